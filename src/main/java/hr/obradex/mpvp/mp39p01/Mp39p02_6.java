/*
 * Builds a PDF inventory report for one retail shop, comparing each article's counted inventory
 * quantity and value with its recorded stock on a given date. main reads 17 positional arguments
 * and the IniXml settings, opens the JDBC connection, and creates a temp PDF in pdfDirectory.
 * Report0 runs one of two SQL queries and feeds each row into the shared w_* fields, which
 * pisi_red turns into a table row. PageHead redraws the title block and column header on the first
 * page and whenever a row or the totals no longer fit. MyPageEvents stamps each page with a footer
 * and a "page N / total" counter whose total is filled in when the document closes.
 */
package hr.obradex.mpvp.mp39p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Mp39p02_6 {

  /**
   * Shared by main, Report0, pisi_red and PageHead, which all write to the one open document, so
   * the report methods may only run between document.open() and document.close() in main.
   */
  static Document document = null;
  /**
   * Used by pisi_red and Report0 to ask fitsPage before adding a table, which decides when
   * PageHead must start a new page.
   */
  static PdfWriter writer;

  // PROPERTIES
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  /**
   * Parsed from the logoOfset setting in main and used by getTableNaslov as the default vertical
   * offset of every title table.
   */
  public float F_logoOfset;

  public Connection con;
  /**
   * Used as the temp-file prefix for the PDF; File.createTempFile needs a prefix of at least three
   * characters.
   */
  public String naziv_cjenika = "Invt_lab_MP_";
  // PARAMETRI IZBORA
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";

  /**
   * Not read by the code shown; the article range actually used comes from args[7] and args[8] as
   * strings.
   */
  public int w_artod = 0;// od
  public int w_artdo = 0;// do
  public int w_strod = 0;// od
  public int w_strdo = 0;// do
  public int w_novastr = 0;

  public String w_poinv = "";
  /**
   * Static, so the value set by main is shared by every instance; holds a comma-separated list
   * that inList turns into SQL placeholders for t3.sifrogr.
   */
  public static String w_robgr = "";
  /**
   * Static like w_robgr; its comma-separated list becomes placeholders for t3.ambalaza, on top of
   * the fixed 'R','U','A' filter.
   */
  public static String w_uvjet = "";
  public String w_samo_kolicina = "";
  public int w_stranas = 0;
  public int w_strana = 0;
  // detaljni dio artikla
  public int w_redbr = 0;
  public int w_sifart = 0;   // sifart
  public int w_sifpor = 0;
  public double w_kolinv = 0.0; //koalicina inv
  public double w_cijena = 0.0; //cijena inv
  public double w_vriinv = 0.0; // vrijednost inventure
  public String w_nazart = "";       // naziv artiklla
  public String w_jmjere = "";
  public double w_kolzal = 0;       // kolicina zalihe
  public double w_vrizal = 0.0;      // vrijednost zalihe

  public String w_nazmje = "";
  public String w_naztrg = "";       // naziv trgovine
  public String w_naziv_kase = "";
  public Double w_porez = new Double (0);
  public  double k_porez = 0.0;
  public  String w_barcode = "";
  public int w_sifart_old = 0;
  /**
   * These four totals start at 0 and are never reset, so each Report0 run adds every fetched row,
   * printed or not, to whatever they already hold.
   */
  public double w_sumkolinv;
  public double w_sumvriinv;
  public double w_sumkolzal;
  public double w_sumvrizal;

  public double k1_mpvrijebez = 0;
  public double k1_porvrije = 0.0;
  public double k1_mpvrije = 0.0;
  public double k2_mpvrijebez = 0;
  public double k2_porvrije = 0.0;
  public double k2_mpvrije = 0.0;
  public double w_pstp = 0.0;  // postotak
  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;
  public double pom_calc = 0.0;
  // tbl_porezna_stopa
  public double tporstop_stopa1,  tporstop_stopa2,  tporstop_stopa3,  tporstop_stopa4;
  public String tporstop_oznaka1, tporstop_oznaka2, tporstop_oznaka3, tporstop_oznaka4;


  public String w_sifartod = "";
  public String w_sifartdo = "";
  public String w_datumod = "";
  public String w_sumirati = "";
  public double w_limit = 0.0;
  public double w_limitdo = 0.0;

  /**
   * Read once in main; when it is 0, the totals row leaves the three quantity cells blank and
   * shows only the value totals.
   */
  public int dali_sumkol = 0;

  /**
   * Instance method, not the JVM entry point; args must hold at least 17 entries (indices 0 to
   * 16), and args[9] must be a date laid out as two-digit day, separator, two-digit month,
   * separator, year.
   */
  public void main(String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    w_sifartod = args[7];
    w_sifartdo = args[8];
    w_datumod = args[9];
    w_sumirati= args[10];
    w_limit = MyDouble.parseDouble(args[11]);

    w_poinv = args[12];
    w_limitdo = MyDouble.parseDouble(args[13]);
    w_robgr = args[14];
    w_uvjet = args[15];
    w_samo_kolicina = args[16];
    // A failed settings load is only printed, so the get calls below fall back to "N/A" for any
    // missing key.
    try { IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting fails, the error is printed and con stays null for
      // everything that follows.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    dali_sumkol = Fun.GetChk(con,w_poduzece,"Mp39p02",1);


    // Only a first guess at the file name; a successful createTempFile below replaces it with a
    // unique file in pdfDirectory, and this name survives only if that call fails.
    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try {
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

    // A missing logoOfset setting leaves "N/A", which Float.parseFloat rejects; this call sits
    // outside any try, so the exception leaves main before the PDF is created.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // Registering the page events before document.open() lets onOpenDocument create the
      // page-count template before the first page ends.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Inv. elaborat MP"));
      document.open();
      // Report0 writes the whole body; close() then triggers onCloseDocument, which writes the
      // final page count, before the file path is passed to Fun.run.
      Report0(args);
      document.close();
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Re-reads the same arguments as main, builds and runs the query, prints one row per article (or
   * only rows that pass the difference limits), and finishes with an inventory totals row. Any
   * exception is printed and ends the body early, but main still closes the document.
   */
  private void Report0(String args[]) {
    try {
      boolean boProlaz = true;
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      w_sifartod = args[7];
      w_sifartdo = args[8];
      w_datumod = args[9];
      w_samo_kolicina = args[16];

      String pom_filter = "";
      // convert from string to date ...
      String ddd = args[9].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      Paragraph newLine;
      newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);
      String sql;

      // Fun.GetCheck supplies the ZAL_CIJENA option; a missing or non-numeric value falls back to
      // 0, which keeps the stored t2.vrizal as the stock value.
      int w_zal_cijena = 0;
      try {
        w_zal_cijena = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp39p02","ZAL_CIJENA").trim());
      } catch (Exception ep) { w_zal_cijena = 0; 
      }

      String s_vrizal = "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika ," ;
      String s_vrizal1 = "       t2.vrizal   ," ;
      // Only the default query uses s_vrizal1. With kolzal 4, an inventory price of 0 and tcijene
      // cijena1 of 2.50, the stock value becomes 4 * 2.50 = 10.00; a non-zero inventory price of
      // 3.00 would give 12.00 instead.
      if (w_zal_cijena == 1) {
        // vrijednost zalihe po cijeni inventure, a ako je nema po cijeni iz tcijene
        s_vrizal = "      (sum(coalesce(t1.vriinv,0))- ( coalesce(t2.kolzal,0) * CASE WHEN  (coalesce(t1.cijena,0)=0) then   ( coalesce(t2.kolzal,0) * coalesce(t4.cijena1,0)  ) else   ( coalesce(t2.kolzal,0) * coalesce(t1.cijena,0)  ) end  ) ) as razlika ,";
        s_vrizal1 = "CASE WHEN  (coalesce(t1.cijena,0)=0) then  ( coalesce(t2.kolzal,0) * coalesce(t4.cijena1,0)  ) else   ( coalesce(t2.kolzal,0) * coalesce(t1.cijena,0)  ) end  as vrizal ,";
      }

      String sql_where = "";
      List<Object> whereParams = new ArrayList<Object>();
      // inList appends its values to whereParams in list order; they are added after the six fixed
      // parameters, matching the position of sql_where at the end of each WHERE clause.
      if (w_robgr.trim().compareTo("") != 0)  { sql_where = "   and   t3.sifrogr in ( " + inList(w_robgr, whereParams) + " )  "; }
      if (w_uvjet.trim().compareTo("") != 0)  { sql_where = sql_where + "   and   t3.ambalaza in ( " + inList(w_uvjet, whereParams) + " )  "; }

      // Starts from tzalihe_mp stock rows and left-joins prices and the inventory counts for the
      // exact date, so articles with stock but no count show an inventory of 0. Grouping by
      // t1.cijena gives one row per distinct inventory price, and each such row repeats the same
      // kolzal.
      sql = "select                        t2.sifart   ,       t2.kolzal   ,"+s_vrizal1+"       sum( coalesce(t1.kolinv,0) ) as kolinv , "
        + "       sum( coalesce(t1.vriinv,0) ) as vriinv, "
        + "       t3.nazart   ,   "
        + "     t4.datpri ,"
        + "     coalesce(t1.cijena ,0) as cijena "
        + "  from tzalihe_mp t2 "
        + "  left join tcijene  t4 on "
        + "         t2.poduzece =  t4.poduzece "
        + "   and   t2.siftrg   = t4.siftrg "
        + "   and   t2.sifart   = t4.sifart     "
        + " left join tinv_mp t1 on "
        + "                       t1.poduzece =  t2.poduzece "
        + "   and   t1.siftrg   = t2.siftrg "
        + "   and   t2.godzal   = t1.godina  "
        + "   and   t2.sifart   = t1.sifart "
        + "   and   t1.datinv  =  "  + "'"   +  Date.valueOf(dyear + "-" + dmonth + "-" + dday)     + "'"
        + " , tartikli t3     "
        + " where   t3.poduzece = ?"
        + "   and   t3.sifart   = t2.sifart "
        + "   and   t2.poduzece = ?"
        + "   and   t2.godzal   = ?"
        + "   and   t2.siftrg   = ?"
        + "   and   t3.ambalaza  in ( 'R','U','A'" +    " )  "
        + "   and   t2.sifart  between ? and ?" +       sql_where
        + " group by t2.sifart,t2.kolzal,t2.vrizal,t3.nazart,t1.cijena ,t4.cijena1 ,t4.datpri  "
        + " order by t2.sifart asc" ;

      // Starts from tinv_mp instead, so only articles counted on that date appear. It returns no
      // cijena or datpri column, but its first five columns sit in the same positions as in the
      // default query, so the positional reads in the loop still fit.
      String sql1 = "select                        t1.sifart   ,       t2.kolzal   ,       t2.vrizal   ,       sum(coalesce(t1.kolinv,0)) as kolinv,        sum(coalesce(t1.vriinv,0)) as vriinv ,        t3.nazart        "
        + "from tinv_mp t1  "
        + "left join tzalihe_mp t2 on                        t1.poduzece =  t2.poduzece    and   t1.siftrg   = t2.siftrg    and   t2.godzal   = t1.godina     and   t2.sifart   = t1.sifart  , tartikli t3  "
        + "    where   t3.poduzece = ?"   + "   and   t3.sifart   = t1.sifart " + "   and   t1.poduzece = ?"   +  "   and   t1.godina   = ?"
        + "   and   t1.siftrg   = ?" + "   and   t1.sifart  between ? and ?" + "   and   t3.ambalaza  in ( 'R','U','A'" +    " )  " + sql_where
        + "   and   t1.datinv  =  "  +"'"+    Date.valueOf(dyear + "-" + dmonth + "-" + dday)  +"'" +  " "
        + "group by t1.sifart,t2.kolzal,t2.vrizal,t3.nazart "
        + " order by t1.sifart asc";

      // A non-numeric args[12] is ignored and leaves 0, which keeps the stock-driven query.
      int dali_po_inv = 0;
      try { dali_po_inv = Integer.parseInt(args[12].trim());
      } catch (Exception e) { }

      Fun.MyDebug("dalipoinv="+dali_po_inv+"/"+args[12]);

      if (dali_po_inv == 1) {
        sql = sql1;
      }

      // Wrapping the chosen query as a derived table keeps only rows whose counted quantity
      // differs from stock; the placeholders stay in the same order, so the parameter list below
      // fits either way.
      if (w_samo_kolicina.compareTo("1") == 0) {
        sql = " select * from ( " + sql + " )  t5 " + " where (t5.kolinv - t5.kolzal <> 0) order by t5.sifart asc ";
      }

      Fun.MyDebug("---stampa-" + sql);

      // The order must match the placeholders in both queries: company twice (tartikli and the
      // driving table), year, shop code from args[3], then the from/to article codes, then the
      // inList values. new BigDecimal throws on non-numeric input, which ends Report0 before any
      // page is drawn.
      List<Object> params = new ArrayList<Object>();
      params.add(new BigDecimal(w_poduzece.trim()));
      params.add(new BigDecimal(w_poduzece.trim()));
      params.add(new BigDecimal(w_godina.trim()));
      params.add(new BigDecimal(w_trgovina.trim()));
      params.add(new BigDecimal(args[7].trim()));
      params.add(new BigDecimal(args[8].trim()));
      params.addAll(whereParams);

      PreparedStatement stmt = con.prepareStatement(sql);
      for (int p = 0; p < params.size(); p++) {
        stmt.setObject(p + 1, params.get(p));
      }
      ResultSet rs = stmt.executeQuery();
      // Draws the first page header before any rows, so an empty result still gives a titled page
      // followed by a zero totals row.
      PageHead(args);      
      Table zagtable2, datatable;
      Cell cellz, cellz2;

      DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
      while (rs.next()) {

        if (boProlaz) {
          boProlaz = false;
          w_stranas = 1;

        }

        w_sifart = myGetInt(rs, "sifart");
        // Read by position (2 = kolzal, 3 = vrizal, 4 = kolinv, 5 = vriinv), which holds for the
        // default query, sql1 and the wrapped form, because all of them keep that column order.
        w_kolzal = Fun.myGetDouble(rs, 2);
        w_vrizal = Fun.myGetDouble(rs, 3);
        w_kolinv = Fun.myGetDouble(rs, 4);
        w_vriinv = Fun.myGetDouble(rs, 5);
        w_nazart = myGetString(rs, "nazart");
        double w_t1_cijena = Fun.myGetDouble(rs, "cijena");
        String d_dat = "";

        String ddd1 = "";
        // 9999 is the fallback when datpri is missing or too short to split; it lies above 2023,
        // so such rows are never converted below.
        int d_godina = 9999;
        try {
          ddd1 = Fun.myGetString(rs, "datpri");

          // datpri is taken as a yyyy-mm-dd string; only the year from the first four characters
          // is used.
          String dday1 = ddd1.substring(8);
          String dmonth1 = ddd1.substring(5, 7);
          String dyear1 = ddd1.substring(0, 4);
          d_godina = Integer.parseInt(dyear1);

        } catch (Exception sqlf) {
          d_godina = 9999;
        }

        // iznosi s cijenom prije 2023. preracunavaju se iz kuna u eure
        if (d_godina < 2023 && w_t1_cijena==0.00) {
          w_vrizal = Fun.round(w_vrizal / 7.5345,2);
          w_vriinv = Fun.round(w_vriinv / 7.5345,2);
        }

        datatable = getTable();
        datatable.setOffset(-10);

        if (w_sifart == 117768) Fun.MyDebug("debugiram ");

        // With "0", every row is printed. Otherwise a row is printed only when its absolute value
        // difference, rounded to one decimal, lies strictly between w_limit and w_limitdo and its
        // quantity also differs; for example, values 12.00 and 20.00 give 8.0, which passes limits
        // 5 and 100.
        if (w_sumirati.compareTo("0") == 0) {
          pisi_red(args);
        } else {

          if ( (w_vriinv - w_vrizal != 0) || (w_kolinv - w_kolzal != 0) ) {
            double ppp = Fun.round(w_vriinv - w_vrizal,1);
            if (ppp<0) ppp = ppp*-1;
            if (ppp > w_limit && ppp <  w_limitdo &&  w_kolinv - w_kolzal != 0)  pisi_red(args);
          }

        }

        // Totals include every fetched row, including rows the limit filter did not print.
        w_sumkolinv = w_sumkolinv + w_kolinv;
        w_sumvriinv = w_sumvriinv + w_vriinv;
        w_sumkolzal = w_sumkolzal + w_kolzal;
        w_sumvrizal = w_sumvrizal + w_vrizal;

        tporstop_stopa1 = 0;   tporstop_oznaka1 = "P"; tporstop_stopa2 = 0; tporstop_oznaka2 = "P"; tporstop_stopa3 = 0; tporstop_oznaka3 = "P"; tporstop_stopa4 = 0; tporstop_oznaka4 = "P";

        // With the rates reset to 0, w_pstp is 0, so k1_porvrije is 0 and the value without tax
        // equals vriinv. A rate of 25 would give w_pstp 20, splitting a vriinv of 125 into 25 tax
        // and 100 net.
        w_pstp = 100*(tporstop_stopa1/(100 + tporstop_stopa1 ) );

        k1_porvrije = w_vriinv * w_pstp/100;
        k1_mpvrijebez = w_vriinv - k1_porvrije;
        k2_porvrije += k1_porvrije;

        k2_mpvrijebez += k1_mpvrijebez;

        k2_mpvrije += w_vriinv;

        ppppp = w_sifpor;

      } // while detalji
 
      // One-column table with only a bottom border, used as a rule between the detail rows and the
      // totals.
      Table crta = getTableCrta();
      Cell cellz1 = new Cell (new Phrase("", cour8));
      crta.addCell (cellz1);
      crta.setOffset(-15);
      document.add(crta);


      // UKUPNO
      zagtable2 = getTable();
      zagtable2.setOffset(-10);
      cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));
      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz2.setColspan(2);
      zagtable2.addCell( cellz2);
      cellz2 = new Cell(new Phrase(f_cijena.format((w_sumkolinv)), cour8));
      if (dali_sumkol == 0)
      cellz2 = new Cell(new Phrase("", cour8));
      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz2.setVerticalAlignment(Cell.ALIGN_CENTER);
      zagtable2.addCell( cellz2);
      cellz2 = new Cell(new Phrase(f_cijena.format((w_sumvriinv)), cour8));
      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell( cellz2);

      cellz2 = new Cell(new Phrase(f_cijena.format( (w_sumkolzal)), cour8));
      if (dali_sumkol == 0)
      cellz2 = new Cell(new Phrase("", cour8));
      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell( cellz2);

      cellz2 = new Cell(new Phrase(f_cijena.format( (w_sumvrizal)), cour8));
      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell( cellz2);

      // The quantity difference is computed from the running totals rather than summed from
      // printed rows, so it also covers rows hidden by the limit filter.
      cellz2 = new Cell(new Phrase(f_cijena.format( Fun.round(w_sumkolinv - w_sumkolzal,2)), cour8));
      if (dali_sumkol == 0)
      cellz2 = new Cell(new Phrase("", cour8));
      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell( cellz2);

      cellz2 = new Cell(new Phrase(f_cijena.format( Fun.round(w_sumvriinv - w_sumvrizal,2)), cour8));
      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell( cellz2);

      zagtable2.setOffset(-10);
      // If the totals row no longer fits, a new page is started and the header is redrawn before
      // the totals, just as for detail rows.
      if (!writer.fitsPage(zagtable2)) {
        document.newPage();
        PageHead(args);      
      }

      document.add(zagtable2);
      document.add(newLine);

      crta = getTableCrta();
      cellz = new Cell(new Phrase("", cour8));
      crta.addCell (cellz);
      crta.setOffset(-15);
      document.add(crta);

      rs.close();
      stmt.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns a comma-separated list into "?,?..." and adds one bound value per item to params. An
   * item wrapped in single quotes becomes a String with the quotes stripped and doubled quotes
   * collapsed, so "'R', 'U'" gives "?,?" with "R" and "U". Any other item becomes a BigDecimal, so
   * "10,20" binds 10 and 20, and an empty or non-numeric item throws NumberFormatException.
   */
  private static String inList(String list, List<Object> params) {
    StringBuilder sb = new StringBuilder();
    for (String item : list.split(",")) {
      String v = item.trim();
      if (sb.length() > 0) sb.append(",");
      sb.append("?");
      if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
        params.add(v.substring(1, v.length() - 1).replace("''", "'"));
      } else {
        params.add(new BigDecimal(v));
      }
    }
    return sb.toString();
  }

  /**
   * Prints the article currently held in the w_* fields that Report0 filled. Cells are added in
   * the same order as the PageHead column titles, and the two difference cells round inventory
   * minus stock to two decimals. Exceptions are swallowed and the result is always true.
   */
  private boolean pisi_red(String args[]) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
      DecimalFormat f_sifra = new DecimalFormat("########0");
      Cell cell = null;
      Table datatable = getTable();
      datatable.setOffset(-10);

      cell = new Cell(new Phrase(f_sifra.format(w_sifart), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(Fun.Convert((w_nazart.trim())), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell); 

      cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell); 

      cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell); 

      cell = new Cell(new Phrase(f_cijena.format(w_vrizal), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell); 

      cell = new Cell(new Phrase(f_cijena.format( Fun.round(w_kolinv - w_kolzal,2)), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format( Fun.round(w_vriinv - w_vrizal,2)), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell); 

      // fitsPage is checked before adding, so a row that would overflow goes on a fresh page that
      // starts with the repeated header.
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead(args);      
      }

      document.add(datatable);

    } catch (Exception e) {
    }

    return true;
  }

  /**
   * Column widths 10, 30 and six times 14 are relative and sum to 124, spread over 100 percent of
   * the page width; getTableZaglavlje1 uses the same widths so the header lines up with the data
   * rows and the totals.
   */
  private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
    com.lowagie.text.Table datatable = new com.lowagie.text.Table(8);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = { 10,30, 14,14,14,14,14,14};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * The F_logoOfset offset only applies to the first title table on a page; later title tables
   * override it with -10.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = { 100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Same columns as getTable, but with top and bottom rules on the table and its cells so the
   * header stands apart from the rows.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    com.lowagie.text.Table datatable = new com.lowagie.text.Table(8);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = { 10,30, 14,14,14,14,14,14};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

    return datatable;
  }


  /**
   * Used only as a horizontal rule: one full-width cell that draws just its bottom border.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
    com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = { 100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
  /**
   * Rebuilds the fonts and queries the shop name on every call, because it runs at the start and
   * again after each page break forced by pisi_red or the totals row.
   */
  private void PageHead(String args[]) {
    try { 
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      Paragraph newLine;
      newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);

      // convert from string to date ...
      String ddd = args[9].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);

      Table tablenaslov;
      Cell cellnaslov;

      tablenaslov = getTableNaslov();
      // The date is shown as dd.mm.yyyy. from the same substrings of args[9] that Report0 uses for
      // the query date.
      cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurni elaborat MP na dan " + dday+"."+dmonth+"."+dyear+"." ), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase( Fun.Convert( "Od artikla " + args[7].trim() + " do  " + args[8].trim() ), cour10 ));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      // The group-list line is printed only when a robne grupe filter was given, so header height
      // varies with the arguments.
      if (w_robgr.trim().compareTo("") != 0){
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("Za robne grupe " + args[14].trim()), cour10));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
      }

      // Sets w_naztrg from the partner looked up by w_trgovina (args[3]), while the label printed
      // next to it comes from args[2].
      citaj_skladiste();
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " +args[2].trim()+ "  "+w_naztrg), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);

      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);

      Table zagtable1 = getTableZaglavlje1();

      Cell cellz = new Cell(new Phrase(" ", cour10b));

      // The eight titles must stay in the same order as the cells pisi_red adds: code, name,
      // inventory quantity and value, stock quantity and value, then the two differences.
      cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Količina \nna zalihi"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Vrijednost \nna zalihi"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Razlika\nkoličine"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Razlika\nvrijednosti"), cour10b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell( cellz);

      zagtable1.setOffset(-10);
      document.add(zagtable1);

      document.add(newLine);
      document.add(newLine);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Writes a footer on every page and a running "page N /" label whose total is drawn into a
   * shared template that stays empty until the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    //  PdfTemplate for total number of pages
    PdfTemplate template;
    BaseFont bf = null;

    //  we will put the final number of pages in a template
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        // One 50x50 template is reused on every page, so filling it once at close makes the same
        // total appear everywhere.
        template = cb.createTemplate(50, 50);
      } catch (DocumentException e) {
      } catch (IOException e) {
      }
    }
    // we override the onEndPage method
    public void onEndPage(PdfWriter writer, Document document) {

      cb.beginText();
      //   add footer
      String potpis = "Primjer Soft Information Systems";
      cb.setFontAndSize(bf, 4);
      // The footer text is centred at x 24, y 14 in 4-point Helvetica.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      // add page x / y
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN +"  /  ";

      cb.setFontAndSize(bf, 8);
      // The label is right-aligned to end at x 534, and the template is placed at the same point
      // so the total follows the slash.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      cb.addTemplate(template, 534, 18);
    }
    //  we override the onCloseDocument method
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // By the time the document closes, the writer's page number is already one past the last
      // page, so one is subtracted to get the page count.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

  /**
   * Queries the partner name for the current company and shop; if no row matches, it stores a
   * fixed "shop does not exist" message instead. SQL errors are printed and leave the previous
   * w_naztrg, and it always returns true.
   */
  private boolean citaj_skladiste() {
    try {
      String sql = "";
      sql = "select nazpart1  from tpartner " + " where poduzece = ?" + " and   sifpart = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setObject(1, new BigDecimal(w_poduzece.trim()));
      stmt_read.setObject(2, new BigDecimal(w_trgovina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_naztrg = Fun.myGetString(rs, "nazpart1");
      } else {
        w_naztrg = "Trgovina ne postoji u partnerima!";
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * A SQL NULL and any read error both give 0, so callers cannot tell a missing column from a real
   * zero.
   */
  protected int myGetInt(ResultSet oRs, String val) {
    int rs = 0;
    try {
      rs = oRs.getInt(val);
      if (oRs.wasNull()) rs = 0;
    } catch (Exception e) {
    }
    return rs;
  }

  protected double myGetDouble(ResultSet oRs, String val) {
    double rs = 0.0;
    try {
      rs = oRs.getDouble(val);
      if (oRs.wasNull()) rs = 0.0;
    } catch (Exception e) {
    }
    return rs;
  }

  /**
   * NULL becomes "", but a read error, such as a missing column, returns null.
   */
  protected String myGetString(ResultSet oRs, String val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) rs = "";
    } catch (Exception e) {
    }
    return rs;
  }

  protected String myGetString(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) rs = "";
    } catch (Exception e) {
    }
    return rs;
  }
  /**
   * Like myGetString, but NULL becomes "0" so the result can be parsed as a number; a read error
   * still returns null.
   */
  protected String myGetStringD(ResultSet oRs, int val) {
    String rs = null;
    try {
      rs = oRs.getString(val);
      if (oRs.wasNull()) rs = "0";
    } catch (Exception e) {
    }
    return rs;
  }

}
