/*
 * Prints a batch of waste-handling service invoices into one A4 PDF and passes the finished file
 * to Fun.run. The constructor reads settings from IniXml and sixteen command-line arguments, opens
 * the document and calls Report0. Report0 queries invoice lines ordered by document and item
 * number and uses a control break on BRODOK: Glava draws each header, Stavke each item, Rep the
 * totals and legend, and Virman the payment slip with its PDF417 code. The methods share state
 * through instance fields: w* fields hold the current row, old_* fields the invoice being closed,
 * and Rep sets the sums and balances that Virman reads, so Rep must run first. Balances come from
 * TDUGUJE rows that citaj_duguje and citaj_tuzeno mark as used, and a reminder page (pisi_opomenu
 * with VirmanOpomena) follows any invoice whose balance passes the thresholds given as arguments.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class Fu06p090 {
  //	*************************************************************************************
  //	*		Fu06p090 	* 		Ispis računa  za Fu                             *
  //	*************************************************************************************

  Document document = null;
  PdfWriter writer;

  /**
   * Settings read from IniXml in the constructor; each falls back to "N/A" when its key is
   * missing, except dateFormat, which falls back to dd/MM/yyyy.
   */
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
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
  String FUfakturirao = "";
  /**
   * Static copy of fontpathb, assigned in the constructor.
   */
  static String fontpathbs = "";
  /**
   * Parsed from logoOfset in the constructor, so a missing logoOfset key ("N/A") makes
   * Float.parseFloat throw there.
   */
  float F_logoOfset = 0;

  /**
   * Opened in Report0, not in the constructor, and used afterwards by GetTText, citaj_duguje and
   * citaj_tuzeno; the constructor closes it once the report is written.
   */
  Connection con; // database connection
  /**
   * Prefix of the temporary PDF file name.
   */
  String naziv_liste = "Racun_";

  /**
   * Run parameters copied from args[0] to args[6]; w_trgovina is bound to T1.OJ and w_godina to
   * T1.GODINA in the main query.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_sqlwhere = "";

  /**
   * Fields of the current result row, overwritten for every row in Report0 and read by Glava,
   * Stavke, Virman and the barcode methods.
   */
  int wsifart = 0;
  String wnazart = "";
  String wjm = "";
  double wporez = 0;

  int wredbr = 0;
  int wbrodok = 0;
  String wbrodokfis = "";
  /**
   * Inclusive BRODOK range for the BETWEEN clause, parsed from args[7] and args[8].
   */
  int w_od_racuna = 0;
  int w_do_racuna = 0;
  int wsifpart = 0; // Partner
  int wsifmje = 0; // Sifra mjesta
  /**
   * Billing run number from args[9]; the value 0 adds no filter on t1.broobr.
   */
  int w_broobr = 0;
  String wdvo = ""; // Datum dospječa
  String wnazpart1 = ""; // Naziv partnera
  String wnazpart2 = ""; // Naziv partnera
  String wulpart = ""; // Ulica partnera : 1
  String wnazmje = ""; // Mjesto
  String wpdvbroj = ""; // PDV broj :4
  String woib = ""; // OIB : 7
  String wdatum = ""; //9
  String wdatum_usl = ""; //10
  String wdatobausl_od = ""; //11
  String wdatobausl_do = ""; //12
  /**
   * Values of the invoice being closed, saved at each document change so that Rep and Virman still
   * have them after the cursor has moved on to the next invoice.
   */
  String old_datobausl_od = "";
  String old_datobausl_do = "";
  /**
   * Invoice date; Rep compares old_datumh with a fixed cutoff to choose between the 25% and 23%
   * label and rate.
   */
  Date wdatumh = null; //9
  Date old_datumh = null;
  String wkomentar = ""; //13
  String wobjekt = "";
  String wtippart = "";
  String wdat = "";
  String wprilog = "";

  /**
   * Per-invoice sums: wukupno adds each line's rounded gross amount; wosnpor0, wosnpor13 and
   * wosnpor22 add net amounts by tax bucket, where every rate other than 0 and 13 goes to
   * wosnpor22. wduguje and wtuzeno are the partner's balances read in Rep.
   */
  double wkolicina = 0;
  double wcijena = 0;
  double wporez2 = 0;
  double wmjeseci = 0;
  double wiznos = 0;
  double wukupno = 0;
  double wosnpor0 = 0;
  double wosnpor13 = 0;
  double wosnpor22 = 0;
  double wporez0 = 0;
  double wporez13 = 0;
  double wporez22 = 0;
  double wduguje = 0;
  double wtuzeno = 0;

  String old_objekt = "";
  String old_tippart = "";
  int old_brodok = 0;
  int old_sifpart = 0;
  String old_prilog = "";
  /**
   * Set by Rep to wukupno and read by Virman and the barcode methods, so it has to be set before
   * Virman runs for the same invoice.
   */
  double w_za_naplatu = 0;
  /**
   * Balance date from args[10], bound as a string to DUG_NA_DAN; Rep reads characters 1-4, 6-7 and
   * 9 onward as year, month and day.
   */
  String w_datdug = "";
  /**
   * Reminder thresholds from args[11] and args[12], tested at the end of Virman.
   */
  double w_opiznos = 0;
  int w_oprata = 0;
  /**
   * Side for the marks drawn by pisi_crtice: "R" puts them at the right edge, any other value at
   * the left.
   */
  String crtice = "";
  /**
   * Query switches from args[14] and args[15]; opcine_da "1" keeps objects inside the configured
   * municipality list, and iracuna_da "1" drops the IRACUN filter.
   */
  String opcine_da = "";
  String iracuna_da = "";

  String stdateFormat = "dd.MM.yyyy";
  /**
   * fiznos turns 1234.5 into "1,234.50" and fcijena into "1,234.500000"; fporez has no decimals
   * and rounds half-even, so 2.5 prints as "2" and 3.5 as "4". Separators follow the default
   * locale.
   */
  DecimalFormat fm2 = new DecimalFormat("###0.00");
  DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
  /**
   * Total format with currency; for years from 2023 on the constructor replaces it with the same
   * pattern ending in " eura".
   */
  DecimalFormat fiznoskn = new DecimalFormat("#,###,##0.00 kn");
  DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
  DecimalFormat fkolicina = new DecimalFormat("#,###,##0.00");
  DecimalFormat fporez = new DecimalFormat("#0");
  DecimalFormat fporosn = new DecimalFormat("#,###,##0.0000");

  /**
   * ima_kamate is set by Stavke when an item has redbr 5 and cleared by Glava; Rep uses it for
   * spacing, the legal text and its position. flag3D starts true and nothing in this class changes
   * it, so every slip gets a barcode.
   */
  boolean ima_kamate = false;
  boolean flag3D = true;
  /**
   * Paper options read through Fun.GetChk in the constructor: na_obicni_papir adds the logos,
   * sa_daskom moves or skips the issuer header lines.
   */
  boolean na_obicni_papir = false;
  boolean sa_daskom = false;

  /**
   * Parsed from w_godina; years from 2023 on switch the currency word, the total format and the
   * barcode currency code from kuna to euro.
   */
  int i_godina;
  String valuta;

  /**
   * Runs the whole job: reads settings and arguments, prepares the output file, opens the
   * document, lets Report0 write every invoice, then closes document and connection and passes the
   * file path to Fun.run. With fewer than sixteen arguments, or a non-numeric value in a numeric
   * slot, the constructor throws before its try block and main's catch reports the failure.
   */
  @SuppressWarnings("deprecation")
  public Fu06p090(String[] args) {
    // initialize IniXml resource file
    try {
      // IniXml.opcije has to be loaded before the gets below; a load failure is only printed and
      // the run continues.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Connection settings come from the config file, not from the arguments; Report0 loads
    // dbDriver by name.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Positional arguments: slots 0-6 stay strings for the query and texts, 7-9 and 12 are parsed
    // as int, and 11 as double.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_od_racuna = Integer.parseInt(args[7]);
    w_do_racuna = Integer.parseInt(args[8]);
    w_broobr = Integer.parseInt(args[9]);
    w_datdug = args[10];
    w_opiznos = Double.parseDouble(args[11]);
    w_oprata = Integer.parseInt(args[12]);
    crtice = args[13];
    opcine_da = args[14];
    iracuna_da = args[15];

    // Example: w_godina "2023" sets valuta to "eura" and a total pattern ending in " eura"; "2022"
    // keeps "kuna" and the " kn" pattern.
    i_godina = Integer.parseInt(w_godina);
    if (i_godina >= 2023) {
      valuta = "eura";
      fiznoskn = new DecimalFormat("#,###,##0.00 eura");
    } else {
      valuta = "kuna";
    }

    // Fallback name, kept if createTempFile fails; createTempFile puts a unique part between
    // "Racun_" and ".pdf" inside pdfDirectory, so separate runs write separate files.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println((String) sqle.getMessage());
    }

    // Logo sizes and positions are read as strings; only logoOfset is converted to a number.
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpathk", "N/A");
    fontpathb = IniXml.opcije.get("fontpathkb", "N/A");
    fontpathbs = fontpathb;
    FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");
    F_logoOfset = Float.parseFloat(logoOfset);

    try {

      // Options 1 and 2 of Fu06p088 for the company set the two paper flags; any result other than
      // 1 clears the flag.
      if (Fun.GetChk(con, w_poduzece, "Fu06p088", 1) == 1) {
        na_obicni_papir = true;
      } else {
        na_obicni_papir = false;
      }

      if (Fun.GetChk(con, w_poduzece, "Fu06p088", 2) == 1) {
        sa_daskom = true;
      } else {
        sa_daskom = false;
      }

      // A4 with 26 pt left and right margins and 25 pt top and bottom margins; the absolute
      // positions used elsewhere are page coordinates from the lower-left corner and ignore these
      // margins.
      document =
          new Document(PageSize.A4, 26, 26, 25, 25); // add margins
      // The writer streams into the chosen file from the moment the document opens.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // allocate your PageEvent Handler
      PdfPageEventHelper events = new MyPageEventsA4racuni();
      // The page event only prepares a font and a template when the document opens.
      writer.setPageEvent(events);
      // add meta data
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Fu06p090.java ver. 1.00");
      document.addSubject("Fakturiranje Usluga Fu");
      document.open();

      // Report0 writes every invoice; a BMException from it, such as the no-data case, skips the
      // closing steps below and goes to the error dialog.
      Report0();
      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println((String) sqle.getMessage());
      }
      // Fun.run receives the canonical path of the finished PDF.
      String[] ppp = {new String(sNameOfPdf)};
      Fun.run(ppp);

    } catch (BMException ep) {
      Fun.ErrDialog(null, ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the database connection, builds and runs the invoice query, and walks the rows with a
   * control break on BRODOK, calling Glava, Stavke, Rep and Virman in the order each invoice
   * needs. Every failure reaches the caller as a BMException; for any other exception type it
   * first tries to close the connection and the document.
   */
  @SuppressWarnings("deprecation")
  private void Report0() throws BMException {
    try {
      // set up database connection
      try {
        // A failure to load the driver or to connect is only printed; con then stays null, and the
        // first statement below fails into the outer catch.
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println((String) sqle.getMessage());
      }

      //parametar za broj obračuna

      String where_broobr = "";
      // Numeric arguments are concatenated into the SQL text, and only the three string keys are
      // bound as parameters. Example: w_broobr 4 adds " AND t1.broobr = 4".
      if (w_broobr != 0) {
        where_broobr = " AND t1.broobr = " + w_broobr;
      }
      String where_opcine = "";
      // opcine_da "1" keeps only objects in the configured municipality list. Any other value
      // keeps only objects outside that list. An empty list adds no filter.
      if (Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "").trim().compareTo("") == 0) {
        where_opcine = "";
      } else if (opcine_da.compareTo("1") == 0) {
        where_opcine =
            " AND t4.sifopc in ("
                + Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "")
                + ")";
      } else {
        where_opcine =
            " AND t4.sifopc not in ("
                + Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "")
                + ")";
      }

      // With iracuna_da "1" no IRACUN filter is added; any other value keeps only objects whose
      // T4.IRACUN is 0.
      String where_iracun = "";
      if (iracuna_da.compareTo("1") == 0) {
        where_iracun = " ";
      } else {
        where_iracun = " AND T4.IRACUN   = 0  ";
      }

      // Joins invoice lines with partner, place and object. ORDER BY BRODOK, REDBR keeps all lines
      // of one invoice together and in item order, which the control break below relies on.
      String sqlstr =
          " SELECT t2.sifpart ,"
              + "         t2.nazpart1,"
              + "         t2.nazpart2,"
              + "         t2.ulpart  ,"
              + "         t2.pdvbroj ,"
              + "         t2.oib     ,"
              + "         t2.sifmje  ,"
              + "         t2.url     ,"
              + "         t3.nazmje  ,"
              + "         t1.redbr   ,"
              + "         t1.datum   ,"
              + "         t1.datusl  ,"
              + "         t1.brodok  ,"
              + "         t1.komentar,"
              + "         t1.dvo     ,"
              + "         t1.redbr   ,"
              + "         t1.mjeseci ,"
              + "         t1.porez2  ,"
              + "         t1.nazart  ,"
              + "         t1.jm      ,"
              + "         t1.kolicina,"
              + "         t1.cijena  ,"
              + "         t1.tippart ,"
              + "         t1.prilog  ,"
              + "         t4.naziv   ,"
              + "         t4.ulica   ,"
              + "         t4.mjesto  ,"
              + "         t1.time_stamp,"
              + "         t1.fisbrodok ,"
              + "         t1.poslprostor,"
              + "        t1.datobausl_od,"
              + "        t1.datobausl_do,"
              + "        t1.naplatniuredjaj"
              + "    FROM TRACUN   t1,"
              + "         TPARTNER t2,"
              + "         TMJESTO  t3,"
              + "         TOBJEKT  t4 "
              + "   WHERE T1.PODUZECE = ? "
              + "    AND T1.OJ       = ? "
              + "    AND T1.GODINA   = ? "
              + "    AND T1.BRODOK   BETWEEN "
              + w_od_racuna
              + " and "
              + w_do_racuna
              + where_broobr
              + where_opcine
              + where_iracun
              + "    AND T1.PODUZECE = T2.PODUZECE "
              + "    AND T1.SIFPART  = T2.SIFPART  "
              + "    AND T2.SIFMJE   = T3.SIFMJE   "
              + "    AND T1.PODUZECE = T4.PODUZECE "
              + "    AND T1.OJ       = T4.OJ       "
              + "    AND T1.SIFPART  = T4.SIFPART  "
              + "    AND T1.BROJOBJ  = T4.BROJOBJ  "
              + "  ORDER BY T1.BRODOK, T1.REDBR ";
      // Marks every TDUGUJE row of the balance date as unused before printing. citaj_duguje and
      // citaj_tuzeno set rows to 1 as they read them, so a partner's balance is printed only on
      // the first of that partner's invoices in this run.
      PreparedStatement upd = con.prepareStatement(
          "UPDATE TDUGUJE " + "SET POTROSENO = 0 " + " WHERE DUG_NA_DAN = ?");
      upd.setString(1, w_datdug);
      upd.executeUpdate();
      upd.close();
      // A scroll-insensitive cursor is needed because the loop calls beforeFirst, previous and
      // isFirst.
      PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, w_godina);
      ResultSet rs = stmt.executeQuery();
      // This first next only tests for an empty result; beforeFirst then rewinds, so the loop also
      // sees the first row.
      if (rs.next()) {
      } else {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }
      rs.beforeFirst();

      // old_brodok 0 means no invoice is open yet, so the first row opens a header without closing
      // anything.
      old_brodok = 0;
      old_objekt = "";
      old_tippart = "";
      old_sifpart = 0;
      old_prilog = "";

      // Each row is read fully into the w* fields before the break test, so Glava for a new
      // invoice sees that invoice's first row.
      while (rs.next()) {
        // citaj parter
        wsifpart = Fun.myGetInt(rs, "sifpart");
        wnazpart1 = Fun.myGetString(rs, "nazpart1");
        wnazpart2 = Fun.myGetString(rs, "nazpart2");
        wulpart = Fun.myGetString(rs, "ulpart");
        wsifmje = Fun.myGetInt(rs, "sifmje");
        // Partners with wsifmje 9999 take their place text from the url column instead of the
        // place table.
        if (wsifmje == 9999) {
          wnazmje = Fun.myGetString(rs, "url");
        } else {
          wnazmje = Fun.myGetString(rs, "nazmje");
        }
        wpdvbroj = Fun.myGetString(rs, "pdvbroj");
        woib = Fun.myGetString(rs, "oib");

        wredbr = Fun.myGetInt(rs, "redbr");
        // Issue stamp: the formatted date of time_stamp, a comma, and the time part of the same
        // column from rs.getTime.
        wdatum =
            Fun.FormatDate(Fun.myGetDate(rs, "time_stamp")) + ", " + rs.getTime("time_stamp");
        wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
        wdatobausl_od = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_od"));
        wdatobausl_do = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_do"));
        wdatumh = Fun.myGetDate(rs, "datum");
        wbrodok = Fun.myGetInt(rs, "brodok");
        // Example: fisbrodok 15, poslprostor 1 and naplatniuredjaj 2 give "15/1/2", printed after
        // "RAČUN br:".
        wbrodokfis = Fun.myGetInt(rs, "fisbrodok")
            + "/" + Fun.myGetInt(rs, "poslprostor")
            + "/" + Fun.myGetInt(rs, "naplatniuredjaj");
        // The due date is the invoice date plus dvo days; with dvo 15 it falls fifteen days after
        // datum.
        wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo")));
        wkomentar = Fun.myGetString(rs, "komentar").trim();

        wjm = Fun.myGetString(rs, "jm");
        wnazart = Fun.myGetString(rs, "nazart");
        wkolicina = Fun.myGetDouble(rs, "kolicina");
        wcijena = Fun.myGetDouble(rs, "cijena");
        wporez2 = Fun.myGetDouble(rs, "porez2");
        wmjeseci = Fun.myGetDouble(rs, "mjeseci");

        wtippart = Fun.myGetString(rs, "tippart");
        // Object text in the form "naziv, ulica, mjesto.", each part trimmed.
        wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim()
            + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
        wprilog = Fun.myGetString(rs, "prilog");

        // A new BRODOK first closes the previous invoice (Rep, then Virman, then a new page) and
        // then opens the new one with Glava.
        if (wbrodok != old_brodok) // promjena dokumenta
        {
          if (old_brodok != 0) // ispuni prethodni form
          {
            // Rep runs while the w* fields already hold the new row; it works from the old_*
            // fields and the sums, not from the partner fields.
            Rep();
            boolean prvi = rs.isFirst(); // the row of the break, before the cursor moves back
            if (prvi) {
            } else {
              // Virman prints the payer from the w* fields, so the cursor steps back to the last
              // line of the closed invoice and reloads partner, place, quantity and object from
              // it.
              rs.previous();
              // citaj parter
              wsifpart = Fun.myGetInt(rs, "sifpart");
              wnazpart1 = Fun.myGetString(rs, "nazpart1");
              wnazpart2 = Fun.myGetString(rs, "nazpart2");
              wulpart = Fun.myGetString(rs, "ulpart");
              wsifmje = Fun.myGetInt(rs, "sifmje");
              wkolicina = Fun.myGetDouble(rs, "kolicina");
              if (wsifmje == 9999) {
                wnazmje = Fun.myGetString(rs, "url");
              } else {
                wnazmje = Fun.myGetString(rs, "nazmje");
              }
              wobjekt = Fun.myGetString(rs, "naziv").trim() + ", "
                  + Fun.myGetString(rs, "ulica").trim()
                  + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
            }
            // pisi virman
            Virman();
            // After Virman the cursor returns to the break row and the same fields are reloaded,
            // so Glava prints the new invoice's partner.
            if (prvi) {
            } else {
              rs.next();
              // citaj parter
              wsifpart = Fun.myGetInt(rs, "sifpart");
              wnazpart1 = Fun.myGetString(rs, "nazpart1");
              wnazpart2 = Fun.myGetString(rs, "nazpart2");
              wulpart = Fun.myGetString(rs, "ulpart");
              wsifmje = Fun.myGetInt(rs, "sifmje");
              wkolicina = Fun.myGetDouble(rs, "kolicina");
              if (wsifmje == 9999) {
                wnazmje = Fun.myGetString(rs, "url");
              } else {
                wnazmje = Fun.myGetString(rs, "nazmje");
              }
              wobjekt = Fun.myGetString(rs, "naziv").trim() + ", "
                  + Fun.myGetString(rs, "ulica").trim()
                  + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
            }
            // Each invoice starts on a new page; a reminder page added inside Virman falls between
            // the two invoices.
            document.newPage();
          }
          // Glava resets the sums before the snapshot below, so the first line of the new invoice
          // lands in fresh totals.
          Glava();
          // Snapshot kept for Rep and Virman until this invoice is closed by the next break or
          // after the loop.
          old_brodok = wbrodok;
          old_datumh = wdatumh;
          old_datobausl_od = wdatobausl_od;
          old_datobausl_do = wdatobausl_do;
          old_tippart = wtippart;
          old_objekt = wobjekt;
          old_sifpart = wsifpart;
          old_prilog = wprilog;

        }
        // pisi stavku
        Stavke();
        // pasliraj osnovice za calc porez
        if (wporez2 == 0) {
          // The net line amount kolicina × cijena × mjeseci goes to the bucket for its rate; e.g.
          // 2 × 10.50 × 3 = 63.00 at rate 25 is added to wosnpor22. Stavke has already added the
          // gross amount to wukupno.
          wosnpor0 += (wkolicina * wcijena) * wmjeseci;
        } else if (wporez2 == 13) {
          wosnpor13 += (wkolicina * wcijena) * wmjeseci;
        } else {
          wosnpor22 += (wkolicina * wcijena) * wmjeseci;
        }
      }
      // The last invoice is never closed inside the loop, so Rep and Virman run once more here;
      // the w* fields still hold that invoice's last row.
      Rep();
      Virman();
      rs.close();
      stmt.close();
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      // Any other failure tries to close the connection and the document, ignores errors from
      // that, and is rethrown as a BMException carrying the exception text.
      e.printStackTrace();
      try { con.close(); document.close(); } catch (Exception e1) { }
      throw new BMException(e.toString());
    }
  } // Report0

  /**
   * Nine columns that match the item header in Glava and each row in Stavke: number, name,
   * quantity, price, months, net, rate, tax, gross. The widths are relative shares of the full
   * page width.
   */
  private PdfPTable getTable0() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(9);
    float[] headerwidths = {4, 29, 8, 10, 7, 13, 7, 8, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * Two columns, 58/42: the address blocks leave the left cell empty and put each partner line in
   * the right cell.
   */
  private PdfPTable getTableL() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(2);
    float[] headerwidths = {58, 42};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * Six columns for the legend in Rep: category, three counts, a wide note column and a narrow
   * last column.
   */
  private PdfPTable getTableLegC() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(6);
    float[] headerwidths = {15, 8, 8, 8, 50, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * Same as getTableLegC, but the last two columns split the width evenly; used by the tourist
   * beds row.
   */
  private PdfPTable getTableLegCx() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(6);
    float[] headerwidths = {15, 8, 8, 8, 30, 30};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * One column with no width percentage; callers set a total width and place the table at fixed
   * coordinates with writeSelectedRows.
   */
  private PdfPTable getTableZiro() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(1);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    return datatable;
  }

  /**
   * Three columns with widths 51/10/35.
   */
  private PdfPTable getTableX() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(3);
    float[] headerwidths = {51, 10, 35};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * Five columns with widths 25/8/35/7/25.
   */
  private PdfPTable getTable5() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(5);
    float[] headerwidths = {25, 8, 35, 7, 25};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * One-column table for text placed at absolute coordinates on the payment slip.
   */
  private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(1);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    return datatable;
  }

  /**
   * One-column table for the marks drawn by pisi_crtice.
   */
  private PdfPTable getTableCrtice() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(1);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    return datatable;
  }

  /**
   * Four columns with no spacing before the table.
   */
  private PdfPTable getTablePoziv() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(4);
    datatable.setSpacingBefore(0);
    float[] headerwidths = {13.5f, 11f, 46f, 29f};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * Five columns for the tax summary in Rep: the three rate cells, the total label and the total
   * amount.
   */
  private PdfPTable getTable11() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(5);
    float[] headerwidths = {22, 22, 22, 23, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * Draws the invoice header: partner address block, issuer lines, invoice number, due date,
   * description and the item column titles. It also resets wukupno and the tax bases for the new
   * invoice.
   */
  private void Glava() {
    try {
      // The font is loaded from fontpath with Cp1250 encoding and embedded, and this happens on
      // every call.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times9 = new Font(wtimes, 8.5f, Font.NORMAL);
      Font times10 = new Font(wtimes, 10.0f, Font.NORMAL);
      Font times12 = new Font(wtimes, 12.0f, Font.NORMAL);
      Font times16 = new Font(wtimes, 16.0f, Font.NORMAL);
      // draw logo
      float a = 162;
      float b = 100;
      float x = 52;
      float y = 753;

      // The logo comes from the classpath; it is loaded every time but added only when
      // na_obicni_papir is set.
      URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.gif");
      Image jpeg = Image.getInstance(url);
      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      if (na_obicni_papir) {
        document.add(jpeg);
      }
      // Ispuni mane
      wukupno = 0;
      wosnpor22 = 0;
      wosnpor0 = 0;
      wosnpor13 = 0;

      PdfPTable table = null;

      // Cleared for each invoice; Stavke sets it again if an item has redbr 5.
      ima_kamate = false;

      PdfPCell cell = null;

      // tablica header 1
      table = getTableL();
      // The first table holds only two empty cells and serves as a top spacer.
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(5);
      table.addCell(cell);
      document.add(table);

      table = getTableL();
      // The address block starts 100 pt below the spacer.
      table.setSpacingBefore(100);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // The partner code is printed in the right column above the name.
      cell = new PdfPCell(new Phrase(wsifpart + "", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(5);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // A second name line is printed only when nazpart2 is not blank.
      if (wnazpart2.trim().compareTo("") != 0) {
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
      }
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // Example: place "grad" with wsifmje 123 prints "GRAD 123"; for 9999 the url text is printed
      // as it is.
      if (wsifmje == 9999) {
        cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
      } else {
        cell =
            new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
      }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // When there is no second name line, one more empty cell is added at the end.
      if (wnazpart2.trim().compareTo("") == 0) {
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
      }
      document.add(table);
      //		**************************************************************************
      PdfContentByte cb = writer.getDirectContent();
      PdfPTable ptable = getTableZiro();
      ptable.setTotalWidth(300);
      PdfPCell pcell = null;
      // With sa_daskom only the R-1 mark and the date line are written, at y 752 and 732;
      // otherwise the issuer name, address, OIB, R-1 and date are written from y 760 down to 708,
      // always at x 56.
      if (sa_daskom)// Pisi top u rupi
      {
        pcell = new PdfPCell(new Phrase("R-1", times16));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        // writeSelectedRows(0, -1, ...) writes all rows with the table's top-left corner at the
        // given point, outside the document flow.
        ptable.writeSelectedRows(0, -1, 56f, 752f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        pcell =
            new PdfPCell(
                new Phrase("Primjerovo, " + wdatum, times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 732f, cb);
      } else {
        pcell =
            new PdfPCell(
                new Phrase("d.o.o. za komunalne poslove", times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 760f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        pcell =
            new PdfPCell(
                new Phrase("Primjerovo, Primjerna ulica 1", times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 750f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        pcell = new PdfPCell(new Phrase("OIB: 00000000000", times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 740f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        pcell = new PdfPCell(new Phrase("R-1", times16));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 725f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 708f, cb);
        //		**************************************************************************
      }
      table = getTable();
      table.setSpacingBefore(50);
      // Negative spacing after the table pulls the due-date row up next to the invoice number.
      table.setSpacingAfter(-13);
      cell = new PdfPCell(new Phrase("RAČUN br: " + wbrodokfis, times12));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(6);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      cell = new PdfPCell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // wdvo was computed in Report0 as the invoice date plus dvo days.
      cell = new PdfPCell(new Phrase("Rok plaćanja  : " + wdvo, times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(3);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      document.add(table);

      // pocetak stavki racuna

      table = getTable();
      table.setSpacingBefore(10);
      // The description names the period taken from the komentar column and the object text built
      // in Report0.
      cell =
          new PdfPCell(
              new Phrase(
                  "Postupanje sa otpadom u razdoblju "
                      + wkomentar
                      + " za "
                      + wobjekt
                      + "                   ",
                  times10));
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      document.add(table);

      // The column titles use bottom borders only, which draws the rule under the header row.
      table = getTable0();

      cell = new PdfPCell(new Phrase("Rbr", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Naziv robe - usluge", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Br. osoba", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Cijena", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Mjeseci", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Izn. bez poreza", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Por.st.", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Porez", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Iznos", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.BOTTOM);
      table.addCell(cell);
      document.add(table);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds a reminder page for the partner of the invoice just closed: address block, title, a ttext
   * template filled from wduguje, wtuzeno and wdat, a signature, marks, a balance-only payment
   * slip and the issuer lines. Virman calls it after Rep, so wduguje, wtuzeno, wdat and the old_*
   * fields all belong to that invoice. Failures are printed and end the page early.
   */
  private void pisi_opomenu() {
    try {
      document.newPage();
      BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times12 = new Font(wtimesb, 12.0f, Font.NORMAL);
      Font times18 = new Font(wtimesb, 24.0f, Font.NORMAL);
      // draw logo
      float a = 162;
      float b = 100;
      float x = 52;
      float y = 753;

      // This logo is the .jpg file from the classpath, not the .gif that Glava uses.
      URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
      Image jpeg = Image.getInstance(url);
      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      if (na_obicni_papir) {
        document.add(jpeg);
      }
      // Ispuni mane
      wukupno = 0;
      wosnpor22 = 0;
      wosnpor0 = 0;

      PdfPTable table = null;

      //		**************************************************************************
      PdfContentByte cb = writer.getDirectContent();
      PdfPTable ptable = getTableZiro();
      ptable.setTotalWidth(300);
      PdfPCell pcell = null;
      //		**************************************************************************
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

      Font times10 = new Font(wtimes, 10.0f, Font.NORMAL);
      // tablica - Naziv partnera
      table = getTableL();
      // Nine line breaks in the first cell push the address block down the page.
      PdfPCell cell = new PdfPCell(new Phrase("\n\n\n\n\n\n\n\n\n", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(5);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // The partner code is printed with a leading "-".
      cell = new PdfPCell(new Phrase("-" + wsifpart + "", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(5);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      if (wnazpart2.trim().compareTo("") != 0) {
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
      }
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      if (wsifmje == 9999) {
        cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
      } else {
        cell =
            new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
      }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      if (wnazpart2.trim().compareTo("") == 0) {
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
      }
      document.add(table);

      table = getTable();
      table.setSpacingBefore(10);
      cell = new PdfPCell(new Phrase("Opomena", times18));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      table.setSpacingBefore(30);
      // Template text 3 of Fu06p088 for this company, year and unit; an empty result leaves the
      // reminder body blank.
      String w_kraj = GetTText(w_poduzece, w_godina, w_trgovina, "Fu06p088", 3);

      // Example: wduguje 120.5 with wtuzeno 0 gives "120.50" and removes [OVRHA]. With both
      // non-zero, the sued amount is appended after the currency word. With wduguje 0 and wtuzeno
      // 300, "u iznosu od" becomes the sued-invoice phrase, dugovanje becomes "300.00", and
      // [OVRHA] becomes the enforcement-costs phrase.
      String dugovanje = "";
      if (wduguje != 0) {
        dugovanje = fiznos.format(wduguje);
      }
      if (wtuzeno != 0) {
        dugovanje =
            dugovanje
                + " "
                + valuta+", te dugovanje po utuženim računima u iznosu od "
                + fiznos.format(wtuzeno);
        w_kraj = w_kraj.replace("[OVRHA]", " te troškovi ovršnog postupka");
      } else {
        w_kraj = w_kraj.replace("[OVRHA]", "");
      }
      if (wduguje == 0 && wtuzeno != 0) {
        w_kraj = w_kraj.replace("u iznosu od", "po utuženim računima u iznosu od ");
        dugovanje = fiznos.format(wtuzeno);
      }

      // [DATUM] receives the dd.MM.yyyy balance date built by Rep, and [DETALJNO] receives the
      // amount text.
      w_kraj = w_kraj.replace("[DATUM]", wdat);
      w_kraj = w_kraj.replace("[DETALJNO]", dugovanje);
      cell = new PdfPCell(new Phrase(w_kraj, times12));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      document.add(table);
      // Dodaj potpis
      jpeg = Image.getInstance("resources/potpis_opomena.jpg");
      jpeg.scaleAbsoluteWidth(87);
      jpeg.scaleAbsoluteHeight(30);
      jpeg.setAbsolutePosition(370, 325);
      document.add(jpeg);

      // Two marks are drawn on the reminder page, and VirmanOpomena then fills the slip.
      pisi_crtice(false);
      // virman
      VirmanOpomena();
      // The issuer lines are written only without sa_daskom; the first goes into the ptable
      // created above, the rest into fresh tables.
      if (sa_daskom) {
      } else {
        //		**************************************************************************
        pcell =
            new PdfPCell(
                new Phrase("d.o.o. za komunalne poslove", times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 760f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        pcell =
            new PdfPCell(
                new Phrase("Primjerovo, Primjerna ulica 1", times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 750f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        pcell = new PdfPCell(new Phrase("OIB: 00000000000", times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 740f, cb);

        ptable = getTableZiro();
        ptable.setTotalWidth(300);
        // Takes the first ten characters of wdatum, dropping the time that follows the date.
        pcell =
            new PdfPCell(
                new Phrase("Primjerovo, " + wdatum.substring(0, 10), times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 708f, cb);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads one text from ttext by company, year, unit, program name and ordinal. The program name
   * is compared upper-cased and trimmed on both sides, so "fu06p088 " matches "FU06P088". It
   * returns "" when no row matches and the first returned row's text when several match; any
   * failure is printed and rethrown as a BMException.
   */
  @SuppressWarnings("deprecation")
  private String GetTText(String poduzece, String godina, String oj, String prog, int redni)
      throws BMException {
    String tekst = "";

    try {
      String sql = "";

      sql =
          "select "
              + "        tekst "
              + " from ttext "
              + " where        poduzece = ? "
              + "   and godina   = ? "
              + "   and oj       = ? "
              + "   and trim(' ' from upper(program)) = ? "
              + "   and redni    = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, godina);
      stmt_read.setString(3, oj);
      stmt_read.setString(4, prog.toUpperCase().trim());
      stmt_read.setInt(5, redni);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        tekst = Fun.myGetString(rs, "tekst");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println((String) sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return tekst;
  }

  /**
   * Fills the payment slip at the bottom of the current invoice page with the amount, issuer,
   * receiving account, reference, model, purpose, payer texts and a barcode, and then decides
   * whether a reminder page follows. It needs w_za_naplatu and wduguje from Rep for the same
   * invoice, and that invoice's partner in the w* fields, which Report0 restores before the call.
   */
  private void Virman() {
    try {
      BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times10 = new Font(wtimesb, 10.0f, Font.NORMAL);
      Font times12 = new Font(wtimesb, 10.0f, Font.NORMAL);
      Font times13 = new Font(wtimesb, 10.0f, Font.NORMAL);
      Font timesl = new Font(wtimesb, 9.0f, Font.NORMAL);
      Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
      Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);
      PdfContentByte cb = writer.getDirectContent();
      float a = 90;
      float b = 42;
      float x = 25;
      float y = 125;
      Image jpeg = Image.getInstance("resources/logoU1.jpg");
      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      // A negative total is clamped to 0 before the slip amount is chosen.
      if (w_za_naplatu < 0) {
        w_za_naplatu = 0;
      }
      // wukupno is cleared here; Rep has already copied it to w_za_naplatu.
      wukupno = 0;
      PdfPTable table = null;
      table = getTableX();

      PdfPTable ptable = null;
      PdfPCell pcell = null;
      table = getTable5();
      table.setSpacingBefore(-1);

      PdfPCell cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setColspan(2);
      table.addCell(cell);
      // The slip amount is the invoice total reduced by any credit and never raised by debt.
      // Example with a total of 78.75: credit -20 gives 58.75; debt 30 gives 108.75, which is not
      // below 78.75, so 78.75 is printed; credit -78 gives 0.75, below 1, so "***" and 0 are used.
      double x_za_naplatu = w_za_naplatu + wduguje;
      double pomocni_iznos = 0;
      if (x_za_naplatu == 0) {
        pcell = new PdfPCell(new Phrase("***", times12));
        pomocni_iznos = 0;
      } else if (x_za_naplatu < 0) {
        pcell = new PdfPCell(new Phrase("***", times12));
        x_za_naplatu = 0;
        pomocni_iznos = 0;
      } else if (x_za_naplatu < 1) {
        pcell = new PdfPCell(new Phrase("***", times12));
        x_za_naplatu = 0;
        pomocni_iznos = 0;
      } else if (x_za_naplatu < w_za_naplatu) {
        pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu), times12));
        pomocni_iznos = x_za_naplatu;
      } else {
        pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
        pomocni_iznos = w_za_naplatu;
      }
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      // The same amount cell is written twice, at x 268 and x 430, filling both parts of the slip.
      ptable.writeSelectedRows(0, -1, 268f, 257f, cb);

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 257f, cb);

      // Adresa izdavatelja
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER d.o.o." + "\n" + "Primjerovo, Primjerna ulica 1", times10));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      // Issuer name and address in the left part of the slip.
      ptable.writeSelectedRows(0, -1, 17f, 163f, cb);

      // Racun odobrenja prema tipu partnera
      if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300)
          || (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800)) {
        // Partner types 201-299 and 700-799 get the first account, and all others get the second;
        // e.g. tippart "250" or "700" selects the first, "300" the second. A non-numeric tippart
        // makes parseInt throw and ends the slip in the catch.
        pcell = new PdfPCell(new Phrase("HR0000000000000000001", times13));
      } else {
        pcell = new PdfPCell(new Phrase("HR0000000000000000002", times13));
      }
      // When the invoice total plus balance is below 1, the account cell is replaced by a single
      // space; the reference below is treated the same way.
      if (w_za_naplatu + wduguje < 1) {
        pcell = new PdfPCell(new Phrase(" ", times12));
      }

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 270f, 198f, cb);

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 432f, 198f, cb);

      // The reference is partner code and document number joined by "-", e.g. 123-45.
      pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok, times12));
      if (w_za_naplatu + wduguje < 1) {
        pcell = new PdfPCell(new Phrase(" ", times12));
      }
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 270f, 174f, cb);

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 174f, cb);

      //Model
      pcell = new PdfPCell(new Phrase("HR00", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 150f, 176f, cb);

      //Statisticka oznaka
      pcell = new PdfPCell(new Phrase("OTHR", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 145f, 149f, cb);

      // Komentar
      table = getTablePoziv();
      table.setSpacingBefore(-24);
      pcell =
          new PdfPCell(
              new Phrase(
                  "Postupanje sa otpadom za "
                      + wkomentar.trim()
                      + " - "
                      + wobjekt.trim(),
                  timesl));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(170);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 240f, 159f, cb);
      // drugi partner :11
      String platitelj_dugi = wnazpart1.trim();
      // The long payer text stacks name, optional second name, street and place on separate lines;
      // the short one joins name, street and place with commas for the narrow part of the slip.
      String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
      if (wnazpart2.trim().compareTo("") != 0) {
        platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
      }

      platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();

      if (wsifmje == 9999) {
        platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
      } else {
        platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim() + " " + wsifmje;
      }
      // Ispuni podatke uplatitelj
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(126);
      pcell = null;
      pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 17f, 250f, cb);

      //platitelj_kratki
      // Ispuni podatke platitelja(12)
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(146);
      ptable.getDefaultCell().setLeading(3f, 3f);
      pcell =
          new PdfPCell(
              new Phrase(platitelj_kratki, times2));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 438f, 40f, cb);

      //    ********************************************
      // Write info : statistiki obracun
      ptable = getTablePlatitelj();
      ptable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
      ptable.getDefaultCell().setBorderWidth(0);
      ptable.setTotalWidth(145);
      ptable.getDefaultCell().setLeading(3f, 3f);

      //obracun za mjesec
      pcell =
          new PdfPCell(
              new Phrase(
                  "Postupanje sa otpadom u razdoblju "
                      + wkomentar.trim()
                      + " za "
                      + wobjekt.trim(),
                  times3));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      // The narrow part of the slip gets the period and object in the smallest font.
      ptable.writeSelectedRows(0, -1, 445f, 150f, cb);

      // x_za_naplatu is 0 whenever nothing is payable (zero, negative or below 1), and then both
      // parts of the slip get the note that earlier overpayment covered the invoice.
      if (x_za_naplatu == 0) {
        PdfPTable ptablex = getTablePlatitelj();
        ptablex.setTotalWidth(125);
        PdfPCell pcellx = null;
        pcellx =
            new PdfPCell(
                new Phrase(
                    "Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",
                    times10));
        pcellx.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
        pcellx.setBorder(PdfPCell.NO_BORDER);
        ptablex.addCell(pcellx);
        ptablex.writeSelectedRows(0, -1, 255f, 98f, cb);

        ptablex = getTablePlatitelj();
        ptablex.setTotalWidth(115);
        pcellx =
            new PdfPCell(
                new Phrase(
                    "Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",
                    times10));
        pcellx.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
        pcellx.setBorder(PdfPCell.NO_BORDER);
        ptablex.addCell(pcellx);
        ptablex.writeSelectedRows(0, -1, 450f, 98f, cb);
      }

      // The barcode receives pomocni_iznos, which is the amount printed on the slip.
      if (flag3D) {
        pisi_3D_barcode(pomocni_iznos);
      }
      // A reminder follows when the balance reaches w_opiznos, when the balance divided by
      // w_oprata reaches the invoice total, or when there is sued debt. Example: w_opiznos 100,
      // w_oprata 2, total 20 and balance 50 give 25 ≥ 20. The division is done in double, so
      // w_oprata 0 yields infinity for a positive balance and NaN, which compares false, for zero.
      if (wduguje >= w_opiznos || wduguje / w_oprata >= w_za_naplatu || wtuzeno > 0) {
        // When a reminder follows, only one mark is drawn on the invoice page; otherwise two are
        // drawn.
        pisi_crtice(true);
        pisi_opomenu();
      } else {
        pisi_crtice(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes one item row from the current w* fields into a nine-column table and adds the rounded
   * gross amount to wukupno; Report0 adds the net amount to the tax buckets after this call.
   */
  private void Stavke() {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times10 = new Font(wtimes, 9.0f, Font.NORMAL);
      PdfPTable table = getTable0();

      PdfPCell cell = null;
      // Item number 5 switches Rep to the layout used when interest is present.
      if (wredbr == 5) {
        ima_kamate = true;
      }
      // Tax-free items get a "*" before the item number, which the footer note in Rep explains.
      if (wporez2 == 0) {
        cell = new PdfPCell(new Phrase("* " + wredbr, times10));
      } else {
        cell = new PdfPCell(new Phrase("  " + wredbr, times10));
      }
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(wnazart, times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(fkolicina.format(wkolicina), times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(fcijena.format(wcijena), times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // Months are printed with fporez, so they show no decimals.
      cell = new PdfPCell(new Phrase(fporez.format(wmjeseci), times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // The net amount is shown unrounded with four decimals.
      cell =
          new PdfPCell(new Phrase(fporosn.format((wkolicina * wcijena) * wmjeseci), times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase(fporez.format(wporez2) + "%", times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      cell =
          new PdfPCell(
              new Phrase(fporosn.format((wkolicina * wcijena) * wmjeseci * (wporez2 / 100)), times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      // The gross amount is rounded to two places with Fun.round before it is summed, so wukupno
      // is a sum of rounded lines. Example: 2 × 10.50 × 3 × 1.25 = 78.75.
      wiznos = Fun.round(((wkolicina * wcijena) * wmjeseci * (1 + wporez2 / 100)), 2);
      wukupno += (wiznos);
      cell = new PdfPCell(new Phrase(fiznos.format(wiznos), times10));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      document.add(table);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Closes an invoice: reads the partner's sued and ordinary balances, writes the tax summary and
   * totals, payment notes, the calculation legend from old_prilog, the service period, signatures,
   * stamp and legal text, and then clears the sums. It sets wduguje, wtuzeno, wdat and
   * w_za_naplatu, which Virman and pisi_opomenu use next, so it must run before Virman for the
   * same invoice.
   */
  private void Rep() {
    try {
      // Both reads mark the TDUGUJE rows they summed as used, so a second Rep for the same partner
      // in one run only finds rows not yet marked.
      wtuzeno = citaj_tuzeno(old_sifpart);

      wduguje = citaj_duguje(old_sifpart);

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

      Font times9 = new Font(wtimes, 9.0f, Font.NORMAL);
      Font times10 = new Font(wtimes, 11.0f, Font.NORMAL);
      Font times10b = new Font(wtimesb, 11.0f, Font.NORMAL);
      Font times6 = null;
      com.itextpdf.text.pdf.PdfPTable table = getTable();
      PdfPCell cell = null;
      // Rearranges the balance date by position, so "YYYY-MM-DD" becomes "DD.MM.YYYY". A string
      // shorter than 8 characters makes substring throw, which ends Rep in the catch.
      wdat =
          w_datdug.substring(8)
              + "."
              + w_datdug.substring(5, 7)
              + "."
              + w_datdug.substring(0, 4);
      // Without a balance, the summary ends with the total in the currency format and the amount
      // in words. With a balance, the total has no currency and is followed by a balance row and a
      // grand total.
      if (Math.abs(wduguje) < 0.01) {
        times10 = new Font(wtimes, 11.0f, Font.NORMAL);
        times9 = new Font(wtimes, 8.0f, Font.NORMAL);
        table = getTable11();
        cell =
            new PdfPCell(
                new Phrase(
                    "Por.osn. 0% "
                        + fiznos.format(wosnpor0)
                        + " PDV "
                        + fiznos.format(0L),
                    times9));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);

        // Cutoff for the upper rate: invoices dated on or after it show and compute 25%, earlier
        // ones 23%, while the other two buckets stay at 0% and 13%.
        GregorianCalendar gc = new GregorianCalendar(2012, 02, 1);
        Date date_red_harac = new java.util.Date();
        date_red_harac.setTime(gc.getTimeInMillis());

        // VAT for each bucket is computed from the summed base here, not from the item rows; e.g.
        // a 13% base of 100.00 shows VAT 13.00.
        cell =
            new PdfPCell(
                new Phrase(
                    "Por.osn. 13% "
                        + fiznos.format(wosnpor13)
                        + " PDV "
                        + fiznos.format(wosnpor13 * 0.13),
                    times9));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);
        if (old_datumh.compareTo(date_red_harac) >= 0) {
          cell =
              new PdfPCell(
                  new Phrase(
                      "Por.osn. 25% "
                          + fiznos.format(wosnpor22)
                          + " PDV "
                          + fiznos.format(wosnpor22 * 0.25),
                      times9));
        } else {
          cell =
              new PdfPCell(
                  new Phrase(
                      "Por.osn. 23% "
                          + fiznos.format(wosnpor22)
                          + " PDV "
                          + fiznos.format(wosnpor22 * 0.23),
                      times9));
        }
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        cell.setLeading(10, 0);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(fiznoskn.format(wukupno), times10b));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setBorder(PdfPCell.TOP);
        cell.setLeading(10, 0);
        table.addCell(cell);

        document.add(table);
        if (old_datumh.compareTo(date_red_harac) >= 0) {
          wporez22 = (wosnpor22 * 0.25);
        } else {
          wporez22 = (wosnpor22 * 0.23);
        }
        // w_za_naplatu takes the invoice gross sum without the balance; Virman adds the balance
        // itself.
        w_za_naplatu = wukupno;
        table = getTable();
        if (Math.abs(wduguje) < 0.01) {
          // The total in words comes from Fun.Slovima.
          cell =
              new PdfPCell(new Phrase("Slovima : " + Fun.Slovima(w_za_naplatu), times9));
        }

        cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
        cell.setColspan(6);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
        document.add(table);
      } else {
        times10 = new Font(wtimes, 11.0f, Font.NORMAL);
        times9 = new Font(wtimes, 8.0f, Font.NORMAL);
        table = getTable11();
        cell =
            new PdfPCell(
                new Phrase(
                    "Por.osn. 0% "
                        + fiznos.format(wosnpor0)
                        + " PDV "
                        + fiznos.format(0L),
                    times9));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);

        GregorianCalendar gc = new GregorianCalendar(2012, 02, 1);
        Date date_red_harac = new java.util.Date();
        date_red_harac.setTime(gc.getTimeInMillis());

        cell =
            new PdfPCell(
                new Phrase(
                    "Por.osn. 13% "
                        + fiznos.format(wosnpor13)
                        + " PDV "
                        + fiznos.format(wosnpor13 * 0.13),
                    times9));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);
        if (old_datumh.compareTo(date_red_harac) >= 0) {
          cell =
              new PdfPCell(
                  new Phrase(
                      "Por.osn. 25% "
                          + fiznos.format(wosnpor22)
                          + " PDV "
                          + fiznos.format(wosnpor22 * 0.25),
                      times9));
        } else {
          cell =
              new PdfPCell(
                  new Phrase(
                      "Por.osn. 23% "
                          + fiznos.format(wosnpor22)
                          + " PDV "
                          + fiznos.format(wosnpor22 * 0.23),
                      times9));
        }
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(PdfPCell.TOP);
        cell.setLeading(10, 0);
        table.addCell(cell);
        // The invoice total is printed with fiznos, so it has no currency; the currency appears
        // only on the grand total below.
        cell = new PdfPCell(new Phrase(fiznos.format(wukupno), times10b));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setBorder(PdfPCell.TOP);
        cell.setLeading(10, 0);
        table.addCell(cell);

        document.add(table);
        if (old_datumh.compareTo(date_red_harac) >= 0) {
          wporez22 = (wosnpor22 * 0.25);
        } else {
          wporez22 = (wosnpor22 * 0.23);
        }
        w_za_naplatu = wukupno;
        table = getTable();
        wdat =
            w_datdug.substring(8)
                + "."
                + w_datdug.substring(5, 7)
                + "."
                + w_datdug.substring(0, 4);
        table = getTable();
        // A negative balance is a credit and is printed as a positive amount under the overpaid
        // label; e.g. -20 prints 20.00.
        if (wduguje < 0) {
          cell =
              new PdfPCell(
                  new Phrase("Više uplaćeno do dana " + wdat, times10));
        } else {
          cell =
              new PdfPCell(new Phrase("Dugovanje do dana " + wdat, times10));
        }

        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setColspan(5);
        cell.setBorder(PdfPCell.TOP);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
        // The grand total adds the signed balance: 78.75 with credit -20 gives 58.75, and with
        // debt 30 gives 108.75.
        double x_za_naplatu = wukupno + wduguje;
        if (wduguje < 0) {
          cell = new PdfPCell(new Phrase(fiznos.format(wduguje * -1), times10));
        } else {
          cell = new PdfPCell(new Phrase(fiznos.format(wduguje), times10));
        }

        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(cell);
        document.add(table);

        table = getTable();
        table.setSpacingBefore(0);
        cell = new PdfPCell(new Phrase("SVEUKUPNO ZA UPLATU", times10b));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setColspan(5);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(fiznoskn.format(x_za_naplatu), times10b));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);
        document.add(table);
      }
      table = getTable();
      // The footer notes for the tax-free mark and the payment method are written on every
      // invoice.
      cell =
          new PdfPCell(
              new Phrase(
                  "Stavke označene sa * oslobođene su PDV-a temeljem članka 33. stavak 3 Zakona o PDV-u",
                  times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-2);
      table.addCell(cell);
      cell =
          new PdfPCell(new Phrase("Način plaćanja: (T) Transakcijski račun", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-2);
      table.addCell(cell);
      document.add(table);
      table = getTable();
      table.setSpacingBefore(20);
      cell =
          new PdfPCell(
              new Phrase("", times9));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-2);
      table.addCell(cell);
      document.add(table);

      Font times5 = new Font(wtimes, 7.0f, Font.NORMAL);

      // old_prilog is split on ";" and read in order: one skipped token, three each for regular
      // residents, pensioners and students, one bed count and two more values, three for
      // weekenders and one total, seventeen in all. With fewer tokens nextToken throws, and the
      // catch ends Rep before the signatures and the reset of the sums.
      StringTokenizer tk = new StringTokenizer(old_prilog, ";");
      float offsc = 0;
      table = getTableLegC();
      // Without interest the legend gets 20 pt of spacing before it; with interest it gets none.
      if (!ima_kamate) {
        table.setSpacingBefore(20);
      } else {
        table.setSpacingBefore(0);
      }
      cell = new PdfPCell(new Phrase("Parametri obrade za ovaj račun: ", times5));
      tk.nextToken();
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(PdfPCell.NO_BORDER);
      table.addCell(cell);
      document.add(table);
      
      //		**************************************************************************
      PdfContentByte cb = writer.getDirectContent();
      PdfPTable ptable = getTableZiro();
      ptable.setTotalWidth(300);
      PdfPCell pcell = null;

      // The service period line is written at x 56, at y 722 with sa_daskom and y 698 without,
      // matching the shifted header lines in Glava.
      if (sa_daskom) {
        pcell =
            new PdfPCell(
                new Phrase(
                    "Datum obavljene usluge: " + old_datobausl_od + "-" + old_datobausl_do, times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 722f, cb);
      } else {
        pcell =
            new PdfPCell(
                new Phrase(
                    "Datum obavljene usluge: " + old_datobausl_od + "-" + old_datobausl_do, times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(PdfPCell.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 56f, 698f, cb);
      }

      table = getTableLegC();
      table.setSpacingBefore(offsc);
      cell = new PdfPCell(new Phrase("Kategorija", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);
      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Broj os.", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Koef.", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Ukupno", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      cell = new PdfPCell(new Phrase("Napomena", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      document.add(table);

      // redovni stanari
      table = getTableLegC();
      table.setSpacingBefore(offsc);
      cell = new PdfPCell(new Phrase("Redovni stanari", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      for (int i = 1; i <= 3; i++) {
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingTop(-1);

        table.addCell(cell);
      }
      cell = new PdfPCell(new Phrase("", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      document.add(table);

      //umirovljenici
      table = getTableLegC();
      table.setSpacingBefore(offsc);
      cell = new PdfPCell(new Phrase("Umirovljenici", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      for (int i = 1; i <= 3; i++) {
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingTop(-1);

        table.addCell(cell);
      }
      cell = new PdfPCell(new Phrase("Umirovljenici - 20% popusta", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setColspan(2);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      document.add(table);

      //studenti
      table = getTableLegC();
      cell = new PdfPCell(new Phrase("Studenti", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      for (int i = 1; i <= 3; i++) {
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingTop(-1);

        table.addCell(cell);
      }
      cell = new PdfPCell(new Phrase("Studenti - 50% popusta", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      cell.setColspan(2);

      table.addCell(cell);
      document.add(table);

      // turisticki lezajevi
      table = getTableLegCx();
      table.setSpacingBefore(offsc);
      cell = new PdfPCell(new Phrase("Turističkih ležajeva", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      // A bed count that is not an integer prints as 0.
      String lezaj = tk.nextToken();

      int brojkreveta = 0;
      try {
        brojkreveta = Integer.parseInt(lezaj);
      } catch (Exception e) {
        brojkreveta = 0;
      }
      cell = new PdfPCell(new Phrase("" + brojkreveta, times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);

      cell = new PdfPCell(new Phrase("Obračunava se 45 dana godišnje", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      document.add(table);

      // vikendasi
      table = getTableLegC();
      table.setSpacingBefore(offsc);
      cell = new PdfPCell(new Phrase("Vikendaši", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      for (int i = 1; i <= 3; i++) {
        cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingTop(-1);

        table.addCell(cell);
      }
      cell =
          new PdfPCell(
              new Phrase("Obračunavaju se 2 osobe od 4. do 9. mjeseca", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      cell.setColspan(2);
      table.addCell(cell);
      document.add(table);

      // Ukupno obracuna
      table = getTableLegC();
      table.setSpacingBefore(offsc);
      cell = new PdfPCell(new Phrase("Ukupno obračunskih osoba", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      String wtok = tk.nextToken();
      cell = new PdfPCell(new Phrase(wtok, times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      cell = new PdfPCell(new Phrase("", times5));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      cell.setColspan(2);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setPaddingTop(-1);

      table.addCell(cell);
      document.add(table);

      ptable = null;
      pcell = null;

      times6 = new Font(wtimes, 8, Font.NORMAL);
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(100);
      // The operator and director captions are written at fixed points beside the signature
      // images.
      pcell = new PdfPCell(new Phrase("Fakturirala - Operater:\nAna Primjer", times6));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 390f, 415f, cb);

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(100);
      pcell = new PdfPCell(new Phrase("Direktor:\n" + "Marko Primjerić,dipl.ing.", times6));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 475f, 395f, cb);
      // From here cb is the under-content layer, so the legal text written at the end lies beneath
      // the page's other content.
      cb = writer.getDirectContentUnder();
      // Dodaj potpis
      Image jpeg = Image.getInstance("resources/potpis_operater.jpg");
      jpeg.scaleToFit(75f, 37.5f);
      jpeg.setAbsolutePosition(410, 355);
      document.add(jpeg);

      // Dodaj potpis
      jpeg = Image.getInstance("resources/potpis_direktor.gif");
      jpeg.scaleToFit(112f, 57f);
      jpeg.setAbsolutePosition(475, 335);
      document.add(jpeg);

      cb = writer.getDirectContentUnder();

      // Dodaj pecat
      jpeg = Image.getInstance("resources/potpis_pecat.jpg");
      jpeg.scaleToFit(92f, 65f);
      jpeg.setAbsolutePosition(482, 305);
      document.add(jpeg);
      URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/potpisi_dno.gif");
      jpeg = Image.getInstance(url);
      jpeg.scaleToFit(500, 75);
      jpeg.setAbsolutePosition(48.7f, 275);
      if (na_obicni_papir && sa_daskom) {
        document.add(jpeg);
      }

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(450);

      // Without interest and without a balance, the legal text has a third paragraph and sits at y
      // 347; otherwise it has two paragraphs joined without a line break and sits at y 323.
      if (!ima_kamate && Math.abs(wduguje) < 0.01) {
        pcell =
            new PdfPCell(
                new Phrase(
                    "U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14)."
                        + "\nEventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: info@primjer.example, telefaxom na broj 000/000-000 ili poštom na adresu Komunalac Primjer d.o.o., Primjerna ulica 1, 00000 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14)."
                        + "\nUgovorite usluge E-računa za primanje računa Komunalac Primjer putem Internet bankarstva. Plaćanje računa je jednostavnije i brže putem unaprijed ispunjenih naloga u Internet bankarstvu PBZ, ZABA, HPB, HYPO, OTP. Aktivacija usluge je besplatna. Za više informacija obratite se Vašoj banci.",
                    times6));
      } else {
        pcell =
            new PdfPCell(
                new Phrase(
                    "U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14)."
                        + "Eventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: info@primjer.example, telefaxom na broj 000/000-000 ili poštom na adresu Komunalac Primjer d.o.o., Primjerna ulica 1, 00000 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14).",
                    times6));
      }

      pcell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      if ((!ima_kamate && Math.abs(wduguje) < 0.01)) {
        ptable.writeSelectedRows(0, -1, 26f, 347f, cb);
      } else {
        ptable.writeSelectedRows(0, -1, 26f, 323f, cb);
      }

      // The sums are cleared so that nothing carries into the next invoice; Glava clears them as
      // well.
      wporez22 = 0;
      wosnpor22 = 0;
      wporez13 = 0;
      wosnpor13 = 0;
      wosnpor0 = 0;
      wukupno = 0;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Page event handler installed by the constructor. When the document opens it creates a
   * Helvetica base font, keeps the writer's direct content and creates a 50 × 50 template; font or
   * template errors are ignored, and closing the document does nothing.
   */
  @SuppressWarnings("deprecation")
  public static class MyPageEventsA4racuni extends PdfPageEventHelper {
    PdfContentByte cb;

    PdfTemplate template;
    BaseFont bf = null;

    @Override
    public void onOpenDocument(final PdfWriter writer, final Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
        cb = writer.getDirectContent(); // Initialize content

        template = cb.createTemplate(50, 50); // Create template
      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }
    }

    @Override
    public void onCloseDocument(final PdfWriter writer, final Document document) {
    }
  }

  /**
   * Starts the job by constructing Fu06p090 with the command-line arguments; all the work happens
   * in the constructor.
   */
  public static void main(String[] args) {
    try {
      Fu06p090 myprg = new Fu06p090(args);
      try {
        myprg.wait(100);
      } catch (Exception e) {
      }
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println((String) "Error in main");
    }
  }

  /**
   * Returns the partner's ordinary balance for w_datdug: the sum of unused TDUGUJE amounts on the
   * three listed accounts, after which those rows are marked used. Amounts under 1 in absolute
   * value become 0, so 0.75 or -0.40 return 0 while 1.20 stays. Errors are printed, and the value
   * read so far is returned.
   */
  @SuppressWarnings("deprecation")
  private double citaj_duguje(int wsifpart) {
    double result = 0;
    try {
      String sqlstr =
          "SELECT SUM(IZNOS) "
              + "  FROM TDUGUJE "
              + "    WHERE DUG_NA_DAN = ? "
              + "   AND SIFPART    =  ? "
              + "   AND KONTO IN (120000,120010,120210) "
              + "   AND POTROSENO  = 0";

      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setString(1, w_datdug);
      st.setInt(2, wsifpart);
      ResultSet rs = st.executeQuery();
      // SUM without GROUP BY returns one row even when no row matches, so the update runs on every
      // call.
      if (rs.next()) {
        result = Fun.myGetDouble(rs, 1);
        // Marks every row of this partner, date and account list as used, including rows already
        // marked.
        PreparedStatement upd = con.prepareStatement(
            "UPDATE TDUGUJE "
                + "SET POTROSENO = 1 "
                + " WHERE DUG_NA_DAN = ? "
                + "   AND KONTO IN (120000,120010,120210) "
                + "   AND SIFPART    =  ? ");
        upd.setString(1, w_datdug);
        upd.setInt(2, wsifpart);
        upd.executeUpdate();
        upd.close();
      }
      if (Math.abs(result) < 1) {
        result = 0;
      }

      rs.close();
      st.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (Math.abs(result) <= 0.02) {
      result = 0;
    }
    return (result);
  }

  /**
   * Works like citaj_duguje for every account outside the list and gives the sued balance. It has
   * no threshold, so any non-zero sum counts as sued debt in Virman and pisi_opomenu.
   */
  @SuppressWarnings("deprecation")
  private double citaj_tuzeno(int wsifpart) {
    double result = 0;
    try {
      String sqlstr =
          "SELECT SUM(IZNOS) "
              + "  FROM TDUGUJE "
              + "    WHERE DUG_NA_DAN = ? "
              + "   AND SIFPART    =  ? "
              + "   AND KONTO NOT IN (120000,120010,120210) "
              + "   AND POTROSENO  = 0";

      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setString(1, w_datdug);
      st.setInt(2, wsifpart);
      ResultSet rs = st.executeQuery();
      if (rs.next()) {
        result = Fun.myGetDouble(rs, 1);
        PreparedStatement upd = con.prepareStatement(
            "UPDATE TDUGUJE "
                + "SET POTROSENO = 1 "
                + " WHERE DUG_NA_DAN = ? "
                + "   AND KONTO NOT IN (120000,120010,120210) "
                + "   AND SIFPART    =  ? ");
        upd.setString(1, w_datdug);
        upd.setInt(2, wsifpart);
        upd.executeUpdate();
        upd.close();
      }
      rs.close();
      st.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (result);
  }

  /**
   * Draws a bold "___" mark near the top edge, at x 540 when crtice is "R" and at x 26 otherwise.
   * With wdug true only the mark at y 816 is drawn; with false a second one is added at y 805.
   */
  private void pisi_crtice(boolean wdug) {
    try {
      PdfContentByte cb = writer.getDirectContent();
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times2 = null;
      times2 = new Font(wtimesb, 20.0f, Font.NORMAL);
      PdfPTable ptable = getTableCrtice();
      ptable.setTotalWidth(40);
      PdfPCell pcell = null;
      pcell = new PdfPCell(new Phrase("___", times2));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      if (crtice.compareTo("R") == 0) {
        ptable.writeSelectedRows(0, -1, 540f, 816f, cb);
      } else {
        ptable.writeSelectedRows(0, -1, 26f, 816f, cb);
      }

      if (!wdug) {
        ptable = getTableCrtice();
        ptable.setTotalWidth(40);
        // The same cell object is added again, to a new table, for the second mark.
        ptable.addCell(pcell);
        if (crtice.compareTo("R") == 0) {
          ptable.writeSelectedRows(0, -1, 540f, 805f, cb);
        } else {
          ptable.writeSelectedRows(0, -1, 26f, 805f, cb);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills the payment slip on the reminder page for the balance alone: amount wduguje, or "*****"
   * when it is 0, the account chosen by partner type, the partner code as reference, the purpose
   * "Dugovanje na dan" with wdat, payer texts and a barcode carrying the same amount, followed by
   * the marks. It reads the same shared fields as Virman.
   */
  private void VirmanOpomena() {
    try {
      BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times10 = new Font(wtimesb, 10.0f, Font.NORMAL);
      Font times12 = new Font(wtimesb, 10.0f, Font.NORMAL);
      Font times13 = new Font(wtimesb, 10.0f, Font.NORMAL);
      Font timesl = new Font(wtimesb, 9.0f, Font.NORMAL);
      Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
      Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);
      PdfContentByte cb = writer.getDirectContent();
      float a = 90;
      float b = 42;
      float x = 25;
      float y = 125;
      Image jpeg = Image.getInstance("resources/logoU1.jpg");

      jpeg.scaleToFit(a, b);
      jpeg.setAbsolutePosition(x, y);
      wukupno = 0;
      PdfPTable table = null;
      table = getTableX();

      PdfPTable ptable = null;
      PdfPCell pcell = null;
      table = getTable5();
      table.setSpacingBefore(-1);

      PdfPCell cell = new PdfPCell(new Phrase("", timesl));
      cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      cell.setColspan(2);
      table.addCell(cell);
      if (wduguje == 0) {
        pcell = new PdfPCell(new Phrase("*****", times12));
      } else {
        pcell = new PdfPCell(new Phrase(fiznos.format(wduguje), times12));
      }

      cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 268f, 257f, cb);

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 257f, cb);

      // Adresa izdavatelja
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER" + "\n" + "Primjerovo, Primjerna ulica 1", times10));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 7f, 163f, cb);

      // Racun odobrenja
      if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300)
          || (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800)) {
        pcell = new PdfPCell(new Phrase("HR0000000000000000001", times13));
      } else {
        pcell = new PdfPCell(new Phrase("HR0000000000000000002", times13));
      }
      // Blanking tests w_za_naplatu + wduguje, the invoice total plus the balance, the same as on
      // the invoice slip.
      if (w_za_naplatu + wduguje < 1) {
        pcell = new PdfPCell(new Phrase(" ", times12));
      }

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(170);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 250f, 198f, cb);

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 432f, 198f, cb);

      // Poziv na broj
      pcell = new PdfPCell(new Phrase(old_sifpart + "", times12));
      // The reference on the reminder slip is the partner code alone, without a document number.
      if (w_za_naplatu + wduguje < 1) {
        pcell = new PdfPCell(new Phrase(" ", times12));
      }
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 270f, 174f, cb);

      ptable = getTablePlatitelj();
      ptable.setTotalWidth(150);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 430f, 174f, cb);

      //Model
      pcell = new PdfPCell(new Phrase("HR00", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 150f, 176f, cb);

      //Statisticka oznaka
      pcell = new PdfPCell(new Phrase("OTHR", times10));
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(50);
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 147f, 149f, cb);

      // Komentar
      table = getTablePoziv();
      table.setSpacingBefore(-24);
      pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, timesl));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(170);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 250f, 159f, cb);

      // drugi partner :11
      String platitelj_dugi = wnazpart1.trim();
      String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
      if (wnazpart2.trim().compareTo("") != 0) {
        platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
      }

      platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();

      if (wsifmje == 9999) {
        platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
      } else {
        platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim() + " " + wsifmje;
      }

      // Ispuni podatke uplatitelj
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(126);
      pcell = null;
      pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 17f, 250f, cb);

      //platitelj_kratki
      // Ispuni podatke platitelja(12)
      ptable = getTablePlatitelj();
      ptable.setTotalWidth(146);
      ptable.getDefaultCell().setLeading(3f, 3f);
      pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 438f, 30f, cb);

      //    ********************************************
      // Write info : statistiki obracun
      ptable = getTablePlatitelj();
      ptable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
      ptable.getDefaultCell().setBorderWidth(0);
      ptable.setTotalWidth(150);
      ptable.getDefaultCell().setLeading(3f, 3f);

      pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, times3));
      pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
      pcell.setBorder(PdfPCell.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 445f, 150f, cb);

      ptable = getTablePlatitelj();
      ptable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
      ptable.getDefaultCell().setBorderWidth(0);
      ptable.setTotalWidth(100);
      ptable.getDefaultCell().setLeading(3f, 3f);
      // The barcode receives the balance and the purpose text shown on the slip.
      if (flag3D) {
        pisi_3D_barcode_opomena(
            wduguje, "Dugovanje na dan " + wdat);
      }
      pisi_crtice(false);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private PdfPTable getTable() throws BadElementException, DocumentException {
    PdfPTable datatable = new PdfPTable(6);
    float[] headerwidths = {4, 50, 12, 12, 12, 12};
    datatable.setWidths(headerwidths);
    datatable.setWidthPercentage(100);
    return datatable;
  }

  /**
   * Encodes the invoice payment data as a PDF417 code near the bottom-left of the page. The
   * payload has fourteen newline-terminated fields: the HRVHUB30 header, currency, amount, payer
   * name and two address lines, payee name and two address lines, account, model, reference,
   * purpose code and description. A negative w_za_naplatu is set to 0 and nothing is drawn.
   */
  private void pisi_3D_barcode(double za_naplatu) {
    try {
      if (w_za_naplatu < 0) {
        w_za_naplatu = 0;
        return;
      }
      String lf = "\n";
      String zaglavlje = "" + "HRVHUB30" + lf;
      // EUR from 2023 on and HRK before, following i_godina.
      String valuta = "" + (i_godina >= 2023 ? "EUR" : "HRK") + lf;
      // The amount is written as digits only, zero-padded to 15; e.g. 58.75 becomes
      // "000000000005875".
      String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
      String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim();
      if (naziv_uplatitelja.length() > 30) {
        naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
      }
      naziv_uplatitelja = naziv_uplatitelja + lf;
      String adresa_uplatitelja = wulpart.trim();
      String adresa_uplatitelja1 = "";
      // The second payer address line is "wsifmje wnazmje" only when there is a street and wsifmje
      // is not 9999; otherwise it stays empty but still ends with a newline, which keeps the field
      // count at fourteen.
      if (adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999) {
        adresa_uplatitelja1 = wsifmje + " " + wnazmje;
      }
      if (adresa_uplatitelja.length() > 27) {
        adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
      }
      if (adresa_uplatitelja1.length() > 27) {
        adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
      }
      adresa_uplatitelja = adresa_uplatitelja + lf;
      adresa_uplatitelja1 = adresa_uplatitelja1 + lf;
      String naziv_primatelja = "KOMUNALAC PRIMJER" + lf;
      String adresa_primatelja = "Primjerna ulica 1" + lf;
      String adresa_primatelja1 = "00000 Primjerovo" + lf;

      // Racun odobrenja
      String racun_odobrenja = "";
      // The account is chosen by the same partner-type ranges as on the printed slip.
      if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300)
          || (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800)) {
        racun_odobrenja = "HR0000000000000000001";
      } else {
        racun_odobrenja = "HR0000000000000000002";
      }

      racun_odobrenja = racun_odobrenja + lf;
      String model_odobrenja = "HR00" + lf;
      String pnb_odobrenja = old_sifpart + "-" + old_brodok + lf;
      String stat_ob = "OTHR" + lf;
      String opis_placanja =
          "Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim();
      // The description is shortened to "Post. sa otp." before the 35-character cut, so more of
      // the period and object fit.
      opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
      if (opis_placanja.length() > 35) {
        opis_placanja = opis_placanja.substring(0, 35);
      }
      opis_placanja = opis_placanja + lf;
      BarcodePDF417 pdf417 = new BarcodePDF417();
      String text =
          zaglavlje
              + valuta
              + iznos
              + naziv_uplatitelja
              + adresa_uplatitelja
              + adresa_uplatitelja1
              + naziv_primatelja
              + adresa_primatelja
              + adresa_primatelja1
              + racun_odobrenja
              + model_odobrenja
              + pnb_odobrenja
              + stat_ob
              + opis_placanja;

      // The text passes through Fun.Convert and then Convert, which replaces the listed letters
      // with ASCII ones. Each char is then cast to one byte, which keeps only the low eight bits
      // of anything left outside that range.
      text = Fun.Convert(text);

      text = Convert(text);

      byte[] b = new byte[text.length()];
      for (int k = 0; k < text.length(); k++) {
        b[k] = (byte) text.charAt(k);
      }
      pdf417.setText(b);
      Image img = pdf417.getImage();
      // The code is scaled to 105% in width and 70 × getYHeight percent in height, and placed at
      // (10, 45).
      img.scalePercent(105, 70 * pdf417.getYHeight());
      img.setAbsolutePosition(10f, 45f);
      document.add(img);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Formats an amount with the commas and dots removed and pads it with leading zeros to the given
   * length. Example: 1234.5 becomes "1,234.50", then "123450", then "000000000123450" for 15.
   */
  private String zero_pad(double iznos, int duzina) {
    String result = "";
    result = fiznos.format(iznos).trim().replace(",", "").replace(".", "");
    // Strings already at or over duzina are returned unchanged, not cut.
    while (result.length() < duzina) {
      result = "0" + result;
    }
    return result;
  }

  /**
   * Builds the same fourteen-field PDF417 payload as pisi_3D_barcode, with za_naplatu as the
   * amount and svrha as the description, and places it at (40, 45) at 70% width. It also returns
   * without drawing when w_za_naplatu is negative.
   */
  private void pisi_3D_barcode_opomena(double za_naplatu, String svrha) {
    try {
      if (w_za_naplatu < 0) {
        w_za_naplatu = 0;
        return;
      }
      String lf = "\n";
      String zaglavlje = "" + "HRVHUB30" + lf;
      String valuta = "" + (i_godina >= 2023 ? "EUR" : "HRK") + lf;
      String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
      String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim();
      if (naziv_uplatitelja.length() > 30) {
        naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
      }
      naziv_uplatitelja = naziv_uplatitelja + lf;
      String adresa_uplatitelja = wulpart.trim();
      String adresa_uplatitelja1 = "";
      if (adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999) {
        adresa_uplatitelja1 = wsifmje + " " + wnazmje;
      }
      if (adresa_uplatitelja.length() > 27) {
        adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
      }
      if (adresa_uplatitelja1.length() > 27) {
        adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
      }
      adresa_uplatitelja = adresa_uplatitelja + lf;
      adresa_uplatitelja1 = adresa_uplatitelja1 + lf;
      String naziv_primatelja = "KOMUNALAC PRIMJER" + lf;
      String adresa_primatelja = "Primjerna ulica 1" + lf;
      String adresa_primatelja1 = "00000 Primjerovo" + lf;

      // Racun odobrenja
      String racun_odobrenja = "";
      if ((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300)
          || (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800)) {
        racun_odobrenja = "HR0000000000000000001";
      } else {
        racun_odobrenja = "HR0000000000000000002";
      }

      racun_odobrenja = racun_odobrenja + lf;
      String model_odobrenja = "HR00" + lf;
      // The barcode reference keeps the old_sifpart-old_brodok form, while the printed reminder
      // slip shows old_sifpart alone.
      String pnb_odobrenja = old_sifpart + "-" + old_brodok + lf;
      String stat_ob = "OTHR" + lf;
      String opis_placanja =
          "Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim();
      opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
      // The description actually used is svrha, cut to 35 characters; e.g. "Dugovanje na dan "
      // plus a ten-character date is 27 characters and stays whole.
      opis_placanja = svrha;
      if (opis_placanja.length() > 35) {
        opis_placanja = opis_placanja.substring(0, 35);
      }
      opis_placanja = opis_placanja + lf;
      BarcodePDF417 pdf417 = new BarcodePDF417();
      String text =
          zaglavlje
              + valuta
              + iznos
              + naziv_uplatitelja
              + adresa_uplatitelja
              + adresa_uplatitelja1
              + naziv_primatelja
              + adresa_primatelja
              + adresa_primatelja1
              + racun_odobrenja
              + model_odobrenja
              + pnb_odobrenja
              + stat_ob
              + opis_placanja;

      text = Fun.Convert(text);

      text = Convert(text);

      byte[] b = new byte[text.length()];
      for (int k = 0; k < text.length(); k++) {
        b[k] = (byte) text.charAt(k);
      }
      pdf417.setText(b);
      Image img = pdf417.getImage();
      img.scalePercent(70, 70 * pdf417.getYHeight());
      img.setAbsolutePosition(40f, 45f);
      document.add(img);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Zamjenjuje hrvatske dijakriticke znakove osnovnim ASCII slovima
  public static String Convert(String wstr) {
    // Finds the first occurrence of each of ten code points, checked in order, puts its ASCII
    // letter there and recurses on the text before and after it, so every occurrence is replaced.
    // Example: "a" + char 269 + "b" gives Convert("a") + "c" + Convert("b") = "acb". An empty
    // string comes back as it is, and a null input throws inside the try and returns "".
    int pos = 0;
    String c = "";
    try {

      pos = wstr.indexOf(269);
      c = "c";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(268);
      c = "C";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(353);
      c = "s";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(352);
      c = "S";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(263);
      c = "c";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(262);
      c = "C";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(382);
      c = "z";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(381);
      c = "Z";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(273);
      c = "d";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      pos = wstr.indexOf(272);
      c = "D";
      if (pos != -1) {
        return (
            Convert(wstr.substring(0, pos))
                + c
                + Convert(wstr.substring(pos + 1)));
      }

      return wstr;
    } catch (Exception e) {
      return "";
    }
  }
}
