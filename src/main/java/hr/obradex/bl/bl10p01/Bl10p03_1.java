/*
 * Builds a PDF list of the tblaga rows of one document type (w_tipbroja) for a date range, grouped
 * by cash desk, with a subtotal per desk and a grand total, then passes the file to Fun.run. main
 * reads the positional arguments and IniXml options, checks the dates, creates the PDF and opens
 * the iText document before calling Report0. Report0 opens the connection kept in con, runs one
 * query and writes the rows. PageHead, pisi_zbroj and getTable all write through the shared
 * document and writer fields and share one seven-column layout, so the document must be open
 * before any of them runs.
 */
package hr.obradex.bl.bl10p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lista poreza uplatnica (tblaga, tip broja 1: osnovica, stopa, porez, iznos) za blagajnu (args[7],
 * 0 = sve) i razdoblje (args[9], args[10] u formatu dateFormat), sa zbrojem po blagajni i ukupnim
 * zbrojem. args[11] = "1": svaka
 * blagajna na svojoj stranici; args[12] = "1": samo godina prijave; args[13] = "1": po datumu, inače
 * po broju.
 */
public class Bl10p03_1 {

  /**
   * Both fields stay null until main sets them, and every method that writes uses them.
   */
  Document document = null;
  PdfWriter writer;

  public String sNameOfPdf = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  String fontpath = "";
  String dateFormat = "dd/MM/yyyy";

  public Connection con;

  /**
   * naziv_liste is the prefix of the temp file name, naslov heads each page and is the PDF
   * subject, and w_tipbroja is bound to tblaga.tipbroja.
   */
  public String naziv_liste = "Listanje_poreza_";
  String naslov = "LISTA POREZA NA UPLATNICAMA";
  int w_tipbroja = 1;

  public String w_poduzece = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  /**
   * wblagaod "0" means all cash desks. The flags w_skok, w_samogodina and w_sort count as on only
   * when equal to the string "1".
   */
  String wblagaod = "0";
  String wdatumod = "";
  String wdatumdo = "";
  String w_skok = "0";
  String w_samogodina = "0";
  String w_sort = "1";
  Date wd_datumod;
  Date wd_datumdo;

  /**
   * Uses the default locale's separators; under an English locale 1234567.5 prints as
   * 1,234,567.50.
   */
  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

  /**
   * This is an instance method, not the static entry point. args needs at least 14 elements, and
   * indexes 1, 2, 5, 6 and 8 are not read here.
   */
  public void main(String[] args) {
    w_poduzece = args[0];
    w_trgovina = args[3];
    w_godina = args[4];
    // A blank cash-desk argument becomes "0", so the query filter below treats it as all desks.
    wblagaod = args[7].trim().compareTo("") == 0 ? "0" : args[7].trim();
    wdatumod = args[9];
    wdatumdo = args[10];
    w_skok = args[11];
    w_samogodina = args[12];
    w_sort = args[13];

    try {
      // A config load failure is only printed, and the get calls below then supply their defaults.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    fontpath = IniXml.opcije.get("fontpath", "N/A");

    try {
      // Both dates use the configured pattern. A parse failure becomes a BMException, which the
      // outer catch shows in a dialog. Equal dates pass, because only after() is rejected.
      SimpleDateFormat df = new SimpleDateFormat(dateFormat);
      try {
        wd_datumod = df.parse(wdatumod);
      } catch (Exception ep) {
        throw new BMException(Fun.Convert("Unesi po~etni datum"));
      }
      try {
        wd_datumdo = df.parse(wdatumdo);
      } catch (Exception ep) {
        throw new BMException(Fun.Convert("Unesi krajnji datum"));
      }
      if (wd_datumod.after(wd_datumdo))
        throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

      // This name is the fallback if temp file creation fails. createTempFile puts generated
      // characters between the prefix and ".pdf", so repeated runs get distinct files.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      try {
        sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
      } catch (Exception sqle) {
        sqle.printStackTrace();
      }

      // A4 page with margins of 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4());
      document.addAuthor("Primjer Softver d.o.o.");
      document.addCreator("Bl.java ver. 1.00");
      document.addSubject(naslov);
      document.open();

      // A BMException from Report0, such as an empty result, skips close and Fun.run and goes
      // straight to the dialog.
      Report0();

      // The document is closed before the file is handed to Fun.run, so the PDF is complete when
      // it is opened.
      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
      }
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
    } catch (BMException ep) {
      Fun.ErrDialog(null, ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the connection, queries the rows and writes them desk by desk. Errors other than
   * BMException are printed and leave whatever was already written.
   */
  private void Report0() throws BMException {
    try {
      try {
        // Connection errors are printed, not rethrown.
        Class.forName(dbDriver).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Cp1250 with embedding (true), so Croatian letters render from the configured font file.
      Font cour8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
      Font cour8b = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.BOLD);

      // The optional clauses are appended in the same order as the optional binds below, which
      // keeps the parameter indexes aligned. Sorting by brblag first is what the grouping loop
      // depends on.
      String strsql = "select brblag, brojpl, to_char(datumpl,'dd.MM.yyyy') as datum, svrha, iznos2, stopa, iznos3, iznospl"
          + "  from tblaga"
          + " where poduzece = ? and oj = ? and tipbroja = ?"
          + "   and datumpl between ? and ?"
          + (w_samogodina.compareTo("1") == 0 ? " and godina = ?" : "")
          + (wblagaod.compareTo("0") != 0 ? " and brblag = ?" : "")
          + " order by brblag, " + (w_sort.compareTo("1") == 0 ? "datumpl, brojpl" : "brojpl");
      // The result set is scroll-insensitive so that rs.beforeFirst() can rewind after the
      // emptiness test consumed the first row.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      // i advances with each bind. With both optional filters on, godina is parameter 6 and brblag
      // is 7; with only the desk filter on, brblag is 6.
      int i = 1;
      stmt.setString(i++, w_poduzece);
      stmt.setString(i++, w_trgovina);
      stmt.setInt(i++, w_tipbroja);
      stmt.setDate(i++, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(i++, new java.sql.Date(wd_datumdo.getTime()));
      if (w_samogodina.compareTo("1") == 0)
        stmt.setString(i++, w_godina);
      if (wblagaod.compareTo("0") != 0)
        stmt.setString(i++, wblagaod);
      ResultSet rs = stmt.executeQuery();
      if (!rs.next())
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      rs.beforeFirst();

      // A null blagajna means no group has started yet. Each array holds base, tax and amount in
      // that order: s_blagajna per desk, s_ukupno over all desks.
      String blagajna = null;
      double[] s_blagajna = new double[3];
      double[] s_ukupno = new double[3];
      while (rs.next()) {
        String brblag = rs.getString("brblag").trim();
        // A new group starts on each change of desk. For desks 1, 1, 2, the desk-1 total prints
        // before the desk-2 heading.
        if (blagajna == null || brblag.compareTo(blagajna) != 0) {
          if (blagajna != null) {
            pisi_zbroj("Ukupno blagajna " + blagajna + " :", s_blagajna, cour8b);
            // When w_skok is "1", each desk after the first starts on a new page.
            if (w_skok.compareTo("1") == 0)
              document.newPage();
          }
          blagajna = brblag;
          s_blagajna = new double[3];
          PageHead(blagajna);
        }
        // The sums come from iznos2, iznos3 and iznospl. stopa is printed but never summed.
        double[] iznosi = { Fun.myGetDouble(rs, "iznos2"), Fun.myGetDouble(rs, "iznos3"), Fun.myGetDouble(rs, "iznospl") };
        for (int k = 0; k < 3; k++) {
          s_blagajna[k] += iznosi[k];
          s_ukupno[k] += iznosi[k];
        }

        // Each row is its own table, so fitsPage can test it, with 15 points in reserve, before it
        // is added.
        Table datatable = getTable();
        String[] red = { rs.getString("brojpl"), Fun.myGetString(rs, "datum"), Fun.myGetString(rs, "svrha").trim(),
            fiznos.format(iznosi[0]), fiznos.format(Fun.myGetDouble(rs, "stopa")), fiznos.format(iznosi[1]), fiznos.format(iznosi[2]) };
        for (int k = 0; k < red.length; k++) {
          Cell cell = new Cell(new Phrase(red[k], cour8));
          cell.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
          datatable.addCell(cell);
        }
        // A row that does not fit opens a new page, and the heading is repeated for the same desk.
        if (!writer.fitsPage(datatable, 15)) {
          document.newPage();
          PageHead(blagajna);
        }
        document.add(datatable);
      }
      // The last desk has no following group change, so its total is written here, before the
      // grand total.
      pisi_zbroj("Ukupno blagajna " + blagajna + " :", s_blagajna, cour8b);
      pisi_zbroj("UKUPNO :", s_ukupno, cour8b);
      rs.close();
      stmt.close();
    } catch (BMException ep) {
      // The message is passed unchanged to main, which shows it in a dialog.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The label spans the first three columns. The four cells that follow (base, a blank under the
   * rate, tax, amount) complete the seven columns, each with a top rule.
   */
  private void pisi_zbroj(String tekst, double[] iznosi, Font font) throws Exception {
    Table datatable = getTable();
    Cell cell = new Cell(new Phrase(tekst, font));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setColspan(3);
    cell.setBorder(Rectangle.TOP);
    datatable.addCell(cell);
    String[] zbroj = { fiznos.format(iznosi[0]), "", fiznos.format(iznosi[1]), fiznos.format(iznosi[2]) };
    for (int k = 0; k < zbroj.length; k++) {
      cell = new Cell(new Phrase(zbroj[k], font));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      datatable.addCell(cell);
    }
    document.add(datatable);
  }

  /**
   * Relative widths 8+10+34+13+8+13+14 sum to 100, and the table spans 100% of the page width.
   * Headings, rows and totals all use this layout, so the columns line up.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(1.5f);
    float[] headerwidths = { 8, 10, 34, 13, 8, 13, 14 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Writes the title, the date range, the desk number with its name and the column headings. Runs
   * at each desk change and at each page break caused by a row. Errors are only printed.
   */
  private void PageHead(String blagajna) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8b = new Font(wtimes, 8, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

      Table tablenaslov = getTable();
      Cell cell = new Cell(new Phrase(naslov, cour_naslov_b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(7);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("Od " + Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " do " + Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), cour8b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(7);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("Za blagajnu " + blagajna + "  " + GetNazivBL(blagajna), cour8b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(7);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

      Table zagtable = getTable();
      String[] naslovi = { "Broj", "Datum", "Svrha", "Osnovica", "Stopa", "Porez", "Iznos" };
      for (int k = 0; k < naslovi.length; k++) {
        Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
        cellz.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable.addCell(cellz);
      }
      document.add(zagtable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the name from tvrbla, or "" when there is no row or the query fails. Each heading runs
   * one lookup.
   */
  private String GetNazivBL(String blagajna) {
    String naziv = "";
    try {
      PreparedStatement stmt_read = con.prepareStatement("select nazivbl from tvrbla where poduzece = ? and oj = ? and brblag = ?");
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_trgovina);
      stmt_read.setString(3, blagajna);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
        naziv = Fun.myGetString(rs, "nazivbl").trim();
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
    }
    return naziv;
  }
}
