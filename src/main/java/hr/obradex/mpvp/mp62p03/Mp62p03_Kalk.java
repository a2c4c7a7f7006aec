/*
 * Builds a Swing form that works out a per-item selling price from an invoice price, a discount,
 * three cost amounts, a margin and a tax rate, then copies the results into an Mp62p03_1 parent.
 * The constructor, or main after it reopens the shared connection, loads the article, its tax rate
 * and the last stored price and receipt line, and read_calc fills the fields from them. Focus
 * listeners move the cursor from field to field and skip any field that the chosen calculation
 * kind disables. Each step calls refresh_kalk, which reads every field into the w_ doubles through
 * citaj_isnose_1, computes according to the kind and writes the results back through
 * vrati_iznose_1. ctrl_mpcije works the other way: it derives the margin from an entered selling
 * price. The parameters and the JDBC connection are static, so every instance shares them.
 */
package hr.obradex.mpvp.mp62p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.text.MaskFormatter;

/**
 * One instance holds one calculation: its Swing fields, the w_ working values and the tvrkalk_
 * settings of the kind loaded by ctrl_tvrkalk.
 */
public class Mp62p03_Kalk 

	implements ActionListener

	{

	/**
	 * Integer format with grouping turned off, so 1234 prints as 1234 rather than 1,234.
	 */
	private NumberFormat cijeli_brojevi;


/*
* definiranje varijabli
*/

	public static String w_prghelp = "Mp62p03_Kalk";

	/**
	 * Read from IniXml.opcije in the constructor and in main. The help button builds its PDF path
	 * from this value, and a missing key leaves the text N/A.
	 */
	public static String helpDirectory  =  "";
	public static String databaseDirectory  =  "";
	public static String sNameOfPdf  =  "";
	public static String acrobatpath  =  "";
	public static String pdfDirectory  =  "";

	/**
	 * These are passed straight to Class.forName and DriverManager.getConnection. When a key is
	 * missing, the value N/A makes the connect step throw, and that exception is only printed.
	 */
	public static String dbDriver  =  "";
	public static String dbUrl      =  "";
	public static String dbUser     =  "";
	public static String dbPassword =  "";

	/**
	 * One connection shared by every instance. The constructor opens it only when it is null or
	 * closed, while main always closes it and opens a new one.
	 */
	public static Connection con;

	/**
	 * These come from the caller's args array. Because they are static, the values from the last
	 * instance that was built or the last main call are the ones every method sees.
	 */
	public static String p_poduzece   = "0";
	public static String p_nivo       = "0";
	public static String p_skladiste  = "0";
	public static String p_trgovina   = "0";
	public static String p_godina     = "0";
	public static String p_status     = "0";
	public static String p_operater  = "";

	/**
	 * p_bropri and p_brstapri start from args, but citaj_cijenu replaces them with the receipt
	 * numbers of the stored price, and citaj_primku sets both to "0" when no receipt row matches.
	 */
	public static String p_sifpart   = "0";
	public static String p_sifart    = "0";
	public static String p_bropri    = "0";
	public static String p_brstapri  = "0";
	public static String p_datpri    = "";
	/**
	 * args[12]. read_calc parses it into k_mpcije after loading the old calculation, and
	 * ctrl_mpcije then derives the margin from it.
	 */
	public static String p_fakcije   = "0";
	public static String p_rabat     = "0";



// poruka korisniku
	protected JLabel         poruka;
	public String werrmsg ="";


/*
* kontrola i pozivi button-a
*/

    public void actionPerformed(ActionEvent e)
    	{

    	}

    /**
     * Accepts exactly one of P, p, F or f. Callers trim the text first, so "P " passes, while an
     * empty or any other text such as "x" fails and keeps the cursor on the flag field.
     */
    private boolean ctrl_oznaka(String oznaka)
    	{
    	if (oznaka.compareTo("P")==0)
    		{
    		return true;
    		}
    	if (oznaka.compareTo("p")==0)
    		{
    		return true;
    		}
    	if (oznaka.compareTo("F")==0)
    		{
    		return true;
    		}
    	if (oznaka.compareTo("f")==0)
    		{
    		return true;
    		}
    	return false;
    	}

/*
*  Definiranje komponenti form-e
*/
   public JFormattedTextField k_vrkalk;
   /**
    * The k_ fields hold the inputs and the per-item results. The k_j fields (k_jfakrab,
    * k_jzavtro1-3, k_jsumtro, k_jmpmarza, k_jpdv) are never made editable; they are filled by
    * vrati_iznose_1 or from a loaded receipt row.
    */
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
    * Read-only article display. l_art_pet is added to the computed price to give k_mpcijepet, and
    * l_art_zcije1 shows the last stored price.
    */
   public JFormattedTextField l_art_sifra1	;
   public JFormattedTextField l_art_naziv1	;
   public JFormattedTextField l_art_porez1	;
   public JFormattedTextField l_art_zcije1	;
   public JFormattedTextField l_art_pet;

	/**
	 * read_por_1 declares locals with these same names, so these statics are not changed there.
	 */
	public static String ddd ;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Set by main to the instance it creates, just before that instance's results are copied to
	 * the parent.
	 */
	public static Mp62p03_Kalk tf;

	/**
	 * Assigned at the end of the constructor, after read_calc has already run.
	 */
	public final JButton	wok;
	public final JButton	wcancel;

	/**
	 * Set to 1 when a missing invoice price or a bad discount flag sends the cursor back. The next
	 * focus loss on k_mpcije then skips its required-price check and sets this back to 0.
	 */
	public int    kontrola_polja     = 0;
/*
* tvrkalk - konfiguracija za pojedinu vrstu kalkulacije
*/
   public static   int    tvrkalk_sifkalk     ;
   /**
    * Each flag is 1 when its field may be entered, and set_fields_active tests for exactly 1.
    * tvrkalk_sifkalk (static) is the kind number that picks the branch in refresh_kalk,
    * ctrl_mpcije and the discount-flag handler.
    */
   public          int    tvrkalk_fakcije     ;
   public          int    tvrkalk_rabat       ;
   public          int    tvrkalk_tropri      ;
   public          int    tvrkalk_troamb      ;
   public          int    tvrkalk_troost      ;
   public          int    tvrkalk_marza       ;
   public          int    tvrkalk_mpcije      ;
   /**
    * Number of decimal places the computed selling price is rounded to, half up, in
    * refresh_kalk_1, 3, 4 and 5.
    */
   public          int    tvrkalk_decimale      ;
/*
* radne varijable kalkulacije
*/
	public double w_fakcije   ;
	/**
	 * Working copies of the fields. citaj_isnose_1 fills them from the text, the refresh_kalk_
	 * methods recompute them, and vrati_iznose_1 writes them back. Between calls they keep the
	 * last values, and ctrl_mpcije relies on that.
	 */
	public double w_fakrab    ;
	public double w_jfakrab   ;
	public double w_nabcije   ;
	public double w_zavtro1   ;
	public double w_zavtro2   ;
	public double w_zavtro3   ;
	public double w_mpmarza   ;
	public double w_mpcije    ;
	public double w_vpcije    ;
	public double w_mpcijepet ;
	public double w_jzavtro1  ;
	public double w_jzavtro2  ;
	public double w_jzavtro3  ;
	public double w_jsumtro   ;
	public double w_jmpmarza  ;
	public double w_pdv       ;
	public double w_jpdv      ;

/*
* podaci za prethodno racunanje pripremljeni za racunanje
*/
	public double d_fakcije   ;
	public double d_fakrab    ;
	public double d_jfakrab   ;
	public double d_nabcije   ;
	public double d_zavtro1   ;
	public double d_zavtro2   ;
	public double d_zavtro3   ;
	public double d_mpmarza   ;
	public double d_mpcije    ;
	public double d_vpcije    ;
	public double d_mpcijepet    ;
	public double d_jzavtro1  ;
	public double d_jzavtro2  ;
	public double d_jzavtro3  ;
	public double d_jsumtro   ;
	public double d_jmpmarza  ;
	public double d_pdv       ;
	public double d_jpdv      ;

/*
* tporstop - stope poreza i oznake
*/
   public double tporstop_stopa1  ;
   /**
    * Starts as "" so the toUpperCase calls in the refresh methods work even when read_por_1 finds
    * no rate. When the flag is not P, the rate is added as a fixed amount instead of a percentage.
    */
   public String tporstop_oznaka1 = "" ;
   public double tporstop_stopa2  ;
   public String tporstop_oznaka2  ;
   public double tporstop_stopa3  ;
   public String tporstop_oznaka3  ;
   public double tporstop_stopa4  ;
   public String tporstop_oznaka4  ;

/*
* tartikli
*/
   public String tartikli_nazart1  ;
   /**
    * tartikli_sifrogr selects the margin-limit row in read_art_1, and tartikli_sifpor selects the
    * tax-rate row in read_por_1.
    */
   public String tartikli_ambalaza  ;
   public int    tartikli_sifrogr  ;
   public int    tartikli_sifpor  ;

    /**
     * Holds the stored tax amount of the loaded receipt row. It is only printed.
     */
    public double old_kalk_pdv=0;
	public double ppp1 =0;

	public static String tcijene_godina ="0";
    /**
     * Set to 1 when no stored price exists or when the stored price's year is earlier than
     * p_godina (or cannot be compared).
     */
    public int dali_zuta       =0;
    public int prvi_ulaz       =0;

	/**
	 * Margin limits for the article's group. read_art_1 resets them to 0, 0 and 9999 and then
	 * overwrites them only when a trobgrup_ctrl row exists.
	 */
	public double w_ctrl_marza_od=0;
	public double w_ctrl_marza_pr=0;
	public double w_ctrl_marza_do=9999;
	public double w_marza_var=0;
	/**
	 * read_calc captures the margin and margin amount as loaded, before refresh_kalk and
	 * ctrl_mpcije change them.
	 */
	public double stara_mpmarza=0;
	public double stara_mpmarza_izn=0;
	public int    dali_zelena=0;
	public int    w_dali_cijene_dob=1;
	public int    w_dali_kontrola_plava=0;
/*
* puni parametri za kalkulaciju
*/

	public Mp62p03_Kalk

    		(String[] args,Mp62p03_1 parent)
          		throws ParseException {

		// args needs at least 14 entries. Indexes 11 to 13 are read only here, while main reads 0
		// to 10 itself and then passes the same array on.
		p_poduzece      = args[ 0];
 		p_nivo          = args[ 1];
 		p_skladiste     = args[ 2];
 		p_trgovina      = args[ 3];
 		p_godina        = args[ 4];
 		p_status        = args[ 5];
 		p_operater      = args[ 6];
 		p_sifart        = args[ 7];
 		p_bropri        = args[ 8];
		p_brstapri      = args[ 9];
		p_datpri        = args[10];
 		p_sifpart       = args[11];
		p_fakcije       = args[12];
		p_rabat         = args[13];
	    // Default year for the receipt lookup. citaj_cijenu replaces it with the first four
	    // characters of the stored price's date.
	    tcijene_godina  = p_godina;
/*
* ucitavanje paramatara aplikacije iz ini.xml datoteke
*/
		try {
			// If loading fails, the exception is printed and the opcije.get calls below still run,
			// falling back to N/A.
			IniXml.IniXml();
			}
		catch (Exception ex) {
  				ex.printStackTrace();
  			}
		helpDirectory     = (String)IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = (String)IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = (String)IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   = (String)IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = (String)IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = (String)IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");

		 poruka = new JLabel(" ");
		 poruka.setHorizontalAlignment(JLabel.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();
          	// An already-open shared connection is reused, so a second form does not open another
          	// one.
          	if (con == null || con.isClosed())
          		{
          		con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
          		}
          	}  // try pokusaja konekcije na bazu
       	catch (Exception sqle) {
            sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
          	}  // try - catch  konekcije na bazu
		// Runs after the connect attempt above, because it is passed con.
		w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);

		// Clears the parent's result slots first. If vrati_kalkulaciju later stops partway, the
		// slots it did not reach hold zeros or empty strings instead of an earlier calculation's
		// numbers.
		parent.s_kalkulacija_0  = new Double(0);
		parent.s_kalkulacija_1  = new Double(0);
		parent.s_kalkulacija_2  = new Double(0);
		parent.s_kalkulacija_3  = new Double(0);
		parent.s_kalkulacija_4  = new Double(0);
		parent.s_kalkulacija_5  = new Double(0);
		parent.s_kalkulacija_6  = new Double(0);
		parent.s_kalkulacija_7  = new Double(0);
		parent.s_kalkulacija_8  = new Double(0);
		parent.s_kalkulacija_9  = new Double(0);
		parent.s_kalkulacija_10 = new Double(0);
		parent.s_kalkulacija_11 = new Double(0);
		parent.s_kalkulacija_12 = new Double(0);
		parent.s_kalkulacija_13 = new Double(0);
		parent.s_kalkulacija_14 = new Double(0);
		parent.s_kalkulacija_15 = new Double(0);
		parent.s_kalkulacija_16 = new String("");
		parent.s_kalkulacija_17 = new String("");
		parent.s_kalkulacija_18 = new String("");
		parent.s_kalkulacija_19 = new String("");
		parent.s_kalkulacija_20 = new String("");
		parent.s_kalkulacija_21 = (int)0;
		parent.s_kalkulacija_22 = new Double(0);
		parent.s_kalkulacija_23 = new Double(0);


	  	cijeli_brojevi = NumberFormat.getIntegerInstance();
	  	cijeli_brojevi.setGroupingUsed(false);


/*
* definiranje formatiranih textfield-va
*/
	  	MaskFormatter oznaka         = new MaskFormatter ("*");
	  	// Amount fields show four decimals with at least one integer digit, so 12.5 appears as
	  	// 12.5000. The "*" mask lets a flag field hold one character of any kind, and naziv allows
	  	// 30.
	  	DecimalFormat kune           = new DecimalFormat ("######0.0000");
	  	DecimalFormat rabat          = new DecimalFormat ("####0.0000");
	  	DecimalFormat posto          = new DecimalFormat ("###0.0000");
	  	DecimalFormat vrkalk         = new DecimalFormat ("0");
	  	DecimalFormat porez          = new DecimalFormat ("###0");
	  	MaskFormatter naziv          = new MaskFormatter ("******************************");

   		k_vrkalk         = new JFormattedTextField (vrkalk            ) ;
   		k_fakcije        = new JFormattedTextField (kune              ) ;
   		k_fakrab         = new JFormattedTextField (kune              ) ;
   		k_ozrab          = new JFormattedTextField (oznaka            ) ;
   		k_jfakrab        = new JFormattedTextField (rabat             ) ;
   		k_nabcije        = new JFormattedTextField (kune              ) ;
   		k_zavtro1        = new JFormattedTextField (kune              ) ;
   		k_oztros1        = new JFormattedTextField (oznaka            ) ;
   		k_zavtro2        = new JFormattedTextField (kune              ) ;
   		k_oztros2        = new JFormattedTextField (oznaka            ) ;
   		k_zavtro3        = new JFormattedTextField (kune              ) ;
   		k_oztros3        = new JFormattedTextField (oznaka            ) ;
   		k_mpmarza        = new JFormattedTextField (kune              ) ;
   		k_ozmpmar        = new JFormattedTextField (oznaka            ) ;
   		k_mpcije         = new JFormattedTextField (kune              ) ;
   		k_mpcijepet      = new JFormattedTextField (kune              ) ;

   		k_jzavtro1       = new JFormattedTextField (kune              ) ;
   		k_jzavtro2       = new JFormattedTextField (kune              ) ;
   		k_jzavtro3       = new JFormattedTextField (kune              ) ;
   		k_jsumtro        = new JFormattedTextField (kune              ) ;
   		k_jmpmarza       = new JFormattedTextField (kune              ) ;
   		k_pdv            = new JFormattedTextField (posto             ) ;
   		k_jpdv           = new JFormattedTextField (kune              ) ;
   		k_vpcije         = new JFormattedTextField (kune              ) ;

   		l_art_sifra1       = new JFormattedTextField (naziv             ) ;
   		l_art_naziv1       = new JFormattedTextField (naziv             ) ;
   		l_art_porez1       = new JFormattedTextField (porez             ) ;
   		l_art_zcije1       = new JFormattedTextField (kune              ) ;
   		l_art_pet       = new JFormattedTextField (kune              ) ;

   		// Every flag starts empty except the discount flag, which starts as P, so the discount is
   		// read as a percentage unless it is changed.
   		k_vrkalk.setValue(new Integer (0));
   		k_fakcije.setValue(new Double  (0));
   		k_fakrab.setValue(new Double   (0));
   		k_ozrab.setValue(new String    ("P"));
   		k_jfakrab.setValue(new Double  (0));
   		k_nabcije.setValue(new Double  (0));
   		k_zavtro1.setValue(new Double  (0));
   		k_oztros1.setValue(new String  (""));
   		k_zavtro2.setValue(new Double  (0));
   		k_oztros2.setValue(new String  (""));
   		k_zavtro3.setValue(new Double  (0));
   		k_oztros3.setValue(new String  (""));
   		k_mpmarza.setValue(new Double  (0));
   		k_ozmpmar.setValue(new String  (""));
   		k_mpcije.setValue(new Double    (0));
   		k_mpcijepet.setValue(new Double (0));
   		k_vpcije.setValue(new Double    (0));

   		k_jzavtro1.setValue(new Double (0));
   		k_jzavtro2.setValue(new Double (0));
   		k_jzavtro3.setValue(new Double (0));
   		k_jsumtro.setValue(new Double  (0));
   		k_jmpmarza.setValue(new Double (0));
   		k_pdv.setValue(new Double      (0));
   		k_jpdv.setValue(new Double     (0));



/*
* definiranje labela
*/
   		JLabel vrsta_kalkulacije      = new JLabel (Fun.Convert("Vrsta  kalkulacije   ")) ;
   		JLabel fakturna_cijena        = new JLabel (Fun.Convert("Fakturna cijena      ")) ;
   		JLabel rabat1                 = new JLabel (Fun.Convert("Rabat                ")) ;
   		JLabel neto_fakturna_cijena   = new JLabel (Fun.Convert("Neto fakturna cijena ")) ;
   		JLabel trosak                 = new JLabel (Fun.Convert("Tro{kovi             ")) ;
   		JLabel trosak1                = new JLabel (Fun.Convert("               - prijevoz")) ;
   		JLabel trosak2                = new JLabel (Fun.Convert("               - ambala`a")) ;
   		JLabel trosak3                = new JLabel (Fun.Convert("               - ostalo  ")) ;
   		JLabel sum_trosak             = new JLabel (Fun.Convert("Ukupno zav. tro{kovi ")) ;
   		JLabel prodajna_marza         = new JLabel (Fun.Convert("Maloprodajna mar`a   ")) ;
   		JLabel veleprodajna_cijena    = new JLabel (Fun.Convert("Veleprodajna cijena  ")) ;
   		JLabel pdv                    = new JLabel (Fun.Convert("PDV                  ")) ;
   		JLabel maloprodajna_cijena    = new JLabel (Fun.Convert("Maloprodajna cijena  ")) ;

   		JLabel maloprodajna_cijena_tmp  = new JLabel (Fun.Convert("Mp. cijena + naknada ")) ;

   		JLabel Linija1                = new JLabel (Fun.Convert("            -   ----------------------------")) ;
   		JLabel Linija2                = new JLabel (Fun.Convert("            +   ----------------------------")) ;
   		JLabel l_art_sifra        	= new JLabel (Fun.Convert("[ifra artikal     ")) ;

   		JLabel l_art_naziv        	= new JLabel (Fun.Convert("Naziv artikla     ")) ;
   		JLabel l_art_porez        	= new JLabel (Fun.Convert("PDV               ")) ;
   		JLabel l_art_zcije        	= new JLabel (Fun.Convert("Zadnja cijena     ")) ;
   		JLabel l_art_tmp        	= new JLabel (Fun.Convert("PET")) ;


/*
*    tool tip-ovi
*/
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
/*
* citanje podataka o artiklu i stopi poreza
*/
      	read_art_1 (p_sifart);

      	// Must follow read_art_1, because the rate row is chosen by the tartikli_sifpor that
      	// read_art_1 sets.
      	read_por_1 ( );

		// Unlike the database reads above, this parse is not caught, so a non-numeric p_sifart
		// ends the constructor with NumberFormatException.
		l_art_sifra1.setValue(new Integer  (Integer.parseInt(p_sifart)));
		l_art_naziv1.setValue(new String    (tartikli_nazart1));
		l_art_porez1.setValue(new Integer   (tartikli_sifpor));
		l_art_zcije1.setValue(new Double    (0));

   		// Every field starts read-only. Input fields become editable only after a kind is loaded
   		// and set_fields_active runs.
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

/*
* focus listeners
*/
  		k_vrkalk.addFocusListener(new FocusAdapter () {
               	  // Leaving the kind field loads that kind's settings. Only when a settings row
               	  // exists are the inputs enabled and the cursor moved to the invoice price.
               	  public void focusLost(FocusEvent e) {

               		if (ctrl_tvrkalk())
               			{
               			set_fields_active();
               			k_fakcije.requestFocus();
               			}

                    }
        });
   		// Entering the invoice price reloads the settings and recomputes. When the kind does not
   		// allow an invoice price (flag not 1), the cursor jumps on to the discount field.
   		k_fakcije.addFocusListener(new FocusAdapter () {
                          public void focusGained(FocusEvent e) {

               		if (ctrl_tvrkalk())
               			{
               			set_fields_active();
               			k_fakcije.requestFocus();
               			}

               		refresh_kalk();
    				if (tvrkalk_fakcije==1)
	    				{
               			set_fields_active();
               			k_fakcije.requestFocus();
	    				}
    				else
	    				{
    					k_fakrab.requestFocus();
	    				}
                    }
        });
       // A zero invoice price is refused whenever the kind's invoice flag is not 0. The cursor
       // returns and kontrola_polja is raised so that the selling-price check is skipped once.
       k_fakcije.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

               		refresh_kalk();
					if (MyDouble.parseDouble(k_fakcije.getText())==0 && tvrkalk_fakcije!=0)
						{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
						k_fakcije.requestFocus();
						kontrola_polja = 1;
						}
					else {poruka.setText("   ");}
                    }
        });

   		// With discounts disabled for this kind, the cursor passes straight to the transport cost
   		// field.
   		k_fakrab.addFocusListener(new FocusAdapter () {
                   public void focusGained(FocusEvent e) {

    				if (tvrkalk_rabat==0)
	    				{
    					k_zavtro1.requestFocus();
	    				}

                    }
        });

       // A nonzero discount unlocks its flag field, which defaults to P, and sends the cursor
       // there. A zero discount skips the flag and goes to k_nabcije when it is editable (kind 7
       // only) or to the first cost.
       k_fakrab.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                  	ppp1 = MyDouble.parseDouble(k_fakrab.getText());
                    if (ppp1!=0)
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
               				{
                    		k_nabcije.requestFocus();
               				}
               			else
               				{
                    		k_zavtro1.requestFocus();
               				}
               			}

                    }
        });

       // Leaving the discount flag may first recompute special fields for kinds 4 and 5. It then
       // recalculates and validates the flag, but only when a discount was entered.
       k_ozrab.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                  	ppp1 = MyDouble.parseDouble(k_fakrab.getText());

                  	// Kind 4 turns the discount into the margin. With invoice price 100 and a 10 %
                  	// discount, w_jfakrab is 10, w_nabcije is 90 and the margin is 10/90*100 =
                  	// 11.11 %, so the price before tax returns to 100 when there are no costs.
                  	if (tvrkalk_sifkalk==4)
               			{
                       	  	citaj_isnose_1();
							if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
								{
	               	        	w_jfakrab  = (w_fakcije*w_fakrab)/100;
								}
							else
								{
	               	        	w_jfakrab  = w_fakrab;
								}
	                 	    w_nabcije  = w_fakcije-w_jfakrab;
			                w_mpmarza  = w_jfakrab/w_nabcije*100;

                   			k_ozmpmar.setValue(new String("P"));
                   			k_mpmarza.setValue(new Double(w_mpmarza  ));
               			}

                  	// Kind 5 treats the number typed in k_fakcije as a price that includes tax,
                  	// and splits it into the tax part and the part before tax.
                  	if (tvrkalk_sifkalk==5)
               			{
                       	  	citaj_isnose_1();

                       	  	w_mpcije = MyDouble.parseDouble(k_fakcije.getText());
                       	  	w_fakrab = MyDouble.parseDouble(k_fakrab.getText());

                       	  	// This is the tax share of a tax-inclusive price. With a rate of 25,
                       	  	// w_pstp = 2500/125 = 20, so a gross price of 125 has c_pom = 25 and
                       	  	// c_pom1 = 100.
                       	  	double w_pstp = 100*w_pdv/(100+w_pdv);
                       	  	double c_pom = w_mpcije*w_pstp/100;
                       	  	double c_pom1 = w_mpcije-c_pom;


                       		k_mpcije.setValue(new Double(w_mpcije));
							if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
								{
		               	        w_jfakrab  = (w_mpcije*w_fakrab)/100;
								}
							else
								{
	               	        	w_jfakrab  = w_fakrab;
								}
		                    k_jfakrab.setValue(new Double(w_jfakrab));

                       		// The invoice field is overwritten with the amount before tax. After
                       		// this step k_fakcije shows 100 instead of the 125 that was typed.
                       		w_fakcije = c_pom1;
                       		k_fakcije.setValue(new Double(c_pom1));

	                 	    w_nabcije  = w_fakcije-w_jfakrab;
	                		k_nabcije.setValue(new Double(w_nabcije));

							if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
								{
		               	        w_jfakrab  = (w_mpcije*w_fakrab)/100;
								}
							else
								{
	               	        	w_jfakrab  = w_fakrab;
								}


	               	        // This branch repeats the flag test just above. The discount is
	               	        // treated as a fixed amount when the flag is not P or the net price
	               	        // is zero, and otherwise as a percentage of the gross price.
	               	        if (w_nabcije==0 || k_ozrab.getText().trim().toUpperCase().compareTo("P")!=0)
	               				{
	               	        	w_jfakrab  = w_fakrab;
	               				}
	               	        else
	               	        	{
		               	        w_jfakrab  = (w_mpcije*w_fakrab)/100;
	               	        	}

			                // Continuing the example with a 10 % flag P: w_jfakrab is 12.5 (10 %
			                // of 125), w_nabcije is 87.5 and the margin is 12.5/87.5*100 ≈ 14.2857
			                // %. refresh_kalk_5 then rebuilds 87.5 + 12.5 = 100, plus 25 tax,
			                // giving 125.
			                w_mpmarza  = w_jfakrab/w_nabcije*100;

                   			k_ozmpmar.setValue(new String("P"));
                   			k_mpmarza.setValue(new Double(w_mpmarza  ));
               			}

                    // Recalculates with the kind's formula before validating, so the displayed
                    // amounts match the flag even when the flag is about to be refused.
                    refresh_kalk();

               		// The flag is validated only when a discount was entered. A zero discount
               		// accepts any flag text.
               		if (ppp1!=0)
               			{
               			if (ctrl_oznaka(k_ozrab.getText().trim())==false)
               				{
               				k_ozrab.requestFocus();
               				poruka.setForeground(Color.red);
               				poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
               				kontrola_polja = 1;
               				}
               			else
               				{
		               	    if (k_nabcije.isEditable())
		               			{
		               	     	k_nabcije.requestFocus();
		               			}
		               	    else
		               			{
			               		k_zavtro1.requestFocus();
		               			}
               				}
               			}
               		else
               			{
               			if (k_nabcije.isEditable())
               				{
                    		k_nabcije.requestFocus();
               				}
               			else
               				{
                    		k_zavtro1.requestFocus();
               				}
               			}
                    }
        });

        // The computed discount amount is never entered, so focus is passed on straight away to
        // k_nabcije or to the first cost.
        k_jfakrab.addFocusListener(new FocusAdapter () {
                          public void focusGained(FocusEvent e) {
               			if (k_nabcije.isEditable())
               				{
                    		k_nabcije.requestFocus();
               				}
               			else
               				{
                    		k_zavtro1.requestFocus();
               				}
                    }
        });

        // iz unesene nabavne cijene racuna se postotak rabata

         k_nabcije.addFocusListener(new FocusAdapter () {
                          // This runs only while k_nabcije is editable (kind 7). It turns an
                          // entered net price back into a percentage discount with flag P.
                          public void focusLost(FocusEvent e) {

               			if (k_nabcije.isEditable())
               				{
               				try
               					{
		               			double d_fak = MyDouble.parseDouble(k_fakcije.getText());
		               			double d_nab = MyDouble.parseDouble(k_nabcije.getText());
								// Invoice price 100 and net 85 give (1 - 0.85) * 100 = 15, passed
								// to Fun.round with 2 places. A parse failure is swallowed and
								// leaves the discount fields unchanged.
								double d_stopa = Fun.round((1-(d_nab/d_fak))*100,2);

                    			k_fakrab.setValue(new Double  (d_stopa));
                    			k_ozrab.setValue(new String   ("P"));
               					}
               				catch (Exception ex)
               					{
               					}
               				}
                    }
        });

        // --- TRO^KOVI PRIJEVOZA

        k_zavtro1.addFocusListener(new FocusAdapter () {
                          // With transport cost disabled for the kind, the cursor moves on to the
                          // packaging cost.
                          public void focusGained(FocusEvent e) {

               			if (tvrkalk_tropri==0)
	               			{
               				k_zavtro2.requestFocus();
	               			}


                    }
        });

       // The same pattern is used for all three costs. A nonzero amount unlocks its flag, which
       // defaults to P, and focuses it. A zero amount goes straight to the next cost.
       k_zavtro1.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                  	ppp1 = MyDouble.parseDouble(k_zavtro1.getText());

               		if (ppp1!=0)
               			{
               			k_oztros1.setEditable(true);
               			if (k_oztros1.getText().trim().compareTo("")==0)
               				{
               				k_oztros1.setValue(new String("P"));
               				}
               			k_oztros1.requestFocus();
               			}
               		else
               			{
                    	k_zavtro2.requestFocus();
               			}

                    }
        });

       // The cost is recalculated before the flag is checked. A bad flag keeps focus here but does
       // not raise kontrola_polja, unlike the discount flag.
       k_oztros1.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                    refresh_kalk();

                  	ppp1 = MyDouble.parseDouble(k_zavtro1.getText());

               		if (ppp1!=0)
               			{
               			if (ctrl_oznaka(k_oztros1.getText().trim())==false)
               				{
               				k_oztros1.requestFocus();
               				poruka.setForeground(Color.red);
               				poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
               				}
               			else
               				{
                    		k_zavtro2.requestFocus();
               				}
               			}
               		else
               			{
                    	k_zavtro2.requestFocus();
               			}

                    }
        });

      // --- TRO^KOVI AMBALA`E


        k_zavtro2.addFocusListener(new FocusAdapter () {
                          // With packaging cost disabled, the cursor moves on to other costs.
                          public void focusGained(FocusEvent e) {

	               		if (tvrkalk_troamb==0)
	               			{
	               			k_zavtro3.requestFocus();
	               			}


                    }
        });

       // A nonzero packaging cost unlocks its flag (default P). Otherwise the cursor moves on.
       k_zavtro2.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                  	ppp1 = MyDouble.parseDouble(k_zavtro2.getText());

               		if (ppp1!=0)
               			{
               			k_oztros2.setEditable(true);
               			if (k_oztros2.getText().trim().compareTo("")==0)
               				{
               				k_oztros2.setValue(new String("P"));
               				}
               			k_oztros2.requestFocus();
               			}
               		else
               			{
                    	k_zavtro3.requestFocus();
               			}

                    }
        });

       // Same check as the transport flag, applied to the packaging cost and its flag.
       k_oztros2.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                    refresh_kalk();

                  	ppp1 = MyDouble.parseDouble(k_zavtro2.getText());

               		if (ppp1!=0)
               			{
               			if (ctrl_oznaka(k_oztros2.getText().trim())==false)
               				{
               				k_oztros2.requestFocus();
               				poruka.setForeground(Color.red);
               				poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
               				}
               			else
               				{
                    		k_zavtro3.requestFocus();
               				}
               			}
               		else
               			{
                    	k_zavtro3.requestFocus();
               			}

                    }
        });

      // --- OSTALI TRO^KOVI

        k_zavtro3.addFocusListener(new FocusAdapter () {
                          // With other costs disabled, the cursor moves on to the margin.
                          public void focusGained(FocusEvent e) {

	               		if (tvrkalk_troost==0)
	               			{
	               			k_mpmarza.requestFocus();
	               			}

                    }
        });

       // A nonzero other cost unlocks its flag (default P). Otherwise the cursor goes to the
       // margin.
       k_zavtro3.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                  	ppp1 = MyDouble.parseDouble(k_zavtro3.getText());

               		if (ppp1!=0)
               			{
               			k_oztros3.setEditable(true);
               			if (k_oztros3.getText().trim().compareTo("")==0)
               				{
               				k_oztros3.setValue(new String("P"));
               				}
               			k_oztros3.requestFocus();
               			}
               		else
               			{
                    	k_mpmarza.requestFocus();
               			}

                    }
        });

       // Same check as the other flags, applied to the other-costs amount; on success the cursor
       // goes to the margin.
       k_oztros3.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                    refresh_kalk();

                  	ppp1 = MyDouble.parseDouble(k_zavtro3.getText());

               		if (ppp1!=0)
               			{
               			if (ctrl_oznaka(k_oztros3.getText().trim())==false)
               				{
               				k_oztros3.requestFocus();
               				poruka.setForeground(Color.red);
               				poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
               				}
               			else
               				{
                    		k_mpmarza.requestFocus();
               				}
               			}
               		else
               			{
                    	k_mpmarza.requestFocus();
               			}

                    }
        });

      // --- MAR`A

        k_mpmarza.addFocusListener(new FocusAdapter () {
                          // When the kind does not allow a margin to be entered, the cursor goes
                          // straight to the selling price.
                          public void focusGained(FocusEvent e) {

	               		if (tvrkalk_marza==0)
	               			{
		               		k_mpcije.requestFocus();
	               			}

                    }
        });

       // A nonzero margin unlocks its flag, which defaults to P. A zero margin leaves the flag
       // empty, and ctrl_mpcije treats an empty flag like P.
       k_mpmarza.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                  	ppp1 = MyDouble.parseDouble(k_mpmarza.getText());

               		if (ppp1!=0)
               			{
               			k_ozmpmar.setEditable(true);
               			if (k_ozmpmar.getText().trim().compareTo("")==0)
               				{
               				k_ozmpmar.setValue(new String("P"));
               				}
               			k_ozmpmar.requestFocus();
               			}
               		else
               			{
                    	k_mpcije.requestFocus();
               			}
               		ctrl_marza_robgrup();

                    }
        });

       // Recalculates with the margin flag as entered. Whether the flag is valid or not, the
       // cursor moves to the selling price; a bad flag only shows a message.
       k_ozmpmar.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

                    refresh_kalk();

                  	ppp1 = MyDouble.parseDouble(k_mpmarza.getText());

               		if (ppp1!=0)
               			{
               			if (ctrl_oznaka(k_ozmpmar.getText().trim())==false)
               				{
               				k_mpcije.requestFocus();
               				poruka.setForeground(Color.red);
               				poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
               				}
               			else
               				{
                    		k_mpcije.requestFocus();
               				}
               			}
               		else
               			{
                    	k_mpcije.requestFocus();
               			}

               			ctrl_marza_robgrup();

                    }
        });

     // --- MALOPRODAJNA CIJENA

        k_mpcije.addFocusListener(new FocusAdapter () {
                          // When the selling price is not enterable, the cursor wraps back to the
                          // invoice price, which closes the input loop.
                          public void focusGained(FocusEvent e) {

	               		if (tvrkalk_mpcije==0)
	               			{
               				k_fakcije.requestFocus();
	               			}

                    }
        });

       // The selling price is first turned into a margin by ctrl_mpcije, then every amount is
       // recomputed from that margin, so the price the user typed ends up rounded by
       // tvrkalk_decimale.
       k_mpcije.addFocusListener(new FocusAdapter () {
               	  public void focusLost(FocusEvent e) {

               		ctrl_mpcije();

                    refresh_kalk();
               		ctrl_marza_robgrup();

               		// Kinds 2 and 9 allow a zero selling price. For the others, zero keeps the
               		// cursor here, and any other value wraps the cursor to the invoice price for
               		// another pass.
               		if (kontrola_polja==0 && tvrkalk_sifkalk !=2 && tvrkalk_sifkalk !=9 )
               			{
               			ppp1 = MyDouble.parseDouble(k_mpcije.getText());
               			if (ppp1==0)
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
               			{
               			// This is the pass after an error elsewhere: the required-price check is
               			// skipped once and the flag is cleared.
               			kontrola_polja = 0;
               			}

                    }
        });

        if (p_sifart.trim().compareTo("999999999")!=0)
        	{
        	Fun.MyDebug("aaaaaa");
        	}
		// Loads the last stored price and receipt into the fields, then applies the selling price
		// passed in args[12].
		read_calc();
		double pom_kalk_pdv = MyDouble.parseDouble(k_pdv.getText().trim());
		Fun.MyDebug("-----------"+pom_kalk_pdv);
		Fun.MyDebug("--old pdv--"+old_kalk_pdv);

/*
* oznake buttona
*/

		wok    = new JButton   ("OK");
		// The OK and Exit buttons carry empty listeners. Results reach the parent through
		// vrati_kalkulaciju, which main calls.
		wcancel = new JButton (Fun.Convert("Exit"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('X');
		whelp.setMnemonic('H');


         wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) { }
     });

        wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) { }
     });

        whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {

      				// Builds helpDirectory/Mp62p03_Kalk.pdf and passes it to Fun.run. Failures are
      				// only printed.
      				String[] br2={Mp62p03_Kalk.helpDirectory+"/"+w_prghelp+".pdf"};

      				try {
      					Fun.run(br2);
      				}
      				catch (Exception ex)
      				{
          				ex.printStackTrace();
      				}

      	}
     });

	}	// constructor


	/**
	 * Loads the settings row of the kind typed in k_vrkalk for this company, taking columns 2 to
	 * 10 by position. With no row it shows a message and returns false. On any exception,
	 * including a non-numeric kind, it prints the error and returns true with the previous flags
	 * left in place.
	 */
	private boolean ctrl_tvrkalk()
		{
		try {
			String sql1     = "select * from tkalkset  where  sifkalk  = ?   and  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql1);
			stmt_read.setLong(1, Long.parseLong(k_vrkalk.getText().trim()));
			stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				{
				tvrkalk_sifkalk    = (int)Integer.parseInt( rs.getString(2));
				tvrkalk_fakcije    = (int)Integer.parseInt( rs.getString(3));
				tvrkalk_rabat      = (int)Integer.parseInt( rs.getString(4));
				tvrkalk_tropri     = (int)Integer.parseInt( rs.getString(5));
				tvrkalk_troamb     = (int)Integer.parseInt( rs.getString(6));
				tvrkalk_troost     = (int)Integer.parseInt( rs.getString(7));
				tvrkalk_marza      = (int)Integer.parseInt( rs.getString(8));
				tvrkalk_mpcije     = (int)Integer.parseInt( rs.getString(9));
				tvrkalk_decimale   = (int)Integer.parseInt( rs.getString(10));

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
			} // try
		catch (Exception sqle)
			{
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
			} // catch
		}	//	private boolean ctrl_tvrkalk()


	/**
	 * Enables each input field whose tvrkalk_ flag is 1, and locks every flag field and the kind
	 * field. The kind therefore cannot be changed on this form after it is first chosen, and flags
	 * unlock only through the amount handlers.
	 */
	private boolean set_fields_active()
		{
		if (tvrkalk_fakcije==1)
			{
			k_fakcije.setEditable(true);
			}
		else
			{
			k_fakcije.setEditable(false);
			}
		if (tvrkalk_rabat==1)
			{
			k_fakrab.setEditable(true);
			}
		else
			{
			k_fakrab.setEditable(false);
			}
		// Only kind 7 lets the net price be entered; the k_nabcije handler then derives the
		// discount percentage from it.
		if (tvrkalk_sifkalk==7)
			{
			k_nabcije.setEditable(true);
			}
		else
			{
			k_nabcije.setEditable(false);
			}
		if (tvrkalk_tropri==1)
			{
			k_zavtro1.setEditable(true);
			}
		else
			{
			k_zavtro1.setEditable(false);
			}
		if (tvrkalk_troamb==1)
			{
			k_zavtro2.setEditable(true);
			}
		else
			{
			k_zavtro2.setEditable(false);
			}
		if (tvrkalk_troost==1)
			{
			k_zavtro3.setEditable(true);
			}
		else
			{
			k_zavtro3.setEditable(false);
			}
		if (tvrkalk_marza==1)
			{
			k_mpmarza.setEditable(true);
			}
		else
			{
			k_mpmarza.setEditable(false);
			}
		if (tvrkalk_mpcije==1)
			{
			k_mpcije.setEditable(true);
			}
		else
			{
			k_mpcije.setEditable(false);
			}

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
		}	//	private boolean set_fields_active()

	/**
	 * Reads the article's name, packaging, group, tax code and PET amount. It then loads the
	 * group's margin limits for this shop and the shop's mar_var value. It returns false when the
	 * article row is missing or any read throws.
	 */
	private boolean read_art_1 (String sifart)
		{
		try {
			String sql      = "select * from tartikli where         sifart    = ?   and  poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(sifart.trim()));
			stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				{
				tartikli_nazart1     = rs.getString("nazart").trim();
				tartikli_ambalaza    = rs.getString("ambalaza").trim();
				tartikli_sifrogr     = (int)Integer.parseInt( rs.getString("sifrogr"));
				tartikli_sifpor      = (int)Integer.parseInt( rs.getString("sifpor"));

/*
* zbog PET-a
*/

				try {

					// Any failure reading pet, such as a null or non-numeric value, sets the PET
					// amount to 0 instead of failing the article read.
					l_art_pet.setValue(new Double (Double.parseDouble( rs.getString("pet"))));
					}
				catch (Exception ex)
					{
					l_art_pet.setValue(new Double (0));
					}


			    stmt_read.close();

			/*
			* granice marze za robnu grupu
			*/
				w_ctrl_marza_od = 0;
				w_ctrl_marza_pr = 0;
				w_ctrl_marza_do = 9999;

				// The limits are reset just above, so an article whose group has no row for this
				// shop gets the range 0 to 9999.
				sql      = "select * from trobgrup_ctrl   where   sifrogr    = ?   and  poduzece   = ?   and  siftrg     = ?";
 				stmt_read = con.prepareStatement(sql);
 				stmt_read.setInt(1, tartikli_sifrogr);
 				stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
 				stmt_read.setLong(3, Long.parseLong(p_trgovina.trim()));

				rs       = stmt_read.executeQuery();
				if (rs.next())
					{
					w_ctrl_marza_od = (double)Fun.myGetDouble( rs,"mar_min" );
					w_ctrl_marza_do = (double)Fun.myGetDouble( rs,"mar_max" );
					w_ctrl_marza_pr = (double)Fun.myGetDouble( rs,"mar_pro" );

					Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);
					}
				rs.close();
				stmt_read.close();
				// Reads mar_var of the shop. When the row is missing, w_marza_var keeps its
				// previous value.
				sql      = "select * from ttrgovin   where         poduzece   = ?   and  siftrg     = ?";
 				stmt_read = con.prepareStatement(sql);
 				stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
 				stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));

				rs       = stmt_read.executeQuery();
				if (rs.next())
					{
					w_marza_var = (double)Fun.myGetDouble( rs,"mar_var");

					Fun.MyDebug("---marza_var-"+w_marza_var);
					}


			   	return true;
			   	}
		    else
			    {
		    	poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		        stmt_read.close();
		    	return false;
			    }
			} // try
		catch (Exception sqle)
			{
	    	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
			} // catch

		}	//	private boolean read_art_1 (String sifart)


	/**
	 * Finds the tax rates valid on the receipt date for the article's tax code and puts rate 1
	 * into k_pdv. It returns false, with a message, when no rate applies or a read fails.
	 */
	private boolean read_por_1 ( )
		{
		try {

				String ddd  = " ";
				String dday = " ";
				String dmonth = " ";
				String dyear  = " ";
				String novi_datum  = " ";

				try
					{
					// Expects p_datpri as two-digit day, separator, two-digit month, separator,
					// year, and rebuilds it as year-month-day. If the text is too short, substring
					// throws and the parts not yet set stay as " ".
					ddd=p_datpri;
					dday = ddd.substring(0,2);
					dmonth = ddd.substring(3,5);
					dyear = ddd.substring(6);
					}
				catch (Exception  sqlf)
					{
					 	System.out.println(sqlf);
					}
				novi_datum=dyear+"-"+dmonth+"-"+dday;

				String sql      = "select * from tporstop where        sifpor   = ?  and  status   =  0 "+"  and  poduzece =    ?" ;
				// The rows are ordered newest first and only the first is read, so the rate used
				// is the latest one whose valid-from date is on or before the receipt date.
				String sql1      = "select * from tporstop where        sifpor   = ?  and  poduzece =    ?  and  datum_vazenja <=  ? order by datum_vazenja desc";
				sql=sql1;
				Fun.MyDebug("-----"+sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, tartikli_sifpor);
				stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
				stmt_read.setString(3, novi_datum);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
					{
					tporstop_stopa1      = Double.parseDouble( rs.getString("stopa1").trim());
					tporstop_oznaka1     = rs.getString("oznaka1").trim();
					tporstop_stopa2      = Double.parseDouble( rs.getString("stopa2").trim());
					tporstop_oznaka2     = rs.getString("oznaka2").trim();
					tporstop_stopa3      = Double.parseDouble( rs.getString("stopa3").trim());
					tporstop_oznaka3     = rs.getString("oznaka3").trim();
					tporstop_stopa4      = Double.parseDouble( rs.getString("stopa1").trim());
					tporstop_oznaka4     = rs.getString("oznaka4").trim();

			  		// Only rate 1 reaches the form. The refresh methods also read only
			  		// tporstop_oznaka1 to decide between a percentage and a fixed amount.
			  		k_pdv.setValue        (new Double      (tporstop_stopa1           ));

			   		stmt_read.close();
			   	    return true;
			   	    }
			    else
				    {
			    	poruka.setForeground(Color.red);
			    	poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
			        stmt_read.close();
			    	return false;
				    }
			} // try
		catch (Exception sqle)
			{
		    	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
			} // catch

		}	//	private boolean read_por_1 ( )


	/**
	 * Dispatches on the kind number. Kind 7 reuses kind 3's formulas, and kinds with no branch
	 * (such as 0, 6 or 8) leave the fields untouched. It always returns true.
	 */
	private boolean refresh_kalk()
		{
		if (tvrkalk_sifkalk==1)
			{
			refresh_kalk_1();
			}
		if (tvrkalk_sifkalk==2)
			{
			refresh_kalk_2();
			}
		if (tvrkalk_sifkalk==3)
			{
			refresh_kalk_3();
			}
		if (tvrkalk_sifkalk==4)
			{
			refresh_kalk_4();
			}
		if (tvrkalk_sifkalk==5)
			{
			refresh_kalk_5();
			}
		if (tvrkalk_sifkalk==7)
			{
			refresh_kalk_3();
			}
		if (tvrkalk_sifkalk==9)
			{
			refresh_kalk_9();
			}

		return true;
		}	//	private boolean refresh_kalk()

	/**
	 * Kind 1 builds the price on the gross invoice price: costs are percentages of w_fakcije, and
	 * the margin applies to invoice price plus costs. The discount is shown in w_jfakrab and
	 * w_nabcije, but it does not lower w_mpcije.
	 */
	private boolean refresh_kalk_1()
		{

/*
* citaj
*/
  		citaj_isnose_1();
/*
* racunaj isnose
*/
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jfakrab  = (w_fakcije*w_fakrab)/100;
			}
		else
			{
           	w_jfakrab  = w_fakrab;
			}
        w_nabcije  = w_fakcije-w_jfakrab;
		// With invoice price 100 and transport 5 P, w_jzavtro1 = 100 * 5 / 100 = 5. A flag of F,
		// or an empty flag, adds 5 as a fixed amount.
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro1  = (w_fakcije*w_zavtro1)/100;
			}
		else
			{
           	w_jzavtro1  = w_zavtro1;
			}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro2  = (w_fakcije*w_zavtro2)/100;
			}
		else
			{
           	w_jzavtro2  = w_zavtro2;
			}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro3  = (w_fakcije*w_zavtro3)/100;
			}
		else
			{
           	w_jzavtro3  = w_zavtro3;
			}
		w_jsumtro  = w_jzavtro1+w_jzavtro2+w_jzavtro3;
		// Continuing the example: a margin of 20 P gives (100 + 5) * 20 / 100 = 21, and tax at 25
		// P gives (100 + 5 + 21) * 25 / 100 = 31.5, so w_mpcije = 157.5.
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jmpmarza  = (w_fakcije+w_jsumtro)*w_mpmarza/100;
			}
		else
			{
           	w_jmpmarza  = w_mpmarza;
			}
   		if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
   			{
           	w_jpdv  = (w_fakcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
			}
		else
			{
           	w_jpdv  = w_pdv;
			}
   		w_mpcije  = (w_fakcije+w_jsumtro+w_jmpmarza+w_jpdv);

		double pom=0;

		BigDecimal scaled   = new BigDecimal(0);
		BigDecimal exact    = new BigDecimal(0);

		pom = (w_mpcije);
		exact    = new BigDecimal (pom);
		// The BigDecimal is built from the double's exact binary value and then rounded half up to
		// tvrkalk_decimale places. With 2 places, 157.5 stays 157.5.
		scaled   = exact.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
		w_mpcije = scaled.doubleValue();

   		// The PET amount is added after rounding, so k_mpcijepet is the rounded price plus
   		// l_art_pet.
   		w_mpcijepet  = w_mpcije+ MyDouble.parseDouble(l_art_pet.getText());;

		vrati_iznose_1();
		return true;
		}	//	private boolean refresh_kalk_1()

	/**
	 * Kind 2 keeps the entered selling price and only extracts the tax it contains: at 25 % a
	 * price of 125 gives w_jpdv = 125 * 20 / 100 = 25. vrati_iznose_1 then shows 100 as k_vpcije,
	 * and the other amounts are written back as they were read.
	 */
	private boolean refresh_kalk_2()
		{
/*
* citaj
*/
  		citaj_isnose_1();
/*
* racunaj isnose
*/
        w_mpcije = MyDouble.parseDouble(k_mpcije.getText());

   		w_mpcijepet  = w_mpcije+ MyDouble.parseDouble(l_art_pet.getText());

        double w_pstp = 100*w_pdv/(100+w_pdv);
   		double c_pom = w_mpcije*w_pstp/100;

   		w_jpdv  	= c_pom;

   		Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);

		vrati_iznose_1();
		return true;
		}	//	private boolean refresh_kalk_2()
	/**
	 * Kinds 3 and 7 build on the net price w_nabcije: costs, margin and tax are all based on the
	 * invoice price minus the discount.
	 */
	private boolean refresh_kalk_3()
		{
/*
* citaj
*/
  		citaj_isnose_1();
/*
* racunaj isnose
*/
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jfakrab  = (w_fakcije*w_fakrab)/100;
			}
		else
			{
           	w_jfakrab  = w_fakrab;
			}
        w_nabcije  = w_fakcije-w_jfakrab;
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	// Example: invoice price 100 with a 10 % discount gives w_nabcije = 90, so transport
           	// at 5 P is 4.5 rather than the 5 that kind 1 would give.
           	w_jzavtro1  = (w_nabcije*w_zavtro1)/100;
			}
		else
			{
           	w_jzavtro1  = w_zavtro1;
			}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro2  = (w_nabcije*w_zavtro2)/100;
			}
		else
			{
           	w_jzavtro2  = w_zavtro2;
			}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro3  = (w_nabcije*w_zavtro3)/100;
			}
		else
			{
           	w_jzavtro3  = w_zavtro3;
			}

		w_jsumtro  = w_jzavtro1+w_jzavtro2+w_jzavtro3;

		try {
			if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
				{
	           	// Continuing: a margin of 20 P on 90 + 4.5 is 18.9, and tax at 25 P on 90 + 4.5 +
	           	// 18.9 = 113.4 is 28.35, so w_mpcije = 141.75 before rounding.
	           	w_jmpmarza  = (w_nabcije+w_jsumtro)*w_mpmarza/100;
	           	w_jmpmarza  = w_jmpmarza+1-1;
				}
			else
				{
	           	w_jmpmarza  = w_mpmarza;
				}
			}
		catch (Exception sqlf)
			{
			 	w_jmpmarza =0;
			}


   		if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
   			{
           	w_jpdv  = (w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
			}
		else
			{
           	w_jpdv  = w_pdv;
			}
   		w_mpcije  = (w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv);

		double pom=0;

		BigDecimal scaled   = new BigDecimal(0);
		BigDecimal exact    = new BigDecimal(0);

		pom = (w_mpcije);
		exact    = new BigDecimal (pom);
		scaled   = exact.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
		w_mpcije = scaled.doubleValue();

   		w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;

		vrati_iznose_1();
		return true;
		}	//	private boolean refresh_kalk_3()

	/**
	 * Kind 4 uses the same net-based formulas as kind 3. It differs in that the discount-flag
	 * handler has already replaced the margin with discount / net * 100.
	 */
	private boolean refresh_kalk_4()
		{
/*
* citaj
*/
  		citaj_isnose_1();
/*
* racunaj isnose
*/
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jfakrab  = (w_fakcije*w_fakrab)/100;
			}
		else
			{
           	w_jfakrab  = w_fakrab;
			}
        w_nabcije  = w_fakcije-w_jfakrab;
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro1  = (w_nabcije*w_zavtro1)/100;
			}
		else
			{
           	w_jzavtro1  = w_zavtro1;
			}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro2  = (w_nabcije*w_zavtro2)/100;
			}
		else
			{
           	w_jzavtro2  = w_zavtro2;
			}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jzavtro3  = (w_nabcije*w_zavtro3)/100;
			}
		else
			{
           	w_jzavtro3  = w_zavtro3;
			}
		w_jsumtro  = w_jzavtro1+w_jzavtro2+w_jzavtro3;
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
			{
           	w_jmpmarza  = (w_nabcije+w_jsumtro)*w_mpmarza/100;
			}
		else
			{
           	w_jmpmarza  = w_mpmarza;
			}
   		if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
   			{
           	w_jpdv  = (w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
			}
		else
			{
           	w_jpdv  = w_pdv;
			}
   		w_mpcije  = (w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv);

		double pom=0;

		BigDecimal scaled   = new BigDecimal(0);
		BigDecimal exact    = new BigDecimal(0);

		pom = (w_mpcije);
		exact    = new BigDecimal (pom);
		scaled   = exact.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
		w_mpcije = scaled.doubleValue();

   		w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;

		vrati_iznose_1();
		return true;
		}	//	private boolean refresh_kalk_4()

	/**
	 * Kind 5 works in two stages. While k_jfakrab is still 0, only the discount amount and net
	 * price are filled in and the method returns. After the discount-flag handler has set them,
	 * the full net-based computation runs on the net price read from k_nabcije.
	 */
	private boolean refresh_kalk_5()
		{
/*
* citaj
*/
  		citaj_isnose_1();

  		double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

  		// A stored or computed discount amount that is not zero skips this stage, so the net price
  		// already in k_nabcije is kept and not recomputed from the invoice price.
  		if (pom_jfakrab==0)
  			{
			if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
				{
           		w_jfakrab  = (w_fakcije*w_fakrab)/100;
				}
			else
				{
           		w_jfakrab  = w_fakrab;
				}
   			k_jfakrab.setValue(new Double(w_jfakrab  ));
	        w_nabcije  = w_fakcije-w_jfakrab;
   			k_nabcije.setValue(new Double(w_nabcije  ));
   			return true;
  			}

 		  		/*
				  * racunaj isnose
				  */
				if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
					{
			       	// Here w_nabcije is the value read from k_nabcije by citaj_isnose_1, which is
			       	// the amount the kind-5 discount-flag handler or puni_kalkulaciju put there.
			       	w_jzavtro1  = (w_nabcije*w_zavtro1)/100;
					}
				else
					{
			       	w_jzavtro1  = w_zavtro1;
					}
				if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
					{
			       	w_jzavtro2  = (w_nabcije*w_zavtro2)/100;
					}
				else
					{
			       	w_jzavtro2  = w_zavtro2;
					}
				if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
					{
			       	w_jzavtro3  = (w_nabcije*w_zavtro3)/100;
					}
				else
					{
			       	w_jzavtro3  = w_zavtro3;
					}
				w_jsumtro  = w_jzavtro1+w_jzavtro2+w_jzavtro3;
				if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
					{
			       	w_jmpmarza  = (w_nabcije+w_jsumtro)*w_mpmarza/100;
					}
				else
					{
			       	w_jmpmarza  = w_mpmarza;
					}
		   		if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
		   			{
		           	w_jpdv  = (w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
					}
				else
					{
		           	w_jpdv  = w_pdv;
					}
		   		w_mpcije  = (w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv);

				double pom=0;

				BigDecimal scaled   = new BigDecimal(0);
				BigDecimal exact    = new BigDecimal(0);

				pom = (w_mpcije);
				exact    = new BigDecimal (pom);
				scaled   = exact.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
				w_mpcije = scaled.doubleValue();

		   		w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;

		  		vrati_iznose_1();

		 		return true;

		   	}	//	private boolean refresh_kalk_5()

	/**
	 * Kind 9 leaves every field as entered. ctrl_mpcije and the required selling-price check also
	 * make no changes for kind 9.
	 */
	private boolean refresh_kalk_9()
		{

		return true;
		}	//	private boolean refresh_kalk_9()


	/**
	 * Each field is parsed in its own try, so one unreadable field does not stop the rest; a field
	 * that fails keeps its w_ value from the previous call. Computed fields are read as well, and
	 * refresh_kalk_2 and refresh_kalk_5 depend on that.
	 */
	private boolean citaj_isnose_1()
		{

		try {
			w_fakcije  = MyDouble.parseDouble(k_fakcije.getText ());
			}
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}
       	try {
		w_fakrab   = MyDouble.parseDouble(k_fakrab.getText  ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

		try {
       	w_jfakrab  = MyDouble.parseDouble(k_jfakrab.getText ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

		try {
       	w_nabcije  = MyDouble.parseDouble(k_nabcije.getText ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_zavtro1  = MyDouble.parseDouble(k_zavtro1.getText ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_zavtro2  = MyDouble.parseDouble(k_zavtro2.getText ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_zavtro3  = MyDouble.parseDouble(k_zavtro3.getText ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_mpmarza  = MyDouble.parseDouble(k_mpmarza.getText ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_mpcije   = MyDouble.parseDouble(k_mpcije.getText  ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

		try {
        w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

		try {
        w_jsumtro  = MyDouble.parseDouble(k_jsumtro.getText ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

		try {
        w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_pdv      = MyDouble.parseDouble(k_pdv.getText     ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

        try {
        w_jpdv     = MyDouble.parseDouble(k_jpdv.getText    ());
            }
		catch (Exception ex)
			{
	  				ex.printStackTrace();
	  				System.out.println(ex.getMessage());
			}

		return true;

		}	//	private boolean citaj_isnose_1()

	/**
	 * Writes the computed amounts back. The inputs k_fakcije, k_fakrab, the costs, k_mpmarza and
	 * k_pdv are left as they are. One try covers every write, so an exception skips the writes
	 * that follow it.
	 */
	private boolean vrati_iznose_1()
		{
      	try	{

		   	k_jfakrab.setValue(new Double (w_jfakrab  ));
		   	k_nabcije.setValue(new Double (w_nabcije  ));

		  	k_mpcije.setValue(new Double  (w_mpcije   ));

		  	k_jzavtro1.setValue(new Double (w_jzavtro1 ));
		  	k_jzavtro2.setValue(new Double (w_jzavtro2 ));
		  	k_jzavtro3.setValue(new Double (w_jzavtro3 ));
		  	k_jsumtro.setValue(new Double  (w_jsumtro  ));
		  	k_jmpmarza.setValue(new Double (w_jmpmarza ));
		  	k_jpdv.setValue(new Double     (w_jpdv     ));
		  	k_mpcijepet.setValue(new Double(w_mpcijepet));
		  	// The price before tax is the selling price minus the tax amount, for example 125 - 25
		  	// = 100.
		  	k_vpcije.setValue(new Double   (w_mpcije-w_jpdv));
	      	}
		catch (Exception ex)
			{
		    	System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
			}

		return true;

		}	//	private boolean vrati_iznose_1()

	/**
	 * Copies the form into the parent's result slots. Everything sits in one try, so a parse
	 * failure stops at that slot and leaves the later slots at the zeros or empty strings set in
	 * the constructor.
	 */
	private boolean vrati_kalkulaciju(Mp62p03_1 parent)
		{

      	try	{
       		parent.s_formula         =   new Integer (Integer.parseInt (k_vrkalk.getText         ()));
			parent.s_kalkulacija_0   =   new Double  (MyDouble.parseDouble(k_fakcije.getText      ()));
			parent.s_kalkulacija_1   =   new Double  (MyDouble.parseDouble(k_fakrab.getText       ()));
			parent.s_kalkulacija_2   =   new Double  (MyDouble.parseDouble(k_jfakrab.getText      ()));
			parent.s_kalkulacija_3   =   new Double  (MyDouble.parseDouble(k_nabcije.getText      ()));
			parent.s_kalkulacija_4   =   new Double  (MyDouble.parseDouble(k_zavtro1.getText      ()));
			parent.s_kalkulacija_5   =   new Double  (MyDouble.parseDouble(k_zavtro2.getText      ()));
			parent.s_kalkulacija_6   =   new Double  (MyDouble.parseDouble(k_zavtro3.getText      ()));
			parent.s_kalkulacija_7   =   new Double  (MyDouble.parseDouble(k_mpmarza.getText      ()));
			// Both s_kalkulacija_8 and s_jmpvrije receive the price including PET, not k_mpcije.
			// s_kalkulacija_22 receives the PET amount itself.
			parent.s_kalkulacija_8   =   new Double  (MyDouble.parseDouble(k_mpcijepet.getText    ()));
			parent.s_kalkulacija_9   =   new Double  (MyDouble.parseDouble(k_jzavtro1.getText      ()));
			parent.s_kalkulacija_10  =   new Double  (MyDouble.parseDouble(k_jzavtro2.getText      ()));
			parent.s_kalkulacija_11  =   new Double  (MyDouble.parseDouble(k_jzavtro3.getText      ()));
			parent.s_kalkulacija_12  =   new Double  (MyDouble.parseDouble(k_jsumtro.getText       ()));
			parent.s_kalkulacija_13  =   new Double  (MyDouble.parseDouble(k_jmpmarza.getText      ()));
			parent.s_kalkulacija_14  =   new Double  (MyDouble.parseDouble(k_pdv.getText           ()));
			parent.s_kalkulacija_15  =   new Double  (MyDouble.parseDouble(k_jpdv.getText           ()));
			parent.s_kalkulacija_16  =   new String  (k_ozrab.getText          ());
			parent.s_kalkulacija_17  =   new String  (k_oztros1.getText        ());
			parent.s_kalkulacija_18  =   new String  (k_oztros2.getText        ());
			parent.s_kalkulacija_19  =   new String  (k_oztros3.getText        ());
			parent.s_kalkulacija_20  =   new String  (k_ozmpmar.getText        ());
			// The kind number comes from the loaded settings (tvrkalk_sifkalk), while s_formula
			// parses the text of k_vrkalk.
			parent.s_kalkulacija_21  =   new Integer (tvrkalk_sifkalk          ).intValue();
			parent.s_kalkulacija_22  =   new Double  (MyDouble.parseDouble(l_art_pet.getText       ()));
			parent.s_kalkulacija_23  =   new Double  (0									   );
			parent.s_jfakvrije       =   new Double  (MyDouble.parseDouble(k_fakcije.getText    ()));
			parent.s_jnabvrije       =   new Double  (MyDouble.parseDouble(k_nabcije.getText    ()));
			parent.s_jrabat          =   new Double  (MyDouble.parseDouble(k_jfakrab.getText    ()));
			parent.s_jtros1          =   new Double  (MyDouble.parseDouble(k_jzavtro1.getText     ()));
			parent.s_jtros2          =   new Double  (MyDouble.parseDouble(k_jzavtro2.getText     ()));
			parent.s_jtros3          =   new Double  (MyDouble.parseDouble(k_jzavtro3.getText     ()));
			parent.s_jmpmarza        =   new Double  (MyDouble.parseDouble(k_jmpmarza.getText     ()));
			parent.s_stopapor        =   new Double  (MyDouble.parseDouble(k_pdv.getText          ()));
			parent.s_jmpvrije        =   new Double  (MyDouble.parseDouble(k_mpcijepet.getText    ()));
	      	}
		catch (Exception ex)
			{
		    	System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
			}

		return true;

		}	//	private boolean vrati_kalkulaciju(Mp62p03_1 parent)
	/**
	 * Derives the margin from the selling price: tax is removed from the price, the cost base is
	 * subtracted, and the rest becomes the margin. It uses the w_ amounts left by the last
	 * citaj_isnose_1 or refresh and then recomputes everything. Kinds 2, 5 and 9 return without
	 * any change.
	 */
	private boolean ctrl_mpcije()
		{

       	if (tvrkalk_sifkalk==9)
       		{
       		return true;
       		}

       	if (tvrkalk_sifkalk==2)
       		{
       		return true;
       		}

       	if (tvrkalk_sifkalk==5)
       		{
       		return true;
       		}

       	w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
   	  	// Example at 25 % tax and a selling price of 150: w_pstp = 20, the tax part is 30, and the
   	  	// amount before tax (c_pom1) is 120.
   	  	double w_pstp = 100*w_pdv/(100+w_pdv);

      	double c_pom = w_mpcije*w_pstp/100;

      	double c_pom1 = w_mpcije-c_pom;
   	  	// Kind 1 puts the gross invoice price in the cost base, while kinds 3, 4 and 7 use the net
   	  	// price. Continuing with kind 3 and a net of 90 plus costs of 4.5, the base is 94.5 and
   	  	// c_pom3 = 120 - 94.5 = 25.5.
   	  	double c_pom2 = w_fakcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;

	   	if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4)
	   	    {
			c_pom2 = w_nabcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;
		    }

		double c_pom3 = c_pom1 - c_pom2;

      	double c_pom4 = 0;

        // A margin flag other than P or empty, such as F, keeps the margin as the fixed amount
        // 25.5 and stores F. P or an empty flag turns it into a percentage and stores P.
        if ((k_ozmpmar.getText().trim().toUpperCase().compareTo("P")!=0) && (k_ozmpmar.getText().trim().toUpperCase().compareTo("")!=0))
      		{


   	      	w_mpmarza = c_pom3;

     	    k_ozmpmar.setValue(new String("F"));
            }
        else
        	{
     		try {
     	   	  	if (c_pom2 !=  0.0)
	         	    {
     	       			// 25.5 / 94.5 * 100 ≈ 26.98 %. A zero cost base gives a 0 % margin instead
     	       			// of a division.
     	       			c_pom4 = c_pom3/c_pom2*100;
     		        }
       	   	  	else
   		          	{
   			        c_pom4 = 0.0;
     		    	}
			    }
     	    catch (Exception ex)
     	        {
     			 Fun.MyDebug("abrakadabra");
     		     c_pom4 = 0.0;
     		    }

      	  	w_mpmarza = c_pom4;

      	  	k_ozmpmar.setValue(new String("P"));
       		}

        // The margin is written back before refresh_kalk, so the recomputed selling price follows
        // from it. In the example that gives about 150 again, rounded to tvrkalk_decimale.
        k_mpmarza.setValue(new Double(w_mpmarza  ));

        refresh_kalk();

		return true;

		}




	private boolean ctrl_marza_robgrup()
		{
		return true;

		}

	/**
	 * When a stored price exists, the receipt it came from is loaded. Otherwise the inputs are
	 * cleared to kind 0 and prvi_ulaz is set. Either way the result is recomputed, and the price
	 * passed in args[12] then overrides the selling price.
	 */
	private boolean read_calc()
		{
		try {
			Fun.MyDebug("nema stavke donosim zadnju kalkulaciju");

			if (citaj_cijenu())
			    {
				citaj_primku();
			    }
			else
				{
				// Kind 0 is set as text only. ctrl_tvrkalk is not called on this path, so the
				// tvrkalk_ flags keep their previous or default values until the user leaves
				// k_vrkalk.
				prvi_ulaz=1;
		  		k_fakcije.setValue(new Double  (0));
				k_fakrab.setValue(new Double  (0));
				k_zavtro1.setValue(new Double  (0));
				k_zavtro2.setValue(new Double  (0));
				k_zavtro3.setValue(new Double  (0));
				k_mpmarza.setValue(new Double  (0));
				k_mpcije.setValue(new Double  (0));
			    k_jpdv.setValue(new Double     (0));
			    k_ozrab.setValue(new String    ("P"));
			    k_oztros1.setValue(new String  (""));
			    k_oztros2.setValue(new String  (""));
			    k_oztros3.setValue(new String  (""));
			    k_ozmpmar.setValue(new String  (""));
			    k_vrkalk.setValue(new Integer (0));
				}
		     }
		catch (Exception sqle)
			{
	       	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
			}
		// Captured before refresh_kalk and ctrl_mpcije change the margin, so these hold the margin
		// as loaded from the receipt.
		stara_mpmarza = MyDouble.parseDouble(k_mpmarza.getText().trim());
		stara_mpmarza_izn = MyDouble.parseDouble(k_jmpmarza.getText().trim());
		refresh_kalk();
		// A non-numeric p_fakcije is handled by MyDouble.parseDouble, outside any try here, before
		// ctrl_mpcije turns this price into a margin.
		k_mpcije.setValue(MyDouble.parseDouble(p_fakcije.trim()));
		ctrl_mpcije();
		return true;

		} 	// read_calc

	/**
	 * Looks up the receipt line named by the stored price, using the year taken from that price's
	 * date. Whether a row is found or not, puni_kalkulaciju fills the form: with a missing row the
	 * receipt numbers are set to "0" first, so it clears the inputs.
	 */
	private boolean citaj_primku()
		{
		try {
			String sql = "select *             from tprista_mp   where poduzece  = ?"+
								    "   and siftrg    = ?   and godpri    = ?   and bropri    = ?"+
						    		"   and brstapri  = ?";

			try {
					// A stored price from an earlier year than the working year counts as a first
					// entry. Years that cannot be parsed count the same way.
					if (Integer.parseInt(tcijene_godina)<Integer.parseInt(p_godina))
					{
						prvi_ulaz=1;

					}
				}
				catch (Exception sqle)

				{
					prvi_ulaz=1;
				}

			Fun.MyDebug("====citaj_primku()====>"+sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
		    stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));
		    // The year comes from tcijene_godina, so the receipt can belong to a year other than
		    // p_godina.
		    stmt_read.setLong(3, Long.parseLong(tcijene_godina.trim()));
		    stmt_read.setLong(4, Long.parseLong(p_bropri.trim()));
		    stmt_read.setLong(5, Long.parseLong(p_brstapri.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
	    		{

	      		puni_kalkulaciju (rs );

				}
			else
				{
				// Setting both numbers to "0" makes puni_kalkulaciju take its reset branch, which
				// does not read the empty result set.
				p_bropri     = "0";
				p_brstapri   = "0";
	      		puni_kalkulaciju (rs );

				}
			rs.close	   ();
			stmt_read.close	   ();
		     }
		catch (Exception sqle)
			{
	       	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
			}
		return true;

		} 	// private boolean citaj_primku

	/**
	 * Reads the stored price row for this company, shop and article and keeps its receipt numbers,
	 * date year and price1. It returns false only when no row exists. Any exception is printed and
	 * the method still returns true.
	 */
	private boolean citaj_cijenu()
	{
	try {
			String sql = "select bropri,brstapri,datpri,cijena1   from tcijene       where poduzece  = ?   and siftrg    = ?   and sifart    = ?";

		   	PreparedStatement stmt_read = con.prepareStatement(sql);
		   	stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
		   	stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));
		   	stmt_read.setLong(3, Long.parseLong(p_sifart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			 // The year is reset to p_godina first, so a row with no usable date keeps the working
			 // year when the substring below throws.
			 tcijene_godina = p_godina;
			if (rs.next())
				{
				p_bropri     = rs.getString(1);
				p_brstapri   = rs.getString(2);

			   					String ppp_datpri = "";
			   					try {
			   							ppp_datpri =(String)rs.getString (3);
			   						}
			   					catch  (Exception sqlf)
									{
									 	ppp_datpri ="";
									}

		     			// Takes the first four characters of the date text as the year, so the
		     			// date must start with a four-digit year.
		     			tcijene_godina = ppp_datpri.substring (0,4);

				// The stored price goes both into the editable selling price and into the
				// read-only last-price display.
				k_mpcije.setValue(new Double(rs.getDouble(4)));
				l_art_zcije1.setValue(new Double (rs.getDouble(4)));

				}
			else
				{

				rs.close	   ();
				stmt_read.close	   ();
			    		// Closing here runs only on the no-row path; the path with a row returns
			    		// true without closing.
			    		return false;
				}


		}
	catch (Exception sqle)
		{
       	sqle.printStackTrace();
        System.out.println(sqle.getMessage());
		}
	return true;

	} 	// citaj_cijenu

	/**
	 * Fills the inputs from a receipt row, reading most values by column position (10 to 25) and a
	 * few by name. When both receipt numbers are 0, it clears the inputs, selects kind 3 and loads
	 * that kind's settings instead.
	 */
	private boolean puni_kalkulaciju(ResultSet rs )
		{

         	Fun.MyDebug("---------------USAOOOOOOO---------");


         	// p_bropri and p_brstapri must be numeric. They come from args, from citaj_cijenu or
         	// from the "0" set by citaj_primku, and this parse is not caught.
         	if ((Integer.parseInt(p_bropri) == 0)  && (Integer.parseInt(p_brstapri) == 0))
         		{

            	k_fakcije.setValue(new Double  (0));
				k_fakrab.setValue(new Double  (0));
				k_zavtro1.setValue(new Double  (0));
				k_zavtro2.setValue(new Double  (0));
				k_zavtro3.setValue(new Double  (0));
				k_mpmarza.setValue(new Double  (0));
			    k_jpdv.setValue(new Double     (0));
			    k_ozrab.setValue(new String    ("P"));
			    k_oztros1.setValue(new String  (""));
			    k_oztros2.setValue(new String  (""));
			    k_oztros3.setValue(new String  (""));
			    k_ozmpmar.setValue(new String  (""));
			    k_vrkalk.setValue(new Integer (3));
			    ctrl_tvrkalk();
				k_fakcije.requestFocus();
	            return true;
               	}
	         	try {

	   	         	Fun.MyDebug("---------------pUNIM PODATKE---------");
					// Any non-numeric or null column throws here. The catch below then leaves the
					// remaining fields unset and skips the supplier message.
					k_fakcije.setValue(new Double  (Double.parseDouble(rs.getString( 11 ))));
					k_fakrab.setValue(new Double  (Double.parseDouble(rs.getString( 12 ))));
					k_zavtro1.setValue(new Double  (Double.parseDouble(rs.getString( 14 ))));
					k_zavtro2.setValue(new Double  (Double.parseDouble(rs.getString( 16 ))));
					k_zavtro3.setValue(new Double  (Double.parseDouble(rs.getString( 18 ))));

					double p_1=(double)rs.getDouble	   ("mpcije" );

					double p_2=(double)rs.getDouble	   ("pet" );

					// The stored price includes PET, so the PET is subtracted before the price is
					// shown: a stored 12.50 with 0.50 PET shows 12.00.
					double p_3 = p_1 - p_2;

					k_mpmarza.setValue(new Double  (Double.parseDouble(rs.getString( 20 ))));
					k_mpcije.setValue(new Double   (p_3));
					l_art_zcije1.setValue(new Double  (Double.parseDouble(rs.getString( 25 ))));

					old_kalk_pdv=(double)Fun.myGetDouble	   ( rs,"jporez" );

					k_jpdv.setValue(new Double	   (Double.parseDouble(rs.getString( 24 ))));
				    // The discount flag is always set to P when a row is loaded, while the cost
				    // and margin flags are copied from the row.
				    k_ozrab.setValue(new String    ("P"));
				    k_oztros1.setValue(new String  (rs.getString( 15 )));
				    k_oztros2.setValue(new String  (rs.getString( 17 )));
				    k_oztros3.setValue(new String  (rs.getString( 19 )));
				    k_ozmpmar.setValue(new String  (rs.getString( 21 )));
				    // Column 10 holds the kind, and ctrl_tvrkalk then loads that kind's flags
				    // before the kind-5 special case is checked.
				    k_vrkalk.setValue(new Integer (Integer.parseInt(rs.getString( 10 ))));
				    ctrl_tvrkalk();

				    int pom_vrkalk = Integer.parseInt(k_vrkalk.getText().trim());

	   	         	Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);

	   	         	// Kind 5 also restores the stored discount amount, net price and margin
	   	         	// amount, because refresh_kalk_5 decides from k_jfakrab which stage to run.
	   	         	if (pom_vrkalk==5)
	   	         	 	{
		           	  	k_jfakrab.setValue(new Double   (Fun.myGetDouble( rs,"jrabat" )));
		           	  	k_nabcije.setValue(new Double   (Fun.myGetDouble( rs,"jnabvrije" )));
		           	  	k_jmpmarza.setValue(new Double   (Fun.myGetDouble( rs,"jmpmarza" )));

				        try {
				        	w_fakcije  = MyDouble.parseDouble(k_fakcije.getText ());
							}
						catch (Exception ex)
							{
					  				ex.printStackTrace();
					  				System.out.println(ex.getMessage());
							}
				       	try {
						   w_fakrab   = MyDouble.parseDouble(k_fakrab.getText  ());
				            }
						catch (Exception ex)
							{
					  				ex.printStackTrace();
					  				System.out.println(ex.getMessage());
							}

						try {
				       	w_jfakrab  = MyDouble.parseDouble(k_jfakrab.getText ());
				            }
						catch (Exception ex)
							{
					  				ex.printStackTrace();
					  				System.out.println(ex.getMessage());
							}

						try {
				       	w_nabcije  = MyDouble.parseDouble(k_nabcije.getText ());
				            }
						catch (Exception ex)
							{
					  				ex.printStackTrace();
					  				System.out.println(ex.getMessage());
							}
				  		  		double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

				  		  		// A stored discount amount of 0 is recomputed from the invoice
				  		  		// price and discount, using flag P, so k_nabcije is never left at
				  		  		// 0 when a discount exists.
				  		  		if (pom_jfakrab==0)
				  			  		{
									if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
										{
						   		    	w_jfakrab  = (w_fakcije*w_fakrab)/100;
										}
									else
										{
						   		       	w_jfakrab  = w_fakrab;
										}
							   		k_jfakrab.setValue(new Double(w_jfakrab  ));
							        w_nabcije  = w_fakcije-w_jfakrab;
							   		k_nabcije.setValue(new Double(w_nabcije  ));
				  			  		}
	   	         	 	}


		         	// Shows the sifpart of the loaded row in the message label.
		         	poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+rs.getString("sifpart")));

					k_fakcije.requestFocus();
				}
				catch (Exception sqle)
		    		{
		           	sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		            }

   		return true;

		}	//	private boolean puni_kalkulaciju(ResultSet rs )

	/**
	 * Does the same fill as puni_kalkulaciju but has no branch for zero receipt numbers, so the
	 * caller must pass a row that is already positioned.
	 */
	private boolean puni_kalkulaciju_dob(ResultSet rs )
	{

	 	try {

   	         	Fun.MyDebug("---------------pUNIM PODATKE---------");
				k_fakcije.setValue(new Double  (Double.parseDouble(rs.getString( 11 ))));
				k_fakrab.setValue(new Double  (Double.parseDouble(rs.getString( 12 ))));
				k_zavtro1.setValue(new Double  (Double.parseDouble(rs.getString( 14 ))));
				k_zavtro2.setValue(new Double  (Double.parseDouble(rs.getString( 16 ))));
				k_zavtro3.setValue(new Double  (Double.parseDouble(rs.getString( 18 ))));

				double p_1=(double)rs.getDouble	   ("mpcije" );

				double p_2=(double)rs.getDouble	   ("pet" );

				double p_3 = p_1 - p_2;

				k_mpmarza.setValue(new Double  (Double.parseDouble(rs.getString( 20 ))));
				k_mpcije.setValue(new Double   (p_3));
				l_art_zcije1.setValue(new Double  (Double.parseDouble(rs.getString( 25 ))));

				old_kalk_pdv=(double)Fun.myGetDouble	   ( rs,"jporez" );

				k_jpdv.setValue(new Double	   (Double.parseDouble(rs.getString( 24 ))));
			    k_ozrab.setValue(new String    ("P"));
			    k_oztros1.setValue(new String  (rs.getString( 15 )));
			    k_oztros2.setValue(new String  (rs.getString( 17 )));
			    k_oztros3.setValue(new String  (rs.getString( 19 )));
			    k_ozmpmar.setValue(new String  (rs.getString( 21 )));
			    k_vrkalk.setValue(new Integer (Integer.parseInt(rs.getString( 10 ))));
			    ctrl_tvrkalk();

			    int pom_vrkalk = Integer.parseInt(k_vrkalk.getText().trim());

   	         	Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);

   	         	if (pom_vrkalk==5)
   	         	 	{
	           	  	k_jfakrab.setValue(new Double   (Fun.myGetDouble( rs,"jrabat" )));
	           	  	k_nabcije.setValue(new Double   (Fun.myGetDouble( rs,"jnabvrije" )));
	           	  	k_jmpmarza.setValue(new Double   (Fun.myGetDouble( rs,"jmpmarza" )));

			        try {
			        	w_fakcije  = MyDouble.parseDouble(k_fakcije.getText ());
						}
					catch (Exception ex)
						{
				  				ex.printStackTrace();
				  				System.out.println(ex.getMessage());
						}
			       	try {
					   w_fakrab   = MyDouble.parseDouble(k_fakrab.getText  ());
			            }
					catch (Exception ex)
						{
				  				ex.printStackTrace();
				  				System.out.println(ex.getMessage());
						}

					try {
			       	w_jfakrab  = MyDouble.parseDouble(k_jfakrab.getText ());
			            }
					catch (Exception ex)
						{
				  				ex.printStackTrace();
				  				System.out.println(ex.getMessage());
						}

					try {
			       	w_nabcije  = MyDouble.parseDouble(k_nabcije.getText ());
			            }
					catch (Exception ex)
						{
				  				ex.printStackTrace();
				  				System.out.println(ex.getMessage());
						}
			  		  		double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

			  		  		if (pom_jfakrab==0)
			  			  		{
								if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
									{
					   		    	w_jfakrab  = (w_fakcije*w_fakrab)/100;
									}
								else
									{
					   		       	w_jfakrab  = w_fakrab;
									}
						   		k_jfakrab.setValue(new Double(w_jfakrab  ));
						        w_nabcije  = w_fakcije-w_jfakrab;
						   		k_nabcije.setValue(new Double(w_nabcije  ));
			  			  		}
   	         	 	}


	         	poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+rs.getString("sifpart")));

				k_fakcije.requestFocus();
			}
			catch (Exception sqle)
	    		{
	           	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            }

	return true;

	}	//	private boolean puni_kalkulaciju_dob(ResultSet rs )

	/**
	 * Re-sets the selling price to its own parsed value, which reformats it to four decimals, then
	 * turns it into a margin and recomputes. Exceptions are printed and the method still returns
	 * true.
	 */
	private boolean zaokruzi_cijenu()
	{
	try {
		double d_cije = MyDouble.parseDouble(k_mpcije.getText());

	    k_mpcije.setValue(new Double(d_cije));

		ctrl_mpcije		();
		refresh_kalk	();
    }
	catch (Exception sqle)
    	{
       	sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

	return true;

	} 	// zaokruzi_cijenu


	/**
	 * Sets the static parameters from args[0] to args[10], closes any open shared connection,
	 * reloads the configuration and connects again. It then builds the form and copies its results
	 * to the parent straight away, so the parent gets the values computed during construction.
	 */
	public static void main(String[] args, Mp62p03_1 parent )
    	throws ParseException {

		p_poduzece   = args[ 0];
 		p_nivo       = args[ 1];
 		p_skladiste  = args[ 2];
 		p_trgovina   = args[ 3];
 		p_godina     = args[ 4];
 		p_status     = args[ 5];
 		p_operater   = args[ 6];
 		p_sifart     = args[ 7];
 		p_bropri     = args[ 8];
		p_brstapri   = args[ 9];
		p_datpri     = args[10];
		// Closing first makes the constructor see a closed connection. It then reuses the new one
		// opened just below rather than opening another.
		if (con != null)
			{
			try { con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			}

/*
* ucitavanje paramatara aplikacije iz ini.xml datoteke
*/
		try {
			IniXml.IniXml();
			}
		catch (Exception ex) {
  				ex.printStackTrace();
  			}
		helpDirectory     = (String)IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = (String)IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = (String)IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   = (String)IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = (String)IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = (String)IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");


		try {
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();
          	// Unlike the constructor, this opens a new connection without checking whether one
          	// exists, because the old one was closed above.
          	con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
          	}  // try pokusaja konekcije na bazu
       	catch (Exception sqle) {
            sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
          	}  // try - catch  konekcije na bazu


		// The constructor also stores args[11] to args[13], so the array passed here needs at
		// least 14 entries.
		tf = new Mp62p03_Kalk(args,parent);
		tf.vrati_kalkulaciju(parent);
	}    //  public static void main(String[] args, Mp62p03_1 parent)

 }   // public class Mp62p03_Kalk
