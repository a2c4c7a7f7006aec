/*
 * Produces a landscape A4 PDF recapitulation of sold fixed assets within an account range and a
 * sale-date range, grouped by account, with per-account subtotals and a grand total. The
 * constructor does all the work in order: it loads configuration through IniXml, parses 13
 * positional arguments, creates a temporary PDF file, opens a JDBC connection, opens the document,
 * calls Report0 and finally passes the file path to Fun.run. Report0 runs one SQL query and writes
 * each asset as its own one-row table. It holds the latest table back so that UkupnoKonto and
 * SveUkupno can append their total rows to it before it is added. Running totals, the current
 * account, the document, the writer and the connection are instance fields shared by these
 * methods, so they only work inside that constructor sequence.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.util.Date;

public class Os20p11_1 {
  /**
   * Created in the constructor and used by Report0 and PageHead; PageHead adds straight to the
   * document, so it may only be called after document.open().
   */
  Document document = null;
  PdfWriter writer;

  /* Parametri config file-a */
  String  databaseDirectory = "";
  String  sNameOfPdf = "";
  String  acrobatpath = "";
  String  pdfDirectory = "";

  /* Pristup bazi */
  String  dbDriver = "";
  String  dbUrl = "";
  String  dbUser = "";
  String  dbPassword = "";
  String  logoFile = "";
  String  logoX = "";
  String  logoY = "";
  String  logoposX = "";
  String  logoposY = "";
  String  logoposXr = "";
  String  logoposYr = "";
  String  logoOfset = "";
  String  fontpath = "";
  String  fontpathb = "";

  /**
   * Parsed from logoOfset in the constructor; a missing key yields "N/A", which Float.parseFloat
   * rejects with a NumberFormatException that leaves the constructor.
   */
  float   F_logoOfset = 0;

  /**
   * stdateFormat is fixed and used for dates printed in the PDF, while dateFormat comes from
   * configuration and is only used to parse the two date arguments.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

  Connection        con;

  /* nazivi (parametri za program) */
  String naziv_liste = "RekapProdOSaPoK_";

  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";

  String w_kontood = "";
  String w_kontodo = "";
  String w_konto8  = "";
  String w_sortsn  = "";
  String w_datumod = "";
  String w_datumdo = "";

  String s_kontood  = "";
  String s_kontodo  = "";

  int i_konto8 = 0;
  int i_sortsn = 0;

  Date wd_datumod = null;
  Date wd_datumdo = null;

  int i_brobrad = 0;
  int vrsta = 0;
  int ggamo = 0;
  int mmamood = 0;
  int mmamodo = 0;

  /**
   * Account key of the group currently being printed, already cut by Strip; Report0 compares each
   * row's key with it to detect a group change, and UkupnoKonto prints it in the subtotal label.
   */
  String  o_konto = "";
  int     o_rj    = 0;

  /* iz baze citamo u varijable */
  int     redbr = 0;
  String  konto = "";
  String  nazkon = "";
  int     rj = 0;
  String  nazorgj = "";

  long    sifosa = 0;
  String  nazosa = "";
  Date    datnab;
  Date    datpro;
  double  stopa = 0;
  double  iznosna = 0;  // nabavna vrijednost osnovnog sredstva
  double  iznospr = 0;  // prodajna vrijednost osnovnog sredstva
  long    brkom = 0;

  long    sifgrup    = 0;
  String  nazgrup    = "";
  double  iznosam    = 0;
  double  kumamo	= 0;

  double  r_iznosna = 0;  // zbroj nabavne vr. za konto
  double  r_iznospr = 0;  // zbroj prodajne vr. za konto
  double  r_iznosam = 0;  // zbroj amortizacije za konto
  double  r_kumamo = 0;  // zbroj kumulativne amortizacije za konto

  /**
   * Reset and summed together with the r_ fields at every account change, so within one run both
   * sets hold the same values.
   */
  double  k_iznosna = 0;  // kum nabavna vr za konto
  double  k_iznospr = 0;  // kum prodajna vr za konto
  double  k_iznosam = 0;  // kum iznos amortizacije za konto
  double  k_kumamo = 0;  // kum iznos kumulativne amortizacije za konto

  /* Varijable koje sumiraju sveukupno */
  double u_iznosna = 0;  // ukupna nabavna vr
  double u_iznospr = 0;  // ukupna prodajna vr
  double u_iznosam = 0;  // iznos amortizacije
  double u_kumamo = 0;  // iznos kumulativne amortizacije


  /**** Konstruktor klase ****/

  public Os20p11_1(String[] args) throws BMException {

    try{
      // Configuration must be loaded before IniXml.opcije is read below; a load failure is only
      // printed and the reads still run.
      IniXml.IniXml();
    }catch (Exception ep){
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");

    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // Default output path, kept only when the temporary file below cannot be created.
    sNameOfPdf  = pdfDirectory + naziv_liste +".pdf";

    // Arguments are positional and all 13 (indexes 0 to 12) are required; fewer throws
    // ArrayIndexOutOfBoundsException before any database work.
    w_poduzece  = args[0];  // string
    w_nivo      = args[1];  // string
    w_skladiste = args[2];  // string
    w_trgovina  = args[3];  // string
    w_godina    = args[4];  // string
    w_status    = args[5];  // string
    w_operater  = args[6];  // string
    w_kontood   = args[7];  // string
    w_kontodo   = args[8];  // string
    w_konto8    = args[9];  // string
    w_sortsn    = args[10]; // string
    w_datumod   = args[11]; // string
    w_datumdo   = args[12]; // string

    // konta se dopunjavaju s desna do 8 znakova: pocetno nulama, krajnje devetkama
    s_kontood = ( w_kontood+"00000000" ).substring(0,8);  // nema potteb parseInt, je u stringu
    s_kontodo = ( w_kontodo+"99999999" ).substring(0,8);  // nema potteb parseInt, je u stringu

    // An i_konto8 of 0 makes Strip shorten each account to 6 characters, so rows are grouped and
    // subtotalled by that prefix; any other value keeps the full account.
    i_konto8  = Fun.Str2Int(w_konto8);

    // 0 sorts assets within an account by sifosa, any other value by nazosa (see w_order_by in
    // Report0).
    i_sortsn  = Fun.Str2Int(w_sortsn);

    // Both dates must match the configured pattern; a parse failure aborts with a BMException
    // naming which date is wrong, before any file or connection exists.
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
    // Equal dates are accepted; only a start strictly after the end is rejected.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }

//-------------------------------------------------------
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try{
      // createTempFile puts a generated part between the prefix and ".pdf" inside pdfDirectory, so
      // repeated runs do not overwrite each other's files; on failure the message is printed and
      // the default path from above is kept.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
//-------------------------------------------------------

    /* zbog logoa u izlaznim dokumentima */
    logoFile     = IniXml.opcije.get("logoFile","N/A");
    logoX        = IniXml.opcije.get("logoX","N/A");
    logoY        = IniXml.opcije.get("logoY","N/A");
    logoposX     = IniXml.opcije.get("logoposX","N/A");
    logoposY     = IniXml.opcije.get("logoposY","N/A");
    logoposXr    = IniXml.opcije.get("logoposXr","N/A");
    logoposYr    = IniXml.opcije.get("logoposYr","N/A");
    logoOfset    = IniXml.opcije.get("logoOfset","N/A");
    fontpath     = IniXml.opcije.get("fontpath","N/A");
    fontpathb     = IniXml.opcije.get("fontpathb","N/A");
    F_logoOfset  = Float.parseFloat(logoOfset);


/***** CreateReport() *****/
    try {

      /*** otvaranje baze ***/
      try{
        String databaseDriverName = dbDriver;
        // Loading the driver class by its configured name lets it register with DriverManager. A
        // connection failure is only printed and con stays null, so the first statement in Report0
        // fails and comes back as a BMException, taking the handler below.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      /*** instanca dokumenta za pdf A4 landscape  ***/
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

      /*** pdf se zapisuje u privremenu datoteku ***/
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      /*** dogadaji stranice za A4 landscape ***/
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      // The page event handler is set before document.open() so it is in place from the first
      // page.
      writer.setPageEvent(events);

      /*** podaci o dokumentu ***/
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Os.java ver. 1.00");
      document.addSubject("Rekapitulacija prodanih OSa po kontima");

      document.open();

      /*** obradi Report0 i vrati u document ***/
      Report0();

      /*** zatvori dokument ***/
      document.close();

      /*** zatvori bazu ***/
      try{
        con.close();
      }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      /*** Otvori pdf ***/
      String[] ppp = new String[1];
      ppp[0]=sNameOfPdf;

      // The document is closed and written completely before its path is handed to Fun.run.
      Fun.run(ppp);

    } catch (BMException ep) {
      // Drop the partial PDF: close its stream (close() of a document without pages throws
      // before closing it) and the connection, and delete the file.
      try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
      try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
      new File(sNameOfPdf).delete();
      // The no-data error from Report0 reaches this branch; only its message is carried into the
      // new BMException.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      // Other failures, such as an unwritable output path, are printed and wrapped without
      // deleting the temporary file.
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }


  /*** ispis prodanih osnovnih sredstava po kontima ***/
  private void Report0() throws BMException {
    try {
      BaseFont bfTimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      com.lowagie.text.Font times8 = new com.lowagie.text.Font(bfTimes, 8, com.lowagie.text.Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // Izgenerira novi order by prema sort na sn
      String w_order_by = "";
      // w_order_by is concatenated into the SQL text rather than bound, and only ever holds one of
      // these two fixed column names.
      if ( i_sortsn == 0 ) { w_order_by = " t3.sifosa "; } else { w_order_by = " t3.nazosa "; }

      // The positional group by lists every select column except 9 and 13 to 16, which are
      // aggregates. Subquery t1 sums kumamo per asset, group, rate and year and always yields 0 as
      // iznosam, so accumulated depreciation arrives through kumamo. Ordering by t3.konto first
      // keeps each account, and each 6-character prefix when Strip shortens it, contiguous, which
      // the group-change logic below relies on.
      String strSql =  "select     t4.siforgj,"
        +"    t4.nazorgj,"
        +"    t3.konto,     "
        +" t5.nazkon,"
        +"     t3.sifosa,"
        +"     t3.nazosa,"
        +"     t3.datnab,"
        +"     t3.datpro,"
        +"     max(t1.stopa) as stopa, "
        +"     iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "
        +"    iznosi_old(t3.iznospr, extract(year from t3.datpro)::numeric, ?::numeric ) as iznospr, "
        +"    t3.brkom, "
        +" "
        +"    max(t1.sifgrup) as sifgrup,"
        +"    max(t2.nazgrup) as nazgrup,"
        +"    sum(coalesce(t1.iznosam,0)) as iznosam, "
        +"    sum(coalesce(t1.kumamo,0)) as kumamo "
        +" from "
        +"    tosa t3 "
        +"    left join "
        +"    (select "
        +"          sifosa, "
        +"          sifgrup,"
        +"          stopa,  "
        +"          ggamo,  "
        +"          0 as iznosam,"
        +"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as kumamo "
        +"     from tstavka_os "
        +"     where "
        +"           poduzece=? "
        +"       and       oj=?       and statsav<>9 "
        +"       and brobrad < 99999999 "
        +"     group by "
        +"          sifosa, "
        +"          sifgrup,"
        +"          stopa,  "
        +"          ggamo   "
        +"    ) t1 on  t1.sifosa=t3.sifosa "
        +"         left join tamog t2 on "
        +"              t2.poduzece=? "
        +"          and   t2.godina=? "
        +"          and       t2.oj=? "
        +"          and t2.sifgrup=t1.sifgrup "
        +"         left join torgjed t6 on "
        +"              t6.poduzece=? "
        +"          and t6.nivoorg=50 "
        +"          and t6.siforgj=t3.rj "
        +"   \t   left join torgjed t4 on"
        +"  \t\t    t4.poduzece=? "
        +"  \t\tand t4.nivoorg=40 "
        +"  \t\tand t4.siforgj=t6.vlasnik"
        +"         left join tkontpl t5 on "
        +"              t5.poduzece=? "
        +"          and t5.godina  =? "
        +"          and t5.oznaka  =2"
        +"          and t5.konto=t3.konto "
        +" where   "
        +"       t3.poduzece=? "
        +"   and t3.konto between ? and ? "
        +"   and t3.oj=?   and (t3.status=2 or t3.vrpro>1) "
        +"   and t3.datpro between ? and ? "
        +" group by 1,2,3,4,5,6,7,8,10,11,12 "
        +" order by "
        +"      t3.konto,   "+w_order_by;

      // The result set must be scrollable because the first row is read ahead and the cursor is
      // then rewound with beforeFirst.
      PreparedStatement stmt = con.prepareStatement(strSql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
      // broj throws NumberFormatException on non-numeric text, which the catch at the end turns
      // into a BMException.
      long l_poduzece = broj(w_poduzece);
      long l_godina = broj(w_godina);
      long l_trgovina = broj(w_trgovina);
      // Parameters follow the order of the ? marks: 1 to 3 the year for iznosi_old, 4 and 5
      // company and OJ in t1, 6 to 8 for tamog, 9 to 11 the companies of t6, t4 and t5, 12 the
      // tkontpl year, 13 to 16 the t3 company, account range and OJ, and 17 and 18 the sale-date
      // range. Any change to the SQL needs this list renumbered.
      stmt.setLong(1, l_godina);
      stmt.setLong(2, l_godina);
      stmt.setLong(3, l_godina);
      stmt.setLong(4, l_poduzece);
      stmt.setLong(5, l_trgovina);
      stmt.setLong(6, l_poduzece);
      stmt.setLong(7, l_godina);
      stmt.setLong(8, l_trgovina);
      stmt.setLong(9, l_poduzece);
      stmt.setLong(10, l_poduzece);
      stmt.setLong(11, l_poduzece);
      stmt.setLong(12, l_godina);
      stmt.setLong(13, l_poduzece);
      stmt.setString(14, s_kontood);
      stmt.setString(15, s_kontodo);
      stmt.setLong(16, l_trgovina);
      stmt.setDate(17, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(18, new java.sql.Date(wd_datumdo.getTime()));
      ResultSet rs = stmt.executeQuery();
      // An empty result aborts before PageHead, so no page is written and the constructor drops
      // the file.
      if (!rs.next() )
        throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));

      // Reading the first row ahead seeds o_konto and nazkon, so the loop's first row does not
      // count as an account change and no empty subtotal is printed.
      o_konto = Strip(Fun.myGetString(rs, "konto"),i_konto8);
      nazkon	= Fun.myGetString(rs, "nazkon").trim();
      o_rj = Fun.myGetInt(rs, "siforgj");
      sifosa	= Fun.myGetLong(rs, "sifosa");
      nazosa	= Fun.myGetString(rs, "nazosa").trim();
      sifgrup	= Fun.myGetLong(rs, "sifgrup");
      nazgrup	= Fun.myGetString(rs, "nazgrup").trim();
      nazorgj = Fun.myGetString(rs, "nazorgj").trim();

      // Rewind so the loop starts again at the first row and prints it.
      rs.beforeFirst();

      /*** Ispise head ***/
      PageHead();

      Cell cell = null;
      Table datatable = null;

      // Each row is written into its own Table; the previous row's table stays in datatable and is
      // only added to the document when the next row arrives, so a subtotal or the grand total can
      // still be appended to the last row of a group.
      while( rs.next()) {

        konto 	= Strip(Fun.myGetString(rs, "konto"),i_konto8);
        rj 		= Fun.myGetInt(rs, "siforgj");
        o_rj    = rj;

        // Group change. Order matters: the subtotal is appended with the old o_konto and nazkon,
        // then totals reset and the new name is read; reading nazkon first would label the old
        // subtotal with the new account's name.
        if (o_konto.compareTo(konto) != 0) {

          // ispisati ukupno za prethodni konto
          UkupnoKonto(datatable);

          o_konto = konto;

                  // sve na nulu za novi konto
                  r_iznosna = 0;
                  r_iznospr = 0;
                  r_iznosam = 0;
                  r_kumamo = 0;

                  k_iznosna = 0;
                  k_iznospr = 0;
                  k_iznosam = 0;
                  k_kumamo = 0;

          // naziv novog konta
          nazkon	= Fun.myGetString(rs, "nazkon").trim();

          // fitsPage checks whether the table fits the remaining space with a margin of 5; if not,
          // a new page is started and the header repeated so the new page also begins with it.
          if (!writer.fitsPage(datatable, 5)) {
                  document.newPage();
                  PageHead();
          }
          document.add(datatable);
          // Cleared so the check below does not add the same table a second time.
          datatable = null;
        }// promjena konta

        if (datatable != null) {
          if (!writer.fitsPage(datatable, 5)) {
                  document.newPage();
                  PageHead();
          }
          document.add(datatable);
        }

        // A fresh one-row table for the current asset; it is added on the next iteration or after
        // the loop.
        datatable = getTable();

        nazorgj = Fun.myGetString(rs, "nazorgj").trim();

        sifosa	= Fun.myGetLong(rs, "sifosa");
        nazosa	= Fun.myGetString(rs, "nazosa").trim();
        datnab	= Fun.myGetDate(rs, "datnab");
        datpro	= Fun.myGetDate(rs, "datpro");
        stopa 	= Fun.myGetDouble(rs, "stopa");
        brkom 	= Fun.myGetLong(rs, "brkom");

        sifgrup	= Fun.myGetLong(rs, "sifgrup");
        nazgrup	= Fun.myGetString(rs, "nazgrup").trim();

        /*nabavna vrijednost*/
        iznosna	= Fun.round( brkom * Fun.myGetDouble(rs, "iznosna"),2);
        /*prodajna vrijednost*/
        iznospr	= Fun.round( brkom * Fun.myGetDouble(rs, "iznospr"),2);
        /*amortizacije*/
        iznosam	= Fun.round( brkom * Fun.myGetDouble(rs, "iznosam"),2);
        // Like the three above, this is multiplied by brkom and rounded to 2 decimals: brkom 3 and
        // 250.00 gives 750.00. Rounding happens before the sums below, so totals add the printed
        // figures.
        kumamo	= Fun.round( brkom * Fun.myGetDouble(rs, "kumamo"),2);

        // Ten cells per row, in the column order of getTable's widths and PageHead's header.
        cell = new Cell( new com.lowagie.text.Phrase( konto + "", times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                cell = new Cell( new com.lowagie.text.Phrase( sifosa + "", times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                cell = new Cell( new Phrase( " " + nazosa, times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  datatable.addCell(cell);

                cell = new Cell( new Phrase( Fun.FormatDate(datnab, stdateFormat), times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                  datatable.addCell(cell);

                cell = new Cell( new Phrase( brkom + "", times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                cell = new Cell( new Phrase( fiznos.format(iznosna), times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                // The correction column is iznosam + kumamo and the book value is iznosna minus
                // both: iznosna 1000.00, kumamo 400.00 and iznosam 0 give 400.00 and 600.00.
                cell = new Cell( new Phrase( fiznos.format(iznosam + kumamo), times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                cell = new Cell( new Phrase( fiznos.format(iznosna - iznosam - kumamo), times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                cell = new Cell( new Phrase( fiznos.format(iznospr), times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                cell = new Cell( new Phrase( Fun.FormatDate(datpro, stdateFormat), times8 ) );
                  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                  datatable.addCell(cell);

        // Each row feeds the account totals (r_, k_) and the grand totals (u_).
        r_iznosna += iznosna;
        r_iznospr += iznospr;
        r_iznosam += iznosam;
        r_kumamo += kumamo;

        k_iznosna += iznosna;
        k_iznospr += iznospr;
        k_iznosam += iznosam;
        k_kumamo += kumamo;

        u_iznosna += iznosna;
        u_iznospr += iznospr;
        u_iznosam += iznosam;
        u_kumamo += kumamo;

      }     // rs.next

      // The result had at least one row, so datatable holds the last asset here; its account
      // subtotal and then the grand total are appended to that same table so they print together
      // with it.
      UkupnoKonto(datatable);

      SveUkupno(datatable);

      // As in the loop, the table moves to a new page with a fresh header if it does not fit.
      if (!writer.fitsPage(datatable, 5)) {
              document.newPage();
              PageHead();
      }
      document.add(datatable);

      rs.close();
      stmt.close();
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }


  /**
   * Appends one full 10-column row of bold totals for the account in o_konto: an empty cell, a
   * label spanning 4 columns, the four sums under the value columns and an empty cell under the
   * sale date. It must run before o_konto, nazkon and the r_ totals change for the next account;
   * errors are printed and not rethrown.
   */
  private void UkupnoKonto(Table tab) {
    try{
      final BaseFont bfTimes = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
      final com.lowagie.text.Font times8 = new com.lowagie.text.Font(bfTimes, 8, com.lowagie.text.Font.BOLD);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      float hdlead = 10;

      Table ltable = tab;
      Cell cell 	= null;

      cell = new Cell( new Phrase( "", times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( "Ukupno za konto: "+ o_konto + " - "+ nazkon, times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.TOP);
        cell.setColspan(4);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( fiznos.format(r_iznosna), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        // Same formulas as the detail rows: correction is r_iznosam + r_kumamo and book value is
        // r_iznosna minus both.
        cell = new Cell( new Phrase( fiznos.format(r_iznosam + r_kumamo), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( fiznos.format(r_iznosna - r_iznosam - r_kumamo), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( fiznos.format(r_iznospr), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

     cell = new Cell( new Phrase( "", times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same 10-column layout as UkupnoKonto but with the never-reset u_ totals; the label picks kn or
   * the euro sign from the year in w_godina.
   */
  private void SveUkupno(Table tab) {
    try{
      final BaseFont bfTimes = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
      final com.lowagie.text.Font times8 = new com.lowagie.text.Font(bfTimes, 8, com.lowagie.text.Font.BOLD);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      float hdlead = 10;
      Table ltable = tab;
      Cell cell 	= null;

      cell = new Cell( new Phrase( "", times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        // do 2023. iznosi su u kunama, nakon toga u eurima
        cell = new Cell( new Phrase( "SVEUKUPNO "+ (Fun.Str2Int(w_godina) < 2023 ? "kn" : "\u20ac") +":", times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.TOP);
        cell.setColspan(4);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( fiznos.format(u_iznosna), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( fiznos.format(u_iznosam + u_kumamo), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( fiznos.format(u_iznosna - u_iznosam - u_kumamo), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

        cell = new Cell( new Phrase( fiznos.format(u_iznospr), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

     cell = new Cell( new Phrase( "", times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      cell.setLeading(hdlead);
      ltable.addCell(cell);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Every table in the report comes from here, so header, title and data rows share the same 10
   * relative column widths, which add up to 100, with the table spanning the full text width.
   */
  private Table getTable() throws BadElementException, DocumentException {

    Table datatable = new Table( 10 );

    // The negative offset pulls each table up against the previous one, so the one-row tables read
    // as one continuous table.
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(1);

    final float[] headerwidths = {6f,6f,28f, 8f,4f,10f,10f,10f,10f,8f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    // Incomplete rows are padded with empty cells, so a row short of cells still lays out across
    // all 10 columns.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

    /**
     * Prints the page header: the organisational unit name, the title with date and account
     * ranges, and the column header row. Report0 calls it once before the rows and again after
     * each forced new page; errors are printed and the report carries on.
     */
    private void PageHead() {
      try{
        final BaseFont bfTimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        final BaseFont bfTimesB = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
        final com.lowagie.text.Font times8 = new com.lowagie.text.Font(bfTimes, 8, com.lowagie.text.Font.NORMAL);
        final com.lowagie.text.Font times8b = new com.lowagie.text.Font(bfTimesB, 8, com.lowagie.text.Font.BOLD);
        final com.lowagie.text.Font times10b = new com.lowagie.text.Font(bfTimesB, 10, com.lowagie.text.Font.BOLD);
        final com.lowagie.text.Font times14b = new com.lowagie.text.Font(bfTimesB, 14, com.lowagie.text.Font.BOLD);

        // tablica naslova i dokumenta
        Table tablenaslov = getTable();
        Cell cell 		= null;

      // The name is queried on every call, so each page header runs one query; an unknown unit
      // prints an empty line.
      cell = new Cell( new Phrase( GetNazivOJ(w_poduzece,w_trgovina), times8 ) );
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(10);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);

        tablenaslov = getTable();
      final Phrase phrnaslov = new Phrase( "R E K A P I T U L A C I J A   P R O D A N I H   O S A", times14b );
      Cell cellnaslov = new Cell( phrnaslov );
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(10);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      Phrase phrnaslov3 = new Phrase( "U INTERVALU OD: "+Fun.FormatDate(wd_datumod, stdateFormat)+"  DO: "+Fun.FormatDate(wd_datumdo, stdateFormat), times10b );
      cellnaslov = new Cell( phrnaslov3 );
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(10);
      cellnaslov.setLeading(14);
      tablenaslov.addCell(cellnaslov);

        // The heading shows the kontos as they were typed rather than padded.
        Phrase phrnaslov4 = new Phrase("Od konta: "+w_kontood+"  do konta: "+w_kontodo, times10b );
      cellnaslov = new Cell( phrnaslov4 );
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(10);
      cellnaslov.setLeading(14);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);

      // tablica zaglavlja podataka
      final Table zagtable1 = getTable();
        // A positive offset leaves a small gap between the title block and the column header.
        zagtable1.setOffset(4);

        Cell cellz 		= null;

        com.lowagie.text.Phrase aa = new com.lowagie.text.Phrase( "Konto ", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "\u0160ifra ", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( " Naziv OSA", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "Datum", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "Kol.", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "Nabavna vrijednost", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "Ispravak vr.", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "Knjigov. vr.", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "Prodajna vr.", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

        aa = new com.lowagie.text.Phrase( "Dat. pro.", times8b );
        cellz = new Cell(aa);
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setLeading(8);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
        zagtable1.addCell(cellz);

      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Vraca naziv organizacijske jedinice po parametrima
     * @param poduzece
     * @param oj
     * @return String
     * @throws BMException
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException {
      // Looks up the name at nivoorg 10 for the given company and siforgj; both arguments must be
      // numeric text for broj. Returns "" when no row matches, while a query or parse failure is
      // printed and rethrown as BMException.
      String naziv = "";
      try {
        String sql = "select nazorgj "+
                     "  from torgjed "+
                     " where        poduzece = ?"+
                     "   and nivoorg  = 10"+
                     "   and siforgj  = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(poduzece));
        stmt_read.setLong(2, broj(oj));
        ResultSet rs = stmt_read.executeQuery();

        // Only the first matching row is used.
        if(rs.next())
          naziv = Fun.myGetString(rs,"nazorgj").trim();
        else
          naziv = "";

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
     * Vraca najveci broj obrade za poduzece i godinu
     */
    public int GetMaxObr(String poduzece, String godina) throws BMException {
      // Returns the highest brobrad in tobrada_os for the company and year among rows whose
      // statobr is not 9.
      int obrada = 0;
      try {
        String sql = "select max(brobrad) "+
                     "  from tobrada_os "+
                     " where        poduzece = ?"+
                     "   and ggamo    = ?"+
                     "   and statobr !=9";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(poduzece));
        stmt_read.setLong(2, broj(godina));
        ResultSet rs = stmt_read.executeQuery();

        // An aggregate without group by always returns one row, so the value comes from
        // Fun.myGetInt even when max is NULL.
        if(rs.next())
          obrada = Fun.myGetInt(rs,1);

        rs.close();
        stmt_read.close();

        return obrada;

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
    }

    /**
     * Trims before parsing, so " 12 " gives 12; null or non-numeric text throws, and the callers
     * wrap that in BMException.
     */
    private static long broj(String s) {
        return Long.parseLong(s.trim());
    }

    /**
     * With is8 0 returns the first 6 characters, so "02200001" becomes "022000"; otherwise the
     * text is unchanged. A string shorter than 6 makes substring throw, which is printed and the
     * full string returned.
     */
    public String Strip(String kon, int is8) {
        String k6 = kon;
        try {
            if ( is8 == 0 )
                k6 = k6.substring(0, 6);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return k6;
    }

  /**
   * Main method
   * @param args parametri izvjestaja
   */
  public static void main(String[] args) {
    // The constructor builds, writes and opens the report itself; any failure, including the
    // BMException messages for bad dates or no data, is shown through Fun.ErrDialog.
    try{
      Os20p11_1 m = new Os20p11_1(args);
      try {
        m.wait(1);
      }
      catch (Exception x) {}
    }catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }
}
