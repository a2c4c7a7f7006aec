/*
 * Saves the rows of a table as a named price list in the tcjenik table, through a small dialog
 * where the user confirms or edits the list name. The static main builds an instance and calls
 * main_1 on it, which loads settings through IniXml, opens the shared JDBC connection, reads
 * w_lindi from tchk, and shows a second instance as the static frame. Pressing Ok copies the
 * edited name back into the caller's field, closes the window, and calls snimi_tabelu on
 * Vp45p01.jt. That method deletes and re-inserts the list in one transaction. The static con,
 * frame and w_lindi are shared by every instance, so main_1 must have run before Ok is pressed.
 */
package hr.obradex.mpvp.vp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.MaskFormatter;

/**
 * The constructor only builds the window; the database connection and settings come from main_1,
 * which must run first for Ok and Help to work.
 */
public class Vp45p01_1 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Vp45p01_1";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Static, so the instance that opens it in main_1 and the instance shown as frame use the same
     * connection; it stays null if connecting fails.
     */
    public static Connection con;

    public String naziv_cjenika = "Rekapitulacija primki";

    /**
     * Set by main_1 to the instance that is actually shown; the Ok handler hides and disposes this
     * window, not necessarily the instance whose button was pressed.
     */
    public static JFrame frame;

    /*
     * Paramteri koji se primaju
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_sifart = "0";
    public String w_filter = "";

    protected JLabel poruka;
    public String werrmsg = " ";

    /*
     * Parametri koji se salje
     */
    public JFormattedTextField w_cijena1;
    public JFormattedTextField w_cijena2;
    public JFormattedTextField w_cijena3;

    /**
     * Static and set only when tchk yields a third row, so otherwise it keeps its previous value,
     * starting at 0.
     */
    public static int w_lindi = 0;

    /**
     * args must hold at least eight elements, because index 7 is read here; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Vp45p01_1(String[] args, JFormattedTextField w_nazcije) throws ParseException {
        super.setTitle("Snimiti cjenik");
        setSize(400, 180);
        Fun.center(this);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifart = args[7];

        DecimalFormat f_cijena;
        f_cijena = new DecimalFormat("#######0");
        MaskFormatter f_naziv;
        // Each '*' in a MaskFormatter accepts any character, so the name field has a fixed length
        // and its text comes back padded; callers therefore trim it.
        f_naziv = new MaskFormatter("******************************");

        w_cijena1 = new JFormattedTextField(f_naziv);
        w_cijena2 = new JFormattedTextField(f_cijena);
        w_cijena3 = new JFormattedTextField(f_cijena);

        // Starts from the caller's current price-list name, trimmed so the padding from that field
        // is not carried over.
        w_cijena1.setValue(new String(w_nazcije.getText().trim()));
        w_cijena2.setValue(new Double(0));
        w_cijena3.setValue(new Double(0));
        JLabel w_cijena1Label = new JLabel(Fun.Convert("Snimiti cijenik"));
        JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
        JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
        w_cijena1Label.setLabelFor(w_cijena1);
        w_cijena2Label.setLabelFor(w_cijena2);
        w_cijena3Label.setLabelFor(w_cijena3);
        w_cijena1.setToolTipText(Fun.Convert("Pomak od vrha stranice"));
        w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
        w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

        w_cijena1.setColumns(20);
        w_cijena2.setColumns(5);
        w_cijena3.setColumns(5);

        // The blank text reserves width so the layout does not shift when a red message is later
        // written here.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, // top
                0, // left
                0, // bottom
                0)); // right

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // GridBagLayout gives empty rows no height, so row 13 puts the message directly below the
        // name row; REMAINDER lets it span the full width.
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        final JButton wok = new JButton("Ok");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));

        whelp.setMnemonic('H');
        wok.setMnemonic('O');

        // The handler builds the par array from the received parameters and both field texts.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = new String[]{"", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp45p01_5";
                try {
                    par[6] = p_operater;
                    par[7] = w_cijena1.getText();
                    par[8] = w_cijena2.getText();
                    // Copies the name back first, because snimi_tabelu reads the list name from
                    // w_nazcije and not from the dialog field.
                    w_nazcije.setText(w_cijena1.getText().trim());
                    // The window is closed before saving, so the message label updated afterwards
                    // is no longer visible; any exception is only printed.
                    frame.setVisible(false);
                    frame.dispose();
                    // Vp45p01.jt supplies the rows to save.
                    snimi_tabelu(Vp45p01.jt, w_nazcije);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                String[] ppp = new String[1];
                // The help path joins helpDirectory, a slash, this dialog's help name and ".pdf";
                // with an empty helpDirectory it becomes "/Vp45p01_1.pdf".
                ppp[0] = new String(helpDirectory + "/" + w_prghelp + ".pdf");
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {

    }


    /* replaces the saved price list with the rows of the table, up to the first row without an article code */
    private boolean snimi_tabelu(JTable jt, JFormattedTextField w_nazcije) {
        String w_sifart = "";
        String w_nazart = "";
        String w_jm = "";
        double w_cijena1 = 0;
        double w_cijena2 = 0;
        try {
            // Turning off autocommit makes the delete and all inserts one transaction, so a
            // failure part way through restores the old list through the rollback below.
            con.setAutoCommit(false);
            // Removes the whole existing list with this company and name before the rows are
            // written again, so saving replaces the list rather than merging into it.
            PreparedStatement stmt = con.prepareStatement("delete from tcjenik where                   poduzece = ?"
                                                          + "             and  nazcije = ?");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setString(2, w_nazcije.getText().trim());
            stmt.executeUpdate();
            stmt.close();

            int petlja = 0;
            int brojac = 0;
            // Rows are read by index from 0 upward. The loop ends at a row whose article code
            // parses to 0 or does not parse as an integer, or after the last row.
            while (petlja == 0 && brojac < jt.getRowCount()) {
                // A null cell makes toString throw; the outer catch then rolls everything back and
                // the method returns false.
                w_sifart = jt.getValueAt(brojac, 0).toString().trim();
                w_nazart = jt.getValueAt(brojac, 1).toString();
                w_jm = jt.getValueAt(brojac, 2).toString();
                try {
                    // An unparseable price in column 3 is stored as 0 instead of aborting the
                    // save.
                    w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac,
                                                                   3).toString());
                } catch (Exception sqle) {
                    w_cijena1 = 0;
                }
                try {
                    // The second price is always written as 0.
                    w_cijena2 = 0;
                } catch (Exception sqle) {
                    w_cijena2 = 0;
                }

                try {
                    // For example, article codes "12", "15", "" give two inserts, 12 and 15; the
                    // empty code fails to parse and ends the loop before any insert.
                    if (Integer.parseInt(w_sifart) == 0) {
                        petlja = 1;
                        break;
                    }
                } catch (Exception sqle) {
                    petlja = 1;
                    break;
                }
                // The counter moves on before the insert, but the insert uses the values already
                // read for the current row.
                brojac++;

                PreparedStatement stmt1 = con.prepareStatement("insert into tcjenik(poduzece ,nazcije,sifart,nazart,jmjere,cijena1,cijena2) values (?,?,?,?,?,?,?)");
                // set input parameters

                stmt1.setInt(1, Integer.parseInt(p_poduzece));
                stmt1.setString(2, w_nazcije.getText().trim());
                stmt1.setInt(3, Integer.parseInt(w_sifart));
                stmt1.setString(4, w_nazart);
                stmt1.setString(5, w_jm);
                stmt1.setDouble(6, w_cijena1);
                stmt1.setDouble(7, w_cijena2);
                stmt1.executeUpdate();

            }
            // Autocommit is restored only after the commit, so later use of the shared connection
            // goes back to per-statement commits.
            con.commit();
            con.setAutoCommit(true);
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // The rollback also undoes the delete, leaving the previously saved list intact; if
            // con is null, this step fails too and is only printed.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;

    }

    /* read tchk */

    private boolean read_chk() {
        try {
            // The rows are ordered by their first three columns, so "the third row" is fixed by
            // that ordering and not by insertion order.
            String sql = "select * from tchk where  poduzece     = ?" + " and program  = 'Mp25p01' " + " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            ResultSet rs = stmt_read.executeQuery();

            // the value is taken from the fifth column of the third row
            rs.next();
            rs.next();
            // With fewer than three rows, the earlier next calls use up the result and w_lindi is
            // left unchanged; a value in column 5 that is not an integer is caught and printed.
            if (rs.next()) {
                w_lindi = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Returns true even when the query or the parse fails.
        return true;
    }

    /* main funkcija */

    public void main_1(String[] args, JFormattedTextField w_nazcije) throws ParseException {

        // Only the first seven arguments are stored here; the constructor called below reads the
        // eighth.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];


        // Load Properties File
        try {
            // If loading fails, the settings below take their "N/A" defaults, and the driver load
            // will then fail and be caught.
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


        // pdfDirectory is joined directly to the name with no separator, so it must end with one.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // A failure here is only printed; con then stays null, and read_chk and snimi_tabelu catch
        // the resulting exceptions.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        read_chk();

        // A new instance is created for display; the settings read above belong to this instance,
        // not to frame.
        frame = new Vp45p01_1(args, w_nazcije);
        frame.addWindowListener(new WindowAdapter() {
            // The shared connection is closed only when the user closes the window, not when Ok
            // disposes it.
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

    }

    /**
     * Create the GUI and show it. For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    public static void main(String args[], JFormattedTextField w_nazcije) throws ParseException {
        System.out.println("Eto mainnnnnnnn");


        // Building m first runs the constructor once, then main_1 on m creates and shows a second
        // instance.
        final Vp45p01_1 m = new Vp45p01_1(args, w_nazcije);
        m.main_1(args, w_nazcije);

    }


}
