/*
 * Opens a window in which a range of processing numbers (brobrad) is entered, and on request
 * copies ipred and ipsat from tvrsat into the matching tradsat rows. The constructor loads
 * settings through IniXml, opens one JDBC connection kept in con, builds the form with
 * XmFormLayout and wires the buttons. The Obradi button passes the company and the entered bounds
 * to ObradiStavke. That method runs one transaction: it selects the distinct hour kinds found in
 * the range, updates tradsat once per kind, commits and returns the summed row count. Padez turns
 * that count into the message shown under the fields.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_Combo;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* Korekcija ipred/ipsat u tradsat prema vrsti sata iz tvrsat
* za zadani raspon obrada.
*/
public class   Od90p12      extends MyJFrame
                            implements ActionListener {

  /**
   * Base name of the help PDF that the Pomoć button opens from helpDirectory.
   */
  String w_prghelp  = "Od90p12";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf    = "";
  String acrobatpath   = "";
  String pdfDirectory = "";

  /**
   * Connection settings filled from IniXml in the constructor; a key absent from the options
   * yields "N/A".
   */
  String dbDriver      = "";
  String dbUrl         = "";
  String dbUser        = "";
  String dbPassword    = "";
  String dateFormat    = "";

  /**
   * Single connection opened in the constructor and used by every ObradiStavke call; the
   * window-closing handler closes it.
   */
  Connection con;
  
  JFrame frame;

  /**
   * Defaults only; the constructor overwrites all seven from arg[0] to arg[6] in this order.
   */
  String    p_poduzece     =  "0";
  String    p_nivo         =  "0";
  String    p_skladiste    =  "0";
  String    p_trgovina     =  "0";
  String    p_godina       =  "0";
  String    p_status       =  "0";
  String    p_operater     =  "";

  // Definicija komponenti
  Tparmobr1_Combo odCparmobr, doCparmobr;
  JFormattedTextField w_godina, w_odbrobrad, w_dobrobrad;
  JCheckBox b_nule;   
  JLabel poruka;
  
  // Definicija varijabli
  Date        w_datumobr = null;
  /**
   * Reused for each row of the select in ObradiStavke, so after a run they hold the values of the
   * last row processed.
   */
  int         w_sifvrsat = 0;
  int         w_ipred    = 0; 
  int         w_ipsat    = 0;

  /**
   * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
   * settings or components exist.
   */
  public   Od90p12 (String [] arg) {
     // Definiranje naslova
    super.setTitle ("Korekcija šifre IP1-a u unesenim radnim satima");
    frame=this;

    //  Preuzimanje parametara
    p_poduzece    =  arg [0] ;
    p_nivo        =  arg [1] ;
    p_skladiste   =  arg [2] ;
    p_trgovina    =  arg [3] ;
    p_godina      =  arg [4] ;
    p_status      =  arg [5] ;
    p_operater    =  arg [6] ;

    try {
      // Options must be loaded before the get calls below; a load failure is only printed, and the
      // lookups then fall back to their defaults.
      IniXml.IniXml ();
    } catch (Exception ep) {
      ep.printStackTrace ();
    }


    helpDirectory     = IniXml.opcije.get ("helpDirectory", "N/A")       ;
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A")     ;
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A")          ;
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A")           ;

    dbDriver          = IniXml.opcije.get("dbDriver","N/A")              ;
    dbUrl             = IniXml.opcije.get("dbUrl","N/A")                 ;
    dbUser            = IniXml.opcije.get("dbUser","N/A")                ;
    dbPassword        = IniXml.opcije.get("dbPassword","N/A")            ;
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy")     ;

    // Spajanje na bazu podataka
    try {
          String databaseDriverName    = dbDriver;
          // Loads the driver class named in the settings before connecting; on any failure the
          // error is only printed and con stays null.
          Class.forName (databaseDriverName).newInstance ();
          con   = DriverManager.getConnection (dbUrl, dbUser,dbPassword );
    } catch (Exception sqle) {
          sqle.printStackTrace ();
          System.out.println(sqle.getMessage ());
    }
    
    
    addWindowListener (new WindowAdapter () {
        public void windowClosing (WindowEvent e) {
        try {
            // zatvaranje veze s bazom podataka
            con.close ();
        } catch (Exception sqle) {
            sqle.printStackTrace ();
            System.out.println(sqle.getMessage ());
        }
      }
    });

    // Definiranje polja
    DecimalFormat f_brobrad     = new DecimalFormat("###0");
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    
    // Each combo gets the text field beside it together with the company and year parameters.
    odCparmobr = new Tparmobr1_Combo (w_odbrobrad,15,p_poduzece,p_godina);
    doCparmobr = new Tparmobr1_Combo (w_dobrobrad,15,p_poduzece,p_godina);
    
    // Starting at 0 means the first click parses "0" instead of empty text.
    w_odbrobrad.setValue (new Integer (0));
    w_dobrobrad.setValue (new Integer (0));
    
    // Definiranje labela
    
    JLabel l_odbrobrad   = new JLabel("Od obrade");
    JLabel l_dobrobrad   = new JLabel("Do obrade");
    
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);
    
    w_odbrobrad.setToolTipText ("Od  obrade");
    w_dobrobrad.setToolTipText ("Do  obrade");
    
    w_odbrobrad.setColumns(4);
    w_dobrobrad.setColumns(4);
    
    // Blank text gives the label its initial width until a result message replaces it.
    poruka       = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground  (Color.green  .darker());
    poruka.setBorder      (BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel por = new JPanel();
           por.setLayout(new GridLayout());
           por.add(poruka);
           por.setPreferredSize(new Dimension(490,20));
   
    JButton wobradi     = new JButton(Fun.Convert("Obradi"));
    JButton wizlaz      = new JButton(Fun.Convert("Izlaz"));
    JButton whelp       = new JButton(Fun.Convert("Pomoć"));
       whelp.setMnemonic(KeyEvent.VK_P);
       wizlaz.setMnemonic(KeyEvent.VK_I);
       wobradi.setMnemonic(KeyEvent.VK_O);
    // Definiranje Panela upita

    JPanel textControlsPane = new JPanel();
    // Constraint names refer to the names used in the add calls below, plus form for the panel
    // itself, so the two must stay identical.
    String [] constraints = {
                             "l_odbrobrad.top=form.top+20"                     ,
                             "l_odbrobrad.left=form.left+20"                   ,

                             "w_odbrobrad.vcenter=l_odbrobrad.vcenter"         ,
                             "w_odbrobrad.left=l_odbrobrad.right+8"            ,
                             
                             
                             "odCparmobr.vcenter=l_odbrobrad.vcenter"          ,
                             "odCparmobr.left=w_odbrobrad.right+8"             ,
                             "odCparmobr.right=form.right-20"                  ,
                                                          
                             "l_dobrobrad.top=l_odbrobrad.bottom+14"           ,
                             "l_dobrobrad.left=l_odbrobrad.left"               ,

                             "w_dobrobrad.vcenter=l_dobrobrad.vcenter"         ,
                             "w_dobrobrad.left=w_odbrobrad.left"               ,
                             
                             "doCparmobr.vcenter=l_dobrobrad.vcenter"          ,
                             "doCparmobr.left=odCparmobr.left"                 ,
                             "doCparmobr.right=odCparmobr.right"               ,
                                                          
                             "por.bottom=wizlaz.top-4"                         ,
                             "por.hcenter=form.hcenter"                        ,

                             "wizlaz.bottom=form.bottom-8"                     ,
                             "wizlaz.hcenter=form.hcenter"                     ,
                             
                             "wobradi.bottom=wizlaz.bottom"                    ,
                             "wobradi.top=wizlaz.top"                          ,
                             "wobradi.right=wizlaz.left-4"                     ,

                             "whelp.bottom=wizlaz.bottom"                      ,
                             "whelp.top=wizlaz.top"                            ,
                             "whelp.left=wizlaz.right+4"
                            };
    XmFormLayout mfm  = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_odbrobrad"      , l_odbrobrad               );
    textControlsPane.add("w_odbrobrad"      , w_odbrobrad               );
    textControlsPane.add("odCparmobr"      , odCparmobr               );
    textControlsPane.add("l_dobrobrad"      , l_dobrobrad               );
    textControlsPane.add("w_dobrobrad"      , w_dobrobrad               );
    textControlsPane.add("doCparmobr"      , doCparmobr               );
    
    textControlsPane.add("por"              , por                       );    
    textControlsPane.add("wobradi"          ,wobradi                    );
    textControlsPane.add("wizlaz"           ,wizlaz                     );
    textControlsPane.add("whelp"            ,whelp                      );





   wobradi.addActionListener ( new ActionListener () {
                      public void actionPerformed (ActionEvent e) {
                          try {
                              // Both bounds are parsed from the trimmed field text; non-numeric
                              // input raises NumberFormatException, which the second catch shows
                              // in an error dialog. Example: od 5, do 8 updates brobrad 5 through
                              // 8 inclusive.
                              int bzat=ObradiStavke(p_poduzece,p_godina,p_trgovina,Integer.parseInt(w_odbrobrad.getText().trim()),Integer.parseInt(w_dobrobrad.getText().trim()));
                              poruka.setText(Fun.Convert(Padez(bzat)));
                          }  catch (BMException ep) {
                              Fun.ErrDialog(frame,ep.getMessage ());
                          }  catch (Exception ex) {
                              ex.printStackTrace ();
                              Fun.ErrDialog(frame,ex.getMessage ());
                          }
                      }
                    }
              );
    

    
    // Hides the window and releases it; this handler does not close con itself.
    wizlaz .addActionListener ( new ActionListener () {
      public void actionPerformed (ActionEvent e) {
          setVisible (false);
          dispose ();
      }                                
    });
 
      // Help button
    whelp.addActionListener(
          new ActionListener() {
          public void actionPerformed(ActionEvent A) {

           // Builds helpDirectory + "/Od90p12.pdf" and hands it to Fun.run as a one-element array.
           String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
           try {
              Fun.run (ppp); 
           } catch (Exception e) {
              e.printStackTrace ();
           }
          }          
    } );
  
    setContentPane (textControlsPane);
    // Fixed size chosen so that the form constraints leave room for the message panel above the
    // buttons.
    setSize (563, 220);
    Fun.center(this);
    setVisible (true);
}

 /**
  * Returns the total of the executeUpdate counts. The company and both bounds are written into the
  * SQL text, so they must be numeric.
  */
 private int ObradiStavke(String poduzece,String godina,String oj,int w_obradod,int w_obraddo) throws BMException {
     int nstav=0;
     try {
         // Turning auto-commit off makes all per-kind updates commit together or roll back
         // together.
         con.setAutoCommit(false);
         
         // vrste sati korištene u zadanim obradama, s ipred/ipsat iz tvrsat
         String strsql="";
         
         // DISTINCT yields one row per sifvrsat, ipred and ipsat combination used in the range, so
         // each update below covers every tradsat row of that kind at once.
         strsql  = "select distinct t1.sifvrsat,"
                  +"                t2.ipred,"
                  +"                   t2.ipsat"  
                  +"  from tradsat t1"  
                  +"                  join tvrsat  t2 on" 
                  +"            t1.poduzece= t2.poduzece and"  
                  +"       t1.sifvrsat= t2.sifvrsat"  
                  +"      where t1.poduzece = "+poduzece
                 +"   and brobrad between "+w_obradod +" and "+w_obraddo;

         // A scroll-insensitive result set is required because the emptiness probe below moves the
         // cursor and then rewinds it with beforeFirst.
         PreparedStatement stmt = con.prepareStatement (
                   strsql                         , 
                   ResultSet.TYPE_SCROLL_INSENSITIVE   ,
                   ResultSet.CONCUR_READ_ONLY
                 );
         
         ResultSet rs = stmt.executeQuery ();

           // When od is greater than do, BETWEEN matches nothing and this message is raised; the
           // catch below rolls back and rethrows it with the same text.
           if (!rs.next()) {     
                 throw new BMException(Fun.Convert("Nema podataka za zadate uvjete."));
           }
           rs.beforeFirst();

         while (rs.next ()) {
             w_sifvrsat= Fun.myGetInt(rs,"sifvrsat");
             w_ipred   = Fun.myGetInt(rs,"ipred");
             w_ipsat   = Fun.myGetInt(rs,"ipsat");
             
             // Only ipred and ipsat are parameters; the company, kind and range are placed in the
             // text, matching the rows the select found.
             String sql=
               "update tradsat"
              +"         set ipred   =  ?,"
              +"         ipsat   =  ?"
              +"    where poduzece = "+poduzece
              +"   and sifvrsat    = "+ w_sifvrsat
              +"   and brobrad  between "+w_obradod +" and "+w_obraddo;
              
           PreparedStatement stmtu = con.prepareStatement(sql);

             stmtu.setInt   (1,w_ipred    );
             stmtu.setInt   (2,w_ipsat    );
           // Adds the rows affected for this kind to the running total; example: 3 rows for one
           // kind and 5 for another give 8.
           nstav+=stmtu.executeUpdate();;
           stmtu.close();
             
         }

         // Auto-commit is restored only after a successful commit; the failure path leaves it off.
         con.commit ();
         con.setAutoCommit(true);

         rs.close ();
         stmt.close();
         return nstav;
     } catch (Exception sqle) {
           // Undoes any updates already made in this run and ignores errors from the rollback
           // itself. The cause's message is passed to the button handler as a BMException.
           try {con.rollback ();}catch (Exception ep) {} ;
           sqle.printStackTrace ();
           System.out.println(sqle.getMessage ());
           throw new BMException(sqle.getMessage());
     }
 }


  /**
   * Picks one of three word forms from the count. Examples: 3 gives "Promijenjene 3 stavke.", 13
   * falls into the 12–14 exception and gives "Promijenjeno 13 stavaki.", 21 gives "Promijenjena 21
   * stavka.", 0 gives the third form.
   */
  private String Padez(int sta) {
      String res="";
      int mod=sta%10;
      
      if ((mod ==2 ||mod ==3 ||mod ==4) && !(sta>=12&& sta<=14)) {
          res="Promijenjene "+sta+" stavke.";
      } else if (mod ==1 && sta!=11) {
          res="Promijenjena "+sta+" stavka.";
      } else {
          res="Promijenjeno "+sta+" stavaki.";
      }
      return res;
  }

  /**
   * Left empty; each button has its own anonymous listener.
   */
  public void actionPerformed (ActionEvent e) {
  }
  /**
   * The command-line arguments must supply the seven parameters the constructor reads; the
   * constructor already makes the window visible.
   */
  public static  void main (String [] args) {

     Od90p12 m = new Od90p12 (args);
     m.setVisible (true);
  }
}
