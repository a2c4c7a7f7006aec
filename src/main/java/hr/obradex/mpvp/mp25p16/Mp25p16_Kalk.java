/*
 * Builds and computes a per-unit retail price calculation for one article. It loads the article,
 * its tax rate and a previous calculation from the database into formatted Swing fields, then
 * recomputes the derived amounts each time focus leaves an input. The calculation type entered in
 * k_vrkalk selects a tkalkset row, whose flags decide which inputs are editable and which fields
 * focus skips; refresh_kalk then runs the formula for that type. Values pass through the w_
 * doubles: citaj_isnose_1 reads the fields, a refresh_kalk_ method computes, and vrati_iznose_1
 * writes the results back. The static main builds the form, refreshes it once and copies the
 * results into the static slots of Mp25p16_1 through vrati_kalkulaciju.
 */
package hr.obradex.mpvp.mp25p16;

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
import javax.swing.text.MaskFormatter;

/**
 * Keeps the whole calculation state in fields: static p_ parameters and options, the k_ input and
 * result fields, and w_ doubles that carry values between reading and writing the fields. The p_
 * fields, con, tcijene_godina and tvrkalk_sifkalk are static, so building a second instance
 * overwrites them for the first one as well.
 */
public class Mp25p16_Kalk implements ActionListener

//===============================================================================================
//  MP25P16  - KALKULACIJA 
//===============================================================================================

{ 

private NumberFormat cijeli_brojevi;

//=================================================

public static  String   w_prghelp      = "Mp25p16_Kalk";


/**
 * Filled from the IniXml options in both the constructor and main. Each defaults to the text N/A
 * when its key is missing; helpDirectory is used to build the help file path.
 */
public static String helpDirectory     = "";
public static String databaseDirectory = "";
public static String sNameOfPdf        = "";
public static String acrobatpath       = "";
public static String pdfDirectory      = "";
public static  String  dbDriver    = "";
public static  String  dbUrl       = "";
public static  String  dbUser      = "";
public static  String  dbPassword  = "";


// definicija konekcije

public static Connection con;

/**
 * Call parameters copied from args by position, 0 to 15, in the constructor; all are kept as
 * strings. read_calc_dob, citaj_cijenu and citaj_primku later overwrite p_bropri and p_brstapri so
 * that they point at the receipt row actually found. p_fakcije, p_rabat and p_mpcije supply values
 * that replace loaded ones in read_calc and citaj_primku_za_kontrolu.
 */
public static String   p_poduzece      = "0";
public static String   p_nivo          = "0";
public static String   p_skladiste     = "0";
public static String   p_trgovina      = "0";
public static String   p_godina        = "0";
public static String   p_status        = "0";
public static String   p_operater      = "";
public static String   p_sifpart      = "0";
public static String   p_sifart        = "0";
public static String   p_bropri        = "0";
public static String   p_brstapri      = "0";
public static String   p_datpri        = "";
public static String   p_fakcije       = "0";
public static String   p_rabat         = "0";
public static String   p_formula       = "1";
public static String   p_mpcije        = "0";


/**
 * Single status line for validation and lookup messages. The error paths in the focus handlers set
 * its colour to red before setting the text, and blank text clears it.
 */
protected JLabel poruka ;
public String werrmsg = "";

/**
 * Calculation fields. Each k_oz field holds a one-letter flag for the amount just above it:
 * k_ozrab for k_fakrab, k_oztros1 to 3 for k_zavtro1 to 3, and k_ozmpmar for k_mpmarza. The
 * refresh methods treat P as a percentage of a base amount and any other value as a fixed amount.
 * The k_j fields hold the per-unit amounts those methods compute.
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
 * Read-only article information: the code and name from read_art_1, the tax code, the last price
 * and l_art_pet. The l_art_pet amount is added on top of the computed retail price to give
 * k_mpcijepet, and it is subtracted from stored retail prices when they are loaded.
 */
public JFormattedTextField  l_art_sifra1;
public JFormattedTextField  l_art_naziv1;
public JFormattedTextField  l_art_porez1;
public JFormattedTextField  l_art_zcije1;
public JFormattedTextField  l_art_pet;

    

     public static String   ddd    ;
     public static String dday   ;
     public static String dmonth ;
     public static String dyear  ;
     public static String novi_datum ;

// variable

	   public static Mp25p16_Kalk tf;

     /**
      * Set to 1 by a failed check in the k_fakcije or k_ozrab focus handler. The k_mpcije focus
      * handler then skips its own mandatory-price check once and resets the field to 0.
      */
     public int        kontrola_polja = 0;

     /**
      * Copied from one tkalkset row by ctrl_tvrkalk. tvrkalk_sifkalk is the calculation type that
      * refresh_kalk and ctrl_mpcije branch on. Each other flag is 1 when its input is editable;
      * when it is 0, the input's focusGained handler pushes focus on to the next field.
      * tvrkalk_decimale is the number of decimals the retail price is rounded to.
      */
     public static int        tvrkalk_sifkalk;
     public int        tvrkalk_fakcije;
     public int        tvrkalk_rabat;
     public int        tvrkalk_tropri;
     public int        tvrkalk_troamb;
     public int        tvrkalk_troost;
     public int        tvrkalk_marza;
     public int        tvrkalk_mpcije;
     public int        tvrkalk_decimale;
 
    
     /**
      * Working values. citaj_isnose_1 loads them from the fields, a refresh_kalk_ method derives
      * the amounts and prices, and vrati_iznose_1 writes them back. Several handlers and
      * ctrl_mpcije read them without reloading, so they hold whatever the last read or calculation
      * left.
      */
     public double     w_fakcije;
     public double     w_fakrab;
     public double     w_jfakrab;
     public double     w_nabcije;
     public double     w_zavtro1;
     public double     w_zavtro2;
     public double     w_zavtro3;
     public double     w_mpmarza;
     public double     w_mpcije;
     public double     w_vpcije;
     public double     w_mpcijepet;
     public double     w_jzavtro1;
     public double     w_jzavtro2;
     public double     w_jzavtro3;
     public double     w_jsumtro;
     public double     w_jmpmarza;
     public double     w_pdv;
     public double     w_jpdv;

     public double     d_fakcije;
     public double     d_fakrab;
     public double     d_jfakrab;
     public double     d_nabcije;
     public double     d_zavtro1;
     public double     d_zavtro2;
     public double     d_zavtro3;
     public double     d_mpmarza;
     public double     d_mpcije;
     public double     d_vpcije;
     public double     d_mpcijepet;
     public double     d_jzavtro1;
     public double     d_jzavtro2;
     public double     d_jzavtro3;
     public double     d_jsumtro;
     public double     d_jmpmarza;
     public double     d_pdv;
     public double     d_jpdv;

     /**
      * Tax rate row loaded by read_por_1. stopa1 becomes k_pdv. oznaka1 decides whether
      * refresh_kalk_1, 3, 4 and 5 apply w_pdv as a percentage or add it as a fixed amount.
      */
     public double     tporstop_stopa1;
     public String     tporstop_oznaka1;
     public double     tporstop_stopa2;
     public String     tporstop_oznaka2;
     public double     tporstop_stopa3;
     public String     tporstop_oznaka3;
     public double     tporstop_stopa4;
     public String     tporstop_oznaka4;

     /**
      * Article data read by read_art_1. tartikli_sifrogr selects the margin bounds row and is
      * searched for in w_robgrup_voce; tartikli_sifpor selects the tax rate in read_por_1.
      */
     public String     tartikli_nazart1 = "";
     public String     tartikli_ambalaza;
     public int      tartikli_sifrogr;
     public int      tartikli_sifpor;
     /**
      * Tax amount jporez from the loaded receipt row; the constructor prints it beside the current
      * rate after loading.
      */
     public double     old_kalk_pdv = 0;

     public double     ppp1 = 0;
     

     /**
      * Year of the receipt row to look up. It starts as p_godina, then takes the godpri of the
      * newest supplier row or the first four characters of the tcijene date. When this year is
      * earlier than p_godina, the receipt readers set prvi_ulaz to 1.
      */
     public static String       tcijene_godina = "0";

     public int       dali_zuta = 0;
     /**
      * prvi_ulaz is set to 1 when there is no last price, or when the price year is earlier than
      * p_godina or cannot be parsed. It is set to 0 when read_calc_dob finds a supplier row.
      */
     public int       prvi_ulaz = 0;

     /**
      * Margin bounds for the article's goods group, from trobgrup_ctrl. The defaults 0 and 9999
      * apply when no row exists, so ctrl_marza_robgrup then rejects only negative margins and
      * margins above 9999.
      */
     public double     w_ctrl_marza_od = 0;
     public double     w_ctrl_marza_pr = 0;
     public double     w_ctrl_marza_do = 9999;
     public double     w_marza_var = 0;

     /**
      * The margin percentage and amount as they stood after loading, captured before read_calc
      * applies the caller's invoice price and rabat.
      */
     public double     stara_mpmarza = 0;
     public double     stara_mpmarza_izn = 0;
     /**
      * dali_zelena becomes 1 when read_calc_dob finds a supplier row. w_dali_kontrola_plava
      * switches ctrl_voće on when it is nonzero. w_robgrup_voce is the list of goods group codes
      * that ctrl_voće searches.
      */
     public int       dali_zelena = 0;
     public int       w_dali_cijene_dob = 1;
     public int       w_dali_kontrola_plava = 0;
     public String    w_robgrup_voce   = "";
     public boolean   w_dali_je_voce   = false;

     public final JButton wok;
     public final JButton wcancel;

     /**
      * Expects args with at least 16 entries in the order copied below, and an open connection. It
      * loads the options, builds and formats the fields and wires the focus handlers that drive
      * data entry. It then reads the article and its tax rate, and read_calc fills the form from
      * the latest supplier row, from the last price, or with empty defaults. The declared
      * ParseException comes from the MaskFormatter patterns.
      */
     public  Mp25p16_Kalk(String[] args, Connection con_par)
       throws ParseException 
      {
      
       p_poduzece    = args[0];
       p_nivo        = args[1];
       p_skladiste   = args[2];
       p_trgovina    = args[3];
       p_godina      = args[4];
       p_status      = args[5];
       p_operater    = args[6];
       p_sifart      = args[7];
       p_bropri      = args[8];
       p_brstapri    = args[9];
       p_datpri      = args[10];
       p_sifpart     = args[11];
       p_fakcije     = args[12];
       p_rabat       = args[13];
       p_formula     = args[14];
       p_mpcije      = args[15];
       // The lookup year starts as the working year until a loaded row supplies its own.
       tcijene_godina = p_godina;
        
       // A failed options load is printed and construction continues; the reads below then use
       // whatever IniXml.opcije holds, with N/A for missing keys.
       try {
            IniXml.IniXml();
       }catch(Exception ep) {
            ep.printStackTrace();
       }
        
       helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
  
       dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
       dbUser      = IniXml.opcije.get("dbUser", "N/A");
       dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
        
       poruka      = new JLabel(" ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       // con is static and shared by every query method; main passes in the same connection.
       con = con_par;

       // Both are read once per construction. The first value enables ctrl_voće. The second is a
       // trimmed list that ctrl_voće searches for a goods group code followed by a semicolon.
       w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);
       w_robgrup_voce        = Fun.GetCheck(con,p_poduzece,"Mp25p13","ROBGRUP_VOCE").trim();

// puniti podatke za kalkulaciju
//==============================================


       Mp25p16_1.s_kalkulacija_0 = new Double(0);
       // Together with the line above, this resets every Mp25p16_1.s_kalkulacija_ slot: numbers to
       // 0, the five flag slots to empty text, and slot 21 to 0. Nothing from an earlier
       // calculation stays there until vrati_kalkulaciju writes new values.
       Mp25p16_1.s_kalkulacija_1 = new Double(0);
       Mp25p16_1.s_kalkulacija_2 = new Double(0);
       Mp25p16_1.s_kalkulacija_3 = new Double(0);
       Mp25p16_1.s_kalkulacija_4 = new Double(0);
       Mp25p16_1.s_kalkulacija_5 = new Double(0);
       Mp25p16_1.s_kalkulacija_6 = new Double(0);
       Mp25p16_1.s_kalkulacija_7 = new Double(0);
       Mp25p16_1.s_kalkulacija_8 = new Double(0);
       Mp25p16_1.s_kalkulacija_9 = new Double(0);
       Mp25p16_1.s_kalkulacija_10= new Double(0);
       Mp25p16_1.s_kalkulacija_11= new Double(0);
       Mp25p16_1.s_kalkulacija_12= new Double(0);
       Mp25p16_1.s_kalkulacija_13= new Double(0);
       Mp25p16_1.s_kalkulacija_14= new Double(0);
       Mp25p16_1.s_kalkulacija_15= new Double(0);
       Mp25p16_1.s_kalkulacija_16= new String("");
       Mp25p16_1.s_kalkulacija_17= new String("");
       Mp25p16_1.s_kalkulacija_18= new String("");
       Mp25p16_1.s_kalkulacija_19= new String("");
       Mp25p16_1.s_kalkulacija_20= new String("");
       Mp25p16_1.s_kalkulacija_21= 0;
       Mp25p16_1.s_kalkulacija_22= new Double(0);
       Mp25p16_1.s_kalkulacija_23= new Double(0);
      
//=============================================

// definicija cijelih brojeva

       cijeli_brojevi = NumberFormat.getIntegerInstance() ;
       cijeli_brojevi.setGroupingUsed(false);

//=============================================

// definicija masaka

       MaskFormatter oznaka = new MaskFormatter("*");
       // All money fields show four decimals. zaokruzi_cijenu depends on this, because it splits
       // the k_mpcije text into the part before the separator and exactly four digits after it.
       // The one-character mask lets a flag field hold any single character; ctrl_oznaka checks
       // the letter afterwards.
       DecimalFormat  kune    = new DecimalFormat("######0.0000");
       DecimalFormat  rabat   = new DecimalFormat("####0.0000");
       DecimalFormat  posto   = new DecimalFormat("###0.0000");
       DecimalFormat  vrkalk  = new DecimalFormat("0");
       DecimalFormat  porez   = new DecimalFormat("###0");
       // Thirty-position mask that accepts any characters, used for the article code and name
       // fields.
       MaskFormatter naziv = new MaskFormatter("******************************");

       //================================================
        
        k_vrkalk     = new JFormattedTextField(vrkalk);
        k_fakcije    = new JFormattedTextField(kune);
        k_fakrab     = new JFormattedTextField(kune);
        k_ozrab      = new JFormattedTextField(oznaka);
        k_jfakrab    = new JFormattedTextField(rabat);
        k_nabcije    = new JFormattedTextField(kune);
        k_zavtro1    = new JFormattedTextField(kune);
        k_oztros1    = new JFormattedTextField(oznaka);
        k_zavtro2    = new JFormattedTextField(kune);
        k_oztros2    = new JFormattedTextField(oznaka);
        k_zavtro3    = new JFormattedTextField(kune);
        k_oztros3    = new JFormattedTextField(oznaka);
        k_mpmarza    = new JFormattedTextField(kune);
        k_ozmpmar    = new JFormattedTextField(oznaka);
        k_mpcije     = new JFormattedTextField(kune);
        k_mpcijepet  = new JFormattedTextField(kune);
        k_vpcije     = new JFormattedTextField(kune);
        k_jzavtro1   = new JFormattedTextField(kune);
        k_jzavtro2   = new JFormattedTextField(kune);
        k_jzavtro3   = new JFormattedTextField(kune);
        k_jsumtro    = new JFormattedTextField(kune);
        k_jmpmarza   = new JFormattedTextField(kune);
        k_pdv        = new JFormattedTextField(posto);
        k_jpdv       = new JFormattedTextField(kune);
        
        l_art_sifra1 = new JFormattedTextField(naziv);
        l_art_naziv1 = new JFormattedTextField(naziv);
        l_art_porez1 = new JFormattedTextField(porez);
        l_art_zcije1 = new JFormattedTextField(kune);
        l_art_pet        = new JFormattedTextField(kune);

// ================================================

         k_vrkalk.setValue(new Integer(0));
         // Initial values, so that every numeric field parses as a number before anything is
         // loaded. k_ozrab starts as P, so a rabat counts as a percentage unless the flag is
         // changed.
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

//================================================

       JLabel  pk0  = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
       JLabel  pk1  = new JLabel(Fun.Convert("Fakturna cijena      "));
       JLabel  pk2  = new JLabel(Fun.Convert("Rabat                "));
       JLabel  pk3  = new JLabel(Fun.Convert("Neto fakturna cijena "));
       JLabel  pk4  = new JLabel(Fun.Convert("Tro{kovi             "));
       JLabel  pk4a = new JLabel(Fun.Convert("               - prijevoz"));
       JLabel  pk4b = new JLabel(Fun.Convert("               - ambala`a"));
       JLabel  pk4c = new JLabel(Fun.Convert("               - ostalo  "));
       JLabel  pk5  = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
       JLabel  pk6  = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
       JLabel  pk7  = new JLabel(Fun.Convert("Veleprodajna cijena  "));
       JLabel  pk8  = new JLabel(Fun.Convert("PDV                  "));
       JLabel  pk9  = new JLabel(Fun.Convert("Maloprodajna cijena  "));
       JLabel  pk10 = new JLabel(Fun.Convert("Mp. cijena + naknada "));
       JLabel  pk11 = new JLabel(Fun.Convert("            -   ----------------------------"));
       JLabel  pk12 = new JLabel(Fun.Convert("            +   ----------------------------"));
       JLabel  pk13 = new JLabel(Fun.Convert("[ifra artikal     "));
       JLabel  pk14 = new JLabel(Fun.Convert("Naziv artikla     "));
       JLabel  pk15 = new JLabel(Fun.Convert("PDV               "));
       JLabel  pk16 = new JLabel(Fun.Convert("Zadnja cijena     "));
       JLabel  pk17 = new JLabel(Fun.Convert("PET"));

//================================================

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

// Citanje osnovnih podataka artikla
    read_art_1(args[7]);
    // read_por_1 must run after read_art_1, because it looks up the tax rate by the
    // tartikli_sifpor that read_art_1 fills. If the article is missing, the tax code stays 0 and
    // the rate lookup uses 0.
    read_por_1();
  
// ===============================================
 
         l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
         l_art_naziv1.setValue(new String(tartikli_nazart1));
         l_art_porez1.setValue(new Integer(tartikli_sifpor));
         l_art_zcije1.setValue(new Double(0));
        
// definicija za edit

     
      k_fakcije.setEditable(false); 
      // Every input starts read-only. Once a calculation type has been validated,
      // set_fields_active unlocks the inputs according to the tkalkset flags. k_vrkalk is not
      // locked here, so the type can be entered first.
      k_fakrab.setEditable(false) ;  
      k_ozrab.setEditable(false) ;  
      k_zavtro1.setEditable(false); 
      k_oztros1.setEditable(false);
      k_zavtro2.setEditable(false);
      k_oztros2.setEditable(false);
      k_zavtro3.setEditable(false);
      k_oztros3.setEditable(false); 
      k_mpmarza.setEditable(false); 
      k_ozmpmar.setEditable(false) ;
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
      l_art_naziv1.setEditable(false) ;  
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


//=======================================================


        k_vrkalk.addFocusListener(
        new FocusAdapter() {
        // Leaving the type field validates it against tkalkset. On success the inputs are unlocked
        // according to the type's flags and entry starts at the invoice price. An unknown type
        // leaves the message showing and the fields locked.
        public void focusLost(FocusEvent e) {

            if(ctrl_tvrkalk()) {
                set_fields_active();
                k_fakcije.requestFocus();
            }
        } 
        } ) ;

        k_fakcije.addFocusListener(
        new FocusAdapter() {
         // Each time the invoice price field gains focus, the type is validated again and the form
         // recalculated. If the type does not allow invoice price entry, focus moves straight on
         // to k_fakrab, whose own handler may move it further.
         public void focusGained(FocusEvent e) {
             
            if(ctrl_tvrkalk()) {
                set_fields_active();
                k_fakcije.requestFocus();
            }
            refresh_kalk();
        
         if (tvrkalk_fakcije == 1) {
             set_fields_active();
             k_fakcije.requestFocus();
         }else{
         k_fakrab.requestFocus();
         }
        } 
        } ) ;

        k_fakcije.addFocusListener(
        new FocusAdapter() {
        // Recalculates, then makes the invoice price mandatory for types whose tkalkset flag is
        // nonzero. A zero price keeps focus here and sets kontrola_polja, so the k_mpcije handler
        // skips its own check once.
        public void focusLost(FocusEvent e) {
            refresh_kalk();

            // The field text is parsed and compared with zero, so any number of decimals shown
            // in the field matches.
            if (MyDouble.parseDouble(k_fakcije.getText().trim()) == 0 && tvrkalk_fakcije !=0) {
             
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));  

                        k_fakcije.requestFocus();
                        kontrola_polja = 1;
            }else {
                poruka.setText("   ");
            }
        
        } 
        } ) ;

        k_fakrab.addFocusListener(
        new FocusAdapter() {
         public void focusGained(FocusEvent e) {
         if (tvrkalk_rabat == 0) {
         k_zavtro1.requestFocus();
         }
        }
        } ) ;

        k_fakrab.addFocusListener(
        new FocusAdapter() {
        // A nonzero rabat unlocks its flag field, sets an empty flag to P and sends focus there.
        // With no rabat, focus skips the flag: it goes to k_nabcije when that field is editable,
        // which set_fields_active allows only for type 7, and otherwise to the first cost field.
        public void focusLost(FocusEvent e) {
        ppp1 = MyDouble.parseDouble(k_fakrab.getText());
          if (ppp1 != 0) {
            k_ozrab.setEditable(true);                   
            if (k_ozrab.getText().trim().compareTo("") == 0) {              
                 k_ozrab.setValue(new String("P")); 
            } 
            k_ozrab.requestFocus();
          }else{
            if ( k_nabcije.isEditable()){
                k_nabcije.requestFocus();
            }else {
              k_zavtro1.requestFocus();
            }  
          }
        } 
        } ) ;

       k_ozrab.addFocusListener(
       new FocusAdapter() {
       // Type 4 derives the margin from the rabat. With k_fakcije 100 and k_fakrab 20 flagged P,
       // w_jfakrab is 20, w_nabcije is 80 and the margin is 20 / 80 * 100 = 25 percent. Type 5
       // treats k_fakcije as a retail price that includes tax, strips the tax and writes the net
       // amount back into k_fakcije. Both then recalculate before the flag is validated.
       public void focusLost(FocusEvent e) {
         ppp1 = MyDouble.parseDouble(k_fakrab.getText());
          if (tvrkalk_sifkalk==4) { 
              citaj_isnose_1();
              if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
                w_jfakrab = (w_fakcije*w_fakrab)/100;
              }else{
                w_jfakrab = w_fakrab;
              }
              w_nabcije = w_fakcije-w_jfakrab;
              w_mpmarza =  (w_jfakrab/w_nabcije)*100;
              k_ozmpmar.setValue(new String("P"));
              k_mpmarza.setValue(new Double(w_mpmarza));
          }
          if (tvrkalk_sifkalk==5) { 
              citaj_isnose_1();
              w_mpcije = MyDouble.parseDouble(k_fakcije.getText());
              w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
              // Type 5 example with k_fakcije 125, w_pdv 25 and a 10 percent rabat. w_pstp is 100
              // * 25 / 125 = 20, the tax c_pom is 25 and the net c_pom1 is 100. The rabat is taken
              // from the gross 125, giving 12.5, so w_nabcije is 100 - 12.5 = 87.5 and the margin
              // is 12.5 / 87.5 * 100, about 14.29 percent. The gross price goes to k_mpcije and
              // k_fakcije becomes 100.
              double w_pstp  = ((100*w_pdv)/(100+w_pdv));
              double c_pom   = (w_mpcije*w_pstp)/100;
              double c_pom1  = w_mpcije - c_pom;
              k_mpcije.setValue(new Double(w_mpcije));     
              
              if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
                w_jfakrab = (w_mpcije*w_fakrab)/100;
              }else{
                w_jfakrab = w_fakrab;
              }
              k_jfakrab.setValue(new Double(w_jfakrab));
              w_fakcije = c_pom1;
              k_fakcije.setValue(new Double(c_pom1));
              w_nabcije = w_fakcije-w_jfakrab;
              k_nabcije.setValue(new Double(w_nabcije));
              w_mpmarza =  (w_jfakrab/w_nabcije)*100;
              k_ozmpmar.setValue(new String("P"));
              k_mpmarza.setValue(new Double(w_mpmarza));     
          }
          refresh_kalk();
             
          // The flag is checked only when a rabat was entered. An invalid letter keeps focus on
          // the flag, shows a message and sets kontrola_polja. A valid letter moves on the same
          // way as the zero-rabat path.
          if (ppp1 != 0) {
            if (!ctrl_oznaka(k_ozrab.getText().trim())) {
                 k_ozrab.requestFocus();  
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
                 kontrola_polja = 1;
            }else {
                if ( k_nabcije.isEditable()){
                k_nabcije.requestFocus();
                }else {
                k_zavtro1.requestFocus();
                }     
            }
          }else{
            if ( k_nabcije.isEditable()){
                k_nabcije.requestFocus();
            }else {
              k_zavtro1.requestFocus();
            }  
          }
        } 
        } ) ;

        // k_jfakrab is a result field, so gaining focus passes focus on to the next input.
        k_jfakrab.addFocusListener(
        new FocusAdapter() {
         public void focusGained(FocusEvent e) {
         if ( k_nabcije.isEditable()){
            k_nabcije.requestFocus();
         }else {
         k_zavtro1.requestFocus();
         }
        }
        } ) ;
        
        k_nabcije.addFocusListener(
        new FocusAdapter() {
        // Runs only when k_nabcije is editable, which means type 7. It derives the rabat
        // percentage from the purchase price; for example, k_fakcije 100 and k_nabcije 85 give 15
        // with flag P. Any exception, such as an unparsable field, leaves both fields unchanged.
        public void focusLost(FocusEvent e) {
        if (k_nabcije.isEditable()){
        try {
            double  d_fak  = MyDouble.parseDouble(k_fakcije.getText());
            double  d_nab  = MyDouble.parseDouble(k_nabcije.getText());

            double d_stopa = Fun.round((1-(d_nab/d_fak))*100,2);

            k_fakrab.setValue(new Double(d_stopa));
            k_ozrab.setValue(new String("P"));

        }catch(Exception e1) {            
        }
        }
        }
        }); 

        // The three cost fields share one pattern. A zero tkalkset flag passes focus to the next
        // cost field. Leaving a field with a nonzero value unlocks its flag, sets an empty flag to
        // P and moves focus there; a zero value skips the flag. The chain ends at k_mpmarza.
        k_zavtro1.addFocusListener(
        new FocusAdapter() {
         public void focusGained(FocusEvent e) {
         if (tvrkalk_tropri == 0) {
         k_zavtro2.requestFocus();
         }         
        }
        } ) ;
        
        k_zavtro1.addFocusListener(
        new FocusAdapter() {
        public void focusLost(FocusEvent e) {
        ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
          if (ppp1 != 0) {
            k_oztros1.setEditable(true);                   
            if (k_oztros1.getText().trim().compareTo("") == 0) {              
                 k_oztros1.setValue(new String("P")); 
            } 
             k_oztros1.requestFocus();
          }else{
             k_zavtro2.requestFocus();
          }  
        } 
        } ) ;

       // Recalculates when the flag is left, then validates the flag only if a cost was entered.
       // An invalid letter keeps focus here and shows a message, but unlike the rabat flag it does
       // not set kontrola_polja.
       k_oztros1.addFocusListener(
       new FocusAdapter() {
       public void focusLost(FocusEvent e) {
          refresh_kalk();
          ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
          if (ppp1 != 0) {
            if (!ctrl_oznaka(k_oztros1.getText().trim())) {
                 k_oztros1.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
            }else {
                 k_zavtro2.requestFocus();
            }
          }else{
                 k_zavtro2.requestFocus();
          }  
        } 
        } ) ;

        k_zavtro2.addFocusListener(
        new FocusAdapter() {
         public void focusGained(FocusEvent e) {
         if (tvrkalk_troamb == 0) {
         k_zavtro3.requestFocus();
         }
        }
        } ) ;
        
        k_zavtro2.addFocusListener(
        new FocusAdapter() {
        public void focusLost(FocusEvent e) {
        ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
          if (ppp1 != 0) {
            k_oztros2.setEditable(true);                   
            if (k_oztros2.getText().trim().compareTo("") == 0) {              
                 k_oztros2.setValue(new String("P")); 
            } 
             k_oztros2.requestFocus();
          }else{
            k_zavtro3.requestFocus();
          }  
        } 
        } ) ;

       k_oztros2.addFocusListener(
       new FocusAdapter() {
       public void focusLost(FocusEvent e) {
          refresh_kalk();
          ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
          if (ppp1 != 0) {
            if (!ctrl_oznaka(k_oztros2.getText().trim())) {
                 k_oztros2.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));  
            }else {
                 k_zavtro3.requestFocus();
            }
          }else{
                 k_zavtro3.requestFocus();
          }  
        } 
        } ) ;


        k_zavtro3.addFocusListener(
        new FocusAdapter() {
         public void focusGained(FocusEvent e) {
         if (tvrkalk_troost == 0) {
         k_mpmarza.requestFocus();
         }
        }
        } ) ;
        
        k_zavtro3.addFocusListener(
        new FocusAdapter() {
        public void focusLost(FocusEvent e) {
        ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
          if (ppp1 != 0) {
            k_oztros3.setEditable(true);                   
            if (k_oztros3.getText().trim().compareTo("") == 0) {              
                 k_oztros3.setValue(new String("P")); 
            } 
             k_oztros3.requestFocus();
          }else{
            k_mpmarza.requestFocus();
          }  
        } 
        } ) ;

       k_oztros3.addFocusListener(
       new FocusAdapter() {
       public void focusLost(FocusEvent e) {
          refresh_kalk();
          ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
          if (ppp1 != 0) {
            if (!ctrl_oznaka(k_oztros3.getText().trim())) {
                 k_oztros3.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));  
            }else {
                 k_mpmarza.requestFocus();
            }
          }else{
                 k_mpmarza.requestFocus();
          }  
        } 
        } ) ;

       k_mpmarza.addFocusListener(
        new FocusAdapter() {
         public void focusGained(FocusEvent e) {
         if (tvrkalk_marza == 0) {
         k_mpcije.requestFocus();
         }
         }
        } ) ;
        
         // Margin entry follows the same pattern as the costs. ctrl_marza_robgrup runs after focus
         // has been moved, so its out-of-range message replaces the status text but does not hold
         // focus.
         k_mpmarza.addFocusListener(
         new FocusAdapter() {
        public void focusLost(FocusEvent e) {
        ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
          if (ppp1 != 0) {
            k_ozmpmar.setEditable(true);                   
            if (k_ozmpmar.getText().trim().compareTo("") == 0) {              
                 k_ozmpmar.setValue(new String("P")); 
            } 
             k_ozmpmar.requestFocus();
          }else{
            k_mpcije.requestFocus();
          }  
          ctrl_marza_robgrup();
        } 
        } ) ;
        

       k_ozmpmar.addFocusListener(
       new FocusAdapter() {
       // For the margin flag both outcomes move focus to k_mpcije; an invalid letter only adds a
       // message.
       public void focusLost(FocusEvent e) {
          refresh_kalk();
          ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
          if (ppp1 != 0) {
           if (!ctrl_oznaka(k_ozmpmar.getText().trim())) {
           k_mpcije.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));  
           }else {
           k_mpcije.requestFocus();
            }
          }else{
           k_mpcije.requestFocus();
          }
          ctrl_marza_robgrup();
          
        } 
        } ) ;

       k_mpcije.addFocusListener(
        new FocusAdapter() {
         // When retail price entry is not allowed, focus wraps around to k_fakcije and the entry
         // cycle closes.
         public void focusGained(FocusEvent e) {
         if (tvrkalk_mpcije == 0) {
         k_fakcije.requestFocus();
         }
        }
        } ) ;
        
         k_mpcije.addFocusListener(
         new FocusAdapter() {
        // Leaving the retail price first derives the margin that this price implies (ctrl_mpcije),
        // then recalculates and checks the margin bounds. The price is then mandatory for every
        // type except 2 and 9. If kontrola_polja was set by an earlier failed check, this check is
        // skipped once and the flag is cleared.
        public void focusLost(FocusEvent e) {
            ctrl_mpcije();
            refresh_kalk();
            ctrl_marza_robgrup();
            if (kontrola_polja == 0 && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk != 9) {
        
        
        ppp1 = MyDouble.parseDouble(k_mpcije.getText());
          if (ppp1 == 0) {
                 k_mpcije.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
          }else{         
                 k_fakcije.requestFocus();
          }
          
          }else{
              kontrola_polja = 0;
          }
        } 
        } ) ;

//=================================================================================

    if (p_sifart.trim().compareTo("999999999") != 0) {
         Fun.MyDebug("aaaaaa");
    }

//=================================================================================
      read_calc();
//================================================================================


           double pom_kalk_pdv = MyDouble.parseDouble(k_pdv.getText().trim());
           Fun.MyDebug("-----------"+pom_kalk_pdv);
           Fun.MyDebug("--old pdv--"+old_kalk_pdv);
//=================================================================================


        wok     = new JButton("OK");
        wcancel = new JButton(Fun.Convert("Exit")) ;
        final JButton whelp  = new JButton(Fun.Convert("Pomo}")) ;

        wok.setMnemonic(KeyEvent.VK_O) ;
        wcancel.setMnemonic(KeyEvent.VK_X) ;
        whelp.setMnemonic(KeyEvent.VK_H) ;

        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {


        }
        }) ;

        wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        
        }
        }) ;

  
       // Opens helpDirectory/Mp25p16_Kalk.pdf through Fun.run; any failure is only printed. The
       // wok and wcancel listeners above have empty bodies.
       whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event) {
       String[] ppp = {helpDirectory+'/'+w_prghelp+".pdf"} ;

       try {
          Fun.run(ppp);
       }catch(Exception e){
          e.printStackTrace();
       }

       }
       }) ;


//=================================================================================
}

//=======================================================

public void actionPerformed(ActionEvent e) {


}

    /**
     * Accepts exactly P, p, F or f and rejects an empty or longer string. Every caller passes
     * trimmed text.
     */
    private boolean ctrl_oznaka(String oznaka) {
   
       if ( oznaka.compareTo("P") == 0 ||
            oznaka.compareTo("p") == 0 ||
            oznaka.compareTo("F") == 0 ||
            oznaka.compareTo("f") == 0) {
           return true;
       }else{
          return false;
       }
    }

    /**
     * Looks up the type entered in k_vrkalk for the current company and copies columns 2 to 10 of
     * the first row by position, so the tkalkset column order must match. A missing row sets the
     * message and returns false. Any exception, such as a non-integer column, is printed and the
     * method returns true, keeping the flags read up to that point.
     */
    private boolean ctrl_tvrkalk() {

      try {

      String sql    = "select * from tkalkset" +
                      "  where  sifkalk  = ?" +
                      "   and  poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, k_vrkalk.getText().trim());
      stmt_read.setString(2, p_poduzece);
      ResultSet rs   = stmt_read.executeQuery();

      if (rs.next()) {

          tvrkalk_sifkalk   = Integer.parseInt(rs.getString(2));
          tvrkalk_fakcije   = Integer.parseInt(rs.getString(3));
          tvrkalk_rabat     = Integer.parseInt(rs.getString(4));
          tvrkalk_tropri    = Integer.parseInt(rs.getString(5));
          tvrkalk_troamb    = Integer.parseInt(rs.getString(6));
          tvrkalk_troost    = Integer.parseInt(rs.getString(7));
          tvrkalk_marza     = Integer.parseInt(rs.getString(8));
          tvrkalk_mpcije    = Integer.parseInt(rs.getString(9));
          tvrkalk_decimale  = Integer.parseInt(rs.getString(10));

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

      } catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
      }
   
    }

    /**
     * Makes an input editable when its tkalkset flag equals 1 and locks it for any other value;
     * k_nabcije is editable only for type 7. Flag and result fields are locked here; a flag field
     * is unlocked again only by a focus handler when a nonzero amount is entered. k_vrkalk is
     * locked so the type cannot be changed from the form afterwards.
     */
    private boolean set_fields_active() {

     if (tvrkalk_fakcije == 1) {

         k_fakcije.setEditable(true);

     }else{

         k_fakcije.setEditable(false);

     }
    
    
     if (tvrkalk_rabat == 1) {

         k_fakrab.setEditable(true);

     }else{

         k_fakrab.setEditable(false);

     }

     if (tvrkalk_sifkalk == 7) {

         k_nabcije.setEditable(true);

     }else{

         k_nabcije.setEditable(false);

     }

     if (tvrkalk_tropri == 1) {

         k_zavtro1.setEditable(true);

     }else{

         k_zavtro1.setEditable(false);

     }

     if (tvrkalk_troamb == 1) {

         k_zavtro2.setEditable(true);

     }else{

         k_zavtro2.setEditable(false);

     }     
     
     if (tvrkalk_troost == 1) {

         k_zavtro3.setEditable(true);

     }else{

         k_zavtro3.setEditable(false);

     } 

     if (tvrkalk_marza == 1) {

         k_mpmarza.setEditable(true);

     }else{

         k_mpmarza.setEditable(false);

     }   

     if (tvrkalk_mpcije == 1) {

         k_mpcije.setEditable(true);

     }else{

         k_mpcije.setEditable(false);

     } 
      
     k_ozrab.setEditable(false);
     k_oztros1.setEditable(false);
     k_oztros2.setEditable(false);
     k_oztros3.setEditable(false); 
     k_ozmpmar.setEditable(false) ;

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
     * Reads the article row for the current company. On success it also loads the margin bounds
     * for the article's goods group in the current shop, and the shop's mar_var. The bounds are
     * reset to 0 and 9999 first, so a group with no trobgrup_ctrl row has no practical limit. A
     * missing article sets the message and returns false; an exception also returns false.
     */
    private boolean read_art_1(String sifart) {

        try {
        
      String sql    = "select * from tartikli"+
                      " where         sifart    = ?" +
                      "   and  poduzece  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifart.trim());
      stmt_read.setString(2, p_poduzece);
      ResultSet rs   = stmt_read.executeQuery();

      if (rs.next()) {
          tartikli_nazart1    = rs.getString("nazart").trim();
          tartikli_ambalaza   = rs.getString("ambalaza").trim();
          tartikli_sifrogr   = Integer.parseInt(rs.getString("sifrogr"));
          tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
          // A missing or unparsable pet value falls back to 0 and does not fail the article read.
          try {
          l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
          }catch(Exception ex) {
          l_art_pet.setValue(new Double(0));
          }
          stmt_read.close();
          
          // kontrola granice maloprodajne marže po robnoj grupi
          
          w_ctrl_marza_od = 0;
          w_ctrl_marza_pr = 0;
          w_ctrl_marza_do = 9999;
          
          sql    = "select * from trobgrup_ctrl" +
                   "   where   sifrogr    = ?" +
                   "   and  poduzece   = ?" +
                   "   and  siftrg     = ?";
          stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, tartikli_sifrogr);
          stmt_read.setString(2, p_poduzece);
          stmt_read.setString(3, p_trgovina);
          rs   = stmt_read.executeQuery();
          if (rs.next()) {
              w_ctrl_marza_od = Fun.myGetDouble(rs,"mar_min");
              w_ctrl_marza_do = Fun.myGetDouble(rs,"mar_max");
              w_ctrl_marza_pr = Fun.myGetDouble(rs,"mar_pro");
               Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);
          } 
          rs.close();
          stmt_read.close();

          // marza trgovine
          
          sql    = "select * from ttrgovin" +
                   "   where         poduzece   = ?" +
                   "   and  siftrg     = ?" ;
          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_trgovina);
          rs   = stmt_read.executeQuery();
          if (rs.next()) {
              w_marza_var = Fun.myGetDouble(rs,"mar_var");
               Fun.MyDebug("---marza_var-"+w_marza_var);
          } 

          
          return true;

      } else {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));  
          stmt_read.close();

          return false;

      }

      } catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
      }
    
    }

    /**
     * Finds the tax rate for tartikli_sifpor that was valid on the receipt date and puts stopa1
     * into k_pdv. It returns false, with a message, when no row exists, and returns false on any
     * exception.
     */
    private boolean read_por_1() {

        try {

  String ddd    = " ";
  String dday   = " ";
  String dmonth = " ";
  String dyear  = " ";
  String novi_datum = " ";

  try {

   // p_datpri is expected as dd, a separator, mm, a separator and yyyy, and is rebuilt as
   // yyyy-mm-dd for the query. A shorter string stops part way; the error is printed and the parts
   // not yet set stay as a single space.
   ddd=p_datpri;
   dday=ddd.substring(0,2);
   dmonth=ddd.substring(3,5);
   dyear=ddd.substring(6);
       
       }catch(Exception sqlf) {
       System.out.println(sqlf);}

 
       novi_datum = dyear+"-"+dmonth+"-"+dday;


      String sql    = "select * from tporstop" +
                      " where        sifpor   = ?" +
                      "  and  status   =  0 " +
                      "  and  poduzece =    ?";

     // Selects the newest rate row whose datum_vazenja is on or before the receipt date; only the
     // first row of the descending order is used.
     String sql1    = "select * from tporstop" +
                      " where        sifpor   = ?" +
                      "  and  poduzece =    ?" +
                      "  and  datum_vazenja <=  ?" + " order by datum_vazenja desc";

      sql = sql1;
      Fun.MyDebug("-----"+sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, tartikli_sifpor);
      stmt_read.setString(2, p_poduzece);
      stmt_read.setString(3, novi_datum);
      ResultSet rs   = stmt_read.executeQuery();

      if (rs.next()) {

          // Rates are parsed from text, so a null or non-numeric value throws. read_por_1 then
          // returns false and k_pdv keeps its initial 0.
          tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka1 = rs.getString("oznaka1").trim();
          tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
          tporstop_oznaka2 = rs.getString("oznaka2").trim();
          tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
          tporstop_oznaka3 = rs.getString("oznaka3").trim();
          tporstop_stopa4  = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka4 = rs.getString("oznaka4").trim();


          k_pdv.setValue(new Double(tporstop_stopa1));

          stmt_read.close();

          return true;

      } else {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Za {ifru poreza "+ tartikli_sifpor +" ne  postoje prijavljene stope !"));
          stmt_read.close();
          
          return false;

      }

      } catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
      }
    
    }


    /**
     * Dispatches on tvrkalk_sifkalk. Types 1, 2, 4, 5 and 9 have their own methods, and types 3
     * and 7 use refresh_kalk_3. Any other value, including 0 before a type is validated,
     * recalculates nothing.
     */
    private boolean refresh_kalk() {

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
    if (tvrkalk_sifkalk == 7) {
        refresh_kalk_3();
    }
    if (tvrkalk_sifkalk == 9) {
        refresh_kalk_9();
    }

    return true;
    }

    /**
     * Type 1 applies every percentage to the invoice price w_fakcije, not to the price after
     * rabat, and builds the retail price from w_fakcije too. The rabat therefore changes k_nabcije
     * but not the price. Example: invoice price 100, transport 5 P, margin 20 P and tax 25 P give
     * costs of 5, a margin of (100 + 5) * 20 / 100 = 21, tax of (100 + 5 + 21) * 25 / 100 = 31.5,
     * and a retail price of 157.5 before rounding.
     */
    private boolean refresh_kalk_1() {
      
      citaj_isnose_1();

      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jfakrab = (w_fakcije*w_fakrab)/100;
      }else{
        w_jfakrab = w_fakrab;
      }
      
      w_nabcije = w_fakcije-w_jfakrab;
        
      if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro1 = (w_fakcije*w_zavtro1)/100;
      }else{
        w_jzavtro1 = w_zavtro1;
      }  
      if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro2 = (w_fakcije*w_zavtro2)/100;
      }else{
        w_jzavtro2 = w_zavtro2;
      }

      if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro3 = (w_fakcije*w_zavtro3)/100;
      }else{
        w_jzavtro3 = w_zavtro3;
      }
      
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
      
      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jmpmarza = ((w_fakcije+w_jsumtro)*w_mpmarza)/100;
      }else{
        w_jmpmarza = w_mpmarza;
      }

      // The tax flag comes from the rate row, not from a field. P applies w_pdv as a percentage of
      // the price before tax; any other value adds it as a fixed amount.
      if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
        w_jpdv = ((w_fakcije+w_jsumtro+w_jmpmarza)*w_pdv)/100;
      }else{
        w_jpdv = w_pdv;
      }
     
      w_mpcije = w_fakcije+w_jsumtro+w_jmpmarza+w_jpdv;
      double pom = 0;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);                
      pom = w_mpcije ;
      a = new BigDecimal(pom);
      // Rounds the retail price half up to the tkalkset decimal count; for example, 157.456
      // becomes 157.46 with 2 decimals and 157 with 0. new BigDecimal(double) takes the exact
      // binary value, so a price that prints as an exact half may round either way.
      b = a.setScale(tvrkalk_decimale,(BigDecimal.ROUND_HALF_UP));      
      w_mpcije = b.doubleValue();
      // pet is added after rounding, so k_mpcijepet is the rounded price plus the article's pet
      // amount.
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;
      vrati_iznose_1();
      
      return true;
    }

    /**
     * Type 2 keeps the entered retail price and only extracts the tax it contains. With tax 25 the
     * included share is 100 * 25 / 125 = 20 percent, so a price of 125 carries 25 of tax. All
     * other amounts are written back as they were read.
     */
    private boolean refresh_kalk_2() {
      
      citaj_isnose_1();
      w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;
      double w_pstp  = ((100*w_pdv)/(100+w_pdv));
      double c_pom   = (w_mpcije*w_pstp)/100;
      w_jpdv = c_pom;
      Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);
      vrati_iznose_1();

      return true;
    }

    /**
     * Types 3 and 7 apply the cost, margin and tax percentages to the purchase price w_nabcije,
     * which is the invoice price less the rabat. Example: invoice price 100 and rabat 10 P give
     * w_nabcije 90; transport 5 P gives 4.5; margin 20 P gives (90 + 4.5) * 20 / 100 = 18.9; tax
     * 25 P gives 113.4 * 25 / 100 = 28.35; retail price 141.75.
     */
    private boolean refresh_kalk_3() {
      
      citaj_isnose_1();

      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jfakrab = (w_fakcije*w_fakrab)/100;
      }else{
        w_jfakrab = w_fakrab;
      }
      
      w_nabcije = w_fakcije-w_jfakrab;
        
      if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro1 = (w_nabcije*w_zavtro1)/100;
      }else{
        w_jzavtro1 = w_zavtro1;
      }  
      if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro2 = (w_nabcije*w_zavtro2)/100;
      }else{
        w_jzavtro2 = w_zavtro2;
      }

      if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro3 = (w_nabcije*w_zavtro3)/100;
      }else{
        w_jzavtro3 = w_zavtro3;
      }
      
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
      
      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jmpmarza = ((w_nabcije+w_jsumtro)*w_mpmarza)/100;
      }else{
        w_jmpmarza = w_mpmarza;
      }


      if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
        w_jpdv = ((w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv)/100;
      }else{
        w_jpdv = w_pdv;
      }
     
      w_mpcije = w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
      double pom = 0;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);                
      pom = w_mpcije ;
      a = new BigDecimal(pom);
      b = a.setScale(tvrkalk_decimale,(BigDecimal.ROUND_HALF_UP));      
      w_mpcije = b.doubleValue();
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;
      vrati_iznose_1();
      
      return true;
    }


    /**
     * Type 4 recalculates exactly like refresh_kalk_3. It differs only in the k_ozrab handler,
     * which first sets the margin to the rabat expressed as a percentage of the purchase price.
     */
    private boolean refresh_kalk_4() {
 
      citaj_isnose_1();

      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jfakrab = (w_fakcije*w_fakrab)/100;
      }else{
        w_jfakrab = w_fakrab;
      }
      
      w_nabcije = w_fakcije-w_jfakrab;
        
      if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro1 = (w_nabcije*w_zavtro1)/100;
      }else{
        w_jzavtro1 = w_zavtro1;
      }  
      if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro2 = (w_nabcije*w_zavtro2)/100;
      }else{
        w_jzavtro2 = w_zavtro2;
      }

      if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro3 = (w_nabcije*w_zavtro3)/100;
      }else{
        w_jzavtro3 = w_zavtro3;
      }
      
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
      
      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jmpmarza = ((w_nabcije+w_jsumtro)*w_mpmarza)/100;
      }else{
        w_jmpmarza = w_mpmarza;
      }


      if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
        w_jpdv = ((w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv)/100;
      }else{
        w_jpdv = w_pdv;
      }
     
      w_mpcije = w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
      double pom = 0;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);                
      pom = w_mpcije ;
      a = new BigDecimal(pom);
      b = a.setScale(tvrkalk_decimale,(BigDecimal.ROUND_HALF_UP));      
      w_mpcije = b.doubleValue();
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;
      vrati_iznose_1();

      
      return true;
    }

    /**
     * Type 5 relies on k_nabcije and k_jfakrab as loaded or as set by the k_ozrab handler. While
     * k_jfakrab is still 0, it only derives the rabat amount and the purchase price from k_fakcije
     * and k_fakrab, writes those two fields and returns, leaving costs, margin, tax and the retail
     * price alone. Once a rabat amount exists, the full chain runs on the purchase price read from
     * the field.
     */
    private boolean refresh_kalk_5() {
 
      citaj_isnose_1();
      double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
      
      if (pom_jfakrab == 0) {
      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jfakrab = (w_fakcije*w_fakrab)/100;
      }else{
        w_jfakrab = w_fakrab;
      }
      k_jfakrab.setValue(new Double(w_jfakrab));
      w_nabcije = w_fakcije-w_jfakrab;
      k_nabcije.setValue(new Double(w_nabcije));
      return true;
      }
      
      
     
       
      if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro1 = (w_nabcije*w_zavtro1)/100;
      }else{
        w_jzavtro1 = w_zavtro1;
      }  
      if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro2 = (w_nabcije*w_zavtro2)/100;
      }else{
        w_jzavtro2 = w_zavtro2;
      }

      if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jzavtro3 = (w_nabcije*w_zavtro3)/100;
      }else{
        w_jzavtro3 = w_zavtro3;
      }
      
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
      
      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
        w_jmpmarza = ((w_nabcije+w_jsumtro)*w_mpmarza)/100;
      }else{
        w_jmpmarza = w_mpmarza;
      }


      if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
        w_jpdv = ((w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv)/100;
      }else{
        w_jpdv = w_pdv;
      }
     
      w_mpcije = w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
     
      
      double pom = 0;
      BigDecimal b = new BigDecimal(0);
      BigDecimal a = new BigDecimal(0);                
      pom = w_mpcije ;
      a = new BigDecimal(pom);
      b = a.setScale(tvrkalk_decimale,(BigDecimal.ROUND_HALF_UP));      
      w_mpcije = b.doubleValue();
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());;
      vrati_iznose_1();

      return true;
    }

    /**
     * Type 9 leaves every field as entered and derives nothing.
     */
    private boolean refresh_kalk_9() {


      return true;
    }

    /**
     * Copies every input and result field into its w_ value. Each parse has its own try block, so
     * an unparsable field is printed and keeps its previous w_ value while the other fields still
     * load.
     */
    private boolean citaj_isnose_1() {

      try{
          w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_mpcije  = MyDouble.parseDouble(k_mpcije.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_jsumtro  = MyDouble.parseDouble(k_jsumtro.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_pdv      = MyDouble.parseDouble(k_pdv.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }
      try{
          w_jpdv     = MyDouble.parseDouble(k_jpdv.getText());
      }catch(Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.getMessage());
      }


      return true;
    }

    /**
     * Writes the computed values back into the result fields; k_fakcije, k_fakrab and the flags
     * are not written here. k_vpcije is the retail price less the tax amount, without pet; for
     * example, 141.75 - 28.35 = 113.40.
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
      
    } catch (Exception ex) {
    System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
    }

    return true;

    }


    /**
     * Publishes the form into the static slots of Mp25p16_1. Slots 0 to 15 take the numeric
     * fields, 16 to 20 the five flags, 21 the calculation type and 22 the pet amount. Slot 8 and
     * s_jmpvrije take k_mpcijepet, the retail price including pet. Values are parsed from the
     * field text, so they have the four displayed decimals. A parse failure stops the copy part
     * way and later slots keep their earlier values.
     */
    private boolean vrati_kalkulaciju() {

        try {


            Mp25p16_1.s_kalkulacija_0 = new Double(MyDouble.parseDouble(k_fakcije.getText()));
            Mp25p16_1.s_kalkulacija_1 = new Double(MyDouble.parseDouble(k_fakrab.getText()));
            Mp25p16_1.s_kalkulacija_2 = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
            Mp25p16_1.s_kalkulacija_3 = new Double(MyDouble.parseDouble(k_nabcije.getText()));
            Mp25p16_1.s_kalkulacija_4 = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
            Mp25p16_1.s_kalkulacija_5 = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
            Mp25p16_1.s_kalkulacija_6 = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
            Mp25p16_1.s_kalkulacija_7 = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
            Mp25p16_1.s_kalkulacija_8 = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
            Mp25p16_1.s_kalkulacija_9 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
            Mp25p16_1.s_kalkulacija_10 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
            Mp25p16_1.s_kalkulacija_11 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
            Mp25p16_1.s_kalkulacija_12 = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
            Mp25p16_1.s_kalkulacija_13 = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
            Mp25p16_1.s_kalkulacija_14 = new Double(MyDouble.parseDouble(k_pdv.getText()));
            Mp25p16_1.s_kalkulacija_15 = new Double(MyDouble.parseDouble(k_jpdv.getText()));
            Mp25p16_1.s_kalkulacija_16 = new String(k_ozrab.getText());
            Mp25p16_1.s_kalkulacija_17 = new String(k_oztros1.getText());
            Mp25p16_1.s_kalkulacija_18 = new String(k_oztros2.getText());
            Mp25p16_1.s_kalkulacija_19 = new String(k_oztros3.getText());
            Mp25p16_1.s_kalkulacija_20 = new String(k_ozmpmar.getText());
            Mp25p16_1.s_kalkulacija_21 = tvrkalk_sifkalk;
            Mp25p16_1.s_kalkulacija_22 = new Double(MyDouble.parseDouble(l_art_pet.getText()));
            Mp25p16_1.s_kalkulacija_23 = new Double(0);


            Mp25p16_1.s_jfakvrije      = new Double(MyDouble.parseDouble(k_fakcije.getText()));
            Mp25p16_1.s_jnabvrije      = new Double(MyDouble.parseDouble(k_nabcije.getText()));
            Mp25p16_1.s_jrabat         = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
            Mp25p16_1.s_jtros1         = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
            Mp25p16_1.s_jtros2         = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
            Mp25p16_1.s_jtros3         = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
            Mp25p16_1.s_jmpmarza       = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
            Mp25p16_1.s_stopapor       = new Double(MyDouble.parseDouble(k_pdv.getText()));
            Mp25p16_1.s_jmpvrije       = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));


    } catch (Exception ex) {
    System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
    }

    return true;

    }

  /**
   * Works backwards from an entered retail price to the margin it implies and writes that margin
   * into k_mpmarza; types 2, 5 and 9 are left alone. The tax is removed from the gross price, then
   * the cost base is subtracted: the purchase price for types 3, 4 and 7, the invoice price
   * otherwise, plus the cost amounts. Only k_mpcije is read again; the other inputs come from the
   * w_ values left by the last read or calculation.
   */
  private boolean ctrl_mpcije() {

    if (tvrkalk_sifkalk == 9 ) {
    return true;
    }

    if (tvrkalk_sifkalk == 2 ) {
    return true;
    }
    
    if (tvrkalk_sifkalk == 5 ) {
    return true;
    }

    w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
    double w_pstp  = ((100*w_pdv)/(100+w_pdv));
    double c_pom   = (w_mpcije*w_pstp)/100;
    double c_pom1  = w_mpcije - c_pom ;
    double c_pom2 =  w_fakcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;
    
    if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4) {
    c_pom2        =  w_nabcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;
    }
     
    // Example for type 3 with a retail price of 141.75, tax 25, purchase price 90 and costs of
    // 4.5. The net price is 141.75 - 28.35 = 113.4, c_pom2 is 94.5 and c_pom3 is 18.9. A P flag
    // gives 18.9 / 94.5 * 100 = 20 percent, while an F flag keeps 18.9 as a fixed amount. An empty
    // flag is treated as P and set to P.
    double c_pom3 =  c_pom1 - c_pom2;
    double c_pom4 =  0;


    if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
       c_pom4 =  c_pom3/c_pom2*100;
       w_mpmarza = c_pom4 ;
       k_ozmpmar.setValue(new String("P"));
    }else if (k_ozmpmar.getText().trim().toUpperCase().compareTo("") == 0) {
       c_pom4 =  c_pom3/c_pom2*100;
       w_mpmarza = c_pom4 ;
       k_ozmpmar.setValue(new String("P"));
    }else {
       w_mpmarza = c_pom3;
       k_ozmpmar.setValue(new String("F"));
    }

    k_mpmarza.setValue(new Double(w_mpmarza));
    refresh_kalk();

 return true;

}

    /**
     * Chooses where the starting values come from. It first tries the newest supplier row, which
     * sets dali_zelena and takes the type from p_formula. If that receipt is also found in
     * v_tprista_mp, the retail price is recomputed and the method returns at once. Otherwise it
     * loads the last shop price and its receipt, or resets the form when there is no price. Only
     * on these later paths do p_fakcije and p_rabat replace the loaded invoice price and rabat.
     */
    private boolean read_calc(){

        try {
            
          if (read_calc_dob()) {
          dali_zelena = 1;
          // A non-numeric p_formula throws here; the outer catch prints the error and continues at
          // the margin snapshot, skipping the price lookup.
          k_vrkalk.setValue(Integer.parseInt(p_formula));
          if (citaj_primku_za_kontrolu()) {
              return true;
          }
          }
          Fun.MyDebug("nema stavke donosim zadnju kalkulaciju");
          if (citaj_cijenu()) {
            citaj_primku();
          }else{
              prvi_ulaz = 1;
              k_fakcije.setValue(new Double(0));
              k_fakrab.setValue(new Double(0));
              k_zavtro1.setValue(new Double(0));
              k_zavtro2.setValue(new Double(0));
              k_zavtro3.setValue(new Double(0));
              k_mpmarza.setValue(new Double(0));
              k_mpcije.setValue(new Double(0));
              k_jpdv.setValue(new Double(0));
              k_ozrab.setValue(new String("P")); 
              k_oztros1.setValue(new String(""));
              k_oztros2.setValue(new String(""));
              k_oztros3.setValue(new String(""));
              k_ozmpmar.setValue(new String(""));
              k_vrkalk.setValue(new Integer(0));
              Mp25p16_1.s_kolicina = 66.0;
              
          }
          
       } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       
       // Margin as loaded, captured before the caller's invoice price and rabat are applied below.
       stara_mpmarza     = MyDouble.parseDouble(k_mpmarza.getText().trim());
       stara_mpmarza_izn = MyDouble.parseDouble(k_jmpmarza.getText().trim());

       
       k_fakcije.setValue(MyDouble.parseDouble(p_fakcije.trim()));
       k_fakrab.setValue(MyDouble.parseDouble(p_rabat.trim()));
       
       return true;

    }
    
    
    /**
     * Loads the newest c_tprista_mp row for this shop, partner and article, ordered by receipt
     * date and number descending, into the form. It points p_bropri, p_brstapri and tcijene_godina
     * at that receipt. It returns false only when no row exists; any exception is printed and the
     * method returns true.
     */
    private boolean read_calc_dob(){

        try {
          String sql = "select *             from c_tprista_mp" +
                      "   where poduzece  = ?" +
                      "   and siftrg    = ?" +
                      "   and sifpart   = ?" +
                      "   and sifart    = ?" +
                      " order by datpri desc, bropri desc ";

          Fun.MyDebug("====read_calc_dob()====>" + sql);

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_trgovina);
          stmt_read.setString(3, p_sifpart);
          stmt_read.setString(4, p_sifart);
          ResultSet rs   = stmt_read.executeQuery();

          if (rs.next()) {

                p_bropri   =  Fun. myGetString(rs, "bropri");
                p_brstapri =  Fun. myGetString(rs, "brstapri");
                tcijene_godina =  Fun. myGetString(rs, "godpri");
                stara_mpmarza_izn =  Fun. myGetDouble(rs, "jmpmarza");
                puni_kalkulaciju_dob(rs);
                prvi_ulaz = 0;

          } else {
              Fun. MyDebug("nema cijene dobavlja\u010da");
               return false;

          }

          rs.close();
          stmt_read.close();

       } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       
       stara_mpmarza     = MyDouble.parseDouble(k_mpmarza.getText().trim());
      
       return true;

    }
    
    /**
     * Loads the tprista_mp receipt row addressed by tcijene_godina, p_bropri and p_brstapri into
     * the form. If the row is missing, both numbers are set to 0, so puni_kalkulaciju resets the
     * form to type 3 instead of reading the empty result set.
     */
    private boolean citaj_primku() {

        try {

          String sql = "select *             from tprista_mp" +
                      "   where poduzece  = ?" +
                      "   and siftrg    = ?" +
                      "   and godpri    = ?" +
                      "   and bropri    = ?" +
                      "   and brstapri  = ?";
     // A price year earlier than p_godina, or one that cannot be parsed, sets prvi_ulaz to 1.
     try {
         if ((Integer.parseInt(tcijene_godina)) < (Integer.parseInt(p_godina))) {
         prvi_ulaz = 1;
         }
     }catch(Exception sqle) {
       prvi_ulaz = 1;
     }
          Fun.MyDebug("====citaj_primku()====>" + sql);

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_trgovina);
          stmt_read.setString(3, tcijene_godina);
          stmt_read.setString(4, p_bropri);
          stmt_read.setString(5, p_brstapri);
          ResultSet rs   = stmt_read.executeQuery();

          if (rs.next()) {
              puni_kalkulaciju(rs);
          } else {
                p_bropri   = "0";
                p_brstapri = "0";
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
     * Reads the article's current shop price into k_mpcije and l_art_zcije1 and records its
     * receipt numbers. The receipt year is the first four characters of the datpri text, so that
     * text must begin with the year. It returns false when there is no price row. A null or too
     * short date makes substring throw; the error is printed and true is returned, with the
     * receipt numbers already set.
     */
    private boolean citaj_cijenu() {
try {

          String sql = "select bropri,brstapri,datpri,cijena1   from tcijene       where poduzece  = ?" +
                      "   and siftrg    = ?" +
                      "   and sifart    = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_trgovina);
          stmt_read.setString(3, p_sifart);
          ResultSet rs   = stmt_read.executeQuery();

          tcijene_godina = p_godina;

          if (rs.next()) {
                p_bropri   =  rs.getString(1);
                p_brstapri =  rs.getString(2);
                String ppp_datpri = "";
                try {
                    ppp_datpri =  rs.getString(3);
                } catch (Exception sqlf) {
                    ppp_datpri = "";
                }
                 tcijene_godina = ppp_datpri.substring(0,4);

                k_mpcije.setValue(new Double(rs.getDouble(4)));
                l_art_zcije1.setValue(new Double(rs.getDouble(4)));
                return true;
          } else {
               rs.close();
               stmt_read.close();
               return false;
          }



    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

       return true;
}
    /**
     * Copies a receipt row into the form by column position: 10 type, 11 invoice price, 12 rabat,
     * 14, 16 and 18 costs with their flags in 15, 17 and 19, 20 margin with its flag in 21, 24 tax
     * amount and 25 last price. k_mpcije gets the stored retail price minus its pet, so it
     * excludes pet just as the computed price does. k_ozrab is always set to P, whatever was
     * stored.
     */
    private boolean puni_kalkulaciju(ResultSet rs) {

        Fun.MyDebug("---------------USAOOOOOOO---------");

        if (Integer.parseInt(p_bropri) == 0 && (Integer.parseInt(p_brstapri) == 0)) {
            
            k_fakcije.setValue(new Double(0));
            k_fakrab.setValue(new Double(0));
            k_zavtro1.setValue(new Double(0));
            k_zavtro2.setValue(new Double(0));
            k_zavtro3.setValue(new Double(0));
            k_mpmarza.setValue(new Double(0));

            k_jpdv.setValue(new Double(0));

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
            // Double.parseDouble on the column text throws on a null or blank value. The rest of
            // the row is then skipped, the error is printed, and the fields set so far keep their
            // new values.
            k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
            k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
            k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
            k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
            k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
            // maloprodajna cijena bez naknade za ambalažu
            double p_1  = rs.getDouble("mpcije");
            double p_2  = rs.getDouble("pet");
            double p_3  = p_1-p_2;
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

             // Reloads the tkalkset flags for the stored type before the type-5 extras are
             // applied; the result of the lookup is not checked.
             ctrl_tvrkalk();
             
             int pom_vrkalk =  Integer.parseInt(k_vrkalk.getText().trim());
             Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
             
             // Type 5 also restores the stored rabat amount, purchase price and margin amount. If
             // the stored rabat amount is 0, the rabat amount and purchase price are derived from
             // the invoice price and rabat, as in refresh_kalk_5.
             if (pom_vrkalk == 5 ) {
                 k_jfakrab.setValue(new Double(Fun.myGetDouble(rs,"jrabat")));
                 k_nabcije.setValue(new Double(Fun.myGetDouble(rs,"jnabvrije")));
                 k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza")));
                 
          try{
          w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 try{
                 w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 try{
                 w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 try{
                 w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
      
                 if (pom_jfakrab == 0) {
                 if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
                 w_jfakrab = (w_fakcije*w_fakrab)/100;
                 }else{
                 w_jfakrab = w_fakrab;
                 }
                 k_jfakrab.setValue(new Double(w_jfakrab));
                 w_nabcije = w_fakcije-w_jfakrab;
                 k_nabcije.setValue(new Double(w_nabcije));
                 }
             }
             // Shows the partner code of the loaded row in the status line, in whatever colour was
             // last set.
             poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart")));
             
            k_fakcije.requestFocus();

          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }



        return true;

    }

    /**
     * Uses the same column mapping and type-5 handling as puni_kalkulaciju but has no reset for
     * receipt numbers 0 and 0, because read_calc_dob calls it only for a row it has found.
     */
    private boolean puni_kalkulaciju_dob(ResultSet rs) {


        try {
            Fun.MyDebug("---------------pUNIM PODATKE---------");
            k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
            k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
            k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
            k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
            k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
            // maloprodajna cijena bez naknade za ambalažu
            double p_1  = rs.getDouble("mpcije");
            double p_2  = rs.getDouble("pet");
            double p_3  = p_1-p_2;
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
             
             int pom_vrkalk =  Integer.parseInt(k_vrkalk.getText().trim());
             Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
             
             if (pom_vrkalk == 5 ) {
                 k_jfakrab.setValue(new Double(Fun.myGetDouble(rs,"jrabat")));
                 k_nabcije.setValue(new Double(Fun.myGetDouble(rs,"jnabvrije")));
                 k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza")));
                 
          try{
          w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 try{
                 w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 try{
                 w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 try{
                 w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
                 }catch(Exception ex) {
                 ex.printStackTrace();
                 System.out.println(ex.getMessage());
                 }
                 double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());
      
                 if (pom_jfakrab == 0) {
                 if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
                 w_jfakrab = (w_fakcije*w_fakrab)/100;
                 }else{
                 w_jfakrab = w_fakrab;
                 }
                 k_jfakrab.setValue(new Double(w_jfakrab));
                 w_nabcije = w_fakcije-w_jfakrab;
                 k_nabcije.setValue(new Double(w_nabcije));
                 }
             }
             poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart")));
             
            k_fakcije.requestFocus();

          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

       

        return true;

    }   
     
    /**
     * When Mp25p16_1.w_dali_kontrola_robgrup is nonzero, checks k_mpmarza against the bounds
     * loaded by read_art_1, inclusive at both ends. An out-of-range margin sets the message and
     * returns false. The focus handlers ignore the result, so the message is the only visible
     * effect. A parse exception is printed and treated as passing.
     */
    private boolean ctrl_marza_robgrup() {
        
        if (Mp25p16_1.w_dali_kontrola_robgrup == 0) {
            return true;
        }
     
        try {
          
          double pom_marza = MyDouble.parseDouble(k_mpmarza.getText());
          if (pom_marza < w_ctrl_marza_od || pom_marza > w_ctrl_marza_do) {
              poruka.setText(Fun.Convert("Marža mora biti između ("+w_ctrl_marza_od+" i "+w_ctrl_marza_do+" ) "));
              return false;
          }
          
        }catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return true;
        }

    return true;
     
    }
      
    /**
     * Checks that the supplier receipt found by read_calc_dob also exists in v_tprista_mp; if it
     * does not, the method returns false and read_calc falls back to the last shop price. If it
     * does, the retail price becomes p_mpcije minus the row's pet (for example 12.50 - 0.50 =
     * 12.00). The margin is then derived from that price, the form recalculated and the price
     * rounded by zaokruzi_cijenu.
     */
    private boolean citaj_primku_za_kontrolu() {

       try {
       
       String sql = "select *             from v_tprista_mp" +
                      "   where poduzece  = ?" +
                      "   and siftrg    = ?" +
                      "   and godpri    = ?" +
                      "   and bropri    = ?" +
                      "   and brstapri  = ?";
     try {  
         if ((Integer.parseInt(tcijene_godina)) < (Integer.parseInt(p_godina))) {
         prvi_ulaz = 1;
         }
     }catch(Exception sqle) {
       prvi_ulaz = 1;
     }
          Fun.MyDebug("====citaj_primku_za_kontrolu ====>" + sql);

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_trgovina);
          stmt_read.setString(3, tcijene_godina);
          stmt_read.setString(4, p_bropri);
          stmt_read.setString(5, p_brstapri);
          ResultSet rs   = stmt_read.executeQuery();
        
          if (!rs.next()) {
              return false;
          }

                    try {
                  
                  Fun.MyDebug("---------------pUNIM PODATKE---------");
                  refresh_kalk();
                        
                  double pom_nabcije = Fun.myGetDouble(rs,"jnabvrije");
                  double pom_jnabcije = MyDouble.parseDouble(k_nabcije.getText().trim());
                  double pom_marza = 0;
                  pom_marza = Fun.myGetDouble(rs,"mpmarza");

                  Mp25p16_1.s_kolicina = 66.0;

                  double pom_mpcije = Fun.myGetDouble(rs,"mpcije");
                  double b  = Fun.myGetDouble(rs,"pet");
                  double pom = Double.parseDouble(p_mpcije.trim());
                  k_mpcije.setValue(new Double(pom-b));
                  ctrl_mpcije();
                  refresh_kalk();
                  zaokruzi_cijenu();

                   }catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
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
     * Rounds the displayed retail price so it ends in 9 by rewriting the decimal digits as text.
     * The text must have exactly four decimals after a one-character separator, so 12,3456 splits
     * into 12 and 3456. Decimals of 0000 leave the price unchanged; otherwise the first decimal
     * digit followed by 9 replaces them, so 12,3456 becomes 12,39. With pet above 0, a first digit
     * of 5 becomes 6 (12,5400 to 12,69); without pet, 0 becomes 1 (12,0400 to 12,19).
     */
    private boolean zaokruzi_cijenu() {
       
       try {  
           String cije  = k_mpcije.getText().trim() ;
           String cije_ljevo  = cije.substring(0,cije.length()-5) ;
           String cije_desno  = cije.substring(cije.length()-4) ;
           
           if (cije_desno.compareTo("0000") != 0) {
               double pom_pet = MyDouble.parseDouble(l_art_pet.getText());
               
               if (pom_pet > 0) {
               
                  String prva_znamenka = cije_desno.substring(0,1);
                  if (prva_znamenka.compareTo("5") == 0) {
                      prva_znamenka = "6";
                  }
                  String i_cije_desno  = prva_znamenka + "9" ;
              double d_cije = MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
              k_mpcije.setValue(new Double(d_cije));
              }else{
               String prva_znamenka = cije_desno.substring(0,1);
               String i_cije_desno  = prva_znamenka + "9" ;
               if (i_cije_desno.compareTo("09") == 0) {
               i_cije_desno = "19";
              }
              
              double d_cije = MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
              k_mpcije.setValue(new Double(d_cije));
              }
           } 
           // After rounding, the margin is recomputed for the new price and the form refreshed. A
           // text too short to split throws, and the error is only printed.
           ctrl_mpcije();
           refresh_kalk();
       } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
    
    return true;
    }

    /**
     * Returns true only when the flag read in the constructor is nonzero and w_robgrup_voce
     * contains the article's goods group code followed by a semicolon. The search is a plain
     * substring search. An exception is printed and gives false.
     */
    private boolean ctrl_voće(int sifart) {
           
      try {
          
        if ( w_dali_kontrola_plava == 0) {
            return false;
        }
     
        int pozicija = w_robgrup_voce.indexOf(tartikli_sifrogr+";");
        if (pozicija < 0) {
            return false;
        }else
        {
            return true;
        }
            
        }catch(Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false;
        }


    }
     /**
      * Entry point for a caller that already holds a connection; with two parameters, it is not
      * the standard JVM main. It sets the first eleven parameters, loads the options and stores
      * the connection; the constructor then sets all sixteen parameters again and fills the form.
      * A single refresh_kalk and vrati_kalkulaciju then publish the result, so the caller reads
      * the calculation from the Mp25p16_1 slots after this returns.
      */
     public static void main (String[] args, Connection con_par)

      throws ParseException

{

       p_poduzece     = args[0];
       p_nivo         = args[1];
       p_skladiste    = args[2];
       p_trgovina     = args[3];
       p_godina       = args[4];
       p_status       = args[5];
       p_operater     = args[6];
       p_sifart       = args[7];
       p_bropri       = args[8];
       p_brstapri     = args[9];
       p_datpri       = args[10];
        try {
            IniXml.IniXml();
         }catch(Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
        dbUser      = IniXml.opcije.get("dbUser", "N/A");
        dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
       
       con = con_par;
       
       tf = new Mp25p16_Kalk(args, con);
       
       tf.refresh_kalk();
       tf.vrati_kalkulaciju() ;

    }
}
