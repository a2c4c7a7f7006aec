/*
 * Shows a read-only price calculation for one article line of a goods receipt, built from eleven
 * string arguments that give the company, store, warehouse, year, status, operator, article and
 * receipt. On construction it loads the article and its tax rates, finds the stored receipt line
 * (directly, or through the article's price record in tcijene), fills the invoice price, discount,
 * cost, margin, VAT and retail fields from that row, and then recomputes the per-unit amounts with
 * the formula picked by the calculation type read from tkalkset. Values move from the text fields
 * into the w_ doubles through citaj_isnose_1, and back into the fields through vrati_iznose_1.
 * Much of the state is static: the parameters, the connection, the frame, the calculation type and
 * the receipt year. main and the Exit button also set flags on Mp25p01_1.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
 * Frame that holds the calculation fields. It implements ActionListener, but its own
 * actionPerformed is empty, so each button gets its own anonymous listener.
 */
public class Mp25p01_KalkVPI_scr extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF; the help button opens helpDirectory, a slash, this name and ".pdf".
   */
  public static   String       w_prghelp            = "Mp25p01_kalkVPI_scr";
  public static   String       helpDirectory        = ""  ;
  public static   String       databaseDirectory    = ""  ;
  public static   String       sNameOfPdf           = ""  ;
  public static   String       acrobatpath          = ""  ;
  public static   String       pdfDirectory         = ""  ;
  public static   String       dbDriver             = ""  ;
  public static   String       dbUrl                = ""  ;
  public static   String       dbUser               = ""  ;
  public static   String       dbPassword           = ""  ;
  /**
   * Shared connection, fetched again from IniXml.getConnection() at the start of each query
   * method.
   */
  public static Connection       con                  ;
  /**
   * Run parameters, set from args by both main and the constructor. citaj_cijenu can later
   * overwrite p_bropri and p_brstapri, which changes what citaj_primku and citaj_predzadnju look
   * up.
   */
  public static String         p_poduzece           = "0" ;
  public static String         p_nivo               = "0" ;
  public static String         p_skladiste          = "0" ;
  public static String         p_trgovina           = "0" ;
  public static String         p_godina             = "0" ;
  public static String         p_status             = "0" ;
  public static String         p_operater           = ""  ;
  public static String         p_sifpart            = "0" ;
  public static String         p_sifart             = "0" ;
  public static String         p_bropri             = "0" ;
  public static String         p_brstapri           = "0" ;
  public static String         p_datpri             = ""  ;
  /**
   * Message line for lookup errors. It has to exist before read_art_1 and read_por_1 run, because
   * both write into it.
   */
  protected JLabel poruka;
  public String               werrmsg  =       ""  ;
  /**
   * Entered values (k_fakcije, k_fakrab, k_zavtro1-3, k_mpmarza) pair with one-character flag
   * fields (k_ozrab, k_oztros1-3, k_ozmpmar). A flag of P makes the value a percentage; any other
   * flag makes it a fixed amount. The k_j... fields show the per-unit amounts derived from each
   * pair.
   */
  public JFormattedTextField k_vrkalk,k_fakcije, k_fakrab,k_ozrab,k_jfakrab,
                             k_nabcije,k_zavtro1,k_oztros1,k_zavtro2,k_oztros2,k_zavtro3,k_oztros3,k_mpmarza,k_ozmpmar,
                             k_mpcije,k_mpcijepet,k_jzavtro1, k_jzavtro2, k_jzavtro3, k_jsumtro,k_jmpmarza,k_vpcije,
                             k_pdv, k_jpdv, k_jmpcije;
  /**
   * Article data: its code, name and tax code, the retail price of the previous receipt (zcije1),
   * that price minus its VAT (zcije2), and the pet amount that is added to the retail price.
   */
  public JFormattedTextField l_art_sifra1, l_art_naziv1,l_art_porez1,l_art_zcije1,l_art_zcije2,l_art_pet;

  public static String         ddd;
  public static String         dday;
  public static String         dmonth;
  public static String         dyear;
  public static String         novi_datum;

  /**
   * Built over k_vrkalk and kept disabled, both here and after the receipt row is loaded.
   */
  public     final Tvrkalk_Combo C_tvrkalk ;
  /**
   * The frame that main creates. The OK and Exit listeners hide and dispose the window through
   * this field, so they depend on main having assigned it.
   */
  public static JFrame           tf;
  public final JButton         wok,wcancel;
  public int                  kontrola_polja = 0;
  /**
   * Chooses which refresh_kalk_ variant runs. ctrl_tvrkalk sets it from column 2 of tkalkset.
   * Because the field is static, it keeps the value from an earlier frame in the same JVM if
   * ctrl_tvrkalk is not reached.
   */
  public static int      tvrkalk_sifkalk;
  /**
   * These and the following tvrkalk_ ints are filled by ctrl_tvrkalk from tkalkset columns 3 to
   * 10.
   */
  public  int               tvrkalk_fakcije;
  public  int               tvrkalk_rabat;
  public  int               tvrkalk_tropri;
  public  int               tvrkalk_troamb;
  public  int               tvrkalk_troost;
  public  int               tvrkalk_marza;
  public  int               tvrkalk_mpcije;
  public  int               tvrkalk_decimale;
  /**
   * Working copies of the field values. citaj_isnose_1 fills them, a refresh_kalk_ variant
   * computes with them, and vrati_iznose_1 writes them back. w_fakrab, w_zavtro1-3, w_mpmarza and
   * w_pdv hold either a percentage or an amount, depending on the matching flag.
   */
  public  double            w_fakcije;
  public  double            w_fakrab;
  public  double            w_jfakrab;
  public  double            w_nabcije;
  public  double            w_zavtro1;
  public  double            w_zavtro2;
  public  double            w_zavtro3;
  public  double            w_mpmarza;
  public  double            w_mpcije;
  public  double            w_mpcijepet;
  public  double            w_jzavtro1;
  public  double            w_jzavtro2;
  public  double            w_jzavtro3;
  public  double            w_jsumtro;
  public  double            w_jmpmarza;
  public  double            w_pdv;
  public  double            w_jpdv;
  public  double            tporstop_stopa1;
  /**
   * Starts as an empty string, so the VAT flag test in refresh_kalk_1, 3 and 4 has a string to
   * call toUpperCase on.
   */
  public  String            tporstop_oznaka1 = "";
  public  double            tporstop_stopa2;
  public  String            tporstop_oznaka2;
  public  double            tporstop_stopa3;
  public  String            tporstop_oznaka3;
  public  double            tporstop_stopa4;
  public  String            tporstop_oznaka4;
  /**
   * Filled by read_art_1. tartikli_sifpor is the key read_por_1 queries with, so read_art_1 has to
   * run first.
   */
  public  String            tartikli_nazart1;
  public  String            tartikli_ambalaza;
  public  int               tartikli_sifrogr;
  public  int               tartikli_sifpor;
  /**
   * When this is 1, the total-costs row gets a different label and k_jsumtro shows the net price
   * plus the costs. It stays 0 when the check value is missing or not a number.
   */
  public  int               w_NETO_ZAVISNI;
  public  double            ppp1 = 0.0;
  /**
   * Year that citaj_cijenu, citaj_primku and citaj_predzadnju bind as godpri; read_calc binds it
   * too. It starts as the first four characters of p_datpri, and citaj_cijenu can replace it.
   */
  public  static String  tcijene_godina   =   "0";

  /**
   * When this is 2, citaj_primku reads tprista_vp by warehouse. Any other value reads tprista_mp
   * by store. It falls back to 1 when the setting cannot be read.
   */
  public static int             w_vpmp  = 1;


  /**
   * Needs at least eleven arguments and an article code that parses as an int. A p_datpri shorter
   * than four characters throws at the substring below. Steps run in order: configuration, fields,
   * article and tax, the receipt row and calculation type, the recompute, then the layout.
   */
  public Mp25p01_KalkVPI_scr(String[] args)
      throws ParseException {
    super.setTitle("Kalkulacija s VPCIJE");
    Fun.center(this);
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    p_sifart=    args[7];
    p_bropri=   args[8];
    p_brstapri= args[9];
    p_datpri=   args[10];
    Fun.MyDebug("----------art---"+p_sifart);
    Fun.MyDebug("----------------"+p_datpri);
    // The year comes from the first four characters of the receipt date, so the date must start
    // with a four-digit year.
    tcijene_godina   =   p_datpri.substring(0,4);
   //--- read ini parameters ** 
   try {
     // A failure here is only printed, so the option lookups and the connection below still run.
     IniXml.IniXml();
   } catch(Exception ep) { ep.printStackTrace(); }
   helpDirectory     = IniXml.opcije.get("helpDirectory" ,"nema") ;
   databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"nema") ;
   pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"nema") ;   
   acrobatpath       = IniXml.opcije.get("acrobatpath","nema") ;   
   con = IniXml.getConnection();
   // The empty catch leaves w_NETO_ZAVISNI at its default of 0.
   try { w_NETO_ZAVISNI  = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p01_Kalk","NETO_ZAVISNI")); } catch(Exception e1 ) { ; }        
   // The setting is trimmed before parsing. Any failure, including a missing value, sets 1.
   try { w_vpmp  = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","Mp21p01e").trim()); } catch(Exception  ep ) { w_vpmp = 1; }

   // This closing handler does nothing. Unlike Exit, it sets no Mp25p01_1 flags.
   addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
   });
    // Clears the 24 shared s_kalkulacija_ slots on Mp25p01_1 before anything is loaded. Slots 16
    // to 20 get empty strings, slot 21 gets int zero, and the rest get 0.0.
    Mp25p01_1.s_kalkulacija_0 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_1 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_2 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_3 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_4 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_5 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_6 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_7 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_8 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_9 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_10 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_11 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_12 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_13 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_14 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_15 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_16 = new String ("");
    Mp25p01_1.s_kalkulacija_17 = new String ("");
    Mp25p01_1.s_kalkulacija_18 = new String ("");
    Mp25p01_1.s_kalkulacija_19 = new String ("");
    Mp25p01_1.s_kalkulacija_20 = new String ("");
    Mp25p01_1.s_kalkulacija_21 = 0;
    Mp25p01_1.s_kalkulacija_22 = new Double(0.0);
    Mp25p01_1.s_kalkulacija_23 = new Double(0.0);
  /*------------formatter ------------------------------------------*/
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    MaskFormatter oznaka           = new MaskFormatter("*");
    DecimalFormat kune             = new DecimalFormat("######0.0000");
    DecimalFormat posto            = new DecimalFormat("###0.00");
    DecimalFormat vrkalk           = new DecimalFormat("0");
	DecimalFormat porez            = new DecimalFormat("###0");
    MaskFormatter naziv            = new MaskFormatter("******************************");

    k_vrkalk           = new JFormattedTextField(vrkalk    );
	k_fakcije          = new JFormattedTextField(kune      );
	k_fakrab           = new JFormattedTextField(kune      );
	k_ozrab            = new JFormattedTextField(oznaka    );
	k_jfakrab          = new JFormattedTextField(kune      );
	k_nabcije          = new JFormattedTextField(kune      );
	k_zavtro1          = new JFormattedTextField(kune      );
	k_oztros1          = new JFormattedTextField(oznaka    );
	k_zavtro2          = new JFormattedTextField(kune      );
	k_oztros2          = new JFormattedTextField(oznaka    );
	k_zavtro3          = new JFormattedTextField(kune      );
	k_oztros3          = new JFormattedTextField(oznaka    );
 	k_mpmarza          = new JFormattedTextField(kune      );
 	k_ozmpmar          = new JFormattedTextField(oznaka    );
	k_mpcije           = new JFormattedTextField(kune      );
	k_mpcijepet        = new JFormattedTextField(kune      );
	k_jzavtro1         = new JFormattedTextField(kune      );
 	k_jzavtro2         = new JFormattedTextField(kune      );
	k_jzavtro3         = new JFormattedTextField(kune      );
	k_jsumtro          = new JFormattedTextField(kune      );
	k_jmpmarza         = new JFormattedTextField(kune      );
	k_pdv              = new JFormattedTextField(posto     );
	k_jpdv             = new JFormattedTextField(kune      );
	l_art_sifra1       = new JFormattedTextField(naziv);
	l_art_naziv1       = new JFormattedTextField(naziv     );
	l_art_porez1       = new JFormattedTextField(porez);
	l_art_zcije1       = new JFormattedTextField(kune      );
	l_art_zcije2       = new JFormattedTextField(kune      );
	l_art_pet          = new JFormattedTextField(kune      );
	k_vpcije           = new JFormattedTextField(kune      );

   //----------inicijalne vrijednosti !!----------------------
   k_vrkalk.setValue(new Integer(0) );      
   // Numeric fields start at 0.0 and flags at empty. citaj_isnose_1 therefore reads zero for any
   // field the receipt row does not fill, such as k_nabcije and the k_j... fields.
   k_fakcije.setValue(new Double(0.0) );      
   k_fakrab.setValue(new Double(0.0) );      
   k_ozrab.setValue(new String("") );      
   k_jfakrab.setValue(new Double(0.0) );      
   k_nabcije.setValue(new Double(0.0) );      
   k_zavtro1.setValue(new Double(0.0) );      
   k_oztros1.setValue(new String("") );      
   k_zavtro2.setValue(new Double(0.0) );      
   k_oztros2.setValue(new String("") );      
   k_zavtro3.setValue(new Double(0.0) );      
   k_oztros3.setValue(new String("") );      
   k_mpmarza.setValue(new Double(0.0) );      
   k_ozmpmar.setValue(new String("") );      
   k_mpcije.setValue(new Double(0.0) );      
   k_mpcijepet.setValue(new Double(0.0) );      
   k_vpcije.setValue(new Double(0.0) );      
   k_jzavtro1.setValue(new Double(0.0) );      
   k_jzavtro2.setValue(new Double(0.0) );     
   k_jzavtro3.setValue(new Double(0.0) );      
   k_jsumtro.setValue(new Double(0.0) );      
   k_jmpmarza.setValue(new Double(0.0) );      
   k_pdv.setValue(new Double(0.0) );      
   k_jpdv.setValue(new Double(0.0) );      
	
   // The combo is tied to k_vrkalk and disabled, so the calculation type can only come from the
   // stored receipt row.
   C_tvrkalk   = new Tvrkalk_Combo(k_vrkalk, 25);
	C_tvrkalk.setEnabled(false);	
	
	 
	final JLabel          l_vrkalk       = new JLabel(Fun.Convert("Vrsta  kalkulacije   "  ) );
	final JLabel          l_fakcije      = new JLabel(Fun.Convert("Fakturna cijena      "  ) );
	final JLabel          l_fakrab       = new JLabel(Fun.Convert("Rabat                "  ) );
	final JLabel          l_nabcije      = new JLabel(Fun.Convert("Neto fakturna cijena "  ) );
	final JLabel          l_zavtro0      = new JLabel(Fun.Convert("Tro{kovi             "  ) );
	final JLabel          l_zavtro1      = new JLabel(Fun.Convert("               - prijevoz"   ) );
	final JLabel          l_zavtro2      = new JLabel(Fun.Convert("               - ambala`a"   ) );
	final JLabel          l_zavtro3      = new JLabel(Fun.Convert("               - ostalo  "   ) );
	      JLabel          l_uk_zav       = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "  ) );
	// This label swap matches vrati_iznose_1, which adds the net price to k_jsumtro under the same
	// setting.
	if ( w_NETO_ZAVISNI == 1 )
	  l_uk_zav = new JLabel(Fun.Convert("Neto fakturna + tro{kovi "  ) );
	final JLabel          l_mpmarza      = new JLabel(Fun.Convert("Maloprodajna mar`a   "  ) );
	final JLabel          l_vpcije       = new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "  ) );
	final JLabel          l_pdv          = new JLabel(Fun.Convert("PDV                  "  ) );
	final JLabel          l_mpcije       = new JLabel(Fun.Convert("Maloprodajna cijena  "  ) );
	final JLabel          l_mpcijepet    = new JLabel(Fun.Convert("Mp. cijena + naknada "  ) );
	final JLabel          l_line         = new JLabel(Fun.Convert("            -   ----------------------------"  ) );
	final JLabel          l_line1        = new JLabel(Fun.Convert("            +   ----------------------------"  ) );
	final JLabel          l_art_sifra     = new JLabel(Fun.Convert("[ifra artikal     "  ) );
	final JLabel          l_art_naziv    = new JLabel(Fun.Convert("Naziv artikla     "  ) );
	final JLabel          l_art_porez    = new JLabel(Fun.Convert("PDV               "  ) );
	final JLabel          l_art_zcije    = new JLabel(Fun.Convert("Zadnja cijena     "  ) );
	final JLabel          l_art_pet1     = new JLabel(Fun.Convert("PET"  ) );
	k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje") );
	k_fakcije.setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad") );
	k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu ") );
	k_ozrab.setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno ") );
	k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu ") );
	k_nabcije.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat ") );
	k_zavtro1.setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu") );
	k_oztros1.setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno ") );
	k_zavtro2.setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu") );
	k_oztros2.setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno ") );
	k_zavtro3.setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu") );
	k_oztros3.setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno ") );
	k_mpmarza.setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli ") );
	k_ozmpmar.setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno ") );
	k_mpcije.setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu") );
	k_jzavtro1.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu") );
	k_jzavtro2.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu") );
	k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu") );
	k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu") );
	k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu") );
	k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu") );
	k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu") );
	C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije") );
	k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena") );

  //--- puni artikl         
    poruka = new JLabel(" ");
	// read_art_1 must come before read_por_1, which queries with tartikli_sifpor. Both return
	// values are ignored. On failure a message appears in poruka and the defaults stay: for
	// example, the tax code stays 0 and k_pdv stays 0.0.
	read_art_1(args[7]);
	read_por_1();
	
    // parseInt throws NumberFormatException for a non-numeric article code, and that aborts
    // construction.
    l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
    // tartikli_nazart1 is null when the article row was not found, so it shows as an empty name.
    l_art_naziv1.setValue( new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
    l_art_porez1.setValue(new Integer(tartikli_sifpor));
    l_art_zcije1.setValue(new Double(0.0) );      
    l_art_zcije2.setValue(new Double(0.0) );      

    // The fields are set non-editable, so every value comes from the database or from the
    // recompute below.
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


    // Column counts only set field widths: one character for flags and the type, ten for amounts,
    // twenty for the name.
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

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    k_vpcije.setForeground(Color.red);
    
    // read_calc must run after the fields exist and after read_por_1 has filled k_pdv. It must
    // also run before refresh_kalk, because through puni_kalkulaciju it sets k_vrkalk and calls
    // ctrl_tvrkalk, which sets the tvrkalk_sifkalk that refresh_kalk dispatches on.
    read_calc();
    refresh_kalk();
    
    final JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    
    // Grid columns: 0 holds labels, 1 entered values, 2 the P/F flags, and 4 the derived per-unit
    // amounts. Column 3 holds only the separator lines, which span three columns.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top    = 2;
  	c.insets.left   = 10;
    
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

    // The minus line sits under the discount row, before the net price.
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

    // The plus line sits under the three cost rows, before their total.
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
    // Column 1 of the wholesale row shows l_art_zcije2, the previous receipt's retail price minus
    // its VAT, beside the current k_vpcije.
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

     // REMAINDER lets the message label take the rest of row 20, and CENTER centres it there.
     c.gridwidth  = GridBagConstraints.REMAINDER; //end row
     c.anchor     = GridBagConstraints.CENTER;
     c.gridx      = 0;
     c.gridy      = 20;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);




    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    final JPanel leftPane = new JPanel();
    BoxLayout leftBox =  new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();
    wok      = new JButton("OK");
    wcancel  = new JButton(Fun.Convert("Exit"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_X);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    // OK only hides and disposes the frame. It saves nothing and sets no Mp25p01_1 flags.
    wok.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
          tf.setVisible(false);
          tf.dispose();
        }});

// Exit also sets Mp25p01_1.w_editor1 to 1, and sets win_calc back to 0 after main set it to 1.
wcancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
          tf.setVisible(false);  
          Mp25p01_1.w_editor1 = 1 ;    
          tf.dispose();
      Mp25p01_1.win_calc = 0;
        }});

// Builds the help path from helpDirectory. If the ini option was missing, the path starts with the
// lookup default "nema". Launch errors are only printed.
whelp.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent A) {
      String[] ppp = new String[1] ;
 	  ppp[0] =  helpDirectory+"/"+w_prghelp+".pdf" ;
	  try {
        Fun.run(ppp)  ;
 	  } catch(Exception  e) {
              e.printStackTrace();
      }  
	   }});
	   
	// k_vrkalk is not focusable.
	k_vrkalk.setFocusable(false);
	
	// The buttons sit in a horizontal box below the field panel.
	p.add(wok);
	p.add(wcancel);
	p.add(whelp);	
	BoxLayout	leftBox1 =  new BoxLayout(p,BoxLayout.X_AXIS);
	p.setLayout(leftBox1);
	
        // The content is a vertical box: the field panel above the button row.
        final JPanel contentPane = new JPanel();
      BoxLayout box =  new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
  }

 /**
  * Empty; each button has its own listener.
  */
 public void actionPerformed(ActionEvent  e) {
  
 }

 /**
  * Looks up the calculation setup for the type in k_vrkalk and company p_poduzece, and copies
  * columns 2 to 10 by position, so their order in tkalkset matters. It returns false, with a
  * message, only when no row matches. An SQL or parse error is printed and returns true, possibly
  * with only some tvrkalk_ fields set.
  */
 private boolean ctrl_tvrkalk() {
 try {
     con = IniXml.getConnection();
     String sql = "select *"
                  + " from tkalkset "
                  + " where  sifkalk  = ?"
                  + "   and  poduzece = ?";
     PreparedStatement stmt_read = con.prepareStatement(sql);
     // Uses the text of k_vrkalk, which puni_kalkulaciju set just before calling this method.
     stmt_read.setString(1, k_vrkalk.getText().trim());
     stmt_read.setString(2, p_poduzece);
     ResultSet rs        = stmt_read.executeQuery();
      if ( rs.next() ) {
              tvrkalk_sifkalk   = Integer.parseInt(rs.getString( 2));
              tvrkalk_fakcije   = Integer.parseInt(rs.getString( 3));
              tvrkalk_rabat     = Integer.parseInt(rs.getString( 4));
              tvrkalk_tropri    = Integer.parseInt(rs.getString( 5));
              tvrkalk_troamb    = Integer.parseInt(rs.getString( 6));
              tvrkalk_troost    = Integer.parseInt(rs.getString( 7));
              tvrkalk_marza     = Integer.parseInt(rs.getString( 8));
              tvrkalk_mpcije    = Integer.parseInt(rs.getString( 9));
              tvrkalk_decimale  = Integer.parseInt(rs.getString(10));
              rs.close();
              stmt_read.close();
          return true;
      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
      rs.close();
      stmt_read.close();
      return false ;
   } catch ( Exception  sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return   true;
   }
  }
  
   /**
    * Returns true and has no other effect.
    */
   private boolean set_fields_active() {
        return   true;
    }

  /**
   * Reads the article row for this company. It returns false when no row exists or on any error. A
   * null name or a non-numeric group or tax code throws partway through, leaving the later
   * tartikli_ fields at their previous values.
   */
  private boolean    read_art_1(String sifart) {
  try {
    con = IniXml.getConnection();
    String sql = "select *"
             + " from tartikli"
             +" where         sifart    = ?"
             + "   and  poduzece  = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, sifart.trim());
    stmt_read.setString(2, p_poduzece);
    ResultSet rs        = stmt_read.executeQuery();
    if ( ! rs.next() ) {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
       stmt_read.close();
       return  false ;
    }
	tartikli_nazart1    = rs.getString("nazart").trim();
	tartikli_ambalaza   = rs.getString("ambalaza").trim();
	tartikli_sifrogr    = Integer.parseInt(rs.getString("sifrogr"));
	tartikli_sifpor     = Integer.parseInt(rs.getString("sifpor"));
	// A missing or non-numeric pet value shows as 0.0 instead of failing the whole read.
	try {
        l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
	} catch (Exception a) { l_art_pet.setValue(new Double(0.00));   }
	
    stmt_read.close();
    return true;

  }   catch  (Exception  sqle)  {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      return  false;
   }
}



  /**
   * Loads the tax rates for the article's tax code, counting only rows with status 0. The first
   * rate is put into the VAT field. tporstop_oznaka1 is read later in the refresh methods and
   * stays empty when this read fails.
   */
  private boolean read_por_1() {
      try {
          con = IniXml.getConnection();
          String sql = "select *"
          + " from tporstop"
          + " where        sifpor   = ?"
          + "  and  status   =  0 "
          + "  and  poduzece =    ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // The tax code is bound as an int, unlike the string bindings in the other queries. When
          // read_art_1 failed, it is still 0.
          stmt_read.setInt(1, tartikli_sifpor);
          stmt_read.setString(2, p_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          if (!rs.next()) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
              stmt_read.close();
              return  false;
          }

          // Only the first matching row is used, because the query has no ORDER BY.
          tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka1 = rs.getString("oznaka1").trim();
          tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
          tporstop_oznaka2 = rs.getString("oznaka2").trim();
          tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
          tporstop_oznaka3 = rs.getString("oznaka3").trim();
          tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka4 = rs.getString("oznaka4").trim();

          // k_pdv holds the first rate. citaj_isnose_1 reads it back as w_pdv, and the refresh
          // methods use it as a percentage or an amount, depending on tporstop_oznaka1.
          k_pdv.setValue(new Double(tporstop_stopa1));
        
          stmt_read.close();
          return true;

      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
  }

  /**
   * Type 1 runs refresh_kalk_1; types 3 and 6 run refresh_kalk_3; types 2 and 4 run their own
   * variants. Types 5 and 9 run methods that change nothing. Any other value, including 0 when no
   * tkalkset row was found, leaves the loaded fields as they are.
   */
  private boolean refresh_kalk(  ) {
          if (tvrkalk_sifkalk == 1) refresh_kalk_1();
          if (tvrkalk_sifkalk == 2) refresh_kalk_2();
          if (tvrkalk_sifkalk == 3) refresh_kalk_3();
          if (tvrkalk_sifkalk == 3) refresh_kalk_3();
          if (tvrkalk_sifkalk == 6) refresh_kalk_3();
          if (tvrkalk_sifkalk == 4) refresh_kalk_4();
          if (tvrkalk_sifkalk == 5) refresh_kalk_5();
          if (tvrkalk_sifkalk == 9) refresh_kalk_9();
        return true;
  }
  /**
   * Bases the percentage costs, the margin, the VAT and the final retail price on the gross
   * invoice price. For example, an invoice of 100, a discount of 10 P, a cost of 5 F, a margin of
   * 20 P and VAT of 25 P give a discount of 10, a net price of 90, costs of 5, a margin of
   * 105*20/100=21 and VAT of (100+5+21)*25/100=31.5, for a retail price of 157.5.
   */
  private boolean refresh_kalk_1(  ) {

          citaj_isnose_1();
          // The flag is trimmed and upper-cased, so p and P both mean percent. Empty or any other
          // text makes the value a fixed amount.
          if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 ) {
              w_jfakrab     =  w_fakcije * w_fakrab          /100.000;
          } else {
              w_jfakrab     =  w_fakrab;
          }
          // The net price is shown, but later steps in this variant do not use it; they start from
          // w_fakcije.
          w_nabcije     =  w_fakcije             - w_jfakrab;

          if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 ) {
              w_jzavtro1     =  w_fakcije * w_zavtro1          /100.000;
          } else {
              w_jzavtro1     =  w_zavtro1;
          }
          if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 ) {
              w_jzavtro2     =  w_fakcije * w_zavtro2          /100.000;
          } else {
              w_jzavtro2     =  w_zavtro2;
          }
          if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 ) {
              w_jzavtro3     =  w_fakcije * w_zavtro3          /100.000;
          } else {
              w_jzavtro3     =  w_zavtro3;
          }
          w_jsumtro        = w_jzavtro1  + w_jzavtro2         + w_jzavtro3;

          if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 ) {
              // The margin percentage applies to the invoice price plus all three costs.
              w_jmpmarza     = (w_fakcije  + w_jsumtro )     * w_mpmarza         /100.000;
          } else {
              w_jmpmarza     =  w_mpmarza;
          }

          // Unlike the other flags, the VAT flag comes from the tax table, not from a field, and
          // it is not trimmed. It is empty if read_por_1 failed.
          if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) {
              w_jpdv    =  (w_fakcije  + w_jsumtro   + w_jmpmarza) * w_pdv         /100.000;
          } else {
              w_jpdv        =  w_pdv;
          }


          w_mpcije      =    w_fakcije  + w_jsumtro  + w_jmpmarza  + w_jpdv;
          // The article's pet amount is added on top, for example 157.5 plus 0.5 gives 158.0. The
          // amount is read from the l_art_pet field text.
          w_mpcijepet   =    w_mpcije   + MyDouble.parseDouble(l_art_pet.getText());
  

          vrati_iznose_1();


          return  true;
  }
  /**
   * Takes the retail price as stored instead of computing it, and adds pet. citaj_isnose_1 reads
   * the other k_ fields, and vrati_iznose_1 writes the same values back, so they keep what they
   * held. At construction, the fields the row does not fill are still the initial zeros.
   */
  private boolean refresh_kalk_2(  ) {
      citaj_isnose_1();
      w_mpcije  =  MyDouble.parseDouble(k_mpcije.getText());
      w_mpcijepet   =    w_mpcije   + MyDouble.parseDouble(l_art_pet.getText());
    
      vrati_iznose_1();


      return  true;
  }
  /**
   * Same steps as refresh_kalk_1, but the percentage costs, the margin, the VAT and the final sum
   * start from the net price. With the example inputs of refresh_kalk_1, the margin is
   * 95*20/100=19, VAT is (90+5+19)*25/100=28.5, and the retail price is 142.5.
   */
  private boolean refresh_kalk_3(  ) {
   
      citaj_isnose_1();
      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jfakrab     =  w_fakcije * w_fakrab          /100.000;
      } else {
          w_jfakrab     =  w_fakrab;
      }
      w_nabcije     =  w_fakcije             - w_jfakrab;

      if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jzavtro1     =  w_nabcije * w_zavtro1          /100.000;
      } else {
          w_jzavtro1     =  w_zavtro1;
      }
      if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jzavtro2     =  w_nabcije * w_zavtro2          /100.000;
      } else {
          w_jzavtro2     =  w_zavtro2;
      }
      if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jzavtro3     =  w_nabcije * w_zavtro3          /100.000;
      } else {
          w_jzavtro3     =  w_zavtro3;
      }
      w_jsumtro        = w_jzavtro1  + w_jzavtro2         + w_jzavtro3  ;

      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jmpmarza     = (w_nabcije  + w_jsumtro )     * w_mpmarza   /100.000;
      } else {
          w_jmpmarza     =  w_mpmarza;
      }


      if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) {
          w_jpdv  =  (w_nabcije   + w_jsumtro   + w_jmpmarza)  * w_pdv         /100.000;
      } else {
          w_jpdv        =  w_pdv;
      }

      w_mpcije         =   w_nabcije   + w_jsumtro   + w_jmpmarza  + w_jpdv;
      w_mpcijepet   =    w_mpcije   + MyDouble.parseDouble(l_art_pet.getText());


      vrati_iznose_1();
      return  true;
  }
  /**
   * Computes exactly as refresh_kalk_3 does, step for step.
   */
  private boolean refresh_kalk_4(  ) {
  
      citaj_isnose_1();
      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jfakrab     =  w_fakcije * w_fakrab          /100.000;
      } else {
          w_jfakrab     =  w_fakrab;
      }
      w_nabcije     =  w_fakcije             - w_jfakrab;

      if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jzavtro1     =  w_nabcije * w_zavtro1          /100.000;
      } else {
          w_jzavtro1     =  w_zavtro1;
      }
      if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jzavtro2     =  w_nabcije * w_zavtro2          /100.000;
      } else {
          w_jzavtro2     =  w_zavtro2;
      }
      if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jzavtro3     =  w_nabcije * w_zavtro3          /100.000;
      } else {
          w_jzavtro3     =  w_zavtro3;
      }
      w_jsumtro        = w_jzavtro1  + w_jzavtro2         + w_jzavtro3;

      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 ) {
          w_jmpmarza     = (w_nabcije  + w_jsumtro)     * w_mpmarza         /100.000;
      } else {
          w_jmpmarza     =  w_mpmarza;
      }

      if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) {
          w_jpdv    =  (w_nabcije   + w_jsumtro   + w_jmpmarza) * w_pdv         /100.000;
      } else {
          w_jpdv        =  w_pdv;
      }


      w_mpcije      =    w_nabcije  + w_jsumtro  + w_jmpmarza  + w_jpdv;
      w_mpcijepet   =    w_mpcije   + MyDouble.parseDouble(l_art_pet.getText());


      vrati_iznose_1();


      return  true;
  }
  /**
   * Returns true without changing any value.
   */
  private boolean refresh_kalk_5(  ) {
      return  true;
  }
  /**
   * Returns true without changing any value.
   */
  private boolean refresh_kalk_9(  ) {
      return  true;
  }


  /**
   * Parses each field in its own try, so one unreadable field only prints an error and leaves its
   * w_ value as it was, while the others still load. It reads the derived k_j... fields too, which
   * refresh_kalk_2 relies on to write them back unchanged. It returns true on every path.
   */
  private boolean citaj_isnose_1() {
      try {
          w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }

      try {
          w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }
      try {
          w_pdv = MyDouble.parseDouble(k_pdv.getText());
      } catch (Exception a) { a.printStackTrace(); System.out.println( a.getMessage()); }
      try {
          w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
      } catch (Exception a) { a.printStackTrace();  System.out.println( a.getMessage()); }

      return true;
  }
  /**
   * Writes the derived amounts, k_nabcije, k_mpcije and k_mpcijepet back into their fields. It
   * does not touch the entered values, the flags or k_vpcije, which keeps the value
   * puni_kalkulaciju set. If one write fails, the catch prints a line and the fields after it keep
   * their old values.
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
          // Only the display changes under this setting. For example, a net price of 90 and costs
          // of 5 show 95 here, while w_jsumtro stays 5.
          if ( w_NETO_ZAVISNI == 1 )
            k_jsumtro.setValue(new Double(w_jsumtro+w_nabcije));
          k_jmpmarza.setValue(new Double(w_jmpmarza));
          k_jpdv.setValue(new Double(w_jpdv));
          k_mpcijepet.setValue(new Double(w_mpcijepet));

      } catch (Exception a) {
          System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
      }
      return true;
  }
  
  
    /**
     * Looks up the receipt line in tprista_mp by company, store, year, receipt number and line. If
     * none matches, it looks for the article's price record and then the receipt line that record
     * points to. Errors are printed, and the method returns true on every path.
     */
    private boolean read_calc() {
    try {

         con = IniXml.getConnection();
         String sql = "select *"
         + "             from tprista_mp"
         + "   where poduzece  = ?"
         + "   and siftrg    = ?"
         + "   and godpri    = ?"
         + "   and bropri    = ?"
         + "   and brstapri  = ?";
         Fun.MyDebug("kalk-"+sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece);
         stmt_read.setString(2, p_trgovina);
         stmt_read.setString(3, tcijene_godina);
         stmt_read.setString(4, p_bropri);
         stmt_read.setString(5, p_brstapri);
         ResultSet rs = stmt_read.executeQuery();
         if ( rs.next() ) {
                 puni_kalkulaciju( rs);
         } else 
           if (  citaj_cijenu() )
               citaj_primku();
           else {
                 k_fakcije.setValue(new Double(0.00) );      
                 k_fakrab.setValue(new Double(0.00) );      
                 k_zavtro1.setValue(new Double(0.00) );      
                 k_zavtro2.setValue(new Double(0.00) );      
                 k_zavtro3.setValue(new Double(0.00) );      
                 k_mpmarza.setValue(new Double(0.00) );      
                 k_mpcije.setValue(new Double(0.00) );      
                 k_jpdv.setValue(new Double(0.00)   );      
                 k_ozrab.setValue(new String("") );      
                 k_oztros1.setValue(new String("") );      
                 k_oztros2.setValue(new String("") );      
                 k_oztros3.setValue(new String("") );      
                 k_ozmpmar.setValue(new String("") );      
                 k_vrkalk.setValue(new Integer(0)   );      
          }
          // Any error from puni_kalkulaciju is handled inside it, so these closes still run after
          // a partly filled row.
          rs.close();
          stmt_read.close();
    } catch ( Exception  sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
          return   true;
  }
  
   /**
    * Reads the receipt line with the current receipt number, line and year, and fills the fields
    * when a row exists. It leaves them unchanged when no row matches.
    */
   private boolean citaj_primku() {
        try {

            con = IniXml.getConnection();
            String sql =
                     "select *" +
                    "             from tprista_mp" +
                    "   where poduzece  = ?" +
                    "   and siftrg    = ?" +
                    "   and godpri    = ?" +
                    "   and bropri    = ?" +
                    "   and brstapri  = ?";
            // When w_vpmp is 2, the same lookup reads tprista_vp, keyed by warehouse instead of
            // store.
            if ( w_vpmp == 2 )
                 sql =
                    "select *" +
                    "             from tprista_vp" +
                    "   where poduzece  = ?" +
                    "   and sifskla    = ?" +
                    "   and godpri    = ?" +
                    "   and bropri    = ?" +
                    "   and brstapri  = ?";            
            Fun.MyDebug("kalk=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            // The second parameter follows the table choice: p_skladiste for tprista_vp,
            // p_trgovina for tprista_mp.
            stmt_read.setString(2, ( w_vpmp == 2 ) ? p_skladiste : p_trgovina);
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
      * Finds the article's price record for this store and takes its receipt number, line and
      * year. It returns true on every path, whether or not a row is found.
      */
     private boolean citaj_cijenu() {
        try {

            con = IniXml.getConnection();
            String sql =
                     "select bropri,brstapri,datpri" +
                    "   from tcijene " +
                    "      where poduzece  = ?" +
                    "   and siftrg    = ?" +
                    "   and sifart    = ?";
            Fun.MyDebug("kalk=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, p_sifart);
            ResultSet rs = stmt_read.executeQuery();
            // The year falls back to the working year before the row is checked, so it stays
            // p_godina when no price record exists.
            tcijene_godina   =   p_godina  ;
            if (rs.next()) {
                // These overwrite the shared run parameters, which later affect citaj_primku and
                // citaj_predzadnju.
                p_bropri   = rs.getString( 1);
                p_brstapri = rs.getString( 2);
                String ppp_datpri = "";
                try{
                  ppp_datpri = rs.getString( 3); 
                } catch (Exception sqlf) { ppp_datpri = ""; }  
                // A null or short date throws here. The outer catch then leaves the year at
                // p_godina, while p_bropri and p_brstapri have already changed.
                tcijene_godina   =   ppp_datpri.substring(0,4);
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
      * Copies one receipt row into the fields, then sets the calculation type. Errors are printed
      * and skip the rest of the steps.
      */
     private boolean puni_kalkulaciju(ResultSet rs ) {
     try {

     double x_euro;
     String       d_dat = "";
                try {
                // A value shaped yyyy-mm-dd becomes dd-mm-yyyy; the day is everything from index 8
                // onward. If the read or the substring fails, d_dat stays empty.
                String ddd   = Fun.myGetString(rs, "datpri");
                String dday  = ddd.substring(8);
                String dmonth    = ddd.substring(5, 7);
                String dyear = ddd.substring(0, 4);
                String novi_datum = dday + "-" + dmonth + "-" + dyear;
                d_dat = novi_datum;
                } catch (Exception e) {  ; }

        // Invoice price, retail price, pet and VAT amount are each passed through
        // Iznosi_old.Iznosi_old with the receipt date and the working year before use.
        x_euro = Iznosi_old.Iznosi_old(
                     Fun.myGetDouble(rs, "fakcije"), Fun.myTo_Date(d_dat),
                     Integer.parseInt(p_godina));
        k_fakcije.setValue(x_euro);      
        
        // Discount, the three costs and the margin go in as stored, without that conversion.
        k_fakrab.setValue(Fun.myGetDouble(rs, "fakrab"));
        k_zavtro1.setValue(Fun.myGetDouble(rs, "zavtro1"));
        k_zavtro2.setValue(Fun.myGetDouble(rs, "zavtro2"));
        k_zavtro3.setValue(Fun.myGetDouble(rs, "zavtro3"));
        double p_1 = Iznosi_old.Iznosi_old(
                     Fun.myGetDouble(rs, "mpcije"), Fun.myTo_Date(d_dat),
                     Integer.parseInt(p_godina));
        double p_2 = Iznosi_old.Iznosi_old(
                     Fun.myGetDouble(rs, "pet"), Fun.myTo_Date(d_dat),
                     Integer.parseInt(p_godina));
        // The retail price shown excludes pet. For example, converted values of 125.0 and 0.5 show
        // 124.5, and refresh_kalk_2 later adds the 0.5 back.
        double p_3 = p_1 - p_2;

        k_mpmarza.setValue(Fun.myGetDouble(rs, "mpmarza"));
        k_mpcije.setValue(new Double(p_3));
        // citaj_predzadnju also sets l_art_zcije2 as a side effect.
        l_art_zcije1.setValue(new Double(citaj_predzadnju()));     

          
			
	    x_euro = Iznosi_old.Iznosi_old(
                     Fun.myGetDouble(rs, "vporez"), Fun.myTo_Date(d_dat),
                     Integer.parseInt(p_godina));
        k_jpdv.setValue(x_euro);      
		
        // Flags and type are read by column position, so they depend on the column order of the
        // table. A null flag throws in new String and skips the remaining steps, including
        // ctrl_tvrkalk.
        k_ozrab.setValue(new String(rs.getString(13)));      
        k_oztros1.setValue(new String(rs.getString(15)));      
        k_oztros2.setValue(new String(rs.getString(17)));      
        k_oztros3.setValue(new String(rs.getString(19)));      
        k_ozmpmar.setValue(new String(rs.getString(21)));      
        k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));  
    	// pom_por is the converted VAT amount that was just placed in k_jpdv.
    	double pom_por = x_euro;
    	    
        // The wholesale price is the converted retail price, still including pet, minus the
        // converted VAT. For example, 125.0 minus 25.0 gives 100.0.
        k_vpcije.setValue(new Double(p_1 - pom_por ));      

        // Must follow the k_vrkalk assignment above, since the lookup reads that field's text. The
        // return value is ignored.
        ctrl_tvrkalk(  );
        set_fields_active(  );
        k_fakcije.requestFocus();
        C_tvrkalk.setEnabled(false);	


     } catch (   Exception  sqle ) { sqle.printStackTrace();  System.out.println(sqle.getMessage());   }
        return  true;
     }

  
  
  /**
   * Finds the latest earlier receipt of this article in the same store and returns its retail
   * price as stored, without conversion. It returns 0.0 when none exists or on error.
   */
  private double citaj_predzadnju(  )    {
        double rezult = 0.00;
	   try {
	 	 con = IniXml.getConnection();
         // Earlier means the same year with a lower receipt number, or any earlier year. Sorting
         // by year and number descending puts the latest of those first.
         String sql =    "select *"
             + "             from tprista_mp"
             + "   where poduzece  = ?"
             + "   and siftrg    = ?"
             + "   and sifart    = ?"
             + "   and ( ( godpri    = ?"
             + "           and bropri    < ?          ) or ( godpri    < ? ) ) "             	
             + "   order by poduzece , siftrg,godpri desc , bropri desc ";           	
         Fun.MyDebug("predzadnja="+sql);
		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setString(1, p_poduzece);
		 stmt_read.setString(2, p_trgovina);
		 stmt_read.setString(3, p_sifart);
		 stmt_read.setString(4, tcijene_godina);
		 stmt_read.setString(5, p_bropri);
		 stmt_read.setString(6, tcijene_godina);
		 ResultSet rs1        = stmt_read.executeQuery();
		 if ( rs1.next() ) { 
			         rezult = rs1.getDouble("mpcije") ;
					  // Also shows that receipt's retail price minus its VAT amount.
					  l_art_zcije2.setValue(new Double(rezult - rs1.getDouble("vporez")));     
		 }
		 rs1.close();
		 stmt_read.close();
		 } catch (   Exception  sqle  ) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   }
		 	return rezult;     	 
         }      
      


/**
 * Needs at least eleven arguments. It sets the shared parameters and Mp25p01_1.win_calc, then
 * builds the frame into tf, which the OK and Exit buttons use. The constructor repeats the
 * parameter and ini reads.
 */
public static void main(String args[]) throws ParseException {

      p_poduzece=args[0];
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];
      p_sifart=    args[7];
      p_bropri=   args[8];
      p_brstapri= args[9];
      p_datpri=   args[10];

	  // Marks the calculation window as open; the Exit button sets it back to 0.
	  Mp25p01_1.win_calc = 1;

     //--- read ini parameters ** 
      try {
        IniXml.IniXml();
      } catch(Exception ep) { ep.printStackTrace(); }
      helpDirectory     = IniXml.opcije.get("helpDirectory" ,"nema") ;
      databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"nema") ;
      pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"nema") ;   
      acrobatpath       = IniXml.opcije.get("acrobatpath","nema") ;   
      con = IniXml.getConnection();

      tf = new Mp25p01_KalkVPI_scr(args);
     // A second closing handler that also does nothing.
     tf.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
       }
     });

   tf.setLocation(110, 130);
   // pack sizes the frame to the grid layout before it is shown.
   tf.pack();
   tf.setVisible(true);
    
   tf.toFront();
 }
}
