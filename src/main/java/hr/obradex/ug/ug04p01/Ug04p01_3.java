/*
 * A Swing window that shows one tradmje_ug row (code, name, point count) read-only and deletes it
 * when OK is pressed. main copies seven arguments into the static context fields, reads settings
 * through IniXml and opens the shared static JDBC connection before building the frame. The
 * constructor needs con and w_poduzece already set, because it reads the row keyed by args[7]
 * straight away. OK runs ctrl_dok, then ins_dok, and only on a successful delete calls
 * Ug04p01.pomrefresh and disables itself. Closing the window closes the connection.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ug04p01_3 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;

    /**
     * Names the help PDF: the help button opens helpDirectory + "/" + "Ug04p01_3" + ".pdf".
     */
    public static String w_prghelp = "Ug04p01_3";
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
     * Opened once in main and shared by the row read in the constructor and the delete in ins_dok;
     * closed by the window listener added in main.
     */
    public static Connection con;
    /**
     * These seven context values keep their "0" or "" defaults until main overwrites them from
     * args[0] to args[6]; w_poduzece is the first key column in both the read and the delete.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_sifram;
    public JFormattedTextField w_nazram;
    public JFormattedTextField w_brbod;

    public Ug04p01_3(String args[]) throws ParseException {

        super.setTitle("Brisanje vrste posla"); // string - ekrana
        setSize(600, 200);
        Fun.center(this);

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // The pattern always shows two decimals, so a point count of 12.5 appears as "12.50".
        DecimalFormat f_brbod = new DecimalFormat("#####0.00");
        DecimalFormat f_sifram = new DecimalFormat("###0");
        // Twenty '*' mask characters accept any character in each of 20 positions, which matches
        // the 20 columns set for the field below.
        MaskFormatter f_nazram = new MaskFormatter("********************");

        w_sifram = new JFormattedTextField(f_sifram);
        w_nazram = new JFormattedTextField(f_nazram);
        w_brbod = new JFormattedTextField(f_brbod);

//    inicijalizacija
        w_sifram.setValue(new Integer(0));
        w_nazram.setValue(new String(""));
        w_brbod.setValue(new Double(0));
//    inicijalizacija

        JLabel l_sifram = new JLabel(
                Fun.Convert("[ifra vrste posla : "));
        JLabel l_nazram = new JLabel(
                Fun.Convert("Naziv vrste posla : "));
        JLabel l_brbod = new JLabel(
                Fun.Convert("Broj bodova : "));

        l_sifram.setLabelFor(w_sifram);
        l_nazram.setLabelFor(w_nazram);
        l_brbod.setLabelFor(w_brbod);

        w_sifram.setToolTipText(
                Fun.Convert("[ifra vrste posla"));
        w_nazram.setToolTipText(
                Fun.Convert("Naziv vrste posla"));
        w_brbod.setToolTipText(
                Fun.Convert("Broj bodova"));

        // the message label must exist before the record is read
        poruka = new JLabel(" ");

    // Read data
        w_sifram.setValue(new Integer(Integer.parseInt(args[7])));
        
        // w_sifram was just set from args[7], so its formatted text is the key; with pattern
        // "###0" a code of 15 is bound as the string "15". Both parameters are bound as strings.
        try {
            String sql = " select * from tradmje_ug "
                    + " where        poduzece = ?"
                    + "  and  sifram   = ?";
            // If the connection failed in main, con is null; the exception from this call is
            // caught below and only printed, so the fields keep their initial 0, "" and 0.0.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifram.getText());
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used; when none exists, the red message is shown and
            // the fields stay at their initial values.
            if (rs.next()) {
                w_nazram.setValue(new String(rs.getString("nazram")));
                w_brbod.setValue(new Double(rs.getDouble("brbod")));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(
                        "Vrsta posla misteriozno nestala !)) "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // All three fields are read-only because the screen only confirms which row will be
        // deleted.
        w_sifram.setEditable(false);
        w_nazram.setEditable(false);
        w_brbod.setEditable(false);

        w_sifram.setColumns(4);
        w_nazram.setColumns(20);
        w_brbod.setColumns(4);

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(java.awt.Color.red);

        // Whenever the code field receives focus, focus moves on to the name field. The
        // requestFocus calls on w_sifram in clear_data and ctrl_dok therefore end up on w_nazram.
        w_sifram.addFocusListener(
                new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_nazram.requestFocus();
            }
        });
        poruka.setBorder(
                BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Labels go in column 0 anchored EAST and fields in column 1 anchored WEST, rows 0 to 2,
        // so each label sits right against its field.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.EAST;
        c.insets.bottom = 10;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifram, c);
        textControlsPane.add(l_sifram);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazram, c);
        textControlsPane.add(l_nazram);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brbod, c);
        textControlsPane.add(l_brbod);

        // From here on, the same constraints object places the fields, so only the anchor and grid
        // cells change.
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifram, c);
        textControlsPane.add(w_sifram);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazram, c);
        textControlsPane.add(w_nazram);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brbod, c);
        textControlsPane.add(w_brbod);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // Rows 3 to 13 hold no components and take no height, so gridy 14 just puts the message
        // under the last field, spanning both columns.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        // wok is final because its own listener disables it after a successful delete.
        final JButton wok = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        final JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
        JB_bn.setMnemonic(KeyEvent.VK_N);

        // Validation runs first, so a delete is never attempted on a code of 0 or an empty name.
        // Disabling OK afterwards stops a second delete of the same key from this window.
        wok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                poruka.setText(" ");
                if (ctrl_dok()) {
                    // The refresh runs only when ins_dok succeeded.
                    if (ins_dok()) {
                    Ug04p01
                            .pomrefresh();
                    wok.setEnabled(false);
                    }
                }
            }
        });
        // Clear resets the fields to 0, "" and 0.0. Because they are not editable, pressing OK
        // after Clear fails ctrl_dok: the code text is "0" and the message says the code cannot be
        // 0.
        wcancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                clear_data();
            }
        });
        whelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                String ppp[] = new String[1];
                // The file name is built from the class-level w_prghelp and passed as the single
                // argument to Fun.run.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The parameters come from Ug04p01's static context, not this class's copies. par[6] holds
        // "Ug04p01_6" for the Autorizacija check and is replaced by the operator before
        // Ug04p01_6.main is called.
        JB_bn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                String par[] = {"", "", "", "", "", "", ""};
                par[0] = Ug04p01.w_poduzece;
                par[1] = Ug04p01.w_nivo;
                par[2] = Ug04p01.w_skladiste;
                par[3] = Ug04p01.w_trgovina;
                par[4] = Ug04p01.w_godina;
                par[5] = Ug04p01.w_status;
                par[6] = "Ug04p01_6";

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = Ug04p01.w_operater;
                        Ug04p01_6.main(par);
                        poruka.setForeground(java.awt.Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        p.add(JB_bn, BorderLayout.CENTER);

        // The layout is set after the buttons are added, and it lays them out left to right in the
        // order they were added.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    /**
     * Each button has its own anonymous listener; this interface method has an empty body.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Restores the same initial values the constructor sets before the read, then asks for focus
     * on the code field; always returns true.
     */
    private boolean clear_data() {
        w_sifram.setValue(new Integer(0));
        w_nazram.setValue(new String(""));
        w_brbod.setValue(new Double(0));

        w_sifram.requestFocus();
        return true;
    }

    /**
     * The checks run in order, and the first failure sets the message, focuses the offending field
     * and returns false. Examples: text "0" fails the zero check; "12345" has length 5 and fails
     * the four-digit limit; a point count shown as "0.00" parses to 0 and fails the last check.
     */
    private boolean ctrl_dok() {
        if (w_sifram.getText().trim().length() == 0) {
            w_sifram.requestFocus();
            poruka.setText(Fun.Convert(
                    "Unos {ifre vrste posla je obavezan."));
            return false;
        }
        // This is a string comparison on the trimmed text, so it matches only the exact text "0"
        // that the "###0" format produces for zero.
        if (w_sifram.getText().trim().compareTo("0") == 0) {
            w_sifram.requestFocus();
            poruka.setText(Fun.Convert(
                    "[ifra vrste posla ne mo`e biti 0 !"));
            return false;
        }
        if (w_sifram.getText().trim().length() > 4) {
            w_sifram.requestFocus();
            poruka.setText(Fun.Convert(
                    "[ifra vrste posla smije imati najvi{e 4 znamenki"));
            return false;
        }
        if (w_nazram.getText().trim().compareTo("") == 0) {
            w_nazram.requestFocus();
            poruka.setText(Fun.Convert(
                    "Unos naziva vrste posla je obavezan!"));
            return false;
        }
        double pom = 0;
        // The displayed text, for example "12.50", is parsed by MyDouble.parseDouble, and any
        // value less than or equal to zero is rejected.
        pom = (new Double(MyDouble.parseDouble(w_brbod.getText()))).doubleValue();
        if (pom <= 0) {
            w_brbod.requestFocus();
            poruka.setText(Fun.Convert(
                    "Unos broja bodova je obavezan!"));
            return false;
        }

        return true;
    }

    /**
     * Deletes by the same two keys used for the read. The returned row count is not inspected, so
     * true also comes back when no row matched; false comes back only when an exception is thrown,
     * and OK then stays enabled.
     */
    private boolean ins_dok() {
        try {
            PreparedStatement stmt = con.prepareStatement(
                    " delete from tradmje_ug "
                    + " where                       poduzece = ?"
                    + "  and  sifram   = ?");
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_sifram.getText());
            stmt.executeUpdate();
            // A darker green marks success, in contrast to the red used for every error message.
            poruka.setForeground(java.awt.Color.green.darker());
            poruka.setText("Podaci brisani !");
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
            return false;
        }
    }

    /**
     * Expects at least eight arguments: args[0] to args[6] are stored here, and args[7], the row
     * code, is read by the constructor.
     */
    public static void main(String args[]) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        try {
            try {
                // A failure to load settings is only printed, and the lookups below still run with
                // "N/A" passed as the default.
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

            try {
                String databaseDriverName = dbDriver;
                // Loading the driver class by name lets DriverManager find it. If this fails, the
                // exception is printed and the frame is still built, with con unset.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            JFrame frame = new Ug04p01_3(args);
            // Closing the window closes the shared connection. Any error from close, including a
            // null con, is printed and ignored.
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    try {
                        con.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }

                }
            });

            frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
