/*
 * Builds and runs a Swing window that gathers the header data for a JOPPD export. This covers the
 * processing number, the form date and the form number derived from it, the report kind and
 * submitter code, the submitter's, payer's and compiler's details, and three extra amounts. On
 * construction it reads settings through IniXml, opens the JDBC connection kept in con for the
 * window's life, lays out three titled sub-panels with XmFormLayout and fills every field from the
 * latest processing through CitajObradu. Picking another processing reloads through CitajObradu,
 * leaving the date field recomputes the form number, and the report-kind combo enables or clears
 * dependent controls. Ok validates the fields, stores the typed details as per-operator
 * properties, asks for a target file and passes a parameter array to Od12p37_2; Izlaz refreshes
 * the parent and closes the window, which also closes con.
 */
package hr.obradex.od.od12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tjoppdgla_Combo;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.Tvrsizv_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * dijalog kreiranja JOPPD obrasca
 */
public class Od12p37_1 extends MyJFrame {

	/**
	 * Program key: used as the namespace for every Fun.getUserProp and Fun.setUserProp call and as
	 * the base name of the help PDF.
	 */
	String w_prghelp="Od12p37_1";

	/**
	 * Filled from IniXml options in the constructor; the literal "undef" stands when an option is
	 * absent.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = ""; // path to pdf viewer
	String pdfDirectory = "";

	// neki parametri iz ini file-a
	String dbDriver = "";
	/**
	 * Connection settings read from IniXml; the constructor loads dbDriver by class name and opens
	 * con with these three values.
	 */
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Shared by CitajObradu and the Ok handler for every read and property write; opened in the
	 * constructor and closed by the windowClosing handler. If opening fails it stays null.
	 */
	Connection con;

	/**
	 * Session values copied from args in the constructor; p_poduzece and p_godina are spliced
	 * directly into SQL text in CitajObradu, so they must be numeric strings.
	 */
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	/**
	 * Operator id; it scopes every saved property and is sent to Od12p37_2 as par[6].
	 */
	String p_operater="";

	// ispis poruke u dnu dijaloga
    protected JLabel poruka = new JLabel(" "); //no text to start

	JFormattedTextField w_brobrad;         // broj obrade
	JFormattedTextField w_datumjoppd;      // datum JOPPD-a
	JFormattedTextField w_oznakajoppd;     // oznaka/broj JOPPD-a

	JFormattedTextField w_vrizvn;           // 1,3,4,5,7,8,10
	JFormattedTextField w_sifpodizv;        // oznaka podnositelja

	/**
	 * These three start disabled and become editable only while the report-kind combo is at index
	 * 3; otherwise they are zeroed and disabled again.
	 */
	JFormattedTextField w_a_9;  	 // neoporezivi primitak nerezidenata
	JFormattedTextField w_a_10_1;  	 // broj osoba s invaliditetom
	JFormattedTextField w_a_10_2;  	 // iznos obračunane naknade


	/**
	 * Combo wrappers built around the text field passed to their constructors; the listeners below
	 * reach the inner JComboBox through getComponent(0).
	 */
	Tparmobr_Combo Cbrobrad;       // broj obrade
	Tvrsizv_Combo Cvrizvn;         // vrsta izvještaja
	Tpodnos_Combo Csifpodizv;   // oznaka podnositelja
	/**
	 * Not bound to a text field; Ok reads its text as par[28]. It is selectable only while the
	 * report-kind combo is at index 2.
	 */
	Tjoppdgla_Combo Cjoppdgla; // šifra JOPPD nastavka

	/**
	 * Submitter group: the code is always the company's own partner code from CitajObradu, while
	 * the name, place, street, house number and e-mail may come from saved properties.
	 */
	JFormattedTextField w_sifpartp;        // Šifra podnositelja
	JFormattedTextField w_nazivp;          // Naziv podnos.
	JFormattedTextField w_mjestop;         // Mjesto podnositelja
	JFormattedTextField w_ulicap;          // Ulica podnositelja
	JFormattedTextField w_kbrp;            // Kućni broj podnositelja
	JFormattedTextField w_emailp;          // Email podnositelja
	Tpartner_Combo Csifpartp;       // podatci o podnositelju

	/**
	 * Payer group: the code comes from a saved property or defaults to the submitter code, and its
	 * details are saved and reloaded under the payer code.
	 */
	JFormattedTextField w_sifparto;        // Šifra obveznika
	JFormattedTextField w_nazivo;          // Naziv obveznika
	JFormattedTextField w_mjestoo;         // Mjesto obveznika
	JFormattedTextField w_ulicao;          // Ulica obveznika
	JFormattedTextField w_kbro;            // Kućni broj obveznika
	JFormattedTextField w_emailo;          // Email obveznika
	Tpartner_Combo Csifparto;      // podatci o obvezniku

	JFormattedTextField w_sasime;          // sastavio ime
	JFormattedTextField w_sasprezime;      // sastavio prezime

	// odgovarajuće labele:

	// glavni podaci
	JLabel l_brobrad  = new JLabel ("Broj obrade");            // broj obrade
	JLabel l_datumjoppd  = new JLabel ("Datum JOPPD");         // datum JOPPD-a
	JLabel l_oznakajoppd     = new JLabel ("Broj JOPPD");      // jedinstvena oznaka

	JLabel l_vrizvn    = new JLabel ("Vrsta izvještaja");            // 1,3,4,5,7,8,10
	JLabel l_sifpodizv = new JLabel ("Oznaka podnositelja"); // oznaka podnositelja

	JLabel l_joppdgla = new JLabel ("Nastavak obrasca");         // nastavak obrasca
	JLabel l_a_9   = new JLabel ("IX. Neoporezivi primitak nerezidenata");
	JLabel l_a_10_1   = new JLabel ("X.1. Broj osoba s invaliditetom");
	JLabel l_a_10_2   = new JLabel ("X.2. Iznos obračunane naknade");

	// podaci o podnositelju
	JLabel l_sifpartp  = new JLabel ("Šifra podnositelja");   // Šifra podnositelja
	JLabel l_nazivp    = new JLabel ("Naziv/ime i prezime");  // Naziv podnositelja
	JLabel l_mjestop   = new JLabel ("Mjesto");               // Mjesto podnositelja
	JLabel l_ulicap    = new JLabel ("Ulica");                // Ulica podnositelja
	JLabel l_kbrp      = new JLabel ("Kućni broj");           // Kućni broj podnositelja
	JLabel l_emailp    = new JLabel ("E-mail");           // email

	// podaci o obvezniku
	JLabel l_sifparto  = new JLabel ("Šifra obveznika");   // Šifra obveznika
	JLabel l_nazivo    = new JLabel ("Naziv/ime i prezime");  // Naziv obveznika
	JLabel l_mjestoo   = new JLabel ("Mjesto");               // Mjesto obveznika
	JLabel l_ulicao    = new JLabel ("Ulica");                // Ulica obveznika
	JLabel l_kbro      = new JLabel ("Kućni broj");           // Kućni broj obveznika
	JLabel l_emailo    = new JLabel ("E-mail");           // email

	// podaci o sastavljaču izvještaja
	JLabel l_sasime        = new JLabel ("Ime");        // ime
	JLabel l_sasprezime  = new JLabel ("Prezime");        // prezime

	// handle na calling program!
	Od12p37 parent;
	/**
	 * Self reference so the anonymous listeners can reach the window for dialogs and for the
	 * synthetic close event.
	 */
	Od12p37_1 frame;
	/**
	 * OIB of the company's partner, set by CitajObradu and used only in the suggested export file
	 * name.
	 */
	String poib="";
	/**
	 * Set from tparmobr.brjoppd by CitajObradu and sent as par[9]; separate from the derived form
	 * number shown in w_oznakajoppd.
	 */
	int w_brjoppd=0; // broj JOPPD-a

	/**
	 * Create the frame.
	 * @throws Exception
	 */
	public Od12p37_1(String[] args,Od12p37 prnt) throws Exception {

		// Field initializers, including idx_obr = -1 declared further down, run right after this
		// super() call and before the rest of the body.
		super();
		super.setTitle("Kreiranje JOPPD obrasca");

		frame = this;
		parent=prnt;

		// args must hold at least seven entries, at indexes 0 to 6: company, level, warehouse,
		// shop, year, status and operator. A shorter array throws here, before any UI is built.
		p_poduzece      =args[0]; // id poduzeca
		p_nivo          =args[1]; // id nivoa
		p_skladiste     =args[2]; // id skladišta
		p_trgovina      =args[3]; // id trgovine
		p_godina        =args[4]; // obracunska godina
		p_status        =args[5]; // status stavki
		p_operater     =args[6];

		// citanje parametara iz xml datoteke
		try {
			// Loads the XML settings. A failure is only printed and construction goes on with the
			// option lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory         = IniXml.opcije.get("helpDirectory","undef");       // full path to help dir
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","undef");       // full path to database dir
		pdfDirectory          = IniXml.opcije.get("pdfDirectory","undef");       // full path to pdf dir
		acrobatpath           = IniXml.opcije.get("acrobatpath","undef");           // full path to pdf viewer
		dbDriver              = IniXml.opcije.get("dbDriver","undef");
		dbUrl                 = IniXml.opcije.get("dbUrl","undef");
		dbUser                = IniXml.opcije.get("dbUser","undef");
		dbPassword            = IniXml.opcije.get("dbPassword","undef");
		// This pattern drives the SimpleDateFormat of w_datumjoppd, so the date text sent as
		// par[10] follows it, dd/MM/yyyy when the option is missing.
		dateFormat            = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Set up a database connection 

		try {
			String databaseDriverName =  dbDriver;
			// Instantiating the driver class named in the settings registers it so DriverManager
			// can serve dbUrl; any failure is printed and con remains null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Runs both for the title-bar close and for the synthetic WINDOW_CLOSING sent by the Izlaz
		// button, so con is closed before the frame is disposed in either case.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});


		// mask formateri
		DecimalFormat f_n2       = new DecimalFormat("#0");
		// Integer patterns have no grouping, so a field's text matches the plain integer form used
		// elsewhere (125 prints as "125"); f_kune groups thousands and keeps two decimals.
		DecimalFormat f_n5       = new DecimalFormat("####0");
		DecimalFormat f_n6       = new DecimalFormat("#####0");
		DecimalFormat f_kune     = new DecimalFormat("###,###,##0.00");

		// Mask formatters for house number and e-mail; the space placeholder pads unfilled mask
		// positions with blanks.
		MaskFormatter f_kbr   =null;
		MaskFormatter f_email =null;

		try {
			f_kbr            = new MaskFormatter("**********");
			f_kbr.setPlaceholderCharacter(' ');
			f_email          = new MaskFormatter("********************************************************************************");
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' ');
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// TextControls sa maskama
		w_brobrad          = new JFormattedTextField(f_n6);
		// The date field parses and prints with the configured pattern; the form number is derived
		// from its Date value, not from its text.
		w_datumjoppd       = new JFormattedTextField(new SimpleDateFormat  ( dateFormat));
		w_oznakajoppd      = new JFormattedTextField(f_n5);

		w_vrizvn           = new JFormattedTextField(f_n2);
		w_sifpodizv        = new JFormattedTextField(f_n2);
		w_a_9              = new JFormattedTextField(f_kune);
		w_a_10_1           = new JFormattedTextField(f_n6);
		w_a_10_2           = new JFormattedTextField(f_kune);

		// Combos are created with the text field they mirror and with the company and year filters
		// taken from the session args.
		Cbrobrad           = new Tparmobr_Combo (   w_brobrad,15,p_poduzece, p_godina);
		Cvrizvn            = new Tvrsizv_Combo  (   w_vrizvn);
		Csifpodizv         = new Tpodnos_Combo   ( w_sifpodizv,15,Fun.Str2Int( p_poduzece) );
		Cjoppdgla          = new Tjoppdgla_Combo(p_poduzece, p_godina);

		w_sifpartp         = new JFormattedTextField(f_n6);
		w_nazivp           = new JFormattedTextField();
		w_mjestop          = new JFormattedTextField();
		w_ulicap           = new JFormattedTextField();
		w_kbrp             = new JFormattedTextField();
		w_emailp           = new JFormattedTextField();
		Csifpartp          = new Tpartner_Combo  (w_sifpartp,15, p_poduzece);

		w_sifparto         = new JFormattedTextField(f_n6);
		w_nazivo           = new JFormattedTextField();
		w_mjestoo          = new JFormattedTextField();
		w_ulicao           = new JFormattedTextField();
		w_kbro             = new JFormattedTextField();
		w_emailo           = new JFormattedTextField();
		Csifparto          = new Tpartner_Combo  (w_sifparto,15, p_poduzece);

		w_sasime           = new JFormattedTextField();
		w_sasprezime       = new JFormattedTextField();

		// null values
		w_brobrad.setValue(new Integer(0));
		// Gives each formatted field a value of the type its formatter expects before CitajObradu
		// overwrites them: Integer for codes, Double for amounts, Date for the date and String for
		// free text.
		w_datumjoppd.setValue(new Date());
		w_oznakajoppd.setValue(new Integer(0));

		w_vrizvn.setValue(new Integer(0));
		w_sifpodizv.setValue(new Integer(0));
		w_a_9.setValue(new Double(0));
		w_a_10_1.setValue(new Integer(0));
		w_a_10_2.setValue(new Double(0));

		w_sifpartp.setValue(new Integer(0));
		w_nazivp.setValue(new String(""));
		w_mjestop.setValue(new String(""));
		w_ulicap.setValue(new String(""));
		w_kbrp.setValue(new String(""));
		w_emailp.setValue(new String(""));

		w_sifparto.setValue(new Integer(0));
		w_nazivo.setValue(new String(""));
		w_mjestoo.setValue(new String(""));
		w_ulicao.setValue(new String(""));
		w_kbro.setValue(new String(""));
		w_emailo.setValue(new String(""));

		w_sasime.setValue(new String(""));
		w_sasprezime.setValue(new String(""));

		// Links each label to its field; the same label and field pairs are passed together to
		// Fun.ctrl_Unos_Ob in the Ok handler.
		l_brobrad.setLabelFor(w_brobrad);    
		l_datumjoppd.setLabelFor(w_datumjoppd);     
		l_oznakajoppd.setLabelFor(w_oznakajoppd);

		l_vrizvn.setLabelFor(w_vrizvn) ;
		l_sifpodizv.setLabelFor(w_sifpodizv);
		l_a_9.setLabelFor(w_a_9);    
		l_a_10_1.setLabelFor(w_a_10_1);
		l_a_10_2.setLabelFor(w_a_10_2);

		l_sifpartp.setLabelFor(w_sifpartp);  
		l_nazivp.setLabelFor(w_nazivp);    
		l_mjestop.setLabelFor(w_mjestop);   
		l_ulicap.setLabelFor(w_ulicap);    
		l_kbrp.setLabelFor(w_kbrp);      
		l_emailp.setLabelFor(w_emailp);      

		l_sifparto.setLabelFor(w_sifparto);  
		l_nazivo.setLabelFor(w_nazivo);    
		l_mjestoo.setLabelFor(w_mjestoo);   
		l_ulicao.setLabelFor(w_ulicao);    
		l_kbro.setLabelFor(w_kbro);      
		l_emailo.setLabelFor(w_emailo);      

		l_sasime.setLabelFor(w_sasime);      
		l_sasprezime.setLabelFor(w_sasprezime);  

		// ToolTipText 

		w_brobrad  .setToolTipText(   "Broj obrade OD"); 
		w_datumjoppd.setToolTipText(  "Datum JOPPD obrasca");
		w_oznakajoppd.setToolTipText( "Broj JOPPD obrasca");

		w_vrizvn.setToolTipText(      "Vrsta izvještaja");
		w_sifpodizv.setToolTipText(   "Oznaka podnositelja");

		w_a_9  .setToolTipText("<html><center><STRONG>UKUPAN IZNOS NEOPOREZIVIH PRIMITAKA NEREZIDENATA<br>KOJE ISPLAĆUJU NEPROFITNE ORGANIZACIJE DO PROPISANOG IZNOSA<br>"); 
		w_a_10_1  .setToolTipText("<html><left><STRONG>Broj osoba s invaliditetom koje je obveznik bio dužan zaposliti<br>"); 
		w_a_10_2  .setToolTipText("<html><left><STRONG>Iznos obračunane naknade<br>"); 

		w_sifpartp.setToolTipText(    "Šifra podnositelja");
		w_nazivp.setToolTipText(      "Naziv/ime i prezime");
		w_mjestop.setToolTipText(     "Mjesto");
		w_ulicap.setToolTipText(      "Ulica");
		w_kbrp.setToolTipText(        "Kućni broj");

		w_emailp.setToolTipText(      "E-mail");

		w_sifparto.setToolTipText(    "Šifra obveznika");
		w_nazivo.setToolTipText(      "Naziv/ime i prezime");
		w_mjestoo.setToolTipText(     "Mjesto");
		w_ulicao.setToolTipText(      "Ulica");
		w_kbro.setToolTipText(        "Kućni broj");

		w_emailo.setToolTipText(      "E-mail");

		w_sasime.setToolTipText(      "Ime sastavljača izvještaja");
		w_sasprezime.setToolTipText(  "Prezime sastavljača izvještaja");

		// širine kontrola 
		w_brobrad.setColumns(     6); 
		// Column counts set the preferred widths of the fields.
		w_datumjoppd.setColumns(  8); 
		w_oznakajoppd.setColumns( 5);
		w_vrizvn.setColumns( 2);
		w_sifpodizv.setColumns( 2);

		w_a_9.setColumns( 12); 
		w_a_10_1.setColumns( 6); 
		w_a_10_2.setColumns( 12); 

		w_sifpartp.setColumns(  6); 
		w_nazivp.setColumns(   30); 
		w_mjestop.setColumns(  30);
		w_ulicap.setColumns(   30); 
		w_kbrp.setColumns(     10); 
		w_emailp.setColumns(   30); 

		w_sifparto.setColumns(  6); 
		w_nazivo.setColumns(   30); 
		w_mjestoo.setColumns(  30);
		w_ulicao.setColumns(   30); 
		w_kbro.setColumns(     10); 
		w_emailo.setColumns(   30); 

		w_sasime.setColumns(   30); 
		w_sasprezime.setColumns(   30); 

		// disable nekih kontrola

		w_a_9.setEnabled(false);
		// The three amounts stay disabled until the report-kind listener sees index 3.
		w_a_10_1.setEnabled(false);
		w_a_10_2.setEnabled(false);


		// Main form panel; the three sub-panels, the message strip and the buttons are all added
		// to it by name.
		JPanel textControlsPane = new JPanel( );
		JButton wok   = new JButton ("Ok");
		JButton wizlaz    = new JButton ("Izlaz");
		JButton whelp    = new JButton ("Pomoć");

		// mnemonici buttonima

		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I); 
		whelp.setMnemonic(KeyEvent.VK_P); 


		// panel za poruke u dnu dijaloga
		JPanel por = new JPanel();
		// A single-cell grid lets the centred message label fill the fixed-height strip above the
		// buttons.
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(JLabel.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(440,20));

		// paneli podnositelja, obveznika i sastavljača
		JPanel ppodnositelj = new JPanel( );
		// Titled sub-panels with their own form layouts, placed as blocks inside the main form.
		JPanel pobveznik = new JPanel( );
		JPanel psastavio = new JPanel( );

		// paneli s okvirima i labelama
		ppodnositelj.setBorder(new TitledBorder(null, "Podnositelj izvješća", TitledBorder.LEFT, TitledBorder.TOP));
		pobveznik.setBorder(new TitledBorder(null, "Obveznik plaćanja", TitledBorder.LEFT, TitledBorder.TOP));
		psastavio.setBorder(new TitledBorder(null, "Izvješće sastavio", TitledBorder.LEFT, TitledBorder.TOP));


		// constraints za glavni dijalog JOPPD
		String [] constraints = {
				"l_brobrad.top=form.top+20",
				"l_brobrad.left=form.left+20",
				"w_brobrad.vcenter=l_brobrad.vcenter",
				"w_brobrad.left=w_sifpodizv.left",
				"Cbrobrad.vcenter=l_brobrad.vcenter",
				"Cbrobrad.left=w_brobrad.right+8",
				"Cbrobrad.right=form.right-20",

				"l_datumjoppd.top=l_brobrad.bottom+12", 
				"l_datumjoppd.left=l_brobrad.left",
				"w_datumjoppd.vcenter=l_datumjoppd.vcenter",
				"w_datumjoppd.left=w_brobrad.left",

				"l_oznakajoppd.vcenter=l_datumjoppd.vcenter",
				"l_oznakajoppd.left=w_datumjoppd.right+20",
				"w_oznakajoppd.vcenter=l_datumjoppd.vcenter",
				"w_oznakajoppd.left=l_oznakajoppd.right+8",

				"l_vrizvn.top=l_datumjoppd.bottom+12",
				"l_vrizvn.left=l_brobrad.left",
				"w_vrizvn.vcenter=l_vrizvn.vcenter",
				"w_vrizvn.left=w_brobrad.left",
				"Cvrizvn.vcenter=l_vrizvn.vcenter",
				"Cvrizvn.left=w_vrizvn.right+8",
				"Cvrizvn.right=Cbrobrad.right",

				"l_sifpodizv.top=l_vrizvn.bottom+12", 
				"l_sifpodizv.left=l_brobrad.left",
				"w_sifpodizv.vcenter=l_sifpodizv.vcenter",
				"w_sifpodizv.left=l_sifpodizv.right+8",
				"Csifpodizv.vcenter=l_sifpodizv.vcenter",
				"Csifpodizv.left=w_sifpodizv.right+8",
				"Csifpodizv.right=Cbrobrad.right",

				"l_joppdgla.top=l_sifpodizv.bottom+12", 
				"l_joppdgla.left=l_brobrad.left",
				"Cjoppdgla.vcenter=l_joppdgla.vcenter",
				"Cjoppdgla.left=w_sifpodizv.left",
				"Cjoppdgla.right=Cbrobrad.right",

				"l_a_9.top=l_joppdgla.bottom+12", 
				"l_a_9.left=l_brobrad.left",
				"w_a_9.vcenter=l_a_9.vcenter",
				"w_a_9.left=l_a_9.right+8", 

				"l_a_10_1.top=l_a_9.bottom+12", 
				"l_a_10_1.left=l_brobrad.left",
				"w_a_10_1.vcenter=l_a_10_1.vcenter", 
				"w_a_10_1.left=w_a_9.left", 

				"l_a_10_2.top=l_a_10_1.bottom+12",
				"l_a_10_2.left=l_brobrad.left",
				"w_a_10_2.vcenter=l_a_10_2.vcenter", 
				"w_a_10_2.left=w_a_9.left", 


				"ppodnositelj.top=l_a_10_2.bottom+10",
				"ppodnositelj.left=form.left+10",
				"ppodnositelj.right=form.right-10",
				"ppodnositelj.bottom=ppodnositelj.top+176",

				"pobveznik.top=ppodnositelj.bottom+10",
				"pobveznik.left=form.left+10",
				"pobveznik.right=form.right-10",
				"pobveznik.bottom=pobveznik.top+176",

				"psastavio.top=pobveznik.bottom+10",
				"psastavio.left=form.left+10",
				"psastavio.right=form.right-10",
				"psastavio.bottom=por.top-10",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter", 

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+4",            
				"whelp.bottom=wizlaz.bottom",          
				"whelp.top=wizlaz.top",             
				"whelp.left=wizlaz.right+4"              
		};
		// XmFormLayout places each named component by the strings above. Each string pins one edge
		// or centre to another named component or to the form, with a pixel offset. Field columns
		// line up because their left edges follow w_sifpodizv, which sits 8 px right of its label.
		// The buttons hang off the form's horizontal centre, and psastavio stretches down to the
		// message strip.
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); 
		textControlsPane.setLayout(mfm);

		// veličina glavnog prozora
		textControlsPane.setPreferredSize(new Dimension(440, 340));

		// constraints za podnositelja
		String [] conpod = {
				"l_sifpartp.top=form.top+8",
				"l_sifpartp.left=form.left+8",
				"w_sifpartp.vcenter=l_sifpartp.vcenter",
				"w_sifpartp.left=w_nazivp.left",
				"Csifpartp.vcenter=l_sifpartp.vcenter",
				"Csifpartp.left=w_sifpartp.right+8",
				"Csifpartp.right=form.right-8",

				"l_nazivp.top=l_sifpartp.bottom+8", 
				"l_nazivp.left=l_sifpartp.left",
				"w_nazivp.vcenter=l_nazivp.vcenter",
				"w_nazivp.left=l_nazivp.right+8",
				"w_nazivp.right=form.right-8",

				"l_mjestop.top=l_nazivp.bottom+8",  
				"l_mjestop.left=l_sifpartp.left",
				"w_mjestop.vcenter=l_mjestop.vcenter",
				"w_mjestop.left=w_sifpartp.left",
				"w_mjestop.right=form.right-8",

				"l_ulicap.top=l_mjestop.bottom+8",                
				"l_ulicap.left=l_sifpartp.left",
				"w_ulicap.vcenter=l_ulicap.vcenter",
				"w_ulicap.left=w_sifpartp.left",
				"w_ulicap.right=form.right-8",

				"l_kbrp.top=l_ulicap.bottom+8",
				"l_kbrp.left=l_sifpartp.left",
				"w_kbrp.vcenter=l_kbrp.vcenter",
				"w_kbrp.left=w_sifpartp.left",

				"l_emailp.top=l_kbrp.bottom+8", 
				"l_emailp.left=l_sifpartp.left",
				"w_emailp.vcenter=l_emailp.vcenter",
				"w_emailp.left=w_sifpartp.left",
				"w_emailp.right=form.right-8"

		};
		// Same scheme inside the submitter panel: the fields follow w_nazivp's left edge, which
		// sits 8 px right of the name label, and the wide fields stretch to the panel's right
		// edge.
		final XmFormLayout mfpodnositelj = new XmFormLayout(conpod);
		mfpodnositelj.setDebug(false); 
		ppodnositelj.setLayout(mfpodnositelj);

		// constraints za obveznika
		String [] conobv = {
				"l_sifparto.top=form.top+8",
				"l_sifparto.left=form.left+8",
				"w_sifparto.vcenter=l_sifparto.vcenter",
				"w_sifparto.left=w_nazivo.left",
				"Csifparto.vcenter=l_sifparto.vcenter",
				"Csifparto.left=w_sifparto.right+8",
				"Csifparto.right=form.right-8",

				"l_nazivo.top=l_sifparto.bottom+8", 
				"l_nazivo.left=l_sifparto.left",
				"w_nazivo.vcenter=l_nazivo.vcenter",
				"w_nazivo.left=l_nazivo.right+8",
				"w_nazivo.right=form.right-8",

				"l_mjestoo.top=l_nazivo.bottom+8",    
				"l_mjestoo.left=l_sifparto.left",
				"w_mjestoo.vcenter=l_mjestoo.vcenter",
				"w_mjestoo.left=w_sifparto.left",
				"w_mjestoo.right=form.right-8",

				"l_ulicao.top=l_mjestoo.bottom+8",                
				"l_ulicao.left=l_sifparto.left",
				"w_ulicao.vcenter=l_ulicao.vcenter",
				"w_ulicao.left=w_sifparto.left",
				"w_ulicao.right=form.right-8",

				"l_kbro.top=l_ulicao.bottom+8",
				"l_kbro.left=l_sifparto.left",
				"w_kbro.vcenter=l_kbro.vcenter",
				"w_kbro.left=w_sifparto.left",

				"l_emailo.top=l_kbro.bottom+8", 
				"l_emailo.left=l_sifparto.left",
				"w_emailo.vcenter=l_emailo.vcenter",
				"w_emailo.left=w_sifparto.left",
				"w_emailo.right=form.right-8",

		};
		// Mirrors the submitter layout for the payer panel, keyed on w_nazivo.
		final XmFormLayout mfobveznik = new XmFormLayout(conobv);
		mfobveznik.setDebug(false); 
		pobveznik.setLayout(mfobveznik);

		// constraints za sastavljača
		String [] consas  = {
				"l_sasime.top=form.top+8",
				"l_sasime.left=form.left+8",
				"w_sasime.vcenter=l_sasime.vcenter",
				"w_sasime.left=w_sasprezime.left",
				"w_sasime.right=form.right-8",

				"l_sasprezime.top=l_sasime.bottom+8", 
				"l_sasprezime.left=l_sasime.left",
				"w_sasprezime.vcenter=l_sasprezime.vcenter",
				"w_sasprezime.left=l_sasprezime.right+8",
				"w_sasprezime.right=form.right-8"

		};

		// Two rows whose fields share the left edge of w_sasprezime and stretch to the panel's
		// right edge.
		final XmFormLayout mfsastavio = new XmFormLayout(consas);
		mfsastavio.setDebug(false);
		psastavio.setLayout(mfsastavio);

		// smještaj na layout
		textControlsPane.add("l_brobrad",      l_brobrad);
		// The string given with each component is the name the constraint strings refer to, so it
		// must match exactly.
		textControlsPane.add("w_brobrad",      w_brobrad);
		textControlsPane.add("Cbrobrad" ,      Cbrobrad);

		textControlsPane.add("l_datumjoppd",  l_datumjoppd);
		textControlsPane.add("w_datumjoppd",  w_datumjoppd);
		textControlsPane.add("l_oznakajoppd",  l_oznakajoppd);
		textControlsPane.add("w_oznakajoppd",  w_oznakajoppd);

		textControlsPane.add("l_a_9"    ,     l_a_9         );
		textControlsPane.add("w_a_9"    ,     w_a_9         );
		textControlsPane.add("l_a_10_1" ,   l_a_10_1      );
		textControlsPane.add("w_a_10_1" ,   w_a_10_1      );
		textControlsPane.add("l_a_10_2" ,   l_a_10_2      );
		textControlsPane.add("w_a_10_2" ,   w_a_10_2      );

		textControlsPane.add("l_vrizvn",   l_vrizvn);
		textControlsPane.add("w_vrizvn",   w_vrizvn);
		textControlsPane.add("Cvrizvn" ,   Cvrizvn);
		textControlsPane.add("l_sifpodizv",   l_sifpodizv);
		textControlsPane.add("w_sifpodizv",   w_sifpodizv);
		textControlsPane.add("Csifpodizv" ,   Csifpodizv);
		textControlsPane.add("l_joppdgla",   l_joppdgla);
		textControlsPane.add("Cjoppdgla",   Cjoppdgla);
		// Sub-panels are children of the main form and position their own contents with the
		// layouts set above.
		textControlsPane.add("ppodnositelj",   ppodnositelj);
		textControlsPane.add("pobveznik",   pobveznik);
		textControlsPane.add("psastavio",   psastavio);
		textControlsPane.add("por",        por);
		textControlsPane.add("wok"   ,        wok);
		textControlsPane.add("wizlaz",        wizlaz);
		textControlsPane.add("whelp",        whelp);


		// dijelovi
		ppodnositelj.add("l_sifpartp",    l_sifpartp);
		// Each panel's components are added under the names used in that panel's own constraint
		// array.
		ppodnositelj.add("l_nazivp",      l_nazivp);
		ppodnositelj.add("l_mjestop",     l_mjestop);
		ppodnositelj.add("l_ulicap",      l_ulicap);
		ppodnositelj.add("l_kbrp",        l_kbrp);
		ppodnositelj.add("l_emailp",        l_emailp);

		ppodnositelj.add("w_sifpartp",    w_sifpartp);
		ppodnositelj.add("w_nazivp",      w_nazivp);
		ppodnositelj.add("w_mjestop",     w_mjestop);
		ppodnositelj.add("w_ulicap",      w_ulicap);
		ppodnositelj.add("w_kbrp",        w_kbrp);
		ppodnositelj.add("w_emailp",        w_emailp);

		ppodnositelj.add("Csifpartp",     Csifpartp);

		pobveznik.add("l_sifparto",    l_sifparto);
		pobveznik.add("l_nazivo",      l_nazivo);
		pobveznik.add("l_mjestoo",     l_mjestoo);
		pobveznik.add("l_ulicao",      l_ulicao);
		pobveznik.add("l_kbro",        l_kbro);
		pobveznik.add("l_emailo",        l_emailo);

		pobveznik.add("w_sifparto",    w_sifparto);
		pobveznik.add("w_nazivo",      w_nazivo);
		pobveznik.add("w_mjestoo",     w_mjestoo);
		pobveznik.add("w_ulicao",      w_ulicao);
		pobveznik.add("w_kbro",        w_kbro);
		pobveznik.add("w_emailo",        w_emailo);

		pobveznik.add("Csifparto",     Csifparto);

		psastavio.add("l_sasime",l_sasime);
		psastavio.add("l_sasprezime",l_sasprezime);
		psastavio.add("w_sasime",w_sasime);
		psastavio.add("w_sasprezime",w_sasprezime);


		// čitanje obrade  
		CitajObradu();

		///////////////////////////////////////////////////////////
		//
		// listeneri
		//
		/////////////////////////////////////////////////////////////

		// kad se odabere obrada iz comboboxa
		( (JComboBox)Cbrobrad.getComponent(0) ).addActionListener(new ActionListener() {
			// Fires on every action of the inner combo. The reload runs only when the index really
			// changed, or on the first event while idx_obr is still -1. It is deferred with
			// invokeLater so it reads w_brobrad after the current event has been handled. Errors
			// from CitajObradu, such as a number that is not found, are only printed.
			public void actionPerformed(ActionEvent e) {
				try {
					int selectedIndex                          = ( (JComboBox)e.getSource() ).getSelectedIndex();
					if( selectedIndex != idx_obr || idx_obr < 0 ) {
						javax.swing.SwingUtilities.invokeLater( new Runnable() {
							public void run () {
								try {
									CitajObradu( w_brobrad.getText().trim() );
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					};
					// Stored whether or not a reload was scheduled, so a repeated event for the
					// same index does nothing.
					idx_obr = selectedIndex;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});


		// kad se promijeni datum JOPPD-a, treba opet izračunati njegov broj
		w_datumjoppd.addFocusListener (new FocusAdapter() {
			// commitEdit turns the typed text into the field's value and throws on unparsable
			// text; the handler then prints the error and the form number keeps its previous
			// value. new Integer parses the digit string returned by IzracunajJoppd.
			public void focusLost (FocusEvent e) {
				try {
					w_datumjoppd.commitEdit();
					w_oznakajoppd.setValue(new Integer( IzracunajJoppd( (Date) w_datumjoppd.getValue( ) ) ) );
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		// kad se promijeni tip JOPPD-a, ograničiti naknadne kontrole
		( (JComboBox) Cvrizvn.getComponent(0) ).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Decisions use the combo position, not the code held in w_vrizvn.
					int vrizvnIndex = ( (JComboBox) Cvrizvn.getComponent(0) ).getSelectedIndex();

					// nastavak obrasca samo za stavku 2
					if ( vrizvnIndex == 2 ) {
						Cjoppdgla.setEnabled(true);
					} else {
						Cjoppdgla.setSelectedIndex(-1);
						Cjoppdgla.setEnabled(false);
					};

					// At index 3 the three extra amounts become editable. Otherwise they are reset
					// to zero before being disabled, so Ok sends zero values for them.
					if ( vrizvnIndex == 3 ) {
						w_a_9.setEnabled(true);
						w_a_10_1.setEnabled(true);
						w_a_10_2.setEnabled(true);
					} else {
						w_a_9.setValue(new Double(0));
						w_a_10_1.setValue(new Integer(0));
						w_a_10_2.setValue(new Double(0));
						w_a_9.setEnabled(false);
						w_a_10_1.setEnabled(false);
						w_a_10_2.setEnabled(false);
					};
				} catch (Exception ep) {
					ep.printStackTrace();
					// Any failure while toggling controls is shown to the user in an error dialog
					// on this frame.
					Fun.ErrDialog(frame,ep.getLocalizedMessage() );
				};
			}
		});



		//-*********************************************
		// Action listener stvaranje JOPPD obrasca 
		//-*********************************************
		wok.addActionListener(new ActionListener() {
			// Runs in a fixed order: collect the field texts into par, validate them, save the
			// typed details, choose the file, then hand par to Od12p37_2. Each failed check turns
			// the message red, moves focus to the offending field and returns before anything is
			// saved or exported.
			public void actionPerformed(ActionEvent e) {

				// parametri proslijeđeni Od12p37_2
				String [] par= {"","","","","","","","","","","","",
						"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

				// Slots 0 to 5 repeat the session args; slot 6 is set to the operator id below and
				// slot 7 to the chosen output path at the end.
				par[0] = p_poduzece; 
				par[1] = p_nivo; 
				par[2] = p_skladiste; 
				par[3] = p_trgovina; 
				par[4] = p_godina; 
				par[5] = p_status; 
				// This value is replaced by p_operater a few lines below, so par[6] ends up
				// holding the operator id.
				par[6] = "Od12p37_2";              // naziv programa

				try { // proslijediti odabrane parametre

					// Clears the previous message so an old error or success text is not shown
					// during a new attempt.
					poruka.setText("");

					// 6. id operatera
					par[6] = p_operater;

					// 8. broj obrade
					par[ 8]=w_brobrad.getText().trim();

					// 9. broj JOPPD-a

					par[ 9]=new StringBuilder().append(w_brjoppd).toString();

					// 10. datum JOPPD-a
					par[10]=w_datumjoppd.getText().trim();

					// 11. jedinstvena oznaka
					par[11]=w_oznakajoppd.getText().trim();

					// 12. vrsta izvještaja
					par[12]=w_vrizvn.getText().trim();

					// 13. oznaka podnositelja
					par[13]=w_sifpodizv.getText().trim();

					// 14. šifra podnositelja
					par[14]=w_sifpartp.getText().trim();
					// 15. naziv podnositelja
					par[15]=w_nazivp.getText().trim();

					// 16. mjesto podnositelja
					par[16]=w_mjestop.getText().trim();

					// 17. ulica podnositelja
					par[17]=w_ulicap.getText().trim();
					// 18. kućni broj podnositelja
					par[18]=w_kbrp.getText().trim();

					// 19. email
					par[19]=w_emailp.getText().trim();

					// 20. šifra obveznika
					par[20]=w_sifparto.getText().trim();
					// 21. naziv obveznika
					par[21]=w_nazivo.getText().trim();

					// 22. mjesto obveznika
					par[22]=w_mjestoo.getText().trim();

					// 23. ulica obveznika
					par[23]=w_ulicao.getText().trim();
					// 24. kućni broj obveznika
					par[24]=w_kbro.getText().trim();

					// 25. email
					par[25]=w_emailo.getText().trim();

					// 26. ime sastavljača izvještaja
					par[26]=w_sasime.getText().trim();
					// 27. prezime sastavljača izvještaja
					par[27]=w_sasprezime.getText().trim();

					// 28. nastavak obrasca
					par[28]=Cjoppdgla.getText().trim();

					// 29. neoporezivi primitak nerezidenata
					par[29]=w_a_9.getText().trim();

					// 30. broj osoba s invaliditetom
					par[30]=w_a_10_1.getText().trim();

					// 31. iznos obračunane naknade
					par[31]=w_a_10_2.getText().trim();

					// Set to red up front so every validation message below appears as an error;
					// only the success path switches to green.
					poruka.setForeground(Color.red);

					//  kontrole prije exporta

					if ( Fun.Str2Int ( par[ 8]) == 0 )
					{
						// The processing number is checked with Str2Int on the trimmed text; zero
						// means no processing was chosen.
						w_brobrad.requestFocus();
						poruka.setText("Odaberi broj obrade");
						return;
					}

					// 11. jedinstvena oznaka

					if ( Fun.Str2Int ( par[11]) == 0 )  {
						// The derived form number must be non-zero; an unparsable date leaves
						// whatever number was last computed.
						w_oznakajoppd.requestFocus();
						poruka.setText("Obavezan unos oznake/broja JOPPD");
						return;
					};

					// 12. vrsta izvještaja
					int ivrizv = Fun.Str2Int ( par[12]);
					// Only codes 1, 3, 4, 5, 7, 8 and 10 pass this check; 2 or 0, for example,
					// stop here with the listed message.
					if ( ivrizv == 1 || ivrizv == 3 || ivrizv == 4 || ivrizv == 5 || ivrizv == 7 || ivrizv == 8 || ivrizv == 10)
					{
					} else {
						w_vrizvn.requestFocus();
						poruka.setText("Vrsta izvještaja može biti 1,3,4,5,7,8,10");
						return;
					};

					// obavezni unosi

					if ( !Fun.ctrl_Unos_Ob( poruka,w_vrizvn,l_vrizvn,   1)) return;        // vrsta izvještaja

					// Each Fun.ctrl_Unos_Ob call returning false ends the handler. Coded fields
					// pass an extra argument (1, 2 or 6), while free-text fields omit it.
					if ( !Fun.ctrl_Unos_Ob( poruka,w_sifpodizv,l_sifpodizv,   2)) return;  // oznaka podnositelja

					if ( !Fun.ctrl_Unos_Ob( poruka,w_sifpartp,l_sifpartp,   6)) return;    // šifra podnositelja
					if ( !Fun.ctrl_Unos_Ob( poruka,w_nazivp,l_nazivp)) return;             // naziv podnositelja

					if ( !Fun.ctrl_Unos_Ob( poruka,w_mjestop,l_mjestop))  return;          // mjesto podnos.
					if ( !Fun.ctrl_Unos_Ob( poruka,w_ulicap,l_ulicap))   return;           // ulica podnos.
					if ( !Fun.ctrl_Unos_Ob( poruka,w_kbrp,l_kbrp)) return;                 // kućni broj podnos.

					if ( !Fun.ctrl_Unos_Ob( poruka,w_emailp,l_emailp)) return;             // e-mail podnos.

					if ( !Fun.ctrl_Unos_Ob( poruka,w_sifparto,l_sifparto,   6)) return;    // šifra obveznika
					if ( !Fun.ctrl_Unos_Ob( poruka,w_nazivo,l_nazivo)) return;             // naziv obveznika

					if ( !Fun.ctrl_Unos_Ob( poruka,w_mjestoo,l_mjestoo))  return;          // mjesto obveznika
					if ( !Fun.ctrl_Unos_Ob( poruka,w_ulicao,l_ulicao))   return;           // ulica obveznika
					if ( !Fun.ctrl_Unos_Ob( poruka,w_kbro,l_kbro)) return;                 // kućni broj obveznika

					if ( !Fun.ctrl_Unos_Ob( poruka,w_emailo,l_emailo)) return;             // e-mail obveznika

					if ( !Fun.ctrl_Unos_Ob( poruka,w_sasime,l_sasime)) return;             // ime sastav.
					if ( !Fun.ctrl_Unos_Ob( poruka,w_sasprezime,l_sasprezime)) return;     // prezime sastav.

					// provjerimo e-mailove
					if ( par[19].indexOf( '@') < 0 ||  par[19].indexOf( '.',par[19].indexOf( '@')) < 0 ) {
						w_emailp.requestFocus();
						poruka.setText("E-mail adresa podnositelja ne izgleda ispravno");
						return;
					};
					if ( par[25].indexOf( '@') < 0 ||  par[25].indexOf( '.',par[25].indexOf( '@')) < 0 ) {
						// Same shape check for the payer's address, run only after the submitter's
						// address passed.
						w_emailo.requestFocus();
						poruka.setText("E-mail adresa obveznika ne izgleda ispravno");
						return;
					};

					///////////////////////////////////
					// snimanje unesenih podataka
					///////////////////////////////////

					Fun.setUserProp( con,p_operater,w_prghelp,par[14]+":NAZIVP:"          , w_nazivp.getText().trim());         // naziv podnositelja
					// Saved values are keyed by the submitter code text; code 125 gives
					// "125:MJESTOP:". CitajObradu builds the same key from the integer code, and
					// because f_n6 has no grouping the two forms agree. SIFPARTO records which
					// payer goes with this submitter.
					Fun.setUserProp( con,p_operater,w_prghelp,par[14]+":MJESTOP:"        , w_mjestop.getText().trim());        // mjesto podnositelja
					Fun.setUserProp( con,p_operater,w_prghelp,par[14]+":ULICAP:"          , w_ulicap.getText().trim());      // ulica podnositelja
					Fun.setUserProp( con,p_operater,w_prghelp,par[14]+":KBRP:"            , w_kbrp.getText().trim());     // kućni broj podnositelja
					Fun.setUserProp( con,p_operater,w_prghelp,par[14]+":EMAILP:"          , w_emailp.getText().trim());      // e-mail podnositelja
					Fun.setUserProp( con,p_operater,w_prghelp,par[14]+":SIFPARTO:"     , w_sifparto.getText().trim());  // sifra obveznika

					// Payer details are keyed by the payer code, so different payers keep separate
					// saved data that CitajObradu reads back under that code.
					Fun.setUserProp( con,p_operater,w_prghelp,par[20]+":NAZIVO:"          , w_nazivo.getText().trim());         // naziv obveznika
					Fun.setUserProp( con,p_operater,w_prghelp,par[20]+":MJESTOO:"        , w_mjestoo.getText().trim());        // mjesto obveznika
					Fun.setUserProp( con,p_operater,w_prghelp,par[20]+":ULICAO:"          , w_ulicao.getText().trim());      // ulica obveznika
					Fun.setUserProp( con,p_operater,w_prghelp,par[20]+":KBRO:"            , w_kbro.getText().trim());     // kućni broj obveznika
					Fun.setUserProp( con,p_operater,w_prghelp,par[20]+":EMAILO:"          , w_emailo.getText().trim());      // e-mail obveznika

					// The compiler's name keys carry no partner prefix, so they apply to every
					// submitter for this operator.
					Fun.setUserProp( con,p_operater,w_prghelp,"SASIME:"                   , w_sasime.getText().trim());         // ime sastavljača
					Fun.setUserProp( con,p_operater,w_prghelp,"SASPREZIME:"             , w_sasprezime.getText().trim());    // prezime sastavljača

					// ime izlazne datoteke

					String outFile  = "";

					// Suggested file name: the OIB, form number and report kind joined with
					// underscores, e.g. "J_<oib>_23007_1.xml" for form number 23007 and kind 1.
					String outtmpl1="J_"+poib+"_"+par[11]+"_"+par[12]+".xml";

					// try to find parent
					Component owner = w_brobrad;
					// Walks up the containment chain from a field and stops at the first Frame
					// ancestor; if none is found, owner ends up null.
					while ( owner != null ) {
						if (owner instanceof Frame ) {
							break;
						} else {
							owner = owner.getParent();
						}
					}

					FileDialog saveFile = new FileDialog( (Frame) owner, "Export JOPPD-a u XML datoteku", FileDialog.SAVE);
					// The last directory used is a per-operator property; an empty value falls
					// back to "/".
					String defdir = Fun.getUserProp( con,p_operater,w_prghelp,"savedir").trim();
					if ( defdir.compareTo("") == 0 ) defdir = "/";
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl1);
					// The AWT save dialog is modal, so this call returns only after the user
					// confirms or cancels.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					// getFile is null on cancel. Nothing is exported then, although the properties
					// above have already been saved.
					if ( saveFile.getFile() == null) {
						return;
					} else {
						outFile = saveFile.getDirectory()+saveFile.getFile();
						// Remembers the chosen directory as the default for the next export.
						Fun.setUserProp( con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
					};

					par[ 7] = outFile; // ime datoteke za export 

					// Od12p37_2 receives the whole parameter array, with par[7] carrying the full
					// target path.
					Od12p37_2 myprg = new Od12p37_2(par);
					try {myprg.wait(1);
					} catch (Exception ep) {;};

					// Reached only when constructing Od12p37_2 returned without throwing.
					poruka.setForeground(Color.green.darker());
					poruka.setText("JOPPD uspješno snimljen.");

				} catch (BMException er)  {
					// BMException messages are shown as they are; other exceptions are also
					// printed before the dialog.
					Fun.ErrDialog(null,er.getMessage() );
				} catch (Exception ep)  {
					ep.printStackTrace();
					Fun.ErrDialog(null,ep.getMessage() );
				};
			}
		});// snimi order


		// kad se odabere izlaz, osvježi pozivni program i zatvori prozor
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Deferred so the click handling finishes first. The parent refreshes, the frame
				// hides, and the synthetic WINDOW_CLOSING runs the listener that closes con and
				// disposes the frame.
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						parent.pomrefresh();
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));			
					};
				});

			};
		});

		// kad se klikne pomoć
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Help is a PDF named after w_prghelp inside helpDirectory, giving
					// <helpDirectory>/Od12p37_1.pdf, which is handed to Fun.run.
					String[] ppp = { new StringBuilder(String.valueOf(helpDirectory)).append("/").append( w_prghelp).append(".pdf").toString() };
					Fun.run( ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// ubaciti komponente u glavni prozor

		setLayout(new BorderLayout());

		// visina main panela
		textControlsPane.setPreferredSize(new Dimension(640, 796));

		// The panel's preferred size was last set to 640 by 796, replacing the earlier 440 by 340;
		// the scroll pane lets it scroll when the window is smaller.
		JScrollPane scrollPane = new JScrollPane( textControlsPane);
		setSize( new Dimension( 680, 825));
		add(scrollPane);  // dodati komponente na prozor
		// Centers the window after its final size is set.
		Fun.center(this);               // centriranje prozora (Fun)

	};

	/**
	 * Čitanje default-no (zadnje) obrade
	 * @throws Exception 
	 */

	private void CitajObradu() throws Exception   {
		// The argument "0" means no processing was chosen, so CitajObradu drops the number filter
		// and takes the highest number.
		CitajObradu("0");
	};

	/**
	 * -1 means no combo event has been seen yet, so the first event always reloads. It is
	 * initialised with the other fields before the constructor body runs, even though it is
	 * declared here.
	 */
	int idx_obr = -1;   // zadnji odabrani indeks obrade u comboboxu

	/**
	 * Čitanje zadanog broja obrade, ili zadnje ako nije odabrana
	 * @param brobrad String broj obrade
	 * @throws Exception ako ne pročita obradu
	 */
	private void CitajObradu(String brobrad) throws Exception   {
		String sql   = "";

		// polja iz rs  
		Date b_datobr = null;
		int b_vrizvn = 0;
		int b_sifpodizv = 0;

		int b_sifpartp = 0;
		String b_nazivp = "";
		String b_mjestop = "";
		String b_ulicap = "";
		String b_emailp = "";

		// p_ locals hold values saved per operator and b_ locals hold values read from the
		// database; a saved value wins whenever it is not empty.
		String p_nazivp = "";
		String p_mjestop = "";
		String p_ulicap = "";
		String p_kbrp = "";
		String p_emailp = "";

		int p_sifparto = 0;
		String p_nazivo = "";
		String p_mjestoo = "";
		String p_ulicao = "";
		String p_kbro = "";
		String p_emailo = "";

		String p_sasime = "";
		String p_sasprezime = "";

		int iobrad;

		// Str2Int of "0" gives 0, which selects the newest processing below.
		iobrad = Fun.Str2Int( brobrad);

		try {

			// zadnja (ili zadana) obrada u ovoj ili prethodnoj godini
			sql = " select brobrad " +
					"   from  tparmobr   where poduzece = "+p_poduzece+
					"    and godobr   in ("+p_godina +", "+(Fun.Str2Int(p_godina)-1)+") ";

			// With a number given, the query only confirms that it exists for this company in year
			// Y or Y-1. Without one, the descending order with limit 1 picks the highest number in
			// those two years.
			if ( iobrad != 0 ) {
				sql = sql +" and brobrad="+iobrad;
			};


			sql = sql +" order by brobrad desc " +
					" limit 1";

			Statement stmt_read = con.createStatement();
			ResultSet rs =stmt_read.executeQuery(sql);
			// No row found: the message depends on whether a specific number was asked for.
			if( !rs.next() ) { 
				if ( brobrad.compareTo("0") == 0 ) {
					throw new BMException("Nema obrada plaća u ovoj godini");
				} else {
					throw new BMException("Obrada br. "+brobrad+" nije pronađena");
				}
			};

			// The confirmed number is used by the join below and shown in w_brobrad.
			iobrad = Fun.myGetInt(rs,1);                    // definitivni broj obrade

			rs.close();

			sql = " select " +
					"        t2.sifpart, " +
					"        t2.oib, " +
					"        t2.nazpart1, " +
					"        t2.ulpart, " +
					"        t2.email, " +
					"        t4.nazmje, " +
					"        t3.datobr, " +
					"        t3.sifpodizv, " +
					"        t3.brjoppd, " +
					"        t3.vrizv " +
					"       from tpoduzec_od t1 " +
					" left join tpartner t2 on " +
					"        t2.poduzece=t1.poduzece and " +
					"        t2.sifpart=t1.sifpart " +
					"     left join tparmobr t3 on " +
					"        t3.poduzece=t1.poduzece and " +
					"        t3.brobrad="+iobrad+"   " +
					"    left join tmjesto t4 on "+
					"       t4.sifmje=t2.sifmje "+
					" where t1.poduzece = "+p_poduzece;

			// Starts from the company row t1 and left-joins its partner, the chosen processing and
			// the partner's place. Missing partner or processing data therefore comes back as
			// nulls, and no row at all means the company itself is not registered.
			rs =stmt_read.executeQuery(sql);
			if( !rs.next() ) { 
				throw new BMException("Nije prijavljeno poduzeće!");
			};

			b_datobr = Fun.myGetDate(rs,"datobr");
			// A null datobr, as when no processing row matched the join, stops the load because
			// the date drives the form number.
			if ( b_datobr == null) throw new BMException("Datum obrade je NULL ??!");
			b_vrizvn = Fun.myGetInt( rs,"vrizv");               // vrsta izvještaja
			b_sifpodizv = Fun.myGetInt( rs,"sifpodizv");        // oznaka podnositelja
			w_brjoppd = Fun.myGetInt( rs,"brjoppd");            // broj JOPPD-a
			// OIB kept in a field for the suggested export file name.
			poib = Fun.myGetString( rs,"oib").trim();

			b_sifpartp = Fun.myGetInt( rs,"sifpart");           // šifra partnera poduzeća
			b_nazivp = Fun.myGetString( rs,"nazpart1").trim();  // naziv partnera            
			b_mjestop = Fun.myGetString( rs,"nazmje").trim();    // naziv mjesta            
			b_ulicap  = Fun.myGetString( rs,"ulpart").trim();    // naziv ulice
			b_emailp  = Fun.myGetString( rs,"email").trim();     // e-mail            

			w_brobrad.setValue(new Integer(iobrad));
			w_datumjoppd.setValue(b_datobr);
			// The form number is derived from the processing date rather than read from the table.
			w_oznakajoppd.setValue(new Integer(IzracunajJoppd(b_datobr)));

			w_vrizvn.setValue(new Integer(b_vrizvn));
			w_sifpodizv.setValue(new Integer(b_sifpodizv));

			// Disables the continuation combo when the stored kind is not 3; otherwise its state
			// is left unchanged.
			if ( b_vrizvn != 3 ) Cjoppdgla.setEnabled(false); 

			// spremljeni podaci podnositelja (User Property operatera)

			p_nazivp      = Fun.getUserProp( con,p_operater,w_prghelp,b_sifpartp+":NAZIVP:").trim();            // naziv podnositelja
			p_mjestop     = Fun.getUserProp( con,p_operater,w_prghelp,b_sifpartp+":MJESTOP:").trim();           // mjesto podnositelja
			p_ulicap      = Fun.getUserProp( con,p_operater,w_prghelp,b_sifpartp+":ULICAP:").trim();            // ulica podnositelja
			p_kbrp        = Fun.getUserProp( con,p_operater,w_prghelp,b_sifpartp+":KBRP:").trim();            // kućni broj podnositelja
			p_emailp      = Fun.getUserProp( con,p_operater,w_prghelp,b_sifpartp+":EMAILP:").trim();            // e-mail podnositelja

			// defaultno
			if ( p_nazivp.compareTo("") == 0 ) p_nazivp = b_nazivp;
			// Empty saved values fall back to the database values. The house number has no
			// database source, so it stays as saved, possibly empty.
			if ( p_mjestop.compareTo("") == 0 ) p_mjestop = b_mjestop;
			if ( p_ulicap.compareTo("") == 0 ) p_ulicap = b_ulicap;
			if ( p_emailp.compareTo("") == 0 ) p_emailp = b_emailp;

			// Payer code saved for this submitter. It is zero when nothing was saved, and then the
			// company partner is also the payer.
			p_sifparto =  Fun.Str2Int( Fun.getUserProp( con,p_operater,w_prghelp,b_sifpartp+":SIFPARTO:").trim());

			if ( p_sifparto == 0 )  {
				p_sifparto = b_sifpartp;
			};

			p_nazivo      = Fun.getUserProp( con,p_operater,w_prghelp,p_sifparto+":NAZIVO:").trim();            // naziv obveznika
			p_mjestoo     = Fun.getUserProp( con,p_operater,w_prghelp,p_sifparto+":MJESTOO:").trim();           // mjesto obveznika
			p_ulicao      = Fun.getUserProp( con,p_operater,w_prghelp,p_sifparto+":ULICAO:").trim();            // ulica obveznika
			p_kbro        = Fun.getUserProp( con,p_operater,w_prghelp,p_sifparto+":KBRO:").trim();            // kućni broj obveznika
			p_emailo      = Fun.getUserProp( con,p_operater,w_prghelp,p_sifparto+":EMAILO:").trim();            // e-mail obveznika

			// defaultno
			if ( p_sifparto == b_sifpartp ) {
				// Only when the payer equals the submitter do blank payer fields copy the
				// submitter values resolved above; for a different payer, blanks stay blank. The
				// house number is never copied.
				if ( p_nazivo.compareTo("") == 0 ) p_nazivo = p_nazivp;
				if ( p_mjestoo.compareTo("") == 0 ) p_mjestoo = p_mjestop;
				if ( p_ulicao.compareTo("") == 0 ) p_ulicao = p_ulicap;
				if ( p_emailo.compareTo("") == 0 ) p_emailo = p_emailp;
			};

			// The compiler's name is stored once per operator, not per partner.
			p_sasime      = Fun.getUserProp( con,p_operater,w_prghelp,"SASIME:").trim();            // ime sastavljača
			p_sasprezime      = Fun.getUserProp( con,p_operater,w_prghelp,"SASPREZIME:").trim();            // prezime sastavljača

			// punjenje polja

			w_sifpartp.setValue(new Integer(b_sifpartp));
			// The submitter code is always the company partner; only its details can come from
			// saved properties.
			w_nazivp.setValue(new String(p_nazivp));
			w_mjestop.setValue(new String(p_mjestop));
			w_ulicap.setValue(new String(p_ulicap));
			w_kbrp.setValue(new String(p_kbrp));
			w_emailp.setValue(new String(p_emailp));

			w_sifparto.setValue(new Integer(p_sifparto));
			w_nazivo.setValue(new String(p_nazivo));
			w_mjestoo.setValue(new String(p_mjestoo));
			w_ulicao.setValue(new String(p_ulicao));
			w_kbro.setValue(new String(p_kbro));
			w_emailo.setValue(new String(p_emailo));

			w_sasime.setValue(new String(p_sasime));
			w_sasprezime.setValue(new String(p_sasprezime));

			rs.close();
			stmt_read.close();

		} catch(Exception sqle)     {
			// Every failure, including the BMExceptions thrown above, is printed and rethrown as a
			// BMException with the same message for the caller to show or print.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException( sqle.getMessage());
		};

	};

	/**
	 * računa broj JOPPD-a za dani datum: zadnje dvije znamenke godine
	 * i redni broj dana u godini u tri znamenke
	 * @param datj datum JOPPD-a
	 * @throws Exception
	 */
	private String IzracunajJoppd(Date datj) throws Exception {
		// Fun.FormatDate gives the four-digit year; substring(2) keeps its last two digits.
		String godina = Fun.FormatDate( datj, "yyyy" );
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime( datj );
		// Day of year, from 1 to 366, read from a calendar in the default time zone.
		int danugod = gc.get( GregorianCalendar.DAY_OF_YEAR);
		// The day is left-padded by prefixing "000" and keeping the right three characters: day 7
		// gives "0007", then "007", and day 245 gives "000245", then "245". With year digits 23
		// and day 7 the result is "23007".
		return new StringBuilder( godina.substring( 2 ) ).append( RFormat.StrRight( new StringBuilder( "000" ).append( danugod ).toString(), 3 ) ).toString();
};

	/**
	 * Launch the application 
	 * @param args
	 * @param prnt
	 * @wbp.parser.entryPoint
	 */
	public static void main(String[] args, final Od12p37 prnt ) {
		try {
			// Called by the parent program with itself as the second argument. Any constructor
			// failure, including one from the initial CitajObradu load, is printed and shown in an
			// error dialog instead of opening the window.
			Od12p37_1 window = new Od12p37_1(args,prnt);
			window.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println( "Error in main" );
			Fun.ErrDialog(null,e.getMessage());
		}

	};

}
