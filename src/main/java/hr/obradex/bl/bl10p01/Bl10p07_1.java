/*
 * Builds a PDF listing of cash-register reports for one company, unit, register and range of
 * report numbers, then passes the file to Fun.run. All work runs from the constructor. It reads
 * eleven positional arguments and loads settings from IniXml, creates a uniquely named PDF file
 * and opens a database connection with autocommit off. It then lets citaj_logo override the logo
 * settings from the tlogo table, opens the document, has Report0 write it, and closes the document
 * and the connection. Report0, PageHead and the table builders share the document, writer,
 * connection and logo fields, so those must be set before Report0 runs.
 */
package hr.obradex.bl.bl10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Bl10p07_1 {
    //Global variable definitions
    Document document = null;
    /**
     * Set in the constructor before the document is opened. Report0 uses it to draw the logo
     * directly on the page and to test with fitsPage whether a table still fits on the current
     * page.
     */
    PdfWriter writer;

    public String databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus naziv_liste plus ".pdf". It is replaced by the canonical path of
     * the temp file, so the fixed name is used only if createTempFile fails.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Logo fields hold text: first the settings values, then any values from the tlogo row read by
     * citaj_logo. Report0 parses the size and position fields into floats.
     */
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    private String fontpath = "";

    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    /**
     * Extra space before each title table: getTableNaslov uses F_logoOfset + 25 as its offset.
     */
    public float F_logoOfset = (float) 0.0;

    public Connection con;
    /**
     * Used both as the temp-file prefix and as part of the default PDF name.
     */
    public String naziv_liste = "Blagajnički_izvještaj";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    String wgodina = "";
    String wblaga = "";
    String wodizvjest = "";
    String wdoizvjest = "";
    Statement stmt = null;

    //    Constructor
    public Bl10p07_1(String[] args) {
        // The constructor reads args[0] to args[10] outside any try block, so an array shorter
        // than eleven elements throws ArrayIndexOutOfBoundsException before anything else happens.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // args[7] to args[10] hold the year, the register number and the first and last report
        // numbers. The report numbers are bound as strings to the BETWEEN condition in Report0.
        wgodina = args[7];
        wblaga = args[8];
        wodizvjest = args[9];
        wdoizvjest = args[10];

        //    Uzimanje parametara iz XML fajla
        try {
            // A failure to load the settings is only printed, and the constructor carries on
            // reading options with their fallback values.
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
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile inserts a generated part between the prefix and ".pdf" inside
            // pdfDirectory. Repeated runs therefore write separate files instead of overwriting
            // one.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        //      Spajanje na bazu
        try {
            String databaseDriverName = dbDriver;
            // Loads the JDBC driver class named in the settings so DriverManager can find it for
            // dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            // Autocommit is switched off here and switched back on in the finally block of
            // Report0. The report itself only runs queries.
            con.setAutoCommit(false);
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
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
        // may replace it with the database value.
        try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
        //      Otvaranje PDF dokumenta
        try {
            // citaj_logo throws BMException when the tlogo row has all four size and position
            // values equal to "0". That exception reaches the outer catch, so the document is
            // never opened and no report is written or shown.
            citaj_logo(); // citamo logo
            // Parsed again because citaj_logo may have replaced logoOfset with the database value.
            try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            //                                          left,right,top,bottom
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Bl.java ver. 1.00");
            document.addSubject("Ponovljeno listanje blag. izv.");
            document.open();
            // Pisanje u PDF dokument
            Report0(args);
            // Zatvaranje dokumenta
            document.close();
            //Zatvaranje konekcije s dbase
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            //Prikaz PDF dokumenta
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //End constructor

    //Report definitions
    private void Report0(String[] args) {

        String strsql = "";
        try {
            // 	Fontovi
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour8b = new Font(wtimes, 8, Font.BOLD);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

            //***    Get the direct content from the writer      ***
            PdfContentByte cb = writer.getDirectContent();
            // Fallback logo size and position. Parsing stops at the first bad value: if logoX is
            // "N/A", all four keep these defaults. If only logoposY is bad, the first three take
            // the parsed values.
            float logoW = 100, logoH = 50, logoPx = 400, logoPy = 790;
            try {
                logoW = Float.parseFloat(logoX);
                logoH = Float.parseFloat(logoY);
                logoPx = Float.parseFloat(logoposX);
                logoPy = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResultSet rs = null;

            // Selects the reports of one company, year, unit (w_trgovina) and register whose
            // numbers lie between the two bounds, in report-number order. The database formats the
            // date as dd.MM.yyyy text, which is printed unchanged.
            strsql = "select  brojbi   "
                    + ",        to_char(datumbi,'dd.MM.yyyy') as datumbi"
                    + ",        ulazbi   "
                    + ",         izlazbi  "
                    + ",         saldobi         "
                    + "from tblizv     where poduzece  = ?"
                    + " and "
                    + "       godina    = ?"
                    + " and "
                    + "       oj        = ?"
                    + " and "
                    + "       brblag    = ?"
                    + " and "
                    + "       brojbi  between  ?"
                    + " and "
                    + "?"
                    + " order by brojbi ";

            PreparedStatement pstmt = con.prepareStatement(strsql);
            // The prepared statement is kept in the field so it can be closed after the totals are
            // written.
            stmt = pstmt;
            pstmt.setString(1, w_poduzece);
            pstmt.setString(2, w_godina);
            pstmt.setString(3, w_trgovina);
            pstmt.setString(4, wblaga);
            pstmt.setString(5, wodizvjest);
            pstmt.setString(6, wdoizvjest);
            rs = pstmt.executeQuery();

            int w_brojbi = 0;
            String w_datumbi = "";
            double w_ulazbi = 0.0;
            double w_izlazbi = 0.0;
            // saldobi is the stored balance on that date. saldobi1 is computed per row as inflow
            // minus outflow, for example 1500.00 - 320.50 = 1179.50.
            double w_saldobi = 0.0;
            double w_saldobi1 = 0.0;

            int redni_broj = 0;
            // Running totals. The totals row prints s_ulazbi, s_izlazbi and s_saldobi1, and leaves
            // the "Saldo na dan" column blank.
            double s_ulazbi = 0;
            double s_izlazbi = 0;
            double s_saldobi = 0;
            double s_saldobi1 = 0;

            Cell cell = null;
            Table datatable = null;
            // Two decimals with digit grouping. Separators follow the default locale, so 1234567.5
            // prints as 1,234,567.50 in an English locale and as 1.234.567,50 in a Croatian one.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            //***   Naslovna stranica 				    ***
            //***   Logo 								***
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(logoW, logoH);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPx, logoPy);

            // The first title shows the requested report-number range. Its offset of F_logoOfset +
            // 25 pushes it below the logo.
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase("Blagajnički izvještaj od broja : " + args[9] + " do " + args[10], cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase("Za blagajnu " + args[8] + "  " + GetNazivBL(w_poduzece, w_trgovina, wblaga), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // The second title overrides the inherited offset with -8 so it sits close under the
            // first.
            tablenaslov.setOffset((float) -8.0);
            document.add(tablenaslov);

            // Column headers go out before the first row and again after every page break below.
            PageHead();
            while (rs.next()) {

                w_brojbi = Fun.myGetInt(rs, "brojbi");
                w_datumbi = Fun.myGetString(rs, "datumbi");
                w_ulazbi = Fun.myGetDouble(rs, "ulazbi");
                w_izlazbi = Fun.myGetDouble(rs, "izlazbi");
                w_saldobi = Fun.myGetDouble(rs, "saldobi");
                w_saldobi1 = w_ulazbi - w_izlazbi;

                redni_broj++;
                s_ulazbi += w_ulazbi;
                s_izlazbi += w_izlazbi;
                s_saldobi += w_saldobi;
                s_saldobi1 += w_saldobi1;

                // *** 		Tabela za jedan izvještaj
                datatable = getTable();
                datatable.setOffset((float) -5.0);
                cell = new Cell(new Phrase(redni_broj + "", cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_brojbi + "", cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_datumbi, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_ulazbi), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_izlazbi), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_saldobi), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(w_saldobi1), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // If the row does not fit in the space left on the page, a new page is started and
                // the headers are repeated before the row is added.
                if (!writer.fitsPage(datatable))
                {
                    document.newPage();
                    PageHead();
                }
                document.add(datatable);

            } //while(rs.next())

            // Totals row: "Ukupno" spans three columns, and the four single cells make up the
            // remaining four of the seven. Every cell has a top border that draws a line above the
            // sums.
            datatable = getTable();
            datatable.setOffset((float) 5.0);
            cell = new Cell(new Phrase("Ukupno :", cour12b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(s_ulazbi), cour12b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(s_izlazbi), cour12b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);
            cell = new Cell(new Phrase("", cour12b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(s_saldobi1), cour12b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);

            // Both names are fetched through Fun.GetCheck with keys BLAGAJNIK and KONTROLIRAO and
            // trimmed. The signature block is added only if at least one is non-empty.
            String t_blag = Fun.GetCheck(con, w_poduzece, "Bl10p05", "BLAGAJNIK", "").trim();
            String t_kont = Fun.GetCheck(con, w_poduzece, "Bl10p05", "KONTROLIRAO", "").trim();

            if (t_blag.compareTo("") != 0 || t_kont.compareTo("") != 0) {
                //----------------------------
                cell = new Cell(new Phrase(" ", cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(7);
                datatable.addCell(cell);
                datatable.addCell(cell);
                datatable.addCell(cell);
                //-----
                cell = new Cell(new Phrase("", cour8b));
                cell.setColspan(1);
                datatable.addCell(cell);
                cell = new Cell(new Phrase((t_blag.compareTo("") != 0) ? t_blag : "", cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                if (t_blag.compareTo("") != 0) cell.setBorder(Rectangle.TOP);
                cell.setColspan(2);
                datatable.addCell(cell);
                //-----
                cell = new Cell(new Phrase("", cour8b));
                cell.setColspan(2);
                datatable.addCell(cell);
                cell = new Cell(new Phrase((t_kont.compareTo("") != 0) ? t_kont : "", cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                if (t_kont.compareTo("") != 0) cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                cell = new Cell(new Phrase("", cour8b));
                datatable.addCell(cell);
            }
            // The totals and signatures form one table, so they move to a new page together, with
            // repeated headers, when they do not fit.
            if (!writer.fitsPage(datatable))
            {
                document.newPage();
                PageHead();
            }
            document.add(datatable);
            // The result set and statement are closed only on this success path.
            rs.close();
            stmt.close();

        } catch (SQLException ex) {
            System.out.println(ex.getErrorCode());
            System.out.println(ex.getMessage());
            System.out.println(ex.getSQLState());
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs whether or not the report succeeded. A failure to restore autocommit is
                // ignored.
                con.setAutoCommit(true);
            } catch (SQLException ex) {
            }
        }
    }

    //*** Definira tabelu od 7 kolona		***
    private Table getTable() throws BadElementException, DocumentException {
        // Header, row and totals tables all come from here, so their columns line up. The widths
        // are relative: they sum to 82, so the first column takes 6/82 ≈ 7.3% of the full page
        // width.
        Table datatable = new Table(7);
        datatable.setPadding(0);
        datatable.setSpacing(2);
        float[] headerwidths = {6, 6, 10, 15, 15, 15, 15};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    //*** Definira tabelu od 1 kolone		***
    private Table getTableNaslov() throws BadElementException, DocumentException {
        // Single-column, full-width title table with no borders. With a logoOfset of 40, the
        // offset before it is 65 points.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset((float) (F_logoOfset + 25.0));
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // *** 		Zaglavlje             ***
    private void PageHead() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12b = new Font(wtimes, 12, Font.NORMAL);
            // *** 		Tabela zaglavlja kolona
            Table zagtable1 = getTable();
            // Default borders are set to BOTTOM, but each header cell below sets its own top and
            // bottom borders.
            zagtable1.setOffset((float) 14.0);
            zagtable1.setDefaultCellBorder(Table.BOTTOM);

            Cell cellz = null;
            cellz = new Cell(new Phrase("Redni\nbroj", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Table.TOP + Table.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Broj izvještaja.", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Table.TOP + Table.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Datum izv.", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Table.TOP + Table.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Uplate", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Table.TOP + Table.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Isplate", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Table.TOP + Table.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Saldo na dan", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Table.TOP + Table.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Saldo za dan", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Table.TOP + Table.BOTTOM);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    } /* kraj PageHead */

    /**
     * Returns the trimmed nazivbl of the first matching tvrbla row, or "" when none matches. Any
     * exception is printed and rethrown as BMException carrying the same message.
     */
    String GetNazivBL(String poduzece, String oj, String wblagaod) throws BMException {
        String naziv = "";
        try {
            String sql = "select nazivbl  from tvrbla   where   " + "poduzece = ?" + "  and oj  = ?" + "  and brblag = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            stmt_read.setString(3, wblagaod);
            //Executing the query
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                naziv = Fun.myGetString(rs, "nazivbl").trim();
            } else {
                naziv = "";
            }

            rs.close();
            stmt_read.close();
            return (naziv);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    /* dohvatanje putanje i pozicije logoa za izlazne forme */
    private boolean citaj_logo() throws BMException {
        try {
            String sql = "select *    from tlogo  where poduzece = ?"
                    + " and   oj       = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            //Executing the query
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // The database stores only a file name, which is resolved under "resources/".
                logoFile = "resources/" + rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxs").trim();
                logoposY = rs.getString("logoposys").trim();
                logoOfset = rs.getString("logoofsets").trim();
                // The zero check compares text, so only the exact string "0" counts. A value such
                // as "0.0" passes the check.
                if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 &&
                        logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0) {
                    throw new BMException("Treba unijeti poziciju za mali logo");
                }
            }
            rs.close();
            stmt_read.close();
        } catch (BMException e) {
            // Rethrows the missing-position error to the constructor. Any other exception, such as
            // a SQL error or a null column on trim, is only printed, and the fields may be left
            // partly updated.
            throw new BMException("Treba unijeti poziciju za mali logo");
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }
}
