/*
 * Builds one PDF report for a range of run numbers (brobrad) and unit codes, with one page or more
 * per worker, using JDBC queries and the iText table API. main reads the ini settings, creates a
 * temporary PDF file and opens the database connection and the PDF writer, then calls Report0.
 * Report0 lists the matching (vlasnik, sifrad) pairs and, for each pair, prints a fixed sequence
 * of sections: header, earnings, deducted contributions, net and tax figures, naknade, obustave,
 * NETOBEZ items, payout, contributions on top, the footer line and a grand total. The row and
 * total printers check whether their table fits and, when it does not, start a new page and redraw
 * the heading with PageHead. State is shared through fields: the open document, writer and
 * connection, the logo and font settings, and the current worker's values set by Podaci_radnik.
 * Report0 can therefore only run after main has opened both the document and the connection.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;

public class Od20p15_1 {

    /**
     * The single PDF document that every printing method adds to; it is null until main creates
     * it, so the helpers work only during Report0.
     */
    Document document = null;
    /**
     * Writer bound to document; its direct content carries the logo, the absolutely placed text
     * rows and the footer, and its fitsPage check drives every page break.
     */
    PdfWriter writer;
    // Document Settings
    public String databaseDirectory = "";
    /**
     * Output path: first pdfDirectory plus naziv_liste plus ".pdf", then replaced in main by the
     * canonical path of a temp file when one can be created.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Logo settings start as ini strings, with "N/A" when a key is missing, and citaj_logo may
     * overwrite them from the tlogo table; they are parsed to floats only when the logo is drawn.
     */
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    /**
     * Parsed into F_logoOfset in main; a value that is not a number there ends main before the
     * document is created.
     */
    public String logoOfset = "";
    public String fontpath = "";
    public float F_logoOfset = 0;
    /**
     * Opened in main and used by pripremi for every query; main closes it only after the document
     * has been closed.
     */
    public Connection con;
    /**
     * Serves both as the prefix of the temp file name and in the fallback PDF name.
     */
    public String naziv_liste = "Platna lista _ na kuver.";
    /**
     * These argument fields are set in main and then set again from the same array by Report0.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public int brojac_sifnak = 0;
    /**
     * The range bounds are kept as strings and bound as query parameters: run numbers for every
     * between filter, and unit codes for the vlasnik filter of the first query.
     */
    private String wbrobradod = "0"; // varijable za definiranja raspona
                                     // prolaska
    private String wbrobraddo = "0";
    private String wsifojod = "0";
    private String wsifojdo = "0";

    /**
     * Filled by Procitaj_Period; w_godobr1 is the year taken from datobr, and it decides whether
     * the crisis-tax block prints.
     */
    int w_godobr = 0; // PeriodObr
    int w_godobr1 = 0;
    int w_mjeobr = 0;
    /**
     * w_sifrad and w_vlasnik come from the current row of the main query; the name, workplace and
     * deduction fields below come from Podaci_radnik, and the header and row printers read them
     * all.
     */
    int w_sifram = 0;
    int w_sifrad = 0;
    int w_vlasnik = 0;
    int w_vjerovnik = 0;
    double w_kodbi = 0;
    String w_prezime = "";
    String w_ime = "";
    String w_nazram = "";
    String w_naziv1 = "";
    double w_brbod = 0;
    /**
     * Set by Ziro_racun from the tmatvir row.
     */
    String w_ziro = "";
    /**
     * Run name from Procitaj_Period, printed by PageHead as the page title.
     */
    String w_nazobr = "";
    /**
     * Set by Podaci_radnik; 1 switches the tax row label to the variant with the 50% wording.
     */
    int w_umanjpor = 0;

    /**
     * Sets up every shared resource in this order: settings, output file, database connection,
     * logo values and document. It then writes the report and closes the document and the
     * connection. The array must have at least twelve entries, because Report0 reads up to index
     * 11.
     */
    public void main(String[] args) {
        // args
        // [0] poduzece
        // [1] nivo
        // [2] skladiste
        // [3] oj
        // [4] godina
        // [5] status
        // [6] operater
        // [8] broj obrade od
        // [9] broj obrade do
        // [10] sifra OJ od
        // [11] sifra OJ do

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Read settings from ini file
        try {
            // Loads the ini settings into IniXml.opcije; a failure is only printed, and each get
            // below supplies "N/A" as its default.
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = hr.obradex.util.IniXml.opcije.get(
                "databaseDirectory", "N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
                "N/A");
        acrobatpath = hr.obradex.util.IniXml.opcije
                .get("acrobatpath", "N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
        // Fallback name, used only when the temp file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // Uzimam temp ime fajla
        File pdfDirFile = new File(pdfDirectory);
        File pdfTempFile = new File(naziv_liste);

        try {
            // createTempFile inserts a unique part between the prefix and ".pdf" and creates the
            // empty file in pdfDirectory, so repeated runs get distinct files; its canonical path
            // becomes the output name.
            pdfTempFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
            sNameOfPdf = pdfTempFile.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {
            String databaseDriverName = dbDriver;

            // Loads and instantiates the driver class named in the settings so that DriverManager
            // can find it; on any failure con stays null and every later query fails.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Values read from the ini; citaj_logo may replace the file, size, position and offset
        // with the tlogo row for this company and w_trgovina.
        logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
        logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
        logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
        logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
        logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
        logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
        fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");

        try {

            // Runs before the float parse so that tlogo values take precedence. Its BMException,
            // like a non-numeric logoOfset, jumps to the outer catch, and no document is written.
            citaj_logo();

            F_logoOfset = Float.parseFloat(logoOfset); // Oset kod pisanja
                                                       // naslova

            // step 1: creation of a document-object
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            // step 2: we create a writer that listens to the document
            //
            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    sNameOfPdf));
            // The Fun page event handler is attached before document.open, so it takes part from
            // the first page on.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            // step 3: we add some document information

            document.addAuthor("Example Software");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Platna lista");

            // step 4: we open the document
            document.open();
            // step 5: we add the actual stuff to the document
            // Report 0 - poziv
            Report0(args);

            // Close the document
            //
            document.close();

            try {
                // The connection is closed only after the report has finished, because every
                // section of Report0 queries through it.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Start the file
            String[] pdfFiles = new String[1];
            pdfFiles[0] = sNameOfPdf;

            // Hands the path of the finished file to Fun.run.
            Fun.run(pdfFiles);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First lists the (vlasnik, sifrad) pairs in range. For each pair it loads the worker's data
     * and prints the sections in a fixed order, then resets its sums and starts a new page. Each
     * section reuses one PreparedStatement variable and closes the previous statement before it
     * prepares the next. Any exception ends the whole loop, and the pages written so far remain.
     */
    private void Report0(String[] args) {
        try {
            // Zaglavlje
            // Getting the arguments
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            // Indexes 8 to 11 must exist; a shorter array throws here, and the final catch leaves
            // the document without worker pages.
            wbrobradod = args[8]; // varijable za definiranja raspona prolaska
                                  // (od šifre do šifre
            wbrobraddo = args[9];
            wsifojod = args[10];
            wsifojdo = args[11];

            // The w_ locals hold the values of the current result row, and the s_ locals hold one
            // worker's running sums; both are cleared at the end of each loop pass.
            double w_stopa = 0;
            int w_sifvrsat = 0;
            int w_sifvrsatn = 0;
            double w_stopan = 0;
            int brojac = 0;
            int w_rata = 0;

            double w_iznosdop = 0; // iznos doprinosa
            double w_bruto = 0; // iznos bruta
            double w_brutosat = 0; // iznos satnice
            double w_brutos = 0; // brutos
            double w_brsat = 0; // broj sati
            double w_iznos = 0; // iznos obracuna
            double w_iznos1 = 0; // iznos obracuna1
            double w_neto1 = 0;
            double w_osobnio = 0;
            double w_osnovp = 0;
            double w_porez = 0;
            double w_prirez = 0;
            double w_kriznio = 0;
            double w_kriznip = 0;
            double w_krizniok = 0;
            double w_kriznipk = 0;
            double w_naknada = 0;
            double w_iznosobu = 0;
            double s_suma = 0;
            double s_iznosdopn = 0; // iznos doprinosa (na)
            double s_bruto = 0; // Suma bruto
            double s_bruto1 = 0; // Suma bruto1
            double s_bruton = 0; // neto bez
            double s_iznosdop = 0; // iznos doprinosa (iz)
            double s_naknada = 0;
            double w_bruton = 0; // netobezplaćanja varijabla
            double w_brsatn = 0; // broj sati neto bez plaćanja
            double w_iznosdopn = 0; // netobezdoprinosi
            double s_obustava = 0;
            int w_sakrijstopu = 0;
            int w_sakrijstopun = 0;

            String w_nazdopn = "";
            String w_nazsatn = "";
            String w_nazsat = "";
            String s_naziv = "";
            String w_naziv = "";
            String strsql = "";
            String w_naznak = "";

            // Number format
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            // FONTS
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour08 = new Font(wtimes, 8, Font.NORMAL);
            Font cour09b = new Font(wtimes, 9, Font.BOLD);

            Font cour10b = new Font(wtimes, 10, Font.BOLD);

            PdfContentByte cb = writer.getDirectContent();

            // !!!!!!!!!!!!!!!! LOGO
            float logoScaleW = 100;
            float logoScaleH = 50;
            float logoPlaceX = 400;
            float logoPlaceY = 790;

            // The first value that fails to parse skips the rest of the block. For example, if
            // logoX parses but logoY does not, logoY, logoposX and logoposY all keep their
            // defaults of 50, 400 and 790.
            try {
                logoScaleW = Float.parseFloat(logoX);
                logoScaleH = Float.parseFloat(logoY);
                logoPlaceX = Float.parseFloat(logoposX);
                logoPlaceY = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // scaleToFit keeps the image's aspect ratio inside the width-by-height box, and the
            // matrix draws the scaled image with its lower-left corner at the configured X and Y
            // on the current page.
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(logoScaleW, logoScaleH);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
                    logoPlaceX, logoPlaceY);

            // Procedura PeriodObr
            Procitaj_Period();
            // Procedura ziro racun iz tmatvir
            Ziro_racun();

            // ***SQL 1 PRIMICI ****

            strsql = "select distinct t3.vlasnik, "
                    + "                t2.sifrad "
                    + " from tradniko t1 "
                    + " join tradsat t2 on "
                    + "                            t1.poduzece  = t2.poduzece and "
                    + "                             t1.sifrad   = t2.sifrad "
                    + "                   left join torgjed     t3 on "
                    + "                            t1.poduzece  = t3.poduzece and "
                    + "                            t1.mjezad    = t3.siforgj and "
                    + "                             t3.nivoorg = 50 "
                    + "  where t1.poduzece = ? "
                    + " and t2.brobrad between ? and ? "
                    + " and t3.vlasnik between ? and ? "
                    + " order by t3.vlasnik, t2.sifrad";

            PreparedStatement stmt = null;
            // Parameters bind in order: company, run from, run to, unit from, unit to.
            PreparedStatement stmt1 = pripremi(strsql, w_poduzece, wbrobradod,
                    wbrobraddo, wsifojod, wsifojdo);
            ResultSet rs1 = stmt1.executeQuery();
            ResultSet rs = null;

            while (rs1.next()) {
                w_vlasnik = Fun.myGetInt(rs1, "vlasnik"); // vlasnik
                w_sifrad = Fun.myGetInt(rs1, "sifrad");

                brojac++;
                // Must come before PageHead and the header so that the name, workplace and
                // deduction values belong to this worker; when tradniko has no row, the previous
                // worker's values stay.
                Podaci_radnik(); // Proc PodaciRadnik
                PageHead();

                Cell cell = null;
                Table datatable = null;

                ispis_zaglavlja_1();

                // Earnings per hour type for this worker across the run range; vrstsat 2 is
                // excluded here and reported in the NETOBEZ section instead.
                strsql = "select  sum(t1.brutizn) as iznos , "
                        + " sum (t1.brsat) as sbrsat ,  "
                        + " sum (t1.vrbrutsat) as brutos ,  "
                        + "       t1.sifvrsat , "
                        + "       t2.nazsat "
                        + " from tradsat t1 "
                        + "left join tvrsat  t2 on "
                        + "              t1.poduzece  = t2.poduzece and "
                        + "              t1.sifvrsat  = t2.sifvrsat "
                        + " where t1.poduzece = ? "
                        + " and "
                        + "t1.brobrad between ? and ? "
                        + " and t2.vrstsat <> 2 "

                        + " and t1.sifrad = ? "
                        + " group by t1.sifvrsat,t2.nazsat ";

                // Closes the statement left by the previous section or the previous worker before
                // stmt is replaced.
                if (stmt != null) {
                    stmt.close();
                }
                stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo,
                        w_sifrad);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    w_bruto = Fun.myGetDouble(rs, "iznos");
                    w_brsat = Fun.myGetDouble(rs, "sbrsat");
                    w_nazsat = Fun.myGetString(rs, "nazsat");
                    w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
                    w_brutosat = Fun.myGetDouble(rs, "brutos");

                    // The label is the code followed by two spaces and the name; sifvrsat 10 with
                    // nazsat "ABC" gives "10  ABC".
                    w_naziv = w_sifvrsat + "  " + w_nazsat;
                    w_iznos1 = w_brsat;
                    w_iznos = w_bruto;
                    w_brutos = w_brutosat;

                    PdfPTable ptable = getTableRadnik();

                    // This block runs once per earnings row and writes at fixed page coordinates,
                    // so the unit, name and workplace lines land in the top-left area of the
                    // current page, and the unit name is looked up again for every row. When the
                    // worker has no earnings rows, these lines are not drawn.
                    String pom = citaj_vlasnika(w_vlasnik).trim();

                    // Appending 30 spaces and cutting to 30 characters makes the text exactly 30
                    // long: "ABC" becomes "ABC" plus 27 spaces, and a longer name is truncated.
                    pom = pom
                            + "                              ";
                    pom = pom.substring(0, 30);
                    ptable.setTotalWidth(200);
                    PdfPCell pcell = null;
                    pcell = new PdfPCell(new Phrase("OJ " + pom, cour10b));
                    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pcell.setBorder(0);
                    ptable.addCell(pcell);
                    // Writes every row of the one-cell table with its top-left corner at x 15, y
                    // 820; the next two lines use y 808 and y 796, each 12 points lower.
                    ptable.writeSelectedRows(0, -1, 15, 820, cb);

                    String pom1 = w_prezime.trim() + " " + w_ime.trim();
                    pom1 = pom1
                            + "                              ";
                    pom1 = pom1.substring(0, 30);
                    ptable = getTableRadnik();
                    ptable.setTotalWidth(200);
                    pcell = new PdfPCell(new Phrase(pom1, cour10b));
                    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pcell.setBorder(0);
                    ptable.addCell(pcell);
                    ptable.writeSelectedRows(0, -1, 15, 808, cb);

                    String pom2 = w_nazram.trim();
                    pom2 = pom2
                            + "                              ";
                    pom2 = pom2.substring(0, 30);
                    ptable = getTableRadnik();
                    ptable.setTotalWidth(200);
                    pcell = new PdfPCell(new Phrase(pom2, cour10b));
                    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pcell.setBorder(0);
                    ptable.addCell(pcell);
                    ptable.writeSelectedRows(0, -1, 15, 796, cb);

                    // The hours go to the Broj sati column, the vrbrutsat sum to the Satnica
                    // column and the amount to the Primici column.
                    ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
                    s_bruto = s_bruto + w_bruto;
                }
                // Starts the grand total with the earnings sum; naknade, NETOBEZ and contributions
                // on top are added to it later.
                s_bruto1 = s_bruto1 + s_bruto;
                s_suma = s_bruto;
                s_naziv = "UKUPNO : ";
                ispis_ukupno_bruto_p(s_suma, s_naziv);
                ispis_prazni_red();
                rs.close();

                // Contributions deducted from pay (izna 1), one row for each pair of contribution
                // code and rate.
                strsql = "select  sum(t1.iznosdop) as iznosdop ,  "
                        + "    t1.stopbru  , "
                        + "     t2.nazdop , "
                        + "    t2.sakristopu  "
                        + "from tobrplac t1 "
                        + "left join tdoprino  t2 on "
                        + "               t1.poduzece  = t2.poduzece and "
                        + "               t1.sifdop  = t2.sifdop "
                        + " where t1.poduzece = ? "
                        + " and "
                        + "t1.brobrad between ? and ? "
                        + " and t2.izna = 1 "

                        + " and t1.sifrad = ? "
                        + " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";

                if (stmt != null) {
                    stmt.close();
                }
                stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo,
                        w_sifrad);
                rs = stmt.executeQuery();

                String w_nazdop = "";
                while (rs.next()) {
                    w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");
                    w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
                    w_stopa = Fun.myGetDouble(rs, "stopbru");
                    w_nazdop = Fun.myGetString(rs, "nazdop");

                    datatable = getTable();
                    // The negative offset pulls the table up toward the previous one, so
                    // consecutive rows stack tightly.
                    datatable.setOffset(-5);

                    cell = new Cell(new Phrase(w_nazdop, cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase("", cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);

                    // sakristopu 1 hides the rate and leaves its cell blank.
                    if (w_sakrijstopu == 1) {
                        cell = new Cell(new Phrase("", cour09b));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    } else {
                        cell = new Cell(new Phrase(fiznos.format(w_stopa),
                                cour09b));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    }
                    // The amount sits in the fourth column, headed Odbici.
                    cell = new Cell(new Phrase(fiznos.format(w_iznosdop),
                            cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase("", cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);

                    // When the row does not fit with a 5-point margin, a new page is started and
                    // receives the logo and title before the row is added.
                    if (!writer.fitsPage(datatable, 5)) {
                        document.newPage();
                        PageHead();
                    }

                    document.add(datatable);

                    // Summed for the total row below and for the payout formula.
                    s_iznosdop = s_iznosdop + w_iznosdop;
                }
                s_suma = s_iznosdop;
                s_naziv = " UKUPNO DOPRINOSI IZ : ";
                ispis_ukupno_bruto_o(s_suma, s_naziv);
                ispis_prazni_red();
                rs.close();

                // Returns one aggregate row over the whole run range; the two crisis-tax bases
                // count only those tneto rows whose sporeizno is positive.
                strsql = "select  sum(placa)      as neto1 , "
                        + "sum(iznosol)    as osobnio ,  "
                        + "sum(poreosno)   as osnovp ,  "
                        + "sum(poreizno)   as porez ,  "
                        + "sum(pririzno)   as prirez,  "
                        + "sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  "
                        + "sum(sporeizno) as kriznip,  "
                        + "sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  "
                        + "sum(sdosada)    as kriznipk  "
                        + "from tneto  where poduzece = ? "
                        + " and brobrad between ? and ? "
                        + " and sifrad = ? ";

                if (stmt != null) {
                    stmt.close();
                }
                stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo,
                        w_sifrad);
                rs = stmt.executeQuery();
                // Sacuvati neto bez iznosa
                double w_neto_bez = izracun_netobez();

                while (rs.next()) {
                    w_neto1 = Fun.myGetDouble(rs, "neto1");
                    w_osobnio = Fun.myGetDouble(rs, "osobnio");
                    w_osnovp = Fun.myGetDouble(rs, "osnovp");
                    w_porez = Fun.myGetDouble(rs, "porez");
                    w_prirez = Fun.myGetDouble(rs, "prirez");
                    w_kriznio = Fun.myGetDouble(rs, "kriznio");
                    w_kriznip = Fun.myGetDouble(rs, "kriznip");
                    w_krizniok = Fun.myGetDouble(rs, "krizniok");
                    w_kriznipk = Fun.myGetDouble(rs, "kriznipk");

                    w_naziv = "NETO PRIJE POREZA";
                    w_iznos1 = 0;
                    // For example, neto1 5,000.00 and w_neto_bez 300.00 give 4,700.00; when
                    // w_neto_bez is the larger value, the row shows 0.
                    w_iznos = w_neto1 - w_neto_bez;
                    if (w_iznos < 0) {
                        w_iznos = 0;
                    }
                    ;

                    ispis_odbici(w_naziv, w_iznos, w_iznos1);

                    w_naziv = "OSOBNI ODBITAK";
                    w_iznos1 = 0;
                    w_iznos = w_osobnio;
                    if (w_iznos < 0) {
                        w_iznos = 0;
                    }
                    ;
                    ispis_odbici(w_naziv, w_iznos, w_iznos1);

                    w_naziv = "OSNOVICA ZA POREZ ";
                    w_iznos1 = 0;
                    w_iznos = w_osnovp;
                    if (w_iznos < 0) {
                        w_iznos = 0;
                    }
                    ;
                    ispis_odbici(w_naziv, w_iznos, w_iznos1);

                    // w_umanjpor was loaded for this worker by Podaci_radnik.
                    if (w_umanjpor == 1) {
                        w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
                    } else {
                        w_naziv = "IZNOS POREZA ";
                    }
                    ;
                    w_iznos1 = 0;
                    w_iznos = w_porez;
                    ispis_odbici(w_naziv, w_iznos, w_iznos1);

                    w_naziv = "IZNOS PRIREZA ";
                    w_iznos1 = 0;
                    w_iznos = w_prirez;
                    ispis_odbici(w_naziv, w_iznos, w_iznos1);
                    ispis_prazni_red();

                    // The crisis-tax block prints only when the year read from datobr lies
                    // strictly between the two bounds in this test.
                    if (w_godobr1 > 2008 && w_godobr1 < 2011) {
                        w_naziv = "NETO prije kriznog poreza";
                        w_brutos = 0;
                        w_iznos1 = 0;
                        // Net after tax and surtax but before crisis tax: 4,700 after removing
                        // w_neto_bez, minus 500 tax and 90 surtax, gives 4,110.
                        w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
                        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
                        ispis_prazni_red();

                        w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
                        w_iznos1 = 0;
                        w_iznos = w_kriznio;
                        ispis_odbici(w_naziv, w_iznos, w_iznos1);
                        // Lines for earlier runs print only when the range is one run and there is
                        // an earlier amount. The test compares strings, so "5" and "05" count as
                        // different runs.
                        if (wbrobradod.compareTo(wbrobraddo) == 0
                                && w_krizniok != 0) {
                            w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
                            w_iznos1 = 0;
                            // The base from earlier runs is the cumulative krizniok minus this
                            // range's kriznio; 9,000 minus 4,000 gives 5,000.
                            w_iznos = w_krizniok - w_kriznio;
                            ispis_odbici(w_naziv, w_iznos, w_iznos1);

                            w_naziv = "Osnovica za krizni porez ukupno ";
                            w_iznos1 = 0;
                            w_iznos = w_krizniok;
                            ispis_odbici(w_naziv, w_iznos, w_iznos1);

                        }
                        if (wbrobradod.compareTo(wbrobraddo) == 0
                                && w_kriznipk != 0) {
                            w_naziv = "Ukupno krizni porez za tekući mjesec  ";
                            w_iznos1 = 0;
                            // The month total is the earlier runs' sdosada plus this range's
                            // sporeizno.
                            w_iznos = w_kriznipk + w_kriznip;
                            ispis_odbici(w_naziv, w_iznos, w_iznos1);

                            w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
                            w_iznos1 = 0;
                            w_iznos = w_kriznipk;
                            ispis_odbici(w_naziv, w_iznos, w_iznos1);
                        }

                        w_naziv = "IZNOS KRIZNOG POREZA ";
                        w_iznos1 = 0;
                        w_iznos = w_kriznip;
                        ispis_odbici(w_naziv, w_iznos, w_iznos1);

                    }
                    w_naziv = "NETO  ";
                    w_brutos = 0;
                    w_iznos1 = 0;
                    // The final net also subtracts w_kriznip, and it does so even when the
                    // crisis-tax block above was skipped.
                    w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez
                            - w_kriznip;

                    ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
                    ispis_prazni_red();
                }

                rs.close();
                //
                // ---------------------------------------------NAKNADE-----------------------------------------------------------------

                strsql = "select  sum(t1.nakizn) as iznosnak ,  "
                        + "    t2.naznak  "
                        + "from tobrnak t1 "
                        + "left join tnaknad  t2 on "
                        + "               t1.poduzece  = t2.poduzece and "
                        + "              t1.sifnak  = t2.sifnak "
                        + " where t1.poduzece = ? "
                        + " and "
                        + "t1.brobrad between ? and ? "
                        + " and t1.sifrad = ? "
                        + " group by t1.sifnak,t2.naznak ";

                if (stmt != null) {
                    stmt.close();
                }
                stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo,
                        w_sifrad);
                rs = stmt.executeQuery();

                // A naknada with a zero sum is not printed, but it is still added to the total.
                while (rs.next()) {
                    w_naknada = Fun.myGetDouble(rs, "iznosnak");
                    w_naznak = Fun.myGetString(rs, "naznak");

                    w_naziv = w_naznak;
                    w_iznos = w_naknada;
                    w_iznos1 = 0;
                    w_brutos = 0;

                    if (w_naknada != 0) {
                        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
                    }
                    s_naknada = s_naknada + w_naknada;
                }
                // The naknade total is printed and added to s_bruto1 only when it is non-zero; the
                // spacer below prints in either case.
                if (s_naknada != 0) {
                    s_bruto1 = s_bruto1 + s_naknada;
                    s_suma = s_naknada;
                    s_naziv = " UKUPNO NAKNADE : ";
                    ispis_ukupno_bruto_p(s_suma, s_naziv);
                }
                ispis_prazni_red();
                rs.close();
                // -------------------------------------------------------OBUSTAVE-------------------------------------------------------
                strsql = "select  "
                        + "          t1.sifpart, "
                        + "          t1.iznos, "
                        + "          t1.rata , "
                        + "         t2.nazpart1 "
                        + "  from tobusta  t1 "
                        + "left join tpartner  t2 on "
                        + "              t1.poduzece  = t2.poduzece and "
                        + "               t1.sifpart  = t2.sifpart "
                        + " where t1.poduzece = ? "
                        + " and "
                        + "t1.brobrad between ? and ? "
                        + " and t1.sifrad = ? ";

                if (stmt != null) {
                    stmt.close();
                }
                stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo,
                        w_sifrad);
                rs = stmt.executeQuery();
                s_suma = 0;
                while (rs.next()) {
                    w_vjerovnik = Fun.myGetInt(rs, "sifpart");
                    w_iznosobu = Fun.myGetDouble(rs, "iznos");
                    w_rata = Fun.myGetInt(rs, "rata");
                    w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();

                    w_iznos1 = 0;
                    w_iznos = w_iznosobu;

                    // sifpart 12, rata 3 and name "ABC" give "12  rata broj 3 ABC", with two
                    // spaces after the code.
                    w_naziv = w_vjerovnik + " " + " rata broj " + w_rata + " "
                            + w_naziv1;
                    ispis_odbici(w_naziv, w_iznos, w_iznos1);
                    s_obustava = s_obustava + w_iznosobu;
                }

                s_naziv = "UKUPNO OBUSTAVE: ";

                // The obustave total and its spacer print only when the sum is non-zero.
                if (s_obustava != 0) {
                    ispis_ukupno_bruto_o(s_obustava, s_naziv);
                    ispis_prazni_red();
                }
                rs.close();

                // NETOBEZ--------------------------------------------------

                strsql = "select "
                        + " sum(t1.brutizn) as iznos , "
                        + " sum (t1.brsat) as sbrsat ,  "
                        + "       t1.sifvrsat , "
                        + "       t2.nazsat "
                        + " from tradsat t1 "
                        + "left join tvrsat  t2 on "
                        + "              t1.poduzece  = t2.poduzece and "
                        + "              t1.sifvrsat  = t2.sifvrsat "
                        + " where t1.poduzece = ? and "
                        + "t1.brobrad between ? and ? "
                        + " and t2.vrstsat= 2"

                        + " and t1.sifrad = ? "
                        + " group by t1.sifvrsat,t2.nazsat ";

                if (stmt != null) {
                    stmt.close();
                }
                stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo,
                        w_sifrad);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    w_bruton = Fun.myGetDouble(rs, "iznos");
                    w_brsatn = Fun.myGetDouble(rs, "sbrsat");
                    w_nazsatn = Fun.myGetString(rs, "nazsat");
                    w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");
                    w_naziv = w_sifvrsatn + " " + w_nazsatn;
                    w_iznos1 = w_brsatn;
                    w_iznos = w_bruton;
                    w_brutos = 0;

                    ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
                    s_bruton = s_bruton + w_bruton;
                }
                // Only a non-zero NETOBEZ total is printed and added to the grand total.
                if (s_bruton != 0) {
                    s_bruto1 = s_bruto1 + s_bruton;
                    s_suma = s_bruton;
                    s_naziv = "UKUPNO  NETO BEZ DAVANJA: "; // naziv
                    ispis_ukupno_bruto_p(s_suma, s_naziv);
                    ispis_prazni_red();
                }
                rs.close();

                s_naziv = " OSTAJE ZA ISPLATU : ";
                // Payout is earnings minus deducted contributions, tax, surtax and crisis tax,
                // plus naknade and NETOBEZ, minus obustave: 10,000 − 2,000 − 500 − 90 − 0 + 100 +
                // 300 − 200 = 7,610. neto1 itself is not used here.
                s_suma = (s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip)
                        + s_naknada + s_bruton - s_obustava;
                ispis_ukupno_bruto_p(s_suma, s_naziv);

                ispis_prazni_red();

                // -----------------------------------------DOPRINOSI
                // NA---------------------------------------------

                strsql = "select  sum(t1.iznosdop) as iznosdop ,  "
                        + "    t1.stopbru  , "
                        + "     t2.nazdop , "
                        + "    t2.sakristopu  "
                        + "from tobrplac t1 "
                        + "left join tdoprino  t2 on "
                        + "               t1.poduzece  = t2.poduzece and "
                        + "               t1.sifdop  = t2.sifdop "
                        + " where t1.poduzece = ? "
                        + " and "
                        + "t1.brobrad between ? and ? "
                        + " and t2.izna = 2 "

                        + " and t1.sifrad = ? "
                        + " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";

                if (stmt != null) {
                    stmt.close();
                }
                stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo,
                        w_sifrad);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");
                    w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
                    w_stopan = Fun.myGetDouble(rs, "stopbru");
                    w_nazdopn = Fun.myGetString(rs, "nazdop");

                    datatable = getTable();
                    datatable.setOffset(-5);

                    cell = new Cell(new Phrase(w_nazdopn, cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase("", cour08));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);

                    if (w_sakrijstopun == 1) {
                        cell = new Cell(new Phrase("", cour09b));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    } else {
                        cell = new Cell(new Phrase(fiznos.format(w_stopan),
                                cour09b));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    }

                    cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),
                            cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase("", cour09b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);

                    if (!writer.fitsPage(datatable, 5)) {
                        document.newPage();
                        PageHead();
                    }

                    document.add(datatable);

                    s_iznosdopn = s_iznosdopn + w_iznosdopn;
                }

                // Added to the grand total every time, even when zero.
                s_bruto1 = s_bruto1 + s_iznosdopn;
                s_suma = s_iznosdopn;
                s_naziv = " UKUPNO DOPRINOSI NA : ";
                ispis_ukupno_bruto_o(s_suma, s_naziv);
                ispis_prazni_red();

                // The footer sentence is drawn on whichever page is current at this point, before
                // the grand total row.
                ispis_komentara();
                rs.close();

                // ----------------------------------------UKUPNO----------------------------------------------

                s_suma = s_bruto1;
                s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
                ispis_ukupno_bruto_o(s_suma, s_naziv);
                ispis_prazni_red();

                // KRAJ UKUPNO

                w_stopa = 0;
                w_sifvrsat = 0;
                w_sifvrsatn = 0;
                w_stopan = 0;

                w_iznosdop = 0;
                w_bruto = 0;
                w_brsat = 0;
                w_iznos = 0;
                w_iznos1 = 0;
                w_neto1 = 0;
                w_osobnio = 0;
                w_osnovp = 0;
                w_porez = 0;
                w_prirez = 0;
                w_naknada = 0;
                w_iznosobu = 0;
                s_suma = 0;
                s_iznosdopn = 0;
                s_bruto = 0;
                s_bruto1 = 0;
                s_bruton = 0;
                s_iznosdop = 0;
                s_naknada = 0;
                w_bruton = 0;
                w_brsatn = 0;
                w_brutosat = 0;
                w_brutos = 0;
                w_iznosdopn = 0;
                s_obustava = 0;
                w_sakrijstopu = 0;
                w_sakrijstopun = 0;

                w_nazdopn = "";
                w_nazsatn = "";
                w_nazsat = "";
                s_naziv = "";
                w_naziv = "";
                strsql = "";
                w_naznak = "";
                w_vjerovnik = 0;
                w_naziv1 = "";

                document.newPage(); // svaki radnik na novoj stranici

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Five-column body row used by most sections: Opis 38%, Broj sati 12%, Satnica/Stope 12%,
     * Odbici 19% and Primici 19% of the full width, borderless, with empty cells filled
     * automatically so that shorter rows still span all five columns.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(5);
        datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float[] headerwidths = { 38, 12, 12, 19, 19 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Three-column table, 35/35/30 at 105% width, used for the worker header block in
     * ispis_zaglavlja_1.
     */
    private Table getTable1() throws BadElementException, DocumentException {

        Table datatable = new Table(3);

        datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float[] headerwidths = { 35, 35, 30 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * One-column, full-width title table; PageHead, its caller here, replaces the F_logoOfset
     * offset with 30.
     */
    private Table getTableNaslov() throws BadElementException,
            DocumentException {

        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = { 100 }; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * One-column PdfPTable for absolutely positioned text; the caller sets a total width and
     * writes it with writeSelectedRows, so it never flows through the document.
     */
    private PdfPTable getTableRadnik() throws BadElementException,
            DocumentException {

        PdfPTable datatable = new PdfPTable(1);
        float[] headerwidths = { 100 }; // percentage
        datatable.setWidths(headerwidths);

        return datatable;
    }

    /**
     * Per-page heading: it draws the logo at the configured place and adds w_nazobr, centred, in
     * 15-point bold. It is called at the start of each worker and after every page break forced by
     * a fitsPage check; an error is printed, and the page then goes on without the heading.
     */
    @SuppressWarnings("deprecation")
    private void PageHead() {
        try {

            PdfContentByte cb = writer.getDirectContent();

            // !!!!!!!!!!!!!!!! LOGO
            float logoScaleW = 100;
            float logoScaleH = 50;
            float logoPlaceX = 400;
            float logoPlaceY = 790;

            // Same rule as in Report0: a parse failure leaves that value and the later ones at
            // their defaults.
            try {
                logoScaleW = Float.parseFloat(logoX);
                logoScaleH = Float.parseFloat(logoY);
                logoPlaceX = Float.parseFloat(logoposX);
                logoPlaceY = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(logoScaleW, logoScaleH);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
                    logoPlaceX, logoPlaceY);

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

            Table tablenaslov = getTableNaslov();
            tablenaslov.setOffset(30);
            Cell cellnaslov = new Cell(new Phrase(
                    w_nazobr,
                    cour_naslov_b));

            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Worker header: one three-column table holds the worker code and name, the unit code and
     * name, and a row with the workplace, brbod and kodbi; then come the five column headings and
     * a spacer. Only the first table is checked for page fit.
     */
    private void ispis_zaglavlja_1() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            // FONTS
            Font cour10 = new Font(wtimes, 9, Font.NORMAL);

            Table zagtable2 = getTable1();
            zagtable2.setOffset(-5);
            Cell celz2 = null;

            celz2 = new Cell(new Phrase(" " + w_sifrad + " "
                    + w_prezime.trim() + " " + w_ime.trim(), cour10));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            // Colspan 3 makes each of the first two rows fill the full width.
            celz2.setColspan(3);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase(" OJ " + w_vlasnik + " "
                    + citaj_vlasnika(w_vlasnik), cour10));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celz2.setColspan(3);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase(" " + w_sifram + " " + w_nazram, cour10));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            // Border value 2 is the bottom edge in iText's Rectangle constants, so the workplace
            // row is underlined; the total rows later use 1, the top edge.
            celz2.setBorder(2);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase("Koef. RM : "
                    + fiznos.format(w_brbod), cour10));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celz2.setBorder(2);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase("Osobni odbitak : "
                    + fiznos.format(w_kodbi), cour10));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celz2.setBorder(2);
            zagtable2.addCell(celz2);

            if (!writer.fitsPage(zagtable2, 5)) {
                document.newPage();
                PageHead();
            }

            document.add(zagtable2);

            Table zagtable1 = getTable();
            zagtable1.setOffset(0);
            Cell cellz = null;

            cellz = new Cell(new Phrase("Opis", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Broj sati", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            // The line break gives a two-line heading, because this column holds hourly rates for
            // earnings and rates for contributions.
            cellz = new Cell(new Phrase("Satnica\nStope ", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Odbici", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Primici", cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
            ispis_prazni_red();

        } catch (Exception e) {
            e.printStackTrace();
        }

    } // end of ispis_zaglavlja_1

    /**
     * Reads the run parameters for the first run of the range only (wbrobradod); when no row
     * matches, the fields keep their earlier values.
     */
    private void Procitaj_Period() {
        String ddd = "";
        try {
            // Parametri
            String sql = " select  mjeobr , " + "         godobr,"
                    + "         nazobr , " + "         datobr,"
                    + " extract(year from datobr) as godina1 " + " from "
                    + " tparmobr " + " where poduzece = ? "
                    + "  and brobrad = ? ";

            PreparedStatement stmt_read = pripremi(sql, w_poduzece, wbrobradod);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_mjeobr = Fun.myGetInt(rs, "mjeobr");
                w_godobr = Fun.myGetInt(rs, "godobr");
                w_godobr1 = Fun.myGetInt(rs, "godina1");
                w_nazobr = Fun.myGetString(rs, "nazobr");
                ddd = Fun.myGetString(rs, "datobr");
            }
            ddd.substring(8);
            ddd.substring(5, 7);
            ddd.substring(0, 4);

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Reads zirovl from the tmatvir row with sifzir 1 into w_ziro; when there is no row, the field
     * keeps its value.
     */
    private void Ziro_racun() {
        try {
            // Parametri
            String sql = " select  zirovl " + "     from " + " tmatvir "
                    + " where poduzece = ? " + "  and sifzir = 1 ";

            PreparedStatement stmt_read = pripremi(sql, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_ziro = Fun.myGetString(rs, "zirovl");
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Loads the current worker's name, kodbi, sifram, umanjpor and the workplace's nazram and
     * brbod for w_sifrad. Thanks to the left join, a missing tradmje row still returns the worker.
     */
    private void Podaci_radnik() {
        try {
            // Parametri

            String sql = "select t1.prezime ,  " + "     t1.ime ,  "
                    + "      t1.kodbi , " + "     t1.sifram , "
                    + "     t2.nazram , " + "     t2.brbod, "
                    + "      t1.umanjpor  " + " from tradniko t1 "
                    + "left join tradmje  t2 on "
                    + "               t1.poduzece  = t2.poduzece and "
                    + "               t1.sifram  = t2.sifram "
                    + " where t1.poduzece  = ? "
                    + " and t1.sifrad = ? ";

            PreparedStatement stmt = pripremi(sql, w_poduzece, w_sifrad);
            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {

                w_umanjpor = Fun.myGetInt(rs, "umanjpor");
                w_prezime = Fun.myGetString(rs, "prezime");
                w_ime = Fun.myGetString(rs, "ime");
                w_kodbi = Fun.myGetDouble(rs, "kodbi");
                w_sifram = Fun.myGetInt(rs, "sifram");
                w_nazram = Fun.myGetString(rs, "nazram");
                w_brbod = Fun.myGetDouble(rs, "brbod");

            }

            rs.close();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Sums brutizn of the vrstsat 2 hour types for the current worker over the run range, with the
     * same filter as the NETOBEZ section so the two agree; it returns 0 when nothing is read or a
     * query fails.
     */
    private double izracun_netobez() {
        double rezultat = 0;
        try {
            // Parametri
            String sql = "select  sum(t1.brutizn) as iznos "
                    + " from tradsat t1 " + "left join tvrsat  t2 on "
                    + "              t1.poduzece  = t2.poduzece and "
                    + "              t1.sifvrsat  = t2.sifvrsat "
                    + " where t1.poduzece = ? and "
                    + "t1.brobrad between ? and ? "
                    + " and t1.sifrad = ? "
                    + " and t2.vrstsat= 2";

            PreparedStatement stmt = pripremi(sql, w_poduzece, wbrobradod,
                    wbrobraddo, w_sifrad);
            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {
                rezultat = Fun.myGetDouble(rs, "iznos");
            }
            ;
            rs.close();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return rezultat;
    }

    /**
     * Total row for amounts on the Primici side: the label, an empty cell spanning three columns,
     * and the amount in the fifth column, all with a top border. It needs 15 points of room, or it
     * starts a new page with the heading first.
     */
    private void ispis_ukupno_bruto_p(double s_suma, String s_naziv) {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Font cour09b = new Font(wtimes, 9, Font.BOLD);
            Table zagtable2 = getTable();
            zagtable2.setOffset(-5);
            Cell celz2 = null;

            celz2 = new Cell(new Phrase(s_naziv, cour09b));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setBorder(1);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase("", cour09b));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celz2.setColspan(3);
            celz2.setBorder(1);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celz2.setBorder(1);
            zagtable2.addCell(celz2);

            if (!writer.fitsPage(zagtable2, 15)) {
                document.newPage();
                PageHead();
            }

            document.add(zagtable2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        s_suma = 0;
        s_naziv = "";
    }

    /**
     * Total row for amounts in the fourth, Odbici column: the label, an empty cell spanning two
     * columns, the amount and an empty fifth cell, each with a top border and the same 15-point
     * fit check.
     */
    private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Font cour09b = new Font(wtimes, 9, Font.BOLD);
            Table zagtable2 = getTable();
            zagtable2.setOffset(-5);
            Cell celz2 = null;

            celz2 = new Cell(new Phrase(s_naziv, cour09b));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setBorder(1);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase("", cour09b));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celz2.setColspan(2);
            celz2.setBorder(1);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
            celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celz2.setBorder(1);
            zagtable2.addCell(celz2);

            celz2 = new Cell(new Phrase("", cour09b));
            celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celz2.setBorder(1);
            zagtable2.addCell(celz2);

            if (!writer.fitsPage(zagtable2, 15)) {
                document.newPage();
                PageHead();
            }

            document.add(zagtable2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        s_suma = 0;
        s_naziv = "";
    }

    /**
     * Body row with the amount in the Odbici column. w_iznos1 goes to Broj sati unless it is zero,
     * which leaves the cell blank, and the rate column stays empty.
     */
    private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1) {
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        // With no forced digits this pattern drops trailing zeros: 160.0 prints "160" and 7.5
        // prints "7.5".
        DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 9, Font.NORMAL);
            Cell cell = null;
            Table datatable = null;

            datatable = getTable();
            // An offset of -7 packs these rows tighter than the -5 used for contribution and total
            // rows.
            datatable.setOffset(-7);

            cell = new Cell(new Phrase(w_naziv, cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            if (w_iznos1 == 0) {
                cell = new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            } else {
                cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            }

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            if (!writer.fitsPage(datatable, 5)) {
                document.newPage();
                PageHead();
            }

            document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Body row with the amount in the Primici column and Odbici left empty. A zero w_iznos1 or
     * w_brutos prints as a blank cell rather than a number.
     */
    private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1,
            double w_brutos) {
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 9, Font.NORMAL);
            Cell cell = null;
            Table datatable = null;

            datatable = getTable();
            datatable.setOffset(-7);

            cell = new Cell(new Phrase(w_naziv, cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            if (w_iznos1 == 0) {
                cell = new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            } else {
                cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            }

            if (w_brutos == 0) {
                cell = new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            } else {
                cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            }

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            if (!writer.fitsPage(datatable, 5)) {
                document.newPage();
                PageHead();
            }

            document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spacer: one empty cell spanning all five columns in a 4-point font, which adds only a small
     * gap between sections.
     */
    private void ispis_prazni_red() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour04 = new Font(wtimes, 4, Font.NORMAL);
            Table zagtable2 = getTable();
            zagtable2.setOffset(0);
            Cell celz2 = null;

            celz2 = new Cell(new Phrase("", cour04));
            celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setColspan(5);
            zagtable2.addCell(celz2);

            document.add(zagtable2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a fixed sentence in 9 point, centred between the page margins at y 44 on the current
     * page; font and I/O errors are ignored.
     */
    private void ispis_komentara() {
        BaseFont bf = null;
        try {
            bf = BaseFont.createFont(fontpath, "Cp1250", true);
            PdfContentByte cb = writer.getDirectContent();
            // Text operators must sit between beginText and endText on the direct content.
            cb.beginText();
            String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
            cb.setFontAndSize(bf, 9);
            // The text is centered between the page's left and right margins.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
                    (document.left() + document.right()) / 2, 44, 0);
            cb.endText();
        } catch (DocumentException e) {
        } catch (IOException e) {
        }

    }

    /**
     * Returns the name of the level-40 unit whose siforgj equals the given vlasnik, or "" when no
     * row matches or the query fails. It is called for the header and for every earnings row.
     */
    private String citaj_vlasnika(int w_vlasnik) {
        String w_nazorgj = "";

        try {
            String sql = "select nazorgj " + " from torgjed "
                    + " where poduzece = ? "
                    + " and   nivoorg = 40 " + " and   siforgj = ? ";
            PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(),
                    w_vlasnik);

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_nazorgj = Fun.myGetString(rs, 1);
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return w_nazorgj;
    }

    /**
     * Overrides the logo file, size, position and offset from the tlogo row for this company and
     * w_trgovina, adding "resources/" in front of the file name. When all four size and position
     * values are "0", a BMException is rethrown to stop main. Other errors are printed, possibly
     * after only some fields were changed. Any normal return gives true.
     */
    private boolean citaj_logo() throws BMException {
        try {
            String sql = "select *" + "   from tlogo " + " where poduzece = ? "
                    + " and   oj       = ? ";

            PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(),
                    w_trgovina.trim());

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                logoFile = "resources/" + rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxs").trim();
                logoposY = rs.getString("logoposys").trim();
                logoOfset = rs.getString("logoofsets").trim();

                // compareTo equal to 0 means exact string equality, so "0.0" does not count as
                // zero here.
                if ((logoX.compareTo("0") == 0) && (logoY.compareTo("0") == 0)
                        && (logoposX.compareTo("0") == 0)
                        && (logoposY.compareTo("0") == 0)) {
                    throw new BMException("Treba unijeti poziciju za mali logo");
                }
            }
            rs.close();
            stmt_read.close();

        } catch (BMException e) {
            throw new BMException("Treba unijeti poziciju za mali logo");

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Prepares sql on the shared connection and binds each argument with setObject at positions 1,
     * 2, 3 and so on, so the argument count and order must match the ? marks. Closing the
     * statement is left to the caller.
     */
    private PreparedStatement pripremi(String sql, Object... params)
            throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

}
