/*
 * Shows a form for adding one row to the k_tprg table, made of a company code, a program name, a
 * description and an operator level. The constructor loads the IniXml settings, opens a connection
 * and lays out labels, fields, a red message line, and OK, Clear and Help buttons. OK runs both
 * field checks and then ins_prg. ins_prg looks up the company and program pair and inserts only
 * when no row matches, then resets the form through clear_data. If it returns true, the owning
 * Ka10p01 window is asked to refresh. Every outcome is reported in the poruka label rather than in
 * a dialog.
 */
package hr.obradex.kasatrg.ka10p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ka10p01_1 extends MyJFrame implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Integer-only format with grouping turned off, shared by the company and level fields;
     * without grouping 1234 shows as 1234 instead of 1,234, so the length checks count digits only
     * and Integer.parseInt can read the text.
     */
    private NumberFormat cijeli_brojevi;

    /* HELP HELP HELP */
    public String w_prghelp = "Ka10p01_1";

    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /* HELP HELP HELP */

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Replaced by a fresh IniXml.getConnection() result inside ins_prg before each insert.
     */
    public Connection con;

    /**
     * Single status line for validation errors, duplicate and failure messages in red, and the
     * success message in dark green.
     */
    protected JLabel poruka;

    public String werrmsg = "";

    /* edit boxes */

    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_prg;
    public JFormattedTextField w_opis_programa;
    public JFormattedTextField w_nivo;
    Ka10p01_1 f1;

    /**
     * Owning list window; when it is not null, its pomrefresh is called after ins_prg returns
     * true.
     */
    public Ka10p01 parent = null;

    public Ka10p01_1(Ka10p01 prnt) {
        setTitle("Dodavanje novog programa za trgovačku kasu");

        parent = prnt;

        f1 = this;
        f1.setSize(750, 240);

        try {
            // Loads the settings that the IniXml.opcije lookups below depend on; a failure is only
            // printed, and construction goes on with whatever those lookups then return.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
        acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

        // getting connection here
        con = IniXml.getConnection();

        // closing program events
        f1.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        w_poduzece = new JFormattedTextField(cijeli_brojevi);
        w_prg = new JFormattedTextField();
        w_opis_programa = new JFormattedTextField();

        w_nivo = new JFormattedTextField(cijeli_brojevi);

        // Starts the company field at 9999, the largest value that still passes the four-character
        // check in ctrl_poduzece.
        w_poduzece.setValue(new Integer(9999));

        JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
        JLabel w_prgLabel = new JLabel("Program  : ");
        JLabel w_opis_programaLabel = new JLabel("Opis programa : ");

        JLabel w_nivoLabel = new JLabel("Nivo operatera: ");

        w_poduzeceLabel.setLabelFor(w_poduzece);
        w_prgLabel.setLabelFor(w_prg);
        w_opis_programaLabel.setLabelFor(w_opis_programa);

        w_nivoLabel.setLabelFor(w_nivo);

        w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
        w_prg.setToolTipText("Naziv programa");
        w_opis_programa.setToolTipText("Opis programa");

        w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");

        w_poduzeceLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        w_poduzece.setColumns(5);

        w_prg.setColumns(20);
        w_opis_programa.setColumns(50);

        w_nivo.setColumns(2);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // Labels sit right-aligned in column 0 and, after the anchor switch below, fields sit
        // left-aligned in column 1, with one row each for rows 0 to 3.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzeceLabel, c);
        textControlsPane.add(w_poduzeceLabel);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prgLabel, c);
        textControlsPane.add(w_prgLabel);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis_programaLabel, c);
        textControlsPane.add(w_opis_programaLabel);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nivoLabel, c);
        textControlsPane.add(w_nivoLabel);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzece, c);
        textControlsPane.add(w_poduzece);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prg, c);
        textControlsPane.add(w_prg);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis_programa, c);
        textControlsPane.add(w_opis_programa);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nivo, c);
        textControlsPane.add(w_nivo);

        // Rows 4 to 13 are empty and take no height in GridBagLayout, so row 14 places the message
        // directly under the level field; REMAINDER stretches it across both columns.
        c.gridwidth = GridBagConstraints.REMAINDER; // last
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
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
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Blanking the old message first means any text shown after this click comes from
                // this attempt.
                poruka.setText(" ");

                // The non-short-circuit & runs both checks even when the first fails, so with both
                // fields bad the level message overwrites the company one and focus ends on the
                // level field.
                if (ctrl_poduzece() & ctrl_nivo()

                ) {
                    // The parent is refreshed even when the insert is refused as a duplicate,
                    // because ins_prg returns true in that case; it is not refreshed on failure.
                    if (ins_prg() && parent != null) {
                        parent.pomrefresh();
                    }
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent A) {

                // Builds the help path from the configured help directory and w_prghelp, for
                // example helpDirectory/Ka10p01_1.pdf, and hands it to Fun.run as a one-element
                // argument array.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

                try {
                    Fun.run(ppp);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();

        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        this.setContentPane(contentPane);

        Fun.center(this);

    }

    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Resets the numeric fields to 0 rather than to blank, so after Clear both checks pass on the
     * one-character text 0, and OK would send company 0 and level 0 unless they are edited; the
     * method always returns true.
     */
    private boolean clear_data() {
        w_poduzece.setValue(0);
        w_prg.setValue(new String(""));
        w_opis_programa.setValue(new String(""));
        w_nivo.setValue(0);

        w_poduzece.requestFocus();
        return true;
    }

    /**
     * Rejects a blank company field and any text longer than four characters, such as 12345.
     */
    private boolean ctrl_poduzece() {
        // check unos poduzece

        if (w_poduzece.getText().trim().length() == 0) {
            w_poduzece.requestFocus();
            poruka.setText(Fun.Convert("Unos poduzece obavezan"));
            return false;
        }

        // check da unesena sifra smije imati najvise 4 znamenki
        if (w_poduzece.getText().trim().length() > 4) {
            w_poduzece.requestFocus();
            poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
            return false;

        }
        return true;
    }

    /**
     * Accepts exactly one character, so levels 0 to 9 pass while 10 is refused as too long; each
     * message is set in red.
     */
    private boolean ctrl_nivo() {
        // check unos nivoa

        if (w_nivo.getText().trim().length() == 0) {
            w_nivo.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
            return false;
        }

        // check da unesena sifra smije imati najvise 1 znamenku
        if (w_nivo.getText().trim().length() > 1) {
            w_nivo.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
            return false;

        }
        return true;
    }

    /**
     * A duplicate leaves the table untouched but still clears the form and returns true. Only an
     * exception returns false and keeps the entered values, and that includes a
     * NumberFormatException from Integer.parseInt.
     */
    private boolean ins_prg() {

        try {
            con = IniXml.getConnection();

            // Four positional parameters fill k_tprg's columns in table order: company, program,
            // description and level. The statement is prepared before the lookup so that the
            // insert branch can use it.
            PreparedStatement stmt = con.prepareStatement("insert into k_tprg values (?,?,?,?)");

            int wpom = Integer.parseInt(w_poduzece.getText());
            String sql = "select * from k_tprg" + " where poduzece = ?" + " and " + "prg = ?";

            // The lookup binds the untrimmed program text, the same text that is later inserted,
            // so a match needs the exact string.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, wpom);
            stmt_read.setString(2, w_prg.getText());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dodavanje neuspje{no => " + w_prg.getText().trim() + " program ve} postoji"));
            } else {

                stmt.setInt(1, Integer.parseInt(w_poduzece.getText()));
                stmt.setString(2, w_prg.getText());
                stmt.setString(3, w_opis_programa.getText());
                stmt.setInt(4, Integer.parseInt(w_nivo.getText()));


                stmt.executeUpdate();

                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci dodani");

            }

            // Reached for both the duplicate case and the inserted case, so the message stays on
            // screen while clear_data resets the fields.
            rs.close();
            stmt.close();
            stmt_read.close();
            clear_data();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Dodavanje neuspje{no => ") + sqle.getMessage());
            return false;
        }
    }

    /**
     * Not a JVM entry point, because its parameter is a Ka10p01; builds the form for the given
     * parent and shows it.
     */
    public static void main(Ka10p01 prnt) {
        // Create the window
        Ka10p01_1 tf = new Ka10p01_1(prnt);

        tf.setVisible(true);
    }

}
