/*
 * Shows one row of table tprinepo, chosen by the code passed as the eighth argument, with every
 * field read-only, and deletes that row when OK is pressed. The constructor loads settings through
 * IniXml, opens its own JDBC connection, fills the fields through popuni_polja, disables them and
 * lays them out with named XmFormLayout constraints. OK checks the loaded mark with ctrl_flds and
 * then runs del_data with auto-commit off, committing when it returns true and rolling back when
 * it returns false. Closing the window closes the connection and then calls pomrefresh on the
 * parent frame.
 */
package hr.obradex.od.od02p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Program Od02p11_3 - Brisanje neoporezivih primitaka
 */
public class Od02p11_3 extends MyJFrame{
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
 */
public String w_prghelp = "Od02p11_3";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * Filled from IniXml options, with "N/A" as the default, and used only to load the driver and
   * open con.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  
  /**
   * Opened once in the constructor, shared by popuni_polja, del_data and the OK handler, and
   * closed by the window-closing listener.
   */
  public Connection con;
  
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  /**
   * Key of the row shown and deleted; it is appended directly to both the select and the delete
   * SQL text.
   */
  public String p_sifra = "";
  
  JLabel poruka;
  Od02p11 parent;
  Od02p11_3 frame;
  String werrmsg = "";
  
  JFormattedTextField w_sifprine;
  JFormattedTextField w_ozprine;
  public JBTextArea w_opisprine;

  /**
   * args must hold at least eight entries, with args[7] parseable as an int, or filling w_sifprine
   * throws NumberFormatException.
   */
  public Od02p11_3(String[] args, Od02p11 prnt) {

    super.setTitle("Brisanje neoporezivih primitka");

    this.frame = this;
    this.parent = prnt;
    
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifra = args[7];
    
    // A settings load failure is only printed; construction goes on.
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

      String databaseDriverName = this.dbDriver;
      // Registers the configured driver class so that DriverManager.getConnection can use it.
      Class.forName(databaseDriverName).newInstance();
	  
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Separate try blocks let pomrefresh run on the parent even if closing the connection fails.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception r) {}
        try {
          parent.pomrefresh();
        } catch (Exception r) {}
      }
    });

    this.setSize(750, 350);
    Fun.center(this);

    // "#0" shows the key as a plain integer, for example 57 as "57".
    DecimalFormat f_sifra = new DecimalFormat("#0");
    MaskFormatter f_opisprine = null;
    MaskFormatter f_oznaka = null;

    try {
      
      // The two-character mask is kept so the mark displays exactly as in the edit form; the
      // ParseException is ignored.
      f_oznaka = new MaskFormatter("**");

    } catch (ParseException r) {}

    w_sifprine = new JFormattedTextField(f_sifra);
    w_ozprine = new JFormattedTextField(f_oznaka);

    w_sifprine.setValue(new Integer(Integer.parseInt(this.p_sifra)));
    w_sifprine.setEnabled(false);
    w_opisprine = new JBTextArea(20, 50);
    w_opisprine.setLineWrap(true);
    w_opisprine.setText(" ");
    
    JScrollPane opisprine_pane = new JScrollPane(w_opisprine);
    
    JLabel l_sifprine = new JLabel(Fun.Convert("Šifra neop. prim."));
    JLabel l_ozprine = new JLabel(Fun.Convert("Oznaka za JOPPD"));
    JLabel l_opisprine = new JLabel(Fun.Convert("Opis"));
    
    l_sifprine.setLabelFor(w_sifprine);
    l_ozprine.setLabelFor(w_ozprine);
    l_opisprine.setLabelFor(w_opisprine);
    
    w_sifprine.setToolTipText(Fun.Convert("Šifra neop. prim."));
    w_ozprine.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
    w_opisprine.setToolTipText(Fun.Convert("Opis"));
    
    w_sifprine.setColumns(2);
    w_ozprine.setColumns(2);

    // Fields are filled first and only then disabled, so the user sees the stored values but
    // cannot change what is about to be deleted.
    popuni_polja();
    
    // onemoguci promjene
    
    w_sifprine.setEnabled(false);
	w_ozprine.setEnabled(false);
	w_opisprine.setEnabled(false);    
  
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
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
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // ctrl_flds still checks the loaded mark, so OK deletes only when popuni_polja found a row
        // with a non-blank mark; after Clear, or after a deletion that ran clear_data, the mark is
        // empty and OK is refused with a message.
        if (ctrl_flds()) {
          try {
            con.setAutoCommit(false);
            // del_data reports its own errors in a dialog and returns false, so the rollback here
            // is silent; exceptions from commit or rollback fall into the catch below.
            if (del_data()) {
              con.commit();
            } else {
              con.rollback();
            }
          } catch (Exception sqle) {
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception r) {}

          }
          // Auto-commit is restored on every path, so the shared connection is not left inside an
          // open transaction.
          try {
            con.setAutoCommit(true);
          } catch (Exception r) {}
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
        // Dispatching WINDOW_CLOSING after hiding the frame routes the exit button through the
        // listener that closes con and refreshes the parent.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // The help path is built from the configured directory and w_prghelp.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception kk) {
          kk.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(600, 20));

    // These are the same placement rules as in the edit form: fields stacked from the top left,
    // buttons grouped around the horizontal centre, and the message bar 4 px above them.
    String[] constraints = {
      "l_sifprine.top=form.top+20",
      "l_sifprine.left=form.left+20",
      "w_sifprine.vcenter=l_sifprine.vcenter",
      "w_sifprine.left=l_sifprine.right+30",
      "l_ozprine.top=l_sifprine.bottom+12",
      "l_ozprine.left=l_sifprine.left",
      "w_ozprine.vcenter=l_ozprine.vcenter",
      "w_ozprine.left=l_ozprine.right+20",
      "l_opisprine.top=l_ozprine.bottom+12",
      "l_opisprine.left=l_ozprine.left",
      "opisprine_pane.top=l_opisprine.bottom",
      "opisprine_pane.left=l_opisprine.left+50",
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8",
      "wok.right=wcancel.left-4",
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.right=form.hcenter-2",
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
    
    // Names passed to add must match the names in the constraints.
    textControlsPane.add("l_sifprine", l_sifprine);
    textControlsPane.add("w_sifprine", w_sifprine);
    textControlsPane.add("l_ozprine", l_ozprine);
    textControlsPane.add("w_ozprine", w_ozprine);
    textControlsPane.add("l_opisprine", l_opisprine);
    textControlsPane.add("opisprine_pane", opisprine_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
          
    setContentPane(textControlsPane);     
      
    }
  
  /**
   * Changes only the widgets: the mark is emptied and the description is reset to a single space.
   * del_data calls it after a deletion, so a repeated OK fails ctrl_flds instead of deleting
   * again.
   */
  private boolean clear_data() {
	  
	w_ozprine.setValue(new String());
	w_opisprine.setText(new String(" "));

    w_ozprine.requestFocusInWindow();
    
    return true;
  }
  
  /**
   * Requires a trimmed mark of one or two characters; a blank two-character mask trims to "" and
   * is rejected.
   */
  private boolean ctrl_flds() {
	  
	if (w_ozprine.getText().trim().length() == 0) {
      w_ozprine.requestFocus();
      poruka.setText(Fun.Convert("Unos oznake je obavezan ! "));
      return false;
      }

	if (w_ozprine.getText().trim().length() > 2) {
      w_ozprine.requestFocus();
      poruka.setText(Fun.Convert("Oznakaa ne može biti duža od 2 mjesta ! "));
      return false;
      }
    
	return true;
  }
 
  private void popuni_polja() {
	  
	String w_oznakapom = "";
	  
    try {

      // Loads the mark and description of the row selected by p_sifra.
      String sql = "select ozprine, opisprine " +
    		  		" from tprinepo " +
                   " where  sifprine = " + this.p_sifra;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first matching row is read; with no match, the fields stay blank and ctrl_flds
      // will block the delete.
      if (rs.next()) {
        w_ozprine.setValue(Fun.myGetString(rs, "ozprine"));    
        w_opisprine.setText(rs.getString("opisprine"));        
      } 
            
      w_oznakapom =   Fun.myGetString(rs, "ozprine");    
            
      rs.close();
      stmt_read.close();
 
    } catch (Exception sqle) {
      sqle.printStackTrace();
      // The error is shown, but the form still opens, with empty fields.
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }
  }
  
  /**
   * Deletes the row keyed by p_sifra, then blanks the fields and reports success. Errors are
   * printed, shown and returned as false, not thrown.
   */
  private boolean del_data() {

   try {
 	   
   // The key comes from p_sifra rather than from the field, so it always matches the row loaded in
   // the constructor.
   PreparedStatement stmt = con.prepareStatement("delete from tprinepo" +                                         
      											" where "  +      											
    											" sifprine   = " + this.p_sifra);
                                                   
    stmt.executeUpdate();
    stmt.close();
 
    // Blanking the fields after the delete makes the form show that the row is gone and disables a
    // second delete through ctrl_flds.
    clear_data();
    // The colour is set again before the success message so it is green whatever colour the label
    // had before.
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci brisani");
    
    return true;
   
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    Fun.ErrDialog(null, sqle.getLocalizedMessage());
    return false;
  }
 }

  /**
   * Not the JVM entry point; the caller supplies the argument array and the parent frame, and the
   * form is shown immediately.
   */
  public static void main(String[] args, Od02p11 prnt) {
    Od02p11_3 frm = new Od02p11_3(args, prnt);
    frm.setVisible(true);
  }
}
