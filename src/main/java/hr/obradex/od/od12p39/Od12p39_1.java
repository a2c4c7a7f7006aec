/*
 * Builds, for one creditor and a range of payroll runs, a PDF list of the deductions withheld from
 * employees, and a fixed-width payment order file made of 300, 301, 309 and 399 records. The
 * constructor reads settings through IniXml, opens a temporary PDF and calls Report0. Report0 runs
 * one scrollable query and walks its rows twice: first to print creditor blocks with running
 * totals, then, after writing the 300 and 301 records, to write one 309 record per row. The PDF
 * layout helpers share the document, the writer and many w_ fields, so Report0 must fill those
 * fields before calling them. When the destination code is 2 the order file is mailed and then
 * deleted, and the finished PDF path is passed to Fun.run.
 */
package hr.obradex.od.od12p39;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Specifikacija obustava u PDF-u i datoteka naloga (zapisi 300, 301, 309, 399).
 */
public class Od12p39_1 {
  /**
   * The PDF under construction and its writer; Report0 and every layout helper add content to
   * them, so they are usable only between the constructor's open and close calls.
   */
  Document document = null;
  PdfWriter writer;

  String databaseDirectory = "";

  /**
   * Starts as directory plus prefix plus ".pdf" and is replaced by the canonical path of the
   * temporary file when that file can be created.
   */
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  // Db setup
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
  
  /**
   * Read as text and parsed into F_logoOfset by the constructor; the parse runs outside any try
   * block, so the key must hold a number.
   */
  String logoOfset="";
  
  String fontpath="";
  String dateFormat = "dd/MM/yyyy";
  float F_logoOfset=0;

  // db
  java.sql.Connection con;
  
  /**
   * Prefix for the temporary PDF name; createTempFile inserts a unique part between it and ".pdf".
   */
  String naziv_liste="ObustaveNaDsk140601_";
  // global vars
  String w_poduzece="0";
  String w_nivo="0";
  String w_skladiste="0";
  String w_trgovina="0";
  String w_godina="0";
  String w_status="0";
  String w_operater="0";
  /**
   * Destination code from args[7]; the value "2" makes the constructor mail the order file and
   * then delete it.
   */
  String w_dest = "";
  /**
   * Path of the fixed-width order file; with destination 2 it is also the mail attachment.
   */
  String w_outfile="";
  String w_sifpart ="";
  String w_mbs ="";
  String w_ziro ="";
  String w_model ="";
  String w_poziv ="";
  String w_odobr ="";
  String w_doobr ="";
  String w_banka ="";
  
  String w_from = "";
  String w_to = "";
  String w_subject = "";
  String w_tekst = "";
  String w_datval = "";
  String w_sifzir = "";
  String w_vrstau = "";

  String w_kontakt = "";
  String w_telefon = "";
  String w_klijent = "";
  String w_statozn = "";
  String w_nazpart = "";
  String w_partoib = "";
  String w_datdsk = "";
  
  /**
   * Ends every record line written to the order file.
   */
  final static String R_CRLF = "\r\n";
  final static String R_EOF = (char) 26 + "";

  /**
   * Row number inside the current creditor block; reset to 0 when a new creditor starts and
   * incremented before the row is printed, so the first row shows 1.
   */
  int brojac_banka=0;
  boolean prvi_prolaz = true;
  /**
   * While true, no creditor block has been opened yet, so no footer is owed for a previous
   * creditor.
   */
  boolean  prvi_prolaz1 = true;
  /**
   * Lets the first creditor header share the page PageHead has already begun; later headers start
   * a new page.
   */
  boolean  prvi_prolaz2 = true;
  /**
   * Set to true in Report0, which enables the per-creditor headers, counters and footers.
   */
  boolean  po_zanima = false;
  String wskok="0";
  /**
   * Sum of amounts in the current creditor block, printed by ispis_kraja_banka and zeroed when a
   * new creditor starts.
   */
  double s_isplata=0;
  
  /**
   * Counts 309 records in the second pass over the rows.
   */
  int redtrans=0;
  /**
   * brstav and ukupno count and sum every row of the report, and PisiTip301 writes both into the
   * summary record; brstav is zeroed at the start of the row loop, while ukupno starts at zero
   * only when the object is created.
   */
  int brstav=0;
  double ukupno = 0.00;
  int i_banka=0;
  /**
   * Creditor code of the previous row; it starts at 0, so a first row whose t5_sifpart reads as 0
   * opens no creditor header.
   */
  int old_banka=0;
  int w_godobr=0;
  int w_mjeobr=0;
  String w_ziro_banka = "";
  int i_sifzir=0;
  java.util.Date wd_datdsk=null;
  java.util.Date wd_datval=null;
  
  
  int w_sifrad=0;
  String w_prezime="";
  String w_ime="";
  String w_ibanrad="";
  String w_oibrad="";
  String w_opisobu="";
  
  
  /**
   * Takes company, level, warehouse, shop, year, status and operator from args 0 to 6, but Report0
   * reads up to args[30], so callers must pass at least 31 values. Any failure after the PDF is
   * set up is rethrown as BMException carrying the original message, after an attempt to close the
   * database connection.
   */
  public Od12p39_1(String args[]) throws BMException { // main
    // global vars
    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    
    // read ini file
    try {
      // A failure to load the settings is only printed, and construction goes on.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // connection setup
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");

    
    // ime PDF datoteke
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);

    // createTempFile needs the directory to exist; if it fails the error is printed and the
    // directory-plus-prefix name built above is kept.
    try {
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    
    // printing setup
    // load logo file
    logoFile = IniXml.opcije.get("logoFile", "undef"); // ime fajla
    logoX = IniXml.opcije.get("logoX", "undef"); // sirina slike
    logoY = IniXml.opcije.get("logoY", "undef"); // visina slike

    logoposX = IniXml.opcije.get("logoposX", "undef"); // pozicija slike na stranici, x koordinata
    logoposY = IniXml.opcije.get("logoposY", "undef"); // pozicija slike na stranici, y koordinata
    
    logoposXr = IniXml.opcije.get("logoposXr", "undef"); // pozicija slike na stranici, x koordinata za desni logo
    logoposYr = IniXml.opcije.get("logoposYr", "undef"); // pozicija slike na stranici, y koordinata za desni logo
    
    logoOfset = IniXml.opcije.get("logoOfset", "undef"); // ofset naslova
    
    fontpath = IniXml.opcije.get("fontpath", "undef"); // put do fonta
    
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // date format
    // A missing logoOfset key leaves "undef", which Float.parseFloat rejects with a
    // NumberFormatException that escapes the constructor.
    F_logoOfset = Float.parseFloat(logoOfset);
    

    try {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins; the page
      // events from Fun are attached before the document is opened so they apply from the first
      // page.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Primjer d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Prijepis obustava na disketu od 1.06.2014");
      
      // The document has to be open before Report0 adds the logo and tables.
      document.open();
      
      Report0(args);
      
      // Closing writes out the PDF, which must happen before Fun.run receives its path.
      document.close();

      // The file is deleted only after sendMail returns; if sending fails, the exception skips the
      // delete and the file stays on disk.
      if ( w_dest.compareTo("2")==0 ) {
        // mailer
        String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.tvrtka.example");
        sendMail(smtpMailSrv, w_from, w_to, w_subject, w_tekst, w_outfile);
        File ouf = new File(w_outfile);
        ouf.delete();
      }
      // Success path: the connection opened in Report0 is closed here, and a failure to close is
      // only printed.
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      String[] ppp={sNameOfPdf};
      Fun.run(ppp);
        
    } catch (Exception e) {
      // If the failure happened before Report0 connected, con is still null; the resulting
      // exception from close is swallowed so the original error is the one rethrown.
      try {
        con.close();
      } catch (Exception e1) {
      }
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Reads the report parameters from args 7 to 30, with both dates in ddMMyyyy form, connects,
   * runs the query and produces first the PDF and then the order file. It throws BMException when
   * no row matches, or at the first employee whose OIB or IBAN fails validation. The order file is
   * opened only after the PDF loop, so such a failure leaves no order file.
   */
  private void Report0(String args[]) throws Exception {
    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    
    w_dest = args[7];
    w_outfile = args[8];
    w_sifpart = args[9];
    
    w_mbs = args[10];
    w_ziro = args[11];
    w_model = args[12];
    w_poziv = args[13];
    
    w_odobr = args[14];
    w_doobr = args[15];
    w_banka = args[16];
    w_from = args[17];
    w_to = args[18];
    
    w_subject = args[19];
    w_tekst = args[20];
    w_datval = args[21];  // ddMMyyyy
    w_sifzir = args[22];
    // i_sifzir is placed directly into the query text as the t4.sifzir join value rather than
    // bound as a parameter.
    i_sifzir = Fun.Str2Int(w_sifzir);
    
    wd_datval=Fun.Str2Date(w_datval, "ddMMyyyy");
    
    w_vrstau = args[23];
    
    w_kontakt = args[24];
    w_telefon = args[25];
    w_klijent = args[26];
    w_statozn = args[27];
    w_nazpart = args[28];
    w_partoib = args[29];
    w_datdsk = args[30];
    wd_datdsk=Fun.Str2Date(w_datdsk, "ddMMyyyy");
    
    po_zanima=true;
    // Vars  
    String strsql = "";
    // DB connection setup
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Fontovi
    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    
    Font cour08 = new Font(wtimes, 8, Font.NORMAL);

    // load logo file
    PdfContentByte cb = writer.getDirectContent();
    // These defaults apply when parsing fails, but values parsed before the failure are kept: with
    // logoposY set to "undef", a, b and x hold the configured values and y stays 790.
    float a=100, b=50, x=400, y=790;
    try {
      a = Float.parseFloat(logoX);
      b = Float.parseFloat(logoY);
      x = Float.parseFloat(logoposX);
      y = Float.parseFloat(logoposY);

    } catch (Exception e) {
      e.printStackTrace();
    }
    Image jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit(a, b);
    // The transform matrix draws the scaled image at absolute position (x, y) measured from the
    // lower left of the page, outside the flow of tables.
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

    // DISTINCT ON (t1.sifrad, t1.sifpart, t1.brobrad) keeps the first row per employee, creditor
    // and payroll run in ORDER BY order. This is why the ORDER BY must begin with t1.sifrad,
    // t1.sifpart, t1.brobrad, which is a PostgreSQL rule. When poziv2 is 67, the debit reference
    // is built as matbroj-oznakajoppd-podplac; otherwise it is brobrad-oznakajoppd.
    strsql =
        "select    distinct on (t1.sifrad, t1.sifpart, t1.brobrad)    t8.oznakajoppd as t8_oznakajoppd,"
            + "    t1.tipvir  as t1_tipvir," + "    t1.sifrad  as t1_sifrad," + "    t7.prezime as t7_prezime,"
            + "    t7.ime     as t7_ime," + "    t7.iban    as t7_iban," + "    t7.ulica   as t7_ulica,"
            + "    t7.mjestan as t7_mjestan," + "    t7.oib     as t7_oibrad,"
            + "    case when coalesce(t4.poziv2,0)=67"
            + "       then trim(coalesce(t6.matbroj,'')) || '-' || "
            + "            trim(to_char(coalesce(t8.oznakajoppd,0),'99999')) || '-' ||"
            + "            trim(to_char(coalesce(t9.podplac,0),'99'))" + "       else "
            + "                to_char(coalesce(t1.brobrad,0),'999999') || '-' ||"
            + "            to_char(coalesce(t8.oznakajoppd,0),'99999')"
            + "    end as t1_zad1," + "    case when (coalesce(t4.poziv2,0)=67 AND " + "             (coalesce(t1.tipvir,0)<90 OR coalesce(t1.tipvir,0)>99))" + "       then "
            + "          t4.poziv2" + "       else" + "          0" + "    end as t1_sifzad,"
            + "    t1.svrdoz2 as t1_svrdoz1,"
            + "    trim(coalesce(t1.svrdoz1,'')) || ' ' ||" + "      trim(to_char(coalesce(t9.mjeobr,0),'99')) || '-' ||"
            + "      trim(to_char(coalesce(t9.godobr,0),'9999')) as t1_svrdoz2,"
            + "    t1.ukorist1 as t1_ukorist1,  " + "    t1.ukorist2 as t1_ukorist2,  "
            + "    t1.pozivo1 as t1_pozivbr1,  " + "    t1.pozivo2 as t1_pozivbr2,  "
            + "    t1.neto as t1_iznos,  " + "    t1.iban as t1_iban,  " + "    t1.sifnam as t1_sifnam,  " + "    t1.sifvop as t1_sifvop,  "
            + "    t1.opis   as t1_opis,  "

            // podaci o partneru kod kojeg su otvoreni racuni
            + "    t2.zirorac as t2_zirorac," + "    t2.pdvbroj as t2_pdvbroj," + "    t2.ulpart  as t2_ulpart ," + "    t2.iban    as t2_iban   ,"
            + "    t3.nazmje as t3_nazmje  ,"
            + "    t4.sifsjed  as t4_sifsjed ," + "    t4.nazsjed  as t4_nazsjed ," + "    t4.naziv1   as t4_naziv1  , "
            + "    t4.naziv2   as t4_naziv2  , " + "    t4.zirovl   as t4_zirovl  , " + "    t4.izdok    as t4_izdok   ,"
            + "    t4.iban     as t4_ibanvl  , " + "    t5.sifpart   as t5_sifpart," + "    t5.zirorac   as t5_zirorac,"
            + "    t5.iban      as t5_iban   ," + "    t5.vlapart   as t5_vlapart,  "
            + "    t5.nazpart1  as t5_nazpart1," + "    t6.matbroj    as t6_oib     , "
            + "    t6.matbrpodbr as t6_matbrpodbr," + "    t9.mjeobr    as t9_mjeobr    , " + "    t9.godobr    as t9_godobr  "
            + "    FROM   (SELECT  "
            // Partner
            + "    t1.poduzece," + "      t1.sifpart," + "      t1.sifrad ," + "      t1.brobrad," + "      t1.opis,"
            + "      t2.sifinv," + "      t2.pozivo1," + "      t2.pozivo2,"
            + "      t2.svrdoz1," + "      t2.svrdoz2," + "      t2.ukorist1," + "      t2.ukorist2,"
            + "      t2.zirop1," + "      t2.iban," + "      t2.sifnam," + "      t2.tipvir,"
            + "      t1.sifvop," + "      sum(t1.neto) as neto" + "    FROM"
            ;
    
    strsql +=
    // partneri i po kojem su otvoreni pojedinacni radnicki racuni
    "    (" +
        "      SELECT" +
        "         t1.poduzece," +
        "         t1.sifpart," +
        "         t1.sifrad," +
        "         t1.brobrad," +
        "         t1.opis," +
        "         coalesce(t1.sifvop,599) as sifvop," +
        "         sum(coalesce(t1.iznos,0)) as neto" +
        "      FROM tobusta t1" +
        "      WHERE t1.poduzece=?" +
        "       AND t1.brobrad between ? and ?" +
        "     GROUP BY t1.poduzece, " +
        "        t1.sifpart, " +
        "        t1.sifrad, " +
        "        t1.brobrad, " +
        "        t1.opis, " +
        "        coalesce(t1.sifvop,599) " +
        "   ) t1 " +
        "     LEFT JOIN ttipvir_od t2 " +
    "       ON t2.poduzece=?" +
    "      AND t2.banka =t1.sifpart " +
        "   GROUP BY    " +
        "      t1.poduzece, " +
        "      t1.sifpart, " +
        "      t1.sifrad , " +
        "      t1.brobrad, " +
        "      t1.opis, " +
        "      t2.sifinv, " +
        "      t2.pozivo1, " +
        "      t2.pozivo2, " +
        "      t2.svrdoz1, " +
        "      t2.svrdoz2, " +
        "      t2.ukorist1, " +
        "      t2.ukorist2, " +
        "      t2.zirop1, " +
        "      t2.iban, " +
        "      t2.sifnam, " +
        "      t2.tipvir, " +
        "      t1.sifvop " +
        "   HAVING sum(t1.neto)>=0.01) t1 left join  tpartner t5 on " +
        "         t5.poduzece=t1.poduzece and " +
        "         t5.sifpart=t1.sifpart " +
        "     left join tpartner t2 on " +
        "         t2.poduzece=t1.poduzece and " +
        "         t2.sifpart=t5.vlapart " +
        "     left join tmjesto t3 on " +
        "         t3.sifmje=t2.sifmje " +
        "     left join tmatvir t4 on " +
        "         t4.poduzece=t1.poduzece and " +
    "         t4.sifzir="+i_sifzir +
        "     left join tpoduzec_od t6 on " +
        "         t6.poduzece=t1.poduzece " +
        "     left join tradniko t7 on " +
        "         t7.poduzece=t1.poduzece and " +
        "         t7.sifrad=t1.sifrad " +
        "     left join tjoppd_gla t8 on " +
        "         t8.poduzece=t1.poduzece and " +
        "         t8.brobrad=t1.brobrad " +
        "     left join tparmobr t9 on " +
        "         t9.poduzece=t1.poduzece and " +
    "         t9.brobrad=t1.brobrad " +
    "where " +
    "  t1.sifpart=?" +
    " order by  " +
    "  t1.sifrad, " +
    "  t1.sifpart, " +
    "  t1.brobrad, " +
    "  t1.tipvir, " +
    "  t8.oznakajoppd" ;
            
    // A scroll-insensitive result set is required because the rows are rewound with beforeFirst
    // and first several times below.
    java.sql.PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    // Bind order follows the placeholders: company, first and last payroll run, company again for
    // the ttipvir_od join, and the creditor code in the final WHERE; the string values are sent as
    // NUMERIC.
    stmt.setObject(1, w_poduzece, java.sql.Types.NUMERIC);
    stmt.setObject(2, w_odobr, java.sql.Types.NUMERIC);
    stmt.setObject(3, w_doobr, java.sql.Types.NUMERIC);
    stmt.setObject(4, w_poduzece, java.sql.Types.NUMERIC);
    stmt.setObject(5, w_banka, java.sql.Types.NUMERIC);
    java.sql.ResultSet rs = stmt.executeQuery();
    // The first next() only tests for an empty result; an empty result aborts before anything is
    // printed.
    if (rs.next()) {

    } else {
      throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
    }
    // UZMI ove jer su mi same u svakom redu rs
    w_ziro = Fun.myGetString(rs, "t4_ibanvl");
    w_ziro_banka = Fun.myGetString(rs, "t2_iban");
    // Rewinding lets the loop below start again from the first row.
    rs.beforeFirst();
    double w_isplata = 0.00;
    String w_nazpart1 = "";
    String old_nazpart1 = "";
    // Two decimals with grouping, for example 1234567.5 becomes 1,234,567.50 with the separators
    // of the default locale.
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    // The page head is printed once before the loop; the first creditor header then goes onto the
    // same page.
    PageHead();
    Cell cell = null;
    Table datatable = null;

    brstav=0;
    String w_opis="";
    while (rs.next()) {
      w_sifrad=Fun.myGetInt(rs,"t1_sifrad");
      w_prezime=Fun.myGetString(rs,"t7_prezime").trim();
      w_ime=Fun.myGetString(rs,"t7_ime").trim();
      i_banka=Fun.myGetInt(rs,"t5_sifpart");
      w_ibanrad=Fun.myGetString(rs,"t7_iban").trim();
      
      w_isplata=Fun.myGetDouble(rs,"t1_iznos");
      
      w_godobr=Fun.myGetInt(rs,"t9_godobr");
      w_mjeobr=Fun.myGetInt(rs,"t9_mjeobr");
      w_nazpart1=Fun.myGetString(rs,"t5_nazpart1").trim();
      w_opis=Fun.myGetString(rs,"t1_svrdoz2").trim();
      w_oibrad=Fun.myGetString(rs,"t7_oibrad").trim();
      w_opisobu=Fun.myGetString(rs,"t1_opis").trim();
      
      // Validation stops the whole report at the first bad employee, naming the employee code and
      // name in the message.
      if( !Fun.KontrolaOIB(w_oibrad)){
        throw new BMException( "Neispravan OIB ("+w_oibrad+")\nza radnika "+w_sifrad+"\n"+w_prezime+"\n"+w_ime);
      }
      if(!IBAN.isValid(w_ibanrad)){
        throw new BMException( "Neispravan IBAN ("+w_ibanrad+")\nza radnika "+w_sifrad+"\n"+w_prezime+"\n"+w_ime);
      }
  
      // sumiraj stavke
      ukupno+=w_isplata;
      brstav++;
      
      // zaglavlje i zbroj po vjerovniku
      if(po_zanima == true) {
        // A new creditor block begins whenever t5_sifpart differs from the previous row's value.
        if(i_banka != old_banka) {
          // novi vjerovnik
          if (prvi_prolaz1 == true ){
            prvi_prolaz1 = false;
          } else {
            // napravi donji dio za prethodnog vjerovnika
            ispis_kraja_banka(old_nazpart1);
          }            
          // The header shows the month and year of the current row, which were read above.
          ispisi_zaglavlje_rmje(w_nazpart1);
          old_banka = i_banka;
          brojac_banka = 0;
          s_isplata = 0;            
        } else {
          // old_nazpart1 is refreshed only on rows that continue the current creditor, and the
          // footer prints this value.
          old_nazpart1 = Fun.myGetString(rs,"t5_nazpart1").trim();
        }
        
        // Counter and block sum grow after any header, so the first row of a block shows 1 and the
        // block sum includes that row.
        brojac_banka++;
        s_isplata+= w_isplata;
        
      }
      
      // Each employee row is a separate seven-column table so that fitsPage can be tested row by
      // row.
      datatable = getTable();
      datatable.setOffset(0);
      
      // broj reda
      cell = new Cell(new Phrase(brojac_banka+"", cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      // sif rad
      cell = new Cell(new Phrase(w_sifrad+"", cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      // prezime
      cell = new Cell(new Phrase( w_prezime.trim(), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      // ime
      cell = new Cell(new Phrase( w_ime.trim(), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      // iban rad
      cell = new Cell(new Phrase( w_ibanrad.trim(), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      // opis
      cell = new Cell(new Phrase( w_opisobu.trim(), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      
      // iznos
      cell = new Cell(new Phrase(fiznos.format(w_isplata), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // If the row does not fit with a 15-point margin, a new page is begun with the page head,
      // the creditor header and the column header before the row is added.
      if (writer.fitsPage(datatable, 15) == false) {
        ispisi_zaglavlje_rmje(w_nazpart1);
      }
      document.add(datatable);

    }
    // odradi donji zbroj za posljednju banku
    ispis_kraja_banka(old_nazpart1);
    // Records are written in the fixed order 300, 301, then one 309 per row, then 399.
    DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outfile));
    
    // Ispisi zaglavlje 300
    PisiTip300(wd_datdsk, rs, outstream);
    // sumarni zapis s brojem stavki i ukupnim iznosom
    PisiTip301(wd_datval, ukupno, brstav, rs, outstream);
    
    // prolaz za ispis 309
    rs.beforeFirst();
    redtrans = 0;
    while (rs.next() ) {
      redtrans++;
      PisiTip309(rs, outstream);
      
    }
    // zadnji zapis 399
    PisiTip399(outstream);

    outstream.close();

    rs.close();
    stmt.close();
  }

  /**
   * Produces a new array of the same length and leaves the input unchanged; each byte equal to one
   * of the case values is replaced by the fixed ASCII byte given in that case, and every other
   * byte is handled by the default branch.
   */
  private byte[] ToCZS(byte[] red) {
    byte[] res = new byte[red.length];
    for (int i = 0; i < red.length; i++) {
      switch (red[i]) {
      case (byte) 0xc6: {
        res[i] = 0x43;
      }
        break;
      case (byte) 0xe6: {
        res[i] = 0x63;
      }
        break;
      case (byte) 0xc8: {
        res[i] = 0x43;
      }
        break;
      case (byte) 0xe8: {
        res[i] = 0x63;
      }
        break;
      case (byte) 0xd0: {
        res[i] = 0x44;
      }
        break;
      case (byte) 0xf0: {
        res[i] = 0x64;
      }
        break;
      case (byte) 0xa9: {
        res[i] = 0x53;
      }
        break;
      case (byte) 0xb9: {
        res[i] = 0x73;
      }
        break;
      case (byte) 0xae: {
        res[i] = 0x5a;
      }
        break;
      case (byte) 0xbe: {
        res[i] = 0x7a;
      }
        break;
      default: {
        if ( (int) red[i] > 127) {
          res[i] = 63;
        } else {
          res[i] = red[i];
        }
      }
      }
    }
    return res;
  }

  /**
   * Removes line breaks so a value cannot split a fixed-width record. CRLF is replaced first with
   * two spaces, which keeps the length, so "a\r\nb" becomes "a  b"; then any lone CR or LF becomes
   * one space.
   */
  private String EscapeStr(String ins) {
    String siz = "";
    siz=ins.replaceAll("\r\n", "  ");
    siz=siz.replaceAll("\r", " ");
    siz=siz.replaceAll("\n", " ");
    return siz;
  }

  /**
   * Writes the header record from the first result row and the disk date in yyyyMMdd form. With an
   * 11-digit OIB the fields, written twice as the OIB, add up with the 940 blanks and the marker
   * to 1000 characters. It validates the payer IBAN, the recipient IBAN and the employer OIB, and
   * any failure throws before anything reaches the stream.
   */
  private void PisiTip300(java.util.Date wdatum, ResultSet rs, DataOutputStream outStream) throws Exception{
    String red = "";
    rs.first();
    red += RFormat.RFormat(Fun.FormatDate(wdatum, "yyyyMMdd"), 1, 8); // Datum
    red += "5";
    red += RFormat.RFormat(Fun.myGetInt(rs, "t4_izdok"), 0, 3);
    
    //iban platitelja
    String ibanvl="";
    if(ibanvl.compareTo("")==0)
      ibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
    if(!IBAN.isValid(ibanvl)){
      throw new BMException( "Neispravan IBAN platitelja ("+ibanvl+"), za šifru virmana "+w_sifzir);
    }
    
    // The recipient IBAN comes from the ttipvir_od row and falls back to the IBAN of the partner
    // that owns the creditor account.
    String iban = Fun.myGetString(rs, "t1_iban").trim();
    if(iban.compareTo("")==0)
      iban = Fun.myGetString(rs, "t2_iban").trim();
    if( !IBAN.isValid(iban) ) {
      throw new BMException( "Neispravan IBAN ("+iban+")\nza primatelja "+Fun.myGetInt(rs, "t5_sifpart") +"\n"+Fun.myGetString(rs, "t1_ukorist1").trim()+"\n"+Fun.myGetString(rs, "t1_ukorist2").trim());
    }
    
    red += "1";
    String oibp = Fun.myGetString(rs, "t6_oib").trim();
    if( !Fun.KontrolaOIB(oibp) ) {
      throw new BMException( "Neispravan OIB poslodavca ("+oibp+")");
    }
    red += oibp;
    red += RFormat.RFormat(Fun.myGetString(rs, "t6_matbrpodbr"), 0, 11);
    
    red += RFormat.RFormat("", 0, 11);
    red += oibp; // oib poslodavca - dva puta
    
    red += RFormat.RFormat("", 1, 940);  // 1 za popuniti prazno desno
    red += "300"; // Oznaka zapisa
    red += R_CRLF;
    // The record is encoded as Windows-1250 bytes, matching the Cp1250 font used in the PDF.
    outStream.write(red.getBytes("Windows-1250"));
  }
  
  /**
   * Writes the summary record: payer IBAN in 21 places, currency, 24 blank places, item count in 5
   * places, total in cents in 20 places and the value date. For example, a total of 1234.56
   * becomes 123456 and is zero-padded to 20 digits. The widths plus the marker come to 1000
   * characters.
   */
  private void PisiTip301(java.util.Date wdatumv, double ukupno, int brstav, ResultSet rs, DataOutputStream outStream) throws Exception{
    String red = "";
    rs.first();
    
    //iban platitelja
    String ibanvl="";
    if(ibanvl.compareTo("")==0)
    ibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
    if(!IBAN.isValid(ibanvl)){
      throw new BMException( "Neispravan IBAN platitelja ("+ibanvl+"), za šifru virmana "+w_sifzir);
    }
    
    red += RFormat.RFormat(ibanvl, 1, 21); // IBAN platitelja
    red += "EUR";  // valuta
    red += RFormat.RFormat("", 1, 21);
    red += RFormat.RFormat("", 1, 3);
    
    red += RFormat.RFormat(brstav, 0, 5); // broj stavki
    red += RFormat.RFormat(Fun.FormatDouble((new Double(ukupno*100.00)).doubleValue(),"00000000000000000000"), 0, 20); // ukupan iznos
    red += RFormat.RFormat(Fun.FormatDate(wdatumv, "yyyyMMdd"), 1, 8); // datum valute
    
    red += RFormat.RFormat("", 1, 916);  // 1 za popuniti prazno desno
    red += "301"; // Oznaka zapisa
    // Escaping happens before the CRLF is added so that the terminator itself is not replaced.
    red = EscapeStr(red);
    red += R_CRLF;
    outStream.write(red.getBytes("Windows-1250"));
  }
  
  /**
   * Writes one transfer record for the row at the cursor, overwriting the w_sifrad, w_prezime and
   * w_ime fields that the PDF loop also uses.
   */
  private void PisiTip309(ResultSet rs, DataOutputStream outStream) throws Exception{
    String red = "";
    w_sifrad=Fun.myGetInt(rs,"t1_sifrad");
    w_prezime=Fun.myGetString(rs,"t7_prezime").trim();
    w_ime=Fun.myGetString(rs,"t7_ime").trim();
    
    String iban=Fun.myGetString(rs,"t7_iban").trim();
    // The employee IBAN is validated again here because this pass writes it as the recipient
    // account.
    if(!IBAN.isValid(iban)){
      throw new BMException( "Neispravan IBAN ("+iban+")\nza primatelja "+w_sifrad+"\n"+w_prezime+"\n"+w_ime);
    }
    
    red += RFormat.RFormat(iban, 1, 34); // IBAN primatelja
    // First name then surname, fitted to 70 places.
    red += RFormat.RFormat(w_ime + " "+w_prezime, 1, 70); // Naziv primatelja
    
    red += RFormat.RFormat(Fun.myGetString(rs,"t7_ulica").trim(), 1, 35); // Ulica primatelja
    red += RFormat.RFormat(Fun.myGetString(rs,"t7_mjestan"), 1, 35); // Mjesto primatelja
    
    red += "191";
    // The model is "HR" plus two digits; the query gives t1_sifzad as 67 only when poziv2 is 67
    // and tipvir lies outside 90 to 99, and 0 otherwise.
    red += "HR" + RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"), 0, 2); // Model poziva na broj zaduženja
    red += RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"), 1, 22); // Poziv na broj zaduženja
    red += RFormat.RFormat(Fun.myGetString(rs,"t1_sifnam"), 1, 4); // Šifra namjene
    red += RFormat.RFormat(Fun.myGetString(rs,"t1_svrdoz1").trim() + " " + Fun.myGetString(rs,"t1_svrdoz2").trim()+" "+Fun.myGetString(rs,"t1_opis").trim(), 1, 140); // Opis plaćanja
    // Amount in cents over 15 places, for example 250.00 becomes 25000 and then 000000000025000.
    red += RFormat.RFormat(Fun.FormatDouble((new Double(Fun.myGetDouble(rs, "t1_iznos")*100.00)).doubleValue(),"000000000000000"), 0, 15);// Iznos + dvije decimale
    int pozivbr1 = Fun.myGetInt(rs,"t1_pozivbr1");
    red += "HR" + RFormat.RFormat(pozivbr1, 0, 2); // Model poziva na broj primatelja
    red += RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"), 1, 22); // Poziv na broj primatelja
    
    red += RFormat.RFormat("", 1, 11);
    red += RFormat.RFormat("", 1, 70);
    red += RFormat.RFormat("", 1, 35);
    red += RFormat.RFormat("", 1, 35);
    
    red += "000";
    red += "0";
    red += "   ";
    red += "3";
    red += "0";
    // The query substitutes 599 when the payment type code is null.
    red += RFormat.RFormat(Fun.myGetInt(rs, "t1_sifvop"), 0, 3); // šifra vrste plaćanja
    red += RFormat.RFormat(Fun.myGetString(rs,"t7_oibrad"), 1, 11); // OIB primatelja
    // The requested widths come to 997, so with the marker each 309 line is 1000 characters before
    // the CRLF.
    red += RFormat.RFormat("", 1, 435);
    red += "309"; // Oznaka zapisa
    red = EscapeStr(red);
    red += R_CRLF;
    outStream.write(red.getBytes("Windows-1250"));
  }
  
  /**
   * Closing record: 997 blanks and the marker, so it has the same 1000-character width as the
   * other records.
   */
  private void PisiTip399(DataOutputStream outStream) throws Exception{
    String red = "";
    red += RFormat.RFormat("", 1, 997);
    red += "399"; // Oznaka zapisa
    red += R_CRLF;
    outStream.write(red.getBytes("Windows-1250"));
  }
 
  /**
   * The seven-column table used for the page head, the column header and each data row. Relative
   * widths 4, 6, 20, 15, 18, 22 and 15 add up to 100, and setWidth(105) is a percentage of the
   * available width. With auto-fill, a row given fewer cells is padded with empty ones.
   */
  private Table getTable()   throws BadElementException, DocumentException {
    // tabela sa sedam stupaca
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);

    float[] headerwidths = {4, 6, 20, 15, 18, 22, 15 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(105);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Three-column table with relative widths 15, 55 and 30, used for the creditor header and the
   * creditor total line.
   */
  private Table getTable1()   throws BadElementException, DocumentException {
    // tabela sa tri stupca
    Table datatable = new Table(3);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);

    float[] headerwidths = { 15, 55, 30 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(105);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Single-column title table; its F_logoOfset offset is replaced with -10 by PageHead, its only
   * caller.
   */
  private Table getTableNaslov()   throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER );
    datatable.setDefaultRowspan(1);
    return datatable;
  }
 
  /**
   * Prints the company block (name, MBS, OIB, IBAN) and the report title. It reads w_nazpart,
   * w_mbs, w_partoib and w_ziro, so it must run after Report0 has set them. Errors are only
   * printed, which leaves the page without a head.
   */
  private void PageHead() {
    try {
      // fontovi
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
      Font cour08 = new Font(wtimes, 9, Font.BOLD);
      
      //partner
      Table zagtable2 = getTable();
      zagtable2.setOffset(0);
      //velika tabela zaglavlja
      Cell celz2 = null;
      // Each row here has a label spanning 2 columns and a value spanning 5, filling all seven
      // columns.
      celz2 = new Cell(new Phrase(" ", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(2);
      
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(" "+w_nazpart, cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(5);
      
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      //mbs
      celz2 = new Cell(new Phrase("MBS", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(2);
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(" "+w_mbs, cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(5);
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      // oib
      celz2 = new Cell(new Phrase("OIB", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(2);
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(" "+w_partoib, cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(5);
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      // iban
      celz2 = new Cell(new Phrase("IBAN", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(2);
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(" "+w_ziro, cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setColspan(5);
      celz2.setLeading(8);
      zagtable2.addCell(celz2);
      
      // naslov
      Table tablenaslov = getTableNaslov();
      if (prvi_prolaz == true || wskok.equals("1")) {
        prvi_prolaz = false;
      } 
      tablenaslov.setOffset(-10);
      
      document.add(zagtable2);      
      
      Cell cellnaslov = new Cell(new Phrase("Specifikacija obustava (na disketu)" , cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);      
      document.add(tablenaslov);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds the heading for a creditor block: a pay-period line, the creditor code, name and IBAN,
   * and the column headings. Every call after the first begins a new page with the page head, so
   * each creditor and each page overflow starts on a fresh page.
   */
  private void ispisi_zaglavlje_rmje(String w_nazpart1) {
    try {
      if(prvi_prolaz2 == true ){
        prvi_prolaz2=false;
      } else {
        // nova stranica i zaglavlje
        document.newPage();
        PageHead();
      }
      // Fontovi
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      
      
      Font cour08b = new Font(wtimes, 8, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour08 = new Font(wtimes, 8, Font.NORMAL);        
      
      //vjerovnik
      Table zagtable2 = getTable1();
      zagtable2.setOffset(0);
      Cell celz2 = null;
      // w_mjeobr and w_godobr hold the values of the row that triggered this header.
      celz2 = new Cell(new Phrase("Plaća za  "+w_mjeobr+" mjesec "+w_godobr+" godine  ", cour10));
      celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      celz2.setColspan(3);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("Vjerovnik : ", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setBorder(Table.BOTTOM );
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(" "+w_banka+" "+w_nazpart1.trim()+"   "+w_ziro_banka.trim(), cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setBorder(Table.BOTTOM );
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setBorder(Table.BOTTOM );
      zagtable2.addCell(celz2);
      
      // If the creditor block would not fit with a 15-point margin, a further page break and page
      // head come first.
      if (writer.fitsPage(zagtable2, 15) == false) {
        document.newPage();
        PageHead();
      }
      document.add(zagtable2);
      
      // zaglavlje stupaca
      Table zagtable1 = getTable();
      // The column headings use 1+1+2+1+1+1 = 7 columns, so they line up with the seven cells of
      // each data row.
      zagtable1.setOffset(5);
      Cell cellz = null;
      cellz = new Cell(new Phrase("Red.", cour08b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Table.BOTTOM );
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Šifra", cour08b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Table.BOTTOM );
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Table.BOTTOM );
      cellz.setColspan(2);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("IBAN", cour08b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Table.BOTTOM );
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Opis", cour08b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Table.BOTTOM );
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("Iznos", cour08b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Table.BOTTOM );
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);
      
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }  
  
  /**
   * Prints the total line for the closing creditor, using the running sum s_isplata, which the
   * caller has not yet reset.
   */
  private void ispis_kraja_banka(String old_nazpart1) {
    // ispis ukupnog iznosa za vjerovnika
    try {
      // Fontovi
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      Font cour08 = new Font(wtimes, 8, Font.NORMAL);
      Table zagtable2 = getTable1();
      zagtable2.setOffset(0);
      Cell celz2 = null;
      celz2 = new Cell(new Phrase("UKUPNO  : ", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(old_nazpart1.trim(), cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(fiznos.format(s_isplata), cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable2.addCell(celz2);
      
      // After a page break only the page head is repeated before the total, not the creditor or
      // column headers.
      if (writer.fitsPage(zagtable2, 15) == false) {
        // nova stranica i zaglavlje
        document.newPage();
        PageHead();
      }
      document.add(zagtable2);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }  
  /**
   * Mails the order file as an attachment, sending the plain text body first. It is sent to sTo
   * with a copy to the sender, and the session authenticates as sFrom with an empty password. Any
   * mail error propagates to the constructor.
   */
  void sendMail(String smtpMailSrv, String sFrom, String sTo, String sSubject, String sTekst, String fileattach) throws Exception {
    
    // Setup mail server
    Properties fMailServerConfig = new Properties();
    fMailServerConfig.put("mail.host", smtpMailSrv);
    fMailServerConfig.put("mail.from", sFrom);
    fMailServerConfig.put("mail.transport.protocol", "smtp");
    fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
    // Plain SMTP port 25 with STARTTLS switched on.
    fMailServerConfig.put("mail.smtp.port", "25");
    fMailServerConfig.put("mail.smtps.auth ", "true ");
    fMailServerConfig.put("mail.smtp.starttls.enable", "true");
    // Get session
    Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(sFrom, ""));
    // Debug mode prints the SMTP dialogue to standard output.
    session.setDebug(true);
    // Send message
    Transport trans = null;
    trans = session.getTransport("smtp");
    trans.connect(smtpMailSrv, sFrom, "");
    // composing message
    MimeMessage message = new MimeMessage(session);
    message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
    message.addRecipient(Message.RecipientType.TO, new InternetAddress(sTo));
    message.addRecipient(Message.RecipientType.CC, new InternetAddress((String) fMailServerConfig.get("mail.from")));
    
    message.setSubject(sSubject);
    
    MimeBodyPart mbp1 = new MimeBodyPart();
    mbp1.setText(sTekst + "\n");
    MimeBodyPart attachment = new MimeBodyPart();
    FileDataSource fds = new FileDataSource(fileattach);
    attachment.setDataHandler( new DataHandler(fds));
    // ime privitka bez putanje
    String fnamestr = fileattach;
    // The attachment name drops the directory, using the platform separator first and "/" as a
    // fallback, so "C:\out\nalog.txt" on Windows becomes "nalog.txt".
    if(fileattach.indexOf(System.getProperty("file.separator"))!= -1)
      fnamestr = fileattach.substring(1+fileattach.lastIndexOf(System.getProperty("file.separator"))).trim();
    else if(fileattach.indexOf("/")!= -1)
      fnamestr = fileattach.substring(1+fileattach.lastIndexOf("/")).trim();
    attachment.setFileName(fnamestr);
    
    // cjeloviti sadrzaj maila
    Multipart mp = new MimeMultipart();
    mp.addBodyPart(mbp1);
    mp.addBodyPart(attachment);
    message.setContent(mp);
    
    Transport.send(message);
  }  
  // class autorizer
  public class MyAuthenticator extends Authenticator {
    String user = null;
    String pass = null;
    public MyAuthenticator(String user, String pass) {
      this.user = user;
      this.pass = pass;
    }
    public PasswordAuthentication getPasswordAuthentication() {
      return new PasswordAuthentication(user, pass);
    }
  }
  
}
