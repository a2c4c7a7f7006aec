/*
 * Provides a name field that shows and searches rows of the p_tvrtro table for one company, paired
 * with a code field owned by the caller. When the code field's value changes, GetNaziv looks up
 * the name and fills the name field. A double-click or F9 in the name field runs dlg_part, which
 * lists matching rows through ListDialog; a chosen row's code goes into the code field, whose
 * change listener then refreshes the name. Each query fetches the connection again from IniXml,
 * which the constructor initialises first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class P_tvrtro_Combo extends JPanel {
    String w_prghelp = "P_tvrpri_Combo";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    Connection con;
    int wbrojac = 0;
    JLabel poruka;
    int w_sort_naziv = 0;
    int w_trazi_od_pocetak = 0;
    int w_vpcije = 0;
    /**
     * Orders by the second selected column, naztro.
     */
    String w_order_by = " order by 2 ";
    /**
     * Prefix for the search pattern; the constructor replaces it with % so the typed text may
     * occur anywhere in the name.
     */
    String w_like = " ";
    String w_cijena = "  ";
    JFormattedTextField w_nazpart;

    public P_tvrtro_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {
        Fun.MyDebug("-----P_tvrtro_Combo-ušoooo-----");
        try {
            // Needs to run before the options and the connection are read below; an exception is
            // printed and construction continues.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        wbrojac = p_brojst;
        // Each option read passes "N/A" as its default.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        con = IniXml.getConnection();
        w_like = "%";
        setLayout(new BorderLayout());
        // An empty code clears the name; a code without a matching row also leaves the name empty,
        // because GetNaziv then returns "".
        sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object tf = e.getSource();
                try {
                    ((JFormattedTextField) tf).commitEdit();
                } catch (ParseException exc) {
                }
                try {
                    String tv = ((JFormattedTextField) tf).getValue().toString();
                    if (tv.trim().compareTo("") != 0) {
                        w_nazpart.setValue(GetNaziv(poduzece, tv));
                    } else {
                        w_nazpart.setValue(new String(""));
                    }
                } catch (Exception exc) {
                }
            }
        });
        MaskFormatter f_naziv25 = null;
        try {
            // Every * accepts any character, so the mask's length sets how many characters the
            // name field can hold.
            f_naziv25 = new MaskFormatter("***********************************");
        } catch (java.text.ParseException e1) {
            e1.printStackTrace();
        }
        w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
        w_nazpart.setColumns(20);
        // Add a listener for mouse double-clicks
        w_nazpart.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1) {
                    // Uses the current name text as the search; when null comes back, the code
                    // field keeps its value.
                    Integer sifra = dlg_part(poduzece, w_nazpart);
                    if (sifra != null) {
                        sifpart.setValue(sifra);
                    }
                    e.consume();
                }
            }
        });
        // Add a listener for key pressed
        w_nazpart.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                // F9 is handled only while the field is editable, without Alt, Ctrl or Meta, and
                // up/down keys are excluded first.
                if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
                    int keyCode = e.getKeyCode();
                    if (keyCode == 120/* keyevent.VK_F9 */) {
                        Integer sifra = dlg_part(poduzece, w_nazpart);
                        if (sifra != null) {
                            sifpart.setValue(sifra);
                        }
                        e.consume();
                    }
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }

            boolean isTypeAheadKey(KeyEvent e) {
                return !(e.isAltDown() || e.isControlDown() || e.isMetaDown());
            }

            // Matches both the main and the keypad arrow keys.
            protected boolean isNavigationKey(int keyCode) {
                return keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
                        || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
                        || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
            }
        });
        w_nazpart.setBackground(new Color(255, 255, 204));
        new LazyClose(sifpart, con).start();
        try {
            add(w_nazpart, BorderLayout.CENTER);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns the chosen code, or null when the dialog yields nothing usable or the query fails;
     * errors are printed, not thrown.
     */
    public Integer dlg_part(String poduzece, JFormattedTextField trazi) {
        String[] lista = new String[0];
        Vector popak = new Vector();
        Integer selection = null;
        try {
            DecimalFormat f_sifra6 = new DecimalFormat("0000");
            int ppp = 0;
            try {
                ppp = Integer.parseInt(trazi.getText().trim());
            } catch (Exception e) {
            }
            con = IniXml.getConnection();

            String sql = "";
            sql = "select siftro,        naztro    from p_tvrtro  where poduzece = " + poduzece + "   and upper(naztro)  "
                    + "  like ?" + w_order_by;
            // the typed search text is bound as a parameter
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // E.g. typing "kam" binds "%KAM%", which with upper(naztro) matches names containing
            // that text in any letter case.
            stmt_read.setString(1, w_like + trazi.getText().toUpperCase().trim() + "%");
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {
                long sifpart = Fun.myGetLong(rs, "siftro");
                String nazpart1 = Fun.myGetString(rs, "naztro").trim();
                // Row text is the code padded to at least four digits, a space, and the name cut
                // or padded to 50 characters, e.g. code 12 gives "0012 " followed by the name.
                String srow = f_sifra6.format(sifpart) + " " + (nazpart1 + " " + RFormat.Repeat(" ", 50)).substring(0, 50);
                popak.add(srow);
            }
            stmt_read.close();
            rs.close();
            lista = (String[]) popak.toArray(lista);
            ListDialog.initialize(trazi, lista, "Odaberi vrstu prevoza", "Popis vrsti prijevoza za dani uvjet:", 540, 500);
            // Starts on the first row, or on an empty string when the query returned nothing.
            String selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? (String) lista[0] : "");
            try {
                // Parses the code back from the first four characters, e.g. "0012 ..." gives 12; a
                // null, short or non-numeric reply is swallowed, leaving null.
                selection = new Integer(selectedName.substring(0, 4).trim());
            } catch (Exception e) {
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return selection;
    }

    /**
     * Returns the trimmed name plus one trailing space, or an empty string when no row matches or
     * the query fails.
     */
    private String GetNaziv(String poduzece, String sifpart) {
        String nazpart1 = "";
        String result = "";
        try {
            con = IniXml.getConnection();
            String sql = "select        naztro    from p_tvrtro  where poduzece = " + poduzece + "   and siftro  = ?";
            System.out.println(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The code is trimmed and bound as a string.
            stmt_read.setString(1, sifpart.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                nazpart1 = Fun.myGetString(rs, "naztro").trim();
                result = nazpart1+" ";
            }
            stmt_read.close();
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;
    }

    protected void finalize() {
    }

    public void requestFocus() {
        // Deferred with invokeLater so that focus lands on the inner name field rather than the
        // panel, after pending events are handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                w_nazpart.requestFocus();
            }
        });
    }
}
