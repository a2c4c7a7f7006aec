/*
 * Loads an article, its VAT rate and its last stored price calculation from the database, then
 * works out a per-unit calculation in Swing formatted fields: rebate, purchase price, three
 * dependent costs, margin, VAT, wholesale and retail price. Static fields hold the call parameters
 * and the shared JDBC connection. Instance fields hold the fields and the double working values:
 * citaj_isnose_1 reads the fields into those values, a refresh_kalk variant computes, and
 * vrati_iznose_1 writes the results back. The type typed into k_vrkalk selects a tkalkset row
 * whose flags decide which fields are editable, which ones focus skips and which refresh variant
 * runs. main opens configuration and connection, builds an instance and copies the field values
 * into the Mp46p03_1 parent through vrati_kalkulaciju.
 */
package hr.obradex.mpvp.mp46p03;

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

//============================================================================
// Program za kalkulaciju
// ============================================================================

public class Mp46p03_Kalk implements ActionListener {

	private NumberFormat cijeli_brojevi;

    // ===============================================
    // ===  definicija varijabli      ================
    // ===============================================
    static public String w_prghelp	    =   "Mp46p03_Kalk";
	/**
	 * Filled from IniXml.opcije by the constructor and again by main; any key missing from the
	 * configuration gives the text N/A instead of an empty value.
	 */
	static public String helpDirectory	= "";
	static public String databaseDirectory	= "";
    static public String sNameOfPdf = "";
    static public String acrobatpath = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	/**
	 * Shared JDBC connection opened by the constructor and by main. Every query method here
	 * prepares its statements on it, so when the connect fails these queries throw and end in
	 * their own catch blocks.
	 */
	static public Connection      con;

	/**
	 * Call parameters copied from args as strings. Each query parses the ones it needs with
	 * Integer.parseInt, so a non-numeric value makes that query throw into its catch block.
	 */
	static public String p_poduzece  = "0";
	static public String p_nivo       = "0";
	static public String p_skladiste = "0";
	static public String p_trgovina  = "0";
	static public String p_godina    = "0";
	static public String p_status    = "0";
	static public String p_operater  = "";


	/**
	 * Receipt and article keys. citaj_cijenu can replace p_bropri and p_brstapri with the receipt
	 * that last set the article's price, and citaj_primku sets both back to "0" when that receipt
	 * line is not found.
	 */
	static public String p_sifpart = "0";
	static public String p_sifart = "0";
	static public String p_bropri = "0";
	static public String p_brstapri = "0";
	/**
	 * Receipt date, which read_por_1 expects as two-digit day, month at characters 3 to 4 and year
	 * from character 6 on.
	 */
	static public String p_datpri = "";
	/**
	 * Parsed in read_calc and placed into k_mpcije as the retail price that the margin is then
	 * worked back from.
	 */
	static public String p_fakcije = "0";
	static public String p_rabat = "0";

	
    /**
     * Red status line. ctrl_tvrkalk, read_art_1, read_por_1 and the focus listeners write error
     * text here, and the listeners clear it with spaces once a value passes.
     */
    protected JLabel                 poruka;

    public	String    werrmsg  = "";


	/**
	 * Calculation fields. Amounts show four decimals. The oz fields hold a one-character marker
	 * where P means a percent of a base and anything else means a fixed amount. The fields with a
	 * j after the k_ prefix hold derived per-unit amounts that vrati_iznose_1 overwrites on every
	 * refresh.
	 */
	public 	JFormattedTextField k_vrkalk;
	public 	JFormattedTextField k_fakcije;
	public 	JFormattedTextField k_fakrab;
	public 	JFormattedTextField k_ozrab;
	public 	JFormattedTextField k_jfakrab;
	public 	JFormattedTextField k_nabcije;
	public 	JFormattedTextField k_zavtro1;
	public 	JFormattedTextField k_oztros1;
	public 	JFormattedTextField k_zavtro2;
	public 	JFormattedTextField k_oztros2;
	public 	JFormattedTextField k_zavtro3;
	public 	JFormattedTextField k_oztros3;
	public 	JFormattedTextField k_mpmarza;
	public 	JFormattedTextField k_ozmpmar;
	public 	JFormattedTextField k_mpcije;
	public 	JFormattedTextField k_mpcijepet;
    public 	JFormattedTextField k_jzavtro1;
    public 	JFormattedTextField k_jzavtro2;
    public 	JFormattedTextField k_jzavtro3;
    public 	JFormattedTextField k_jsumtro;
    public 	JFormattedTextField k_jmpmarza;
    public 	JFormattedTextField k_vpcije;
    
   
    /**
     * k_pdv holds the VAT rate in percent as set by read_por_1. k_jpdv holds the VAT amount per
     * unit.
     */
    public 	JFormattedTextField k_pdv;
    public 	JFormattedTextField k_jpdv;
    public 	JFormattedTextField k_jmpcije;
	
  /**
   * Read-only article display. l_art_zcije1 shows the last known price from tcijene or from the
   * receipt line.
   */
  public    JFormattedTextField l_art_sifra1 ;
  public    JFormattedTextField l_art_naziv1 ;
  public    JFormattedTextField l_art_porez1 ;
  public    JFormattedTextField l_art_zcije1 ;
  /**
   * Per-unit amount from the article's pet column. Every refresh adds it to the retail price to
   * give k_mpcijepet, and puni_kalkulaciju subtracts it from the stored price before showing it.
   */
  public    JFormattedTextField l_art_pet ;
   	
   	/**
   	 * read_por_1 declares locals with these same names, so that method leaves these static fields
   	 * untouched.
   	 */
   	public static String ddd;
    public static String dday;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;

    /**
     * Holds the instance most recently built by main.
     */
    static public Mp46p03_Kalk tf = null;    

    /**
     * Created at the end of the constructor with mnemonics O and X. The help button is a local
     * created beside them.
     */
    public final JButton wok;
    public final JButton wcancel;

    /**
     * Error flag set to 1 by the k_fakcije check and by the rebate marker check. The k_mpcije
     * focus listener skips its required-price check while the flag is 1 and then resets it to 0,
     * so one earlier error suppresses that check once.
     */
    public int           kontrola_polja = 0 ; 
    
    /**
     * tvrkalk_sifkalk is the calculation type code taken from column 2 of the tkalkset row. It is
     * static and chooses the refresh variant and several special cases.
     */
    static public int       tvrkalk_sifkalk     = 0 ;          
    /**
     * Flags from the same tkalkset row. In set_fields_active a value of 1 makes the matching field
     * editable. A value of 0 makes that field's focusGained listener pass focus on to the next
     * field.
     */
    public int       tvrkalk_fakcije     = 0 ; 
    public int       tvrkalk_rabat       = 0 ;
    public int       tvrkalk_tropri      = 0 ;
    public int       tvrkalk_troamb      = 0 ;
    public int       tvrkalk_troost      = 0 ;
    public int       tvrkalk_marza       = 0 ;
    public int       tvrkalk_mpcije      = 0 ;
    /**
     * Number of decimals the retail price is rounded to with ROUND_HALF_UP in refresh variants 1,
     * 3, 4, 5 and 7.
     */
    public int       tvrkalk_decimale	    = 0 ;  
    
    /**
     * Working values read from the field text by citaj_isnose_1. Entered values are percents or
     * amounts depending on their marker. Each refresh overwrites the derived ones before
     * vrati_iznose_1 writes them back.
     */
    public double    w_fakcije;
    public double    w_fakrab; 
    public double    w_jfakrab;     
    public double    w_nabcije;

    public double    w_zavtro1;
    public double    w_zavtro2;
    public double    w_zavtro3;
    public double    w_mpmarza; 
    public double    w_mpcije;
    public double    w_vpcije;
    public double    w_mpcijepet;
     
    /**
     * Derived per-unit amounts: each cost, their sum, the margin amount and the VAT amount.
     */
    public double    w_jzavtro1;
    public double    w_jzavtro2;
    public double    w_jzavtro3;
    public double    w_jsumtro;
    public double    w_jmpmarza;   
    public double    w_pdv;
    public double    w_jpdv;    
    
    public double    d_fakcije;
    public double    d_fakrab; 
    public double    d_jfakrab;     
    public double    d_nabcije;
    public double    d_zavtro1;
    public double    d_zavtro2;
    public double    d_zavtro3;
    public double    d_mpmarza; 
    public double    d_mpcije;
    public double    d_vpcije;
    public double    d_mpcijepet;
    public double    d_jzavtro1;
    public double    d_jzavtro2;
    public double    d_jzavtro3;
    public double    d_jsumtro;
    public double    d_jmpmarza;   
    public double    d_pdv;
    public double    d_jpdv;

    
    /**
     * Rates and markers of the tax row chosen by read_por_1. Only stopa1 reaches k_pdv, and only
     * oznaka1 decides in the refresh variants whether VAT is a percent or a fixed amount.
     */
    public double    tporstop_stopa1;
    public String    tporstop_oznaka1 = "";
    public double    tporstop_stopa2;   
    public String    tporstop_oznaka2;
    public double    tporstop_stopa3;   
    public String    tporstop_oznaka3;
    public double    tporstop_stopa4;   
    public String    tporstop_oznaka4;    

    /**
     * Article data from read_art_1. sifrogr keys the margin-control lookup and sifpor keys the
     * tax-rate lookup. When the article is missing, nazart1 stays null and the others keep earlier
     * values.
     */
    public String    tartikli_nazart1;
    public String    tartikli_ambalaza;
    public int    	tartikli_sifrogr;

    public int    	tartikli_sifpor;

    /**
     * VAT amount (jporez) of the loaded receipt line. It is printed after read_calc and does not
     * enter any calculation.
     */
    public double    old_kalk_pdv = 0.0;
    /**
     * Scratch value shared by the focus listeners. Each listener stores the amount of the field
     * just left in it to test for zero.
     */
    public double    ppp1 = 0.0;
     
     /**
      * Year used as godpri by citaj_primku. citaj_cijenu first resets it to p_godina, then
      * replaces it with the first four characters of the stored price date.
      */
     static public String tcijene_godina = "0";

    public int       dali_zuta = 0;
    /**
     * Set to 1 when no stored price exists, when the price year parses lower than p_godina, or
     * when either year does not parse.
     */
    public int       prvi_ulaz = 0;
    /**
     * Margin bounds for the article group. read_art_1 resets them to 0, 0 and 9999, then
     * overwrites them from trobgrup_ctrl when a row exists for the group, company and store.
     */
    public double    w_ctrl_marza_od = 0.0;
    public double    w_ctrl_marza_pr = 0.0;
    public double    w_ctrl_marza_do = 9999.0;
    /**
     * mar_var of the company and store row in ttrgovin, read by read_art_1.
     */
    public double    w_marza_var = 0.0;
    /**
     * Margin percent and margin amount as loaded. read_calc records them before the passed price
     * in p_fakcije is applied.
     */
    public double    stara_mpmarza = 0.0;
    public double    stara_mpmarza_izn = 0.0;
    public int       dali_zelena = 0;
    public int       w_dali_cijene_dob = 1;
    public int       w_dali_kontrola_plava = 0;
    // ====================================
    // ====  konstruktor     ==============
    // ====================================
    
	public Mp46p03_Kalk(String[] args,Mp46p03_1 parent) throws ParseException {
	
		
		
        // =======================================
        // ==      uzmi systemske varijable     ==
        // =======================================
        p_poduzece		        = args[0];
        // The constructor reads args indexes 0 to 13, so args must hold at least fourteen entries
        // or an ArrayIndexOutOfBoundsException leaves the constructor.
        p_nivo		        =  args[1];
        p_skladiste		    =  args[2];
        p_trgovina		        =  args[3];
        p_godina		        =  args[4];
        p_status		        =  args[5];
        p_operater		        =  args[6];
        
        p_sifart		        =  args[7];
        
        
        p_bropri		        =  args[8];
        p_brstapri		        =  args[9];
        p_datpri	        =  args[10];
        
        p_sifpart		        =  args[11];
        // Parsed in read_calc and put into k_mpcije after the stored calculation has been loaded.
        p_fakcije		        =  args[12]; 
        p_rabat		            =  args[13];

		// Starting year for the receipt lookup. citaj_cijenu may later replace it with the year of
		// the stored price.
		tcijene_godina = p_godina; 
	     // =======================================
	     // ==    ucitaj  ini file  iz xml       ==
	     // =======================================

		try {
		    // A failure to load the configuration is only printed. The lookups below still run.
		    IniXml.IniXml();
		}catch (Exception ep){ep.printStackTrace();}

		helpDirectory	               = IniXml.opcije.get("helpDirectory", "N/A");
   		databaseDirectory	           = IniXml.opcije.get("databaseDirectory", "N/A");
   		pdfDirectory	               = IniXml.opcije.get("pdfDirectory", "N/A");
   		acrobatpath	                   = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver	                   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl	                       = IniXml.opcije.get("dbUrl", "N/A");		
		dbUser	                       = IniXml.opcije.get("dbUser", "N/A");		
		dbPassword	                   = IniXml.opcije.get("dbPassword", "N/A");	

		// Must exist before ctrl_tvrkalk, read_art_1 and read_por_1 run, because they write error
		// text to it.
		poruka       = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		try {
             String databaseDriverName = dbDriver;
             // The driver class is loaded by name before DriverManager is asked for the
             // connection. Any failure is printed and con keeps its previous value, which is
             // main's connection when the constructor is called through main.
             Class.forName(databaseDriverName).newInstance();

             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
		     sqle.printStackTrace();
	    	 System.out.println(sqle.getMessage());
		} 
        
       
		
      // ================================================
      // ==     postavka kontrole iz Mp25p01           ==
      // ================================================
        w_dali_kontrola_plava            =     Fun.GetChk(con,p_poduzece,"Mp25p01",19);
        
       //====== dopuni varijable za vrati_kalkulaciju ====
        parent.s_kalkulacija_0 =  new Double(0.0);
        // Presets every result slot of the parent. vrati_kalkulaciju stops at its first failing
        // parse, so the slots after that point keep these zero or empty values instead of older
        // ones.
        parent.s_kalkulacija_1 =  new Double(0.0);
        parent.s_kalkulacija_2 =  new Double(0.0);
        parent.s_kalkulacija_3 =  new Double(0.0);
        parent.s_kalkulacija_4 =  new Double(0.0);
        parent.s_kalkulacija_5 =  new Double(0.0);
        parent.s_kalkulacija_6 =  new Double(0.0);
        parent.s_kalkulacija_7 =  new Double(0.0);
        parent.s_kalkulacija_8 =  new Double(0.0);
        parent.s_kalkulacija_9 =  new Double(0.0);
        parent.s_kalkulacija_10 =  new Double(0.0);
        parent.s_kalkulacija_11 =  new Double(0.0);
        parent.s_kalkulacija_12 =  new Double(0.0);
        parent.s_kalkulacija_13 =  new Double(0.0);
        parent.s_kalkulacija_14 =  new Double(0.0);
        parent.s_kalkulacija_15 =  new Double(0.0);
        parent.s_kalkulacija_16 =  new String("");
        parent.s_kalkulacija_17 =  new String("");
        parent.s_kalkulacija_18 =  new String("");
        parent.s_kalkulacija_19 =  new String("");
        parent.s_kalkulacija_20 =  new String("");
        parent.s_kalkulacija_21 =  0;
        parent.s_kalkulacija_22 =  new Double(0.0);
        parent.s_kalkulacija_23 =  new Double(0.0); 
        
      // ========================================================
      // ====    definicije za samo cijeli broj                ==
      // ========================================================
        
     // Create the number Format instance
     cijeli_brojevi = NumberFormat.getIntegerInstance();
     // Make sure that grouping is not used
     cijeli_brojevi.setGroupingUsed(false);            

      // ========================================================
      // ====    running time configuracija                    ==
      // ========================================================
         
     MaskFormatter oznaka          = new MaskFormatter("*");
     // The oznaka mask above takes exactly one character, so each marker field holds a single
     // letter. kune, rabat and posto all show four decimals, so every amount read back through
     // getText carries at most four decimals. For example, 11.111111 comes back as 11.1111.
     DecimalFormat kune       =  new DecimalFormat("######0.0000");
     DecimalFormat rabat       =  new DecimalFormat("####0.0000");
     DecimalFormat posto       =  new DecimalFormat("###0.0000");
     DecimalFormat vrkalk       =  new DecimalFormat("0");
     DecimalFormat porez       =  new DecimalFormat("###0");
     MaskFormatter naziv       = new MaskFormatter ("******************************");

        
	 k_vrkalk           = new JFormattedTextField(vrkalk);
     k_fakcije           = new JFormattedTextField(kune);
     k_fakrab           = new JFormattedTextField(kune);
     // The rebate marker starts as P, while the cost and margin markers start empty. In the
     // refresh variants only P selects a percent, so an empty marker there counts as a fixed
     // amount.
     k_ozrab            = new JFormattedTextField(oznaka);
     k_jfakrab           = new JFormattedTextField(rabat);
     k_nabcije           = new JFormattedTextField(kune);
     k_zavtro1           = new JFormattedTextField(kune);
     k_oztros1          = new JFormattedTextField(oznaka);
     k_zavtro2           = new JFormattedTextField(kune);
     k_oztros2          = new JFormattedTextField(oznaka);
     k_zavtro3           = new JFormattedTextField(kune);
     k_oztros3           = new JFormattedTextField(oznaka);
     k_mpmarza           = new JFormattedTextField(kune);
     k_ozmpmar          = new JFormattedTextField(oznaka);
     k_vpcije           = new JFormattedTextField(kune);
     k_mpcije            = new JFormattedTextField(kune);
     k_mpcijepet            = new JFormattedTextField(kune);
     k_jzavtro1            = new JFormattedTextField(kune);
     k_jzavtro2            = new JFormattedTextField(kune);
     k_jzavtro3            = new JFormattedTextField(kune);
     k_jsumtro             = new JFormattedTextField(kune);
     k_jmpmarza            = new JFormattedTextField(kune);
     k_pdv                 = new JFormattedTextField(posto);
     k_jpdv                = new JFormattedTextField(kune);
     l_art_sifra1          = new JFormattedTextField(naziv);
     l_art_naziv1          = new JFormattedTextField(naziv); 
     l_art_porez1          = new JFormattedTextField(porez);
     l_art_zcije1          = new JFormattedTextField(kune);
     l_art_pet          = new JFormattedTextField(kune);
     
     // The initial values give every field parseable text before the first read or refresh.
     k_vrkalk.setValue(new Integer(0));
     k_fakcije.setValue(new Double(0.0));
     k_fakrab.setValue(new Double(0.0));
     k_ozrab.setValue(new String("P"));
     k_jfakrab.setValue(new Double(0.0));
     k_nabcije.setValue(new Double(0.0));
     k_zavtro1.setValue(new Double(0.0));
     k_oztros1.setValue(new String(""));
     k_zavtro2.setValue(new Double(0.0));
     k_oztros2.setValue(new String(""));
     k_zavtro3.setValue(new Double(0.0));
     k_oztros3.setValue(new String(""));
     k_mpmarza.setValue(new Double(0.0));
     k_ozmpmar.setValue(new String(""));
     k_mpcije.setValue(new Double(0.0));
     k_mpcijepet.setValue(new Double(0.0));
     k_vpcije.setValue(new Double(0.0));
     k_jzavtro1.setValue(new Double(0.0));
     k_jzavtro2.setValue(new Double(0.0));
     k_jzavtro3.setValue(new Double(0.0));
     k_jsumtro.setValue(new Double(0.0));
     k_jmpmarza.setValue(new Double(0.0));
     k_pdv.setValue(new Double(0.0));
     k_jpdv.setValue(new Double(0.0));

// ===   Definicija labela
          JLabel k_vrkalkl          = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
          JLabel k_fakcijel          = new JLabel(Fun.Convert("Fakturna cijena      "));
          JLabel k_fakrabl          = new JLabel(Fun.Convert("Rabat                "));
          JLabel k_nabcijel          = new JLabel(Fun.Convert("Neto fakturna cijena "));
          JLabel k_zavtrol1          = new JLabel(Fun.Convert("Tro{kovi             "));
          JLabel k_zavtrol1b          = new JLabel(Fun.Convert("               - prijevoz"));
          JLabel k_zavtrol2b          = new JLabel(Fun.Convert("               - ambala`a"));
          JLabel k_zavtrol3b          = new JLabel(Fun.Convert("               - ostalo  "));
          JLabel k_zavtrol2          = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
          JLabel k_mpmarzal          = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
          JLabel k_vpcijel            = new JLabel(Fun.Convert("Veleprodajna cijena  "));
          JLabel k_pdvl            = new JLabel(Fun.Convert("PDV                  "));
          JLabel k_mpcijel            = new JLabel(Fun.Convert("Maloprodajna cijena  "));
          JLabel k_mpcijepetl            = new JLabel(Fun.Convert("Mp. cijena + naknada "));

          JLabel k_crtal          = new JLabel(Fun.Convert("            -   ----------------------------"));
          JLabel k_crta2l          = new JLabel(Fun.Convert("            +   ----------------------------"));
          JLabel l_art_sifral          = new JLabel(Fun.Convert("[ifra artikal     "));
          JLabel l_art_naziv1l          = new JLabel(Fun.Convert("Naziv artikla     "));
          JLabel l_art_porez1l          = new JLabel(Fun.Convert("PDV               "));
          JLabel l_art_zcije1l          = new JLabel(Fun.Convert("Zadnja cijena     "));
          JLabel l_art_zcije1b          = new JLabel(Fun.Convert("PET"));
 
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

         
          // ======    Cijena #1 ===
          read_art_1(args[7]);
          // Runs after read_art_1 because it looks up the rate for tartikli_sifpor, which is set
          // there. If the article was not found, that code keeps its earlier value, 0 on first
          // use.
          read_por_1();
	      // Throws NumberFormatException out of the constructor when p_sifart is not an integer.
	      l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
	      // tartikli_nazart1 stays null when read_art_1 found no article or failed before setting
	      // it. Hence the empty-string fallback.
	      l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
	      l_art_porez1.setValue(new Integer(tartikli_sifpor));
	      l_art_zcije1.setValue(new Double(0.0));
       
     
 // ====  postavi sva polja deaktivna ====
          k_fakcije.setEditable(false);
          // Every calculation field starts read-only. set_fields_active unlocks the ones the
          // chosen type allows once ctrl_tvrkalk accepts the type.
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
// Definiraj duljinu polja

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
          
         // ==========================
         // ==  kontrola vrste kalk.==
         // ==========================
	       k_vrkalk.addFocusListener(new FocusAdapter()  {
	  	      public void focusLost(FocusEvent e) {
	  	       // If the type exists in tkalkset, its flags unlock the matching fields and focus
	  	       // moves to the invoice price. A non-numeric type makes ctrl_tvrkalk throw
	  	       // internally and return true, so the flags from the previous read are applied.
	  	       if (ctrl_tvrkalk() == true) {
	  	        set_fields_active();
	  	    	k_fakcije.requestFocus();
	  	       }
	  	      }
	  	   });
	       
	         // ==========================
	         // ==  kontrola ulaska u fak c
	         // ==========================
	       k_fakcije.addFocusListener(new FocusAdapter()  {
	     	      public void focusGained(FocusEvent e) {
	    	       // Re-checks the type on entry because the user can reach this field by mouse
	    	       // without passing through k_vrkalk.
	    	       if (ctrl_tvrkalk() == true) {
	    	        set_fields_active();
	    	    	k_fakcije.requestFocus();
	    	       }
	    	       // Recalculates with the current values. Focus then stays here only when the
	    	       // type allows invoice-price entry; otherwise it jumps to the rebate.
	    	       refresh_kalk();
                   if (tvrkalk_fakcije == 1) {
	      	        set_fields_active();
	      	    	k_fakcije.requestFocus();
	    		   } else {
	    			k_fakrab.requestFocus();
	    		   }
	     	      }
	     	   });

         // ==========================
         // ==  kontrola izlaza iz fak c
         // ==========================
       k_fakcije.addFocusListener(new FocusAdapter()  {
           public void focusLost(FocusEvent e) {
              // Recalculates before the check, so derived fields already reflect the value just
              // typed.
              refresh_kalk();
			   // A zero invoice price is rejected only when the type's fakcije flag is non-zero.
			   // The rejection also sets kontrola_polja so the retail-price check is skipped once.
			   if (MyDouble.parseDouble(k_fakcije.getText()) == 0 &&
					   (tvrkalk_fakcije != 0))
                 {poruka.setForeground(Color.red);
    	          poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
    	     	  k_fakcije.requestFocus();
    	    	  kontrola_polja = 1;
                 } else {
    	      	   poruka.setText("   ");
                 }
           }
          });

	    
         // ==========================
         // ==  kontrola ulaska  u rabat ==
         // ==========================
       k_fakrab.addFocusListener(new FocusAdapter()  {
 	      public void focusGained(FocusEvent e) {
            // Types with a zero rebate flag pass focus straight on to the transport cost.
            if (tvrkalk_rabat == 0) 
 	     	 {k_zavtro1.requestFocus();}
 	        }
	   });
       
       
            
         // =======================================
         // ==  update polja vezanih za rabat   ==
         // =======================================
       k_fakrab.addFocusListener(new FocusAdapter()   {
    	     public void focusLost(FocusEvent e) {
    	    	 
    	         // A non-zero rebate unlocks its marker, defaults an empty marker to P and moves
    	         // there. A zero rebate goes to the purchase price when it is editable, which
    	         // set_fields_active allows only for type 7, and otherwise to the transport cost.
    	         ppp1 =  MyDouble.parseDouble( k_fakrab.getText());
                 if (ppp1 != 0) {
                   		k_ozrab.setEditable(true);
      		     	   if (k_ozrab.getText().trim().compareTo("") == 0) {
      		     		   k_ozrab.setValue(new String("P"));
      		     	   }
    				   k_ozrab.requestFocus();}
                 else {if (k_nabcije.isEditable() == true)
    					  k_nabcije.requestFocus();
    	              else
    	    			 k_zavtro1.requestFocus();}
    	     	
    	    	   
    	       }
    	   });
   
       
         // =======================================
         // ==  kontrola unosa oznake rabata    ==
         // =======================================
       k_ozrab.addFocusListener(new FocusAdapter()   {
    	     public void focusLost(FocusEvent e) {
    	    	 
    	    	 
    	         // Reads the rebate first because the marker check at the end applies only when a
    	         // rebate was entered.
    	         ppp1 =  MyDouble.parseDouble( k_fakrab.getText());
                
                 // Type 4 turns the rebate into a margin percent on the purchase price, so
                 // purchase price plus margin returns to the invoice price. With the numbers in
                 // the comment below, 11.11 % of 90 is 10, and 90 + 10 = 100.
                 if (tvrkalk_sifkalk == 4)   {  	
            		     citaj_isnose_1();
   	                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
	                 {w_jfakrab  = w_fakcije * w_fakrab/100; }    		     
	                 else 
	                 {w_jfakrab  = w_fakrab;}
            		 w_nabcije  = w_fakcije- w_jfakrab;
                     // The zero test keeps a zero purchase price from dividing. For example,
                     // invoice 0 and rebate 0 give margin 0 instead of NaN.
                     w_mpmarza =  (w_nabcije == 0) ? 0 : (w_jfakrab/w_nabcije)*100;
                     k_ozmpmar.setValue(new String("P"));                    
                 	 k_mpmarza.setValue(new Double(w_mpmarza));  
                 }
                 // In type 5 the value typed into k_fakcije is taken as a VAT-inclusive retail
                 // price. It is copied to k_mpcije, and its net part then replaces the invoice
                 // price.
                 if (tvrkalk_sifkalk == 5) {  	
                	 citaj_isnose_1();
                	// Read after citaj_isnose_1 so the gross value comes straight from the field
                	// text and not from an earlier working value.
                	w_mpcije = MyDouble.parseDouble(k_fakcije.getText());
 				    w_fakrab =  MyDouble.parseDouble(k_fakrab.getText());
                    // Share of VAT inside a gross price. For a 25 % rate, 100*25/125 = 20, so a
                    // gross 125 holds VAT of 25 and a net of 100.
                    double w_pstp        = 100*w_pdv/(100+w_pdv); 
                    double  c_pom        = w_mpcije * w_pstp/100 ;
                    double  c_pom1        = w_mpcije - c_pom ;

                     k_mpcije.setValue(new Double(w_mpcije));
                     
 	                 // The percent rebate is taken from the gross price. For example, 10 P on 125
 	                 // gives a rebate of 12.5, and the purchase price becomes 100 - 12.5 = 87.5.
 	                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
	                 {w_jfakrab  = w_mpcije * w_fakrab/100; }    		   	
	                 else 
	                 {w_jfakrab  = w_fakrab;}
                     k_jfakrab.setValue(new Double(w_jfakrab));

                     // Writes the net value back into k_fakcije. A second pass through this
                     // listener would treat 100 as the gross price.
                     w_fakcije = c_pom1;
                     k_fakcije.setValue(new Double(c_pom1));
                     
            		 w_nabcije  = w_fakcije- w_jfakrab;
                     k_nabcije.setValue(new Double(w_nabcije));
                     
                     // In types 4 and 5 the margin percent is derived from the rebate. Example:
                     // invoice 100, rebate 10 P gives rebate amount 10 and purchase price 90, so
                     // margin = 10/90*100 = 11.11 %. A zero purchase price gives a zero margin.
                     w_mpmarza =  (w_nabcije == 0) ? 0 : (w_jfakrab/w_nabcije)*100;
                     k_ozmpmar.setValue(new String("P"));                    
                  	 k_mpmarza.setValue(new Double(w_mpmarza));    

                 }
                 
                 
                 
               // Recalculates after the type 4 and type 5 derivations so the costs, VAT and retail
               // price use the new rebate and margin.
               refresh_kalk();
                 if (ppp1 != 0) {
                	 // An invalid marker keeps focus on the marker, shows the message and sets
                	 // kontrola_polja. A valid marker goes on to the purchase price or the
                	 // transport cost, just as a zero rebate does.
                	 if (ctrl_oznaka(k_ozrab.getText().trim()) == false)  { 	                        
   			          	   k_ozrab.requestFocus();
  		               poruka.setForeground(Color.red);
  		               poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
  		              kontrola_polja = 1; 
                	 } else {	 
                		 if (k_nabcije.isEditable() == true)
    					  k_nabcije.requestFocus();
    	                 else
    	       			 k_zavtro1.requestFocus();}
                 }
    			 else {if (k_nabcije.isEditable() == true)
 					  k_nabcije.requestFocus();
 	                 else
 	       			 k_zavtro1.requestFocus();}   
    	     	
    	    	   
    	       }
    	   });	 
      
         // =======================================
         // ==  preskoci iznos rabata           ==
         // =======================================
       k_jfakrab.addFocusListener(new FocusAdapter()   {
  	     public void focusGained(FocusEvent e) {
			 // The rebate amount is always computed, so focus passes over it to the purchase price
			 // when that field is editable, else to the transport cost.
			 if (k_nabcije.isEditable() == true)
				  k_nabcije.requestFocus();
	         else
	       			 k_zavtro1.requestFocus();
  	        }
  	   });

          
         // =======================================
 	     // ==  update polja vezanih za rabat   ==
         // =======================================
          k_nabcije.addFocusListener(new FocusAdapter() {

 	    	 public void focusLost(FocusEvent e) {
 	    		// Only type 7 makes the purchase price editable. The typed value is turned into a
 	    		// rebate percent; for example, invoice 100 and purchase 90 give (1 - 0.9)*100 =
 	    		// 10.00 P. refresh_kalk_3 recomputes the purchase price from invoice price and
 	    		// rebate, so storing the percent keeps the typed price, up to the two-decimal
 	    		// rounding.
 	    		if (k_nabcije.isEditable() == true)
 	    	 {
 	    		try {
	    		double d_fak   = MyDouble.parseDouble ( k_fakcije.getText());
	    		double d_nab   = MyDouble.parseDouble ( k_nabcije.getText());
 	        	// Any exception from parsing or rounding is swallowed, and the rebate fields keep
 	        	// their values.
 	        	double  d_stopa = Fun.round( (1.00-(d_nab/ d_fak ))*  100.00 , 2) ;
 	        	k_fakrab.setValue(new Double(d_stopa));
                k_ozrab.setValue(new String("P"));
 	    		}catch (Exception a){}

 	    		 
 }
 	    	 }
 	     });
 	      
  
         // =======================================
         // ==  kontrola tro^kova u prijevozu   ==
         // =======================================
       k_zavtro1.addFocusListener(new FocusAdapter()  {
      	      public void focusGained(FocusEvent e) {
             // Types with a zero transport flag pass focus on to the packaging cost.
             if (tvrkalk_tropri == 0) 
      	     	 {k_zavtro2.requestFocus();}
      	        }
 	       });

       k_zavtro1.addFocusListener(new FocusAdapter()   {
    	     public void focusLost(FocusEvent e) {
    	         // A non-zero cost unlocks its marker, defaults it to P and moves focus there;
    	         // zero moves on. No recalculation happens here; it happens when the marker is
    	         // left.
    	         ppp1 =  MyDouble.parseDouble( k_zavtro1.getText());
                if (ppp1 != 0) {
                   		k_oztros1.setEditable(true);
      		     	   if (k_oztros1.getText().trim().compareTo("") == 0) {
      		     		   k_oztros1.setValue(new String("P"));
      		     	   }
    				   k_oztros1.requestFocus();}
                 else {k_zavtro2.requestFocus();}
    	       }
    	   });
	       
       k_oztros1.addFocusListener(new FocusAdapter()  {
    	     public void focusLost(FocusEvent e) {
    	         // Recalculates before checking the marker. Focus stays on the marker with a
    	         // message while the marker is not P or F. Unlike the rebate check, this one does
    	         // not set kontrola_polja.
    	         refresh_kalk();
    	         ppp1 =  MyDouble.parseDouble( k_zavtro1.getText());
                 if (ppp1 != 0)  
                 {
                	 // The marker is checked only for a non-zero cost, so a leftover marker on a
                	 // zero cost is never rejected.
                	 if (ctrl_oznaka(k_oztros1.getText().trim()) == false)  { 	                        
 			          	   k_oztros1.requestFocus();
			               poruka.setForeground(Color.red);
			               poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
                	 } else {
                		 k_zavtro2.requestFocus();
                	 }
                 }else {k_zavtro2.requestFocus();} 
    	       }
    	   });
        
      
       // ===================================================
       // ==  kontrola tro^kova u ambala`i                ==
       // ===================================================
       k_zavtro2.addFocusListener(new FocusAdapter()  {
     	      public void focusGained(FocusEvent e) {
            // Types with a zero packaging flag pass focus on to the other-costs field.
            if (tvrkalk_troamb == 0) 
     	     	 {k_zavtro3.requestFocus();}
     	        }
	       });

       k_zavtro2.addFocusListener(new FocusAdapter()   {
    	     public void focusLost(FocusEvent e) {
    	         // Same pattern as the transport cost: a non-zero value unlocks its marker with a
    	         // default of P, and zero moves to other costs.
    	         ppp1 =  MyDouble.parseDouble( k_zavtro2.getText());
                if (ppp1 != 0) {
                   		k_oztros2.setEditable(true);
      		     	   if (k_oztros2.getText().trim().compareTo("") == 0) {
      		     		   k_oztros2.setValue(new String("P"));
      		     	   }
    				   k_oztros2.requestFocus();}
                 else {k_zavtro3.requestFocus();}
    	       }
    	   });
	       
       k_oztros2.addFocusListener(new FocusAdapter()  {
    	     public void focusLost(FocusEvent e) {
    	         // Recalculates, then validates the packaging marker as the transport marker does,
    	         // moving to other costs once it is valid.
    	         refresh_kalk();
    	         
    	    	 ppp1 =  MyDouble.parseDouble( k_zavtro2.getText());
                 if (ppp1 != 0)  
                 {
                	 if (ctrl_oznaka(k_oztros2.getText().trim()) == false)  { 	                        
 			          	   k_oztros2.requestFocus();
			               poruka.setForeground(Color.red);
			               poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
                	 } else {
     			          k_zavtro3.requestFocus();
                	 }
                 }else {k_zavtro3.requestFocus();} 
    	       }
    	   });
              
       // ===================================================
       // ==  kontrola tro^kova u ostali troskovi         ==
       // ===================================================
       k_zavtro3.addFocusListener(new FocusAdapter()  {
     	      public void focusGained(FocusEvent e) {
            // Types with a zero other-costs flag pass focus on to the margin.
            if (tvrkalk_troost == 0) 
     	     	 {k_mpmarza.requestFocus();}
     	        }
	       });

       k_zavtro3.addFocusListener(new FocusAdapter()   {
    	     public void focusLost(FocusEvent e) {
    	         // A non-zero value unlocks its marker with a default of P. Zero moves on to the
    	         // margin.
    	         ppp1 =  MyDouble.parseDouble( k_zavtro3.getText());
                if (ppp1 != 0) {
                   		k_oztros3.setEditable(true);
      		     	   if (k_oztros3.getText().trim().compareTo("") == 0) {
      		     		   k_oztros3.setValue(new String("P"));
      		     	   }
    				   k_oztros3.requestFocus();}
                 else {k_mpmarza.requestFocus();}
    	       }
    	   });
	       
       k_oztros3.addFocusListener(new FocusAdapter()  {
    	     public void focusLost(FocusEvent e) {
    	         // Recalculates, then validates the other-costs marker, moving to the margin once
    	         // it is valid.
    	         refresh_kalk();
			     ppp1 =  MyDouble.parseDouble( k_zavtro3.getText());
                 if (ppp1 != 0)  
                 {
                	 if (ctrl_oznaka(k_oztros3.getText().trim()) == false)  { 	                        
 			          	   k_oztros3.requestFocus();
			               poruka.setForeground(Color.red);
			               poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
                	 } else {
     			       k_mpmarza.requestFocus();
                	 }
                 }else {k_mpmarza.requestFocus();} 
    	       }
    	   });
              

       // =================================================
       // ==  kontrola unosa oznake  maloprodajne mar`e  ==
       // =================================================
       k_mpmarza.addFocusListener(new FocusAdapter()  {
    	      public void focusGained(FocusEvent e) {
            // Types with a zero margin flag pass focus on to the retail price.
            if (tvrkalk_marza == 0) 
    	     	 {k_mpcije.requestFocus();}
    	        }
 	       });

       k_mpmarza.addFocusListener(new FocusAdapter()   {
   	     public void focusLost(FocusEvent e) {
               // A non-zero margin unlocks its marker with a default of P. Zero goes straight to
               // the retail price.
               ppp1 =  MyDouble.parseDouble( k_mpmarza.getText());
               if (ppp1 != 0) {
                  		k_ozmpmar.setEditable(true);
     		     	   if (k_ozmpmar.getText().trim().compareTo("") == 0) {
     		     		   k_ozmpmar.setValue(new String("P"));
     		     	   }
   				   k_ozmpmar.requestFocus();}
                else {k_mpcije.requestFocus();}
    	     	ctrl_marza_robgrup(); 
   	       }
   	   });
       
       
       
      k_ozmpmar.addFocusListener(new FocusAdapter()  {
   	     public void focusLost(FocusEvent e) {
   	         // Recalculates with the margin marker as it stands before checking it.
   	         refresh_kalk();
   	         
 	         ppp1 =  MyDouble.parseDouble( k_mpmarza.getText());
                if (ppp1 != 0)  
                {
               	 // Focus moves to the retail price whether or not the marker is valid. Only the
               	 // message differs.
               	 if (ctrl_oznaka(k_ozmpmar.getText().trim()) == false)  { 	                        
			          	   k_mpcije.requestFocus();
		               poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
               	 } else {
    			          k_mpcije.requestFocus();
               	 }
                }
                else {k_mpcije.requestFocus();} 
               	ctrl_marza_robgrup();
   	       }
   	   });
             
       // ===================================================
       // ==  kontrola cijene artikla                     ==
       // ===================================================
       k_mpcije.addFocusListener(new FocusAdapter()  {
     	      public void focusGained(FocusEvent e) {
            // Types with a zero retail-price flag send focus back to the invoice price, which
            // closes the field cycle.
            if (tvrkalk_mpcije == 0) 
     	     	 {k_fakcije.requestFocus();}
     	        }
	       });


       k_mpcije.addFocusListener(new FocusAdapter() {
    	     public void focusLost(FocusEvent e) {
    	    	
                 // ctrl_mpcije first works the margin back from the price just typed, then
                 // refresh_kalk runs the forward calculation with that margin.
                 ctrl_mpcije();
                 refresh_kalk();
                ctrl_marza_robgrup();
                    

            		// Types 2 and 9 do not require a retail price. A pending kontrola_polja error
            		// skips the check once and clears the flag.
            		if (kontrola_polja == 0 && ! (tvrkalk_sifkalk == 2 || tvrkalk_sifkalk == 9)   )
 	                 {
            			 ppp1 =  MyDouble.parseDouble( k_mpcije.getText());
            			 if (ppp1 == 0)
               		  {
            				 k_mpcije.requestFocus();
       		               poruka.setForeground(Color.red);
       		               poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));            				 
            			 } else {
  			                k_fakcije.requestFocus(); 
            			 }
               		 }   else {kontrola_polja = 0;}

             } });

      
       // =========================================
       // ==  ulazna kalkulacija ili promjena cijene
       // ==  po r1 primki
       // =========================================
       if (p_sifart.trim().compareTo("999999999") != 0)
       {Fun.MyDebug ("aaaaaa"); }
       
       // Loads the last stored calculation for the article and applies the price passed in
       // p_fakcije. Field values are set directly, so no focus listener runs during loading.
       read_calc();
       // The current VAT rate and the VAT amount of the loaded line are only printed.
       double pom_kalk_pdv = MyDouble.parseDouble(k_pdv.getText().trim());
       Fun.MyDebug("-----------"+pom_kalk_pdv);
       Fun.MyDebug("--old pdv--"+old_kalk_pdv);
     	
     	
   // ===========================
   // ===  definiraj gumbe   ====
   // ===========================
    wok            = new JButton("OK");
    wcancel        = new JButton(Fun.Convert("Exit"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_X);
    whelp.setMnemonic(KeyEvent.VK_H);
  // =========================================
  // ==  Ok Button                   =========
  // =========================================
    wok.addActionListener(new ActionListener(){
      public void actionPerformed (ActionEvent e){

               }
     });


/* =========================================
  ==  Cancel Button                =========
  =========================================*/
  	 wcancel.addActionListener(new ActionListener(){
	 public void actionPerformed (ActionEvent e){

		 }
	 });

 // =========================================
 // ==  Help Button                  =========
 // =========================================
   whelp.addActionListener(new ActionListener(){

        public void actionPerformed (ActionEvent A){
           String ppp[] = new String[1];
           // The help document path is the configured help directory plus w_prghelp plus .pdf,
           // handed to Fun.run as a one-element array.
           ppp[0] = helpDirectory + "/"+ w_prghelp + ".pdf";
    	    try {
			   Fun.run(ppp);
 			} catch (Exception e) {e.printStackTrace();}
 	  }

     });
   
   }

	public void actionPerformed(ActionEvent e) {
	

		
	}
   
	//===================================================================
	// ==== kontrola oznake (P-postotak, F-fiksno)
	//===================================================================   
	
	   private boolean ctrl_oznaka(String oznaka) {
		
		   // Accepts exactly P, p, F or f. Callers trim the text first. An empty or longer string
		   // returns false.
		   if (oznaka.compareTo("P") != 0 &&
			   oznaka.compareTo("p") != 0 &&   
			   oznaka.compareTo("F") != 0 &&
			   oznaka.compareTo("f") != 0)
			  { 
	  		return false;}
	  		else
	  		{return true;}
	    }
	   
	   
	 //===================================================================
	 //==== kontrola vrste kalkulacije                                 ====
	 //===================================================================   
	   
	  
	   private boolean ctrl_tvrkalk() {
	   
       try {
		 // Looks up the type typed in k_vrkalk for the current company.
		 String sql = ( "select * from tkalkset  where  sifkalk  = ?" +
				        "   and  poduzece = ?" );

		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 // A non-numeric type throws here and ends in the catch block at the bottom.
		 stmt_read.setInt(1, Integer.parseInt(k_vrkalk.getText().trim()));
		 stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		 ResultSet rs = stmt_read.executeQuery();
		 if (rs.next() !=  false) {
		 	 
			 
			 // Columns are read by position as strings and parsed. Column 2 is the type code and
			 // columns 3 to 9 are the field flags in the order fakcije, rabat, tropri, troamb,
			 // troost, marza, mpcije.
			 tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
    		 tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
    		 tvrkalk_rabat = Integer.parseInt(rs.getString(4));
    		 tvrkalk_tropri = Integer.parseInt(rs.getString(5));
    		 tvrkalk_troamb = Integer.parseInt(rs.getString(6));
    		 tvrkalk_troost = Integer.parseInt(rs.getString(7));
    		 tvrkalk_marza  = Integer.parseInt(rs.getString(8));
    		 tvrkalk_mpcije  = Integer.parseInt(rs.getString(9));
    		 // Column 10 is the number of decimals for the retail price.
    		 tvrkalk_decimale  =Integer.parseInt(rs.getString(10));
    		 rs.close();   
 		 	stmt_read.close();
		 return true;	 
		 }
		 // No row for this type: the message is shown, the flags keep their earlier values and
		 // false tells the caller not to unlock fields.
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
		 rs.close();
		 stmt_read.close();

		 return false;	 
		}
		catch(Exception sqle) {
	 	   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		// On any exception the stack trace is printed and true is returned, so callers continue
		// with the flags from the previous successful read.
		return true;
		}

	
	   }
	   
	   
	   
	 //===================================================================
	 //==== postavi sva polja koja su vezana za odre^ditu vrstu kalkulacije    ====
	 //===================================================================   

	  private boolean set_fields_active() {
		  // Each flag of 1 unlocks its field and any other value locks it. The method always
		  // returns true.
		  if (tvrkalk_fakcije == 1)
          {k_fakcije.setEditable(true);}
		  else
          {k_fakcije.setEditable(false);}
			  
		  if (tvrkalk_rabat == 1)
         {k_fakrab.setEditable(true);}
		  else 
         {k_fakrab.setEditable(false);}
		  
		  
		  // The purchase price depends on the type code, not on a flag: only type 7 lets it be
		  // typed.
		  if (tvrkalk_sifkalk == 7)
         {k_nabcije.setEditable(true);}
		  else
         {k_nabcije.setEditable(false);}

		 if (tvrkalk_tropri == 1)
         {k_zavtro1.setEditable(true);}
		 else 
         {k_zavtro1.setEditable(false);}
         
		 if (tvrkalk_troamb == 1)
         {k_zavtro2.setEditable(true);}
		 else
         {k_zavtro2.setEditable(false);}
			 
          if (tvrkalk_troost == 1)
           {k_zavtro3.setEditable(true);}
	      else 
	      {k_zavtro3.setEditable(false);}
	        
	        if (tvrkalk_marza == 1)
		       {k_mpmarza.setEditable(true);}
		  	  else 
		      {k_mpmarza.setEditable(false);}

		  
	         if (tvrkalk_mpcije == 1)
  	           {k_mpcije.setEditable(true);}
	     	  else 
	          {k_mpcije.setEditable(false);}
	      	   
	    	  // Markers are locked again. The amount listeners unlock a marker only when its
	    	  // amount is non-zero.
	    	  k_ozrab.setEditable(false);
	    	  k_oztros1.setEditable(false);
	    	  k_oztros2.setEditable(false);
	    	  k_oztros3.setEditable(false);
	    	  k_ozmpmar.setEditable(false);
	    	  // The type field is locked once fields are activated, so the chosen type cannot be
	    	  // changed in this instance.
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
	 //===================================================================
	 //== citaj podatke o artiklu                                     ====
	 //===================================================================

	   private boolean read_art_1(String sifart) {
	   	     try {
			  	 // Looks up the article by code and company. A non-numeric code throws into the
			  	 // catch block, which returns false.
			  	 String sql = ("select * from tartikli where         sifart    = ?" +
			                         "   and  poduzece  = ?" ); 
		
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
			     stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			     ResultSet rs = stmt_read.executeQuery();
			     // A missing article shows a message and returns false. The constructor ignores
			     // this result and continues with the earlier article fields.
			     if (rs.next() ==  false) {
			      poruka.setForeground(Color.red);
			      poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			      stmt_read.close();
			      return false;
		         } else 
		        {
		    	  // A null nazart or ambalaza column throws inside trim, ends in the catch and
		    	  // returns false before the margin lookups.
		    	  tartikli_nazart1 = (rs.getString("nazart")).trim();
			      tartikli_ambalaza = (rs.getString("ambalaza")).trim();
			      tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
			      tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			      try {
			      // A missing or non-numeric pet value falls back to 0.0.
			      l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
				  }catch (Exception a) {l_art_pet.setValue(new Double(0.0));}
	              stmt_read.close();

	              
	              // ======  citaj o kontroli marze ========
	              w_ctrl_marza_od = 0;
	              // The bounds are reset before the lookup, so a group without a control row gets
	              // 0 to 9999 and not the bounds of an earlier article.
	              w_ctrl_marza_pr = 0;
	              w_ctrl_marza_do = 9999;
              
             // Margin control is keyed by article group, company and store (p_trgovina). The
             // statement and result variables are reused for this second query.
             sql =  "select * from trobgrup_ctrl   where   sifrogr    = ?" +
			     	"   and  poduzece   = ?" + 
			     	"   and  siftrg     = ?" ;
			     stmt_read = con.prepareStatement(sql);
			     stmt_read.setInt(1, tartikli_sifrogr);
			     stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			     stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			     rs = stmt_read.executeQuery();
			     // Only the first matching row is used.
			     if (rs.next() !=  false) {
				         w_ctrl_marza_od = Fun.myGetDouble(rs, "mar_min");
				         w_ctrl_marza_do = Fun.myGetDouble(rs, "mar_max");
				         w_ctrl_marza_pr = Fun.myGetDouble(rs, "mar_pro");
				      Fun.MyDebug("---kontrola robne grupe-"+ tartikli_sifrogr +" - "+ w_ctrl_marza_od + " - "+ w_ctrl_marza_do);
				         
			     }
		         rs.close();
		         stmt_read.close();
	              
	              
	              // ======  citaj zaokruzena cijena ========
	             sql =  "select * from ttrgovin   where         poduzece   = ?" + 
			     	"   and  siftrg     = ?" ;
			     // Reads the store's mar_var. When no row exists, w_marza_var keeps its earlier
			     // value.
			     stmt_read = con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			     rs = stmt_read.executeQuery();
			     if (rs.next() !=  false) {
			    	 
			              // mar_var is read with Fun.myGetDouble and then printed.
			              w_marza_var = Fun.myGetDouble(rs, "mar_var");
			         
				         Fun.MyDebug("---marza_var-"+ w_marza_var);
				         
			     }

	              
	         return true;
	    	}}
	       catch(Exception sqle) {
			     sqle.printStackTrace();
		    	 System.out.println(sqle.getMessage());
	    	return false;
	    	}
	    	
	   }
	   
	 //===================================================================
	  //== citaj stope poreza                                           ====
	  //===================================================================

	    private boolean read_por_1() {
	    	
	   try {
		   
		    
	        // These locals shadow the static fields of the same names.
	        String ddd                 = " ";                                                            
	        String dday                = " ";                                                            
	        String dmonth              = " ";                                                            
	        String dyear               = " ";                                                            
	        String novi_datum          = " ";                                                            

	        
             try {  
            	 // Splits p_datpri as two-digit day, month at characters 3 to 4 and year from
            	 // character 6 on. A shorter string throws, the exception is printed, and the
            	 // parts that were not yet set keep their single-space defaults.
            	 ddd = p_datpri;
            	 dday = ddd.substring(0,2);                                              
                 dmonth = ddd.substring(3,5);                                                         
                 dyear = ddd.substring(6);                                                            

                     }catch (Exception sqlf) {System.out.println(sqlf); }   
	        // Builds year-month-day so the text compares against datum_vazenja in the query.
	        novi_datum =  dyear + "-" + dmonth + "-" + dday;

		    String sql = ("select * from tporstop where        sifpor   = "+ tartikli_sifpor  + 
	                      		"  and  status   =  0 "+ 
	           		           "  and  poduzece =    "+ p_poduzece);	       
		    
		    // Takes the tax rows for the article's tax code and company that are valid on or
		    // before the receipt date, newest first. With two such rows, the one with the later
		    // validity date comes first and is used.
		    String sql1 = ("select * from tporstop where        sifpor   = ?" + 
                "  and  poduzece =    ?" + 
                "  and  datum_vazenja <=  ?" +
                " order by datum_vazenja desc");
		    sql = sql1;
		    Fun.MyDebug("-----"+ sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, tartikli_sifpor);
		    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		    // The converted date is bound as a string.
		    stmt_read.setString(3, novi_datum);
		    ResultSet rs = stmt_read.executeQuery();
		    // No valid rate: the message names the tax code and false is returned. k_pdv keeps its
		    // earlier value, 0 on first use.
		    if (rs.next() ==  false) {
		     poruka.setForeground(Color.red);
		     poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !" ));
		     stmt_read.close();
		     return false;
	         } else 
	         {
	         // A null rate or marker column throws in trim or parseDouble and ends in the catch,
	         // which returns false.
	         tporstop_stopa1 = Double.parseDouble((rs.getString("stopa1")).trim());
   			 tporstop_oznaka1 = (rs.getString("oznaka1")).trim();
   			 tporstop_stopa2 = Double.parseDouble((rs.getString("stopa2")).trim());
   			 tporstop_oznaka2 = (rs.getString("oznaka2")).trim();
   			 tporstop_stopa3 = Double.parseDouble((rs.getString("stopa3")).trim());
   			 tporstop_oznaka3 = (rs.getString("oznaka3")).trim();
   			 tporstop_stopa4 = Double.parseDouble((rs.getString("stopa1")).trim());
   			 tporstop_oznaka4 = (rs.getString("oznaka4")).trim();
   		    // Only the first rate feeds the calculation through k_pdv.
   		    k_pdv.setValue(new Double(tporstop_stopa1));
    		stmt_read.close();
   		    return true;
	    }}
	       catch(Exception sqle) {
	     sqle.printStackTrace();
    	 System.out.println(sqle.getMessage());
    	 return false;
    	}
    }

	   
	 //===================================================================
	 //==== osvje`i podatke na ekranu                                  ====
	 //===================================================================   
	   private boolean refresh_kalk() {
		   

		   // Chooses the calculation by type code. Type 7 shares refresh_kalk_3. Codes without a
		   // branch, such as 0 or 6, leave all fields unchanged.
		   if (tvrkalk_sifkalk == 1 )  {refresh_kalk_1();}
		   if (tvrkalk_sifkalk == 2 )  {refresh_kalk_2();}
		   if (tvrkalk_sifkalk == 3 )  {refresh_kalk_3();}
		   if (tvrkalk_sifkalk == 3 )  {refresh_kalk_3();}
		   if (tvrkalk_sifkalk == 4 )  {refresh_kalk_4();}
		   if (tvrkalk_sifkalk == 5 )  {refresh_kalk_5();}
		   if (tvrkalk_sifkalk == 7 )  {refresh_kalk_3();}
		   if (tvrkalk_sifkalk == 9 )  {refresh_kalk_9();}

		   return true;
	   }
	   //===================================================================
	 //==== religia  kalk 1                                            ====
	 //===================================================================   
	   private boolean refresh_kalk_1() {
	   // Type 1 computes the rebate and purchase price, but its costs, margin and VAT are all
	   // based on the invoice price.
	   citaj_isnose_1();
 	                 // For example, invoice 100 with rebate 10 P gives a rebate of 10 and a
 	                 // purchase price of 90. Only the display fields use these two values here.
 	                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
	               {w_jfakrab  = w_fakcije * w_fakrab/100; }    		   	
	               else 
	               {w_jfakrab  = w_fakrab;}
      		w_nabcije  = w_fakcije- w_jfakrab;
                 // Percent costs are taken from the invoice price. For example, transport 5 P on
                 // 100 gives 5, and the cost sum is 5.
                 if  (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro1 = w_fakcije * w_zavtro1/100; }    		   	
                 else 
                 {w_jzavtro1 = w_zavtro1;}
                 if  (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro2 = w_fakcije * w_zavtro2/100; }    		   	
                 else 
                 {w_jzavtro2 = w_zavtro2;}
                 if  (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro3 = w_fakcije * w_zavtro3/100; }    		   	
                 else 
                 {w_jzavtro3 = w_zavtro3;}
                 w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
                 
                 // Percent margin is taken from invoice price plus costs. For example, 20 P on 105
                 // gives 21.
                 if  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jmpmarza = (w_fakcije + w_jsumtro) * w_mpmarza/100; }    		   	
                 else 
                 {w_jmpmarza = w_mpmarza;}
                 
                 // ============ izracunaj iznos PDV-a  =======
                if  (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)
                {w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza)* w_pdv/100); }    		   	
                else 
                {w_jpdv = w_pdv;}   
                
                // Continuing the example with VAT 25 P: VAT is (100 + 5 + 21)*25/100 = 31.5, and
                // the retail price is 100 + 5 + 21 + 31.5 = 157.5.
                w_mpcije =  w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv ;
                
	               double             pom =  0.0;
	               BigDecimal         b =new BigDecimal(0);
	               BigDecimal         a = new BigDecimal(0);
	               
	               pom = w_mpcije ;
	                   // BigDecimal(double) keeps the exact binary value, and setScale then rounds
	                   // it half up to the type's decimals. With 0 decimals, 157.5 becomes 158;
	                   // with 2 decimals it stays 157.50.
	                   a = new BigDecimal(pom);
	                   // A negative tvrkalk_decimale would round to tens or hundreds, because
	                   // BigDecimal accepts negative scales.
	                   b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
	                   w_mpcije = b.doubleValue();
	             // PET is added after rounding, so k_mpcijepet is the rounded price plus the
	             // unrounded PET amount.
	             w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText()) ;
	            
                vrati_iznose_1();

                
	     return true;
	}
	 //===================================================================
	 //==== religia  kalk 2                                            ====
	 //===================================================================   
	   private boolean refresh_kalk_2() {
	   citaj_isnose_1();
	  
	   // Type 2 takes the retail price as typed. Only VAT and the PET total are derived; every
	   // other amount keeps the value citaj_isnose_1 read.
	   w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
	   w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText()) ;
	   

       // VAT is backed out of the gross price. For example, 125 at 25 % gives w_pstp 20 and a VAT
       // amount of 25.
       double w_pstp        = 100*w_pdv/(100+w_pdv); 
       double  c_pom        = w_mpcije * w_pstp/100 ;
       w_jpdv = c_pom;
        Fun.MyDebug("porez="+ w_jpdv + "-" + w_pdv);
 
                
                
                
	     // Writes back all derived fields, including the rebate and cost amounts that were read
	     // but not recomputed.
	     vrati_iznose_1();

        
	     return true;
	}
	
	 //===================================================================
	 //==== religia  kalk 3 i 7                                        ====
	 //===================================================================   
	   private boolean refresh_kalk_3() {
	   // Types 3 and 7 compute like type 1 but base costs, margin and VAT on the purchase price
	   // after the rebate.
	   citaj_isnose_1();
	  

	                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
	               {w_jfakrab  = w_fakcije * w_fakrab/100; }    		   	
	               else 
	               {w_jfakrab  = w_fakrab;}
	             	// For example, invoice 100 with rebate 10 P gives a purchase price of 90.
	             	w_nabcije  = w_fakcije- w_jfakrab;
                 // Continuing the example: transport 5 P on 90 gives 4.5.
                 if  (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro1 = w_nabcije * w_zavtro1/100; }    		   	
                 else 
                 {w_jzavtro1 = w_zavtro1;}
                 if  (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro2 = w_nabcije * w_zavtro2/100; }    		   	
                 else 
                 {w_jzavtro2 = w_zavtro2;}
                 if  (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro3 = w_nabcije * w_zavtro3/100; }    		   	
                 else 
                 {w_jzavtro3 = w_zavtro3;}
                 w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
                 
                 if  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza/100; }    		   	
                 else 
                 {w_jmpmarza = w_mpmarza;}
                 
                 // ============ izracunaj iznos PDV-a  =======
                if  (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)
                {w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza)* w_pdv/100); }    		   	
                else 
                {w_jpdv = w_pdv;}   
                
                // Continuing the example with margin 20 P and VAT 25 P: margin is (90 + 4.5)*0.2 =
                // 18.9, VAT is (90 + 4.5 + 18.9)*0.25 = 28.35, and the retail price is 90 + 4.5 +
                // 18.9 + 28.35 = 141.75.
                w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv ;
                
	               double             pom =  0.0;
	               BigDecimal         b =new BigDecimal(0);
	               BigDecimal         a = new BigDecimal(0);
	               
	               pom = w_mpcije ;
	                   a = new BigDecimal(pom);
	                   b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
	                   w_mpcije = b.doubleValue();
	             w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText()) ;

	                
                vrati_iznose_1();

                
	     return true;
	}
	
	 //===================================================================
	 //==== religia  kalk 4                                            ====
	 //===================================================================   
	   private boolean refresh_kalk_4() {
	   // Type 4 uses the same formulas as types 3 and 7. Its difference lies in the margin the
	   // rebate-marker listener derives from the rebate.
	   citaj_isnose_1();
	  

	                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
	               {w_jfakrab  = w_fakcije * w_fakrab/100; }    		   	
	               else 
	               {w_jfakrab  = w_fakrab;}
	             	w_nabcije  = w_fakcije- w_jfakrab;
                 if  (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro1 = w_nabcije * w_zavtro1/100; }    		   	
                 else 
                 {w_jzavtro1 = w_zavtro1;}
                 if  (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro2 = w_nabcije * w_zavtro2/100; }    		   	
                 else 
                 {w_jzavtro2 = w_zavtro2;}
                 if  (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro3 = w_nabcije * w_zavtro3/100; }    		   	
                 else 
                 {w_jzavtro3 = w_zavtro3;}
                 w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
                 
                 if  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza/100; }    		   	
                 else 
                 {w_jmpmarza = w_mpmarza;}
                 
                 // ============ izracunaj iznos PDV-a  =======
                if  (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)
                {w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza)* w_pdv/100); }    		   	
                else 
                {w_jpdv = w_pdv;}   
                
               w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv ;
                
	               double             pom =  0.0;
	               BigDecimal         b =new BigDecimal(0);
	               BigDecimal         a = new BigDecimal(0);
	               
	               pom = w_mpcije ;
	                   a = new BigDecimal(pom);
	                   b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
	                   w_mpcije = b.doubleValue();
	             w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText()) ;
  
                vrati_iznose_1();

                
	     return true;
	}
    // ===========================================================================
	 //==== religia  kalk 5                                                   =====
	 //== definicija je vezana za rabat ( ukoliko je iznos rabata 0 ne uzimaj iznos)
	 //===========================================================================  
	   private boolean refresh_kalk_5() {
	   citaj_isnose_1();
	  

       // While the rebate amount field is zero, only the rebate and purchase price are worked out
       // and written, and the method returns without touching costs, margin or price.
       double pom_jfakrab =MyDouble.parseDouble (k_jfakrab.getText().trim());
       if (pom_jfakrab == 0)
       { 
	                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
	               {w_jfakrab  = w_fakcije * w_fakrab/100; }    		   	
	               else 
	               {w_jfakrab  = w_fakrab;}
                   k_jfakrab.setValue(new Double(w_jfakrab));
                   
	               	w_nabcije  = w_fakcije- w_jfakrab;
                    k_nabcije.setValue(new Double(w_nabcije));
                    // The early return skips vrati_iznose_1, so the other derived fields keep
                    // their shown values.
                    return true;}
                 
                 // When a rebate amount already exists, w_nabcije is the value citaj_isnose_1 read
                 // from k_nabcije and is not recomputed from the invoice price.
                 if  (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro1 = w_nabcije * w_zavtro1/100; }    		   	
                 else 
                 {w_jzavtro1 = w_zavtro1;}
                 if  (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro2 = w_nabcije * w_zavtro2/100; }    		   	
                 else 
                 {w_jzavtro2 = w_zavtro2;}
                 if  (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jzavtro3 = w_nabcije * w_zavtro3/100; }    		   	
                 else 
                 {w_jzavtro3 = w_zavtro3;}
                 w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
                 
                 if  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
                 {w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza/100; }    		   	
                 else 
                 {w_jmpmarza = w_mpmarza;}
                 
                 // ============ izracunaj iznos PDV-a  =======
                if  (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)
                {w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza)* w_pdv/100); }    		   	
                else 
                {w_jpdv = w_pdv;}   
                
               w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv ;
                
                
	               double             pom =  0.0;
	               BigDecimal         b =new BigDecimal(0);
	               BigDecimal         a = new BigDecimal(0);
	               
	               pom = w_mpcije ;
	                   a = new BigDecimal(pom);
	                   b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
	                   w_mpcije = b.doubleValue();
	             w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText()) ;

                vrati_iznose_1();

                
	     return true;
	}

	 //===================================================================
	 //==== religia  kalk 9                                            ====
	 //===================================================================   

	private boolean refresh_kalk_9() {
	     // Type 9 leaves all fields exactly as they are.
	     return true;
	}
	   
	 //===================================================================
	 //==== citaj iznose vezane za artikl i kalkulaciju                ====
	 //===================================================================   
	   private boolean citaj_isnose_1() {
	   	     try {
	          // Each field is parsed in its own try block, so one unreadable field keeps its
	          // previous working value without stopping the others.
	          w_fakcije  = MyDouble.parseDouble(k_fakcije.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     try {
		     w_fakrab   = MyDouble.parseDouble(k_fakrab.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     try {
		     w_jfakrab  = MyDouble.parseDouble(k_jfakrab.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     try {
		     w_nabcije  = MyDouble.parseDouble(k_nabcije.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     
	   	     try {
		     w_zavtro1  = MyDouble.parseDouble(k_zavtro1.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     try {
		     w_zavtro2  = MyDouble.parseDouble(k_zavtro2.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     try {
		     w_zavtro3  = MyDouble.parseDouble(k_zavtro3.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     try {
		     w_mpmarza  = MyDouble.parseDouble(k_mpmarza.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     try {
		     w_mpcije  = MyDouble.parseDouble(k_mpcije.getText());      	     
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }

	      	// ============   ukupni tro?kovi ==============
	   	     
	   	     try {
	  	     w_jzavtro1  = MyDouble.parseDouble(k_jzavtro1.getText());
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     
	   	     try {
	 	     w_jzavtro2  = MyDouble.parseDouble(k_jzavtro2.getText());   	     
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     
	   	     try {
	 	     w_jzavtro3  = MyDouble.parseDouble(k_jzavtro3.getText());      	     
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     
	   	     try {
	    	     w_jsumtro  = MyDouble.parseDouble(k_jsumtro.getText());   
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     
	   	     try {
	    	     w_jmpmarza =  MyDouble.parseDouble(k_jmpmarza.getText());  	     
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }

	      	// ============   porez na   ==============
             try {
		     // The VAT rate is read from k_pdv, so changes to that field take effect on the next
		     // refresh.
		     w_pdv  = MyDouble.parseDouble(k_pdv.getText());      	     
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }
	   	     
	   	     try {
	    	     w_jpdv     = MyDouble.parseDouble(k_jpdv.getText());      	     
	   		} catch (Exception a)                                               
	   		{ a.printStackTrace();System.out.println(a.getMessage()); }	   	     
	   
	         return true;
	   }

	 //===================================================================
	 //==== osvje`i podatke na ekranu                                  ====
	 //===================================================================   
	   private boolean vrati_iznose_1() {
	   	     try {
	   	    	 
	   		 // Only derived fields are written. The typed invoice price, rebate, costs and margin
	   		 // stay as entered.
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
	         // Wholesale price is retail minus VAT. For example, 141.75 - 28.35 = 113.40.
	         k_vpcije.setValue(new Double(w_mpcije - w_jpdv)); 
	   		} catch (Exception a)                                               
	   		{System.out.println("Greska kod parse double - vrati_iznose_1 !! "); }  	   
		     
	         return true;
	   }
	      
	 //===================================================================
	 //==== vrati iznose na kalk                                       ====
	 //===================================================================   
	   private boolean vrati_kalkulaciju(Mp46p03_1 parent) {
		   
		   
		   try {
			// Copies field text into the parent's slots in order. The first failing parse stops
			// the copy, and later slots keep the values the constructor preset.
			parent.s_formula     =  new Integer(Integer.parseInt(k_vrkalk.getText())); 
		   	parent.s_kalkulacija_0 =  new Double(MyDouble.parseDouble(k_fakcije.getText()));
		  	parent.s_kalkulacija_1 =  new Double(MyDouble.parseDouble(k_fakrab.getText()));
		  	parent.s_kalkulacija_2 =  new Double(MyDouble.parseDouble(k_jfakrab.getText()));
		  	parent.s_kalkulacija_3 =  new Double(MyDouble.parseDouble(k_nabcije.getText()));
		    parent.s_kalkulacija_4 =  new Double(MyDouble.parseDouble(k_zavtro1.getText()));
		    parent.s_kalkulacija_5 =  new Double(MyDouble.parseDouble(k_zavtro2.getText()));
		    parent.s_kalkulacija_6 =  new Double(MyDouble.parseDouble(k_zavtro3.getText()));
		    parent.s_kalkulacija_7 =  new Double(MyDouble.parseDouble(k_mpmarza.getText()));
		    // Slot 8 receives the retail price plus PET, not the bare retail price.
		    parent.s_kalkulacija_8 =  new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
		    parent.s_kalkulacija_9 =  new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
		    parent.s_kalkulacija_10 =  new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
		    parent.s_kalkulacija_11 =  new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
		    parent.s_kalkulacija_12 =  new Double(MyDouble.parseDouble(k_jsumtro.getText()));
		    parent.s_kalkulacija_13 =  new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
		   	parent.s_kalkulacija_14 =  new Double(MyDouble.parseDouble(k_pdv.getText()));
		    parent.s_kalkulacija_15 =  new Double(MyDouble.parseDouble(k_jpdv.getText()));
		    parent.s_kalkulacija_16 =  new String(k_ozrab.getText());
	        parent.s_kalkulacija_17 =  new String(k_oztros1.getText());
	        parent.s_kalkulacija_18 =  new String(k_oztros2.getText());
	        parent.s_kalkulacija_19 =  new String(k_oztros3.getText());
	        parent.s_kalkulacija_20 =  new String(k_ozmpmar.getText());
	        // Type code from the tkalkset row last read by ctrl_tvrkalk.
	        parent.s_kalkulacija_21 =  tvrkalk_sifkalk;
	        // Slot 22 carries the PET amount, and slot 23 is always set to 0.0.
	        parent.s_kalkulacija_22 =  new Double(MyDouble.parseDouble(l_art_pet.getText()));
	        parent.s_kalkulacija_23 =  new Double(0.0); 
		    
	        // These second names receive the invoice price, purchase price, rebate, the three cost
	        // amounts, margin amount, VAT rate and retail plus PET, read again from the same
	        // fields.
	        parent.s_jfakvrije =  new Double(MyDouble.parseDouble(k_fakcije.getText()));
	        parent.s_jnabvrije =  new Double(MyDouble.parseDouble(k_nabcije.getText()));
	        parent.s_jrabat =  new Double(MyDouble.parseDouble(k_jfakrab.getText()));
	        parent.s_jtros1 =  new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
	        parent.s_jtros2 =  new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
	        parent.s_jtros3 =  new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
	        parent.s_jmpmarza =  new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
	        parent.s_stopapor =  new Double(MyDouble.parseDouble(k_pdv.getText()));
	        // s_jmpvrije receives retail plus PET, the same value as slot 8.
	        parent.s_jmpvrije =  new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
 		   	} catch (Exception a)                                               
		   		{System.out.println("Greska kod parse double - vrati_kalkulaciju() !!"); }	     
	
	         return true;
	   }
	     
	         
	   
	 //===================================================================
	  //==== kontrola maloprodajne cijene                                  ====
	  //===================================================================   
	  private boolean ctrl_mpcije() {
	   	
		// Types 9, 2 and 5 keep their margin. The other types work it back from the retail price.
		if (tvrkalk_sifkalk == 9 )  
		{return true;}
		
		
		if (tvrkalk_sifkalk == 2 )  
		{return true;}

        if (tvrkalk_sifkalk == 5 )  
		{return true;}

		 // Uses the VAT rate and cost amounts already in the working values, so it relies on an
		 // earlier citaj_isnose_1 or refresh.
		 w_mpcije = MyDouble.parseDouble(k_mpcije.getText());

        // For example, retail 125 at 25 % gives w_pstp 20, VAT 25 and a net price of 100.
        double w_pstp        = 100*w_pdv/(100+w_pdv); 
        double  c_pom        = w_mpcije * w_pstp/100 ;
        double  c_pom1        = w_mpcije - c_pom ;
        double  c_pom2         = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        // Types 3, 7 and 4 base the margin on purchase price plus costs. Type 1 and the rest use
        // invoice price plus costs. For example, purchase 80 with no costs gives a base of 80 and
        // a margin amount of 100 - 80 = 20.
        if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 ||tvrkalk_sifkalk == 4  ) 
        {c_pom2         = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3; }  
        double  c_pom3        = c_pom1 - c_pom2 ;
        double  c_pom4        = 0;
        
        // An empty margin marker counts as a percent here and is then set to P, unlike the refresh
        // variants where an empty marker means a fixed amount.
        if ((k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
        		|| (k_ozmpmar.getText().trim().toUpperCase().compareTo("") == 0))

        {
        	 try {
                // For example, 20/80*100 = 25 %. A zero base gives margin 0 instead of dividing.
                c_pom4               = (c_pom2 == 0) ? 0 : c_pom3 / c_pom2 *100 ; 
        	} catch (Exception a)                                               
	   		{c_pom4               = 0; }
                 
             w_mpmarza = c_pom4;
             k_ozmpmar.setValue(new String("P"));	
        } else {
             // With an F marker the margin stays the plain amount, 20 in the example.
             w_mpmarza = c_pom3;
             k_ozmpmar.setValue(new String("F"));	
        }
        k_mpmarza.setValue(new Double(w_mpmarza));  	       
        
          // The forward refresh rebuilds the price from the derived margin. For example, 80 + 25 %
          // = 100, plus 25 % VAT = 125, which matches the typed price up to the type's rounding.
          refresh_kalk();
	    
	     return true;
	}
	   
    //===================================================================
	 //==== citaj zadnju kalkulaciju                                   ====
	 //===================================================================          
	  private boolean read_calc() {
    	try {    		
    // Loads a stored calculation, records the loaded margin, then applies the price passed in
    // p_fakcije.
    Fun.MyDebug("nema stavke donosim zadnju kalkulaciju");
   	        			
    // citaj_cijenu also returns true after an exception, so citaj_primku then runs with whatever
    // keys are set at that point.
    if (citaj_cijenu() == true )
    {citaj_primku();
    	
    } else {
    	
    	// No stored price for this article: every calculation field is cleared and the type is set
    	// to 0, which no refresh variant handles.
    	prvi_ulaz = 1; 
        k_fakcije.setValue(new Double(0.0));
        k_fakrab.setValue(new Double(0.0));
        k_zavtro1.setValue(new Double(0.0));
        k_zavtro2.setValue(new Double(0.0));
        k_zavtro3.setValue(new Double(0.0));
        k_mpmarza.setValue(new Double(0.0));
        k_mpcije.setValue(new Double(0.0));
        k_jpdv.setValue(new Double(0.0));
        k_ozrab.setValue(new String("P"));
        k_oztros1.setValue(new String(""));
        k_oztros2.setValue(new String(""));
        k_oztros3.setValue(new String(""));
        k_ozmpmar.setValue(new String(""));
        // Setting the type field does not run ctrl_tvrkalk, so the flags and type code keep their
        // earlier values.
        k_vrkalk.setValue(new Integer(0));
	
    }
	} catch (Exception sqle) {
		sqle.printStackTrace();System.out.println(sqle.getMessage()); }
	// Recorded before p_fakcije is applied and the margin is recomputed.
	stara_mpmarza = MyDouble.parseDouble (k_mpmarza.getText().trim());
    stara_mpmarza_izn = MyDouble.parseDouble(k_jmpmarza.getText().trim());
    refresh_kalk();
    // The passed price replaces whatever price was loaded, and ctrl_mpcije then works the margin
    // back from it.
    k_mpcije.setValue( new Double(MyDouble.parseDouble(p_fakcije.trim())));   	        
    ctrl_mpcije();
    return true;
	  }
	
	 //===================================================================
	 //=== citaj  primku                                               ====
	 //===================================================================   	     	  
	  
	  private boolean citaj_primku() {
	     try {
			  	 // Reads the receipt line by company, store, year, receipt number and line number.
			  	 String sql = ("select *             from tprista_mp   where poduzece  = ?" +
                         	    "   and siftrg    = ?" +
                        	   "   and godpri    = ?" +      
	                           "   and bropri    = ?" +
	                           "   and brstapri  = ?");

			  
			  try {
				  // A stored price from an earlier year, or a year that does not parse, sets
				  // prvi_ulaz.
				  if (Integer.parseInt(tcijene_godina )<  Integer.parseInt(p_godina))
				  {prvi_ulaz   = 1; }
			  	} catch (Exception sqle) {prvi_ulaz   = 1;}														
                  
				  Fun.MyDebug("====citaj_primku()====>"+ sql);
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			     stmt_read.setInt(3, Integer.parseInt(tcijene_godina.trim()));
			     stmt_read.setInt(4, Integer.parseInt(p_bropri.trim()));
			     stmt_read.setInt(5, Integer.parseInt(p_brstapri.trim()));
			     ResultSet rs = stmt_read.executeQuery();
			     // No line found: both keys become "0" so that puni_kalkulaciju resets the fields
			     // and never reads the empty result set.
			     if (rs.next() ==  false) {
			    	 p_bropri = "0";
			         p_brstapri = "0";
					  puni_kalkulaciju(rs);
		          } else {
	    
            // Only the first matching line is used.
            puni_kalkulaciju(rs);
           
		        }
		     
		   rs.close();
		   stmt_read.close(); }
	       catch(Exception sqle) {
			     sqle.printStackTrace();
		    	 System.out.println(sqle.getMessage());
	    	}
	     return true;
	  }

	 //===================================================================
	 //=== citaj zadnju cijenu artikla                                 ====
	 //===================================================================   	     	  
	  
	  private boolean citaj_cijenu() {
	    try {
			  	 // Finds the current price of the article in the store. If there are several rows,
			  	 // the first one returned is used.
			  	 String sql = ("select bropri,brstapri,datpri,cijena1   from tcijene       where poduzece  = ?" +
                         	   "   and siftrg    = ?" +
                        	   "   and sifart    = ?" );

			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			     stmt_read.setInt(3, Integer.parseInt(p_sifart.trim()));
			     ResultSet rs = stmt_read.executeQuery();
			     // The year is reset before the lookup, so a missing price row leaves the working
			     // year in place.
			     tcijene_godina = p_godina;
			     if (rs.next() ==  false) {
			    	 rs.close();
			    	 stmt_read.close();
			      return false;
	              		
		         } else 
		        {
		      // The receipt keys are replaced by the receipt that set this price, which
		      // citaj_primku then reads.
		      p_bropri = rs.getString(1);
		      p_brstapri = rs.getString(2);
		      
		      String ppp_datpri = "";
		      try {
		    	  ppp_datpri = rs.getString(3);
		      } catch (Exception sqlf) {ppp_datpri = "";}
		      
	     	   // A null or short date throws here. The catch then returns true without setting the
	     	   // price fields.
	     	   tcijene_godina = ppp_datpri.substring(0,4);
		    	 
	              // The stored price fills both the retail field and the last-price display.
	              // read_calc later overwrites the retail field with p_fakcije.
	              k_mpcije.setValue(new Double(rs.getDouble(4)));
	              l_art_zcije1.setValue(new Double(rs.getDouble(4)));
			      return true;
	    	}}
	       catch(Exception sqle) {
			     sqle.printStackTrace();
		    	 System.out.println(sqle.getMessage());
	    	// Exceptions are reported as success, so read_calc goes on to citaj_primku.
	    	return true;
	    	}
	  }
	 //===================================================================
	 //=== napuni podatke o kalkulaciji                                ====
	 //===================================================================   
	  
	  private boolean puni_kalkulaciju(ResultSet rs) {
		    	 Fun.MyDebug("---------------USAOOOOOOO---------");
	   	    // Zero keys mean there is no receipt line. The fields get empty defaults with type 3,
	   	    // and ctrl_tvrkalk loads that type's flags.
	   	    if (Integer.parseInt(p_bropri) == 0 && Integer.parseInt(p_brstapri) == 0)
		 	{
		    	  k_fakcije.setValue(new Double(0.0));
				  k_fakrab.setValue(new Double(0.0));
				  k_zavtro1.setValue(new Double(0.0));
				  k_zavtro2.setValue(new Double(0.0));
				  k_zavtro3.setValue(new Double(0.0));
		          k_mpmarza.setValue(new Double(0.0));
				  k_jpdv.setValue(new Double(0.0));
				  k_ozrab.setValue(new String("P"));
				  k_oztros1.setValue(new String(""));
				  k_oztros2.setValue(new String(""));
				  k_oztros3.setValue(new String(""));
				  k_ozmpmar.setValue(new String(""));
				  // Type 3 is the default for a fresh calculation.
				  k_vrkalk.setValue(new Integer(3));
		          ctrl_tvrkalk();
		          k_fakcije.requestFocus();
		          return true;}
	   	    try {  
				  
	   	    	 Fun.MyDebug("---------------pUNIM PODATKE---------");
		          // Stored values are read by column position: 11 invoice price, 12 rebate, 14, 16
		          // and 18 the three costs. Their markers are in 15, 17 and 19.
		          k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
			      k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12)))); 
			      k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			      k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			      k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
			      
			      double p_1 = rs.getDouble("mpcije");
				  double p_2 = rs.getDouble("pet");
				  // The stored retail price includes PET, so PET is subtracted here because every
				  // refresh adds it back.
				  double p_3 = p_1 - p_2; 
			       
			      k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			      k_mpcije.setValue(new Double(p_3));
			      
			      // Column 25 feeds the last-price display, column 20 the margin, column 21 its
			      // marker, and column 24 the VAT amount.
			      l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
				  old_kalk_pdv = Fun.myGetDouble(rs, "jporez");
			      k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));  		      
	              
	              
	              // The rebate marker is always set to P on load, whatever was stored.
	              k_ozrab.setValue(new String("P"));
			      k_oztros1.setValue(new String(rs.getString(15)));
			      k_oztros2.setValue(new String(rs.getString(17)));
			      k_oztros3.setValue(new String(rs.getString(19)));
			      k_ozmpmar.setValue(new String(rs.getString(21)));
			      k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));

		          // Runs after the type field is set, so the flags and type code match the stored
		          // line.
		          ctrl_tvrkalk();
		          
		          int pom_vrkalk = Integer.parseInt (k_vrkalk.getText().trim());
		          Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
		          
		          // For type 5 the stored rebate amount, purchase price and margin amount are
		          // restored. refresh_kalk_5 then keeps them rather than recomputing them.
		          if   (pom_vrkalk == 5)
		          {
 		              k_jfakrab.setValue(new Double(Fun.myGetDouble(rs, "jrabat")));
 		              k_nabcije.setValue(new Double(Fun.myGetDouble(rs, "jnabvrije")));
 		              k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs, "jmpmarza")));

 		         	   try {
 			         	w_fakcije  = MyDouble.parseDouble(k_fakcije.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     try {
 				     w_fakrab   = MyDouble.parseDouble(k_fakrab.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     try {
 				     w_jfakrab  = MyDouble.parseDouble(k_jfakrab.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     try {
 				     w_nabcije  = MyDouble.parseDouble(k_nabcije.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     
		              
		              
		              // A stored rebate amount of zero is recomputed from the invoice price and
		              // rebate, as refresh_kalk_5 does.
		              double pom_jfakrab =MyDouble.parseDouble (k_jfakrab.getText().trim());
		 		       if (pom_jfakrab == 0)
		 		       { 
			                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
			               {w_jfakrab  = w_fakcije * w_fakrab/100; }    		   	
			               else 
			               {w_jfakrab  = w_fakrab;}
		                   k_jfakrab.setValue(new Double(w_jfakrab));
		                   
			               	w_nabcije  = w_fakcije- w_jfakrab;
		                    k_nabcije.setValue(new Double(w_nabcije));
		                  }
		          }
		          
			  // Shows the supplier code of the loaded line as the last supplier.
			  poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " +rs.getString("sifpart")));  
 		          
			        k_fakcije.requestFocus();

	   	    } catch (Exception sqle) {
	   			     sqle.printStackTrace();
	   		    	 System.out.println(sqle.getMessage());
	   	    	}
	   	    return true;
	   }
	  

	 //===================================================================
	 //=== napuni podatke o kalkulaciji zadnjeg dobavlja^ca
	 //===================================================================   
	  
	  private boolean puni_kalkulaciju_dob(ResultSet rs) {
	   	    
	   	    	 // Fills the fields from a receipt line just as the data branch of
	   	    	 // puni_kalkulaciju does, without the zero-key reset.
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
				  old_kalk_pdv = Fun.myGetDouble(rs, "jporez");
			      k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));  		      
		          k_ozrab.setValue(new String("P"));
			      k_oztros1.setValue(new String(rs.getString(15)));
			      k_oztros2.setValue(new String(rs.getString(17)));
			      k_oztros3.setValue(new String(rs.getString(19)));
			      k_ozmpmar.setValue(new String(rs.getString(21)));
			      k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));

		          ctrl_tvrkalk();

		          int pom_vrkalk = Integer.parseInt (k_vrkalk.getText().trim());
		          Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
		          
		          if   (pom_vrkalk == 5)
		          {
 		              k_jfakrab.setValue(new Double(Fun.myGetDouble(rs, "jrabat")));
 		              k_nabcije.setValue(new Double(Fun.myGetDouble(rs, "jnabvrije")));
 		              k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs, "jmpmarza")));

 		         	   try {
 			         	w_fakcije  = MyDouble.parseDouble(k_fakcije.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     try {
 				     w_fakrab   = MyDouble.parseDouble(k_fakrab.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     try {
 				     w_jfakrab  = MyDouble.parseDouble(k_jfakrab.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     try {
 				     w_nabcije  = MyDouble.parseDouble(k_nabcije.getText());
 			   		} catch (Exception a)                                               
 			   		{ a.printStackTrace();System.out.println(a.getMessage()); }
 			   	     
		              
		              
		              double pom_jfakrab =MyDouble.parseDouble (k_jfakrab.getText().trim());
		 		       if (pom_jfakrab == 0)
		 		       { 
			                 if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
			               {w_jfakrab  = w_fakcije * w_fakrab/100; }    		   	
			               else 
			               {w_jfakrab  = w_fakrab;}
		                   k_jfakrab.setValue(new Double(w_jfakrab));
		                   
			               	w_nabcije  = w_fakcije- w_jfakrab;
		                    k_nabcije.setValue(new Double(w_nabcije));
		                  }
		          }
		          
			  poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " +rs.getString("sifpart")));  
			        k_fakcije.requestFocus();

	   	    } catch (Exception sqle) {
	   			     sqle.printStackTrace();
	   		    	 System.out.println(sqle.getMessage());
	   	    	}
	   	    return true;
	   }
	   

	 //===================================================================
	 //=== kontrola marze i ostalog ako se koristila robna grupa u modulu
	 //===================================================================   	     	  
	  
	  private boolean ctrl_marza_robgrup() {

	    return true;
	  }
	 //===================================================================
	 //=== ponovno postavi cijenu i preracunaj kalkulaciju
	 //===================================================================   	     	  
	  
	  private boolean zaokruzi_cijenu() {

		
		  try {
			  // Sets the retail price from its own text, which keeps four decimals. The margin is
			  // then worked back and the calculation refreshed.
			  double d_cije = MyDouble.parseDouble(k_mpcije.getText());
		  
	           k_mpcije.setValue(new Double (d_cije));
	           ctrl_mpcije();
	           refresh_kalk();
		  } catch (Exception sqle) {
		     sqle.printStackTrace();
	    	 System.out.println(sqle.getMessage());
		  }
	      return true;
	  }

	 //===================================================================
	  // ===================================================================   
	   
	   public static void main(String[] args, Mp46p03_1 parent) throws ParseException {

		   
	        // =======================================
	        // ==      uzmi systemske varijable     ==
	        // =======================================
	        p_poduzece		        = args[0];
	        // Because it takes a second parameter, the JVM never uses this method as a program
	        // entry point; callers invoke it directly. It reads args indexes 0 to 10 here, and the
	        // constructor needs up to 13.
	        p_nivo		        =  args[1];
	        p_skladiste		    =  args[2];
	        p_trgovina		        =  args[3];
	        p_godina		        =  args[4];
	        p_status		        =  args[5];
	        p_operater		        =  args[6];
	        p_sifart		        =  args[7];
	        p_bropri		        =  args[8];
	        p_brstapri		        =  args[9];
	        p_datpri	        =  args[10];
	        
	        
		   
		    try {

	            // Loads the configuration and opens a connection before construction. The
	            // constructor repeats both steps, so on success its connection replaces this one.
	            IniXml.IniXml();
		    }catch (Exception ep){ep.printStackTrace();}

		   helpDirectory	           =IniXml.opcije.get("helpDirectory", "N/A");
	  	   databaseDirectory	   =IniXml.opcije.get("databaseDirectory", "N/A");
	       pdfDirectory	           =   IniXml.opcije.get("pdfDirectory", "N/A");
	       acrobatpath	           =   IniXml.opcije.get("acrobatpath", "N/A");
		   dbDriver	               =IniXml.opcije.get("dbDriver", "N/A");
		   dbUrl	               =IniXml.opcije.get("dbUrl", "N/A"); 
		   dbUser	               =IniXml.opcije.get("dbUser", "N/A"); 
		   dbPassword	           =IniXml.opcije.get("dbPassword", "N/A"); 

	      
		   try {
	           String databaseDriverName = dbDriver;
	           Class.forName(databaseDriverName).newInstance();

	            // A failed connect is only printed, and the constructor then tries again.
	            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    	} catch(Exception sqle) {
	    	     sqle.printStackTrace();
	    	     System.out.println(sqle.getMessage());
	    	}
	    	
	    	                                                      
	    	// All loading and recalculation happen inside the constructor, and tf keeps the new
	    	// instance.
	    	tf = new Mp46p03_Kalk(args,parent);
	        // Copies the values right after construction, so the parent receives the loaded and
	        // recomputed calculation before any user input.
	        tf.vrati_kalkulaciju(parent);
	   
	   
	}}
