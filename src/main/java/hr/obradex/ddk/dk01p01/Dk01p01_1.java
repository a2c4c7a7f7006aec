/*
 * Swing window for entering a new donor record or editing an existing one, plus that donor's
 * donations and awards, each on its own tab. The constructor reads settings through IniXml, opens
 * one JDBC connection, builds the three tabs and wires every button. It loads the stored data
 * unless the mode is "I". Each save runs the ctrl_* checks first, then an ins_* or del_* write
 * inside a transaction, then FetchDavanja or FetchPriznanja to repaint a fixed 200-row table. The
 * connection, the poruka message line and the wupd_* key of the donation being edited are shared
 * by all handlers. Per company and date, the redni sequence numbers of donations and awards are
 * kept gap-free by renumbering after deletes and date changes.
 */
package hr.obradex.ddk.dk01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tstrusp_Combo;
import hr.obradex.util.Tzanima_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Closing the window, whether by the frame's close control or by the Izlaz button, runs the window
 * listener registered in the constructor. That listener closes the connection and calls pomrefresh
 * on the Dk01p01 parent.
 */
public class Dk01p01_1 extends MyJFrame {

	/**
	 * Serves both as the base name of the help PDF and as the program key passed to Fun.GetCheck
	 * when clear_data reads the default occupation and qualification codes.
	 */
	public String w_prghelp = "Dk01p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * The single connection used by every query in this window. If the driver or connection fails
	 * in the constructor, it stays null and later database calls fail inside their own try blocks.
	 */
	public Connection con;
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * The p_* values are copied from the constructor's args array in fixed positions 0 to 8. They
	 * are passed on unchanged as the first six entries when the renumbering program is opened.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "0";
	/**
	 * "I" opens the window for a new donor with a freshly computed code. Any other value loads the
	 * donor whose code is in p_sifra; the title is only set for "I" and "U".
	 */
	public String p_akcija = "I";
	/**
	 * Fixed row count of both tables. getFileStatsD and getFileStatsP allocate this many rows, and
	 * FetchDavanja and FetchPriznanja pad the unused rows with placeholders up to it.
	 */
	int wbrojac = 200;

	/**
	 * Shared one-line status label. Handlers and checks write to it, green for confirmations and
	 * red for errors. The donation save button shows its text in the "save anyway" question.
	 */
	JLabel poruka;
	Dk01p01 parent;
	Dk01p01_1 frame;

	private JTable jtd;
	private JTable jtp; 

	public String werrmsg = "";


	JFormattedTextField w_sifra_dav;
	JFormattedTextField w_ime;
	JFormattedTextField w_ulica;
	JFormattedTextField w_sifmje;
	JFormattedTextField w_sifopc;
	JFormattedTextField w_telefon;
	JFormattedTextField w_datum_rodj;
	JComboBox spolCombo;
	JFormattedTextField w_zanima;
	JFormattedTextField w_oib;
	JComboBox kgCombo;
	JComboBox rhfCombo;
	JComboBox statusCombo;
	JBTextArea w_napomena;

	JFormattedTextField w_email;
	JCheckBox b_dalimail;

	JFormattedTextField w_jmbg;
	JFormattedTextField w_prezime;
	JFormattedTextField w_strucsp;
	Tstrusp_Combo Cstrusp;
	JFormattedTextField w_imeoca;
	JFormattedTextField w_mjerod;
	JFormattedTextField w_mjepreb;
	JFormattedTextField w_fax;
	JFormattedTextField w_mobitel;
	JFormattedTextField w_sifpart;
	Tpartner_Combo Cpartner;
	JComboBox davorgCombo;
	JComboBox davpozCombo;
	JFormattedTextField w_fenotip;
	JFormattedTextField w_titula;
	JFormattedTextField w_tvrtkatel;
	JLabel l_email;
	JLabel l_dalimail;
	JLabel l_jmbg;
	JLabel l_prezime;
	JLabel l_strucsp;
	JLabel l_imeoca;
	JLabel l_mjerod;
	JLabel l_mjepreb;
	JLabel l_fax;
	JLabel l_mobitel;
	JLabel l_sifpart;
	JLabel l_davorg;
	JLabel l_davpoz;
	JLabel l_fenotip;
	JLabel l_titula;
	JLabel l_tvrtkatel;
	Tmjesto_Combo Cmjesto;
	Topcine_Combo Copcina;
	Tzanima_Combo Czanima;
	JLabel l_sifra_dav;
	JLabel l_ime;
	JLabel l_ulica;
	JLabel l_sifmje;
	JLabel l_sifopc;
	JLabel l_telefon;
	JLabel l_datum_rodj;
	JLabel l_spol;
	JLabel l_zanima;
	JLabel l_oib;
	JLabel l_kg;
	JLabel l_rhf;
	JLabel l_status;
	JLabel l_napomena;
	JFormattedTextField w_drbr;
	JFormattedTextField w_ddatum_dav;
	JFormattedTextField w_dev_broj;
	JFormattedTextField w_dmjesto;
	JLabel l_drbr;
	JLabel l_ddatum_dav;
	JLabel l_dev_broj;
	JLabel l_dmjesto;
	/**
	 * Column order here must match the indices used by getFileStatsD, FetchDavanja, the renderers
	 * and the width settings. Column 0 holds the donation number that the edit and delete buttons
	 * read back.
	 */
	String[] titlesd = {"Broj davanja","Datum davanja","Evidencijski broj","Mjesto/napomena"};
	/**
	 * Key of the donation loaded for editing: its date plus its daily redni. Fetch1Davanje sets
	 * it, and ins_davanje uses it to find the row even after the user changes the number or date.
	 * A redni of 0 means no row is loaded; the new-record button and every ins_davanje run reset
	 * it.
	 */
	Date wupd_datum_dav = null;
	long wupd_redni = 0;
	JFormattedTextField w_pbroj_dav;
	JFormattedTextField w_pdatum_priz;
	JBTextArea w_pnapomena;
	JLabel l_pbroj_dav;
	JLabel l_pdatum_priz;
	JLabel l_pnapomena;
	/**
	 * Column order must match getFileStatsP and FetchPriznanja. Column 0 holds the donation count
	 * that the award edit and delete buttons read back.
	 */
	String[] titlesp = {"Broj davanja","Datum priznanja","Napomena"};

	/**
	 * Reads all nine args entries without checking the length, so a shorter array throws
	 * ArrayIndexOutOfBoundsException before any window is built. ParseException can only come from
	 * the MaskFormatter patterns below.
	 */
	public Dk01p01_1 (String[] args,Dk01p01 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Unos/ispravak davaoca"));

		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		p_akcija = args[8];

		// The default title from Fun.Convert stays in place for modes other than "I" and "U".
		if (p_akcija.compareTo("I") == 0) frame.setTitle("Unos novog davaoca");
		if (p_akcija.compareTo("U") == 0) frame.setTitle("Ispravak davaoca");

		// A failure to load the settings is only printed. The lookups below then fall back to
		// their defaults, "N/A" for paths and credentials and dd/MM/yyyy for dates.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
		dbUser               = IniXml.opcije.get("dbUser", "N/A");
		dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat           = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");




		// Loads the driver class named in the settings, then connects with the configured URL and
		// credentials. Any failure is printed and con stays null.
		try {
			String databaseDriverName = dbDriver;

				Class .forName (databaseDriverName).newInstance();



			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


		} catch(Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage());
		}

		


		// Both steps swallow their own exceptions, so a closed or null connection does not stop
		// the parent from being told to refresh.
		addWindowListener( 
				new WindowAdapter() {
					public void windowClosing(WindowEvent e){
						try { frame.con.close(); } catch (Exception ep){};
						try { frame.parent.pomrefresh();} catch(Exception ep) {};
					}               
				}

				);




		// The frame is centred here and again at the end of the constructor, once the content pane
		// has been set.
		frame.setSize(1024,520);
		Fun.center(frame);

		// Each '#' or '0' in a DecimalFormat pattern allows one more integer digit, giving numeric
		// codes of up to 3, 4, 5 or 6 digits. In the MaskFormatter patterns every '*' accepts any
		// one character, so the star count is the field's fixed width. The date mask allows
		// exactly 2/2/4 characters.
		DecimalFormat f_sifra3 = new DecimalFormat("##0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra5 = new DecimalFormat("####0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_a13 = new MaskFormatter("*************");
		MaskFormatter f_a30 = new MaskFormatter("******************************");
		MaskFormatter f_a50 = new MaskFormatter("**************************************************");
		MaskFormatter f_a64 = new MaskFormatter("****************************************************************");
		MaskFormatter f_a128 = new MaskFormatter("********************************************************************************************************************************");
		MaskFormatter f_datum = new MaskFormatter("**/**/****");


		w_sifra_dav = new JFormattedTextField(f_sifra6);
		w_ime  = new JFormattedTextField(f_a64);
		w_ulica  = new JFormattedTextField(f_a64);
		w_sifmje = new JFormattedTextField(f_sifra5);
		// Each lookup combo is built around its code field with a width of 15. ctrl_all later
		// checks each code against its combo with Fun.ctrl_Combo.
		Cmjesto = new Tmjesto_Combo(w_sifmje,15);

		w_sifopc  = new JFormattedTextField(f_sifra4);
		Copcina = new Topcine_Combo(w_sifopc,15);

		w_telefon  = new JFormattedTextField(f_a50);
		w_datum_rodj = new JFormattedTextField(f_datum);
		// Item order matters: index 0 ("M") is treated as male by ctrl_davanje for the 90-day
		// interval and set by KontrolaJMBG for serial numbers below 500. Any other index counts as
		// female.
		spolCombo = new JComboBox();
		spolCombo.addItem("M");
		spolCombo.addItem("\u017D");

		w_zanima  = new JFormattedTextField(f_sifra3);
		// The occupation, qualification and partner combos also receive the company code
		// p_poduzece.
		Czanima = new Tzanima_Combo(w_zanima,15,p_poduzece);

		w_oib = new JFormattedTextField(f_a30);

		// ins_data stores the selected text trimmed to at most 2 characters, and FetchFields
		// selects an item by exact text match.
		kgCombo = new JComboBox();
		kgCombo.addItem("0");
		kgCombo.addItem("A");
		kgCombo.addItem("B");
		kgCombo.addItem("AB");
		kgCombo.addItem("?");

		rhfCombo = new JComboBox();
		rhfCombo.addItem("+");
		rhfCombo.addItem("-");
		rhfCombo.addItem("?");

		// Only the first character of the selected item is stored, for example "A". FetchFields
		// matches stored values against the first character of each item, so each item needs a
		// distinct leading letter.
		statusCombo = new JComboBox();
		statusCombo.addItem("A - Aktivan");
		statusCombo.addItem("P - Pasivan");
		statusCombo.addItem("N - Neaktivan");
		statusCombo.addItem("U - Umro");
		statusCombo.addItem("I - Izbrisan");
		statusCombo.addItem("O - Na poziv");
		statusCombo.addItem("X - Nepoznat");

		// Note areas start as a single space rather than empty text; clear_data and
		// clear_priznanje reset them the same way.
		w_napomena = new JBTextArea(4,60);
		w_napomena.setLineWrap(true);
		w_napomena.setText(" ");
		JScrollPane napomena_pane = new JScrollPane(w_napomena);

		w_email = new JFormattedTextField(f_a128);
		b_dalimail = new JCheckBox();
		b_dalimail.setSelected(false);
		w_jmbg = new JFormattedTextField(f_a13);
		w_prezime = new JFormattedTextField(f_a64);
		w_strucsp  = new JFormattedTextField(f_sifra3);
		Cstrusp = new Tstrusp_Combo(w_strucsp,15,p_poduzece);
		w_imeoca = new JFormattedTextField(f_a64);
		w_mjerod = new JFormattedTextField(f_a64);
		w_mjepreb = new JFormattedTextField(f_a64);
		w_fax = new JFormattedTextField(f_a50);
		w_mobitel = new JFormattedTextField(f_a50);
		w_sifpart = new JFormattedTextField(f_sifra6);
		Cpartner = new Tpartner_Combo(w_sifpart,15,p_poduzece);

		// Index 0 is "NE" and index 1 is "DA". ins_data stores the text limited to one character,
		// and FetchFields selects index 1 only when the stored value is "D".
		davorgCombo = new JComboBox();
		davorgCombo.addItem("NE");
		davorgCombo.addItem("DA");

		davpozCombo = new JComboBox();
		davpozCombo.addItem("NE");
		davpozCombo.addItem("DA");

		w_fenotip = new JFormattedTextField(f_a13);
		w_titula = new JFormattedTextField(f_a13);
		w_tvrtkatel = new JFormattedTextField(f_a50);

		l_email = new JLabel("E-mail");
		l_dalimail = new JLabel("Poziv na e-mail?");
		l_jmbg = new JLabel("JMBG");
		l_prezime = new JLabel("Prezime");
		l_strucsp = new JLabel("Stru\u010dna sprema");
		l_imeoca = new JLabel("Ime oca");
		l_mjerod = new JLabel("Mjesto ro\u0111enja");
		l_mjepreb = new JLabel("Mjesto prebivali\u0161ta");
		l_fax = new JLabel("FAX");
		l_mobitel = new JLabel("Mobitel");
		l_sifpart = new JLabel("Tvrtka");
		l_davorg = new JLabel("Davatelj organa");
		l_davpoz = new JLabel("Davatelj na poziv");
		l_fenotip = new JLabel("Fenotip"); 
		l_titula = new JLabel("Titula");
		l_tvrtkatel = new JLabel("Telefon tvrtke");

		l_sifra_dav = new JLabel("\u0160ifra davaoca");
		l_ime = new JLabel("Ime");
		l_ulica = new JLabel("Ulica");
		l_sifmje = new JLabel("Mjesto stanovanja");
		l_sifopc = new JLabel("Op\u0107ina stanovanja");
		l_telefon = new JLabel("Telefon");
		l_datum_rodj = new JLabel("Datum ro\u0111enja");
		l_spol = new JLabel("Spol");
		l_zanima = new JLabel("Zanimanje");
		l_oib = new JLabel("OIB");
		l_kg = new JLabel("Krvna grupa");
		l_rhf = new JLabel("RH faktor");
		l_status = new JLabel("Status davaoca");
		l_napomena = new JLabel("Napomena");

		l_sifra_dav.setLabelFor(w_sifra_dav);
		l_ime.setLabelFor(w_ime);
		l_ulica.setLabelFor(w_ulica);
		l_sifmje.setLabelFor(w_sifmje);
		l_sifopc.setLabelFor(w_sifopc);
		l_telefon.setLabelFor(w_telefon);
		l_datum_rodj.setLabelFor(w_datum_rodj);
		l_zanima.setLabelFor(w_zanima);
		l_oib.setLabelFor(w_oib);
		l_napomena.setLabelFor(w_napomena);

		l_email.setLabelFor(w_email);
		l_dalimail.setLabelFor(b_dalimail);
		l_jmbg.setLabelFor(w_jmbg);
		l_prezime.setLabelFor(w_prezime);
		l_strucsp.setLabelFor(w_strucsp);
		l_imeoca.setLabelFor(w_imeoca);
		l_mjerod.setLabelFor(w_mjerod);
		l_mjepreb.setLabelFor(w_mjepreb);
		l_fax.setLabelFor(w_fax);
		l_mobitel.setLabelFor(w_mobitel);
		l_sifpart.setLabelFor(w_sifpart);
		l_davorg.setLabelFor(davorgCombo);
		l_davpoz.setLabelFor(davpozCombo);
		l_fenotip.setLabelFor(w_fenotip);
		l_titula.setLabelFor(w_titula);
		l_tvrtkatel.setLabelFor(w_tvrtkatel);

		w_sifra_dav.setToolTipText("\u0160ifra davaoca - dodjeljuje se automatski");
		w_ime.setToolTipText("Ime");
		w_ulica.setToolTipText("Ulica stanovanja");
		w_sifmje.setToolTipText("Mjesto stanovanja");
		w_sifopc.setToolTipText("Op\u0107ina stanovanja");
		w_telefon.setToolTipText("Broj telefona");
		w_datum_rodj.setToolTipText("Datum ro\u0111enja");
		spolCombo.setToolTipText("Spol davaoca");
		w_zanima.setToolTipText("\u0160ifra zanimanja");
		w_oib.setToolTipText("Osobni identifikacijski broj");
		kgCombo.setToolTipText("Krvna grupa");
		rhfCombo.setToolTipText("Rezus faktor");
		statusCombo.setToolTipText("Status davaoca");
		w_napomena.setToolTipText("Napomena/opis");

		// setColumns only sets the preferred display width; the maximum input length comes from
		// the mask or number format given to each field.
		w_sifra_dav.setColumns(4);
		w_ime.setColumns(16);
		w_ulica.setColumns(14);
		w_sifmje.setColumns(4);
		w_sifopc.setColumns(4);
		w_telefon.setColumns(14);
		w_datum_rodj.setColumns(8);
		w_zanima.setColumns(3);
		w_oib.setColumns(9);

		w_email.setColumns(20);
		w_jmbg.setColumns(11);
		w_prezime.setColumns(16);
		w_strucsp.setColumns(3);
		w_imeoca.setColumns(16);
		w_mjerod.setColumns(16);
		w_mjepreb.setColumns(12);
		w_fax.setColumns(14);
		w_mobitel.setColumns(14);
		w_sifpart.setColumns(4);
		w_fenotip.setColumns(8);
		w_titula.setColumns(4);
		w_tvrtkatel.setColumns(14);

		// The donation and award entry fields reuse the same format objects as the donor tab, so
		// the date fields here share the dd/MM/yyyy-style mask.
		w_drbr = new JFormattedTextField(f_sifra4);
		w_ddatum_dav  = new JFormattedTextField(f_datum);
		w_dev_broj = new JFormattedTextField(f_sifra6);
		w_dmjesto = new JFormattedTextField(f_a64);
		l_drbr = new JLabel("Broj davanja");
		l_ddatum_dav = new JLabel("Datum davanja");
		l_dev_broj = new JLabel("Evidencijski broj");
		l_dmjesto = new JLabel("Mjesto");
		l_drbr.setLabelFor(w_drbr);
		l_ddatum_dav.setLabelFor(w_ddatum_dav);
		l_dev_broj.setLabelFor(w_dev_broj);
		l_dmjesto.setLabelFor(w_dmjesto);
		w_drbr.setToolTipText("Redni broj davanja");
		w_ddatum_dav.setToolTipText("Datum davanja");
		w_dev_broj.setToolTipText("Evidencijski broj");
		w_dmjesto.setToolTipText("Mjesto davanja ili opis");
		w_drbr.setColumns(4);
		w_ddatum_dav.setColumns(6);
		w_dev_broj.setColumns(8);
		w_dmjesto.setColumns(32);

		w_pbroj_dav = new JFormattedTextField(f_sifra4);
		w_pdatum_priz  = new JFormattedTextField(f_datum);
		w_pnapomena = new JBTextArea(4,60);
		w_pnapomena.setLineWrap(true);
		w_pnapomena.setText(" ");
		JScrollPane pnapomena_pane = new JScrollPane(w_pnapomena);
		l_pbroj_dav = new JLabel("Broj davanja");
		l_pdatum_priz = new JLabel("Datum priznanja");
		l_pnapomena = new JLabel("Napomena");
		l_pbroj_dav.setLabelFor(w_pbroj_dav);
		l_pdatum_priz.setLabelFor(w_pdatum_priz);
		l_pnapomena.setLabelFor(w_pnapomena);
		w_pbroj_dav.setToolTipText("Broj davanja");
		w_pdatum_priz.setToolTipText("Datum priznanja");
		w_pnapomena.setToolTipText("Napomena / opis priznanja");
		w_pbroj_dav.setColumns(4);
		w_pdatum_priz.setColumns(6);


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green marks a confirmation. Error paths switch the colour to red, and ins_data and
		// ins_davanje set it back to green before writing their messages.
		poruka.setForeground(Color.green.darker());

		JPanel panelDD = new JPanel();
		JPanel panelD = new JPanel();
		JPanel panelP = new JPanel();
		JTabbedPane tabbedPane = new JTabbedPane();
		JButton wok    = new JButton("OK");
		JButton wcancel= new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// clear_data runs first so every field has a value even when loading finds no row. In
		// insert mode the code is then max+1 from GetNDavaoc; otherwise it is taken from p_sifra
		// and FetchFields fills the rest. The code field is disabled, so the user never types it.
		clear_data();
		if (p_akcija.compareTo("I") == 0) { w_sifra_dav.setValue(new Integer(GetNDavaoc(p_poduzece))); } else {
			w_sifra_dav.setValue(new Integer(Fun.Str2Int(p_sifra))); 
			FetchFields(p_sifra);
		}
		w_sifra_dav.setEnabled(false);


		// Saves the donor tab. ctrl_all must pass, and ins_data runs in one transaction that is
		// committed here or rolled back with an error dialog.
		wok.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ") ;

						if ( ctrl_all() ) {
							try {
								// ins_data does not commit on its own, so this handler owns the
								// transaction boundaries for the donor row. Auto-commit is
								// switched back on in every branch.
								con.setAutoCommit(false);
								ins_data();
								con.commit();
							} catch (Exception sqle) {
								try {
									con.rollback();
									con.setAutoCommit(true);
									System.out.println("rollback");
									sqle.printStackTrace() ;
									System.out.println(sqle.getMessage());
									Fun.ErrDialog(null,sqle.getLocalizedMessage());
								} catch (Exception ep) {}  
								try {con.setAutoCommit(true);} catch (Exception ep) {}
								return;
							}
							try {con.setAutoCommit(true);} catch (Exception ep) {}
							// After a successful insert, the form is cleared for the next donor: a
							// new code is computed, and both tables are reloaded for that unused
							// code, which blanks them. After an update, all donor fields are
							// disabled instead.
							if (p_akcija.compareTo("I") == 0) {
								clear_data();
								w_sifra_dav.setValue(new Integer(GetNDavaoc(p_poduzece))) ;
								w_titula.requestFocusInWindow();
								String sr = w_sifra_dav.getText().trim();
								FetchDavanja(sr);
								FetchPriznanja(sr);
							} else {
								protect_fields();
							}
						}
					}
				}
				);

		// Only the donor tab is cleared. This also sets the code field to 0, and it is not
		// recomputed until the next successful insert.
		wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						clear_data();
					}
				}
				);

		// Sends a synthetic closing event so the same cleanup as the frame's close control runs.
		wizlaz.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						frame.dispatchEvent( new WindowEvent(frame, WindowEvent.WINDOW_CLOSING) );
					}
				}
				);

		// Opens the help PDF named after w_prghelp in the configured help directory. Failures are
		// only printed.
		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt){
						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try{  Fun.run(ppp); }
						catch( Exception ep) { ep.printStackTrace(); } 
					}
				}	);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 30));

		// The JMBG, sex and birth-date fields all run the same cross-check when they lose focus.
		// It is deferred with invokeLater so it runs after the focus change is processed.
		// KontrolaJMBG can also overwrite the sex and fill an empty birth date.
		w_jmbg.addFocusListener(
				new FocusAdapter() {
					public void focusLost(FocusEvent e) {         
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (KontrolaJMBG(w_jmbg,spolCombo,w_datum_rodj) == false ) {
									poruka.setForeground(Color.red);
									poruka.setText("JMBG nije ispravan ili datum ro\u0111enja ne odgovara JMBG-u");
								}
							}
						}
								);
					}
				}
				);

		spolCombo.addFocusListener(
				new FocusAdapter() {
					public void focusLost(FocusEvent e) {         
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (KontrolaJMBG(w_jmbg,spolCombo,w_datum_rodj) == false ) {
									poruka.setForeground(Color.red);
									poruka.setText("JMBG nije ispravan ili datum ro\u0111enja ne odgovara JMBG-u");
								}
							}
						}
								);
					}
				}
				);
		w_datum_rodj.addFocusListener(
				new FocusAdapter() {
					public void focusLost(FocusEvent e) {         
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (KontrolaJMBG(w_jmbg,spolCombo,w_datum_rodj) == false ) {
									poruka.setForeground(Color.red);
									poruka.setText("JMBG nije ispravan ili datum ro\u0111enja ne odgovara JMBG-u");
								}
							}
						}
								);
					}
				}
				);
		// An empty OIB is accepted; otherwise a failed Fun.KontrolaOIB check only shows a red
		// message and does not block saving.
		w_oib.addFocusListener(
				new FocusAdapter() {
					public void focusLost(FocusEvent e) {         
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								KontrolaOIB(w_oib);
							}
						}
								);
					}
				}
				);

		// Both tables start with wbrojac placeholder rows whose number is 0. Every later load
		// writes into these fixed rows with setValueAt instead of replacing the model.
		Object[][] statsd = getFileStatsD();
		Object[][] statsp = getFileStatsP();

		// The anonymous subclasses make every cell read-only. Changes go through the entry fields
		// and the Spremi buttons.
		jtd = new JTable(statsd,titlesd) {
			public boolean isCellEditable( int rowIndex, int mColIndex) {
				return false;} };
		jtp = new JTable(statsp,titlesp) {
				public boolean isCellEditable( int rowIndex, int mColIndex) {
					return false;} };

					// Disabling row and column selection while enabling cell selection lets a
					// single cell be picked. getSelectedRow still reports its row for the edit and
					// delete buttons.
					jtd.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					jtd.setSelectionBackground(new Color(221,255,242));
					jtd.setRowSelectionAllowed(false);
					jtd.setColumnSelectionAllowed(false);
					jtd.setCellSelectionEnabled (true);

					jtp.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					jtp.setSelectionBackground(new Color(221,255,242));
					jtp.setRowSelectionAllowed(false);
					jtp.setColumnSelectionAllowed(false);
					jtp.setCellSelectionEnabled (true);

					Font pomfont = new Font("Dialog",Font.BOLD,12);
					jtd.getTableHeader().setFont (pomfont);
					jtp.getTableHeader().setFont (pomfont);

					// One shared MultiLineHeaderRenderer draws every header cell of both tables.
					MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
					Enumeration enum1 = jtd.getColumnModel().getColumns();
					while (enum1.hasMoreElements()) 
						((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
					enum1 = jtp.getColumnModel().getColumns();
					while (enum1.hasMoreElements()) 
						((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

					// Autoresize is off, so these preferred widths are the actual column widths
					// and the scroll pane scrolls horizontally when they exceed the view.
					jtd.getColumnModel().getColumn(0).setPreferredWidth(80);
					jtd.getColumnModel().getColumn(1).setPreferredWidth(100);
					jtd.getColumnModel().getColumn(2).setPreferredWidth(100);
					jtd.getColumnModel().getColumn(3).setPreferredWidth(400);

					jtp.getColumnModel().getColumn(0).setPreferredWidth(80);
					jtp.getColumnModel().getColumn(1).setPreferredWidth(100);
					jtp.getColumnModel().getColumn(2).setPreferredWidth(500);

					DefaultTableCellRenderer right = new DefaultTableCellRenderer();
					right.setHorizontalAlignment(SwingConstants.RIGHT);
					DefaultTableCellRenderer left = new DefaultTableCellRenderer();
					left.setHorizontalAlignment(SwingConstants.LEFT);
					DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
					centar.setHorizontalAlignment(SwingConstants.CENTER);

					// Numbers are right-aligned, text left-aligned, and dates go through
					// DateRenderer, which blanks null placeholder cells.
					TableColumn c0 =jtd.getColumnModel().getColumn(0);
					c0.setCellRenderer(right);
					TableColumn c1 =jtd.getColumnModel().getColumn(1);


					c1.setCellRenderer(new DateRenderer());

					TableColumn c2 =jtd.getColumnModel().getColumn(2);
					c2.setCellRenderer(right);
					TableColumn c3 =jtd.getColumnModel().getColumn(3);
					c3.setCellRenderer(left);

					TableColumn pcol0 =jtp.getColumnModel().getColumn(0);
					pcol0.setCellRenderer(right);
					TableColumn pcol1 =jtp.getColumnModel().getColumn(1);
					pcol1.setCellRenderer(new DateRenderer());
					TableColumn pcol2 =jtp.getColumnModel().getColumn(2);
					pcol2.setCellRenderer(left);

					JScrollPane jsp = new JScrollPane(jtd);
					JScrollPane jspp = new JScrollPane(jtp);

					JButton wdnovi = new JButton("Novi slog");
					JButton wdspremi = new JButton("Spremi");
					JButton wdispravak = new JButton(Fun.Convert("Ispravak"));
					JButton wdobrisi = new JButton(Fun.Convert("Obri{i"));
					JButton wdrenum = new JButton("Renumeriraj");
					wdnovi.setMnemonic(KeyEvent.VK_N);
					wdspremi.setMnemonic(KeyEvent.VK_S);
					wdispravak.setMnemonic(KeyEvent.VK_P);
					wdobrisi.setMnemonic(KeyEvent.VK_B);
					wdrenum.setMnemonic(KeyEvent.VK_R);

					JButton wpnovi = new JButton("Novi slog");
					JButton wpspremi = new JButton("Spremi");
					JButton wpispravak = new JButton(Fun.Convert("Ispravak"));
					JButton wpobrisi = new JButton(Fun.Convert("Obri{i"));
					wpnovi.setMnemonic(KeyEvent.VK_N);
					wpspremi.setMnemonic(KeyEvent.VK_S);
					wpispravak.setMnemonic(KeyEvent.VK_P);
					wpobrisi.setMnemonic(KeyEvent.VK_B);

					// A double click anywhere in a table presses the matching edit button, which
					// loads the selected row into the entry fields.
					jtd.addMouseListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							if (e.getClickCount()>1) {
								poruka.setText(" ");
								wdispravak.doClick();	

							}
						} } );
					jtp.addMouseListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							if (e.getClickCount()>1) {
								poruka.setText(" ");
								wpispravak.doClick();	
							}
						} } );

					// In insert mode the tables keep their placeholder rows, because the new code
					// has no donations or awards yet.
					if (p_akcija.compareTo("I") != 0) {
						FetchDavanja(p_sifra);
						FetchPriznanja(p_sifra);
					}
					// Proposes the next donation number, max+1 for this donor, and the next award
					// count. GetNPriznanje reads spolCombo, so it has to run after FetchFields has
					// set the donor's sex.
					int sr = (Integer) w_sifra_dav.getValue();
					w_drbr.setValue(new Integer(GetNDavanje(p_poduzece,sr)));
					w_pbroj_dav.setValue(new Integer(GetNPriznanje(p_poduzece,sr)));

					// Starts a new donation: clears the entry fields, forgets any loaded row key
					// so ins_davanje will not update an old row, and proposes the next number.
					wdnovi.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									clear_davanje();
									wupd_datum_dav = null;
									wupd_redni = 0;
									int sr = (Integer) w_sifra_dav.getValue();
									w_drbr.setValue(new Integer(GetNDavanje(p_poduzece,sr)));
									w_ddatum_dav.requestFocusInWindow();	
								} } );

					// Starts a new award with today's date and the next count from GetNPriznanje.
					wpnovi.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									clear_priznanje();
									int sr = (Integer) w_sifra_dav.getValue();
									w_pbroj_dav.setValue(new Integer(GetNPriznanje(p_poduzece,sr)));
									w_pdatum_priz.requestFocusInWindow();	
								} } );

					// Saves the donation fields. On success the list is reloaded, and
					// wdnovi.doClick() prepares a blank entry with the next number.
					wdspremi.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									poruka.setText(" ") ;
									if ( ctrl_davanje() ) {
										try {
											con.setAutoCommit(false);
											ins_davanje();
											con.commit();
											FetchDavanja(w_sifra_dav.getText().trim());
										} catch (Exception sqle) {
											try {
												con.rollback();
												con.setAutoCommit(true);
												System.out.println("rollback");
												Fun.ErrDialog(null,sqle.getLocalizedMessage());
											} catch (Exception ep) { }  
											try {con.setAutoCommit(true);} catch (Exception ep) {}
											return;
										}
										try {con.setAutoCommit(true);} catch (Exception ep) {}
										wdnovi.doClick();
									} else {
										Fun.ErrSound();
										if (!Fun.DaNeDialog(null,Fun.Convert(poruka.getText().trim()+"\n"+"Svejedno spremiti?"))) {
											return;
										}
										try {
											con.setAutoCommit(false);
											ins_davanje();
											con.commit();
											FetchDavanja(w_sifra_dav.getText().trim());
										} catch (Exception sqle) {
											try {
												con.rollback();
												con.setAutoCommit(true);
												System.out.println("rollback");
												Fun.ErrDialog(null,sqle.getLocalizedMessage());
											} catch (Exception ep) { }  
											try {con.setAutoCommit(true);} catch (Exception ep) {}
											return;
										}
										try {con.setAutoCommit(true);} catch (Exception ep) {}
										wdnovi.doClick();
									}
								} } );

					// Saves the award fields. Unlike donations, a failed check simply stops here
					// with no override prompt.
					wpspremi.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									poruka.setText(" ") ;
									if ( ctrl_priznanje() ) {
										try {
											con.setAutoCommit(false);
											ins_priznanje();
											con.commit();
											FetchPriznanja(w_sifra_dav.getText().trim());
										} catch (Exception sqle) {
											try {
												con.rollback();
												con.setAutoCommit(true);
												System.out.println("rollback");
												Fun.ErrDialog(null,sqle.getLocalizedMessage());
											} catch (Exception ep) { }  
											try {con.setAutoCommit(true);} catch (Exception ep) {}
											return;
										}
										try {con.setAutoCommit(true);} catch (Exception ep) {}
										wpnovi.doClick();
									}
								} } );

					// Loads the selected donation into the entry fields. Fetch1Davanje also
					// records its date and redni in the wupd_* key, so the next save updates that
					// row even if its number or date is changed.
					wdispravak.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									try{
									  int yk = jtd.getSelectedRow();
									  if (yk > -1 ) {
										String rbr = jtd.getValueAt(yk,0).toString().trim();
										// Placeholder rows carry number 0, so a 0 here means the
										// user picked an empty row.
										if ( Fun.Str2Int(rbr) == 0 ) {
											poruka.setForeground(Color.red);
											poruka.setText("E ne mo\u017ee :)");
										} else {
											Fetch1Davanje(p_poduzece,w_sifra_dav.getText().trim(),rbr);
										}
										jtd.clearSelection();
										w_ddatum_dav.requestFocusInWindow();
										poruka.setText("");
									  } else {
											poruka.setForeground(Color.red);
											poruka.setText("Selektiraj stavku za ispravak");
									  }
									} catch(Exception ep) { ep.printStackTrace();
									                        Fun.ErrDialog(frame, ep.getMessage());
									} ;
							} } );

					// Loads the selected award for editing. Awards are keyed by donor and count,
					// so no extra row key is kept.
					wpispravak.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									try{
									  int yk = jtp.getSelectedRow();
									  if (yk > -1 ) {
										String broj = jtp.getValueAt(yk,0).toString().trim();
										if ( Fun.Str2Int(broj) == 0 ) {
											poruka.setForeground(Color.red);
											poruka.setText("E ne mo\u017ee :)");
										} else {
											Fetch1Priznanje(p_poduzece,w_sifra_dav.getText().trim(),broj);
										}
										jtp.clearSelection();
										w_pdatum_priz.requestFocusInWindow();
										poruka.setText("");
									  } else {
											poruka.setForeground(Color.red);
											poruka.setText("Selektiraj stavku za ispravak");
									  }
									} catch(Exception ep) { ep.printStackTrace();
                                                            Fun.ErrDialog(frame, ep.getMessage());
									} ;
							} } );

					// Deletes the selected donation through del_davanje, which commits on its own
					// and closes the daily redni gap, then reloads the list. A failure surfaces as
					// a BMException in the error dialog.
					wdobrisi.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									try{
										int yk = jtd.getSelectedRow();
										if (yk > -1 ) {
											String dav = jtd.getValueAt(yk,0).toString().trim();
											if ( Fun.Str2Int(dav) == 0 ) {
												poruka.setForeground(Color.red);
												poruka.setText("E ne mo\u017ee :)");
											} else {

												del_davanje(p_poduzece,w_sifra_dav.getText().trim(),dav);
												FetchDavanja(w_sifra_dav.getText().trim());
												jtd.clearSelection();
											}
										 } else {
											poruka.setForeground(Color.red);
											poruka.setText("Selektiraj stavku za brisanje");
										 }
									} catch(Exception ep) { ep.printStackTrace();
									Fun.ErrDialog(frame, ep.getMessage());
									};
							} } );

					// Deletes the selected award through del_priznanje and reloads the award list.
					wpobrisi.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									try{
										int yk = jtp.getSelectedRow();
										if (yk > -1 ) {
											String priz = jtp.getValueAt(yk,0).toString().trim();
											if ( Fun.Str2Int(priz) == 0 ) {
												poruka.setForeground(Color.red);
												poruka.setText("E ne mo\u017ee :)");
											} else {

												del_priznanje(p_poduzece,w_sifra_dav.getText().trim(),priz);
												FetchPriznanja(w_sifra_dav.getText().trim());
												jtp.clearSelection();
											}
										 } else {
											poruka.setForeground(Color.red);
											poruka.setText("Selektiraj stavku za brisanje");
										 }
									} catch(Exception ep) { ep.printStackTrace();
									                        Fun.ErrDialog(frame, ep.getMessage());
									} ;
							} } );

					// Opens the renumbering program only if Autorizacija accepts its name in
					// par[6]. This frame is passed as its owner; refreshd is the public hook that
					// reloads the donation list.
					wdrenum.addActionListener(
							new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									try {
										String [] par = {"","","","","","","","","","","","",""};
										par[0] = p_poduzece;
										par[1] = p_nivo;
										par[2] = p_skladiste;
										par[3] = p_trgovina;
										par[4] = p_godina;
										par[5] = p_status;
										par[6] = "Dk01p01_3" ;
										if (Autorizacija.Autorizacija(par)) {
											Dk01p01_3 myprg = new Dk01p01_3(par,frame);
											try { myprg.wait(100); } catch (Exception ex) { }
										} else {
											Fun.Greska(frame);
										}
									} catch (Exception ep) { ep.printStackTrace() ; Fun.ErrDialog(frame, ep.getMessage());
									}	} } );


					// Leaving the location field presses Spremi, so tabbing out of the last
					// donation field saves the record. Focus changes here have a side effect on
					// the database.
					w_dmjesto.addFocusListener(
							new FocusAdapter() {
								public void focusLost(FocusEvent e) {         
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											wdspremi.doClick();
										} } );
								} } );

					// Leaving the award note has the same effect and saves the award.
					w_pnapomena.addFocusListener(
							new FocusAdapter() {
								public void focusLost(FocusEvent e) {         
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											wpspremi.doClick();
										} } );
								} } );


					// When the partner code is left, the partner's phone is copied into the
					// company phone field, but only if that field is still empty.
					w_sifpart.addFocusListener(
							new FocusAdapter() {
								public void focusLost(FocusEvent e) {         
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											GetPartTel();
										} } );
								} } );

									// The same phone copy is hooked on the combo's first child
									// component, so picking a partner through the combo triggers
									// it too.
									Cpartner.getComponent(0).addFocusListener(
												    new FocusAdapter() {
														public void focusLost(FocusEvent e) {         
															SwingUtilities.invokeLater(new Runnable() {
																public void run() {
																	GetPartTel();
																} } );
														} } );


					// XmFormLayout constraints in the form name.edge=othername.edge+offset. The
					// names must match the strings used in panelDD.add, and "form" refers to the
					// panel itself. The rows are chained downward from l_sifra_dav with 18-pixel
					// gaps.
					String[] consDD =
					{
							"l_sifra_dav.top=form.top+20",
							"l_sifra_dav.left=form.left+20",
							"w_sifra_dav.vcenter=l_sifra_dav.vcenter",
							"w_sifra_dav.left=l_sifra_dav.right+8",

							"l_titula.top=l_sifra_dav.top",
							"l_titula.left=w_sifra_dav.right+16",
							"w_titula.vcenter=l_titula.vcenter",
							"w_titula.left=l_titula.right+8",

							"l_prezime.top=l_sifra_dav.top",
							"l_prezime.left=w_titula.right+16",
							"w_prezime.vcenter=l_prezime.vcenter",
							"w_prezime.left=l_prezime.right+8",

							"l_ime.top=l_sifra_dav.top",
							"l_ime.left=w_prezime.right+16",
							"w_ime.vcenter=l_ime.vcenter",
							"w_ime.left=l_ime.right+8",

							"l_imeoca.top=l_sifra_dav.top",
							"l_imeoca.left=w_ime.right+16",
							"w_imeoca.vcenter=l_imeoca.vcenter",
							"w_imeoca.left=l_imeoca.right+8",

							"l_jmbg.top=l_sifra_dav.bottom+18",
							"l_jmbg.left=l_sifra_dav.left",
							"w_jmbg.vcenter=l_jmbg.vcenter",
							"w_jmbg.left=w_sifra_dav.left",

							"l_oib.top=l_jmbg.top",
							"l_oib.left=l_prezime.left",
							"w_oib.vcenter=l_oib.vcenter",
							"w_oib.left=w_prezime.left",

							"l_spol.top=l_jmbg.top",
							"l_spol.left=w_oib.right+10",
							"spolCombo.vcenter=l_spol.vcenter",
							"spolCombo.left=l_spol.right+8",

							"l_datum_rodj.top=l_jmbg.top",
							"l_datum_rodj.left=l_ime.left",
							"w_datum_rodj.vcenter=l_datum_rodj.vcenter",
							"w_datum_rodj.left=l_datum_rodj.right+8",

							"l_mjerod.top=l_datum_rodj.top",
							"l_mjerod.right=l_imeoca.right",
							"w_mjerod.vcenter=l_mjerod.vcenter",
							"w_mjerod.left=w_imeoca.left",

							"l_ulica.top=l_jmbg.bottom+18",
							"l_ulica.left=l_sifra_dav.left",
							"w_ulica.vcenter=l_ulica.vcenter",
							"w_ulica.left=w_sifra_dav.left",
							"w_ulica.right=l_mjepreb.left-10",

							"l_mjepreb.top=l_ulica.top",
							"l_mjepreb.right=l_ime.right",
							"w_mjepreb.vcenter=l_mjepreb.vcenter",
							"w_mjepreb.left=w_ime.left",
							"w_mjepreb.right=w_ime.right",

							"l_sifmje.top=l_ulica.bottom+18",
							"l_sifmje.left=l_sifra_dav.left",
							"w_sifmje.vcenter=l_sifmje.vcenter",
							"w_sifmje.left=l_sifmje.right+8",
							"Cmjesto.vcenter=l_sifmje.vcenter",
							"Cmjesto.left=w_sifmje.right+20",
							"Cmjesto.right=form.hcenter-20",

							"l_sifopc.top=l_sifmje.top",
							"l_sifopc.left=form.hcenter",
							"w_sifopc.vcenter=l_sifopc.vcenter",
							"w_sifopc.left=l_sifopc.right+8",
							"Copcina.vcenter=l_sifopc.vcenter",
							"Copcina.left=w_sifopc.right+20",
							"Copcina.right=form.right-20",

							"l_sifpart.top=l_sifmje.bottom+18",
							"l_sifpart.left=l_sifra_dav.left",
							"w_sifpart.vcenter=l_sifpart.vcenter",
							"w_sifpart.left=w_sifra_dav.left",
							"Cpartner.vcenter=l_sifpart.vcenter",
							"Cpartner.left=w_sifpart.right+20",
							"Cpartner.right=w_oib.left-10",

							"l_zanima.top=l_sifpart.top",
							"l_zanima.left=Cpartner.right+10",
							"w_zanima.vcenter=l_zanima.vcenter",
							"w_zanima.left=l_zanima.right+8",
							"Czanima.vcenter=l_zanima.vcenter",
							"Czanima.left=w_zanima.right+10",
							"l_strucsp.top=l_zanima.top",
							"l_strucsp.left=Czanima.right+10",
							"w_strucsp.vcenter=l_strucsp.vcenter",
							"w_strucsp.left=l_strucsp.right+8",
							"Cstrusp.vcenter=l_strucsp.vcenter",
							"Cstrusp.left=w_strucsp.right+10",
							"Cstrusp.right=form.right-20",

							"l_telefon.top=l_sifpart.bottom+18",
							"l_telefon.left=l_sifra_dav.left",
							"w_telefon.vcenter=l_telefon.vcenter",
							"w_telefon.left=w_sifra_dav.left",


							"l_fax.top=l_telefon.top",
							"l_fax.right=w_fax.left-8",
							"w_fax.vcenter=l_fax.vcenter",
							"w_fax.right=Cmjesto.right",

							"l_mobitel.top=l_telefon.top",
							"l_mobitel.left=l_sifopc.left",
							"w_mobitel.vcenter=l_mobitel.vcenter",
							"w_mobitel.left=l_mobitel.right+8",

							"l_tvrtkatel.top=l_telefon.top",
							"l_tvrtkatel.right=w_tvrtkatel.left-8",
							"w_tvrtkatel.vcenter=l_tvrtkatel.vcenter",
							"w_tvrtkatel.right=Cstrusp.right",


							"l_email.top=l_telefon.bottom+18",
							"l_email.left=l_sifra_dav.left",
							"w_email.vcenter=l_email.vcenter",
							"w_email.left=w_sifra_dav.left",
							"w_email.right=Cmjesto.right",

							"l_dalimail.top=l_email.top",
							"l_dalimail.left=l_sifopc.left",
							"b_dalimail.vcenter=l_dalimail.vcenter",
							"b_dalimail.left=l_dalimail.right+8",


							"l_kg.top=l_email.bottom+18",
							"l_kg.left=l_sifra_dav.left",
							"kgCombo.vcenter=l_kg.vcenter",
							"kgCombo.left=w_sifra_dav.left",

							"l_rhf.vcenter=l_kg.vcenter",
							"l_rhf.left=kgCombo.right+10",
							"rhfCombo.vcenter=l_rhf.vcenter",
							"rhfCombo.left=l_rhf.right+8",


							"l_fenotip.vcenter=l_kg.vcenter",
							"l_fenotip.left=rhfCombo.right+10",
							"w_fenotip.vcenter=l_fenotip.vcenter",
							"w_fenotip.left=l_fenotip.right+8",

							"l_status.vcenter=l_kg.vcenter",
							"l_status.left=w_fenotip.right+10",
							"statusCombo.vcenter=l_status.vcenter",
							"statusCombo.left=l_status.right+8",


							"l_davorg.top=l_kg.top",
							"l_davorg.left=statusCombo.right+10",
							"davorgCombo.vcenter=l_davorg.vcenter",
							"davorgCombo.left=l_davorg.right+8",

							"l_davpoz.top=l_kg.top",
							"l_davpoz.left=davorgCombo.right+20",
							"davpozCombo.vcenter=l_davpoz.vcenter",
							"davpozCombo.left=l_davpoz.right+8",
							"l_napomena.top=l_kg.bottom+18",
							"l_napomena.left=l_sifra_dav.left",
							"napomena_pane.top=l_napomena.bottom+8",
							"napomena_pane.left=l_napomena.left",
							"napomena_pane.right=form.right-20",
							"napomena_pane.bottom=napomena_pane.top+40"
					};
					// The donation tab stacks the four entry fields, stretches the table between
					// them and the button row, and centres Ispravak with the other buttons placed
					// to either side.
					String[] consD =
					{
							"l_drbr.top=form.top+20",
							"l_drbr.left=form.left+20",
							"w_drbr.vcenter=l_drbr.vcenter",
							"w_drbr.left=w_dev_broj.left",

							"l_ddatum_dav.top=l_drbr.bottom+8",
							"l_ddatum_dav.left=l_drbr.left",
							"w_ddatum_dav.vcenter=l_ddatum_dav.vcenter",
							"w_ddatum_dav.left=w_drbr.left",

							"l_dev_broj.top=l_ddatum_dav.bottom+8",
							"l_dev_broj.left=l_drbr.left",
							"w_dev_broj.vcenter=l_dev_broj.vcenter",
							"w_dev_broj.left=l_dev_broj.right+8",

							"l_dmjesto.top=l_dev_broj.bottom+8",
							"l_dmjesto.left=l_drbr.left",
							"w_dmjesto.vcenter=l_dmjesto.vcenter",
							"w_dmjesto.left=w_drbr.left",
							"w_dmjesto.right=form.right-20",

							"jsp.top=l_dmjesto.bottom+8",
							"jsp.left=form.left",
							"jsp.right=form.right",
							"jsp.bottom=wdispravak.top-8",

							"wdispravak.bottom=form.bottom-2",
							"wdispravak.hcenter=form.hcenter",
							"wdnovi.top=wdispravak.top",
							"wdnovi.right=wdspremi.left-4",
							"wdspremi.top=wdispravak.top",
							"wdspremi.right=wdispravak.left-4",
							"wdobrisi.top=wdispravak.top",
							"wdobrisi.left=wdispravak.right+4",
							"wdrenum.top=wdispravak.top",
							"wdrenum.left=wdobrisi.right+4"
					};
					// The award tab follows the same pattern. Its note pane is fixed at 40 pixels
					// high, and the edit button starts 10 pixels left of the panel centre.
					String[] consP =
					{
							"l_pbroj_dav.top=form.top+20",
							"l_pbroj_dav.left=form.left+20",
							"w_pbroj_dav.vcenter=l_pbroj_dav.vcenter",
							"w_pbroj_dav.left=w_pdatum_priz.left",
							"l_pdatum_priz.top=l_pbroj_dav.bottom+8",
							"l_pdatum_priz.left=l_pbroj_dav.left",
							"w_pdatum_priz.vcenter=l_pdatum_priz.vcenter",
							"w_pdatum_priz.left=l_pdatum_priz.right+8",
							"l_pnapomena.top=l_pdatum_priz.bottom+8",
							"l_pnapomena.left=l_pbroj_dav.left",
							"pnapomena_pane.top=l_pnapomena.bottom+8",
							"pnapomena_pane.left=l_pnapomena.left",
							"pnapomena_pane.right=form.right-20",
							"pnapomena_pane.bottom=pnapomena_pane.top+40",
							"jspp.top=pnapomena_pane.bottom+8",
							"jspp.left=form.left",
							"jspp.right=form.right",
							"jspp.bottom=wpispravak.top-8",
							"wpispravak.bottom=form.bottom-2",
							"wpispravak.left=form.hcenter-10",

							"wpnovi.top=wpispravak.top",
							"wpnovi.right=wpspremi.left-4",
							"wpspremi.top=wpispravak.top",
							"wpspremi.right=wpispravak.left-4",
							"wpobrisi.top=wpispravak.top",
							"wpobrisi.left=wpispravak.right+4"
					};



					// Each tab gets its own layout instance built from its constraint array; all
					// three share the same preferred size.
					XmFormLayout mfDD = new XmFormLayout(consDD);
					panelDD.setLayout(mfDD);
					panelDD.setPreferredSize(new Dimension(720, 370));

					XmFormLayout mfD = new XmFormLayout(consD);
					panelD.setLayout(mfD);
					panelD.setPreferredSize(new Dimension(720, 370));

					XmFormLayout mfP = new XmFormLayout(consP);
					panelP.setLayout(mfP);
					panelP.setPreferredSize(new Dimension(720, 370));


					// The first argument of add is the name the constraint strings refer to. A
					// component added under a name that appears in no constraint, or the reverse,
					// breaks the layout for that tab.
					panelDD.add("l_sifra_dav", l_sifra_dav);
					panelDD.add("l_ime", l_ime);
					panelDD.add("l_ulica", l_ulica);
					panelDD.add("l_sifmje", l_sifmje);
					panelDD.add("l_sifopc", l_sifopc);
					panelDD.add("l_telefon", l_telefon);
					panelDD.add("l_datum_rodj", l_datum_rodj);
					panelDD.add("l_spol", l_spol);
					panelDD.add("l_zanima", l_zanima);
					panelDD.add("l_oib", l_oib);
					panelDD.add("l_kg", l_kg);
					panelDD.add("l_rhf", l_rhf);
					panelDD.add("l_status", l_status);
					panelDD.add("l_napomena", l_napomena);

					panelDD.add("w_sifra_dav", w_sifra_dav);
					panelDD.add("w_ime", w_ime);
					panelDD.add("w_ulica", w_ulica);
					panelDD.add("w_sifmje", w_sifmje);
					panelDD.add("w_sifopc", w_sifopc);
					panelDD.add("w_telefon", w_telefon);
					panelDD.add("w_datum_rodj", w_datum_rodj);
					panelDD.add("spolCombo", spolCombo);
					panelDD.add("w_zanima", w_zanima);
					panelDD.add("w_oib", w_oib);
					panelDD.add("kgCombo", kgCombo);
					panelDD.add("rhfCombo", rhfCombo);
					panelDD.add("statusCombo", statusCombo);
					panelDD.add("napomena_pane", napomena_pane);
					panelDD.add("Cmjesto", Cmjesto);
					panelDD.add("Copcina", Copcina);
					panelDD.add("Czanima", Czanima);

					panelDD.add("l_email", l_email);
					panelDD.add("l_dalimail", l_dalimail);
					panelDD.add("l_jmbg", l_jmbg);
					panelDD.add("l_prezime", l_prezime);
					panelDD.add("l_strucsp", l_strucsp);
					panelDD.add("l_imeoca", l_imeoca);
					panelDD.add("l_mjerod", l_mjerod);
					panelDD.add("l_mjepreb", l_mjepreb);
					panelDD.add("l_fax", l_fax);
					panelDD.add("l_mobitel", l_mobitel);
					panelDD.add("l_sifpart", l_sifpart);
					panelDD.add("l_davorg", l_davorg);
					panelDD.add("l_davpoz", l_davpoz);
					panelDD.add("l_fenotip", l_fenotip);
					panelDD.add("l_titula", l_titula);
					panelDD.add("l_tvrtkatel", l_tvrtkatel);

					panelDD.add("w_email", w_email);
					panelDD.add("b_dalimail", b_dalimail);
					panelDD.add("w_jmbg", w_jmbg);
					panelDD.add("w_prezime", w_prezime);
					panelDD.add("w_strucsp", w_strucsp);
					panelDD.add("Cstrusp", Cstrusp);
					panelDD.add("w_imeoca", w_imeoca);
					panelDD.add("w_mjerod", w_mjerod);
					panelDD.add("w_mjepreb", w_mjepreb);
					panelDD.add("w_fax", w_fax);
					panelDD.add("w_mobitel", w_mobitel);
					panelDD.add("w_sifpart", w_sifpart);
					panelDD.add("Cpartner", Cpartner);
					panelDD.add("davorgCombo", davorgCombo);
					panelDD.add("davpozCombo", davpozCombo);
					panelDD.add("w_fenotip", w_fenotip);
					panelDD.add("w_titula", w_titula);
					panelDD.add("w_tvrtkatel", w_tvrtkatel);


					panelD.add("l_drbr", l_drbr);
					panelD.add("l_ddatum_dav", l_ddatum_dav);
					panelD.add("l_dev_broj", l_dev_broj);
					panelD.add("l_dmjesto", l_dmjesto);

					panelD.add("w_drbr", w_drbr);
					panelD.add("w_ddatum_dav", w_ddatum_dav);
					panelD.add("w_dev_broj", w_dev_broj);
					panelD.add("w_dmjesto", w_dmjesto);

					panelD.add("jsp", jsp);
					panelD.add("wdnovi", wdnovi);
					panelD.add("wdspremi", wdspremi);
					panelD.add("wdispravak", wdispravak);
					panelD.add("wdobrisi", wdobrisi);
					panelD.add("wdrenum", wdrenum);


					panelP.add("l_pbroj_dav", l_pbroj_dav);
					panelP.add("l_pdatum_priz", l_pdatum_priz);
					panelP.add("l_pnapomena", l_pnapomena);

					panelP.add("w_pbroj_dav", w_pbroj_dav);
					panelP.add("w_pdatum_priz", w_pdatum_priz);
					panelP.add("pnapomena_pane", pnapomena_pane);

					panelP.add("jspp", jspp);
					panelP.add("wpnovi", wpnovi);
					panelP.add("wpspremi", wpspremi);
					panelP.add("wpispravak", wpispravak);
					panelP.add("wpobrisi", wpobrisi);


					// Tab order 0, 1, 2 matches the mnemonics set below, and the donor tab is
					// shown first.
					tabbedPane.addTab("Davaoc", null, panelDD, "Davaoc");
					tabbedPane.addTab("Davanja", null, panelD, "Unos Davanja");
					tabbedPane.addTab("Priznanja", null, panelP, "Unos Priznanja");
					tabbedPane.setMnemonicAt(0,KeyEvent.VK_D);
					tabbedPane.setMnemonicAt(1,KeyEvent.VK_V);
					tabbedPane.setMnemonicAt(2,KeyEvent.VK_P);
					tabbedPane.setSelectedIndex(0);
					tabbedPane.setTabPlacement(SwingConstants.TOP);



					// The layout is set after the buttons are added. BoxLayout on the X axis lays
					// them out in insertion order.
					JPanel btn = new JPanel();
					btn.add(wok);
					btn.add(wcancel);
					btn.add(wizlaz);
					btn.add(whelp);
					BoxLayout btnbox = new BoxLayout(btn, BoxLayout.X_AXIS);
					btn.setLayout(btnbox);

					// The content stacks the tabs, the message line and the main buttons
					// vertically.
					JPanel frm = new JPanel();
					BoxLayout frmbox = new BoxLayout(frm, BoxLayout.Y_AXIS);
					frm.setLayout(frmbox);
					frm.add(tabbedPane);
					frm.add(por);
					frm.add(btn);

					setContentPane(frm);

					// Focus is requested after the frame is realised; w_titula is also the field
					// the OK handler focuses after an insert.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							w_titula.requestFocusInWindow() ;

						} } );

					Fun.center(frame);

	}

	/**
	 * Resets every donor field, including the code, to an empty or zero value. The occupation and
	 * qualification codes instead come from the program settings "DEFZAN" and "DEFSTR" read
	 * through the connection, so con must already be open.
	 */
	private void clear_data()
	{
		w_sifra_dav.setValue(new Integer(0)); 
		w_ime.setValue(new String("")); 
		w_ulica.setValue(new String("")); 
		w_sifmje.setValue(new Integer(0)); 
		w_sifopc.setValue(new Integer(0)); 
		w_telefon.setValue(new String("")); 
		w_datum_rodj.setValue(new String()); 
		spolCombo.setSelectedIndex(0); 

		// The setting text is trimmed and converted with Str2Int before being shown as the default
		// occupation code.
		w_zanima.setValue(new Integer(Fun.Str2Int(Fun.GetCheck(con,p_poduzece,w_prghelp,"DEFZAN").trim()))); 
		w_oib.setValue(new String("")); 
		kgCombo.setSelectedIndex(0); 
		rhfCombo.setSelectedIndex(0); 
		statusCombo.setSelectedIndex(0); 
		w_napomena.setText(" "); 

		w_email.setValue(new String(""));
		b_dalimail.setSelected(false);
		w_jmbg.setValue(new String(""));
		w_prezime.setValue(new String(""));
		w_strucsp.setValue(new Integer(Fun.Str2Int(Fun.GetCheck(con,p_poduzece,w_prghelp,"DEFSTR").trim()))); 
		w_imeoca.setValue(new String(""));
		w_mjerod.setValue(new String(""));
		w_mjepreb.setValue(new String(""));
		w_fax.setValue(new String(""));
		w_mobitel.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		davorgCombo.setSelectedIndex(0);
		davpozCombo.setSelectedIndex(0);
		w_fenotip.setValue(new String(""));
		w_titula.setValue(new String(""));
		w_tvrtkatel.setValue(new String(""));

	}

	/**
	 * Proposes today's date in the configured format and zeroes the number and registry number.
	 * Callers set the real next number afterwards.
	 */
	private void clear_davanje()
	{
		w_drbr.setValue(new Integer(0));
		w_ddatum_dav.setValue(Fun.FormatDate(new Date(),dateFormat));
		w_dev_broj.setValue(new Integer(0));
		w_dmjesto.setValue(new String(""));
	} 
	
	/**
	 * Same reset for awards. The count is set to 0 here and replaced by GetNPriznanje in the
	 * new-award handler.
	 */
	private void clear_priznanje()
	{
		w_pbroj_dav.setValue(new Integer(0));
		w_pdatum_priz.setValue(Fun.FormatDate(new Date(),dateFormat));
		w_pnapomena.setText(" "); 
	}

	/**
	 * Disables every donor-tab field after an edit is saved; the donation and award tabs stay
	 * usable. Nothing in this class enables them again.
	 */
	private void protect_fields()
	{
		w_sifra_dav.setEnabled(false);

		w_ime.setEnabled(false); 
		w_ulica.setEnabled(false); 
		w_sifmje.setEnabled(false); 
		w_sifopc.setEnabled(false); 
		w_telefon.setEnabled(false); 
		w_datum_rodj.setEnabled(false); 
		spolCombo.setEnabled(false);
		w_zanima.setEnabled(false); 
		w_oib.setEnabled(false); 
		kgCombo.setEnabled(false); 
		rhfCombo.setEnabled(false); 
		statusCombo.setEnabled(false); 
		w_napomena.setEnabled(false); 
		w_email.setEnabled(false);
		b_dalimail.setEnabled(false);
		w_jmbg.setEnabled(false);
		w_prezime.setEnabled(false);
		w_strucsp.setEnabled(false);
		w_imeoca.setEnabled(false);
		w_mjerod.setEnabled(false);
		w_mjepreb.setEnabled(false);
		w_fax.setEnabled(false);
		w_mobitel.setEnabled(false);
		w_sifpart.setEnabled(false);
		davorgCombo.setEnabled(false);
		davpozCombo.setEnabled(false);
		w_fenotip.setEnabled(false);
		w_titula.setEnabled(false);
		w_tvrtkatel.setEnabled(false);

	} 

	/**
	 * Returns false with a message in poruka when the registry number is missing, the date does
	 * not parse, or too few days have passed since this donor's latest stored donation. Any
	 * exception also yields false.
	 */
	private boolean ctrl_davanje()
	{
		Date datd = null;
		Date datzad = null;
		String sql;

		try 
		{

			// The width 6 matches the registry number field's six-digit format.
			if (Fun.ctrl_Unos_Ob(poruka,w_dev_broj,l_dev_broj,6) == false) return false; 
			datd = Fun.Str2Date(w_ddatum_dav.getText(),dateFormat);
			if (datd == null) {
				poruka.setText("Neispravan format datuma!!");
				return false;
			}

			// max() returns one row even when the donor has no donations, so rs.next() is true and
			// the interval is computed against whatever myGetDate returns for that value.
			sql = "select max(datum_dav) from tdavanja";
			sql += " where        poduzece = " + p_poduzece;
			sql += "   and sifra_dav= " + Fun.Str2Int(w_sifra_dav.getText().trim()) ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// minimum interval since the last donation: 90 days for men, 120 for women
			if ( rs.next() ) {
				datzad = Fun.myGetDate(rs,1);
				// For example, a last donation on 01/03 and a new one on 15/05 give 75 days, which
				// fails both the 90-day and the 120-day limit.
				DateDiff raz = new DateDiff(datzad, datd);
				long lraz = raz.getDaysBetween();

				if ( spolCombo.getSelectedIndex() == 0 ) {
					if ( lraz < 90 ) {
						poruka.setText("Pro\u0161lo je samo "+lraz+" dana od zadnjeg davanja?!");
						return false;
					};
				} else {
					if ( lraz < 120 ) {
						poruka.setText("Pro\u0161lo je samo "+lraz+" dana od zadnjeg davanja?!");
						return false;
					};
				}
			}
			rs.close();
			stmt_read.close();

		} 
		catch( Exception e )
		{	
			e.printStackTrace() ;
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return false;
		}

		return true;

	}

	/**
	 * Only checks that the donation count is filled in, with at most 4 digits to match its format.
	 */
	private boolean ctrl_priznanje()
	{
		try 
		{


			if (Fun.ctrl_Unos_Ob(poruka,w_pbroj_dav,l_pbroj_dav,4) == false) return false;
			return true;
		} 
		catch( Exception e )
		{	
			e.printStackTrace() ;
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return true;
		}

	}

	/**
	 * Checks the code fields in order and stops at the first failure, which leaves its message in
	 * poruka. The widths 6, 5, 4, 3 and 3 match the digit limits of each field's number format.
	 * Each code except the donor's own must also match its lookup combo.
	 */
	private boolean ctrl_all()
	{
		try 
		{

			if (Fun.ctrl_Unos_Ob(poruka,w_sifra_dav,l_sifra_dav,6) == false) return false; 
			if (Fun.ctrl_Unos_Ob(poruka,w_sifmje,l_sifmje,5) == false) return false; 
			if (Fun.ctrl_Combo(poruka,w_sifmje,l_sifmje,Cmjesto) == false) return false;
			if (Fun.ctrl_Unos_Ob(poruka,w_sifopc,l_sifopc,4) == false) return false; 
			if (Fun.ctrl_Combo(poruka,w_sifopc,l_sifopc,Copcina) == false) return false;


			if (Fun.ctrl_Unos_Ob(poruka,w_zanima,l_zanima,3) == false) return false; 
			if (Fun.ctrl_Combo(poruka,w_zanima,l_zanima,Czanima) == false) return false;



			if (Fun.ctrl_Unos_Ob(poruka,w_strucsp,l_strucsp,3) == false) return false; 
			if (Fun.ctrl_Combo(poruka,w_strucsp,l_strucsp,Cstrusp) == false) return false;



		} 
		catch( Exception e )
		{	
			e.printStackTrace() ;
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return true;
		}

		return true;

	}

	/**
	 * Returns false unless the JMBG is 13 digits with a valid check digit and agrees with the
	 * birth date field. As a side effect it sets the sex from the serial number and fills an empty
	 * birth date.
	 */
	boolean KontrolaJMBG (JFormattedTextField jmbg, JComboBox spol, JFormattedTextField datrod) {
		String sjmbg = jmbg.getText().trim();
		int zzz = 0;
		int raz = 0;
		try {
			poruka.setText("");
			// The value must read back unchanged after converting to a number and zero-padding to
			// 13 digits. Input with other characters does not pass this round trip, so the digit
			// arithmetic below only ever sees digits.
			if ( sjmbg.length() != 13) return false;
			long ljmbg = Fun.Str2Long(sjmbg);
			String amem = "0000000000000" + ljmbg;
			if ( sjmbg.compareTo(RFormat.StrRight(amem,13)) != 0 ) return false;
			// weighted checksum (mod 11) over the first 12 digits
			zzz = 7*(sjmbg.charAt(0) - '0') 
			+6*(sjmbg.charAt(1) - '0') 
			+5*(sjmbg.charAt(2) - '0') 
			+4*(sjmbg.charAt(3) - '0') 
			+3*(sjmbg.charAt(4) - '0') 
			+2*(sjmbg.charAt(5) - '0') 
			+7*(sjmbg.charAt(6) - '0') 
			+6*(sjmbg.charAt(7) - '0') 
			+5*(sjmbg.charAt(8) - '0') 
			+4*(sjmbg.charAt(9) - '0') 
			+3*(sjmbg.charAt(10) - '0') 
			+2*(sjmbg.charAt(11) - '0');
			// For example, the first twelve digits 010199050000 give a weighted sum of 85. 85 mod
			// 11 is 8, so the check digit must be 11-8=3. A remainder of 1 is always rejected, and
			// a remainder of 0 requires check digit 0.
			int k = sjmbg.charAt(12) - '0';

			int ost = zzz % 11;
			raz = 11 - ost;
			if (ost == 1) return false;
			if (ost == 0) {
				if (k != 0) return false;
			} else {
				if (k != raz) return false;
			}
			// serial number below 500 means male
			int s = (Fun.Str2Int(sjmbg.substring(9,12)));
			if (s < 500) spol.setSelectedIndex(0); else spol.setSelectedIndex(1);

			String dat = datrod.getText();
			// The century comes from the first year digit. In the example, 010199050000, the year
			// digits "990" are at least 900, giving 01/01/1990, while "012" would give 2012. The
			// serial digits "000" are below 500, which selects index 0.
			int ggg = (Fun.Str2Int(sjmbg.substring(4,7)));
			int c = 1;
			if (ggg < 900) c = 2;
			String jmdat = sjmbg.substring(0,2)+"/"+sjmbg.substring(2,4)+"/"+c+sjmbg.substring(4,7);
			// "  /  /    " is how the date mask shows an empty field. In that case the derived
			// date is filled in and accepted; otherwise it must match exactly as typed.
			if (dat.compareTo("  /  /    ") == 0) {datrod.setValue(jmdat); return true;}
			if (dat.compareTo(jmdat) == 0) { return true;} 
			return false;
		} catch(Exception e) { return false;}

	}

	/**
	 * Only reports an invalid OIB in poruka. It returns nothing, so callers cannot block a save on
	 * it.
	 */
	void KontrolaOIB (JFormattedTextField oib) {
		String so = oib.getText().trim();
		if (so.length() == 0) return;
		if ( Fun.KontrolaOIB(so) == false) {
			poruka.setForeground(Color.red);
			poruka.setText("OIB nije ispravan");
		}
		return;
	}

	/**
	 * Deletes one award by donor and count in its own transaction, then closes the gap its redni
	 * left in that company's daily award sequence. Any failure rolls back and is rethrown as
	 * BMException with the database message.
	 */
	private void del_priznanje(String poduzece,String davaoc,String davanje) throws BMException  {
		String sql = null;
		PreparedStatement stmt = null;
		long   redni = 0;
		Date   datum_priz = null;

		try {
			con.setAutoCommit(false);

			sql = "select     redni, " +
			"    datum_priz " +
			" from tpriznanja " +
			" where        poduzece = ? " + 
			" and   sifra_dav= ? " + 
			" and   broj_dav = ? " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(poduzece));
			stmt_read.setInt(2,Fun.Str2Int(davaoc));
			stmt_read.setInt(3,Fun.Str2Int(davanje));
			ResultSet rs = stmt_read.executeQuery();

			// When no row matches, redni stays 0. The delete then affects nothing and the
			// renumbering is skipped.
			if ( rs.next() ) {
				redni = Fun.myGetInt(rs,"redni");
				datum_priz = Fun.myGetDate(rs,"datum_priz");
			}

			stmt = con.prepareStatement("delete from tpriznanja " +
			" where poduzece = ? " +
			"   and sifra_dav= ? " +
			"   and broj_dav = ? ");

			stmt.setInt(1,Fun.Str2Int(p_poduzece));
			stmt.setInt(2,Fun.Str2Int(davaoc)); 
			stmt.setInt(3,Fun.Str2Int(davanje));

			stmt.executeUpdate();
			stmt.close();

			// close the gap in the daily sequence: shift up first, then down by one more
			if (redni != 0) {
				// The net effect is minus one for every later award that day. Moving the rows
				// above 10000 first means no intermediate value lands on a redni still held by
				// another row, whatever order the database updates them in. For example, deleting
				// redni 3 from 1..5 turns 4 and 5 into 10004 and 10005, then into 3 and 4. This
				// relies on daily values staying below 10000.
				stmt = con.prepareStatement("update tpriznanja "+
				" set redni=redni + 10000 "+
				" where poduzece  = ? "+
				"   and datum_priz= ? "+
				"   and redni     > ? ");   

				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_priz.getTime()));
				stmt.setLong(3,redni);
				stmt.executeUpdate();
				stmt.close();

				stmt = con.prepareStatement("update tpriznanja "+
				" set redni=redni - 10001 "+
				" where poduzece  = ? "+
				"   and datum_priz= ? "+
				"   and redni     > ? ");   

				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_priz.getTime()));
				stmt.setLong(3,redni);
				stmt.executeUpdate();
				stmt.close();
			}

			// The entry fields are cleared and the message set before the commit.
			clear_priznanje();
			poruka.setText("Priznanje obrisano");

			con.commit();
		}
		catch (Exception sqle) {
			try {con.rollback(); } catch (Exception ep) {}
			try {con.setAutoCommit(true);} catch (Exception ep) {}
			throw new BMException("Gre\u0161ka kod brisanja priznanja\n"+sqle.getMessage());  
		}
	}

	/**
	 * Inserts the donor row, or updates it when a row with this company and code already exists.
	 * Both SQL texts are shaped so the same 36 parameter positions bind either one. It does not
	 * commit; the OK handler owns the transaction.
	 */
	private void ins_data() throws SQLException 
	{

		int poz_rbr = 0;
		int statprt = 0;
		long obrada = 0;
		long verzija = 0;

		PreparedStatement stmt = con.prepareStatement("insert into tdavaoci ( " +
				"poz_rbr, " + 
				"ime, " + 
				"ulica, " + 
				"sifmje, " + 
				"sifopc, " +  
				"telefon, " + 
				"datum_rodj, " + 
				"spol, " + 
				"zanima, " + 
				"oib, " + 
				"kg, " + 
				"rhf, " + 
				"status, " + 
				"napomena, " + 
				"obrada, " +
				"statprt, " +


				"email, " +
				"dalimail, " +
				"jmbg, " +
				"prezime, " +
				"imeime, " +
				"strucsp, " +
				"imeoca, " +
				"mjerod, " +
				"mjepreb, " +
				"fax, " +
				"sifpart, " +
				"davanjeorg, " + 
				"fenotip, " +
				"titula, " +
				"davanjepoz, " + 
				"tvrtkatel, " +
				"verzija, " +
				"mobitel, " +

				"poduzece, " + 
				"sifra_dav  " + 
				") values " +
				"(?,?,?,?,?,?,?,?,?,?, " + 
				"?,?,?,?,?,?,?,?,?,?, " + 
				"?,?,?,?,?,?,?,?,?,?, " + 
				"?,?,?,?,?,?)");

		// verzija is the company-wide maximum plus one, so each save stamps the row with a higher
		// number than any earlier save. For example, a maximum of 41 gives 42.
		String sqlv = "select max(coalesce(verzija,0)) from tdavaoci"; 
		sqlv += " where      poduzece = " + p_poduzece ;
		Statement stmtv = con.createStatement();
		ResultSet rsv = stmtv.executeQuery(sqlv);
		while ( rsv.next() ) {
			verzija = 1 + Fun.myGetLong(rsv,1);
		} 
		rsv.close();
		stmtv.close();

		// An existing row keeps its poz_rbr, statprt and obrada values; a new row gets 0 for all
		// three.
		String sql = "select poz_rbr, statprt, obrada from tdavaoci"; 
		sql += " where      poduzece = ?" ;
		sql += " and sifra_dav= ?" ;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
		stmt_read.setInt(2,Fun.Str2Int(w_sifra_dav.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		poruka.setForeground(Color.green.darker());

		if ( rs.next() ) { 	
			poz_rbr = Fun.myGetInt(rs,"poz_rbr");
			statprt = Fun.myGetInt(rs,"statprt");
			obrada = Fun.myGetLong(rs,"obrada");
			stmt.close();

			// The SET list follows the insert's column order, and the WHERE clause takes positions
			// 35 and 36, the same slots the insert uses for poduzece and sifra_dav.
			stmt = con.prepareStatement(

					"update tdavaoci "+
					"set  " + 
					"poz_rbr    = ?, " + 
					"ime        = ?, " + 
					"ulica      = ?, " + 
					"sifmje     = ?, " + 
					"sifopc     = ?, " + 
					"telefon    = ?, " + 
					"datum_rodj = ?, " + 
					"spol       = ?, " + 
					"zanima     = ?, " + 
					"oib        = ?, " + 
					"kg         = ?, " + 
					"rhf        = ?, " + 
					"status     = ?, " + 
					"napomena   = ?, " + 
					"obrada     = ?, " +
					"statprt    = ?,  " + 

					"email     = ?,    " + 
					"dalimail  = ?,    " + 
					"jmbg      = ?,    " + 
					"prezime   = ?,    " + 
					"imeime    = ?,    " + 
					"strucsp   = ?,    " + 
					"imeoca    = ?,    " + 
					"mjerod    = ?,    " + 
					"mjepreb   = ?,    " + 
					"fax       = ?,    " + 
					"sifpart   = ?,    " + 
					"davanjeorg= ?,    " + 
					"fenotip   = ?,    " + 
					"titula    = ?,    " + 
					"davanjepoz= ?,    " + 
					"tvrtkatel = ?,    " + 
					"verzija   = ?,    " + 
					"mobitel   = ?  " +
					"where poduzece = ? " +
					"   and sifra_dav= ?");
			poruka.setText("Podaci a\u017eurirani");

		} else {
			poruka.setText("Podaci dodani");
		}


		// A birth date that does not parse, including the empty mask, is stored as SQL NULL.
		Date ldatrodj = null;

		try {
			ldatrodj = Fun.Str2Date(w_datum_rodj.getText(),dateFormat);
		} catch (Exception ep) {
			ldatrodj = null;
		}

		stmt.setInt(1,poz_rbr);
		Fun.safeSetString(stmt,2,w_ime.getText().trim(),64);
		Fun.safeSetString(stmt,3,w_ulica.getText().trim(),64);

		stmt.setInt(4,Fun.Str2Int(w_sifmje.getText().trim()));
		stmt.setInt(5,Fun.Str2Int(w_sifopc.getText().trim()));

		Fun.safeSetString(stmt,6,w_telefon.getText().trim(),50);

		if (ldatrodj != null) {
			stmt.setDate(7, new java.sql.Date(ldatrodj.getTime()));
		} else {
			stmt.setNull(7,java.sql.Types.DATE);
		}

		// Stores "M" or the second item as one character, which FetchFields matches back by exact
		// text.
		Fun.safeSetString(stmt,8,spolCombo.getSelectedItem().toString().trim(),1);
		stmt.setInt(9,Fun.Str2Int(w_zanima.getText().trim()));

		Fun.safeSetString(stmt,10,w_oib.getText().trim(),30);

		Fun.safeSetString(stmt,11,kgCombo.getSelectedItem().toString().trim(),2);
		Fun.safeSetString(stmt,12,rhfCombo.getSelectedItem().toString().trim(),1);
		
		// Only the leading code letter of the status item is stored, for example "A" from "A -
		// Aktivan".
		Fun.safeSetString(stmt,13,statusCombo.getSelectedItem().toString().substring(0,1).trim(),1);
		Fun.safeSetString(stmt,14,w_napomena.getText().trim(),255);

		stmt.setLong(15,obrada);
		stmt.setInt(16,statprt);

		Fun.safeSetString(stmt,17,w_email.getText().trim(),255);
		stmt.setInt(18,(b_dalimail.isSelected()?1:0));
		Fun.safeSetString(stmt,19,w_jmbg.getText().trim(),13);

		Fun.safeSetString(stmt,20,w_prezime.getText().trim(),64);
		// The name entered in w_ime goes to both ime and imeime; FetchFields reads it back from
		// imeime.
		Fun.safeSetString(stmt,21,w_ime.getText().trim(),64);
		stmt.setInt(22,Fun.Str2Int(w_strucsp.getText().trim()));

		Fun.safeSetString(stmt,23,w_imeoca.getText().trim(),64);
		Fun.safeSetString(stmt,24,w_mjerod.getText().trim(),64);
		Fun.safeSetString(stmt,25,w_mjepreb.getText().trim(),64);
		Fun.safeSetString(stmt,26,w_fax.getText().trim(),50);
		stmt.setInt(27,Fun.Str2Int(w_sifpart.getText().trim()));

		// With a limit of 1, the combo's "NE" or "DA" is stored through safeSetString. FetchFields
		// selects "DA" only when it reads "D".
		Fun.safeSetString(stmt,28,davorgCombo.getSelectedItem().toString().trim(),1);
		Fun.safeSetString(stmt,29,w_fenotip.getText().trim(),16);
		Fun.safeSetString(stmt,30,w_titula.getText().trim(),16);
		Fun.safeSetString(stmt,31,davpozCombo.getSelectedItem().toString().trim(),1);
		Fun.safeSetString(stmt,32,w_tvrtkatel.getText().trim(),64);
		stmt.setLong(33,verzija);
		Fun.safeSetString(stmt,34,w_mobitel.getText().trim(),50);

		// The key is the company plus the code shown in the disabled field, which is max+1 in
		// insert mode.
		stmt.setInt(35,Fun.Str2Int(p_poduzece));
		stmt.setInt(36,Fun.Str2Int(w_sifra_dav.getText().trim()));


		stmt.executeUpdate();
		stmt.close();
		rs.close();
		stmt_read.close();

	}

	/**
	 * Deletes one donation by donor and number in its own transaction, then renumbers the later
	 * donations of the same company and date. It commits before clearing the entry fields.
	 */
	private void del_davanje(String poduzece,String davaoc,String davanje) throws BMException  {
		String sql = null;
		PreparedStatement stmt = null;
		long   redni = 0;
		Date   datum_dav = null;

		try {
			con.setAutoCommit(false);

			sql = "select     redni, " +
			"    datum_dav " +
			" from tdavanja " +
			" where        poduzece = ? " + 
			" and   sifra_dav= ? " + 
			" and   rbr      = ? " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(poduzece));
			stmt_read.setInt(2,Fun.Str2Int(davaoc));
			stmt_read.setInt(3,Fun.Str2Int(davanje));
			ResultSet rs = stmt_read.executeQuery();

			// Without a matching row, redni stays 0 and the renumbering below is skipped.
			if ( rs.next() ) {
				redni = Fun.myGetInt(rs,"redni");
				datum_dav = Fun.myGetDate(rs,"datum_dav");
			}

			stmt = con.prepareStatement("delete from tdavanja " +
			" where poduzece = ? "+ 
			"   and sifra_dav= ? "+ 
			"   and rbr      = ? ");
			stmt.setInt(1,Fun.Str2Int(poduzece));
			stmt.setInt(2,Fun.Str2Int(davaoc));
			stmt.setInt(3,Fun.Str2Int(davanje));
			stmt.executeUpdate();
			stmt.close();

			// close the gap in the daily sequence: shift up first, then down by one more
			if (redni != 0) {
				stmt = con.prepareStatement("update tdavanja "+
				" set redni=redni + 10000 "+
				" where poduzece  = ? "+
				"   and datum_dav = ? "+
				"   and redni     > ? ");   

				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_dav.getTime()));
				stmt.setLong(3,redni);
				stmt.executeUpdate();
				stmt.close();

				stmt = con.prepareStatement("update tdavanja "+
				" set redni=redni - 10001 "+
				" where poduzece  = ? "+
				"   and datum_dav = ? "+
				"   and redni     > ? ");   

				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_dav.getTime()));
				stmt.setLong(3,redni);
				stmt.executeUpdate();
				stmt.close();
			}

			con.commit();
			clear_davanje();
			poruka.setText("Davanje obrisano");
		}
		catch (Exception sqle) {
			try {con.rollback(); } catch (Exception ep) {}
			try {con.setAutoCommit(true);} catch (Exception ep) {}
			throw new BMException("Gre\u0161ka kod brisanja davanja\n"+sqle.getMessage());  
		}
	}

	/**
	 * Inserts or updates one donation and keeps the per-day redni sequence gap-free. A new or
	 * re-dated record takes max(redni)+1 for its date, and moving a record off a date closes the
	 * gap it left there.
	 */
	private void ins_davanje() throws BMException 
	{
		String sql = null;
		PreparedStatement stmt = null;
		PreparedStatement stmtb = null;
		ResultSet rs = null;
		boolean binsert = false;
		boolean novired = false;
		boolean relocred = false;

		long   obrada = 0;
		long   redni_old = 0;
		long   redni = 0;
		Date   datum_dav_old = null;
		Date   datum_dav = Fun.Str2Date(w_ddatum_dav.getText(),dateFormat);

		try {
			con.setAutoCommit(false);


			// The insert is prepared first and replaced by an update when the lookup finds the
			// record. Its column order matches the binding sequence driven by the ist counter.
			stmt = con.prepareStatement("insert into tdavanja ( "+
					"sifra_dav, " +
					"rbr, " +
					"ev_broj, " +
					"mjesto, " +
					"obrada, " + 
					"poduzece, " +
					"datum_dav, " +
					"redni "+
			") values "+
			"(?,?,?,?,?,?,?,?)");

			sql = "select     redni, " +
			"    obrada, " +
			"    datum_dav " +
			" from tdavanja " +
			" where        poduzece = ?" ;

			// A donation loaded through Fetch1Davanje is found by its old date and redni, so
			// changing its number or date still updates the same row. A fresh entry is found by
			// donor and donation number.
			if (wupd_redni != 0) {
				sql += " and   datum_dav= ?"+
				" and   redni    = ?";
			} else {
				sql += " and   sifra_dav= ?"+
				" and   rbr      = ?" ;
			}

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			if (wupd_redni != 0) {
				stmt_read.setDate(2, new java.sql.Date(wupd_datum_dav.getTime()));
				stmt_read.setLong(3, wupd_redni);
			} else {
				stmt_read.setInt(2,Fun.Str2Int(w_sifra_dav.getText().trim()));
				stmt_read.setInt(3,Fun.Str2Int(w_drbr.getText().trim()));
			}
			rs = stmt_read.executeQuery();
			poruka.setForeground(Color.green.darker());
			if ( rs.next() ) { 	
				redni = Fun.myGetLong(rs,"redni");
				obrada = Fun.myGetLong(rs,"obrada");
				datum_dav_old = Fun.myGetDate(rs,"datum_dav");

				// A fresh entry that already exists is adopted as the row to update, so its
				// current date and redni become the WHERE key.
				if (wupd_redni == 0) {
					wupd_datum_dav = datum_dav_old ;
					wupd_redni = redni; 
				}
				stmt.close();
				stmt = con.prepareStatement(" "+
						"update tdavanja "+
						"set "+
						"datum_dav = ?, "+
						"redni     = ?, "+
						"sifra_dav = ?, " + 
						"rbr       = ?, " +
						"ev_broj   = ?, " + 
						"mjesto    = ?, " + 
						"obrada    = ?  "+
						"where poduzece = ? "+
						"   and datum_dav= ? "+
						"   and redni    = ? ");

				// date changed: the record moves to the end of the new day's sequence
				if ( datum_dav.getTime() != datum_dav_old.getTime() ) {
					novired = true;
					relocred = true;
					redni_old = redni;
				}

				binsert = false;
				poruka.setText("Podaci a\u017eurirani");
			} else {
				binsert = true;
				novired = true;
				poruka.setText("Podaci dodani");
			}

			// For example, if the donation date already holds redni 1 to 7, the record gets 8.
			// coalesce turns an empty day into 0, so the first record of a day gets 1.
			if (novired) {

				rs.close();
				stmt_read.close();

				sql = 
					"select     coalesce(max(redni),0) as redni " +
					" from tdavanja " +
					" where        poduzece = " + p_poduzece +
					" and   datum_dav= ?";

				stmtb = con.prepareStatement(sql);
				stmtb.setDate(1, new java.sql.Date(datum_dav.getTime()));
				rs = stmtb.executeQuery(); 

				rs.next();
				redni = Fun.myGetLong(rs,"redni");
				redni += 1;
				stmtb.close();

			}

			// For an update, the new date and redni take positions 1 and 2. The remaining values
			// then follow in the same order as the insert columns. The final date and redni are
			// the old key for an update and the new values for an insert.
			int ist = 1;

			if (!binsert) {
				stmt.setDate(ist++, new java.sql.Date(datum_dav.getTime()));
				stmt.setLong(ist++, redni);
			}  

			stmt.setInt(ist++,Fun.Str2Int(w_sifra_dav.getText().trim())); 
			stmt.setInt(ist++,Fun.Str2Int(w_drbr.getText().trim()));
			stmt.setLong(ist++,Fun.Str2Long(w_dev_broj.getText().trim()));
			Fun.safeSetString(stmt,ist++,w_dmjesto.getText().trim(),100);
			stmt.setLong(ist++, obrada);

			stmt.setInt(ist++,Fun.Str2Int(p_poduzece));
			if (!binsert) {
				stmt.setDate(ist++, new java.sql.Date(wupd_datum_dav.getTime()));
				stmt.setLong(ist++, wupd_redni);

			} else {
				stmt.setDate(ist++, new java.sql.Date(datum_dav.getTime()));
				stmt.setLong(ist++, redni);
			}
			// The edit key is cleared before executeUpdate, so the next save starts fresh whether
			// or not this one succeeds.
			wupd_datum_dav = null;
			wupd_redni = 0;
			stmt.executeUpdate();
			stmt.close();

			// close the gap left in the old day's sequence
			if (relocred) {
				stmt = con.prepareStatement("update tdavanja "+
						" set redni=redni + 10000 "+
						" where poduzece  = ? "+
						"   and datum_dav = ? "+
						"   and redni     > ? ");   

				// For example, moving the record with redni 2 off a day holding 1 to 4 turns 3 and
				// 4 into 2 and 3.
				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_dav_old.getTime()));
				stmt.setLong(3,redni_old);
				stmt.executeUpdate();
				stmt.close();

				stmt = con.prepareStatement("update tdavanja "+
						" set redni=redni - 10001 "+
						" where poduzece  = ? "+
						"   and datum_dav = ? "+
						"   and redni     > ? ");   

				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_dav_old.getTime()));
				stmt.setLong(3,redni_old);
				stmt.executeUpdate();
				stmt.close();
			}

			rs.close();
			stmt_read.close();

			// Commits on its own, so the caller's later commit has nothing left to apply. A
			// failure rolls back and is rethrown as BMException.
			con.commit();
		}
		catch (Exception sqle) {
			try {con.rollback(); } catch (Exception ep) {}
			try {con.setAutoCommit(true);} catch (Exception ep) {}
			throw new BMException("Gre\u0161ka kod a\u017euriranja davanja\n"+sqle.getMessage());  
		}
	}

	/**
	 * Inserts or updates one award keyed by company, donor and donation count. Its redni is kept
	 * gap-free per company and date the same way as for donations.
	 */
	private void ins_priznanje() throws BMException 
	{
		String sql = null;
		PreparedStatement stmt = null;
		PreparedStatement stmtb = null;
		ResultSet rs = null;
		boolean novired = false;
		boolean relocred = false;

		long   redni_old = 0;
		long   redni = 0;
		Date   datum_priz_old = null;
		Date   datum_priz = Fun.Str2Date(w_pdatum_priz.getText(),dateFormat);

		try {

			con.setAutoCommit(false);

        // The insert columns and the update's SET and WHERE parameters line up in the same six
        // positions: date, redni, note, company, donor, count. One binding block serves both
        // statements.
        stmt = con.prepareStatement("insert into tpriznanja ( "+
			"datum_priz, " +
			"redni, " +
			"napomena, " +
			"poduzece, " + 
			"sifra_dav, " + 
			"broj_dav " + 
			") values "+
			"(?,?,?,?,?,?)");

			sql = "select     redni, " +
			"    datum_priz " +
			" from tpriznanja " +
			" where        poduzece = ?" ;

			sql += " and   sifra_dav= ?" ;
			sql += " and   broj_dav = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2,Fun.Str2Int(w_sifra_dav.getText().trim()));
			stmt_read.setInt(3,Fun.Str2Int(w_pbroj_dav.getText().trim()));
			rs = stmt_read.executeQuery();

			poruka.setForeground(Color.green.darker());
			if ( rs.next() ) { 	
				redni = Fun.myGetLong(rs,"redni");
				datum_priz_old = Fun.myGetDate(rs,"datum_priz");
				stmt.close();
				stmt = con.prepareStatement(" "+
						"update tpriznanja "+
						"set "+
						"datum_priz= ?, "+
						"redni     = ?, "+
						"napomena  = ? "+
						"where poduzece = ? "+
						"   and sifra_dav= ? "+ 
						"   and broj_dav = ?");

				// date changed: the record moves to the end of the new day's sequence
				if ( datum_priz.getTime() != datum_priz_old.getTime() ) {
					novired = true;
					relocred = true;
					redni_old = redni;
				}
				poruka.setText("Podaci a\u017eurirani");
			} else {
				novired = true;
				poruka.setText("Podaci dodani");
			}

			// A new award, or one whose date changed, gets max(redni)+1 for its date, for example
			// 4 when the day already has 1 to 3. An unchanged date keeps the redni read from the
			// row.
			if (novired) {

				rs.close();
				stmt_read.close();

				sql = 
					"select     coalesce(max(redni),0) as redni " +
					" from tpriznanja " +
					" where        poduzece = " + p_poduzece +
					" and   datum_priz= ?";

				stmtb = con.prepareStatement(sql);
				stmtb.setDate(1, new java.sql.Date(datum_priz.getTime())); 
				rs = stmtb.executeQuery(); 

				rs.next();
				redni = Fun.myGetLong(rs,"redni");
				redni += 1;
				stmtb.close();

			} 

			// For an update, positions 4 to 6 are the WHERE key. For an insert they fill the
			// poduzece, sifra_dav and broj_dav columns.
			stmt.setDate(1, new java.sql.Date(datum_priz.getTime()));
			stmt.setLong(2, redni);
			Fun.safeSetString(stmt,3,w_pnapomena.getText().trim(),255);
			stmt.setInt(4,Fun.Str2Int(p_poduzece));
			stmt.setInt(5,Fun.Str2Int(w_sifra_dav.getText().trim()));
			stmt.setInt(6,Fun.Str2Int(w_pbroj_dav.getText().trim()));

			stmt.executeUpdate();
			stmt.close();

			// close the gap left in the old day's sequence
			if (relocred) {

				stmt = con.prepareStatement("update tpriznanja "+
						" set redni=redni + 10000 "+
						" where poduzece  = ? "+
						"   and datum_priz = ? "+
						"   and redni     > ? ");   

				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_priz_old.getTime()));
				stmt.setLong(3,redni_old);
				stmt.executeUpdate();
				stmt.close();

				stmt = con.prepareStatement("update tpriznanja "+
						" set redni=redni - 10001 "+
						" where poduzece  = ? "+
						"   and datum_priz = ? "+
						"   and redni     > ? ");   

				stmt.setInt(1,Fun.Str2Int(p_poduzece));
				stmt.setDate(2, new java.sql.Date(datum_priz_old.getTime()));
				stmt.setLong(3,redni_old);
				stmt.executeUpdate();
				stmt.close();
			}

			rs.close();
			stmt_read.close();

			con.commit();
		}
		catch (Exception sqle) {
			try {con.rollback(); } catch (Exception ep) {}
			try {con.setAutoCommit(true);} catch (Exception ep) {}
			throw new BMException("Gre\u0161ka kod a\u017euriranja priznanja\n"+sqle.getMessage());  
		}
	}

	/**
	 * Returns the company's highest donor code plus one, for example 1524 after 1523. If the query
	 * fails, the error is printed and 1 is returned.
	 */
	private int GetNDavaoc(String poduzece)
	{
		int nr = 0;

		try {
			String sql = "select max(sifra_dav) from tdavaoci";
			sql += " where      poduzece = " + poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( rs.next() ) {
				nr = Fun.myGetInt(rs,1);
			}

			rs.close();
			stmt_read.close();
		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}
		return nr + 1;
	}

	/**
	 * Returns this donor's highest donation number plus one, or 1 when the query fails.
	 */
	private int GetNDavanje(String poduzece,int davaoc)
	{
		int nr = 0;

		try {

			String sql = "select max(rbr) from tdavanja";
			sql += " where        poduzece = " + poduzece;
			sql += "   and sifra_dav= " + davaoc;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( rs.next() ) {
				nr = Fun.myGetInt(rs,1);
			}

			rs.close();
			stmt_read.close();
		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}
		return nr + 1;
	}

	/**
	 * Finds the donor's highest recorded award count, then reads a tmatpriz row for the selected
	 * sex with a larger broj. The result depends on spolCombo's current selection.
	 */
	private int GetNPriznanje(String poduzece,int davaoc)
	{
		int tp = 0;
		int np = 0;

		try {

			String sql = "select max(broj_dav) from tpriznanja";
			sql += " where        poduzece = " + poduzece;
			sql += "   and sifra_dav= " + davaoc;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( rs.next() ) {
				tp = Fun.myGetInt(rs,1);
			}

			rs.close();
			stmt_read.close();

			// next award threshold for the donor's sex, or +10 if none is defined
			sql = "select broj from tmatpriz";
			// The selected item text "M" or the second item is embedded directly as the spol
			// filter.
			sql += " where        spol = '" + spolCombo.getSelectedItem().toString().trim() + "' ";
			sql += "   and broj > " + tp ;

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if ( rs.next() ) {
				np = Fun.myGetInt(rs,1);
			} else {
				// For example, with a highest count of 20 and no matching tmatpriz row, 30 is
				// proposed. An exception returns whatever np held, which is 0 if the failure came
				// before it was set.
				np = tp + 10;
			}

			rs.close();
			stmt_read.close();

		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}
		return np;
	}

	/**
	 * Copies one stored donor row into the donor tab. When no row matches, the fields keep the
	 * values clear_data gave them.
	 */
	private void FetchFields(String davaoc)
	{
		String sql = "select * from tdavaoci";
		sql += " where      poduzece = ?" ;
		sql += " and sifra_dav= ?" ;

		PreparedStatement stmt_read;
		try {
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2,Fun.Str2Int(davaoc.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {	
				w_sifra_dav.setValue(new Integer(Fun.myGetInt(rs,"sifra_dav")));
				// The name is read from imeime, the second column ins_data writes it to.
				w_ime.setValue(Fun.myGetString(rs,"imeime").trim());
				w_ulica.setValue(Fun.myGetString(rs,"ulica").trim()); 
				w_sifmje.setValue(new Integer(Fun.myGetInt(rs,"sifmje")));
				w_sifopc.setValue(new Integer(Fun.myGetInt(rs,"sifopc")));
				w_telefon.setValue(Fun.myGetString(rs,"telefon").trim()); 
				w_datum_rodj.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datum_rodj"),dateFormat));
				String spol = Fun.myGetString(rs,"spol");
				// The sex, blood group and RH combos are selected by exact text match. An
				// unmatched stored value leaves the previous selection in place.
				for ( int i = 0 ; i<spolCombo.getItemCount();i++) {
					if ( spolCombo.getItemAt(i).toString().compareTo(spol) == 0) {
						spolCombo.setSelectedIndex(i);
						break;
					}
				}
				w_zanima.setValue(new Integer(Fun.myGetInt(rs,"zanima")));
				w_oib.setValue(Fun.myGetString(rs,"oib"));
				String kg = Fun.myGetString(rs,"kg");				
				for ( int i = 0 ; i<kgCombo.getItemCount();i++) {
					if ( kgCombo.getItemAt(i).toString().compareTo(kg) == 0) {
						kgCombo.setSelectedIndex(i);
						break;
					}
				}

				String rhf = Fun.myGetString(rs,"rhf");				
				for ( int i = 0 ; i<rhfCombo.getItemCount();i++) {
					if ( rhfCombo.getItemAt(i).toString().compareTo(rhf) == 0) {
						rhfCombo.setSelectedIndex(i);
						break;
					}
				}

				// Matches the stored one-letter status against each item's first character, the
				// reverse of what ins_data stores.
				String status = Fun.myGetString(rs,"status");				
				for ( int i = 0 ; i<statusCombo.getItemCount();i++) {
					if ( statusCombo.getItemAt(i).toString().substring(0,1).compareTo(status) == 0) {
						statusCombo.setSelectedIndex(i);
						break;
					}
				}

				w_napomena.setText(Fun.myGetString(rs,"napomena"));

				w_email.setValue(Fun.myGetString(rs,"email").trim());
				b_dalimail.setSelected((Fun.myGetInt(rs,"dalimail")==1?true:false));
				w_jmbg.setValue(Fun.myGetString(rs,"jmbg").trim());
				w_prezime.setValue(Fun.myGetString(rs,"prezime").trim());
				w_strucsp.setValue(new Integer(Fun.myGetInt(rs,"strucsp")));
				w_imeoca.setValue(Fun.myGetString(rs,"imeoca").trim());
				w_mjerod.setValue(Fun.myGetString(rs,"mjerod").trim());
				w_mjepreb.setValue(Fun.myGetString(rs,"mjepreb").trim());
				w_fax.setValue(Fun.myGetString(rs,"fax").trim());
				w_mobitel.setValue(Fun.myGetString(rs,"mobitel").trim());

				// The partner code is set as a Long, while the other code fields are set as
				// Integer.
				w_sifpart.setValue(new Long(Fun.myGetLong(rs,"sifpart")));
				String davorg = Fun.myGetString(rs,"davanjeorg").trim();
				davorgCombo.setSelectedIndex(davorg.compareTo("D")==0?1:0);
				String davpoz = Fun.myGetString(rs,"davanjepoz").trim();
				davpozCombo.setSelectedIndex(davpoz.compareTo("D")==0?1:0);
				w_fenotip.setValue(Fun.myGetString(rs,"fenotip").trim());
				w_titula.setValue(Fun.myGetString(rs,"titula").trim());
				w_tvrtkatel.setValue(Fun.myGetString(rs,"tvrtkatel").trim());

			} 
			rs.close();
			stmt_read.close();
		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}
		return; 
	}

	/**
	 * Loads one donation and records its date and redni as the edit key. When the row is missing,
	 * the key is reset to 0 so the next save inserts.
	 */
	private void Fetch1Davanje(String poduzece,String davaoc,String rbr)
	{
		String sql = "select * from tdavanja";
		sql += " where      poduzece = ?" ;
		sql += " and sifra_dav= ?" ;
		sql += " and rbr      = ?" ;

		PreparedStatement stmt_read;
		try {
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(poduzece));
			stmt_read.setInt(2,Fun.Str2Int(davaoc.trim()));
			stmt_read.setInt(3,Fun.Str2Int(rbr.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {	
				wupd_datum_dav = Fun.myGetDate(rs,"datum_dav");
				wupd_redni = Fun.myGetInt(rs,"redni");
				w_drbr.setValue(new Integer(Fun.myGetInt(rs,"rbr")));
				w_ddatum_dav.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datum_dav"),dateFormat));
				w_dev_broj.setValue(new Integer(Fun.myGetInt(rs,"ev_broj")));
				w_dmjesto.setValue(Fun.myGetString(rs,"mjesto"));

			} else { 
				wupd_datum_dav = null;
				wupd_redni = 0;
			}
			rs.close();
			stmt_read.close();

		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}
		return; 
	}

	/**
	 * Loads one award into the entry fields. Nothing is cleared when the row is missing.
	 */
	private void Fetch1Priznanje(String poduzece,String davaoc,String broj)
	{
		String sql = "select * from tpriznanja";
		sql += " where      poduzece = ?" ;
		sql += " and sifra_dav= ?" ;
		sql += " and broj_dav = ?" ;

		PreparedStatement stmt_read;
		try {
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(poduzece));
			stmt_read.setInt(2,Fun.Str2Int(davaoc.trim()));
			stmt_read.setInt(3,Fun.Str2Int(broj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {	
				w_pbroj_dav.setValue(new Integer(Fun.myGetInt(rs,"broj_dav")));
				w_pdatum_priz.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datum_priz"),dateFormat));
				w_pnapomena.setText(Fun.myGetString(rs,"napomena"));

			} 
			rs.close();
			stmt_read.close();

		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}
		return; 
	}

	/**
	 * Looks up the partner's phone by company and partner code and writes it into the company
	 * phone field only when that field is empty, so a typed number is never overwritten.
	 */
	private void GetPartTel()
	{
		String w_old;


		try {

			String sql = "select telefon from tpartner";
			sql += " where      poduzece = ?" ;
			sql += " and sifpart  = ?" ;


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2,Fun.Str2Int(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// fill the company phone only when it is still empty
			if ( rs.next() ) {
				w_old = w_tvrtkatel.getText().trim();
				if (w_old.compareTo("") == 0) {
					w_tvrtkatel.setValue(Fun.myGetString(rs,"telefon").trim());
				}
			}
			rs.close();
			stmt_read.close();

		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}  

	}

	/**
	 * Public hook that reloads the donation list on the event thread for the donor code shown in
	 * the form.
	 */
	public void refreshd() {
		
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					FetchDavanja(w_sifra_dav.getText());

				} });
		
		}

	/**
	 * Writes this donor's donations, ordered by number, into the table's fixed rows from the top.
	 * The remaining rows are reset to placeholders so stale entries from a longer previous list
	 * disappear.
	 */
	private void FetchDavanja(String sifra)
	{

		String sql = null;



		try {

			sql = "select * from tdavanja";
			sql += " where        poduzece = ?";
			sql += " and sifra_dav= ? order by rbr"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2,Fun.Str2Int(sifra.trim()));
			ResultSet rs = stmt_read.executeQuery();

			int it = 0;

			while ( rs.next() )
			{
				jtd.setValueAt(new Integer(Fun.myGetInt(rs,"rbr")),it,0);   
				jtd.setValueAt(Fun.myGetDate(rs,"datum_dav"),it,1);   
				jtd.setValueAt(new Long(Fun.myGetLong(rs,"ev_broj")),it,2);   
				jtd.setValueAt(Fun.myGetString(rs,"mjesto"),it,3);   
				it++;
			}
			// Placeholder rows hold number 0. The edit and delete buttons treat that as no
			// selection.
			while ( it < wbrojac ) {
				jtd.setValueAt(new Integer(0),it,0);   
				jtd.setValueAt(null,it,1);   
				jtd.setValueAt(new Long(0),it,2);   
				jtd.setValueAt(new String(),it,3);   
				it++; 
			}

			rs.close();
			stmt_read.close();

		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}

		return;
	}

	/**
	 * Same refill for awards, ordered by donation count, with placeholder rows padded up to
	 * wbrojac.
	 */
	private void FetchPriznanja(String sifra)
	{
		String sql = null;

		try {

			sql = "select * from tpriznanja";
			sql += " where      poduzece = ?";
			sql += " and sifra_dav= ? order by broj_dav"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2,Fun.Str2Int(sifra.trim()));
			ResultSet rs = stmt_read.executeQuery();

			int it = 0; 

			while ( rs.next() )
			{
				jtp.setValueAt(new Integer(Fun.myGetInt(rs,"broj_dav")),it,0);   
				jtp.setValueAt(Fun.myGetDate(rs,"datum_priz"),it,1);   
				jtp.setValueAt(Fun.myGetString(rs,"napomena"),it,2);   
				it++;
			}
			while ( it < wbrojac ) {
				jtp.setValueAt(new Integer(0),it,0);   
				jtp.setValueAt(null,it,1);   
				jtp.setValueAt(new String(),it,2);   
				it++; 
			}

			rs.close();
			stmt_read.close();

		} catch( Exception sqle) 
		{   
			System.out.println(sqle.getMessage());
			sqle.printStackTrace(); 
		}

		return;
	}

	/**
	 * Builds the initial donation data: wbrojac rows of number 0, null date, registry number 0 and
	 * empty text, matching what FetchDavanja writes into unused rows.
	 */
	public Object[][] getFileStatsD() {
		Object[][] results = new Object[wbrojac][4];
		int i = 0;
		for(i=0; i<wbrojac; i++){
			results[i][0] = new Integer(0);
			results[i][1] = null;
			results[i][2] = new Long(0);
			results[i][3] = new String();
		}
		return results;
	}

	/**
	 * Builds the initial award data in the same placeholder form, with three columns.
	 */
	public Object[][] getFileStatsP() {
		Object[][] results = new Object[wbrojac][3];
		int i = 0;
		for(i=0; i<wbrojac; i++){
			results[i][0] = new Integer(0);
			results[i][1] = null;
			results[i][2] = new String();
		}
		return results;
	}

	/**
	 * Renders date cells right-aligned with the configured dateFormat. Null cells are blank, and
	 * string values are shown unchanged.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat          formatter;
		public DateRenderer(){
			// The pattern is taken from dateFormat when the renderer is built, which happens after
			// the settings have been read.
			formatter = new SimpleDateFormat(dateFormat);
		}
		/**
		 * The null fallback to the locale's default date format only applies if the constructor's
		 * formatter were missing. Values that are neither null, Date nor String leave the previous
		 * text in place.
		 */
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
			}
			setHorizontalAlignment(SwingConstants.RIGHT);
			if (value == null) {
				setText("");
			}
			if (value instanceof java.util.Date ) {
				setText((value==null) ? "" : formatter.format(value)); 
			}
			if (value instanceof String ) {
				setText(value.toString()); 
			}
		}
	}

	/**
	 * Not a JVM entry point, because it takes a second parameter. Callers pass the nine-entry args
	 * array and the parent list, and a mask ParseException is reported in an error dialog instead
	 * of opening the window.
	 */
	public static void main(String args[], Dk01p01 prnt ) 
	{
		try {
		Dk01p01_1 frm = new Dk01p01_1(args,prnt); 
		frm.setVisible(true);
		} catch(java.text.ParseException e) {
			e.printStackTrace(); 
			System.out.println("Error in main");
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	} 
}
