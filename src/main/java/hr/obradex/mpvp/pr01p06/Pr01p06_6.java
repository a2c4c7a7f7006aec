/*
 * Writes a recap of goods issues into a PDF, with one line per issue showing its value less
 * rebates. main reads the settings through IniXml, opens a unique temp PDF on the shared static
 * document and writer with the MyPageEvents footer, calls report, then closes the document and the
 * connection and passes the path to Fun.run. report opens con, sums the items of each issue header
 * in one grouped query, and adds each result as a six-column table, repeating PageHead after page
 * breaks before a final total row. datum turns the period arguments into SQL dates.
 */
package hr.obradex.mpvp.pr01p06;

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
 * Rekapitulacija izdatnica: the issues (tizdgla_vp with their items tizdsta_vp) of the period for
 * the warehouses args[9..10], the customers args[11..12] (0 for all) and the kinds of turnover
 * args[13..14]: number, date, warehouse, customer, kind and value less rebate, with the total.
 */
public class Pr01p06_6
{
    /**
     * Static and shared by every instance and by MyPageEvents; main sets both before report,
     * PageHead and naslov write to them.
     */
    static Document document=null;
    static PdfWriter writer;

    /**
     * Read from IniXml in main, each with "N/A" as the value when its key is missing.
     */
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
    /**
     * Numeric form of logoOfset, used as the starting offset of each title table.
     */
    public float  F_logoOfset;

    /**
     * Opened in report and closed by main once the document is closed; it stays null when the
     * driver or the connection fails.
     */
    public Connection con;

    /**
     * Prefix that createTempFile extends with a unique part for the PDF name.
     */
    public String naziv_cjenika = "Rek_izdatnica_VP_";
    /**
     * Company from args[0], trimmed and parsed when bound as the first query parameter.
     */
    public String w_poduzece = "0";
    public String w_godina   = "0";
    public int    w_brojst   = 0;
    public int    w_brojstdo = 0;

    /**
     * Instance method that needs at least 15 arguments, since report and PageHead read up to
     * args[14]. It runs settings, file choice, document open, report, close, connection close and
     * Fun.run in that order.
     */
    public void main(String[] args)
    {
        w_poduzece  = args[ 0];
        w_godina    = args[ 4];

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

        // Used only when createTempFile below fails; otherwise the canonical path of the unique
        // temp file replaces it.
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
        // A missing or non-numeric logoOfset throws NumberFormatException here, outside any try,
        // and main stops before the PDF exists.
        F_logoOfset        = Float.parseFloat(logoOfset);

        try {
             // A4 with margins of 26 points at the sides and 25 points at top and bottom.
             document = new Document(PageSize.A4, 26, 26, 25, 25);
             writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
             // Must be set before open so the footer template exists when the first page ends.
             writer.setPageEvent(new MyPageEvents());
             document.addAuthor("Acme Soft Ltd.");
             document.addCreator("Mp/Vp.java ver. 1.04");
             document.addSubject(Fun.Convert("Rekapitulacija izdatnica"));
             document.open();

             // report handles its own exceptions, so the document is still closed and shown after
             // a failed query.
             report(args);

             document.close();
             // A null con makes close throw NullPointerException, which is printed here.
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

    /**
     * Builds and runs the recap query and writes one table per issue plus a total; any exception
     * is printed and ends the rows where it occurred.
     */
    private  void report(String[] args)
    {
       try{
          try
           {
             // A driver or connection failure is only printed; con then stays null, so
             // prepareStatement throws and the outer catch ends the report with no rows.
             Class.forName(dbDriver).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           }
          catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }

          // Cp1250 font embedded in the PDF; PageHead loads it again for each header.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);

          // Customer switch: 0 lists every customer and leaves args[12] unused, while any other
          // value is the lower bound, e.g. 100 with args[12] 199 keeps customers 100 to 199.
          int sifpart = Integer.parseInt(args[11].trim());
          // iznos is the sum of kolizl * vpcije - vrabat over the items of one issue. For example,
          // items of 2 × 10.00 with a rebate of 1.00 and 3 × 5.00 with none give 19.00 + 15.00 =
          // 34.00. The inner join drops issues that have no items, while the left join keeps
          // issues whose customer has no tpartner row, with nazpart1 null. Grouping by every
          // header column yields one row per issue, sorted by date, warehouse and number.
          String sql =
            "select t1.brojizd, t1.datizd, t1.sifskla, t1.sifpart, t3.nazpart1, t1.sifprom,"
              + " sum(t2.kolizl * t2.vpcije - t2.vrabat) as iznos"
              + " from tizdgla_vp t1"
              + " join tizdsta_vp t2 on t2.poduzece = t1.poduzece and t2.brojizd = t1.brojizd"
              + "   and t2.godizd = t1.godizd and t2.sifskla = t1.sifskla"
              + " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
              + " where t1.poduzece = ?"
              + " and t1.datizd between ? and ?"
              + " and t1.sifskla between ? and ?"
              + " and (? = 0 or t1.sifpart between ? and ?)"
              + " and t1.sifprom between ? and ?"
              + " group by t1.brojizd, t1.datizd, t1.sifskla, t1.sifpart, t3.nazpart1, t1.sifprom"
              + " order by t1.datizd, t1.sifskla, t1.brojizd";

          Fun.MyDebug (sql);
          PreparedStatement stmt = con.prepareStatement(sql);
          // p follows the ten placeholders in order of appearance; bindings must stay in that
          // order when the sql changes.
          int p = 1;
          stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
          // Period from args[7] to args[8], both inclusive, each in the form datum expects.
          stmt.setDate(p++, datum(args[7]));
          stmt.setDate(p++, datum(args[8]));
          stmt.setInt(p++, Integer.parseInt(args[9].trim()));
          stmt.setInt(p++, Integer.parseInt(args[10].trim()));
          // The same customer code fills the "? = 0" switch and the lower bound of the between.
          stmt.setInt(p++, sifpart);
          stmt.setInt(p++, sifpart);
          // Upper customer bound, then the kind-of-turnover range args[13]–args[14].
          stmt.setInt(p++, Integer.parseInt(args[12].trim()));
          stmt.setInt(p++, Integer.parseInt(args[13].trim()));
          stmt.setInt(p++, Integer.parseInt(args[14].trim()));
          ResultSet  rs = stmt.executeQuery();
          // The header follows executeQuery, so a query error leaves the first page without a
          // header.
          PageHead(args);

          DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
          double w_suma = 0;
          // 5-point gap under the header for the first row only; it drops to 0 once a row is
          // added.
          float w_ofset = 5;
          while (rs.next()){
                Table datatable = getTable();
                datatable.setOffset(w_ofset);
                datatable.addCell(cell(Fun.myGetString(rs,"brojizd"), cour10, Element.ALIGN_LEFT));
                // The issue date is shown as dd.MM.yyyy, the same form as the period in the
                // header.
                datatable.addCell(cell(Fun.FormatDate(Fun.myGetDate(rs,"datizd"), "dd.MM.yyyy"), cour10, Element.ALIGN_CENTER));
                datatable.addCell(cell(Fun.myGetString(rs,"sifskla"), cour10, Element.ALIGN_RIGHT));
                // Customer code and name share one cell, separated by a space.
                datatable.addCell(cell(Fun.myGetInt(rs,"sifpart") + " " + Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim(), cour10, Element.ALIGN_LEFT));
                datatable.addCell(cell(Fun.myGetString(rs,"sifprom"), cour10, Element.ALIGN_RIGHT));
                datatable.addCell(cell(f_cijena2.format(Fun.myGetDouble(rs,"iznos")), cour10, Element.ALIGN_RIGHT));
                // Unrounded running total of iznos, so it can differ in the last decimal from the
                // sum of the printed values.
                w_suma = w_suma + Fun.myGetDouble(rs,"iznos");
                // A row that does not fit starts a new page with a repeated header and the same
                // 5-point gap as the first row.
                if (! writer.fitsPage(datatable))
                {
                    document.newPage();
                    PageHead(args);
                    datatable.setOffset(5);
                }
                document.add(datatable);
                w_ofset=0f;
          }

          // Closing total, with a top rule; its offset is 5 if no issue was found and 0 otherwise.
          Table datatable = getTable();
          datatable.setOffset(w_ofset);
          datatable.setBorderWidth(0.1f);
          datatable.setBorder(Rectangle.TOP);
          Cell cell = cell("U K U P N O ", cour10, Element.ALIGN_LEFT);
          // The label covers the first five columns so the total lines up under Iznos.
          cell.setColspan(5);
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

    /**
     * Expects dd.MM.yyyy after trim, with leading zeros (day 5 written as 05): day from characters
     * 0–1, month from 3–4 and year from 6 on, rebuilt as yyyy-MM-dd for Date.valueOf. The
     * separator characters are not checked. Text shorter than 6 characters throws
     * StringIndexOutOfBoundsException, and a malformed result throws IllegalArgumentException.
     */
    private static Date datum(String ddd)
    {
        ddd = ddd.trim();
        return Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3,5) + "-" + ddd.substring(0,2));
    }

    /**
     * Single cell holding the text in the given font, aligned horizontally as asked.
     */
    private static Cell cell(String text, Font font, int align) throws BadElementException
    {
        Cell cell = new Cell(new Phrase(text, font));
        cell.setHorizontalAlignment(align);
        return cell;
    }

    /**
     * Six columns weighted 10, 14, 8, 44, 8 and 16 for number, date, warehouse, customer, kind and
     * amount, at full width and borderless by default.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(4);
        float headerwidths[] = { 10f, 14f, 8f, 44f, 8f, 16f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
   }

    /**
     * Title table of one full-width column; its initial offset F_logoOfset is overridden by
     * naslov.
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
     * One centred title line, moved 10 points up toward what precedes it.
     */
    private void naslov(String text, Font font) throws DocumentException
    {
        Table tablenaslov = getTableNaslov();
        tablenaslov.addCell(cell(Fun.Convert(text), font, Element.ALIGN_CENTER));
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
    }

    /**
     * Title plus the date, warehouse and kind ranges, then the bold column header between two
     * rules; the customer range is not printed. It is called at the start and after each page
     * break, and its errors are printed without stopping the rows.
     */
    private void PageHead(String[] args)
     {
        try{
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);
          Font cour10b  =  new Font(wtimes , 10 , Font.BOLD);
          Font cour_naslov_b  =  new Font(wtimes , 20 , Font.BOLD);

          naslov("Rekapitulacija izdatnica", cour_naslov_b);
          naslov("Od datuma  " + args[7].trim() + " do  " + args[8].trim(), cour10);
          naslov("Od skladišta "+ args[9].trim() +" do "+  args[10].trim(), cour10);
          naslov("Od vrste prometa "+ args[13].trim() +" do "+  args[14].trim(), cour10);

          Table zagtable1 = getTable();
          zagtable1.setBorderWidth(0.1f);
          zagtable1.setBorder(Rectangle.TOP| Rectangle.BOTTOM);
          zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
          zagtable1.addCell(cell(Fun.Convert("Broj"), cour10b, Element.ALIGN_LEFT));
          zagtable1.addCell(cell(Fun.Convert("Datum"), cour10b, Element.ALIGN_CENTER));
          zagtable1.addCell(cell(Fun.Convert("Skl."), cour10b, Element.ALIGN_RIGHT));
          zagtable1.addCell(cell(Fun.Convert("Kupac"), cour10b, Element.ALIGN_LEFT));
          zagtable1.addCell(cell(Fun.Convert("Promet"), cour10b, Element.ALIGN_RIGHT));
          zagtable1.addCell(cell(Fun.Convert("Iznos"), cour10b, Element.ALIGN_RIGHT));
          zagtable1.setOffset(0);
          document.add(zagtable1);
        }
        catch (Exception e){
                e.printStackTrace();
            }
      }

    /**
     * Per-page footer with a signature and "Strana N / " plus the total page count, which is drawn
     * into a template only at close.
     */
    private class MyPageEvents extends PdfPageEventHelper
    {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * Creates the Helvetica font and the 50×50 template once, when the document opens.
         */
        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
           catch(DocumentException de) {
           }
             catch(IOException ioe) {
          }
        }

        /**
         * The page label ends at x 534, and the template is placed right there for the total.
         */
        public void onEndPage(PdfWriter writer, Document document)
        {
            cb.beginText();
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER , "Acme Soft Systems", 24, 14.0f, 0);
            String text = "Strana   " + writer.getPageNumber() + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18.0f, 0);
            cb.endText();
            cb.addTemplate(template, 534, 18);
        }

        /**
         * At close the writer's page counter is one past the last page, so subtracting one gives
         * the total shown through the template on every page.
         */
        public void onCloseDocument(PdfWriter writer, Document document)
        {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
       }
    }
}
