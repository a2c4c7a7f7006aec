/*
 * Shows one row of the tkonto table read-only and deletes that row when the user presses OK. main
 * copies the first seven arguments into static parameters, loads settings through IniXml and opens
 * the shared JDBC connection before it builds the frame, because the constructor reads the row
 * through that static connection. The company comes from p_poduzece and the account number from
 * args[7]. The OK handler wraps ins_data in a manual transaction, then calls Sk02p01.pomrefresh
 * and disables itself. Clear empties the fields and Help passes the path of a PDF to Fun.run.
 */
package hr.obradex.sk.sk02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The static fields hold the launch parameters and configuration that main sets before the
 * constructor runs.
 */
public class Sk02p01_3 extends MyJFrame implements ActionListener {
private NumberFormat cijeli_brojevi;
/**
 * Names the help file: with helpDirectory "/h" the Help button asks for "/h/Sk02p01_3.pdf".
 */
static public  String w_prghelp   = "Sk02p01_3";
static public  String helpDirectory = "";
static public  String databaseDirectory = "";
static public  String sNameOfPdf = "";
static public  String acrobatpath = "";
static public  String pdfDirectory = "";
/**
 * Read from IniXml in main with "N/A" passed as the fallback; con is opened from them and is used
 * by the constructor, the OK handler and ins_data.
 */
static public  String dbDriver = "";
static public  String dbUrl = "";
static public  String dbUser = "";
static public  String dbPassword = "";
static public  Connection      con;
/**
 * Launch parameters from args[0] to args[6]; of these only p_poduzece is used in the queries,
 * through Integer.parseInt, so it must be a decimal integer string.
 */
static public  String p_poduzece = "0";
static public  String p_nivo     = "0";
static public  String p_skladiste = "0";
static public  String p_trgovina = "0";
static public  String p_godina   = "0";
static public  String p_status   = "0";
static public  String p_operater = "";
/**
 * Status line: green after a delete, red when the account is not found.
 */
JLabel poruka;
public  String werrmsg = "";
/**
 * The fields only display the loaded row; ins_data reads w_konto's text back as the key of the row
 * to delete.
 */
public JFormattedTextField w_poduzece;
public JFormattedTextField w_konto;
public JFormattedTextField w_nazivk;
public JFormattedTextField w_kontop;
public JFormattedTextField w_ozk;
public JFormattedTextField w_ozv;
public JFormattedTextField w_ozp;
public JFormattedTextField w_vrsta;
public JFormattedTextField w_kupdob;

  /**
   * args is the whole command line; args[7] must hold the account number.
   */
  public Sk02p01_3(String[] args) throws ParseException {
    super.setTitle("Brisanje konta");
    setSize(580, 300);
   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);

   // Each '*' in a MaskFormatter accepts any character, so w_nazivk has exactly 40 positions and
   // w_vrsta and w_kupdob have one each.
   MaskFormatter mf_naziv40 = new MaskFormatter("****************************************");
   MaskFormatter mf_naziv1  = new MaskFormatter("*");
     
   // None of these patterns has a grouping separator, so getText gives plain digits (account 1200
   // shows as "1200"), which the Integer.parseInt calls in the queries need.
   DecimalFormat poduzece = new DecimalFormat("###0");
   DecimalFormat konto = new DecimalFormat("#####0");
   DecimalFormat ozp = new DecimalFormat("##0");
   DecimalFormat oznaka = new DecimalFormat("0");

   w_poduzece = new JFormattedTextField(poduzece);
   w_konto = new JFormattedTextField(konto);
   w_nazivk = new JFormattedTextField(mf_naziv40);
   w_kontop = new JFormattedTextField(konto);
   w_ozk = new JFormattedTextField(oznaka);
   w_ozv = new JFormattedTextField(oznaka);
   w_ozp = new JFormattedTextField(ozp);
   w_vrsta = new JFormattedTextField(mf_naziv1);
   w_kupdob = new JFormattedTextField(mf_naziv1);

   // Starting values give each field a value of the type its formatter expects before the row is
   // loaded.
   w_poduzece.setValue(new Integer(0));
   w_konto.setValue(new Integer(0));
   w_nazivk.setValue(new String(""));
   w_kontop.setValue(new Integer(0));
   w_ozk.setValue(new Integer(0));
   w_ozv.setValue(new Integer(0));
   w_ozp.setValue(new Integer(0));
   w_vrsta.setValue(new String(""));
   w_kupdob.setValue(new String(""));
      
    JLabel l_poduzece      = new JLabel(Fun.Convert("Poduze}e")); 
    JLabel l_konto       = new JLabel(Fun.Convert("Konto")); 
    JLabel l_nazivk       = new JLabel(Fun.Convert("Naziv konta")); 
    JLabel l_kontop       = new JLabel(Fun.Convert("Prelazni konto")); 
    JLabel l_ozk       = new JLabel(Fun.Convert("Oznaka konta")); 
    JLabel l_ozv       = new JLabel(Fun.Convert("Oznaka valute kta.")); 
    JLabel l_ozp       = new JLabel(Fun.Convert("\u0160ifra pripadnosti")); 
    JLabel l_vrsta       = new JLabel(Fun.Convert("Vrsta kontnog plana")); 
    JLabel l_kupdob       = new JLabel(Fun.Convert("Kupci / Dobavlja\u010di")); 
    l_poduzece.setLabelFor(w_poduzece);
    l_konto.setLabelFor(w_konto);
    l_nazivk.setLabelFor(w_nazivk);
    l_kontop.setLabelFor(w_kontop);
    l_ozk.setLabelFor(w_ozk);
    l_ozv.setLabelFor(w_ozv);
    l_ozp.setLabelFor(w_ozp);
    l_vrsta.setLabelFor(w_vrsta);
    l_kupdob.setLabelFor(w_kupdob);

    w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
    w_konto.setToolTipText(Fun.Convert("Konto"));
    w_nazivk.setToolTipText(Fun.Convert("Naziv konta"));
    w_kontop.setToolTipText(Fun.Convert("Prelazni konto"));
    w_ozk.setToolTipText(Fun.Convert("Oznaka konta mo\u017ee biti od 1 do 8"));
    w_ozv.setToolTipText(Fun.Convert("Oznaka valute kta 1-doma\u0107i konto 2-devizni konto "));
    w_ozp.setToolTipText(Fun.Convert("\u0160ifra pripadnosti mora biti ve\u0107a od 0"));
    w_vrsta.setToolTipText(Fun.Convert("Vrsta kontnog plana"));
    w_kupdob.setToolTipText(Fun.Convert("Vrsta konta K-kupci, D-dobavlja\u010di, 0-oboje "));

// Key of the row: the company from the static parameter and the account from args[7]. A
// non-numeric value throws NumberFormatException here, outside the try.
w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
w_konto.setValue(new Integer(Integer.parseInt(args[7])));

      try {
         String sql;
         // The account is bound through the field's text, so it is args[7] as formatted: "0042"
         // becomes Integer 42 and then the text "42".
         sql    = "select * from tkonto where      ";
         sql += "poduzece = ? and  konto    = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece));
         stmt_read.setInt(2, Integer.parseInt(w_konto.getText()));
         ResultSet rs;
         rs     = stmt_read.executeQuery();
         // Only the first matching row is used; its columns fill the display fields.
         if(rs.next()) {
           w_nazivk.setValue(new String(rs.getString("nazivk")));
           w_kontop.setValue(new Integer(rs.getInt("kontop")));
           w_ozk.setValue(new Integer(rs.getInt("ozk")));
           w_ozv.setValue(new Integer(rs.getInt("ozv")));
           w_ozp.setValue(new Integer(rs.getInt("ozp")));
           w_vrsta.setValue(new String(rs.getString("vrsta")));
           w_kupdob.setValue(new String(rs.getString("kupdob")));
       } else {
                poruka.setForeground(java.awt.Color.red);
                poruka.setText("Podaci misteriozno nestali ");
        }
         stmt_read.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    // The fields become read-only after loading, so the user cannot change the key that ins_data
    // deletes by.
    w_poduzece.setEditable(false);
    w_konto.setEditable(false);
    w_nazivk.setEditable(false);
    w_kontop.setEditable(false);
    w_ozk.setEditable(false);
    w_ozv.setEditable(false);
    w_ozp.setEditable(false);
    w_vrsta.setEditable(false);
    w_kupdob.setEditable(false);
    w_poduzece.setColumns(5);
    w_konto.setColumns(4);
    w_nazivk.setColumns(35);
    w_kontop.setColumns(4);
    w_ozk.setColumns(1);
    w_ozv.setColumns(1);
    w_ozp.setColumns(2);
    w_vrsta.setColumns(1);
    w_kupdob.setColumns(1);
    w_konto.requestFocus();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(java.awt.Color.green.darker());

    
    JPanel textControlsPane = new JPanel();
    JButton wok = new javax.swing.JButton("OK");
    JButton wcancel = new javax.swing.JButton(Fun.Convert("Clear"));
    JButton whelp = new javax.swing.JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    
        // The handler clears the message, checks, deletes inside a transaction, restores
        // autocommit, refreshes Sk02p01 and disables OK. ctrl_konto always returns true, so every
        // press takes this path. OK is disabled whether the delete succeeded, found no row or
        // failed, so each frame runs the delete at most once.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
       if(ctrl_konto() )
       {
        try {
            // Autocommit is switched off so the delete inside ins_data is committed or rolled back
            // as a unit. ins_data passes its exceptions on unchecked, so they reach the rollback
            // branch below, which shows the error.
            con.setAutoCommit(false);
            ins_data();
            con.commit();
        } catch (Exception sqle)  {
                // On failure the rollback undoes the delete and a dialog shows the exception's
                // message; exceptions thrown by the rollback itself are swallowed.
                try {
                      con.rollback();
                      con.setAutoCommit(true);
                     System.out.println("rollback");
                     Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch ( Exception e1) { }
        }
        // Runs on both paths, so the shared connection is back in autocommit mode for later use.
        try {
          con.setAutoCommit(true);
        } catch (Exception e1) { }
             // Called even when nothing was deleted.
             Sk02p01.pomrefresh();
             wok.setEnabled(false);
    }
            }
        });
    // Clear only resets the fields; it does not touch the database or re-enable OK.
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
         clear_data();
        }
    });
    whelp.addActionListener(new ActionListener() {
 
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // With helpDirectory "/help" this gives "/help/Sk02p01_3.pdf"; exceptions from
                // Fun.run are only printed.
                ppp[0] = helpDirectory +"/"+ w_prghelp +".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        

    // The GridLayout makes the status label fill the 590 by 20 strip that sits above the buttons.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

  // Each label's right edge is tied to l_vrsta.right, and l_vrsta has only its top and left set,
  // so every field starts 20 pixels to the right of one shared edge. The buttons are placed from
  // the bottom: OK ends 20 pixels left of the centre, Clear and Help follow 4 pixels apart, and
  // por sits 4 pixels above Clear.
  String[] constraints = {

        "l_konto.top=form.top+10",
        "l_konto.left=form.left+20",
        "l_konto.right=l_vrsta.right",
        "w_konto.top=l_konto.top",
        "w_konto.left=l_konto.right+20",
        "l_kontop.top=w_konto.top",
        "l_kontop.left=w_konto.right+20",
        "w_kontop.top=l_kontop.top",
        "w_kontop.left=l_kontop.right+20",
        "l_nazivk.top=l_kontop.bottom+10",
        "l_nazivk.left=form.left+20",
        "l_nazivk.right=l_vrsta.right",
        "w_nazivk.top=l_nazivk.top",
        "w_nazivk.left=l_nazivk.right+20",
        "l_ozk.top=l_nazivk.bottom+10",
        "l_ozk.left=form.left+20",
        "l_ozk.right=l_vrsta.right",
        "w_ozk.top=l_ozk.top",
        "w_ozk.left=l_ozk.right+20",
        "l_ozv.top=l_ozk.bottom+10",
        "l_ozv.left=form.left+20",
        "l_ozv.right=l_vrsta.right",
        "w_ozv.top=l_ozv.top",
        "w_ozv.left=l_ozv.right+20",
        "l_ozp.top=l_ozv.bottom+10",
        "l_ozp.left=form.left+20",
        "l_ozp.right=l_vrsta.right",
        "w_ozp.top=l_ozp.top",
        "w_ozp.left=l_ozp.right+20",
        "l_vrsta.top=l_ozp.bottom+10",
        "l_vrsta.left=form.left+20",
        "w_vrsta.top=l_vrsta.top",
        "w_vrsta.left=l_vrsta.right+20",
        "l_kupdob.top=l_vrsta.bottom+10",
        "l_kupdob.left=form.left+20",
        "l_kupdob.right=l_vrsta.right",
        "w_kupdob.top=l_kupdob.top",
        "w_kupdob.left=l_kupdob.right+20",



      "por.bottom=wcancel.top-4",
       "por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8",
        "wok.right=form.hcenter-20",
       "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
       "wcancel.left=wok.right+4",
       "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
       "whelp.left=wcancel.right+4",
       
};
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));

    // The string given to add must be the component name used in the constraints above.
    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("l_kontop", l_kontop);
    textControlsPane.add("w_kontop", w_kontop);
    textControlsPane.add("l_nazivk", l_nazivk);
    textControlsPane.add("w_nazivk", w_nazivk);
    textControlsPane.add("l_ozk", l_ozk);
    textControlsPane.add("w_ozk", w_ozk);
    textControlsPane.add("l_ozv", l_ozv);
    textControlsPane.add("w_ozv", w_ozv);
    textControlsPane.add("l_ozp", l_ozp);
    textControlsPane.add("w_ozp", w_ozp);
    textControlsPane.add("l_vrsta", l_vrsta);
    textControlsPane.add("w_vrsta", w_vrsta);
    textControlsPane.add("l_kupdob", l_kupdob);
    textControlsPane.add("w_kupdob", w_kupdob);

    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    
      
    setContentPane(textControlsPane);
  }

/**
 * Required by ActionListener; each button has its own anonymous listener, so this stays empty.
 */
public void actionPerformed(ActionEvent e) {
}



  /**
   * Resets every field to its starting value and always returns true. After a delete this also
   * sets w_konto to 0, so the key shown no longer names the deleted row.
   */
  private boolean clear_data( )  {   
     w_poduzece.setValue(new Integer(0));
     w_konto.setValue(new Integer(0));
     w_nazivk.setValue(new String(""));
     w_kontop.setValue(new Integer(0));
     w_ozk.setValue(new Integer(0));
     w_ozv.setValue(new Integer(0));
     w_ozp.setValue(new Integer(0));
     w_vrsta.setValue(new String(""));
     w_kupdob.setValue(new String(""));
     w_konto.requestFocus();
      return(true);
  }

  /**
   * Check that accepts every case, so the OK handler never stops here.
   */
  private boolean ctrl_konto( )  {
  return(true);
}
  // Deletes the shown account, but only if it still exists in tkonto.
  private boolean ins_data( )  {   
       try {
         String sql;
         // Both statements use the same key. The delete is prepared first but runs only after the
         // select finds the row, so a missing account gives a red message and false.
         sql = "delete from tkonto               where              "; 
         sql += "poduzece = ? and  konto  = ?";
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setInt(1, Integer.parseInt(p_poduzece));
         stmt.setInt(2, Integer.parseInt(w_konto.getText()));

         sql    = "select * from tkonto where      ";
         sql += "poduzece = ? and  konto    = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece));
         stmt_read.setInt(2, Integer.parseInt(w_konto.getText()));
         ResultSet rs;
         rs     = stmt_read.executeQuery();
         // Found: delete, green message, fields cleared, true returned; the OK handler ignores the
         // returned value.
         if(rs.next()) {
              stmt.executeUpdate(); 
              poruka.setForeground(java.awt.Color.green.darker());
              poruka.setText("Podaci brisani");
    stmt_read.close();
    clear_data();
    return (true);
       } else {
                poruka.setForeground(java.awt.Color.red);
                poruka.setText(Fun.Convert("Konto misteriozno nestao postoji !! "));
    stmt_read.close();
    return (false);
        }
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // The cause's message becomes the wrapper's message, so the error dialog shows the SQL
        // error text.
        throw new RuntimeException(sqle.getMessage(), sqle);
      }
  }

  /**
   * Expects at least eight arguments: seven launch parameters, then the account number that the
   * constructor reads.
   */
  public static void main(String[] args) throws ParseException   {
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
        // Settings are loaded before the keys below are read; a failure here is only printed and
        // startup goes on.
        try {
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
    // The driver class is loaded by name and the connection opened before the frame exists,
    // because the constructor queries through con; a failure is printed and the frame is still
    // created.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    JFrame frame = new Sk02p01_3(args);
    // Closing the window closes the shared connection; errors from close are only printed.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
         try {
           con.close();
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         } 
        }
      });
      
    
    // Places the frame at a fixed screen position and shows it.
    frame.setLocation(110, 130);
    frame.setVisible(true);
  }
}
