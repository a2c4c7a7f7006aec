/*
 * Builds a PDF report, and optionally a semicolon-separated text file, of issued kolizl, value and
 * vrabat summed per sifskla and sifart, for the sifpart in args[7] over a date range. main reads
 * settings through IniXml, opens the PDF under a temp name and calls Report0. Report0 opens the
 * database connection, runs one grouped query and walks its rows in sifskla, sifart order. Each
 * row goes through red_liste with a latest price from citaj_cijenu, and a change of sifskla
 * triggers red_ukupno for the previous warehouse. PageHead and stampaj_skladiste are redrawn
 * whenever a table no longer fits the page. The static document and writer, the connection and the
 * running w_ fields are shared state, so Report0 must run between document.open() and
 * document.close(), and main closes the connection.
 */
package hr.obradex.mpvp.vp01p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Instance state below is filled by main and Report0 and read by the printing helpers, so those
 * helpers are not meant to be called on their own.
 */
public class Vp01p04_1 {

    /**
     * Shared by every printing method; created and opened in main, and closed there after Report0
     * returns.
     */
    static Document document = null;

    /**
     * Used by Report0, red_liste and red_ukupno to test with fitsPage whether a table still fits
     * before it is added.
     */
    static PdfWriter writer;

    public String databaseDirectory = "";
    /**
     * First set to pdfDirectory + naziv_cjenika + "-" + args[7] + ".pdf", then replaced by the
     * path of a temp file when createTempFile succeeds.
     */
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
     * Parsed from the logoOfset setting; getTableNaslov uses it as the spacing before each title
     * table.
     */
    public float F_logoOfset;

    /**
     * Opened in Report0 and closed in main, both after a successful run and in its catch block.
     */
    public Connection con;
    public String naziv_cjenika = "Kumulativ za kupca_";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    /**
     * Inclusive sifskla range taken from args[8] and args[9] and pasted into both queries with
     * between.
     */
    public int w_sifsklaod = 0;
    public int w_sifsklado = 0;

    public int w_sifpart = 0;
    /**
     * Read from args[20]; 1 switches the partner filter to every tpartner row whose trimmed oib
     * equals the oib of w_sifpart.
     */
    public int p_oib = 0;

    public String w_ddd = "";
    public String w_dday = "";
    public String w_dmonth = "";
    public String w_dyear = "";

    public String w_nazmje = "";
    public String w_nazpart = "";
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
     * sifskla of the warehouse whose subtotal is currently running; each row's w_sifskla is
     * compared with it to detect a change.
     */
    public int w_sifsklas = 0;
    public String w_barcode = "";
    public String w_nazart = "";
    public String w_nazskla = "";
    public double w_kolizl = 0;
    public double w_vrijednost = 0;
    public double w_vrabat = 0;
    public double w_procije = 0;
    /**
     * w_sumav, w_sumar and w_sumak hold value, rabat and quantity for the current warehouse and
     * are reset on each change; the wt_ fields keep running over the whole report.
     */
    public double w_sumav = 0;
    public double w_sumar = 0;
    public double wt_sumav = 0;
    public double wt_sumar = 0;
    public double w_sumak = 0;
    public double wt_sumak = 0;
    public double w_pstp = 0;
    public int wbrojac = 0;

    public int ppppp = 0;

    public int i = 0;

    public double pom_calc = 0;

    String w_outFile = "";
    /**
     * True when args[17] is non-empty; out is then opened on that path, and every article row and
     * title line is also written there.
     */
    boolean boutfile = false;

    BufferedWriter out = null;

    /**
     * When this is 1, the barcode is printed before the article name in the PDF row; it is read
     * once per run through Fun.GetCheck with default "0".
     */
    int w_dali_barcod = 0;

    String w_oib = "";

    /**
     * Holds the platform line separator, so the text file ends its lines with "\n" on Unix and
     * "\r\n" on Windows, whatever the field's name says.
     */
    String CRLF = System.getProperty("line.separator");

    /**Reports a start of program*/
    public void main(String args[]) {
        // This is an instance method, so the caller builds the object and passes at least 21
        // arguments, because args[20] is read below. args[7], [8], [9] and [20] must parse as int,
        // or NumberFormatException ends the run here.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifpart = Integer.parseInt(args[7]);
        w_sifsklaod = Integer.parseInt(args[8]);
        w_sifsklado = Integer.parseInt(args[9]);
        p_oib = Integer.parseInt(args[20]);

        try {
            // Loads the settings that the IniXml.opcije lookups below read; a failure is only
            // printed, and the run goes on.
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

        // Example: pdfDirectory "/pdf/" and args[7] " 42 " give "/pdf/Kumulativ za kupca_-42.pdf".
        // pdfDirectory needs its own trailing separator because the parts are joined as plain
        // text.
        sNameOfPdf = new StringBuilder(pdfDirectory).append(naziv_cjenika).append("-").append(args[7].trim()).append(".pdf").toString();

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // createTempFile inserts a generated part between the prefix and ".pdf" inside
            // pdfDirectory, so runs for the same partner get separate files. If it throws, the
            // name built above is kept.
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
        // This line is outside any try. A missing logoOfset yields "N/A", Float.parseFloat throws
        // NumberFormatException, and main ends before any PDF is opened.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {

            // A4 page with margins of 26 points left and right and 25 points top and bottom.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // Must be registered before document.open() so that onOpenDocument runs and prepares
            // the footer template.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

            document.addAuthor("Northwind d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Kumulativ za kupca"));

            document.open();

            // out has to exist before Report0 runs, because PageHead inside Report0 already writes
            // the title lines to it.
            w_outFile = args[17];
            if (w_outFile.compareTo("") != 0) {
                boutfile = true;
                out = new BufferedWriter(new FileWriter(w_outFile));
            }

            Report0(args);

            // Closing the document fires onCloseDocument, which writes the page total into the
            // shared footer template.
            document.close();
// zatvaram bazu nakon ispisa
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Handed to Fun.run only after the PDF has been closed and is complete.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure anywhere above still closes the connection, provided Report0 got as far as
            // opening it.
            try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
            // passed on, so the screen does not report a CSV export that failed as saved
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the whole report body. Rows arrive ordered by warehouse and article, and a warehouse subtotal is
     * printed whenever the warehouse code changes between rows.
     */
    private void Report0(String[] args) {
        try {

            boolean boProlaz = true;

            // Repeats the parsing done in main, so Report0 relies on the same argument layout.
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            w_sifpart = Integer.parseInt(args[7]);
            w_sifsklaod = Integer.parseInt(args[8]);
            w_sifsklado = Integer.parseInt(args[9]);
            // Dates in args[10] and args[11] are read by position: characters 0-1 are the day, 3-4
            // the month, and 6 onward the year. So "DD.MM.YYYY" yields DD, MM and YYYY, and any
            // single separator character works. A shorter string throws
            // StringIndexOutOfBoundsException.
            String ddd = args[10].trim();
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            ddd = args[11].trim();
            String dday_1 = ddd.substring(0, 2);
            String dmonth_1 = ddd.substring(3, 5);
            String dyear_1 = ddd.substring(6);

            w_sifartod = args[12].trim();
            w_sifartdo = args[13].trim();
            w_sifrogrod = args[14].trim();
            w_sifrogrdo = args[15].trim();

// baza
            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class named in dbDriver so that DriverManager can find it; a
                // failure is only printed, and con stays null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

// parametar za ispis barcoda
            w_dali_barcod = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "Vp01p04_1", "DALI_BARCOD", "0"));

            int w_vlasnik = Integer.parseInt(args[16].trim());
            // There are three partner filters. By default only invoices whose t3.sifpart equals
            // w_sifpart are taken. args[16] = 1 compares t3.vlapart instead, and w_sifpart 0 drops
            // the filter entirely. Example: w_sifpart 42 with args[16] 1 gives " and  t3.vlapart
            // = 42".
            String w_partner = " and  t3.sifpart  = " + w_sifpart;//odabran kupac
            if (w_vlasnik == 1) {
                w_partner = " and  t3.vlapart  = " + w_sifpart;//vlasnik kupca
            }
            if (w_sifpart == 0) {
                w_partner = " ";//svi
            }

            // p_oib 1 overrides all three cases above: w_oib is fetched for w_sifpart, and the
            // filter matches every sifpart whose trimmed oib equals it. This adds two
            // placeholders, which bindPartner fills.
            if (p_oib == 1) {
                w_oib = donesi_oib(new StringBuilder()
                        .append(w_sifpart).toString());
                w_partner = " and t3.sifpart  in ( select sifpart from tpartner where t1.poduzece = ?::numeric and trim(oib)= ?)  ";
            }

            w_sifpromod = args[18];
            w_sifpromdo = args[19];

// definiranje zaglavlja u PDF
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            // The base font uses Cp1250 and is embedded, so the Central European letters in
            // captions and names print with the configured font file.
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            // Returns one row per sifskla, sifart, nazart and barcode (group by 1,2,3,4). Each row
            // sums kolizl, kolizl times vpcije, and vrabat, with the money columns passed through
            // iznosi_old with t1.godizd and w_godina. The t4 subquery keeps one barcode per sifart
            // through distinct on, and coalesce turns a missing barcode into an empty string. Rows
            // come ordered by sifskla then sifart, which the subtotal logic below depends on.
            String sql = "select  t1.sifskla,  t1.sifart ,  t1.nazart,"
                    + "  coalesce(t4.barcode,'') as barcode, "
                    + " sum(t1.kolizl) as kolizl ,"
                    + "  sum(t1.kolizl * iznosi_old(t1.vpcije, t1.godizd::numeric, ?::numeric) ) as vrijednost, "
                    + " sum( iznosi_old(t1.vrabat, t1.godizd::numeric, ?::numeric) ) as vrabat "
                    + " from tizdsta_vp t1 left join "
                    + "           (select distinct on (sifart) "
                    + "                sifart,  "
                    + "                barcode  "
                    + "            from tbarcod "
                    + "            where "
                    + "                poduzece= ?::numeric "
                    + "            order by 1) t4 on t4.sifart=t1.sifart , tartikli t2, tizdgla_vp t3 "
                    + " where "
                    + "      t1.poduzece = t3.poduzece "
                    + "  and t1.godizd   = t3.godizd   "
                    + "  and t1.sifskla  = t3.sifskla   "
                    + "  and t1.brojizd  = t3.brojizd   "
                    + "  and t1.poduzece = ?::numeric" + w_partner + " and  t1.sifskla  between  " + w_sifsklaod + " and " + w_sifsklado + " and  "
                    + "t1.datizl  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
                    + " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
                    + " and  t2.poduzece = t1.poduzece "
                    + " and  t2.sifart   = t1.sifart "
                    + " and  t2.sifart   between  ?::numeric and ?::numeric and  t2.sifrogr  between  ?::numeric and ?::numeric and  t3.sifprom  between  ?::numeric and ?::numeric group by 1,2,3,4 "
                    + " order by  t1.sifskla, t1.sifart";

            Fun.MyDebug(sql);
            PreparedStatement stmt = con.prepareStatement(sql);
            // Placeholders are bound in text order: w_godina twice for iznosi_old, w_poduzece for
            // the barcode subquery, w_poduzece for t1, then the partner pair if p_oib is 1, then
            // the three ranges. Example: with p_oib 0 the sifart start sits at 5; with p_oib 1 it
            // moves to 7.
            int idx = 1;
            stmt.setString(idx++, w_godina);
            stmt.setString(idx++, w_godina);
            stmt.setString(idx++, w_poduzece);
            stmt.setString(idx++, w_poduzece.trim());
            idx = bindPartner(stmt, idx);
            stmt.setString(idx++, w_sifartod);
            stmt.setString(idx++, w_sifartdo);
            stmt.setString(idx++, w_sifrogrod);
            stmt.setString(idx++, w_sifrogrdo);
            stmt.setString(idx++, w_sifpromod);
            stmt.setString(idx++, w_sifpromdo);
            ResultSet rs = stmt.executeQuery();
// just call PageHead() for first header of document
            PageHead(args);
            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
            // PageHead has just printed the title and captions and written three title lines to
            // out, so the text file's caption line comes after them. The captions follow the field
            // order that red_liste writes.
            if (boutfile) {
                String rec = new StringBuilder().append("Šifra").append(";").append("Barcode").append(";").append("Naziv artikla").append(";").append("Količina").append(";").append("Vrijednost").append(";").append("Rabat").append(";").append("Zadnja cijena")
                        .append(CRLF).toString();
                out.write(rec);
            }
            while (rs.next()) {
                // Runs only on the first row: it records that row's sifskla, reads the warehouse
                // name and prints the warehouse heading. When the query returns no rows, this
                // never runs and w_sifsklas stays 0.
                if (boProlaz) {
                    boProlaz = false;
                    w_sifsklas = Fun.myGetInt(rs, "sifskla");
                    citaj_skladiste();
                    stampaj_skladiste();
                }
                w_sifskla = Fun.myGetInt(rs, "sifskla");
                w_sifart = Fun.myGetInt(rs, "sifart");
                w_nazart = Fun.myGetString(rs, "nazart");
                w_barcode = Fun.myGetString(rs, "barcode").trim();
                w_kolizl = Fun.myGetDouble(rs, "kolizl");
                w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
                w_vrabat = Fun.myGetDouble(rs, "vrabat");

                // One extra query per row, giving the latest net price of this sifart under the
                // same filters and date range.
                w_procije = citaj_cijenu(w_sifart, w_partner,
                        new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString(),
                        new StringBuilder().append(dyear_1).append("-").append(dmonth_1).append("-").append(dday_1).toString());

                // A new sifskla closes the previous warehouse: red_ukupno prints its subtotal
                // while w_sifsklas still names it, and then the running sums restart from zero.
                // Example: rows in warehouses 1, 1, 2 print the subtotal of 1 before the first row
                // of 2.
                if (w_sifsklas != w_sifskla) {
                    red_ukupno(args);
                    w_sifsklas = w_sifskla;
                    w_sumav = 0;
                    w_sumar = 0;
                    w_sumak = 0;
                }
                red_liste(args);
                // These sums are added after the change check, so a row from a new warehouse goes
                // into the freshly reset sums, not into the subtotal that was just printed.
                w_sumav += w_vrijednost;
                w_sumar += w_vrabat;
                wt_sumav += w_vrijednost;
                wt_sumar += w_vrabat;
                w_sumak += w_kolizl;
                wt_sumak += w_kolizl;
            } //while (rs.next())
            // Prints the subtotal of the last warehouse. It also runs when the query returned no
            // rows, in that case with w_sifsklas 0 and zero sums.
            red_ukupno(args);

            Table zagk;
            zagk = getTableZagk();
            zagk.setOffset(5);
            Cell cellz = null;
            cellz = new Cell(new Phrase(" ", cour10b));
            // The grand total row is a label spanning three columns, then wt_sumav and wt_sumar,
            // then an empty cell, which gives six cells for the six widths.
            cellz = new Cell(new Phrase(Fun.Convert("Ukupno za kupca"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setColspan(3);
            zagk.addCell(cellz);

            cellz = new Cell(new Phrase(f_cijena.format(wt_sumav), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagk.addCell(cellz);
            cellz = new Cell(new Phrase(f_cijena.format(wt_sumar), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagk.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagk.addCell(cellz);
            zagk.setOffset(-5);
            // If the total no longer fits, a new page first gets the page and warehouse headings,
            // so the total is not printed alone on a blank page.
            if (!writer.fitsPage(zagk)) {
                document.newPage();
                PageHead(args);
                stampaj_skladiste();
            }

            document.add(zagk);

            // An empty cell with a bottom border, drawn as a closing rule under the total.
            Table crta = getTableCrta();
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-15);
            document.add(crta);

            rs.close();
            stmt.close();
            // Closing out flushes the buffered text file. This line is reached only on success,
            // because an exception jumps to the catch.
            if (boutfile) {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    } //Report0()

    /**
     * One full-width column. Border code 2 is Rectangle.BOTTOM, so each cell draws only a bottom
     * line, which serves as a horizontal rule.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);

        float[] headerwidths = {100}; // percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(2);
        datatable.setDefaultCellBorder(2);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Borderless six-column layout for article rows, subtotals and warehouse headings. Widths 10,
     * 45, 10, 15, 12 and 8 add up to 100 and match the six captions in PageHead.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(6.0f);

        float[] headerwidths = {10, 45, 10, 15, 12, 8};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Single borderless column for the centered title lines; the spacing before it comes from
     * logoOfset unless the caller sets its own offset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100}; // percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Same six widths as getTable, but border code 3 (TOP plus BOTTOM) draws lines above and below
     * the caption row.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(4.0f);
        float[] headerwidths = {10, 45, 10, 15, 12, 8};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(3);

        datatable.setDefaultCellBorder(3);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Same layout as getTable except for spacing 4 instead of 6; used only for the grand total
     * row.
     */
    private Table getTableZagk() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(4.0f);
        float[] headerwidths = {10, 45, 10, 15, 12, 8};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Prints one article row to the PDF and, if requested, to the output file.
     */
    private void red_liste(String[] args) {
        try {
            /* definiranje fonta koji koristim */
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);

            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
            DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

            // Offset -13 pulls each row up toward the one before it, so consecutive article rows
            // sit close together.
            Table datatable = getTable();
            datatable.setOffset(-13);

            Cell cell = null;
            cell = new Cell(new Phrase(new StringBuilder().append(w_sifart).toString(), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // Example: with w_dali_barcod 1, barcode B and name N, the cell shows "B N". The
            // barcode is left out when the flag is not 1 or the barcode is empty.
            cell = new Cell(new Phrase((w_dali_barcod == 1 && w_barcode.length() > 0 ? new StringBuilder().append(w_barcode).append(" ").toString() : "") + w_nazart.trim(), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRowspan(1);
            datatable.addCell(cell);

            // Quantity is shown with three decimals and the money columns with two. For example,
            // 2.5 becomes "2.500" and 1234.5 becomes "1,234.50" in an English default locale.
            cell = new Cell(new Phrase(f_cijena3.format(w_kolizl), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(w_vrijednost), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(w_vrabat), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(w_procije), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // Before adding a row that would run off the page, a new page gets the page and
            // warehouse headings, so every page starts with the captions.
            if (!writer.fitsPage(datatable)) {
                document.newPage();

                PageHead(args);
                stampaj_skladiste();
            }

            document.add(datatable);
            if (boutfile) {
                // Writes the same six values, each followed by ';' (including the last), then the
                // line separator. Numbers use the same formats as the PDF.
                out.write(new StringBuilder().append(w_sifart).append(";").append(w_barcode.trim()).append(";").append(w_nazart.trim()).append(";").append(f_cijena3.format(w_kolizl)).append(";").append(f_cijena.format(w_vrijednost)).append(";").append(f_cijena.format(w_vrabat)).append(";")
                        .append(f_cijena.format(w_procije)).append(";").toString());
                out.write(CRLF);
            }
        } catch (Exception e) {
            // An error on one row is printed, and the loop in Report0 continues with the next row.
            e.printStackTrace();
        }


    }

    /**
     * Prints the subtotal for w_sifsklas from w_sumak, w_sumav and w_sumar. Report0 calls it
     * before it resets those sums and moves w_sifsklas on.
     */
    private void red_ukupno(String[] args) {

        // Reads the name of the warehouse being closed, which may differ from the name read last
        // for the heading.
        citaj_skladiste();
        try {
            /* definiranje fonta koji koristim */
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.BOLD);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);

            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

            Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-20);

            // The rule is placed first; if it does not fit, the new page repeats the page and
            // warehouse headings above it.
            if (!writer.fitsPage(crta)) {
                document.newPage();
                PageHead(args);
                stampaj_skladiste();

            }
            document.add(crta);
            document.add(newLine);

            document.add(newLine);
            Table zagtable1 = getTableZaglavlje1();
            Cell cellz2 = new Cell(new Phrase(" ", cour10b));
            zagtable1 = getTable();
            zagtable1.setOffset(-30);
            document.add(newLine);

            // The label spans two columns and quantity, value and rabat fill three more;
            // autoFillEmptyCells supplies the sixth cell.
            cellz2 = new Cell(new Phrase(Fun.Convert(new StringBuilder().append("Ukupno za skladište ").append(w_sifsklas).append(" ").append(w_nazskla.trim()).toString()), cour10b));
            cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz2.setColspan(2);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_cijena.format(w_sumak), cour10));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_cijena.format(w_sumav), cour10b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_cijena.format(w_sumar), cour10b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz2);

            // On overflow only the page heading is repeated, and offset -15 replaces -30 for this
            // first table on the new page.
            if (!writer.fitsPage(zagtable1)) {
                document.newPage();
                PageHead(args);
                zagtable1.setOffset(-15);

            }

            document.add(zagtable1);
            document.add(newLine);


        } catch (Exception e) {
            // Failures are printed, and the report continues without this subtotal.
            e.printStackTrace();
        }
    }

    /**
     * Prints the warehouse heading.
     */
    private void stampaj_skladiste() {
        try {
            /* definiranje fonta koji koristim */
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);
            Table zagtable1 = getTableZaglavlje1();
            Cell cellz2 = new Cell(new Phrase(" ", cour10b));
            zagtable1 = getTable();
            // Offset -85 pulls the heading up toward the content printed above it.
            zagtable1.setOffset(-85);
            document.add(newLine);
            // Shows w_sifsklas and w_nazskla, so citaj_skladiste must already have run for the
            // same warehouse.
            cellz2 = new Cell(new Phrase(Fun.Convert(new StringBuilder().append("Skladište  ").append(w_sifsklas).append(" - ").append(w_nazskla.trim()).toString()), cour10b));
            cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz2.setColspan(3);
            zagtable1.addCell(cellz2);

            document.add(zagtable1);
            zagtable1 = getTable();
            zagtable1.setOffset(5);

            document.add(zagtable1);
            document.add(newLine);
            document.add(newLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the page heading with the report title, filters and column captions.
     */
    private void PageHead(String[] args) {
        try {
            /* definiranje fonta koji koristim */
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);

            // Runs on every call, including each page break; w_nazpart then feeds the title line.
            citaj_partnera();

            Table tablenaslov;
            tablenaslov = getTableNaslov();

            // When args[7] is 0, the looked-up name is replaced so that the title covers all
            // partners.
            if (Integer.parseInt(args[7].trim()) == 0) {
                w_nazpart = "ZA SVE KUPCE ! ";
            }

            // Example: args[7] "42" and name "X" give "Kumulativ za kupca   42 - X".
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert(new StringBuilder().append("Kumulativ za kupca   ").append(args[7].trim()).append(" - ").append(w_nazpart.trim()).toString()), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(new StringBuilder().append("Od skladišta ").append(args[8].trim()).append(" do  ").append(args[9].trim()).toString()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);
            // Offset -10 replaces the logoOfset spacing from getTableNaslov, so the later title
            // lines follow closely.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);

            // Same positional parsing as in Report0, shown here as "DD.MM.YYYY." for display.
            String ddd = args[10].trim();
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            ddd = args[11].trim();
            String dday_1 = ddd.substring(0, 2);
            String dmonth_1 = ddd.substring(3, 5);
            String dyear_1 = ddd.substring(6);

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(new StringBuilder().append("Od datuma  ").append(dday).append(".").append(dmonth).append(".").append(dyear).append(".").append(" do  ").append(dday_1).append(".").append(dmonth_1).append(".").append(dyear_1).append(".").toString()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

            // Runs on every call, so the text file receives these three title lines at its start
            // and again at each PDF page break, between article rows.
            if (boutfile) {
                String rec = new StringBuilder(String.valueOf(Fun.Convert(new StringBuilder().append("Kumulativ za kupca   ").append(args[7].trim()).append(" - ").append(w_nazpart.trim()).toString()))).append(CRLF).toString();
                out.write(rec);

                rec = new StringBuilder(String.valueOf(Fun.Convert(new StringBuilder().append("Od skladišta ").append(args[8].trim()).append(" do  ").append(args[9].trim()).toString()))).append(CRLF).toString();
                out.write(rec);

                rec = new StringBuilder(String.valueOf(Fun.Convert(new StringBuilder().append("Od datuma  ").append(dday).append(".").append(dmonth).append(".").append(dyear).append(".").append(" do  ").append(dday_1).append(".").append(dmonth_1).append(".").append(dyear_1).append(".").toString()))).append(CRLF).toString();

                out.write(rec);

            }

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(new StringBuilder().append("Od artikla  ").append(args[12].trim()).append(" do  ").append(args[13].trim()).toString()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

            tablenaslov = getTableNaslov();
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            document.add(newLine);
            document.add(newLine);

            // Six captions in the same column order that getTable and red_liste use.
            Table zagtable1 = getTableZaglavlje1();
            Cell cellz = new Cell(new Phrase(" ", cour10b));
            cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Zadnja\n cijena"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            zagtable1.setOffset(-10);
            document.add(zagtable1);
            document.add(newLine);
            document.add(newLine);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a footer on each page with a fixed signature and "Strana N  /  T". T is written once
     * into a shared template after the last page.
     */
    private class MyPageEvents extends PdfPageEventHelper {

        // direct content of the writer, used for the footer
        PdfContentByte cb;
        // This is the PdfTemplate which we will use to show the total number of pages
        PdfTemplate template;
        // This is the BaseFont we are going to use for the footer
        BaseFont bf = null;

        /**
         * Called when the document is opened.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Uses built-in Helvetica with Cp1252, not embedded, for the footer only.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                // One 50 by 50 template is placed on every page and filled only in
                // onCloseDocument, so all pages show the same total.
                cb = writer.getDirectContent();
                // template filled with the total page count when the document is closed
                template = cb.createTemplate(50, 50);

            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();

            String potpis = "Northwind Systems";
            cb.setFontAndSize(bf, 4);

            // Prints the signature in 4-point type, centered at x 24, y 14 near the bottom left
            // corner.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber();
            String text = new StringBuilder().append("Strana   ").append(pageN).append("  /  ").toString();
            cb.setFontAndSize(bf, 8);
            // The text is right-aligned to end at x 534, and the template is placed at that same
            // point, so the total appears just after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            cb.addTemplate(template, 534, 18);
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // By the time the document closes, the writer has moved one past the last page, hence
            // the minus one. For example, after 3 pages getPageNumber returns 4 and the template
            // shows 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    /**
     * Binds the two placeholders of the oib partner filter, w_poduzece and w_oib, starting at
     * index, and returns the next free index. When p_oib is not 1, the filter has no placeholders
     * and index comes back unchanged.
     */
    private int bindPartner(PreparedStatement ps, int index) throws SQLException {
        if (p_oib == 1) {
            ps.setString(index++, w_poduzece.trim());
            ps.setString(index++, w_oib);
        }
        return index;
    }

    /**
     * Returns the net price of the newest matching line for sifart: iznosi_old of vpcije minus
     * rabsta percent rounded to 2 decimals. It returns 0 when no line matches or the query fails.
     */
    private double citaj_cijenu(int sifart, String w_partner, String datumod, String datumdo) {
        double result = 0;
        // Applies the same w_partner filter, warehouse range and dates as the main query, and also
        // limits t1.godizd to w_godina. Rows are ordered by datizl descending, so the first row is
        // the latest.
        try {

// one row, one column
            String sql = " select  t1.datizl , t1.rabsta,  iznosi_old(t1.vpcije, t1.godizd::numeric, ?::numeric) as vpcije "
                    + " from tizdsta_vp t1,  tizdgla_vp t3"
                    + " where "
                    + "      t1.poduzece = t3.poduzece "
                    + "  and t1.godizd   = t3.godizd   "
                    + "  and t1.sifskla  = t3.sifskla   "
                    + "  and t1.brojizd  = t3.brojizd   "
                    + "  and t1.poduzece = ?::numeric and  t1.godizd   = ?::numeric" + w_partner
                    + " and  t1.sifskla  between  " + w_sifsklaod + " and " + w_sifsklado + " and "
                    + " t1.datizl  between '" + Date.valueOf(datumod) + "'"
                    + " and '" + Date.valueOf(datumdo) + "'"
                    + " and  t1.sifart  = " + sifart + " order by  t1.datizl desc";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Placeholders are w_godina for iznosi_old, w_poduzece, and w_godina for godizd,
            // followed by the partner pair at 4 and 5 when p_oib is 1.
            stmt_read.setString(1, w_godina);
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_godina.trim());
            bindPartner(stmt_read, 4);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                result = Fun.myGetDouble(rs, "vpcije");
                double rabat = Fun.myGetDouble(rs, "rabsta");
                // Example: vpcije 100.00 and rabsta 15 give 100.00 - 15.00 = 85.00.
                result -= Fun.round(result * rabat / 100, 2);
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;
    }

//  citaj partmera
    private void citaj_partnera() {
        // Sets w_nazpart from nazpart1 of the tpartner row for w_poduzece and w_sifpart. If
        // several rows match, the first in sifpart order is used, and no matching row gives "Nije
        // našao partnera".
        try {

// one row, one column
            String sql = new StringBuilder().append("select poduzece,        nazpart1    from tpartner  where poduzece = ?::numeric").append(" and")
                    .append("   sifpart =  ").append(w_sifpart)
                    .append(" order by sifpart").toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    w_nazpart = rs.getString("nazpart1");
                } catch (Exception sqle) {
                    w_nazpart = "Nema partnera";
                }
            } else {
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
     * Returns the trimmed oib of the given sifpart, or the literal "NE POSTOJI!!!" when no row is
     * found or the query fails. That literal then goes into the oib comparison of the partner
     * filter.
     */
    private String donesi_oib(String w_sifpart) {
        String result = "NE POSTOJI!!!";
        try {
// one row, one column
            String sql = new StringBuilder().append("select oib  from tpartner  where poduzece = ?::numeric").append(" and")
                    .append("   sifpart =  ?::numeric").toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifpart);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                result = Fun.myGetString(rs, "oib").trim();

            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;
    }

//  citaj skladiste----------------------------
    private boolean citaj_skladiste() {
        // Sets w_nazskla for w_sifsklas from tskladis, using fixed texts when the row is missing
        // or the column cannot be read. The boolean result is true in every case.
        try {

// one row, one column
            String sql = new StringBuilder().append("select nazskla  from tskladis  where poduzece = ?::numeric").append(" and")
                    .append("   sifskla =  ").append(w_sifsklas).toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    w_nazskla = rs.getString("nazskla");
                } catch (Exception sqle) {
                    w_nazskla = "Nema skladišta";
                }
            } else {
                w_nazskla = "Nije našao skladište";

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
