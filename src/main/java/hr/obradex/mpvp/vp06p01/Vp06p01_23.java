/*
 * Builds a wholesale price list as an A4 PDF. It reads its options from IniXml and opens a JDBC
 * connection. It picks a unique file name in the PDF directory and loads logo settings from the
 * tlogo table. It then writes one small table per price row from tcijene joined with tartikli for
 * a date range. The static document and writer, the connection con and the w_ fields are shared by
 * main, Report0, PageHead and the two readers. main must open the connection before citaj_logo and
 * open the document before Report0, because PageHead adds content to it.
 */
package hr.obradex.mpvp.vp06p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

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

public class Vp06p01_23 {
  /**
   * Static, so every instance shares the same document and writer; Report0 and PageHead write
   * through them.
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
   * Prefix for the generated PDF name; createTempFile adds a unique part and the .pdf suffix.
   */
  public String naziv_cjenika = "Cj_artik_04_";

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int w_sifart = 0;
  public String w_nazart = "";
  public Date w_ddd = null;
  public int w_sifrogr = 0;
  public String w_ambalaza = "";
  public int w_sifpor = 0;
  public String w_nazmje = "";
  public String w_naztrg = "";
  public String w_nazprom = "";
  public double w_cijena2 = 0.0;
  public double w_cijena1 = 0.0;

  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;
  public double pom_calc = 0.0;

  /**
   * Set when the next data table should sit at offset 0 (first row on a page); cleared once a row
   * has been handled.
   */
  boolean prvi_prolaz = true;

  /**
   * Instance method despite its name. args[0] to args[6] are company, level, warehouse, store,
   * year, status and operator; Report0 and PageHead also read args[7] and args[8] as from and to
   * dates, so at least nine entries are needed.
   */
  public void main(String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Pocetna inicijalizacija -----------------------------------------------------------------
    try {
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    // Provisional name; it is replaced below by the temp-file path, and stays only if
    // createTempFile fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

    //uspostaviti vezu sa bazom
    try {
      String databaseDriverName = dbDriver;
      System.out.println(databaseDriverName);
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //--------------------------------
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    // createTempFile guarantees a name not already present in pdfDirectory, so earlier reports are
    // not overwritten.
    try {
      // jedinstveno ime pdf datoteke u pdf direktoriju
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //-----------------------------------------------------------------------------------------
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");

    // Runs after the ini logo values are read, so a matching tlogo row overrides them; it needs
    // con already open.
    citaj_logo();

    // Parsed only after citaj_logo, so the database offset takes precedence over the ini one.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // Margins are 26 points left and right, 25 top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

      writer.setPageEvent(events);

      document.addAuthor("Primjer d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Cjenik artikala"));

      //otvaranje dokumenta
      document.open();

      // Must run between open and close: PageHead and the row tables are added to the open
      // document, and close writes the file out.
      Report0(args);

      //zatvaranje dokumenta
      document.close();

      //zatvoriti konekciju sa bazom
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      // The finished file path is handed to Fun.run only after the document and connection are
      // closed.
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queries prices in the date range and adds one table per row, repeating the page head whenever
   * a row does not fit.
   */
  private void Report0(String[] args) {
    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      // ------------------
      String ddd = args[7].trim(); //od datuma
      // Dates are expected with two-digit day and month and one separator, e.g. "05.03.2021" gives
      // day "05", month "03", year "2021".
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      //--------------------
      String ddd_1 = args[8].trim(); //do datuma
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour12 = new Font(wtimes, 12, Font.BOLD);

      // Create statement 
      String sql = "select t1.sifart             ,        t1.cijena2              ,        t1.cijena1              ,        t1.datpri               ,        t2.nazart                  from tcijene t1, tartikli t2 where t1.poduzece = ?" + " and t1.siftrg   = ?" + " and t1.poduzece = t2.poduzece " + " and t1.datpri between ?" + " and ?" + " and t1.sifart = t2.sifart " + "order by datpri,sifart";
      // Rows come sorted by price date, then article code, so the list runs in date order.
      System.out.println(sql);
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_trgovina.trim());
      // valueOf needs yyyy-mm-dd, so "05.03.2021" becomes "2021-03-05"; a malformed argument
      // throws and ends the report through the outer catch.
      stmt.setDate(3, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
      stmt.setDate(4, java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
      ResultSet rs = stmt.executeQuery();

      prvi_prolaz = true;
      PageHead(args);
      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

      // Vertical offset for each row table; 0 for the first row on a page, then -10 to close the
      // gap between consecutive one-row tables.
      int w_ofset = 0;

      while (rs.next()) {
        w_sifart = rs.getInt("sifart");
        String d_dat = "";
        try {
          // The substrings assume yyyy-mm-dd text: "2021-03-05" becomes "05-03-2021"; on any error
          // d_dat stays empty.
          String eddd = Fun.myGetString(rs, "datpri");
          String edday = eddd.substring(8);
          String edmonth = eddd.substring(5, 7);
          String edyear = eddd.substring(0, 4);
          String enovi_datum = edday + "-" + edmonth + "-" + edyear;
          d_dat = enovi_datum;
        } catch (Exception e) {
        }

        // Both prices pass through Iznosi_old with the price date and the year argument; only
        // cijena1 is printed, in the price column.
        double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
        w_cijena2 = x_euro;
        x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
        w_cijena1 = x_euro;
        w_ddd = rs.getDate("datpri");
        w_nazart = rs.getString("nazart");

        // Rows whose article name is empty produce no table.
        if (w_nazart.compareTo("") != 0) {

          Table datatable = getTable();
          datatable.setOffset(w_ofset);

          Cell cell;

          cell = new Cell(new Phrase(w_sifart + "", cour12));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(w_nazart.trim(), cour12));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          // The name spans columns 2 and 3, so the price and date fall under the fourth and fifth
          // header cells.
          cell.setColspan(2);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(f_cijena.format(w_cijena1), cour12)); //vp cijena
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(FormatDate(w_ddd, "dd.MM.yyyy"), cour12));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          // When the row will not fit, a new page is started and the head redrawn; the offset is
          // reset to 0 so the first row sits directly under the column header.
          if (!writer.fitsPage(datatable)) {
            //prelazak na novu stranicu    
            document.newPage();
            PageHead(args);
            prvi_prolaz = true;
            w_ofset = 0;
            datatable.setOffset(w_ofset);
          }

          document.add(datatable);

        }//if

        // Runs for every row, printed or skipped, so after the first row all later rows on the
        // page use offset -10.
        if (prvi_prolaz) {
          w_ofset = -10;
          prvi_prolaz = false;
        }

      }//while

      rs.close();
      stmt.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //------ private --------------------------------------------------------------  
  private String FormatDate(Date date, String pattern) {
    // A new formatter is built per call with the given pattern, e.g. "dd.MM.yyyy" gives
    // "05.03.2021".
    SimpleDateFormat fmt = new SimpleDateFormat(pattern);
    return fmt.format(date);
  }

  //table setup-----------------------------------------------------------------
  private Table getTable() throws BadElementException, DocumentException {
    //5 columns
    Table datatable = new Table(5);
    datatable.setPadding(0);

    datatable.setSpacing(6);
    //A4 PORTRAIT sirina dijelova stupaca
    float[] headerwidths = {12, 42, 16, 16, 14};
    // Relative widths summing to 100; they must match getTableZaglavlje1 so data cells line up
    // under the header.
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  // tablica za naslov --------------------------------------------------
  private Table getTableNaslov() throws BadElementException, DocumentException {
    //1 column
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // The title is shifted by the configured logo offset; PageHead overrides this to -10 for the
    // date and store lines.
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Column header table: same five widths as getTable, drawn with thin top and bottom rules only.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    //5 columns
    Table datatable = new Table(5);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    //A4 PORTRAIT sirina dijelova stupaca
    float[] headerwidths = {12, 42, 16, 16, 14};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) 0.1);
    datatable.setBorder(Cell.TOP | Cell.BOTTOM);
    datatable.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM);
    return datatable;
  }

  //naslov stranice   
  private void PageHead(String args[]) {
    // Draws the logo, title, date range, store line and column header; called once at the start
    // and again after every page break.
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour6b = new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour12b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

      PdfContentByte cb = writer.getDirectContent();
      // Fallback logo box and position in points; A4 is 842 high, so y = 790 is near the top edge.
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;

      //logo parametri
      try {
        // Parsed in order, so if logoY fails, a keeps the parsed logoX while b, x and y keep their
        // defaults.
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      //logo
      Image jpeg = Image.getInstance(logoFile);
      //poprilagodjavanje logotipa
      jpeg.scaleToFit(a, b);
      //pozioniranje (x,y) logotipa
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

      //naslov
      Table tablenaslov = getTableNaslov();
      // The logo is placed directly on the page content; the title that follows is positioned only
      // through table offsets.
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("VP CJENIK ARTIKALA "), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.setOffset(F_logoOfset);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      // od / do datuma -----------------------------------
      String ddd = args[7].trim(); //od datuma
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      //--------------------
      String ddd_1 = args[8].trim(); //do datuma
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);

      tablenaslov = getTableNaslov();
      // Re-splits args[7] and args[8] to show them as "05.03.2021. do 10.03.2021."
      cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      //skladiste ------------------------------
      citaj_trgovinu();
      tablenaslov = getTableNaslov();
      // The number shown is args[3], the same store code citaj_trgovinu looks up.
      cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: " + args[3].trim() + "  " + w_naztrg.trim()), cour10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      //zaglavlje ispisa 
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz;
      cellz = new Cell(new Phrase(" ", cour10b));
      //1
      cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //2
      cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      //3
      cellz = new Cell(new Phrase(Fun.Convert(""), cour12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //4
      cellz = new Cell(new Phrase(Fun.Convert("VP. cijena"), cour12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //5
      cellz = new Cell(new Phrase(Fun.Convert("Datum cijene"), cour12b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      zagtable1.addCell(cellz);

      // The header sits at normal spacing; the first data row below it also uses offset 0.
      zagtable1.setOffset(0);
      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  // citanje naziva skladista ----------------------------------------
  private boolean citaj_trgovinu() {
    // Looks up the store name into w_naztrg; it runs on every page head and always returns true,
    // with errors only printed.
    try {
      // SQl citaj_trgovinu ---------------------------------------------------
      String sql = "select nazskla        "
              + "from tskladis        "
              + "where poduzece = ?"
              + "        and sifskla  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        // naziv skraćen na 35 znakova
        try {
          // substring throws for names shorter than 35 characters, and the catch then keeps the
          // full name: a 20-character name stays whole, a 50-character one is cut to 35.
          w_naztrg = rs.getString("nazskla").substring(0, 35);
        } catch (Exception sqle) {
          w_naztrg = rs.getString("nazskla");
        }
      } else // nepostojece skladiste
      {
        // With no matching row the header still prints, with this text in place of the name.
        w_naztrg = "Skladiste misteriozno nestalo!";
      }

      // zatvori
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  // citanje parametra za logo ----------------------------------------
  private boolean citaj_logo() {
    // Reads logo file and geometry for the company and warehouse (args[2]); always returns true,
    // errors only printed.
    try {
      // SQl citaj_logo ---------------------------------------------------
      String sql = "select *    "
              + "from tlogo  "
              + "where poduzece = ?"
              + " and   oj       = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      ResultSet rs = stmt_read.executeQuery();

      // Only the first matching row is used; with no row the ini values stay in place.
      if (rs.next()) {
        // The stored short name is resolved under the resources directory, e.g. "logo.jpg" becomes
        // "resources/logo.jpg".
        logoFile = "resources/" + rs.getString("fileshort").trim();
        logoX = rs.getString("logoxs").trim();
        logoY = rs.getString("logoys").trim();
        logoposX = rs.getString("logoposxs").trim();
        logoposY = rs.getString("logoposys").trim();
        logoOfset = rs.getString("logoofsets").trim();
      }	// zatvori

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

}
