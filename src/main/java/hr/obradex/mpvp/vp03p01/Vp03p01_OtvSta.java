/*
 * Shows a window listing one partner's open items (rows with os = 0 in tkupci) for one company and
 * year, summed per konto and veza into debit and credit, followed by a total row and a balance
 * row. The constructor reads the call parameters, loads settings through IniXml, opens the JDBC
 * connection con that every query shares, reads the daLiPoDatFak flag and only then builds the
 * table from getFileStats, because each row depends on both. While building rows, getFileStats
 * calls citaj_filter for every row with a readable due date, and that call appends one SQL
 * condition per invoice to filter_stampa. The print button later hands that accumulated string to
 * Vp03p05.main, so printing covers exactly the rows read when the window opened.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp03p01_OtvSta extends MyJFrame {

    String w_prghelp = "Vp03p01_OtvSta";      // naziv programa za pdf help

    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";

    public static String w_limit = "";

    Connection con;                  // veza na bazu
    /**
     * Row limit for the read loop in getFileStats; set there to Integer.MAX_VALUE, so the loop in
     * practice ends only when the result set runs out.
     */
    int wbrojac = 0;
    protected JLabel poruka;
    String sql_where = "";
    String sql_filter = "";

    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";

    String w_sifpart = "0";     //sifra partnera 
    String w_prvi = "";
    String w_zadnji = "";

    /**
     * Holds this frame so the anonymous listeners can hide and dispose it.
     */
    Vp03p01_OtvSta f1;

    JTable jt;
    public Vector stats;
    public Vector titles;

    DefaultTableModel _model = new DefaultTableModel();

    boolean bcsv = false;
    String outFile = "";
    /**
     * Condition text built by citaj_fis_broj and citaj_fis_broj_vp, one parenthesised group per
     * invoice, joined by or; it starts empty so the first group gets no leading or.
     */
    String filter_stampa = "";

    int w_dali_ira = 0;
    int w_dali_stazal = 0;
    int w_dali_force = 0;
    int w_dali_sk = 0;
    int w_dali_ziro = 0;
    int w_dali_poziv_kalk = 0;
    /**
     * When 1, getFileStats takes each due date from citaj_datumd; any other value keeps the
     * datumdosp computed by the main query.
     */
    int daLiPoDatFak = 0;

    /**
     * Needs p to hold at least eight entries (company, level, warehouse, shop, year, status,
     * operator, partner code); a shorter array throws ArrayIndexOutOfBoundsException before any
     * window is built.
     */
    public Vp03p01_OtvSta(String p[]) {

        super.setTitle("Otvorene stavke");
        f1 = this;

        // parametri poziva
        w_poduzece = p[0];
        w_nivo = p[1];
        w_skladiste = p[2];
        w_trgovina = p[3];
        w_godina = p[4];
        w_status = p[5];
        w_operater = p[6];
        w_sifpart = p[7];

        setSize(465, 600);
        Fun.center(this);

        try {
            // A failure to load settings is only printed; each get below passes N/A as its default
            // value.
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

        // spajanje na bazu
        try {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the driver class named in the settings so DriverManager can
            // find it; if this or the connection fails, the error is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            // Ovo ispisuje samo kod greske u JDBC RS
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // jel u Sd10p01 postoji slog sa sifrom 1 koji povlaci sve da se trazi po dat fakt umjesto po rokdvo
        daLiPoDatFak = Fun.GetChk(con, w_poduzece, "Sd10p01", 1);

        // zatvaranje veze na bazu kod zatvaranja prozora
        addWindowListener(new WindowAdapter() {

            // Closes the shared connection when the user closes the window; any error on close is
            // ignored.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception ex) {
                }
            }
        });

        // Title order must match the order in which getFileStats adds values to each row: konto,
        // due date, veza, debit, credit; the embedded \n splits a title over two header lines.
        titles = new Vector();

        titles.add(Fun.Convert("Konto"));
        titles.add(Fun.Convert("Datum \ndospije\u0107a"));
        titles.add(Fun.Convert("Broj \nfakture"));
        titles.add(Fun.Convert("Duguje"));
        titles.add(Fun.Convert("Potražuje"));

        Vector stats = getFileStats();

        jt = new JTable(stats, titles);
        // Cells are never editable; the table uses the row vectors returned by getFileStats
        // directly.
        jt = new JTable(stats, titles) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };

        jt.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // Acts only on double clicks; with a row selected (yk greater than -1) it clears
                // the message, otherwise it asks the user to select a document.
                if (e.getClickCount() > 1) {

                    int yk = jt.getSelectedRow();
                    String par[] = {"", "", "", "", "", "", "", "", "", "", ""};
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = "Vp03p01";
                    try {
                        if (yk > -1) {

                            par[6] = w_operater;

                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
                        }

                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // With auto-resize off, the preferred widths of 90 set below hold and the scroll pane
        // scrolls horizontally instead of squeezing columns.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        JScrollPane jsp = new JScrollPane(jt);

        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);

        Font pomfont = new Font("Dialog", Font.BOLD, (int) 15);
        jt.getTableHeader().setFont(pomfont);

        // One header renderer instance is shared by all five columns.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration columns = jt.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
        }

        jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        jt.getColumnModel().getColumn(1).setPreferredWidth(90);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);

        jt.getColumnModel().getColumn(3).setPreferredWidth(90);
        jt.getColumnModel().getColumn(4).setPreferredWidth(90);

        // All five columns use this right-aligned renderer, so the total and balance rows are
        // shaded in every column, not only in the label column.
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);

        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);

        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right);

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
        JB_izlaz.setMnemonic(KeyEvent.VK_I);
        JButton JB_stampa = new JButton(Fun.Convert("\u0160tampa ra\u010duna"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);

        JB_izlaz.addActionListener(
                new ActionListener() {
            // Hides and disposes only this frame; the par array it fills is not passed anywhere.
            public void actionPerformed(ActionEvent event) {

                String par[] = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp03p01_OtvSta_3";
                try {

                    par[6] = w_operater;
                    f1.setVisible(false);
                    f1.dispose();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        JB_stampa.addActionListener(
                new ActionListener() {
            // Passes a 25-entry array to Vp03p05.main: entries 0 to 5 are the call parameters, 6
            // the operator, 7 the fixed code "4", 8 and 9 two spaces, 10 the accumulated
            // filter_stampa, and the rest stay empty strings.
            public void actionPerformed(ActionEvent event) {

                String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp03p01_OtvSta";

                try {
                    par[6] = w_operater;
                    par[7] = "4";

                    par[8] = "  ";
                    par[9] = "  ";
                    par[10] = filter_stampa;

                    Vp03p05.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        JB_help.addActionListener(
                new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // Builds the help file path, e.g. a helpDirectory of /help gives
                // /help/Vp03p01_OtvSta.pdf, and passes it as the only element to Fun.run.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
	                Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Created after the listeners that use it were registered; they read the field only when
        // an event fires, after the constructor has finished, so it is set by then.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);

        JPanel p2 = new JPanel();
        p2.add(JB_stampa, BorderLayout.CENTER);
        p2.add(JB_help, BorderLayout.CENTER);
        p2.add(JB_izlaz, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // Adding jsp again moves it from CENTER to NORTH, which leaves the center region to the
        // message panel.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p2, BorderLayout.SOUTH);

        setContentPane(contentPane);
    }

    /// date renderer
    class DateRenderer extends DefaultTableCellRenderer {

        /**
         * Dates are shown as day.month.year, for example 05.03 followed by the four-digit year.
         */
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {
        }

        /**
         * The field is initialised, so the locale-default fallback applies only if formatter has
         * been set to null; a null value shows as empty text, and DateFormat.format throws
         * IllegalArgumentException for values that are neither Date nor Number.
         */
        public void setValue(Object value) {
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        }
    }

    /// end of date renderer
    private Vector getFileStats() {

        // Running totals are built from the raw doubles of each row, not the formatted strings, so
        // display rounding never affects them.
        double s_dug = 0, s_pot = 0, s_saldo = 0;
        try {

            // Groups open items by konto and veza (plus datfak, brrac and prostor), summing iznos
            // into duguje when oznaka is 1 and into potrazuje when oznaka is 2; the subquery takes
            // the earliest datumd among rows sharing company, year, partner, oj, konto and veza as
            // the due date, and rows come out sorted by konto, due date and veza.
            String sql = "" +
           "select                   t1.konto, "+
           "       (select min(t2.datumd) from tkupci t2 "+
           "               where t1.poduzece = t2.poduzece "+
           "               and t1.godina   = t2.godina "+
           "               and t1.sifpart  = t2.sifpart " +
           "              and t1.oj       = t2.oj " +
           "               and t1.os       = 0 " +
           "                and t1.konto    = t2.konto " +
           "              and t1.veza     = t2.veza " +
           "              )as datumdosp, "+
           "       t1.veza, " +
           "       sum( case when oznaka=1 then iznos   else 0 end) as duguje   , " +
           "       sum( case when oznaka=2 then iznos   else 0 end) as potrazuje , " +
           "       t1.datfak, "+
           "       t1.brrac, " +
           "       t1.prostor "+
           "from tkupci t1 " +
           " where t1.poduzece = ? "+
           " and t1.godina     = ? "+
           " and t1.sifpart    = ? "+
           " and os = 0 " +
           " group by t1.poduzece,t1.godina,t1.sifpart,t1.os,t1.konto,datumdosp, t1.veza,t1.datfak,t1.brrac,t1.prostor"+
           " order by t1.konto,datumdosp,t1.veza" ;

            Fun.MyDebug("otvsta="+sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Bound in the same order as the three placeholders: company, year, partner code.
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_sifpart);

            ResultSet rs = stmt_read.executeQuery();

            wbrojac = Integer.MAX_VALUE;
            Vector results = new Vector();
            Vector red = null;
            int i = 0;

            // Two decimals with thousands grouping, e.g. 1234567.5 becomes 1,234,567.50; the
            // grouping and decimal symbols follow the default locale.
            DecimalFormat kune = new DecimalFormat("##,###,##0.00");

            for (i = 0; i < wbrojac; i++) {
                if (!rs.next()) {
                    break;
                }

                red = new Vector();

                red.add(Fun.myGetString(rs, "konto"));

                String novi_datum = "";
                try {
                    String ddd = "";
                    // kod trazenja po datumu fakture datum dospijeca se racuna iz tizdgla_vp
                    if (daLiPoDatFak == 1) {
                        // The first four characters of datumdosp are taken as the year to look up
                        // in tizdgla_vp.
                        ddd = citaj_datumd(rs, rs.getString("datumdosp").substring(0, 4));
                    } else {
                        ddd = rs.getString("datumdosp");
                    }

                    // Expects ddd in year-month-day form with four-digit year: characters 0 to 4
                    // are the year, 5 to 7 the month, 8 onward the day, rebuilt as day-month-year;
                    // a null datumdosp or an empty result from citaj_datumd makes substring throw,
                    // so the row gets the placeholder date and citaj_filter is skipped for it.
                    String dday = ddd.substring(8);
                    String dmonth = ddd.substring(5, 7);
                    String dyear = ddd.substring(0, 4);

                    novi_datum = dday + "-" + dmonth + "-" + dyear;

                    red.add(novi_datum);

                    // Uses the due-date year, not w_godina, as the document year for the print
                    // filter.
                    citaj_filter(dyear, Fun.myGetString(rs, "veza"), Fun.myGetString(rs, "konto"));

                } catch (Exception sqlf) {
                    red.add("  .  .    ");
                }

                red.add(rs.getString("veza"));

                red.add(kune.format(Fun.myGetDouble(rs, "duguje")));
                red.add(kune.format(Fun.myGetDouble(rs, "potrazuje")));

                results.add(red);
                s_dug += Fun.myGetDouble(rs, "duguje");
                s_pot += Fun.myGetDouble(rs, "potrazuje");
            }

            // Label goes in column 0 because ColorCellRenderer looks there for UKUPNO and SALDO to
            // shade the row.
            red = new Vector();
            red.add("UKUPNO");
            red.add("");
            red.add("");
            red.add(kune.format(s_dug));
            red.add(kune.format(s_pot));

            results.add(red);

            // The balance is debit minus credit; a negative balance goes in the credit column with
            // its minus sign, e.g. debit 100 and credit 250 give -150.00 under Potražuje, while
            // zero or more goes under Duguje.
            s_saldo = s_dug - s_pot;
            red = new Vector();
            red.add("SALDO");
            red.add("");
            red.add("");
            if (s_saldo < 0) {

                red.add("");
                red.add(kune.format(s_saldo));

            } else {
                red.add(kune.format(s_saldo));
                red.add("");

            }
            results.add(red);

            Fun.MyDebug("====>>>" + filter_stampa);

            rs.close();
            stmt_read.close();
            return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // On any error the caller gets null instead of a row list.
            return null;
        }

    }

    /**
     * Casts every non-null value to Double, so any other value type throws ClassCastException;
     * null shows as empty text, and the constructor right-aligns the cells.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        // Formatters
        DecimalFormat formatter;

        // Constructor
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        }

        public void setValue(Object value) {
            // Format value
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
            super();
        }

        /**
         * Reads the value in model column 0 of the same row, wherever that column has been moved
         * in the view, and shades the cell light pink when that value is UKUPNO or SALDO.
         */
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            String rj = "";
            rj = table.getValueAt(row, table.convertColumnIndexToView(0)).toString();
            if (rj.trim().compareTo("UKUPNO") == 0) {
                super.setBackground(new Color(240, 224, 224));
            }
            if (rj.trim().compareTo("SALDO") == 0) {
                super.setBackground(new Color(240, 224, 224));
            }
            return pt;
        }
    }

    /**
     * Tries tkupci first and falls back to tizdgla_vp only when no matching tkupci row exists; any
     * exception is ignored, so a failed lookup simply adds no group.
     */
    public void citaj_filter(String dyear, String veza, String konto) {

        try {

            if (!citaj_fis_broj(dyear, veza, konto)) {
                citaj_fis_broj_vp(dyear, veza, konto);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Takes the first debit row (oznaka 1) with a positive brrac for this veza and appends a group
     * built from its brrac, prostor and the given year; returning true tells citaj_filter to skip
     * the tizdgla_vp lookup.
     */
    public boolean citaj_fis_broj(String dyear, String veza, String konto) {

        try {

            String sql = " "
                    + "select "
                    + "           datfak , brrac , prostor , napl_ur "
                    + " from tkupci t1 "
                    + " where t1.poduzece = ? "
                    + " and t1.godina     = ? "
                    + " and t1.sifpart    = ? "
                    + " and t1.os = 0 "
                    + " and t1.veza = ? "
                    + " and t1.oznaka =  1 "
                    + " and t1.brrac > 0 ";

            Fun.MyDebug("citaj_fis_broj=" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_sifpart);
            stmt_read.setString(4, veza);

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                Fun.MyDebug(Fun.myGetString(rs, "datfak") + "------" + Fun.myGetInt(rs, "brrac") + "/" + Fun.myGetString(rs, "prostor") + "/" + Fun.myGetString(rs, "napl_ur"));

                // Values are joined into the SQL text unquoted, e.g. brrac 15 and prostor 3 first
                // give (t1.brojfak = 15 and t1.sifskla = 3 and t1.godizd = year), and a later
                // invoice 16 adds or (t1.brojfak = 16 ...); a veza shown under two konto values
                // adds its group twice.
                if (filter_stampa.trim().length() > 0) {
                    filter_stampa = filter_stampa
                            + " or (     t1.brojfak = " + Fun.myGetInt(rs, "brrac") + " "
                            + "  and t1.sifskla = " + Fun.myGetString(rs, "prostor") + " "
                            + "  and t1.godizd = " + dyear + ") ";
                } else {
                    filter_stampa = filter_stampa
                            + "(     t1.brojfak = " + Fun.myGetInt(rs, "brrac") + " "
                            + "  and t1.sifskla = " + Fun.myGetString(rs, "prostor") + " "
                            + "  and t1.godizd = " + dyear + ") ";
                }
                return true;
            } else {
                stmt_read.close();
                rs.close();
                return false;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Looks for a tizdgla_vp document whose brojfak equals veza in the given year and builds the
     * group from that document's own brojfak, sifskla and godizd.
     */
    public boolean citaj_fis_broj_vp(String dyear, String veza, String konto) {

        try {

            String sql = " "
                    + "select "
                    + "         * "
                    + " from tizdgla_vp t1 "
                    + " where t1.poduzece = ? "
                    + " and t1.godizd     = ? "
                    + " and t1.brojfak = ? ";

            Fun.MyDebug("citaj_fis_broj_vp=" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, dyear);
            stmt_read.setString(3, veza);

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                Fun.MyDebug(Fun.myGetString(rs, "datizd") + "------" + Fun.myGetInt(rs, "brojfak") + "/" + Fun.myGetString(rs, "sifskla") + "/" + Fun.myGetString(rs, "godizd"));

                if (filter_stampa.trim().length() > 0) {
                    filter_stampa = filter_stampa
                            + " or (     t1.brojfak = " + Fun.myGetInt(rs, "brojfak") + " "
                            + "  and t1.sifskla = " + Fun.myGetString(rs, "sifskla") + " "
                            + "  and t1.godizd = " + Fun.myGetString(rs, "godizd") + ") ";
                } else {
                    filter_stampa = filter_stampa
                            + "(     t1.brojfak = " + Fun.myGetInt(rs, "brojfak") + " "
                            + "  and t1.sifskla = " + Fun.myGetString(rs, "sifskla") + " "
                            + "  and t1.godizd = " + Fun.myGetString(rs, "godizd") + ") ";
                }
                return true;
            } else {
                stmt_read.close();
                rs.close();
                return false;
            }

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

    }

    /**
     * Returns datfak plus rokdvo days (a null rokdvo counts as 0) for the tizdgla_vp document
     * matching prostor, datfak and brrac of the current tkupci row; it returns an empty string
     * when nothing matches or the query fails.
     */
    public String citaj_datumd(ResultSet rsp, String dyear) {
        String result = "";
        try {
            String sql = " "
                    + "select datfak + ( CAST(coalesce(rokdvo, '0') AS integer) ) as datdvo "
                    + " from tizdgla_vp t1 "
                    + " where t1.poduzece = ? "
                    + " and t1.godizd     = ? "
                    + " and t1.sifskla    = ? "
                    + " and t1.datfak     = ? "
                    + " and t1.brojfak    = ? ";

            Fun.myGetString(rsp, "prostor");
            
            Fun.MyDebug("citaj_datum dospijeća=" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, dyear);
            // Values come from the caller's current tkupci row, so rsp must already be positioned
            // on a row.
            stmt_read.setString(3, Fun.myGetString(rsp, "prostor"));
            stmt_read.setString(4, Fun.myGetString(rsp, "datfak"));
            stmt_read.setInt(5, Fun.myGetInt(rsp, "brrac"));

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                // The text form of the date is whatever the database driver returns; getFileStats
                // expects it in year-month-day order.
                result = Fun.myGetString(rs, "datdvo");

            }

                stmt_read.close();
                rs.close();

                return result;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return result;
        }

    }

    /**
     * Passes the command-line arguments as the constructor's parameter array; a constructor
     * failure is printed and no window is shown.
     */
    public static void main(String args[]) {

        try {
            Vp03p01_OtvSta tf = new Vp03p01_OtvSta(args);
            tf.setVisible(true);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
