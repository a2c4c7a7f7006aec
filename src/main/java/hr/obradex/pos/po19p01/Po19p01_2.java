/*
 * Opens an edit window for one row of the tinterval table, picked by the code in args[7], and
 * saves that row's start time, end time and description. The constructor reads settings and a
 * connection from IniXml, loads the row into masked fields and lays out the form. If no row
 * matches, the three edit fields are made read-only and a red message is shown. OK checks the code
 * field, turns auto-commit off, runs ins_data and commits, or rolls back on an exception. Closing
 * the window and every OK press that passes the check call pomrefresh on the parent.
 */
package hr.obradex.pos.po19p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Po19p01_2
extends MyJFrame {
    /**
     * Base name of the help PDF that the help button opens from helpDirectory.
     */
    public String w_prghelp = "Po19p01_2";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    /**
     * The p_ values are filled from args in this order (indexes 0 to 7), so the caller must pass
     * at least eight entries.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_sifra = "";
    JLabel poruka;
    Po19p01 parent;
    /**
     * Self reference, so the Runnable in the exit handler can reach the frame.
     */
    Po19p01_2 frame;
    /**
     * Set by ins_data when it fails; the OK handler throws it so the error dialog can show it.
     */
    String werrmsg = "";
    JFormattedTextField w_sifint;
    JFormattedTextField w_iod;
    JFormattedTextField w_ido;
    JFormattedTextField w_naziv;

    /**
     * args[7] must parse as an integer, because it becomes the value of the code field below;
     * otherwise Integer.parseInt throws and construction stops.
     */
    public Po19p01_2(String[] args, Po19p01 prnt) {
        this.setTitle("Mjenjanje vremenskih intervala");
        this.frame = this;
        this.parent = prnt;
        this.p_poduzece = args[0];
        this.p_nivo = args[1];
        this.p_skladiste = args[2];
        this.p_trgovina = args[3];
        this.p_godina = args[4];
        this.p_status = args[5];
        this.p_operater = args[6];
        this.p_sifra = args[7];
        try {
            // A failure here is only printed, and the option reads below then fall back to "nema".
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
        this.helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
        this.acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
        this.con = IniXml.getConnection();
        this.addWindowListener(new WindowAdapter(){

            // Any exception from the parent refresh is ignored, so closing still goes ahead.
            public void windowClosing(WindowEvent e) {
                try {
                    parent.pomrefresh();
                }
                catch (Exception e1) {
                    // empty catch block
                }
            }
        });
        this.setSize(550, 250);
        Fun.center(this);
        MaskFormatter f_naziv = null;
        MaskFormatter f_iod = null;
        MaskFormatter f_ido = null;
        // An integer pattern without grouping, so the code field's text is the plain number that
        // both SQL statements append.
        DecimalFormat f_sifgr = new DecimalFormat("###0");
        try {
            // Each '*' position in a MaskFormatter accepts any character. If a ParseException is
            // thrown, the formatters that are not yet built stay null.
            f_naziv = new MaskFormatter("**************************************************");
            // Each time field has its own formatter with the same mask, so start and end hold the
            // same HH:MM:SS layout that ins_data parses.
            f_iod = new MaskFormatter("##:##:##");
            // Unfilled positions show ':', so a time typed only partly keeps ':' in digit
            // positions; Integer.parseInt in ins_data then throws, and the update is rolled back.
            f_iod.setPlaceholderCharacter(':');
            f_ido = new MaskFormatter("##:##:##");
            f_ido.setPlaceholderCharacter(':');
        }
        catch (ParseException e1) {
            // empty catch block
        }
        this.w_sifint = new JFormattedTextField(f_sifgr);
        this.w_iod = new JFormattedTextField(f_iod);
        this.w_ido = new JFormattedTextField(f_ido);
        this.w_naziv = new JFormattedTextField(f_naziv);
        this.w_sifint.setValue(new Integer(Integer.parseInt(this.p_sifra)));
        this.w_iod.setValue(new String("00:00:00"));
        this.w_ido.setValue(new String("00:00:00"));
        this.w_naziv.setValue(new String(" "));
        // 4 is SwingConstants.RIGHT; the field is also disabled and not editable, so the code
        // stays as passed in.
        this.w_sifint.setHorizontalAlignment(4);
        this.w_sifint.setEnabled(false);
        this.w_sifint.setEditable(false);
        final JLabel l_sifint = new JLabel("\u0160ifra intervala");
        final JLabel l_iod = new JLabel("Po\u010detak");
        final JLabel l_ido = new JLabel("Kraj");
        final JLabel l_naziv = new JLabel("Opis");
        this.w_sifint.setToolTipText("\u0160ifra intervala");
        this.w_iod.setToolTipText("Po\u010detak");
        this.w_ido.setToolTipText("Kraj");
        this.w_naziv.setToolTipText("Opis");
        this.w_sifint.setColumns(3);
        this.w_iod.setColumns(6);
        this.w_ido.setColumns(6);
        this.w_naziv.setColumns(30);
        this.w_sifint.requestFocusInWindow();
        this.poruka = new JLabel(" ");
        this.poruka.setHorizontalAlignment(0);
        this.poruka.setForeground(Color.green.darker());
        try {
            this.con = IniXml.getConnection();
            // The lookup uses the formatted text of the code field, so it selects the same number
            // the user sees.
            String sql = "select * from  tinterval  where   sifint  = " + this.w_sifint.getText().trim();
            Statement stmt_read = this.con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            this.poruka.setForeground(Color.green.darker());
            // Only the first matching row is read.
            if (rs.next()) {
                // times are stored as HHMMSS integers
                String vv = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "iod")), "000000");
                // For example, 83005 is formatted as "083005" and split into "08", "30" and "05",
                // which gives "08:30:05".
                String vv1 = vv.substring(0, 2);
                String vv2 = vv.substring(2, 4);
                String vv3 = vv.substring(4, 6);
                String vv12 = String.valueOf(vv1) + ":" + vv2 + ":" + vv3;
                this.w_iod.setValue(new String(vv12));
                vv = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "ido")), "000000");
                vv1 = vv.substring(0, 2);
                vv2 = vv.substring(2, 4);
                vv3 = vv.substring(4, 6);
                vv12 = String.valueOf(vv1) + ":" + vv2 + ":" + vv3;
                this.w_ido.setValue(new String(vv12));
                this.w_naziv.setValue(new String(Fun.myGetString(rs, "naziv")));
            } else {
                // No row for this code: editing is blocked. OK still runs the update, which then
                // changes no row.
                this.w_iod.setEditable(false);
                this.w_ido.setEditable(false);
                this.w_naziv.setEditable(false);
                Fun.ErrSound();
                this.poruka.setForeground(Color.red);
                this.poruka.setText("\u0160ifra ne postoji!");
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic('O');
        wcancel.setMnemonic('C');
        wizlaz.setMnemonic('I');
        whelp.setMnemonic('H');
        wok.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                // Clears the previous status text before each attempt.
                Po19p01_2.this.poruka.setText(" ");
                if (Po19p01_2.this.ctrl_flds()) {
                    try {
                        Po19p01_2.this.con = IniXml.getConnection();
                        // With auto-commit off, the update becomes part of a transaction that is
                        // committed only after ins_data reports success.
                        Po19p01_2.this.con.setAutoCommit(false);
                        if (!Po19p01_2.this.ins_data()) {
                            throw new Exception(Po19p01_2.this.werrmsg);
                        }
                        Po19p01_2.this.con.commit();
                    }
                    catch (Exception sqle) {
                        try {
                            // Rollback and the error dialog run for exceptions that reach this
                            // handler, including a false result from ins_data.
                            Po19p01_2.this.con.rollback();
                            Po19p01_2.this.con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        }
                        catch (Exception e1) {
                            // empty catch block
                        }
                    }
                    // Auto-commit is turned back on in both the success path and the failure path,
                    // so later statements on this connection commit right away.
                    try {
                        Po19p01_2.this.con.setAutoCommit(true);
                    }
                    catch (Exception e1) {
                        // empty catch block
                    }
                    try {
                        // The parent is refreshed after every attempt that passed ctrl_flds, even
                        // one that was rolled back.
                        parent.pomrefresh();
                    }
                    catch (Exception e1) {
                        // empty catch block
                    }
                }
            }
        });
        wcancel.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                // Only moves focus to the start field; the field values are left as they are.
                Po19p01_2.this.clear_data();
            }
        });
        wizlaz.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                // 201 is WindowEvent.WINDOW_CLOSING, so the dispatched event reaches the
                // windowClosing listener, and the parent is refreshed just as when the window's
                // own close control is used.
                SwingUtilities.invokeLater(new Runnable(){

                    public void run() {
                        Po19p01_2.this.frame.setVisible(false);
                        Po19p01_2.this.frame.dispatchEvent(new WindowEvent(Po19p01_2.this.frame, 201));
                    }
                });
            }
        });
        whelp.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent event) {
                // Builds helpDirectory + "/Po19p01_2.pdf". If the setting was missing, the path
                // begins with "nema".
                String[] args = new String[]{String.valueOf(Po19p01_2.this.helpDirectory) + "/" + Po19p01_2.this.w_prghelp + ".pdf"};
                try {
                    Fun.run(args);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(this.poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // Labels sit at left+20 and fields at left+120, with rows 15 apart. The buttons line up
        // along the bottom, with Clear ending just left of the centre, and the status panel sits
        // above them. Each name must match a key given to add below.
        String[] fcc = new String[]{"l_sifint.top=form.top+20", "l_sifint.left=form.left+20", "w_sifint.vcenter=l_sifint.vcenter", "w_sifint.left=form.left+120", "l_iod.top=l_sifint.bottom+15", "l_iod.left=form.left+20", "w_iod.vcenter=l_iod.vcenter", "w_iod.left=form.left+120", "l_ido.top=l_iod.bottom+15", "l_ido.left=form.left+20", "w_ido.vcenter=l_ido.vcenter", "w_ido.left=form.left+120", "l_naziv.top=l_ido.bottom+15", "l_naziv.left=form.left+20", "w_naziv.vcenter=l_naziv.vcenter", "w_naziv.left=form.left+120", "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"};
        XmFormLayout mfm = new XmFormLayout(fcc);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("l_sifint", l_sifint);
        textControlsPane.add("w_sifint", this.w_sifint);
        textControlsPane.add("l_iod", l_iod);
        textControlsPane.add("w_iod", this.w_iod);
        textControlsPane.add("l_ido", l_ido);
        textControlsPane.add("w_ido", this.w_ido);
        textControlsPane.add("l_naziv", l_naziv);
        textControlsPane.add("w_naziv", this.w_naziv);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        this.setContentPane(textControlsPane);
    }

    private boolean clear_data() {
        this.w_iod.requestFocusInWindow();
        return true;
    }

    /**
     * The code field is the only field checked; the times and description are not validated here.
     */
    private boolean ctrl_flds() {
        if (this.w_sifint.getText().trim().length() == 0) {
            this.w_sifint.requestFocus();
            this.poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
            return false;
        }
        return true;
    }

    /**
     * Updates the row for the shown interval code inside the caller's transaction. Errors are
     * caught here and reported as false, with the message kept in werrmsg.
     */
    private boolean ins_data() {
        try {
            this.con = IniXml.getConnection();
            // The row is selected by the code field's text, as in the constructor's lookup.
            PreparedStatement stmt = this.con.prepareStatement("update tinterval  set   iod   = ?   ,  ido   = ?   ,  naziv = ?      where   sifint  = " + this.w_sifint.getText().trim());
            // HH:MM:SS text converted to an HHMMSS integer
            String vv1 = this.w_iod.getText().trim();
            // For "08:30:05", substrings 0-2, 3-5 and 6-8 give 8, 30 and 5, so the stored value is
            // 8*10000 + 30*100 + 5 = 83005. Text shorter than eight characters makes substring
            // throw, which is caught below.
            int vv21 = Integer.parseInt(vv1.substring(0, 2));
            int vv22 = Integer.parseInt(vv1.substring(3, 5));
            int vv23 = Integer.parseInt(vv1.substring(6, 8));
            int vvv1 = vv21 * 10000 + vv22 * 100 + vv23;
            stmt.setInt(1, vvv1);
            vv1 = this.w_ido.getText().trim();
            vv21 = Integer.parseInt(vv1.substring(0, 2));
            vv22 = Integer.parseInt(vv1.substring(3, 5));
            vv23 = Integer.parseInt(vv1.substring(6, 8));
            vvv1 = vv21 * 10000 + vv22 * 100 + vv23;
            stmt.setInt(2, vvv1);
            Fun.safeSetString(stmt, 3, this.w_naziv.getText().trim(), 50);
            stmt.executeUpdate();
            stmt.close();
            // On success, focus returns to the start field and the message stays until the next OK
            // press clears it.
            this.clear_data();
            this.poruka.setText("Podaci promijenjeni");
            return true;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // The message is kept for the OK handler, which rethrows it to trigger the rollback
            // and the dialog.
            this.werrmsg = sqle.getLocalizedMessage();
            return false;
        }
    }

    /**
     * Takes a parent frame as well, so it is not a JVM entry point; the caller opens the window
     * through it and passes itself for later refreshes.
     */
    public static void main(String[] args, Po19p01 prnt) {
        Po19p01_2 frm = new Po19p01_2(args, prnt);
        frm.setVisible(true);
    }

}
