/*
 * Shows one row of table tprinepo, chosen by the code passed as the eighth argument, in a form
 * where its JOPPD mark and description can be edited and written back. The constructor loads
 * settings through IniXml, opens its own JDBC connection, builds the widgets, fills them through
 * popuni_polja and places them with named XmFormLayout constraints. Pressing OK runs ctrl_flds and
 * then upd_data inside a manual transaction that the button handler commits or rolls back. Closing
 * the window closes the connection and then calls pomrefresh on the parent frame.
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
 * Program Od02p11_2 - Unos neoporezivih primitaka
 */
public class Od02p11_2 extends MyJFrame{
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf", for
 * example "<helpDirectory>/Od02p11_2.pdf".
 */
public String w_prghelp = "Od02p11_2";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * Filled in the constructor from IniXml options, with "N/A" as the default when a key is absent;
   * used only to load the driver and open con.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  
  /**
   * Opened once in the constructor and shared by popuni_polja, upd_data and the OK handler; the
   * window-closing listener closes it.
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
   * Key of the row being edited; it is appended to the select in popuni_polja and shown in
   * w_sifprine, whose text becomes the key of the update.
   */
  public String p_sifra = "";
  
  JLabel poruka;
  Od02p11 parent;
  Od02p11_2 frame;
  /**
   * Set by upd_data when it fails; the OK handler throws it as an exception message so the
   * rollback path can show it in a dialog.
   */
  String werrmsg = "";
  
  JFormattedTextField w_sifprine;
  JFormattedTextField w_ozprine;
  public JBTextArea w_opisprine;

  /**
   * args must hold at least eight entries, and args[7] must parse as an int, or the
   * Integer.parseInt call that fills w_sifprine throws NumberFormatException.
   */
  public Od02p11_2(String[] args, Od02p11 prnt) {

    super.setTitle(Fun.Convert("Unos šifri neoporezivih primitaka"));
    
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
    
    // A failure to load the settings is only printed, and construction continues with whatever the
    // option lookups below return.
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
      // Loads the driver class by its configured name so DriverManager can find it before
      // getConnection is called.
      Class.forName(databaseDriverName).newInstance();
	  
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Each step has its own try, so a failure while closing the connection still lets pomrefresh
    // run on the parent.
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

    this.setSize(750, 530);
    Fun.center(this);

    // "#0" shows the key as a plain integer with no grouping, so 1234 appears as "1234" and parses
    // back to 1234 in upd_data.
    DecimalFormat f_sifra = new DecimalFormat("#0");
    MaskFormatter f_opisprine = null;
    MaskFormatter f_oznaka = null;

    try {
      
      // The mask "**" takes exactly two characters of any kind; the ParseException is ignored.
      f_oznaka = new MaskFormatter("**");

    } catch (ParseException r) {}

    w_sifprine = new JFormattedTextField(f_sifra);
    w_ozprine = new JFormattedTextField(f_oznaka);

    // The key is displayed but disabled, so the update always targets the row that was loaded.
    w_sifprine.setValue(new Integer(Integer.parseInt(this.p_sifra)));
    w_sifprine.setEnabled(false);
    w_opisprine = new JBTextArea(20, 50);
    w_opisprine.setLineWrap(true);
    w_opisprine.setText(" ");
    
    JScrollPane opisprine_pane = new JScrollPane(w_opisprine);
    
    JLabel l_sifprine = new JLabel(Fun.Convert("Šifra neop. prim."));
    JLabel l_ozprine = new JLabel(Fun.Convert("Oznaka za JOPPD"));
    JLabel l_opisprine = new JLabel(Fun.Convert("Naziv"));
    
    l_sifprine.setLabelFor(w_sifprine);
    l_ozprine.setLabelFor(w_ozprine);
    l_opisprine.setLabelFor(w_opisprine);
    
    w_sifprine.setToolTipText(Fun.Convert("Šifra neop. prim."));
    w_ozprine.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
    w_opisprine.setToolTipText(Fun.Convert("Naziv"));
    
    w_sifprine.setColumns(2);
    w_ozprine.setColumns(2);

    // Must run after the fields exist and con is open, because it writes the stored values
    // straight into the widgets.
    popuni_polja();

    w_ozprine.requestFocusInWindow();
    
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
        // Auto-commit is switched off so the update forms one transaction; a false result from
        // upd_data is turned into an exception, so commit and rollback stay in a single place.
        if (ctrl_flds()) {
          try {
            con.setAutoCommit(false);
            if (!upd_data()) {
              throw new Exception(werrmsg);
            }
            con.commit();
          } catch (Exception sqle) {
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception r) {}

          }
          // Runs after both the commit and the rollback path, so the shared connection always
          // returns to auto-commit mode.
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
        // Hiding the frame and then dispatching WINDOW_CLOSING sends the exit button through the
        // same listener, so the connection is closed and the parent is refreshed.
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

    // Each rule ties one edge or centre of a named component to another component or to the form,
    // with a pixel offset; the buttons are grouped around the form's horizontal centre, with
    // wcancel ending 2 px left of it and wizlaz starting 4 px to the right of wcancel.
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
    
    // These names must match the ones used in the constraints above, or the layout cannot place
    // the component.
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
   * Changes only the widgets and not the database: the mark is emptied and the description is
   * reset to a single space, as in the constructor.
   */
  private boolean clear_data() {
	  
	w_ozprine.setValue(new String());
	w_opisprine.setText(new String(" "));

    w_ozprine.requestFocusInWindow();
    
    return true;
  }
    
  /**
   * Called after a successful update, so the saved values cannot be edited again while this form
   * is open; clear_data does not re-enable them.
   */
  private void protect_flds() {

	w_ozprine.setEnabled(false);
	w_opisprine.setEnabled(false);

  }
  
  /**
   * The trimmed mark must be one or two characters: with the mask's blank placeholders, an
   * untouched field trims to "" and is rejected, while " A" trims to "A" and passes.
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

      // Reads the mark and description of the row whose key is p_sifra.
      String sql = "select ozprine, opisprine " +
    		  		" from tprinepo " +
                   " where  sifprine = " + this.p_sifra;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first row is used; if none matches, the fields keep the blank values set in the
      // constructor.
      if (rs.next()) {
        w_ozprine.setValue(Fun.myGetString(rs, "ozprine"));    
        w_opisprine.setText(rs.getString("opisprine"));        
      } 
            
      w_oznakapom =   Fun.myGetString(rs, "ozprine");    
            
      rs.close();
      stmt_read.close();
 
    } catch (Exception sqle) {
      sqle.printStackTrace();
      // A read error is printed and shown in a dialog; the form still opens.
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }
  }

  /**
   * Updates the mark and description of the row whose key is shown in w_sifprine. Parameters 1 to
   * 3 follow the order of the placeholders. It runs inside the caller's transaction and never
   * commits itself; on error it stores the message in werrmsg and returns false instead of
   * throwing.
   */
  private boolean upd_data() {

   try {
 	   
    PreparedStatement stmt = con.prepareStatement("update tprinepo set " +                                         
											                                 " ozprine = ? , opisprine = ? " +     
											                               " where  sifprine= ?" 
											                               );
                                                    
    Fun.safeSetString(stmt, 1, w_ozprine.getText().trim(), 4);
    Fun.safeSetString(stmt, 2, w_opisprine.getText().trim(), 500);
    // The "#0" text parses straight back to an int, for example "12" gives 12.
    stmt.setInt(3, Integer.parseInt(w_sifprine.getText()));
    stmt.executeUpdate();
    stmt.close();
    
    protect_flds();
    poruka.setText("Podaci ažurirani");
    
    return true;
   
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    werrmsg = sqle.toString();
    return false;
  }
 }

  /**
   * This two-parameter main is not the JVM entry point; a caller passes the argument array and the
   * parent frame, and the form is shown immediately.
   */
  public static void main(String[] args, Od02p11 prnt) {
    Od02p11_2 frm = new Od02p11_2(args, prnt);
    frm.setVisible(true);
  }
}
