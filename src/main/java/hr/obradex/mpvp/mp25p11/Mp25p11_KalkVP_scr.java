/*
 * A read-only Swing screen that loads one article's price calculation for one receipt line from a
 * JDBC database and recomputes the derived amounts for display. main and the constructor copy the
 * eleven command-line arguments into static p_ fields, load settings through IniXml and open the
 * shared static connection con. The constructor then builds the formatted fields. It calls
 * read_art_1 before read_por_1, because the tax lookup binds the article's tartikli_sifpor. Next
 * read_calc fills the source fields, and through puni_kalkulaciju and ctrl_tvrkalk it sets
 * tvrkalk_sifkalk, which refresh_kalk uses to pick a formula. The w_ doubles carry values from
 * citaj_isnose_1 through a refresh_kalk_n method to vrati_iznose_1.
 */
package hr.obradex.mpvp.mp25p11;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame that also implements ActionListener. Its own actionPerformed is empty, and each button
 * gets an anonymous listener instead. All database access goes through the static con, so only one
 * open screen can hold a live connection at a time.
 */
public class Mp25p11_KalkVP_scr extends MyJFrame implements ActionListener {

    private java.text.NumberFormat cijeli_brojevi;

    /**
     * Base name of the help document. The help button opens helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    public static String w_prghelp= "Mp25p11_kalkVP_scr" ;
    /**
     * Settings read from IniXml.opcije by main and the constructor. A key that is absent yields
     * the literal "N/A".
     */
    public static String  helpDirectory = "" ;
    public static String  databaseDirectory = "" ;
    public static String  sNameOfPdf = "" ;
    public static String  acrobatpath = "" ;
    public static String  pdfDirectory = "" ;
    /**
     * dbDriver is loaded with Class.forName, and dbUrl, dbUser and dbPassword go to
     * DriverManager.getConnection. If that fails, con keeps its previous value, which is null on
     * first use, and every later query throws inside its own catch.
     */
    public static String  dbDriver = "" ;
    public static String  dbUrl = "" ;
    public static String  dbUser = "" ;
    public static String  dbPassword = "" ;
    /**
     * Shared connection used by every query method. main opens it, and the constructor opens it
     * again and replaces it. The OK and Exit handlers and the constructor's window-closing
     * listener close it.
     */
    public static java.sql.Connection con ;

    /**
     * Run parameters taken from args[0] through args[10] and bound as strings into the queries.
     * p_bropri and p_brstapri can later be replaced by citaj_cijenu with the keys of a price row.
     */
    public static String p_poduzece = "0" ;
    public static String p_nivo = "0" ;
    public static String p_skladiste = "0" ;
    public static String p_trgovina = "0" ;
    public static String p_godina = "0" ;
    public static String p_status = "0" ;
    public static String p_operater = "" ;
    public static String p_sifpart = "0" ;
    public static String p_sifart = "0" ;
    public static String p_bropri = "0" ;
    public static String p_brstapri = "0" ;
    public static String p_datpri = "" ;

    /**
     * Red status label that shows lookup failures from ctrl_tvrkalk, read_art_1 and read_por_1.
     * Each message replaces the previous one.
     */
    protected JLabel  poruka ;
    public  String   werrmsg = "" ;

    /**
     * Calculation fields. puni_kalkulaciju fills the source values (k_fakcije, k_fakrab,
     * k_zavtro1-3, k_mpmarza, k_mpcije, k_jpdv, k_vpcije, the one-letter mode fields and
     * k_vrkalk). vrati_iznose_1 overwrites the computed ones (k_jfakrab, k_nabcije, k_jzavtro1-3,
     * k_jsumtro, k_jmpmarza, k_jpdv, k_mpcije, k_mpcijepet).
     */
    public JFormattedTextField k_vrkalk      ;
    public JFormattedTextField k_fakcije     ;
    public JFormattedTextField k_fakrab      ;
    /**
     * One-character mode fields such as this one hold P for percent. refresh_kalk_1, _3 and _4
     * treat any other text, including empty, as a fixed amount.
     */
    public JFormattedTextField k_ozrab       ;
    public JFormattedTextField k_jfakrab     ;
    public JFormattedTextField k_nabcije     ;
    public JFormattedTextField k_zavtro1     ;
    public JFormattedTextField k_oztros1     ;
    public JFormattedTextField k_zavtro2     ;
    public JFormattedTextField k_oztros2     ;
    public JFormattedTextField k_zavtro3     ;
    public JFormattedTextField k_oztros3     ;
    public JFormattedTextField k_mpmarza     ;
    public JFormattedTextField k_ozmpmar     ;
    public JFormattedTextField k_mpcije      ;
    public JFormattedTextField k_mpcijepet   ;
    public JFormattedTextField k_jzavtro1    ;
    public JFormattedTextField k_jzavtro2    ;
    public JFormattedTextField k_jzavtro3    ;
    public JFormattedTextField k_jsumtro     ;
    public JFormattedTextField k_jmpmarza    ;
    public JFormattedTextField k_vpcije      ;
    public JFormattedTextField k_pdv         ;
    public JFormattedTextField k_jpdv        ;
    public JFormattedTextField k_jmpcije     ;
    /**
     * Article display fields. l_art_pet holds the amount that refresh_kalk adds to w_mpcije to get
     * w_mpcijepet. l_art_zcije1 and l_art_zcije2 are filled by citaj_predzadnju.
     */
    public JFormattedTextField l_art_sifra1  ;
    public JFormattedTextField l_art_naziv1  ;
    public JFormattedTextField l_art_porez1  ;
    public JFormattedTextField l_art_zcije1  ;
    public JFormattedTextField l_art_zcije2  ;
    public JFormattedTextField l_art_pet     ;

    public static String   ddd    ;
    public static String   dday   ;
    public static String   dmonth ;
    public static String   dyear  ;
    public static String   novi_datum  ;

    /**
     * Combo bound to k_vrkalk. It stays disabled, so the calculation kind comes only from the
     * loaded row.
     */
    public final Tvrkalk_Combo C_tvrkalk;

    /**
     * Frame created by main. The OK and Exit handlers hide and dispose tf rather than this, so
     * they need main to have assigned it.
     */
    public static JFrame  tf;
    public final JButton  wok;
    public final JButton  wcancel;

    public int   kontrola_polja = 0 ;

    /**
     * Calculation configuration read by ctrl_tvrkalk from columns 2 to 10 of tkalkset.
     * tvrkalk_sifkalk is static, so it keeps its value across instances and stays 0 until
     * ctrl_tvrkalk finds a row. refresh_kalk dispatches on it.
     */
    public static int   tvrkalk_sifkalk  ;
    public int   tvrkalk_fakcije  ;
    public int   tvrkalk_rabat    ;
    public int   tvrkalk_tropri   ;
    public int   tvrkalk_troamb   ;
    public int   tvrkalk_troost   ;
    public int   tvrkalk_marza    ;
    public int   tvrkalk_mpcije   ;
    public int   tvrkalk_decimale ;

    /**
     * Working doubles. citaj_isnose_1 parses them from the field texts, a refresh_kalk_n method
     * combines them, and vrati_iznose_1 writes the results back. They keep full precision, while
     * the fields show two decimals.
     */
    public double w_fakcije     ;
    public double w_fakrab      ;
    public double w_jfakrab     ;
    public double w_nabcije     ;
    public double w_zavtro1     ;
    public double w_zavtro2     ;
    public double w_zavtro3     ;
    public double w_mpmarza     ;
    public double w_mpcije      ;
    public double w_mpcijepet   ;
    public double w_jzavtro1    ;
    public double w_jzavtro2    ;
    public double w_jzavtro3    ;
    public double w_jsumtro     ;
    public double w_jmpmarza    ;
    public double w_pdv         ;
    public double w_jpdv        ;


    /**
     * Tax rates and markers for the article's tax code, read by read_por_1. tporstop_oznaka1
     * starts as "" so the refresh methods can call toUpperCase on it even when no tax row was
     * found; the other markers stay null until read.
     */
    public double tporstop_stopa1 ;
    public String tporstop_oznaka1 = "";
    public double tporstop_stopa2 ;
    public String tporstop_oznaka2;
    public double tporstop_stopa3 ;
    public String tporstop_oznaka3;
    public double tporstop_stopa4 ;
    public String tporstop_oznaka4;

    /**
     * Article data from read_art_1. tartikli_sifpor is the key that read_por_1 uses, and it stays
     * 0 if the article was not found.
     */
    public String   tartikli_nazart1;
    public String   tartikli_ambalaza;
    public int      tartikli_sifrogr;
    public int      tartikli_sifpor;

    public double ppp1       = 0      ;

    /**
     * Year bound to godpri in the v_tprista_mp queries. The constructor first takes it from
     * p_datpri, and citaj_cijenu may reset it to p_godina or to the year of a price row.
     */
    public static String tcijene_godina = "0" ;

    // -------------------------------------------------------------------
    public  Mp25p11_KalkVP_scr( String[] args) throws java.text.ParseException {

            // Sets the title and centres the frame here. main later moves it to a fixed position.
            super.setTitle( "Kalkulacija s VPCIJE" );
        Fun.center(this);

           // args needs at least eleven elements, or an ArrayIndexOutOfBoundsException ends
           // construction. main has already copied the same values, and they are copied again
           // here.
           p_poduzece      = args[0];
           p_nivo          = args[1];
           p_skladiste     = args[2];
           p_trgovina      = args[3];
           p_godina        = args[4];
           p_status        = args[5];
           p_operater      = args[6];
           p_sifart        = args[7];         
           p_bropri        = args[8];          
           p_brstapri      = args[9];        
           p_datpri        = args[10];
           // The year is the first four characters of args[10]. A value shorter than four
           // characters throws StringIndexOutOfBoundsException before any field exists.
           tcijene_godina  = p_datpri.substring(0,4) ;
      
      try {
            // Loads settings into IniXml.opcije. A failure is only printed, so the gets below then
            // fall back to "N/A".
            IniXml.IniXml( );
      }
      catch( Exception ep ) {
             ep.printStackTrace() ;
      }

       helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A") ;
       databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A") ;
       pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A") ;
       acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A") ;
       dbDriver         = IniXml.opcije.get("dbDriver", "N/A") ;
       dbUrl            = IniXml.opcije.get("dbUrl", "N/A") ;
       dbUser           = IniXml.opcije.get("dbUser", "N/A") ;
       dbPassword       = IniXml.opcije.get("dbPassword", "N/A") ;

       try
       {
         // Instantiates the driver class so DriverManager can find it, then opens a new
         // connection, replacing the one main opened. Errors are printed and construction
         // continues with whatever con held before.
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );}

       // Closes the shared connection when the window is closed from its title bar. The close is
       // wrapped so a failure is printed rather than thrown from the event thread.
       addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
       try
       {
           con.close();
       }
       catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );}
       }});

       // Integer format without grouping separators, so 12345 prints as "12345". The shown code
       // does not read it after this setup.
       cijeli_brojevi = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);

             // A "*" mask accepts exactly one character of any kind, which suits the P/F mode
             // fields. The 30-position mask is used for the article code and name.
             MaskFormatter oznaka        = new MaskFormatter("*");
             // kune shows two decimals, so 12.5 displays as "12.50". posto does the same for the
             // tax rate, vrkalk shows a single integer, and porez shows a whole number.
             DecimalFormat kune          = new DecimalFormat("######0.00");
             DecimalFormat posto         = new DecimalFormat("###0.00");
             DecimalFormat vrkalk        = new DecimalFormat("0");
             DecimalFormat porez         = new DecimalFormat("###0");
             MaskFormatter naziv         = new MaskFormatter("******************************");
     
             k_vrkalk                 = new JFormattedTextField(vrkalk );
             k_fakcije                = new JFormattedTextField(kune );
             k_fakrab                 = new JFormattedTextField(kune );
             k_ozrab                  = new JFormattedTextField(oznaka );
             k_jfakrab                = new JFormattedTextField(kune );
             k_nabcije                = new JFormattedTextField(kune );
             k_zavtro1                = new JFormattedTextField(kune );
             k_oztros1                = new JFormattedTextField(oznaka );
             k_zavtro2                = new JFormattedTextField(kune );
             k_oztros2                = new JFormattedTextField(oznaka );
             k_zavtro3                = new JFormattedTextField(kune );
             k_oztros3                = new JFormattedTextField(oznaka );
             k_mpmarza                = new JFormattedTextField(kune );
             k_ozmpmar                = new JFormattedTextField(oznaka );
             k_vpcije                 = new JFormattedTextField(kune );
             k_mpcije                 = new JFormattedTextField(kune );
             k_mpcijepet              = new JFormattedTextField(kune );
             k_jzavtro1               = new JFormattedTextField(kune );
             k_jzavtro2               = new JFormattedTextField(kune );
             k_jzavtro3               = new JFormattedTextField(kune );
             k_jsumtro                = new JFormattedTextField(kune );
             k_jmpmarza               = new JFormattedTextField(kune );
             k_pdv                    = new JFormattedTextField(posto );
             k_jpdv                   = new JFormattedTextField(kune );
             l_art_sifra1             = new JFormattedTextField(naziv );
             l_art_naziv1             = new JFormattedTextField(naziv );
             l_art_porez1             = new JFormattedTextField(porez );
             l_art_zcije1             = new JFormattedTextField(kune );
             l_art_zcije2             = new JFormattedTextField(kune );
             l_art_pet                = new JFormattedTextField(kune );

         // Seeds every calculation field with a value, so getText returns a formatted zero instead
         // of empty text when citaj_isnose_1 parses fields that no row filled.
         k_vrkalk.setValue( new Integer(0) );
         k_fakcije.setValue( new Double(0) );
         k_fakrab.setValue( new Double(0) );
         k_ozrab.setValue( new String("") );
         k_jfakrab.setValue( new Double(0) );
         k_nabcije.setValue( new Double(0) );
         k_zavtro1.setValue( new Double(0) );
         k_oztros1.setValue( new String("") );
         k_zavtro2.setValue( new Double(0) );
         k_oztros2.setValue( new String("") );
         k_zavtro3.setValue( new Double(0) );
         k_oztros3.setValue( new String("") );
         k_mpmarza.setValue( new Double(0) );
         k_ozmpmar.setValue( new String("") );
         k_mpcije.setValue( new Double(0) );
         k_mpcijepet.setValue( new Double(0) );
         k_vpcije.setValue( new Double(0) );
         k_jzavtro1.setValue( new Double(0) );
         k_jzavtro2.setValue( new Double(0) );
         k_jzavtro3.setValue( new Double(0) );
         k_jsumtro.setValue( new Double(0) );
         k_jmpmarza.setValue( new Double(0) );
         k_pdv.setValue( new Double(0) );
         k_jpdv.setValue( new Double(0) );
      

         // The combo is wired to k_vrkalk and disabled immediately, leaving the value set by
         // puni_kalkulaciju unchanged.
         C_tvrkalk = new Tvrkalk_Combo( k_vrkalk, 25 );
         C_tvrkalk.setEnabled( false );

         // Label and tooltip texts pass through Fun.Convert before display, so they must be
         // written in the form Fun.Convert expects.
         JLabel  l_vrkalk         = new JLabel( Fun.Convert( "Vrsta  kalkulacije   " ) );

         JLabel  l_fakcije        = new JLabel( Fun.Convert( "Fakturna cijena      "));
         JLabel  l_fakrab         = new JLabel( Fun.Convert( "Rabat                "));
         JLabel  l_nabcije        = new JLabel( Fun.Convert( "Neto fakturna cijena "));
         JLabel  l_zavtro0        = new JLabel( Fun.Convert( "Tro{kovi             "));
         JLabel  l_zavtro1        = new JLabel( Fun.Convert( "               - prijevoz"));
         JLabel  l_zavtro2        = new JLabel( Fun.Convert( "               - ambala`a"));
         JLabel  l_zavtro3        = new JLabel( Fun.Convert( "               - ostalo  "));
         JLabel  l_uk_zav         = new JLabel( Fun.Convert( "Ukupno zav. tro{kovi "));
         JLabel  l_mpmarza        = new JLabel( Fun.Convert( "Maloprodajna mar`a   "));
         JLabel  l_vpcije         = new JLabel( Fun.Convert( "VELEPRODAJNA CIJENA  "));
         JLabel  l_pdv            = new JLabel( Fun.Convert( "PDV                  "));
         JLabel  l_mpcije         = new JLabel( Fun.Convert( "Maloprodajna cijena  "));
         JLabel  l_mpcijepet      = new JLabel( Fun.Convert( "Mp. cijena + naknada "));
         JLabel  l_line           = new JLabel( Fun.Convert( "            -   ----------------------------"));
         JLabel  l_line1          = new JLabel( Fun.Convert( "            +   ----------------------------"));
         JLabel  l_art_sifra      = new JLabel( Fun.Convert( "[ifra artikal     "));
         JLabel  l_art_naziv      = new JLabel( Fun.Convert( "Naziv artikla     "));
         JLabel  l_art_porez      = new JLabel( Fun.Convert( "PDV               "));
         JLabel  l_art_zcije      = new JLabel( Fun.Convert( "Zadnja cijena     "));
         JLabel  l_art_pet1       = new JLabel( Fun.Convert( "PET"));


         k_vrkalk       .setToolTipText( Fun.Convert( "Vrsta kalkulacije koja se primijenjuje"));

         k_fakcije      .setToolTipText( Fun.Convert( "Fakturna cijena od dobavlja~a za jedan komad"));
         k_fakrab       .setToolTipText( Fun.Convert( "Rabat po komadu " ));
         k_ozrab        .setToolTipText( Fun.Convert( "Oznaka rabata P-postotak F-fiksno ")); 
         k_jfakrab      .setToolTipText( Fun.Convert( "Iznos rabata po jednom artiklu "));
         k_nabcije      .setToolTipText( Fun.Convert( "Nabavna cijena = fakturna cijena - rbat "));

         k_zavtro1      .setToolTipText( Fun.Convert( "Tro[kovi prijevoza po jednom artiklu"));
         k_oztros1      .setToolTipText( Fun.Convert( "Oznaka tro{kova prijevoza P-postotak F-fiksno ")); 
         k_zavtro2      .setToolTipText( Fun.Convert( "Tro[kovi ambala`e po jednom artiklu"));
         k_oztros2      .setToolTipText( Fun.Convert( "Oznaka tro{kova ambala`e P-postotak F-fiksno ")); 
         k_zavtro3      .setToolTipText( Fun.Convert( "Ostali tro[kovi po jednom artiklu"));
         k_oztros3      .setToolTipText( Fun.Convert( "Oznaka ostalih tro{kova P-postotak F-fiksno ")); 
         k_mpmarza      .setToolTipText( Fun.Convert( "Maloprodajna mar`a po jednom artikli "));
         k_ozmpmar      .setToolTipText( Fun.Convert( "Oznaka mar`e P-postotak F-fiksno ")); 
         k_mpcije       .setToolTipText( Fun.Convert( "Maloprojdajna cijena po jednom artiklu"));

         k_jzavtro1     .setToolTipText( Fun.Convert( "Iznos tro{kova prijevoza po jednom artiklu"));
         k_jzavtro2     .setToolTipText( Fun.Convert( "Iznos tro{kova ambala`e po jednom artiklu"));
         k_jzavtro3     .setToolTipText( Fun.Convert( "Iznos ostalih tro{kova  po jednom artiklu"));
         k_jsumtro      .setToolTipText( Fun.Convert( "Suma svih tro{kova po artiklu"));

         k_jmpmarza     .setToolTipText( Fun.Convert( "Iznos mar`e po jednom artiklu"));
         k_pdv          .setToolTipText( Fun.Convert( "Stopa PDV-a po jednom artiklu"));
         k_jpdv         .setToolTipText( Fun.Convert( "Iznos PDV-a po jednom artiklu"));

         C_tvrkalk      .setToolTipText( Fun.Convert( "Izaberi vrstu kalkulacije" ) );
         k_vpcije       .setToolTipText( Fun.Convert( "Veleprodajna cijena" ) );

         // Article lookup must run before the tax lookup, because read_por_1 binds
         // tartikli_sifpor, which read_art_1 sets. Both return values are ignored, and a failure
         // shows only in poruka.
         read_art_1( args[7] );
         read_por_1( );

         // Integer.parseInt throws NumberFormatException for a non-numeric p_sifart, which ends
         // construction. A missing article name is shown as empty text.
         l_art_sifra1         .setValue( new Integer(Integer.parseInt( p_sifart ) ) );
         l_art_naziv1         .setValue( new String(tartikli_nazart1 == null ? "" : tartikli_nazart1) );
         l_art_porez1         .setValue( new Integer(tartikli_sifpor) );
         l_art_zcije1         .setValue( new Double( 0   ) );
         l_art_zcije2         .setValue( new Double( 0   ) );

         // Every field is made read-only, so what the user sees is exactly what read_calc loaded
         // and refresh_kalk computed.
         k_fakcije        .setEditable( false );
         k_fakrab         .setEditable( false );
         k_ozrab          .setEditable( false );
         k_zavtro1        .setEditable( false );
         k_oztros1        .setEditable( false );
         k_zavtro2        .setEditable( false );
         k_oztros2        .setEditable( false );
         k_zavtro3        .setEditable( false );
         k_oztros3        .setEditable( false );
         k_mpmarza        .setEditable( false );
         k_ozmpmar        .setEditable( false );
         k_mpcije         .setEditable( false );
         k_mpcijepet      .setEditable( false );

         k_vrkalk         .setEditable( false );
         k_jfakrab        .setEditable( false );
         k_nabcije        .setEditable( false );
         k_jzavtro1       .setEditable( false );
         k_jzavtro2       .setEditable( false );
         k_jzavtro3       .setEditable( false );
         k_jsumtro        .setEditable( false );
         k_jmpmarza       .setEditable( false );
         k_pdv            .setEditable( false );
         k_jpdv           .setEditable( false );
         k_vpcije         .setEditable( false );

         l_art_sifra1     .setEditable( false );
         l_art_naziv1     .setEditable( false );
         l_art_porez1     .setEditable( false );
         l_art_zcije1     .setEditable( false );
         l_art_zcije2     .setEditable( false );
         l_art_pet        .setEditable( false );

         // Column counts set preferred widths: 1 for one-character fields, 10 for amounts and 20
         // for the article name.
         k_vrkalk         .setColumns( 1 );
         k_fakcije        .setColumns( 10 );
         k_fakrab         .setColumns( 10 );
         k_ozrab          .setColumns( 1 );
         k_jfakrab        .setColumns( 10 );
         k_nabcije        .setColumns( 10 );
         k_zavtro1        .setColumns( 10 );
         k_oztros1        .setColumns( 1 );
         k_zavtro2        .setColumns( 10 );
         k_oztros2        .setColumns( 1 );
         k_zavtro3        .setColumns( 10 );
         k_oztros3        .setColumns( 1 );
         k_mpmarza        .setColumns( 10 );
         k_ozmpmar        .setColumns( 1 );
         k_mpcije         .setColumns( 10 );
         k_mpcijepet      .setColumns( 10 );
         k_jzavtro1       .setColumns( 10 );
         k_jzavtro2       .setColumns( 10 );
         k_jzavtro3       .setColumns( 10 );
         k_jsumtro        .setColumns( 10 );
         k_jmpmarza       .setColumns( 10 );
         k_vpcije         .setColumns( 10 );
         k_pdv            .setColumns( 10 );
         k_jpdv           .setColumns( 10 );

         l_art_sifra1     .setColumns( 10 );
         l_art_naziv1     .setColumns( 20 );
         l_art_porez1     .setColumns( 10 );
         l_art_zcije1     .setColumns( 10 );
         l_art_zcije2     .setColumns( 10 );
         l_art_pet        .setColumns( 10 );

         // The label starts with a single space rather than empty text, so it keeps a visible row
         // height before any message is set.
         poruka        = new JLabel( " " );
         poruka        .setHorizontalAlignment( JLabel.CENTER );
         poruka        .setForeground( Color.red );
         poruka        .setBorder    (BorderFactory.createEmptyBorder(0,0,0,0));
      
         // Red text marks k_vpcije, which is set only by puni_kalkulaciju and is never recomputed
         // by refresh_kalk.
         k_vpcije      .setForeground( Color.red );

         // Order matters. read_calc ends in ctrl_tvrkalk, which sets tvrkalk_sifkalk, and
         // refresh_kalk then picks its formula from that value. If no calculation row loads,
         // tvrkalk_sifkalk keeps its earlier value (0 at first), and refresh_kalk changes nothing.
         read_calc( );
         refresh_kalk( );
         

        // Interface setup - create panel

         JPanel           textControlsPane = new JPanel();
         // One GridBagConstraints object is reused for every cell, so anchor WEST, fill NONE and
         // the insets carry over. Only grid position and span are changed per cell. Column 0 holds
         // labels, column 1 entered amounts, column 2 mode letters and column 4 computed amounts.
         GridBagLayout    gridbag          = new GridBagLayout();
         GridBagConstraints c              = new GridBagConstraints();
         textControlsPane.setLayout( gridbag );
         c.anchor      = GridBagConstraints.WEST ;
         c.fill        = GridBagConstraints.NONE;
         c.weightx     = 0.0 ;
         c.weighty     = 0.0 ;
         c.insets.top  = 2   ;
         c.insets.left = 10  ;
         c.gridx       = 0   ;
         c.gridy       = 0   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_vrkalk       , c ); textControlsPane.add( l_vrkalk    );
         c.gridx       = 4   ;
         c.gridy       = 0   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_vrkalk       , c ); textControlsPane.add( k_vrkalk    );

         c.gridx       = 0   ;
         c.gridy       = 1   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_fakcije      , c ); textControlsPane.add( l_fakcije   ); 
         c.gridx       = 4   ;
         c.gridy       = 1   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_fakcije      , c ); textControlsPane.add( k_fakcije   );

         c.gridx       = 0   ;
         c.gridy       = 2   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_fakrab       , c ); textControlsPane.add( l_fakrab    ) ;
         c.gridx       = 1   ;
         c.gridy       = 2   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_fakrab       , c ); textControlsPane.add( k_fakrab    );
         c.gridx       = 2   ;
         c.gridy       = 2   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_ozrab        , c ); textControlsPane.add( k_ozrab     );
         c.gridx       = 4   ;
         c.gridy       = 2   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_jfakrab      , c ); textControlsPane.add( k_jfakrab   );

         // Separator lines start in column 3 and span three columns, so they sit under the
         // computed amounts in column 4.
         c.gridx       = 3   ;
         c.gridy       = 3   ;
         c.gridwidth   = 3   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_line         , c ); textControlsPane.add( l_line      );
         c.gridx       = 0   ;
         c.gridy       = 4   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_nabcije      , c ); textControlsPane.add( l_nabcije   );
         c.gridx       = 4   ;
         c.gridy       = 4   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_nabcije      , c ); textControlsPane.add( k_nabcije   );

         c.gridx       = 0   ;
         c.gridy       = 5   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_zavtro0      , c ); textControlsPane.add( l_zavtro0   );
         c.gridx       = 0   ;
         c.gridy       = 6   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_zavtro1      , c ); textControlsPane.add( l_zavtro1   );
         c.gridx       = 1   ;
         c.gridy       = 6   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_zavtro1      , c ); textControlsPane.add( k_zavtro1   );
         c.gridx       = 2   ;
         c.gridy       = 6   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_oztros1      , c ); textControlsPane.add( k_oztros1   );
         c.gridx       = 4   ;
         c.gridy       = 6   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_jzavtro1     , c ); textControlsPane.add( k_jzavtro1  );

         c.gridx       = 0   ;
         c.gridy       = 7   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_zavtro2      , c ); textControlsPane.add( l_zavtro2   );
         c.gridx       = 1   ;
         c.gridy       = 7   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_zavtro2      , c ); textControlsPane.add( k_zavtro2   );
         c.gridx       = 2   ;
         c.gridy       = 7   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_oztros2      , c ); textControlsPane.add( k_oztros2   );
         c.gridx       = 4   ;
         c.gridy       = 7   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_jzavtro2     , c ); textControlsPane.add( k_jzavtro2  );

         c.gridx       = 0   ;
         c.gridy       = 8   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_zavtro3      , c ); textControlsPane.add( l_zavtro3   );
         c.gridx       = 1   ;
         c.gridy       = 8   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_zavtro3      , c ); textControlsPane.add( k_zavtro3   );
         c.gridx       = 2   ;
         c.gridy       = 8   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_oztros3      , c ); textControlsPane.add( k_oztros3   );
         c.gridx       = 4   ;
         c.gridy       = 8   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_jzavtro3     , c ); textControlsPane.add( k_jzavtro3  );

         c.gridx       = 3   ;
         c.gridy       = 9   ;
         c.gridwidth   = 3   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_line1        , c ); textControlsPane.add( l_line1     );
         c.gridx       = 0   ;
         c.gridy       = 10  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_uk_zav       , c ); textControlsPane.add( l_uk_zav    );
         c.gridx       = 4   ;
         c.gridy       = 10  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_jsumtro      , c ); textControlsPane.add( k_jsumtro   );

         c.gridx       = 0   ;
         c.gridy       = 11  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_mpmarza      , c ); textControlsPane.add( l_mpmarza   );
         c.gridx       = 1   ;
         c.gridy       = 11  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_mpmarza      , c ); textControlsPane.add( k_mpmarza   );
         c.gridx       = 2   ;
         c.gridy       = 11  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_ozmpmar      , c ); textControlsPane.add( k_ozmpmar   );
         c.gridx       = 4   ;
         c.gridy       = 11  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_jmpmarza     , c ); textControlsPane.add( k_jmpmarza  );


         c.gridx       = 0   ;
         c.gridy       = 12   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_vpcije       , c ); textControlsPane.add( l_vpcije    );
         c.gridx       = 1   ;
         c.gridy       = 12   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         // The earlier receipt's price net of tax, filled by citaj_predzadnju, is placed in column
         // 1 beside the k_vpcije label so the two can be compared on the same row.
         gridbag.setConstraints( l_art_zcije2   , c ); textControlsPane.add( l_art_zcije2);
         c.gridx       = 4   ;
         c.gridy       = 12   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_vpcije       , c ); textControlsPane.add( k_vpcije    );

         c.gridx       = 0   ;
         c.gridy       = 13   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_pdv           , c ); textControlsPane.add( l_pdv       );
         c.gridx       = 1   ;
         c.gridy       = 13  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_pdv           , c ); textControlsPane.add( k_pdv       );
         c.gridx       = 4   ;
         c.gridy       = 13  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_jpdv          , c ); textControlsPane.add( k_jpdv      );
         c.gridx       = 0   ;
         c.gridy       = 14  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_mpcije        , c ); textControlsPane.add( l_mpcije    );
         c.gridx       = 4   ;
         c.gridy       = 14  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_mpcije        , c ); textControlsPane.add( k_mpcije    );

         c.gridx       = 0   ;
         c.gridy       = 15   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_mpcijepet     , c ); textControlsPane.add( l_mpcijepet );
         c.gridx       = 4   ;
         c.gridy       = 15   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( k_mpcijepet     , c ); textControlsPane.add( k_mpcijepet );

         c.gridx       = 0   ;
         c.gridy       = 16   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_sifra     , c ); textControlsPane.add( l_art_sifra );
         c.gridx       = 1   ;
         c.gridy       = 16   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_sifra1    , c ); textControlsPane.add( l_art_sifra1);
         c.gridx       = 0   ;
         c.gridy       = 17  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_naziv     , c ); textControlsPane.add( l_art_naziv );
         c.gridx       = 1   ;
         c.gridy       = 17  ;
         // The article name spans four columns, so its 20-column field does not widen column 1 for
         // the rows above.
         c.gridwidth   = 4   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_naziv1    , c ); textControlsPane.add( l_art_naziv1);

         c.gridx       = 0   ;
         c.gridy       = 18   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_porez     , c ); textControlsPane.add( l_art_porez );
         c.gridx       = 1   ;
         c.gridy       = 18  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_porez1    , c ); textControlsPane.add( l_art_porez1);

         c.gridx       = 0    ;
         c.gridy       = 19   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_zcije     , c ); textControlsPane.add( l_art_zcije );
         c.gridx       = 1   ;
         c.gridy       = 19  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_zcije1    , c ); textControlsPane.add( l_art_zcije1);
         c.gridx       = 3   ;
         c.gridy       = 19   ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_pet1      , c ); textControlsPane.add( l_art_pet1  );
         c.gridx       = 4   ;
         c.gridy       = 19  ;
         c.gridwidth   = 1   ;
         c.gridheight  = 1   ;
         gridbag.setConstraints( l_art_pet       , c ); textControlsPane.add( l_art_pet   );


         // REMAINDER with CENTER puts the message label alone on the last row, centred across the
         // full width. It is the final use of c, so the changed anchor affects no other cell.
         c.gridwidth   =  GridBagConstraints.REMAINDER ;
         c.anchor      =  GridBagConstraints.CENTER ;
         c.gridx       = 0   ;
         c.gridy       = 20   ;
         gridbag.setConstraints( poruka        , c ); textControlsPane.add( poruka       );

         textControlsPane.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""), 
                              BorderFactory.createEmptyBorder(5,5,5,5)));
        
         // A vertical box stacks the field panel above the button row, and the button row is a
         // horizontal box.
         JPanel leftPane = new JPanel() ;
         BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
         leftPane.setLayout( leftBox );
         leftPane.add( textControlsPane   );
         JPanel p           = new JPanel();
         wok                = new JButton( "OK" );
         wcancel            = new JButton( Fun.Convert( "Exit" ) );
         JButton whelp      = new JButton( Fun.Convert("Pomo}") );
        
         wok                .setMnemonic( 'O' );
         wcancel            .setMnemonic( 'X' );
         whelp              .setMnemonic( 'H' );
        
         // OK and Exit behave the same: hide tf, close the shared connection, then dispose tf. A
         // failed close is printed and does not stop the dispose.
         wok                .addActionListener (new ActionListener() {

                              public void actionPerformed( ActionEvent e ) {
                                     tf.setVisible( false );
                            try
                            {
                                 con.close();
                            }
                            catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );}
                            tf.dispose();
                         }
                       });
         wcancel            .addActionListener (new ActionListener() {

                              public void actionPerformed( ActionEvent e ) {
                                     tf.setVisible( false );
                            try
                            {
                                 con.close();
                            }
                            catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );}
                           tf.dispose() ; }
                         }
                       );
         whelp              .addActionListener ( new ActionListener() {

                                   public void actionPerformed(ActionEvent event)
                                   {
                                      // The help path is built fresh on each click. If
                                      // helpDirectory was not configured, it begins with "N/A/".
                                      // Fun.run receives it as a one-element array, and its
                                      // exceptions are only printed.
                                      String [] ppp = {( helpDirectory + "/" + w_prghelp+".pdf")};
                                      try
                                      {
                                          Fun.run( ppp );
                                      }
                                      catch (Exception e) {e.printStackTrace();}
                                   }
                                 }
                              );

         // k_vrkalk is not focusable.
         k_vrkalk        .setFocusable( false );


         p                  .add( wok );   
         p                  .add( wcancel );   
         p                  .add( whelp   );
         BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
         p.setLayout( leftBox1 );  
         JPanel contentPane = new JPanel() ;
         BoxLayout box      = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         contentPane        .setLayout(box);
         contentPane        .add( leftPane );
         contentPane        .add( p );
         setContentPane     ( contentPane );

        
    }


    /**
     * Required by ActionListener. The body does nothing, and the buttons use their own anonymous
     * listeners.
     */
    public void actionPerformed( ActionEvent e ) {
        }
    /**
     * Loads the calculation configuration for the kind in k_vrkalk and the company. It returns
     * false only when no row matches, after showing a message. A SQL or parse failure is printed
     * and still returns true, possibly with only some tvrkalk_ fields updated.
     */
    private boolean ctrl_tvrkalk( ) {

      try
       {
                String sql = ""                                    
                    +"select * from tkalkset "
                    +" where  sifkalk  = ?"
                    +"   and  poduzece = ?" ;
                    
                java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
                // k_vrkalk's text comes from the "0" format, so kind 3 is bound as "3".
                // puni_kalkulaciju must set k_vrkalk before calling this method.
                stmt_read.setString(1, k_vrkalk.getText().trim());
                stmt_read.setString(2, p_poduzece);
                java.sql.ResultSet rs        = stmt_read.executeQuery();

                if( rs.next() == true ) {
                    // Columns are read by position, 2 through 10, and parsed as int. A NULL or
                    // non-numeric column throws at that field and leaves the later tvrkalk_ fields
                    // at their old values.
                    tvrkalk_sifkalk  = Integer.parseInt( rs.getString(2) ) ;
                    tvrkalk_fakcije  = Integer.parseInt( rs.getString(3) ) ;
                    tvrkalk_rabat    = Integer.parseInt( rs.getString(4) ) ;
                    tvrkalk_tropri   = Integer.parseInt( rs.getString(5) ) ;
                    tvrkalk_troamb   = Integer.parseInt( rs.getString(6) ) ;
                    tvrkalk_troost   = Integer.parseInt( rs.getString(7) ) ;
                    tvrkalk_marza    = Integer.parseInt( rs.getString(8) ) ;
                    tvrkalk_mpcije   = Integer.parseInt( rs.getString(9) ) ;
                    tvrkalk_decimale = Integer.parseInt( rs.getString(10)) ;
                    rs.close( );
                    stmt_read.close();
                }
                else {
                        poruka.setForeground( Color.red )   ;
                        poruka.setText( Fun.Convert("Konfiguracija ne postoji !)) ") ) ;
                        rs.close( );
                        stmt_read.close();
                        return (false);
                }
       }
       catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );}
       return( true );
    }
  


   

    private  boolean set_fields_active(              ) {

                return( true );
        }


    /**
     * Looks up the article by trimmed code and company and stores its name, ambalaza, group and
     * tax code. It returns false, after a message, when no row exists, and also on any exception,
     * such as a NULL nazart that trim cannot handle.
     */
    private boolean read_art_1( String sifart ) {
                
      try
       {
                String sql = ""                                    
                    +"select * from tartikli"
                    +" where         sifart    = ?"
                    +"   and  poduzece  = ?" ;
                    
                java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, sifart.trim());
                stmt_read.setString(2, p_poduzece);
                java.sql.ResultSet rs        = stmt_read.executeQuery();

                if( rs.next() == true ) {
                    tartikli_nazart1  = rs.getString("nazart").trim(); 
                    tartikli_ambalaza = rs.getString("ambalaza").trim(); 
                    tartikli_sifrogr  = Integer.parseInt( rs.getString("sifrogr") ) ;
                    tartikli_sifpor   = Integer.parseInt( rs.getString("sifpor") ) ;

        // The pet value is parsed in its own try, so a NULL or non-numeric pet column gives 0
        // instead of failing the whole article read.
        try {
            l_art_pet.setValue( new Double( Double.parseDouble(rs.getString("pet"))));
        }
        catch (Exception ex) {
            l_art_pet.setValue( new Double( 0 ));
        }

                    stmt_read.close();
                }
                else {
                    poruka.setForeground( Color.red )   ;
                    poruka.setText( Fun.Convert("[ifra artikla ne postoji !! ") ) ;
                    stmt_read.close();
                    return (false);
                }
       }
       catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );
                              return (false);
       }
       return( true );
    }

    /**
     * Reads the active tax rates (status 0) for tartikli_sifpor and the company. It stores the
     * four rates with their markers and shows stopa1 in k_pdv, which citaj_isnose_1 later turns
     * into w_pdv. With no row or on an error it returns false, and k_pdv keeps its seeded 0.
     */
    private boolean read_por_1( ) {
                
      try
       {
                String sql = ""                                      
                    +"select * from tporstop"
                    +" where        sifpor   = ?"
                    +"  and  status   =  0 "
                    +"  and  poduzece =    ?" ;
                    
                
                    
                java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, tartikli_sifpor);
                stmt_read.setString(2, p_poduzece);
                java.sql.ResultSet rs        = stmt_read.executeQuery();

                if( rs.next() == true ) {
                    // Each rate is trimmed and parsed with Double.parseDouble. A NULL column
                    // throws a NullPointerException, caught below, which returns false with the
                    // earlier rates already set.
                    tporstop_stopa1  = Double.parseDouble( rs.getString("stopa1").trim() )    ; 
                    tporstop_oznaka1 = rs.getString("oznaka1").trim(); 

                    tporstop_stopa2  = Double.parseDouble( rs.getString("stopa2").trim() )    ; 
                    tporstop_oznaka2 = rs.getString("oznaka2").trim(); 

                    tporstop_stopa3  = Double.parseDouble( rs.getString("stopa3").trim() )    ; 
                    tporstop_oznaka3 = rs.getString("oznaka3").trim(); 

                    tporstop_stopa4  = Double.parseDouble( rs.getString("stopa1").trim() )    ; 
                    tporstop_oznaka4 = rs.getString("oznaka4").trim(); 

                    k_pdv.setValue( new Double( tporstop_stopa1 ));

                    stmt_read.close();
                }
                else {
                      poruka.setForeground( Color.red )   ;
                      // The message includes the tax code that was searched for, so a missing rate
                      // can be traced to the article's sifpor.
                      poruka.setText( Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne "+
                                                   " postoje prijavljene stope !") ) ;
                      stmt_read.close();
                      return (false);
                }
       }
       catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );
                              return (false);
       }
       return( true );
    }

      

    /**
     * Chooses a formula by calculation kind: 1, 2, 3 and 4 recompute, while 5 and 9 return without
     * touching any field. Any other value, including 0 when no configuration was read, leaves the
     * loaded values as they are. The method returns true in every case.
     */
    private boolean refresh_kalk(  ) {

        if(tvrkalk_sifkalk==1)  refresh_kalk_1( );
        if(tvrkalk_sifkalk==2)  refresh_kalk_2( );
        if(tvrkalk_sifkalk==3)  refresh_kalk_3( );
        if(tvrkalk_sifkalk==3)  refresh_kalk_3( );
        if(tvrkalk_sifkalk==4)  refresh_kalk_4( );
        if(tvrkalk_sifkalk==5)  refresh_kalk_5( );
        if(tvrkalk_sifkalk==9)  refresh_kalk_9( );
        return( true );
        }  

    /**
     * Builds the price on the gross w_fakcije. Example: fakcije 100, rabat 10 P, zavtro1 5 P,
     * zavtro2 2 F and zavtro3 0 give jfakrab 10, nabcije 90 and jsumtro 7. marza 20 P gives 21.4,
     * and PDV 25 P gives 32.1 on 128.4, so mpcije is 160.5. The discount shows in k_nabcije but is
     * not subtracted from w_mpcije.
     */
    private boolean refresh_kalk_1(  ) {
            // Reloads every w_ value from the fields first, so the formula uses what the screen
            // currently shows rather than values left from an earlier run.
            citaj_isnose_1( );
            // 1.  Rabat po komadima ili %
            if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0 ) {
                w_jfakrab =   ( w_fakcije *  w_fakrab   ) / 100 ;
            }
            else {
                w_jfakrab =   w_fakrab ;
            }
            w_nabcije = w_fakcije - w_jfakrab ;
            // 2. Ukupni tro{kovi  u kunama
            if(k_oztros1.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro1 = ( w_fakcije * w_zavtro1 ) / 100 ;
            else
                w_jzavtro1 = w_zavtro1 ;
            // 3. Ukupni tro{kovi ambala`e u kunama
            if(k_oztros2.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro2 = ( w_fakcije * w_zavtro2 ) / 100 ;
            else
                w_jzavtro2 = w_zavtro2 ;

            // 4. Ukupni tro{kovi ostali u kunama
            if(k_oztros3.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro3 = ( w_fakcije * w_zavtro3 ) / 100 ;
            else
                w_jzavtro3 = w_zavtro3 ;
            // 5. Suma svih tro{kova
            w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;

            // 6. @eljena mar`a
            if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jmpmarza = (( w_fakcije + w_jsumtro ) * w_mpmarza ) / 100 ;
            else
                w_jmpmarza = w_mpmarza ;
            // The tax marker comes from the tax table, not from a screen field. It was trimmed
            // when read, so only case is normalised here. P applies w_pdv as a percent of the
            // running total, and anything else adds w_pdv as a fixed amount.
            if(tporstop_oznaka1.toUpperCase().compareTo("P")==0 )
                w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv ) /100 ;
            else
                w_jpdv = w_pdv ;

            w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv ;
           
            // Adds the article's pet amount to the retail price. With mpcije 160.5 and pet 0.5,
            // mpcijepet is 161.0. If MyDouble.parseDouble throws here, the exception leaves this
            // method before vrati_iznose_1 runs.
            w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

            vrati_iznose_1( );

            return( true );
        }
//--------------------------------------------------------------------------------------
    private boolean refresh_kalk_2(  ) {
            citaj_isnose_1( );
            w_mpcije = MyDouble.parseDouble( k_mpcije.getText() )   ;
            w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
            vrati_iznose_1( );
            return( true );
        }
//--------------------------------------------------------------------------------------
    private boolean refresh_kalk_3( ) {
        
            citaj_isnose_1( );

            // 1.  Rabat po komadima ili %
            if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0 ) {
                w_jfakrab =   ( w_fakcije *  w_fakrab   ) / 100 ;
            }
            else {
                w_jfakrab =   w_fakrab ;
            }
            // Every later percentage and the final sum start from w_nabcije, so changing this line
            // shifts every amount below it.
            w_nabcije = w_fakcije - w_jfakrab ;
            // 2. Ukupni tro{kovi  u kunama
            if(k_oztros1.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro1 = ( w_nabcije * w_zavtro1 ) / 100 ;
            else
                w_jzavtro1 = w_zavtro1 ;
            // 3. Ukupni tro{kovi ambala`e u kunama
            if(k_oztros2.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro2 = ( w_nabcije * w_zavtro2 ) / 100 ;
            else
                w_jzavtro2 = w_zavtro2 ;

            // 4. Ukupni tro{kovi ostali u kunama
            if(k_oztros3.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro3 = ( w_nabcije * w_zavtro3 ) / 100 ;
            else
                w_jzavtro3 = w_zavtro3 ;
            // 5. Suma svih tro{kova
            w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;

            // 6. @eljena mar`a
            if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jmpmarza = (( w_nabcije + w_jsumtro ) * w_mpmarza ) / 100 ;
            else
                w_jmpmarza = w_mpmarza ;
            // PDV is taken on the discounted base plus costs and margin, so it grows with each
            // earlier step.
            if(tporstop_oznaka1.toUpperCase().compareTo("P")==0 )
                w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv ) /100 ;
            else
                w_jpdv = w_pdv ;
            w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv ;
            w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
            vrati_iznose_1( );

            return( true );

        }
//--------------------------------------------------------------------------------------
    private boolean refresh_kalk_4(  ) {
        
            citaj_isnose_1( );
              
            // 1.  Rabat po komadima ili %
            if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0 ) {
                w_jfakrab =   ( w_fakcije *  w_fakrab   ) / 100 ;
            }
            else {
                w_jfakrab =   w_fakrab ;
            }
            w_nabcije = w_fakcije - w_jfakrab ;
            // 2. Ukupni tro{kovi  u kunama
            if(k_oztros1.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro1 = ( w_nabcije * w_zavtro1 ) / 100 ;
            else
                w_jzavtro1 = w_zavtro1 ;
            // 3. Ukupni tro{kovi ambala`e u kunama
            if(k_oztros2.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro2 = ( w_nabcije * w_zavtro2 ) / 100 ;
            else
                w_jzavtro2 = w_zavtro2 ;

            // 4. Ukupni tro{kovi ostali u kunama
            if(k_oztros3.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jzavtro3 = ( w_nabcije * w_zavtro3 ) / 100 ;
            else
                w_jzavtro3 = w_zavtro3 ;
            // 5. Suma svih tro{kova
            w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;

            // 6. @eljena mar`a
            if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0 )
                w_jmpmarza = (( w_nabcije + w_jsumtro ) * w_mpmarza ) / 100 ;
            else
                w_jmpmarza = w_mpmarza ;
            // 7. PDV
            if(tporstop_oznaka1.toUpperCase().compareTo("P")==0 )
                w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv ) /100 ;
            else
                w_jpdv = w_pdv ;
           
            // 8. Maloprodajna cijena     
            w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv ;
            w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
            vrati_iznose_1( );

            return( true );

        }
//--------------------------------------------------------------------------------------
    private boolean refresh_kalk_5(  ) {
            return( true );
        }
//--------------------------------------------------------------------------------------
    private boolean refresh_kalk_9(  ) {
            return( true );
        }
//--------------------------------------------------------------------------------------

    private boolean citaj_isnose_1(  ) {

        
                try {
                   w_fakcije      = MyDouble.parseDouble(k_fakcije.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_fakrab       = MyDouble.parseDouble(k_fakrab.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_jfakrab      = MyDouble.parseDouble(k_jfakrab.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_nabcije      = MyDouble.parseDouble(k_nabcije.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_zavtro1      = MyDouble.parseDouble(k_zavtro1.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_zavtro2      = MyDouble.parseDouble(k_zavtro2.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_zavtro3      = MyDouble.parseDouble(k_zavtro3.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_mpmarza      = MyDouble.parseDouble(k_mpmarza.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_mpcije       = MyDouble.parseDouble(k_mpcije.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_jzavtro1     = MyDouble.parseDouble(k_jzavtro1.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_jzavtro2     = MyDouble.parseDouble(k_jzavtro2.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_jzavtro3     = MyDouble.parseDouble(k_jzavtro3.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_jsumtro      = MyDouble.parseDouble(k_jsumtro.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_jmpmarza     = MyDouble.parseDouble(k_jmpmarza.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_pdv          = MyDouble.parseDouble(k_pdv.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}
                try {
                   w_jpdv         = MyDouble.parseDouble(k_jpdv.getText()) ;
                } catch(Exception ex) { ex.printStackTrace(); System.out.println(ex.getMessage() );}

                return( true );
        }

    /**
     * Writes the computed w_ values back into their fields. Each is set as a Double, so the kune
     * format displays it with two decimals: 141.749 becomes "141.75", while w_mpcije keeps full
     * precision. k_vpcije is left as puni_kalkulaciju set it.
     */
    private boolean vrati_iznose_1( ) {
          try {
          k_jfakrab      .setValue( new Double(w_jfakrab ) );
          k_nabcije      .setValue( new Double(w_nabcije ) );      
          k_mpcije       .setValue( new Double(w_mpcije ) );      
          k_jzavtro1     .setValue( new Double(w_jzavtro1 ) );      
          k_jzavtro2     .setValue( new Double(w_jzavtro2 ) );      
          k_jzavtro3     .setValue( new Double(w_jzavtro3 ) );      
          k_jsumtro      .setValue( new Double(w_jsumtro ) );      
          k_jmpmarza     .setValue( new Double(w_jmpmarza ) );      
          k_jpdv         .setValue( new Double(w_jpdv ) );      
          k_mpcijepet    .setValue( new Double(w_mpcijepet ) );

          }
          catch(Exception ex) {
                     // Any exception from setValue stops the remaining writes, so fields after the
                     // failing one keep their old values.
                     System.out.println("Greska kod parse double - vrati_iznose_1 !! ");   }
          return( true );
    }
//--------------------------------------------------------------------------------------

    private boolean read_calc( ) {
         
         try
         {
                String sql = ""
                    +"select *             from v_tprista_mp   "
                    +"where poduzece  = ?"
                    +"   and siftrg    = ?"
                    +"   and godpri    = ?"
                    +"   and bropri    = ?"
                    +"   and brstapri  = ?" ;

                // Logs the SQL text with its placeholders, not the bound values.
                Fun.MyDebug( "kalk-"+sql );
                java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_trgovina);
                stmt_read.setString(3, tcijene_godina);
                stmt_read.setString(4, p_bropri);
                stmt_read.setString(5, p_brstapri);
                java.sql.ResultSet rs        = stmt_read.executeQuery();

                if( rs.next() == true ) {   // dohvati dosad uneseno
                    puni_kalkulaciju( rs );
                }
                else {
                    if( citaj_cijenu( )==true ) { // inace dohvati primku iz cjenika
                        citaj_primku( );
                    }
                    else {
                        k_fakcije        .setValue( new Double( 0 ));
                        k_fakrab         .setValue( new Double( 0 ));
                        k_zavtro1        .setValue( new Double( 0 ));
                        k_zavtro2        .setValue( new Double( 0 ));
                        k_zavtro3        .setValue( new Double( 0 ));
                        k_mpmarza        .setValue( new Double( 0 ));
                        k_mpcije         .setValue( new Double( 0 ));
                        k_jpdv           .setValue( new Double( 0 ));
                        k_ozrab          .setValue( new String( "" ));
                        k_oztros1        .setValue( new String( "" ));
                        k_oztros2        .setValue( new String( "" ));
                        k_oztros3        .setValue( new String( "" ));
                        k_ozmpmar        .setValue( new String( "" ));
                        k_vrkalk         .setValue( new Integer( 0 ));  
                    }
                }
                rs.close( );
                stmt_read.close();
        }
        catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );}                              

        return( true );
    }

     /**
      * Runs the same query as read_calc. It only gives a different result after citaj_cijenu has
      * changed p_bropri, p_brstapri or tcijene_godina. With no row, the fields keep their seeded
      * zeros and tvrkalk_sifkalk stays unchanged.
      */
     private boolean citaj_primku( ) {
          
         try
         {
                String sql = ""
                    +"select *             from v_tprista_mp   "
                    +"where poduzece  = ?"
                    +"   and siftrg    = ?"
                    +"   and godpri    = ?"
                    +"   and bropri    = ?"
                    +"   and brstapri  = ?" ;
                    
                Fun.MyDebug( "kalk="+sql );
                java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_trgovina);
                stmt_read.setString(3, tcijene_godina);
                stmt_read.setString(4, p_bropri);
                stmt_read.setString(5, p_brstapri);
                java.sql.ResultSet rs        = stmt_read.executeQuery();

                if( rs.next() == true ) {   // dohvati dosad uneseno
                    puni_kalkulaciju( rs );
                }
                rs.close( );
                stmt_read.close();
        }
        catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );
        }                              

        return( true );
    }
    
     /**
      * Finds the receipt that last set this article's price in the company and the store given by
      * p_skladiste (the v_tprista_mp queries bind p_trgovina instead). The result is true whether
      * a row was found, none was found or the query failed. A found row shows only through the
      * changed p_bropri, p_brstapri and tcijene_godina.
      */
     private boolean citaj_cijenu( ) {
          
         try
         {
                String sql = ""
                    +"select bropri,brstapri,datpri   from c_tcijene       "
                    +"where poduzece  = ?"
                    +"   and siftrg    = ?"
                    +"   and sifart    = ?" ;
                
                Fun.MyDebug( "kalk="+sql );
                java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_skladiste);
                stmt_read.setString(3, p_sifart);
                java.sql.ResultSet rs        = stmt_read.executeQuery();

                // The year is reset to p_godina before the lookup, so when no price row exists the
                // following query uses that year instead of the one taken from p_datpri.
                tcijene_godina = p_godina ;
                if( rs.next() == true ) {
                    // Only the first returned row is used. The receipt keys are replaced before
                    // the year is derived, so a NULL datpri, whose substring throws, leaves new
                    // receipt keys paired with p_godina.
                    p_bropri          = rs.getString(1);
                    p_brstapri        = rs.getString(2);
                    String ppp_datpri = "";
                    try {
                        ppp_datpri        = rs.getString(3);
                    } catch(Exception sqlf) { ppp_datpri        = ""; }

                    tcijene_godina = ppp_datpri.substring( 0,4 );
                }
                rs.close( );
                stmt_read.close();
        }
        catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );
        }                              

        return( true );
    }
// --------------------------------------------------------------------------
// Puni kalkulaciju sa stvarno postignutim datima ako postoje
// --------------------------------------------------------------------------

    private boolean puni_kalkulaciju( java.sql.ResultSet  rs ) {

          try
           {
              k_fakcije        .setValue( new Double(Double.parseDouble(rs.getString(11))));
              k_fakrab         .setValue( new Double(Double.parseDouble(rs.getString(12))));
              k_zavtro1        .setValue( new Double(Double.parseDouble(rs.getString(14))));
              k_zavtro2        .setValue( new Double(Double.parseDouble(rs.getString(16))));
              k_zavtro3        .setValue( new Double(Double.parseDouble(rs.getString(18))));
              
              // k_mpcije is shown net of pet, and refresh_kalk_2 adds pet back. With mpcije 161.0
              // and pet 0.5, the field shows 160.5.
              double              p_1 = rs.getDouble("mpcije");
              double              p_2 = rs.getDouble("pet");
              double              p_3 = p_1 - p_2;

              k_mpmarza        .setValue( new Double(Double.parseDouble(rs.getString(20))));
              k_mpcije         .setValue( new Double( p_3 ));        
              // citaj_predzadnju runs in the middle of the copy and fills both earlier-price
              // fields. Its result goes to l_art_zcije1, and l_art_zcije2 gets that price net of
              // its vporez.
              l_art_zcije1     .setValue( new Double( citaj_predzadnju( )));      
              k_jpdv           .setValue( new Double(Double.parseDouble(rs.getString(24))));
              k_ozrab          .setValue( new String( rs.getString(13) ));
              k_oztros1        .setValue( new String( rs.getString(15) ));
              k_oztros2        .setValue( new String( rs.getString(17) ));
              k_oztros3        .setValue( new String( rs.getString(19) ));
              k_ozmpmar        .setValue( new String( rs.getString(21) ));
              // k_vrkalk must be set before ctrl_tvrkalk, which reads its text to find the
              // configuration.
              k_vrkalk         .setValue( new Integer(Integer.parseInt( rs.getString(10) )));
              double              pom_por = rs.getDouble( 24 ) ;
              // The wholesale price is the stored retail price minus the PDV amount in column 24.
              // For example, 161.0 - 32.1 gives 128.9. No refresh method recomputes it.
              k_vpcije         .setValue( new Double(p_1-pom_por));

              // The return value is ignored. When no configuration row exists, tvrkalk_sifkalk
              // keeps whatever value it already held.
              ctrl_tvrkalk( );
              set_fields_active( );
              k_fakcije.requestFocus( );      
              C_tvrkalk.setEnabled(false);
           }
           catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );
                                 }
         return( true );
      }
     /**
      * Returns the retail price from the most recent earlier receipt of this article in the same
      * company and store. It also sets l_art_zcije2 to that price minus its vporez. With no
      * earlier row or on error it returns 0 and leaves l_art_zcije2 as it was.
      */
     private double citaj_predzadnju( ) {

         double rezult = 0;
         try
         {
                String sql = ""
                    +"select *             from v_tprista_mp   "
                    +"where poduzece  = ?"
                    +"   and siftrg    = ?"
                    +"   and sifart    = ?"
                    +"   and ( ( godpri    = ?"
                    +"           and bropri    < ?"
                    +"          ) or ( godpri    < ? )"
                    +" ) "
                    +"   order by poduzece , siftrg ,godpri desc , bropri desc "
                    ;

                Fun.MyDebug( "predzadnja="+sql );
                java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_trgovina);
                stmt_read.setString(3, p_sifart);
                // The same year value is bound twice, once for the equal-year branch and once for
                // the earlier-year branch.
                stmt_read.setString(4, tcijene_godina);
                stmt_read.setString(5, p_bropri);
                stmt_read.setString(6, tcijene_godina);
                java.sql.ResultSet rs1        = stmt_read.executeQuery();

                if( rs1.next() == true ) {   // dohvati predzadnju cijenu
                    rezult = rs1.getDouble("mpcije"  );      
                    l_art_zcije2     .setValue( new Double( rezult - rs1.getDouble("vporez") ));      
                }
                rs1.close( );
                stmt_read.close();
        }
        catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );
        }                              

        return( rezult );
    }




    /**
     * Entry point. It copies the arguments, loads settings and opens a connection. The constructor
     * then does all three again and replaces con.
     */
    public static void main( String[] args ) throws java.text.ParseException {
  
           p_poduzece      = args[0];
           p_nivo          = args[1];
           p_skladiste     = args[2];
           p_trgovina      = args[3];
           p_godina        = args[4];
           p_status        = args[5];
           p_operater      = args[6];
           p_sifart        = args[7];          
           p_bropri        = args[8];          
           p_brstapri      = args[9];        
           p_datpri        = args[10];
      
      try {
            IniXml.IniXml( );
      }
      catch( Exception ep ) {
             ep.printStackTrace() ;
      }

       helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A") ;
       databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A") ;
       pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A") ;
       acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A") ;
       dbDriver         = IniXml.opcije.get("dbDriver", "N/A") ;
       dbUrl            = IniXml.opcije.get("dbUrl", "N/A") ;
       dbUser           = IniXml.opcije.get("dbUser", "N/A") ;
       dbPassword       = IniXml.opcije.get("dbPassword", "N/A") ;

       try
       {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage() );}

        // tf is assigned here, before the frame is shown, so the OK and Exit handlers, which can
        // only fire after setVisible, find it set.
        tf = new Mp25p11_KalkVP_scr( args );
        // This listener does nothing. Closing the connection on window close is done by the
        // listener the constructor added.
        tf.addWindowListener( new WindowAdapter() {
                public void windowClosing( WindowEvent e ) {
                   }
                }
        );
                 
        // Places the frame at a fixed screen position, which overrides the centring done in the
        // constructor. pack then sizes the frame from the grid before it is shown.
        tf.setLocation ( 110, 130 );
        tf.pack();
        tf.setVisible( true );
        tf.toFront();

    }
    
}
