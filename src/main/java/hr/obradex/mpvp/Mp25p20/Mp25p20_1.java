/*
 * Copies selected retail price lists from one shop to another within one company and year, as a
 * background job that reports progress through a PropertyChangeListener. The constructor loads
 * settings through IniXml and opens a JDBC connection. start then reads its parameters, opens a
 * fresh connection, loads a few per-company settings and calls PrihvatiPodatke. That method runs
 * every copy in one transaction, calling obradi_all for each selected number. obradi_all takes the
 * next number from tbroj through citaj_broj, advances the counter with update_broj, and then
 * inserts the copied header and item rows. Any failure rolls back the whole run and reaches the
 * listener as a "greska" event.
 */
package hr.obradex.mpvp.Mp25p20;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp25p20_1 implements ProgressBean {
  private PropertyChangeListener listener;
  /**
   * Set by cancel and checked by the copy loop before each price list.
   */
  private boolean cancelled;
  private double status;

  /**
   * Also the program key under which start looks up the NE_PRIHVATITI and ROBGRUP_NE settings.
   */
  String w_prghelp = "Mp25p13";           // za log - koristi isti kao mp25p13

  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";
  Connection con;

  String p_poduzece="0";
  String p_nivo= "0";
  String p_skladiste= "0";
  String p_trgovina= "0";
  String p_godina= "0";
  String p_status= "0";
  String p_operater="";

  JLabel poruka;
  String w_nazpart = "";
  // varijable za prihvat podataka
  String i_datpri = " ";
  String i_siftrg = " ";
  Date wd_datum ;
  // pomocne varijable
  String w_formula=" ";

  String w_dobart=" ";
  String w_barcod=" ";
  String w_fakcije=" ";
  String w_rabat=" ";
  String w_nabcije=" ";
  String w_nazart=" ";

  HashMap sume;

  String[] formula = {"","","","","","","","","","",""};
  int w_sifart = 0;


  String sep = "----------------------------------------------------------------------\n";
  /**
   * Number allocated by citaj_broj for the copy in progress, read afterwards by the insert
   * statements and the progress text. Being static, it is shared by every instance in the JVM.
   */
  public  static  int insert_bropri = 0;


   public JFormattedTextField w_sysdat ;

  public String  tartikli_ambalaza ;
  public int     tartikli_sifrogr ;
  public int     tartikli_sifpor ;
  public double  tartikli_kolicina ;

  public static  double tcijene_cijena1 = 0 ;
  public static  int    tcijene_flag = 0 ;

  public static int w_dali_kontrola_robgrup = 0;
  public static int w_ne_prihvatiti = 0;
  public static String w_ignorirati_robgrup = "";
  public static String w_filter_robgrup = "";

  public static String w_ignorirati_dobavljaca = "";

  static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

  public boolean w_error_500 = false;
  int greska = 0;
  int neaktivni = 0 ;
  int negativni = 0 ;

  /**
   * Source numbers to copy. PrihvatiPodatke walks them from the last element to the first, and
   * their count is the record total.
   */
  int[] w_selektirani = new int[0];
  public int i_dali_datum = 0 ;    // 1 = datpri se uzima iz unosa

/**
 * args needs at least seven entries: company, level, warehouse, shop, year, status and operator.
 * Missing settings fall back to "N/A", or to dd/MM/yyyy for dateFormat. A failed driver load or
 * connection ends construction with a BMException carrying its message.
 */
public Mp25p20_1(String[] args, 	int[] p_selektirani) throws BMException
  { // C'tor

  p_poduzece   = args[0];
  p_nivo       = args[1];
  p_skladiste  = args[2];
  p_trgovina   = args[3];
  p_godina     = args[4];
  p_status     = args[5];
  p_operater   = args[6];

  w_selektirani = p_selektirani;

    // Default only; start overwrites it from params[15].
    w_ignorirati_dobavljaca = "0";

  formula[1] = "";
  formula[2] = "";
  formula[3] = "";
  formula[4] = "";
  formula[5] = "";
  formula[6] = "";
  formula[7] = "";
  formula[8] = "";
  formula[9] = "";
  formula[10] = "";

  // A failed settings load is only logged, and construction goes on to the lookups below.
  try {
      IniXml.IniXml();
  } catch(Exception ep) {
      logger.throwing("Gk13p01", "IniXml()", ep);
      ep.printStackTrace();
  }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      tprepPath = IniXml.opcije.get("tprepPath", null);

  try {
      String databaseDriverName  = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
  catch (Exception sqle)
      {
      logger.throwing("Mp25p01", "getConnection()", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
  }




  }

  @Override
public void addPropertyChangeListener(PropertyChangeListener listener)
   {
        Assert.isNotEDT();
     this.listener = listener;
   }

  @Override
public void start(String[] params)
   {
    // params needs at least sixteen entries: 0 to 6 as in the constructor, 7 the start date, 11
    // the target shop, 12 the date flag and 15 the supplier setting.
    Assert.isNotEDT();

    p_poduzece   = params[0] ;
    p_nivo       = params[1] ;
    p_skladiste  = params[2] ;
    p_trgovina   = params[3] ;
    p_godina     = params[4] ;
    p_status     = params[5] ;
    p_operater   = params[6] ;

    w_ignorirati_dobavljaca =  params[15] ;

    cancelled = false;
    status = 0;
    try
    {
     try
      {
        // A new connection replaces the one the constructor opened, and it is closed after
        // PrihvatiPodatke returns normally.
        String databaseDriverName  = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
     catch (Exception sqle)
      {
        logger.throwing("Mp25p01", "getConnection()", sqle);
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }

    w_dali_kontrola_robgrup = Fun.GetChk(con,p_poduzece,"Mp25p01",17);
    // A missing or non-numeric NE_PRIHVATITI value falls to 0 through the catch.
    try { w_ne_prihvatiti = Integer.parseInt( (Fun.GetCheck(con,p_poduzece, w_prghelp,"NE_PRIHVATITI")).trim()) ;
    }catch (Exception e1){w_ne_prihvatiti = 0 ;}
    try { w_ignorirati_robgrup =  (Fun.GetCheck(con,p_poduzece, w_prghelp,"ROBGRUP_NE" )).trim() ;
    }catch (Exception e1){w_ignorirati_robgrup = "" ;}
     // The setting is placed verbatim in a NOT IN clause, so "3,7" gives " and sifrogr not in (
     // 3,7 ) ". Because the field is static, an empty setting leaves any earlier filter in place.
     if ( w_ignorirati_robgrup.trim().compareTo("") != 0 ) {
        w_filter_robgrup = " and sifrogr not in ( " + w_ignorirati_robgrup + " ) " ;
    }


    PrihvatiPodatke(params);

    try { con.close();
     } catch(SQLException e) { //ignore
    }

    }
   catch(BMException e)
     {
      // A BMException from the copy becomes a "greska" event instead of propagating out of start.
      if (listener != null)
        {
          listener.propertyChange(new PropertyChangeEvent(this,
                                                          "greska",
                                                          "",
                                                           e.getMessage()));
         }
      }
    }


  @Override
public void cancel()
    {
    Assert.isNotEDT();
    cancelled = true;
    }

  @Override
public double getStatus()
   {

    Assert.isNotEDT();
    return status;
  }


  /**
   * The source shop is p_trgovina and the target shop is args[11]. Both must parse as integers, as
   * must args[12].
   */
  private void PrihvatiPodatke(String[] args) throws BMException
    {
    long recnum = 0;
    int redni = 0;


    String w_polje = "";

    String area = "";
    String username = "";

    long inserted = 0;

    greska = 0 ;
    neaktivni = 0 ;
    // varijable za prihvat podataka
    i_datpri = args[7] ;
    i_siftrg = args[11] ;
    i_dali_datum = Integer.parseInt( args[12].trim() ) ;



    SimpleDateFormat df = new SimpleDateFormat(dateFormat);

    try
      {
        // The date is parsed even when i_dali_datum is 0, so an unparsable date stops the run
        // before any database work.
        wd_datum = df.parse(i_datpri);
       }
    catch(Exception ep)
      {
        throw new BMException(Fun.Convert("Unesi po~etni datum"));
      }

    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());


    try
    {
      // With autocommit off, every copy in the loop forms one transaction, including each advance
      // of the tbroj counter.
      con.setAutoCommit(false);

      recnum = duzina_taska(args);

      if (listener != null) {
         listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
      }

      // With nothing selected the run stops here. The catch below rolls back and rethrows the
      // message as a BMException.
      if(recnum == 0)
      {
        throw new BMException(Fun.Convert("Nema selektiranih cjenika za kopiranje !!!"));
      }

      area = "";
      redni = 0;
      boolean prvi_prolaz = true;
      long pocetak = 0;
      long kraj = 0;
      GregorianCalendar gc = new GregorianCalendar();

        pocetak = gc.getTimeInMillis();

       // With three selected numbers, the loop processes indices 2, 1 and 0. Since inserted starts
       // at 1, it reports inserted-1 as 1, 2 and 3 after each copy. A cancel is seen only between
       // copies.
       int i = w_selektirani.length-1;
       inserted = 1;
       while (!cancelled && i > -1) {
          Fun.MyDebug(""+w_selektirani[i]);
          // A false result aborts the run, and the rollback below undoes all earlier copies as
          // well.
          if (!obradi_all( Integer.parseInt(p_trgovina) , Integer.parseInt(i_siftrg) , w_selektirani[i] )) {
            throw new BMException(Fun.Convert("Kopiranje cjenika " + w_selektirani[i] + " nije uspjelo"));
          }
          // Here insert_bropri is the number that obradi_all has just allocated for this copy in
          // the target shop.
          area =  "Trgovina u obradi : "+i_siftrg+"  za  cjenik = "+ w_selektirani[i] +"/"+p_trgovina.trim() + "-----kopiran u ---> " + insert_bropri + " \n";
          if (listener != null)
            {
             listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
           }
           i--; inserted++; redni++;
         if (listener != null){
             listener.propertyChange(new PropertyChangeEvent(this, "inserted",new Long(0), new Long(inserted-1)));
         }
      }
     if (cancelled)
      {
                       listener.propertyChange(new PropertyChangeEvent(this, "cancelled",new Long(0), new Long(inserted-1)));

        // This exception falls into the catch below, so a cancelled run is rolled back like a
        // failed one.
        throw new BMException("Operacija poni\u0161tena");
      }
      if (listener != null) {
         listener.propertyChange(new PropertyChangeEvent(this, "kraj",new Long(0), new Long(inserted-1)));
      }


      // Under JDBC, switching autocommit back on commits every copy made in this run.
      con.setAutoCommit(true);

        // logiraj
        try
            {
             // Only the last progress line is logged, because area is overwritten on each pass. A
             // logging failure is printed and does not undo the commit.
             Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + "\n" + area);
        }
        catch (Exception sqle)
        {
           System.out.println(sqle.getMessage());
       }

     } catch (Exception e) {
        // Errors during rollback are ignored, so the original failure is still reported.
        try { con.rollback();
              con.setAutoCommit(true);
          }
        catch (Exception e1) { }
        logger.throwing("Gk13p01", new StringBuilder("Prihvati ").append(w_polje).append("\n").append("recno: [").append(recnum).append("]\n").toString(), e);
        // w_polje stays empty in this method, so the message is a space followed by the cause's
        // text.
        throw new BMException(new StringBuilder(w_polje).append(" ").append(e.getMessage()).toString());
     }
  }


  /**
   * Returns how many numbers were selected; args is not read.
   */
  public int duzina_taska(String[] args)
   {
      int recnum = 0;
      try
      {
     recnum = w_selektirani.length ;
    } catch(Exception e) {
      e.printStackTrace();
    }
    return recnum;
  }




   /**
    * Copies one price list from shop trgovina_iz to shop trgovina_u under a freshly allocated
    * number: first the header, then its items. The header goes to c_tprigla_mp and the items to
    * c_tprista_mp. Any exception is printed and turned into false, and the caller then rolls back
    * the whole run.
    */
   private boolean obradi_all
    (int trgovina_iz, int trgovina_u  , int cjenik   )
    {

    PreparedStatement stmt;
     try
     {
        // obrada stavki i zaglavlja
        String ddd = ""; String dday = ""; String dmonth = ""; String dyear = "";
        String novi_datum = "";

        // By default the copy takes the source's datpri column. When i_dali_datum is 1, both
        // inserts use a quoted yyyy-MM-dd literal of the entered date instead. If formatting
        // fails, the column copy stays.
        String insert_datum = "datpri ," ;

        int godina = Integer.parseInt(p_godina.trim());

        if ( i_dali_datum == 1 ) {

        try {
             // dd/MM/yyyy -> yyyy-MM-dd
             novi_datum = new SimpleDateFormat("yyyy-MM-dd").format(wd_datum) ;
            insert_datum =   " '"+  novi_datum + "', " ;


            } catch( Exception sqlf ) {
              System.out.println( sqlf ) ;
             }

        }


        // uzmi broj cjenika

           if (!citaj_broj(trgovina_u)) {
             return false;
           }
        // updejt broja

           update_broj(trgovina_u);

        // prvo zaglavlje


      stmt= con.prepareStatement ("insert into c_tprigla_mp"
      + " select poduzece ,"
      + trgovina_u + ","
       + godina + " ,"
       + Mp25p20_1.insert_bropri + " ,"
      + "brstapri ,"
      + "brtrgok ,"
      +  insert_datum
      + "sifpart ,"
      + "komentar ,"
      + "sifprom ,"
      + "brdost ,"
      + "datdost ,"
      + "brrac ,"
      + "datrac ,"
      + "'Mp25p20_1' ,"
      + "dattrans ,"
      + "doprsa ,"
      + "sysdat ,"
      + "status ,"
      + "kor_ime ,"
      + "ctrl_nabavna ,"
      + "ctrl_rabat ,"
      + "ctrl_status ,"
      + "ctrl_pet ,"
      + "ctrl_oper ,"
      + "status_gk "
      + "  from c_tprigla_mp where "
      + " poduzece = ? and "
      + " siftrg =   " + trgovina_iz + " and "
      + " bropri =   " +  cjenik +  " and "
      + " godpri = ? "
      );
      // Only the company and year are bound. The target shop, year and allocated number are
      // concatenated as integers, and every other column comes from the source row, apart from the
      // fixed program name and the optional date.
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, godina);
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();

      // zatim stavke

      stmt= con.prepareStatement ("insert into c_tprista_mp"
      + " select poduzece ,"
      + trgovina_u + ","
       + godina + " ,"
      +  insert_datum
      + insert_bropri  + " ,"
      + " brstapri ,"
      + " sifart ,"
      + " sifpart ,"
      + " kolicina ,"
      + " formula ,"
      + " fakcije ,"
      + " fakrab ,"
      + " ozrab ,"
      + " zavtro1 ,"
      + " oztros1 ,"
      + " zavtro2 ,"
      + " oztros2 ,"
      + " zavtro3 ,"
      + " oztros3 ,"
      + " mpmarza ,"
      + " ozmpmar ,"
      + " sifpor ,"
      + " jporez ,"
      + " vporez ,"
      + " mpcije ,"
      + " sifoper ,"
      + " jfakvrije ,"
      + " jnabvrije ,"
      + " jrabat ,"
      + " jtros1 ,"
      + " jtros2 ,"
      + " jtros3 ,"
      + " jmpmarza ,"
      + " stopapor ,"
      + " jmpvrije ,"
      + " pet ,"
      + " vpet ,"
      + " zapisnik "
      + "  from c_tprista_mp where "
      + " poduzece = ? and "
      + " siftrg =   " + trgovina_iz + " and "
      + " bropri =   " +  cjenik +  " and "
      + " godpri = ? "
      );
      // Items use the same source filter, so every item row of the copied header is duplicated
      // under the new number.
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, godina);
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();


  return true;

    } catch(Exception sqle) {
    // Any failure, including a bad number format, comes back as false, and the caller then rolls
    // back the run.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
    }

  }



private boolean citaj_broj(int trgovina)
    {
    // uzmi broj cjenika

    try
      {
      // Reads the counter row for sifdok 502 of the given shop, company and year. broj is fetched
      // as a string and parsed, so a non-numeric value lands in the catch and returns false.
      String sql =
      "select broj          "
      + "from tbroj        "
      + "where poduzece  = ? "
      + "   and godina    = ? "
      + "   and oj        = ? "
      + "   and sifdok    =  502 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(3, trgovina);
      ResultSet rs = stmt_read.executeQuery ();

      if(rs.next())
       {
        insert_bropri = Integer.parseInt (rs.getString (1));

        rs.close();
        stmt_read.close();
        return true;
       }
      else
        {
        // With no counter row the method returns false, which stops the copy and rolls back the
        // run.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 502 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
       }
    }

    catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }


    private boolean update_broj(int trgovina)
      {
      PreparedStatement stmt;

      try
      {
      // Writes insert_bropri + 1 back to the same counter row that citaj_broj read. It runs inside
      // the open transaction, so a later rollback undoes the advance too.
      stmt = con.prepareStatement
      ("update tbroj         set broj = ?      where poduzece  = ? "
      + "   and godina    = ? "
      + "   and oj        = ? "
      + "   and sifdok    =  502 ");

      stmt.setInt(1, Mp25p20_1.insert_bropri + 1 );
      stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt.setInt(4, trgovina);
      stmt.executeUpdate();
      return true;

       }
     catch (Exception sqle)
       {
        sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

    }

}
