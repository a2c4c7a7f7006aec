/*
 * Refreshes the price table tcijene for one company and warehouse. For each article it takes the
 * latest purchase price from receipts, transfers or a newer inventory count. main reads the
 * arguments and connection settings, then calls Report0. Report0 selects one receipt row per
 * article and, for each, calls citaj_zadnju_cijenu, which may replace that row's price, date and
 * document numbers. It then calls citaj_tcijene to choose between update_cijene and insert_cijene.
 * The methods pass the current article through instance fields, so they must run in that order.
 * Every write happens in one transaction that is committed at the end or rolled back on the first
 * failure.
 */
package hr.obradex.mpvp.vp06p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;

/**
 * Methods share state through instance fields rather than parameters, so each helper reads
 * whatever the previous call left in the w_* fields.
 */
public class Vp06p02_24 {
  /*------ Deklaracije ----------------------*/
  static Document     document = null;   // document pdf
  static PdfWriter  writer;	 // Pdf writer
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory ="";
  /**
   * Connection settings, filled in main from the IniXml options with "N/A" for a missing key, and
   * used by Report0 to load the driver and connect.
   */
  public String dbDriver="";
  public String dbUrl ="";
  public String dbUser ="";
  public String dbPassword ="";
  public String logoFile ="";
  public String logoX ="";
  public String logoY ="";
  public String logoposX ="";
  public String logoposY ="";
  public String logoOfset ="";
  public float F_logoOfset;
  /**
   * The single connection opened in Report0; every query, update and insert in this class runs on
   * it.
   */
  public Connection con;
  public static JFrame f1;
  /*-----------------------------*/
  /*-- ulazni parametri u modul --*/
  /*-----------------------------*/
  public String w_poduzece = "0";
  public String w_nivo = "0";
  /**
   * Warehouse code, used as sifskla in the receipt tables and as siftrg in tcijene and the
   * inventory table; it is parsed with Integer.parseInt, so it must hold an integer.
   */
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  /**
   * Article code of the row currently being processed from the main query.
   */
  public int w_sifart    = 0;
  /**
   * Code of the previously processed article; it starts at 0, and citaj_zadnju_cijenu binds it as
   * the article to look up.
   */
  public int w_sifarts   = 0;
  public int w_bropri    = 0;
  public int w_brstapri  = 0;
  /**
   * Price finally chosen for the article, written as cijena1; w_vpcije is always set to the same
   * value and written as cijena2.
   */
  public double w_mpcije = 0.00;
  public double w_vporez = 0.00;
  public double w_vpcije = 0.00;
  /**
   * Date of the chosen price; update_cijene writes datpri = null when this is null.
   */
  public java.sql.Date w_ddd      = null;
  public String w_nazmje         = "";
  public String w_naztrg         = "";
  public String w_nazart         = "";
  public String w_naziv_kase         = "";
  public double w_vrijednost         = 0;
  public double w_kolicina         = 0;
  public double w_sumav         = 0;
  public double w_sumak         = 0;
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public int sqlcode          = 0;
  public double w_pstp        = 0.00;
  /**
   * Counts successful updates only; inserts are not counted.
   */
  public int wbrojac        = 0;
  public int ppppp=0;
  public int i=0;
  public double pom_calc =0;
  /**
   * Raw optional arguments 15, 16 and 17; each stays empty when the argument array is too short.
   */
  public String p_primka = "";
  public String p_artikal = "";
  public String p_datum = "";
  public static String ddd;
  public static String dday;
  public static String dmonth;
  public static String dyear;
  public static String novi_datum;
  /**
   * Holds the cutoff date; its text is later parsed with Date.valueOf, which needs the yyyy-MM-dd
   * form its formatter produces.
   */
  JFormattedTextField  w_sysdat;
  /**
   * Price source flag written to tcijene.fc by update_cijene: 0 by default, 1 when the chosen row
   * has formula 0, 2 when a newer inventory price replaced it.
   */
  public int w_fc=0;
  /*------ main ---------------------------------*/
  public void main(String args[]) {

    /*-------------------------------------------*/
    /*-- ulazni parametri u modul --*/
    /*-------------------------------------------*/

    w_poduzece   = args[0];
    // Arguments 0 to 6 are read outside any try block, so a shorter array throws straight out of
    // main; arguments 7 to 14 are never read.
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    // A missing index throws ArrayIndexOutOfBoundsException, which is swallowed so the field keeps
    // its empty default.
    try{
      p_primka  = args[15];
    }catch(Exception e){ };
    try{
      p_artikal = args[16];
    }catch(Exception e){ };

    try{
      p_datum = args[17];
    }catch(Exception e){ };
    try {
     // datum dolazi kao dd.MM.yyyy, pretvara se u yyyy-MM-dd
     ddd = p_datum;
     // The fixed offsets assume dd.MM.yyyy: characters 0-1 are the day, 3-4 the month and 6 onward
     // the year. An empty p_datum throws here and is swallowed, leaving novi_datum unset; Report0
     // only reads it when p_datum is non-blank.
     dday = ddd.substring(0,2);
     dmonth = ddd.substring(3,5);
     dyear = ddd.substring(6);
     novi_datum = dyear + "-" +dmonth + "-" + dday;
    }catch (Exception e){ };
    /*--------------*/
    /* init         */
    /*--------------*/
    try {
      // A failure while loading the options is only printed, and the reads below still run.
      hr.obradex.util.IniXml.IniXml();
    }catch (Exception ep){ep.printStackTrace();}
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
    try{
      // Report0 reports its own errors and closes the connection after committing, so an exception
      // rarely reaches the catch below.
      Report0(args);
      /*--- Connection close ------------------*/
      try
      {
          con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();   System.out.println(sqle.getMessage());
      }

      System.out.println("Kraj programa ");
    } catch ( Exception e) {
      e.printStackTrace();
    }
    return;
  }
  /*------ Report0 ---------------------------------*/
  private void Report0(String args[]) {
    try
     {
        // Repeats the argument reads from main, so Report0 sees the same values whichever path set
        // them.
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];

        /*--- Connection ------------------------*/
        String databaseDriverName = "";
        try
        {
            // Create an instance of the JDBC driver
            databaseDriverName = dbDriver;
            System.out.println(databaseDriverName);
            // If loading the driver or connecting fails, con stays null. The first
            // prepareStatement then throws and lands in the outer catch of this method.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {
          sqle.printStackTrace();   System.out.println(sqle.getMessage());
        }

        String dateFormat  = "yyyy-MM-dd";
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        // The cutoff defaults to today. It is replaced only when a date argument was given, and a
        // parse failure silently keeps today.
        w_sysdat.setValue(new java.util.Date());
        if(p_datum.trim().compareTo("") != 0){
          try {
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            w_sysdat.setValue(datpom.parse(novi_datum));
          }catch(Exception e){};
        }
        /*--- select komanda za odabir zadnjih stavki primki po artiklu ------*/
        String sifart_filter = "";
        java.util.List<String> filter_params = new java.util.ArrayList<String>();
        // compareTo("") > 0 holds for any non-empty string, and "0" means no article filter. The
        // value is parsed to int before concatenation, so only a number enters the SQL; a
        // non-numeric value throws to the outer catch.
        if (p_artikal.trim().compareTo("") > 0 && p_artikal.trim().compareTo("0") != 0) {
          sifart_filter = "and t1.sifart = " +  Integer.parseInt(p_artikal.trim());
        }else{
          sifart_filter = "";
        }
        try {
         // A positive receipt number replaces the article filter with a subquery over that
         // receipt's articles. An empty or non-numeric p_primka throws and empties both the filter
         // and its parameters. For example, p_primka "" with p_artikal "15" processes all
         // articles, while p_primka "0" with p_artikal "15" keeps the single-article filter.
         int w_primka = Integer.parseInt(p_primka);
         if (w_primka > 0) {
           String w_innn =     "select t8.sifart  from tprista_vp t8 where  t8.poduzece = ?"
                            + " and  t8.sifskla = ?"
                            + " and  t8.godpri = ?"
                            + " and  t8.bropri = ?";
          filter_params.add(w_poduzece);
          filter_params.add(w_skladiste);
          filter_params.add(w_godina);
          filter_params.add(String.valueOf(w_primka));
          sifart_filter = "and t1.sifart in ( " + w_innn + " ) ";
         }
        }catch(Exception e) {sifart_filter = ""; filter_params.clear();};

        // PostgreSQL DISTINCT ON keeps the first row per sifart under the ORDER BY, which is the
        // latest datpri and then the highest bropri. Formula 8 lines and movement types with
        // dalicije other than 0 are excluded.
        String sql =
        "select  distinct on (t1.sifart) t1.sifart, t1.datpri, t1.bropri, t1.brstapri, t1.vpcije, t1.vporez " +
        " from tprista_vp t1, tprigla_vp t2, tvrprom t3 "  +
        " where t1.poduzece = ?" +
        " and  t1.sifskla = ?" +
        " and  t1.formula <> 8" +
        " and  t1.poduzece = t2.poduzece " +
        " and  t1.sifskla = t2.sifskla " +
        " and  t1.godpri = t2.godpri " +
        " and  t1.bropri = t2.bropri " +
        " and  t2.poduzece = t3.poduzece " +
        " and  t2.sifprom = t3.sifprom and t3.dalicije = 0 "   +
        sifart_filter +
        " order by sifart asc , datpri desc, bropri desc";
        PreparedStatement stmt   = con.prepareStatement(sql);
        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
        // The filter text follows the two t1 placeholders, so the subquery's values bind from
        // position 3 onward: 6 parameters with a receipt filter, otherwise 2. All of them are
        // bound as ints.
        for (int k = 0; k < filter_params.size(); k++) {
          stmt.setInt(3 + k, Integer.parseInt(filter_params.get(k).trim()));
        }
        ResultSet rs             = stmt.executeQuery();
        // Auto-commit is turned off only after the query is open. Every update and insert then
        // belongs to one transaction, committed when auto-commit is switched back on below.
        con.setAutoCommit(false);

        while ( rs.next() )
        {
          if (Fun.myGetInt(rs,"sifart") == 280){ Fun.MyDebug("DEBUGIRAM-----------------");}
          w_sifart = Fun.myGetInt(rs,"sifart");
          // DISTINCT ON yields each article once, so this test passes for every row except an
          // article 0 on the first row, which matches the initial w_sifarts.
          if (w_sifarts != w_sifart) {
            w_ddd        = rs.getDate("datpri");
            // Values from the main row are only a fallback; citaj_zadnju_cijenu overwrites them
            // when it finds a receipt, transfer or inventory price.
            w_mpcije     = Fun.myGetDouble(rs,"vpcije") ;
            w_bropri     =  Fun.myGetInt(rs,"bropri") ;
            w_brstapri   =  Fun.myGetInt(rs,"brstapri") ;
            w_sifarts    =  Fun.myGetInt(rs,"sifart") ;
            w_vporez     =  Fun.myGetDouble(rs,"vporez") ;
            w_vpcije     =  w_mpcije;
            if (w_sifarts == 22) { Fun.MyDebug("DEBUGIRAM-----------------");}
            // Reset for each article, because citaj_zadnju_cijenu only ever sets 1 or 2.
            w_fc = 0;
            // The boolean result is not checked, so on a query error the main row's values are
            // written.
            citaj_zadnju_cijenu();
            /*-------------------------------------------*/
            /* da li u tcijene postoji zapis za artikal  */
            /*-------------------------------------------*/
            if (citaj_tcijene() == true){
              // Either failed write throws, which sends control to the catch that rolls back every
              // change made so far in this run.
              if (update_cijene() == false){
                throw ( new Exception( " Greska !!")); }
            } else {
              if (insert_cijene() == false) {
                throw ( new Exception( " Greska !!")); }
            }
          } //if
        }//while
        // wbrojac counts only updates, so newly inserted articles are not included in this total.
        System.out.println("Ažurirano  " + wbrojac + "slogova");
        rs.close();
        stmt.close();
        /*------------*/
        /* Commit all */
        /*------------*/
        con.setAutoCommit(true);
        con.close();
    } catch(Exception e){try{con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(f1, e.getLocalizedMessage());}catch(Exception e1){}}
    try {con.setAutoCommit(true);}catch(Exception e){};
  }
  private String FormatDate(java.util.Date date, String pattern)
  {
    SimpleDateFormat  fmt = new SimpleDateFormat(pattern);
    // A new SimpleDateFormat is built per call; insert_cijene uses this to pass today as
    // yyyy-MM-dd text to to_date.
    return fmt.format(date);
  }

  /*--------------------------------------------*/
  /*  Provjerava postoji li artikal u tcijene ---*/
  /*--------------------------------------------*/
  private boolean citaj_tcijene()
  {
    boolean rezultat=false;
    /*--- citaj tcijene za artikal sifart   ----------*/
    try
    {
      // siftrg is matched against the warehouse code w_skladiste, the same key pair that
      // update_cijene uses.
      String  sql =         "select sifart from tcijene  where poduzece = ?"
                            + " and  siftrg   = ?"
                            + " and sifart = ?" ;
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
      stmt_read.setInt(3, w_sifart);
      ResultSet rs         = stmt_read.executeQuery();
      rezultat             = rs.next(); // ako to na toj skladištu nema ništa cijeli slog je false
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();   System.out.println(sqle.getMessage());
    }
    // Stays false when the query throws, so the caller treats the article as missing from tcijene.
    return rezultat;
  }

  /*--------------------------------------------*/
  /*  Upisuje novi slog u tcijene  --------------*/
  /*--------------------------------------------*/
  private boolean insert_cijene()
  {
    java.util.Date danas = new java.util.Date();
    try
    {
      // Twelve placeholders: prenos receives today's date as text converted by to_date, while
      // cijena3, flag and fc are always written as 0 regardless of w_fc.
      PreparedStatement stmt = con.prepareStatement("insert into tcijene( poduzece,  siftrg, sifart, bropri, brstapri ,datpri, cijena1,  cijena2, cijena3, flag, prenos, fc ) values ( ?,?,?,?,?,?,?,?,?,?,to_date(?,'yyyy-MM-dd'),?)");
      stmt.setInt(1             ,Integer.parseInt(w_poduzece) );
      stmt.setInt(2             ,Integer.parseInt(w_skladiste) );
      stmt.setInt(3             ,w_sifart );
      stmt.setInt(4             ,w_bropri );
      stmt.setInt(5             ,w_brstapri );
      stmt.setDate(6            ,w_ddd );
      stmt.setDouble(7          ,w_mpcije );
      stmt.setDouble(8          ,w_vpcije );
      stmt.setDouble(9          ,0);
      stmt.setInt(10            ,0);
      stmt.setString(11         ,FormatDate(danas,"yyyy-MM-dd"));
      // The statement text is printed twice, before and after the last parameter is bound.
      System.out.println(stmt.toString());
      stmt.setInt(12             ,0 );
      System.out.println(stmt.toString());
      stmt.executeUpdate();
      stmt.close();
      // wbrojac is not incremented here, unlike in update_cijene.
      return true ;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();   System.out.println(sqle.getMessage());
      return false ;
    }
  }


  /*--------------------------------------------*/
  /*  Azurira postojeci slog u tcijene  ---------*/
  /*--------------------------------------------*/
  private boolean update_cijene()
  {
    String    ppppp = "";
    // The datpri clause changes the placeholder count. With a date, positions 1-5 are the set
    // values, 6 is datpri and 7-9 the key; without one, the key takes positions 6-8.
    if (w_ddd == null) {
          ppppp = " ,datpri = null" ;
    }else{
          ppppp = " ,datpri = ?" ;
    }
    try
    {
      String  sql =   "update tcijene set bropri  = ?"
                + " ,brstapri  = ?"
                + " ,cijena1 = ?"
                + " ,cijena2 = ?"
                + " ,fc      = ?"
                + ppppp
                + " where poduzece = ?"
                + " and  siftrg   = ?"
                + " and sifart = ?";
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      // idx advances after every bind, so the key values land in the right positions whether or
      // not a date was bound.
      int idx = 1;
      stmt_read.setInt(idx++, w_bropri);
      stmt_read.setInt(idx++, w_brstapri);
      stmt_read.setDouble(idx++, w_mpcije);
      stmt_read.setDouble(idx++, w_vpcije);
      stmt_read.setInt(idx++, w_fc);
      if (w_ddd != null) {
        stmt_read.setDate(idx++, w_ddd);
      }
      stmt_read.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(idx++, Integer.parseInt(w_skladiste.trim()));
      stmt_read.setInt(idx++, w_sifart);
      stmt_read.executeUpdate();
      stmt_read.close();
      // Counted only after executeUpdate succeeds, even when no row matched.
      wbrojac++;
      return true ;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();   System.out.println(sqle.getMessage());
      return false ;
    }
  }

  /*-------------------------------------------------------------------*/
  /*  Zadnja cijena iz primki/preknjizenja, a ako je inventura novija  */
  /*  s drugom cijenom, uzima se cijena iz inventure                   */
  /*-------------------------------------------------------------------*/
  private boolean citaj_zadnju_cijenu() {
    double w_result  = 0;
    String zadnjac_ddd = "";
    String zadnjac_ddddday = "0";
    String zadnjac_ddddmonth = "0";
    String zadnjac_ddddyear = "0";
      try
      {
          // The union combines receipt lines into this warehouse with transfer lines whose
          // receiving warehouse sifsklau is this one, both up to the cutoff date with a positive
          // price. Result columns take their names from the first branch, so a transfer's vpcije
          // is read as "mpcije" and its formula as 0. Ordering by column 2 then 3 puts the latest
          // date, then the highest document number, first.
          String sql =  "select       t1.sifart, " +
                        "        t1.datpri, " +
                        "        t1.bropri, " +
                        "        t1.brstapri, " +
                        "      t1.mpcije, " +
                        "        t1.jrabat, " +
                        "        t1.jmpmarza, " +
                        "      t1.vporez , " +
                        "       t1.fakcije    , " +
                        "        t1.jporez     , " +
                        "        t1.jfakvrije  , " +
                        "        t1.jnabvrije  , " +
                        "        t1.jmpvrije   , " +
                        "        t1.pet        , " +
                        "        t1.vpet       , " +
                        "        t1.formula    " +
                        " from tprista_vp t1, tprigla_vp t2, tvrprom t3 "  +
                        " where t1.poduzece = ?" +
                        " and  t1.sifskla = ?" +
                        " and  t1.formula <> 8" +
                        " and  t1.mpcije > 0 " +
                        " and  t1.poduzece = t2.poduzece " +
                        " and  t1.sifart =  ?" +
                        " and  t1.datpri <=  ?" +
                        " and  t1.sifskla = t2.sifskla " +
                        " and  t1.godpri = t2.godpri " +
                        " and  t1.bropri = t2.bropri " +
                        " and  t3.poduzece = t2.poduzece " +
                        " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 " +
                        " union all " +
                        " select  t1.sifart,   " +
                        "      t2.datprel,   " +
                        "      t1.brojprel,   " +
                        "      t1.brstaprel, " +
                        "      t1.vpcije ,   " +
                        "      0 as jrabat,   " +
                        "      0 as jmpmarza, " +
                        "      0 as vporez ,  " +
                        "      0 as fakcije    ,   " +
                        "      0 as jporez     ,   " +
                        "      0 as jfakvrije  ,   " +
                        "      0 as jnabvrije  ,   " +
                        "      t1.vpcije as jmpvrije   ,   " +
                        "      0 as pet        ,   " +
                        "      0 as vpet       ,   " +
                        "      0 as formula    " +
                        " from tprelsta_vp t1, tprelgla_vp t2, tvrprom t3 "  +
                        " where t1.poduzece = ?" +
                        " and   t2.sifsklau  = ?" +
                        " and  t1.vpcije > 0 " +
                        " and  t1.poduzece = t2.poduzece " +
                        " and  t1.sifart =  ?" +
                        " and t2.datprel <=  ?" +
                        " and  t1.sifsklaiz = t2.sifsklaiz  " +
                        " and t1.godprel = t2.godprel " +
                        " and  t1.brojprel = t2.brojprel " +
                        " and  t3.poduzece = t2.poduzece " +
                        " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 " +
                        " order by sifart asc , 2 desc, 3 desc ";



        Fun.MyDebug("zadnja cijena=" + sql);
        Date w_do_datuma         = Date.valueOf(w_sysdat.getText().trim());
        PreparedStatement stmt   = con.prepareStatement(sql);
        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
        // Placeholders 1-4 belong to the receipt branch and 5-8 to the transfer branch; both use
        // the same company, warehouse, article and cutoff.
        stmt.setInt(3, w_sifarts);
        stmt.setDate(4, w_do_datuma);
        stmt.setInt(5, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(6, Integer.parseInt(w_skladiste.trim()));
        stmt.setInt(7, w_sifarts);
        stmt.setDate(8, w_do_datuma);
        ResultSet rs             = stmt.executeQuery();
        // Only the first row is read, the latest price on or before the cutoff.
        if (rs.next() )
        {
         w_result     = Fun.myGetDouble(rs,"mpcije");
         w_ddd        = rs.getDate(2);
         w_mpcije     = Fun.myGetDouble(rs,"mpcije") ;
         w_bropri     = Fun.myGetInt(rs,3) ;
         w_brstapri   = Fun.myGetInt(rs,4) ;
         w_vpcije     = w_mpcije;
         // A formula 0 row sets the flag to 1; every transfer row qualifies, since that branch
         // selects 0 as formula.
         if (Fun.myGetInt(rs,"formula") == 0) {
          w_fc = 1;
         }
        // The offsets assume the date string has the form yyyy-MM-dd. With no row at all, the
        // three parts keep "0".
        zadnjac_ddd = Fun.myGetString(rs,2);
        zadnjac_ddddday = zadnjac_ddd.substring(8);
        zadnjac_ddddmonth = zadnjac_ddd.substring(5,7);
        zadnjac_ddddyear = zadnjac_ddd.substring(0,4);
        }
        rs.close();
        stmt.close();
        /*--- zadnja inventura ------------*/
        sql =     "select       t1.sifart, " +
                        "        t1.cijena, " +
                        "        t1.datinv    " +
                        " from tinv_mp t1 , tzalihe_mp t2  "  +
                        " where t1.poduzece = ?" +
                        " and  t1.siftrg  = ?" +
                        " and  t1.sifart = ?" +
                        " and t1.poduzece = t2.poduzece   " +
                        " and  t1.sifart   = t2.sifart  " +
                        " and  t1.datinv = t2.datinv  " +
                        " order by datinv desc ";
        Fun.MyDebug("zadnja cijena inv=" + sql);
        // Latest inventory first: the count price for this article in this store, joined to
        // tzalihe_mp on company, article and inventory date.
        stmt           = con.prepareStatement(sql);
        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
        stmt.setInt(3, w_sifarts);
        rs             = stmt.executeQuery();
        if (rs.next() )
        {
         Double w_inv_cije     = Fun.myGetDouble(rs,"cijena") ;
         String inv_ddd = Fun.myGetString(rs,"datinv");
         String inv_day = inv_ddd.substring(8);
         String inv_dmonth = inv_ddd.substring(5,7);
         String inv_dyear = inv_ddd.substring(0,4);
         // Encodes each date as year*10000 + month*100 + day. Month and day stay below 100, so
         // integer order equals date order. With no receipt or transfer row, d_zadnji is 0 and any
         // inventory date counts as newer.
         int d_zadnji = Integer.parseInt(zadnjac_ddddyear) * 10000 + Integer.parseInt(zadnjac_ddddmonth) * 100 + Integer.parseInt(zadnjac_ddddday);
         int d_inv = Integer.parseInt(inv_dyear) * 10000 + Integer.parseInt(inv_dmonth) * 100 + Integer.parseInt(inv_day);

         // The inventory price wins only when its date is strictly later and its price differs. On
         // equal dates, or with the same price, the receipt or transfer values are kept.
         if (d_zadnji < d_inv) {
           // w_inv_cije is unboxed here, so the comparison is numeric.
           if (w_inv_cije != w_result) {
             w_fc = 2;
             w_result     = Fun.myGetDouble(rs,"cijena");
             w_ddd        = rs.getDate("datinv");
             w_mpcije     = Fun.myGetDouble(rs,"cijena") ;
             // 99 fills bropri and brstapri because an inventory has no receipt document number.
             w_bropri     = 99;
             w_brstapri   = 99;
             w_vpcije     = w_mpcije;
             zadnjac_ddd = Fun.myGetString(rs,"datinv");
             zadnjac_ddddday = zadnjac_ddd.substring(8);
             zadnjac_ddddmonth = zadnjac_ddd.substring(5,7);
             zadnjac_ddddyear = zadnjac_ddd.substring(0,4);
           }
         }
        }
        rs.close();
        stmt.close();
        return true;
      }
      catch (Exception sqle) {
        sqle.printStackTrace();   System.out.println(sqle.getMessage());
        // On any error the fields keep whatever was set before the failure, and the caller writes
        // them unchanged.
        return false;
      }
  }

}
