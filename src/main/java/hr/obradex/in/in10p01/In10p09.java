/*
 * Builds a parameter window for a report on spent funds by financing source. The user picks a
 * source range and a date range, and Ok passes them, with the seven startup arguments, to
 * In10p09_1.main. The constructor loads settings through IniXml, opens a JDBC connection into con,
 * takes the arguments, fills default ranges and lays the controls out with named XmFormLayout
 * constraints. main builds one instance and calls its main_1, which reloads settings, swaps that
 * instance's connection, then builds and shows a second instance whose window closing closes both
 * connections. Both paths need args with at least seven entries, the fifth a whole year number.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Search;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//--- glavni prozor programa In10p09
public class In10p09 extends MyJFrame implements ActionListener {
    

/**
 * Names the help PDF opened by the help button.
 */
String w_prghelp = "In10p09";
String helpDirectory ="";
String databaseDirectory ="";
String sNameOfPdf="";
String acrobatpath="";
String pdfDirectory ="";
String dbDriver="";
String dbUrl="";
String dbUser="";
String dbPassword = "";
/**
 * Used only when settings have no dateFormat entry; the constructor reads the setting before
 * building the date fields.
 */
String dateFormat = "dd/MM/yyyy";
/**
 * Opened by the constructor; if loading the driver or connecting fails, the exception is only
 * printed and con keeps its previous value.
 */
Connection con;

String naziv_liste = "Analitički prikaz utrošenih sredstava po izvorima financiranja";
JFrame frame;
/**
 * The p_ fields start as "0" and are replaced from args indices 0 to 6; p_godina must parse as an
 * int, because the date defaults call Integer.parseInt on it.
 */
String p_poduzece = "0";
String p_nivo = "0";
String p_skladiste = "0";
String p_trgovina = "0";
String p_godina = "0";
String p_status = "0";
public String p_operater ="";
String w_filter ="";
String werrmsg ="";

JFormattedTextField w_izvorod;
JFormattedTextField w_izvordo;
/**
 * Search components paired with the two source fields, each given its field and the company code.
 */
TizvorFin_Search Cizvorod;
TizvorFin_Search Cizvordo;

JFormattedTextField w_datumod;
JFormattedTextField w_datumdo;

/**
 * Red message line above the buttons; cleared after a report run returns.
 */
protected JLabel poruka;

    
    public In10p09 (String[] args) {

    	super.setTitle("Analitički prikaz utrošenih sredstava po izvorima financiranja");

        
        // A failing load is only printed, after which each get falls back to its default, "N/A"
        // for paths and connection values.
        try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // Concatenated with no separator, so pdfDirectory must end in one for the file to sit
        // inside that directory.
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
        
        try {

        String databaseDriverName =
            dbDriver;

            // -- Create both an instance of the driver,
            // -- and an actual database connection
             Class.forName(databaseDriverName).newInstance();
        // Class.forName makes the driver class available before DriverManager looks for one that
        // accepts dbUrl; a failure in either step skips the rest of the block.
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {
        	sqle.printStackTrace();
            
            System.out.println(sqle.getMessage());
        }
        
        
        // Fewer than seven entries throws ArrayIndexOutOfBoundsException here, after the
        // connection has already been opened.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // The "##0" pattern shows whole numbers only, so the range fields hold integers such as
        // the defaults 1 and 9999 set below.
        DecimalFormat f_izvor = new DecimalFormat("##0");

    	// Both date fields share this one formatter, so they parse and show the same configured
    	// pattern.
    	SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
        
	
    	w_datumod = new JFormattedTextField(f_datum);
    	w_datumdo = new JFormattedTextField(f_datum);

    	w_izvorod  = new JFormattedTextField(f_izvor);
    	w_izvordo  = new JFormattedTextField(f_izvor);

    	w_izvorod.setHorizontalAlignment(SwingConstants.RIGHT);
    	w_izvordo.setHorizontalAlignment(SwingConstants.RIGHT);
    	w_izvorod.setValue(new Integer(1));
    	w_izvordo.setValue(new Integer(9999));

    	GregorianCalendar danas = new GregorianCalendar();
    	
    	GregorianCalendar ddo = new GregorianCalendar();
    	// Upper date default is today when p_godina is the current year, otherwise 31 December of
    	// that year. For a past year Y the range becomes 1 January Y to 31 December Y. The three
    	// set calls are resolved together at getTimeInMillis, so day 31 is not rolled over by a
    	// shorter current month; the time of day stays the current one.
    	if( danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina))
    		w_datumdo.setValue(new Date());
    	else {
    		ddo.set(GregorianCalendar.DAY_OF_MONTH,31);
    		ddo.set(GregorianCalendar.MONTH,11);
    		ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
    		Date doset = new Date();
    		doset.setTime(ddo.getTimeInMillis());
    		w_datumdo.setValue(doset);
    	}
    		
    	// Lower date default is always 1 January of p_godina, keeping the current time of day.
    	GregorianCalendar dod = new GregorianCalendar();
		dod.set(GregorianCalendar.DAY_OF_MONTH,1);
		dod.set(GregorianCalendar.MONTH,0);
		dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		Cizvorod = new TizvorFin_Search(w_izvorod,15,p_poduzece);
        Cizvordo = new TizvorFin_Search(w_izvordo,15,p_poduzece);    

    	// ------------- labele ---------------------------------------------


    	JLabel l_izvorod = new JLabel(Fun.Convert("Od izvora"));
    	JLabel l_izvordo = new JLabel(Fun.Convert("Do izvora"));
    	JLabel l_datumod   = new JLabel("Od datuma");
    	JLabel l_datumdo   = new JLabel("Do datuma");

    	l_datumod.setLabelFor(w_datumod);
    	l_datumdo.setLabelFor(w_datumdo);


    	// -------------- stavi tooltipove -----------------------------
    	w_izvorod.setToolTipText(Fun.Convert("Izvor financiranja od kojeg se prikazuju podaci"));
    	w_izvordo.setToolTipText(Fun.Convert("Izvor financiranja do kojeg se prikazuju podaci"));    	
    	w_datumod.setToolTipText("Datum od kojega se listaju podaci");
    	w_datumdo.setToolTipText("Datum do kojega se listaju podaci");

    	w_izvorod.setColumns(4);
    	w_izvordo.setColumns(4);
    	w_datumdo.setColumns(6);
    	w_datumod.setColumns(6);

    	// The blank text gives the label a starting width; por's preferred size fixes the message
    	// row at 590 by 20 pixels.
    	poruka     = new JLabel ( "                                    ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
    	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    	JPanel por = new JPanel();
    	por.setLayout( new GridLayout());
    	por.add(poruka);
    	por.setPreferredSize(new Dimension(590,20));

    	//--------------- kreiraj gumbove ----------------------------------------

    	JButton wok = new JButton("Ok");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
    	JButton whelp = new JButton(Fun.Convert("Pomo}"));

    	wok.setMnemonic(KeyEvent.VK_O);
    	whelp.setMnemonic(KeyEvent.VK_H);


        //---------------- kreiraj panel i stavi constraints -----------------------------

        JPanel textControlsPane = new JPanel();

        // Each constraint ties an edge or centre of a named component to another component or to
        // the form, with a pixel offset; the names must match the strings passed to add below. The
        // source rows stack 10 pixels apart, the two date pairs share one row 20 pixels lower, and
        // the message row sits 4 pixels above Ok and Help, which meet at the horizontal centre.
        String[] constraints = {"l_izvorod.top=form.top+20","l_izvorod.left=form.left+20",
        		"w_izvorod.vcenter=l_izvorod.vcenter","w_izvorod.left=l_izvorod.right+80",
        		"Cizvorod.vcenter=l_izvorod.vcenter","Cizvorod.left=w_izvorod.right+20","Cizvorod.right=form.right-20",

        		"l_izvordo.top=l_izvorod.bottom+10","l_izvordo.left=form.left+20",
        		"w_izvordo.vcenter=l_izvordo.vcenter","w_izvordo.left=l_izvordo.right+80",
        		"Cizvordo.vcenter=l_izvordo.vcenter","Cizvordo.left=w_izvordo.right+20","Cizvordo.right=form.right-20",

        		"l_datumod.top=l_izvordo.bottom+20","l_datumod.left=form.left+60",
        		"w_datumod.vcenter=l_datumod.vcenter","w_datumod.left=l_datumod.right+20",
        		"l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+40",
        		"w_datumdo.vcenter=l_datumdo.vcenter","w_datumdo.left=l_datumdo.right+20",

        		"por.bottom=wok.top-4","por.hcenter=form.hcenter",

        		"wok.bottom=form.bottom-8",
        		"wok.right=form.hcenter-2","whelp.bottom=wok.bottom",
        		"whelp.top=wok.top","whelp.left=form.hcenter+2"

        		};
        
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension (300, 300));

    	// The first add argument is the name that the constraint strings refer to.
    	textControlsPane.add("l_izvorod",l_izvorod);
    	textControlsPane.add("w_izvorod",w_izvorod);
    	textControlsPane.add("Cizvorod" ,Cizvorod );    
    	
    	textControlsPane.add("l_izvordo",l_izvordo);
    	textControlsPane.add("w_izvordo",w_izvordo);
    	textControlsPane.add("Cizvordo" ,Cizvordo );    
    	
    	textControlsPane.add("l_datumod" ,l_datumod );
    	textControlsPane.add("w_datumod" ,w_datumod );
    	textControlsPane.add("l_datumdo" ,l_datumdo );
    	textControlsPane.add("w_datumdo" ,w_datumdo );    
	    
	    textControlsPane.add("por",por);
  	    
  	    textControlsPane.add("whelp",whelp   );
	    textControlsPane.add("wok",wok  );
	    
	    setContentPane(textControlsPane);
  	    
	    //--- dodaj listenere ---------------------------------------------
    	wok.addActionListener(new ActionListener() {
    		public void actionPerformed (ActionEvent e) {
    			// Eighteen slots, of which only indices 0 to 10 are filled here; the rest stay
    			// empty strings.
    			String []  par = {"","","","","","","","","","","","","","","","","",""};

    			par[0] = p_poduzece;
    			par[1] = p_nivo;
    			par[2] = p_skladiste;
    			par[3] = p_trgovina;
    			par[4] = p_godina;
    			par[5] = p_status;
    			// Index 6 ends up holding the operator, because the assignment inside the try
    			// replaces this value before the call.
    			par[6] = "In10p09_1";
            	
    			try{
            	
        	    	par[6] = p_operater;
           		    // getText passes the text as shown, so the dates arrive in the configured
           		    // dateFormat and the sources as "##0" numbers.
           		    par[7] = w_izvorod.getText();
           		    par[8] = w_izvordo.getText();      
           		    par[9] = w_datumod.getText();
           		    par[10] = w_datumdo.getText();
           		   
           		    // An exception from building or running the report is printed and shown in an
           		    // error dialog, and the message line is then left as it was.
           		    In10p09_1  myprg = new In10p09_1();
        	       
           		    myprg.main(par);
        	                	    
           		    poruka.setForeground(Color.red);
           		    poruka.setText("");
            	
    			}
    			catch (Exception ep) {
    				ep.printStackTrace();
    				Fun.ErrDialog(null,ep.getLocalizedMessage());

    			}
    		}});

    	// The Clear handler is empty, so pressing it changes nothing.
    	wcancel.addActionListener(new ActionListener() {
    		public void actionPerformed (ActionEvent e) {
    		}});       


    	whelp.addActionListener( new ActionListener() {
    		public void actionPerformed ( ActionEvent  event ) {

    			// The path joins helpDirectory, a slash and w_prghelp, e.g. "N/A/In10p09.pdf" when
    			// settings lack helpDirectory; failures of Fun.run are only printed.
    			String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

    			try{
    				Fun.run(ppp);
    			}
    			catch ( Exception e ) { e.printStackTrace(); }
    		}
    	});
    	
    	
    }	


	@Override
	public void actionPerformed(ActionEvent e) {
		
	}


    /**
     * Fills the parameters and reads settings again, replaces the connection with a new one, then builds and
     * shows a new In10p09 window. That window's constructor opens its own connection, and both
     * that connection and the field con here are closed when the window closes.
     */
    public void main_1(String[] args) {
    	
        // Same seven-entry requirement as the constructor, and these values replace the ones it
        // stored.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
    	
        // dateFormat is not reread here; the new window reads its own in its constructor.
        try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

        //------------- spoji se na bazu ---------------------------------
        
        try {

        String databaseDriverName =
            dbDriver;

            // -- Create both an instance of the driver,
            // -- and an actual database connection
             Class.forName(databaseDriverName).newInstance();
        
        // The connection opened by this instance's constructor is closed before being replaced; a
        // close failure is printed and the new connection still opens. If loading the driver
        // fails, this close is skipped and the old connection stays.
        if (con != null) {
        	try { con.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
        }
        catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        //-------------- kreiraj prozor ---------------------------
        	
        frame = new In10p09(args);
        // Closing the window closes the connection of the window and the one held by this
        // instance. A null con ends up in the catch block.
        frame.addWindowListener(new WindowAdapter() {
            // The two closes are tried separately, so a failure of the first still lets the second
            // run; frame is read when the event arrives.
            public void windowClosing(WindowEvent e) {
                try {
                	((In10p09) frame).con.close();
                }
                catch (Exception sqle) {
                	sqle.printStackTrace();
                }
                try {
                	con.close();
                }
                catch (Exception sqle) {
                	sqle.printStackTrace();
                    
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // setSize fixes the window at 500 by 200, so the panel's 300 by 300 preferred size does
        // not decide it; Fun.center then positions the window.
        frame.setSize(500,200);
        Fun.center(frame);
        frame.setVisible(true);
	        
    }


	public static void main(String[] args) {
		
	   	// This first instance gets its own connection and controls but is never made visible;
	   	// main_1 on it creates the window that is shown.
	   	In10p09 m= new In10p09(args);
    	m.main_1(args);
	}

}
