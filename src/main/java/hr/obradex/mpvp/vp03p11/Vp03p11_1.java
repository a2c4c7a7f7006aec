/*
 * Opens a small window where text lines for one company and program are added to tractxt. The
 * constructor loads settings and opens this window's own JDBC connection, then offers the next
 * free sequence number. OK validates with ctrl_all and inserts through ins_data inside a
 * transaction, then refreshes the parent list and resets the form. Clear resets the form, and
 * Izlaz closes the window through a WINDOW_CLOSING event, so the close handler always closes the
 * connection and refreshes the parent.
 */
package hr.obradex.mpvp.vp03p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Window that adds tractxt rows (a sequence number and a text) for one company and program. The
 * sequence number is offered as the next free one and a number already in use is refused.
 */
public class Vp03p11_1 extends MyJFrame {

  /**
   * Base name of the help PDF that Pomo} opens from helpDirectory.
   */
  public String w_prghelp          = "Vp03p11_1";
  public String helpDirectory      = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf         = "";
  public String acrobatpath        = "";
  public String pdfDirectory       = "";
  public String dbDriver           = "";
  public String dbUrl              = "";
  public String dbUser             = "";
  public String dbPassword         = "";

  /**
   * Owned by this window: opened in the constructor, closed by the window-closing handler, and
   * used by all of its queries.
   */
  public Connection con;
  public String    p_poduzece      = "0";
  public String    p_nivo          = "0";
  public String    p_skladiste     = "0";
  public String    p_trgovina      = "0";
  public String    p_godina        = "0";
  public String    p_status        = "0";
  public String    p_operater      = "";
  /**
   * Together with the company, this selects which tractxt rows the window reads and writes.
   */
  public String    p_prg           = "";

  JLabel           poruka;
  Vp03p11         parent;
  Vp03p11_1         frame;
  String           werrmsg         = "";

  JFormattedTextField w_redni;
  JFormattedTextField w_opis;

  
  /**
   * args must hold at least nine entries: company, level, warehouse, store, year, status,
   * operator, program, program (Vp03p11 passes the program in both 7 and 8).
   */
  public Vp03p11_1(String[] args,Vp03p11 prnt) {
    super.setTitle("Dodavanje texta na ra\u010dunu");
    frame=this;
    parent=prnt;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // The program is taken from args[8]; args[7] is not read.
    p_prg = args[8];

    try {
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

   try {
        String databaseDriverName = dbDriver;
        // Loads the configured driver class before connecting. If this fails, con stays null,
        // sljedeci_redni falls into its catch and offers 1, and every save attempt fails.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
        // Closing always tries to refresh the parent list, so it shows the added rows. Errors
        // are swallowed so the window still closes.
        public void windowClosing(WindowEvent e) {
        // The connection is closed before the parent refresh, and each step has its own try, so a
        // failure in one does not skip the other.
        try {
            con.close();
        } catch (Exception e1) {
        }
        try {
            parent.pomrefresh();
        } catch (Exception e1) {
        }

        }
    });

    setSize(550, 200);
    Fun.center(this);

    DecimalFormat f_redni = new DecimalFormat("#0");
    MaskFormatter f_opis = null;
    try {
        // Each '*' in a MaskFormatter accepts any character, so the mask length caps the text.
        // getText returns the text padded to the mask length with placeholder spaces, which is why
        // every reader trims it.
        f_opis = new MaskFormatter(
      "********************************************************************************************************************************************************************************************************");
    } catch (ParseException e1) {
    }

    w_redni = new JFormattedTextField(f_redni);
    w_opis = new JFormattedTextField(f_opis);

    // 0 is only an initial value; it is replaced once the connection exists.
    w_redni.setValue(new Integer(0));
    w_opis.setValue(new String(""));

    JLabel l_redni = new JLabel(Fun.Convert("Redni broj "));
    JLabel l_opis = new JLabel(Fun.Convert("Opis"));

    l_redni.setLabelFor(w_redni);
    l_opis.setLabelFor(w_opis);

    w_redni.setToolTipText(Fun.Convert("Redni broj polja"));
    w_opis.setToolTipText(Fun.Convert("Opis - tekst sa ra?una "));

    w_redni.setColumns(2);
    w_opis.setColumns(20);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Green marks success; ins_data switches to red for a duplicate, and the next successful
    // insert sets green again.
    poruka.setForeground(Color.green.darker());

    // Needs con, so this runs only after the connection attempt above.
    w_redni.setValue(new Integer(sljedeci_redni()));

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
        public void actionPerformed(ActionEvent e) {
        // Clears the message left by the previous attempt.
        poruka.setText(" ");
        // ctrl_all guards against saving with sequence 0 or an empty description.
        if (ctrl_all()) {
            try {
            // The insert runs in a transaction. Commit only if ins_data reports success; otherwise
            // the thrown exception leads to rollback.
            con.setAutoCommit(false);
            if (ins_data()) {
                con.commit();
                parent.pomrefresh();
                // The form is ready for the next line.
                clear_data();
            } else {
                // When ins_data returns false, it has already set a message or logged the error;
                // throwing sends control to the rollback branch.
                throw new Exception(" Greska kod dodavanja  !!");
            }
            } catch (Exception sqle) {
            try {
                // If rollback itself throws, the remaining steps in this block are skipped,
                // including the error dialog.
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e2) {
            }
            }
            try {
            // Restores auto-commit on both the success and the failure path, so later reads by
            // sljedeci_redni are not left inside an open transaction.
            con.setAutoCommit(true);
            } catch (Exception e2) {
            }
        }
        }
    });

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        clear_data();
        }
    });

    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        // The close runs after the current event finishes. The dispatched WINDOW_CLOSING goes
        // through the same handler as the title-bar close, so the connection is closed and the
        // parent refreshed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
            }
        });
        }
    });
    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
            String[] ppp = new String[1];
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    JPanel por = new JPanel();

    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each constraint refers to components by the names given in the add calls below; renaming one
    // side without the other breaks the layout.
    String[] constraints = new String[] { 
        "l_redni.top=form.top+20", 
        "l_redni.left=form.left+50",
        "w_redni.top=l_redni.top",           
        "w_redni.left=l_redni.right+10",

        "l_opis.top=l_redni.bottom+10", 
        "l_opis.left=form.left+50",
        "w_opis.top=l_opis.top", 
        "w_opis.left=w_redni.left",

        "por.bottom=wcancel.top-4", 
        "por.hcenter=form.hcenter-2",

        "wok.bottom=form.bottom-8", 
        "wok.right=wcancel.left-4",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter-5",

        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",

        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_redni", l_redni);
    textControlsPane.add("w_redni", w_redni);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("w_opis", w_opis);

    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);

    }
    /**
     * Asks the database for the next number again, so after a successful insert the offer moves up
     * by one. It always returns true, and callers ignore the result.
     */
    private boolean clear_data() {
        w_redni.setValue(new Integer(sljedeci_redni()));
        w_opis.setValue(new String(""));

        w_redni.requestFocusInWindow();

        return true;
    }

    /** The highest sequence number of the program plus one, or 1 when it has no lines. */
    private int sljedeci_redni() {
        try {
            PreparedStatement stmt_read = con.prepareStatement(
                "select max(redni) from tractxt where poduzece = ? and prg = ?");
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setString(2, p_prg.trim());
            ResultSet rs = stmt_read.executeQuery();
            int redni = 0;
            // max over no rows still returns one row holding NULL, and getInt reads it as 0, so
            // the offer becomes 1. Gaps are not reused: with existing numbers 1, 2 and 5 the offer
            // is 6.
            if (rs.next()) redni = rs.getInt(1);
            rs.close();
            stmt_read.close();
            return redni + 1;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return 1;
        }
    }

    /**
     * Works on the displayed text, not the committed value. "0" or a negative number is refused,
     * and so is a description that is only spaces after trimming.
     */
    private boolean ctrl_all() {
        if (Integer.parseInt(w_redni.getText().trim()) < 1) {
            w_redni.requestFocus();
            poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! "));
            return false;
        }
        if (w_opis.getText().trim().length() == 0) {
            w_opis.requestFocus();
            poruka.setText(Fun.Convert("Unos opisa je obavezan !!! "));
            return false;
        }

        return true;

    }

    // adds a text line; a sequence number already used by the program is refused
    private boolean ins_data() {
        try {
            int poduzece = Integer.parseInt(p_poduzece.trim());
            // Takes the number from the field text, so a number the user typed over the offered
            // one is the one checked and saved.
            int redni = Integer.parseInt(w_redni.getText().trim());
            PreparedStatement stmt_read = con.prepareStatement(
                "select redni from tractxt where poduzece = ? and prg = ? and redni = ?");
            stmt_read.setInt(1, poduzece);
            stmt_read.setString(2, p_prg.trim());
            stmt_read.setInt(3, redni);
            ResultSet rs = stmt_read.executeQuery();
            // Any matching row means the number is taken. The check and the insert run in the
            // caller's transaction on this connection.
            boolean postoji = rs.next();
            rs.close();
            stmt_read.close();
            if (postoji) {
                Fun.ErrSound();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Redni broj ve\u0107 postoji !"));
                return false;
            }
            String sql = "insert into tractxt (poduzece, opis, prg, redni) values (?,?,?,?)";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, poduzece);
            Fun.safeSetString(stmt, 2, w_opis.getText().trim(), 200);
            stmt.setString(3, p_prg.trim());
            stmt.setInt(4, redni);
            // Green is set again here so a red colour left by an earlier duplicate does not carry
            // over to the success message.
            poruka.setForeground(Color.green.darker());
                    stmt.executeUpdate();
                    stmt.close();
                    poruka.setText("Podaci dodani");
                    w_opis.requestFocus();
                    return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * A parent is required because saving and closing both call parent.pomrefresh.
     */
    public static void main(String [] args, Vp03p11 prnt) {
        Vp03p11_1 frm = new Vp03p11_1(args,prnt);
        frm.setVisible(true);
        
    }
}
