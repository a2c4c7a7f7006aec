package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp25p01_1 extends MyJFrame implements ActionListener {

  public static Connection con;
  protected static JLabel poruka; 
  public static String w_poduzece   = "0";
  public static String w_nivo       = "0";
  public static String w_skladiste  = "0";
  public static String w_trgovina   = "0";
  public static String w_godina     = "0";
  public static String w_status     = "0";
  public static String w_operater   = "";

  private static JTable jt;

  public static int w_dali_dobart = 0;
  public static int w_dali_barcode = 0;
  public static int w_lindi = 0;
  public static int w_skracena = 0;
  public static int w_dalipitati = 0;
  public static int w_dalizapisnik = 0;
  public static int w_dali_preskok_kalkulacije = 0;
  public static int w_dali_smo_promjene = 0;
  public static int w_dali_smo_snizenja = 0;
  public static int w_dali_ctrl_sume = 0;
  public static int w_y=0;
  public static int tekuci_red=0;
  public static int w_editor=0;
  public static int w_editor1=0;
  public static JFormattedTextField w_bropri;
  public        JFormattedTextField w_bropri1;
  public static JFormattedTextField w_datpri;
  public static JFormattedTextField w_sifpart;
  public        JFormattedTextField w_sifprom;

   public JFormattedTextField w_komentar;
   public JFormattedTextField w_brdost;
   public JFormattedTextField w_datdost;
   public JFormattedTextField w_brrac;
   public JFormattedTextField w_datrac;
   public JFormattedTextField w_transdoc;
   public JFormattedTextField w_dattrans;
   public JFormattedTextField w_doprsa;
   public JFormattedTextField w_sysdat;
   public JFormattedTextField w_c_nabvrije;
   public JFormattedTextField w_c_rabat;
   public JFormattedTextField w_c_pet;
   public int tvrprom_azur_zal        = 0;
   public static double old_kolicina  = 0;
   public static double old_mpcije    = 0;
   public static double zap_cijena1   = 0;
   public static double zap1_cijena1  = 0;
   public static int zap1_primka      = 0;
   public static int zap1_stavka      = 0;
   public static int insert_bropri    = 0;
   public static int insert_brojtk    = 0;
   public static int insert_zapisnik  = 0;
   public static int insert_ljek      = 0;
   public static int mjenjanje_postojeće_stavke = 0;
   public        int tartikli_sifrogr3;
   public        int tartikli_sifpor;
   public static String ddd;
   public static String dday;
   public static String dmonth;
   public static String dyear;
   public static String novi_datum;
   public static String temp_art = "";
   public static int win_calc =0;
   public static int w_robgrup_recept= 999999;
   public static int w_robgrup_recept2= 999999;
   public int w_primka_vetura=0;

  
  
  //----------------------------------------------------------------------
  // Metoda koja poziva Mp22p01 za unos barkoda
  //----------------------------------------------------------------------
  private static boolean insert_barcod(String sifart) {

    // All ten slots are filled with empty strings so the called program never gets a null in a
    // slot this method leaves unset.
    String[] par = new String[10];
             par[0] = "";
             par[1] = "";
             par[2] = "";
             par[3] = "";
             par[4] = "";
             par[5] = "";
             par[6] = "";
             par[7] = "";
             par[8] = "";
             par[9] = "";

    // Slots 0 to 5 carry the session context (poduzece, nivo, skladiste, trgovina, godina, status)
    // in the same order used by the other calls in this class.
    par[0] = w_poduzece;  
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina; 
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = "Mp22p01";
    
    try {
        par[6] = w_operater;
        // The article code goes in slot 7. The call blocks until Mp22p01.main returns, and the
        // message label is then cleared.
        par[7] = sifart;
        Mp22p01.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

    } catch (Exception ep) {
        // Any failure is only printed, and the method still returns true, so callers cannot tell a
        // failed barcode entry from a successful one.
        ep.printStackTrace();
    }//catch

    return true;
  }//insert_barcod
  //----- end of insert_barcod ---------------------------------------

  //----------------------------------------------------------------------
  // Metoda koja zove kalkulaciju
  //----------------------------------------------------------------------
  private static boolean call_kalk() {

    // There are thirteen slots but only 0 to 10 are filled. Slots 11 and 12 stay as empty strings.
    String[] par = new String[13];
             par[0] = "";
             par[1] = "";
             par[2] = "";
             par[3] = "";
             par[4] = "";
             par[5] = "";
             par[6] = "";
             par[7] = "";
             par[8] = "";
             par[9] = "";
             par[10]= "";
             par[11]= "";
             par[12]= "";

    par[0] = w_poduzece;    // poduzece
    par[1] = w_nivo;        // nivo
    par[2] = w_skladiste;   // skladiste
    par[3] = w_trgovina;    // trgovina
    par[4] = w_godina;      // godina
    par[5] = w_status;      // status
 
    try {
        par[6] = w_operater;
        // Slot 7 is the current article, slot 8 the receipt number and slot 9 the line number from
        // column 0 of the selected table row w_y. A null cell or a w_y outside the table throws,
        // and the exception is caught below.
        par[7] = temp_art;
        par[8] = w_bropri.getText();
        par[9] = jt.getValueAt(w_y, 0).toString();
        par[10] =w_datpri.getText();
        Mp25p01_Kalk.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

    } catch (Exception ep) {
        // The error is only printed, and the method returns true in every case.
        ep.printStackTrace();
    }//catch

    return true;
  }//call_kalk
  //----- end of call_kalk ---------------------------------------

  //----------------------------------------------------------------------
  // Metoda koja zove Mp25p01_Donesi_Kalk
  //----------------------------------------------------------------------
  private static boolean call_donesi_kalk() {

    // Same argument layout as call_kalk, so both calculation programs receive identical context.
    String[] par = new String[13];
             par[0] = "";
             par[1] = "";
             par[2] = "";
             par[3] = "";
             par[4] = "";
             par[5] = "";
             par[6] = "";
             par[7] = "";
             par[8] = "";
             par[9] = "";
             par[10]= "";
             par[11]= "";
             par[12]= "";

    par[0] = w_poduzece;    // poduzece
    par[1] = w_nivo;        // nivo
    par[2] = w_skladiste;   // skladiste
    par[3] = w_trgovina;    // trgovina
    par[4] = w_godina;      // godina
    par[5] = w_status;      // status
    try {
        par[6] = w_operater;
        par[7] = temp_art;
        par[8] = w_bropri.getText();
        par[9] = jt.getValueAt(w_y, 0).toString();
        par[10] =w_datpri.getText();
        // The call blocks until Mp25p01_Donesi_Kalk.main returns.
        Mp25p01_Donesi_Kalk.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

    } catch (Exception ep) {
        ep.printStackTrace();
    }//catch

    return true;
  }//call_donesi_kalk
  //----- end of call_donesi_kalk---------------------------------------

  //----------------------------------------------------------------------
  // Metoda koja čita postavljene opcije programa iz tchk
  //----------------------------------------------------------------------

  private boolean read_chk() {
       String sql       = "";
       PreparedStatement stmt_read;

    try {
      con = IniXml.getConnection();

      // The options are matched to flags by row position, not by a key. The first row sets
      // w_dali_dobart, the second w_dali_barcode, and so on. The order by 1,2,3 keeps that mapping
      // stable, and reordering or inserting rows in tchk shifts every later flag.
      sql=  "select * "; 
      sql = sql + "from tchk "     ;
      sql = sql + "where  poduzece     = ? ";
      sql = sql + " and program  = 'Mp25p01' ";
      sql = sql + " order by 1,2,3 " ;               

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Column 5 must hold an integer string. If a row is missing, that flag and all later flags
      // keep their current values. A parse failure stops the reading at that row.
      if(rs.next()) w_dali_dobart = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_barcode = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_lindi = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_skracena = Integer.parseInt(rs.getString(5));
      // Whenever a fifth row exists, w_dalipitati ends up as 1 whatever the stored value is.
      if(rs.next()) { w_dalipitati = Integer.parseInt(rs.getString(5));
                    w_dalipitati = 1;
                  }
      if(rs.next()) w_dalizapisnik = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_smo_promjene = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));
      if(rs.next()) w_dali_ctrl_sume = Integer.parseInt(rs.getString(5)); 

      rs.close();
      stmt_read.close();

    }//try

   catch (Exception sqle)
   { sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     }
    return true;
  }//read_chk

  //----- end of read_chk---------------------------------------
    

  //----------------------------------------------------------------------
  // Metoda koja evidentira primku na skladište
  //----------------------------------------------------------------------

  private boolean insert_all() {
   // A copy is taken because temp_art is cleared after the commit, while the per-warehouse stock
   // calls at the end still need the article code.
   String temp_art_zal= temp_art;
   try {
      con = IniXml.getConnection();
      // Everything up to the commit runs as one transaction. The "for update" reads in citaj_broj*
      // hold their tbroj rows locked until the commit or rollback below. This only works while
      // IniXml.getConnection returns this same connection to every helper.
      con.setAutoCommit(false);
      // A line with tax code 0 is refused before any row is written.
      if(tartikli_sifpor == 0) 
       throw new Exception(" Greska - šifra poreza je 0 PONOVI !!");

      // An editable receipt date means no header exists yet. In that case both document numbers
      // are reserved, the header and the tk record are written, and the header is protected before
      // the counters move on.
      if(w_datpri.isEditable()) {
       if(!citaj_broj()) 
         throw new Exception(" Greska citaj_broj !!");
       if(!citaj_broj_tk()) 
         throw new Exception(" Greska citaj_broj_tk !!");

       if(!dodaj_glavu_primke()) 
         throw new Exception(" Greska dodaj_glavu_primke !!");

       if(!dodaj_tk()) 
         throw new Exception(" Greska dodaj_tk !!");

      protect_glava();

      // The counters are advanced only after the header and tk rows are inserted. If any earlier
      // step fails, the rollback also undoes the number reservation.
      if(!update_broj_tk()) 
         throw new Exception(" Greska update_broj_tk !!");
       
      if(!update_broj()) 
            throw new Exception(" Greska update_broj !!");
      }//if

     // Both recipe groups default to 999999. The "> 0" test keeps an article with group 0 from
     // ever matching.
     if(tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0) {
       if(!citaj_broj_ljek())
         throw new Exception(" Greska citaj_broj_tk !!");
       if(!update_broj_ljek())
         throw new Exception(" Greska update_broj_tk !!");

      } 

     if(tartikli_sifrogr3 == w_robgrup_recept2 && tartikli_sifrogr3 > 0) {
       if(!citaj_broj_ljek())
         throw new Exception(" Greska citaj_broj_tk !!");
       if(!update_broj_ljek())
         throw new Exception(" Greska update_broj_tk !!");

     } 

     // dodaj_stavku either updates the existing line with this line number or inserts a new one.
     // dodaj_cijena runs after it.
     if(!dodaj_stavku()) 
        throw new Exception(" Greska kod dodavanja stavke primke !!");

       if(!dodaj_cijenu()) 
       throw new Exception(" Greska  kod ažuriranja cijena !!");

       // Stock is updated here only when tvrprom_azur_zal is 0.
       if(tvrprom_azur_zal == 0) {
         if(!dodaj_zalihe()) 
             throw new Exception(" Greska kod ažuriranja zaliha !!");
          }//if

      // With w_dali_smo_snizenja at 0, every line gets a zapisnik. Otherwise a zapisnik is written
      // only when the new price zap1_cijena1 is lower than zap_cijena1.
      if(w_dalizapisnik == 1) {
        if(w_dali_smo_snizenja == 0) {
           if(!dodaj_zapisnik()) 
              throw new Exception(" Greska kod dodavanja zapisnika !!");
           }//if 
           else  {
            if(zap1_cijena1 < zap_cijena1) {
                 if(!dodaj_zapisnik()) 
                 throw new Exception(" Greska kod dodavanja zapisnika !!");
                  } 
           }//else     
        }//if   

      // The editor state is reset and the row pointer is advanced before the commit, so a failed
      // commit still leaves them reset. The catch block resets them as well.
      w_editor=0;
      w_editor1=0;
      win_calc =0;
      tekuci_red++;

      con.commit();
 
      // The control sums are updated after the commit, outside the transaction. A failure there
      // does not undo the saved line.
      if(w_dali_ctrl_sume == 1)
        update_ctrl_sume();

    // These counters are cleared only on success. After a rollback they keep the numbers read in
    // this attempt.
    insert_ljek=0;
    insert_zapisnik=0;
    mjenjanje_postojeće_stavke = 0;
    temp_art="";


    } catch (Exception sqle) {
        try { 
          w_editor=0;
          w_editor1=0;
          win_calc =0;
          // Rolling back releases the tbroj locks and discards the header, line, price and stock
          // writes together.
          con.rollback();
          con.setAutoCommit(true);
          System.out.println("rollback");
          Greska(sqle.getLocalizedMessage());
        } catch (Exception e) { }
      return false;
    }
   // Autocommit is restored on the success path as well, so later callers get the connection in
   // its default mode.
   try { con.setAutoCommit(true); } catch (Exception e) { }


    if(w_primka_vetura == 1) {
         // Runs only after a successful commit and in autocommit mode, once for each of the listed
         // codes. temp_art_zal must hold a numeric article code, otherwise parseInt throws out of
         // this method.
         ins_zalihe_vetura( 500, Integer.parseInt(temp_art_zal.trim())); 
         ins_zalihe_vetura( 503, Integer.parseInt(temp_art_zal.trim())); 
         ins_zalihe_vetura( 505, Integer.parseInt(temp_art_zal.trim())); 
         ins_zalihe_vetura( 506, Integer.parseInt(temp_art_zal.trim()));
         ins_zalihe_vetura( 507, Integer.parseInt(temp_art_zal.trim()));
         temp_art_zal="";
       } //if

    return true;
  }//insert_all

  

  //----------------------------------------------------------------------
  // Metoda koja čita broj iz tbroj
  //----------------------------------------------------------------------

  private boolean citaj_broj() {
   String sql = "";
   PreparedStatement stmt_read;
   try {
      con = IniXml.getConnection();
      // Reads the current receipt number (document 500) for company, year and outlet. The row
      // stays locked until the transaction ends, so two users cannot take the same number.
      sql= "select broj ";
      sql= sql + "         from tbroj ";
      sql= sql + "       where poduzece  = ? ";
      sql= sql + "   and godina    = ? ";
      sql= sql + "   and oj        = ? ";
      sql= sql + "   and sifdok    =  500 ";
      sql= sql + "   for update " ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // A missing counter row aborts the whole insert through the false return.
      if(rs.next()) insert_bropri = Integer.parseInt( rs.getString(1) );
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
       }//else

      rs.close();
      stmt_read.close();

    } //try
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
  }//citaj_broj

  //----- end of citaj_broj---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja update broj u tbroj
  //----------------------------------------------------------------------

  private boolean update_broj() {
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();
       // Stores the read value plus one, so the number just used is not handed out again. For
       // example, a read of 41 gives the receipt 41 and leaves 42 in tbroj.
       stmt = con.prepareStatement(
                 "update tbroj " +
                 "set broj = ? " +
                 "where poduzece  = ? " +
                  "   and godina    = ? " +
                  "   and oj        = ? " +
                  "   and sifdok    =  500 ");
  
       stmt.setInt(1, insert_bropri+1);
       stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(3, Integer.parseInt(w_godina.trim()));
       stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
       stmt.executeUpdate();
  
    }//update
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//update_broj

  //----- end of update_broj---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja čita broj iz tbroj za tk
  //----------------------------------------------------------------------

  private boolean citaj_broj_tk() {
   String sql = "";
   PreparedStatement stmt_read;
   try {
      con = IniXml.getConnection();
      // Same locking read as citaj_broj, for document 550. The value becomes the tk number in the
      // header.
      sql= "select broj ";
      sql= sql + "         from tbroj ";
      sql= sql + "       where poduzece  = ? ";
      sql= sql + "   and godina    = ? ";
      sql= sql + "   and oj        = ? ";
      sql= sql + "   and sifdok    =  550 ";
      sql= sql + "   for update " ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) insert_brojtk = Integer.parseInt( rs.getString(1) );
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
       }//else

      rs.close();
      stmt_read.close();

    } //try
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
  }//citaj_broj_tk

  //----- end of citaj_broj_tk---------------------------------------


  //----------------------------------------------------------------------
  // Metoda koja čita broj iz tbroj za ljek
  //----------------------------------------------------------------------

  private boolean citaj_broj_ljek() {
   String sql = "";
   PreparedStatement stmt_read;
   try {
      con = IniXml.getConnection();
      // Same locking read, for document 590. It runs only for articles in a recipe group.
      sql= "select broj ";
      sql= sql + "         from tbroj ";
      sql= sql + "       where poduzece  = ? ";
      sql= sql + "   and godina    = ? ";
      sql= sql + "   and oj        = ? ";
      sql= sql + "   and sifdok    =  590 ";
      sql= sql + "   for update " ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) insert_ljek = Integer.parseInt( rs.getString(1) );
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
       }//else

      rs.close();
      stmt_read.close();

    } //try
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
  }//citaj_broj_ljek

  //----- end of citaj_broj_ljek---------------------------------------



  //----------------------------------------------------------------------
  // Metoda koja update broj u tbroj za tk
  //----------------------------------------------------------------------

  private boolean update_broj_tk() {
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();
       stmt = con.prepareStatement(
                 "update tbroj " +
                 "set broj = ? " +
                 "where poduzece  = ? " +
                  "   and godina    = ? " +
                  "   and oj        = ? " +
                  "   and sifdok    =  550 ");
  
       // Leaves the next free tk number, read value plus one.
       stmt.setInt(1, insert_brojtk+1);
       stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(3, Integer.parseInt(w_godina.trim()));
       stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
       stmt.executeUpdate();
  
    }//update_tk
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//update_broj_tk

  //----- end of update_broj_tk---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja update broj u tbroj za ljek
  //----------------------------------------------------------------------

  private boolean update_broj_ljek() {
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();
       stmt = con.prepareStatement(
                 "update tbroj " +
                 "set broj = ? " +
                 "where poduzece  = ? " +
                  "   and godina    = ? " +
                  "   and oj        = ? " +
                  "   and sifdok    =  590 ");
  
       // Leaves the next free 590 number, read value plus one.
       stmt.setInt(1, insert_ljek+1);
       stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(3, Integer.parseInt(w_godina.trim()));
       stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
       stmt.executeUpdate();
  
    }//update_ljek
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//update_broj_ljek

  //----- end of update_broj_ljek---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja dodaje glavu primke u tprigla_mp
  //----------------------------------------------------------------------

  private boolean dodaj_glavu_primke() {
   PreparedStatement stmt;
 
   try {
      con = IniXml.getConnection();

       // There are 24 columns and 24 placeholders, and the setters below must stay in the same
       // positions.
       stmt = con.prepareStatement( 
       "insert into tprigla_mp "
       +"(  poduzece   "
       +",  siftrg     "
       +",  godpri     "
       +",  bropri     "
       +",  brstapri   "
       +",  brtrgok    "

       +",  datpri     "
       +",  sifpart    "
       +",  komentar   "
       +",  sifprom    "
       +",  brdost     "

       +",  datdost    "
       +",  brrac      "
       +",  datrac     "
       +",  transdoc   "
       +",  dattrans   "

       +",  doprsa     "
       +",  sysdat     "
       +",  status     "
       +",  kor_ime    "
       +",  ctrl_nabavna "

       +",  ctrl_rabat   "
       +",  ctrl_status  "
       +",  ctrl_pet        "

       +") values " 
       +"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" 

       );

       stmt.setInt(1,Integer.parseInt(w_poduzece));
       stmt.setInt(2,Integer.parseInt(w_trgovina));
       stmt.setInt(3,Integer.parseInt(w_godina)); 
       stmt.setInt(4,insert_bropri);
       // brstapri, status and ctrl_status are always inserted as 0.
       stmt.setInt(5,0);
       stmt.setInt(6,insert_brojtk);
      // The date field is expected as dd?mm?yyyy. Characters 0 and 1 give the day, 3 and 4 the
      // month, and everything from 6 on the year, which are rebuilt as yyyy-mm-dd for
      // Date.valueOf. A date in a different shape is only printed, and parameter 7 is left
      // unbound.
      try {
        ddd = w_datpri.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(7,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }

       // sifpart and sifprom must be integer text. Otherwise the insert fails and insert_all rolls
       // back.
       stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
       stmt.setString(9,w_komentar.getText());
       stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
       stmt.setString(11,w_brdost.getText());

       // Same date conversion as above. Each of the five date fields fails on its own without
       // stopping the others.
       try {
        ddd = w_datdost.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(12,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }
       
       stmt.setString(13,w_brrac.getText());

       try {
        ddd = w_datrac.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(14,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }

              
       stmt.setString(15,w_transdoc.getText());

       try {
        ddd = w_dattrans.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(16,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }

       stmt.setString(17,w_doprsa.getText());

       try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(18,java.sql.Date.valueOf( novi_datum ));
       }catch (Exception sqlf)  {System.out.println( sqlf); }


       stmt.setInt(19,0);
       stmt.setString(20,w_operater);

       // The control amounts are parsed with MyDouble from the trimmed field text.
       stmt.setDouble(21,MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
       stmt.setDouble(22,MyDouble.parseDouble(w_c_rabat.getText().trim()));
       stmt.setInt(23,0);
       stmt.setDouble(24,MyDouble.parseDouble(w_c_pet.getText().trim()));
     

       // The success message is set before executeUpdate runs. If the insert fails, the caller's
       // error handling is what overrides it.
       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");

       stmt.executeUpdate();
       stmt.close();

       // The fields are refreshed only after the insert succeeds. w_bropri1 shows "receipt/tk",
       // for example 41/7.
       w_bropri.setValue(new Integer(insert_bropri));
       w_bropri1.setValue(new String( String.valueOf( insert_bropri)+'/'+String.valueOf(insert_brojtk) )) ;


    }//try TABELA tprigla_mp
      catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }
    return true;
    
  }//dodaj_glavu_primke

  //----- end of dodaj_glavu_primke---------------------------------------
  

  //----------------------------------------------------------------------
  // Metoda koja dodaje ili mijenja stavku u tprista_mp
  //----------------------------------------------------------------------

  private boolean dodaj_stavku() {
   

      try {
        // Only the date parts are kept in the shared fields here. A malformed date is printed and
        // ignored.
        ddd = w_datpri.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
      }catch (Exception sqlf)  {System.out.println( sqlf); }

      
    try {

      con = IniXml.getConnection();
      String sql = "";
      PreparedStatement stmt_read;
 
  
         // Looks for an existing line with the same receipt and line number (column 0 of table row
         // w_y). This decides between update and insert.
         sql= "select kolicina,mpcije, zapisnik ";
         sql= sql + "    from tprista_mp ";
         sql= sql + "   where poduzece  = ? ";
         sql= sql + "   and siftrg    = ? ";
         sql= sql + "   and godpri    = ? ";
         sql= sql + "   and bropri    = ? ";
         sql= sql + "   and brstapri  = ? ";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(4, insert_bropri);
      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
      ResultSet rs = stmt_read.executeQuery();
           // Reset before each lookup so that values from a previous line never carry over.
           zap1_cijena1=0;
           zap1_primka =0;
           zap1_stavka = 0;

       old_kolicina = 0;
       old_mpcije   = 0;

      if(rs.next()) {  
        // The old quantity and price are kept for the update path. A new line leaves both at 0.
        old_kolicina      = Fun.myGetDouble(rs, "kolicina");
        old_mpcije        = Fun.myGetDouble(rs, "mpcije"); 
        mjenjanje_postojeće_stavke = 1;
        update_stavka_primke();

       // For an existing line, the zapisnik number comes from the stored line instead of a fresh
       // counter.
       insert_ljek            = Fun.myGetInt(rs, "zapisnik");
    if(tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0) mjenjaj_stavku_evidencije(); 
    if(tartikli_sifrogr3 == w_robgrup_recept2 && tartikli_sifrogr3 > 0) mjenjaj_stavku_evidencije(); 

       }//if
       else   {
         mjenjanje_postojeće_stavke = 0;
         dodaj_stavku_primke();

      if(tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0) dodaj_stavku_evidencije();
      if(tartikli_sifrogr3 == w_robgrup_recept2 && tartikli_sifrogr3 > 0) dodaj_stavku_evidencije(); 
       }//else



      rs.close();
      stmt_read.close();



    }//try

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;

  }//dodaj_stavku

  //----- end of dodaj_stavku---------------------------------------
}//class
//----- end of program-------------------------------------------
