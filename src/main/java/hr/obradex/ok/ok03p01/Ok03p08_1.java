/*
 * Shows a Swing form asking for a date range and a year-only flag, then runs the report program
 * Ok03p08_2 with those values plus the session context. Construction copies seven arguments, loads
 * settings through IniXml, connects over JDBC into con and lays out the window with XmFormLayout.
 * Pressing Štampa fills a 13-slot array, reads one partner name over con and calls Ok03p08_2.main;
 * Izlaz disposes the window, and the windowClosed handler then closes the connection. The start
 * date here is fixed in code rather than derived from the current year.
 */
package hr.obradex.ok.ok03p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; the three buttons are served by their own anonymous
 * listeners.
 */
public class Ok03p08_1 extends MyJFrame implements ActionListener
{

	String w_prghelp = "Ok03p08_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	     
	Connection con;
 	JFrame frame;
 	
 	/**
 	 * Filled from args[0] to args[6]; passed on untouched in par[0] to par[5] and par[7], and
 	 * p_poduzece is also pasted into the partner SQL.
 	 */
 	String p_poduzece = "0";
 	String p_nivo = "0";
 	String p_skladiste = "0";
 	String p_trgovina = "0";
 	String p_godina = "0";
 	String p_status = "0";
 	String p_operater = "";
  	String w_filter = "";
  	
 	WindowEvent windowClosingEvent;

    protected JLabel poruka;
    
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    private JCheckBox b_godina;

	
	/**
	 * Needs an args array of length seven or more; otherwise indexing throws, and main only prints
	 * the trace and "Error in main".
	 */
	public Ok03p08_1(String[] args)
	{
		super.setTitle("Popis prometa po kontima");

		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
	   // Load errors are printed and ignored, so the settings reads below still run.
	   try{IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace();}
	   
	       // Missing keys give "N/A" for directories and connection data and dd/MM/yyyy for the
	       // date pattern.
	       helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		   
		   pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		   acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		   
		   dbDriver=IniXml.opcije.get("dbDriver","N/A");
		   dbUrl=IniXml.opcije.get("dbUrl","N/A");
		   dbUser=IniXml.opcije.get("dbUser","N/A");
		   dbPassword=IniXml.opcije.get("dbPassword","N/A");
		   dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		   

	    // Ova akcija se poziva na rijeci close Windows prozora
	    addWindowListener(new WindowAdapter() 
	    	{public void windowClosing(WindowEvent e)
		     {frame.dispose();
		     }
		     // Runs once the frame has been disposed, from the close box or from Izlaz, and is the
		     // only place con is closed; con is null when the connect failed.
		     public void windowClosed(WindowEvent e)
		     {try {if (con != null) con.close();}
		      catch (Exception ec) {ec.printStackTrace();}
		     }
	    	});
	    // Overwritten by the 450x220 size set before the window appears.
	    setSize(500, 200);
	    Fun.center(this);

	     
		try
		{                
			String databaseDriverName = dbDriver;
			// Registers the configured JDBC driver by loading its class; if this or getConnection
			// fails, the error is only printed and con remains null, so a later print attempt ends
			// in a NullPointerException reported through Fun.ErrDialog.
			Class.forName(databaseDriverName).newInstance(); 
			
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}      

		// Fields format and parse with the configured pattern; the print action sends their
		// getText strings, so the report gets dates in that same pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    b_godina = new JCheckBox();
		
		
		// Puts the default range into the fields before layout.
		PostaviDatume(w_datumod, w_datumdo );
		 
	    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
	    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma")); 
	    JLabel l_godina = new JLabel("Podaci samo iz godine prijave"); 
	     
	    l_datumod.setLabelFor(w_datumod);
	    l_datumdo.setLabelFor(w_datumdo);
	    l_godina.setLabelFor(b_godina);
	     
	    w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
	    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
	   
		 w_datumod.setColumns(6);
		 w_datumdo.setColumns(6);
		 // Starts checked, which sends "1" in par[11] unless the user unticks it.
		 b_godina.setSelected(true);
		 
		 
		 // Spaces give the status label its initial width; the print action later sets it red and
		 // blank.
		 poruka = new JLabel("                                       ");
		 poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 poruka.setForeground(Color.green.darker());
		 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		 
		  JPanel por = new JPanel();
		  por.setLayout(new GridLayout());
		  por.add(poruka);
		  por.setPreferredSize(new Dimension(360,20));
		  
		  JButton wstampa = new JButton(Fun.Convert("Štampa"));
		  JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		  JButton whelp = new JButton(Fun.Convert("Pomoć"));

		  whelp.setMnemonic('P');
		  wizlaz.setMnemonic('I');
		  wstampa.setMnemonic('T');
		  

		  
		  // Create a text controls pane and specify the layout for it:
		  JPanel textControlsPane = new JPanel();
		  // Constraint strings position named components by edges and centres with pixel offsets:
		  // date labels 40 px from the top, the second date pair 20 px past the horizontal centre,
		  // the checkbox row 30 px under the dates, and the button row anchored on Izlaz 8 px
		  // above the bottom with neighbours 4 px away.
		  String[] constraints = 
		  	              {"l_datumod.top=form.top+40",        "l_datumod.left=form.left+40",                                              
			               "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",                    
		                   "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",              
		                   "w_datumdo.vcenter=l_datumdo.vcenter",  "w_datumdo.left=l_datumdo.right+8",
		                   
		                   "l_godina.vcenter=l_datumod.bottom+30",        "l_godina.left=l_datumod.left",                                              
		                   "b_godina.vcenter=l_godina.vcenter", "b_godina.left=l_godina.right+16", 
		                   
		                   "por.bottom=wizlaz.top-4",    "por.hcenter=form.hcenter",
		                   "wizlaz.bottom=form.bottom-8",    "wizlaz.hcenter=form.hcenter",
		                   "wstampa.bottom=wizlaz.bottom",    "wstampa.top=wizlaz.top",  "wstampa.right=wizlaz.left-4",
		                   "whelp.bottom=wizlaz.bottom",    "whelp.top=wizlaz.top",  "whelp.left=wizlaz.right+4"};
		  
		  XmFormLayout mfm = new XmFormLayout(constraints);
		  textControlsPane.setLayout(mfm);
		  
		  
		  // These keys must equal the names inside the constraint strings; a mismatch between the
		  // two breaks the placement.
		  textControlsPane.add("l_datumod", l_datumod);
		  textControlsPane.add("w_datumod", w_datumod);
		  
		  textControlsPane.add("l_datumdo", l_datumdo);
	      textControlsPane.add("w_datumdo", w_datumdo);
	      
	      textControlsPane.add("l_godina", l_godina);
	      textControlsPane.add("b_godina", b_godina);
	      
	      
	      textControlsPane.add("por", por);
		  textControlsPane.add("wstampa", wstampa);
		  textControlsPane.add("wizlaz", wizlaz);
		  textControlsPane.add("whelp", whelp);
		  
		  wstampa.addActionListener(new ActionListener()
	    	 {
	              public void actionPerformed(ActionEvent e)
	              {  	 String [] par = {"","","","","","","","","","","","",""} ;
	  	 	        	par[0] = p_poduzece;
				    	par[1] = p_nivo;
				    	par[2] = p_skladiste;
				    	par[3] = p_trgovina;
				    	par[4] = p_godina;
				    	par[5] = p_status;
				    	par[6] = "Ok03p08_1"; 
				    	try {

						
						par[7] = p_operater;
					
						
						par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText(); 
						
						if(b_godina.isSelected()) {par[11] = "1";} else { par[11] = "0";};
						
						// Reads partner names linked to TRADNJA for the current company; just the
						// first row is used, and with no rows par[12] stays "Nema naziva
						// partnera".
						String sql = "SELECT NAZPART1 " + 
			    				    "    FROM TPARTNER T1, TRADNJA T2" +
			    				    " WHERE T2.PODUZECE = " + p_poduzece +
			    				    "   AND T1.PODUZECE = T2.PODUZECE " +
			    				    "   AND T1.SIFPART  = T2.SIFPART";
						 
				      
			    		Statement stmt = con.createStatement() ;
			    		ResultSet rs = stmt.executeQuery(sql);
			    		
			    			
			    			par[12] = "Nema naziva partnera";
			    			if (rs.next())  
				    		{
			    				par[12] = Fun.myGetString(rs,"NAZPART1");  
			    					
				    	    }
			    	rs.close();
			    	stmt.close();
			    	
			    	
			        // The report's main runs synchronously inside this listener, so control
			        // returns here only after it finishes or throws.
			        Ok03p08_2 myprg = new Ok03p08_2();
					myprg.main(par);
					
	                // Status line is reset to blank red text once the report call returns.
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("          ")); 	 		    			    		  		 
				    			 			      								
				   } 
				   catch (BMException ep) {Fun.ErrDialog(frame,ep.getMessage());} 
				   catch (Exception ex) {ex.printStackTrace(); Fun.ErrDialog(frame, ex.toString());}				                        
		      }
			});  
		  
		  wizlaz.addActionListener(new ActionListener()
		    {
		         public void actionPerformed(ActionEvent e)
		         {
		        	 // dispose after hiding brings the windowClosed handler, which releases con.
		        	 setVisible(false);
		        	 dispose();
		        	 
		         }
		    });	  
		  
		  whelp.addActionListener(new ActionListener()
		    {
		         public void actionPerformed(ActionEvent event)
		         {  
		        	// The help file path is helpDirectory, a slash and w_prghelp with ".pdf", e.g.
		        	// "N/A/Ok03p08_1.pdf" if the directory setting is absent; errors from Fun.run
		        	// are only printed.
		        	String[] ppp  = { helpDirectory + "/" + w_prghelp + ".pdf"};
		            try {Fun.run(ppp);
		            }
		            catch (Exception e) {e.printStackTrace();}
				}
		    }); 
		  
		  
		  
		  setContentPane(textControlsPane);
		  
		  
       setSize(450, 220); // Sirina, visina
       Fun.center(this);    
     
       setVisible(true);
   }
  
  /**
   * Satisfies the ActionListener interface only; no button is wired to it.
   */
  public void actionPerformed(ActionEvent e) {}

    //metoda koja popunjava TEXTFILD sa datumom 01-05-2005
  private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){
		   // o_od is reset to the fixed start below, while o_do keeps the current moment as the
		   // end of the range.
		   Date o_od = new Date();
		   Date o_do = new Date();
		   GregorianCalendar gc = new GregorianCalendar();

		   try{
			   gc.setTime(o_od);
			   gc.set(Calendar.DAY_OF_MONTH, 1);
			   // Calendar months are zero-based, so 4 is the fifth month; with day and year also
			   // set, the start date is the same on every run and only the time of day comes from
			   // now.
			   gc.set(Calendar.MONTH, 4);
			   gc.set(Calendar.YEAR, 2005);
		   
			   o_od.setTime(gc.getTimeInMillis());
		       
			   // Each field receives its own Date copy, independent of o_od and o_do.
			   dod.setValue(new Date(o_od.getTime())); // ovo je datum
			   ddo.setValue(new Date(o_do.getTime()));
		   }	   
		   catch(Exception sqle){
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			}		   
	  }  
	  		   
	/**
	 * Builds the frame from the command-line context values; the constructor has already made it
	 * visible.
	 */
	public static void main(String[] args)
	{
		try
		{
			Ok03p08_1 tf = new Ok03p08_1(args ) ;
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
