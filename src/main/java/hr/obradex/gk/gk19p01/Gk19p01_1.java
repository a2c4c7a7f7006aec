/*
 * A window for adding one row to the tplan_nab table: a code (sif_nab) and a name (naziv), stored
 * under the company value from args[0]. The constructor reads settings through IniXml, opens a
 * JDBC connection, builds the form and wires the buttons. The connection is closed when the window
 * closes. Pressing OK runs ctrl_indik on the input, then ins_indik, which looks for an existing
 * row with the same code and company before inserting. If a parent was given, OK then calls its
 * pomrefresh.
 */
package hr.obradex.gk.gk19p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk19p01_1 extends MyJFrame implements ActionListener {

    /**
     * Used to build the help path helpDirectory + "/" + w_prghelp + ".pdf", which ends in
     * "Gk19p01_1.pdf".
     */
    public String w_prghelp = "Gk19p01_1";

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
     * Set only in the constructor. It keeps its default null if loading the driver or connecting
     * throws. The windowClosing listener closes it.
     */
    public Connection con;

    /**
     * These fields are filled from args[0] to args[6]. In this class only w_poduzece is read, and
     * it is parsed as an int for both SQL statements.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    /**
     * Status line. It is red for validation and duplicate messages and dark green after a
     * successful insert.
     */
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField w_sifra_vt;
    public JFormattedTextField w_naziv;

    Gk19p01_1 f1;
    /**
     * May be null. The OK handler checks for null before calling pomrefresh.
     */
    Gk19p01 parent = null;

    /**
     * args must hold at least seven entries, or the assignments below throw
     * ArrayIndexOutOfBoundsException.
     */
    public Gk19p01_1(String[] args, Gk19p01 prnt) {

        super.setTitle("Dodavanje plana nabave");
        parent = prnt;
        f1 = this;

        f1.setSize(550, 200);

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // inicijalizacije -----------------------------------
        try {
            // A failure here is only printed. The settings below are still read, each with "N/A"
            // passed as the second argument to get.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A")
                ;
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A")
                ;
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A")
                ;
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A")
                ;
        dbDriver = IniXml.opcije.get("dbDriver", "N/A")
                ;
        dbUrl = IniXml.opcije.get("dbUrl", "N/A")
                ;
        dbUser = IniXml.opcije.get("dbUser", "N/A")
                ;
        dbPassword = IniXml.opcije.get("dbPassword", "N/A")
                ;

        // connect na bazu --------------------------
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class named by dbDriver before DriverManager.getConnection is
            // called.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        f1.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        Fun.center(f1);

        // ------------------- deklaracije varijabli i kontrola ------------
        MaskFormatter mf_naziv = null;
        // "###0" has no grouping separator, so 1234 is shown as "1234" and not "1,234". This lets
        // the four-character limit in ctrl_indik match four digits.
        DecimalFormat f_sifra_vt = new DecimalFormat("###0");

        try {
            // In MaskFormatter, each '*' accepts any character, so a name can be at most 40
            // characters. Unfilled positions can show as placeholder spaces, which is why the
            // checks trim the text.
            mf_naziv = new MaskFormatter("****************************************");
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        w_sifra_vt = new JFormattedTextField(f_sifra_vt);
        w_naziv = new JFormattedTextField(mf_naziv);

        // The initial value is 0, which ctrl_indik rejects, so the user must type a code.
        w_sifra_vt.setValue(new Integer(0));
        w_naziv.setValue(new String(""));

        JLabel l_sifra_vt = new JLabel(Fun.Convert("[ifra  : "));
        JLabel l_naziv = new JLabel(Fun.Convert("Naziv  : "));

        l_sifra_vt.setLabelFor(w_sifra_vt);
        l_naziv.setLabelFor(w_naziv);

        w_sifra_vt.setToolTipText(Fun.Convert("[ifra vrste plana"));
        w_naziv.setToolTipText(Fun.Convert("Naziv vrste plana"));

        w_sifra_vt.setColumns(5);
        w_naziv.setColumns(35);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //--------- kreiranje panela ----------------------------------------
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // The same constraints object c is reused for every component, so this top inset of 5
        // applies to all of them.
        c.insets.top = 5;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifra_vt, c);
        textControlsPane.add(l_sifra_vt);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_naziv, c);
        textControlsPane.add(l_naziv);

        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifra_vt, c);
        textControlsPane.add(w_sifra_vt);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naziv, c);
        textControlsPane.add(w_naziv);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message spans to the end of its
        // row. gridy 14 places it below the two field rows, and the empty rows between take no
        // space.
        c.gridwidth = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // kreiraj panel za gumbe
        JPanel p = new JPanel();

        // deklaracije gumba
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Each button gets an Alt-key mnemonic: O, C and H.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        //akcije na gumbima
        // wok
        wok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the previous message first, so an old error or success text does not stay
                // next to the new result.
                poruka.setText(" ");
                // The return value of ins_indik is not checked. The parent refresh therefore also
                // runs after a duplicate code or a failed insert.
                if (ctrl_indik()) {
                    ins_indik();
                    if (parent != null) {
                        parent.pomrefresh();
                    }
                }
            }
        });
        // wcancel
        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });

        // whelp
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // Passes the single-element array holding the help file path to Fun.run. Any
                // exception is only printed.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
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

        // dodaj panele u contentpane
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

        Fun.center(this);

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //nothing to do...required by interface
    }

    /**
     * Resets the code to 0 and the name to "", then focuses the code field. It returns true in
     * every case.
     */
    private boolean clear_data() {

        w_sifra_vt.setValue(new Integer(0));
        w_naziv.setValue(new String(""));
        w_sifra_vt.requestFocus();
        return (true);
    }

    /**
     * The checks run in order: the code is empty, the code is "0", the code is longer than 4
     * characters, the name is empty. The first check that fails focuses the field, sets the
     * message and returns false. For example, "12345" passes the first two checks and fails the
     * length check.
     */
    private boolean ctrl_indik() {
        if (w_sifra_vt.getText().trim().length() == 0) {
            w_sifra_vt.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
            return (false);
        }

        if (w_sifra_vt.getText().trim().compareTo("0") == 0) {
            w_sifra_vt.requestFocus();
            poruka.setText(Fun.Convert("Indikator ne mo`e biti 0 !"));
            return (false);
        }
        if (w_sifra_vt.getText().trim().length() > 4) {
            w_sifra_vt.requestFocus();
            poruka.setText(Fun.Convert("Indikator smije imati najvi{e 4 znamenki"));
            return (false);
        }

        if (w_naziv.getText().trim().length() == 0) {
            w_naziv.requestFocus();
            poruka.setText(Fun.Convert("Naziv indikatora je obavezan"));
            return (false);
        }

        return (true);
    }

    /**
     * First selects by sif_nab and poduzece, and inserts only if no row is found. Text that is not
     * numeric makes parseInt throw. The catch block then returns false, and the status line stays
     * blank because the OK handler cleared it.
     */
    private boolean ins_indik() {

        try {
            PreparedStatement stmt = con.prepareStatement("insert into tplan_nab (poduzece,sif_nab,naziv )  values (?,?,?)");

            String sql = "select sif_nab from tplan_nab where  sif_nab = ? and poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifra_vt.getText()));
            stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
            ResultSet rs = stmt_read.executeQuery();

            // A row already exists for this company and code. The statement is closed and false is
            // returned without inserting.
            if (rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Indikator ve} postoji !! "));
                stmt_read.close();
                return false;
            }

            //----- dodaj indikator
            stmt.setInt(1, Integer.parseInt(this.w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_sifra_vt.getText()));
            stmt.setString(3, w_naziv.getText());

            // After the insert succeeds, the success message is shown and clear_data empties the
            // form for the next entry.
            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt_read.close();
            clear_data();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Main method
     */
    public static void main(String[] args, Gk19p01 prnt) {
        Gk19p01_1 tf = new Gk19p01_1(args, prnt);
        tf.setVisible(true);
    }
}
