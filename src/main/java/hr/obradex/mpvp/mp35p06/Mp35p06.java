/*
 * Shows a Swing form where the user picks filter ranges and summary options for a receipt recap
 * report, then hands them to Mp35p06_1 as a string array. The constructor first copies seven
 * launch arguments into fields, reads options through IniXml and opens a connection. It then
 * builds the input fields with their defaults and places them by name with XmFormLayout. Three
 * buttons are wired: print packs every field and checkbox into fixed array positions and calls
 * Mp35p06_1.main, exit closes this frame, and help opens a PDF named after the program.
 */
package hr.obradex.mpvp.mp35p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.Ks_tplu_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Trobgrup_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The buttons use anonymous listeners made in the constructor; the class-level actionPerformed has
 * no body, so this frame acting as a listener itself does nothing.
 */
public class Mp35p06 extends MyJFrame implements ActionListener {

	/**
	 * Forms the help path helpDirectory + "/" + w_prghelp + ".pdf", for example
	 * "<helpDirectory>/Mp35p06.pdf".
	 */
	String w_prghelp = "Mp35p06"; // mora biti isto ko ime programa- snimiti u
									// Help directoriju tako da bude tako,
									// samo sa pdf na kraju

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = ""; // direktorij s datotekama pdf
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String dateFormat = "";

	/**
	 * Taken from IniXml.getConnection in the constructor; in this class it is used only by the
	 * Fun.GetChk call that sets dali_numeric_sort.
	 */
	Connection con;
	String naziv_cjenika = "Rekapitulacija računa";

	static JFrame frame;

	/**
	 * These "0" and "" values are overwritten from args[0]..args[6] in the constructor and passed
	 * unchanged as par[0]..par[6] when printing.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0";
	String p_godina = "0", p_status = "0", p_operater = "";

	String w_filter = "";

	/**
	 * Red message line under the form; the print handler blanks it after Mp35p06_1.main returns
	 * without an exception.
	 */
	protected JLabel poruka;

	String werrmsg = " "; // poruka

	JFormattedTextField w_datumod; // datum od kojega se lista
	JFormattedTextField w_datumdo; // datum do kojega se lista
	JFormattedTextField w_zod; // Z od
	JFormattedTextField w_zdo; // Z do

	JFormattedTextField w_sifartod; // od osnovne šifre artikla
	JFormattedTextField w_sifartdo; // do osnovne šifre artikla
	JFormattedTextField w_sifporod; // od osnovne šifre poreza
	JFormattedTextField w_sifpordo; // do osnovne šifre poreza
	JFormattedTextField w_robod; // od osnovne robe
	JFormattedTextField w_robdo; // do osnovne robe
	JFormattedTextField w_robamb; // R,A,U tipovi artikala ili svi !

	JFormattedTextField w_racod; // od kojega broja računa
	JFormattedTextField w_racdo; // do kojeg broja računa
	public JFormattedTextField w_kor_ime; // ime operatera
	/**
	 * Its only effect here is the starting lower article bound: "0" when it is 1, the empty string
	 * otherwise.
	 */
	int dali_numeric_sort = 0; // 1-sortira se numericki, 0 - po stringu

	Ks_tplu_Combo Csifartod;
	Ks_tplu_Combo Csifartdo;

	K_Tporgru_Combo Csifporod;
	K_Tporgru_Combo Csifpordo;

	Trobgrup_Combo Crobod;
	Trobgrup_Combo Crobdo;

	JComboBox Crobamb;

	public JCheckBox b_red; // da li red za račun
	public JCheckBox b_dan; // da li hoće ukupno za datum
	public JCheckBox b_z; // da li računa ukupno za z
	public JCheckBox b_mjesec; // da li ukupno za mjesec
	public JCheckBox b_godina; // da li ukupno po godini
	public JCheckBox b_mjesec_z; // da li ukupno za mjesec po datumu z-a

	public JCheckBox b_po_z; // da li Po Z-u

	public JFormattedTextField w_sifkasa; // Odabir po šifri kase

	public Tkase_Combo Ckase;

	/**
	 * Reads args[0] to args[6] by position, so fewer than seven arguments throws
	 * ArrayIndexOutOfBoundsException, which main catches and prints; ParseException can come from
	 * the MaskFormatter patterns.
	 */
	public Mp35p06(String[] args) throws ParseException {

		super.setTitle("Rekapitulacija računa PDF");

		p_poduzece = args[0]; // sifra_poduzeca
		p_nivo = args[1]; // nivo

		p_skladiste = args[2]; // sifra_skladista
		p_trgovina = args[3]; // sifra_trgovine

		p_godina = args[4]; // godina
		p_status = args[5]; // status

		p_operater = args[6]; // sifra_operatera

		// A failure while reading the ini file is only printed, and construction goes on to the
		// opcije.get calls below.
		try {

			IniXml.IniXml(); // ovo je čitanje ini fajla, ne treba mijenjati

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // direktorijum
																	// help
																	// fajlova

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // direktorij
																			// s
																			// bazom

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // direktorij s
																	// pdf
																	// dokumentima
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // puna putanja

		// Both date fields use this pattern, and their getText() is what reaches par[7] and
		// par[8], so the report receives dates in this form (dd/MM/yyyy unless the ini says
		// otherwise).
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // format
																	// za
																	// JFormattedTextField

		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

				}
			});

		con = IniXml.getConnection();

		// Looks up the "Ka15p02" setting for the company with default 1; the result picks the
		// article lower bound set a few lines below.
		dali_numeric_sort = Fun.GetChk(con, p_poduzece, "Ka15p02", 1);

		// Each '*' in a MaskFormatter accepts any character, so article codes are free text of up
		// to 30 characters.
		MaskFormatter f_sifart = new MaskFormatter("******************************");
		// "#####0" shows whole numbers with no grouping separator or decimals, so 999999 displays
		// as "999999" and getText() returns that string.
		DecimalFormat f_z = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		MaskFormatter f_robamb = new MaskFormatter("*");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zod = new JFormattedTextField(f_z);
		w_zdo = new JFormattedTextField(f_z);
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);

		w_robamb = new JFormattedTextField(f_robamb);

		// The start date is set to today only for now; it is replaced further down with 1 January
		// 1900.
		w_datumod.setValue(new Date()); // današnji datum
		w_datumdo.setValue(new Date()); // današnji datum
		// The Z range defaults to 0..999999, which covers every value the six-digit format can
		// show.
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));

		w_sifartod.setValue(new String(""));
		// With numeric sorting the lower bound is the number 0; with string sorting the empty
		// string sorts before any code, so both defaults include every article.
		if (dali_numeric_sort == 1)
			w_sifartod.setValue(new String("0"));

		// Sixteen nines as the default upper article bound.
		w_sifartdo.setValue(new String("9999999999999999"));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		w_robamb.setValue(new String("R")); // samo roba

		// Each combo is built around the text field it serves, plus the company (and, for
		// articles, the shop) codes.
		Csifartod = new Ks_tplu_Combo(w_sifartod, p_poduzece, p_trgovina);
		Csifartdo = new Ks_tplu_Combo(w_sifartdo, p_poduzece, p_trgovina);

		Csifporod = new K_Tporgru_Combo(w_sifporod, 15, Integer.parseInt(p_poduzece));
		Csifpordo = new K_Tporgru_Combo(w_sifpordo, 15, Integer.parseInt(p_poduzece));

		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		// Each entry starts with its one-letter type code because the print handler keeps only the
		// first character: "R - Roba" gives "R", and "   - Sve vrste" gives a single space.
		Crobamb = new JComboBox();

		Crobamb.addItem("   - Sve vrste");
		Crobamb.addItem("R - Roba");
		Crobamb.addItem("A - Ambalaža");
		Crobamb.addItem("U - Usluge");
		Crobamb.addItem("N - Povratna naknada");
		// Index 0 is selected here, so getSelectedItem() in the print handler returns an item
		// rather than null.
		Crobamb.setSelectedIndex(0);

		JLabel l_datumod = new JLabel("Od datuma"); // datum od kojega se lista
		JLabel l_datumdo = new JLabel("Do datuma"); // datum do kojega se lista
		JLabel l_zod = new JLabel("Od Z-a"); // Z od
		JLabel l_zdo = new JLabel("Do Z-a"); // Z do

		JLabel l_sifartod = new JLabel("Od artikla"); // od osnovne šifre
														// artikla
		JLabel l_sifartdo = new JLabel("Do artikla"); // do osnovne šifre
														// artikla
		JLabel l_sifporod = new JLabel("Od poreza"); // od osnovne šifre poreza
		JLabel l_sifpordo = new JLabel("Do poreza"); // do osnovne šifre poreza
		JLabel l_robod = new JLabel("Od robne grupe"); // od osnovne robe
		JLabel l_robdo = new JLabel("Do robne grupe"); // do osnovne robe
		JLabel l_robamb = new JLabel("Vrsta artikla");

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_zod.setLabelFor(w_zod);
		l_zdo.setLabelFor(w_zdo);

		l_sifartod.setLabelFor(w_sifartod);
		l_sifartdo.setLabelFor(w_sifartdo);
		l_sifporod.setLabelFor(w_sifporod);
		l_sifpordo.setLabelFor(w_sifpordo);
		l_robod.setLabelFor(w_robod);
		l_robdo.setLabelFor(w_robdo);
		l_robamb.setLabelFor(w_robamb);

		// The receipt-number fields hold Double values, but with "#####0" they show "0" and
		// "999999", so the report gets integer text.
		DecimalFormat f_rac = new DecimalFormat("#####0");
		w_racod = new JFormattedTextField(f_rac);
		w_racdo = new JFormattedTextField(f_rac);

		w_racod.setValue(new Double(0));
		w_racdo.setValue(new Double(999999));

		JLabel l_racod = new JLabel("Od računa");
		JLabel l_racdo = new JLabel("Do računa");

		w_racod.setToolTipText("Od kojeg računa da lista ");
		w_racdo.setToolTipText("Do kojeg računa da lista ");

		w_racod.setColumns(6);
		w_racdo.setColumns(6);

		w_datumod.setToolTipText("Datum računa od kojeg se lista ");
		w_datumdo.setToolTipText("Datum računa do kojeg se lista ");

		w_zod.setToolTipText("Broj Z-a od kojeg se lista ");
		w_zdo.setToolTipText("Broj Z-a do kojeg se lista ");

		w_sifartod.setToolTipText("Šifra artikla od koje se prikazuju podaci");
		w_sifartdo.setToolTipText("Šifra artikla do koje se prikazuju podaci");
		w_sifporod.setToolTipText("Šifra poreza od koje se prikazuju podaci");
		w_sifpordo.setToolTipText("Šifra poreza do koje se prikazuju podaci");
		w_robod.setToolTipText("Šifra robne grupe od koje se prikazuju podaci");
		w_robdo.setToolTipText("Šifra robne grupe do koje se prikazuju podaci");
		w_robamb.setToolTipText("Vrsta artikla");
		Crobamb.setToolTipText("Vrsta artikla");

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_zod.setColumns(6);
		w_zdo.setColumns(6);

		w_sifartod.setColumns(15);
		w_sifartdo.setColumns(15);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_robamb.setColumns(1);

		// The calendar keeps the current time of day and changes only day, month and year to 1
		// January 1900, so the default range runs from then until today.
		GregorianCalendar dod = new GregorianCalendar();

		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, 1900);

		java.util.Date odset = new java.util.Date();

		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset); // od 1. 1. 1900.

		MaskFormatter t_kor_ime = new MaskFormatter("********************");
		// Plain field with no formatter; whatever is typed, including an empty string, goes to
		// par[18].
		w_kor_ime = new JFormattedTextField();
		w_kor_ime.setValue(new String(""));
		JLabel l_kor_ime = new JLabel(Fun.Convert("Operater"));

		w_kor_ime.setToolTipText(Fun.Convert("Operater za kojeg listamo, prazno za sve operatere "));

		w_kor_ime.setColumns(15);

		b_red = new JCheckBox();
		b_dan = new JCheckBox();
		b_z = new JCheckBox();
		b_mjesec = new JCheckBox();
		b_godina = new JCheckBox();
		b_mjesec_z = new JCheckBox();

		// Five totals are ticked by default; b_mjesec_z and b_po_z start unticked.
		b_red.setSelected(true); // red za račun
		b_dan.setSelected(true); // da li se računa ukupno za datuma
		b_z.setSelected(true); // da li računa ukupno za z-a
		b_mjesec.setSelected(true); // da li računa ukupno za mjesec
		b_godina.setSelected(true); // da li računa ukupno za godinu
		b_mjesec_z = new JCheckBox(); // da li računa ukupno za mjesec po datumu z-a

		JLabel bl_red = new JLabel(Fun.Convert("Da li red za račun? "));
		JLabel bl_dan = new JLabel(Fun.Convert("Da li ukupno za datum "));
		JLabel bl_z = new JLabel(Fun.Convert("Da li ukupno za z "));
		JLabel bl_mjesec = new JLabel(Fun.Convert("Da li ukupno za mjesec "));
		JLabel bl_godina = new JLabel(Fun.Convert("Da li ukupno za godinu "));
		JLabel bl_mjesec_z = new JLabel(Fun.Convert("Da li ukupno za mjesec po datumu z-a "));

		b_po_z = new JCheckBox();

		b_po_z.setSelected(false);

		JLabel bl_po_z = new JLabel(Fun.Convert("Po Z-u"));

		DecimalFormat f_sifkasa = new DecimalFormat("###0");
		w_sifkasa = new JFormattedTextField(f_sifkasa);

		// The cash-register combo is bound to w_sifkasa, whose value then defaults to 0 and is
		// passed as text in par[28].
		Ckase = new Tkase_Combo(w_sifkasa, 15, p_poduzece, p_trgovina);

		w_sifkasa.setValue(new Integer(0));

		JLabel l_sifkasa = new JLabel(Fun.Convert("[ifra kase ")); // šifra kase
																	// za listu

		w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
		w_sifkasa.setColumns(6);

		// The run of spaces gives the label an initial width and height before any message is set;
		// its panel is fixed at 490x20.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each name before the dot must match a name passed to textControlsPane.add. The left
		// column starts at form.left+20 and the right column at form.hcenter+20, with rows 12
		// pixels apart. Every checkbox lines up with b_red, 150 pixels right of its label. The
		// buttons are anchored at the bottom: exit is centred, print sits to its left and help to
		// its right, with the message strip 4 pixels above.
		String[] constraints = { "l_sifkasa.left=form.left+20", "l_sifkasa.top=form.top+20",

				"w_sifkasa.left=w_datumod.left", "w_sifkasa.top=l_sifkasa.top",

				"Ckase.left=w_sifkasa.right+20", "Ckase.top=l_sifkasa.top",

				"l_datumod.top=l_sifkasa.bottom+12", "l_datumod.left=form.left+20",

				"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+30",

				"l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",

				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				
				"bl_po_z.vcenter=l_datumdo.vcenter",
				"bl_po_z.left=w_datumdo.right+8",

				"b_po_z.vcenter=l_datumdo.vcenter",
				"b_po_z.left=bl_po_z.right+8",

				"l_zod.top=l_datumod.bottom+12", "l_zod.left=l_datumod.left", "w_zod.vcenter=l_zod.vcenter",
				"w_zod.left=w_datumod.left",

				"l_zdo.vcenter=l_zod.vcenter",
				"l_zdo.left=l_datumdo.left",

				"w_zdo.vcenter=l_zdo.vcenter", "w_zdo.left=w_datumdo.left",

				"l_racod.top=l_zod.bottom+12",
				"l_racod.left=l_datumod.left",

				"w_racod.vcenter=l_racod.vcenter", "w_racod.left=w_datumod.left",

				"l_racdo.vcenter=l_racod.vcenter",
				"l_racdo.left=l_datumdo.left",
				"w_racdo.vcenter=l_racdo.vcenter",

				"w_racdo.left=w_datumdo.left",

				"bl_red.top=l_racod.bottom+12", "bl_red.left=l_datumod.left",
				"b_red.vcenter=bl_red.vcenter", "b_red.left=bl_red.right+150",

				"bl_dan.top=bl_red.bottom+12", "bl_dan.left=l_datumod.left", "b_dan.vcenter=bl_dan.vcenter",
				"b_dan.left=b_red.left",

				"bl_z.top=bl_dan.bottom+12", "bl_z.left=l_datumod.left", "b_z.vcenter=bl_z.vcenter",
				"b_z.left=b_red.left",

				"bl_mjesec.top=bl_z.bottom+12", "bl_mjesec.left=l_datumod.left", "b_mjesec.vcenter=bl_mjesec.vcenter",
				"b_mjesec.left=b_red.left",

				"bl_godina.top=bl_mjesec.bottom+12", "bl_godina.left=l_datumod.left",
				"b_godina.vcenter=bl_godina.vcenter",
				"b_godina.left=b_red.left",

				"bl_mjesec_z.top=bl_godina.bottom+12", "bl_mjesec_z.left=l_datumod.left",
				"b_mjesec_z.vcenter=bl_mjesec_z.vcenter",
				"b_mjesec_z.left=b_red.left",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Add the components.
		textControlsPane.add("l_sifkasa", l_sifkasa);
		textControlsPane.add("w_sifkasa", w_sifkasa);
		textControlsPane.add("Ckase", Ckase);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_zod", l_zod);
		textControlsPane.add("l_zdo", l_zdo);
		textControlsPane.add("w_zod", w_zod);
		textControlsPane.add("w_zdo", w_zdo);

		textControlsPane.add("w_racod", w_racod);
		textControlsPane.add("w_racdo", w_racdo);
		textControlsPane.add("l_racod", l_racod);
		textControlsPane.add("l_racdo", l_racdo);

		textControlsPane.add("bl_red", bl_red);
		textControlsPane.add("b_red", b_red);
		textControlsPane.add("bl_dan", bl_dan);
		textControlsPane.add("b_dan", b_dan);
		textControlsPane.add("bl_z", bl_z);
		textControlsPane.add("b_z", b_z);
		textControlsPane.add("bl_mjesec", bl_mjesec);
		textControlsPane.add("b_mjesec", b_mjesec);
		textControlsPane.add("bl_godina", bl_godina);
		textControlsPane.add("b_godina", b_godina);

		textControlsPane.add("bl_mjesec_z", bl_mjesec_z);
		textControlsPane.add("b_mjesec_z", b_mjesec_z);
		
		textControlsPane.add("bl_po_z", bl_po_z);
		textControlsPane.add("b_po_z", b_po_z);

		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Forty slots, all "", so any position not filled below reaches Mp35p06_1 as an
				// empty string rather than null.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				// rezervirano prvih 6 parametara za ovo gore

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Ka16p04"; // početna vrijednost, ispod se prepisuje operaterom

				try {
					// Positions 7 to 20 carry the displayed text of each field, not its parsed
					// value, so the formats set above decide what is sent.
					par[6] = p_operater; // operater
					par[7] = w_datumod.getText(); // datuma
					par[8] = w_datumdo.getText(); // do
					par[9] = w_zod.getText(); // Z od
					par[10] = w_zdo.getText(); // do
					par[11] = w_sifartod.getText(); // Artikli od ,
					par[12] = w_sifartdo.getText(); // do
					par[13] = w_sifporod.getText(); // poreza od ,
					par[14] = w_sifpordo.getText(); // do
					par[15] = w_robod.getText(); // roba od ,
					par[16] = w_robdo.getText(); // do
					par[17] = Crobamb.getSelectedItem().toString().substring(0, 1); // vrsta artikla

					par[18] = w_kor_ime.getText(); // operater

					par[19] = w_racod.getText(); // računa od
					par[20] = w_racdo.getText(); // do računa

					// Positions 21 to 27 carry each checkbox as "1" for ticked or "0" for
					// unticked, in the fixed order red, dan, z, mjesec, godina, mjesec_z, po_z.
					if (b_red.isSelected()) // red za račun
						par[21] = "1"; // da
					else
						par[21] = "0"; // ne
					if (b_dan.isSelected()) // da li računa ukupno za dan
						par[22] = "1"; // da
					else
						par[22] = "0"; // ne
					if (b_z.isSelected()) // da li računa ukupno za z
						par[23] = "1"; // da
					else
						par[23] = "0"; // ne

					if (b_mjesec.isSelected()) // da li računa ukupno za mjesec
						par[24] = "1"; // da
					else
						par[24] = "0"; // ne

					if (b_godina.isSelected()) // da li računa ukupno za godinu
						par[25] = "1"; // da
					else
						par[25] = "0"; // ne
					if (b_mjesec_z.isSelected()) // da li računa ukupno za
													// mjesec po datumu z-a
						par[26] = "1"; // da
					else
						par[26] = "0"; // ne

					if (b_po_z.isSelected()) 
						par[27] = "1"; // da
					else
						par[27] = "0"; // ne
					
					// Register code in position 28; positions 29 to 39 stay empty.
					par[28] = w_sifkasa.getText(); // šifra kase

					// The report is produced by calling Mp35p06_1's static main with the packed
					// array; if it throws, the exception is printed and the message line is left
					// unchanged.
					Mp35p06_1 pom = new Mp35p06_1();
					pom.main(par);

					poruka.setForeground(Color.red);
					poruka.setText("   ");

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Hides and disposes only this frame; nothing here ends the JVM.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				setVisible(false);
				dispose();
			}
		});

		// Passes the one-element array holding the help PDF path to Fun.run; any failure is
		// printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The form is fixed at 560x420 and centred by Fun.center before being shown.
		setContentPane(textControlsPane);

		setSize(560, 420);
		Fun.center(this);
		setVisible(true);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Builds the form from the command-line arguments; any exception from construction, such as
	 * too few arguments, is printed with its message and no window is shown.
	 */
	public static void main(String[] args) {

		try {

			Mp35p06 m = new Mp35p06(args);
			m.setVisible(true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

}
