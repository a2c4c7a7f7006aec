/*
 * Builds a Swing form that collects the settings for exporting a payroll specification for a bank,
 * then starts the export by passing a positional String array to Od12p38_1. The constructor reads
 * seven launch arguments and ini options, and opens one JDBC Connection that every query and every
 * Fun preference call shares. It then builds the form and wires its listeners. Leaving the
 * partner, bank or processing-number field triggers PropPart, PropBanka or PropObrada. These fill
 * the other fields from the tpartner, tmatvir and tparmobr tables and from per-operator
 * preferences. The Ok handler saves the inputs as preferences, chooses a file or e-mail target,
 * validates, and only then builds Od12p38_1. Closing the window closes the connection.
 */
package hr.obradex.od.od12p38;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmatvir_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose fields are read and written by the constructor's listeners and by the private lookup
 * methods, so those fields are the shared state between events.
 */
public class Od12p38 extends MyJFrame {
	
	//////////////parametri baze podataka
	Connection con;
	
	//////////////parametri za rad u programu
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * Status line under the form: validation messages are shown in red, and it is set to green and
	 * cleared after Od12p38_1 has been built.
	 */
	protected JLabel poruka = new JLabel(" ");

	// vrijednosti koje se input iz objekata
	JFormattedTextField w_sifpart; // Sifra partnera
	JFormattedTextField w_mbs; // Maticni broj subjekta
	JFormattedTextField w_ziro; // Zirorac
	JFormattedTextField w_statozn; // Stat-ozn
	JFormattedTextField w_sifzir; // Sifra zirorac
	Tmatvir_Combo Csifzir;
	JFormattedTextField w_datdsk; // Datum diskete
	JComboBox tipCombo; // Tip
	JFormattedTextField w_model; // Model zaduzenja
	JFormattedTextField w_poziv; // Poziv na broj
	JFormattedTextField w_odobr; // Od obrade
	JFormattedTextField w_doobr; // Do obrade
	JFormattedTextField w_banka; // Sifra banke
	JFormattedTextField w_disketa; // Puno ime datoteke
	JFormattedTextField w_from; // From
	JFormattedTextField w_to; // To
	JFormattedTextField w_subject; // Subject
	JBTextArea w_tekst; // Tekst poruke
	Tpartner_Combo Cpartner; // Naz.partnera
	Tpartner_Combo Cbanka; // Naz.banke
	/**
	 * The two buttons form one group (group2): button1 selects file output and starts selected,
	 * button2 selects e-mail output.
	 */
	JRadioButton button1;
	JRadioButton button2;
	JFormattedTextField w_datval;
	JComboBox vrstauCombo; // Vrsta uplate
	JFormattedTextField w_kontakt;
	JFormattedTextField w_telefon;

	/**
	 * Lets the anonymous listeners, especially the Izlaz handler, reach this frame to hide, close
	 * and dispose it.
	 */
	Od12p38 frame;

	// Sve ostale globalne varijable
	String w_prghelp = "Od12p38"; // ime programa za pomoc i korisnicke postavke
	/**
	 * Set by PropObrada from the tparmobr row matching w_odobr and used only to build the e-mail
	 * subject.
	 */
	int w_godobr = 0; // Godina obrade
	int w_mjeobr = 0; // Mjesec obrade
	/**
	 * Starting partner code: the company number from p_poduzece, replaced by the shop owner's code
	 * when option 1 is enabled for this program.
	 */
	long i_sifpart = 0; // Sifra partnera
	/**
	 * Filled by GetPart from tpartner and sent to Od12p38_1 as par[28].
	 */
	String w_nazpart = ""; // Naziv partnera
	/**
	 * Filled by GetPart from tpartner and sent to Od12p38_1 as par[29].
	 */
	String w_partoib = ""; // OIB partnera
	/**
	 * Partner code that PropPart last handled; when w_sifpart shows a different code, PropPart
	 * clears the MBS field so that the stored MBS for the new partner can be filled in.
	 */
	String w_mbspart = "";
	/**
	 * Base folder for the help PDF that the Pomoć button opens.
	 */
	String helpDirectory = "";	//direktorij help file-ova
	String databaseDirectory = ""; //direktorij baze
	String sNameOfPdf = "";	//ime pdf file-a
	String acrobatpath = "";	// putanja do Acrobata
	/**
	 * In e-mail mode the output file name is appended straight to this value, so it needs its
	 * trailing separator to form a path.
	 */
	String pdfDirectory = "";	// direktorij pdf file-ova

	// postavke baze podataka
	String dbDriver = "";	//driver bazePodataka
	String dbUrl = "";	//url bazePodataka
	String dbUser = "";	//user bazePodataka
	String dbPassword = ""; //sifra bazePodataka
	
	/**
	 * Pattern for both date fields, with dd/MM/yyyy as the fallback.
	 */
	String dateFormat = "";	//format datuma
	
	// -------------------------------------------------------------- constructor
	public Od12p38(String[] args) throws BMException {
		// Expects at least seven positional arguments; a shorter array throws
		// ArrayIndexOutOfBoundsException here, which main catches and shows in a dialog.
		super.setTitle("Specifikacija plaća radnika za banku od 1.06.2014");
		
		//minimalna da moze doci do frame-a
		frame = this;	
		//minimalna za sve opcije i sastoji se iz 7 parametara
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		
		//način rada
		try {
			// A failure to load the ini options is only printed; construction goes on with
			// whatever IniXml.opcije then returns for each key.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");		
		dbDriver = IniXml.opcije.get("dbDriver","N/A");	
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");	

		//spajanje na bazu
		try {
			String databaseDriverName = dbDriver;		
			// Instantiating the class named by the ini loads the JDBC driver before DriverManager
			// is asked for a connection. Any failure in either step is printed, and con stays
			// null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//Zatvaranje baze
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {sqle.printStackTrace();
					System.out.println(sqle.getMessage());}}
		});
		// definicija formatera
		DecimalFormat f_statozn = new DecimalFormat("####0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		// Each asterisk in a MaskFormatter accepts any character, and the number of asterisks
		// fixes the field length. That gives 8 for MBS, 20 for the giro account, 2 for the model,
		// 22 for the reference, and 40 for the file and mail fields. Shorter values are padded
		// with the placeholder, which is why every read below uses getText().trim().
		MaskFormatter f_mbs = null;
		MaskFormatter f_ziro = null;
		MaskFormatter f_model = null; 
		MaskFormatter f_poziv = null;
		MaskFormatter f_email = null;
		DecimalFormat f_sifzir = new DecimalFormat("#0");

		// The masks are fixed literals, so this catch only satisfies the checked ParseException of
		// the MaskFormatter constructor.
		try {
			f_mbs = new MaskFormatter("********");
			f_ziro = new MaskFormatter("********************");
			f_model = new MaskFormatter("**");
			f_poziv = new MaskFormatter("**********************");
			f_email = new MaskFormatter("****************************************");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Glavni objekti
		w_sifpart = new JFormattedTextField(f_sifpart); // Sifra partnera
		w_mbs = new JFormattedTextField(f_mbs); // Maticni broj subjekta
		w_ziro = new JFormattedTextField(f_ziro); // Zirorac
		w_statozn = new JFormattedTextField(f_statozn); // Stat-ozn
		// The selected index travels as the record type: index 1 switches the output name to the
		// "_01.txt" form, and par[31] carries the index itself.
		tipCombo = new JComboBox(); //Tip
		tipCombo.addItem("Sve ostale banke");
		tipCombo.addItem("Hrvatska poštanska banka");
		w_sifzir = new JFormattedTextField(f_sifzir); // Sifra zirorac
		w_datdsk = new JFormattedTextField(new SimpleDateFormat(dateFormat)); /* Datum diskete */
		w_model = new JFormattedTextField(f_model); // Model zaduzenja
		w_poziv = new JFormattedTextField(f_poziv); // Poziv na broj
		w_odobr = new JFormattedTextField(f_brobrad); // Od obrade
		w_doobr = new JFormattedTextField(f_brobrad); // Do obrade
		w_banka = new JFormattedTextField(f_sifpart); // Sifra banke
		w_disketa = new JFormattedTextField(f_email); // Puno ime datoteke
		w_from = new JFormattedTextField(f_email); // MIME From
		w_to = new JFormattedTextField(f_email); // MIME To
		w_subject = new JFormattedTextField(f_email); // MIME Subject
		// Each entry starts with a four-letter code followed by a description; the Ok handler
		// sends only the first four characters.
		vrstauCombo = new JComboBox(); //Vrsta uplate
		vrstauCombo.addItem("PLAC - Plaća");
		vrstauCombo.addItem("DIVI - Dividende");
		vrstauCombo.addItem("HONO - Honorari");
		vrstauCombo.addItem("OBUS - Obustave");
		vrstauCombo.addItem("STIP - Stipendije");
		vrstauCombo.addItem("NAJM - Najmovi");
		vrstauCombo.addItem("OSTA - Ostalo");
	
		w_kontakt = new JFormattedTextField(); //Kontakt osoba
		w_telefon = new JFormattedTextField(); //Telefon
		
		// Line wrapping is off, so the lines that PropObrada writes stay one per row.
		w_tekst = new JBTextArea(3, 50); // MIME tekst poruke
		w_tekst.setLineWrap(false);
		w_tekst.setText("");
		// The payment date uses the same ini date pattern; the Ok handler sends it in ddMMyyyy
		// form as par[21].
		w_datval = new JFormattedTextField(new SimpleDateFormat(dateFormat)); /* Datum uplate */
		JScrollPane tekst_pane = new JScrollPane(w_tekst);
		Cpartner = new Tpartner_Combo(w_sifpart, 15, p_poduzece); // Naz.partnera
		Cbanka = new Tpartner_Combo(w_banka, 15, p_poduzece); // Naziv banke
		Csifzir = new Tmatvir_Combo(w_sifzir, 15, p_poduzece); // naziv matičnog ziro racuna
		button1 = new JRadioButton("",true);
		button2 = new JRadioButton("",false);
		// The starting enable states match button1 being selected. The ChangeListener added later
		// keeps them in step only from the first change on.
		w_disketa.setEnabled(true);
		w_from.setEnabled(false);
		w_to.setEnabled(false);
		w_subject.setEnabled(false);
		w_tekst.setEnabled(false);

		// Ako je opcija ukljucena, partner je vlasnik trgovine
		i_sifpart = Fun.Str2Long(p_poduzece);
		if (Fun.GetChk(con, p_poduzece, "Od12p38", 1) == 1) {
			i_sifpart = citaj_trgpart(p_poduzece, p_trgovina);
		}

		// Pocetne vrijednosti objekata
		w_sifpart.setValue(new Long(i_sifpart));
		// Records the code now shown, so that the first PropPart for this same partner does not
		// clear the MBS field.
		w_mbspart = w_sifpart.getText().trim();
		w_mbs.setValue(new String(""));
		w_ziro.setValue(new String(""));
		w_statozn.setValue(new Long(0));
		w_sifzir.setValue(new Integer(1));
		w_datdsk.setValue(new Date());
		w_model.setValue(new String(""));
		w_poziv.setValue(new String(""));
		// Both ends of the processing range start at the company's highest processing number,
		// which takes two identical queries. The value is 0 if the query fails.
		w_odobr.setValue(new Integer(GetBroj(p_poduzece)));
		w_doobr.setValue(new Integer(GetBroj(p_poduzece)));
		w_banka.setValue(new Integer(0));
		w_disketa.setValue(new String(""));
		w_from.setValue(new String(""));
		w_to.setValue(new String(""));
		w_subject.setValue(new String(""));
		w_datval.setValue(new Date());
		w_kontakt.setValue(new String(""));
		w_telefon.setValue(new String(""));

		// Korisceni objekti
		JLabel l_sifpart = new JLabel("Poduzece");
		JLabel l_mbs = new JLabel("MBS");
		JLabel l_ziro = new JLabel("Žiroračun");
		JLabel l_statozn = new JLabel("Statistička oznaka");
		JLabel l_sifzir = new JLabel("Tip Ž.R.");
		JLabel l_datdsk = new JLabel("Datum diskete");
		JLabel l_tip = new JLabel("Tip sloga");
		JLabel l_poziv = new JLabel("Poziv na broj");
		JLabel l_odobr = new JLabel("Od obrade");
		JLabel l_doobr = new JLabel("do");
		JLabel l_banka = new JLabel("Banka");
		JLabel l_disketa = new JLabel("Datoteka");
		JLabel l_from = new JLabel("From:");
		JLabel l_to = new JLabel("To:");
		JLabel l_subject = new JLabel("Subject:");
		JLabel l_tekst = new JLabel("Tekst:");
		JLabel l_datval = new JLabel("Datum valute");
		JLabel l_vrstau = new JLabel("Vrsta uplate");
		JLabel l_kontakt = new JLabel("Kontakt");
		JLabel l_telefon = new JLabel("Tel.");

		// Labele
		l_sifpart.setLabelFor(w_sifpart);
		l_mbs.setLabelFor(w_mbs);
		l_ziro.setLabelFor(w_ziro);
		l_statozn.setLabelFor(w_statozn);
		l_sifzir.setLabelFor(w_sifzir);
		l_datdsk.setLabelFor(w_datdsk);
		l_poziv.setLabelFor(w_poziv);
		l_odobr.setLabelFor(w_odobr);
		l_doobr.setLabelFor(w_doobr);
		l_banka.setLabelFor(w_banka);
		l_disketa.setLabelFor(w_disketa);
		l_from.setLabelFor(w_from);
		l_to.setLabelFor(w_to);
		l_subject.setLabelFor(w_subject);
		l_tekst.setLabelFor(w_tekst);
		l_datval.setLabelFor(w_datval);
		l_kontakt.setLabelFor(w_kontakt);
		l_telefon.setLabelFor(w_telefon);

		// Buttoni
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button1);
		group2.add(button2);

		// Tooltipovi
		w_sifpart.setToolTipText(Fun.Convert("[ifra poduze}a"));
		w_mbs.setToolTipText(Fun.Convert("Mati~ni broj subjekta"));
		w_ziro.setToolTipText(Fun.Convert("@irora~un platitelja"));
		w_statozn.setToolTipText(Fun.Convert("Statisti~ka oznaka"));
		w_sifzir.setToolTipText("Šifra žiro računa");
		w_datdsk.setToolTipText("Datum diskete");
		tipCombo.setToolTipText(Fun.Convert("Tip sloga koji zapisujemo na disketu (svaka banka ima svoj tip)"));
		w_model.setToolTipText(Fun.Convert("Model zadu`enja"));
		w_poziv.setToolTipText(Fun.Convert("Poziv na broj zadu`enja"));
		w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
		w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));
		w_banka.setToolTipText(Fun.Convert("[ifra banke"));
		w_disketa.setToolTipText(Fun.Convert("Puno ime datoteke u koju se sprema specifikacija pla}a"));
		w_from.setToolTipText(Fun.Convert("Po{iljatelj"));
		w_to.setToolTipText(Fun.Convert("Primatelj"));
		w_subject.setToolTipText(Fun.Convert("Naslov poruke"));
		w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
		w_datval.setToolTipText(Fun.Convert("Datum isplate"));
		w_kontakt.setToolTipText("Kontakt osoba");
		w_telefon.setToolTipText("Telefonski broj");		

		// Duljine
		w_sifpart.setColumns(6);
		w_mbs.setColumns(8);
		w_ziro.setColumns(20);
		w_statozn.setColumns(5);
		w_sifzir.setColumns(4);
		w_datdsk.setColumns(8);
		w_model.setColumns(2);
		w_poziv.setColumns(22);
		w_odobr.setColumns(6);
		w_doobr.setColumns(6);
		w_banka.setColumns(6);
		w_disketa.setColumns(30);
		w_from.setColumns(30);
		w_to.setColumns(30);
		w_subject.setColumns(30);
		w_datval.setColumns(8);
		w_kontakt.setColumns(30);
		w_telefon.setColumns(15);

		// Buttoni
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		// Poruka
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(600, 20));

		// Pomocni paneli
		JPanel pdisk = new JPanel();
		JPanel pmail = new JPanel();
		pdisk.setBorder(new TitledBorder(null, "Na disketu", TitledBorder.LEFT, TitledBorder.TOP));
		pdisk.setLayout(new GridLayout());
		pdisk.setPreferredSize(new Dimension(600, 60));
		// pmail gets no preferred size; its height comes from the constraint that pins its bottom
		// just above the message panel.
		pmail.setBorder(new TitledBorder(null, "Na e-mail", TitledBorder.LEFT, TitledBorder.TOP));

		// Glavni layout
		String constraints[] = { "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20", //
				"w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=w_model.left", //
				"Cpartner.vcenter=l_sifpart.vcenter", "Cpartner.left=w_sifpart.right+8", "Cpartner.right=form.right-20", //
				"l_mbs.top=l_sifpart.bottom+10", "l_mbs.left=l_sifpart.left", //
				"w_mbs.vcenter=l_mbs.vcenter", "w_mbs.left=w_sifpart.left", //
				"l_tip.vcenter=l_mbs.vcenter", "l_tip.left=w_mbs.right+20", //
				"tipCombo.vcenter=l_mbs.vcenter", "tipCombo.left=l_tip.right+8", "tipCombo.right=Cpartner.right", //
				"l_sifzir.top=l_mbs.bottom+10", "l_sifzir.left=l_sifpart.left", //
				"w_sifzir.vcenter=l_sifzir.vcenter", "w_sifzir.left=w_sifpart.left", //
				"Csifzir.vcenter=l_sifzir.vcenter", "Csifzir.left=w_poziv.left", "Csifzir.right=l_datdsk.left-20", //
				"l_datdsk.vcenter=l_sifzir.vcenter", "l_datdsk.right=w_datdsk.left-8", //
				"w_datdsk.vcenter=l_datdsk.vcenter", "w_datdsk.right=form.right-20", //
				"l_poziv.top=l_sifzir.bottom+10", "l_poziv.left=l_sifpart.left", //
				"w_model.vcenter=l_poziv.vcenter", "w_model.left=l_poziv.right+8", //
				"w_poziv.vcenter=l_poziv.vcenter", "w_poziv.left=w_sifpart.right", //
				"l_statozn.vcenter=l_poziv.vcenter", "l_statozn.left=l_datdsk.left", //
				"w_statozn.vcenter=l_statozn.vcenter", "w_statozn.right=form.right-20", //
				"l_odobr.top=l_poziv.bottom+10", "l_odobr.left=l_sifpart.left", //
				"w_odobr.vcenter=l_odobr.vcenter", "w_odobr.left=w_sifpart.left", //
				"l_doobr.vcenter=l_odobr.vcenter", "l_doobr.left=Cpartner.left", //
				"w_doobr.vcenter=l_doobr.vcenter", "w_doobr.left=l_doobr.right+8", //
				"l_datval.vcenter=l_odobr.vcenter", "l_datval.left=l_datdsk.left", //
				"w_datval.vcenter=l_datval.vcenter", "w_datval.left=w_datdsk.left", //
				"l_banka.top=l_odobr.bottom+10", "l_banka.left=l_sifpart.left", //
				"w_banka.vcenter=l_banka.vcenter", "w_banka.left=w_sifpart.left", //
				"Cbanka.vcenter=l_banka.vcenter", "Cbanka.left=Cpartner.left", "Cbanka.right=Cpartner.right", //
				"l_vrstau.top=l_banka.bottom+10", "l_vrstau.left=l_sifpart.left", //
				"vrstauCombo.vcenter=l_vrstau.vcenter", "vrstauCombo.left=w_sifpart.left", "vrstauCombo.right=w_datval.left", //
				"l_kontakt.top=l_vrstau.bottom+10", "l_kontakt.left=l_sifpart.left", //
				"w_kontakt.vcenter=l_kontakt.vcenter", "w_kontakt.left=w_sifpart.left", //
				"l_telefon.vcenter=l_kontakt.vcenter", "l_telefon.left=w_kontakt.right+20", //
				"w_telefon.vcenter=l_telefon.vcenter", "w_telefon.left=l_telefon.right+8", //
				"button1.top=l_kontakt.bottom+10", "button1.left=l_sifpart.left", //
				"pdisk.top=button1.top", "pdisk.left=button1.right+4", "pdisk.right=form.right-20", //
				"button2.top=pdisk.bottom+8", "button2.left=button1.left", //
				"pmail.top=button2.top", "pmail.left=button2.right+4", "pmail.right=form.right-20", //
				"pmail.bottom=por.top-10", //
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", //
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20", //
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wok.right+4", //
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// Preferred size of the main panel; the frame itself is later sized to 680 by 600.
		textControlsPane.setPreferredSize(new Dimension(680, 540));

		// Disk layout
		String condisk[] = { "l_disketa.top=form.top+8", "l_disketa.left=form.left+8", //
				"w_disketa.vcenter=l_disketa.vcenter", "w_disketa.left=l_disketa.right+8", "w_disketa.right=form.right-8" };
		XmFormLayout mfdisk = new XmFormLayout(condisk);
		mfdisk.setDebug(false);
		pdisk.setLayout(mfdisk);

		// Mail layout
		String conmail[] = { "l_from.top=form.top+8", "l_from.left=form.left+8", //
				"w_from.vcenter=l_from.vcenter", "w_from.left=w_subject.left", "w_from.right=form.right-8", //
				"l_to.top=l_from.bottom+8", "l_to.left=l_from.left", //
				"w_to.vcenter=l_to.vcenter", "w_to.left=w_from.left", "w_to.right=form.right-8", //
				"l_subject.top=l_to.bottom+8", "l_subject.left=l_from.left", //
				"w_subject.vcenter=l_subject.vcenter", "w_subject.left=l_subject.right+8", "w_subject.right=form.right-8", //
				"l_tekst.top=l_subject.bottom+8", "l_tekst.left=l_from.left", //
				"w_tekst.top=l_tekst.top", "w_tekst.left=w_from.left", "w_tekst.right=form.right-8", //
				"w_tekst.bottom=form.bottom-8" };
		XmFormLayout mfmail = new XmFormLayout(conmail);
		mfmail.setDebug(false);
		pmail.setLayout(mfmail);

		// Ubaci objekte
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("l_mbs", l_mbs);
		textControlsPane.add("w_mbs", w_mbs);
		textControlsPane.add("l_tip", l_tip);
		textControlsPane.add("tipCombo", tipCombo);
		textControlsPane.add("l_sifzir", l_sifzir);
		textControlsPane.add("w_sifzir", w_sifzir);
		textControlsPane.add("Csifzir", Csifzir);
		textControlsPane.add("l_datdsk", l_datdsk);
		textControlsPane.add("w_datdsk", w_datdsk);
		textControlsPane.add("l_poziv", l_poziv);
		textControlsPane.add("w_model", w_model);
		textControlsPane.add("w_poziv", w_poziv);
		textControlsPane.add("l_statozn", l_statozn);
		textControlsPane.add("w_statozn", w_statozn);
		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("l_doobr", l_doobr);
		textControlsPane.add("w_doobr", w_doobr);
		textControlsPane.add("l_datval", l_datval);
		textControlsPane.add("w_datval", w_datval);
		textControlsPane.add("l_banka", l_banka);
		textControlsPane.add("w_banka", w_banka);
		textControlsPane.add("Cbanka", Cbanka);
		textControlsPane.add("l_vrstau", l_vrstau);
		textControlsPane.add("vrstauCombo", vrstauCombo);
		textControlsPane.add("l_kontakt", l_kontakt);
		textControlsPane.add("w_kontakt", w_kontakt);
		textControlsPane.add("l_telefon", l_telefon);
		textControlsPane.add("w_telefon", w_telefon);
		textControlsPane.add("button1", button1);
		textControlsPane.add("pdisk", pdisk);
		textControlsPane.add("button2", button2);
		textControlsPane.add("pmail", pmail);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		pdisk.add("l_disketa", l_disketa);
		pdisk.add("w_disketa", w_disketa);
		pmail.add("l_from", l_from);
		pmail.add("w_from", w_from);
		pmail.add("l_to", l_to);
		pmail.add("w_to", w_to);
		pmail.add("l_subject", l_subject);
		pmail.add("w_subject", w_subject);
		pmail.add("l_tekst", l_tekst);
		// The text area is added through its scroll pane but under the name "w_tekst", so the
		// w_tekst constraints position the scroll pane.
		pmail.add("w_tekst", tekst_pane);

		// ++++++++++++++++++++++++++++++++++++++++ Eventovi

		// Kad bira partnera
		w_sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {PropPart();}
		});

		// Kad napusti partnera
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {PropPart();PropObrada();}
		});

		// Kad bira banku
		w_banka.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {PropBanka();}
		});

		// Kad napusti banku
		w_banka.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {PropBanka();}
		});

		// Kad bira obradu
		w_odobr.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {PropObrada();}
		});

		// Kad napusti obradu
		w_odobr.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {PropObrada();}
		});

		// Kad biras disk ili email
		button1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ev) {
				if (((JRadioButton) ev.getSource()).isSelected()) {
					w_disketa.setEnabled(true);
					w_from.setEnabled(false);
					w_to.setEnabled(false);
					w_subject.setEnabled(false);
					w_tekst.setEnabled(false);
				} else {
					w_disketa.setEnabled(false);
					w_from.setEnabled(true);
					w_to.setEnabled(true);
					w_subject.setEnabled(true);
					w_tekst.setEnabled(true);
				}
			}
		});

		// ++++++++++++++++++++++++++++++++++++++++ Akcije za gumbe
		wok.addActionListener(new ActionListener() {
			// par is filled at fixed indices from 0 to 31. Moving a value changes which slot the
			// Od12p38_1 constructor receives it in.
			public void actionPerformed(ActionEvent e) { String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "" };

				// Prebaci ulazne argumente u novo polje
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od12p38_1";

				try {
					par[6] = p_operater;

					// Spremi unesene parametre u korisnicke postavke
					Fun.setUserProp(con, p_operater, w_prghelp, "MBS:" + w_sifpart.getText().trim(), w_mbs.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "ZIRO:" + w_sifpart.getText().trim(), w_ziro.getText().trim());
					// Stored through Str2Int, so a typed "007" is saved as "7", and PropPart can
					// parse it back as an Integer.
					Fun.setUserProp(con, p_operater, w_prghelp, "STATOZN:" + w_sifpart.getText().trim(), "" + Fun.Str2Int(w_statozn.getText().trim()));
					Fun.setUserProp(con, p_operater, w_prghelp, "MODEL:" + w_sifpart.getText().trim(), w_model.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "POZIV:" + w_sifpart.getText().trim(), w_poziv.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "KONTAKT", w_kontakt.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "TELEFON", w_telefon.getText().trim());

					// The default file name is "UN" plus the disk date as yyyyMMdd. The name ends
					// in "_01.txt" when index 1 is selected and in ".01.txt" for any other index.
					int tipsloga = tipCombo.getSelectedIndex();
					String outFile = "";
					String outtmpl = "UN" + Fun.FormatDate((Date) w_datdsk.getValue(), "yyyyMMdd");
					if (tipsloga == 1)
						outtmpl = outtmpl + "_01.txt";
					else
						outtmpl = outtmpl + ".01.txt";
					
					// Pogledaj ima li disketu
					if (button1.isSelected()) {
						par[7] = "1";
						
						// Upali File Chooser
						Object fr = w_sifpart;
					    // Climbs the parent chain from w_sifpart until it reaches the enclosing
					    // Frame, which becomes the dialog's owner.
					    while (fr!=null) { if (fr instanceof Frame) {break;} fr = ((Component)fr).getParent(); }
						FileDialog saveFile = new FileDialog((Frame) fr, "Specifikacija plaća na disketu", FileDialog.SAVE);
						// Starts in the last directory saved under "savedir", or in A:\ when
						// nothing has been saved yet.
						String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
						if (defdir.compareTo("") == 0) defdir = "A:\\";
						saveFile.setDirectory(defdir);
						saveFile.setFile(outtmpl);
						// The save dialog is modal, so this call blocks until the user closes it.
						// A null file name means the user cancelled, and the handler returns
						// without starting the export.
						saveFile.setVisible(true);
						saveFile.setVisible(false);
						if (saveFile.getFile() == null) return;
						outFile = saveFile.getDirectory() + saveFile.getFile();
						// The chosen directory is stored only after a file was picked, so a cancel
						// keeps the previous default.
						Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
						// Dodaj ekstenziju ako nije upisana
						if (!(outFile.endsWith(".txt"))) outFile = outFile + ".txt";
					}

					// Pogledaj e-mail
					if (button2.isSelected()) {
						par[7] = "2";

						// Spremi adrese u korisnicke postavke
						Fun.setUserProp(con, p_operater, w_prghelp, "TO:" + w_banka.getText().trim(), w_to.getText().trim());
						Fun.setUserProp(con, p_operater, w_prghelp, "FROM:" + w_sifpart.getText().trim(), w_from.getText().trim());
						outFile = pdfDirectory + outtmpl;
					}
					// ++++++++++++++++++++++++++++++++++++++++ Ubaci sve vrijednosti u par
					w_disketa.setValue(outFile);
					par[8] = outFile; // Puno ime datoteke
					par[9] = w_sifpart.getText().trim(); // Sifra partnera
					par[10] = w_mbs.getText().trim(); // MBS
					par[11] = w_ziro.getText().trim(); // Zirorac
					par[12] = w_model.getText().trim(); // Model
					par[13] = w_poziv.getText().trim(); // Poziv
					par[14] = w_odobr.getText().trim(); // Od obrade
					par[15] = w_doobr.getText().trim(); // Do obrade
					par[16] = w_banka.getText().trim(); // Sifra banke
					par[17] = w_from.getText().trim(); // MIME from
					par[18] = w_to.getText().trim(); // MIME to
					par[19] = w_subject.getText().trim(); // MIME subject
					par[20] = w_tekst.getText().trim(); // MIME tekst
					// Both dates are sent as ddMMyyyy text, regardless of the ini display pattern.
					par[21] = Fun.FormatDate((Date) w_datval.getValue(), "ddMMyyyy");// Datum valute
					par[22] = w_sifzir.getText().trim(); // Sifra ziroracuna
					// Keeps only the code before the dash, so "HONO - Honorari" becomes "HONO".
					par[23] = vrstauCombo.getSelectedItem().toString().substring(0,4); // Vrsta uplate (PLAC)
					par[24] = w_kontakt.getText().trim(); // Osoba za kontakt
					par[25] = w_telefon.getText().trim(); // Kontakt Telefon
					par[26] = Cpartner.getText().trim(); //Naziv tvrtke
					par[27] = w_statozn.getText().trim(); //Statistička oznaka
					par[28] = w_nazpart; //Naziv partnera
					par[29] = w_partoib; //OIB
					par[30] = Fun.FormatDate((Date) w_datdsk.getValue(), "ddMMyyyy");// Datum diskete
					par[31] = tipsloga + "";	//tip sloga

					// ++++++++++++++++++++++++++++++++++++++++ Provjera ulaznih podataka
					poruka.setForeground(Color.red);
					if (Fun.Str2Long(par[9]) == 0) {
						w_sifpart.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}else if (Fun.Str2Long(par[16]) == 0) {
						w_banka.requestFocus();
						poruka.setText("Obavezan unos banke");
						return;
					}else if (par[10].length() != 8) {
						w_mbs.requestFocus();
						poruka.setText("SMBK treba biti dužine 8");
						return;
					}else if (Fun.Str2Long(par[22]) == 0) {
						w_sifzir.requestFocus();
						poruka.setText("Obavezan unos matičnog tipa");
						return;
					}

					if (button2.isSelected()) {
						if (par[17].indexOf('@') < 0 || par[17].indexOf('.', par[17].indexOf('@')) < 0) {
							w_from.requestFocus();
							poruka.setText("E-mail adresa ne izgleda ispravno");
							return;
						}
						if (par[18].indexOf('@') < 0 || par[18].indexOf('.', par[18].indexOf('@')) < 0) {
							w_to.requestFocus();
							poruka.setText("E-mail adresa ne izgleda ispravno");
							return;
						}
					}
					// Sve provjere prosle - pokreni obradu
					Od12p38_1 myprg = new Od12p38_1(par);
					
					try { myprg.wait(1); } catch (Exception e1) {} 					
					poruka.setForeground(Color.green);
					poruka.setText("");

				} catch (BMException er) {
					er.printStackTrace();
					Fun.ErrDialog(null, er.getMessage());} 
				catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getMessage());
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred to after the current event. It hides the frame, then sends
				// WINDOW_CLOSING so that the listener closes the connection, then disposes the
				// frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						frame.dispose();
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Builds the help path from helpDirectory and the program name, so the file
					// opened is Od12p38.pdf in that folder; errors are only printed.
					String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// ++++++++++++++++++++++++++++++++++++++++ Pozicioniranje
		// Zadnji korišteni kontakt
		try {
			// Restores the last saved contact. An empty preference keeps the blank initial value,
			// and an error is only printed.
			String kon = Fun.getUserProp(con, p_operater, w_prghelp, "KONTAKT").trim();
			if (kon.compareTo("") != 0) {
				w_kontakt.setValue(kon);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Zadnji kontakt - telefon
		try {
			// Restores the last saved phone number in the same way, with no partner suffix on the
			// key.
			String tel = Fun.getUserProp(con, p_operater, w_prghelp, "TELEFON").trim();
			if (tel.compareTo("") != 0) {
				w_telefon.setValue(tel);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The main panel replaces the frame's content; the frame is then sized to 680 by 600 and
		// centred.
		setContentPane(textControlsPane);
		setSize(new Dimension(680, 600));
		Fun.center(this);
	}

	/**
	 * Reads the highest processing number stored in tparmobr for the given company; it returns 0
	 * when there is no row or the query fails.
	 */
	private int GetBroj(String w_poduzece) {
		int res = 0;
		try {
			String sql = new StringBuilder(" select max(brobrad) ")
    					.append(" from  tparmobr ")
    					.append(" where poduzece = ?").toString();			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				res = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());}
		return res;
	}

	// ----------------------------------------------------------- PropObrada
	private void PropObrada() {
		try {
			w_odobr.commitEdit();
			String sql = new StringBuilder(" select godobr, mjeobr  ")
					.append(" from  tparmobr ").append(" where poduzece = ?")
					.append(" and  brobrad = ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_odobr.getText());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_subject.setValue("Plaće za mjesec " + w_mjeobr + "/" + w_godobr);
				w_tekst.setText(Cpartner.GetNaziv(p_poduzece, w_sifpart.getText()) + "\n" + "SMBK: " + w_mbs.getText().trim() + "\n" + w_subject.getText().trim() + "\n" + "Kontakt: ");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());}
	}

	// --------------------------------------------------------------- PropBanka
	private void PropBanka() {
		try {
			w_banka.commitEdit();
			// Ubaci u defaulte
			String to = Fun.getUserProp(con, p_operater, w_prghelp, "TO:" + w_banka.getText().trim()).trim();
			if (to.compareTo("") != 0) {
				w_to.setValue(to);
			}
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());}
	}

	// ---------------------------------------------------------- PropPart
	private void PropPart() {
		try {
			w_sifpart.commitEdit();// Dohvati podatke partnera
			GetPart();
			// Smbk
			String mbs = Fun.getUserProp(con, p_operater, w_prghelp, "MBS:" + w_sifpart.getText().trim()).trim();
			if (w_sifpart.getText().trim().compareTo(w_mbspart) != 0) {
				w_mbs.setValue(new String(""));
				w_mbspart = w_sifpart.getText().trim();
			}
			if (mbs.compareTo("") != 0 && w_mbs.getText().trim().compareTo("") == 0) {
				w_mbs.setValue(mbs);
			}
			// zirorac
			String ziro = Fun.getUserProp(con, p_operater, w_prghelp, "ZIRO:" + w_sifpart.getText().trim()).trim();
			if (ziro.compareTo("") != 0) {
				w_ziro.setValue(ziro);
			}
			// Statistička oznaka
			String statozn = Fun.getUserProp(con, p_operater, w_prghelp, "STATOZN:" + w_sifpart.getText().trim()).trim();
			if (statozn.compareTo("") != 0) {
				// The statistical code is parsed as an Integer. A stored value that is not numeric
				// throws here, and the outer catch then skips the model, reference and sender
				// loads that follow.
				w_statozn.setValue(new Integer(statozn));
			}
			// Model poziva
			String model = Fun.getUserProp(con, p_operater, w_prghelp, "MODEL:" + w_sifpart.getText().trim()).trim();
			if (model.compareTo("") != 0) {
				w_model.setValue(model);
			}
			// poziv na broj
			String poziv = Fun.getUserProp(con, p_operater, w_prghelp, "POZIV:" + w_sifpart.getText().trim()).trim();
			if (poziv.compareTo("") != 0) {
				w_poziv.setValue(poziv);
			}
			// Ako je dohvaćena neka vrijednost - stavi w_from
			String from = Fun.getUserProp(con, p_operater, w_prghelp, "FROM:" + w_sifpart.getText().trim()).trim();
			if (from.compareTo("") != 0) {
				w_from.setValue(from);
			}
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());}
	}

	// ================= GetPart
	private void GetPart() {
		try {// DOHVATI PODATKE PARTNERA
			String sql = new StringBuilder(" select zirorac, email, oib, nazpart1 ") 
					.append("   from tpartner ") 
					.append(" where poduzece = ?")
					.append("    and  sifpart = ?").toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifpart.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_partoib = Fun.myGetString(rs, "oib").trim();
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				w_from.setValue(Fun.myGetString(rs, "email"));
			}
			rs.close();
			stmt_read.close();

			// DOHVATI PODATKE MATICNOG ZIRORACUNA i modela i poziva
			sql = new StringBuilder(" select zirovl, poziv2, oziro  ")
					.append("   from tmatvir ").append(" where poduzece = ?")
					.append("  order by sifzir limit 1").toString();

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_ziro.setValue(Fun.myGetString(rs, "zirovl"));
				// poziv2 is read as a number and turned into text, so a stored 5 becomes "5" in
				// the two-character model field.
				w_model.setValue("" + Fun.myGetInt(rs, "poziv2"));		//model je u poziv2 !!
				w_poziv.setValue(Fun.myGetString(rs, "oziro"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());}
	}

	/**
	 * Returns the partner code of the shop's owner from ttrgovin. A missing row, or any other
	 * failure, reaches the caller as a BMException carrying the message, after it is printed.
	 */
	public long citaj_trgpart(String poduzece, String trgovina) throws BMException {
		long sifpart = 0;
		try {
			String sql = new StringBuilder("select sifpart ") //
					.append(" from ttrgovin ").append(" where poduzece = ?")
					.append(" and   siftrg   = ?").toString();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, trgovina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				throw new BMException("Prijavite vlasnika u unosu trgovina");
			}
			sifpart = Fun.myGetLong(rs, "sifpart");
			rs.close();
			stmt_read.close();
			return sifpart;
		} catch (Exception sqle) {sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	//------------------------------------------------------------ MAIN --------------------------------------
	public static void main(String[] args) {
		try {
			Od12p38 m = new Od12p38(args); m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
