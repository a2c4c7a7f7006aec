/*
 * Builds a Swing form that collects parameters for a listing by account, date and code range, then
 * passes them as a 24-string array to Gk18p01_1.main for printing or CSV export. The constructor
 * reads the configuration, opens one JDBC connection that the lookup methods share in con, and
 * reads a setting that decides whether account codes are 8 characters or 6 plus a "00" suffix.
 * That setting has to be known before the account input masks are built and before any lookup
 * runs. The +/- buttons fill two lists of "code - name" strings through GetNazkon, NapuniInterval
 * and GetNazRJ. The print handler turns fields, lists and checkboxes into the array, and the
 * export handler sets a file path and a CSV flag and then clicks print.
 */
package hr.obradex.gk.gk18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

public class Gk18p01 extends MyJFrame{
	 /**
	  * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	  */
	 String w_prghelp           = "Gk18p01";
	 String helpDirectory       = "";
	 String databaseDirectory   = "";    
	 String sNameOfPdf          = "";    
	 String acrobatpath         = "";
	 String pdfDirectory        = "";
     String dbDriver            = "";
     String dbUrl               = "";
     String dbUser              = "";
     String dbPassword          = "";
     /**
      * Pattern for both date fields and for the dates sent in par[7] and par[8]; filled from
      * configuration with "dd/MM/yyyy" as the default.
      */
     String dateFormat          = "";

	 /**
	  * Single connection opened in the constructor and used by every lookup; it stays null if the
	  * driver or login fails, and each lookup then catches and prints the resulting exception.
	  */
	 Connection con;
	 
	 /**
	  * Points to this frame so anonymous listeners can pass it as the owner of the save dialog and
	  * to Gk18p01_1.main.
	  */
	 Gk18p01 frame;
	 
     /**
      * Session parameters copied from args[0] to args[6]; they go unchanged into par[0] to par[6],
      * and the company and year also feed every SQL lookup.
      */
     String p_poduzece   = "0";
     String p_nivo       = "0";
     String p_skladiste  = "0";
     String p_trgovina   = "0";
     String p_godina     = "0";
     String p_status     = "0";
     String p_operater   = "";
     
     /**
      * 1 means account codes are used as 8 characters; any other value means 6 characters are
      * typed and "00" is appended before querying or passing them on.
      */
     int w_konto8        = 0;

	 JLabel                poruka;
	 JComboBox             sortCombo;
	 Tkontpl_Combo  Ckontpl;
	 Tkontpl_Combo  Ckontpldo;
	 Torgjed_Combo  Corgjed;
	 Torgjed_Combo  Corgjeddo;
	 
     JFormattedTextField   w_datumod; 
     JFormattedTextField   w_datumdo; 
     
	 JCheckBox             b_novastr; 
	 JCheckBox             b_donos; 
	 JCheckBox             b_opis; 
	 JCheckBox             b_sumrj; 
	 JCheckBox             b_nazpart; 
	 
     JFormattedTextField   w_kontpl; 
     JFormattedTextField   w_kontpldo;
     JFormattedTextField   w_orgjed;
     JFormattedTextField   w_orgjeddo;
     

     JFormattedTextField   w_sifraod;
     JFormattedTextField   w_sifrado;
     
     /**
      * Both models hold display strings of the form "code - name"; the print handler cuts the code
      * back out by position, so the code must stay at the start of each entry.
      */
     DefaultListModel      klistModel;
     DefaultListModel      olistModel;
     JList                 klist;
     JList                 olist;    
     JScrollPane           kpane;
     JScrollPane           opane;
     
     JButton               wkplus; 
     JButton               wkminus;
     JButton               woplus; 
     JButton               wominus;
     /**
      * Set by the export handler just before it clicks print; the print handler copies outFile
      * into par[21] only while this is true and then resets it, so a later plain print goes out
      * with an empty path.
      */
     boolean               bcsv   = false;

     String                outFile = "";
     
/**
 * Expects at least seven arguments; fewer raise ArrayIndexOutOfBoundsException on the first
 * missing index before any window is built.
 */
public Gk18p01(String[] args) {
	super.setTitle("Listanje kk po šifri");
	frame = this;
	p_poduzece                   = args[0];
    p_nivo                       = args[1];
    p_skladiste                  = args[2];
    p_trgovina                   = args[3];
    p_godina                     = args[4];
    p_status                     = args[5];
    p_operater                   = args[6];
 	//------------------------------------------------------------------------------------------
	 //read configuration   
    try {
    	// A failure here is only printed; the lookups below then fall back to "N/A", or to the
    	// default date pattern.
    	IniXml.IniXml();
    }
    catch(Exception ep) {
  		ep.printStackTrace();
    }
    
    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
    dbUser              = IniXml.opcije.get("dbUser", "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
	 //get connection
	 //------------------------------------------------------------------------------------------
	try {
				String databaseDriverName = dbDriver;
                // Loads the driver class by name from the configuration before DriverManager is
                // asked for a connection.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
    catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage());}
	

	// osnovni dijelovi forme
	//------------------------------------------------------------------------------------------
	this.addWindowListener(new WindowAdapter() {
		// Closing the window closes the shared connection; the exit button does the same.
		public void windowClosing(WindowEvent e) {
			try {
		 		con.close();
		 		}
			 catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage());}
			}
	    });


    // Must run after the connection is opened and before the masks below are built, because the
    // mask width depends on the value it returns.
    w_konto8                           = read_chk();
    // ------------------------------------------------------------
	DecimalFormat   orgjed    = new DecimalFormat("###0");
	DecimalFormat   sifra     = new DecimalFormat("#######0");
    // ------------------------------------------------------------
    MaskFormatter   kontpl  = null;
    // A MaskFormatter with '*' accepts any character in each position, so the account fields take
    // exactly 8 or, in 6-character mode, exactly 6 characters.
    try {
		kontpl  = new MaskFormatter         ("********");
		if (w_konto8 == 0) {
	        kontpl  = new MaskFormatter         ("******");
		}
	} catch (ParseException e2) {
		e2.printStackTrace();
	}
   
    // Each date field parses and shows its value with the configured pattern, so par[7] and par[8]
    // come out in the same format the user sees.
    w_datumod                          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo                          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       
	b_novastr                          = new JCheckBox();
	b_donos                            = new JCheckBox();
	b_opis                             = new JCheckBox();
	b_sumrj                            = new JCheckBox();
	b_nazpart                          = new JCheckBox();
	
    // The unit fields use a plain integer format and the code-range fields allow up to eight
    // digits.
    w_orgjed                           = new JFormattedTextField(orgjed);
    w_orgjeddo                         = new JFormattedTextField(orgjed);
    w_kontpl                           = new JFormattedTextField(kontpl);
    w_kontpldo                         = new JFormattedTextField(kontpl);
    w_sifraod                          = new JFormattedTextField(sifra);
    w_sifrado                          = new JFormattedTextField(sifra);
       
    // The four item texts are compared again in the print handler to choose the ORDER BY list, so
    // any change here must be made in both places.
    sortCombo                          = new JComboBox();
	sortCombo.addItem(Fun.Convert("Datum knji`enja, Simbol"));
	sortCombo.addItem(Fun.Convert("Simbol, Datum knji`enja"));
	sortCombo.addItem(Fun.Convert("Opis"));
	sortCombo.addItem(Fun.Convert("Datum knjiženja, Opis"));
    
    // Default code range 0 to 999999 covers every code unless the user narrows it.
    w_sifraod.setValue(new Integer(0));
    w_sifrado.setValue(new Integer(999999));

	// The "2" given to the account combos matches the oznaka = 2 filter used in GetNazkon and
	// NapuniInterval, and the 50 given to the unit combos matches nivoorg = 50 in GetNazRJ.
	Ckontpl                            = new Tkontpl_Combo (w_kontpl, p_poduzece, p_godina, "2");
	Ckontpldo                          = new Tkontpl_Combo (w_kontpldo, p_poduzece, p_godina, "2");
	Corgjed                            = new Torgjed_Combo (w_orgjed, 15, p_poduzece, 50);
	Corgjeddo                          = new Torgjed_Combo (w_orgjeddo, 15, p_poduzece, 50);
	
	GregorianCalendar danas            = new GregorianCalendar();
	
	GregorianCalendar ddo              = new GregorianCalendar();
       // End date: today when the working year is the current calendar year, otherwise 31 December
       // of the working year; only the date fields are set, so the time of day stays the current
       // one.
       if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) ) {
		   w_datumdo.setValue(new Date());
       } else {
		   ddo.set(Calendar.DATE,31);
		   ddo.set(Calendar.MONTH,11);
		   ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
		   Date doset          = new Date();
		   doset.setTime(ddo.getTimeInMillis());
		   w_datumdo.setValue(doset);
       }
	
	// Start date is always 1 January of the working year; p_godina must parse as an integer, or
	// the constructor throws here.
	GregorianCalendar dod              = new GregorianCalendar();
	   dod.set(Calendar.DATE,1);
	   dod.set(Calendar.MONTH,0);
	   dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	Date odset          = new Date();
	   odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue (odset);
	
	// Defaults: the checkboxes behind par[18] and par[19] start ticked and the other three start
	// clear.
	b_novastr.setSelected(false);
	b_donos.setSelected(false);
	b_opis.setSelected(true);
	b_sumrj.setSelected(true);
	b_nazpart.setSelected(false);
	
	// The account fields start blank and the unit fields start at 0; the print handler treats both
	// blank and "0" as no limit.
	w_kontpl.setValue (new String());
	w_kontpldo.setValue (new String());
    w_orgjed.setValue (new Integer(0));
    w_orgjeddo.setValue (new Integer(0));
    
    wkplus                             = new JButton ("+");
    wkminus                            = new JButton ("-");    
    woplus                             = new JButton ("+");
    wominus                            = new JButton ("-");
    
    // The two lists collect the chosen accounts and units; their contents become par[10] and
    // par[11].
    klistModel                         = new DefaultListModel();
    olistModel                         = new DefaultListModel();
    klist                              = new JList(klistModel);
    olist                              = new JList(olistModel);    
   
    kpane                              = new JScrollPane(klist);
    opane                              = new JScrollPane(olist);     

	JLabel       l_datumod             = new JLabel(Fun.Convert("Od datuma"));
	JLabel       l_datumdo             = new JLabel(Fun.Convert("Do datuma"));
	JLabel       l_sort                = new JLabel(Fun.Convert("Sort"));
	JLabel       l_kontpl              = new JLabel(Fun.Convert("Od Konta"));
	JLabel       l_kontpldo            = new JLabel(Fun.Convert("Do Konta"));
	JLabel       l_orgjed              = new JLabel(Fun.Convert("Od RJ"));
	JLabel       l_orgjeddo            = new JLabel(Fun.Convert("Do RJ"));
	JLabel       l_novastr             = new JLabel(Fun.Convert("Konto na novu stranu"));
	JLabel       l_donos               = new JLabel(Fun.Convert("Sa donosom"));
	JLabel       l_opis                = new JLabel(Fun.Convert("Sa opisom"));
	JLabel       l_sumrj               = new JLabel(Fun.Convert("Podsuma po RJ"));
	JLabel       l_nazpart             = new JLabel(Fun.Convert("Naziv u opisu"));
	JLabel       l_sifraod             = new JLabel(Fun.Convert("Od šifre"));
	JLabel       l_sifrado             = new JLabel(Fun.Convert("Do šifre"));

	 
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sort.setLabelFor(sortCombo);
    
    l_kontpl.setLabelFor(w_kontpl);
    l_kontpldo.setLabelFor(w_kontpldo);
    l_orgjed.setLabelFor(w_orgjed);
    l_orgjeddo.setLabelFor(w_orgjeddo);
    l_novastr.setLabelFor(b_novastr);
    l_donos.setLabelFor(b_donos);
    l_opis.setLabelFor(b_opis);
    l_sumrj.setLabelFor(b_sumrj);
    l_nazpart.setLabelFor(b_nazpart);
    l_sifraod.setLabelFor(w_sifraod);
    l_sifrado.setLabelFor(w_sifrado);
    
    
    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
    b_novastr.setToolTipText(Fun.Convert(""));
    w_kontpl.setToolTipText(Fun.Convert("Od {ifre konta"));   
    w_kontpldo.setToolTipText(Fun.Convert("Do {ifre konta"));   
    w_orgjed.setToolTipText(Fun.Convert("Od {ifre radne jedinice"));   
    w_orgjeddo.setToolTipText(Fun.Convert("Do {ifre radne jedinice"));  
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));   
    wkminus.setToolTipText(Fun.Convert("Obri{i konto")); 
    woplus.setToolTipText(Fun.Convert("Dodaj radnu jedinicu"));
    wominus.setToolTipText(Fun.Convert("Obri{i radnu jedinicu")); 
    b_nazpart.setToolTipText(Fun.Convert("Da li da ispisuje naziv partnera u opisu")); 
    w_sifraod.setToolTipText(Fun.Convert("Od še za koju se lista")); 
    w_sifrado.setToolTipText(Fun.Convert("Do še za koju se lista")); 

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_kontpl.setColumns(6);
    w_kontpldo.setColumns(6);
    w_orgjed.setColumns(4);
    w_orgjeddo.setColumns(4);
    w_sifraod.setColumns(6);
    w_sifrado.setColumns(6);
    

   

    
    // Status line; the export handler writes a success message here and the print handler clears
    // it to a single space.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa        = new JButton(Fun.Convert("Štampa"));
    
    JButton wexport        = new JButton(Fun.Convert("Export u CSV"));


	JButton      wizlaz          = new JButton(Fun.Convert("Izlaz"));
	
	JButton whelp = new JButton(Fun.Convert("Pomoć"));
	whelp.setMnemonic(KeyEvent.VK_P);

	wexport.setMnemonic(KeyEvent.VK_E);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);

	    //------------------------------------------------------------------------------------------
	JPanel textControlsPane = new JPanel();
	
	// Each constraint ties an edge or center of a named component to another component or the
	// form, with a pixel offset. Rows run from the top: dates, code range, sort with one checkbox,
	// the remaining checkboxes, the account range with its +/- buttons on the right, the account
	// list, then the unit block starting 40 pixels below the form's vertical center, the message
	// panel and the centered button row at the bottom.
	String[] constraints = { "l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
			"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
			 "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",
			"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
			"l_sifraod.top=l_datumod.bottom+12", "l_sifraod.left=l_datumod.left",
			"w_sifraod.vcenter=l_sifraod.vcenter", "w_sifraod.left=w_datumod.left",
			 "l_sifrado.vcenter=l_sifraod.vcenter", "l_sifrado.left=form.hcenter+20",
			"w_sifrado.vcenter=l_sifrado.vcenter", "w_sifrado.left=w_datumdo.left",
			"l_sort.top=l_sifraod.bottom+12", "l_sort.left=l_sifraod.left",
			"sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_sifraod.left",
			"l_nazpart.vcenter=l_sort.vcenter", "l_nazpart.left=l_opis.left",
			"b_nazpart.vcenter=l_nazpart.vcenter", "b_nazpart.right=Ckontpl.right",
            "l_novastr.top=l_sort.bottom+12", "l_novastr.left=l_sort.left",
            "b_novastr.vcenter=l_novastr.vcenter", "b_novastr.left=Ckontpl.left",
            "l_donos.top=l_novastr.bottom+12", "l_donos.left=l_sort.left",
            "b_donos.vcenter=l_donos.vcenter", "b_donos.left=Ckontpl.left",
            "l_opis.vcenter=l_novastr.vcenter", "l_opis.left=l_datumdo.left",
            "b_opis.vcenter=l_opis.vcenter", "b_opis.right=Ckontpl.right",
            "l_sumrj.top=l_opis.bottom+12", "l_sumrj.left=l_opis.left",
            "b_sumrj.vcenter=l_sumrj.vcenter", "b_sumrj.right=Ckontpl.right",
			"l_kontpl.top=l_donos.bottom+12", "l_kontpl.left=l_sort.left",
			"w_kontpl.vcenter=l_kontpl.vcenter", "w_kontpl.left=w_datumod.left",
			"Ckontpl.vcenter=l_kontpl.vcenter", "Ckontpl.left=w_kontpl.right+8",
			"Ckontpl.right=wkplus.left-16", 
			
			"l_kontpldo.top=l_kontpl.bottom+12", "l_kontpldo.left=l_kontpl.left",
			"w_kontpldo.vcenter=l_kontpldo.vcenter", "w_kontpldo.left=w_datumod.left",
			 "Ckontpldo.vcenter=l_kontpldo.vcenter", "Ckontpldo.left=w_kontpldo.right+8",
			"Ckontpldo.right=Ckontpl.right",

			"wkminus.right=form.right-20",
			"wkminus.vcenter=Ckontpl.vcenter",
			
			"wkplus.right=wkminus.left-4",
			"wkplus.vcenter=Ckontpl.vcenter",
			
			"l_orgjed.top=form.vcenter+40", "l_orgjed.left=l_kontpl.left",
			"w_orgjed.vcenter=l_orgjed.vcenter", "w_orgjed.left=w_kontpl.left",
			"Corgjed.vcenter=l_orgjed.vcenter", "Corgjed.left=w_orgjed.right+8",
			"Corgjed.right=woplus.left-16", 
			
			"l_orgjeddo.top=l_orgjed.bottom+12", "l_orgjeddo.left=l_orgjed.left",
			"w_orgjeddo.vcenter=l_orgjeddo.vcenter", "w_orgjeddo.left=w_kontpl.left",
			 "Corgjeddo.vcenter=l_orgjeddo.vcenter", "Corgjeddo.left=w_orgjeddo.right+8",
			"Corgjeddo.right=Corgjed.right",

			"wominus.right=form.right-20",
			"wominus.vcenter=Corgjed.vcenter",
			
			"woplus.right=wominus.left-4",
			"woplus.vcenter=Corgjed.vcenter",
			
			"kpane.top=l_kontpldo.bottom+12", "kpane.left=l_kontpldo.left",
			"kpane.right=Ckontpl.right", "kpane.bottom=l_orgjed.top-12",
			"opane.top=l_orgjeddo.bottom+12", "opane.left=l_orgjed.left",
			"opane.right=Corgjed.right", "opane.bottom=por.top-12",
			"por.bottom=wizlaz.top-4", 
						
			"por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8",
			"wizlaz.left=form.hcenter+2", "wexport.bottom=wizlaz.bottom",
			"wexport.top=wizlaz.top", "wexport.right=form.hcenter-2",
			"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
			"wstampa.right=wexport.left-4","whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"};

	 
	
	// The names given to add below are the ones the constraint strings refer to, so a component
	// added under a different name would not match its constraints.
	XmFormLayout mfm = new XmFormLayout(constraints);

	textControlsPane.setLayout(mfm);
	textControlsPane.add("l_datumod",       l_datumod);
	textControlsPane.add("w_datumod",       w_datumod);
	textControlsPane.add("l_datumdo",       l_datumdo);
	textControlsPane.add("w_datumdo",       w_datumdo);
	textControlsPane.add("l_sifraod",       l_sifraod); 
	textControlsPane.add("w_sifraod",       w_sifraod); 
	textControlsPane.add("l_sifrado",       l_sifrado); 
	textControlsPane.add("w_sifrado",       w_sifrado); 
	textControlsPane.add("l_sort",          l_sort); 
	textControlsPane.add("sortCombo",       sortCombo); 
	textControlsPane.add("l_novastr",       l_novastr); 
	textControlsPane.add("b_novastr",       b_novastr); 
	textControlsPane.add("l_donos",         l_donos); 
	textControlsPane.add("b_donos",         b_donos); 
	textControlsPane.add("l_opis",          l_opis); 
	textControlsPane.add("b_opis",          b_opis); 
	textControlsPane.add("l_sumrj",         l_sumrj); 
	textControlsPane.add("b_sumrj",         b_sumrj); 
	textControlsPane.add("l_nazpart",       l_nazpart); 
	textControlsPane.add("b_nazpart",       b_nazpart); 
	textControlsPane.add("l_kontpl",        l_kontpl); 
	textControlsPane.add("w_kontpl",        w_kontpl); 
	textControlsPane.add("Ckontpl",         Ckontpl); 
	textControlsPane.add("wkplus",          wkplus); 
	textControlsPane.add("wkminus",         wkminus);
	textControlsPane.add("l_kontpldo",      l_kontpldo); 
	textControlsPane.add("w_kontpldo",      w_kontpldo); 
	textControlsPane.add("Ckontpldo",       Ckontpldo); 
	textControlsPane.add("l_orgjed",        l_orgjed); 
	textControlsPane.add("w_orgjed",        w_orgjed); 
	textControlsPane.add("Corgjed",         Corgjed); 
	textControlsPane.add("woplus",          woplus); 
	textControlsPane.add("wominus",         wominus);
	textControlsPane.add("l_orgjeddo",      l_orgjeddo); 
	textControlsPane.add("w_orgjeddo",      w_orgjeddo); 
	textControlsPane.add("Corgjeddo",       Corgjeddo); 
	textControlsPane.add("kpane",           kpane); 
	textControlsPane.add("opane",           opane); 
	textControlsPane.add("por",             por);
	textControlsPane.add("wstampa",         wstampa);
	textControlsPane.add("wexport",         wexport);
	textControlsPane.add("wizlaz",          wizlaz);
	textControlsPane.add("whelp",           whelp);

    //------------------------------------------------------------------------------------------
    // add listeners
	w_kontpl.addKeyListener(new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}
		public void keyReleased(KeyEvent e) {
		}
		// keyTyped events carry VK_UNDEFINED (0) as key code, so the test rests on the typed
		// character: '+' and '-' in the account field act as the add and remove buttons, and
		// consume keeps the character out of the masked text.
		public void keyTyped(KeyEvent e) {
			if (e.getKeyCode()==0 && e.getKeyChar()=='-') {
				wkminus.doClick();
				w_kontpl.requestFocus();
				w_kontpl.setCaretPosition(w_kontpl.getText().length());
				e.consume();
				return;
			}
			if (e.getKeyCode()==0 && e.getKeyChar()=='+') {
				wkplus.doClick();
				w_kontpl.requestFocus();
				w_kontpl.setCaretPosition(w_kontpl.getText().length());
				e.consume();
				return;
			}
		}
	});
    
	// Same shortcut for the unit field: '+' clicks the unit add button and '-' the unit remove
	// button, with focus and caret put back at the end of the field.
	w_orgjed.addKeyListener(new KeyListener() {
		public void keyPressed(KeyEvent e) {
		}
		public void keyReleased(KeyEvent e) {
		}
		public void keyTyped(KeyEvent e) {
			if (e.getKeyCode()==0 && e.getKeyChar()=='-') {
				wominus.doClick();
				w_orgjed.requestFocus();
				w_orgjed.setCaretPosition(w_orgjed.getText().length());
				e.consume();
				return;
			}
			if (e.getKeyCode()==0 && e.getKeyChar()=='+') {
				woplus.doClick();
				w_orgjed.requestFocus();
				w_orgjed.setCaretPosition(w_orgjed.getText().length());
				e.consume();
				return;
			}
		}
	});
	

	// Adds accounts in two steps: when both range fields have text, NapuniInterval inserts every
	// matching account, then the start account alone is looked up and inserted unless the lookup
	// fails or the entry is already listed.
	wkplus.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String kontpl=w_kontpl.getText();
			String kontpldo=w_kontpldo.getText().trim();
			
			// The empty first branch means that with either range field blank, only the
			// single-account step runs.
			if (kontpl.equals("") || kontpldo.equals("")) {
			} else {
				NapuniInterval(p_poduzece, p_godina, kontpl, kontpldo); 
			}
			
			// GetNazkon returns "" when the code has the wrong length, is unknown or the query
			// fails; that empty result, like a duplicate, gives a beep instead of an insert.
			kontpl=GetNazkon(p_poduzece, p_godina, kontpl);
			// When the range step already inserted the start account, this duplicate check finds
			// it and the handler beeps rather than adding it twice.
			if (kontpl.equals("") || kontpl.equals("0") || alreadyInList(klistModel, kontpl)) {
				Toolkit.getDefaultToolkit().beep();
				Ckontpl.requestFocusInWindow();
			} else {
				// New entries go right after the selected one, or at the top when nothing is
				// selected; with index 2 selected the entry lands at 3 and becomes the selection.
				int index = klist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}
				klistModel.insertElementAt(kontpl, index);
				
				wkminus.setEnabled(true);		  
				Ckontpl.requestFocusInWindow();
				klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);
			}
		}
	});
	
	// Removes the selected account; with nothing selected it does nothing.
	wkminus.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int index = klist.getSelectedIndex();
			if (index == -1) { 
				return;
			}
			
			klistModel.remove(index);
			
			int size = klistModel.getSize();
			
			if (size == 0) {
				wkminus.setEnabled(false);
			} else { 
				// After removing the last entry the selection moves back one: with three entries
				// and index 2 removed, size becomes 2 and index 1 is selected.
				if (index == klistModel.getSize()) {
					index--;
				}
				
				klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);
			}
		}
	});

	// Looks up the unit typed in the field and inserts its "code - name" entry after the
	// selection, with the same beep on an empty or duplicate result as the account add.
	woplus.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String orgjed=w_orgjed.getText();
			// GetNazRJ parses the field text as an integer, so blank or non-numeric input gives ""
			// and a beep.
			orgjed=GetNazRJ(p_poduzece, orgjed);
			if (orgjed.equals("") || orgjed.equals("0") || alreadyInList(olistModel, orgjed) ) {
				Toolkit.getDefaultToolkit().beep();
				Corgjed.requestFocusInWindow();
			} else {
				int index = olist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}
				olistModel.insertElementAt(orgjed, index);
				
				wominus.setEnabled(true);		  
				Corgjed.requestFocusInWindow();
				olist.setSelectedIndex(index);
				olist.ensureIndexIsVisible(index);
			}
		}
	});
	
	// Mirrors the account remove: drops the selected unit, keeps a neighbour selected and disables
	// the button once the list is empty.
	wominus.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int index = olist.getSelectedIndex();
			if (index == -1) { 
				return;
			}
			
			olistModel.remove(index);
			
			int size = olistModel.getSize();
			
			if (size == 0) {
				wominus.setEnabled(false);
			} else { 
				if (index == olistModel.getSize()) {
					index--;
				}
				
				olist.setSelectedIndex(index);
				olist.ensureIndexIsVisible(index);
			}
		}
	});
	

	
	
	    // Export runs the same path as printing with a CSV target set.
	    wexport.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    FileDialog saveFile = new FileDialog(frame, Fun.Convert("Konto kartica na disketu"), FileDialog.SAVE);
		    saveFile.setDirectory("c:\\");
		    // Proposed file name is "kk" plus today's date as ddMMyy plus ".csv", in the c:\
		    // directory.
		    saveFile.setFile("kk"+Fun.FormatDate(new Date( ), "ddMMyy")+ ".csv");
		    // A FileDialog is modal, so this call returns only after the user confirms or cancels.
		    saveFile.setVisible(true);
		    saveFile.setVisible(false);
		    
			// getFile is null on cancel, and the handler stops without touching bcsv or outFile.
			if (saveFile.getFile() == null) { 
				 return;
		    }
			
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			// Runs the print handler synchronously on this thread; it reads bcsv and outFile into
			// par[21] and resets bcsv before calling the report.
			wstampa.doClick();
			// Set after doClick returns, so it replaces the single space the print handler writes
			// at its end.
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
		}
	});
	
	wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Positions of par are fixed by their order: 0–6 session values, 7–8 dates, 9 ORDER BY
			// columns, 10 account list, 11 unit list, 12–13 account range, 14–15 unit range, 16–20
			// checkbox flags, 21 CSV path, 22–23 code range. Slots left "" mean no filter.
			String []par = 
	        {"0","0","0","0","0","0","0","","","","","","", "","", "","", "","", "","", "","", ""};
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			try {
				par[6]=p_operater;
				par[7]=Fun.FormatDate((Date)w_datumod.getValue( ), dateFormat);
				par[8]=Fun.FormatDate((Date)w_datumdo.getValue( ), dateFormat);
				// Default column list, kept when the combo text matches none of the four items.
				par[9]="t1.dknjiz, t1.simbol, t1.nalog, t1.redni";
				String ssort="";
				// A null selection throws when toString is called; the exception is swallowed and
				// ssort stays "", so the default order is used.
				try { 
					ssort=sortCombo.getModel().getSelectedItem().toString();
					} catch (RuntimeException e1) {}
				if (ssort.compareTo(Fun.Convert("Datum knji`enja, Simbol"))==0) {
					par[9]="t1.dknjiz, t1.simbol, t1.nalog, t1.redni";
					}
				if (ssort.compareTo(Fun.Convert("Simbol, Datum knji`enja"))==0) {
					par[9]="t1.simbol, t1.dknjiz, t1.nalog, t1.redni";
					}
				if (ssort.compareTo(Fun.Convert("Opis"))==0) {
					par[9]="t1.opis, t1.redni";
					}
				if (ssort.compareTo(Fun.Convert("Datum knjiženja, Opis"))==0) {
					par[9]="t1.dknjiz, t1.opis, t1.redni";
					}
				// Joins account codes with "','" between them, without outer quotes; in
				// 6-character mode each entry gives its first 6 characters plus "00", so "123456 -
				// name" and "223344 - name" become "12345600','22334400".
				String kontpls = "";
                for (int i=0; i < klistModel.getSize(); i++) { 
                	if (i > 0) {
                		kontpls +="','";
                	}
                	if (w_konto8 == 1) {
                		kontpls += klistModel.get(i).toString().substring(0,8) ;
                	} else {
                		kontpls += klistModel.get(i).toString().substring(0,6) + "00" ; 
                	}

                }
				par[10]=kontpls;

				// Unit codes are the first four characters of each entry, joined with ", ", so two
				// units give a list such as "0012, 0034" when the entries begin that way; an entry
				// shorter than four characters would throw and end the handler in the outer catch.
				String rjs = "";
                for (int i=0; i < olistModel.getSize(); i++) { 
                	if (i > 0) {
                		rjs +=", ";
                	}
                	rjs += olistModel.get(i).toString().substring(0,4);
                }
				par[11]=rjs;
				
				// The range ends take the typed account codes with the same "00" suffix rule as
				// the list; a blank or "0" field leaves the slot "".
				try {
					String kontpl=w_kontpl.getText().trim();
					if (kontpl.equals("") || kontpl.equals("0")) { 
					}
					else { 
						if (w_konto8 == 1) {
							par[12]=kontpl;
						} else {
							par[12]=kontpl + "00" ;
						}
					}
				} catch (Exception e1) {}
				
				try {
					String kontpl = w_kontpldo.getText().trim();
					if (kontpl.equals("") || kontpl.equals("0")) { 
					}
					else {
						if (w_konto8 == 1) {
							par[13]=kontpl;
						} else {
							par[13]=kontpl + "00" ;
						}
					}
				} catch (Exception e1) {}
				// Unit range ends are passed as typed; the initial value 0 counts as no limit and
				// leaves the slot "".
				try {
					String orgjed = w_orgjed.getText().trim();
					if (orgjed.equals("") || orgjed.equals("0"))  
					{}
					else {par[14]=orgjed;}
				} catch (Exception e1) {}
				try {
					String orgjed = w_orgjeddo.getText().trim();
					if (orgjed.equals("") || orgjed.equals("0"))  
					{} else {par[15]=orgjed;}
				} catch (Exception e1) {}
				
				// Each checkbox becomes "1" or "0" in slots 16 to 20, in the order new page,
				// carry-over, description, subtotal by unit, partner name.
				if (b_novastr.isSelected()==true) {
					par[16]="1";
				} else {
					par[16]="0";
				}
				if (b_donos.isSelected()==true) {
					par[17]="1";
				} else {
					par[17]="0";
				}
				if (b_opis.isSelected()==true) {
					par[18]="1";
				} else {
					par[18]="0";
				}
				if (b_sumrj.isSelected()==true) {
					par[19]="1";
				} else {
					par[19]="0";
				}
				if (b_nazpart.isSelected()==true) {
					par[20]="1";
				} else {
					par[20]="0";
				}
				// An empty par[21] is what separates printing from CSV export for the callee.
				if (bcsv == true) {
					par[21] = outFile;
				} else {
					par[21] = "";
				}
				// Code range is passed as the displayed text of the formatted fields, not as
				// parsed numbers.
				par[22]=w_sifraod.getText();
				par[23]=w_sifrado.getText();
				// Reset before the call, so even if the report throws, the next click on print is
				// not treated as an export.
				bcsv=false;
				// Runs on the event thread and returns before the status line is cleared.
				Gk18p01_1.main(par, frame);
				poruka.setText(Fun.Convert(" "));
				
			} catch (Exception e1) {e1.printStackTrace();}
		} 	});
  


        // Exit hides the frame, closes the shared connection and disposes the frame; a close
        // failure is ignored.
        wizlaz.addActionListener(new ActionListener() { 
 	       public void actionPerformed(ActionEvent e) {
 	  		 setVisible(false);
 	  		 try { con.close(); } catch (Exception e1) {}
 	  		 dispose();
 	  		 }} 
        );
	        

        
        whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    // Fun.run receives a one-element array holding the help PDF path.
			    String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};      	
			    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}});

        
		// Window size is fixed at 750 by 650 before centering, so the layout constraints are
		// applied to that size.
		setContentPane(textControlsPane);
		setSize(750, 650);
		
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Compares the whole display string with equals, so the same code stored with a different name
	 * text is not seen as a duplicate.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
	       return listModel.contains(name);
	   }

	/**
	 * Returns "code - name" for a level-50 unit of the company, with the code formatted by RFormat
	 * to width 4, or "" when no row matches or parsing or the query fails.
	 */
	public String GetNazRJ(String poduzece, String oj) {
		String res = new String();
		try {
				String sql = "select siforgj, nazorgj " +
			                 "  from torgjed " +
			                 " where poduzece = ? " + 
			                 "   and nivoorg  = 50 " +
			                 "   and siforgj  = ?"; 
				  
				PreparedStatement stmt_read  = con.prepareStatement(sql);
				// Both values must parse as integers; blank or non-numeric text throws, is
				// printed, and leaves the result "".
				stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(oj.trim()));
				ResultSet  rs = stmt_read.executeQuery() ;
				if ( rs.next() ) {
					int sifra = Fun.myGetInt(rs,"siforgj");
					String naz = Fun.myGetString(rs,"nazorgj").trim();
					res=RFormat.RFormat(sifra, 0, 4) + " - " + naz; 
				}
			rs.close();
			stmt_read.close();
			} 
		      catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage());}
		return res;
	}
	
	
    /**
     * Inserts every account of the company and year whose code lies between the two bounds
     * inclusive, in code order, as consecutive entries after the current selection; nothing
     * happens unless both trimmed codes have the expected length.
     */
    public void NapuniInterval(String poduzece,  String godina, String kontpl, String kontpldo) {
		String res = new String();
		try {
				int lenght_konto = 8;
	            String w_sufiks = "";	

	            // In 6-character mode the bounds get "00" appended before the query, so "100000"
	            // to "109999" is sent as "10000000" to "10999900".
	            if (w_konto8 == 0) {
					lenght_konto = 6;
		            w_sufiks = "00";	            	
	            }

				int len = kontpl.trim().length();
				if (len == lenght_konto ) {
					int len1 = kontpldo.trim().length();
					if (len1 == lenght_konto) {
						String sql = "select konto, nazkon " + 
					                 " from tkontpl " + 
					                 " where poduzece = ? " + 
					                 "   and godina   = ? " + 
					                 "   and konto    >= ? " + 
					                 "   and konto    <= ? " +   
					                 "   and oznaka   = 2" + 
					                 " order by 1";

						PreparedStatement stmt_read  = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
						stmt_read.setInt(2, Integer.parseInt(godina.trim()));
						stmt_read.setString(3, kontpl + w_sufiks);
						stmt_read.setString(4, kontpldo + w_sufiks);
						ResultSet  rs = stmt_read.executeQuery() ;
						String sifra="";
						String naz1="";
						// Insertion starts after the selected entry, or at the top, and index
						// moves on after each row so the accounts stay in query order.
						int index = klist.getSelectedIndex();
						if (index == -1) {
							index = 0;
						} else {
							index++;
						}
						while (rs.next()) {
							sifra = Fun.myGetString(rs,"konto");
							naz1 = Fun.myGetString(rs,"nazkon").trim();
							res=RFormat.RFormat(sifra, 1, lenght_konto) + " - " + naz1; 
							klistModel.insertElementAt(res, index);
							index++;
						}
						// Clearing the end field after a fill means the next add click looks up
						// only the start account.
						if (index > 0) {
							wkminus.setEnabled(true);		  
					        w_kontpldo.setText("");						}
					rs.close();
					stmt_read.close();
					}
				}
			} 
		      catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage());}
    	}
		

    
  /**
   * Returns "code - name" for one account of the company and year, with the code formatted by
   * RFormat to the active length, or "" when the trimmed code has the wrong length, no row matches
   * or the query fails.
   */
  public String GetNazkon(String poduzece,  String godina, String kontpl) {
		String res = new String();
		try {
				int lenght_konto = 8;
	            String w_sufiks = "";	

	            if (w_konto8 == 0) {
					lenght_konto = 6;
		            w_sufiks = "00";	            	
	            }
	        

				// The length check uses the trimmed code, and the query below is given the code as
				// received plus the suffix.
				int len = kontpl.trim().length();

				if (len == lenght_konto ) {
					String sql = "select konto, nazkon " + 
					                 "  from tkontpl " + 
					                 " where poduzece = ? " + 
					                 "   and godina   = ? " + 
					                 "   and konto    = ? " + 
					                 "   and oznaka   = 2";
					PreparedStatement stmt_read  = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(godina.trim()));
					stmt_read.setString(3, kontpl + w_sufiks);
					ResultSet  rs = stmt_read.executeQuery() ;
					if ( rs.next() ) {
						String sifra = Fun.myGetString(rs,"konto");
						String naz1 = Fun.myGetString(rs,"nazkon").trim();
						res=RFormat.RFormat(sifra, 1, lenght_konto) + " - " + naz1; 
					}
				rs.close();
				stmt_read.close();
				}
			} 
		      catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage());}
		return res;
	}

    
    /**
     * Reads the status stored for program 'Gk01p01', entry 1, of the current company; it returns 0
     * when there is no row or the query fails, which selects 6-character account codes.
     */
    private int read_chk() {
    	int w8=0;
		try {
				String sql = "select status from tchk where " +
			                 "  poduzece     = ? " + 
			                 " and program  = 'Gk01p01' " +
			                 " and redni    = 1";
				  
				PreparedStatement stmt_read  = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				ResultSet  rs = stmt_read.executeQuery() ;
				if ( rs.next() ) {
					w8 =  Fun.myGetInt(rs,"status");
				}
			rs.close();
			stmt_read.close();
			} 
		      catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage());}
		return w8;
	}

    
    /**
     * Entry point; args must hold the seven session values read by the constructor, which already
     * makes the frame visible.
     */
    public static void main(String[] args) { 
    	Gk18p01 m;
    	    	m = new Gk18p01(args);
    	        m.setVisible(true);
	}
}
