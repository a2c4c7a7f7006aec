/*
 * Builds a Swing form that works out a per-unit selling price for one article. The price is built
 * from an invoice price, a discount, three cost items, a margin and a VAT rate, and the final
 * price goes into a static field of Vp04p01_1. The constructor reads connection settings through
 * IniXml and opens a JDBC connection held in the static con. It then loads the article and tax
 * rows, wires focus listeners, and calls read_calc, which fills the fields from a stored
 * tprista_vp row or falls back to the article's tcijene entry. A tkalkset row loaded by
 * ctrl_tvrkalk decides which inputs are editable and which refresh_kalk_N routine does the
 * arithmetic. Each recalculation runs through the w_ fields: citaj_isnose_1 parses field text into
 * them, a refresh routine derives the amounts, and vrati_iznose_1 writes the results back to the
 * read-only fields.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * The class declares ActionListener, but its own actionPerformed is empty; each button gets its
 * own anonymous listener instead.
 */
public class Vp04p01_Kalk extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button prefixes helpDirectory and a slash and appends
	 * .pdf.
	 */
	public static String w_prghelp = "Vp04p01_Kalk";
	/**
	 * These directory and database settings are filled from IniXml.opcije by both main and the
	 * constructor, and each falls back to "N/A" when its key is absent.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The one connection used by every query in the class; the window-closing handler and both the
	 * OK and Exit buttons close it.
	 */
	public static Connection con;
	/**
	 * Startup parameters are copied from args by position, 0 for p_poduzece through 10 for
	 * p_datpri. They are static, so the most recently constructed form's arguments are the ones
	 * every method sees.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "0";
	public static String p_sifart = "0";
	/**
	 * citaj_cijenu overwrites p_bropri, p_brstapri and p_datpri from tcijene, so once it has run
	 * they no longer hold the values from args.
	 */
	public static String p_bropri = "0";
	public static String p_brstapri = "0";
	public static String p_datpri = "";
	/**
	 * The red status line at the foot of the form; lookup and validation failures write here, and
	 * a passing invoice-price check blanks it.
	 */
	protected javax.swing.JLabel poruka;
	public String werrmsg = "";
	/**
	 * Amount fields use the four-decimal format, the P/F flag fields a one-character mask, and
	 * k_vrkalk a plain integer format. The j-prefixed fields, k_nabcije and k_mpcijepet hold
	 * computed values, and no shown code makes them editable.
	 */
	public javax.swing.JFormattedTextField k_vrkalk;
	public javax.swing.JFormattedTextField k_fakcije;
	public javax.swing.JFormattedTextField k_fakrab;
	public javax.swing.JFormattedTextField k_ozrab;
	public javax.swing.JFormattedTextField k_jfakrab;
	public javax.swing.JFormattedTextField k_nabcije;
	public javax.swing.JFormattedTextField k_zavtro1;
	public javax.swing.JFormattedTextField k_oztros1;
	public javax.swing.JFormattedTextField k_zavtro2;
	public javax.swing.JFormattedTextField k_oztros2;
	public javax.swing.JFormattedTextField k_zavtro3;
	public javax.swing.JFormattedTextField k_oztros3;
	public javax.swing.JFormattedTextField k_mpmarza;
	public javax.swing.JFormattedTextField k_ozmpmar;
	public javax.swing.JFormattedTextField k_mpcije;
	public javax.swing.JFormattedTextField k_mpcijepet;
	public javax.swing.JFormattedTextField k_jzavtro1;
	public javax.swing.JFormattedTextField k_jzavtro2;
	public javax.swing.JFormattedTextField k_jzavtro3;
	public javax.swing.JFormattedTextField k_jsumtro;
	public javax.swing.JFormattedTextField k_jmpmarza;
	public javax.swing.JFormattedTextField k_pdv;
	public javax.swing.JFormattedTextField k_jpdv;
	public javax.swing.JFormattedTextField k_jmpcije;
	/**
	 * Read-only article panel: code, name, tax code, a last price the constructor sets to 0.0, and
	 * the pet value that refresh_kalk_3 adds to the final price.
	 */
	public javax.swing.JFormattedTextField l_art_sifra1;
	public javax.swing.JFormattedTextField l_art_naziv1;
	public javax.swing.JFormattedTextField l_art_porez1;
	public javax.swing.JFormattedTextField l_art_zcije1;
	public javax.swing.JFormattedTextField l_art_pet;
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	/**
	 * Built around k_vrkalk and disabled at construction; every later path that touches it
	 * disables it again, and no shown code enables it.
	 */
	public final Tvrkalk_Combo C_tvrkalk;

	/**
	 * Static handle to the frame main creates; the OK and Exit handlers hide and dispose the form
	 * through it.
	 */
	public static javax.swing.JFrame tf;
	public final javax.swing.JButton wok;
	public final javax.swing.JButton wcancel;
	/**
	 * Set to 1 when the invoice price or the discount flag fails validation. The k_mpcije
	 * focus-lost handler then skips its required-price check once and resets it to 0.
	 */
	public int kontrola_polja = 0;
	/**
	 * Year used as godpri by citaj_primku. citaj_cijenu first sets it to p_godina and then to the
	 * first four characters of the date of the tcijene entry it finds.
	 */
	public static String tcijene_godina = "0";
	// --- Iz konfiguracijskog kalkulacijskog sloga
	public static int tvrkalk_sifkalk;
	/**
	 * Columns 3 to 9 of the tkalkset row. A value of 1 makes the matching input editable in
	 * set_fields_active, and a value of 0 makes that field's focus-gained handler pass focus to
	 * the next field.
	 */
	public int tvrkalk_fakcije;
	public int tvrkalk_rabat;
	public int tvrkalk_tropri;
	public int tvrkalk_troamb;
	public int tvrkalk_troost;
	public int tvrkalk_marza;
	public int tvrkalk_mpcije;
	/**
	 * Column 10 of the configuration row; refresh_kalk_3 passes it to Fun.round with the final
	 * price.
	 */
	public int tvrkalk_decimale;
	/**
	 * Working copies of the form values. citaj_isnose_1 loads them from the field text, the
	 * refresh routines derive the j-prefixed amounts and the prices, and vrati_iznose_1 shows the
	 * results.
	 */
	public double w_fakcije;
	public double w_fakrab;
	public double w_jfakrab;
	public double w_nabcije;
	public double w_zavtro1;
	public double w_zavtro2;
	public double w_zavtro3;
	public double w_mpmarza;
	public double w_mpcije;
	/**
	 * Final price plus the l_art_pet value; only refresh_kalk_3 assigns it, so other calculation
	 * types display whatever it last held.
	 */
	public double w_mpcijepet;
	public double w_jzavtro1;
	public double w_jzavtro2;
	public double w_jzavtro3;
	public double w_jsumtro;
	public double w_jmpmarza;
	public double w_pdv;
	public double w_jpdv;
	/**
	 * Tax-rate slots. read_por_1 resets all four to 0 and P when a tporstop row exists. Only
	 * tporstop_oznaka1 is read, and it decides whether w_pdv is applied as a percentage or added
	 * as a fixed amount.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1 = "P";
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	// ------------------------
	public String tartikli_nazart1;
	/**
	 * Packaging flag from tartikli; when it is A, focus entering k_vrkalk forces calculation type
	 * 9 before the configuration lookup.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	/**
	 * Tax code from tartikli; read_por_1 binds it as the sifpor key and the constructor shows it
	 * in l_art_porez1.
	 */
	public int tartikli_sifpor;
	/**
	 * Scratch value reused by the focus handlers for the amount each one has just parsed; no
	 * handler relies on a value another one left there.
	 */
	public double ppp1 = 0;
	// ------------------------
	public Vp04p01_Kalk(String[] args) throws ParseException {
		// The frame title is set before anything else so that it is in place even if a later step
		// throws.
		super.setTitle("Kalkulacija");

		// args must hold at least eleven entries; a shorter array throws
		// ArrayIndexOutOfBoundsException before any field is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8];
		p_brstapri = args[9];
		p_datpri = args[10];// DATUM
		try {
			// A failure to load the configuration is only printed, and construction continues with
			// whatever the option lookups below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		//------------------------------------------------------------------
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		//------------------------------------------------------------------
		try {
			// The driver class named in the configuration is loaded reflectively before
			// connecting. Any failure is printed and leaves con unchanged, so each later query
			// fails inside its own catch block.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    }
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		//-------------------------

		addWindowListener(new WindowAdapter() {
			// Closing the window closes the shared connection; a failure is printed, not rethrown.
			public void windowClosing(WindowEvent e) {
				try {
					Vp04p01_Kalk.con.close();
				       }
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				       }
           		    } } );		

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// A single any-character mask used by the five P/F flag fields; whether the letter is P or
		// F is checked later by ctrl_oznaka.
		javax.swing.text.MaskFormatter oznaka = new javax.swing.text.MaskFormatter(
				"*");
		// Amounts display with exactly four decimals and no grouping. citaj_isnose_1 parses this
		// displayed text back, so each recalculation starts from the four-decimal values, not from
		// the full-precision doubles.
		java.text.DecimalFormat kune = new java.text.DecimalFormat(
				"######0.0000");
		java.text.DecimalFormat posto = new java.text.DecimalFormat("###0.0000");
		java.text.DecimalFormat vrkalk = new java.text.DecimalFormat("0");
		java.text.DecimalFormat porez = new java.text.DecimalFormat("###0");
		// Thirty any-character positions for the article code and name displays.
		javax.swing.text.MaskFormatter naziv = new javax.swing.text.MaskFormatter(
     			                                                 "******************************");

		k_vrkalk = new javax.swing.JFormattedTextField(vrkalk);
		k_fakcije = new javax.swing.JFormattedTextField(kune);
		k_fakrab = new javax.swing.JFormattedTextField(kune);
		k_ozrab = new javax.swing.JFormattedTextField(oznaka);
		k_jfakrab = new javax.swing.JFormattedTextField(kune);
		k_nabcije = new javax.swing.JFormattedTextField(kune);
		k_zavtro1 = new javax.swing.JFormattedTextField(kune);
		k_oztros1 = new javax.swing.JFormattedTextField(oznaka);
		k_zavtro2 = new javax.swing.JFormattedTextField(kune);
		k_oztros2 = new javax.swing.JFormattedTextField(oznaka);
		k_zavtro3 = new javax.swing.JFormattedTextField(kune);
		k_oztros3 = new javax.swing.JFormattedTextField(oznaka);
		k_mpmarza = new javax.swing.JFormattedTextField(kune);
		k_ozmpmar = new javax.swing.JFormattedTextField(oznaka);
		k_mpcije = new javax.swing.JFormattedTextField(kune);
		k_mpcijepet = new javax.swing.JFormattedTextField(kune);
		k_jzavtro1 = new javax.swing.JFormattedTextField(kune);
		k_jzavtro2 = new javax.swing.JFormattedTextField(kune);
		k_jzavtro3 = new javax.swing.JFormattedTextField(kune);
		k_jsumtro = new javax.swing.JFormattedTextField(kune);
		k_jmpmarza = new javax.swing.JFormattedTextField(kune);
		
		// The VAT rate is a percentage field without a currency meaning; k_jpdv next to it holds
		// the VAT amount.
		k_pdv = new javax.swing.JFormattedTextField(posto);
		k_jpdv = new javax.swing.JFormattedTextField(kune);

		l_art_sifra1 = new javax.swing.JFormattedTextField(naziv);
		l_art_naziv1 = new javax.swing.JFormattedTextField(naziv);
		l_art_porez1 = new javax.swing.JFormattedTextField(porez);
		l_art_zcije1 = new javax.swing.JFormattedTextField(kune);
		l_art_pet    = new javax.swing.JFormattedTextField(kune);

		// Calculation type starts at 3. The field is read-only, so only code changes it: the
		// packaging check sets 9 and puni_kalkulaciju sets 3.
		k_vrkalk.setValue(new Integer(3));
		k_fakcije.setValue(new Double(0.0000));
		k_fakrab.setValue(new Double(0.0000));
		k_ozrab.setValue(new String(""));
		k_jfakrab.setValue(new Double(0.0000));
		k_nabcije.setValue(new Double(0.0000));
		k_zavtro1.setValue(new Double(0.0000));
		k_oztros1.setValue(new String(""));
		k_zavtro2.setValue(new Double(0.0000));
		k_oztros2.setValue(new String(""));
		k_zavtro3.setValue(new Double(0.0000));
		k_oztros3.setValue(new String(""));
		k_mpmarza.setValue(new Double(0.0000));
		k_ozmpmar.setValue(new String(""));
		k_mpcije.setValue(new Double(0.0000));
		k_mpcijepet.setValue(new Double(0.0000));
		k_jzavtro1.setValue(new Double(0.0000));
		k_jzavtro2.setValue(new Double(0.0000));
		k_jzavtro3.setValue(new Double(0.0000));
		k_jsumtro.setValue(new Double(0.0000));
		k_jmpmarza.setValue(new Double(0.0000));
		k_pdv.setValue(new Double(0.0000));
		k_jpdv.setValue(new Double(0.0000));

		C_tvrkalk = new Tvrkalk_Combo(k_vrkalk,25);
		C_tvrkalk.setEnabled(false);

		javax.swing.JLabel l_vrkalk = new javax.swing.JLabel(Fun
				.Convert("Vrsta  kalkulacije   "));
		javax.swing.JLabel l_fakcije = new javax.swing.JLabel(Fun
				.Convert("Fakturna cijena      "));
		javax.swing.JLabel l_fakrab = new javax.swing.JLabel(Fun
				.Convert("Rabat                "));
		javax.swing.JLabel l_nabcije = new javax.swing.JLabel(Fun
				.Convert("Neto fakturna cijena "));
		javax.swing.JLabel l_zavtro0 = new javax.swing.JLabel(Fun
				.Convert("Tro{kovi             "));
		javax.swing.JLabel l_zavtro1 = new javax.swing.JLabel(Fun
				.Convert("               - prijevoz"));
		javax.swing.JLabel l_zavtro2 = new javax.swing.JLabel(Fun
				.Convert("               - ambala`a"));
		javax.swing.JLabel l_zavtro3 = new javax.swing.JLabel(Fun
				.Convert("               - ostalo  "));
		javax.swing.JLabel l_uk_zav = new javax.swing.JLabel(Fun
				.Convert("Ukupno zav. tro{kovi "));
		javax.swing.JLabel l_mpmarza = new javax.swing.JLabel(Fun
				.Convert("Mar`a                "));
		javax.swing.JLabel l_pdv = new javax.swing.JLabel(Fun
				.Convert("PDV                  "));
		javax.swing.JLabel l_mpcije = new javax.swing.JLabel(Fun
				.Convert("Veleprodajna cijena  "));
		javax.swing.JLabel l_mpcijepet = new javax.swing.JLabel(Fun
				.Convert("Vpcije + naknada     "));
		// ----------------------------------------------------------------------
		javax.swing.JLabel l_line = new javax.swing.JLabel(Fun
				.Convert("    -   ----------------------------"));
		javax.swing.JLabel l_line1 = new javax.swing.JLabel(Fun
			    .Convert("    +   ----------------------------"));
		// ----------------------------------------------------------------------
		javax.swing.JLabel l_art_sifra = new javax.swing.JLabel(Fun
				.Convert("[ifra artikal     "));
		javax.swing.JLabel l_art_naziv = new javax.swing.JLabel(Fun
				.Convert("Naziv artikla     "));
		javax.swing.JLabel l_art_porez = new javax.swing.JLabel(Fun
				.Convert("PDV               "));
		javax.swing.JLabel l_art_zcije = new javax.swing.JLabel(Fun
				.Convert("Zadnja cijena     "));
		javax.swing.JLabel l_art_pet1 = new javax.swing.JLabel(Fun
				.Convert("PET"));

		k_vrkalk.setToolTipText(Fun
				.Convert("Vrsta kalkulacije koja se primijenjuje"));
		k_fakcije.setToolTipText(Fun
				.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
		k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
		k_ozrab.setToolTipText(Fun
				.Convert("Oznaka rabata P-postotak F-fiksno "));
		k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
		k_nabcije.setToolTipText(Fun
				.Convert("Nabavna cijena = fakturna cijena - rbat "));
		k_zavtro1.setToolTipText(Fun
				.Convert("Tro[kovi prijevoza po jednom artiklu"));
		k_oztros1.setToolTipText(Fun
				.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
		k_zavtro2.setToolTipText(Fun
				.Convert("Tro[kovi ambala`e po jednom artiklu"));
		k_oztros2.setToolTipText(Fun
				.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
		k_zavtro3.setToolTipText(Fun
				.Convert("Ostali tro[kovi po jednom artiklu"));
		k_oztros3.setToolTipText(Fun
				.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
		k_mpmarza.setToolTipText(Fun
				.Convert("Maloprodajna mar`a po jednom artikli "));
		k_ozmpmar.setToolTipText(Fun
				.Convert("Oznaka mar`e P-postotak F-fiksno "));
		k_mpcije.setToolTipText(Fun
				.Convert("Maloprojdajna cijena po jednom artiklu"));
		k_jzavtro1.setToolTipText(Fun
				.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
		k_jzavtro2.setToolTipText(Fun
				.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
		k_jzavtro3.setToolTipText(Fun
				.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
		k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
		k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
		C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));

		// The article must be read before the tax rates, because read_por_1 keys on the
		// tartikli_sifpor value set here; args[7] is the same value as p_sifart.
		read_art_1(args[7]);
		read_por_1();

		// Integer.parseInt throws NumberFormatException for a non-numeric article code, which
		// aborts construction.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		l_art_naziv1.setValue(new String(tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0.0));
		
		// ---------------------------------------

		k_fakcije.setEditable(false);
		// All fields start read-only. set_fields_active later opens the inputs the configuration
		// enables, and each P/F flag opens only when its amount is non-zero.
		k_fakrab.setEditable(false);
		k_ozrab.setEditable(false);
		k_zavtro1.setEditable(false);
		k_oztros1.setEditable(false);
		k_zavtro2.setEditable(false);
		k_oztros2.setEditable(false);
		k_zavtro3.setEditable(false);
		k_oztros3.setEditable(false);
		k_mpmarza.setEditable(false);
		k_ozmpmar.setEditable(false);
		k_mpcije.setEditable(false);
		k_mpcijepet.setEditable(false);
		k_vrkalk.setEditable(false);
		k_jfakrab.setEditable(false);
		k_nabcije.setEditable(false);
		k_jzavtro1.setEditable(false);
		k_jzavtro2.setEditable(false);
		k_jzavtro3.setEditable(false);
		k_jsumtro.setEditable(false);
		k_jmpmarza.setEditable(false);
		k_pdv.setEditable(false);
		k_jpdv.setEditable(false);
		l_art_sifra1.setEditable(false);
		l_art_naziv1.setEditable(false);
		l_art_porez1.setEditable(false);
		l_art_zcije1.setEditable(false);
		l_art_pet.setEditable(false);
		// ---------------------------------------

		k_vrkalk.setColumns(1);
		k_fakcije.setColumns(10);
		k_fakrab.setColumns(10);
		k_ozrab.setColumns(1);
		k_jfakrab.setColumns(10);
		k_nabcije.setColumns(10);
		k_zavtro1.setColumns(10);
		k_oztros1.setColumns(1);
		k_zavtro2.setColumns(10);
		k_oztros2.setColumns(1);
		k_zavtro3.setColumns(10);
		k_oztros3.setColumns(1);
		k_mpmarza.setColumns(10);
		k_ozmpmar.setColumns(1);
		k_mpcije.setColumns(10);
		k_mpcijepet.setColumns(10);
		k_jzavtro1.setColumns(10);
		k_jzavtro2.setColumns(10);
		k_jzavtro3.setColumns(10);
		k_jsumtro.setColumns(10);
		k_jmpmarza.setColumns(10);
		k_pdv.setColumns(10);
		k_jpdv.setColumns(10);
		
		l_art_sifra1.setColumns(10);
		l_art_naziv1.setColumns(20);
		l_art_porez1.setColumns(10);
		l_art_zcije1.setColumns(10);
		l_art_pet.setColumns(10);

		// ---------------------------------------
		poruka = new javax.swing.JLabel(" ");
		// An empty border keeps the label's size to its text, and the single space gives it height
		// before any message appears.
		poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0,
				0, 0));

		// ---------------------------------------

		k_vrkalk.addFocusListener(new FocusAdapter() {
			// Entering the type field loads the configuration. A packaging article first forces
			// type 9. On success the inputs are opened and focus jumps to the invoice price; when
			// no tkalkset row matches, ctrl_tvrkalk has already posted a message and focus stays
			// here.
			public void focusGained(FocusEvent e) {
			        									
				if (tartikli_ambalaza.toUpperCase().compareTo("A") == 0) {
					k_vrkalk.setValue(new Integer(9));	
				                                          }
				
				if (ctrl_tvrkalk()) {
			        set_fields_active();
					k_fakcije.requestFocus();
					C_tvrkalk.setEnabled(false);
                                    }
			}
		});
		// -----------------------------------
		k_fakcije.addFocusListener(new FocusAdapter() {
			// Each time the invoice price gains focus, the configuration is reloaded and the
			// totals recomputed, so the last edits of a previous pass are reflected. When the
			// configuration disables the invoice price, focus goes straight to the discount.
			public void focusGained(FocusEvent e) {
				ctrl_tvrkalk();
				refresh_kalk();
				if (tvrkalk_fakcije == 1) {
					set_fields_active();
					k_fakcije.requestFocus();
			    }
				else {
					k_fakrab.requestFocus();
			    }
			}
		});
		// -----------------------------------
		k_fakcije.addFocusListener(new FocusAdapter() {
			// Leaving the price recomputes first. For configurations that use an invoice price, a
			// zero value is then rejected: focus returns here and kontrola_polja is set.
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				// The shown text is parsed, so a zero price matches whatever decimals the format shows.
				if (MyDouble.parseDouble(k_fakcije.getText()) == 0 && tvrkalk_fakcije != 0) {
					poruka.setForeground(java.awt.Color.red);
					poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"  ));
					k_fakcije.requestFocus();
					kontrola_polja = 1;
				}
				else {
					poruka.setText("   ");
				}
			}
		});
		// -----------------------------------
		k_fakrab.addFocusListener(new FocusAdapter() {
			// The discount is disabled by the configuration, so focus skips ahead to the transport
			// cost.
			public void focusGained(FocusEvent e) {
				if (tvrkalk_rabat == 0) {
					k_zavtro1.requestFocus();
				}
			}
		});

		k_fakrab.addFocusListener(new FocusAdapter() {
			// A non-zero discount opens its flag, defaults it to P when it is blank, and moves
			// there. A zero discount skips the flag and goes to the transport cost, so a blank
			// flag on a zero amount is never validated.
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_fakrab.getText());
				if (ppp1 != 0) {
					k_ozrab.setEditable(true);
					if ((k_ozrab.getText().trim()).compareTo("") == 0) {
						k_ozrab.setValue(new String("P"));
					}
					k_ozrab.requestFocus();
				} else {
					k_zavtro1.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_ozrab.addFocusListener(new FocusAdapter() {
			// Recalculation runs before validation, so any letter other than P is briefly treated
			// as fixed. The flag is checked only when the discount is non-zero; an invalid letter
			// keeps focus on the flag, posts a message and sets kontrola_polja.
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_fakrab.getText());
				if (ppp1 != 0) {
					if (!ctrl_oznaka((k_ozrab.getText().trim()))) {
						k_ozrab.requestFocus();
						poruka.setForeground(java.awt.Color.red);
						poruka.setText(Fun
								.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
						kontrola_polja = 1;
					}
					else {
						k_zavtro1.requestFocus();
					}
				} else {
					k_zavtro1.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_jfakrab.addFocusListener(new FocusAdapter() {
			// The computed discount amount is read-only, so focus arriving here is passed on to
			// the transport cost.
			public void focusGained(FocusEvent e) {
				k_zavtro1.requestFocus();
			}
		});
		// -----------------------------------
		k_zavtro1.addFocusListener(new FocusAdapter() {
			// Each cost field repeats the discount pattern: a configuration value of 0 skips to
			// the next field, a non-zero amount opens its flag with P as the default, and the
			// flag's focus-lost handler validates the letter.
			public void focusGained(FocusEvent e) {
				if (tvrkalk_tropri == 0) {
					k_zavtro2.requestFocus();
				}
			}
		});

		k_zavtro1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
				if (ppp1 != 0) {
					k_oztros1.setEditable(true);
					if ((k_oztros1.getText().trim()).compareTo("") == 0) {
						k_oztros1.setValue(new String("P"));
					}
					k_oztros1.requestFocus();
				} else {
					k_zavtro2.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_oztros1.addFocusListener(new FocusAdapter() {
			// Unlike the discount flag, an invalid cost flag does not set kontrola_polja, so it
			// does not suppress the later required-price check.
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
				if (ppp1 != 0) {
					if (!ctrl_oznaka((k_oztros1.getText().trim()))) {
						k_oztros1.requestFocus();
						poruka.setForeground(java.awt.Color.red);
						poruka.setText(Fun
								.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
					} else {
						k_zavtro2.requestFocus();
					}
				} else {
					k_zavtro2.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_zavtro2.addFocusListener(new FocusAdapter() {
			// Packaging cost disabled: skip to the other-costs field.
			public void focusGained(FocusEvent e) {
				if (tvrkalk_troamb == 0) {
					k_zavtro3.requestFocus();
				}
			}
		});

		k_zavtro2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
				if (ppp1 != 0) {
					k_oztros2.setEditable(true);
					if ((k_oztros2.getText().trim()).compareTo("") == 0) {
						k_oztros2.setValue(new String("P"));
					}
					k_oztros2.requestFocus();
				} else {
					k_zavtro3.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_oztros2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
				if (ppp1 != 0) {
					if (!ctrl_oznaka((k_oztros2.getText().trim()))) {
						k_oztros2.requestFocus();
						poruka.setForeground(java.awt.Color.red);
						poruka.setText(Fun
								.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
					} else {
						k_zavtro3.requestFocus();
					}
				} else {
					k_zavtro3.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_zavtro3.addFocusListener(new FocusAdapter() {
			// Other costs disabled: skip to the margin.
			public void focusGained(FocusEvent e) {
				if (tvrkalk_troost == 0) {
					k_mpmarza.requestFocus();
				}
			}
		});

		k_zavtro3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
				if (ppp1 != 0) {
					k_oztros3.setEditable(true);
					if ((k_oztros3.getText().trim()).compareTo("") == 0) {
						k_oztros3.setValue(new String("P"));
					}
					k_oztros3.requestFocus();
				} else {
					k_mpmarza.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_oztros3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
				if (ppp1 != 0) {
					if (!ctrl_oznaka((k_oztros3.getText().trim()))) {
						k_oztros3.requestFocus();
						poruka.setForeground(java.awt.Color.red);
						poruka.setText(Fun
								.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
					} else {
						k_mpmarza.requestFocus();
					}
				} else {
					k_mpmarza.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_mpmarza.addFocusListener(new FocusAdapter() {
			// Margin disabled: skip to the final price.
			public void focusGained(FocusEvent e) {
				if (tvrkalk_marza == 0) {
					k_mpcije.requestFocus();
				}
			}
		});

		// A non-zero margin opens its flag with P as the default; a zero margin goes straight to
		// the final price.
		k_mpmarza.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
				if (ppp1 != 0) {
					k_ozmpmar.setEditable(true);
					if ((k_ozmpmar.getText().trim()).compareTo("") == 0) {
						k_ozmpmar.setValue(new String("P"));
					}
					k_ozmpmar.requestFocus();
				} else {
					k_mpcije.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_ozmpmar.addFocusListener(new FocusAdapter() {
			// Focus moves to the final price whether or not the margin flag is valid; an invalid
			// letter only posts the message and is treated as fixed by the refresh routines.
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
				if (ppp1 != 0) {
					if (!ctrl_oznaka((k_ozmpmar.getText().trim()))) {
						k_mpcije.requestFocus();
						poruka.setForeground(java.awt.Color.red);
						poruka.setText(Fun
								.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
					} else {
						k_mpcije.requestFocus();
					}
				} else {
					k_mpcije.requestFocus();
				}
			}
		});
		// -----------------------------------
		k_mpcije.addFocusListener(new FocusAdapter() {
			// When the configuration disables the final price, focus wraps back to the invoice
			// price, which closes the entry loop.
			public void focusGained(FocusEvent e) {
				if (tvrkalk_mpcije == 0) {
					k_fakcije.requestFocus();
				}
			}
		});

		// Leaving the final price first lets ctrl_mpcije back-solve the margin from a typed price,
		// then recomputes. Outside types 2 and 9, and with no earlier error pending, a zero price
		// keeps focus here; otherwise focus returns to the invoice price for another pass.
		k_mpcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_mpcije();
				refresh_kalk();
				if (kontrola_polja == 0 && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk != 9){
					ppp1 = MyDouble.parseDouble(k_mpcije.getText());
					if (ppp1 == 0) {
						k_mpcije.requestFocus();
						poruka.setForeground(java.awt.Color.red);
						poruka.setText(Fun
								.Convert("Unos maloprodajne cijene je obavezan "));
					} else {
						k_fakcije.requestFocus();
					}
				}
				else {
					kontrola_polja = 0;
				}	
			}
		});
		// -----------------------------------
		read_calc();
		// ======================================================        

		javax.swing.JPanel textControlsPane = new javax.swing.JPanel();
		// One GridBag grid holds the form. Column 0 has labels, column 1 entered amounts, column 2
		// their P/F flags, and column 4 computed amounts. Divider labels spanning columns 3 to 5
		// sit above the net price and the cost total.
		java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// The same constraints object is reused for every component. Only grid position and span
		// change, and the WEST anchor holds until the status line.
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.fill = java.awt.GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.insets.top = 2;
		c.insets.left = 10;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrkalk, c);
		textControlsPane.add(l_vrkalk);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_vrkalk, c);
		textControlsPane.add(k_vrkalk);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fakcije, c);
		textControlsPane.add(l_fakcije);
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_fakcije, c);
		textControlsPane.add(k_fakcije);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fakrab, c);
		textControlsPane.add(l_fakrab);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_fakrab, c);
		textControlsPane.add(k_fakrab);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_ozrab, c);
		textControlsPane.add(k_ozrab);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jfakrab, c);
		textControlsPane.add(k_jfakrab);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_line, c);
		textControlsPane.add(l_line);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nabcije, c);
		textControlsPane.add(l_nabcije);
		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_nabcije, c);
		textControlsPane.add(k_nabcije);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro0, c);
		textControlsPane.add(l_zavtro0);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro1, c);
		textControlsPane.add(l_zavtro1);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_zavtro1, c);
		textControlsPane.add(k_zavtro1);
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_oztros1, c);
		textControlsPane.add(k_oztros1);
		c.gridx = 4;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jzavtro1, c);
		textControlsPane.add(k_jzavtro1);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro2, c);
		textControlsPane.add(l_zavtro2);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_zavtro2, c);
		textControlsPane.add(k_zavtro2);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_oztros2, c);
		textControlsPane.add(k_oztros2);
		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jzavtro2, c);
		textControlsPane.add(k_jzavtro2);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro3, c);
		textControlsPane.add(l_zavtro3);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_zavtro3, c);
		textControlsPane.add(k_zavtro3);
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_oztros3, c);
		textControlsPane.add(k_oztros3);
		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jzavtro3, c);
		textControlsPane.add(k_jzavtro3);

		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_line1, c);
		textControlsPane.add(l_line1);
		
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_uk_zav, c);
		textControlsPane.add(l_uk_zav);
		c.gridx = 4;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jsumtro, c);
		textControlsPane.add(k_jsumtro);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpmarza, c);
		textControlsPane.add(l_mpmarza);
		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpmarza, c);
		textControlsPane.add(k_mpmarza);
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_ozmpmar, c);
		textControlsPane.add(k_ozmpmar);
		c.gridx = 4;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jmpmarza, c);
		textControlsPane.add(k_jmpmarza);
		
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pdv, c);
		textControlsPane.add(l_pdv);
		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_pdv, c);
		textControlsPane.add(k_pdv);
		c.gridx = 4;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jpdv, c);
		textControlsPane.add(k_jpdv);

		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpcije, c);
		textControlsPane.add(l_mpcije);
		c.gridx = 4;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpcije, c);
		textControlsPane.add(k_mpcije);
		
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpcijepet, c);
		textControlsPane.add(l_mpcijepet);
		c.gridx = 4;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpcijepet, c);
		textControlsPane.add(k_mpcijepet);

		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_sifra, c);
		textControlsPane.add(l_art_sifra);
		c.gridx = 1;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_sifra1, c);
		textControlsPane.add(l_art_sifra1);

		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv, c);
		textControlsPane.add(l_art_naziv);
		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv1, c);
		textControlsPane.add(l_art_naziv1);
		
		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_porez, c);
		textControlsPane.add(l_art_porez);
		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_porez1, c);
		textControlsPane.add(l_art_porez1);

		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije, c);
		textControlsPane.add(l_art_zcije);
		c.gridx = 1;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije1, c);
		textControlsPane.add(l_art_zcije1);

		c.gridx = 3;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_pet1, c);
		textControlsPane.add(l_art_pet1);
		c.gridx = 4;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_pet, c);
		textControlsPane.add(l_art_pet);

		// REMAINDER with a CENTER anchor makes the status line span the whole row beneath the
		// article panel.
		c.gridwidth = java.awt.GridBagConstraints.REMAINDER; // end
		// row
		c.anchor = java.awt.GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 19;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
		// ===================================================
		// BORDER AROUND FRAME
		// ===================================================

		textControlsPane         
				.setBorder(javax.swing.BorderFactory
						.createCompoundBorder(javax.swing.BorderFactory
								.createTitledBorder(""),
								javax.swing.BorderFactory
										.createEmptyBorder(5, 5, 5, 5)));
		// ===================================================
		// DETAILS-----------------------------------------

		javax.swing.JPanel leftPane = new javax.swing.JPanel();
		// The form panel sits in its own vertical box so that the button row can be stacked
		// beneath it.
		javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane,
				javax.swing.BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		// ===================================================
		// Buttons
		// ===================================================

		javax.swing.JPanel p = new javax.swing.JPanel();
		// The button captions and mnemonics O, X and H give keyboard access to the three actions.
		wok = new javax.swing.JButton("OK");
		wcancel = new javax.swing.JButton(Fun.Convert("Exit"));
		javax.swing.JButton whelp = new javax.swing.JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('X');
		whelp.setMnemonic('H');

		// OK copies the displayed final price out through vrati_kalkulaciju before the frame is
		// hidden, then closes the connection and disposes the frame.
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				vrati_kalkulaciju();
				tf.setVisible(false);
				try {
					Vp04p01_Kalk.con.close();
				       }
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				       }
				tf.dispose();
			}		});

		// Exit follows the same hide, close and dispose order as OK, but without copying a price
		// out.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				tf.setVisible(false);
				try {
					Vp04p01_Kalk.con.close();
				       }
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				       }
			tf.dispose();
			}		});
		
		// The help path is helpDirectory + "/" + w_prghelp + ".pdf", passed as the only element of
		// an array to Fun.run; any exception is printed.
		whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
     		final String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};

     		try {
     			Fun.run(ppp);
     		} catch (Exception e) {
     			e.printStackTrace();
     		    }
            }
        });
		
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p,
				javax.swing.BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		javax.swing.JPanel contentPane = new javax.swing.JPanel();

		javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane,
				javax.swing.BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		// The content pane stacks the form over the button row.
		this.setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; the buttons have their own listeners, so this body is empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Accepts exactly P, p, F or f. Callers trim first, so an empty or all-space flag is rejected:
	 * "p" passes, while "X" and "" fail.
	 */
	private boolean ctrl_oznaka(String oznaka) {

		if ((oznaka.compareTo("P") != 0) && (oznaka.compareTo("p") != 0)
				&& (oznaka.compareTo("F") != 0) && (oznaka.compareTo("f") != 0)) {
			return (false);
		} else {
			return (true);
		}
	}

	/**
	 * Finds the tkalkset row whose sifkalk matches the k_vrkalk text for this company and copies
	 * columns 2 to 10 into the tvrkalk_ fields. A missing row posts a message and returns false.
	 * Any exception, including a non-numeric column, is printed and returns true, keeping the
	 * fields assigned before the failure.
	 */
	private boolean ctrl_tvrkalk() {
		try {
			String sql = "select * from tkalkset " +
			         		" where  sifkalk  = ?" +
			         		"   and  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The type is taken from the displayed field and bound as text, not from
			// tvrkalk_sifkalk.
			stmt_read.setString(1, (k_vrkalk.getText()).trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
				tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
				tvrkalk_rabat = Integer.parseInt(rs.getString(4));
				tvrkalk_tropri = Integer.parseInt(rs.getString(5));
				tvrkalk_troamb = Integer.parseInt(rs.getString(6));
				tvrkalk_troost = Integer.parseInt(rs.getString(7));
				tvrkalk_marza = Integer.parseInt(rs.getString(8));
				tvrkalk_mpcije = Integer.parseInt(rs.getString(9));
				tvrkalk_decimale = Integer.parseInt(rs.getString(10));
				rs.close();
				stmt_read.close();
				return (true);
			} else {
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (true);
		}

	}

	/**
	 * Each of the seven inputs becomes editable exactly when its tvrkalk_ value is 1. Flags,
	 * computed amounts, the type field and the combo are locked, and only the amount focus
	 * handlers reopen a flag. It always returns true.
	 */
	private boolean set_fields_active() {
		// -----------------------------------	
		if (tvrkalk_fakcije == 1) {
			k_fakcije.setEditable(true);
	    }
		else {
			k_fakcije.setEditable(false);
	    }
		// -----------------------------------	
		if (tvrkalk_rabat == 1) {
			k_fakrab.setEditable(true);
	    }
		else {
			k_fakrab.setEditable(false);
	    }
		// -----------------------------------	
		if (tvrkalk_tropri == 1) {
			k_zavtro1.setEditable(true);
	    }
		else {
			k_zavtro1.setEditable(false);
	    }
		// -----------------------------------	
		if (tvrkalk_troamb == 1) {
			k_zavtro2.setEditable(true);
	    }
		else {
			k_zavtro2.setEditable(false);
	    }
		// -----------------------------------	
		if (tvrkalk_troost == 1) {
			k_zavtro3.setEditable(true);
	    }
		else {
			k_zavtro3.setEditable(false);
	    }
		// -----------------------------------	
		if (tvrkalk_marza == 1) {
			k_mpmarza.setEditable(true);
	    }
		else {
			k_mpmarza.setEditable(false);
	    }
		// -----------------------------------	
		if (tvrkalk_mpcije == 1) {
			k_mpcije.setEditable(true);
	    }
		else {
			k_mpcije.setEditable(false);
	    }
		// -----------------------------------	
		k_ozrab.setEditable(false);
		k_oztros1.setEditable(false);
		k_oztros2.setEditable(false);
		k_oztros3.setEditable(false);
		k_ozmpmar.setEditable(false);
		k_vrkalk.setEditable(false);
		k_jfakrab.setEditable(false);
		k_nabcije.setEditable(false);
		k_jzavtro1.setEditable(false);
		k_jzavtro2.setEditable(false);
		k_jzavtro3.setEditable(false);
		k_jsumtro.setEditable(false);
		k_jmpmarza.setEditable(false);
		k_pdv.setEditable(false);
		k_jpdv.setEditable(false);
		C_tvrkalk.setEnabled(false);
		return (true);
	}

	/**
	 * Loads name, packaging flag, group and tax code for the article in this company. When no row
	 * exists, blanks and zeros are stored and a message posted. The return is false only when the
	 * query or a parse throws.
	 */
	private boolean read_art_1(String sifart) {
		try {
			String sql = "select * from tartikli" +
	         		" where         sifart    = ?" +
	         		"   and  poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				tartikli_nazart1 = " ";
				tartikli_ambalaza = " ";
				tartikli_sifrogr = 0;
				tartikli_sifpor = 0;
				poruka.setForeground(java.awt.Color.red);
				poruka
						.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			} else {
				// trim on a null column throws into the outer catch; fields assigned before it
				// keep their new values and later ones stay unchanged.
				tartikli_nazart1 = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));
				try { 
					// The pet column has its own try, so a null or non-numeric value shows 0
					// without abandoning the other article fields.
					l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
                   	}
					catch (Exception ex)
                   	{
				    l_art_pet.setValue(new Double(0.0000));
                   	}
			}
			stmt_read.close();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Checks for a tporstop row with status 0 for the article's tax code in this company. A
	 * missing row only posts a message and leaves the rate slots as they were.
	 */
	private boolean read_por_1() {
		try {
			String sql = "select * from tporstop" +
                    		" where        sifpor   = ?" +
                    		"  and  status   =  0 "       +
                    		"  and  poduzece =    ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The tax code is bound as an int here, unlike the string bindings used by the other
			// queries.
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(java.awt.Color.red);
				poruka
						.setText(Fun
								.Convert("Za {ifru poreza " + tartikli_sifpor
										+ " ne  postoje prijavljene stope !"));
			} else {
				// None of the row's columns are read: the four slots are reset to 0 with flag P
				// and the VAT rate field is cleared.
				tporstop_stopa1 = 0;
				tporstop_oznaka1 = "P";
				tporstop_stopa2 = 0;
				tporstop_oznaka2 = "P";
				tporstop_stopa3 = 0;
				tporstop_oznaka3 = "P";
				tporstop_stopa4 = 0;
				tporstop_oznaka4 = "P";
				k_pdv.setValue(new Double(0.0000));
			}

			stmt_read.close();
			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

	}

	/**
	 * Dispatches on tvrkalk_sifkalk. Only types 1 and 3 compute anything; 2, 4, 5 and 9 return at
	 * once, and any other value leaves the fields untouched. Type 3 matches two consecutive tests,
	 * so refresh_kalk_3 runs twice; it writes none of its own inputs, so both runs give the same
	 * values.
	 */
	private boolean refresh_kalk(){
		if (tvrkalk_sifkalk  == 1) {
			refresh_kalk_1();
		}
		if (tvrkalk_sifkalk  == 2) {
			refresh_kalk_2();
		}
		if (tvrkalk_sifkalk  == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk  == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk  == 4) {
			refresh_kalk_4();
		}
		if (tvrkalk_sifkalk  == 5) {
			refresh_kalk_5();
		}
		if (tvrkalk_sifkalk  == 9) {
			refresh_kalk_9();
		}
		return(true);
	}
	// ---------------------------------------
	private boolean refresh_kalk_1(){
		// Type 1 bases every percentage on the gross invoice price. Any flag other than P after
		// trim and upper-casing, blank included, means a fixed amount used as is. Net price is
		// shown but does not feed the final price, which is invoice + costs + margin + VAT, with
		// no rounding. Example: price 100, 10 P discount and 5 P transport give jfakrab 10,
		// nabcije 90 and jzavtro1 5.
		citaj_isnose_1();
		// jedinicni rabat
		if ((k_ozrab.getText().trim()).toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
	    }
		else {
			w_jfakrab=w_fakrab;
	    }
		// neto cijena
		w_nabcije=w_fakcije-w_jfakrab;
		//-----------------------------------	
		// Prijevoz
		if ((k_oztros1.getText().trim()).toUpperCase().compareTo("P") == 0) {
			// Transport, packaging and other costs all take the gross invoice price as their
			// percentage base in this type.
			w_jzavtro1 = w_fakcije * w_zavtro1 / 100;
	    }
		else {
			w_jzavtro1=w_zavtro1;
	    }
		// Ambala`a
		if ((k_oztros2.getText().trim()).toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_fakcije * w_zavtro2 / 100;
	    }
		else {
			w_jzavtro2=w_zavtro2;
	    }
		// ostali troskovi
		if ((k_oztros3.getText().trim()).toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_fakcije * w_zavtro3 / 100;
	    }
		else {
			w_jzavtro3=w_zavtro3;
	    }
		// suma svi troskovi
		w_jsumtro=w_jzavtro1 + w_jzavtro2 + w_jzavtro3; 
		//-----------------------------------	
		// Mar`a	
		if ((k_ozmpmar.getText().trim()).toUpperCase().compareTo("P") == 0) {
			// The margin base is invoice price plus all costs: with 100 and costs 7, a 20 P margin
			// gives 21.4.
			w_jmpmarza=(w_fakcije + w_jsumtro) * w_mpmarza / 100;
	    }
		else {
			w_jmpmarza=w_mpmarza;
	    }
		// -------------------- pdv stopa -------------------
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			// The VAT mode comes from tporstop_oznaka1, not from a form field; the base includes
			// the margin, so with 128.4 and 25 the VAT is 32.1.
			w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
	    }
		else {
			w_jpdv=w_pdv;
	    }
		// --------------------------------------------------
		w_mpcije=w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
		
		// Results are written back only after every amount is derived, so the displayed fields
		// change together.
		vrati_iznose_1();
		
		return(true);
	}
	// ---------------------------------------
	private boolean refresh_kalk_2(){
		return(true);
	}

	// ---------------------------------------
	private boolean refresh_kalk_3(){
		// Type 3 works like type 1 but uses the net price after the discount as the base for
		// costs, margin and VAT, and then rounds. Example: 100 with 10 P gives net 90; transport 5
		// P gives 4.5 and packaging 2 F gives 2, so costs are 6.5. A 20 P margin gives 19.3, 25
		// VAT gives 115.8 × 0.25 = 28.95, and the price before rounding is 144.75.
		citaj_isnose_1();
		// jedinicni rabat
		if ((k_ozrab.getText().trim()).toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
	    }
		else {
			w_jfakrab=w_fakrab;
	    }
		// neto cijena
		w_nabcije=w_fakcije-w_jfakrab;
		//-----------------------------------	
		// Prijevoz
		if ((k_oztros1.getText().trim()).toUpperCase().compareTo("P") == 0) {
			// The percentage base here is w_nabcije, so the discount also lowers every
			// percentage-based cost.
			w_jzavtro1 = w_nabcije * w_zavtro1 / 100;
	    }
		else {
			w_jzavtro1=w_zavtro1;
	    }
		// Ambala`a
		if ((k_oztros2.getText().trim()).toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_nabcije * w_zavtro2 / 100;
	    }
		else {
			w_jzavtro2=w_zavtro2;
	    }
		// ostali troskovi
		if ((k_oztros3.getText().trim()).toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_nabcije * w_zavtro3 / 100;
	    }
		else {
			w_jzavtro3=w_zavtro3;
	    }
		// suma svi troskovi
		w_jsumtro=w_jzavtro1 + w_jzavtro2 + w_jzavtro3; 
		//-----------------------------------	
		// Mar`a	
		if ((k_ozmpmar.getText().trim()).toUpperCase().compareTo("P") == 0) {
			// The margin is taken on net price plus costs, (90 + 6.5) × 20 / 100 = 19.3 in the
			// example.
			w_jmpmarza=(w_nabcije + w_jsumtro) * w_mpmarza / 100;
	    }
		else {
			w_jmpmarza=w_mpmarza;
	    }
		// -------------------- pdv stopa -------------------
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			// VAT uses the same base plus the margin; a flag other than P adds w_pdv as a fixed
			// amount.
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
	    }
		else {
			w_jpdv=w_pdv;
	    }
		// --------------------------------------------------
		w_mpcije=w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// korekcija cijene
		
		w_mpcije = Fun.round(w_mpcije,tvrkalk_decimale);
		// Rounding is applied before the pet value is added, so w_mpcijepet is the rounded price
		// plus l_art_pet; in the example, with pet 0.5, it is 144.75 rounded plus 0.5.
		w_mpcijepet=w_mpcije+MyDouble.parseDouble(l_art_pet.getText());
		
		// vrati_iznose_1 also overwrites k_mpcije with the rounded price, which ctrl_mpcije later
		// compares against typed text.
		vrati_iznose_1();
		return(true);
	}
	// ---------------------------------------
	private boolean refresh_kalk_4(){
		return(true);
	}
	// ---------------------------------------
	private boolean refresh_kalk_5(){
		return(true);
	}
	// ---------------------------------------
	private boolean refresh_kalk_9(){
		return(true);
	}
	// ---------------------------------------
	private boolean citaj_isnose_1() {
		
		// Each field is parsed in its own try, so a bad field is printed and keeps its previous w_
		// value while the rest still load. Computed fields are read as well, although the refresh
		// routines overwrite those values.
		try {
			w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_pdv = MyDouble.parseDouble(k_pdv.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		try {
			w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
	    } 
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
	    }
		
		return (true);
	}
	
	// ---------------------------------------
	private boolean vrati_iznose_1() {
		
		// Writes the derived amounts back and leaves the entered amounts and the VAT rate alone.
		// All setValue calls share one try, so a failure stops at that field and prints a single
		// line.
		try {			
		k_jfakrab.setValue(new Double(w_jfakrab));
		k_nabcije.setValue(new Double(w_nabcije));
		// The final-price field is replaced by the computed value, so a price the user typed
		// survives only if ctrl_mpcije has first turned it into a margin.
		k_mpcije.setValue(new Double(w_mpcije));
		k_jzavtro1.setValue(new Double(w_jzavtro1));
		k_jzavtro2.setValue(new Double(w_jzavtro2));
		k_jzavtro3.setValue(new Double(w_jzavtro3));
		k_jsumtro.setValue(new Double(w_jsumtro));
		k_jmpmarza.setValue(new Double(w_jmpmarza));
		k_jpdv.setValue(new Double(w_jpdv));
		k_mpcijepet.setValue(new Double(w_mpcijepet));
		
		} 
		catch (Exception ex) {
			System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
	    }
	
		return (true);
	}
	// ---------------------------------------
	private boolean vrati_kalkulaciju() {
		
		// Parses the displayed final price into Vp04p01_1.w_kalkcije. A parse failure prints a
		// line and leaves that field unchanged, and the method returns true either way.
		try {			
			Vp04p01_1.w_kalkcije = MyDouble.parseDouble(k_mpcije.getText());
		    } 
			catch (Exception ex) {
				System.out.println(	"Greska kod parse double - vrati_kalkulaciju() !!");
		    }
	
		return (true);
	}
	// --------------------------------------- 
	private boolean ctrl_mpcije() {
			// Back-solves the margin when the typed final price differs from the last computed
			// one. VAT is stripped from the typed price and the cost base is subtracted. The
			// remainder becomes a fixed margin when the flag is a letter other than P, and a
			// percentage of the base otherwise, before everything is recomputed.
			double ppp = MyDouble.parseDouble(k_mpcije.getText());
			// An exact double comparison: the text carries four decimals, so it matches w_mpcije
			// only when the computed price has no more digits than that. Types 9 and 2 also return
			// without changes.
			if (w_mpcije==ppp)
			{
			return(true);
			}
			if (tvrkalk_sifkalk==9)
			{
			return(true);
			}
			if (tvrkalk_sifkalk==2)
			{
			return(true);
			}
			w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
			// w_pstp is the VAT share inside a gross price: with w_pdv 25 it is 100 × 25 / 125 =
			// 20, so a typed 125 gives c_pom 25 of VAT and c_pom1 100 without VAT.
			double w_pstp = 100 * w_pdv / (100 + w_pdv);
			double c_pom = w_mpcije * w_pstp / 100;
			double c_pom1 = w_mpcije - (c_pom);
			// The base is invoice price plus costs, or net price plus costs for types 3 and 4; it
			// leaves out the discount amount and the margin.
			double c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
			if (tvrkalk_sifkalk==3 || tvrkalk_sifkalk==4)
			{
			c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
			}
			// Continuing the example for type 3, with net 90 and costs 6.5: the base is 96.5 and
			// the remainder c_pom3 is 3.5.
			double c_pom3 = c_pom1 - c_pom2;
			double c_pom4 = 0;

			// A blank flag takes the percentage branch like P. A zero base there divides by zero
			// and gives Infinity or NaN under double arithmetic.
			if ((k_ozmpmar.getText().trim()).toUpperCase().compareTo("P") != 0
					&& (k_ozmpmar.getText().trim()).toUpperCase().compareTo("") != 0) {
				// Mar`a	
				w_mpmarza = c_pom3;
				// The flag is normalised to F, so a lowercase f is also stored as F.
				k_ozmpmar.setValue(new String("F"));
			} else {
				// Mar`a	
				c_pom4 = c_pom3 / c_pom2 * 100;
				// In the example 3.5 / 96.5 × 100 is about 3.627, stored as a percentage margin
				// with flag P.
				w_mpmarza = (double) (c_pom4);
				k_ozmpmar.setValue(new String("P"));
			}
			k_mpmarza.setValue(new Double(w_mpmarza));
			// refresh_kalk then rebuilds every amount, the final price included, from the new
			// margin.
			refresh_kalk();
			return (true);
	}
	// ---------------------------------------
	private boolean read_calc() {
		// Looks for a stored tprista_vp row keyed by company, warehouse, year, bropri and brstapri
		// from the startup parameters, and fills the form from it. Otherwise citaj_cijenu repoints
		// the key values at the article's tcijene entry and citaj_primku repeats the query with
		// that entry's year. Errors are printed and the form keeps its defaults.
		try {
			String sql = "select *             from tprista_vp " +
							" where poduzece  = ?" + 
							"   and sifskla   = ?" +
							"   and godpri    = ?" +
							"   and bropri    = ?" +
							"   and brstapri  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				    puni_kalkulaciju(rs);
				}
			else {
				    // citaj_cijenu returns true on every path, so citaj_primku always follows in
				    // this branch.
				    if (citaj_cijenu()) {
							citaj_primku();
				    	    }
			}
			rs.close();
			stmt_read.close();
		    } 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		return (true);
	}
	// ---------------------------------------
	private boolean citaj_primku() {
		// Same query as read_calc, but the year is tcijene_godina and the numbers are those
		// citaj_cijenu left in p_bropri and p_brstapri; a missing row leaves the form unchanged.
		try {
			String sql = "select *             from tprista_vp " +
							" where poduzece  = ?" + 
							"   and sifskla   = ?" +
							"   and godpri    = ?" +
							"   and bropri    = ?" +
							"   and brstapri  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			// This is the only binding that differs from read_calc: the year comes from the
			// tcijene entry instead of p_godina.
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				puni_kalkulaciju(rs);
				}
			rs.close();
			stmt_read.close();
			} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		return (true);
	}
	
	// ---------------------------------------  
	private boolean citaj_cijenu() {
			// Finds the tcijene entry for this company, the warehouse code as siftrg and the
			// article, and copies its numbers and date into the static parameters. Only the first
			// row returned is used when several match.
			try {
				String sql = "select bropri,brstapri,datpri   from tcijene " +
								" where poduzece  = ?" + 
		                        "   and siftrg    = ?" + 
		                        "   and sifart    = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_skladiste);
				stmt_read.setString(3, p_sifart);
				ResultSet rs = stmt_read.executeQuery();			
				// The year is reset before the lookup, so with no matching row citaj_primku
				// queries the startup year with the unchanged numbers.
				tcijene_godina = p_godina;
				if (rs.next()) {
					p_bropri = rs.getString(1);
					p_brstapri = rs.getString(2);
					p_datpri = rs.getString(3);
					String ppp_datpri = "";
					// The inner try covers only the second read of column 3. A null or a date
					// shorter than four characters makes substring throw into the outer catch,
					// leaving tcijene_godina at p_godina while the p_ values are already replaced.
					try {
    					ppp_datpri = rs.getString(3);
    		        }
    				catch (Exception sqlf) {
    					ppp_datpri = "";
    		        }
					tcijene_godina = ppp_datpri.substring(0, 4);
					}
				rs.close();
				stmt_read.close();
			    } 
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			    }
			return (true);
	}
	
	// ---------------------------------------
	private boolean puni_kalkulaciju(ResultSet rs) {
		// Copies entered amounts, flags and VAT from a tprista_vp row into the fields by column
		// position. It then forces type 3, reloads the configuration and reopens the inputs. All
		// of this runs inside one try, so a null or non-numeric column stops filling there and the
		// remaining fields keep their previous values.
		try {
			k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
			k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
			k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
			
			double p_1 = rs.getDouble("mpcije");
			double p_2 = rs.getDouble("pet");
			// The displayed final price leaves out the pet amount: a stored mpcije of 12.50 with
			// pet 0.50 shows 12.00. refresh_kalk_3 later adds pet back into k_mpcijepet.
			double p_3 = p_1 - p_2;
			
			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			// Columns 13, 15, 17, 19 and 21 hold the flags and are set below the amounts; new
			// String throws on a null column and ends the filling there.
			k_mpcije.setValue(new Double(p_3));
			
			k_pdv.setValue(new Double(Double.parseDouble(rs.getString(23))));
			k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
			k_ozrab.setValue(new String(rs.getString(13)));
			k_oztros1.setValue(new String(rs.getString(15)));
			k_oztros2.setValue(new String(rs.getString(17)));
			k_oztros3.setValue(new String(rs.getString(19)));
			k_ozmpmar.setValue(new String(rs.getString(21)));
			// The type is always set to 3 here, and ctrl_tvrkalk then loads the tkalkset row for
			// that value before set_fields_active applies it.
			k_vrkalk.setValue(new Integer(3));
			ctrl_tvrkalk();
			set_fields_active();
			k_fakcije.requestFocus();
			C_tvrkalk.setEnabled(false);
			} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		return (true);
		
	}
	// =======================================================================

	public static void main(String[] args) throws ParseException {

		// main runs the same argument, configuration and connection steps as the constructor; the
		// constructor then repeats them and assigns a new connection to con.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8];
		p_brstapri = args[9];
		p_datpri = args[10];// DATUM
		// As in the constructor, a configuration failure is only printed and startup goes on.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		//------------------------------------------------------------------
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		//------------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    }
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		//-------------------------

		tf = new Vp04p01_Kalk(args);
		// tf must be set before any button is used, because the OK and Exit handlers act on it.
		// The listener added here has an empty body, so closing relies on the constructor's
		// handler.
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { }	});
		// pack sizes the frame to the grid before it is shown at a fixed screen position and
		// raised to the front.
		tf.setLocation(110, 130);
		tf.pack();
		tf.setVisible(true);
		tf.toFront();

	}
}
