/*
 * Shows a small window that copies an existing posting scheme in table tshema_mp_gk under a fixed
 * new scheme code and a name, for the w_poduzece and w_godina passed in. The constructor reads
 * nine arguments, loads connection settings through IniXml, opens one JDBC connection kept in con,
 * and builds a form where the target code is locked and the user supplies the source code, typed
 * or through the TshemaMpGk_Combo given the same field. Pressing OK runs ctrl_plac first and runs
 * upd_tshema only if it passes, which copies the rows with one INSERT ... SELECT. The connection
 * is closed when the window closes, so both methods depend on the window still being open.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaMpGk_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp71p01_7 extends MyJFrame implements ActionListener {

    /**
     * Integer format with grouping off, so 1234 shows as "1234" rather than "1,234" and
     * Integer.parseInt can read the field text back in ctrl_plac and upd_tshema.
     */
    private NumberFormat cijeli_brojevi;

    public String w_prghelp = "Mp71p01_7";	//IME PRG. 

    public String helpDirectory = "";	//help
    public String databaseDirectory = "";	//baza;			
    public String sNameOfPdf = "";	//aktivni pdf
    public String acrobatpath = "";	//putanja do acrobath readera
    public String pdfDirectory = "";	//PDF
    /**
     * Filled from IniXml in the constructor and used once to load the driver and open con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in the constructor and shared by ctrl_plac and upd_tshema; if opening fails it stays
     * null, their statements then throw, and both methods return false.
     */
    public Connection con;

    //sistemski 
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    /**
     * Used as the godina filter in every query and is carried into the copied rows, so the source
     * and target schemes both belong to this year.
     */
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    protected JLabel poruka;
    public String werrmsg = "";

    /**
     * Target scheme code, set from args[7] and read-only.
     */
    public JFormattedTextField w_sifplac;
    /**
     * Source scheme code; ctrl_plac and upd_tshema read the text of this field.
     */
    public JFormattedTextField w_sifras1;
    public JFormattedTextField w_nazplac;

    public TshemaMpGk_Combo Cshema;

    Mp71p01_7 f1;

    /**
     * Refreshed after a successful copy.
     */
    Mp71p01_1 parent;

    /**
     * Kept as a field so the OK listener can disable it after a successful copy.
     */
    JButton wok = null;

    /**
     * Expects args[0] to args[6] to fill w_poduzece through w_operater in field order, args[7] to
     * hold the target code as an integer and args[8] its name; fewer than nine entries or a
     * non-numeric args[7] throws here.
     */
    public Mp71p01_7(String[] args, Mp71p01_1 prnt

    ) {
        super.setTitle("Kopiranje iz sheme pro\u0161le godine");
        f1 = this;

        parent = prnt;

        f1.setSize(650, 240);
        Fun.center(f1);

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        //inicijaliziraj varijable okoline iz IniXml
        try {
            // A failure to load settings is only printed; the lookups below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each lookup passes "N/A" as the default value.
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
            // Loads the driver class named in the settings before asking DriverManager for a
            // connection; any failure is printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

//			Close the connection when the window closes
        f1.addWindowListener(new WindowAdapter() {
            // Any exception on close, including one from a null con, is ignored.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {
                }
            }
        });


        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);


        w_sifplac = new JFormattedTextField(cijeli_brojevi);
        w_sifras1 = new JFormattedTextField(cijeli_brojevi);
        w_nazplac = new JFormattedTextField();

        w_sifplac.setValue(new Integer(0));
        w_sifras1.setValue(new Integer(0));
        w_nazplac.setValue(new String(""));


        // The combo is given w_sifras1 together with w_poduzece and w_godina; validation and the
        // copy read the field, not the combo.
        TshemaMpGk_Combo Cshema = new TshemaMpGk_Combo
                (w_sifras1, 25, w_poduzece, w_godina);

        //Create the labels.
        JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
        JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
        JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

        //Associate labels with controls for keyboard mnemonic recognition.
        l_sifplac.setLabelFor(w_sifplac);
        l_nazplac.setLabelFor(w_nazplac);

        //Add ToolTips
        w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
        w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje \u0107u pokupiti podatke"));
        w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

        // Replaces the zero set above with the target code from args[7] and locks the field, so
        // the user only chooses the source and the name.
        w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
        w_nazplac.setValue(new String(args[8]));
        w_sifplac.setEditable(false);

        w_sifplac.setColumns(5);
        w_sifras1.setColumns(5);
        w_nazplac.setColumns(40);
        // Because the target field is read-only, focus arriving on it is passed straight to the
        // source field.
        w_sifplac.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_sifras1.requestFocus();
            }
        });

        // Starts with a single space so the label keeps its height while there is no message.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //Create a text-specific control pane that contains the above
        //components laid out in a grid.

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // Labels in column 0 are anchored east and fields in column 1 west so each label sits
        // against its field; rows 0 to 2 hold code, name and source, and row 3 puts the combo
        // under the source field.
        c.anchor = GridBagConstraints.EAST;
        c.insets.top = 5;
        c.fill = GridBagConstraints.NONE;

        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifplac, c);
        textControlsPane.add(l_sifplac);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazplac, c);
        textControlsPane.add(l_nazplac);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifras1, c);
        textControlsPane.add(l_sifras1);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifplac, c);
        textControlsPane.add(w_sifplac);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazplac, c);
        textControlsPane.add(w_nazplac);


        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifras1, c);
        textControlsPane.add(w_sifras1);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cshema, c);
        textControlsPane.add(Cshema);

        c.gridwidth = GridBagConstraints.REMAINDER;

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // Row 14 spans the full width; GridBagLayout gives the empty rows 4 to 13 no height, so
        // the message sits directly under the combo.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder
                (BorderFactory.createCompoundBorder
                        (BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);


        leftPane.add(textControlsPane);


        JPanel p = new JPanel();

        //Add the buttons:


        wok = new JButton("OK");

        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));


        //Set up TAB navigation and listeners
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Clears the previous message, then copies only when validation passes; after a successful
        // copy the parent frame is refreshed and OK is disabled, so the same copy cannot be sent
        // again from this window.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");

                if (ctrl_plac()) {
                    // The success message shows only if the insert succeeded.
                    if (upd_tshema()) {
                        parent.refresh();
                        poruka.setForeground(Color.green.darker());
                        poruka.setText(Fun.Convert("Shema dodana !! "));
                        wok.setEnabled(false);
                    }
                }   

            }
        });
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Resets only the name. The read-only target code, the source code and the message
                // line are left unchanged.
                clear_data();

            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] ppp = new String[1];
                // Builds the help path from helpDirectory and w_prghelp, for example
                // helpDirectory/Mp71p01_7.pdf, and hands it to Fun.run.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                try {
                    Fun.run(ppp);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);


        // Lays the three buttons out in one row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        // Stacks the form above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);


        Fun.center(this);

    }

    private String parse_integer(String string) {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
    }


    private boolean clear_data() {
        w_nazplac.setValue(new String(""));
        return true;
    }

    /**
     * Validates the form before copying and returns false at the first failed rule, focusing that
     * field and writing the reason to poruka. Rules in order: a name is required, a source code is
     * required, the source code must be at least 1, the scheme code must not be found for
     * w_godina, and the source scheme must exist in w_godina.
     */
    private boolean ctrl_plac() {

        if (w_nazplac.getText().trim().length() == 0) {
            w_nazplac.requestFocus();
            poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
            return false;
        }
        if (w_sifras1.getText().trim().length() == 0) {
            w_sifras1.requestFocus();
            poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
            return false;
        }
        // Only values of 1 or more pass, so the initial 0 is rejected.
        if (Integer.parseInt(w_sifras1.getText().trim()) < 1) {
            w_sifras1.requestFocus();
            poruka.setText(Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!"));
            return false;
        }

        // Looks for the scheme code in w_sifplac under the working year, and only for header rows
        // (redbr = 1) with ozkni = 1. A match loads its name into w_nazplac and blocks the copy.
        try {
            String sql = "select nazivs from tshema_mp_gk  where         poduzece =  ? " +
                    "  AND   godina   =  ? " +
                    "  and   ozkni = 1  " +
                    "  AND   sifras   =  ? " +
                    "  AND   redbr    =  1 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            // Year is bound as a string, as in the other statements.
            stmt_read.setString(2, w_godina);
            // Binds the field text, which the grouping-free format keeps as plain digits such as
            // "12".
            stmt_read.setString(3, w_sifplac.getText());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazplac.requestFocus();
                w_nazplac.setValue(rs.getString("nazivs"));
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! "));
                rs.close();
                stmt_read.close();
                return false;
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // A database error also blocks the copy.
            return false;
        }


        try {
            // Same query as above but with the source code; the source passes only if it has a
            // header row with redbr = 1 and ozkni = 1.
            String sql = "select nazivs from tshema_mp_gk  where         poduzece =  ? " +
                    "  AND   godina   =  ? " +
                    "  and   ozkni = 1 " +
                    "  AND   sifras   =  ? " +
                    "  AND   redbr    =  1 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_sifras1.getText());
            ResultSet rs = stmt_read.executeQuery();
            // A found row lets validation continue; no row stops it with a message on the source
            // field.
            if (rs.next()) {
            } else {
                w_sifras1.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Shema ne postoji - nemam \u0161ta dodati !! "));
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
     * Copies every row of the source scheme with ozkni = 1 into new rows that keep poduzece,
     * godina, redbr, konto, dali_rj, oznaka, formula, ozkni and vrprom but take the target code
     * and the entered name. For example, a source with rows redbr 1 to 3 yields three new rows
     * under the target code. Returns false after printing the error if the statement fails.
     */
    private boolean upd_tshema() {

        try {
            // the name and the scheme codes are passed as statement parameters
            PreparedStatement stmt = con.prepareStatement("Insert into  tshema_mp_gk " +

                    "   select poduzece , godina   ," +
                    " ? , " +
                    " ? ," +
                    " redbr    ," +
                    " konto    ," +
                    " dali_rj  ," +
                    " oznaka   ," +
                    " formula  , " +
                    " ozkni    , " +
                    " vrprom  " +
                    " from tshema_mp_gk where   " +
                    "        poduzece =  ? " +
                    "  AND   godina   =  ? " +
                    "  and   ozkni = 1 " +
                    "  AND   sifras   =  ? ");
            // The target text is trimmed before parsing, while the source text is bound as it is.
            stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
            stmt.setString(2, w_nazplac.getText().trim());
            stmt.setString(3, w_poduzece);
            stmt.setString(4, w_godina);
            stmt.setString(5, w_sifras1.getText());
            // The row count is not read; ctrl_plac has already required a source header row, so at
            // least that row is copied.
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
     * Takes two parameters, so the JVM cannot use it as a program entry point; callers pass the
     * same args layout as the constructor plus the opening frame.
     */
    public static void main(String args[], Mp71p01_1 prnt) {
        Mp71p01_7 tf;
        tf = new Mp71p01_7(args, prnt);
        tf.setVisible(true);
    }
}
