/*
 * Builds a PDF price list of the articles whose price date falls in a given range for one company
 * and shop, then passes the finished file to Fun.run. main reads positional arguments and IniXml
 * settings, opens a JDBC connection, creates a temporary PDF in pdfDirectory and lets citaj_logo
 * override the ini logo settings from the database before the document is set up. Report0 runs the
 * price query and adds each named article as its own one-row table, calling PageHead on the first
 * page and again after every page break it forces. MyPageEvents writes the footer with "page n /
 * total", and the total is filled in only when the document closes. The methods share state
 * through instance fields and the static document and writer, so citaj_logo needs the connection
 * and PageHead needs an open document.
 */
package hr.obradex.mpvp.mp32p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp32p01_23 {
    // Declaring PDFdata as static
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
    /**
     * Parsed from logoOfset in main after citaj_logo has run, and used as the top offset of the
     * title tables.
     */
    public float F_logoOfset;

    public Connection con;
    /**
     * Prefix of the temporary PDF file name.
     */
    public String naziv_cjenika = "Cj_artik_04_";

    /**
     * Filled from the positional arguments in main and again in Report0; they are bound into the
     * queries as trimmed strings.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";

    // Varijable goman radnog polja s fetch-a
    public int w_sifart = 0;
    public String w_nazart = "";
    public Date w_ddd = null;
    public int w_sifrogr = 0;
    public String w_ambalaza = "";
    public int w_sifpor = 0;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazprom = "";

    public double w_cijena2 = 0.0d;
    public double w_cijena1 = 0.0d;

    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0.0d;

    // Prvi prolazak
    boolean prvi_prolaz = true;

    /**
     * An instance method, not a static entry point. It needs at least nine arguments: company,
     * level, warehouse, shop, year, status, operator, start date and end date. Dates are read as
     * day at positions 0-1, month at 3-4 and year from 6 on, so any separator character works.
     */
    public void main(String[] args) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Citam Iniciali iz fajla
        try {
            // If loading fails, the trace is printed and execution still continues to the lookups
            // below.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Dohvati citane vrijednosti
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        // Ispuni naziv PDF dokumenta s putanjom
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

        // Inicijaliziraj database

        try {

            // If the driver or connection fails, con stays null and the later queries fail inside
            // their own try blocks.
            Class.forName(dbDriver).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Ovo je za privremeno kreiranje PDF datoteke
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);

        try {

            // createTempFile makes a new unique file that starts with the prefix and ends in .pdf,
            // so repeated runs never overwrite each other.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Parametri za izvjestaj
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        // citaj_logo
        citaj_logo();

        // Outside any try block, so a logoOfset of "N/A" (no ini key and no tlogo row) ends main
        // with NumberFormatException before any PDF is written.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {

            // Initialize PDF-doc

            // Medj./kraj/gornji/donj.

            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // Page events
            MyPageEvents events = new MyPageEvents();
            // The event must be registered before document.open so that onOpenDocument creates the
            // footer font and template.
            writer.setPageEvent(events);

            document.addAuthor("Example Company d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Cjenik artikala"));

            // Now opening the PDF doc for writting purpose
            document.open();
            // Cjenik
            Report0(args);

            // Closing fires onCloseDocument, which writes the total page count into the footer
            // template.
            document.close();

            // Zatvaram database

            try {
                con.close();
            }

            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Pozovi prikaz dokumenta

            String ppp[] = { sNameOfPdf };
            Fun.run(ppp);

        }

        catch (Exception e) {
            // Reached when document setup or Report0 fails; the connection is closed and Fun.run
            // is not called.
            if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            e.printStackTrace();
        }

    }

    private void Report0(String[] args) {

        double x_euro = 0.0d;

        try {

            // Dohvat argumenata
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            String ddd = args[7].trim();
            // For a date string shorter than six characters substring throws; the parts are
            // rejoined below as year-month-day for java.sql.Date.valueOf.
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            String ddd_1 = args[8].trim();
            String dday_1 = ddd_1.substring(0, 2);
            String dmonth_1 = ddd_1.substring(3, 5);
            String dyear_1 = ddd_1.substring(6);

            // Font s putanje iz postavki
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font cour12 = new Font(wtimes, 12, Font.BOLD);

            // The between test includes both end dates; ordering by datpri then sifart groups the
            // list by price date.
            String sql = "select t1.sifart             ,"
                    + "        t1.cijena2              ,"
                    + "        t1.cijena1              ,"
                    + "        t1.datpri               ,"
                    + "        t2.nazart                  " + "from tcijene t1, tartikli t2 where t1.poduzece = ?"
                    + " and t1.siftrg   = ?"
                    + " and t1.poduzece = t2.poduzece " + " and t1.datpri between ?"
                    + " and ?"
                    + " and t1.sifart = t2.sifart " + "order by datpri,sifart";

            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, w_trgovina.trim());
            // valueOf accepts only yyyy-[m]m-[d]d, so a malformed argument throws
            // IllegalArgumentException, which is rethrown below and stops the report.
            stmt.setDate(3, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
            stmt.setDate(4, java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
            ResultSet rs = stmt.executeQuery();

            prvi_prolaz = true;

            // The first header goes out before any row, so an empty result still gives a page with
            // title and column header.
            PageHead(args);
            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
            // Vertical offset of the next row table: 0 right under a header, -10 afterwards to
            // keep the rows close together.
            int w_ofset = 0;

            while (rs.next()) {

                w_sifart = rs.getInt("sifart");

                // Datum cijene u obliku dd-MM-yyyy
                String d_dat = "";

                try {
                    // Takes the year from positions 0-3, the month from 5-6 and the day from 8 on,
                    // and rebuilds them as dd-MM-yyyy for Fun.myTo_Date; on any failure d_dat
                    // stays "".
                    String eddd = Fun.myGetString(rs, "datpri");

                    String edday = eddd.substring(8);
                    String edmonth = eddd.substring(5, 7);
                    String edyear = eddd.substring(0, 4);

                    String enovi_datum = edday + "-" + edmonth + "-" + edyear;

                    d_dat = enovi_datum;

                }

                catch (Exception ppp) {
                }

                // Both prices go through Iznosi_old with the price date and the year from args[4];
                // a non-numeric year throws and ends the report.
                x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"), Fun.myTo_Date(d_dat),
                        Integer.parseInt(w_godina));
                w_cijena2 = x_euro;

                x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat),
                        Integer.parseInt(w_godina));
                w_cijena1 = x_euro;

                w_ddd = rs.getDate("datpri");
                w_nazart = rs.getString("nazart");

                // Preskoci artikle bez naziva
                if (w_nazart.compareTo("") != 0) {
                    // Each article gets its own table so fitsPage can test that single row against
                    // the space left on the page.
                    Table datatable = getTable();
                    datatable.setOffset(w_ofset);

                    Cell cell = new Cell(new Phrase(w_sifart + "", cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(w_nazart.trim(), cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(w_cijena2), cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(w_cijena1), cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(FormatDate(w_ddd, "dd.MM.yyyy"), cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    // When the row does not fit, a new page starts with its header, and the offset
                    // resets to 0 so the row sits directly under the column header.
                    if (!writer.fitsPage(datatable)) {

                        // Nova stranica sa zaglavljem

                        document.newPage();

                        PageHead(args);
                        prvi_prolaz = true;

                        w_ofset = 0;

                        datatable.setOffset(w_ofset);

                    }

                    document.add(datatable);

                }

                // Also runs for skipped nameless rows, so after the first row of a page every
                // later row uses -10.
                if (prvi_prolaz) {

                    w_ofset = -10;
                    prvi_prolaz = false;
                }

            }

            // Closed only when the loop completes; on an exception they are left to the connection
            // close in main.
            rs.close();
            stmt.close();

        }

        catch (Exception e) {
            e.printStackTrace();
            // Wrapped so that main's catch closes the connection and skips showing the file.
            throw new RuntimeException(e);
        }

    }

    // Formatiram za potrebe ispisa datum u svrhu ispisa
    private String FormatDate(Date date, String pattern) {
        // A new formatter per call; a null date, e.g. from a null datpri, throws and ends the
        // report.
        java.text.DateFormat fmt = new SimpleDateFormat(pattern);

        return fmt.format(date);
    }

    // Pocetak funkcija za kreiranje skeletona za cijeli report... ++++++++

    // Tablica retka detalja s 5 stupaca
    private Table getTable() throws BadElementException, DocumentException {

        // Relative widths 12:42:16:16:14 give the code, name, two prices and date columns, spread
        // over the full page width with no borders.
        Table datatable = new Table(5);
        datatable.setPadding(0);
        datatable.setSpacing(6);

        float[] headerwidths = { 12, 42, 16, 16, 14 };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);

        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * One full-width column used for each title line in PageHead; its offset comes from the logo
     * offset setting.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);

        float[] headerwidths = { 100 };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);

        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Same widths as getTable so the header columns line up with the data rows; only thin top and
     * bottom borders are drawn.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {

        Table datatable = new Table(5);
        datatable.setPadding(0);
        datatable.setSpacing(6);

        float[] headerwidths = { 12, 42, 16, 16, 14 };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);

        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Table.BOTTOM | Table.TOP);
        datatable.setDefaultCellBorder(Table.BOTTOM | Table.TOP);

        return datatable;
    }

    /**
     * Any exception is printed and the rest of the header is skipped for that page, while the
     * report itself goes on.
     */
    private void PageHead(String[] args) {

        try {

            // Font s putanje iz postavki

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

            PdfContentByte cb = writer.getDirectContent();

            // Parametrizacija veličine odtiska logoa

            float a = 100f;
            float b = 50f;
            float x = 400f;
            float y = 790f;

            try {

                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Image jpeg = Image.getInstance(logoFile);
                jpeg.scaleToFit(a, b);

                // The matrix scales the image to its fitted size and puts its lower-left corner at
                // x, y; the direct content sits outside the document flow, so the logo does not
                // push the tables down.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Table tablenaslov = null;
            Cell cellnaslov = null;

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("CJENIK ARTIKALA "), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.setOffset(F_logoOfset);

            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

            String ddd = args[7].trim();
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            String ddd_1 = args[8].trim();
            String dday_1 = ddd_1.substring(0, 2);
            String dmonth_1 = ddd_1.substring(3, 5);
            String dyear_1 = ddd_1.substring(6);

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(
                    "Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "."
                            + dyear_1 + "."),
                    cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // A negative offset pulls this line up toward the title above it.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);

            // Queried again on every page to fill w_naztrg for the shop line below.
            citaj_trgovinu();

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(
                    new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  "
                            + (w_naztrg == null ? "" : w_naztrg.trim())), cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);

            // Zaglavlje tablice s borderima

            Table zagtable1 = getTableZaglavlje1();
            Cell cellz = new Cell(new Phrase(" ", cour10b));

            cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("VP. cijena"), cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("MP.cijena"), cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Datum cijene"), cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            // Offset 0 places the column header directly under the shop line.
            zagtable1.setOffset(0);

            document.add(zagtable1);

        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Ispis potpisa i broja stranica u podnozju; ukupan broj stranica
    // upisuje se u predlozak pri zatvaranju dokumenta.

    private class MyPageEvents extends PdfPageEventHelper {

        /**
         * Set in onOpenDocument; onEndPage and onCloseDocument use them without checks.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
                cb = writer.getDirectContent();
                // A 50 x 50 placeholder whose content is written only at close, yet shows on every
                // page that references it.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        /**
         * The 4-point signature is drawn centered at x=24, y=14, and the page label is
         * right-aligned to end at x=534, y=18, where the template adds the total right after the
         * slash.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();

            String potpis = "Example Company";

            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

            cb.endText();
            cb.addTemplate(template, 534, 18);
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, so a three-page report
            // reads 4 and writes "3".
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    /**
     * Always returns true; only the first matching row is used, and on a query failure w_naztrg
     * keeps its previous value.
     */
    private boolean citaj_trgovinu() {

        try {

            String sql = "select t1.poduzece,        t1.siftrg  ,"
                    + "        t1.sifpart ,        t2.nazpart1    " + "from  ttrgovin t1 ,tpartner t2 "
                    + "where t1.poduzece = ?" + " and   t1.siftrg   = ?"
                    + " and   t1.poduzece = t2.poduzece " + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";

            // Dohvacaj naziv trgovine
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    // Cuts the name to 35 characters; a shorter name makes substring throw, and
                    // the full name is then used instead.
                    w_naztrg = rs.getString(4).substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString(4);
                }

            } else {
                // Placeholder text shown in the shop line when no shop and partner row matches.
                w_naztrg = "Trgovina misteriozno nestala!";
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
     * Always returns true; with no matching row, or on a query failure, the ini logo settings stay
     * in force.
     */
    private boolean citaj_logo() {

        try {

            String sql = "select *    " + "from tlogo "
                    + " where poduzece = ?"
                    + " and   oj       = ?";

            // Dohvacaj podatke o logu
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                // The logo path is relative to the working directory under resources/, and each
                // column is trimmed, so a null column throws and leaves the remaining values from
                // the ini.
                logoFile = "resources/" + rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxs").trim();
                logoposY = rs.getString("logoposys").trim();
                logoOfset = rs.getString("logoofsets").trim();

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

}
