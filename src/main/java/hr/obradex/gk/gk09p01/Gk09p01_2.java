/*
 * A Swing form that edits the name, formula and debit/credit side of one row of the tlispog table.
 * The row is found by company code (args[0]), list code (args[7]) and row number (args[8]). main
 * copies the first seven arguments into static fields, loads settings through IniXml and opens the
 * shared JDBC connection before building the frame, because the constructor calls read_data on
 * that connection at once. OK runs the three ctrl_ checks in order, then ins_data inside a manual
 * transaction, then asks Gk09p01 to refresh. The connection is closed when the window is closing.
 */
package hr.obradex.gk.gk09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippog_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk09p01_2 extends MyJFrame implements ActionListener {



  /**
   * Integer format with grouping turned off, so a value such as 1234 is written without a
   * thousands separator.
   */
  private  NumberFormat cijeli_brojevi;
  
  /**
   * Base name of the help PDF; the Help button builds helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp       ="Gk09p01_2";
  public static String helpDirectory   ="";
  public static String databaseDirectory="";
  public static String sNameOfPdf      = "";
  public static String acrobatpath     = "";
  public static String pdfDirectory    = "";
  /**
   * Set by main from IniXml options; any key missing from the settings leaves the text "N/A".
   */
  public static String dbDriver      ="";
  public static String dbUrl         ="";
  public static String dbUser        ="";
  public static String dbPassword    ="";
  /**
   * Single connection opened in main and shared by read_data, ins_data and the OK handler; if
   * opening fails it stays null, and read_data's catch turns the resulting exception into a false
   * return.
   */
  public static Connection con;
  /**
   * Each of these defaults to "0" until main overwrites it; p_poduzece is both a WHERE key and
   * parsed with Integer.parseInt for the combo, so it must hold digits.
   */
  public static String p_poduzece ="0";
  public static String p_nivo     ="0";
  public static String p_skladiste="0";
  public static String p_trgovina ="0";
  public static String p_godina   ="0";
  public static String p_status   ="0";
  public static String p_operater ="";
  

  /**
   * Status line under the fields; read_data sets it red for a missing row and ins_data sets it
   * green on success, while the ctrl_ checks keep whatever colour is current.
   */
  JLabel poruka;

  public String werrmsg="";
 
  public JFormattedTextField w_siflis;
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_nazred;
  public JFormattedTextField w_formula;
  public JFormattedTextField w_dugpot;
 
  /**
   * Assigned before read_data runs, because read_data disables it when no row matches.
   */
  final JButton  wok;
  
  static int w_konto8=0;

  public Ttippog_Combo Ctippog;

  /**
   * Needs at least nine arguments, since args[7] and args[8] are read here; ParseException can
   * come from the MaskFormatter pattern.
   */
  public Gk09p01_2(String[] args) throws ParseException 
  {
    
    super.setTitle("Mijenjanje formula za pogonsko");
    setSize(550, 250);
    Fun.center(this);
    cijeli_brojevi=NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);


    // Each * in the mask accepts any character, so name and formula can be no longer than the
    // mask.
    MaskFormatter f_naziv=new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

    // The "###0" pattern has no grouping separator, so key text such as 1234 reads back as "1234"
    // and can be bound straight into the SQL.
    DecimalFormat f_sifra=new DecimalFormat("###0");
    DecimalFormat f_dugpot = new DecimalFormat("0");

    w_siflis          =new JFormattedTextField(f_sifra);
    w_redbr           =new JFormattedTextField(f_sifra);
    w_nazred          =new JFormattedTextField(f_naziv);
    w_formula         =new JFormattedTextField(f_naziv);
    w_dugpot          =new JFormattedTextField(f_dugpot);
    
      
    // Start values shown until read_data replaces them; clear_data restores the same values.
    w_siflis.setValue( new Integer(0));
    w_redbr .setValue( new Integer(0));
    w_nazred.setValue( new String(""));
    w_formula.setValue( new String(""));
    w_dugpot .setValue( new Integer(0));
 
    // Integer.parseInt throws NumberFormatException here if the company argument is not numeric.
    Ttippog_Combo Ctippog  = new Ttippog_Combo(w_siflis,15,Integer.parseInt(p_poduzece));
          Ctippog.getComponent(0).setEnabled(false);
    
    
    final JLabel l_siflis = new JLabel (Fun.Convert("Šifra "));
    final JLabel l_redbr  = new JLabel (Fun.Convert("Red.br. "));
    final JLabel l_nazred = new JLabel (Fun.Convert("Naziv reda "));
    final JLabel l_formula = new JLabel (Fun.Convert("Formula "));
    final JLabel l_dugpot = new JLabel (Fun.Convert("Dug/Pot "));

    l_siflis.setLabelFor(w_siflis);
    l_redbr.setLabelFor(w_redbr);
    l_nazred.setLabelFor(w_nazred);
    l_formula.setLabelFor(w_formula);
    l_dugpot.setLabelFor(w_dugpot);
 
    w_siflis.setToolTipText(Fun.Convert("Šifra liste"));
    w_redbr.setToolTipText(Fun.Convert("Redni broj"));
    w_nazred.setToolTipText(Fun.Convert("Naziv reda"));
    w_formula.setToolTipText(Fun.Convert("Formula"));
    w_dugpot.setToolTipText(Fun.Convert("Dugovna ili potražena strana (1/2)"));


    // The row key comes from the caller and is made read-only, so the WHERE clause in ins_data
    // always targets the row read_data loaded.
    w_siflis.setValue(new Integer(Integer.parseInt(args[7])));
    w_redbr .setValue(new Integer(Integer.parseInt(args[8])));
  
      w_siflis.setEditable(false);
      w_redbr .setEditable(false);

    w_siflis.setColumns(2);
    w_redbr .setColumns(2);
    w_nazred.setColumns(20);
    w_formula.setColumns(20);
    w_dugpot .setColumns(1);
 
   
    w_siflis.requestFocus();

    poruka       = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
              
    JPanel textControlsPane = new JPanel();
    wok      =new JButton("OK");

    // poruka i wok moraju postojati prije citanja
    read_data();

    JButton wcancel=new JButton(Fun.Convert("Clear"));
    JButton whelp=new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O); 
    wcancel.setMnemonic(KeyEvent.VK_C); 
    whelp.setMnemonic(KeyEvent.VK_H); 

    // Clears the message, then runs siflis, redbr and dugpot checks in that order; the first
    // failing check sets focus and text and stops the save.
    wok.addActionListener(new ActionListener() { 
                                     public void actionPerformed(ActionEvent e) { 
                                     poruka.setText(" ");
                                     if(ctrl_siflis()) {
                                       if(ctrl_redbr()) { 
                                       if(ctrl_dugpot()){                                                                   
                                          try {
                                            // With autocommit off, the update in ins_data becomes
                                            // permanent only through the commit on the next line,
                                            // or is undone by rollback.
                                            con.setAutoCommit(false);
                                            if (ins_data()) con.commit(); else con.rollback();
                                          } catch (Exception sqle)
                                          { try
                                            { con.rollback();
                                              // Autocommit is restored inside the catch too;
                                              // exceptions thrown while rolling back are ignored.
                                              con.setAutoCommit(true);
                                              System.out.println("rollback");
                                              Fun.ErrDialog(null,sqle.getLocalizedMessage());}
                                            catch (Exception e1) {} }
                                            // Runs on every path after a validated save, so the
                                            // shared connection goes back to autocommit whether
                                            // the update succeeded or not.
                                            try { con.setAutoCommit(true);} catch (Exception e1) { }
                                          // Called after every save attempt that passed
                                          // validation, whether or not the update succeeded.
                                          Gk09p01.pomrefresh();
                                       }
                                       }
                                     }
                                                                   } 
                                          }); 


    // Puts every field back to the constructor's start values and focuses the code field; the
    // Clear button triggers no database action.
    wcancel.addActionListener(new ActionListener() { 
                                        public void actionPerformed(ActionEvent e) { 
                                        clear_data();
                                         }
                                      }); 

 
   
       
    whelp.addActionListener(
      new ActionListener() 
    { public void actionPerformed(ActionEvent event) 
       {
     // Example: with helpDirectory "/help" the path is "/help/Gk09p01_2.pdf"; with no setting it
     // becomes "N/A/Gk09p01_2.pdf".
     String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
    try { Fun.run(ppp); } 
    catch (Exception e) { e.printStackTrace(); }
       }
    });
 

    // GridLayout stretches the single status label across the panel's full width.
    JPanel por=new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

 
    // Each rule reads "component.edge=other.edge+offset", using the names given to add below;
    // every field's left edge follows w_nazred.left, which sits 20 px right of l_nazred, so all
    // fields start in one column.
    final String constraints[] = 
    {  "l_siflis.top=form.top+20",
       "l_siflis.left=form.left+20",
       
       "w_siflis.top=l_siflis.top",
       "w_siflis.left=w_nazred.left",

       "Ctippog.top=l_siflis.top",
       "Ctippog.left=w_siflis.right+20",
       
       "l_redbr.top=l_siflis.bottom+10",
       "l_redbr.left=form.left+20",
       
       "w_redbr.top=l_redbr.top",
       "w_redbr.left=w_nazred.left",
       
       "l_nazred.top=l_redbr.bottom+10",
       "l_nazred.left=form.left+20",
       
       "w_nazred.top=l_nazred.top",
       "w_nazred.left=l_nazred.right+20",
       "w_nazred.right=form.right-20",
       
       "l_formula.top=l_nazred.bottom+10",
       "l_formula.left=form.left+20",
       
       "w_formula.top=l_formula.top",
       "w_formula.left=w_nazred.left",
       "w_formula.right=form.right-20",
       
       "l_dugpot.top=l_formula.bottom+10",
       "l_dugpot.left=form.left+20",
       
       "w_dugpot.top=l_dugpot.top",
       "w_dugpot.left=w_nazred.left",

       "por.bottom=wcancel.top-4",
       "por.hcenter=form.hcenter",

       "wok.bottom=form.bottom-8",
       "wok.right=form.hcenter-20",

       "wcancel.bottom=wok.bottom",
       "wcancel.top=wok.top",
       "wcancel.left=wok.right+4",

       "whelp.bottom=wcancel.bottom",
       "whelp.top=wcancel.top",
       "whelp.left=wcancel.right+4"
    };


    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug( false );

    textControlsPane.setLayout(mfm);


    textControlsPane.setPreferredSize(new Dimension(300,300));
  

    // These names must match the names used in the constraint strings, or XmFormLayout cannot
    // place the component.
    textControlsPane.add("l_siflis",l_siflis);
    textControlsPane.add("w_siflis",w_siflis);
     textControlsPane.add("Ctippog",Ctippog);
    textControlsPane.add("l_redbr",l_redbr);
    textControlsPane.add("w_redbr",w_redbr);
    
    textControlsPane.add("l_nazred",l_nazred);
    textControlsPane.add("w_nazred",w_nazred);
    textControlsPane.add("l_formula",l_formula);
    textControlsPane.add("w_formula",w_formula);
    textControlsPane.add("l_dugpot",l_dugpot);
    textControlsPane.add("w_dugpot",w_dugpot);
    
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);

    setContentPane(textControlsPane);   
  
  }


  public void actionPerformed(ActionEvent e) { }
    
    
  /**
   * Always returns true; the Clear handler ignores the result.
   */
  private boolean clear_data()  
  {
    w_siflis.setValue( new Integer(0));
    w_redbr .setValue( new Integer(0));
    w_nazred.setValue( new String(""));
    w_formula.setValue( new String(""));
    w_dugpot .setValue( new Integer(0));
    w_siflis.requestFocus();
    return(true);    
  }

  /**
   * Rejects empty text, more than four characters, or zero. For example "12345" fails on length
   * and "0" fails as missing; the parseInt step comes after the length check.
   */
  private boolean ctrl_siflis()  
  {
      if ( w_siflis.getText().trim().length()==0) {
      w_siflis.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return(false);
    }
    
    if ( w_siflis.getText().trim().length()>4 ) {
      w_siflis.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne može biti duža 0d 4 mjesta ! "));
      return(false);
    }
    
    if ( Integer.parseInt(w_siflis.getText().trim())==0) {
      w_siflis.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return(false);
    }
    return(true);
  }

  /**
   * Same three checks as ctrl_siflis, applied to the row number with its own messages.
   */
  private boolean ctrl_redbr()  
  {
    if ( w_redbr.getText().trim().length()==0) {
      w_redbr.requestFocus();
      poruka.setText(Fun.Convert("Unos rednog broja je obavezan ! "));
      return(false);
    }
    
    if ( w_redbr.getText().trim().length()>4 ) {
      w_redbr.requestFocus();
      poruka.setText(Fun.Convert("Redni broj ne može biti duži od 4 mjesta ! "));
      return(false);
    }
    
    if ( Integer.parseInt(w_redbr.getText().trim())==0) {
      w_redbr.requestFocus();
      poruka.setText(Fun.Convert("Unos rednog broja je obavezan ! "));
      return(false);
    }
    return(true);
  }

  /**
   * Accepts only 1 or 2: "" fails as missing, "12" fails the one-character limit, and "3" or "0"
   * fails the range check.
   */
  private boolean ctrl_dugpot()  
  {
    if ( w_dugpot.getText().trim().length()==0) {
      w_dugpot.requestFocus();
      poruka.setText(Fun.Convert("Unos strane je obavezan ! "));
      return(false);
    }
    
    if ( w_dugpot.getText().trim().length()>1 ) {
      w_dugpot.requestFocus();
      poruka.setText(Fun.Convert("Strana ne može biti duža od 1 mjesta ! "));
      return(false);
    }
    
    if ( Integer.parseInt(w_dugpot.getText().trim())<1 || Integer.parseInt(w_dugpot.getText().trim())>2  ) {
      w_dugpot.requestFocus();
      poruka.setText(Fun.Convert("Strana može biti 1-dugovna ili 2-potražena ! "));
      return(false);
    }
    return(true);
  }

  /**
   * Writes the edited name, formula and side back to the row that read_data loaded. It has no
   * commit of its own: the OK handler turns autocommit off before this call and commits after it.
   * On failure it logs, shows an error dialog and returns false, and the caller then rolls back
   * instead of committing.
   */
  private boolean ins_data() 
  { 
   try { 
        PreparedStatement stmt= 
         con.prepareStatement("update tlispog set nazred  = ?,               formula = ?,               dugpot  = ?   where                          poduzece = ?"+    
                              " and siflis   = ?"+
                              " and redbr    = ?"  );
    // Name and formula are trimmed before saving, so leading and trailing spaces from the mask
    // field are not stored.
    stmt.setString(1, w_nazred.getText().trim());
    stmt.setString(2, w_formula.getText().trim());
    // ctrl_dugpot has already limited this text to "1" or "2", so parseInt here gets one of those
    // digits.
    stmt.setInt   (3, Integer.parseInt(w_dugpot.getText())); 
    stmt.setString(4, p_poduzece);
    // Key values are bound as strings taken from the displayed text that read_data set from the
    // row.
    stmt.setString(5, w_siflis.getText());
    stmt.setString(6, w_redbr.getText());
    stmt.executeUpdate();
    stmt.close();
    // The colour is reset to green because read_data may have left the label red.
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci promijenjeni"); 
    return(true);
    } catch (Exception sqle) { sqle.printStackTrace(); 
     System.out.println(sqle.getMessage());
     Fun.ErrDialog(null,sqle.getLocalizedMessage()); return(false); } 
  } 


  /**
   * Looks up the row by company, list code and row number and copies its columns into the fields.
   * With no match it shows a red message, locks every field and disables OK, so nothing can be
   * saved. The constructor ignores the boolean result.
   */
  private boolean read_data() 
  {
    try {
      String sql="select * from tlispog where      poduzece = ?"+    
                 " and siflis   = ?"+
                 " and redbr    = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, w_siflis.getText());
      stmt_read.setString(3, w_redbr.getText());
      ResultSet rs = stmt_read.executeQuery();
      
      if (!rs.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra ne postoji !! "));
        stmt_read.close();
      
      w_siflis.setEditable(false);
      w_redbr .setEditable(false);
      w_nazred.setEditable(false);
      w_formula.setEditable(false);
      w_dugpot .setEditable(false);
      wok.setEnabled(false);
      return false;
      } 
    
      
      // Any exception from here on (for example new String on a null nazred or formula) goes to
      // the catch, so the fields filled before it keep their new values and the method returns
      // false.
      w_siflis.setValue( new Integer(rs.getInt("siflis")));
      w_redbr .setValue( new Integer(rs.getInt("redbr")));
      w_nazred.setValue( new String(rs.getString("nazred")));
      w_formula.setValue( new String(rs.getString("formula")));
      w_dugpot .setValue( new Integer(rs.getInt("dugpot")));
      stmt_read.close();
     return true;
      
    } catch (Exception sqle) { sqle.printStackTrace(); 
      System.out.println(sqle.getMessage()); return false; }
  }


    /**
     * Arguments 0 to 6 become the static context fields; the constructor then reads args[7] and
     * args[8], so a caller must pass at least nine.
     */
    public static void main(String[] args) throws ParseException 
    {
      p_poduzece =args[0];
      p_nivo     =args[1];
      p_skladiste=args[2];
      p_trgovina =args[3];
      p_godina   =args[4];
      p_status   =args[5];
      p_operater =args[6];
      

      // A failure while loading the settings is only printed, and every lookup below then falls
      // back to "N/A".
      try {IniXml.IniXml();}
        catch (Exception ep) { ep.printStackTrace(); }
      
      helpDirectory    =IniXml.opcije.get("helpDirectory","N/A");   
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory     =IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath      =IniXml.opcije.get("acrobatpath","N/A");    
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl   =IniXml.opcije.get("dbUrl","N/A");
      dbUser  =IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");


  try
  {
    String databaseDriverName = dbDriver;
    // Register the driver (this adds it to the JDBC drivers available to
    // the system).
    Class.forName(databaseDriverName).newInstance();
    // Create a connection.
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch (Exception sqle)
    { sqle.printStackTrace(); 
      System.out.println(sqle.getMessage()); }
  
      
    // Built only after the connection attempt, because the constructor reads from con at once.
    JFrame frame = new Gk09p01_2(args);
    frame.addWindowListener(new WindowAdapter()
    {
      // Closes the shared connection when the window is closing; errors from close are printed and
      // otherwise ignored.
      public void windowClosing(WindowEvent e)
      {  try { con.close(); } catch (Exception sqle) 
      { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      }
    });
    frame.setVisible(true);
  

 }// public static void main
}// class Gk09p01_2
