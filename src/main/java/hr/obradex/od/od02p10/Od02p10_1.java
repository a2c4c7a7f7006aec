/*
 * Lets the user enter new tpridop rows, each with a numeric code, a four-place JOPPD mark and a
 * free-text name. The constructor copies eight args, loads settings, opens a private connection
 * and builds the form. OK validates through ctrl_flds and then calls ins_data inside a manual
 * transaction, committing only when the insert succeeds. ins_data refuses a code that already
 * exists and clears the form after a successful insert, so several rows can be entered one after
 * another before Izlaz closes the window.
 */
package hr.obradex.od.od02p10;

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
 * Form for inserting one new row into tpridop. Expects args to hold at least eight entries (index
 * 0 to 7); fewer throws before the window is built. The caller passes itself as prnt so it can be
 * refreshed when this window closes.
 */
public class Od02p10_1 extends MyJFrame {

  // parametri iz ini
  public String   w_prghelp        = "Od02p10_1" ;         // Sifra naziva ekrana (treba da je ista kao naziv -F pdf-a u help direktoriju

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
   * Owned by this window: opened in the constructor, used by ins_data and the OK transaction, and
   * closed by the closing listener.
   */
  public  Connection con;
  public  String p_poduzece     ="0";  
  public  String p_nivo         ="0";  
  public  String p_skladiste    ="0"; // Sifra skladista
  public  String p_trgovina     ="0"; // Sifra trgovine 
  public  String p_godina       ="0"; // Godina primitka   
  public  String p_status       ="0"; // Status 
  public  String p_operater     ="" ; // Sifra operatera 
  /**
   * Copied from args[7]; the insert takes its code from w_sifpri and not from this field.
   */
  public  String p_sifra        ="" ;
 
 
  JLabel poruka;
  Od02p10 parent;
  Od02p10_1 frame;
 
  String werrmsg      = "";
  JFormattedTextField w_sifpri ;
  JFormattedTextField w_oznakapri ;
  public JBTextArea   w_nazivpri1 ;


  //---------------------------------
  public Od02p10_1(String[] args, Od02p10 prnt) {
  //---------------------------------
    super.setTitle("Unos primitka po osnovi doprinosa");
    frame=this ;
    parent=prnt  ;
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
    try{  IniXml.IniXml();  } catch (Exception ep){ ep.printStackTrace();} ;
    // Each key falls back to "N/A" when absent; for dbDriver this makes the driver load below
    // fail.
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");

    

    // A failed driver load or connection is only printed; con then stays null and every later
    // database call throws, so OK shows an error dialog rather than stopping the form from
    // opening.
    try {
             // kreiraj konekciju sa bazom
           String databaseDriverName = dbDriver ;
           Class.forName   (databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); // otvaram bazu
       } catch( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

    // Closing the window closes the connection and then asks the parent to refresh its list, so a
    // newly inserted row shows there. Both steps swallow their exceptions, so a null con or parent
    // does not block closing.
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

    // Pattern "###0" shows at least one digit, so an empty value still renders as "0" and the
    // field is never blank after setValue.
    DecimalFormat f_sifra = new DecimalFormat("###0");
    MaskFormatter f_naziv     = null;
    MaskFormatter f_oznaka    = null;
       // Mask "****" limits the code to exactly four positions; if the mask failed to parse,
       // f_oznaka stays null and the field gets no formatter.
       try {
         f_oznaka    = new MaskFormatter("****");   
      } catch (ParseException exc) {     }

    // ---------names of items --------------------
     w_nazivpri1   = new JBTextArea(10,50); 
     w_nazivpri1.setLineWrap(true);
     // Starts as a single space, not empty; ins_data trims it, so an untouched name is stored as
     // an empty string.
     w_nazivpri1.setText(" ");
    JScrollPane nazivpri1_pane  = new JScrollPane(w_nazivpri1);   
     // The code field formats with ###0, so a code such as 1234 shows without a grouping
     // separator.
     w_sifpri      = new JFormattedTextField(f_sifra);
     w_oznakapri   = new JFormattedTextField(f_oznaka);

     // 0 is the "nothing entered" value; ctrl_flds rejects it as a missing code.
     w_sifpri.setValue(new Integer(0));
     // The mark starts blank, and ctrl_flds requires a non-blank one before OK can insert.
     w_oznakapri.setValue(new String());

     JLabel l_sifpri         = new JLabel(Fun.Convert("Šifra primitka    "));
     JLabel l_oznakapri      = new JLabel(Fun.Convert("Oznaka za JOPPD"));
     JLabel l_nazivpri1      = new JLabel(Fun.Convert("Naziv"));
     l_sifpri.setLabelFor(w_sifpri);
     l_oznakapri.setLabelFor(w_oznakapri);
     l_nazivpri1.setLabelFor(w_nazivpri1);

 
     w_sifpri.setToolTipText(Fun.Convert("Šifra primitka"));
     w_oznakapri.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
     w_nazivpri1.setToolTipText(Fun.Convert("Naziv"));

     w_sifpri.setColumns(4);
     w_oznakapri.setColumns(4);

     w_sifpri.requestFocusInWindow ();

    // --------------form controls--------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    JButton wok         = new JButton("OK");
    JButton wcancel     = new JButton(Fun.Convert("Clear"));
    JButton wizlaz      = new JButton(Fun.Convert("Izlaz"));
    JButton whelp       = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    // custom action listeners
    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each click starts with a blank message, so an earlier warning or success text disappears
        // before validation runs.
        poruka.setText(" ");
        // Insert runs in its own transaction: autocommit is turned off first, and any exception is
        // rolled back and shown in a dialog. ins_data catches and shows its own SQL errors and
        // returns false; the insert is then rolled back.
        if (ctrl_flds()){
         try {
          con.setAutoCommit(false);         
          if (ins_data()) con.commit(); else con.rollback();
         } catch ( Exception sqle ) {
                try { // rollback 
                  con.rollback();
                  con.setAutoCommit(true);                
                  System.out.println("rollback");
                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                } catch (Exception ef){} ;
         }
         ;
         // Restores autocommit after both success and failure, so later statements on this
         // connection commit on their own.
         try {
           con.setAutoCommit(true);   
         } catch (Exception ef) {}
         ; 
        }   ; 
      }
    });
    wcancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    wizlaz.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
          // Deferred through invokeLater so the click finishes before the window hides and fires
          // WINDOW_CLOSING, which runs the close-and-refresh listener above.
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
            // Help file is helpDirectory/w_prghelp.pdf, e.g. help/Od02p10_1.pdf, so w_prghelp must
            // match the PDF name.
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
    // GridLayout stretches poruka across the 600 by 20 strip, so its centred messages line up with
    // the buttons.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(600, 20));
    
    
    // layout manager
    String constraints[] = { "l_sifpri.top=form.top+20", //layout sa razmacima
        "l_sifpri.left=form.left+20",
        "w_sifpri.vcenter=l_sifpri.vcenter", 
        "w_sifpri.left=l_sifpri.right+12",
        
       
        "l_oznakapri.top=l_sifpri.bottom+12",
        "l_oznakapri.left=l_sifpri.left",
        "w_oznakapri.vcenter=l_oznakapri.vcenter",
        "w_oznakapri.left=w_sifpri.left+6",
     
        "l_nazivpri1.top=l_oznakapri.bottom+12",
        "l_nazivpri1.left=l_oznakapri.left",
        "nazivpri1_pane.top=l_nazivpri1.bottom",
        "nazivpri1_pane.left=l_nazivpri1.left+50",
   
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
  
    // Constraint names refer to the string keys given to add() below; renaming a component key
    // without changing its constraints breaks the layout.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Components are added under the keys the constraints use. w_oznakapri starts six pixels right
    // of w_sifpri's left edge. Clear ends two pixels left of the centre with OK beside it, and
    // Izlaz and help follow to the right.
    textControlsPane.add("l_sifpri", l_sifpri);
    textControlsPane.add("w_sifpri", w_sifpri);
    textControlsPane.add("l_oznakapri", l_oznakapri);
    textControlsPane.add("w_oznakapri", w_oznakapri);
    textControlsPane.add("l_nazivpri1", l_nazivpri1);
    textControlsPane.add("nazivpri1_pane", nazivpri1_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
  }

 /**
  * Resets the form for the next entry: code back to 0, name back to one space, focus to the code
  * field.
  */
 private boolean clear_data() {
  w_sifpri.setValue(new Integer(0));
  w_oznakapri.setValue(new String());
  w_nazivpri1.setText(new String(" "));
  w_sifpri.requestFocusInWindow ();
  // Always true; OK calls this only through ins_data and Clear, and neither reads the result.
  return true;
 }

 /**
  * Code rules in order: not blank, at most 4 characters, not 0. Only the first failing rule is
  * reported. A text the parser cannot read as an integer throws NumberFormatException out of here.
  */
 private boolean ctrl_flds() {
  // sifra obavezan
  if (w_sifpri.getText().trim().length() == 0) {
   w_sifpri.requestFocus();
   poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); 
   return false;
  }else if (w_sifpri.getText().trim().length() > 4) {
          // The length is measured after trimming, so "12345" is rejected here before any parse.
          w_sifpri.requestFocus();
          poruka.setText(Fun.Convert("Šifra ne može biti duža od 4 mjesta ! "));
          return false;  
  }else if (Integer.parseInt(w_sifpri.getText().trim())==0){
    // Reached for one to four characters that parse to 0, e.g. "0" or "0000"; "-1" parses to a
    // nonzero value and passes.
    w_sifpri.requestFocus();
    poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); 
    return false;
  }
 // oznaka obavezna
  if (w_oznakapri.getText().trim().length() == 0) {
   // An empty mark trims to length zero, because the mask's unfilled positions are placeholder
   // spaces.
   w_oznakapri.requestFocus();
   poruka.setText(Fun.Convert("Unos oznake je obavezan ! ")); 
   return false;
  }

  return true;
 }

 /**
  * Checks for an existing row with the same code first and refuses a duplicate; only when none
  * exists does it insert. Returns false on a duplicate or an error and true on success.
  */
 private boolean ins_data() {
  try {
      // The insert statement is prepared before the lookup, so both statements are closed on the
      // duplicate path as well as after a successful insert.
      PreparedStatement stmt = con.prepareStatement (
      "insert into tpridop ( sifpri, oznakapri, nazivpri ) values (?,?,?)");
      String sql = "select * from tpridop where   sifpri   = ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    // A code that fails to parse throws here and lands in the catch below, which shows a dialog
    // and returns false.
    stmt_read.setInt(1, Integer.parseInt(w_sifpri.getText().trim()));
   ResultSet rs      = stmt_read.executeQuery();
    // Green is set before the branch, so a success that follows an earlier duplicate is no longer
    // shown in red.
    poruka.setForeground(Color.green.darker());
    if(rs.next()) { // ako postoji, error
     stmt.close();
     stmt_read.close();
      // On a duplicate, false makes OK roll back even though nothing has been written.
      Fun.ErrSound();
      poruka.setForeground(Color.red);
      poruka.setText("Šifra već postoji!"); 
      return false;
    }  else {      // ako ne postoji,dodati
        // Parsed without trim, unlike the lookup above; ctrl_flds has already checked the value.
        stmt.setInt(1,Integer.parseInt(w_sifpri.getText()));
        // Lengths 4 and 500 are passed to Fun.safeSetString for the code and name columns.
        Fun.safeSetString(stmt,2, w_oznakapri.getText().trim() , 4);
        Fun.safeSetString(stmt,3, w_nazivpri1.getText().trim() , 500);
      // The row becomes permanent only when OK commits after this method returns true.
      stmt.executeUpdate();
      stmt.close();
      stmt_read.close();
      // Clearing resets the colour-independent fields; the message is set after it so it stays
      // visible.
      clear_data();
      poruka.setText("Podaci dodani");
      return true;
    }
  } catch( Exception sqle ) {
      // Any SQL or parse error is shown here and reported as false, so OK's else branch does the
      // rollback, and its own catch handles only commit and rollback failures.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return false;
  }
 }



  // main
  //---------------------------------
  public static void main(String[] args, Od02p10 prnt) {
  //---------------------------------
    Od02p10_1 frm = new Od02p10_1(args,prnt);
    // Its second parameter keeps this from being a JVM entry point; it builds the form for prnt
    // and shows it.
    frm.setVisible(true);
  }
}
