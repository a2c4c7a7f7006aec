/*
 * Computes amortization for one company and year over the tosa_ok rows whose indpre and iznoskn
 * are above zero, and writes iznosam, iznoskg and indpre = 2 back to each row. The constructor
 * takes seven positional arguments, loads settings through IniXml and opens the JDBC connection
 * that the rest of the object uses. start then runs Amortiziraj once and closes that connection,
 * so each instance serves a single run. Progress reaches the one registered listener as
 * PropertyChangeEvents named records, value, list and updated, and a BMException from the run is
 * turned into a greska event.
 */
package hr.obradex.ok.ok26p03;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Amortizacija temeljem zadanih parametara.
 */
@SuppressWarnings("all")
public class Ok26p03_1 implements ProgressBean   {

  /**
   * Only one listener is kept, and a later registration replaces it; every event is sent only when
   * it is non-null, so a run without a listener still updates the database.
   */
  private PropertyChangeListener listener;

  /**
   * Set by cancel and checked once per row in the loop; start clears it, so a cancel issued before
   * start has no effect.
   */
  private boolean cancelled;
  /**
   * Holds the number of rows updated so far, not a fraction, and getStatus returns it unchanged.
   */
  private double status;

  String w_prghelp = "Ok26p03_1";
  String helpDirectory  = "";
  String databaseDirectory  = "";
  String sNameOfPdf     = "";
  String acrobatpath    = "";
  String pdfDirectory    = "";
  String dbDriver         = "";
  String dbUrl            = "";
  String dbUser           = "";
  String dbPassword       = "";
  String dateFormat       = "";
  /**
   * Opened in the constructor and closed at the end of start, so a second start would work on a
   * closed connection.
   */
  Connection con;

  String p_poduzece  = "0";
  String p_nivo      = "0";
  String p_skladiste = "0";
  String p_trgovina  = "0";
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";

  JLabel poruka;

  final static Logger logger = Logger.getLogger("hr.obradex.ok.ok26p03_1");
  
  @SuppressWarnings("all")   
  public Ok26p03_1(String[] args) throws BMException {

    // args must hold at least seven entries; p_poduzece and p_godina are later parsed as integers.
    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater    = args[6];

    // A failed settings load is only logged, and the lookups below then fall back to their
    // defaults for any key they do not find.
    try {
      IniXml.IniXml();
    } catch(Exception ep) {
      logger.throwing("Ok26p03", "IniXml()", ep);
       ep.printStackTrace();
    }

    helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver              = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
    dbUser                = IniXml.opcije.get("dbUser","N/A");
    dbPassword            = IniXml.opcije.get("dbPassword","N/A");
    dateFormat            = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // Any driver or connection failure is rethrown as BMException with the original message, so no
    // instance is built without a connection.
    try {
      String databaseDriverName  = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      logger.throwing("Ok26p03", "getConnection()", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }


  /**
   * Register listener for progress events.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }


  /**
   * Start calculation.
   * This happens only IN NON EDT !!!
   */
  @Override
  public void start(String [] params) {
    Assert.isNotEDT();
    cancelled = false;
    status = 0.0;
    try {
       // A BMException, including the cancel and no-rows cases, is forwarded as a greska event
       // carrying its message. Other runtime exceptions, such as a non-numeric year rejected by
       // Integer.parseInt, are not caught here and skip the close below.
       Amortiziraj();
    } catch (BMException e) {
      //  prekinuti sve
       if(listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
       }
    }
    try {
      con.close();
    } catch(SQLException ignorable) {}
  }


  /**
   * Cancel background activity.
   */
  @Override
  public void cancel() {
    Assert.isNotEDT();
    cancelled = true;
  }


  @SuppressWarnings("unused")
  @Override
  public double getStatus() {
    Assert.isNotEDT();

    return status;
  }

  /**
   * Loads the matching rows, counts them, then updates each row inside one transaction. On any
   * exception it rolls back, logs, and rethrows a BMException prefixed with the last nazosa read.
   */
  private void Amortiziraj() throws BMException
  {
    long     recnum = 0;
    String   area = "";

    int      sifosa = 0;
    String   nazosa = "";
    double   iznosrn = 0;
    double   iznosrk = 0;
    int      roktra = 0;
    double   stopam = 0D;
    double   iznosam = 0D;
    double   iznoskg = 0D;
    int      w_mmnab  = 0;
    int      w_wgg    = 0;
    int      w_brmm   = 0;

    int      w_poduzece = Integer.parseInt(p_poduzece);
    int      w_godina  = Integer.parseInt(p_godina);

    try {


       // January 1 of the processing year; an asset whose datnab is on or before it counts as held
       // from the start of the year.
       Date w_datumod  = Fun.Str2Date("01/01/"+w_godina,"dd/MM/yyyy");

       String sql =  "select * from tosa_ok where poduzece = "+w_poduzece +
                     "   and godina   = "+w_godina +
                     "   and indpre   > 0 "+  
                     "   and iznoskn  > 0 ";

       // Scroll-insensitive, so that last() and beforeFirst() can count the rows before the loop
       // starts.
       PreparedStatement stmtos = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
       ResultSet         rsos   =  stmtos.executeQuery(); 

       final String strsql = "update tosa_ok set  iznosam = ? " +
                             ",  iznoskg = ? "                  +
                             ",  indpre  = 2 "                   + 
                             "   where      poduzece = "+w_poduzece +
                             " and godina   = "+w_godina +
                             " and sifosa   = ? ";

       // With auto-commit off, all row updates are committed together at the end, or rolled back
       // together on an error or a cancel.
       con.setAutoCommit(false);

       final PreparedStatement stmt = con.prepareStatement(strsql);  

        // broj zapisa
        rsos.last();
        recnum = rsos.getRow();
        rsos.beforeFirst();

        // The records event goes out before the empty check, so the listener sees a maximum of 0
        // followed by the error.
        if(listener != null) {
           listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
        }

        if(recnum == 0) throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));


        long updated = 0;
        GregorianCalendar gc = new GregorianCalendar();
        // Once cancelled is set, the loop stops after the current row, and the BMException thrown
        // below makes the catch roll back the rows already updated.
        while (cancelled == false && rsos.next()) {

              sifosa    = Fun.myGetInt(rsos,"sifosa");
              nazosa    = Fun.myGetString(rsos,"nazosa");
              iznosrn   = Fun.myGetDouble(rsos,"iznosrn");
              iznosrk   = Fun.myGetDouble(rsos,"iznosrk");
              Date datnab   = Fun.myGetDate(rsos,"datnab");
              Date datpro   = Fun.myGetDate(rsos,"datpro");
              roktra    = Fun.myGetInt(rsos,"roktra");
              stopam    = Fun.myGetDouble(rsos,"stopam");
              // Calendar months are zero-based, hence the +1; w_wgg is the purchase year plus
              // roktra.
              gc.setTime(datnab);
              w_mmnab  = gc.get(Calendar.MONTH);
              w_mmnab += 1;
              w_wgg = roktra + gc.get(Calendar.YEAR);
              // broj mjeseci amortizacije
              if(w_godina >= w_wgg)
              {
                 w_brmm = w_mmnab;
              }
              else
              {
                 if(datpro != null)
                 {
                    // gc moves to datpro only when one is present; without it the branches below
                    // use fixed counts and ignore gc.
                    gc.setTime(datpro);
                 }
                 if(Fun.dateCompare(datnab,w_datumod) <= 0)
                 {
                     if(datpro == null)
                     {
                        w_brmm = 12;
                     }
                     else
                     {
                        w_brmm  = gc.get(Calendar.MONTH);
                        w_brmm += 1;
                     }
                 }
                 else
                 {
                     if(datpro == null)
                     {
                        w_brmm = 12 - w_mmnab;
                     }
                     else
                     {
                        w_brmm  = gc.get(Calendar.MONTH);
                        w_brmm += 1;
                        w_brmm -= w_mmnab;
                     }
                 }
              }
              // The yearly percentage rate is pro-rated by months: iznosrn 12000, stopam 10 and
              // w_brmm 6 give 12000*10*6/1200 = 600.
              iznosam  = (iznosrn * stopam * w_brmm) / 1200;

              iznoskg  =  iznosrk - iznosam;
              // Clamped at zero: iznosrk 500 minus 600 stores 0, while iznosam keeps 600.
              if(iznoskg < 0)
              {
                 iznoskg = 0;
              }
              // Both amounts are rounded to two decimals for the update, but the listing line
              // below uses the unrounded values.
              stmt.setDouble(1, Fun.round(iznosam,2));
              stmt.setDouble(2, Fun.round(iznoskg,2));
              stmt.setInt(3, sifosa);
              stmt.executeUpdate();
            updated++;
            status = updated;
            // Builds one line per row: sifosa, then nazosa space-padded and cut to exactly 30
            // characters, then both amounts, each formatted by RFormat.
            area  = RFormat.RFormat(sifosa,0,5)+" ";
            area +=(nazosa+RFormat.Repeat(" ",30)).substring(0,30)+"  ";
            area +=RFormat.RFormat(iznosam,0,16);
            area +=RFormat.RFormat(iznoskg,0,16);
            area +="\n";
            if(listener != null) {
               // old and new values are the previous and current counts, for example 0 and 1 after
               // the first row.
               listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(updated-1), new Long(updated)));
            }
            if(listener != null) {
               listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            }
        }
        rsos.close();
        stmtos.close();
        // A cancelled run throws here, so the catch rolls everything back and no updated event is
        // sent.
        if(cancelled) {
          throw new BMException("Operacija poništena");
        }
        if(listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "updated", new Long(0), new Long(updated)));
        }
      // The commit happens only after the updated event has been sent.
      con.commit();
      con.setAutoCommit(true);
    } catch (Exception e) {
        // Rollback failures are swallowed so that the original error is the one reported.
        try {
          con.rollback();
          con.setAutoCommit(true);
        } catch(Exception ignorable) {}
      logger.throwing("Ok26p03", "Amortizacija "+sifosa+" "+nazosa+"\n"
                               +"recno: ["+recnum+"]\n", e);
      // nazosa is still empty when the failure comes before the first row, as in the no-data case.
      throw new BMException(nazosa+" "+e.getMessage());
    }
  }

}
