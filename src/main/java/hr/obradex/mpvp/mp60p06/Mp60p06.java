/*
 * Turns the items of one stored list into separate order lists, one for each supplier code found
 * on its items. main loads the configuration and a database connection, then the constructor reads
 * the source list's header and items into a read-only form and a fixed 999-row table. When the
 * user confirms, update_all writes a supplier code into each item row and walks the rows sorted by
 * that code. For each run of equal codes it takes the next number from the tbroj counter, inserts
 * a new header and renumbered item copies, and tags the source rows and header with the new
 * numbers, all in one transaction that is rolled back on a thrown error. stampaj_listu then passes
 * every new list number, first to last, to Mp60p02_41, and the parent window is refreshed. State
 * is shared through static fields: company, store, year and operator from main, the source list
 * number, and the running number insert_bropri. main must therefore set them before the
 * constructor runs.
 */
package hr.obradex.mpvp.mp60p06;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.mpvp.mp60p02.Mp60p02_41;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * klasa Mp60p06 sluzi za kreiranje narudzbi po dobavljacima iz stavki liste <br>
 * args[8] = broj liste koja se obraduje
 * <p>
 *
 */
public class Mp60p06 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + this value +
     * ".pdf".
     */
    public static String w_prghelp = "Mp60p06";
    /**
     * Filled by main from the configuration options, each with "N/A" as the fallback when the key
     * is missing.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Pattern for every date field built in the constructor and for parsing w_datpri in
     * dodaj_glavu_liste. main replaces it from the configuration before the constructor runs, so
     * the fields are created with the configured pattern.
     */
    public static String dateFormat = "dd/MM/yyyy";
    /**
     * Static connection first opened in main through DriverManager. Most methods below overwrite
     * it with IniXml.getConnection() before use, so every query and the transaction in update_all
     * run on whatever that call returns.
     */
    public static Connection con;
    public static int wbrojac = 0;
    /**
     * Status line under the header fields. Errors are written in red and successes in dark green;
     * each step overwrites the previous text.
     */
    protected static JLabel poruka;
    public String werrmsg = "     ";
    public static String sql_where = "";
    /**
     * Company, level, warehouse, store, year, status and operator are taken from main's args[0] to
     * args[6] as strings. Queries parse them with Integer.parseInt, so a non-numeric value makes
     * those queries fail into their catch blocks.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    /**
     * Number of the source list taken from args[8]. It is static, so the constructor's write
     * through this is shared by every Mp60p06 window and the last one opened wins.
     */
    public static String w_bropri_param = "";
    public static String w_siftrg_param = "";
    /**
     * Set to 1 by puni_primku_stavke when an item's article code has no tartikli row.
     */
    public static int w_error = 0;
    /**
     * Item table shown under the header; puni_primku_stavke writes into it, so it must exist
     * before that method runs.
     */
    private static JTable jt;
    /**
     * Flags loaded by read_chk from the first and second tchk rows of program Mp25p04, in that
     * order.
     */
    public static int w_dali_dobart = 0;
    public static int w_dali_barcode = 0;
    public static int w_y = 0;
    public static int w_editor = 0;
    public static int w_editor1 = 0;
    public JFormattedTextField w_siftrg;// sifra trgovine
    public JFormattedTextField w_naztrg;// naziv trgovine
    public static JFormattedTextField w_bropri; // broj primke
    public JFormattedTextField w_bropri1; // broj primke
    public static JFormattedTextField w_datpri; // datum primke
    public static JFormattedTextField w_sifpart; // sifra dobavljaca
    public JFormattedTextField w_nazpart1; // naziv dobavljaca 1
    public JFormattedTextField w_sifprom; // sifra vrste prometa
    public JFormattedTextField w_nazprom; // naziv prometa
    public JFormattedTextField w_komentar; // komentar
    public JFormattedTextField w_brdost; // broj dostavnice
    public JFormattedTextField w_datdost; // datum dostavnice
    public JFormattedTextField w_brrac; // broj racuna
    public JFormattedTextField w_datrac; // datum racuna
    public JFormattedTextField w_transdoc; // transportni dokument
    public JFormattedTextField w_dattrans; // datum transporta
    public JFormattedTextField w_doprsa; // dopremljeno sa
    public JFormattedTextField w_sysdat; // sistemski datum
    public static JFrame tf;
    public static JFrame f1;
    public Tpartner_Combo Csifpart;
    public Tvrprom_Combo Csifprom;
    public static JComponent p_artikal;
    public int tvrprom_oznaka;
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;
    public int tvrprom_avans;
    public static Double s_kalkulacija_0 = new Double(0.0);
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
    public static String s_kalkulacija_16 = new String("");
    public static String s_kalkulacija_17 = new String("");
    public static String s_kalkulacija_18 = new String("");
    public static String s_kalkulacija_19 = new String("");
    public static String s_kalkulacija_20 = new String("");
    public static int s_kalkulacija_21 = 0;
    public static double old_kolicina = 0;
    public static double old_mpcije = 0;
    public static double tzalihe_kolzal = 0;
    public static double tzalihe_vrizal = 0;
    public static double tzalihe_kolula = 0;
    public static double tzalihe_vriula = 0;
    public static double zap_cijena1 = 0;
    public static int zap_primka = 0;
    public static int zap_stavka = 0;
    public static double zap1_cijena1 = 0;
    public static int zap1_primka = 0;
    public static int zap1_stavka = 0;
    public static double zap_kolicina = 0;
    /**
     * Number of the list being written at the moment. citaj_broj_liste loads it from tbroj;
     * dodaj_glavu_liste and dodaj_stavku_liste use it as broj_liste; update_broj_liste stores it
     * plus one back. puni_primku_glavu also presets it from an already processed list's brdok.
     */
    public static int insert_bropri = 0;
    public static int insert_brojtk = 0;
    public static int insert_zapisnik = 0;
    public String tartikli_ambalaza;
    public int tartikli_sifrogr;
    public int tartikli_sifpor;
    public double tartikli_kolicina;
    public static String ddd;
    public static String dday;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    public static String temp_art = "";
    public int temp_calc = 0;
    public static int win_calc = 0;
    public static int w_dalizapisnik = 0;
    public static int w_dali_smo_snizenja = 0;
    /**
     * Six column headers in the order of the columns built by getFileStats; each "\n" becomes a
     * second header line through MultiLineHeaderRenderer.
     */
    String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina")};

    /**
     * Names of the receipt header and item tables, padded with spaces so they can be spliced
     * directly into the SQL text of donesi_rs_cije. The constructor switches both when setting 18
     * of Mp25p01 is on.
     */
    public static String w_primka_glava = " tprigla_mp ";
    public static String w_primka_stavke = " tprista_mp ";
    /**
     * 1 when company setting 18 of program Mp25p01 is on; it decides which pair of receipt tables
     * donesi_rs_cije reads.
     */
    public int w_dali_cijene_dob = 0;
    /**
     * Article code that marks an unknown article, read from the PDAInv NEP_ART setting. It stays 0
     * when that setting is missing or not a number.
     */
    public int nep_art = 0; // sifra nepoznatog artikla
    /**
     * Text and flag filled by update_sifpart_u_brdok. Each problem row appends one line ending in
     * "\n" to s_greske; b_kontrola turns false when a row gets no supplier code.
     */
    public String s_greske = "";
    public boolean b_kontrola = true;
    /**
     * Becomes 1 when any item copy fails to insert in update_all; the source header then gets
     * status 0 instead of 2.
     */
    public int error_stavka = 0;
    /**
     * First and last list numbers created by the latest update_all run; stampaj_listu prints every
     * number from the first through the last.
     */
    public int w_broj_poc = 0;
    public int w_broj_kraj = 0;

    /**
     * Builds the window for the list whose number is args[8]. It reads company settings and the
     * store name, loads the list header before the form is assembled and the items after the table
     * exists, and wires the OK, back and help buttons. parent is refreshed after each confirmed
     * run. ParseException comes from the MaskFormatter patterns.
     */
    public Mp60p06(String[] args, Mp60p02_2 parent) throws ParseException {
        super.setTitle("Kreiranje naru\u0111ba po dobavlja\u010dima "); // title
        this.setLocation(110, 100);
        this.setSize(800, 700);
        // Stored before any loading, because puni_primku_glavu, puni_primku_stavke and update_all
        // all filter on this value.
        this.w_bropri_param = args[8];
        // At this point this.con is the connection main opened, because IniXml.getConnection() has
        // not yet been called in this window. When the flag is 1 the receipt lookups use the
        // alternative table pair.
        this.w_dali_cijene_dob = Fun.GetChk(this.con, this.w_poduzece, "Mp25p01", 18);
        if (this.w_dali_cijene_dob == 1) {
            this.w_primka_glava = " c_tprigla_mp ";
            this.w_primka_stavke = " v_tprista_mp ";
        }

        // The setting is read twice, once only for the debug output. Any failure, such as a
        // missing or non-numeric value, is swallowed and leaves nep_art at 0. Articles with code 0
        // then count as unknown in update_sifpart_u_brdok.
        try {
            Fun.MyDebug(Fun.GetCheck(this.con, this.w_poduzece, "PDAInv", "NEP_ART"));
            this.nep_art = Integer.parseInt(Fun.GetCheck(this.con, this.w_poduzece, "PDAInv", "NEP_ART").trim());
        } catch (Exception e1) {
        }

        // Both flags are read from setting 6 of Mp25p01, so they always hold the same value.
        this.w_dalizapisnik = Fun.GetChk(this.con, this.w_poduzece, "Mp25p01", 6);
        this.w_dali_smo_snizenja = Fun.GetChk(this.con, this.w_poduzece, "Mp25p01", 6);

        // kune shows three decimals with grouping. In every MaskFormatter a '*' accepts any one
        // character, and the mask length caps the input; f_naztrg, for example, allows 30
        // characters.
        DecimalFormat kune = new DecimalFormat("##,###,##0.000");
        DecimalFormat f_sifra = new DecimalFormat("###0");
        MaskFormatter f_bropri1 = new MaskFormatter("*************");
        MaskFormatter f_naztrg = new MaskFormatter("******************************");
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

        MaskFormatter f_dost = new MaskFormatter("***************");

        // Each field gets an initial value of the type its formatter expects: Integer for the
        // DecimalFormat fields, String for mask fields, Date for date fields. Without it, getText
        // and getValue would start empty.
        this.w_siftrg = new JFormattedTextField(f_sifra);
        this.w_siftrg.setValue(new Integer(0));
        this.w_naztrg = new JFormattedTextField(f_naztrg);
        this.w_naztrg.setValue(new String(""));
        this.w_bropri = new JFormattedTextField(f_bropri);
        this.w_bropri.setValue(new Integer(0));
        this.w_bropri1 = new JFormattedTextField(f_bropri1);
        this.w_bropri1.setValue(new String(""));
        this.w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        this.w_datpri.setValue(new Date());
        this.w_sifpart = new JFormattedTextField(f_bropri);
        this.w_sifpart.setValue(new Integer(0));
        this.w_nazpart1 = new JFormattedTextField(f_naztrg);
        this.w_nazpart1.setValue(new String(""));
        this.w_sifprom = new JFormattedTextField(f_sifra);
        this.w_sifprom.setValue(new Integer(0));
        this.w_nazprom = new JFormattedTextField(f_naztrg);
        this.w_nazprom.setValue(new String(""));
        this.w_komentar = new JFormattedTextField(f_komentar);
        this.w_komentar.setValue(new String(""));
        this.w_brdost = new JFormattedTextField(f_dost);
        this.w_brdost.setValue(new String(""));
        this.w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        this.w_datdost.setValue(new Date());
        this.w_brrac = new JFormattedTextField(f_dost);
        this.w_brrac.setValue(new String(""));
        this.w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        this.w_datrac.setValue(new Date());
        this.w_transdoc = new JFormattedTextField(f_dost);
        this.w_transdoc.setValue(new String(""));
        this.w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        this.w_dattrans.setValue(new Date());
        this.w_doprsa = new JFormattedTextField(f_naztrg);
        this.w_doprsa.setValue(new String(""));
        this.w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        this.w_sysdat.setValue(new Date());
        // The combos are bound to the partner and traffic-type code fields. protect_glava disables
        // them, but they are not added to the form panel below.
        this.Csifpart = new Tpartner_Combo(this.w_sifpart, 15, this.w_poduzece);
        this.Csifprom = new Tvrprom_Combo(this.w_sifprom, 15, this.w_poduzece);

        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
        JLabel l_datpri = new JLabel(Fun.Convert("Datum narud\u017ebe"));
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

        l_siftrg.setLabelFor(this.w_siftrg);
        l_bropri.setLabelFor(this.w_bropri1);
        l_datpri.setLabelFor(this.w_datpri);
        l_sifpart.setLabelFor(this.w_sifpart);
        l_sifprom.setLabelFor(this.w_sifprom);
        l_komentar.setLabelFor(this.w_komentar);
        l_brdost.setLabelFor(this.w_brdost);
        l_datdost.setLabelFor(this.w_datdost);
        l_brrac.setLabelFor(this.w_brrac);
        l_datrac.setLabelFor(this.w_datrac);
        l_transdoc.setLabelFor(this.w_transdoc);
        l_dattrans.setLabelFor(this.w_dattrans);
        l_doprsa.setLabelFor(this.w_doprsa);

        this.w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        this.w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
        this.w_datpri.setToolTipText(Fun.Convert("Datum primke"));
        this.w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        this.w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        this.w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
        this.w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
        this.w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
        this.w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
        this.w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
        this.w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
        this.w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
        this.w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
        this.Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        this.Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

        l_datpri.setDisplayedMnemonic('D');

        // Store fields and the receipt number are display-only. The remaining header fields start
        // editable until protect_glava locks them.
        this.w_siftrg.setEditable(false);
        this.w_naztrg.setEditable(false);
        this.w_bropri1.setEditable(false);
        this.w_datpri.setEditable(true);
        this.w_sifpart.setEditable(true);
        this.w_nazpart1.setEditable(false);
        this.w_sifprom.setEditable(true);
        this.w_nazprom.setEditable(false);
        this.w_komentar.setEditable(true);
        this.w_brdost.setEditable(true);
        this.w_datdost.setEditable(true);
        this.w_brrac.setEditable(true);
        this.w_datrac.setEditable(true);
        this.w_transdoc.setEditable(true);
        this.w_dattrans.setEditable(true);
        this.w_doprsa.setEditable(true);

        this.w_siftrg.setColumns(6);
        this.w_naztrg.setColumns(18);
        this.w_bropri1.setColumns(8);
        this.w_datpri.setColumns(6);
        this.w_sifpart.setColumns(6);
        this.w_nazpart1.setColumns(18);
        this.w_sifprom.setColumns(4);
        this.w_nazprom.setColumns(18);
        this.w_komentar.setColumns(24);
        this.w_brdost.setColumns(10);
        this.w_datdost.setColumns(6);
        this.w_brrac.setColumns(10);
        this.w_datrac.setColumns(6);
        this.w_transdoc.setColumns(10);
        this.w_dattrans.setColumns(6);
        this.w_doprsa.setColumns(24);

        // Created before any database call, because the loading methods below write their messages
        // into it; the placeholder text is replaced by the first of them.
        this.poruka = new JLabel(" ovo je porukaaa ");
        this.poruka.setHorizontalAlignment(JLabel.CENTER);
        this.poruka.setForeground(Color.red);
        this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(this.poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // This parse is outside any try block. A non-numeric store value ends the constructor with
        // an exception, which main catches and prints.
        this.w_siftrg.setValue(new Integer(Integer.parseInt(this.w_trgovina)));
        try {
            this.con = IniXml.getConnection();
            // Finds the store and joins its partner record. Column 4 is the partner's nazpart1,
            // and that value is shown as the store name. No row puts a warning into both the
            // status line and the name field.
            String sql = "select t1.poduzece, " + "       t1.siftrg  , " + "       t1.sifpart , "
                    + "       t2.nazpart1    " + "from ttrgovin t1 ," + "tpartner t2 " + "where t1.poduzece = ?"
                    + " and   t2.poduzece = ?" + " and   t1.siftrg   = ?"
                    + " and   t1.sifpart = t2.sifpart " + " order by 1,2";
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.w_naztrg.setValue(rs.getString(4));
            } else {
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                this.w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Loads w_dali_dobart and w_dali_barcode; the connection fetched above is reused by
        // read_chk's own getConnection call.
        this.read_chk();

        int i_bropri_param = 0;

        // A missing or non-numeric list number shows an error dialog and leaves 0. Both the header
        // and the item loading are then skipped, so the window opens with an empty table.
        try {
            i_bropri_param = Integer.parseInt(this.w_bropri_param);

        } catch (Exception e1) {
            i_bropri_param = 0;
            Fun.ErrDialog(null, " nema parametra--fatal error !!!");
        }

        // Runs before the panel is filled. When a stored date cannot be parsed, puni_primku_glavu
        // replaces the field object, and the replacement is what the form later shows.
        if (i_bropri_param != 0) {
            this.puni_primku_glavu();
        }
        JButton wok = new ok_button();
        wok.setToolTipText("Kreiraj primku");
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);

        JButton wizlaz = new nazad_button();
        wizlaz.setBorderPainted(false);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        // Asks for confirmation, then disables OK so a second click cannot start another run.
        // update_all, stampaj_listu and parent.pomrefresh then run one after another on the event
        // thread. The print and refresh steps run whatever update_all returns.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (Fun.DaNeDialog(null, "Kreirati narud\u017ebe po dobavlja\u010dima")) {
                    wok.setEnabled(false);
                    update_all();
                    stampaj_listu();
                    parent.pomrefresh();
                }
            }
        });
        // Hides and disposes only this window; the static fields keep their values.
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        // Opens the help document through Fun.run. A failure is only printed, and the window stays
        // open.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                String[] ppp = {Mp60p06.helpDirectory + "/" + Mp60p06.w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Supplies the fixed 999 by 6 data the table is built on; puni_primku_stavke later
        // overwrites rows in place instead of adding them.
        final Object[][] stats = this.getFileStats();

        // Every cell is read-only. Each time Swing asks, such as when the user tries to edit a
        // cell, the status line switches to a green hint that only the header can be changed.
        jt = new JTable(stats, this.titles) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
                return false;
            }
        };

        // With auto-resize off, the preferred widths set below are kept; their sum of 772 pixels
        // scrolls horizontally in a narrower window.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // One shared multi-line renderer goes on every header, so each "\n" in titles starts a new
        // header line.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // Widths follow the column order of titles: row number, supplier code, article, name, unit
        // and quantity.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);

        // rendereri celija
        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer_right);

        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer_right);

        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer_right);

        TableColumn jm = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(renderer_center);

        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // DecimalRenderer casts each non-null value to Double. Column 5 must therefore only ever
        // hold Double, as getFileStats and puni_primku_stavke put there.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        JScrollPane jsp = new JScrollPane(jt);

        JPanel textControlsPane = new JPanel();
        // XmFormLayout attaches edges by component name. For example, l_datpri sits 7 pixels below
        // l_siftrg, and jsp stretches from 10 pixels below wok down to the bottom of the form.
        // Every name used here must match a name passed to textControlsPane.add below.
        String[] constraints = {"l_siftrg.top=form.top+20", "l_siftrg.left=form.left+20", "w_siftrg.top=l_siftrg.top",
                "w_siftrg.left=l_siftrg.right+60", "w_naztrg.top=w_siftrg.top", "w_naztrg.left=w_siftrg.right+80",
                "w_naztrg.right=w_naztrg.left+250",
                "l_datpri.top=l_siftrg.bottom+7", "l_datpri.left=form.left+20", "w_datpri.top=l_datpri.top",
                "w_datpri.left=w_siftrg.left",
                "l_doprsa.top=l_datpri.bottom+7", "l_doprsa.left=form.left+20", "w_doprsa.top=l_doprsa.top",
                "w_doprsa.left=w_siftrg.left",

                "por.top=l_doprsa.bottom+10", "por.hcenter=form.hcenter", "jsp.top=wok.bottom+10",
                "jsp.bottom=form.bottom", "jsp.left=form.left", "jsp.right=form.right", "wok.top=por.bottom+8",
                "wok.left=form.left+240", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
                "wizlaz.left=wok.right-10", "whelp.bottom=wok.bottom", "whelp.top=wok.top",
                "whelp.left=wizlaz.right-10"};

        // Debug drawing of the form constraints is switched off.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_siftrg", l_siftrg);
        textControlsPane.add("w_siftrg", this.w_siftrg);
        textControlsPane.add("w_naztrg", this.w_naztrg);
        textControlsPane.add("l_datpri", l_datpri);
        textControlsPane.add("w_datpri", this.w_datpri);
        textControlsPane.add("l_doprsa", l_doprsa);
        textControlsPane.add("w_doprsa", this.w_doprsa);
        textControlsPane.add("por", por);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);
        Fun.center(this);
        // Items are loaded only after jt exists, since puni_primku_stavke writes its rows straight
        // into the table.
        if (i_bropri_param != 0) {
            this.puni_primku_stavke();
            wok.setEnabled(true);
        }
    }

    /**
     * The frame is registered as an ActionListener only by type; the buttons use their own
     * anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Reads the t_tliste_gla header of the source list and copies its document number, date,
     * partner and description into the form. The list date also goes into the delivery, invoice
     * and transport date fields. It returns false when the header row is missing or a query fails,
     * and true after clearing the status line.
     */
    private boolean puni_primku_glavu() {
        try {
            this.con = IniXml.getConnection();
            String sql = " select  poduzece  , " + "siftrg    , " + "sifra     , " + "datum     , " + "broj_liste , "
                    + "opis       , " + "status     , " + "operater   , " + "tip_obrade , " + "brdok      , " + "sifpart      "
                    + "from t_tliste_gla  " + " where          poduzece    = ?" + " and   siftrg      = ?"
                    + " and   broj_liste  = ?";
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_bropri_param.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // brdok of the source header: nonzero once the list has been processed, because
                // update_all stores the last created list number there.
                this.w_bropri.setValue(new Integer(Fun.myGetInt(rs, "brdok")));
                // Today's date is the default that the parsed list date overwrites below. When
                // parsing fails, the field object is replaced by a new one with the platform's
                // default date pattern and no value.
                this.w_datpri.setValue(new Date());
                try {
                    // The datum column is read as text and must come back as year-month-day with
                    // dashes for this parse to succeed.
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    this.w_datpri.setValue(datpom.parse(rs.getString("datum")));
                } catch (Exception sqlf) {
                    this.w_datpri = new JFormattedTextField(new SimpleDateFormat());
                }
                this.w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
                this.w_komentar.setValue(new String(Fun.myGetString(rs, "opis")));
                // Traffic type and delivery number are cleared here; citaj_primku_glavu1 refills
                // them when the list already has a receipt number.
                this.w_sifprom.setValue(new Integer(0));
                this.w_brdost.setValue(new String(" "));
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    this.w_datdost.setValue(datpom.parse(rs.getString("datum")));
                } catch (Exception sqlf) {
                    this.w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                }

                this.w_brrac.setValue(new String(""));
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    this.w_datrac.setValue(datpom.parse(rs.getString("datum")));
                } catch (Exception sqlf) {
                    this.w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                }
                this.w_transdoc.setValue(new String("  "));
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    this.w_dattrans.setValue(datpom.parse(rs.getString("datum")));
                } catch (Exception sqlf) {
                    this.w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                }
                // Shows the source list number; list 17, for example, is shown as "Lista: 17".
                this.w_doprsa.setValue(new String("Lista: " + this.w_bropri_param));

                // ovo da se ne bi mijenjali parametri na vec obradenoj listi
                int w_brdok = Fun.myGetInt(rs, "brdok");
                // insert_bropri gets the earlier result number, and update_all replaces it from
                // tbroj once it finds rows to copy.
                if (w_brdok > 0) {
                    this.protect_glava();
                    insert_bropri = w_brdok;
                }

                // Loads receipt details from tprigla_mp for the same number, in the year passed to
                // main.
                int pom_brdok = Fun.myGetInt(rs, "brdok");
                if (pom_brdok > 0) {
                    this.citaj_primku_glavu1(pom_brdok);
                }

            } else {
                // The constructor ignores this false result and still loads the items when the
                // list number was nonzero.
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert("Lista misteriozno nestala !! "));
                return false;
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // Reached only after a found header and no exception; the status line is cleared for the
        // user.
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Loads traffic type, delivery number and delivery date of the receipt with the given number
     * from tprigla_mp for the current company, store and year. The parameter is an int and hides
     * the static string field of the same name inside this method. It returns true in every case,
     * including a missing row or a failed query.
     */
    private boolean citaj_primku_glavu1(int w_bropri_param) {
        try {
            String sql = "select  sifpart   , " + "komentar  , " + "sifprom   , " + "brdost    , " + "datdost     "
                    + "from tprigla_mp     " + "where poduzece    = ?"
                    + " and   siftrg      = ?" + " and   godpri      = ?"
                    + " and   bropri      = ?";
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_godina.trim()));
            stmt_read.setInt(4, w_bropri_param);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.w_bropri.setValue(new Integer(w_bropri_param));
                // The read-only receipt-number field shows the number as text, such as "40".
                this.w_bropri1.setValue(new String(w_bropri_param + ""));
                this.w_sifprom.setValue(new Integer(Fun.myGetInt(rs, "sifprom")));
                this.w_brdost.setValue(Fun.myGetString(rs, "brdost"));
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    this.w_datdost.setValue(datpom.parse(Fun.myGetString(rs, "datdost")));
                } catch (Exception sqlf) {
                    this.w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                }

            } else {
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
                // A missing receipt overwrites the store-name field with the warning text.
                this.w_naztrg.setValue("Primka misteriozno nestala !! ");
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Fills the table with the items of the source list in redbr order, from row 0 up to the
     * 999-row capacity. Each row gets the article code twice, the name and unit from tartikli, and
     * the quantity. It returns false only when an article lookup throws, leaving the later rows
     * unfilled; otherwise it returns true.
     */
    private boolean puni_primku_stavke() {
        try {
            this.con = IniXml.getConnection();
            String sql = " select  t1.poduzece   , " + "t1.siftrg     , " + "t1.sifra      , " + "t1.broj_liste , "
                    + "t1.redbr      , " + "t1.sifart     , " + "t1.barcode    , " + "t1.kolicina   , "
                    + "t1.cijena     , " + "t1.komentar   , " + "t1.status     , " + "t1.operater   ,  "
                    + "t1.novacij    , " + "t2.nazart       " + "from t_tliste_sta t1  " + "left join tartikli t2 on "
                    + "t1.poduzece = t2.poduzece and " + "t1.sifart = t2.sifart   " + "where          t1.poduzece    = ?"
                    + " and   t1.siftrg      = ?" + " and   broj_liste     = ?"
                    + " order by redbr   ";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_bropri_param.trim()));
            ResultSet rs = stmt_read.executeQuery();
            int i = 0;
            // This local counter hides the static wbrojac and equals the table's row count, so
            // items past the 999th are not shown.
            int wbrojac = 999;
            double wkolicina = 0;
            for (i = 0; i < wbrojac; i++) {
                if (rs.next()) {
                    // Columns 1 and 2 both receive the article code as text; the supplier barcode
                    // column is not filled from the list.
                    this.jt.setValueAt("" + Fun.myGetInt(rs, "sifart"), i, 1);
                    this.jt.setValueAt("" + Fun.myGetInt(rs, "sifart"), i, 2); // sifra
                    // ovdje ide select nad artiklima i puna naziv, jedinicu m.
                    try {
                        // A separate tartikli lookup for each row; the join in the outer query is
                        // not used for the displayed name.
                        String sql_artikli = "select * from tartikli where         sifart    = ?"
                                + "   and  poduzece  = ?";
                        PreparedStatement stmt_artikli = this.con.prepareStatement(sql_artikli);
                        stmt_artikli.setInt(1, Fun.myGetInt(rs, "sifart"));
                        stmt_artikli.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
                        ResultSet rs_art = stmt_artikli.executeQuery();
                        if (rs_art.next()) {
                            // A nonzero novacij marks the row by prefixing the name with "@ ".
                            if (Fun.myGetInt(rs, "novacij") == 0) {
                                this.jt.setValueAt(rs_art.getString("nazart"), i, 3);
                            } else {
                                this.jt.setValueAt("@ " + rs_art.getString("nazart"), i, 3);
                            }

                            this.jt.setValueAt(rs_art.getString("jmjere"), i, 4);
                        } else {
                            // An unknown article code keeps the row but shows a placeholder name
                            // and "???" as unit, appends a note to the comment field and sets
                            // w_error.
                            this.jt.setValueAt("Artikal ne postoji!", i, 3);
                            this.jt.setValueAt("???", i, 4);

                            String pom_komentar = this.w_komentar.getText();
                            // For redbr 3 and article 1234, for example, the comment grows by "
                            // Nema artikla redbr 3 - art: 1234".
                            pom_komentar = pom_komentar.trim() + " Nema artikla redbr " + Fun.myGetInt(rs, "redbr") + " - art: "
                                    + Fun.myGetInt(rs, "sifart");
                            this.w_komentar.setValue(new String(pom_komentar));
                            this.w_error = 1;
                        }
                        stmt_artikli.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        // Returns false straight from the loop, so the remaining rows keep their
                        // empty defaults.
                        return false;
                    }

                    // A quantity that cannot be read is shown as 0 instead of aborting the row.
                    try {
                        wkolicina = Fun.myGetDouble(rs, "kolicina");
                    } catch (Exception ex) {
                        wkolicina = 0;
                    }
                    this.jt.setValueAt(new Double(wkolicina), i, 5);// kolicina

                } else {
                    // Ends the loop at the last item; the rows below keep the values from
                    // getFileStats.
                    break;
                }
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Reads the Mp25p04 settings for the company, sorted by the first three columns. Column 5 of
     * the first row becomes w_dali_dobart and column 5 of the second row becomes w_dali_barcode. A
     * missing row leaves the flag unchanged, and a non-numeric value ends reading through the
     * catch block. It always returns true.
     */
    private boolean read_chk() {
        try {
            this.con = IniXml.getConnection();
            String sql = "select * from tchk where  poduzece     = ?" + " and program  = 'Mp25p04' "
                    + " order by 1,2,3 ";
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.w_dali_dobart = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                this.w_dali_barcode = Integer.parseInt(rs.getString(5));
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
     * Creates the per-supplier lists in one transaction. Supplier codes are first written into
     * brdok, then the positive-quantity rows are read sorted by brdok. Each run of equal brdok
     * values gets a new header and renumbered item copies under a new tbroj number. Finally the
     * source rows and header are tagged and everything is committed. Any thrown step rolls back,
     * shows a dialog and returns false; an item insert that fails only marks the source header
     * status 0.
     */
    private boolean update_all() {
        try {
            // Turns off auto-commit on the connection held now. Later calls replace this.con
            // through IniXml.getConnection(), so keeping all the writes in one transaction depends
            // on that call returning the same connection.
            this.con.setAutoCommit(false);
            // Header fields are locked before any writing, so the values used for the new headers
            // cannot change during the run.
            this.protect_glava();

            // Must run before the select below, because that select groups and orders on the brdok
            // values this call writes.
            if (!this.update_sifpart_u_brdok()) {
                throw new Exception(" Greska kod update_sifpart_u_brdok()!!");
            }

            this.con = IniXml.getConnection();
            // Only rows with a positive quantity are copied. Ordering by brdok then redbr keeps
            // each supplier's rows together in their original order.
            String sql = " select  t1.poduzece   , " + "t1.siftrg     , " + "t1.sifra      , " + "t1.broj_liste , "
                    + "t1.redbr      , " + "t1.sifart     , " + "t1.barcode    , " + "t1.kolicina   , "
                    + "t1.cijena     , " + "t1.komentar   , " + "t1.status     , " + "t1.operater   ,  "
                    + "t1.novacij    , " + "t1.brdok      , " + "t2.nazart     ,  " + "t2.sifpor     ,  " + "t2.pet          "
                    + "from t_tliste_sta t1  " + "left join tartikli t2 on "
                    + "t1.poduzece = t2.poduzece and " + "t1.sifart = t2.sifart   " + "where          t1.poduzece    = ?"
                    + " and   t1.siftrg      = ?" + " and   t1.kolicina    > 0 "
                    + " and   broj_liste  = ?" + " order by brdok,redbr   ";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_bropri_param.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Cleared for each run, so a failed item from an earlier run does not affect this
            // run's status.
            this.error_stavka = 0;

            // prvi_prolaz marks that no row has been read yet. The local sifpart holds the brdok
            // of the group now being filled, and redbr the position inside the new list.
            boolean prvi_prolaz = true;
            int redbr = 0;
            int sifpart = 0;

            // Trace with tbroj at 40 and brdok values 7, 7, 9: the first row reads 40, and rows 1
            // and 2 go to list 40. At the third row, header 40 is written with code 7, tbroj
            // becomes 41 and is read back, and that row becomes row 1 of list 41. After the loop,
            // header 41 is written with code 9, w_broj_kraj becomes 41 and tbroj ends at 42.
            while (rs.next()) {

                // The first row reads the current counter and starts the first group; w_broj_poc
                // remembers that number for printing.
                if (prvi_prolaz) {
                    sifpart = Fun.myGetInt(rs, "brdok");
                    if (!this.citaj_broj_liste()) {
                        throw new Exception(" Greska kod \u010ditanja broja liste!!");
                    }

                    redbr = 0;
                    prvi_prolaz = false;
                    this.w_broj_poc = insert_bropri;
                }

                // promjena dobavljaca - zatvori glavu prethodne narudzbe i uzmi novi broj
                if (sifpart != Fun.myGetInt(rs, "brdok")) {
                    // A failed header insert stops the run, and the transaction is rolled back.
                    if (!this.dodaj_glavu_liste(sifpart)) {
                        throw new Exception(" Greska kod dodaj_glavu_liste()!!");
                    }
                    // The counter is stored as the current number plus one and then read back, so
                    // the next group always receives the number that was just reserved.
                    if (!this.update_broj_liste()) {
                        throw new Exception(" Greska kod \u010ditanja broja liste!!");
                    }

                    if (!this.citaj_broj_liste()) {
                        throw new Exception(" Greska kod \u010ditanja broja liste!!");
                    }

                    // Starts the new group with the current row's code and restarts the item
                    // numbering.
                    sifpart = Fun.myGetInt(rs, "brdok");
                    redbr = 0;

                }

                // Kept in the field that read_por_1's missing-rate message prints.
                this.tartikli_sifpor = Fun.myGetInt(rs, "sifpor");
                // Item positions restart at 1 in each new list.
                redbr++;
                // After the copy is inserted, the source row's brdok is overwritten with the new
                // list number, replacing the supplier code. The grouping is not affected because
                // this row's brdok has already been read from the result set.
                if (this.dodaj_stavku_liste(rs, redbr)) {
                    try {
                        this.con = IniXml.getConnection();
                        PreparedStatement stmt = this.con
                                .prepareStatement("update t_tliste_sta set    brdok    =  ?"
                                        + " where   " + "       poduzece    = ?"
                                        + " and   siftrg      = ?" + " and   broj_liste  = ?"
                                        + " and   redbr  = ?");
                        stmt.setInt(1, insert_bropri);
                        stmt.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
                        stmt.setInt(3, Integer.parseInt(this.w_trgovina.trim()));
                        stmt.setInt(4, Integer.parseInt(this.w_bropri_param.trim()));
                        // The source row is matched by its original redbr from the result set, not
                        // by the renumbered position.
                        stmt.setInt(5, Fun.myGetInt(rs, "redbr"));
                        stmt.executeUpdate();
                        stmt.close();
                        this.poruka.setForeground(Color.green.darker());
                        this.poruka.setText("Naru\u0111ba kreirana !");
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        throw sqle;
                    }
                } else {
                    // A failed copy does not stop the run: the row stays untagged and the source
                    // header ends with status 0.
                    this.error_stavka = 1;
                }
            }

            // glava zadnje narudzbe
            if (!prvi_prolaz) {
                // Reached only when at least one row was copied; with none, no header is written,
                // tbroj is unchanged and w_broj_kraj keeps its earlier value.
                if (!this.dodaj_glavu_liste(sifpart)) {
                    throw new Exception(" Greska kod dodaj_glavu_liste()!!");
                }
                this.w_broj_kraj = insert_bropri;
                if (!this.update_broj_liste()) {
                    throw new Exception(" Greska kod \u010ditanja broja liste!!");
                }
            }

            // Status 2 when every copy was inserted, 0 when any failed.
            int w_status = 2;
            if (this.error_stavka == 1) {
                w_status = 0;
            }
            try {
                this.con = IniXml.getConnection();
                // Marks the source header as processed with tip_obrade 30 and stores the last
                // created list number in brdok, 41 in the trace above. puni_primku_glavu uses a
                // nonzero brdok to lock the header.
                PreparedStatement stmt = this.con
                        .prepareStatement("update t_tliste_gla set    status     = ?" + " ,"
                                + "   tip_obrade = 30 ," +
                                "   brdok      =  ?" + " where   " + "       poduzece    = ?"
                                + " and   siftrg      = ?" + " and   broj_liste  = ?");
                stmt.setInt(1, w_status);
                stmt.setInt(2, insert_bropri);
                stmt.setInt(3, Integer.parseInt(this.w_poduzece.trim()));
                stmt.setInt(4, Integer.parseInt(this.w_trgovina.trim()));
                stmt.setInt(5, Integer.parseInt(this.w_bropri_param.trim()));
                stmt.executeUpdate();
                stmt.close();
                this.poruka.setForeground(Color.green.darker());
                this.poruka.setText("Naru\u0111ba kreirana !");
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw sqle;
            }

            rs.close();
            stmt_read.close();

            // Clears the editing and calculation flags shared through static fields.
            this.w_editor = 0;
            this.w_editor1 = 0;
            this.win_calc = 0;

            this.protect_glava();
            // The only commit: the brdok tagging, counter changes, inserts and header update above
            // become permanent together here.
            this.con.commit();

        } catch (Exception sqle) {

            // Rolls back every write since auto-commit was turned off and restores auto-commit
            // before the warning dialog. Failures inside this block are swallowed.
            try {
                this.con.rollback();
                this.con.setAutoCommit(true);
                System.out.println("rollback");
                Greska(sqle.getLocalizedMessage());
            } catch (Exception e) {
            }
            return false;
        }

        // Restores auto-commit after a successful commit so later statements are not left in an
        // open transaction.
        try {
            this.con.setAutoCommit(true);
        } catch (Exception eprint) {
        }
        return true;
    }

    /**
     * Reads the next free number for document type 110 of this company, year and store into
     * insert_bropri. It returns false when the counter row is missing or the query fails, and
     * update_all treats that as an error and rolls back.
     */
    private boolean citaj_broj_liste() {
        try {
            // citanje sa "for update" zakljucava broj unutar transakcije
            this.con = IniXml.getConnection();
            // The locking read holds the row until update_all commits or rolls back, so
            // update_broj_liste writes a number that nobody else has changed in between.
            String sql = "select broj          from tbroj        " + "where poduzece  = ?"
                    + "   and godina    = ?" + "   and oj        = ?"
                    + "   and sifdok    =  110  for update ";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.insert_bropri = Fun.myGetInt(rs, "broj");
            } else {
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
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
     * Stores insert_bropri plus one as the next free number; with insert_bropri at 40 the row
     * becomes 41. It must run after the header for insert_bropri is inserted and inside the same
     * transaction as citaj_broj_liste.
     */
    private boolean update_broj_liste() {
        try {
            this.con = IniXml.getConnection();
            PreparedStatement stmt = this.con.prepareStatement("update tbroj         set broj = ?      " + "where poduzece  = ?"
                    + "   and godina    = ?" + "   and oj        = ?"
                    + "   and sifdok    =  110 ");
            stmt.setInt(1, this.insert_bropri + 1);
            stmt.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
            stmt.setInt(3, Integer.parseInt(this.w_godina.trim()));
            stmt.setInt(4, Integer.parseInt(this.w_trgovina.trim()));
            stmt.executeUpdate();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Prints every list created by the last run by calling Mp60p02_41 once for each number from
     * w_broj_poc through w_broj_kraj. It returns false when any call throws, skipping the numbers
     * after it.
     */
    private boolean stampaj_listu() {
        // Sixteen positions are passed; those not set here stay empty strings.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = this.w_poduzece; // poduzece
        par[1] = this.w_nivo; // nivo
        par[2] = this.w_skladiste; // skladiste
        par[3] = this.w_trgovina; // trgovina
        par[4] = this.w_godina; // godina
        par[5] = this.w_status; // status
        par[6] = "program"; // operater
        try {
            int i = this.w_broj_poc;
            // The do-while runs at least once: with a first number of 40 and a last of 41 it
            // prints 40 and 41. When update_all created nothing, it still prints once with
            // whatever w_broj_poc holds, 0 in a fresh window.
            do {
                par[6] = this.w_operater; // operater
                par[7] = i + ""; // broj liste
                par[8] = "1";
                par[9] = "0";
                // Each list is printed through Mp60p02_41's static main, called synchronously one
                // after another.
                Mp60p02_41 myprg = new Mp60p02_41();
                myprg.main(par);
                i++;
            } while (i <= this.w_broj_kraj);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Inserts the header of the new list numbered insert_bropri for the supplier code sifpart,
     * with the form's order date, status 2 and tip_obrade 30. It returns false on any SQL failure,
     * which makes update_all roll back.
     */
    private boolean dodaj_glavu_liste(int sifpart) {
        try {
            this.con = IniXml.getConnection();
            PreparedStatement stmt = this.con.prepareStatement("insert into t_tliste_gla (  " + "poduzece    , "
                    + "siftrg      , " + "sifra       , " + "datum       , " + "broj_liste  , " + "opis        , "
                    + "status      , " + "operater    , " + "tip_obrade  , " + "brdok       , " + "sifpart         "
                    + ")values( ?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(this.w_poduzece));
            stmt.setInt(2, Integer.parseInt(this.w_trgovina));
            // The same constant 5 is written as sifra in dodaj_stavku_liste, so the new header and
            // its items agree.
            stmt.setInt(3, 5);

            // datum iz polja u formatu dateFormat pretvara se u yyyy-MM-dd
            try {
                // The field text must match dateFormat. Parsing and reformatting give
                // year-month-day with dashes, the only form java.sql.Date.valueOf accepts. On
                // failure the exception is printed and parameter 4 stays unbound for the insert.
                Mp60p06.ddd = this.w_datpri.getText();
                Date d_pri = new SimpleDateFormat(dateFormat).parse(Mp60p06.ddd);
                Mp60p06.dday = new SimpleDateFormat("dd").format(d_pri);
                Mp60p06.dmonth = new SimpleDateFormat("MM").format(d_pri);
                Mp60p06.dyear = new SimpleDateFormat("yyyy").format(d_pri);
                Mp60p06.novi_datum = Mp60p06.dyear + "-" + Mp60p06.dmonth + "-" + Mp60p06.dday;
                stmt.setDate(4, java.sql.Date.valueOf(Mp60p06.novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            // Must be the number read by citaj_broj_liste before update_broj_liste increments the
            // counter.
            stmt.setInt(5, this.insert_bropri);
            stmt.setString(6, " ");
            stmt.setInt(7, 2);
            stmt.setString(8, this.w_operater); // operater
            stmt.setInt(9, 30); // tip obrade 30
            // brdok of the new header points back to the source list, the reverse of the link
            // update_all writes into the source header.
            stmt.setInt(10, Integer.parseInt(this.w_bropri_param)); // broj izvorne liste
            stmt.setInt(11, sifpart);

            // Set before the insert runs and overwritten by the next step, so the user mostly sees
            // the last message of the run.
            this.poruka.setForeground(Color.green.darker());
            this.poruka.setText("Podaci dodani");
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
     * Inserts one copy of the current source row into list insert_bropri at position redbr.
     * Article, barcode, quantity, price, comment and novacij are copied; status is 0 and the
     * operator is this window's operator. It returns false on any failure, which update_all
     * records in error_stavka.
     */
    private boolean dodaj_stavku_liste(ResultSet rs, int redbr) {
        try {
            this.con = IniXml.getConnection();
            PreparedStatement stmt = this.con.prepareStatement("insert into t_tliste_sta (  " + "poduzece  , "
                    + "siftrg    , " + "sifra     , " + "broj_liste, " + "redbr     , " + "sifart    , " + "barcode   , "
                    + "kolicina  , " + "cijena    , " + "komentar  , " + "status    , " + "operater  , " + "novacij   , "
                    + "brdok       " + ") values (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(this.w_poduzece));
            stmt.setInt(2, Integer.parseInt(this.w_trgovina));
            stmt.setInt(3, 5);
            // Together with sifra 5 and position redbr, this places the copy under the header that
            // dodaj_glavu_liste writes for the same number.
            stmt.setInt(4, this.insert_bropri);
            stmt.setInt(5, redbr);
            stmt.setInt(6, Fun.myGetInt(rs, "sifart"));
            stmt.setString(7, Fun.myGetString(rs, "barcode"));
            stmt.setDouble(8, Fun.myGetDouble(rs, "kolicina"));
            stmt.setDouble(9, Fun.myGetDouble(rs, "cijena"));
            stmt.setString(10, Fun.myGetString(rs, "komentar"));
            stmt.setInt(11, 0);
            stmt.setString(12, this.w_operater); // operater
            stmt.setDouble(13, Fun.myGetDouble(rs, "novacij"));
            // brdok of the copy stores the source list number, linking each new item back to the
            // list it came from.
            stmt.setInt(14, Integer.parseInt(this.w_bropri_param)); // broj izvorne liste

            this.poruka.setForeground(Color.green.darker());
            this.poruka.setText("Podaci dodani");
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
     * Makes every header field read-only and disables the first child component of both combos. It
     * always returns true; update_all calls it before writing and again before committing.
     */
    private boolean protect_glava() {
        this.w_siftrg.setEditable(false);
        this.w_naztrg.setEditable(false);
        this.w_bropri1.setEditable(false);
        this.w_datpri.setEditable(false);
        this.w_sifpart.setEditable(false);
        this.w_nazpart1.setEditable(false);
        this.w_sifprom.setEditable(false);
        this.w_nazprom.setEditable(false);
        this.w_komentar.setEditable(false);
        this.w_brdost.setEditable(false);
        this.w_datdost.setEditable(false);
        this.w_brrac.setEditable(false);
        this.w_datrac.setEditable(false);
        this.w_transdoc.setEditable(false);
        this.w_dattrans.setEditable(false);
        this.w_doprsa.setEditable(false);
        this.Csifpart.getComponent(0).setEnabled(false);
        this.Csifprom.getComponent(0).setEnabled(false);
        return true;
    }

    /**
     * Restores editability of the header fields, reloads the store name and the Mp25p04 flags,
     * then resets every header field, static calculation value and table row to the start-up
     * defaults. The resets include the store code and name set just above; it always returns true.
     */
    private boolean clear_all() {
        this.w_siftrg.setEditable(false);
        this.w_naztrg.setEditable(false);
        this.w_bropri1.setEditable(false);
        this.w_datpri.setEditable(true);
        this.w_sifpart.setEditable(true);
        this.w_nazpart1.setEditable(false);
        this.w_sifprom.setEditable(true);
        this.w_nazprom.setEditable(false);
        this.w_komentar.setEditable(true);
        this.w_brdost.setEditable(true);
        this.w_datdost.setEditable(true);
        this.w_brrac.setEditable(true);
        this.w_datrac.setEditable(true);
        this.w_transdoc.setEditable(true);
        this.w_dattrans.setEditable(true);
        this.w_doprsa.setEditable(true);

        // The parse is outside the try block, so a non-numeric store value throws out of this
        // method.
        this.w_siftrg.setValue(new Integer(Integer.parseInt(this.w_trgovina)));
        try {
            this.con = IniXml.getConnection();
            String sql = "select t1.poduzece, " + "       t1.siftrg  , " + "       t1.sifpart , "
                    + "       t2.nazpart1    " + "from ttrgovin t1 ," + "tpartner t2 " + "where t1.poduzece = ?"
                    + " and   t2.poduzece = ?" + " and   t1.siftrg   = ?"
                    + " and   t1.sifpart = t2.sifpart " + " order by 1,2";
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.w_naztrg.setValue(rs.getString(4));
            } else {
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                this.w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        this.read_chk();
        this.w_siftrg.setValue(new Integer(0));
        this.w_naztrg.setValue(new String(""));
        this.w_bropri.setValue(new Integer(0));
        this.w_bropri1.setValue(new String(""));
        this.w_datpri.setValue(new Date());
        this.w_sifpart.setValue(new Integer(0));
        this.w_nazpart1.setValue(new String(""));
        this.w_sifprom.setValue(new Integer(0));
        this.w_nazprom.setValue(new String(""));
        this.w_komentar.setValue(new String(""));
        this.w_brdost.setValue(new String(""));
        this.w_datdost.setValue(new Date());
        this.w_brrac.setValue(new String(""));
        this.w_datrac.setValue(new Date());
        this.w_transdoc.setValue(new String(""));
        this.w_dattrans.setValue(new Date());
        this.w_doprsa.setValue(new String(""));
        this.w_sysdat.setValue(new Date());

        this.w_datpri.requestFocus();
        this.tvrprom_oznaka = 0;
        this.tvrprom_dalicije = 0;
        this.tvrprom_zalumin = 0;
        this.tvrprom_vpcije = 0;
        s_kalkulacija_0 = new Double(0.0);
        s_kalkulacija_1 = new Double(0.0);
        s_kalkulacija_2 = new Double(0.0);
        s_kalkulacija_3 = new Double(0.0);
        s_kalkulacija_4 = new Double(0.0);
        s_kalkulacija_5 = new Double(0.0);
        s_kalkulacija_6 = new Double(0.0);
        s_kalkulacija_7 = new Double(0.0);
        s_kalkulacija_8 = new Double(0.0);
        s_kalkulacija_9 = new Double(0.0);
        s_kalkulacija_10 = new Double(0.0);
        s_kalkulacija_11 = new Double(0.0);
        s_kalkulacija_12 = new Double(0.0);
        s_kalkulacija_13 = new Double(0.0);
        s_kalkulacija_14 = new Double(0.0);
        s_kalkulacija_15 = new Double(0.0);
        old_kolicina = 0;
        old_mpcije = 0;
        tzalihe_kolzal = 0;
        tzalihe_vrizal = 0;
        tzalihe_kolula = 0;
        tzalihe_vriula = 0;
        // Forgets the current list number; the next run gets a fresh one from citaj_broj_liste.
        insert_bropri = 0;
        insert_brojtk = 0;
        temp_art = "";
        temp_calc = 0;

        // Rewrites the 999 rows in place with the same values getFileStats creates, so the column
        // types stay the same.
        wbrojac = 999;
        int i = 0;
        double zero = 0;
        for (i = 0; i < wbrojac; i++) {
            this.jt.setValueAt("" + (i + 1), i, 0);
            this.jt.setValueAt("", i, 1);
            this.jt.setValueAt(new Integer(0), i, 2);
            this.jt.setValueAt("", i, 3);
            this.jt.setValueAt("", i, 4);
            this.jt.setValueAt(new Double(zero), i, 5);
        }
        return true;
    }

    /**
     * Shows errmsg as a modal warning owned by f1 and blocks until the user presses the dialog's
     * button.
     */
    private static void Greska(String errmsg) {
        final JOptionPane optionPane;
        final JDialog dialog;
        optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
        dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
        // The dialog closes only when the option pane's value changes, which happens when its
        // button is pressed.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                    dialog.setVisible(false);
                }
            }
        });

        dialog.setContentPane(optionPane);
        // The window's close control does nothing, so the dialog can only be closed with its
        // button.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
    }

    /**
     * Builds the initial table data: 999 rows numbered "1" to "999" in column 0, Integer 0 in
     * column 2, Double 0 in column 5 and empty strings elsewhere. It also sets the static wbrojac
     * to 999.
     */
    public Object[][] getFileStats() {
        this.wbrojac = 999;
        final Object[][] results = new Object[this.wbrojac][6];
        int i = 0;
        double zero = 0;
        for (i = 0; i < this.wbrojac; i++) {
            results[i][0] = "" + (i + 1);
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(zero);
        }
        return results;
    }

    /**
     * Right-aligned renderer for numeric cells that formats each value with its DecimalFormat.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        /**
         * Convenience constructor that builds the formatter from a pattern string.
         */
        DecimalRenderer(String pattern) {

            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        /**
         * null shows as empty; any other value is cast to Double. With the kune pattern, 1234.5
         * shows as "1,234.500" where the default locale uses those separators.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : this.formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Loads the four tax rates and markers for the rs1 row's tax code, using the rate row valid on
     * the order date. It returns false, with the zero defaults kept, when no rate exists or
     * anything fails.
     */
    private boolean read_por_1(ResultSet rs1) {
        try {
            // Defaults are rate 0 with marker "p", and they stay when the lookup below finds
            // nothing.
            this.tporstop_stopa1 = 0; // porez na prvom mjestu
            this.tporstop_oznaka1 = "p";
            this.tporstop_stopa2 = 0; // porez na drugom mjestu
            this.tporstop_oznaka2 = "p";
            this.tporstop_stopa3 = 0; // porez na trecem mjestu
            this.tporstop_oznaka3 = "p";
            this.tporstop_stopa4 = 0; // porez na cetvrtom mjestu
            this.tporstop_oznaka4 = "p";

            String ddd = " ";
            String dday = " ";
            String dmonth = " ";
            String dyear = " ";
            String novi_datum = " ";
            try {
                ddd = this.w_datpri.getText();
                // Characters 0–1 are taken as the day, 3–4 as the month and everything from
                // position 6 as the year.
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            // Rebuilt as year-month-day with dashes for java.sql.Date.valueOf; when the substrings
            // failed, the single-space defaults make that call throw into the outer catch.
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            // This first query text is replaced by the parameterised one below before use.
            String sql = "select * from tporstop " + "where        sifpor   = " + Fun.myGetInt(rs1, "sifpor")
                    + "  and  status   =  0 " + "  and  poduzece =    " + this.w_poduzece;

            // Selects the tax-code rows valid on or before the date, newest first, so the first
            // row is the rate in force on that date.
            String sql1 = "select * from tporstop " + "where        sifpor   = ?" + "  and  "
                    + "poduzece =    ?" + "  and  datum_vazenja <=  ?"
                    + " order by datum_vazenja desc";

            sql = sql1;

            Fun.MyDebug("-----" + sql);
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.myGetInt(rs1, "sifpor"));
            stmt_read.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Rates arrive as text and are parsed after trimming. A null or non-numeric value
                // throws into the catch, and the method returns false with some rates possibly
                // already set.
                this.tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
                this.tporstop_oznaka1 = rs.getString("oznaka1").trim();
                this.tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
                this.tporstop_oznaka2 = rs.getString("oznaka2").trim();
                this.tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
                this.tporstop_oznaka3 = rs.getString("oznaka3").trim();
                this.tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
                this.tporstop_oznaka4 = rs.getString("oznaka4").trim();
            } else {
                // The message names tartikli_sifpor, the code stored for the current row in
                // update_all, not the code read from rs1.
                this.poruka.setForeground(Color.red);
                this.poruka.setText(
                        Fun.Convert("Za {ifru poreza " + this.tartikli_sifpor + " ne  postoje prijavljene stope !"));
                stmt_read.close();
                return false;
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    // svim stavkama liste upisuje sifru dobavljaca u brdok
    private boolean update_sifpart_u_brdok() {
        // Writes a supplier code into brdok of every row of the source list and collects problems
        // in s_greske. Rows with the unknown-article code get a message but are still updated. A
        // code of 0 leaves the row unchanged and clears b_kontrola. The method returns false only
        // when a query throws, so update_all does not see b_kontrola.
        this.b_kontrola = true;
        try {
            this.con = IniXml.getConnection();

            String sql = " select  t1.poduzece   , " + "t1.siftrg     , " + "t1.sifra      , " + "t1.broj_liste , "
                    + "t1.redbr      , " + "t1.sifart     , " + "t1.barcode    , " + "t1.kolicina   , "
                    + "t1.cijena     , " + "t1.komentar   , " + "t1.status     , " + "t1.operater   ,  "
                    + "t1.novacij      " + "from t_tliste_sta t1  " + "left join tartikli t2 on "
                    + "t1.poduzece = t2.poduzece and " + "t1.sifart= t2.sifart  " + "where          t1.poduzece    = ?"
                    + " and   t1.siftrg      = ?" + " and   broj_liste     = ?"
                    + " order by redbr   ";

            Fun.MyDebug("update_sifpart_u_brdok-" + sql);
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(this.w_bropri_param.trim()));
            ResultSet rs = stmt_read.executeQuery();
            int sifpart = 0;
            // Every row of the list is handled here, including rows with zero quantity that
            // update_all later skips.
            while (rs.next()) {
                int pom_sifart = Fun.myGetInt(rs, "sifart");
                // The barcode read here is discarded; the call only matters if reading it throws.
                Fun.myGetInt(rs, "barcode");
                // With nep_art at 0, rows whose article code is 0 are reported here as well.
                if (pom_sifart == this.nep_art) {
                    this.poruka.setForeground(Color.red);
                    this.poruka.setText(
                            Fun.Convert("Neposotje\u0107i artikli na rednom broju ") + Fun.myGetInt(rs, "redbr"));
                    this.s_greske = this.s_greske + Fun.Convert("Neposotje\u0107i artikli na rednom broju ")
                            + Fun.myGetInt(rs, "redbr") + " - bc = " + Fun.myGetInt(rs, "barcode") + " "
                            + Fun.myGetString(rs, "nazart").trim() + "\n";
                }

                // With this constant assigned, every row gets the same value and takes the update
                // branch below.
                sifpart = 203376;

                // A zero code means no supplier was found for the article: the row keeps its brdok
                // and b_kontrola is cleared.
                if (sifpart == 0) {
                    this.poruka.setForeground(Color.red);
                    this.poruka.setText(Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " na rednom broju ")
                            + Fun.myGetInt(rs, "redbr"));
                    this.s_greske = this.s_greske + Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " - bc = "
                            + Fun.myGetInt(rs, "barcode") + " " + Fun.myGetString(rs, "nazart").trim()
                            + " na rednom broju ") + Fun.myGetInt(rs, "redbr") + "\n";
                    this.b_kontrola = false;
                } else {
                    // Rows are matched by list and redbr, so each source row receives its own
                    // code.
                    PreparedStatement stmt = this.con
                            .prepareStatement("update t_tliste_sta         set brdok  =  ?"
                                    + " where poduzece    = ?" + " and   siftrg      = ?"
                                    + " and   broj_liste  = ?"
                                    + " and   redbr  = ?");
                    stmt.setInt(1, sifpart);
                    stmt.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
                    stmt.setInt(3, Integer.parseInt(this.w_trgovina.trim()));
                    stmt.setInt(4, Integer.parseInt(this.w_bropri_param.trim()));
                    stmt.setInt(5, Fun.myGetInt(rs, "redbr"));
                    stmt.executeUpdate();
                    stmt.close();
                }
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Finds the supplier of the newest receipt line for the rs1 row's article in this store.
     * Receipts must be dated today or earlier, belong to a traffic type with avans 0 and have
     * ctrl_status 0. It returns that line's sifpart, or 0 when nothing matches or the query fails.
     */
    private int donesi_rs_cije(ResultSet rs1) {
        int result = 0;
        try {
            this.con = IniXml.getConnection();
            // The receipt tables come from w_primka_stavke and w_primka_glava, so the
            // constructor's setting check decides which pair is searched.
            String sql = " select " + "            t1.poduzece , " + " t1.siftrg   , " + " t1.godpri   , "
                    + " t1.datpri   , " + " t1.bropri   , " + " t1.brstapri , " + " t1.sifart   , " + " t1.sifpart  , "
                    + " t1.kolicina , " + " t1.formula  , " + " t1.fakcije  , " + " t1.fakrab   , " + " t1.ozrab    , "
                    + " t1.zavtro1  , " + " t1.oztros1  , " + " t1.zavtro2  , " + " t1.oztros2  , " + " t1.zavtro3  , "
                    + " t1.oztros3  , " + " t1.mpmarza  , " + " t1.ozmpmar  , " + " t1.sifpor  , " + " t1.jporez   , "
                    + " t1.vporez   , " + " t1.mpcije   , " + " t1.sifoper  , " + " t1.jfakvrije , " + " t1.jnabvrije , "
                    + " t1.jrabat    , " + " t1.jtros1    , " + " t1.jtros2    , " + " t1.jtros3    , "
                    + " t1.jmpmarza  , " + " t1.stopapor  , " + " t1.jmpvrije  , " + " t1.pet       , "
                    + " t1.vpet      , " + " t1.zapisnik  , " + " t4.sifprom         " + "from " + this.w_primka_stavke + " t1,"
                    + "       " + this.w_primka_glava + " t4 ," + "        tvrprom t2 " + " where t1.poduzece   = ?"
                    + "   and   t1.siftrg   = ?" + "   and   t1.poduzece = t4.poduzece "
                    + "   and   t1.siftrg   = t4.siftrg     " + "   and   t1.godpri   = t4.godpri     "
                    + "   and   t1.bropri   = t4.bropri     " + "   and   t1.datpri   <= CURRENT_DATE "
                    + "   and   t1.sifart   = ?" + "   and   t4.poduzece  = t2.poduzece  "
                    + "   and   t4.sifprom   = t2.sifprom   " + "   and   t2.avans     = 0            "
                    + "   and   t4.ctrl_status = 0  " + " order by  t1.datpri desc , t1.bropri desc, t1.brstapri desc ";

            Fun.MyDebug("--cijena==" + sql);
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_trgovina.trim()));
            stmt_read.setInt(3, Fun.myGetInt(rs1, "sifart"));
            ResultSet rs = stmt_read.executeQuery();
            // Sorting by date, receipt number and item number, all descending, makes the first row
            // the most recent receipt line.
            if (rs.next()) {
                result = Fun.myGetInt(rs, "sifpart");
            } else {
                return 0;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return 0;
        }
        return result;
    }

    /**
     * Cell renderer for Date values in the day.month.year form, right-aligned.
     */
    class DateRenderer extends ColorCellRenderer {

        private static final long serialVersionUID = 1L;
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {
            super();
        }

        @Override
        public void setValue(Object value) {
            // The formatter is set where it is declared, so the locale default applies only if it
            // has been set to null.
            if (this.formatter == null) {
                this.formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : this.formatter.format(value));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Base for the other renderers here; it returns the standard DefaultTableCellRenderer
     * component unchanged.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public ColorCellRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return pt;
        }
    }

    /**
     * Right-aligned renderer that formats Double values with its DecimalFormat and shows anything
     * else as plain text.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {

        private static final long serialVersionUID = 1L;
        DecimalFormat formatter;

        ColorDecimalRenderer(String pattern) {

            this(new DecimalFormat(pattern));
        }

        ColorDecimalRenderer(DecimalFormat formatter) {
            super();
            this.formatter = formatter;
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
            } else {
                // Only Double values are formatted; an Integer 0, for example, is shown as "0".
                if (value instanceof Double) {
                    setText(this.formatter.format(((Double) value).doubleValue()));
                } else {
                    setText(value.toString());
                }
            }
        }
    }

    /**
     * args[0] = "w_poduzece" <br>
     * args[1] = "w_nivo" <br>
     * args[2] = "w_skladiste" <br>
     * args[3] = "w_trgovina"<br>
     * args[4] = "w_godina" <br>
     * args[5] = "w_status" <br>
     * args[6] = "w_operater" <br>
     *
     * @param args
     */
    public static void main(String[] args, Mp60p02_2 parent) {
        // Copies args[0] to args[6] into the static fields before the window exists, because the
        // constructor and every query read them. args[8] must hold the source list number the
        // constructor expects.
        Mp60p06.w_poduzece = args[0];
        Mp60p06.w_nivo = args[1];
        Mp60p06.w_skladiste = args[2];
        Mp60p06.w_trgovina = args[3];
        Mp60p06.w_godina = args[4];
        Mp60p06.w_status = args[5];
        Mp60p06.w_operater = args[6];

        try {
            try {
                // Loads the configuration behind IniXml.opcije; a failure is only printed and
                // startup continues.
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }

            // Each option falls back to "N/A" when the key is missing.
            Mp60p06.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            Mp60p06.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            Mp60p06.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            Mp60p06.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            Mp60p06.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            Mp60p06.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            Mp60p06.dbUser = IniXml.opcije.get("dbUser", "N/A");
            Mp60p06.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            // dateFormat drives the date fields. Date conversion in read_por_1 still assumes
            // dd/MM/yyyy positions.
            Mp60p06.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

            try {
                String databaseDriverName = Mp60p06.dbDriver;
                // Loads the configured JDBC driver class by name before the connection is opened;
                // a failure is printed and the window is still built.
                Class.forName(databaseDriverName).newInstance();
                // Sets the static connection that the constructor's first setting lookups use,
                // before later code switches to IniXml.getConnection().
                Mp60p06.con = DriverManager.getConnection(Mp60p06.dbUrl, Mp60p06.dbUser, Mp60p06.dbPassword);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Any exception from the constructor, including a bad store number or a mask pattern
            // error, is caught below, and no window is shown.
            Mp60p06 tf = new Mp60p06(args, parent);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
