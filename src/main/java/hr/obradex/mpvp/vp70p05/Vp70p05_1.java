/*
 * Builds a PDF list of wholesale articles with non-zero stock whose last issue lies between two
 * day counts before a cut-off date. Each row shows the last issue date, the days since then, the
 * stock quantity and the stock value, and a grand total of value ends the list. main reads the
 * parameters from args and the options from IniXml, opens a temporary PDF and calls report. report
 * opens the connection, runs one query and writes the rows, repeating PageHead after every page
 * break. The static document and writer are shared by all methods, and the inner MyPageEvents adds
 * a "page n / total" footer whose total is filled in only when the document closes.
 */
package hr.obradex.mpvp.vp70p05;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Artikli VP koji nisu prodavani više od ... dana: the articles on stock in the warehouses of the
 * range whose last issue (tizdsta_vp) lies between the two day counts before the date "do"; an
 * article never issued counts from the first day of the year.
 */
public class Vp70p05_1
{
    /**
     * Set in main; report, PageHead and naslov write into it and need it to be open.
     */
    static Document document=null;
    static PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf   = "";
    public String acrobatpath  = "";
    public String pdfDirectory = "";
    public String dbDriver     = "";
    public String dbUrl        = "";
    public String dbUser       = "";
    public String dbPassword   = "";
    public String logoOfset     = "";
    public String fontpath      = "";
    public float  F_logoOfset;

    public Connection con;

    /**
     * Prefix of the temporary PDF name.
     */
    public String naziv_cjenika = "Neprodavani_VP_";
    public String w_poduzece = "0";
    public String w_godina   = "0";
    /**
     * Article code range, kept as text and parsed to integers only when bound in report.
     */
    public String w_pluod    = "0";
    public String w_pludo    = "0";
    /**
     * Goods group range applied to t2.sifrogr.
     */
    public int    w_rogrod   = 0;
    public int    w_rogrdo   = 0;
    /**
     * Serves both as the t1.siftrg range of the stock rows and as the t3.sifskla range searched
     * for the last issue.
     */
    public int    w_trgod    = 0;
    public int    w_trgdo    = 0;
    /**
     * 1-based range of result rows to print; w_brojstdo 0 means up to the last row.
     */
    public int    w_brojst   = 0;
    public int    w_brojstdo = 0;
    /**
     * Supplier code compared with tcijene.sifpart; 0 turns the supplier filter off.
     */
    public int    w_sifpart  = 0;
    /**
     * Inclusive range of days since the last issue that a row must fall into.
     */
    public int    w_neod     = 0;
    public int    w_nedo     = 0;

    /**
     * args needs at least 22 entries; indices 11, 12 and 15 to 21 are parsed here, so a
     * non-numeric value throws before any file is created.
     */
    public void main(String[] args)
    {
        w_poduzece  = args[ 0];
        w_godina    = args[ 4];
        w_pluod     = args[ 7];
        w_pludo     = args[ 8];
        w_rogrod    = Integer.parseInt(args[11]);
        w_rogrdo    = Integer.parseInt(args[12]);
        w_trgod     = Integer.parseInt(args[15]);
        w_trgdo     = Integer.parseInt(args[16]);
        w_brojst    = Integer.parseInt(args[17]);
        w_brojstdo  = Integer.parseInt(args[18]);
        w_sifpart   = Integer.parseInt(args[19]);
        w_neod      = Integer.parseInt(args[20]);
        w_nedo      = Integer.parseInt(args[21]);

        try {
            IniXml.IniXml();
            }
        catch (Exception ep){ep.printStackTrace();}

        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory"  , "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl"   , "N/A");
        dbUser             = IniXml.opcije.get("dbUser"  , "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        fontpath           = IniXml.opcije.get("fontpath", "N/A");

        // Only a default; it is replaced by the canonical path of a new unique file in
        // pdfDirectory.
        sNameOfPdf  = pdfDirectory + naziv_cjenika + "-" +  args[7].trim()  + ".pdf";
        try{
            File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
            sNameOfPdf = pdffile1.getCanonicalPath();
            }
        catch (Exception sqle)
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }
        logoOfset          = IniXml.opcije.get("logoOfset"  , "N/A");
        // Parsed here for getTableNaslov.
        F_logoOfset        = Float.parseFloat(logoOfset);

        try {
             document = new Document(PageSize.A4, 26, 26, 25, 25);
             writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
             // The page events are registered before open, so onOpenDocument runs first and
             // creates the template that onEndPage places on every page.
             writer.setPageEvent(new MyPageEvents());
             document.addAuthor("Acme Soft Ltd.");
             document.addCreator("Mp/Vp.java ver. 1.04");
             document.addSubject(Fun.Convert("Artikli VP koji nisu prodavani"));
             document.open();

             // report prints and swallows its own errors, so main still closes the document and
             // passes the file to Fun.run after a failed query.
             report(args);

             document.close();
             try{con.close();}
                catch (Exception sqle)
               {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               }
             String[] ppp = {sNameOfPdf};
             Fun.run(ppp);
           }
        catch (Exception e) {
             e.printStackTrace();
        }
    }

    private  void report(String[] args)
    {
       try{
          // args[14] is the cut-off date in the dd?MM?yyyy layout; every day count in the query is
          // measured from it.
          Date datumdo = datum(args[14]);

          try
           {
             // The connection is opened here rather than in main, so main's con.close relies on
             // report having run.
             Class.forName(dbDriver).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           }
          catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }

          // Cp1250 with embedding, so Croatian letters print from the font at fontpath.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);

          // The inner query sums stock quantity and value per article over the shop range. It
          // takes the latest issue date up to the cut-off from the same range, or January 1 of the
          // stock year when there is none. The outer query subtracts dates, which make_date shows
          // to be PostgreSQL, where the result is whole days. It keeps spans within w_neod and
          // w_nedo, longest first: a 45-day span is listed for the range 30-60, a 20-day span is
          // not.
          String sql =
            "select t5.sifart, t5.nazart, t5.kolzal, t5.vrizal, t5.zadnja, ? - t5.zadnja as dana from ("
              + " select t1.sifart, t2.nazart, sum(t1.kolzal) as kolzal, sum(t1.vrizal) as vrizal,"
              + " coalesce((select max(t3.datizl) from tizdsta_vp t3 where t3.poduzece = t1.poduzece"
              + "   and t3.sifart = t1.sifart and t3.sifskla between ? and ? and t3.datizl <= ?),"
              + "   make_date(t1.godzal, 1, 1)) as zadnja"
              + " from tzalihe_mp t1"
              + " join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
              + " left join tcijene t4 on t4.poduzece = t1.poduzece and t4.siftrg = t1.siftrg and t4.sifart = t1.sifart"
              + " where t1.poduzece = ? and t1.godzal = ?"
              + " and t1.siftrg between ? and ?"
              + " and t1.sifart between ? and ?"
              + " and t2.sifrogr between ? and ?"
              + " and (? = 0 or t4.sifpart = ?)"
              + " and t1.kolzal <> 0"
              + " group by t1.poduzece, t1.godzal, t1.sifart, t2.nazart ) t5"
              + " where ? - t5.zadnja between ? and ?"
              + " order by dana desc, t5.sifart";

          Fun.MyDebug (sql);
          PreparedStatement stmt = con.prepareStatement(sql);
          // Seventeen placeholders are bound in text order: the cut-off, the issue warehouse
          // range, the cut-off again for the subquery, the company, the year, and the shop,
          // article and group ranges. Then come the supplier twice, the cut-off for the outer
          // filter and the day range.
          int p = 1;
          stmt.setDate(p++, datumdo);
          stmt.setInt(p++, w_trgod);
          stmt.setInt(p++, w_trgdo);
          stmt.setDate(p++, datumdo);
          stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
          stmt.setInt(p++, w_trgod);
          stmt.setInt(p++, w_trgdo);
          // A blank or non-numeric article code throws here, and report's catch prints it, so no
          // rows are written.
          stmt.setInt(p++, Integer.parseInt(w_pluod.trim()));
          stmt.setInt(p++, Integer.parseInt(w_pludo.trim()));
          stmt.setInt(p++, w_rogrod);
          stmt.setInt(p++, w_rogrdo);
          // With supplier 0 the test is true for every row. With a supplier code, stock rows with
          // no matching tcijene row have a null t4.sifpart and drop out of the left join.
          stmt.setInt(p++, w_sifpart);
          stmt.setInt(p++, w_sifpart);
          stmt.setDate(p++, datumdo);
          stmt.setInt(p++, w_neod);
          stmt.setInt(p++, w_nedo);
          ResultSet  rs = stmt.executeQuery();
          PageHead(args);

          DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
          DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

          // The first row table is offset 5 below the column heading and later rows 0, so they
          // stack; after a page break the offset goes back to 5.
          float w_ofset = 5;
          double w_suma = 0;

          // preskoci retke prije pocetnog rednog broja
          int i = 0;
          // With w_brojst 3, two rows are skipped and i starts at 2; with w_brojstdo 5 the break
          // fires when i reaches 5, so rows 3 to 5 are printed. A w_brojst of 0 or 1 skips
          // nothing.
          for (i=0; i<w_brojst-1; i++){rs.next();}
          while (rs.next()){
                if (w_brojstdo != 0 && w_brojstdo == i){break;}
                Table datatable = getTable();
                datatable.setOffset(w_ofset);

                datatable.addCell(cell(Fun.myGetString(rs,"sifart"), cour10, Element.ALIGN_LEFT));
                datatable.addCell(cell(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(), cour10, Element.ALIGN_LEFT));
                datatable.addCell(cell(Fun.FormatDate(Fun.myGetDate(rs,"zadnja"), "dd.MM.yyyy"), cour10, Element.ALIGN_CENTER));
                datatable.addCell(cell(Fun.myGetInt(rs,"dana") + "", cour10, Element.ALIGN_RIGHT));
                datatable.addCell(cell(f_cijena3.format(Fun.myGetDouble(rs,"kolzal")), cour10, Element.ALIGN_RIGHT));
                datatable.addCell(cell(f_cijena2.format(Fun.myGetDouble(rs,"vrizal")), cour10, Element.ALIGN_RIGHT));
                // The grand total counts only the rows actually printed within the w_brojst to
                // w_brojstdo range.
                w_suma = w_suma + Fun.myGetDouble(rs,"vrizal");

                // A row that does not fit starts a new page with a repeated page head.
                if (! writer.fitsPage(datatable))
                {
                    document.newPage();
                    PageHead(args);
                    datatable.setOffset(5);
                }
                document.add(datatable);
                w_ofset=0f;
                i++;
          }

          //ovo je ukupno
          Table datatable = getTable();
          // The total row has an empty first column, the label across the next four and the sum in
          // the sixth. w_ofset is still 5 when no row was printed and 0 otherwise.
          datatable.setOffset(w_ofset);
          datatable.setBorderWidth(0.1f);
          datatable.setBorder(Rectangle.TOP);
          datatable.addCell(cell("", cour10, Element.ALIGN_LEFT));
          Cell cell = cell("U K U P N O ", cour10, Element.ALIGN_LEFT);
          cell.setColspan(4);
          datatable.addCell(cell);
          datatable.addCell(cell(f_cijena2.format(w_suma), cour10, Element.ALIGN_RIGHT));
          document.add(datatable);

          rs.close();
          stmt.close();
          }
       catch (Exception e){
           e.printStackTrace();
       }
    }

    private static Date datum(String ddd)
    {
        ddd = ddd.trim();
        // Positions 0-1 give the day, 3-4 the month and 6 onward the year, rearranged into
        // yyyy-MM-dd for Date.valueOf; the separator characters are never read.
        return Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3,5) + "-" + ddd.substring(0,2));
    }

    /**
     * Makes one aligned cell; its border comes from the default cell border of the table it is
     * added to.
     */
    private static Cell cell(String text, Font font, int align) throws BadElementException
    {
        Cell cell = new Cell(new Phrase(text, font));
        cell.setHorizontalAlignment(align);
        return cell;
    }

    /**
     * Six borderless columns in relative widths 12:38:14:8:14:14; the column heading, the rows and
     * the total all use it, so their columns line up.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float headerwidths[] = { 12f, 38f, 14f, 8f, 14f, 14f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
   }

    /**
     * One full-width borderless column pushed down by F_logoOfset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] = { 100f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
   }

    /**
     * Each title line is its own centred one-cell table; its offset is set to -10 after
     * getTableNaslov, which pulls the lines close together.
     */
    private void naslov(String text, Font font) throws DocumentException
    {
        Table tablenaslov = getTableNaslov();
        tablenaslov.addCell(cell(Fun.Convert(text), font, Element.ALIGN_CENTER));
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
    }

    /**
     * Prints the title lines from the raw args text, the supplier line only when w_sifpart is not
     * 0, and then the ruled column heading. Errors are only printed.
     */
    private void PageHead(String[] args)
     {
        try{
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);
          Font cour10b  =  new Font(wtimes , 10 , Font.BOLD);
          Font cour_naslov_b  =  new Font(wtimes , 20 , Font.BOLD);

          naslov("Artikli koji nisu prodavani", cour_naslov_b);
          naslov("Od skladišta "+ args[15].trim() +" do "+  args[16].trim(), cour10);
          naslov("Od artikla "+ args[7].trim()+" do  "+args[8].trim(), cour10);
          naslov("Od robne grupe "+ args[11].trim() +" do  "+args[12].trim(), cour10);
          if (w_sifpart != 0) naslov("Za dobavljača "+ w_sifpart, cour10);
          naslov("Neprodavani od "+ args[20].trim() +" do "+ args[21].trim() + " dana na dan " + args[14].trim(), cour10);

          Table zagtable1 = getTable();
          zagtable1.setBorderWidth(0.1f);
          zagtable1.setBorder(Rectangle.TOP| Rectangle.BOTTOM);
          zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable1.addCell(cell(Fun.Convert("Šifra\n artikla"), cour10b, Element.ALIGN_LEFT));
          zagtable1.addCell(cell(Fun.Convert("Naziv"), cour10b, Element.ALIGN_CENTER));
          zagtable1.addCell(cell(Fun.Convert("Zadnja\n prodaja"), cour10b, Element.ALIGN_CENTER));
          zagtable1.addCell(cell(Fun.Convert("Dana"), cour10b, Element.ALIGN_RIGHT));
          zagtable1.addCell(cell(Fun.Convert("Zaliha"), cour10b, Element.ALIGN_RIGHT));
          zagtable1.addCell(cell(Fun.Convert("Vrijednost"), cour10b, Element.ALIGN_RIGHT));
          zagtable1.setOffset(0);
          document.add(zagtable1);
        }
        catch (Exception e){
                e.printStackTrace();
            }
      }

    /**
     * Footer writer: it draws a small fixed label and "Strana n / " on every page and places a
     * shared template after the slash, which receives the total page count only at close.
     */
    private class MyPageEvents extends PdfPageEventHelper
    {
        /**
         * Created in onOpenDocument and used by onEndPage and onCloseDocument.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try {
                // A built-in Helvetica in Cp1252, not embedded, used only for the footer.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                // A 50x50 template reserved for the total page count; every page shows the same
                // template, so writing it once at close updates them all.
                template = cb.createTemplate(50, 50);
            }
           catch(DocumentException de) {
           }
             catch(IOException ioe) {
          }
        }

        public void onEndPage(PdfWriter writer, Document document)
        {
            cb.beginText();
            cb.setFontAndSize(bf, 4);
            // A 4-point label centred at x 24, y 14 in the bottom-left corner.
            cb.showTextAligned(Element.ALIGN_CENTER , "Acme Soft Systems", 24, 14.0f, 0);
            String text = "Strana   " + writer.getPageNumber() + "  /  ";
            cb.setFontAndSize(bf, 8);
            // The page text is right-aligned to end at x 534, where the template is placed, so the
            // total follows right after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18.0f, 0);
            cb.endText();
            cb.addTemplate(template, 534, 18);
        }

        public void onCloseDocument(PdfWriter writer, Document document)
        {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number has already moved one past the last page, so
            // subtracting one gives the total page count.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
       }
    }
}
