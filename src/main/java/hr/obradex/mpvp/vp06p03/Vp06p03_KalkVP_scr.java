/*
 * Displays one article's stored price calculation as a read-only Swing form, together with its tax
 * rate, its previous receipt price and the computed amounts. Startup runs in a fixed order. The
 * args and the IniXml options are read and a JDBC connection is opened into the static con. Then
 * read_art_1 loads the article and its tax code, read_por_1 turns that code into the rate in
 * k_pdv, read_calc loads the calculation row (falling back to citaj_cijenu and citaj_primku), and
 * refresh_kalk recomputes amounts for the type that ctrl_tvrkalk loaded. The methods share state
 * through the static p_ parameters, the tartikli_, tporstop_ and tvrkalk_ fields and the w_
 * doubles, and each database error is printed and not rethrown.
 */
package hr.obradex.mpvp.vp06p03;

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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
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
import javax.swing.text.MaskFormatter;

/**
 * 
 * @package hr.obradex.mpvp.vp06p03
 * @program Vp06p03_KalkVP
 * @type screen (kalkulacije)
 * @function Prikaz kalkulacije s veleprodajnom cijenom artikla
 */

public class Vp06p03_KalkVP_scr extends MyJFrame implements ActionListener {

/*
 * formati ulaznih podataka
 */
	private NumberFormat cijeli_brojevi;
	/*
	 * promjenjive za rad sa bazom
	 */
	public static String w_prghelp = "Vp06p013_kalkVP_scr";
	/**
	 * These paths and JDBC settings are assigned both in main and in the constructor from
	 * IniXml.opcije.get, with "N/A" passed as the second argument for each key.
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
	 * This single static connection serves every query in the class, so each constructor run
	 * reassigns it. It is closed by the window-closing listener and by both the OK and Exit
	 * buttons.
	 */
	public static Connection con;
	/*
	 * dobivene varijable
	 */
	public static String p_poduzece = "0";
	/**
	 * These static call parameters are copied from args[0] to args[10]. citaj_cijenu can later
	 * overwrite p_bropri and p_brstapri, and p_sifpart is not assigned from args anywhere in this
	 * class.
	 */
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
	/*
	 * kontrole
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * The k_ fields hold values loaded from tprista_vp (grid columns 1 and 2) and the amounts
	 * derived from them (grid column 4). The constructor makes every one of them non-editable, so
	 * the form only shows data.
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
	 * l_art_zcije1 receives the mpcije of the previous receipt from citaj_predzadnju, and
	 * l_art_zcije2 receives that price minus its vporez. l_art_pet holds the article's pet value,
	 * which the refresh methods add to w_mpcije.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;

	public JFormattedTextField l_art_zcije2;
	public JFormattedTextField l_art_pet;

	public static String ddd, dday, dmonth, dyear, novi_datum;

	/**
	 * Created with k_vrkalk. It is disabled after construction and again in puni_kalkulaciju, so
	 * the calculation type always comes from the stored row.
	 */
	public final Tvrkalk_Combo C_tvrkalk;

	/*
	 * buttoni
	 */
	public static JFrame tf;
	/**
	 * wok and wcancel get identical handlers: hide tf, close con, then dispose tf.
	 */
	public final JButton wok;
	public final JButton wcancel;

	/*
	 * provjere
	 */
	public int kontrola_polja = 0;

	/*
	 * provjere
	 */
	public static int tvrkalk_sifkalk = 0;
	/**
	 * These fields are filled by ctrl_tvrkalk from columns 2 to 10 of the tkalkset row.
	 * tvrkalk_sifkalk is static and picks the branch in refresh_kalk. It stays 0 until a row is
	 * found, and for 0 no refresh branch runs.
	 */
	public int tvrkalk_fakcije = 0;
	public int tvrkalk_rabat = 0;
	public int tvrkalk_tropri = 0;
	public int tvrkalk_troamb = 0;
	public int tvrkalk_troost = 0;
	public int tvrkalk_marza = 0;
	public int tvrkalk_mpcije = 0;
	public int tvrkalk_decimale = 0;

	/*
	 * kalkulacija - svi iznosi double
	 */
	public double w_fakcije;
	/**
	 * citaj_isnose_1 parses the working amounts from the text fields, a refresh method derives the
	 * j-prefixed ones, and vrati_iznose_1 writes them back. Nothing is rounded in the arithmetic;
	 * only the display format shows two decimals.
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

	/*
	 * tporstop - stope i oznake poreza
	 */
	public double tporstop_stopa1;
	/**
	 * This starts as an empty string so that the toUpperCase call in the refresh methods still
	 * works when read_por_1 found no row. The other oznaka fields start as null.
	 */
	public String tporstop_oznaka1 = "";
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/*
	 * artikl
	 */
	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	/**
	 * tartikli_sifpor stays 0 when read_art_1 finds no article, and read_por_1 then queries
	 * tporstop with code 0.
	 */
	public int tartikli_sifpor;
	public double ppp1 = 0;
	/**
	 * This is the year bound as godpri in the tprista_vp queries. The constructor takes it from
	 * the first four characters of p_datpri, and citaj_cijenu may replace it.
	 */
	public static String tcijene_godina = "0";

	/**
	 * * metoda
	 * @param args
	 * @throws ParseException
	 */
	public Vp06p03_KalkVP_scr(String[] args) throws ParseException {

		// The constructor needs at least eleven arguments (indexes 0 to 10). A shorter array
		// throws ArrayIndexOutOfBoundsException before any component is built.
		super.setTitle("Kalkulacija s VPCIJE");

		Fun.center(this);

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
		// p_datpri must have at least four characters, otherwise substring throws
		// StringIndexOutOfBoundsException and the constructor fails.
		tcijene_godina = p_datpri.substring(0, 4);

		try {
			// A failure here is only printed, and the get calls below then run against whatever
			// IniXml.opcije currently holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Class.forName loads the driver class named in the options so DriverManager can find
			// it. On any failure con keeps its previous value, and later queries fail inside their
			// own catch blocks.
			java.lang.Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window from the title bar closes con. Any exception, including one from a
		// null con, is only printed.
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

		// oznaka accepts one character of any kind. kune and posto show two decimals, vrkalk and
		// porez show whole numbers, and naziv is a mask of thirty positions.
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
		k_mpcije = new JFormattedTextField(kune);
		k_mpcijepet = new JFormattedTextField(kune);
		k_vpcije = new JFormattedTextField(kune);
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

		// Amount fields start at 0 and flag fields at "". Each field therefore shows a formatted
		// value rather than empty text even when no calculation row is loaded.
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
	
		

		/*
		 * lista - vrste kalkulacija
		 */
		this.C_tvrkalk = new Tvrkalk_Combo(k_vrkalk, 25);
		C_tvrkalk.setEnabled(false);

		// Every label and tooltip text passes through Fun.Convert before display, so new texts
		// must be written in the form that call expects.
		JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel l_fakrab = new JLabel(Fun.Convert("Rabat                "));
		JLabel l_nabcije = new JLabel(Fun.Convert("Neto fakturna cijena "));

		JLabel l_zavtro0 = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel l_zavtro1 = new JLabel(Fun.Convert("               - prijevoz"));
		JLabel l_zavtro2 = new JLabel(Fun.Convert("               - ambala`a"));
		JLabel l_zavtro3 = new JLabel(Fun.Convert("               - ostalo  "));
		JLabel l_uk_zav = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));

		JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		JLabel l_vpcije = new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "));
		JLabel l_pdv = new JLabel(Fun.Convert("PDV                  "));
		JLabel l_mpcije = new JLabel(Fun.Convert("Maloprodajna cijena  "));

		JLabel l_mpcijepet = new JLabel(Fun.Convert("Mp. cijena + naknada "));

		JLabel l_line = new JLabel(Fun.Convert("            -   ----------------------------"));
		JLabel l_line1 = new JLabel(Fun.Convert("            +   ----------------------------"));

		JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
		JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));

		JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));

		k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		k_fakcije.setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
		k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
		k_ozrab.setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
		k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
		k_nabcije.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));

		k_zavtro1.setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
		k_oztros1.setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
		k_zavtro2.setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
		k_oztros2.setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
		k_zavtro3.setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
		k_oztros3.setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));

		k_mpmarza.setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
		k_ozmpmar.setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
		k_mpcije.setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
		k_jzavtro1.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
		k_jzavtro2.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
		k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
		k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
		k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));

		C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));

		k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));
		/*
		 * postavi poruke
		 */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		/*
		 * artikl
		 */
		read_art_1(args[7]);
		/*
		 * stopa poreza
		 */
		read_por_1();

		// A non-numeric article code throws in parseInt.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		// tartikli_nazart1 is still null when read_art_1 found no article, hence the empty-string
		// fallback. read_art_1 must run before read_por_1 because read_por_1 takes its tax code
		// from tartikli_sifpor.
		l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
		// This shows the tax code number, not the rate; read_por_1 has already put the rate into
		// k_pdv.
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		// Both prices start at zero. puni_kalkulaciju later sets l_art_zcije1, and
		// citaj_predzadnju sets l_art_zcije2, but only when an earlier receipt row exists.
		l_art_zcije1.setValue(new Double(0));
		l_art_zcije2.setValue(new Double(0));

		// Because every value field is read-only, the refresh methods only ever see values that
		// came from the database or the start values.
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
		
		/*
		 * * zauzece kolona
		 */
		k_vrkalk.setColumns(1);
		// Widths are in characters. Flag fields get one column because each holds a single
		// character, and amount fields get ten.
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
		
		k_vpcije.setForeground(Color.red);

		/*
		 * inicajlna citanja
		 */
		read_calc();
		// read_calc must come first. Through puni_kalkulaciju and ctrl_tvrkalk it sets
		// tvrkalk_sifkalk, which decides whether refresh_kalk computes anything.
		refresh_kalk();
		/*
		 * infrmacije
		 */
		JPanel textControlsPane = new JPanel();
		// Grid column 0 holds labels, 1 the stored amount, 2 its flag and 4 the derived amount.
		// The two separator labels start at column 3 and span three columns. The same constraints
		// object c is reused, so each placement resets gridx, gridy, gridwidth and gridheight.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // no stretching
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.insets.top = 2;
		c.insets.left = 10;

		/*
		 * red 1
		 */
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

		/*
		 * red 2
		 */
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

		/*
		 * red 3
		 */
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

		/*
		 * red 3,5
		 */
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_line, c);
		textControlsPane.add(l_line);

		/*
		 * red 4
		 */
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

		/*
		 * red 5
		 */
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro0, c);
		textControlsPane.add(l_zavtro0);

		/*
		 * red 6
		 */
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

		/*
		 * red 7
		 */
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

		/*
		 * red 8
		 */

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

		/*
		 * red 8,5
		 */

		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_line1, c);
		textControlsPane.add(l_line1);

		/*
		 * red 10
		 */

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

		/*
		 * red 11
		 */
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

		/*
		 * red 12
		 */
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

		/*
		 * red 13
		 */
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

		/*
		 * red 14
		 */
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

		/*
		 * red 15
		 */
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

		/*
		 * red 16
		 */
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

		/*
		 * red 17
		 */
		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv, c);
		textControlsPane.add(l_art_naziv);

		c.gridx = 1;
		c.gridy = 17;
		// Spanning four columns keeps the wider name field from being squeezed into column 1. The
		// next placement sets gridwidth back to 1.
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv1, c);
		textControlsPane.add(l_art_naziv1);

		/*
		 * red 18
		 */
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

		/*
		 * red 19
		 */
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
		

		/*
		 * red 20
		 */
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 20;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		/*
		 * okvir
		 */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Exit"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		/*
		 * wok
		 */
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// tf is static and assigned only in main, so when the frame is created any other
				// way tf is null here.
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
		/*
		 * wcancel
		 */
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
		/*
		 * whelp
		 */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds a one-element argument for Fun.run from helpDirectory, w_prghelp and
				// ".pdf". If helpDirectory was missing from the options, the path starts with
				// "N/A".
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + (".pdf") };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/*
		 * k_vrkalk
		 */
		// k_vrkalk is not focusable.
		k_vrkalk.setFocusable(false);

		/*
		 * panel
		 */
		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		// Setting BoxLayout after the buttons are added still works, because the layout arranges
		// the container's existing children when the frame is laid out.
		buttonPane.setLayout(leftBox1);

		/*
		 * main panel
		 */
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

	}

	/**
	 * The body is empty because each button has its own anonymous listener, and this frame is
	 * never registered as a listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * *ctrl_tvrkalk
	 * 
	 * @return
	 */
	private boolean ctrl_tvrkalk() {
		// Looks up the tkalkset row for the type text in k_vrkalk and the current company, then
		// copies its columns 2 to 10 into the tvrkalk_ fields. With no row it shows a message and
		// returns false. A column that is not an integer makes parseInt throw, and the fields read
		// before it keep their new values.
		try {
			String sql = "select * from tkalkset  where  sifkalk  = ?"
					+ "   and  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, k_vrkalk.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Columns are read by position, so the column order of tkalkset under select * is
				// part of this method's contract.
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
	 * *set_fields_active
	 * 
	 * @return
	 */
	private boolean set_fields_active() {

		return true;
	}

	/**
	 * *read_art_1
	 * 
	 * @param sifart
	 * @return
	 */
	private boolean read_art_1(String sifart) {
		// Loads the name, packaging, group and tax code for sifart in the current company. On a
		// missing row it shows a message and returns false, leaving the tartikli_ fields
		// unchanged. The constructor ignores the result, so later steps run with those defaults.
		try {
			String sql = "select * from tartikli where         sifart    = ?"
					+ "   and  poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// A null column value makes trim throw, and the outer catch returns false while
				// keeping the fields already read.
				tartikli_nazart1 = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				try {
					// pet is parsed in its own try block so that a null or non-numeric value only
					// sets l_art_pet to 0 instead of failing the whole read.
					l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
				} catch (Exception ex) {
					l_art_pet.setValue(new Double(0));
				}
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				// Only the statement is closed here. Under JDBC, closing a statement also closes
				// its current ResultSet.
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * * read_por_1
	 * 
	 * @return
	 */
	private boolean read_por_1() {
		// Reads the tporstop row with status 0 for tartikli_sifpor and the company, so it must run
		// after read_art_1. Only stopa1 reaches the screen, through k_pdv, and only oznaka1 is
		// used by the refresh methods.
		try {

			String sql = "select * from tporstop where        sifpor   = ?"
					+ "  and  status   =  0 " + "  and  poduzece =    ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();
				// k_pdv is where citaj_isnose_1 gets w_pdv. For example, a stopa1 of 25 gives
				// w_pdv = 25, which is used as a percentage when oznaka1 is P.
				k_pdv.setValue(new Double(tporstop_stopa1));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * refresh_kalk
	 * 
	 * @return
	 */
	private boolean refresh_kalk() {
		// Dispatches on tvrkalk_sifkalk. Types 1, 3 and 4 rebuild every derived amount from the
		// stored inputs, and type 2 only adds pet to the stored k_mpcije. Types 5 and 9 change
		// nothing. Any other value, including 0 when no tkalkset row was found, leaves the fields
		// as loaded.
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

	/**
	 * refresh_kalk_1
	 * 
	 * @return
	 */
	private boolean refresh_kalk_1() {
		// Type 1 bases cost percentages, the margin and the tax on w_fakcije, not on w_nabcije, so
		// the rabat changes w_nabcije but not w_mpcije. Example: w_fakcije 100, rabat P 10, costs
		// P 5, F 2 and F 0, margin P 20, w_pdv 25 with oznaka1 P. That gives w_jfakrab 10,
		// w_nabcije 90, w_jsumtro 7, w_jmpmarza 21.4 (20% of 107), w_jpdv 32.1 (25% of 128.4) and
		// w_mpcije 160.5.
		citaj_isnose_1();

		// A flag equal to P, ignoring case and surrounding spaces, means the stored value is a
		// percentage. Any other flag, including an empty one, means the value is used as the
		// amount itself.
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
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
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_fakcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		// The tax flag comes from tporstop_oznaka1 rather than from a field, and it is not trimmed
		// here because read_por_1 already trimmed it.
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}

		w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// pet is added after tax, so w_mpcijepet = w_mpcije + pet; for example 160.5 + 0.5 = 161.
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}

	/**
	 * refresh_kalk_2
	 * 
	 * @return
	 */
	private boolean refresh_kalk_2() {

		// Type 2 takes w_mpcije straight from k_mpcije, which puni_kalkulaciju set to mpcije minus
		// pet, and adds pet back. Example: mpcije 125 with pet 0.5 gives k_mpcije 124.5 and
		// w_mpcijepet 125. citaj_isnose_1 is not called, so vrati_iznose_1 writes back the other
		// w_ fields as they stand, which are 0 after construction, including k_jpdv.
		w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}

	/**
	 * refresh_kalk_3
	 * 
	 * @return
	 */
	private boolean refresh_kalk_3() {

		// Same steps as type 1, but w_nabcije is the base for cost percentages, the margin and the
		// tax. Example: w_fakcije 100 with rabat P 10 gives w_nabcije 90. Costs P 5 give 4.5,
		// margin P 20 on 94.5 gives 18.9, and tax 25 on 113.4 gives 28.35, for a w_mpcije of
		// 141.75.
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
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}

		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}

	/**
	 * refresh_kalk_4
	 * 
	 * @return
	 */
	private boolean refresh_kalk_4() {
		// Runs the same arithmetic as refresh_kalk_3 line for line, so a change made to one of
		// them does not carry over to the other.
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
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}

		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}

	/**
	 * refresh_kalk_5
	 * 
	 * @return
	 */
	private boolean refresh_kalk_5() {

		// Returns true without touching any field, so types 5 and 9 show the values exactly as
		// loaded.
		return true;
	}

	/**
	 * refresh_kalk_9
	 * 
	 * @return
	 */
	private boolean refresh_kalk_9() {

		return true;
	}

	/**
	 * citaj_isnose_1
	 * 
	 * @return
	 */
	private boolean citaj_isnose_1() {
		// Each field is parsed in its own try block, so an unparsable text leaves only that w_
		// field at its previous value and the rest are still read. The refresh methods that call
		// this overwrite the j-prefixed amounts, w_nabcije and w_mpcije, and use only the stored
		// amounts, the flags and w_pdv.
		try {
			w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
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
			w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_pdv = MyDouble.parseDouble(k_pdv.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		try {
			w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		return true;
	}

	/**
	 * *vrati_iznose_1 - upis izracunatih iznosa u polja
	 * 
	 * @return
	 */
	private boolean vrati_iznose_1() {
		try {
			// Only derived amounts are written back. The stored amounts, the flags and k_vpcije
			// are never touched, so k_vpcije keeps the value set by puni_kalkulaciju.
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

	/**
	 * * read_calc
	 * 
	 * @return
	 */
	private boolean read_calc() {
		// Looks up the calculation row in tprista_vp by company, warehouse, year, bropri and
		// brstapri, and loads it through puni_kalkulaciju. Without a row it asks citaj_cijenu for
		// the receipt keys stored in tcijene. citaj_cijenu returns true on every path, so
		// citaj_primku then retries the same query with those keys.
		try {
			String sql = 
					"select *" +
					"             from tprista_vp " +
					"  where poduzece  = ?" + 
					"   and sifskla   = ?" + 
					"   and godpri    = ?" + 
					"   and bropri    = ?" + 
					"   and brstapri  = ?";

			Fun.MyDebug("kalk-" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			// The year bound here is tcijene_godina, which came from p_datpri, not from p_godina.
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				puni_kalkulaciju(rs);
			} else {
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
	 * Runs read_calc's query again, but with the keys citaj_cijenu may have replaced: p_bropri,
	 * p_brstapri and tcijene_godina. With no row it leaves every field at its start value.
	 */
	private boolean citaj_primku() {
		try {
			String sql = 
					"select *" +
					"             from tprista_vp " +
					"  where poduzece  = ?" + 
					"   and sifskla   = ?" + 
					"   and godpri    = ?" + 
					"   and bropri    = ?" + 
					"   and brstapri  = ?";

			Fun.MyDebug("kalk=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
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
	 * * citaj_cijenu
	 * 
	 * @return
	 */
	private boolean citaj_cijenu() {
		// Finds the tcijene row for the article, using p_skladiste as siftrg, and copies its
		// bropri and brstapri into the static parameters. tcijene_godina is first reset to
		// p_godina and is replaced by the first four characters of datpri only when a row exists.
		try {
			String sql = 
					"select bropri,brstapri,datpri " +
					"  from tcijene " +
					"      where poduzece  = ?" + 
					"   and siftrg    = ?" + 
					"   and sifart    = ?";

			Fun.MyDebug("kalk=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_sifart);
			ResultSet rs = stmt_read.executeQuery();
			tcijene_godina = p_godina;
			if (rs.next()) {
				p_bropri = rs.getString(1);
				p_brstapri = rs.getString(2);
				String datpri = "";
				try {
					datpri = rs.getString(3);
				} catch (Exception sqlf) {
					datpri = "";
				}
				// A null datpri makes substring throw NullPointerException, and one shorter than
				// four characters throws StringIndexOutOfBoundsException. Either way control
				// reaches the outer catch with p_bropri and p_brstapri already changed and
				// tcijene_godina left at p_godina.
				tcijene_godina = datpri.substring(0, 4);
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
	 * * puni_kalkulaciju
	 * 
	 * @param rs
	 * @return
	 */
	private boolean puni_kalkulaciju(ResultSet rs) {
		// Copies the tprista_vp row into the fields by position (columns 10 to 24) and by name
		// (mpcije, pet), so the table's column order must match these indexes. All steps share one
		// try block, so a null column makes parseDouble throw and every later step, including
		// ctrl_tvrkalk, is skipped, leaving tvrkalk_sifkalk at 0.
		try {
			k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
			k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
			k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));

			double mpcije = rs.getDouble("mpcije");		
			double pet = rs.getDouble("pet");		
			// The price without pet goes to k_mpcije. For example, mpcije 125 with pet 0.5 shows
			// 124.5.
			double mpcijeBezPet = mpcije - pet;
			
			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			k_mpcije.setValue(new Double(mpcijeBezPet));
			// citaj_predzadnju runs here because it reads p_bropri and tcijene_godina, which
			// read_calc or citaj_cijenu has settled by this point. It also fills l_art_zcije2.
			l_art_zcije1.setValue(new Double(citaj_predzadnju()));
			k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
			k_ozrab.setValue(new String(rs.getString(13)));
			k_oztros1.setValue(new String(rs.getString(15)));
			k_oztros2.setValue(new String(rs.getString(17)));
			k_oztros3.setValue(new String(rs.getString(19)));
			k_ozmpmar.setValue(new String(rs.getString(21)));
			// k_vrkalk must be set before ctrl_tvrkalk runs, because ctrl_tvrkalk reads its text
			// to find the tkalkset row.
			k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));

			double porez = rs.getDouble(24);
			// Column 24 is also the value shown in k_jpdv, so k_vpcije is mpcije minus that
			// amount. For example, mpcije 125 with column 24 at 25 gives 100.
			k_vpcije.setValue(new Double(mpcije-porez));
			
			/*
			 * provjeri ispravnost
			 */
			ctrl_tvrkalk();
			/*
			 * postavi fokus
			 */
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
	 * * citaj_predzadnju cijenu artikla
	 * 
	 * @return
	 */
	private double citaj_predzadnju() {
		// Finds the article's latest tprista_vp row before the current receipt: same company and
		// warehouse, and either the same year with a lower bropri or an earlier year. Sorting by
		// godpri and then bropri, both descending, puts that row first. Returns its mpcije, or 0
		// when there is none, and sets l_art_zcije2 to mpcije minus vporez.
		double rezult = 0;
		try {
			String sql = 
					"select *" +
					"             from tprista_vp " +
					"  where poduzece  = ?" + 
					"   and sifskla   = ?" +
					"   and sifart    = ?" + 
					"   and ( ( godpri    = ?" + 
					"           and bropri    < ?" + 
					"          ) or ( godpri    < ?" + 
					" ) ) " +
					"   order by poduzece , sifskla,godpri desc , bropri desc ";

			Fun.MyDebug("predzadnja=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_sifart);
			stmt_read.setString(4, tcijene_godina);
			stmt_read.setString(5, p_bropri);
			stmt_read.setString(6, tcijene_godina);
			ResultSet rs1 = stmt_read.executeQuery();
			if (rs1.next()) {
				rezult = rs1.getDouble("mpcije");
				l_art_zcije2.setValue(new Double(rezult-rs1.getDouble("vporez")));
			}
			rs1.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezult;
	}

	/**
	 * * metoda
	 * @param args
	 * @throws ParseException
	 */
	public static void main(String[] args) throws ParseException {

		// main fills the statics and opens con. The constructor then repeats the same argument,
		// option and connection steps and assigns a new connection to con.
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

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			java.lang.Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// tf is assigned only here, and the OK and Exit handlers act on it.
		tf = new Vp06p03_KalkVP_scr(args);

		// This listener does nothing; the constructor's own listener already closes con when the
		// window closes.
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// pack changes only the size, so setting the location first still opens the frame at 110,
		// 130.
		tf.setLocation(110, 130);
		tf.pack();
		tf.setVisible(true);
		tf.toFront();
	}

}
