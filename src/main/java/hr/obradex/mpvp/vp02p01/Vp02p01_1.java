/*
 * Runs a Swing window for entering a wholesale goods receipt: a header (warehouse, date, partner,
 * kind of transaction, delivery and invoice data) above a 999-row item grid and a one-row totals
 * grid. main copies the caller's context arguments into static fields. The constructor loads
 * settings and opens the JDBC connection, and when a receipt number is passed it reloads that
 * receipt. Each finished quantity cell runs insert_all, which in one transaction numbers and
 * writes the header on first use, then writes the item, the price row, the stock row and optional
 * price-change and evidence records. Static fields carry the current row, article and calculation
 * values between the cell editors, the save helpers and the windows opened from here; with the
 * fish setting on, a button also sends the receipt as a sales list to a SOAP service.
 */
package hr.obradex.mpvp.vp02p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tcfr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import hr.obradex.button.ribarstvo.ribar_button;
import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_Dobart;
import java.sql.PreparedStatement;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import hr.obradex.util.FunDialog;
import java.util.Calendar;
import java.util.GregorianCalendar;
import hr.obradex.util.Iznosi_old;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import hr.obradex.riba.util.ProdajniListUtils;
import hr.obradex.xml.ribaPL.DodajNoviProdajniList;
import hr.obradex.xml.ribaPL.ProdajniList;
import hr.obradex.xml.ribaPL.ProdajniListService;
import hr.obradex.xml.ribaPL.ProdajniListServiceSoap;
import hr.obradex.xml.ribaPL.Rezultat;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import javax.swing.JCheckBox;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Most of the state is static, so two open instances would share the same connection, current row,
 * message label and calculation values.
 */
public class Vp02p01_1 extends MyJFrame implements ActionListener {

    // oznaka programa za pomoc
    public static String w_prghelp = "Vp02p01_1";

    /**
     * Directory and viewer paths are read from the ini options in both the constructor and main,
     * with "N/A" given as the default argument.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    /*
     * jdbc uredjaj + server
     */

    public static String dbDriver = "";
    /**
     * JDBC settings, filled from the same ini options before DriverManager.getConnection is
     * called.
     */
    public static String dbUrl = "";

    public static String dbUser = "";
    public static String dbPassword = "";

    /**
     * Pattern for the date text fields. Many methods cut the field text by position (day at 0-1,
     * month at 3-4, year from 6), so any pattern used here must keep that day, month, year layout
     * with one-character separators.
     */
    public static String dateFormat = "dd/MM/yyyy";

    /**
     * Single connection used by every query and update in the class; insert_all takes it out of
     * auto-commit for one line save and puts it back afterwards.
     */
    public static Connection con;

    /**
     * Row count of the item grid; getFileStats, clear_all and refresh_sume set it to 999 before
     * looping.
     */
    public static int wbrojac = 0;

    // za poruke u ekran
    protected static JLabel poruka = new JLabel("  ");

    // za sadrzaj text labele
    public String werrmsg = "     ";

    public static String sql_where = "";
    /**
     * Caller context copied from main's arguments 0 to 7. All are strings and are parsed to int
     * where a query needs a number, so a non-numeric value throws at that point.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    /**
     * Receipt number to reopen. When it parses to a nonzero number the constructor loads that
     * header and its lines; otherwise a new receipt starts.
     */
    public static String w_bropri_param = "";

    // glavna tabela
    private static JTable jt;

    // sume tabela
    private static JTable jsume;

    /**
     * Set by read_chk from the first tchk row; together with w_dali_barcode it picks which
     * follow-up window the article editor opens after an article is accepted.
     */
    public static int w_dali_dobart = 0;

    public static int w_dali_barcode = 0;

    public static int w_lindi = 0;

    public static int w_skracena = 0;

    public static int w_dalipitati = 0;

    /**
     * When 1, insert_all also runs dodaj_zapisnik for each saved line, keeping the price-change
     * records in step.
     */
    public static int w_dalizapisnik = 0;

    /**
     * da li se preskace ekran kalkulacija
     */
    public static int w_dali_preskok_kalkulacije = 0;

    /**
     * When 0 the article editor hands the typed text straight to ctrl_art; otherwise non-numeric
     * text opens an article search dialog.
     */
    public int w_dali_help_enter = 0;

    /**
     * When 0 the donation print button is hidden and disabled.
     */
    public int w_dali_donacija = 0;

    /**
     * Passed to the article pickers as their stock option; read from option 6 of Mp25p01_art.
     */
    public int w_dali_sa_zalihama0 = 0;

    /**
     * When 1, saving a line with quantity 0 needs a password confirmation in insert_all.
     */
    public int w_dali_kontrola_0 = 0;

    /**
     * When 1, a receipt whose lines carry a price-change reference (w_blokada_zapisnik above 0)
     * can no longer be changed.
     */
    public int w_blokada_nakon_zap = 0;

    /**
     * Set by citaj_primku_stavke to the last nonzero zapisnik value among the loaded lines; 0 for
     * a new receipt.
     */
    public int w_blokada_zapisnik = 0;

    /**
     * Number of days after the receipt date during which lines may still be saved; 0 turns the
     * check off. Read from the ALL/ISPRAVAK_DANA setting, with 0 on any parse failure.
     */
    public static int w_ispravak_dana = 0;

    /**
     * When 1 the article editor also accepts a "//" prefix to search by name.
     */
    public int w_dali_fartc = 0;

    // kombo artikli

    public TartikliCIJE_ZAL_Combo Tartikli;

    /**
     * Article pickers are rebuilt on each search in the article editor; Tartiklic serves
     * character-code and name searches, Tartikli the plain searches.
     */
    public TartikliC_Combo Tartiklic;

    // cijena zapisnika
    public static double zap_cijena1 = 0;

    // broj primke zapisnika
    public static int zap_primka = 0;

    // broj stavke zapisnika
    public static int zap_stavka = 0;

    /**
     * Price, receipt and line number of the line now being saved, filled by update_stavka_primke
     * and dodaj_stavku_primke. zap_cijena1 and its companions hold the same data for the previous
     * price row, and the two prices are compared to decide whether a price-change record is
     * needed.
     */
    public static double zap1_cijena1 = 0;

    // broj primke zapisnika
    public static int zap1_primka = 0;

    // broj stavke zapisnika
    public static int zap1_stavka = 0;

    // kolicina za zapisnik
    public static double zap_kolicina = 0;

    /**
     * Price and flag of the tcijene row found in dodaj_cijenu; both are reset to 0 before each
     * lookup.
     */
    public static double tcijene_cijena1 = 0;

    public static int tcijene_flag = 0;

    // tekuci red u koji unosimo
    public static int tekuci_red = 0;

    // y koordinata
    public static int w_y = 0;

    // da li je fleg true za editor
    public static int w_editor = 0;

    // da li je fleg true za editor1
    public static int w_editor1 = 0;

    // cfr
    public JFormattedTextField w_cfr;

    /**
     * Declaration number of a fish receipt; checked in ctrl_all and stored in tprod_list.
     */
    public JFormattedTextField w_deklaracija;

    /**
     * CFR picker bound to w_cfr; its first component is hidden when fish mode is off.
     */
    public Tcfr_Combo Ccfr;

    /**
     * 1 turns on fish sales-list mode; any unreadable setting gives 0.
     */
    public int w_riba = 0;

    /**
     * Transaction kinds that require a sales list; a receipt is a fish receipt when its w_sifprom
     * equals any of the three.
     */
    public int w_riba_sifprom = 0;

    public int w_riba_sifprom1 = 0;

    public int w_riba_sifprom2 = 0;

    /**
     * Partner type a fish receipt's partner must have, compared after trimming both sides.
     */
    public String w_riba_tippart = "";

    public JFormattedTextField w_sifskla;

    public JFormattedTextField w_naztrg;

    /**
     * Numeric receipt number, static so the static helpers and the print buttons can read it.
     */
    public static JFormattedTextField w_bropri;

    /**
     * Display text of the receipt number; it is never editable.
     */
    public JFormattedTextField w_bropri1;

    /**
     * Besides holding the receipt date, its editable state marks whether the header still has to
     * be written: insert_all checks it, protect_glava clears it and clear_all sets it again.
     */
    public static JFormattedTextField w_datpri;

    public static JFormattedTextField w_sifpart;

    public JFormattedTextField w_nazpart1;

    public JFormattedTextField w_sifprom;

    public JFormattedTextField w_nazprom;

    public JFormattedTextField w_komentar;

    public JFormattedTextField w_brdost;

    public JFormattedTextField w_datdost;

    public JFormattedTextField w_brrac;

    public JFormattedTextField w_datrac;

    public JFormattedTextField w_transdoc;

    public JFormattedTextField w_dattrans;

    public JFormattedTextField w_doprsa;

    public JFormattedTextField w_sysdat;

    /**
     * Net invoice total of the receipt, shown read-only and kept equal to d_total.
     */
    public JFormattedTextField w_total;

    /**
     * The window instance created by main.
     */
    public static JFrame tf;

    public static JFrame f1;

    // kombo partneri
    public Tpartner_Combo Csifpart;

    // kombo vrste prometa
    public TvrpromVp_Combo Csifprom;

    /**
     * Text field of the article cell being edited, published by Cell_1_Editor and passed to the
     * article-list and supplier-code windows.
     */
    public static JComponent p_artikal;

    /**
     * Flags of the chosen transaction kind, taken from tvrprom columns 4 to 7 in ctrl_all.
     */
    public int tvrprom_oznaka;

    /**
     * When 1, dodaj_cijenu leaves the price table unchanged for this kind.
     */
    public int tvrprom_dalicije;

    public int tvrprom_zalumin;

    public int tvrprom_vpcije;

    // clanovi u panelu za kalkulacije
    public static Double s_kalkulacija_0 = new Double(0.0);

    /**
     * Calculation values of the current line, shared with the windows opened from here. The save
     * helpers map them to columns: 0 fakcije, 1 fakrab, 4 to 7 the three costs and margin, 8
     * mpcije, 14 jporez, 15 vporez.
     */
    public static Double s_kalkulacija_1 = new Double(0.0);

    public static Double s_kalkulacija_2 = new Double(0.0);

    public static Double s_kalkulacija_3 = new Double(0.0);

    public static Double s_kalkulacija_4 = new Double(0.0);

    public static Double s_kalkulacija_5 = new Double(0.0);

    public static Double s_kalkulacija_6 = new Double(0.0);

    public static Double s_kalkulacija_7 = new Double(0.0);

    public static Double s_kalkulacija_8 = new Double(0.0);

    public static Double s_kalkulacija_9 = new Double(0.0);

    public static Double s_kalkulacija_10 = new Double(0.0);

    public static Double s_kalkulacija_11 = new Double(0.0);

    public static Double s_kalkulacija_12 = new Double(0.0);

    public static Double s_kalkulacija_13 = new Double(0.0);

    public static Double s_kalkulacija_14 = new Double(0.0);

    public static Double s_kalkulacija_15 = new Double(0.0);

    /**
     * Text parts of the calculation: 16 to 20 fill ozrab, oztros1 to oztros3 and ozmpmar.
     */
    public static String s_kalkulacija_16 = new String("");

    public static String s_kalkulacija_17 = new String("");

    public static String s_kalkulacija_18 = new String("");

    public static String s_kalkulacija_19 = new String("");

    public static String s_kalkulacija_20 = new String("");

    /**
     * Stored as formula; Cell_3_Editor refuses to save a line while it is 0.
     */
    public static int s_kalkulacija_21 = 0;

    /**
     * Stored as pet; vpet is this value times the quantity.
     */
    public static Double s_kalkulacija_22 = new Double(0.0);

    public static Double s_kalkulacija_23 = new Double(0.0);

    /**
     * Per-unit values of the calculation, written one to one to the j* columns of the line;
     * s_jmpvrije also becomes the grid price and vpcije.
     */
    public static Double s_jfakvrije = new Double(0.0);

    public static Double s_jnabvrije = new Double(0.0);

    public static Double s_jrabat = new Double(0.0);

    public static Double s_jtros1 = new Double(0.0);

    public static Double s_jtros2 = new Double(0.0);

    public static Double s_jtros3 = new Double(0.0);

    public static Double s_jmpmarza = new Double(0.0);

    public static Double s_stopapor = new Double(0.0);

    public static Double s_jmpvrije = new Double(0.0);

    // serija artikla
    public static String s_serija = "";

    // rok trajanja artikla
    public static String s_rok_trajanja = "";

    // stara kolicina
    public static double old_kolicina = 0;

    // stara mpcije
    public static double old_mpcije = 0;

    // podaci o zalihama
    public static double tzalihe_kolzal = 0;

    /**
     * Stock values read by dodaj_zalihe, used by upd_zalihe as the base of the new stock.
     */
    public static double tzalihe_vrizal = 0;

    public static double tzalihe_kolula = 0;

    public static double tzalihe_vriula = 0;

    /**
     * Running purchase value of the receipt (quantity times jnabvrije, each rounded to cents),
     * shown in w_total.
     */
    public static double d_total = 0.00;

    /**
     * Receipt number used as key by every save query; 0 until the first line numbers a new
     * receipt.
     */
    public static int insert_bropri = 0;

    /**
     * Written into header column 6; this class only ever sets it to 0.
     */
    public static int insert_brojtk = 0;

    /**
     * Number of the price-change record of the current line, taken from the line or from counter
     * 505.
     */
    public static int insert_zapisnik = 0;

    /**
     * Evidence number of the current line, from counter 590 or from the line's stored zapisnik
     * value, and written as the last column of a new line.
     */
    public static int insert_ljek = 0;

    // podaci artikla
    public String tartikli_ambalaza;

    /**
     * Article data loaded by read_art_1; sifrogr3 is compared with the recipe groups and, in fish
     * mode, must be nonzero.
     */
    public int tartikli_sifrogr;

    public int tartikli_sifrogr3;

    public int tartikli_sifpor;

    /**
     * Quantity entered in the quantity cell; every save helper reads it.
     */
    public double tartikli_kolicina;

    /**
     * Scratch date parts shared by many methods; each method fills them right before use, except
     * the sales-list helpers, which rely on dodaj_prodajni_list having filled them.
     */
    public static String ddd, dday, dmonth, dyear, novi_datum;

    /**
     * Code of the article being entered, set by the article lookups and read by the save helpers,
     * which parse it as int.
     */
    public static String temp_art = "";

    // za otvaranje programa kalkulator
    public int temp_calc = 0;

    /**
     * Cleared when article editing starts, after a save and on rollback; the quantity cell opens
     * the calculation window only while it is 0.
     */
    public static int win_calc = 0;

    /**
     * From tvrdokum: 1 makes the receipt counter separate per warehouse.
     */
    public int w_dali_200 = 0;

    /**
     * Switched on when article editing starts and off when a cell is clicked or an article is
     * accepted.
     */
    public final JButton wartikli;

    public JButton wribarstvo = null;

    /**
     * Full argument array from main, handed to the password and message dialogs.
     */
    public static String[] args_param = null;

    // string polja za ime kolona u glavni prozor
    String titles[] = { "R.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina"),
            Fun.Convert("Cijena"), Fun.Convert("Ukupno") };

    // string polja za ime kolona za sume u donjem prozoru
    String titlesSume[] = { "", "", "", "", "", "", "", "" };

    /**
     * Print option set by DaNe_Kontrola_Dialog_2 and passed to the long print.
     */
    public static int w_dali_euro = 0;

    /**
     * When 1, every non-numeric article search uses the character-code picker.
     */
    public static int w_kljuc001_char_sifra = 0;

    // robna grupa recepta
    public static int w_robgrup_recept = 999999;

    /**
     * Second recipe group; like the first, 0 or unreadable becomes 999999.
     */
    public static int w_robgrup_recept2 = 999999;


    /**
     * Right-aligned number renderer for the totals grid; it expects Double values and shows null
     * as empty.
     */
    class DecimalRenderer1 extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer1(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer1(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    /**
     * Same formatting as DecimalRenderer1 but built on ColorCellRenderer, so the amount columns of
     * the item grid share the row highlight.
     */
    class DecimalRenderer extends ColorCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    /**
     * Paints the row numbered tekuci_red with the table's selection colours and every other row
     * normally, independent of the JTable selection; a focused cell gets an almost white
     * background.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
        }

        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            Component pt = super.getTableCellRendererComponent(
                               table, value, isSelected, hasFocus, row, column);
            if (tekuci_red == row) {
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            if (hasFocus) {
                super.setBackground(new Color(251, 251, 251));
            }
            return pt;
        }
    }

    /**
     * Builds the window in a fixed order: settings and flags, header fields, fish controls,
     * warehouse name, tchk and tvrdokum flags, reload of an existing header, layout, buttons, the
     * item grid, the totals grid, and last the reload of existing lines.
     */
    public Vp02p01_1() throws ParseException {

        super.setTitle("Prijemni list - veleprodaja");
        setSize(987, 600);
        hr.obradex.util.Fun.center(this);

        // The constructor reads the ini options itself and opens its own connection, which
        // replaces con.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try {

            String databaseDriverName = this.dbDriver;
            // Loads the JDBC driver class by name; a failure is only printed and the connection
            // stays unset.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

       // The receipt total starts at 0; citaj_primku_stavke rebuilds it for a reopened receipt.
       d_total = 0.0;
       // Each flag comes from Fun.GetChk for a program name and position; they steer the
       // help-enter search, stock option, donation print, zero-quantity check, name search and
       // post-zapisnik lock.
       w_dali_help_enter = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",9);
       w_dali_sa_zalihama0 = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp25p01_art",6);
       w_dali_donacija = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",10);
       w_dali_kontrola_0 = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",15);
       w_dali_fartc = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp25p01_art",4);
       w_blokada_nakon_zap = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",16);
       
       try {
          // Settings read as text and parsed; an absent or non-numeric value falls back to 0
          // through the catch.
          w_ispravak_dana = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"ALL","ISPRAVAK_DANA")).trim());
       } catch (Exception ep) {   w_ispravak_dana = 0; }


       try {
           w_kljuc001_char_sifra = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"Kljuc_001","CHAR_SIFRA")).trim());
       }
       catch (Exception ep )
       {   w_kljuc001_char_sifra = 0; }

       try {
          // Fish sales-list settings: PRODAJNI_LIST switches the mode on, the three SIFPROM values
          // are the transaction kinds that need a list, and TIPPART is the partner type such
          // receipts require.
          w_riba =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","PRODAJNI_LIST")).trim() );
       } catch (Exception e) { w_riba = 0; }

       try {
          w_riba_sifprom =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","SIFPROM")).trim() );
       } catch (Exception e) { w_riba_sifprom = 0; }

       try {
          w_riba_sifprom1 =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","SIFPROM1")).trim() );
       } catch (Exception e) { w_riba_sifprom1 = 0; }

       try {
          w_riba_sifprom2 =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","SIFPROM2")).trim() );
       } catch (Exception e) { w_riba_sifprom2 = 0; }

       try {
          w_riba_tippart =   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","TIPPART")).trim()  ;
       } catch (Exception e) { w_riba_tippart = ""; }



       try {
           // A recipe group of 0 or an unreadable value becomes 999999, so the sifrogr3
           // comparisons in insert_all and dodaj_stavku match only a group that is actually set.
           w_robgrup_recept = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"Mp21p01","RECEPT")).trim());
           if (w_robgrup_recept == 0 ) w_robgrup_recept = 999999;
       }
       catch (Exception ep )
       {   w_robgrup_recept = 999999; }

       try {
           w_robgrup_recept2 = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"Mp21p01","RECEPT2")).trim());
           if (w_robgrup_recept2 == 0 ) w_robgrup_recept2 = 999999;
       }
       catch (Exception ep )
       {  w_robgrup_recept2 = 999999; }




        // Money pattern with grouping and two decimals, e.g. 1234567.5 shows as 1,234,567.50; used
        // by the total field and the amount columns.
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");

        DecimalFormat f_sifra = new DecimalFormat("###0");
        // In these masks each "*" accepts any character, so the mask length caps how much text the
        // field keeps.
        MaskFormatter f_bropri1 = new MaskFormatter("*************");
        MaskFormatter f_naztrg = new MaskFormatter("******************************");
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_dost = new MaskFormatter("**************************************************");

        //BOTUNOVE TEKST BOXEVI INICIJALIZACIJA
        w_sifskla = new JFormattedTextField(f_sifra);
        // Numeric fields start at Integer 0; ctrl_all treats 0 as "not entered".
        w_sifskla.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naztrg);
        w_naztrg.setValue(new String(""));
        // The numeric receipt number is used in queries and prints, its text twin only for
        // display.
        w_bropri = new JFormattedTextField(f_bropri);
        w_bropri.setValue(new Integer(0));
        w_bropri1 = new JFormattedTextField(f_bropri1);
        w_bropri1.setValue(new String(""));
        // Date fields use the configured pattern and start at today's date.
        w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpri.setValue(new Date());
        w_sifpart = new javax.swing.JFormattedTextField(f_bropri);
        w_sifpart.setValue(new Integer(0));
        w_nazpart1 = new JFormattedTextField(f_naztrg);
        w_nazpart1.setValue(new String(""));
        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));
        w_nazprom = new JFormattedTextField(f_naztrg);
        w_nazprom.setValue(new String(""));
        w_komentar = new JFormattedTextField(f_komentar);
        w_komentar.setValue(new String(""));
        w_brdost = new JFormattedTextField(f_dost);
        w_brdost.setValue(new String(""));
        w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datdost.setValue(new Date());
        w_brrac = new JFormattedTextField(f_dost);
        w_brrac.setValue(new String(""));
        w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datrac.setValue(new Date());
        w_transdoc = new JFormattedTextField(f_dost);
        w_transdoc.setValue(new String(""));
        w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dattrans.setValue(new Date());
        w_doprsa = new JFormattedTextField(f_naztrg);
        w_doprsa.setValue(new String(""));
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());
        // The total is displayed with the money pattern and cannot be edited or focused.
        w_total = new JFormattedTextField(kune);
        w_total.setValue(new Double(d_total));
        w_total.setAlignmentX(SwingConstants.RIGHT);

        // The partner and transaction-kind pickers are tied to w_sifpart and w_sifprom.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new TvrpromVp_Combo(w_sifprom, 15, w_poduzece);

        //BOTUNOVE LABELA INICIJALIZACIJA
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
        JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
        JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice"));
        JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
        JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
        JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
        JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
        JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
        JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));
        JLabel l_total = new JLabel(Fun.Convert("Neto.fakt."));

        l_sifskla.setLabelFor(w_sifskla);
        l_bropri.setLabelFor(w_bropri1);
        l_datpri.setLabelFor(w_datpri);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifprom.setLabelFor(w_sifprom);
        l_komentar.setLabelFor(w_komentar);
        l_brdost.setLabelFor(w_brdost);
        l_datdost.setLabelFor(w_datdost);
        l_brrac.setLabelFor(w_brrac);
        l_datrac.setLabelFor(w_datrac);
        l_transdoc.setLabelFor(w_transdoc);
        l_dattrans.setLabelFor(w_dattrans);
        l_doprsa.setLabelFor(w_doprsa);


        //BOTUNOVI TOOLTIPOVI
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
        w_datpri.setToolTipText(Fun.Convert("Datum primke"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
        w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
        w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
        w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
        w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
        w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
        w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
        w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
        w_total.setToolTipText(Fun.Convert("Neto fakturna vrijednost !!"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));


       //BOTUNOVI PRIREDITI SLOVA
        l_datpri.setDisplayedMnemonic('D');

        // Only the header values a user may set are editable.
        w_total.setEditable(false);
        w_total.setEnabled(false);
        w_sifskla.setEditable(false);
        w_naztrg.setEditable(false);
        w_bropri1.setEditable(false);
        w_datpri.setEditable(true);
        w_sifpart.setEditable(true);
        w_nazpart1.setEditable(false);
        w_sifprom.setEditable(true);
        w_nazprom.setEditable(false);
        w_komentar.setEditable(true);
        w_brdost.setEditable(true);
        w_datdost.setEditable(true);
        w_brrac.setEditable(true);
        w_datrac.setEditable(true);
        w_transdoc.setEditable(true);
        w_dattrans.setEditable(true);
        w_doprsa.setEditable(true);

        //BOTUNOVA VELICINA JEDNOG BOXA
        w_sifskla.setColumns(6);
        w_naztrg.setColumns(20);
        w_bropri1.setColumns(8);
        w_datpri.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(20);
        w_sifprom.setColumns(4);
        w_nazprom.setColumns(20);
        w_komentar.setColumns(24);
        w_brdost.setColumns(10);
        w_datdost.setColumns(6);
        w_brrac.setColumns(10);
        w_datrac.setColumns(6);
        w_transdoc.setColumns(10);
        w_dattrans.setColumns(6);
        w_doprsa.setColumns(24);
        w_total.setColumns(8);


        // Resets the shared row and editor state, since the statics keep values from an earlier
        // window in the same JVM.
        w_y = 0;
        w_editor = 0;
        w_editor1 = 0;
        win_calc = 0;

        DecimalFormat f_cfr = new DecimalFormat("000000000");

        // CFR is shown as a nine-digit zero-padded number.
        w_cfr = new JFormattedTextField(f_cfr);
        w_cfr.setValue(new Integer(0));
        JLabel l_cfr = new JLabel(Fun.Convert("CFR : "));
        w_cfr.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
        // The status tooltip text is kept as it stands.
        w_cfr.setHorizontalAlignment(SwingConstants.RIGHT);
        w_cfr.setColumns(8);

        // The CFR picker receives w_sifpart as well as w_cfr.
        Ccfr = new Tcfr_Combo(w_cfr, 15, w_poduzece, w_sifpart);

        DecimalFormat f_deklaracija = new DecimalFormat("0000000000");

        // The declaration field uses the nine-digit CFR format.
        w_deklaracija = new JFormattedTextField(f_cfr);
        w_deklaracija.setValue(new Integer(0));
        JLabel l_deklaracija = new JLabel(Fun.Convert("Iskrcajna deklaracija : "));
        w_deklaracija.setToolTipText(Fun.Convert("Iskrcajna deklaracija"));
        w_deklaracija.setHorizontalAlignment(SwingConstants.RIGHT);
        w_deklaracija.setColumns(8);

        // dugme za slanje prodajnog lista
        wribarstvo = new ribar_button();
        wribarstvo.setBorderPainted(false);
        wribarstvo.setToolTipText("Pošalji prodajni list !");

        // Without fish mode all CFR and declaration controls are hidden; with it the send button
        // waits until a receipt of a listed kind is saved or reopened.
        if (w_riba == 0  ) {
            w_deklaracija.setVisible(false);
            l_deklaracija.setVisible(false);
            w_cfr.setVisible(false);
            l_cfr.setVisible(false);
            // The picker's first component is hidden along with the CFR field.
            Ccfr.getComponent(0).setVisible(false);
            wribarstvo.setVisible(false);
        }
        else {
            wribarstvo.setEnabled(false);
            wribarstvo.setToolTipText("Prvo unesi prodajni list da bi ga poslao !");
        }

        // Shows the working warehouse code; a non-numeric w_skladiste throws here.
        w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));

        // Looks up the warehouse name; a missing row puts an error text into the name field
        // instead.
        try {
            String sql = "select t1.poduzece, " +
                         "       t1.sifskla  , " +
                         "       t1.nazskla   " +
                         "from tskladis t1 " +
                         " where t1.poduzece = " + w_poduzece.trim() +
                         " and   t1.sifskla  = " + w_skladiste.trim() +
                         " order by 1,2";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) w_naztrg.setValue(rs.getString(3));
            else {
                // poruka is replaced further down, so on a first build this message goes to
                // the earlier label.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
                w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            // Query errors are reported only for a positive warehouse code, so a warehouse of 0
            // fails quietly.
            if (Integer.parseInt(w_skladiste.trim())>0) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
                w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));
            }
        }

        // read_chk fills the positional tchk flags and citaj_dalioj decides whether receipt
        // numbers are counted per warehouse; both must run before any save.
        read_chk();
        citaj_dalioj();

        // A blank or non-numeric receipt parameter counts as 0 and starts a new receipt.
        int i_bropri_param = 0 ;
        try {
            i_bropri_param = Integer.parseInt(w_bropri_param);
        }
        catch (Exception ec) {
             i_bropri_param = 0 ;
        }

        if (i_bropri_param != 0 )
        {
            // Reopening a receipt: load the header, apply the fish conditions, validate the header
            // (which also loads partner and kind names and the tvrprom flags) and lock it, so only
            // lines can change.
            citaj_primku_glavu();
            // prodajni list samo za zadane vrste prometa
            if (w_riba == 1 )
            {
                // Only the three configured kinds carry a sales list; for them the stored CFR and
                // declaration are loaded and sending is enabled.
                if (w_riba_sifprom == Integer.parseInt(w_sifprom.getText().toString()) ||
                    w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText().toString()) ||
                    w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText().toString())   )
                {
                    citaj_cfr();
                    wribarstvo.setToolTipText("Pošalji prodajni list !");
                    wribarstvo.setEnabled(true);
                }
                else
                {
                    // For other kinds the fish fields drop out of the focus order and the button
                    // stays off.
                    w_deklaracija.setFocusable(false);
                    w_cfr.setFocusable(false);
                    wribarstvo.setEnabled(false);
                }
            }
            // Validation here also fills tvrprom_dalicije, which dodaj_cijenu needs when lines of
            // the reopened receipt are saved.
            ctrl_all();
            // Locking the header also makes insert_all skip writing a new header for this receipt.
            protect_glava();
        }

        // From here on every method writes to this label, which sits in row 10 of the header grid.
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //BOTUNOVI KREIRANJE
        JPanel textControlsPane = new JPanel();
        // Header grid: row 0 warehouse, 1 receipt number and date, 2 partner, 3 kind, 4 comment, 5
        // delivery note and total, 6 CFR with the send button, 7 declaration.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0; //reset to default

        // 0 row
        c.insets.top = 5;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifskla, c);
        textControlsPane.add(l_sifskla);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);


        // 1 row
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_bropri, c);
        textControlsPane.add(l_bropri);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropri1, c);
        textControlsPane.add(w_bropri1);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datpri, c);
        textControlsPane.add(l_datpri);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datpri, c);
        textControlsPane.add(w_datpri);


        // 2 row
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);


        // 3 row
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);


        // 4 row
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_komentar, c);
        textControlsPane.add(w_komentar);


        // 5 row
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brdost, c);
        textControlsPane.add(l_brdost);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brdost, c);
        textControlsPane.add(w_brdost);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datdost, c);
        textControlsPane.add(l_datdost);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datdost, c);
        textControlsPane.add(w_datdost);
        
        c.gridx = 5;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_total, c);
        textControlsPane.add(l_total);


        // 6 row
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_cfr, c);
        textControlsPane.add(l_cfr);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cfr, c);
        textControlsPane.add(w_cfr);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 4;
        c.gridheight = 1;
        gridbag.setConstraints(Ccfr, c);
        textControlsPane.add(Ccfr);

        c.gridx = 6;
        c.gridy = 6;
        c.gridwidth = 4;
        c.gridheight = 3;
        gridbag.setConstraints(wribarstvo, c);
        textControlsPane.add(wribarstvo);


        // 7th row
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_deklaracija, c);
        textControlsPane.add(l_deklaracija);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_deklaracija, c);
        textControlsPane.add(w_deklaracija);

        // The total goes to column 6 of row 5, aligned to the east edge.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 6;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_total, c);
        textControlsPane.add(w_total);

/* poruka unos */
        c.anchor = GridBagConstraints.WEST;
        // The message label spans six columns in row 10 and is centred.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0;
        c.gridy = 14;
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                       BorderFactory.createTitledBorder(" "),
                                       BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        // wartikli is a field so the cell editors and the grid can switch it.
        wartikli = new JButton("Artikli");
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton wnart = new JButton(Fun.Convert("Novi.art."));
        JButton wdobart = new JButton(Fun.Convert("Dobart"));
        JButton wbarcod = new JButton(Fun.Convert("B.cod"));

        JButton wstampad = new JButton(Fun.Convert("Zap.o don."));

        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wnart.setMnemonic(KeyEvent.VK_N);
        wdobart.setMnemonic(KeyEvent.VK_D);
        wbarcod.setMnemonic(KeyEvent.VK_B);
        // The article-list button starts disabled and is enabled only by the article editor.
        wartikli.setEnabled(false);

        // Print: Yes in the dialog picks the long print Vp02p01_4 and No the short print
        // Vp02p01_41, both given the context and receipt number.
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    par[10] = "" + w_dali_euro;
                    // par[10] carries the print option to the long print.
                    if (DaNe_Kontrola_Dialog_2(null, " Duga štampa?"))
                    {Vp02p01_4 myprg = new Vp02p01_4();
                     myprg.main(par);
                    }
                    else
                    { Vp02p01_41 myprg = new Vp02p01_41();
                     myprg.main(par);
                    }
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Prints the donation record of this receipt through Vp02p01_51.
        wstampad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    Vp02p01_51 myprg = new Vp02p01_51();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Opens the article list with the context, the header partner code and p_artikal, the
        // field of the article cell now being edited.
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_skladiste;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp02p01_1";

                try {
                    par[6] = Vp02p01.w_operater;
                    par[7] = w_sifpart.getText().trim();
                    Mp25p01_art.main(par,p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // OK only validates the header and shows the result in the message label; nothing is saved
        // here.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ctrl_all();
            }
        });

        // Clear resets header, flags and grids for a new receipt.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_all();
            }
        });

        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closing the window through dispose fires windowClosed, where main's listener
                // closes the connection.
                setVisible(false);
                dispose();
            }
        });

        wnart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    Mp21p01_100.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("")); //otklonjena poruka
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Opens the supplier-code window for the article in column 2 of row w_y.
        wdobart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    // The article code is read from the grid row w_y, which follows the last
                    // clicked or saved row.
                    insert_dobart(jt.getValueAt(w_y, 2).toString());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("")); //otklonjena poruka
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Opens the barcode window for the article in column 2 of row w_y.
        wbarcod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    insert_barcod(jt.getValueAt(w_y, 2).toString());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });


        // Sends the sales list only after the header validates and the user confirms; the
        // confirmation text warns that the receipt cannot be touched afterwards.
        wribarstvo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                 if (ctrl_all()) {
                     if (Fun.DaNeDialog(null, Fun.Convert("POTVRDITE SLANJE PRODAJNOG LISTA  -  NAKON OVOGA PRIMKA SE VIŠE NE MOŽE DIRATI !! ?")))  {
                         if (posalji_prodajni_list()) {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("PODACI PRENEŠENI !!"));
                         }
                     }
                 }
            }
        });

        p.add(wartikli);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wexit);
        p.add(wnart);
        p.add(wdobart);
        p.add(wbarcod);
        p.add(wstampad);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //BOTUNOVI PRIKAZ
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        // The donation print button appears only when option 10 of Vp02p01 is set.
        if (w_dali_donacija==0) {
            wstampad.setEnabled(false);
            wstampad.setVisible(false);
        }

        Object[][] stats = getFileStats();

        // Item grid. Its isCellEditable drives the entry flow rather than just granting
        // permission: it moves the highlight, validates the header, opens the calculation window
        // and shows stock or errors as side effects of a click.
        jt = new JTable(stats, titles) {
            public boolean isCellEditable(int rowIndex, int mColIndex)  {
                 // Clicking another row moves the highlighted row kept in tekuci_red, which
                 // ColorCellRenderer paints.
                 if (tekuci_red != rowIndex) {
                    tekuci_red = rowIndex;
                    jt.repaint();
                 }
                 wartikli.setEnabled(false);
                 // While the header is unsaved it must validate before any cell opens.
                 if (w_datpri.isEditable() ==true && ctrl_all()==false ) {return false;}
                 // After an article entry has started in row w_y, other rows stay closed until
                 // that line is saved.
                 if (w_editor > 0 && rowIndex != w_y) {
                        poruka.setText(Fun.Convert("Završ zapocet unos u " + ((w_y + 1)) + ". redu"));
                        return false;
                 }
                 // For a row that already has an article, w_y follows the click; on a line already
                 // stored in the database the article column only re-reads the article
                 // (ctrl_dali_postoji warns that it cannot be changed) and does not open.
                 if (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0) {
                     w_y = rowIndex;
                     if (mColIndex == 1 && ctrl_dali_postoji(w_y + 1 + "") == true) {
                            ctrl_art(jt.getValueAt(rowIndex, 2).toString(), w_y);
                            return false;
                     }
                 }

                 // Clicking column 2 of the first row shows the stock of its article and never
                 // opens.
                 if (mColIndex == 2 && rowIndex == 0) {
                     ctrl_zalihe(jt.getValueAt(rowIndex, 2).toString());
                     return false;
                 }



                 // Only columns 1 (article entry), 5 (quantity) and 6 (price, handled below) get
                 // past here; opening column 1 also clears the editor state.
                 if (mColIndex == 0) return false;
                 if (mColIndex == 1) w_editor = 0;
                 if (mColIndex == 2) return false;
                 if (mColIndex == 3) return false;
                 if (mColIndex == 4) return false;
                 if (mColIndex == 7) return false;

                 int pppp = (Integer.parseInt(jt.getValueAt(rowIndex,2).toString()));
                 // A quantity needs an article first.
                 if ( mColIndex == 5 && pppp == 0)
                 {     poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                       return false;
                 }
                 double pom_kol= MyDouble.parseDouble((jt.getValueAt(rowIndex,5)).toString()) ;

                 // Opening the quantity cell starts the calculation: with a quantity present and
                 // the skip option set, the stored calculation is fetched; otherwise the
                 // calculation window opens unless one is already open (win_calc) or marked by
                 // w_editor1.
                 if (mColIndex == 5) {
                     // A stored line whose tax code is not loaded yet (tartikli_sifpor 0) is
                     // re-read first; if that fails the cell stays closed.
                     if (tartikli_sifpor == 0 && ctrl_dali_postoji(w_y + 1 + "") == true) {
                           if ( !ctrl_art(jt.getValueAt(rowIndex, 2).toString(), w_y)) return false;
                     }
                     if (pom_kol!=0 && w_dali_preskok_kalkulacije!=0)
                     {   temp_art = (jt.getValueAt(rowIndex, 2).toString());
                         call_donesi_kalk();
                     }
                     else {
                         if (w_editor1 ==  0  && win_calc == 0  )
                         {   temp_art = (jt.getValueAt(rowIndex, 2).toString());
                             call_kalk();
                             Vp02p01_Kalk.tf.toFront();
                         }
                     }
                 }


                 // Lines are filled in order: row n opens only when row n-1 has an article.
                 // Example: with rows 1 and 2 filled, clicking row 4 shows "Unesi prije stavku
                 // broj 3".
                 if (rowIndex > 0 && ( (Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString()) == 0)) ) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
                    return(false);
                 }

                 // The price column never opens; clicking it moves the selection to the article
                 // cell of the next row.
                 if (mColIndex == 6 )  {jt.changeSelection (rowIndex+1,1,false,false); return false;}
                 werrmsg = "   ";
                 poruka.setForeground(Color.green.darker());
                 return true;
            }
        };

      // Enter moves to the next cell in every focus condition, so entry flows from cell to cell.
      jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
      jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
      jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");

        // Row selection stays on, but the highlight that matters comes from tekuci_red.
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getTableHeader().setReorderingAllowed(false);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // Every header uses the multi-line renderer, so the "\n" in the titles splits header text
        // into two lines.
        Enumeration enum1 = jt.getColumnModel().getColumns();

        while (enum1.hasMoreElements()) {
               ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // Column widths are repeated for the totals grid so both grids line up.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(110);

        // Right, centre and left variants of the highlighting renderer for text columns; amount
        // columns use DecimalRenderer with the money pattern.
        ColorCellRenderer renderer = new ColorCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn redni     = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer);

        TableColumn art       = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer);

        TableColumn art1      = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer);

        TableColumn nazart    = jt.getColumnModel().getColumn(3);
        nazart.setCellRenderer(left);

        TableColumn jm      = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(centar);

        TableColumn kolicina  = jt.getColumnModel().getColumn(5);
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        TableColumn cijena    = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));

        TableColumn vrijednost  = jt.getColumnModel().getColumn(7);
        vrijednost.setCellRenderer(new DecimalRenderer(kune));

        // Only the article (1) and quantity (5) columns get custom editors, and these drive the
        // save flow.
        art.setCellEditor(new Cell_1_Editor());

        kolicina.setCellEditor(new Cell_3_Editor());

        // Cell values start as Strings, Integer 0 and Double 0; the renderers and editors cast to
        // these types.
        JScrollPane jsp = new JScrollPane(jt);

        contentPane.add(jsp, BorderLayout.NORTH);

        /////////////////////////  SUME JTABELA  //////////////////////
        Object[][] statsSume = getFileStatsSume();

        // Totals grid: one read-only row whose column 7 refresh_sume keeps equal to the sum of the
        // line values.
        jsume = new JTable(statsSume, titlesSume) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };

        // Its own background sets the totals apart from the items.
        jsume.setBackground(new Color(221,255,242));

        jsume.setRowSelectionAllowed(false);
        jsume.setColumnSelectionAllowed(false);
        jsume.setCellSelectionEnabled(false);

        Font sume_font = new Font("Dialog", Font.BOLD, 15);
        jsume.setFont(sume_font);
        jsume.getTableHeader().setReorderingAllowed(false);

        // Same widths as the item grid so the sums sit under their columns.
        jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
        jsume.getColumnModel().getColumn(1).setPreferredWidth(132);
        jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(3).setPreferredWidth(340);
        jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(6).setPreferredWidth(110);

        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        renderer1.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar1 = new DefaultTableCellRenderer();
        centar1.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer left1 = new DefaultTableCellRenderer();
        left1.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn c0  = jsume.getColumnModel().getColumn(0);
        c0.setCellRenderer(renderer1);
        TableColumn c1  = jsume.getColumnModel().getColumn(1);
        c1.setCellRenderer(renderer1);
        TableColumn c2  = jsume.getColumnModel().getColumn(2);
        c2.setCellRenderer(renderer1);
        TableColumn c4  = jsume.getColumnModel().getColumn(4);
        c4.setCellRenderer(centar1);
        TableColumn c5  = jsume.getColumnModel().getColumn(5);
        c5.setCellRenderer(new DecimalRenderer1(kune));
        TableColumn c6  = jsume.getColumnModel().getColumn(6);
        c6.setCellRenderer(new DecimalRenderer1(kune));
        TableColumn c7  = jsume.getColumnModel().getColumn(7);
        c7.setCellRenderer(new DecimalRenderer1(kune));

        JScrollPane jspSume = new JScrollPane(jsume);

         // Sized to show the single totals row.
         jspSume.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
         jspSume.setPreferredSize(new Dimension(300,20));

        contentPane.add(jspSume, BorderLayout.SOUTH);

        ///////////////////////// END SUME JTABLE ////////////////////////

        setContentPane(contentPane);

        // Lines are loaded only now because citaj_primku_stavke writes into jt and jsume, which
        // exist only after the grids are built.
        if (i_bropri_param != 0 )
        {
            citaj_primku_stavke();
        }

        // frame u sredini ekrana
        hr.obradex.util.Fun.center(this);

    }


  	/**
  	 * Required by ActionListener; every button has its own listener, so this does nothing.
  	 */
  	public void actionPerformed(ActionEvent e)
  	{
  	}

 	/**
 	 * Editor of the article column. It keeps a small state in w_editor: 0 idle, 1 once editing
 	 * starts, 2 after a valid article is accepted, 3 after the follow-up window is opened;
 	 * insert_all and opening column 1 set it back to 0. Non-numeric input can open an article
 	 * search whose pick is written back into the field.
 	 */
 	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
  	{	
 		  JComponent component = new JTextField();
 		
 		  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
 		  {   		     		     
 		     // Editing starts: win_calc is cleared so the quantity cell may open a calculation
 		     // again, the article-list button is enabled and the field is published in p_artikal.
 		     Fun.registerEnter(component);
 		     win_calc=0;
 		     ((JTextField)component).setText((String)value);
 		     wartikli.setEnabled(true);
 		     if (w_editor==0)
 		     {
 		    	w_editor=1;
 		     }
 		     w_editor1=0;
 		     p_artikal=component;

 		     return component;
 		  }
 		  
 		  public Object getCellEditorValue() 
 		  {
	   	  	 JFormattedTextField w_nazpart;
	         String s_uneseno="";
	         long n_uneseno=0;
	         int trazi_charart=0;
	         int pom_trazi_nazart=0;
	         
	         // JTable reads the editor value again after stopCellEditing succeeds; by then
	         // w_editor is 2, so this second read opens the supplier-code or barcode window once
	         // and moves to 3.
	         if (w_editor==2)
	         {
	        	w_editor=3;
	        	if (w_dali_dobart==1)
	         	{
	        		insert_dobart(temp_art);
	        		Mp25p01_Dobart.w_dobart.requestFocus();
	                tf.toBack();
	                Mp25p01_Dobart.tf.toFront();
	         	}
	        	else if (w_dali_barcode==1)
	        	{
	                insert_barcod(temp_art);
	                tf.toBack();
	                Mp22p01.tf.toFront();
	        	}
	         }
     	    // Without the help-enter option the text goes back unchanged for ctrl_art to resolve.
     	    if (w_dali_help_enter==0)return ((JTextField)component).getText(); 	         
            JTextField pom=(JTextField)component;
            s_uneseno =pom.getText().trim();
            try 
            {
              // Purely numeric input is an article code, barcode or supplier code and is returned
              // as typed.
              n_uneseno = Long.parseLong(s_uneseno);
              return ((JTextField)component).getText();
            } 
            catch (Exception e) 
            {
            	
            	// Empty input comes back empty, and stopCellEditing then reports that an article
            	// is required.
            	if (s_uneseno.trim().length()==0)
            	{
            		Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
            	    return ((JTextField)component).getText();
            	}
            	// prefiks "*" trazi artikal po znakovnoj sifri
            	if (s_uneseno.substring(0,1).compareTo("*")==0)
            	{
            		// A leading "*" is stripped and marks a search by character code, e.g. "*AB1"
            		// searches for "AB1".
            		s_uneseno=s_uneseno.trim().substring(1);
                    pom.setText(s_uneseno);
                    trazi_charart=1;
            	}
            	// prefiks "//" trazi artikal po nazivu
            	if (w_dali_fartc==1)
                if (s_uneseno.startsWith("//"))
                {
                	// With the name-search option, a leading "//" is stripped and marks a search
                	// by name.
                	pom_trazi_nazart=1;
                	s_uneseno=s_uneseno.trim().substring(2);
                	pom.setText(s_uneseno);
                }
            	
                // The remaining text seeds both picker dialogs.
                w_nazpart     = new JFormattedTextField();
			    w_nazpart.setValue(new String(s_uneseno));
			 
			    Tartiklic = new TartikliC_Combo(w_nazpart,25,
       	    		                            w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0);

                Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart,25,
    		     		                          w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0);
		                
              Integer sifra=0;
              // Picker choice: the character-code setting always uses Tartiklic; with the name
              // option, "//" and "*" use Tartiklic and plain text Tartikli; without it only "*"
              // uses Tartiklic.
              if (w_kljuc001_char_sifra==1)
              {
                  sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
                		                  w_skladiste,w_godina,w_dali_sa_zalihama0);
                  Fun.MyDebug("aaaaa");
              }
              else
              if (w_dali_fartc==1)
              {
                  if (pom_trazi_nazart==1)
                      sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
                		                      w_skladiste,w_godina,w_dali_sa_zalihama0);
                  else
                  if (trazi_charart==1)
               	  sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
	                                    w_skladiste,w_godina,w_dali_sa_zalihama0);
                  else
	                  sifra=Tartikli.dlg_part(w_poduzece,w_nazpart,
	                                          w_skladiste,w_godina,w_dali_sa_zalihama0);               	  
              	                                        
              }
              else
              { 
	              if (trazi_charart==1)
	                  sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
	                		                   w_skladiste,w_godina,w_dali_sa_zalihama0);
	              else
	                  sifra=Tartikli.dlg_part(w_poduzece,w_nazpart,
	                		                  w_skladiste,w_godina,w_dali_sa_zalihama0);
              }
              // The picked code, or an empty field when the dialog gives null, is put into the
              // editor, yet the method returns empty, so this Enter is refused and the next Enter
              // submits the now numeric code.
              if (sifra != null ) 
              {
                 ((JTextField)component).setText(""+sifra);
              }
              else
              {
                 ((JTextField)component).setText("");
              }
              return ""; 	                  
            }	   
 		  }
 		  
  		  /**
  		   * Commits an article: the value must be non-empty and resolve through ctrl_art, which
  		   * also fills the row's code, name and unit; on success w_y becomes the edited row and
  		   * the state moves from 1 to 2.
  		   */
  		  public boolean stopCellEditing() 
 		  {
              String s = (String)getCellEditorValue();
    		  // Calling getCellEditorValue here may run the search dialog, so a search happens on
    		  // the Enter that tries to stop editing.
    		  if (s.compareTo("") ==0)
  		      {
  			      werrmsg = Fun.Convert("Unos artikla je obavezan !");
			      poruka.setForeground(Color.red);
			      poruka.setText(werrmsg);
	              return false;
   		      }
  		      werrmsg = "          ";
  		      poruka.setText(werrmsg);
  		      poruka.setForeground(Color.green.darker());
   		      
  		      // A failed lookup keeps the editor open with ctrl_art's message on screen.
  		      if (ctrl_art(s,jt.getEditingRow())==false)
    		   return false;
    		  
    		  // The article-list button is only useful during article entry, so it goes off once
    		  // an article is accepted.
    		  wartikli.setEnabled(false);
              w_y=jt.getEditingRow();
    		  if (w_editor==1) 
    		  {
    		      w_editor=2;
    		  }
 		     // The superclass notifies the table, which then reads the value again and stores it
 		     // in column 1.
 		     return super.stopCellEditing();
 		  }
   	}

 	/**
 	 * Editor of the quantity column; committing a value saves the whole line through insert_all
 	 * and moves w_y to the next row.
 	 */
 	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
  	{
 	      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
          DecimalFormat posto = new DecimalFormat("##0.00");
          /**
           * Formatted with the money pattern, so grouping separators and two decimals appear while
           * editing.
           */
          JComponent component =  new JFormattedTextField(kune);
          
	 	  public Component getTableCellEditorComponent(JTable   table, 
	 	                                               Object   value, 
	 	                                          	   boolean  isSelected, 
	 	                                          	   int      rowIndex, 
	 	                                          	   int      vColIndex) 
	 	  {  
	 		 // Enter in this field ends the edit through Fun.registerEnter.
	 		 Fun.registerEnter(component);
	        
	        // A zero quantity shows an empty field; other values are selected so typing replaces
	        // them.
	        if ((Double)value==0)
	        	((JFormattedTextField)component).setValue(null);
	            else
                {   
		           ((JFormattedTextField)component).setValue(value);
		           ((JFormattedTextField)component).selectAll();
                }
 		    return component;
	    } 
  				
  		public Object getCellEditorValue() 
 		{
  	       String ppp  = ((JTextField)component).getText();
   	       // MyDouble.parseDouble turns the field text into the Double stored in the cell.
   	       Double ppd  = new Double(MyDouble.parseDouble(ppp));
	       return ppd;
 		}  
  		 
 		public boolean stopCellEditing() 
		{
           String s = ((JTextField)component).getText();
           // A line cannot be saved before a calculation exists; s_kalkulacija_21, the value
           // stored as formula, stays 0 until one is made.
           if (s_kalkulacija_21==0)
           {
     			werrmsg = Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
	  		    poruka.setForeground(Color.red);
			    poruka.setText(werrmsg);
			    return false;
           }
          
     	   // The quantity goes into tartikli_kolicina, which every save helper reads.
     	   tartikli_kolicina=MyDouble.parseDouble(s);  
     	   // If the save fails the editor stays open and the row does not advance.
     	   if (insert_all()==false) return false;
  	       // The next row becomes current; insert_all has already moved the highlight the same
  	       // way.
  	       w_y++;
	       return super.stopCellEditing();
		}		
		
	}

 	/**
 	 * Loads the header of receipt w_bropri_param for this company, warehouse and year into the
 	 * header fields and sets insert_bropri, the key of every later query. Column positions are
 	 * fixed: 4 number, 6 suffix of the label, 7 receipt date, 8 partner, 9 comment, 10 kind, 11 to
 	 * 17 delivery, invoice, transport and source data.
 	 */
 	private boolean citaj_primku_glavu()
   	{
 		  try
         {
   		       String sql= "select *"+
		      		       "        from tprigla_vp "+
		    			   "     where poduzece    = ?"+
		    			   " and   sifskla     = ?"+
		    			   " and   godpri      = ?"+
		    			   " and   bropri      = ?";
	    			   
 		   		   
 		     PreparedStatement stmt_read= con.prepareStatement(sql);
 		     stmt_read.setString(1, w_poduzece.trim());
 		     stmt_read.setString(2, w_skladiste.trim());
 		     stmt_read.setString(3, w_godina);
 		     // All keys are bound as strings, including the numeric ones.
 		     stmt_read.setString(4, w_bropri_param);
             ResultSet rs  = stmt_read.executeQuery();
             
             
             if  (rs.next()==true)
             {
                  w_bropri.setValue  (new Integer(Integer.parseInt(rs.getString(4))));
                  insert_bropri=Integer.parseInt(rs.getString(4));
                  // Today's date stands until the stored date parses.
                  w_datpri.setValue  (new Date());
                  
               	  try
              	  {
                        // Database dates come back as yyyy-MM-dd text.
                        SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                        w_datpri.setValue         (datpom.parse(rs.getString(7)));
              	  }
              	  catch(Exception sqlf)
                  {
                	  // On a parse failure the field object itself is replaced; this runs before
                	  // the constructor adds the fields to the layout, so the new empty field is
                	  // the one shown.
                	  w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
              	  }
                  
                  // Partner and kind codes must be numeric text, or the whole load stops in the
                  // outer catch.
                  w_sifpart.setValue ( new Integer(Integer.parseInt(rs.getString(8))));
                  w_komentar.setValue( new String(rs.getString(9)));
                  w_sifprom.setValue ( new Integer(Integer.parseInt(rs.getString(10))));
                  w_brdost.setValue  ( new String(rs.getString(11)));
                       
              	  try
              	  {
                      SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                      w_datdost.setValue        (datpom.parse(rs.getString(12)));
              	  }
                  catch(Exception sqlf)
                  {
                	  w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                  }
              	  w_brrac.setValue   ( new String(rs.getString(13)));
              	  
              	  try
        		  {
              	      SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                      w_datrac.setValue         (datpom.parse(rs.getString(14)));
                      
        		  }
                  catch(Exception sqlf)
                  {
                	  w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                  }
              	  
                  w_transdoc.setValue( new String(rs.getString(15)));
              	  try
              	  {
                      SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                      w_dattrans.setValue       (datpom.parse(rs.getString(16)));
              	  }
                  catch(Exception sqlf)
                  {
                	  w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                  }
              	  w_doprsa.setValue  ( new String(rs.getString(17)));                  
             }
             else
             {
 			     poruka.setForeground(Color.red);
 			     poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
                 w_naztrg.setValue("Primka misteriozno nestala !! ");
                 
    		} 
            // The label joins the number and the column-6 value with "/", e.g. 57 and 1 give
            // "57/1".
            w_bropri1.setValue( new String(new StringBuilder(rs.getString(4).trim()).append('/').append(rs.getString(6).trim()).toString()));    		             
            rs.close();
            stmt_read.close();
         }
         catch(Exception sqle)
         {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
         }

	     poruka.setForeground(Color.red);
	     poruka.setText(Fun.Convert("  "));    
    	  
    	 return true;
     }

	/**
	 * Fills the grid from the stored lines of the receipt in line order, at most 999, and rebuilds
	 * d_total and the totals row. Per line: article code in columns 1 and 2, name and unit from
	 * tartikli, quantity, price vpcije, and value quantity times vpcije rounded to cents.
	 */
	private boolean citaj_primku_stavke()
    {
		  int  i=0;
          int  wbrojac=999;
          d_total=0;
          w_blokada_zapisnik=0;
	      double  wkolicina=0;

	      try
            {
		      String sql= "select *"+
		                  "        from tprista_vp "+
		                  "     where poduzece    = ?"+
		    		      " and   sifskla     = ?"+
		    			  " and   godpri      = ?"+
		    			  " and   bropri      = ?"+
		    			   " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
            
    		  PreparedStatement stmt_read= con.prepareStatement(sql);
    		  stmt_read.setString(1, w_poduzece.trim());
    		  stmt_read.setString(2, w_skladiste.trim());
    		  stmt_read.setString(3, w_godina);
    		  stmt_read.setString(4, w_bropri_param);
		         
              ResultSet rs  = stmt_read.executeQuery();
              
              // One grid row per stored line, starting at row 0, so grid rows follow the line
              // order of the query.
              for (i=0;i<wbrojac;i++)
              {
                  if  (rs.next()==false)               break;

                  // Remembers any price-change reference so insert_all can later lock the receipt.
                  if (Fun.myGetInt(rs,"zapisnik")>0)  w_blokada_zapisnik=Fun.myGetInt(rs,"zapisnik");

                  // Columns 1 and 2 both get the article code, so the grid logic sees a nonzero
                  // code in column 2.
                  jt.setValueAt         (rs.getString(7), i,1);
                  jt.setValueAt         (rs.getString(7), i,2);
                
                	  double kolicina=Fun.myGetDouble(rs,"kolicina");
                	  double nabcije=Fun.myGetDouble(rs,"jnabvrije");
                	  double vpcije=Fun.myGetDouble(rs,"vpcije");
                	  
                	  // The header total uses the purchase value jnabvrije, not the price shown in
                	  // the grid; e.g. 4 units at 2.50 add 10.00.
                	  d_total+=Fun.round((kolicina*nabcije),2);
                
            	  // Grid value is quantity times vpcije, rounded to cents.
            	  double vrijednost=   Fun.round(kolicina*vpcije,2);
                  {  
            		   try
                           {
                                String sql_artikli= "select * from tartikli where        sifart = ?"+
                                                    " and poduzece = ?";
                                PreparedStatement stmt_artikli= con.prepareStatement(sql_artikli);
                                stmt_artikli.setString(1, rs.getString(7).trim());
                                stmt_artikli.setString(2, w_poduzece.trim());
                                ResultSet rs_art  = stmt_artikli.executeQuery();
  	                            if  (rs_art.next()==false)
  	                            {
  	                            	
                                     // An unknown article code still shows the line, with a marker
                                     // name and "???" as unit.
                                     jt.setValueAt         ("Artikal ne postoji!",i,3);
                                     jt.setValueAt         ("???",i,4);
    	                             
  	                            }
  	                            else
    	                        {
  	                            	 jt.setValueAt         (rs_art.getString("nazart"),i,3);
                                     jt.setValueAt         (rs_art.getString("jmjere"),i,4);
                                }
    	                        
  	                            stmt_artikli.close();
   	                        }
                            catch(Exception sqle)
                            {
                               sqle.printStackTrace();
                               System.out.println( sqle.getMessage());
                               // A failed article lookup stops the load midway and returns false,
                               // before the totals are refreshed.
                               return false;
                            }
                    } 	 
                  try
                  {
                      // The quantity is read from column 9 as text; anything unparseable shows as
                      // 0.
                      wkolicina=Double.parseDouble(rs.getString(9));
                  }
                  catch(Exception ex) 
                  {wkolicina=0;
                
                  }
                  
                  // Amounts are stored as Double, which DecimalRenderer expects.
                  jt.setValueAt         ((new Double(wkolicina)),i,5);
                  jt.setValueAt         ((new Double(vpcije)),i,6);
                  jt.setValueAt         ((new Double(vrijednost)),i,7);

              }
 		      rs.close();
              stmt_read.close();
            }
            catch(Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage());
            }

 		     poruka.setForeground(Color.red);
 		     poruka.setText(Fun.Convert("  "));
 		    
            // The header total shows the sum rebuilt above.
            w_total.setValue (new Double(d_total));
       	    
            // The totals row is rebuilt from the grid's column 7.
            refresh_sume();
            
       	    return true;
       	    
    }

/**
 * Tells whether line number redni of this receipt is already stored, and in that case also puts up
 * the message that its article cannot be changed. Callers pass the grid row plus one, e.g. row 0
 * checks line "1".
 */
private boolean ctrl_dali_postoji(String redni)
{
	try
    {
        String sql= "select kolicina"+
 		            "     from tprista_vp "+
 		            "     where poduzece    = ?"+
		    		" and   sifskla     = ?"+
		    	    " and   godpri      = ?"+
		    	    " and   bropri      = ?"+
		    	    " and   brstapri    = ?"+
		    	     " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
 		   		   
 		PreparedStatement stmt_read= con.prepareStatement(sql);
 		stmt_read.setString(1, w_poduzece.trim());
 		stmt_read.setString(2, w_skladiste.trim());
 		stmt_read.setString(3, w_godina);
 		stmt_read.setString(4, w_bropri_param);
 		stmt_read.setString(5, redni);
 		ResultSet rs  = stmt_read.executeQuery();
 		// No stored line: the row is still new and its article may be changed.
 		if (rs.next()==false) return false;
        rs.close();
        stmt_read.close();
    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage());
    }

   	poruka.setForeground(Color.red);
    poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
   	return true;
}


 //--------------- 
 // Control    ALL  za ulazne podatke Header-a
 //--------------- 
 private boolean ctrl_all()
 {
  // Validates the header in order and stops at the first problem, focusing its field and showing
  // the message. The date's year must equal w_godina; the partner must be set, at most 6
  // characters and present in tpartner; the kind must be set, at most 4 characters and present in
  // tvrprom; a delivery or invoice number must be given; fish receipts add partner type, CFR and
  // declaration checks. Along the way it fills the partner and kind names and the tvrprom flags.
  try
   {
     // datum je u obliku dd.mm.gggg
     ddd    = w_datpri.getText();
     dday   = ddd.substring(0, 2);
     dmonth = ddd.substring(3, 5);
     dyear  = ddd.substring(6);
   }
  catch (Exception sqlf)
   {
     System.out.println(sqlf);
   }

  // A receipt may only be dated inside the working year passed by the caller.
  if (Integer.parseInt(w_godina) != Integer.parseInt(dyear) )
  {
      w_datpri.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
      return (false);
  } 
  int pom = 0;
  pom = Integer.parseInt(w_sifpart.getText());
  if (pom == 0)
   {    
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
    return (false);
   }
  if (w_sifpart.getText().trim().length() > 6)
   {    
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
    return (false);
   }
  String pom_tippart = "";
  try
    {
      // The partner lookup also loads its name and type.
      String sql = new StringBuilder(" select * from tpartner ")
                                  .append(" where sifpart  = ").append(pom)
                                  .append("   and poduzece = ").append(w_poduzece.trim()).toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs            = stmt_read.executeQuery(sql);

      if (rs.next() == false)
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close ();
        return (false);
      }
      w_nazpart1.setValue( rs.getString("nazpart1") );
      pom_tippart = rs.getString("tippart");
      rs.close();
      stmt_read.close ();
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

  pom = Integer.parseInt(w_sifprom.getText());
  if (pom == 0)
   {    
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    return (false);
   }
  if (w_sifprom.getText().trim().length() > 4)
   {    
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    return (false);
   }
   try
    {
      String sql = new StringBuilder("select * from tvrprom where ")
                                 .append("     poduzece = ").append(w_poduzece)
                                 .append(" and  sifprom  = ?").toString();
      // The kind code is bound as an int parameter while the company is appended to the SQL text.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, pom);
      ResultSet rs            = stmt_read.executeQuery();

      if (rs.next() == false)
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        rs.close();
        stmt_read.close ();
        return (false);
      }
      w_nazprom.setValue( rs.getString(3) );
      // Columns 4 to 7 of tvrprom fill the four tvrprom flags; dodaj_cijenu skips price updates
      // when tvrprom_dalicije is 1.
      tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
      tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
      tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
      tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
      
      rs.close();
      stmt_read.close ();
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

  // At least one of delivery-note number and invoice number is required; the message and focus
  // point at the delivery note.
  if  ( (w_brdost.getText().trim().length() == 0)
     && ( w_brrac.getText().trim().length() == 0))
   {    
    w_brdost.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Broj dostavnice je obavezan"));
    return (false);
   }
  // The fish checks apply only to the three configured kinds.
  if (w_riba == 1)
  if ((w_riba_sifprom == Integer.parseInt(w_sifprom.getText())) 
    || (w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText())) 
    || (w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText()))  )
  {  
   // Fish receipts need a partner whose tippart equals the configured TIPPART.
   if (pom_tippart.trim().compareTo(w_riba_tippart.trim()) != 0)
   {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Partner nema tip partnera = R . RIBAR !! "));
    return (false);
   }
   // A CFR of 0 counts as not entered.
   if (Integer.parseInt(w_cfr.getText().trim())  == 0 )
   {    
    w_cfr.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos CFR-a je obavezan za prodajni list !!"));
    return (false);
   }
   if (Long.parseLong(w_deklaracija.getText().trim())  == 0 )
   {    
    w_deklaracija.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos deklaracije je obavezan za prodajni list !!"));
    return (false);
   }
  }
  else
  {
      // Other kinds take the CFR and declaration fields out of the focus order.
      w_deklaracija.setFocusable(false);
      w_cfr.setFocusable(false);
  }   
  poruka.setForeground(Color.red);
  poruka.setText ( Fun.Convert("  ") );
  return(true);
 }

 /**
  * Resolves typed input to an article: first as a barcode in tbarcod, then as a supplier code of
  * the current partner in tdobart_mp, otherwise as the article code itself. The first two set
  * temp_art, which read_art_1 then loads into row red; finally the stock display runs.
  */
 private boolean ctrl_art(String s, int red)
 {
   
   // A barcode hit wins over the other two lookups.
   if(read_art_2(s))
   {
        if (!read_art_1(temp_art,red))
        {  return(false);}   
   }   
   else
   {
       // A supplier code is looked up only for the partner in the header.
       if(read_art_3(s))
       {
        if (!read_art_1(temp_art,red))
        {  return(false);}   
       }   
       else {
                    // Neither matched, so the input is tried as an article code.
                    if (!read_art_1(s,red))
                    {  return(false);}   
           }
   }
   //------------------------
   // prvo ctrl zalihe
   ctrl_zalihe(temp_art);
   //
  return(true);
   
 }

 /**
  * Shows stock on hand for articles whose ambalaza is R; others pass at once. A missing stock row
  * only warns with a sound and still returns true; false comes only from a query error.
  */
 private boolean ctrl_zalihe(String sifart)
 {
  //
   if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
    return(true);
  //
   try
      {
         // Company, warehouse, year and article are appended to the SQL text as they are.
         String sql = new StringBuilder("select kolzal ,")
                             .append("             vrizal ,")
                             .append("             kolizl ,") 
                             .append("             vriizl ")
                             .append("          from tzalihe_mp ")
                             .append("    where poduzece  = ").append(w_poduzece)
                             .append("   and siftrg    = ").append(w_skladiste)
                             .append("   and godzal    = ").append(w_godina)
                             .append("   and sifart    = ").append(sifart.trim())
                             .toString();

         Statement stmt_read  = con.createStatement();
         ResultSet  rs        = stmt_read.executeQuery(sql);
         // Local variables that shadow the static tzalihe fields, so this display does not change
         // the values dodaj_zalihe uses.
         double tzalihe_kolzal = 0;
         double tzalihe_vrizal = 0;
         if (rs.next())
         {
             tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
             tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
             
             rs.close();
             stmt_read.close();
             // Always 1, so the stock quantity is always shown.
             int w_dali_stazal = 1;
             //----------------------------------------------
             // Ispisi kolicinu na zalihi 
             //----------------------------------------------
             if (w_dali_stazal == 1) 
             {
              poruka.setText( Fun.Convert("Količina na zalihi = " + tzalihe_kolzal) );
             }
           return (true) ;
         }
         // A missing stock row is a warning only; the article is still accepted.
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Artikla " + sifart.trim()+ " ne postoji u zalihama !!!" ));
         Fun.ErrSound();
         rs.close();
         stmt_read.close();
         return(true);
      }
     catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText ( Fun.Convert( sqle.getMessage() ) );
       return(false);
      }
 }

 /**
  * Loads article s into row red of the grid (code, name, unit) and into the tartikli_* fields used
  * by the save helpers. Input must parse as a long; a missing article, or in fish mode for the
  * listed kinds an article with sifrogr3 0, returns false with a message.
  */
 private boolean read_art_1(String s, int red)
 {
  long n_uneseno = 0;
  try
  {
    // The parsed value is only a format check; the text itself goes into the query.
    n_uneseno = Long.parseLong(s);
  }
  catch(Exception e)
  {
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert("Ovo baš i ne liči na artikal! ") );
    return(false);
  }    
   try
    {
      // The article code is appended to the SQL text after the numeric check above.
      String sql = new StringBuilder(" select * from tartikli ")
                                    .append(" where sifart   = ").append(s.trim())
                                    .append("   and poduzece = ").append(w_poduzece.trim()).toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs            = stmt_read.executeQuery(sql);

      if (rs.next() == false)
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close ();
        return (false);
      }
      // temp_art becomes the code as stored, which the save helpers parse as int.
      temp_art = rs.getString("sifart");
      jt.setValueAt(rs.getString("sifart"), red , 2);                    
      jt.setValueAt(rs.getString("nazart"), red , 3);                    
      jt.setValueAt(rs.getString("jmjere"), red , 4);                    
      //------------------
      // global variables
      //------------------
      tartikli_ambalaza = rs.getString("ambalaza").trim();
      // These columns must hold numeric text, or the catch returns false.
      tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
      tartikli_sifrogr3 = Integer.parseInt(rs.getString("sifrogr3"));
      tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
     
      // Fish receipts accept only articles with a nonzero sifrogr3, the key that
      // posalji_prodajni_list joins to r_riba.
      if (w_riba == 1)
     if ((w_riba_sifprom == Integer.parseInt(w_sifprom.getText())) 
          || (w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText())) 
          || (w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText()))  )
     if (Integer.parseInt(rs.getString("sifrogr3")) == 0 )
     {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ovaj artikal nije riba koja ide u prodajni list !!! "));
      stmt_read.close ();
      return (false);
     }   
     stmt_read.close ();
     return (true);
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return (false);
    }
 }

 /**
  * Looks s up as a barcode for this company; a hit stores the article code in temp_art.
  */
 private boolean read_art_2(String s)
 {
  
   try
    {
      String sql = new StringBuilder(" select * from tbarcod ")
                                    .append(" where barcode = ?")
                                    .append(" and poduzece = ").append(w_poduzece.trim()).toString();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs            = stmt_read.executeQuery();

      if (rs.next() )
      {
       temp_art = rs.getString("sifart");
       stmt_read.close ();
       return (true);
      }    
      stmt_read.close ();
      return (false);
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return (false);
    }
 }

 /**
  * Looks s up as a supplier code of the header partner; a hit stores the article code in temp_art.
  */
 private boolean read_art_3(String s)
 {
  
   try
    {
      String sql = new StringBuilder(" select * from tdobart_mp ")
                                    .append(" where               dobart = ?")
                                    .append("           and sifpart = ?")
                                    .append("           and poduzece = ").append(w_poduzece.trim()).toString();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      // The partner code must be numeric text, otherwise the catch returns false.
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs            = stmt_read.executeQuery();

      if (rs.next() == false)
      {
        stmt_read.close ();
        return (false);
      }
      temp_art = rs.getString("sifart");
      
      stmt_read.close ();
      return (true);
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return (false);
    }
 }

 /**
  * Opens the supplier-code window Mp25p01_Dobart for an article, passing the context from
  * Vp02p01's statics, the header partner, the article code, the article editor field and
  * w_dali_barcode.
  */
 private static boolean insert_dobart(String sifart)
 {
  
   String[] par = {"", "", "", "", "", "", "", "", ""};
   par[0] = Vp02p01.w_poduzece  ;
   par[1] = Vp02p01.w_nivo      ;
   par[2] = Vp02p01.w_skladiste ;
   par[3] = Vp02p01.w_trgovina  ;
   par[4] = Vp02p01.w_godina    ;
   par[5] = Vp02p01.w_status    ;
   par[6] = "Vp02p01_1" ;
 
   try
   {
    par[6] = Vp02p01.w_operater ;
    par[7] = w_sifpart.getText().trim();
    par[8] = sifart.trim();
    // par[6] ends up as the operator, par[7] the partner and par[8] the article.
    Mp25p01_Dobart.main(par,p_artikal,w_dali_barcode);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 /**
  * Opens the barcode window Mp22p01 for an article, with the context and the article code in
  * par[7].
  */
 private static boolean insert_barcod(String sifart)
 {
  
   String[] par = {"", "", "", "", "", "", "", "", "", ""};
   par[0] = w_poduzece  ;
   par[1] = w_nivo      ;
   par[2] = w_skladiste ;
   par[3] = w_trgovina  ;
   par[4] = w_godina    ;
   par[5] = w_status    ;
   par[6] = "Mp22p01" ;
 
   try
   {
    par[6] = w_operater ;
    par[7] = sifart;
    
    Mp22p01.main(par);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 /**
  * Opens the calculation window for temp_art, passing the receipt number, the line number from
  * column 0 of row w_y and the receipt date text in par[8] to par[10].
  */
 private static boolean call_kalk()
 {
  
   String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
   par[0] = w_poduzece   ;
   par[1] = w_nivo       ;
   par[2] = w_skladiste  ;
   par[3] = w_trgovina   ;
   par[4] = w_godina     ;
   par[5] = w_status     ;
 
   try
   {
    par[6] = w_operater ;
    par[7] = temp_art;
    par[8] = w_bropri.getText();
    // The line number comes from the grid, so row w_y must be the row being entered.
    par[9] = jt.getValueAt( w_y , 0).toString();
    par[10] = w_datpri.getText();
    Vp02p01_Kalk.main(par);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 /**
  * Same parameters as call_kalk, but calls Vp02p01_Donesi_Kalk; used when a quantity already
  * exists and the skip option is set.
  */
 private static boolean call_donesi_kalk()
 {
  
   String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
   par[0] = w_poduzece   ;
   par[1] = w_nivo       ;
   par[2] = w_skladiste  ;
   par[3] = w_trgovina   ;
   par[4] = w_godina     ;
   par[5] = w_status     ;
 
   try
   {
    par[6] = w_operater ;
    par[7] = temp_art;
    par[8] = w_bropri.getText();
    par[9] = jt.getValueAt( w_y , 0).toString();
    par[10] = w_datpri.getText();
    Vp02p01_Donesi_Kalk.main(par);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 /**
  * Reads the tchk rows for program Vp02p01 in key order and takes column 5 of the first seven as
  * flags: supplier code, barcode, print form, short print, asking for lines, price-change records
  * and skipping the calculation. The meaning depends only on position, so a missing or extra row
  * shifts every later flag, and fewer rows leave the rest unchanged.
  */
 private boolean read_chk()
 {
  //-----------------------------------
  // Parametri programa iz tchk, redom
  //-----------------------------------
   try
    {
      // The company code is appended to the SQL text.
      String sql = new StringBuilder("select * from tchk ")
                                      .append("where  poduzece     = ").append(w_poduzece)
                                      .append(" and program  = 'Vp02p01' ")
                                      .append(" order by 1,2,3 ").toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs            = stmt_read.executeQuery(sql);
      //-------------------
      // Dali je u upotrebi dobavljaceva sifra artikla
      //-------------------
      if (rs.next())
       {
        // Column 5 must hold numeric text; a parse failure stops reading the remaining flags.
        w_dali_dobart = Integer.parseInt(rs.getString(5));
       }
      //-------------------
      // Dali je u upotrebi barcode
      //-------------------
      if (rs.next() )
       w_dali_barcode = Integer.parseInt(rs.getString(5));
      //-------------------
      // Dali je print na linidi ili u izvjesxe
      //-------------------
      if (rs.next())
       w_lindi = Integer.parseInt(rs.getString(5));
      //---------------------------------
      // Dali je print u skraceni forma
      //---------------------------------
      if (rs.next())
       w_skracena = Integer.parseInt(rs.getString(5));
      //-------------------
      // Dali pitati za stavkami  ili ne
      //-------------------
      if (rs.next())
       w_dalipitati = Integer.parseInt(rs.getString(5));
      //------------------------------------------------
      // Dali slati zapisnik na dan o prekoracenju ili ne
      //------------------------------------------------
      if (rs.next())
       w_dalizapisnik = Integer.parseInt(rs.getString(5));
      //------------------------------------------------
      // Dali da se preskoči unos kalkulacije ili ne
      //------------------------------------------------
      if (rs.next())
       w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));
      
      rs.close();
      stmt_read.close();
     }
  catch (Exception sqle)
    {
  // Errors are printed only when the company code is positive.
  if (Integer.parseInt(w_poduzece.trim()) > 0)
  { 
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
  }
    }
    return(true);
 }


	/**
	 * Saves the line in row w_y. Three refusals come first, outside the transaction: zero quantity
	 * without a password, a receipt with a price-change reference while that lock is on, and a
	 * receipt older than the allowed days. The rest runs in one transaction; any failing helper
	 * throws, which rolls everything back, resets the editor state and shows the error dialog. On
	 * success the editor state resets, the highlight moves down and the totals refresh.
	 */
	private boolean insert_all() {
		try {
			
			// Zero quantities pass unchecked when the control flag is off.
			if ( w_dali_kontrola_0==1) {
				if (tartikli_kolicina==0) {
					
					// The text names receipt number, warehouse, date and line number.
					String poruka = "  POKUŠAVATE UNESTI STAVKU S KOLIČINOM 0  \n" +
							        "  UNESI LOZINKU ZA POTVRDU OPERACIJE \n" +
							        "  HVALA NA RAZUMJEVANJU !! ( " + w_bropri.getText() + " / " + w_skladiste +
							        " / " + w_datpri.getText() + "-" +  jt.getValueAt(w_y,0).toString() + " )" ;
					
					// FunDialog.DaNe_Kontrola_Dialog gets the connection and the caller's
					// arguments; only a true answer lets a zero line through.
					if ( FunDialog.DaNe_Kontrola_Dialog(null, poruka, con, args_param)) {
						// lozinka potvrdjena, nastavi s unosom
					}
					else { return false; }
					
				}
			}
			
			// Once a line of this receipt carries a price-change reference, no line can be changed
			// while this lock is on.
			if (  w_blokada_nakon_zap==1)  {
					if ( w_blokada_zapisnik>0) {
					    
						String poruka = "  POKUŠAVATE MJENJATI PRIMKU KOJA JE PROŠLA  \n" +
						        		"  OBRADU ZAPISNIKA - NE MOŽE , STORNIRAJ PRIMKU NOVIM DOKUMENTOM \n" +
						        		"  HVALA NA RAZUMJEVANJU !!   ( " + w_bropri.getText() + " / " + w_skladiste +
						        		" / " + w_datpri.getText() + "-" +  jt.getValueAt(w_y,0).toString() + " )" ;
						
					    // The message dialog is shown and the save is refused whatever the answer.
					    FunDialog.DaNe_Poruka_Dialog(null, poruka, con, args_param);
						
						return false;
					}
				}
			
			
			
			
			// Edit window: the receipt date plus w_ispravak_dana days gives the last allowed day,
			// compared with today as yyyymmdd numbers. Example: with 5 days a receipt can be
			// changed through the fifth day after its date and is refused from the sixth.
			if ( w_ispravak_dana != 0) {
				
				String D_ddd       = w_datpri.getText().trim();
				String D_dday      = D_ddd.substring(0,2);
				String D_dmonth    = D_ddd.substring(3,5);
				String D_dyear     = D_ddd.substring(6);
				
				
				SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
				
				Calendar calendar = Calendar.getInstance();
				// Calendar months start at 0, hence the minus one.
				calendar.set (Integer.parseInt(D_dyear) , Integer.parseInt(D_dmonth)-1, Integer.parseInt(D_dday));
				calendar.add ( Calendar.DATE,  w_ispravak_dana);
				
				String datum_dvo = f_datum.format(calendar.getTime());
				
				int datdo = 0;
				int dat_danas = 0;
				try {
					// Reordering the dd.MM.yyyy pieces as year, month, day makes the dates
					// comparable as integers; a parse failure leaves both at 0 and lets the save
					// go on.
					datdo = Integer.parseInt(datum_dvo.substring(6) + datum_dvo.substring(3,5) + datum_dvo.substring(0,2) ) ;
					String danas = f_datum.format(new Date());
					
					dat_danas = Integer.parseInt(danas.substring(6) + danas.substring(3,5) + danas.substring(0,2) ) ;
				}
				catch (Exception sqlf) { System.out.println("Error DateDiff---");
				}
				
				if (dat_danas > datdo) {
					String poruka = "  POKUŠAVATE MJENJATI PRIMKU nakon više od " +
							        w_ispravak_dana + " dana. \n" + 
					                "  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ PRIMKU NOVIM DOKUMENTOM \n" +
			        				"  HVALA NA RAZUMJEVANJU !!   " +
			        				"( " + w_bropri.getText() + " / " + w_skladiste + " / " + 
			        				w_datpri.getText() + "-" +  jt.getValueAt(w_y,0).toString() + " )" ;
					
				   // Refusals use the message dialog and return before any write.
				   FunDialog.DaNe_Poruka_Dialog(null, poruka, con, args_param);
					return false;
				}
				
				
			}
			
			
			// From here every write belongs to one transaction committed at the end.
			con.setAutoCommit(false);
				
		
			// A line with tax code 0 is refused through the rollback path.
			if ( tartikli_sifpor == 0 ) throw new Exception (" Greska - šifra poreza je 0 PONOVI !!"); 
			// An editable date marks a header not yet saved: the first line of a receipt takes the
			// next number, writes the header, writes the sales-list row for fish kinds, locks the
			// header and bumps the counter, all in this transaction.
			if   ( w_datpri.isEditable()) {
				
				    // citaj_broj sets insert_bropri, which the header, line, price and record
				    // inserts all use.
				    if ( !citaj_broj()) throw new Exception (" Greska citaj_broj !!");
			  	  	if ( !dodaj_glavu_primke()) throw new Exception (" Greska dodaj_glavu_primke !!");
			  	  
			  	  	 
				  	// Fish kinds also get their tprod_list row here, so the send button can be
				  	// enabled.
				  	if  ( w_riba==1 && (
				  		  w_riba_sifprom == Integer.parseInt(w_sifprom.getText()) || 
				  		  w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText()) || 
				  		  w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText())
				  		  ) ) {
				  		if ( !dodaj_prodajni_list()) throw new Exception (" Greska dodaj_prodajni_list !!");
				  		wribarstvo.setToolTipText("Pošalji prodajni list !");
						wribarstvo.setEnabled(true);
				  	}
			  	  
			  	  	// After this the header is locked and later lines skip this block.
			  	  	if ( !protect_glava()) throw new Exception (" Greska protect_glava  !!"); 
			  	  	// update_broj runs after the header insert, but citaj_broj's SELECT FOR UPDATE
			  	  	// keeps the counter row locked until commit, so parallel saves cannot take the
			  	  	// same number.
			  	  	if ( !update_broj()) throw new Exception (" Greska update_broj !!");
			}
			
			
			// Articles in either recipe group take the next evidence number (counter 590 per
			// warehouse) before the line is written.
			if ( tartikli_sifrogr3==w_robgrup_recept &&
					 tartikli_sifrogr3 > 0) {
				
	  	  	     if ( !citaj_broj_ljek()) throw new Exception (" Greska citaj_broj_tk !!");
	  	  		 if ( !update_broj_ljek()) throw new Exception (" Greska update_broj_tk !!");
			}
	  	  	
			// The second recipe group takes a number the same way.
			if ( tartikli_sifrogr3==w_robgrup_recept2 &&
					 tartikli_sifrogr3 > 0) {
				
	  	  	     if ( !citaj_broj_ljek()) throw new Exception (" Greska citaj_broj_tk !!");
	  	  		 if ( !update_broj_ljek()) throw new Exception (" Greska update_broj_tk !!");
			}
	  	  
			// Order matters: dodaj_stavku sets old_kolicina, old_mpcije and zap1_*, dodaj_cijenu
			// sets zap_*, and dodaj_zalihe sets zap_kolicina, all of which the stock update and
			// the price-change record read.
			if ( !dodaj_stavku()) throw new Exception (" Greska dodaj_stavku !!");
			if ( !dodaj_cijenu()) throw new Exception (" Greska dodaj_cijenu !!");
			// Stock is updated after the line so that old_kolicina already holds the line's
			// previous quantity.
			if ( !dodaj_zalihe()) throw new Exception (" Greska dodaj_zalihe !!");
			
			// Price-change records are kept only when the tchk flag asks for them.
			if ( w_dalizapisnik ==1) {
			
			  if ( !dodaj_zapisnik()) throw new Exception (" Greska kod dodavanja zapisnika !!");
			}
			
			w_editor  = 0;
			w_editor1 = 0;
			 
			
			win_calc = 0;
			// The highlight moves to the next row, matching the w_y++ in the quantity editor.
			tekuci_red++;
			insert_ljek = 0;
			// Commit releases the counter row locks taken with FOR UPDATE.
			con.commit();
			
			// The totals row is refreshed only after a successful save.
			refresh_sume();	
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani !");
			
			
	  } catch (Exception sqle) { 
		  	try {
		  		 
			  	  w_editor  = 0;
			  	  w_editor1 = 0;
			  	  
			  	   
			  	  win_calc = 0;
		  		  // Rollback undoes header, line, price, stock and counters together; auto-commit
		  		  // is restored here because the return skips the restore below.
		  		  con.rollback(); 
		  		  con.setAutoCommit(true);
			
		          System.out.println("rollback" );
		          // The error dialog shows the message of the exception thrown by the failing
		          // step.
		          Greska(sqle.getLocalizedMessage( ));
		     
		      } catch (Exception Fex) { 
		          } 
		  return false;
	  }	
	  try {
		      // Back to auto-commit for the reads and single statements outside insert_all.
		      con.setAutoCommit(true);
	  } catch (Exception sqle) { }	
	  

return true;		
}

	/**
	 * Reads the receipt counter (tbroj row with sifdok 200) for company and year, per warehouse
	 * when w_dali_200 is 1, locking the row with FOR UPDATE. Its current value becomes
	 * insert_bropri; e.g. a counter of 57 gives receipt 57, and update_broj then stores 58.
	 */
	private boolean citaj_broj() {
		try {
			
			String sql = "select broj          from tbroj        where poduzece  = ? " +
																 "  and godina    = ? "  +
																 "  and sifdok    =  200 " ;
			// With the per-warehouse setting the counter row is chosen by oj as well.
			if ( w_dali_200==1) {
				                 sql = sql +  "   and oj        = ?";
			}
																 
			             // The lock lasts until insert_all commits or rolls back.
			             sql = sql + "   for update " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if ( w_dali_200==1) {
				stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_bropri =  Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else { 
				 poruka.setForeground(Color.green.darker());
				 poruka.setText("Nema brojeva primki vp - 200");
				rs.close();stmt_read.close();return false;}
			
			
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}

	/**
	 * Stores insert_bropri + 1 in the same counter row, using the same per-warehouse condition as
	 * citaj_broj so both touch one row.
	 */
	private boolean update_broj() {
		try {
			String ppp = "";
			if ( w_dali_200==1) {
				ppp=  "   and oj        = ?";
			}
			
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? " +
																								         "  and godina    = ? "  + 
																								         "  and sifdok    =  200 "  + ppp);
			
			// The counter always holds the next free number.
			stmt.setInt(1,(insert_bropri+1));
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if ( w_dali_200==1) {
				stmt.setInt(4, Integer.parseInt(w_skladiste));
			}
			stmt.executeUpdate();
			
			return true;
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}

	/**
	 * Like citaj_broj but for counter 590, always per warehouse; the value becomes insert_ljek,
	 * the evidence number of the line.
	 */
	private boolean citaj_broj_ljek() {
		try {
			
			
			
			String sql = "select broj          from tbroj        where poduzece  = ? " +
        					     "  and godina    = ? "  +
                                  "  and oj        = ? " + 
								 "  and sifdok    =  590 " ;
			    
																 
			             sql = sql + "   for update " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The current counter value is the number this line takes.
				insert_ljek =  Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else { 
				   poruka.setForeground(Color.red); 
		          poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) ") );
				rs.close();stmt_read.close();return false;}
			
			
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}

	/**
	 * Stores insert_ljek + 1 back into counter 590.
	 */
	private boolean update_broj_ljek() {
		try {
			
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? " +
																								        "  and godina    = ? "  + 
																								        "  and oj        = ? " + 
																								        "  and sifdok    =  590 ");
			
			stmt.setInt(1,(insert_ljek+1));
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_skladiste));
			stmt.executeUpdate();
			
			return true;
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}

	/**
	 * Inserts the header with positional values in the tprigla_vp column order: company,
	 * warehouse, year, number, 0, insert_brojtk, receipt date, partner, comment, kind, delivery
	 * number and date, invoice number and date, transport document and date, source, system date,
	 * 0 and operator. Afterwards both receipt number fields show the new number.
	 */
	private boolean dodaj_glavu_primke() {
		try {
			
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			// Column 5 is always written as 0 here.
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
			
			try {
				ddd            = w_datpri.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				// Field text dd/mm/yyyy is rebuilt as yyyy-mm-dd, the only form
				// java.sql.Date.valueOf accepts; malformed text leaves this parameter unset.
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9,w_komentar.getText());
			stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,w_brdost.getText());
			
			try {
				ddd            = w_datdost.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setString(13,w_brrac.getText( ));
			
			try {
				ddd            = w_datrac.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setString(15,w_transdoc.getText( ));
			
			try {
				ddd            = w_dattrans.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setString(17, w_doprsa.getText( )); 
			
			try {
				ddd            = w_sysdat.getText();
				dday           = ddd.substring(0,2);
				dmonth         = ddd.substring(3,5);
				dyear          = ddd.substring(6);
				novi_datum     = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18,java.sql.Date.valueOf(novi_datum));  }
			catch (Exception sqlf) { System.out.println(sqlf);  } 
			
			stmt.setInt(19,0);
			stmt.setString(20,w_operater);
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
			// The insert runs inside insert_all's transaction, so a later failure removes the
			// header again.
			stmt.executeUpdate();
			stmt.close();
			
			// The new number replaces the 0 shown for a new receipt.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri)));
		    
			return true;
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}

	/**
	 * Decides whether the line already exists (same company, warehouse, year, date, receipt and
	 * line number) and updates or inserts it, along with its evidence record for recipe-group
	 * articles. For an existing line it keeps the old quantity and price for the stock reversal
	 * and takes the old purchase value off d_total before update_stavka_primke adds the new one.
	 */
	private boolean dodaj_stavku() {
		try {
			
			ddd            = w_datpri.getText();
			dday           = ddd.substring(0,2);
			dmonth         = ddd.substring(3,5);
			dyear          = ddd.substring(6);
		   
		} catch (Exception sqlf) { System.out.println(sqlf);   }	
		
		//citaj tprista_vp i vidi da li je vec bila ta stavka
		try {
			String sql = "select kolicina,mpcije,jnabvrije, zapisnik    from tprista_vp   where poduzece  = ? " +
								   			 					                    "   and sifskla    = ? " +  
								   			 					                    "   and godpri    = ? " +  
								   			 					                    "   and datpri    =  ? "  +  
								   			 					                    "   and bropri    = ? " +  
								   			 					                    "   and brstapri  = ? " ;
																								            
			PreparedStatement stmt_read = con.prepareStatement(sql);
		
			// The date parts set above become a midnight date for the datpri condition.
			GregorianCalendar  gc = new GregorianCalendar(Integer.parseInt(dyear),
    															  Integer.parseInt(dmonth) -1,
    															  Integer.parseInt(dday) );	 
    																
			Date w_datpom = new Date();
    		w_datpom.setTime(gc.getTimeInMillis());			
    				
    		java.util.Date w_datpom1 = new Date();
    		w_datpom1.setTime(gc.getTimeInMillis()); 
    				
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste));
			stmt_read.setInt(3, Integer.parseInt(w_godina));
			stmt_read.setDate(4,new java.sql.Date(w_datpom1.getTime()));
			stmt_read.setInt(5, insert_bropri);
			// The line number is the text in column 0 of row w_y.
			stmt_read.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery ();
			// zap1_* and the old values are cleared first, so a new line reverses nothing in
			// upd_zalihe.
			zap1_cijena1    = 0;
			zap1_primka     = 0;
			zap1_stavka     = 0;
			old_kolicina  = 0;
    		old_mpcije    = 0;  			
    				
			// A row found means the line is being changed.
			if (rs.next()) {	
					 
				try {
						old_kolicina =  Double.parseDouble(rs.getString(1)) ;
				     } 
				catch (Exception sqlf) {  old_kolicina  =  Double.parseDouble("0");  } 	
				     
						
				try { 
						old_mpcije =  Double.parseDouble(rs.getString(2)) ;
				 } 
				catch (Exception sqlf) {  old_mpcije  =  Double.parseDouble("0");  } 						
				     
				
				double kolicina = Fun.myGetDouble(rs, "kolicina");
				double nabcije =  Fun.myGetDouble(rs, "jnabvrije"); 
    				
                // Example: an old line of 4 at 2.50 takes 10.00 off the total; the update then
                // adds the new quantity times jnabvrije.
                d_total     = d_total    -  Fun.round( (kolicina * nabcije) , 2);
                // The line's stored zapisnik value becomes insert_ljek, the redbr that
                // mjenjaj_stavku_evidencije updates.
                insert_ljek = Fun.myGetInt(rs,"zapisnik"); 
    			if ( ! update_stavka_primke()) { rs.close(); stmt_read.close(); return false;}		
    			
    			if ( tartikli_sifrogr3==w_robgrup_recept &&
    					 tartikli_sifrogr3 > 0) {
    				if ( ! mjenjaj_stavku_evidencije()) { rs.close(); stmt_read.close(); return false;}
    			}
    			if ( tartikli_sifrogr3==w_robgrup_recept2 &&
    					 tartikli_sifrogr3 > 0) {
    				if ( ! mjenjaj_stavku_evidencije()) { rs.close(); stmt_read.close(); return false;}
    			}
			}
			else {
				// A new line is inserted, with its evidence record for recipe groups.
				if ( ! dodaj_stavku_primke()) { rs.close(); stmt_read.close(); return false;}
				if ( tartikli_sifrogr3==w_robgrup_recept &&
						 tartikli_sifrogr3 > 0) {
					if ( ! dodaj_stavku_evidencije()) { rs.close(); stmt_read.close(); return false;}
				}
				if ( tartikli_sifrogr3==w_robgrup_recept2 &&
						 tartikli_sifrogr3 > 0) {
					if ( ! dodaj_stavku_evidencije()) { rs.close(); stmt_read.close(); return false;}
				}
				
			}
			
		rs.close();
		stmt_read.close();
		
	} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }	
return true;
        
   }// end dodaj_stavku()


    /**
     * Rewrites every calculated column of the existing line from the s_kalkulacija_* and s_j*
     * statics and the entered quantity. Pairs: formula 21, fakcije 0, fakrab 1 with text 16, costs
     * 4, 5, 6 with texts 17, 18, 19, mpmarza 7 with 20, jporez 14, vporez 15, mpcije 8; jmpvrije
     * and vpcije both take s_jmpvrije.
     */
    private boolean update_stavka_primke() {

		try {
			PreparedStatement stmt = con.prepareStatement(
				"update tprista_vp         set kolicina  = ? , "+
				"        formula   = ? , "+
				"        fakcije   = ? , "+
				"        fakrab    = ? , "+
				"        ozrab     = ? , "+
				"        zavtro1   = ? , "+
				"        oztros1   = ? , "+
				"        zavtro2   = ? , "+
				"        oztros2   = ? , "+
				"        zavtro3   = ? , "+
				"        oztros3   = ? , "+
				"        mpmarza   = ? , "+
				"        ozmpmar   = ? , "+
				"        sifpor    = ? , "+
				"        jporez    = ? , "+
				"        vporez    = ? , "+
				"        mpcije    = ? , "+
				"        sifoper   = ? , "+
				"        jfakvrije = ? , "+
				"        jnabvrije = ? , "+
				"        jrabat    = ? , "+
				"        jtros1    = ? , "+
				"        jtros2    = ? , "+
				"        jtros3    = ? , "+
				"        jmpmarza  = ? , "+
				"        stopapor  = ? , "+
				"        jmpvrije  = ? , "+
				"        vpcije    = ? , "+
				"        pet       = ? , "+
				"        vpet      = ? "+
				"     where poduzece  = ? "+
				"   and sifskla    = ? "+
				"   and godpri    = ? "+
				"   and bropri    = ? "+
				"   and brstapri  = ?"
				);

      // Records the new side of a possible price change.
      zap1_cijena1  = s_jmpvrije;
      zap1_primka   = insert_bropri;
      // The line number comes from grid column 0 and is also the key of the update.
      zap1_stavka   = Integer.parseInt(jt.getValueAt(w_y,0).toString());
      	stmt.setDouble(1, tartikli_kolicina);
			  stmt.setInt   (2, s_kalkulacija_21);
			  stmt.setDouble(3, s_kalkulacija_0);
			  stmt.setDouble(4, s_kalkulacija_1);
			  stmt.setString(5, s_kalkulacija_16);
			  stmt.setDouble(6, s_kalkulacija_4);
			  stmt.setString(7, s_kalkulacija_17);
			  stmt.setDouble(8, s_kalkulacija_5);
			  stmt.setString(9, s_kalkulacija_18);
			  stmt.setDouble(10,s_kalkulacija_6);
			  stmt.setString(11,s_kalkulacija_19);
			  stmt.setDouble(12,s_kalkulacija_7);
			  stmt.setString(13,s_kalkulacija_20);
			  stmt.setInt   (14,tartikli_sifpor);
			  stmt.setDouble(15,s_kalkulacija_14);
			  stmt.setDouble(16,s_kalkulacija_15);
			  stmt.setDouble(17,s_kalkulacija_8);
			  stmt.setString(18,w_operater);
			  stmt.setDouble(19,s_jfakvrije);
			  stmt.setDouble(20,s_jnabvrije);
			  stmt.setDouble(21,s_jrabat);
			  stmt.setDouble(22,s_jtros1);
			  stmt.setDouble(23,s_jtros2);
			  stmt.setDouble(24,s_jtros3);
			  stmt.setDouble(25,s_jmpmarza);
			  stmt.setDouble(26,s_stopapor);
			  stmt.setDouble(27,s_jmpvrije);
			  stmt.setDouble(28,s_jmpvrije);
        double pom1 = s_kalkulacija_22;
        double pom2 = tartikli_kolicina;
        // vpet is pet times quantity; e.g. 0.10 per unit on 50 units gives 5.0.
        double pom  = pom1 *pom2;
			  stmt.setDouble(29,s_kalkulacija_22);
			  stmt.setDouble(30,pom);
			  stmt.setInt   (31,Integer.parseInt(w_poduzece));
			  stmt.setInt   (32,Integer.parseInt(w_skladiste));
			  stmt.setInt   (33,Integer.parseInt(w_godina));
			  stmt.setInt   (34,insert_bropri);
			  stmt.setInt   (35,zap1_stavka);

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
			stmt.executeUpdate();
			stmt.close();

    double kolicina = tartikli_kolicina;
    double nabcije = s_jnabvrije;
    // The header total and the row's price and value cells follow the saved line; the value is
    // quantity times s_jmpvrije rounded to cents, e.g. 4 at 2.50 gives 10.00.
    d_total += Fun.round(kolicina * nabcije,2);
    w_total.setValue(new Double(d_total));
    
    double cijena = s_jmpvrije;
    double vrijednost = Fun.round(kolicina * cijena,2);
    // The grid shows s_jmpvrije as the price, the same value stored as vpcije.
    jt.setValueAt(new Double(cijena),w_y,6);
    jt.setValueAt(new Double(vrijednost),w_y,7);

     return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

    /**
     * Inserts a new line with 42 positional values in the table's column order: keys, receipt
     * date, receipt and line number, article, partner, quantity, then the same calculation values
     * as update_stavka_primke, with 0, "" and 0 at 36 to 38, then vpcije, pet, vpet and
     * insert_ljek last.
     */
    private boolean dodaj_stavku_primke() {

		try {
      PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( " +
        "?,?,?,?,?,?,?,?,?,?"+
        ",?,?,?,?,?,?,?,?,?,?"+
        ",?,?,?,?,?,?,?,?,?,?"+
        ",?,?,?,?,?,?,?,?,?,?"+
        ",?,?  )");
        zap1_cijena1  = s_jmpvrije;
        zap1_primka   = insert_bropri;
        zap1_stavka   = Integer.parseInt(jt.getValueAt(w_y,0).toString());
        stmt.setInt   (1,Integer.parseInt(w_poduzece));
        stmt.setInt   (2,Integer.parseInt(w_skladiste));
        stmt.setInt   (3,Integer.parseInt(w_godina));
        try {
          ddd   = w_datpri.getText();
          dday  = ddd.substring(0,2);
          dmonth= ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear+"-"+dmonth+"-"+dday;
          stmt.setDate  (4,java.sql.Date.valueOf(novi_datum));
        }catch(Exception sqlf) {System.out.println(sqlf);}
			  stmt.setInt   (5,insert_bropri);
			  stmt.setInt   (6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			  stmt.setInt   (7,Integer.parseInt(temp_art));
			  stmt.setInt   (8,Integer.parseInt(w_sifpart.getText()));
			  stmt.setDouble(9,tartikli_kolicina);

			  stmt.setInt   (10,s_kalkulacija_21);
			  stmt.setDouble(11,s_kalkulacija_0);
			  stmt.setDouble(12,s_kalkulacija_1);
			  stmt.setString(13,s_kalkulacija_16);
			  stmt.setDouble(14,s_kalkulacija_4);
			  stmt.setString(15,s_kalkulacija_17);
			  stmt.setDouble(16,s_kalkulacija_5);
			  stmt.setString(17,s_kalkulacija_18);
			  stmt.setDouble(18,s_kalkulacija_6);
			  stmt.setString(19,s_kalkulacija_19);
			  stmt.setDouble(20,s_kalkulacija_7);
			  stmt.setString(21,s_kalkulacija_20);
			  stmt.setInt   (22,tartikli_sifpor);
			  stmt.setDouble(23,s_kalkulacija_14);
			  stmt.setDouble(24,s_kalkulacija_15);
			  stmt.setDouble(25,s_kalkulacija_8);
			  stmt.setString(26,w_operater);
			  stmt.setDouble(27,s_jfakvrije);
			  stmt.setDouble(28,s_jnabvrije);
			  stmt.setDouble(29,s_jrabat);
			  stmt.setDouble(30,s_jtros1);
			  stmt.setDouble(31,s_jtros2);
			  stmt.setDouble(32,s_jtros3);
			  stmt.setDouble(33,s_jmpmarza);
			  stmt.setDouble(34,s_stopapor);
			  stmt.setDouble(35,s_jmpvrije);
			  // Positions 36 to 38 start empty for a new line.
			  stmt.setDouble(36,0);
			  stmt.setString(37,"");
			  stmt.setDouble(38,0);
			  stmt.setDouble(39,s_jmpvrije);
        double pom1 = s_kalkulacija_22;
        double pom2 = tartikli_kolicina;
        double pom  = pom1 *pom2;
			  stmt.setDouble(40,s_kalkulacija_22);
			  stmt.setDouble(41,pom);
			  // insert_ljek is the evidence number for recipe groups and whatever it last held
			  // otherwise; insert_all resets it to 0 after each commit.
			  stmt.setDouble(42,insert_ljek);

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        stmt.executeUpdate();
			  stmt.close();

    double kolicina = tartikli_kolicina;
    double nabcije = s_jnabvrije;
    // Same total and grid update as for a changed line.
    d_total += Fun.round(kolicina * nabcije,2);
    w_total.setValue(new Double(d_total));
    
    double cijena = s_jmpvrije;
    double vrijednost = Fun.round(kolicina * cijena,2);
    jt.setValueAt(new Double(cijena),w_y,6);
    jt.setValueAt(new Double(vrijednost),w_y,7);
    
    return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    
	}

    /**
     * Keeps one price row per warehouse and article in tcijene. Kinds with tvrprom_dalicije 1
     * leave prices alone. An existing row is overwritten only when its date is not later than this
     * receipt's, so entering an older receipt does not replace a newer price; without a row one is
     * inserted. First the old price, converted by Iznosi_old, and its receipt and line go into
     * zap_* for the price-change record.
     */
    private boolean dodaj_cijenu() {

      // Such kinds return before the zap_* values are cleared, so these keep whatever they held.
      if( tvrprom_dalicije == 1)
        return true;

      try {
        
        String sql= "select datpri ,"+
                    "cijena1 ,"+
                    "flag, "+
                    "bropri, "+
                    "brstapri "+

                    "      from tcijene "+

                    "      where poduzece  = ? "+
                    "  and siftrg    = ? "+
                    "  and sifart    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_skladiste));
        stmt_read.setInt(3, Integer.parseInt(temp_art));
        ResultSet rs = stmt_read.executeQuery();

        tcijene_cijena1 = 0;
        tcijene_flag    = 0;
        // Cleared so a missing price row leaves the old side of the price change at 0.
        zap_cijena1     = 0;
        zap_primka      = 0;
        zap_stavka      = 0;
        try {
        	ddd   = w_datpri.getText();
	        dday  = ddd.substring(0,2);
	        dmonth= ddd.substring(3,5);
	        dyear = ddd.substring(6);
        } catch(Exception sqlf){System.out.println(sqlf);}
       
        // datumi kao yyyymmdd za usporedbu
        int dateKeyNew = 0;
        int dateKeyOld = 0;
        // Dates are compared as yyyymmdd integers: day 7 of month 11 in year Y becomes Y*10000 +
        // 1107.
        dateKeyNew = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday); 
        if(rs.next()) {
            
            try {
            	novi_datum   = rs.getString(1);
                dyear = novi_datum.substring(0, 4);
            	dmonth = novi_datum.substring(5, 7);
            	dday = novi_datum.substring(8);
            	// If the stored date cannot be read, dateKeyOld stays 0, which allows the update.
            	dateKeyOld = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);  
            }
            catch(Exception sqlf){};
            String d_dat="";
            try {
            	String ddd= Fun.myGetString(rs, "datpri");
	            String dday= ddd.substring(8);
	            String dmonth= ddd.substring(5,7);
	            String dyear= ddd.substring(0,4);
	            // The stored date is rebuilt as dd-mm-yyyy text for Fun.myTo_Date.
	            String novi_datum = dday+"-"+dmonth+"-"+dyear;
	            d_dat =  novi_datum;
            }
            catch(Exception ex){};
           
            double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
            tcijene_cijena1  = x_euro;
            tcijene_flag     = rs.getInt("flag");
            zap_cijena1      = x_euro;
            zap_primka       = rs.getInt("bropri");
            zap_stavka       = rs.getInt("brstapri");

			// Equal dates also update, so a later line of the same day sets the price.
			if (dateKeyOld <= dateKeyNew) {
				if (!upd_cije()) {
					rs.close();
					stmt_read.close();
					return false;
				}
			}
        } else {
            // First receipt of this article in this warehouse: a new price row.
            if(!ins_cije()) {
            rs.close();
            stmt_read.close();
            return false;
            }
        }
        rs.close();
        stmt_read.close();

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
     return true;
	}

    /**
     * Inserts the price row: key, the receipt and line that set it, receipt date, cijena1 =
     * s_kalkulacija_8, cijena2 = s_kalkulacija_8 minus s_kalkulacija_15, then 0, 0, the receipt
     * date again and 0. Example: 12.50 and 2.50 give cijena2 10.00.
     */
    private boolean ins_cije() {
      try {
        PreparedStatement stmt = con.prepareStatement("insert into tcijene values ( " +
          "?,?,?,?,?,?,?,?,?,?"+
          ",?,?)");
        stmt.setInt   (1,Integer.parseInt(w_poduzece));
        stmt.setInt   (2,Integer.parseInt(w_skladiste));
        stmt.setInt   (3,Integer.parseInt(temp_art));
        stmt.setInt   (4,insert_bropri);
        stmt.setInt   (5,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
        
        try {
        	ddd   = w_datpri.getText();
	        dday  = ddd.substring(0,2);
	        dmonth= ddd.substring(3,5);
	        dyear = ddd.substring(6);
	        novi_datum = dyear+"-"+dmonth+"-"+dday;
	        stmt.setDate  (6,java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) {System.out.println(sqlf);}
        
        double pom = s_kalkulacija_8 - s_kalkulacija_15;
        stmt.setDouble(7,s_kalkulacija_8);
        stmt.setDouble(8,pom);
        stmt.setDouble(9,0);
        stmt.setInt   (10,0);
        
	    try {
			ddd   = w_datpri.getText();
		    dday  = ddd.substring(0,2);
		    dmonth= ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum = dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate  (11,java.sql.Date.valueOf(novi_datum));
	    } catch(Exception sqlf) {System.out.println(sqlf);}
		  
	    stmt.setInt   (12,0);
        
        stmt.executeUpdate();
        stmt.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
      return true;
  }

    /**
     * Points the price row at this receipt line and date and writes the same three prices as
     * ins_cije.
     */
    private boolean upd_cije() {
      try {
        PreparedStatement stmt = con.prepareStatement("update tcijene "+
        "        set bropri   = ?  , "+
        "     brstapri = ?  , "+
        "     datpri   = ?  , "+
        "     cijena1  = ?  , "+
        "     cijena2  = ?  , "+
        "     cijena3  = ?  "+
        "  where poduzece  = ? "+
        "  and siftrg    = ? "+
        "  and sifart    = ?");
        // The row now records this receipt and line as the source of the price.
        stmt.setInt   (1,insert_bropri);
        stmt.setInt   (2,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
        try {
        	ddd   = w_datpri.getText();
	        dday  = ddd.substring(0,2);
	        dmonth= ddd.substring(3,5);
	        dyear = ddd.substring(6);
	        novi_datum = dyear+"-"+dmonth+"-"+dday;
	        stmt.setDate  (3,java.sql.Date.valueOf(novi_datum));
        } catch(Exception sqlf) {System.out.println(sqlf);}
        double pom = s_kalkulacija_8 - s_kalkulacija_15;
        stmt.setDouble(4,s_kalkulacija_8);
        stmt.setDouble(5,pom);
        stmt.setDouble(6,0);
        stmt.setInt   (7,Integer.parseInt(w_poduzece));
        stmt.setInt   (8,Integer.parseInt(w_skladiste));
        stmt.setInt   (9,Integer.parseInt(temp_art));
        stmt.executeUpdate();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
      return true;
  }

    /**
     * Reads the stock row of the article for this warehouse and year, keeps its four values for
     * upd_zalihe and the quantity before the change in zap_kolicina, then updates the row or
     * inserts a new one.
     */
    private boolean dodaj_zalihe() {

      try { 
        String sql="select kolzal , "+
                   "            vrizal , "+
                   "            kolula , "+
                   "            vriula "+
                   "         from tzalihe_mp "+
                   "    where poduzece  = ? "+
                   "  and siftrg    = ? "+
                   "  and godzal    = ? "+
                   "  and sifart    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_skladiste));
        stmt_read.setInt(3, Integer.parseInt(w_godina));
        stmt_read.setInt(4, Integer.parseInt(temp_art));
        ResultSet rs = stmt_read.executeQuery();
        tzalihe_kolzal = 0;
        tzalihe_vrizal = 0;
        tzalihe_kolula = 0;
        tzalihe_vriula = 0;
        zap_kolicina   = 0;

        if(rs.next()) {
          tzalihe_kolzal = Double.parseDouble(rs.getString(1));
          tzalihe_vrizal = Double.parseDouble(rs.getString(2));
          tzalihe_kolula = Double.parseDouble(rs.getString(3));
          tzalihe_vriula = Double.parseDouble(rs.getString(4));
          // Stock before this line is the quantity on hand that a price-change record reprices.
          zap_kolicina   = tzalihe_kolzal;
          if(!upd_zalihe()) {
           
            rs.close();
            stmt_read.close();
            return false;
          }
        } else {
          // No stock row yet: one is created from this line alone.
          if(!ins_zalihe()) {
            rs.close();
            stmt_read.close();
            return false;
          }
        }
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
     return true;
  }


	// -----------------------------------------------------------------
	// zalihe (ins)
	private boolean ins_zalihe() {

		// Inserts a stock row for an article not yet stocked: quantity is the line's quantity and
		// value is quantity times s_kalkulacija_8, both written to the two quantity/value pairs,
		// with the receipt date in column 15. Example: 6 units at 5.50 give 33.00.
		try {
			PreparedStatement stmt = Vp02p01_1.con
					.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null)");

			stmt.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece));
			stmt.setInt(2, Integer.parseInt(Vp02p01_1.temp_art));
			stmt.setInt(3, Integer.parseInt(Vp02p01_1.w_skladiste));
			stmt.setInt(4, Integer.parseInt(Vp02p01_1.w_godina));

			try {

				// datum iz dd.mm.yyyy u yyyy-mm-dd za SQL

				Vp02p01_1.ddd = Vp02p01_1.w_datpri.getText();

				Vp02p01_1.dday = Vp02p01_1.ddd.substring(0, 2);
				Vp02p01_1.dmonth = Vp02p01_1.ddd.substring(3, 5);
				Vp02p01_1.dyear = Vp02p01_1.ddd.substring(6);

				Vp02p01_1.novi_datum = Vp02p01_1.dyear + "-" + Vp02p01_1.dmonth
						+ "-" + Vp02p01_1.dday;

				// Column 5 is set to null; the parsed date is used for column 15 below.
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			// Positions 8 and 10 take the quantity, 9 and 11 its value.
			stmt.setDouble(8, tartikli_kolicina);
			stmt.setDouble(9, tartikli_kolicina
					* Vp02p01_1.s_kalkulacija_8.doubleValue());
			stmt.setDouble(10, tartikli_kolicina);
			stmt.setDouble(11, tartikli_kolicina
					* Vp02p01_1.s_kalkulacija_8.doubleValue());
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setInt(14, 0);

			try {

				// datum iz dd.mm.yyyy u yyyy-mm-dd za SQL

				Vp02p01_1.ddd = Vp02p01_1.w_datpri.getText();

				Vp02p01_1.dday = Vp02p01_1.ddd.substring(0, 2);
				Vp02p01_1.dmonth = Vp02p01_1.ddd.substring(3, 5);
				Vp02p01_1.dyear = Vp02p01_1.ddd.substring(6);

				Vp02p01_1.novi_datum = Vp02p01_1.dyear + "-" + Vp02p01_1.dmonth
						+ "-" + Vp02p01_1.dday;

				stmt.setDate(15, java.sql.Date.valueOf(Vp02p01_1.novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// -----------------------------------------------------------------
	// update tzaliha KROZ PRIMKU

	private boolean upd_zalihe() {

		// Adds the line to stock after taking out what the same line held before: quantity becomes
		// kolzal - old_kolicina + new quantity, value vrizal - old quantity * old mpcije + new
		// quantity * s_kalkulacija_8, and likewise for kolula and vriula. Example: stock 10 worth
		// 100, line changed from 4 at 5.00 to 6 at 5.50 gives 12 worth 113.00.
		try {

			PreparedStatement stmt = Vp02p01_1.con
					.prepareStatement("update tzalihe_mp "
							+ "   set kolzal = ?,      "
							+ "       vrizal = ?,      "
							+ "       kolula = ?,      "
							+ "       vriula = ?,      "
							+ "       zadulaz = ?   "
							+ " where poduzece  = ?   "
							+ " and   siftrg    = ?   "
							+ " and   godzal    = ?   "
							+ " and   sifart    = ?");

			stmt.setDouble(
					1,
					tzalihe_kolzal - old_kolicina + tartikli_kolicina);
			stmt.setDouble(2, tzalihe_vrizal - (old_kolicina * old_mpcije)
					+ (tartikli_kolicina * s_kalkulacija_8.doubleValue()));
			stmt.setDouble(
					3,
					tzalihe_kolula - old_kolicina + tartikli_kolicina);
			stmt.setDouble(4, tzalihe_vriula - (old_kolicina * old_mpcije)
					+ (tartikli_kolicina * s_kalkulacija_8.doubleValue()));

			try {

				// datum iz dd.mm.yyyy u yyyy-mm-dd za SQL

				Vp02p01_1.ddd = Vp02p01_1.w_datpri.getText();

				Vp02p01_1.dday = Vp02p01_1.ddd.substring(0, 2);
				Vp02p01_1.dmonth = Vp02p01_1.ddd.substring(3, 5);
				Vp02p01_1.dyear = Vp02p01_1.ddd.substring(6);

				Vp02p01_1.novi_datum = Vp02p01_1.dyear + "-" + Vp02p01_1.dmonth
						+ "-" + Vp02p01_1.dday;

				// zadulaz gets the receipt date.
				stmt.setDate(5, java.sql.Date.valueOf(Vp02p01_1.novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, Integer.parseInt(w_poduzece));
			stmt.setInt(7, Integer.parseInt(w_skladiste));
			stmt.setInt(8, Integer.parseInt(w_godina));
			stmt.setInt(9, Integer.parseInt(temp_art));

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// -----------------------------------------------------------------
	private boolean protect_glava() {

		// Locks the header once it is saved or reopened; the editable flag of w_datpri is what
		// insert_all checks to decide whether a header still has to be written.
		w_sifskla.setEditable(false);
		w_naztrg.setEditable(false);

		w_bropri1.setEditable(false);

		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);

		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
		// The pickers and fish fields are disabled, not only set read-only.
		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		w_deklaracija.setEnabled(false);
		w_cfr.setEnabled(false);

		return true;
	}

	// -----------------------------------------------------------------

	private boolean clear_all() {
		// Resets the window for a new receipt: unlocks the header, re-reads the warehouse name and
		// tchk flags, clears every field, calculation and stock value, the 999 grid rows and the
		// totals row, and disables the send button.
		w_sifskla.setEditable(false);
		w_naztrg.setEditable(false);

		w_bropri1.setEditable(false);

		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);

		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		// The fish fields become editable again for the next receipt.
		w_deklaracija.setEditable(true);
		w_cfr.setEditable(true);
		
		w_sifskla.setValue(new Integer(Integer.parseInt(Vp02p01_1.w_skladiste)));
		
		try {

			String sql = "select t1.poduzece,        "
					+ "        t1.sifskla  ,        " +
					"        t1.nazskla   " + "  from tskladis t1  "
					+ " where t1.poduzece  =  ? "
					+ " and   t1.sifskla   =  ? "
					+ " order by 1,2";

			PreparedStatement stmt_read = Vp02p01_1.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(Vp02p01_1.w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				w_naztrg.setValue(rs.getString(3));
			}

			else {

				Vp02p01_1.poruka.setForeground(Color.red);
				Vp02p01_1.poruka.setText(Fun
						.Convert("Skladi{te misteriozno nestalo !! "));
				w_naztrg.setValue("Skladi{te misteriozno nestalo !! ");

			}

			rs.close();
			stmt_read.close();

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		read_chk();

		// INIT za unos nove glave

		w_sifskla.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new java.util.Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));

		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new java.util.Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new java.util.Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new java.util.Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new java.util.Date());
		w_deklaracija.setValue(new Integer(0));
		w_cfr.setValue(new Integer(0));
		
		// focus
		w_datpri.requestFocus();

		// init tvrprom

		tvrprom_oznaka = 0;
		// Kind flags go back to 0 until ctrl_all reads them again.
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		// tekuća kalkulacija

		s_kalkulacija_0 = new Double(0);
		s_kalkulacija_1 = new Double(0);
		s_kalkulacija_2 = new Double(0);
		s_kalkulacija_3 = new Double(0);
		s_kalkulacija_4 = new Double(0);
		s_kalkulacija_5 = new Double(0);
		s_kalkulacija_6 = new Double(0);
		s_kalkulacija_7 = new Double(0);
		s_kalkulacija_8 = new Double(0);
		s_kalkulacija_9 = new Double(0);
		s_kalkulacija_10 = new Double(0);
		s_kalkulacija_11 = new Double(0);
		s_kalkulacija_12 = new Double(0);
		s_kalkulacija_13 = new Double(0);
		s_kalkulacija_14 = new Double(0);
		s_kalkulacija_15 = new Double(0);

		// stari mpcije

		Vp02p01_1.old_kolicina = 0;
		Vp02p01_1.old_mpcije = 0;

		// INIT za zalihe

		Vp02p01_1.tzalihe_kolzal = 0;
		Vp02p01_1.tzalihe_vrizal = 0;
		Vp02p01_1.tzalihe_kolula = 0;
		Vp02p01_1.tzalihe_vriula = 0;

		// INIT za bropri i za key stavke

		Vp02p01_1.insert_bropri = 0;
		// insert_bropri 0 means no receipt yet; the first saved line numbers it.
		Vp02p01_1.insert_brojtk = 0;
		Vp02p01_1.temp_art = "";
		temp_calc = 0;

		int i = 0;
		double a = 0.0;

		wbrojac =  999 ;
				
		// Every row gets back its line number as text, code 0 and zero amounts; code 0 is what the
		// grid logic reads as an empty row.
		for (i = 0; i < wbrojac; i++) {

			jt.setValueAt(new String(i + 1 + ""), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(a), i, 5);
			jt.setValueAt(new Double(a), i, 6);
			jt.setValueAt(new Double(a), i, 7);

		}

		jsume.setValueAt("", 0, 0);
		jsume.setValueAt("", 0, 1);
		jsume.setValueAt("", 0, 2);
		jsume.setValueAt("UKUPNO", 0, 3);
		jsume.setValueAt("", 0, 4);
		jsume.setValueAt(new Double(0), 0, 5);
		jsume.setValueAt(new Double(0), 0, 6);
		jsume.setValueAt(new Double(0), 0, 7);
		
		
		// Sending is possible again only after a fish receipt is saved.
		wribarstvo.setEnabled(false);
		
		wribarstvo.setToolTipText("Prvo unesi prodajni list da bi ga poslao !");

		return true;
	}

	// -----------------------------------------------------------------------
	// SELECT tvrdokum - da li postoji dlg od 200 uključen

	private boolean citaj_dalioj() {

		// Reads oj of document 200 from tvrdokum into w_dali_200; 1 makes citaj_broj and
		// update_broj use a separate counter per warehouse. A missing row leaves the flag at 0 and
		// shows a message.
		try {

			String sql = " select oj from tvrdokum "
					+ " where  poduzece = ? "
					+ " and    sifdok =  200 ";

			PreparedStatement stmt_read = Vp02p01_1.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				// The oj column must hold numeric text.
				w_dali_200 = Integer.parseInt(rs.getString("oj"));

				rs.close();
				stmt_read.close();
				return true;

			} else {
				Vp02p01_1.poruka.setForeground(Color.red);
				Vp02p01_1.poruka.setText(Fun
						.Convert("Dokument 200 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {

			if (Integer.parseInt(Vp02p01_1.w_poduzece.trim()) > 0) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			return false;
		}
	}

	// ------------------------------------------------------------------
	// greska dijalogs

	private static void Greska(String errmsg) {

		// Shows the error text in a modal warning dialog owned by f1; the listener hides the
		// dialog once the option pane records a value, which lets setVisible(true) return.
		final JOptionPane optionPane = new JOptionPane(errmsg,
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				// Only value changes of this pane close the dialog.
				if (dialog.isVisible() && (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		// The window close button does nothing; only the pane's button ends the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);

	}

	// ------------------------------------------------------------------

	public Object[][] getFileStats() {

		// Initial grid data: 999 rows, each with its line number "1" to "999" as text, an empty
		// entry, article code 0, empty name and unit and three zero amounts.
		wbrojac =  999 ;
		// Row i holds line number i + 1, which the save helpers use as brstapri.
		Object[][] results = new Object[wbrojac][8];

		int i = 0;
		double a = 0;
		for (i = 0; i < wbrojac; i++) {

			results[i][0] = new String(i + 1 + "");
			results[i][1] = new String("");
			results[i][2] = new Integer(0);
			results[i][3] = new String("");
			results[i][4] = new String("");
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);

		}

		return results;
	}

	// ------------------------------------------------------------------

	public Object[][] getFileStatsSume() {

		// Initial totals row with UKUPNO in the name column and zero amounts.
		Object[][] results = new Object[1][8];

		results[0][0] = new String("");
		results[0][1] = new String("");
		results[0][2] = new String("");
		results[0][3] = new String("UKUPNO");
		results[0][4] = new String("");
		results[0][5] = new Double(0);
		results[0][6] = new Double(0);
		results[0][7] = new Double(0);

		return results;
	}

	// ------------------------------------------------------------------

	public boolean isCellEditable(int col) {
		// Frame-level helper that treats column 0 as read-only; the grids use their own
		// isCellEditable overrides.
		if (col == 0) {
			return false;
		}

		return true;
	}

	// ------------------------------------------------------------------
	// SAVE dodaj stavku u zapisnik (nije najpametnije ali će proći :)

	public boolean dodaj_zapisnik() {

		// Re-reads the line just saved to get its price-change reference, copies it to
		// insert_zapisnik and lets dodaj_stavku_zapisnika add or correct the record; a missing
		// line is an error.
		try {

			String sql = "select zapisnik    "
					+ "  from tprista_vp   " + " where poduzece  = ? "
					+ " and sifskla   = ? " + " and godpri    = ? "
					+ " and bropri    = ? " + " and brstapri  = ?";

			PreparedStatement stmt_read = Vp02p01_1.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(Vp02p01_1.w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(Vp02p01_1.w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(Vp02p01_1.w_godina.trim()));
			stmt_read.setInt(4, Vp02p01_1.insert_bropri);
			stmt_read.setInt(5, Integer.parseInt(Vp02p01_1.jt
					.getValueAt(Vp02p01_1.w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				int pom = rs.getInt("zapisnik");

				// Both branches store pom, so insert_zapisnik is simply the stored value.
				if (pom == 0) {
					Vp02p01_1.insert_zapisnik = 0;
				} else {
					Vp02p01_1.insert_zapisnik = pom;
				}

				// The helper opens new numbers when needed and links them to the line.
				if (!dodaj_stavku_zapisnika()) { rs.close(); stmt_read.close(); return false; }
				rs.close();
				stmt_read.close();
				return true;
			} else {
				Vp02p01_1.poruka.setForeground(Color.red);
				Vp02p01_1.poruka
						.setText(Fun
								.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}


    /**
     * Keeps the price-change records in tpromc_prep in step with the line, found by
     * insert_zapisnik. An open record (status 0) just gets the new price. A processed record stays
     * as it is while two new numbered records are added. With no record, one is created only when
     * the old price differs from the new one, e.g. 10.00 against 10.50, and the line is linked to
     * it.
     */
    private boolean dodaj_stavku_zapisnika() {
        try {
            String sql =
                    "select "+
                    "poduzece  ,"+
                    "siftrg    ,"+
                    "godina    ,"+
                    "redni     ,"+
                    "status    ,"+
                    "sifart    ,"+
                    "datum     ,"+
                    "sifpor    ,"+
                    "bropri1   ,"+
                    "brstapri1 ,"+
                    "bropri2   ,"+
                    "brstapri2 ,"+
                    "kolinv    ,"+
                    "stcije    ,"+
                    "novcije   "+
                    "from tpromc_prep "+
                    "where poduzece  = ? "+
                    "  and siftrg    = ? "+
                    "  and godina    = ? "+
                    "  and redni     = ? ";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_zapisnik);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                // Status above 0 means the record was already processed.
                int w_status=rs.getInt("status");
                // an already processed line gets a new line with the new price and a reversing line
                if(w_status>0){
                    // The first new number goes to the copy with the new price and is linked to
                    // the line; the second number then goes to the second copy, so the line keeps
                    // pointing at the first.
                    if(!citaj_broj_zap()){
                        return false;
                    }
                    if(!update_broj_zap()){
                        return false;
                    }
                    if(!ins_stavku_zapisnika1(rs )){
                        return false;
                    }
                    if(!update_stavka_primke_zap()){
                        return false;
                    }
                    if(!citaj_broj_zap()){
                        return false;
                    }
                        if(!update_broj_zap()){
                            return false;
                        }
                        if(!ins_stavku_zapisnika_old(rs )){
                            return false;
                        }
                }else{
                    // An open record is corrected in place.
                    if(!upd_stavku_zapisnika()){
                        return false;
                    }

                }
            }else{
                // Equal prices need no record.
                if(zap_cijena1!=zap1_cijena1){
                    if(!citaj_broj_zap()){
                        return false;
                    }
                        if(!update_broj_zap()){
                            return false;
                        }
                    if(!ins_stavku_zapisnika()){
                        return false;
                    }
                    if(!update_stavka_primke_zap()){
                        return false;
                    }
                }
            }
            rs.close();
            stmt_read.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Copies the processed record under the new number insert_zapisnik with status 0 and
     * zap1_cijena1 as the new price, keeping its quantity, old price and links; the comment names
     * the receipt.
     */
    private boolean ins_stavku_zapisnika1(ResultSet rs ) {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "insert into tpromc_prep ("+
                    "      poduzece  ,"+
                    "       siftrg    ,"+
                    "       godina    ,"+
                    "       redni     ,"+
                    "       status    ,"+
                    "       sifart    ,"+
                    "       datum     ,"+
                    "       sifpor    ,"+
                    "       bropri1   ,"+
                    "       brstapri1 ,"+
                    "       bropri2   ,"+
                    "       brstapri2 ,"+
                    "       kolinv    ,"+
                    "       stcije    ,"+
                    "       novcije   ,"+
                    "       komentar     "+
                    ")  values     ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
                    ")");
                    stmt.setInt (1, rs.getInt("poduzece"));
                    stmt.setInt (2, rs.getInt("siftrg"));
                    stmt.setInt (3, rs.getInt("godina"));
                    stmt.setInt (4, insert_zapisnik);
                    stmt.setInt (5, 0);
                    stmt.setInt (6, rs.getInt("sifart"));
                    try{
                        // Stored dates come back as yyyy-MM-dd text and are rebuilt in the same
                        // form for java.sql.Date.
                        ddd=rs.getString("datum");
                        dyear=ddd.substring(0,4);
                        dmonth=ddd.substring(5,7);
                        dday=ddd.substring(8);
                        novi_datum=dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setInt (8, rs.getInt("sifpor"));
                    stmt.setInt (9, rs.getInt("bropri1"));
                    stmt.setInt (10, rs.getInt("brstapri1"));
                    stmt.setInt (11, rs.getInt("bropri2"));
                    stmt.setInt (12, rs.getInt("brstapri2"));
                    stmt.setDouble (13, rs.getDouble("kolinv"));
                    stmt.setDouble (14, rs.getDouble("stcije"));
                    stmt.setDouble (15, zap1_cijena1);
                    // The comment starts with the receipt number.
                    stmt.setString (16, insert_bropri+"/primka vP ");
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Copies the processed record under the second new number, keeping its original old and new
     * prices and links, with a comment marking it as a correction.
     */
    private boolean ins_stavku_zapisnika_old(ResultSet rs) {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "insert into tpromc_prep ("+
                    "      poduzece  ,"+
                    "       siftrg    ,"+
                    "       godina    ,"+
                    "       redni     ,"+
                    "       status    ,"+
                    "       sifart    ,"+
                    "       datum     ,"+
                    "       sifpor    ,"+
                    "       bropri1   ,"+
                    "       brstapri1 ,"+
                    "       bropri2   ,"+
                    "       brstapri2 ,"+
                    "       kolinv    ,"+
                    "       stcije    ,"+
                    "       novcije   ,"+
                    "       komentar    "+
                    ")  values     ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
                    ")");
                    stmt.setInt (1, rs.getInt("poduzece"));
                    stmt.setInt (2, rs.getInt("siftrg"));
                    stmt.setInt (3, rs.getInt("godina"));
                    stmt.setInt (4, insert_zapisnik);
                    stmt.setInt (5, 0);
                    stmt.setInt (6, rs.getInt("sifart"));
                    try{
                        ddd=rs.getString("datum");
                        dyear=ddd.substring(0,4);
                        dmonth=ddd.substring(5,7);
                        dday=ddd.substring(8);
                        novi_datum=dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setInt (8, rs.getInt("sifpor"));
                    stmt.setInt (9, rs.getInt("bropri1"));
                    stmt.setInt (10, rs.getInt("brstapri1"));
                    stmt.setInt (11, rs.getInt("bropri2"));
                    stmt.setInt (12, rs.getInt("brstapri2"));
                    // reversing line: negated quantity
                    stmt.setDouble (13, rs.getDouble("kolinv")*-1);
                    stmt.setDouble (14, rs.getDouble("stcije"));
                    stmt.setDouble (15, rs.getDouble("novcije"));
                    stmt.setString (16, insert_bropri+"/primka VP - ispravak");
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Creates a record from the statics: article and tax code, receipt date, the previous price
     * row's receipt and line (zap_primka, zap_stavka), this line's receipt and line (zap1_*), the
     * stock before the change as quantity, and the old and new price.
     */
    private boolean ins_stavku_zapisnika() {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "insert into tpromc_prep ("+
                    "      poduzece  ,"+
                    "       siftrg    ,"+
                    "       godina    ,"+
                    "       redni     ,"+
                    "       status    ,"+
                    "       sifart    ,"+
                    "       datum     ,"+
                    "       sifpor    ,"+
                    "       bropri1   ,"+
                    "       brstapri1 ,"+
                    "       bropri2   ,"+
                    "       brstapri2 ,"+
                    "       kolinv    ,"+
                    "       stcije    ,"+
                    "       novcije   ,"+
                    "       komentar "+
                    ")  values     ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
                    ")");
                    stmt.setInt (1, Integer.parseInt(w_poduzece));
                    stmt.setInt (2, Integer.parseInt(w_skladiste));
                    stmt.setInt (3, Integer.parseInt(w_godina));
                    stmt.setInt (4, insert_zapisnik);
                    stmt.setInt (5, 0);
                    stmt.setInt (6, Integer.parseInt(temp_art));
                    // date field text is dd.mm.yyyy
                    try{
                        ddd=w_datpri.getText();
                        dday=ddd.substring(0,2);
                        dmonth=ddd.substring(3,5);
                        dyear=ddd.substring(6);
                        novi_datum=dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setInt (8, tartikli_sifpor);
                    stmt.setInt (9, zap_primka);
                    stmt.setInt (10, zap_stavka);
                    stmt.setInt (11, zap1_primka);
                    stmt.setInt (12, zap1_stavka);
                    stmt.setDouble (13, zap_kolicina);
                    stmt.setDouble (14, zap_cijena1);
                    stmt.setDouble (15, zap1_cijena1);
                    // The comment names the receipt that caused the price change.
                    stmt.setString (16, insert_bropri+"/primka VP");
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * An open record only needs its new price replaced by this line's price.
     */
    private boolean upd_stavku_zapisnika() {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "update tpromc_prep "+
                    "set           novcije = ?    "+
                    "where poduzece  = ? "+
                    "  and siftrg    = ? "+
                    "  and godina    = ? "+
                    "  and redni     = ? ");
                    stmt.setDouble (1, zap1_cijena1);
                    stmt.setInt (2, Integer.parseInt(w_poduzece.trim()));
                    stmt.setInt (3, Integer.parseInt(w_skladiste.trim()));
                    stmt.setInt (4, Integer.parseInt(w_godina.trim()));
                    stmt.setInt (5, insert_zapisnik);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Links the line in row w_y to record insert_zapisnik by writing it into the line's zapisnik
     * column.
     */
    private boolean update_stavka_primke_zap() {
    try {
        PreparedStatement stmt = con.prepareStatement(""+
                "update tprista_vp "+
                "        set zapisnik  = ?      "+
                "where poduzece  = ? "+
                "  and sifskla   = ? "+
                "  and godpri    = ? "+
                "  and bropri    = ? "+
                "  and brstapri  = ? ");
        stmt.setInt (1, insert_zapisnik);
        stmt.setInt (2, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt (3, Integer.parseInt(w_skladiste.trim()));
        stmt.setInt (4, Integer.parseInt(w_godina.trim()));
        stmt.setInt (5, insert_bropri);
        // The line is found by its grid line number, so w_y must still point at the row just
        // saved.
        stmt.setInt (6, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
        stmt.executeUpdate();
        stmt.close();
    }catch(Exception e){
        e.printStackTrace();
        System.out.println(e.getMessage());
        return false;
    }
    return true;
    }

    // document counter 505 numbers the price change records in preparation; the row is locked for update
    private boolean citaj_broj_zap() {
        // The current value becomes insert_zapisnik; a missing counter row also shows an error
        // dialog.
        try {
            String sql="";
            sql="select broj "+
                "          from tbroj "+
                "        where poduzece  = ? "+
                "  and godina    = ? "+
                "  and oj        = ? "+
                "  and sifdok    =  505 ";
            sql=sql+"   for update ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
            insert_zapisnik=Integer.parseInt(rs.getString(1));
            }else{
                Fun.ErrDialog(null, "Broj 505 misteriozno nestao :)) - brojač zapisnika o promjeni cijena u pripremi ");
                poruka.setForeground (Color.red);
                poruka.setText (Fun.Convert("Broj 505 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
            rs.close();
            stmt_read.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Stores insert_zapisnik + 1, so each citaj_broj_zap and update_broj_zap pair consumes one
     * number.
     */
    private boolean update_broj_zap() {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "update tbroj "+
                    "        set broj = ?      "+
                    "where poduzece  = ? "+
                    "  and godina    = ? "+
                    "  and oj        = ? "+
                    "  and sifdok    =  505 ");
            // The counter always holds the next free number.
            stmt.setInt    (1, insert_zapisnik+1);
            stmt.setInt    (2, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt    (3, Integer.parseInt(w_godina.trim()));
            stmt.setInt    (4, Integer.parseInt(w_skladiste.trim()));
            stmt.executeUpdate();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

 /**
  * Sums column 7 from the top down to the first row without an article and writes the sum into the
  * totals row; e.g. rows worth 10.00 and 2.50 followed by an empty row give 12.50. Rows after a
  * gap are not counted, which matches the rule that lines are filled in order.
  */
 private boolean refresh_sume(){
    wbrojac = 999;
    int i=0;
    double suma=0;
    for( i=0;i<wbrojac;i++){

      // Article code 0 marks the end of the entered lines.
      int pom = (Integer.parseInt(jt.getValueAt(i,2).toString()));
      if (pom <= 0){
        break;
      }

        double ukupno = (Double.parseDouble(jt.getValueAt(i,7).toString()));
        suma =  suma + ukupno;

    }
  // Only the value column of the totals row changes.
  jsume.setValueAt(new Double(suma), 0, 7);



    return true;
    }

    /**
     * Creates or updates the tprod_list row of this receipt from the CFR and declaration fields.
     * The static date parts set at the top are read by both helpers as the sysdat value, so they
     * must be set before either is called.
     */
    private boolean dodaj_prodajni_list(){

        try {
            ddd=w_datpri.getText();
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);
        }catch(Exception sqlf){
            System.out.println(sqlf);
        }

        try {
            String sql="";
            sql="select cfr "+
                "    from  tprod_list "+
                "  where poduzece  = ?"+
                "   and sifskla    = ?   and godpri    = ?   and bropri    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql );
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_bropri);
            GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
            Date w_datpom = new Date();
            w_datpom.setTime(gc.getTimeInMillis());
            Date w_datpom1 = new Date();
            w_datpom1.setTime(gc.getTimeInMillis());

            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                // An existing row is rewritten, otherwise a new one is inserted.
                if(!update_prodajni_list()){rs.close();stmt_read.close();return false;}
            }else{
                if(!dodaj_prodajni_list_glava()){rs.close();stmt_read.close();return false;}
            }

            rs.close();
            stmt_read.close();


        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Rewrites CFR, declaration, date, status 0 and operator of the existing row; both numbers
     * must be numeric text.
     */
    private boolean update_prodajni_list(){
        try {

            PreparedStatement stmt = con.prepareStatement(""+
                "update  tprod_list "+
                " set   "+
                " cfr      = ? , "+
                " deklaracija= ?  , "+
                " sysdat   = ? , "+
                " status   = ? , "+
                " kor_ime  = ? , "+
                " komentar = ?  "+
                " where poduzece  = ?"+
                "   and sifskla    = ?   and godpri    = ?   and bropri    = ?" );
                    stmt.setInt (1, Integer.parseInt(w_cfr.getText().trim()));
                    stmt.setInt (2, Integer.parseInt(w_deklaracija.getText().trim()));
                    GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
                    Date w_datpom = new Date();
                    w_datpom.setTime(gc.getTimeInMillis());
                    Date w_datpom1 = new Date();
                    w_datpom1.setTime(gc.getTimeInMillis());
                    // sysdat takes the receipt date built from the static date parts.
                    stmt.setDate (3, new java.sql.Date(w_datpom1.getTime()));
                    stmt.setInt (4, 0);
                    stmt.setString (5, w_operater);
                    stmt.setString (6, "  ");
                    stmt.setInt (7, Integer.parseInt(w_poduzece.trim()));
                    stmt.setInt (8, Integer.parseInt(w_skladiste.trim()));
                    stmt.setInt (9, Integer.parseInt(w_godina.trim()));
                    stmt.setInt (10, insert_bropri);
                    poruka.setForeground (Color.green.darker());
                    poruka.setText ("Podaci dodani");
                    stmt.executeUpdate();
                    stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Inserts the row with the receipt date as sysdat, status 0, a blank comment and sat 0.
     */
    private boolean dodaj_prodajni_list_glava(){
        try {

            PreparedStatement stmt = con.prepareStatement("insert into "+
                "tprod_list ( "+
                "poduzece , "+
                " sifskla , "+
                " godpri , "+
                " bropri , "+
                " cfr , "+
                " deklaracija , "+
                " sysdat , "+
                " status , "+
                " kor_ime , "+
                " komentar , "+
                " sat    "+
                ") values ( ?,?,?,?,?,?,?,?,?,?,? "+
                ")");
                    stmt.setInt (1, Integer.parseInt(w_poduzece));
                    stmt.setInt (2, Integer.parseInt(w_skladiste));
                    stmt.setInt (3, Integer.parseInt(w_godina));
                    stmt.setInt (4, insert_bropri);
                    stmt.setInt (5, Integer.parseInt(w_cfr.getText().trim()));
                    stmt.setInt (6, Integer.parseInt(w_deklaracija.getText().trim()));
                    GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
                    Date w_datpom = new Date();
                    w_datpom.setTime(gc.getTimeInMillis());
                    Date w_datpom1 = new Date();
                    w_datpom1.setTime(gc.getTimeInMillis());
                    stmt.setDate (7, new java.sql.Date(w_datpom1.getTime()));
                    stmt.setInt (8, 0);
                    stmt.setString (9, w_operater);
                    stmt.setString (10, "  ");
                    stmt.setInt (11, 0);
                    poruka.setForeground (Color.green.darker());
                    poruka.setText ("Podaci dodani");
                    stmt.executeUpdate();
                    stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Loads the stored CFR and declaration of receipt insert_bropri into their fields; returns
     * false when the receipt has no sales-list row. It needs insert_bropri, so it runs after
     * citaj_primku_glavu.
     */
    private boolean citaj_cfr(){
        try {
            String sql="";
            sql="select cfr ,deklaracija   "+
                "    from  tprod_list "+
                "  where poduzece  = ?"+
                "   and sifskla    = ?   and godpri    = ?   and bropri    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql );
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_bropri);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                // Both values are set as Integer from the row.
                w_deklaracija.setValue(Fun.myGetInt(rs,"deklaracija"));
                w_cfr.setValue(Fun.myGetInt(rs,"cfr"));
            }else{
             return false;
            }
            rs.close();
            stmt_read.close();

        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }


  	/**
  	 * Builds the sales list of the saved receipt and sends it through the generated SOAP client.
  	 * Header data come from a setting (buyer id), the delivery date (used for purchase and
  	 * landing) and the r_tcfr row of partner and CFR; items are receipt lines with nonzero
  	 * quantity joined to tartikli and r_riba. The outcome is written to tprod_list by
  	 * update_prodajni_list_1, and the method returns true only when the service reports a
  	 * successful write.
  	 */
  	private boolean posalji_prodajni_list() {
    	String p_kor_ime = "";
    	String p_kor_pass = "";
    		
		try {	  
	   		//generirati prodajni list i poslati podatke
	   		//podaci za prodajni list  
            p_kor_ime = "user@fishsale.example";
            p_kor_pass = "PASSWORD";
            
            //datum za prodajni list
            int p_KupacId 						= Integer.parseInt(Fun.GetCheck(con, w_poduzece,"RIBA","ID_KUPCA").trim());
            // Both dates come from the delivery-note date field.
            Date p_DatumKupnje                  = (Date)w_datdost.getValue();
            Date p_DatumIskrcaja                = (Date)w_datdost.getValue();
            
                                     // Joins the CFR row of this partner with the landing and
                                     // place tables to get their names; no row ends with a CFR
                                     // read message.
                                     String sql = "select t1.* , t2.naziv as naziv_isk, t3.nazmje as naziv_luke " 
                                     + " from r_tcfr t1  " 
                                     + " left join r_tluka t2 on t1.luka_isk = t2.luka_isk "
                                     + " left join tmjesto t3 on t1.mjesto_isk = t3.sifmje " 
                                     + " where t1.poduzece = " + w_poduzece 
                                     + " and " + "t1.sifpart = ? " 
                                     + " and " + "t1.cfr = ? "; 
                                     
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_sifpart.getText().trim());
				stmt_read.setString(2, w_cfr.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
                                     
                                     if (rs.next()) {
                                      // Place names and ids come from the joined tables, the
                                      // description from NAZIV.
                                      String p_MjestoKupnje                = (String)Fun.myGetString(rs, "naziv_luke"); 
                                      int p_MjestoKupnjeId 				   =         Fun.myGetInt(rs , "mjesto_isk") ;
                                      String p_MjestoIskrcaja			   = (String)Fun.myGetString(rs, "naziv_isk"); 
                                      int p_MjestoIskrcajaId 			   =         Fun.myGetInt(rs , "luka_isk") ;
                                      String p_opis 						= Fun.myGetString(rs, "NAZIV"); 

                             int p_PredbrojIskrcajneDeklaracije = 0;
                              int p_PredbrojIzvjesca              =0;
              		    // The status of the CFR row selects which pre-number is filled: 19 goes to
              		    // the declaration pre-number, any other value to the report pre-number.
              		    if (Fun.myGetInt(rs , "status") == 19){//---deklaraicja uvoza
                                     p_PredbrojIskrcajneDeklaracije = Fun.myGetInt(rs , "status"); 
                                      p_PredbrojIzvjesca             =0;
                            }else{ //--izvjesce uvoza
                                       p_PredbrojIskrcajneDeklaracije =0;
                                        p_PredbrojIzvjesca              = Fun.myGetInt(rs , "status"); 
                            }
             
		    rs.close(); 		    
		    stmt_read.close();  

                              		    
                                        // CFR is sent as "HRV" followed by the field text, e.g.
                                        // "HRV000012345".
                                        String p_CFR 	                         = "HRV"  + w_cfr.getText().trim();

				    int p_BrojPopratnice 						= 0;
				    int p_BrojIskrcajneDeklaracije 				= 0;
				    int p_BrojIzvjesca                                =0;
                              
                          // The number in w_deklaracija goes to the field matching the pre-number:
                          // declaration for 19, report for 18; other values give neither.
                          if (p_PredbrojIskrcajneDeklaracije == 19){//---deklaraicja uvoza
                                p_BrojIskrcajneDeklaracije	 		= Integer.parseInt(w_deklaracija.getText().trim());
                                  p_BrojIzvjesca      =0;
                          }
                          if (p_PredbrojIzvjesca == 18){//---izvjesce uvoza
                                  p_BrojIskrcajneDeklaracije	 		=0;
                               p_BrojIzvjesca = Integer.parseInt(w_deklaracija.getText().trim());
                          }
                          // When NAZIV is ZAMJENI, report number and pre-number move into the
                          // declaration pair and the report pair is cleared.
                          if (p_opis.trim().compareTo("ZAMJENI")==0) { 
                                      p_BrojIskrcajneDeklaracije	 		= p_BrojIzvjesca;
                                      p_BrojIzvjesca = 0;
                                      p_PredbrojIskrcajneDeklaracije = p_PredbrojIzvjesca; 
                                     p_PredbrojIzvjesca = 0;
                          
                          }
                              
                     String p_TransportniList                          = "";
                    String p_Zona                            = "A";
                    // ProdajniListUtils builds the list header from these values; items are added
                    // below.
                    ProdajniList p_list =  (ProdajniList)ProdajniListUtils.kreiraj_ProdajniList(p_KupacId,
                                                                    p_DatumKupnje, 
                                                                    p_DatumIskrcaja,
                                                                    p_MjestoKupnje,
                                                                    p_MjestoKupnjeId,
                                                                    p_MjestoIskrcaja,
                                                                    p_MjestoIskrcajaId,
                                                                    p_CFR,
                                                                    p_BrojPopratnice,	
                                                                    p_BrojIskrcajneDeklaracije, 
                                                                    
                    p_PredbrojIskrcajneDeklaracije,
                    p_BrojIzvjesca,
                    p_PredbrojIzvjesca,
                    p_TransportniList,
                    p_Zona);

						      // Only lines with nonzero quantity whose sifrogr3 has an r_riba
						      // entry become items, in line order.
						      String sql1 = "select  "
						      + "      t1.brstapri,"
        					      + "   t1.sifart,"
        					      + "   t1.kolicina,"
        					      + "   t1.jfakvrije,"
        					      + "   t2.sifrogr3,"
						      + "    t3.sifra , t3.naziv , t3.vrstamoror , t3.odrediste  , t3.prezentaci , t3.prezervaci , t3.svjezina  ,  t3.velicina  ,  t3.stanje  " 
        					      + "     from tprista_vp t1, tartikli t2,  r_riba t3 "
        					      + " where t1.poduzece    = " + w_poduzece.trim()
        					      + " and   t1.sifskla     = " + w_skladiste.trim()
        					      + " and   t1.godpri      = " + w_godina
        					      + " and   t1.bropri      = " + insert_bropri
        					      + " and   t1.poduzece    = t2.poduzece   "
        					      + " and   t1.sifart      = t2.sifart   "
        					      + " and   t1.kolicina <> 0  "
                                            + " and   t2.sifrogr3    = t3.sifra   " 
        					      + " order by  t1.brstapri asc";
                           Fun.MyDebug("stavke=" + sql1);        

                              			Statement stmt_read1 = con.createStatement();
        					      
        					      ResultSet rs1 = stmt_read1.executeQuery(sql1);
						     while (rs1.next()) {				
						       int p_VrstamorgID               =   Fun.myGetInt(rs1 , "vrstamoror");
						       int p_StanjeRibe                =   Fun.myGetInt(rs1 , "stanje");
                               double p_KolicinaKg             = 	Fun.round(Fun.myGetDouble(rs1 , "kolicina"),2);
                               double p_JedinicnaCijena		   = 	Fun.round(Fun.myGetDouble(rs1 , "jfakvrije"),2);
                               String p_Velicina 	           =	Fun.myGetString(rs1, "velicina");
                               String p_Prezentacija           = 	Fun.myGetString(rs1, "prezentaci");
                               String p_Prezervacija 		   = 	Fun.myGetString(rs1, "prezervaci");
                               String p_Svjezina 			   = 	Fun.myGetString(rs1, "svjezina");
                               int p_Odrediste        	= 			Fun.myGetInt(rs1 , "odrediste");
                               
                               // Each item carries the r_riba attributes plus quantity and price
                               // rounded to two decimals.
                               ProdajniListUtils.dodajstavku_PL(p_list, 
                            		   p_VrstamorgID, 
							          		    	 p_StanjeRibe, 
									    p_KolicinaKg,    
									    p_JedinicnaCijena, 
									    p_Velicina, 
									    p_Prezentacija, 
									    p_Prezervacija, 
									    p_Svjezina,
									    p_Odrediste);
						        
						        
						        }//while stavki
						        
						        rs1.close();  		 		      
                              		stmt_read1.close();
							// the SOAP message carries the credentials, so it is not dumped to the output
							System.setProperty
							("com.sun.xml.ws.transport.http.client.HttpTransportPipe.dump", "false");
                           System.setProperty
							("com.sun.xml.internal.ws.transport.http.client.HttpTransportPipe.dump", "false");
                           System.setProperty
							("com.sun.xml.ws.transport.http.HttpAdapter.dump", "false");
                            System.setProperty
							("com.sun.xml.internal.ws.transport.http.HttpAdapter.dump", "false");
                        
							 // Connect and read timeouts come from the FIS settings as text, in
							 // milliseconds as the sun.net properties expect.
							 String FISREADTIMEOUT  = Fun.GetCheck(con, w_poduzece,"FIS","FISREADTIMEOUT").trim();
							 String FISCONNTIMEOUT = Fun.GetCheck(con, w_poduzece,"FIS","FISCONNTIMEOUT").trim();
							 
							 java.lang.System.setProperty("sun.net.client.defaultConnectTimeout", FISCONNTIMEOUT);
							 //Timeout for waiting for data
							 java.lang.System.setProperty("sun.net.client.defaultReadTimeout", FISREADTIMEOUT);
							
                             // The JAXB context of the generated package marshals the request,
                             // which is written as formatted XML before sending.
                             JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.ribaPL");
							     
						     DodajNoviProdajniList dpl = ProdajniListUtils.objFactory.createDodajNoviProdajniList();
						     dpl.setKorisnickoIme(p_kor_ime);
				             dpl.setLozinka(p_kor_pass);
                             dpl.setDetails(p_list);
                             
                             Marshaller m = jc.createMarshaller();
						     m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
						     // The formatted request goes to a fixed local file.
						     m.marshal(dpl, new FileOutputStream("c:\\racun\\DodajProdajniList.xml"));
						     ProdajniListService helloService = new ProdajniListService();
                 			 ProdajniListServiceSoap hello = helloService.getProdajniListServiceSoap();
						     
                             Fun.MyDebug("šaljemmm nešto"); 
						     
                             Rezultat odgovor= null;
						     
							 // A failed call is only printed; odgovor stays null and is handled as
							 // "no answer" below.
							 try
                            {	
                            	odgovor = hello.dodajNoviProdajniList(p_kor_ime, p_kor_pass, p_list);
							}
                            catch(Exception sqle)
                            {
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                             }
                
                              Fun.MyDebug("---odgovor --------------------------------"); 
                              String com_poruka = "";
				    
                              // Without an answer, status -1 and a retry message are stored.
                              if (odgovor != null){
                                    
                              				   m = jc.createMarshaller();
                              				   m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                              				   
                                           Fun.MyDebug("flag =" + odgovor.isUspjesanUpis());
                                            Fun.MyDebug("getPogreska    =" + odgovor.getPogreska());
                                            
                                             // Success is stored with status 1 and returns at
                                             // once; a reported failure stores status -1 with the
                                             // error text, then shows a dialog and returns false.
                                             if (odgovor.isUspjesanUpis() == true) {
                                             com_poruka = " PODACI USOJEŠNO UPISANI !!!";     
                                             update_prodajni_list_1(com_poruka, 1, dpl.toString(), " ");
                                             return true;
                                             }
                                             else {
                                             com_poruka = " >>>>  Greška kod upisa podataka  <<< \n \n";
                                             com_poruka = com_poruka +  "OPIS GREŠKE  = " + odgovor.getPogreska()+ " \n ";
                                             // The request text and error are kept on the row for
                                             // later inspection, and retry_num grows with each
                                             // attempt.
                                             update_prodajni_list_1(" ", -1, dpl.toString(), com_poruka);
                                             }
                                             
                                 } else{ 
                                	 com_poruka = " >>>>  Greška kod upisa podataka  <<< "  + '\n' ;
                                	 com_poruka = com_poruka + "NEMA ODGOVORA - PONOVI" + " \n ";
                                	 update_prodajni_list_1(" ", -1, dpl.toString(), com_poruka);
                                 }
                          
                                        String[] par    = {"","","","","","","","",""};
               
                              	          par[0] = w_poduzece;
                              		      par[1] = w_nivo;
                              		      par[2] = w_skladiste;
                              		      par[3] = w_trgovina;
                              		      par[4] = w_godina;

                              		      par[5] = w_status;
                              				  
				    	 // The failure dialog gets the first six context values.
				    	 FunDialog.DaNe_Poruka_Dialog(f1,com_poruka,con,par);

						   return false;   	
	          
	         }//ima cfr
						 else{
	                                           poruka.setText ("Greška kod čitanja CFR-a !!");
	                                            return false;
	                                             }
	           
	  } catch (Exception  sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  return false;   	
		}
         }//posalji_prodajni_list

	/**
	 * Records a send attempt on the receipt's tprod_list row: error text, the request as
	 * dpl.toString(), the answer text and the status (1 success, -1 failure), and increments
	 * retry_num.
	 */
	private boolean update_prodajni_list_1(String opis, int status, String poslan_xml, String p_error) {

		   try {

		   	PreparedStatement stmt = con.prepareStatement(
				        "update  tprod_list  set "                                                             
				    + "  greska      =  ? , " 
		                    + " zahtjev     =    ? , " 
				    + " odgovor     =   ? , " 
				    + " status     =   " + status + " , " 
				    + " retry_num   = retry_num + 1 "
				        + " where poduzece  = " + w_poduzece                    		          
				    + "   and sifskla    = " + w_skladiste 
		                    + "   and godpri    = " + w_godina 
				    + "   and bropri    = " + insert_bropri );
		   	// Text values are bound as parameters, while status and keys are appended to the SQL
		   	// text.
		   	stmt.setString(1, p_error);
		   	stmt.setString(2, poslan_xml);
		   	stmt.setString(3, opis);
		   	Fun.MyDebug(stmt.toString());

		   	stmt.executeUpdate();
		   	stmt.close();
		   	return true;

		   } catch (Exception  sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;   	
			}
		   }

	  /**
	   * Yes/No dialog used by the print button, where Yes chooses the long print. A control
	   * checkbox is pre-set from option 5 of Mp25p01_4 but kept hidden; w_dali_euro is set to 0 on
	   * entry and to 1 after the dialog.
	   */
	  public static boolean DaNe_Kontrola_Dialog_2(JFrame  frame, String poruka) { 
		 int w_dali_kontrolirana = 0;
		 w_dali_euro  =0; 
		 
		 JCheckBox b_kontrola  = new JCheckBox();
		 JCheckBox b_euro  = new JCheckBox();

			 JLabel l_kontrola = new JLabel("Označiti primku kao kontroliranu ");
			 JLabel l_euro = new JLabel("Štampati i deviznu cijenu");
			 b_kontrola.setSelected(false);
			 b_euro.setSelected(false);
		int w_dali_kontrola_selected =                        
		Fun.GetChk(con,                                            
		                     w_poduzece ,
		                     "Mp25p01_4"
		                    ,5 );
		
		 b_kontrola.setSelected(false);
		  // The hidden checkbox starts checked when the option is 1.
		  if (w_dali_kontrola_selected  == 1) {
		      b_kontrola.setSelected(true);
		  }

			 // Label and checkbox stay invisible, so the dialog shows only the question as its
			 // title.
			 l_kontrola.setVisible(false);

			 b_kontrola.setVisible(false);

			 Object[] array = {l_kontrola, b_kontrola};
			 
			// The question text is the dialog title; the message area holds the hidden controls.
			int n = JOptionPane.showConfirmDialog
			(frame, array, poruka,
		    JOptionPane.YES_NO_OPTION);   
			
			
			 w_dali_kontrolirana  =0;
              if (b_kontrola.isSelected())
                  w_dali_kontrolirana  =1;
		
		  // Set to 1 whichever button was pressed.
		  w_dali_euro  =1;
         if (n == JOptionPane.YES_OPTION)
            return true;
				
		     return false;
	}

	  /**
	   * Inserts the evidence record of a recipe-group line into tev_ljek under number insert_ljek
	   * with oznaka 1, linking receipt and line, with the receipt date, s_serija and
	   * s_rok_trajanja (day, month, year text), no recipe date, blank prescriber and animal
	   * fields, and a description of article, quantity and operator, e.g. " 1234-5.0 op".
	   */
	  private boolean dodaj_stavku_evidencije() {
		  
		  try {
		   	PreparedStatement stmt = con.prepareStatement(
				   
				       "insert into tev_ljek " + 
				       " ( " +       
				       " poduzece  " +
				       ", " +
				       " godina    " +
				       ", " +
				       " siftrg    " +
				       ", " +
				       " redbr     " +
				       ", " +
				       " oznaka    " +
				       ", " +
				       " bropri    " +
				       ", " +
				       " brstapri  " +
				       ", " +
				       " datknjiz  " +
				       ", " +
				       " serija    " +
				       ", " +
				       " rok_trajanja  " +
				       ", " +
				       " dat_recept    " +
				       ", " +
				       " ljek_propisao " +
				       ", " +
				       " zivotinja     " +
				       ", " +
				       " opis             " +
				       ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )"              
				       );               
		   	
		   		    stmt.setInt(1,Integer.parseInt(w_poduzece));                                         
		   	        stmt.setInt(2,Integer.parseInt(w_godina));                                             
	    		    stmt.setInt(3,Integer.parseInt(w_skladiste));                                          
	   	    		// insert_ljek comes from counter 590, read just before in insert_all.
	   	    		stmt.setInt(4, insert_ljek);                                            
	   	    		stmt.setInt(5, 1 );                                        
	   	    		stmt.setInt(6, insert_bropri);  
	   	    		stmt.setInt(7, Integer.parseInt((jt.getValueAt(w_y, 0)).toString()));   
	   	    		
	   	    		// dd/MM/yyyy -> yyyy-MM-dd
	   	    		try{
	   	    		 ddd= w_datpri.getText();
			         
		        	dday    =  ddd.substring(0,2);
		        	dmonth  =  ddd.substring(3,5);
		        	dyear   =  ddd.substring(6);
			 
		        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
		        	
	   	    		stmt.setDate(8,java.sql.Date.valueOf(novi_datum)) ; 
                	}catch(Exception sqlf){
		    System.out.println(sqlf);
		     }
	   	    				                                       
				
	   	    		stmt.setString(9,s_serija);                                                                                      
	   	    		
    		        try{
	   	    		 // A blank or short s_rok_trajanja fails here and leaves the expiry parameter
	   	    		 // unset.
	   	    		 ddd= s_rok_trajanja;
			         
		        	dday    =  ddd.substring(0,2);
		        	dmonth  =  ddd.substring(3,5);
		        	dyear   =  ddd.substring(6);
			 
		        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
		        	
	   	    		stmt.setDate(10,java.sql.Date.valueOf(novi_datum)) ; 
                }catch(Exception sqlf){
		    System.out.println(sqlf);
		     }
	   	    		
	   	    		// The recipe date is left empty.
	   	    		stmt.setDate(11,null);  
	  	    		stmt.setString(12," ");                                                                                      
	  	    		stmt.setString(13," ");                                                                                      

	  	    		// The description joins article code, quantity and operator.
	  	    		stmt.setString(14,
	  	    					" " + temp_art +   
	  	    				    "-" + tartikli_kolicina + 
	  		    					" " + w_operater);                                                                                      
			      
	  	   stmt.executeUpdate();
           stmt.close();                                                                
			    		        
		    return true;
	    } catch (Exception  sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			  return false;  	
		    }
	  
	  }

	  /**
	   * Updates the booking date, batch and expiry of evidence record insert_ljek for this
	   * company, year and warehouse; dodaj_stavku sets insert_ljek from the line's stored zapisnik
	   * just before.
	   */
	  private boolean mjenjaj_stavku_evidencije() {
		  
		  try {


		      	PreparedStatement stmt = con.prepareStatement( 
			 "update tev_ljek " +                   
			 " set " +              
			 " datknjiz     = ?, " +
			 " serija       = ?, " +
			 " rok_trajanja = ? " +
			 " where " +
			 "     poduzece =  " + w_poduzece + 
			 " and godina   =  " + w_godina + 
			 " and siftrg   =  " + w_skladiste + 
			 " and redbr    =  " + insert_ljek     );               
			    
		      		// dd/MM/yyyy -> yyyy-MM-dd
		      		try{
		    	   	    		 ddd= w_datpri.getText();
				         
			        	dday    =  ddd.substring(0,2);
			        	dmonth  =  ddd.substring(3,5);
			        	dyear   =  ddd.substring(6);
				 
			        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
			        	
		    	   	    		stmt.setDate(1,java.sql.Date.valueOf(novi_datum)) ; 
	                	}catch(Exception sqlf){
			    System.out.println(sqlf);
			     }
		
		      		stmt.setString(2,s_serija);                                                                                      
		      	
		      		try{
	   	    		 ddd= s_rok_trajanja;
			         
		        	dday    =  ddd.substring(0,2);
		        	dmonth  =  ddd.substring(3,5);
		        	dyear   =  ddd.substring(6);
			 
		        	novi_datum  = dyear + "-" + dmonth + "-" + dday;
		        	
	   	    		stmt.setDate(3,java.sql.Date.valueOf(novi_datum)) ; 
                }catch(Exception sqlf){
		    System.out.println(sqlf);
		     }
		      	     Fun.MyDebug("ev---" + stmt.toString());
		      	     
		      	stmt.executeUpdate();
		      	stmt.close();
		      	return true;
		    } catch (Exception  sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
				  return false;  	
			   }
			  
		  }

    /**
     * Entry point called with at least eight context arguments: company, level, warehouse, shop,
     * year, status, operator and receipt number (0 or blank for a new one). It stores them and the
     * whole array in statics, reads the ini file, opens a connection, shows the window and, once
     * the window is closed, calls Vp02p01.pomrefresh_s and closes the connection.
     */
    public static void main(String[] args) {

    	  w_poduzece   	= args[0];
          w_nivo       	= args[1];
          w_skladiste  	= args[2];
          w_trgovina   	= args[3];
          w_godina     	= args[4];
          w_status     	= args[5];
          w_operater     	= args[6];
          w_bropri_param     	= args[7];
          // The whole array is kept for the password and message dialogs.
          args_param          = args;
            try {
    						try {
    							IniXml.IniXml();
    						} catch(Exception ep) {
    							ep.printStackTrace();
    						}
    		            helpDirectory        = (String)IniXml.opcije.get("helpDirectory", "N/A");
    		            databaseDirectory    = (String)IniXml.opcije.get("databaseDirectory", "N/A");
    		            pdfDirectory         = (String)IniXml.opcije.get("pdfDirectory", "N/A");
    		            acrobatpath          = (String)IniXml.opcije.get("acrobatpath", "N/A");
    		            dbDriver             = (String)IniXml.opcije.get("dbDriver", "N/A");
    		            dbUrl                = (String)IniXml.opcije.get("dbUrl", "N/A");
    		            dbUser               = (String)IniXml.opcije.get("dbUser", "N/A");
    		            dbPassword           = (String)IniXml.opcije.get("dbPassword", "N/A");
    		            dateFormat           = (String)IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                    try {
                	String databaseDriverName  = dbDriver;
                    Class.forName(databaseDriverName).newInstance();
                    // The constructor opens its own connection and assigns con again, so the
                    // connection closed on window close is that one.
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                    } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    }
                      

	             tf = new Vp02p01_1();
                 // windowClosed fires after dispose, which the Exit button calls.
                 tf.addWindowListener(new WindowAdapter() {

                     @Override
						public void windowClosed(WindowEvent e) {
                      	try {
                      		
                         Vp02p01.pomrefresh_s(); 
                          con.close();
                     } 
                     catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                     }
                         	
                     }
                     });
                 tf.setVisible(true);
                 
     }
     catch (Exception e) {
    	 e.printStackTrace();
    	 System.out.println("Error in main");
     }
    }

}
