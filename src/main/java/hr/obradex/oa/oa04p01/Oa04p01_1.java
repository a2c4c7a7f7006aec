/*
 * A Swing form that adds, changes and deletes rows of table o_tsifprom, each keyed by a company
 * code (poduzece) and a numeric code (sifprom) and carrying a description and a short name. The
 * constructor reads the launch arguments, loads settings and a connection through IniXml, and
 * builds the fields and buttons with an XmFormLayout. If a positive code was passed in, it loads
 * that row. OK checks the code with ctrl_flds, then runs ins_data inside a transaction that the
 * button handler commits or rolls back; ins_data inserts a new code or hands an existing one to
 * mjenjaj_data. Delete asks for confirmation, then brisi_data removes the row and writes a log
 * entry; saving, deleting and closing the window each call the parent's pomrefresh.
 */
package hr.obradex.oa.oa04p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Oa04p01_1 extends MyJFrame {


   /**
    * Help file base name: whelp opens helpDirectory + "/" + this value + ".pdf", and brisi_data
    * passes it to Fun.progLog as the program identifier.
    */
   public String w_prghelp  = "Oa03p01_1";
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";

   /**
    * Shared by all data methods; ins_data, mjenjaj_data and brisi_data reassign it from
    * IniXml.getConnection() before use, while puni_podatke uses the value set in the constructor.
    */
   public Connection con;

   /**
    * Launch context copied from args[0] to args[6]; p_poduzece is parsed with Integer.parseInt in
    * every query, so it must hold digits, possibly padded with spaces.
    */
   public String p_poduzece="0";
   public String p_nivo    ="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina  ="0";
   public String p_status  ="0";
   public String p_operater="";
   public String p_naslov  ="";
   /**
    * Code to edit, taken from args[7]; it stays 0 when that argument is missing or not a number,
    * and only a positive value makes the constructor preload the row.
    */
   public int    p_sifprom = 0;
   public String w_nazivpart  = "";

   JLabel poruka ;
   /**
    * Owning list window; its pomrefresh is called after saves, deletes and window closing so it
    * shows the changed data.
    */
   Oa04p01 parent ;
   Oa04p01_1 frame ;
   String werrmsg="";
   JFormattedTextField w_sifprom;
   JFormattedTextField w_nazprom;
   JFormattedTextField w_nazprom2;



    /**
     * Set to 1 when puni_podatke finds the row and reset to 0 by clear_data.
     */
    public int w_mjenjanje = 0   ;  // da li se podatak mjenja ili ubacuje u firmu





  /**
   * args must have at least seven elements, because indexes 0 to 6 are read outside any try; only
   * args[7] is optional.
   */
  public Oa04p01_1(String[] args, Oa04p01 prnt) {

       super.setTitle("Održavanje šifri prometa");
       frame = this;
       parent = prnt;



      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
      try {
         // For example " 12 " becomes 12, while "x1" or a missing eighth argument leaves 0.
         p_sifprom   = Integer.parseInt( args[7].trim() );
      } catch ( Exception ep ) { p_sifprom=0; }


     try {
        // Failure to load the settings is only printed; each lookup below then falls back to the
        // literal "nema".
        IniXml.IniXml();
     } catch ( Exception ep ) {
      ep.printStackTrace();
     }
      helpDirectory   = (String) IniXml.opcije.get("helpDirectory","nema")  ;
      databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","nema");
      pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","nema");
      acrobatpath    = (String) IniXml.opcije.get("acrobatpath","nema")  ;
      dbDriver  =  (String) IniXml.opcije.get("dbDriver","nema");
      dbUrl     =  (String) IniXml.opcije.get("dbUrl","nema");
      dbUser    =  (String) IniXml.opcije.get("dbUser","nema" );
      dbPassword=  (String) IniXml.opcije.get("dbPassword","nema");
      con = IniXml.getConnection();



      // Closing the window by any route, including the Izlaz button, refreshes the parent; errors
      // from the refresh are ignored.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
          try { parent.pomrefresh() ; } catch ( Exception e2 ) { }
         }
      } ) ;

      setSize(600,200);
      Fun.center(this) ;
      // ----- vrijednosti ---------------------------------------------------------------------------------------------------------
     DecimalFormat f_sifprom = new DecimalFormat("###0");
     w_sifprom  =  new JFormattedTextField(f_sifprom);
                   w_sifprom.setValue(new Integer(0));
                   w_sifprom.setHorizontalAlignment(SwingConstants.RIGHT);
     JLabel l_sifprom = new JLabel( "Šifra");
     w_sifprom.setToolTipText("Šifra prometa");
     w_sifprom.setColumns(3);


     MaskFormatter f_nazprom = null;
     try {
      // In a MaskFormatter each '*' accepts any character, so the mask's length caps how long the
      // description can be.
      f_nazprom = new MaskFormatter("******************************************************************************************************************************************************");
     } catch ( ParseException e1 ) {}

     w_nazprom =  new JFormattedTextField(f_nazprom);
                 w_nazprom.setValue(new String(""));
                 w_nazprom.setHorizontalAlignment(SwingConstants.LEFT);
     JLabel l_nazprom = new JLabel( "Opis");
     w_nazprom.setToolTipText("Opis vrste prometa");
     w_nazprom.setColumns(40);

     MaskFormatter f_nazprom2 = null;
     try {
      // Four '*' positions: the short name accepts at most four characters of any kind.
      f_nazprom2 = new MaskFormatter("****");
     } catch ( ParseException e1 ) {}

     w_nazprom2 =  new JFormattedTextField(f_nazprom2);
                 w_nazprom2.setValue(new String(""));
                 w_nazprom2.setHorizontalAlignment(SwingConstants.LEFT);
     JLabel l_nazprom2 = new JLabel( "Kratki naziv");
     w_nazprom2.setToolTipText("Kratki naziv");
     w_nazprom2.setColumns(3);


   w_sifprom.requestFocusInWindow();

   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   // Green marks success messages; puni_podatke switches to red when a code is not found, and
   // ins_data sets green again before its next message.
   poruka.setForeground(Color.green.darker());

// -----------------------------------------------------------------------------------------------------------------------------------------------


   // Definicija knopova -----------------------------------------------------------------------------------------------------------------------
   JPanel textControlsPane = new JPanel();
   JButton wok     = new JButton( "OK") ;
   JButton wcancel    = new JButton( Fun.Convert("Clear") );
   JButton wizlaz  = new JButton( Fun.Convert("Izlaz") );
   JButton whelp  = new JButton( Fun.Convert("Pomo}") );
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_C);
   wizlaz.setMnemonic(KeyEvent.VK_I);
   whelp.setMnemonic(KeyEvent.VK_H);

   JButton wbrisi     = new JButton( "Briši") ;


       wok.addActionListener(new ActionListener() {
            public void  actionPerformed(ActionEvent e) {
                  // The field check runs first; if it fails, no connection work happens, and
                  // ctrl_flds has already shown the reason in poruka.
                  if( ctrl_flds() ) {
                     try {
                      con = IniXml.getConnection();
                      // Auto-commit is turned off so the insert or update done by ins_data,
                      // through mjenjaj_data when needed, is committed or rolled back as one unit.
                      con.setAutoCommit( false ) ;
                      // ins_data catches and shows its own exceptions and returns false; the
                      // change is then rolled back here. The catch below is reached only by
                      // errors from the connection calls themselves.
                      if ( ins_data() ) con.commit() ; else con.rollback() ;
                     } catch ( Exception sqle ) {
                      try {
                       con.rollback() ;
                       con.setAutoCommit(true) ;
                       System.out.println("rollback");
                       Fun.ErrDialog(null, sqle.getLocalizedMessage() ) ;
                      } catch ( Exception e2 ) { }
                     }
                    // Auto-commit is restored on every path, whether the save succeeded, failed or
                    // threw, and the parent is refreshed in both cases.
                    try { con.setAutoCommit(true) ; } catch ( Exception e2 ) { }
                    try { parent.pomrefresh()     ; } catch ( Exception e2 ) { }
                  } else {
                      Fun.MyDebug("neuspijela kontrola!!");
                  }
             }
       });


        // Delete uses the same code check, then a yes/no dialog; the parent is refreshed after any
        // confirmed attempt, because the result of brisi_data is not checked here.
        wbrisi.addActionListener(new ActionListener() {
             public void  actionPerformed(ActionEvent e) {
                  try {
                   if(   ctrl_flds() ) {
                    if(  Fun.DaNeDialog(null, "Želite li stvarno brisati stavku  ??? " )) {
                     brisi_data() ;
                     parent.pomrefresh() ;
                    }
                   }
                  } catch ( Exception ep ) {
                   ep.printStackTrace();
                  }
             }
        });

       wcancel.addActionListener(new ActionListener() {
            public void  actionPerformed(ActionEvent e) {
            }
       });

       // izlaz
       wizlaz.addActionListener(new ActionListener() {
                public void  actionPerformed(ActionEvent e) {
                  // Queued on the event thread: the frame is hidden, then a WINDOW_CLOSING event
                  // is sent so the windowClosing listener refreshes the parent.
                  SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                     frame.setVisible(false) ;
                     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                  });
                }
               });
          // pozivanje help pdf
       whelp.addActionListener(new ActionListener() {
            public void  actionPerformed(ActionEvent event) {
             // Fun.run receives a one-element array holding the PDF path, e.g. helpDirectory "/h"
             // gives "/h/Oa03p01_1.pdf".
             String []ppp = { (String)(helpDirectory+"/"+w_prghelp)+".pdf"  } ;
             try { Fun.run( ppp  )               ; } catch ( Exception e  ) { e.printStackTrace();}
            }//actionpperformed()
       } ) ;// addActionListener()

       JPanel por = new JPanel();
      por.setLayout( new GridLayout() );
      por.add(poruka);
      por.setPreferredSize(new Dimension( (600-10), 20));



   // --- Definicija forme ---------------------------------------------------------------------------------------------------------------------------------------
   String constraints[]  = {
            "l_sifprom.top=form.top+20"  ,
            "l_sifprom.left=form.left+20"  ,
            "w_sifprom.top=l_sifprom.top"  ,
            "w_sifprom.left=l_sifprom.right+90"  ,
            "l_nazprom.top=l_sifprom.bottom+15"  ,
            "l_nazprom.left=form.left+20"  ,
            "w_nazprom.top=l_nazprom.top"  ,
            "w_nazprom.left=w_sifprom.left"  ,
            "l_nazprom2.top=l_nazprom.bottom+15"  ,
            "l_nazprom2.left=form.left+20"  ,
            "w_nazprom2.top=l_nazprom2.top"  ,
            "w_nazprom2.left=w_sifprom.left"  ,
            "por.bottom=wcancel.top-4" ,
            "por.hcenter=form.hcenter" ,
            "wok.bottom=form.bottom-8",
            "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.right=form.hcenter-20",

            "wizlaz.bottom=wok.bottom",
            "wizlaz.top=wok.top"      ,
            "wizlaz.left=wcancel.right+4" ,

            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top"      ,
            "whelp.left=wizlaz.right+4" ,

            "brisi.bottom=wok.bottom" ,
            "brisi.top=wok.top"      ,
            "brisi.left=whelp.right+4"};

   XmFormLayout mfm = new XmFormLayout( constraints);
                mfm.setDebug(false) ;
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));

    textControlsPane.add( "l_sifprom", l_sifprom );
    textControlsPane.add( "w_sifprom", w_sifprom );
    textControlsPane.add( "l_nazprom", l_nazprom );
    textControlsPane.add( "w_nazprom", w_nazprom );
    textControlsPane.add( "l_nazprom2", l_nazprom2 );
    textControlsPane.add( "w_nazprom2", w_nazprom2 );



    textControlsPane.add( "por"    , por );
    textControlsPane.add( "wcancel"            , wcancel );
    textControlsPane.add( "wizlaz"             , wizlaz  );
    textControlsPane.add( "whelp"             , whelp  );
    textControlsPane.add( "wok"           , wok  );
    textControlsPane.add( "brisi"         , wbrisi);
    setContentPane(textControlsPane);
    // --------------------------------------------------------------------------------------------------------------------------------------------------

    //******** pa puni podatke ako je to potrebno **************
    if( p_sifprom > 0 )  {
       puni_podatke() ;
    }




 }


 /**
  * Resets the form for the next entry after every successful insert, update or delete; the return
  * value is always true.
  */
 private boolean clear_data() {
    w_sifprom.setValue(new Integer(0));
    w_nazprom.setValue(new String("") );
    w_nazprom2.setValue(new String("") );
    w_mjenjanje = 0;
    w_sifprom.requestFocusInWindow();

    return true;
 }

 /**
  * Rejects an empty or zero code. For example "" and "0" both set the message and return false,
  * and "15" returns true. The text is passed straight to Integer.parseInt, so it must be numeric.
  */
 private boolean ctrl_flds() {
   // ako je prazna šifra
  if(   w_sifprom.getText().trim().length()==0) {
    w_sifprom.requestFocus() ;
    poruka.setText(Fun.Convert("Unos šifre je obavezan ! ") ) ;
    return false;
  }

  if( Integer.parseInt(w_sifprom.getText().trim() )==0   ) {
    w_sifprom.requestFocus() ;
    poruka.setText(Fun.Convert("Unos šifre je obavezan ! ") ) ;
    return false;
  }


   return true;
 }


 /**
  * Checks whether the company/code pair exists: if it does, the row is updated; if not, a new row
  * is inserted. Returns false after showing the error dialog when anything throws, which makes the
  * OK handler roll back.
  */
 private boolean ins_data() {

   try {
     con = IniXml.getConnection();
     PreparedStatement stmt = con.prepareStatement("insert into  o_tsifprom (" +
     "       poduzece ,"         +
     "       sifprom  ,"         +
     "       nazprom  ,"         +
     "       nazprom2   "        +
     ") values (?,?,?,?)"
    );

    /*************************************/
    // kontrola jesu li podaci vec uneseni
    /*************************************/
    String sql =  "select sifprom from  o_tsifprom  where poduzece = ? and   sifprom  = ?" ;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt( p_poduzece.trim() ) ) ;
    stmt_read.setInt(2, Integer.parseInt( w_sifprom.getText().trim() ) ) ;
    ResultSet rs        = stmt_read.executeQuery();
    poruka.setForeground(Color.green.darker());
    // An existing row turns OK into an update, so the same button saves both new and existing
    // codes.
    if ( rs.next() ) {
        boolean w_ok = mjenjaj_data() ;
        stmt_read.close() ;
        return w_ok;
    } else {
      stmt.setInt(1,    Integer.parseInt( p_poduzece.trim() ) ) ;
      stmt.setInt(2,    Integer.parseInt (w_sifprom.getText().trim() )) ;
      // The description and short name are stored trimmed, so padding left by the mask formatters
      // is not saved.
      stmt.setString(3, w_nazprom.getText().trim() );
      stmt.setString(4, w_nazprom2.getText().trim() );
      Fun.MyDebug( "---"+stmt.toString() );
      stmt.executeUpdate();
      stmt.close()      ;
      stmt_read.close() ;

      // Clearing before the message means the success text is what stays visible after the fields
      // are reset.
      clear_data();
      poruka.setText("Podaci dodani") ;

    }

   } catch ( Exception sqle ) {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage());
    Fun.ErrDialog(null, sqle.getLocalizedMessage() ) ;
    return false;
   }

 return true;
 }


 /**
  * Overwrites the description and short name of the row matching the company and the code in the
  * field. Like ins_data, it reports failures through an error dialog and a false return.
  */
 private boolean mjenjaj_data() {
   try {
     con = IniXml.getConnection();
     PreparedStatement stmt = con.prepareStatement("update o_tsifprom   set" +
        "  nazprom  = ?," +
        "       nazprom2 = ?" +
        "  where poduzece = ?" +
        " and   sifprom  = ?"
     );
     stmt.setString(1, w_nazprom.getText().trim() );
     stmt.setString(2, w_nazprom2.getText().trim() );
     stmt.setInt(3, Integer.parseInt( p_poduzece.trim() ) );
     stmt.setInt(4, Integer.parseInt( w_sifprom.getText().trim() ) );
      stmt.executeUpdate();
      stmt.close()      ;

    clear_data();
    poruka.setText("Podaci promjenjeni") ;
   } catch ( Exception sqle ) {
    sqle.printStackTrace();
    Fun.ErrDialog(null, sqle.getLocalizedMessage() ) ;
    System.out.println( sqle.getMessage());
    return false;
   }


   return true ;
 }




 private boolean ctrl_partner() {
    return true;
 }


  /**
   * Fills the form from the row for p_sifprom. The method returns true even when the row is
   * missing or the query throws; a missing row shows a red message and the fields stay at their
   * defaults.
   */
  private boolean puni_podatke() {
   try {
       String sql = " select " +
                "                t1.poduzece ," +
                "       t1.sifprom  ," +
                "       t1.nazprom  ," +
                "       t1.nazprom2   " +
                
          " from o_tsifprom t1 " +
          "  where t1.poduzece = ?" +
          "  and   t1.sifprom = ?";
        Fun.MyDebug( sql );
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt( p_poduzece.trim() ) );
        stmt_read.setInt(2, p_sifprom );
        ResultSet rs          = stmt_read.executeQuery();

        if ( rs.next() ) {
           // The code field takes the launch value rather than the database column, since the
           // query already matched on it.
           w_sifprom.setValue(new Integer(p_sifprom)) ;
           w_nazprom.setValue(new String(Fun.myGetString(rs, "nazprom") ) );
           w_nazprom2.setValue(new String(Fun.myGetString(rs, "nazprom2") ) );
           w_mjenjanje = 1 ;
           w_nazprom.requestFocus() ;
       } else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("vrsta prometa ")+p_sifprom+" nije pronađena !") ;
       }
       rs.close()        ;
       stmt_read.close() ;

    } catch ( Exception sqle ) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getLocalizedMessage() ) ;

    }
    return true ;
  }


 /**
  * Removes the row for the company and the code in the field, then writes an audit entry through
  * Fun.progLog on the same connection. A failure anywhere shows the error dialog and returns false
  * before the form is cleared.
  */
 private boolean brisi_data() {
   try {
     con = IniXml.getConnection();
     PreparedStatement stmt = con.prepareStatement("delete from o_tsifprom  " +
        " where poduzece = ?" +
        " and   sifprom  = ?"
     );
     stmt.setInt(1, Integer.parseInt( p_poduzece.trim() ) );
     stmt.setInt(2, Integer.parseInt( w_sifprom.getText().trim() ) );
      // The statement text is captured before execution for the log line; what toString returns
      // depends on the JDBC driver in use.
      String w_log = stmt.toString();
      stmt.executeUpdate();
      stmt.close()      ;
     
     // The log message starts with the operating-system user name taken from the user.name system
     // property.
     Fun.progLog(con, 
     p_poduzece, 
     p_nivo,     
     p_skladiste,
     p_trgovina, 
     p_godina,   
     p_status,   
     p_operater, 
     w_prghelp, 
     System.getProperty("user.name") + "Brisem vrstu prometa "+w_log
     );

    clear_data();
    poruka.setText("Podaci obrisani") ;
   } catch ( Exception sqle ) {
    sqle.printStackTrace();
    Fun.ErrDialog(null, sqle.getLocalizedMessage() ) ;
    System.out.println( sqle.getMessage());
    return false;
   }


   return true ;
 }



  /**
   * Has two parameters, so the JVM cannot use it as a program entry point; callers use it to build
   * the form for a parent window and show it.
   */
  public static void main( String[] args, Oa04p01 prnt) {
    Oa04p01_1 frm = new Oa04p01_1(args, prnt);
     frm.setVisible( true );
  }



}
