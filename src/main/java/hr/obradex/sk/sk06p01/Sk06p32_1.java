/*
 * Produces a PDF listing of customer postings, grouped by account and then by partner, with debit,
 * credit and balance totals in both the local and the foreign amount columns. The constructor
 * reads the XML options and 19 positional arguments, checks the date range and creates a uniquely
 * named PDF file. It then opens a JDBC connection and lets citaj_logo override the logo settings,
 * and only after that opens the iText document and calls Report0. Report0 runs one parameterised
 * query, walks the sorted rows and detects account and partner changes by comparing each row with
 * the previous keys, printing totals through UkupnoPartner, UkupnoKonto and Sveukupno. The shared
 * fields document, writer and con must be set before any printing method runs, and the flags
 * hdpage and hdpart decide when PageHead and PartHead print again.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds one PDF report of the customer turnover per partner (every posting of tkupci booked
 * between args[7] and args[8], open or closed) from command-line arguments and the XML options,
 * then passes the file path to Fun.run. args[9] sorts the postings, args[10]/args[11] are account
 * and partner lists, args[13]..args[16] the account and partner ranges when the lists are empty,
 * args[12] "1" puts each partner on a new page, args[17] "1" prints on a wide (landscape) page and
 * args[18] names a file the postings are also written to, separated by ";".
 */
public class Sk06p32_1 {
  /**
   * Created in the constructor only after citaj_logo has returned. Every printing method adds its
   * tables to this document, so none of them may run before it is opened.
   */
  Document document = null;
  /**
   * Bound to document and the PDF file. Report0 draws the logo through its direct content, and
   * every printing method uses its fitsPage check before adding a table.
   */
  PdfWriter writer;
  String databaseDirectory = "";
  /**
   * Path handed to PdfWriter and later to Fun.run. It holds the temp file's canonical path, or the
   * fallback built from pdfDirectory when the temp file cannot be created.
   */
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  /**
   * Offset applied to the title table in PageHead. It stays 0 when neither parse of logoOfset
   * succeeds.
   */
  float F_logoOfset = 0;
  /**
   * Opened once in the constructor and shared by Report0 and all lookup methods. On the normal
   * path it is closed only after document.close.
   */
  Connection con;
  /**
   * Used both as the temp-file prefix and as the fallback file name, so it must stay at least
   * three characters long, which File.createTempFile requires of a prefix.
   */
  String naziv_liste = "Spisak prometa po partnerima";
//   parametri
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_datumod = "";
  String w_datumdo = "";
  String w_sort = "";
  String w_konta = "";
  String w_partneri = "";
  String w_filter = "";
  /**
   * The constructor fixes this at 0, which makes Report0 filter on booking date. Only the value 1
   * would switch the filter to due date.
   */
  int w_dali_datumd = 0;
  /**
   * The constructor fixes this at 1, so PartHead prints the contact row rather than the empty
   * bordered row.
   */
  int w_dali_komentar = 0;
  String w_kontood = "";
  String w_kontodo = "";
  String w_partod = "";
  String w_partdo = "";
  /**
   * When true, each partner total is followed by a page break in Report0.
   */
  boolean w_novastr = false;
  /**
   * Selects the rotated A4 page. Because getTable sets every table to 100 percent width, all 12
   * columns widen with it.
   */
  boolean w_wide = false;
  /**
   * Empty means no delimited output. Otherwise Report0 writes one ';'-separated line per posting
   * to this path.
   */
  String w_outfile = "";
//    ispis
 Date wd_datumod;
 Date wd_datumdo;

 /**
  * false means the next detail row must print PageHead first. PageHead sets it to true, and
  * Report0 clears it after account changes and after the per-partner page break.
  */
 boolean hdpage = false;
 /**
  * false means PartHead is still due for the current partner. It is cleared at every group change
  * and set by PartHead itself.
  */
 boolean hdpart = false;
 /**
  * Output pattern for printed and exported dates. It is independent of dateFormat, which only
  * governs how the two input arguments are parsed.
  */
 String stdateFormat = "dd.MM.yyyy";
 String dateFormat = "dd/MM/yyyy";
 /**
  * Invoice date text for the current debit row, as returned by citaj_datumf or citaj_datumf1. It
  * is overwritten on every debit row.
  */
 String datumf = "";
 /**
  * Org unit name from GetNazivOJ. It is filled once in Report0 before the query and printed at the
  * top of every page header.
  */
 String w_nazivoj =""; 

 
  /**
   * Expects at least 12 arguments in a fixed order. Indexes 12 and 13 are optional. A missing or
   * non-numeric value there falls back to 0 (filter by booking date) and 1 (print contact row).
   */
  public Sk06p32_1(String args[]) throws BMException {
    // Loads the options that the reads below come from. A failure is only printed, and the
    // constructor goes on with whatever IniXml.opcije then returns.
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
       ep.printStackTrace();
    }
// databaze (I)
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // The parse pattern for args[7] and args[8] comes from the options, so callers must pass both
    // dates in whatever pattern is configured.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // This name is only a fallback. It is kept when the temp file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
// ucitaj parametre
    w_poduzece    = args[0];
    w_nivo        = args[1];
    w_skladiste   = args[2];
    w_trgovina    = args[3];
    w_godina      = args[4];
    w_status      = args[5];
    w_operater    = args[6];
    w_datumod     = args[7];
    w_datumdo     = args[8];
    w_sort        = args[9];
    w_konta       = args[10];
    w_partneri    = args[11];
    // turnover by booking date, with the partner's contact row
    w_dali_datumd = 0;
    w_dali_komentar = 1;
    // compareTo returns 0 only for equal strings, so " 1 " enables the option after trim, while
    // "yes" or "01" do not.
    w_novastr = args[12].trim().compareTo("1") == 0;
    w_kontood = args[13].trim();
    w_kontodo = args[14].trim();
    w_partod = args[15].trim();
    w_partdo = args[16].trim();
    w_wide = args[17].trim().compareTo("1") == 0;
    w_outfile = args[18].trim();
    // Both dates must match the configured dateFormat. With the default "dd/MM/yyyy", "05/03/2024"
    // parses and "2024-03-05" is rejected with a message.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumod = df.parse(w_datumod);
    }catch (Exception ep){
      // This BMException leaves the constructor directly, so no temp file, connection or PDF is
      // created when a date cannot be read.
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo = df.parse(w_datumdo);
    }catch (Exception ep){
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal start and end dates are accepted. Only a start after the end is refused.
    if (wd_datumod.after(wd_datumdo)){
      throw new BMException(Fun.Convert("Po\u010detni datum mora biti manji od zavr{nog"));
    }    
//  ime pdfa
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // A random suffix gives each run its own file, so reports started at the same time do not
      // overwrite each other. The file lands in pdfDirectory.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      // The canonical path is absolute, so Fun.run receives the full location whatever the working
      // directory is.
      sNameOfPdf = pdffile1.getCanonicalPath();
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
//  spajanje na bazu
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets the configured dbDriver register itself with
      // DriverManager before the connection is requested.
      Class.forName(databaseDriverName).newInstance();
      // If loading the driver or connecting fails, the error is only printed and con stays null.
      // Every later query then fails inside its own catch block.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Read after the connection exists because citaj_logo, called below, may overwrite these
    // values from the tlogo table.
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");

      // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
      // may replace it with the database value.
      try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
// Ispit Report
    try {
 // logo 
      citaj_logo();
      try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
 // a4 portrait mode
      document = new Document(w_wide ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 25);
      // The document just above is A4, rotated when w_wide is set, with margins of 26 points left
      // and right and 25 top and bottom. getInstance binds the writer to it and to the file
      // stream, and it must come before open.
      writer = PdfWriter.getInstance(document, 
        new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      // The page event handler is set before open() so it applies from the first page.
      writer.setPageEvent(events);

      // iText accepts these metadata entries only while the document is not yet open, which is why
      // they precede open.
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Sk.java ver. 1.00");
      document.addSubject("Spisak prometa po partnerima");
      // Report0 adds tables and draws on the direct content, and both need an open document.
      document.open();

      Report0();
        
      // Closing writes the remaining page and finishes the file. When Report0 throws, this step,
      // the connection close and Fun.run are all skipped.
      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      }
 //  Imas generirani PDF   
      String[] ppp = {sNameOfPdf};
      // Runs only after the file is complete, with the PDF path as the only element of the array.
      Fun.run(ppp);
    }catch (BMException ep) {
      // A BMException from citaj_logo or Report0 keeps its message and leaves the constructor, and
      // main then shows it in a dialog.
      throw new BMException(ep.getMessage());  
    }catch (Exception e) {
      // Any other exception here is only printed. The constructor then returns normally and main
      // shows no message.
      e.printStackTrace();
    }   
  }
   // kraj   
   
  private void Report0() throws BMException {
    // The posting fields are reread on every row, while the partner and account names are read
    // only when the group changes.
    long   veza = 0;
    int    si = 0;
    long   temelj = 0;
    Date   datumk = null;
    Date   datumd = null;
    String opis = "";
    int    oznaka = 0;
    double iznos = 0.0;
    int    dev = 0;
    double iznosd = 0.0;
    long    sifpart = 0;
    String  nazpart1 = "";
    String  nazpart2 = "";
    String  ulpart = "";
    String  kontakt = "";
    String  telefon = "";
    String  nazmje = "";
    long    konto = 0;
    String  nazivk = "";
    // Keys of the group being printed. Starting at 0 makes the first row count as a change. A
    // partner code of 0 counts as no previous partner, so leaving such a partner prints no partner
    // total.
    long   o_sifpart = 0;
    long   o_konto = 0;
    // Three running levels: wp_* per partner, wk_* per account and wu_* over the whole report. The
    // d-suffixed ones accumulate iznosd, and the others accumulate iznos.
    double wp_dug = 0.0;
    double wp_pot = 0.0;
    double wk_dug = 0.0;
    double wk_pot = 0.0;
    double wu_dug = 0.0;
    double wu_pot = 0.0;
    double wp_dugd = 0.0;
    double wp_potd = 0.0;
    double wk_dugd = 0.0;
    double wk_potd = 0.0;
    double wu_dugd = 0.0;
    double wu_potd = 0.0;

    try {
      // Loads the font with Cp1250 encoding and embedding enabled. The same font is created again
      // inside each printing method rather than shared.
      BaseFont wtimes =
            BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      // Prints two fixed decimals with thousands grouping. For example, 1234567.5 prints as
      // 1,234,567.50 where the default locale uses ',' for grouping and '.' for decimals.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // Direct content draws at absolute coordinates. The logo therefore appears only on the page
      // that is current now, the first one.
      PdfContentByte cb = writer.getDirectContent();
      // These are fallback size and position values. If one parse fails, the values parsed before
      // it are kept and the rest stay at these defaults.
      float a=100, b=50, x=400, y=790;
      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // A missing or unreadable logo file throws here. The outer catch turns this into a
      // BMException, so the report cannot be built without a readable logo.
      Image jpeg = Image.getInstance(logoFile);
      // scaleToFit keeps the aspect ratio. A 200x50 image with a=100, b=50 becomes 100x25.
      jpeg.scaleToFit(a, b);
      // The matrix (width, 0, 0, height, x, y) places the image at absolute page coordinates,
      // independent of the document flow.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
                  jpeg.scaledHeight(), x, y);
// select
      String strsql = "";
      // Left joins keep every tkupci posting even without a matching partner, account or place
      // row, with the joined columns then null. The place table is reached through the partner's
      // sifmje. The first three placeholders take company, year and w_trgovina as the org unit.
      strsql= "select t1.*, "+
              "       t2.nazpart1, "+
              "       t2.nazpart2, "+
              "       t2.ulpart,   "+
              "       t2.kontakt,  "+
              "       t2.telefon,  "+
              "       t3.nazivk,   "+
              "       t4.nazmje "+
              "     from tkupci t1 "+
              "       left join tpartner t2 on "+
              "            t2.poduzece  = t1.poduzece and "+
              "            t2.sifpart   = t1.sifpart "+
              "            left join tkonto t3 on "+
              "              t3.poduzece  = t1.poduzece and "+
              "            t3.konto     = t1.konto "+
              "\t       left join tmjesto t4 on "+
              "               t4.sifmje  = t2.sifmje "+
              "  where t1.poduzece = ? " +
              "   and t1.godina   = ? " +
              "   and t1.oj       = ? ";
     // w_dali_datumd == 1 filters on due date (datumd). Any other value filters on booking date
     // (datumk). BETWEEN includes both ends.
     if (w_dali_datumd == 1)
        strsql= strsql + "   and t1.datumd between ? and ? ";
     else
        strsql= strsql + "   and t1.datumk between ? and ? ";
      // Collects the IN-list values in the same order as their placeholders are appended, accounts
      // first and then partners. They are bound after the two dates in that order.
      List<Long> lista = new ArrayList<Long>();
      // Example: w_konta "1200,1201" appends " and t1.konto in (?,?)" and adds 1200 and 1201 to
      // lista.
      if (w_konta.compareTo("")!=0)
          strsql= strsql + " and t1.konto in ("+placeholders(w_konta, lista)+")";
      if (w_partneri.compareTo("")!=0)
          strsql= strsql + " and t1.sifpart in ("+placeholders(w_partneri, lista)+")";
      // the ranges count only where no list was chosen
      if (w_konta.compareTo("")==0 && w_kontood.length() > 0)
          strsql= strsql + " and t1.konto >= "+placeholders(w_kontood, lista);
      // Example: with w_konta empty, w_partneri "5,7", w_kontood "1200" and w_kontodo "1299", the
      // clauses are appended in the order partner list, then lower and upper account bounds. lista
      // becomes [5, 7, 1200, 1299], bound as parameters 6 to 9.
      if (w_konta.compareTo("")==0 && w_kontodo.length() > 0)
          strsql= strsql + " and t1.konto <= "+placeholders(w_kontodo, lista);
      if (w_partneri.compareTo("")==0 && w_partod.length() > 0)
          strsql= strsql + " and t1.sifpart >= "+placeholders(w_partod, lista);
      if (w_partneri.compareTo("")==0 && w_partdo.length() > 0)
          strsql= strsql + " and t1.sifpart <= "+placeholders(w_partdo, lista);
     // konto and sifpart must lead the sort for the group-change logic in the loop. The user sort
     // only orders rows within a partner. orderColumns rejects characters other than letters,
     // digits, '_', '.', ',' and whitespace.
     strsql= strsql + " order by t1.konto, t1.sifpart, " + orderColumns(w_sort);                      
      // Looked up before the main query. An error there becomes a BMException and ends the report
      // before any row is printed.
      w_nazivoj = GetNazivOJ(w_poduzece, w_trgovina);

      // A scrollable result set is required because the cursor is rewound with beforeFirst after
      // the empty check.
      PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      // The bind order must follow the placeholder order in strsql: company, year, org unit, two
      // dates, then the list values.
      int p = 1;
      // Long.parseLong on a non-numeric argument throws NumberFormatException, which the outer
      // catch wraps in a BMException.
      stmt.setLong(p++, Long.parseLong(w_poduzece.trim()));
      stmt.setLong(p++, Long.parseLong(w_godina.trim()));
      stmt.setLong(p++, Long.parseLong(w_trgovina.trim()));
      // The dates are converted through their epoch milliseconds. java.sql.Date binds only the
      // date part.
      stmt.setDate(p++, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(p++, new java.sql.Date(wd_datumdo.getTime()));
      // lista was filled in the order its placeholders were appended, so binding it sequentially
      // after the two dates matches strsql.
      for (Long v : lista)
          stmt.setLong(p++, v.longValue());
      ResultSet rs = stmt.executeQuery();
// main select
      if (!rs.next()) {
        // Reached when the query returns no row at all. The report ends before any table is added,
        // and the constructor rethrows the message.
        throw new BMException(Fun.Convert("Nema prometa za zadane uvjete."));
      } else {
        rs.beforeFirst();
        Cell   cell = null;
        Table  datatable = null;
        java.io.PrintWriter csvout = null;
        // Created only when a path is given. FileOutputStream truncates an existing file, and the
        // lines are encoded in Cp1250.
        if (w_outfile.length() > 0)
           csvout = new java.io.PrintWriter(new java.io.OutputStreamWriter(new FileOutputStream(w_outfile), "Cp1250"));
        while (rs.next()) {
        konto   = Fun.myGetLong(rs,"konto");
        // Both keys are read before the group check because the comparison needs the current row.
        // Example: for rows (1200, 5), (1200, 7), (1300, 7), the second row prints partner 5's
        // total. The third row prints partner 7's total and then the total for account 1200.
        sifpart = Fun.myGetLong(rs,"sifpart");
            // A group change occurs when either the account or the partner differs. The same
            // sifpart under a new konto still starts a new partner group.
            if (! (konto==o_konto && sifpart==o_sifpart)){
              // ispis ukupno partner
              if (o_sifpart != 0)
                 {
                 // The partner total is printed before the account total, so it belongs to the old
                 // account. Passing null makes it add its own table to the document.
                 UkupnoPartner(null,wp_dug,wp_pot,wp_dugd,wp_potd,o_konto,nazivk);
                 // With w_novastr the page break follows every partner total. Clearing hdpage
                 // makes the next partner's rows start with a fresh page header.
                 if (w_novastr) {
                    document.newPage();
                    hdpage = false;
                 }
                 // Only the partner level is reset here. Account and grand totals keep
                 // accumulating.
                 wp_potd = 0.0;
                 wp_dugd = 0.0;
                 wp_pot = 0.0;
                 wp_dug = 0.0;
                 }
              // ispisi ukupno konto
              if ( (o_konto != konto) && (o_konto != 0) )
                 {
                 // UkupnoKonto with null also starts a new page. Clearing hdpage makes the next
                 // row print a fresh page header showing the new account.
                 UkupnoKonto(null,wk_dug,wk_pot,wk_dugd,wk_potd,o_konto,nazivk);
                 // The grand totals are never reset, so Sveukupno receives the sums over all rows.
                 wk_potd = 0.0;
                 wk_dugd = 0.0;
                 wk_pot = 0.0;
                 wk_dug = 0.0;
                 hdpage = false;
                 }
                 // These names are kept for the rest of the group and for the final PartHead after
                 // the loop, so they always describe o_sifpart.
                 nazpart1   = Fun.myGetString(rs,"nazpart1");
                 nazpart2   = Fun.myGetString(rs,"nazpart2");
                 ulpart     = Fun.myGetString(rs,"ulpart");
                 kontakt    = Fun.myGetString(rs,"kontakt");
                 telefon    = Fun.myGetString(rs,"telefon");
                 nazmje     = Fun.myGetString(rs,"nazmje");
                 nazivk     = Fun.myGetString(rs,"nazivk");

                 // Forces a partner header before the first detail row of the new partner.
                 hdpart   = false;
                 o_sifpart = sifpart;
                 o_konto = konto;
            }
            veza   = Fun.myGetLong(rs,"veza");
            si     = Fun.myGetInt(rs,"si");
            temelj = Fun.myGetLong(rs,"temelj");
            datumk = Fun.myGetDate(rs,"datumk");
            datumd = Fun.myGetDate(rs,"datumd");
            opis   = Fun.myGetString(rs,"opis");
            oznaka = Fun.myGetInt(rs,"oznaka");
            iznos  = Fun.myGetDouble(rs,"iznos");
            dev    = Fun.myGetInt(rs,"dev");
            iznosd  = Fun.myGetDouble(rs,"iznosd");
            // Writes eleven fields: account, partner, first name part, veza, si, temelj, the two
            // dates and the description. The local amount then goes into field ten when oznaka is
            // 1, or field eleven otherwise. The foreign amount is not exported.
            if (csvout != null)
               csvout.println(konto+";"+sifpart+";"+nazpart1.trim()+";"+veza+";"+si+";"+temelj+";"
                 +Fun.FormatDate(datumk,stdateFormat)+";"+Fun.FormatDate(datumd,stdateFormat)+";"+opis.trim()+";"
                 +(oznaka == 1 ? fiznos.format(iznos) : "")+";"+(oznaka == 1 ? "" : fiznos.format(iznos)));
           // glava partnera
              if (!hdpage)
                 PageHead(o_konto,nazivk);
              // Both header checks run after the group handling, so the headers show the account
              // and partner of the row about to be printed.
              if (!hdpart)
                 PartHead(o_konto,nazivk,o_sifpart,nazpart1,nazpart2,ulpart,nazmje,kontakt,telefon);
              // Each detail row gets its own 12-column table so the page-fit check can be made row
              // by row.
              datatable = getTable();
//            Ispis detalja                                        
// Veza              
              cell = new Cell(new Phrase(""+veza,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
// SI              
              cell = new Cell(new Phrase(""+si,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
// Temeljnica              
              cell = new Cell(new Phrase(""+temelj,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
// Datum knjizenja
              cell = new Cell(new Phrase(
                      Fun.FormatDate(datumk,stdateFormat),times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
// Datum dospijeca
              cell = new Cell(new Phrase(
                      Fun.FormatDate(datumd,stdateFormat),times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
// Datum racuna
            if (oznaka == 1) {
               // temeljnica je racun
              if (si == 1 && temelj == 1)
                 datumf = citaj_datumf1(sifpart,veza);
              else // racun je u tablici fakture                  
                 datumf = citaj_datumf(sifpart,veza);    
              // Only oznaka 1 rows get an invoice date, and each one costs an extra query. When si
              // and temelj are both 1, the year-free citaj_datumf1 is used. Every other debit row
              // is matched within w_godina.
              cell = new Cell(new Phrase(datumf ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
            } // ako se ne vodi po fakturi onda je red nepotreban    
            else {
              // A blank cell keeps the row at 12 cells so that the following columns stay aligned.
              cell = new Cell(new Phrase(" " ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
            }    
// Opis
              cell = new Cell(new Phrase(opis,times8));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
// Duguje
             if (oznaka == 1) {
               // oznaka 1 puts the amount in the debit column, and any other value puts it in the
               // credit column. For example, iznos 250.00 with oznaka 2 leaves the debit cell
               // blank and adds 250.00 to all three credit totals.
               cell = new Cell(new Phrase(fiznos.format(iznos),times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase("",times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
// -- akumug
               wp_dug += iznos;
               wk_dug += iznos;
               wu_dug += iznos;    
             }
             else {
               cell = new Cell(new Phrase("",times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase(fiznos.format(iznos),times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
// -- akumpot
               wp_pot += iznos;
               wk_pot += iznos;
               wu_pot += iznos;    
             }  
// Dev
              cell = new Cell(new Phrase(""+dev,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
// DugujeEUR
             if (oznaka == 1) {
               // The foreign amount follows the same oznaka split as the local one, so each
               // posting sits on the same side in both currencies.
               cell = new Cell(new Phrase(fiznos.format(iznosd),times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase("",times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
// -- akumug
               wp_dugd += iznosd;
               wk_dugd += iznosd;
               wu_dugd += iznosd;    
             }
             else {
               cell = new Cell(new Phrase("",times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase(fiznos.format(iznosd),times8));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
// -- akumpot
               wp_potd += iznosd;
               wk_potd += iznosd;
               wu_potd += iznosd;    
             }  
// kraj detalj
             if (!writer.fitsPage(datatable, 36)) {
                // The row needs 36 points of room. On a break only PageHead is repeated, so the
                // carried-over rows continue on the new page without a partner header.
                document.newPage();
                PageHead(o_konto,nazivk);
             }
              // Each row is added as its own table, and the -6 offset from getTable draws it close
              // up against the previous one.
              document.add(datatable);
        } // kraj rs.next()
           // After the loop the last group was never closed. Its headers are ensured and its
           // partner, account and grand totals go into one shared table, so they stay together.
           if (!hdpage)
              PageHead(o_konto,nazivk);
           // The last group's headers may still be due if the final rows changed group. The totals
           // are then printed under the right heading.
           if (!hdpart)
              PartHead(o_konto,nazivk,o_sifpart,nazpart1,nazpart2,ulpart,nazmje,kontakt,telefon);
           // An empty shared table. The three total methods append their rows to it instead of
           // adding their own tables.
           datatable = getTable();
              // ispis ukupno partner
            UkupnoPartner(datatable,wp_dug,wp_pot,wp_dugd,wp_potd,o_konto,nazivk);
              // ispisi ukupno konto
            UkupnoKonto(datatable,wk_dug,wk_pot,wk_dugd,wk_potd,o_konto,nazivk);
              // ispisi sveukupno
            Sveukupno(datatable,wu_dug,wu_pot,wu_dugd,wu_potd,o_konto,nazivk);

            // Because the three totals share one table, a page break moves all of them together,
            // after a repeated header.
            if (!writer.fitsPage(datatable, 5)) {
              document.newPage();
              PageHead(o_konto,nazivk);
            }
            document.add(datatable);
           rs.close();
           stmt.close();
           // csvout is buffered through its writer chain, so lines reach the file only when it is
           // closed here.
           if (csvout != null) csvout.close();
         } 
    }catch (BMException ep) {
      throw new BMException(ep.getMessage());  
    }catch (Exception e) {
      // Any other exception, including NumberFormatException and IllegalArgumentException from the
      // helpers, is printed and rethrown as a BMException with its message, which can be null.
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }    
  }

/**
 * Adds a total row and a balance row for one partner. With tab null it builds and adds its own
 * table. Otherwise it only appends to tab, and the caller adds it. Cells span 6+2+1+1+1+1 = 12 and
 * 6+2+3+1 = 12 columns, matching getTable.
 */
private void UkupnoPartner(Table tab,double dug,double pot,double dugd,double potd,long konto,String nazivk)  {
   Table ltable;
   Cell cell = null;
   try {
     // Bold font from fontpathb. A font load failure is caught below and only printed, so the
     // total simply does not appear.
     BaseFont wtimesb =
           BaseFont.createFont(fontpathb, "Cp1250", true);
     Font times8 = new Font(wtimesb, 8, Font.BOLD);
     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
     // With a caller's table the rows are only appended, and the fit check and add are left to the
     // caller.
     if (tab == null) ltable = getTable();
     else ltable = tab;
       // Spans the first six columns, through the invoice date column, so the amounts start at the
       // description column.
       cell = new Cell(new Phrase("Ukupno partner",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(6);
       ltable.addCell(cell);
       // bud data
       cell = new Cell(new Phrase(fiznos.format(dug),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       // Spans the Opis and Duguje columns, so the debit total sits under the debit column's right
       // edge.
       cell.setColspan(2);
       ltable.addCell(cell);
       // One column, under the local credit header.
       cell = new Cell(new Phrase(fiznos.format(pot),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       // Left blank under Dev.
       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       // emu data    
       cell = new Cell(new Phrase(fiznos.format(dugd),times8));
       // The foreign debit and credit totals fill the last two columns, completing 6+2+1+1+1+1 =
       // 12.
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       cell = new Cell(new Phrase(fiznos.format(potd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       // new row
       cell = new Cell(new Phrase("SALDO-PARTNER",times8));
       // The second row holds the balances. Leading 10 sets the line height of its cells.
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(6);
       cell.setLeading(10);
       ltable.addCell(cell);
       // saldo bud
       cell = new Cell(new Phrase(fiznos.format(dug - pot),times8));
       // The balance is debit minus credit. Debit 1,000.00 and credit 400.00 give 600.00, and
       // credit 1,250.00 against debit 1,000.00 gives -250.00.
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(2);
       cell.setLeading(10);
       ltable.addCell(cell);
       // saldo emu
       cell = new Cell(new Phrase(fiznos.format(dugd - potd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       // Spans the credit, Dev and foreign-debit columns so the foreign balance lines up at the
       // right.
       cell.setColspan(3);
       cell.setLeading(10);
       ltable.addCell(cell);
       // The twelfth cell stays blank, completing 6+2+3+1 = 12.
       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setLeading(10);
       ltable.addCell(cell);
       // The block needs only 5 points of room. Otherwise it starts on a new page after a repeated
       // page header.
       if (tab == null) {  
             if (!writer.fitsPage(ltable, 5)) {
                document.newPage();
                PageHead(konto,nazivk);
             }
          document.add(ltable);
       }
   }catch (Exception e) {
    // Errors are printed only, and the report continues without this total.
    e.printStackTrace();
  }
 }
    // kraj

private void UkupnoKonto(Table tab,double dug,double pot,double dugd,double potd,long konto,String nazivk)  {
   // Uses the same two-row layout and rules as UkupnoPartner, with account labels and account
   // totals. When it adds its own table it also ends the page, so every account after the first
   // starts on a new page.
   Table ltable;
   Cell cell = null;
   try {
     BaseFont wtimesb =
           BaseFont.createFont(fontpathb, "Cp1250", true);
     Font times8 = new Font(wtimesb, 8, Font.BOLD);
     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
     if (tab == null) ltable = getTable();
     else ltable = tab;
       cell = new Cell(new Phrase("Ukupno konto",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(6);
       ltable.addCell(cell);
       // bud data
       cell = new Cell(new Phrase(fiznos.format(dug),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(2);
       ltable.addCell(cell);
       cell = new Cell(new Phrase(fiznos.format(pot),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       // emu data    
       cell = new Cell(new Phrase(fiznos.format(dugd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       cell = new Cell(new Phrase(fiznos.format(potd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       // new row
       cell = new Cell(new Phrase("SALDO-KONTO",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(6);
       cell.setLeading(10);
       ltable.addCell(cell);
       // saldo bud
       cell = new Cell(new Phrase(fiznos.format(dug - pot),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(2);
       cell.setLeading(10);
       ltable.addCell(cell);
       // saldo emu
       cell = new Cell(new Phrase(fiznos.format(dugd - potd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(3);
       cell.setLeading(10);
       ltable.addCell(cell);
       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setLeading(10);
       ltable.addCell(cell);
       if (tab == null) {  
             // The repeated page header gets the account passed in, which is the account just
             // finished, not the next one.
             if (!writer.fitsPage(ltable, 5)) {
                document.newPage();
                PageHead(konto,nazivk);
             }
          document.add(ltable);
          // iText ignores newPage on a page with no content, so no blank page results. With
          // w_novastr, the partner break just before makes this account total the only content of
          // its page.
          document.newPage();
       }
   }catch (Exception e) {
    // Errors are printed only, and the report continues without the account total.
    e.printStackTrace();
  }
 }

/**
 * Same layout for the grand total. In Report0 it is always given the shared table, so the branch
 * for tab null is not taken there.
 */
private void Sveukupno(Table tab,double dug,double pot,double dugd,double potd,long konto,String nazivk)  {
   Table ltable;
   Cell cell = null;
   try {
     // Each call creates its own bold font from fontpathb, like the other total methods.
     BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
     Font times8 = new Font(wtimesb, 8, Font.BOLD);
     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
     // The condition is the reverse of the one in the other two total methods, but it selects the
     // table the same way.
     if (tab != null) ltable = tab;
     else ltable = getTable();
       cell = new Cell(new Phrase("SVEUKUPNO",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(6);
       ltable.addCell(cell);
       // bud data
       cell = new Cell(new Phrase(fiznos.format(dug),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(2);
       ltable.addCell(cell);
       cell = new Cell(new Phrase(fiznos.format(pot),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       // emu data    
       cell = new Cell(new Phrase(fiznos.format(dugd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       cell = new Cell(new Phrase(fiznos.format(potd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);
       // new row
       cell = new Cell(new Phrase("SALDO-SVEUKUPNO",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(6);
       cell.setLeading(10);
       ltable.addCell(cell);
       // saldo bud
       cell = new Cell(new Phrase(fiznos.format(dug - pot),times8));
       // The balance over the whole report: the debit sum of all rows minus their credit sum.
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(2);
       cell.setLeading(10);
       ltable.addCell(cell);
       // saldo emu
       cell = new Cell(new Phrase(fiznos.format(dugd - potd),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(3);
       cell.setLeading(10);
       ltable.addCell(cell);
       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setLeading(10);
       ltable.addCell(cell);
       // With a caller's table nothing is added here, and Report0 adds the shared table after its
       // own fit check.
       if (tab == null) {  
             if (!writer.fitsPage(ltable, 5)) {
                document.newPage();
                PageHead(konto,nazivk);
             }
          document.add(ltable);
          document.newPage();
       }
   }catch (Exception e) {
    // Errors are printed only, so the grand total rows may be missing while the report still
    // completes.
    e.printStackTrace();
  }
 }
 
   /**
    * Turns a comma-separated id list into "?,?,..." and appends the parsed values to values. "12,
    * 15" gives "?,?" and adds 12 and 15. An empty element such as in "12,,15" throws
    * NumberFormatException.
    */
   private String placeholders(String list, List<Long> values) {
       // Builds the placeholder text while filling values in the same pass, so the two cannot get
       // out of step.
       StringBuilder sb = new StringBuilder();
       // split drops trailing empty strings, so "12,15," still gives "?,?". A leading comma, as in
       // ",12", yields an empty first element and throws.
       String[] parts = list.split(",");
       for (int i = 0; i < parts.length; i++) {
           if (i > 0) sb.append(",");
           sb.append("?");
           // Whitespace around each element is trimmed before parsing. Values are added in element
           // order, which is the bind order Report0 relies on.
           values.add(Long.valueOf(parts[i].trim()));
       }
       return sb.toString();
   }

   /**
    * Returns the sort text unchanged when every character is allowed. This limits what can be
    * pasted into the ORDER BY clause, since that clause cannot use bind parameters.
    */
   private String orderColumns(String sort) {
       // Example: "t1.datumk, t1.veza" and "datumk desc" pass unchanged. "datumk;x" or "a-b"
       // throws IllegalArgumentException, which Report0 wraps into a BMException.
       for (int i = 0; i < sort.length(); i++) {
           char c = sort.charAt(i);
           if (!(Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == ','
                 || Character.isWhitespace(c)))
               throw new IllegalArgumentException("Neispravan redoslijed: " + sort);
       }
       return sort;
   }

   /**
    * Every table in the report uses these 12 columns. Cell colspans elsewhere must add up to 12
    * per row. The widths are relative weights, and setWidth(100) means the full page width.
    */
   private Table getTable() throws BadElementException, DocumentException {
       // The twelve columns in order are Veza, SI, temelj, the three dates, description, local
       // debit and credit, Dev, and foreign debit and credit.
       Table datatable = new Table(12);  
       // A negative offset pulls each table up against the previous one, so consecutive one-row
       // tables read as one grid.
       datatable.setOffset(-6f);
       
       // No padding and 1 point of spacing keep the stacked one-row tables tight.
       datatable.setPadding(0);
       datatable.setSpacing(1);
       // The weights sum to 101, so the description column gets 17/101, about 16.8 percent. On
       // portrait A4 with 26-point side margins that is about 91 of the 543 available points.
       float headerwidths[] = {7,3,5,8,8,8,17,12,12,3,9,9};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       // Pads short rows with empty cells so a row with fewer than 12 cells does not break the
       // layout.
       datatable.setAutoFillEmptyCells(true);
       // Tables have no borders by default. Only cells that call setBorder draw lines, such as the
       // header rows and the partner block's last row.
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);

       return datatable;
   }
   
 /**
  * Prints the partner block: a spacer row, then code plus name (1+1+5+5 = 12), then either a
  * contact row (2+10) or an empty 12-column row with a bottom border.
  */
 private void PartHead(long konto,String nazivk,long sifpart,String nazpart1,String nazpart2,String ulpart,String nazmje,String kontakt,String telefon){
  Cell cell=null;
  Table ltable;
   try {
     BaseFont wtimes =
           BaseFont.createFont(fontpath, "Cp1250", true);
     Font times8 = new Font(wtimes, 8, Font.NORMAL);
     // Built as one table so that the fit check moves the whole partner block to a new page
     // together.
     ltable = getTable();
       // An empty full-width spacer row with leading 8 separates the block from the previous
       // partner's rows.
       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(12);
       cell.setLeading(8);
       ltable.addCell(cell);

       // Partner code goes in column 1 and column 2 stays blank. The name covers columns 3 to 7,
       // and street with place covers columns 8 to 12.
       cell = new Cell(new Phrase(""+sifpart,times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);

       cell = new Cell(new Phrase("",times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       ltable.addCell(cell);

       // Both name parts are trimmed and joined with one space. The same applies to street and
       // place below.
       cell = new Cell(new Phrase(nazpart1.trim()+" "+nazpart2.trim(),times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(5);
       ltable.addCell(cell);

       cell = new Cell(new Phrase(ulpart.trim()+" "+nazmje.trim(),times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(5);
       ltable.addCell(cell);
       
       // Always true with the constructor's fixed value, so the contact row is the one printed.
       if (w_dali_komentar==1){

         cell = new Cell(new Phrase("Kontakt :",times8));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(2);
         cell.setBorder(Rectangle.BOTTOM);
         cell.setLeading(10);
         ltable.addCell(cell);

         // Telephone comes before the contact name, both trimmed and separated by one space.
         cell = new Cell(new Phrase(telefon.trim()+" "+kontakt.trim(),times8));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(10);
         cell.setBorder(Rectangle.BOTTOM);
         cell.setLeading(10);
         ltable.addCell(cell);      
      } else {
         cell = new Cell(new Phrase("",times8));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(12);
         cell.setBorder(Rectangle.BOTTOM);
         cell.setLeading(10);
         ltable.addCell(cell);      
      
      }
       // Needs 14 points of room. Otherwise the block moves to a new page under a repeated page
       // header.
       if (! writer.fitsPage(ltable, 14)) {
            document.newPage();
            PageHead(konto,nazivk);
       }
      // Added after the fit check, so the whole block lands on the same page as the header printed
      // just before it.
      document.add(ltable);
   }catch (Exception e) {
       e.printStackTrace();
   }  
   // Set even when an exception occurred above, so a failed header is not retried for every row.
   hdpart = true;
 }
   
/**
 * Prints the org unit name, the title with the period, the run date and the account, then the
 * two-row column header. It sets hdpage even if printing failed.
 */
private void PageHead(long konto,String nazivk)  {
  Table tablenaslov;
  Cell cellnaslov=null, cellz=null, cell=null;
   try {
     // Regular and bold fonts from fontpath and fontpathb, used at 8, 10 and 12 points.
     BaseFont wtimes =
           BaseFont.createFont(fontpath, "Cp1250", true);
     BaseFont wtimesb =
           BaseFont.createFont(fontpathb, "Cp1250", true);
     Font times8 = new Font(wtimes, 8, Font.NORMAL);
     Font times8b = new Font(wtimesb, 8, Font.BOLD);
     Font times10 = new Font(wtimes, 10, Font.NORMAL);
     Font times12b = new Font(wtimesb, 12, Font.BOLD);
// NAZIV OMZ
      tablenaslov = getTable();
      // The first table carries only the org unit name. It is added on its own so the title table
      // can use a different offset.
      cell = new Cell(new Phrase(w_nazivoj,times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      // Spans 11 of the 12 columns. Auto-fill supplies the last cell.
      cell.setColspan(11);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
   // NASLOVNA GLAVA
      tablenaslov = getTable();
      // This offset comes from logoOfset and leaves vertical room beside the logo drawn at an
      // absolute position.
      tablenaslov.setOffset(F_logoOfset);
       // Three centred full-width rows follow: title, period, and processing date with the
       // account.
       cellnaslov = new Cell(new Phrase("P R O M E T    P O    P A R T N E R I M A",times12b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(12);
       cellnaslov.setLeading(12);
       tablenaslov.addCell(cellnaslov);
       // datum od do
       cellnaslov = new Cell(
       new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+
                  Fun.FormatDate(wd_datumdo,stdateFormat) ,times10));
       // The period uses stdateFormat, not the dateFormat pattern the arguments were parsed with.
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(12);
       cellnaslov.setLeading(12);
       tablenaslov.addCell(cellnaslov);
       // datum danas
       cellnaslov = new Cell(new Phrase("DATUM OBRADE : "+Fun.FormatDate(new Date(),stdateFormat) +
       "    KONTO : " + konto + " " + nazivk.trim() ,
        times10));
       // The account shown comes from the arguments, which Report0 passes as o_konto and nazivk,
       // so each page names the account it lists.
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(12);
       cellnaslov.setLeading(12);
       tablenaslov.addCell(cellnaslov);
       document.add(tablenaslov);
   // zaglavlje tablice
       Table zagtable1 = getTable();
       // A small negative offset keeps the first header row close under the title.
       zagtable1.setOffset(-2f);
       
       // The first header row labels groups: "K U N S K I" spans the two local-amount columns and
       // "D E V I Z N I" the two foreign ones, above the second header row.
       cellz = new Cell(new Phrase("",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.TOP);
       cellz.setColspan(2);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);
       
       // "Broj" sits over the temelj column, and the three "Datum" labels sit over the three date
       // columns. The group labels line up over the two local and the two foreign amount columns,
       // 2+1+1+1+1+1+2+1+2 = 12.
       cellz = new Cell(new Phrase("Broj",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.TOP);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("Datum",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.TOP);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Datum",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.TOP);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Datum",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.TOP);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.TOP);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("K  U  N  S  K  I",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.TOP);
       cellnaslov.setLeading(8);
       cellz.setColspan(2);
       zagtable1.addCell(cellz);
     
       cellz = new Cell(new Phrase("",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.TOP);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("D  E  V  I  Z  N  I",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.TOP);
       cellz.setColspan(2);
       cellnaslov.setLeading(8);
       zagtable1.addCell(cellz);
       document.add(zagtable1);
       // The second header row is pulled up by -8 so it sits directly under the first. It has one
       // label per column with a bottom border.
       zagtable1 = getTable();
       zagtable1.setOffset(-8f);
       cellz = new Cell(new Phrase("Veza",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("SI",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Temelj.",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
       
       // Labels passed through Fun.Convert are converted before printing, while the others are
       // printed as written.
       cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Ra\u010duna"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Opis",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Duguje",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
	   
       cellz = new Cell(new Phrase(Fun.Convert("Potra\u017euje"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
	   
       cellz = new Cell(new Phrase(Fun.Convert("Dev"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Duguje",times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
	   
       cellz = new Cell(new Phrase(Fun.Convert("Potra\u017euje"),times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       document.add(zagtable1);
   } catch (Exception e) {
      // Errors are printed only, so a page may lack part of its header while hdpage is still set
      // below.
      e.printStackTrace();
   }   
   hdpage = true;
 }

/**
 * Returns the name of the org unit at level 10 for the company, or "" when there is no row. Any
 * error becomes a BMException with the same message.
 */
private String GetNazivOJ(String poduzece,String oj) throws BMException {
   String naziv = "";
   try {
     // Level 10 is fixed in the query, and only the company and org unit codes are bound.
     String sql = "select nazorgj   from torgjed  where        poduzece = ?" +
                  "   and nivoorg  = 10" +
                  "   and siforgj  = ?";
     PreparedStatement stmt_read = con.prepareStatement(sql);  
     stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
     stmt_read.setLong(2, Long.parseLong(oj.trim()));
     ResultSet rs = stmt_read.executeQuery();
     // Only the first row is used if several match.
     if (rs.next()) {
         naziv = Fun.myGetString(rs, "nazorgj").trim();
     } else {
         naziv = "";
     }
     rs.close();
     stmt_read.close();
     return naziv;
   }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // The message may be null, for instance for a NullPointerException when con is null.
        throw new BMException(sqle.getMessage()); 
   }   
 }

/**
 * Overrides the logo settings from the options file with the tlogo row for this company and org
 * unit. If there is no row, the options file values stay. All four size and position values being
 * "0" stops the report. Other errors are only printed.
 */
private boolean citaj_logo() throws BMException {
  try {
    // Matches on company and w_trgovina, the same org unit code used for the main query and for
    // GetNazivOJ.
    String sql = "select *    from tlogo  where poduzece = ?" +
                 " and   oj       = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
    stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      // The stored short file name is resolved under "resources/", relative to the working
      // directory.
      logoFile = "resources/"+ (rs.getString("fileshort")).trim();
      // A null column makes trim throw. The generic catch below only prints it, and the values
      // assigned before that column keep their new content.
      logoX = (rs.getString("logoxs")).trim();
      logoY = (rs.getString("logoys")).trim();
      logoposX = (rs.getString("logoposxs")).trim();
      logoposY = (rs.getString("logoposys")).trim();
      logoOfset = (rs.getString("logoofsets")).trim();
      // The values are compared as text after trim. "0" in all four stops the report, while "0.0"
      // in any of them does not count as zero.
      if  (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 &&
           logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0) {
          throw new BMException("Treba unijeti poziciju za mali logo");
      }
    }
    rs.close();
    stmt_read.close();
  } catch (BMException e) {
       // Rethrown with a fixed message, so the report stops before the PDF is opened.
       throw new BMException("Treba unijeti poziciju za mali logo");
  }  catch (Exception sqle) {
      // Database errors are printed only, and the options file values stay in effect.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }
  // The result is always true. Errors end either as a thrown BMException or as a printed message.
  return true;
}

/**
 * Looks up the invoice date for one partner and invoice number in the report year, already
 * formatted as dd.MM.yyyy by the database. Returns " " when there is no row and "" on an error.
 */
private String citaj_datumf(long sifpart,long veza)  
   {
  String w_datumf = "";
  try {
    // to_char is evaluated by the database, so the text already has the day.month.year layout and
    // is printed as returned.
    String sql = "select         to_char(datfak ,'dd.MM.yyyy') as datfak from tira  where poduzece = ?" + 
                 " and godina = ?" +
                 " and   brofak =  ?" +
                 " and   sifpart =  ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
    stmt_read.setLong(2, Long.parseLong(w_godina.trim()));
    // veza is bound as brofak and sifpart as the partner, so both must match the posting's own
    // values.
    stmt_read.setLong(3, veza);
    stmt_read.setLong(4, sifpart);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      // Only the first matching row is used.
      w_datumf = Fun.myGetString(rs, "datfak");
    } else {
      w_datumf = " ";
    }
    rs.close();
    stmt_read.close();
  }
  catch (Exception sqle) {
    // On error w_datumf keeps its initial "", while the no-row case returns " ". Both print as
    // blank cells.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  
  return w_datumf;
}

/**
 * Same as citaj_datumf but without the year condition. If several years hold the same invoice
 * number for the partner, the first row returned is used.
 */
private String citaj_datumf1(long sifpart,long veza)  
   {
  String w_datumf = "";
  try {
    // The same query without the godina condition, so a match in any year is accepted.
    String sql = "select         to_char(datfak ,'dd.MM.yyyy') as datfak from tira  where poduzece = ?" + 
                 " and   brofak =  ?" +
                 " and   sifpart =  ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
    stmt_read.setLong(2, veza);
    stmt_read.setLong(3, sifpart);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      // Takes the first row the database returns, and no order is requested.
      w_datumf = Fun.myGetString(rs, "datfak");
    } else {
      w_datumf = " ";
    }
    rs.close();
    stmt_read.close();
  }
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  
  return w_datumf;
}

  /**
   * Builds the report. The short wait on m only pauses about 100 ms before main returns. A
   * BMException is shown to the user in a dialog.
   */
  public static void main(String[] args) {
    try {
      // All work happens in the constructor, and main only waits and reports errors.
      Sk06p32_1 m = new Sk06p32_1(args);
        try {
          // wait requires holding m's monitor, hence the synchronized block. The call returns
          // after the 100 ms timeout unless the thread is interrupted.
          synchronized (m) {
            m.wait(100);
          }
        } catch (InterruptedException e) {} // wait for a bit
    } catch (BMException e) {
        e.printStackTrace();
        // Only a BMException reaches the dialog, shown without a parent window. Other runtime
        // exceptions from the constructor leave main uncaught.
        Fun.ErrDialog(null, e.getLocalizedMessage());
    }
    
  }

}
