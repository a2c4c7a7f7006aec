/*
 * Turns the fixed-inventory lines of one store into one automatic goods receipt: a header row in
 * tprigla_mp and one item row in tprista_mp for each inventory line read from tinv_mp, joined to
 * article data and to the receipt found through tcijene. The class runs as a ProgressBean. start
 * opens a connection, resets the run flags and calls PrihvatiPodatke, which counts the rows,
 * reserves a receipt number in tbroj, inserts the header and then loops over the rows. For each
 * row, Di99p02_Kalk.main does the calculation and the insert reads its results back from public
 * static fields. Progress and text go to a single PropertyChangeListener as "records", "list",
 * "inserted", "cancelled", "kraj" and "greska" events. All writes share one transaction, which is
 * committed only after every row succeeds and is rolled back on any failure.
 */
package hr.obradex.mpvp.diona.di99p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Automatski prijem inventure Diona
 * 
 * Ovaj proces:
 * 1. uzima iz tabele za inventure (tinv_mp) stavke fiksne inventure
 * 2. kreira glavu primke te za svaku stavku radi kalkulaciju i upisuje stavku primke
 * 
 */

public class Di99p02_1 implements ProgressBean {
 
  /**
   * The only listener; each call to addPropertyChangeListener replaces it, so a second
   * registration drops the first.
   */
  private PropertyChangeListener listener;
  /**
   * Set by cancel and reset by start; the read loop checks it before fetching each row.
   */
  private boolean cancelled;
  /**
   * Reset to 0 by start and returned as is by getStatus.
   */
  private double status; //TODO: treba onda negdje i update-at!
  
  // System constants
  String w_prghelp      =  "Di99p02_1" ;
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath ="", pdfDirectory = "";
  String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";
  /**
   * Opened by the constructor and opened again in start, which closes it at the end of the run.
   */
  Connection con;

  // ux parameteri
  String p_poduzece = "0";
  String p_nivo =     "0";
  String p_skladiste ="0";
  String p_trgovina = "0";
  String p_godina =   "0";
  String p_status =   "0";
  String p_operater = "";
  
  /**
   * The fixed year is kept both as text, for building dates and the receipt year column, and as an
   * int, for the amount conversion in dodaj_stavku_primke.
   */
  String fiksna_godina = "2024";
  int    fiksna_godina_i = 2024;
  
  /**
   * Parsed on the first row into w_sifpart and w_sifpart1. w_sifpart1 is the partner on the header
   * and items, and it is also the receipt number used when tbroj has no counter row.
   */
  String fiksna_trgovina = "5001";
  
  // POMOCNI I_
  JLabel poruka;
  String w_nazpart = "";
  String i_datpri = " ", i_sifpart = " ", i_sifprom = " ", i_formula = " ", i_file = " ";
  /**
   * i_datpri comes from params[7] and must parse with dateFormat, otherwise the run stops before
   * any database work.
   */
  int i_test = 0, i_posto = 0, i_debug = 0, i_vrkalk = 3; String i_error = ""; Date wd_datum;
  String w_formula = " ";   
  HashMap sume;
  String   formula[] = {"","","","","","","","","","",""};
  int w_sifart = 0, w_sifpart = 0, w_sifpart1 = 0; 
  String sep = "----------------------------------------------------------------------\n";;
  /**
   * The receipt number for the whole run. citaj_broj sets it once, and the header, every item and
   * the calculation parameters all use it.
   */
  public         static int insert_bropri = 0;
  public JFormattedTextField w_sysdat;
  /**
   * Outputs of the calculation, read positionally by dodaj_stavku_primke when it binds the item
   * insert. Because they are static, they are shared by every instance.
   */
  public        static Double s_kalkulacija_0 = new Double(0);
  public        static Double s_kalkulacija_1 = new Double(0);
  public        static Double s_kalkulacija_2 = new Double(0);
  public        static Double s_kalkulacija_3 = new Double(0);
  public        static Double s_kalkulacija_4 = new Double(0);
  public        static Double s_kalkulacija_5 = new Double(0);
  public        static Double s_kalkulacija_6 = new Double(0);
  public        static Double s_kalkulacija_7 = new Double(0);
  public        static Double s_kalkulacija_8 = new Double(0);
  public        static Double s_kalkulacija_9 = new Double(0);
  public        static Double s_kalkulacija_10 = new Double(0);
  public        static Double s_kalkulacija_11 = new Double(0);
  public        static Double s_kalkulacija_12 = new Double(0);
  public        static Double s_kalkulacija_13 = new Double(0);
  public        static Double s_kalkulacija_14 = new Double(0);
  public        static Double s_kalkulacija_15 = new Double(0);
  public        static String  s_kalkulacija_16 = new String("");
  public        static String  s_kalkulacija_17 = new String("");
  public        static String  s_kalkulacija_18 = new String("");
  public        static String  s_kalkulacija_19 = new String("");
  public        static String  s_kalkulacija_20 = new String("");
  public        static int  s_kalkulacija_21 = 0;
  public        static Double s_kalkulacija_22 = new Double(0);
  public        static Double s_kalkulacija_23 = new Double(0);
  
  /**
   * Unit values that the calculation leaves for the item insert, such as purchase price, discount,
   * costs, margin, tax rate and retail price.
   */
  public        static double s_kolicina = 0;
  public        static Double s_jfakvrije = new Double(0);
  public        static Double s_jnabvrije = new Double(0);
  public        static Double s_jrabat = new Double(0);
  public        static Double s_jtros1 = new Double(0);
  public        static Double s_jtros2 = new Double(0);
  public        static Double s_jtros3 = new Double(0);
  public        static Double s_jmpmarza = new Double(0);
  public        static Double s_stopapor = new Double(0);
  public        static Double s_jmpvrije = new Double(0);
  public        String       tartikli_ambalaza;
  public        int          tartikli_sifrogr, tartikli_sifpor;
  public        double       tartikli_kolicina;
  /**
   * Set to the row's retail price just before each calculation call.
   */
  public        static double       tcijene_cijena1 = 0; 
  public        static int tcijene_flag = 0;
  
  /**
   * Both flags are reset to 0 at the start of every run.
   */
  public        static int  w_dali_kontrola_robgrup       =  0;
  public        static int  w_ne_prihvatiti       =  0;
  static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

  String CRLF = System.getProperty("line.separator");  
  boolean  boutfile = true;
  String w_outFile = "";
  DataOutputStream outstream ; 
  /**
   * Running totals printed in the final summary. The suma_ pair is built from the inventory row,
   * the insert_ pair from the calculation output, so the two can be compared.
   */
  public double suma_mp     = 0, suma_nab  = 0 ;
  public double insert_mp   = 0, insert_nab = 0;
  
  /**
   * args needs at least seven entries. Settings are loaded through IniXml; if that load fails, the
   * error is only logged and the options are read anyway. A connection failure is turned into a
   * BMException.
   */
  public Di99p02_1(String[] args) throws BMException {

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    formula[1] = "";formula[2] = "";formula[3] = "";formula[4] = "";formula[5] = "";formula[6] = "";
    formula[7] = "";formula[8] = "";formula[9] = "";formula[10] = "";
             
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
        logger.throwing("Di05p01_1", "IniXml()", ep);
        ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
    dbUser            = IniXml.opcije.get("dbUser",            "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");
    tprepPath         = IniXml.opcije.get("tprepPath",         null);

    try 
    { 
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
    catch(Exception sqle) 
    { 
      logger.throwing("Di05p01_1", "getConnection()", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
      throw new BMException(sqle.getMessage());
    }
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();

    this.listener = listener;
  }

  @Override
  public void start(String[] params) {
    Assert.isNotEDT();

    p_poduzece = params[0];
    p_nivo     = params[1];
    p_skladiste= params[2];
    p_trgovina = params[3];
    p_godina   = params[4];
    p_status   = params[5];
    p_operater = params[6];
    cancelled = false;
    status = 0.0;

    try {
      try 
      { 
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) 
      { 
        logger.throwing("Di05p01_1", "getConnection()", sqle);
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
        throw new BMException(sqle.getMessage());
      }

      // The static control flags are shared by all instances, so they are reset before every run.
      w_dali_kontrola_robgrup       =  0;
      w_ne_prihvatiti       =  0;
      
      PrihvatiPodatke(params);
      
      // Close errors are ignored; by this point the transaction has already been committed or
      // rolled back.
      try {
        con.close();
      }
      catch (SQLException e) {
      }
    }
    catch (BMException e) {
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
      }
    }
  }

  @Override
  public void cancel() {
    Assert.isNotEDT();

    cancelled = true;
  }

  @Override
  public double getStatus() {
    Assert.isNotEDT();

    return status;
  }

  /**
   * Parses the receipt date, counts the rows, then inside one transaction inserts the header on
   * the first row and one item per row, and commits. Every failure is rolled back and rethrown as
   * a BMException.
   */
  private void PrihvatiPodatke(String[] args) throws BMException {
     long     recnum = 0;
     String   w_polje = "", area = "", username = "";
     int      greska = 0;
     
     i_datpri = args[7];
     // With the default "dd/MM/yyyy", the date text must be two-digit day, month and four-digit
     // year separated by slashes.
     SimpleDateFormat df = new SimpleDateFormat(dateFormat);
     try
     {
       wd_datum    = df.parse  (i_datpri); 
     } catch (Exception ep) {
         throw new BMException(Fun.Convert("Unesi po~etni datum"));
     }      
     // Holds today's date formatted with dateFormat; the header code reads its text for the sysdat
     // column.
     w_sysdat    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sysdat.setValue(new java.util.Date());              
    
    try
    { 
      // Autocommit is turned off so the header, the counter update and all items stay in one unit
      // of work.
      con.setAutoCommit(false);
      recnum = duzina_taska(args);
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum))); 
      }
      // A count of zero aborts here. The outer catch rolls back and rethrows the message as a
      // BMException.
      if(recnum ==0)
      throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));

      area =          "=================================================================== \n";
      area =  area + "Trgovina u obradi : "  + args[3]  + "\n";
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }

      area =   "UKUPNO SLOGOVA ZA OBRADITI : " + recnum ;
      area  = area + "\n";
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      // prvi_prolaz makes the header, counter read and counter update happen exactly once, on the
      // first row.
      long inserted = 0; int redni = 0; boolean prvi_prolaz = true; 
      
      long pocetak = 0, kraj = 0;
      GregorianCalendar gc = new GregorianCalendar();
      pocetak = gc.getTimeInMillis();      

      // ZA PAZII SREDIT REDBROJ, ISPRAVITI S_IDAT, PRAVILNO STALNO CITATI BROJ PRIMKE I POVECAVATI                            
String sql        = "select  t1.strana    " 
+ "        ,         t1.redbr            "
+ "        ,         t1.sifart           "
+ "        ,         t1.sifpor           "
+ "        ,         t1.kolinv           "
+ "        ,         t1.cijena           "
+ "        ,         t1.vriinv           "
+ "        ,         t1.datinv           "
+ "        ,         t2.nazart           "
+ "        ,         t2.jmjere           "
+ "        ,         t2.pet              "
+ "        ,         t4.bropri     " 
+ "        ,         t4.brstapri   "
+ "        ,         t4.datpri     "
+ "        ,         t4.jnabvrije as nabvrije    "
+ "from  tinv_mp t1 "
+ "      left join tcijene t3  on   "
+ "          t3.poduzece  = t1.poduzece      "
+ " and  t3.siftrg    = t1.siftrg      "
+ " and  t3.sifart    = t1.sifart      "  
+ "        left join tprista_mp t4  on   "
+ "          t4.poduzece  = t3.poduzece      "
+ " and  t4.siftrg    = t3.siftrg      "
+ " and  t4.bropri    = t3.bropri       " 
+ " and  t4.brstapri  = t3.brstapri       "
+ " and  t4.datpri    = t3.datpri    "  

+ "  , tartikli t2  "

+ " where t1.poduzece = ?"
+ " and  t2.poduzece  = ?"
+ " and  t1.siftrg   = ?"
+ " and  t1.godina = " + 2024

+ " and  t1.datinv  = '2024-03-01'"
+ " and  t1.sifart = t2.sifart"

+ " and  t1.kolinv >  0  and  t1.vriinv >  0 "


+ " order by  t1.strana, t1.redbr";

// The query above selects only lines of the fixed year and inventory date with positive quantity
// and value. The left joins keep lines that have no price or receipt; their bropri and nabvrije
// are then empty. Rows are ordered by page and line, so item numbers follow the inventory order.
// duzina_taska counts the same query, so any change here must be made there too.
Fun.MyDebug("FiKSNA INVENTURA PAZIII upit="+sql);
// SELECT ZA PAZII
PreparedStatement stmt_read	= con.prepareStatement(sql);
// The company code is bound for both tinv_mp and tartikli, and the store code comes from
// p_trgovina. The year and date are fixed in the text.
stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
ResultSet rs = stmt_read.executeQuery ();

      // When cancelled turns true, the loop stops before the next row and the run ends in a
      // rollback.
      while ( !cancelled && rs.next()) {

        if(prvi_prolaz == true)
        {            
            w_sifpart   = Integer.parseInt(fiksna_trgovina); w_sifpart1  = Integer.parseInt(fiksna_trgovina); 
            redni       = 0;            

            // The order matters: the number is read, the header is written with it, and then the
            // counter is stored as that number plus one. A failed step throws a plain Exception,
            // which the outer catch rolls back.
            if(citaj_broj() == false)
              throw new Exception(" Greska citaj_broj !!");
            
            if(dodaj_glavu_primke() == false)
              throw new Exception(" Greska dodaj_glavu_primke !!");

            if(update_broj() == false)
              throw new Exception(" Greska update_broj !!");                        
              
  
            prvi_prolaz = false;
          
            area  = "Partner = " + Fun.myGetInt(rs, "sifpart")
            + "\n" 
            + "\n";
            if (listener != null) {
              listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            }
        }
        // w_sifart must be set before dodaj_stavku_primke, which reads it when building the
        // calculation parameters and binding the item.
        w_sifart =  Fun.myGetInt(rs, "sifart");
        if(w_sifart == 3590007)
         Fun.MyDebug("aaaaaaaaaaaaaaaaa");

        // redni starts at 0, so the first item is numbered 1 and becomes that item's brstapri.
        redni++;  

        if(dodaj_stavku_primke(redni, rs) == false)
          throw new Exception(" Greska dodaj_stavku_primke !!");
        inserted++;
        
        if (listener != null) {
          // The reported value is the zero-based index of the row just inserted.
          listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1))); 
        }

      } // end-while
      rs.close ();
      stmt_read.close ();

      gc = new GregorianCalendar();
      kraj = gc.getTimeInMillis();
      
      area = sep + "Obra\u0111eno           = " + recnum      + "\n" ;
      area = area+ "suma mp            = " + suma_mp     + "\n" ;
      area = area+ "suma nab           = " + suma_nab    + "\n" ;
      
      area = area+ "insert mp            = " + insert_mp     + "\n" ;
      area = area+ "insert nab           = " + insert_nab    + "\n" ;
      
      area = area+ "Primka broj        = " + insert_bropri   + "\n";
      area = area+ "Trajanje (s)       = " + ((kraj-pocetak)/1000)
      + "\n" + "\n\n"; 
      
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }

      // A cancelled run reports the index of the last inserted row, then throws so the outer catch
      // rolls everything back.
      if (cancelled) {
        listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1))); 
        throw new BMException("Operacija poni\u0161tena");
      }
      // The commit is reached only when the loop ran to the end without cancellation or error.
      con.commit();
      con.setAutoCommit(true);
      listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1))); 
      
      if(outstream != null)
         outstream.close();  
          
    }
    catch (Exception e) {
      // Rollback and autocommit errors are swallowed so that the original exception is the one
      // rethrown.
      try {
        con.rollback();
        con.setAutoCommit(true);
      }
      catch (Exception e1) {
      }
      logger.throwing("Gk13p01", "Prihvati "+w_polje+"\n"+"recno: ["+recnum +"]\n", e);

      throw new BMException(w_polje+" "+e.getMessage());
    }
  }
  
/**
 * Wraps the main query in count(*) to get the total for the progress bar. It returns 0 if the
 * query yields no row or throws; the exception is only printed. The caller treats 0 as no data.
 */
public int duzina_taska(String[] args)  {
  
  int recnum          = 0; 
  PreparedStatement stmt_read;
  ResultSet rs = null;
  try
  {
String sql        = "select count(*) as ukupno "
+ " from ( select  t1.strana    " 
+ "        ,         t1.redbr            "
+ "        ,         t1.sifart           "
+ "        ,         t1.sifpor           "
+ "        ,         t1.kolinv           "
+ "        ,         t1.cijena           "
+ "        ,         t1.vriinv           "
+ "        ,         t2.nazart           "
+ "        ,         t2.jmjere           "
+ "        ,         t2.pet              "
+ "        ,         t4.bropri     " 
+ "        ,         t4.brstapri   "
+ "        ,         t4.datpri     "
+ "        ,         t4.jnabvrije as jmpmarza    "
+ "from  tinv_mp t1 "
+ "      left join tcijene t3  on   "
+ "          t3.poduzece  = t1.poduzece      "
+ " and  t3.siftrg    = t1.siftrg      "
+ " and  t3.sifart    = t1.sifart      "  

+ "        left join tprista_mp t4  on   "
+ "          t4.poduzece  = t3.poduzece       "
+ " and  t4.siftrg    = t3.siftrg       "
+ " and  t4.bropri    = t3.bropri        "
+ " and  t4.brstapri  = t3.brstapri       "
+ " and  t4.datpri    = t3.datpri    "  
+ "  , tartikli t2  "
+ " where t1.poduzece = ?"

+ " and  t2.poduzece  = ?"
+ " and  t1.siftrg   = ?"
+ " and  t1.godina = " + 2024

+ " and  t1.datinv  = '2024-03-01'"

+ " and  t1.sifart = t2.sifart"

+ " and  t1.kolinv >  0  and  t1.vriinv >  0 "



+ " order by  t1.strana, t1.redbr"
+ " ) t5 ";

      stmt_read	= con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
   
      rs = stmt_read.executeQuery ();
      if(!rs.next()) 
      {
          i_error = i_error + " neka gre\u0161ka kod duzine taska ! \n";
          return(0);
      }
      // The count must equal the number of rows the main loop reads, otherwise the progress events
      // and the summary disagree with what was inserted.
      recnum = Fun.myGetInt(rs, "ukupno");
      rs.close ();
      stmt_read.close ();
      } catch (Exception e)
        {  
           e.printStackTrace();
        }
 return(recnum);
}    

/**
 * Reads the receipt counter for document type 500 of this company, year and store into
 * insert_bropri. If no counter row exists, it falls back to w_sifpart1, which the caller sets just
 * before this call. It returns false only on an exception.
 */
private boolean citaj_broj( )
  {
    try
    {
          String sql = "select broj "
          + "          from tbroj "
        
          + "         where poduzece  = ?"
          + "   and godina    = ?"
          + "   and oj        = ?"
          + "   and sifdok    =  500 ";
        
          PreparedStatement stmt_read	= con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
          stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
          ResultSet rs = stmt_read.executeQuery ();
          Fun.MyDebug(sql);
          // The counter is read as text and parsed, so a non-numeric value raises an exception and
          // makes the method return false.
          if(rs.next())
              insert_bropri = Integer.parseInt(rs.getString(1));
          else
              insert_bropri =  w_sifpart1;
          
          rs.close (); stmt_read.close ();
        
          return(true);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
  }  

/**
 * Stores insert_bropri + 1 in the same counter row. If no row matches, the update changes nothing
 * and the method still returns true.
 */
private boolean update_broj( )
{
  try
  {
        String sql =  "update tbroj "
        
        + " set broj = ? "
        + "      where poduzece  = ?"
        + "   and godina    = ?"
        + "   and oj        = ?"
        + "   and sifdok    =  500 ";

        PreparedStatement stmt;
        stmt = con.prepareStatement( sql );
        stmt.setInt(1, insert_bropri + 1);
        stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(3, Integer.parseInt(p_godina.trim()));
        stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));
        stmt.executeUpdate();
        
        return(true);
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return(false);
  }
}  

/**
 * Inserts the single receipt header, with its 24 values bound by position in the listed column
 * order. Only an exception makes it return false.
 */
private boolean dodaj_glavu_primke( )
{
    try
    { 
    String sql =  
          "insert into tprigla_mp ("
        + "  poduzece   ,"
        + "  siftrg     ,"
        + "  godpri     ,"
        + "  bropri     ,"
        + "  brstapri   ,"
        + "  brtrgok    ,"
        + "  datpri     ,"
        + "  sifpart    ,"
        + "  komentar   ,"
        + "  sifprom    ,"
        + "  brdost     ,"
        + "  datdost    ,"
        + "  brrac      ,"
        + "  datrac     ,"
        + "  transdoc   ,"
        + "  dattrans   ,"
        + "  doprsa     ,"
        + "  sysdat     ,"
        + "  status     ,"
        + "  kor_ime    ,"
        + "  ctrl_nabavna ,"
        + "  ctrl_rabat   ,"
        + "  ctrl_status  ,"
        + "  ctrl_pet        "
        + ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        PreparedStatement stmt;
        stmt = con.prepareStatement( sql );

        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, Integer.parseInt(p_trgovina));       // siftrg     ,
        stmt.setInt(3, Integer.parseInt(p_godina));         // godpri     ,
        stmt.setInt(4, insert_bropri);                      // bropri     ,
        stmt.setInt(5, 0);                                  // brstapri   ,
        stmt.setInt(6, 0);                                  // brtrgok    ,
        // Each date block below slices i_datpri into day, month and year by position, but binds 1
        // January of the fixed year. If the text is shorter than 6 characters, substring throws,
        // the catch only prints it, and that date parameter stays unbound.
        String dan = ""; String mjesec=""; String godina =""; String novi_datum="";
        try
        {
          String ddd  = i_datpri;
          dan         = ddd.substring(0,2);
          mjesec      = ddd.substring(3,5);
          godina      = ddd.substring(6);
          novi_datum  = fiksna_godina+"-01-01";      
          stmt.setDate(7, java.sql.Date.valueOf(novi_datum)); 
        }catch (Exception sqlf) {System.out.println(sqlf);}
                       
        // The partner is the parsed fixed store code set on the first row.
        stmt.setInt(8, w_sifpart1);                         // sifpart    ,
        stmt.setString(9, "Automatski prihvat diona");      // komentar   , 
        stmt.setInt(10, 10);                                // sifprom    ,
        // The delivery note number is the receipt number as text.
        stmt.setString(11, new String(insert_bropri+""));   // brdost     ,
        try
        {
        String ddd  = i_datpri;
        dan         = ddd.substring(0,2);
        mjesec      = ddd.substring(3,5);
        godina      = ddd.substring(6);
        novi_datum  = fiksna_godina+"-01-01";      
        stmt.setDate(12, java.sql.Date.valueOf(novi_datum));     
        }catch (Exception sqlf) {System.out.println(sqlf);}
                
        stmt.setString(13, "0");                           // brrac      ,
        try
        {
        String ddd = i_datpri;
        dan        = ddd.substring(0,2);
        mjesec     = ddd.substring(3,5);
        godina     = ddd.substring(6);
        novi_datum  = fiksna_godina+"-01-01";      
        stmt.setDate(14, java.sql.Date.valueOf(novi_datum));     
        }catch (Exception sqlf) {System.out.println(sqlf);}
        
        stmt.setString(15, " ");                           // transdoc   ,
        try
        {
        String ddd = i_datpri;
        dan        = ddd.substring(0,2);
        mjesec     = ddd.substring(3,5);
        godina     = ddd.substring(6);
        novi_datum  = fiksna_godina+"-01-01";      
        stmt.setDate(16, java.sql.Date.valueOf(novi_datum));     
        }catch (Exception sqlf) {System.out.println(sqlf);}
        
        stmt.setString(17, " ");                           // doprsa     ,
        try
        {
        // This block slices the text of w_sysdat but, like the others, binds 1 January of the
        // fixed year.
        String ddd = w_sysdat.getText();
        dan        = ddd.substring(0,2);
        mjesec     = ddd.substring(3,5);
        godina     = ddd.substring(6);
        novi_datum = fiksna_godina+"-01-01" ;       
        stmt.setDate(18, java.sql.Date.valueOf(novi_datum));     
        }catch (Exception sqlf) {System.out.println(sqlf);}
        
        // The header status and all control amounts start at 0.
        stmt.setInt(19, 0);                               // status     ,
        stmt.setString(20, p_operater);                   // kor_ime    ,
        stmt.setDouble(21, 0);                            //  ctrl_nabavna ,
        stmt.setDouble(22, 0);                            //  ctrl_rabat   ,
        stmt.setInt(23, 0);                            //  ctrl_status  ,
        stmt.setDouble(24, 0);                            //  ctrl_pet        

        stmt.executeUpdate();
        
        stmt.close ();    

        return(true);
    }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
      }
}
/**
 * Calculates one item and inserts it into tprista_mp, in positional column order of 37 values.
 * Returns false on a calculation or database error, and the caller then stops the run.
 */
private boolean dodaj_stavku_primke( long brstapri, ResultSet rs)
{  
      // Only slots 0 to 16 are filled below; the rest stay empty strings when passed to the
      // calculation.
      String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      boolean  w_error_500 = false;
      try{
          if(w_sifart == 3590007)
          {
            Fun.MyDebug("evo art");
          }    
     String d_dat = "";
         try
         {
          // datpri is expected as yyyy-MM-dd and is reordered into dd-MM-yyyy. If the row had no
          // matching receipt, the exception is swallowed and d_dat stays empty.
          String ddd1        = Fun.myGetString(rs, "datpri");
          String dday1       = ddd1.substring(8);
          String dmonth1     = ddd1.substring(5,7);
          String dyear1      = ddd1.substring(0,4);
          String novi_datum1 = dday1 + "-" + dmonth1 + "-" + dyear1;                     
          d_dat = novi_datum1;
         }catch ( Exception ex ) {}
          double x_euro      = 0, d_nabavna = 0;
          // The receipt's unit purchase value is converted by Iznosi_old, using the receipt date,
          // the fixed year and 4 as arguments.
          double d_nab = Fun.myGetDouble(rs, "nabvrije");
          {
            x_euro         = Iznosi_old.Iznosi_old(d_nab,Fun.myTo_Date(d_dat),fiksna_godina_i,4);
            d_nabavna      = x_euro;
            
            double d_mpcije = Fun.myGetDouble(rs, "cijena");

            // When the converted purchase price is above the retail price, it is divided by 7.5345
            // and rounded to 4 decimals. For example, 15.069 against a price of 10 becomes 2.0.
            if(d_nabavna > d_mpcije )
              d_nabavna =  Fun.round(d_nabavna/7.5345,4);
          
            
            // suma_mp adds price times inventory quantity; suma_nab adds the inventory value
            // column as stored.
            suma_mp     = suma_mp  + (d_mpcije * (double) rs.getDouble("kolinv"));
            suma_nab    = suma_nab + ( (double) rs.getDouble("vriinv"));

            w_sifart    =  Fun.myGetInt     (rs, "sifart");
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // par is the positional argument list of Di99p02_Kalk.main. Slot 6 carries a program
            // name, slots 7 to 11 identify the article, receipt, item, date and partner, and slots
            // 12 and 15 carry the purchase and retail prices.
            par[6] = "Mp25p01_2";

            par[7] = new String(w_sifart+"");        
            par[8] = new String(insert_bropri+"");
            par[9] = new String(brstapri+"");
            // The date is passed as dd/MM/yyyy text for 1 January of the fixed year.
            par[10] = "01/01/"+fiksna_godina;
            par[11] = new String(w_sifpart1+"");

            par[12] = new String(d_nabavna+"");

            par[13] = "0";
            par[14] = "3";

            par[15] = new String(d_mpcije  +"");
            par[16] = "0";      

            // The retail price is also put in a static field before the calculation runs.
            tcijene_cijena1 = d_mpcije;

            // The calculation leaves its results in the static s_kalkulacija_* and s_j* fields,
            // and the insert below reads them from there. If anything in this try block throws,
            // the exception is printed and the item is not inserted.
            Di99p02_Kalk.main(par);
          }          
      } catch(Exception ex) { ex.printStackTrace(); return(false);}        
      
      
    try
    {
    // The 37 values are bound by position, so their order must match the column order of
    // tprista_mp exactly.
    String sql = "insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
        
    PreparedStatement stmt;
    stmt = con.prepareStatement(sql);

    stmt.setInt(1, Integer.parseInt(p_poduzece));
  
    stmt.setInt(2, Integer.parseInt(p_trgovina));
              
    // The item's year column uses the fixed year, while the header's year uses p_godina.
    stmt.setInt(3, Integer.parseInt(fiksna_godina));
    String dan, mjesec, godina, novi_datum;                           

    // As in the header, the date slices are computed but 1 January of the fixed year is bound. An
    // exception here leaves parameter 4 unbound.
    try
    {
      String ddd = i_datpri;
      dan        = ddd.substring(0,2);
      mjesec     = ddd.substring(3,5);
      godina     = ddd.substring(6);
      novi_datum = fiksna_godina+"-01-01" ;                   
      stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
    }catch (Exception sqlf) {System.out.println(sqlf);}
              
    stmt.setInt(5, insert_bropri);
    stmt.setInt(6, (int) brstapri);
    stmt.setInt(7, w_sifart);
       
    stmt.setInt(8, w_sifpart1);                            

    // The quantity is the inventory quantity from the row, not a value returned by the
    // calculation.
    stmt.setDouble(9, (double) rs.getDouble("kolinv"));      //kolicina inventure!!!

    stmt.setInt(10, s_kalkulacija_21);
    stmt.setDouble(11, s_kalkulacija_0);

    stmt.setDouble(12, s_kalkulacija_1);

    stmt.setString(13, s_kalkulacija_16);

    stmt.setDouble(14, s_kalkulacija_4);

    stmt.setString(15, s_kalkulacija_17);

    stmt.setDouble(16, s_kalkulacija_5);

    stmt.setString(17, s_kalkulacija_18);

    stmt.setDouble(18, s_kalkulacija_6);

    stmt.setString(19, s_kalkulacija_19);
                                      
    // An infinite result is replaced by 0 before binding. NaN is not caught by this check.
    try { if (Double.isInfinite(s_kalkulacija_7) == true) s_kalkulacija_7 = new Double(0); }
    catch (Exception sqlf) { s_kalkulacija_7 = new Double(0); }                    
    stmt.setDouble(20, s_kalkulacija_7);

    stmt.setString(21, s_kalkulacija_20);

    // poreski kodovi: 1 = 25%, 2 = 5%, 200 = 13%
    if(s_kalkulacija_14   == 25)
      stmt.setInt(22, 1);                            
    // The comparisons unbox the Double. A rate other than 25, 5 or 13 leaves parameter 22 unbound,
    // and a null rate throws into the catch below.
    if(s_kalkulacija_14   == 5)                
      stmt.setInt(22, 2);                                
    if(s_kalkulacija_14   == 13)                
      stmt.setInt(22, 200);                                                    

    stmt.setDouble(23, s_kalkulacija_14);                                                // porezna CH = vpdv
            
    stmt.setDouble(24,  s_kalkulacija_15);                                            // povratna CH = v pdv-a
                

    stmt.setDouble(25, s_kalkulacija_8);
    stmt.setString(26, p_operater);                                  

    stmt.setDouble(27, s_jfakvrije);   // NAB BEZ RABATA
    stmt.setDouble(28, s_jnabvrije);   // NAB SA RABATOM
    stmt.setDouble(29, s_jrabat);   // rabat
    stmt.setDouble(30, s_jtros1);   // PRIJEV TROS
    stmt.setDouble(31, s_jtros2);   // AKCIZA
    stmt.setDouble(32, s_jtros3);   // OSTALI TROS
     
    stmt.setDouble(33, s_jmpmarza);   // MP MARZA----
     
    stmt.setDouble(34, s_stopapor);   // stopa poreza
    stmt.setDouble(35, s_jmpvrije);   //MP

    // Both of the last two columns receive the same calculated value.
    stmt.setDouble(36, s_kalkulacija_22);   // MP
    stmt.setDouble(37, s_kalkulacija_22);   // MP

    // These totals use the calculated unit values times the inventory quantity, for comparison
    // with suma_mp and suma_nab in the summary.
    insert_mp = insert_mp + ( rs.getDouble("kolinv") * s_jmpvrije );
    insert_nab = insert_nab + ( rs.getDouble("kolinv") * s_jnabvrije );
    
    stmt.executeUpdate();
        
    stmt.close ();    

    return(true);
    }
    catch (Exception sqle)
    {
      // Any binding or insert error returns false. The caller then throws, and the whole run is
      // rolled back.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
  }  
}
