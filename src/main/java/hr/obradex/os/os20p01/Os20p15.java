/*
 * Collects selection criteria for fixed-asset barcode labels (an asset code range or an explicit
 * list of assets, organisational unit range, account range, sort order and status) plus
 * label-sheet geometry, and passes them as one string array to Os20p15_1's main, either to print
 * or to write a CSV file. The constructor reads settings through IniXml, opens the JDBC connection
 * kept in con, loads saved geometry with Fun.getUserProp, lays components out by name with
 * XmFormLayout and wires the listeners. The + and - buttons maintain the asset list through
 * GetNazosa and PuniOsa queries on tosa. The export button picks a file, sets bcsv and outFile,
 * then clicks the print button, whose handler reads both and resets bcsv.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

/**
Opis modula: lista barkodova za osnovna sredstva po organizacijskim jedinicama
			 (ispis naljepnica ili export u CSV za Brother P-touch)
*/
public class Os20p15 extends MyJFrame implements ActionListener
{
    /**
     * Serves as the program key under which label geometry and the last export directory are
     * stored with Fun.getUserProp and Fun.setUserProp, and as the base name of the help PDF.
     */
    public String w_prghelp	=	"Os20p15";		// help
    public String helpDirectory		= "";	// direktorij helpa
    public String databaseDirectory	= "";	// direktorij baze podataka
    public String sNameOfPdf		= "";
    public String acrobatpath =		"";				// putanja prema Acrobat Reader
    public String pdfDirectory			= "";		// direktorij za PDF dokumenate
    /**
     * The four connection settings come from IniXml options, with "N/A" returned for a missing
     * key; connecting then fails and the failure is only printed.
     */
    public String dbDriver			= "";
    public String dbUrl 			= "";
    public String dbUser			= "";
    public String dbPassword		= "";

	/**
	 * Shared by the user-property calls and by the GetNazosa and PuniOsa queries; opened in the
	 * constructor and, for the instance main calls, closed and reopened in main_1.
	 */
	public Connection con;
	/**
	 * Used as the owner of the file and error dialogs inside the anonymous listeners; main_1
	 * replaces it with a newly built instance.
	 */
	public Os20p15 frame;
    /**
     * These seven values come from args[0] to args[6] and are copied unchanged into par[0] to
     * par[6] for the print module, except that par[6] receives p_operater.
     */
    public String p_poduzece = "0";
	public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    public String werrmsg = "";

    /**
     * Also acts as a status flag between handlers: the print handler clears it on success and
     * fills it with the error text on failure, and the export handler checks it afterwards.
     */
    protected                                   // poruka operateru
        JLabel                        poruka = new JLabel(" ");

	/**
	 * Pickers bound to the from and to asset code fields; the text of Cosa is also used as the
	 * name pattern when the + button finds no asset by code.
	 */
	public Tosa_Combo Cosa;
	public Tosa_Combo Cosado;

    /**
     * Holds "code - name" strings built by GetNazosa or PuniOsa; the print handler keeps only the
     * first six characters of each entry as the asset code.
     */
    DefaultListModel oslistModel;
    JList oslist;
    JScrollPane ospane;
	JButton wosplus, wosminus;

    public Torgjed_Combo Csifojod ;
    public Torgjed_Combo Csifojdo ;
    public Tkontpl_Combo Ckontood ;
    public Tkontpl_Combo Ckontodo ;

    /**
     * button1 and button2 choose the sort order (par[7] "1" or "2"); button3 to button5 choose the
     * status filter (par[10] "1", "2" or "3").
     */
    private JRadioButton	button1;
	private JRadioButton	button2;
    private JRadioButton	button3;
	private JRadioButton	button4;
    private JRadioButton	button5;
    private JFormattedTextField w_sifosaod; // od osnovnog sredstva
    private JFormattedTextField w_sifosado; // do osnovnog sredstva
    private JFormattedTextField w_sifojod;  // od org jed
    private JFormattedTextField w_sifojdo;  // do org jed
    JFormattedTextField w_kontood;          // od konta
    JFormattedTextField w_kontodo;          // do konta

    /**
     * The six geometry fields are loaded from user properties in the constructor and sent to the
     * print module as text in par[13] to par[18].
     */
    private JFormattedTextField w_redova; // broj redova naljepnica na A4 papiru
    private JFormattedTextField w_kolona; // broj kolona naljepnica na A4 papiru
    private JFormattedTextField w_x_ofs; // odmak po apsisi
    private JFormattedTextField w_y_ofs; // odmak po ordinati
    private JFormattedTextField w_razmak_r; // razmak izmedju redova pri tiskanju naljepnica
    private JFormattedTextField w_razmak_k; // razmak izmedju kolona pri tiskanju naljepnica


    public String username = "";
    // nacin ispisa
    boolean bcsv = false;
    /**
     * Full path built from the directory and file name chosen in the export dialog; sent as
     * par[19] only while bcsv is true.
     */
    String outFile = "";
	public static String ID_PATH = "PTouchPath"; // pamtimo direktorij zadnjeg exporta u CSV

    public Os20p15(String[] args) {
	    super.setTitle("Lista barkodova za OS_a po OJ");		// naslov forme

	    frame	 = this;	// zbog ActionListener-a

        // args must hold at least seven elements; a shorter array throws
        // ArrayIndexOutOfBoundsException before any window exists.
        p_poduzece = args[0];
		p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

		username = System.getProperty("user.name") ;

        // A failure to load the options is printed and construction continues.
        try { IniXml.IniXml(); }
        catch (Exception ep) { ep.printStackTrace(); }

	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A" );
	    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A" );
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A" );
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" );
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A" );
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A" );
	    dbUser = IniXml.opcije.get("dbUser", "N/A" );
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	    // ucitaj driver za bazu podataka

        try{
            // On any failure the stack trace is printed, con keeps its current value (null for a
            // new frame) and the form is still built.
            String databaseDriverName= dbDriver;
          Class.forName(databaseDriverName).newInstance();
            con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);  }
               catch(Exception sqle){
                sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }


    	DecimalFormat f_sifosa = new DecimalFormat("#########") ;	// 9 digita sifra osnovnog sredstva
    	DecimalFormat f_oj = new DecimalFormat("####") ;			// sifra organizacijske jedinice
    	DecimalFormat f_broj = new DecimalFormat("##") ;            // dvoznamenkasti broj
    	DecimalFormat f_point = new DecimalFormat("###0.00") ;      // broj s dvije decimale
	    MaskFormatter         f_konto = null ;
		// Each '*' in the mask accepts any character, so the account fields take eight characters;
		// if the mask cannot be built, f_konto stays null.
		try { f_konto = new MaskFormatter("********"); } catch (ParseException e1) { e1.printStackTrace(); }
	    
    // Definiranje komponenti
    	w_sifosaod = new JFormattedTextField(f_sifosa);
    	w_sifosado = new JFormattedTextField(f_sifosa);

    	w_sifojod = new JFormattedTextField(f_oj);
    	w_sifojdo = new JFormattedTextField(f_oj);
    	w_kontood = new JFormattedTextField(f_konto);
    	w_kontodo = new JFormattedTextField(f_konto);

    	// The first argument binds each picker to its text field, so choosing an asset in the
    	// picker fills that field.
    	Cosa = new Tosa_Combo(w_sifosaod, 15, p_poduzece) ;
    	Cosado = new Tosa_Combo(w_sifosado, 15, p_poduzece) ;

		wosplus = new JButton ("+");
		wosminus = new JButton ("-");
        oslistModel = new DefaultListModel();
	    oslist = new JList(oslistModel);
	    ospane = new JScrollPane(oslist);	

        w_redova = new JFormattedTextField(f_broj);
        w_kolona = new JFormattedTextField(f_broj);
        w_x_ofs = new JFormattedTextField(f_point);
        w_y_ofs = new JFormattedTextField(f_point);
        w_razmak_r = new JFormattedTextField(f_point);
        w_razmak_k = new JFormattedTextField(f_point);

        // default vrijednost kod ulaza u transakciju
        w_sifosaod.setValue(new Integer(1));
        w_sifosado.setValue(new Integer(999999999));
        w_sifojod.setValue(new Integer(1));
        w_sifojdo.setValue(new Integer(9999));
        // The six-character account defaults become "00000000" and "99999999" once the print
        // handler widens them.
        w_kontood.setValue(new String("000000"));
        w_kontodo.setValue(new String("999999"));

        Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 50) ;
        Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 50) ;
        Ckontood = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2") ;
        Ckontodo = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2") ;

        // ucitaj parametre naljepnica iz korisnickih postavki (ili default vrijednosti)
        String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
        if (uprop.compareTo("")==0 ) uprop ="10";
        w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
        if (uprop.compareTo("")==0 ) uprop ="4";
        w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
        // Decimal defaults are written with a comma separator, the form passed to
        // MyDouble.parseDouble; the parsed value is stored as a Double.
        if (uprop.compareTo("")==0) uprop ="3,00";
        w_x_ofs.setValue(Double.valueOf(MyDouble.parseDouble(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
        if (uprop.compareTo("")==0) uprop ="18,00";
        w_y_ofs.setValue(Double.valueOf(MyDouble.parseDouble(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
        if (uprop.compareTo("")==0) uprop ="83,40";
        w_razmak_r.setValue(Double.valueOf(MyDouble.parseDouble(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
        if (uprop.compareTo("")==0) uprop ="146,40";
        w_razmak_k.setValue(Double.valueOf(MyDouble.parseDouble(uprop)));

        // Definiranje radio buttona
        button1   = new JRadioButton ("Šifri", true);
		button2   = new JRadioButton ("Nazivu", false);

        button3   = new JRadioButton ("Sva", false);
		button4   = new JRadioButton ("Aktivna", true);
        button5   = new JRadioButton ("Prodana/rashod.", false);

        //Definiraj labele
        final JLabel w_sifosaodLabel   =  new JLabel("Od OSA");
        final JLabel w_sifosadoLabel   =  new JLabel("Do OSA");
        final JLabel w_sifojodLabel   =  new JLabel("Od OJ");
        final JLabel w_sifojdoLabel   =  new JLabel("Do OJ");
        final JLabel w_kontoodLabel   =  new JLabel("Od konta");
        final JLabel w_kontodoLabel   =  new JLabel("Do konta");

        final JLabel l_redova   =  new JLabel("Broj redova");
        final JLabel l_kolona   =  new JLabel("Broj kolona");
        final JLabel l_x_ofs   =  new JLabel("Odmak po X");
        final JLabel l_y_ofs   =  new JLabel("Odmak po Y");
        final JLabel l_razmak_r   =  new JLabel("Razmak redova");
        final JLabel l_razmak_k   =  new JLabel("Razmak kolona");

        w_sifosaodLabel.setLabelFor(w_sifosaod);
        w_sifosadoLabel.setLabelFor(w_sifosado);
        w_sifojodLabel.setLabelFor(w_sifojod);
        w_sifojdoLabel.setLabelFor(w_sifojdo);
        w_kontoodLabel.setLabelFor(w_kontood);
        w_kontodoLabel.setLabelFor(w_kontodo);
        l_redova.setLabelFor(w_redova);
        l_kolona.setLabelFor(w_kolona);
        l_x_ofs.setLabelFor(w_x_ofs);
        l_y_ofs.setLabelFor(w_y_ofs);
        l_razmak_r.setLabelFor(w_razmak_r);
        l_razmak_k.setLabelFor(w_razmak_k);

        //Grupiranje radio buttona
        ButtonGroup group = new ButtonGroup();
        // Each group starts with one button selected and keeps exactly one selected, so the print
        // handler sets par[7] and par[10] on every run.
        group.add(button1);
        group.add(button2);

        ButtonGroup group1 = new ButtonGroup();
        group1.add(button3);
        group1.add(button4);
        group1.add(button5);

        //Od datuma inicijalizacija
        Calendar dndo = Calendar.getInstance();
        dndo.add(Calendar.DATE, -5);

        // kreiraj tool tipove
        w_sifosaod.setToolTipText( Fun.Convert("Šifra OSA od"));
        w_sifosado.setToolTipText( Fun.Convert("Šifra OSA do"));
        w_sifojod.setToolTipText(  Fun.Convert("Šifra OJ"));
        w_sifojdo.setToolTipText(  Fun.Convert("Šifra OJ"));
        w_kontood.setToolTipText(  Fun.Convert("Šifra konta"));
        w_kontodo.setToolTipText(  Fun.Convert("Šifra konta"));

        w_redova.setToolTipText(  Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
        w_kolona.setToolTipText(  Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
        w_x_ofs.setToolTipText(  Fun.Convert("Odmak po osi X (donji lijevi kut)"));
        w_y_ofs.setToolTipText(  Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
        w_razmak_r.setToolTipText(  Fun.Convert("Razmak između redova"));
        w_razmak_k.setToolTipText(  Fun.Convert("Razmak između kolona"));

		wosplus.setToolTipText("Dodaj OS");
        wosminus.setToolTipText("Obriši OS");

        // postavi velicine
        w_sifosaod.setColumns (6);
        w_sifosado.setColumns (6);
        w_sifojod.setColumns (6);
        w_sifojdo.setColumns (6);
        w_kontood.setColumns (6);
        w_kontodo.setColumns (6);
        w_redova.setColumns (2);
        w_kolona.setColumns (2);
        w_x_ofs.setColumns (6);
        w_y_ofs.setColumns (6);
        w_razmak_r.setColumns (6);
        w_razmak_k.setColumns (6);



    // Definiranje panela i unutarnjih okvira

	    JPanel    textControlsPane    = new JPanel();

        JButton   wok			= new JButton ("Štampa") ;
        JButton   wexport			= new JButton ("Export u CSV") ;
		JButton    wizlaz		= new JButton ("Izlaz") ;		// kreiraj gumb
        JButton    whelp		= new JButton ("Pomoć") ;		// kreiraj gumb
        // The mnemonics make Alt plus the letter press the button; VK_ADD and VK_SUBTRACT are the
        // numeric keypad plus and minus keys.
        wok.setMnemonic(KeyEvent.VK_T);
        wexport.setMnemonic(KeyEvent.VK_E);

		wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);
		wosplus.setMnemonic(KeyEvent.VK_ADD);
		wosminus.setMnemonic(KeyEvent.VK_SUBTRACT);

		//Ovaj panel sluzi za poruke
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize( new Dimension( 590, 20 ) );

        // The component names in these rules are the same strings used as keys in
        // textControlsPane.add below, so renaming one side requires renaming the other.
        String[] constraints ={
		"w_sifosaodLabel.top=form.top+40",
		"w_sifosaodLabel.left=form.left+20",
		"w_sifosaod.top=w_sifosaodLabel.top",
		"w_sifosaod.left=w_sifosaodLabel.right+25",
		"Cosa.top=form.top+40",
		"Cosa.left=w_sifosaod.right+10",
		"Cosa.right=wosplus.left-16",
		"wosminus.right=form.right-20",
		"wosminus.vcenter=Cosa.vcenter",
		"wosplus.right=wosminus.left-4",
		"wosplus.vcenter=Cosa.vcenter",

		"w_sifosadoLabel.top=w_sifosaodLabel.bottom+16",
		"w_sifosadoLabel.left=form.left+20",
		"w_sifosado.top=w_sifosadoLabel.top",
		"w_sifosado.left=w_sifosadoLabel.right+25",
		"Cosado.top=w_sifosaodLabel.bottom+16",
		"Cosado.left=w_sifosado.right+10",

		"ospane.top=w_sifosadoLabel.bottom+12",
		"ospane.left=w_sifosaodLabel.left",
		"ospane.right=Cosa.right",
		"ospane.bottom=ospane.top+200",

		"w_sifojodLabel.top=ospane.bottom+16",
		"w_sifojodLabel.left=w_sifosadoLabel.left",
		"w_sifojod.top=w_sifojodLabel.top",
		"w_sifojod.left=w_sifosaod.left",
		"Csifojod.vcenter=w_sifojodLabel.vcenter",
		"Csifojod.left=Cosado.left",
		"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
		"w_sifojdoLabel.left=w_sifojodLabel.left",
		"w_sifojdo.top=w_sifojdoLabel.top",
		"w_sifojdo.left=w_sifojod.left",
		"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
		"Csifojdo.left=Csifojod.left",

		"w_kontoodLabel.top=w_sifojdoLabel.bottom+16",
		"w_kontoodLabel.left=w_sifosadoLabel.left",
		"w_kontood.top=w_kontoodLabel.top",
		"w_kontood.left=w_sifosaod.left",
		"Ckontood.vcenter=w_kontoodLabel.vcenter",
		"Ckontood.left=Cosado.left",
		"w_kontodoLabel.top=w_kontoodLabel.bottom+16",
		"w_kontodoLabel.left=w_kontoodLabel.left",
		"w_kontodo.top=w_kontodoLabel.top",
		"w_kontodo.left=w_kontood.left",
		"Ckontodo.vcenter=w_kontodoLabel.vcenter",
		"Ckontodo.left=Ckontood.left",

        "l_redova.top=w_kontodoLabel.bottom+12",
        "l_redova.left=w_kontoodLabel.left",
        "w_redova.vcenter=l_redova.vcenter",
        "w_redova.left=w_razmak_r.left",
        "l_kolona.vcenter=l_redova.vcenter",
        "l_kolona.left=form.hcenter",
        "w_kolona.vcenter=l_kolona.vcenter",
        "w_kolona.left=w_razmak_k.left",

        "l_x_ofs.top=l_redova.bottom+12",
        "l_x_ofs.left=l_redova.left",
        "w_x_ofs.vcenter=l_x_ofs.vcenter",
        "w_x_ofs.left=w_redova.left",
        "l_y_ofs.vcenter=l_x_ofs.vcenter",
        "l_y_ofs.left=l_kolona.left",
        "w_y_ofs.vcenter=l_y_ofs.vcenter",
        "w_y_ofs.left=w_kolona.left",

        "l_razmak_r.top=l_x_ofs.bottom+12",
        "l_razmak_r.left=l_redova.left",
        "w_razmak_r.vcenter=l_razmak_r.vcenter",
        "w_razmak_r.left=l_razmak_r.right+8",

        "l_razmak_k.vcenter=l_razmak_r.vcenter",
        "l_razmak_k.left=l_kolona.left",
        "w_razmak_k.vcenter=l_razmak_k.vcenter",
        "w_razmak_k.left=l_razmak_k.right+8",

		"button1.top=l_razmak_r.bottom+16",
		"button1.hcenter=form.hcenter-30",
		"button2.top=button1.top",
		"button2.left=button1.right+33",

		"button3.top=button1.bottom+16",
		"button3.hcenter=form.hcenter-135",
		"button4.top=button3.top",
		"button4.left=button3.right+45",
        "button5.top=button3.top",
        "button5.left=button4.right+35",

		"por.bottom=wizlaz.top-4",
		"por.hcenter=form.hcenter",
		"wok.bottom=form.bottom-8",
		"wok.right=wexport.left-4",
		"wexport.bottom=wizlaz.bottom",
		"wexport.top=wizlaz.top",
		"wexport.right=form.hcenter-2",
		"wizlaz.bottom=wok.bottom",
		"wizlaz.top=wok.top",
		"wizlaz.left=wexport.right+4",
		"whelp.bottom=wizlaz.bottom",
		"whelp.top=wizlaz.top",
		"whelp.left=wizlaz.right+4"
        };

        XmFormLayout      mfm      = new XmFormLayout(constraints);

        // Postavljanje Layout Managera za unutarnje panele
        mfm.setDebug(false); // bez ispisa strukture layouta
        textControlsPane.setLayout(mfm);
        // The frame size set in main_1 overrides this preferred size for the shown window.
        textControlsPane.setPreferredSize( new Dimension( 500, 500 ) );

        // Ubacivanje komponenata u unutarnje panele


        textControlsPane.add("w_sifosaodLabel", w_sifosaodLabel);
        textControlsPane.add("w_sifosaod", w_sifosaod);
        textControlsPane.add("Cosa", Cosa);

        textControlsPane.add("w_sifosadoLabel", w_sifosadoLabel);
        textControlsPane.add("w_sifosado", w_sifosado);
        textControlsPane.add("Cosado", Cosado);

        textControlsPane.add("wosplus", wosplus);
        textControlsPane.add("wosminus", wosminus);

        textControlsPane.add("ospane", ospane);

        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
        textControlsPane.add("w_sifojod", w_sifojod);
        textControlsPane.add("Csifojod", Csifojod);

        textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
        textControlsPane.add("w_sifojdo", w_sifojdo);
        textControlsPane.add("Csifojdo", Csifojdo);


        textControlsPane.add("w_kontoodLabel", w_kontoodLabel);
        textControlsPane.add("w_kontood", w_kontood);
        textControlsPane.add("Ckontood", Ckontood);

        textControlsPane.add("w_kontodoLabel", w_kontodoLabel);
        textControlsPane.add("w_kontodo", w_kontodo);
        textControlsPane.add("Ckontodo", Ckontodo);
        
        textControlsPane.add("l_redova", l_redova);
        textControlsPane.add("l_kolona", l_kolona);
        textControlsPane.add("l_x_ofs", l_x_ofs);
        textControlsPane.add("l_y_ofs", l_y_ofs);
        textControlsPane.add("l_razmak_r", l_razmak_r);
        textControlsPane.add("l_razmak_k", l_razmak_k);


        textControlsPane.add("w_redova", w_redova);
        textControlsPane.add("w_kolona", w_kolona);
        textControlsPane.add("w_x_ofs", w_x_ofs);
        textControlsPane.add("w_y_ofs", w_y_ofs);
        textControlsPane.add("w_razmak_r", w_razmak_r);
        textControlsPane.add("w_razmak_k", w_razmak_k);

        textControlsPane.add("button1", button1);
        textControlsPane.add("button2", button2);
        textControlsPane.add("button3", button3);
        textControlsPane.add("button4", button4);
        textControlsPane.add("button5", button5);


    	textControlsPane.add("por", por);

        textControlsPane.add("wizlaz", wizlaz);			// dodaj gumb
        textControlsPane.add("whelp", whelp);			// dodaj gumb
        textControlsPane.add("wok", wok);			// dodaj gumb
        textControlsPane.add("wexport", wexport);			// dodaj gumb

        setContentPane( textControlsPane ) ;

	/**
	*	Implementacija akcija koje se dogadjaju na pojedinim kontrolama
	*/


		wosplus.addActionListener( new ActionListener()
	    {	public void actionPerformed( ActionEvent e )
    		{
                String osa; String naziv;
                int index;

                // GetNazosa turns the typed code into a "code - name" entry, or into an empty
                // string when no asset matches or the text is not a number.
                osa=w_sifosaod.getText();
                osa = GetNazosa(p_poduzece, osa);
                // A rejected code falls back to a name search only when the lookup came back empty
                // and the picker holds text; a duplicate or an empty picker just beeps. Example:
                // code 12 with no row and picker text "desk" adds every asset whose name contains
                // "DESK".
                if(osa.equals("")  || osa.equals("0") || alreadyInList(oslistModel, osa))
                {   naziv = Cosa.getText().trim();
                    if (naziv.compareTo("") != 0 && osa.equals(""))
                    { index = PuniOsa(p_poduzece, naziv);
                    	// PuniOsa returns the position of the last inserted entry, or the
                    	// unchanged selection when it inserted nothing; -1 means nothing was
                    	// selected and nothing added.
                    	if(index != -1)
                    	{   wosminus.setEnabled(true);
                            oslist.setSelectedIndex(index);
                    		oslist.ensureIndexIsVisible(index);
                        }
                    }
                    else Toolkit.getDefaultToolkit().beep();
                    Cosa.requestFocus();
                    return;
                }
                //Get index of selected item (or of item to add after)
                index = oslist.getSelectedIndex();

 				// New entries go right after the selection, e.g. with index 2 selected the entry
 				// lands at 3, so successive additions stay in the order they were made.
 				if (index == -1)          //No selection, so insert at beginning
        		{   index = 0;
                }
                else              //Add after the selected item
                {   index++;
                }

                oslistModel.insertElementAt(osa, index);
                wosminus.setEnabled(true);

                //Select the new item and make it visible
                oslist.setSelectedIndex(index);
                oslist.ensureIndexIsVisible(index);
                Cosa.requestFocus();
            }
		})	;

		wosminus.addActionListener(new ActionListener()
		{	public void actionPerformed(ActionEvent e)
			{
			// With no selection the button does nothing.
			int index = oslist.getSelectedIndex();
	        if (index == -1) return;

        	oslistModel.remove(index);
        	int size = oslistModel.getSize();

	        // An empty list disables the button until + adds an entry again.
	        if (size == 0) { wosminus.setEnabled(false); }
	        else
            { if (index == oslistModel.getSize())
		        {index--; }
            	oslist.setSelectedIndex(index);
            	oslist.ensureIndexIsVisible(index);
     	    }
         }
        })	;


		wexport.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
            {
				// A SAVE dialog; setVisible(true) blocks until the user confirms or cancels.
				FileDialog F = new FileDialog(frame, Fun.Convert("Transfer barkodova u datoteku (Brother P-touch)"), FileDialog.SAVE);

				// Starts in the directory of the last export for this user; with none stored it
				// uses user.home, and "c:\\" only when that property is missing.
				String sd = Fun.getUserProp(con, username, w_prghelp, ID_PATH) ;
				if (sd.compareTo("") == 0 ) sd = System.getProperty("user.home", "c:\\");
				F.setDirectory(sd);
				F.setFile("csvosa.csv");

				F.setVisible(true);
				F.setVisible(false);
				// A null file name means the dialog was cancelled, and nothing is exported.
				if (F.getFile() == null) return;

				sd = F.getDirectory();

				outFile=sd+F.getFile();
				// Stores the chosen directory so the next export opens there.
				Fun.setUserProp(con, username, w_prghelp, ID_PATH, sd);

                // doClick runs the print handler synchronously, so it sees bcsv and outFile set
                // here and resets bcsv before returning.
                bcsv = true;
	            wok.doClick();

	      	    // The success message is shown only when the print handler left the message line
	      	    // empty, because doClick does not return the outcome.
	      	    if (poruka.getText().length() == 0)
	      	    {   poruka.setForeground(Color.green.darker());
	      	        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
	      	    }
				}
		});


		wok.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
            {   String[]par ={"","","","","","","","","","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece ;
                par[1] = p_nivo ;
                par[2] = p_skladiste ;
                par[3] = p_trgovina ;
                par[4] = p_godina ;
                par[5] = p_status ;
                par[6] = "Os20p15_1";
                try{
                    par[6] = p_operater;
                    // Example: "Nazivu" and "Aktivna" selected give par[7] = "2" and par[10] =
                    // "2".
                    if(button1.isSelected()) par[7] = "1";
                    if(button2.isSelected()) par[7] = "2";
                    // getText sends the displayed text, not the parsed value, so a code is passed
                    // exactly as shown in the field.
                    par[8] = w_sifosaod.getText();
                    par[9] = w_sifosado.getText();
                    if(button3.isSelected()) par[10] = "1";
                    if(button4.isSelected()) par[10] = "2";
                    if(button5.isSelected()) par[10] = "3";
                    par[11] = w_sifojod.getText();
                    par[12] = w_sifojdo.getText();
                    par[13] = w_redova.getText();
                    par[14] = w_kolona.getText();
                    // The decimal fields show text formatted by f_point, so the decimal separator
                    // follows the default locale.
                    par[15] = w_x_ofs.getText();
                    par[16] = w_y_ofs.getText();
                    par[17] = w_razmak_r.getText();
                    par[18] = w_razmak_k.getText();
    				// An empty par[19] asks for printing; a path asks for CSV output to that file.
    				if(bcsv)
    					par[19] = outFile;
    				else
    					par[19] = "";

                    // The mask pads the field to eight characters, so trimming brings a
                    // six-character account back to length six for the check below.
                    par[20]	= w_kontood.getText().trim();
                    par[21]	= w_kontodo.getText().trim();
                    // A six-character account from the default values or the picker is widened to
                    // eight by appending "00" to the lower bound and "99" to the upper. Only the
                    // lower bound's length is checked, so the upper bound gets "99" even when it
                    // has a different length.
                    if(par[20].length() == 6)
                    {   par[20] += "00";
                        par[21] += "99";
                    }
                    // par 22: sifre odabranih osnovnih sredstava iz liste
                    String osas = "";
                    // Builds a comma-separated list of codes, e.g. entries "123456 - A" and
                    // "654321 - B" give "123456, 654321"; an empty list gives "". An entry shorter
                    // than six characters throws, which the generic catch reports.
                    for(int i=0; i<oslistModel.getSize(); i++)
                    {   if(i > 0 )
                    	    osas += ", ";
                        osas += (oslistModel.get(i).toString()).substring(0,6);
                    }
                    par[22] = osas;

                    // Reset before the call, so a later press of the print button prints even if
                    // this run fails.
                    bcsv = false;
                    // pozovi ispis
                       Os20p15_1 myprg = new Os20p15_1 ();
                       myprg.main(par);

		 	         poruka.setForeground(Color.red);
		      		 // An empty message line tells the export handler that the run succeeded.
		      		 poruka.setText("");
                  }
                  catch(BMException ep) {
                      poruka.setForeground(Color.red);
                      poruka.setText(ep.getMessage());
                      Fun.ErrDialog(frame,ep.getMessage());  }
                  catch (Exception ep) { ep.printStackTrace();
                      poruka.setForeground(Color.red);
                      poruka.setText(ep.toString());
                      Fun.ErrDialog(frame, ep.toString()); }
			  } });

		wizlaz.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
            {   setVisible(false); //you can't see me!
			    dispose();
			  } });


        whelp.addActionListener(new java.awt.event.ActionListener()
    	{
      	public void actionPerformed(java.awt.event.ActionEvent ep)
    		{
       	// Opens helpDirectory/Os20p15.pdf through Fun.run with a one-element argument array.
       	try {	String[]ppp={helpDirectory+"/"+w_prghelp+".pdf"};
      			Fun.run(ppp); }        // otvori help file
       	catch (Exception e) { e.printStackTrace(); }
      	} });

    }

    /**
     * DefaultListModel.contains compares with equals, so only an identical "code - name" string
     * counts as a duplicate.
     */
    protected boolean alreadyInList(DefaultListModel listModel, String name) {
       return listModel.contains(name);
    }

    /**
     * Reads one asset by code for company poduzece and returns RFormat(sifra,0,6) + " - " +
     * trimmed name. Returns "" when no row matches, when the trimmed text is not a valid long
     * (e.g. an empty field), or on any SQL error, each of which is caught and printed.
     */
    private String GetNazosa(String poduzece, String sifosa)
    {   String res="";
        String sql;
        ResultSet rs;
        long sifra; String naz1;

        try{
			sql= "select sifosa, nazosa  " +
		    	" from tosa  " +
		    	" where poduzece = "+poduzece+"  " +
		    	"  and sifosa  = ?";

			PreparedStatement stmt_read =	con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(sifosa.trim()));
	    	rs = stmt_read.executeQuery();
	    	if(rs.next())
            {   sifra = Fun.myGetLong(rs, "sifosa");
                naz1 = Fun.myGetString(rs, "nazosa").trim();
                res = RFormat.RFormat(sifra,0,6)+" - "+naz1;
            }
	    	rs.close();
            stmt_read.close();
           }
           catch(Exception sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
        return res;
    }

    /**
     * Inserts every asset whose upper-cased name contains the upper-cased pattern, ordered by
     * sifosa, as a consecutive block after the current selection, skipping entries already listed.
     * Example: selection at 1 and two new matches put them at 2 and 3 and return 3. '%' and '_' in
     * the pattern act as LIKE wildcards. The list selection itself is left to the caller.
     */
    private int PuniOsa(String poduzece, String naziv)
    {   int index=0; String res="";
        String sql;
        ResultSet rs;
        long sifra; String naz1;

        try{
			sql= "select sifosa, nazosa  " +
		    	" from tosa  " +
		    	" where poduzece = "+poduzece+"  " +
		    	"  and UPPER(nazosa) like ?" +
		    	" order by sifosa";

			PreparedStatement stmt_read =	con.prepareStatement(sql);
			stmt_read.setString(1, "%"+naziv.toUpperCase()+"%");
	    	rs = stmt_read.executeQuery();
	    	sifra = 0;
            naz1 = "";
            //Get index of selected item (or of item to add after)
            index = oslist.getSelectedIndex();
	    	while(rs.next())
            {   sifra = Fun.myGetLong(rs, "sifosa");
                naz1 =	Fun.myGetString(rs, "nazosa").trim();
                res = RFormat.RFormat(sifra,0,6)+" - "+naz1;
                if(!alreadyInList(oslistModel, res))
                {
	 				if (index == -1)          //No selection, so insert at beginning
	        		{   index = 0;
	                }
	                else              //Add after the previous item
	                {   index++;
	                }

	                oslistModel.insertElementAt(res, index);
                }

            }
	    	rs.close();
            stmt_read.close();
           }
           catch(Exception sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
        return index;
    }

//***************************************************************************************
    public void actionPerformed(ActionEvent e)
	{
	 }


//***************************************************************************************
	public void main_1(String[] args) {

        // Repeats the argument and option loading of the constructor for this instance before
        // building the shown frame.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

		// ucitaj generalne parametre
	  	try { IniXml.IniXml(); }
	  	catch (Exception e) { e.printStackTrace(); }
	  	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A" );
	  	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A" );
	  	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A" );
	  	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" );

        dbDriver = IniXml.opcije.get("dbDriver", "N/A" );
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A" );
	    dbUser = IniXml.opcije.get("dbUser", "N/A" );
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	    try{
            String databaseDriverName= dbDriver;
    	        Class.forName(databaseDriverName).newInstance();
                // The connection opened by the constructor is closed before being replaced.
                if (con != null) con.close();
                con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }
   		   catch(Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }


        // A second frame is built here, while main already built one. Only this one is shown and
        // closes con when its window closes: the new frame's connection and con, the field of the
        // outer object.
        frame = new Os20p15(args);

        // Closing the window closes both the shown frame's connection and this instance's con; a
        // failure is only printed.
        frame.addWindowListener(new WindowAdapter() {
      	  public void windowClosing(WindowEvent e)
		  {try{
              if (frame.con != null) frame.con.close();
              con.close();
                }
           catch(Exception sqle){
               sqle.printStackTrace();
            System.out.println(sqle.getMessage());
           }
		}
    	  }	);//End of window closing

    // postavi velicinu
	    frame.setSize(680, 720);
	    Fun.center(frame);

    // napravi vidljivim
        frame.setVisible(true);

	}


// MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN
	public static void main(String[] args) {

      	// The constructor builds a complete form and connection, then main_1 reloads the settings
      	// and builds and shows the frame the user sees.
      	Os20p15 m = new Os20p15(args);
		m.main_1(args);
	}
}
