/*
 * Shows a Swing parameter form for a report. It takes its context from command-line arguments,
 * reads settings through IniXml, opens a JDBC connection, and lets the user choose a date range
 * and a warehouse range. OK packs the context values and the field texts into a 20-slot string
 * array and passes it to Vt31p01_10.main. The export listener first sets bcsv and outFile and then
 * clicks OK, so the same array also carries the output file name. The connection is closed when a
 * window-closing event arrives, and Izlaz raises that event.
 */
package hr.obradex.vt.Vt31p01;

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

/**
 * Every setting, context value and input field is an instance field, so the anonymous listeners in
 * the constructor can read and change them after the constructor returns.
 */
public class Vt31p01_1 extends MyJFrame{
	
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it.
	 */
	public  String w_prghelp 				= "Vt31p01_1";
	public  String helpDirectory 			= "";
	public  String databaseDirectory 		= "";
	public  String sNameOfPdf 				= "";
	public  String acrobatpath 				= "";
	public  String pdfDirectory             = "";

	/**
	 * Connection settings, all filled from IniXml in the constructor and used once to open con.
	 */
	public  String dbDriver 				= "";
	public  String dbUrl 					= "";
	public  String dbUser 					= "";
	public  String dbPassword 				= "";
	
	/**
	 * Opened in the constructor and closed by the window-closing listener; it stays null if the
	 * connection attempt throws.
	 */
	public  java.sql.Connection con;
	public  String dateFormat               = "";

	/**
	 * The "0" and "" defaults are overwritten from args[0] to args[7] in the constructor.
	 */
	public  String p_poduzece				= "0";
	public  String p_nivo					= "0";
	public  String p_skladiste				= "0";
	public  String p_trgovina				= "0";
	public  String p_godina					= "0";
	public  String p_status					= "0";
	public  String p_operater				= "";
	public  String p_sifra					= "";
	JLabel 	 		poruka;
	/**
	 * Set to this so the anonymous listeners can reach the frame without writing Vt31p01_1.this.
	 */
	Vt31p01_1 frame;
	String 		werrmsg                 = "";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;
	/**
	 * Final, so each must be assigned exactly once in the constructor, which it is.
	 */
	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public       Trobgrup_Combo Cgrupa_got;
	public       Trobgrup_Combo Cgrupa_vp;
	/**
	 * Set by the export listener and read and then reset by the OK listener, so a later plain OK
	 * does not write a file again.
	 */
	boolean bcsv = false;
	
	String outFile = "";
	
	
	/**
	 * main
	 */

	public static void main(String args[]) {
		// Building the frame does all the work, including the database connection and layout; main
		// only makes it visible.
		Vt31p01_1 frm = new Vt31p01_1(args);
		frm.setVisible(true);

	}
	/**
	 * konstruktor - stampa
	 */


	//-----------------------------------------------------------------------------------------------------

	public Vt31p01_1 (String args[]) {
		
		//-----------------------------------------------------------------------------------------------------
        super.setTitle("31 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA SVINJA");
        
		frame = this; 

		// args must hold at least eight entries, or the constructor throws
		// ArrayIndexOutOfBoundsException here.
		p_poduzece       = args[0];
		p_nivo           = args[1];
		p_skladiste      = args[2];
		p_trgovina		 = args[3];
		p_godina         = args[4];
		p_status 	     = args[5];
		p_operater       = args[6];
		p_sifra          = args[7];
		
		//-----------------------------------------------------------------------------------------------------
		try
		{
			// A failure here is only printed, and the constructor goes on to read the options
			// anyway.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		// The second argument is the fallback for a missing key, so absent paths and credentials
		// become "N/A" and the date pattern becomes dd/MM/yyyy.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		//------------------------------------------------------------------------------------------------------
		
		// Connect to database...
		try{
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection looks up a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle){
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
		
		//------------------------------------------------------------------------------------------------------

		addWindowListener (new WindowAdapter() {
			// Also reached through the Izlaz button. Any exception from close, including a null
			// con, is swallowed.
			public void windowClosing(WindowEvent e) {
				// close database connection
				try  {  con.close(); }  catch(Exception e1) { }
			}
		});

		//------------------------------------------------------------------------------------------------------

		setSize(500, 250);
		Fun.center(this);

		// The "###0" pattern has no grouping separator, so 9999 displays as 9999 and not as 9,999.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");
		
    	w_datumod          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	w_datumdo          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	w_sifskla_got      = new JFormattedTextField(f_sifskla);
    	w_sifskla_vp      = new JFormattedTextField(f_sifskla);
    	w_grupa_got      = new JFormattedTextField(f_grupa);
    	w_grupa_vp      = new JFormattedTextField(f_grupa);
    	
        // Both dates start as now; the start date is then moved to 1 January just below.
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifskla_got.setValue(new Integer(1));
        w_sifskla_vp.setValue(new Integer(9999));
        w_grupa_got.setValue(new Integer(0));
        w_grupa_vp.setValue(new Integer(0));
        
    	// pocetni datum: 1. sijecnja zadane godine
        GregorianCalendar dod = new GregorianCalendar();
        // Starting from the end date, the code sets the day to 1, the month to 0 (January) and the
        // year to p_godina. The time of day is kept from the current moment.
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        // p_godina must be numeric; otherwise NumberFormatException escapes the constructor.
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    	Date odset = new Date();
    	odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
        
        // Popratni combo (lookup prozor)
        Csifskla_got 			= new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece)); 
        // Each combo is bound to its text field and filtered by the company number parsed from
        // p_poduzece, which must also be numeric.
        Csifskla_vp 			= new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece)); 
        Cgrupa_got      		= new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
        Cgrupa_vp      		= new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));

        //------------------------------------------------------------------------------------------------------
        // Labele za opise
        JLabel	l_datumod 				= new JLabel(Fun.Convert("Od datuma"));
        JLabel	l_datumdo 				= new JLabel(Fun.Convert("Do "));
        JLabel	l_sifskla_got			= new JLabel(Fun.Convert("Od skladišta"));
        JLabel	l_sifskla_vp			= new JLabel(Fun.Convert("Do skladišta"));
        
        // odredi labelfor
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_sifskla_got.setLabelFor(w_sifskla_got);
        l_sifskla_vp.setLabelFor(w_sifskla_vp);
        
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
        w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
        w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
        w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
        
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifskla_got.setColumns(3);
        w_sifskla_vp.setColumns(3);
        w_grupa_got.setColumns(3);
        w_grupa_vp.setColumns(3);
        
        w_datumod.requestFocusInWindow();
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        JPanel textControlsPane = new JPanel();

        JButton wok             = new JButton("OK");
        JButton wexport         = new JButton(Fun.Convert("Export u CSV"));
        JButton wcancel         = new JButton(Fun.Convert("Clear"));
        JButton wizlaz          = new JButton(Fun.Convert("Izlaz"));
        JButton whelp           = new JButton(Fun.Convert("Pomo}"));

        //--Mnemonics
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        wexport.setMnemonic(KeyEvent.VK_E);

        //--ActionListeners
        wok.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		poruka.setText(" ");
		           	// ctrl_flds has no checks, so this branch always runs.
		           	if (ctrl_flds()==true)
		           	{
		    			// Twenty empty slots, so the receiver can index past the filled ones
		    			// without going out of bounds.
		    			String[] par = {"","","","","","","","","","","","","","","","","","","",""};
		    			// Slots 0 to 5 carry the context in the order args arrived.
		    			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;
		    			par[6]="Vt31p01_1";
		           	try {
		        		// Slots 6 to 11 take the raw field text as displayed, so dates arrive in
		        		// dateFormat and numbers without grouping. The grupa fields are not laid
		        		// out on the form, so their text stays at the initial 0.
		        		par[6]=w_datumod.getText(); 
		        		par[7]=w_datumdo.getText(); 
		        		par[8]=w_sifskla_got.getText();      
		        		par[9]=w_sifskla_vp.getText();      
		        		par[10]=w_grupa_got.getText();
		        		par[11]=w_grupa_vp.getText();      
		        		// Slot 12 holds the CSV path only when the export listener triggered this
		        		// click; otherwise it is empty.
		        		if (bcsv)par[12] = outFile;
		        		else par[12] = "";
		        		// Reset before the report runs, so the flag holds for exactly one OK.
		        		bcsv = false;
		        		Fun.MyDebug("stampammmmmm!!!");
		        		// Vt31p01_10.main runs on this event thread, so the form waits until it
		        		// returns.
		        		Vt31p01_10 myprg = new Vt31p01_10();
		    	        myprg.main(par);
			            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("   "));
		           	}
		           	catch (Exception ep) {
		           		ep.printStackTrace();
		           	}
		           	
		            }
		         
        	}
        });
        
        wcancel.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		clear_data();	
        	}
        });
        
        wizlaz.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
		    	// Deferred so the current button event finishes first. The frame is then hidden
		    	// and sent WINDOW_CLOSING, which runs the listener that closes con.
		    	SwingUtilities.invokeLater(new Runnable() {
						public void run()
						{
							frame.setVisible(false);
							frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
						}
				});
        	}
        });
        
        whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent ev) {
        		// Builds helpDirectory + "/Vt31p01_1.pdf" and hands it to Fun.run.
        		String[] ppp = {helpDirectory+"/" + w_prghelp+".pdf"};
        		try {
					Fun.run(ppp);
				}
        		catch (Exception e) {
					e.printStackTrace();
				}
        	}
        });
        
        wexport.addActionListener(new ActionListener()          //snimanje kreiranog csv file-a
        {   public void actionPerformed(ActionEvent e)
            {
        		FileDialog saveFile = new FileDialog(frame, 
                                Fun.Convert("Rekapitulacija na disketu"),
                                FileDialog.SAVE);
    			saveFile.setDirectory("c:\\");
    			// The proposed name is "Rk", then today's date formatted as ddMMyy, then ".csv".
    			saveFile.setFile("Rk"+Fun.FormatDate(new java.util.Date(),"ddMMyy")+".csv");
    			// If the dialog has no file name, the method returns without touching bcsv or
    			// outFile.
    			if (saveFile.getFile() == null)
    				return;
    			// The export reaches the report only through OK. The flag and the path are set
    			// first, because doClick runs the OK listener synchronously and that listener
    			// reads them.
    			outFile = saveFile.getDirectory() + saveFile.getFile();
    			bcsv = true;
			    wok.doClick();   
			    poruka.setForeground(Color.green.darker());
				        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
    			return;
            }
        });
        // The button is hidden, but it stays in the layout, because wok's right edge is anchored
        // to it.
        wexport.setVisible(false);
        
        JPanel por = new JPanel(); 
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        
//      Layout constraints for the form components.
        String mltfrm[] = {
		    				  "l_datumod.top=form.top+40",
				              "l_datumod.left=form.left+80",
				              "w_datumod.top=l_datumod.top",
				              "w_datumod.left=l_datumod.right+20",
				              "l_datumdo.top=l_datumod.top",
				              "l_datumdo.left=w_datumod.right+20",
				              "w_datumdo.top=l_datumod.top",
				              "w_datumdo.left=l_datumdo.right+20",
				              
				              "l_sifskla_got.top=l_datumod.bottom+10",
				              "l_sifskla_got.left=form.left+20",
				              "w_sifskla_got.top=l_sifskla_got.top",
				              "w_sifskla_got.left=l_sifskla_got.right+20",
				              "Csifskla_got.top=w_sifskla_got.top",
				              "Csifskla_got.left=w_sifskla_got.right+20",
				              
				              "l_sifskla_vp.top=l_sifskla_got.bottom+10",
				              "l_sifskla_vp.left=form.left+20",
				              "w_sifskla_vp.top=l_sifskla_vp.top",
				              "w_sifskla_vp.left=w_sifskla_got.left",
				              "Csifskla_vp.top=w_sifskla_vp.top",
				              "Csifskla_vp.left=w_sifskla_vp.right+20",
				
				              "por.bottom=wcancel.top-4",
				              "por.hcenter=form.hcenter",
				
				              "wok.bottom=form.bottom-8",
				              "wok.right=wexport.left-4",
				              
				              "wexport.bottom=form.bottom-8",
				              "wexport.right=wcancel.left-4",
				
				              "wcancel.bottom=wok.bottom",
				              "wcancel.top=wok.top",
				              "wcancel.right=form.hcenter+40",
				
				              "wizlaz.bottom=wok.bottom",
				              "wizlaz.top=wok.top",
				              "wizlaz.left=wcancel.right+4",
				
				              "whelp.bottom=wok.bottom",
				              "whelp.top=wok.top",
				              "whelp.left=wizlaz.right+4"
		};

        // Each constraint names components by the strings passed to add below, so a renamed key on
        // either side breaks the placement.
        XmFormLayout mfm = new XmFormLayout(mltfrm); 
	    mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
        
        // The keys must match the names used in mltfrm.
        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod",w_datumod);
        textControlsPane.add("l_datumdo",l_datumdo);
        textControlsPane.add("w_datumdo",w_datumdo);
        textControlsPane.add("l_sifskla_got",l_sifskla_got);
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
	

	
	//-----------------------------------------------------------------------------------------------------

	private boolean clear_data(){
	   // Returns true without changing any field, and the Clear listener ignores the result.
	   return true;	
	}

	//-----------------------------------------------------------------------------------------------------

	private boolean ctrl_flds()
	{
		
		// Performs no checks, so OK always proceeds to the report call.
		return true;
	}
	//-----------------------------------------------------------------------------------------------------	
}
