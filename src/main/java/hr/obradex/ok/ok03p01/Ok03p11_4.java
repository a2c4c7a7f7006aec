/*
 * Builds a PDF report that lists, for each goods group whose code lies in a given range, the
 * summed value (quantity times price) of tip 1 stock rows dated within a given period, and ends
 * with a grand total. main reads the arguments and the IniXml options, creates a temporary PDF in
 * pdfDirectory, and opens an iText document with a page-event helper. It then calls Report0, which
 * opens the JDBC connection, runs a grouped query, draws the logo, and calls PageHead once and
 * then red_liste once per group. red_liste re-calls PageHead on each new page, and red_ukupno adds
 * the total last. The methods share state through fields: document, writer and con, the running
 * total tvrijednost, and the date strings ddd and ddd_1 that PageHead re-splits.
 */
package hr.obradex.ok.ok03p01;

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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds one report run's configuration and state; tvrijednost and w_redbr start at zero only when
 * the instance is built, so a second run on the same instance adds onto the earlier totals.
 */
public class Ok03p11_4 {

  /**
   * Deklaracije i incijalizacije koje koristimo u programu
   */
  Document document = null;
  PdfWriter writer;
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String fontpath = "";
  String potpisfontpath = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoOfset = "";
  /**
   * Parsed from logoOfset in main outside any try block, so a missing or non-numeric option
   * ("N/A") throws NumberFormatException out of main before any document exists.
   */
  float F_logoOfset;
  Connection con;
  /**
   * Used as the temporary file prefix and in the fallback file name.
   */
  String naziv_cjenika = "Rekapitulacija_po_robnim_grupama_sa_vrijednostima_";
  // parametri za ispisi
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_filter = "";
  String w_ddd = "";
  String w_dday = "";
  String w_dmonth = "";
  String w_dyear = "";
  int w_robgruod = 0;
  int w_robgrudo = 0;  
  int w_redbr = 0;
  int w_sifpart = 0;
  int wold_sifpart = 0;
  String w_nazpart = "";
  String w_nazpart2 = "";
  String w_ulpart = "";
  int w_sifmje = 0;
  String w_mjepart = "";
  Date w_datdok;
  Date w_datdvo;
  /**
   * ddd and ddd_1 are the from and to dates as strings, split by position: characters 0–1 are the
   * day, 3–4 the month and 6 onward the year. Any string shorter than six characters throws when
   * split.
   */
  String ddd = "";//.t1.datdok
  String ddd_1 = "";
  double wkolnab = 0;
  double wkolutr = 0;
  double wvrinab = 0;
  double wkolicina = 0;
  double wcijena = 0;
  /**
   * Running total of vrinab; red_liste adds to it for each group and red_ukupno prints it.
   */
  double tvrijednost = 0;
  double tkolicina_u = 0;  
  double tukupno_n = 0;
  double tukupno_u = 0;  
  double wprocij = 0;
  double wstanje = 0;
  double wstanje_kol = 0;
  double wstanje_vri = 0;
  String dateFormat = "";
  int w_tip = 0;
  String w_jm = "";
  /**
   * Base font size; PageHead uses it plus one for the period line.
   */
  float velicina_fonta = 10;
  
  int wsifrogr = 0;
  String wnazrogr = "";
  
  /**
   * Expects at least 13 arguments: 0–6 are parameters, 7 is a name suffix, 8 and 9 are the from/to
   * dates, 10 and 11 are the group-code bounds, and 12 is the heading text; Report0 reads up to
   * index 12.
   */
  public void main(String[] args) throws BMException {

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    // A load failure is only printed, and the option reads below still run.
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // pdfDirectory is joined without a separator, so it must end with one; this name is kept only
    // if createTempFile below fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);

    try {
      // createTempFile inserts a generated unique part between the prefix and ".pdf", so repeated
      // runs do not overwrite one another, and it creates the empty file at once.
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
    F_logoOfset = Float.parseFloat(logoOfset);
    FileOutputStream fos = null;
    try {
    	// A4 page with margins of 26 left/right and 25 top/bottom.
    	document = new Document(PageSize.A4, 26, 26, 25, 25);
      // open the writer
      fos = new FileOutputStream(sNameOfPdf);
      writer = PdfWriter.getInstance(document, fos);
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
      // set some meta-data

      document.addAuthor("Example Soft Ltd.");
      document.addCreator("OK.java ver. 1.00");
      document.addSubject(Fun.Convert("Rekapitulacija po robnim grupama sa vrijednostima"));
      // open the document for writing
      document.open();
      // Must come after open(), because Report0 adds content and draws on the writer's direct
      // content.
      Report0(args);
      document.close();
      // con is assigned in Report0; it is closed only after the document is finished.
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      String[] ppp = { sNameOfPdf };
      // Hands the finished file path to Fun.run.
      Fun.run(ppp);
    } catch (BMException e) {
      discardPdf(fos);
      try {
        con.close();
      } catch (Exception e1) {
      }
      throw new BMException(e.getMessage());
    } catch (Exception e) {
      discardPdf(fos);
      try {
        con.close();
      } catch (Exception e1) {
      }
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Closes the document and the stream, ignoring errors, and deletes the file only when the stream
   * had been opened.
   */
  private void discardPdf(FileOutputStream fos) {
    try {
      document.close();
    } catch (Exception e1) {
    }
    if (fos != null) {
      try {
        fos.close();
      } catch (Exception e1) {
      }
      new File(sNameOfPdf).delete();
    }
  }

  /**
   * Re-reads the arguments, opens the connection, queries the grouped sums and writes the logo,
   * header, rows and total in that order; any error becomes a BMException for main.
   */
  private void Report0(String[] args) throws BMException {
    try {
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      w_operater = args[7];
      ddd = args[8].trim();// .t1.datdok
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      ddd_1 = args[9].trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1 = ddd_1.substring(6);

      w_robgruod = Integer.parseInt(args[10]);
      w_robgrudo = Integer.parseInt(args[11]);  
      w_nazpart = args[12];
      
      // Calendar months are zero-based, hence the minus one. The same calendar is reused for the
      // from-date: set() replaces year, month and day, while the time fields stay at the
      // constructor's midnight.
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), (Integer.parseInt(dmonth_1) - 1), Integer.parseInt(dday_1));
      Date w_datdo = new Date();
      w_datdo.setTime(gc.getTimeInMillis());
      Date w_datod = new Date();
      gc.set(Integer.parseInt(dyear), (Integer.parseInt(dmonth) - 1), Integer.parseInt(dday));
      w_datod.setTime(gc.getTimeInMillis());
      try {
        String databaseDriverName = dbDriver;
        // The driver class name comes from configuration; any driver or connection failure is
        // reported with one fixed message.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
      }
      // Joins stock rows to articles and articles to groups on company and year, then sums per
      // group. For example, two tip 1 rows with quantity 2 at price 3.5 and quantity 4 at price 1
      // give kolnab 6 and vrinab 11. Company and year go through Integer.parseInt, so non-numeric
      // values throw before the query runs. BETWEEN includes both ends of the date and group
      // ranges.
      String sql
      = "select t3.sifrogr "
      + ",        t3.nazrogr " 
      + ",        SUM(CASE WHEN tip = 1 THEN kolicina ELSE 0 END)          as kolnab"
      + ",        SUM(CASE WHEN tip = 1 THEN kolicina * cijena ELSE 0 END) as vrinab"
      + ",        SUM(CASE WHEN tip = 2 THEN kolicina ELSE 0 END)          as kolutr "
      + "    from tzalihe_ok  t1"
      + ",        tartikli_ok t2 " 
      + ",        trobgrup_ok t3 "
      + "   where t1.poduzece = " + Integer.parseInt(w_poduzece.trim()) + ""
      + "   and t1.godina   = " + Integer.parseInt(w_godina.trim()) +"" 
      + "   and t1.datdok between ? and ?  "
      + "   and t1.poduzece = t2.poduzece  "
      + "   and t1.godina   = t2.godina    " 
      + "   and t1.sifart   = t2.sifart    " 
      + "   and t2.poduzece = t3.poduzece  "
      + "   and t2.godina   = t3.godina    " 
      + "   and t2.robgru   = t3.sifrogr   " 
      + "   and t3.sifrogr  between " + w_robgruod + " and " + w_robgrudo
      + " group by t3.sifrogr, t3.nazrogr  " 
      + " order by t3.sifrogr ";

      // A scroll-insensitive result set is needed so that beforeFirst() can rewind after the
      // probing next() call below.
      PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setDate(1, new java.sql.Date(w_datod.getTime()));
      stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));
      ResultSet rs = stmt.executeQuery();
      // An empty result aborts the run; main then discards the opened PDF.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
      }
      rs.beforeFirst();

      PdfContentByte cb = writer.getDirectContent();
      float sirina = 100;
      float visina = 50;
      float x = 400;
      float y = 790;

      // Defaults are a 100×50 logo at (400, 790). Parsing stops at the first bad option, so values
      // parsed before it are kept: if logoY is "N/A", the width is set but the height and position
      // stay at their defaults.
      try {
        sirina = Float.parseFloat(logoX);
        visina = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);

      } catch (Exception e) {
        e.printStackTrace();
      }

      // Outside the inner try, so a missing logo file fails the whole report; the logo is drawn at
      // absolute coordinates on the first page only.
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(sirina, visina); // velicina loga
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); // pozicija
                                                                              // loga

      PageHead();

      // Each result row becomes one table row; w_redbr counts the groups.
      while (rs.next()) {
      	w_redbr++;
      	wsifrogr = Fun.myGetInt(rs, "sifrogr");
        wnazrogr = Fun.myGetString(rs, "nazrogr").trim();
        wvrinab = Fun.myGetDouble(rs, "vrinab");
        wkolutr = Fun.myGetDouble(rs, "kolutr");        

        red_liste();
      } // while

      rs.close();
      stmt.close();
      // Added after the loop so that tvrijednost already holds every group's value.
      red_ukupno();

    } catch (BMException e) {
      throw new BMException(e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Three columns at 15/60/25 percent of the full width; rows, the total and the column header all
   * use it, so their columns line up. The later setPadding(2) overrides the earlier 0.
   */
  private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {

  	com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
    datatable.setPadding(0);
    datatable.setSpacing(0);
    float[] headerwidths = { 15,60,25 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    datatable.setPadding(2);
    return datatable;

  }

  /**
   * A single full-width column without borders, used for the heading lines.
   */
  private com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException {

  	com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(2);
    float[] headerwidths = { 100 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;

  }

  /**
   * Writes the current group as a one-row table. The pattern groups thousands and keeps two
   * decimals, so 1234567.5 becomes 1,234,567.50 in an English locale. Errors are only printed, so
   * one failed row does not stop the report.
   */
  private void red_liste() {

    try {

    	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour9 = new Font(wtimes, velicina_fonta, Font.NORMAL);
 
      DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.00");

      com.lowagie.text.Table datatable = getTable();

      datatable.setOffset(-1);

      Cell cell = null;

      cell= new Cell(new Phrase(wsifrogr+"",cour9) );
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
      
      
      
      cell= new Cell(new Phrase(wnazrogr,cour9) );
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
    
      cell= new Cell(new Phrase(f_kolicina.format(wvrinab),cour9) );
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
                  
      // Added before the page check, so the total includes this row even when it moves to a new
      // page.
      tvrijednost = tvrijednost + wvrinab;
           

      // If the row does not fit with 20 units to spare, a new page is started and the headings are
      // repeated, so each page begins with column titles.
      if (!writer.fitsPage(datatable, 20)) {// !
        document.newPage();
        PageHead();
      }

      document.add(datatable);

    } catch (Exception e) {

      e.printStackTrace();
    }

  } // red_liste

  /**
   * Writes one row with "Ukupno" spanning the first two columns and tvrijednost in the third.
   */
  private void red_ukupno() {
    try {
    	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour9 = new Font(wtimes, velicina_fonta, Font.NORMAL);
   
      DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.00");

      com.lowagie.text.Table datatable = getTable();
      datatable.setOffset(-1);
  
      // Set before the cells are created so that both cells inherit the top border rule above the
      // total.
      datatable.setDefaultCellBorder(Rectangle.TOP);
      Cell cell = null;

      cell = new Cell(new Phrase("Ukupno", cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_kolicina.format(tvrijednost), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

    
      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Writes the heading block: the argument-12 text on the left, the centred report title, the
   * period line, and a column-title row with top and bottom borders. Errors are only printed.
   */
  private void PageHead() {

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour9b = new Font(wtimes, velicina_fonta, Font.BOLD);
      Font cour10 = new Font(wtimes, velicina_fonta + 1, Font.NORMAL);
      Font cour10b = new Font(wtimes, velicina_fonta + 1, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);
      Font cour_naslov_12 = new Font(wtimes, 12, Font.BOLD);
      
      
      com.lowagie.text.Table tablenaslov = getTableNaslov();
      Cell cellnaslov;
      
      cellnaslov = new Cell(new Phrase(w_nazpart, cour_naslov_12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);    
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-250);
      document.add(tablenaslov);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija po robnim grupama"), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);
      
      // Re-splits ddd and ddd_1 by position, as Report0 does, to print the period as
      // day.month.year.
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1 = ddd_1.substring(6);
      
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);    
      tablenaslov.setOffset(-05);
      document.add(tablenaslov);
    
      
      Cell cellz;
      com.lowagie.text.Table zagtable1 = getTable();
      
      cellz = new Cell(new Phrase(" ", cour10b));
    
      
      cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
      zagtable1.addCell(cellz); 
       
      cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
      zagtable1.addCell(cellz);  
     
      
      cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
      cellz.setBorder(Cell.TOP | Cell.BOTTOM);
      zagtable1.addCell(cellz);  
          
      
      
      // Offset zero puts the column titles directly below the period line.
      zagtable1.setOffset(0);
 

      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }

  } 
     
}
