package hr.obradex.mpvp.mp60p04;

import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp60p04 extends MyJFrame implements ActionListener {

  public static String sNameOfPdf   = "";
  public static String pdfDirectory = "";
  public static String dateFormat   = "dd/MM/yyyy";

  protected static   JLabel             poruka;
  public static    Connection           con;
  public  static  int      wbrojac=0;

  //    Parametri pozivanja
  public static String w_poduzece           = "0";
  public static String w_nivo               = "0";
  public static String w_skladiste          = "0";
  public static String w_trgovina           = "0";
  public static String w_godina             = "0";
  public static String w_status             = "0";
  public static String w_operater           = "";
  public static String w_bropri_param       = "";
  public static int    w_error              = 0;             //     ako si u bilo kojem artiklu stavio veladiran npr. nepoznat sifart

  // tablica stavki
  private static JTable jt;


  //    Polja u formi
  public  JFormattedTextField  w_naztrg;
  public static  JFormattedTextField  w_bropri;
  public  JFormattedTextField  w_bropri1;
  public static  JFormattedTextField  w_datpri;
  public static  JFormattedTextField  w_sifpart;
  public         JFormattedTextField  w_sifprom;
  public         JFormattedTextField  w_komentar;
  public         JFormattedTextField  w_brdost;
  public         JFormattedTextField  w_datdost;
  public         JFormattedTextField  w_brrac;
  public         JFormattedTextField  w_datrac;
  public         JFormattedTextField  w_transdoc;
  public         JFormattedTextField  w_dattrans;
  public         JFormattedTextField  w_doprsa;

  public   String                     w_sifprom_in      = "";
  public static int               insert_bropri            = 0;

  public static String                ddd,dday,dmonth,dyear;

  public  int w_narudzba=0;                                   // broj narudzbe
  public  int w_tip_liste=0;



  /**
   * Loads the list header for w_poduzece, w_trgovina and w_bropri_param and fills the header
   * fields of the form. Returns false when the list is not found or any SQL error occurs, true
   * otherwise.
   */
  private boolean puni_primku_glavu() {

    try {
      con   = IniXml.getConnection();

      String sql =  " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba    "+
                    "   from t_tliste_gla "+
                    "   where          poduzece    = ? "+
                    "   and   siftrg      = ? "+
                    "   and   broj_liste  = ? ";
      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_trgovina);
      stmt_read.setString(3, w_bropri_param.trim());
      ResultSet rs        = stmt_read.executeQuery();
      if (rs.next()) {
        w_bropri.setValue          (new Integer(Fun.myGetInt   (rs,"brdok")));
        // Today's date is set first so the field keeps a value if the stored date cannot be parsed
        // below.
        w_datpri.setValue          (new Date());  // posalji danasnji datum
         try {
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           Fun.MyDebug(rs.getString("datum"));
           w_datpri.setValue    (datpom.parse(rs.getString("datum")));
           Fun.MyDebug(w_datpri.getText());
         }
         catch (Exception sqlf) {
           // On a parse failure the static field is replaced by a new, unattached component, so
           // the one on screen keeps its previous value.
           w_datpri =  new JFormattedTextField(new SimpleDateFormat());
         }
        w_sifpart.setValue         (new Integer(Fun.myGetInt   (rs,"sifpart")));
        w_narudzba =                                           Fun.myGetInt   (rs,"narudzba");
        w_komentar.setValue        (new String (Fun.myGetString(rs,"opis")));

     // eracun
        w_brrac.setValue          (new String (""));   // ne zelim inicijalnu vridnost nego ok
         try {
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           w_datrac.setValue       (datpom.parse(rs.getString("datum")));
         }
         catch (Exception sqlf) {
           w_datrac =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
         }
        // List type 80 carries an e-invoice; the opis column is then treated as the name of its
        // PDF.
        if (Fun.myGetInt   (rs,"sifra")==80) {                            // eracun
          // This local hides the static sNameOfPdf, so the temp path assigned below never reaches
          // the static field.
          String sNameOfPdf    =  Fun.myGetString(rs,"opis").trim();
          String[] par   = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
          par[0]         = w_poduzece         ;
          par[1]         = w_nivo             ;
          par[2]         = w_skladiste        ;
          par[3]         = w_trgovina         ;
          par[4]         = w_godina           ;
          par[5]         = w_status           ;
          par[6]         = "Mp60p02_2"        ;
          par[10]        = w_operater         ;
          Do01p01_5 w_spremi = new Do01p01_5();               // pozivanje pdf-arac
          w_spremi.main(par, null, null);

          // When dali_ftp returns true, the PDF is copied to a new temporary .pdf file in
          // pdfDirectory, and that file is parsed. Otherwise the opis name itself is parsed.
          if (w_spremi.dali_ftp(Fun.myGetString(rs,"opis").trim())) {
            File pdffile3 = new File (pdfDirectory);                  // privremena datoteka s ekstenzijom .pdf
            File pdffile1;
            try {
              pdffile1 = File.createTempFile("dok", ".pdf", pdffile3);
              sNameOfPdf = pdffile1.getCanonicalPath();
              w_spremi.copy(Fun.myGetString(rs,"opis").trim(),sNameOfPdf);
            } catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
          ERacun w_eracun =  new ERacun();                 // eracun
          // The invoice number and invoice date shown in the form are taken from the parsed PDF
          // and override the list date set above.
          w_eracun.parse(sNameOfPdf);
          String pom      = w_eracun.getBrojRacuna();
          w_brrac.setValue (pom);

          Date   pom_dat  = w_eracun.getDatumRacuna();
          w_datrac.setValue (pom_dat);
        }

      // sifra prometa
        w_sifprom.setValue (new Integer(0));
        try {
         // The receipt movement code comes from the PRIMKA_MP setting; if it is missing or not a
         // number, the value stays 0.
         w_sifprom.setValue (Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p04","PRIMKA_MP").trim()));
        }
        catch (Exception e) { }

     // dostavnica
        w_brdost.setValue (new String(" "));
        try {
          SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
          w_datdost.setValue (datpom.parse(rs.getString("datum")));
        }
        catch (Exception sqlf) {
          w_datdost =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }

     // transportni dokument
        w_transdoc.setValue (new String("  "));
        try {
          SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
          w_dattrans.setValue (datpom.parse(rs.getString("datum")));
        }
        catch (Exception sqlf) {
          w_dattrans =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }

        w_doprsa.setValue (new String("Lista: "+w_bropri_param));
     // dali je vec vracena primka u bazu
        int w_brdok = Fun.myGetInt(rs,"brdok");
        // A positive brdok means a receipt was already written for this list, so the header is
        // locked and the receipt number is kept for later use.
        if (w_brdok > 0) {
          protect_glava();                                          // DISABLE FIELDOVA U FORMI
          insert_bropri = w_brdok;
        }
        int pom_brdok = Fun.myGetInt(rs,"brdok");
        if (pom_brdok > 0) {
          // Reloads the header fields from the stored receipt, overriding the values taken from
          // the list.
          citaj_primku_glavu1(pom_brdok);
        }

        // The result set and statement are closed only on the found path; on the not-found return
        // and on exceptions they stay open.
        rs.close();
        stmt_read.close();
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Lista misteriozno nestala !! "));
        return false;
      }
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

    return true;
  } // *******************************************************************************************************************************************



  // ************************************************************************************************************************************
  //              citaj glavu iz upisane primke
  // ************************************************************************************************************************************

  private boolean citaj_primku_glavu1(int    w_bropri_param) {
    try {
      String sql ;
      sql =  "select  sifpart   , komentar  , sifprom   , datpri    , brdost    , datdost "+
             "    from tprigla_mp "+
             "    where poduzece    = ? "+
             "    and   siftrg      = ? "+
             "    and   godpri      = ? "+
             "    and   bropri      = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_godina);
      stmt_read.setInt(4, w_bropri_param);
      ResultSet rs        = stmt_read.executeQuery();
      if (rs.next()) {
        w_bropri.setValue          (new Integer(w_bropri_param));
        w_bropri1.setValue         (new String (w_bropri_param+""));
        w_sifprom.setValue         (new Integer(Fun.myGetInt   (rs,"sifprom")));
        w_brdost.setValue          (             Fun.myGetString(rs,"brdost"));
         try {
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           w_datdost.setValue       (datpom.parse(Fun.myGetString(rs,"datdost")));
         }
         catch (Exception sqlf) {
           w_datdost =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
         }
         try {
           SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
           w_datpri.setValue         (datpom.parse(Fun.myGetString(rs,"datpri")));
           Fun.MyDebug(Fun.myGetString(rs,"datpri"));
           Fun.MyDebug(w_datpri.getText());
         }
         catch (Exception sqlf) {
           w_datpri =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
         }
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
        w_naztrg.setValue("Primka misteriozno nestala !! ");
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

    return true;
  } // *******************************************************************************************************************************************



  // ************************************************************************************************************************************
  //                 puni primku stavke
  // ************************************************************************************************************************************

  private boolean puni_primku_stavke() {

    try {
      con   = IniXml.getConnection();

    // Only items not yet booked (brdok = 0) are read, in redbr order; t3 supplies the list type's
    // incoming movement code.
    String sql =  " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t3.sifprom_in , t2.nazart     "+
                  " from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  "+
                  "  left join t_tip_liste t3 on t1.sifra = t3.sifra "+
                  " where          t1.poduzece    = ? "+
                  " and   t1.siftrg      = ? "+
                  " and   t1.brdok       = 0 "                +
                  " and   broj_liste     = ? "+
                  " order by redbr   ";
      Fun.MyDebug("stavke"+sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_trgovina);
      stmt_read.setString(3, w_bropri_param.trim());
      ResultSet rs        = stmt_read.executeQuery();

      int    i=0;
      int    wbrojac = 999;
      double wkolicina=0;
      // The loop stops after 999 rows even if the result set has more; this local wbrojac shadows
      // the static field of the same name, which stays untouched.
      while ((i < wbrojac && rs.next())) {
        // The list type and sifprom_in are overwritten on every row, so after the loop they hold
        // the values from the last row.
        w_tip_liste       = Fun.myGetInt        (rs,"sifra");
        w_sifprom_in      = Fun.myGetString     (rs,"sifprom_in").trim();
        // The item code is written to both column 1 and column 2 of the table.
        jt.setValueAt(""+Fun.myGetInt        (rs,"sifart"), i, 1);
        jt.setValueAt(""+Fun.myGetInt        (rs,"sifart"), i, 2);
        try {
          String sql_artikli = "select * from tartikli where         sifart    = ?   and  poduzece  = ?";
          PreparedStatement  stmt_artikli = con.prepareStatement(sql_artikli);
          stmt_artikli.setInt(1, Fun.myGetInt(rs,"sifart"));
          stmt_artikli.setString(2, w_poduzece.trim());
          ResultSet  rs_art       = stmt_artikli.executeQuery();
          // An unknown item is marked in the row, appended to the comment and sets w_error to 1,
          // so the caller can refuse to save. The loop continues with the next row.
          if (!rs_art.next()) {
            jt.setValueAt("Artikal ne postoji!", i, 3);
            jt.setValueAt("???", i, 4);
            String pom_komentar = w_komentar.getText();
            pom_komentar = pom_komentar.trim()+" Nema artikla redbr "+Fun.myGetInt        (rs,"redbr")+" - art: "+Fun.myGetInt        (rs,"sifart");
            w_komentar.setValue(new String(pom_komentar));
            w_error =1;
          }
          else {
            // Items flagged with a new price get an "@ " prefix before their name.
            if (Fun.myGetInt(rs,"novacij")==0) jt.setValueAt((String) rs_art.getString("nazart"), i, 3);
            else                               jt.setValueAt("@ "+(String) rs_art.getString("nazart"), i, 3);
            jt.setValueAt((String) rs_art.getString("jmjere"), i, 4);
          }
          stmt_artikli.close();
        } catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // An error in the per-item lookup aborts the whole fill and returns false, leaving the
          // rows that were already filled in place.
          return false;
        }

        // An unreadable quantity is shown as 0 rather than stopping the load.
        try { wkolicina = Fun.myGetDouble     (rs,"kolicina");  } catch (Exception ex) {wkolicina=0; }
        jt.setValueAt( new Double (wkolicina), i, 5);

        i++;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

    return true;

  } // *************************************************************************************************



  // *******************************************************************************************************************************************
  //                kontrola je li unesen promet za dan prije datuma primke
  // *******************************************************************************************************************************************

  private boolean ctrl_kp() {
    // Assumes the text of w_datpri is in dd/MM/yyyy form: day at 0-2, month at 3-5, year from 6. A
    // shorter or differently formatted text throws StringIndexOutOfBoundsException or
    // NumberFormatException here, which is not caught.
    ddd   = w_datpri.getText().trim();
    dday  = ddd.substring(0,2);
    dmonth= ddd.substring(3,5);
    dyear = ddd.substring(6);

    Calendar calendar = Calendar.getInstance();
    // Calendar months are zero-based, so the parsed month is reduced by one; for "05/03/2024" this
    // sets year 2024, month index 2, day 5.
    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
    // Steps back one day, rolling over month and year as needed; from 01/01/2024 the result is
    // 31/12/2023.
    calendar.add(Calendar.DATE, -1);
    SimpleDateFormat sdf = new SimpleDateFormat ("dd.MM.yyyy");
    JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datum.setValue          (new Date());  // posalji danasnji datum
    // Formatting through a field built with dateFormat gives the previous day back as dd/MM/yyyy
    // text, so the same substring offsets can be reused below.
    w_datum.setValue          (calendar.getTime());
    //........................................konverzija combo datuma
    ddd   = w_datum.getText().trim();
    dday  = ddd.substring(0,2);
    dmonth= ddd.substring(3,5);
    dyear = ddd.substring(6);
    try {
      con   = IniXml.getConnection();
      String sql = "select                       sum(t1.zobrac) as iznos"+
                   "  from trgok t1        where   t1.poduzece = ? "+
                   "    and   t1.godina   = ? "+
                   "    and   t1.siftrg   = ? "+
                   "    and   t1.zo       =  2 "+
                   "    and   t1.datknjiz    = ? ";
      Fun.MyDebug("trgok--->"+sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      // The day is rebuilt as yyyy-MM-dd for the datknjiz comparison; 31/12/2023 becomes
      // "2023-12-31".
      stmt_read.setString(4, dyear+"-"+dmonth+"-"+dday);
      ResultSet rs        = stmt_read.executeQuery();
      if(rs.next()) {
        double promet = Fun.myGetDouble(rs,"iznos");

        // Only an exact sum of zero raises the dialog; if no rows match, the sum is read through
        // Fun.myGetDouble and the outcome depends on what it returns for a missing value.
        if (promet == 0D) {
          String[] par   = {"","","","","","","","",""};
          par[0]         = w_poduzece;
          par[1]         = w_nivo;
          par[2]         = w_skladiste;
          par[3]         = w_trgovina;
          par[4]         = w_godina;
          par[5]         = w_status;
          par[6]         = "Mp60p01_4";
          // This local String hides the static JLabel poruka for the rest of the block.
          String poruka = "";
          poruka=poruka + "Nije unešen promet za jučer ("+dday+"."+dmonth+"."+dyear+") u knjigu popisa !!!\n";
          poruka=poruka + "Pa ti odluči šta ti je činiti !!!\n";
          FunDialog.DaNe_Kontrola_Dialog(null, poruka, con, par);
        }

      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  } // *******************************************************************************************************************************************



  public void actionPerformed(ActionEvent e) {

  }

}
