/*
 * Builds a PDF summary of the wstanstat table: how many rows there are, how many have a non-zero
 * izjava, the percentage, and a breakdown of counts grouped by broj_osoba and izjava. The
 * constructor drives the whole run. It reads settings from IniXml and filter values from the
 * arguments, opens an A4 document with a footer page event, and calls Report0, which opens the
 * connection and writes the tables. It then closes the document and the connection and passes the
 * file path to Fun.run. PageHead and writer_fitsPage are called from Report0 so the column header
 * repeats whenever a row would not fit on the page.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Each run uses one instance: document, writer and con are set in the constructor or Report0 and
 * shared by Report0, PageHead and the page events.
 */
public class Fu09p18_1 {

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

    String logoFile = "";

    String logoX = "";

    String logoY = "";

    String logoposX = "";

    String logoposY = "";

    String logoposXr = "";

    String logoposYr = "";

    String logoOfset = "";

    String fontpath = "";

    String fontpathb = "";

    float F_logoOfset = (float) 0.0;

    String outFile = "";

    boolean bcsv = false;

    boolean boutfile = false;

    String CRLF = System.getProperty("line.separator");

    BufferedWriter out = null;

    /**
     * Opened in Report0 and closed by the constructor, on both the normal path and the BMException
     * path.
     */
    Connection con;

    PreparedStatement stmt_read2017 = null;

    PreparedStatement stmt_read2019 = null;

    PreparedStatement stmt_ins = null;

    String naziv_liste = "Pregled izjava i racuna - stanovništvo 2";

    String w_poduzece = "0";

    String w_nivo = "0";

    String w_skladiste = "0";

    String w_trgovina = "0";

    String w_godina = "0";

    String w_status = "0";

    String w_operater = "0";

    String w_datumod = "";

    String w_datumdo = "";

    String stdateFormat = "dd.MM.yyyy";

    String dateFormat = "dd/MM/yyyy";

    int w_godina_1 = 0;

    int w_godina_2 = 0;

    int sezobj = 0;

    String where_uvjet = "";

    /**
     * Reused for each of the three queries in Report0; each prepareStatement replaces the previous
     * reference.
     */
    PreparedStatement stmt = null;

    int w_sifpart_od = 1;

    int w_sifpart_do = 999999;

    String w_outFile = "";

    int sirina_razreda = 10;

    /*
     * konstruktor
     */
    public Fu09p18_1(String[] args) throws BMException {
        try {
            // Loads the settings that IniXml.opcije is read from below; a failure here is only
            // printed, and construction carries on.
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Provisional name only; it is replaced by the temp file path below unless creating that
        // file fails.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // Needs at least eight arguments. A shorter array throws ArrayIndexOutOfBoundsException
        // out of the constructor before any try block, so main's BMException catch does not handle
        // it.
        w_poduzece = args[0];

        w_nivo = args[1];

        w_skladiste = args[2];

        w_trgovina = args[3];

        w_godina = args[4];

        w_status = args[5];

        w_operater = args[6];

        // args[7] must be an integer string, otherwise NumberFormatException escapes the
        // constructor.
        sirina_razreda = Integer.parseInt(args[7]);

        // ako je definiran parametar izlaznog file-a
        if (w_outFile.compareTo("") != 0) {
            boutfile = true;
        }
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // Creates a new file in pdfDirectory whose name starts with naziv_liste, has a
            // generated middle part and ends in .pdf, so repeated runs do not write over each
            // other's output.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        fontpath = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";

        fontpathb = IniXml.opcije.get("fontpathkb", "N/A");

        // If logoOfset is absent, the "N/A" default does not parse and NumberFormatException
        // escapes the constructor.
        F_logoOfset = Float.parseFloat(logoOfset);
        try {
            // A4 with margins left 26, right 26, top 25, bottom 25 points; the 25-point bottom
            // margin lies below the 50-point limit used by writer_fitsPage.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // obrada PageEvent-a
            MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
            // The event is registered before document.open() because onOpenDocument, which runs on
            // open, creates the font and the page-total template that onEndPage needs.
            writer.setPageEvent(events);

            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Fu.java ver. 1.00");
            document.addSubject(Fun.Convert("Pregled izjava i računa"));
            document.open();

            // Report0 logs its own errors and rethrows them as BMException, so a failed report
            // is not opened.
            Report0();

            // end of write
            document.close();
            // boutfile is true only when w_outFile is non-empty, and only then is out closed.
            if (boutfile) {
                out.close();
            }

            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The final path, either the temp file or the fallback name, is passed to Fun.run as a
            // one-element array.
            String[] ppp = { sNameOfPdf };
            Fun.run(ppp);

        } catch (BMException ep) {
            // Only BMException reaches the caller; every other failure is logged here and the
            // constructor returns normally. The rethrow skips the close above, so Report0's own
            // connection is closed here.
            try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @throws BMException
     */
    private void Report0() throws BMException {
        // Any exception in the body is printed and rethrown as BMException, so the constructor
        // skips closing the document and goes to its BMException handler.
        try {
            try {
                String databaseDriverName = dbDriver;
                // Loads the JDBC driver class named in the dbDriver setting before DriverManager
                // is asked for a connection.
                Class.forName(databaseDriverName).newInstance();
                // A failed connection is only logged; con stays null and the first
                // prepareStatement below throws, which the outer catch rethrows as BMException.
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Total row count; it is read as a double so the percentage below uses floating-point
            // division.
            String strsql = "select count(*) FROM wstanstat";
            stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            ResultSet rs = stmt.executeQuery();
            double ukupno_korisnika = 0;
            if (rs.next()) {
                ukupno_korisnika = Fun.myGetDouble(rs, 1);
            }
            System.out.println(" Ukupno korisnika = " + ukupno_korisnika);
            rs.close();

            strsql = "select count(*) FROM wstanstat where izjava <> 0";
            stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            rs = stmt.executeQuery();
            double ukupno_korisnika_sa_izjavom = 0;
            if (rs.next()) {
                ukupno_korisnika_sa_izjavom = Fun.myGetDouble(rs, 1);
            }
            System.out.println(" Ukupno korisnika sa izjavom = " + ukupno_korisnika_sa_izjavom);

            // The font is loaded from the classpath path set in the constructor with Cp1250
            // encoding and embedded (true), so the Croatian letters in the labels render.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font times7 = new Font(wtimes, 10, Font.NORMAL);
            int i = 0;
            PdfPCell cell = null;
            PdfPTable datatable = null;
            DecimalFormat nf2 = new DecimalFormat("####,###,##0.00");
            DecimalFormat fposto = new DecimalFormat("##0.00");
            DecimalFormat fbroj = new DecimalFormat("###0");
            String slog = "";

            // A six-column table in which each cell spans all six columns, so the three totals
            // stack as three full-width lines.
            datatable = getTable();
            datatable.setSpacingBefore(5);
            cell = new PdfPCell(new Phrase("Ukupno stalnih stanara = " + fbroj.format(ukupno_korisnika), times7));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(6);
            datatable.addCell(cell);
            cell = new PdfPCell(new Phrase("Ukupno izjava = " + fbroj.format(ukupno_korisnika_sa_izjavom), times7));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(6);
            datatable.addCell(cell);
            // Worked example: 800 rows with 600 declarations gives 600 / 800 * 100 = 75, printed
            // as "75.00 %". With zero rows, 0.0 / 0.0 gives NaN.
            double p1 = ukupno_korisnika_sa_izjavom / ukupno_korisnika * 100;
            cell = new PdfPCell(new Phrase("Postotak prispjelih izjava = " + fposto.format(p1) + " %", times7));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(6);
            datatable.addCell(cell);
            document.add(datatable);

            // Rows come sorted by broj_osoba, then izjava, which is what the blank-repeat logic in
            // the loop relies on.
            strsql = "select broj_osoba, izjava, count(*) from wstanstat where izjava <> 0 group by broj_osoba, izjava order by broj_osoba, izjava ";
            stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            rs = stmt.executeQuery();
            // The header is written once before the first data row; the loop writes it again after
            // every page break.
            PageHead(); // zaglavlje tabele sa nazivima kolona
            int broj_osoba;
            int spremnik;
            int broj_izjava;
            // Starts at 0, so a first group whose broj_osoba is 0 also prints with a blank first
            // column.
            int old_broj_osoba = 0;
            while (rs.next()) {
                i++;

                // Each result row is its own four-column table so that its height can be checked
                // against the space left before it is added.
                datatable = getTable1();
                datatable.setSpacingBefore(5);

                broj_osoba = Fun.myGetInt(rs, 1);
                spremnik = Fun.myGetInt(rs, 2);
                broj_izjava = Fun.myGetInt(rs, 3);

                // Prints broj_osoba only on the first row of each group. Example: rows (2,120,5),
                // (2,240,3), (3,120,4) show "2", then blank, then "3" in the first column.
                if (old_broj_osoba != broj_osoba) {
                    cell = new PdfPCell(new Phrase(fbroj.format(broj_osoba), times7));
                    old_broj_osoba = broj_osoba;
                }
                else {
                    cell = new PdfPCell(new Phrase("", times7));
                }
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.NO_BORDER);
                datatable.addCell(cell);
                cell = new PdfPCell(new Phrase(fbroj.format(spremnik), times7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.NO_BORDER);
                datatable.addCell(cell);
                cell = new PdfPCell(new Phrase(fbroj.format(broj_izjava), times7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.NO_BORDER);
                datatable.addCell(cell);
                // The fourth, widest column stays empty and only pads the row to match the header
                // layout.
                cell = new PdfPCell(new Phrase("", times7));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.NO_BORDER);
                datatable.addCell(cell);
                if (datatable != null) {
                    // If the row would reach below 50 points, a new page starts and the header
                    // repeats before the row is added.
                    if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
                        document.newPage();
                        PageHead(); // zaglavlje tabele sa nazivima kolona
                    }
                    document.add(datatable);
                    datatable = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Draws a footer on every page: a small centred signature on the left and "Strana N / " at the
     * right margin, followed by a shared template that receives the total page count only when the
     * document closes.
     */
    public static class MyPageEventsA4fu09 extends PdfPageEventHelper {

        PdfContentByte cb;

        PdfTemplate template;

        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Built-in Helvetica with Cp1252 is used for the footer; a failure here is
                // swallowed, leaving bf, cb and template unset.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                // A 50 by 50 point template is drawn on every page, and its content is filled in
                // once by onCloseDocument.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            String potpis = "Acme Soft Information Systems";
            cb.setFontAndSize(bf, 6);
            // The signature is centred on x = 80 and sits 18 points above the page bottom.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 80, 18, 0);
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            // Right-aligned at document.right(), so the text ends exactly where the template is
            // placed afterwards.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, document.right(), 18, 0);

            cb.endText();
            // ukupni broj stranica upisuje se u template pri zatvaranju dokumenta
            cb.addTemplate(template, document.right(), 18);
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // When the document closes, the writer's page number is already one past the last
            // page, so 1 is subtracted. Example: after 3 pages it reports 4, and "3" is written.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }

    }

    private PdfPTable getTable() throws BadElementException, DocumentException {
        // Relative widths 30:10:10:10:10:10 across the full page width; every cell Report0 adds
        // here spans all six columns.
        float[] headerwidths = { (float) 30, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10 };

        PdfPTable datatable = new PdfPTable(6);
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    }

    private PdfPTable getTable1() throws BadElementException, DocumentException {
        // Relative widths 20:20:20:40 over 100% of the width; the header and data rows use the
        // same layout so their columns line up.
        float[] headerwidths = { (float) 20, (float) 20, (float) 20, (float) 40};

        PdfPTable datatable = new PdfPTable(4);
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    }

    /**
     * Zaglavlje tabele
     */
    private void PageHead() {
        // Errors are only printed, so a failed header leaves the page without column titles while
        // the report carries on.
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font times7 = new Font(wtimes, 10, Font.NORMAL);
            PdfPCell cell = null;
            PdfPTable datatable = null;

            datatable = getTable1();
            datatable.setSpacingBefore(5);
            cell = new PdfPCell(new Phrase("Broj članova", times7));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);
            cell = new PdfPCell(new Phrase("Spremnik u litrama", times7));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);
            cell = new PdfPCell(new Phrase("Broj korisnika", times7));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);
            cell = new PdfPCell(new Phrase("", times7));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);
            document.add(datatable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Provjera stane li jos pomak tocaka na trenutnu stranicu iznad donje granice od 50.
     **/
    protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
        // Passing false asks for the current y position in points without preparing a new line; y
        // decreases down the page.
        float trenutna_pozicija = writer.getVerticalPosition(false);
        // Example: at y = 120, a 60-point row leaves 60 and fits, while an 80-point row leaves 40,
        // which is below 50, so the row does not fit.
        if ((trenutna_pozicija - pomak) < 50) {
            return false;
        }
        return true;
    }

    public static void main(String[] args) {
        try {
            // All work, including opening the result, happens inside the constructor.
            Fu09p18_1 m = new Fu09p18_1(args);
            try {
                m.wait();
            } catch (Exception e) {
            }

        } catch (BMException e) {
            // A BMException from the constructor is printed and shown in a dialog through
            // Fun.ErrDialog with a null parent.
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
}
