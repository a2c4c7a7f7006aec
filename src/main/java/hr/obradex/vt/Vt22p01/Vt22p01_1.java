/*
 * A Swing frame collects report parameters and passes them, along with eight startup arguments, to
 * Vt22p01_10.main. Those parameters are a date range, a warehouse code range and two group codes.
 * The constructor reads the positional arguments and loads options through IniXml. It then opens a
 * JDBC connection, which the window-closing listener closes. The export button stores a chosen
 * path in outFile, sets bcsv and clicks OK programmatically, so the OK handler puts the path into
 * the parameter array and clears the flag. Layout uses XmFormLayout constraint strings that refer
 * to components by the names passed to add.
 */
package hr.obradex.vt.Vt22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vt22p01_1 extends MyJFrame {
	public String w_prghelp = "Vt22p01_1";
	public String helpDirectory = "";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened in the constructor and closed only by the window-closing listener; stays null if
	 * loading the driver or connecting fails.
	 */
	public Connection con;
	public String dateFormat = "";
	/**
	 * These defaults are always overwritten from args[0] to args[7] in the constructor and
	 * forwarded unchanged as par[0] to par[5].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	JLabel poruka;
	/**
	 * Anonymous listeners use this to reach the frame, since inside them this refers to the
	 * listener.
	 */
	Vt22p01_1 frame;
	String werrmsg = "";
	
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	
    public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;
	
	public final Tskladis_Combo Csifskla_got; 
	public final Tskladis_Combo Csifskla_vp; 
	
	public  Trobgrup_Combo Cgrupa_got; 
	public  Trobgrup_Combo Cgrupa_vp; 
	
	/**
	 * Set only by the export handler and read then cleared by the OK handler; together with
	 * outFile it decides whether par[12] carries an output path.
	 */
	boolean bcsv = false;
    String outFile = "";
	
	
	public Vt22p01_1(String[] args) {
		super.setTitle("22 - ENZOOTSKA LEUKOZA GOVEDA");			
		//-------------------------------------------------------------------------
		//   prihvat parametara
		//-------------------------------------------------------------------------
		frame = this;		
		// args must hold at least eight elements, otherwise an ArrayIndexOutOfBoundsException ends
		// construction.
		p_poduzece = args[0];
		p_nivo = args[1];		
		p_skladiste = args[2];
		p_trgovina = args[3];	
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		//-------------------------------------------------------------------------
		//   parametri iz ini datoteke
		//-------------------------------------------------------------------------
		try {
		   // A failure here is only printed; the lookups below still run and fall back to their
		   // defaults ("N/A", or dd/MM/yyyy for dateFormat).
		   IniXml.IniXml();
		} catch (Exception ep) {
		   ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		  
		   try {
		       String databaseDriverName = dbDriver;
		       // Loads the configured driver class by name before the connection is requested.
		       Class.forName(databaseDriverName).newInstance();	 
		       // If this throws, the exception is printed and con remains null, but the window is
		       // still built and shown.
		       con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);
		       
		      
		   }
		   catch(Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		   }
		
		//-------------------------------------------------------------------------
		//   overrides event for window close
		//-------------------------------------------------------------------------		   
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try
				{
					// Any exception is swallowed, including the NullPointerException raised when
					// the connection was never opened.
					con.close();

				}
				catch(Exception e1) {}
			}
		});
		//-------------------------------------------------------------------------
		//  ekran 500x250 centriran
		//-------------------------------------------------------------------------
		setSize(500, 250);
		Fun.center(this);
		
		//-------------------------------------------------------------------------
		//  kreiranje polja za unos, labela i gumbića
		//-------------------------------------------------------------------------
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");
		     
		// Both date fields format and parse with the configured dateFormat pattern, so typed dates
		// must follow it.
		w_datumod =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifskla_got = new JFormattedTextField(f_sifskla);
        w_sifskla_vp = new JFormattedTextField(f_sifskla);
        
        w_grupa_got  = new JFormattedTextField(f_grupa);
    	w_grupa_vp  = new JFormattedTextField(f_grupa);
        
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new   Date());
        // The default warehouse range runs from 1 to 9999; the group fields start at 0.
        w_sifskla_got.setValue(new Integer(1));
        w_sifskla_vp.setValue(new Integer(9999));
    	w_grupa_got.setValue(new Integer(0));
    	w_grupa_vp.setValue(new Integer(0));

    	// Builds the start date from the current moment. The day is set to 1, the month to January
    	// and the year to p_godina, so year Y gives 1 January of Y at the current clock time. A
    	// non-numeric p_godina throws NumberFormatException here.
    	GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue()); 
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
 	    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
 	    
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
 	    w_datumod.setValue(odset);
              
        // Each combo is bound to its text field and receives the company number parsed from
        // p_poduzece, which must be numeric.
        Csifskla_got = new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece));
        Csifskla_vp  = new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece));
              
        // The group combos are created and bound but not added to the panel; their fields' values
        // are still sent as par[10] and par[11].
        Cgrupa_got = new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
    	Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));
		
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo= new JLabel(Fun.Convert("Do "));
      
        JLabel l_sifskla_got= new JLabel(Fun.Convert("Od skladi\u0161ta"));
        JLabel l_sifskla_vp= new JLabel(Fun.Convert("Do skladi\u0161ta"));
        
           
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        
        l_sifskla_got.setLabelFor(w_sifskla_got);
        l_sifskla_vp.setLabelFor(w_sifskla_vp);
        
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifskla_got.setToolTipText(Fun.Convert("Od skladi\u0161ta"));
        w_sifskla_vp.setToolTipText(Fun.Convert("Do skladi\u0161ta"));
        w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
    	w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
       
        
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);      
        w_sifskla_got.setColumns(3);
        w_sifskla_vp.setColumns(3);
        w_grupa_got.setColumns(3);
    	w_grupa_vp.setColumns(3);
      
        w_datumod.requestFocusInWindow();

        // A single-space text keeps the label's height when it shows no message.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());   
      
        //-------------------------------------------------------------------------
        //	Kreiranje panela za unos
        //-------------------------------------------------------------------------
        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));  
        JButton whelp = new JButton(Fun.Convert("Pomo}"));  
        
              
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        wexport.setMnemonic(KeyEvent.VK_E);
        
        //-------------------------------------------------------------------------
        //	Akcije unutar panela (listeneri)
        //-------------------------------------------------------------------------
        wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
    		    // Clears any message left by a previous run before the report starts.
    		    poruka.setText(" ");

				if (ctrl_flds() ) {
					 // Twenty slots; any slot not filled below stays an empty string.
					 String[] par = { "", "", "", "","","","","","","","","","","","","","","","",""};
		             par[0] = p_poduzece;
		             par[1] = p_nivo;					
		             par[2] = p_skladiste;
		             par[3] = p_trgovina;
		             par[4] = p_godina;						
		             par[5] = p_status;
		             par[6] = "Mp38p01_1";
		             
		             try {
		            	 // The raw text shown in each field is sent, not the parsed value, so
		            	 // dates keep the dateFormat pattern.
		            	 par[6] = w_datumod.getText();  
		                 par[7] = w_datumdo.getText();
		                 par[8] = w_sifskla_got.getText();
			             par[9] = w_sifskla_vp.getText();
		                 par[10] = w_grupa_got.getText();
		    	         par[11] = w_grupa_vp.getText();
		    	         // par[12] carries the output path only when this click came from the
		    	         // export handler.
		    	         if (bcsv) {
		    	        	 par[12] = outFile;
		    	         }
		    	         else {
		    	        	 par[12] = "";
		    	         }
		                 // Reset here so a later plain OK click does not reuse the previous export
		                 // path.
		                 bcsv = false;
		           	        	                  
		                 Fun.MyDebug("stampammmmmm!!!"); 		                 
		           	     Vt22p01_10 myprg = new Vt22p01_10();					 
				         // Runs the report's main directly on the event thread, so the frame does
				         // not respond until it returns.
				         myprg.main(par);

					      
					     // These lines are reached only if the report returns without throwing; an
					     // exception skips to the catch block and leaves the message label as
					     // cleared above.
					     poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert("   "));
					 
		             }
		 		     catch (Exception ep) {
				 	    	ep.printStackTrace();
					 }
		        
				
				}
			}
		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_data();			
			}
		});

		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{			
			  // Hides the frame, then sends WINDOW_CLOSING so the listener that closes the
			  // connection runs, just as when the user closes the window.
			  SwingUtilities.invokeLater(new Runnable() {
			      public void run() {
			       frame.setVisible(false);
			       frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			      }
			    });
				    
			}
		});
		
        whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash and the w_prghelp name with .pdf
				// appended, passed to Fun.run as a one-element array.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			    try {
				     Fun.run(ppp);
			    }
			    catch (Exception e) {
					e.printStackTrace();
			    }
			}
		});
        
        wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						
				
			    FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
			    saveFile.setDirectory("c:\\");
			    // The suggested name is "Rk" followed by today's date as ddMMyy and ".csv".
			    saveFile.setFile("Rk"+Fun.FormatDate(new Date(), "ddMMyy")+".csv");

			    // Get the selected file.
			    if (saveFile.getFile() == null) return; // user cancelled.
			    // The directory and file name from the dialog are concatenated into the path the
			    // report receives in par[12].
			    outFile = saveFile.getDirectory() + saveFile.getFile();
			    
			    // The flag must be set before doClick, because the OK listener reads it and clears
			    // it during that synchronous call.
			    bcsv = true;
			    wok.doClick();
			    
			    
			    // Runs after doClick returns, so this message replaces the one set by the OK
			    // handler.
			    poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				 
			}
		 });
        
        // The button stays in the layout because the constraints for wok and wexport position
        // other buttons against it; it is just not shown.
        wexport.setVisible(false);
        
        JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed 20-pixel height for the message strip; its horizontal position comes from the form
		// constraints.
		por.setPreferredSize(new Dimension(590,20));
        //-------------------------------------------------------------------------
        //	Izgled forme
        //-------------------------------------------------------------------------
        String constraints[] = {
        	     "l_datumod.top=form.top+40","l_datumod.left=form.left+80",
        	     "w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",
        	     "l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",
        	     "w_datumdo.top=l_datumod.top", "w_datumdo.left=l_datumdo.right+20",
        	     
        	     "l_sifskla_got.top=l_datumod.bottom+10", "l_sifskla_got.left=form.left+20",
        	     "w_sifskla_got.top=l_sifskla_got.top", "w_sifskla_got.left=l_sifskla_got.right+20",
        	     "Csifskla_got.top=w_sifskla_got.top", "Csifskla_got.left=w_sifskla_got.right+20",
        	     
        	      	       	    	    		 
        	     "l_sifskla_vp.top=l_sifskla_got.bottom+10", "l_sifskla_vp.left=form.left+20",
        	     "w_sifskla_vp.top=l_sifskla_vp.top", "w_sifskla_vp.left=w_sifskla_got.left",
        	     "Csifskla_vp.top=w_sifskla_vp.top", "Csifskla_vp.left=w_sifskla_vp.right+20",
        	     
        	     
        	     "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
        	     "wok.bottom=form.bottom-8","wok.right=wexport.left-4",
        	     "wexport.bottom=form.bottom-8","wexport.right=wcancel.left-4",
        	     "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter+40",
        	     "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
        	     "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"};
 		 // Each string ties one edge of a named component to another component's edge or to the
 		 // form, with an offset. For example, w_sifskla_vp.left=w_sifskla_got.left lines up the
 		 // two warehouse fields.
 		 XmFormLayout mfm = new XmFormLayout(constraints);
 		mfm.setDebug(false);
        
 		textControlsPane.setLayout(mfm);
        // Preferred size of the content pane; the frame itself was already sized to 500x250.
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // Each name given to add must match the name used in the constraints, or the component is
        // not placed as those constraints describe.
        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod",w_datumod);
        textControlsPane.add("l_datumdo",l_datumdo);
        textControlsPane.add("w_datumdo",w_datumdo);
        
        textControlsPane.add("l_sifskla_got", l_sifskla_got);
        textControlsPane.add("w_sifskla_got",w_sifskla_got); 
        textControlsPane.add("Csifskla_got",Csifskla_got);
        textControlsPane.add("l_sifskla_vp",l_sifskla_vp);
        textControlsPane.add("w_sifskla_vp",w_sifskla_vp);
        textControlsPane.add("Csifskla_vp",Csifskla_vp);
              
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);
        textControlsPane.add("wexport",wexport);
        setContentPane(textControlsPane);
	}
    
	/**
	 * Called by the Clear button; it only returns true and does not change any field.
	 */
	private boolean clear_data()
	{
		return true;
	}

	
	/**
	 * Checked by the OK handler before it builds the parameter array; it returns true, so the
	 * report always starts.
	 */
	private boolean ctrl_flds() {
		return true;
	}
	

	/**
	 * Passes the command-line arguments straight to the constructor, which needs eight of them,
	 * then shows the frame.
	 */
	public static void main(String[] args) {
	     Vt22p01_1 frm = new Vt22p01_1(args);
	     frm.setVisible(true);
	}

}
