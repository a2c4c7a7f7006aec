/*
 * A window for changing the name (naziv) of one existing tplan_nab row. The row is identified by
 * the code in args[7] and the company in args[0]. The constructor reads settings through IniXml,
 * connects over JDBC, loads the current name into the form and locks the code field. The
 * connection is closed when the window closes. Pressing OK runs ctrl_indik and then upd_indik. If
 * the update succeeds, the parent is refreshed when one was given and OK is disabled. The
 * validation code is the same as in the add window, but Clear does nothing here.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

public class Gk19p01_2 extends MyJFrame implements ActionListener {

    /**
     * Used to build the help path, which ends in "Gk19p01_2.pdf".
     */
    public String w_prghelp = "Gk19p01_2";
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
     * Opened in the constructor and closed by the windowClosing listener. Exceptions from close
     * are ignored without output.
     */
    public Connection con;

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField w_sifra_vt;
    public JFormattedTextField w_naziv;

    Gk19p01_2 f1;
    Gk19p01 parent = null;
    /**
     * Kept as a field so the OK listener can disable the button after a successful change.
     */
    JButton wok = null;

    /**
     * args needs at least eight entries. args[7] is the row code and must parse as an int. If
     * parsing fails, the exception leaves the constructor, because that parseInt call is outside
     * any try block.
     */
    public Gk19p01_2(String[] args, Gk19p01 prnt) {

        super.setTitle("Mijenjanje plana nabave");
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
                }
            }
        });

        Fun.center(f1);

        // ------------------- deklaracije varijabli i kontrola ------------
        MaskFormatter mf_naziv = null;
        DecimalFormat f_sifra_vt = new DecimalFormat("###0");

        try {
            mf_naziv = new MaskFormatter("****************************************");
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        w_sifra_vt = new JFormattedTextField(f_sifra_vt);
        w_naziv = new JFormattedTextField(mf_naziv);

        w_sifra_vt.setValue(new Integer(0));
        w_naziv.setValue(new String(""));

        JLabel l_sifra_vt = new JLabel(Fun.Convert("[ifra  : "));
        JLabel l_naziv = new JLabel(Fun.Convert("Naziv  : "));

        l_sifra_vt.setLabelFor(w_sifra_vt);
        l_naziv.setLabelFor(w_naziv);

        w_sifra_vt.setToolTipText(Fun.Convert("[ifra plana nabave"));
        w_naziv.setToolTipText(Fun.Convert("Naziv plana nabave"));

        // Replaces the 0 set above with the code of the row being edited. For example, args[7] =
        // "15" shows "15".
        w_sifra_vt.setValue(new Integer(Integer.parseInt(args[7])));

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Loads the current name of the row. If no row matches, the name stays "" and a red
        // message appears. Any exception, including one from a null connection, is only printed.
        try {
            String sql;
            sql = "select poduzece,sif_nab,naziv  from tplan_nab " + //otvori kursor
                    "        where sif_nab = ?" +
                    "        and poduzece  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(args[7]));
            stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_naziv.setValue(rs.getString("naziv"));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Plan misteriozno nestao !! "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The code cannot be edited. Together with the focus listener below, any focus that
        // reaches the code field moves on to the name field.
        w_sifra_vt.setEditable(false);
        w_sifra_vt.setColumns(5);
        w_naziv.setColumns(35);

        w_sifra_vt.addFocusListener(new FocusAdapter() { //akcije kad w_sifra_vt dobije fokus 

            @Override
            public void focusGained(FocusEvent e) {
                // This also covers ctrl_indik: when it calls requestFocus on the code field, focus
                // ends up in the name field.
                w_naziv.requestFocus();
            }
        });

        //--------- kreiranje panela za text -------------------------------
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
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

        // kreiraj panel za gumbe -----------------------------------------------
        JPanel p = new JPanel();

        // deklaracije gumba
        wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        //akcije na gumbima
        // wok
        wok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                // After the checks pass and the update succeeds, OK is disabled. That allows
                // only one change per opened window.
                if (ctrl_indik()) {
                    if (upd_indik()) {
                        if (parent != null) {
                            parent.pomrefresh();
                        }
                        wok.setEnabled(false);
                    } else {
                        // Shown after upd_indik returns false. OK stays enabled so the user can
                        // try again.
                        poruka.setForeground(Color.red);
                        poruka.setText("Podaci nisu promijenjeni ");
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
     * Does nothing and always returns true, so Clear leaves both fields unchanged.
     */
    private boolean clear_data() {
        return (true);
    }

    /**
     * The code checks can only fail through args[7]. For example, "0" or a five-digit value such
     * as "12345" is rejected, and a valid row cannot then be changed in this window. The name
     * check rejects a blank name.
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
     * Updates naziv for the row matching sif_nab and poduzece. The row count from executeUpdate is
     * not checked, so a row that matched nothing is still reported as changed.
     */
    private boolean upd_indik() {

        try {
            PreparedStatement stmt = con.prepareStatement("update tplan_nab  set naziv =  ?  where " +
                    "             sif_nab  = ?" +
                    "     and   poduzece  = ?");

            stmt.setString(1, w_naziv.getText());
            stmt.setInt(2, Integer.parseInt(w_sifra_vt.getText().trim()));
            stmt.setInt(3, Integer.parseInt(this.w_poduzece));
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni ");
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Main methoda
     */
    public static void main(String[] args, Gk19p01 prnt) {
        Gk19p01_2 tf = new Gk19p01_2(args, prnt);
        tf.setVisible(true);
    }
}
