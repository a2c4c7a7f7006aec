/*
 * Builds a PDF ranking of wholesale customers for each warehouse, using iText tables, and hands
 * the finished file's path to Fun.run. main reads the arguments and the IniXml settings, opens the
 * document and calls Report0. Report0 runs one grouped SQL query ordered by warehouse and walks
 * its rows once. For each warehouse it skips to a start rank, prints rows up to an end rank,
 * writes a warehouse total and starts a new page. PageHead prints the title block and column
 * header for the warehouse in w_siftrg, and the inner page-event class stamps "page N / total" on
 * every page.
 */
package hr.obradex.mpvp.vp71p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * One instance drives a whole report: main fills the fields, and Report0, preskoci_do_pocetne,
 * PageHead and citaj_trgovinu all read and write the same fields rather than passing values.
 */
public class Vp71p03_2 {
  
  /**
   * Static and shared with PageHead and the page-event handler; main assigns both before any page
   * content is added.
   */
  static Document     document = null;
  static PdfWriter    writer;
  
  public String       databaseDirectory           = "";
  public String       sNameOfPdf                  = "";
  public String       acrobatpath                 = "";
  public String       pdfDirectory                = "";
  public String       dbDriver                    = "";
  public String       dbUrl                       = "";
  public String       dbUser                      = "";
  public String       dbPassword                  = "";
  public String       logoFile                    = "";
  public String       logoX                       = "";
  public String       logoY                       = "";
  public String       logoposX                    = "";
  public String       logoposY                    = "";
  public String       logoOfset                   = "";
  public String       fontpath                    = "";
  public String       potpisfontpath              = "";
  /**
   * Parsed from the logoOfset setting and used as the default offset of title tables; PageHead
   * overrides it with -10 on every title table it adds.
   */
  public float        F_logoOfset;
  /**
   * Opened in Report0 and used again by citaj_trgovinu for each warehouse name; main closes it
   * after the document is closed.
   */
  public Connection   con;
  /* pisanje */
  public String       naziv_cjenika               = "Top_kupciVP_skl_";
  /* prolaz parametara */
  public String       w_poduzece                  = "0";
  public String       w_nivo                      = "0";
  public String       w_skladiste                 = "0";
  public String       w_trgovina                  = "0";
  public String       w_godina                    = "0";
  public String       w_status                    = "0";
  public String       w_operater                  = "0";
  public String       w_pluod                     = "0";
  public String       w_pludo                     = "0";
  public int          w_porezod                   = 0 ;
  public int          w_porezdo                   = 0 ;
  public int          w_rogrod                    = 0 ;
  public int          w_rogrdo                    = 0 ;
  public String       w_orderby                   = "";
  public String       w_plu                       = "";
  public int          w_sifrogr                   = 0 ;
  public int          w_sifpor                    = 0 ;
  public String       w_ddd                       = "";
  public String       w_dday                      = "";
  public String       w_dmonth                    = "";
  public String       w_dyear                     = "";
  public String       w_filter                    = "";
  public int          w_trgod                     = 0 ;
  public int          w_trgdo                     = 0 ;
  /**
   * Start and end of the rank range printed per warehouse, taken from args[17] and args[18]; ranks
   * count from 1 within each warehouse in query order.
   */
  public int          w_brojst                    = 0 ;
  public int          w_brojstdo                  = 0 ;
  public String       w_nazmje                    = "";
  public String       w_naztrg                    = "";
  public String       w_nazart                    = "";
  public String       w_naziv_kase                = "";
  public String       w_barcode                   = "";
  public String       w_plu_old                   = "";
  public double       w_pstp                      = 0.00;
  public int          wbrojac                     = 0;
  public int          ppppp                       = 0;
  /**
   * Shared rank counter: preskoci_do_pocetne leaves it at w_brojst - 1, and Report0 increments it
   * once per printed row and compares it with w_brojstdo.
   */
  public int          i                           = 0;
  public double       pom_calc                    = 0.00;
  /**
   * Warehouse code of the group being printed; zero means no row has been read yet, which Report0
   * uses to detect the first row.
   */
  int                 w_siftrg                    = 0;
  /**
   * Used only when args[21] is not 0, 1, 2 or 5, because Report0 replaces it in those four cases.
   */
  String              w_order                     = " order by vrijednost desc";
  String              w_order_opis                = " sort po vrijednosti ";
  int                 sort                        = 0;
  
  /**
   * Instance method, so a caller must create the object and pass at least 22 arguments, since
   * Report0 reads args[21]. Indexes 0-12 are company, level, warehouse, shop, year, status,
   * operator, article range, tax range and goods-group range; 13-14 are dates; 15-16 the warehouse
   * range; 17-18 the rank range; 20 the SQL filter.
   */
  public void main(String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_pluod = args[7];
    w_pludo = args[8];
    w_porezod = Integer.parseInt(args[9]);
    w_porezdo = Integer.parseInt(args[10]);
    w_rogrod = Integer.parseInt(args[11]);
    w_rogrdo = Integer.parseInt(args[12]);
    // A non-numeric rank argument throws here, outside any try, so main ends before the PDF is
    // created.
    w_brojst = Integer.parseInt(args[17]);
    w_brojstdo = Integer.parseInt(args[18]);
    // Appended verbatim to the WHERE clause, so it must be empty or begin with a SQL connective
    // such as " and ".
    w_filter = args[20];
    
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    // Provisional name built from the configured directory and the first article code; it is kept
    // only if the temp-file step below fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
    
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try {
      // createTempFile inserts a generated part between prefix and suffix, so repeated runs do not
      // overwrite each other; pdfDirectory must name an existing directory for this to succeed.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();  System.out.println(sqle.getMessage());  
    }
    
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // The parse sits outside any try, so the logoOfset setting must hold a number for the report
    // to start.
    F_logoOfset = Float.parseFloat(logoOfset);
    
    try {
      // A4 with margins of 26 left and right and 25 top and bottom, in points.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      
      // The handler must be registered before document.open so its onOpenDocument creates the font
      // and template that onEndPage uses.
      final MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);
      
      document.addAuthor("Acme Soft");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Top lista kupaca po skladištu "));
      
      document.open();
      // Everything Report0 adds goes into the document opened above; exceptions inside it are
      // printed and swallowed, so close and Fun.run still run.
      Report0(args);
      
      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      // Fun.run receives the final PDF path as its only argument.
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Reads the query rows once and keeps three running sums for the current warehouse and three for
   * the grand total. A warehouse is closed with a total row when the next row's siftrg differs, or
   * after the loop for the last one. Any exception, such as a badly formed date, ends the report
   * at that point with no closing totals.
   */
  private void Report0(String[] args) {
    try {
      boolean boProlaz = true;
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      w_pluod = args[7];
      w_pludo = args[8];
      w_porezod = Integer.parseInt(args[9]);
      w_porezdo = Integer.parseInt(args[10]);
      w_rogrod = Integer.parseInt(args[11]);
      w_rogrdo = Integer.parseInt(args[12]);
      // Dates are sliced by position as dd?mm?yyyy, with any character as separator, and rebuilt
      // as yyyy-mm-dd for Date.valueOf, which throws if the parts are not numeric.
      final String ddd = args[13].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      
      final String ddd_1 = args[14].trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);
      
      w_trgod = Integer.parseInt(args[15]);
      w_trgdo = Integer.parseInt(args[16]);
      
      // A missing or non-numeric args[21] is ignored and sort keeps its previous value, zero on a
      // fresh object.
      try {
        sort = Integer.parseInt(args[21].trim());
      } catch (Exception e) {
      }
      
      // Each chosen order begins with siftrg, which the loop below relies on: rows of one
      // warehouse must arrive together for the change test to close each group once.
      if (sort == 0) {
        w_order = " order by siftrg, sifpart asc";
        w_order_opis = " Sort po šifri artikla";
      }
      if (sort == 1) {
        w_order = " order by siftrg, kolicina desc";
        w_order_opis = " Sort po količini";
      }
      if (sort == 2) {
        w_order = " order by siftrg, iznos desc";
        w_order_opis = " Sort po vrijednosti";
      }
      if (sort == 5) {
        w_order = " order by siftrg, nazpart1 asc";
        w_order_opis = " Sort po nazivu partnera";
      }
      
      // A failed driver load or connection is only printed; con then stays null and
      // createStatement below throws, ending Report0.
      try {
        final String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      final Font cour10_nb_mall = new Font(wtimes, 8, Font.NORMAL);
      final Font cour10_b_mall = new Font(wtimes, 4, Font.BOLD);
      final Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      final Font cour10_b = new Font(wtimes, 12, Font.BOLD);
      
      String sql = "";
      // One row per warehouse and customer: iznos sums quantity times price minus discount, with
      // margin and tax summed alongside. Only articles whose AMBALAZA is 'R' count, and only issue
      // lines that have a matching header row in tizdgla_vp.
      sql = "select  t1.sifskla as siftrg ,   t1.sifpart,  t2.nazpart1,  sum(t1.kolizl) as kolicina , " +
        " sum(t1.kolizl * t1.vpcije - vrabat ) as iznos , sum(t1.vrabat) as rabat ,  sum(t1.vpmarz)  as marza , " +
        " sum(t1.vporez1)  as porez  from tizdgla_vp t3, tizdsta_vp t1 " +
        "   left join TARTIKLI t4   on                    t4.poduzece = t1.poduzece and                  t4.sifART   = t1.sifart " +
        "       left join tpartner t2   on                    t2.poduzece = t1.poduzece and                  t2.sifpart   = t1.sifpart " +
        "       where        t1.poduzece = " + w_poduzece.trim() +
        " and  t1.sifskla   between  " + w_trgod + " and " + w_trgdo +
        " and  t1.sifart   between  " + w_pluod + " and " + w_pludo +
        " and  t1.datizl   between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " and '" +
        Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" + "  and t1.poduzece = t3.poduzece " +
        "  and t1.godizd   = t3.godizd   " + "  and t1.sifskla  = t3.sifskla   " + "  and t1.brojizd  = t3.brojizd   " +
        "  and t4.AMBALAZA = 'R' " + w_filter + " group by t1.sifskla , t1.sifpart , t2.nazpart1" + w_order;
      
      Fun.MyDebug(sql);
      
      Statement stmt;
      stmt = con.createStatement();
      
      ResultSet rs;
      rs = stmt.executeQuery(sql);
      
      final DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
      final DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
      // Vertical gap above a table; 5 before the first row, then 0 for the rest of the run.
      float w_ofset = 5;
      double w_suma = 0.0;
      double w_suma_m = 0.0;
      double w_suma_p = 0.0;
      // Grand totals across all warehouses; unlike the w_suma group, these are never reset.
      double w1_suma = 0.0;
      double w1_suma_m = 0.0;
      double w1_suma_p = 0.0;
      w_siftrg = 0;
      double posto = 0.0;
      // True when the cut-off loop has already moved the cursor onto the first row of the next
      // warehouse, so the while must not call next again and lose that row.
      boolean w_vec_procitan = false;
      // glavni prolaz po izlaznim
      while (w_vec_procitan || rs.next()) {
        w_vec_procitan = false;
        // First row only: w_siftrg starts at 0, so the group is set up here without printing a
        // total for a previous group.
        if (w_siftrg == 0) {
          w_siftrg = Fun.myGetInt(rs, "siftrg");
          i = 0;
          // Moves to the start rank; false means the rows ran out while skipping, so nothing more
          // is printed.
          if (!preskoci_do_pocetne(rs)) {
            break;
          }
          if (w_siftrg == Fun.myGetInt(rs, "siftrg")) {
            PageHead(args);
          }
        }
        // suma starog skladista
        if (w_siftrg != Fun.myGetInt(rs, "siftrg")) {
          final Table datatable2 = getTable();
          datatable2.setOffset(w_ofset);
          datatable2.setBorderWidth((float) 0.1);
          datatable2.setBorder(1);
          Cell cell2 = null;
          
          cell2 = new Cell(new Phrase("", cour10));
          cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable2.addCell(cell2);
          
          cell2 = new Cell(new Phrase("U K U P N O ", cour10));
          cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable2.addCell(cell2);
          cell2 = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
          cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable2.addCell(cell2);
          cell2 = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
          cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable2.addCell(cell2);
          
          // Margin percentage of the group, for example 150 margin on 1000 amount gives 15.00.
          // This is double division, so a zero amount gives NaN or Infinity instead of throwing.
          posto = w_suma_m / w_suma * 100;
          posto = Fun.round(posto, 2);
          
          cell2 = new Cell(new Phrase(f_cijena3.format(posto), cour10));
          cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable2.addCell(cell2);
          
          cell2 = new Cell(new Phrase(f_cijena3.format(w_suma_p), cour10));
          cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable2.addCell(cell2);
          document.add(datatable2);
          
          // Group sums are cleared only after the total row has been added; the w1 grand sums keep
          // accumulating.
          w_suma = 0.0;
          w_suma_m = 0.0;
          w_suma_p = 0.0;
          
          // The new warehouse's rows are ranked from 1 again, so the skip to w_brojst is repeated
          // here.
          w_siftrg = Fun.myGetInt(rs, "siftrg");
          i = 0;
          if (!preskoci_do_pocetne(rs)) {
            break;
          }
          if (w_siftrg == Fun.myGetInt(rs, "siftrg")) {
            document.newPage();
          }
          PageHead(args);
        }
        // stavke
        final Table datatable = getTable();
        datatable.setOffset(w_ofset);
        
        Cell cell = null;
        cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart"), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazpart1")).trim(), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "iznos")), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "marza")), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        // Double division does not throw on a zero amount, so the catch covers only exceptions
        // from reading the columns.
        posto = 0.0;
        try {
          // Row margin percentage, for example marza 30 over iznos 200 gives 15.00 after rounding
          // to two decimals.
          posto = Fun.myGetDouble(rs, "marza") / Fun.myGetDouble(rs, "iznos") * 100;
          posto = Fun.round(posto, 2);
        } catch (Exception sqle) {
          posto = 0.0;
        }
        
        cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "porez")), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        w_suma = w_suma + Fun.myGetDouble(rs, "iznos");
        w_suma_m = w_suma_m + Fun.myGetDouble(rs, "marza");
        w_suma_p = w_suma_p + Fun.myGetDouble(rs, "porez");
        
        // The grand sums receive every printed row; rows skipped below the start rank or cut off
        // above the end rank are in neither sum.
        w1_suma = w1_suma + Fun.myGetDouble(rs, "iznos");
        w1_suma_m = w1_suma_m + Fun.myGetDouble(rs, "marza");
        w1_suma_p = w1_suma_p + Fun.myGetDouble(rs, "porez");
        
        // When the row would not fit, it goes to a new page with the header repeated and a gap of
        // 5 above it.
        if (!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead(args);
          datatable.setOffset(5);
        }
        
        document.add(datatable);
        // After the first row, rows follow each other with no extra gap.
        w_ofset = 0;
        i++;
        // nakon zadanog broja stavki preskoci ostatak skladista
        if (w_brojstdo == i) {
          // Advances past the rest of the current warehouse; the loop stops on the first row of
          // another warehouse (flag true) or at the end of the results (flag false).
          while ((w_vec_procitan = rs.next()) && w_siftrg == Fun.myGetInt(rs, "siftrg")) {
          }
          // Reaching the end of the results here finishes the rows; the last warehouse's total is
          // written after the loop.
          if (!w_vec_procitan) {
            break;
          }
        }
      } // while
      // suma starog skladista
      Table datatable2 = getTable();
      datatable2.setOffset(w_ofset);
      datatable2.setBorderWidth((float) 0.1);
      datatable2.setBorder(1);
      Cell cell2 = null;
      cell2 = new Cell(new Phrase("", cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase("U K U P N O ", cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      
      posto = w_suma_m / w_suma * 100;
      posto = Fun.round(posto, 2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(posto), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(w_suma_p), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      document.add(datatable2);
      
      // The grand total goes on its own page under a repeated header, which shows the last
      // warehouse held in w_siftrg.
      document.newPage();
      PageHead(args);
      datatable2.setOffset(5);
      
      // Grand-total row, using the w1 sums gathered from every printed row of every warehouse.
      datatable2 = getTable();
      datatable2.setOffset(w_ofset);
      datatable2.setBorderWidth((float) 0.1);
      datatable2.setBorder(1);
      
      cell2 = new Cell(new Phrase("", cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase("S V E U K U P N O ", cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(w1_suma), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(w1_suma_m), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      
      // Overall margin percentage, computed from the summed margin and summed amount rather than
      // by averaging the row percentages.
      posto = w1_suma_m / w1_suma * 100;
      posto = Fun.round(posto, 2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(posto), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      
      cell2 = new Cell(new Phrase(f_cijena3.format(w1_suma_p), cour10));
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable2.addCell(cell2);
      document.add(datatable2);
      
      rs.close();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Positions the cursor on rank w_brojst of the current warehouse, calling next w_brojst - 1
   * times. If the warehouse changes during the skip, w_siftrg follows it and i is set to -1 so the
   * loop's i++ restarts the count at 0. For example, with w_brojst 3 and a first warehouse of one
   * row, the cursor ends on the third row of the second warehouse, and the first warehouse prints
   * nothing. Returns false when the rows run out; otherwise i is left at w_brojst - 1, or at 0
   * when w_brojst is 1 or less.
   */
  private boolean preskoci_do_pocetne(ResultSet rs) throws Exception {
    for (i = 0; i < w_brojst - 1; i++) {
      if (!rs.next()) {
        return false;
      }
      // A warehouse shorter than the start rank is skipped entirely, with no header or total.
      if (w_siftrg != Fun.myGetInt(rs, "siftrg")) {
        w_siftrg = Fun.myGetInt(rs, "siftrg");
        i = -1;
      }
    }
    return true;
  }
  
  /**
   * Single full-width column whose default cell border is the bottom edge only, so one cell draws
   * a horizontal rule.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
    final Table datatable = new Table(1);
    
    datatable.setPadding((float) 1.0);
    datatable.setSpacing(0);
    final float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(2);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Six columns sharing 100% of the page width in the ratio 10:30:15:15:15:15, matching
   * getTableZaglavlje1, so data, totals and headings line up; no borders by default.
   */
  private Table getTable() throws BadElementException, DocumentException {
    final Table datatable = new Table(6);
    
    datatable.setPadding(0);
    datatable.setSpacing((float) 6.0);
    final float[] headerwidths = { 10, 30, 15, 15, 15, 15 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }
  
  /**
   * One full-width borderless column for centred title lines; PageHead replaces its offset with
   * -10 on each use.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    final Table datatable = new Table(1);
    
    datatable.setPadding((float) 1.0);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    final float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Same column widths as getTable, with a thin line above and below the table and each cell to
   * frame the column headings.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    final Table datatable = new Table(6);
    
    datatable.setPadding(0);
    datatable.setSpacing((float) 6.0);
    final float[] headerwidths = { 10, 30, 15, 15, 15, 15 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) 0.10);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM); // 1 |
                                                           // 2
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Adds the title block, parameter lines, warehouse line and column header to the current page.
   * It uses w_siftrg, so the caller must set the warehouse first. It also queries the warehouse
   * name on every call, including repeated headers after a page break.
   */
  private void PageHead(String[] args) {
    try {
      final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      final Font cour10_nb_mall = new Font(wtimes, 4, Font.BOLD);
      final Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      final Font cour10b = new Font(wtimes, 10, Font.BOLD);
      final Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
      
      // The -10 offset set on each title table pulls the title lines closer together than the
      // default spacing.
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista Kupaca VP po skladištima "), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      // The same positional dd?mm?yyyy slicing as Report0, redisplayed with dots.
      final String ddd = args[13].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      
      final String ddd_1 = args[14].trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." +
        dmonth_1 + "." + dyear_1 + "."), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      // The filter line appears only when w_filter is not blank after trimming.
      if (w_filter.trim().compareTo("") != 0) {
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("Filter =  " + w_filter.trim()), cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
      }
      
      // Refreshes w_naztrg for the current w_siftrg before it is printed in the warehouse line.
      citaj_trgovinu();
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE  " + w_siftrg + " - " + w_naztrg), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      // zaglavlje jedno
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz = new Cell(new Phrase(" ", cour10b));
      
      cellz = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Marža\n"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Marža\n %"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("PDV"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      zagtable1.setOffset(0);
      document.add(zagtable1);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Prints the page footer through the writer's direct content. The total page count is unknown
   * while pages are written, so every page gets the same 50x50 template, which is filled in once
   * when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate    template;
    
    BaseFont       bf           = null;
    
    /**
     * Exceptions are swallowed, so if font or template creation fails, cb and template stay null
     * for the later callbacks.
     */
    @Override public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      } catch (final DocumentException e) {
      } catch (final IOException e) {
      }
    }
    
    /**
     * Writes the footer text at fixed coordinates in points, measured from the page's lower-left
     * corner.
     */
    @Override public void onEndPage(PdfWriter writer, Document document) {
      // pagenum
      cb.beginText();
      final String potpis = "Acme Soft";
      cb.setFontAndSize(bf, 4);
      // Centred on x 24 in 4-point type, near the lower-left corner.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
      
      // Right-aligned so the text ends at x 534, the point where the template with the total is
      // placed.
      final int pageN = writer.getPageNumber();
      final String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      // ukupan broj stranica upisuje se u predlozak na kraju dokumenta
      cb.addTemplate(template, 534, 18);
    }
    
    /**
     * When the document closes, the writer's page number is one past the last page, so subtracting
     * 1 gives the total. Writing it into the shared template updates the footer on every page at
     * once.
     */
    @Override public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }
  
  /**
   * Looks up the name of warehouse w_siftrg for the current company and stores it in w_naztrg. It
   * always returns true, and SQL errors are only printed, leaving the previous name in place.
   */
  private boolean citaj_trgovinu() {
    try {
      String
      sql = "select" +
        " t1.nazskla " +
        " from tskladis t1 " +
        " where" +
        " t1.poduzece = " + w_poduzece.trim() + " and " +
        "  t1.sifskla  = " + w_siftrg;
      
      final Statement stmt_read = con.createStatement();
      final ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first matching row is used.
      if (rs.next()) {
        // naziv se skracuje na 35 znakova, kraci ostaje cijeli
        try {
          // substring throws for names shorter than 35 characters; the catch then keeps the whole
          // name, so longer names are cut to 35 and shorter ones are left as they are.
          w_naztrg = rs.getString("nazskla").substring(0, 35);
        } catch (Exception sqle) {
          w_naztrg = rs.getString("nazskla");
        }
      } else {
        // A missing warehouse row shows this placeholder text instead of a name.
        w_naztrg = "Skladiste misteriozno nestalo!";
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }
  
}
