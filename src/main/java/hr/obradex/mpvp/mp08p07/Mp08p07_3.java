/*
 * Shows one brand record, looked up by the code passed in args[7], and lets the user delete it
 * from tbrand. The constructor copies eight string parameters, loads connection settings through
 * IniXml and opens its own JDBC connection. It then fills the name through popuni_polja and locks
 * the fields so the form only displays the record. Pressing OK runs del_data inside a manual
 * transaction on that shared connection. The parent Mp08p07 is asked to refresh through pomrefresh
 * after a deletion and again when the window closes, and closing the window also closes the
 * connection.
 */
package hr.obradex.mpvp.mp08p07;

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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp08p07_3  extends MyJFrame
{
  public String w_prghelp="Mp08p07_3";               //  Deklaracije
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  /**
   * Connection opened in the constructor and used by the lookup, the delete and the OK
   * transaction; it stays null if connecting fails, and only the window-closing listener closes
   * it.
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
   * Code of the brand to show and delete, taken from args[7]; it is converted with Fun.Str2Int
   * both for the lookup and for the value of the ID field.
   */
  public String p_sifra = "";   
  
  JLabel poruka; 
  Mp08p07     parent;
  Mp08p07_3   frame;
  String werrmsg="";  
  
/**
 * Holds the brand code; del_data reads the ID to delete from this field's text, so the field is
 * disabled to keep it equal to p_sifra.
 */
JFormattedTextField w_brandid ;
JFormattedTextField w_brandname ;

  /*------------------------------------------------------------------------*/
  /*                 K R E I R A N J E    P R O Z O R A                     */
  /*------------------------------------------------------------------------*/
  public Mp08p07_3(String[] args, Mp08p07 prnt)
  {
    super.setTitle("Brisanje proizvođača (branda)");
    frame               = this;
    parent              = prnt;

    /*-----------------------------------------*/
    p_poduzece          = args[0];           // P A R A M E T R I 
    p_nivo              = args[1];     
    p_skladiste         = args[2];     
    p_trgovina          = args[3];          
    p_godina            = args[4];               
    p_status            = args[5];                   
    p_operater          = args[6];                    
    p_sifra             = args[7];                    


    //----------- READ INI PARAMETAR -----------
    try
    {
      // Settings are loaded before any lookup below; a failure here is only printed, and every key
      // read afterwards then falls back to the text N/A.
      IniXml.IniXml();
    }catch(Exception ep)
    {
      ep.printStackTrace();
    }
    helpDirectory       = IniXml.opcije.get("helpDirectory"   , "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory"          , "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath"         , "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver"            , "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl"               , "N/A");
    dbUser              = IniXml.opcije.get("dbUser"              , "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword"          , "N/A");

    //----------- CONNECT DATABASE -------------
     try
    {
     String databaseDriverName = dbDriver;
     // The driver class named in the settings is loaded before DriverManager is asked for a
     // connection. Any failure is shown in a dialog and leaves con unset, so later database calls
     // fail inside their own try blocks.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }

    //----------- ZATVARANJE PROZORA -----------

    addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) 
      {
        // Closing first releases the connection and then asks the parent to refresh its list. Each
        // step swallows its own exception, so a failed close still lets the refresh run.
        try 
        { 
          con.close(); 
        } 
        catch (Exception e2) 
        {
        }
        try { parent.pomrefresh(); }  catch (Exception e3) { }
      }}
    ); 


    setSize(550,160);    
    Fun.center(this);
    
    //--------------------------------------
    DecimalFormat f_brandid    = new DecimalFormat("###0"  ); 
    w_brandid     = new JFormattedTextField(f_brandid    ); 
    w_brandname   = new JFormattedTextField()              ;     

    w_brandid .setValue(new Integer(Fun.Str2Int(p_sifra)));
    w_brandid .setEnabled(false);
    w_brandname   .setValue(new String ())     ;


    JLabel l_brandid      = new JLabel("Šifra proizvođača"  ); l_brandid      .setLabelFor(w_brandid    );  
    JLabel l_brandname    = new JLabel("Naziv proizvođača"  ); l_brandname    .setLabelFor(w_brandname  );  

    w_brandid   .setToolTipText("Šifra proizvođača (branda)"  );
    w_brandname .setToolTipText("Naziv proizvođača (branda)"  );

    w_brandid   .setColumns(3 );
    w_brandname .setColumns(30);  

    // popuni_polja must run after both fields exist and after con is opened; protect_flds then
    // disables the name field.
    popuni_polja();
    protect_flds();
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment( JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    //--------------------------------------
    JPanel textControlsPane = new JPanel();
    JButton wok     = new JButton("OK"    );
    JButton wcancel = new JButton("Clear" );
    JButton wizlaz  = new JButton("Izlaz" );
    JButton whelp   = new JButton("Pomoć" );

    wok    .setMnemonic(KeyEvent.VK_O);                       
    wcancel.setMnemonic(KeyEvent.VK_C);                       
    wizlaz .setMnemonic(KeyEvent.VK_I);                       
    whelp  .setMnemonic(KeyEvent.VK_H);

    //-------------------------------------------
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
        
        try
        {
          // The delete runs with auto-commit off, so the result of del_data decides the outcome:
          // true commits and false rolls back. Because del_data catches its own SQL errors and
          // returns false, this catch sees only failures from setAutoCommit, commit or rollback.
          con.setAutoCommit( false );
          if (del_data()) con.commit();
          else con.rollback();
          
        }
        catch (Exception sqle)
        { 
          try
          {
            con.rollback();
            con.setAutoCommit( true );
            System.out.println("rollback");
            Fun.ErrDialog(null, sqle.getLocalizedMessage());
          }catch (Exception eee){}
        }
        //-------EXIT---------------------------
        try
        {
          // Auto-commit is restored on every path, including after a successful commit, so the
          // shared connection is back in its default mode for the next press.
          con.setAutoCommit( true );
        }catch (Exception eex3){}
      }
    });  
    //--------------------------------------
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Only the name is blanked; the code field keeps its value, so a later OK still deletes
        // the same brand.
        clear_data() ;
      }
    });  

    //-------------------------------------------
    wizlaz.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
          // Hiding and closing are queued after the current click. The dispatched WINDOW_CLOSING
          // reaches the listener above, which closes the connection and refreshes the parent.
          java.awt.EventQueue.invokeLater(new Runnable() 
          {
            public void run()
            {
              frame.setVisible(false); 
              frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); 
            }
          });     
      }
    });

    //--------------------------------------
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      { 

        // ------ otvaranje PDF pomoći
        final String[] ppp={helpDirectory+"/"+w_prghelp+".pdf" };   

        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

      }// end  action performed
    });// end addActionListener
    
    
    
    //--------------------------------------
    wok.requestFocusInWindow(); 

    //Put stuff in the content pane.

    JPanel por = new JPanel ();                                              
    por.setLayout(new GridLayout());                                         
    por.add(poruka);                                                         
    por.setPreferredSize(new Dimension (590,20));                            
                                       //  C H I L D    C O N S T R A I N T S 
    String[] constraints={             
     "l_brandid.top=form.top+20"      ,      "l_brandid.left=form.left+20"       ,  
     "w_brandid.vcenter=l_brandid.vcenter" ,   "w_brandid.left=l_brandid.right+8"    ,  
                                                                                  
     "l_brandname.top=l_brandid.bottom+12"    ,   "l_brandname.left=l_brandid.left"     ,        
     "w_brandname.vcenter=l_brandname.vcenter",   "w_brandname.left=w_brandid.left"     ,                                           
     "por.bottom=wcancel.top-4"  , "por.hcenter=form.hcenter"   ,                    
     "wok.bottom=form.bottom-8"  , "wok.right=wcancel.left-4"   ,                    
     "wcancel.bottom=wok.bottom", "wcancel.top=wok.top"       , "wcancel.right=form.hcenter-2",         
     "wizlaz.bottom=wok.bottom" , "wizlaz.top=wok.top"      , "wizlaz.left=wcancel.right+4"  ,         
     "whelp.bottom=wok.bottom"  , "whelp.top=wok.top"       , "whelp.left=wizlaz.right+4"          
                                             
 }                                                    
 ;                                   
    //------------------------                          
    XmFormLayout mfm=new XmFormLayout( constraints  );
    mfm.setDebug(false);                
    textControlsPane.setLayout(mfm);    
    textControlsPane.setPreferredSize(new Dimension(300,300));
                                                              
    //-------------------------------------------
    textControlsPane.add( "l_brandid"    ,    l_brandid    );  
    textControlsPane.add( "w_brandid"    ,    w_brandid    );  
    textControlsPane.add( "l_brandname"  ,    l_brandname     );  
    textControlsPane.add( "w_brandname"  ,    w_brandname     );  
    textControlsPane.add( "por"          ,    por          );  

    textControlsPane.add( "wcancel"      ,    wcancel      );  
    textControlsPane.add( "wizlaz"       ,    wizlaz       );  
    textControlsPane.add( "whelp"        ,    whelp        );  
    textControlsPane.add( "wok"          ,    wok          );  

    setContentPane(textControlsPane);
    // --------------------------------------------------
  }

  /*------------------------------------------------------------------------*/
  private boolean clear_data()
  {
    // Resets the name to an empty string and always reports true; the Clear button ignores the
    // return value.
    w_brandname .setValue(new String ());    
    return true;
  }
  /*------------------------------------------------------------------------*/
  /*                    D I S A B L E    F I E L D S  CONTROLES             */
  /*------------------------------------------------------------------------*/
  private void protect_flds()
  {
    // Called at build time and again after a deletion, so the name field stays read-only in both
    // states.
    w_brandname     .setEnabled(false);
  }
  /*------------------------------------------------------------------------*/
  /*           P O P U N J A V A N J E   K E Y   K O M P O N E N T I        */
  /*------------------------------------------------------------------------*/
  private void  popuni_polja()
  {
    try{

       // Looks up the name for the code in p_sifra; if no row matches, the name field keeps the
       // empty string set in the constructor.
       String sql ="select  brandname "+ 
                   " from tbrand "+
                   " where  brandid  = ?"   ; 
         

      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt(1, Fun.Str2Int(p_sifra));
      ResultSet rs = stmt_read.executeQuery( );
      if (rs.next()  )         
      {
         w_brandname  .setValue(Fun.myGetString( rs, "brandname"   ));
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle)
      { sqle.printStackTrace();
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
      }

  }
  /*------------------------------------------------------------------------*/
  /*                    B R I S A N J E    P O D A T A K A                  */
  /*------------------------------------------------------------------------*/
  private boolean del_data()
  {
     try{
          // Deletes by the code shown in the disabled ID field. It returns false only when an
          // exception occurs, so a code that matches no row still counts as success, shows the
          // message and is committed.
          PreparedStatement stmt = con.prepareStatement("delete from tbrand "+
                                                        " where  brandid = ?"  );
                                                        stmt.setInt(1   ,  Fun.Str2Int( w_brandid  .getText()));   

          stmt.executeUpdate();
          stmt.close();
          protect_flds();
          poruka.setText("Podaci obrisani");
          
          // The refresh is queued instead of called directly, so it runs after the OK handler has
          // finished and committed, and the parent reads its list after the delete is final.
          java.awt.EventQueue.invokeLater(new Runnable() 
          {
            public void run()
            {
               parent.pomrefresh();
            }
          });    
      }
      catch (Exception sqleu)
      {
        sqleu.printStackTrace();
        System.out.println(sqleu.getMessage());
        Fun.ErrDialog(null, sqleu.getLocalizedMessage());
        return false;
      }   

      return true;
  }    
 
  /*------------------------------------------------------------------------*/
  /*                          M A I N   B U N D L I N G    M E T O D A      */
  /*------------------------------------------------------------------------*/
  public static void main(String[] args , Mp08p07 parent)
  {

    // Builds the window with the caller's parameters and shows it; the parent is passed so this
    // window can ask it to refresh.
    Mp08p07_3  frm = new Mp08p07_3(args         , parent);
    frm.setVisible(true);

  }
}
