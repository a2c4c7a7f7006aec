/*
 * Deletes one row of tvrbla and shows its name first in a small read-only Swing form. The row is
 * found by company, organisational unit and the number passed in args[7]. main copies the
 * positional arguments into static fields, reads settings through IniXml and opens the shared
 * static connection before it builds the frame, because the constructor queries tvrbla through
 * that connection. Pressing OK runs ctrl_dok and then del_dok. Only when both succeed is
 * Bl02p01.pomrefresh called and the button disabled, so the same window cannot repeat the delete.
 * Closing the window closes the connection.
 */
package hr.obradex.bl.bl02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Brisanje blagajne (tvrbla) poduzeća i organizacijske jedinice; šifra blagajne dolazi u args[7].
 */
public class Bl02p01_3 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF: the help button passes helpDirectory + "/" + this + ".pdf" to
     * Fun.run, e.g. "<helpDirectory>/Bl02p01_3.pdf".
     */
    public static String w_prghelp = "Bl02p01_3";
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
     * Shared by the constructor's lookup, del_dok and the window-closing handler. It stays null if
     * main fails to connect, and then each of those uses throws into its own catch block.
     */
    public static Connection con;

    /**
     * Filled from args[0] to args[6] in main. w_poduzece and w_trgovina are the company and unit
     * keys for both the lookup and the delete, so they must parse as integers.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    /**
     * Status line under the fields: red text for validation messages or a missing row, switched to
     * darker green after a successful delete.
     */
    protected JLabel poruka;

    public JFormattedTextField w_sifdok;
    public JFormattedTextField w_nazdok;

    public Bl02p01_3(String[] args) {

        super.setTitle(Fun.Convert("Brisanje blagajne"));
        setSize(500, 200);
        Fun.center(this);

        // "###0" has no grouping, so the key shows as plain digits (1234, not 1,234), which is
        // what ctrl_dok's length check counts. A non-numeric args[7] throws NumberFormatException
        // here, before any of the window is built.
        w_sifdok = new JFormattedTextField(new DecimalFormat("###0"));
        w_nazdok = new JFormattedTextField();
        w_sifdok.setValue(new Integer(Integer.parseInt(args[7].trim())));
        w_nazdok.setValue(new String(""));

        JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
        JLabel l_nazdok = new JLabel(Fun.Convert("Naziv blagajne : "));
        l_sifdok.setLabelFor(w_sifdok);
        l_nazdok.setLabelFor(w_nazdok);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Fills in the name for the key. If no row matches, the name stays empty and poruka
        // reports it. A query failure is only printed, so the form shows just the number.
        try {
            PreparedStatement stmt_read = con.prepareStatement("select nazivbl from tvrbla where poduzece = ? and oj = ? and brblag = ?");
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazdok.setValue(Fun.myGetString(rs, "nazivbl"));
            } else {
                poruka.setText(Fun.Convert("Blagajna misteriozno nestala :))"));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Both fields are display-only, so the delete always targets the key passed in args[7].
        w_sifdok.setEditable(false);
        w_nazdok.setEditable(false);
        w_sifdok.setColumns(4);
        w_nazdok.setColumns(35);

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        // Labels go in column 0 aligned right and fields in column 1 aligned left. The one
        // constraints object is changed and handed to setConstraints for each component, which
        // keeps its own copy.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 0;
        c.gridy = 0;
        gridbag.setConstraints(l_sifdok, c);
        textControlsPane.add(l_sifdok);
        c.gridy = 1;
        gridbag.setConstraints(l_nazdok, c);
        textControlsPane.add(l_nazdok);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        gridbag.setConstraints(w_sifdok, c);
        textControlsPane.add(w_sifdok);
        c.gridy = 1;
        gridbag.setConstraints(w_nazdok, c);
        textControlsPane.add(w_nazdok);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        // poruka spans the full width at row 14. GridBagLayout gives the empty rows 2 to 13 no
        // height, so the message sits directly under the fields.
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel p = new JPanel();
        final JButton wok = new JButton("OK");
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears the previous message so a failed attempt shows only its own error. The &&
                // means del_dok runs only after ctrl_dok passes.
                poruka.setText(" ");
                if (ctrl_dok() && del_dok()) {
                    Bl02p01.pomrefresh();
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci brisani !"));
                    wok.setEnabled(false);
                }
            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        p.add(wok);
        p.add(whelp);
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.add(textControlsPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    /**
     * Required by ActionListener, but both buttons use their own anonymous listeners, so this body
     * stays empty.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /** Šifra obavezna, različita od nule, najviše 4 znamenke. */
    private boolean ctrl_dok() {
        // Tests the displayed text, not the field's value: "0" fails the first test, 12345 (five
        // characters) fails the second, 42 passes. Each failure writes its message into poruka
        // before returning false.
        if (w_sifdok.getText().trim().length() == 0 || w_sifdok.getText().trim().compareTo("0") == 0) {
            poruka.setText(Fun.Convert("Unos {ifre blagajne je obavezan."));
            return false;
        }
        if (w_sifdok.getText().trim().length() > 4) {
            poruka.setText(Fun.Convert("[ifra blagajne smije imati najvi{e 4 znamenke"));
            return false;
        }
        return true;
    }

    /**
     * Deletes by the same three keys as the lookup but takes the number from w_sifdok's text. It
     * returns false only when an exception is thrown and printed, and true once the statement
     * runs, whatever number of rows it removed.
     */
    private boolean del_dok() {
        try {
            PreparedStatement stmt = con.prepareStatement("delete from tvrbla where poduzece = ? and oj = ? and brblag = ?");
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt.setInt(3, Integer.parseInt(w_sifdok.getText().trim()));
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
     * Expects at least eight arguments. args[0] to args[6] go into static fields here and args[7]
     * is read by the constructor; fewer throw ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Missing settings fall back to "N/A", so an absent dbDriver makes Class.forName fail
        // below and leaves con null.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        try {
            Class.forName(dbDriver).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Built only after the connection attempt, since the constructor reads through con.
        JFrame frame = new Bl02p01_3(args);
        // Closes the shared connection when the window is closed; a failure there is only printed.
        frame.addWindowListener(new WindowAdapter() {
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
}
