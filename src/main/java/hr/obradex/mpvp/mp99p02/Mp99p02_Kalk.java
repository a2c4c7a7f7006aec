/*
 * Prices one article for a retail receipt line. It loads the article, its tax rate, the shop's
 * last price record and the last receipt line from the database into formatted Swing fields, then
 * works out rabat, net price, costs, margin, VAT and retail price by a calculation type read from
 * tkalkset. The static main builds an instance and copies the fields into the parent's s_ slots.
 * Each recomputation runs citaj_isnose_1 (fields into the w_ doubles), then a refresh_kalk_N
 * routine, then vrati_iznose_1 (results back into the fields). Focus listeners chain the inputs,
 * skip the ones the type disables and recompute on exit, while parameters, connection and type
 * code are static and shared by all instances.
 */
package hr.obradex.mpvp.mp99p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class implements ActionListener only through an empty actionPerformed; the buttons and the
 * focus handlers use their own anonymous listeners.
 */
public class Mp99p02_Kalk implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf"
	 * through Fun.run.
	 */
	public static String w_prghelp = "Mp46p03_Kalk";
	/**
	 * Settings copied from IniXml.opcije by both the constructor and main; each one falls back to
	 * "N/A" when its key is absent.
	 */
	public static String helpDirectory = "", databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Every query in the class uses this one connection; the constructor and main both assign it
	 * from IniXml.getConnection, so the last assignment holds for all instances.
	 */
	public static Connection con;
	/**
	 * Call parameters copied from args. Because they are static, constructing a second instance
	 * overwrites them for the first; citaj_cijenu and citaj_primku also rewrite p_bropri and
	 * p_brstapri while loading.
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
	public static String p_fakcije = "0";
	public static String p_mpcije = "0";
	public static String p_rabat = "0";
    /**
     * Status line written by the lookups and validators; every error path sets the colour to red
     * before it sets the text.
     */
    protected JLabel    poruka;
	
	public String werrmsg = "";

	/**
	 * Calculation fields: k_ inputs, their P/F mark fields (k_ozrab, k_oztros1..3, k_ozmpmar) and
	 * the per-piece result fields prefixed k_j. All calculations read them through getText, so
	 * each value passes through the field's display format every time it is read.
	 */
	public JFormattedTextField k_vrkalk, k_fakcije, k_fakrab, k_ozrab, k_jfakrab, k_nabcije,
			k_zavtro1, k_oztros1, k_zavtro2, k_oztros2;
	public JFormattedTextField k_zavtro3, k_oztros3, k_mpmarza, k_ozmpmar, k_mpcije, k_mpcijepet, k_jzavtro1,
			k_jzavtro2, k_jzavtro3, k_jsumtro, k_jmpmarza, k_vpcije;
	public JFormattedTextField k_pdv, k_jpdv, k_jmpcije;
	/**
	 * Article display fields, filled in the constructor and again by citaj_cijenu and
	 * puni_kalkulaciju; l_art_pet holds the per-piece fee that is added to the retail price.
	 */
	public JFormattedTextField l_art_sifra1, l_art_naziv1, l_art_porez1,
			l_art_zcije1, l_art_pet;

	/**
	 * The k_fakcije and k_ozrab checks raise this to 1 on an error. The focus-loss handler of
	 * k_mpcije consumes it: it skips its own zero-price message once and resets the flag to 0.
	 */
	public int      kontrola_polja = 0;
	/**
	 * Unlike the other tvrkalk_ flags this one is static, so all instances share it; refresh_kalk
	 * dispatches on it and vrati_kalkulaciju hands it to the parent.
	 */
	public static int     tvrkalk_sifkalk; 
	/**
	 * Flags from one tkalkset row, loaded by ctrl_tvrkalk. A value of 1 makes set_fields_active
	 * unlock the matching field, and 0 makes that field's focusGained handler pass focus on;
	 * tvrkalk_decimale is the scale the retail price is rounded to.
	 */
	public int     tvrkalk_fakcije; 
	public int     tvrkalk_rabat; 
	public int     tvrkalk_tropri; 
	public int     tvrkalk_troamb; 
	public int     tvrkalk_troost; 
	public int     tvrkalk_marza; 
	public int     tvrkalk_mpcije; 
	public int     tvrkalk_decimale; 

	/**
	 * Working copies of the field values. citaj_isnose_1 fills them, the refresh routines and
	 * ctrl_mpcije compute on them, and vrati_iznose_1 writes the results back; between calls they
	 * keep their last values, which ctrl_mpcije relies on.
	 */
	public double  w_fakcije; 
	public double  w_fakrab; 
	public double  w_jfakrab; 
	public double  w_nabcije; 
	public double  w_zavtro1; 
	public double  w_zavtro2; 
	public double  w_zavtro3; 
	public double  w_mpmarza; 
	public double  w_mpcije; 
	public double  w_vpcije; 
	public double  w_mpcijepet; 
	public double  w_jzavtro1; 
	public double  w_jzavtro2; 
	public double  w_jzavtro3; 
	public double  w_jsumtro; 
	public double  w_jmpmarza; 
	public double  w_pdv; 
	public double  w_jpdv; 

	public double  d_fakcije; 
	public double  d_fakrab; 
	public double  d_jfakrab; 
	public double  d_nabcije; 
	public double  d_zavtro1; 
	public double  d_zavtro2; 
	public double  d_zavtro3; 
	public double  d_mpmarza; 
	public double  d_mpcije; 
	public double  d_vpcije; 
	public double  d_mpcijepet; 
	public double  d_jzavtro1; 
	public double  d_jzavtro2; 
	public double  d_jzavtro3; 
	public double  d_jsumtro; 
	public double  d_jmpmarza; 
	public double  d_pdv; 
	public double  d_jpdv; 

	/**
	 * Tax row from tporstop, loaded by read_por_1. Only stopa1 and oznaka1 enter the calculation:
	 * stopa1 goes into k_pdv, and oznaka1 decides whether w_pdv is a percentage ("P") or a fixed
	 * amount. Since oznaka1 starts as "", a missing tax row leaves the refresh routines on the
	 * fixed-amount branch instead of calling toUpperCase on null.
	 */
	public double   tporstop_stopa1;
	public String   tporstop_oznaka1 = "";
	public double   tporstop_stopa2;
	public String   tporstop_oznaka2;
	public double   tporstop_stopa3;
	public String   tporstop_oznaka3;
	public double   tporstop_stopa4;
	public String   tporstop_oznaka4;

	/**
	 * Article data from read_art_1; tartikli_sifrogr selects the margin limits and tartikli_sifpor
	 * selects the tax rates that read_por_1 loads.
	 */
	public String   tartikli_nazart1;
	public String   tartikli_ambalaza;
	public int      tartikli_sifrogr;
	public int      tartikli_sifpor;
	public final JButton wok;
	public final JButton wcancel;
	
	/**
	 * old_kalk_pdv holds the per-piece VAT (jporez) of the last receipt line, kept by
	 * puni_kalkulaciju; ppp1 is scratch space that the focus handlers reuse for the amount just
	 * left.
	 */
	public  double old_kalk_pdv=0;
	public  double ppp1=0;

	/**
	 * Year used to look up the last receipt line. It starts as the working year, and citaj_cijenu
	 * replaces it with the first four characters of the price record's datpri.
	 */
	public static String tcijene_godina="0";
	public int dali_zuta=0;
	/**
	 * Set to 1 when no price record exists, or when the record's year is earlier than the working
	 * year or is not numeric.
	 */
	public int prvi_ulaz=0;

	/**
	 * Margin limits of the article's goods group, read from trobgrup_ctrl. read_art_1 resets them
	 * to 0, 0 and 9999 before the lookup, so an article with no row keeps those bounds;
	 * w_marza_var comes from the shop row in ttrgovin.
	 */
	public double w_ctrl_marza_od=0;
	public double w_ctrl_marza_pr=0;
	public double w_ctrl_marza_do=9999;
	public double w_marza_var=0;

	/**
	 * The margin percentage and the margin amount as they stood after loading; read_calc captures
	 * them before it recomputes.
	 */
	public double stara_mpmarza=0;
	public double stara_mpmarza_izn=0;
	public int dali_zelena=0;
	public  int  w_dali_cijene_dob=1;
	public int w_dali_kontrola_plava=0;
	/**
	 * Type-5 memory for k_ozrab's handler: the net price it last wrote into k_fakcije and the
	 * gross price that net price came from. NaN never equals a parsed value, so the first pass
	 * always treats k_fakcije as a gross price.
	 */
	private double w_neto5 = Double.NaN;
	private double w_bruto5 = 0;
	  public static String  ddd;
	  public static String  dday;
	  public static String  dmonth;
	  public static String  dyear;
	  public static String novi_datum;
	  /**
	   * Instance built by main; it is kept statically.
	   */
	  public static Mp99p02_Kalk tf;
	
	/**
	 * Expects at least 15 args. The constructor loads settings and the connection, zeroes the
	 * parent's result slots, builds and locks the fields, wires the focus chain, reads article and
	 * tax, and ends with read_calc, which works the breakdown back from p_mpcije. The fields are
	 * fully computed on return, so main copies them right away.
	 */
	public Mp99p02_Kalk(String args[], Mp99p02 parent) throws ParseException {

		// Indexes are positional: 7 is the article code, 8 and 9 the receipt number and line, 10
		// the receipt date, 11 the partner, and 12 to 14 the invoice price, rabat and retail
		// price. p_mpcije is the price read_calc finally works back from.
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
		p_sifpart = args[11];
		p_fakcije = args[12];
		p_rabat = args[13];
		p_mpcije = args[14];
		Mp99p02_Kalk.tcijene_godina=p_godina;

 		try {
			// A failure here is only printed, and the option reads below still run against
			// IniXml.opcije.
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

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

		con = IniXml.getConnection();

		w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01", 19);
		// Every result slot is reset before any computation, so if a later step throws out of the
		// constructor, the parent holds zeros and empty marks rather than the values of an earlier
		// article.
		parent.s_kalkulacija_0 = new Double(0.00);
		parent.s_kalkulacija_1 = new Double(0.00);
		parent.s_kalkulacija_2 = new Double(0.00);
		parent.s_kalkulacija_3 = new Double(0.00);
		parent.s_kalkulacija_4 = new Double(0.00);
		parent.s_kalkulacija_5 = new Double(0.00);
		parent.s_kalkulacija_6 = new Double(0.00);
		parent.s_kalkulacija_7 = new Double(0.00);
		parent.s_kalkulacija_8 = new Double(0.00);
		parent.s_kalkulacija_9 = new Double(0.00);
		parent.s_kalkulacija_10 = new Double(0.00);
		parent.s_kalkulacija_11 = new Double(0.00);
		parent.s_kalkulacija_12 = new Double(0.00);
		parent.s_kalkulacija_13 = new Double(0.00);
		parent.s_kalkulacija_14 = new Double(0.00);
		parent.s_kalkulacija_15 = new Double(0.00);
		parent.s_kalkulacija_16 = new String("");
		parent.s_kalkulacija_17 = new String("");
		parent.s_kalkulacija_18 = new String("");
		parent.s_kalkulacija_19 = new String("");
		parent.s_kalkulacija_20 = new String("");
		parent.s_kalkulacija_21 = 0;
		parent.s_kalkulacija_22 = new Double(0.00);
		parent.s_kalkulacija_23 = new Double(0.00);

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // One-character mask for the P/F mark fields. Any character passes the mask, so
        // ctrl_oznaka does the real check.
        MaskFormatter  oznaka  = new MaskFormatter("*");

		// Amount fields show four decimals. Because every calculation reads the fields through
		// getText, each value that passes through a field is cut to four places; for example,
		// 14.285714 is read back as 14.2857.
		DecimalFormat   kune   = new DecimalFormat("######0.0000"); 
		DecimalFormat   rabat  = new DecimalFormat("####0.0000"); 
		DecimalFormat   posto  = new DecimalFormat("###0.0000"); 
		// k_vrkalk shows the type as a bare integer, and ctrl_tvrkalk binds its trimmed text as
		// the lookup key.
		DecimalFormat   vrkalk = new DecimalFormat("0"); 
		DecimalFormat   porez  = new DecimalFormat("###0");

        MaskFormatter   naziv  = new MaskFormatter("******************************");

		k_vrkalk = new JFormattedTextField(vrkalk); 
		k_fakcije = new JFormattedTextField(kune);
		k_fakrab = new JFormattedTextField(kune); 
		k_ozrab = new JFormattedTextField(oznaka);
		k_jfakrab = new JFormattedTextField(rabat);
		k_nabcije = new JFormattedTextField(kune);
		k_zavtro1 = new JFormattedTextField(kune);
		k_oztros1 = new JFormattedTextField(oznaka);
		k_zavtro2 = new JFormattedTextField(kune);
		k_oztros2 = new JFormattedTextField(oznaka);
		k_zavtro3 = new JFormattedTextField(kune);
		k_oztros3 = new JFormattedTextField(oznaka);
		k_mpmarza = new JFormattedTextField(kune);
		k_ozmpmar = new JFormattedTextField(oznaka);
		k_vpcije  = new JFormattedTextField(kune);
		k_mpcije  = new JFormattedTextField(kune);
		k_mpcijepet = new JFormattedTextField(kune);
		k_jzavtro1 = new JFormattedTextField(kune);
		k_jzavtro2 = new JFormattedTextField(kune);
		k_jzavtro3 = new JFormattedTextField(kune);
		k_jsumtro  = new JFormattedTextField(kune);
		k_jmpmarza = new JFormattedTextField(kune);
		k_pdv      = new JFormattedTextField(posto);
		k_jpdv     = new JFormattedTextField(kune);

		l_art_sifra1 = new JFormattedTextField(naziv);
		l_art_naziv1 = new JFormattedTextField(naziv);
		l_art_porez1 = new JFormattedTextField(porez);
		l_art_zcije1 = new JFormattedTextField(kune);
		l_art_pet 	 = new JFormattedTextField(kune);
		
		// Start values are zero amounts, rabat mark "P", and blank cost and margin marks. A blank
		// margin mark counts as a percentage in ctrl_mpcije but as a fixed amount in the refresh
		// routines, which test only for "P".
		k_vrkalk.setValue(new Integer(0));
		k_fakcije.setValue(new Double(0.00));
		k_fakrab.setValue(new Double(0.00));
		k_ozrab.setValue(new String("P"));
		k_jfakrab.setValue(new Double(0.00));
		k_nabcije.setValue(new Double(0.00));
		k_zavtro1.setValue(new Double(0.00));
		k_oztros1.setValue(new String(""));
		k_zavtro2.setValue(new Double(0.00));
		k_oztros2.setValue(new String(""));
		k_zavtro3.setValue(new Double(0.00));
		k_oztros3.setValue(new String(""));
		k_mpmarza.setValue(new Double(0.00));
		k_ozmpmar.setValue(new String(""));
		k_mpcije.setValue(new Double(0.00));
		k_mpcijepet.setValue(new Double(0.00));
		k_vpcije.setValue(new Double(0.00));
		k_jzavtro1.setValue(new Double(0.00));
		k_jzavtro2.setValue(new Double(0.00));
		k_jzavtro3.setValue(new Double(0.00));
		k_jsumtro.setValue(new Double(0.00));
		k_jmpmarza.setValue(new Double(0.00));
		k_pdv.setValue(new Double(0.00));
		k_jpdv.setValue(new Double(0.00));
		
		JLabel l_vrstakalk = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel l_fakrab = new JLabel(Fun.Convert("Rabat                "));
		JLabel l_nabcije = new JLabel(Fun.Convert("Neto fakturna cijena "));
		JLabel l_tro = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel l_tro1 = new JLabel(Fun.Convert("               - prijevoz"));
		JLabel l_tro2 = new JLabel(Fun.Convert("               - ambala`a"));
		JLabel l_tro3 = new JLabel(Fun.Convert("               - ostalo  "));
		JLabel l_sumtro = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
        JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		JLabel l_vpcije  = new JLabel(Fun.Convert("Veleprodajna cijena  "));
		JLabel l_pdv     = new JLabel(Fun.Convert("PDV                  "));
        JLabel l_mpcije  = new JLabel(Fun.Convert("Maloprodajna cijena  "));
		JLabel l_mpcijepet = new JLabel(Fun.Convert("Mp. cijena + naknada "));
		JLabel l_bb1 = new JLabel(Fun.Convert("            -   ----------------------------"));
		JLabel l_nn1 = new JLabel(Fun.Convert("            +   ----------------------------"));

		JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
		JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
		JLabel l_str04 = new JLabel(Fun.Convert("PET"));

		k_vrkalk.setToolTipText(Fun.Convert(
				"Vrsta kalkulacije koja se primijenjuje"));
		k_fakcije.setToolTipText(Fun.Convert(
				"Fakturna cijena od dobavlja~a za jedan komad"));
		k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
		k_ozrab.setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
		k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
		k_nabcije
				.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
		k_zavtro1.setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
		k_oztros1.setToolTipText(Fun
				.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
		k_zavtro2.setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
		k_oztros2.setToolTipText(Fun
				.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
		k_zavtro3.setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
		k_oztros3.setToolTipText(Fun
				.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
		k_mpmarza.setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
		k_ozmpmar.setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
		k_mpcije.setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
		k_jzavtro1
				.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
		k_jzavtro2
				.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
		k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
		k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
		k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
		k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));
		
	    // read_art_1 must run first, because read_por_1 queries by tartikli_sifpor. Both return
	    // values are ignored, so an unknown article leaves sifpor at 0 and the tax lookup goes on
	    // with code 0.
	    read_art_1(args[7]);
	    read_por_1();

		// Integer.parseInt throws NumberFormatException for a non-numeric article code, and that
		// exception escapes the constructor.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0));

		// Every calculation field starts read-only. Only k_vrkalk stays editable, until
		// set_fields_active unlocks fields by the type flags and locks k_vrkalk.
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
		l_art_pet.setEditable(false);
		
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
		k_vpcije.setColumns(10);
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

    // Leaving the type field loads its tkalkset row. When a row is found, the fields are unlocked
    // and focus jumps to k_fakcije; an unknown type leaves focus where the user moved it and shows
    // the message.
    k_vrkalk.addFocusListener(new FocusAdapter()   	{
      public void focusLost(FocusEvent e) {
        if (ctrl_tvrkalk()) {
          set_fields_active();
          k_fakcije.requestFocus();
        }
      }
    });

    // Entering k_fakcije reloads the type and recomputes with the current values. When the type
    // does not allow an invoice price, focus passes straight to k_fakrab, whose own focusGained
    // may pass it on again.
    k_fakcije.addFocusListener(new FocusAdapter()   	{
      public void focusGained(FocusEvent e) {
         if (ctrl_tvrkalk()) {
           set_fields_active();
           k_fakcije.requestFocus();
         }
         refresh_kalk();
         if (tvrkalk_fakcije==1) {
             set_fields_active();
             k_fakcije.requestFocus();
         } else {
       		 k_fakrab.requestFocus();
         }
      }
    });

    // A zero fakcije is rejected when the type requires fakcije.
    // kontrola_polja = 1 makes the next k_mpcije focus loss skip its required-price check.
    k_fakcije.addFocusListener(new FocusAdapter()   	{
      public void focusLost(FocusEvent e) {
         // The recomputation runs before the check, so the result fields are updated even when the
         // entry is refused.
         refresh_kalk();
         if (MyDouble.parseDouble(k_fakcije.getText())==0 &&
             tvrkalk_fakcije  != 0)  {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
       	    k_fakcije.requestFocus();
       	    kontrola_polja = 1;
         } else
            poruka.setText("   ");
      }
    });

    // Each focusGained handler of this kind forwards focus when the type disables its field, so
    // the chain walks past disabled fields: k_fakrab, k_zavtro1..3, k_mpmarza, k_mpcije, and back
    // to k_fakcije.
    k_fakrab.addFocusListener(new FocusAdapter()   	{
      public void focusGained(FocusEvent e) {
          if (tvrkalk_rabat==0)  {
          	k_zavtro1.requestFocus();
          }
      }
    });

    k_fakrab.addFocusListener(new FocusAdapter()   	{
      public void focusLost(FocusEvent e) {
         // A nonzero rabat unlocks its mark, sets it to "P" when blank, and moves there. A zero
         // rabat skips the mark and goes to k_nabcije when that field is editable (type 7 only);
         // otherwise it goes to k_zavtro1.
         ppp1=MyDouble.parseDouble(k_fakrab.getText());
           if (ppp1 != 0) {
    		    k_ozrab.setEditable(true);
    		    if (k_ozrab.getText().trim().compareTo("") == 0) {
    		    	k_ozrab.setValue(new String("P"));
    		    }

                k_ozrab.requestFocus();
                } else {
            	if (k_nabcije.isEditable()) {
                   k_nabcije.requestFocus();
            	} else {          	
                k_zavtro1.requestFocus();
            	}
            }
      }
    });

    k_ozrab.addFocusListener(new FocusAdapter()   	{
      public void focusLost(FocusEvent e) {

          ppp1=MyDouble.parseDouble(k_fakrab.getText());
          // For type 4 the margin becomes the rabat amount as a percentage of the net price,
          // always marked "P". Example: invoice 100 with rabat 20 P gives jfakrab 20, net 80 and
          // margin 20/80*100 = 25. With a net price of 0 the double division gives a non-finite
          // margin rather than throwing.
          if (tvrkalk_sifkalk==4) {
        	 citaj_isnose_1();

            if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
               w_jfakrab = (w_fakcije * w_fakrab / 100.00);
            } else {
    	       w_jfakrab = w_fakrab;
            }
            	         
            w_nabcije=w_fakcije - w_jfakrab;

            w_mpmarza=w_jfakrab/w_nabcije*100;
            k_ozmpmar.setValue(new String("P"));
            k_mpmarza.setValue(new Double (w_mpmarza));

         }     
         // For type 5, k_fakcije is taken as a gross price that includes VAT. The VAT share is
         // w_pstp = 100*pdv/(100+pdv); at 25% that is 20, so a gross 125 yields VAT 25 and net
         // 100. The rabat is taken on the gross price.
         if (tvrkalk_sifkalk==5) {
        	 citaj_isnose_1();
           
        	 w_mpcije=MyDouble.parseDouble(k_fakcije.getText());
        	 // Leaving the mark field again without retyping the price therefore reuses the gross
        	 // price instead of removing VAT a second time.
        	 if (w_mpcije == w_neto5) w_mpcije = w_bruto5;
        	 w_fakrab=MyDouble.parseDouble(k_fakrab.getText());

             double w_pstp = 100.00 * w_pdv / (100.00 + w_pdv);
             double c_pom = (w_mpcije * w_pstp / 100.00);
             double c_pom1 = (w_mpcije - c_pom);

             k_mpcije.setValue(new Double(w_mpcije));

               
        	 if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
                 w_jfakrab = (w_mpcije * w_fakrab / 100.00);
              } else {
      	         w_jfakrab = w_fakrab;
              }
        	 // Example continued: gross 125 with rabat 10 P gives jfakrab 12.5. Below, the net
        	 // price becomes 100 - 12.5 = 87.5 and the margin 12.5/87.5*100 ≈ 14.2857.
        	 k_jfakrab.setValue(new Double (w_jfakrab));
        	 
              	 
        	 w_fakcije=c_pom1;
        	 // After this overwrite, k_fakcije no longer holds the value that was typed. The gross
        	 // price is kept and used again while k_fakcije still shows this net price.
        	 k_fakcije.setValue(new Double (c_pom1));
        	 w_bruto5 = w_mpcije;
        	 // The value is read back from the text rather than taken from c_pom1, so it equals
        	 // what a later parse of the unchanged field returns, at four decimals.
        	 w_neto5 = MyDouble.parseDouble(k_fakcije.getText());

        	 w_nabcije=w_fakcije - w_jfakrab;
        	 k_nabcije.setValue(new Double (w_nabcije));
        	 
        	 w_mpmarza=w_jfakrab/w_nabcije*100;
             k_ozmpmar.setValue(new String("P"));
             k_mpmarza.setValue(new Double (w_mpmarza));
         }     
         // The type's routine recomputes next. For type 5 that is refresh_kalk_5, which, with a
         // nonzero k_jfakrab, starts from the k_nabcije written just above.
         refresh_kalk();

         // The mark is validated only for a nonzero rabat; an invalid mark keeps focus here and
         // sets kontrola_polja.
         if (ppp1 != 0) {
  		    if (ctrl_oznaka(k_ozrab.getText().trim()) == false) {
              k_ozrab.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(
            		"Oznaka rabata mo`e biti P-posto ili F-fiksno "));
              kontrola_polja = 1;
  		    } else {
            	if (k_nabcije.isEditable()) {
                   k_nabcije.requestFocus();
            	} else {          	
                   k_zavtro1.requestFocus();
            	}
  		    }
          } else {
           	if (k_nabcije.isEditable()) {
                k_nabcije.requestFocus();
           	} else {          	
                k_zavtro1.requestFocus();
           	}	
          }
      }
    });

    // k_jfakrab is display only, so entering it passes focus on.
    k_jfakrab.addFocusListener(new FocusAdapter()   	{
      public void focusGained(FocusEvent e) {
      	if (k_nabcije.isEditable()) {
           k_nabcije.requestFocus();
      	} else {          	
           k_zavtro1.requestFocus();
      	}
      }
    });

    k_nabcije.addFocusListener(new FocusAdapter()   	{
        public void focusLost(FocusEvent e) {
        	// Only in type 7, where k_nabcije is editable, does the typed net price drive the
        	// rabat back: rate = (1 - net/invoice)*100, rounded to two places and marked "P".
        	// Example: invoice 100 with net 85 gives 15.00. Any exception leaves rabat and mark
        	// unchanged.
        	if (k_nabcije.isEditable()) {
			     double d_fak=0; 
			     double d_nab=0; 
			     double d_stopa=0; 

			     try {
				     d_fak=MyDouble.parseDouble(k_fakcije.getText());
				     d_nab=MyDouble.parseDouble(k_nabcije.getText());
				     d_stopa = Fun.round((1-(d_nab/d_fak))*100 ,2);
				     k_fakrab.setValue(new Double(d_stopa));
				     k_ozrab.setValue(new String("P"));
				     
			     } catch (Exception ep) {
			     }
        	}	
        }
    });


    k_zavtro1.addFocusListener(new FocusAdapter()   	{
      public void focusGained(FocusEvent e) {

          if (tvrkalk_tropri==0)  {
          	k_zavtro2.requestFocus();
          }
      }
    });

     k_zavtro1.addFocusListener(new FocusAdapter()   	{
      public void focusLost(FocusEvent e) {
        // Each cost field follows the same pattern: a nonzero amount unlocks its mark, sets it to
        // "P" when blank, and moves there; a zero amount goes on to the next field in the chain.
        ppp1=MyDouble.parseDouble(k_zavtro1.getText());

        if (ppp1 != 0) {
  		    k_oztros1.setEditable(true);

  		    if (k_oztros1.getText().trim().compareTo("") == 0) {
    		    k_oztros1.setValue(new String("P"));
  		    }
            
            k_oztros1.requestFocus();
         } else {
        	k_zavtro2.requestFocus();
        }
    }
    });

      k_oztros1.addFocusListener(new FocusAdapter()   	{
      public void focusLost(FocusEvent e) {

        // Leaving a cost mark recomputes first and then checks the mark; an invalid mark keeps
        // focus here. Unlike the rabat mark, these handlers leave kontrola_polja alone.
        refresh_kalk();
        ppp1=MyDouble.parseDouble(k_zavtro1.getText());

         if (ppp1 != 0) {
  		    if (ctrl_oznaka(k_oztros1.getText().trim()) == false) {
                k_oztros1.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(
              	"Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
  		     } else {
                k_zavtro2.requestFocus();
		     }
         } else {
           k_zavtro2.requestFocus();
         }
      }
    });

      k_zavtro2.addFocusListener(new FocusAdapter()   	{
          public void focusGained(FocusEvent e) {

              if (tvrkalk_troamb==0)  {
              	k_zavtro3.requestFocus();
              }
          }
        });

         k_zavtro2.addFocusListener(new FocusAdapter()   	{
          public void focusLost(FocusEvent e) {
            ppp1=MyDouble.parseDouble(k_zavtro2.getText());

            if (ppp1 != 0) {
  		        k_oztros2.setEditable(true);

  		        if (k_oztros2.getText().trim().compareTo("") == 0) {
	    		    k_oztros2.setValue(new String("P"));
  		        }

                k_oztros2.requestFocus();
              } else {
            	k_zavtro3.requestFocus();
              }
        }
        });

          k_oztros2.addFocusListener(new FocusAdapter()   	{
          public void focusLost(FocusEvent e) {

            refresh_kalk();
            ppp1=MyDouble.parseDouble(k_zavtro2.getText());

             if (ppp1 != 0) {
  		        if (ctrl_oznaka(k_oztros2.getText().trim()) == false) {
                    k_oztros2.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(
                   	"Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
  		         } else {
                    k_zavtro3.requestFocus();
		         }
             } else {
               k_zavtro3.requestFocus();
             }
          }
        });

          k_zavtro3.addFocusListener(new FocusAdapter()   	{
              public void focusGained(FocusEvent e) {

                  if (tvrkalk_troost==0)  {
                  	k_mpmarza.requestFocus();
                  }
              }
         });

             k_zavtro3.addFocusListener(new FocusAdapter()   	{
              public void focusLost(FocusEvent e) {
                ppp1=MyDouble.parseDouble(k_zavtro3.getText());
                if (ppp1 != 0) {
  		            k_oztros3.setEditable(true);

  		            if (k_oztros3.getText().trim().compareTo("") == 0) {
	    		        k_oztros3.setValue(new String("P"));
 		            }

                    k_oztros3.requestFocus();
                  } else {
                	k_mpmarza.requestFocus();
                   }
            }
            });

           k_oztros3.addFocusListener(new FocusAdapter()   	{
          public void focusLost(FocusEvent e) {
            refresh_kalk();
            ppp1=MyDouble.parseDouble(k_zavtro3.getText());

             if (ppp1 != 0) {
 	 	         if (ctrl_oznaka(k_oztros3.getText().trim()) == false) {
                    k_oztros3.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
 		         } else {
                    k_mpmarza.requestFocus();
		        }
            } else {
              k_mpmarza.requestFocus();
            }
          }
        });

          k_mpmarza.addFocusListener(new FocusAdapter()   	{
              public void focusGained(FocusEvent e) {

                  if (tvrkalk_marza==0)  {
                  	k_mpcije.requestFocus();
                  }
              }
           });

             k_mpmarza.addFocusListener(new FocusAdapter()   	{
                    public void focusLost(FocusEvent e) {
                      ppp1=MyDouble.parseDouble(k_mpmarza.getText());

                        if (ppp1 != 0) {
                  		    k_ozmpmar.setEditable(true);

                  		    if (k_ozmpmar.getText().trim().compareTo("") == 0) {
                    		    k_ozmpmar.setValue(new String("P"));
                  		    }

                            k_ozmpmar.requestFocus();
                          } else {
                        	k_mpcije.requestFocus();
                           }
                        // ctrl_marza_robgrup runs after every exit from the margin field; it
                        // returns true without reading any field or limit.
                        ctrl_marza_robgrup();
                    }
            });


             k_ozmpmar.addFocusListener(new FocusAdapter()   	{
               public void focusLost(FocusEvent e) {
               refresh_kalk();
               ppp1=MyDouble.parseDouble(k_mpmarza.getText());

               if (ppp1 != 0) {
 		        // An invalid margin mark shows the message, but focus still moves to k_mpcije,
 		        // just as in the valid case.
 		        if (ctrl_oznaka(k_ozmpmar.getText().trim()) == false) {
                   k_mpcije.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
 		            } else {
                   k_mpcije.requestFocus();
		            }
           } else {
             k_mpcije.requestFocus();
           }
           ctrl_marza_robgrup();
         }
        });

        k_mpcije.addFocusListener(new FocusAdapter()   	{
            public void focusGained(FocusEvent e) {

                // Types that do not allow a retail price send focus back to k_fakcije, which
                // closes the chain.
                if (tvrkalk_mpcije==0)  {
                  k_fakcije.requestFocus();
                }
            }
           });

      k_mpcije.addFocusListener(new FocusAdapter()   	{
       public void focusLost(FocusEvent e) {
       // Leaving k_mpcije first works the margin back from the typed retail price (ctrl_mpcije)
       // and then recomputes. A zero price is refused except for types 2 and 9, or when
       // kontrola_polja flags an earlier error; in that case the flag is cleared instead.
       ctrl_mpcije();
       refresh_kalk();
       ctrl_marza_robgrup();
       if  (kontrola_polja == 0 &&
            tvrkalk_sifkalk != 2 &&
            tvrkalk_sifkalk != 9)    {
       ppp1=MyDouble.parseDouble(k_mpcije.getText());
       if (ppp1 == 0) {
                	k_mpcije.requestFocus();
                	poruka.setForeground(Color.red);
                	poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
               }
              else {
                  k_fakcije.requestFocus();
               }
             } else {
        	   kontrola_polja = 0;
           }
      }
      });


          if (p_sifart.trim().compareTo("999999999") != 0) {
        	  Fun.MyDebug("aaaaaa");
          }
            // Loads the last calculation and ends by working the margin back from p_mpcije. It
            // needs k_pdv from read_por_1 already in place, because each refresh parses w_pdv from
            // that field.
            read_calc();
            double pom_kalk_pdv=MyDouble.parseDouble(k_pdv.getText().trim());
            Fun.MyDebug("-----------"+pom_kalk_pdv);
            Fun.MyDebug("--old pdv--"+old_kalk_pdv);
            wok = new JButton("OK");
            wcancel = new JButton(Fun.Convert("Exit"));
            JButton whelp = new JButton(Fun.Convert("Pomo}"));
            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_X);
            whelp.setMnemonic(KeyEvent.VK_H);
            wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent A) {
                }
              });
            wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent A) {
              }
            });
            whelp.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent A) {

                  // The help path is built from the static helpDirectory and w_prghelp; a failure
                  // in Fun.run is only printed.
                  String[] ppp = {helpDirectory+"/"+Mp99p02_Kalk.w_prghelp+".pdf"};
  
                  try {
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}                	  
              }
          });

         
	}

	public void actionPerformed(ActionEvent e) {
	 }

	/**
	 * Accepts exactly one of P, p, F or f. Callers trim first, and an empty mark fails.
	 */
	private boolean ctrl_oznaka(String oznaka) {
		if ((oznaka.compareTo("P") == 0) || (oznaka.compareTo("p") == 0)
				|| (oznaka.compareTo("F") == 0) || (oznaka.compareTo("f") == 0))

			return true;
		else
			return false;
	}

	/**
	 * Looks up the tkalkset row for the company and the type typed in k_vrkalk, then copies
	 * columns 2 to 10, by position, into the tvrkalk_ flags. It returns false with a message when
	 * no row exists. On any exception, including a non-numeric column, it prints and returns true:
	 * flags assigned before the failure keep their new values and the rest keep their old ones.
	 */
	private boolean ctrl_tvrkalk() {
	    try {
	    	String sql ="select * from tkalkset "
				+ " where  sifkalk  = ? " +  
		        "   and  poduzece = ?";

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, k_vrkalk.getText().trim());
		    stmt_read.setString(2, p_poduzece);
		    ResultSet rs = stmt_read.executeQuery(); 
			if (rs.next()) {
				  // Column 2 is stored as the type code itself, so refresh_kalk dispatches on the
				  // stored code, not on the text of k_vrkalk.
				  tvrkalk_sifkalk  =  Integer.parseInt(rs.getString(2));
				  tvrkalk_fakcije  =  Integer.parseInt(rs.getString(3));
				  tvrkalk_rabat    =  Integer.parseInt(rs.getString(4)); 
				  tvrkalk_tropri   =  Integer.parseInt(rs.getString(5)); 
				  tvrkalk_troamb   =  Integer.parseInt(rs.getString(6)); 
				  tvrkalk_troost   =  Integer.parseInt(rs.getString(7)); 
				  tvrkalk_marza    =  Integer.parseInt(rs.getString(8));
				  tvrkalk_mpcije   =  Integer.parseInt(rs.getString(9));
				  tvrkalk_decimale =  Integer.parseInt(rs.getString(10));
                rs.close();
                stmt_read.close();
     
				return true;
				}
			else    {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
                rs.close();
                stmt_read.close();
				return false;
			}
	    } catch(Exception sqle) {
				   sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return true;
	    }	     
	}
	
	/**
	 * Unlocks each input whose flag is 1 and locks it otherwise; k_nabcije opens only for type 7.
	 * Marks and result fields are always locked here, and the amount handlers reopen each mark
	 * when its amount is nonzero. k_vrkalk is locked too, so the type stays fixed once applied.
	 */
	private boolean set_fields_active() {
      if (tvrkalk_fakcije==1)       						k_fakcije.setEditable(true);
      else                  								k_fakcije.setEditable(false);
      if (tvrkalk_rabat==1  )       						k_fakrab.setEditable(true);
      else                  								k_fakrab.setEditable(false);
      if (tvrkalk_sifkalk==7  )       						k_nabcije.setEditable(true);
      else                  								k_nabcije.setEditable(false);
	  if (tvrkalk_tropri==1  )      						k_zavtro1.setEditable(true);
	  else                  								k_zavtro1.setEditable(false);
	  if (tvrkalk_troamb==1 )       						k_zavtro2.setEditable(true);
	  else                  								k_zavtro2.setEditable(false); 
	  if (tvrkalk_troost==1 )       						k_zavtro3.setEditable(true);
	  else                  								k_zavtro3.setEditable(false); 
	  if (tvrkalk_marza==1  )       						k_mpmarza.setEditable(true);
	  else                  								k_mpmarza.setEditable(false);
	  if (tvrkalk_mpcije==1 )       						k_mpcije.setEditable(true);
	  else                  								k_mpcije.setEditable(false); 

	  k_ozrab.setEditable(false);             							    	 	  
	  k_oztros1.setEditable(false);             							    	 	  
	  k_oztros2.setEditable(false);             							    	 	  
	  k_oztros3.setEditable(false);             							    	 	  
	  k_ozmpmar.setEditable(false);             							    	 	  
	  k_vrkalk.setEditable(false);
	  k_jfakrab.setEditable(false);      
	  k_jzavtro1.setEditable(false);     
	  k_jzavtro2.setEditable(false);     
	  k_jzavtro3.setEditable(false);     
	  k_jsumtro.setEditable(false);      
	  k_jmpmarza.setEditable(false);     
	  k_pdv.setEditable(false);          
	  k_jpdv.setEditable(false);         

	  return true;
	}


	  /**
	   * Reads the article row, then the goods group's margin limits for this shop, then the shop's
	   * mar_var. It returns false with a message when the article is missing. Any exception, such
	   * as a null name or a non-numeric group column, is printed and also returns false, with the
	   * fields assigned so far kept.
	   */
	  private boolean read_art_1(String sifart) {
		    try {
		     String sql = "select * from tartikli where         sifart    = ? " +
		     "   and  poduzece  = ?";
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setString(1, sifart.trim());
		     stmt_read.setString(2, p_poduzece);
		     ResultSet rs        = stmt_read.executeQuery(); 

		     if (rs.next()) {
		      tartikli_nazart1  = rs.getString ("nazart").trim();
		      tartikli_ambalaza = rs.getString ("ambalaza").trim();
		      tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
		      tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor" ));
	  	      // A missing or non-numeric pet value becomes a fee of 0.
	  	      try	{
	  		   l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
	  		  }
	  		  catch(Exception a) {
	  		  l_art_pet.setValue(new Double(0.00));
	  		 }

		      stmt_read.close();
		      w_ctrl_marza_od=0;
		      w_ctrl_marza_pr=0;
		      w_ctrl_marza_do=9999;
		      sql ="select * from trobgrup_ctrl "+
		   	      "   where   sifrogr    = ? " +
		   	      "   and  poduzece   = ? " +
		   	      "   and  siftrg     = ?";
		   	      
		      stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, tartikli_sifrogr);
		      stmt_read.setString(2, p_poduzece);
		      stmt_read.setString(3, p_trgovina);
		      rs = stmt_read.executeQuery();      
		      
		      if (rs.next()) 
		      {
		  	     
		  	     w_ctrl_marza_od = Fun.myGetDouble(rs,"mar_min");
		  	     w_ctrl_marza_do = Fun.myGetDouble(rs,"mar_max");
		  	     w_ctrl_marza_pr = Fun.myGetDouble(rs,"mar_pro");
		  	     Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);
		      }
		      rs.close();
		      stmt_read.close();
		      
		      // mar_var keeps its previous value when the shop has no row.
		      sql ="select * from ttrgovin "+
		   	      "   where         poduzece   = ? " +
		   	      "   and  siftrg     = ?";
		   	      
		      stmt_read = con.prepareStatement(sql);
		      stmt_read.setString(1, p_poduzece);
		      stmt_read.setString(2, p_trgovina);
		      rs = stmt_read.executeQuery();      
		      
		      if (rs.next()) 
		      {
		  	     w_marza_var = Fun.myGetDouble(rs,"mar_var");
		  	     Fun.MyDebug("---marza_var-"+ w_marza_var);
		      }
		      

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


		/**
		 * Loads the tax rate in force on the receipt date. It selects the tporstop rows for the
		 * article's tax code and company whose datum_vazenja is not after p_datpri, newest first,
		 * and reads only the first row. It returns false with a message when none exists, and
		 * false on any exception.
		 */
		private boolean read_por_1() {
		  try {
			  
			   // These locals shadow the static fields with the same names, so the statics stay
			   // untouched. p_datpri is split by position as dd?mm?yyyy; a shorter string throws,
			   // and the exception is caught and printed.
			   String ddd = " ";
			   String dday = " ";
			   String dmonth = " ";
			   String dyear = " ";
			   String novi_datum= " ";
			   try {			   
				   ddd = p_datpri;
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   } catch(Exception sqlf)
			     {
			       System.out.println(sqlf);
			     }    
			   novi_datum = dyear+"-"+dmonth+"-"+dday;
			  
		   String sql = "select * from tporstop " +
		   " where        sifpor   = " + tartikli_sifpor +
		   "  and  status   =  0 " +
		   "  and  poduzece =    " + p_poduzece;


		   String sql1 = "select * from tporstop " +
		       " where        sifpor   = ? " +
		       "  and  poduzece =    ? " +
		       "  and  datum_vazenja <=  ? " +
		       " order by datum_vazenja desc";
		       sql = sql1;

		   Fun.MyDebug("-----"+sql);
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, tartikli_sifpor);
		   stmt_read.setString(2, p_poduzece);
		   // The date is bound as the text received in args[10].
		   stmt_read.setString(3, p_datpri);
		   ResultSet rs = stmt_read.executeQuery(); 

		   if (rs.next()) {
		    tporstop_stopa1 = Double.parseDouble(rs.getString ("stopa1" ).trim());
		    tporstop_oznaka1 = rs.getString ("oznaka1").trim();
		    tporstop_stopa2 = Double.parseDouble(rs.getString ("stopa2" ).trim());
		    tporstop_oznaka2 = rs.getString ("oznaka2").trim();
		    tporstop_stopa3 = Double.parseDouble(rs.getString ("stopa3" ).trim());
		    tporstop_oznaka3 = rs.getString ("oznaka3").trim();
		    tporstop_stopa4 = Double.parseDouble(rs.getString ("stopa1" ).trim());
		    tporstop_oznaka4 = rs.getString ("oznaka4").trim();
		    // Only stopa1 reaches a field; each refresh parses w_pdv from k_pdv.
		    k_pdv.setValue(new Double(tporstop_stopa1));

		    stmt_read.close();
		    return true;
		   } else {
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun
		       .Convert("Za {ifru poreza " + tartikli_sifpor +
		         " ne  postoje prijavljene stope !"));
		    stmt_read.close();
		    return false;

		   }
		  } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
		  }
		 }

		  /**
		   * Dispatches on tvrkalk_sifkalk: 1, 2, 3, 4 and 5 go to their own routines, 7 to
		   * refresh_kalk_3, and 9 to refresh_kalk_9, which returns at once. Any other code,
		   * including the 0 that read_calc sets when no price record exists, recomputes nothing.
		   * Always returns true.
		   */
		  private boolean refresh_kalk() {       								 	  
			  	if (tvrkalk_sifkalk==1) {
			  		refresh_kalk_1();
	 			} 
			  	if (tvrkalk_sifkalk==2) {
			  		refresh_kalk_2();
	 			} 
			  	if (tvrkalk_sifkalk==3) {
			  		refresh_kalk_3();
	 			} 
			  	if (tvrkalk_sifkalk==3) {
			  		refresh_kalk_3();
	 			} 
			  	if (tvrkalk_sifkalk==4) {
			  		refresh_kalk_4();
	 			} 
			  	if (tvrkalk_sifkalk==5) {
			  		refresh_kalk_5();
	 			} 
			  	if (tvrkalk_sifkalk==7) {
			  		refresh_kalk_3();
	 			} 
			  	if (tvrkalk_sifkalk==9) {
			  		refresh_kalk_9();
	 			} 
	 			
	       	    return true;
		}


		  /**
		   * Builds the retail price on the invoice price. Cost percentages and the margin are
		   * taken on k_fakcije, and VAT on invoice plus costs plus margin; the rabat and net price
		   * are computed and shown but do not enter the total. Example: invoice 100, first cost 10
		   * P, margin 20 P and VAT 25 P give costs 10, margin 22, VAT 33 and retail 165.
		   */
		  private boolean refresh_kalk_1() {
				// FAKTURNA CIJENA+TROSKOVI TOC. NA POSTOTKE //

			   citaj_isnose_1();

               if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
                  w_jfakrab = (w_fakcije * w_fakrab / 100.00);
               } else {
       	       w_jfakrab = w_fakrab;
               }
               w_nabcije=w_fakcije - w_jfakrab;

               if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
       	        w_jzavtro1 = (w_fakcije * w_zavtro1 / 100.00);
               } else {
       	        w_jzavtro1 = w_zavtro1;
               }
               if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
       	        w_jzavtro2 = (w_fakcije * w_zavtro2 / 100.00);
               } else {
       	        w_jzavtro2 = w_zavtro2;
               }
               if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
       	        w_jzavtro3 = (w_fakcije * w_zavtro3 / 100.00);
               } else {
       	        w_jzavtro3 = w_zavtro3;
               }
               w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

               if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        	       w_jmpmarza = ((w_fakcije + w_jsumtro) * w_mpmarza /
            		   100.00);
               } else {
       	        w_jmpmarza = w_mpmarza;
               }

              if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
		         w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) *
		  	        w_pdv /100.00;
		      } else {
			      w_jpdv = w_pdv;
		      }

               // Rounded half-up to tvrkalk_decimale places through BigDecimal; at 2 places 0.125
               // becomes 0.13. The fee from l_art_pet is added after rounding to give w_mpcijepet.
               w_mpcije     = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
               double pom   = 0.00;       										             
               BigDecimal b = new BigDecimal(0);            
               BigDecimal a = new BigDecimal(0);
			   pom = w_mpcije;
			   a = new BigDecimal(pom);
			   b = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
			   w_mpcije=b.doubleValue(); 
			   w_mpcijepet=w_mpcije+MyDouble.parseDouble(l_art_pet.getText());
          
               vrati_iznose_1();
		      return true;                                                	 
              }

		  /**
		   * Takes the retail price as given and only extracts the VAT it contains, always as a
		   * percentage: share = 100*pdv/(100+pdv). Example: 125 at 25% gives share 20 and VAT 25,
		   * so vrati_iznose_1 shows 100 as the price without VAT. Costs and margin are written
		   * back exactly as they were read, and nothing is rounded.
		   */
		  private boolean refresh_kalk_2() {
				// DECKLICIRANA MALOPPRODAJNA CIJENA //
				 
			   	 citaj_isnose_1();
		         w_mpcije=MyDouble.parseDouble(k_mpcije.getText());
                 w_mpcijepet=w_mpcije+MyDouble.parseDouble(l_art_pet.getText());
		       	 double w_pstp  = 100.00 * w_pdv / (100.00 + w_pdv);
		       	 double c_pom = (w_mpcije * w_pstp / 100.00);
		       	 w_jpdv = c_pom;
		     	Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);


               vrati_iznose_1();
		      return true;                                                	 
              }
		  /**
		   * Like refresh_kalk_1, but built on the net price: invoice minus rabat, then cost
		   * percentages, margin and VAT on that base. Example: invoice 100, rabat 10 P, first cost
		   * 10 P, margin 20 P and VAT 25 P give net 90, costs 9, margin 19.8, VAT 29.7 and retail
		   * 148.5. Type 7 also uses this routine.
		   */
		  private boolean refresh_kalk_3() {
				// NABAVNA CIJENA+TROSKOVI TOC. NA POSTOTKE //

              citaj_isnose_1();

              if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
        	      w_jfakrab = (w_fakcije * w_fakrab / 100.00);
              } else {
      	      w_jfakrab = w_fakrab;
              }

              w_nabcije=w_fakcije - w_jfakrab;

              if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      	         w_jzavtro1 = (w_nabcije * w_zavtro1 / 100.00);
              } else {
      	         w_jzavtro1 = w_zavtro1;
              }

                if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
       	          w_jzavtro2 = (w_nabcije * w_zavtro2 / 100.00);
                } else {
       	           w_jzavtro2 = w_zavtro2;
                }

                if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
       	         w_jzavtro3 = (w_nabcije * w_zavtro3 / 100.00);
                } else {
       	         w_jzavtro3 = w_zavtro3;
                }

                w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

                if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        	      w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza / 100.00);
                } else {
        	      w_jmpmarza = w_mpmarza;
                }
                if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			       w_jpdv=(w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv/100.00;
  		        } else {
                   w_jpdv=w_pdv;
			    }

                w_mpcije     = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

                double pom   = 0.00;       										             
                BigDecimal b = new BigDecimal(0);            
                BigDecimal a = new BigDecimal(0);
			    pom = w_mpcije;
			    a = new BigDecimal(pom);
			    b = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
			    w_mpcije=b.doubleValue(); 
                w_mpcijepet=w_mpcije+MyDouble.parseDouble(l_art_pet.getText());

              

              vrati_iznose_1();
		      return true;                                                	 
              }
		  /**
		   * Computes the same chain as refresh_kalk_3. Type 4 differs elsewhere: k_ozrab's handler
		   * sets the margin from the rabat before this runs, and ctrl_mpcije treats type 4 like
		   * types 3 and 7.
		   */
		  private boolean refresh_kalk_4() {
				 // FAKT.MAR.MP.CIJ.MOZE PDV KOLONA // 

              citaj_isnose_1();

              if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
       	          w_jfakrab = (w_fakcije * w_fakrab / 100.00);
              } else {
      	          w_jfakrab = w_fakrab;
              }

              w_nabcije=w_fakcije - w_jfakrab;

              if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      	          w_jzavtro1 = (w_nabcije * w_zavtro1 / 100.00);
              } else {
      	          w_jzavtro1 = w_zavtro1;
              }

              if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      	          w_jzavtro2 = (w_nabcije * w_zavtro2 / 100.00);
              } else {
      	         w_jzavtro2 = w_zavtro2;
              }

              if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      	          w_jzavtro3 = (w_nabcije * w_zavtro3 / 100.00);
              } else {
      	         w_jzavtro3 = w_zavtro3;
              }

              w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

              if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        	      w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza / 100.00);
              } else {
       	          w_jmpmarza = w_mpmarza;
              }

              if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			     w_jpdv=(w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv/100.00;
  		      } else {
                 w_jpdv=w_pdv;
			  }  

              w_mpcije     = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

              double pom   = 0.00;       										             
              BigDecimal b = new BigDecimal(0);            
              BigDecimal a = new BigDecimal(0);
			  pom = w_mpcije;
			  a = new BigDecimal(pom);
			  b = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
			  w_mpcije=b.doubleValue(); 
              w_mpcijepet=w_mpcije+MyDouble.parseDouble(l_art_pet.getText());

              

              vrati_iznose_1();
		      return true;                                                	 
              }
		  /**
		   * With k_jfakrab at zero, it only derives the rabat amount and net price from the
		   * invoice price, writes those two fields and returns; costs, margin, VAT and retail stay
		   * as they were. With a rabat amount already shown, it takes k_nabcije as read, without
		   * recomputing it from the invoice, and builds costs, margin, VAT and the rounded retail
		   * price on it as type 3 does.
		   */
		  private boolean refresh_kalk_5() {
			// FAKT.MAR.MP.CIJ.MOZE PDV KOL+NAB.CIJENA+MAR+NETO FCIJENA // 
			
		     citaj_isnose_1();
             double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

             if (pom_jfakrab ==    0) {

                if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
        	        w_jfakrab = (w_fakcije * w_fakrab / 100.00);
                } else {
      	           w_jfakrab = w_fakrab;
                }

                k_jfakrab.setValue(new Double (w_jfakrab));
                w_nabcije=w_fakcije - w_jfakrab;
                k_nabcije.setValue(new Double (w_nabcije));


				return true;                                                	 
             }

            if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      	          w_jzavtro1 = (w_nabcije * w_zavtro1 / 100.00);
            } else {
      	          w_jzavtro1 = w_zavtro1;
            }

              if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      	          w_jzavtro2 = (w_nabcije * w_zavtro2 / 100.00);
              } else {
      	        w_jzavtro2 = w_zavtro2;
              }

             if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      	         w_jzavtro3 = (w_nabcije * w_zavtro3 / 100.00);
             } else {
      	         w_jzavtro3 = w_zavtro3;
             }

             w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

             if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        	     w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza / 100.00);
             } else {
       	        w_jmpmarza = w_mpmarza;
             }
              if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			     w_jpdv=(w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv/100.00;
  		      } else {
  		    	 w_jpdv=w_pdv;
			  } 

           w_mpcije     = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
           double pom   = 0.00;       										             
           BigDecimal b = new BigDecimal(0);            
           BigDecimal a = new BigDecimal(0);
		   pom = w_mpcije;
		   a = new BigDecimal(pom);
		   b = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
		   w_mpcije=b.doubleValue(); 
           w_mpcijepet=w_mpcije+MyDouble.parseDouble(l_art_pet.getText());

           vrati_iznose_1();
           return true;           
         }


		  private boolean refresh_kalk_9() {
		      return true;                                                	 
              }

	
    /**
     * Parses the text of every calculation field into its w_ variable. Each parse is guarded on
     * its own, so a field that fails keeps its earlier w_ value while the others still load.
     * Always returns true.
     */
    private boolean citaj_isnose_1() {
        try {
        	w_fakcije=MyDouble.parseDouble(k_fakcije.getText());  }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_fakrab=MyDouble.parseDouble(k_fakrab.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_jfakrab=MyDouble.parseDouble(k_jfakrab.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_nabcije=MyDouble.parseDouble(k_nabcije.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_zavtro1=MyDouble.parseDouble(k_zavtro1.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_zavtro2=MyDouble.parseDouble(k_zavtro2.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_zavtro3=MyDouble.parseDouble(k_zavtro3.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_mpmarza=MyDouble.parseDouble(k_mpmarza.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_mpcije=MyDouble.parseDouble(k_mpcije.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_jzavtro1=MyDouble.parseDouble(k_jzavtro1.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_jzavtro2=MyDouble.parseDouble(k_jzavtro2.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_jzavtro3=MyDouble.parseDouble(k_jzavtro3.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_jsumtro=MyDouble.parseDouble(k_jsumtro.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_jmpmarza=MyDouble.parseDouble(k_jmpmarza.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_pdv=MyDouble.parseDouble(k_pdv.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
        try {
        	w_jpdv=MyDouble.parseDouble(k_jpdv.getText()); }
        catch(Exception a) {
        	a.printStackTrace();
        	System.out.println(a.getMessage());
        }
       
       return true;
	}

	/**
	 * Writes the computed amounts back. The price without VAT in k_vpcije is derived here as
	 * retail minus VAT, not kept in a w_ variable. The inputs k_fakcije, k_fakrab, k_zavtro1..3,
	 * k_mpmarza and k_pdv are not written. A failing setValue skips the writes after it and prints
	 * a message.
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
 			k_vpcije.setValue(new Double(w_mpcije-w_jpdv));
        }
		catch(Exception a) {
      	System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
        }
		return true;
	}

	/**
	 * Copies the final field values into the parent: slots 0 to 15 take numbers, 16 to 20 the
	 * marks, 21 the type code, 22 the fee and 23 always 0, followed by the s_j summaries. Slot 8
	 * and s_jmpvrije take the retail price including the fee. A parse failure is printed and
	 * leaves every slot after it unchanged.
	 */
	private boolean vrati_kalkulaciju(Mp99p02 parent) {

        try {
      	// s_formula is set first, so a non-numeric type text skips the whole copy and leaves the
      	// zeros set by the constructor.
      	parent.s_formula = new Integer(Integer.parseInt(k_vrkalk.getText()));
      	parent.s_kalkulacija_0 = new Double(MyDouble.parseDouble(k_fakcije.getText()));
      	parent.s_kalkulacija_1 = new Double(MyDouble.parseDouble(k_fakrab.getText()));
      	parent.s_kalkulacija_2 = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
      	parent.s_kalkulacija_3 = new Double(MyDouble.parseDouble(k_nabcije.getText()));
      	parent.s_kalkulacija_4 = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
      	parent.s_kalkulacija_5 = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
      	parent.s_kalkulacija_6 = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
      	parent.s_kalkulacija_7 = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
        parent.s_kalkulacija_8 = new Double(MyDouble.parseDouble(k_mpcijepet.getText())); 
      	parent.s_kalkulacija_9 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
      	parent.s_kalkulacija_10 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
      	parent.s_kalkulacija_11 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
      	parent.s_kalkulacija_12 = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
      	parent.s_kalkulacija_13 = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
      	parent.s_kalkulacija_14 = new Double(MyDouble.parseDouble(k_pdv.getText()));
      	parent.s_kalkulacija_15 = new Double(MyDouble.parseDouble(k_jpdv.getText()));

      	parent.s_kalkulacija_16 = new String(k_ozrab.getText());
      	parent.s_kalkulacija_17 = new String(k_oztros1.getText());
      	parent.s_kalkulacija_18 = new String(k_oztros2.getText());
      	parent.s_kalkulacija_19 = new String(k_oztros3.getText());
      	parent.s_kalkulacija_20 = new String(k_ozmpmar.getText());
      	parent.s_kalkulacija_21 = tvrkalk_sifkalk;
      	parent.s_kalkulacija_22 = new Double(MyDouble.parseDouble(l_art_pet.getText()));

      	parent.s_kalkulacija_23 = new Double(0);

      	parent.s_jfakvrije     = new Double(MyDouble.parseDouble(k_fakcije.getText()));
      	parent.s_jnabvrije     = new Double(MyDouble.parseDouble(k_nabcije.getText()));
      	parent.s_jrabat        = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
      	parent.s_jtros1        = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
      	parent.s_jtros2        = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
      	parent.s_jtros3        = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
      	parent.s_jmpmarza      = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
      	parent.s_stopapor      = new Double(MyDouble.parseDouble(k_pdv.getText()));
      	parent.s_jmpvrije      = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
		       
        }
      	catch(Exception a) {
      		System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
        }	
      	return true;
	}

    /**
     * Works the margin back from a typed retail price; types 9, 2 and 5 return without changes.
     * The price loses its VAT share, the cost base is subtracted (invoice plus cost amounts, or
     * net price plus cost amounts for types 3, 4 and 7), and the remainder becomes the margin.
     * Example: retail 150 at 25% VAT nets 120; with a base of 100 the remainder is 20, a 20%
     * margin, and the closing refresh rebuilds 150.
     */
    private boolean ctrl_mpcije()
    {
        if (tvrkalk_sifkalk == 9) return true;
        if (tvrkalk_sifkalk == 2) return true;
        if (tvrkalk_sifkalk == 5) return true;
    	w_mpcije=MyDouble.parseDouble(k_mpcije.getText());
    	// Relies on w_pdv, w_fakcije, w_nabcije and the w_jzavtro amounts left by the last
    	// citaj_isnose_1 or refresh; the only field it reads itself is k_mpcije.
    	double w_pstp  = 100.00 * w_pdv / (100.00 + w_pdv);
    	double c_pom = (w_mpcije * w_pstp / 100.00);
    	double c_pom1 = (w_mpcije - c_pom);

    	double c_pom2 = w_fakcije +w_jzavtro1 +w_jzavtro2 +w_jzavtro3;
    	if(tvrkalk_sifkalk == 3 || tvrkalk_sifkalk ==7 || tvrkalk_sifkalk ==4 )
    		c_pom2 = w_nabcije +w_jzavtro1 +w_jzavtro2 +w_jzavtro3;
    	double c_pom3 = c_pom1 - c_pom2;
    	double c_pom4 =0;
    	// A mark other than P or blank turns the remainder into a fixed amount marked F. P or
    	// blank turns it into a percentage of the base marked P, so a blank mark leaves here as
    	// "P".
    	if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")!= 0
		&& k_ozmpmar.getText().trim().toUpperCase().compareTo("")!= 0)
    	{
    		w_mpmarza  = c_pom3;
    		k_ozmpmar.setValue(new String("F"));
    	}	
		else
		{
		try
		{ 
			c_pom4 = (c_pom3 / c_pom2 ) * 100;
		}	
		catch (Exception a) {
				c_pom4 =0.00;
	    }				
		w_mpmarza  = c_pom4;
		k_ozmpmar.setValue(new String("P"));
		}	
		k_mpmarza.setValue(new Double (w_mpmarza));
		// The closing refresh recomputes from the new margin and overwrites k_mpcije with the
		// rounded, rebuilt price.
		refresh_kalk();
		return true;
    }
    
  /**
   * When a price record exists, or its query fails, the last receipt line fills the fields;
   * otherwise everything is zeroed with type 0. In both cases the invoice price is then set to
   * 0.01 and rabat to 0, the loaded margin is remembered, the type's routine recomputes, and the
   * passed p_mpcije is put into k_mpcije for ctrl_mpcije to work the margin back.
   */
  private boolean read_calc() {
	      try {
     
	      Fun.MyDebug("nema stavke donosim zadnju kalkulaciju");
	      if  (citaj_cijenu()) {
	      	   citaj_primku();
	      } else {
	      	  prvi_ulaz=1;
		      k_fakcije.setValue(new Double(0.00));
		      k_fakrab.setValue(new Double(0.00));
		      k_zavtro1.setValue(new Double(0.00));
		      k_zavtro2.setValue(new Double(0.00));
		      k_zavtro3.setValue(new Double(0.00));
		      k_mpmarza.setValue(new Double(0.00));
		      k_mpcije.setValue(new Double(0.00));
		      k_jpdv.setValue(new Double(0.00));
		      k_ozrab.setValue(new String("P"));
		      k_oztros1.setValue(new String(""));
		      k_oztros2.setValue(new String(""));
		      k_oztros3.setValue(new String(""));
		      k_ozmpmar.setValue(new String(""));
		      k_vrkalk.setValue(new Integer(0));
		      tvrkalk_sifkalk = 0;
	      }     			
	     } catch(Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
	   	}
	      // With rabat 0, the refresh makes the net price 0.01 as well, so for types 1, 3, 4 and 7
	      // ctrl_mpcije divides by 0.01 plus the cost amounts. Example with no costs: retail 1.25
	      // at 25% VAT nets 1.00, the remainder is 0.99, and the margin is 0.99/0.01*100 = 9900.
	      k_fakcije.setValue(new Double(0.01)); 
	      k_fakrab.setValue(new Double(0.00));

	      stara_mpmarza=MyDouble.parseDouble(k_mpmarza.getText().trim());
	      stara_mpmarza_izn=MyDouble.parseDouble(k_jmpmarza.getText().trim());
	      refresh_kalk();
	      // p_mpcije is parsed as given in args[14] and autoboxed to a Double.
	      k_mpcije.setValue(MyDouble.parseDouble(p_mpcije.trim()));
	      ctrl_mpcije();
	      
	      return true;
   	     
   }

  /**
   * Looks up, in tprista_mp, the receipt line that citaj_cijenu found, under the year taken from
   * the price record. Either way it hands over to puni_kalkulaciju. Without a row it first sets
   * both receipt numbers to "0", which makes puni_kalkulaciju take its reset branch instead of
   * reading the empty result set.
   */
  private boolean citaj_primku() {
	  try {
           String sql = "select *             "+
            " from tprista_mp   where poduzece  = ? " +
		    "   and siftrg    = ? " +
		    "   and godpri    = ? " + 
		    "   and bropri    = ? " + 
		    "   and brstapri  = ?";

           try{
        	   // prvi_ulaz becomes 1 when the price record is from an earlier year than the
        	   // working one, or when either year is not numeric.
        	   if (Integer.parseInt(tcijene_godina)<Integer.parseInt(p_godina))
        		   prvi_ulaz=1;
            }catch(Exception sqle) {
           		prvi_ulaz=1;
            }
           Fun.MyDebug("====citaj_primku()====>"+sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           stmt_read.setString(2, p_trgovina);
           stmt_read.setString(3, tcijene_godina);
           stmt_read.setString(4, p_bropri);
           stmt_read.setString(5, p_brstapri);
		   ResultSet rs = stmt_read.executeQuery(); 

		   if (rs.next()) {
		    	 puni_kalkulaciju(rs);
		   } else {
              p_bropri = "0"; 
		      p_brstapri = "0"; 
		      puni_kalkulaciju(rs);
		   }
		   
		   rs.close();
		   stmt_read.close();
	      
		   
		  } catch(Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
		  }
	    return true;
		   
   }

  /**
   * Reads the shop's price record for the article. On a row it takes over the receipt number and
   * line, the year from the first four characters of datpri, and cijena1 as both the retail price
   * and the last price, and returns true; without a row it returns false. On any exception it
   * prints and returns true, so read_calc still goes on to citaj_primku.
   */
  private boolean citaj_cijenu() {
  try {
 	  
	  String sql  = "select bropri,brstapri," +
	            "datpri,cijena1 "  +
			  " from tcijene       where poduzece  = ? " +
			  "   and siftrg    = ? " +
			  "   and sifart    = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, p_trgovina);
      stmt_read.setString(3, p_sifart);
	  ResultSet rs = stmt_read.executeQuery(); 
      // The year is reset to the working year before the lookup, so without a row the receipt year
      // is the current one.
      tcijene_godina=p_godina;
	  
      if (rs.next()) {
         p_bropri = rs.getString(1);
         p_brstapri = rs.getString(2);
    	 String ppp_datpri="";
		 try {
			 // A NULL datpri comes back as null, which makes the substring below throw into the
			 // outer catch. That path still returns true, with the receipt numbers already taken
			 // from the row.
			 ppp_datpri =  rs.getString(3);
		  }  catch(Exception sqlf) {
			 ppp_datpri="";
		  }
 	     tcijene_godina    = ppp_datpri.substring(0,4); 

		 k_mpcije.setValue(new Double(rs.getDouble(4))); 

		l_art_zcije1.setValue(new Double(rs.getDouble(4)));
		return true;
      }
      else {
	     rs.close();
         stmt_read.close();
         return false;
      }
  } catch(Exception sqle) {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return true;
     } 
  }

  /**
   * Fills the fields from the current row of rs, mostly by column position, so it depends on the
   * column order of tprista_mp. When both receipt numbers are 0, it instead resets the fields,
   * selects type 3 and loads that type's flags, without touching rs.
   */
  private boolean puni_kalkulaciju(ResultSet rs) 
  {
	  
  Fun.MyDebug("---------------USAOOOOOOO---------");
  if (Integer.parseInt(p_bropri) == 0 && Integer.parseInt(p_brstapri) == 0) {
         k_fakcije.setValue(new Double(0.00));
	     k_fakrab.setValue(new Double(0.00));
	     k_zavtro1.setValue(new Double(0.00));
	     k_zavtro2.setValue(new Double(0.00));
	     k_zavtro3.setValue(new Double(0.00));
	     k_mpmarza.setValue(new Double(0.00));
		 k_jpdv.setValue(new Double(0.00));
		 k_ozrab.setValue(new String("P"));
		 k_oztros1.setValue(new String(""));
		 k_oztros2.setValue(new String(""));
		 k_oztros3.setValue(new String(""));
		 k_ozmpmar.setValue(new String(""));
         k_vrkalk.setValue(new Integer(3));
         ctrl_tvrkalk();
         k_fakcije.requestFocus();
         return true;
      }

     try {
  	   Fun.MyDebug("---------------pUNIM PODATKE---------");
  	   // The invoice price is not loaded from the row: it is set to 0.01 and rabat to 0. Costs,
  	   // margin, marks and type come from columns 14 to 21 and column 10, and the retail price
  	   // shown is mpcije minus pet, i.e. the price without the fee.
  	   k_fakcije.setValue(0.01);
       k_fakrab.setValue(0);
       k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
       k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
       k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
       double p_1 = rs.getDouble("mpcije");
       double p_2 = rs.getDouble("pet");
       double p_3 = p_1 - p_2;
       k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
       k_mpcije.setValue(new Double(p_3)); 
       l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));

       old_kalk_pdv = Fun.myGetDouble(rs,"jporez");
       k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
       k_ozrab.setValue(new String("P"));
       k_oztros1.setValue(new String(rs.getString(15)));
       k_oztros2.setValue(new String(rs.getString(17)));
       k_oztros3.setValue(new String(rs.getString(19)));
       k_ozmpmar.setValue(new String(rs.getString(21)));
       // The type is set and ctrl_tvrkalk is called before the type-5 branch, so the flags already
       // match the loaded type.
       k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
       ctrl_tvrkalk();
       
      int pom_vrkalk=Integer.parseInt(k_vrkalk.getText().trim());
      Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
      // For type 5, the stored rabat amount, net price and margin amount are loaded too. If the
      // rabat amount is 0, it is recomputed from the rate, as in refresh_kalk_5.
      if (pom_vrkalk == 5) 
      {
    	  k_jfakrab.setValue(new Double(Fun.myGetDouble(rs,"jrabat"))); 
   	      k_nabcije.setValue(new Double(Fun.myGetDouble(rs,"jnabvrije"))); 
   	      k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza"))); 

	      try {
              w_fakcije=MyDouble.parseDouble(k_fakcije.getText());
	      }
	      catch(Exception a) {
	      	a.printStackTrace();
	      	System.out.println(a.getMessage());
	      }
	     try {
        	 w_fakrab=MyDouble.parseDouble(k_fakrab.getText()); }
         catch(Exception a) {
        	 a.printStackTrace();
        	 System.out.println(a.getMessage());
         }
         try {
        	  w_jfakrab=MyDouble.parseDouble(k_jfakrab.getText()); }
         catch(Exception a) {
        	  a.printStackTrace();
        	  System.out.println(a.getMessage());
         }
         try {
        	 w_nabcije=MyDouble.parseDouble(k_nabcije.getText()); }
         catch(Exception a) {
        	 a.printStackTrace();
        	 System.out.println(a.getMessage());
         }
         double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
         if (pom_jfakrab ==     0) 
         {

            if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
            {
         	    w_jfakrab = (w_fakcije * w_fakrab / 100.00);
            } else {
   	           w_jfakrab = w_fakrab;
            }

            k_jfakrab.setValue(new Double (w_jfakrab));
            w_nabcije=w_fakcije - w_jfakrab;
            k_nabcije.setValue(new Double (w_nabcije));
         }  		    
  	  }		   
      	
      // The last supplier code goes to the status line. A missing sifpart column throws into the
      // catch below, after all fields have been set.
      poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+ rs.getString("sifpart")));
      k_fakcije.requestFocus();
     } catch(Exception sqle) {
 	   sqle.printStackTrace();
 	   System.out.println(sqle.getMessage());
     }
    return true;
   
  }

  /**
   * Does the same fill as puni_kalkulaciju, except that the invoice price and rabat come from
   * columns 11 and 12 of the row and there is no reset branch for receipt numbers 0.
   */
  private boolean puni_kalkulaciju_dob(ResultSet rs) 
  {
	    
     try {
  	   Fun.MyDebug("---------------pUNIM PODATKE---------");
  	   k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11)))); 
       k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12)))); 
       k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
       k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
       k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
       double p_1 = rs.getDouble("mpcije");
       double p_2 = rs.getDouble("pet");
       double p_3 = p_1 - p_2;
       k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
       k_mpcije.setValue(new Double(p_3)); 
       l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));

       old_kalk_pdv = Fun.myGetDouble(rs,"jporez");
       k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
       k_ozrab.setValue(new String("P"));
       k_oztros1.setValue(new String(rs.getString(15)));
       k_oztros2.setValue(new String(rs.getString(17)));
       k_oztros3.setValue(new String(rs.getString(19)));
       k_ozmpmar.setValue(new String(rs.getString(21)));
       k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
       ctrl_tvrkalk();

      int pom_vrkalk=Integer.parseInt(k_vrkalk.getText().trim());
      Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
      if (pom_vrkalk == 5) 
      {
    	  k_jfakrab.setValue(new Double(Fun.myGetDouble(rs,"jrabat"))); 
   	      k_nabcije.setValue(new Double(Fun.myGetDouble(rs,"jnabvrije"))); 
   	      k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza"))); 

	      try {
              w_fakcije=MyDouble.parseDouble(k_fakcije.getText());
	      }
	      catch(Exception a) {
	      	a.printStackTrace();
	      	System.out.println(a.getMessage());
	      }
	     try {
        	 w_fakrab=MyDouble.parseDouble(k_fakrab.getText()); }
         catch(Exception a) {
        	 a.printStackTrace();
        	 System.out.println(a.getMessage());
         }
         try {
        	  w_jfakrab=MyDouble.parseDouble(k_jfakrab.getText()); }
         catch(Exception a) {
        	  a.printStackTrace();
        	  System.out.println(a.getMessage());
         }
         try {
        	 w_nabcije=MyDouble.parseDouble(k_nabcije.getText()); }
         catch(Exception a) {
        	 a.printStackTrace();
        	 System.out.println(a.getMessage());
         }
         double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
         if (pom_jfakrab ==     0) 
         {
            if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
            {
         	    w_jfakrab = (w_fakcije * w_fakrab / 100.00);
            } else {
   	           w_jfakrab = w_fakrab;
            }

            k_jfakrab.setValue(new Double (w_jfakrab));
            w_nabcije=w_fakcije - w_jfakrab;
            k_nabcije.setValue(new Double (w_nabcije));
         }  		    
  	  }		   
      	
      poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+ rs.getString("sifpart")));
      k_fakcije.requestFocus();
     } catch(Exception sqle) {
 	   sqle.printStackTrace();
 	   System.out.println(sqle.getMessage());
     }
    return true;
   
  }

  
  /**
   * Returns true without reading any field or limit.
   */
  private boolean ctrl_marza_robgrup()
  {
	  return true;
  }
  
  /**
   * Reparses k_mpcije and sets it back, which reformats it to four decimals. It then works the
   * margin back and recomputes, in the same order as the k_mpcije focus handler.
   */
  private boolean zaokruzi_cijenu()
  {
	  try {
		  
		   double  d_cije = MyDouble.parseDouble(k_mpcije.getText());
		   k_mpcije.setValue(new Double(d_cije)); 
		 
           ctrl_mpcije();
	       refresh_kalk();
		  
	  }
	  catch(Exception sqle) {
		 sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
		}
	 return true;  
  }

  /**
   * Static entry that also takes the parent, so the JVM cannot start with it. It sets the first
   * eleven parameters and opens the connection; the constructor then repeats both with all fifteen
   * args before vrati_kalkulaciju copies the computed fields into the parent.
   */
  public static void main(String args[],Mp99p02 parent)
  throws ParseException
  
  {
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

	    con = IniXml.getConnection();

		// The constructor finishes every computation, so the copy can follow at once.
		tf = new Mp99p02_Kalk(args, parent);
		tf.vrati_kalkulaciju(parent);
  
   }
}
