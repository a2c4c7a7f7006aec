/*
 * A Swing window that copies a store's counted stock from the di_tinv table into tinv_mp, as an
 * inventory dated by the text in its date field. main creates one instance and calls main_1 on it.
 * main_1 reads the settings, opens a connection, then builds and shows a second instance and
 * closes both connections when that window closes. Ok calls sredi_inv when the confirmation helper
 * returns true; sredi_inv opens the shown instance's own connection with auto-commit off, runs
 * sredi_01 and commits, or rolls back on any failure. sredi_01 checks for an inventory already on
 * that date, then passes each source row to insert_inv, which writes one tinv_mp row.
 */
package hr.obradex.mpvp.diona.di01p11;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is the Di01p11_20 class
 * <p>
 * Title: Di01p11_20
 * 
 */

public class Di01p11_20 extends MyJFrame implements ActionListener {
   // globalne d.vrijednosti
   public String w_prghelp = "Di01p11_20";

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
   * Each instance holds its own connection: main_1 opens one on the launching instance, and
   * sredi_inv opens one on the shown instance when Ok is confirmed.
   */
  public Connection con;

  public String naziv_cjenika = " ";

  /**
   * The date field is built with this pattern, and sredi_01 and insert_inv cut its text by fixed
   * positions, so they rely on the dd/MM/yyyy layout.
   */
  public String dateFormat = "dd/MM/yyyy";

  public JFrame frame;

  // Parametrii

  public String p_poduzece = "0";

  /**
   * The p_ fields are filled from launch arguments 0 to 6 in declaration order; they are parsed as
   * integers only when the SQL parameters are bound.
   */
  public String p_nivo = "0";

  public String p_skladiste = "0";

  public String p_trgovina = "0";

  public String p_godina = "0";

  public String p_status = "0";

  public String p_operater = "";

  public String w_filter = "" ;
  
  // Pocetni komentari
  // Komentari 1

  protected JLabel poruka;
  protected JLabel poruka1;
  
    // greske ili blank
  public String werrmsg ="";
  
//input field - unos
  public JFormattedTextField w_datumod, w_sifartod, w_sifartdo, w_stranaod, w_stranado, w_godina ;

public static JComponent p_artikal;

//  konstruktor 

public  Di01p11_20(String args[]) // konstruktor
{ 
    super.setTitle(Fun.Convert("Punjenje inventure iz DIONINE INVENTRE !"));
    // The args array must hold at least seven entries, or these reads throw
    // ArrayIndexOutOfBoundsException before the window is built.
    p_poduzece = args[0] ;
    p_nivo = args[1] ;
    p_skladiste = args[2] ;
    p_trgovina = args[3] ;
    p_godina = args[4] ;
    p_status = args[5] ;
    p_operater = args[6] ;
  // Procitaj inic
    //
    try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
    // Only the help directory is read here; the database settings are read again in sredi_inv,
    // because this instance's connection is opened only there. "N/A" is the fallback passed for a
    // missing key.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    //
    //   Control fields and their labels.
    //
    DecimalFormat f_godina = new DecimalFormat("###0");       
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_godina = new JFormattedTextField(f_godina );
    //
    w_datumod.setValue(new java.util.Date());
    w_godina.setValue(new Integer(0));
   // labele
   JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
   JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina inventure"));
   w_datumodLabel.setLabelFor(w_datumod);
   w_godinaLabel.setLabelFor(w_godina);
   // Dodatne osobine labela
   w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
   w_godina.setToolTipText(Fun.Convert("Godina inventure"));
   
   w_datumod.setColumns(6); 
   w_godina.setColumns(3);
  //
  // Pocetni i zavrsni komentari
  //
  // Komentari 1
  poruka1 = new JLabel("Oprez ( ako pogriješiš obriši inventuru u blue pa je ponovo prenesi) !!");
  poruka1.setHorizontalAlignment(JLabel.CENTER);
  poruka1.setForeground(Color.red);
    // greska - blank

  poruka = new JLabel("                                    ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   // odvojen panel
   JPanel textControlsPane =new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   c.insets.left=5;
   textControlsPane.setLayout(gridbag);
   c.anchor=GridBagConstraints.WEST;
   
   c.fill=GridBagConstraints.NONE;

   
   c.weightx=0.0;
   c.weighty=0.0;
   // Rows 0, 2 and 5 are used; GridBagLayout gives empty rows no height, so the gaps in gridy
   // don't add space.
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumodLabel, c);
   textControlsPane.add(w_datumodLabel);
   
   //
   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumod, c);
   textControlsPane.add(w_datumod);

   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 2;
   c.gridheight = 1;
   gridbag.setConstraints(poruka1, c);
   textControlsPane.add(poruka1);

   // REMAINDER with CENTER lets the status message span the whole row and sit in the middle,
   // unlike the WEST-anchored cells above it.
   c.gridwidth=GridBagConstraints.REMAINDER;
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 5;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
    //
    //  debljina okvira
    //
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));
                      
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    // Botuni
    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1 = new JButton( Fun.Convert("Ok") );
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_O);
    wstampa1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {

        // Eighteen slots are made, but only indexes 0 to 6 are filled, with the seven launch
        // parameters in order. Index 6 is overwritten with the operator inside the try.
        String [] par = {"","","","","","","","","","","","","","","","","",""};      
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp30p01_20";


        try {

            par[6] = p_operater;
            
            String por = "Napuniti inventuru u trgovinu "+p_trgovina+" iz podataka od dione ?? "+"\n ";
            por += " ARTIKLI SA ŠIFROM 0 SE NE PRENOSE !! "+"\n ";
            
            // sredi_inv runs only when the dialog helper returns true. The helper is handed this
            // instance's connection and the parameter array alongside the prompt text.
            if ( FunDialog.DaNe_Kontrola_DialogS( null , por  ,   con , par ) ) {
                // Sredi
                sredi_inv();  
            }
            // The button is disabled once the dialog has returned, whether or not the transfer
            // ran, so a second Ok click in the same window does nothing.
            wstampa1.setEnabled(false);
           
        }catch(Exception ep){ep.printStackTrace();} 
      }});
    //
    wcancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
     }});
    //
    // help
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
        // The help file path is the help directory joined with the w_prghelp name and ".pdf". It
        // is passed to Fun.run as a one-element array.
        final String [] ppp = {helpDirectory + "/" + w_prghelp +".pdf"};
        try{ Fun.run(ppp);
        } catch (Exception e) {e.printStackTrace(); }
     }});
    // Dodaj sve komponente u jedan panel    
    p.add( wstampa1 );
    p.add( whelp );
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
 // Pack it all together
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);   
    
    setContentPane(contentPane);
 
      } // kraj konstruktora
      
    public  void actionPerformed(ActionEvent e) {
     }
  
 /**
  * Opens a fresh connection from the settings, so all inserts run in one transaction. The method
  * returns true on both paths; failures are shown to the user through Fun.ErrDialog instead of the
  * return value.
  */
 private boolean sredi_inv() {
    try{  
         try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
           helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver = IniXml.opcije.get("dbDriver","N/A");
           dbUrl = IniXml.opcije.get("dbUrl","N/A");
           dbUser = IniXml.opcije.get("dbUser","N/A");
           dbPassword = IniXml.opcije.get("dbPassword","N/A");
           sNameOfPdf = pdfDirectory +  naziv_cjenika  + ".pdf"  ;
           // 
           // class for name
           //
           try {
               String databaseDriverName = dbDriver;
               // Instantiating the driver class by name makes it available to DriverManager. A
               // failure here is printed and rethrown, so it reaches the outer catch and its error
               // dialog.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 
               }
               
               catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  throw sqle;
               }               
               //
               con.setAutoCommit(false);
          // ucitaj artikle 
          if (!sredi_01() ) { throw new Exception(" Greska u prebacivanju !!"); }
          // konacno        
          poruka.setForeground(Color.red);
          poruka.setText( Fun.Convert(" Obrada završena ! "));
          con.commit();
         
    } catch (Exception sqle) {
                       
        // Rollback and the auto-commit reset have their own try, so a failure here is printed and
        // the error dialog below still appears.
        try{
            con.rollback();
            con.setAutoCommit(true);
            System.out.println("rollback");
           }catch (Exception ee){ee.printStackTrace();}
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }
    // Auto-commit is switched back on after both commit and rollback; the rollback path has
    // already done so, so this is a repeat there.
    try{
             con.setAutoCommit(true);
    } catch (Exception ee){}
    return true;
   } // kraj metode
       //
     private boolean sredi_01() {
         try {
              // Validiraj datum
              String ddd = w_datumod.getText();
              // Characters 0-1 are the day, 3-4 the month and everything from index 6 the year.
              // They are reordered into yyyy-MM-dd, the form java.sql.Date.valueOf requires.
              String dday = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);
              String dyear = ddd.substring(6);

              String sql = "select * " +
                         "         from  tinv_mp t1  " +   
                         "   where t1.poduzece = ? " +
                         " and   t1.siftrg   = ? " +
                         " and  t1.godina    = ? " +
                         " and  t1.datinv  = ? " +
                         " order by  t1.sifart" ;
                     
              PreparedStatement stmt = con.prepareStatement(sql);
              stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
              stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
              stmt.setInt(3, Integer.parseInt(p_godina.trim()));
              stmt.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
              ResultSet rs = stmt.executeQuery();
              // Aktiva inventura
              //
              if(rs.next()){   // inventura postoji
                  
                    poruka.setForeground(Color.red);
                    poruka.setText( Fun.Convert(" Postoji inventura za zadani datum !!! "));
              
                    if (!Fun.DaNeDialog( null, Fun.Convert("Invenure već postoji - potvrdite za nastavak !! ?"))){
                        return false; }
              }
              //  zatvori 
              rs.close();
              stmt.close();   
              // sada sklepaj inventuru 
              String sql1 = "select                        " +
                         "         t1.redbr  ,            " +
                         "         t1.mysifart as sifart  ,            " +
                         "         t1.kolinv as kolzal    ,             " +
                         "         (t1.mpcije+t1.pet) as cijena1    ,             " +
                         "         t3.sifpor    " +   
                         "   from  di_tinv t1 , tartikli t3  " +  
                         "   where t1.poduzece = ? " +
                         " and   t1.siftrg   = ? " +
                         " and   t1.mysifart > 0 " +    
                         " and   t3.poduzece = ? " +
                         " and   t3.sifart   =  t1.mysifart " +
                         " order by  t1.redbr" ; 
              PreparedStatement stmt1 = con.prepareStatement(sql1);
              stmt1.setInt(1, Integer.parseInt(p_poduzece.trim()));
              stmt1.setInt(2, Integer.parseInt(p_trgovina.trim()));
              stmt1.setInt(3, Integer.parseInt(p_poduzece.trim()));
              ResultSet rs1 = stmt1.executeQuery();
              // Rows arrive ordered by redbr, and each insert keeps its redbr, so the inventory
              // lines follow the source order.
              while (rs1.next()){
                  // insert into
                 if (!insert_inv(rs1.getString("sifart"),rs1.getDouble("kolzal"),
                         rs1.getDouble("cijena1"),rs1.getInt("sifpor"),rs1.getInt("redbr"))) {
                         return false ; 
                 }
              } // kraj inventura
              return true;
         } catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return (false);
         }  
    }  // kraj metode 

  /**
   * Inserts one inventory line on page (strana) 1, with the value column set to price times
   * quantity through Fun.round(…, 2). For example, price 12.5 and quantity 4 give 50.0. Any
   * failure, including a non-numeric article code or parameter, returns false.
   */
  private boolean insert_inv(String p_sifart,double w_kolicina,double w_cijena,int w_sifpor,int w_redbr) {
       /* upis u inventure */
       try {
              // Validiraj datum
              String ddd = w_datumod.getText();
              String dday = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);
              String dyear = ddd.substring(6);                      
              // 
              PreparedStatement stmt = con.prepareStatement
                ("insert into tinv_mp (        poduzece , "+
                                    "	  siftrg   , "+
                                    "	  godina   , "+
                                    "	  sifart   , "+
                                    "	  sifpor   , "+
                                    "	  strana   , "+
                                    "	  redbr    , "+
                                    "	  datinv   , "+
                                    "	  cijena   , "+
                                    "	  kolinv   , "+
                                    "	  vriinv   "+ 
 
                                    ")"+

                                    "  values ( ?,?,?,?,?,?,?,?,?,?,?)"
                                    );
                                    // Company, store and year are parsed without trim here, unlike
                                    // in sredi_01.
                                    stmt.setInt(1,Integer.parseInt(p_poduzece));
                                    stmt.setInt(2,Integer.parseInt(p_trgovina));
                                    stmt.setInt(3,Integer.parseInt(p_godina));
                                    stmt.setInt(4,Integer.parseInt(p_sifart));
                                    stmt.setInt(5,w_sifpor);
                                    stmt.setInt(6,1); /* strana  */
                                    stmt.setInt(7,w_redbr); /* redbr  */
                                    stmt.setDate(8,java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
                                    stmt.setDouble(9,w_cijena);
                                    stmt.setDouble(10,w_kolicina);
                                    stmt.setDouble(11,Fun.round(w_cijena*w_kolicina,2));
                                   
                                    //
                                    stmt.executeUpdate();
                                    stmt.close();
           } catch (Exception sqle){
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                return (false);
           } 
        return true;
   } // kraj metode


  /**
   * Fills the parameters and settings on this instance and opens its connection. A connection
   * failure is only printed, and the window is shown anyway.
   */
  public void main_1(String args[]){ 
        p_poduzece = args[0] ;
        p_nivo = args[1] ;
        p_skladiste = args[2] ;
        p_trgovina = args[3] ;
        p_godina = args[4] ;
        p_status = args[5] ;
        p_operater = args[6] ;
        // Procitaj inic
        //
        try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        // The configured date pattern is stored on this instance only. The shown instance is built
        // fresh below, so its field keeps the dd/MM/yyyy default.
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        // 
        //     class for name
        //
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        //
        final Di01p11_20 shown = new Di01p11_20(args);
        frame = shown;
        // Closing the window closes the connection held by this instance and the one the shown
        // window opened for the transfer.
        frame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
            try{
                         con.close();
                         } catch(Exception sqle){
                          sqle.printStackTrace();
                          System.out.println(sqle.getMessage());
                         }
            try {if (shown.con != null) shown.con.close();}catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
            }
        });
        // Sets a fixed 500 by 180 size and centres the window through Fun.center before it becomes
        // visible.
        frame.setSize(500,180);
       Fun.center(frame);
        frame.setVisible(true);
        //
       } 
   //
 
  public static void main(String args[]){
      // The constructor builds a full set of components on this instance too, but only main_1's
      // second instance is ever made visible.
      Di01p11_20 m = new Di01p11_20(args);
      m.main_1(args);
  } 
}
