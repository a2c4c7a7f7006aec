/*
 * Builds a PDF report of customer account cards and, optionally, a semicolon-separated CSV copy,
 * with all the work started from the constructor. The constructor reads configuration and 22
 * positional arguments, checks the date range, opens a temporary PDF file and a JDBC connection,
 * and then calls Report0 between document.open and document.close. Report0 runs one sorted query
 * and walks the rows as a two-level control break over account and partner. It calls PageHead,
 * PartHead and KontoHead for headings, and UkupnoPartner and UkupnoKonto for subtotals. These
 * helpers share the document, the writer, the connection, the CSV writer and the hdpage, hdpart
 * and hdkonto flags, which record which headings are already on the current page.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
 * Keeps the report state in instance fields, so the heading and total helpers can read the options
 * and write to the same document without passing them around.
 */
public class Sk06p02_1 {
  /**
   * Created in the constructor as portrait or landscape A4 and shared by every helper; tables are
   * added to it in the order the rows arrive.
   */
  Document document = null;
  /**
   * Bound to document and the output file; its fitsPage checks decide where the helpers start a
   * new page, and its direct content carries the logo.
   */
  PdfWriter writer;
  String databaseDirectory = "";
  /**
   * Path of the output PDF: it first gets pdfDirectory + naziv_liste + ".pdf" and is replaced by
   * the canonical path of a temp file when that file can be created.
   */
  String sNameOfPdf = "";
  String acrobatpath = "";  
  String pdfDirectory = "";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  /**
   * Logo settings, read from configuration as text and then overwritten by citaj_logo when a tlogo
   * row exists; Report0 and PageHead parse them to floats and use defaults when parsing fails.
   */
  String logoFile="";
  String logoX="";
  String logoY="";
  String logoposX="";
  String logoposY="";
  String logoposXr="";
  String logoposYr="";
  String logoOfset="";
  /**
   * Font file paths for the normal and bold faces; every heading and total helper loads them again
   * with Cp1250 encoding and embedding on.
   */
  String fontpath="";
  String fontpathb="";

  float F_logoOfset = 0.0f;

  /**
   * Opened in the constructor and used by Report0, GetNazivOJ and citaj_logo; it is closed after
   * document.close.
   */
  Connection con;
  
  /**
   * Prefix for both the temp file name and the fallback PDF name.
   */
  String naziv_liste = "Kontokartica_";
  /**
   * Raw command-line values kept as strings; most are pasted into SQL text or compared with "1" or
   * the empty string.
   */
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
  String w_novastr = "";
  String w_odkonta = "";
  String w_dokonta = "";
  String w_odpartnera = "";
  String w_dopartnera = "";
  String w_wide = "";
  String w_oib = "";
  String w_adrslanja = "";
  String w_kontop = "";
  String ulica_objekta = "";
  String mjesto_objekta = "";

  /**
   * Parsed forms of w_datumod and w_datumdo; the constructor rejects a start date that is after
   * the end date.
   */
  Date wd_datumod;
  Date wd_datumdo;
  /**
   * Calendar years of the two dates, used to limit t1.godina in the main query.
   */
  int w_godod = 0;
  int w_goddo = 0;
  /**
   * Heading flags: PageHead, PartHead and KontoHead set them to true, and Report0 clears them at a
   * group break or a page break, so the next detail row reprints the missing heading.
   */
  boolean hdpage = false;
  boolean hdpart = false;
  boolean hdkonto = false;
  /**
   * True until PageHead has run once; only that first heading is pushed down by the logo offset.
   */
  boolean prvastranica = true;

  /**
   * Switches set from arguments equal to "1": landscape layout, OIB on the partner line, object
   * address on the partner line, and partner-then-account grouping.
   */
  boolean b_wide = false;
  boolean b_oib = false;
  boolean b_adrslanja = false;
  boolean b_kontop = false;
  
  /**
   * Pattern for every date printed in the PDF and the CSV, while dateFormat, which the dateFormat
   * option can change, is used only to parse the two input dates.
   */
  String stdateFormat="dd.MM.yyyy";
  String dateFormat="dd/MM/yyyy";

  /**
   * Colours taken from FunColor after Init_Color for the company; UkupnoPartner also swaps
   * color_b1 for a while.
   */
  Color color_a1;
  Color color_b1;
  Color color_c1;
  Color color_d1;
  Color color_e1;
  Color color_f1;
  Color color_b2;
  Color border_color;

  /**
   * CSV writer, opened in Report0 only when bcsv is true; the total helpers also write to it, but
   * only when bcsv is set.
   */
  protected BufferedWriter out = null;
  boolean bcsv = false;
  String w_outFile = "";
  /**
   * Platform line separator, which ends every CSV record.
   */
  String CRLF = System.getProperty("line.separator");


  /**
   * Runs the whole report: configuration, argument parsing and checks, file and connection setup,
   * building the PDF, and passing it on. A date or connection error, or a failure while building
   * the report, comes out as BMException with the original message.
   */
  public Sk06p02_1(String[] args) throws BMException {

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each option falls back to "undef" when it is absent, except dateFormat, which falls back to
    // dd/MM/yyyy.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Fallback output path, kept if creating the temp file below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // Arguments are positional, and all 22 of them (indices 0 to 21) must be present; a shorter
    // array makes the constructor throw before the PDF file or the connection is opened.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_datumod = args[7];
    w_datumdo = args[8];
    w_sort = args[9];
    w_konta = args[10];
    w_partneri  = args[11];
    w_novastr = args[12];
    w_odkonta = args[13];
    w_dokonta  = args[14];
    w_odpartnera = args[15];
    w_dopartnera = args[16];
    w_wide = args[17];
    w_oib = args[18];
    w_adrslanja = args[19];
    w_kontop = args[20];
    w_outFile = args[21];


    // The company code is parsed as an int here, so a non-numeric code stops the run at this
    // point.
    FunColor.Init_Color(Integer.parseInt(w_poduzece));
    color_a1 = FunColor.Color_a_1;
    color_b1 = FunColor.Color_b_1;
    color_c1 = FunColor.Color_d_1;
    color_d1 = FunColor.Color_d_1;
    color_e1 = FunColor.Color_e_1;
    color_f1 = FunColor.Color_f_1;
    color_b2 = FunColor.Color_b_2;
    border_color = FunColor.Color_Border;

    // A non-empty output path turns on the CSV copy.
    if (w_outFile.compareTo("") != 0) {
      bcsv = true;
    }

    // Each switch is on only for the exact string "1"; any other value, such as "true", leaves it
    // off.
    if (w_wide.compareTo("1") == 0) {
      b_wide = true;
    }
    if (w_oib.compareTo("1") == 0) {
      b_oib = true;
    }
    if (w_adrslanja.compareTo("1") == 0) {
      b_adrslanja = true;
    }

    if (w_kontop.compareTo("1") == 0) {
      b_kontop = true;
    }
    
    // Both dates must match the parsing pattern; with dd/MM/yyyy, "01/03/2023" parses, but
    // "2023-03-01" throws and is reported with the start-date message.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumod = df.parse(w_datumod);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }

    try {
      wd_datumdo = df.parse(w_datumdo);
    }
    catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal dates are allowed; only a start date after the end date is rejected.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }
    // Example: 15.11.2022 to 31.01.2023 gives w_godod 2022 and w_goddo 2023.
    GregorianCalendar datgod = new GregorianCalendar();
    datgod.setTime(wd_datumod);
    w_godod = datgod.get(Calendar.YEAR);

    datgod.setTime(wd_datumdo);
    w_goddo = datgod.get(Calendar.YEAR);


    //********* create the temporary PDF file ************************************
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);

    // The temp file gets a unique name built from naziv_liste and ".pdf" inside pdfDirectory; on
    // failure the error is printed and the fallback sNameOfPdf stays.
    try {
      pdffile1 = File.createTempFile(naziv_liste, ".pdf" , pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {
      String databaseDriverName = dbDriver;
      // Loading the configured driver class lets DriverManager find it; a failure here or while
      // connecting ends the run with BMException.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

    // Logo and font options are read after the connection is open, and citaj_logo below may
    // overwrite the logo options with values from the database.
    logoFile = IniXml.opcije.get("logoFile", "undef");
    logoX = IniXml.opcije.get("logoX", "undef");
    logoY = IniXml.opcije.get("logoY", "undef");
    logoposX = IniXml.opcije.get("logoposX", "undef");
    logoposY = IniXml.opcije.get("logoposY", "undef");
    logoposXr = IniXml.opcije.get("logoposXr", "undef");
    logoposYr = IniXml.opcije.get("logoposYr", "undef");
    logoOfset = IniXml.opcije.get("logoOfset", "undef");
    fontpath = IniXml.opcije.get("fontpath", "undef");
    fontpathb = IniXml.opcije.get("fontpathb", "undef");

    // Non-numeric text, such as "undef", gives 0.
    try { F_logoOfset = Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }

    try {
      // Must run before Report0, because Report0 parses the logo values that citaj_logo may have
      // replaced.
      citaj_logo();
      // Rotated A4 when the wide switch is on; the margins are 26 left and right and 25 top and
      // bottom in both cases.
      if (b_wide) {
        document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      }
      else {
        document = new Document(PageSize.A4, 26, 26, 25, 25);
      }
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // The page-event class is chosen to match the page orientation.
      if (b_wide) {
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
        writer.setPageEvent(events);
      }
      else {
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);
      }
      
      document.addAuthor("Acme Software d.o.o.");
      document.addCreator("Sk06p02");
      document.addSubject("Listanje konto kartica");
      // The document must be open before Report0 draws the logo or adds any table.
      document.open();

      Report0();

      // Closing the document finishes the PDF file before its path is passed on.
      document.close();
      try {
        con.close();
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Fun.run receives the finished PDF path as its only argument.
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }

  /**
   * Builds the report body from one query. Rows arrive sorted by the two group keys, and each
   * change of key writes subtotals for the group just closed, with headings reprinted through the
   * hd flags. Each row becomes a 13-column table added to the document and, when CSV is enabled, a
   * CSV line. After the last row, the totals of the open groups go into one final table.
   */
  private void Report0() throws BMException {
    // Values of the current row, refreshed for every row; partner and account names are refreshed
    // only when a group changes.
    long veza = 0;
    int si = 0;
    long temelj = 0;
    java.util.Date datumk = null;
    java.util.Date datumd = null;
    String opis = "";
    int oznaka = 0;
    double iznos = 0.0;
    int dev = 0;
    double iznosd = 0.0;
    int os = 0;
    int kam = 0;
    long sifpart = 0;
    String nazpart1 = "";
    String nazpart2 = "";
    String ulpart = "";
    String nazmje = "";
    String oib = "";
    long konto = 0;
    String nazivk = "";
    // Keys of the group being printed. Both start at 0, which the break checks treat as no
    // previous group, so the first row prints no totals.
    long o_sifpart = 0;
    long o_konto = 0;

    // Running sums per partner (wp), per account (wk) and for the whole report (wu), each split
    // into debit and credit; names ending in d hold the iznosd sums.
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
      // Cp1250 encoding with embedding on, as in every helper.
      BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8     = new Font(wtimes, 8, Font.NORMAL);
      
      // Two decimals with thousands grouping; for example, 1234567.5 prints as 1,234,567.50 in an
      // English locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      PdfContentByte cb = writer.getDirectContent();

      // Default logo bounds and position. Parsing stops at the first value that fails, so that
      // value and every value after it keep their defaults.
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;

      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        // Landscape pages take the separate logoposXr and logoposYr position.
        if (b_wide) {
          x = Float.parseFloat(logoposXr);
          y = Float.parseFloat(logoposYr);
        }
        else {
          x = Float.parseFloat(logoposX);
          y = Float.parseFloat(logoposY);
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }

      // The image is scaled to fit within a by b, keeping its proportions, and drawn once, on the
      // page that is current at this point, with its lower-left corner at x, y.
      Image jpeg =  Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

      String strsql = "";

      // Joins partner, account and place names onto each tkupci row. The year filter keeps every
      // row of the start year and rows of later years up to the end year whose si is not 1; for
      // 2022 to 2023, a 2023 row with si 1 is dropped. Company, year and unit values are pasted
      // into the text, while the dates are bound as parameters 1 and 2.
      strsql = "select t1.*,"
             + "        t2.nazpart1,"
             + "        t2.nazpart2,"
             + "        t2.ulpart,"
             + "        t2.oib,"
             + "        t2.kontakt,"
             + "        t3.nazivk,"
             + "        t4.nazmje"
             + "      from tkupci t1"
             + "        left join tpartner t2 on"
             + "             t2.poduzece  = t1.poduzece and"
             + "             t2.sifpart   = t1.sifpart "
             + "             left join tkonto t3 on "
             + "               t3.poduzece  = t1.poduzece and"
             + "             t3.konto     = t1.konto   "
             + "           left join tmjesto t4 on "
             + "                t4.sifmje  = t2.sifmje  "
             + "   where t1.poduzece = "+w_poduzece+" "
             + "   and ((t1.godina = "+w_godod+" ) or "
             + "        (t1.si<>1 and t1.godina > "+w_godod+")) "
             + "   and t1.godina  <= "+ w_goddo + " "
             + "   and t1.oj       = "+ w_trgovina + " "
             + "   and t1.datumk between ? and ? ";

      // An explicit account list takes precedence over the from/to range, and an empty bound adds
      // no condition.
      if (w_konta.compareTo("") != 0) {
        strsql += " and t1.konto = any(?)";
      }
      else {
        if (w_odkonta.compareTo("") != 0) {
          strsql += " and t1.konto >= ?";
        }
        if (w_dokonta.compareTo("") != 0) {
          strsql += " and t1.konto <= ?";
        }
      }
      // Partners follow the same rule as accounts.
      if (w_partneri.compareTo("") != 0) {
        strsql += " and t1.sifpart = any(?)";
      }
      else {
        if (w_odpartnera.compareTo("") != 0) {
          strsql += " and t1.sifpart >= ?";
        }
        if (w_dopartnera.compareTo("") != 0) {
          strsql += " and t1.sifpart <= ?";
        }
      }

      // The first two sort keys set the grouping that the break logic depends on: partner then
      // account under b_kontop, otherwise account then partner. w_sort is appended as given after
      // a trailing comma, so it must be non-empty and valid in an ORDER BY list.
      strsql += " order by ";
      if (b_kontop) {
        strsql += "t1.sifpart, t1.konto, ";
      }
      else {
        strsql += "t1.konto, t1.sifpart, ";
      }
      strsql += w_sort;

      // Scroll-insensitive, so that beforeFirst can move the cursor back after the test for an
      // empty result.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setDate(1,new java.sql.Date(wd_datumod.getTime()) );
      stmt.setDate(2,new java.sql.Date(wd_datumdo.getTime()) );
      // Parameters are bound in exactly the order the conditions were appended. For example, with
      // no account list, w_odkonta 1200, no w_dokonta and the partner list "5, 7", 1200 is bound
      // at 3 and the partner array at 4.
      int p = 3;
      if (w_konta.compareTo("") != 0) {
        // Lists must separate codes with a comma and a space; "5,7" would become a single element.
        stmt.setArray(p++, con.createArrayOf("numeric", w_konta.split(", ")));
      }
      else {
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

      ResultSet rs = stmt.executeQuery();
      // An empty result stops the report with a message before any CSV file is created.
      if(!rs.next()) {
        throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
      }
      // Rewinds, so the loop below starts again from the first row.
      rs.beforeFirst();

      if (bcsv) {
        String rec = "";
        // FileWriter creates or overwrites the file; the header row names the same 13 fields that
        // each detail line fills.
        out = new BufferedWriter(new FileWriter(w_outFile));

        rec = "Konto;\u0160ifra part.;Naziv partnera;Veza;Simbol;Br.Temeljnice;Dat.Kni\u017eenja;Dat.Dospije\u0107a;Kamate;Opis;Duguje;Potra\u017euje;OS"
            + CRLF;
        out.write(rec);
      }

      Cell cell = null;
      Table datatable = null;
      prvastranica = true;
      while(rs.next()) {
        konto = Fun.myGetLong(rs,"konto");
        sifpart = Fun.myGetLong(rs,"sifpart");

        // A group break happens when either key differs from the previous row; with nonzero keys,
        // the first row always enters here.
        if (konto != o_konto || sifpart != o_sifpart) {
          // Partner-then-account order: the account is the inner group, so its totals close
          // whenever either key changes. Partner totals follow only when the partner changed,
          // optionally on a new page.
          if (b_kontop) {
            if ((o_sifpart != sifpart && o_sifpart != 0)
              || (o_konto != konto && o_konto != 0)) {
              // Passing null makes UkupnoKonto build and add its own table; the account sums then
              // restart, and the account heading is due again.
              UkupnoKonto(null, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
              wk_potd = 0.0;
              wk_dugd = 0.0;
              wk_pot = 0.0;
              wk_dug = 0.0;
              hdkonto = false;
            }

            if (o_sifpart != sifpart && o_sifpart != 0) {
              UkupnoPartner(null, wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);
              wp_potd = 0.0;
              wp_dugd = 0.0;
              wp_pot = 0.0;
              wp_dug = 0.0;
              hdpart = false;
              // Only the exact value "1" asks for a new page per partner; clearing hdpage makes
              // the next row reprint the page heading.
              if (w_novastr.compareTo("1") == 0) {
                document.newPage();
                hdpage = false;
              }
            }
          }
          else {
            // Account-then-partner order: the partner is the inner group, so every break after the
            // first closes the partner, even when only the account changed.
            if (o_sifpart != 0) {
              UkupnoPartner(null, wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);
              wp_potd = 0.0;
              wp_dugd = 0.0;
              wp_pot = 0.0;
              wp_dug = 0.0;
              hdpart = false;
            }

            // When the account also changed, its totals follow; UkupnoKonto with a null table then
            // starts a new page itself, and both headings are reprinted for the new account.
            if (o_konto != konto && o_konto != 0) {
              UkupnoKonto(null, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
              wk_potd = 0.0;
              wk_dugd = 0.0;
              wk_pot = 0.0;
              wk_dug = 0.0;
              hdpage = false;
              hdpart = false;
            }
            else {
              // Only the partner changed: with w_novastr "1" each partner starts a new page;
              // otherwise the next partner heading follows on the same page.
              if (w_novastr.compareTo("1") == 0) {
                document.newPage();
                hdpage = false;
                hdpart = false;
              }
            }
          }
          // Names are read once per group from the joined columns and reused for every row and for
          // the headings.
          nazpart1 = Fun.myGetString(rs,"nazpart1");
          nazpart2 = Fun.myGetString(rs,"nazpart2");
          ulpart = Fun.myGetString(rs,"ulpart");
          nazmje = Fun.myGetString(rs,"nazmje");
          nazivk = Fun.myGetString(rs,"nazivk");

          // The prefix is added even when the column is empty; PartHead shows it only when b_oib
          // is on.
          oib = "OIB: " + Fun.myGetString(rs,"oib");

          // The keys are updated only after the closing totals, so those totals still received the
          // previous account code and name.
          o_sifpart=sifpart;
          o_konto = konto;
        }

        veza = Fun.myGetLong(rs,"veza");
        si = Fun.myGetInt(rs,"si");
        temelj = Fun.myGetLong(rs,"temelj");
        datumk = Fun.myGetDate(rs,"datumk");
        datumd = Fun.myGetDate(rs,"datumd");
        opis = Fun.myGetString(rs,"opis").trim();
        oznaka = Fun.myGetInt(rs,"oznaka");
        iznos = Fun.myGetDouble(rs,"iznos");
        dev = Fun.myGetInt(rs,"dev");
        iznosd = Fun.myGetDouble(rs,"iznosd");
        os = Fun.myGetInt(rs,"os");
        kam = Fun.myGetInt(rs,"kam");

        // In portrait mode, descriptions longer than 15 characters are cut to their first 22
        // characters, so a 30-character text becomes 22; the empty catch keeps shorter text
        // unchanged.
        if (!b_wide) {
          if (opis.length() > 15) {
            try {
              opis = opis.substring(0,22);
            } catch (Exception e) {}
          }
        }

        // Looks up an object address for the row's partner on every row, with sifpart pasted into
        // the text; only the first returned row is used.
        String sql_readadr =
             "select  ulica   , "
           + " mjesto "
           + "      from tobjekt "
           + "    where       "
           + "        sifpart =  " + sifpart;

        Statement stmt_read = con.createStatement();
        ResultSet rs1 = stmt_read.executeQuery(sql_readadr);

        // b_adrslanja is recomputed for each row: the address suffix is shown only when the option
        // is "1" and this partner has a tobjekt row. Without a row, the old street and place
        // values remain but are not shown.
        if (rs1.next()) {
          ulica_objekta = Fun.myGetString(rs1, "ulica");
          mjesto_objekta = Fun.myGetString(rs1, "mjesto");
          b_adrslanja = w_adrslanja.compareTo("1") == 0;
        }
        else {
          b_adrslanja = false;
        }
        rs1.close();
        stmt_read.close();


        // Headings are printed just before the first detail row that needs them, in the order
        // page, partner, account.
        if (!hdpage) {
          PageHead(o_konto, nazivk);
        }

        if (!hdpart) {
          PartHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
        }

        if (b_kontop && !hdkonto) {
          KontoHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
        }

        // Each detail row is its own 13-column table, so page fitting can be decided row by row.
        datatable = getTable();
        // Offset -4 pulls each row up against the one before it, so the detail lines read as one
        // grid.
        datatable.setOffset(-4);

         //********* Veza   ************************************
         cell = new Cell(new Phrase(""+veza, times8));
         // Border 15 is the sum of the iText top, bottom, left and right flags (1 + 2 + 4 + 8), so
         // every data cell is boxed.
         cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Si ************************************
         cell = new Cell(new Phrase(""+si, times8));
         cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Temelj ************************************
         cell = new Cell(new Phrase(""+temelj, times8));
         cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Datum kn. ************************************
         cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));
         cell.setHorizontalAlignment(cell.ALIGN_CENTER);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Datum dosp. ************************************
         cell = new Cell(new Phrase(Fun.FormatDate(datumd, stdateFormat), times8));
         cell.setHorizontalAlignment(cell.ALIGN_CENTER);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Kam ************************************
         cell = new Cell(new Phrase("" + kam, times8));
         cell.setHorizontalAlignment(cell.ALIGN_LEFT);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Opis ************************************
         cell = new Cell(new Phrase(opis, times8));
         cell.setHorizontalAlignment(cell.ALIGN_LEFT);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Iznos ************************************
         if (oznaka == 1) {
           cell = new Cell(new Phrase(fiznos.format(iznos), times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("" , times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);
 
           wp_dug += iznos;
           wk_dug += iznos;
           wu_dug += iznos;
         }
         else {
           cell = new Cell(new Phrase("" , times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(iznos), times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);

           wp_pot += iznos;
           wk_pot += iznos;
           wu_pot += iznos;
         }

         //********* Dev ************************************
         cell = new Cell(new Phrase(""+dev, times8));
         cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         //********* Iznosd ************************************
         if (oznaka == 1) {
           cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("" , times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);

           wp_dugd += iznosd;
           wk_dugd += iznosd;
           wu_dugd += iznosd;
         }
         else {
           cell = new Cell(new Phrase("" , times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
           cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
           cell.setBorder(15);
           cell.setBorderColor(border_color);
           datatable.addCell(cell);

           wp_potd += iznosd;
           wk_potd += iznosd;
           wu_potd += iznosd;
         }


         //********* Os ************************************
         cell = new Cell(new Phrase(""+os, times8));
         cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
         cell.setBorder(15);
         cell.setBorderColor(border_color);
         datatable.addCell(cell);

         // Semicolon CSV line: the amount goes in field 11 for debit or field 12 for credit,
         // matching the header, and newlines in the description become spaces so each record stays
         // on one line. Only iznos is written, not iznosd.
         if (bcsv) {
           out.write(o_konto+";"+sifpart+";"+nazpart1.trim()+";"+veza+";"+si+";"+temelj+";"+
           Fun.FormatDate(datumk, stdateFormat)+";"+Fun.FormatDate(datumd, stdateFormat)+";"+kam+";"+
           opis.replaceAll("\\n", " ") + ";");
           
           if (oznaka == 1) {
             out.write(""+fiznos.format(iznos)+";;");
           }
           else {
             out.write(";"+fiznos.format(iznos)+";");
           }
           out.write(""+os+";"+CRLF);
         }

         // When the row would not fit with a 26-point margin, a new page is started and every
         // heading for the current group is reprinted before the row.
         if( !writer.fitsPage(datatable, 26) ) {
           document.newPage();
           PageHead(o_konto, nazivk);
           PartHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
           if (b_kontop) {
             KontoHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
           }
         }

         document.add(datatable);

      }

      // Prints any heading not yet on the page before the closing totals.
      if (!hdpage) {
        PageHead(o_konto, nazivk);
      }
      if (!hdpart) {
        PartHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
      }

      if (b_kontop && !hdkonto) {
        KontoHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
      }

      // The final totals are collected in one table passed to the helpers, so they do not add it
      // themselves; it is placed below as one block, inner group first, in the same order as at a
      // break.
      datatable = getTable();
      if (b_kontop) {
        UkupnoKonto(datatable, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
      }
      UkupnoPartner(datatable, wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);
      if (!b_kontop) {
        UkupnoKonto(datatable, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
      }

      // Margin 5 here, so the combined totals need less free space than a detail row.
      if( !writer.fitsPage(datatable, 5) ) {
        document.newPage();
        PageHead(o_konto, nazivk);
        PartHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
        if (b_kontop) {
          KontoHead(o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
        }
      }

      document.add(datatable);

      // Closed after the last total has been added.
      rs.close();
      stmt.close();

      if (bcsv) {
        out.close();
      }

    } catch (BMException ep) {
      // Same wrapping as in the constructor: a BMException keeps its message, and any other
      // exception is printed first.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }


  }

  /**
   * Writes the partner's debit and credit totals and the balances dug minus pot and dugd minus
   * potd as two 13-column rows. With a null table it builds, fits and adds its own table; with a
   * table it only appends rows for the caller to add. Exceptions are caught and printed, and the
   * report goes on.
   */
  private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk) {
    try {
      BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8b     = new Font(wtimesb, 8, Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Table ltable;
      if (tab == null) {
        ltable = getTable();
      }
      else {
        ltable = tab;
      }
      ltable.setOffset(-4);

      Cell cell = null;

      // The partner rows use Color_d_2; color_b1 is set back to Color_b_1 at the end because
      // PartHead draws with it.
      color_b1 = FunColor.Color_d_2;
      // Six blank columns push the label into the description column, so the sums line up under
      // the debit, credit and second pair: 6 + 1 + 1 + 1 + 1 + 1 + 1 + 1 = 13 cells.
      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(6);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("Ukupno partner" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(potd), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(6);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("SALDO-PARTNER" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      // The balance is debit minus credit; dug 1,500.00 and pot 400.00 print 1,100.00, and a
      // larger credit gives a negative value.
      cell = new Cell(new Phrase(fiznos.format(dug-pot), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(1);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(1);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(15);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      if (bcsv) {
        // The CSV totals put the label in the partner-name field and the sums in fields 11 and 12;
        // the balance line is followed by an empty line.
        out.write(";;Ukupno partner;;;;;;;;"+fiznos.format(dug)+";"+fiznos.format(pot)+";;"+CRLF);
        out.write(";;SALDO PARTNER;;;;;;;;"+fiznos.format(dug-pot)+";;;"+CRLF+CRLF);
      }

      // When it adds its own table, a new page with the page heading comes first if the table does
      // not fit with a 5-point margin.
      if (tab == null) {
        if( !writer.fitsPage(ltable, 5) ) {
          document.newPage();
          PageHead(konto, nazivk);
        }
  
        document.add(ltable);
      }

      color_b1 = FunColor.Color_b_1;

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Same layout as UkupnoPartner, for the account: three blank columns, a label over four, then
   * the sums in the debit and credit columns, with a balance row below. When it adds its own table
   * and the account is the outer group, it also starts a new page afterwards, so each account
   * begins on its own page.
   */
  private void UkupnoKonto(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk) {
    try {
      BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8b     = new Font(wtimesb, 8, Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 

      Table ltable;
      if (tab == null) {
        ltable = getTable();
      }
      else {
        ltable = tab;
      }
      // Offset 5 leaves a small gap above the account totals, while the detail and partner rows
      // use negative offsets.
      ltable.setOffset(5);

      Cell cell = null;

      // 3 + 4 + 1 + 1 + 1 + 1 + 1 + 1 = 13 cells: the label covers columns 4 to 7, and the sums
      // sit in columns 8, 9, 11 and 12.
      cell = new Cell(new Phrase(" " , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(3);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("Ukupno konto", times8b));
      cell.setHorizontalAlignment(cell.ALIGN_LEFT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(4);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(potd), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(" " , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setColspan(3);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase("SALDO-KONTO", times8b));
      cell.setHorizontalAlignment(cell.ALIGN_LEFT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(4);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug-pot), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(2);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(1);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("" , times8b));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(15);
      cell.setBackgroundColor(color_c1);
      cell.setBorderColor(border_color);
      cell.setColspan(2);
      ltable.addCell(cell);

      // Same CSV field positions as the partner totals, with an empty line after the balance.
      if (bcsv) {
        out.write(";;Ukupno konto;;;;;;;;"+fiznos.format(dug)+";"+fiznos.format(pot)+";;"+CRLF);
        out.write(";;SALDO KONTO;;;;;;;;"+fiznos.format(dug-pot)+";;;"+CRLF+CRLF);
      }

      if (tab == null) {
        if( !writer.fitsPage(ltable, 5) ) {
          document.newPage();
          PageHead(konto, nazivk);
        }
  
        document.add(ltable);

        // In account-then-partner order each account ends with a page break; under b_kontop the
        // next account continues on the same page.
        if (!b_kontop) {
          document.newPage();
        }
    }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Creates an empty 13-column table, 100 percent wide with no borders by default, whose column
   * widths match the detail row; the base widths add up to 100.
   */
  private Table getTable() throws BadElementException, DocumentException {

    Table datatable = new Table(13);
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    float[] headerwidths = {5.8F, 3F,   4.0F, 8.0F, 8.0F, 2.0F, 21.7F, 12.0F, 12.0F, 3.0F, 9.0F, 9.0F, 2.5F};

    // Landscape: the first twelve widths are multiplied by 8.28/11.69 (about 0.708), the
    // description column at index 6 then gets whatever the other eleven leave of 100, and the last
    // width stays 2.5. For example, 5.8 becomes about 4.11 and index 6 about 46.3.
    if (b_wide) {
      float sumw = 0;
      for (int i = 0; i < 12; i++) { 
        headerwidths[i] = (float) (headerwidths[i] *8.28 / 11.69);
        if (i!=6) {
          sumw += headerwidths[i];
        }
      }
      headerwidths[6] = 100 - sumw;
    }

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);                 //percent
    // Empty cells are filled in, so a row whose spans add up to fewer than 13, such as the unit
    // name line in PageHead, still has 13 columns.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }

  /**
   * Builds the same table as getTable; PageHead uses it for the upper of the two column-heading
   * rows.
   */
  private Table getTableZag() throws BadElementException, DocumentException {

    Table datatable = new Table(13);
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(1);

    float[] headerwidths = {5.8F, 3F,   4.0F, 8.0F, 8.0F, 2.0F, 21.7F, 12.0F, 12.0F, 3.0F, 9.0F, 9.0F, 2.5F};

    if (b_wide) {
      float sumw = 0;
      for (int i = 0; i < 12; i++) { 
        headerwidths[i] = (float) (headerwidths[i] *8.28 / 11.69);
        if (i!=6) {
          sumw += headerwidths[i];
        }
      }
      headerwidths[6] = 100 - sumw;
    }

    datatable.setWidths(headerwidths);

    datatable.setWidth(100);                 //percent

    // Now all cells that don't have content will also be shown. 
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Prints one boxed line for the partner: the code, the name over four columns, street and place
   * over four, and the OIB over three. Borders 7, 3 and 11 (left, top and bottom; top and bottom;
   * right, top and bottom) join the cells into one box. If the line does not fit with a 36-point
   * margin, the page heading is reprinted on a new page first; hdpart is set even when drawing
   * failed.
   */
  private void PartHead(long konto, String nazivk, long sifpart, String nazpart1, String nazpart2, String ulpart, String ulica_objekta, String mjesto_objekta, String oib, String nazmje) {
    try {
      BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8     = new Font(wtimes, 8, Font.NORMAL);

      Table ltable = getTable();
      // Offset 0 keeps the partner line slightly apart from the row above, where data rows use -4.
      ltable.setOffset(0);

      Cell cell = null;

      //********* Broj partnera ******************************
      cell = new Cell(new Phrase(""+sifpart, times8));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(7);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

    //********* Prazno ******************************
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(3);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

   //********* Naziv ******************************
      cell = new Cell(new Phrase(nazpart1.trim() + " " + nazpart2.trim(), times8));
      cell.setHorizontalAlignment(cell.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(3);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

   //********* Adresa ******************************
      if (b_adrslanja) {
        // With the object-address switch on, the partner's own address is followed by the object
        // address found for this partner.
        cell = new Cell(new Phrase(ulpart.trim() + ", " + nazmje.trim() + " (za objekt " + ulica_objekta.trim() + ", " + mjesto_objekta.trim() + ")", times8));
      }
      else {
        cell = new Cell(new Phrase(ulpart.trim() + ", " + nazmje.trim(), times8));
      }
      cell.setHorizontalAlignment(cell.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(3);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

    //********* OIB ******************************
      if (b_oib) {
        // The OIB cell stays empty unless the OIB switch is on, so the row keeps its 13 columns
        // either way.
        cell = new Cell(new Phrase(oib.trim(), times8));
      }
      else {
        cell = new Cell(new Phrase("", times8));
      }
      cell.setHorizontalAlignment(cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(11);
      cell.setBackgroundColor(color_b1);
      cell.setBorderColor(border_color);
      ltable.addCell(cell);

      if( !writer.fitsPage(ltable, 36) ) {
        document.newPage();
        PageHead(konto, nazivk);
      }

      document.add(ltable);

    } catch (Exception e) {
      e.printStackTrace();
    }
    hdpart = true;
  }

  /**
   * Prints the account code and name as one row underlined by border 2 (bottom only), with the
   * name spanning the other 11 columns. On overflow it reprints the page and partner headings
   * first, because in partner-then-account order the account sits inside a partner block. Sets
   * hdkonto.
   */
  private void KontoHead(long konto, String nazivk, long sifpart, String nazpart1, String nazpart2, String ulpart, String ulica_objekta, String mjesto_objekta, String oib, String nazmje) {
    try {
      BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8     = new Font(wtimes, 8, Font.NORMAL);

      Table ltable = getTable();

      Cell cell = null;

      //********* Broj konta ******************************
      cell = new Cell(new Phrase(""+konto, times8));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(2);
      ltable.addCell(cell);

    //********* Prazno ******************************
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
      cell.setBorder(2);
      ltable.addCell(cell);

   //********* Naziv ******************************
      cell = new Cell(new Phrase(nazivk.trim(), times8));
      cell.setHorizontalAlignment(cell.ALIGN_LEFT);
      cell.setColspan(11);
      cell.setBorder(2);
      ltable.addCell(cell);

      if( !writer.fitsPage(ltable, 36) ) {
        document.newPage();
        PageHead(konto, nazivk);
        PartHead(konto, nazivk, sifpart, nazpart1, nazpart2, ulpart, ulica_objekta, mjesto_objekta, oib, nazmje);
      }

      document.add(ltable);

    } catch (Exception e) {
      e.printStackTrace();
    }

    hdkonto = true;
  }

  /**
   * Prints the unit name, the centred title, the period and, in account-then-partner order, the
   * account line, and then the two column-heading rows. Only the first call shifts the heading
   * down by the logo offset. Sets hdpage even when drawing failed, since failures are caught and
   * printed.
   */
  private void PageHead(long konto, String nazivk) {

    try {
      BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8     = new Font(wtimes, 8, Font.NORMAL);
      Font times8b     = new Font(wtimesb, 8, Font.BOLD);
      Font times10     = new Font(wtimes, 10, Font.NORMAL);
      Font times12b     = new Font(wtimesb, 12, Font.BOLD);

      // 50 is used when logoOfset does not parse as a number.
      float ofs = 50;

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
      // The unit name spans 12 columns, and auto-fill supplies the 13th cell.
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
      cell.setHorizontalAlignment(cell.ALIGN_LEFT);
      cell.setColspan(12);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
      
      tablenaslov = getTable();
      
      //********* zajednicki dio na naslovnici ******************************

      Cell cellnaslov = new Cell(new Phrase("K O N T O    K A R T I C E    K U P A C A", times12b));
      cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
      cellnaslov.setColspan(13);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);
      
      cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+ Fun.FormatDate(wd_datumod, stdateFormat) +" DO  "+ Fun.FormatDate(wd_datumdo, stdateFormat), times10));
      cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
      cellnaslov.setColspan(13);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      // Only in account-then-partner order does a page belong to a single account, so only then
      // does the title name the account.
      if (!b_kontop) {
        cellnaslov = new Cell(new Phrase("ZA KONTO : " + konto + " " + nazivk.trim(), times10));
        cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
        cellnaslov.setColspan(13);
        cellnaslov.setLeading(12);
        tablenaslov.addCell(cellnaslov);
      }

      document.add(tablenaslov);

      // Upper heading row: border 13 (top, left and right) leaves it open at the bottom, and the
      // lower row uses 14 (bottom, left and right), so each pair reads as one two-line heading;
      // the spans 7 + 2 + 3 + 1 give 13 columns.
      Table zagtable1 = getTableZag();
      zagtable1.setOffset(-2);

      Cell cellz = null;

      cellz = new Cell(new Phrase("", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Broj", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Datum", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

   //********* Datum dosp. ************************************
      cellz = new Cell(new Phrase("Datum", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

   //********* Kam ************************************
      cellz = new Cell(new Phrase("", times8b));
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("", times8b));
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);
      

    //********* Iznos ************************************
      cellz = new Cell(new Phrase(Fun.Str2Int(w_godina) < 2023 ? "K   U   N   S   K   I" : "", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(15);
      cellz.setBackgroundColor(color_a1);
      cellz.setColspan(2);
      zagtable1.addCell(cellz);

    //********* Dev ************************************
      cellz = new Cell(new Phrase("D  E  V  I  Z  N  I", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(15);
      cellz.setBackgroundColor(color_a1);
      cellz.setColspan(3);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(13);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

      // Lower heading row: one cell per detail column, in the same order as the data cells written
      // in Report0.
      zagtable1 = getTable();
      zagtable1.setOffset(-4);

      cellz = new Cell(new Phrase("Veza", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

    //********* Si ************************************
      cellz = new Cell(new Phrase("SI", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

    //********* Temelj ************************************
      cellz = new Cell(new Phrase("Tem.", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

   //********* Datum kn. ************************************
      cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

   //********* Datum dosp. ************************************
      cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

   //********* Kam ************************************
      cellz = new Cell(new Phrase(Fun.Convert("K"), times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Opis", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(15);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(15);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Dev"), times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(15);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(15);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(15);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

   //********* Os ************************************
      cellz = new Cell(new Phrase("Os", times8b));
      cellz.setHorizontalAlignment(cell.ALIGN_CENTER);
      cellz.setBorder(14);
      cellz.setBackgroundColor(color_a1);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    hdpage = true;

  }

  /**
   * Returns the trimmed name of the level-10 unit for the given company and unit code, or an empty
   * string when no row matches; a database failure becomes BMException. Both codes are pasted into
   * the SQL text, so they must be numeric literals.
   */
  private String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
    try {
      String sql = "select nazorgj   "
                 + "  from torgjed "
                 + " where        "
                 + "        poduzece = "+poduzece
                 + "   and nivoorg  = 10"
                 + "   and siforgj  = "+oj;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      }
      else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
      return naziv;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Replaces the logo settings from configuration with the tlogo row for this company and unit, if
   * one exists, and adds the prefix resources/ to the file name. A row whose size and portrait
   * position are all "0" stops the run with BMException; other errors are printed, and the
   * configured values stay. It returns true whenever it returns.
   */
  private boolean citaj_logo() throws BMException {

    try {
      String sql = "select *  "
                 + "  from tlogo "
                 + "where poduzece = "+w_poduzece.trim()
                 + " and   oj       = "+w_trgovina.trim();

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        logoFile = "resources/"+rs.getString("fileshort").trim();
        logoX = rs.getString("logoxs").trim();
        logoY = rs.getString("logoys").trim();
        logoposX = rs.getString("logoposxs").trim();
        logoposY = rs.getString("logoposys").trim();
        logoOfset = rs.getString("logoofsets").trim();
        logoposXr = rs.getString("logoposxls").trim();
        logoposYr = rs.getString("logoposyls").trim();
        logoOfset = rs.getString("logoofsets").trim();

       // Only the four exact "0" strings trigger this; the landscape position is not checked.
       if (logoX.compareTo("0") == 0
        && logoY.compareTo("0") == 0
        && logoposX.compareTo("0") == 0
        && logoposY.compareTo("0") == 0) {
          throw new BMException("Treba unijeti poziciju za mali logo");
        }
      }

      rs.close();
      stmt_read.close();
    }
    catch (BMException e) {
      throw new BMException("Treba unijeti poziciju za mali logo");
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }


  /**
   * The report runs inside the constructor; any exception it throws is printed, and its message is
   * shown through Fun.ErrDialog.
   */
  public static void main(String[] args) {
    try {
      Sk06p02_1 m = new Sk06p02_1(args);
      try {
        m.wait(100);
      } catch (Exception e) {}
    } catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }

  }


}
