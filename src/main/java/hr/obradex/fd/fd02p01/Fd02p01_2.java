package hr.obradex.fd.fd02p01;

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
import java.util.Date;
import java.util.GregorianCalendar;

public class Fd02p01_2 {

    /**
     * Created in main and shared by Report0, red_liste, red_ukupno and PageHead, which all add
     * tables to it and check page space through writer.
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
    float F_logoOfset;

    Connection con;


    /**
     * Used as the prefix of the temporary PDF name and in the fallback name built from args[7].
     */
    String naziv_liste = "Rekapitulacija_po_partnerima_";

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

    int w_redbr = 0;
    int w_sifpart = 0;
    String w_nazpart = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    String w_mjepart = "";
    Date w_datdok;
    Date w_datdvo;

    /**
     * Raw from and to date strings taken from args[8] and args[9]; PageHead re-splits them for the
     * subtitle, so they must be set before it runs.
     */
    String ddd = "";
    String ddd_1 = "";
    String wdatum = "";
    String wbrodok = "";
    /**
     * Values of the row currently being printed, overwritten on every fetch and read by red_liste.
     */
    double wkolicina = 0;
    double wcijena = 0;
    /**
     * Running sum of quantity times price over all fetched rows, printed by red_ukupno.
     */
    double wukupno = 0;

    String dateFormat = "";

    int w_tip = 0;
    String w_jm = "";

    /**
     * Base size for row and header fonts; the subtitle fonts use this plus one point, while the
     * titles use fixed sizes 16 and 12.
     */
    float velicina_fonta = 10f;

    int wsifart = 0;
    String wnazart = "";
    /**
     * Partner code from args[10]; it filters the query and appears in the subtitle next to
     * wnazpart from args[11].
     */
    int wsifpart = 0;
    String wnazpart = "";
    /**
     * 0 limits the query to the year in w_godina; 1 drops that limit and adds a "multiple years"
     * line to the header.
     */
    int bgodina = 0;

    /**
     * Needs at least 13 arguments, because Report0 reads indices up to 12; indices 0 to 6 are
     * copied here and read again in Report0.
     */
    public void main(String[] args) throws BMException {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        /*
         * 0-poduzece 1-nivo 2-skladiste 3-trgovina 4-godina 5-status 6-operater
         * 7-ime_datoteke 8-od_datuma 9-do_datuma 10-sifra_partnera 11-naziv_partnera
         * 12-prijenos_iz_god
         */

    //1. Ini
        try {
            // A failure to load the settings is only printed, so the lookups below still run and
            // fall back to the default passed in each call.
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

        // This name from args[7] is kept only if creating the temporary file fails. pdfDirectory
        // is concatenated directly, so it must end with a path separator.
        sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() +
                     ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile inserts a unique part between the prefix and ".pdf" inside
            // pdfDirectory, so repeated runs do not overwrite each other's output.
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
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        // logoOfset must hold a number; this parse is outside any try, so an unparsable value ends
        // main with a NumberFormatException before the PDF is opened.
        F_logoOfset = Float.parseFloat(logoOfset);

        FileOutputStream fos = null;
        try {
            // A4 page with 26-point left and right margins and 25-point top and bottom margins;
            // the page event handler is registered before open so it also applies to the first
            // page.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,
                                               fos = new FileOutputStream(sNameOfPdf));
            Fun.
                    MyPageEventsA4rotate events = new Fun.
                                                  MyPageEventsA4rotate();
            writer.setPageEvent(events);

            // Svojstva dokumenta
            document.addAuthor("Sample Works Ltd");
            document.addCreator(("OK.java ver. 1.00"));
            document.addSubject(Fun.Convert("Rekapitulacija po partnerima"));

            // open must come before Report0 adds content, and close must finish the file before
            // Fun.run receives its path.
            document.open();
            Report0(args);
            document.close();
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Fun.run takes the finished PDF's path as a one-element array.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);

        } catch (BMException e) {
            // On a BMException (for example "no data") the connection and output stream are closed
            // before the partial PDF is deleted, then the message is rethrown; the generic branch
            // below closes only the connection and leaves the file in place.
            try {
                con.close();
            } catch (Exception e1) {
            } //ako je zatvorena svejedno
            try { fos.close(); } catch (Exception e1) { }
            new File(sNameOfPdf).delete();
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            try {
                con.close();
            } catch (Exception e1) {
            } //ako je zatvorena svejedno
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }

    }

    /**
     * Report0 for A4 format.
     *
     * @param args contains parameters
     * @throws BMException for exception handling
     */
    private void Report0(String[] args) throws BMException {

        try {

            // Reassigns the same fields main already set, so Report0 reads its own copy of every
            // argument it uses.
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            w_operater = args[7];

            // Dates are read by fixed position: characters 0-1 are the day, 3-4 the month and 6
            // onward the year, so any one-character separators at positions 2 and 5 are ignored. A
            // shorter string throws and is turned into a BMException below.
            ddd = args[8].trim();
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            ddd_1 = args[9].trim();
            String dday_1 = ddd_1.substring(0, 2);
            String dmonth_1 = ddd_1.substring(3, 5);
            String dyear_1 = ddd_1.substring(6);


            wsifpart = Integer.parseInt(args[10]);
            wnazpart = args[11].trim();
            bgodina = Integer.parseInt(args[12]);


            // GregorianCalendar months are zero-based, hence the minus one; the same calendar is
            // then re-set for the start date, and its time-of-day fields stay at midnight from
            // construction.
            GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1),
                    Integer.parseInt(dmonth_1) - 1,
                    Integer.parseInt(dday_1));
            Date w_datdo = new Date();
            w_datdo.setTime(gc.getTimeInMillis());


            Date w_datod = new Date();
            gc.set(Integer.parseInt(dyear),
                    Integer.parseInt(dmonth) - 1,
                    Integer.parseInt(dday));
            w_datod.setTime(gc.getTimeInMillis());


            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class named in the settings before asking DriverManager for a
                // connection; any failure becomes a BMException with a fixed message.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
            }


            // The year clause is added only when bgodina is 0, and parameter 4 is bound under the
            // same condition below, so placeholders and bindings stay in step.
            String uvjet = "";
            if (bgodina == 0) {
                uvjet = "and t1.godina = ? ";
            }
            // The partner code is inserted as an already parsed integer, while company and dates
            // are bound as parameters. Items are joined to articles on company and article code
            // and sorted by date, then by row number.
            String sql =
                    "select t1.datum   " +
                    ",        t1.brodok  " +
                    ",        t1.sifart  " +
                    ",        t2.nazart  " +
                    ",        t1.kolicina" +
                    ",        t1.cijena      " +
                    "from tracun    t1 " +
                    ",        tfartikli t2    " +
                    "where t1.poduzece  = ? " +
                    "   and t1.sifpart   = " + wsifpart +
                    "   and t1.datum between ? and ?    " +
                    "   and t1.poduzece  = t2.poduzece  " +
                    "   and t1.sifart    = t2.sifart    " +
                    uvjet +
                    " order by t1.datum, t1.redbr ";

            // A scroll-insensitive result set is requested so that beforeFirst can rewind after
            // the emptiness probe below.
            PreparedStatement stmt = con.prepareStatement(sql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            stmt.setString(1, w_poduzece);
            stmt.setDate(2, new java.sql.Date(w_datod.getTime()));
            stmt.setDate(3, new java.sql.Date(w_datdo.getTime()));
            if (bgodina == 0) {
                stmt.setString(4, w_godina);
            }

            System.out.println(stmt.toString());
            ResultSet rs = stmt.executeQuery();

            // An empty result ends the report with a BMException, which main handles by deleting
            // the PDF, so no file with only a header is left behind.
            if (rs.next() == false) {
                throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
            }
            // Rewinds so the loop below starts at the first row the probe already consumed.
            rs.beforeFirst();

            // Ispis zaglavlja
            PageHead();

            // Every row adds to the total, including rows red_liste skips; those have quantity 0
            // and price 0, so they add 0.
            wukupno = 0;
            while (rs.next()) {
                w_redbr = w_redbr + 1;

                wdatum = Fun.myGetString(rs, "datum");
                wbrodok = Fun.myGetString(rs, "brodok");
                wsifart = Fun.myGetInt(rs, "sifart");
                wnazart = Fun.myGetString(rs, "nazart");
                wkolicina = Fun.myGetDouble(rs, "kolicina");
                wcijena = Fun.myGetDouble(rs, "cijena");
                wukupno = wukupno + (wkolicina * wcijena);

                // red_liste takes its values from the fields set just above, not from rs, so the
                // assignments must come first.
                red_liste();
            }
            rs.close();
            stmt.close();

            red_ukupno();

        } catch (BMException e) {
            // Keeps only the message, so main sees a plain BMException either way.
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }

    }

    // Tablica
    private Table getTable() throws BadElementException, DocumentException {
        // Six columns in the relative proportion 10:10:10:50:10:10 across the full width, matching
        // the column order of PageHead's header and red_liste's cells. Padding is set twice, and
        // the final value is 2.
        Table datatable = new Table(6);
        datatable.setPadding(0f);
        datatable.setSpacing(0f);

        float[] headerwidths = {
                               10, 10, 10, 50, 10, 10};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        datatable.setPadding(2f);
        return datatable;
    }

    // Tablica
    private Table getTableNaslov() throws BadElementException, DocumentException {
        // Single full-width column used for each title line in PageHead.
        Table datatable = new Table(1);
        datatable.setPadding(1f);
        datatable.setSpacing(2f);

        float[] headerwidths = {
                               100};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * ispis reda
     */
    private void red_liste() {
        try {
            // The font is loaded from fontpath with Cp1250 encoding and embedded, on every call.
            BaseFont wtimes = BaseFont.
                              createFont(fontpath, "Cp1250", true);
            Font cour9 = new Font(wtimes, velicina_fonta, 0);

            // Quantity gets three decimals and price two; grouping and decimal symbols follow the
            // default locale, so 1234.5 prints as 1,234.500 in a locale that groups with commas.
            java.text.DecimalFormat f_kolicina = new java.text.
                                                 DecimalFormat(
                    "##,###,##0.000");
            java.text.DecimalFormat f_iznos = new java.text.
                                              DecimalFormat("##,###,##0.00");

            Table datatable = getTable();
            // The negative offset pulls each one-row table up against the previous one, so the
            // rows read as a single continuous list.
            datatable.setOffset(-7f);

            Cell cell = null;
            // prazne stavke se ne ispisuju
            if (wkolicina == 0 &&
                wcijena == 0) {
                // Returning here discards the table already built, so nothing is added to the
                // document.
                return;
            }

            cell = new Cell(new Phrase(wdatum, cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(wbrodok, cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            cell = new Cell(new Phrase((new StringBuilder().append(wsifart).toString()), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(wnazart.trim(), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);


            cell = new Cell(new Phrase(f_kolicina.format(wkolicina), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_iznos.format(wcijena), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // If the row plus a 20-point margin does not fit, a new page is started and the header
            // repeated before the row. Any exception in this method is only printed, so that row
            // is lost but the report continues.
            if (!writer.fitsPage(datatable, 20)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ispis reda
     */
    private void red_ukupno() {
        try {
            BaseFont wtimes = BaseFont.
                              createFont(fontpath, "Cp1250", true);
            Font cour9 = new Font(wtimes, velicina_fonta, 0);
            java.text.DecimalFormat f_iznos = new java.text.
                                              DecimalFormat("##,###,##0.00");

            Table datatable = getTable();
            // A positive offset leaves a gap between the last row and the total.
            datatable.setOffset(10f);

            Cell cell = null;
            // The check uses the total, not the values of the last fetched row.
            if (wukupno == 0) {
                return;
            }

            // The label spans the first five columns, so the sum falls under the price column; the
            // top border draws the separating line.
            cell = new Cell(new Phrase("UKUPNO", cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_iznos.format(wukupno), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);

            // Uses the same fit test as red_liste, so a total at the bottom of a page moves to a
            // new page with the header repeated.
            if (!writer.fitsPage(datatable, 20)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zaglavlje stranice
     */
    private void PageHead() {

        /*
               Naslov centra
               Naziv partnera - lijeva strana
               Podnaslov:
               Datum od do
         */

        try {

            BaseFont wtimes = BaseFont.
                              createFont(fontpath, "Cp1250", true);
            // Style 1 is bold and style 0 is normal in these Font constructors.
            Font cour9b = new Font(wtimes, velicina_fonta, 1);
            Font cour10 = new Font(wtimes, velicina_fonta + 1, 0);
            Font cour10b = new Font(wtimes, velicina_fonta + 1, 1);
            Font cour_naslov_b = new Font(wtimes, 16, 1);
            Font cour_naslov_12 = new Font(wtimes, 12, 1);

                //Naziv partnera - lijeva strana

            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(w_nazpart, cour_naslov_12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-120f);
            document.add(tablenaslov);

            //Rekapitulacija po partnerima
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(
                    "Rekapitulacija po partnerima"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-15f);
            document.add(tablenaslov);

            //Naziv partnera
            tablenaslov = getTableNaslov();
            // Shows the partner code and name taken from args[10] and args[11] in Report0.
            cellnaslov = new Cell(new Phrase("Za partnera " + wsifpart+" - "+wnazpart,
                                             cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-5f);
            document.add(tablenaslov);


                            //Datum od do
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            String dday_1 = ddd_1.substring(0, 2);
            String dmonth_1 = ddd_1.substring(3, 5);
            String dyear_1 = ddd_1.substring(6);

                tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase(Fun.Convert("Od " +
                        dday + "." +
                        dmonth + "." +
                        dyear + "." +
                        " do  " + dday_1 + "." +
                        dmonth_1 + "." +
                        dyear_1 + "."

                        ), cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-5f);
                document.add(tablenaslov);

            //Podaci kroz vise godina
            if (bgodina == 1) {
                tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase("Podaci kroz više godina",
                                                 cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-5f);
                document.add(tablenaslov);
            }

            // zaglavlje stupaca
            Table zagtable1 = getTable();

            Cell cellz = new Cell(new Phrase(" ", cour10b));
            cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Br. dok."), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Šifra usl."), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Naziv usluge"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(""), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            zagtable1.setOffset(0f);
            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
