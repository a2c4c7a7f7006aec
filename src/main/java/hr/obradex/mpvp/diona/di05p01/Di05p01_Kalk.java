/*
 * Prices one article per run: from the invoice price, a discount, three extra costs and a margin
 * it builds a retail price with VAT, or from a given retail price it works back to the margin. The
 * constructor stores the run parameters, opens a JDBC connection, and reads the article, its
 * margin limits and the VAT rate valid on the p_datpri date. It then builds the formatted fields
 * and lets read_calc load the settings of calculation kind 3 and a first result. Focus listeners
 * lead the user from field to field, skipping fields the kind switches off, and call refresh_kalk.
 * refresh_kalk reads the numeric fields into the w_ values via citaj_isnose_1, applies the formula
 * chosen by tvrkalk_sifkalk and writes the results back via vrati_iznose_1. vrati_kalkulaciju
 * copies the finished figures into static fields of Di05p01_1, and main runs one refresh followed
 * by that copy.
 */
package hr.obradex.mpvp.diona.di05p01;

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
import java.sql.DriverManager;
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
 * The class's own actionPerformed does nothing; the buttons get separate anonymous listeners, and
 * the form's logic lives in focus listeners and the private methods they call.
 */
public class Di05p01_Kalk implements ActionListener{

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp="Di05p01_Kalk";

	public static String helpDirectory="";  // ---direktorij sa help tekstovima
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	/**
	 * Connection settings from the ini file; each is "N/A" when its key is missing, and both the
	 * constructor and main pass them to DriverManager.
	 */
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Single static connection used by every query here; main opens one and the constructor then
	 * opens another into the same field, so the last successful open is the one in use.
	 */
	public static Connection con;

	/**
	 * Run parameters kept as strings, taken by position from the constructor's argument array
	 * (indexes 0 to 15); being static, they are shared by all instances and hold the values of the
	 * last construction.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";
	public static String p_sifpart="0";
    public static String p_sifart="0";
    public static String p_bropri="0";
    public static String p_brstapri="0";
	/**
	 * Expected with the day at positions 0-1, the month at 3-4 and the year from 6 on, since
	 * read_por_1 slices it that way to build yyyy-mm-dd.
	 */
	public static String p_datpri="";
	public static String p_fakcije="0";
	public static String p_rabat="0";
	public static int p_vrkalk=0;
	public static String p_mpcije="0";

	/**
	 * Status line: errors are shown in red, and listeners clear it by setting three spaces.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Input column: k_fakrab, k_zavtro1..3 and k_mpmarza each hold a rate or an amount, read
	 * through a marker field (k_ozrab, k_oztros1..3, k_ozmpmar). The formulas treat P as a percent
	 * and any other marker as a fixed amount per piece.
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
	/**
	 * k_jzavtro1..3, k_jsumtro, k_jmpmarza, k_jpdv and k_vpcije are outputs: they are made
	 * read-only at set-up and filled by vrati_iznose_1. k_pdv shows the VAT rate read by
	 * read_por_1.
	 */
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
	 * Read-only article panel; l_art_pet holds the article's pet value from read_art_1, which the
	 * retail price formulas add to give k_mpcijepet.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;
	public JFormattedTextField l_art_pet;

    /**
     * Not written by read_por_1, which declares local variables of the same names that hide these.
     */
    public static String ddd;
    public static String dday ;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;

	/**
	 * Instance created by main.
	 */
	public static Di05p01_Kalk tf;

	public final JButton wok;
	public final JButton wcancel;

	/**
	 * Set to 1 when the invoice price check or the discount marker check fails. The next focus
	 * loss of k_mpcije then skips the mandatory retail price check once and resets it to 0.
	 */
	public int kontrola_polja = 0;

	/**
	 * Settings of the current calculation kind, read by ctrl_tvrkalk from tkalkset columns 2 to
	 * 10. A flag of 1 makes the matching input editable (see set_fields_active), tvrkalk_sifkalk
	 * picks the formula, and tvrkalk_decimale is the number of decimals the retail price is
	 * rounded to. Only tvrkalk_sifkalk is static.
	 */
	public static int tvrkalk_sifkalk;
	public int tvrkalk_fakcije;
	public int tvrkalk_rabat;
	public int tvrkalk_tropri;
	public int tvrkalk_troamb;
	public int tvrkalk_troost;
	public int tvrkalk_marza;
	public int tvrkalk_mpcije;
	public int tvrkalk_decimale;

	/**
	 * Working values: citaj_isnose_1 loads them from the fields, the formulas update them and
	 * vrati_iznose_1 writes them back. They persist between calls, and ctrl_mpcije uses w_fakcije
	 * and w_jzavtro1..3 as left by the last load or formula.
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
	public double w_vpcije;
	public double w_mpcijepet;
	public double w_jzavtro1;
	public double w_jzavtro2;
	public double w_jzavtro3;
	public double w_jsumtro;
	public double w_jmpmarza;
	public double w_pdv;
	public double w_jpdv;

	public double d_fakcije;
	public double d_fakrab;
	public double d_jfakrab;
	public double d_nabcije;
	public double d_zavtro1;
	public double d_zavtro2;
	public double d_zavtro3;
	public double d_mpmarza;
	public double d_mpcije;
	public double d_vpcije;
	public double d_mpcijepet;
	public double d_jzavtro1;
	public double d_jzavtro2;
	public double d_jzavtro3;
	public double d_jsumtro;
	public double d_jmpmarza;
	public double d_pdv;
	public double d_jpdv;

	/**
	 * Four rate and marker pairs from the tporstop row chosen by read_por_1. The formulas here use
	 * only stopa1 (through k_pdv) and oznaka1, where P means the rate is a percentage.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Article data from read_art_1; sifpor selects the VAT rows and sifrogr selects the margin
	 * limits row.
	 */
	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;

	public double old_kalk_pdv=0;
	/**
	 * Scratch value: listeners store a parsed amount here to decide whether to open its marker
	 * field or jump ahead.
	 */
	public double ppp1=0;

	public static String tcijene_godina="0";
	public int dali_zuta = 0;
	public int prvi_ulaz = 0;

	/**
	 * Margin limits of the article's group from trobgrup_ctrl. read_art_1 resets them to 0, 0 and
	 * 9999 before each lookup, so an article without a row keeps these defaults.
	 */
	public double w_ctrl_marza_od = 0;
	public double w_ctrl_marza_pr = 0;
	public double w_ctrl_marza_do = 9999;
	/**
	 * Read from ttrgovin for p_trgovina, and only when the group row has a non-zero mar_pro.
	 */
	public double w_marza_var = 0;

	public double stara_mpmarza=0;
	public double stara_mpmarza_izn=0;

	public int dali_zelena=0;

	/**
	 * While w_dali_kontrola_plava is 0, ctrl_voće returns false at once; w_robgrup_voce is
	 * searched for a group code followed by ";".
	 */
	public int w_dali_cijene_dob=1;
	public int w_dali_kontrola_plava=0;
	public String w_robgrup_voce="";
	public boolean w_dali_je_voce=false;

	/**
	 * Needs at least 16 arguments. Index 14 must be an integer after trimming and index 7 an
	 * integer article code; 12 and 15 must parse as doubles for read_calc to fill the form.
	 * ParseException comes from the MaskFormatter patterns.
	 */
	public Di05p01_Kalk(String[] arg) throws ParseException
	{
		super();

		p_poduzece=arg[0];
		p_nivo=arg[1];
		p_skladiste=arg[2];
		p_trgovina=arg[3];
		p_godina=arg[4];
		p_status=arg[5];
		p_operater=arg[6];
		p_sifart=arg[7];
		p_bropri=arg[8];
		p_brstapri=arg[9];
		p_datpri=arg[10];
	    p_sifpart=arg[11];
        p_fakcije=arg[12];
        p_rabat=arg[13];
        // A non-numeric value throws NumberFormatException out of the constructor, before any
        // database work.
        p_vrkalk=Integer.parseInt(arg[14].trim());
        p_mpcije=arg[15].trim();

        tcijene_godina = p_godina;

		//---- u~itavanje ini.datoteke
		try
			{
			   // A failed load is only printed; the settings below are then read from whatever
			   // IniXml.opcije holds.
			   IniXml.IniXml();
			}
		catch(Exception ep)
			{
				ep.printStackTrace();
			}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		try
			{
  			String databaseDriverName = dbDriver;
        	// Loading the driver class registers it with DriverManager. On any failure the error
        	// is printed and con keeps its previous value; with no earlier connection, the later
        	// queries fail inside their own catch blocks.
        	Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		catch(Exception sqle)
			{
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
			}

		w_dali_kontrola_plava = 0;
		w_robgrup_voce = "0";

		// Clears the result fields in Di05p01_1, so nothing from an earlier calculation survives
		// if vrati_kalkulaciju never runs or stops part way.
		Di05p01_1.s_kalkulacija_0  = new Double(0);
		Di05p01_1.s_kalkulacija_1  = new Double(0);
		Di05p01_1.s_kalkulacija_2  = new Double(0);
		Di05p01_1.s_kalkulacija_3  = new Double(0);
		Di05p01_1.s_kalkulacija_4  = new Double(0);
		Di05p01_1.s_kalkulacija_5  = new Double(0);
		Di05p01_1.s_kalkulacija_6  = new Double(0);
		Di05p01_1.s_kalkulacija_7  = new Double(0);
		Di05p01_1.s_kalkulacija_8  = new Double(0);
		Di05p01_1.s_kalkulacija_9  = new Double(0);
		Di05p01_1.s_kalkulacija_10 = new Double(0);
		Di05p01_1.s_kalkulacija_11 = new Double(0);
		Di05p01_1.s_kalkulacija_12 = new Double(0);
		Di05p01_1.s_kalkulacija_13 = new Double(0);
		Di05p01_1.s_kalkulacija_14 = new Double(0);
		Di05p01_1.s_kalkulacija_15 = new Double(0);
		Di05p01_1.s_kalkulacija_16 = new String("");
		Di05p01_1.s_kalkulacija_17 = new String("");
		Di05p01_1.s_kalkulacija_18 = new String("");
		Di05p01_1.s_kalkulacija_19 = new String("");
		Di05p01_1.s_kalkulacija_20 = new String("");
		Di05p01_1.s_kalkulacija_21 = 0;
		Di05p01_1.s_kalkulacija_22 = new Double(0);
		Di05p01_1.s_kalkulacija_23 = new Double(0);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

	    // oznaka accepts one character of any kind, and naziv accepts 30. kune, rabat and posto
	    // show four decimals with at least one integer digit, while vrkalk and porez show whole
	    // numbers.
	    MaskFormatter oznaka=new MaskFormatter("*");
		DecimalFormat kune=new DecimalFormat("######0.0000");
		DecimalFormat rabat=new DecimalFormat("####0.0000");
		DecimalFormat posto=new DecimalFormat("###0.0000");
		DecimalFormat vrkalk=new DecimalFormat("0");
		DecimalFormat porez=new DecimalFormat("###0");

        MaskFormatter naziv=new MaskFormatter("******************************");

        //---------       prvi stupac
		k_vrkalk=new  JFormattedTextField(vrkalk);
		k_fakcije=new JFormattedTextField(kune);
		k_fakrab=new JFormattedTextField(kune);
		k_ozrab=new JFormattedTextField(oznaka);
		k_jfakrab=new JFormattedTextField(rabat);
		k_nabcije=new JFormattedTextField(kune);

		k_zavtro1=new JFormattedTextField(kune);
		k_oztros1=new JFormattedTextField(oznaka);
		k_zavtro2=new JFormattedTextField(kune);
		k_oztros2=new JFormattedTextField(oznaka);
		k_zavtro3=new JFormattedTextField(kune);
		k_oztros3=new JFormattedTextField(oznaka);

		k_mpmarza=new JFormattedTextField(kune);
		k_ozmpmar=new JFormattedTextField(oznaka);
		k_mpcije=new JFormattedTextField(kune);
		k_mpcijepet=new JFormattedTextField(kune);

		//---------       drugi stupac
        k_jzavtro1=new JFormattedTextField(kune);
		k_jzavtro2=new JFormattedTextField(kune);
		k_jzavtro3=new JFormattedTextField(kune);
		k_jsumtro=new JFormattedTextField(kune);
		k_jmpmarza=new JFormattedTextField(kune);

		k_pdv=new JFormattedTextField(posto);
       	k_jpdv=new JFormattedTextField(kune);

       	//---------       tre}i stupac
		k_vpcije=new JFormattedTextField(kune);

		//---------       ~etvrti stupac
        l_art_sifra1=new JFormattedTextField(naziv);
		l_art_naziv1=new JFormattedTextField(naziv);
		l_art_porez1=new JFormattedTextField(porez);
		l_art_zcije1=new JFormattedTextField(kune);
        l_art_pet=new JFormattedTextField(kune);

        // Start values: the discount marker defaults to P and the cost and margin markers start
        // empty. The formulas treat an empty marker as a fixed amount, but ctrl_mpcije treats it
        // as a percentage.
        k_vrkalk.setValue(new Integer(0));
		k_fakcije.setValue(new Double(0));
		k_fakrab.setValue(new Double(0));
	    k_ozrab.setValue(new String("P"));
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

        new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
        new JLabel(Fun.Convert("Fakturna cijena      "));
		new JLabel(Fun.Convert("Rabat                "));
		new JLabel(Fun.Convert("Neto fakturna cijena "));

		new JLabel(Fun.Convert("Tro{kovi             "));
		new JLabel(Fun.Convert("               - prijevoz"));
		new JLabel(Fun.Convert("               - ambala`a"));
		new JLabel(Fun.Convert("               - ostalo  "));

		new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));

		new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		new JLabel(Fun.Convert("Veleprodajna cijena  "));
		new JLabel(Fun.Convert("PDV                  "));
		new JLabel(Fun.Convert("Maloprodajna cijena  "));
		new JLabel(Fun.Convert("Mp. cijena + naknada "));

		new JLabel(Fun.Convert("            -   ----------------------------"));
		new JLabel(Fun.Convert("            +   ----------------------------"));

        new JLabel(Fun.Convert("[ifra artikal     "));
        new JLabel(Fun.Convert("Naziv artikla     "));
        new JLabel(Fun.Convert("PDV               "));
        new JLabel(Fun.Convert("Zadnja cijena     "));
        new JLabel(Fun.Convert("PET"));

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
        k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));

		// The article must be read first, because read_por_1 queries by tartikli_sifpor, which
		// read_art_1 sets.
		read_art_1(arg[7]);
		read_por_1();

		// p_sifart is parsed as an int here; a non-numeric code throws out of the constructor.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
        // tartikli_nazart1 is filled only when read_art_1 found the article.
        l_art_naziv1.setValue(new String(tartikli_nazart1));
        l_art_porez1.setValue(new Integer(tartikli_sifpor));
        l_art_zcije1.setValue(new Double(0));

		// Every input starts read-only; set_fields_active opens the ones the calculation kind
		// enables once ctrl_tvrkalk finds its settings.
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

		// Leaving the kind field looks up its settings; when they are found, the inputs are opened
		// and the cursor moves to the invoice price.
		k_vrkalk.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if (ctrl_tvrkalk()==true)
				{
				 set_fields_active();
				 k_fakcije.requestFocus();
				}
			}
		});

        // Entering the invoice price re-checks the kind and recalculates. It stays here only when
        // the kind enables this field; otherwise it moves on to the discount, whose own listener
        // may skip further.
        k_fakcije.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if (ctrl_tvrkalk()==true)
				{
                 set_fields_active();
                 k_fakcije.requestFocus();
                }
                refresh_kalk();

                if ( tvrkalk_fakcije == 1 )
				{
		         set_fields_active();
		         k_fakcije.requestFocus();
				}
				else
	                k_fakrab.requestFocus();
			}
		});

        k_fakcije.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
                refresh_kalk();
                // The invoice price is mandatory unless the kind's fakcije flag is 0; a zero value
                // keeps focus here and sets kontrola_polja.
                if (MyDouble.parseDouble(k_fakcije.getText()) == 0 && tvrkalk_fakcije != 0)
                {
                 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
				 k_fakcije.requestFocus();
				 kontrola_polja = 1;
                }
                else
                {
                 poruka.setText("   ");
                }

			}
		});

        // Each focusGained listener of this kind forwards focus when the calculation kind switches
        // its field off. The cursor therefore runs only through enabled fields: fakrab, ozrab,
        // nabcije (kind 7), zavtro1..3 with markers, mpmarza, ozmpmar, mpcije and back to fakcije.
        k_fakrab.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if ( tvrkalk_rabat == 0 )
				{
	                k_zavtro1.requestFocus();
				}
			}
		});

		// A non-zero discount opens its marker, defaulting to P when blank, and moves there. A
		// zero discount skips the marker and goes to k_nabcije if it is editable, otherwise to the
		// first cost.
		k_fakrab.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				ppp1=MyDouble.parseDouble(k_fakrab.getText());
			    if (ppp1 != 0)
				{
                 k_ozrab.setEditable(true);
				 if (k_ozrab.getText().trim().compareTo("")==0)
				 {
    			  k_ozrab.setValue(new String("P"));
    		     }
                 k_ozrab.requestFocus();
			    }
			    else
			    {
			      if (k_nabcije.isEditable())
			         k_nabcije.requestFocus();
			      else
                     k_zavtro1.requestFocus();
			    }
			}
		});

        // For kinds 4 and 5 the discount is turned into the margin before the common
        // recalculation; after that the marker is validated when the discount is non-zero.
        k_ozrab.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				ppp1=MyDouble.parseDouble(k_fakrab.getText());

				// Kind 4: with invoice price 100 and discount P 20, w_jfakrab is 20, w_nabcije 80
				// and the margin 20 / 80 * 100 = 25 percent, stored with marker P. A zero
				// w_nabcije gives an infinite or NaN double, not an exception.
				if ( (tvrkalk_sifkalk == 4) )
				{
				 citaj_isnose_1();
				 if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )

				     w_jfakrab=(w_fakcije * w_fakrab) / 100;
				 else
				    w_jfakrab=w_fakrab;

				 w_nabcije=w_fakcije - w_jfakrab;

				 w_mpmarza = (w_jfakrab / w_nabcije) * 100;

				 k_ozmpmar.setValue(new String("P"));
				 k_mpmarza.setValue(new Double(w_mpmarza));
				}

				// Kind 5 treats the value typed in k_fakcije as a retail price including VAT and
				// strips the tax from it.
				if (tvrkalk_sifkalk == 5)
				{
                  citaj_isnose_1();
				  w_mpcije   = MyDouble.parseDouble(k_fakcije.getText());
                  w_fakrab   = MyDouble.parseDouble(k_fakrab.getText());

				  // With retail 125 and VAT 25, w_pstp = 2500 / 125 = 20, c_pom = 25 and c_pom1 =
				  // 100. A P 10 discount is taken from the gross 125, so w_jfakrab = 12.5,
				  // w_nabcije = 87.5 and the margin is 12.5 / 87.5 * 100, about 14.29 percent.
				  double w_pstp = 100 * w_pdv / (100.00 + w_pdv);
				  double c_pom  = (w_mpcije * w_pstp) /100;
				  double c_pom1 = w_mpcije - c_pom;

                  k_mpcije.setValue(new Double(w_mpcije));

                  if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
		            w_jfakrab=(w_mpcije  * w_fakrab) / 100;
		          else
		            w_jfakrab=w_fakrab;

 		          k_jfakrab.setValue(new Double(w_jfakrab));

                  // k_fakcije now holds the net value, so a later pass through this listener
                  // starts from that net figure.
                  w_fakcije = c_pom1;
                  k_fakcije.setValue(new Double(c_pom1));

 		          w_nabcije=w_fakcije - w_jfakrab;
                  k_nabcije.setValue(new Double(w_nabcije));

                  w_mpmarza = (w_jfakrab / w_nabcije) * 100;
			      k_ozmpmar.setValue(new String("P"));
				  k_mpmarza.setValue(new Double(w_mpmarza));
				}

				// Recalculates by kind; for kind 5 with a non-zero discount amount, refresh_kalk_5
				// finds k_jfakrab filled and runs its full chain.
				refresh_kalk();
			    if (ppp1 != 0)
				{
				  // An invalid marker keeps focus here and sets kontrola_polja; a valid one moves
				  // on to the purchase price or the first cost.
				  if (ctrl_oznaka(k_ozrab.getText().trim()) == false)
				  {
                   k_ozrab.requestFocus();
			       poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
				   kontrola_polja = 1;
				  }
				  else
				  {
                   if (k_nabcije.isEditable())
                      k_nabcije.requestFocus();
                   else
				      k_zavtro1.requestFocus();
				  }
				}
			    else
			    {
			      if (k_nabcije.isEditable())
                     k_nabcije.requestFocus();
                  else
				      k_zavtro1.requestFocus();
			    }
			}
		});

        // The discount amount is output only, so entering it forwards focus.
        k_jfakrab.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				 if (k_nabcije.isEditable())
                     k_nabcije.requestFocus();
                 else
				     k_zavtro1.requestFocus();
			}
		});

		// Kind 7 lets the user type the purchase price; this turns it back into a percent discount
		// so the recalculation reproduces it.
		k_nabcije.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if (k_nabcije.isEditable())
				{
				  try
				  {
					double d_fak = 0;
					double d_nab = 0;
					double d_stopa = 0;

					d_fak = MyDouble.parseDouble(k_fakcije.getText());
					d_nab = MyDouble.parseDouble(k_nabcije.getText());

		        	// With invoice price 100 and purchase price 85, 1 - 0.85 = 0.15, and times 100
		        	// gives 15, stored as a P discount. A zero invoice price makes the double
		        	// division infinite or NaN rather than throwing.
		        	d_stopa = 1 - (d_nab / d_fak);
					d_stopa = Fun.round(d_stopa * 100, 2);

	        	    k_fakrab.setValue(new Double(d_stopa));
	        	    k_ozrab.setValue(new String("P"));
				  }
				  catch (Exception e1)
				  {
				  }
				}

			}
		});

		k_zavtro1.addFocusListener(new FocusAdapter()
		{
		    public void focusGained(FocusEvent e)
			{
				if ( tvrkalk_tropri == 0 )
				{
                    k_zavtro2.requestFocus();
				}
			}
		});

		k_zavtro1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// Same pattern as the discount: a non-zero cost opens its marker, defaulting to P;
				// otherwise focus skips to the next cost.
				ppp1=MyDouble.parseDouble(k_zavtro1.getText());
			    if (ppp1 != 0)
				{
                 k_oztros1.setEditable(true);
				 if (k_oztros1.getText().trim().compareTo("")==0)
				 {
    			  k_oztros1.setValue(new String("P"));
    		     }
                 k_oztros1.requestFocus();
			    }
			    else
                 k_zavtro2.requestFocus();
			}
		});

		// Recalculates before validating, so the amounts reflect the marker as typed; an invalid
		// marker keeps focus here but, unlike the discount, does not set kontrola_polja.
		k_oztros1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
                refresh_kalk();
				ppp1=MyDouble.parseDouble(k_zavtro1.getText());
			    if (ppp1 != 0)
				{
				  if (ctrl_oznaka(k_oztros1.getText().trim()) == false)
				  {
                   k_oztros1.requestFocus();
			       poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
                  }
				  else
	                 k_zavtro2.requestFocus();
				}
			    else
	                 k_zavtro2.requestFocus();
			}
		});

		k_zavtro2.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if ( tvrkalk_troamb == 0 )
				{
	                k_zavtro3.requestFocus();
				}
			}
		});

		k_zavtro2.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				ppp1=MyDouble.parseDouble(k_zavtro2.getText());
			    if (ppp1 != 0)
				{
                 k_oztros2.setEditable(true);
				 if (k_oztros2.getText().trim().compareTo("")==0)
				 {
    			  k_oztros2.setValue(new String("P"));
    		     }
                 k_oztros2.requestFocus();
			    }
			    else
	                k_zavtro3.requestFocus();
			}
		});

        // Same check as the first cost marker, for the second cost.
        k_oztros2.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
                refresh_kalk();
				ppp1=MyDouble.parseDouble(k_zavtro2.getText());
			    if (ppp1 != 0)
				{
				  if (ctrl_oznaka(k_oztros2.getText().trim()) == false)
				  {
                   k_oztros2.requestFocus();
			       poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
                  }
				  else
                     k_zavtro3.requestFocus();
				}
			    else
	               k_zavtro3.requestFocus();
			}
		});

		k_zavtro3.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if ( tvrkalk_troost == 0 )
				{
                	k_mpmarza.requestFocus();
				}
			}
		});

		k_zavtro3.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				ppp1=MyDouble.parseDouble(k_zavtro3.getText());
			    if (ppp1 != 0)
				{
                 k_oztros3.setEditable(true);
				 if (k_oztros3.getText().trim().compareTo("")==0)
				 {
    			  k_oztros3.setValue(new String("P"));
    		     }
                 k_oztros3.requestFocus();
			    }
			    else
                 k_mpmarza.requestFocus();
			}
		});

		// Same check for the third cost; a valid or unneeded marker moves on to the margin.
		k_oztros3.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
                refresh_kalk();
				ppp1=MyDouble.parseDouble(k_zavtro3.getText());
			    if (ppp1 != 0)
				{
				  if (ctrl_oznaka(k_oztros3.getText().trim()) == false)
				  {
                   k_oztros3.requestFocus();
			       poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
                  }
				  else
                     k_mpmarza.requestFocus();
				}
			    else
	               k_mpmarza.requestFocus();
			}
		});

		k_mpmarza.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if ( tvrkalk_marza == 0 )
				{
                	k_mpcije.requestFocus();
				}
			}
		});

		// Leaving the margin opens its marker when the margin is non-zero, else goes to the retail
		// price, and in both cases then calls ctrl_marza_robgrup.
		k_mpmarza.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				ppp1=MyDouble.parseDouble(k_mpmarza.getText());
			    if (ppp1 != 0)
				{
                 k_ozmpmar.setEditable(true);
				 if (k_ozmpmar.getText().trim().compareTo("")==0)
				 {
    			  k_ozmpmar.setValue(new String("P"));
    		     }
                 k_ozmpmar.requestFocus();
			    }
			    else
                 k_mpcije.requestFocus();

                ctrl_marza_robgrup();
			}
		});

		// Unlike the cost markers, an invalid margin marker does not hold focus: the message is
		// shown and focus still moves to k_mpcije.
		k_ozmpmar.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
                refresh_kalk();
				ppp1=MyDouble.parseDouble(k_mpmarza.getText());
			    if (ppp1 != 0)
				{
					if (ctrl_oznaka(k_ozmpmar.getText().trim()) == false)
					{
						k_mpcije.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
					}
					else
						k_mpcije.requestFocus();
				}
			    else
	               k_mpcije.requestFocus();

				ctrl_marza_robgrup();
			}
		});

		// Kinds whose mpcije flag is 0 wrap from here back to the invoice price.
		k_mpcije.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if ( tvrkalk_mpcije == 0 )
				{
	               k_fakcije.requestFocus();
				}
			}
		});

		// Order matters: ctrl_mpcije first derives the margin from the typed retail price (for
		// kinds other than 2, 5 and 9), then refresh_kalk rebuilds all amounts from that margin.
		k_mpcije.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				ctrl_mpcije();
			    refresh_kalk();
                ctrl_marza_robgrup();

                // For kinds 2 and 9, or after an earlier failed check, no mandatory check runs and
                // kontrola_polja is reset to 0.
                if ( kontrola_polja == 0  && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk != 9 )
                {
				 ppp1=MyDouble.parseDouble(k_mpcije.getText());
			     if (ppp1 == 0)
				 {
                  k_mpcije.requestFocus();
			      poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
                 }
				else
				{
                   k_fakcije.requestFocus();
				}
			    }
			    else
	               kontrola_polja = 0;
			}
		});

        // Runs after all listeners exist and after read_por_1 has set k_pdv, because ctrl_mpcije
        // and the formulas read the VAT rate from that field.
        read_calc();
		double pom_kalk_pdv=MyDouble.parseDouble(k_pdv.getText().trim());

		Fun.MyDebug("-----------"+String.valueOf(pom_kalk_pdv));
		Fun.MyDebug("--old pdv--"+String.valueOf(old_kalk_pdv));

		//---------tipke--------------------------------------------
		wok=new JButton("OK");
		wcancel= new JButton(Fun.Convert("Exit"));
		JButton whelp= new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		//------------------------------------------------------------------------------
		wok.addActionListener(new ActionListener()
		{
			// OK and Exit have empty listeners here.
			public void actionPerformed(ActionEvent evt)
			{
			}
		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
			   // Fun.run receives the help PDF path; a failure is only printed.
			   String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
			   try
				{
				Fun.run(ppp);
			    }
			   catch (Exception e)
			    {
				e.printStackTrace();
			    }

			}
		});

	}

    /**
     * Empty; the buttons use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e)
	{
	}

    /**
     * Accepts exactly "P", "p", "F" or "f"; callers trim first, and an empty string fails.
     */
    private boolean ctrl_oznaka(String oznaka)
    {
        if (oznaka.compareTo("P") == 0 ||
        	oznaka.compareTo("p") == 0 ||
        	oznaka.compareTo("F") == 0 ||
        	oznaka.compareTo("f") == 0)
               	return true;
        else
               	return false;
    }

    /**
     * Looks up the settings row for the kind typed in k_vrkalk and the company p_poduzece. On a
     * hit it fills the tvrkalk_ fields and returns true; otherwise it shows a message and returns
     * false, leaving the previous settings in place.
     */
    private boolean ctrl_tvrkalk()
 	{
	    try
  		{
		 String sql = "select * from tkalkset  where  sifkalk  = ?"+
					"   and  poduzece = ?";

 		 PreparedStatement stmt_read=con.prepareStatement(sql);
 		 stmt_read.setString(1, k_vrkalk.getText().trim());
 		 stmt_read.setString(2, p_poduzece);
	 	 ResultSet rs=stmt_read.executeQuery();

  		 if(rs.next()==true)
  		 {
           // Columns are read by position: 2 goes to the kind code, 3 to 9 to the flags for
           // invoice price, discount, the three costs, margin and retail price, and 10 to the
           // rounding decimals. Each must hold an integer string.
           tvrkalk_sifkalk  =Integer.parseInt((String) rs.getString( 2));
           tvrkalk_fakcije  =Integer.parseInt((String) rs.getString( 3));
           tvrkalk_rabat    =Integer.parseInt((String) rs.getString( 4));
           tvrkalk_tropri   =Integer.parseInt((String) rs.getString( 5));
           tvrkalk_troamb   =Integer.parseInt((String) rs.getString( 6));
           tvrkalk_troost   =Integer.parseInt((String) rs.getString( 7));
           tvrkalk_marza    =Integer.parseInt((String) rs.getString( 8));
           tvrkalk_mpcije   =Integer.parseInt((String) rs.getString( 9));
           tvrkalk_decimale =Integer.parseInt((String) rs.getString(10));

           rs.close();
			     stmt_read.close();


	   		   return true;
  		  }
  		   else
  		  {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));

			    rs.close();
			     stmt_read.close();

      	   	   return false;
		  }
 		}
	    catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
              return true;
		}
	}

    /**
     * Applies the flags: a value of exactly 1 opens a field and any other value locks it. The
     * purchase price opens only for kind 7, and the markers, k_vrkalk and the derived fields are
     * locked, so once configured the kind cannot be retyped.
     */
    private boolean set_fields_active()
	{

	  if (tvrkalk_fakcije == 1)
	    k_fakcije.setEditable(true);
	  else
  	    k_fakcije.setEditable(false);

	  if (tvrkalk_rabat == 1)
	    k_fakrab.setEditable(true);
	  else
  	    k_fakrab.setEditable(false);

      if (tvrkalk_sifkalk == 7)
        k_nabcije.setEditable(true);
	  else
  	    k_nabcije.setEditable(false);

	  if (tvrkalk_tropri == 1)
	    k_zavtro1.setEditable(true);
	  else
  	    k_zavtro1.setEditable(false);

	  if (tvrkalk_troamb == 1)
	    k_zavtro2.setEditable(true);
	  else
  	    k_zavtro2.setEditable(false);

	  if (tvrkalk_troost == 1)
	    k_zavtro3.setEditable(true);
	  else
  	    k_zavtro3.setEditable(false);

	  if (tvrkalk_marza == 1)
	    k_mpmarza.setEditable(true);
	  else
  	    k_mpmarza.setEditable(false);

	  if (tvrkalk_mpcije == 1)
	    k_mpcije.setEditable(true);
	  else
  	    k_mpcije.setEditable(false);

      // Markers reopen only when their amount field loses focus with a non-zero value.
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
     * Reads the article by code and company, then the margin limits of its group for p_poduzece
     * and p_trgovina, then mar_var for that trgovina. Returns false when the article is missing,
     * when its group has no non-zero mar_pro, or on any exception; the constructor ignores the
     * result.
     */
    private boolean read_art_1(String sifart)
 	{
		    try
  		     {
			     String SeqSQL = "select * from tartikli where         sifart    = ?"+
						"   and  poduzece  = ?";

 				 PreparedStatement stmt_read=con.prepareStatement(SeqSQL);
 				 stmt_read.setString(1, sifart.trim());
 				 stmt_read.setString(2, p_poduzece);
			 	 ResultSet rs=stmt_read.executeQuery();

  			 	 // Missing article: a message is shown, false is returned and the tartikli_ fields
  			 	 // stay as they were.
  			 	 if(rs.next()==false)
  			 	 {
			       poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

			     	stmt_read.close();
	      		   	return false;
		  	 	 }
			    	 else
				{
				    tartikli_nazart1     = rs.getString("nazart");
				    tartikli_nazart1     = tartikli_nazart1.trim();
				    tartikli_ambalaza    = rs.getString("ambalaza");
				    tartikli_ambalaza    = tartikli_ambalaza.trim();
				    tartikli_sifrogr     = Integer.parseInt((String) rs.getString("sifrogr"));
				    tartikli_sifpor      = Integer.parseInt((String) rs.getString("sifpor"));

				    // A missing or non-numeric pet value shows as 0.
				    try {l_art_pet.setValue(new Double(Double.parseDouble((String) rs.getString("pet"))));}
				         catch (Exception ex) {l_art_pet.setValue(new Double(0));}

					stmt_read.close();

				    //---ctrl marza po robnoj grupi
                    w_ctrl_marza_pr = 0;
                    // These defaults stand for an article whose group has no trobgrup_ctrl row.
                    w_ctrl_marza_od = 0;
                    w_ctrl_marza_do = 9999;

				 SeqSQL = "select * from trobgrup_ctrl   where   sifrogr    = ?"+
			                "   and  poduzece   = ?"+"   and  siftrg     = ?";

 				 stmt_read=con.prepareStatement(SeqSQL);
 				 stmt_read.setInt(1, tartikli_sifrogr);
 				 stmt_read.setString(2, p_poduzece);
 				 stmt_read.setString(3, p_trgovina);
			 	 rs=stmt_read.executeQuery();

			 	 if(rs.next()==true)
  			 	 {
                   w_ctrl_marza_od = Fun.myGetDouble(rs, "mar_min");
                   w_ctrl_marza_do = Fun.myGetDouble(rs, "mar_max");
                   w_ctrl_marza_pr = Fun.myGetDouble(rs, "mar_pro");

                   Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);

			 	 }

				 rs.close();
				 stmt_read.close();

				 // Without a non-zero mar_pro the ttrgovin query is skipped and w_marza_var keeps
				 // its last value.
				 if (w_ctrl_marza_pr == 0)
				    return false;

				 //---ctrl marza po prodajnom mjestu (var)
			     SeqSQL = "select * from ttrgovin   where         poduzece   = ?"+
			                "   and  siftrg     = ?";

 				 stmt_read=con.prepareStatement(SeqSQL);
 				 stmt_read.setString(1, p_poduzece);
 				 stmt_read.setString(2, p_trgovina);
			 	 rs=stmt_read.executeQuery();

			 	 if(rs.next()==true)
  			 	 {
                   w_marza_var = Fun.myGetDouble(rs, "mar_var");
                   Fun.MyDebug("---marza_var-"+w_marza_var);
			 	 }


	   		   return true;

			    }
  		  }
		 catch(Exception sqle)
		 {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
               return false;
		 }
	}

    /**
     * Finds the VAT rate for the article's tax code that was valid on the p_datpri date and puts
     * stopa1 into k_pdv. Returns false, leaving k_pdv unchanged, when no row qualifies or on any
     * exception.
     */
    private boolean read_por_1()
 	{
		    try
  		     {
				 String SeqSQL;
				 // These locals hide the static fields of the same names, which stay untouched.
				 String ddd=" ", dday=" ", dmonth=" ", dyear=" ", novi_datum=" ";

				 try
				 {
					// Slices the date by position, taking characters 0-1, 3-4 and 6 to the end,
					// whatever the separators are. A string that is too short is printed and
					// leaves the parts not yet sliced as single spaces.
					ddd = p_datpri.trim();
					dday   = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear  = ddd.substring(6);
				}
					catch (Exception sqlf)
				{
					System.out.println(sqlf);
				}
				// Rebuilds the date as yyyy-mm-dd, the form used in the datum_vazenja comparison.
				novi_datum = dyear + "-" + dmonth + "-" + dday;

			     SeqSQL = "select * from tporstop where        sifpor   = ?"+
				       "  and  status   =  0 "+
				       "  and  poduzece =    ?";

				 // This second assignment replaces the first query. Rows valid on or before the
				 // date come newest first, so rs.next() lands on the rate in force on that date.
				 SeqSQL = "select * from tporstop where        sifpor   = ?"+
				       "  and  poduzece =    ?"+
                       "  and  datum_vazenja <=  ?"+
                       " order by datum_vazenja desc";

				 Fun.MyDebug("-----"+SeqSQL);

 				 PreparedStatement stmt_read=con.prepareStatement(SeqSQL);
 				 stmt_read.setInt(1, tartikli_sifpor);
 				 stmt_read.setString(2, p_poduzece);
 				 stmt_read.setString(3, novi_datum);
			 	 ResultSet rs=stmt_read.executeQuery();

  			 	 if(rs.next()==false)
  			 	 {
			       poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));

			     	stmt_read.close();
			    	return false;
			     }
			    	 else
				{
				    tporstop_stopa1   = Double.parseDouble((String) rs.getString("stopa1"));
				    tporstop_oznaka1  = rs.getString("oznaka1");
				    tporstop_oznaka1  = tporstop_oznaka1.trim();

				    tporstop_stopa2   = Double.parseDouble((String) rs.getString("stopa2"));
				    tporstop_oznaka2  = rs.getString("oznaka2");
				    tporstop_oznaka2  = tporstop_oznaka2.trim();

				    tporstop_stopa3   = Double.parseDouble((String) rs.getString("stopa3"));
				    tporstop_oznaka3  = rs.getString("oznaka3");
				    tporstop_oznaka3  = tporstop_oznaka3.trim();

				    tporstop_stopa4   = Double.parseDouble((String) rs.getString("stopa1"));
				    tporstop_oznaka4  = rs.getString("oznaka4");
				    tporstop_oznaka4  = tporstop_oznaka4.trim();

					// Only the first rate reaches the form; w_pdv is later read back from this
					// field.
					k_pdv.setValue(new Double(tporstop_stopa1));

					stmt_read.close();

					return true;
				}
  		  }
		 catch(Exception sqle)
		 {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
             return false;
	     }
	}

    /**
     * Chooses the formula by kind: 1, 2, 4, 5 and 9 have their own, 3 and 7 share refresh_kalk_3,
     * and any other code changes nothing. Always returns true.
     */
    private boolean refresh_kalk()
 	{
      if (tvrkalk_sifkalk==1) refresh_kalk_1();
      if (tvrkalk_sifkalk==2) refresh_kalk_2();
      if (tvrkalk_sifkalk==3) refresh_kalk_3();
      if (tvrkalk_sifkalk==3) refresh_kalk_3();
      if (tvrkalk_sifkalk==4) refresh_kalk_4();
      if (tvrkalk_sifkalk==5) refresh_kalk_5();
      if (tvrkalk_sifkalk==7) refresh_kalk_3();
      if (tvrkalk_sifkalk==9) refresh_kalk_9();

      return true;
    }

    /**
     * Kind 1 builds the retail price on the invoice price: the discount fills w_jfakrab and
     * w_nabcije, while costs, margin and VAT are figured on w_fakcije. With invoice 100, discount
     * P 10, first cost P 5, margin P 20 and VAT P 25: w_nabcije is 90, costs 5, margin (100 + 5) *
     * 0.2 = 21, VAT (100 + 5 + 21) * 0.25 = 31.5, retail 157.5.
     */
    private boolean refresh_kalk_1()
    {
	  citaj_isnose_1();

      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jfakrab=(w_fakcije  * w_fakrab) / 100;
	  else
		w_jfakrab=w_fakrab;

 	  w_nabcije=w_fakcije - w_jfakrab;

 	  if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro1=(w_fakcije * w_zavtro1) / 100;
	  else
        w_jzavtro1=w_zavtro1;

 	  if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro2=(w_fakcije * w_zavtro2) / 100;
	  else
        w_jzavtro2=w_zavtro2;

 	  if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro3=(w_fakcije * w_zavtro3) / 100;
	  else
        w_jzavtro3=w_zavtro3;

 	  w_jsumtro=w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

 	  // A percent margin is taken on invoice price plus costs; a fixed margin is used as the
 	  // amount.
 	  if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jmpmarza=(w_fakcije+w_jsumtro) * w_mpmarza / 100;
      else
		w_jmpmarza=w_mpmarza;

      // oznaka1 P makes the VAT a percentage of everything before it; otherwise w_pdv is added as
      // a fixed amount.
      if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
 		w_jpdv=(w_fakcije+w_jsumtro+w_jmpmarza) * w_pdv / 100;
      else
 		w_jpdv=w_pdv;

      w_mpcije=w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;

      double pom = 0;
      BigDecimal mpcijeBd = new BigDecimal(0);
      BigDecimal scaledBd = new BigDecimal(0);

      pom = w_mpcije;

      mpcijeBd = new BigDecimal(pom);


	  // Mode 4 is BigDecimal.ROUND_HALF_UP, so with tvrkalk_decimale 0 a price of 157.5 becomes
	  // 158. The BigDecimal carries the exact binary value of the double.
	  scaledBd = mpcijeBd.setScale(tvrkalk_decimale, 4);

      w_mpcije = scaledBd.doubleValue();

 	  // The pet value is added after rounding, so k_mpcijepet is not rounded again.
 	  w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
 	  vrati_iznose_1();

      return true;
	}

    /**
     * Kind 2 keeps the typed retail price and only extracts the VAT it contains. With VAT 25,
     * w_pstp = 2500 / 125 = 20, so a price of 125 gives w_jpdv 25, and vrati_iznose_1 then shows
     * 100 as k_vpcije. The other amounts are written back as read.
     */
    private boolean refresh_kalk_2()
    {
	  citaj_isnose_1();
	  w_mpcije   = MyDouble.parseDouble(k_mpcije.getText());
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

 	  double w_pstp = 100 * w_pdv / (100.00 + w_pdv);
	  double c_pom  = (w_mpcije * w_pstp) /100;

  	  w_jpdv=c_pom;

      Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);

      vrati_iznose_1();

      return true;
	}

    /**
     * Kinds 3 and 7 build on the purchase price w_nabcije. With invoice 100, discount P 10, first
     * cost P 5, margin P 20 and VAT P 25: w_nabcije is 90, cost 4.5, margin 94.5 * 0.2 = 18.9, VAT
     * 113.4 * 0.25 = 28.35, retail 141.75.
     */
    private boolean refresh_kalk_3()
    {
	  citaj_isnose_1();

      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jfakrab=(w_fakcije  * w_fakrab) / 100;
	  else
		w_jfakrab=w_fakrab;

 	  w_nabcije=w_fakcije - w_jfakrab;

 	  if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro1=(w_nabcije * w_zavtro1) / 100;
	  else
        w_jzavtro1=w_zavtro1;

 	  if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro2=(w_nabcije * w_zavtro2) / 100;
	  else
        w_jzavtro2=w_zavtro2;

 	  if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro3=(w_nabcije * w_zavtro3) / 100;
	  else
        w_jzavtro3=w_zavtro3;

 	  w_jsumtro=w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jmpmarza=(w_nabcije+w_jsumtro) * w_mpmarza / 100;
      else
		w_jmpmarza=w_mpmarza;

 	  if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
 		w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza) * w_pdv / 100;
      else
 		w_jpdv=w_pdv;

      w_mpcije=w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

      double pom = 0;
      BigDecimal mpcijeBd = new BigDecimal(0);
      BigDecimal scaledBd = new BigDecimal(0);

      pom = w_mpcije;

      mpcijeBd = new BigDecimal(pom);


	  // Same rounding as in refresh_kalk_1: half up to tvrkalk_decimale places.
	  scaledBd = mpcijeBd.setScale(tvrkalk_decimale, 4);

      w_mpcije = scaledBd.doubleValue();

 	  w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

 	  vrati_iznose_1();

      return true;
	}

    /**
     * Kind 4 uses the same chain as refresh_kalk_3; what sets kind 4 apart is the discount marker
     * listener, which sets the margin from the discount.
     */
    private boolean refresh_kalk_4()
    {
	  citaj_isnose_1();

      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jfakrab=(w_fakcije  * w_fakrab) / 100;
	  else
		w_jfakrab=w_fakrab;

 	  w_nabcije=w_fakcije - w_jfakrab;

 	  if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro1=(w_nabcije * w_zavtro1) / 100;
	  else
        w_jzavtro1=w_zavtro1;

 	  if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro2=(w_nabcije * w_zavtro2) / 100;
	  else
        w_jzavtro2=w_zavtro2;

 	  if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro3=(w_nabcije * w_zavtro3) / 100;
	  else
        w_jzavtro3=w_zavtro3;

 	  w_jsumtro=w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jmpmarza=(w_nabcije+w_jsumtro) * w_mpmarza / 100;
      else
		w_jmpmarza=w_mpmarza;

 	  if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
 		w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza) * w_pdv / 100;
      else
 		w_jpdv=w_pdv;

      w_mpcije=w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

      double pom = 0;
      BigDecimal mpcijeBd = new BigDecimal(0);
      BigDecimal scaledBd = new BigDecimal(0);

      pom = w_mpcije;

      mpcijeBd = new BigDecimal(pom);


	  scaledBd = mpcijeBd.setScale(tvrkalk_decimale, 4);

      w_mpcije = scaledBd.doubleValue();

 	  w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

 	  vrati_iznose_1();

      return true;
	}

    /**
     * Kind 5 works in two passes, keyed on the displayed discount amount.
     */
    private boolean refresh_kalk_5()
    {
	  citaj_isnose_1();

	  double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
	  // While k_jfakrab is zero, it only computes the discount amount and purchase price, writes
	  // those two fields and stops. The full chain runs on a later call once k_jfakrab is
	  // non-zero.
	  if (pom_jfakrab == 0)
		{
		  if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
			w_jfakrab=(w_fakcije  * w_fakrab) / 100;
		  else
			w_jfakrab=w_fakrab;

	 	  k_jfakrab.setValue(new Double(w_jfakrab));

	 	  w_nabcije=w_fakcije - w_jfakrab;
	 	  k_nabcije.setValue(new Double(w_nabcije));

	 	  return true;
	 	}

 	  // From here w_nabcije is the value read from k_nabcije by citaj_isnose_1, not recomputed
 	  // from the discount.
 	  if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro1=(w_nabcije * w_zavtro1) / 100;
	  else
        w_jzavtro1=w_zavtro1;

 	  if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro2=(w_nabcije * w_zavtro2) / 100;
	  else
        w_jzavtro2=w_zavtro2;

 	  if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jzavtro3=(w_nabcije * w_zavtro3) / 100;
	  else
        w_jzavtro3=w_zavtro3;

 	  w_jsumtro=w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
		w_jmpmarza=(w_nabcije+w_jsumtro) * w_mpmarza / 100;
      else
		w_jmpmarza=w_mpmarza;

 	  if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
 		w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza) * w_pdv / 100;
      else
 		w_jpdv=w_pdv;

      w_mpcije=w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

      double pom = 0;
      BigDecimal mpcijeBd = new BigDecimal(0);
      BigDecimal scaledBd = new BigDecimal(0);

      pom = w_mpcije;

      mpcijeBd = new BigDecimal(pom);


	  scaledBd = mpcijeBd.setScale(tvrkalk_decimale, 4);

      w_mpcije = scaledBd.doubleValue();

 	  w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

 	  vrati_iznose_1();

      return true;
	}


    /**
     * Kind 9 performs no calculation; ctrl_mpcije and the mandatory retail price check also pass
     * it by.
     */
    private boolean refresh_kalk_9()
    {
      return true;
	}

    /**
     * Each field is parsed in its own try, so a failing field is printed and keeps its old w_
     * value while the others are still read. Markers, k_vpcije, k_mpcijepet and l_art_pet are not
     * read here.
     */
    private boolean citaj_isnose_1()
    {
        try { w_fakcije = MyDouble.parseDouble(k_fakcije.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
        try { w_fakrab = MyDouble.parseDouble(k_fakrab.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
        try { w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
        try { w_nabcije = MyDouble.parseDouble(k_nabcije.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}

 		try { w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
		try { w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
		try { w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
        try { w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
        try { w_mpcije = MyDouble.parseDouble(k_mpcije.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}

 		try { w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
 		try { w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
 		try { w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
 		try { w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
 		try { w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}

 		try { w_pdv = MyDouble.parseDouble(k_pdv.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}
 		try { w_jpdv = MyDouble.parseDouble(k_jpdv.getText()); } catch (Exception ex) {ex.printStackTrace();System.out.println(ex.getMessage());}

        return true;
	}

    /**
     * Writes back only derived values and w_mpcije; the typed rates, markers, k_fakcije and k_pdv
     * are left as they are. A failure prints a fixed message, and the method always returns true.
     */
    private boolean vrati_iznose_1()
	{
      try
      {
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
 	   // The wholesale price is the retail price less VAT: 141.75 - 28.35 = 113.4 in the kind 3
 	   // example.
 	   k_vpcije.setValue(new Double(w_mpcije - w_jpdv));
      }
      catch (Exception ex)
      {
         System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
      }

	  return true;
	}

    /**
     * Publishes the form to Di05p01_1 by parsing each field's text again. If a parse throws, the
     * message is printed and every later assignment is skipped, leaving those slots with their
     * earlier values.
     */
    private boolean vrati_kalkulaciju()
	{
      try
      {
      Di05p01_1.s_kalkulacija_0  = (Double) new Double(MyDouble.parseDouble(k_fakcije.getText()));
      Di05p01_1.s_kalkulacija_1  = (Double) new Double(MyDouble.parseDouble(k_fakrab.getText()));
      Di05p01_1.s_kalkulacija_2  = (Double) new Double(MyDouble.parseDouble(k_jfakrab.getText()));
      Di05p01_1.s_kalkulacija_3  = (Double) new Double(MyDouble.parseDouble(k_nabcije.getText()));
 		Di05p01_1.s_kalkulacija_4  = (Double) new Double(MyDouble.parseDouble(k_zavtro1.getText()));
 		Di05p01_1.s_kalkulacija_5  = (Double) new Double(MyDouble.parseDouble(k_zavtro2.getText()));
  		Di05p01_1.s_kalkulacija_6  = (Double) new Double(MyDouble.parseDouble(k_zavtro3.getText()));
       Di05p01_1.s_kalkulacija_7  = (Double) new Double(MyDouble.parseDouble(k_mpmarza.getText()));
       // Slot 8 holds the price with the pet value, the same figure as s_jmpvrije below.
       Di05p01_1.s_kalkulacija_8  = (Double) new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
 		Di05p01_1.s_kalkulacija_9  = (Double) new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
 		Di05p01_1.s_kalkulacija_10 = (Double) new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
 		Di05p01_1.s_kalkulacija_11 = (Double) new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
 		Di05p01_1.s_kalkulacija_12 = (Double) new Double(MyDouble.parseDouble(k_jsumtro.getText()));
 		Di05p01_1.s_kalkulacija_13 = (Double) new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
 		Di05p01_1.s_kalkulacija_14 = (Double) new Double(MyDouble.parseDouble(k_pdv.getText()));
 		Di05p01_1.s_kalkulacija_15 = (Double) new Double(MyDouble.parseDouble(k_jpdv.getText()));
 		Di05p01_1.s_kalkulacija_16 = (String) new String(k_ozrab.getText());
 		Di05p01_1.s_kalkulacija_17 = (String) new String(k_oztros1.getText());
 		Di05p01_1.s_kalkulacija_18 = (String) new String(k_oztros2.getText());
 		Di05p01_1.s_kalkulacija_19 = (String) new String(k_oztros3.getText());
 		Di05p01_1.s_kalkulacija_20 = (String) new String(k_ozmpmar.getText());
        // Slot 21 is the kind code, 22 the pet value and 23 is set to 0.
        Di05p01_1.s_kalkulacija_21 = (int) tvrkalk_sifkalk;
        Di05p01_1.s_kalkulacija_22 = (Double) new Double(MyDouble.parseDouble(l_art_pet.getText()));
        Di05p01_1.s_kalkulacija_23 = (Double) new Double(0);

        Di05p01_1.s_jfakvrije 	   = (Double) new Double(MyDouble.parseDouble(k_fakcije.getText()));
        Di05p01_1.s_jnabvrije 	   = (Double) new Double(MyDouble.parseDouble(k_nabcije.getText()));
        Di05p01_1.s_jrabat        = (Double) new Double(MyDouble.parseDouble(k_jfakrab.getText()));
        Di05p01_1.s_jtros1        = (Double) new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
        Di05p01_1.s_jtros2        = (Double) new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
        Di05p01_1.s_jtros3        = (Double) new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
        Di05p01_1.s_jmpmarza      = (Double) new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
        Di05p01_1.s_stopapor      = (Double) new Double(MyDouble.parseDouble(k_pdv.getText()));
        Di05p01_1.s_jmpvrije      = (Double) new Double(MyDouble.parseDouble(k_mpcijepet.getText()));

      }
      catch (Exception ex)
      {
         System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
      }
	  return true;
	}

	//--------------------------------
    private boolean ctrl_mpcije()
	{
	  // Works back from a typed retail price to the margin for every kind except 2, 5 and 9, then
	  // recalculates forward. For kind 3 with retail 141.75, VAT 25, w_nabcije 90 and costs 4.5:
	  // the VAT share of 20 percent is 28.35, net 113.4, base 94.5, margin amount 18.9, which as P
	  // is 20 percent.
	  double w_pstp;
	  double c_pom,c_pom1;
	  double c_pom2;
	  double c_pom3,c_pom4;

	  if (tvrkalk_sifkalk == 9) return true;
	  if (tvrkalk_sifkalk == 2) return true;
	  if (tvrkalk_sifkalk == 5) return true;

	  w_mpcije         = MyDouble.parseDouble(k_mpcije.getText());
	  w_pdv            = MyDouble.parseDouble(k_pdv.getText());
	  w_nabcije        = MyDouble.parseDouble(k_nabcije.getText());

	  w_pstp = 100 * w_pdv / (100.00 + w_pdv);
	  c_pom  = (w_mpcije * w_pstp) /100;
	  c_pom1 = w_mpcije - c_pom;

	  // Kind 1 and other kinds use the invoice price as base; w_fakcije and w_jzavtro1..3 are not
	  // re-read here but keep the values left by the last load or formula.
	  c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

	  if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4 )
	     c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

	  c_pom3 = c_pom1 - c_pom2;
	  c_pom4 = 0;

	  // A marker that is neither P nor empty (including F or f) makes the margin a fixed amount
	  // and sets F; a P or empty marker gives a percentage and sets P.
	  if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") != 0 &&
	      k_ozmpmar.getText().trim().toUpperCase().compareTo("") !=0)
	  {
        w_mpmarza = c_pom3;
	    k_ozmpmar.setValue(new String("F"));
	  }
	  else
	  {
        // A zero base makes this double division infinite or NaN.
        c_pom4 = (c_pom3 / c_pom2) * 100;
        w_mpmarza = c_pom4;
	    k_ozmpmar.setValue(new String("P"));
	  }
 	  k_mpmarza.setValue(new Double(w_mpmarza));

	  // The forward pass makes the displayed amounts match the derived margin.
	  refresh_kalk();

	  return true;
	}

	/**
	 * Fills the form from the run parameters: it loads the kind 3 settings, puts p_fakcije into
	 * both invoice and purchase price, zeroes costs and margin, and takes p_mpcije as the retail
	 * price. It then derives the margin from that price and recalculates. Any exception, such as a
	 * non-numeric p_fakcije, is printed and skips the remaining steps.
	 */
	private boolean read_calc()
 	{
	    try
  		{
		    prvi_ulaz = 1;

		    if (Integer.parseInt(p_sifart)==806427)
		       Fun.MyDebug("evo art");

			// k_vrkalk is set to 3 so that ctrl_tvrkalk reads that kind's row. It is shown as 0
			// again below, while the tvrkalk_ settings stay those of kind 3.
			k_vrkalk.setValue(new Integer(3));

		    ctrl_tvrkalk();

            k_fakcije.setValue(Double.parseDouble(p_fakcije.trim()));
            k_nabcije.setValue(Double.parseDouble(p_fakcije.trim()));

            k_zavtro1.setValue(new Double(0));
			k_zavtro2.setValue(new Double(0));
			k_zavtro3.setValue(new Double(0));

	        k_mpmarza.setValue(new Double(0));
            k_mpcije.setValue(new Double(Double.parseDouble(p_mpcije.trim())));
            k_jpdv.setValue(new Double(tporstop_stopa1));

	        k_ozrab.setValue(new String("P"));
            k_oztros1.setValue(new String(""));
            k_oztros2.setValue(new String(""));
            k_oztros3.setValue(new String(""));

	        k_ozmpmar.setValue(new String("P"));
            k_vrkalk.setValue(new Integer(0));

			// Sets the quantity field of Di05p01_1 to 0.
			Di05p01_1.s_kolicina = 0;

            ctrl_mpcije();

            refresh_kalk();
	  }
        catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

      return true;
	}

    /**
     * Returns true without any check; the margin and retail price listeners call it after each
     * change.
     */
    private boolean ctrl_marza_robgrup()
	{
	  return true;
	}

    /**
     * Rounds the retail price text so its second decimal is 9. The whole part is the text minus
     * its last five characters (separator plus four decimals), and the last four characters are
     * the decimals. Only the first decimal is kept and a 9 appended, and the parts are joined with
     * a comma for MyDouble.parseDouble.
     */
    private boolean zaokruzi_cijenu()
	{
      try
     	{
      	   String cije=k_mpcije.getText().trim();

      	   String cije_ljevo = cije.substring(0,cije.length()-5);
           String cije_desno = cije.substring(cije.length()-4);

           double pom_pet = MyDouble.parseDouble(l_art_pet.getText());
           // With a pet value, "12,3456" becomes "12,39", and a first decimal of 5 is raised, so
           // "12,5678" becomes "12,69".
           if (pom_pet >0)
           {
       	    String prva_znamenka = cije_desno.substring(0,1);

	        if (prva_znamenka.compareTo("5")==0) prva_znamenka="6";

       	    String i_cije_desno = prva_znamenka+"9";
            double d_cije = MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
            k_mpcije.setValue(new Double(d_cije));
           }
           else
           {
       	    // Without a pet value, "12,3456" becomes "12,39", and a first decimal of 0 gives 19
       	    // instead of 09, so "12,0123" becomes "12,19".
       	    String prva_znamenka = cije_desno.substring(0,1);
       	    String i_cije_desno = prva_znamenka+"9";
       	    if (i_cije_desno.compareTo("09")==0) i_cije_desno="19";

            double d_cije = MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
            k_mpcije.setValue(new Double(d_cije));
		   }

		   // The rounded price then drives the margin and the recalculation as if it had been
		   // typed.
		   ctrl_mpcije();

		   refresh_kalk();

       }
       catch(Exception sqle)
	   {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
       }

      return true;
	}

    /**
     * Returns true only when the control flag is non-zero and indexOf finds the group code
     * followed by ";" in w_robgrup_voce at a position greater than 0. With the constructor's
     * settings it returns false.
     */
    private boolean ctrl_voće(int sifart)
 	{
        try
	    {
		 if (w_dali_kontrola_plava ==0)
		    return false;

		 int pozicija = w_robgrup_voce.indexOf(String.valueOf(tartikli_sifrogr)+";");

		 if (pozicija <= 0)
	        return false;
         else
            return true;

		}
	    catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
              return false;
		}

	}

	/**
	 * Command-line entry: stores the first 11 arguments, loads the ini file and connects. It then
	 * constructs the form, which needs at least 16 arguments and repeats the ini load and the
	 * connection itself.
	 */
	public static void main(String[] args) throws ParseException
	{
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		p_sifart=args[7];
		p_bropri=args[8];
        p_brstapri=args[9];
        p_datpri=args[10];

		//---- u~itavanje ini.datoteke
		try
			{
			   IniXml.IniXml();
			}
		catch(Exception ep)
			{
				ep.printStackTrace();
			}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

        //-----------------------
		try
			{
  			String databaseDriverName = dbDriver;
        	Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle)
			{
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
			}

		//----------------------

        tf=new Di05p01_Kalk(args);

        // Recalculates once with the settings read_calc left and copies the result into Di05p01_1.
        tf.refresh_kalk();
		tf.vrati_kalkulaciju();

	} //end of main

} // end of class
