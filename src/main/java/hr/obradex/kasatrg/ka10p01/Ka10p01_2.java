/*
 * Shows a form for changing the description and operator level of one existing k_tprg row, picked
 * by the company code in args[0] and the program name in args[1]. The constructor reads that row
 * at once and fills the two editable fields, while the key fields stay read-only. OK runs both
 * field checks, then upd_prg rewrites the description and level for that company and program. On
 * success a message is shown and the owning Ka10p01 window refreshes. Help opens a PDF through
 * Fun.run, and all feedback appears in the poruka label.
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

public class Ka10p01_2 extends MyJFrame implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Integer-only format without grouping for the company and level fields, so a company such as
     * 1234 keeps four characters for ctrl_poduzece and stays readable by Integer.parseInt.
     */
    private NumberFormat cijeli_brojevi;

    /* HELP HELP HELP */
    public String w_prghelp = "Mp02p01_2";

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
     * Reassigned from IniXml.getConnection() before the row is read and again before each update.
     */
    public Connection con;

    protected JLabel poruka;

    public String werrmsg = "";

    /* edit boxes */

    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_prg;
    public JFormattedTextField w_opis_programa;
    public JFormattedTextField w_nivo;
    Ka10p01_2 f1;

    /**
     * Owning list window whose pomrefresh runs after a successful update.
     */
    public Ka10p01 parent = null;

    public Ka10p01_2(String[] args, Ka10p01 prnt) {
        setTitle("Mijenjanje programa za trgovačku kasu");

        parent = prnt;

        f1 = this;
        f1.setSize(750, 240);

        try {
            // Loads the settings that the IniXml.opcije lookups below depend on; a failure is only
            // printed, and the form is still built.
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

        // args must hold at least two entries. args[0] is parsed outside the try below, so a
        // non-numeric company code makes the constructor throw a NumberFormatException. args[1] is
        // shown as given.
        w_poduzece.setValue(Integer.parseInt(args[0]));
        w_prg.setValue(args[1]);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Loads the row once, when the form opens. Column 3 is the description, trimmed, and
        // column 4 is the level, read as a string and parsed, so a stored level of 7 shows as 7 in
        // the one-character level field.
        try {
            con = IniXml.getConnection();

            // The company is read back from the field text rather than from args[0], so it is the
            // formatted integer; for example, an args[0] of 0042 is looked up as 42.
            int wpom = Integer.parseInt(w_poduzece.getText());
            String sql = "select * from k_tprg" + " where poduzece = ?" + " and " + "prg = ?";
            // Prints the query text and program name to standard output for tracing.
            System.out.println(sql + "-" + args[1]);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, wpom);
            stmt_read.setString(2, w_prg.getText().trim());
            ResultSet rs = stmt_read.executeQuery();

            // Only the first matching row is used; with no match, the description and level stay
            // empty, and OK then stops in ctrl_nivo on the blank level.
            if (rs.next()) {

                w_opis_programa.setValue(rs.getString(3).trim());
                w_nivo.setValue(Integer.parseInt(rs.getString(4)));


            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci misteriozno nestali " + w_prg.getText().trim() + " program ve} postoji"));
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod ~itanja podataka: ") + sqle.getMessage());
        }

        w_poduzeceLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        w_poduzece.setColumns(5);

        w_prg.setColumns(20);
        w_opis_programa.setColumns(50);

        w_nivo.setColumns(2);

        // The key fields are read-only so that the WHERE clause in upd_prg targets the same row
        // that was loaded.
        w_poduzece.setEditable(false);
        w_prg.setEditable(false);

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        /* GRIDBAG PRVI RED SA LIJEVE STRANE */
        textControlsPane.setLayout(gridbag);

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

        /* GRIDBAG DRUGI RED SA LIJEVE STRANE */

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prgLabel, c);
        textControlsPane.add(w_prgLabel);

        /* GRIDBAG TRECI RED SA LIJEVE STRANE */
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis_programaLabel, c);
        textControlsPane.add(w_opis_programaLabel);

        /* GRIDBAG CETVRTI RED SA LIJEVE STRANE */
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nivoLabel, c);
        textControlsPane.add(w_nivoLabel);

		/*
		 * GRIDBAG PRVI RED SA DESNE STRANE
		 */
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzece, c);
        textControlsPane.add(w_poduzece);

		/*
		 * GRIDBAG DRUGI RED SA DESNE STRANE
		 */
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prg, c);
        textControlsPane.add(w_prg);

                /*
                 * GRIDBAG TRECI RED SA DESNE STRANE
                */
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis_programa, c);
        textControlsPane.add(w_opis_programa);

		/*
		 * GRIDBAG CETVRTI RED SA DESNE STRANE
		 */

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nivo, c);
        textControlsPane.add(w_nivo);

        // Rows 4 to 13 are empty and take no height, so row 14 puts the message right under the
        // level field, spanning both columns.
        c.gridwidth = GridBagConstraints.REMAINDER; // last
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        /*
         * ROW 1 LEFT PANE
         */

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

		/*
		 * ROW 2 BUTTONS
		 */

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
                // Clears the previous message so that the text shown afterwards belongs to this
                // click.
                poruka.setText(" ");

                // & evaluates both checks even when the company check fails, so the level message
                // can overwrite the company one.
                if (ctrl_poduzece()
                        & ctrl_nivo()

                ) {
                    // The success message and the parent refresh follow only when the update
                    // succeeds. The parent is not null-checked here, unlike when adding.
                    if (!upd_prg()) {
                        // A failed update gets this generic red message because upd_prg reports
                        // the exception only on the console.
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Gre{ka kod spremanja podataka"));
                        return;
                    }

                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci pormijenjeni !"));

                    parent.pomrefresh();
                }

            }
        });

        wcancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });

        whelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent A) {

                // Builds the help path from the configured help directory and w_prghelp, here
                // helpDirectory/Mp02p01_2.pdf, and passes it to Fun.run as a one-element array.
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
     * The company field cannot be edited here, so this check depends only on the value loaded from
     * args[0]; a code of more than four digits, such as 12345, blocks saving.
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
     * Same one-character rule as when adding: levels 0 to 9 pass, while a stored level of 10 or
     * more, once loaded in the constructor, is refused until it is edited.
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
     * Writes the description untrimmed and the level parsed from its field, keyed by the company
     * and the trimmed program name. It returns true whenever executeUpdate throws nothing,
     * whatever row count it reports. Any exception returns false, and that includes a
     * NumberFormatException from Integer.parseInt.
     */
    private boolean upd_prg() {

        /* update k_tprg */

        try {
            con = IniXml.getConnection();

            PreparedStatement stmt = con
                    .prepareStatement("update k_tprg "
                            + "  set opis_programa =  ? ,"
                            + " nivo          =  ? "
                            + "   where poduzece= ?"
                            + " and " + "prg = ?");

            stmt.setString(1, w_opis_programa.getText());
            stmt.setInt(2, Integer.parseInt(w_nivo.getText()));
            stmt.setInt(3, Integer.parseInt(w_poduzece.getText()));
            stmt.setString(4, w_prg.getText().trim());

            // Prints the prepared statement's toString for tracing; what it shows depends on the
            // JDBC driver.
            System.out.println(stmt);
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
     * Not a JVM entry point, because of its second parameter; creates the edit form for args and
     * the parent and makes it visible.
     */
    public static void main(String[] args, Ka10p01 prnt) {
        // Create the window
        Ka10p01_2 tf = new Ka10p01_2(args, prnt);

        tf.setVisible(true);
    }

}
