/*
 * Collects a from and to date for one company year and passes them, with the seven context values
 * received at start, to the Sd06p19_1 report. The constructor does all the work: it copies args,
 * reads settings through IniXml, presets both date fields, lays out the controls by named
 * constraints and wires three buttons. The print button reads the fields and builds a ten-entry
 * parameter array, the help button opens a PDF named after w_prghelp, and the exit button disposes
 * the frame. The dateFormat setting drives both the fields' parsing and the date strings sent to
 * the report.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Swing form that asks for a date range and starts the item-count report Sd06p19_1 with the
 * caller's context plus the two formatted dates.
 */
public class Sd06p19 extends MyJFrame implements ActionListener
{
     /**
      * Base name of the help PDF; the help button opens helpDirectory/Sd06p19.pdf.
      */
     String w_prghelp              = "Sd06p19";
     String helpDirectory          = "";
	 String databaseDirectory      = ""; 
	 String sNameOfPdf             = "";
	 String acrobatpath            = "";
	 String pdfDirectory           = "";
     String dbDriver               = "";
	 String dbUrl                  = "";
	 String dbUser                 = "";
	 String dbPassword             = "";
	 /**
	  * Pattern from the settings key dateFormat, falling back to dd/MM/yyyy; it is used both to
	  * edit the fields and to format the dates passed on.
	  */
	 String dateFormat		       = "";

	 /**
	  * Reference to this frame, kept so the anonymous listeners can use it as the parent of the
	  * error dialog.
	  */
	 JFrame frame;
	 
	 /**
	  * Context from args[0] to args[6]; these defaults are replaced in the constructor and all
	  * seven are passed unchanged to the report.
	  */
	 String p_poduzece="0";
	 String p_nivo="0";
	 String p_skladiste="0";
	 String p_trgovina="0";
	 String p_godina="0"; 
	 String p_status="0";
	 String p_operater="";

	 /**
	  * Status line between the date fields and the buttons; it starts as spaces and the print
	  * button blanks it after each run.
	  */
	 JLabel poruka;

	 JFormattedTextField w_datumod;
	 JFormattedTextField w_datumdo;

	 /**
	  * Needs at least seven arguments, indexes 0 to 6, and args[4] must parse as an integer year,
	  * otherwise the constructor throws before the window appears.
	  */
	 public Sd06p19 (String[] args)
	 {
	 	super.setTitle("Listanje broja stavaka");
	
	    frame = this; 
	 	
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina= args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	 	
		//-------------  Citanje INI datoteke  -------------------
	    try
	    {
           // A failure to load the settings is only printed; the reads below still run with their
           // default values.
           IniXml.IniXml();
	    }
	    catch (Exception ep)
	    {
	       ep.printStackTrace();
	    }
	    helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
	 	databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
	 	pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl           = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");
		dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
//-------------------------------------------------------------
		
	    addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { } });

      // Each field gets its own SimpleDateFormat, so typed text is parsed and shown with the
      // configured pattern.
      w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

      //------------------   Datum - default  --  danas ili kraj godine
      java.util.GregorianCalendar danas = new java.util.GregorianCalendar();
        java.util.GregorianCalendar ddo = new java.util.GregorianCalendar();
      // When the selected year is not the current one, the end date falls on the last day of that
      // year; the start date is always the first day of the selected year.
      if (danas.get(java.util.Calendar.YEAR)==Integer.parseInt(p_godina))
         { w_datumdo.setValue(new java.util.Date()); }
      else
      {
      	// Only day, month and year are set, so the time of day stays at the moment the form
      	// opened. The calendar resolves its fields together when the time is read, so setting day
      	// 31 before month 11 still gives the last day of December.
      	ddo.set(java.util.Calendar.DAY_OF_MONTH,31);
      	ddo.set(java.util.Calendar.MONTH,11);        // Decemer
      	ddo.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));
      	java.util.Date doset = new java.util.Date();
		// getTimeInMillis resolves the calendar fields, and the Date takes that instant.
		doset.setTime(ddo.getTimeInMillis());
       w_datumdo.setValue(doset);
      }
      java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
        dod.set(java.util.Calendar.DAY_OF_MONTH,1);
        dod.set(java.util.Calendar.MONTH,0);             // Januar
        // Month 0 is January in Calendar, so together with day 1 this is the first day of the
        // selected year.
        dod.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));
      java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
      w_datumod.setValue(odset);

      
      JLabel l_datumod    = new JLabel(Fun.Convert("Od datuma"));
      JLabel l_datumdo    = new JLabel(Fun.Convert("Do datuma"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

      w_datumod.setToolTipText(Fun.Convert("Od datuma "));
      w_datumdo.setToolTipText(Fun.Convert("Do datuma "));
      // Six columns keep each field narrow enough for a label and field pair to fit on each side
      // of the centre line.
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
	  // The run of spaces gives the label a width before any text is set.
	  poruka= new JLabel("                                       ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	 	poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      JPanel por =  new JPanel();
	  por.setLayout(new GridLayout());
		por.add(poruka);
		// The message panel is 360 pixels wide, just inside the 380-pixel frame width set at the
		// end.
		por.setPreferredSize(new Dimension(360, 20));

	  JButton wstampa = new JButton(Fun.Convert("Štampa"));
	  JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	  JButton whelp = new JButton(Fun.Convert("Pomoć"));

      whelp.setMnemonic(KeyEvent.VK_P);
	 	wizlaz.setMnemonic(KeyEvent.VK_I);
	  wstampa.setMnemonic(KeyEvent.VK_T);


	  JPanel textControlsPane = new JPanel();

	  // Each string ties an edge or centre of a named component to another one or to the form. The
	  // date pairs sit 20 pixels below the top, one on each side of the horizontal centre. The
	  // exit button is centred 8 pixels above the bottom, with print to its left and help to its
	  // right, and the message panel sits 4 pixels above the buttons.
	  String[] constraints =   {	"l_datumod.top=form.top+20",
					      "l_datumod.right=w_datumod.left-8",
					      "w_datumod.vcenter=l_datumod.vcenter",
					      "w_datumod.right=form.hcenter-20",					      
					      "l_datumdo.vcenter=l_datumod.vcenter",
					      "l_datumdo.left=form.hcenter+20",
					      "w_datumdo.vcenter=l_datumdo.vcenter",
					      "w_datumdo.left=l_datumdo.right+8",					      
					      "por.bottom=wizlaz.top-4",
					      "por.hcenter=form.hcenter",
					      "wizlaz.bottom=form.bottom-8",
                                              "wizlaz.hcenter=form.hcenter",
					      "wstampa.bottom=wizlaz.bottom",
					      "wstampa.top=wizlaz.top",
					      "wstampa.right=wizlaz.left-4",
					      "whelp.bottom=wizlaz.bottom",
                           "whelp.top=wizlaz.top",
                           "whelp.left=wizlaz.right+4"
					   };


	  XmFormLayout mfm = new XmFormLayout(constraints);
	  textControlsPane.setLayout(mfm);
      // Each component is added under the same name its constraints use.
      textControlsPane.add("l_datumod", l_datumod);
      textControlsPane.add("w_datumod", w_datumod);
      textControlsPane.add("l_datumdo", l_datumdo);
      textControlsPane.add("w_datumdo", w_datumdo);      
      textControlsPane.add("por", por);     
	  textControlsPane.add("wstampa", wstampa);
	  textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);
	  
	
      // Builds the report parameters from the stored context and the two fields, then constructs
      // Sd06p19_1 with them.
      wstampa.addActionListener(new ActionListener() 
      {	public void actionPerformed(ActionEvent e) 
               { 
	    		// Ten entries: 0 to 6 are the context, 7 and 8 are the from and to dates in
	    		// dateFormat, and entry 9 stays empty.
	    		String[] par ={"0","0","0","0","0","0","0","","",""}; 
	
			par[0] =p_poduzece;
                par[1] =p_nivo;
                par[2] =p_skladiste;
                par[3] =p_trgovina;
                par[4] =p_godina;
                par[5] =p_status;
				
				try
				{
					par[6]  = p_operater;
	                // The values are cast to Date; each field holds its preset Date until the user
	                // commits other text, which is parsed with the same pattern.
	                par[7]  = Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
	                par[8]  = Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);										
					//-------------------------------------------------
	            	Sd06p19_1 myprg =new Sd06p19_1(par);
	            	try {myprg.wait(100l); } catch  (RuntimeException ere) {};
	            	
	            	// Blanks the status line once the report constructor has returned without an
	            	// exception.
	            	poruka.setText(Fun.Convert(" "));
				}
				catch (BMException ep)
				{
			        // A BMException from the report is shown in a dialog over this frame; any
			        // other exception is only printed.
			        Fun.ErrDialog(frame, ep.getMessage());
				}
				catch (Exception ex)
			     { ex.printStackTrace(); }
              }                
            }
      );

	 	// Exit hides and disposes the frame; nothing is saved.
	 	wizlaz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			        setVisible(false);
				    dispose();                
		                }
				});
				
		whelp.addActionListener(new ActionListener() {  public void actionPerformed(ActionEvent event)
                              { 
                                 // Joins helpDirectory and w_prghelp with a forward slash and
                                 // hands the path to Fun.run; a failure is only printed.
                                 String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                            	  try
                                 { Fun.run(ppp); }
                                 catch (Exception e)
                                 { e.printStackTrace(); }
						      }
			          });
                              

	  // The frame is sized and centred before it is shown, so it first appears in its final
	  // position.
	  setContentPane(textControlsPane);
	  setSize(380,190);
	  Fun.center(this);
	  setVisible(true);
     }

     /**
      * The buttons use their own listeners; this frame-level handler does nothing.
      */
     public void actionPerformed(ActionEvent e) 
     { }
              
	/**
	 * Passes the command-line arguments straight through, so the same seven-argument order applies
	 * when the form is started directly.
	 */
	public static void main(String[] args)
	{
	  Sd06p19 m =new Sd06p19(args);
	  m.show();
	} 
}
