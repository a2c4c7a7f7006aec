/*
 * Builds a Swing form for entering a code, a two-position JOPPD mark and a free-text name, and
 * inserts them as one row of tprinepo. It uses a JDBC connection that it opens itself from the ini
 * settings. OK first runs ctrl_flds to validate the fields. It then runs ins_data inside a manual
 * transaction; ins_data looks the code up, inserts only if it is absent, and then calls
 * clear_data. Status text goes to the poruka label and errors go to dialogs. All handlers share
 * the one connection, which is closed only when the window closes; closing also refreshes the
 * parent.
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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Form for inserting one new row into tprinepo. Expects args to hold at least eight entries (index
 * 0 to 7); fewer throws before the window is built. The caller passes itself as prnt so it can be
 * refreshed when this window closes.
 */
public class Od02p11_1 extends MyJFrame {

  // parametri iz ini
  public String   w_prghelp        = "Od02p11_1" ;         // Sifra naziva ekrana (treba da je ista kao naziv -F pdf-a u help direktoriju

  public String   helpDirectory    = "";
  public String   databaseDirectory= "";
  public String   sNameOfPdf       = "";
  public String   acrobatpath      = "";
  public String   pdfDirectory     = "";
  public  String  dbDriver         = "";
  public  String  dbUrl            = "";
  public  String  dbUser           = "";
  public  String  dbPassword       = "";

  public  Connection con;
  /**
   * The eight p_ fields are copied from args[0] to args[7] in the constructor, in this order.
   */
  public  String p_poduzece     ="0";  
  public  String p_nivo         ="0";  
  public  String p_skladiste    ="0"; // Sifra skladista
  public  String p_trgovina     ="0"; // Sifra trgovine 
  public  String p_godina       ="0"; // Godina primitka   
  public  String p_status       ="0"; // Status 
  public  String p_operater     ="" ; // Sifra operatera 
  public  String p_sifra        ="" ;
 
 
  JLabel poruka;
  Od02p11 parent;
  /**
   * Holds this frame so the anonymous listeners, such as the deferred exit, can hide it and close
   * it.
   */
  Od02p11_1 frame;
 
  String werrmsg      = "";
  JFormattedTextField w_sifprine ;
  JFormattedTextField w_ozprine ;
  public JBTextArea   w_opisprine1 ;


  //---------------------------------
  public Od02p11_1(String[] args, Od02p11 prnt) {
  //---------------------------------
    super.setTitle("Unos neoporezivog primitka");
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
    // Each lookup falls back to "N/A" when the key is absent. With dbDriver set to "N/A", the
    // driver class cannot be found and the connection below is never opened.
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
       // Mask "**" limits the code to exactly two positions; if the mask failed to parse,
       // f_oznaka stays null and the field gets no formatter.
       try {
         f_oznaka    = new MaskFormatter("**");   
      } catch (ParseException exc) {     }

    // ---------names of items --------------------
     w_opisprine1   = new JBTextArea(10,50); 
     w_opisprine1.setLineWrap(true);
     // Starts as a single space, not empty; ins_data trims it, so an untouched name is stored as
     // an empty string.
     w_opisprine1.setText(" ");
    JScrollPane opisprine1_pane  = new JScrollPane(w_opisprine1);   
     w_sifprine      = new JFormattedTextField(f_sifra);
     w_ozprine   = new JFormattedTextField(f_oznaka);

     // 0 is the "nothing entered" value; ctrl_flds rejects it as a missing code.
     w_sifprine.setValue(new Integer(0));
     // An empty string is the "nothing entered" value, which the last rule in ctrl_flds rejects
     // once the text is trimmed.
     w_ozprine.setValue(new String());

     JLabel l_sifprine         = new JLabel(Fun.Convert("Šifra neoporezivog primitka    "));
     JLabel l_ozprine      = new JLabel(Fun.Convert("Oznaka za JOPPD"));
     JLabel l_opisprine1      = new JLabel(Fun.Convert("Naziv"));
     l_sifprine.setLabelFor(w_sifprine);
     l_ozprine.setLabelFor(w_ozprine);
     l_opisprine1.setLabelFor(w_opisprine1);

 
     w_sifprine.setToolTipText(Fun.Convert("Šifra neoporezivog primitka"));
     w_ozprine.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
     w_opisprine1.setToolTipText(Fun.Convert("Naziv"));

     w_sifprine.setColumns(4);
     w_ozprine.setColumns(4);

     w_sifprine.requestFocusInWindow ();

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
            // Help file is helpDirectory/w_prghelp.pdf, e.g. help/Od02p11_1.pdf, so w_prghelp must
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
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(600, 20));
    
    
    // layout manager
    String constraints[] = { "l_sifprine.top=form.top+20", //layout sa razmacima
        "l_sifprine.left=form.left+20",
        "w_sifprine.vcenter=l_sifprine.vcenter", 
        "w_sifprine.left=l_sifprine.right+12",
        
       
        "l_ozprine.top=l_sifprine.bottom+12",
        "l_ozprine.left=l_sifprine.left",
        "w_ozprine.vcenter=l_ozprine.vcenter",
        "w_ozprine.left=w_sifprine.left+6",
     
        "l_opisprine1.top=l_ozprine.bottom+12",
        "l_opisprine1.left=l_ozprine.left",
        "opisprine1_pane.top=l_opisprine1.bottom",
        "opisprine1_pane.left=l_opisprine1.left+50",
   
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

    textControlsPane.add("l_sifprine", l_sifprine);
    textControlsPane.add("w_sifprine", w_sifprine);
    textControlsPane.add("l_ozprine", l_ozprine);
    textControlsPane.add("w_ozprine", w_ozprine);
    textControlsPane.add("l_opisprine1", l_opisprine1);
    textControlsPane.add("opisprine1_pane", opisprine1_pane);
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
  w_sifprine.setValue(new Integer(0));
  w_ozprine.setValue(new String());
  w_opisprine1.setText(new String(" "));
  w_sifprine.requestFocusInWindow ();
  return true;
 }

 /**
  * Code rules in order: not blank, at most 4 characters, not 0. Only the first failing rule is
  * reported. A text the parser cannot read as an integer throws NumberFormatException out of here.
  */
 private boolean ctrl_flds() {
  // sifra obavezan
  if (w_sifprine.getText().trim().length() == 0) {
   w_sifprine.requestFocus();
   // Messages here keep poruka's current colour, because only ins_data switches it between green
   // and red. After a duplicate, these messages also show in red.
   poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); 
   return false;
  }else if (w_sifprine.getText().trim().length() > 4) {
          w_sifprine.requestFocus();
          poruka.setText(Fun.Convert("Šifra ne može biti duža od 4 mjesta ! "));
          return false;  
  }else if (Integer.parseInt(w_sifprine.getText().trim())==0){
    w_sifprine.requestFocus();
    poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); 
    return false;
  }
 // oznaka obavezna
  if (w_ozprine.getText().trim().length() == 0) {
   w_ozprine.requestFocus();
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
      PreparedStatement stmt = con.prepareStatement (
      "insert into tprinepo ( sifprine, ozprine, opisprine ) values (?,?,?)");
      String sql = "select * from tprinepo where   sifprine   = ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    // The lookup uses the code's integer value, so "07" and "7" count as the same code.
    stmt_read.setInt(1, Integer.parseInt(w_sifprine.getText().trim()));
   ResultSet rs      = stmt_read.executeQuery();
    // Reset to green on every insert attempt, so a success message that follows an earlier
    // duplicate is not left red.
    poruka.setForeground(Color.green.darker());
    if(rs.next()) { // ako postoji, error
     stmt.close();
     stmt_read.close();
      Fun.ErrSound();
      poruka.setForeground(Color.red);
      poruka.setText("Šifra već postoji!"); 
      // Returning false makes the OK handler roll back; nothing was written. clear_data is not
      // called, so the form keeps its input and the user can change the code.
      return false;
    }  else {      // ako ne postoji,dodati
        // Parsed without trim, unlike the lookup above; ctrl_flds has already checked the value.
        stmt.setInt(1,Integer.parseInt(w_sifprine.getText()));
        // Lengths 4 and 500 are passed to Fun.safeSetString for the code and name columns.
        Fun.safeSetString(stmt,2, w_ozprine.getText().trim() , 4);
        Fun.safeSetString(stmt,3, w_opisprine1.getText().trim() , 500);
      // Runs inside the transaction opened by the OK handler, so the row is committed only after
      // ins_data returns true.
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
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return false;
  }
 }



  // main
  //---------------------------------
  public static void main(String[] args, Od02p11 prnt) {
  //---------------------------------
    Od02p11_1 frm = new Od02p11_1(args,prnt);
    // Because of its Od02p11 parameter, this is not a JVM launch entry point. It must be called
    // from code that has a parent window, and it only builds and shows the form.
    frm.setVisible(true);
  }
}
