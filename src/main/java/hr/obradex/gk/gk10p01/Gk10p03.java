/*
 * Shows a small Swing form that collects a date range and a list type, then passes them, with the
 * session parameters from the command line, to Gk10p03_1 for printing. The constructor does all
 * setup in order: it copies seven arguments into fields, loads settings through IniXml, and opens
 * the JDBC connection held in con. It then builds and lays out the controls and wires the three
 * buttons. The start and end dates default from the year argument. The connection is closed on
 * window closing or when the exit button is pressed.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippog_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk10p03 extends MyJFrame {

	/**
	 * Base name of the PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp = "Gk10p03";    // Ime help datoteke za ovu formu
	// Varijable ciji iznosi dolaze iz ini file-a
	String helpDirectory = "";
	/**
	 * Filled from the ini settings in the constructor; a key missing there gets "N/A", except
	 * dateFormat, which gets "dd/MM/yyyy".
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Opened once in the constructor and closed on window closing or exit; it stays null if the
	 * driver or connection step throws.
	 */
	Connection con;
	/**
	 * Self reference so the anonymous listeners can use the frame as the owner of the error
	 * dialog.
	 */
	Gk10p03 frame;
	
	/**
	 * Session parameters copied from args; p_poduzece and p_godina must be integer strings because
	 * they are parsed with Integer.parseInt later.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";  
	String p_godina = "0"; 
	String p_status = "0"; 
	String p_operater = ""; 
	
	JLabel poruka;
	Ttippog_Combo Ctippog; 
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_tippog;

    /**
     * Needs at least seven arguments, in the order company, level, warehouse, shop, year, status
     * and operator; fewer throw ArrayIndexOutOfBoundsException.
     */
    public Gk10p03(String[] args) {
        super.setTitle("Pogonsko s indeksima");
        frame = this;
        
        p_poduzece   = args[0];
        p_nivo       = args[1];
        p_skladiste   = args[2];
        p_trgovina   = args[3];  
        p_godina     = args[4]; 
        p_status     = args[5];
        p_operater   = args[6]; 
        
	    try {             
    	   // Loads the settings read below; a failure is only printed, so the get calls still run.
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

        /******* Connection to database *****************/
        try {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the driver class named in the settings so that DriverManager
            // can find it.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closes the shared connection when the user closes the window.
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            try {
              con.close();
            } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
        });
        
	    // Integer pattern with no grouping, so the list type field holds a plain whole number.
	    DecimalFormat tippog = new DecimalFormat("###0");

	    /******* Kontrole **********/
	    w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    // Both date fields parse and show the configured pattern, which is also the pattern used
	    // to format them for printing.
	    w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_tippog     = new JFormattedTextField(tippog);
	    
	    // The combo gets the list type field and the company number parsed from the first
	    // argument.
	    Ctippog = new Ttippog_Combo(w_tippog, 15, Integer.parseInt(p_poduzece));

	    // Provisional value that both branches below overwrite.
	    w_datumdo.setValue(new Date());
	    GregorianCalendar danas = new GregorianCalendar();
	    GregorianCalendar ddo = new GregorianCalendar();
	    // End date is today when the year argument is the current year, otherwise the last day of
	    // that year; for the previous year, ddo becomes 31 December of that year and keeps the
	    // current time of day.
	    if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)){
	    	w_datumdo.setValue(new Date());
	    } else {
		    // Calendar fields are only resolved when getTimeInMillis is called, so setting day 31
		    // before month 11 still yields 31 December.
		    ddo.set(Calendar.DATE,31);
		    ddo.set(Calendar.MONTH,11);
		    ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
		    Date doset = new Date();
		    doset.setTime(ddo.getTimeInMillis());
		    w_datumdo.setValue(doset);
	    }
	    // Pocetni datum
	    GregorianCalendar dod = new GregorianCalendar();
	    // Start date is always 1 January of the year argument, with the current time of day.
	    dod.set(Calendar.DATE,1);
	    dod.set(Calendar.MONTH,0);
	    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
	    Date odset = new Date();
	    odset.setTime(dod.getTimeInMillis());
	    w_datumod.setValue(odset);
	
	    // Starts at 0 until the user types or picks a list type.
	    w_tippog.setValue(new Integer(0));

	    /******* Labeli na kontrolama **********/
	    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
	    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
	    JLabel l_tippog  = new JLabel(Fun.Convert("Tip liste"));

	    /******* Labeli uz kontrole **********/
	    l_datumod.setLabelFor(w_datumod);
	    l_datumdo.setLabelFor(w_datumdo);
	    l_tippog.setLabelFor(w_tippog);

	    /***** tooltips ******/
	    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
	    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
	    w_tippog.setToolTipText(Fun.Convert("[ifra liste"));

	    /******* Duljine kontrola **********/
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);	
	    w_tippog.setColumns(4);	

	    /******* Labela za pisanje poruka **********/
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(360,20));

	    /******* Dugmad **********/
	    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
	    whelp.setMnemonic(KeyEvent.VK_P);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    wstampa.setMnemonic(KeyEvent.VK_T);

	    /******* Smjestaj komponenata na ekran **********/
	    JPanel textControlsPane = new JPanel();
	    // Each name used here must match the name given to that component in the add calls below.
	    // The exit button is centred at the bottom, with print to its left, help to its right and
	    // the message panel just above.
	    String constraints[] = {
	    		"l_datumod.top=form.top+20",
	    		"l_datumod.left=form.left+20",
	    		"w_datumod.vcenter=l_datumod.vcenter",
	    		"w_datumod.left=l_datumod.right+8",
	    		"l_datumdo.top=l_datumod.bottom+12",
	    		"l_datumdo.left=l_datumod.left",
	    		"w_datumdo.vcenter=l_datumdo.vcenter",
	    		"w_datumdo.left=l_datumdo.right+8",
	    		"l_tippog.top=l_datumdo.bottom+12",
	    		"l_tippog.left=l_datumod.left",
	    		"w_tippog.vcenter=l_tippog.vcenter",
	    		"w_tippog.left=w_datumod.left",
	    		"Ctippog.vcenter=l_tippog.vcenter",
	    		"Ctippog.left=w_tippog.right+8",
	    		"Ctippog.right=form.right-20",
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
	
	    /******* Layout manager **********/
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    textControlsPane.setLayout(mfm);
	
	    /******* Dodavanje komponenata na panel **********/
	    textControlsPane.add("l_datumod",l_datumod);
	    textControlsPane.add("w_datumod",w_datumod);
	    textControlsPane.add("l_datumdo",l_datumdo);
	    textControlsPane.add("w_datumdo",w_datumdo);
	    textControlsPane.add("l_tippog",l_tippog);
	    textControlsPane.add("w_tippog",w_tippog);
	    textControlsPane.add("Ctippog",Ctippog);
	    textControlsPane.add("por",por);
	    textControlsPane.add("wstampa",wstampa);
	    textControlsPane.add("wizlaz",wizlaz);
	    textControlsPane.add("whelp",whelp);
	
	    /******* Activate action listener **********/
	    wstampa.addActionListener(new ActionListener() {
	
	    public void actionPerformed(ActionEvent e) {
	
          // Eleven slots: indexes 0 to 6 take the session parameters, 7 and 8 the formatted dates,
          // 9 the list type text, and 10 stays empty.
          String[] par = {"0","0","0","0","0","0","0","","","",""};
          par[0] = p_poduzece;  
          par[1] = p_nivo;      
          par[2] = p_skladiste;
          par[3] = p_trgovina;  
          par[4] = p_godina;    
          par[5] = p_status;   
          try {
              par[6] = p_operater; 
              // A field whose value is not a Date makes the cast throw ClassCastException, which
              // the generic catch below only prints.
              par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
              par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
              // Takes the field's text, not its parsed value, so whatever the user typed is passed
              // on unchanged.
              par[9] = w_tippog.getText();

              // Pokreni stampu
              Gk10p03_1 myprg = new Gk10p03_1(par);
              try {
                 myprg.wait(100);
              } catch (Exception e1) {}
              poruka.setText(Fun.Convert(" "));

	         } catch (BMException ep) {
	             Fun.ErrDialog(frame,ep.getMessage());
	         } catch (Exception ex) {
	             ex.printStackTrace();
	         }
         }
	    });

	    wizlaz.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
		        // Disposing the frame also fires no windowClosing event, so the connection is
		        // closed here as well.
		        setVisible(false);
		        try {
		          con.close();
		        } catch(Exception sqle) {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		        }
		        dispose();
	    	}
	    });
	
	    whelp.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		String[] ppp = new String[1];
	    		// Builds helpDirectory/Gk10p03.pdf; when no help directory is configured, the path
	    		// starts with "N/A/".
	    		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
	    		try {
	    			// Hands the one-element array with the PDF path to Fun.run; any exception is
	    			// only printed.
	    			Fun.run(ppp);
	    		} catch (Exception ex) {
	    			ex.printStackTrace();
	    		}
	    	}
	    });

	    /******* Frame **********/
	    setContentPane(textControlsPane);
	    // Fixed frame size, set before centring so that Fun.center works from the final
	    // dimensions.
	    setSize(520,220);
	    Fun.center(this);
    }

    /**
     * Entry point that hands the command line arguments straight to the constructor and then shows
     * the frame.
     */
    public static void main(String[] args) {
        Gk10p03 m = new Gk10p03(args);
        m.setVisible(true);
    }
}
