/*
 * Builds a PDF of customer account cards from the tkupci table, can also copy the items to a
 * semicolon CSV file, and then hands the PDF path to Fun.run. The constructor reads settings
 * through IniXml, takes 22 positional arguments, checks the date range, and opens a JDBC
 * connection and a temporary PDF before calling Report0. Report0 runs one ordered query and walks
 * it with control breaks on account (konto) and partner. It writes one 13-column row per item and
 * partner and account totals at each break. The shared flags hdpage, hdpart and hdkonto record
 * which headings are already on the current page; the heading methods set them and the break logic
 * clears them.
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
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <p><b>Description: </b>
 * Prikazuje sadr~aj tablice TKUPCI
 * </p>
 */

public class Sk06p40_1 {

  // PDF dokument i pisac
  Document document = null;
  /**
   * Bound to document in the constructor; Report0 and the heading methods use it for fitsPage
   * checks, and Report0 uses it to draw the logo on the direct content.
   */
  PdfWriter writer;
  

  String  databaseDirectory = "";
  /**
   * Output PDF path; starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the
   * canonical path of a unique temp file when that can be created.
   */
  String  sNameOfPdf        = "";

  String acrobatpath  = "";
  String pdfDirectory = "";

  /**
   * JDBC settings read from the configuration with the literal "undef" as the fallback; dbDriver
   * must name a loadable driver class or the constructor fails.
   */
  String dbDriver   = "";
  String dbUrl      = "";
  String dbUser     = "";
  String dbPassword = "";

  /**
   * Logo settings: size limits (logoX/logoY), portrait and landscape positions (logoposX/Y and
   * logoposXr/Yr) and the first-page heading offset. All are kept as strings and parsed where
   * used; citaj_logo overrides the configuration values when a tlogo row exists.
   */
  String logoFile = "";
  String logoX     = "";
  String logoY     = "";
  String logoposX  = "";
  String logoposY  = "";
  String logoposXr  = "";
  String logoposYr  = "";
  String logoOfset = "";
  
  /**
   * Paths of the regular and bold font files, loaded with Cp1250 encoding by every drawing method
   * on each call.
   */
  String fontpath  = "";
  String fontpathb = "";

  float  F_logoOfset = 0.0f;

  /**
   * Single connection opened in the constructor, shared by Report0, GetNazivOJ and citaj_logo, and
   * closed after the document is closed.
   */
  Connection con;

  /**
   * Prefix for the temp PDF file name; File.createTempFile needs a prefix of at least three
   * characters, which this one has.
   */
  String naziv_liste = "Kontokartica_";

  /**
   * Raw command-line arguments, filled strictly by position in the constructor; w_poduzece and
   * w_trgovina are spliced into SQL text, so they must be plain numbers for the queries to stay
   * valid.
   */
  String
    w_poduzece    = "0",
    w_nivo        = "0",
    w_skladiste   = "0",
    w_trgovina    = "0",
    w_godina      = "0",
    w_status      = "0",
    w_operater    = "0",
    w_datumod     = "",
    w_datumdo     = "",
    w_sort        = "",
    w_konta       = "",
    w_partneri    = "",
    w_filter      = "",
    w_novastr     = "",
    w_odkonta     = "",
    w_dokonta     = "",
    w_odpartnera  = "",
    w_dopartnera  = "",
    w_wide        = "",
    w_oib         = "",
    w_adrslanja   = "",
    w_kontop      = "";

  /**
   * Street and place of the partner's object from tobjekt, refreshed for each item row and shown
   * by PartHead when b_adrslanja holds.
   */
  String  ulica_objekta  = "";
  String  mjesto_objekta = "";

  /**
   * Parsed period bounds; the query binds them as SQL dates for the inclusive datumk filter.
   */
  Date    wd_datumod;
  Date    wd_datumdo;

  /**
   * Calendar years of the period start and end, used in the year filter of the query.
   */
  int
    w_godod       = 0,
    w_goddo       = 0;

  /**
   * hdpage, hdpart and hdkonto tell whether the page, partner and account headings are already
   * printed; PageHead, PartHead and KontoHead set them to true and Report0 clears them at breaks.
   * prvastranica stays true until the first PageHead call, which alone gets the logo offset. The
   * b_ flags mirror the "1" switches among the arguments.
   */
  boolean
    hdpage        = false,
    hdpart        = false,
    hdkonto       = false,
    prvastranica  = true,
    b_wide        = false,
    b_oib         = false,
    b_adrslanja   = false,
    b_kontop      = false;

  /**
   * stdateFormat formats dates in the PDF and CSV; dateFormat is replaced from the configuration
   * and parses the two date arguments.
   */
  String
    stdateFormat = "dd.MM.yyyy",
    dateFormat   = "dd/MM/yyyy";

  /**
   * Company colours from FunColor: color_a1 fills column headings, color_b1 fills partner headings
   * and is swapped for a while by UkupnoPartner, color_c1 fills account totals, and border_color
   * outlines cells.
   */
  Color
    color_a1 , color_b1 , color_c1 , color_d1, color_e1 , color_f1,
    color_b2 ,
    border_color;

  /**
   * CSV writer, opened in Report0 only when bcsv is true and closed at the end of Report0.
   */
  protected BufferedWriter out = null;

  /**
   * True when a CSV output path is given as the last argument.
   */
  boolean bcsv = false;

  String w_outFile = "";

  /**
   * Platform line separator, so CSV lines end with CR LF only where the platform uses it.
   */
  String CRLF = System.getProperty("line.separator");

  /**
   * Runs the whole report in order: configuration, arguments, validation, connection, PDF
   * creation, Report0 and handing the result to Fun.run. Needs at least 22 arguments; a shorter
   * array throws ArrayIndexOutOfBoundsException, which is not a BMException and reaches main
   * directly. Bad dates, connection failures, missing logo positions and an empty result surface
   * as BMException.
   */
  public Sk06p40_1 (String[] args) throws BMException {
    try {
      // Loads the configuration into IniXml.opcije; a failure is only printed and construction
      // goes on.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","undef");
    acrobatpath       = IniXml.opcije.get("acrobatpath","undef");
    dbDriver          = IniXml.opcije.get("dbDriver","undef");
    dbUrl             = IniXml.opcije.get("dbUrl","undef");
    dbUser            = IniXml.opcije.get("dbUser","undef");
    dbPassword        = IniXml.opcije.get("dbPassword","undef");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Fallback PDF path, kept if the temp file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // Arguments are taken strictly by position, args[0] to args[21]; reordering the caller's array
    // shifts every meaning.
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
    w_novastr     = args[12];
    w_odkonta     = args[13];
    w_dokonta     = args[14];
    w_odpartnera  = args[15];
    w_dopartnera  = args[16];
    w_wide        = args[17];
    w_oib         = args[18];
    w_adrslanja   = args[19];
    w_kontop      = args[20];
    w_outFile     = args[21];

    // w_poduzece must parse as an int here, otherwise NumberFormatException escapes the
    // constructor.
    FunColor.Init_Color(Integer.parseInt(w_poduzece));
    color_a1     = FunColor.Color_a_1;
    color_b1     = FunColor.Color_b_1;
    color_c1     = FunColor.Color_d_1;
    color_d1     = FunColor.Color_d_1;
    color_e1     = FunColor.Color_e_1;
    color_f1     = FunColor.Color_f_1;
    color_b2     = FunColor.Color_b_2;
    border_color = FunColor.Color_Border;

    // Any non-empty path turns on the CSV copy.
    if (w_outFile.compareTo("")!=0) {
      bcsv = true;
    }

    // Wide page ?
    if (w_wide.compareTo("1")==0) {
      // Only the exact string "1" turns an option on; values such as "true" or " 1" leave it off.
      b_wide = true;
    }

    // OIB ?
    if (w_oib.compareTo("1")==0) {
      b_oib = true;
    }

    // Adresa slanja ?
    if (w_adrslanja.compareTo("1")==0) {
      b_adrslanja = true;
    }

    // Grupiranje po partneru pa po kontu ?
    if (w_kontop.compareTo("1")==0) {
      b_kontop = true;
    }

    // Analiziraj datume
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);

    // Dohvati datumOd
    try {
      // Parsing uses the configured pattern (default dd/MM/yyyy) in SimpleDateFormat's default
      // lenient mode, so a day such as 32 rolls into the next month instead of failing.
      wd_datumod = df.parse(w_datumod);
    }
    catch (Exception ep) {
      // Any parse failure becomes a BMException with a fixed message, and the parse error itself
      // is dropped.
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }

    // Dohvati datumDo
    try {
      wd_datumdo = df.parse(w_datumdo);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }

    // Da li je datumOd > datumDo, baci iznimku
    if (wd_datumod.after(wd_datumdo)) {
      // Equal start and end dates pass, since only a strictly later start is rejected.
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }

    // Extracts the two years for the query's year filter; a range inside one year gives w_godod ==
    // w_goddo.
    GregorianCalendar  datgod = new GregorianCalendar();
    datgod.setTime(wd_datumod);
    w_godod = datgod.get(Calendar.YEAR);

    datgod.setTime(wd_datumdo);
    w_goddo = datgod.get(Calendar.YEAR);

    // Dohvati ime direktorija u kojem se stvaraju PDF dokumenti
    File pdfDirFile = new File(pdfDirectory);

    // createTempFile adds a unique part between the prefix and the .pdf suffix, so each run writes
    // a new file in pdfDirectory.
    File  pdfFile = new File(naziv_liste);
    try {
      pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
      sNameOfPdf = pdfFile.getCanonicalPath();
    }
    catch (Exception sqle) {
      // On failure the fallback path set earlier is used and the error is only printed.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {
      String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class registers it with DriverManager before
      // getConnection; any failure is rethrown as BMException with the original message.
      java.lang.Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

    // These configuration values are read before citaj_logo runs below, so a tlogo row in the
    // database overrides them.
    logoFile = IniXml.opcije.get("logoFile","undef");
    logoX     = IniXml.opcije.get("logoX","undef");
    logoY     = IniXml.opcije.get("logoY","undef");
    logoposX  = IniXml.opcije.get("logoposX","undef");
    logoposY  = IniXml.opcije.get("logoposY","undef");
    
    logoposXr  = IniXml.opcije.get("logoposXr","undef");
    logoposYr  = IniXml.opcije.get("logoposYr","undef");

    logoOfset = IniXml.opcije.get("logoOfset","undef");
    fontpath  = IniXml.opcije.get("fontpath","undef");
    fontpathb = IniXml.opcije.get("fontpathb","undef");

    try {
      // A non-numeric offset is only printed, and F_logoOfset then stays 0.
      F_logoOfset = Float.parseFloat(logoOfset);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // All PDF writing sits in this try: a BMException keeps its message for the caller, while any
    // other exception is only printed, and the PDF is then neither closed nor handed to Fun.run.
    try {
      // read logo
      citaj_logo();

      // Stvori novi iText dokument
      if (b_wide) {
        // Landscape A4 when b_wide; margins are 26 points left and right and 25 top and bottom in
        // both orientations.
        document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      }
      else {
        document = new Document(PageSize.A4, 26, 26, 25, 25);
      }

      // Dohvati objekt koji omogucava stvaranje PDF dokumenata
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // Kreiraj event
      if (b_wide) {
        // The page-event helper matches the orientation and is registered before document.open, so
        // it is active from the first page.
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
        // Postavi event na objekt koji ga upravlja
        writer.setPageEvent(events);
      }
      else {
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        // Postavi event na objekt koji ga upravlja
        writer.setPageEvent(events);
      }

      // Metadata must be added before document.open to be written.
      document.addAuthor("Example Software");
      document.addCreator("Sk06p40");
      document.addSubject("Listanje konto kartica");

      document.open();

      // Report0 needs the document open and the connection live; it throws BMException when the
      // query returns no rows.
      Report0();

      // Closing finishes the PDF file; Fun.run below gets its path only after that.
      document.close();

      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Fun.run receives the finished PDF path as its only argument.
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);

    }
    catch (BMException ep) {
      // Rewraps the BMException with the same message.
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Runs the item query and streams its rows into the PDF and the optional CSV. Rows arrive sorted
   * by partner then account (b_kontop) or by account then partner. A change of either key closes
   * the previous group with totals from the running wp_ (partner) and wk_ (account) sums, and the
   * headings are reprinted through the hd flags before the next item row. Home-currency and
   * foreign amounts are summed separately, the foreign sums having the d suffix. The method ends
   * with the totals of the last group.
   */
  private void Report0 () throws BMException {

    ResultSet  rs;

    // Values of the current item row, overwritten on every iteration.
    long  veza      = 0;
    int   si        = 0;
    long  temelj    = 0;

    Date  datumk    = null;
    Date  datumd    = null;

    String opis     = "";
    int    oznaka   = 0;
    double iznos    = 0;
    int    dev      = 0;
    double iznosd   = 0;
    int    os       = 0;

    int    kam      = 0;

    long   sifpart  = 0;
    String nazpart1 = "";
    String nazpart2 = "";
    String ulpart   = "";
    String nazmje   = "";
    String oib      = "";

    long   konto    = 0;
    String nazivk   = "";

    // Keys of the previous group; 0 means no group yet, so the first row prints no totals.
    long o_sifpart  = 0;
    long o_konto    = 0;

    // Running sums: wp_ per partner, wk_ per account, wu_ across all rows; dug and pot follow the
    // Duguje and Potrazuje columns.
    double  wp_dug   = 0;
    double  wp_pot   = 0;
    double  wk_dug   = 0;
    double  wk_pot   = 0;
    double  wu_dug   = 0;
    double  wu_pot   = 0;

    double  wp_dugd   = 0;
    double  wp_potd   = 0;
    double  wk_dugd   = 0;
    double  wk_potd   = 0;
    double  wu_dugd   = 0;
    double  wu_potd   = 0;

    try {
      // true embeds the font in the PDF; Cp1250 is the Central European code page used for the
      // text.
      BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);

      // Stvori fontove
      Font times8  = new Font(wtimes, 8, Font.NORMAL);

      // The pattern groups thousands and forces two decimals, e.g. 1234567.5 becomes 1,234,567.50
      // with the default locale's symbols.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // Logo
      PdfContentByte cb = writer.getDirectContent();
      // Defaults used if parsing fails. Parsing stops at the first bad value and keeps the values
      // parsed before it; e.g. a good logoX with a bad logoY gives the configured width, height 50
      // and the default position.
      float  logoMaxWidth  = 100F;
      float  logoMaxHeight = 50F;
      float  logoLeft      = 400F;
      float  logoTop       = 790F;

      try {
        logoMaxWidth  = Float.parseFloat(logoX);
        logoMaxHeight = Float.parseFloat(logoY);
        // Landscape pages take the separate logoposXr/logoposYr pair.
        if (b_wide) {
          logoLeft= Float.parseFloat(logoposXr);
          logoTop = Float.parseFloat(logoposYr);
        }
        else {
          logoLeft= Float.parseFloat(logoposX);
          logoTop = Float.parseFloat(logoposY);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // Image.getInstance reads the file named by logoFile; a missing file throws and ends Report0
      // with a BMException.
      Image jpeg = Image.getInstance(logoFile);
      // first resize it
      jpeg.scaleToFit(logoMaxWidth, logoMaxHeight);
      // scaleToFit keeps the aspect ratio, e.g. a 400x100 image fits 100x50 as 100x25. The matrix
      // (w,0,0,h) draws it unrotated with its lower-left corner at logoLeft/logoTop, on the direct
      // content of the first page and outside the text flow; PageHead's first offset leaves room
      // for it.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoLeft, logoTop);

      String strsql = "";

      //==================================================================
      // Napravi kursor za čitanje partnera
      //==================================================================
      strsql =          "select t1.*,";
      // Items from tkupci with the partner's name, address, OIB and place and the account name,
      // left-joined so an item without a matching partner or account row still appears, with those
      // columns null.
      strsql = strsql + "        t2.nazpart1,";
      strsql = strsql + "        t2.nazpart2,";
      strsql = strsql + "        t2.ulpart,";
      strsql = strsql + "        t2.oib,";
      strsql = strsql + "        t2.kontakt,";
      strsql = strsql + "        t3.nazivk,";
      strsql = strsql + "        t4.nazmje";
      strsql = strsql + "     from tkupci t1";
      strsql = strsql + "        left join tpartner t2 on";
      strsql = strsql + "             t2.poduzece  = t1.poduzece and";
      strsql = strsql + "             t2.sifpart   = t1.sifpart";
      strsql = strsql + "             left join tkonto t3 on";
      strsql = strsql + "               t3.poduzece  = t1.poduzece and";
      strsql = strsql + "               t3.konto     = t1.konto";
      strsql = strsql + "           left join tmjesto t4 on";
      strsql = strsql + "                t4.sifmje  = t2.sifmje";
      // Company, year and unit values are spliced into the text, while the dates and filters below
      // are bound as parameters.
      strsql = strsql + "  where t1.poduzece = " + w_poduzece;
      // Year filter: all rows of the start year, plus rows of later years whose si is not 1, up to
      // the end year. With a range from year Y to Y+1 this keeps every Y row and only those Y+1
      // rows whose si differs from 1.
      strsql = strsql + "   and ((t1.godina = " + w_godod + " ) or (t1.si<>1 and t1.godina > " + w_godod + ")) ";
      strsql = strsql + "   and t1.godina  <= " + w_goddo;
      strsql = strsql + "   and t1.oj       = " + w_trgovina;
      // Inclusive date filter on datumk, bound as parameters 1 and 2.
      strsql = strsql + "   and t1.datumk between ? and ? ";

      // Konta
      if (w_konta.compareTo("") != 0) {
        // An explicit account list takes precedence over the from/to range; the two are never
        // combined.
        strsql = strsql + " and t1.konto = any(?)";
      }
      else {
        if (w_odkonta.compareTo("") != 0) {
          strsql= strsql + " and t1.konto >= ?";
        }
        if (w_dokonta.compareTo("") != 0) {
          strsql= strsql + " and t1.konto <= ?";
        }
      }

      // Partneri
      if (w_partneri.compareTo("") != 0) {
        // The partner list likewise replaces the partner range when given.
        strsql = strsql + " and t1.sifpart = any(?)";
      }
      else {
        if (w_odpartnera.compareTo("") != 0) {
          strsql= strsql + " and t1.sifpart >= ?";
        }
        if (w_dopartnera.compareTo("") != 0) {
          strsql= strsql + " and t1.sifpart <= ?";
        }
      }

      // The fixed leading sort keys produce the grouping that the break logic relies on; rows of
      // one group must arrive together, or each return to a key would print another set of totals.
      strsql = strsql + " order by ";

      // Jesu li raèuni grupirani po partneru ?
      if (b_kontop) {
        strsql= strsql + "t1.sifpart, t1.konto, ";
      }
      else {
        strsql= strsql + "t1.konto, t1.sifpart, ";
      }
      // w_sort is appended as raw SQL after the fixed keys and must not be empty, because the
      // fixed part ends with a comma.
      strsql= strsql + w_sort;

      // A scrollable result set is needed for the beforeFirst call below.
      PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

      stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
      // Placeholders are numbered in the same order as the conditions were appended above; e.g.
      // with no account list, only w_odkonta set and a partner list, parameter 3 is w_odkonta and
      // parameter 4 is the partner array.
      int p = 3;
      if (w_konta.compareTo("") != 0) {
        // The list is split on comma plus space only, so "5, 7" gives two elements while "5,7"
        // gives the single element "5,7"; the elements become a numeric array for = any(?).
        stmt.setArray(p++, con.createArrayOf("numeric", w_konta.split(", ")));
      }
      else {
        // Range bounds are bound as strings and compared with the numeric columns by the database.
        if (w_odkonta.compareTo("") != 0) stmt.setString(p++, w_odkonta);
        if (w_dokonta.compareTo("") != 0) stmt.setString(p++, w_dokonta);
      }
      if (w_partneri.compareTo("") != 0) {
        stmt.setArray(p++, con.createArrayOf("numeric", w_partneri.split(", ")));
      }
      else {
        if (w_odpartnera.compareTo("") != 0) stmt.setString(p++, w_odpartnera);
        if (w_dopartnera.compareTo("") != 0) stmt.setString(p++, w_dopartnera);
      }

      rs = stmt.executeQuery();

      // Reads one row only to test for an empty result; an empty result stops the report with a
      // BMException before any item table or CSV output.
      if (rs.next()==false) {
        throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
      }

      // Rewinds so that the loop's first next() returns that same first row.
      rs.beforeFirst();

      // Priprema CSV izlazne datoteke
      if (bcsv) {
        // FileWriter uses the platform default encoding and overwrites an existing file; the
        // header names the 13 fields written for each item.
        out = new BufferedWriter(new FileWriter(w_outFile));
        String rec = "Konto;Šifra part.;Naziv partnera;Veza;Simbol;Br.Temeljnice;Dat.Kniženja;Dat.Dospijeća;Kamate;Opis;Duguje;Potražuje;OS" + CRLF;
        out.write(rec);
      }

      // Èitaj otvorene stavke
      Cell  cell = null;
      Table datatable = null;

      // Makes the first PageHead call of the report use the logo offset.
      prvastranica = true;

      while (rs.next()) {

        konto   = Fun.myGetLong(rs,"konto");
        sifpart = Fun.myGetLong(rs,"sifpart");

        // A group break happens when either key differs from the previous row; on the first row
        // both old keys are 0, so the break only loads the heading data.
        if (konto != o_konto || sifpart != o_sifpart) {

          // Partner-then-account grouping: any change closes the account, and a partner change
          // also closes the partner and may start a new page.
          if (b_kontop) {

            // Ako se partner ili konto promijenio, ispiši ukupno konto
            if ((o_sifpart != sifpart && o_sifpart != 0) || (o_konto != konto && o_konto != 0)) {
              // Totals use o_konto and nazivk of the finished group, since nazivk is reloaded only
              // further down.
              UkupnoKonto(null,wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
              // Resetting after printing keeps each account's sums separate; hdkonto=false forces
              // a new account heading.
              wk_potd = 0; wk_dugd = 0; wk_pot = 0; wk_dug = 0;
              hdkonto = false;
            }

            // Ako se sifraparta promijenila, ispiši ukupno partner
            if (o_sifpart != sifpart && o_sifpart != 0) {
              UkupnoPartner(null,wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);
              wp_potd = 0; wp_dugd = 0; wp_pot = 0; wp_dug = 0;
              hdpart  = false;
              // With the new-page switch the next partner starts on a fresh page, so the page
              // heading has to be redrawn.
              if (w_novastr.compareTo("1")==0) {
                document.newPage();
                hdpage = false;
              }

            }

          }
          else {
            // Prethodni raèun je zavrsen, ispiši ukupno partner
            if (o_sifpart != 0) {
              // Account-then-partner grouping: every break closes the partner, because a new
              // account also means a new partner group.
              UkupnoPartner(null,wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);
              wp_potd = 0; wp_dugd = 0; wp_pot = 0; wp_dug = 0;
              hdpart  = false;
            }

            // Je li se konto promijenio ?
            if (o_konto != konto && o_konto != 0) {
              // Ako da, ispiši ukupno za to konto
              UkupnoKonto(null,wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
              // UkupnoKonto has already started a new page in this mode, so both the page and
              // partner headings are cleared.
              wk_potd = 0; wk_dugd = 0; wk_pot = 0; wk_dug = 0;
              hdpage  = false;
              hdpart  = false;
            }
            else if (w_novastr.compareTo("1")==0) {
              // Stampati svaki partner na novoj stranici ?
              document.newPage();
              // Same account, new partner: a new page only with the new-page switch; otherwise the
              // next partner continues on the current page under a new partner heading.
              hdpage  = false;
              hdpart  = false;
            }
          }

          // Dohvati podatke partnera i konta
          nazpart1 = Fun.myGetString(rs,"nazpart1");
          // Heading data comes from the first row of the new group.
          nazpart2 = Fun.myGetString(rs,"nazpart2");
          ulpart   = Fun.myGetString(rs,"ulpart");
          nazmje   = Fun.myGetString(rs,"nazmje");
          nazivk   = Fun.myGetString(rs,"nazivk");

          // The "OIB: " prefix is added here; PartHead shows it only when b_oib is set.
          oib      = "OIB: "+Fun.myGetString(rs,"oib");

          o_sifpart = sifpart;
          o_konto   = konto;

        }

        // Item values; the printed date is read from datfak, while the query filters on datumk.
        veza      = Fun.myGetLong(rs,"veza");
        si        = Fun.myGetInt(rs,"si");
        temelj    = Fun.myGetLong(rs,"temelj");
        datumk    = Fun.myGetDate(rs,"datfak");
        datumd    = Fun.myGetDate(rs,"datumd");
        opis      = Fun.myGetString(rs,"opis").trim();
        oznaka    = Fun.myGetInt(rs,"oznaka");
        iznos     = Fun.myGetDouble(rs,"iznos");
        dev       = Fun.myGetInt(rs,"dev");
        iznosd    = Fun.myGetDouble(rs,"iznosd");
        os        = Fun.myGetInt(rs,"os");

        kam       = Fun.myGetInt(rs,"kam");

        // Na uskom ispisu skrati predugi opis na 22 znaka
        if (!b_wide) {
          // On narrow pages descriptions are cut to 22 characters. For lengths 16 to 21, substring
          // throws, the empty catch ignores it and the text stays whole, so only texts over 22
          // characters change.
          if (opis.length() > 15) {
            try {
              opis = opis.substring(0,22);
            }
            catch (Exception e) {
            }
          }
        }

        // dohvati adresu slanja
        String sql_readadr  = "";
        // Looks up the partner's object address in tobjekt once per item row; when several objects
        // exist, the first returned row is used.
        sql_readadr  =           "select  ulica     ,";
        sql_readadr  = sql_readadr + " mjesto        ";
        sql_readadr  = sql_readadr + " from tobjekt    ";
        sql_readadr  = sql_readadr + "    where ";
        sql_readadr  = sql_readadr + "              sifpart =  " + sifpart;
        Statement stmt_read = con.createStatement();
        ResultSet rs1 = stmt_read.executeQuery(sql_readadr);

        // b_adrslanja is recomputed for each row: it is true only when the option was requested
        // and an object exists, so PartHead otherwise falls back to the plain address.
        if (rs1.next()) {
          ulica_objekta  = Fun.myGetString(rs1,"ulica");
          mjesto_objekta = Fun.myGetString(rs1,"mjesto");
          b_adrslanja = (w_adrslanja.compareTo("1")==0);
        }
        else {
          b_adrslanja = false;
        }
        rs1.close();
        stmt_read.close();

        // Provjeri je li zaglavlje stranice veæ ispisano
        if (!hdpage) {
          // Headings are printed lazily before the first item of a page, partner or account, using
          // the flags cleared at breaks.
          PageHead(o_konto,nazivk);
        }

        // Provjeri je li zaglavlje partnera veæ ispisano
        if (!hdpart) {
          PartHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);
        }

        // Jesu li raèuni odvojeni po partneru ?
        if (b_kontop) {
          // Provjeri je li zaglavlje konta veæ ispisano
          if (!hdkonto) {
            KontoHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);
          }
        }

        // Stvori tabelu za ispis podataka
        datatable = getTable();
        // Each item is its own one-row table; the negative offset pulls it up against the previous
        // table so the rows look continuous.
        datatable.setOffset(-4.0f);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        cell = new Cell(new Phrase(""+veza,times8));
        // Cells follow the 13 columns of getTable: veza, si, temelj, two dates, kam, opis, two
        // home-currency amount columns, dev, two foreign amount columns and os.
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        cell = new Cell(new Phrase(""+si,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        cell = new Cell(new Phrase(""+temelj,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćeli
        cell = new Cell(new Phrase(Fun.FormatDate(datumk,stdateFormat),times8));
        // Fun.FormatDate renders the date with stdateFormat.
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćeli
        cell = new Cell(new Phrase(Fun.FormatDate(datumd,stdateFormat),times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        cell = new Cell(new Phrase(""+kam,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        cell = new Cell(new Phrase(opis,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        // ovisno o tome je li stavka duguje ili potražuje
        if (oznaka == 1) {
          // oznaka 1 puts the amount in the first amount column and adds it to the dug sums; any
          // other value uses the second column and the pot sums.
          cell = new Cell(new Phrase(fiznos.format(iznos),times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("",times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          wp_dug += iznos;
          wk_dug += iznos;
          wu_dug += iznos;
        }
        else {
          cell = new Cell(new Phrase("",times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznos),times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          wp_pot += iznos;
          wk_pot += iznos;
          wu_pot += iznos;
        }

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        cell = new Cell(new Phrase(""+dev,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        // The foreign amount follows the same oznaka rule, so an item fills only one of the two
        // foreign columns.
        if (oznaka == 1) {
          cell = new Cell(new Phrase(fiznos.format(iznosd),times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("",times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          wp_dugd += iznosd;
          wk_dugd += iznosd;
          wu_dugd += iznosd;
        }
        else {
          cell = new Cell(new Phrase("",times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(iznosd),times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
          cell.setBorderColor(border_color);
          datatable.addCell(cell);

          wp_potd += iznosd;
          wk_potd += iznosd;
          wu_potd += iznosd;
        }

        // Kreiraj ćeliju, dodaj je u tabelu,
        // postavi horizontalno poravnanje ćelije,
        cell = new Cell(new Phrase(""+os,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
        cell.setBorderColor(border_color);
        datatable.addCell(cell);

        if (bcsv) {
          // The CSV line carries only the home-currency amount, in the Duguje or Potrazuje field
          // chosen by oznaka; newlines in the description become spaces so the record stays on one
          // line.
          out.write(o_konto+";"+sifpart+";"+nazpart1.trim()+";"+veza+";"+si+";"+temelj+";"+Fun.FormatDate(datumk,stdateFormat)+";"+Fun.FormatDate(datumd,stdateFormat)+";"+kam+";"+opis.replaceAll("\\n"," ")+";");
          if (oznaka == 1) {
            out.write(fiznos.format(iznos)+";;");
          }
          else {
            out.write(";"+fiznos.format(iznos)+";");
          }
          out.write(os+";"+CRLF);
        }

        // If the row does not fit with 26 extra points, a new page is started and all headings are
        // redrawn, so a row never appears without them.
        if (!writer.fitsPage(datatable, 26)) {
          document.newPage();

          PageHead(o_konto,nazivk);

          PartHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);

          if (b_kontop) {
            KontoHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);
          }

        }

        // Dodaj tabelu da stranice
        document.add(datatable);

      }

      //==============================================================================================
      // Ispiši ukupno za partnera i ukupno za knjigu konta
      //==============================================================================================

      // Provjeri je li zaglavlje stranice veæ ispisano
      if (!hdpage) {
        // Reprints any heading whose flag is still false before the closing totals.
        PageHead(o_konto,nazivk);
      }

      // Provjeri je li zaglavlje partnera veæ ispisano
      if (!hdpart) {
        PartHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);
      }

      if (b_kontop) {
        // Provjeri je li zaglavlje konta veæ ispisano
        if (!hdkonto) {
          KontoHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);
        }
      }

      // The closing totals share one table, so they are placed, and moved to a new page, together.
      datatable = getTable();

      if (b_kontop) {
        // The order mirrors the grouping: the account total comes before the partner total with
        // b_kontop, after it otherwise. Passing the table makes the methods only append rows.
        UkupnoKonto(datatable,wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
      }

      UkupnoPartner(datatable,wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);

      if (!b_kontop) {
        UkupnoKonto(datatable,wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
      }

      // Only this combined table is checked for fit; on overflow all headings are repeated above
      // it.
      if (!writer.fitsPage(datatable, 5)) {
        document.newPage();

        PageHead(o_konto,nazivk);

        PartHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);

        if (b_kontop) {
          KontoHead(o_konto, nazivk, o_sifpart, nazpart1,nazpart2,ulpart,ulica_objekta, mjesto_objekta, oib,nazmje);
        }

      }

      document.add(datatable);


      // Result set, statement and CSV writer are closed here on the normal path.
      rs.close();
      stmt.close();

      if (bcsv) {
        out.close();
      }
    }
    catch (BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      // Other failures are printed and wrapped in BMException so the constructor reports them.
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }

  /**
   * Adds two bold rows for a partner: the debit and credit sums of both amount kinds, then their
   * balances dug-pot and dugd-potd. With tab null it builds, places and adds its own table, moving
   * to a new page with a page heading if needed. With a table given it only appends rows for the
   * caller to add. Exceptions are printed and swallowed, so the report goes on without the totals;
   * e.g. dug 150.00 and pot 40.00 give a balance of 110.00.
   */
  private void UkupnoPartner( Table tab,
                              double dug,
                              double pot,
                              double dugd,
                              double potd,
                              long   konto,
                              String nazivk
                              ) {

    try {
      // Bold font from fontpathb, loaded on each call.
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8  = new Font(wtimesb, 8, Font.BOLD);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Table ltable;

      if (tab == null) {
        ltable = getTable();
      }
      else {
        ltable = tab;
      }

      // Pulls the totals up close to the last item row.
      ltable.setOffset(-4.0f);

      Cell cell = null;
      // color_b1 is the shared partner-heading colour; it is switched to the totals colour for
      // this block and set back at the end.
      color_b1  =  FunColor.Color_d_2;

      // Prazno
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      // Six empty columns put the label under the description column and the sums under the amount
      // columns; each row adds up to 13 columns.
      cell.setColspan(6);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("Ukupno partner",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(potd),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      // Prazno
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(6);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("SALDO-PARTNER",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      // Balance row: the home-currency balance under the first amount column, two blank columns,
      // the foreign balance under the first foreign amount column, and two blanks to complete 13.
      cell = new Cell(new Phrase(fiznos.format((dug-pot)),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(1);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      // Prazno
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format((dugd-potd)),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(1);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      if (bcsv) {
        // The CSV gets the home-currency sums and balance in the Duguje/Potrazuje fields, and the
        // balance line is followed by a blank line.
        out.write(";;Ukupno partner;;;;;;;;"+fiznos.format(dug)+";"+fiznos.format(pot)+";;"+CRLF);
        out.write(";;SALDO PARTNER;;;;;;;;"+fiznos.format(dug-pot)+";;;"+CRLF+CRLF);
      }

      if (tab == null) {

        // Only a table this method places itself is checked for fit; after a page break only the
        // page heading is redrawn, not the partner heading.
        if (!writer.fitsPage(ltable, 5)) {
          document.newPage();

          PageHead(konto,nazivk);
        }

        document.add(ltable);

      }

      // Restores the normal partner-heading colour for the next PartHead.
      color_b1 = FunColor.Color_b_1;

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * Adds the account total and account balance rows, built like UkupnoPartner but with a
   * four-column label and color_c1 fill. With tab null it places its own table and, in
   * account-then-partner mode, then starts a new page so that each account begins on a fresh page;
   * Report0 clears hdpage to match. Exceptions are printed and swallowed.
   */
  private void UkupnoKonto( Table tab,
                            double dug,
                            double pot,
                            double dugd,
                            double potd,
                            long   konto,
                            String nazivk
                            ) {

    try {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8  = new Font(wtimesb, 8, Font.BOLD);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Table ltable;

      if (tab == null) {
        ltable = getTable();
      }
      else {
        ltable = tab;
      }

      // A positive offset leaves a gap above the account totals, unlike the partner totals, which
      // sit tight against the rows.
      ltable.setOffset(5.0f);

      Cell cell = null;

      // Prazna ćelija
      cell = new Cell(new Phrase(" ",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      // 3 blank columns plus a 4-column label make 7, so the sums again land under the amount
      // columns.
      cell.setColspan(3);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("Ukupno konto",times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(4);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(potd),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      // Prazna ćelija
      cell = new Cell(new Phrase(" ",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(3);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("SALDO-KONTO",times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(4);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format((dug-pot)),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      // Prazna ćelija
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(2);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format((dugd-potd)),times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(2);
      ltable.addCell(cell);

      if (bcsv) {
        // As with partner totals, only the home-currency figures reach the CSV.
        out.write(";;Ukupno konto;;;;;;;;"+fiznos.format(dug)+";"+fiznos.format(pot)+";;"+CRLF);
        out.write(";;SALDO KONTO;;;;;;;;"+fiznos.format(dug-pot)+";;;"+CRLF+CRLF);
      }

      if (tab == null) {

        if (!writer.fitsPage(ltable, 5)) {
          document.newPage();

          PageHead(konto,nazivk);
        }

        document.add(ltable);

        // The page break is skipped for partner-then-account grouping, where several accounts of
        // one partner share a page.
        if (!b_kontop) {
          document.newPage();
        }

      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Creates the empty 13-column, full-width, borderless table used for every block, so that the
   * columns line up across separate tables. On portrait pages the relative widths sum to 100. On
   * wide pages, columns 0 to 11 other than the description are scaled by 8.28/11.69, and the
   * description takes the rest of 100. E.g. those eleven sum to 75.8, which scales to about 53.69,
   * so the description gets about 46.31, while the last column keeps 2.5.
   */
  private Table getTable() throws BadElementException, DocumentException {

    Table datatable = new Table(13);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0.0f);
    datatable.setSpacing(1.0f);

    float[]   headerwidths = { 5.8f, 3.0f, 4.0f, 8.0f, 8.0f, 2.0f, 21.7f, 12.0f, 12.0f, 3.0f, 9.0f, 9.0f, 2.5f};
    if (b_wide) {
      float sumw = 0.0f;
      for (int i=0;i<12;i++) {
		    headerwidths[i]=(float) (headerwidths[i] * 8.28 / 11.69);
		    if (i!=6) {
          sumw += headerwidths[i];
        }
      }
      headerwidths[6] = (100.0f - sumw);
    }
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    // Auto-fill pads short rows with empty cells, e.g. PageHead's 12-column unit-name row gets one
    // filler cell.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;

  }


  /**
   * Same layout as getTable; PageHead uses it for the first row of the column heading.
   */
  private Table getTableZag() throws BadElementException, DocumentException {

    Table datatable = new Table(13);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0.0f);
    datatable.setSpacing(1.0f);

    float[]   headerwidths = { 5.8f, 3.0f, 4.0f, 8.0f, 8.0f, 2.0f, 21.7f, 12.0f, 12.0f, 3.0f, 9.0f, 9.0f, 2.5f};
    if (b_wide) {
      float sumw = 0.0f;
      for (int i=0;i<12;i++) {
		    headerwidths[i]=(float) (headerwidths[i] * 8.28 / 11.69);
		    if (i!=6) {
          sumw += headerwidths[i];
        }
      }
      headerwidths[6] = (100.0f - sumw);
    }
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;

  }

  /**
   * Adds the partner heading row on color_b1: code, name, address and OIB across 13 columns, with
   * left and right borders only at the row ends. If it does not fit with 36 points to spare, it
   * moves to a new page with a fresh page heading. hdpart is set even when building the row fails,
   * so a failed heading is not retried.
   */
  private void PartHead(long konto,String nazivk,long sifpart, String nazpart1, String nazpart2, String ulpart, String ulica_objekta, String mjesto_objekta, String oib, String nazmje) {

    try {
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8  = new Font(wtimes, 8, Font.NORMAL);

      Table ltable = getTable();
      ltable.setOffset(0.0f);
      Cell cell = null;

      // Šifra partnera
      cell = new Cell(new Phrase(sifpart+"",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      // Prazno
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      // Naziv partnera
      cell = new Cell(new Phrase(nazpart1.trim()+" "+nazpart2.trim(),times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      // Adresa partnera
      if (b_adrslanja) {
        // The object address is appended in parentheses only when Report0 found an object for the
        // partner and the option is set.
        cell = new Cell(new Phrase(ulpart.trim()+", "+nazmje.trim()+" (za objekt "+ulica_objekta.trim()+", "+mjesto_objekta.trim()+")",times8));
      }
      else {
        cell = new Cell(new Phrase(ulpart.trim()+", "+nazmje.trim(),times8));
      }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);


      // The OIB cell is always added, blank when the option is off, so the row still spans 13
      // columns.
      if (b_oib) {
        cell = new Cell(new Phrase(oib.trim(),times8));
      }
      else {
        cell = new Cell(new Phrase("",times8));
      }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      // The 36-point margin keeps a heading from sitting alone at the bottom of a page without
      // room for items.
      if (!writer.fitsPage(ltable, 36)) {
        document.newPage();

        PageHead(konto,nazivk);
      }

      document.add(ltable);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    hdpart = true;
  }

  /**
   * Adds the account heading (code and name), which Report0 calls only in partner-then-account
   * mode. On overflow it starts a new page and redraws the page and partner headings, because this
   * heading belongs below the partner heading. Sets hdkonto afterwards.
   */
  private void KontoHead(long konto,String nazivk,long sifpart, String nazpart1, String nazpart2, String ulpart, String ulica_objekta, String mjesto_objekta, String oib, String nazmje) {

    try {
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8  = new Font(wtimes, 8, Font.NORMAL);

      Table ltable = getTable();
      Cell cell = null;

      // Konto
      cell = new Cell(new Phrase(konto+"",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      ltable.addCell(cell);

      // Prazno
      cell = new Cell(new Phrase("",times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      ltable.addCell(cell);

      // Naziv konta
      cell = new Cell(new Phrase(nazivk.trim(),times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      // 1 + 1 + 11 = 13 columns.
      cell.setColspan(11);
      cell.setBorder(Rectangle.BOTTOM);
      ltable.addCell(cell);

      if (!writer.fitsPage(ltable, 36)) {
        document.newPage();
        PageHead(konto,nazivk);
        PartHead(konto, nazivk, sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib,nazmje);
      }

      document.add(ltable);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    hdkonto = true;
  }


  /**
   * Draws the page heading: unit name, title, period, an account line in account-then-partner
   * mode, and the two-row column heading. Only the first call of a report uses the logo offset as
   * the table offset, pushing the heading below the logo drawn on page one; ofs stays 50 if
   * logoOfset does not parse. Queries the unit name on every call and sets hdpage.
   */
  private void PageHead(long konto,String nazivk) {

    try {
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

      Font times8  = new Font(wtimes, 8, Font.NORMAL);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      Font times12b = new Font(wtimesb, 12, Font.BOLD);

      float ofs = 50.0f;
      try {
        ofs = Float.parseFloat(logoOfset);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      Table tablenaslov = getTable();

      if (prvastranica) {
        tablenaslov.setOffset(ofs);
        prvastranica = false;
      }

      Cell cell = null;

      // Ispiši naziv objekta
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(12);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);

      tablenaslov = getTable();

      // Ispiši naslov
      Cell cellnaslov = new Cell(new Phrase("K O N T O    K A R T I C E    K U P A C A",times12b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(13);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);

      // Ispiši zadani period
      cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat),times10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(13);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);

      // Ispiši knjigu konta
      if (!b_kontop) {
        // In account-then-partner mode each account starts on its own page, so the account appears
        // in the title; otherwise KontoHead shows it under each partner.
        cellnaslov = new Cell(new Phrase("ZA KONTO : " + konto + " " + nazivk.trim(),times10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan(13);
        cellnaslov.setLeading(12f);
        tablenaslov.addCell(cellnaslov);
      }

      document.add(tablenaslov);

      // Zaglaje
      Table zagtable1 = getTableZag();
      zagtable1.setOffset(-2.0f);

      Cell cellz = null;

      //Prazno
      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT );
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //Prazno
      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT );
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //Broj
      cellz = new Cell(new Phrase("Broj",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT );
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //Datum
      cellz = new Cell(new Phrase("Datum",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT );
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //Datum
      cellz = new Cell(new Phrase("Datum",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT );
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //Prazno
      cellz = new Cell(new Phrase("",times8b));
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //Prazno
      cellz = new Cell(new Phrase("",times8b));
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //Kunski iznosi
      cellz = new Cell(new Phrase(((Fun.Str2Int(w_godina) < 2023) ? 
    		  									"K   U   N   S   K   I" : ""),times8b));
      // The home-currency group label is shown only when the year argument, converted by
      // Fun.Str2Int, is below the threshold in the condition; otherwise the cell is blank but
      // still spans two columns.
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      cellz.setColspan(2);
      zagtable1.addCell(cellz);

      //Devizni iznosi
      cellz = new Cell(new Phrase("D  E  V  I  Z  N  I",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      // The foreign group spans three columns, dev and its two amount columns; with seven single
      // cells, this span, the two-column span and the last cell, row one totals 13.
      cellz.setColspan(3);
      zagtable1.addCell(cellz);

      //Prazno
      cellz = new Cell(new Phrase("",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT );
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

      zagtable1 = getTable();
      // The second heading row is pulled up against the first to look like one block.
      zagtable1.setOffset(-4.0f);

      //Veza
      cellz = new Cell(new Phrase("Veza",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //SI
      cellz = new Cell(new Phrase("SI",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Tem
      cellz = new Cell(new Phrase("Tem.",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Raèuna
      cellz = new Cell(new Phrase(Fun.Convert("Ra\u010duna"),times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Dospijeæa
      cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"),times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Kamate
      cellz = new Cell(new Phrase(Fun.Convert("K"),times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Opis
      cellz = new Cell(new Phrase("Opis",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Duguje
      cellz = new Cell(new Phrase("Duguje",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Potrazuje
      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Dev
      cellz = new Cell(new Phrase(Fun.Convert("Dev"),times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Duguje
      cellz = new Cell(new Phrase("Duguje",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      // Potrazuje
      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      //OS
      cellz = new Cell(new Phrase("Os",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    hdpage = true;
  }

  /**
   * Returns the trimmed name of the organisational unit at nivoorg 10 with the given company and
   * code, or an empty string when no row matches. Query errors are printed and rethrown as
   * BMException.
   */
  private String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";

    try {
      String sql = "";
      sql = sql + "select nazorgj  ";
      sql = sql + "  from torgjed ";
      sql = sql + " where        poduzece = " + poduzece;
      sql = sql + "   and nivoorg  = 10";
      sql = sql + "   and siforgj  = " + oj;

      Statement  stmt_read = con.createStatement();
      ResultSet  rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        naziv = Fun.myGetString(rs,"nazorgj").trim();
      }
      else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();

      return naziv;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Loads the logo file, size, positions and offset for the company and unit from tlogo,
   * overriding the configuration values; without a row the configuration values stay. Throws
   * BMException when the size and portrait position are all "0". Other errors, such as a null
   * column reaching trim(), are printed and ignored. Returns true whenever it returns.
   */
  private boolean citaj_logo() throws BMException {
    try {
      String sql = "";
      sql = sql + "select *  ";
      sql = sql + "  from tlogo ";
      sql = sql + " where poduzece = " + w_poduzece.trim();
      sql = sql + " and   oj       = " + w_trgovina.trim();

      Statement  stmt_read = con.createStatement();
      ResultSet  rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        // The stored short name is resolved under resources/, relative to the working directory.
        logoFile  = "resources/"+rs.getString("fileshort").trim();
        logoX    = rs.getString("logoxs").trim();
        logoY    = rs.getString("logoys").trim();
        logoposX = rs.getString("logoposxs").trim();
        logoposY = rs.getString("logoposys").trim();
        logoOfset= rs.getString("logoofsets").trim();

        logoposXr = rs.getString("logoposxls").trim();
        logoposYr = rs.getString("logoposyls").trim();

        logoOfset= rs.getString("logoofsets").trim();

        // Only all four portrait values being "0" is rejected; one non-zero value is enough to
        // pass, and the landscape pair is not checked.
        if  (logoX.compareTo("0")     ==0
          && logoY.compareTo("0")    ==0
          && logoposX.compareTo("0") ==0
          && logoposY.compareTo("0") ==0) {
          throw new BMException("Treba unijeti poziciju za mali logo");
        }
      }

      rs.close();
      stmt_read.close();

    }
    catch (BMException e) {
      // Rethrown with the same fixed text.
      throw new BMException("Treba unijeti poziciju za mali logo");
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Entry point: all work happens in the constructor, and any exception is printed and shown
   * through Fun.ErrDialog with its localized message.
   */
  public static void main(String[] args) {
    try {
      Sk06p40_1 m = new Sk06p40_1(args);

      try {
        m.wait(100);
      }
      catch (Exception e) {
        // Ne treba nista
      }

    }
    catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null,e.getLocalizedMessage());
    }
  }

}
