/*
 * Swing dialog that edits the three partner codes of the rows selected in a parent Mp33p05_1 table
 * and writes them to tartikli_dodacii. The constructor loads settings through IniXml, opens its
 * own JDBC connection, builds three integer fields each paired with a Tpartner_Combo, lays them
 * out with XmFormLayout and pre-fills them from the first selected row. Pressing "Promijeni" runs
 * mje_data inside one transaction; for each selected row, read_art_4 turns the text in column 0
 * into a numeric sifart before the update. On success the parent is refreshed and the dialog is
 * disposed. The static main builds one hidden instance whose main_1 creates and shows a second
 * instance; closing that window closes both connections.
 */
package hr.obradex.mpvp.mp33p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Shared state is the connection con, used by both mje_data and read_art_4, and the p_ fields
 * copied from args; the button logic lives in anonymous listeners, not in this class's own
 * actionPerformed.
 */
public class Mp33p05_23 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Mp33p05_23";

  public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  /**
   * Opened in the constructor and reopened by main_1; the Promijeni handler switches its
   * auto-commit off and back on around each save.
   */
  public Connection con;
  public String naziv_cjenika = "Rekapitulacija primki";
  public JFrame frame;

  /**
   * Each p_ field is overwritten from args[0] to args[6], so callers must pass at least seven
   * entries or the constructor throws ArrayIndexOutOfBoundsException.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";

  protected JLabel poruka;
  public String werrmsg = " ";


  public JFormattedTextField w_robod,w_sifart,w_sifpart,w_sifpart1,w_sifpart2;
  public Tpartner_Combo  Csifpart, Csifpart1, Csifpart2;

  /**
   * Self reference so the anonymous listeners can hide and dispose this frame and own the error
   * dialog.
   */
  public Mp33p05_23 f1;

  
  /**
   * Builds the whole form, then fills it from the selection; jt and p_selektirani must come from
   * the same parent table because row indexes are used directly with getValueAt.
   */
  public Mp33p05_23(String[] args, int[] p_selektirani, JTable jt,  Mp33p05_1 parent) {
    super.setTitle("Promijena dobavljača");
    f1 = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    try {
      // A failed settings load is only printed; every lookup below then falls back to "N/A".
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

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    
    try

    {
        String databaseDriverName = dbDriver;

        // Loads the driver class named in the settings before DriverManager is asked for a
        // connection; any failure is printed and leaves con unset.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    
    catch (Exception sqle)

    {

        sqle.printStackTrace();

        System.out.println(sqle.getMessage());

    }
    
    
    // Pattern with no grouping separator, so 1234 shows as "1234" rather than "1,234" and
    // Integer.parseInt in mje_data can read the field text back.
    DecimalFormat f_sifpart = new DecimalFormat("#######0");

    w_sifpart         = new JFormattedTextField(f_sifpart);
    w_sifpart1        = new JFormattedTextField(f_sifpart);
    w_sifpart2        = new JFormattedTextField(f_sifpart);
    

    // Starting at 0 keeps the fields parseable when there is no selection or the pre-fill fails.
    w_sifpart.setValue (new Integer(0));
    w_sifpart1.setValue (new Integer(0));
    w_sifpart2.setValue (new Integer(0));
    

    w_sifpart.setColumns(6);
    w_sifpart1.setColumns(6);
    w_sifpart2.setColumns(6);

    // Each combo is bound to its field and filtered by the current company code.
    Csifpart          = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifpart1         = new Tpartner_Combo(w_sifpart1,15,p_poduzece);
    Csifpart2         = new Tpartner_Combo(w_sifpart2,15,p_poduzece);

    
    JLabel l_sifpartLabel  = new JLabel(Fun.Convert("Šifra partnera "));
    JLabel l_sifpartLabel1  = new JLabel(Fun.Convert("Šifra partnera 1"));
    JLabel l_sifpartLabel2  = new JLabel(Fun.Convert("Šifra partnera 2"));

    l_sifpartLabel.setLabelFor(w_sifpart);
    l_sifpartLabel1.setLabelFor(w_sifpart1);
    l_sifpartLabel2.setLabelFor(w_sifpart2);

    w_sifpart.setToolTipText(Fun.Convert("Prvi  dobavljač)"));
    w_sifpart1.setToolTipText(Fun.Convert("Drugi dobavljač )"));
    w_sifpart2.setToolTipText(Fun.Convert("Treći dobavljač)"));

    // The run of spaces gives the message label a starting width before any text is set.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));

    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1 = new JButton(Fun.Convert("Promijeni"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only the first seven slots are filled; the placeholder put in slot 6 is replaced by the
        // operator inside the try block.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp06p02_1";
        try {
          par[6] = p_operater;
          try {
            // With auto-commit off, every row update made by mje_data belongs to one transaction,
            // so a false result leads to a rollback and no row keeps a partial change.
            con.setAutoCommit(false);
            if (!mje_data(par, p_selektirani, jt, parent)) throw new Exception("Greska - kod mijenjanja robne grupe");
            con.commit();
            // The parent is refreshed only after the commit, so it reloads the saved values before
            // this dialog closes.
            parent.pomrefresh();
            Mp33p05_1.poruka.setText(new String(" Dobavljač  promjenjen !"));
            f1.setVisible(false);
            f1.dispose();
          } catch (Exception sqle) {
            // The error path rolls back, restores auto-commit and shows the exception text in a
            // dialog owned by this frame; failures in this cleanup are swallowed.
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Greska(sqle.getLocalizedMessage());
            } catch (Exception e1) {
            }

          }
          // Auto-commit is restored on both paths so later work on the connection commits
          // normally.
          try {
            con.setAutoCommit(true);
          } catch (Exception e1) {
          }

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }//cancel-new ActionListener
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];

        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        }
          catch(Exception e) {
      		    e.printStackTrace();
      		}
      }
    });

    p.add(whelp);
    p.add(wstampa1);
    // The layout is set after the buttons are added, and they end up in one horizontal row.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);


    JPanel textControlsPane = new JPanel();

    // Each constraint key must match a name passed to textControlsPane.add below. Rows are 15 px
    // apart, the fields start 70 px right of the first label, and all three combos take their
    // offset from w_sifpart so the columns stay aligned.
    String constraints[] = {
      "l_sifpartLabel.top=form.top+40",
      "l_sifpartLabel.left=form.left+50",
      "w_sifpart.top=l_sifpartLabel.top",
      "w_sifpart.left=l_sifpartLabel.right+70",
      "Csifpart.vcenter=l_sifpartLabel.vcenter",
      "Csifpart.left=w_sifpart.right+20",
      
    
      "l_sifpartLabel1.top=l_sifpartLabel.bottom+15",
      "l_sifpartLabel1.left=form.left+50",
      "w_sifpart1.top=l_sifpartLabel1.top",
      "w_sifpart1.left=w_sifpart.left",
      "Csifpart1.vcenter=l_sifpartLabel1.vcenter",
      "Csifpart1.left=w_sifpart.right+20",
      
      "l_sifpartLabel2.top=l_sifpartLabel1.bottom+15",
      "l_sifpartLabel2.left=form.left+50",
      "w_sifpart2.top=l_sifpartLabel2.top",
      "w_sifpart2.left=w_sifpart.left",
      "Csifpart2.vcenter=l_sifpartLabel2.vcenter",
      "Csifpart2.left=w_sifpart.right+20",

      
      "poruka.bottom=p.top-4",
      "poruka.hcenter=form.hcenter",

      "p.bottom=form.bottom-8",
      "p.right=form.right",
      "p.left=form.left+200"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // This preferred size is larger than the 700x300 that main_1 sets on the shown frame.
    textControlsPane.setPreferredSize(new Dimension(1000, 600));

    textControlsPane.add("l_sifpartLabel",l_sifpartLabel);
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);

    textControlsPane.add("l_sifpartLabel1",l_sifpartLabel1);
    textControlsPane.add("w_sifpart1",w_sifpart1);
    textControlsPane.add("Csifpart1",Csifpart1);

    textControlsPane.add("l_sifpartLabel2",l_sifpartLabel2);
    textControlsPane.add("w_sifpart2",w_sifpart2);
    textControlsPane.add("Csifpart2",Csifpart2);


    textControlsPane.add("poruka", poruka);
    textControlsPane.add("p", p);

    setContentPane(textControlsPane);
    // Its boolean result is ignored, so a failed pre-fill just leaves the fields at 0.
    citaj_podatke(args, p_selektirani, jt, parent) ;
  }
  

  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Returns true only if every selected row is updated. The three fields are parsed again for each
   * row, so a blank or non-numeric field throws and the method returns false. Codes and sifart are
   * concatenated into the SQL text; if read_art_4 finds no article, the update targets sifart = 0.
   */
  private boolean mje_data(String[] args, int[] p_selektirani, JTable jt, Mp33p05_1 parent) {
    try {
      int i = 0;
      int i_end = p_selektirani.length;
      // An empty selection counts as success, so the handler still commits, refreshes and closes.
      if (i_end == 0) return true;
      for(i=0 ; i < i_end; i++){
    	  
        int yk = p_selektirani[i];
        
        int p1 = Integer.parseInt(w_sifpart.getText().trim());
        int p2 = Integer.parseInt(w_sifpart1.getText().trim());
        int p3 = Integer.parseInt(w_sifpart2.getText().trim());
        
        String w_sifart = String.valueOf(read_art_4((jt.getValueAt(yk,0)).toString()));
        
        
        PreparedStatement stmt = con.prepareStatement(
            "update tartikli_dodacii " +
            " set  " + 
            "             sifpart     =   " + p1 +
         " , " + "  sifpart1    =   " + p2 + 
         " , " + "  sifpart2    =   " + p3 + "  " + 
            " where sifart = " + w_sifart);
        stmt.toString();
        // Logs the statement text through the program's debug helper before it runs.
        Fun.MyDebug(stmt.toString());
        stmt.executeUpdate(); 
        stmt.close();
      } // for sve stavke

      return true;
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Finds the numeric sifart whose trimmed sifartc equals the trimmed argument within the current
   * company; for example " A12 " is bound as "A12". Returns 0 when no row matches or the query
   * fails.
   */
  private int read_art_4(String s) {
    String sql = "";
    int result = 0;
    try {
      sql =
          " select sifart from tartikli where " +
          "           trim(sifartc) = ?" +
          "           and poduzece = " + p_poduzece.trim() ;


 
      Fun.MyDebug("charart=" + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      // With no matching row, result always ends up 0 whatever the helper call returns.
      if (!rs.next()) {
        result = Fun.myGetInt(rs, "sifart");
        stmt_read.close();
        result = 0;

      } else {
        result = rs.getInt("sifart");
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      result = 0;
    }
    return result;
  }
  
  // fills the fields from the first selected row only
  private boolean citaj_podatke(String[] args, int[] p_selektirani, JTable jt, Mp33p05_1 parent) {
    try {
      int i = 0;
      int i_end = p_selektirani.length;
      if (i_end == 0) return true;
      i = 0;
      if (i < i_end) {
        int yk = p_selektirani[i];
        
        int p1 = Integer.parseInt((jt.getValueAt(yk,5)).toString());
        int p2 = Integer.parseInt((jt.getValueAt(yk,6)).toString());
        int p3 = Integer.parseInt((jt.getValueAt(yk,7)).toString());
        
        w_sifpart.setValue (new Integer(p1));
        w_sifpart1.setValue (new Integer(p2));
        w_sifpart2.setValue (new Integer(p3));
        
      }
      return true;

    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  

  /**
   * Shows the message in a dialog owned by this frame.
   */
  private void Greska(String errmsg) {
    Fun.ErrDialog(f1, errmsg);
  }

  /**
   * Reloads the settings into this instance, replaces its connection, then builds and shows a
   * second instance of the form with the same arguments.
   */
  public void main_1(String[] args, int[] p_selektirani, JTable jt, Mp33p05_1 parent) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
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

    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    
    try

    {
        String databaseDriverName = dbDriver;

        Class.forName(databaseDriverName).newInstance();
        // The connection opened by this instance's constructor is closed first, so it is not left
        // open when it is replaced.
        if (con != null) con.close();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    
    catch (Exception sqle)

    {

        sqle.printStackTrace();

        System.out.println(sqle.getMessage());

    }    
   
    // A second window is built here with its own connection; the close handler below closes this
    // instance's con and the new frame's.
    final Mp33p05_23 shown = new Mp33p05_23(args,p_selektirani, jt,parent);
    // windowClosed fires only after dispose, which the Promijeni handler calls on success.
    frame = shown;
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        try {
          con.close();
          shown.con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // Fixed size applied before centring, so Fun.center works with the final dimensions.
    frame.setSize(700, 300);

    Fun.center(frame);
    frame.setVisible(true);
  }

  
  /**
   * Its extra parameters mean the JVM cannot start from this method; callers use it to open the
   * dialog. The instance m is never shown: its main_1 builds the visible one.
   */
  public static void main(String[] args, int[] p_selektirani, JTable jt, Mp33p05_1 parent) {
	  Mp33p05_23 m = new Mp33p05_23(args,p_selektirani, jt,parent);
	  m.main_1(args,p_selektirani, jt,parent);
  }
}
