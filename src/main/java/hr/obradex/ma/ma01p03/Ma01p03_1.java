/*
 * Shows a window for adding one m_trobgrup row with a code, a name and a jm value for the company
 * given in the arguments. The constructor reads settings through IniXml, opens its own JDBC
 * connection in con, builds the form and wires the four buttons. OK calls ctrl_flds and then
 * ins_data inside a manual transaction on con. ins_data rejects a code that already exists for the
 * company, inserts otherwise, and clears the form on success. Closing the window, which the exit
 * button also triggers, closes con and asks the parent Ma01p03 to refresh through pomrefresh.
 */
package hr.obradex.ma.ma01p03;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ma01p03_1 extends MyJFrame 
{ 
  /**
   * Base name of the PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp = "Ma01p03_1"; 
  /**
   * These settings are copied from IniXml.opcije in the constructor, and "undef" is the fallback
   * passed for every key.
   */
  public String helpDirectory   = "" ; 
  public String databaseDirectory  = "" ;
  public String sNameOfPdf      = "" ;
  public String acrobatpath     = "" ;
  public String pdfDirectory    = "" ;
  public String dbDriver        = "" ;
  public String  dbUrl           = "" ;
  public String  dbUser          = "" ;
  public String  dbPassword      = "" ;
// definicije sql objekata 
  public Connection con ; 

// definicije varijabli iz invokacije
  public String p_poduzece  = "0"  ;
  /**
   * The constructor overwrites all p_ fields from args. p_poduzece is written straight into the
   * duplicate-check SQL text and is also parsed with Integer.parseInt for the insert, so it must
   * be a decimal integer string such as "1".
   */
  public String p_nivo      = "0"  ;
  public String p_skladiste = "0"  ;  
  public String p_trgovina  = "0"  ;
  public String p_godina    = "0" ;
  public String p_status    = "0" ; 
  public String p_operater  = "" ;
  public String p_sifra     = "" ;

  /**
   * Status line under the fields. ins_data turns it green for success and red for a duplicate
   * code, and ctrl_flds uses it for validation messages.
   */
  JLabel poruka ;
  /**
   * The parent window is asked to refresh after each validated OK and again when this window
   * closes.
   */
  Ma01p03       parent ; 
  /**
   * Holds this window so the exit button's Runnable can reach it.
   */
  Ma01p03_1     frame ; 
  String werrmsg = "" ;

  /**
   * These fields have no mask formatter, so the code's length limit of 10 is enforced only by
   * ctrl_flds.
   */
  JFormattedTextField    w_sifrogr ;
  JFormattedTextField    w_nazrogr ;
  JFormattedTextField    w_jm      ;

  /**
   * args must hold at least eight elements in this fixed order: company, nivo, skladiste,
   * trgovina, godina, status, operator, sifra. Fewer elements throw ArrayIndexOutOfBoundsException
   * before the window is built.
   */
  public Ma01p03_1 ( String[] args , Ma01p03 prnt) 
  { 
    super.setTitle("Unos robne grupe") ;  
    frame = this ;
    parent = prnt ;
   
    p_poduzece    = args[ 0] ;
    p_nivo        = args[ 1] ; 
    p_skladiste   = args[ 2] ; 
    p_trgovina    = args[ 3] ; 
    p_godina      = args[ 4] ; 
    p_status      = args[ 5] ; 
    p_operater    = args[ 6] ;
    p_sifra       = args[ 7] ;

// inic parametri iz IniXml
    try { IniXml.IniXml() ; }
    catch ( Exception ep ) { ep.printStackTrace() ; } 
    // IniXml.IniXml() runs first, and a failure there is only printed, so these lookups still run
    // and may all return "undef".
    helpDirectory     = IniXml.opcije.get("helpDirectory"     ,"undef") ; 
    databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"undef") ; 
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"undef") ; 
    acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"undef") ; 
    dbDriver          = IniXml.opcije.get("dbDriver"          ,"undef") ; 
    dbUrl             = IniXml.opcije.get("dbUrl"             ,"undef") ; 
    dbUser            = IniXml.opcije.get("dbUser"            ,"undef") ; 
    dbPassword        = IniXml.opcije.get("dbPassword"        ,"undef") ; 

// inicijalizacija sql - a
    try 
    {
      String databaseDriverName = dbDriver ;
      // Loading the driver class by its configured name lets DriverManager find the driver before
      // getConnection is called.
      Class.forName(databaseDriverName).newInstance(); 
      con = DriverManager.getConnection 
      (dbUrl, dbUser , dbPassword);
    }  
    catch ( Exception sqle ) 
    {
    // If loading or connecting fails, the error is printed and con stays null. The handlers' catch
    // blocks then absorb the exceptions that later uses of con raise.
    sqle.printStackTrace() ;
    System.out.println(sqle.getMessage()) ;
    }  

// osigurati da se prda zahtjev za refresh na parent
    addWindowListener(new WindowAdapter() {
      // Each step has its own try, so a failed close of con still lets pomrefresh run on the
      // parent.
      public void windowClosing(WindowEvent e) {
        try { Ma01p03_1.this.con.close()                       ; } catch(Exception e1) {} ;
        try { Ma01p03_1.this.parent.pomrefresh() ; } catch(Exception e1) {} ;
      }
    });
    setSize(550,200) ;
    Fun.center( this ) ;

    MaskFormatter f_sifra    = null ;
    MaskFormatter f_nazrogr  = null ;
    

    try 
    {  
      f_sifra    = new MaskFormatter("**********") ;
      f_nazrogr  = new MaskFormatter("******************************************************************************************************************************************************") ;
    } 
    catch (ParseException e1) {} ;

   // Each field starts with an empty String value, so getText returns "" until the user types.
   w_sifrogr = new JFormattedTextField() ; 
   w_nazrogr = new JFormattedTextField() ; 
   w_jm      = new JFormattedTextField() ; 

   w_sifrogr.setValue(new String()) ;
   w_nazrogr.setValue(new String()) ;
   w_jm     .setValue(new String()) ;

   JLabel l_sifrogr  = new JLabel(Fun.Convert("[ifra robne grupe"))    ;
   JLabel l_nazrogr  = new JLabel(Fun.Convert("Naziv robne grupe"))    ;
   JLabel l_jm       = new JLabel(Fun.Convert("Jedinica mjere"))       ;


   l_sifrogr .setLabelFor(w_sifrogr) ;
   l_nazrogr .setLabelFor(w_nazrogr) ; 
   l_jm      .setLabelFor(w_jm     ) ; 

   w_sifrogr.setToolTipText(Fun.Convert("Šifra robne grupe")) ;
   w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe")) ;
   w_jm     .setToolTipText(Fun.Convert("Jedinica mjere"))    ;


   w_sifrogr.setColumns(10) ;
   w_nazrogr.setColumns(80) ;
   w_jm     .setColumns(10) ;

   w_sifrogr.requestFocusInWindow() ;


   // Starts as a single space, the same text OK resets it to before each attempt.
   poruka  = new JLabel(" ") ;
   poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
   poruka .setForeground(Color.green.darker())          ;


    JPanel textControlsPane = new JPanel();
    JButton wok     = new JButton("OK")                      ; 
    JButton wcancel = new JButton(Fun.Convert("Clear"))      ;
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"))      ;
    JButton whelp   = new JButton(Fun.Convert("Pomo}"))      ;

    wok    .setMnemonic(KeyEvent.VK_O) ; 
    wcancel.setMnemonic(KeyEvent.VK_C) ;
    wizlaz .setMnemonic(KeyEvent.VK_I) ;
    whelp  .setMnemonic(KeyEvent.VK_H) ;

    // OK only touches the database after ctrl_flds passes, and any validation message stays in
    // poruka.
    wok.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        poruka.setText(" ") ;  
        if ( ctrl_flds() )
        {
          try 
          { 
            // Insert runs as one transaction; ins_data catches its own SQL errors and returns
            // false, so the commit runs only when it succeeds and the rollback branch is reached
            // only by exceptions ins_data lets escape, such as a null con.
            con.setAutoCommit(false) ;
            if ( ins_data() ) con.commit() ;
            else con.rollback() ;
          } 
          catch (Exception sqle) 
          {
            try 
            { 
              // This is reached only by an exception outside ins_data. It rolls back, restores
              // auto-commit and shows the message, and any failure in this cleanup is ignored.
              con.rollback() ;
              con.setAutoCommit(true) ;
              System.out.println("rollback");
              Fun.ErrDialog( null , sqle.getLocalizedMessage() ) ;
            } catch (Exception e1) {} ;
          } 
          // Auto-commit is restored on every path, so later work on con is not left inside an open
          // transaction.
          try { con.setAutoCommit(true) ; } catch (Exception e1) {} ;
          // The refresh runs after every validated OK, whether ins_data inserted the row or not.
          try { parent.pomrefresh() ; } catch (Exception e1) {} ;
        }
      }
    }); 

    wcancel.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      { 
        clear_data() ;
      }
    }); 

    // Hiding the frame and then dispatching WINDOW_CLOSING later on the event thread makes the
    // windowClosing listener run, which closes con and refreshes the parent.
    wizlaz.addActionListener(new ActionListener() 
    { 
      public void actionPerformed(ActionEvent e) 
      { 
                          SwingUtilities.invokeLater(new Runnable() 
                          {
                            public void run() 
                            {
                              frame.setVisible(false);
                              frame.dispatchEvent(new WindowEvent(frame , WindowEvent.WINDOW_CLOSING));
                            }
                          });
      } 
    }); 

// akcije na pomo}
     whelp.addActionListener(new ActionListener() 
     {      
       public void actionPerformed(ActionEvent A) 
       { 
         String[] ppp = new String[1];  
         // The path is built from settings, so a missing helpDirectory key gives
         // "undef/Ma01p03_1.pdf".
         ppp[0] = helpDirectory + "/" + w_prghelp+ ".pdf" ; 
           try { Fun.run(ppp) ; } 
         catch (Exception e) 
         {
           e.printStackTrace();
         }
       }
    });

//  poruka
    JPanel por = new JPanel() ;
    // A GridLayout with a single child stretches poruka across the 590-pixel strip, so centred
    // text stays centred.
    por.setLayout(new GridLayout()) ;
    por.add(poruka) ;
    por.setPreferredSize(new Dimension(590,20)) ; 


    // Each constraint names a component by the key used in textControlsPane.add. wcancel's right
    // edge sits 2 pixels left of the form's horizontal centre, wok sits to its left, and wizlaz
    // and whelp follow to its right.
    String[] constraints =
    {
      "l_sifrogr.top=form.top+20"                     ,
      "l_sifrogr.left=form.left+20"                   ,
      "w_sifrogr.vcenter=l_sifrogr.vcenter"           ,
      "w_sifrogr.left=l_sifrogr.right+8"              ,

      "l_nazrogr.top=l_sifrogr.bottom+12"             ,
      "l_nazrogr.left=l_sifrogr.left"                 ,
      "w_nazrogr.vcenter=l_nazrogr.vcenter"           ,
      "w_nazrogr.left=w_sifrogr.left"                 ,
      "w_nazrogr.right=form.right-20"                 ,

      "l_jm.top=l_nazrogr.bottom+12"                  ,
      "l_jm.left=l_sifrogr.left"                      ,
      "w_jm.vcenter=l_jm.vcenter"                     ,
      "w_jm.left=w_sifrogr.left"                      ,
      "w_jm.right=form.right-20"                      ,

      "por.bottom=wcancel.top-4"                      ,
      "por.hcenter=form.hcenter"                      , 

      "wok.bottom=form.bottom-8"                        ,
      "wok.right=wcancel.left-4"                        ,

      "wcancel.bottom=wok.bottom"                     ,
      "wcancel.top=wok.top"                           ,
      "wcancel.right=form.hcenter-2"                  ,

      "wizlaz.bottom=wok.bottom"                      ,
      "wizlaz.top=wok.top"                            ,
      "wizlaz.left=wcancel.right+4"                   ,

      "whelp.bottom=wok.bottom"                       ,
      "whelp.top=wok.top"                             ,
      "whelp.left=wizlaz.right+4"
    };
    XmFormLayout mfm = new XmFormLayout( constraints ) ;
    mfm.setDebug(false) ;

    textControlsPane.setLayout( mfm ) ;
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // These keys must match the names used in the constraints array above.
    textControlsPane.add("l_sifrogr" , l_sifrogr) ;
    textControlsPane.add("w_sifrogr" , w_sifrogr) ;

    textControlsPane.add("l_nazrogr" , l_nazrogr) ;
    textControlsPane.add("w_nazrogr" , w_nazrogr) ;

    textControlsPane.add("l_jm"      , l_jm)      ;
    textControlsPane.add("w_jm"      , w_jm    ) ;

    textControlsPane.add("por"       , por    ) ;

    textControlsPane.add("wcancel"   , wcancel) ;
    textControlsPane.add("wizlaz"    , wizlaz ) ;
    textControlsPane.add("whelp"     , whelp  ) ;
    textControlsPane.add("wok"       , wok    ) ;

    setContentPane(textControlsPane);

  } 

//  --------------------------------------------------------------
   private boolean clear_data()
//  --------------------------------------------------------------
  {
    w_sifrogr.setValue("") ;
    w_nazrogr.setValue("") ;
    w_jm     .setValue("") ;
    w_sifrogr.requestFocusInWindow() ;
    return true ;
  } 
//  --------------------------------------------------------------
    private boolean ctrl_flds()
//  --------------------------------------------------------------
  { 
    // Checks run in order and stop at the first failure, which moves focus to the field at fault
    // and writes the message to poruka.
    if ( w_sifrogr.getText().trim().length() == 0 )
    {
      w_sifrogr.requestFocus() ;
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")) ;
      return false ;
    }
    // Length is measured after trimming, so "ABCDEFGHIJK" with 11 characters is rejected, while "
    // ABC  " counts as 3.
    if ( w_sifrogr.getText().trim().length() > 10 )
    {
      w_sifrogr.requestFocus() ;
      poruka.setText(Fun.Convert("Šifra ne može biti duža od 10 mjesta ! ")) ;
      return false ;
    }
    if ( w_nazrogr.getText().trim().length() == 0 )
    {
      w_nazrogr.requestFocus() ;
      poruka.setText(Fun.Convert("Unos naziva je obavezan ! ")) ;
      return false ;
    }
     return true ;
  }
//  --------------------------------------------------------------
    private boolean ins_data()
//  --------------------------------------------------------------
  {
    try 
    {
      // The insert statement is prepared before the duplicate check and is closed on both paths
      // below.
      PreparedStatement stmt = con.prepareStatement
      ( "insert into m_trobgrup " +
        "( nazrogr , jm      , poduzece, sifrogr) " +
        "values (?,?,?,?)"  
      ); 
      // Looks for an existing row with the same company and the trimmed code. p_poduzece is
      // concatenated into the text, while the code is bound as a parameter.
      String sql = 
      "select * from m_trobgrup "      +
      "where      poduzece = " + p_poduzece           +
      " and sifrogr  = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql) ;
      stmt_read.setString(1, w_sifrogr.getText().trim()) ;
      
      ResultSet rs = stmt_read.executeQuery() ;
  
      // Resets the colour to green in case an earlier duplicate left it red.
      poruka.setForeground(Color.green.darker()) ;
  
      // A duplicate code returns false without inserting, so the OK handler rolls back and leaves
      // the typed values in place for correction.
      if ( rs.next()  )
      {
        stmt.close() ;
        stmt_read.close() ;
        Fun.ErrSound() ;
        poruka.setForeground(Color.red);
        poruka.setText("Šifra već postoji!");
        return false ;
      }
      else  
      {
        // Parameter positions follow the column list (nazrogr, jm, poduzece, sifrogr). The last
        // argument is the limit handed to safeSetString: 250, 3 and 10.
        Fun.safeSetString ( stmt ,1 ,  w_nazrogr.getText().trim()  , 250 ) ; 
        Fun.safeSetString ( stmt ,2 ,  w_jm     .getText().trim()  ,   3 ) ; 

        // A non-numeric p_poduzece throws NumberFormatException here, which the catch below turns
        // into an error dialog and a false result.
        stmt   .setInt    ( 3 ,  Integer.parseInt(p_poduzece)   )        ; 
        Fun.safeSetString ( stmt ,4 ,  w_sifrogr.getText().trim(),  10 ) ; 

        stmt.executeUpdate() ;
        stmt.close() ;
        stmt_read.close() ;
        // Clearing on success returns focus to the code field for the next entry, and the success
        // message is written after clear_data runs.
        clear_data() ;
        poruka.setText("Podaci dodani");
        return true ;
      }
    }
    catch (Exception sqle) 
    {
      // Every failure is printed, shown in a dialog and reported as false, so the OK handler rolls
      // back.
      sqle.printStackTrace() ;
      System.out.println( sqle.getMessage()) ;
      Fun.ErrDialog( null , sqle.getLocalizedMessage() ) ;
      return false ;
    }
  }

//  --------------------------------------------------------------
    public static void main ( String[] args , Ma01p03 prnt ) 
//  --------------------------------------------------------------
  {  
    // Takes the parent window as a second parameter, so this is not a JVM entry point and must be
    // called from Ma01p03 code.
    Ma01p03_1 frm = new Ma01p03_1( args , prnt ) ;
    frm.setVisible(true)  ;
  }
}
