/*
 * Posts marked customer payments from tfinau into tunosk as items of one numbered journal under a
 * chosen symbol, indicator and booking date, and writes a PDF listing every payment that fails
 * matching against open items in tkupci. The constructor loads settings through IniXml and
 * reserves a temporary PDF file. start then opens the iText document and calls Report0, which
 * connects, validates the inputs, loops over the payments and commits or rolls back all changes as
 * one transaction. For each payment ProvjeriUpl decides by a configured matching level whether it
 * is posted; a rejected one is printed by red_liste, which redraws the PageHead header on page
 * breaks. Most working values, such as the current payment and the indicator and account settings,
 * sit in instance fields that helpers set and later steps read, so the order of calls matters.
 */
package hr.obradex.sk.sk09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Works as a ProgressBean: a caller registers one listener, runs start on a worker thread, and may
 * call cancel from another thread while the import is running. Results and errors reach the caller
 * only through property change events ("records", "value", "inserted", "greska"), never through
 * return values or thrown exceptions from start.
 */
public class Sk09p01_4 implements ProgressBean {

	/**
	 * Holds one listener only; every event in this class is sent to it, and each check for null
	 * means events are simply dropped when none is set.
	 */
	private PropertyChangeListener listener;
	/**
	 * Read by the main loop in Report0 before each record; once set, the loop stops and Report0
	 * throws, so the whole transaction is rolled back.
	 */
	private boolean cancelled;
	private double status;
	/**
	 * Created anew by each start call and shared with PageHead and red_liste, which add their
	 * tables to it.
	 */
	Document document = null; // A4 uspravno!
	/**
	 * Used by PageHead to draw the logo directly on the page and by red_liste to test whether the
	 * next row still fits on the page.
	 */
	PdfWriter           writer;

	/**
	 * These settings are filled in the constructor from IniXml.opcije, with "N/A" as the default
	 * for every key except dateFormat, whose default is dd/MM/yyyy.
	 */
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	String dbDriver           = "";
	String dbUrl              = "";
	String dbUser             = "";
	String dbPassword         = "";
	String dateFormat         = "";
	String fontpath           = "";
	String potpisfontpath     = "";
	/**
	 * logoX and logoY give the size the logo is fitted into, and logoposX and logoposY give its
	 * lower-left position; PageHead parses them and falls back to 30, 15, 400 and 790 points when
	 * parsing fails.
	 */
	String logoFile           = "";
	String logoX              = "";
  String logoY              = "";
  String logoposX           = "";
  String logoposY           = "";
  String logoOfset          = "";
  /**
   * Parsed once in the constructor and applied by getTableNaslov as the vertical offset of the
   * title table.
   */
  float F_logoOfset;
	/**
	 * Opened in Report0 with auto-commit off, so every insert and update of one run becomes
	 * visible only at the commit at the end of Report0.
	 */
	Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name; File.createTempFile needs a prefix of at
	 * least three characters, and this one has more.
	 */
	String naziv_cjenika="Automatske_uplate_SK_";

	// Ulazni parametri

	String w_poduzece     = "0";
	/**
	 * Together with w_poduzece these hold constructor arguments 0 to 6 as text. Company, year and
	 * unit are passed through Integer.parseInt wherever they enter SQL, so any non-numeric value
	 * fails at that point.
	 */
	String w_nivo         = "0";
	String w_skladiste    = "0";
	String w_trgovina     = "0";
	String w_godina       = "0";
	String w_status       = "0";
	String w_operater     = "0";
	String w_ddd          = "";
	String w_dday         = "";
	String w_dmonth       = "";
	String w_dyear        = "";

  /**
   * Fields of the payment currently being processed, overwritten on each pass of the Report0 loop.
   * ProvjeriUpl may replace w_vlapart (levels 2 and 9) or w_veza (levels 3 and 9) before the
   * insert reads them.
   */
  long   w_veza         = 0;
  long   w_sifpart      = 0;
  long   w_vlapart      = 0;
  long   w_broizv       = 0;
  Date   w_datupl;
  String w_ziro         = "";
  String w_nazpart      = "";
  String w_simbol       = "0";
  String w_indik        = "0";
  /**
   * Kept as raw text because it is parsed with dateFormat for validation and is also cut by fixed
   * character positions when building SQL dates.
   */
  String w_datumk       = "";
  String w_temelj       = "0";
  int    wi_temelj      = 0;
  /**
   * Both receive the same argument. w_opis is later overwritten with the error text of a rejected
   * payment, which red_liste prints, while w_opisk keeps the entered description for the insert.
   */
  String w_opis         = "";
  String w_opisk        = "";
  /**
   * Set by GetSimbol; wsi_dalibroj equal to 1 is the only case in which a journal number of 0 is
   * replaced by the automatic counter.
   */
  String wsi_nazivsi    = "";
  int    wsi_dalibroj   = 0;
  /**
   * Set by GetIndik: the account that items are posted to, the debit/credit marker written as
   * oznaka, and a kam value that never stays 0.
   */
  long   wind_konto     = 0;
  int    wind_dugpot    = 0;
  int    wind_kam       = 1;
  /**
   * Account attributes set by GetOznakeK and copied into every inserted row; wk_kontop is the
   * account of the closing row.
   */
  int    wk_ozk         = 0;
  int    wk_ozv         = 0;
  int    wk_ozp         = 0;
  String wk_vrsta       = "";
  String wk_kupdob      = "";
  long   wk_kontop      = 0;
  /**
   * Item number of the next inserted row. It starts from GetBstP1 and is incremented after each
   * insert, so one journal gets consecutive item numbers.
   */
  int    w_bst          = 0;
  /**
   * w_dev is the currency of the current row; wu_dev is fixed for the whole journal by the first
   * row with a foreign amount of at least 0.01 and stays 0 while there is none.
   */
  int    w_dev          = 0;
  int    wu_dev         = 0;
  Date   wd_datumk;
  double w_iznos        = 0.00;
  double w_iznosd       = 0.00;
  /**
   * Sums of the domestic and foreign amounts of the inserted rows only; they become the amounts of
   * the closing row.
   */
  double  w_ukupno      = 0.00;
  double  w_ukupnod     = 0.00;

	/**
	 * Row number printed in the first column of the error list; red_liste increases it by one for
	 * each rejected payment.
	 */
	int   wbrojac        = 0;
  /**
   * Holds the summary text that Report0 prints under the list.
   */
  String w_obradjeno    = " ";

	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk09p01");

	 /**
	  * Requires at least eight arguments, since args[7] is used here. Arguments 0 to 6 are stored
	  * first, so they are set even if loading the settings then fails with a BMException.
	  */
	 public Sk09p01_4(String[] args) throws BMException {

			w_poduzece     = args[0];
			w_nivo         = args[1];
			w_skladiste    = args[2];
			w_trgovina     = args[3];
			w_godina       = args[4];
			w_status       = args[5];
			w_operater     = args[6];

    try {
         // Must run before any IniXml.opcije lookup below; a failure is reported as a BMException
         // carrying the original message.
         IniXml.IniXml();
    }
    catch (Exception ep) {
         ep.printStackTrace();
         throw new BMException(ep.getMessage());
    }

    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    fontpath           = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath     = IniXml.opcije.get("potpisfontpath", "N/A");

    sNameOfPdf = pdfDirectory +naziv_cjenika+"-"+ args[7].trim()+".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);

    try {

        // Creates an empty file with a unique name (prefix, generated part, ".pdf") in
        // pdfDirectory. Its canonical path replaces sNameOfPdf and is where start writes the PDF.
        pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
    }
    logoFile           = IniXml.opcije.get("logoFile", "N/A");
    logoX              = IniXml.opcije.get("logoX", "N/A");
    logoY              = IniXml.opcije.get("logoY", "N/A");
    logoposX           = IniXml.opcije.get("logoposX", "N/A");
    logoposY           = IniXml.opcije.get("logoposY", "N/A");
    logoOfset          = IniXml.opcije.get("logoOfset", "N/A");
    // A missing logoOfset setting yields "N/A", and Float.parseFloat then throws
    // NumberFormatException out of the constructor rather than a BMException.
    F_logoOfset        = Float.parseFloat(logoOfset);

 }

 /**
  * Adds PropertyChangeListener to member variable
  */

	 public void addPropertyChangeListener(PropertyChangeListener listener) {
	 Assert.isNotEDT(); // Error if run in EDT
		// Replaces any listener set before, so only the last one registered receives events.
		this.listener = listener;
	}

 /**
  * Starts operation in the current thread
  */
	 public void start(String[] args) {
	 Assert.isNotEDT(); // Error if run in EDT
		// Resets the flag so a cancel from an earlier run does not stop this one at once.
		cancelled = false;
		status = 0.0;


    // Ulazni parametri

    w_simbol  = "0"+args[7].trim();
    // The leading "0" makes empty input parse as 0 and leaves numbers unchanged, e.g. "12" becomes
    // "012", which Integer.parseInt reads as 12. The same is done for indicator and journal
    // number.
    w_indik   = "0"+args[8].trim();
    w_datumk  = args[9];
    w_temelj  = "0" + args[10].trim();
    w_opis    = args[11];
    w_opisk   = args[11];

     try {
      try
      {
              // A journal number of 0, which is what empty input gives, asks Report0 for an
              // automatic number; text that is not numeric stops the run here with a BMException.
              wi_temelj = Integer.parseInt(w_temelj);
      }
         catch(Exception ep) {
              throw new BMException(ep.getMessage());
         }

        // A4 page with 26-point left and right margins and 25-point top and bottom margins.
        document = new Document(PageSize.A4,26, 26, 25, 25);
        // The writer has to be attached before document.open, otherwise the content is not written
        // to the temporary file.
        writer = PdfWriter.getInstance
              (document, new FileOutputStream(sNameOfPdf));
        // Page events are registered before opening so they apply from the first page on.
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);

        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Saldakonti kupaca ver. 1.00");
        document.addSubject(Fun.Convert("Lista uplata za knji`enje"));

        document.open();

	      // Does all database work and adds all content; any failure inside it reaches the catch
	      // below, so the PDF is then neither closed nor passed to Fun.run.
	      Report0(args);

       // Closing finishes the PDF file; Report0 has already committed by this point.
       document.close();


       try{
            con.close();
         }
         catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }

      // Only the finished file's path is passed to Fun.run, as a one-element array.
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);

     }
     catch (Exception e) {
        // Every failure of a run, including validation messages and cancellation, is reported as a
        // "greska" event with the message as the new value.
        if (listener != null) {
			listener.propertyChange(new
			PropertyChangeEvent(this,"greska", "" ,e.getMessage()));
        }
     }
     try {
         // Runs after both success and failure; an SQLException on close is ignored.
         if (con != null) con.close();
       } catch (SQLException e) {
       }

	} // end start


 /**
  * Cancels the operation
  */
	 public void cancel() {
	 Assert.isNotEDT(); // Error if run in EDT
		// Takes effect at the next record of the Report0 loop; Report0 then throws, so rows
		// already inserted in this run are rolled back.
		cancelled = true;
	}

 /**
  * Returns operation completion percentage
  */
	 public double getStatus() {
	 // Returns the status field as it stands; start resets it to 0.0.
	 Assert.isNotEDT(); // Error if run in EDT
		return status;
	}



   /**
    * Order of work: connect, check symbol, indicator, journal number, booking date and account,
    * find the first item number, then process the payments. Each check that fails throws a
    * BMException, which the catch at the end turns into a rollback. Success means every accepted
    * payment is inserted and marked, a closing row is added, the summary is printed and everything
    * is committed together.
    */
   private void Report0(String[] args)
   throws BMException
   {
        // recnum is the number of selected payments, prebaceno the number actually inserted; the
        // difference is the count of rejected ones.
        long recnum = 0l;
        long prebaceno = 0l;
        String w_opisf="";


        try
        {
          try {
                String databaseDriverName = dbDriver;
                // Loading and instantiating the driver class by name is done before DriverManager
                // is asked for the connection.
                Class  databaseDriverClass = Class.forName(databaseDriverName);
                databaseDriverClass.newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                // With auto-commit off, the counter update in GetUpdBrojTemelj, the inserts and
                // the tfinau updates are committed or rolled back as one unit.
                con.setAutoCommit(false);
              }
              catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
              }


          // GetSimbol returns false both when the symbol has no customer row and when the query
          // fails, so either case gives this message.
          if (!GetSimbol(w_poduzece, w_simbol))
             throw new BMException(Fun.Convert("Simbol '"+w_simbol+"' ne postoji!"));

          if (!GetIndik (w_poduzece, w_godina, w_trgovina, w_indik))
             throw new BMException(Fun.Convert("Indikator '"+w_indik+"' ne postoji!"));

          // Journal number 0 is only accepted for a symbol with wsi_dalibroj equal to 1; the
          // counter then supplies the number and is advanced in the same transaction.
          if (wi_temelj == 0)
             {
              if (wsi_dalibroj != 1)
                 throw new BMException(Fun.Convert("Za ovaj simbol nije predvi|en\n"+
                                                   "automatski broja~!\n"+
                                                   "Unesite broj temeljnice."));
              wi_temelj = GetUpdBrojTemelj(w_poduzece, w_godina, w_simbol);
             }
          try {
               SimpleDateFormat fp = new SimpleDateFormat (dateFormat);
               ParsePosition pos = new ParsePosition(0);
               // The date must parse under the configured dateFormat. Parsing with a ParsePosition
               // starts at index 0 and does not require the whole text to be consumed.
               wd_datumk = fp.parse(w_datumk, pos);
               // parse s ParsePosition ne baca iznimku nego vra}a null
               if (wd_datumk == null) throw new IllegalArgumentException(w_datumk);
              }
          catch (Exception e) {
               throw new BMException(Fun.Convert("Datum knji`enja '"+w_datumk+"'\n"+
                                                 "nije u formatu "+dateFormat));
              }
          // wind_konto comes from GetIndik, so this check has to follow it; it also loads the
          // account attributes into the wk_ fields.
          if (!GetOznakeK (w_poduzece, wind_konto))
             throw new BMException(Fun.Convert("Konto "+wind_konto+" ne postoji!"));

          // Continues numbering after items already stored for the same journal, account and date,
          // so a second run on one journal appends rather than overwrites.
          w_bst = GetBstP1(w_poduzece, w_godina, w_trgovina, w_simbol, wi_temelj,
                          wind_konto, wd_datumk);

          // Picks open payments of the company, year and unit (brprenos 0, oznakadp 20, daliprt
          // above 0) whose broizv equals the journal number, with the partner's vlapart joined in.
          // It is ordered by veza and broizv. Because the join is a left join, vlapart may be
          // missing, and level 0 in ProvjeriUpl treats 0 as no owner.
          String sql = ("select t1.*,"+
                        "        t2.vlapart  from tfinau t1 left join tpartner t2 on"+
                        "       t2.poduzece  = t1.poduzece and"+
                        "       t2.sifpart   = t1.sifpart "+
                        "       where t1.poduzece = "+Integer.parseInt(w_poduzece.trim())+
                        "   and t1.godina   = "+Integer.parseInt(w_godina.trim())+
                        "   and t1.oj       = "+Integer.parseInt(w_trgovina.trim())+
                        "   and t1.brprenos  =  0 "+
                        "   and t1.oznakadp  = 20 "+
                        "   and t1.daliprt   >  0 "+
                        "   and t1.broizv   = "+wi_temelj+
                        " order by  t1.veza, t1.broizv"
                       );

          // A scroll-insensitive result set allows the last() and beforeFirst() calls below, which
          // are used to count the rows.
          PreparedStatement stmt = con.prepareStatement(sql,
                                                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                        ResultSet.CONCUR_READ_ONLY);

          ResultSet rs = stmt.executeQuery();

          // This first next() only checks that some row exists; an empty selection aborts the run
          // before anything is written.
          if(!rs.next())
          {
             throw new BMException(Fun.Convert("Nije ozna~ena nijedna uplata!"));
          }
          // insert u tunosk

          String inssql = "insert into tunosk ("+
              "     poduzece"+      // 1
              "  ,     godina"+      // 2
              "    ,     oj"+       // 3
              "    ,     ozp"+      // 4
              "    ,     si"+       // 5
              "    ,     temelj"+   // 6
              "       ,     bst"+   // 7
              "       ,     konto"+ // 8
              "       ,     sifpart"+ // 9
              "    ,     veza"+        // 10
              "     ,     datumk"+     // 11
              "    ,     datumd"+      // 12
              "    ,     oznaka"+      // 13
              "   ,     iznos"+        // 14
              "     ,     iznosd"+     // 15
              "      ,     opis"+      // 16
              "    ,     sto"+         // 17
              "       ,     ozk"+     // 18
              "      ,     ozv"+      // 19
              "    ,     vrsta"+      // 20
              "  ,     prijava"+      // 21
              "      ,     dev"+      // 22
              "      ,     kam"+      // 23
              "      ,     datfak"+      // 24
    		  "      ,     brrac"+      // 25
              "      ,     prostor"+   // 26
              "      ,     napl_ur "+  // 27
              "      )"+
              "  values ( ?,?,?,?,?,?,?,?,?"+
              ",?,?,?,?,?,?,?,?,?"+
              ",?,?,?,?,?,?,?,?,? )";

          // One prepared insert with 27 parameters, in the column order above, is reused for every
          // payment and once more for the closing row.
          PreparedStatement stmtins = con.prepareStatement(inssql);

          // Moving to the last row gives the row count; beforeFirst() then rewinds so the loop
          // below does not skip the row that the check above already visited.
          rs.last();
          recnum = rs.getRow();
          rs.beforeFirst();

          // initialize progress parameters
          if (listener != null) {
            // The "records" event announces the total as its new value; it counts rejected
            // payments too, so the "value" events may end below it.
            listener.propertyChange(new
            PropertyChangeEvent(this,"records", new Long(0), new Long(recnum)));
          }


          // The header is printed before the loop, so the PDF has a header even when every payment
          // is accepted.
          PageHead(args);

          w_ukupno = 0;
          w_ukupnod = 0;

          while (!cancelled && rs.next()){ // Glavna petlja

          // Podaci uplate

          w_veza    = Fun.myGetLong(rs,"veza");
          // The row is copied into fields because ProvjeriUpl, red_liste and the insert below all
          // read the current payment from these fields rather than from the result set.
          w_sifpart = Fun.myGetLong(rs,"sifpart");
          w_vlapart = Fun.myGetLong(rs,"vlapart");
          w_broizv  = Fun.myGetLong(rs,"broizv");
          w_datupl  = Fun.myGetDate(rs,"datizv");
          w_ziro    = Fun.myGetString(rs,"partziro");
          w_iznos   = Fun.myGetDouble(rs,"iznos");
          w_iznosd  = Fun.myGetDouble(rs,"iznosd");
          w_nazpart = Fun.myGetString(rs,"nazivp");
          w_dev     = Fun.myGetInt(rs,"dev");
          // Prvo provjeri jel' postoji veza

          if (!ProvjeriUpl(args)) continue;

          // Only payments that passed ProvjeriUpl reach this point; those that failed were already
          // printed to the list and skipped.
          stmtins.setInt(1,(Integer.parseInt(w_poduzece)));
          stmtins.setInt(2,(Integer.parseInt(w_godina)));
          stmtins.setInt(3,(Integer.parseInt(w_trgovina)));
          stmtins.setInt(4, wk_ozp);
          stmtins.setInt(5,(Integer.parseInt(w_simbol)));
          stmtins.setInt(6, wi_temelj);
          stmtins.setInt(7, w_bst);
          stmtins.setLong(8, wind_konto);
          // The sifpart column receives the owner partner, which may have been replaced by a match
          // found in ProvjeriUpl.
          stmtins.setLong(9, w_vlapart);
          stmtins.setLong(10, w_veza);
          try{
              // The booking date is rebuilt from fixed positions: characters 0-1 are taken as day,
              // 3-4 as month and 6 onward as year, then joined as year-month-day for
              // java.sql.Date.valueOf. This works for the dd/MM/yyyy form; text in another layout
              // fails valueOf and aborts the run.
              String ddd    =w_datumk;
              String dday   = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);

              String dyear  = ddd.substring(6);

              String novi_datum =dyear+"-"+dmonth+"-"+dday;
              stmtins.setDate(11,java.sql.Date.valueOf(novi_datum));
              }
              catch(Exception sqlf) {
                    throw new BMException(Fun.Convert("Datum knji`enja!"));
              }
          try{
            // The payment date of the row becomes datumd; if it is null the call fails and the run
            // stops with a BMException.
            stmtins.setDate(12, new java.sql.Date(w_datupl.getTime()));
           }
           catch(Exception sqlf) {
           throw new BMException(Fun.Convert("Datum dvo!"));
           }
          // The indicator's debit/credit marker is written as oznaka for each payment row; the
          // closing row uses the opposite value.
          stmtins.setInt(13, wind_dugpot);
          stmtins.setDouble(14, w_iznos);
          double iznosd = Fun.myGetDouble(rs,"iznosd");
          stmtins.setDouble(15, iznosd);

          w_opisf  = Fun.myGetString(rs,"opis").trim();

          // An empty entered description means each row keeps its own opis from tfinau; otherwise
          // the entered text is used for all rows, with 250 passed as the limit.
          if (w_opisk.compareTo("") == 0)
              Fun.safeSetString(stmtins, 16, w_opisf, 250);
          else
              Fun.safeSetString(stmtins, 16, w_opisk, 250);

          stmtins.setInt(17, 0);
          stmtins.setInt(18, wk_ozk);
          stmtins.setInt(19, wk_ozv);
          stmtins.setString(20, wk_vrsta);
          Fun.safeSetString(stmtins, 21, w_operater, 5);
          // The first row whose foreign amount has an absolute value of at least 0.01 fixes the
          // journal currency; a later such row in another currency aborts and rolls back the whole
          // run. With currencies 1 then 2 the second row throws, and rows below 0.01 are never
          // checked.
          if (wu_dev == 0)
             { // valuta temeljnice jo{ nije odre|ena - uzima se s prve devizne uplate
              if (Math.abs(iznosd) >= 0.01)
                 wu_dev = w_dev;
             }
          else
             if (Math.abs(iznosd) >= 0.01)
                 if (wu_dev != w_dev)
                     {
                      throw new BMException(Fun.Convert("Svi devizni iznosi na jednoj temeljnici"+
                                            " moraju biti za istu valutu!"));
                     }


          // A zero currency is written as 385, the same fallback used for the closing row.
          stmtins.setInt(22, (w_dev == 0 ? 385 : w_dev));
          stmtins.setInt(23, wind_kam);

          stmtins.setDate (24, new java.sql.Date(Fun.myGetDate(rs, "datfak")
             .getTime()));
          stmtins.setLong (25, Fun.myGetLong(rs, "brrac"));
          Fun.safeSetString(stmtins, 26, Fun.myGetString(rs, "prostor").trim(), 20);
          stmtins.setInt  (27, Fun.myGetInt(rs, "napl_ur"));

          // The payment is then marked in tfinau by RjesiUpl, so a failure there also rolls back
          // this insert through the catch below.
          stmtins.executeUpdate();

          // update tfinau tako da se uplata rije{i
          RjesiUpl();

          // Totals and item number advance only for inserted rows. For example, two accepted
          // payments of 100.00 and 50.50 give a closing amount of 150.50, and the next item number
          // ends two above its start.
          w_ukupno+=w_iznos;
          w_ukupnod+=iznosd;
          w_bst++;


          prebaceno++;
          // The "value" event reports the inserted count; its old value is one less than the new.
          if (listener != null) {
            listener.propertyChange(new
                    PropertyChangeEvent(this,"value",new Long(prebaceno-1), new Long(prebaceno)));
          }

        } // End glavna petlja


        // A closing row is added only when at least one payment was inserted. It has item number
        // 99999, the account's kontop, zero partner and link, the summed amounts and the opposite
        // side.
        if (prebaceno > 0) {
             // Ovako treba izgledati zadnji slog
             stmtins.setInt (1, Integer.parseInt(w_poduzece));
             stmtins.setInt (2, Integer.parseInt(w_godina));
             stmtins.setInt (3, Integer.parseInt(w_trgovina));
             stmtins.setInt (4, wk_ozp);
             stmtins.setInt (5, Integer.parseInt(w_simbol));
             stmtins.setInt (6, wi_temelj);
             stmtins.setInt (7, 99999);
             stmtins.setLong(8, wk_kontop);
             stmtins.setInt (9, 0);
             stmtins.setInt (10, 0);

             try{
              String ddd    =w_datumk;
              String dday   = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);

              String dyear  = ddd.substring(6);

              String novi_datum =dyear+"-"+dmonth+"-"+dday;
              stmtins.setDate(11,java.sql.Date.valueOf(novi_datum));
             }
             catch(Exception sqlf) {
                  throw new BMException(Fun.Convert("Datum knji`enja!"));
             }
             try{
              // datumd of the closing row is passed as null, since the row has no single payment
              // date.
              stmtins.setDate(12, null);
             }
             catch(Exception sqlf) {
                 throw new BMException(Fun.Convert("Datum dvo!"));
             }

             // Reverses the side: dugpot 1 gives 2 and any other value gives 1, so the closing row
             // balances the payment rows.
             stmtins.setInt(13, wind_dugpot==1?2:1 );
             stmtins.setDouble(14, w_ukupno);
             stmtins.setDouble(15, w_ukupnod);
             Fun.safeSetString(stmtins, 16, " ", 250);
             stmtins.setInt(17, 0);
             stmtins.setInt(18, wk_ozk);
             stmtins.setInt(19, wk_ozv);
             stmtins.setString(20, wk_vrsta);
             Fun.safeSetString(stmtins, 21, w_operater, 5);
             // Uses the journal currency fixed in the loop, or the fallback when no row had a
             // foreign amount.
             stmtins.setInt(22, wu_dev == 0 ? 385 : wu_dev);
             stmtins.setInt(23, 0);

              // The booking date is also written as datfak, by the same fixed-position conversion
              // used above.
              try{
                  String ddd = w_datumk;
                  String dday = ddd.substring(0, 2);
                  String dmonth = ddd.substring(3, 5);

                  String dyear = ddd.substring(6);

                  String novi_datum = dyear + "-" + dmonth + "-" + dday;
                  stmtins.setDate(24, java.sql.Date.valueOf(novi_datum));
                }
                catch(Exception sqlf) {
                    throw new BMException(Fun.Convert("Datum fakture!"));
                }
              stmtins.setLong(25, 0);
              Fun.safeSetString(stmtins,26, "", 20);
              stmtins.setInt(27, 0);

              stmtins.executeUpdate();
        }


        // Tested only after the loop and closing row, so a cancelled run throws here and the catch
        // below rolls back every insert and the counter change.
        if (cancelled) {
          throw new BMException("Operacija poni\u0161tena");
       }

        // The font file at fontpath is loaded with the Cp1250 encoding and embedded in the PDF;
        // PageHead and red_liste load it the same way.
        BaseFont wtimes= BaseFont.createFont(fontpath,
                                            "Cp1250",true);

        Font cour8 = new Font(wtimes, 8, Font.NORMAL);
        Font cour9 = new Font(wtimes, 9, Font.NORMAL);

        // A one-column table whose single empty cell has only a bottom border draws a horizontal
        // rule below the list; the negative offset pulls it up toward the last row.
        Table crta= getTableCrta();
        Cell cellz  = new Cell (new Phrase (
                             "",cour8));
        crta.addCell(cellz);
        crta.setOffset(-20);
        document.add(crta);

        // The summary cell spans all nine columns of the list table.
        Table datatable= getTable();
        datatable.setOffset(-13);

        w_obradjeno = Fun.Convert("Uspje{no preba~eno " + prebaceno + " uplata.");
        Cell cell  = new Cell (new Phrase (
                             w_obradjeno,cour9));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(9);
        datatable.addCell(cell);

        document.add(datatable);

        stmtins.close();
        rs.close();
        stmt.close();
        // Commit happens only after the PDF content has been added, so a failure while building it
        // still rolls the database back.
        con.commit();
        con.setAutoCommit(true);
        // broji {ta se je obradilo
        if (listener != null) {
              // Reports the inserted count as the new value of "inserted", the last event of a
              // successful run.
              listener.propertyChange(new
                PropertyChangeEvent(this,"inserted", new Long(0), new Long(prebaceno)));
         }
        return;
       }
       catch(BMException e) {
            try{
               con.rollback();
            }
            catch(Exception e1) {}
          throw new BMException(e.getMessage());
       }
       catch(Exception e) {
             e.printStackTrace();
             logger.throwing("Sk09p01_4","Report0", e);
             try{
               con.rollback();
              } catch(Exception e1) {}
             throw new BMException(e.getMessage());
        }
   }

   /**
    * One full-width column with bottom borders only; Report0 uses it as a rule line under the
    * list.
    */
   private Table getTableCrta() throws BadElementException, DocumentException {
          Table datatable= new Table(1);
          datatable.setPadding(1);
          datatable.setSpacing(0);
          float[] headerwidths={100};
          datatable.setWidths(headerwidths);
          datatable.setWidth(100);
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorder(Rectangle.BOTTOM);
          datatable.setDefaultCellBorder(Rectangle.BOTTOM);
          datatable.setBorderWidth(0f);
          datatable.setDefaultRowspan(1);
          return datatable;
   }

   /**
    * Nine columns whose relative widths add up to 100 (5+7+6+7+21+14+10+16+14). It is shared by
    * list rows, the header info block and the summary, and matches getTableZaglavlje1 so all
    * columns line up.
    */
   private Table getTable() throws BadElementException, DocumentException {
      Table datatable= new Table(9);
      datatable.setPadding(0);
      datatable.setSpacing(2);

      float[] headerwidths ={5, 7, 6, 7,21,14,10,16,14 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0f);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * A single borderless full-width column, shifted by the configured logo offset so the title can
    * be placed relative to the logo.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException {
          Table datatable= new Table(1);
          datatable.setPadding(1);
          datatable.setSpacing(0);
          datatable.setOffset(F_logoOfset);
          float[] headerwidths={100};
          datatable.setWidths(headerwidths);
          datatable.setWidth(100);
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0f);
          datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
          datatable.setDefaultRowspan(1);
          return datatable;
   }

   /**
    * Same nine widths as getTable, with thin top and bottom borders, for the column header row of
    * the list.
    */
   private Table getTableZaglavlje1() throws BadElementException, DocumentException {
      Table datatable= new Table(9);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerwidths ={5, 7, 6, 7,21,14,10,16,14 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0.1f);
      datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Prints one rejected payment as a nine-cell row: counter, link, statement number, partner
    * code, partner name, amount, payment date, account number and the error text held in w_opis.
    * Any exception is only printed, so a failed row is missing from the PDF while the import goes
    * on.
    */
   private void red_liste(String[] args) {

   try {
	                BaseFont wtimes= BaseFont.createFont(fontpath,
	                                                   "Cp1250",true);

	                Font cour9 = new Font(wtimes, 9, Font.NORMAL);

	                // Groups thousands and always shows two decimals, e.g. 1234.5 becomes
	                // 1,234.50; the separators follow the default locale.
	                DecimalFormat f_iznos= new DecimalFormat("###,###,###,##0.00");

	                Table datatable= getTable();
	                // The negative offset removes most of the gap iText leaves before each table,
	                // so single-row tables stack like one list.
	                datatable.setOffset(-13);

	                Cell cell  = null;

      wbrojac++;

                cell = new Cell (new Phrase ( wbrojac+"" ,cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell (new Phrase ( w_veza+"" ,cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell (new Phrase ( w_broizv+"" ,cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);


                cell = new Cell (new Phrase ( w_sifpart+"" ,cour9));

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell (new Phrase (w_nazpart, cour9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                cell = new Cell (new Phrase (
                             f_iznos.format(w_iznos),cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                datatable.addCell(cell);
                cell = new Cell (new Phrase (
                             Fun.FormatDate(w_datupl),cour9));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);
                cell = new Cell (new Phrase (w_ziro, cour9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                cell = new Cell (new Phrase (w_opis, cour9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);


                // When the row would not fit, a new page is started and the header is printed
                // again before the row, so every page carries headings.
                if (!writer.fitsPage(datatable)) {
                  document.newPage();
                  PageHead(args);
                }

               document.add(datatable);

    }
    catch(Exception e) {
           e.printStackTrace();
    }

    }

   /**
    * Draws the page header: the logo at an absolute position, the title, a block showing symbol,
    * indicator with account and side, booking date, journal number and description, then the
    * column headings. Called once before the loop and again from red_liste on each page break. Any
    * exception, such as an unreadable logo file, is only printed and leaves the rest of the header
    * out.
    */
   private void PageHead(String[] args) {
      try{
        BaseFont wtimes=BaseFont.createFont(fontpath,
                                 "Cp1250",true);

        Font cour4u   = new Font(wtimes, 4, Font.BOLD);
        Font cour9b   = new Font(wtimes, 9, Font.BOLD);
        Font cour10   = new Font(wtimes, 10, Font.NORMAL);
        Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

        Paragraph newLine = new Paragraph ("\n",cour4u);
        newLine = new Paragraph ("\n",cour4u);

        PdfContentByte cb = writer.getDirectContent();
        // Defaults for logo size and position, in points. The settings are parsed one after
        // another, so if one fails, the ones before it keep their parsed values and the rest keep
        // these defaults.
        float a=30;
        float b=15;
        float x=400;
        float y=790;
        try{
        a=Float.parseFloat(logoX);
        b=Float.parseFloat(logoY);
        x=Float.parseFloat(logoposX);
        y=Float.parseFloat(logoposY);
        }
        catch(Exception e) {
           e.printStackTrace();
        }
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(a, b);
        // The transform scales the image to its fitted size and places its lower-left corner at x,
        // y on the page, independent of the document flow.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);
        Table  tablenaslov = getTableNaslov();
        Cell cellnaslov = new Cell (new Phrase (Fun.Convert("Uplate koje nisu preba~ene"),cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);
        tablenaslov = getTable();
        cellnaslov = new Cell (new Phrase (Fun.Convert("Simbol"),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(3);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        // Shows the symbol as entered, without the zero prefix added in start, followed by the
        // name loaded by GetSimbol.
        cellnaslov = new Cell (new Phrase (Fun.Convert(args[7]+" "+wsi_nazivsi),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(6);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell (new Phrase (Fun.Convert("Indikator"),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(3);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        // Shows the indicator as entered, its account, and the side chosen from wind_dugpot, where
        // 1 selects the first label and any other value the second.
        cellnaslov = new Cell (new Phrase (Fun.Convert(args[8]+" "+wind_konto+" "+
              ((wind_dugpot == 1 ? "Duguje" : "Potra`uje"))),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(6);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell (new Phrase (Fun.Convert("Datum knji`enja"),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(3);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell (new Phrase (Fun.Convert(args[9]),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(6);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell (new Phrase (Fun.Convert("Temeljnica"),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(3);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell (new Phrase (Fun.Convert(wi_temelj+""),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(6);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell (new Phrase (Fun.Convert("Opis" ),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(3);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell (new Phrase (Fun.Convert(w_opis.trim()),cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellnaslov.setColspan(6);
        cellnaslov.setLeading(10);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);
        // An empty title table, pulled up by 10 points, serves as a spacer between the info block
        // and the column headings.
        tablenaslov = getTableNaslov();
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);


        Table zagtable1= getTableZaglavlje1();

        Cell cellz  = null;

        cellz = new Cell (new Phrase (Fun.Convert("R.Br."),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert("Veza"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert("Izvod"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert("[ifra"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert(" Naziv partnera"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert("Iznos"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert("Datum uplate"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert("Broj sloga"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase (Fun.Convert("Opis gre{ke"),cour9b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         zagtable1.addCell(cellz);

        zagtable1.setOffset(-10);
        document.add(zagtable1);
        // Two line breaks in a 4-point font leave a small gap under the headings before the first
        // row.
        document.add(newLine);
        document.add(newLine);

      }
      catch(Exception e) {
           e.printStackTrace();
      }

    }

    /**
     * Returns true when the current payment may be posted. The matching level comes from the
     * FUZZINESS check for this company. Level 0 needs open items for owner and link on the
     * indicator's account whose signed sum matches the amount. Level 1 needs an open item with
     * owner and link on any account. Level 2 finds the owner by link and amount, level 3 finds the
     * link by owner and amount, and level 9 tries levels 1, 2 and 3 in that order. Each rejection
     * sets w_opis and prints a list row, except on an exception.
     */
    private boolean ProvjeriUpl(String[] args)
    {
      try{
          // Dohvatiti kontrolu

          int kontrola= Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "Sk09p01_4", "FUZZINESS" ));

          // Level 0 sums open items (os 0) of the account, owner and link, counting oznaka 1 as
          // positive and every other oznaka as negative.
          if (kontrola == 0) { // Da li postoji partner veza iznos ?
             String sql= "select count(*) as stavaka,   "+
                           "sum(case when oznaka=1 then coalesce(iznos,0) "+
                           "                         else -coalesce(iznos,0) end) as iznos "+
                         " from tkupci where "+
                         "     poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                         " and godina   = " + Integer.parseInt(w_godina.trim()) +
                         " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                         " and konto    = " + wind_konto+
                         " and sifpart  = " + w_vlapart +
                         " and veza     = " + w_veza+
                         " and os       = 0";
             Statement stmt_read= con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
             // A missing owner is checked only after the query has run; its result is not read in
             // this case.
             if (w_vlapart == 0) {
                          stmt_read.close();
                          w_opis = Fun.Convert("Partner/vlasnik ne postoji");
                          // ovdje ispisi be u listu
                          red_liste(args);

                          return false;
             }
             // An aggregate without grouping returns one row even when nothing matches, so the
             // zero-count test below is what catches a missing link here.
             if (!rs.next()) {
                          stmt_read.close();
                          w_opis = Fun.Convert("Ne postoji veza");
                          // ovdje ispisi be u listu
                          red_liste(args);

                          return false;
             }
             int stavaka =  Fun.myGetInt(rs,"stavaka");
             double iznos = Fun.myGetDouble(rs, "iznos");
             stmt_read.close();

             if (stavaka == 0) {
                          w_opis = Fun.Convert("Ne postoji veza");
                          // ovdje ispisi be u listu
                          red_liste(args);

                          return false;
             }

              // Differences up to 1 are tolerated. For example, a payment of 100.00 against items
              // of 150.00 (oznaka 1) and 50.00 (other) sums to 100.00 and passes, while a sum of
              // 98.50 differs by 1.50 and the payment is rejected with that sum in the message.
              if (Math.abs(w_iznos - iznos) > 1) {
                          w_opis = "Uplata ne pokriva zadu\u017eenje ("+Fun.FormatDouble(iznos, "###,###,##0.00")+")";
                          // ovdje ispisi be u listu
                          red_liste(args);

                          return false;
              }
          }

          if (kontrola == 1) { // vlasnik veza - dal postoji faktura
              // Level 1 requires only that some open item exists for owner and link, on any
              // account and of any amount.
              String sql= "select konto  from tkupci where "+
                          "     poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                          " and godina   = " + Integer.parseInt(w_godina.trim()) +
                          " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                          " and sifpart  = " + w_vlapart +
                          " and veza     = " + w_veza+
                          " and os       = 0";

              Statement stmt_read= con.createStatement();
              ResultSet rs = stmt_read.executeQuery(sql);
              if (!rs.next()) {
                  stmt_read.close();
                  w_opis = Fun.Convert("Ne postoji faktura (partner/veza)");
                  // ovdje ispisi be u listu
                  red_liste(args);

                  return false;
              }

              stmt_read.close();

          }
          if (kontrola == 2) { // veza iznos - dal postoji partner
            // Amounts within 0.01 of the payment count as equal, e.g. a payment of 50.00 matches
            // items from 49.99 to 50.01.
            String sql= "select sifpart  from tkupci where "+
                         "     poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                         " and godina   = " + Integer.parseInt(w_godina.trim()) +
                         " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                         " and veza     = " + w_veza +
                         " and iznos between (? - 0.01) and (? + 0.01) "+
                         " and os       = 0";

            PreparedStatement stmt_read= con.prepareStatement(sql);
            stmt_read.setDouble(1,w_iznos);
            stmt_read.setDouble(2,w_iznos);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                  stmt_read.close();
                  w_opis = Fun.Convert("Ne postoji faktura (veza/iznos)");
                  // ovdje ispisi be u listu
                  red_liste(args);

                  return false;
              }
            // The owner of the first returned item replaces the payment's owner; the query has no
            // ordering, so with several matches any one of them may be taken.
            w_vlapart = Fun.myGetLong(rs, "sifpart");
            stmt_read.close();
          }

          if (kontrola == 3) { // vlasnik iznos - dal postoji veza
              String sql= "select veza  from tkupci where "+
                         "     poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                         " and godina   = " + Integer.parseInt(w_godina.trim()) +
                         " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                         " and sifpart  = " + w_vlapart +
                         " and iznos between (? - 0.01) and (? + 0.01) "+
                         " and os       = 0";

              PreparedStatement stmt_read= con.prepareStatement(sql);
              stmt_read.setDouble(1,w_iznos);
              stmt_read.setDouble(2,w_iznos);
              ResultSet rs = stmt_read.executeQuery();
              if (!rs.next()) {
                  stmt_read.close();
                  w_opis = Fun.Convert("Ne postoji faktura (partner/iznos)");
                  // ovdje ispisi be u listu
                  red_liste(args);

                  return false;
              }
              // The link of the first returned item replaces the payment's link, with the same
              // caveat about several matches.
              w_veza = Fun.myGetLong(rs, "veza");
              stmt_read.close();
          }

          /*

         kontrola = 9:

          1.    veza + partner, ako ok ostaje
          2.    pa veza, iznos => dohvati partnera
          3.    pa partner, iznos => dohvati vezu
          4.    ako ni jedno ne ispisi gre{ku i idi dalje
          */
	         boolean k9ok = false;
          if (kontrola == 9) { // 1.    veza + partner, ako ok ostaje

             // Cleared so that the messages of the failed steps build up from empty and are
             // printed together if all three fail.
             w_opis = "";
             String sql= "select konto  from tkupci where "+
                         "     poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                         " and godina   = " + Integer.parseInt(w_godina.trim()) +
                         " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                         " and sifpart  = " + w_vlapart +
                         " and veza     = " + w_veza+
                         " and os       = 0";

              Statement stmt_read= con.createStatement();
              ResultSet rs = stmt_read.executeQuery(sql);
              if (!rs.next()) {
                  w_opis += "Ne postoji faktura (partner/veza)";

              }
              else {
                k9ok = true;
              }

              stmt_read.close();
              rs.close();

              // Step 2 runs only if step 1 found nothing; on success it takes the owner from the
              // item, as level 2 does.
              if (!k9ok) { // 2.    pa veza, iznos => ako ok je ok
                 sql= "select sifpart  from tkupci where "+
                      "     poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                      " and godina   = " + Integer.parseInt(w_godina.trim()) +
                      " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                      " and veza     = " + w_veza +
                      " and iznos between (? - 0.01) and (? + 0.01) "+
                      " and os       = 0";

                 PreparedStatement stmt = con.prepareStatement(sql);
                 stmt.setDouble(1,w_iznos);
                 stmt.setDouble(2,w_iznos);
                 rs = stmt.executeQuery();
                 if (!rs.next()) {
                  w_opis += Fun.Convert("\nNe postoji faktura (veza/iznos)");

                 }
                 else {
                  w_vlapart = Fun.myGetLong(rs, "sifpart");
                  k9ok = true;
                 }
                stmt.close();
                rs.close();
              }

              // Step 3 runs only if steps 1 and 2 both failed, and searches by the payment's own
              // owner and amount.
              if (!k9ok) {
                  // 3.    pa partner, iznos => dohvati vezu
                  sql= "select veza  from tkupci where "+
                       "     poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                       " and godina   = " + Integer.parseInt(w_godina.trim()) +
                       " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                       " and sifpart  = " + w_vlapart +
                       " and iznos between (? - 0.01) and (? + 0.01) "+
                       " and os       = 0";

                  PreparedStatement stmt = con.prepareStatement(sql);
                  stmt.setDouble(1,w_iznos);
                  stmt.setDouble(2,w_iznos);
                  rs = stmt.executeQuery();
                  if (!rs.next()) {
                     w_opis += Fun.Convert("\nNe postoji faktura (partner/iznos)");

                  }
                  else {
                    w_veza = Fun.myGetLong(rs, "veza");
                    k9ok = true;
                  }
                 stmt.close();
                 }

             if (!k9ok) {
                // 4.    ako ni jedno ne ispisi gre{ku i idi dalje
                red_liste(args);

                return false;
              }
          }

          // Levels 0 to 3 and 9 reach this point only when their check did not reject the payment.
          if ( ( (kontrola >= 0) && (kontrola <=3) )|| (kontrola ==9)  )  {
             return true;
          }

          // Any other level rejects every payment, naming the allowed levels in the list row.
          w_opis = "Nepoznat nivo kontrole "+kontrola +" (dozvoljeni su nivoi 0,1,2,3 i 9)";

          // ovdje ispisi be u listu
          red_liste(args);

          return false;
       }
       catch(Exception sqle) {
          logger.throwing("Sk09p01_4", "ProvjeriUpl", sqle);
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
    }


    /**
     * Looks the symbol up among customer symbols (kupdob 'K') and stores its name and
     * automatic-number flag in fields. Returns false when there is no row and also when the query
     * fails.
     */
    private boolean GetSimbol(String poduzece, String simbol)
    {
      boolean ima = false;
      try{

        String sql=       "select nazivsi, dalibroj from tsimbol where "+
                          "     poduzece = " + Integer.parseInt(poduzece.trim()) +
                          " and simbol = " + Integer.parseInt(simbol.trim())+
                          " and kupdob = 'K'"; // Simbol se unese ali je kupac ili dobavlja~
        Statement stmt_read= con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
                      wsi_nazivsi  = Fun.myGetString(rs,"nazivsi");
                      wsi_dalibroj = Fun.myGetInt(rs,"dalibroj");
                      ima = true;
        }
        stmt_read.close();
      }
      catch(Exception sqle) {
           logger.throwing("Sk09p01_4", "GetSimbol", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
      return ima;
    }

    /**
     * Loads the indicator's account, side and kam by column position for customer indicators.
     * Returns false on no row or error; the indicator text is parsed as a long, unlike the other
     * keys.
     */
    private boolean GetIndik(String poduzece, String godina, String oj, String indik)
    {
      boolean ima = false;
      try{

          String sql= "select konto, dugpot, kam from tindik where "+
                      "     poduzece = " + Integer.parseInt(poduzece.trim()) +
                      " and godina   = " + Integer.parseInt(godina.trim()) +
                      " and oj       = " + Integer.parseInt(oj.trim()) +
                      " and indik    = " + Long.parseLong(indik.trim())+
                      " and kupdob = 'K'"; // Indikator je za kupca ili dobavlja~a


          Statement stmt_read= con.createStatement();

          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next()) {
                        wind_konto   = Fun.myGetLong(rs,1);
                        wind_dugpot  = Fun.myGetInt(rs,2);
                        wind_kam  = Fun.myGetInt(rs,3);
                        ima = true;
          }
          // za svaki slu~aj
          if (wind_kam == 0) wind_kam = 1;
          stmt_read.close();
        }
        catch(Exception sqle) {
           logger.throwing("Sk09p01_4", "GetIndik", sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

        return ima;
    }

    /**
     * Returns the current counter from tbroj for document code 660, keyed by the symbol stored in
     * the oj column, and saves that value plus one. For example, a stored 17 returns 17 and leaves
     * 18. With no row, 1 is returned and a new row holding 2 is inserted. The write is part of
     * Report0's transaction, so a rollback restores the counter.
     */
    private int GetUpdBrojTemelj(String poduzece, String godina, String simbol)
    throws BMException
    {

        int temelj = 1;

        try{

          String sql= "select broj from tbroj where       poduzece = "+ Integer.parseInt(poduzece.trim())+
                      " and  godina   = "+ Integer.parseInt(godina.trim()) +
                      " and  sifdok   = 660 "+
                      " and  oj       = "+ Integer.parseInt(simbol.trim()) ;

          Statement stmt_read= con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);

          PreparedStatement stmt1 = null;

          if (rs.next()) {
                temelj    = Fun.myGetInt(rs,1);

          stmt1 = con.prepareStatement(
                    "update tbroj set broj = ? where poduzece = ? "+
                    "  and godina   = ? "+
                    "  and sifdok   = ? "+
                    "  and oj       = ?");
          }

          else {

          stmt1 = con.prepareStatement(
          "insert into tbroj (broj,  poduzece,godina,sifdok,oj)   "+
          " values (?,?,?,?,?)");

          logger.info(Fun.Convert("Sk09p01_4:GetUpdBrojTemelj\n"+
          "Automatski dodan broja~:\n"+
          "poduzece= "+ poduzece+"\n"+
          "godina  = "+ godina +"\n"+
          "sifdok  = 660\n"+
          "simbol  = "+ simbol +"\n"));

          }

          stmt1.setInt(1,temelj+1);
          stmt1.setInt(2,(Integer.parseInt(poduzece.trim())));
          stmt1.setInt(3,(Integer.parseInt(godina.trim())));
          stmt1.setInt(4,660);
          stmt1.setInt(5,(Integer.parseInt(simbol.trim())));
          stmt1.executeUpdate();
          stmt1.close();
          stmt_read.close();

          return temelj;
        }

        catch(Exception sqle) {
           logger.throwing("Sk09p01_4", "GetUpdBrojTemelj", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" +
                                            sqle.getMessage()));
        }


    }

  /**
   * Returns the next free item number for the journal, account and booking date. Items numbered
   * 99998 and above are excluded, so the closing row with 99999 does not push numbering up. An
   * aggregate returns one row, so the value read plus 1 is returned, e.g. an existing maximum of 4
   * gives 5.
   */
  private int GetBstP1(
  String poduzece,
  String godina,
  String oj,
  String simbol,
  int    temelj,
  long   konto,
  Date   datumk
  )
  throws BMException
  {
      int bst = 1;
      try{

          String sql= "select max(bst) from tunosk where "+
                      "       poduzece = " + Integer.parseInt(poduzece.trim()) +
                      " and  godina   = " + Integer.parseInt(godina.trim()) +
                      " and  oj       = " + Integer.parseInt(oj.trim()) +
                      " and  si       = " + Integer.parseInt(simbol.trim()) +
                      " and  temelj   = " + temelj +
                      " and  konto    = " + konto+
                      " and  datumk   = ? "+
                      " and  bst < 99998";


          PreparedStatement stmt_read= con.prepareStatement(sql);
          stmt_read.setDate(1,new java.sql.Date(datumk.getTime()));
          ResultSet rs = stmt_read.executeQuery();

          if (rs.next()) {
                        bst   = Fun.myGetInt(rs,1);
                        bst   +=1;

          }

          stmt_read.close();

          return bst;
      }

          catch(Exception sqle) {
             logger.throwing("Sk09p01_4", "GetBstP1", sqle);
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n" +
                                              sqle.getMessage()));
          }

   }

   /**
    * Loads the account's attributes into the wk_ fields used by every inserted row, including
    * kontop for the closing row. Returns false on no row or on a query error.
    */
   private boolean GetOznakeK(String poduzece, long konto)
   {
     boolean ima = false;
     try {
          String sql= "select ozk,  ozv,  ozp,  vrsta,  kupdob, kontop "+
                      " from tkonto where "+
                      "       poduzece = "+Integer.parseInt(poduzece.trim())+
                      "  and konto    = "+ konto;

         Statement stmt_read= con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);

         if (rs.next()) {

                        wk_ozk   = Fun.myGetInt(rs,"ozk");
                        wk_ozv   = Fun.myGetInt(rs,"ozv");
                        wk_ozp   = Fun.myGetInt(rs,"ozp");
                        wk_vrsta = Fun.myGetString(rs,"vrsta");
                        wk_kupdob= Fun.myGetString(rs,"kupdob");
                        wk_kontop= Fun.myGetLong  (rs,"kontop");

                        ima = true;
         }

         stmt_read.close();
     }
     catch(Exception sqle) {
             logger.throwing("Sk09p01_4", "GetOznakek", sqle);
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
     }
     return ima;
   }

   /**
    * Marks the posted payment in tfinau by setting brprenos to its statement number for rows with
    * the same link and statement that are still open. This takes them out of Report0's selection,
    * which requires brprenos 0, in later runs. It can mark several rows that share link and
    * statement, and any failure aborts the run so Report0 rolls back.
    */
   private void RjesiUpl()
   throws BMException
   {

      try{
          // Ovdje se izbacuje veza za rje{avanje
          String sql= "update tfinau set "+
                      "      brprenos = broizv where "+
                      "      poduzece = " + Integer.parseInt(w_poduzece.trim()) +
                      " and godina   = " + Integer.parseInt(w_godina.trim()) +
                      " and oj       = " + Integer.parseInt(w_trgovina.trim())+
                      " and veza     = " + w_veza+
                      " and broizv   = " + w_broizv+
                      " and brprenos =  0 "+
                      " and oznakadp = 20 "+
                      " and daliprt  >  0 ";

          PreparedStatement stmtupd = con.prepareStatement(sql);
          stmtupd.executeUpdate();
          stmtupd.close();

          return;
      }
      catch(Exception sqle) {
             logger.throwing("Sk09p01_4", "RjesiUpl", sqle);
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             throw new BMException("RjesiUpl: "+sqle.getMessage());
      }
    }

  }
