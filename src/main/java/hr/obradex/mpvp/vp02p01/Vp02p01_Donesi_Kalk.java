/*
 * Shows and calculates the price build-up of one article on one receipt, either in a Swing form
 * or, through main, without showing it. Startup loads configuration and opens a JDBC connection
 * held in the static con. It then reads the article and its tax code and looks for a saved
 * calculation row, falling back to the receipt named by the article's price record. Focus
 * listeners move the cursor through the amount fields and skip any field the calculation-type
 * settings turn off. After edits, refresh_kalk recomputes the derived amounts from the on-screen
 * values and writes them back to the fields. OK copies the field values into static slots of
 * Vp02p01_1 before the frame is disposed.
 */
package hr.obradex.mpvp.vp02p01;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * One frame, with its shared static parameters, fields, database access and calculation methods.
 * It is both the visible form and the engine that main runs without showing the form.
 */
public class Vp02p01_Donesi_Kalk extends MyJFrame implements ActionListener{

   private NumberFormat     cijeli_brojevi;

   /**
    * Base name of the help PDF that the help button opens from helpDirectory.
    */
   public static String     w_prghelp = "Vp02p01_Kalk";       


   /**
    * Directory settings read from the IniXml options, each defaulting to "N/A" when the key is
    * absent; only helpDirectory is read again later, by the help button.
    */
   public static String     helpDirectory = "";
   public static String     databaseDirectory = "";
   public static String     sNameOfPdf = "";
   public static String     acrobatpath = "";
   public static String     pdfDirectory = "";
   /**
    * JDBC driver class, URL and credentials taken from configuration and passed to DriverManager
    * when the connection is opened.
    */
   public static String     dbDriver = "";
   public static String     dbUrl = "";
   public static String     dbUser = "";
   public static String     dbPassword = "";
   /**
    * Single static connection used by every query method and closed by OK, Exit, window closing
    * and the end of main; each opening replaces the previous reference.
    */
   public static Connection con;

   /**
    * Context taken from the first seven program arguments; p_poduzece and p_skladiste filter most
    * queries and p_godina is the receipt year used first by read_calc.
    */
   public static String     p_poduzece = "0";
   public static String     p_nivo = "0";
   public static String     p_skladiste = "0";
   public static String     p_trgovina = "0";
   public static String     p_godina = "0";
   public static String     p_status = "0";
   public static String     p_operater = "";

   public static String     p_sifpart = "0";
   /**
    * Article code from argument 7; it drives read_art_1, the price lookup in citaj_cijenu and the
    * article code shown on the form.
    */
   public static String     p_sifart = "0";
   /**
    * Receipt number and receipt line from arguments 8 and 9; citaj_cijenu overwrites both when a
    * price record exists, so citaj_primku then looks up the receipt named by that record.
    */
   public static String     p_bropri = "0";
   public static String     p_brstapri = "0";
   public static String     p_datpri = "";

   /**
    * Single status line that the validators and readers set to a red message or clear with spaces;
    * it shows one message at a time.
    */
   protected JLabel         poruka;
   public     String        werrmsg = "";


   /**
    * Number of the calculation type; ctrl_tvrkalk reads its trimmed text as the key into tkalkset,
    * so changing its value changes which settings apply.
    */
   public JFormattedTextField k_vrkalk;  

   /**
    * Input amounts for each step; each has a one-character mark beside it (the k_oz* fields) that
    * selects percentage (P) or fixed amount (F).
    */
   public JFormattedTextField k_fakcije;
   public JFormattedTextField k_fakrab; 
   /**
    * Mark fields stay read-only until the amount beside them turns nonzero on focus loss; an empty
    * mark counts as F in the refresh methods but as P in ctrl_mpcije.
    */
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
    * Derived per-unit amounts that only vrati_iznose_1 fills, with values computed by the refresh
    * methods; the user never edits them.
    */
   public JFormattedTextField k_jzavtro1; 
   public JFormattedTextField k_jzavtro2; 
   public JFormattedTextField k_jzavtro3; 
   public JFormattedTextField k_jsumtro; 
   public JFormattedTextField k_jmpmarza; 
   public JFormattedTextField k_pdv;
   public JFormattedTextField k_jpdv;
   public JFormattedTextField k_jmpcije;

   /**
    * Article details shown under the calculation; l_art_pet supplies the amount added to the price
    * for k_mpcijepet and is also published as result slot 22.
    */
   public JFormattedTextField l_art_sifra1;
   public JFormattedTextField l_art_naziv1;
   public JFormattedTextField l_art_porez1;
   public JFormattedTextField l_art_zcije1;
   public JFormattedTextField l_art_pet;

   public static String      ddd;
   public static String      dday;
   public static String      dmonth;
   public static String      dyear;
   public static String      novi_datum;

   /**
    * Drop-down for calculation types, bound to k_vrkalk; the code keeps it disabled, so the type
    * changes only by setting k_vrkalk's value.
    */
   public final Tvrkalk_Combo C_tvrkalk;
   public final JButton     wok;
   public final JButton     wcancel;

   /**
    * Flag raised to 1 when the invoice price or rabat-mark check fails; the k_mpcije focus-lost
    * handler skips its own mandatory-price check once and resets the flag to 0.
    */
   public int               kontrola_polja = 0;

   /**
    * Year used by citaj_primku. It starts as "0", citaj_cijenu sets it to p_godina, and it becomes
    * the first four characters of the price record's date when that record exists.
    */
   public static String     tcijene_godina = "0";

   /**
    * Calculation-type code loaded from column 2 of tkalkset; refresh_kalk, ctrl_mpcije and the
    * k_mpcije handler branch on it, and it becomes result slot 21.
    */
   public static int        tvrkalk_sifkalk;
   /**
    * Per-step switches loaded by ctrl_tvrkalk. The value 1 makes a field editable in
    * set_fields_active, and 0 makes its focus-gained handler pass the cursor on.
    */
   public        int        tvrkalk_fakcije;
   public        int        tvrkalk_rabat;
   public        int        tvrkalk_tropri;
   public        int        tvrkalk_troamb;
   public        int        tvrkalk_troost;
   public        int        tvrkalk_marza;
   public        int        tvrkalk_mpcije;
   /**
    * Decimal places passed to Fun.round for the final price in refresh_kalk_3.
    */
   public        int        tvrkalk_decimale;


   /**
    * Working copies of the field values; citaj_isnose_1 fills them, the refresh methods compute
    * from them, and vrati_iznose_1 writes the derived ones back.
    */
   public        double     w_fakcije;
   public        double     w_fakrab;
   public        double     w_jfakrab;
   public        double     w_nabcije;
   public        double     w_zavtro1;
   public        double     w_zavtro2;
   public        double     w_zavtro3; 
   public        double     w_mpmarza; 
   public        double     w_mpcije; 
   /**
    * Price plus the l_art_pet amount; only refresh_kalk_3 sets it.
    */
   public        double     w_mpcijepet; 
   public        double     w_jzavtro1; 
   public        double     w_jzavtro2; 
   public        double     w_jzavtro3;
   public        double     w_jsumtro; 
   public        double     w_jmpmarza;
   public        double     w_pdv;
   public        double     w_jpdv;


   /**
    * Tax-rate slots; read_por_1 resets them to 0 and "P" when the tax code exists. Only
    * tporstop_oznaka1 is read, to decide whether w_pdv is a percentage.
    */
   public        double     tporstop_stopa1;   
   public        String     tporstop_oznaka1 = "P";   
   public        double     tporstop_stopa2;   
   public        String     tporstop_oznaka2;   
   public        double     tporstop_stopa3;   
   public        String     tporstop_oznaka3;   
   public        double     tporstop_stopa4;   
   public        String     tporstop_oznaka4;   

   /**
    * Article data from read_art_1. A missing article leaves a one-space name and packaging and
    * zero codes; tartikli_sifpor is the key for read_por_1.
    */
   public        String     tartikli_nazart1;
   public        String     tartikli_ambalaza;
   public        int        tartikli_sifrogr;   
   public        int        tartikli_sifpor;   

   /**
    * Scratch value shared by the focus handlers, each reparsing its own field into it before
    * testing for zero.
    */
   public        double     ppp1 = 0;

   /**
    * Builds the whole form and fills it before returning. The order is: arguments, configuration,
    * connection, reset of the result slots, field creation, article and tax reads, listeners,
    * read_calc, then layout. The listeners and the lookups that follow need the connection and the
    * article data.
    */
   public Vp02p01_Donesi_Kalk(String[] args)throws ParseException {
        super.setTitle("Kalkulacija");

     // Expects at least eleven arguments in this fixed order, the same as main; fewer makes the
     // array access throw before the frame exists.
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste= args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];

     p_sifart   = args[7];
     p_bropri   = args[8];
     p_brstapri = args[9];
     p_datpri   = args[10];

      // A configuration load failure is only printed; the lookups below then return their "N/A"
      // defaults.
      try {
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      } 
      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");  
      dbUrl             = IniXml.opcije.get("dbUrl", "N/A");       
      dbUser            = IniXml.opcije.get("dbUser", "N/A");    
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

      try {  
         String databaseDriverName = dbDriver;

         // Registers the configured driver class by instantiating it, then opens the connection;
         // any failure is printed and con keeps its previous value.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // Closing the window closes the shared connection; the frame itself is not disposed here.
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

      /*   Inicijalizacija parametara !    */

      Vp02p01_1.s_kalkulacija_0   = new Double(0);     
      // Resets the 24 result slots in Vp02p01_1 (0 to 15 and 22 to 23 numbers, 16 to 20 marks, 21
      // the type) until vrati_kalkulaciju overwrites them; the Exit handler never calls it.
      Vp02p01_1.s_kalkulacija_1   = new Double(0);     
      Vp02p01_1.s_kalkulacija_2   = new Double(0);     
      Vp02p01_1.s_kalkulacija_3   = new Double(0);     
      Vp02p01_1.s_kalkulacija_4   = new Double(0);     
      Vp02p01_1.s_kalkulacija_5   = new Double(0);     
      Vp02p01_1.s_kalkulacija_6   = new Double(0);     
      Vp02p01_1.s_kalkulacija_7   = new Double(0);     
      Vp02p01_1.s_kalkulacija_8   = new Double(0);     
      Vp02p01_1.s_kalkulacija_9   = new Double(0);     
      Vp02p01_1.s_kalkulacija_10  = new Double(0);     
      Vp02p01_1.s_kalkulacija_11  = new Double(0);     
      Vp02p01_1.s_kalkulacija_12  = new Double(0);     
      Vp02p01_1.s_kalkulacija_13  = new Double(0);     
      Vp02p01_1.s_kalkulacija_14  = new Double(0);     
      Vp02p01_1.s_kalkulacija_15  = new Double(0);     
      Vp02p01_1.s_kalkulacija_16  = new String("");     
      Vp02p01_1.s_kalkulacija_17  = new String("");     
      Vp02p01_1.s_kalkulacija_18  = new String("");     
      Vp02p01_1.s_kalkulacija_19  = new String("");     
      Vp02p01_1.s_kalkulacija_20  = new String("");     
      Vp02p01_1.s_kalkulacija_21  = 0;     
      Vp02p01_1.s_kalkulacija_22  = new Double(0);     
      Vp02p01_1.s_kalkulacija_23  = new Double(0);     

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      // Field formats: the one-character mask for P/F marks, and four fixed decimals for amounts
      // and rates, so 12.5 shows as 12.5000. The type and tax code use integer patterns, and
      // article text uses a thirty-character mask.
      MaskFormatter oznaka = new MaskFormatter("*");
      DecimalFormat kune = new DecimalFormat("######0.0000");
      DecimalFormat posto = new DecimalFormat("###0.0000");
      DecimalFormat vrkalk = new DecimalFormat("0");
      DecimalFormat porez = new DecimalFormat("###0");
      MaskFormatter naziv= new MaskFormatter("******************************");

      // Each field parses and displays through the format it is given here, so setValue below must
      // pass a Double for amount fields and a String for mark fields.
      k_vrkalk    = new JFormattedTextField(vrkalk);    
      k_fakcije   = new JFormattedTextField(kune);    
      k_fakrab    = new JFormattedTextField(kune);    
      k_ozrab     = new JFormattedTextField(oznaka);    
      k_jfakrab   = new JFormattedTextField(kune);    
      k_nabcije   = new JFormattedTextField(kune); 
      k_zavtro1   = new JFormattedTextField(kune); 
      k_oztros1   = new JFormattedTextField(oznaka); 
      k_zavtro2   = new JFormattedTextField(kune); 
      k_oztros2   = new JFormattedTextField(oznaka); 
      k_zavtro3   = new JFormattedTextField(kune); 
      k_oztros3   = new JFormattedTextField(oznaka); 
      k_mpmarza   = new JFormattedTextField(kune); 
      k_ozmpmar   = new JFormattedTextField(oznaka); 
      k_mpcije    = new JFormattedTextField(kune); 
      k_mpcijepet = new JFormattedTextField(kune); 
 
      k_jzavtro1  = new JFormattedTextField(kune); 
      k_jzavtro2  = new JFormattedTextField(kune); 
      k_jzavtro3  = new JFormattedTextField(kune); 
      k_jsumtro   = new JFormattedTextField(kune); 
      k_jmpmarza  = new JFormattedTextField(kune); 
      k_pdv       = new JFormattedTextField(posto);
      k_jpdv      = new JFormattedTextField(kune);

      l_art_sifra1 = new JFormattedTextField(naziv); 
      l_art_naziv1 = new JFormattedTextField(naziv); 
      l_art_porez1 = new JFormattedTextField(porez); 
      l_art_zcije1 = new JFormattedTextField(kune);

      l_art_pet    = new JFormattedTextField(kune);

      // Calculation type 3 is the starting default; puni_kalkulaciju also forces 3, and the
      // k_vrkalk focus handler switches to 9 for packaging articles.
      k_vrkalk.setValue(new Integer(3));       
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
      k_jzavtro1.setValue(new Double(0));
      k_jzavtro2.setValue(new Double(0));
      k_jzavtro3.setValue(new Double(0));
      k_jsumtro.setValue(new Double(0)); 
      k_jmpmarza.setValue(new Double(0));
      k_pdv.setValue(new Double(0));
      k_jpdv.setValue(new Double(0));

      // The combo is tied to k_vrkalk with width 25 and disabled.
      C_tvrkalk = new Tvrkalk_Combo(k_vrkalk,25);      
      C_tvrkalk.setEnabled(false);

      /* deklaracija labela    */

      JLabel l_vrkalk       = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));     
      // Label texts pass through Fun.Convert before display, the same as tooltips and messages.
      JLabel l_fakcije      = new JLabel(Fun.Convert("Fakturna cijena      "));
      JLabel l_fakrab       = new JLabel(Fun.Convert("Rabat                "));
      JLabel l_nabcije      = new JLabel(Fun.Convert("Neto fakturna cijena "));
      JLabel l_zavtro0      = new JLabel(Fun.Convert("Tro{kovi             "));
      JLabel l_zavtro1      = new JLabel(Fun.Convert("               - prijevoz"));
      JLabel l_zavtro2      = new JLabel(Fun.Convert("               - ambala`a"));
      JLabel l_zavtro3      = new JLabel(Fun.Convert("               - ostalo  "));
      JLabel l_uk_zav       = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
      JLabel l_mpmarza      = new JLabel(Fun.Convert("Mar`a                "));
      JLabel l_pdv          = new JLabel(Fun.Convert("PDV                  "));
      JLabel l_mpcije       = new JLabel(Fun.Convert("Veleprodajna cijena  "));
      JLabel l_mpcijepet    = new JLabel(Fun.Convert("Vpcije + naknada     "));

      JLabel l_line         = new JLabel(Fun.Convert("    -   ----------------------------"));
      JLabel l_line1        = new JLabel(Fun.Convert("    +   ----------------------------"));

      JLabel l_art_sifra    = new JLabel(Fun.Convert("[ifra artikal     "));
      JLabel l_art_naziv    = new JLabel(Fun.Convert("Naziv artikla     "));
      JLabel l_art_porez    = new JLabel(Fun.Convert("PDV               "));
      JLabel l_art_zcije    = new JLabel(Fun.Convert("Zadnja cijena     "));
      JLabel l_art_pet1     = new JLabel(Fun.Convert("PET"));

      /* Postavljanje tooltiptext-ova !   */

      k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));     
      // Tooltips describe each field; the P/F marks are explained on the mark fields themselves.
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

      

      // Status line starts as a single space so it keeps its height in the layout before any
      // message appears.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment( poruka.CENTER );
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      // read_art_1 must run before read_por_1, because the tax lookup binds the tartikli_sifpor
      // that the article read sets.
      read_art_1(args[7]);
      read_por_1();

      // p_sifart is parsed as an integer here, so a non-numeric article code throws out of the
      // constructor.
      l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
      l_art_naziv1.setValue(new String(tartikli_nazart1));
      l_art_porez1.setValue(new Integer(tartikli_sifpor));
      l_art_zcije1.setValue(new Double(0));

      /* Editabilnost pojedinih polja  */

      k_fakcije.setEditable(false);
      // Every field starts read-only; set_fields_active later opens only the inputs the loaded
      // calculation type enables.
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

      l_art_sifra1.setEditable(false);
      l_art_naziv1.setEditable(false);
      l_art_porez1.setEditable(false);
      l_art_zcije1.setEditable(false);

      l_art_pet.setEditable(false);

      /*   Sirina polja       */

      k_vrkalk.setColumns(1);
      // Widths in columns: one for marks and type, ten for amounts, twenty for the article name.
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
      k_pdv.setColumns(10);
      k_jpdv.setColumns(10);

      l_art_sifra1.setColumns(10); 
      l_art_naziv1.setColumns(20); 
      l_art_porez1.setColumns(10); 
      l_art_zcije1.setColumns(10);
      l_art_pet.setColumns(10);


      /* Policajci na poljima  */
 


      k_vrkalk.addFocusListener(new FocusAdapter() {
          // On focus, the calculation type is checked, with packaging articles (ambalaza "A", any
          // case) forced to type 9 first. When tkalkset has the type, the inputs are enabled and
          // the cursor moves to the invoice price.
          public void focusGained(FocusEvent e) {
             if (tartikli_ambalaza.toUpperCase().compareTo("A") == 0) {
          	k_vrkalk.setValue(new Integer(9));
             }
          	if ( ctrl_tvrkalk() ) {     // Da li postoji vrsta kalkulacije
	           set_fields_active();
	           k_fakcije.requestFocus();
                        C_tvrkalk.setEnabled(false);
                }
          }
      });

      k_fakcije.addFocusListener(new FocusAdapter() {
           // Each time the invoice price gains focus, the settings are reloaded and the
           // calculation refreshed, so every pass round the focus cycle uses current settings.
           // When the invoice price is not an input for this type, the cursor moves on to the
           // rabat.
           public void focusGained(FocusEvent e) {
              	             ctrl_tvrkalk();       // Refresh sa promjenom tipa kalkulacije
          	             refresh_kalk(); 
	                     if (tvrkalk_fakcije == 1) {
                    		set_fields_active();
                    		k_fakcije.requestFocus();
	                     } else {
                    		k_fakrab.requestFocus();
                             }
            }
      });

      k_fakcije.addFocusListener(new FocusAdapter() {
           // On leaving, the totals are refreshed. A zero price is refused while the type's
           // invoice switch is nonzero: focus returns and kontrola_polja is set so the closing
           // price check is skipped once.
           public void focusLost(FocusEvent e) {
   	     refresh_kalk();
           if ( (MyDouble.parseDouble(k_fakcije.getText()) == 0 ) && (tvrkalk_fakcije !=0) ) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
              k_fakcije.requestFocus();
              kontrola_polja = 1;
           } else {
              poruka.setText("   ");
           }
        }
      });

      k_fakrab.addFocusListener(new FocusAdapter() {
          // Each step's focus-gained handler follows this pattern: a zero switch for the step
          // sends the cursor to the next step, so disabled steps are never visited.
          public void focusGained(FocusEvent e) {
             if (tvrkalk_rabat == 0) {   // preskoci maticni ako je vrijednost 0
             	k_zavtro1.requestFocus();
             }
          }
      });

          k_fakrab.addFocusListener(new FocusAdapter() {
             // A nonzero rabat unlocks its mark, fills an empty mark with P and moves there; a
             // zero rabat skips straight to transport costs. For example, rabat 10 with an empty
             // mark becomes 10 percent.
             public void focusLost(FocusEvent e) {
                ppp1 = MyDouble.parseDouble(k_fakrab.getText());
                if ( ppp1 != 0 ) {
                     /* Pretvorba oznake !  */
                     k_ozrab.setEditable(true);
                     if (k_ozrab.getText().trim().compareTo("") == 0 ) {
                        k_ozrab.setValue(new String("P"));
                     }
                     k_ozrab.requestFocus();
                 } else {
                         k_zavtro1.requestFocus();
                 }
             }
          });

          k_ozrab.addFocusListener(new FocusAdapter() {
             // Refreshes first so the new rabat or mark shows at once. It then accepts only P or F
             // (either case) when a rabat is entered; anything else keeps focus there and sets
             // kontrola_polja.
             public void focusLost(FocusEvent e) {
                refresh_kalk();
  
                ppp1 = MyDouble.parseDouble(k_fakrab.getText());
                if ( ppp1 != 0 ) {
                     if (!ctrl_oznaka(k_ozrab.getText().trim())) {
                            k_ozrab.requestFocus();
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
                            kontrola_polja = 1;
                     } else {
                            k_zavtro1.requestFocus();
                     }
                } else {
                         k_zavtro1.requestFocus();
                }
             }
          });

          k_jfakrab.addFocusListener(new FocusAdapter() {
             // The computed rabat amount is never a stop in the cycle; focus passes directly to
             // transport costs.
             public void focusGained(FocusEvent e) {
                  k_zavtro1.requestFocus();
             }
          });

      k_zavtro1.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
             if (tvrkalk_tropri == 0) {   // preskoci maticni ako je vrijednost 0
              		k_zavtro2.requestFocus();
             }
          }
      });

          k_zavtro1.addFocusListener(new FocusAdapter() {
               // Same rule as for rabat, applied to transport costs: nonzero opens the mark with P
               // as default, zero jumps to packaging costs.
               public void focusLost(FocusEvent e) {
                   ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
                   if ( ppp1 != 0 ) {
                        /* Pretvorba oznake !  */
                        k_oztros1.setEditable(true);
                        if (k_oztros1.getText().trim().compareTo("") == 0 ) {
                            k_oztros1.setValue(new String("P"));
                        }
                        k_oztros1.requestFocus();
                   } else {
                        k_zavtro2.requestFocus();
                   }
               }
          });

          k_oztros1.addFocusListener(new FocusAdapter() {
             // Refreshes, then validates the transport mark only when a transport cost is entered;
             // a valid or unused mark moves on to packaging costs.
             public void focusLost(FocusEvent e) {
                 refresh_kalk();

                 ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
                 if ( ppp1 != 0 ) {
                      if (!ctrl_oznaka(k_oztros1.getText().trim())) {
                         k_oztros1.requestFocus();
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
                      } else {
                         k_zavtro2.requestFocus();
                      }
                 } else {
                      k_zavtro2.requestFocus();
                 }
             }
          });

      k_zavtro2.addFocusListener(new FocusAdapter() {
          // Packaging costs are skipped when the type's packaging switch is 0.
          public void focusGained(FocusEvent e) {
             if (tvrkalk_troamb == 0) {   // preskoci maticni ako je vrijednost 0
                    k_zavtro3.requestFocus();
             }
          }
      });
        
          k_zavtro2.addFocusListener(new FocusAdapter() {
               // Nonzero packaging cost opens its mark (default P); zero moves on to other costs.
               public void focusLost(FocusEvent e) {
                     ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
                     if ( ppp1 != 0 ) {
                        /* Pretvorba oznake !  */
                        k_oztros2.setEditable(true);
                        if (k_oztros2.getText().trim().compareTo("") == 0 ) {
                            k_oztros2.setValue(new String("P"));
                        }
                        k_oztros2.requestFocus();
                     } else {
                        k_zavtro3.requestFocus();
                     }

               }
          });

          k_oztros2.addFocusListener(new FocusAdapter() {
             // Refreshes and validates the packaging mark when a packaging cost exists, otherwise
             // continues to other costs.
             public void focusLost(FocusEvent e) {
                 refresh_kalk();

                 ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
                 if ( ppp1 != 0 ) {
                      if (!ctrl_oznaka(k_oztros2.getText().trim())) {
                         k_oztros2.requestFocus();
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
                      } else {
                         k_zavtro3.requestFocus();
                      }
                 } else {
                      k_zavtro3.requestFocus();
                 }
             }
          });

      k_zavtro3.addFocusListener(new FocusAdapter() {
          // Other costs are skipped when the type's other-cost switch is 0, moving to the margin.
          public void focusGained(FocusEvent e) {
             if (tvrkalk_troost == 0) {   // preskoci maticni ako je vrijednost 0
                    k_mpmarza.requestFocus();
             }
          }
      });

          k_zavtro3.addFocusListener(new FocusAdapter() {
               // Nonzero other cost opens its mark with P as default; zero goes on to the margin.
               public void focusLost(FocusEvent e) {
                 ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
                 if ( ppp1 != 0 ) {
                        /* Pretvorba oznake !  */
                        k_oztros3.setEditable(true);
                        if (k_oztros3.getText().trim().compareTo("") == 0 ) {
                            k_oztros3.setValue(new String("P"));
                        }
                        k_oztros3.requestFocus();
                 } else {
                        k_mpmarza.requestFocus();
                 }
               }
          });

          k_oztros3.addFocusListener(new FocusAdapter() {
             // Refreshes and validates the other-cost mark when the cost is nonzero, then
             // continues to the margin.
             public void focusLost(FocusEvent e) {
                 refresh_kalk();

                 ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
                 if ( ppp1 != 0 ) {
                      if (!ctrl_oznaka(k_oztros3.getText().trim())) {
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

      k_mpmarza.addFocusListener(new FocusAdapter() {
          // The margin is skipped when the type's margin switch is 0, moving on to the price.
          public void focusGained(FocusEvent e) {
             if (tvrkalk_marza == 0) {   // preskoci maticni ako je vrijednost 0
                 k_mpcije.requestFocus();
             }
          }
      });

      k_mpmarza.addFocusListener(new FocusAdapter() {
             // Nonzero margin opens its mark, defaulting to P; zero moves directly to the price.
             public void focusLost(FocusEvent e) {
                 ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
                 if ( ppp1 != 0 ) {
                        /* Pretvorba oznake !  */
                        k_ozmpmar.setEditable(true);
                        if (k_ozmpmar.getText().trim().compareTo("") == 0 ) {
                            k_ozmpmar.setValue(new String("P"));
                        }
                        k_ozmpmar.requestFocus();
                 } else {
                        k_mpcije.requestFocus();
                 }
             }
      });


          k_ozmpmar.addFocusListener(new FocusAdapter() {
             // Refreshes with the new margin mark and sends the cursor to the price in every
             // branch; the message appears only when the mark is not P or F.
             public void focusLost(FocusEvent e) {
                 refresh_kalk();

                 ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
                 if ( ppp1 != 0 ) {
                      if (!ctrl_oznaka(k_ozmpmar.getText().trim())) {
                         k_mpcije.requestFocus();
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
                      } else {
                         k_mpcije.requestFocus();
                      }
                 } else {
                         k_mpcije.requestFocus();
                 }
             }
          });

      k_mpcije.addFocusListener(new FocusAdapter() {
          // The price is skipped, and the cycle wraps to the invoice price, when the type's price
          // switch is 0.
          public void focusGained(FocusEvent e) {
             if (tvrkalk_mpcije == 0) {   // preskoci maticni ako je vrijednost 0
             	k_fakcije.requestFocus();
             }
          }
      });

      k_mpcije.addFocusListener(new FocusAdapter() {
             // ctrl_mpcije runs first so a typed price is turned back into a margin before
             // refresh_kalk recomputes. Types 2 and 9 and a raised kontrola_polja skip the
             // mandatory-price test; in that skip branch the flag is cleared for the next pass.
             public void focusLost(FocusEvent e) {
             	               ctrl_mpcije();  
                                 refresh_kalk();
         	      if (  (kontrola_polja == 0) &&
                                    ( ( (tvrkalk_sifkalk != 2 ) ) && ( (tvrkalk_sifkalk != 9) )     )   ) {

                      ppp1 = MyDouble.parseDouble(k_mpcije.getText());
                      if ( ppp1 == 0 ) {
                                     k_mpcije.requestFocus();
                                     poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
                      } else {
                                     k_fakcije.requestFocus();
                      }
         	      } else {
                                     kontrola_polja = 0;
           	}
             }
      });


      /*   Create panel with left pane ! */

      read_calc();

        // The saved calculation was loaded by read_calc just above, after the listeners were
        // attached; the form is laid out on a GridBag grid below.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);


        // One constraints object is reused for every cell, so each cell sets gridx, gridy,
        // gridwidth and gridheight again before setConstraints copies them.
        c.anchor = c.WEST;
        c.fill = c.NONE;     //NONE, HORIZONTAL, VERTICAL, BOTH
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.insets.top = 2;
        c.insets.left = 10;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_vrkalk, c);
        textControlsPane.add(l_vrkalk);

        // Column plan: labels in column 0, input amounts in 1, P/F marks in 2, separator lines
        // starting at 3, and derived amounts in 4.
        c.gridx = 1;                         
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

        // Separator under the rabat row, spanning columns 3 to 5 above the net price; a second one
        // at row 9 sits above the cost total.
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
        gridbag.setConstraints(l_nabcije , c);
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
        gridbag.setConstraints(l_pdv, c);
        textControlsPane.add(l_pdv);

        c.gridx = 1;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_pdv, c);
        textControlsPane.add(k_pdv);

        c.gridx = 4;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jpdv, c);
        textControlsPane.add(k_jpdv);



        c.gridx = 0;
        c.gridy = 13;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcije, c);
        textControlsPane.add(l_mpcije);

        c.gridx = 4;                         
        c.gridy = 13;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcije, c);
        textControlsPane.add(k_mpcije);

        c.gridx = 0;
        c.gridy = 14;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcijepet, c);
        textControlsPane.add(l_mpcijepet);

        c.gridx = 4;                         
        c.gridy = 14;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcijepet, c);
        textControlsPane.add(k_mpcijepet);
  

        c.gridx = 0;                   /* Sifra artikla   */
        c.gridy = 15;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra, c);
        textControlsPane.add(l_art_sifra);

        c.gridx = 1;                         
        c.gridy = 15;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra1, c);
        textControlsPane.add(l_art_sifra1);

        c.gridx = 0;                   /* Naziv artikla   */
        c.gridy = 16;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv, c);
        textControlsPane.add(l_art_naziv);

        // The article name spans four columns because its field is twice as wide as the others.
        c.gridx = 1;                         
        c.gridy = 16;
        c.gridwidth = 4;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv1, c);
        textControlsPane.add(l_art_naziv1);

        c.gridx = 0;
        c.gridy = 17;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez, c);
        textControlsPane.add(l_art_porez);

        c.gridx = 1;                         
        c.gridy = 17;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez1, c);
        textControlsPane.add(l_art_porez1);


        c.gridx = 0;
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije, c);
        textControlsPane.add(l_art_zcije);

        c.gridx = 1;                         
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije1, c);
        textControlsPane.add(l_art_zcije1);


        c.gridx = 3;                         
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet1, c);
        textControlsPane.add(l_art_pet1);

        c.gridx = 4;                         
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet, c);
        textControlsPane.add(l_art_pet);


        // REMAINDER and CENTER stretch the status line across the full row under the grid.
        c.gridwidth = c.REMAINDER;
        c.anchor = c.CENTER;
 
        c.gridx = 0;
        c.gridy = 19;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // Titled border with an empty title plus five pixels of padding around the grid.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

        // The grid sits alone in a vertical box so that the button row can stack under it.
        JPanel leftPane = new JPanel();

        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        // Alt+O, Alt+X and Alt+H trigger OK, Exit and help.
        wok     = new JButton("OK");
        wcancel = new JButton(Fun.Convert("Exit"));
        JButton whelp=new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_X);
        whelp.setMnemonic(KeyEvent.VK_H);

        /*   OK  */

	wok.addActionListener(new ActionListener() {
	     // OK publishes the field values before the frame holding them is disposed, then sets
	     // w_editor1 to 1 and win_calc to 0 in Vp02p01_1. It hides and disposes the frame stored
	     // in Vp02p01_Kalk.tf.
	     public void actionPerformed(java.awt.event.ActionEvent e) {
                vrati_kalkulaciju();
		// Publishing comes before closing because vrati_kalkulaciju reads only the fields, not the
		// database.
		Vp02p01_Kalk.tf.setVisible(false);
		Vp02p01_1.w_editor1 = 1;
		try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
		Vp02p01_Kalk.tf.dispose();
		Vp02p01_1.win_calc = 0;
	     }
        });
        /*   Cancel  */

        wcancel.addActionListener(new ActionListener() {
             // Exit does the same as OK except that it skips vrati_kalkulaciju, so the result
             // slots keep what they held before.
             public void actionPerformed(java.awt.event.ActionEvent e) {
                Vp02p01_Kalk.tf.setVisible(false);
                Vp02p01_1.w_editor1 = 1;
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                Vp02p01_Kalk.tf.dispose();
                Vp02p01_1.win_calc = 0;
             }
        });
        /* Help */

                whelp.addActionListener(new java.awt.event.ActionListener()
                 {
        	   // Opens the help file by passing helpDirectory, "/", w_prghelp and ".pdf" joined as
        	   // the single array element to Fun.run; failures are only printed.
        	   public void actionPerformed(ActionEvent A)
                  {
	           /*** path of the help PDF to open ***/
                   String[] ppp = { helpDirectory+"/"+w_prghelp + ".pdf" };
              try {
      		  Fun.run(ppp);
              }
              catch (Exception e)
              {
      		  e.printStackTrace();
              }

        }
      });

       p.add(wok);
       p.add(wcancel);
       p.add(whelp);

       // Buttons sit side by side in a horizontal box.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

       /* Add it all to panel !  */

       JPanel contentPane = new JPanel();
       // The content pane stacks the grid and the button row vertically.
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);

       contentPane.add(leftPane);
       contentPane.add(p);

       // This content pane replaces the frame's default one.
       setContentPane(contentPane);
   }          // Kraj kostruktora


    /**
     * Required by the ActionListener interface; each button is given its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Accepts exactly one of P, p, F or f; callers trim first, so an empty or longer mark returns
     * false.
     */
    private boolean ctrl_oznaka(String oznaka) {

       if (      ((oznaka.compareTo("P") == 0) || 
                  (oznaka.compareTo("p") == 0) || 
                  (oznaka.compareTo("F") == 0) || 
              	  (oznaka.compareTo("f") == 0)) ) {
         return true;
       } else {
         return false;
       }

    }

    /**
     * Loads the settings row for the current type and company from tkalkset into the tvrkalk_*
     * fields. It returns true when a row is found; when none is found it returns false, shows a
     * message and keeps the previous values.
     */
    private boolean ctrl_tvrkalk() {

        try {
            // Both keys are bound as strings: the trimmed k_vrkalk text and p_poduzece.
            String sql = "select * from tkalkset " +
                         " where  sifkalk  = ? " +
                         "   and  poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, (k_vrkalk.getText()).trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Columns 2 to 10 must hold integer text: the type code, then the switches for
                // invoice price, rabat, transport, packaging, other costs, margin and price, then
                // the decimal count.
                tvrkalk_sifkalk  = Integer.parseInt(rs.getString(2));
                tvrkalk_fakcije  = Integer.parseInt(rs.getString(3));
                tvrkalk_rabat    = Integer.parseInt(rs.getString(4));
                tvrkalk_tropri   = Integer.parseInt(rs.getString(5));
                tvrkalk_troamb   = Integer.parseInt(rs.getString(6));
                tvrkalk_troost   = Integer.parseInt(rs.getString(7));
                tvrkalk_marza    = Integer.parseInt(rs.getString(8));
                tvrkalk_mpcije   = Integer.parseInt(rs.getString(9));
                tvrkalk_decimale = Integer.parseInt(rs.getString(10));

                rs.close();
                stmt_read.close();   
                return true;
            } else {
                // With no row for the type, the tvrkalk_* fields keep their previous values.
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
     * Makes each step's amount field editable exactly when its switch equals 1, so any other
     * value, not only 0, locks it. It then locks every mark and derived field again.
     */
    private boolean set_fields_active() {

            if (tvrkalk_fakcije == 1) {
                k_fakcije.setEditable(true);
            } else {
                k_fakcije.setEditable(false);
            }

            if (tvrkalk_rabat == 1) {
                k_fakrab.setEditable(true);
            } else {
                k_fakrab.setEditable(false);
            }

            if (tvrkalk_tropri == 1) {
                k_zavtro1.setEditable(true);
            } else {
                k_zavtro1.setEditable(false);
            }

            if (tvrkalk_troamb == 1) {
                k_zavtro2.setEditable(true);
            } else {
                k_zavtro2.setEditable(false);
            }

            if (tvrkalk_troost == 1) {
                k_zavtro3.setEditable(true);
            } else {
                k_zavtro3.setEditable(false);
            }

            if (tvrkalk_marza == 1) {
                k_mpmarza.setEditable(true);
            } else {
                k_mpmarza.setEditable(false);
            }

            if (tvrkalk_mpcije == 1) {
                k_mpcije.setEditable(true);
            } else {
                k_mpcije.setEditable(false);
            }

            // Marks are relocked here even if open before; the amount focus-lost handlers reopen
            // each one when its amount turns nonzero.
            k_ozrab.setEditable(false);
            k_oztros1.setEditable(false);   
            k_oztros2.setEditable(false);   
            k_oztros3.setEditable(false);   
            k_ozmpmar.setEditable(false);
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

            // Keeps the type combo disabled whatever the settings say.
            C_tvrkalk.setEnabled(false);

           return true;
    }

    /**
     * Reads one article by trimmed code and company into the tartikli_* fields and l_art_pet. It
     * returns false only when a query error is thrown, and true even when the article is missing.
     */
    private boolean read_art_1(String sifart) {

        try {
            String sql = "select * from tartikli " +
                         "where         sifart    = ? " +
                         "   and  poduzece  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, sifart.trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // A missing article gets placeholder values so later text tests and the tax lookup
            // with code 0 still run; the status line reports it.
            if (!rs.next()) {
                tartikli_nazart1    = " ";
                tartikli_ambalaza   = " ";
                tartikli_sifrogr    = 0;
                tartikli_sifpor     = 0;

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

            } else {

		// Name and packaging are trimmed, and the group and tax codes must be integer text or the
		// outer handler aborts the read.
		tartikli_nazart1    = rs.getString("nazart").trim();
                tartikli_ambalaza   = rs.getString("ambalaza").trim();
                tartikli_sifrogr    = Integer.parseInt(rs.getString("sifrogr"));
                tartikli_sifpor     = Integer.parseInt(rs.getString("sifpor"));
                // An unparsable pet column sets the extra amount to 0 instead of failing the whole
                // read.
                try {
                	l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
                } catch (Exception a) {
                    	l_art_pet.setValue(new Double(0));	
                }
            }
            // Only the statement is closed here; the result set is not closed separately.
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Checks that the article's tax code has a status-0 rate row for this company. When a row is
     * found, all four rate slots reset to 0 with mark P and the PDV rate field to 0; no rate value
     * is taken from the row.
     */
    private boolean read_por_1() {

        try {
            String sql = "select * from tporstop " +
                         "where        sifpor   = ? " + 
                         "  and  status   =  0 " +
                         "  and  poduzece =    ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Uses the code read_art_1 stored, so that method must run first.
            stmt_read.setInt(1, tartikli_sifpor);
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // Without a matching row the rate fields keep their current values and only the
            // message is shown.
            if (!rs.next()) {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));

            } else {

              tporstop_stopa1  = 0;
              tporstop_oznaka1 = "P";
              tporstop_stopa2  = 0;
              tporstop_oznaka2 = "P";
              tporstop_stopa3  = 0;
              tporstop_oznaka3 = "P";
              tporstop_stopa4  = 0;
              tporstop_oznaka4 = "P";
              k_pdv.setValue(new Double(0));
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
     * Dispatches on the loaded type code: types 1 and 3 compute, while types 2, 4, 5 and 9 go to
     * methods that return immediately. Any other code leaves the fields unchanged; the method
     * always returns true.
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

        if (tvrkalk_sifkalk == 9) {
           refresh_kalk_9();
        }

	return true;
    }

    /**
     * Type 1 computes costs, margin and tax from the gross invoice price. The rabat lowers only
     * the displayed net price, not the final price.
     */
    private boolean refresh_kalk_1() {

 	 // The working values are reloaded from the fields first, so the calculation always starts
 	 // from what is on screen.
 	 citaj_isnose_1();

         if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
             // With mark P the rabat is a percentage of the invoice price: 100 with 10 P gives 10
             // and a net price of 90. Any other mark, including empty, uses the number as a fixed
             // amount.
             w_jfakrab = w_fakcije * w_fakrab / 100;
         } else {
             w_jfakrab = w_fakrab;
         }
         w_nabcije = w_fakcije - w_jfakrab;

         // Each cost follows the same P-or-fixed rule on the gross invoice price: 100 with 5 P
         // gives 5, while 5 F gives 5 whatever the price.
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
             // Margin in percent is charged on invoice price plus costs: (100 + 5) at 20 P gives
             // 21.
             w_jmpmarza= ( w_fakcije + w_jsumtro) * w_mpmarza / 100;
         } else {
             w_jmpmarza= w_mpmarza;
         }

         // tporstop_oznaka1 is "P" in every path of this class, so w_pdv acts as a rate on price,
         // costs and margin: (100 + 5 + 21) at 25 gives 31.5.
         if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
             w_jpdv = ( w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
         } else {
             w_jpdv = w_pdv;
         }

         // Final price 100 + 5 + 21 + 31.5 = 157.5, written back unrounded, unlike type 3.
         w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
         vrati_iznose_1();

	 return true;
    }

    /**
     * Type 2 leaves all fields as entered; ctrl_mpcije and the mandatory-price check also exempt
     * this type.
     */
    private boolean refresh_kalk_2() {
	return true;
    }

    /**
     * Type 3 computes from the net price, rounds the result and adds the l_art_pet extra. Example:
     * price 100, rabat 10 P, transport 5 P, packaging 2 F, margin 20 P and rate 25 give net 90,
     * costs 6.5, margin 19.3, tax 28.95 and price 144.75.
     */
    private boolean refresh_kalk_3() {

 	 citaj_isnose_1();

         if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
             w_jfakrab = w_fakcije * w_fakrab / 100;
         } else {
             w_jfakrab = w_fakrab;
         }
         w_nabcije = w_fakcije - w_jfakrab;

         if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
             // Percentage costs use the net price here, so 5 P on a net of 90 gives 4.5 rather
             // than 5.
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
             // Margin percent is charged on net price plus costs: (90 + 6.5) at 20 gives 19.3.
             w_jmpmarza= ( w_nabcije + w_jsumtro) * w_mpmarza / 100;
         } else {
             w_jmpmarza= w_mpmarza;
         }

         if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
             // Tax is levied on net price, costs and margin together: (90 + 6.5 + 19.3) at 25
             // gives 28.95.
             w_jpdv = ( w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
         } else {
             w_jpdv = w_pdv;
         }

         w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

         // Rounding uses the decimal count from the type settings and runs before the extra is
         // added.
         w_mpcije    = Fun.round(w_mpcije,tvrkalk_decimale);


         // The extra amount comes from the article field, so an article without pet adds 0: 144.75
         // stays 144.75.
         w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

         vrati_iznose_1();

        return true;
    }

    private boolean refresh_kalk_4() {
        return true;
    }

    private boolean refresh_kalk_5() {
        return true;
    }

    private boolean refresh_kalk_9() {
        return true;
    }

    /**
     * Copies every field into its w_* value. Each parse sits in its own try, so a failure is
     * printed and leaves only that value unchanged while the rest still load.
     */
    private boolean citaj_isnose_1() {

    	try {	w_fakcije = MyDouble.parseDouble(k_fakcije.getText()); }
    		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

    	try {	w_fakrab = MyDouble.parseDouble(k_fakrab.getText()); }
    		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_nabcije = MyDouble.parseDouble(k_nabcije.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_mpcije = MyDouble.parseDouble(k_mpcije.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_pdv = MyDouble.parseDouble(k_pdv.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

	try {	w_jpdv = MyDouble.parseDouble(k_jpdv.getText()); }
		catch (Exception a) { a.printStackTrace(); System.out.println(a.getMessage()); }

   	return true;
    }

    /**
     * Writes the derived values back and overwrites k_mpcije with the computed price. Input
     * amounts and marks are left untouched, so the user's entries remain.
     */
    private boolean vrati_iznose_1() {

	try {
		k_jfakrab.setValue(new Double(w_jfakrab));
		k_nabcije.setValue(new Double(w_nabcije));
  		// Because the price field is overwritten here, ctrl_mpcije must convert any typed price
  		// into a margin before a refresh runs.
  		k_mpcije.setValue(new Double(w_mpcije));
  		k_jzavtro1.setValue(new Double(w_jzavtro1));
  		k_jzavtro2.setValue(new Double(w_jzavtro2));
  		k_jzavtro3.setValue(new Double(w_jzavtro3));
  		k_jsumtro.setValue(new Double(w_jsumtro));
  		k_jmpmarza.setValue(new Double(w_jmpmarza));
  		k_jpdv.setValue(new Double(w_jpdv));
		k_mpcijepet.setValue(new Double(w_mpcijepet));
        } catch (Exception a) { System.out.println("Greska kod parse double - vrati_iznose_1 !! "); }

         return true;
    }

    /**
     * Publishes the calculation into the static slots of Vp02p01_1 by reparsing each field's text.
     * If any parse throws, the rest are skipped and a message is printed.
     */
    private boolean vrati_kalkulaciju() {

        try {

            // Slots 0 to 15 follow a fixed order: invoice price, rabat, rabat amount, net price,
            // the three costs, margin, price, the three cost amounts, cost total, margin amount,
            // rate and tax amount.
            Vp02p01_1.s_kalkulacija_0  =  new Double(MyDouble.parseDouble(k_fakcije.getText()));
            Vp02p01_1.s_kalkulacija_1  =  new Double(MyDouble.parseDouble(k_fakrab.getText()));
            Vp02p01_1.s_kalkulacija_2  =  new Double(MyDouble.parseDouble(k_jfakrab.getText()));
            Vp02p01_1.s_kalkulacija_3  =  new Double(MyDouble.parseDouble(k_nabcije.getText()));
            Vp02p01_1.s_kalkulacija_4  =  new Double(MyDouble.parseDouble(k_zavtro1.getText()));
            Vp02p01_1.s_kalkulacija_5  =  new Double(MyDouble.parseDouble(k_zavtro2.getText()));
            Vp02p01_1.s_kalkulacija_6  =  new Double(MyDouble.parseDouble(k_zavtro3.getText()));
            Vp02p01_1.s_kalkulacija_7  =  new Double(MyDouble.parseDouble(k_mpmarza.getText()));
            Vp02p01_1.s_kalkulacija_8  =  new Double(MyDouble.parseDouble(k_mpcije.getText()));
            Vp02p01_1.s_kalkulacija_9  =  new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
            Vp02p01_1.s_kalkulacija_10 =  new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
            Vp02p01_1.s_kalkulacija_11 =  new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
            Vp02p01_1.s_kalkulacija_12 =  new Double(MyDouble.parseDouble(k_jsumtro.getText()));
            Vp02p01_1.s_kalkulacija_13 =  new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
            Vp02p01_1.s_kalkulacija_14 =  new Double(MyDouble.parseDouble(k_pdv.getText()));
            Vp02p01_1.s_kalkulacija_15 =  new Double(MyDouble.parseDouble(k_jpdv.getText()));
            Vp02p01_1.s_kalkulacija_16 =  new String(k_ozrab.getText());
            Vp02p01_1.s_kalkulacija_17 =  new String(k_oztros1.getText());
            Vp02p01_1.s_kalkulacija_18 =  new String(k_oztros2.getText());
            Vp02p01_1.s_kalkulacija_19 =  new String(k_oztros3.getText());
            Vp02p01_1.s_kalkulacija_20 =  new String(k_ozmpmar.getText());
            // Slots 16 to 20 hold the raw mark texts, and 21 holds the type code.
            Vp02p01_1.s_kalkulacija_21 =  tvrkalk_sifkalk ;
            Vp02p01_1.s_kalkulacija_22 =  new Double(MyDouble.parseDouble(l_art_pet.getText()));
            // Slot 22 carries the pet extra, and slot 23 is always 0 here.
            Vp02p01_1.s_kalkulacija_23 =  new Double(0);


            // The per-unit summary slots repeat values already stored above, under their own
            // names.
            Vp02p01_1.s_jfakvrije = new Double(MyDouble.parseDouble(k_fakcije.getText()));
            Vp02p01_1.s_jnabvrije = new Double(MyDouble.parseDouble(k_nabcije.getText()));    
            Vp02p01_1.s_jrabat    = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
            Vp02p01_1.s_jtros1    = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
            Vp02p01_1.s_jtros2    = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
            Vp02p01_1.s_jtros3    = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
            Vp02p01_1.s_jmpmarza  = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
            Vp02p01_1.s_stopapor  = new Double(MyDouble.parseDouble(k_pdv.getText()));
            Vp02p01_1.s_jmpvrije  = new Double(MyDouble.parseDouble(k_mpcije.getText()));

        } catch (Exception a) { System.out.println("Greska kod parse double - vrati_kalkulaciju() !!"); }

   return true;
        
    
    }

    /**
     * Turns a typed price into a margin: it removes tax from the price, subtracts the cost base,
     * and expresses the rest as percent or fixed amount. It then recomputes. Types 2 and 9 and an
     * unchanged price return without effect.
     */
    private boolean ctrl_mpcije() {

             double pom = MyDouble.parseDouble(k_mpcije.getText());
             // w_mpcije holds the price last computed, so equality means the user did not retype
             // it.
             if ( w_mpcije == pom ) {
                  return true;
             }

          /*  Ima promjene na cijeni !!   */

          if (tvrkalk_sifkalk == 9) {
              return true;
          }
        

          // Types 9 and 2 keep a typed price as entered, with no margin derived from it.
          if (tvrkalk_sifkalk == 2) {
              return true;
          }
        

          // The working price takes the typed value so the back-calculation starts from it.
          w_mpcije =  MyDouble.parseDouble(k_mpcije.getText());


          // Tax share inside a gross price: rate 25 gives 100 × 25 / 125 = 20 percent, so a price
          // of 125 holds 25 of tax and 100 net of tax.
          double w_pstp = 100*w_pdv / ( 100 + w_pdv ); 

          double c_pom = w_mpcije * w_pstp / 100;

          double c_pom1 = w_mpcije - c_pom;

          // Types 3 and 4 use the net price as cost base and other types use the invoice price,
          // matching what each refresh method charges on.
          double c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

          // Example for type 3: net 80 with no costs leaves 100 − 80 = 20, so the margin becomes
          // 20 / 80 × 100 = 25 percent.
          if ( (tvrkalk_sifkalk == 3) || (tvrkalk_sifkalk == 4) ) {
                c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
          }

          double c_pom3 = c_pom1 - c_pom2;
          double c_pom4 = 0;

          // An empty or P mark stores the margin as a percentage and sets the mark to P; any other
          // mark stores the plain amount and sets it to F. A zero cost base in percent mode
          // divides by zero.
          if (  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) || 
                      (k_ozmpmar.getText().trim().toUpperCase().compareTo("")  == 0)  ) {
              c_pom4   = c_pom3 / c_pom2 * 100;
              w_mpmarza = c_pom4;
              k_ozmpmar.setValue(new String("P"));
          } else {
              w_mpmarza = c_pom3;
              k_ozmpmar.setValue(new String("F"));
          }

          // The derived margin goes back to its field so that the refresh below reads it.
          k_mpmarza.setValue(new Double(w_mpmarza));

          // The recompute reproduces the typed price: (80 + 20) with tax at 25 gives 125 again.
          refresh_kalk();

          return true;        


    }


   /**
    * Fills the form from the saved line for this receipt. If there is none, it looks up the
    * article's price record and loads the receipt line that record points to. Errors are printed
    * and the form keeps its defaults.
    */
   private boolean read_calc() {
            try {

               String sql = "select *             " + 
                            "from tprista_vp   " + 
                            "where poduzece  = ? " + 
                            "   and sifskla   = ? " +
                            "   and godpri    = ? " +
                            "   and bropri    = ? " +
                            "   and brstapri  = ?";

                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, p_poduzece);
                 stmt_read.setString(2, p_skladiste);
                 stmt_read.setString(3, p_godina);
                 stmt_read.setString(4, p_bropri);
                 stmt_read.setString(5, p_brstapri);
                 ResultSet rs = stmt_read.executeQuery();
                 // A matching line for the current year wins and the price lookup is not used.
                 if (rs.next()) {

                       /*     Move data to field !!   */
                       puni_kalkulaciju(rs);
                 } else {
                       // citaj_cijenu returns true in every path, so citaj_primku always runs next
                       // and uses whatever receipt and year the lookup left.
                       if ( citaj_cijenu() ) {
                                          citaj_primku();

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

   
   // Cita primku iz godine u kojoj je zadnja cijena artikla
   private boolean citaj_primku() {

            // Same query as read_calc, but with the year from tcijene_godina, so it reads the
            // receipt in the price record's year; with no row the form stays unfilled.
            try {

               String sql = "select *             " + 
                            "from tprista_vp   " + 
                            "where poduzece  = ? " + 
                            "   and sifskla   = ? " +
                            "   and godpri    = ? " + 
                            "   and bropri    = ? " +
                            "   and brstapri  = ?";
                            

                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, p_poduzece);
                 stmt_read.setString(2, p_skladiste);
                 // This year comes from citaj_cijenu, and the receipt number and line may also
                 // have been replaced there.
                 stmt_read.setString(3, tcijene_godina);
                 stmt_read.setString(4, p_bropri);
                 stmt_read.setString(5, p_brstapri);
                 ResultSet rs = stmt_read.executeQuery();
                 if (rs.next()) {

                       /*     Move data to field !!   */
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
     * Reads the price record for this company, the current store value and the article, taking the
     * receipt number, line and date from the first row found. It always returns true.
     */
    private boolean citaj_cijenu() {

            try {

               // Only the first returned row is used, even if several match.
               String sql = "select bropri,brstapri,datpri " +
                            "  from tcijene " +
                            "      where poduzece  = ? " + 
                            "   and siftrg    = ? " + 
                            "   and sifart    = ?";


                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, p_poduzece);
                 // The store key is bound to p_skladiste rather than p_trgovina.
                 stmt_read.setString(2, p_skladiste);
                 stmt_read.setString(3, p_sifart);
                 ResultSet rs = stmt_read.executeQuery();
                 String ppp_datpri;
                 // The year starts as the current one, so it keeps that value when no price record
                 // exists.
                 tcijene_godina = p_godina;
                 if (rs.next()) {

                       /*     Move data to field !!   */
                       p_bropri   = rs.getString(1);
                       // These assignments replace the receipt number, line and date passed on the
                       // command line.
                       p_brstapri = rs.getString(2);
                       p_datpri   = rs.getString(3);

                       try {
                            ppp_datpri = rs.getString(3);
                       }
                       catch (Exception sqlf) {
                            ppp_datpri = "";
                        }

                       // The year is the first four characters of the date text; shorter or null
                       // text throws into the outer handler after the receipt fields are already
                       // replaced.
                       tcijene_godina = ppp_datpri.substring(0,4);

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
    * Copies a receipt line into the input fields by column position, sets type 3, reloads its
    * settings and enables inputs. Any parse or read error aborts the remaining copies and is
    * printed.
    */
   private boolean puni_kalkulaciju(ResultSet rs) {

       try {

               /* Fill data to field(s) !! */

               k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
               // Columns 11, 12, 14, 16, 18, 20, 23 and 24 hold the invoice price, rabat, the
               // three costs, margin, rate and tax amount, and each must parse as a number.
               k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
               k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
               k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
               k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));

                       // The stored price includes the pet extra, so it is removed before display:
                       // mpcije 12.50 with pet 0.50 shows 12.00.
                       double p_1 = rs.getDouble("mpcije");
                       double p_2 = rs.getDouble("pet");
                       double p_3 = (p_1 - p_2);

               k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
               k_mpcije.setValue(new Double(p_3));
               k_pdv.setValue(new Double(Double.parseDouble(rs.getString(23))));
               k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
              
               // Columns 13, 15, 17, 19 and 21 hold the P/F marks that follow each amount column.
               k_ozrab.setValue(new String(rs.getString(13)));
               k_oztros1.setValue(new String(rs.getString(15)));
               k_oztros2.setValue(new String(rs.getString(17)));
               k_oztros3.setValue(new String(rs.getString(19)));
               k_ozmpmar.setValue(new String(rs.getString(21)));

               // Whatever type was stored, the loaded calculation is shown as type 3.
               k_vrkalk.setValue(new Integer(3));

               // The settings are reloaded for type 3 before fields are unlocked, so the switches
               // match the new type.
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
    * Runs the calculation without showing the frame. It prepares configuration and a connection,
    * builds the form so it loads the saved line, recomputes and publishes the result slots, then
    * disposes the form and closes the connection.
    */
   public static void main(String[] args) throws ParseException{

      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];

      p_sifart   = args[7];
      p_bropri   = args[8];
      p_brstapri = args[9];
      p_datpri   = args[10];

      // Marks the calculation as running in Vp02p01_1 until OK or Exit resets it to 0.
      Vp02p01_1.win_calc = 1;

      try {                                                                    
                   IniXml.IniXml();                                                         
              } catch (Exception ep) {                                                      
                   ep.printStackTrace();                                                    
                 }                                                                          
                 helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");             
                 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");         
                 pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");              
                 acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");               
                 dbDriver          = IniXml.opcije.get("dbDriver", "N/A");                  
                 dbUrl             = IniXml.opcije.get("dbUrl", "N/A");                     
                 dbUser            = IniXml.opcije.get("dbUser", "N/A");                    
                 dbPassword        = IniXml.opcije.get("dbPassword", "N/A");                 


         try {                                                                    
                 String databaseDriverName = dbDriver;                                    
                   Class.forName(databaseDriverName).newInstance();                       
                   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);               
              } catch (Exception sqle) {                                                    
                   sqle.printStackTrace();                                                  
                   System.out.println(sqle.getMessage());                                   
              }    

      // The constructor reads configuration and opens a connection again, replacing the reference
      // opened just above.
      Vp02p01_Donesi_Kalk tf = new Vp02p01_Donesi_Kalk(args);
      // Recomputes from the loaded values, because the constructor fills fields without running
      // refresh_kalk.
      tf.refresh_kalk();
      tf.vrati_kalkulaciju();
      // The frame was never made visible; it is disposed as soon as the result slots are written.
      tf.dispose();

   try {                                                                    
             // Closes the connection that the constructor opened last.
             con.close();                                                       
   } catch (Exception sqle) {                                                    
             sqle.printStackTrace();                                                  
             System.out.println(sqle.getMessage());                                   
   }         

  }

}  // Kraj glavne klase
