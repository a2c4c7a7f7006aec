/*
 * Shows a window listing the company's partners that have an OIB or a pdvbroj filled in. The
 * constructor stores the arguments, loads the settings and opens its own JDBC connection from the
 * configured driver, URL and credentials. It then fills the table model once through getFileStats;
 * pomrefresh reloads the same model. Errors and the empty case appear in the red poruka label, and
 * closing the window closes the connection.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Partneri sa OIB/JMBG-om: pregled partnera poduzeća koji imaju upisan OIB ili JMBG (pdvbroj).
 */
public class Mp08p01_9 extends MyJFrame
{
    String w_prghelp = "Mp08p01_9";
    String helpDirectory = "";

    Connection con;
    JLabel poruka;

    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";

    Mp08p01_9 f1;

    JTable jt;
    Vector vnames;
    DefaultTableModel _model = new DefaultTableModel();

    public Mp08p01_9(String[] args)
    {
        super.setTitle(Fun.Convert("Partneri sa OIB/JMBG-om"));
        f1 = this;
        setSize(800, 530);

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        // args needs at least seven entries; of these, the query uses only w_poduzece.
        w_operater = args[6];

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

        try {
            // If the driver or connection fails, con stays null. The first query then fails inside
            // getFileStats, whose catch shows the message.
            Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
            con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
                    IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Any exception on closing, including from a null connection, is ignored.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {}
            }
        });

        // poruka must exist before getFileStats runs below, since that method writes to it.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Six heads, one per value getFileStats puts in each row and in the same order. So sifmje
        // shows under the fourth head and pdvbroj under the sixth.
        vnames = new Vector();
        vnames.add(Fun.Convert("\u0160ifra"));
        vnames.add(Fun.Convert("Naziv"));
        vnames.add(Fun.Convert("Adresa"));
        vnames.add(Fun.Convert("Po\u0161ta"));
        vnames.add(Fun.Convert("OIB"));
        vnames.add(Fun.Convert("JMBG"));
        _model.setDataVector(getFileStats(), vnames);
        jt = new JTable(_model);
        // Clicks select whole rows, not single columns.
        jt.setColumnSelectionAllowed(false);
        jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
        JScrollPane jsp = new JScrollPane(jt);

        JButton JB_cancel = new JButton(Fun.Convert("Izlaz"));
        JB_cancel.setMnemonic(KeyEvent.VK_I);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        JB_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Dispatches the same closing event as the window's close box, so the listener
                // closes the connection.
                f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
            }
        });
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        JPanel p = new JPanel();
        p.add(poruka);
        p.add(JB_cancel);
        p.add(JB_help);

        Container contentPane = getContentPane();
        contentPane.add(jsp, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
        Fun.center(this);
    }

    /** Čita retke pregleda; kod greške vraća prazan popis i poruku. */
    Vector getFileStats()
    {
        // Rows read before an error stay in the result, so a failure mid-read returns a partial
        // list with the error text in poruka.
        Vector results = new Vector();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            // A partner counts when oib or pdvbroj has anything left after trimming; rows come in
            // code order.
            String strsql = "select sifpart, nazpart1, ulpart, sifmje, oib, pdvbroj "
                          + "  from tpartner "
                          + " where poduzece = ? "
                          + "   and ((coalesce(trim(oib), '') <> '') or (coalesce(trim(pdvbroj), '') <> '')) "
                          + " order by sifpart";
            st = con.prepareStatement(strsql);
            st.setString(1, w_poduzece);
            rs = st.executeQuery();
            while (rs.next()) {
                Vector red = new Vector();
                // Every column is read with getString, so the code appears as text and a null
                // field stays null in its cell.
                red.add(rs.getString("sifpart"));
                red.add(rs.getString("nazpart1"));
                red.add(rs.getString("ulpart"));
                red.add(rs.getString("sifmje"));
                red.add(rs.getString("oib"));
                red.add(rs.getString("pdvbroj"));
                results.add(red);
            }
            // An empty result is not an error; only the message is set.
            if (results.size() == 0) poruka.setText(Fun.Convert("Nema podataka"));
        } catch (Exception sqle) {
            sqle.printStackTrace();
            poruka.setText(sqle.getMessage());
        } finally {
            // rs or st is still null if the prepare or the query failed. The exception this raises
            // is swallowed like any close failure.
            try { rs.close(); } catch (Exception e) { /* ignore */ }
            try { st.close(); } catch (Exception e) { /* ignore */ }
        }
        return results;
    }

    public void pomrefresh()
    {
        poruka.setText(" ");
        // setDataVector replaces both rows and columns, so vnames is passed again. The message is
        // cleared first so an old one does not stay after a successful reload.
        _model.setDataVector(getFileStats(), vnames);
    }

    /**
     * Entry point when run alone; the arguments are the seven values the constructor reads.
     */
    public static void main(String[] args)
    {
        try {
            Mp08p01_9 tf = new Mp08p01_9(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
