/*
 * Runs a Swing window for editing one document: a header form (partner, warehouse, transaction
 * type, tax calculation, discount, due days, shipping, comment) above a fixed 999-row item table,
 * backed by one JDBC connection built from IniXml settings. The constructor reads per-company
 * switches, builds the form and table, and then either loads an existing document (args[8] and
 * args[10]) or falls back to defaults for a new one. Table edits pass through the overridden
 * isCellEditable and three cell editors. The article editor resolves a code or barcode into the
 * row, and leaving the discount cell or switching rows calls insert_all. insert_all numbers and
 * inserts the header on the first save, then deletes and re-inserts the current row in one
 * transaction. Mutable fields carry state between these steps (w_y for the current row, w_editor,
 * temp_rabsta, kalk_* for the price source, tporstop_* for tax rates), so the order of the calls
 * matters.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The ActionListener method of the frame itself does nothing; every button gets its own anonymous
 * listener in the constructor.
 */
public class Vp04p01_1 extends MyJFrame implements ActionListener {

    /**
     * Base file name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp +
     * ".pdf" through Fun.run.
     */
    public String w_prghelp = "Vp04p01_1";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /**
     * Connection settings, filled from IniXml.opcije in the constructor with "N/A" as the fallback
     * value for each key.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Pattern for the date fields, defaulting to dd/MM/yyyy; the save code cuts the field text at
     * fixed offsets 0-2, 3-5 and 6, so it relies on a two-digit day, a two-digit month and then
     * the year.
     */
    public String dateFormat = "";

    /**
     * The single connection used by every query in this window; insert_all switches it to manual
     * commit for one save, and the windowClosed listener closes it.
     */
    public Connection con;
    /**
     * Row capacity of the table; getFileStats and citaj_izdatnicu both set it to 999 before
     * looping.
     */
    public int wbrojac = 0;
    public int wbrojac_por = 0;

    // poruke
    protected JLabel poruka;
    /**
     * Stock and margin line; it is placed in the window only when dali_marza is 1, although
     * read_art_1 and dodaj_stavku_izdatnice still write to it whenever dali_marza is 1.
     */
    protected JLabel poruka_artikal;
    protected JLabel poruka1;
    protected JLabel poruka2;
    protected JLabel poruka3;

    // parameteri
    public String werrmsg = "     ";
    public String sql_where = "";

    /**
     * Set by citaj_dalioj from tvrdokum.oj; when it is 1, numbering in tbroj is kept per
     * warehouse, so both the read and the update of the counter add "oj = ?" bound to w_sifskla.
     */
    public int w_dali_300 = 0;
    public int w_dali_310 = 0;

    /**
     * Context values copied from args[0..7]; they are kept as strings and concatenated directly
     * into the SQL text or parsed with Integer.parseInt where needed.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_tipizda = "0";
    public String w_bropri_param = "";

    // porezi
    public Object[][] porezi;

    // tabela
    public JTable jt;
    /**
     * When nonzero, column 1 is refused by isCellEditable; while it is 0, entering column 1 resets
     * w_editor to 0.
     */
    public int w_mijenjanje = 0;
    /**
     * Index of the row being worked on; insert_all and every helper it calls read row w_y, so w_y
     * must point at the row to save before insert_all runs.
     */
    public int w_y = 0;
    public JButton wok;
    /**
     * Edit state shared by the editors and isCellEditable: 0 means no pending edit, 1 means an
     * edit started, 2 means an editor finished; a nonzero value combined with entering another row
     * triggers a save of row w_y.
     */
    public int w_editor = 0;
    /**
     * Cleared by the article editor; while it is 0 and win_calc is 0, entering the quantity column
     * may open the calculation window.
     */
    public int w_editor1 = 0;

    // ////////////////////////////////////// glava ////////////////////////////////////////////
    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_rabgla;
    public JFormattedTextField w_nazskla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public JFormattedTextField w_primka;
    public JFormattedTextField w_obracpp;
    public JFormattedTextField w_nazobracpp;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_nacin_otp;
    public JTextArea w_komentar;
    public JFormattedTextField w_sysdat;

    // ostalo
    public Vp04p01_1 f1;
    public Vp04p01 parent;

    // pom combo box
    public Tpartner_Combo Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo Csifskla;
    public TvrpromVpi_Combo Csifprom;
    public Tobracpp_Combo Cobracpp;

    /**
     * The article editor's text field, handed to Mp25p01_art by the Artikli button so that the
     * picker works on the cell being edited.
     */
    public JComponent p_artikal;

    // tvrprom
    public int tvrprom_oznaka;
    /**
     * Filled by citaj_sifprom from columns 4 to 7 of the matching tvrprom row.
     */
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;

    // tporstop
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;

    // tzalihe_mp
    public double old_kolicina = 0;
    public double old_mpcije = 0;
    public double new_kolicina = 0;
    public double new_mpcije = 0;
    /**
     * Stock totals for the article from tzalihe_mp; read_art_1 resets them to 0 before each read,
     * so an article with no stock row shows zeros.
     */
    public double tzalihe_kolzal = 0;
    public double tzalihe_vrizal = 0;
    public double tzalihe_kolizl = 0;
    public double tzalihe_vriizl = 0;
    public double tzalihe_razlcije = 0;

    // temp
    public double w_kolicna = 0;
    public double w_stcije = 0;
    public double w_mpcije = 0;
    public double w_pstp = 0;
    public double c_pom = 0;
    public double c_pom1 = 0;
    public double w_ukupno = 0;
    public double w_ukupno_por = 0;
    public int insert_bropri = 0;
    /**
     * Number of the document being edited; it comes from args[8] for an existing document, or from
     * tbroj on the first save of a new one.
     */
    public int insert_brojizd = 0;
    /**
     * Stays 0 in this window and is written as header column 9.
     */
    public int insert_brojfak = 0;
    public int insert_mp_bropri = 0;
    public int insert_mp_brtrgok = 0;
    // vpi
    int tobracpp_dalipdv = 1;

    // tartikli
    public String tartikli_ambalaza;
    public int tartikli_sifrogr;
    public int tartikli_sifpor;
    public double tartikli_kolicina;
    public double tartikli_pet;
    /**
     * Margin percent of the article's price source, from tprista_vp.mpmarza; reset to 0 for each
     * article and on a read error.
     */
    public double tartikli_marza = 0.0;

    // rabat
    public double temp_rabsta;
    public double ppp_rabat;

    // vlasnik
    public String w_vlapart;

    /**
     * Makes isCellEditable call citaj_ugovor only on its first invocation, so contract terms are
     * loaded once before any table edit.
     */
    public int w_dali_ugovor = 0;

    /**
     * Scratch strings for turning the text of a date field into yyyy-MM-dd; they are shared by the
     * header and item insert methods.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;

    /**
     * Article code found by barcode in read_art_2, which ctrl_art then passes to read_art_1;
     * isCellEditable also uses it to note the article before opening the calculation window.
     */
    public String temp_art = "";
    public int temp_calc = 0;
    /**
     * When 1, entering the quantity column never opens the calculation window; nothing in this
     * class sets it to 1.
     */
    public int win_calc = 0;

    // dugmad sa glavne forme
    public final JButton wartikli;
    public final JButton wkomentar;
    /**
     * Eight column headers; the code addresses the columns by index: 0 row number, 1 typed code or
     * barcode, 2 article code, 3 name, 4 unit, 5 quantity, 6 price, 7 discount percent. The "\n"
     * breaks are drawn by MultiLineHeaderRenderer.
     */
    String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
            "Rabat" };

    /**
     * Print switches read by read_chk; the print button launches Vp04p01_3, Vp04p01_33 and
     * Vp04p01_32 for each of the first three that equals 1. By default only the first print is
     * launched.
     */
    public int tip_racuna_1 = 1;
    public int tip_racuna_2 = 0;
    public int tip_racuna_3 = 0;
    public int tip_racuna_4 = 0;
    public int tip_racuna_5 = 0;

    String tugovor_datvaz = "";
    double tugovor_cijena = 0;
    double tugovor_rabat = 0;

    // KALKUL /////////////////////////////
    public int w_dali_kalkscr = 0;
    /**
     * Price returned by the calculation window; while it is nonzero, every isCellEditable call
     * writes it into column 6 of row w_y. It is static, so all instances share it, and insert_all
     * resets it to 0.
     */
    public static double w_kalkcije = 0;
    /**
     * Read by read_chk; 1 enables the calculation window when the quantity column is entered.
     */
    public int w_dali_poziv_kalk = 0;
    /**
     * Price source (article, receipt number, receipt line, receipt date) of the last priced
     * article. It is set by read_art_1 or read_art_kalk, passed to the calculation screens, and
     * reset after each save.
     */
    String kalk_sifart = "";
    String kalk_bropri = "";
    String kalk_brstapri = "";
    String kalk_datpri = "";

    // HELP enter
    public int w_dali_help_enter = 0;
    /**
     * When 1, read_art_1 only writes a price into column 6 if that cell is still 0, so a price the
     * user typed survives re-entering the article.
     */
    public int w_ne_diraj_cijenu = 0;
    /**
     * Passed to the article search combo and dialog as a flag for articles without stock.
     */
    public int w_dali_sa_zalihama0 = 0; // da li insertuje artikal i kada je 0
                                        // na zalihama

    // Marza
    public int dali_marza = 0;
    public TartikliCIJE_ZAL_Combo Tartikli;

    // Kolicina decimale
    public int w_KOLICINA_DEC = 2;

    // Def parameters
    public int def_sifpart = 0;
    public int def_sifprom = 0;
    public int def_obracpp = 0;

    // //////////////// konstruktor ////////////////
    public Vp04p01_1(String[] args, Vp04p01 prnt) throws ParseException {

        super.setTitle("Ponuda");
        f1 = this;
        parent = prnt;

        // size
        setSize(800, 560);
        Fun.center(this);

        // prenos parametara iz forme Vp04p01
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        w_tipizda = args[7];

        // An IniXml load error is only printed and construction continues with whatever the option
        // lookups return.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        System.out.println("procito parametre");

        /********************************
         * Parametri
         ********************************/
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        /********************************
         * Database uspostava veze
         ********************************/
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try {
            String databaseDriverName = dbDriver;
            System.out.println(databaseDriverName);
            // The driver class is loaded by name before DriverManager opens the connection; on any
            // failure the exception is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // help enter
        w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp04p01", 15);
        w_ne_diraj_cijenu = Fun.GetChk(con, w_poduzece, "Vp04p01", 16);

        w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);

        // kolicina decimale
        try {
            // A missing or non-numeric value falls back to two decimals.
            w_KOLICINA_DEC = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "KOLICINA_DEC").trim());
        } catch (Exception ep) {
            w_KOLICINA_DEC = 2;
        }

        // Marza
        try {
            dali_marza = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01", "DALI_MARZA").trim());
        } catch (Exception ep) {
            dali_marza = 0;
        }

        // Closing the window (Exit calls dispose) refreshes the parent list and closes the
        // connection; errors in either step are swallowed.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                try {
                    parent.pomrefresh();
                    con.close();
                } catch (Exception e1) {
                }

            }
        });

        // def obrac porez skladiste
        try {
            // The three defaults are read independently, so a bad value for one does not affect
            // the others.
            def_obracpp = Integer
                    .parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01_1." + w_skladiste.trim(), "OBRACPP"));
        } catch (Exception e1) {
        }

        // def vrsta prometa skladiste
        try {
            def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01_1." + w_skladiste.trim(), "VRPROM"));
        } catch (Exception e1) {
        }

        // def partner skladiste
        try {
            def_sifpart = Integer
                    .parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p01_1." + w_skladiste.trim(), "SIFPART"));
        } catch (Exception e1) {
        }

        // iznosi
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");

        // kolicine
        DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.00");
        // Only an exact 3 changes the pattern; the renderer set-up later repeats the same test.
        if (w_KOLICINA_DEC == 3)
            f_kolicina = new DecimalFormat("#,###,##0.000");

        // postotak
        DecimalFormat posto = new DecimalFormat("##0.00");

        // sifrarob
        DecimalFormat f_sifra = new DecimalFormat("###0");

        // naziv
        MaskFormatter f_naziv = new MaskFormatter("******************************");

        // BROJ IZD
        DecimalFormat f_brdok = new DecimalFormat("#####0");

        // NACIN OTP
        MaskFormatter f_nacin_otp = new MaskFormatter("***************");
        MaskFormatter f_nacin_otp1 = new MaskFormatter("**********");

        // --------------------------- puni glavu ---------------------
        insert_brojizd = 0;
        insert_brojfak = 0;
        // A number field of 0 marks a document that has not been saved yet; the print, order and
        // save paths all test for the text "0".
        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));

        // Both date fields start at the current date; w_sysdat is never placed on screen and
        // supplies the system date stored in the header.
        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new Date());

        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());

        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(def_sifpart));

        w_nazpart1 = new JFormattedTextField(f_naziv);
        w_nazpart1.setValue(new String(""));

        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(0));

        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0));

        w_nazskla = new JFormattedTextField(f_naziv);
        w_nazskla.setValue(new String(""));

        // This field is built from an Integer value rather than a format, so it uses the default
        // number formatter; ctrl_all later requires its text to be nonzero and at most 4
        // characters.
        w_sifprom = new JFormattedTextField(new Integer(def_sifprom));
        w_sifprom.setValue(new Integer(0));

        w_nazprom = new JFormattedTextField(f_naziv);
        w_nazprom.setValue(new String(""));

        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));

        w_naztrg = new JFormattedTextField(f_naziv);
        w_naztrg.setValue(new String(""));

        w_primka = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));

        w_obracpp = new JFormattedTextField(f_sifra);
        w_obracpp.setValue(new Integer(def_obracpp));

        w_nazobracpp = new JFormattedTextField(f_naziv);
        w_nazobracpp.setValue(new String(""));

        w_dvo = new JFormattedTextField(f_sifra);
        w_dvo.setValue(new Integer(0));

        w_nacin_otp = new JFormattedTextField(f_nacin_otp1);
        w_nacin_otp.setValue(new String(""));

        // A wrapped two-line comment area; its initial single space may be replaced by the default
        // comment from traccfg.
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(true);
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        // Picker combos tied to the code fields they are constructed with; protect_glava disables
        // them together with the fields.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
        Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
        Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
        Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);

        // labele za text fieldove
        JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
        JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
        JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));

        l_brojizd.setLabelFor(w_brojizd);
        l_datizd.setLabelFor(w_datizd);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifskla.setLabelFor(w_sifskla);
        l_rabgla.setLabelFor(w_rabgla);
        l_sifprom.setLabelFor(w_sifprom);
        l_siftrg.setLabelFor(w_siftrg);
        l_primka.setLabelFor(w_primka);
        l_obracpp.setLabelFor(w_obracpp);
        l_dvo.setLabelFor(w_dvo);
        l_nacin_otp.setLabelFor(w_nacin_otp);
        l_komentar.setLabelFor(w_komentar);

        // Set up tool tips for the text fields.
        w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
        w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_rabgla.setToolTipText(Fun.Convert("Rabat"));
        w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
        w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));

        w_primka.setToolTipText(Fun.Convert("Primka"));
        w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
        w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
        w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

        // Set any attributes necessary for the fields, such as which ones
        // are editable.
        l_datizd.setDisplayedMnemonic('D');
        // The number and name fields are only ever filled by code, never typed.
        w_brojizd.setEditable(false);
        w_nazpart1.setEditable(false);
        w_nazskla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);

        // Set up the text fields.
        w_brojizd.setColumns(6);
        w_datizd.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(20);
        w_sifskla.setColumns(6);
        w_nazskla.setColumns(20);
        w_rabgla.setColumns(6);
        w_sifprom.setColumns(6);
        w_nazprom.setColumns(20);
        w_siftrg.setColumns(6);
        w_naztrg.setColumns(20);

        w_obracpp.setColumns(6);
        w_nazobracpp.setColumns(20);

        w_primka.setColumns(6);
        w_dvo.setColumns(6);
        w_nacin_otp.setColumns(20);

        /***************************************************************
         * READ_CHK
         ***************************************************************/
        read_chk();

        /*********************************************
         * citaj Comment default iz tabele tracc
         *********************************************/
        try {
            // Loads the default comment for this company and warehouse; the text is replaced only
            // when the dalikomentar column parses to 1.
            ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
            if (rs.next() && (Integer.parseInt(rs.getString("dalikomentar")) == 1)) {
                w_komentar.setText(rs.getString("komentar"));
            }
            rs.close();
        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // poruke
        poruka = new JLabel("   ");
        poruka1 = new JLabel("   ");
        poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");

        // Status line styling: red text by default, and the code switches it to dark green on
        // success.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // LISTENERI
        w_sifpart.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0)
                    citaj_ugovor();

            }
        });

        // The same contract reload runs when focus leaves the partner name field, using the code
        // field's value.
        w_nazpart1.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0)
                    citaj_ugovor();

            }
        });

        // The same contract reload runs when focus leaves the partner picker.
        Csifpart.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0)
                    citaj_ugovor();

            }
        });

        // Contracts are keyed by partner and warehouse, so entering the warehouse field also
        // rereads them for the current partner.
        w_sifskla.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0)
                    citaj_ugovor();
            }
        });

        // POMOCNA TEXTCONTROLSPANEL GLAVE
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;

        textControlsPane.setLayout(gridbag);
        textControlsPane.setSize(800, 500);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brojizd, c);
        textControlsPane.add(l_brojizd);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brojizd, c);
        textControlsPane.add(w_brojizd);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datizd, c);
        textControlsPane.add(l_datizd);

        // The date field shares grid cell (2,0) with its label; the EAST anchor pushes it to the
        // right edge of that cell while the label sits at the left. The DVO field below uses the
        // same trick.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datizd, c);
        textControlsPane.add(w_datizd);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifskla, c);
        textControlsPane.add(l_sifskla);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazskla, c);
        textControlsPane.add(w_nazskla);

        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifskla, c);
        textControlsPane.add(Csifskla);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_obracpp, c);
        textControlsPane.add(l_obracpp);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_obracpp, c);
        textControlsPane.add(w_obracpp);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazobracpp, c);
        textControlsPane.add(w_nazobracpp);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cobracpp, c);
        textControlsPane.add(Cobracpp);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_rabgla, c);
        textControlsPane.add(l_rabgla);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_rabgla, c);
        textControlsPane.add(w_rabgla);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dvo, c);
        textControlsPane.add(l_dvo);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dvo, c);
        textControlsPane.add(w_dvo);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nacin_otp, c);
        textControlsPane.add(l_nacin_otp);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nacin_otp, c);
        textControlsPane.add(w_nacin_otp);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);

        // The comment scroll pane spans three columns and three rows, so the message labels that
        // follow are placed at rows 9, 10 and 12.
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka2, c);
        textControlsPane.add(poruka2);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        c.gridwidth = GridBagConstraints.REMAINDER; // end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 16;

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(" Glava ponude "), BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        // JPanel
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        wartikli = new JButton("Artikli");

        wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton wnar = new JButton(Fun.Convert("Nar."));
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JButton JB_kalk = new JButton(Fun.Convert("Kalk"));

        JB_help.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);

        wkomentar = new JButton("Komentar");
        wkomentar.setMnemonic(KeyEvent.VK_K);

        // The Artikli picker is enabled only while the article editor is open; Cell_1_Editor turns
        // it on and its stopCellEditing and isCellEditable turn it off.
        wartikli.setEnabled(false);

        // Fills kalk_* for the article in column 2 of the selected row through read_art_kalk and
        // then opens Mp25p01_KalkVP_scr with the context plus that price source. Any exception,
        // including one from a missing selection, is only printed.
        JB_kalk.addActionListener((new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                try {

                    par[6] = w_operater;

                    // read_art_kalk reports its own errors; the screen is opened even when it
                    // returns false, and then receives the kalk_* values left over from earlier.
                    read_art_kalk(jt.getValueAt(jt.getSelectedRow(), 2).toString().trim(), 0);

                    par[7] = kalk_sifart;
                    par[8] = kalk_bropri;
                    par[9] = kalk_brstapri;
                    par[10] = kalk_datpri;

                    Mp25p01_KalkVP_scr.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } // end try
                catch (Exception ep) {
                    ep.printStackTrace();
                }

            }
        }));

        wstampa.addActionListener((new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                // Printing needs a saved document; an unsaved number of "0" only shows a message.
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
                } else
                    try {

                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;

                        /**********************************************
                         * Pozovemo racun prema tipu procitanom iz tchk
                         **********************************************/
                        if (tip_racuna_1 == 1) {
                            // The print variants are independent ifs, so with several switches set
                            // to 1 each variant is launched in turn with the same parameters.
                            Vp04p01_3.main(par);
                        }

                        if (tip_racuna_2 == 1) {
                            Vp04p01_33.main(par);
                        }

                        if (tip_racuna_3 == 1) {
                            Vp04p01_32.main(par);
                        }

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));

                    } // end try
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }

            }
        }));

        wnar.addActionListener((new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                // The order button has the same guard as printing: the document must already have
                // a number.
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else
                    try {

                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;

                        Vp04p01_31.main(par);

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } // end try
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }

            }
        }));

        wartikli.addActionListener((new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Nine parameters for the article picker; slot 6 is first set to the program name
                // and then overwritten by the operator, and slots 7 and 8 are fixed at "0".
                String par[] = { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_skladiste;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp04p01_1";

                try {
                    par[6] = w_operater;
                    par[7] = "0";
                    par[8] = "0";

                    // p_artikal is the live editor field of column 1, so the picker works on the
                    // cell being edited.
                    Mp25p01_art.main(par, p_artikal);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));

                } // end try
                catch (Exception ep) {
                    ep.printStackTrace();
                }

            }
        }));

        wok.addActionListener((new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // OK only validates the header and fills its names; nothing is saved until an item
                // is stored.
                ctrl_all();

            }
        }));

        wcancel.addActionListener((new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                clear_all();

            }
        }));
        wexit.addActionListener((new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hiding and disposing the frame fires the windowClosed listener, which refreshes
                // the parent and closes the connection.
                f1.setVisible(false);
                f1.dispose();
            }
        }));

//			HELP LISTENER 
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        wkomentar.addActionListener((new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String par[] = { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp04p01_komentar";

                try {

                    par[6] = w_operater;
                    par[7] = "0";
                    par[8] = "0";

                    // The comment editor receives the comment area itself, so it edits w_komentar
                    // directly.
                    Vp04p01_komentar.main(par, w_komentar);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));

                } // end try
                catch (Exception ep) {
                    ep.printStackTrace();
                }

            }
        }));

        p.add(wartikli);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wnar);
        p.add(JB_help);
        p.add(JB_kalk);
        p.add(wkomentar);

        // The buttons are added first and the horizontal BoxLayout is installed afterwards, which
        // lays out the existing children in one row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // panel za artikal
        JPanel p_art = new JPanel();
        poruka_artikal = new JLabel("  ");

        p_art.add(poruka_artikal);

        // panel main
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        // The stock and margin label exists only when the margin switch is on.
        if (dali_marza == 1)
            contentPane.add(p_art);
        contentPane.add(p);

        // 999 blank rows give the table a fixed size; rows are never added or removed.
        Object[][] stats = getFileStats();

        // ////// TABELA
        jt = new JTable(stats, titles) {

            public boolean isCellEditable(int rowIndex, int mColIndex) {

                if (w_dali_ugovor == 0) {
                    citaj_ugovor();
                    w_dali_ugovor = 1;
                }

                // kalkulacija
                if (w_kalkcije != 0) {

                    jt.setValueAt(new Double(w_kalkcije), w_y, 6);

                }

                wartikli.setEnabled(false);

                // dali glava mijenjanje
                if (w_datizd.isEditable()) {
                    if (!ctrl_all())
                        return false;
                }

                // Entering a different row while an edit is pending saves row w_y first, with the
                // discount taken from its column 7. Example: after editing row 2 and clicking row
                // 3, row 2 is stored before row 3 becomes editable.
                if (w_y != rowIndex && w_editor != 0) {
                    temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString().trim());

                    ppp_rabat = temp_rabsta;

                    // When the save fails and the row being entered has no typed code, row w_y is
                    // blanked back to its initial values. In every failure case the pending state
                    // is cleared and the edit is refused.
                    if (!insert_all()) {

                        if (jt.getValueAt(rowIndex, 1).toString().compareTo("") == 0) {
                            jt.setValueAt("", w_y, 1);
                            jt.setValueAt(new Integer(0), w_y, 2);
                            jt.setValueAt("", w_y, 3);
                            jt.setValueAt("", w_y, 4);
                            jt.setValueAt(new Double(0), w_y, 5);
                            jt.setValueAt(new Double(0), w_y, 6);
                            jt.setValueAt(new Double(0), w_y, 7);

                        }

                        // inicijalizija stavku
                        w_y = 0;
                        w_editor = 0;

                        return false;
                    }

                    w_y = 0;

                }

                // da li postoji artikal u tekucem redu?
                if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
                    w_y = rowIndex;

                    // readonly
                    if (mColIndex == 2)
                        return false;

                }

                // redni broj = readonly
                if (mColIndex == 0) {

                    return false;
                }

                // barcod se ne mijenja kod mijenjanja
                if (mColIndex == 1) {
                    if (w_mijenjanje != 0) {
                        return false;
                    } else {
                        w_editor = 0;
                    }

                }

                // ako je to kolona " 2" ona nije editabilna
                if (mColIndex == 2)
                    return false;

                System.out.println(jt.getValueAt(rowIndex, 1));

                long pppp = 0;

                // Article code of the target row; blank or non-numeric cells count as 0.
                try {
                    pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
                } catch (Exception ep) {
                    pppp = 0;
                }

                System.out.println(pppp);

                // Quantity may only be entered after an article has been resolved into column 2.
                if (mColIndex == 5 && pppp == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));

                    return false;
                }

                System.out.println("B-" + rowIndex + "-" + w_y + "-" + mColIndex);

                // control da li postoji stavka u predhodnom redu
                // prije dodavanja nove stavke koja je iza
                int pppp1 = 0;
                // Rows must be filled in order: an edit in row n is refused while row n-1 has no
                // article. For row 0 the lookup of row -1 throws and gives 0, but the rowIndex > 0
                // test lets it through.
                try {
                    pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString());
                } catch (Exception ep) {
                    pppp1 = 0;
                }

                if (rowIndex > 0 && pppp1 == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));

                    return false;
                }

                // kolicina: pomocni ekran za kalkulaciju
                // ako je win_calc=1 nema pozivanja
                if (mColIndex == 5)
                    if (w_editor1 == 0 && win_calc == 0) {
                        if (w_dali_kalkscr == 0) {
                            if (w_dali_poziv_kalk == 1) {
                                temp_art = jt.getValueAt(rowIndex, 2).toString();
                                w_dali_kalkscr = 1;

                                call_kalk();
                                Vp04p01_Kalk.tf.toFront();
                            }
                        }
                    }

                // da li je to rabat
                if (mColIndex == 7) {

                    temp_rabsta = Double.parseDouble(jt.getValueAt(rowIndex, 7).toString().trim());
                    ppp_rabat = temp_rabsta;

                    Fun.MyDebug("___-------____---" + jt.getValueAt(rowIndex, 7).toString().trim() + "--" + temp_rabsta);

                }

                // Marks an edit as started; a later change of row will save row w_y.
                w_editor = 1;
                werrmsg = "   ";
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());

                return true;
            }
        };

        // ENTER
        jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

        jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

        jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),
                "selectNextColumnCell");

        // Rows, columns and cells cannot be selected; the Kalk button reads getSelectedRow, which
        // depends on this.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", 1, 15);
        jt.getTableHeader().setFont(pomfont);
        // ***********************************
        // Multi-line header CODE
        // ***********************************
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // Every column gets the multi-line header renderer so the "\n" in titles breaks the header
        // text.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);

        jt.getColumnModel().getColumn(7).setPreferredWidth(80);

        // ***** RENDERERI **** //
        // right
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(JLabel.RIGHT);

        // centar
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(JLabel.CENTER);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);

        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);

        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);

        // ****** DecimalRendereri ******
        // iznosi
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // Quantity first uses the two-decimal format, which is replaced below when three decimals
        // are configured.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        if (w_KOLICINA_DEC == 3)
            kolicina.setCellRenderer(new DecimalRenderer(f_kolicina));

        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));

        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));

        // Column 1 uses the article editor, columns 5 and 6 the numeric editor, and column 7 the
        // discount editor that saves the row; columns 3 and 4 keep JTable's default editor.
        art.setCellEditor(new Cell_1_Editor());
        kolicina.setCellEditor(new Cell_2_Editor());
        cijena.setCellEditor(new Cell_2_Editor());
        rabat.setCellEditor(new Cell_3_Editor());

        // TABELA JE FORMIRANA !!!!
        // puni tabelu
        try {

            // promjeni glavu samo ako se radi o postojecem dok
            insert_brojizd = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));

            // otvori pregled
            citaj_izdatnicu();
            citaj_skladiste();
            citaj_obracpp();

            citaj_sifprom();

            citaj_sifpart();
            protect_glava();

        } // end try
        catch (Exception e1) {
            insert_brojizd = 0;
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

            // skladiste
            w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
            citaj_skladiste();
            // sac pdv obracun poreza
            w_obracpp.setValue(new Integer(1));
            citaj_obracpp();

        }

        // DODAJ U NOVI PANEL SA SCROLOM
        JScrollPane jsp = new JScrollPane(jt);
        // The scrolling table is appended to the vertical box below the button row.
        contentPane.add(jsp, BorderLayout.SOUTH);
        setContentPane(contentPane);

    }// kraj konstuktora

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    // EDITORI KOLONA
//    	ARTIKAL  editor
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

        JComponent component = new JTextField();

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
                int vColIndex) {

            // Enter handling is registered again on every edit start; Fun.registerEnter decides
            // what that does.
            Fun.registerEnter(component);

            ((JTextField) component).setText((String) value);

            // dugme artikli
            wartikli.setEnabled(true);

            // Starting an article edit marks an edit as started (unless one is already pending)
            // and re-arms the calculation window check.
            System.out.println("Wartikliiiii");
            if (w_editor == 0) {
                w_editor = 1;
            }
            w_editor1 = 0;

            p_artikal = component;

            return component;
        }

        /**
         * The value has three outcomes. With search off, or for empty or numeric text, the text is
         * returned unchanged. Otherwise the search dialog runs, writes the chosen code (or
         * nothing) back into the field, and "" is returned. As a result stopCellEditing refuses
         * the edit, and the next Enter submits the now numeric code.
         */
        public Object getCellEditorValue() {

            // help u ponudama i izdatnicama
            if (w_dali_help_enter == 0) {
                return ((JTextField) component).getText();
            }
            JTextField pom = (JTextField) component;
            String s_uneseno = pom.getText().trim();

            long n_uneseno = 0;

            // Ako je polje prazno, ne poziva rutinu za unos novog artikla,
            // nego vrati praznu vrijednost
            if (s_uneseno.length() == 0) {
                Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
                return ((JTextField) component).getText();
            }

            try {
                n_uneseno = Long.parseLong(s_uneseno);
                return ((JTextField) component).getText();
            } catch (Exception e) {
            }

            // nije broj: trazi artikal po nazivu
            JFormattedTextField w_nazpart = new JFormattedTextField();
            w_nazpart.setValue(new String(s_uneseno));
            // A new combo is built for each search and kept in Tartikli; dlg_part returns the
            // chosen code or null.
            Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina, w_dali_sa_zalihama0);
            Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina, w_dali_sa_zalihama0);
            if (sifra != null) {
                ((JTextField) component).setText(sifra + "");
            } else {
                ((JTextField) component).setText("");
            }
            return "";

        }

        /**
         * An empty value keeps the editor open with a "required" message. Otherwise ctrl_art must
         * fill columns 2 to 7 from the database before the editor closes, the current row becomes
         * w_y, and a started edit moves to state 2.
         */
        public boolean stopCellEditing() {
            String s = (String) getCellEditorValue();
            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            }

            werrmsg = "          ";
            poruka.setText(werrmsg);
            poruka.setForeground(Color.green.darker());

            // When ctrl_art returns false, it has already put its own message in poruka.
            if (!ctrl_art(s, jt.getEditingRow()))
                return false;

            // gasi dugme artikli
            wartikli.setEnabled(false);

            w_y = jt.getEditingRow();

            if (w_editor == 1) {
                w_editor = 2;
            }

            return super.stopCellEditing();
        }
    }

//    	KOLICINA cijena editor
    public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
        // Components are instantiated when this
        // cell is created, so that they would
        // retain the user's state from edit to edit

        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
                int vColIndex) {

            Fun.registerEnter(component);

            // Configure the component with the specified value

            if (((Double) value).doubleValue() == 0)
                ((JFormattedTextField) component).setValue(null);
            else
                ((JFormattedTextField) component).setValue(value);

            // Return the configured component
            return component;
        }

        public Object getCellEditorValue() {

            // Return the Object value presented by the cell
            String ppp = ((JTextField) component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;

        }

        /**
         * Closing quantity or price only moves a started edit to state 2; the row is saved later
         * by the discount editor or by switching rows.
         */
        public boolean stopCellEditing() {

            if (w_editor == 1) {
                w_editor = 2;
            }

            return super.stopCellEditing();
        }

    }

//    RABAT editor
    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
        // Components are instantiated when this
        // cell is created, so that they would
        // retain the user's state from edit to edit

        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
                int vColIndex) {

            Fun.registerEnter(component);

            // Configure the component with the specified value

            if (((Double) value).doubleValue() == 0)
                ((JFormattedTextField) component).setValue(null);
            else
                ((JFormattedTextField) component).setValue(value);

            // Return the configured component
            return component;
        }

        public Object getCellEditorValue() {

            // Return the Object value presented by the cell
            String ppp = ((JTextField) component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;

        }

        public boolean stopCellEditing() {

            String s = ((JTextField) component).getText();
            // The typed text, not the formatted value, becomes the discount to save, so the
            // percent reaches insert_all before the cell is updated.
            temp_rabsta = MyDouble.parseDouble(s);

            // snimi stavku nakon unosa rabata
            if (!insert_all()) {
                return false;
            }

            // After a successful save the current row moves to the next one and the pending state
            // clears. Example: saving row 4 sets w_y to 5, ready for the next item.
            w_y++;
            w_editor = 0;

            return super.stopCellEditing();
        }

    }

//    	kontrola komitanja GLAVA
    public boolean ctrl_all() {

        int pom = 0;
        // Non-numeric text makes parseInt throw out of this method; callers do not catch it.
        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
            return false;
        }
        if (w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
        }
        if (!citaj_sifprom()) {
            return false;
        }
        if (!citaj_sifpart()) {
            return false;
        }
        if (!citaj_skladiste()) {
            return false;
        }
        if (!citaj_obracpp()) {
            return false;
        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        return true;
    }

    // read barcod
    private boolean ctrl_art(String s, int red) {

        if (!read_art_2(s)) {
            if (!read_art_1(s, red))
                return false;
        } else {
            if (!read_art_1(temp_art, red))
                return false;
        }
        return true;
    }

    // read artikal 1
    private boolean read_art_1(String s, int red) {

        // The input must parse as a long; anything else is rejected with a message before any
        // query runs.
        long n_uneseno = 0;
        try {
            n_uneseno = Long.parseLong(s);
        } catch (Exception e) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
            return false;
        }

        System.out.println("Artikal artikal");

        try {
            String sql = "select t1.sifart ,    t1.nazart ,    t1.jmjere   from tartikli t1    where          t1.sifart    = "
                    + s.trim() + " and     t1.poduzece  = " + w_poduzece;

            System.out.println(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                System.out.println("Artikallllllllll");
                jt.setValueAt(rs.getString("sifart"), red, 2);
                jt.setValueAt(rs.getString("nazart").trim(), red, 3);
                jt.setValueAt(rs.getString("jmjere"), red, 4);

                tartikli_marza = 0;
                // The header discount is copied into the row only when the row's discount still
                // prints as "0.0", so a discount typed earlier is kept.
                if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
                    jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())), red, 7);
                    temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
                    System.out.println("Rabglaaaa------" + MyDouble.parseDouble(w_rabgla.getText().trim()));
                }
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // CIJENA -------------------------------------------------------------------------------------------------------
        try {
            String sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2      from tcijene    where         sifart    = "
                    + s.trim() + " and    poduzece  = " + w_poduzece + " and    siftrg    = ?";

            System.out.println(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                String d_dat = "";

                try {
                    // Turns the stored price date from yyyy-MM-dd into dd-MM-yyyy for
                    // Fun.myTo_Date; if the value is shorter than expected, d_dat stays empty.
                    String ddd = Fun.myGetString(rs, "datpri");
                    String dday = ddd.substring(8);
                    String dmonth = ddd.substring(5, 7);
                    String dyear = ddd.substring(0, 4);
                    String novi_datum = dday + "-" + dmonth + "-" + dyear;
                    d_dat = novi_datum;
                } catch (Exception e) {
                }

                // The stored price passes through Iznosi_old with its date and the working year
                // before it is shown.
                double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat),
                        Integer.parseInt(w_godina));

                double pom = MyDouble.parseDouble(jt.getValueAt(red, 6).toString().trim());

                // da li diraj cijenu u stavci
                if (w_ne_diraj_cijenu == 0) {
                    jt.setValueAt(new Double(x_euro), red, 6);
                } else if (pom == 0.0)
                    jt.setValueAt(new Double(x_euro), red, 6);

                kalk_sifart = s.trim();
                kalk_bropri = rs.getString("bropri");
                kalk_brstapri = rs.getString("brstapri");
                kalk_datpri = rs.getString("datpri");

            } else {
                jt.setValueAt(new Double(0.0), red, 6);
            }
            stmt_read.close();

        } // end try
        catch (Exception sqle) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre\u0161ka kod \u010ditanja cijene !! "));

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // tartikli_marza
        try {
            // The margin comes from the receipt row of the price source found above, matched by
            // warehouse, receipt number, line and date.
            String sql_cije = "select *    from tprista_vp   where        poduzece    = " + w_poduzece
                    + " and     sifskla    = ? and     bropri    = " + kalk_bropri
                    + " and     brstapri  = " + kalk_brstapri + " and     datpri    = ?";

            PreparedStatement stmt_read_cije = con.prepareStatement(sql_cije);
            stmt_read_cije.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read_cije.setString(2, kalk_datpri);
            ResultSet rs_cije = stmt_read_cije.executeQuery();
            if (rs_cije.next()) {
                tartikli_marza = Fun.myGetDouble(rs_cije, "mpmarza");
            }
            stmt_read_cije.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            tartikli_marza = 0;
        }

        // TZALIHE_MP------------------------------------------------------------------------------------------------------------
        try {
            // Stock is read for the context warehouse (w_skladiste), while prices use the header
            // warehouse (w_sifskla).
            String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where poduzece  = "
                    + w_poduzece + "   and siftrg    = " + w_skladiste + "   and godzal    = " + w_godina
                    + "   and sifart    = " + s.trim();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            tzalihe_kolzal = 0;
            tzalihe_vrizal = 0;
            tzalihe_kolizl = 0;
            tzalihe_vriizl = 0;

            if (rs.next()) {

                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl = Double.parseDouble(rs.getString(4));

                rs.close();
                stmt_read.close();

                // The "new quantity" part of this message repeats the current stock figure.
                if (dali_marza == 1)
                    poruka_artikal.setText(Fun.Convert("Koli\u010dina na zalihi = " + tzalihe_kolzal + "  Nova koli\u010dina = "
                            + tzalihe_kolzal + " Mar\u017ea------>" + tartikli_marza + " %"));

                poruka.setForeground(Color.red);

            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            tzalihe_kolzal = 0;
            tzalihe_vrizal = 0;
            tzalihe_kolizl = 0;
            tzalihe_vriizl = 0;
        }

        return true;
    }

    // read barcod
    private boolean read_art_2(String s) {

        System.out.println("Artikal barcod");

        try {

            String sql = " select * from tbarcod  where barcode  = ?" + "   and poduzece = " + w_poduzece;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                temp_art = rs.getString("sifart");

                System.out.println("Artikal barcod" + temp_art);

            } else {

                stmt_read.close();
                return false;
            }

            stmt_read.close();
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // read_art_za_insert: porez artikla i stope
    private boolean read_art_za_insert(String s) {

        System.out.println("Artikal artikal");
        try {
            String sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza,    t1.sifpor ,    t1.pet       from tartikli t1   where          t1.sifart    = "
                    + s.trim() + " and     t1.poduzece  = " + w_poduzece;

            System.out.println(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                System.out.println("Artikallllllllll");
                tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

                tartikli_ambalaza = rs.getString("ambalaza");
                tartikli_pet = rs.getDouble("pet");

            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();

                return false;
            }
            stmt_read.close();
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // ------------------------------------------------------------------------------------------------------------
        try {
            String ddd = " ";
            String dday = " ";
            String dmonth = " ";
            String dyear = " ";
            String novi_datum = " ";

            try {

                // The document date text is cut at fixed offsets; a text too short for that leaves
                // the parts as single spaces and the rate query gets a malformed date string.
                ddd = w_datizd.getText().trim();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            novi_datum = dyear + "-" + dmonth + "-" + dday;

            // Rates with a validity date on or before the document date are sorted newest first
            // and only the first row is used. Example: with rows valid from an earlier and a later
            // start, both before the document date, the later one applies.
            String sql = "select * from tporstop where        sifpor   = " + tartikli_sifpor
                    + "  and  poduzece =    " + w_poduzece + "  and  datum_vazenja <=  ?"
                    + " order by datum_vazenja desc";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, novi_datum);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                System.out.println("Naso porezzzz");

                tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
                tporstop_oznaka1 = rs.getString("oznaka1").trim();
                tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
                tporstop_oznaka2 = rs.getString("oznaka2").trim();
                tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
                tporstop_oznaka3 = rs.getString("oznaka3").trim();
                tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
                tporstop_oznaka4 = rs.getString("oznaka4").trim();

            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));

                stmt_read.close();

                return false;
            }

            stmt_read.close();
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // INSERT ALL = GLAVA ILI STAVKE
    public boolean insert_all() {

        boolean nova_glava = false;

        try {

            // Manual commit groups the counter update, the header and the item, so a failed item
            // does not leave a header or a used number behind.
            con.setAutoCommit(false);
            System.out.println("INSERTISEM");

            // 0. citaj da lije dokumnt
            if (!citaj_dalioj()) {
                throw new Exception(" Greska  !!");
            }

            // 1. ako nema glave onda insert
            if (w_brojizd.getText().trim().compareTo("0") == 0) {

                // a. napravi glavu
                System.out.println("Insertisem glafuuuu");

                // a.1 citaj i updajti broj izdatnice
                if (!citaj_broj_izdatnice()) {
                    throw new Exception(" Greska  !!");
                }
                if (!update_broj_izdatnice()) {
                    throw new Exception(" Greska  !!");
                }

                nova_glava = true;
                if (!dodaj_glavu_izdatnice()) {
                    throw new Exception(" Greska  !!");
                }

            }

            // The header is locked after every save attempt that reaches this point, even when the
            // header already existed.
            protect_glava();

            // 3. makni tekucu stavku iz tpredsta_vp
            if (!ctrl_stavku_izdatnice()) {
                throw new Exception(" Greska  !!");
            }

            // 4. INSERTISI stavku
            if (!dodaj_stavku_izdatnice()) {
                throw new Exception(" Greska  !!");
            }

            w_editor = 0;

            // After a successful save the price source and the calculation window state are reset
            // so the next item starts clean.
            kalk_sifart = "0";
            kalk_bropri = "0";
            kalk_brstapri = "0";
            kalk_datpri = null;

            w_dali_kalkscr = 0;
            w_kalkcije = 0;

            // sve ok
            con.commit();

        } catch (Exception sqle) {
            // If this attempt created the header, the number field goes back to 0, so the next
            // save reserves and inserts a header again.
            if (nova_glava)
                w_brojizd.setValue(new Integer(0));
            try {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Greska(sqle.getLocalizedMessage());
            } catch (Exception e) {
            }
            return false;

        }

        try {
            con.setAutoCommit(true);
        } catch (Exception e) {
        }

        return true;
    }

//    Protect glava
    private boolean protect_glava() {

        w_brojizd.setEditable(false);
        w_datizd.setEditable(false);
        w_sifpart.setEditable(false);
        w_nazpart1.setEditable(false);
        w_sifskla.setEditable(false);
        w_rabgla.setEditable(false);
        w_nazskla.setEditable(false);
        w_sifprom.setEditable(false);
        w_nazprom.setEditable(false);
        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);
        w_primka.setEditable(false);
        w_obracpp.setEditable(false);
        w_nazobracpp.setEditable(false);
        w_dvo.setEditable(false);
        w_nacin_otp.setEditable(false);
        w_komentar.setEditable(false);

        Csifpart.setEnabled(false);
        Csiftrg.setEnabled(false);
        Csifskla.setEnabled(false);
        Csifprom.setEnabled(false);
        Cobracpp.setEnabled(false);

        return true;

    }

    private boolean clear_all() {

        return true;

    }

    // *************
    // 0. citaj da li je dokument
    // **************
    private boolean citaj_dalioj() {
        try {
            String sql = " select oj from tvrdokum where       poduzece = " + w_poduzece + " and    sifdok =  320 ";

            System.out.println(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                w_dali_300 = Integer.parseInt(rs.getString("oj"));
                System.out.println("broj izdatnice = " + insert_brojizd);
                rs.close();
                stmt_read.close();

                return true;
            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dokument 320 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;

            }

        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Reads the current counter from tbroj for company, year and document type 320, per warehouse
     * when w_dali_300 is 1. The counter value itself becomes the new document number.
     */
    private boolean citaj_broj_izdatnice() {
        try {
            String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_godina + "   and sifdok    = 320 ";

            if (w_dali_300 == 1)
                sql += "   and oj        = ?";

            System.out.println("Citam iydatnicuuuuu");
            System.out.println(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            if (w_dali_300 == 1)
                stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                insert_brojizd = Integer.parseInt(rs.getString(1));
                System.out.println("broj izdatnice = " + insert_brojizd);
                rs.close();
                stmt_read.close();

                return true;
            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 320 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;

            }

        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    // *************
    // 1. UPDATE BROJ IZDATNICE
    // **************

    private boolean update_broj_izdatnice() {
        try {

            String pom = "";
            if (w_dali_300 == 1)
                pom = "   and oj        = ?";

            PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
                    + w_poduzece + "   and godina    = " + w_godina + "   and sifdok    =  320 " + pom);

            stmt.setInt(1, insert_brojizd + 1);
            if (w_dali_300 == 1)
                stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.executeUpdate();

            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // *************
    // 1. INSERT GLAVA IZDATNICE
    // **************

    private boolean dodaj_glavu_izdatnice() {
        try {

            PreparedStatement stmt = con.prepareStatement("insert into tpredgla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, insert_brojizd);
            stmt.setInt(3, Integer.parseInt(w_godina));

            try {

                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));

            // w_vlapart comes from the last successful citaj_sifpart; the header cannot be saved
            // without it.
            stmt.setInt(6, Integer.parseInt(w_vlapart));

            stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

            try {
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(9, insert_brojfak);

            stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));

            stmt.setInt(11, 0);

            stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));

            stmt.setString(13, " ");

            stmt.setInt(14, 0);

            stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));

            stmt.setInt(16, Integer.parseInt(w_tipizda));

            // sysdat
            try {
                ddd = w_sysdat.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setString(18, " ");

            stmt.setInt(19, 0);

            stmt.setInt(20, Integer.parseInt(w_dvo.getText()));

            stmt.setString(21, w_nacin_otp.getText());

            stmt.setString(22, "  ");

            stmt.setString(23, w_komentar.getText());

            stmt.setInt(24, 0);

            stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));

            stmt.setInt(26, Integer.parseInt(w_primka.getText()));

            stmt.setInt(27, 0);

            stmt.setString(28, w_operater.trim());

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

            stmt.executeUpdate();
            stmt.close();

            // povecaj broj u jtextfildu

            w_brojizd.setValue(new Integer(insert_brojizd));

            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // *************
    // 3. Da li postoji ta stavka u tpredsta_vp:
    // preuzmi staru kolicinu i obrisi stavku
    // **************

    private boolean ctrl_stavku_izdatnice() {
        try {
            String sql = "select *          from tpredsta_vp   where          poduzece  = " + w_poduzece
                    + " and     sifskla   = ? and     godizd    = " + w_godina
                    + " and     brojizd   = " + insert_brojizd + " and     brstaiz   = "
                    + jt.getValueAt(w_y, 0).toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                old_kolicina = Double.parseDouble(rs.getString("kolizl"));
                // The stored value is price times quantity rounded half-up to two decimals.
                // Example: 1.125 × 3 = 3.375, which becomes 3.38.
                old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
                double pom = 0;
                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(0);

                pom = old_mpcije;

                a = new BigDecimal(pom);
                b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
                old_mpcije = b.doubleValue();

            } else {
                old_kolicina = 0;
                old_mpcije = 0;

                stmt_read.close();

                return true;
            }
            stmt_read.close();
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        try {
            PreparedStatement stmt = con.prepareStatement("delete from  tpredsta_vp   where          poduzece  = " + w_poduzece
                    + " and     sifskla   = ? and     godizd    = " + w_godina
                    + " and     brojizd   = " + insert_brojizd + " and     brstaiz   = " + jt.getValueAt(w_y, 0).toString());
            stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));

            System.out.println(stmt);

            stmt.executeUpdate();
            stmt.close();

            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // *************
    // 4. DODAJ STAVKU IZDATNICE
    // **************

    private boolean dodaj_stavku_izdatnice() {

        try {

            // dohvati artikal
            if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) {
                return false; // gre\u0161ka u artiklu
            }

            // dohvati cijenu
            int w_bropri = 0;
            int w_brstapri = 0;
            String w_datpri = "";
            double w_vpcije = 0;
            double w_marza = 0;
            double w_calc_rabat = 0;

            // w_vpcije and w_marza come from the receipt row of the article's price source; both
            // stay 0 when there is no price or no receipt row.
            try {
                String sql = "select bropri   ,    brstapri ,    datpri     from tcijene   where          sifart    = "
                        + jt.getValueAt(w_y, 2).toString() + " and     poduzece  = " + w_poduzece
                        + " and     siftrg    = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()) {

                    w_bropri = Integer.parseInt(rs.getString("bropri"));
                    w_brstapri = Integer.parseInt(rs.getString("brstapri"));
                    w_datpri = rs.getString("datpri");

                    // imam cijenu

                    try {
                        String sql1 = "select *    from tprista_vp   where        poduzece    = " + w_poduzece
                                + " and     sifskla   = ? and     bropri    = " + w_bropri
                                + " and     brstapri  = " + w_brstapri + " and     datpri    = ?";

                        System.out.println(sql1);

                        PreparedStatement stmt_read1 = con.prepareStatement(sql1);
                        stmt_read1.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
                        stmt_read1.setString(2, w_datpri);
                        ResultSet rs1 = stmt_read1.executeQuery();
                        if (!rs1.next()) {
                            System.out.println("Ne postojiiiii primka iz cijena");

                        } else {

                            w_vpcije = Double.parseDouble(rs1.getString("mpcije"));
                            w_marza = Double.parseDouble(rs1.getString("jmpmarza"));
                        }
                        stmt_read1.close();

                    } // end try
                    catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        return false;
                    }

                } else {

                    w_bropri = 0;
                    w_brstapri = 0;
                }
                stmt_read.close();

            } // end try
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }

            double pom = 0;

            // nove kolicine
            new_kolicina = 0;
            new_mpcije = 0;

            // dodaj stavku izdatnice
            PreparedStatement stmt = con.prepareStatement("insert into tpredsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,? )");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, insert_brojizd);
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
            stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));

            try {
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
            stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));

            // kolicina
            System.out
                    .println("tabellaaaa---" + jt.getValueAt(w_y, 5).toString() + "-" + jt.getValueAt(w_y, 5) + "-" + Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
            System.out.println("tabellaaaa- vpcije--" + jt.getValueAt(w_y, 6).toString() + "-" + jt.getValueAt(w_y, 6) + "-"
                    + Double.parseDouble(jt.getValueAt(w_y, 6).toString()));

            System.out.println("tabellaaaa- rabat--" + temp_rabsta);

            stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

            pom = 0;

            // Column 11 is (margin + rounded price − receipt price) × quantity, rounded to two
            // decimals. Example: (2 + (12.50 − 10)) × 4 = 18.00.
            pom = ((w_marza + (Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) - w_vpcije))
                    * Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

            stmt.setDouble(11, Fun.round(pom, 2));

            // cijena
            stmt.setDouble(12, Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2));

            // Bind 14 is skipped here because it is set below, once the discount amount needed for
            // the tax is known.
            stmt.setDouble(13, 0);

            stmt.setDouble(15, 0);
            stmt.setDouble(16, 0);

            // PDV
            stmt.setDouble(17, tporstop_stopa1);

            // Porez na potrosnju
            stmt.setDouble(18, 0);

            // sifra poreza
            stmt.setInt(19, tartikli_sifpor);

            if (dali_marza == 1)
                poruka_artikal.setText(" Artikal " + jt.getValueAt(w_y, 2).toString().trim() + " "
                        + Fun.Convert("Koli\u010dina na zalihi = " + tzalihe_kolzal + "  Nova koli\u010dina = "
                        + (tzalihe_kolzal + Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - Double.parseDouble(jt.getValueAt(w_y, 5).toString()))
                        + " OSTATAK mar\u017ee------>" + (tartikli_marza - temp_rabsta) + " %"));

            // iznos rabata
            pom = 0;
            // The discount amount is percent × rounded price / 100 × quantity. Example: 10 × 12.50
            // / 100 × 4 = 5.00.
            pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100.0
                    * Double.parseDouble(jt.getValueAt(w_y, 5).toString());

            stmt.setDouble(20, Fun.round(pom, 2));

            w_calc_rabat = pom;

            // dali je ppz umanjen za rabat
            pom = 0;
            // The tax base is the rounded price × quantity minus the unrounded discount amount,
            // times stopa1 / 100. Example: (50.00 − 5.00) × 25 / 100 = 11.25; it is stored only
            // when tobracpp_dalipdv is 1.
            pom = (Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - w_calc_rabat)
                    * tporstop_stopa1 / 100.0;

            if (tobracpp_dalipdv == 1)
                stmt.setDouble(14, Fun.round(pom, 2));
            else
                stmt.setDouble(14, 0);

            stmt.setDouble(21, temp_rabsta);
            System.out.println("rabsta =" + temp_rabsta);

            stmt.setString(22, jt.getValueAt(w_y, 3).toString().trim());

            stmt.setString(23, jt.getValueAt(w_y, 4).toString().trim());

            // status -> 0-kal, 1-VP ,2 UV
            stmt.setInt(24, 0);

            stmt.setString(25, w_tipizda);

            // pet

            stmt.setDouble(26, tartikli_pet);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

            // The new quantity and value of the row are kept in new_kolicina and new_mpcije after
            // the insert.
            new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());

            pom = 0;
            pom = Fun.round((Double.parseDouble(jt.getValueAt(w_y, 6).toString())), 2)
                    * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
            new_mpcije = Fun.round(pom, 2);

            // povecaj broj u jtextfildu

            w_brojizd.setValue(new Integer(insert_brojizd));

            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // ************
    // procitaj izdatnicu
    // ************
    private boolean citaj_izdatnicu() {
        try {
            String sql = "select                        t1.datizd \t,       t1.sifpart   ,       t1.sifprom   "
                    + ",       t1.siftrg    ,       t1.sifskla   ,       t1.obracpp   ,       t1.rabgla    "
                    + ",       t1.komentar  ,       t1.nacotp    ,       t1.obracpp   ,       t1.bropri    "
                    + ",       t1.rokdvo    ,       t2.nazprom   ,       t3.brstaiz   ,       t3.sifart    "
                    + ",       t3.kolizl    ,       t3.vpcije    ,       t3.rabsta    ,       t3.nazart    "
                    + ",       t3.jm           from tpredgla_vp t1,tvrprom t2 , tpredsta_vp t3   "
                    + "where   t1.poduzece = " + w_poduzece + "   and   t1.godizd   = " + w_godina
                    + "   and   t1.sifskla  = ?   and   t1.brojizd  = " + insert_brojizd
                    + "   and   t1.sifprom  = t2.sifprom " + "   and   t1.poduzece = t2.poduzece " + "   and   t3.poduzece = t1.poduzece "
                    + "   and   t3.godizd   = t1.godizd" + "   and   t3.sifskla  = t1.sifskla  "
                    + "   and   t3.brojizd  = t1.brojizd" + " order by t3.brstaiz ";

            System.out.println("citammmmmmm" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            wbrojac = 999;
            int i = 0;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

            for (i = 0; i < wbrojac; i++) {

                if (!rs.next())
                    break;

                if (i == 0) {

                    w_brojizd.setValue(new Integer(insert_brojizd));

                    try {

                        // The stored date is parsed as yyyy-MM-dd; a parse failure replaces the
                        // w_datizd field object with a new empty one.
                        w_datizd.setValue(datpom.parse(rs.getString("datizd")));

                    } catch (Exception sqlf) {
                        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                    }

                    w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                    w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                    w_rabgla.setValue(new Double(rs.getString("rabgla")));
                    w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                    w_siftrg.setValue(new Integer(rs.getString("siftrg")));
                    w_primka.setValue(new Integer(rs.getString("bropri")));
                    w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                    w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                    w_nacin_otp.setValue(rs.getString("nacotp"));
                    w_komentar.setText(rs.getString("komentar"));

                }

                jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
                // Column 1 receives the article code as text, so the loaded rows count as occupied
                // for isCellEditable and their article column stays locked.
                jt.setValueAt(rs.getString("sifart"), i, 1);
                jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
                jt.setValueAt(rs.getString("nazart"), i, 3);
                jt.setValueAt(rs.getString("jm"), i, 4);
                jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
                jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
                jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

            } // end for

            rs.close();
            stmt_read.close();

            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }// kraj citaj_izdatnicu

    // STATISTICS TABELE
    public Object[][] getFileStats() {

        wbrojac = 999;
        Object[][] results = new Object[wbrojac][8];
        int i = 0;
        double a = 0;
        for (i = 0; i < wbrojac; i++) {

            results[i][0] = (i + 1) + "";
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(a);
            results[i][6] = new Double(a);
            results[i][7] = new Double(a);

        } // end i

        return results;

    }// kraj getFileStats

//    NUMBER RENDERER
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }

        public void setValue(Object value) {

            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }

    }

    // ***********************************
    // READ CHK
    // ***********************************

    private boolean read_chk() {
        try {

            String sql = "select * from tchk where  poduzece     = " + w_poduzece + " and program  = 'Vp04p01' "
                    + " order by 1,2,3 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            rs.next();
            rs.next();

            if (rs.next())
                tip_racuna_1 = Integer.parseInt(rs.getString(5));
            if (rs.next())
                tip_racuna_2 = Integer.parseInt(rs.getString(5));
            if (rs.next())
                tip_racuna_3 = Integer.parseInt(rs.getString(5));
            if (rs.next())
                tip_racuna_4 = Integer.parseInt(rs.getString(5));
            if (rs.next())
                tip_racuna_5 = Integer.parseInt(rs.getString(5));

            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();

            if (rs.next())
                w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));

            rs.close();
            stmt_read.close();

            return true;
        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;

    }// end READ_CHK

    // citaj_skladiste
    private boolean citaj_skladiste() {

        try {

            String sql = "select sifskla,         nazskla   from tskladis  where poduzece = " + w_poduzece.trim()
                    + " and   sifskla   = ? order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazskla.setValue(rs.getString("nazskla"));
                rs.close();
                stmt_read.close();
                return true;
            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
                w_sifskla.requestFocus();
                rs.close();
                stmt_read.close();

                return false;

            }
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

//    citaj sifprom
    private boolean citaj_sifprom() {

        try {

            String sql = "select * from tvrprom where      poduzece = " + w_poduzece + " and  oznaka   =  2 " + "and  sifprom  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                w_nazprom.setValue(rs.getString(3));

                tvrprom_oznaka = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije = Integer.parseInt(rs.getString(7));

                rs.close();
                stmt_read.close();

                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                rs.close();
                stmt_read.close();
                w_sifprom.requestFocus();
                return false;
            }
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // CITAJ_SIFPART
    private boolean citaj_sifpart() {
        try {
            String sql = " select * from tpartner  where sifpart  = ?   and poduzece = "
                    + w_poduzece.trim();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();

                return false;
            }

            w_nazpart1.setValue(rs.getString("nazpart1"));
            w_vlapart = rs.getString("vlapart");

            String w_blokiran = Fun.myGetString(rs, "Napomena").trim() + "    ";

            if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();

                return false;
            }

            rs.close();

            stmt_read.close();

            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // CITAJ_OBRACPP
    private boolean citaj_obracpp() {

        try {

            String sql = "select sifobrac,         nazobrac,         dalipdv    from tobracpp  where poduzece = " + w_poduzece.trim()
                    + "   and sifobrac = ? order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            System.out.println(sql);
            if (rs.next()) {

                w_nazobracpp.setValue(rs.getString("nazobrac"));
                tobracpp_dalipdv = rs.getInt("dalipdv");
                rs.close();
                stmt_read.close();

                return true;
            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
                w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
                w_obracpp.requestFocus();
                tobracpp_dalipdv = 1;
                rs.close();
                stmt_read.close();

                return false;
            }
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // citaj ugovor
    private boolean citaj_ugovor() {

        try {

            // Only column 3 is sorted descending; columns 1 and 2 are fixed by the filter, so the
            // newest datvaz always comes first.
            String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo         from tugovori  "
                    + "where poduzece = " + w_poduzece.trim()
                    + "   and sifpart  = ?"
                    + "   and sifskla  = ?"
                    + " order by 1,2,3 desc";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                w_dvo.setValue(new Integer(rs.getString("dvo")));
                w_rabgla.setValue(new Double(rs.getString("rabat")));
                rs.close();
                stmt_read.close();
                return true;
            }

            rs.close();
            stmt_read.close();

            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // greska
    private void Greska(String errmsg) {

        Fun.ErrDialog(f1, errmsg);

    }

    // KALK /////////////////////////////////////////////
    private boolean call_kalk() {

        String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        try {
            par[6] = w_operater;

            par[7] = kalk_sifart;
            par[8] = kalk_bropri;
            par[9] = kalk_brstapri;
            par[10] = kalk_datpri;

            Vp04p01_Kalk.main(par);

        } // end try
        catch (Exception ep) {
            ep.printStackTrace();
        }

        return true;
    }

    // KALK /////////////////////////////////////////////
    private boolean read_art_kalk(String s, int red) {

        System.out.println("Artikal artikal");

        try {
            String sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza ,    t1.jmjere ,    t1.pet      from tartikli t1    where          t1.sifart    = "
                    + s.trim() + " and     t1.poduzece  = " + w_poduzece;

            System.out.println(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (!rs.next()) {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;

            }
            stmt_read.close();
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // CIJENA -------------------------------------------------------------------------------------------------------
        try {
            String sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2     from tcijene   where          sifart    = "
                    + s.trim() + " and     poduzece  = " + w_poduzece + " and     siftrg    = " + w_skladiste;

            System.out.println("-----------citam cijenu u za kalk mp-->" + sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {

                kalk_sifart = s.trim();
                kalk_bropri = rs.getString("bropri");
                kalk_brstapri = rs.getString("brstapri");
                kalk_datpri = rs.getString("datpri");

            } else {

                Greska("Nema cijene u Vp za artikal " + s.trim());
                return false;
            }
            stmt_read.close();

        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Entry point used by the parent list window: it builds the window with the parent's arguments
     * and shows it, and any constructor exception is only printed.
     */
    public static void main(String[] args, Vp04p01 prnt) {
        try {
            Vp04p01_1 tf = new Vp04p01_1(args, prnt);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}// end class
