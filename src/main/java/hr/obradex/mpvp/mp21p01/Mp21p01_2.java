/*
 * Shows a Swing form that loads one tartikli row, chosen by the company key p_poduzece and the key
 * passed in args[7], lets the user edit its columns and writes them back. main reads settings
 * through IniXml and opens the shared static connection con before it builds the frame, because
 * the constructor queries check values, tchk and tartikli through con at once. On OK the ctrl_
 * validators run in a fixed order. Only when all of them pass does mje_data update the row and
 * ins_zalihe add tzalihe_mp and tcijene rows for each positive DODAJ_ZAL value. Other buttons open
 * further windows after Autorizacija approves the program name placed in par[6]. poruka is the one
 * message line that every step writes to.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.mpvp.mp21p03.Mp21p03_1;
import hr.obradex.mpvp.mp21p03.Mp21p03_3;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tjmjere_Combo;
import hr.obradex.util.Tpetgru_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame is its own ActionListener, but each button has its own anonymous listener, so the work
 * happens in those listeners and in the private ctrl_, mje_data and ins_zalihe methods.
 */
public class Mp21p01_2 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
     */
    public static String w_prghelp = "Mp21p01_2";
    /**
     * Filled by main from IniXml options; a missing key leaves the text "N/A" rather than an empty
     * string.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    /**
     * The JDBC driver class, URL, user and password all come from IniXml in main and are used once
     * to open con.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * One connection shared by every query in this class and by the Fun helpers it calls. main
     * opens it and the window-closing handler closes it, so nothing may use it after the frame
     * closes.
     */
    public static Connection con;
    /**
     * Context keys copied from args[0..6] in main. They go into SQL as the company filter and are
     * forwarded in par arrays to the windows opened from here.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

    /**
     * Single status line used by every validator and by mje_data. Red marks a refusal; dark green
     * marks a successful update.
     */
    protected JLabel poruka;

    public String werrmsg = "";


    /**
     * Static so that the inner listeners and the SQL strings can reach it as Mp21p01_2.w_sifart.
     * Its text is the row key in every query, so it is made read-only after loading.
     */
    public static JFormattedTextField w_sifart;
    public JFormattedTextField w_sifartc;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_nazart1;
    public JFormattedTextField w_jmjere;
    public JFormattedTextField w_ambalaza;
    public JFormattedTextField w_sadrjm;
    public JFormattedTextField w_pakoart;
    public JFormattedTextField w_sifrogr;
    public JFormattedTextField w_sifpor;
    public JFormattedTextField w_minzal;
    public JFormattedTextField w_maxzal;
    public JFormattedTextField w_pet;
    public JFormattedTextField w_lokacija;
    public JFormattedTextField w_barcod;
    public JFormattedTextField w_petgru;
    public JFormattedTextField w_sifrogr1;
    public JFormattedTextField w_sifrogr2;
    public JFormattedTextField w_sifrogr3;
    public JFormattedTextField w_neaktivan;

    public static String naziv[] = new String[0];
    static Vector vbarcod;

    public static String sifra[] = new String[0];

    /**
     * Defaults used when tchk has fewer rows than flags. read_chk overwrites them in order, and
     * the constructor reads them after that call. Flags 1 to 8 default to 1 (field or button
     * enabled) and 9 to 14 default to 0, so with no tchk rows the fields tied to flags 11 to 14
     * start read-only and ctrl_sifartc is skipped.
     */
    public static int t_chk_1 = 1;
    public static int t_chk_2 = 1;
    public static int t_chk_3 = 1;
    public static int t_chk_4 = 1;
    public static int t_chk_5 = 1;
    public static int t_chk_6 = 1;
    public static int t_chk_7 = 1;
    public static int t_chk_8 = 1;
    public static int t_chk_9 = 0;
    public static int t_chk_10 = 0;

    public static int t_chk_11 = 0;
    public static int t_chk_12 = 0;
    public static int t_chk_13 = 0;
    public static int t_chk_14 = 0;

    JFrame f1;

    /**
     * When this is 1, the alphanumeric code field is upper-cased on focus loss and again in
     * ctrl_sifartc before its uniqueness lookup.
     */
    public static int w_dali_char_to_upper = 0;

    /**
     * Each positive value is passed to ins_zalihe as siftrg, so up to five stock and price rows
     * are created after a successful OK. A zero value means no insert for that slot.
     */
    public static int w_DODAJ_ZAL_1 = 0;
    public static int w_DODAJ_ZAL_2 = 0;
    public static int w_DODAJ_ZAL_3 = 0;
    public static int w_DODAJ_ZAL_4 = 0;
    public static int w_DODAJ_ZAL_5 = 0;

    /**
     * Builds the form in a fixed order: settings, fields with their formats, loading the row,
     * reading tchk flags, locking fields, then layout and buttons. The row must be loaded before
     * read_chk and the locking steps, and main must have set con and the p_ keys before this runs.
     */
    public Mp21p01_2(String[] args) throws ParseException {
        super.setTitle("Mijenjanje artikla");

        // The flag comes from Fun.GetChk for program "Mp21p01" with argument 17 and is read once,
        // so a change takes effect only when a new window is opened.
        w_dali_char_to_upper = Fun.GetChk(con, p_poduzece, "Mp21p01", 17);


        // All five reads share one try. If any value is missing or not numeric, the catch resets
        // all five to 0, including those already parsed. For example, if DODAJ_ZAL_3 fails, the
        // values read for slots 1 and 2 are discarded and no inserts happen on OK.
        try {
            w_DODAJ_ZAL_1 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "DODAJ_ZAL_1").trim());
            w_DODAJ_ZAL_2 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "DODAJ_ZAL_2").trim());
            w_DODAJ_ZAL_3 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "DODAJ_ZAL_3").trim());
            w_DODAJ_ZAL_4 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "DODAJ_ZAL_4").trim());
            w_DODAJ_ZAL_5 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "DODAJ_ZAL_5").trim());
        } catch (Exception ep) {
            w_DODAJ_ZAL_1 = 0;
            w_DODAJ_ZAL_2 = 0;
            w_DODAJ_ZAL_3 = 0;
            w_DODAJ_ZAL_4 = 0;
            w_DODAJ_ZAL_5 = 0;
        }

        // The integer patterns have no grouping separator, so getText returns plain digits such as
        // "1234". Integer.parseInt in mje_data and the SQL strings depend on this.
        DecimalFormat f_sifart = new DecimalFormat("#######0");
        // Each "*" in a MaskFormatter accepts any one character, so the mask length fixes how many
        // characters the field holds. Readers of these fields trim the text before comparing it.
        MaskFormatter f_sifartc = new MaskFormatter("***************");
        MaskFormatter f_nazart = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_nazart1 = new MaskFormatter("***************");
        MaskFormatter f_jmjere = new MaskFormatter("***");
        MaskFormatter f_ambalaza = new MaskFormatter("*");
        // Shared by all quantity fields. The text is grouped with three decimals in the default
        // locale (1234.5 shows as "1,234.500" in an English locale), which is why mje_data reads
        // these fields through MyDouble.parseDouble and not Double.parseDouble.
        DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        DecimalFormat f_sifpor = new DecimalFormat("###0");
        DecimalFormat f_lokacija = new DecimalFormat("#######0");
        MaskFormatter f_barcod = new MaskFormatter("******************************");
        DecimalFormat f_petgru = new DecimalFormat("#0");

        w_sifart = new JFormattedTextField(f_sifart);
        w_sifartc = new JFormattedTextField(f_sifartc);
        w_nazart = new JFormattedTextField(f_nazart);
        w_nazart1 = new JFormattedTextField(f_nazart1);
        w_jmjere = new JFormattedTextField(f_jmjere);
        w_ambalaza = new JFormattedTextField(f_ambalaza);
        w_sadrjm = new JFormattedTextField(f_kolicina);
        w_pakoart = new JFormattedTextField(f_kolicina);
        w_sifrogr = new JFormattedTextField(f_sifrogr);
        w_sifpor = new JFormattedTextField(f_sifpor);
        w_minzal = new JFormattedTextField(f_kolicina);
        w_maxzal = new JFormattedTextField(f_kolicina);
        w_pet = new JFormattedTextField(f_kolicina);
        w_lokacija = new JFormattedTextField(f_lokacija);
        w_petgru = new JFormattedTextField(f_petgru);
        w_sifrogr1 = new JFormattedTextField(f_sifrogr);
        w_sifrogr2 = new JFormattedTextField(f_sifrogr);
        w_sifrogr3 = new JFormattedTextField(f_sifrogr);
        w_barcod = new JFormattedTextField(f_barcod);


        // Every field gets an initial value of the type its formatter expects, so the form shows
        // zeros and blanks if the row lookup below finds nothing.
        w_sifart.setValue(new Integer(0));
        w_sifartc.setValue(new String(""));
        w_nazart.setValue(new String(""));
        w_nazart1.setValue(new String(""));
        w_jmjere.setValue(new String(""));
        w_ambalaza.setValue(new String(""));
        w_sadrjm.setValue(new Double(0.0));
        w_pakoart.setValue(new Double(0.0));
        w_sifrogr.setValue(new Integer(0));
        w_sifpor.setValue(new Integer(0));
        w_minzal.setValue(new Double(0.0));
        w_maxzal.setValue(new Double(0.0));
        w_pet.setValue(new Double(0.0));
        w_lokacija.setValue(new Integer(0));
        w_petgru.setValue(new Integer(0));
        w_sifrogr1.setValue(new Integer(0));
        w_sifrogr2.setValue(new Integer(0));
        w_sifrogr3.setValue(new Integer(0));

        w_barcod.setValue(new String(""));
        // vbarcod starts empty for each new window, even though it is static.
        vbarcod = new Vector();


        // Each combo is built with the text field it sits next to and the company key, converted
        // to int where its constructor takes an int. Tporez_Combo takes the key as a String.
        Trobgrup_Combo Csifrogr = new Trobgrup_Combo(w_sifrogr, 25, (new Integer(Mp21p01_2.p_poduzece)).intValue());
        Tporez_Combo Csifpor = new Tporez_Combo(w_sifpor, 25, Mp21p01_2.p_poduzece);
        RobAmb_Combo Crobamb = new RobAmb_Combo(w_ambalaza, 25, (new Integer(Mp21p01_2.p_poduzece)).intValue());
        Tpetgru_Combo Cpetgru = new Tpetgru_Combo(w_petgru, 25, (new Integer(Mp21p01_2.p_poduzece)).intValue());
        Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1, 25, (new Integer(Mp21p01_2.p_poduzece)).intValue());
        Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2, 25, (new Integer(Mp21p01_2.p_poduzece)).intValue());
        Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3, 25, (new Integer(Mp21p01_2.p_poduzece)).intValue());

        Tjmjere_Combo Cjmjere = new Tjmjere_Combo(w_jmjere, Mp21p01_100.p_poduzece);


        JLabel l_sifart = new JLabel(Fun.Convert("[ifra artikla          "));
        JLabel l_sifartc = new JLabel(Fun.Convert("Alfanumeri~ka {ifra    "));
        JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla          "));
        JLabel l_nazart1 = new JLabel(Fun.Convert("Naziv za kasu          "));
        JLabel l_jmjere = new JLabel(Fun.Convert("Jedinica mijere        "));
        JLabel l_ambalaza = new JLabel(Fun.Convert("Roba/Ambala`a          "));
        JLabel l_sadrjm = new JLabel(Fun.Convert("Sadr`aj jedinice mjere "));
        JLabel l_pakoart = new JLabel(Fun.Convert("Pakovanje artikla      "));
        JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa            "));
        JLabel l_sifpor = new JLabel(Fun.Convert("Porez                  "));
        JLabel l_minzal = new JLabel(Fun.Convert("Minimalna zaliha       "));
        JLabel l_maxzal = new JLabel(Fun.Convert("Maximalna zaliha       "));
        JLabel l_pet = new JLabel(Fun.Convert("Povratna naknada amb.  "));
        JLabel l_lokacija = new JLabel(Fun.Convert("Lokacija artikla       "));
        JLabel l_petgru = new JLabel(Fun.Convert("PET grupa              "));
        JLabel l_sifrogr1 = new JLabel(Fun.Convert("Grupa 1                "));
        JLabel l_sifrogr2 = new JLabel(Fun.Convert("Grupa 2                "));
        JLabel l_sifrogr3 = new JLabel(Fun.Convert("Grupa 3                "));


        // setLabelFor links each label to its field for accessibility and for label mnemonics.
        l_sifart.setLabelFor(w_sifart);
        l_sifartc.setLabelFor(w_sifartc);
        l_nazart.setLabelFor(w_nazart);
        l_nazart1.setLabelFor(w_nazart1);
        l_jmjere.setLabelFor(w_jmjere);
        l_ambalaza.setLabelFor(w_ambalaza);
        l_sadrjm.setLabelFor(w_sadrjm);
        l_pakoart.setLabelFor(w_pakoart);
        l_sifrogr.setLabelFor(w_sifrogr);
        l_sifpor.setLabelFor(w_sifpor);
        l_minzal.setLabelFor(w_minzal);
        l_maxzal.setLabelFor(w_maxzal);
        l_pet.setLabelFor(w_pet);
        l_lokacija.setLabelFor(w_lokacija);
        l_petgru.setLabelFor(w_petgru);
        l_sifrogr1.setLabelFor(w_sifrogr1);
        l_sifrogr2.setLabelFor(w_sifrogr2);
        l_sifrogr3.setLabelFor(w_sifrogr3);

        w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
        w_sifartc.setToolTipText(Fun.Convert("Alfanumeri`ka {ifra artikla"));
        w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
        w_nazart1.setToolTipText(Fun.Convert("Naziv artikla koji se prenosi na kase"));
        w_jmjere.setToolTipText(Fun.Convert("jedinica mjere (L,KOM,KG,....)"));
        w_ambalaza.setToolTipText(Fun.Convert("Oznaka da li je artikal roba ili abalaza \n A-ambala`a ili R-roba"));
        w_sadrjm.setToolTipText(Fun.Convert("Sadrzaj jedinice mjere (npr. pivo od pola litre ima jm L-litar a sadr`aj je 0,5 )"));
        w_pakoart.setToolTipText(Fun.Convert("Pakovanje artikla, za gornji primjer to bi bilo 20 "));
        w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
        w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
        w_minzal.setToolTipText(Fun.Convert("Minimalne zalihe"));
        w_maxzal.setToolTipText(Fun.Convert("Maximalne zalihe"));
        w_pet.setToolTipText(Fun.Convert("Povratna naknada za ambala\u017eu"));
        w_lokacija.setToolTipText(Fun.Convert("Lokacija artikla"));
        w_petgru.setToolTipText(Fun.Convert("Grupa za PET"));
        w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
        w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
        w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));


        // Built separately from the other fields but with the same pattern: a two-column integer
        // field whose value the update writes to the neaktivan column.
        DecimalFormat f_neaktivan = new DecimalFormat("#0");
        w_neaktivan = new JFormattedTextField(f_neaktivan);
        w_neaktivan.setValue(new Integer(0));
        JLabel l_neaktivan = new JLabel(Fun.Convert("Neaktivan"));
        w_neaktivan.setToolTipText(Fun.Convert("9-svi ina\u010de po une\u0161enom statusu 0-aktivan 1-neaktivan"));
        w_neaktivan.setColumns(2);


        // args[7] must hold an integer. The formatted value's text, for example "1234" from
        // args[7] = "1234", becomes the sifart filter in the query below, so main must receive at
        // least eight arguments.
        w_sifart.setValue(new Integer(Integer.parseInt(args[7])));

        poruka = new JLabel(" ");
        try {
            // The key values are concatenated into the SQL text. They come from p_poduzece and
            // from the formatted field, so only digits reach the statement.
            String sql = "select " +
                    "   poduzece   " +
                    " ,   sifart     " +
                    " ,   sifartc    " +
                    " ,   nazart     " +
                    " ,   nazart1    " +
                    " ,   jmjere     " +
                    " ,   ambalaza   " +
                    " ,   sadrjm     " +
                    " ,   pakoart    " +
                    " ,   sifrogr    " +
                    " ,   sifpor     " +
                    " ,   minzal     " +
                    " ,   maxzal     " +
                    " ,   lokacija   " +
                    " ,   pet        " +
                    " ,   petgru     " +
                    " ,   sifrogr1   " +
                    " ,   sifrogr2   " +
                    " ,   sifrogr3   " +
                    " ,   neaktivan      " +
                    "       from tartikli " +
                    " where        poduzece = " + p_poduzece +
                    "   and sifart   = " + Mp21p01_2.w_sifart.getText();


            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);


            // Only the first matching row is used. If no row exists, the fields keep their initial
            // values and poruka shows a red message, but the form still opens.
            if (rs.next()) {
                w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
                w_sifartc.setValue(Fun.myGetString(rs, "sifartc"));
                w_nazart.setValue(Fun.myGetString(rs, "nazart"));
                w_nazart1.setValue(Fun.myGetString(rs, "nazart1"));
                w_jmjere.setValue(Fun.myGetString(rs, "jmjere"));
                w_ambalaza.setValue(Fun.myGetString(rs, "ambalaza"));
                w_sadrjm.setValue(new Double(Fun.myGetDouble(rs, "sadrjm")));
                w_pakoart.setValue(new Double(Fun.myGetDouble(rs, "pakoart")));
                w_sifrogr.setValue(new Integer(Fun.myGetInt(rs, "sifrogr")));
                w_sifpor.setValue(new Integer(Fun.myGetInt(rs, "sifpor")));
                w_minzal.setValue(new Double(Fun.myGetDouble(rs, "minzal")));
                w_maxzal.setValue(new Double(Fun.myGetDouble(rs, "maxzal")));
                w_lokacija.setValue(new Integer(Fun.myGetInt(rs, "lokacija")));
                w_pet.setValue(new Double(Fun.myGetDouble(rs, "pet")));
                w_petgru.setValue(new Integer(Fun.myGetInt(rs, "petgru")));
                w_sifrogr1.setValue(new Integer(Fun.myGetInt(rs, "sifrogr1")));
                w_sifrogr2.setValue(new Integer(Fun.myGetInt(rs, "sifrogr2")));
                w_sifrogr3.setValue(new Integer(Fun.myGetInt(rs, "sifrogr3")));
                w_neaktivan.setValue(new Integer(Fun.myGetInt(rs, "neaktivan")));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikal misteriozno nestao :)) "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Must run before the t_chk tests below. Otherwise those tests would see only the static
        // defaults or the values left by an earlier window, since the flags are static.
        read_chk();

        // The key identifies the row for every query and for the update, so it is never editable
        // here.
        w_sifart.setEditable(false);

        // A flag value of 0 makes the field read-only and also removes it from focus traversal, so
        // Tab skips it.
        if (t_chk_1 == 0) {
            w_nazart1.setEditable(false);
            w_nazart1.setFocusable(false);
        }
        if (t_chk_2 == 0) {
            w_sifartc.setEditable(false);
            w_sifartc.setFocusable(false);
        }
        if (t_chk_3 == 0) {
            w_sadrjm.setEditable(false);
            w_sadrjm.setFocusable(false);
        }
        if (t_chk_4 == 0) {
            w_pakoart.setEditable(false);
            w_pakoart.setFocusable(false);
        }
        if (t_chk_5 == 0) {
            w_minzal.setEditable(false);
            w_minzal.setFocusable(false);
        }
        if (t_chk_6 == 0) {
            w_maxzal.setEditable(false);
            w_maxzal.setFocusable(false);
        }
        if (t_chk_7 == 0) {
            w_lokacija.setEditable(false);
            w_lokacija.setFocusable(false);
        }


        // Flags 8, 9 and 10 are handled elsewhere: flag 8 disables the barcode button and flag 10
        // switches ctrl_sifartc on or off.
        if (t_chk_11 == 0) {
            w_petgru.setEditable(false);
            w_petgru.setFocusable(false);
        }
        if (t_chk_12 == 0) {
            w_sifrogr1.setEditable(false);
            w_sifrogr1.setFocusable(false);
        }
        if (t_chk_13 == 0) {
            w_sifrogr2.setEditable(false);
            w_sifrogr2.setFocusable(false);
        }
        if (t_chk_14 == 0) {
            w_sifrogr3.setEditable(false);
            w_sifrogr3.setFocusable(false);
        }


        // The column counts only set the preferred width used by pack; they do not limit how many
        // characters the formatter accepts.
        w_sifart.setColumns(5);
        w_sifartc.setColumns(10);
        w_nazart.setColumns(30);
        w_nazart1.setColumns(10);
        w_jmjere.setColumns(3);
        w_ambalaza.setColumns(1);
        w_sadrjm.setColumns(10);
        w_pakoart.setColumns(10);
        w_sifrogr.setColumns(5);
        w_sifpor.setColumns(5);
        w_minzal.setColumns(10);
        w_maxzal.setColumns(10);
        w_pet.setColumns(10);
        w_lokacija.setColumns(5);
        w_petgru.setColumns(2);
        w_sifrogr1.setColumns(5);
        w_sifrogr2.setColumns(5);
        w_sifrogr3.setColumns(5);


        w_sifart.requestFocus();

        // Upper-cases the code when the user leaves the field, so that the stored value matches
        // what ctrl_sifartc later looks up.
        w_sifartc.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (w_dali_char_to_upper == 1) {
                    w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
                }
            }
        });


        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // A GridBagLayout with labels in column 0, fields in column 1 and combos in column 2, each
        // combo spanning two cells. Row 15 is left empty and poruka takes row 20.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One constraints object is reused for every component. setConstraints keeps a copy, but
        // any field changed here stays changed for the next component, so every block sets the
        // cell again.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifart, c);
        textControlsPane.add(l_sifart);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifartc, c);
        textControlsPane.add(l_sifartc);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazart, c);
        textControlsPane.add(l_nazart);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazart1, c);
        textControlsPane.add(l_nazart1);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_jmjere, c);
        textControlsPane.add(l_jmjere);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_ambalaza, c);
        textControlsPane.add(l_ambalaza);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sadrjm, c);
        textControlsPane.add(l_sadrjm);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pakoart, c);
        textControlsPane.add(l_pakoart);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrogr, c);
        textControlsPane.add(l_sifrogr);

        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpor, c);
        textControlsPane.add(l_sifpor);

        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_minzal, c);
        textControlsPane.add(l_minzal);

        c.gridx = 0;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_maxzal, c);
        textControlsPane.add(l_maxzal);

        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pet, c);
        textControlsPane.add(l_pet);

        c.gridx = 0;
        c.gridy = 13;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_lokacija, c);
        textControlsPane.add(l_lokacija);

        c.gridx = 0;
        c.gridy = 14;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_petgru, c);
        textControlsPane.add(l_petgru);

        c.gridx = 0;
        c.gridy = 16;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrogr1, c);
        textControlsPane.add(l_sifrogr1);

        c.gridx = 0;
        c.gridy = 17;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrogr2, c);
        textControlsPane.add(l_sifrogr2);

        c.gridx = 0;
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrogr3, c);
        textControlsPane.add(l_sifrogr3);

        c.gridx = 0;
        c.gridy = 19;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_neaktivan, c);
        textControlsPane.add(l_neaktivan);


        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartc, c);
        textControlsPane.add(w_sifartc);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazart, c);
        textControlsPane.add(w_nazart);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazart1, c);
        textControlsPane.add(w_nazart1);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_jmjere, c);
        textControlsPane.add(w_jmjere);

        // The combos are anchored EAST. The anchor is reset to WEST right after each one, or the
        // next field would also inherit EAST.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Cjmjere, c);
        textControlsPane.add(Cjmjere);
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_ambalaza, c);
        textControlsPane.add(w_ambalaza);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Crobamb, c);
        textControlsPane.add(Crobamb);
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sadrjm, c);
        textControlsPane.add(w_sadrjm);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pakoart, c);
        textControlsPane.add(w_pakoart);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrogr, c);
        textControlsPane.add(w_sifrogr);


        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifrogr, c);
        textControlsPane.add(Csifrogr);
        c.anchor = GridBagConstraints.WEST;


        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpor, c);
        textControlsPane.add(w_sifpor);


        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 9;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpor, c);
        textControlsPane.add(Csifpor);
        c.anchor = GridBagConstraints.WEST;


        c.gridx = 1;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_minzal, c);
        textControlsPane.add(w_minzal);

        c.gridx = 1;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_maxzal, c);
        textControlsPane.add(w_maxzal);

        c.gridx = 1;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pet, c);
        textControlsPane.add(w_pet);

        c.gridx = 1;
        c.gridy = 13;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_lokacija, c);
        textControlsPane.add(w_lokacija);

        c.gridx = 1;
        c.gridy = 14;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_petgru, c);
        textControlsPane.add(w_petgru);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 14;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Cpetgru, c);
        textControlsPane.add(Cpetgru);
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 16;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrogr1, c);
        textControlsPane.add(w_sifrogr1);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 16;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifrogr1, c);
        textControlsPane.add(Csifrogr1);
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 17;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrogr2, c);
        textControlsPane.add(w_sifrogr2);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 17;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifrogr2, c);
        textControlsPane.add(Csifrogr2);
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrogr3, c);
        textControlsPane.add(w_sifrogr3);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 18;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifrogr3, c);
        textControlsPane.add(Csifrogr3);
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 19;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_neaktivan, c);
        textControlsPane.add(w_neaktivan);


        // REMAINDER lets the message line span all columns, and CENTER together with the label's
        // own centred text keeps it in the middle.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 20;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // An empty titled border plus a 5-pixel margin draws a frame around the field grid.
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));


        // The vertical box holding the grid sits above the button row in contentPane.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);


        JPanel p = new JPanel();
        // Mnemonics give each button an Alt-key shortcut.
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);


        JButton JB_barcod = new JButton(Fun.Convert("BarCod"));
        JB_barcod.setMnemonic(KeyEvent.VK_K);

        JButton JB_dod_inf = new JButton("Dodatne informacije");
        JB_dod_inf.setMnemonic(KeyEvent.VK_I);

        // Opens the extra-data window for this article. par[6] first holds the program name
        // "Mp21p03_1" for the authorization check and is then overwritten with the operator, and
        // par[7] gets the key. Which window opens depends on the Kljuc_001 / ART_DODACI check
        // value.
        JB_dod_inf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp21p03_1";
                // The value must parse as an integer. A value of 0 selects Mp21p03_1; any other
                // value selects Mp21p03_3.
                int w_kljuc001_art_dodaci = (new Integer(Fun.GetCheck(Mp21p01_2.con, Mp21p01_2.p_poduzece, "Kljuc_001", "ART_DODACI").trim())).intValue();

                if (w_kljuc001_art_dodaci == 0) {
                    if (Autorizacija.Autorizacija(par)) {
                        try {
                            // A positive key passes the article through; otherwise "0" is passed.
                            // With a loaded row, the key is normally positive.
                            int yk = (new Integer(w_sifart.getText().trim())).intValue();

                            if (yk > 0) {
                                par[6] = p_operater;
                                par[7] = Mp21p01_2.w_sifart.getText().trim();
                                Mp21p03_1.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));

                            } else {
                                par[6] = p_operater;
                                par[7] = "0";
                                Mp21p03_1.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));
                            }
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    } else {
                        // When Autorizacija refuses, Fun.Greska is called and no window opens.
                        Fun.Greska(null);
                    }
                } else {
                    if (Autorizacija.Autorizacija(par)) {
                        try {
                            int yk = (new Integer(w_sifart.getText().trim())).intValue();

                            if (yk > 0) {
                                par[6] = p_operater;
                                par[7] = Mp21p01_2.w_sifart.getText().trim();
                                Mp21p03_3.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));

                            } else {
                                par[6] = p_operater;
                                par[7] = "0";
                                Mp21p03_3.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));
                            }
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    } else {
                        Fun.Greska(null);
                    }

                }

            }
        });

        // Runs the validators with &&, so the first one that fails stops the chain and its message
        // and focus stay visible. The order is key, type, group, tax, PET group, then alphanumeric
        // code.
        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
        {
            // Clears the previous message first, so a failing check shows only its own text.
            poruka.setText(" ");

            if (		  ctrl_sifart()
                    && 	  ctrl_ambalaza()
                    && 	  ctrl_sifrogr()
                    && 	  ctrl_sifpor()
            && 	  ctrl_petgru()
            && 	  ctrl_sifartc()
                    ) {
                // The key and the type are captured before the update. amb is already upper-case
                // because ctrl_ambalaza rewrote the field.
                int pomart = (new Integer(w_sifart.getText().trim())).intValue();
                String amb = w_ambalaza.getText().trim();

                // The boolean from mje_data is not examined, so the ins_zalihe calls below run
                // whether or not the update succeeded.
                mje_data();

                //=====================================================
                // Dodavanje artikla u tzalihe_mp
                //=====================================================

                if (w_DODAJ_ZAL_1 > 0) {
                    // Each configured slot calls ins_zalihe with its own siftrg. For example, with
                    // DODAJ_ZAL_1 = 3 and DODAJ_ZAL_2 = 7, rows are inserted for 3 and then 7.
                    ins_zalihe(w_DODAJ_ZAL_1, pomart, amb);
                }
                if (w_DODAJ_ZAL_2 > 0) {
                    ins_zalihe(w_DODAJ_ZAL_2, pomart, amb);
                }
                if (w_DODAJ_ZAL_3 > 0) {
                    ins_zalihe(w_DODAJ_ZAL_3, pomart, amb);
                }
                if (w_DODAJ_ZAL_4 > 0) {
                    ins_zalihe(w_DODAJ_ZAL_4, pomart, amb);
                }
                if (w_DODAJ_ZAL_5 > 0) {
                    ins_zalihe(w_DODAJ_ZAL_5, pomart, amb);
                }


                // Called after all writes, so the Mp21p01 window is refreshed only once per OK.
                Mp21p01.pomrefresh();

            }
        }
        });


        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
        {
    }
    });

        // Opens the help PDF through Fun.run. With helpDirectory "/help", ppp[0] becomes
        // "/help/Mp21p01_2.pdf". Failures are only printed.
        whelp.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent event)
        {
            String[] ppp = {""};
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try {

                Fun.run(ppp);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    );

        // Opens the barcode window Mp22p01. par has ten slots, and par[6] holds "Mp22p01_5" only
        // for the Autorizacija check before it is replaced by the operator. par[7] gets the
        // untrimmed key text.
        JB_barcod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = Mp21p01_2.p_poduzece;
                par[1] = Mp21p01_2.p_nivo;
                par[2] = Mp21p01_2.p_skladiste;
                par[3] = Mp21p01_2.p_trgovina;
                par[4] = Mp21p01_2.p_godina;
                par[5] = Mp21p01_2.p_status;
                par[6] = "Mp22p01_5";

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = Mp21p01_2.p_operater;
                        par[7] = w_sifart.getText();
                        Mp22p01.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));

                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        }
        );


        p.add(wok);
        p.add(wcancel);
        p.add(JB_barcod);
        p.add(whelp);
        p.add(JB_dod_inf);


        // The buttons are laid out left to right in the order they were added.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // tchk flag 8 equal to 0 leaves the barcode button visible but disabled.
        if (t_chk_8 == 0) {
            JB_barcod.setEnabled(false);
        }

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);


    }


    public void actionPerformed(ActionEvent e) {
    }


    /**
     * Refuses an empty key, the text "0" and more than nine characters, in that order, then checks
     * that the row still exists in tartikli. Since the field is read-only, this mainly catches a
     * row removed after the form opened.
     */
    private boolean ctrl_sifart() {
        if (w_sifart.getText().trim().length() == 0) {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre artikla"));
            return false;
        }
        if (w_sifart.getText().trim().compareTo("0") == 0) {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !"));
            return false;
        }
        if (w_sifart.getText().trim().length() > 9) {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki"));
            return false;
        }

        try {
            String sql = "select sifart from tartikli where       poduzece = " + p_poduzece + "  and sifart   = " + w_sifart.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // The statement is closed on both branches before returning; any SQL error returns
            // false with only a console trace.
            if (rs.next()) {
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla misteriozno nestala !! "));
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }


    /**
     * Requires a non-empty, non-zero group of at most four characters that exists in trobgrup for
     * this company. For example, 12 passes only if trobgrup has a row with sifrogr 12.
     */
    private boolean ctrl_sifrogr() {
        if (w_sifrogr.getText().trim().length() == 0) {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("Unos robne grupe je obavezan"));
            return false;
        }
        if (w_sifrogr.getText().trim().compareTo("0") == 0) {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
            return false;
        }
        if (w_sifrogr.getText().trim().length() > 4) {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
            return false;
        }

        try {
            String sql = "select sifrogr from trobgrup where      poduzece = " + p_poduzece + " and sifrogr  = " + w_sifrogr.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }


    /**
     * Rewrites the field upper-cased first, so "r" is accepted and stored as "R". Allowed values
     * are R, U, N, P and A; only P leads to the extra ctrl_char_art check.
     */
    private boolean ctrl_ambalaza() {

        w_ambalaza.setValue(w_ambalaza.getText().trim().toUpperCase());
        if (w_ambalaza.getText().trim().compareTo("R") != 0 &&
                w_ambalaza.getText().trim().compareTo("U") != 0 &&
                w_ambalaza.getText().trim().compareTo("N") != 0 &&
                w_ambalaza.getText().trim().compareTo("P") != 0 &&
                w_ambalaza.getText().trim().compareTo("A") != 0) {
            w_ambalaza.requestFocus();
            poruka.setText(Fun.Convert("Mo`e biti samo R-roba, U-usluge , A-ambala`a, N-naknada, P-pakovanje !"));
            return false;
        } else if (w_ambalaza.getText().trim().compareTo("P") == 0) {
            return ctrl_char_art();
        } else {
            return true;
        }
    }

    /**
     * For type P, the alphanumeric field must hold the numeric key of an existing article and the
     * packaging quantity must not be zero. For example, sifartc "1234" passes only if article 1234
     * exists and pakoart is not 0.
     */
    private boolean ctrl_char_art() {
        try {
            String sql = "select * from tartikli where      poduzece  = " + p_poduzece + " and sifart = ?";
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Integer.parseInt throws on text that is not numeric. The catch below then shows the
            // same message as a missing article.
            stmt_read.setInt(1, Integer.parseInt(w_sifartc.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                double pom_pak = MyDouble.parseDouble(w_pakoart.getText().trim());
                // Tested only after the referenced article is found, so a missing article is
                // reported before a zero quantity.
                if (pom_pak == 0.0) {
                    w_pakoart.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Kod pakovanje  se unosi pakovanje !! "));
                    stmt_read.close();
                    return false;
                }
                stmt_read.close();
                return true;


            } else {
                w_sifartc.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeri\u010dkoj \u0161ifri mora biti artikal \u010dije je ovo pakovanje "));
                stmt_read.close();
                return false;

            }
        } catch (Exception sqle) {
            w_sifartc.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeri\u010dkoj \u0161ifri mora biti artikal \u010dije je ovo pakovanje "));
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }


    /**
     * Requires a non-empty, non-zero tax code of at most four characters. The join means the code
     * must also have a tporstop row with status 0. For example, a code present in tporez whose
     * tporstop rows all have status 1 is refused.
     */
    private boolean ctrl_sifpor() {
        if (w_sifpor.getText().trim().length() == 0) {
            w_sifpor.requestFocus();
            poruka.setText(Fun.Convert("Unos poreza je obavezan"));
            return false;
        }
        if (w_sifpor.getText().trim().compareTo("0") == 0) {
            w_sifpor.requestFocus();
            poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
            return false;
        }
        if (w_sifpor.getText().trim().length() > 4) {
            w_sifpor.requestFocus();
            poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));
            return false;
        }

        try {
            String sql = "select *  from tporez t1,tporstop t2" +
                    "  where " +
                    " t1.poduzece = " + p_poduzece +
                    " and   t1.poduzece = t2.poduzece " +
                    " and   t1.sifpor   = t2.sifpor " +
                    " and   t2.status   = 0 " +
                    " and  t1.sifpor    = " + w_sifpor.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra poreza ne postoji !! "));
                w_sifpor.requestFocus();
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }


    /**
     * Skipped entirely when tchk flag 10 is 0. Otherwise an empty code is allowed only when the
     * Kljuc_001 / CHAR_SIFRA value is 0, and a non-empty code must not belong to another article.
     */
    private boolean ctrl_sifartc() {
        if (t_chk_10 == 0) return true;

        int w_kljuc001_char_sifra = 0;

        try {
            // A missing or non-numeric check value falls back to 0, which makes the code optional.
            w_kljuc001_char_sifra = (new Integer(Fun.GetCheck(Mp21p01_2.con, Mp21p01_2.p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim())).intValue();
        } catch (Exception ep) {
            w_kljuc001_char_sifra = 0;
        }


        if (w_sifartc.getText().trim().length() == 0) {
            if (w_kljuc001_char_sifra == 0) {
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unos [ifre je obavezan !!! "));
                w_sifartc.requestFocus();
                return false;
            }
        }

        // Upper-casing before the lookup makes the comparison use the same form the focus listener
        // stores.
        if (w_dali_char_to_upper == 1) {
            w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
        }

        try {
            String sql = "select * from tartikli where      poduzece  = " + p_poduzece + " and trim(sifartc)  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifartc.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            // Only the first match is compared. For example, if the current article is 1234 and
            // code "ABC" is already on article 5678, the check fails and names 5678; a match on
            // 1234 itself passes.
            if (rs.next()) {
                if (rs.getInt("sifart") != (new Integer(w_sifart.getText())).intValue()) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("[ifra artikla dobavlja\u0105a ve} postoji na artiklu" + rs.getString("sifart") + "  !! "));
                    stmt_read.close();
                    return false;
                }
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
     * Requires one or two characters. The value must then exist in tpetgru for this company,
     * except that 0 is accepted without a matching row.
     */
    private boolean ctrl_petgru() {

        if (w_petgru.getText().trim().length() == 0) {
            w_petgru.requestFocus();
            poruka.setText(Fun.Convert("Unos pet grupe je obavezan"));
            return false;
        }
        if (w_petgru.getText().trim().length() > 2) {
            w_petgru.requestFocus();
            poruka.setText(Fun.Convert("[ifra pet grupe smije imati najvi{e 4 znamenke"));
            return false;
        }

        try {
            String sql = "select * from tpetgru where      poduzece  = " + p_poduzece + " and petgru   = " + w_petgru.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // The lookup runs first, even for 0, and the parse only adds the 0 case. For example,
            // petgru 0 with no tpetgru row still passes.
            if (rs.next() || Integer.parseInt(w_petgru.getText()) == 0) {
                stmt_read.close();
                return true;
            } else {
                w_petgru.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra PET grupe ne postoji !! "));
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


    }


    /**
     * Prepares the UPDATE, then re-reads the row to confirm it still exists before binding and
     * executing. It returns true only after executeUpdate; a missing row or any parse or SQL error
     * returns false.
     */
    private boolean mje_data() {
        try {
            PreparedStatement stmt = con.prepareStatement(
                    "update tartikli "

                            + " set              "

                            + "   sifartc    = ?"
                            + " , nazart     = ?"
                            + " , nazart1    = ?"
                            + " , jmjere     = ?"
                            + " , ambalaza   = ?"
                            + " , sadrjm     = ?"
                            + " , pakoart    = ?"
                            + " , sifrogr    = ?"
                            + " , sifpor     = ?"
                            + " , minzal     = ?"
                            + " , maxzal     = ?"
                            + " , lokacija   = ?"
                            + " , pet        = ?"
                            + " , petgru     = ?"
                            + " , sifrogr1   = ?"
                            + " , sifrogr2   = ?"
                            + " , sifrogr3   = ?"
                            + " , neaktivan  = ?"

                            + "   where                  poduzece = " + p_poduzece +
                            "    and  sifart   = " + w_sifart.getText()
            );


            String sql = "select * from tartikli where       poduzece = " + p_poduzece + "  and sifart  = " + w_sifart.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                // Parameter positions must match the order of the SET list above, with 1 for
                // sifartc through 18 for neaktivan. Inserting a column means renumbering every
                // following setter.
                stmt.setString(1, w_sifartc.getText());
                stmt.setString(2, w_nazart.getText());
                stmt.setString(3, w_nazart1.getText());
                stmt.setString(4, w_jmjere.getText());
                stmt.setString(5, w_ambalaza.getText());
                stmt.setDouble(6, MyDouble.parseDouble(w_sadrjm.getText()));
                stmt.setDouble(7, MyDouble.parseDouble(w_pakoart.getText()));
                // Integer.parseInt works here because the integer formats have no grouping. A
                // non-numeric text throws into the catch, and the update is not executed.
                stmt.setInt(8, Integer.parseInt(w_sifrogr.getText()));
                stmt.setInt(9, Integer.parseInt(w_sifpor.getText()));
                stmt.setDouble(10, MyDouble.parseDouble(w_minzal.getText()));
                stmt.setDouble(11, MyDouble.parseDouble(w_maxzal.getText()));
                stmt.setInt(12, Integer.parseInt(w_lokacija.getText()));
                stmt.setDouble(13, MyDouble.parseDouble(w_pet.getText()));
                stmt.setInt(14, Integer.parseInt(w_petgru.getText()));
                stmt.setInt(15, Integer.parseInt(w_sifrogr1.getText()));
                stmt.setInt(16, Integer.parseInt(w_sifrogr2.getText()));
                stmt.setInt(17, Integer.parseInt(w_sifrogr3.getText()));
                stmt.setInt(18, Integer.parseInt(w_neaktivan.getText()));


                stmt.executeUpdate();
                // The green colour is set only here, so it marks a completed update; every failure
                // path uses red.
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni");
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikal oti\u0161o u \u0161etnju !! "));
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }


    // ucitava kontrolne oznake programa Mp21p01 iz tchk redom u t_chk_1 .. t_chk_14
    private boolean read_chk() {
        try {
            // Rows are read in the order of the first three columns, and the n-th row's fifth
            // column goes to t_chk_n. Fewer rows leave the later flags at their current values. A
            // non-numeric value stops the reads at that row, and the flags already set keep their
            // new values.
            String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Mp21p01' " + " order by 1,2,3 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                t_chk_1 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_2 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_3 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_4 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_5 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_6 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_7 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_8 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_9 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_10 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_11 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_12 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_13 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                t_chk_14 = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // The result is always true, so callers cannot tell whether the flags were read.
        return true;
    }


    /**
     * Adds the article to the store or warehouse given by siftrg. A tzalihe_mp row is inserted
     * only for type "R", while a tcijene row is always inserted. Both rows start at zero amounts
     * with null dates.
     */
    private boolean ins_zalihe(int siftrg, int sifart, String amb) {
        //==============================================================
        // upis artikla na {tand
        //==============================================================

        if (amb.compareTo("R") == 0) {
            try {
                // Sixteen positional values must match the table's column order, because the
                // insert names no columns.
                PreparedStatement stmt = con.prepareStatement(
                        "insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                );
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, sifart);
                stmt.setInt(3, siftrg);
                stmt.setInt(4, Integer.parseInt(p_godina));
                // Each null date is set in its own try, so a driver that refuses setDate with null
                // only prints the error and the remaining parameters are still bound.
                try {
                    stmt.setDate(5, null);
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }
                stmt.setInt(6, 0);
                stmt.setInt(7, 0);

                stmt.setDouble(8, 0.0);
                stmt.setDouble(9, 0.0);
                stmt.setDouble(10, 0.0);
                stmt.setDouble(11, 0.0);
                stmt.setDouble(12, 0.0);
                stmt.setDouble(13, 0.0);

                stmt.setInt(14, 0);
                try {
                    stmt.setDate(15, null);
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }
                try {
                    stmt.setDate(16, null);
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }
                stmt.executeUpdate();
                stmt.close();
            } catch (Exception sqle) {
            }
        }
        try {
            // Thirteen positional values. The company key goes into both position 1 and position
            // 13, and positions 2 and 3 hold siftrg and then sifart, the reverse of their order in
            // tzalihe_mp.
            PreparedStatement stmt = con.prepareStatement(
                    "insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?,?)"
            );
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, siftrg);
            stmt.setInt(3, sifart);
            stmt.setInt(4, 0);
            stmt.setInt(5, 0);
            try {
                stmt.setDate(6, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setDouble(7, 0.0);
            stmt.setDouble(8, 0.0);
            stmt.setDouble(9, 0.0);

            stmt.setInt(10, 0);
            try {
                stmt.setDate(11, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(12, 0);
            stmt.setInt(13, Integer.parseInt(p_poduzece));

            stmt.executeUpdate();
            stmt.close();
        } catch (Exception sqle) {
        }


        return true;
    }


    /**
     * Expects at least eight arguments: args[0..6] become the context keys here, and the
     * constructor reads the article key from args[7].
     */
    public static void main(String[] args) throws ParseException {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            // A failed settings load is only printed, so the option reads below fall back to "N/A"
            // and the connection attempt then fails.
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver	= IniXml.opcije.get("dbDriver",	"N/A");
		dbUrl		= IniXml.opcije.get("dbUrl",	"N/A");
		dbUser		= IniXml.opcije.get("dbUser",	"N/A");
		dbPassword	= IniXml.opcije.get("dbPassword", "N/A");

        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class registers it with DriverManager before getConnection is
            // called.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        // The frame is built only after con and the p_ keys are set, because the constructor
        // queries the database at once.
        JFrame frame = new Mp21p01_2(args);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    // Closes the shared connection when the window is closing, so no handler of
                    // this frame may run a query afterwards.
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // pack sizes the frame from the preferred sizes set by setColumns, and centring happens
        // after pack so that it uses the final size.
        frame.pack();

        Fun.center(frame);
        frame.setVisible(true);
    }


}
