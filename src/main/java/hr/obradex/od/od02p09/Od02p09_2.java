/*
 * Shows a Swing form for changing the label and name of one existing tstjepri row, chosen by the
 * code passed as args[7]. The constructor reads ini settings, opens its own JDBC connection and
 * shows the code in a disabled field. It fills the label and name from the database through
 * popuni_polja before building the buttons. OK validates the label with ctrl_flds and runs
 * upd_data inside a manual transaction, and a successful update disables both editable fields.
 * Closing the window, directly or via Izlaz, closes the connection and asks the parent Od02p09 to
 * refresh.
 */
package hr.obradex.od.od02p09;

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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Edit window opened from an Od02p09 screen; it holds its own Connection for its lifetime.
 */
public class Od02p09_2 extends MyJFrame {

  // parametri iz ini
  public String   w_prghelp        = "Od02p09_2" ;         // Sifra naziva ekrana (treba da je ista kao naziv -F pdf-a u help direktoriju

  /**
   * Read from the ini options in the constructor; a missing key leaves "N/A", giving for example a
   * help path of "N/A/Od02p09_2.pdf".
   */
  public String   helpDirectory    = "";
  public String   databaseDirectory= "";
  public String   sNameOfPdf       = "";
  public String   acrobatpath      = "";
  public String   pdfDirectory     = "";
  public  String  dbDriver         = "";
  public  String  dbUrl            = "";
  public  String  dbUser           = "";
  public  String  dbPassword       = "";

  /**
   * Null if loading the driver or connecting fails, since that error is only printed; popuni_polja
   * then fails inside its own catch and shows a dialog.
   */
  public  Connection con;
  /**
   * Set from args[0] to args[7]; the caller must pass at least eight elements, and args[7] must be
   * an integer string because it is parsed for the code field and for the lookup.
   */
  public  String p_poduzece     ="0";  
  public  String p_nivo         ="0";  
  public  String p_skladiste    ="0"; // Sifra skladista
  public  String p_trgovina     ="0"; // Sifra trgovine 
  public  String p_godina       ="0"; // Godina primitka   
  public  String p_status       ="0"; // Status 
  public  String p_operater     ="" ; // Sifra operatera 
  public  String p_sifra        ="" ;
 
  /**
   * Status line; its colour is set to green only once, so every message here, including the
   * validation error, appears in green.
   */
  JLabel poruka;
  /**
   * Receives pomrefresh when this window closes.
   */
  Od02p09  parent;
  /**
   * Self reference for the anonymous listeners.
   */
  Od02p09_2 frame;
 
  String werrmsg      = "";
  
  /**
   * Disabled and preset to the code being edited; upd_data parses its text for the WHERE clause.
   */
  JFormattedTextField w_sifst ;
  JFormattedTextField w_oznakast ;
  public JBTextArea   w_nazivst   ;

  //---------------------------------
  public Od02p09_2(String[] args,Od02p09  prnt) {
  //---------------------------------
    super.setTitle("Mijenjanje naziv stjecatelja primitka");

    frame          = this ;
    parent         = prnt ;
    
    // parametri poziva
    p_poduzece     =args[0] ;
    p_nivo         =args[1] ; 
    p_skladiste    =args[2] ;  
    p_trgovina     =args[3] ;  
    p_godina       =args[4] ;    
    p_status       =args[5] ;  
    p_operater     =args[6] ; 
    p_sifra        =args[7] ;

    // ucitaj iniparametre
    try{    IniXml.IniXml();    } catch (Exception ep){ep.printStackTrace();} ;
    // These reads rely on IniXml.IniXml() having loaded opcije just above; a failure there is only
    // printed.
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");


    try {
             // kreiraj konekciju sa bazom
           String databaseDriverName = dbDriver ;
           // Loads the driver class so it is registered with DriverManager before getConnection
           // runs.
           Class.forName   (databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); // otvaram bazu
       } catch( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

    // Every close request, including the one Izlaz dispatches, closes the connection and refreshes
    // the parent, each in its own try so one failure does not skip the other.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();  // BAZA
        } catch (Exception ef) {}
        ;
        try {
          parent.pomrefresh();
        } catch (Exception ef) {}
        ;
      }
    });
    setSize(750, 350);
    Fun.center(this);

    // Shows the code as plain digits without grouping, so upd_data can parse the text back; for
    // example p_sifra "42" is displayed as "42".
    DecimalFormat f_sifra  = new DecimalFormat("###0");
    MaskFormatter f_nazivst = null;
    MaskFormatter f_oznaka  = null;

      try { 
         // Four any-character positions; unfilled ones show the placeholder space, hence the trims
         // in ctrl_flds and upd_data.
         f_oznaka    = new MaskFormatter("****");    
      } catch (ParseException exc) {     }

    // ---------names of items --------------------
     w_sifst      = new JFormattedTextField(f_sifra);
     w_oznakast   = new JFormattedTextField(f_oznaka);

     // A non-numeric p_sifra throws NumberFormatException here, and the constructor ends without
     // building the frame.
     w_sifst.setValue        (new Integer(Integer.parseInt(p_sifra)) );
     // Disabled because the code identifies the row being edited; clear_data leaves it unchanged.
     w_sifst.setEnabled(false);
    
     w_nazivst   = new JBTextArea(10,50);
     w_nazivst.setLineWrap(true);
     // A single space that popuni_polja replaces when the row exists.
     w_nazivst.setText(" ");
     JScrollPane nazivst_pane  = new JScrollPane(w_nazivst);
    
     JLabel l_sifst            = new JLabel(Fun.Convert("Šifra stjecatelja"));
     JLabel l_oznakast         = new JLabel(Fun.Convert("Oznaka za JOPPD"));
     JLabel l_nazivst          = new JLabel(Fun.Convert("Naziv"));

     l_sifst.setLabelFor(w_sifst);
     l_oznakast.setLabelFor(w_oznakast);
     l_nazivst.setLabelFor(w_nazivst);
 
     w_sifst.setToolTipText(Fun.Convert("Šifra stjecatelja"));
     w_oznakast.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
     w_nazivst.setToolTipText(Fun.Convert("Naziv"));
       
     w_sifst.setColumns(4);
     w_oznakast.setColumns(4); 

     // Must run after w_oznakast and w_nazivst exist and before poruka is created, so popuni_polja
     // reports errors through a dialog and not the status line.
     popuni_polja(); 
     w_oznakast.requestFocusInWindow ();
  

 
    // --------------form controls--------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    JButton wok          = new JButton("OK");
    JButton wcancel      = new JButton(Fun.Convert("Clear"));
    JButton wizlaz       = new JButton(Fun.Convert("Izlaz"));
    JButton whelp        = new JButton(Fun.Convert("Pomo}"));
   
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    // custom action listeners
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // Update runs with autocommit off and commits as a unit. upd_data catches and shows its
        // own errors and returns false; the update is then rolled back.
        if (ctrl_flds()){
         try {
          con.setAutoCommit(false);         
          if (upd_data()) con.commit(); else con.rollback();
          
         } catch ( Exception sqle ) {
                try { // rollback 
                  con.rollback();
                  con.setAutoCommit(true);                
                  System.out.println("rollback");
                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception ef){} ;
         }
         ;
         try {
           // Runs after both paths, so the connection is back in autocommit mode for the next
           // click.
           con.setAutoCommit(true);   
         } catch (Exception ef) {}
         ; 
    
        }   ; 
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      clear_data();
      }
    });
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          // Queued on the event thread: the frame is hidden, then WINDOW_CLOSING is dispatched so
          // the listener above closes the connection and refreshes the parent.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              frame.setVisible(false);
              frame
                  .dispatchEvent(new WindowEvent(frame,
                      WindowEvent.WINDOW_CLOSING));
            }
          });
      }
    });
   
    whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            // One-element argument array for Fun.run naming helpDirectory/Od02p09_2.pdf; any
            // failure is only printed.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try {
              Fun.run (ppp);
            } catch (Exception e) {
              e.printStackTrace();
            }
          
          }
    });
    
    
    // control layout panel
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(600, 20));
    
    // layout manager
    String constraints[] = { "l_sifst.top=form.top+20", //layout sa razmacima
        "l_sifst.left=form.left+20",
        "w_sifst.vcenter=l_sifst.vcenter", 
        "w_sifst.left=l_sifst.right+12",
         
        "l_oznakast.top=l_sifst.bottom+12",
        "l_oznakast.left=l_sifst.left",
        "w_oznakast.vcenter=l_oznakast.vcenter",
        "w_oznakast.left=w_sifst.left+6",
     
        "l_nazivst.top=l_oznakast.bottom+12",
        "l_nazivst.left=l_oznakast.left",
        "nazivst_pane.top=l_nazivst.bottom",
        "nazivst_pane.left=l_nazivst.left+50",
   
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
        "whelp.left=wizlaz.right+4" };
  
    // Places components by the named edge relations in constraints; each add below must use the
    // same name.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_sifst", l_sifst);
    textControlsPane.add("w_sifst", w_sifst); 
    textControlsPane.add("l_oznakast", l_oznakast);
    textControlsPane.add("w_oznakast", w_oznakast);
    textControlsPane.add("l_nazivst", l_nazivst);
    textControlsPane.add("nazivst_pane", nazivst_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
  }

 /**
  * Blanks the label and name and focuses the label; the code is kept because it selects the row.
  * Fields that protect_flds disabled stay disabled.
  */
 private boolean clear_data() {
  w_oznakast.setValue(new String());
  w_nazivst.setText(new String(" "));
    w_oznakast.requestFocusInWindow ();
  return true;
 }
 /**
  * Called only by upd_data after a successful update, so any further edit needs a new window.
  */
 private void protect_flds() {
  w_oznakast.setEnabled(false);
  w_nazivst.setEnabled(false);
 }

 /**
  * Only the label is required: if it is blank after the mask spaces are trimmed, the field is
  * focused, the message written and false returned. The name may be left blank and is then written
  * as trimmed empty text.
  */
 private boolean ctrl_flds() {
  // oznaka obavezna
   if (w_oznakast.getText().trim().length() == 0) {
   w_oznakast.requestFocus();
   poruka.setText(Fun.Convert("Unos oznake je obavezan ! ")); 
   return false;
   } 

  return true;
 }

 /**
  * Looks up the row by p_sifra and, if it is found, copies oznakast into the label field and
  * nazivst into the text area. With no matching row, the fields keep their earlier contents.
  * Errors are printed and shown in a dialog.
  */
 private void popuni_polja() {
  String w_oznakapom = "";
  try {
   String sql = "select oznakast, nazivst  from tstjepri  " + " where  sifst = ?";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(p_sifra.trim()));
   ResultSet rs      = stmt_read.executeQuery();
   if (rs.next()) {

    w_oznakast.setValue(Fun.myGetString(rs, "oznakast"));
    w_nazivst.setText  (rs.getString("nazivst"));
   
   }
   w_oznakapom     = Fun.myGetString(rs,"oznakast");
   rs.close();
   stmt_read.close();

  } catch (Exception sqle) {
   sqle.printStackTrace();
   Fun.ErrDialog(null, sqle.getLocalizedMessage());
  }
 }
//---------------------------------------------
 private boolean upd_data() {
 //---------------------------------------------
  try {
   // Overwrites the label and name of the row whose code is in the disabled field. After
   // executeUpdate it disables the editable fields, reports success and returns true. Example:
   // code "42" and label "AB  " bind "AB", the trimmed name, and sifst = 42. Any exception is
   // printed, shown in a dialog and returns false, so the caller rolls back.
   PreparedStatement stmt = con.prepareStatement("update tstjepri set "
                                                 
                                                 + "  oznakast = ? "
                                                 + ", nazivst = ? "
                                                 + " where  sifst= ? "
                                                 );
                      Fun.safeSetString(stmt,1 , w_oznakast.getText().trim(), 4);
                      Fun.safeSetString(stmt,2 , w_nazivst.getText().trim() , 500);
                      stmt.setInt(3, Integer.parseInt(w_sifst.getText()));
   stmt.executeUpdate();
   stmt.close();
   protect_flds();
   poruka.setText("Podaci ažurirani");
   return true;
  } catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   Fun.ErrDialog(null, sqle.getLocalizedMessage());
   return false;
  }
 }

//---------------------------------------------
 public static void main(String[] args, Od02p09 prnt) {
 //---------------------------------------------
 Od02p09_2 frm = new Od02p09_2(args,prnt);
 // Because main takes a second parameter it is not a JVM entry point; callers pass the arguments
 // and the parent screen.
 frm.setVisible(true);
 }
}
