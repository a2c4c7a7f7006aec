/*
 * Sets up formatted Swing fields for one article's per-piece price calculation, loads the article,
 * tax and calculation-type settings over JDBC, and derives net price, costs, margin, tax,
 * wholesale and retail price. The constructor copies sixteen positional arguments into static p_
 * fields, opens the shared connection, prepares the fields and focus listeners, then runs
 * read_calc to seed values from the passed invoice and retail prices. Listeners and read_calc call
 * refresh_kalk, which dispatches on tvrkalk_sifkalk to a variant that reads all field text into w_
 * doubles with citaj_isnose_1, computes, and writes results back with vrati_iznose_1. main builds
 * the object, refreshes once more and copies the field contents into static fields of Di99p02_1
 * through vrati_kalkulaciju.
 */
package hr.obradex.mpvp.diona.di99p02;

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
 * Program obrade kalkulacije za artikl (fakturiranje).
 */

public class Di99p02_Kalk implements ActionListener {

    private  NumberFormat                cijeli_brojevi;
    /**
     * Base name of the help PDF; the help button builds its path as helpDirectory, a slash, this
     * name and .pdf, and hands it to Fun.run.
     */
    public  static String               w_prghelp      = "Di05p01_Kalk";
    /**
     * These settings are filled from IniXml.opcije in both the constructor and main, with N/A
     * passed as the default for every key.
     */
    public static String                helpDirectory  = "";
    public static String                databaseDirectory = "";
    public static String                sNameOfPdf = "";
    public static String                acrobatpath = "";
    public static String                pdfDirectory = "";
    public static String                dbDriver = "";
    public static String                dbUrl = "";
    public static String                dbUser = "";
    public static String                dbPassword = "";
    /**
     * Single static JDBC connection used by every query in the class; main and the constructor
     * each assign it, so when started from main the constructor's successful connection replaces
     * the one main opened.
     */
    public static  Connection           con;
    public String                       werrmsg = "";
    /**
     * Status line for lookup and validation errors; each error sets a red foreground before its
     * text, and a successful invoice-price check blanks it again.
     */
    protected JLabel                    poruka;
    /**
     * Fields prefixed k_ hold calculation inputs and results: k_j... fields hold per-piece amounts
     * derived from an input and its P/F mark, and k_oz... fields hold the one-character mark for
     * the value before them; the l_art_ fields show article data and stay read-only.
     */
    public     JFormattedTextField      k_vrkalk,
            k_fakcije, k_fakrab, k_ozrab, k_jfakrab, k_nabcije,
            k_zavtro1, k_oztros1, k_zavtro2, k_oztros2, k_zavtro3, k_oztros3,
            k_mpmarza, k_ozmpmar, k_mpcije, k_mpcijepet, k_jzavtro1, k_jzavtro2, k_jzavtro3,
            k_jsumtro, k_jmpmarza, k_vpcije, k_pdv, k_jpdv, k_jmpcije,
            l_art_sifra1, l_art_naziv1, l_art_porez1, l_art_zcije1,l_art_pet ;
    public static String                 ddd,  dday, dmonth, dyear, novi_datum;
    public static Di99p02_Kalk           tf;
    public final JButton                 wok;
    public final JButton                 wcancel;
    /**
     * Set to 1 when the invoice-price check or the rabat-mark check fails; the retail-price
     * focus-lost handler then skips its own mandatory-price test once and resets the flag to 0.
     */
    public int                           kontrola_polja = 0 ;

    /**
     * Calculation type loaded from tkalkset column 2; refresh_kalk dispatches on it, and
     * ctrl_mpcije, set_fields_active and several listeners branch on it. Static, so every instance
     * shares it.
     */
    public static int                    tvrkalk_sifkalk ;
    /**
     * Flags from tkalkset columns 3 to 9: a value of 1 makes the matching field editable in
     * set_fields_active, while 0 makes that field's focus-gained handler pass focus on to the next
     * field in the chain.
     */
    public int                           tvrkalk_fakcije ;
    public int                           tvrkalk_rabat   ;
    public int                           tvrkalk_tropri  ;
    public int                           tvrkalk_troamb  ;
    public int                           tvrkalk_troost  ;
    public int                           tvrkalk_marza   ;
    public int                           tvrkalk_mpcije  ;
    /**
     * Decimal places the retail price is rounded to in refresh_kalk_1, 3, 4 and 5, read from
     * tkalkset column 10.
     */
    public int                           tvrkalk_decimale ;

    /**
     * Working copies of the field values: citaj_isnose_1 fills them from field text, the
     * refresh_kalk_ variants compute with them, and vrati_iznose_1 writes results back, so between
     * events they hold whatever the last refresh left.
     */
    public double                        w_fakcije  ;
    public double                        w_fakrab ;
    public double                        w_jfakrab ;
    public double                        w_nabcije ;
    public double                        w_zavtro1 ;
    public double                        w_zavtro2 ;
    public double                        w_zavtro3 ;
    public double                        w_mpmarza ;
    public double                        w_mpcije ;
    public double                        w_vpcije ;
    public double                        w_mpcijepet ;
    public double                        w_jzavtro1 ;
    public double                        w_jzavtro2 ;
    public double                        w_jzavtro3 ;
    public double                        w_jsumtro ;
    public double                        w_jmpmarza ;
    public double                        w_pdv ;
    public double                        w_jpdv ;

    public double                        d_fakcije  ;
    public double                        d_fakrab ;
    public double                        d_jfakrab ;
    public double                        d_nabcije ;
    public double                        d_zavtro1 ;
    public double                        d_zavtro2 ;
    public double                        d_zavtro3 ;
    public double                        d_mpmarza ;
    public double                        d_mpcije ;
    public double                        d_vpcije ;
    public double                        d_mpcijepet ;
    public double                        d_jzavtro1 ;
    public double                        d_jzavtro2 ;
    public double                        d_jzavtro3 ;
    public double                        d_jsumtro ;
    public double                        d_jmpmarza ;
    public double                        d_pdv ;
    public double                        d_jpdv ;
    /**
     * Rates and P/F marks of the tax row read by read_por_1; stopa1 is shown in k_pdv, and oznaka1
     * decides in every variant whether w_pdv is a percentage of the pre-tax total or a fixed
     * amount.
     */
    public double                        tporstop_stopa1 ;
    public String                        tporstop_oznaka1 ;
    public double                        tporstop_stopa2 ;
    public String                        tporstop_oznaka2 ;
    public double                        tporstop_stopa3 ;
    public String                        tporstop_oznaka3 ;
    public double                        tporstop_stopa4 ;
    public String                        tporstop_oznaka4 ;
    /**
     * Article data from read_art_1; sifrogr selects the margin-control row and sifpor selects the
     * tax row.
     */
    public String                        tartikli_nazart1;
    public String                        tartikli_ambalaza;
    public int                           tartikli_sifrogr;
    public int                           tartikli_sifpor;
    public double                        old_kalk_pdv = 0;
    /**
     * Scratch value shared by the focus handlers; each handler parses its own field into it before
     * testing for zero, so no handler depends on a value left by another.
     */
    public double                        ppp1 = 0 ;
    public static String                 tcijene_godina   =  "0";
    public int                           dali_zuta = 0;
    public int                           prvi_ulaz = 0;
    /**
     * Margin limits for the article's goods group; read_art_1 resets them to 0, 0 and 9999 and
     * overwrites them from trobgrup_ctrl when a row exists, and w_marza_var is read from ttrgovin
     * only when mar_pro is nonzero.
     */
    public double                        w_ctrl_marza_od = 0;
    public double                        w_ctrl_marza_pr = 0;
    public double                        w_ctrl_marza_do = 9999;
    public double                        w_marza_var     = 0;
    public double                        stara_mpmarza     = 0;
    public double                        stara_mpmarza_izn = 0;
    public int                           dali_zelena = 0;
    public int                           w_dali_cijene_dob = 1;
    public int                           w_dali_kontrola_plava = 0;
    public String                        w_robgrup_voce = "";
    public boolean                       w_dali_je_voce = false;


    /**
     * Positional program arguments: the constructor copies indices 0 to 15, main copies only 0 to
     * 10, and all stay strings except p_vrkalk.
     */
    public static String                p_poduzece   = "0";
    public static String                p_nivo       = "0";
    public static String                p_skladiste  = "0";
    public static String                p_trgovina   = "0";
    public static String                p_godina     = "0";
    public static String                p_status     = "0";
    public static String                p_operater   = "";
    public static String                p_sifpart    = "0";
    public static String                p_sifart     = "0";
    public static String                p_bropri     = "0";
    public static String                p_brstapri   = "0";
    public static String                p_datpri     = "";
    /**
     * Invoice and retail price arrive as text; read_calc parses them with Double.parseDouble after
     * trimming, so non-numeric text raises an exception that read_calc catches and prints.
     */
    public static String                p_fakcije    = "0";
    public static String                p_rabat      = "0";
    /**
     * Parsed from argument 14 after trimming.
     */
    public static int                   p_vrkalk     = 0;
    public static String                p_mpcije     = "0";

    /**
     * Requires at least sixteen arguments, otherwise an array access throws before anything else
     * is set up. Work runs in a fixed order: parameters, ini settings, connection, field setup,
     * article and tax lookups, listener wiring, then read_calc seeds the values.
     */
    public Di99p02_Kalk( String[] args ) throws ParseException {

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
        // A non-integer type argument throws NumberFormatException out of the constructor.
        p_vrkalk      = Integer.parseInt(args[14].trim());
        p_mpcije      = args[15].trim();
        // The price year follows the working-year argument.
        tcijene_godina = p_godina;

        // A failing ini load is only printed; the option lookups below still run against whatever
        // IniXml.opcije holds.
        try { // ini.xml
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
        dbUser      = IniXml.opcije.get("dbUser", "N/A");
        dbPassword  = IniXml.opcije.get("dbPassword", "N/A");

        poruka = new JLabel( " " );
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        poruka.setForeground(Color.red);
        poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );

        // Loads the driver class by name and connects; on failure the exception is printed and con
        // keeps its previous value, which is the connection main opened when started from there.
        try {
            String databaseDriverName =  dbDriver;
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        w_dali_kontrola_plava = 0;
        w_robgrup_voce = "0";
        // Every result slot of Di99p02_1 is cleared first, so a run that fails before
        // vrati_kalkulaciju leaves zeros and empty marks there.
        Di99p02_1.s_kalkulacija_0  = new Double(0);   // fak.cijena
        Di99p02_1.s_kalkulacija_1  = new Double(0);   // rabat
        Di99p02_1.s_kalkulacija_2  = new Double(0);   // rabat
        Di99p02_1.s_kalkulacija_3  = new Double(0);   // nab.cijena
        Di99p02_1.s_kalkulacija_4  = new Double(0);   // tro.prijev
        Di99p02_1.s_kalkulacija_5  = new Double(0);   // tro.ambal
        Di99p02_1.s_kalkulacija_6  = new Double(0);   // tro.ost
        Di99p02_1.s_kalkulacija_7  = new Double(0);   // marza
        Di99p02_1.s_kalkulacija_8  = new Double(0);   // mpcijepet
        Di99p02_1.s_kalkulacija_9  = new Double(0);   // troskovi
        Di99p02_1.s_kalkulacija_10  = new Double(0);  // troskovi
        Di99p02_1.s_kalkulacija_11  = new Double(0);  // troskovi
        Di99p02_1.s_kalkulacija_12  = new Double(0);  // troskovi
        Di99p02_1.s_kalkulacija_13  = new Double(0);  // marza
        Di99p02_1.s_kalkulacija_14  = new Double(0);  // por.stopa
        Di99p02_1.s_kalkulacija_15  = new Double(0);  // por.iznos
        Di99p02_1.s_kalkulacija_16  = new String(""); // oznaka rab
        Di99p02_1.s_kalkulacija_17  = new String(""); // oznaka tro
        Di99p02_1.s_kalkulacija_18  = new String(""); // oznaka tro
        Di99p02_1.s_kalkulacija_19  = new String(""); // oznaka tro
        Di99p02_1.s_kalkulacija_20  = new String(""); // oznaka marza
        Di99p02_1.s_kalkulacija_21  = 0 ;
        Di99p02_1.s_kalkulacija_22  = new Double(0);
        Di99p02_1.s_kalkulacija_23  = new Double(0);

        cijeli_brojevi = NumberFormat.getIntegerInstance();                             // podesavanje formata za cijele brojeve
        cijeli_brojevi.setGroupingUsed(false);

        // maske za polja
        MaskFormatter oznaka = new MaskFormatter("*");
        // Amount patterns show four decimals with no grouping, vrkalk shows a single integer and
        // porez whole numbers; the one-character mask accepts any character for the P/F mark
        // fields, and naziv accepts thirty.
        DecimalFormat kune   = new DecimalFormat("######0.0000");
        DecimalFormat rabat  = new DecimalFormat("####0.0000");
        DecimalFormat posto  = new DecimalFormat("###0.0000");
        DecimalFormat vrkalk = new DecimalFormat("0");
        DecimalFormat porez  = new DecimalFormat("###0");

        MaskFormatter naziv = new MaskFormatter( "******************************" );

        // povezivanje polja s maskom
        k_vrkalk     = new JFormattedTextField(vrkalk);
        // Rabat, cost and margin inputs use the four-decimal amount format even when they hold a
        // percentage; the P/F mark beside each input decides how the number is read.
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
        k_vpcije     = new JFormattedTextField(kune);
        k_mpcije     = new JFormattedTextField(kune);
        k_mpcijepet  = new JFormattedTextField(kune);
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
        l_art_pet    = new JFormattedTextField(kune);

        // Start values: all amounts are zero and only the rabat mark is preset to P; empty cost
        // and margin marks count as fixed amounts in the refresh methods, which test only for P,
        // until a focus-lost handler presets P for a nonzero value.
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

        // ----------------------------------------------------------
        JLabel lab_vrkalk   = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
        // Label, tooltip and message texts all pass through Fun.Convert before they are shown.
        JLabel lab_fakcije  = new JLabel(Fun.Convert("Fakturna cijena      "));
        JLabel lab_fakrab   = new JLabel(Fun.Convert("Rabat                "));
        JLabel lab_nabcije  = new JLabel(Fun.Convert("Neto fakturna cijena "));
        JLabel lab_tro      = new JLabel(Fun.Convert("Tro{kovi             "));
        JLabel lab_tro1     = new JLabel(Fun.Convert("               - prijevoz"));
        JLabel lab_tro2     = new JLabel(Fun.Convert("               - ambala`a"));
        JLabel lab_tro3     = new JLabel(Fun.Convert("               - ostalo  "));
        JLabel lab_suma     = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
        JLabel lab_mpmarza  = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
        JLabel lab_vpcije   = new JLabel(Fun.Convert("Veleprodajna cijena  "));
        JLabel lab_pdv      = new JLabel(Fun.Convert("PDV                  "));
        JLabel lab_mpcije   = new JLabel(Fun.Convert("Maloprodajna cijena  "));
        JLabel lab_mpcijepet   = new JLabel(Fun.Convert("Mp. cijena + naknada "));
        JLabel lab_marza    = new JLabel(Fun.Convert("            -   ----------------------------"));
        JLabel lab_marza1   = new JLabel(Fun.Convert("            +   ----------------------------"));
        // ----------------------------------------------------------
        JLabel lab_l_artikl1 = new JLabel ( Fun.Convert("[ifra artikal     ") );
        JLabel lab_l_artnaz1 = new JLabel ( Fun.Convert("Naziv artikla     ") );
        JLabel lab_l_artpor1 = new JLabel ( Fun.Convert("PDV               ") );
        JLabel lab_l_artzci1 = new JLabel ( Fun.Convert("Zadnja cijena     ") );
        JLabel lab_l_artpet1 = new JLabel ( Fun.Convert("PET") );

        k_vrkalk.setToolTipText( Fun.Convert("Vrsta kalkulacije koja se primijenjuje") );
        k_fakcije.setToolTipText( Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
        k_fakrab.setToolTipText( Fun.Convert("Rabat po komadu ") );
        k_ozrab.setToolTipText( Fun.Convert("Oznaka rabata P-postotak F-fiksno ") );
        k_jfakrab.setToolTipText( Fun.Convert("Iznos rabata po jednom artiklu ") );
        k_nabcije.setToolTipText( Fun.Convert("Nabavna cijena = fakturna cijena - rbat ") );
        k_zavtro1.setToolTipText( Fun.Convert("Tro[kovi prijevoza po jednom artiklu") );
        k_oztros1.setToolTipText( Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno ") );
        k_zavtro2.setToolTipText( Fun.Convert("Tro[kovi ambala`e po jednom artiklu") );
        k_oztros2.setToolTipText( Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno ") );
        k_zavtro3.setToolTipText( Fun.Convert("Ostali tro[kovi po jednom artiklu") );
        k_oztros3.setToolTipText( Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno ") );
        k_mpmarza.setToolTipText( Fun.Convert("Maloprodajna mar`a po jednom artikli ") );
        k_ozmpmar.setToolTipText( Fun.Convert("Oznaka mar`e P-postotak F-fiksno ") );
        k_mpcije.setToolTipText( Fun.Convert("Maloprojdajna cijena po jednom artiklu") );
        k_jzavtro1.setToolTipText( Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu") );
        k_jzavtro2.setToolTipText( Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu") );
        k_jzavtro3.setToolTipText( Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu") );
        k_jsumtro.setToolTipText( Fun.Convert("Suma svih tro{kova po artiklu") );
        k_jmpmarza.setToolTipText( Fun.Convert("Iznos mar`e po jednom artiklu") );
        k_pdv.setToolTipText( Fun.Convert("Stopa PDV-a po jednom artiklu") );
        k_jpdv.setToolTipText( Fun.Convert("Iznos PDV-a po jednom artiklu") );
        k_vpcije.setToolTipText( Fun.Convert("Veleprodajna cijena") );

        // The article lookup must run first: it sets tartikli_sifpor, which read_por_1 binds to
        // select the tax row, and tartikli_nazart1, shown just below.
        read_art_1( args[7] );
        read_por_1();

        // The article code is parsed as an integer for display, so a non-numeric code throws out
        // of the constructor; the last-price field is set to zero.
        l_art_sifra1.setValue(new Integer( Integer.parseInt(p_sifart) )) ;
        l_art_naziv1.setValue (new String( tartikli_nazart1 ));
        l_art_porez1.setValue (new Integer( tartikli_sifpor ));
        l_art_zcije1.setValue(new Double( 0.00 )) ;

        // All calculation fields start read-only and only k_vrkalk stays editable;
        // set_fields_active later opens the inputs that the chosen calculation type allows.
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

        // Leaving the type field looks up its tkalkset row; only on a match are the inputs opened
        // and focus sent to the invoice price, while a miss leaves an error in poruka.
        k_vrkalk.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (ctrl_tvrkalk()) {
                    set_fields_active();
                    k_fakcije.requestFocus();
                }
            }
        });

        // Each time the invoice-price field gains focus the type is looked up again and the
        // calculation refreshed; focus then stays only when the type allows entering the invoice
        // price, otherwise it moves to the rabat field, whose own handler may skip further.
        k_fakcije.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (ctrl_tvrkalk()) {
                    set_fields_active();
                    k_fakcije.requestFocus();
                }

                refresh_kalk();

                if (tvrkalk_fakcije == 1) {
                    set_fields_active();
                    k_fakcije.requestFocus();
                } else {
                    k_fakrab.requestFocus();
                }

            }
        });

        // Second listener on the same field: after a refresh, a zero invoice price is rejected
        // unless the type's invoice flag is 0, and the rejection also sets kontrola_polja; an
        // accepted value blanks the message.
        k_fakcije.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                refresh_kalk();

                if (MyDouble.parseDouble(k_fakcije.getText()) == 0 && tvrkalk_fakcije != 0 )
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
                    k_fakcije.requestFocus();
                    kontrola_polja = 1 ;
                } else {
                    poruka.setText( "   " );
                }
            }
        });

        // Focus-gained skip: when the type disables rabat entry, focus jumps to the first cost.
        // The same pattern repeats for each cost, the margin and the retail price, giving the
        // chain rabat, transport cost, packaging cost, other cost, margin, retail price and back
        // to the invoice price.
        k_fakrab.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (tvrkalk_rabat == 0) {
                    k_zavtro1.requestFocus();
                }
            }
        });

        // A nonzero rabat opens its P/F mark, presets it to P when empty and moves focus there; a
        // zero rabat skips the mark and goes to the net price when it is editable (type 7), else
        // to the first cost.
        k_fakrab.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {

                ppp1 = MyDouble.parseDouble(k_fakrab.getText());
                if (ppp1 != 0) {
                    k_ozrab.setEditable(true);
                    if (k_ozrab.getText().trim().compareTo("")==0)
                    {
                        k_ozrab.setValue(new String("P"));
                    }
                    k_ozrab.requestFocus();
                } else
                {
                    if (k_nabcije.isEditable())
                    {
                        k_nabcije.requestFocus();
                    } else
                    {
                        k_zavtro1.requestFocus();
                    }

                }
            }
        });

        // Leaving the rabat mark runs preparation specific to types 4 and 5 before the common
        // refresh, then validates the mark only when a rabat was entered.
        k_ozrab.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {

                ppp1 = MyDouble.parseDouble(k_fakrab.getText());

                if (tvrkalk_sifkalk == 4)
                {

                   // Type 4 turns the rabat into a percentage margin on the net price, so the
                   // retail price returns to invoice price plus tax. Example: invoice 100, rabat P
                   // 10 gives rabat 10, net 90 and margin 10 / 90 * 100 = 11.1111 %;
                   // refresh_kalk_4 then gives about 90 + 10 + 25 % tax = 125 when there are no
                   // costs.
                   citaj_isnose_1();
                   if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
                   {
                       w_jfakrab = w_fakcije * w_fakrab / 100 ;
                   } else {
                       w_jfakrab = w_fakrab ;
                   }
                   // ----
                   w_nabcije =  w_fakcije - w_jfakrab ;
                   w_mpmarza = w_jfakrab / w_nabcije * 100 ;
                   k_ozmpmar.setValue( new String("P"));
                   k_mpmarza.setValue(new Double(w_mpmarza));
                   // ----

                }

                if (tvrkalk_sifkalk == 5)
                {

                   // Type 5 treats the number typed as invoice price as a retail price including
                   // tax: tax is removed with the factor 100 * rate / (100 + rate), the rabat is
                   // applied to the gross price, and the remainder becomes the net price with the
                   // rabat shown as margin. Example: 125 at 25 % gives factor 20, tax 25 and
                   // pre-tax 100; rabat P 10 gives 12.5, net 87.5 and margin 12.5 / 87.5 * 100 =
                   // 14.2857 %.
                   citaj_isnose_1();

                   w_mpcije = MyDouble.parseDouble(k_fakcije.getText());
                   w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
                   //  porez---
                   double w_pstp = 100 * w_pdv / ( 100 + w_pdv);
                   double c_pom = w_mpcije * w_pstp / 100;
                   double c_pom1 = w_mpcije - c_pom ;

                   k_mpcije.setValue(new Double(w_mpcije));  // mp cijena s pdv

                   // ----
                   if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
                   {
                       w_jfakrab = w_mpcije * w_fakrab / 100 ;
                   } else {
                       w_jfakrab = w_fakrab ;
                   }
                   // ----

                   k_jfakrab.setValue(new Double(w_jfakrab));
                   // From here on the invoice-price field holds the pre-tax price rather than the
                   // typed gross price.
                   w_fakcije = c_pom1 ;
                   k_fakcije.setValue(new Double(c_pom1));
                   w_nabcije =  w_fakcije - w_jfakrab ;
                   k_nabcije.setValue(new Double(w_nabcije)) ;
                   w_mpmarza = w_jfakrab / w_nabcije * 100 ;
                   k_ozmpmar.setValue( new String("P"));
                   k_mpmarza.setValue(new Double(w_mpmarza));

                }

                // After the common refresh, an entered rabat whose mark is not P or F keeps focus
                // on the mark and sets kontrola_polja; otherwise focus moves to the net price when
                // editable, else to the first cost.
                refresh_kalk();
               if (ppp1 != 0)
               {
                   if (!ctrl_oznaka( k_ozrab.getText().trim() ))
                   {   k_ozrab.requestFocus();
                       poruka.setForeground(Color.red);
                       poruka.setText( Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno ") );
                       kontrola_polja = 1 ;
                   } else {
                       if (k_nabcije.isEditable())
                       {
                          k_nabcije.requestFocus();
                       } else
                       {
                           k_zavtro1.requestFocus();
                       }
                   }
               } else
               {
                   if (k_nabcije.isEditable())
                   {
                       k_nabcije.requestFocus();
                   } else
                   {
                       k_zavtro1.requestFocus();
                   }
               }
            }
        });

        // The rabat amount is computed, never typed, so focus arriving here is forwarded the same
        // way as after the rabat mark.
        k_jfakrab.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (k_nabcije.isEditable())
                {
                    k_nabcije.requestFocus();
                } else
                {
                    k_zavtro1.requestFocus();
                }
            }
        });

        // Only type 7 makes the net price editable; leaving it back-computes the rabat as a
        // percentage of the invoice price rounded to two places, e.g. invoice 100 and net 87.5
        // give (1 - 0.875) * 100 = 12.5 with mark P. Any exception raised here is swallowed and
        // the rabat field is left as it was.
        k_nabcije.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
               if (k_nabcije.isEditable()) {
                   try {
                       double d_fak  = MyDouble.parseDouble(k_fakcije.getText());
                       double d_nab  = MyDouble.parseDouble(k_nabcije.getText());
                       double d_stopa = Fun.round((1 - (d_nab / d_fak) ) * 100 , 2);
                       k_fakrab.setValue (new Double(d_stopa));
                       k_ozrab.setValue( new String("P"));
                   } catch (Exception ex) {
                       // nista ...
                   }
               }
            }
        });

        k_zavtro1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (tvrkalk_tropri == 0) {
                    k_zavtro2.requestFocus();
                }
            }
        });

        // Each cost follows the rabat pattern: a nonzero value opens and presets its P/F mark, a
        // zero value sends focus straight to the next cost.
        k_zavtro1.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
                if (ppp1 != 0) {
                    k_oztros1.setEditable(true);
                    if (k_oztros1.getText().trim().compareTo("")==0)
                    {
                        k_oztros1.setValue(new String("P"));
                    }
                    k_oztros1.requestFocus();
                } else {
                    k_zavtro2.requestFocus();
                }
            }
        });

        // Leaving a cost mark refreshes first, then rejects a mark other than P or F only when the
        // cost is nonzero; unlike the rabat mark, a rejection here does not set kontrola_polja.
        k_oztros1.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                refresh_kalk();
                ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
                if (ppp1 != 0) {

                    if (!ctrl_oznaka( k_oztros1.getText().trim() ))
                    {   k_oztros1.requestFocus();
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
            public void focusGained(FocusEvent e) {
                if (tvrkalk_troamb == 0) {
                    k_zavtro3.requestFocus();
                }
            }
        });

        k_zavtro2.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
                if (ppp1 != 0) {

                    k_oztros2.setEditable(true);
                    if (k_oztros2.getText().trim().compareTo("")==0)
                    {
                        k_oztros2.setValue(new String("P"));
                    }
                    k_oztros2.requestFocus();
                } else {
                    k_zavtro3.requestFocus();
                }
            }
        });

        k_oztros2.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                refresh_kalk();
                ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
                if (ppp1 != 0) {
                    if (!ctrl_oznaka( k_oztros2.getText().trim() ))
                    {   k_oztros2.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText( Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 ") );
                    } else {
                        k_zavtro3.requestFocus();
                    }
                } else {
                    k_zavtro3.requestFocus();
                }
            }
        });

        k_zavtro3.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (tvrkalk_troost == 0) {
                   k_mpmarza.requestFocus();
                }
            }
        });

        k_zavtro3.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
                if (ppp1 != 0) {

                    k_oztros3.setEditable(true);
                    if (k_oztros3.getText().trim().compareTo("")==0)
                    {
                        k_oztros3.setValue(new String("P"));
                    }
                    k_oztros3.requestFocus();
                } else {
                    k_mpmarza.requestFocus();
                }
            }
        });

        // Last cost mark; a valid mark, or a zero cost, passes focus on to the margin.
        k_oztros3.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                refresh_kalk();
                ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
                if (ppp1 != 0) {

                    if (!ctrl_oznaka( k_oztros3.getText().trim() ))
                    {   k_oztros3.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText( Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 ") );
                    } else {
                        k_mpmarza.requestFocus();
                    }
                } else {
                    k_mpmarza.requestFocus();
                }
            }
        });

        k_mpmarza.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (tvrkalk_marza == 0) {
                   k_mpcije.requestFocus();
                }
            }
        });

        // A nonzero margin opens and presets its mark like the costs do; ctrl_marza_robgrup is
        // called on every exit.
        k_mpmarza.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
                if (ppp1 != 0) {
                    k_ozmpmar.setEditable(true);
                    if (k_ozmpmar.getText().trim().compareTo("")==0)
                    {
                        k_ozmpmar.setValue(new String("P"));
                    }
                    k_ozmpmar.requestFocus();
                } else {
                    k_mpcije.requestFocus();
                }
                ctrl_marza_robgrup();
            }
        });

        k_ozmpmar.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                // The refresh runs before the mark is validated, so the amounts reflect whatever
                // mark text is present at that moment.
                refresh_kalk();
                ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
                if (ppp1 != 0) {
                    if (!ctrl_oznaka( k_ozmpmar.getText().trim() ))
                    {   k_mpcije.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText( Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 ") );
                    } else {
                        k_mpcije.requestFocus();
                    }
                } else {
                    k_mpcije.requestFocus();
                }
                ctrl_marza_robgrup();
            }
        });

        k_mpcije.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (tvrkalk_mpcije == 0) {
                    k_fakcije.requestFocus();
                }
            }
        });

        // Leaving the retail price first derives the margin back from it with ctrl_mpcije, then
        // refreshes forward so every amount matches the typed price. Types 2 and 9, and an exit
        // right after a failed check (kontrola_polja 1), skip the mandatory-price test, and that
        // branch clears the flag; an accepted price sends focus back to the invoice price.
        k_mpcije.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                ctrl_mpcije();
                refresh_kalk();
                ctrl_marza_robgrup();
                if (kontrola_polja == 0 && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk != 9)
                {
                    ppp1 = MyDouble.parseDouble(k_mpcije.getText());
                    if (ppp1 == 0) {
                        k_mpcije.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText( Fun.Convert("Unos maloprodajne cijene je obavezan ") );
                    } else  {
                        k_fakcije.requestFocus();
                    }
                } else
                {
                    kontrola_polja = 0 ;
                }
            }
        });

        // Seeding runs after all listeners are attached; setValue does not move focus, so no focus
        // listener fires while the fields are filled.
        read_calc();
        MyDouble.parseDouble( k_pdv.getText().trim()  );

        wok = new JButton("OK");
        wcancel = new JButton(Fun.Convert("Exit"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic('O');
        wcancel.setMnemonic('X');
        whelp.setMnemonic('H');

        wok.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
            }
        });

        // Any failure while opening the help file is printed and otherwise ignored.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent event ) {
                String[] ppp = {helpDirectory + "/" + Di99p02_Kalk.w_prghelp+".pdf"};
                    try {
                    Fun.run(ppp);
                    } catch ( Exception dg_ex ) {
                    dg_ex.printStackTrace();
                    }
            }
        });
    }

    public void actionPerformed( ActionEvent e ) {
    }

    /**
     * Accepts a mark only when it is exactly P, p, F or f; callers trim first, so empty or longer
     * text is rejected. The refresh methods are looser and treat anything but P or p as a fixed
     * amount.
     */
    private boolean ctrl_oznaka( String oznaka) {
        if ( (oznaka.compareTo("P") != 0) && (oznaka.compareTo("p") != 0) &&  (oznaka.compareTo("F") != 0) && (oznaka.compareTo("f") != 0) ) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Loads the tkalkset row for the type shown in k_vrkalk and the company, copying columns 2 to
     * 10 by position into the tvrkalk_ fields, so the table's column order must match this
     * mapping. Returns false with a message when no row matches.
     */
    private boolean ctrl_tvrkalk()  {
        try {
            String sql = "select * from tkalkset  where  sifkalk  = ?   and  poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, k_vrkalk.getText().trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();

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
                return(true);

            } else {
                poruka.setForeground(Color.red);
                poruka.setText( Fun.Convert("Konfiguracija ne postoji !)) ") );

                rs.close();
                stmt_read.close();

                return(false);
            }
        } catch (Exception sqle) {     // info na komandnu liniju
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Applies the loaded flags: each input is editable exactly when its flag is 1 and the net
     * price only for type 7, while all P/F marks, computed amounts, the tax rate and the type
     * field are locked; a mark reopens individually when its value is left nonzero.
     */
    private boolean set_fields_active()  {
        if (tvrkalk_fakcije == 1) {
            k_fakcije.setEditable(true);
        }
        else {
            k_fakcije.setEditable(false);
        }
        if (tvrkalk_rabat == 1) {
          k_fakrab.setEditable(true);
        } else {
            k_fakrab.setEditable(false);
        }

        if (tvrkalk_sifkalk == 7 ) {
          k_nabcije.setEditable(true);
        } else {
            k_nabcije.setEditable(false);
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
     * Reads the article, then its group's margin-control limits and the store's mar_var. Returns
     * false when the article is missing or when mar_pro is zero or absent, in which case ttrgovin
     * is not queried; the PET amount falls back to 0 whenever its column cannot be parsed.
     */
    private boolean read_art_1( String sifart )  {
        try {
            String sql = "select * from tartikli where         sifart    = ?" +
                         "   and  poduzece  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, sifart.trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();

              if (!rs.next()) {
                  poruka.setForeground(Color.red);
                  poruka.setText( Fun.Convert("[ifra artikla ne postoji !! ")  );

                  stmt_read.close();
                  return(false);
             } else {
                // Name and packaging are trimmed and the group and tax codes parsed from text, so
                // a null or non-numeric column throws into the outer catch, which returns false.
                tartikli_nazart1 = rs.getString("nazart").trim();
                tartikli_ambalaza = rs.getString("ambalaza").trim();
                tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
                tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
                try {
                   l_art_pet.setValue(new Double( Double.parseDouble(rs.getString("pet"))));
                } catch (Exception ex )
                {
                   l_art_pet.setValue(new Double( 0));
                }
             }
             stmt_read.close();
             //-- dohvat parametara
             w_ctrl_marza_od = 0;
             w_ctrl_marza_pr = 0;
             w_ctrl_marza_do = 9999;
             sql = "select * from trobgrup_ctrl   " +
                     "where   sifrogr    = ?" +
                     "   and  poduzece   = ?" +
                     "   and  siftrg     = ?";
             stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, tartikli_sifrogr);
             stmt_read.setString(2, p_poduzece);
             stmt_read.setString(3, p_trgovina);
             rs = stmt_read.executeQuery();
             if (rs.next()) {
                 w_ctrl_marza_od = Fun.myGetDouble(rs,"mar_min");
                 w_ctrl_marza_do = Fun.myGetDouble(rs,"mar_max");
                 w_ctrl_marza_pr = Fun.myGetDouble(rs,"mar_pro");
                 Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+ " - "+w_ctrl_marza_do);
             }
             rs.close();
             stmt_read.close();

             // Without a nonzero mar_pro the store lookup below is skipped and w_marza_var keeps
             // its value.
             if (w_ctrl_marza_pr==0) return false;

             //-- marza po sezonama
             sql = "select * from ttrgovin   " +
                     "where         poduzece   = ?" +
                     "   and  siftrg     = ?";
             stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, p_poduzece);
             stmt_read.setString(2, p_trgovina);
             rs = stmt_read.executeQuery();
             // Only the first matching store row is read.
             if (rs.next()) {
                 w_marza_var = Fun.myGetDouble(rs,"mar_var");
                 Fun.MyDebug("---marza_var-"+w_marza_var);
             }


             return(true);
        } catch (Exception sqle) {     // info na komandnu liniju
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
    }

    /**
     * Finds the tax row for the article's tax code that is valid on a fixed reference date: rows
     * with datum_vazenja on or before it, newest first, so the first row is the rate then in
     * force. Its stopa1 becomes the displayed tax rate; with no qualifying row a message is shown
     * and false returned.
     */
    private boolean read_por_1() {
        try {
            // These locals shadow the static ddd, dday, dmonth, dyear and novi_datum fields, which
            // this method leaves untouched.
            String ddd  = " ";
            String dday  = " ";
            String dmonth = " ";
            String dyear  = " ";
            String novi_datum = " ";
            try {
                // The reference date is held as day/month/year and rearranged below into
                // year-month-day text for the datum_vazenja comparison.
                ddd = "01/03/2024";
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
            } catch ( Exception sqlf ) {
                System.out.println (sqlf);
            }
            novi_datum  = dyear + "-" + dmonth + "-" + dday;


            String sql = "select * from tporstop " +
                    "where        sifpor   = ?" +
                         "  and  status   =  0 " +
                         "  and  poduzece =    ?";

            String sql1 = "select * from tporstop where        sifpor   = ?" +
                         "  and  poduzece =    ?" +
                         "  and  datum_vazenja <=  ?" +
                         " order by datum_vazenja desc";

            sql = sql1;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, tartikli_sifpor);
            stmt_read.setString(2, p_poduzece);
            stmt_read.setString(3, novi_datum);
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                    poruka.setText( Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
                stmt_read.close();
                return(false);
            } else {
                // Rates are parsed from trimmed text; a null or non-numeric rate throws into the
                // outer catch, which returns false before k_pdv is set.
                tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
                tporstop_oznaka1 = rs.getString("oznaka1").trim();
                tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
                tporstop_oznaka2 = rs.getString("oznaka2").trim();
                tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
                tporstop_oznaka3 = rs.getString("oznaka3").trim();
                tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
                tporstop_oznaka4 = rs.getString("oznaka4").trim();
                k_pdv.setValue(new Double(tporstop_stopa1));
            }


            stmt_read.close();
            return(true);
        } catch (Exception sqle) {     // info na komandnu liniju
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
    }

    /**
     * Dispatches on tvrkalk_sifkalk: 1 bases the calculation on the invoice price, 3 and 7 use
     * refresh_kalk_3, 4 and 5 have their own variants, and 2 extracts tax from a given retail
     * price. Type 9 and codes not listed change no field.
     */
    private boolean refresh_kalk() {
        if ( tvrkalk_sifkalk == 1 ) {
            refresh_kalk_1();
        }
        if ( tvrkalk_sifkalk == 2 ) {
            refresh_kalk_2();
        }
        if ( tvrkalk_sifkalk == 3 ) {
            refresh_kalk_3();
        }
        if ( tvrkalk_sifkalk == 3 ) {
            refresh_kalk_3();
        }
        if ( tvrkalk_sifkalk == 4 ) {
            refresh_kalk_4();
        }
        if ( tvrkalk_sifkalk == 5 ) {
            refresh_kalk_5();
        }
        if ( tvrkalk_sifkalk == 7 ) {
            refresh_kalk_3();
        }
        if ( tvrkalk_sifkalk == 9 ) {
            refresh_kalk_9();
        }
        return true;

    }

    /**
     * Variant 1 builds the retail price on the gross invoice price: the rabat and net price are
     * computed and shown, but costs, margin and tax all use w_fakcije and the net price is not
     * part of the sum. Example: invoice 100, rabat P 10, transport P 5, margin P 20, tax P 25 give
     * net 90, costs 5, margin (100 + 5) * 20 % = 21, tax 126 * 25 % = 31.5 and retail 157.5.
     */
    private boolean refresh_kalk_1()
    {
       // sifkalk = 1 :
       citaj_isnose_1();


       // rabat
       if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
       {
           // A P mark reads the rabat as a percentage of the invoice price, so 10 on 100 gives 10;
           // any other mark takes it as a fixed amount per piece.
           w_jfakrab = w_fakcije * w_fakrab / 100 ;
       } else {
           w_jfakrab = w_fakrab ;
       }
       w_nabcije =  w_fakcije - w_jfakrab ;

       // tro{kovi
       if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
       {
           // Percentage costs in this variant are taken from the gross invoice price, not from the
           // net price.
           w_jzavtro1 = w_fakcije * w_zavtro1 / 100 ;
       } else {
           w_jzavtro1 = w_zavtro1 ;
       }
       if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
       {
           w_jzavtro2 = w_fakcije * w_zavtro2 / 100 ;
       } else {
           w_jzavtro2 = w_zavtro2 ;
       }
       if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
       {
           w_jzavtro3 = w_fakcije * w_zavtro3 / 100 ;
       } else {
           w_jzavtro3 = w_zavtro3 ;
       }
       w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

       // marza
       if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
       {
           // A P mark makes the margin a percentage of invoice price plus costs; any other mark
           // takes w_mpmarza as a fixed amount per piece.
           w_jmpmarza = ( w_fakcije + w_jsumtro )* w_mpmarza / 100 ;
       } else {
           w_jmpmarza = w_mpmarza ;
       }

       // por.stopa
       if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
       {
          // Tax follows the tax row's own mark, not a field: P applies w_pdv as a percentage of
          // the pre-tax total, anything else adds w_pdv as a fixed amount.
          w_jpdv = ( w_fakcije + w_jsumtro + w_jmpmarza ) * w_pdv / 100 ;
       } else {
           w_jpdv = w_pdv ;
       }

       w_mpcije =  w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv    ;

       double pom = 0;
       BigDecimal scaled = new BigDecimal(0);
       BigDecimal exact = new BigDecimal(0);
       pom = w_mpcije;
       exact = new BigDecimal(pom);
       // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. The BigDecimal holds the exact binary value
       // of the double, so 157.456 rounds to 157.46 at two places but 2.675, stored as 2.67499...,
       // rounds to 2.67; a negative decimal count would round to tens, hundreds and so on.
       scaled = exact.setScale(tvrkalk_decimale, 4);
       w_mpcije = scaled.doubleValue();
       // The PET amount shown with the article is added after rounding, so the price including it
       // is not rounded again.
       w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
       // Without writing back, the next citaj_isnose_1 would read the old amounts from the fields.
       vrati_iznose_1();
       return true;

    }

    /**
     * Variant 2 keeps the typed retail price and only extracts the tax it contains: 125 at 25 %
     * gives factor 100 * 25 / 125 = 20 and tax 25, so vrati_iznose_1 shows a wholesale price of
     * 100. Rabat, costs and margin are written back as read, and no rounding is applied.
     */
    private boolean refresh_kalk_2()
    {
       // sifkalk = 2 :
       citaj_isnose_1();
       w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
       w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

       double w_pstp = 100 * w_pdv / ( 100 + w_pdv);
       double c_pom = w_mpcije * w_pstp / 100;

       w_jpdv = c_pom;
       Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);
       vrati_iznose_1();

       return true;
    }


    /**
     * Variants 3 and 7 base everything on the net price after rabat. Example: invoice 100, rabat P
     * 10 gives net 90; transport P 5 gives 4.5; margin P 20 gives (90 + 4.5) * 20 % = 18.9; tax P
     * 25 gives 113.4 * 25 % = 28.35; retail 141.75 and wholesale 113.4.
     */
    private boolean refresh_kalk_3()
    {
        // sifkalk = 3 :
        citaj_isnose_1();

        // rabat
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jfakrab = w_fakcije * w_fakrab / 100 ;
        } else {
            w_jfakrab = w_fakrab ;
        }
        // ----
        w_nabcije =  w_fakcije - w_jfakrab ;


        // tro{kovi
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
        {
            // Percentage costs here are taken from the net price, so 5 % of net 90 is 4.5.
            w_jzavtro1 = w_nabcije * w_zavtro1 / 100 ;
        } else {
            w_jzavtro1 = w_zavtro1 ;
        }
        if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jzavtro2 = w_nabcije * w_zavtro2 / 100 ;
        } else {
            w_jzavtro2 = w_zavtro2 ;
        }

        if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jzavtro3 = w_nabcije * w_zavtro3 / 100 ;
        } else {
            w_jzavtro3 = w_zavtro3 ;
        }
        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        // marza
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jmpmarza = ( w_nabcije + w_jsumtro )* w_mpmarza / 100 ;
        } else {
            w_jmpmarza = w_mpmarza ;
        }

        // porez
        if (Integer.parseInt(p_sifart.trim())==3590007) {
            Fun.MyDebug("aaaaaa 3590007");
        }
        if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
        {
            w_jpdv = ( w_nabcije + w_jsumtro + w_jmpmarza ) * w_pdv / 100 ;
        } else {
            w_jpdv = w_pdv ;
        }

        w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv  ;

        double pom = 0;
        BigDecimal scaled = new BigDecimal(0);
        BigDecimal exact = new BigDecimal(0);
        pom = w_mpcije;
        exact = new BigDecimal(pom);
        scaled = exact.setScale(tvrkalk_decimale, 4);
        w_mpcije = scaled.doubleValue();
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        vrati_iznose_1();
        return true;
    }

    /**
     * Variant 4 computes exactly as variant 3; its difference lies in the rabat-mark handler,
     * which turns the rabat into the margin before this runs.
     */
    private boolean refresh_kalk_4()
    {
        // sifkalk = 4 :
        citaj_isnose_1();

        // rabat
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jfakrab = w_fakcije * w_fakrab / 100 ;
        } else {
            w_jfakrab = w_fakrab ;
        }
        // ----
        w_nabcije =  w_fakcije - w_jfakrab ;


        // tro{kovi
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jzavtro1 = w_nabcije * w_zavtro1 / 100 ;
        } else {
            w_jzavtro1 = w_zavtro1 ;
        }
        if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jzavtro2 = w_nabcije * w_zavtro2 / 100 ;
        } else {
            w_jzavtro2 = w_zavtro2 ;
        }

        if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jzavtro3 = w_nabcije * w_zavtro3 / 100 ;
        } else {
            w_jzavtro3 = w_zavtro3 ;
        }
        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        // marza
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
        {
            w_jmpmarza = ( w_nabcije + w_jsumtro )* w_mpmarza / 100 ;
        } else {
            w_jmpmarza = w_mpmarza ;
        }


        // porez
        if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
        {
            w_jpdv = ( w_nabcije + w_jsumtro + w_jmpmarza ) * w_pdv / 100 ;
        } else {
            w_jpdv = w_pdv ;
        }

        w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv  ;

        double pom = 0;
        BigDecimal scaled = new BigDecimal(0);
        BigDecimal exact = new BigDecimal(0);
        pom = w_mpcije;
        exact = new BigDecimal(pom);
        scaled = exact.setScale(tvrkalk_decimale, 4);
        w_mpcije = scaled.doubleValue();
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        vrati_iznose_1();
        return true;
    }

    /**
     * Variant 5 runs in two stages keyed on the rabat amount field: while it is zero, only rabat
     * and net price are computed and written, and costs, margin, tax and retail price are left
     * alone, so a zero rabat stays in this stage. Once a rabat amount exists, the rest is computed
     * on w_nabcije as read from the net-price field, as in variant 3, and rounded.
     */
    private boolean refresh_kalk_5()
    {
      // sifkalk = 5 :
      citaj_isnose_1();

      double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

      if (pom_jfakrab == 0) {
          if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
          {
              w_jfakrab = w_fakcije * w_fakrab / 100 ;
          } else {
              w_jfakrab = w_fakrab ;
          }
          k_jfakrab.setValue(new Double(w_jfakrab));
          w_nabcije =  w_fakcije - w_jfakrab ;
          k_nabcije.setValue(new Double(w_nabcije));
          return true;
      }

      // tro{kovi
      if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
      {
          w_jzavtro1 = w_nabcije * w_zavtro1 / 100 ;
      } else {
          w_jzavtro1 = w_zavtro1 ;
      }
      if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
      {
          w_jzavtro2 = w_nabcije * w_zavtro2 / 100 ;
      } else {
          w_jzavtro2 = w_zavtro2 ;
      }

      if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
      {
          w_jzavtro3 = w_nabcije * w_zavtro3 / 100 ;
      } else {
          w_jzavtro3 = w_zavtro3 ;
      }
      w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

      // marza
      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
      {
          w_jmpmarza = ( w_nabcije + w_jsumtro )* w_mpmarza / 100 ;
      } else {
          w_jmpmarza = w_mpmarza ;
      }

      // porez
      if (tporstop_oznaka1.toUpperCase().compareTo("P")==0)
      {
          w_jpdv = ( w_nabcije + w_jsumtro + w_jmpmarza ) * w_pdv / 100 ;
      } else {
          w_jpdv = w_pdv ;
      }

      w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv  ;


        double pom = 0;
        BigDecimal scaled = new BigDecimal(0);
        BigDecimal exact = new BigDecimal(0);
        pom = w_mpcije;
        exact = new BigDecimal(pom);
        scaled = exact.setScale(tvrkalk_decimale, 4);
        w_mpcije = scaled.doubleValue();
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        vrati_iznose_1();
        return true;
    }

    private boolean refresh_kalk_9()
    {
        return true;
    }


    /**
     * Copies the text of every calculation field into its w_ double and must run before any
     * variant computes, since the variants read only the w_ fields and the tax mark. Each parse
     * has its own try, so an unreadable field is printed and keeps its previous w_ value while the
     * others are still read.
     */
    private boolean citaj_isnose_1()
    {
        try {
            w_fakcije  = MyDouble.parseDouble(k_fakcije.getText());
        } catch ( Exception ex )
        {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
            }
        try {
                w_fakrab  = MyDouble.parseDouble(k_fakrab.getText());
        } catch ( Exception ex )
        {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
        }
        try {
                w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
        } catch ( Exception ex ) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
        }
        try {
            w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
        } catch ( Exception ex ) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
        }
        try {
                w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
        } catch ( Exception ex ) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
        }
        try {
            w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_pdv = MyDouble.parseDouble(k_pdv.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }
        try {
            w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
        } catch ( Exception ex ) {
        ex.printStackTrace();
        System.out.println(ex.getMessage());
        }


        return true;
    }


    /**
     * Writes the computed amounts back and derives the wholesale price as retail minus tax, e.g.
     * 141.75 - 28.35 = 113.4. The invoice price, rabat, cost and margin inputs are not written; a
     * failure stops the remaining writes and prints a message.
     */
    private boolean vrati_iznose_1()
    {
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
            k_vpcije.setValue(new Double(w_mpcije - w_jpdv ));

        } catch ( Exception ex )
        {
            System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
        }
        return true;
    }


    /**
     * Copies field contents, not the w_ values, into the static result slots of Di99p02_1, so it
     * publishes what the last vrati_iznose_1 wrote. One try covers all assignments, so a parse
     * failure leaves the later slots at their earlier values.
     */
    private boolean vrati_kalkulaciju()
    {
        try {
            Di99p02_1.s_kalkulacija_0   =  new Double(MyDouble.parseDouble(k_fakcije.getText())) ;
            Di99p02_1.s_kalkulacija_1   =  new Double(MyDouble.parseDouble(k_fakrab.getText())) ;
            Di99p02_1.s_kalkulacija_2   =  new Double(MyDouble.parseDouble(k_jfakrab.getText())) ;
            Di99p02_1.s_kalkulacija_3   =  new Double(MyDouble.parseDouble(k_nabcije.getText())) ;
            Di99p02_1.s_kalkulacija_4   =  new Double(MyDouble.parseDouble(k_zavtro1.getText())) ;
            Di99p02_1.s_kalkulacija_5   =  new Double(MyDouble.parseDouble(k_zavtro2.getText())) ;
            Di99p02_1.s_kalkulacija_6   =  new Double(MyDouble.parseDouble(k_zavtro3.getText())) ;
            Di99p02_1.s_kalkulacija_7   =  new Double(MyDouble.parseDouble(k_mpmarza.getText())) ;
            Di99p02_1.s_kalkulacija_8   =  new Double(MyDouble.parseDouble(k_mpcijepet.getText())) ;
            Di99p02_1.s_kalkulacija_9   =  new Double(MyDouble.parseDouble(k_jzavtro1.getText())) ;
            Di99p02_1.s_kalkulacija_10  =  new Double(MyDouble.parseDouble(k_jzavtro2.getText())) ;
            Di99p02_1.s_kalkulacija_11  =  new Double(MyDouble.parseDouble(k_jzavtro3.getText())) ;
            Di99p02_1.s_kalkulacija_12  =  new Double(MyDouble.parseDouble(k_jsumtro.getText())) ;
            Di99p02_1.s_kalkulacija_13  =  new Double(MyDouble.parseDouble(k_jmpmarza.getText())) ;
            Di99p02_1.s_kalkulacija_14  =  new Double(MyDouble.parseDouble(k_pdv.getText())) ;
            Di99p02_1.s_kalkulacija_15  =  new Double(MyDouble.parseDouble(k_jpdv.getText())) ;

            Di99p02_1.s_kalkulacija_16  =  new String(k_ozrab.getText())          ;
            Di99p02_1.s_kalkulacija_17  =  new String(k_oztros1.getText())        ;
            Di99p02_1.s_kalkulacija_18  =  new String(k_oztros2.getText())        ;
            Di99p02_1.s_kalkulacija_19  =  new String(k_oztros3.getText())        ;
            Di99p02_1.s_kalkulacija_20  =  new String(k_ozmpmar.getText())        ;
            // Slot 21 records which calculation type produced the figures.
            Di99p02_1.s_kalkulacija_21  =  tvrkalk_sifkalk                       ;

            Di99p02_1.s_kalkulacija_22  =  new Double(MyDouble.parseDouble(l_art_pet.getText())) ;

            Di99p02_1.s_kalkulacija_23  =  new Double(0);

            // These s_ fields repeat a subset of the same per-piece values; s_jmpvrije receives
            // the same price including the PET amount as slot 8.
            Di99p02_1.s_jfakvrije       = new Double(MyDouble.parseDouble(k_fakcije.getText())) ;
            Di99p02_1.s_jnabvrije       = new Double(MyDouble.parseDouble(k_nabcije.getText())) ;
            Di99p02_1.s_jrabat          = new Double(MyDouble.parseDouble(k_jfakrab.getText())) ;
            Di99p02_1.s_jtros1          = new Double(MyDouble.parseDouble(k_jzavtro1.getText())) ;
            Di99p02_1.s_jtros2          = new Double(MyDouble.parseDouble(k_jzavtro2.getText())) ;
            Di99p02_1.s_jtros3          = new Double(MyDouble.parseDouble(k_jzavtro3.getText())) ;
            Di99p02_1.s_jmpmarza        = new Double(MyDouble.parseDouble(k_jmpmarza.getText())) ;
            Di99p02_1.s_stopapor        = new Double(MyDouble.parseDouble(k_pdv.getText())) ;
            Di99p02_1.s_jmpvrije        = new Double(MyDouble.parseDouble(k_mpcijepet.getText())) ;

        } catch ( Exception ex )
        {
            System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
        }
        return true;
    }


    /**
     * Reverse calculation from the typed retail price: tax is removed with 100 * rate / (100 +
     * rate), the cost base subtracted, and the margin set so a forward refresh reproduces the
     * price. Types 2, 5 and 9 return at once. The base is invoice price plus cost amounts, or net
     * price plus cost amounts for types 3, 4 and 7.
     */
    private boolean ctrl_mpcije() {
        if (tvrkalk_sifkalk == 9 ) return true;
        if (tvrkalk_sifkalk == 2 ) return true;
        if (tvrkalk_sifkalk == 5 ) return true;

        // Retail price, tax rate and net price are re-read from the fields here, while w_fakcije
        // and the cost amounts keep the values from the last refresh.
        w_mpcije  = MyDouble.parseDouble(k_mpcije.getText());
        w_pdv     = MyDouble.parseDouble(k_pdv.getText());
        w_nabcije =  MyDouble.parseDouble(k_nabcije.getText());

        //  porez---
        double w_pstp = 100 * w_pdv / ( 100 + w_pdv);
        double c_pom = w_mpcije * w_pstp / 100;
        double c_pom1 = w_mpcije - c_pom ;

        double c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3  ;
        if ( tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4)
        {
           c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3  ;
        }
        double c_pom3 = c_pom1 - c_pom2 ;
        double c_pom4 = 0;
        // An empty or P mark gives a percentage of the base and forces the mark to P; any other
        // mark keeps the margin as a fixed amount and forces F. Example for type 3: retail 125 at
        // 25 % gives pre-tax 100, net 80 with no costs leaves 20, so 25 %, and refresh_kalk_3 then
        // gives 80 + 20 + 25 = 125. A zero base makes the double division return infinity or NaN.
        if ( (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0) || (k_ozmpmar.getText().trim().toUpperCase().compareTo("") == 0) ) {
            c_pom4    = c_pom3 / c_pom2 * 100 ;
            w_mpmarza = c_pom4;
            k_ozmpmar.setValue( new String("P"));
        } else {
            w_mpmarza = c_pom3;
            k_ozmpmar.setValue( new String("F"));
        }
        k_mpmarza.setValue(new Double(w_mpmarza));
        // The forward refresh runs here, and the retail-price focus handler refreshes once more
        // after this returns.
        refresh_kalk();
        return true;
    }

    /**
     * Seeds the fields from the program arguments using type 3: invoice and net price both start
     * at p_fakcije, so there is no rabat, costs and margin start at zero and the retail price at
     * p_mpcije; ctrl_mpcije then derives the margin that makes the forward calculation hit the
     * given retail price. Any exception is printed and false returned.
     */
    private boolean read_calc()  {

        try {
            prvi_ulaz = 1;
            if ( Integer.parseInt(p_sifart) == 3590007 ) {
                Fun.MyDebug("evo art");
            }
            // Type 3 is set only for the lookup; k_vrkalk is reset to 0 afterwards, but the
            // tvrkalk_ settings of type 3 stay loaded for every later refresh.
            k_vrkalk.setValue(new Integer(3));
            ctrl_tvrkalk();

                k_fakcije.setValue ( Double.parseDouble(p_fakcije.trim()) );
                k_nabcije.setValue ( Double.parseDouble(p_fakcije.trim()) );

            k_zavtro1.setValue( new Double( 0 ));
            k_zavtro2.setValue( new Double( 0 ));
            k_zavtro3.setValue( new Double( 0 ));
            k_mpmarza.setValue( new Double( 0 ));
            k_mpcije.setValue(new Double(Double.parseDouble(p_mpcije.trim())));
            k_jpdv.setValue(new Double(tporstop_stopa1));
            k_ozrab.setValue(new String("P"));
            k_oztros1.setValue(new String (""));
            k_oztros2.setValue(new String (""));
            k_oztros3.setValue(new String (""));
            k_ozmpmar.setValue(new String("P"));
            k_vrkalk.setValue(new Integer(0));

            Di99p02_1.s_kolicina = 0.0;

            // Order matters: ctrl_mpcije needs the net price, retail price and tax rate already in
            // the fields, and the following refresh recomputes from the margin it set.
            ctrl_mpcije();
            refresh_kalk();

            return(true);

        } catch (Exception sqle) {     // info na komandnu liniju
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            Fun.MyDebug(
                    "------>" + l_art_sifra1.getText().trim() );
            return(false);
        }
    }


    private boolean ctrl_marza_robgrup() {
        return true;
    }



    /**
     * Entry point: fills the first eleven parameters, loads settings and connects, after which the
     * constructor repeats these steps using all sixteen arguments, so at least sixteen must be
     * passed.
     */
    public static void main( String[] args ) throws ParseException {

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

        try { // ini.xml
                IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
        dbUser      = IniXml.opcije.get("dbUser", "N/A");
        dbPassword  = IniXml.opcije.get("dbPassword", "N/A");

        try {
            String databaseDriverName =  dbDriver;
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        tf  = new Di99p02_Kalk( args );
        // One more refresh with the state read_calc left, then vrati_kalkulaciju publishes the
        // field values into Di99p02_1.
        tf.refresh_kalk();
        tf.vrati_kalkulaciju();

    }
}
