/*
 * Shows, read-only, how one article's retail price on one goods receipt is built from the invoice
 * price, discount, three cost items, margin and VAT, together with the wholesale price and the
 * previous receipt's prices. Start-up arguments and the XML options fill static fields, and a JDBC
 * connection held in a static field serves every query. The constructor loads the article and its
 * tax rate. It then loads the receipt row from tprista_mp, or, if that row is absent, the receipt
 * recorded for the article in tcijene, and finally the tkalkset settings for the row's calculation
 * type. refresh_kalk then recomputes the derived amounts with that type's formula and writes them
 * back to the fields. OK and Exit both close the connection and dispose the window.
 */
package hr.obradex.mpvp.mp06p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Holds three layers of state: static start-up parameters and the connection, the formatted fields
 * shown on the form, and the w_ doubles the refresh methods compute with. citaj_isnose_1 copies
 * field text into the w_ values, and vrati_iznose_1 copies the results back into the fields.
 */
public class Mp06p03_KalkVP_scr extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so 12345 prints without a thousands separator; it
	 * is set up in the constructor.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp = "Mp06p013_kalkVP_scr";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * JDBC settings taken from IniXml.opcije under keys of the same name, with "N/A" passed as the
	 * default.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The one connection all queries in this class use; main assigns it and the constructor
	 * assigns it again, and the window-closing listener, OK and Exit each close it.
	 */
	public static Connection con;

	/**
	 * Start-up parameters copied from args[0] to args[10] by both main and the constructor; being
	 * static, they are shared by every instance, and citaj_cijenu may overwrite p_bropri and
	 * p_brstapri.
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
	public static String p_bropri = "0";
	public static String p_brstapri = "0";
	public static String p_datpri = "";
	/**
	 * Message line at the bottom of the form, where failed lookups are reported in red.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * The k_ fields without a j hold the entered percentage or fixed amount, their k_oz partners
	 * hold the mode letter (P for percent, anything else for a fixed amount), and the k_j fields
	 * hold the computed amount per item.
	 */
	public JFormattedTextField k_vrkalk;
	public JFormattedTextField k_fakcije;
	public JFormattedTextField k_fakrab;
	public JFormattedTextField k_ozrab;
	public JFormattedTextField k_jfakrab;
	public JFormattedTextField k_nabcije;
	public JFormattedTextField k_zavtro1;
	public JFormattedTextField k_oztros1;
	public JFormattedTextField k_zavtro2;
	public JFormattedTextField k_oztros2;
	public JFormattedTextField k_zavtro3;
	public JFormattedTextField k_oztros3;
	public JFormattedTextField k_mpmarza;
	public JFormattedTextField k_ozmpmar;
	public JFormattedTextField k_mpcije;
	public JFormattedTextField k_mpcijepet;
	public JFormattedTextField k_jzavtro1;
	public JFormattedTextField k_jzavtro2;
	public JFormattedTextField k_jzavtro3;
	public JFormattedTextField k_jsumtro;
	public JFormattedTextField k_jmpmarza;
	public JFormattedTextField k_vpcije;
	public JFormattedTextField k_pdv;
	public JFormattedTextField k_jpdv;
	public JFormattedTextField k_jmpcije;
	/**
	 * Article block: code, name, tax code, previous receipt's retail price (zcije1) and that price
	 * minus its VAT (zcije2), and the pet amount that is added to the retail price.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;
	public JFormattedTextField l_art_zcije2;
	public JFormattedTextField l_art_pet;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Combo bound to k_vrkalk; it stays disabled, so the calculation type shown is whatever the
	 * loaded receipt row holds.
	 */
	public final Tvrkalk_Combo C_tvrkalk;

	// Buttons
	public static JFrame tf;
	public final JButton wok;
	public final JButton wcancel;
	public int kontrola_polja = 0;

	// POLJA u parametru
	public static int tvrkalk_sifkalk;
	/**
	 * Settings from the tkalkset row for the current calculation type, which ctrl_tvrkalk fills
	 * from columns 3 to 10. The static tvrkalk_sifkalk just above comes from column 2 and picks
	 * the formula in refresh_kalk; it stays 0 until a row is found, and with 0 no formula runs.
	 */
	public int tvrkalk_fakcije;
	public int tvrkalk_rabat;
	public int tvrkalk_tropri;
	public int tvrkalk_troamb;
	public int tvrkalk_troost;
	public int tvrkalk_marza;
	public int tvrkalk_mpcije;
	public int tvrkalk_decimale;

	// POLJA na formi
	public double w_fakcije;
	/**
	 * Working values for the calculation: citaj_isnose_1 parses them from the fields, the refresh
	 * methods derive the j amounts, prices and VAT from them, and vrati_iznose_1 writes the
	 * derived ones back.
	 */
	public double w_fakrab;
	public double w_jfakrab;
	public double w_nabcije;
	public double w_zavtro1;
	public double w_zavtro2;
	public double w_zavtro3;
	public double w_mpmarza;
	public double w_mpcije;
	public double w_mpcijepet;
	public double w_jzavtro1;
	public double w_jzavtro2;
	public double w_jzavtro3;
	public double w_jsumtro;
	public double w_jmpmarza;
	public double w_pdv;
	public double w_jpdv;

	// POLJA u tporstop
	public double tporstop_stopa1;
	/**
	 * Rates and flags for the article's tax code, read by read_por_1. Only stopa1, through k_pdv,
	 * and oznaka1 feed the calculation. oznaka1 starts as an empty string, so the refresh methods
	 * can call toUpperCase on it even when no tax row was found; in that case it counts as a fixed
	 * amount.
	 */
	public String tporstop_oznaka1 = "";
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	// POLJA u tartikli
	public String tartikli_nazart1;
	/**
	 * Article columns read by read_art_1; tartikli_sifpor is the key that read_por_1 looks up, so
	 * it must be filled first.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double ppp1 = 0;

	// GODINA ZA KOJU SE RADI P.C.
	public static String tcijene_godina = "0";

	/**
	 * args must have at least 11 entries, and args[10] must have at least four characters, or the
	 * constructor throws. It reloads the options and opens its own connection into the static con.
	 * It then creates the fields, loads the article and tax rate, reads and recomputes the
	 * receipt's calculation, and lays everything out. The values must be in the fields before
	 * refresh_kalk runs, because it reads them back as text.
	 */
	public Mp06p03_KalkVP_scr(String[] args) throws ParseException // Konstruktor
																	// forme
	{
		super.setTitle("Kalkulacija s VPCIJE");
		Fun.center(this);
		// Variable assignment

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
		p_datpri = args[10];
		// Year key for the tprista_mp lookups: the first four characters of the receipt date;
		// citaj_cijenu may replace it later.
		tcijene_godina = p_datpri.substring(0, 4);

		// Procitaj datoteku sa opcijama
		try {
			// A failure to load the options is only printed, and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name, then opens the connection. A failure is printed and
			// con keeps its previous value; each later query then fails inside its own catch
			// block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection; any exception, including one from a
		// null con, is printed.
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

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Field formats: oznaka accepts a single character, kune shows amounts with two decimals
		// (12.5 shows as 12.50), posto shows rates with two decimals, vrkalk and porez show whole
		// numbers, and naziv is a fixed-length character mask.
		MaskFormatter oznaka = new MaskFormatter("*");
		DecimalFormat kune = new DecimalFormat("######0.00");
		DecimalFormat posto = new DecimalFormat("###0.00");
		DecimalFormat vrkalk = new DecimalFormat("0");
		DecimalFormat porez = new DecimalFormat("###0");
		MaskFormatter naziv = new MaskFormatter("******************************");

		k_vrkalk = new JFormattedTextField(vrkalk);
		k_fakcije = new JFormattedTextField(kune);
		k_fakrab = new JFormattedTextField(kune);
		k_ozrab = new JFormattedTextField(oznaka);
		k_jfakrab = new JFormattedTextField(kune);
		k_nabcije = new JFormattedTextField(kune);
		k_zavtro1 = new JFormattedTextField(kune);
		k_oztros1 = new JFormattedTextField(oznaka);
		k_zavtro2 = new JFormattedTextField(kune);
		k_oztros2 = new JFormattedTextField(oznaka);
		k_zavtro3 = new JFormattedTextField(kune);
		k_oztros3 = new JFormattedTextField(oznaka);
		k_mpmarza = new JFormattedTextField(kune);
		k_ozmpmar = new JFormattedTextField(oznaka);
		k_vpcije = new JFormattedTextField(kune);
		k_mpcije = new JFormattedTextField(kune);
		k_mpcijepet = new JFormattedTextField(kune);
		k_jzavtro1 = new JFormattedTextField(kune);
		k_jzavtro2 = new JFormattedTextField(kune);
		k_jzavtro3 = new JFormattedTextField(kune);
		k_jsumtro = new JFormattedTextField(kune);
		k_jmpmarza = new JFormattedTextField(kune);
		k_pdv = new JFormattedTextField(posto);
		k_jpdv = new JFormattedTextField(kune);

		l_art_sifra1 = new JFormattedTextField(naziv);
		l_art_naziv1 = new JFormattedTextField(naziv);
		l_art_porez1 = new JFormattedTextField(porez);
		l_art_zcije1 = new JFormattedTextField(kune);
		l_art_zcije2 = new JFormattedTextField(kune);
		l_art_pet = new JFormattedTextField(kune);

		// Every field starts at zero or empty, so the refresh methods have text to parse even when
		// no receipt row is found.
		k_vrkalk.setValue(new Integer(0));
		k_fakcije.setValue(new Double(0));
		k_fakrab.setValue(new Double(0));
		k_ozrab.setValue(new String(""));
		k_jfakrab.setValue(new Double(0));
		k_nabcije.setValue(new Double(0));
		k_zavtro1.setValue(new Double(0));
		k_oztros1.setValue(new String(""));
		k_zavtro2.setValue(new Double(0));
		k_oztros2.setValue(new String(""));
		k_zavtro3.setValue(new Double(0));
		k_oztros3.setValue(new String(""));
		k_mpmarza.setValue(new Double(0));
		k_ozmpmar.setValue(new String(""));
		k_mpcije.setValue(new Double(0));
		k_mpcijepet.setValue(new Double(0));
		k_vpcije.setValue(new Double(0));
		k_jzavtro1.setValue(new Double(0));
		k_jzavtro2.setValue(new Double(0));
		k_jzavtro3.setValue(new Double(0));
		k_jsumtro.setValue(new Double(0));
		k_jmpmarza.setValue(new Double(0));
		k_pdv.setValue(new Double(0));
		k_jpdv.setValue(new Double(0));

		// POLJA VEZANA NA JLOOK_UP
		C_tvrkalk = new Tvrkalk_Combo(k_vrkalk, 25);
		// puni_kalkulaciju disables it again after loading a row.
		C_tvrkalk.setEnabled(false);

		// Labels
		JLabel l_vrkalk = new JLabel(Fun
				.Convert("Vrsta  kalkulacije   "));
		JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel l_fakrab = new JLabel(Fun.Convert("Rabat                "));
		JLabel l_nabcije = new JLabel(Fun
				.Convert("Neto fakturna cijena "));
		JLabel l_zavtro0 = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel l_zavtro1 = new JLabel(Fun
				.Convert("               - prijevoz"));
		JLabel l_zavtro2 = new JLabel(Fun
				.Convert("               - ambala`a"));
		JLabel l_zavtro3 = new JLabel(Fun
				.Convert("               - ostalo  "));
		JLabel l_uk_zav = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
		JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		JLabel l_vpcije = new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "));
		JLabel l_pdv = new JLabel(Fun.Convert("PDV                  "));
		JLabel l_mpcije = new JLabel(Fun.Convert("Maloprodajna cijena  "));
		JLabel l_mpcijepet = new JLabel(Fun
				.Convert("Mp. cijena + naknada "));
		JLabel l_line = new JLabel(
				Fun
						.Convert("            -   ----------------------------"));
		JLabel l_line1 = new JLabel(
				Fun
						.Convert("            +   ----------------------------"));

		JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
		JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
		JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));

		// TOOL TIPS
		k_vrkalk.setToolTipText(Fun.Convert(
				"Vrsta kalkulacije koja se primijenjuje"));
		k_fakcije.setToolTipText(Fun.Convert(
				"Fakturna cijena od dobavlja~a za jedan komad"));
		k_fakrab.setToolTipText(Fun.Convert(
				"Rabat po komadu "));
		k_ozrab.setToolTipText(Fun.Convert(
				"Oznaka rabata P-postotak F-fiksno "));
		k_jfakrab.setToolTipText(Fun.Convert(
				"Iznos rabata po jednom artiklu "));
		k_nabcije.setToolTipText(Fun.Convert(
				"Nabavna cijena = fakturna cijena - rbat "));
		k_zavtro1.setToolTipText(Fun.Convert(
				"Tro[kovi prijevoza po jednom artiklu"));
		k_oztros1.setToolTipText(Fun.Convert(
				"Oznaka tro{kova prijevoza P-postotak F-fiksno "));
		k_zavtro2.setToolTipText(Fun.Convert(
				"Tro[kovi ambala`e po jednom artiklu"));
		k_oztros2.setToolTipText(Fun.Convert(
				"Oznaka tro{kova ambala`e P-postotak F-fiksno "));
		k_zavtro3.setToolTipText(Fun.Convert(
				"Ostali tro[kovi po jednom artiklu"));
		k_oztros3.setToolTipText(Fun.Convert(
				"Oznaka ostalih tro{kova P-postotak F-fiksno "));
		k_mpmarza.setToolTipText(Fun.Convert(
				"Maloprodajna mar`a po jednom artikli "));
		k_ozmpmar.setToolTipText(Fun.Convert(
				"Oznaka mar`e P-postotak F-fiksno "));
		k_mpcije.setToolTipText(Fun.Convert(
				"Maloprojdajna cijena po jednom artiklu"));
		k_jzavtro1.setToolTipText(Fun.Convert(
				"Iznos tro{kova prijevoza po jednom artiklu"));
		k_jzavtro2.setToolTipText(Fun.Convert(
				"Iznos tro{kova ambala`e po jednom artiklu"));
		k_jzavtro3.setToolTipText(Fun.Convert(
				"Iznos ostalih tro{kova  po jednom artiklu"));
		k_jsumtro.setToolTipText(Fun.Convert(
				"Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun.Convert(
				"Iznos mar`e po jednom artiklu"));
		k_pdv.setToolTipText(Fun.Convert(
				"Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert(
				"Iznos PDV-a po jednom artiklu"));
		C_tvrkalk.setToolTipText(Fun.Convert(
				"Izaberi vrstu kalkulacije"));
		k_vpcije.setToolTipText(Fun.Convert(
				"Veleprodajna cijena"));

		// Procitaj record tablice artikli
		read_art_1(args[7]);
		read_por_1();

		// Integer.parseInt throws on an article code that is not numeric, and that aborts the
		// constructor.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		// A missing article leaves the name null, so an empty string is shown instead.
		l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0));
		l_art_zcije2.setValue(new Double(0));

		// ONEMOGUCI EDITIRANJE
		k_fakcije.setEditable(false);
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
		k_vpcije.setEditable(false);
		l_art_sifra1.setEditable(false);
		l_art_naziv1.setEditable(false);
		l_art_porez1.setEditable(false);
		l_art_zcije1.setEditable(false);
		l_art_zcije2.setEditable(false);
		l_art_pet.setEditable(false);

		// Format fields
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
		k_vpcije.setColumns(10);
		k_pdv.setColumns(10);
		k_jpdv.setColumns(10);
		l_art_sifra1.setColumns(10);
		l_art_naziv1.setColumns(20);
		l_art_porez1.setColumns(10);
		l_art_zcije1.setColumns(10);
		l_art_zcije2.setColumns(10);
		l_art_pet.setColumns(10);

		// Poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// The wholesale price field is drawn in red, the same colour as the message line.
		k_vpcije.setForeground(Color.red);

		// PROCITAJ KALKULACIJU I FORMATIRAJ FORMU
		read_calc();
		refresh_kalk();

		// Plocica sa poljima i porukom
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Grid columns: 0 holds labels, 1 holds entered amounts and article data, 2 holds mode
		// letters, 3 holds separator lines (three columns wide) and the PET label, and 4 holds
		// computed per-item amounts. One constraints object is reused, so each add sets the gridx,
		// gridy and spans it needs.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.insets.top = 2;
		c.insets.left = 10;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrkalk, c);
		textControlsPane.add(l_vrkalk);
		c.gridx = 4;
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
		gridbag.setConstraints(l_vpcije, c);
		textControlsPane.add(l_vpcije);
		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije2, c);
		textControlsPane.add(l_art_zcije2);
		c.gridx = 4;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_vpcije, c);
		textControlsPane.add(k_vpcije);

		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pdv, c);
		textControlsPane.add(l_pdv);
		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_pdv, c);
		textControlsPane.add(k_pdv);
		c.gridx = 4;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jpdv, c);
		textControlsPane.add(k_jpdv);

		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpcije, c);
		textControlsPane.add(l_mpcije);
		c.gridx = 4;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpcije, c);
		textControlsPane.add(k_mpcije);

		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpcijepet, c);
		textControlsPane.add(l_mpcijepet);
		c.gridx = 4;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpcijepet, c);
		textControlsPane.add(k_mpcijepet);

		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_sifra, c);
		textControlsPane.add(l_art_sifra);
		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_sifra1, c);
		textControlsPane.add(l_art_sifra1);
		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv, c);
		textControlsPane.add(l_art_naziv);
		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv1, c);
		textControlsPane.add(l_art_naziv1);
		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_porez, c);
		textControlsPane.add(l_art_porez);
		c.gridx = 1;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_porez1, c);
		textControlsPane.add(l_art_porez1);
		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije, c);
		textControlsPane.add(l_art_zcije);
		c.gridx = 1;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije1, c);
		textControlsPane.add(l_art_zcije1);
		c.gridx = 3;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_pet1, c);
		textControlsPane.add(l_art_pet1);
		c.gridx = 4;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_pet, c);
		textControlsPane.add(l_art_pet);

		// From here the constraints span the rest of the row and are centred, so the message line
		// fills row 20 across every column.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 20;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Dugmad
		JPanel p = new JPanel();
		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Exit"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Postavi mnemonike za dugmad
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Dodaj akcije
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tf.setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				tf.dispose();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tf.setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				tf.dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Passes a one-element array holding the help PDF path to Fun.run; failures are
				// only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// k_vrkalk is not focusable.
		k_vrkalk.setFocusable(false);

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);

		// Dugmad
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Empty; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// Provjeri tvrkalk
	private boolean ctrl_tvrkalk() {
		// Looks up the calculation settings in tkalkset by the type shown in k_vrkalk and by the
		// company. If no row exists it shows a message and returns false. On any exception it
		// prints the exception and returns true, and fields already set keep their values.
		try {
			String sql = "select * from tkalkset " + " where  sifkalk  = ?"
					+ "   and  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, k_vrkalk.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Columns are read by position, so this depends on the tkalkset column order. A
				// null or non-numeric value throws in parseInt and lands in the catch, with the
				// fields before it already assigned.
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
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	}

	/**
	 * Changes nothing and returns true; puni_kalkulaciju calls it after loading the settings.
	 */
	private boolean set_fields_active() {
		return true;
	}

	// Citaj artikle
	private boolean read_art_1(String sifart) {
		// Reads the article by code and company into the tartikli fields and l_art_pet. It returns
		// false with a message when there is no row. A null column makes trim or parseInt throw,
		// and the catch then returns false while keeping the fields read so far.
		try {
			String sql = "select * from tartikli where "
					+ "        sifart    = ?"
					+ "   and  poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tartikli_nazart1 = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				// pet falls back to 0 when the column is null or not a number, so a missing pet
				// adds nothing to the retail price.
				try {
					l_art_pet.setValue(new Double(Double.parseDouble(rs
							.getString("pet"))));
				} catch (Exception ex) {
					l_art_pet.setValue(new Double(0));
				}
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// Citaj porez
	private boolean read_por_1() {
		// Reads the active (status 0) rates for the article's tax code and company, using the
		// first row returned, and puts stopa1 into k_pdv. With no row it names the code in the
		// message and returns false. Each stopa must parse as a double after trim; otherwise the
		// catch returns false with the earlier fields kept.
		try {
			String sql = "select * from tporstop where "
					+ "       sifpor   = ?"
					+ "  and  status   =  0 " + "  and  poduzece =    ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
						.trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
						.trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4")
						.trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

				// k_pdv is the only source of w_pdv, so this first rate is the one the refresh
				// methods apply.
				k_pdv.setValue(new Double(tporstop_stopa1));

				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "
						+ tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// Osvjezi kalkulaciju
	private boolean refresh_kalk() {
		// Dispatches on tvrkalk_sifkalk. Type 1 uses the invoice price as its base, types 3 and 4
		// use the net purchase price, type 2 takes the retail price as given, and types 5 and 9
		// keep the loaded values. Any other value, including 0 when no settings were found,
		// changes nothing.
		if (tvrkalk_sifkalk == 1) {
			refresh_kalk_1();
		}
		if (tvrkalk_sifkalk == 2) {
			refresh_kalk_2();
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk == 4) {
			refresh_kalk_4();
		}
		if (tvrkalk_sifkalk == 5) {
			refresh_kalk_5();
		}
		if (tvrkalk_sifkalk == 9) {
			refresh_kalk_9();
		}
		return true;

	}

	// 1 troskovi, marza i PDV racunaju se od fakturne cijene
	private boolean refresh_kalk_1() {
		// The retail price is built on fakcije, not nabcije, so the discount lowers nabcije only.
		// Example: fakcije 100 with rabat 10 P gives jfakrab 10 and nabcije 90. Transport 5 P
		// gives 5, packaging 2 F gives 2 and other costs 0, so sumtro is 7. Margin 20 P gives
		// (100+7)*20/100 = 21.4, and VAT 25 P gives (100+7+21.4)*25/100 = 32.1. mpcije is then
		// 100+7+21.4+32.1 = 160.5.
		citaj_isnose_1();
		// Each mode test trims and upper-cases the letter, so "p" or " P" counts as percent; any
		// other text, including an empty one, makes the entered value a fixed amount per item.
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		// In this type w_nabcije is shown on the form but feeds nothing below.
		w_nabcije = w_fakcije - w_jfakrab;
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_fakcije * w_zavtro1 / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_fakcije * w_zavtro2 / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_fakcije * w_zavtro3 / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		// Total extra cost per item; in the example, 5 + 2 + 0 = 7.
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_fakcije + w_jsumtro) * w_mpmarza / 100; // FAKCIJE
		} else {
			w_jmpmarza = w_mpmarza;
		}

		// The VAT mode comes from the tax table's oznaka1, not from a field on the form.
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}

		w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// UNESI PET
		w_mpcijepet = w_mpcije
				+ MyDouble.parseDouble(l_art_pet.getText());
		// Writes the results back; the entered values and k_vpcije are not rewritten.
		vrati_iznose_1();

		return true;

	}

	// 2 zadana maloprodajna cijena
	private boolean refresh_kalk_2() {
		// mpcije u mpcije+pet
		w_mpcije = MyDouble.parseDouble(k_mpcije
				.getText());
		// Type 2 keeps the loaded retail price and only adds pet. The other w_ values are not
		// parsed here, so for the form built by the constructor vrati_iznose_1 sets the derived
		// fields, including k_jpdv, to 0.
		w_mpcijepet = w_mpcije
				+ MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;

	}

	// 3 troskovi, marza i PDV racunaju se od nabavne cijene
	private boolean refresh_kalk_3() {
		// Example: fakcije 100 with rabat 10 P gives nabcije 90. Transport 5 P gives 4.5 and the
		// other costs are 0, so sumtro is 4.5. Margin 20 P gives (90+4.5)*20/100 = 18.9, and VAT
		// 25 P gives (90+4.5+18.9)*25/100 = 28.35. mpcije is then 90+4.5+18.9+28.35 = 141.75.
		citaj_isnose_1();
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		// Unlike type 1, this discounted price is the base for every percentage below and for the
		// retail price.
		w_nabcije = w_fakcije - w_jfakrab;
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_nabcije * w_zavtro1 / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_nabcije * w_zavtro2 / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_nabcije * w_zavtro3 / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100; // NABCIJE
		} else {
			w_jmpmarza = w_mpmarza;
		}
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// UNESI PET
		w_mpcijepet = w_mpcije
				+ MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;

	}

	// 4 troskovi, marza i PDV racunaju se od nabavne cijene
	private boolean refresh_kalk_4() {
		// Same steps and bases as refresh_kalk_3, so types 3 and 4 give the same results from the
		// same fields.
		citaj_isnose_1();
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_nabcije * w_zavtro1 / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_nabcije * w_zavtro2 / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_nabcije * w_zavtro3 / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100; // NABCIJE
		} else {
			w_jmpmarza = w_mpmarza;
		}
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// UNESI PET
		w_mpcijepet = w_mpcije
				+ MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Type 5 recomputes nothing, so the form keeps the values loaded by puni_kalkulaciju.
	 */
	private boolean refresh_kalk_5() {
		return true;
	}

	/**
	 * Type 9 likewise leaves the loaded values as they are.
	 */
	private boolean refresh_kalk_9() {
		return true;
	}

	/**
	 * Parses every amount field into its w_ value. Each parse has its own try, so a failing field
	 * is printed and keeps its previous w_ value while the rest still load. The refresh methods
	 * overwrite the parsed j amounts, nabcije and mpcije before using them. Returns true on every
	 * path.
	 */
	private boolean citaj_isnose_1() {
		try {
			w_fakcije = MyDouble.parseDouble(k_fakcije
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jfakrab = MyDouble.parseDouble(k_jfakrab
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_nabcije = MyDouble.parseDouble(k_nabcije
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_zavtro1 = MyDouble.parseDouble(k_zavtro1
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_zavtro2 = MyDouble.parseDouble(k_zavtro2
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_zavtro3 = MyDouble.parseDouble(k_zavtro3
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_mpmarza = MyDouble.parseDouble(k_mpmarza
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_mpcije = MyDouble
					.parseDouble(k_mpcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jsumtro = MyDouble.parseDouble(k_jsumtro
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jmpmarza = MyDouble.parseDouble(k_jmpmarza
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_pdv = MyDouble
					.parseDouble(k_pdv.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jpdv = MyDouble.parseDouble(k_jpdv
					.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		return true;
	}

	/**
	 * Copies the derived w_ values into their fields, which then display them with two decimals.
	 * The entered amounts, k_pdv and k_vpcije are left unchanged. Any failure prints one message,
	 * and the method still returns true.
	 */
	private boolean vrati_iznose_1() {
		try {
			k_jfakrab.setValue(new Double(w_jfakrab));
			k_nabcije.setValue(new Double(w_nabcije));
			k_mpcije.setValue(new Double(w_mpcije));
			k_jzavtro1.setValue(new Double(w_jzavtro1));
			k_jzavtro2.setValue(new Double(w_jzavtro2));
			k_jzavtro3.setValue(new Double(w_jzavtro3));
			k_jsumtro.setValue(new Double(w_jsumtro));
			k_jmpmarza.setValue(new Double(w_jmpmarza));
			k_jpdv.setValue(new Double(w_jpdv));
			k_mpcijepet.setValue(new Double(w_mpcijepet));
		} catch (Exception ex) {
			System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
		}
		return true;
	}

	// Citaj kalkulaciju
	private boolean read_calc() {
		// Looks for this receipt's calculation row in tprista_mp by company, store, year, receipt
		// number and item number. If the row is found, it fills the form. Otherwise citaj_cijenu
		// repoints p_bropri, p_brstapri and tcijene_godina at the receipt recorded in tcijene, and
		// citaj_primku repeats the same lookup with those keys.
		try {
			String sql = "select *             "
					+ "from tprista_mp   where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and godpri    = ?"
					+ "   and bropri    = ?"
					+ "   and brstapri  = ?";
			Fun.MyDebug("kalk-" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // kalkulacija je definirana na ovom primku
				puni_kalkulaciju(rs);
			} else {
				// povuci podatke za zadnji primak na lageru
				if (citaj_cijenu()) {
					citaj_primku();
				} else {
					k_fakcije.setValue(new Double(0));
					k_fakrab.setValue(new Double(0));
					k_zavtro1.setValue(new Double(0));
					k_zavtro2.setValue(new Double(0));
					k_zavtro3.setValue(new Double(0));
					k_mpmarza.setValue(new Double(0));
					k_mpcije.setValue(new Double(0));
					k_jpdv.setValue(new Double(0));
					k_ozrab.setValue(new String(""));
					k_oztros1.setValue(new String(""));
					k_oztros2.setValue(new String(""));
					k_oztros3.setValue(new String(""));
					k_ozmpmar.setValue(new String(""));
					k_vrkalk.setValue(new Integer(0));
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Runs the same query as read_calc, but with the static keys that citaj_cijenu may have
	 * changed; with still no row, the form keeps its zero defaults.
	 */
	private boolean citaj_primku() {
		try {
			String sql = "select *             "
					+ "from tprista_mp   where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and godpri    = ?"
					+ "   and bropri    = ?"
					+ "   and brstapri  = ?";
			Fun.MyDebug("kalk=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // kalkulacija je definirana na ovom primku
				puni_kalkulaciju(rs);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Finds the receipt that last set this article's price by querying tcijene with the company,
	 * p_skladiste as the store code, and the article. tcijene_godina is reset to p_godina first,
	 * so it keeps that year when no row is found. Returns true on every path.
	 */
	private boolean citaj_cijenu() {
		try {
			String sql = "select bropri,brstapri,datpri   "
					+ "from tcijene       where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and sifart    = ?";
			Fun.MyDebug("kalk=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_sifart);
			ResultSet rs = stmt_read.executeQuery();
			tcijene_godina = p_godina;
			if (rs.next()) { // cijena pokazuje na primku s kojom je zadnje postavljena
				p_bropri = rs.getString(1);
				p_brstapri = rs.getString(2);
				String ppp_datpri = "";
				try {
					ppp_datpri = rs.getString(3);
				} catch (Exception sqlf) {
					ppp_datpri = "";
				}
				// getString returns null for an SQL NULL, so a null datpri makes substring throw.
				// The outer catch prints it, tcijene_godina stays p_godina, and p_bropri and
				// p_brstapri already hold the new row's values.
				tcijene_godina = ppp_datpri.substring(0, 4);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Fills the form from a tprista_mp row, mostly by column position: 10 is the type, 11 the
	 * invoice price, 12 to 21 the value and mode pairs for discount, the three costs and margin,
	 * and 24 the VAT amount. It therefore depends on that table's column order. A parse failure or
	 * null column stops the filling at that point, and the catch only prints it.
	 */
	private boolean puni_kalkulaciju(ResultSet rs) {
		try {
			k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
			k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));

			k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));

			// k_mpcije shows the stored retail price without pet; for example, mpcije 130 with pet
			// 5 gives 125. getDouble reads a null as 0.
			double p_1 = rs.getDouble("mpcije");
			double p_2 = rs.getDouble("pet");
			double p_3 = p_1 - p_2;

			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			k_mpcije.setValue(new Double(p_3));
			// citaj_predzadnju also sets l_art_zcije2. It reads p_bropri and tcijene_godina, so it
			// sees any keys that citaj_cijenu has changed.
			l_art_zcije1.setValue(new Double(citaj_predzadnju()));

			k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
			k_ozrab.setValue(new String(rs.getString(13)));
			k_oztros1.setValue(new String(rs.getString(15)));
			k_oztros2.setValue(new String(rs.getString(17)));
			k_oztros3.setValue(new String(rs.getString(19)));
			k_ozmpmar.setValue(new String(rs.getString(21)));
			// k_vrkalk must be set before ctrl_tvrkalk below, because ctrl_tvrkalk reads its text
			// to choose the settings row.
			k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
			// Reci koliko je veleprodajna cijena

			double pom_por = rs.getDouble(24);
			// The wholesale price is the full stored mpcije, not the pet-reduced one, minus the
			// VAT amount in column 24; for example, 130 - 25 = 105. It is set only here, and
			// refresh_kalk never recomputes it.
			k_vpcije.setValue(new Double(p_1 - pom_por));

			// Procitaj postavke za vrstu kalkulacije
			ctrl_tvrkalk();
			set_fields_active();
			k_fakcije.requestFocus();
			C_tvrkalk.setEnabled(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the retail price of the newest earlier receipt of this article at the store. An
	 * earlier receipt is one from the same year with a lower receipt number, or from any earlier
	 * year. Rows are sorted by year and number, both descending, so the first row is used. It also
	 * puts that price minus vporez into l_art_zcije2. With no earlier row, or on an error, it
	 * returns 0 and leaves l_art_zcije2 unchanged.
	 */
	private double citaj_predzadnju() {
		double rezult = 0d;
		try {
			String sql = "select *             "
					+ "from tprista_mp   where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and sifart    = ?"
					+ "   and ( ( godpri    = ?"
					+ "           and bropri    < ?"
					+ "          ) or ( godpri    < ?" + " ) ) "
					+ "   order by poduzece , siftrg ,godpri desc , bropri desc ";

			Fun.MyDebug("predzadnja=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, p_sifart);
			stmt_read.setString(4, tcijene_godina);
			stmt_read.setString(5, p_bropri);
			stmt_read.setString(6, tcijene_godina);
			ResultSet rs1 = stmt_read.executeQuery();

			if (rs1.next()) { // najnovija prethodna primka za artikl
				rezult = rs1.getDouble("mpcije");
				l_art_zcije2.setValue(new Double(rezult
						- rs1.getDouble("vporez")));
			}
			rs1.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return rezult;
	}

	// *****************************************************************
	// GLAVNI PROGRAM
	// *****************************************************************

	public static void main(String[] args) throws ParseException
	{
		// Variable assignment
		p_poduzece = args[0];
		// main loads the parameters and options and opens a connection before building the frame;
		// the constructor then does the same again, and its connection replaces this one in con.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8];
		p_brstapri = args[9];
		p_datpri = args[10];

		// Procitaj datoteku sa opcijama
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// tf must be assigned before OK or Exit is pressed, because both handlers act on it.
		tf = new Mp06p03_KalkVP_scr(args);
		// This listener does nothing; the listener added in the constructor is the one that closes
		// the connection.
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Puts the frame's top-left corner at 110,130 on screen; pack then sizes it to the
		// laid-out fields.
		tf.setLocation(110, 130);

		tf.pack();
		tf.setVisible(true);
		tf.toFront();

	}

}
