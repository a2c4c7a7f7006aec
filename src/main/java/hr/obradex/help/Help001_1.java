/*
 * Builds a Swing form that edits one row of the help table and saves it through JDBC. The
 * constructor reads the company context and the optional row key from args, loads settings through
 * IniXml and opens a connection. That connection may be swapped for the help database. It then
 * reads the owner from thelp_ser and lays out the form, and finally citaj_thelp loads an existing
 * row into the widgets. The OK button calls ins_thelp or upd_thelp depending on p_redni. After a
 * successful insert, ins_thelp copies the saved key into the p_ fields, so every later OK updates
 * that row. Closing the window closes the connection.
 */
package hr.obradex.help;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tprg1_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame for entering or correcting one help text in table thelp. Rows are keyed by vlasnik,
 * program and redni. The frame opens in correction mode when a redni is passed in args, and in
 * new-entry mode otherwise.
 */
public class Help001_1 extends MyJFrame implements ActionListener {

    /**
     * Base name of the PDF the help button opens, as helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp = "Help001_1";

    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    public String naziv_cjenika = "konfiguracija_racuna";
    /**
     * ins_thelp and upd_thelp format today's date with this pattern and then cut it at fixed
     * positions: 0-1 for the day, 3-4 for the month and 6 onward for the year. Changing the layout
     * of the pattern breaks that conversion.
     */
    public static String dateFormat = "dd/MM/yyyy";
    /**
     * Read from the settings; only the value "1", after trimming, moves all help reads and writes
     * to the help database connection.
     */
    public String help_blue = "0";

    public Help001_1 frame;

    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * p_program, p_redni and p_vlasnik hold the key of the row being edited. An empty p_redni
     * makes OK insert instead of update, and ins_thelp fills all three after a successful insert.
     */
    public String p_program = "";
    public String p_redni = "";
    public String p_vlasnik = "";

    /**
     * Owner value read from the first row of thelp_ser. It is written into the vlasnik column by
     * both insert and update, and it scopes the max(redni) lookup.
     */
    public String w_vlasnik = "";
    public String w_filter = "";
    protected JLabel poruka;
    protected JLabel poruka1;

    @Override
    public void actionPerformed(ActionEvent e) {
    }


    public String werrmsg = "";

    JFormattedTextField w_program;

    JFormattedTextField w_redni;

    JFormattedTextField w_opis;

    public JTextArea w_komentar;

    K_Tprg1_Combo Cprg;

    /**
     * args must have at least seven entries, indices 0 to 6, because those reads sit outside any
     * try and a shorter array throws out of the constructor. Indices 7 to 9 are optional and
     * together form the key of an existing row.
     */
    public Help001_1(String[] args, final Help001 parent) {

        super.setTitle(Fun.Convert("Unos uputstva ( pomoći u radu )"));
        setSize(750, 750);
        Fun.center(this);

        frame = this;

        // PODACI PODUZECA
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // PODACI STAVKE
        try {
            p_program = args[7];
            p_redni = args[8];
            p_vlasnik = args[9];
        } catch (Exception ep) {
            p_program = "";
            p_redni = "";
            p_vlasnik = "";
        }

        // A failure to load the settings is only printed, and construction goes on to read the
        // options.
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
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        help_blue = IniXml.opcije.get("help_blue", "0");
        // DATABASE ACCESS
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // With help_blue set to 1, con is replaced by a connection to the help database (helpDbUrl), so
        // all help reads and writes below go there instead of to dbUrl.
        if (help_blue.trim().compareTo("1") == 0) {
            // con is closed and replaced only after helpCon has connected. If the help connection
            // fails, the original connection stays in use.
            try {
                dbUrl = IniXml.opcije.get("helpDbUrl", "jdbc:postgresql://helpdb.example/helpdb");
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                Connection helpCon = DriverManager.getConnection(dbUrl, IniXml.opcije.get("helpDbUser", "postgres"), IniXml.opcije.get("helpDbPassword", "DB_PASSWORD_PLACEHOLDER"));
                if (con != null) {
                    try {
                        con.close();
                    } catch (Exception ignorable) {
                    }
                }
                con = helpCon;
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }

        // Closing the window closes whichever connection con holds at that moment. Any exception,
        // including one from an unset con, is swallowed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception ignorable) {
                }

            }
        });

        // Runs before the widgets are built because it only sets w_vlasnik. That value must be
        // known before any insert or max(redni) lookup.
        citaj_thelp_ser();

        DecimalFormat myFormat = new DecimalFormat("###0");

        // komentar
        w_komentar = new JTextArea(8, 50);
        w_komentar.setLineWrap(false);
        w_komentar.setText("");

        // scroller za komentar
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        JLabel w_komentarLabel = new JLabel(Fun.Convert("Pomoć"));

        JLabel l_lijekom = new JLabel(Fun.Convert("Pomoć "));
        w_komentar.setToolTipText(Fun.Convert("Tekst koji se prikazuje kod poziva help-a"));

        // redni
        DecimalFormat f_redni = new DecimalFormat("#0");
        // Not focusable because redni is never typed: it is either loaded by citaj_thelp or
        // assigned by citaj_max_redbr on insert.
        w_redni = new JFormattedTextField(f_redni);
        JLabel l_redni = new JLabel(Fun.Convert("Redni broj unosa"));
        w_redni.setToolTipText(Fun.Convert("Redni broj unosa"));
        w_redni.setColumns(2);
        w_redni.setFocusable(false);

        // program
        MaskFormatter f_program = null;
        try {
            // Twenty '*' positions accept any character and cap the program name at twenty
            // characters. If the mask fails to parse, the field gets a null formatter.
            f_program = new MaskFormatter("********************");
        } catch (java.text.ParseException exc) {
        }
        w_program = new JFormattedTextField(f_program);
        w_program.setValue(new String(""));
        JLabel l_program = new JLabel(Fun.Convert("Program"));
        w_program.setToolTipText(Fun.Convert("Program"));
        w_program.setColumns(15);

        // The combo is handed w_program, and its first child component is made unfocusable once
        // the program key is fixed, in citaj_thelp and ins_thelp.
        Cprg = new K_Tprg1_Combo(this.w_program, 50, "9999");
        // A program passed in args is shown and locked, so the key can't be changed before saving.
        if (p_program.trim().compareTo("") != 0) {
            this.w_program.setValue(new String(p_program.trim()));
            this.w_program.setFocusable(false);
        } else {
            this.w_program.setValue(new String(""));
        }

        // opis
        MaskFormatter f_opis = null;
        try {
            // Eighty '*' positions limit the short description to eighty characters of any kind.
            f_opis = new MaskFormatter("********************************************************************************");
        } catch (java.text.ParseException exc) {
        }
        w_opis = new JFormattedTextField(f_opis);
        JLabel l_opis = new JLabel(Fun.Convert("Kratki opis"));
        w_opis.setToolTipText(Fun.Convert("Kratki opis"));
        w_opis.setColumns(50);

        // Status line: green text reports success or the current mode, red text reports a failed
        // save.
        poruka = new JLabel("                                   ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JButton wok = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);

        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // A non-empty p_redni means the frame was opened on an existing row or has
                    // saved its new row, so OK updates it (the owner may be empty). Otherwise OK
                    // inserts a new row with a freshly numbered redni.
                    if (p_redni.trim().compareTo("") != 0) {
                        if (upd_thelp()) {
                            poruka.setForeground(Color.green.darker());
                            poruka.setText("Podaci promijenjeni");
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Greška kod spremanja podataka"));
                        }
                    } else {
                        if (ins_thelp()) {
                            poruka.setForeground(Color.green.darker());
                            poruka.setText("Podaci dodani");
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Greška kod spremanja podataka"));
                        }
                    }
                    // The parent list is refreshed after every OK, whether the save succeeded or
                    // not.
                    if (parent != null) {
                        parent.pomrefresh();
                    }
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // help
                String[] ppp = new String[1];
                // For example, a helpDirectory of "help" gives "help/Help001_1.pdf".
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // panel u prozoru
        JPanel textControlsPane = new JPanel();
        int w_x_koord = 200;
        int w_x_koord1 = 300;
        // Each name on the left must match the name used in textControlsPane.add below, because
        // XmFormLayout places components by those names. Both w_program and w_opis align to
        // w_redni.left, so the label l_redni sets the shared left edge of the input column.
        String[] constraints = {
                "l_program.top=form.top+20",
                "l_program.left=form.left+20",
                "w_program.top=l_program.top",
                "w_program.left=w_redni.left",
                "Cprg.top=l_program.top",
                "Cprg.left=w_program.right+20",
                "Cprg.right=form.right-20",
                "l_redni.top=l_program.bottom+10",
                "l_redni.left=form.left+20",
                "w_redni.top=l_redni.top",
                "w_redni.left=l_redni.right+10",
                "l_opis.top=l_redni.bottom+10",
                "l_opis.left=form.left+20",
                "w_opis.top=l_opis.top",
                "w_opis.left=w_redni.left",
                "w_opis.right=form.right-20",
                "w_komentarLabel.top=l_opis.bottom+20",
                "w_komentarLabel.left=form.left+20",
                "komentar_pane.top=w_komentarLabel.bottom+5",
                "komentar_pane.left=form.left+20",
                "komentar_pane.right=form.right-20",
                "komentar_pane.bottom=por.top-20",
                "por.bottom=form.bottom-80",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-20",
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wok.right+20"
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(800, 570));

        textControlsPane.add("l_program", l_program);
        textControlsPane.add("w_program", w_program);
        textControlsPane.add("Cprg", Cprg);
        textControlsPane.add("l_redni", l_redni);
        textControlsPane.add("w_redni", w_redni);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("w_opis", w_opis);
        textControlsPane.add("w_komentarLabel", w_komentarLabel);
        textControlsPane.add("komentar_pane", komentar_pane);
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("whelp", whelp);
        setContentPane(textControlsPane);

        // Called last because it writes into w_program, w_redni, w_opis, w_komentar and poruka,
        // which exist only from this point.
        citaj_thelp();
    }

    /**
     * Inserts a new row under w_vlasnik and the typed program, with redni taken from
     * citaj_max_redbr before the insert runs. It returns false on any exception. In that case
     * p_redni stays empty, so the next OK tries an insert again.
     */
    private boolean ins_thelp() {
        try {
            PreparedStatement stmt = con
                .prepareStatement("insert into thelp ( vlasnik  ,  program  ,  redni    ,  opis     ,  pomoc    ,  datum    ,  uneso      ) values ( ?,?,?,?,?,?,?)");

            stmt.setString(1, w_vlasnik);
            stmt.setString(2, w_program.getText().trim());
            // Next free number for this owner and program. For example, if the highest existing
            // redni is 3, this row gets 4.
            int redni = citaj_max_redbr();
            stmt.setInt(3, redni);
            stmt.setString(4, w_opis.getText().trim());
            stmt.setString(5, w_komentar.getText().trim());

            // Today's date is turned into the yyyy-MM-dd form that java.sql.Date.valueOf expects,
            // by reordering the day, month and year pieces of the dd/MM/yyyy text. If this fails,
            // the error is only printed and the statement continues without parameter 6 set.
            try {
                JFormattedTextField w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                w_sysdat.setValue(new java.util.Date());
                String ddd = w_sysdat.getText();
                // konverzija
                String dday = ddd.substring(0, 2);
                String dmonth = ddd.substring(3, 5);
                String dyear = ddd.substring(6);
                String novi_datum = dyear + "-" + dmonth + "-" + dday;
                // stavljanje datuma u upit

                stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setString(7, p_operater);

            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            // From now on OK updates the row just saved.
            p_vlasnik = w_vlasnik;
            p_program = w_program.getText().trim();
            p_redni = String.valueOf(redni);
            w_redni.setText(p_redni);
            w_program.setFocusable(false);
            Cprg.getComponent(0).setFocusable(false);
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Finds the row by the stored key p_vlasnik, p_program and p_redni, and rewrites its owner,
     * description, text, date and operator. Program and redni are not in the SET list, so the key
     * fields can't change here. The result is true whenever no exception occurs, even if no row
     * matched. A p_redni that is not numeric throws in parseInt and gives false.
     */
    private boolean upd_thelp() {
        try {
            PreparedStatement stmt = con
                .prepareStatement("update thelp "
                    + "   set "
                    + "   vlasnik = ?,"
                    + "   opis    = ?,"
                    + "   pomoc   = ?,"
                    + "   datum   = ?,"
                    + "   uneso   = ? "
                    + "    where  "
                    + "     vlasnik = ? "
                    + " and program = ? " + " and redni   =  ?");

            // vlasnik is set from w_vlasnik, the value read from thelp_ser, while the WHERE clause
            // uses p_vlasnik. For a row opened from args, the update can therefore move it to the
            // owner currently set in thelp_ser.
            stmt.setString(1, w_vlasnik);
            stmt.setString(2, w_opis.getText().trim());
            stmt.setString(3, w_komentar.getText().trim());

            // Same dd/MM/yyyy to yyyy-MM-dd conversion as in ins_thelp. A failure here leaves
            // parameter 4 unset.
            try {
                JFormattedTextField w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                w_sysdat.setValue(new java.util.Date());
                String ddd = w_sysdat.getText();
                // konverzija
                String dday = ddd.substring(0, 2);
                String dmonth = ddd.substring(3, 5);
                String dyear = ddd.substring(6);
                String novi_datum = dyear + "-" + dmonth + "-" + dday;
                // stavljanje datuma u upit

                stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setString(5, p_operater);
            stmt.setString(6, p_vlasnik);
            stmt.setString(7, p_program);
            stmt.setInt(8, Integer.parseInt(p_redni.trim()));

            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Does nothing when p_redni is empty. Otherwise it looks the row up by p_vlasnik, p_program
     * and p_redni. When the row is found, its values fill the form, the key fields are locked and
     * focus goes to the help text. When it is not found, the frame shows new-entry mode, but
     * p_redni stays set, so OK still takes the update branch. The return value is always true.
     */
    private boolean citaj_thelp() {

        if (p_redni.trim().compareTo("") != 0) {
            try {
                String sql = "select vlasnik ,  program ,  redni   ,  opis    ,  pomoc   ,  datum   ,  uneso"
                    + "  from thelp "
                    + "  where "
                    + "  vlasnik = ? "
                    + " and program = ? " + " and redni   =  ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_vlasnik);
                stmt_read.setString(2, p_program);
                stmt_read.setInt(3, Integer.parseInt(p_redni.trim()));
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()) {
                    // Fun.myGetString reads each column by name from the current row.
                    w_program.setText(Fun.myGetString(rs, "program"));

                    w_redni.setText(Fun.myGetString(rs, "redni"));

                    w_opis.setText(Fun.myGetString(rs, "opis"));

                    w_komentar.setText(Fun.myGetString(rs, "pomoc"));

                    w_program.setFocusable(false);
                    w_redni.setFocusable(false);
                    Cprg.getComponent(0).setFocusable(false);

                    w_komentar.requestFocus();
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Ispravak");
                } else {
                    w_program.requestFocus();
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Novi unos !!");
                }
                rs.close();
                stmt_read.close();

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }

        return true;
    }

    /**
     * Returns the highest redni for the current owner and typed program, plus one. It returns 0 if
     * the query throws, because result keeps its initial value, and the insert then uses redni 0.
     */
    private int citaj_max_redbr() {
        int result = 0;
        try {
            String sql = "select max(redni) as redni  from thelp "
                + "  where "
                + "  vlasnik = ? "
                + " and program = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_vlasnik.trim());
            stmt_read.setString(2, w_program.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // An aggregate query returns a row even for no matching rows, so this branch is
                // the one that normally runs. The else branch would give 1.
                result = Fun.myGetInt(rs, "redni") + 1;
            } else {
                result = 1;
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;
    }

    /**
     * Reads the owner from the first row of thelp_ser only, and ignores any further rows. An empty
     * table sets w_vlasnik to empty. A failed query leaves it at its previous value. The result is
     * always true.
     */
    private boolean citaj_thelp_ser() {

        try {
            String sql = "select vlasnik   from thelp_ser ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                w_vlasnik = Fun.myGetString(rs, "vlasnik").trim();
            } else {
                w_vlasnik = "";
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
     * Because of its second parameter, this is not the JVM launch signature; it is called from
     * other code with a parent Help001. The parent may be null, since the OK handler checks it
     * before refreshing.
     */
    public static void main(String[] args, Help001 parent) {
        try {
            Help001_1 m = new Help001_1(args, parent);
            m.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
