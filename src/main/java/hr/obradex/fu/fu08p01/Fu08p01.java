/*
 * Shows one partner's invoices in a window. The user enters a partner code in the top field,
 * either typed or chosen through the Tpartner_Combo linked to it. OK checks the code and calls
 * pomrefresh, which replaces the table rows with what getFileStats reads from tracun for the
 * company, the org unit and that partner. The constructor opens the single JDBC connection kept in
 * con for the window's lifetime, and it builds the table with no rows, so nothing is queried until
 * OK. The label poruka is shared by the OK handler, pomrefresh and getFileStats for the input,
 * empty-result and database-error messages.
 */
package hr.obradex.fu.fu08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.text.NumberFormat;
import javax.swing.JFormattedTextField;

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
 * Pregled faktura po partneru: unosi se šifra partnera, tablica prikazuje njegove račune (tracun) po godinama.
 */
public class Fu08p01 extends MyJFrame
{
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    String w_prghelp = "Fu08p01";
    String helpDirectory = "";

    /**
     * Opened once in the constructor. If loading the driver or connecting fails, it stays null,
     * and every later query ends in getFileStats' catch block instead of returning rows.
     */
    Connection con;
    JLabel poruka;

    /**
     * Session context filled from args[0]..args[6]; of these, only w_poduzece and w_trgovina are
     * bound into the query.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";
    /**
     * Partner code input. The OK handler and getFileStats both parse its text, not its committed
     * value.
     */
    JFormattedTextField w_sifpart;

    /**
     * Self reference, so the anonymous listeners can send events to the frame.
     */
    Fu08p01 f1;

    JTable jt;
    Vector vnames;
    DefaultTableModel _model = new DefaultTableModel();

    public Fu08p01(String[] args)
    {
        super.setTitle(Fun.Convert("Pregled faktura po partneru"));
        f1 = this;
        setSize(800, 530);

        // args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException,
        // which main catches and prints.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Loads the options into IniXml.opcije. A failure is only printed, and the lookups below
        // then rely on their "N/A" defaults.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

        try {
            // The driver class named in the configuration is loaded before DriverManager is asked
            // for the connection.
            Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
            con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
                    IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closes the connection on any window close. Exceptions are swallowed, including the one
        // from a null con.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {}
            }
        });

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // The column order must match the order in which getFileStats adds values to each row.
        vnames = new Vector();
        vnames.add(Fun.Convert("Godina"));
        vnames.add(Fun.Convert("Broj ra\u010duna"));
        vnames.add(Fun.Convert("Fiskalni broj ra\u010duna"));
        vnames.add(Fun.Convert("Datum ra\u010duna"));
        vnames.add(Fun.Convert("Iznos"));
        vnames.add(Fun.Convert("Broj obrade"));
        // Starts with no rows, so the database is first read when OK is pressed.
        _model.setDataVector(new Vector(), vnames);
        jt = new JTable(_model);
        jt.setColumnSelectionAllowed(false);
        jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
        JScrollPane jsp = new JScrollPane(jt);

        JButton JB_cancel = new JButton(Fun.Convert("Izlaz"));
        JB_cancel.setMnemonic(KeyEvent.VK_I);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        JB_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sends WINDOW_CLOSING rather than disposing directly, so the exit button takes
                // the same path as the title-bar close, including closing the connection.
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

        // Integers without grouping, so a code such as 1234 shows as "1234" rather than with a
        // separator. The text can then be parsed back as a plain number.
        NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        w_sifpart = new JFormattedTextField(cijeli_brojevi);
        w_sifpart.setValue(new Integer(0));
        w_sifpart.setColumns(6);
        w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));
        // Partner chooser bound to w_sifpart and the company code.
        Tpartner_Combo Csifpart = new Tpartner_Combo(w_sifpart, 25, w_poduzece);
        JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
        l_sifpart.setLabelFor(w_sifpart);
        JButton JB_ok = new JButton("OK");
        JB_ok.setMnemonic(KeyEvent.VK_O);
        JB_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A code that parses to 0, including the initial 0, is rejected. The message is
                // shown, focus goes back to the field, and the table keeps its previous rows.
                if (Fun.Str2Int(w_sifpart.getText().trim()) == 0) {
                    poruka.setText(Fun.Convert("Unos obavezan"));
                    w_sifpart.requestFocus();
                    return;
                }
                pomrefresh();
            }
        });
        JPanel pt = new JPanel();
        pt.add(l_sifpart);
        pt.add(w_sifpart);
        pt.add(Csifpart);
        pt.add(JB_ok);
        getContentPane().add(pt, BorderLayout.NORTH);

        Container contentPane = getContentPane();
        contentPane.add(jsp, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
        // Centers the frame once its size is set and its content is added.
        Fun.center(this);
    }

    /** Čita retke pregleda; kod greške vraća prazan popis i poruku. */
    Vector getFileStats()
    {
        // The rows added so far are returned even if an exception interrupts the loop, so on error
        // the list may be partly filled.
        Vector results = new Vector();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            // Groups tracun lines into one row per invoice. The fiscal number is fisbrodok,
            // poslprostor and naplatniuredjaj joined with "/". Each line adds
            // kolicina*cijena*(1+porez2/100), and for tippart 212, 222 or 223 that is also
            // multiplied by mjeseci. For example, 2 * 10 * 1.25 = 25, or 75 with mjeseci 3. Rows
            // are ordered newest year first, then highest invoice number first.
            String strsql = "select godina "
                          + ",      brodok "
                          + ",      (fisbrodok || '/' || poslprostor || '/' || naplatniuredjaj) as brodok_fis "
                          + ",      datum "
                          + ",      broobr "
                          + ",      sum(case when ((tippart = '212') or (tippart = '222') or (tippart = '223')) then kolicina*cijena*(1+porez2/100)*mjeseci "
                          + "               else kolicina*cijena*(1+porez2/100) "
                          + "          end) as iznos "
                          + "  from tracun "
                          + " where poduzece = ? "
                          + "   and oj       = ? "
                          + "   and sifpart  = ? "
                          + " group by godina, brodok, brodok_fis, datum, broobr "
                          + " order by godina desc, brodok desc";
            st = con.prepareStatement(strsql);
            st.setString(1, w_poduzece);
            // The org unit column oj is matched with w_trgovina.
            st.setString(2, w_trgovina);
            // The partner is re-read from the field text at query time, so it is the value just
            // checked by the OK handler.
            st.setInt(3, Fun.Str2Int(w_sifpart.getText().trim()));
            rs = st.executeQuery();
            while (rs.next()) {
                Vector red = new Vector();
                red.add(rs.getString("godina"));
                red.add(rs.getString("brodok"));
                red.add(rs.getString("brodok_fis"));
                red.add(rs.getString("datum"));
                // The amount becomes formatted text with two decimals; for example, 1234.5 becomes
                // "1,234.50" under the default locale's separators.
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznos"), "###,###,##0.00"));
                red.add(rs.getString("broobr"));
                results.add(red);
            }
            // An empty result shows a message; pomrefresh has already cleared the previous one.
            if (results.size() == 0) poruka.setText(Fun.Convert("Nema podataka"));
        } catch (Exception sqle) {
            sqle.printStackTrace();
            // The exception message goes to poruka and the stack trace to the console; the caller
            // still gets a vector.
            poruka.setText(sqle.getMessage());
        } finally {
            // Each close is guarded separately, so a null rs or st after a failed prepare does not
            // stop the other from closing.
            try { rs.close(); } catch (Exception e) { /* ignore */ }
            try { st.close(); } catch (Exception e) { /* ignore */ }
        }
        return results;
    }

    public void pomrefresh()
    {
        // The message is cleared before querying, so only a message set by this query stays
        // visible.
        poruka.setText(" ");
        // setDataVector replaces the rows and the column identifiers together, which is why vnames
        // is passed again.
        _model.setDataVector(getFileStats(), vnames);
    }

    public static void main(String[] args)
    {
        // Any exception from the constructor, such as too few args, is printed and the window is
        // not shown.
        try {
            Fu08p01 tf = new Fu08p01(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
