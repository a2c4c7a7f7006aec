/*
 * Shows a small filter dialog that builds an SQL condition fragment and hands it to a parent
 * Vp50p02 window. The constructor copies eight context strings, reads settings through IniXml and
 * opens its own JDBC connection. It then lays out three group-code fields, each paired with a
 * Trobgrup_Combo, plus a month field. OK joins a " and t1.<column> = value" piece for every field
 * above zero, stores the result in the parent's sql_filter and calls pomrefresh. OK and Izlaz both
 * end by firing WINDOW_CLOSING, whose listener closes the connection; ctrl_all separately checks
 * group codes against trobgrup and the month range.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp50p02_6 extends MyJFrame {
        /**
         * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp +
         * ".pdf".
         */
        public String w_prghelp = "Vp50p02_6";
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
         * Opened in the constructor and closed by the window listener; it stays null if loading
         * the driver or connecting fails, and the dialog is still built in that case.
         */
        public Connection con;
        public String dateFormat = "";
        // p -zaglavlja
        public String p_poduzece = "0";
        public String p_nivo = "0";
        public String p_skladiste = "0";
        public String p_trgovina = "0";
        public String p_godina = "0";
        public String p_status = "0";
        public String p_operater = "";
        public String p_sifra = "";
        /**
         * Filter inputs; a value of 0 (the initial and cleared state) means "no condition" for
         * that column when OK builds the filter.
         */
        public JFormattedTextField w_sifrogr1;
        public JFormattedTextField w_sifrogr2;
        public JFormattedTextField w_sifrogr3;
        public JFormattedTextField w_mjesec;

        /**
         * Status line under the form; it starts dark green, and the OK handler and ctrl_all switch
         * it to red.
         */
        JLabel poruka;
        Vp50p02_6 frame;
        /**
         * Receiver of the finished filter; when null, OK only closes the dialog.
         */
        Vp50p02 parent;
        String werrmsg = "";

        public Vp50p02_6(String[] args, Vp50p02 prnt) {
                super.setTitle("Filter");
                frame = this;
                parent = prnt;

                // args must hold at least eight entries, copied by position into the p_ fields, or
                // this throws ArrayIndexOutOfBoundsException before any window is built; args[0]
                // must also parse as an int for the combos below.
                p_poduzece = args[0];
                p_nivo = args[1];
                p_skladiste = args[2];
                p_trgovina = args[3];
                p_godina = args[4];
                p_status = args[5];
                p_operater = args[6];
                p_sifra = args[7];
                try {
                        // run at every call
                        IniXml.IniXml();
                } catch (Exception ep) {
                        ep.printStackTrace();
                }
                // Every setting falls back to "N/A" when missing, except dateFormat, which falls
                // back to "dd/MM/yyyy".
                helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
                acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

                dbDriver = IniXml.opcije.get("dbDriver", "N/A");
                dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                dbUser = IniXml.opcije.get("dbUser", "N/A");
                dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                try {
                        String databaseDriverName = dbDriver;
                        // Loads the JDBC driver class by name before connecting; any failure, such
                        // as a missing class or a bad URL, is caught and printed, leaving con
                        // null.
                        Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                }
                // OK and Izlaz both dispatch WINDOW_CLOSING, so this listener closes the
                // connection on every exit path as well as the title-bar close; an exception here,
                // such as a null con, is swallowed.
                addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(final WindowEvent e) {
                                try {
                                        con.close();
                                } catch (Exception e1) {
                                }
                        }
                });
                setSize(500, 310);
                Fun.center(this);
                DecimalFormat f_decimal = new DecimalFormat("###,##0.000");
                // The code pattern has no grouping separator, so a value like 1234 is shown as
                // "1234"; this matters because OK feeds getText() straight into Integer.parseInt,
                // which would reject "1,234".
                DecimalFormat f_sifrogr = new DecimalFormat("###0");
                DecimalFormat f_mjesec = new DecimalFormat("#0");
                w_sifrogr1 = new JFormattedTextField(f_sifrogr);
                w_sifrogr2 = new JFormattedTextField(f_sifrogr);
                w_sifrogr3 = new JFormattedTextField(f_sifrogr);
                w_mjesec = new JFormattedTextField(f_mjesec);
                w_sifrogr1.setHorizontalAlignment(SwingConstants.RIGHT);
                w_sifrogr2.setHorizontalAlignment(SwingConstants.RIGHT);
                w_sifrogr3.setHorizontalAlignment(SwingConstants.RIGHT);
                w_mjesec.setHorizontalAlignment(SwingConstants.RIGHT);
                // Seeding 0 makes an untouched field add nothing to the filter.
                w_sifrogr1.setValue(new Integer(0));
                w_sifrogr2.setValue(new Integer(0));
                w_sifrogr3.setValue(new Integer(0));
                w_mjesec.setValue(new Integer(0));
                // Each combo is bound to the text field it sits next to and gets 25 and the
                // company number; a non-numeric p_poduzece throws NumberFormatException here,
                // outside any try.
                Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1, 25, Integer.parseInt(p_poduzece));
                Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2, 25, Integer.parseInt(p_poduzece));
                Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3, 25, Integer.parseInt(p_poduzece));
                JLabel l_sifrogr1 = new JLabel(Fun.Convert("Grupa 1"));
                JLabel l_sifrogr2 = new JLabel(Fun.Convert("Grupa 2"));
                JLabel l_sifrogr3 = new JLabel(Fun.Convert("Grupa 3"));
                JLabel l_mjesec = new JLabel(Fun.Convert("Mjesec"));
                JLabel l_kolicina = new JLabel(Fun.Convert("Koli\u010dina"));
                JLabel l_vrijednost = new JLabel(Fun.Convert("Vrijednost"));
                w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
                w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
                w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
                w_mjesec.setToolTipText(Fun.Convert("Mjesec za koji unosimo"));
                w_sifrogr1.setColumns(3);
                w_sifrogr2.setColumns(3);
                w_sifrogr3.setColumns(3);
                w_mjesec.setColumns(2);
                w_sifrogr1.requestFocusInWindow();
                poruka = new JLabel(" ");
                poruka.setHorizontalAlignment(SwingConstants.CENTER);
                // Neutral colour for the empty message; error paths repaint it red.
                poruka.setForeground(Color.green.darker());
                JPanel textControlsPane = new JPanel();
                JButton wok = new JButton("OK");
                JButton wcancel = new JButton(Fun.Convert("Clear"));
                JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
                JButton whelp = new JButton(Fun.Convert("Pomo}"));
                wok.setMnemonic(KeyEvent.VK_O);
                wcancel.setMnemonic(KeyEvent.VK_C);
                wizlaz.setMnemonic(KeyEvent.VK_I);
                whelp.setMnemonic(KeyEvent.VK_H);
                wok.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent e) {
                                poruka.setText(" ");
                                // Twenty-slot context array: slots 0–5 copy the company, level,
                                // warehouse, store, year and status values, and slot 6 names this
                                // dialog.
                                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                                par[0] = p_poduzece;
                                par[1] = p_nivo;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina;
                                par[4] = p_godina;
                                par[5] = p_status;
                                par[6] = "Vp50p02_6";
                                try {
                                        poruka.setForeground(Color.red);
                                        poruka.setText(Fun.Convert("   "));
                                        String filter = "";
                                        // Each field above zero appends one condition, so group 1
                                        // = 12 and month = 3 with the others 0 gives " and
                                        // t1.sifrogr1 = 12 and t1.mjesec = 3". The leading " and"
                                        // means the caller appends the fragment to an existing
                                        // WHERE clause. Empty text makes parseInt throw, which the
                                        // catch below prints, and the dialog then stays open.
                                        if (Integer.parseInt(w_sifrogr1.getText()) > 0)
                                                filter += " and t1.sifrogr1 = " + w_sifrogr1.getText();
                                        if (Integer.parseInt(w_sifrogr2.getText()) > 0)
                                                filter += " and t1.sifrogr2 = " + w_sifrogr2.getText();
                                        if (Integer.parseInt(w_sifrogr3.getText()) > 0)
                                                filter += " and t1.sifrogr3 = " + w_sifrogr3.getText();
                                        if (Integer.parseInt(w_mjesec.getText()) > 0)
                                                filter += " and t1.mjesec = " + w_mjesec.getText();
                                        // The filter must be stored before pomrefresh so the
                                        // refresh sees the new value; all zeros stores an empty
                                        // string.
                                        if (parent != null) {
                                                parent.sql_filter = filter;
                                                parent.pomrefresh();
                                        }
                                        // The window is hidden first and then sent WINDOW_CLOSING
                                        // so the listener above releases the connection.
                                        frame.setVisible(false);
                                        frame.dispatchEvent(new WindowEvent(frame,
                                                                            WindowEvent.WINDOW_CLOSING));
                                } catch (Exception ep) {
                                        ep.printStackTrace();
                                }
                        }
                });
                wcancel.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent e) {
                                // Only resets the fields; no filter is sent to the parent.
                                clear_data();
                        }
                });
                wizlaz.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent e) {
                                // Closing is deferred with invokeLater until the button's own
                                // event has finished.
                                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                                                  frame.setVisible(false);
                                                                  frame.dispatchEvent(new WindowEvent(frame,
                                                                                                      WindowEvent.WINDOW_CLOSING));
                                                          }
                                              });
                        }
                });
                whelp.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent event) {
                                // Single-element argument array holding the help PDF path, handed
                                // to Fun.run; failures are only printed.
                                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                                try {
                                        Fun.run(ppp);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }
                });
                // GridLayout stretches the message label across the whole 590-pixel-wide strip, so
                // centred text stays centred.
                JPanel por = new JPanel();
                por.setLayout(new GridLayout());
                por.add(poruka);
                por.setPreferredSize(new Dimension(590, 20));
                // Each key names a component added below, so these names and the add() names must
                // match exactly. Each group row puts its label at form.left+80, the field 20px to
                // its right and the combo 20px further right, with rows 10px apart. The month
                // field lines up with w_sifrogr3. The button row sits 8px above the form bottom
                // with wcancel's right edge at hcenter+40, wok to its left and wizlaz and whelp to
                // its right, 4px apart, and the message strip 4px above the buttons.
                String[] constraints = { "l_sifrogr1.top=form.top+40",                                                             // red 1
                        "l_sifrogr1.left=form.left+80",
                        "w_sifrogr1.top=l_sifrogr1.top",
                        "w_sifrogr1.left=l_sifrogr1.right+20",
                        "Csifrogr1.top=l_sifrogr1.top",
                        "Csifrogr1.left=w_sifrogr1.right+20",
                        "l_sifrogr2.top=l_sifrogr1.bottom+10",                                                             // red 2
                        "l_sifrogr2.left=form.left+80",
                        "w_sifrogr2.top=l_sifrogr2.top",
                        "w_sifrogr2.left=l_sifrogr2.right+20",
                        "Csifrogr2.top=l_sifrogr2.top",
                        "Csifrogr2.left=w_sifrogr2.right+20",
                        "l_sifrogr3.top=l_sifrogr2.bottom+10",                                                             // red 3
                        "l_sifrogr3.left=form.left+80",
                        "w_sifrogr3.top=l_sifrogr3.top",
                        "w_sifrogr3.left=l_sifrogr3.right+20",
                        "Csifrogr3.top=l_sifrogr3.top",
                        "Csifrogr3.left=w_sifrogr3.right+20",
                        "l_mjesec.top=l_sifrogr3.bottom+10",                                                             // red 4
                        "l_mjesec.left=form.left+80",
                        "w_mjesec.top=l_mjesec.top",
                        "w_mjesec.left=w_sifrogr3.left",
                        "por.bottom=wcancel.top-4",                                                                           // red poruka za greske
                        "por.hcenter=form.hcenter",
                        "wok.bottom=form.bottom-8",                                                                           // red button-a
                        "wok.right=wcancel.left-4",
                        "wcancel.bottom=wok.bottom",
                        "wcancel.top=wok.top",
                        "wcancel.right=form.hcenter+40",
                        "wizlaz.bottom=wok.bottom",
                        "wizlaz.top=wok.top",
                        "wizlaz.left=wcancel.right+4",
                        "whelp.bottom=wok.bottom",
                        "whelp.top=wok.top",
                        "whelp.left=wizlaz.right+4",
                };
                XmFormLayout mfm = new XmFormLayout(constraints);
                mfm.setDebug(false);
                // The constraints above only take effect because this layout resolves them from
                // the names passed to add().
                textControlsPane.setLayout(mfm);
                textControlsPane.setPreferredSize(new Dimension(300, 300));
                // Add order doesn't decide placement; the name string is the key the layout
                // matches against constraints.
                textControlsPane.add("l_sifrogr1", l_sifrogr1);
                textControlsPane.add("w_sifrogr1", w_sifrogr1);
                textControlsPane.add("Csifrogr1", Csifrogr1);
                textControlsPane.add("l_sifrogr2", l_sifrogr2);
                textControlsPane.add("w_sifrogr2", w_sifrogr2);
                textControlsPane.add("Csifrogr2", Csifrogr2);
                textControlsPane.add("l_sifrogr3", l_sifrogr3);
                textControlsPane.add("w_sifrogr3", w_sifrogr3);
                textControlsPane.add("Csifrogr3", Csifrogr3);
                textControlsPane.add("l_mjesec", l_mjesec);
                textControlsPane.add("w_mjesec", w_mjesec);
                textControlsPane.add("por", por);
                textControlsPane.add("wcancel", wcancel);
                textControlsPane.add("wizlaz", wizlaz);
                textControlsPane.add("whelp", whelp);
                textControlsPane.add("wok", wok);
                setContentPane(textControlsPane);
        }

        // resets the filter fields to 0
        private boolean clear_data() {
                // Resets every field to 0 ("no condition") and moves focus to the first group; it
                // returns true in every case.
                w_sifrogr1.setValue(new Integer(0));
                w_sifrogr2.setValue(new Integer(0));
                w_sifrogr3.setValue(new Integer(0));
                w_mjesec.setValue(new Integer(0));
                w_sifrogr1.requestFocusInWindow();
                return true;
        }

        /**
         * Checks the form and returns false at the first failing check after showing a message and
         * focusing the field at fault. Each of the three group codes must match a trobgrup row for
         * the current company, including 0, which is looked up like any other code. The month must
         * then be non-empty, at most two characters, and between 1 and 12. It returns true only
         * when every check passes, and any exception during a lookup is printed and also gives
         * false.
         */
        private boolean ctrl_all() {
                try {
                        String sql = "select * from trobgrup where      poduzece  = " + p_poduzece + " and sifrogr   = "
                                     + Integer.parseInt(w_sifrogr1.getText().trim());
                        // A new Statement is used for each lookup and closed on both the found and
                        // the not-found path.
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
                        // No first row means the code is unknown for this company.
                        if (!rs.next()) {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
                                w_sifrogr1.requestFocus();
                                stmt_read.close();
                                return false;
                        }
                        stmt_read.close();
                } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        return false;
                }
                try {
                        String sql = "select * from trobgrup where      poduzece  = " + p_poduzece + " and sifrogr   = "
                                     + Integer.parseInt(w_sifrogr2.getText().trim());
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
                        if (!rs.next()) {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
                                w_sifrogr2.requestFocus();
                                stmt_read.close();
                                return false;
                        }
                        stmt_read.close();
                } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        return false;
                }
                try {
                        String sql = "select * from trobgrup where      poduzece  = " + p_poduzece + " and sifrogr   = "
                                     + Integer.parseInt(w_sifrogr3.getText().trim());
                        Statement stmt_read = con.createStatement();
                        ResultSet rs = stmt_read.executeQuery(sql);
                        if (!rs.next()) {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
                                w_sifrogr3.requestFocus();
                                stmt_read.close();
                                return false;
                        }
                        stmt_read.close();
                } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        return false;
                }
                // Checks run from cheap to strict: empty text, then length, then numeric range.
                if (w_mjesec.getText().trim().length() == 0) {
                        w_mjesec.requestFocus();
                        poruka.setText(Fun.Convert("Unos mjeseca je obavezan ! "));
                        return false;
                }
                if (w_mjesec.getText().trim().length() > 2) {
                        w_mjesec.requestFocus();
                        poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada) !! "));
                        return false;
                }
                // "13" passes the length check but fails here, as does "0"; "7" and "12" pass.
                if (Integer.parseInt(w_mjesec.getText().trim()) < 1 || Integer.parseInt(w_mjesec.getText().trim()) > 12) {
                        w_mjesec.requestFocus();
                        poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
                        return false;
                }
                return true;
        }

        /**
         * Because of its second parameter this is not a JVM entry point; callers invoke it
         * directly with the context args and the parent window, and it builds the dialog and shows
         * it.
         */
        public static void main(final String[] args, Vp50p02 prnt) {
                Vp50p02_6 frm = new Vp50p02_6(args, prnt);
                frm.setVisible(true);
        }
}
