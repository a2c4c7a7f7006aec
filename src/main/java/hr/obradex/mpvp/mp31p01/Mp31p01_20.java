/*
 * Builds a PDF record of one price change (Zapisnik o promjeni cijena). main reads eight
 * command-line values and the IniXml settings, creates a temporary PDF in the configured
 * directory, and passes its path to Fun.run once Report0 has written it. Report0 opens the JDBC
 * connection and loads the tax list with getPorezi. It then walks the change lines ordered by tax
 * code, printing one row per article, a subtotal whenever the tax code changes, a grand total, a
 * commission signature block and a per-tax breakdown of the value difference. PageHead starts the
 * first page and each page break, and MyPageEvents stamps every page with a footer and a page
 * counter. Nearly all state, from the current row to the running sums, lives in instance fields
 * that these methods read and overwrite in turn.
 */
package hr.obradex.mpvp.mp31p01;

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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Driven through the non-static main(String[]), which must run first because it loads the settings
 * that Report0, PageHead and the query helpers read.
 */
public class Mp31p01_20 {
    /**
     * Shared by main, Report0 and PageHead; being static, a second instance would replace the
     * document and writer of the first.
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
    /**
     * Parsed from the logoOfset setting in main and set as the gap before each table built by
     * getTableNaslov.
     */
    public float F_logoOfset;
    /**
     * Opened in Report0 and used by every query helper; Report0 never closes it, so main closes it
     * after the document or in its failure path.
     */
    public Connection con;
    /**
     * Prefix of the temporary PDF file; File.createTempFile needs at least three characters here.
     */
    public String naziv_cjenika = "Zap_prom_cijene_";
    /**
     * Filled from args[0] to args[6] in declaration order; of these only w_poduzece, w_trgovina
     * and w_godina are bound into queries.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    /**
     * Change number from args[7]; it selects the tpromc lines and appears in the page title.
     */
    public int w_brpromc = 0;
    /**
     * When it is 1, each tax-code subtotal is followed by a new page and a fresh page header.
     */
    public int w_novastr = 0;
    /**
     * Tax code of the group being summed; each row's w_sifpor is compared with it to detect the
     * end of a group.
     */
    public int w_stranas = 0;
    public int w_redbr = 0;
    public int w_sifpors = 0;
    public int w_sifart = 0;
    public int w_sifpor = 0;
    public int w_bropri1 = 0;
    public int w_bropri2 = 0;
    public int w_sifprom = 0;
    /**
     * Values of the current tpromc row, overwritten on every pass of the Report0 loop; NULL
     * columns arrive as 0 through myGetDouble.
     */
    public double w_vstopapor = 0;
    public double w_kolinv = 0;
    public double w_stcije = 0;
    public double w_stvrije = 0;
    public double w_novcije = 0;
    public double w_novvrije = 0;
    /**
     * New value minus old value of the current row; it is also the gross amount that is split into
     * base and tax.
     */
    public double w_razlika = 0;
    public double w_razlikap = 0;
    public double w_vporez = 0;
    public double w_stopap = 0;
    public String w_nazart = "";
    public String w_nazprom = "";
    public String w_jmjere = "";
    public java.util.Date w_datum = null;
    public String w_komentar = "";
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_naziv_kase = "";
    public Double w_porez = new Double(0);
    public double k_porez = 0D;
    public String w_barcode = "";
    public int w_sifart_old = 0;
    /**
     * Old and new value sums for the current tax group, reset to 0 after each subtotal is printed.
     */
    public double w_sumas = 0;
    public double w_suman = 0;
    /**
     * Old and new value sums over all rows; they are never reset and feed the U K U P N O line.
     */
    public double wt_sumas = 0;
    public double wt_suman = 0;
    /**
     * k1 fields hold one row's split of w_razlika into base and tax; the k2 fields accumulate
     * those splits over all rows for the last line of the tax breakdown.
     */
    public double k1_mpvrijebez = 0;
    public double k1_porvrije = 0;
    public double k1_mpvrije = 0;
    public double k2_mpvrijebez = 0;
    public double k2_porvrije = 0;
    public double k2_mpvrije = 0;
    /**
     * Percentage of a tax-inclusive amount that is tax, derived from the row's rate w_vstopapor.
     */
    public double w_pstp = 0;
    /**
     * Number of tporez rows counted by getPorezi; it bounds every loop over the porezi array, so
     * getPorezi must run before those loops.
     */
    public int wbrojac = 0;
    /**
     * Copy of the current row's tax code, used to find the matching porezi entry.
     */
    public int ppppp = 0;
    /**
     * Loop index kept as a field and used by both porezi loops in Report0; getPorezi uses its own
     * local i.
     */
    public int i = 0;
    public double pom_calc = 0D;
    /**
     * Four rate and label pairs read per row from tporstop for the row's tax code; they keep the
     * previous row's values when no active tporstop row is found.
     */
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;

    public Mp31p01_20() {
    }

    /**
     * 
     * Glavna metoda
     * 
     */
    public void main(String args[]) {
        // Expects at least eight arguments; a shorter array throws ArrayIndexOutOfBoundsException
        // here, and args[7] must parse as an int.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_brpromc = Integer.parseInt(args[7]);
        // A failure to load the settings is only printed, and execution goes on with whatever
        // IniXml.opcije then holds.
        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
           ep.printStackTrace();
        } // try 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        fontpath = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
        // Provisional name built without a path separator, e.g. "/tmp/" + "Zap_prom_cijene_" + "-"
        // + "42" + ".pdf" gives /tmp/Zap_prom_cijene_-42.pdf; it is kept only if createTempFile
        // below fails.
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() +
            ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // Replaces the name with a unique new file in pdfDirectory, so repeated runs for the
            // same number do not overwrite each other, but the name then no longer contains
            // args[7].
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        } // try 
        logoFile = IniXml.opcije.get("logoFile","N/A");
        logoX = IniXml.opcije.get("logoX","N/A");
        logoY = IniXml.opcije.get("logoY","N/A");
        logoposX = IniXml.opcije.get("logoposX","N/A");
        logoposY = IniXml.opcije.get("logoposY","N/A");
        logoOfset = IniXml.opcije.get("logoOfset","N/A");
        // Runs outside any try, so a missing or non-numeric logoOfset setting throws
        // NumberFormatException out of main before the document is opened.
        F_logoOfset = Float.parseFloat(logoOfset);
        try {
            // A4 with 26pt left and right and 25pt top and bottom margins; the footer that
            // MyPageEvents draws at y 14 to 18 lies inside the bottom margin.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer =
                    PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page-event handler is registered before document.open() so that onOpenDocument
            // can create the footer font and the page-count template.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04  - Mp31p01_20");
            document.addSubject(Fun.Convert("Zapisnik o promjeni cijena"));
            document.open();
            // Writes all report content; Report0 rethrows failures as RuntimeException, which
            // lands in the catch below.
            Report0(args);
            document.close();
            // Report0 leaves the connection open, so it is closed here once the document is
            // finished; a close failure is only printed.
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } // try 
            // Fun.run receives the final PDF path only when every step above succeeded.
            String[] ppp = { sNameOfPdf };
            Fun.run(ppp);
        } catch (Exception e) {
            // On any failure the connection, if it was opened, is closed; the document is not
            // closed here and Fun.run is not called.
            if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            e.printStackTrace();
        } // try 
    } // main 
    private void Report0(String args[]) {
        try {
            // -----------------------------------------------------------
            // !!!!! proceduralni deo izvestaja PocetakPocetakPocetak!!!!!
            // -----------------------------------------------------------
            w_poduzece = args[0];
            // Re-reads the same args array that main parsed, so the fields hold the same values
            // whichever method set them last.
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            w_brpromc = Integer.parseInt(args[7]);
            // -----------------------------------------------------------
            // konekcija na bazu
            try {
                // Class.forName loads the JDBC driver named in the settings. A failure is only
                // printed and leaves con null, so the first query outside getPorezi throws and
                // Report0 ends through its outer catch.
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con =
                        java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            } // try 
            // Font file from the fontpath setting, Cp1250-encoded and embedded so Croatian letters
            // such as Š and Đ render; all report fonts derive from it at 4 to 10 points.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 6, Font.NORMAL);
            Font cour8b = new Font(wtimes, 8, Font.BOLD);
            Font cour4b = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            // Must follow the connection step: it sets wbrojac and returns one entry per tax code
            // with three zeroed accumulators.
            Object porezi[][] = getPorezi();
            // Lines of one change for the company, shop and year, joined to article names and
            // units; ordering by sifpor first groups rows by tax code, which the subtotal logic
            // relies on.
            String sql = "select  t1.redbr       ," +
                         "         t1.sifart           ," +
                         "         t1.sifpor           ," +
                         "         t1.bropri1          ," +
                         "         t1.bropri2          ," +
                         "         t1.kolinv           ," +
                         "         t1.stcije           ," +
                         "         t1.stvrije          ," +
                         "         t1.novcije          ," +
                         "         t1.novvrije         ," +
                         "         t1.vstopapor        ," +
                         "         t1.vporez           ," +
                         "         t1.sifprom          ," +
                         "         t1.komentar         ," +
                         "         t2.nazart           ," +
                         "         t2.jmjere             " +
                         " from  tpromc t1, tartikli t2 " +
                         "    where t1.brpromc = ? and t1.poduzece = ?" +
                         " and siftrg   = ? and godina   = ?" +
                         " and t1.poduzece = t2.poduzece" +
                         " and t1.sifart   = t2.sifart" +
                         " order by  sifpor,t1.redbr,t1.sifart";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, w_brpromc);
            stmt.setString(2, w_poduzece.trim());
            stmt.setString(3, w_trgovina.trim());
            // The year is bound as given, without the trim applied to the company and shop codes.
            stmt.setString(4, w_godina);
            ResultSet rs = stmt.executeQuery();
            // No row is current yet; whatever myGetInt returns here is replaced on the first pass
            // of the loop.
            w_sifprom = myGetInt(rs,"sifprom");
            // Two decimals with digit grouping, e.g. 1234.5 prints as 1,234.50 in an English
            // locale; the separators follow the default locale.
            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
            boolean prvi_prolaz = true;
            // Gap before each table: 5 for the first row, -10 for later rows to pack them tightly,
            // and 0 for the first row after a subtotal.
            int w_ofset = 5;
            while (rs.next()) {
                w_redbr = myGetInt(rs,"redbr");
                w_sifart = myGetInt(rs,"sifart");
                w_sifpor = myGetInt(rs,"sifpor");
                w_bropri1 = myGetInt(rs,"bropri1");
                w_bropri2 = myGetInt(rs,"bropri2");
                w_kolinv = myGetDouble(rs,"kolinv");
                w_stcije = myGetDouble(rs,"stcije");
                w_stvrije = myGetDouble(rs,"stvrije");
                w_novcije = myGetDouble(rs,"novcije");
                w_novvrije = myGetDouble(rs,"novvrije");
                w_vstopapor = myGetDouble(rs,"vstopapor");
                w_vporez = myGetDouble(rs,"vporez");
                w_sifprom = myGetInt(rs,"sifprom");
                w_nazart = myGetString(rs,"nazart");
                w_jmjere = myGetString(rs,"jmjere");
                // The comment comes from the line with redbr 1; it is read before PageHead below,
                // so the first page header shows it when that line is the first one read.
                if (w_redbr == 1) {
                    w_komentar = myGetString(rs,"komentar");
                } // endif
                // The first row prints the first page header and seeds the group's tax code, so no
                // subtotal fires before any row is printed.
                if (prvi_prolaz) {
                    prvi_prolaz = false;
                    PageHead(args);
                    w_sifpors = rs.getInt("sifpor");
                } else {
                    w_ofset = -10;
                } // endif
                // Control break: a different tax code closes the previous group by printing its
                // old sum, new sum and their difference, e.g. old 200.00 and new 250.00 show a
                // difference of 50.00.
                if (w_sifpors != w_sifpor) {
                    Table zagtable2 = getTableZaglavlje2();
                    Cell cellz2 = new Cell(new Phrase(" ", cour10b));
                    cellz2 =
                            new Cell(new Phrase(Fun.Convert("UKUPNO ZA POREZ " + w_sifpors),
                                                cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    zagtable2.addCell(cellz2);
                    cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable2.addCell(cellz2);
                    cellz2 = new Cell(new Phrase(f_cijena.format(w_suman), cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable2.addCell(cellz2);
                    cellz2 =
                            new Cell(new Phrase(f_cijena.format(w_suman - w_sumas), cour8b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable2.addCell(cellz2);
                    // Adds 7 to the current gap, e.g. -10 + 7 = -3, so the subtotal sits a little
                    // lower than a detail row would.
                    zagtable2.setOffset(w_ofset + 7);
                    // fitsPage is checked on the finished table, so a subtotal that would spill
                    // over moves to a new page under a fresh header.
                    if (!writer.fitsPage(zagtable2)) {
                        document.newPage();
                        PageHead(args);
                    } // endif
                    document.add(zagtable2);
                    Table crta = getTableCrta();
                    Cell cellz = new Cell(new Phrase("", cour8));
                    crta.addCell(cellz);
                    crta.setOffset(w_ofset);
                    document.add(crta);
                    // Group sums restart only after their subtotal is printed; the grand sums
                    // wt_sumas and wt_suman keep growing.
                    w_sumas = 0;
                    w_suman = 0;
                    w_sifpors = w_sifpor;
                    if (w_novastr == 1) {
                        document.newPage();
                        PageHead(args);
                    } // endif
                    // The first detail row of the new group follows the rule line with no extra
                    // gap.
                    w_ofset = 0;
                } // endif
                // One 12-column row per article, in the order of the PageHead column headings:
                // number, code, name, two receipt numbers, unit, quantity, old price and value,
                // new price and value, and difference.
                Table datatable = getTable();
                datatable.setOffset(w_ofset);
                Cell cell = null;
                cell = new Cell(new Phrase(w_redbr + "", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_sifart + "", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                // The article name uses the bold 8pt font; the other cells use the 6pt font.
                cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour8b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_bropri1 + "", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(w_bropri2 + "", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(w_stcije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(w_stvrije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(w_novcije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(w_novvrije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                // Difference of values, not of prices, e.g. stvrije 120.00 and novvrije 150.00
                // give 30.00; it is negative when the value drops.
                w_razlika = w_novvrije - w_stvrije;
                cell = new Cell(new Phrase(f_cijena.format(w_razlika), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                } // endif
                document.add(datatable);
                // Each row is added to both the group sums and the grand sums after it is written.
                w_sumas+=w_stvrije;
                wt_sumas+=w_stvrije;
                w_suman+=w_novvrije;
                wt_suman+=w_novvrije;
                // Active tporstop rates for the row's tax code are read by column positions 6 to
                // 13 of select *, so the table's column order decides which values land where;
                // NULL rates become 0 through myGetStringD.
                try {
                    String sql1 =
                        "select * from tporstop  where poduzece = ?" +
                        " and sifpor = ? and " + " status =  0 ";
                    PreparedStatement stmt_read = con.prepareStatement(sql1);
                    stmt_read.setString(1, w_poduzece.trim());
                    stmt_read.setInt(2, w_sifpor);
                    ResultSet rs1 = stmt_read.executeQuery();
                    if (rs1.next()) {
                        // stopa i oznaka poreza na vstopapor
                        tporstop_stopa1 =
                                Double.parseDouble(myGetStringD(rs1, 6).trim());
                        tporstop_oznaka1 = myGetString(rs1, 7).trim();
                        tporstop_stopa2 =
                                Double.parseDouble(myGetStringD(rs1, 8).trim());
                        tporstop_oznaka2 = myGetString(rs1, 9).trim();
                        tporstop_stopa3 =
                                Double.parseDouble(myGetStringD(rs1, 10).trim());
                        tporstop_oznaka3 = myGetString(rs1, 11).trim();
                        tporstop_stopa4 =
                                Double.parseDouble(myGetStringD(rs1, 12).trim());
                        tporstop_oznaka4 = myGetString(rs1, 13).trim();
                    } // endif
                    // Only the statement is closed; a failure here is printed, and the fields keep
                    // the previous row's tporstop values.
                    stmt_read.close();
                } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                } // try 
                        // Tax part of a tax-inclusive amount: with w_vstopapor 25, w_pstp = 2500 /
                        // 125 = 20, so a difference of 125.00 splits into tax 25.00 and base
                        // 100.00; a rate of 0 gives no tax.
                        w_pstp = 100*w_vstopapor/(100 + w_vstopapor);
                        k1_porvrije=w_razlika*w_pstp/100;
                        k1_mpvrijebez=w_razlika - k1_porvrije;
                        // Running totals for the last line of the tax breakdown, covering every
                        // row.
                        k2_porvrije+=k1_porvrije;
                        k2_mpvrijebez+=k1_mpvrijebez;
                        k2_mpvrije+=w_razlika;
                        ppppp=w_sifpor;
                        // Adds the split to the porezi entry whose tax code matches the row; a
                        // code missing from tporez still counts in the k2 totals but gets no
                        // breakdown line.
                        for(i=0;i<wbrojac;i++) {
                            if( ((Integer)porezi[i][0]).intValue() == ppppp ) {
                                pom_calc=((Double)porezi[i][2]).doubleValue()
                                    + k1_mpvrijebez;
                                porezi[i][2] = new Double(pom_calc);
                                pom_calc=((Double)porezi[i][3]).doubleValue()
                                    + k1_porvrije;
                                porezi[i][3] = new Double(pom_calc);
                                pom_calc=((Double)porezi[i][4]).doubleValue()
                                    + w_razlika;
                                porezi[i][4] = new Double(pom_calc);
                            } // endif
                        } // endfor
            } // wend
            // Closes the last group after the loop. With no rows at all it prints tax code 0 with
            // zero sums, and no page header exists, because PageHead runs only from the loop or at
            // page breaks.
            Table zagtable2 = getTableZaglavlje2();
            Cell cellz2 = new Cell(new Phrase(" ", cour10b));
            zagtable2.setOffset(w_ofset + 7);
            cellz2 =
                    new Cell(new Phrase(Fun.Convert("UKUPNO ZA POREZZ " + w_sifpors),
                                        cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz2);
            cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz2);
            cellz2 = new Cell(new Phrase(f_cijena.format(w_suman), cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz2);
            cellz2 =
                    new Cell(new Phrase(f_cijena.format(w_suman - w_sumas), cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz2);
            if (!writer.fitsPage(zagtable2)) {
                document.newPage();
                PageHead(args);
            } // endif
            document.add(zagtable2);
            // Grand total over all groups, showing the overall difference wt_suman minus wt_sumas.
            zagtable2 = getTableZaglavlje2();
            zagtable2.setOffset(w_ofset + 10);
            cellz2 =
                    new Cell(new Phrase(Fun.Convert("U K U P N O  "), cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz2);
            cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas), cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz2);
            cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman), cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz2);
            cellz2 =
                    new Cell(new Phrase(f_cijena.format(wt_suman - wt_sumas), cour8b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz2);
            if (!writer.fitsPage(zagtable2)) {
                document.newPage();
                PageHead(args);
            } // endif
            document.add(zagtable2);
            Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            // The offset of -15 pulls the rule line up under the grand total.
            crta.setOffset(-15);
            document.add(crta);
            // komentar
            Table komentar = getTableKomentar();
            // Commission block: the first three lines span all three columns. Then one row holds
            // two labels separated by a blank cell, and each signature line spans two columns
            // after a blank first cell.
            komentar.setOffset(0);
            Cell cellk = null;
            cellk =
                    new Cell(new Phrase(Fun.Convert("KOMISIJA JE IZVR\u0160ILA PROMJENU CIJENE PO NALOGU : "),
                                        cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(3);
            komentar.addCell(cellk);
            cellk =
                    new Cell(new Phrase(Fun.Convert("POPISOM STVARNOG STANJA ROBE ,KAKO JE PRIKAZANO U ZAPISNIKU"),
                                        cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(3);
            komentar.addCell(cellk);
            cellk =
                    new Cell(new Phrase(Fun.Convert("PROMJENA SE VR\u0160I S RAZLOGOM : "),
                                        cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(3);
            komentar.addCell(cellk);
            cellk =
                    new Cell(new Phrase(Fun.Convert("POSLOVO\u0110A : "), cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);
            cellk = new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);
            cellk =
                    new Cell(new Phrase(Fun.Convert("\u010cLANOVI KOMISIJE : "), cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);
            cellk = new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);
            cellk =
                    new Cell(new Phrase(Fun.Convert("1:_________________________________________________"),
                                        cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(2);
            komentar.addCell(cellk);
            cellk = new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);
            cellk =
                    new Cell(new Phrase(Fun.Convert("2:_________________________________________________"),
                                        cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(2);
            komentar.addCell(cellk);
            cellk = new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            komentar.addCell(cellk);
            cellk =
                    new Cell(new Phrase(Fun.Convert("3:_________________________________________________"),
                                        cour8));
            cellk.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellk.setColspan(2);
            komentar.addCell(cellk);
            // This offset of 10 replaces the 0 set when the table was created.
            komentar.setOffset(10);
            if (!writer.fitsPage(komentar)) {
                document.newPage();
                PageHead(args);
            } // endif
            document.add(komentar);
            ///////////////// poresko razduzenje /////////////////////////////////////////////
            Table PorZag = getTablePorZag();
            // Heading of the tax breakdown, 80 percent wide and right-aligned, with columns for
            // code, name, base, tax and total.
            Cell cellp = new Cell(new Phrase("", cour10b));
            cellp = new Cell(new Phrase("Porez", cour10b));
            cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PorZag.addCell(cellp);
            cellp = new Cell(new Phrase("Naziv poreza", cour10b));
            cellp.setHorizontalAlignment(Element.ALIGN_LEFT);
            PorZag.addCell(cellp);
            cellp = new Cell(new Phrase("Osnovica", cour10b));
            cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PorZag.addCell(cellp);
            cellp = new Cell(new Phrase("Porez", cour10b));
            cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PorZag.addCell(cellp);
            cellp = new Cell(new Phrase("Ukupno", cour10b));
            cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PorZag.addCell(cellp);
            // Moves the heading to a new page under a fresh page header when it would not fit.
            if (!writer.fitsPage(PorZag)) {
                document.newPage();
                PageHead(args);
            } // endif
            PorZag.setAlignment(Element.ALIGN_RIGHT);
            document.add(PorZag);
            crta = getTableCrta();
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-10);
            crta.setAlignment(Element.ALIGN_RIGHT);
            document.add(crta);
            // The first breakdown row uses offset -10 and later rows -15, which tightens the list.
            int pomak = -10;
            for(i=0;i<wbrojac;i++) {
                // Skips tax codes with no amounts, so only codes used by this change are listed; a
                // code whose base, tax and total each sum to exactly 0 is skipped as well.
                if( ! (((Double)porezi[i][2]).doubleValue() == 0  &&
                    ((Double)porezi[i][3]).doubleValue() == 0  &&
                    ((Double)porezi[i][4]).doubleValue() ==  0)) {
                    Table datatable = getTablePorRed();
                    Cell cell = new Cell(new Phrase("", cour10b));
                    // Column 0 holds the Integer tax code and column 1 the name, which getPorezi
                    // cuts to 30 characters.
                    cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell =
                            new Cell(new Phrase(porezi[i][1].toString(), cour8b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                    pom_calc=((Double)porezi[i][2]).doubleValue();
                    cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    pom_calc=((Double)porezi[i][3]).doubleValue();
                    cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    pom_calc=((Double)porezi[i][4]).doubleValue();
                    cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    if (!writer.fitsPage(datatable)) {
                        document.newPage();
                        PageHead(args);
                    } // endif
                    datatable.setOffset(pomak);
                    datatable.setAlignment(Element.ALIGN_RIGHT);
                    document.add(datatable);
                    pomak = -15;
                } // endif
            } // endfor
            crta = getTableCrta();
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-13);
            crta.setAlignment(Element.ALIGN_RIGHT);
            document.add(crta);
            // Final breakdown line: the base column is left blank, followed by total tax
            // k2_porvrije and total difference k2_mpvrije, which include rows whose code has no
            // porezi entry.
            Table datatable = getTablePorRed();
            Cell cell = new Cell(new Phrase("", cour10b));
            cell = new Cell(new Phrase("", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell = new Cell(new Phrase("U K U P N O :", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead(args);
            } // endif
            datatable.setOffset(-10);
            datatable.setAlignment(Element.ALIGN_RIGHT);
            document.add(datatable);
            // The main result set and statement are closed only on success; closing the connection
            // is left to main.
            rs.close();
            stmt.close();
            // -----------------------------------------------------------
            // !!!!! proceduralni deo izvestaja KrajKrajKraj!!!!!
            // -----------------------------------------------------------
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception in a RuntimeException lets main's catch close the connection
            // and skip Fun.run.
            throw new RuntimeException(e);
        } // try 
    } // Report0 
    /**
     * Creates a new SimpleDateFormat per call; a null date makes format throw
     * NullPointerException.
     */
    private String FormatDate(Date date, String pattern) {
        java.text.SimpleDateFormat fmt =
            new java.text.SimpleDateFormat(pattern);
        return fmt.format(date);
    } // FormatDate 
    /**
     * Detail-row table: 12 columns whose relative widths sum to 100 and match getTableZaglavlje1,
     * so the headings line up over the values; no borders are drawn.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(12);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float headerwidths[] =
        { 5, 8, 19, 6, 6, 6, 8, 7, 10, 7, 9, 9 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // getTable 
    /**
     * Single full-width cell for title lines. It starts with the F_logoOfset gap, and each caller
     * in PageHead then sets its own offset.
     */
    private Table getTableNaslov()
        throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] =
        { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // getTableNaslov 
    /**
     * Column-heading table with the same widths as getTable and a thin 0.1pt line above and below
     * the row.
     */
    private Table getTableZaglavlje1()
        throws BadElementException, DocumentException {
        Table datatable = new Table(12);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float headerwidths[] =
        { 5, 8, 19, 6, 6, 6, 8, 7, 10, 7, 9, 9 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.10F);
        datatable.setBorder(Rectangle.NO_BORDER + Rectangle.TOP + Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER + Rectangle.TOP +
                                       Rectangle.BOTTOM);
        return datatable;
    } // getTableZaglavlje1 
    /**
     * Subtotal and total row: a wide label column followed by old sum, new sum and difference; the
     * widths are relative, summing to 104.
     */
    private Table getTableZaglavlje2()
        throws BadElementException, DocumentException {
        Table datatable = new Table(4);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float headerwidths[] =
        { 63, 16, 16, 9 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.10F);
        datatable.setBorder(Rectangle.TOP);
        datatable.setDefaultCellBorder(Rectangle.TOP);
        return datatable;
    } // getTableZaglavlje2 
    /**
     * Layout for the commission block; the widths 50, 15 and 35 are each column's share of the
     * full width.
     */
    private Table getTableKomentar()
        throws BadElementException, DocumentException {
        Table datatable = new Table(3);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float headerwidths[] =
        { 50, 15, 35 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // getTableKomentar 
    /**
     * Two-column label and value row used for the KOMENTAR line in the page header.
     */
    private Table getTableKoment()
        throws BadElementException, DocumentException {
        Table datatable = new Table(2);
        datatable.setPadding(0);
        datatable.setSpacing(0);
        float headerwidths[] =
        { 8, 50 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // getTableKoment 
    /**
     * Empty one-cell table whose bottom cell border draws a horizontal rule; callers add one empty
     * cell and set a negative offset to place it.
     */
    private Table getTableCrta()
        throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] =
        { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // getTableCrta 
    /**
     * Shares every setting with getTablePorRed so that the five heading columns line up with the
     * data; the widths sum to 80, matching the 80 percent table width.
     */
    private Table getTablePorZag()
        throws BadElementException, DocumentException {
        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] =
        { 10, 31, 13, 13, 13 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // getTablePorZag 
    /**
     * Row layout of the tax breakdown, identical to getTablePorZag so that values sit under their
     * headings.
     */
    private Table getTablePorRed()
        throws BadElementException, DocumentException {
        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] =
        { 10, 31, 13, 13, 13 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } // getTablePorRed 
    /**
     * Called for the first row and at each page break. Every call reruns three queries before
     * printing the title, date, turnover line, shop line, comment and column headings.
     */
    private void PageHead(String args[]) {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour4b = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
            // Sets w_datum and overwrites w_sifprom from the line with redbr 1; the turnover line
            // below then uses that code.
            citaj_datum(w_brpromc);
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov =
                new Cell(new Phrase(Fun.Convert("Zapisnik o promjeni cijena br. " +
                                          w_brpromc), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-30);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();
            tablenaslov.setOffset(-10);
            // When citaj_datum found no line, w_datum is null, FormatDate throws, and the catch at
            // the end only prints it, so the rest of the header is missing on that page.
            cellnaslov =
                    new Cell(new Phrase("Za datum " + FormatDate(w_datum, "dd.MM.yyyy"),
                                        cour12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            citaj_promet(w_sifprom);
            tablenaslov = getTableNaslov();
            cellnaslov =
                    new Cell(new Phrase(Fun.Convert("ZA promet " + w_sifprom + "  " +
                                              w_nazprom.trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            // The shop code comes straight from args[3], while the name comes from citaj_trgovinu,
            // cut to 35 characters.
            citaj_trgovinu();
            tablenaslov = getTableNaslov();
            cellnaslov =
                    new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " +
                                              w_naztrg.trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            tablenaslov = getTableKoment();
            cellnaslov = new Cell(new Phrase(Fun.Convert("KOMENTAR: "), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            // w_komentar holds what the Report0 loop has read so far, so a header printed before
            // the redbr 1 line is reached shows an empty comment.
            cellnaslov = new Cell(new Phrase(Fun.Convert(w_komentar.trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            // The headings fill 12 columns because the receipt, old and new headings each span two
            // columns.
            Table zagtable1 = getTableZaglavlje1();
            Cell cellz = new Cell(new Phrase(" ", cour10b));
            cellz = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\nart."), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            cellz =
                    new Cell(new Phrase(Fun.Convert("Prijemni list \nstari   novi"),
                                        cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Kol"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz =
                    new Cell(new Phrase(Fun.Convert("Stara\ncijena   vrijednost"),
                                        cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);
            cellz =
                    new Cell(new Phrase(Fun.Convert("Nova\ncijena   vrijednost"),
                                        cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);
            cellz =
                    new Cell(new Phrase(Fun.Convert("Razlika\nvrijed."), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            // A positive offset leaves a gap between the comment line and the column headings.
            zagtable1.setOffset(10);
            document.add(zagtable1);
        } catch (Exception e) {
            e.printStackTrace();
        } // try 
    } // PageHead 
    /**
     * Footer handler: each page gets a small signature text and "Strana N / ". A shared template
     * placed after that text is filled with the page count when the document closes, so every page
     * shows the final total.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Helvetica is used as a standard font that is not embedded; if creation fails the
                // error is swallowed, and bf, cb or template stay null.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                // A 50 by 50 point template reserved for the total page count; it is written once,
                // in onCloseDocument.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (java.io.IOException ioe) {
            } // try 
        } // onOpenDocument 
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            String potpis = "Acme Soft Solutions";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            // Right-aligned so the text ends at x 534 (559 - 25), exactly where the template is
            // placed, with the count continuing to its right.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 559 - 25, 18, 0);
            cb.endText();
            // ukupan broj stranica upisuje se u predlozak na zatvaranju dokumenta
            cb.addTemplate(template, 559 - 25, 18);
        } // onEndPage 
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, e.g. a three-page
            // report reads 4 here and prints 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        } // onCloseDocument 
    } // MyPageEvents 
    /**
     * Sets w_naztrg to the shop partner's name, limited to 35 characters; substring throws for
     * shorter names, and the catch then keeps the whole name. A missing shop gives a fixed
     * placeholder text, and the method returns true even after an exception.
     */
    private boolean citaj_trgovinu() {
        try {
            String sql =
                "select t1.poduzece," +
                "       t1.siftrg  ," +
                "       t1.sifpart ," +
                "       t2.nazpart1    " +
                "from ttrgovin t1 ,tpartner t2 " +
                "where t1.poduzece = ?" +
                "   and   t1.siftrg   = ?" +
                "   and   t1.poduzece = t2.poduzece " +
                "   and   t1.sifpart = t2.sifpart " +
                "order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    w_naztrg = rs.getString(4).substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString(4);
                } // try 
            } else {
                w_naztrg = "Trgovina misteriozno nestala!";
            } // endif
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // try 
        return true;
    } // citaj_trgovinu 
    /**
     * The parameter shadows the field w_sifprom. Sets w_nazprom to the turnover type's name, a
     * blank if reading fails, or a fixed message when no row exists; it returns true in every
     * case.
     */
    private boolean citaj_promet(int w_sifprom) {
        try {
            String sql =
                "select nazprom from tvrprom where      poduzece = ?" +
                " and  sifprom  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_sifprom);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    w_nazprom = rs.getString("nazprom");
                } catch (Exception sqle) {
                    w_nazprom = " ";
                } // try 
            } else {
                w_nazprom = "Ne postoji vrsta prometa";
            } // endif
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // try 
        return true;
    } // citaj_promet 
    /**
     * The parameter shadows the field w_brpromc. Takes the date and turnover code from this
     * change's redbr 1 line; with no such line w_datum becomes null and w_sifprom keeps its
     * previous value.
     */
    private boolean citaj_datum(int w_brpromc) {
        try {
            String sql =
                "select datum, sifprom  from tpromc where poduzece = ?" +
                " and   siftrg   = ?" +
                " and   godina   = ? and   brpromc = ?" +
                " and   redbr = 1 " +
                " order by  sifpor,sifart";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            stmt_read.setString(3, w_godina.trim());
            stmt_read.setInt(4, w_brpromc);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    w_datum = rs.getDate("datum");
                    w_sifprom = rs.getInt("sifprom");
                } catch (Exception sqle) {
                    w_datum = rs.getDate("");
                } // try 
            } else {
                w_datum = null;
            } // endif
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // try 
        return true;
    } // citaj_datum 
    /**
     * Returns 0 both for SQL NULL and for any exception, such as an unknown column or no current
     * row, so callers cannot tell a missing value from a real 0.
     */
    protected int myGetInt(ResultSet oRs,
                           String val) {
        int rs = 0;
        try {
            rs = oRs.getInt(val);
            if (oRs.wasNull()) {
                rs = 0;
            } // endif
        } catch (Exception e) {
        } // try 
        return rs;
    } // myGetInt 
    /**
     * Same rule as myGetInt: SQL NULL and any read failure both give 0.
     */
    protected double myGetDouble(ResultSet oRs,
                                 String val) {
        double rs = 0;
        try {
            rs = oRs.getDouble(val);
            if (oRs.wasNull()) {
                rs = 0;
            } // endif
        } catch (Exception e) {
        } // try 
        return rs;
    } // myGetDouble 
    /**
     * Returns an empty string for SQL NULL but null when the read throws; callers that trim the
     * result then fail with NullPointerException.
     */
    protected String myGetString(ResultSet oRs,
                                 String val) {
        String rs = null;
        try {
            rs = oRs.getString(val);
            if (oRs.wasNull()) {
                rs = "";
            } // endif
        } catch (Exception e) {
        } // try 
        return rs;
    } // myGetString 
    /**
     * Same as the by-name version but reads by column position; it is used for the select * read
     * of tporstop.
     */
    protected String myGetString(ResultSet oRs,
                                 int val) {
        String rs = null;
        try {
            rs = oRs.getString(val);
            if (oRs.wasNull()) {
                rs = "";
            } // endif
        } catch (Exception e) {
        } // try 
        return rs;
    } // myGetString 
    /**
     * Returns "0" for SQL NULL so the result can go straight into Double.parseDouble; a read that
     * throws still yields null.
     */
    protected String myGetStringD(ResultSet oRs,
                                 int val) {
        String rs = null;
        try {
            rs = oRs.getString(val);
            if (oRs.wasNull()) {
                rs = "0";
            } // endif
        } catch (Exception e) {
        } // try 
        return rs;
    } // myGetStringD 
    /**
     * Builds one entry per tporez row of the company, in tax-code order: an Integer code, the name
     * cut to 30 characters, and three Double zeros that Report0 uses as base, tax and total
     * accumulators.
     */
    public Object[][] getPorezi() {
        // wbrojac may still be 0 here, so an early failure returns an empty array to the caller.
        Object results[][] = new Object[wbrojac][5];
        try {
            String sql =
                "select sifpor,       nazpor  from tporez " +
                "            where poduzece = ?" +
                " order by sifpor  ";
            // The count sets wbrojac and sizes the array; the fill loop stops at whichever runs
            // out first, the count or the rows.
            String sql_count =
                "select count(*) from tporez where poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece.trim());
            ResultSet rs1 = stmt_count.executeQuery();
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();
            results = new Object[wbrojac][5];
            int i = 0;
            double zeroValue = 0D;
            while (i < wbrojac && rs.next()) {
                // The tax code is read as text and parsed, so a non-numeric sifpor throws, ends
                // the method through the catch, and leaves the remaining entries null.
                results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                try {
                    // substring throws for names shorter than 30 characters; the catch then keeps
                    // the full name.
                    results[i][1] = rs.getString("nazpor").substring(0, 30);
                } catch (Exception sqle) {
                    results[i][1] = rs.getString("nazpor");
                } // try 
                results[i][2] = new Double(zeroValue);
                results[i][3] = new Double(zeroValue);
                results[i][4] = new Double(zeroValue);
                i++;
            } // endwhile
            rs.close();
            stmt_read.close();
            return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // try 
        return results;
    } // getPorezi 
} // Mp31p01_20
