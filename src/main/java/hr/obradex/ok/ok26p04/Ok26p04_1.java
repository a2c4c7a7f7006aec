/*
 * Computes a yearly amount for each tosa_ok row of one company and year whose iznoskn is above
 * zero, writes it to that row's iznoszk column, and reports progress to a single
 * PropertyChangeListener. The constructor loads settings and opens the JDBC connection. start then
 * takes the rate, runs Obracunaj and closes the connection, so one instance serves one run.
 * Obracunaj makes all updates in one transaction and commits only when every row succeeded and no
 * cancel arrived. Assert.isNotEDT is checked on entry to each public method.
 */
package hr.obradex.ok.ok26p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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

public class Ok26p04_1 implements ProgressBean {
    private PropertyChangeListener listener;
    /**
     * Set by cancel and checked before each row; a cancel during the loop makes Obracunaj throw
     * after it, which rolls every update back.
     */
    private boolean cancelled;
    /**
     * Holds the number of rows updated so far, not a fraction.
     */
    private double status;

    String w_prghelp     = "Ok26p04_1";
    String helpDirectory  = "";
    String databaseDirectory  = "";
    String sNameOfPdf    = "";
    String acrobatpath    = "";
    String pdfDirectory  = "";
    String dbDriver      = "";
    String dbUrl         = "";
    String dbUser        = "";
    String dbPassword    = "";
    String dateFormat    = "";
    String p_poduzece    = "0";
    String p_nivo        = "0";
    String p_skladiste   = "0";
    String p_trgovina     = "0";
    String p_godina      = "0";
    String p_status      = "0";
    String p_operater    = "";
    String p_stopak      = "1";
    /**
     * Yearly rate in percent, parsed from start's first parameter; zero is rejected.
     */
    double stopak	     = 0;
    JLabel poruka;

    Connection con;
    static final Logger logger = Logger.getLogger("hr.obradex.ok.ok26p04_1");


//----------------------------------------------------------------------

    public Ok26p04_1(String[] args) throws BMException {

      // Expects at least seven positional arguments in this order; fewer throws
      // ArrayIndexOutOfBoundsException.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

		// A failure to load the settings is only logged and printed, and construction goes on.
		try {
			IniXml.IniXml(); }
		catch (Exception ep) {
			logger.throwing("Ok26p04","IniXml()",ep);
			ep.printStackTrace(); }

		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl           = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");
		dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Any failure loading the driver or connecting is rethrown as BMException, so no
			// instance is built without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} catch(Exception sqle) {
			logger.throwing("Ok26p04","getConnection()",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException (sqle.getMessage()); }

    } // Ok26p04_1

//----------------------------------------------------------------------
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }
//----------------------------------------------------------------------
  public void start(String[] params) {
    Assert.isNotEDT();
    cancelled = false;
    status = 0.0;

      try
      {
          p_stopak      =  params[0];
          // A rate that parses to zero stops the run before any query, and its message reaches the
          // listener as a "greska" event.
          stopak       = MyDouble.parseDouble(p_stopak);
          if ( stopak == 0 )
          {
              throw new BMException ("Unos stope je obavezan!");
          }

          // Stopa OK
          Obracunaj();
      }
     catch ( BMException e) {
                // Errors from Obracunaj arrive as BMException and are reported only through the
                // listener; with no listener set they are dropped.
                if (listener != null) {
                  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
                  }
                }

     try {
         // The connection is closed whatever the outcome, so a second start on this instance would
         // find it closed.
         con.close();
     } catch (SQLException e){}

  }
//----------------------------------------------------------------------
  public void cancel() {
    Assert.isNotEDT();
    cancelled = true;
  }
//----------------------------------------------------------------------
  public double getStatus () {
    Assert.isNotEDT();
    return status;
  }
//----------------------------------------------------------------------
 private void Obracunaj() throws BMException {

     // Declared outside the try so the catch can log the last row reached and prefix the error
     // with its name.
     long recnum = 0L;
     String area = "";
     int sifosa = 0;
     String nazosa = "";
     double iznosrk = 0;
     Date datnab;
     Date datpro;
     int roktra = 0;
     double iznoszk = 0;

     int w_mmnab   = 0;
     int w_wgg     = 0;
     int w_brmm    = 0;
     int w_poduzece = Integer.parseInt(p_poduzece);
     int w_godina = Integer.parseInt(p_godina);

 try {
     //  ODREDI POCETNI DATUM ZA OBRACUN
     Date w_datumod = Fun.Str2Date("01/01/"+w_godina, "dd/MM/yyyy");

     // otvaranje OSNOVNIH SREDSTAVA ------------------------------
     String sql = "select * from tosa_ok where poduzece = "+w_poduzece+
                  "   and godina   = "+w_godina+
                  "   and iznoskn  > 0 ";
     // Scroll-insensitive so last and beforeFirst can count the rows before the loop starts.
     PreparedStatement stmtos = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
     ResultSet rsos = stmtos.executeQuery();

     String strsql = "update tosa_ok set  iznoszk = ?  where      poduzece = "+w_poduzece+
                     " and godina   = "+w_godina+" and sifosa   = ? " ;

     // Auto-commit goes off only for the updates; the commit or the rollback below turns it back
     // on.
     con.setAutoCommit(false);
     PreparedStatement stmt = con.prepareStatement(strsql);

     rsos.last();
     recnum = rsos.getRow();
     rsos.beforeFirst();

     if (listener != null) {
     listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum))); }

     // An empty selection throws here and so also passes through the rollback in the catch.
     if (recnum == 0) { throw new BMException(Fun.Convert("Nema podataka za zadane uvjete")); }

     long updated = 0;
     GregorianCalendar gc = new GregorianCalendar();

     while ( (cancelled==false) && ( rsos.next() ) ) {
            sifosa  = Fun.myGetInt(rsos,"sifosa");
            nazosa  = Fun.myGetString(rsos,"nazosa");
            iznosrk = Fun.myGetDouble(rsos,"iznosrk");
            datnab  = Fun.myGetDate(rsos,"datnab");
            datpro  = Fun.myGetDate(rsos,"datpro");
            roktra  = Fun.myGetInt(rsos,"roktra");
		    gc.setTime(datnab);
		    // Calendar.MONTH counts from 0, so adding 1 gives datnab's month as 1 to 12; w_wgg is
		    // datnab's year plus roktra.
		    w_mmnab = gc.get(Calendar.MONTH) + 1;
            w_wgg = roktra + gc.get(Calendar.YEAR);
            // broj mjeseci za obracun
            if (w_godina >= w_wgg) { w_brmm = w_mmnab; } else {

            // gc is reused: from here its month is datpro's, so this must come after w_mmnab is
            // read.
            if (datpro != null) { gc.setTime(datpro); }

		    // Once w_godina reaches w_wgg the months equal datnab's month. Otherwise a datnab not
		    // after the year start gives 12, or datpro's month; a later datnab gives 12 or
		    // datpro's month minus its own month, e.g. datnab in April without datpro gives 12 - 4
		    // = 8.
		    if (Fun.dateCompare(datnab, w_datumod) <= 0) {

                 if (datpro == null) { w_brmm = 12;                    }
                 else                { w_brmm = gc.get(Calendar.MONTH) + 1; }

		   } else              { if (datpro == null) { w_brmm = 12 - w_mmnab;                      }
                 else                { w_brmm = gc.get(Calendar.MONTH) + 1 - w_mmnab; }
		    } }

            // godisnja stopa u postocima, razmjerno broju mjeseci
            iznoszk = iznosrk * stopak * w_brmm / 1200 ;

            // Example: iznosrk 12000, stopak 5 and w_brmm 8 give 12000 * 5 * 8 / 1200 = 400. The
            // stored value is rounded to two decimals, while the list line below uses the
            // unrounded one.
            stmt.setDouble(1,Fun.round(iznoszk,2));
            stmt.setInt(2,sifosa);
            stmt.executeUpdate();


     updated++;
     // getStatus returns this update count.
     status = updated;

     area  = RFormat.RFormat(sifosa,0,5)+" ";
     // Pads the name with 30 spaces and cuts it to 30 characters, giving a fixed-width column in
     // which longer names are truncated.
     area += (nazosa +RFormat.Repeat(" ",30) ).substring(0,30)+"  ";
     area += RFormat.RFormat(     iznosrk     ,0,16);
     area += RFormat.RFormat(     iznoszk     ,0,16);
     area += "\n";
     if (listener != null) {
     // "value" carries the previous and new count; "list" carries one formatted line per row.
     listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(updated - 1), new Long(updated))); }
     if (listener != null) {
     listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }

     } //while

     rsos.close();
     stmtos.close();

     // Checked after the results are closed, so a cancel goes through the rollback path and
     // nothing is committed.
     if (cancelled == true) {
         throw new BMException( "Operacija poni\u0161tena"); }

     if (listener != null) {
       listener.propertyChange(new PropertyChangeEvent(this, "updated", new Long(0), new Long(updated)));
     }

      con.commit();
      con.setAutoCommit (true);
      }
      catch (Exception e) {
      try {
          // Rollback failures are ignored so that the original error is the one rethrown.
          con.rollback();
          con.setAutoCommit (true);}
      catch (Exception e1) {}
      logger.throwing("Ok26p04","Amortizacija "+sifosa+" "+nazosa +"\n"+
                       "recno: ["+recnum+"]\n",e);
      throw new BMException( nazosa+" "+e.getMessage()); }
 } // Obracunaj

 }// Ok26p04_1 class
