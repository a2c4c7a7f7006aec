/*
 * A confirmation window that deletes one work order. The constructor copies the arguments into
 * fields, loads the configuration, opens its own JDBC connection and builds a question, a message
 * label and three buttons. OK calls brisi_nalog, which deletes the item rows, the header row and
 * the matching tbook row in one transaction, using company, year, warehouse and order number as
 * the key. On success it disables OK and sends a closing event to the parent frame. Closing this
 * window closes the connection.
 */
package hr.obradex.mpvp.vp04p03;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// brisanje radnog naloga

public class Vp04p03_8 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Vp04p03_8";
    public String helpDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * The constructor opens this connection and brisi_nalog uses it. If the driver or the
     * connection fails, it stays null and the delete then fails inside its own catch, which
     * reports the error through poruka.
     */
    public Connection con;

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_sifskla = "0";
    public String w_brojizd = "0";
    public String w_tipizda = "0";

    /**
     * The code acts on this only when it is a JFrame. Any other value, including null, means
     * nothing is closed after a delete.
     */
    public Object parent;
    protected JLabel poruka;

    /**
     * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater;
     * args[7] skladiste, args[8] broj radnog naloga, args[9] tipizda.
     * prnt je forma radnog naloga; nakon brisanja ona se zatvara.
     */
    public Vp04p03_8(String[] args, Object prnt) {
        super.setTitle("Brisanje radnog naloga");
        setSize(400, 180);
        Fun.center(this);
        parent = prnt;

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifskla = args[7];
        w_brojizd = args[8];
        // An array with fewer than ten elements throws here, before the window is built.
        w_tipizda = args[9];

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Missing keys fall back to "N/A", so a missing driver name makes Class.forName fail in
        // the next block.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        try {
            // Any failure in loading the driver or connecting is printed, and con stays null.
            Class.forName(dbDriver).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    // An exception is ignored here, including the one thrown when con is null.
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        JLabel l_pitanje = new JLabel(Fun.Convert("Obrisati radni nalog broj " + w_brojizd.trim() + " / " + w_sifskla.trim() + " ?"));

        // The label starts as a single space, so its row already has text height before a message
        // appears.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 0;
        gridbag.setConstraints(l_pitanje, c);
        textControlsPane.add(l_pitanje);
        c.gridy = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        final JButton wok = new JButton("OK");
        JButton wexit = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wexit.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (brisi_nalog()) {
                    // After a successful delete OK is disabled, so this window cannot run the same
                    // delete again.
                    wok.setEnabled(false);
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Radni nalog obrisan !"));
                    // forma obrisanog naloga se zatvara kao da ju je korisnik zatvorio,
                    // pa ona sama osvjezava svoju listu
                    if (parent instanceof JFrame) {
                        JFrame pf = (JFrame) parent;
                        // The closing event runs the parent's own window listeners, exactly as if
                        // the user had closed it.
                        pf.dispatchEvent(new WindowEvent(pf, WindowEvent.WINDOW_CLOSING));
                    }
                }
            }
        });

        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sending a closing event to this window runs the listener above, which closes the
                // connection.
                dispatchEvent(new WindowEvent(Vp04p03_8.this, WindowEvent.WINDOW_CLOSING));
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

        JPanel p = new JPanel();
        p.add(wok);
        p.add(wexit);
        p.add(whelp);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(textControlsPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Brise stavke, glavu i tbook zapis radnog naloga u jednoj transakciji.
     */
    public boolean brisi_nalog() {
        try {
            // With auto-commit off, the three deletes commit together or are rolled back together.
            con.setAutoCommit(false);
            // The order is items, then header, then tbook. The tbook row is matched on red_br,
            // which takes the same order number as brojizd.
            String[] tablice = { "delete from tnalsta_vp where poduzece = ? and godizd = ? and sifskla = ? and brojizd = ?",
                                 "delete from tnalgla_vp where poduzece = ? and godizd = ? and sifskla = ? and brojizd = ?",
                                 "delete from tbook      where poduzece = ? and godizd = ? and sifskla = ? and red_br  = ?" };
            // Each statement gets the same four key values, each trimmed and parsed as int.
            for (int i = 0; i < tablice.length; i++) {
                PreparedStatement stmt = con.prepareStatement(tablice[i]);
                stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt.setInt(2, Integer.parseInt(w_godina.trim()));
                stmt.setInt(3, Integer.parseInt(w_sifskla.trim()));
                stmt.setInt(4, Integer.parseInt(w_brojizd.trim()));
                stmt.executeUpdate();
                stmt.close();
            }
            con.commit();
            // Auto-commit is switched back on so that later use of the connection is not left
            // inside a transaction.
            con.setAutoCommit(true);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            try {
                // The rollback undoes any deletes that already ran before the failure.
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e) {
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod brisanja: " + sqle.getMessage()));
            // On false, OK stays enabled and the parent stays open, with the error text shown in
            // red.
            return false;
        }
        return true;
    }

    public static void main(String[] args, Object prnt) {
        try {
            // Exceptions from the constructor are printed and no window is shown.
            Vp04p03_8 tf = new Vp04p03_8(args, prnt);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
