/*
 * Builds a Swing form of formatted fields that works out a retail price for one article, and reads
 * and stores the values it needs through one JDBC connection. The inputs are a purchase price, a
 * rabat, three cost lines, a margin and a tax rate. The constructor loads settings, opens the
 * connection and reads the article, its tax rates and its group's margin bounds. It then wires
 * focus listeners, so leaving a field recomputes the calculation for the kind in tvrkalk_sifkalk
 * and moves focus to the next field that kind allows. read_calc preloads the form from the newest
 * supplier receipt or the stored price row, and citaj_primku_za_kontrolu compares the new cost
 * with that receipt to decide between keeping the old price and restoring the old margin. All
 * arithmetic passes through the w_ fields: citaj_isnose_1 copies field texts in, a refresh_kalk
 * variant computes, vrati_iznose_1 writes results back, and vrati_kalkulaciju finally copies them
 * into static fields of Mp25p13_1.
 */
package hr.obradex.mpvp.mp25p13;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but each button gets its own anonymous listener. State lives in
 * fields: the static p_ parameters and con are shared by main and the instance, and the instance
 * fields carry the calculation from one focus callback to the next.
 */
public class  Mp25p13_Kalk implements ActionListener

{
    private NumberFormat      cijeli_brojevi ;
    /**
     * Base name of the help PDF: the Pomo} button runs helpDirectory + "/" + w_prghelp + ".pdf"
     * through Fun.run.
     */
    public  static String     w_prghelp            = "Mp25p13_Kalk";
    /**
     * Settings read from IniXml.opcije in main and again in the constructor, each lookup passing
     * "N/A" as the default; dbDriver, dbUrl, dbUser and dbPassword are used only to open con.
     */
    public  static String     helpDirectory        = "";
    public  static String     databaseDirectory    = "";
    public  static String     sNameOfPdf           = "";
    public  static String     acrobatpath          = ""; 
    public  static String     pdfDirectory         = "";			                     
    public  static String     dbDriver             = "";
    public  static String     dbUrl                = "";
    public  static String     dbUser               = "";
    public  static String     dbPassword           = "";         
    /**
     * The one connection every query method uses. If loading the driver or connecting throws, the
     * assignment never happens and con keeps whatever value it had before; each query method then
     * catches the resulting exception itself.
     */
    public  static Connection con                  = null;
    /**
     * Run parameters copied from args by position (indexes 0 to 13) and used as keys in the SQL
     * queries. They are static, so main and the constructor write the same slots.
     */
    public  static String     p_poduzece           = "0";
    public  static String     p_nivo               = "0";
    public  static String     p_skladiste          = "0";
    public  static String     p_trgovina           = "0";
    public  static String     p_godina             = "0";
    public  static String     p_status             = "0";
    public  static String     p_operater           = "";
    public  static String     p_sifpart            = "0";
    public  static String     p_sifart             = "0";
    /**
     * Receipt keys. read_calc_dob or citaj_cijenu overwrites them with the receipt it finds,
     * citaj_primku and citaj_primku_za_kontrolu then query by them, and citaj_primku sets both to
     * "0" when no row exists, which sends puni_kalkulaciju into its defaults branch.
     */
    public  static String     p_bropri             = "0";
    public  static String     p_brstapri           = "0";
    /**
     * Must hold the day in characters 0-1, the month in 3-4 and the year from 6 on, because
     * read_por_1 slices it that way to build a year-month-day string for the tax-rate query.
     */
    public  static String     p_datpri             = "" ;
    /**
     * Written into k_fakcije and k_fakrab by read_calc on both of its return paths, after any
     * stored receipt has been loaded, so these values replace the loaded price and rabat.
     */
    public  static String     p_fakcije            = "0" ;
    public  static String     p_rabat              = "0" ;
    /**
     * Message line under the form: validation failures write red text, a passed price check writes
     * blanks, and loaders write the supplier code of the receipt used.
     */
    protected JLabel          poruka;
    public    String          werrmsg              = "";
    /**
     * Form fields that hold the calculation. The k_j fields hold computed amounts. Each k_oz field
     * holds a one-character marker: P makes the paired value a percentage of its base, and any
     * other text makes it a fixed amount.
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
    public JFormattedTextField k_pdv ;
    public JFormattedTextField k_jpdv;
    public JFormattedTextField k_jmpcije;
    /**
     * Display-only article data: l_art_sifra1 shows p_sifart, l_art_naziv1 the nazart column,
     * l_art_porez1 the sifpor code, l_art_zcije1 a stored price, and l_art_pet the pet amount that
     * every refresh variant adds to the price to get k_mpcijepet.
     */
    public JFormattedTextField l_art_sifra1 ;
    public JFormattedTextField l_art_naziv1 ;
    public JFormattedTextField l_art_porez1 ;
    public JFormattedTextField l_art_zcije1 ;
    public JFormattedTextField l_art_pet    ;
    /**
     * read_por_1 declares locals with these same names, so it does not write these static fields.
     */
    public static String  ddd;
	public static String  dday;
	public static String  dmonth;
	public static String  dyear;
	public static String  novi_datum;
	/**
	 * Instance created by main, which then runs refresh_kalk and vrati_kalkulaciju on it.
	 */
	public static Mp25p13_Kalk tf ; 
	public final JButton wok;
	public final JButton wcancel;
    /**
     * One-shot flag. The k_fakcije and k_ozrab checks set it to 1 on failure; the next focus loss
     * of k_mpcije then skips its required-price check and resets the flag to 0.
     */
    public int kontrola_polja = 0 ;
	// Variable sa opcijama
      public static int     tvrkalk_sifkalk;
      public        int     tvrkalk_fakcije;
      public        int     tvrkalk_rabat;
      public        int     tvrkalk_tropri;
      public        int     tvrkalk_troamb;
      public        int     tvrkalk_troost;
      public        int     tvrkalk_marza;
      public        int     tvrkalk_mpcije;
      public        int     tvrkalk_decimale;
  	// Varijable kod refresh-anja ekrana
      public double  w_fakcije ;
      public double  w_fakrab ;
      public double  w_jfakrab ;
      public double  w_nabcije ;
      public double  w_zavtro1 ;
      public double  w_zavtro2 ;
      public double  w_zavtro3 ;
      public double  w_mpmarza ;
      public double  w_mpcije  ;
      public double  w_vpcije  ;
      public double  w_mpcijepet  ;
      public double  w_jzavtro1 ;
      public double  w_jzavtro2 ;
      public double  w_jzavtro3 ;
      public double  w_jsumtro  ;
      public double  w_jmpmarza ;
      public double  w_pdv      ;
      public double  w_jpdv     ;
  	// Varijable kod firsta sa ekrana
      public double  d_fakcije ;
      public double  d_fakrab ;
      public double  d_jfakrab ;
      public double  d_nabcije ;
      public double  d_zavtro1 ;
      public double  d_zavtro2 ;
      public double  d_zavtro3 ;
      public double  d_mpmarza ;
      public double  d_mpcije  ;
      public double  d_vpcije  ;
      public double  d_mpcijepet  ;
      public double  d_jzavtro1 ;
      public double  d_jzavtro2 ;
      public double  d_jzavtro3 ;
      public double  d_jsumtro  ;
      public double  d_jmpmarza ;
      public double  d_pdv      ;
      public double  d_jpdv     ;
  	// Varijable ufirmi read_por
      public double  tporstop_stopa1;
      public String  tporstop_oznaka1;
  	public double  tporstop_stopa2;
  	public String  tporstop_oznaka2;
      public double  tporstop_stopa3;
  	public String  tporstop_oznaka3;
      public double  tporstop_stopa4;
  	public String  tporstop_oznaka4;
  	// Varijable na firmi read_art
      public String  tartikli_nazart1;
      public String  tartikli_ambalaza;
      public int     tartikli_sifrogr;
      public int     tartikli_sifpor;
  	// Ostalo ......
  	public double  old_kalk_pdv      =  0.0 ;
  	/**
  	 * Scratch value that a focus listener has just parsed, compared with 0.0 to decide whether the
  	 * paired marker field opens for editing.
  	 */
  	public double  ppp1              =  0.0 ;
      /**
       * Year used with p_bropri and p_brstapri to re-read a receipt. It starts as p_godina and is
       * set from godpri by read_calc_dob, or from the first four characters of datpri by
       * citaj_cijenu.
       */
      public static String tcijene_godina = "0" ;
      public int     dali_zuta = 0 ;
      /**
       * Set to 1 when no earlier calculation is found, or when the receipt year is before p_godina
       * or either year fails to parse; set to 0 when read_calc_dob finds a receipt.
       */
      public int     prvi_ulaz       = 0;
      /**
       * Margin bounds for the article's group (mar_min, mar_pro, mar_max from trobgrup_ctrl).
       * Without a row, 0 and 9999 let almost any margin pass. w_ctrl_marza_pr is the margin
       * written in when a check falls out of range.
       */
      public double w_ctrl_marza_od = 0.0;
      public double w_ctrl_marza_pr = 0.0;
      public double w_ctrl_marza_do = 9999.00;
      /**
       * The mar_var value of the store's ttrgovin row, in the same units as the margin.
       * citaj_primku_za_kontrolu lets the margin drift by up to this much before acting; 0 or less
       * takes the branches that do not compare against it.
       */
      public double w_marza_var = 0.0;
      /**
       * Margin shown once the previous calculation is loaded; read_calc_dob and read_calc take it
       * from k_mpmarza. citaj_primku_za_kontrolu measures the new margin against it.
       */
      public double stara_mpmarza = 0.0;
      public double stara_mpmarza_izn = 0.0;
      /**
       * Set to 1 when read_calc_dob finds a supplier receipt.
       */
      public int dali_zelena = 0 ;
      public int  w_dali_cijene_dob = 1 ;  // 0-ne    1-da
      /**
       * Result of Fun.GetChk for Mp25p01 option 19; while it is 0, ctrl_voće returns false for
       * every article.
       */
      public int  w_dali_kontrola_plava = 0 ;  // 0-ne    1-da
      /**
       * Text list searched by ctrl_voće for the group code followed by ';'. For example, group 12
       * is found in "7;12;".
       */
      public String w_robgrup_voce  = "" ;
      public boolean w_dali_je_voce = false ;
      /**
       * Taken from args[15]. When it parses to 1, read_calc_dob drops the sifpart condition and
       * takes the newest receipt from any supplier; when it does not parse, that query is not run.
       */
      public String w_ignorirati_dobavljaca = "" ;
    
    /**
     * Reads args by index up to 15, so args needs at least 16 entries. The order of work matters:
     * settings and connection come first, then the article and tax data, then the field listeners,
     * and last read_calc, because each step uses the state the one before it set.
     */
    public Mp25p13_Kalk(String[] args) throws ParseException
  {
	  // prihvatiti parametre
      p_poduzece          = args[0];
      p_nivo              = args[1];
      p_skladiste         = args[2];
      p_trgovina          = args[3];
      p_godina            = args[4];
      p_status            = args[5];
      p_operater          = args[6];
      p_sifart            = args[7];
      p_bropri            = args[8];
      p_brstapri          = args[9];
      p_datpri            = args[10];
      p_sifpart           = args[11];
      p_fakcije           = args[12];
      p_rabat             = args[13];
      w_ignorirati_dobavljaca = args[15];
	  // Starting from p_godina means the year tests in citaj_primku and citaj_primku_za_kontrolu
	  // compare equal unless a lookup replaces this value.
	  tcijene_godina = p_godina ;
	  // If loading the settings throws, the error is printed and the lookups below carry on with
	  // their "N/A" defaults.
	  try {
          IniXml.IniXml(); 
      } catch(Exception ep) { ep.printStackTrace();}
		  helpDirectory         = IniXml.opcije.get("helpDirectory",      "N/A");
	      databaseDirectory     = IniXml.opcije.get("databaseDirectory",  "N/A");
           pdfDirectory  =    IniXml.opcije.get("pdfDirectory",  "N/A");
           acrobatpath   =    IniXml.opcije.get("acrobatpath",   "N/A");
	      dbDriver              = IniXml.opcije.get("dbDriver",           "N/A");
	      dbUrl                 = IniXml.opcije.get("dbUrl",              "N/A");
	      dbUser                = IniXml.opcije.get("dbUser",             "N/A");
	      dbPassword            = IniXml.opcije.get("dbPassword",         "N/A");
	  // Instanciranje labele za poruku pri dnu ekrana
		    poruka   = new JLabel(" ");	  
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	  // Otvaranje baze podataka 
      try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	  }
      // Both options are read once per form: the first gates ctrl_voće, the second is the trimmed
      // group list it searches.
      w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);
      w_robgrup_voce  = Fun.GetCheck (con,p_poduzece,"Mp25p13","ROBGRUP_VOCE").trim();
      // Clears every output slot in Mp25p13_1, so if vrati_kalkulaciju does not run, or fails
      // part-way, the remaining slots hold zeros, empty markers and kind 0.
      Mp25p13_1.s_kalkulacija_0       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_1       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_2       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_3       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_4       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_5       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_6       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_7       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_8       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_9       = new Double(0.0);
      Mp25p13_1.s_kalkulacija_10      = new Double(0.0);
      Mp25p13_1.s_kalkulacija_11      = new Double(0.0);
      Mp25p13_1.s_kalkulacija_12      = new Double(0.0);
      Mp25p13_1.s_kalkulacija_13      = new Double(0.0);
      Mp25p13_1.s_kalkulacija_14      = new Double(0.0);
      Mp25p13_1.s_kalkulacija_15      = new Double(0.0);
      Mp25p13_1.s_kalkulacija_16      = new String("");
      Mp25p13_1.s_kalkulacija_17      = new String("");
      Mp25p13_1.s_kalkulacija_18      = new String("");
      Mp25p13_1.s_kalkulacija_19      = new String("");
      Mp25p13_1.s_kalkulacija_20      = new String("");
      Mp25p13_1.s_kalkulacija_21      =     0;
      Mp25p13_1.s_kalkulacija_22      = new Double(0.0);
      Mp25p13_1.s_kalkulacija_23      = new Double(0.0);
	  // definirati format cijelih brojeva
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      MaskFormatter   oznaka = new MaskFormatter("*");
      // Money and rate fields show four decimals; zaokruzi_cijenu relies on this, since it treats
      // the last four characters of k_mpcije as the decimals and the fifth from the end as the
      // separator.
      DecimalFormat   kune   = new DecimalFormat("######0.0000");
      DecimalFormat   rabat   = new DecimalFormat("####0.0000");
      DecimalFormat   posto  = new DecimalFormat("###0.0000");
      // The calculation kind is a single unformatted integer; ctrl_tvrkalk sends its trimmed text
      // as the sifkalk key.
      DecimalFormat   vrkalk = new DecimalFormat("0");
      DecimalFormat   porez  = new DecimalFormat("###0");
      MaskFormatter   naziv  = new MaskFormatter("******************************");
	  // JFormattedTextField commits only text its formatter accepts, so the getText calls
	  // elsewhere may see text that is not yet committed, while setValue shows the value through
	  // the format.
	  k_vrkalk   =  new JFormattedTextField(vrkalk);
	  k_fakcije  =  new JFormattedTextField(kune);
	  k_fakrab   =  new JFormattedTextField(kune);
	  k_ozrab    =  new JFormattedTextField(oznaka);
	  k_jfakrab  =  new JFormattedTextField(rabat);
	  k_nabcije  =  new JFormattedTextField(kune);
	  k_zavtro1  =  new JFormattedTextField(kune);
	  k_oztros1  =  new JFormattedTextField(oznaka);
	  k_zavtro2  =  new JFormattedTextField(kune);
	  k_oztros2  =  new JFormattedTextField(oznaka);
	  k_zavtro3  =  new JFormattedTextField(kune);
	  k_oztros3  =  new JFormattedTextField(oznaka);
	  k_mpmarza  =  new JFormattedTextField(kune);
	  k_ozmpmar  =  new JFormattedTextField(oznaka);
	  k_mpcije   =  new JFormattedTextField(kune); 
	  k_mpcijepet =  new JFormattedTextField(kune);
	  k_vpcije   =  new JFormattedTextField(kune);
	  k_jzavtro1 =  new JFormattedTextField(kune);
	  k_jzavtro2 =  new JFormattedTextField(kune);
	  k_jzavtro3 =  new JFormattedTextField(kune);
	  k_jsumtro  =  new JFormattedTextField(kune);
	  k_jmpmarza =  new JFormattedTextField(kune);
	  k_pdv      =  new JFormattedTextField(posto);
	  k_jpdv     =  new JFormattedTextField(kune);
      l_art_sifra1 = new JFormattedTextField(naziv);
      l_art_naziv1 = new JFormattedTextField(naziv);
      l_art_porez1 = new JFormattedTextField(porez);
      l_art_zcije1 = new JFormattedTextField(kune);  
      l_art_pet    = new JFormattedTextField(kune);  
	  // Every amount starts at zero and every marker starts blank except the rabat marker, which
	  // starts as P, so a first refresh treats an untouched rabat as a percentage and untouched
	  // costs as fixed amounts.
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
      JLabel l_vrkalk =  new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
      JLabel l_fakcije=  new JLabel(Fun.Convert("Fakturna cijena      "));
      JLabel l_fakrab =  new JLabel(Fun.Convert("Rabat                "));
      JLabel l_nabcije=  new JLabel(Fun.Convert("Neto fakturna cijena "));
      JLabel l_tropri =  new JLabel(Fun.Convert("Tro{kovi             "));
      JLabel l_troprij=  new JLabel(Fun.Convert("               - prijevoz"));
      JLabel l_troamb =  new JLabel(Fun.Convert("               - ambala`a"));
      JLabel l_troost =  new JLabel(Fun.Convert("               - ostalo  "));
      JLabel l_suma   =  new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
      JLabel l_marza  =  new JLabel(Fun.Convert("Maloprodajna mar`a   "));
      JLabel l_vepcije=  new JLabel(Fun.Convert("Veleprodajna cijena  "));
      JLabel l_porez  =  new JLabel(Fun.Convert("PDV                  "));
      JLabel l_mpcije =  new JLabel(Fun.Convert("Maloprodajna cijena  "));
      JLabel l_mpcijepet =  new JLabel(Fun.Convert("Mp. cijena + naknada "));
      JLabel l_minus   =  new JLabel(Fun.Convert("            -   ----------------------------"));
      JLabel l_plus   =  new JLabel(Fun.Convert("            +   ----------------------------"));
      JLabel l_artikl =  new JLabel(Fun.Convert("[ifra artikal     "));
      JLabel l_artnazi=  new JLabel(Fun.Convert("Naziv artikla     "));
      JLabel l_artpor =  new JLabel(Fun.Convert("PDV               "));
      JLabel l_artzcije=  new JLabel(Fun.Convert("Zadnja cijena     "));
      JLabel l_pet=  new JLabel(Fun.Convert("PET"));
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
	  k_jsumtro.setToolTipText (Fun.Convert("Suma svih tro{kova po artiklu"));
	  k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
	  k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
	  k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
	  k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));
	  // The article must be read first: read_por_1 keys on tartikli_sifpor, and the group bounds
	  // loaded here are needed by ctrl_marza_robgrup and citaj_primku_za_kontrolu.
	  read_art_1(args[7]     );
	  read_por_1 (           );
      // Integer.parseInt throws NumberFormatException for a non-numeric article code, and nothing
      // here catches it, so construction stops.
      l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
      l_art_naziv1.setValue(tartikli_nazart1);
      l_art_porez1.setValue(new Integer(tartikli_sifpor));
      l_art_zcije1.setValue(new Double(0.0));
	  // All fields start read-only; set_fields_active unlocks the ones the chosen kind allows once
	  // ctrl_tvrkalk has found its settings.
	  k_fakcije.setEditable( false );
	  k_fakrab.setEditable ( false );
	  k_ozrab.setEditable  ( false );
	  k_zavtro1.setEditable( false );
	  k_oztros1.setEditable( false );
	  k_zavtro2.setEditable( false );
	  k_oztros2.setEditable( false );
	  k_zavtro3.setEditable( false );
	  k_oztros3.setEditable( false );
	  k_mpmarza.setEditable( false );
	  k_ozmpmar.setEditable( false );
	  k_mpcije.setEditable( false );
	  k_mpcijepet.setEditable( false );
	  k_jfakrab.setEditable( false );
	  k_nabcije.setEditable( false );
	  k_jzavtro1.setEditable( false );
	  k_jzavtro2.setEditable( false );
	  k_jzavtro3.setEditable( false );
      k_jsumtro.setEditable(false);
	  k_jmpmarza.setEditable(false);
	  k_pdv.setEditable(false);
	  k_jpdv.setEditable(false);
	  k_vpcije.setEditable(false);
	  l_art_sifra1.setEditable(false);
	  l_art_naziv1.setEditable(false);
	  l_art_porez1.setEditable(false);
	  l_art_zcije1.setEditable(false);
	  l_art_pet   .setEditable(false);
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
	// Provjera kod izmjene tkalkulacije
	  k_vrkalk.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
              if ( ctrl_tvrkalk() )
              {
				     set_fields_active();
	                 k_fakcije.requestFocus();
              }
			}
  	  });
    // Provjera vrste kalkulacije, zatim osvjezavanje iznosa
  	  k_fakcije.addFocusListener(new FocusAdapter() {
	 		public void focusGained(FocusEvent e) {
                if ( ctrl_tvrkalk() )
                {
					  set_fields_active();
					  k_fakcije.requestFocus();
                }
                // Recomputes before the flag test, so the computed fields are current even when
                // focus moves straight on.
                refresh_kalk();
				if ( tvrkalk_fakcije == 1  )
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
    // Provjera fakturne cijene
  	  k_fakcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
              refresh_kalk();
              if ( MyDouble.parseDouble(k_fakcije.getText()) == 0.0 &&  tvrkalk_fakcije != 0 )
              {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
  		        	 k_fakcije.requestFocus();
            		 kontrola_polja = 1 ;
              }
              else
              {
	                poruka.setText("   ");
              } 
			}
  	  });
      // When the kind keeps the rabat fixed (flag 0), focus goes straight to the first cost field.
      k_fakrab.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e) {
              if (    tvrkalk_rabat == 0 )
              {
                k_zavtro1.requestFocus();
              }
		}
      });
      // A non-zero rabat opens its marker field, defaulting a blank marker to P, and moves focus
      // there. A zero rabat skips the marker and goes to the net price field if kind 7 has
      // unlocked it, or else to the first cost field.
      k_fakrab.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
					ppp1 = MyDouble.parseDouble(k_fakrab.getText());
                    if ( ppp1 != 0.0 )
                    {
  		        		k_ozrab.setEditable(true);
                        if ( k_ozrab.getText().trim().compareTo("") == 0 )
                        {
  			        	    k_ozrab.setValue(new String("P"));
                        }
  		        		k_ozrab.requestFocus();
                    }
                    else
                    {
                        if ( k_nabcije.isEditable() )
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
      // Leaving the rabat marker works out the margin directly for kinds 4 and 5, then recomputes
      // and validates the marker. For kind 4 with price 100 and rabat 20 P: rabat amount 20, net
      // 80, margin 20/80*100 = 25 P.
      k_ozrab.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_fakrab.getText());
              if (  tvrkalk_sifkalk == 4 )
              {
                 citaj_isnose_1 ();
                 if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jfakrab  = w_fakcije*w_fakrab/100.0 ;
                 }
                 else
                 {
                      w_jfakrab = w_fakrab ;
                 }
			     w_nabcije = w_fakcije - w_jfakrab ;
                 w_mpmarza = w_jfakrab/w_nabcije*100.0 ;
  		         k_ozmpmar.setValue(new String("P"));
			     k_mpmarza.setValue(new Double(w_mpmarza));
              }
              // Kind 5 reads the entered price as a gross price that includes tax. It strips the
              // tax, takes the rabat from the gross price, and writes the net price back into
              // k_fakcije.
              if (  tvrkalk_sifkalk == 5 )
              {
                 citaj_isnose_1 ();
                 // Fakturna cijena se uzima kao maloprodajna cijena s porezom
                 w_mpcije  = MyDouble.parseDouble(k_fakcije.getText())  ;
                 w_fakrab  =      MyDouble.parseDouble(k_fakrab.getText())  ;
                 // Tax share of a gross price: with tax 25, w_pstp = 2500/125 = 20, so gross 125
                 // gives tax 25 and net 100. A 10 P rabat on 125 is 12.5, the net price is 100 -
                 // 12.5 = 87.5, and the margin is 12.5/87.5*100 ≈ 14.2857.
                 double w_pstp =  100.0*w_pdv/(100.0+w_pdv);
                 double c_pom  =  w_mpcije * w_pstp/100.0 ;
                 double c_pom1 =  w_mpcije  - c_pom ;
	             k_mpcije.setValue(new Double(w_mpcije));
                 if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jfakrab  = w_mpcije*w_fakrab/100.0 ;
                 }
                 else
                 {
                      w_jfakrab = w_fakrab ;
                 }
	             k_jfakrab.setValue(new Double(w_jfakrab));
                 w_fakcije = c_pom1 ;
	             k_fakcije.setValue(new Double(c_pom1));
                 w_nabcije = w_fakcije - w_jfakrab ;
	  		     k_nabcije.setValue(new Double(w_nabcije));
                 w_mpmarza = w_jfakrab/w_nabcije*100.0 ;
  		         k_ozmpmar.setValue(new String("P"));
			     k_mpmarza.setValue(new Double(w_mpmarza));
              }                 
              // The refresh after the kind-specific step recomputes every dependent amount from
              // the values just written.
              refresh_kalk();
              // The marker is validated only when the rabat is non-zero. An invalid marker holds
              // focus and sets kontrola_polja; a valid one moves on just as a zero rabat does.
              if ( ppp1 != 0.0 )
              {
                 if ( ctrl_oznaka ( k_ozrab.getText().trim()   ) == false )
                 {
	  	             k_ozrab.requestFocus();
	    	         poruka.setForeground(Color.red);
	       	         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
  		        	   kontrola_polja = 1 ;
                 }
                 else
                 {
                     if ( k_nabcije.isEditable() )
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
                 if ( k_nabcije.isEditable() )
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
      // The computed rabat amount is never a stop: entering it passes focus to the net price field
      // when editable, or else to the first cost field.
      k_jfakrab.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e) {
            if ( k_nabcije.isEditable() )
            {
  		        	 k_nabcije.requestFocus();
            }
            else
            {
  		        	   k_zavtro1.requestFocus();
            }
			}
  	  });
      // Only kind 7 unlocks the net price. Typing it works back to a percentage rabat: price 100
      // and net 85 give (1 - 85/100)*100 = 15, passed through Fun.round with 2 and marked P. Any
      // exception during this leaves the fields as they were.
      k_nabcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
              if (  k_nabcije.isEditable() )
              {
                 try
                 {
                      double d_fak = MyDouble.parseDouble(k_fakcije.getText());
                      double d_nab = MyDouble.parseDouble(k_nabcije.getText());
                      double d_stopa = Fun.round(  (1.0-d_nab/d_fak)*100.0,  2  )  ;
                      k_fakrab.setValue(new Double(d_stopa));
                      k_ozrab.setValue(new String("P"));
                 }
                 catch (Exception e1) {}
              }
			}
      });
      // The three cost fields follow one pattern. If the kind's flag is 0, focusGained skips to
      // the next field. A non-zero value on focusLost opens its marker, defaulting it to P.
      // Leaving the marker recomputes and checks it.
      k_zavtro1.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e) {
            if (  tvrkalk_tropri == 0 )
            {
                k_zavtro2.requestFocus();
            }
		}
      });
      // A blank marker becomes P, so a cost entered without a marker is read as a percentage of
      // its base.
      k_zavtro1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
  				ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
                if ( ppp1 != 0.0 )
                {
                    k_oztros1.setEditable(true);
                    if ( k_oztros1.getText().trim().compareTo("") == 0 )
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
      // The recompute runs before the check, so an invalid marker still affects the amounts: any
      // text other than P counts as fixed. Focus stays on the marker until it is valid.
      k_oztros1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				   refresh_kalk();
                   ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
                   if ( ppp1 != 0.0 )
                   {
                        if (    ctrl_oznaka (k_oztros1.getText().trim())  == false )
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

      // Second cost line, same pattern as the first; a 0 flag passes focus to the third cost
      // field.
      k_zavtro2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
              if ( tvrkalk_troamb == 0 )
              {
                 k_zavtro3.requestFocus();
              }
			}
      });

      // Opens the second cost marker only for a non-zero value, defaulting it to P.
      k_zavtro2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
  				ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
                if ( ppp1 != 0.0 )
                {
                    k_oztros2.setEditable(true);
                    if ( k_oztros2.getText().trim().compareTo("") == 0 )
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
      // Recomputes, then holds focus on the second cost marker until it is P, p, F or f.
      k_oztros2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				   refresh_kalk();
                   ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
                   if ( ppp1 != 0.0 )
                   {
                        if (    ctrl_oznaka (k_oztros2.getText().trim())  == false )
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
      // Third cost line; a 0 flag passes focus on to the margin field.
      k_zavtro3.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
              if (  tvrkalk_troost == 0 )
              {
                 k_mpmarza.requestFocus();
              }
			}
      });
      // Opens the third cost marker only for a non-zero value, defaulting it to P.
      k_zavtro3.addFocusListener(new FocusAdapter() {
		 	public void focusLost(FocusEvent e) {
  				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
                if ( ppp1 != 0.0 )
                {
                    k_oztros3.setEditable(true);
                    if ( k_oztros3.getText().trim().compareTo("") == 0 )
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
      // Recomputes, then holds focus on the third cost marker until it is valid.
      k_oztros3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				   refresh_kalk();
                   ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
                   if ( ppp1 != 0.0 )
                   {
                        if (    ctrl_oznaka (k_oztros3.getText().trim())  == false )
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
      // When the kind fixes the margin (flag 0), focus passes to the retail price field.
      k_mpmarza.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
              if (  tvrkalk_marza == 0 )
              {
                 k_mpcije.requestFocus();
              }
			}
      });

      // A non-zero margin opens its marker with a P default. The group bounds check then runs
      // whatever the value, but it only writes a message and does not move focus.
      k_mpmarza.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
  				ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
                if ( ppp1 != 0.0 )
                {
                    k_ozmpmar.setEditable(true);
                    if ( k_ozmpmar.getText().trim().compareTo("") == 0 )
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
      // Recomputes with the margin marker. Unlike the other marker fields, both outcomes move
      // focus to the retail price field; an invalid marker only leaves a message.
      k_ozmpmar.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			refresh_kalk();
                   ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
                   if ( ppp1 != 0.0 )
                   {
                        if (    ctrl_oznaka (k_ozmpmar.getText().trim())  == false )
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
      // When the kind fixes the retail price (flag 0), focus wraps back to the price field, which
      // closes the field cycle.
      k_mpcije.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
              if (  tvrkalk_mpcije == 0 )
              {
                 k_fakcije.requestFocus();
              }
			}
      });
	// Kontrola maloprodajne cijene i marze
      k_mpcije.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e) {
			ctrl_mpcije();
                        refresh_kalk();
                        ctrl_marza_robgrup();
                       // A retail price is required except for kinds 2 and 9, or when an earlier
                       // check set kontrola_polja; in that case the flag is cleared so the next
                       // exit checks again.
                       if ( kontrola_polja == 0 &&  tvrkalk_sifkalk != 2 &&  tvrkalk_sifkalk != 9 )
                       {
	  				        ppp1 = MyDouble.parseDouble(k_mpcije.getText());
                            if ( ppp1 == 0.0 )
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
                            kontrola_polja = 0 ;
                       }

		}
  	  });

	  if ( p_sifart.trim().compareTo ("999999999")    !=  0 )
	  {
		   Fun.MyDebug ( "aaaaaa" );
	  }
	  // Preloads the form from earlier data before the buttons exist; the two debug lines compare
	  // the tax rate now shown with the tax amount of the loaded receipt.
	  read_calc  (  )   ;
      double pom_kalk_pdv = MyDouble.parseDouble(k_pdv.getText().trim());
      Fun.MyDebug ( "-----------" + pom_kalk_pdv);
      Fun.MyDebug ( "--old pdv--" + old_kalk_pdv);
    
    wok = new JButton ( "OK" );
    wcancel = new JButton ( Fun.Convert ("Exit" ) );
    JButton whelp = new JButton ( Fun.Convert ("Pomo}" ) );
    wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
    wcancel.setMnemonic(java.awt.event.KeyEvent.VK_X);
    whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);
	wok.addActionListener ( new ActionListener(){
		      public void actionPerformed ( ActionEvent e )
              {
              }
    });//wok
    wcancel.addActionListener ( new ActionListener(){
	    public void actionPerformed ( ActionEvent e )
        {
        }
    });//wcancel
    // Opens the help PDF through Fun.run with a one-element array holding its path; failures are
    // printed.
    whelp.addActionListener ( new ActionListener(){
	    public void actionPerformed ( ActionEvent A )
        {
                String[] ppp = { Mp25p13_Kalk.helpDirectory +  "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run( ppp ); 
                } catch ( Exception e ) { e.printStackTrace(); } 
        }
    });//whelp
  }
    /**
     * Required by ActionListener; the buttons use their own listeners.
     */
    public void actionPerformed(ActionEvent e)
  {
  }
  // -----------------Ovdje poslije dolaze sve rutine----------------------
  private boolean ctrl_oznaka( String oznaka )
  {
   	    if  (   oznaka.compareTo("P") == 0  ||
   	    		oznaka.compareTo("p") == 0  ||
                oznaka.compareTo("F") == 0  ||
                oznaka.compareTo("f") == 0
            )
        {
   	         return true ;
        }
        return false ;
  }

  /**
   * Loads the settings for the kind typed in k_vrkalk from tkalkset into the tvrkalk_ fields and
   * returns whether a row was found.
   */
  private boolean ctrl_tvrkalk()
  {
       try {
		      String sql = "select * from tkalkset " +
                          " where  sifkalk  = ? " +
               		      "   and  poduzece = ? ";
	          PreparedStatement stmt_read   = con.prepareStatement( sql );
	          stmt_read.setString(1, k_vrkalk.getText().trim());
	          stmt_read.setString(2, p_poduzece);
	 		  ResultSet rs  = stmt_read.executeQuery (  );
	 		  if(  rs.next() )
	 		  {
	 			  // Columns are read by position 2 to 10, so the tkalkset column order must match
	 			  // this field order; a non-integer value makes Integer.parseInt throw into the
	 			  // catch below.
	 			  tvrkalk_sifkalk    =  Integer.parseInt(  rs.getString  ( 2 ) ) ;
	 			  tvrkalk_fakcije    =  Integer.parseInt(  rs.getString  ( 3 ) ) ;
	 			  tvrkalk_rabat      =  Integer.parseInt(  rs.getString  ( 4 ) ) ;
	 			  tvrkalk_tropri         =  Integer.parseInt(  rs.getString  ( 5 ) ) ;
	 			  tvrkalk_troamb         =  Integer.parseInt(  rs.getString  ( 6 ) ) ;
	 			  tvrkalk_troost         =  Integer.parseInt(  rs.getString  ( 7 ) ) ;
	 			  tvrkalk_marza     =  Integer.parseInt(  rs.getString  ( 8 ) ) ;
	 			  tvrkalk_mpcije    =  Integer.parseInt(  rs.getString  ( 9 ) ) ;
	 			  tvrkalk_decimale  =  Integer.parseInt(  rs.getString  (10 ) ) ;
	              rs.close();
	              stmt_read.close();
    	          return true ;
    	      }
              // No row for the kind: the previous tvrkalk_ values stay in force and the caller
              // gets false.
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
              rs.close();
              stmt_read.close();
    	      return false ;
	  } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
    	  return true ;
          }
  }
  /**
   * Applies the loaded settings: a flag of 1 unlocks its input field and any other value locks it.
   * Markers, computed amounts and the kind field are always locked, so the kind cannot be changed
   * once settings are applied. Always returns true.
   */
  private boolean set_fields_active()
  {
	   if ( tvrkalk_fakcije == 1 )
	   {
	         k_fakcije.setEditable( true );
	   }
	   else
	   {
	         k_fakcije.setEditable( false );
	   }
	   if ( tvrkalk_rabat == 1 )
	   {
	         k_fakrab.setEditable( true );
	   }
	   else
	   {
	         k_fakrab.setEditable( false );
	   }
       // Only kind 7 lets the net price be typed; its focus listener then works the rabat back
       // from it.
       if ( tvrkalk_sifkalk  == 7 )
       {
            k_nabcije.setEditable(true);
       }
       else
       {
            k_nabcije.setEditable( false );
       }
	   if ( tvrkalk_tropri == 1 )
	   {
	         k_zavtro1.setEditable( true );
	   }
	   else
	   {
	         k_zavtro1.setEditable( false );
	   }
	   if ( tvrkalk_troamb == 1 )
	   {
	         k_zavtro2.setEditable( true );
	   }
	   else
	   {
	         k_zavtro2.setEditable( false );
	   }
	   if ( tvrkalk_troost == 1 )
	   {
	         k_zavtro3.setEditable( true );
	   }
	   else
	   {
	         k_zavtro3.setEditable( false );
	   }
	   if ( tvrkalk_marza == 1 )
	   {
	         k_mpmarza.setEditable( true );
	   }
	   else
	   {
	         k_mpmarza.setEditable( false );
	   }
	   if ( tvrkalk_mpcije == 1 )
	   {
	         k_mpcije.setEditable( true );
	   }
	   else
	   {
	         k_mpcije.setEditable( false );
	   }
	   // Markers stay locked here; the value listeners unlock a marker only after a non-zero value
	   // is typed next to it.
	   k_ozrab.setEditable( false );
	   k_oztros1.setEditable( false );
	   k_oztros2.setEditable( false );
	   k_oztros3.setEditable( false );
	   k_ozmpmar.setEditable( false );
	   k_vrkalk.setEditable( false );
	   k_jfakrab.setEditable( false );
	   k_jzavtro1.setEditable( false );
	   k_jzavtro2.setEditable( false );
	   k_jzavtro3.setEditable( false );
       k_jsumtro.setEditable(false);
	   k_jmpmarza.setEditable(false);
	   k_pdv.setEditable(false);
	   k_jpdv.setEditable(false);
       return true ;
  }

  /**
   * Reads the article row, its group margin bounds and the store tolerance; returns false with a
   * message when the article is not found.
   */
  private boolean read_art_1( String sifart )
  {
       try {
  		      String sql = "select * from tartikli" +
                          " where         sifart    = ? " +
               		      "   and  poduzece  = ? ";
	          PreparedStatement stmt_read   = con.prepareStatement( sql );
	          stmt_read.setString(1, sifart.trim());
	          stmt_read.setString(2, p_poduzece);
	 		  ResultSet rs  = stmt_read.executeQuery (  );
	 		  if(  rs.next() )
	 		  {
	 			  // trim is applied to the nazart and ambalaza strings straight away, so a null
	 			  // column throws and sends the method to its catch.
	 			  tartikli_nazart1    =  rs.getString  ( "nazart"      ).trim() ;
	 			  tartikli_ambalaza   =  rs.getString  ( "ambalaza"    ).trim() ;
	 			  tartikli_sifrogr    =  Integer.parseInt(  rs.getString  ( "sifrogr"  ) ) ;
	               tartikli_sifpor     =  Integer.parseInt(  rs.getString  ( "sifpor"   ) ) ;
                   // The pet column is parsed on its own; a null or non-numeric value shows 0.0,
                   // so the price plus PET equals the price.
                   try {
                        l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
                   } catch (Exception a)
                   {
                        l_art_pet.setValue(new Double(0.0));
                   }
	              stmt_read.close();
                   // Bounds are reset before the group lookup so a group without a trobgrup_ctrl
                   // row for this store gets the wide defaults, not another article's limits.
                   w_ctrl_marza_od = 0.0 ;
                   w_ctrl_marza_pr = 0.0 ;
                   w_ctrl_marza_do = 9999.00 ;
                   // Bounds are specific to group, company and store; the first matching row is
                   // used.
                   sql = "select * from trobgrup_ctrl  " +
                         " where   sifrogr    = ? " +
                         "   and  poduzece   = ? " +
                         "   and  siftrg     = ? " ;
	               stmt_read   = con.prepareStatement( sql );
	               stmt_read.setInt(1, tartikli_sifrogr);
	               stmt_read.setString(2, p_poduzece);
	               stmt_read.setString(3, p_trgovina);
	               rs  = stmt_read.executeQuery (  );
                   if ( rs.next() )
                   {
                        w_ctrl_marza_od = Fun.myGetDouble(rs,"mar_min");
                        w_ctrl_marza_do = Fun.myGetDouble(rs,"mar_max");
                        w_ctrl_marza_pr = Fun.myGetDouble(rs,"mar_pro");
                        Fun.MyDebug ( "---kontrola robne grupe-" + tartikli_sifrogr + " - " +  w_ctrl_marza_od + " - " +  w_ctrl_marza_do );
                   }
	               rs.close();
	               stmt_read.close();
                   // Store tolerance for margin drift; w_marza_var keeps its previous value (0.0
                   // at start) when the store has no row.
                   sql = "select * from ttrgovin  " +
                         " where         poduzece   = ? " +
                         "   and  siftrg     = ? " ;
	               stmt_read   = con.prepareStatement( sql );
	               stmt_read.setString(1, p_poduzece);
	               stmt_read.setString(2, p_trgovina);
	               rs  = stmt_read.executeQuery (  );
                   if ( rs.next() )
                   {
                        w_marza_var = Fun.myGetDouble(rs,"mar_var");
                        Fun.MyDebug ( "---marza_var-" +  w_marza_var  );
                   }
                   return   true ;
              }
              // Unknown article: the name field will show the previous tartikli_nazart1, which is
              // null on first use.
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
              stmt_read.close();
              return false ;
	  } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
    	  return false ;
          }
  }
  /**
   * Chooses the tax rates in force on the receipt date and shows stopa1 in k_pdv; returns false
   * with a message when none exist.
   */
  private boolean read_por_1(  )
  {
       try {
              String ddd            = " ";
    	      String dday           = " ";
	          String dmonth         = " ";
	          String dyear          = " ";
	          String novi_datum     = " ";
              // Slices p_datpri by fixed positions. If it is too short, the parts not yet cut keep
              // their single-space start value, and the query date is built from those.
              try {
        	      ddd    =  p_datpri;
	              dday   =  ddd.substring(0,2);
        	      dmonth =  ddd.substring(3,5);
                  dyear  =  ddd.substring(6);
              }  catch ( Exception sqlf ) {
		             System.out.println (sqlf);
              }
    	      // Rebuilt year first, because datum_vazenja is compared to it as a string parameter;
    	      // with descending order the first row is the newest rate valid on that date.
    	      novi_datum    =  dyear + "-" + dmonth + "-" + dday ;
  		      String sql = "select * from tporstop" +
                          " where        sifpor   = ? " +
                          "  and  status   =  0 " +
               		      "  and  poduzece =    ? "  ;
    		  String sql1 = "select * from tporstop" +
                          " where        sifpor   = ? " +
               		      "  and  poduzece =    ? " +
                          "  and  datum_vazenja <=  ? "+
                          " order by datum_vazenja desc" ;
    		  sql = sql1 ;
	          Fun.MyDebug ( "-----" + sql );
	          PreparedStatement stmt_read   = con.prepareStatement( sql );
	          stmt_read.setInt(1, tartikli_sifpor);
	          stmt_read.setString(2, p_poduzece);
	          stmt_read.setString(3, novi_datum);
	 		  ResultSet rs  = stmt_read.executeQuery (  );
	 		  if(  rs.next() )
	 		  {
	 			  tporstop_stopa1     =  Double.parseDouble(  rs.getString  ( "stopa1"  ).trim() ) ;
	 			  tporstop_oznaka1    =                       rs.getString  ( "oznaka1" ).trim() ;
  	 			  tporstop_stopa2     =  Double.parseDouble(  rs.getString  ( "stopa2"  ).trim() ) ;
	 			  tporstop_oznaka2    =                       rs.getString  ( "oznaka2" ).trim() ;
  	 			  tporstop_stopa3     =  Double.parseDouble(  rs.getString  ( "stopa3"  ).trim() ) ;
	 			  tporstop_oznaka3    =                       rs.getString  ( "oznaka3" ).trim() ;
  	 			  tporstop_stopa4     =  Double.parseDouble(  rs.getString  ( "stopa1"  ).trim() ) ;
	 			  tporstop_oznaka4    =                       rs.getString  ( "oznaka4" ).trim() ;
                  // Only the first rate reaches the form; refresh variants read it from k_pdv
                  // through citaj_isnose_1.
                  k_pdv.setValue(new Double(tporstop_stopa1));
	              stmt_read.close();
    	          return true ;
    	      }
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Za {ifru poreza "+ tartikli_sifpor +" ne  postoje prijavljene stope !") );
	          stmt_read.close();
    	      return false ;
	  } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
    	  return false ;
          }
  }
  /**
   * Runs the refresh variant for the current kind: kinds 3 and 7 share refresh_kalk_3, and kind 9
   * or any unlisted kind changes nothing. Always returns true.
   */
  private boolean refresh_kalk()
  {
              if ( tvrkalk_sifkalk == 1 ) { refresh_kalk_1 () ; }
              if ( tvrkalk_sifkalk == 2 ) { refresh_kalk_2 () ; }
              if ( tvrkalk_sifkalk == 3 ) { refresh_kalk_3 () ; }
              if ( tvrkalk_sifkalk == 3 ) { refresh_kalk_3 () ; }
              if ( tvrkalk_sifkalk == 4 ) { refresh_kalk_4 () ; }
              if ( tvrkalk_sifkalk == 5 ) { refresh_kalk_5 () ; }
              if ( tvrkalk_sifkalk == 7 ) { refresh_kalk_3 () ; }
              if ( tvrkalk_sifkalk == 9 ) { refresh_kalk_9 () ; }
    
              return true ;
  }
  /**
   * Kind 1 builds the price on the invoice price w_fakcije, not on the net price. The rabat amount
   * and net price are computed and shown but do not lower the result.
   */
  private boolean refresh_kalk_1()
  {
             // Slijedi vrsta kalkulacije 1
                 citaj_isnose_1 ();
                 // A P marker makes the rabat a percentage of the invoice price; anything else
                 // uses it as a fixed amount. Price 100 with 10 P gives 10; with 10 F it also
                 // gives 10.
                 if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jfakrab  = w_fakcije*w_fakrab/100.0 ;
                 }
                 else
                 {
                      w_jfakrab = w_fakrab ;
                 }
			     w_nabcije = w_fakcije - w_jfakrab ;
                 // proracuni
                 if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro1 = w_fakcije*w_zavtro1/100.0 ;
                 }
                 else
                 {
                      w_jzavtro1 = w_zavtro1 ;
                 }
                 if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro2 = w_fakcije*w_zavtro2/100.0 ;
                 }
                 else
                 {
                      w_jzavtro2 = w_zavtro2 ;
                 }
                 if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro3 = w_fakcije*w_zavtro3/100.0 ;
                 }
                 else
                 {
                      w_jzavtro3 = w_zavtro3 ;
                 }
                 w_jsumtro  = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
                 if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      // A percentage margin applies to price plus costs. With price 100, costs 5
                      // and margin 20 P: (100 + 5) * 20/100 = 21.
                      w_jmpmarza = ( w_fakcije  + w_jsumtro ) * w_mpmarza/100.0 ;
                 }
                 else
                 {
                      w_jmpmarza = w_mpmarza  ;
                 }
                 // A percentage tax applies to price, costs and margin: (100 + 5 + 21) * 25/100 =
                 // 31.5, giving a retail price of 100 + 5 + 21 + 31.5 = 157.5.
                 if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
                 {
                      w_jpdv     = ( w_fakcije  + w_jsumtro + w_jmpmarza ) * w_pdv/100.0 ;
                 }
                 else
                 {
                      w_jpdv =  w_pdv ;
                 }
                 w_mpcije   = w_fakcije  + w_jsumtro + w_jmpmarza + w_jpdv ;
                 double pom = 0.0       ;
                 BigDecimal b = new BigDecimal(0);
                 BigDecimal a = new BigDecimal(0);
                  pom = w_mpcije ;
                  // Rounds half up to tvrkalk_decimale places. new BigDecimal(double) takes the
                  // exact binary value, so a sum stored just under a half rounds down; 157.5 at
                  // scale 2 stays 157.50.
                  a  =  new BigDecimal(pom);
                  b  =  a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
                  w_mpcije = b.doubleValue() ;
                  // The PET amount is added after rounding and only to k_mpcijepet; k_mpcije keeps
                  // the price without it.
                  w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
                 // slijedi vracanje isnosa u formu
                 vrati_iznose_1 () ;
                 return true ;
  }

  /**
   * Kind 2 takes the typed retail price as final and only splits the tax out of it. Cost, rabat
   * and margin fields are written back unchanged from what citaj_isnose_1 read.
   */
  private boolean refresh_kalk_2()
  {
             // Slijedi vrsta kalkulacije 2
                 citaj_isnose_1 ();
                 // PDV se izdvaja iz upisane maloprodajne cijene
                 w_mpcije  = MyDouble.parseDouble(k_mpcije.getText());
                 w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
                 // With tax 25, the share is 100*25/125 = 20 percent of the gross price, so 125
                 // gives a tax amount of 25, and vrati_iznose_1 shows 100 as the price without
                 // tax.
                 double w_pstp =  100.0*w_pdv/(100.0+w_pdv);
                 double c_pom  =  w_mpcije * w_pstp/100.0 ;
                 w_jpdv = c_pom ;
                 Fun.MyDebug ( "porez=" + w_jpdv + "-" + w_pdv);
                 // slijedi vracanje isnosa u formu
                 vrati_iznose_1 () ;
                 return true ;
  }

  /**
   * Kinds 3 and 7 work like kind 1 but on the net price: price 100, rabat 10 P, cost 5 P, margin
   * 20 P, tax 25 P give net 90, cost 4.5, margin 18.9, tax 28.35 and retail 141.75.
   */
  private boolean refresh_kalk_3()
  {
             // Slijedi vrsta kalkulacije 3
                 citaj_isnose_1 ();
                 if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jfakrab  = w_fakcije*w_fakrab/100.0 ;
                 }
                 else
                 {
                      w_jfakrab = w_fakrab ;
                 }
			     w_nabcije = w_fakcije - w_jfakrab ;
                 // proracuni
                 if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      // Percentage costs are taken from the net price after rabat, not from the
                      // invoice price.
                      w_jzavtro1 = w_nabcije*w_zavtro1/100.0 ;
                 }
                 else
                 {
                      w_jzavtro1 = w_zavtro1 ;
                 }
                 if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro2 = w_nabcije*w_zavtro2/100.0 ;
                 }
                 else
                 {
                      w_jzavtro2 = w_zavtro2 ;
                 }
                 if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro3 = w_nabcije*w_zavtro3/100.0 ;
                 }
                 else
                 {
                      w_jzavtro3 = w_zavtro3 ;
                 }
                 w_jsumtro  = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
                 if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jmpmarza = ( w_nabcije  + w_jsumtro ) * w_mpmarza/100.0 ;
                 }
                 else
                 {
                      w_jmpmarza = w_mpmarza  ;
                 }
                 if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
                 {
                      w_jpdv     = ( w_nabcije  + w_jsumtro + w_jmpmarza ) * w_pdv/100.0 ;
                 }
                 else
                 {
                      w_jpdv = w_pdv ;
                 }
                 // The sum starts from the net price, so the rabat lowers the retail price in this
                 // kind.
                 w_mpcije   = w_nabcije  + w_jsumtro + w_jmpmarza + w_jpdv ;
                 double pom = 0.0       ;
                 BigDecimal b = new BigDecimal(0);
                 BigDecimal a = new BigDecimal(0);
                  pom = w_mpcije ;
                  a  =  new BigDecimal(pom);
                  b  =  a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
                  w_mpcije = b.doubleValue() ;
                  // k_mpcijepet shows the price plus PET: 141.75 plus a PET of 0.50 gives 142.25.
                  w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
                 // slijedi vracanje isnosa u formu
                 vrati_iznose_1 () ;
                 return true ;
  }

  /**
   * Kind 4 repeats the steps of refresh_kalk_3; it differs in the rabat marker listener, which
   * also sets the margin to the rabat as a share of the net price.
   */
  private boolean refresh_kalk_4()
  {
             // Slijedi vrsta kalkulacije 4
                 citaj_isnose_1 ();
                 if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jfakrab  = w_fakcije*w_fakrab/100.0 ;
                 }
                 else
                 {
                      w_jfakrab = w_fakrab ;
                 }
			     w_nabcije = w_fakcije - w_jfakrab ;
                 // proracuni
                 if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro1 = w_nabcije*w_zavtro1/100.0 ;
                 }
                 else
                 {
                      w_jzavtro1 = w_zavtro1 ;
                 }
                 if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro2 = w_nabcije*w_zavtro2/100.0 ;
                 }
                 else
                 {
                      w_jzavtro2 = w_zavtro2 ;
                 }
                 if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jzavtro3 = w_nabcije*w_zavtro3/100.0 ;
                 }
                 else
                 {
                      w_jzavtro3 = w_zavtro3 ;
                 }
                 w_jsumtro  = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
                 if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
                 {
                      w_jmpmarza = ( w_nabcije  + w_jsumtro ) * w_mpmarza/100.0 ;
                 }
                 else
                 {
                      w_jmpmarza = w_mpmarza  ;
                 }
                 if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
                 {
                      w_jpdv     = ( w_nabcije  + w_jsumtro + w_jmpmarza ) * w_pdv/100.0 ;
                 }
                 else
                 {
                      w_jpdv = w_pdv ;
                 }
                 w_mpcije   = w_nabcije  + w_jsumtro + w_jmpmarza + w_jpdv ;
                 double pom = 0.0       ;
                 BigDecimal b = new BigDecimal(0);
                 BigDecimal a = new BigDecimal(0);
                  pom = w_mpcije ;
                  a  =  new BigDecimal(pom);
                  b  =  a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
                  w_mpcije = b.doubleValue() ;
                  w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
                 // slijedi vracanje isnosa u formu
                 vrati_iznose_1 () ;
                 return true ;
  }
  /**
   * Kind 5 keeps a stored rabat amount: when k_jfakrab already holds a value, the net price read
   * from its field is used as it stands, and the rabat percentage is not applied again.
   */
  private boolean refresh_kalk_5()
  {
             // Slijedi vrsta kalkulacije 5
                 citaj_isnose_1 ();
                 // Ako iznos rabata nije upisan, racuna se iz fakturne cijene i prekida
                 double  pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
                 // With no rabat amount yet, only rabat and net price are computed and the method
                 // returns early, leaving costs, margin, tax and retail price as they were.
                 if (  pom_jfakrab == 0.0 )
                 {
                        if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                        {
                            w_jfakrab  = w_fakcije*w_fakrab/100.0 ;
                        }
                       else
                       {
                            w_jfakrab = w_fakrab ;
                       }
                       k_jfakrab.setValue(new Double(w_jfakrab));
	                     w_nabcije = w_fakcije - w_jfakrab ;
                       k_nabcije.setValue(new Double(w_nabcije));
            return true ;
         }
        // Costs, margin and tax then follow the net-price rules of refresh_kalk_3, starting from
        // the w_nabcije that citaj_isnose_1 read.
        if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
        {
             w_jzavtro1 = w_nabcije*w_zavtro1/100.0 ;
        }
        else
        {
             w_jzavtro1 = w_zavtro1 ;
        }
        if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
        {
               w_jzavtro2 = w_nabcije*w_zavtro2/100.0 ;
        }
        else
        {
               w_jzavtro2 = w_zavtro2 ;
        }
        if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
        {
             w_jzavtro3 = w_nabcije*w_zavtro3/100.0 ;
        }
        else
        {
             w_jzavtro3 = w_zavtro3 ;
        }
        // Proracuni
        w_jsumtro  = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
        if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
        {
                  w_jmpmarza = ( w_nabcije  + w_jsumtro ) * w_mpmarza/100.0 ;
        }
        else
        {
                  w_jmpmarza = w_mpmarza  ;
        }
        if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
        {
                 w_jpdv     = ( w_nabcije  + w_jsumtro + w_jmpmarza ) * w_pdv/100.0 ;
        }
        else
        {
                 w_jpdv =  w_pdv ;
        }
        w_mpcije   = w_nabcije  + w_jsumtro + w_jmpmarza + w_jpdv ;
        double pom = 0.0       ;
        BigDecimal b = new BigDecimal(0);
        BigDecimal a = new BigDecimal(0);
        pom = w_mpcije ;
        a  =  new BigDecimal(pom);
        b  =  a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
        w_mpcije = b.doubleValue() ;
        w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        // slijedi vracanje isnosa u formu
        vrati_iznose_1 () ;
        return true ;
    }
    
  private boolean refresh_kalk_9()
  {
             return true ;
  }
  /**
   * Copies each field's text into its w_ copy through MyDouble.parseDouble. Each parse has its own
   * try, so one bad field is printed and keeps its old w_ value without stopping the rest.
   */
  private boolean citaj_isnose_1()
  {
                  try {
	                   w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_pdv = MyDouble.parseDouble(k_pdv.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
                  try {
	                   w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
                  }  catch ( Exception a ) {
		                 a.printStackTrace();
		                 System.out.println(a.getMessage());
                  }
    return true ;
  }
 
  /**
   * Writes the computed copies back into their fields, so focus listeners and later reads see the
   * new values; the input fields for price, rabat, costs and margin are not written here.
   */
  private boolean vrati_iznose_1()
  {
     try {
           k_jfakrab.setValue(new Double(w_jfakrab));
           k_nabcije.setValue(new Double(w_nabcije));
           k_mpcije.setValue(new Double(w_mpcije   ));
           k_jzavtro1.setValue(new Double(w_jzavtro1));
           k_jzavtro2.setValue(new Double(w_jzavtro2));
           k_jzavtro3.setValue(new Double(w_jzavtro3));
           k_jsumtro.setValue(new Double(w_jsumtro));
           k_jmpmarza.setValue(new Double(w_jmpmarza));
           k_jpdv.setValue(new Double(w_jpdv));
           k_mpcijepet.setValue(new Double(w_mpcijepet));
           // The price without tax is worked out here, not stored: retail minus tax amount, so 125
           // with tax 25 shows 100.
           k_vpcije.setValue(new Double(w_mpcije-w_jpdv));

     }  catch ( Exception a ) {
		        System.out.println ( "Greska kod parse double - vrati_iznose_1 !! ");
     }
       return true ;
  }
 /**
  * Copies the finished calculation from the field texts into the static slots of Mp25p13_1 for the
  * rest of the program; a parse failure stops the copy part-way and leaves the later slots as they
  * were.
  */
 private boolean vrati_kalkulaciju()
  {
     try {
      Mp25p13_1.s_kalkulacija_0          = new Double(MyDouble.parseDouble(k_fakcije.getText()));
      Mp25p13_1.s_kalkulacija_1          = new Double(MyDouble.parseDouble(k_fakrab.getText()));
      Mp25p13_1.s_kalkulacija_2          = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
      Mp25p13_1.s_kalkulacija_3          = new Double(MyDouble.parseDouble(k_nabcije.getText()));
      Mp25p13_1.s_kalkulacija_4          = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
      Mp25p13_1.s_kalkulacija_5          = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
      Mp25p13_1.s_kalkulacija_6          = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
      Mp25p13_1.s_kalkulacija_7          = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
      // This slot takes the price including PET, not k_mpcije; s_kalkulacija_22 carries the PET
      // amount on its own, and s_kalkulacija_23 is set to 0.
      Mp25p13_1.s_kalkulacija_8          = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
      Mp25p13_1.s_kalkulacija_9          = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
      Mp25p13_1.s_kalkulacija_10         = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
      Mp25p13_1.s_kalkulacija_11         = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
      Mp25p13_1.s_kalkulacija_12         = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
      Mp25p13_1.s_kalkulacija_13         = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
      Mp25p13_1.s_kalkulacija_14         = new Double(MyDouble.parseDouble(k_pdv.getText()));
      Mp25p13_1.s_kalkulacija_15         = new Double(MyDouble.parseDouble(k_jpdv.getText()));
      Mp25p13_1.s_kalkulacija_16         = new String(k_ozrab.getText() );
      Mp25p13_1.s_kalkulacija_17         = new String( k_oztros1.getText() );
      Mp25p13_1.s_kalkulacija_18         = new String( k_oztros2.getText() );
      Mp25p13_1.s_kalkulacija_19         = new String( k_oztros3.getText() );
      Mp25p13_1.s_kalkulacija_20         = new String( k_ozmpmar.getText() );
      // The kind is passed as the number loaded by ctrl_tvrkalk, not as the text of k_vrkalk.
      Mp25p13_1.s_kalkulacija_21         = tvrkalk_sifkalk;
      Mp25p13_1.s_kalkulacija_22         = new Double(MyDouble.parseDouble(l_art_pet.getText()) );
      Mp25p13_1.s_kalkulacija_23         = new Double(    0.0  );
     // Vracanje ostalih isnosa
      Mp25p13_1.s_jfakvrije              = new Double(MyDouble.parseDouble(k_fakcije.getText()));
      Mp25p13_1.s_jnabvrije              = new Double(MyDouble.parseDouble(k_nabcije.getText()));
      Mp25p13_1.s_jrabat                 = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
      Mp25p13_1.s_jtros1                 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
      Mp25p13_1.s_jtros2                 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
      Mp25p13_1.s_jtros3                 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
      Mp25p13_1.s_jmpmarza               = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
      Mp25p13_1.s_stopapor               = new Double(MyDouble.parseDouble(k_pdv.getText()));
      Mp25p13_1.s_jmpvrije               = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
     }  catch ( Exception a ) {
		        System.out.println ( "Greska kod parse double - vrati_kalkulaciju() !!");
     }
       return true ;
  }

  /**
   * Works the margin back from the typed retail price. Kinds 9, 2 and 5 return at once. It reads
   * w_fakcije, w_nabcije and the w_jzavtro values left by the last refresh, so a refresh must have
   * run first.
   */
  private boolean ctrl_mpcije()
  {
        if ( tvrkalk_sifkalk == 9 ) { return true ; }
        if ( tvrkalk_sifkalk == 2 ) { return true ; }
        if ( tvrkalk_sifkalk == 5 ) { return true ; }
        w_mpcije          = MyDouble.parseDouble(k_mpcije.getText())  ;
        // Strips the tax from the retail price: with tax 25 and price 150, the tax is 30 and the
        // price without tax is 120.
        double w_pstp =  100.0*w_pdv/(100.0+w_pdv);
        double c_pom  =  w_mpcije * w_pstp/100.0 ;
        double c_pom1 =  w_mpcije  - c_pom ;
        // The cost base is the invoice price plus costs for kind 1 and others, or the net price
        // plus costs for kinds 3, 7 and 4, matching the base their refresh variant uses.
        double c_pom2 =  w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
        if ( tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7  || tvrkalk_sifkalk == 4 )
        {
               c_pom2 =  w_nabcije  + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
        }
        double c_pom3 =  c_pom1 - c_pom2 ;
        double c_pom4 =  0.0   ;
        // A non-blank marker other than P keeps a fixed margin: 120 - 94.5 = 25.5, marked F. A
        // blank or P marker gives a percentage: 25.5/94.5*100 ≈ 26.98, marked P.
        if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") != 0 &&
        	    k_ozmpmar.getText().trim().toUpperCase().compareTo("") != 0 )
        {
               w_mpmarza =  c_pom3 ;
               k_ozmpmar.setValue(new String("F"));
        }
        else
        {
               c_pom4 =  c_pom3 /c_pom2 *100.0;
               w_mpmarza = c_pom4 ;
               k_ozmpmar.setValue(new String("P"));
        }
        k_mpmarza.setValue(new Double(w_mpmarza));
        // The refresh rebuilds the retail price from the derived margin, so k_mpcije may change
        // slightly through rounding to tvrkalk_decimale.
        refresh_kalk();
             return true ;
        }
    /**
     * Fills the form from earlier data in order of preference. First comes the newest supplier
     * receipt, checked against the new price by citaj_primku_za_kontrolu. Then the stored price
     * row and the receipt it names. Last, blank defaults.
     */
    private boolean read_calc( )
  {
     try {
            if ( read_calc_dob())
            {
                dali_zelena = 1 ;
                // The run's price and rabat replace the loaded ones before the check, so
                // citaj_primku_za_kontrolu compares the new cost with the stored receipt.
                k_fakcije.setValue(MyDouble.parseDouble(p_fakcije.trim()   ) );
                k_fakrab.setValue( MyDouble.parseDouble(p_rabat.trim())  ) ;
                // A successful check returns at once; the tail below is skipped, and stara_mpmarza
                // keeps the value read_calc_dob took.
                if ( citaj_primku_za_kontrolu() )
                {
                     return true ;
                }
            }
          
            // Reached when no supplier receipt exists or the check found no receipt row; the
            // stored price row is tried next.
            Fun.MyDebug ("nema stavke donosim zadnju kalkulaciju");
            if (    citaj_cijenu() )
            {
                  citaj_primku();
            }
            else
            {
                  // No earlier calculation at all: blank defaults, kind 0, and a 99.00 marker
                  // value in Mp25p13_1.s_kolicina.
                  prvi_ulaz = 1;
                  k_fakcije.setValue(new Double(0.0));
		     				  k_fakrab.setValue(new Double(0.0));
		     				  k_zavtro1.setValue(new Double(0.0));
		     				  k_zavtro2.setValue(new Double(0.0));
		     				  k_zavtro3.setValue(new Double(0.0));
		     				  k_mpmarza.setValue(new Double(0.0));
		     				  k_mpcije.setValue(new Double(0.0));
		     				  k_jpdv.setValue(new Double(0.0));
		     				  k_ozrab.setValue(   new String("P"));
		     				  k_oztros1.setValue( new String(""));
		     				  k_oztros2.setValue( new String(""));
		     				  k_oztros3.setValue( new String(""));
		     				  k_ozmpmar.setValue( new String(""));
		     				  k_vrkalk.setValue(new Integer(0));
                  Mp25p13_1.s_kolicina = 99.00  ;
	           }
     }  catch ( Exception sqle ) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
    }
    // Remembers the loaded margin and margin amount, then writes the run's price and rabat over
    // the loaded ones.
    stara_mpmarza =  MyDouble.parseDouble(k_mpmarza.getText().trim());
    stara_mpmarza_izn =  MyDouble.parseDouble(k_jmpmarza.getText().trim());
    k_fakcije.setValue(MyDouble.parseDouble(p_fakcije.trim()   ) );
    k_fakrab.setValue( MyDouble.parseDouble(p_rabat.trim())  ) ;    
    return  true ;
  }

  /**
   * Finds the newest receipt row for this article and store (and for this supplier unless
   * w_ignorirati_dobavljaca is 1), loads it into the form, and takes its keys for later queries;
   * returns false only when the query finds no row.
   */
  private boolean read_calc_dob( )
  {
      try {
          Fun.MyDebug ( "-------------------------------------------------------");
          Fun.MyDebug ( "------- w_ignorirati_dobavljaca= " + w_ignorirati_dobavljaca);
          Fun.MyDebug ( "-------------------------------------------------------");
          String partner_filter = "   and sifpart   = ? " ;
          // Dropping the condition also drops its parameter: the running index idx keeps the
          // article code on the right placeholder in both query shapes.
          if ( Integer.parseInt (w_ignorirati_dobavljaca.trim()) == 1 )
          {
              partner_filter = "" ;
          }
          String sql = "select *             from v_tprista_mp  " +
                        " where poduzece  = ? " +
                        "   and siftrg    = ? " +
                        partner_filter +
                        "   and sifart    = ? " +
                        " order by datpri desc, bropri desc " ;

 	      Fun.MyDebug ( "====read_calc_dob()====>"+ sql );
          PreparedStatement stmt_read   = con.prepareStatement( sql );
          int idx = 1 ;
          stmt_read.setString(idx++, p_poduzece);
          stmt_read.setString(idx++, p_trgovina);
          if ( partner_filter.length() > 0 )
          {
              stmt_read.setString(idx++, p_sifpart);
          }
          stmt_read.setString(idx++, p_sifart);
 	      ResultSet rs  = stmt_read.executeQuery (  );
 	      // With descending date and receipt number, the first row is the newest; its keys and
 	      // year go into the shared p_ fields that citaj_primku_za_kontrolu queries by.
 	      if(  rs.next() )
 	      {
	          p_bropri      =  Fun.myGetString(rs,"bropri");
              p_brstapri    =  Fun.myGetString(rs,"brstapri");
              tcijene_godina  =  Fun.myGetString(rs,"godpri");
              stara_mpmarza_izn =  Fun.myGetDouble(rs,"jmpmarza");
              puni_kalkulaciju_dob(rs);
              prvi_ulaz         = 0;
              rs.close();
              stmt_read.close();
              }
              else
              {
                   Fun.MyDebug ( "nema cijene dobavljača");
                  return false ;
              }
          } catch ( Exception sqle )
          {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }
          // The margin shown after loading becomes stara_mpmarza, the reference for the tolerance
          // checks in citaj_primku_za_kontrolu.
          stara_mpmarza =  MyDouble.parseDouble(k_mpmarza.getText().trim());
    return true ;
  }
    /**
     * Loads the receipt named by the current keys into the form; always returns true.
     */
    private boolean citaj_primku()
  {
      try {
                  String sql = "select *             from tprista_mp  " +
                              " where poduzece  = ? " +
                              "   and siftrg    = ? " +
                              "   and godpri    = ? " +
                              "   and bropri    = ? " +
                              "   and brstapri  = ? "  ;
                   // A receipt from an earlier year than the run's year, or a year that does not
                   // parse, marks prvi_ulaz.
                   try {
                        if ( Integer.parseInt (tcijene_godina) < Integer.parseInt (p_godina) )
                        {
                            prvi_ulaz = 1;
                        }
                   } catch ( Exception sqle )
                  {
                        prvi_ulaz = 1;
                  }
 	              Fun.MyDebug ( "====citaj_primku()====>"+ sql );
                  PreparedStatement stmt_read   = con.prepareStatement( sql );
                  stmt_read.setString(1, p_poduzece);
                  stmt_read.setString(2, p_trgovina);
                  stmt_read.setString(3, tcijene_godina);
                  stmt_read.setString(4, p_bropri);
                  stmt_read.setString(5, p_brstapri);
 		          ResultSet rs  = stmt_read.executeQuery (  );
 		          if(  rs.next() )
 		          {
                      puni_kalkulaciju(rs);
                  }
                  else
                  {
                      //  Nema primke: kalkulacija se puni zadanim vrijednostima
                      p_bropri      = "0" ;   
                      p_brstapri    = "0" ;  
                      puni_kalkulaciju(rs);
                  }
                  rs.close();
                  stmt_read.close();
      }
       catch ( Exception sqle ) {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
      }
      return true ;
  }
    /**
     * Reads the stored price row for this article and store, puts cijena1 into k_mpcije and
     * l_art_zcije1, and takes the receipt keys and year from it; returns false when there is no
     * row.
     */
    private boolean citaj_cijenu()
  {
       try {
                  String sql = "select bropri,brstapri,datpri,cijena1 " +
                              "  from tcijene      " +
                              " where poduzece  = ? " +
                              "   and siftrg    = ? " +
                              "   and sifart    = ? " ;
                  PreparedStatement stmt_read   = con.prepareStatement( sql );
                  stmt_read.setString(1, p_poduzece);
                  stmt_read.setString(2, p_trgovina);
                  stmt_read.setString(3, p_sifart);
 		          ResultSet rs  = stmt_read.executeQuery (  );
                  // The year is reset before the test so that, with no row, the later year checks
                  // compare equal.
                  tcijene_godina = p_godina ;
 		          if(  rs.next() )
 		          {
                        p_bropri    = rs.getString(1);
                        p_brstapri  = rs.getString(2);
                        String ppp_datpri = "";
                            try {
                                        ppp_datpri =  rs.getString(3);
                                 }  catch ( Exception sqlf )
                                 {
                                         ppp_datpri = "";
                              }
                      // The first four characters of datpri are taken as the year, so the column
                      // must read year first. A null date becomes "" here, and the substring then
                      // throws into the catch.
                      tcijene_godina = ppp_datpri.substring(0,4);
                      k_mpcije.setValue(new Double(rs.getDouble(4)));
                      l_art_zcije1.setValue(new Double(rs.getDouble(4)));
                      return true ;
                  }
                  rs.close();
                  stmt_read.close();
                  return false ;
      }
      catch ( Exception sqle ) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
                return true ;
      }
  }

    /**
     * Puts a stored receipt row into the form, or blank defaults with kind 3 when both keys are 0;
     * both paths load the kind's settings through ctrl_tvrkalk.
     */
    private boolean puni_kalkulaciju(ResultSet rs)
  {
       Fun.MyDebug ( "---------------USAOOOOOOO---------");
       if ( Integer.parseInt(p_bropri) == 0 && Integer.parseInt(p_brstapri) == 0 )
       {
           k_fakcije.setValue(new Double(0.0));
		       k_fakrab.setValue(new Double(0.0));
				   k_zavtro1.setValue(new Double(0.0));
				   k_zavtro2.setValue(new Double(0.0));
				   k_zavtro3.setValue(new Double(0.0));
				   k_mpmarza.setValue(new Double(0.0));
				   k_jpdv.setValue(   new Double(0.0));
				   k_ozrab.setValue(   new String("P"));
				   k_oztros1.setValue( new String(""));
				   k_oztros2.setValue( new String(""));
				   k_oztros3.setValue( new String(""));
				   k_ozmpmar.setValue( new String(""));
				   // Defaults use kind 3, and ctrl_tvrkalk loads its settings so the refresh and
				   // focus rules apply at once.
				   k_vrkalk.setValue(new Integer(3));
				   ctrl_tvrkalk();
		       k_fakcije.requestFocus();
		       return true ;
       }
       try {
             Fun.MyDebug ( "---------------pUNIM PODATKE---------");
             // Columns are read by position (10 to 25), so the result set's column order must
             // match: 11 price, 12 rabat, 14/16/18 costs, 15/17/19 their markers, 20 margin, 21
             // its marker, 24 tax amount, 25 shown stored price.
             k_fakcije.setValue(  new Double(Double.parseDouble(rs.getString(11))));
             k_fakrab.setValue(  new Double(Double.parseDouble(rs.getString(12))));
		     k_zavtro1.setValue(  new Double(Double.parseDouble(rs.getString(14))));
			 k_zavtro2.setValue(  new Double(Double.parseDouble(rs.getString(16))));
		     k_zavtro3.setValue(  new Double(Double.parseDouble(rs.getString(18))));
             // The stored retail price includes PET, so it is removed for k_mpcije: 2.59 with PET
             // 0.50 shows 2.09.
             double p_1 = rs.getDouble("mpcije") ;
             double p_2 = rs.getDouble("pet")    ;
             double p_3 = p_1-p_2   ;
		     k_mpmarza.setValue(  new Double(Double.parseDouble(rs.getString(20))));
	   	     k_mpcije.setValue(   new Double(p_3 ));
	   	     l_art_zcije1.setValue(   new Double(Double.parseDouble(rs.getString(25))));
             old_kalk_pdv = Fun.myGetDouble(rs, "jporez");
			 k_jpdv.setValue(     new Double(Double.parseDouble(rs.getString(24))));
			 // The rabat marker is always reset to P, so a stored fixed rabat is read back as a
			 // percentage.
			 k_ozrab.setValue(   new String("P"));
		     k_oztros1.setValue( new String(rs.getString(15)));
			 k_oztros2.setValue( new String(rs.getString(17)));
			 k_oztros3.setValue( new String(rs.getString(19)));
             k_ozmpmar.setValue( new String(rs.getString(21)));
      		 // The kind is read from the row before ctrl_tvrkalk, because ctrl_tvrkalk takes its
      		 // key from k_vrkalk.
      		 k_vrkalk.setValue(   new Integer(Integer.parseInt(rs.getString(10))));
		     ctrl_tvrkalk();
         int pom_vrkalk =  Integer.parseInt(k_vrkalk.getText().trim());
             Fun.MyDebug ( "---------------pVRSTA KALK---------" + pom_vrkalk);
         // For kind 5 the stored rabat amount, net price and margin amount are restored, because
         // refresh_kalk_5 keeps a non-zero rabat amount instead of recomputing it.
         if ( pom_vrkalk == 5 )
         {
             k_jfakrab.setValue(new Double(Fun.myGetDouble(rs, "jrabat")));
             k_nabcije.setValue(new Double(Fun.myGetDouble(rs, "jnabvrije")));
             k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs, "jmpmarza")));
          
             // slijedi copy kod iz refresh_kalk_5;
             try {
                  w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             try {
                  w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             try {
                  w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             try {
                  w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             // A zero stored rabat amount is recomputed from price and rabat, just as in
             // refresh_kalk_5's early return.
             double  pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
             if (pom_jfakrab == 0.0 )
             {
                if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                {
                     w_jfakrab  = w_fakcije*w_fakrab/100.0 ;
                }
                else
                {
                     w_jfakrab = w_fakrab ;
                }
                k_jfakrab.setValue(new Double(w_jfakrab));
			    w_nabcije = w_fakcije - w_jfakrab ;
                k_nabcije.setValue(new Double(w_nabcije));
             }
             // copy zavrsen
         }
	     // Shows which supplier's receipt the form was loaded from.
	     poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart") ));
         k_fakcije.requestFocus();
      }     
      catch ( Exception sqle ) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
      }
      return true ;
   }

   /**
    * Same loading as puni_kalkulaciju without the defaults branch, used for the row read_calc_dob
    * found; the same positional column order applies.
    */
   private boolean puni_kalkulaciju_dob(ResultSet rs)
  {
      try {
             Fun.MyDebug ( "---------------pUNIM PODATKE---------");
             k_fakcije.setValue(  new Double(Double.parseDouble(rs.getString(11))));
             k_fakrab.setValue(  new Double(Double.parseDouble(rs.getString(12))));
		     k_zavtro1.setValue(  new Double(Double.parseDouble(rs.getString(14))));
			 k_zavtro2.setValue(  new Double(Double.parseDouble(rs.getString(16))));
		     k_zavtro3.setValue(  new Double(Double.parseDouble(rs.getString(18))));
             double p_1 = rs.getDouble("mpcije") ;
             double p_2 = rs.getDouble("pet")    ;
             double p_3 = p_1-p_2   ;
		     k_mpmarza.setValue(  new Double(Double.parseDouble(rs.getString(20))));
	   	     k_mpcije.setValue(   new Double(p_3 ));
	   	     l_art_zcije1.setValue(   new Double(Double.parseDouble(rs.getString(25))));
             old_kalk_pdv = Fun.myGetDouble(rs, "jporez");
			 k_jpdv.setValue(     new Double(Double.parseDouble(rs.getString(24))));
			 k_ozrab.setValue(   new String("P"));
		     k_oztros1.setValue( new String(rs.getString(15)));
			 k_oztros2.setValue( new String(rs.getString(17)));
			 k_oztros3.setValue( new String(rs.getString(19)));
             k_ozmpmar.setValue( new String(rs.getString(21)));
      		 k_vrkalk.setValue(   new Integer(Integer.parseInt(rs.getString(10))));
		     ctrl_tvrkalk();
         int pom_vrkalk =  Integer.parseInt(k_vrkalk.getText().trim());
             Fun.MyDebug ( "---------------pVRSTA KALK---------" + pom_vrkalk);
         if ( pom_vrkalk == 5 )
         {
             k_jfakrab.setValue(new Double(Fun.myGetDouble(rs, "jrabat")));
             k_nabcije.setValue(new Double(Fun.myGetDouble(rs, "jnabvrije")));
             k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs, "jmpmarza")));
          
             // slijedi copy kod iz refresh_kalk_5;
             try {
                  w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             try {
                  w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             try {
                  w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             try {
                  w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
             }  catch ( Exception a ) {
		            a.printStackTrace();
		            System.out.println(a.getMessage());
             }
             double  pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
             if (pom_jfakrab == 0.0 )
             {
                if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                {
                     w_jfakrab  = w_fakcije*w_fakrab/100.0 ;
                }
                else
                {
                     w_jfakrab = w_fakrab ;
                }
                k_jfakrab.setValue(new Double(w_jfakrab));
			    w_nabcije = w_fakcije - w_jfakrab ;
                k_nabcije.setValue(new Double(w_nabcije));
             }
             // copy zavrsen
         }
	     poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart") ));
         k_fakcije.requestFocus();
      }     
      catch ( Exception sqle ) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
      }
      return true ;
   }
   /**
    * Checks the margin field against the group bounds, but only while
    * Mp25p13_1.w_dali_kontrola_robgrup is not 0. With bounds 10 and 40, a margin of 45 shows a
    * message and returns false; 10 and 40 themselves pass.
    */
   private boolean ctrl_marza_robgrup()
   {
       if ( Mp25p13_1.w_dali_kontrola_robgrup == 0 )
       { return true ; }
       try {
              double pom_marza  =   MyDouble.parseDouble(k_mpmarza.getText());
              if ( pom_marza < w_ctrl_marza_od ||
                   pom_marza > w_ctrl_marza_do )
              {
	              poruka.setText(Fun.Convert("Mar\u017ea mora biti izme\u0111u ("+w_ctrl_marza_od+" i "+ w_ctrl_marza_do+" ) "));
                  return false ;
              }
      } catch ( Exception sqle ) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
          }
      return true ;
  }
  /**
   * Re-reads the receipt found by read_calc_dob and compares its net price with the new one to
   * choose the retail price. It records the branch taken as a marker value in
   * Mp25p13_1.s_kolicina, and returns false only when the receipt row is not found.
   */
  private boolean citaj_primku_za_kontrolu()
  {
      try {
	              String sql = "select *             from v_tprista_mp  " +
                              " where poduzece  = ? " +
                              "   and siftrg    = ? " +
                              "   and godpri    = ? " +
                              "   and bropri    = ? " +
                              "   and brstapri  = ? "  ;
                  try {
                        if ( Integer.parseInt (tcijene_godina) < Integer.parseInt (p_godina) )
                        {
                           prvi_ulaz = 1;
                        }
                   } catch ( Exception sqle )
                  {
                        prvi_ulaz = 1;
                  }
 	              Fun.MyDebug ( "====citaj_primku_za_kontrolu ====>"+ sql );
                  PreparedStatement stmt_read   = con.prepareStatement( sql );
                  stmt_read.setString(1, p_poduzece);
                  stmt_read.setString(2, p_trgovina);
                  stmt_read.setString(3, tcijene_godina);
                  stmt_read.setString(4, p_bropri);
                  stmt_read.setString(5, p_brstapri);
 		          ResultSet rs  = stmt_read.executeQuery (  );
                  if ( ! rs.next() )
                  {
                        return false ;
                  }
                        try {
                             Fun.MyDebug ( "---------------pUNIM PODATKE---------");
                             // The refresh applies the run's price and rabat, so e_nabcije is the
                             // new net price and c_nabcije the stored one; when they are equal, no
                             // branch runs and the marker stays 0.99.
                             refresh_kalk ();
                             double c_nabcije =  Fun.myGetDouble(rs,"jnabvrije");
                             double e_nabcije =  MyDouble.parseDouble(k_nabcije.getText().trim());
                             double pom_marza   = 0.0 ;
                             double c_marza  =  Fun.myGetDouble(rs,"mpmarza");
                             Mp25p13_1.s_kolicina  = 0.99   ;
                   	         // The cost went up. The old retail price is restored first and the
                   	         // margin is worked back from it; the tolerance then decides between
                   	         // keeping that price and restoring the old margin.
                   	         if ( e_nabcije > c_nabcije )
		                     {
                                 double a  =  Fun.myGetDouble(rs,"mpcije");
                                 double b  =  Fun.myGetDouble(rs,"pet");
    		        	         k_mpcije.setValue(new Double( a - b ));
                                 ctrl_mpcije();
                                 refresh_kalk ();
                                 double nova_marza =  MyDouble.parseDouble(k_mpmarza.getText().trim());
                                 Fun.MyDebug ( "stara_mpmarza ="  +  stara_mpmarza);
                                 Fun.MyDebug ( "nova_mpmarza  ="  +  nova_marza);
                                 if ( w_marza_var > 0.0 )   // Ako postoji definiran opseg varijacije marže ...
                                 {
                                   // With stara_mpmarza 25 and tolerance 3: a new margin of 21 is
                                   // below 22, so the old margin 25 is restored, the price is
                                   // rebuilt and rounded, and the marker is 10. A new margin of 23
                                   // keeps the old price, marker 11.
                                   double stara_marza_calc = stara_mpmarza  - w_marza_var   ;
                                   if ( stara_marza_calc > nova_marza )
                                   {
                                     k_mpmarza.setValue(new Double(c_marza));
                                     k_ozmpmar.setValue(new String("P"));
                                     refresh_kalk ();
                                     zaokruzi_cijenu () ;
                                     Mp25p13_1.s_kolicina  = 10.0  ;
                                   }
                                   else
                                   {
                                     Mp25p13_1.s_kolicina  = 11.0  ;
                                   }
                                 }
                                 else
                                 {
                                    // With no tolerance, the old margin is always restored for a
                                    // higher cost: marker 12.
                                    k_mpmarza.setValue(new Double(c_marza));
                                    k_ozmpmar.setValue(new String("P"));
                                    refresh_kalk ();
                                    zaokruzi_cijenu () ;
    					            Mp25p13_1.s_kolicina  = 12.0  ;
                                 }
                                 // Whatever branch ran, the margin is then held within the group
                                 // bounds: below the minimum, or above the maximum, it becomes
                                 // w_ctrl_marza_pr and the price is rebuilt (markers 13 and 14).
                                 nova_marza =  MyDouble.parseDouble(k_mpmarza.getText().trim());
                                 if (nova_marza < w_ctrl_marza_od)
                                 {
                                    k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
                                    k_ozmpmar.setValue(new String("P"));
                                    refresh_kalk ();
                                    zaokruzi_cijenu () ;
                                    Mp25p13_1.s_kolicina = 13.0  ;
                                 } 
                                 if (nova_marza > w_ctrl_marza_do)
                                 {
                                    k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
                                    k_ozmpmar.setValue(new String("P"));
                                    refresh_kalk ();
                                    zaokruzi_cijenu () ;
                                    Mp25p13_1.s_kolicina = 14.0  ;
    					        }
                   	         }
                   	         // The cost went down; articles in the listed groups are handled apart
                   	         // from the rest.
                   	         if ( e_nabcije < c_nabcije )
		                     {
                                 w_dali_je_voce = ctrl_voće ( Fun.myGetInt(rs,"sifart") );
                                 if ( w_dali_je_voce )
                                 {
                                     Fun.MyDebug ( "Plava- nabavna cijena na dole");
                                     ctrl_mpcije();
                                     refresh_kalk ();
                                     pom_marza   = MyDouble.parseDouble(k_mpmarza.getText());
                                     if ( pom_marza < w_ctrl_marza_od )
                                     {
                                          Fun.MyDebug ( "NEMOGUĆE !!!!!     NEMOGUĆE !!!!!     NEMOGUĆE !!!!!     NEMOGUĆE !!!!!     NEMOGUĆE !!!!!     ");  
                                     }
                                     if ( pom_marza > w_ctrl_marza_do )
                                     {
                                         k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
                                         k_ozmpmar.setValue(new String("P"));
                                         Mp25p13_1.s_kolicina = 25.0     ;
                                         refresh_kalk ();
                                         zaokruzi_cijenu () ;
                                     }
                                     else
                                     {
                                         Mp25p13_1.s_kolicina  = 20.0     ;
                                     }
                                 }
                                 else
                                 {
                                     // For other groups the old retail price is restored, so the
                                     // margin rises by the cost saving; the tolerance decides
                                     // whether it may stay that high.
                                     double a  =  Fun.myGetDouble(rs,"mpcije");
                                     double b  =  Fun.myGetDouble(rs,"pet");
    		        	             k_mpcije.setValue(new Double( a - b ));
                                     ctrl_mpcije();
                                     refresh_kalk ();
                                     double nova_marza =  MyDouble.parseDouble(k_mpmarza.getText().trim());
                                     Fun.MyDebug ( "stara_mpmarza ="  +  stara_mpmarza);
                                     Fun.MyDebug ( "nova_mpmarza  ="  +  nova_marza);
                                     if ( w_marza_var > 0.0 )   // Ako postoji definiran opseg varijacije marže ...
                                     {
                                        // With stara_mpmarza 25 and tolerance 3, a new margin
                                        // above 28 counts as too high. If it lies strictly between
                                        // the group bounds it is still kept (marker 33), otherwise
                                        // it is capped.
                                        double stara_marza_calc = stara_mpmarza  + w_marza_var   ;
                                        if ( stara_marza_calc < nova_marza )
                                        {
                                            if ( nova_marza < w_ctrl_marza_do  &&
                                                 nova_marza > w_ctrl_marza_od )
                                            {
                                                Mp25p13_1.s_kolicina  = 33.0   ;
                                            }   
                                            else 
                                            {
                                              // Capping: an old margin at or above the maximum
                                              // sets w_ctrl_marza_pr (marker 34), and an old
                                              // margin below it sets the maximum itself (marker
                                              // 35). With bounds 10 and 28, old 25 and new 30, the
                                              // margin becomes 28.
                                              if ( stara_mpmarza > w_ctrl_marza_do || 
                                                   stara_mpmarza == w_ctrl_marza_do  )
                                              {
                                                   k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
    								               Mp25p13_1.s_kolicina = 34.0   ;    
                                              }
                                              if ( stara_mpmarza < w_ctrl_marza_do )    
                                              {
                                                   k_mpmarza.setValue(new Double(w_ctrl_marza_do));
    								               Mp25p13_1.s_kolicina = 35.0   ;    
                                              }
                                            }
                                            // After capping, the margin is marked P, the price is
                                            // rebuilt from it, and the price is rounded.
                                            k_ozmpmar.setValue(new String("P"));
                                            refresh_kalk ();
                                            zaokruzi_cijenu () ;
                                        }     
                                        else
                                        {
                                            Mp25p13_1.s_kolicina  = 36.0    ; 
                                        }
                                    }
                                    else 
                                    {
                                       // With no tolerance, a lower cost keeps the old retail
                                       // price and the higher margin: marker 37. Within the
                                       // tolerance the marker is 36.
                                       Mp25p13_1.s_kolicina  = 37.0    ;      
                                    }
                                }
                            }
                 } catch ( Exception sqle ) {
		                   sqle.printStackTrace();
		                   System.out.println(sqle.getMessage());
                 }
                 // The result set and statement are closed only when the inner work has finished
                 // or been caught.
                 rs.close();
                 stmt_read.close();
            } catch ( Exception sqle ) {
		                sqle.printStackTrace();
		                System.out.println(sqle.getMessage());
            }
            return true ;
   }
  /**
   * Sets the decimals of k_mpcije to a two-digit ending in 9 and then recomputes the margin and
   * price to match; a price whose four decimals are all zero is kept as it is.
   */
  private boolean zaokruzi_cijenu ()
{
        try {
              // Relies on the four-decimal format: "141,7500" splits into left "141", with the
              // separator dropped, and right "7500".
              String cije         = k_mpcije.getText().trim();   
              String cije_ljevo   = cije.substring(0,cije.length()-5);   
              String cije_desno   = cije.substring(cije.length()-4);   
              if ( cije_desno.compareTo("0000") != 0 )
              {
                  // Zaokruzivanje kad artikl ima PET naknadu
                  double pom_pet = MyDouble.parseDouble(l_art_pet.getText());
                  // With a PET amount, the first decimal digit is kept and a 9 added, but a 5
                  // turns into 6: "7500" becomes 79 and "5500" becomes 69.
                  if ( pom_pet > 0.0  )
                  {
                        String prva_znamenka= cije_desno.substring(0,1);   
                        if ( prva_znamenka.compareTo("5") == 0 )
                        {
                              prva_znamenka  = "6" ; 
                        }
                        String i_cije_desno = prva_znamenka + "9" ;
                        double d_cije       = MyDouble.parseDouble(cije_ljevo + "," + i_cije_desno );
                        k_mpcije.setValue(new Double(d_cije));
                }
                else
                {
                   // Zaokruzivanje bez PET naknade
                   String prva_znamenka= cije_desno.substring(0,1);   
                   String i_cije_desno = prva_znamenka + "9" ;
                   if ( i_cije_desno.compareTo("09") == 0 )
                   {
                       i_cije_desno = "19"  ;
                   }
                   double d_cije = MyDouble.parseDouble(cije_ljevo + "," + i_cije_desno);
                   k_mpcije.setValue(new Double(d_cije));
                } 
              }
              // The rounded price becomes the input: ctrl_mpcije works out the matching margin and
              // refresh_kalk rebuilds the amounts from it.
              ctrl_mpcije();
              refresh_kalk ();
        } catch ( Exception sqle ) {
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
        }
    return true;
}
 /**
  * Tells whether the article's group is in the w_robgrup_voce list; it returns false whenever the
  * option w_dali_kontrola_plava is 0. The group tested is tartikli_sifrogr from read_art_1; the
  * sifart argument is not read.
  */
 private boolean ctrl_voće( int sifart )
{
        try {
    
            if ( w_dali_kontrola_plava  == 0 )
            {
                return false ;
            }
            // Searches for the group code followed by ';', so group 12 matches "5;12;" but not
            // "5;12" without the closing semicolon.
            int pozicija =  w_robgrup_voce.indexOf(tartikli_sifrogr+";");
            if ( pozicija <  0 )
            {
                return false ;
            }                
            return true ;
        } catch ( Exception sqle ) {
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
        }
    return false;
}

  /**
   * Entry point: sets the static parameters and the connection, builds the form, then recomputes
   * and publishes the result. The constructor reads args up to index 15, so the array needs 16
   * entries even though only the first 11 are read here.
   */
  public static void main(String[] args) throws ParseException
  {
	  	  // prihvatiti parametre
      p_poduzece          = args[0];
      p_nivo              = args[1];
      p_skladiste         = args[2];
      p_trgovina          = args[3];
      p_godina            = args[4];
      p_status            = args[5];
      p_operater          = args[6];
      p_sifart            = args[7];
      p_bropri            = args[8];
      p_brstapri          = args[9];
      p_datpri            = args[10];
	  // Same settings load and connection as in the constructor; the constructor repeats both, and
	  // its connection replaces this one in con.
	  try {
          IniXml.IniXml(); 
      } catch(Exception ep) { ep.printStackTrace();}
		  helpDirectory         = IniXml.opcije.get(  "helpDirectory", "N/A");
	      databaseDirectory     = IniXml.opcije.get(  "databaseDirectory", "N/A");
           pdfDirectory  =    IniXml.opcije.get(  "pdfDirectory", "N/A");
           acrobatpath   =    IniXml.opcije.get(   "acrobatpath", "N/A");
	      dbDriver              = IniXml.opcije.get(   "dbDriver", "N/A");
	      dbUrl                 = IniXml.opcije.get(   "dbUrl", "N/A");
	      dbUser                = IniXml.opcije.get(   "dbUser", "N/A");
	      dbPassword            = IniXml.opcije.get(   "dbPassword", "N/A");
    	  // Otvaranje baze podataka
      try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	  }
        // Building the form runs read_calc, which may already have chosen the retail price through
        // citaj_primku_za_kontrolu.
        tf = new Mp25p13_Kalk(args);
        // One last refresh for the loaded kind, then the field texts are copied into Mp25p13_1 by
        // vrati_kalkulaciju.
        tf.refresh_kalk();
        tf.vrati_kalkulaciju();
  }
}
