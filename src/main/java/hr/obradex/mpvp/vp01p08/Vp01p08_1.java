/*
 * Produces a PDF report that sums quantity, value and rebate from tizdsta_vp lines per warehouse
 * and per partner, with a subtotal for each warehouse, and then hands the finished file to
 * Fun.run. main reads the command-line arguments and INI settings, creates a temporary PDF in the
 * configured directory, registers a page-event handler for the "Strana N / total" footer, and
 * calls Report0. Report0 runs one grouped query and walks its rows in warehouse order. It prints a
 * warehouse heading on the first row and on each warehouse change, a line per partner, and a
 * subtotal block before each change and after the last row. The row, subtotal and heading methods
 * all share the static document and writer and instance fields such as w_sifsklas and the running
 * sums, so they must be called in the order Report0 uses.
 */
package hr.obradex.mpvp.vp01p08;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Vp01p08_1 {
  /**
   * document and writer are static and shared by every method that adds content; main assigns both
   * before Report0 runs, and red_liste and red_ukupno use writer.fitsPage to decide where pages
   * break.
   */
  static Document document = null;
  static PdfWriter writer;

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
  public float F_logoOfset;
  public Connection con;

  /**
   * Prefix for the temporary PDF file name and for the first candidate name built in main.
   */
  public String naziv_cjenika = "Kumulativ za kupca_";
//
  public String w_poduzece = "0";      // Poduzece
  public String w_nivo = "0";          // Nivo poduzeca
  public String w_skladiste = "0";     // Oznaka skladista (kojeg razlikuje program)
  public String w_trgovina = "0";      // Oznaka skladista koje je istovremeno i trgovina
  public String w_godina = "0";        // Radna godina
  public String w_status = "0";        // Status potkonta
  public String w_operater = "0";      // sifra operater

  /**
   * Inclusive warehouse range from args[8] and args[9], concatenated directly into the between
   * clauses of both queries.
   */
  public int  w_sifsklaod = 0;
  public int  w_sifsklado = 0;

  /**
   * Partner code from args[7]; 0 means all partners, which drops the partner filter and makes
   * PageHead print the summary title.
   */
  public int w_sifpart = 0;
  public String w_ddd = "";
  public String w_dday = "";
  public String w_dmonth = "";
  public String w_dyear = "";

  public String w_nazmje = "";
  public String w_nazpart ="";
  public String w_naziv_kase = "";

  public String w_sifartod = "";
  public String w_sifartdo = "";
  public String w_sifrogrod = "";
  public String w_sifrogrdo = "";
  public String w_sifpromod = "";
  public String w_sifpromdo = "";

  public int w_sifart = 0;
  public int w_sifskla = 0;
  /**
   * w_sifsklas holds the warehouse currently being printed, while w_sifskla holds the warehouse of
   * the row just read; comparing the two drives the subtotal break in Report0.
   */
  public int w_sifsklas = 0;

  public String w_nazart = "";
  public String w_nazskla = "";
  public double w_kolizl = 0;
  public double w_vrijednost = 0;
  public double w_vrabat = 0;
  public double w_procije = 0;
  /**
   * Number printed in the last column; it is incremented for every result row and never reset
   * between warehouses, so numbering runs through the whole report.
   */
  public int    w_redbr = 0;

  /**
   * Per-warehouse sums of quantity, value and rebate, zeroed after each subtotal in Report0.
   */
  public double w_sumak = 0;
  public double w_sumav = 0;
  public double w_sumar = 0;

  /**
   * Report-wide sums, accumulated alongside the per-warehouse ones.
   */
  public double wt_sumav = 0;
  public double wt_sumar = 0;
  public double wt_sumak = 0;

  public double w_pstp = 0;

  public int wbrojac = 0;
  public int   ppppp   = 0;

  public int i = 0;
  public double pom_calc = 0;

  /**
   * main is an instance method. args must hold at least ten entries here, and Report0 reads up to
   * index 19. Indexes 7 to 9 must parse as integers, because these lines run outside any try and a
   * NumberFormatException would leave main before anything is written.
   */
  public void main(String[] args) {
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];

    w_sifpart  = Integer.parseInt(args[7]);
    w_sifsklaod= Integer.parseInt(args[8]);
    w_sifsklado= Integer.parseInt(args[9]);

    try {
      // A failure to load the settings is only printed, and execution continues with the lookups
      // below.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl",             "N/A");
    dbUser              = IniXml.opcije.get("dbUser",            "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword",        "N/A");
    fontpath            = IniXml.opcije.get("fontpath",          "N/A");
    potpisfontpath      = IniXml.opcije.get("potpisfontpath",    "N/A");

    // First candidate name: directory, prefix, "-" and the partner code; for partner 42 it ends in
    // "Kumulativ za kupca_-42.pdf". It is kept only if the temp file below cannot be created.
    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try {
      // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
      // repeated runs do not overwrite each other; its canonical path becomes the output name.
      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile",     "N/A");
    logoX    = IniXml.opcije.get("logoX",        "N/A");
    logoY    = IniXml.opcije.get("logoY",        "N/A");
    logoposX = IniXml.opcije.get("logoposX",     "N/A");
    logoposY = IniXml.opcije.get("logoposY",     "N/A");
    logoOfset= IniXml.opcije.get("logoOfset",    "N/A");
    // logoOfset must be numeric, because the default "N/A" would make parseFloat throw outside any
    // try before the PDF is opened. getTableNaslov applies this value as the offset of every title
    // table.
    F_logoOfset = Float.parseFloat(logoOfset);


    // step 1: creation of a document-object

    try {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26 , 25 , 25 );
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // The handler must be registered before open, so that its onOpenDocument creates the footer
      // font and template.
      writer.setPageEvent(events);

      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
      document.open();

      Report0(args);

      // Closing the document fires onCloseDocument, which writes the final page count into the
      // footer template, and finishes the file before it is passed to Fun.run.
      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
   } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //**************************************************************************
  private void Report0(String[] args) {
    try {

      // Stays true until the first row is read, so the first warehouse heading is printed without
      // a subtotal before it.
      boolean boProlaz = true; //Prvi procitani red

      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];

      w_sifpart  = Integer.parseInt(args[7]);
      w_sifsklaod= Integer.parseInt(args[8]);
      w_sifsklado= Integer.parseInt(args[9]);




      // The dates in args[10] and args[11] are taken as dd.mm.yyyy, with one separator character
      // at positions 2 and 5. They are rearranged to yyyy-mm-dd for Date.valueOf, which throws
      // IllegalArgumentException on any other shape.
      String ddd = args[10].trim();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String ddd_1 = args[11].trim();
      String dday_1 = ddd_1.substring(0,2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1 = ddd_1.substring(6);

      w_sifartod = args[12].trim();
      w_sifartdo = args[13].trim();
      w_sifrogrod = args[14].trim();
      w_sifrogrdo =  args[15].trim();
      // When args[16] is 1, the partner filter uses t3.vlapart instead of t3.sifpart; the flag has
      // no effect when the partner code is 0.
      int w_vlasnik = Integer.parseInt(args[16].trim());

      // w_partner is a ready SQL fragment appended after the year condition; the single space
      // keeps the query valid when no partner is chosen. citaj_cijenu receives the same fragment,
      // so both queries filter alike.
      String w_partner = " ";
      if(w_sifpart!=0) {
        w_partner = " and  t3.sifpart  = "+w_sifpart ;
        if(w_vlasnik==1) {
          w_partner = " and  t3.vlapart  = "+w_sifpart ;
        }
      }

      w_sifpromod = args[18];
      w_sifpromdo =  args[19];


      try {
        String databaseDriverName = dbDriver;
        Class.forName ( databaseDriverName ).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // font setup
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes, 8,  Font.NORMAL);

      // od datuma do datuma
      String sql =
      "select  t1.sifskla "+
      ", "+
      " t1.sifpart "+
      ", "+
      " t4.nazpart1"+
      " , "+
      "sum(kolizl) "+
      " , "+
      "sum(kolizl * vpcije) "+
      ", sum(vrabat) "+
      " from tizdsta_vp t1 , tartikli t2, tizdgla_vp t3, tpartner t4 where       "+
      " t1.poduzece = t3.poduzece  "+
      " and t1.godizd   = t3.godizd    "+
      " and t1.sifskla  = t3.sifskla    "+
      " and t1.brojizd  = t3.brojizd    "+
      " and t1.poduzece = ? "+
      " and  t1.godizd   = ?"+w_partner+
      " and  t1.sifskla  between  "+ w_sifsklaod+ " and "+ w_sifsklado+
      " and  t1.datizl  between " +"'"+ Date.valueOf(dyear+"-"+dmonth+"-"+dday) +  "'"+
      " and " +"'"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +  "'"+
      " and  t2.poduzece = t1.poduzece " +
      " and  t2.sifart   = t1.sifart " +
      " and  t2.sifart   between  ? and ?" +
      " and  t2.sifrogr  between  ? and ?" +
      " " +
      " and  t3.sifprom  between  ? and ?" +
      " and  t4.poduzece = t1.poduzece " +
      " and  t4.sifpart  = t1.sifpart  "+
      " group by  t1.sifskla,t1.sifpart, t4.nazpart1 "+
      " order by  t1.sifskla,t1.sifpart";
      // The query sums quantity (column 4), quantity times vpcije (column 5) and vrabat (column 6)
      // per warehouse and partner, joining each line to its header t3 and partner t4. It covers
      // the date, warehouse, article, group and sifprom ranges. Ordering by sifskla is what makes
      // the single-pass subtotal break in the loop below correct.
      Fun.MyDebug(sql);

      PreparedStatement stmt = con.prepareStatement(sql);
      // Parameters 1 to 8 fill the placeholders in query order: company, year, article range,
      // group range and sifprom range. The partner, warehouse and date conditions are already part
      // of the text.
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_godina.trim());
      stmt.setString(3, w_sifartod);
      stmt.setString(4, w_sifartdo);
      stmt.setString(5, w_sifrogrod);
      stmt.setString(6, w_sifrogrdo);
      stmt.setString(7, w_sifpromod.trim());
      stmt.setString(8, w_sifpromdo.trim());
      ResultSet rs = stmt.executeQuery();

      // The page head is printed before the loop, so it appears even when no rows match.
      PageHead(args);

      while (rs.next()) {
        if (boProlaz) {
          boProlaz = false;
          w_sifsklas = Fun.myGetInt(rs,"sifskla");
          this.citaj_skladiste();
          stampaj_skladiste();
        }

        w_redbr++;
        // Columns 4 to 6 are read by position because the aggregate columns carry no alias.
        w_sifskla = Fun.myGetInt(rs,"sifskla");
        // For this grouped query, w_sifart and w_nazart carry the partner code and partner name of
        // the row, and red_liste prints them in its first two columns.
        w_sifart = Fun.myGetInt(rs,"sifpart");
        w_nazart = Fun.myGetString(rs,"nazpart1");
        w_kolizl = Fun.myGetDouble(rs,4);
        w_vrijednost = Fun.myGetDouble(rs,5);
        w_vrabat = Fun.myGetDouble(rs,6);

        w_procije= citaj_cijenu(w_sifart,w_partner,dyear+"-"+dmonth+"-"+dday, dyear_1+"-"+dmonth_1+"-"+dday_1 );

        // At a control break, red_ukupno runs while w_sifsklas still holds the old warehouse, so
        // its label and sums belong to the finished group; only then are the key, name and heading
        // switched and the sums zeroed. For example, rows in warehouses 1, 1, 2 print two lines
        // and a subtotal of both for warehouse 1 before the heading for warehouse 2.
        if (w_sifsklas!=w_sifskla) {
          // break red ukupno ( w_sifsklas )
          this.red_ukupno(args);
          w_sifsklas = w_sifskla;
          this.citaj_skladiste();
          stampaj_skladiste();
          w_sumak = 0;
          w_sumav = 0;
          w_sumar = 0;

        }

        // red liste
        this.red_liste(args);

        // Sums are added after the break and after printing, so the current row counts toward the
        // new warehouse's subtotal.
        w_sumav += w_vrijednost;
        w_sumar += w_vrabat;

        wt_sumav += w_vrijednost;
        wt_sumar += w_vrabat;
        wt_sumak += w_kolizl;
        w_sumak += w_kolizl;
      }

      // red ukupno
      this.red_ukupno(args);

      // zavrsna crta
      Table crta =  getTableCrta();
      // Closing rule under the last subtotal. The final red_ukupno above also runs when no rows
      // matched, and then it prints zero sums for warehouse 0.
      Cell cellz = new Cell(new Phrase("",cour8));
      crta.addCell(cellz);
      crta.setOffset(-15);
      document.add(crta);

      // cleanup code
      rs.close();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  //**************************************************************************
  private Table getTableCrta() throws BadElementException,
      DocumentException {
    // One full-width column with only a bottom border; filled with an empty cell, it renders as a
    // horizontal rule.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);

    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  //**************************************************************************
  private Table getTable() throws
      BadElementException,
      DocumentException {
    // Body row layout: six borderless columns with relative widths 10:35:15:20:20:10 across the
    // full width. getTableZaglavlje1 uses the same widths, so the header and the rows line up.
    Table datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(6);

    float headerwidths[] = {10,35,15,20,20,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  //**************************************************************************
  private Table getTableNaslov() throws
      BadElementException,
      DocumentException {
    // Single-column title line shifted by the configured logo offset; PageHead overrides the
    // offset to -10 for every title table after the first.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);

    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  //**************************************************************************
  private Table getTableZaglavlje1() throws
      BadElementException,
      DocumentException {
    Table datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(4);

    float headerwidths[] = { 10 , 35 , 15 , 20 , 20 , 10 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    // A thin 0.1-point rule above and below each header cell.
    datatable.setBorderWidth((float) 0.1);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

    datatable.setDefaultRowspan(1);

    return datatable;
  }

  //**************************************************************************
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;

    // we will put the final number of pages in a template
    PdfTemplate template;

    // this is the BaseFont we are going to use for the header / footer
    BaseFont bf = null;


    /**
     * @see
     *      com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie
     *      .text.pdf.PdfWriter, com.lowagie.text.Document)
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // If font or template creation throws, the exception is discarded and bf, cb and template
        // stay null, while onEndPage and onCloseDocument depend on them being set.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        // A 50 by 50 point template leaves room for the page-count digits, which are drawn at its
        // origin.
        template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {

      } catch (IOException ioe) {
      }
    }

    /**
     * @see
     *      com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.
     *      pdf.PdfWriter, com.lowagie.text.Document)
     */
    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      String potpis = "Example Soft Systems";

      // Write the text in the bottom left corner
      cb.setFontAndSize(bf, 4);
      // A 4-point signature centered at x 24, y 14, measured from the page's bottom-left corner.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
          24, 14, 0);
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";

      cb.setFontAndSize(bf, 8);
      // The text is right-aligned so that it ends exactly at x 534, where the template is placed
      // next; the count therefore follows the slash.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,
          534, 18, 0);
      cb.endText();
      cb.addTemplate(template, 534, 18);
    }

    /**
     * @see
     *      com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie
     *      .text.pdf.PdfWriter, com.lowagie.text.Document)
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page number is already one past the last page, so subtracting 1
      // gives the total; a three-page report prints 3.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

  /**
   * Returns vpcije of the most recent matching line, because rows are ordered by datizl descending
   * and only the first is read. It returns 0 when nothing matches or the query throws. datumod and
   * datumdo must be yyyy-mm-dd strings for Date.valueOf.
   */
  private double citaj_cijenu ( int sifart, String w_partner, String datumod, String datumdo ) {
    double result = 0;
    try {

      String sql =
      " select  t1.datizl " +
      ", " +
      "t1.vpcije " +
      "  " +
      "from tizdsta_vp t1,  tizdgla_vp t3 where       " +
      " t1.poduzece = t3.poduzece  "+
      " and t1.godizd   = t3.godizd    "+
      " and t1.sifskla  = t3.sifskla    "+
      " and t1.brojizd  = t3.brojizd    "+
      " and t1.poduzece = ? "+
      " and  t1.godizd   = ?"+w_partner+
      " and  t1.sifskla  between  "+ w_sifsklaod+ " and "+ w_sifsklado+
      " and  t1.datizl  between " +"'"+ Date.valueOf(datumod) +  "'"+
      " and " +"'"+ Date.valueOf(datumdo) +  "'"+
      " and  t1.sifart  = "+ sifart +
      " order by  t1.datizl desc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_godina.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        result = Fun.myGetDouble(rs, "vpcije");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;

  }

  /**
   * Sets w_nazpart for w_sifpart, or a fallback text when no partner row exists or the column
   * cannot be read. PageHead calls it for every page head.
   */
  private void citaj_partnera( ) {
    try {
      String sql = "select poduzece," +
          "        nazpart1 " +
          "   from tpartner " +
          " where poduzece = ?" +
          " and   sifpart =  " + w_sifpart +
          " order by sifpart";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        try {
          w_nazpart = rs.getString("nazpart1");
        } catch (Exception sqle) {
          w_nazpart = "Nema partnera";
        }
      }
      else {
        w_nazpart = "Nije našao partnera";
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  /**
   * Loads the name of warehouse w_sifsklas into w_nazskla, with fallback texts. It always returns
   * true, and its callers ignore the result.
   */
  private boolean citaj_skladiste( ) {
    try {
      String sql = "select nazskla " +
          " from tskladis " +
          " where poduzece = ?" +
          " and   sifskla =  " + w_sifsklas;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        try {
          w_nazskla = rs.getString("nazskla");
        }
        catch (Exception sqle) {
          w_nazskla = "Nema skladišta";
        }
      } else {
        w_nazskla = "Nije našao skladište";
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Prints one report line from the fields set in Report0's loop. Quantity uses three decimals and
   * money two, with default-locale symbols, so 1234.5 becomes "1,234.500" and "1,234.50" under
   * English symbols. Alignment 0 is left and 2 is right.
   */
  private void red_liste( String[] args) {

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour10  = new Font(wtimes, 10,  Font.NORMAL);

      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
      DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

      Cell cell = null;
      Table datatable = getTable();
      // The negative offset reduces the space above each row table, so consecutive rows sit close
      // together.
      datatable.setOffset(-13);
      cell = new Cell( new Phrase( ""+w_sifart  , cour10));
      cell.setHorizontalAlignment(0);
      datatable.addCell(cell);
      cell = new Cell( new Phrase( Fun.Convert( w_nazart.trim() ), cour10));
      cell.setHorizontalAlignment(0);
      datatable.addCell(cell);
      cell = new Cell( new Phrase( f_cijena3.format(w_kolizl) , cour10));
      cell.setHorizontalAlignment(2);
      datatable.addCell(cell);
      cell = new Cell( new Phrase( f_cijena.format(w_vrijednost) , cour10));
      cell.setHorizontalAlignment(2);
      datatable.addCell(cell);
      cell = new Cell( new Phrase( f_cijena.format(w_vrabat) , cour10));
      cell.setHorizontalAlignment(2);
      datatable.addCell(cell);
      cell = new Cell( new Phrase( w_redbr + ""  , cour10));
      cell.setHorizontalAlignment(2);
      datatable.addCell(cell);

      // Page-break check before adding: a row that would overflow starts a new page, repeating the
      // page head and the current warehouse heading.
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        this.PageHead(args);
        this.stampaj_skladiste();
      }
      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prints the subtotal block for w_sifsklas: a rule, spacing, then one row with the label across
   * two columns followed by the quantity, value and rebate sums. An empty last cell completes the
   * six columns. Unlike the line rows, this quantity sum uses two decimals.
   */
  private void red_ukupno( String[] args) {
    // Re-reads the name so the label matches w_sifsklas, which Report0 has not yet switched.
    this.citaj_skladiste();
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      Font cour4u = new Font(wtimes, 4, Font.BOLD); //-Novi redak-
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      Paragraph newLine = new Paragraph("\n", cour4u); //-Novi redak-
      newLine = new Paragraph("\n", cour4u); //-Novi redak-

      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

      Table crta =  getTableCrta();
      Cell cellz = new Cell(new Phrase("",cour8));
      crta.addCell(cellz);
      crta.setOffset(-20);
      // If the rule would not fit, the new page gets the page head and the warehouse heading
      // before the rule.
      if (!writer.fitsPage(crta)) {
        document.newPage();
        this.PageHead(args);
        this.stampaj_skladiste();
      }
      document.add(crta);

      document.add(newLine);
      document.add(newLine);

      // red ukupno za skladiste
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz2 = new Cell(new Phrase(" ", cour10b));

      // The header-style table created above is replaced by the borderless body layout, and offset
      // -30 pulls the totals row up toward the rule.
      zagtable1 =  getTable();
      zagtable1.setOffset(-30);

      document.add(newLine);

      cellz2 = new Cell( new Phrase( Fun.Convert("Ukupno za skladište "+w_sifsklas+" "+w_nazskla.trim()), cour10b));
      cellz2.setHorizontalAlignment(0);
      cellz2.setColspan(2);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell( new Phrase( f_cijena.format(w_sumak), cour10b));
      cellz2.setHorizontalAlignment(2);
      zagtable1.addCell(cellz2);
      cellz2 = new Cell( new Phrase( f_cijena.format(w_sumav), cour10b));
      cellz2.setHorizontalAlignment(2);
      zagtable1.addCell(cellz2);
      cellz2 = new Cell( new Phrase( f_cijena.format(w_sumar), cour10b));
      cellz2.setHorizontalAlignment(2);
      zagtable1.addCell(cellz2);
      // Ostali podatci
      cellz2 = new Cell( new Phrase( "", cour10b));
      cellz2.setHorizontalAlignment(2);
      zagtable1.addCell(cellz2);

      // When the totals row moves to a new page, only the page head is repeated, not the warehouse
      // heading, and the offset is relaxed to -15.
      if (!writer.fitsPage(zagtable1)) {
        document.newPage();
        this.PageHead(args);
        zagtable1.setOffset(-15);
      }
      document.add(zagtable1);
      document.add(newLine);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Prints the heading for w_sifsklas: a bold label spanning three of the six columns in a table
   * pulled up by -85, followed by an empty table and blank lines that set the gap before the first
   * line.
   */
  private void stampaj_skladiste() {

    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      Paragraph newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);

      // zaglavlje skladista
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz2 = new Cell(new Phrase(" ", cour10b));

      zagtable1 = getTable();
      zagtable1.setOffset(-85); //-Poravnanje naziva skladista-

      document.add(newLine); //-Novi red-
      cellz2 = new Cell(new Phrase(Fun.Convert("Skladište  " + w_sifsklas + " - " +w_nazskla.trim()), cour10b));
      cellz2.setHorizontalAlignment(0);
      cellz2.setColspan(3); //-Povecanje sirine kolone skladista (naziv)-
      zagtable1.addCell(cellz2);
      document.add(zagtable1);

      zagtable1 = getTable();
      zagtable1.setOffset(5); //-Poravnanje ostalih podataka o skladistu-

      document.add(zagtable1);
      document.add(newLine); //-Novi red-
      document.add(newLine);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Prints the page head from the raw args: title, warehouse range, date range reformatted as
   * dd.mm.yyyy., article range, then the six column captions. It calls citaj_partnera each time,
   * so the partner name is read again for every page.
   */
  private void PageHead( String[] args ) {
    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour4u = new Font(wtimes, 4, Font.BOLD); //-Novi redak-
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

      Paragraph newLine = new Paragraph("\n", cour4u); //-Novi redak-
      newLine = new Paragraph("\n", cour4u); //-Novi redak-

      this.citaj_partnera();

      // Naslov
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kumulativi za kupca - zbirni"), cour_naslov_b));
      // Partner code 0 keeps the summary title; any other code shows the code and the name that
      // citaj_partnera loaded.
      if ( Integer.parseInt(args[7].trim()) != 0 ) {
        cellnaslov = new Cell(new Phrase(Fun.Convert("Kumulativ za kupca   "+args[7].trim() + " - " + w_nazpart.trim()), cour_naslov_b));
      }
      cellnaslov.setHorizontalAlignment(1);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      // Od skladišta do skladišta
      tablenaslov =  getTableNaslov();
      cellnaslov = new Cell(new Phrase( Fun.Convert(
          "Od skladišta "+args[8].trim()+ " do  "+ args[9].trim()), cour10));
      cellnaslov.setHorizontalAlignment(1);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);

      document.add(tablenaslov);

      // Od datuma
      String ddd = args[10].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      String ddd_1 = args[11].trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);
      tablenaslov = this.getTableNaslov();

      cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." +
                                                 dmonth + "." + dyear + "."+
                                                 " do  " + dday_1 + "." +
                                                 dmonth_1 + "." + dyear_1+ "."
                                                 ), cour10));
      cellnaslov.setHorizontalAlignment(1);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);

      document.add(tablenaslov);

      // Od artikla
      tablenaslov =  getTableNaslov();
      cellnaslov = new Cell(new Phrase( Fun.Convert(
          "Od artikla  "
          + args[12].trim()
          + " do  "
          + args[13].trim()), cour10));
      cellnaslov.setHorizontalAlignment(1);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      //-Prazan red-
      tablenaslov = getTableNaslov();
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);

      Table zagtable1 = getTableZaglavlje1();
      Cell cellz = new Cell(new Phrase(" ", cour10b));

      // Captions follow the order and widths of red_liste's cells, so changing a column means
      // changing this header, red_liste, getTable and getTableZaglavlje1 together.
      cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
      cellz.setHorizontalAlignment(0);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
      cellz.setHorizontalAlignment(1);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Vrijednnost"), cour10b));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour10b));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Red.Br."), cour10b));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);

      zagtable1.setOffset(-10);
      document.add(zagtable1);

      document.add(newLine);
      document.add(newLine);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

}
