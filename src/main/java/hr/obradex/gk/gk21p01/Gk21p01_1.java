/*
 * Posts unposted invoices from table tira as journal lines in table tnalog, all in one
 * transaction, and is driven from a background thread through the ProgressBean calls. The
 * constructor reads the connection settings through IniXml and opens the connection. start then
 * runs PrihvatiUplate, which checks the date arguments, counts the work with Zbroji_slogove and
 * makes two passes over the data. In the first pass, invoices with sifras above 0 and below 9999
 * get their amounts from JEP formulas in tshema_gk through racunaj_formulu; in the second,
 * invoices with sifras 9999 take fixed amounts from tshema_9999. Both passes share the run totals
 * ws_dug and ws_pot and the per-invoice balance fields s_*, and report rows, balance mismatches
 * and totals to one listener. Processed invoices are then flagged autogk = 1, and the work is
 * committed only when the filter argument is "0".
 */
package hr.obradex.gk.gk21p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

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
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.JEP;

/**
 * Talks to its caller only through PropertyChangeEvents: "records" with the expected row count,
 * "value" and "list" for each row, "inserted" with the totals at the end, and "greska" with the
 * message of a failed run.
 */
public class Gk21p01_1 implements ProgressBean
{

  /**
   * Only one listener is kept, and a second call to addPropertyChangeListener replaces the first.
   * Every event is skipped while this is null.
   */
  private PropertyChangeListener listener;
  /**
   * Checked before each row in both passes. Once it is set, the run stops reading rows and ends by
   * throwing, so the rollback discards every line posted so far.
   */
  private boolean cancelled;
  /**
   * Holds the count of inserted journal rows, not a fraction.
   */
  private double status;
  
  String w_prghelp = "Gk21p01_1";
  String helpDirectory = "";               // help prozor 
  String databaseDirectory = "";           // back up baza
  String sNameOfPdf="";                    // naziv pdf dokumenta
  String acrobatpath = "";                 // putanja do acrobat art programa
  String pdfDirectory ="";                 // pdf directory
  String dbDriver = "";                    // database driver
  String dbUrl = "";                       // jdbc url
  String dbUser = "";                      // jdbc user
  String dbPassword = "";                  // jdbc password
  String dateFormat = "";                  // format datuma
  String tprepPath = "";                   // putanja do TPrep.ini

  /**
   * Opened by the constructor and shared by every query. PrihvatiUplate turns auto-commit off on
   * it and turns it back on at both the normal end and the error path.
   */
  Connection con;
  
  /**
   * Copied from constructor arguments 0 to 6. p_poduzece and p_godina give the company and year of
   * the journal rows written in the first pass.
   */
  String p_poduzece  = "0"; 
  String p_nivo      = "0";
  String p_skladiste = "0";
  String p_trgovina  = "0";
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";
  JLabel poruka;

  /**
   * Raw date strings from the start arguments, parsed into wd_datumod and wd_datumdo with the
   * configured dateFormat.
   */
  String w_datumod = "";
  String w_datumdo = "";

  /**
   * Set from start arguments 2 to 8. The numeric ones are also parsed into the i_ fields that are
   * concatenated into the SQL text, w_dknjiz is rewritten as dd/MM/yyyy, and w_filter decides
   * between commit and rollback.
   */
  String w_nazpart   = "";
  String w_poduzece  = "0";
  String w_godina    = "0";
  String w_trgovina  = "0";
  String w_simbol    = "0";
  String w_nalog     = "0";
  String w_dknjiz    = "";
  String w_filter    = "";

  /**
   * Amounts of the current tira row, refreshed before each formula evaluation in the first pass.
   * racunaj_formulu hands them to JEP under the same names, so a formula can refer to them. Two
   * are sums of columns: for example, cl15osnov 100 and t23osnov 50 give Ir_Osnovica_22_23 = 150.
   */
  public double Ir_ukupno=0;
  public double Ir_Osnovica_25 = 0;
  public double Ir_Osnovica_22_23= 0;
  public double Ir_Osnovica_10= 0;
  public double Ir_Osnovica_0= 0;

  public double Ir_Pdv_25    = 0;
  public double Ir_Pdv_23    = 0;
  public double Ir_Pdv_22    = 0;
  public double Ir_Pdv_10    = 0;
  public double Ir_neporizvoz= 0;
  public double Ir_neporostalo = 0;
  public double Ir_neoporez    = 0;

  /**
   * Read from tchk by read_chk_konto. When it is 0, the account shown in each list line is cut to
   * 6 characters; otherwise it is shown in full.
   */
  public int w_konto8 = 0;

  HashMap sume;

  /**
   * Running debit and credit totals of the whole run, reset at the start of PrihvatiUplate. In the
   * first pass racunaj_formulu adds to them, and in the second pass PrihvatiUplate does, with
   * oznaka 1 counting as debit and any other value as credit.
   */
  public double ws_dug = 0;
  public double ws_pot = 0;
  public double ws_saldo = 0;

  /**
   * Per-invoice balance check. s_veza is the redbri of the invoice being summed, with 0 meaning
   * none yet, and s_dug and s_pot collect that invoice's debit and credit amounts.
   */
  public int s_veza = 0;
  public int s_oznaka = 0;
  public double s_dug = 0;
  public double s_pot = 0;
  public double s_saldo = 0;

// logger
  static final Logger logger=Logger.getLogger("hr.obradex.gk.gk13p01_1");

  /**
   * Needs at least seven arguments; with fewer, reading args throws ArrayIndexOutOfBoundsException
   * before any setting is read.
   */
  public Gk21p01_1(String[] args) throws BMException
  {
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];

// citati parametre iz inixml.xml
    try {
    // A failure here is logged and printed but not rethrown, so construction carries on to the
    // lookups below.
    IniXml.IniXml();
    } catch (Exception ep) {
       logger.throwing("Gk21p01", "IniXml()", ep);
       ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    tprepPath         = IniXml.opcije.get("tprepPath", null);
// priprema konekcije
    try {

        String databaseDriverName = dbDriver;
        // Loads the JDBC driver class named in the settings before the connection is requested.
        // Any failure here or in getConnection becomes a BMException, so an object that constructs
        // successfully has a connection.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl,
                                          dbUser,
                                          dbPassword);

    } catch( Exception sqle ) {
       logger.throwing("Gk21p01", "getConnection()", sqle);
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());
     }

    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Replaces any earlier listener.
        Assert.isNotEDT();
        this.listener = listener;
    }

    @Override

    public void start(String args[])
    {
        Assert.isNotEDT();

        // Reset so that the same bean can be started again after a cancelled run.
        cancelled = false;
        status = 0;

        try {
            // A BMException from the run is not rethrown; its message goes to the listener as a
            // "greska" event.
            PrihvatiUplate(args);
            try { con.close(); } catch (SQLException se) { ; }
        }
        catch (BMException e) {
            if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(this,"greska", "", e.getMessage()));
        }
    }

    @Override
    public void cancel()
    {
        Assert.isNotEDT();
	// Only sets the flag, which the running loop sees at its next row.
	cancelled = true;
    }

    @Override
    public double getStatus()
    {
        Assert.isNotEDT();
	// Returns the number of journal rows inserted so far.
	return status;
    }

    /**
     * Expects nine arguments: from date, to date, company, year, shop (oj), symbol, order number,
     * posting date and filter. All database work after the argument checks runs in one
     * transaction. Any exception rolls it back and is rethrown as a BMException whose message
     * starts with w_polje, the field being filled when it failed.
     */
    private void PrihvatiUplate(String [] args) throws BMException {
                  long recnum = 0;
                  String w_polje = "";
                  String area = "";
                  PreparedStatement stmt;
                  String strsql;
                  String username = "";

   w_datumod             = args[0];
   w_datumdo             = args[1];
   w_poduzece            = args[2];
   w_godina              = args[3];
   w_trgovina            = args[4];
   w_simbol              = args[5];
   w_nalog               = args[6];
   w_dknjiz              = args[7];
   w_filter              = args[8];
   // These numbers are concatenated into the SQL below, while the insert parses w_simbol and
   // w_nalog again with Integer.parseInt.
   i_poduzece            = Fun.Str2Int(w_poduzece);
   i_godina              = Fun.Str2Int(w_godina);
   i_trgovina            = Fun.Str2Int(w_trgovina);
   i_simbol              = Fun.Str2Int(w_simbol);
   i_nalog               = Fun.Str2Int(w_nalog);

   // Reset so that totals from an earlier run on the same object are not carried over.
   ws_dug                = 0;
   ws_pot                = 0;
   ws_saldo              = 0;

   // Both range dates use the configured dateFormat. An unparsable value, or a start date after
   // the end date, stops the run before the database is touched.
   SimpleDateFormat df = new SimpleDateFormat(dateFormat);
   try {
     wd_datumod = df.parse(w_datumod);
   } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
   }
   try {
      wd_datumdo = df.parse(w_datumdo);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    if(wd_datumod.after(wd_datumdo))
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

   try {
     // Parsed with the configured format and written back as dd/MM/yyyy, the layout the character
     // split at the insert relies on. For example, with the format yyyy-MM-dd, 2021-03-05 becomes
     // 05/03/2021.
     wd_dknjiz = df.parse(w_dknjiz);
     w_dknjiz = new SimpleDateFormat("dd/MM/yyyy").format(wd_dknjiz);
   } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi datum knjizenjadatum"));
   }

                  // Company and year for the first pass come from the constructor, not from the
                  // start arguments.
                  int ip_poduzece = Integer.parseInt(p_poduzece);
                  int ip_godina   = Integer.parseInt(p_godina);


                    // Runs before the transaction and catches its own errors, so a missing tchk
                    // row only leaves w_konto8 as it was.
                    read_chk_konto();
                  try {
                      // Everything from here on, the inserts and the autogk updates, is one
                      // transaction, ended at the bottom by a commit or a rollback.
                      con.setAutoCommit(false);
//   select - TIRA
   username = System.getProperty("user.name").trim();

   // Joins each unposted invoice (autogk 0) in the date range with every posting-scheme row of its
   // sifras in tshema_gk with ozkni 2, giving one result row per journal line. The order by keeps
   // an invoice's lines together, which the per-invoice balance check depends on.
   String sql = "select "+
        "        t1.redbri,"+
        "   t1.opisfak ,"+
        "   t1.datfak,"+
        "   t1.iznos,"+
        "  t1.t10osnov ,"+
        "  t1.cl15osnov ,"+
        "  t1.t23osnov , t1.t25osnov , t1.t10porez,"+
        "   t1.cl15porez ,"+
        "  t1.t23porez ,"+
        "  t1.t25porez ,"+
        "  t1.neoporez,"+
        "   t1.neizvoz,"+
        "   t1.netuzem,"+
        "  t1.neostalo,"+
        "  t1.nulaosn,"+
        "  t1.kposnov,"+
        "  t1.kpporez,"+
        "  t2.sifras, "+
        "        t2.redbr, "+
        "        t2.konto, "+
        "        t2.dali_rj, "+
        "        t2.dali_izvor, "+
        "        t2.oznaka, "+
        "        t2.rj, "+
        "        t2.sifizvor, "+
        "        t2.formula"+
        "       "+
        "       from tira t1 "+
        ",tshema_gk t2 "+
        " where "+
        "       t1.poduzece = "+i_poduzece+
        " and t1.oj       = "+i_trgovina+
        " and t1.godina   = "+i_godina+
        " and t1.datfak between ? and ? "
        +" and t1.autogk   = 0 "
        +" and t1.sifras   > 0 "
        +" and t1.sifras < 9999 "
        +" and t2.ozkni = 2 "
        +" and t1.poduzece = t2.poduzece "
        +" and t1.godina   = t2.godina   "
        +" and t1.sifras   = t2.sifras   "
        +" order by t1.redbri,t1.sifras,t2.redbr  "
        ;



   // Scroll-insensitive, so the cursor can be moved to the end and back before the rows are read.
   PreparedStatement stmtiru=con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                      ResultSet.CONCUR_READ_ONLY);
    stmtiru.setDate(1,  new java.sql.Date(wd_datumod.getTime()));
    stmtiru.setDate(2,  new java.sql.Date(wd_datumdo.getTime()));

   ResultSet rsiru= stmtiru.executeQuery();

                    //INSERT - tnalog

   strsql =
              " INSERT INTO tnalog    "+
              " (poduzece  ,     "+
              " godina    ,     "+
              " si        ,     "+
              " nalog     ,     "+
              " redni     ,     "+
              " dknjiz    ,     "+
              " konto     ,     "+
              " rj        ,     "+
              " oznaka    ,     "+
              " iznos     ,     "+
              " opis      ,     "+
              " oper      ,     "+
              " kontrol   ,     "+
              " sto       ,     "+
              " sifizvor  ) VALUES             ( ?,?,?,?,?, "+

              "     ?,?,?,?,?, "+

              "     ?,?,?,?,? "+

              " ) ";
   // One prepared insert is reused for every journal line of both passes, and all 15 parameters
   // are set again for each row.
   stmt = con.prepareStatement(strsql);

                  // racunaj broj slogova za izvjestaj

                    rsiru.last(); recnum=Zbroji_slogove(); rsiru.beforeFirst();

                    // recnum is the sum of both counts from Zbroji_slogove, and the listener gets
                    // it as the expected total before any row is read.
                    if (listener != null)
                      listener.propertyChange(new PropertyChangeEvent(this,"records",  new Long(0L),  new Long(recnum)));

                    // Zero rows, or a counting error that yields 0, end the run here. The throw is
                    // caught below, so the transaction is rolled back with nothing written.
                    if (recnum == 0L)
                        throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));


                    // inserted counts the executed inserts, and redni is the line number of the
                    // next journal row. Both carry on across the two passes.
                    long inserted = 0;
                    int redni=1;

      while(!cancelled && rsiru.next())
      {
   // The Ir_ fields must be loaded before racunaj_formulu is called, because it reads them.
   Ir_ukupno=rsiru.getDouble("iznos");
   Ir_Osnovica_25 = Fun.myGetDouble(rsiru,"t25osnov");
   Ir_Osnovica_22_23= rsiru.getDouble("cl15osnov")+
                                                rsiru.getDouble("t23osnov");
   Ir_Osnovica_10= rsiru.getDouble("t10osnov");
   Ir_Osnovica_0 = rsiru.getDouble("nulaosn");

   Ir_Pdv_25 =  Fun.myGetDouble(rsiru, "t25porez");
   Ir_Pdv_23 =  rsiru.getDouble("t23porez");
   Ir_Pdv_22 =  rsiru.getDouble("cl15porez");
   Ir_Pdv_10 =  rsiru.getDouble("t10porez");
   Ir_neporizvoz= rsiru.getDouble("neizvoz");
   Ir_neporostalo = rsiru.getDouble("neostalo")+
                                                rsiru.getDouble("netuzem");
   Ir_neoporez = rsiru.getDouble("neoporez");


      // w_polje names the parameter being set, so a failure names it in the rethrown message and
      // in the log.
      w_polje="poduzeće:";
                        stmt.setInt(1, ip_poduzece);

      w_polje="godina:";
                        stmt.setInt(2, ip_godina);

      w_polje="simbol:";
                        stmt.setInt(3, Integer.parseInt(w_simbol));

      w_polje="nalog:";
                        stmt.setInt(4, Integer.parseInt(w_nalog));

      w_polje="redni:";
                        stmt.setInt(5, redni);

      w_polje="dknjiz:";
                // Parses the posting date by character position: a 2-digit day, a 2-digit month
                // and the year from index 6, as w_dknjiz was rewritten after parsing. For example
                // "05/03/2021" becomes "2021-03-05". Should that fail, the posting date is null.
                try {

                        String ddd = w_dknjiz;
                        String dday = ddd.substring(0,  2);
                        String dmonth = ddd.substring(3,  5);
                        String dyear = ddd.substring(6);
                        String novi_datum =  dyear+"-"+
                                             dmonth+"-"+
                                             dday;
                        stmt.setDate(6, java.sql.Date.valueOf(novi_datum) ); //datum knjizenja

                } catch (Exception sqlf) {System.out.println(sqlf);stmt.setDate(6,null);}

      w_polje="konto:";
                        stmt.setString(7, Fun.myGetString(rsiru,"konto"));

                w_polje="rj:";
                   // The scheme row decides whether its rj is used; with dali_rj 0 the line gets
                   // rj 0.
                   int dali_rj = Fun.myGetInt(rsiru, "dali_rj");
                   if (dali_rj != 0)
                      stmt.setInt(8,  Fun.myGetInt(rsiru, "rj") );
                    else
                      stmt.setInt(8, 0);


                w_polje="oznaka:";
                    stmt.setInt(9, Fun.myGetInt(rsiru, "oznaka"));

                w_polje = "iznos:";
     // The amount comes from the scheme row's formula, and racunaj_formulu also adds it to ws_dug
     // or ws_pot.
     double pom = racunaj_formulu(rsiru);
     stmt.setDouble(10,  pom);

     // On the first row, s_veza takes the invoice number, so no balance line is written before any
     // amounts are summed.
     if (s_veza == 0)
         s_veza = Fun.myGetInt(rsiru, "redbri");

     // A new redbri closes the previous invoice: its debit and credit are rounded to 2 decimals
     // and, if they differ, a line is sent. For example, dug 125.00 and pot 124.99 give
     // saldo=0.01, while equal sums send nothing. The fields are then reset for the new invoice.
     if (s_veza != Fun.myGetInt(rsiru, "redbri"))
     {
                          s_dug    = Fun.round(s_dug,2);
                          s_pot    = Fun.round(s_pot,2);
         if (Fun.round(s_dug - s_pot,2) != 0)
         {

             area   = RFormat.RFormat("Saldo Veza = " + s_veza         +
                                        " dug="      + s_dug           +
                                        " pot="      + s_pot           +
                                        " saldo="    + Fun.round(s_dug-s_pot,2), 1, 80)+" ";
             area = area +"\n";

             if (listener != null)
               listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
         }
         s_veza = Fun.myGetInt(rsiru, "redbri");
                          s_oznaka = 0;
                          s_dug = 0;
                          s_pot = 0;
                          s_saldo = 0;
     }
                          // saldo po vezi
                          s_oznaka = Fun.myGetInt(rsiru, "oznaka");
                          // oznaka 1 counts as debit, and any other value as credit.
                          if (s_oznaka == 1)
                               s_dug +=pom;
                           else
                               s_pot +=pom;

                        w_polje="opis:";
                        // The description is the invoice number, a dash and the trimmed invoice
                        // text.
                        stmt.setString(11, rsiru.getString("redbri")+"-"+
                                           rsiru.getString("opisfak").trim());

                        w_polje="oper:";
                        // Fun.safeSetString is given a limit of 20 for the operator name, taken
                        // from the user.name system property.
                        Fun.safeSetString(stmt,12, username,20);

                        w_polje="kontrol:";
                        stmt.setInt(13, 0);

                        w_polje="sto:";
                        stmt.setInt(14, 0);

                        w_polje="sifizvor:";
                        int dali_izvor = Fun.myGetInt(rsiru, "dali_izvor");
                        // Without dali_izvor, the source code is written as 99999.
                        if (dali_izvor != 0)
                           stmt.setInt(15, Fun.myGetInt(rsiru, "sifizvor") );
                        else
                           stmt.setInt(15, 99999);


                // Lines with an amount of 0 are not inserted, and redni advances only for inserted
                // lines, so the first pass numbers its journal lines without gaps.
                if(pom != 0) {
                stmt.executeUpdate();
                ++inserted;
                }

               // Keeps status equal to the number of rows inserted so far.
               status = inserted;
                    // Builds one fixed-width list line for each scheme row, inserted or not,
                    // showing the invoice, account, debit/credit flag, amount and formula.
                    area = "IRA-"+Fun.myGetString(rsiru, "redbri");
                    area = RFormat.RFormat( area, 0, 10 ) + " ";
                    if (w_konto8 == 0)
                          area = area + RFormat.RFormat( " KONTO-"+Fun.truncate(Fun.myGetString(rsiru,
                                                "konto"), 6), 0, 15 ) + " ";
                    else
                          area = area + RFormat.RFormat( " KONTO-"+Fun.myGetString(rsiru,
                                                "konto"), 0, 15 ) + " ";
                    area = area + RFormat.RFormat( "Dug/Pot-"+Fun.myGetString(rsiru,
                                                "oznaka"), 0, 15 ) + " ";
                    area = area + RFormat.RFormat( "Iznos :", 0, 7 ) + " ";
                    area = area + RFormat.RFormat(" "+pom, 0, 10 )+"   ";
                    area = area + RFormat.RFormat( "Formula-"+
                                     Fun.myGetString(rsiru, "formula"), 1,35) + " ";

                    area = area +"\n";
               // Reports progress on every row as the pair inserted-1 and inserted.
               if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"value", new Long(inserted-1),new Long(inserted)));
               if (listener != null)
                  listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
                   if (pom != 0)
                        redni++;
} // end while

       // The first pass is done. The second pass reuses the same variables and the same insert
       // statement.
       rsiru.close();
       stmtiru.close();

       // Invoices with sifras 9999 carry their own lines in tshema_9999, matched by company, year,
       // oj and redbri = redbru. Each line brings a fixed amount, iznosgk, so no formula is
       // evaluated in this pass.
       sql = "select "+
        "        t1.redbri,"+
        "   t1.opisfak ,    "+
        "    t1.datfak,"+
        "   t1.iznos,"+
        "  t1.t10osnov ,"+
        "  t1.cl15osnov ,"+
        "  t1.t23osnov , t1.t25osnov , t1.t10porez,"+
        "   t1.cl15porez ,"+
        "  t1.t23porez ,"+
        "  t1.t25porez ,"+
        "  t1.neoporez,"+
        "   t1.neizvoz,"+
        "   t1.netuzem,"+
        "  t1.neostalo,"+
        "  t1.nulaosn,"+
        "  t1.kposnov,"+
        "  t1.kpporez,"+
        "  t1.rj,       "+
        "  t2.konto, "+
        "        t2.dali_rj, "+
        "        t2.oznaka, "+
        "        t2.sifizvor, "+
        "        t2.iznos as iznosgk "+
        "       "+
        "       from tira t1 "+
        ",tshema_9999 t2 "+
        " where"+
        "       t1.poduzece = "+i_poduzece+
        " and t1.oj       = "+i_trgovina+
        " and t1.godina   = "+i_godina+
        " and t1.datfak between ? and ? "
        +" and t1.autogk   = 0 "
        +" and t1.sifras   = 9999 "
        +" and t2.ozkni = 2 "
        +" and t1.poduzece = t2.poduzece "
        +" and t1.godina   = t2.godina   "
        +" and t1.oj = t2.oj "
        +" and t1.redbri   = t2.redbru   "
        +" order by t1.redbri,t2.redbr  "
        ;
   stmtiru=con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                      ResultSet.CONCUR_READ_ONLY);
    stmtiru.setDate(1,  new java.sql.Date(wd_datumod.getTime()));
    stmtiru.setDate(2,  new java.sql.Date(wd_datumdo.getTime()));

   rsiru= stmtiru.executeQuery();

                          // Per-invoice balance state is cleared, so the last invoice of the first
                          // pass is not mixed into the first invoice here.
                          s_veza = 0;
                          s_oznaka = 0;
                          s_dug = 0;
                          s_pot = 0;
                          s_saldo = 0;

      while(!cancelled && rsiru.next())
      {
                        w_polje="poduzeće:";
                        // Company and year here come from the start arguments, unlike in the first
                        // pass.
                        stmt.setInt(1, Integer.parseInt(w_poduzece));

                        w_polje="godina:";
                        stmt.setInt(2, Integer.parseInt(w_godina));

                        w_polje="simbol:";
                        stmt.setInt(3, Integer.parseInt(w_simbol));

                        w_polje="nalog:";
                        stmt.setInt(4, Integer.parseInt(w_nalog));

                        w_polje="redni:";
                        stmt.setInt(5, redni);

                        w_polje="dknjiz:";
                // Same date split as in the first pass.
                try {

                        String ddd = w_dknjiz;
                        String dday = ddd.substring(0,  2);
                        String dmonth = ddd.substring(3,  5);
                        String dyear = ddd.substring(6);
                        String novi_datum =  dyear+"-"+
                                             dmonth+"-"+
                                             dday;

                        stmt.setDate(6, java.sql.Date.valueOf(novi_datum) ); //datum knjizenja

                } catch (Exception sqlf) {System.out.println(sqlf);stmt.setDate(6,null);}


                        w_polje="konto:";
                        stmt.setString(7, Fun.myGetString(rsiru,"konto"));

                        w_polje="rj:";
                        // Here the rj column receives the dali_rj value of the scheme row itself.
                        stmt.setInt(8,  Fun.myGetInt(rsiru, "dali_rj") );

                        w_polje="oznaka:";
                        stmt.setInt(9,  Fun.myGetInt(rsiru, "oznaka") );

                        w_polje="iznos:";
                        // The amount is taken as stored in tshema_9999.
                        double pom = Fun.myGetDouble(rsiru, "iznosgk");
                        stmt.setDouble(10,  pom );

           if (s_veza == 0)
              s_veza = Fun.myGetInt(rsiru, "redbri");

           // Same per-invoice balance check as in the first pass, with the line labelled 9999.
           if (s_veza != Fun.myGetInt(rsiru, "redbri"))
           {
                          s_dug    = Fun.round(s_dug,2);
                          s_pot    = Fun.round(s_pot,2);
              if (Fun.round(s_dug - s_pot,2) != 0)
              {

                area   = RFormat.RFormat("Saldo 9999 VEZA = " + s_veza         +
                                        " dug="      + s_dug           +
                                        " pot="      + s_pot           +
                                        " saldo="    + Fun.round(s_dug-s_pot,2), 1, 80)+" ";
                area = area +"\n";

                if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
              }
             s_veza = Fun.myGetInt(rsiru, "redbri");
                          s_oznaka = 0;
                          s_dug = 0;
                          s_pot = 0;
                          s_saldo = 0;
           }
                          // saldo po vezi
                          s_oznaka = Fun.myGetInt(rsiru, "oznaka");
                          if (s_oznaka == 1)
                               s_dug +=pom;
                           else
                               s_pot +=pom;

                        w_polje="opis:";
                        stmt.setString(11, rsiru.getString("redbri")+"-"+
                                           rsiru.getString("opisfak").trim());

                        w_polje="oper:";
                        Fun.safeSetString(stmt,12, username,20);

                        w_polje="kontrol:";
                        stmt.setInt(13, 0);

                        w_polje="sto:";
                        stmt.setInt(14, 0);

                        w_polje="sifizvor:";
                        // sifizvor is written as stored, with no 99999 default.
                        stmt.setInt(15, Fun.myGetInt(rsiru, "sifizvor") );


                if(pom != 0) {
                stmt.executeUpdate();
                ++inserted;
                }

               status = inserted;
                    area = "IRA-"+Fun.myGetString(rsiru, "redbri");
                    area = RFormat.RFormat( area, 0, 10 ) + " ";
                    if (w_konto8 == 0)
                          area = area + RFormat.RFormat( " KONTO-"+Fun.truncate(Fun.myGetString(rsiru,
                                                "konto"), 6), 0, 15 ) + " ";
                    else
                          area = area + RFormat.RFormat( " KONTO-"+Fun.myGetString(rsiru,
                                                "konto"), 0, 15 ) + " ";
                    area = area + RFormat.RFormat( "Dug/Pot-"+Fun.myGetString(rsiru,
                                                "oznaka"), 0, 15 ) + " ";
                    area = area + RFormat.RFormat( "Iznos :", 0, 7 ) + " ";
                    area = area + RFormat.RFormat(" "+pom, 0, 10 )+"   ";
                    area = area + RFormat.RFormat( "Formula-"+
                                     Fun.myGetString(rsiru, "formula"), 1,35) + " ";

                    area = area +"\n";
               if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"value", new Long(inserted-1),new Long(inserted)));
               if (listener != null)
                  listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));


                // In this pass the run totals are kept here, because no formula evaluation adds to
                // them.
                if (Fun.myGetInt(rsiru, "oznaka") == 1)
                      ws_dug += pom;
                else
                      ws_pot += pom;

                // redni advances for every row of this pass, inserted or not.
                redni++;

       } // end while

       rsiru.close();
       stmtiru.close();

       // Final summary: redni-1 is reported as the processed count, followed by the run's debit,
       // credit and their difference, rounded to 2 decimals. For example, dug 1000.00 and pot
       // 999.50 give saldo 0.5.
       area   = "\n";
      area = area +
                     RFormat.RFormat(Fun.Convert("Obrađeno faktura = "+(redni-1)), 0,
                                     30) + " ";
      area = area +"\n";
      area = area +"\n";
      area = area +
                     RFormat.RFormat("Dugovno  = "+
                                   Fun.round(ws_dug,2), 0, 30) + " ";
      area = area +"\n";

      area = area +
                     RFormat.RFormat("Potrazno = "+
                                   Fun.round(ws_pot,2), 0, 30) + " ";
      area = area +"\n";
      area = area +
                     RFormat.RFormat("Saldo    = "+ 
                                  Fun.round( ws_dug - ws_pot,2), 0, 30) + " ";

      area = area +"\n";

            if (listener != null)
             listener.propertyChange(new PropertyChangeEvent(this,
                                                  "list", "", area));
      // A cancelled run still sends its summary but then throws, so the catch below rolls back
      // every insert.
      if (cancelled)
          throw new BMException("Operacija poništena");

      // The totals go to the listener as one Vector of count, debit, credit and saldo, sent as
      // both the old and the new value.
      if (listener != null){
            Vector dva = new Vector();
            dva.add(new Long(inserted));
            dva.add(new Double(ws_dug));
            dva.add(new Double(ws_pot));
            dva.add(new Double(ws_dug - ws_pot));
            listener.propertyChange(new PropertyChangeEvent(this,
                                  "inserted", dva, dva));
      }

      // Marks every unposted invoice in the range with sifras above 0 and below 9999 as posted, so
      // later runs skip it. The condition uses tira columns alone, not the scheme join.
      sql = "update tira set autogk = 1 "+
        " where"+
        "       poduzece = "+i_poduzece+
        " and oj       = "+i_trgovina+
        " and godina   = "+i_godina+
        " and datfak between ? and ? "
        +" and autogk   = 0 "
        +" and sifras   > 0 "
        +" and sifras < 9999 "
        ;

   stmtiru=con.prepareStatement(sql);
    stmtiru.setDate(1,  new java.sql.Date(wd_datumod.getTime()));
    stmtiru.setDate(2,  new java.sql.Date(wd_datumdo.getTime()));
    stmtiru.executeUpdate();

      // Same marking for the sifras 9999 invoices.
      sql = "update tira set autogk = 1 "+
        " where"+
        "       poduzece = "+i_poduzece+
        " and oj       = "+i_trgovina+
        " and godina   = "+i_godina+
        " and datfak between ? and ? "
        +" and autogk   = 0 "
        +" and sifras   = 9999 "
        ;

   stmtiru=con.prepareStatement(sql);
    stmtiru.setDate(1,  new java.sql.Date(wd_datumod.getTime()));
    stmtiru.setDate(2,  new java.sql.Date(wd_datumdo.getTime()));
    stmtiru.executeUpdate();

         // Only a filter of "0" keeps the work. Any other value rolls everything back, giving a
         // trial run whose list output has still been sent.
         if (w_filter.compareTo("0")== 0)
            con.commit();
         else
            con.rollback();
    con.setAutoCommit(true);

     } catch (Exception e) {
                            // Errors from the rollback are ignored, so the original exception is
                            // the one reported.
                            try {
                                con.rollback();
                                con.setAutoCommit(true);
                            } catch (Exception e1) {}

			    // The log entry carries the field being filled and the expected row count.
			    logger.throwing("Gk21p01", 
                                            "Prihvati "+w_polje+"\n"+"recno: ["+recnum+"]\n",e);
                throw new BMException(w_polje+" "+e.getMessage());
                      } // catch

    }

/**
 * Evaluates the row's formula with JEP against the Ir_ variables. Undeclared names and assignments
 * are allowed. An empty formula gives 0. Any error, including a syntax error, is printed and
 * rethrown unchecked, so the caller rolls back the whole run.
 */
private double racunaj_formulu(ResultSet rs_formule)
 {
   double result = 0;

   try
   {
  sume= new HashMap();
  String formula = "";
  Object res = null;
  // A new parser is created on each call, so values a formula assigns to undeclared names do not
  // carry over to the next row.
  JEP parser = new JEP();

  parser.addStandardFunctions();
  parser.addStandardConstants();

  // Values are copied from the Ir_ fields at call time; PrihvatiUplate sets them from the current
  // row just before the call.
  parser.addVariable("Ir_ukupno",  Ir_ukupno);
  parser.addVariable("Ir_Osnovica_25",  Ir_Osnovica_25);
  parser.addVariable("Ir_Osnovica_22_23",  Ir_Osnovica_22_23);
  parser.addVariable("Ir_Osnovica_10",  Ir_Osnovica_10);
  parser.addVariable("Ir_Osnovica_0",  Ir_Osnovica_0);
  parser.addVariable("Ir_Pdv_25",  Ir_Pdv_25);
  parser.addVariable("Ir_Pdv_23",  Ir_Pdv_23);
  parser.addVariable("Ir_Pdv_22",  Ir_Pdv_22);
  parser.addVariable("Ir_Pdv_10",  Ir_Pdv_10);
  parser.addVariable("Ir_neporizvoz", Ir_neporizvoz);
  parser.addVariable("Ir_neporostalo", Ir_neporostalo);
  parser.addVariable("Ir_neoporez",  Ir_neoporez);

  parser.setAllowAssignment(true);
  parser.setAllowUndeclared(true);

  formula = Fun.myGetString(rs_formule, "formula");


  // An empty or blank formula returns 0 and leaves the run totals unchanged.
  if (formula.trim().length() > 0)
   {
     parser.parseExpression( formula );
     if (parser.hasError())
       throw new BMException(Fun.Convert("Gre{ka u sintaksi formule"+"\n"+
                              "formula       = "+formula+"\n"+
                              "opis gre{ke = "+parser.getErrorInfo()
                                                             ));

      // The value is turned into a double through its text form. For example, the formula
      // Ir_Pdv_25 + Ir_Pdv_10 with values 25 and 10 gives 35.0.
      res = parser.getValueAsObject();
      result = Double.parseDouble(res.toString());
      // oznaka picks the total, as in the caller: 1 for debit, anything else for credit.
      if(rs_formule.getInt("oznaka") == 1)
                   ws_dug += Double.parseDouble(res.toString());
      else
                   ws_pot += Double.parseDouble(res.toString());
   }


         } catch( Exception sqle )
         {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              System.out.println(Fun.Convert("Greška kod izra?una formula!!!)) "));
              // The method declares no checked exceptions, so the error travels as a
              // RuntimeException. The catch of Exception in PrihvatiUplate still receives it and
              // rolls back.
              throw new RuntimeException(sqle.getMessage(), sqle);
         }

     return(result);

}


  /**
   * Numeric forms of the start arguments and the parsed dates. PrihvatiUplate sets them before
   * Zbroji_slogove and read_chk_konto read them.
   */
  int i_poduzece     = 0;
  int i_godina       = 0;
  int i_trgovina     = 0;
  int i_simbol       = 0;
  int i_nalog        = 0;

  Date wd_datumod;
  Date wd_datumdo;
  Date wd_dknjiz;

/**
 * Adds up the row counts of the two joins the passes read, using the same company, oj, year, date
 * range and autogk filters. Any error is logged and gives 0, which PrihvatiUplate treats as no
 * data.
 */
private int Zbroji_slogove()
 {
   try
   {
        String sql = "select count(*) "+
        "  from tira t1 "+
        ",tshema_gk t2 "+
        " where "+
        "       t1.poduzece = "+i_poduzece+
        " and t1.oj       = "+i_trgovina+
        " and t1.godina   = "+i_godina+
        " and t1.datfak between ? and ? "
        +" and t1.autogk   = 0 "
        +" and t1.sifras   > 0 "
        +" and t1.sifras < 9999 "
        +" and t2.ozkni = 2 "
        +" and t1.poduzece = t2.poduzece "
        +" and t1.godina   = t2.godina   "
        +" and t1.sifras   = t2.sifras   "
                 ;
   PreparedStatement stmt_read=con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                      ResultSet.CONCUR_READ_ONLY);
    stmt_read.setDate(1,  new java.sql.Date(wd_datumod.getTime()));
    stmt_read.setDate(2,  new java.sql.Date(wd_datumdo.getTime()));

   ResultSet rs= stmt_read.executeQuery();
   int res = 0;
   if (rs.next()){ 
      res += Fun.myGetInt(rs, 1);
    }

   stmt_read.close();

  // Counts the lines for the sifras 9999 invoices.
  sql = "select count(*) "+
        "  from tira t1 "+
        ",tshema_9999 t2 "+
        " where"+
        "       t1.poduzece = "+i_poduzece+
        " and t1.oj       = "+i_trgovina+
        " and t1.godina   = "+i_godina+
        " and t1.datfak between ? and ? "
        +" and t1.autogk   = 0 "
        +" and t1.sifras   = 9999 "
        +" and t1.poduzece = t2.poduzece "
        +" and t1.godina   = t2.godina   "
        +" and t1.oj = t2.oj "
        +" and t1.redbri   = t2.redbru   "
        ;
   stmt_read=con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                      ResultSet.CONCUR_READ_ONLY);
    stmt_read.setDate(1,  new java.sql.Date(wd_datumod.getTime()));
    stmt_read.setDate(2,  new java.sql.Date(wd_datumdo.getTime()));

   rs= stmt_read.executeQuery();
   if (rs.next()){ 
      res += Fun.myGetInt(rs, 1);
    }
      return(res);


         } catch( Exception sqle )
         {
             logger.throwing("Gk21p01", "Zbroji_slogove", sqle);
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return(0);
         }
           
}

/**
 * Reads the company's first tchk row for program Gk01p01, ordered by its first three columns, and
 * parses its fifth column into w_konto8. With no row, w_konto8 keeps its value, and errors are
 * printed and swallowed. Always returns true.
 */
private boolean read_chk_konto()
 {

   try
   {
     String sql =  "select * from tchk where  poduzece     = "+i_poduzece+
     " and program  = 'Gk01p01' "+
     " order by 1,2,3 "
                 ;

     Statement  stmt_read = con.createStatement();
     ResultSet rs= stmt_read.executeQuery(sql);
     if (rs.next()){ 
        w_konto8 = Integer.parseInt(rs.getString(5));
    
      }
                 rs.close();
                stmt_read.close();

         } catch( Exception sqle )
         {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
         }


      return(true);

}

}
