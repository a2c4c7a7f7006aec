/*
 * Computes a per-piece retail price for one article from invoice price, rebate, three extra costs,
 * retail markup and VAT. It produces the retail price, that price plus the PET amount, and the
 * price without VAT. The constructor reads launch parameters, connects through JDBC using IniXml
 * settings, loads the article, its markup limits and the VAT rate valid on p_datpri, then builds
 * Swing formatted fields whose focus listeners drive entry order and recalculation. The tkalkset
 * flags loaded by ctrl_tvrkalk decide which fields are editable or skipped, and tvrkalk_sifkalk
 * selects the formula refresh_kalk runs. main recalculates and publishes the field values to
 * Mp25p14_1 through vrati_kalkulaciju.
 */
package hr.obradex.mpvp.mp25p14;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.MaskFormatter;

/**
 * All calculation state sits in fields shared by the anonymous listeners below. The launch
 * parameters, the connection and the type code are static, so they hold whatever the last
 * constructed instance set.
 */
public class Mp25p14_Kalk implements ActionListener 
{
private NumberFormat cijeli_brojevi;
public static String w_prghelp= "Mp25p14_Kalk";                       // naziv aplikacije - obavezno staviti
public static String helpDirectory = "";                              
public static String databaseDirectory = "";                          
public static String sNameOfPdf = "";                                 // za pokretanje PDF manuala
public static String acrobatpath = "";                                // path gdje se nalazi Acrobat Reader
public static String pdfDirectory = "";                               
public static String dbDriver = "";                                   
public static String dbUrl = "";                                      
public static String dbUser = "";                                   
public static String dbPassword = "";  
	
/**
 * This one connection serves every query in this class. It is replaced each time main or the
 * constructor connects. If connecting fails, the error is printed, and the query methods later
 * fail inside their own try blocks, printing the exception.
 */
public static Connection con;   

/**
 * These are launch parameters, filled by position from the argument array by both main and the
 * constructor. p_poduzece and p_trgovina key the database lookups, p_datpri selects the VAT rate,
 * and p_sifart names the article.
 */
public static String p_poduzece="0"   ;      
public static String p_nivo="0"   ;      
public static String p_skladiste="0"   ;      
public static String p_trgovina="0"   ;      
public static String p_godina="0"   ;      
public static String p_status="0"   ;      
public static String p_operater=""   ;      
public static String p_sifpart="0"   ;     
public static String p_sifart="0"   ;      
public static String p_bropri="0"   ;      
public static String p_brstapri="0"   ;      
public static String p_datpri=""   ;      

/**
 * The invoice price and rebate arrive as text from args[12] and args[13]. read_calc parses them
 * with MyDouble.parseDouble into the invoice price and rebate fields.
 */
public static String p_fakcije="0"   ;      
public static String p_rabat="0"   ;      
/**
 * This is the calculation type code from args[14]. read_calc puts it into k_vrkalk just before
 * calling ctrl_tvrkalk, so it selects the tkalkset row used for the first calculation.
 */
public static int p_vrkalk=0 ;


/**
 * This status line carries validation and lookup messages. Most error paths set it red, and a
 * successful check when leaving the invoice price blanks it again.
 */
protected JLabel  poruka;
public String werrmsg = "";

/**
 * These are the input fields: invoice price, rebate, three costs, markup and retail price, each
 * amount paired with a one-letter marker field. The formulas treat a marker of P in any case as a
 * percentage and any other marker as a fixed amount. set_fields_active decides which inputs accept
 * typing.
 */
public JFormattedTextField  k_vrkalk;	
public JFormattedTextField  k_fakcije;	
public JFormattedTextField  k_fakrab;	
public JFormattedTextField  k_ozrab;		
public JFormattedTextField  k_jfakrab;	
public JFormattedTextField  k_nabcije;
public JFormattedTextField  k_zavtro1;		
public JFormattedTextField  k_oztros1;		
public JFormattedTextField  k_zavtro2;		
public JFormattedTextField  k_oztros2;		
public JFormattedTextField  k_zavtro3;		
public JFormattedTextField  k_oztros3;		
public JFormattedTextField  k_mpmarza;		
public JFormattedTextField  k_ozmpmar;		
public JFormattedTextField  k_mpcije;		
public JFormattedTextField  k_mpcijepet;		

/**
 * These are the computed per-piece amounts: the three cost amounts, their sum, the markup amount
 * and the VAT amount. k_vpcije is filled by vrati_iznose_1 as retail price minus VAT, and k_pdv
 * shows the VAT rate loaded by read_por_1. None of these is made editable anywhere.
 */
public JFormattedTextField  k_jzavtro1;		
public JFormattedTextField  k_jzavtro2;		
public JFormattedTextField  k_jzavtro3;		
public JFormattedTextField  k_jsumtro;		
public JFormattedTextField  k_jmpmarza;	
public JFormattedTextField  k_vpcije;	
public JFormattedTextField  k_pdv;	
public JFormattedTextField  k_jpdv;	
public JFormattedTextField  k_jmpcije;	

/**
 * The article display is read-only. l_art_pet holds the PET amount from the article row. The
 * formulas add it to the retail price to get k_mpcijepet, and zaokruzi_cijenu picks its rounding
 * rule by whether it is positive.
 */
public JFormattedTextField  l_art_sifra1;		
public JFormattedTextField  l_art_naziv1;		
public JFormattedTextField  l_art_porez1;		
public JFormattedTextField  l_art_zcije1;	
public JFormattedTextField  l_art_pet;	

public static String  ddd		;  
public static String  dday		;  
public static String  dmonth	;  
public static String  dyear		;  
public static String  novi_datum ;


/**
 * main creates this instance and then calls refresh_kalk and vrati_kalkulaciju on it.
 */
public static  Mp25p14_Kalk tf;

public final JButton wok;                               //definiranje gumba  
public final JButton wcancel;                           //definiranje gumba  


/* ------------------------------------------------------------------------------------------------ */
/*  Definicija tvrkalk                                                                              */

public static int  tvrkalk_sifkalk	;
/**
 * These flags come from the tkalkset row loaded by ctrl_tvrkalk. A value of 1 makes the matching
 * field editable in set_fields_active. A value of 0 makes that field's focusGained listener pass
 * focus on, so entry skips it. tvrkalk_sifkalk, declared static just above, picks the formula in
 * refresh_kalk.
 */
public int  tvrkalk_fakcije	;
public int  tvrkalk_rabat	;
public int  tvrkalk_tropri	;
public int  tvrkalk_troamb	;
public int  tvrkalk_troost	;
public int  tvrkalk_marza	;
public int  tvrkalk_mpcije	;
/**
 * This is the number of decimal places for the retail price, applied with BigDecimal HALF_UP in
 * the formulas; for example, 141.625 with 2 places becomes 141.63.
 */
public int  tvrkalk_decimale ;


/* ------------------------------------------------------------------------------------------------  */

public int kontrola_polja=0;
/**
 * These are working copies of the field values. citaj_isnose_1 loads them, the formulas overwrite
 * them, and vrati_iznose_1 writes the computed ones back. ctrl_mpcije reads w_fakcije, w_nabcije,
 * w_pdv and the cost amounts without reloading, so it sees the values from the last read or
 * calculation.
 */
public double  w_fakcije		 ;
public double  w_fakrab		 ;
public double  w_jfakrab		 ;
public double  w_nabcije		 ;
public double  w_zavtro1		 ;
public double  w_zavtro2		 ;
public double  w_zavtro3		 ;
public double  w_mpmarza		 ;
public double  w_mpcije		 ;
public double  w_vpcije		 ;
public double  w_mpcijepet   ;

public double  w_jzavtro1		 ;
public double  w_jzavtro2		 ;
public double  w_jzavtro3		 ;
public double  w_jsumtro		 ;
public double  w_jmpmarza	 ;
public double  w_pdv	 ;
public double  w_jpdv	 ;

public double  d_fakcije		 ;
public double  d_fakrab		 ;
public double  d_jfakrab		 ;
public double  d_nabcije		 ;
public double  d_zavtro1		 ;
public double  d_zavtro2		 ;
public double  d_zavtro3		 ;
public double  d_mpmarza		 ;
public double  d_mpcije		 ;
public double  d_vpcije		 ;
public double  d_mpcijepet		 ;

public double  d_jzavtro1		 ;
public double  d_jzavtro2		 ;
public double  d_jzavtro3		 ;
public double  d_jsumtro		 ;
public double  d_jmpmarza	 ;
public double  d_pdv	 ;
public double  d_jpdv	 ;

/**
 * These VAT rates and markers come from the tporstop row found by read_por_1. Of them, only stopa1
 * and oznaka1 feed the calculation. stopa1 goes to k_pdv, and oznaka1 decides whether VAT is a
 * percentage of the pre-tax amount (P) or a fixed amount. oznaka1 stays null when no row was
 * loaded, and the formulas call methods on it.
 */
public double  tporstop_stopa1 ;
public String  tporstop_oznaka1;
public double  tporstop_stopa2 ;
public String  tporstop_oznaka2;
public double  tporstop_stopa3 ;
public String  tporstop_oznaka3;
public double  tporstop_stopa4 ;
public String  tporstop_oznaka4;


/**
 * read_art_1 fills the article name, packaging, goods group and tax code. tartikli_sifrogr keys
 * the markup limits and the group test in ctrl_voće. tartikli_sifpor keys the VAT lookup, so
 * read_art_1 has to run before read_por_1.
 */
public   String    tartikli_nazart1		;
public   String    tartikli_ambalaza	;
public   int tartikli_sifrogr	;
public   int tartikli_sifpor	;

public double old_kalk_pdv=0;
/**
 * This is a scratch value. Each amount field's focusLost stores its parsed amount here, to decide
 * whether the matching marker field needs input.
 */
public double ppp1=0;
/**
 * These remember the net invoice price written by the type 5 branch of the rebate marker listener,
 * and the gross price it came from. Starting at NaN means the first comparison never matches,
 * because NaN equals nothing. So the first pass always treats the field as a gross price.
 */
private double kalk5_neto = Double.NaN;
private double kalk5_bruto = 0;

public static String  tcijene_godina= "0"   ;   

public int dali_zuta=0;
public int prvi_ulaz =0;

/**
 * These are the markup limits for the article's goods group: minimum, proposed and maximum, read
 * from trobgrup_ctrl. read_art_1 resets them to 0, 0 and 9999 before the lookup. Without a row,
 * any markup from 0 to 9999 passes ctrl_marza_robgrup and read_calc proposes a markup of 0.
 */
public double   w_ctrl_marza_od=0;
public double   w_ctrl_marza_pr=0;
public double   w_ctrl_marza_do=9999;
public double   w_marza_var=0;
public double   stara_mpmarza =0;
public double   stara_mpmarza_izn=0;

public int  dali_zelena =0;

public int w_dali_cijene_dob=1;

public int w_dali_kontrola_plava=0;  // da li se radi o voću
/**
 * This is the text returned by Fun.GetCheck for Mp25p13 and ROBGRUP_VOCE, trimmed. ctrl_voće
 * searches it for the article's group code followed by a semicolon.
 */
public String w_robgrup_voce = ""   ;
public boolean w_dali_je_voce=false;

/*------------------------------------------------------------------------------------------------------------------*/



public Mp25p14_Kalk(String[] args) throws ParseException 
{
      // The argument array is read by position into the p_ fields and must have at least fifteen
      // entries, or an ArrayIndexOutOfBoundsException leaves the constructor. Index 7 is also
      // passed to read_art_1 as the article code.
      p_poduzece= args[0];     
      p_nivo=     args[1] ;   
      p_skladiste=args[2]  ;
      p_trgovina=args[3] ;
      p_godina= args[4]   ;      
      p_status=args[5]  ;
      p_operater= args[6]  ;
      p_sifart=args[7];
      p_bropri=args[8]  ;      
      p_brstapri=args[9];
      p_datpri=args[10] ;
      p_sifpart=args[11] ;
      p_fakcije=args[12] ;
      p_rabat=args[13] ;
      // This is the only parameter parsed here. A value that is not an integer after trimming
      // throws NumberFormatException out of the constructor.
      p_vrkalk=Integer.parseInt(args[14].trim());
      
	  tcijene_godina=p_godina;
	  
      // A failure to load the settings is only printed. Each lookup below passes N/A as its
      // default value.
      try  {
              IniXml.IniXml();   }
        catch(Exception ep) 
      {ep.printStackTrace();  }
      
        
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   
      databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");                          
      pdfDirectory =  IniXml.opcije.get("pdfDirectory","N/A"); 
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");  
      
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
                  
      poruka = new JLabel(" ");   poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      
      // Class.forName(...).newInstance() loads and instantiates the JDBC driver class named in the
      // settings before DriverManager is asked for a connection. Any failure is printed and
      // construction continues with whatever con then holds.
      try 
      {
                  String databaseDriverName = dbDriver;
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);      	
      } 
      catch (Exception sqle) 
      {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
      }
      
      
      // Both switches are read through con before any field exists. The first is an integer check
      // value, and the second a trimmed text list used by ctrl_voće.
      w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);        
      w_robgrup_voce= Fun.GetCheck(con,p_poduzece,"Mp25p13","ROBGRUP_VOCE").trim();  // robne grupe voća 
      
      // This clears the static result slots of Mp25p14_1, so values from an earlier calculation do
      // not survive; vrati_kalkulaciju refills them from the fields. Slots 16 to 20 take the
      // marker texts and slot 21 the integer type code, hence their different types.
      Mp25p14_1.s_kalkulacija_0 = new Double(0);
      Mp25p14_1.s_kalkulacija_1 = new Double(0);
      Mp25p14_1.s_kalkulacija_2 = new Double(0);
      Mp25p14_1.s_kalkulacija_3 = new Double(0);
      Mp25p14_1.s_kalkulacija_4 = new Double(0);
      Mp25p14_1.s_kalkulacija_5 = new Double(0);
      Mp25p14_1.s_kalkulacija_6 = new Double(0);
      Mp25p14_1.s_kalkulacija_7 = new Double(0);
      Mp25p14_1.s_kalkulacija_8 = new Double(0);
      Mp25p14_1.s_kalkulacija_9 = new Double(0);
      Mp25p14_1.s_kalkulacija_10 = new Double(0);
      Mp25p14_1.s_kalkulacija_11 = new Double(0);
      Mp25p14_1.s_kalkulacija_12 = new Double(0);
      Mp25p14_1.s_kalkulacija_13 = new Double(0);
      Mp25p14_1.s_kalkulacija_14 = new Double(0);
      Mp25p14_1.s_kalkulacija_15 = new Double(0);
      Mp25p14_1.s_kalkulacija_16 = new String("");
      Mp25p14_1.s_kalkulacija_17 = new String("");
      Mp25p14_1.s_kalkulacija_18 = new String("");
      Mp25p14_1.s_kalkulacija_19 = new String("");
      Mp25p14_1.s_kalkulacija_20 = new String("");
      Mp25p14_1.s_kalkulacija_21 = 0;
      Mp25p14_1.s_kalkulacija_22 = new Double(0);
      Mp25p14_1.s_kalkulacija_23 = new Double(0);

      cijeli_brojevi = NumberFormat.getIntegerInstance(); 
      cijeli_brojevi.setGroupingUsed(false); 
           
           
      // The one-character mask serves the P/F marker fields. The thirty-character mask serves the
      // article code and name displays.
      MaskFormatter oznaka    = new MaskFormatter ( "*" );  
      
      // Amount fields always show four decimals and at least one integer digit, so their text ends
      // in a separator followed by four digits. zaokruzi_cijenu relies on exactly that layout.
      DecimalFormat kune       = new DecimalFormat("######0.0000" );   
      DecimalFormat rabat      = new DecimalFormat("####0.0000" );  
      DecimalFormat posto      = new DecimalFormat("###0.0000" );  
      DecimalFormat vrkalk     = new DecimalFormat("0" );  
      DecimalFormat porez      = new DecimalFormat("###0" );  
      
      MaskFormatter naziv      = new MaskFormatter ( "******************************" );       

      k_vrkalk =   new JFormattedTextField(vrkalk);
      k_fakcije =   new JFormattedTextField(kune);
      k_fakrab =   new JFormattedTextField(kune);
      k_ozrab =   new JFormattedTextField(oznaka);
      k_jfakrab =   new JFormattedTextField(rabat);
      k_nabcije =   new JFormattedTextField(kune);
      k_zavtro1 =   new JFormattedTextField(kune);
      k_oztros1 =   new JFormattedTextField(oznaka);
      k_zavtro2 =   new JFormattedTextField(kune);
      k_oztros2 =   new JFormattedTextField(oznaka);
      k_zavtro3 =   new JFormattedTextField(kune);
      k_oztros3 =   new JFormattedTextField(oznaka);
      k_mpmarza =   new JFormattedTextField(kune);
      k_ozmpmar =   new JFormattedTextField(oznaka);
      k_mpcije =   new JFormattedTextField(kune);
      k_mpcijepet =   new JFormattedTextField(kune);
      
      k_vpcije =   new JFormattedTextField(kune);
      
      k_jzavtro1 =   new JFormattedTextField(kune);
      k_jzavtro2 =   new JFormattedTextField(kune);
      k_jzavtro3 =   new JFormattedTextField(kune);
      k_jsumtro =   new JFormattedTextField(kune);
      k_jmpmarza =   new JFormattedTextField(kune);
      k_pdv =   new JFormattedTextField(posto);
      k_jpdv =   new JFormattedTextField(kune);
      
      
      
      
      l_art_sifra1 =   new JFormattedTextField(naziv);
      l_art_naziv1 =   new JFormattedTextField(naziv);
      l_art_porez1 =   new JFormattedTextField(porez);
      l_art_zcije1 =   new JFormattedTextField(kune);
      
      l_art_pet =   new JFormattedTextField(kune);
      
      // Each field gets a value of the type its formatter expects. The rebate marker starts as P
      // while the other markers start empty.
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
      
      
      
      JLabel samo = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
      JLabel samo1 = new JLabel(Fun.Convert("Fakturna cijena      "));
      JLabel samo2 = new JLabel(Fun.Convert("Rabat                "));
      JLabel samo3 = new JLabel(Fun.Convert("Neto fakturna cijena "));
      JLabel samo4 = new JLabel(Fun.Convert("Tro{kovi             "));
      JLabel samo5 = new JLabel(Fun.Convert("               - prijevoz"));
      JLabel samo6 = new JLabel(Fun.Convert("               - ambala`a"));
      JLabel samo7 = new JLabel(Fun.Convert("               - ostalo  "));
      JLabel samo8 = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
      JLabel samo9 = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
      JLabel samo10 = new JLabel(Fun.Convert("Veleprodajna cijena  "));
      JLabel samo11 = new JLabel(Fun.Convert("PDV                  "));
      JLabel samo12 = new JLabel(Fun.Convert("Maloprodajna cijena  "));
      JLabel samo13 = new JLabel(Fun.Convert("Mp. cijena + naknada "));
      JLabel samo14 = new JLabel(Fun.Convert("            -   ----------------------------"));
      JLabel samo15 = new JLabel(Fun.Convert("            +   ----------------------------"));
      JLabel samo16 = new JLabel(Fun.Convert("[ifra artikal     "));
      JLabel samo17 = new JLabel(Fun.Convert("Naziv artikla     "));
      JLabel samo18 = new JLabel(Fun.Convert("PDV               "));
      JLabel samo19 = new JLabel(Fun.Convert("Zadnja cijena     "));
      JLabel samo20 = new JLabel(Fun.Convert("PET"));

      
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
      
             
      
      // Order matters. read_art_1 sets tartikli_sifpor, which read_por_1 needs to find the VAT
      // rate, and it also sets the markup proposal read_calc uses. Neither result is checked, so
      // on failure construction continues with the message shown and the affected fields left as
      // they were.
      read_art_1(args[7]);
      read_por_1();
      
      // p_sifart must be an integer string; otherwise Integer.parseInt throws out of the
      // constructor.
      l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
      l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
      l_art_porez1.setValue(new Integer(tartikli_sifpor));
      l_art_zcije1.setValue(new Double(0));
                        
      // Every input starts read-only. set_fields_active unlocks the ones the loaded calculation
      // type allows.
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
      
// ---- vrkalk   - ucitaj konfiguraciju vrste kalkulacije i postavi polja              
      k_vrkalk.addFocusListener(new FocusAdapter() {
		               // Leaving the type field loads its tkalkset row. Fields are unlocked per
		               // its flags, and focus moves to the invoice price, only when ctrl_tvrkalk
		               // returns true: when a row is found or the lookup throws.
		               public void focusLost(final FocusEvent e) {
			     	                  
		                               if( ctrl_tvrkalk()  )   
		                                 {
                                           set_fields_active();   
                                           k_fakcije.requestFocus();
		                                 }
   		                       }
		                       });
      

// ---- fakvrije              
      k_fakcije.addFocusListener(new FocusAdapter() {
		               // Entering the invoice price reloads the configuration for whatever
		               // k_vrkalk holds and recalculates. When the invoice price flag is not 1,
		               // focus moves on to the rebate, whose own focusGained may skip further.
		               public void focusGained(final FocusEvent e) {
			     	                  
		                               if( ctrl_tvrkalk()  )   
		                                 {
                                           set_fields_active();   
                                           k_fakcije.requestFocus();
		                                 }
                                  refresh_kalk();
                                  if (tvrkalk_fakcije == 1 )
                                  {set_fields_active();   
                                   k_fakcije.requestFocus();} 
                                   else
                                   {  k_fakrab.requestFocus(); }
		                       }
		                       });
      k_fakcije.addFocusListener(new FocusAdapter() {
			     // The recalculation comes before the check, so the computed fields reflect the
			     // price even when a zero price is then rejected and focus is held here.
			     public void focusLost(final FocusEvent e) {
			  	                  
                                refresh_kalk();               			
                                // The check reads the price as a number, so any zero price
                                // counts as missing. kontrola_polja then suppresses the retail
                                // price check on the next leave of that field.
                                if ((MyDouble.parseDouble(k_fakcije.getText()) == 0)
                                 && (tvrkalk_fakcije != 0))
                                {
		  		             poruka.setForeground(Color.red);
   		        		     poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!")  );
                                 k_fakcije.requestFocus();
                                 kontrola_polja=1;
                                 }
                                 else
                                 {poruka.setText("   ");}
                            }
   		       });
      
// ---- k_rabat              
      k_fakrab.addFocusListener(new FocusAdapter() {
		               // With the rebate flag at 0, the rebate is skipped and focus goes to the
		               // transport cost.
		               public void focusGained(final FocusEvent e) {
			     	                  
				  if ( tvrkalk_rabat == 0 )   
		                   {
  				  	k_zavtro1.requestFocus();
		             	    }
		                }
		                });
      
      k_fakrab.addFocusListener(new FocusAdapter() {
		    		  // A nonzero rebate unlocks its marker, defaults it to P when empty and sends
		    		  // focus there. A zero rebate goes straight on: to the net price when it is
		    		  // editable (type 7 only), otherwise to the transport cost.
		    		  public void focusLost(final FocusEvent e) {
		    			     	   
			    	ppp1 = MyDouble.parseDouble(k_fakrab.getText()) ; 
			    	
			    	if ( (ppp1 != 0) )   
                       {
		    	       k_ozrab.setEditable(true);
		    	       
		    	       if ( k_ozrab.getText().trim().compareTo("") == 0)
		    	         {k_ozrab.setValue(new String("P"));}
		    	         k_ozrab.requestFocus();
		    	     }
		    	        else
		    	     {
		        	    if (k_nabcije.isEditable())
		        	    {k_nabcije.requestFocus();}
		        	    else 
		        	    {k_zavtro1.requestFocus();}
		             }
		    		            	
		    	   }
		      
			       });    

      k_ozrab.addFocusListener(new FocusAdapter() {
  		  // Leaving the rebate marker applies the type 4 or type 5 adjustments, recalculates and
  		  // then validates the marker. ppp1 is taken from the rebate amount, not from the marker.
  		  public void focusLost(final FocusEvent e) {
  			     	   
  			ppp1 = MyDouble.parseDouble(k_fakrab.getText()) ; 
  			
           // Type 4 turns the rebate into the markup: markup percent = rebate amount / net price x
           // 100. Example: invoice 100 with rebate P 20 gives rebate 20, net 80 and markup 25 P.
           // refresh_kalk_4 with no costs then computes a markup amount of 20 and a pre-VAT price
           // of 100, the invoice price again.
           if (tvrkalk_sifkalk == 4)
           {
              citaj_isnose_1();  
  			  if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
  			     {w_jfakrab =  w_fakcije * w_fakrab / 100;}
  			     else
  			  	  { w_jfakrab =  w_fakrab; }
      
  			  w_nabcije =  w_fakcije - w_jfakrab;
  			  w_mpmarza = w_jfakrab / w_nabcije * 100 ;
  			  k_ozmpmar.setValue(new String("P"));
  			  k_mpmarza.setValue(new Double(w_mpmarza));
           }
  			// Type 5 treats the invoice price field as a price including VAT. It splits VAT out,
  			// applies the rebate to the gross price and derives the markup that restores it.
  			// Example with VAT P 25: field 125 and rebate P 10 give rebate 12.5, net invoice 100,
  			// net price 87.5 and markup 14.2857 P. refresh_kalk_5 then rebuilds 87.5 + 12.5 + 25
  			// VAT = 125.
  			if (tvrkalk_sifkalk == 5)
           {
  			citaj_isnose_1();
  			
  			w_mpcije = MyDouble.parseDouble(k_fakcije.getText()) ; 
  			// If the field still shows the net price written on the previous pass, the gross price
  			// remembered then is used instead. That way, leaving the marker again does not strip
  			// VAT a second time.
  			if (w_mpcije == kalk5_neto) { w_mpcije = kalk5_bruto; }
  			w_fakrab =  MyDouble.parseDouble(k_fakrab.getText());
  			// This is the share of VAT inside a gross price: 100 x rate / (100 + rate). For
  			// example, a rate of 25 gives 20, so a price of 125 holds 25 of VAT.
  			double w_pstp = 100 * w_pdv / ( 100 + w_pdv);
  			double c_pom = w_mpcije * w_pstp /100 ;
  			double c_pom1 =w_mpcije -  c_pom;
  			k_mpcije.setValue(new Double(w_mpcije));
  			
  			if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
			     {w_jfakrab =  w_mpcije * w_fakrab / 100;}
			     else
			  	  { w_jfakrab =  w_fakrab; }
  			k_jfakrab.setValue(new Double(w_jfakrab));
  			w_fakcije = c_pom1;
  			k_fakcije.setValue(new Double(c_pom1));
  			// The stored net price is the value parsed back from the field, not c_pom1 itself, so
  			// the next comparison matches the field's four-decimal text.
  			kalk5_neto = MyDouble.parseDouble(k_fakcije.getText());
  			kalk5_bruto = w_mpcije;
  			w_nabcije = w_fakcije - w_jfakrab;
  			k_nabcije.setValue(new Double(w_nabcije));
  			 
  			w_mpmarza = w_jfakrab / w_nabcije * 100 ;
 			k_ozmpmar.setValue(new String("P"));
 			k_mpmarza.setValue(new Double(w_mpmarza));
           }
           
           
          	// Recalculation runs for every type, after the adjustments above and before the marker
          	// check. An invalid marker therefore still leaves recomputed amounts behind.
          	refresh_kalk(); 
          	
  			// The marker is checked only for a nonzero rebate. An invalid one holds focus here and
  			// sets kontrola_polja, so the next time focus leaves the retail price its mandatory
  			// check is skipped once.
  			if (ppp1 != 0)
  			{
  				if (!ctrl_oznaka(k_ozrab.getText().trim()))
  	   			   { k_ozrab.requestFocus();
  	   	  		     poruka.setForeground(Color.red);
  	   		         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno ")  );
  	   		         kontrola_polja=1;
  	   		       }
  				else
  				    { if (k_nabcije.isEditable())
  				     {k_nabcije.requestFocus();}
  				     else
  				     { k_zavtro1.requestFocus();}
  				    }    
  			}
  			else
  			 { if (k_nabcije.isEditable())
   				     {k_nabcije.requestFocus();}
   				     else
   				      { k_zavtro1.requestFocus();}
               }      	
  		}
  			}); 
            
      
// ---- jfakrab              
      k_jfakrab.addFocusListener(new FocusAdapter() {
		               // The rebate amount is computed, never typed, so focus passes on to the net
		               // price when editable, or else to the transport cost.
		               public void focusGained(final FocusEvent e) {
			     	                  
               if (k_nabcije.isEditable())
               {k_nabcije.requestFocus();}
                 else
                 {k_zavtro1.requestFocus();}
		                       }
		                       });
     
      
   // ---- nabcije - neto fakturna cijena; iz nje se racuna postotak rabata
      k_nabcije.addFocusListener(new FocusAdapter()
			     {
			// This applies only while the net price is editable (type 7). The rebate percent is
			// derived as (1 - net / invoice) x 100, passed through Fun.round with 2, and the
			// marker is forced to P; for example, invoice 100 and net 85 give 15 P. An invoice
			// price of 0 does not throw in double arithmetic and yields an infinite or NaN rate.
			// Any exception leaves both fields unchanged.
			public void focusLost(final FocusEvent e) 
			{
			   if ( k_nabcije.isEditable()  )
			   {
				   try
			       { double d_fak =  MyDouble.parseDouble(k_fakcije.getText());
				     double d_nab =  MyDouble.parseDouble(k_nabcije.getText());
				     double d_stopa = (1 - d_nab / d_fak) * 100;
				     d_stopa = Fun.round(d_stopa,2);
				     k_fakrab.setValue(new Double(d_stopa));
                     k_ozrab.setValue(new String("P"));
			       } catch (Exception ex)
			       {
			      
			       }
			     }      
			}
				   });
    
  // ---- zavtro1              
      k_zavtro1.addFocusListener(new FocusAdapter() {
		               // With the transport cost flag at 0, focus skips to the packaging cost.
		               public void focusGained(final FocusEvent e) {
			     	                  
				  if ( tvrkalk_tropri == 0 )   
		                   {
  				  	k_zavtro2.requestFocus();
		             	    }
		                }
		                });
      
      k_zavtro1.addFocusListener(new FocusAdapter() {
  		              // This follows the rebate pattern. A nonzero transport cost unlocks its
  		              // marker with P as default and moves there; zero goes on to the packaging
  		              // cost.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			ppp1 = MyDouble.parseDouble(k_zavtro1.getText()) ; 
  			
  			
  			if (ppp1 != 0)
  			{
  				k_oztros1.setEditable(true);
  				if ( k_oztros1.getText().trim().compareTo("") == 0)
		    	         {k_oztros1.setValue(new String("P"));}
  				k_oztros1.requestFocus();
  			}
  			else
  			 { k_zavtro2.requestFocus();}  
  		}
  			});     
      
      k_oztros1.addFocusListener(new FocusAdapter() {
  		              // The listener recalculates, then checks the transport marker only when the
  		              // cost is nonzero. An invalid marker holds focus and shows a message, but
  		              // unlike the rebate marker it does not set kontrola_polja.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			refresh_kalk();
  			ppp1 = MyDouble.parseDouble(k_zavtro1.getText()) ; 
  			
  			if (ppp1 != 0)
  			{
  				if (!ctrl_oznaka(k_oztros1.getText().trim()))
  	   			   { k_oztros1.requestFocus();
  	   	  		     poruka.setForeground(Color.red);
  	   		         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 ")  );
  	   		       }
  				else
  				  {k_zavtro2.requestFocus();}
  			}
  			else
  			 { k_zavtro2.requestFocus();} 
  		}
  			});     
      
// ---- zavtro2              
      k_zavtro2.addFocusListener(new FocusAdapter() {
		               // With the packaging cost flag at 0, focus skips to the other costs.
		               public void focusGained(final FocusEvent e) {
			     	                  
				  if ( tvrkalk_troamb == 0 )   
		                   {
  				  	k_zavtro3.requestFocus();
		             	    }
		                }
		                });
      
      k_zavtro2.addFocusListener(new FocusAdapter() {
  		              // A nonzero packaging cost opens its marker with P as default; zero moves on
  		              // to the other costs.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			ppp1 = MyDouble.parseDouble(k_zavtro2.getText()) ; 
  			
  			if (ppp1 != 0)
  			{
  				k_oztros2.setEditable(true);
  				
  				if ( k_oztros2.getText().trim().compareTo("") == 0)
		    	         {k_oztros2.setValue(new String("P"));}
  				
  				k_oztros2.requestFocus();
  			}
  			else
  			 { k_zavtro3.requestFocus();} 
  		}
  			});     
      
      k_oztros2.addFocusListener(new FocusAdapter() {
  		              // The packaging marker is recalculated and validated the same way as the
  		              // transport marker.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			refresh_kalk();
  			ppp1 = MyDouble.parseDouble(k_zavtro2.getText()) ; 
  			
  			if (ppp1 != 0)
  			{
  				if (!ctrl_oznaka(k_oztros2.getText().trim()))
  	   			   { k_oztros2.requestFocus();
  	   	  		     poruka.setForeground(Color.red);
  	   		         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 ")  );
  	   		       }
  				else
  				  {k_zavtro3.requestFocus();}
  			}
  			else
  			 { k_zavtro3.requestFocus();} 
  		}
  			});     
      
// ---- zavtro3              
      k_zavtro3.addFocusListener(new FocusAdapter() {
		               // With the other-costs flag at 0, focus skips to the markup.
		               public void focusGained(final FocusEvent e) {
			     	                  
				  if ( tvrkalk_troost == 0 )   
		                   {
  				  	k_mpmarza.requestFocus();
		             	    }
		                }
		                });
      
      k_zavtro3.addFocusListener(new FocusAdapter() {
  		              // Nonzero other costs open their marker with P as default; zero moves on to
  		              // the markup.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			ppp1 = MyDouble.parseDouble(k_zavtro3.getText()) ; 
  			
  			if (ppp1 != 0)
  			{
  				k_oztros3.setEditable(true);
  				
  				if ( k_oztros3.getText().trim().compareTo("") == 0)
		    	         {k_oztros3.setValue(new String("P"));}
  				
 				k_oztros3.requestFocus();
  			}
  			else
  			  { k_mpmarza.requestFocus();} 
  		}
  			});     
      
      k_oztros3.addFocusListener(new FocusAdapter() {
  		              // The other-costs marker is recalculated and validated, and then focus moves
  		              // to the markup.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			refresh_kalk();
  			ppp1 = MyDouble.parseDouble(k_zavtro3.getText()) ; 
  			
  			if (ppp1 != 0)
  			{
  				if (!ctrl_oznaka(k_oztros3.getText().trim()))
  	   			   { k_oztros3.requestFocus();
  	   	  		     poruka.setForeground(Color.red);
  	   		         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 ")  );
  	   		       }
  				else
  				  {k_mpmarza.requestFocus();}
  			}
  			else
  			  { k_mpmarza.requestFocus();} 
  		}
  			});  
      
// ---- mpmarza              
      k_mpmarza.addFocusListener(new FocusAdapter() {
		               // With the markup flag at 0, focus skips to the retail price.
		               public void focusGained(final FocusEvent e) {
			     	                  
				  if ( tvrkalk_marza == 0 )   
		                   {
  				  	k_mpcije.requestFocus();
		             	    }
		                }
		                });
      
      k_mpmarza.addFocusListener(new FocusAdapter() {
  		              // A nonzero markup opens its marker with P as default. The markup limit
  		              // check runs whichever way focus goes, on the value now in the field.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			ppp1 = MyDouble.parseDouble(k_mpmarza.getText()) ; 
  			
  			if (ppp1 != 0)
  			{
  				k_ozmpmar.setEditable(true);
  				
  				if ( k_ozmpmar.getText().trim().compareTo("") == 0)
		    	         {k_ozmpmar.setValue(new String("P"));}
  				
  				k_ozmpmar.requestFocus();
  			}
  			else
  			 { k_mpcije.requestFocus();}  
  			ctrl_marza_robgrup();
  		}
  			});  
      
      k_ozmpmar.addFocusListener(new FocusAdapter() {
  		              // The listener recalculates with the markup and its marker, then repeats the
  		              // markup limit check.
  		              public void focusLost(final FocusEvent e) {
  			     	   
  			refresh_kalk();
  			ppp1 = MyDouble.parseDouble(k_mpmarza.getText()) ; 
  			
  			if (ppp1 != 0)
  			{
  				// Here an invalid marker shows the message but sends focus on to the retail price,
  				// instead of holding it on the marker.
  				if (!ctrl_oznaka(k_ozmpmar.getText().trim()))
  	   			   { k_mpcije.requestFocus();
  	   	  		     poruka.setForeground(Color.red);
  	   		         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 ")  );
  	   		       }
  				else
  				  {k_mpcije.requestFocus();}
  			}
  			else
  			 { k_mpcije.requestFocus();}  
  			ctrl_marza_robgrup();
  		}
  			});  
      
// ---- mpcije              
      k_mpcije.addFocusListener(new FocusAdapter() {
		               // With the retail price flag at 0, focus wraps back to the invoice price,
		               // closing the entry cycle.
		               public void focusGained(final FocusEvent e) {
			     	                  
				  if ( tvrkalk_mpcije == 0 )   
		                   {
  				  	k_fakcije.requestFocus();
  				  	       
             	    }
		                }
		                });
     

       k_mpcije.addFocusListener(new FocusAdapter() {
			     // Leaving the retail price first derives the markup from the typed price through
			     // ctrl_mpcije, which itself recalculates. It then recalculates again and checks
			     // the markup limits. Example, type 3, VAT 25 P, net 80: typing 125 gives 100
			     // before VAT and a margin of 20, that is markup 25 P, and the recalculation
			     // reproduces 125.
			     public void focusLost(final FocusEvent e) {
                       ctrl_mpcije();
                       refresh_kalk();
		               ctrl_marza_robgrup();
  		   		
			    // kontrola_polja is set by a failed invoice price check or an invalid rebate
			    // marker. It makes this leave skip the mandatory check, and it is cleared here, so
			    // the next leave performs the check again.
			    if ( kontrola_polja == 0 )
			    {	
				    // Types 2 and 9 accept a zero retail price. Other types hold focus here with a
				    // message until a nonzero price is entered, and then return to the invoice
				    // price.
				    if ( tvrkalk_sifkalk == 2 || tvrkalk_sifkalk == 9 )
			                                           {
			                                        	   // za ove vrste unos cijene nije obavezan
			                                           }
			                                           else
			                                           {
			  	                                         ppp1 = MyDouble.parseDouble(k_mpcije.getText()) ; 
			  	                             		  	 if ((ppp1 == 0))
			    		  	                             {
								  	                           k_mpcije.requestFocus();
				               	                           poruka.setForeground(Color.red);
						                                   poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan ")  );
						                                   
						                              }
			    		  	                             else
			    		  	                             {
			    		  	                            	 k_fakcije.requestFocus();
			    		  	                             }
			                                           }
			    }
			    else
			    {kontrola_polja = 0 ;}
			    }
		 }
           );
      
           
     if ( p_sifart.trim().compareTo("999999999") != 0 )
     {Fun.MyDebug("aaaaaa");}
	   
      
      // read_calc comes after the article and VAT lookups because it needs the markup proposal,
      // the VAT rate and the configuration. The setValue calls it makes do not move focus, so none
      // of the focus listeners fire.
      read_calc();
      

        double pom_kalk_pdv = MyDouble.parseDouble(k_pdv.getText().trim()) ;
     	        Fun.MyDebug("-----------"+pom_kalk_pdv );
	        
        Fun.MyDebug("--old pdv--"+old_kalk_pdv);
      
      
/* ------------------------------------------------------------------------------------------------- */

      wok = new JButton("OK");            
	  wcancel = new JButton(Fun.Convert("Exit"));	
	  JButton whelp = new JButton(Fun.Convert("Pomo}"));	
	  
      wok.setMnemonic(KeyEvent.VK_O);  //glavna tipka je sljede}a 
      wcancel.setMnemonic(KeyEvent.VK_X);  //glavna tipka je sljede}a 
      whelp.setMnemonic(KeyEvent.VK_H);  //glavna tipka je sljede}a 
      
              
           wok.addActionListener(new  ActionListener()  { 
		               public void actionPerformed(final ActionEvent e)   
		                 {
	   	         	}
     	       });	  
     
  
           wcancel.addActionListener(new  ActionListener()  { 
	         	         public void actionPerformed(final ActionEvent e) 
		                 {
	  		    }
	            });	  
                
    
     // The help button passes a one-element array holding helpDirectory/Mp25p14_Kalk.pdf to
     // Fun.run; any exception is printed.
     whelp.addActionListener(new  ActionListener()  {
			   public  void  actionPerformed(final  ActionEvent  event)  {
	
				   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};   
			              try {
			            	   Fun.run( ppp );
		                         } catch (Exception e) {
			                     e.printStackTrace();   }
		                    }
		                    });
      
   }

@Override
public void actionPerformed(ActionEvent e) {
	
}


    /**
     * This accepts exactly P, p, F or f. Callers trim first, and an empty marker is rejected.
     */
    private boolean ctrl_oznaka( String oznaka ) 
    {
       
           if ( (  (oznaka.compareTo("P") == 0  ) || 
                   (oznaka.compareTo("p") == 0  ) || 
                   (oznaka.compareTo("F") == 0  ) ||  
                   (oznaka.compareTo("f") == 0  ) ) ) 
        
             {
              return true;
             }
             
           
  		   else
   		     {
   		      return false;
		     }	
			
    }
    
/* ------------------------------------------------------------------------------------------------- */

    private boolean ctrl_tvrkalk() 
	     {
		  		
       // This loads the tkalkset row for the type code in k_vrkalk and for p_poduzece into the
       // tvrkalk_ fields. It returns true on a hit and false with a message when no row exists.
       // After printing any exception it also returns true, so callers unlock fields with whatever
       // flags were loaded before.
       try {
			          	
              String sql = "select * from tkalkset " + " where " + 
                               " sifkalk  = ?" + 
                               "   and " + 
                               " poduzece = ?";
										    
   		   PreparedStatement stmt_read = con.prepareStatement(sql);
   		   stmt_read.setString(1, k_vrkalk.getText().trim());
   		   stmt_read.setString(2, p_poduzece);
		   ResultSet rs = stmt_read.executeQuery();	

		   if (rs.next()) {
			 
		     // Columns 2 to 10 are read by position, each as text parsed to int. A non-numeric
		     // value throws into the catch, and the flags already assigned from this row keep
		     // their new values.
		     tvrkalk_sifkalk =Integer.parseInt(rs.getString(2));
		     tvrkalk_fakcije =Integer.parseInt(rs.getString(3));
		     tvrkalk_rabat =Integer.parseInt(rs.getString(4));
		     tvrkalk_tropri =Integer.parseInt(rs.getString(5));
		     tvrkalk_troamb =Integer.parseInt(rs.getString(6));
		     tvrkalk_troost =Integer.parseInt(rs.getString(7));
		     tvrkalk_marza =Integer.parseInt(rs.getString(8));
		     tvrkalk_mpcije =Integer.parseInt(rs.getString(9));
		     tvrkalk_decimale =Integer.parseInt(rs.getString(10));
           
		 	 rs.close();
			 stmt_read.close();
	   	     return true;
		   }
	       else {
		         poruka.setForeground(Color.red);
   		         poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) ")  );
                 rs.close();
		    	 stmt_read.close();
			     return false;
			     }
    
       } catch (Exception sqle)   {
		    sqle.printStackTrace();  
			System.out.println( sqle.getMessage() );
			return true;
		}

      } 

/* ------------------------------------------------------------------------------------------------- */
    
    
    
    private boolean set_fields_active() 
    {
    
/*          -------   postavi polja za editiranje u odnosu na vrstu kalkulacije  */   
     
    
    if ( tvrkalk_fakcije == 1 )
    {k_fakcije.setEditable(true);}else{k_fakcije.setEditable(false);}
    
    // A flag equal to 1 unlocks the matching input, and any other value locks it. The net price is
    // editable only for type 7, the type whose net price listener derives the rebate from it.
    if ( tvrkalk_rabat == 1 )
    {k_fakrab.setEditable(true);}else{k_fakrab.setEditable(false);}
    
    if ( tvrkalk_sifkalk == 7 )
    {k_nabcije.setEditable(true);}else{k_nabcije.setEditable(false);}
    
    if ( tvrkalk_tropri == 1 )
    {k_zavtro1.setEditable(true);}else{k_zavtro1.setEditable(false);}
    
    if ( tvrkalk_troamb == 1 )
    {k_zavtro2.setEditable(true);}else{k_zavtro2.setEditable(false);}
    
    if ( tvrkalk_troost == 1 )
    {k_zavtro3.setEditable(true);}else{k_zavtro3.setEditable(false);}
    
    if ( tvrkalk_marza == 1 )
    {k_mpmarza.setEditable(true);}else{k_mpmarza.setEditable(false);}
    
    if ( tvrkalk_mpcije == 1 )
    {k_mpcije.setEditable(true);}else{k_mpcije.setEditable(false);}
    
    // Markers are locked here and reopened one at a time by the amount listeners when a nonzero
    // amount is entered. The type field is locked too, so it cannot be typed over after this.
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
    
    return true ;
	     }

/* ------------------------------------------------------------------------------------------------- */
    
    
    
    private boolean read_art_1( String sifart ) 
    {
      
       // This loads the article, its PET amount, the markup limits for its group in p_trgovina,
       // and then mar_var from ttrgovin. It returns true only when the article exists, a nonzero
       // proposed markup is found and no exception occurs. Any exception is printed and gives
       // false.
       try {
		   
/*              -------   citaj artikl          */   
		   
              
              String sql = "select * from tartikli" + " where " + 
                  "         sifart    = ?" + "   and " + 
                  " " + " poduzece  = ?";
                                   
			
   		   PreparedStatement stmt_read = con.prepareStatement(sql);
   		   stmt_read.setString(1, sifart.trim());
   		   stmt_read.setString(2, p_poduzece);
		   ResultSet rs = stmt_read.executeQuery();	
         
  	       // When no article row exists, it shows a message and returns false, and the tartikli_
  	       // fields keep their previous values.
  	       if (!rs.next())
  	    	{
	         poruka.setForeground(Color.red);
		     poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")  );
		     stmt_read.close();
		     return false;}
    
           // A null name or packaging column throws on trim, and a non-numeric group or tax code
           // throws on parse. Both end in the catch with false, after the fields before them have
           // been set.
           tartikli_nazart1 =    rs.getString("nazart").trim() ;
           tartikli_ambalaza =    rs.getString("ambalaza").trim() ;
           tartikli_sifrogr =     Integer.parseInt(rs.getString("sifrogr"));
           tartikli_sifpor =     Integer.parseInt(rs.getString("sifpor"));
           
 	       // A missing or non-numeric pet column gives a PET amount of 0 instead of failing the
 	       // lookup.
 	       try	       {
 	    	   l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet")))); 
	       }
	       catch (Exception ex)
	       {
	         l_art_pet.setValue(new Double(0));
	       }
	       
	       stmt_read.close();
	       
/*           ---------------------------	 kontrola marža       */
	       
	       w_ctrl_marza_od=0;
	       w_ctrl_marza_pr=0;
	       w_ctrl_marza_do=9999;
	       
	       
	       // The limits come from the first trobgrup_ctrl row for the article's group, p_poduzece
	       // and p_trgovina, read through Fun.myGetDouble.
	       sql = "select * from trobgrup_ctrl "  + " where " + 
	       "  sifrogr    = ?"  + "   and " +
           "  poduzece   = ?" + "   and " +
           "  siftrg     = ?";
	       
	       stmt_read = con.prepareStatement(sql);
	       stmt_read.setInt(1, tartikli_sifrogr);
	       stmt_read.setString(2, p_poduzece);
	       stmt_read.setString(3, p_trgovina);
           rs = stmt_read.executeQuery();  
           
           if ( rs.next() )
    	    {
        	    w_ctrl_marza_od=Fun.myGetDouble(rs,"mar_min");
        	    w_ctrl_marza_do=Fun.myGetDouble(rs,"mar_max");
        	    w_ctrl_marza_pr=Fun.myGetDouble(rs,"mar_pro");
        	    Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+ " - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);
        	}
        	
        	rs.close();
	       	stmt_read.close();  
	       	
	   // A proposed markup of 0, including the case of no row, ends the method with false before
	   // ttrgovin is read, so w_marza_var keeps its previous value.
	   if ( w_ctrl_marza_pr == 0 ) // ako postavka nije napravljena
		{   	return false;
	    }
	       
	       
/*           ---------------------------	 kontrola marža --- trgovina        */
	       	        	
	       sql = "select * from ttrgovin "  + " where " + 
           "        poduzece   = ?" + "   and " +
           "  siftrg     = ?";
	       
	       // w_marza_var is taken from the first ttrgovin row for p_poduzece and p_trgovina, if
	       // there is one.
	       stmt_read = con.prepareStatement(sql);
	       stmt_read.setString(1, p_poduzece);
	       stmt_read.setString(2, p_trgovina);
           rs = stmt_read.executeQuery();  
           
           if ( rs.next() )
    	    {
        	    w_marza_var=Fun.myGetDouble(rs,"mar_var");
        	    Fun.MyDebug("---marza_var-"+w_marza_var);
        	}
        	
        	
	      	
            return true;
        	
       } catch (Exception sqle)   {
        	
		    sqle.printStackTrace();  
			System.out.println( sqle.getMessage() );
			return false;
		}

      }

/* ------------------------------------------------------------------------------------------------- */
    
    
    
    private boolean read_por_1( ) 
    {
     
	  // These locals hide the static fields of the same names, which this method leaves unchanged.
	  // Their single-space defaults remain for any part the substring calls below do not reach.
	  String ddd		  = " "; 
	  String dday	      = " "; 
	  String dmonth	      = " "; 
	  String dyear		  = " "; 
	  String novi_datum   = " "; 

/*      pretvorba datuma prijema u oblik godina-mjesec-dan           */


      try 
          {  
        
          
	      // p_datpri is expected as a two-digit day, a separator, a two-digit month, a separator
	      // and then the year, as in DD.MM.YYYY. A shorter string throws; the exception is printed
	      // and the parts not yet extracted stay as spaces.
	      ddd = p_datpri;
          dday = ddd.substring(0, 2);
          dmonth = ddd.substring(3, 5);
          dyear = ddd.substring(6);
	     
          }
	   
          catch(Exception sqlf)
          {
	        System.out.println(sqlf);  }

          // The date is rebuilt as year-month-day, so DD.MM.YYYY becomes YYYY-MM-DD, for
          // comparison with datum_vazenja.
          novi_datum = dyear + "-" + dmonth + "-" + dday;
	   



       try {
             
           String sql = "select * from tporstop" + " where         " + "  sifpor   = " + tartikli_sifpor +  "  and  status   =  0 " +                                                                    "  and  poduzece =    " + 
  		            				p_poduzece ;   
           String sql1 = "select * from tporstop" + " where         " + "  sifpor   = ?" + 
                                                                     "  and  poduzece =    ?" +
                                                                     "  and  datum_vazenja <=  ?" + 	   	 
                                                                     " order by datum_vazenja desc";
           
           
           sql =  sql1;
           Fun.MyDebug("-----"+ sql);
              	
	   // Rates are limited to those valid on or before the date, newest first, so the first row is
	   // the rate in force on that date. The date is bound as a string.
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setInt(1, tartikli_sifpor);
	   stmt_read.setString(2, p_poduzece);
	   stmt_read.setString(3, novi_datum);
	   ResultSet rs = stmt_read.executeQuery();	
     
       // With no rate for the tax code, it shows a message and returns false. k_pdv keeps its
       // initial 0 and tporstop_oznaka1 keeps whatever value it had.
       if (!rs.next())
    		{
         poruka.setForeground(Color.red);
	     poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor +" ne  postoje prijavljene stope !")  );
	     stmt_read.close();
	     return false;
    		}
       
	   // Rates are stored as text and parsed here. A null or non-numeric value ends in the catch
	   // with false.
	   tporstop_stopa1 =  Double.parseDouble(rs.getString("stopa1").trim()) ;
	   tporstop_oznaka1 = rs.getString("oznaka1").trim();
	   
	   tporstop_stopa2 =      Double.parseDouble(rs.getString("stopa2").trim()) ;
	   tporstop_oznaka2 =      rs.getString("oznaka2").trim() ;
	   
	   tporstop_stopa3 =      Double.parseDouble(rs.getString("stopa3").trim()) ;
	   tporstop_oznaka3 =      rs.getString("oznaka3").trim() ;
	   

	   tporstop_stopa4 =      Double.parseDouble(rs.getString("stopa1").trim()) ;
	   tporstop_oznaka4 =      rs.getString("oznaka4").trim() ;
	   
	   // Only the first rate is shown, and the formulas use it as the VAT rate.
	   k_pdv.setValue(new Double(tporstop_stopa1));
	   	    	 	 

       stmt_read.close();  
      	 	 
    return true;
    	
   } catch (Exception sqle)   {
    	
        sqle.printStackTrace();  
	    System.out.println( sqle.getMessage() );
	    return false;
	}

  }

/* ------------------------------------------------------------------------------------------------- */


    
    private boolean refresh_kalk( ) 
     {
    	// This dispatches on the type code loaded by ctrl_tvrkalk. Type 1 builds from the invoice
    	// price, 2 from the retail price, 3 and 7 from the net price, and 4 and 5 have their own
    	// variants; 9 computes nothing. Any other code, including 0 before a configuration is
    	// loaded, leaves every field as it is.
    	if ( tvrkalk_sifkalk == 1  )
    	{refresh_kalk_1(); }
    	
       	if ( tvrkalk_sifkalk == 2  )
    	{refresh_kalk_2(); }
 
    	if ( tvrkalk_sifkalk == 3  )
    	{refresh_kalk_3(); }
    
    	if ( tvrkalk_sifkalk == 3  )
    	{refresh_kalk_3(); } 
    	
    	if ( tvrkalk_sifkalk == 4  )
    	{refresh_kalk_4(); } 
    	
       	if ( tvrkalk_sifkalk == 5  )
    	{refresh_kalk_5(); } 
    	
    	if ( tvrkalk_sifkalk == 7  )
    	{refresh_kalk_3(); } 
    	
    	if ( tvrkalk_sifkalk == 9  )
    	{refresh_kalk_9();} 
    	    	    			     		
    	// The result is always true; callers use this method only for its effect on the fields.
    	return true; 
    	
    	
    } 
 
    
/*         -------------------------------   kalkulacija vrste 1 (od fakturne cijene)   */

    private boolean refresh_kalk_1( ) 
       {

/*         -------   procitaj sve iznose s ekrana   */ 
    	
       citaj_isnose_1();
    
/*         -------   definiraj rabcije   */ 
    
      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jfakrab =  w_fakcije * w_fakrab / 100;}
          else
    	  { w_jfakrab =  w_fakrab; }
      
      // In this type the rebate only produces the net price, while costs, markup and VAT are all
      // based on the invoice price. Example: invoice 100, rebate P 10, transport P 5, markup P 20
      // and VAT P 25 give net 90 and costs 5. The markup is (100 + 5) x 20% = 21, VAT is 126 x 25%
      // = 31.5, and the retail price is 157.5.
      w_nabcije =  w_fakcije - w_jfakrab;
      
      
/*         -------   definiraj zavtro1   */ 
    	
      if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro1 =  w_fakcije * w_zavtro1 / 100;}
          else
    	  { w_jzavtro1 =  w_zavtro1; }
      
      
/*         -------   definiraj zavtro2   */ 
    	
      if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro2 =  w_fakcije * w_zavtro2 / 100;}
          else
    	  { w_jzavtro2 =  w_zavtro2; }

      
/*         -------   definiraj zavtro3   */    	
      
      if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro3 =  w_fakcije * w_zavtro3 / 100;}
          else
    	  { w_jzavtro3 =  w_zavtro3; }
    
      
/*         -------   definiraj sumtro   */ 
    	
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
      
/*         -------   definiraj mpmarza   */ 

      
      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jmpmarza =  (w_fakcije + w_jsumtro) * w_mpmarza / 100;}
          else
    	  { w_jmpmarza =  w_mpmarza; }

      
/*         -------   definiraj w_jpdv   */    	
      
        
      if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
          {  w_jpdv =  ( (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);}
          else
    	  { w_jpdv =  w_pdv; }

/*         -------   definiraj mpcije   */ 
      
      w_mpcije = (w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv)   ;
      
      // The retail price is rounded through BigDecimal to tvrkalk_decimale places with HALF_UP.
      // new BigDecimal(double) keeps the exact binary value, so a price such as 2.675 can round
      // down to 2.67.
      double pom = 0 ;
      BigDecimal zaokruzeno = new BigDecimal(0);
      BigDecimal iznos = new BigDecimal(0);
      pom = w_mpcije;
      iznos = new BigDecimal(pom);
      zaokruzeno = iznos.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
      w_mpcije = zaokruzeno.doubleValue();
      // The PET amount is added after rounding, so the price with PET is not rounded again.
      w_mpcijepet = (w_mpcije + MyDouble.parseDouble(l_art_pet.getText()));
      
         
      vrati_iznose_1();  	 

       return true;  	
    
    	
    } 
    
       /*         -------------------------------   kalkulacija vrste 2 (iz maloprodajne cijene)   */

    private boolean refresh_kalk_2( ) 
       {

      
/*         -------   procitaj sve iznose s ekrana   */ 
    	
       citaj_isnose_1();
       // Type 2 starts from the typed retail price and only splits out VAT. The other amounts are
       // written back exactly as they were read.
       w_mpcije = MyDouble.parseDouble(k_mpcije.getText()) ; 
       w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText()) ;
       
/*         -------   definiraj w_jpdv iz maloprodajne cijene   */ 
    
       double w_pstp = 100 * w_pdv / ( 100 + w_pdv);
       // The VAT amount is price x rate / (100 + rate). Example: a price of 125 at 25% gives 25,
       // and vrati_iznose_1 then shows 100 as the price without VAT.
       double c_pom = w_mpcije * w_pstp /100 ;
       w_jpdv = c_pom;
       
   
       Fun.MyDebug("porez="+w_jpdv+ "-"+w_pdv);
      
       vrati_iznose_1();
       return true;
      	   	     	 
    } 

        
/*         -------------------------------   kalkulacija vrste 3 i 7 (od nabavne cijene)   */

    private boolean refresh_kalk_3( ) 
       {

/*         -------   procitaj sve iznose s ekrana   */ 
    	
       citaj_isnose_1();
    
/*         -------   definiraj rabcije   */ 
    
      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jfakrab =  w_fakcije * w_fakrab / 100;}
          else
    	  { w_jfakrab =  w_fakrab; }
      // From here on, costs, markup and VAT are built on the net price. Example: invoice 100,
      // rebate P 10, transport P 5, markup P 20 and VAT P 25 give net 90 and costs 4.5. The markup
      // is 94.5 x 20% = 18.9, VAT is 113.4 x 25% = 28.35, and the retail price is 141.75.
      w_nabcije =  w_fakcije - w_jfakrab;
      
/*         -------   definiraj zavtro1   */ 
    	
      if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro1 =  w_nabcije * w_zavtro1 / 100;}
          else
    	  { w_jzavtro1 =  w_zavtro1; }
      
/*         -------   definiraj zavtro2   */ 
    	
      if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro2 =  w_nabcije * w_zavtro2 / 100;}
          else
    	  { w_jzavtro2 =  w_zavtro2; }
     
/*         -------   definiraj zavtro3   */    	
      if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro3 =  w_nabcije * w_zavtro3 / 100;}
          else
    	  { w_jzavtro3 =  w_zavtro3; }

/*         -------   definiraj sumtro   */ 
    	
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
      
/*         -------   definiraj mpmarza   */ 
      
      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jmpmarza =  (w_nabcije + w_jsumtro) * w_mpmarza / 100;}
          else
    	  { w_jmpmarza =  w_mpmarza; }
   
/*         -------   definiraj w_jpdv   */    	

      if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
          {  w_jpdv =  ( (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);}
          else
    	  { w_jpdv =  w_pdv; }
/*         -------   definiraj mpcije   */ 
      
      w_mpcije = (w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv) ;
      
      
      double pom = 0 ;
      BigDecimal zaokruzeno = new BigDecimal(0);
      BigDecimal iznos = new BigDecimal(0);
      pom = w_mpcije;
      iznos = new BigDecimal(pom);
      // This is the same HALF_UP rounding to tvrkalk_decimale as in type 1, after which the PET
      // amount is added.
      zaokruzeno = iznos.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
      w_mpcije = zaokruzeno.doubleValue();
      w_mpcijepet = (w_mpcije +  MyDouble.parseDouble(l_art_pet.getText()));
      
      vrati_iznose_1();
      	
      return true;
      	   	     	 
     } 
    
     /*         -------------------------------   kalkulacija vrste 4   */

    private boolean refresh_kalk_4( ) 
       {

/*         -------   procitaj sve iznose s ekrana   */ 
    	
       citaj_isnose_1();
    
/*         -------   definiraj rabcije   */ 
    
      if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jfakrab =  w_fakcije * w_fakrab / 100;}
          else
    	  { w_jfakrab =  w_fakrab; }
      
      // Type 4 uses the same net-price formula as types 3 and 7. The difference lies in its rebate
      // marker listener, which first sets the markup from the rebate.
      w_nabcije =  w_fakcije - w_jfakrab;
      
  
/*         -------   definiraj zavtro1   */ 
    	
      if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro1 =  w_nabcije * w_zavtro1 / 100;}
          else
    	  { w_jzavtro1 =  w_zavtro1; }
      

/*         -------   definiraj zavtro2   */ 
    	
      if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro2 =  w_nabcije * w_zavtro2 / 100;}
          else
    	  { w_jzavtro2 =  w_zavtro2; }
     
      
/*         -------   definiraj zavtro3   */    	
      
      if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro3 =  w_nabcije * w_zavtro3 / 100;}
          else
    	  { w_jzavtro3 =  w_zavtro3; }

/*         -------   definiraj sumtro   */ 
    	
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
      
      
/*         -------   definiraj mpmarza   */ 

      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jmpmarza =  (w_nabcije + w_jsumtro) * w_mpmarza / 100;}
          else
    	  { w_jmpmarza =  w_mpmarza; }
      
/*         -------   definiraj w_jpdv   */    	
      
      if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
          {  w_jpdv =  ( (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);}
          else
    	  { w_jpdv =  w_pdv; }

/*         -------   definiraj mpcije   */ 
    
      w_mpcije =(w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv) ;
      
      
      double pom = 0 ;
      BigDecimal zaokruzeno = new BigDecimal(0);
      BigDecimal iznos = new BigDecimal(0);
      pom = w_mpcije;
      iznos = new BigDecimal(pom);
      zaokruzeno = iznos.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
      w_mpcije = zaokruzeno.doubleValue();
      w_mpcijepet = w_mpcije +  MyDouble.parseDouble(l_art_pet.getText()) ; 
      
      
      vrati_iznose_1();

      
      return true;
      	
     } 
    
/*         -------------------------------   kalkulacija vrste 5   */

    private boolean refresh_kalk_5( ) 
       {
        
        double pom_jfakrab =0;
        
/*         -------   procitaj sve iznose s ekrana   */ 
    	
        citaj_isnose_1();
    
        // The rebate amount field decides the stage. The type 5 branch of the rebate marker
        // listener fills it, and from then on the full calculation in the second branch runs.
        pom_jfakrab =   MyDouble.parseDouble(k_jfakrab.getText().trim());
        
        // With a zero rebate amount, only the rebate and net price are computed and shown. Markup,
        // VAT and the retail price stay untouched.
        if (pom_jfakrab == 0 )
        {
        	
        	if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
        	 {  w_jfakrab =  w_fakcije * w_fakrab / 100;}
        	else
            { w_jfakrab =  w_fakrab; }
            k_jfakrab.setValue(new Double(w_jfakrab));
            w_nabcije =  w_fakcije - w_jfakrab;
            k_nabcije.setValue(new Double(w_nabcije));
            return true;
        }
        else
        {
/*         -------   definiraj zavtro1   */ 
    	
     
      if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro1 =  w_nabcije * w_zavtro1 / 100;}
          else
    	  { w_jzavtro1 =  w_zavtro1; }
      
/*         -------   definiraj zavtro2   */ 
    	
      if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro2 =  w_nabcije * w_zavtro2 / 100;}
          else
    	  { w_jzavtro2 =  w_zavtro2; }
      
/*         -------   definiraj zavtro3   */    	
      
      if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jzavtro3 =  w_nabcije * w_zavtro3 / 100;}
          else
    	  { w_jzavtro3 =  w_zavtro3; }
    
/*         -------   definiraj sumtro   */ 
    	
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
      
/*         -------   definiraj mpmarza   */ 
      
      if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)
          {  w_jmpmarza =  (w_nabcije + w_jsumtro) * w_mpmarza / 100;}
          else
    	  { w_jmpmarza =  w_mpmarza; }
      
/*         -------   definiraj w_jpdv   */    	
      
      if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
          {  w_jpdv =  ( (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);}
          else
    	  { w_jpdv =  w_pdv; }
      
/*         -------   definiraj mpcije   */ 
        
      w_mpcije =(w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv) ;
      
      // In this branch, costs, markup and VAT were built on the net price as read from its field,
      // not recomputed from the rebate. Rounding and the PET amount then follow as in the other
      // types.
      double pom = 0 ;
      BigDecimal zaokruzeno = new BigDecimal(0);
      BigDecimal iznos = new BigDecimal(0);
      pom = w_mpcije;
      iznos = new BigDecimal(pom);
      zaokruzeno = iznos.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
      w_mpcije = zaokruzeno.doubleValue();
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText()) ;
      
      
      vrati_iznose_1();
      return true;    	
        	
        }
          
	} 
    
    
/*         ------------------------------------   vrsta 9 - bez izracuna  */

    private boolean refresh_kalk_9( ) 
       {

      // Type 9 performs no calculation, so the typed values stay as entered.
      return true;
      	   	     	 
    } 
    
    

/*         ------------------------------------   dohvati sve varijable sa ekrana  */

    private boolean  citaj_isnose_1( ) 
         {
   	
    // Each field is parsed in its own try block, so one unreadable field keeps its previous
    // working value while the others still load. The computed fields are read as well, so a
    // formula that skips a step writes back the last shown amount.
    try  {   w_fakcije = MyDouble.parseDouble(k_fakcije.getText());  }
    catch(Exception ex)
       {  ex.printStackTrace();
          System.out.println( ex.getMessage() );  
    }
    
    try
        {   w_fakrab = MyDouble.parseDouble(k_fakrab.getText());  }
    catch(Exception ex)
       {  ex.printStackTrace();
          System.out.println( ex.getMessage() );  
    } 
    
    
    try
        {   w_jfakrab =  MyDouble.parseDouble(k_jfakrab.getText());  }
    catch(Exception ex)
       {  ex.printStackTrace();
          System.out.println( ex.getMessage() );  
    } 

    try
        {   w_nabcije =  MyDouble.parseDouble(k_nabcije.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 

    try
        {  w_zavtro1 =  MyDouble.parseDouble(k_zavtro1.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    try
        {  w_zavtro2 =  MyDouble.parseDouble(k_zavtro2.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    try
        {  w_zavtro3 =  MyDouble.parseDouble(k_zavtro3.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
       
    try
        {  w_mpmarza =  MyDouble.parseDouble(k_mpmarza.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 

    try
        {  w_mpcije =  MyDouble.parseDouble(k_mpcije.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    try
        {  w_jzavtro1 =  MyDouble.parseDouble(k_jzavtro1.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    try
        {  w_jzavtro2 =  MyDouble.parseDouble(k_jzavtro2.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    try
        {  w_jzavtro3 =  MyDouble.parseDouble(k_jzavtro3.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    
    try
        {  w_jsumtro =  MyDouble.parseDouble(k_jsumtro.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    try
        {  w_jmpmarza =  MyDouble.parseDouble(k_jmpmarza.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
  
    // The VAT rate comes from k_pdv, which read_por_1 set; every formula that computes VAT depends
    // on it.
    try
        {  w_pdv =  MyDouble.parseDouble(k_pdv.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    try
        {  w_jpdv =  MyDouble.parseDouble(k_jpdv.getText());  }
    catch(Exception ex)
       { ex.printStackTrace();
         System.out.println( ex.getMessage() );  
    } 
    
    return true;
    
         }	
    	     
    
/* ------------------------------------------------------------  */

    private boolean   vrati_iznose_1( ) 
    {
    	
     // This writes back only the computed amounts; typed inputs, rates and markers are not
     // touched. The price without VAT is derived here: a retail price of 141.75 with VAT 28.35
     // shows 113.40.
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
    catch (Exception ex)
    {
	    System.out.println("Greska kod parse double - vrati_iznose_1 !! " );  
    }
      return true;
    }
    
    
/* ------------------------------------------------------------  */
    
    private boolean   vrati_kalkulaciju( ) 
       {
            
      // This publishes the current field values to static fields of Mp25p14_1 for the caller to
      // read. On a parse failure it prints a message and leaves the slots after that point
      // unchanged.
      try {	     		    
    	  
    	  Mp25p14_1.s_kalkulacija_0=  new Double( MyDouble.parseDouble(k_fakcije.getText()) )  ;
    	  Mp25p14_1.s_kalkulacija_1 = new Double( MyDouble.parseDouble(k_fakrab.getText()) );
    	  Mp25p14_1.s_kalkulacija_2 = new Double( MyDouble.parseDouble(k_jfakrab.getText()) );
    	  Mp25p14_1.s_kalkulacija_3 = new Double( MyDouble.parseDouble(k_nabcije.getText()) );
    	  Mp25p14_1.s_kalkulacija_4 = new Double( MyDouble.parseDouble(k_zavtro1.getText()) );
    	  Mp25p14_1.s_kalkulacija_5 = new Double( MyDouble.parseDouble(k_zavtro2.getText()) );
    	  Mp25p14_1.s_kalkulacija_6 = new Double( MyDouble.parseDouble(k_zavtro3.getText()) );
    	  Mp25p14_1.s_kalkulacija_7 = new Double( MyDouble.parseDouble(k_mpmarza.getText()) );
          // Slot 8 receives the price including PET, not the plain retail price; slot 22 carries
          // the PET amount separately.
          Mp25p14_1.s_kalkulacija_8 = new Double( MyDouble.parseDouble(k_mpcijepet.getText()) );  
          Mp25p14_1.s_kalkulacija_9 = new Double( MyDouble.parseDouble(k_jzavtro1.getText()) );
          Mp25p14_1.s_kalkulacija_10 = new Double( MyDouble.parseDouble(k_jzavtro2.getText()) );
    	  Mp25p14_1.s_kalkulacija_11 = new Double( MyDouble.parseDouble(k_jzavtro3.getText()) );
    	  Mp25p14_1.s_kalkulacija_12 = new Double( MyDouble.parseDouble(k_jsumtro.getText()) );
    	  Mp25p14_1.s_kalkulacija_13 = new Double( MyDouble.parseDouble(k_jmpmarza.getText()) );
    	  Mp25p14_1.s_kalkulacija_14 = new Double( MyDouble.parseDouble(k_pdv.getText()) );
    	  Mp25p14_1.s_kalkulacija_15 = new Double( MyDouble.parseDouble(k_jpdv.getText()) );
    	  Mp25p14_1.s_kalkulacija_16 = new String( k_ozrab.getText() );
    	  Mp25p14_1.s_kalkulacija_17 = new String( k_oztros1.getText() );
    	  Mp25p14_1.s_kalkulacija_18 = new String( k_oztros2.getText() );
   	      Mp25p14_1.s_kalkulacija_19 = new String( k_oztros3.getText() );
   	      Mp25p14_1.s_kalkulacija_20 = new String( k_ozmpmar.getText() );
    	  // Slot 21 is the type code actually used, taken from tvrkalk_sifkalk rather than from
    	  // the text of k_vrkalk, which read_calc resets to 0.
    	  Mp25p14_1.s_kalkulacija_21 = tvrkalk_sifkalk;
    	  Mp25p14_1.s_kalkulacija_22 = new Double( MyDouble.parseDouble(l_art_pet.getText()) );
   	      Mp25p14_1.s_kalkulacija_23 = new Double( 0 );
   	   
   	   
   	      
   	      // The per-piece totals are also published under named fields, where s_jmpvrije again
   	      // carries the price including PET.
   	      Mp25p14_1.s_jfakvrije = new Double(MyDouble.parseDouble(k_fakcije.getText()));
   	      Mp25p14_1.s_jnabvrije = new Double( MyDouble.parseDouble(k_nabcije.getText()));

   	      Mp25p14_1.s_jrabat = new Double( MyDouble.parseDouble(k_jfakrab.getText()));
   	      Mp25p14_1.s_jtros1 = new Double( MyDouble.parseDouble(k_jzavtro1.getText()));
   	      Mp25p14_1.s_jtros2 = new Double( MyDouble.parseDouble(k_jzavtro2.getText()));
   	      Mp25p14_1.s_jtros3 = new Double( MyDouble.parseDouble(k_jzavtro3.getText()));

   	      Mp25p14_1.s_jmpmarza = new Double( MyDouble.parseDouble(k_jmpmarza.getText()));
   	      Mp25p14_1.s_stopapor = new Double( MyDouble.parseDouble(k_pdv.getText()));
   	      Mp25p14_1.s_jmpvrije = new Double( MyDouble.parseDouble(k_mpcijepet.getText()));
   	      
   	               
     }     
    catch (Exception ex)
    {
	    System.out.println("Greska kod parse double - vrati_kalkulaciju() !!" ); 
    }
      return true;
    }
    
    /**
     * This derives the markup from a typed retail price; types 2, 5 and 9 return at once. The VAT
     * share is removed and the cost base subtracted. The rest becomes the markup: a percent of the
     * base when the marker is P or empty, otherwise a fixed amount with marker F. The price is
     * then recalculated from it.
     */
    private boolean ctrl_mpcije() 
    {
    	
//----- kontrola polja mp_cije - iz promijenjene MP cijene racuna se marza 
    	
    if ( tvrkalk_sifkalk == 9  )
    	{return true; }    	
    	
    if ( tvrkalk_sifkalk == 2  )
    	 {return true; }  
     
    if ( tvrkalk_sifkalk == 5  )
    	 {return true; }  
    
      double w_pstp = 100 * w_pdv / ( 100 + w_pdv);
      
      w_mpcije    = MyDouble.parseDouble(k_mpcije.getText()) ; 
 
      double c_pom = w_mpcije * w_pstp /100;
      
      double c_pom1 =w_mpcije -  c_pom;
      
      // The base is the invoice price plus the three cost amounts. For types 3, 4 and 7 the net
      // price replaces the invoice price, matching what their formulas build on.
      double c_pom2 =  w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
      
      
      if ( (tvrkalk_sifkalk  == 3) || ( tvrkalk_sifkalk  == 7) || ( tvrkalk_sifkalk  == 4) )
      {  c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;}
      
      
      // Example, type 3, VAT 25, net 80, no costs: a price of 125 gives VAT 25, 100 before VAT and
      // a margin of 20, so the markup is 20 / 80 x 100 = 25 P. A base of 0 yields an infinite or
      // NaN percentage rather than an exception.
      double c_pom3= c_pom1 - c_pom2;
      
      
      double c_pom4 =0;
      
      
      if ( ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
           ||(   k_ozmpmar.getText().trim().toUpperCase().compareTo("") == 0) )        
      
       {  c_pom4 = c_pom3 / c_pom2 * 100;
          w_mpmarza =c_pom4;
          k_ozmpmar.setValue(new String("P")); }
        else
        { w_mpmarza = c_pom3;
          k_ozmpmar.setValue(new String("F")); }
      
      
      k_mpmarza.setValue(new Double(w_mpmarza));
      
      // The recalculation rewrites the computed fields and rounds the retail price again, starting
      // from the derived markup.
      refresh_kalk();
     
      return true; 
     	  
    } 

    
/* ------------------------------------------------------------  */
/* ------------------------------------------------------------  */
    
    private boolean read_calc( ) 
       {
             
      try {	     		    
			  // This fills the fields for the first calculation. It loads the configuration for
			  // p_vrkalk, enters the invoice price and rebate from the arguments and clears the
			  // costs and retail price. It then proposes the group's markup as a percent,
			  // calculates, and rounds the price.
			  prvi_ulaz=1;
              
   	    	k_vrkalk.setValue(new Integer(p_vrkalk ));
   	    	// ctrl_tvrkalk reads the type code from the text of k_vrkalk, so the value has to be
   	    	// set just before this call.
   	    	ctrl_tvrkalk();
   	    	
   	        // The results of MyDouble.parseDouble go in as boxed Double values, the type the
   	        // amount formatters expect.
   	        k_fakcije.setValue(MyDouble.parseDouble(p_fakcije.trim()) );
	        k_fakrab.setValue(MyDouble.parseDouble(p_rabat.trim()) );
              
	        k_zavtro1.setValue(new Double(0.));
              k_zavtro2.setValue(new Double(0.));
              k_zavtro3.setValue(new Double(0.));
              // This is the proposed markup from read_art_1, which is 0 when no limits row exists,
              // paired with marker P below.
              k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
              k_mpcije.setValue(new Double(0.));
              k_jpdv.setValue(new Double(0.));
      
              k_ozrab.setValue(new String("P"));
              k_oztros1.setValue(new String(""));
              k_oztros2.setValue(new String(""));
              k_oztros3.setValue(new String(""));
              k_ozmpmar.setValue(new String("P"));
         	  // k_vrkalk goes back to 0 after the configuration is loaded. The tvrkalk_ values
         	  // stay as loaded and keep driving refresh_kalk until a focus event runs ctrl_tvrkalk
         	  // again.
         	  k_vrkalk.setValue(new Integer(0));
         	  
         	 Mp25p14_1.s_kolicina = 66.0;
         	  
         	  refresh_kalk();
                      
              // Rounding runs after the calculation because it works on the computed retail price
              // in k_mpcije.
              zaokruzi_cijenu();
         	  
       }
       
  	  catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	   }
      return true;
     
    
 } 
     
    

// kontrola marzi

  private boolean ctrl_marza_robgrup( )
  {

      // The check is active only while Mp25p14_1.w_dali_kontrola_robgrup is nonzero.
      if ( Mp25p14_1.w_dali_kontrola_robgrup == 0 ) // ne radi se o kontroli marže
      {return true;} 
      

       try {
    	     
    	   double pom_marza = MyDouble.parseDouble(k_mpmarza.getText());
    	   
    	   // The bounds are inclusive: with limits 10 and 30, a markup of 30 passes and 30.01
    	   // fails. A failure only sets the message text, and the callers here do not act on the
    	   // returned false.
    	   if ( (pom_marza < w_ctrl_marza_od ) ||  (pom_marza > w_ctrl_marza_do ) )
    	   {
    	    	 
    		   
    		   poruka.setText(Fun.Convert("Mar\u017ea mora biti izme\u0111u ("+w_ctrl_marza_od+" i "+w_ctrl_marza_do+" ) "));
    		   return false ;
    	   }
        	    
       }
    
  	  catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	   }
   
       return true;
     
 }
    
  /*         -------  --  zaokruzivanje maloprodajne cijene na ...9   */
  
  private boolean zaokruzi_cijenu()
  {

     try {
    	   
    	 // This makes the first two decimals of the retail price end in 9, working on the field's
    	 // text rather than on the number.
    	 String cije  =  k_mpcije.getText().trim();
    	 
    	 // The text has to end with a separator and four decimals, as the amount format ensures.
    	 // For 141.7500 the left part is 141 and the right part 7500; text shorter than five
    	 // characters throws into the catch.
    	 String cije_ljevo = cije.substring(0,cije.length()-5);
    	 String cije_desno = cije.substring(cije.length()-4);
    	
    	 double pom_pet = MyDouble.parseDouble(l_art_pet.getText());
 	    
 	     // With a positive PET amount, the first decimal is kept and the second becomes 9, except
 	     // that a 5 becomes 6. So 141.7500 yields 141,79 and 141.5500 yields 141,69, each parsed
 	     // with MyDouble.parseDouble.
 	     if ( pom_pet > 0 ) {    // PET
 	    	
 	      String prva_znamenka = cije_desno.substring(0,1);
 	      if ( prva_znamenka.compareTo("5") == 0 )
 	       { prva_znamenka = "6"; }
 	      
	      String i_cije_desno = prva_znamenka+"9";
	      double d_cije = MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
	      k_mpcije.setValue(new Double(d_cije));
 	     }
 	     else
 	     { 
 	    	String prva_znamenka = cije_desno.substring(0,1);
  	        String i_cije_desno =  prva_znamenka+"9";
  	        
  	        // Without PET, the same rule applies except that a first decimal of 0 becomes 1. So
  	        // 141.0500 yields 141,19, while 141.7500 yields 141,79.
  	        if (i_cije_desno.compareTo("09") == 0 )
  	         { i_cije_desno = "19"; }
 	        
  	        double d_cije = MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
  	        k_mpcije.setValue(new Double(d_cije));
     	 }
 	     
 	    // The markup is then derived from the new price and everything is recalculated, so the
 	    // totals agree with the rounded price. For types 2, 5 and 9, ctrl_mpcije changes nothing.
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
   * Returns true only when w_dali_kontrola_plava is nonzero and the article's group code followed
   * by a semicolon appears in w_robgrup_voce. Any exception is printed and gives false.
   */
  private boolean ctrl_voće( int sifart ) 
  {
 	
       try {
    	     
          // With the check switched off, the answer is false whatever the group.
          if (w_dali_kontrola_plava == 0) { return false; } 	 
    	  
          // The search is for the group code plus a semicolon anywhere in the list text.
          int pozicija = w_robgrup_voce.indexOf(tartikli_sifrogr+";");
          if ( pozicija < 0 )
          { return false; } 	 
   	    	
       }
    
  	  catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	   }
   
        return true;
    
 }
  

/**
 * Entry point. It fills the first eleven parameters, loads the settings and connects. It then
 * constructs the calculation, which repeats the parameter, settings and connection steps from the
 * full argument array and replaces con.
 */
public static void main(String[] args) throws ParseException 
{
    
  
      p_poduzece= args[0];     
      p_nivo=     args[1] ;   
      p_skladiste=args[2]  ;
      p_trgovina=args[3] ;
      p_godina= args[4]   ;      
      p_status=args[5]  ;
      p_operater= args[6]  ;
      p_sifart=args[7];
      p_bropri=args[8]  ;      
      p_brstapri=args[9];
      p_datpri=args[10] ;
      
      try   {    IniXml.IniXml();     }
          catch(Exception ep) {ep.printStackTrace();  }
        
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   
        databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");                         
        pdfDirectory =  IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");  
        
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
            
        try {        
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);      	
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
  
       // The constructor already runs read_calc, so refresh_kalk here recalculates from the
       // rounded state once more, and vrati_kalkulaciju then publishes the values to Mp25p14_1.
       tf = new   Mp25p14_Kalk(args); 
       tf.refresh_kalk();
       tf.vrati_kalkulaciju();
   
   }

   }
