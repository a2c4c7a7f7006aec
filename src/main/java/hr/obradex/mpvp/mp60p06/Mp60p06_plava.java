/*
 * Splits one stored list into new lists, one per partner, taking each item's partner from its most
 * recent qualifying receipt line. main must run first: it copies the company, store, year and
 * operator keys from args into static fields and opens the static connection con, which the
 * constructor already uses. The constructor loads the list named by args[8] from t_tliste_gla and
 * t_tliste_sta and shows it read-only. On confirmation the OK handler calls update_all, which uses
 * update_sifpart_u_brdok and donesi_rs_cije to tag items with partners, then numbers the new lists
 * from the tbroj counter and writes their headers and items in one transaction. stampaj_listu then
 * prints every new list, and the parent frame is refreshed.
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

public class Mp60p06_plava extends MyJFrame implements ActionListener {

    /**
     * Base name of the help file; the help button opens helpDirectory/Mp60p06.pdf.
     */
    public static String w_prghelp = "Mp60p06";
    public static String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "";
    public static String acrobatpath = "", pdfDirectory = "";
    /**
     * main fills these from IniXml options and uses "N/A" for a missing option. dateFormat
     * controls every date field and the date parsing in dodaj_glavu_liste.
     */
    public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "dd/MM/yyyy";
    /**
     * Shared static connection, first opened in main. Most methods reassign it from
     * IniXml.getConnection() before querying, and update_all switches auto-commit, commits and
     * rolls back through this field.
     */
    public static Connection con;
    public static int wbrojac = 0;
    /**
     * Status line above the table: red text for errors, darker green for success, and a blank text
     * to clear it.
     */
    protected static JLabel poruka;
    public String werrmsg = "     ";
    public  static String sql_where = "";
    /**
     * Session keys copied by main from args[0] to args[5]. They are spliced into SQL text and also
     * parsed with Integer.parseInt for prepared-statement parameters, so they must hold plain
     * integers.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    /**
     * Operator from args[6]; it is stored in every new header and item and passed to the print
     * program.
     */
    public static String w_operater = "";
    /**
     * Source list number from args[8]. It selects the source list in every query and is stored as
     * brdok in each new header and item, linking them back to this list.
     */
    public static String w_bropri_param = "";
    public static String w_siftrg_param = "";
    /**
     * Set to 1 by puni_primku_stavke when an item's article is not found in tartikli.
     */
    public static int w_error = 0;
    /**
     * Item table, static and therefore shared by every instance of this frame.
     */
    private static JTable jt;
    /**
     * Flags read by read_chk from the first and second tchk rows of program Mp25p04.
     */
    public static int w_dali_dobart = 0;
    public static int w_dali_barcode = 0;
    public static int w_y = 0;
    public static int w_editor = 0;
    public static int w_editor1 = 0;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public static JFormattedTextField w_bropri;
    public JFormattedTextField w_bropri1;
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
    public static JFrame tf;
    public static JFrame f1;
    public Tpartner_Combo Csifpart;
    public Tvrprom_Combo Csifprom;
    public static JComponent p_artikal;
    public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije, tvrprom_avans;
    /**
     * Working calculation values that clear_all resets to zero.
     */
    public static Double s_kalkulacija_0 = new Double(0);
    public static Double s_kalkulacija_1 = new Double(0);
    public static Double s_kalkulacija_2 = new Double(0);
    public static Double s_kalkulacija_3 = new Double(0);
    public static Double s_kalkulacija_4 = new Double(0);
    public static Double s_kalkulacija_5 = new Double(0);
    public static Double s_kalkulacija_6 = new Double(0);
    public static Double s_kalkulacija_7 = new Double(0);
    public static Double s_kalkulacija_8 = new Double(0);
    public static Double s_kalkulacija_9 = new Double(0);
    public static Double s_kalkulacija_10 = new Double(0);
    public static Double s_kalkulacija_11 = new Double(0);
    public static Double s_kalkulacija_12 = new Double(0);
    public static Double s_kalkulacija_13 = new Double(0);
    public static Double s_kalkulacija_14 = new Double(0);
    public static Double s_kalkulacija_15 = new Double(0);
    public static String s_kalkulacija_16 = new String("");
    public static String s_kalkulacija_17 = new String("");
    public static String s_kalkulacija_18 = new String("");
    public static String s_kalkulacija_19 = new String("");
    public static String s_kalkulacija_20 = new String("");
    public static int s_kalkulacija_21 = 0;
    /**
     * Working quantities and prices that clear_all resets to zero.
     */
    public static double old_kolicina = 0, old_mpcije = 0, tzalihe_kolzal = 0, tzalihe_vrizal = 0, tzalihe_kolula = 0, tzalihe_vriula = 0, zap_cijena1 = 0, zap1_cijena1 = 0,
            zap_kolicina;
    /**
     * insert_bropri is the current new list number. citaj_broj_liste sets it, new headers and
     * items use it as broj_liste, and update_broj_liste advances the counter from it.
     * puni_primku_glavu primes it from an existing brdok.
     */
    public static int zap_primka = 0, zap_stavka = 0, zap1_primka = 0, zap1_stavka = 0,  insert_bropri = 0, insert_brojtk = 0, insert_zapisnik = 0;
    public String tartikli_ambalaza;
    public int tartikli_sifrogr;
    public int  tartikli_sifpor;
    public double tartikli_kolicina;
    /**
     * Date parts used by dodaj_glavu_liste to rebuild the order date; read_por_1 declares local
     * variables with the same names.
     */
    public static String ddd, dday, dmonth, dyear, novi_datum;
    /**
     * Tax rates and marks filled by read_por_1 from tporstop.
     */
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
     * Column headings. There must be six of them to match the row arrays from getFileStats and the
     * fixed column indexes 0 to 5 used throughout.
     */
    String[] titles = { "Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ",
             Fun.Convert("Koli~ina")};

    /**
     * Receipt header and item tables searched by donesi_rs_cije. The constructor swaps both for
     * c_tprigla_mp and v_tprista_mp when Mp25p01 check 18 equals 1, and since the fields are
     * static the swap persists. The surrounding spaces keep the names separated when appended into
     * SQL.
     */
    public static String w_primka_glava = " tprigla_mp ";
    public static String w_primka_stavke = " tprista_mp ";
    public int w_dali_cijene_dob = 0;
    /**
     * Article code read from the PDAInv NEP_ART check. update_sifpart_u_brdok reports items with
     * this code; the field stays 0 when the check cannot be read or parsed.
     */
    public int nep_art = 0;
    /**
     * Newline-separated messages about items without a partner price or carrying the nep_art code.
     * update_sifpart_u_brdok appends to it and never resets it.
     */
    public String s_greske = "";
    /**
     * Set to false by update_sifpart_u_brdok when any item has no qualifying receipt line.
     */
    public boolean b_kontrola = true;
    /**
     * update_all sets this to 1 when inserting any new item fails; the source header then gets
     * status 0 instead of 2.
     */
    public int error_stavka = 0;
    /**
     * First and last new list numbers created by update_all; stampaj_listu prints every number
     * from w_broj_poc to w_broj_kraj inclusive.
     */
    public int w_broj_poc = 0;
    public int w_broj_kraj = 0;

    /** Constructor. */
    public Mp60p06_plava(String[] args,Mp60p02_2 parent) throws ParseException {
        // The constructor reads the session statics and con that main sets, so main or equivalent
        // setup must run first. args must have at least nine entries because args[8] is read
        // below.
        super.setTitle("Kreiranje naru\u0111ba po dobavlja\u010dima ");
        setLocation(110, 100);
        setSize(800, 700);

        // Kept as text and parsed further down to decide whether any list is loaded.
        w_bropri_param = args[8];

        // Check 18 of Mp25p01 selects which receipt tables donesi_rs_cije searches; con must
        // already be open for this call.
        w_dali_cijene_dob = Fun.GetChk(con, w_poduzece, "Mp25p01", 18);
        if (w_dali_cijene_dob == 1) {
            w_primka_glava = " c_tprigla_mp ";
            w_primka_stavke = " v_tprista_mp ";

        }
        // -- provjere - neposotje\u0107i proizvodi 
        try {
            // Prints the raw check value, then trims and parses the same value. Any failure, such
            // as a missing check or non-numeric text, is swallowed and leaves nep_art at 0.
            Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART"));
            nep_art = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART").trim());
  
        } catch (Exception e) {
        }
      
        w_dalizapisnik = Fun.GetChk(con, w_poduzece, "Mp25p01", 6);
        w_dali_smo_snizenja = Fun.GetChk(con, w_poduzece, "Mp25p01", 6);

        // kune shows quantities with grouping and three decimals, so 1234.5 appears as 1,234.500
        // in an English locale. Each '*' in the mask formatters accepts any character, and the
        // mask width caps the field length.
        DecimalFormat kune = new DecimalFormat("##,###,##0.000");
        DecimalFormat f_sifra = new DecimalFormat("###0");
        MaskFormatter f_bropri1 = new MaskFormatter("*************");
        MaskFormatter f_naztrg = new MaskFormatter("******************************");
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        MaskFormatter f_komentar = new MaskFormatter(
                "**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_dost = new MaskFormatter("***************");
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naztrg);
        w_naztrg.setValue(new String(""));
        w_bropri = new JFormattedTextField(f_bropri);
        w_bropri.setValue(new Integer(0));
        w_bropri1 = new JFormattedTextField(f_bropri1);
        w_bropri1.setValue(new String(""));
        w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpri.setValue(new Date());
        w_sifpart = new JFormattedTextField(f_bropri);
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
        // The combos are bound to w_sifpart and w_sifprom; protect_glava disables their first
        // child component.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);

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
        l_siftrg.setLabelFor(w_siftrg);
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
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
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
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

        l_datpri.setDisplayedMnemonic('D');
        // At first only the header entry fields are editable; protect_glava later locks all of
        // them.
        w_siftrg.setEditable(false);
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

        w_siftrg.setColumns(6);
        w_naztrg.setColumns(18);
        w_bropri1.setColumns(8);
        w_datpri.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(18);
        w_sifprom.setColumns(4);
        w_nazprom.setColumns(18);
        w_komentar.setColumns(24);
        w_brdost.setColumns(10);
        w_datdost.setColumns(6);
        w_brrac.setColumns(10);
        w_datrac.setColumns(6);
        w_transdoc.setColumns(10);
        w_dattrans.setColumns(6);
        w_doprsa.setColumns(24);

        // Placeholder text, overwritten by the load methods that follow.
        poruka = new JLabel(" ovo je porukaaa ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // The store code comes from w_trgovina, so a non-numeric value makes construction fail
        // here.
        w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
        try {

            con = IniXml.getConnection();
            // Looks up the store's partner name by joining ttrgovin and tpartner on sifpart; only
            // the fourth column, nazpart1, of the first row is shown.
            String sql = new StringBuilder(
                    "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ")
                    .append(w_poduzece.trim()).append(" and   t2.poduzece = ").append(w_poduzece.trim()).append(" and   t1.siftrg   = ").append(w_trgovina.trim())
                    .append(" and   t1.sifpart = t2.sifpart ").append(" order by 1,2").toString();
            Statement stmt_read;
            stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                w_naztrg.setValue(rs.getString(4));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }

            rs.close(); 
            stmt_read.close(); 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Loads the two tchk flags before any list data.
        read_chk();

        int i_bropri_param = 0;

        // A missing or non-numeric list parameter shows an error dialog and falls back to 0. Zero
        // skips both the header and the item load, leaving the form empty.
        try {
            i_bropri_param = Integer.parseInt(w_bropri_param);
        } catch (Exception e) {
            i_bropri_param = 0;
            Fun.ErrDialog(null, " nema parametra--fatal error !!!");
        }
        // Only the header loads here, because the items need jt, which is built below.
        if (i_bropri_param != 0) {
            puni_primku_glavu();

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

        // The OK handler disables the button before the work, so a second click cannot start
        // another split. stampaj_listu and the parent refresh run whatever update_all returns.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Fun.DaNeDialog(null, "Kreirati narud\u017ebe po dobavlja\u010dima")) {
                    wok.setEnabled(false);
                    update_all();
                    stampaj_listu();
                    parent.pomrefresh();

                }

            }
        });
        // Closing only hides and disposes this frame; the static fields keep their values for
        // later instances.
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();

            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // Builds the help PDF path from helpDirectory and w_prghelp and passes it to
                // Fun.run; a failure is only printed.
                String[] ppp = { helpDirectory + "/"+w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // table entry panel
        Object[][] stats = getFileStats();

        // The table is backed by the 999 placeholder rows from getFileStats. JTable asks
        // isCellEditable before starting an edit, so every edit attempt is refused and leaves a
        // green hint in poruka.
        jt = new JTable(stats, titles) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
                return false;
            }
        };

        // Auto-resize is off, so the fixed widths stay and the scroll pane handles overflow. All
        // selection is disabled because the grid is display-only.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // All columns share a single header renderer instance, set through the column model.
        java.util.Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // Column widths: 0 row number, 1 and 2 article code (both filled from sifart), 3 name, 4
        // unit, 5 quantity.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);

        // Renderer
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
        // DecimalRenderer casts each quantity to Double; getFileStats and puni_primku_stavke only
        // ever place Double values in column 5.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        JScrollPane jsp = new JScrollPane(jt);

        JPanel textControlsPane = new JPanel();
        // Each constraint ties an edge of a named component to the form or to another component,
        // offset in pixels. The names must match the keys passed to add below. The table stretches
        // from just below the buttons to the bottom of the form.
        String[] constraints = { "l_siftrg.top=form.top+20", "l_siftrg.left=form.left+20", "w_siftrg.top=l_siftrg.top", "w_siftrg.left=l_siftrg.right+60", "w_naztrg.top=w_siftrg.top",
                "w_naztrg.left=w_siftrg.right+80", "w_naztrg.right=w_naztrg.left+250", "l_datpri.top=l_siftrg.bottom+7", "l_datpri.left=form.left+20",
                "w_datpri.top=l_datpri.top", "w_datpri.left=w_siftrg.left", "l_doprsa.top=l_datpri.bottom+7", "l_doprsa.left=form.left+20", "w_doprsa.top=l_doprsa.top",
                "w_doprsa.left=w_siftrg.left", "por.top=l_doprsa.bottom+10", "por.hcenter=form.hcenter", "jsp.top=wok.bottom+10", "jsp.bottom=form.bottom", "jsp.left=form.left",
                "jsp.right=form.right", "wok.top=por.bottom+8", "wok.left=form.left+240",
                "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wok.right-10", "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right-10" };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("l_siftrg", l_siftrg);
        textControlsPane.add("w_siftrg", w_siftrg);
        textControlsPane.add("w_naztrg", w_naztrg);
        textControlsPane.add("l_datpri", l_datpri);
        textControlsPane.add("w_datpri", w_datpri);
        textControlsPane.add("l_doprsa", l_doprsa);
        textControlsPane.add("w_doprsa", w_doprsa);
        textControlsPane.add("por", por);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);
        Fun.center(this);
        // Items load only after jt exists, and the OK button is enabled explicitly once a list has
        // been named.
        if (i_bropri_param != 0) {
            puni_primku_stavke();
            wok.setEnabled(true);

        }

    }

    /**
     * The frame's own listener does nothing; each button has its own anonymous listener.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Loads the source list header from t_tliste_gla and copies it into the header fields. Returns
     * false when the header is missing or a query fails; otherwise clears poruka and returns true.
     */
    private boolean puni_primku_glavu() {
        try {
            con = IniXml.getConnection();
            String sql = new StringBuilder(
                    " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart      from t_tliste_gla   ")
                    .append("where          poduzece    = ").append(w_poduzece).append(" and   siftrg      = ").append(w_trgovina).append(" and   broj_liste  = ")
                    .append(w_bropri_param.trim()).toString();
            Fun.MyDebug(sql); 
            Statement stmt_read;
            stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
            	} else {
            	// A missing header stops the load with a red message; a found row falls through to
            	// the copying below.
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Lista misteriozno nestala !! "));
            	return false;
            
            }

            // The header's brdok holds the last new list number written by an earlier update_all
            // run, and is 0 for a list that has not been split.
            w_bropri.setValue(new Integer(Fun.myGetInt(rs,"brdok")));
            w_datpri.setValue(new Date());
            try {
                // The header's datum is read as yyyy-MM-dd text and fills the order, delivery,
                // invoice and transport dates alike.
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                w_datpri.setValue(datpom.parse(rs.getString("datum")));
            } catch (Exception sqlf) {
                w_datpri = new JFormattedTextField(new SimpleDateFormat());
            }

            w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
            w_komentar.setValue(new String(Fun.myGetString(rs, "opis")));
            w_sifprom.setValue(new Integer(0));
            w_brdost.setValue(new String(" "));
            try {
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                w_datdost.setValue(datpom.parse(rs.getString("datum")));
            } catch (Exception sqlf) {
                w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_brrac.setValue(new String(""));
            try {
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                w_datrac.setValue(datpom.parse(rs.getString("datum")));
            } catch (Exception sqlf) {
                w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_transdoc.setValue(new String("  "));
            try {
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                w_dattrans.setValue(datpom.parse(rs.getString("datum")));
            } catch (Exception sqlf) {
                w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }

            // Shows the source list number, for example list 17 appears as "Lista: 17".
            w_doprsa.setValue(new String("Lista: " + w_bropri_param));
            int w_brdok = Fun.myGetInt(rs, "brdok");
            // A non-zero brdok means the list was already split, so the header is locked and
            // insert_bropri is primed with that number.
            if (w_brdok > 0) {
             
                protect_glava();
                insert_bropri = w_brdok;
            }

            int  pom_brdok = Fun.myGetInt(rs, "brdok");
            if (pom_brdok > 0) {
                // Reads the tprigla_mp receipt header with the same number to fill the receipt
                // fields.
                citaj_primku_glavu1(pom_brdok);
            }
            rs.close(); 
            stmt_read.close(); 
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Fills the receipt number, traffic type and delivery note fields from the tprigla_mp header
     * for this company, store, year and the given number; the parameter shadows the w_bropri_param
     * field. Always returns true: a missing row or query error only shows a message.
     */
    private boolean citaj_primku_glavu1(int w_bropri_param) {
        try {

            String sql = new StringBuilder(
                    "select  sifpart   , komentar  , sifprom   , brdost    , datdost     from tprigla_mp     where poduzece    = ")
                    .append(w_poduzece.trim()).append(" and   siftrg      = ").append(w_trgovina.trim()).append(" and   godpri      = ").append(w_godina)
                    .append(" and   bropri      = ").append(w_bropri_param).toString();
            Statement stmt_read;
            stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_bropri.setValue(new Integer(w_bropri_param));
                w_bropri1.setValue(new String(String.valueOf(w_bropri_param)));
                w_sifprom.setValue(new Integer(Fun.myGetInt(rs, "sifprom")));
                w_brdost.setValue(Fun.myGetString(rs, "brdost"));
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_datdost.setValue(datpom.parse(Fun.myGetString(rs, "datdost")));
                } catch (Exception sqlf) {
                    w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                }

            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));

                w_naztrg.setValue("Primka misteriozno nestala !! ");
            }
            rs.close(); 
            stmt_read.close(); 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Fills the table from the source list's items in redbr order, one row per item, up to the
     * table's 999 rows. Returns false when an article lookup throws, leaving the remaining rows
     * unchanged.
     */
    private boolean puni_primku_stavke() {
        int i = 0;
        try {
            con = IniXml.getConnection();
            String sql = new StringBuilder(
                    " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t2.nazart      from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   ")
                    .append("where          t1.poduzece    = ").append(w_poduzece).append(" and   t1.siftrg      = ").append(w_trgovina).append(" and   broj_liste     = ")
                    .append(w_bropri_param.trim()).append(" order by redbr   ").toString();

            Statement stmt_read;
            stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            i = 0;
            // This local cap equals the row count from getFileStats, so setValueAt never addresses
            // a row the table lacks; it shadows the static wbrojac.
            int wbrojac = 999;
            double wkolicina = 0;

            for (i = 0; i < wbrojac; i++) {
                if (!rs.next())
                    break;
                // Columns 1 and 2 both show the article code as text; column 0 keeps its preset
                // row number.
                jt.setValueAt(new StringBuilder().append(Fun.myGetInt(rs, "sifart")).toString(), i, 1);
                jt.setValueAt(new StringBuilder().append(Fun.myGetInt(rs, "sifart")).toString(), i, 2);

                String pom_komentar;

                try {

                    // Looks up the article by code and company in tartikli to get its name and
                    // unit.
                    String sql_artikli = new StringBuilder(
                            "select * from tartikli where         sifart    = ")
                            .append(Fun.myGetInt(rs, "sifart")).append("   and  poduzece  = ").append(w_poduzece.trim()).toString();
                     Statement stmt_artikli;
                     stmt_artikli = con.createStatement();
                    ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
                    // A missing article marks the row, appends a note to the comment field and
                    // sets w_error. For example, item redbr 3 with article 500 appends " Nema
                    // artikla redbr 3 - art: 500" after the trimmed existing comment.
                    if (!rs_art.next()) {
                        jt.setValueAt("Artikal ne postoji!", i, 3);
                        jt.setValueAt("???", i, 4);
                        pom_komentar = w_komentar.getText();
                        pom_komentar = pom_komentar.trim() + " Nema artikla redbr " + Fun.myGetInt(rs, "redbr") + " - art: " + Fun.myGetInt(rs, "sifart");
                        w_komentar.setValue(new String(pom_komentar));
                        w_error = 1;
                    } else {
                        // A non-zero novacij puts "@ " before the name, so name X appears as "@
                        // X".
                        if (Fun.myGetInt(rs, "novacij") == 0) {
                            jt.setValueAt(rs_art.getString("nazart"), i, 3);
                        } else {
                            jt.setValueAt(new StringBuilder().append("@ ").append(rs_art.getString("nazart")).toString(), i, 3);
                        }
                        jt.setValueAt(rs_art.getString("jmjere"), i, 4);
                    }
                    stmt_artikli.close(); 
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
                }

                // An unreadable quantity shows as 0 instead of stopping the load.
                try {
                    wkolicina = Fun.myGetDouble(rs, "kolicina");

                } catch (Exception a) {
                    wkolicina = 0;
                }

                jt.setValueAt(new Double(wkolicina), i, 5);

            }

            rs.close(); 
            stmt_read.close(); 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Reads the tchk rows of program Mp25p04 for this company in key order. The fifth column of
     * the first row becomes w_dali_dobart and that of the second row w_dali_barcode. A missing row
     * leaves its flag unchanged, and a non-numeric value ends reading there. Always returns true.
     */
    private boolean read_chk() {
        try {
            con = IniXml.getConnection();
            String sql = new StringBuilder("select * from tchk where  poduzece     = ").append(w_poduzece).append(" and program  = 'Mp25p04' ").append(" order by 1,2,3 ")
                    .toString();
            Statement stmt_read;
            stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_dali_dobart = Integer.parseInt(rs.getString(5));

            }
            if (rs.next()) {
                w_dali_barcode = Integer.parseInt(rs.getString(5));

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
     * Splits the source list into new lists per partner in one transaction: true after commit,
     * false after rollback. Example: items tagged with partners 7, 7 and 12 and a tbroj counter at
     * 40 give list 40 (items 1 and 2, sifpart 7) and list 41 (item 1, sifpart 12). The counter
     * ends at 42, w_broj_poc is 40, w_broj_kraj is 41, and 41 is stored in the source header's
     * brdok.
     */
    private boolean update_all() {
        try {
            con.setAutoCommit(false);
            protect_glava();
            // First pass: writes each item's partner code into its brdok column, so the query
            // below can group items by partner through the brdok ordering.
            if(!update_sifpart_u_brdok())
            	{
            	  throw new Exception(" Greska kod update_sifpart_u_brdok()!!");
            	}

                // Only items with a quantity above zero are copied. Ordering by brdok and then
                // redbr keeps each partner's items together and in their original order.
                con = IniXml.getConnection();
              	String sql = new StringBuilder(
                        " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t1.brdok      , t2.nazart     ,  t2.sifpor     ,  t2.pet          from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   ")
                        .append("where          t1.poduzece    = ").append(w_poduzece).append(" and   t1.siftrg      = ")
                        .append(w_trgovina).append(" and   t1.kolicina    > 0 ").append(" and   broj_liste  = ").append(w_bropri_param.trim()).append(" order by brdok,redbr   ").toString();

                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                error_stavka = 0;
                boolean prvi_prolaz = true;
                int redbr = 0, sifpart = 0;
                while(true) {
                	// After the last row the open group is closed, then the source header is
                	// marked.
                	if(!rs.next()) {
                      // If prvi_prolaz is still true, no qualifying item was found: no header is
                      // written, the counter is untouched, and w_broj_poc and w_broj_kraj keep
                      // their earlier values.
                      if(!prvi_prolaz) { 
                        if(!dodaj_glavu_liste(sifpart)) {
                        	throw new Exception(" Greska kod dodavanja glave liste!!");
                        }
                        // promjeni broj liste
                        w_broj_kraj = insert_bropri;
                        // Advances the counter past the last number used; a last list 41 leaves
                        // tbroj at 42.
                        if(!update_broj_liste()) {
                        	throw new Exception(" Greska kod \u010Ditanja broja liste!!");
                        }
                       
                      }
                      // This local w_status shadows the static field. It is 2 when every item was
                      // copied and 0 when any insert failed. The header also gets tip_obrade 30
                      // and, in brdok, the last new list number.
                      int w_status = 2;
                      if(error_stavka==1)
                    	  w_status = 0;
                      try {
                      	con = IniXml.getConnection();
                          // The source header is found by company, store and source list number.
                          PreparedStatement stmt = con.prepareStatement(new StringBuilder(
                                  "update t_tliste_gla set    status     = ").append(w_status)
                                  .append(" ,").append("   tip_obrade = 30 ,")
                                   .append("   brdok      =  ").append(insert_bropri).append(" where   ")
                                  .append("       poduzece    = ").append(w_poduzece).append(" and   siftrg      = ").append(w_trgovina).append(" and   broj_liste  = ")
                                  .append(w_bropri_param).toString());

                          stmt.executeUpdate();
                          stmt.close();
                          poruka.setForeground(Color.green.darker());
                          poruka.setText("Naru\u0111ba kreirana !");

                      } catch (Exception sqle) {
                          sqle.printStackTrace();
                          System.out.println(sqle.getMessage());
                          throw sqle;
                      }
                      rs.close();
                      stmt_read.close();
                      // Resets the editor and calculator flags, locks the header again, and
                      // commits every insert and update of this run together.
                      w_editor = 0;
                      w_editor1 = 0;
                      win_calc = 0;
                      protect_glava();
                      con.commit();
                      break;
                	}
         
                	// The first row opens the first group. Its partner becomes the current one,
                	// and citaj_broj_liste reads and locks the tbroj row; that number is also the
                	// first one stampaj_listu prints.
                	if(prvi_prolaz) {
                		sifpart = Fun.myGetInt(rs,"brdok");
                		if(!citaj_broj_liste()) {
                			throw new Exception(" Greska kod \u010Ditanja broja liste!!");
                		}
                		redbr = 0;
                		prvi_prolaz = false;
                        w_broj_poc = insert_bropri;
                	}
                	// A change of partner closes the current group: its header is written under
                	// the current number, the counter is advanced and reread, and item numbering
                	// restarts at 1.
                	if(sifpart != Fun.myGetInt(rs, "brdok")) {
                		if(!dodaj_glavu_liste(sifpart)) {
                			throw new Exception(" Greska kod dodavanja glave liste!!");
                		}
                		if(!update_broj_liste()) {
                			throw new Exception(" Greska kod \u010Ditanja broja liste!!");
                		}
                		// pribavi novi broj liste
                		if(!citaj_broj_liste()) {
                			throw new Exception(" Greska kod \u010Ditanja broja liste!!");
                		}	
                		sifpart = Fun.myGetInt(rs, "brdok");
                		redbr = 0;
                	}
                	// dodaj stavku
                	tartikli_sifpor = Fun.myGetInt(rs, "sifpor");
                	
               	    // redbr numbers the items inside the new list from 1, independently of the
               	    // source redbr.
               	    redbr ++ ;
                	// After a successful insert, the new list number replaces the partner code in
                	// the source item's brdok, so each source item points at the list it went to;
                	// the source row is matched by its own redbr. A failed insert is not fatal:
                	// the item keeps its partner code and error_stavka becomes 1.
                	if(dodaj_stavku_liste(rs,redbr)) {
                	      try {
                        	con = IniXml.getConnection();
                            PreparedStatement stmt = con.prepareStatement(new StringBuilder(
                                    "update t_tliste_sta set    brdok    =  ")
                                    .append(insert_bropri)
                                    .append(" where   ").append("       poduzece    = ").append(w_poduzece).append(" and   siftrg      = ").append(w_trgovina).append(" and   broj_liste  = ")
                                    .append(w_bropri_param).append(" and   redbr  = ").append(Fun.myGetInt(rs, "redbr")).toString());

                            stmt.executeUpdate();
                            stmt.close();
                            poruka.setForeground(Color.green.darker());
                            poruka.setText("Naru\u0111ba kreirana !");

                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            throw sqle;
                        }
                	}
                	else
                		error_stavka = 1;
 
                }

        } catch (Exception sqle) {
            // Any exception thrown by a step rolls back the whole run, restores auto-commit and
            // shows the message in a modal dialog; errors during the rollback itself are ignored.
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

    /**
     * Reads the tbroj counter for this company, year and store, with sifdok fixed at 110, into
     * insert_bropri. Under the open transaction, the for update clause holds a row lock until
     * commit or rollback. Returns false with a red message when the row is missing.
     */
    private boolean citaj_broj_liste() {
     
        try {
            con = IniXml.getConnection();
            String sql = new StringBuilder("select broj          from tbroj        where poduzece  = ").
                    append(w_poduzece).
                    append("   and godina    = ").
                    append(w_godina).
                    append("   and oj        = ").
                    append(w_trgovina).
                    append("   and sifdok    =  110  for update ").toString();
            
            Statement stmt_read;
            stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
            	insert_bropri = Fun.myGetInt(rs, "broj");
            	
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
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
     * Sets the counter to insert_bropri + 1, so the next citaj_broj_liste returns the following
     * number (40 becomes 41). It must run after citaj_broj_liste has set insert_bropri.
     */
    private boolean update_broj_liste() {
       
        try {
            con = IniXml.getConnection();
             PreparedStatement stmt = con.prepareStatement(new StringBuilder(
                    "update tbroj         set broj = ?      where poduzece  = ").append(w_poduzece).
                    append("   and godina    = ").append(w_godina).
                    append("   and oj        = ").append(w_trgovina).
                    append("   and sifdok    =  110 ").toString());

            stmt.setInt(1, insert_bropri + 1);

            stmt.executeUpdate();
            return true;

        } catch (Exception sqle) {
        
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }
    }
    /**
     * Prints the new lists by calling Mp60p02_41.main once per number from w_broj_poc to
     * w_broj_kraj, for example 40 and then 41. If a call throws, false is returned and later
     * numbers are not printed.
     */
    private boolean stampaj_listu() {
        String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // The 16-slot array carries the session keys in slots 0 to 5, the operator in slot 6
        // (overwritten in the loop), the list number in slot 7, the fixed values "1" and "0" in
        // slots 8 and 9, and empty strings after that.
        par[6] = "program";

        try {
            // prints at least once, even when no list was created
            int i = w_broj_poc;
        	do {

                par[6] = w_operater;
                par[7] = new StringBuilder().append(i).toString();
                par[8] = "1";
                par[9] = "0";

                Mp60p02_41 myprg = new Mp60p02_41();
                myprg.main(par);
                i++;
            } while (i <= w_broj_kraj);
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }
    }
    /**
     * Inserts the header of new list insert_bropri for the given partner with sifra 5, status 2,
     * tip_obrade 30 and a blank description. brdok holds the source list number as a back-link.
     * Returns false when the insert fails.
     */
    private boolean dodaj_glavu_liste(int sifpart) {
        try {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    "insert into t_tliste_gla (  poduzece    ,  siftrg      ,  sifra       ,  datum       ,  broj_liste  ,  opis        ,  status      ,  operater    ,  tip_obrade  ,  brdok       ,  sifpart       )"
                            + "values( ?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_trgovina));
            stmt.setInt(3, 5);
            // The order date is read from w_datpri's text using dateFormat and rewritten as
            // yyyy-MM-dd for java.sql.Date.valueOf. With the default dd/MM/yyyy, the day, month
            // and year are simply reordered.
            try {
                ddd = w_datpri.getText();
                Date d_pri = new SimpleDateFormat(dateFormat).parse(ddd);
                dday = new SimpleDateFormat("dd").format(d_pri);
                dmonth = new SimpleDateFormat("MM").format(d_pri);
                dyear = new SimpleDateFormat("yyyy").format(d_pri);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(5, insert_bropri);
            stmt.setString(6, " ");
            stmt.setInt(7, 2);
            stmt.setString(8, w_operater);
            stmt.setInt(9, 30);
            stmt.setInt(10, Integer.parseInt(w_bropri_param));
            stmt.setInt(11, sifpart);
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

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
     * Copies one source item into new list insert_bropri at position redbr: article, barcode,
     * quantity, price, comment and novacij come from rs, status is 0, and brdok holds the source
     * list number. The caller positions rs, and this method never advances it.
     */
    private boolean dodaj_stavku_liste(ResultSet rs,int redbr) {
        try {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    "insert into t_tliste_sta (  poduzece  ,  siftrg    ,  sifra     ,  broj_liste,  redbr     ,  sifart    ,  barcode   ,  kolicina  ,  cijena    ,  komentar  ,  status    ,  operater  ,  novacij   ,  brdok        ) "
                            + "values (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_trgovina));
            stmt.setInt(3, 5);
            stmt.setInt(4, insert_bropri);
            stmt.setInt(5, redbr );
           
            stmt.setInt(6, Fun.myGetInt(rs, "sifart") );
            stmt.setString(7, Fun.myGetString(rs, "barcode"));
            stmt.setDouble(8, Fun.myGetDouble(rs, "kolicina") );
              stmt.setDouble(9, Fun.myGetDouble(rs, "cijena"));
            stmt.setString(10, Fun.myGetString(rs, "komentar"));
            stmt.setInt(11, 0);
            stmt.setString(12, w_operater);
            stmt.setDouble(13, Fun.myGetDouble(rs, "novacij") );
            stmt.setInt(14, Integer.parseInt(w_bropri_param)  );

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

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
     * Makes every header field read-only and disables the first child of each combo; always
     * returns true. It runs when an already split list loads, at the start of update_all and after
     * its commit.
     */
    private boolean protect_glava() {
        w_siftrg.setEditable(false);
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
        Csifpart.getComponent(0).setEnabled(false);
        Csifprom.getComponent(0).setEnabled(false);
        return true;
    }

    /**
     * Returns the header to its editable state, rereads the store name and the tchk flags, and
     * then empties every header field. It also zeroes the working totals and insert_bropri, resets
     * the 999 table rows to the getFileStats layout, and focuses the order date.
     */
    private boolean clear_all() {

        w_siftrg.setEditable(false);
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

        w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
        try {

            con = IniXml.getConnection();
            String sql = new StringBuilder(
                    "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ")
                    .append(w_poduzece.trim()).append(" and   t2.poduzece = ").append(w_poduzece.trim()).append(" and   t1.siftrg   = ").append(w_trgovina.trim())
                    .append(" and   t1.sifpart = t2.sifpart ").append(" order by 1,2").toString();
            Statement stmt_read;
            stmt_read = con.createStatement();
            
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                w_naztrg.setValue(rs.getString(4));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }
            rs.close(); 
            stmt_read.close(); 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        read_chk();

        w_siftrg.setValue(new Integer(0));
        w_naztrg.setValue(new String(""));
        w_bropri.setValue(new Integer(0));
        w_bropri1.setValue(new String(""));
        w_datpri.setValue(new Date());
        w_sifpart.setValue(new Integer(0));
        w_nazpart1.setValue(new String(""));
        w_sifprom.setValue(new Integer(0));
        w_nazprom.setValue(new String(""));
        w_komentar.setValue(new String(""));
        w_brdost.setValue(new String(""));
        w_datdost.setValue(new Date());
        w_brrac.setValue(new String(""));
        w_datrac.setValue(new Date());
        w_transdoc.setValue(new String(""));
        w_dattrans.setValue(new Date());
        w_doprsa.setValue(new String(""));
        w_sysdat.setValue(new Date());
        w_datpri.requestFocus();
        tvrprom_oznaka = 0;
        tvrprom_dalicije = 0;
        tvrprom_zalumin = 0;
        tvrprom_vpcije = 0;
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

        old_kolicina = 0;
        old_mpcije = 0;
        tzalihe_kolzal = 0;
        tzalihe_vrizal = 0;
        tzalihe_kolula = 0;
        tzalihe_vriula = 0;
        insert_bropri = 0;
        insert_brojtk = 0;
        temp_art = "";
        temp_calc = 0;

        // Same 999-row count as getFileStats; a larger value would address rows the table does not
        // have.
        wbrojac = 999;
        int i = 0;
        double a = 0;

        for (i = 0; i < wbrojac; i++) {
            jt.setValueAt(new StringBuilder().append(i + 1).toString(), i, 0);
            jt.setValueAt("", i, 1);
            jt.setValueAt(new Integer(0), i, 2);
            jt.setValueAt("", i, 3);
            jt.setValueAt("", i, 4);
            jt.setValueAt(new Double(a), i, 5);

        }

        return true;
    }

    /**
     * Shows errmsg in a modal warning dialog over f1. The close box is disabled, so only the
     * option pane's button closes it, through the listener that watches VALUE_PROPERTY;
     * setVisible(true) blocks until then.
     */
    private static void Greska(String errmsg) {
        final JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
        final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                if (dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                    dialog.setVisible(false);
                }
            }
        });
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
    }

    /**
     * Builds the table's initial 999 by 6 grid: the row number as text from 1, empty code, name
     * and unit, Integer 0 in column 2 and 0.0 quantity. It also sets the static wbrojac to 999.
     */
    public Object[][] getFileStats() {
        wbrojac = 999;

        Object[][] results = new Object[wbrojac][6];
        int i = 0;
        double a = 0;
        for (i = 0; i < wbrojac; i++) {
            results[i][0] = new StringBuilder().append(i + 1).toString();
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(a);
        }
       
        return results;
    }

    /**
     * Renders quantities right-aligned through the given DecimalFormat, and null as an empty cell.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Loads the four tax rates and marks for rs1's sifpor, choosing the row valid on the order
     * date. Rates start at 0 and marks at "p", so a failed lookup leaves those defaults. Returns
     * false when no row exists or a query fails.
     */
    private boolean read_por_1(ResultSet rs1) {
        try {
            tporstop_stopa1 = 0;
            tporstop_oznaka1 = "p";
            tporstop_stopa2 = 0;
            tporstop_oznaka2 = "p";
            tporstop_stopa3 = 0;
            tporstop_oznaka3 = "p";
            tporstop_stopa4 = 0;
            tporstop_oznaka4 = "p";

            String ddd = " ";
            String dday = " ";
            String dmonth = " ";
            String dyear = " ";
            String novi_datum = " ";
            // Splits w_datpri's text by position, assuming the day at 0, the month at 3 and the
            // year from 6 as in dd/MM/yyyy, and rebuilds it as yyyy-MM-dd for the datum_vazenja
            // comparison.
            try {
                ddd = w_datpri.getText();
            	dday = ddd.substring(0, 2);
            	dmonth = ddd.substring(3, 5);
            	dyear = ddd.substring(6);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            String sql = new StringBuilder(
                    "select * from tporstop where        sifpor   = ").append(Fun.myGetInt(rs1,"sifpor"))
                    .append("  and  status   =  0 ").append("  and  poduzece =    ").append(w_poduzece).toString();
            
             /* Provjera da li ima vi\u0161e tarifa poreza */ 
              String sql1 = new StringBuilder(
                    "select * from tporstop where        sifpor   = ").append(Fun.myGetInt(rs1,"sifpor"))
                    .append("  and  poduzece =    ").append(w_poduzece)
                    .append("  and  datum_vazenja <=  '").append(novi_datum).append("'")
                    .append(" order by datum_vazenja desc").toString();
            
            // The dated query is the one that runs. Descending datum_vazenja makes the first row
            // the latest rate in force on or before the order date: of two dates both before the
            // order date, the later one wins.
            sql = sql1;
            Fun.MyDebug("-----" + sql);
            
            Statement stmt_read;
            stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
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
                poruka.setText(Fun.Convert("Za {ifru poreza "+ tartikli_sifpor+ " ne  postoje prijavljene stope !"));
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
    
    /**
     * Writes a partner code from donesi_rs_cije into the brdok of every item of the source list,
     * whatever its quantity. Items without a qualifying receipt line are reported in poruka and
     * s_greske, set b_kontrola false and keep their previous brdok. Returns false only on a query
     * error.
     */
    private boolean update_sifpart_u_brdok() {
    	int pom_sifart = 0;
    	int sifpart = 0;
    	b_kontrola = true;
    	try {
            con = IniXml.getConnection();

            String sql = new StringBuilder(
                    " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij       from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart= t2.sifart  ")
                    .append("where          t1.poduzece    = ").append(w_poduzece).append(" and   t1.siftrg      = ").append(w_trgovina).append(" and   broj_liste     = ")
                    .append(w_bropri_param.trim()).append(" order by redbr   ").toString();
            Fun.MyDebug("update_sifpart_u_brdok-"+sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // The loop continues past any item without a partner, so one missing price does not
            // stop the others from being tagged.
            while (rs.next()) {
            	// 1. Ispitaj da li je artikl neposotje\u0107i artikl        	
            	pom_sifart = Fun.myGetInt(rs, "sifart");
            	Fun.myGetInt(rs, "barcode");

            	// Items carrying the nep_art code are reported but still tagged like any other
            	// item.
            	if(pom_sifart == nep_art ) {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Neposotje\u0107i artikli na rednom broju ")+Fun.myGetInt(rs, "redbr"));
            		s_greske += Fun.Convert("Neposotje\u0107i artikli na rednom broju ")+Fun.myGetInt(rs, "redbr")+" - bc = "+Fun.myGetInt(rs,"barcode")+" "+Fun.myGetString(rs,"nazart").trim()+"\n";
            	}
            	
            	// 2. Odredi partnera
            	sifpart = 0;
            	// 3. citaj partnera iz primki
                sifpart = donesi_rs_cije(rs);
            	// 0 means donesi_rs_cije found no qualifying receipt line for the article.
            	if(sifpart == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ne postoji cijena za artikli "+pom_sifart+" na rednom broju ")+Fun.myGetInt(rs, "redbr"));
            		s_greske += Fun.Convert("Ne postoji cijena za artikli "+pom_sifart+" - bc = "+Fun.myGetInt(rs,"barcode")+" "+Fun.myGetString(rs,"nazart").trim()+" na rednom broju ")+Fun.myGetInt(rs, "redbr")+"\n";
            		b_kontrola = false;
            		continue;
            	}
              	
                //update stavki
                PreparedStatement stmt = con.prepareStatement(new StringBuilder(
                        "update t_tliste_sta         set brdok  =  ")
                        .append(sifpart).append(" where poduzece    = ")
                        .append(w_poduzece).append(" and   siftrg      = ").append(w_trgovina).append(" and   broj_liste  = ")
                        .append(w_bropri_param.trim()).append(" and   redbr  = ").append(Fun.myGetInt(rs, "redbr")).toString());
                stmt.executeUpdate();
                stmt.close();
           
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

        return true;

    }
    /**
     * Returns the partner of the most recent receipt line for rs1's article in this company and
     * store. Qualifying lines are dated up to today, with traffic-type avans 0 and header
     * ctrl_status 0. Sorting by date, receipt number and line number, all descending, puts the
     * latest first: of receipts 10 and 12 on different dates, the later-dated one wins. Returns 0
     * when nothing matches or the query fails.
     */
    private int donesi_rs_cije(ResultSet rs1) {
        int result = 0;
        try {
            con = IniXml.getConnection();

            // The receipt tables are w_primka_stavke and w_primka_glava, chosen in the
            // constructor; t2 is the traffic-type table joined through the header's sifprom.
            String sql = new StringBuilder(" select             t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  t1.pet       ,  t1.vpet      ,  t1.zapisnik  ,  t4.sifprom       from ").append(
                    w_primka_stavke).append(" t1,").append("       ").append(w_primka_glava).append(" t4 ,").append(
                    "        tvrprom t2 ").append(" where t1.poduzece   = ").append(w_poduzece).append("   and   t1.siftrg   = ").append(w_trgovina).append(
                    "   and   t1.poduzece = t4.poduzece ").append("   and   t1.siftrg   = t4.siftrg     ").append("   and   t1.godpri   = t4.godpri     ").append(
                    "   and   t1.bropri   = t4.bropri     ").append("   and   t1.datpri   <= CURRENT_DATE ").append("   and   t1.sifart   = ").append(rs1.getString("sifart")).append(
                    "   and   t4.poduzece  = t2.poduzece  ").append("   and   t4.sifprom   = t2.sifprom   ").append("   and   t2.avans     = 0            ").append(
                    "   and   t4.ctrl_status = 0  ").append(
                    " order by  t1.datpri desc , t1.bropri desc, t1.brstapri desc ").toString();

            Fun.MyDebug("--cijena==" + sql);
            
            Statement stmt_read;
            stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (!rs.next()) {
                return 0;
            }
            return Fun.myGetInt(rs, "sifpart");

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;

    }

    /**
     * Right-aligned date renderer using dd.MM.yyyy; the fallback to the default date format
     * applies only if formatter has been set to null.
     */
    class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {
            super();
        }

        public void setValue(Object value) {

            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Base renderer for the code and unit columns. It only delegates to DefaultTableCellRenderer,
     * so each instance takes its alignment from its own setHorizontalAlignment call.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

	public ColorCellRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return pt;
        }
    }

    /**
     * Formats Double values with the DecimalFormat, shows other values through toString and shows
     * null as empty.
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
            setHorizontalAlignment(SwingConstants.RIGHT);

        }

        public void setValue(Object value) {
         
            if (value == null) {
                setText("");
            } else if (value instanceof Double) {
                setText(formatter.format(((Double) value).doubleValue()));
            } else {
                setText(value.toString());
            }

        }
    }

    /**
     * Launcher that takes the parent frame, so code calls it rather than the JVM. It copies
     * args[0] to args[6] into the statics, loads the options, opens con through DriverManager,
     * then builds and shows the frame. Failures while loading options or connecting are only
     * printed, so construction still runs.
     */
    public static void main(String[] args,Mp60p02_2 parent) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
    	try {
            try {
	            IniXml.IniXml();
	        } catch (Exception ep) {
	            ep.printStackTrace();
	        }

            helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver = IniXml.opcije.get("dbDriver","N/A");
            dbUrl = IniXml.opcije.get("dbUrl","N/A");
            dbUser = IniXml.opcije.get("dbUser","N/A");
            dbPassword = IniXml.opcije.get("dbPassword","N/A");
            // dateFormat defaults to dd/MM/yyyy, which the date fields and dodaj_glavu_liste
            // depend on.
            dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                    // first Load the driver
                    try { String databaseDriverName = dbDriver;
                              // Loading the driver class by name registers it with DriverManager
                              // before the connection is opened.
                              Class.forName(databaseDriverName).newInstance();
 		              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                      }
                    catch (Exception sqle) {
    	                sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                                         }

            // This local tf shadows the static tf field.
            Mp60p06_plava tf = new Mp60p06_plava(args, parent);
            tf.setVisible(true);
 
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
