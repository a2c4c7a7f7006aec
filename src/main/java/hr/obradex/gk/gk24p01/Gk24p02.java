/*
 * Builds a Swing form that collects the parameters for a konto turnover report: a date range, an
 * izvor range, either a konto range, a single konto or a list of konto values, an Rj checkbox and
 * a 4, 5 or 6 digit prefix length. When Štampa is pressed, the handler packs everything into a
 * 30-slot String array and passes it to Gk24p02_1. The constructor reads the configuration, opens
 * one JDBC connection and calls read_chk before building any konto field, because w_konto8 sets
 * the konto mask width. The same w_konto8 later controls how GetNazkonto and konto_where pad konto
 * codes. The connection is shared by all lookups and is closed on Izlaz or when the window closes.
 */
package hr.obradex.gk.gk24p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class implements ActionListener, but its own actionPerformed is empty. Every button is wired
 * to an anonymous listener in the constructor, so behaviour changes belong there.
 */
public class Gk24p02 extends MyJFrame implements ActionListener {
	/**
	 * The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp             = "Gk24p02";                  // PDF File name
	public String helpDirectory         = "";
	public String databaseDirectory     = "";
	/**
	 * The constructor sets this to pdfDirectory + naziv_liste + ".pdf".
	 */
	public String sNameOfPdf            = "";
	public String acrobatpath           = "";
	public String pdfDirectory          = "";
	public String dbDriver              = "";
	public String dbUrl                 = "";
	public String dbUser                = "";
	public String dbPassword            = "";
	/**
	 * Both date fields use this pattern, and their raw text goes into par[11] and par[12], so the
	 * report receives dates in exactly this format.
	 */
	public String dateFormat            = "";
	
	/**
	 * Stays null if loading the driver or connecting fails. read_chk, GetNazrj, GetNazkonto and
	 * GetNazkontos all use it; their catch blocks turn any failure, including a null connection,
	 * into a printed trace and an empty or default result.
	 */
	public Connection con;

	public String naziv_liste = "Promet konta sa izvorima";         // Naziv liste;
	public JFrame frame;

	/**
	 * The constructor overwrites these p_ values from args[0] to args[6], and the print handler
	 * copies them unchanged into par[0] to par[6].
	 */
	public String p_poduzece          = "0";               // 01
	public String p_nivo              = "0";               // 02
	public String p_skladiste         = "0";               // 03
	public String p_trgovina          = "0";               // 04
	public String p_godina            = "0";               // 05
	public String p_status            = "0";               // 06
	public String p_operater          = "";
	
	/**
	 * Status label shown above the buttons; the print handler resets it to a blank text after each
	 * run.
	 */
	protected JLabel poruka; 
	
	// Kalendar

  private JFormattedTextField w_datumod;                         // Datum OD
  private JFormattedTextField w_datumdo;                         // Datum DO
  public  JFormattedTextField w_rjod;                            // rj od
  public  JFormattedTextField w_rjdo;                            // rj do
  public  JFormattedTextField w_kontood;                         // Konto od
  public  JFormattedTextField w_kontodo;                         // Konto do
  JFormattedTextField w_izvorod;                        // Izvor OD
  JFormattedTextField w_izvordo;                        // Izvor DO
  JFormattedTextField w_sifizvor;
  private JCheckBox     button0;
  private JRadioButton  button1;
  private JRadioButton  button2;
  private JRadioButton  button3;
  
  public Tkontpl_Combo Ckontood;
  public Tkontpl_Combo Ckontodo;
	
  Tizvor_Combo  Cizvorod;
	Tizvor_Combo  Cizvordo;

	DefaultListModel rjlistModel;
	JList            rjlist;
	JScrollPane      rjpane;
	JButton          wrjplus;
	JButton          wrjminus;
  
  /**
   * Holds the "konto - nazkon" strings added by wkontoplus. konto_where reads only the first 6 or
   * 8 characters of each entry.
   */
  DefaultListModel kontolistModel;
  JList            kontolist;
  JScrollPane      kontopane;
  JButton          wkontoplus;
  JButton          wkontominus;

  DefaultListModel sintlistModel;
  JList            sintlist;
  JScrollPane      sintpane;
  JButton          wsintplus;
  JButton          wsintminus;

  DefaultListModel grupalistModel;
  JList            grupalist;
  JScrollPane      grupapane;
  JButton          wgrupaplus;
  JButton          wgrupaminus;

  DefaultListModel klasalistModel;
  JList            klasalist;
  JScrollPane      klasapane;
  JButton          wklasaplus;
  JButton          wklasaminus;
  
  /**
   * Taken from args[8] when it exists. The value "1" makes Štampa build the parameters without
   * creating the report object.
   */
  String  w_tip = "";	  
  /**
   * Set by konto_where to 4, 5 or 6 from the selected radio button; it is the prefix length used
   * in the range and single-konto conditions.
   */
  int duzina = 0;
  /**
   * Read from column 5 of tchk by read_chk. A value of 0 means konto codes are typed with 6
   * characters and padded with "00" before comparing with stored codes; any other value means 8
   * characters are typed.
   */
  public int  w_konto8 = 0;
	
	
	/**
	 * Requires at least seven arguments, and args[4] must parse as an int because it sets the
	 * default dates. args[7] is not read.
	 */
	public Gk24p02(String[] args) throws ParseException {
		super.setTitle("Spisak prometa po prvih x znamenki konta");
		frame = this;
		
    p_poduzece = args[0];        // Poduzece
    p_nivo     = args[1];        // Nivo
    p_skladiste= args[2];        // Skladiste
    p_trgovina = args[3];        // Trgovina
    p_godina   = args[4];        // Godina
    p_status   = args[5];        // Status
    p_operater = args[6];        // Operater
    w_tip      = args.length > 8 ? args[8] : "";        // Tip ispisa

    // 0) read configuration file
		try {
		  // A failure to load the configuration is only printed; each lookup below then falls back
		  // to its default, such as "N/A" or "dd/MM/yyyy".
		  IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace();}

		helpDirectory       = IniXml.opcije.get("helpDirectory"    , "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory"     , "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath"      , "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver"         , "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl"            , "N/A");
		dbUser              = IniXml.opcije.get("dbUser"           , "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword"       , "N/A");
		dateFormat          = IniXml.opcije.get("dateFormat"       , "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
	      String databaseDriverName = dbDriver;
        // Creating an instance registers the driver with DriverManager before the connection is
        // requested; any exception here leaves con null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }  // catch

		// Closes the shared connection when the user closes the window directly. Izlaz closes it
		// on its own path.
		addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
	      try {
		      con.close();
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		  }
		});
		
		// Must run before the masks are created, because it sets w_konto8, which selects the 8 or
		// 6 position konto mask below.
		read_chk();	                            // Read chk
		
		// In a MaskFormatter each '*' accepts any character, so the konto fields take exactly 8
		// characters, or 6 when w_konto8 is 0.
		MaskFormatter f_konto = new MaskFormatter("********");
		if (w_konto8 == 0)
	    f_konto = new MaskFormatter("******");
		
		// Patterns without a grouping separator, so values such as 9999 show without a thousands
		// mark.
		DecimalFormat f_rj    	     = new DecimalFormat("###0");
		DecimalFormat f_izvor        = new DecimalFormat("####0");

		w_datumod                    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo                    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_rjod                       = new JFormattedTextField(f_rj);
		w_rjdo                       = new JFormattedTextField(f_rj);
		w_kontood                    = new JFormattedTextField(f_konto);
		w_kontodo                    = new JFormattedTextField(f_konto);
		w_izvorod                    = new JFormattedTextField(f_izvor);
		w_izvordo                    = new JFormattedTextField(f_izvor);
        
		// Default ranges: Rj runs from 1 to 9999, and izvor runs from 0 to 0.
		w_rjod.setValue(new Integer(1));
		w_rjdo.setValue(new Integer(9999));
		w_kontood.setValue(new String(""));
		w_kontodo.setValue(new String(""));
		w_izvorod.setValue(new Integer(0));
		w_izvordo.setValue(new Integer(0));
		
		GregorianCalendar danas = new GregorianCalendar();
 	  GregorianCalendar ddo   = new GregorianCalendar();
    // If p_godina is the current year, the end date defaults to today; for any other year it
    // becomes 31 December of p_godina.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
      w_datumdo.setValue(new Date());
    else {
      // Calendar fields are resolved only when getTimeInMillis is called, so setting day, month
      // and year in this order gives 31 December of the chosen year. The time of day stays at the
      // current clock time, which a date-only format does not show.
      ddo.set(Calendar.DATE,31);
      ddo.set(Calendar.MONTH,11);
      ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset); 
    }
 	  // The start date always defaults to 1 January of p_godina.
 	  GregorianCalendar dod = new GregorianCalendar();
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset); 
		
		// The state of this checkbox is written to both par[7] and par[13].
		button0    = new JCheckBox(Fun.Convert("Rj"), false);
		// button1 starts selected, and the ButtonGroup below keeps exactly one of the three
		// selected, so konto_where always finds a prefix length.
		button1    = new JRadioButton(" Prve 4 znamenke", true);
		button2    = new JRadioButton(Fun.Convert(" Prvih 5 znamenki"), false);
		button3    = new JRadioButton(Fun.Convert("Prvih 6 znamenki"), false);
	
	  // Each combo receives the field it works with, the company, the year and "2", the same
	  // oznaka value that GetNazkonto filters on.
	  Ckontood                 = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2");
	  Ckontodo                 = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2");
		
		Cizvorod                 = new Tizvor_Combo(w_izvorod, 25, p_poduzece);
		Cizvordo                 = new Tizvor_Combo(w_izvordo, 25, p_poduzece);
	
		wrjplus                  = new JButton("+");
		wrjminus                 = new JButton("-");
    rjlistModel              = new DefaultListModel();
    rjlist                   = new JList(rjlistModel);
		rjpane                   = new JScrollPane(rjlist);

	  wkontoplus                 = new JButton("+");
	  wkontominus                = new JButton("-");
    kontolistModel             = new DefaultListModel();
    kontolist                  = new JList(kontolistModel);
	  kontopane                  = new JScrollPane(kontolist);

	  wsintplus                 = new JButton("+");
	  wsintminus                = new JButton("-");
    sintlistModel             = new DefaultListModel();
    sintlist                  = new JList(sintlistModel);
	  sintpane                  = new JScrollPane(sintlist);

	  wgrupaplus                 = new JButton("+");
	  wgrupaminus                = new JButton("-");
    grupalistModel             = new DefaultListModel();
    grupalist                  = new JList(grupalistModel);
	  grupapane                  = new JScrollPane(grupalist);

	  wklasaplus                 = new JButton("+");
	  wklasaminus                = new JButton("-");
    klasalistModel             = new DefaultListModel();
    klasalist                  = new JList(klasalistModel);
	  klasapane                  = new JScrollPane(klasalist);
		
    ButtonGroup group1 = new ButtonGroup();
    group1.add(button1);
    group1.add(button2);
    group1.add(button3);

		JLabel l_datumod         = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo         = new JLabel(Fun.Convert(" do "));
		JLabel l_rjod            = new JLabel(Fun.Convert("Od Rj"));
		JLabel l_rjdo            = new JLabel(Fun.Convert("Do Rj"));
		JLabel l_kontood         = new JLabel(Fun.Convert("Od konta"));
		JLabel l_kontodo         = new JLabel(Fun.Convert("Do konta"));
		JLabel l_izvorod         = new JLabel(Fun.Convert("Od Izvora"));
		JLabel l_izvordo         = new JLabel(Fun.Convert("Do Izvora"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_rjod.setLabelFor(w_rjod);
		l_rjdo.setLabelFor(w_rjdo);
		l_kontood.setLabelFor(w_kontood);
		l_kontodo.setLabelFor(w_kontodo);
		l_izvorod.setLabelFor(w_izvorod);
		l_izvordo.setLabelFor(w_izvordo);

		w_datumod.setToolTipText(Fun.Convert("Početni datum"));
		w_datumdo.setToolTipText(Fun.Convert("Završni datum"));
		w_rjod.setToolTipText(Fun.Convert("Od radne jedinice"));
		w_rjdo.setToolTipText(Fun.Convert("Do radne jedinice"));
		w_kontood.setToolTipText(Fun.Convert("Od konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do konta"));
		w_izvorod.setToolTipText(Fun.Convert("Od izvora"));
		w_izvordo.setToolTipText(Fun.Convert("Do izvora"));

		wrjplus.setToolTipText(Fun.Convert("Dodaj RJ"));
		wrjminus.setToolTipText(Fun.Convert("Obri{i rj"));

		wkontoplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkontominus.setToolTipText(Fun.Convert("Obri{i konto"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_rjod.setColumns(3);
		w_rjdo.setColumns(3);
		w_kontood.setColumns(6);
		w_kontodo.setColumns(6);
		w_izvorod.setColumns(4);
		w_izvordo.setColumns(4);

    // obavijesti
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490,20));
    
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wclear = new JButton(Fun.Convert("Obriši"));
		
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wclear.setMnemonic(KeyEvent.VK_O);

		JPanel textControlsPane = new JPanel();

		// XmFormLayout places each component using these rules. Every name here must match the key
		// given to textControlsPane.add, and positions are relative to the form or to other named
		// components. For example, wstampa sits 4 pixels left of wizlaz, and whelp sits 4 pixels
		// right of it.
		String[] constraints = {

        "l_datumod.top=form.top+20"
      , "l_datumod.left=form.left+240"
      , "w_datumod.top=l_datumod.top"
      , "w_datumod.left=l_datumod.right+20"
      , 
        "l_datumdo.top=form.top+20"
      , "l_datumdo.left=w_datumod.right+20"
      , "w_datumdo.top=l_datumdo.top"
      , "w_datumdo.left=l_datumdo.right+20"

      , "l_izvorod.top=l_datumod.bottom+20"
      , "l_izvorod.left=form.left+20"
      , "w_izvorod.top=l_izvorod.top"
      , "w_izvorod.left=l_izvorod.right+20"
      , "Cizvorod.top=l_izvorod.top"
      , "Cizvorod.left=w_izvorod.right+40"

      , "l_izvordo.top=l_izvorod.bottom+12"
      , "l_izvordo.left=l_izvorod.left"
      , "w_izvordo.top=l_izvordo.top"
      , "w_izvordo.left=l_izvordo.right+20"
      , "Cizvordo.top=l_izvordo.top"
      , "Cizvordo.left=w_izvordo.right+40"
      

		, "l_kontood.top=l_datumdo.bottom+80" 
		, "l_kontood.left=form.left+20" 
		, "w_kontood.top=l_kontood.top" 
		, "w_kontood.left=l_kontood.right+20" 
		, "Ckontood.top=l_kontood.top" 
		, "Ckontood.left=w_kontood.right+20" 
		, "Ckontood.right=Ckontood.left+230" 
		, "wkontoplus.top=l_kontood.top" 
		, "wkontoplus.left=Ckontood.right+20" 
		, "wkontominus.top=l_kontood.top" 
		, "wkontominus.left=wkontoplus.right+20" 

		, "l_kontodo.top=l_kontood.bottom+10" 
		, "l_kontodo.left=form.left+20" 
		, "w_kontodo.top=l_kontodo.top" 
		, "w_kontodo.left=l_kontodo.right+20" 
		, "Ckontodo.top=l_kontodo.top" 
		, "Ckontodo.left=w_kontodo.right+20" 
		, "Ckontodo.right=Ckontodo.left+230" 

		, "kontopane.top=l_kontood.top" 
		, "kontopane.left=wkontominus.right+20" 
		, "kontopane.right=kontopane.left+230" 
		, "kontopane.bottom=l_kontodo.bottom+25" 

  	, "button0.top=l_kontodo.bottom+35"
  	, "button0.hcenter=form.hcenter"

  	, "button1.top=l_kontodo.bottom+70"
  	, "button1.left=w_kontodo.left+40"
  	
  	, "button2.top=button1.top"
  	, "button2.left=button1.right+80"
  	
  	, "button3.top=button1.top"
  	, "button3.left=button2.right+80"

    , "por.bottom=wizlaz.top-4"
    , "por.hcenter=form.hcenter"
    
    
		, "wizlaz.bottom=form.bottom-8"
		, "wizlaz.right=form.hcenter"

		, "wstampa.bottom=wizlaz.bottom"
		, "wstampa.top=wizlaz.top"
		, "wstampa.right=wizlaz.left-4"

		, "whelp.bottom=wizlaz.bottom"
		, "whelp.top=wizlaz.top"
		, "whelp.left=wizlaz.right+4"

		, "wclear.bottom=wizlaz.bottom"
		, "wclear.top=wizlaz.top"
		, "wclear.left=whelp.right+4"
		

		};
		XmFormLayout mfm = new XmFormLayout(constraints);

		// Only the konto list and its buttons are placed on the panel. The Rj, sint, grupa and
		// klasa lists exist only as models, which clear_all empties.
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_izvorod", l_izvorod);
		textControlsPane.add("w_izvorod", w_izvorod);
		textControlsPane.add("Cizvorod", Cizvorod);
		textControlsPane.add("l_izvordo", l_izvordo);
		textControlsPane.add("w_izvordo", w_izvordo);
		textControlsPane.add("Cizvordo", Cizvordo);

    textControlsPane.add("l_kontood", l_kontood);
    textControlsPane.add("w_kontood", w_kontood);
    textControlsPane.add("Ckontood", Ckontood);
    textControlsPane.add("l_kontodo", l_kontodo);
    textControlsPane.add("w_kontodo", w_kontodo);
    textControlsPane.add("Ckontodo", Ckontodo);
	  textControlsPane.add("wkontoplus", wkontoplus);
	  textControlsPane.add("wkontominus", wkontominus);
 	  textControlsPane.add("kontopane", kontopane);

		textControlsPane.add("button0", button0);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("button3", button3);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wclear", wclear);

			
		// Looks up the typed konto with GetNazkonto and stores the full "konto - nazkon" text. An
		// empty result (konto not found or lookup failed) or a text already in the list only
		// beeps. Otherwise the entry is inserted right after the selected row, or at the top if no
		// row is selected.
		wkontoplus.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
	      String konto = w_kontood.getText();   
				konto = GetNazkonto(konto);
		    // The duplicate check compares whole display strings, so the same konto is always
		    // caught, because GetNazkonto returns the stored code and name the same way each time.
		    if (konto.equals("") || konto.equals("0") || alreadyInList(kontolistModel,konto)) {
	        Toolkit.getDefaultToolkit().beep();
		      Ckontood.requestFocusInWindow();
		    } else {
		      int index = kontolist.getSelectedIndex(); 
		      if (index == -1) { //No selection, insert at beginning
		        index = 0;
		      } else { 		         //Add after the selected item
		        index++;
		      }

		      kontolistModel.insertElementAt(konto, index);

			    // Re-enables removal, which the minus handler turns off once the list is empty.
			    wkontominus.setEnabled(true);

			  	Ckontood.requestFocusInWindow();	
			    //Select the new item
			    kontolist.setSelectedIndex(index);
			    kontolist.ensureIndexIsVisible(index);
			  }
			}
		});

		// Removes the selected entry and keeps a selection for the next press. For example, with
		// three entries and the last one (index 2) removed, the size becomes 2, so index 1 is
		// selected instead.
		wkontominus.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		    //This method can be called only if
		    //there's a valid selection
		    //so go ahead and remove whatever's selected.
		    int index = kontolist.getSelectedIndex();
				
		    if (index == -1) return;
			
		    kontolistModel.remove(index);

		    int size = kontolistModel.getSize();

		    if (size == 0) { //Nobody's left, disable firing.
			    wkontominus.setEnabled(false);
  			} else { //Select an index.
		      if (index == kontolistModel.getSize())
		        //removed item in last position
		        index--;
		        //Otherwise select the same index.
		      kontolist.setSelectedIndex(index);
		      kontolist.ensureIndexIsVisible(index);
		    }
			}
		});

		// Fills par in this layout: 0 to 6 hold the p_ values, 7 and 13 the Rj flag, 8 to 10 the
		// prefix radio flags, 11 and 12 the date texts, 14 the extra konto SQL condition, 15 and
		// 16 the konto range text, and 17 and 18 the izvor range. Slots 19 to 29 stay "".
		wstampa.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
	      String par[] = {"", "", "", "", "", "", "", "", "", "","","","","",""   // 01 - 15 
	                     ,"", "", "", "", "", "", "", "", "", "","","","","",""};  // 16 - 30

	      par[0] = p_poduzece;
	      par[1] = p_nivo;
	      par[2] = p_skladiste;
	      par[3] = p_trgovina;
	      par[4] = p_godina;
	      par[5] = p_status;
	      par[6] = p_operater;

		    try {
			    if (button0.isSelected()) // Ima Rj
		        par[7] = "1";
		      else
		        par[7] = "0";
			    if (button1.isSelected()) // prve 4 znamenke
		        par[8] = "1";
		      else
		        par[8] = "0";
			    if (button2.isSelected()) // prvih 5 znamenki
		        par[9] = "1";
		      else
		        par[9] = "0";			  
          if (button3.isSelected())  
            par[10] = "1";
          else
            par[10] = "0";
		
					par[11] = w_datumod.getText();					                           // Datum od
					par[12] = w_datumdo.getText();					                           // Datum do
					if (button0.isSelected())
						par[13] = "1";
					else
						par[13] = "0";

          // The izvor texts are trimmed but passed on unparsed; with the defaults both are "0".
          String izvorod = w_izvorod.getText().trim();
          par[17] = izvorod;
          String izvordo = w_izvordo.getText().trim();
          par[18] = izvordo;                                        

		      // Appends to par[14], par[15] and par[16], which are still "" at this point, so it
		      // must run after the array is created and before it is handed on.
		      konto_where(par);                                              // Konto where clause

					// Any w_tip other than "1" creates the report from the finished array.
					if ((w_tip.compareTo("1") != 0)) {
		            Gk24p02_1 myprg = new Gk24p02_1(par);     //  Štampa
		            try {
		                 myprg.wait(100);
		            }  catch (Exception e1) {};
					}
				
  					poruka.setText(Fun.Convert(" "));
 				} catch (BMException ep) {
		      Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
				  ex.printStackTrace();
        }
			}
		});


		// Hides the frame, closes the shared connection if one exists, then releases the window.
		wizlaz.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		    setVisible(false);
		    try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		    dispose();
		  }
		});

		whelp.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Fun.run receives a one-element array holding the path of the help PDF.
			  String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
			  try {
			    Fun.run(ppp);
			  } catch (Exception e) {
				  e.printStackTrace();
			  }					
			}
		});


		wclear.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		    clear_all();
	    }
		});
		
		// The fixed 800 by 400 size has to fit the layout offsets above, for example the konto
		// list pane placed to the right of the minus button.
		setContentPane(textControlsPane);
		setSize(800,400);
		Fun.center(this);
		setVisible(true);


	} // Constructor


  /**
   * Uses DefaultListModel.contains, which compares entries with equals, so only an identical
   * string counts as a duplicate.
   */
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    return (listModel.contains(name));
  }

	/**
	 * Resets the fields to their defaults. Unlike the constructor, it sets the end date to today
	 * and the start date to 1 January of today's year, not of p_godina. It then empties each list.
	 */
	public void clear_all() {
		
		w_datumdo.setValue(new Date());
		w_rjod.setValue(new Integer(1));
		w_rjdo.setValue(new Integer(9999));
		w_kontood.setValue(new String(""));
		w_kontodo.setValue(new String(""));
		
		w_izvorod.setValue(new Integer(0));
		w_izvordo.setValue(new Integer(0));
		
    w_datumdo.setValue(new Date());
	  GregorianCalendar dod = new GregorianCalendar();
    // The start date is derived from the end date just set, so both always fall in the same year.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);		
	  

	  // The loop runs only if a row is selected to begin with. Each pass removes the selected row,
	  // reselects the same index (or the previous one if the last row was removed), and reads the
	  // selection again. For example, with three rows and row 0 selected, rows are removed at
	  // index 0 until the size reaches 0. With no selection, the list is left unchanged. The four
	  // loops below follow the same pattern.
	  int index = rjlist.getSelectedIndex(); 
      while (index > -1) {
	  //This method can be called only if
	  //there's a valid selection
	  //so go ahead and remove whatever's selected.
		    rjlistModel.remove(index);
		    int size = rjlistModel.getSize();
		    if (size == 0) { //Nobody's left, disable firing.
			    wrjminus.setEnabled(false);
			    index = -1;
    			}
		    else { //Select an index.
		      if (index == rjlistModel.getSize())
		        //removed item in last position
		        index--;
		     //Otherwise select the same index. 
		      rjlist.setSelectedIndex(index);
		      rjlist.ensureIndexIsVisible(index);
		      index = rjlist.getSelectedIndex();
		    }
			}

  	  index = kontolist.getSelectedIndex(); 
      while (index > -1) {
        //This method can be called only if
         //there's a valid selection
  	    //so go ahead and remove whatever's selected.
  	    kontolistModel.remove(index);
  	    int size = kontolistModel.getSize();
  	    if (size == 0) { //Nobody's left, disable firing.
  		    wkontominus.setEnabled(false);
  	    	index = -1;
  	    	} else { //Select an index.
  	      if (index == kontolistModel.getSize())
  	        //removed item in last position
  	        index--;
  	      //Otherwise select the same index.
  	      kontolist.setSelectedIndex(index);
  	      kontolist.ensureIndexIsVisible(index);
  	      index = kontolist.getSelectedIndex();
		    }
  		}

  	  index = sintlist.getSelectedIndex(); 
      while (index > -1) {
	  //This method can be called only if
	  //there's a valid selection
	  //so go ahead and remove whatever's selected.
		    sintlistModel.remove(index);
		    int size = sintlistModel.getSize();
		    if (size == 0) { //Nobody's left, disable firing.
			    wsintminus.setEnabled(false);
			    index = -1;
    			}
		    else { //Select an index.
		      if (index == sintlistModel.getSize())
		        //removed item in last position
		        index--;
		     //Otherwise select the same index. 
		      sintlist.setSelectedIndex(index);
		      sintlist.ensureIndexIsVisible(index);
		      index = sintlist.getSelectedIndex();
		    }
			}	  
			
  	  index = grupalist.getSelectedIndex(); 
      while (index > -1) {
	  //This method can be called only if
	  //there's a valid selection
	  //so go ahead and remove whatever's selected.
		    grupalistModel.remove(index);
		    int size = grupalistModel.getSize();
		    if (size == 0) { //Nobody's left, disable firing.
			    wgrupaminus.setEnabled(false);
			    index = -1;
    			}
		    else { //Select an index.
		      if (index == grupalistModel.getSize())
		        //removed item in last position
		        index--;
		     //Otherwise select the same index. 
		      grupalist.setSelectedIndex(index);
		      grupalist.ensureIndexIsVisible(index);
		      index = grupalist.getSelectedIndex();
		    }
			}			
	
	
  	  index = klasalist.getSelectedIndex(); 
      while (index > -1) {
	  //This method can be called only if
	  //there's a valid selection
	  //so go ahead and remove whatever's selected.
		    klasalistModel.remove(index);
		    int size = klasalistModel.getSize();
		    if (size == 0) { //Nobody's left, disable firing.
			    wklasaminus.setEnabled(false);
			    index = -1;
    			}
		    else { //Select an index.
		      if (index == klasalistModel.getSize())
		        //removed item in last position
		        index--;
		     //Otherwise select the same index. 
		      klasalist.setSelectedIndex(index);
		      klasalist.ensureIndexIsVisible(index);
		      index = klasalist.getSelectedIndex();
		    }
			}			


	}	
			

	/**
	 * Builds the konto filter in one of three modes, in priority order. A non-empty list gives an
	 * IN condition on the full konto. Otherwise, valid from and to values give a prefix range.
	 * Otherwise, a single from value gives a prefix match. Conditions are appended to par[14],
	 * which starts with " and", so the receiver can attach it to an existing WHERE clause.
	 */
	public void konto_where(String[] par){
		String	w_prefix             = "";						
		String kkontos = "";	
		  
		// With 6-character codes, "00" is appended so each list entry matches the stored
		// 8-character konto.
		if (w_konto8 == 0)
		  w_prefix = "00";
	   duzina = 0;
		if (button1.isSelected())    // prve 4 znamenke 
		  duzina = 4;
		if (button2.isSelected())    // prve 5 znamenki 
  	    duzina = 5;
		if (button3.isSelected())    // prve 6 znamenki 		
		  duzina = 6;
		// Joins the entries with "', '" inside one pair of quotes. For example, with w_konto8 = 0
		// and the entries "12340000 - A" and "56780000 - B", the prefixes "123400" and "567800"
		// become "12340000" and "56780000", giving " and t1.konto in ('12340000', '56780000') ".
		for (int i = 0; i<kontolistModel.getSize(); i++) {
		  if (i > 0) kkontos = kkontos + "', '";
		    kkontos = kkontos + quoteLiteral(kontolistModel.get(i).toString().trim().substring(0, w_konto8 == 0 ? 6 : 8) + w_prefix);
		} 
		if (kkontos.trim().compareTo("") != 0)
		    par[14] = par[14] + " and t1.konto in ('" + kkontos + "') ";
		else {
		  try {                      // od-do
		      String kontood       = w_kontood.getText().trim();
		      String kontodo       = w_kontodo.getText().trim();
		      // Both texts must parse as long. If either is not numeric, the exception skips the
		      // range mode, leaves par[15] and par[16] empty, and control falls through to the
		      // single-konto mode.
		      long   w_od          = Long.parseLong(w_kontood.getText().trim());
		      long   w_do          = Long.parseLong(w_kontodo.getText().trim());
		      

		    par[15] = par[15] + kontood;
		    par[16] = par[16] + kontodo;
   	      // An empty or "0" bound skips the range, and control again falls through to the
   	      // single-konto mode below.
   	      if (( kontood.equals("")) || ( kontood.equals("0")) ||
   		      ( kontodo.equals("")) || ( kontodo.equals("0"))) {
   		  } else {					  
				  // The bounds are swapped when from is not less than to, so a reversed range
				  // still filters correctly. For example, with duzina 4, from "129999" and to
				  // "120000", the condition becomes prefix >= '1200' and prefix <= '1299'.
				  if (w_od < w_do )
				    par[14] = par[14] 
                                + "  and substring(t1.konto,1," + duzina + ") >= '" + quoteLiteral(kontood.substring(0,duzina)) + "' "
			  					       + "  and substring(t1.konto,1," + duzina + ") <= '" + quoteLiteral(kontodo.substring(0,duzina)) + "' "
		 			 				   ;
				  else
				    par[14] = par[14] 
		 			 	           + "  and substring(t1.konto,1," + duzina + ") >= '" + quoteLiteral(kontodo.substring(0,duzina)) + "' "	
  				             + "  and substring(t1.konto,1," + duzina + ") <= '" + quoteLiteral(kontood.substring(0,duzina)) + "' "	;
				  // Returning here prevents the single-konto condition below from also being
				  // appended.
				  return;
  				 }
   	      } catch (Exception e) {			 
			}
			
			// Compares only the first duzina characters of the from field. A text shorter than
			// duzina makes substring throw; the exception is caught and no condition is added.
			// This branch writes the SQL substring with the "from ... for" form, while the range
			// branch uses the comma form.
			try {                      // pojedinacno
		    String kontood       = w_kontood.getText().trim();
				    if (( kontood.equals("")) || ( kontood.equals("0"))) {
				    } else {					  
					     par[14] = par[14] 
		 			 				+ " and substring(t1.konto from 1 for " + duzina + ") = '" + quoteLiteral(kontood.substring(0,duzina)) + "'  " ;
				    }
   	      } catch (Exception e) {			 
			}			
		}
	} // konto_where

	/**
	 * Doubles each apostrophe, for example O'X becomes O''X, so the value can sit inside the
	 * single quotes that konto_where writes around it.
	 */
	private static String quoteLiteral(String value) {
		return value.replace("'", "''");
	}
	

  /**
   * Looks up one torgjed row with nivoorg 50 and returns the code formatted with RFormat (width
   * argument 4), then " - " and the name. It returns "" when no row matches or the query fails.
   */
  public String GetNazrj(String poduzece, String oj) {
	  String res = "";
		try {                      
	    String sql = "select siforgj, " +  					      		    		                   // 01
 	                 "       nazorgj " 	     											             // 02

                   + "  from torgjed " 
                   + " where        poduzece = " + poduzece
                   + "   and nivoorg  = 50"
		   						     + "   and siforgj  = " + oj
	                   ;
      Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next()) {
        long    sifra  = Fun.myGetLong(rs, "siforgj");
        String  naz1   = Fun.myGetString(rs, "nazorgj").trim();
        res = RFormat.RFormat(sifra,0,4) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		} // catch
		return res;
	}		// GetNazrj
  
  /**
   * Binds the typed konto as a parameter, padded with "00" when w_konto8 is 0. For example,
   * "123400" becomes "12340000". It searches rows with oznaka 2 and returns the stored konto, " -
   * " and nazkon, or "" when nothing matches or the query fails. The plus handler relies on that
   * empty result to reject the entry.
   */
  String  GetNazkonto(String konto) {
	 String res = "";
   String w_sufiks = "";
   if (w_konto8 == 0)
     w_sufiks = "00";
		try {                      
	    String sql = "select * " +  
                   " from tkontpl " 
                   + " where       poduzece = " + p_poduzece 
		   						     + " and  godina   = " + p_godina  
                   + " and  konto    = ? "
                   + " and  oznaka   =  2 "
	                   ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, konto + w_sufiks);
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
        String  sifra     = Fun.myGetString(rs,"konto").trim(); 
        String  naz1   = Fun.myGetString(rs, "nazkon").trim();
        res = sifra + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		} // catch
		return res;
	}		
  
  
  /**
   * Pads the input with five zeros and searches rows with oznaka 1, keeping only the first 3
   * characters of the stored konto. For example, "123" matches "12300000" and returns "123 - "
   * plus the name. It returns "" when nothing matches or the query fails.
   */
  public String GetNazkontos(String konto) {
	  String res = "";
    String w_sufiks = "00000";
		try {                      
	    String sql = "select * " +  
	                   " from tkontpl " 
	                   + " where       poduzece = " + p_poduzece 
			   						     + " and  godina   = " + p_godina  
	                   + " and  konto    = ? "
	                   + " and  oznaka   =  1 "
		                   ;
	
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, konto + w_sufiks);
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
	        String  sifra     = Fun.myGetString(rs,"konto").trim().substring(0, 3); 
	        String  naz1   = Fun.myGetString(rs, "nazkon").trim();
	        res = sifra + " - " + naz1;
				}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		} // catch
		return res;
	}		
  
	
   /**
    * Required by the ActionListener interface; the frame is never registered as a listener, so
    * this method does nothing.
    */
   public void actionPerformed(ActionEvent e) {

	}	
	   
   /**
    * Reads only the first tchk row for this company with program 'Gk01p01', in the order given by
    * columns 1 to 3, and parses column 5 into w_konto8. If there is no row or an error occurs,
    * w_konto8 keeps its value of 0. The method always returns true.
    */
   private boolean read_chk() {
       try {
          String sql = "select * from tchk where  poduzece     = " + p_poduzece
       			      + " and program  = 'Gk01p01' " 
       			      + " order by 1,2,3 " ;
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          
          if (rs.next()) {
          w_konto8  	 = Integer.parseInt(rs.getString(5));
          
          		}
                rs.close();
              stmt_read.close();
          } catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  } // catch
		return true;		
	}

  /**
   * Passes the command-line arguments straight to the constructor, which needs at least seven and
   * already shows the frame.
   */
  public static void main(String[] args) throws ParseException {
     Gk24p02 m = new Gk24p02(args);
     m.setVisible(true);
    }
} // Gk24p02
