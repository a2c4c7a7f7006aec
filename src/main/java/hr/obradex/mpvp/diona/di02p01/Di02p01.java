/*
 * Copies one 2014 goods receipt, identified by the number typed into the form, from store 5000
 * into every store of the company numbered 5001 to 5999, and then runs a follow-up program for
 * each target store. The constructor reads the startup arguments, loads settings through IniXml,
 * opens a JDBC connection and builds a small Swing form. The form's Ok button is enabled only when
 * the session store is "5000" and the year is "2014". After the user confirms, the button handler
 * lists the target stores and calls obradi_all once per store. Each call copies the receipt's rows
 * with insert-select statements over the shared connection.
 */
package hr.obradex.mpvp.diona.di02p01;

import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Swing window whose state (startup parameters, connection and form fields) is shared by the
 * button handlers, obradi_all and read_chk.
 */
public class Di02p01 extends MyJFrame implements ActionListener {
  /**
   * Name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf", e.g.
   * "help/Di02p01.pdf" when helpDirectory is "help".
   */
  public   String  w_prghelp      = "Di02p01";
  public   String  helpDirectory  = "";
  public   String  databaseDirectory  = "";
  public   String  sNameOfPdf         = "";
  public   String  acrobatpath        = "";
  public   String  pdfDirectory       = "";
  /**
   * Connection settings filled from IniXml, each defaulting to "N/A" when its key is absent.
   */
  public   String  dbDriver           = "";
  public   String  dbUrl              = "";
  public   String  dbUser             = "";
  public   String  dbPassword         = "";
  /**
   * Single connection used by every query; it stays null if connecting fails, and later uses then
   * throw inside their own try blocks.
   */
  public   Connection con;
  /**
   * Used only to build sNameOfPdf in main_1.
   */
  public   String  naziv_cjenika  = "Porezne_stope";

  public   JFrame     frame;
  /**
   * Session parameters taken from args[0] to args[6] in the order declared here; they are
   * forwarded to the confirmation dialog and to Mp36p01_25.
   */
  public   String p_poduzece    = "0";
  public   String p_nivo        = "0";
  public   String p_skladiste   = "0";
  public   String p_trgovina    = "0";
  public   String p_godina      = "0";
  public   String p_status      = "0";
  public   String p_operater    = "";
  public   String w_filter      = "";

  /**
   * Red status line; handlers write results and errors here, and obradi_all's failure text is read
   * back from it.
   */
  protected JLabel  poruka;
  public    String werrmsg        = "";

  public  JFormattedTextField   w_bropriod;
  public  JFormattedTextField   w_predznak;
  /**
   * Receipt number to copy; obradi_all re-reads it on every call, so it must not change during a
   * run.
   */
  public  JFormattedTextField   w_siftrg ;
  public  Ttrgovine_Combo    Csiftrg     ;
  /**
   * Set by read_chk from the fourth tchk row; 0 when that row is missing.
   */
  public  int    w_skracena = 0;

  
    // konstruktor klase
  public Di02p01(String[] args) { 
    // Window title warns that the action fills the receipt into all stores 5000-5999.
    super.setTitle(Fun.Convert("OPASNO !!! - PUNJENJE PRIMKE U SVE TRGOVINE 5000-5999"));

    //
    //  PROCITAJ PARAMETRE
    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater    = args[6];

    
    //  ucitaj parametre koji se odnose na bazu
    try {
       // A load failure is only printed; the reads below still run and fall back to "N/A".
       IniXml.IniXml();
    } catch (Exception ep) {
       ep.printStackTrace();
    }


    helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver           = IniXml.opcije.get("dbDriver","N/A");
    dbUrl              = IniXml.opcije.get("dbUrl","N/A");
    dbUser             = IniXml.opcije.get("dbUser","N/A");
    dbPassword         = IniXml.opcije.get("dbPassword","N/A");

    // konektiraj bazu
    try {
        String databaseDriverName = dbDriver ;
        // Loads and instantiates the driver class named in the settings before DriverManager looks
        // up the URL.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
    }
     
    // procitaj postavke iz tchk
    read_chk();


    // slozi formu
    DecimalFormat f_bropri = new DecimalFormat( "#####0"     );
    DecimalFormat f_sifra  = new DecimalFormat( "###0"     );
    DecimalFormat f_predznak = new DecimalFormat( "0"     );
    w_bropriod  =  new JFormattedTextField( f_bropri );
    w_predznak  =  new JFormattedTextField( f_predznak );
    w_siftrg    =  new JFormattedTextField( f_sifra );
    // Starts at 0 so the field holds a number before the user types one.
    w_siftrg.setValue( new Integer(0)  );
    w_siftrg.setToolTipText(Fun.Convert("Broj primke koju punimo u trgovine 5000-5999"));
    w_siftrg.setColumns(4);
    JLabel    l_siftrg     = new JLabel(Fun.Convert("Primka broj"));              l_siftrg.setLabelFor(w_siftrg);
    w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
    w_predznak.setToolTipText(Fun.Convert("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));
    // p_poduzece is parsed untrimmed here, so a non-numeric company code throws from the
    // constructor.
    Csiftrg   = new Ttrgovine_Combo( w_siftrg,15 ,Integer.parseInt(p_poduzece) );
    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
    w_bropriod.setColumns(5);
    w_predznak.setColumns(1);
    // The spaces give the label an initial width before any message is set.
    poruka        = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(  java.awt.Color.red  );
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // Label and field share row 2, and the status label goes on row 4 across the full width.
    c.insets.left = 5;
    c.insets.top  = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor      = GridBagConstraints.WEST;
    c.fill        = GridBagConstraints.NONE;      //reset to default
    c.weightx     = 0.0;                          //reset to default
    c.weighty     = 0.0;
    c.gridx = 0;    c.gridy = 2;    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);
    c.gridx = 1;    c.gridy = 2;    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);
    // REMAINDER makes poruka take the rest of its row.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;    c.gridy = 4;    
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
    //Put everything together, using BoxLayout.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel(); 
    JButton wok      = new JButton("Ok");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}")); 
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Exact string checks: "05000" or "2015" disable Ok and the field. The year check runs second,
    // so its message wins when both fail.
    if (  p_trgovina.trim().compareTo("5000") != 0 ) { 
          wok.setEnabled(false);
          w_siftrg.setEnabled(false);
          poruka.setText("MORA\u0160 BITI U TRGOVINI 5000 !!");
    }
    if (  p_godina.trim().compareTo("2014") != 0 ) { 
        wok.setEnabled(false);
        w_siftrg.setEnabled(false);
        poruka.setText("MORA\u0160 BITI U 2014. GODINI !!");
    }


    // Ok handler: validate, confirm, then copy the receipt into each target store in ascending
    // store order.
    wok.addActionListener(new java.awt.event.ActionListener() 
    {
     public void actionPerformed(java.awt.event.ActionEvent e) 
     {
       w_filter = "";
       // Argument array for the confirmation dialog; slots 7 to 9 carry the form values.
       String[] par = { "","","","","", "","","","","", "","","","","","","","" };
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Mp25p04_1";
       try {
           par[6] = p_operater;
           par[7] = w_bropriod.getText();
           par[8] = w_siftrg.getText();
           par[9] = w_predznak.getText().trim();
           // provjera da su broj primke i trgovina brojevi
           Integer.parseInt(w_siftrg.getText().trim());
           Integer.parseInt(p_trgovina.trim());
           Statement stmt_read = null;
           //
           wok.setEnabled(false); 
           // 
           if ( Integer.parseInt(p_trgovina) > 4999 ) { 
                       
              String  por = "Prihvatiti primku " + w_siftrg.getText().trim() + " u  SVE trgovine od 5000 do 5999 " +  "\n" + " ";
              // Proceeds only when the dialog returns true; the dialog also receives the
              // connection and par.
              if ( FunDialog.DaNe_Kontrola_DialogS(null, por, con,par )  )  {

                   // za sve trgovine od 5000 do 5999 punimo istu primku
                   String sql =  "select t1.siftrg "   + 
                                 "   from ttrgovin t1 " +   
                                 "  where t1.poduzece = ? " +
                                 "   and siftrg > 5000 and siftrg<6000 "  +
                                 " order by siftrg asc" ;
                   Fun.MyDebug("--upit-->" + sql);                 
                   PreparedStatement ps_read = con.prepareStatement(sql);
                   ps_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                   stmt_read  = ps_read;
                   // One row per target store; an empty result leaves poruka unchanged and no
                   // copies run.
                   ResultSet rs = ps_read.executeQuery();          /** exec glavni upit */
                   String greska = null;
                   // punimo sve sa iste
                   while( rs.next() )   {
                         // Debug trace of each store number before copying into it.
                         Fun.MyDebug("----punim------>" + Fun.myGetInt(rs,"siftrg") );
                         // If one store fails, obradi_all has already shown the exception text in
                         // poruka, and the loop goes on to the next store. The first error is kept
                         // and shown again after the loop.
                         if ( !obradi_all( 5000, Fun.myGetInt(rs,"siftrg") ) && greska == null ) {
                              greska = Fun.myGetInt(rs,"siftrg") + ": " + poruka.getText();
                         }
                   }
                   // Restores the first failure, because a later successful store overwrites
                   // poruka with its success text.
                   if ( greska != null ) {
                         poruka.setText( greska );
                   }
 
              }  else {
                            //...user canceled
                   poruka.setText("Operacija prekinuta !! !!");
              }
           } else {
              poruka.setText("OVO SE MO\u017dE RADITI SAMO IZ TRGOVINA DIONE !!");
           }

       } catch (Exception ep) {
          ep.printStackTrace();
       }
     }
    });
    // Clear handler does nothing, and the button is not placed on the panel below.
    wcancel.addActionListener(new java.awt.event.ActionListener() 
    {
     public void actionPerformed(java.awt.event.ActionEvent e) 
     {
     }
    });
    // Passes the help PDF path to Fun.run; failures are only printed.
    whelp.addActionListener(new java.awt.event.ActionListener() 
    {
     public void actionPerformed(ActionEvent A) {
          String ppp[] = {
                     helpDirectory + "/" + w_prghelp +  ".pdf"
                  };
          try {
              Fun.run(ppp);
          } catch(Exception e) {  
              e.printStackTrace();   
          }
     }
    });
    // Only Ok and the help button go into the horizontal button row.
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }


  /**
   * Required by ActionListener but empty; the buttons use their own anonymous listeners.
   */
  @Override
public void actionPerformed(ActionEvent e) {
  }

  /**
   * Copies receipt bropri of year 2014 from store trgovina_iz into store trgovina_u, then calls
   * Mp36p01_25 for the target. It returns true when all four inserts succeed and false on the
   * first exception, after writing its message to poruka. The source rows are filtered on company
   * 20 and keep their own poduzece value.
   */
  private boolean  obradi_all(  int trgovina_iz, int trgovina_u) {
     
     try {
          // A non-numeric field throws here, so the call fails before any insert.
          int bropri = Integer.parseInt(w_siftrg.getText().trim());
          // 1. tprigla_mp ( primljena roba mp konta )
          PreparedStatement stmt 
            = con.prepareStatement( 
                  "insert into tprigla_mp " +
                         "select poduzece ," +
                                trgovina_u + ","  +
                                " 2014 ," + 
                                "bropri ," +
                                "brstapri ," +
                                "brtrgok ," +
                                "datpri ," +
                                "sifpart ," +
                                "komentar ," +
                                "sifprom ," +
                                "brdost ," +
                                "datdost ," +
                                "brrac ," +
                                "datrac ," +
                                "transdoc ," +
                                "dattrans ," +
                                "doprsa ," +
                                "sysdat ," +
                                "status ," +
                                "kor_ime ," +
                                "ctrl_nabavna ," +
                                "ctrl_rabat ," +
                                "ctrl_status ," +
                                "ctrl_pet ," +
                                "ctrl_oper ," +
                                "status_gk " +
                         "  from tprigla_mp where " +
                         " poduzece = 20 and " +
                         " siftrg =   " + trgovina_iz + " and " +
                         " bropri =   ? and "  +
                         " godpri = 2014" 
                   );
        // Only bropri is bound; the two store numbers are written into the SQL text as integer
        // literals. The select list is positional, so its column order must match tprigla_mp
        // exactly, with siftrg replaced by the target store and the year fixed at 2014.
        stmt.setInt(1, bropri);

        Fun.MyDebug( stmt.toString() );
        // Header rows are copied first, then the c_ header copy, then items. If a later insert
        // throws, nothing in this method undoes the inserts that already ran for this store.
        stmt.executeUpdate();
        
        //  2. c_tprigla_mp
         stmt 
            = con.prepareStatement( 
                  "insert into c_tprigla_mp " +
                         "select poduzece ," +
                                trgovina_u + ","  +
                                " 2014 ," + 
                                "bropri ," +
                                "brstapri ," +
                                "brtrgok ," +
                                "datpri ," +
                                "sifpart ," +
                                "komentar ," +
                                "sifprom ," +
                                "brdost ," +
                                "datdost ," +
                                "brrac ," +
                                "datrac ," +
                                "transdoc ," +
                                "dattrans ," +
                                "doprsa ," +
                                "sysdat ," +
                                "status ," +
                                "kor_ime ," +
                                "ctrl_nabavna ," +
                                "ctrl_rabat ," +
                                "ctrl_status ," +
                                "ctrl_pet ," +
                                "ctrl_oper ," +
                                "status_gk " +
                         "  from c_tprigla_mp where " +
                         " poduzece = 20 and " +
                         " siftrg =   " + trgovina_iz + " and " +
                         " bropri =   ? and "  +
                         " godpri = 2014" 
                   );
        stmt.setInt(1, bropri);

        Fun.MyDebug( stmt.toString() );
        // Same copy for the c_tprigla_mp header table, with the same positional column rules.
        stmt.executeUpdate();
        
        //  tprista_mp  
        stmt = con.prepareStatement( 
                "insert into tprista_mp " +
                       "select poduzece ," +  
                              trgovina_u + ","  +
                              " 2014 ," + 
                              " datpri ," + 
                              " bropri ," +
                              " brstapri ," + 
                              " sifart ," + 
                              " sifpart ," + 
                              " kolicina ," + 
                              " formula ," + 
                              " fakcije ," + 
                              " fakrab ," + 
                              " ozrab ," + 
                              " zavtro1 ," + 
                              " oztros1 ," + 
                              " zavtro2 ," + 
                              " oztros2 ," + 
                              " zavtro3 ," + 
                              " oztros3 ," + 
                              " mpmarza ," + 
                              " ozmpmar ," + 
                              " sifpor ," + 
                              " jporez ," + 
                              " vporez ," + 
                              " mpcije ," + 
                              " sifoper ," + 
                              " jfakvrije ," + 
                              " jnabvrije ," + 
                              " jrabat ," + 
                              " jtros1 ," + 
                              " jtros2 ," + 
                              " jtros3 ," + 
                              " jmpmarza ," + 
                              " stopapor ," + 
                              " jmpvrije ," + 
                              " pet ," + 
                              " vpet ," + 
                              " zapisnik " + 
                       "  from tprista_mp where " +
                       " poduzece = 20 and " +
                       " siftrg =   " + trgovina_iz + " and " +
                       " bropri =   ? and "  +
                       " godpri = 2014" 
               );
        stmt.setInt(1, bropri);

        Fun.MyDebug( stmt.toString() );
         // Item rows: for example, receipt 12 with 30 items in store 5000 adds 30 rows for store
         // 5001 when trgovina_u is 5001.
         stmt.executeUpdate();
         //  c_tprista_mp  
         stmt = con.prepareStatement( 
                 "insert into c_tprista_mp " +
                        "select poduzece ," +  
                               trgovina_u + ","  +
                               " 2014 ," + 
                               " datpri ," + 
                               " bropri ," +
                               " brstapri ," + 
                               " sifart ," + 
                               " sifpart ," + 
                               " kolicina ," + 
                               " formula ," + 
                               " fakcije ," + 
                               " fakrab ," + 
                               " ozrab ," + 
                               " zavtro1 ," + 
                               " oztros1 ," + 
                               " zavtro2 ," + 
                               " oztros2 ," + 
                               " zavtro3 ," + 
                               " oztros3 ," + 
                               " mpmarza ," + 
                               " ozmpmar ," + 
                               " sifpor ," + 
                               " jporez ," + 
                               " vporez ," + 
                               " mpcije ," + 
                               " sifoper ," + 
                               " jfakvrije ," + 
                               " jnabvrije ," + 
                               " jrabat ," + 
                               " jtros1 ," + 
                               " jtros2 ," + 
                               " jtros3 ," + 
                               " jmpmarza ," + 
                               " stopapor ," + 
                               " jmpvrije ," + 
                               " pet ," + 
                               " vpet ," + 
                               " zapisnik " + 
                        "  from c_tprista_mp where " +
                        " poduzece = 20 and " +
                        " siftrg =   " + trgovina_iz + " and " +
                        " bropri =   ? and "  +
                        " godpri = 2014" 
                );
         stmt.setInt(1, bropri);

         Fun.MyDebug( stmt.toString() );
          // Last copy, for the c_tprista_mp items; after this all four tables hold the receipt for
          // the target store.
          stmt.executeUpdate();
        // Parameters for Mp36p01_25: slot 3 is the target store, slot 6 a fixed "Di02p01_1" marker
        // and slot 7 the receipt number.
        String par[] = { "","","","","","", "","","","","","" };
        // punimo primku
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] =  trgovina_u + "" ;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Di02p01_1";
        par[7] = w_siftrg.getText();  // broj primke

        
        // Errors from Mp36p01_25 are only printed, so the store still counts as a success and the
        // method returns true.
        try  { 
          Mp36p01_25 myprg  = new  Mp36p01_25();
          myprg.main(par);
        }  catch(Exception  ep) { 
          ep.printStackTrace();  
        }
        // Overwritten on every store, so after a full run it shows the last store's result.
        poruka.setText("Primke napunjene  !!" );
        

        return true;
     }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // The message is read by the Ok handler's loop to build its first-error text.
        poruka.setText("exeption -  "  +  sqle.getMessage() );

        return false;
     }      
  }
  


     // Main klase
  public  void  main_1(String[] args)   {

   //  PROCITAJ PARAMETRE
   p_poduzece    = args[0];
   // Alternate entry that repeats the constructor's parameter and settings reads, opens a
   // connection, then creates and shows a new Di02p01 frame sized 600x230 and centred.
   p_nivo        = args[1];
   p_skladiste   = args[2];
   p_trgovina    = args[3];
   p_godina      = args[4];
   p_status      = args[5];
   p_operater    = args[6];

    
    //  ucitaj parametre koji se odnose na bazu
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    
    
    helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver           = IniXml.opcije.get("dbDriver","N/A");
    dbUrl              = IniXml.opcije.get("dbUrl","N/A");
    dbUser             = IniXml.opcije.get("dbUser","N/A");
    dbPassword         = IniXml.opcije.get("dbPassword","N/A");

    // izvuci ime pdf dokumenta
    sNameOfPdf         = pdfDirectory  + naziv_cjenika + ".pdf";
 
    // konektiraj bazu
    try {
        String databaseDriverName = dbDriver ;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
    }
    
    // slozi formu
    this.frame
        = new Di02p01( args );
     
    // Closing the window closes con; a failure while closing is only printed.
    this.frame.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
             try {
                con.close();
             }
             catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
          } 
    });
    this.frame.setSize(600,230);
    Fun.center(frame);
    this.frame.setVisible(true);
  }

  /**
   * Reads the fifth column of the fourth tchk row for program Mp25p01, ordered by the first three
   * columns, into w_skracena. With fewer than four rows w_skracena stays as it was, and any
   * exception, including a null connection, is printed. It returns true in every case.
   */
  private  boolean    read_chk( )   {
    try {
         String sql = "select * from tchk where  poduzece     = ? " + 
                      " and program  = 'Mp25p01' " +
                      " order by 1,2,3 ";
         PreparedStatement stmt_read  = con.prepareStatement(sql); // --> poduzece
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         ResultSet rs = stmt_read.executeQuery();
         // preskoci prva tri retka
         rs.next();
         rs.next();
         rs.next();
         // cetvrti redak
         if (rs.next() ) {
           // A non-numeric value throws NumberFormatException, which the catch below prints,
           // leaving w_skracena unchanged.
           w_skracena = Integer.parseInt( rs.getString(5) );
         }
         rs.close();
         stmt_read.close();
     }
     catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }
     // The result does not signal failure; callers cannot tell whether the value was read.
     return  true;
  }
    
/**
 * Metoda programa. Poziva se iz Jave 
 */
   public static void main(String[] args)
   {
      // The constructor builds a full form and connection for m, but the window shown is the one
      // main_1 creates.
      Di02p01 m = new Di02p01(args);
       
      // Passes the same args so main_1 reads the parameters in the same order.
      m.main_1(args);
   }
}
