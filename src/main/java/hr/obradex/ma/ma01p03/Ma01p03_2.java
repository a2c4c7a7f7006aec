/*
 * Shows the m_trobgrup row whose code is p_sifra for the company in p_poduzece, lets the user
 * change its name and jm value, and writes them back with an update. The constructor reads
 * settings through IniXml, opens con, builds the fields and then calls popuni_polja to load the
 * current values, which needs con and the fields to exist first. OK validates the name and runs
 * upd_data in a manual transaction; on success the editable fields are disabled. OK does not
 * refresh the parent; the parent's pomrefresh is called only when the window closes.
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

public class Ma01p03_2 extends MyJFrame 
{ 
  /**
   * Base name of the PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp = "Ma01p03_2"; 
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
   * The constructor overwrites all p_ fields from args. p_sifra selects the row to edit, and
   * p_poduzece must parse as an integer for upd_data.
   */
  public String p_nivo      = "0"  ;
  public String p_skladiste = "0"  ;  
  public String p_trgovina  = "0"  ;
  public String p_godina    = "0"  ;
  public String p_status    = "0"  ; 
  public String p_operater  = ""  ;
  public String p_sifra     = ""  ;

  /**
   * Status line. Validation and update messages are written here.
   */
  JLabel poruka ;
  /**
   * Receives pomrefresh when this window closes.
   */
  Ma01p03       parent ; 
  /**
   * Holds this window so the exit button's Runnable can reach it.
   */
  Ma01p03_2     frame ; 
  String werrmsg = "" ;

  JFormattedTextField    w_sifrogr ;
  JFormattedTextField    w_nazrogr ;
  JFormattedTextField    w_jm      ;

  /**
   * args must hold at least eight elements, with the company at index 0 and the code to edit at
   * index 7.
   */
  public Ma01p03_2 ( String[] args , Ma01p03 prnt) 
  { 
    super.setTitle("Mijenjanje robne grupe") ;  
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
    // IniXml.IniXml() runs first, and a failure there is only printed, so these lookups may all
    // return "undef".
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
      // Loading the driver class lets DriverManager find it. If loading or connecting fails, con
      // stays null and popuni_polja shows the resulting error.
      Class.forName(databaseDriverName).newInstance(); 
      con = DriverManager.getConnection 
      (dbUrl, dbUser , dbPassword);
    }  
    catch ( Exception sqle ) 
    {
    sqle.printStackTrace() ;
    System.out.println(sqle.getMessage()) ;
    }  

// osigurati da se prda zahtjev za refresh na parent
    addWindowListener(new WindowAdapter() {
      // The close and the refresh run in separate try blocks, so a failed close still refreshes
      // the parent.
      public void windowClosing(WindowEvent e) {
        try { Ma01p03_2.this.con.close()                       ; } catch(Exception e1) {} ;
        try { Ma01p03_2.this.parent.pomrefresh() ; } catch(Exception e1) {} ;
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

   // Here the masks are attached. The code mask holds ten '*' positions, and '*' in a
   // MaskFormatter accepts any character.
   w_sifrogr = new JFormattedTextField(f_sifra) ; 
   w_nazrogr = new JFormattedTextField(f_nazrogr) ; 
   w_jm      = new JFormattedTextField() ; 

   // The code field shows p_sifra and is disabled, so the key used in the update's WHERE clause is
   // the one the window was opened with.
   w_sifrogr.setValue(new String(p_sifra)   ) ;
   w_sifrogr.setEnabled(false)                ;
   w_nazrogr.setValue(new String()          ) ;
   w_jm     .setValue(new String()          ) ;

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

   // Must run after con is opened and the fields exist. If no row matches, the name and jm fields
   // stay empty.
   popuni_polja() ;

   w_nazrogr.requestFocusInWindow() ;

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

    wok.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        poruka.setText(" ") ;  
        if ( ctrl_flds() )
        {
          try 
          { 
            // upd_data and the commit or rollback share one transaction on con.
            con.setAutoCommit(false) ;
            // upd_data catches its own errors and returns false, so commit runs only when it
            // succeeds; the rollback branch only sees exceptions raised outside it.
            if ( upd_data() ) con.commit() ;
            else con.rollback() ;
          } 
          catch (Exception sqle) 
          {
            try 
            { 
              con.rollback() ;
              con.setAutoCommit(true) ;
              System.out.println("rollback");
              Fun.ErrDialog( null , sqle.getLocalizedMessage() ) ;
            } catch (Exception e1) {} ;
          } 
          // Auto-commit is restored on every path, and no parent refresh happens here.
          try { con.setAutoCommit(true) ; } catch (Exception e1) {} ;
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

    wizlaz.addActionListener(new ActionListener() 
    { 
      public void actionPerformed(ActionEvent e) 
      { 
                          SwingUtilities.invokeLater(new Runnable() 
                          {
                            public void run() 
                            {
                              // Hiding the frame and then dispatching WINDOW_CLOSING later on the
                              // event thread makes the windowClosing listener close con and
                              // refresh the parent.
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
         // With helpDirectory missing from the settings, this becomes "undef/Ma01p03_2.pdf".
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
    // A single-cell GridLayout stretches poruka over the 590-pixel strip.
    por.setLayout(new GridLayout()) ;
    por.add(poruka) ;
    por.setPreferredSize(new Dimension(590,20)) ; 


    // Same arrangement as the insert form, with components named by the keys given to
    // textControlsPane.add below.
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

      "wok.bottom=form.bottom-8"                      ,
      "wok.right=wcancel.left-4"                      ,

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
    // Only the editable fields are cleared; the fixed code stays in w_sifrogr.
    w_nazrogr.setValue("") ;
    w_jm     .setValue("") ;
    w_nazrogr.requestFocusInWindow() ;
    return true ;
  } 

//  --------------------------------------------------------------
   private void protect_flds()
//  --------------------------------------------------------------
  {
    // Called after a successful update, this disables the name and jm fields; clear_data does not
    // enable them again.
    w_nazrogr.setEnabled(false)        ;
    w_jm     .setEnabled(false)        ;
  } 
//  --------------------------------------------------------------
    private boolean ctrl_flds()
//  --------------------------------------------------------------
  { 

    // Only the name is checked. The code is fixed by the disabled field, and jm may be left empty.
    if ( w_nazrogr.getText().trim().length() == 0 )
    {
      w_nazrogr.requestFocus() ;
      poruka.setText(Fun.Convert("Unos naziva je obavezan ! ")) ;
      return false ;
    }
     return true ;
  }
//  --------------------------------------------------------------
    private void popuni_polja()
//  --------------------------------------------------------------
  {
    try 
    {
      // p_poduzece is concatenated into the query text, while the code is bound as a parameter.
      String sql = 
      "select " +
      " nazrogr, " +
      " jm "     +
      " from m_trobgrup " +
      " where poduzece = "   + p_poduzece         +
      "   and sifrogr  = ?"; 
      
      PreparedStatement stmt_read = con.prepareStatement(sql) ;
      // p_sifra is trimmed before binding, so " A1 " looks up "A1".
      stmt_read.setString(1, p_sifra.trim()) ;
      
      ResultSet rs = stmt_read.executeQuery() ;
  
      // Only the first matching row is read.
      if ( rs.next()  )
      {
        w_nazrogr.setValue( Fun.myGetString(rs,"nazrogr") ) ;
        w_jm     .setValue( Fun.myGetString(rs,"jm")      ) ;
      }
      rs.close() ;
      stmt_read.close() ;
      
    }
    catch (Exception sqle) 
    {
      // On failure the dialog is shown and the fields keep their empty values.
      sqle.printStackTrace() ;
      Fun.ErrDialog( null , sqle.getLocalizedMessage() ) ;
    }
  }
//  --------------------------------------------------------------
    private boolean upd_data()
//  --------------------------------------------------------------
  {
    try 
    {
      // Unlike the read above, the company here is a bound parameter at position 3, parsed as an
      // integer.
      PreparedStatement stmt = con.prepareStatement
      ( "update m_trobgrup "  +
        "set  nazrogr = ?,"   +
        "  jm      = ? "      +
        "  where  poduzece= " +
        "? and  sifrogr = ?"  
      ); 
     
      // The last argument is the limit handed to safeSetString: 250 for the name, 3 for jm and 10
      // for the code.
      Fun.safeSetString ( stmt ,1 ,  w_nazrogr.getText().trim()  , 250 ) ; 
      Fun.safeSetString ( stmt ,2 ,  w_jm     .getText().trim()  ,   3 ) ; 

      stmt   .setInt    ( 3 ,  Integer.parseInt(p_poduzece)   )        ; 
      // The WHERE code comes from the disabled field's text, trimmed the same way popuni_polja
      // trims p_sifra.
      Fun.safeSetString ( stmt ,4 ,  w_sifrogr.getText().trim(),  10 ) ; 

      stmt.executeUpdate() ;
      stmt.close() ;
      // After the update runs, the editable fields are disabled and the success message is shown.
      protect_flds() ;
      poruka.setText("Podaci ažurirani");
      return true ;
    }
    catch (Exception sqle) 
    {
      // Any failure, including a non-numeric p_poduzece, is printed, shown in a dialog and
      // returned as false, so OK rolls back.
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
    // Takes the parent window as a second parameter, so this is not a JVM entry point and is
    // called with a Ma01p03 instance.
    Ma01p03_2 frm = new Ma01p03_2( args , prnt ) ;
    frm.setVisible(true)  ;
  }
}
