/*
 * Builds a PDF of service invoices for a range of invoice numbers: each invoice starts a new page
 * with line items, VAT summary, carried debt and a payment slip, plus a reminder page when the
 * debt passes given thresholds. The constructor reads settings and fourteen arguments, opens the
 * document and calls Report0, which walks one query ordered by invoice and line number. At each
 * new invoice number Report0 calls Rep, Virman and then Glava, and Stavke for every row. State
 * passes through fields: the current row, running sums, and old_* copies of the invoice being
 * closed. citaj_duguje marks debt rows used so each partner's debt shows once per run.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class Fu06p084 {

    /**
     * Shared by every drawing method. The constructor opens it before Report0 and closes it only
     * when Report0 returns without throwing.
     */
    Document document = null;
    /**
     * Supplies the direct content layers that Virman, VirmanOpomena, Rep, pisi_crtice and the page
     * events draw on at absolute page coordinates, measured in points from the lower-left corner
     * of the page.
     */
    PdfWriter writer;
    String databaseDirectory = "";
    /**
     * Full path of the output file. It starts as a fixed name and is replaced by the canonical
     * path of a freshly created temporary file when that creation succeeds.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    /**
     * Read as text from the settings and parsed into F_logoOfset in the constructor, so a missing
     * or non-numeric entry stops construction there.
     */
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    String FUfakturirao = "";
    /**
     * Static copy of fontpathb, assigned once in the constructor; the drawing methods themselves
     * read the instance field fontpathb.
     */
    static String fontpathbs = "";

    float F_logoOfset = 0f;

    /**
     * Opened by Report0 and reused by citaj_duguje for every invoice; the constructor closes it
     * after the document is finished.
     */
    Connection con;
    /**
     * Prefix of the output file name. With a temporary file the result is pdfDirectory, then this
     * prefix, then a generated part, then .pdf.
     */
    String naziv_liste = "Racun_";
    /**
     * Values copied from the command line; w_poduzece, w_trgovina and w_godina are bound as
     * strings to the query's company, OJ and year placeholders.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_sqlwhere = "";

    /**
     * Values of the row currently read from the result set. Every row overwrites them, and so does
     * the step back and forward at an invoice boundary in Report0.
     */
    int wsifart = 0;
    String wnazart = "";
    String wjm = "";
    double wporez = 0;
    int wredbr = 0;
    int wbrodok = 0;
    /**
     * Inclusive bounds of the BRODOK range, bound to the two BETWEEN placeholders.
     */
    int w_od_racuna = 0;
    int w_do_racuna = 0;
    int wsifpart = 0;
    int wsifmje = 0;
    /**
     * Zero disables the BROOBR filter. Any other value appends a sixth placeholder to the query
     * and is bound to it.
     */
    int w_broobr = 0;
    String wdvo = "";
    String wnazpart1 = "";
    String wnazpart2 = "";
    String wulpart = "";
    String wnazmje = "";
    String wpdvbroj = "";
    String woib = "";
    String wdatum = "";
    /**
     * Date of the current row. At each invoice start it is copied into old_datumh, which Rep
     * compares with a fixed cutoff to choose the VAT rate.
     */
    Date wdatumh = null;
    Date old_datumh = null;
    String wkomentar = "";
    String wobjekt = "";
    String wtippart = "";
    /**
     * Debt date in day.month.year order. Rep builds it in its non-zero-debt branch, and the
     * reminder page and reminder slip print it.
     */
    String wdat = "";
    /**
     * Semicolon-separated values for the legend under the totals. Rep tokenizes old_prilog, the
     * copy taken when the invoice began.
     */
    String wprilog = "";
    double wkolicina = 0;
    double wcijena = 0;
    double wporez2 = 0;
    double wmjeseci = 0;
    double wiznos = 0;
    /**
     * Gross total of the invoice being printed. Glava and Rep set it to zero, and Stavke adds each
     * rounded line amount to it.
     */
    double wukupno = 0;
    /**
     * Net bases of the current invoice, split by whether a line's tax rate is zero. Report0 adds
     * to them after each Stavke call, and Rep prints and then clears them.
     */
    double wosnpor0 = 0;
    double wosnpor22 = 0;
    double wporez0 = 0;
    double wporez22 = 0;
    /**
     * Debt of the partner of the invoice being closed. Rep fetches it through citaj_duguje: a
     * negative value means overpaid, and values within 0.02 of zero arrive as exactly zero.
     */
    double wduguje = 0;
    /**
     * The old_* fields freeze header values of the invoice being printed. When Rep and Virman run
     * at a boundary, the w* fields already hold the next invoice's first row.
     */
    String old_objekt = "";
    String old_tippart = "";
    int old_brodok = 0;
    int old_sifpart = 0;
    String old_prilog = "";
    /**
     * Amount due on the finished invoice. Rep copies it from wukupno before clearing the sums, and
     * Virman reads it and turns negatives into zero.
     */
    double w_za_naplatu = 0;
    /**
     * Debt date argument, matched against TDUGUJE.DUG_NA_DAN. Rep slices it by character position,
     * so it must be laid out as YYYY-MM-DD.
     */
    String w_datdug = "";
    /**
     * Reminder thresholds used in Virman. A reminder page is added when the debt is at least
     * w_opiznos and the debt divided by w_oprata is at least the amount due.
     */
    double w_opiznos = 0;
    int w_oprata = 0;
    /**
     * Position switch for pisi_crtice: the value R puts the dash marks at the right-hand
     * positions, and any other value puts them at the top-left ones.
     */
    String crtice = "";

    String stdateFormat = "dd.MM.yyyy";
    /**
     * DecimalFormat uses the default locale's separators and half-even rounding. fcijena keeps six
     * decimals for unit prices, and fporez prints whole numbers for months and tax rates.
     */
    DecimalFormat fm2 = new DecimalFormat("###0.00");
    DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
    /**
     * Suffixed format used only for final totals. The constructor swaps in a different currency
     * word for years at or above the threshold it checks.
     */
    DecimalFormat fiznoskn = new DecimalFormat("#,###,##0.00 kn");
    DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
    DecimalFormat fkolicina = new DecimalFormat("#,###,##0.00");
    DecimalFormat fporez = new DecimalFormat("#0");
    DecimalFormat fporosn = new DecimalFormat("#,###,##0.0000");
    /**
     * Cleared by Glava for every invoice and set by Stavke when a line numbered 5 is printed; Rep
     * uses it only to pick the vertical offset of the legend header.
     */
    boolean ima_kamate = false;
    boolean flag3D = true;
    /**
     * Numeric form of the year argument. It selects the currency word both in totals and in the
     * reminder text.
     */
    int i_godina;

    /**
     * Does the whole job: reads settings, parses arguments, picks a unique output file, builds the
     * PDF through Report0, closes the document and connection and hands the file path to Fun.run.
     * It needs at least fourteen arguments; fewer make the array access throw before any file
     * work, and main reports that.
     */
    public Fu06p084(String[] args) {

        // Reading from INI
        try {
            // A failed settings load is only printed. The reads below still run against whatever
            // IniXml.opcije holds, with "N/A" or the date pattern as defaults.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // parameters from INI
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // parameters from command line
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // These numeric arguments must parse. A NumberFormatException is not caught inside the
        // constructor, so it reaches main before any file is created.
        w_od_racuna = Integer.parseInt(args[7]);
        w_do_racuna = Integer.parseInt(args[8]);
        w_broobr = Integer.parseInt(args[9]);
        w_datdug = args[10];
        w_opiznos = Double.parseDouble(args[11]);
        w_oprata = Integer.parseInt(args[12]);
        crtice = args[13];


        i_godina = Integer.parseInt(w_godina);
        // Only totals formatted with fiznoskn change suffix. Plain fiznos amounts carry no
        // currency word in either case.
        if (i_godina >= 2023) fiznoskn = new DecimalFormat("#,###,##0.00 eura");

        // file name
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile creates a new, not yet existing file between the given prefix and
            // suffix, so separate runs do not write into one another's output. The canonical path
            // is what Fun.run later receives.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // parameters from INI for logo
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
        fontpathbs = fontpathb;
        FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");
        // logoOfset must be present and numeric. The "N/A" default makes parseFloat throw, which
        // ends construction after the temporary file exists but before the document is opened.
        F_logoOfset = Float.parseFloat(logoOfset);

        // creation of the document
        try {
            // A4 with 26 pt left and right margins and 25 pt top and bottom margins. The absolute
            // coordinates used by Virman and others are page coordinates and ignore these margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // Registers the handler whose onOpenDocument and onEndPage run for this writer.
            MyPageEventsA4racuni events = new MyPageEventsA4racuni();
            writer.setPageEvent(events);

            // document properties
            document.addAuthor("Softver Primjer d.o.o.");
            document.addCreator("Fu08p011.java ver. 1.00");
            document.addSubject("Fakturiranje Usluga Fu");
            // The document must be open before Report0 adds content. Metadata has to be set before
            // this call to be written.
            document.open();

            // creates the report
            Report0();

            // closes the document
            document.close();
            // Reached only when Report0 returned without throwing. On a generic failure Report0
            // closes the connection and document itself before rethrowing.
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // run the PDF file
            String[] ppp = { sNameOfPdf };
            // Receives the canonical path of the finished PDF only after document.close has
            // flushed it.
            Fun.run(ppp);

        } catch (BMException ep) {
            // BMException messages, such as the no-data case, go to Fun.ErrDialog. In that path
            // the document is not closed here and Fun.run is not called.
            Fun.ErrDialog(null, ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the JDBC driver, opens con, clears the used flags in TDUGUJE for the debt date and
     * walks all invoice lines ordered by invoice and line number. Headers and totals are triggered
     * by changes of BRODOK, so the ORDER BY is required; without it, one invoice would be split
     * across several headers. Every failure leaves this method as a BMException, which the
     * constructor shows.
     */
    private void Report0() throws BMException {

        PreparedStatement stmt;
        ResultSet rs;
        String sqlstr;

        try {
            try {
                String databaseDriverName = dbDriver;
                // If the driver or connection fails, the error is only printed and con stays null.
                // The first prepareStatement then throws, which ends in the generic catch below
                // and a BMException carrying that error text.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The optional clause and its binding below are both tied to w_broobr != 0, which
            // keeps placeholder six present exactly when it is bound.
            String where_broobr = "";
            if (w_broobr != 0) {
                where_broobr = " AND t1.broobr = ?";
            }

            // selects the records based on input parrameters
            sqlstr = " SELECT t2.sifpart , " + "        t2.nazpart1, " + "        t2.nazpart2, "
                    + "        t2.ulpart  , " + "        t2.pdvbroj , " + "        t2.oib     , "
                    + "        t2.sifmje  , " + "        t2.url     , " + "        t3.nazmje  , "
                    + "        t1.redbr   , " + "        t1.datum   , " + "        t1.brodok  , "
                    + "        t1.komentar, " + "        t1.dvo     , " + "        t1.redbr   , "
                    + "        t1.mjeseci , " + "        t1.porez2  , " + "        t1.nazart  , "
                    + "        t1.jm      , " + "        t1.kolicina, " + "        t1.cijena  , "
                    + "        t1.tippart , " + "        t1.prilog  , " + "        t4.naziv   , "
                    + "        t4.ulica   , " + "        t4.mjesto       FROM TRACUN   t1, "
                    + "        TPARTNER t2, " + "        TMJESTO  t3, " + "        TOBJEKT  t4    WHERE T1.PODUZECE = "
                    + "?" + "    AND T1.OJ       = " + "?" + "    AND T1.GODINA   = " + "?"
                    + "    AND T1.BRODOK   BETWEEN " + "?" + " and " + "?" + where_broobr
                    + "    AND T1.PODUZECE = T2.PODUZECE "
                    + "    AND T1.SIFPART  = T2.SIFPART  "
                    + "    AND T2.SIFMJE   = T3.SIFMJE   "
                    + "    AND T1.PODUZECE = T4.PODUZECE "
                    + "    AND T1.OJ       = T4.OJ       "
                    + "    AND T1.SIFPART  = T4.SIFPART  "
                    + "    AND T1.BROJOBJ  = T4.BROJOBJ  " + "  ORDER BY T1.BRODOK, T1.REDBR ";

            // executes the query
            stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // Placeholders are bound in text order: company, w_trgovina for OJ, year, the two
            // BETWEEN bounds and, only with the BROOBR clause, the sixth. The joins need matching
            // partner, place and object rows, so an invoice line without them is left out of the
            // output.
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_trgovina);
            stmt.setString(3, w_godina);
            stmt.setInt(4, w_od_racuna);
            stmt.setInt(5, w_do_racuna);
            if (w_broobr != 0) {
                stmt.setInt(6, w_broobr);
            }

            // zeroing TDUGUJE.POTROSENO
            PreparedStatement updStmt = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 0  WHERE DUG_NA_DAN = ?");
            // Clearing POTROSENO for every debt row of this date before reading lets citaj_duguje
            // count each partner's debt once in this run, even when an earlier run set the flags.
            updStmt.setString(1, w_datdug);
            updStmt.executeUpdate();
            updStmt.close();

            // The statement was prepared scroll-insensitive and read-only. That scrollability is
            // what permits beforeFirst, isFirst and previous below, which a forward-only result
            // set rejects.
            rs = stmt.executeQuery();

            // if the record is not found
            if (rs.next() == false) {
                // An empty selection raises a BMException. The catch below rethrows its message,
                // and the constructor shows it in a dialog, so no invoice page is produced.
                throw new BMException(Fun.Convert("Nema podataka za listanje."));
            }
            // The emptiness test consumed the first row; rewinding makes the loop start from that
            // row again.
            rs.beforeFirst();

            // old_brodok at 0 marks "no invoice open yet", so the first row only opens a header.
            // This assumes no selected invoice has BRODOK 0.
            old_brodok = 0;
            old_objekt = "";
            old_tippart = "";
            old_sifpart = 0;
            old_prilog = "";

            // Each row is one invoice line. Ordering by BRODOK, then REDBR, keeps all lines of an
            // invoice together and in line-number order.
            while (rs.next() != false) {

                // record assignment
                wsifpart = Fun.myGetInt(rs, "sifpart");
                wnazpart1 = Fun.myGetString(rs, "nazpart1");
                wnazpart2 = Fun.myGetString(rs, "nazpart2");
                wulpart = Fun.myGetString(rs, "ulpart");
                wsifmje = Fun.myGetInt(rs, "sifmje");

                // For place code 9999 the partner's url column is used as the place text instead
                // of the joined place name. Glava, pisi_opomenu and the slips then print it
                // without the code.
                if (wsifmje == 9999)
                    wnazmje = Fun.myGetString(rs, "url");
                else
                    wnazmje = Fun.myGetString(rs, "nazmje");

                wpdvbroj = Fun.myGetString(rs, "pdvbroj");
                woib = Fun.myGetString(rs, "oib");
                wredbr = Fun.myGetInt(rs, "redbr");
                // wdatum is the formatted text for the header. wdatumh keeps the Date itself for
                // the VAT cutoff comparison in Rep, through old_datumh.
                wdatum = Fun.FormatDate(Fun.myGetDate(rs, "datum"));
                wdatumh = Fun.myGetDate(rs, "datum");
                wbrodok = Fun.myGetInt(rs, "brodok");
                // Payment deadline equals the invoice date plus dvo days, formatted. For example,
                // with dvo 15 the deadline is fifteen days after the invoice date.
                wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo")));
                wkomentar = Fun.myGetString(rs, "komentar").trim();
                wjm = Fun.myGetString(rs, "jm");
                wnazart = Fun.myGetString(rs, "nazart");
                wkolicina = Fun.myGetDouble(rs, "kolicina");
                wcijena = Fun.myGetDouble(rs, "cijena");
                wporez2 = Fun.myGetDouble(rs, "porez2");
                wmjeseci = Fun.myGetDouble(rs, "mjeseci");
                wtippart = Fun.myGetString(rs, "tippart");
                // Object description is name, street and town, each trimmed and joined with comma
                // and space, and closed with a full stop. Glava and Virman print it.
                wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim() + ", "
                        + Fun.myGetString(rs, "mjesto").trim() + ".";
                wprilog = Fun.myGetString(rs, "prilog");

                // Invoice boundary. On the first row old_brodok is 0, so only Glava runs. On later
                // boundaries the previous invoice is finished first, while the w* fields already
                // hold the new invoice's first row.
                if (wbrodok != old_brodok) {
                    if (old_brodok != 0) {
                        // Rep must precede Virman: it fetches the debt and sets w_za_naplatu and
                        // wdat for the slip, and it clears the sums at its end.
                        Rep();
                        // steps back to take partner data for the payment slip, then forward again
                        if (!rs.isFirst()) {
                            // The previous row is the last line of the finished invoice. Only
                            // partner, quantity, place and object fields are reloaded from it for
                            // Virman; other w* fields keep the new row's values.
                            rs.previous();

                            wsifpart = Fun.myGetInt(rs, "sifpart");
                            wnazpart1 = Fun.myGetString(rs, "nazpart1");
                            wnazpart2 = Fun.myGetString(rs, "nazpart2");
                            wulpart = Fun.myGetString(rs, "ulpart");
                            wsifmje = Fun.myGetInt(rs, "sifmje");
                            wkolicina = Fun.myGetDouble(rs, "kolicina");
                            if (wsifmje == 9999)
                                wnazmje = Fun.myGetString(rs, "url");
                            else
                                wnazmje = Fun.myGetString(rs, "nazmje");
                            wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim()
                                    + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
                        }

                        // Draws the slip of the finished invoice on its last page and may append a
                        // reminder page for the same partner.
                        Virman();

                        // The next call undoes the previous call. The cursor returns to
                        // the row the loop is processing, and the partner fields are reloaded from
                        // it for the new header.
                        if (rs.next()) {
                            wsifpart = Fun.myGetInt(rs, "sifpart");
                            wnazpart1 = Fun.myGetString(rs, "nazpart1");
                            wnazpart2 = Fun.myGetString(rs, "nazpart2");
                            wulpart = Fun.myGetString(rs, "ulpart");
                            wsifmje = Fun.myGetInt(rs, "sifmje");
                            wkolicina = Fun.myGetDouble(rs, "kolicina");
                            if (wsifmje == 9999)
                                wnazmje = Fun.myGetString(rs, "url");
                            else
                                wnazmje = Fun.myGetString(rs, "nazmje");
                            wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim()
                                    + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
                        }

                        // The new invoice starts on a fresh page only after Virman has placed the
                        // slip at absolute positions on the finished invoice's page.
                        document.newPage();
                    }
                    // The header uses the w* fields of the new invoice's first row, which the
                    // forward step above has restored.
                    Glava();
                    // Freezing these values here keeps Rep and Virman working on this invoice even
                    // after the loop has read the next invoice's row.
                    old_brodok = wbrodok;
                    old_datumh = wdatumh;
                    old_tippart = wtippart;
                    old_objekt = wobjekt;
                    old_sifpart = wsifpart;
                    old_prilog = wprilog;
                }
                // Stavke prints the line and adds its rounded gross amount to wukupno. The net
                // base is added here, after the line is printed.
                Stavke();
                // Only zero and non-zero rates are told apart. Every taxed line goes into
                // wosnpor22, which Rep taxes at a single rate chosen by date.
                if (wporez2 == 0)
                    wosnpor0 += wkolicina * wcijena * wmjeseci;
                else
                    wosnpor22 += wkolicina * wcijena * wmjeseci;

            }
            // After the loop the w* fields still hold the last row, so the last invoice needs no
            // step back before its totals and slip.
            Rep();
            Virman();

            // Reached only when nothing threw. On the error paths these resources are left to the
            // catches and the constructor.
            rs.close();
            stmt.close();
        } catch (BMException ep) {
            // Only the message of the domain exception is kept, so the constructor can show it in
            // a dialog. Other exceptions are printed and passed on the same way.
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            // Any other failure closes connection and document here before rethrowing. The
            // constructor therefore skips its own close calls and does not call Fun.run.
            e.printStackTrace();
            try { con.close(); document.close(); } catch (Exception e1) { }
            throw new BMException(e.toString());
        }

    }

    /**
     * Nine columns, in the order Glava writes its titles and Stavke writes its values: line
     * number, item name, persons, price, months, net amount, rate, tax and gross amount. Widths
     * are relative, and the table spans the full text width.
     */
    private Table getTable0() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(9); // define the number of cells
        datatable.setOffset(-6); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(2); // space in between cells
        float[] headerwidths = { 4, 29, 8, 10, 7, 13, 7, 8, 10 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Six columns with a narrow first column; Glava leaves that column empty to indent the partner
     * address lines. Its settings match getTable.
     */
    private Table getTableL() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(6); // define the number of cells
        datatable.setOffset(-6); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(2); // space in between cells
        float[] headerwidths = { 4, 50, 12, 12, 12, 12 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Legend layout: category, three narrow value columns, a wide note column and a spare last
     * column, which is left empty.
     */
    private Table getTableLegC() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(6); // define the number of cells
        datatable.setOffset(-6); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(2); // space in between cells
        float[] headerwidths = { 15, 8, 8, 8, 50, 10 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Same as getTableLegC except the last two columns are split evenly. Rep uses it only for the
     * row with the bed count.
     */
    private Table getTableLegCx() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(6); // define the number of cells
        datatable.setOffset(-6); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(2); // space in between cells
        float[] headerwidths = { 15, 8, 8, 8, 30, 30 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Three columns with no offset or spacing; VirmanOpomena uses it to push an X into the
     * right-hand column.
     */
    private Table getTableX() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(3); // define the number of cells
        datatable.setOffset(0); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(0); // space in between cells
        float[] headerwidths = { 51, 10, 35 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Five columns. VirmanOpomena places values in the third and fifth columns so they line up
     * with the two halves of the slip.
     */
    private Table getTable5() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(5); // define the number of cells
        datatable.setOffset(0); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(0); // space in between cells
        float[] headerwidths = { 25, 8, 35, 7, 25 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Single-column PdfPTable. Callers set a total width and place it with writeSelectedRows,
     * which needs that width to lay out the rows at an absolute position.
     */
    private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException {
        final PdfPTable datatable; // declare the table
        datatable = new PdfPTable(1);
        float[] headerwidths = { 100 }; // percentage
        datatable.setWidths(headerwidths); // set the widths

        return datatable;
    }

    /**
     * Same single-column shape as getTablePlatitelj, used by pisi_crtice for the dash marks.
     */
    private PdfPTable getTableCrtice() throws BadElementException, DocumentException {
        final PdfPTable datatable; // declare the table
        datatable = new PdfPTable(1);
        float[] headerwidths = { 100 }; // percentage
        datatable.setWidths(headerwidths); // set the widths

        return datatable;
    }

    /**
     * Four columns; VirmanOpomena uses it for the model number and the payment description rows.
     */
    private Table getTablePoziv() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(4); // define the number of cells
        datatable.setOffset(0); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(0); // space in between cells
        float[] headerwidths = { 13.5f, 11, 46, 29 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Four columns for the VAT summary row written by Rep: zero-rate base, taxed base, total label
     * and total amount.
     */
    private Table getTable11() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(4); // define the number of cells
        datatable.setOffset(-6); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(0); // space in between cells
        float[] headerwidths = { 33, 33, 23, 10 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Three equal columns with a -6 pt offset.
     */
    private Table getTable2() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(3); // define the number of cells
        datatable.setOffset(-6); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(2); // space in between cells
        float[] headerwidths = { 33, 33, 33 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Prints the logo, letterhead, partner address, invoice labels, description and item column
     * titles for the invoice held in the w* fields. It also clears wukupno and both net bases, so
     * the coming Stavke calls start from zero. Any exception is printed and the method returns,
     * leaving the page partly drawn.
     */
    private void Glava() {
        try {

            // creates fonts for the header
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times9 = new Font(wtimesb, 10, Font.NORMAL);
            Font times10 = new Font(wtimesb, 12, Font.NORMAL);
            Font times10p = new Font(wtimesb, 10, Font.NORMAL);
            Font times14 = new Font(wtimesb, 16, Font.NORMAL);
            Font times18 = new Font(wtimesb, 24, Font.NORMAL);
            Font timesl = new Font(wtimesb, (float) 8.15, Font.NORMAL);

            PdfContentByte cb = writer.getDirectContent();

            float a = 165f; // width
            float b = 55f; // height
            float x = 410f; // lower-left corner
            float y = 770f; // lower-left corner

            // scaleToFit keeps the image's aspect ratio within 165 by 55 points. The transform
            // sets the scaled size and puts the lower-left corner at (410, 770), near the top
            // right of the page.
            Image jpeg = Image.getInstance("resources/logoU1.jpg");
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            wukupno = 0;
            wosnpor22 = 0;
            wosnpor0 = 0;

            Table table = null;
            // Each letterhead line sits in the narrow right column of a two-column table with an
            // empty wide first cell, so it lines up under the logo. The first line starts 40 pt
            // down, and the rest use -9.5 pt to stack tightly.
            table = getTablelogo();

            table.setOffset(40);
            Cell cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("d.o.o. za komunalne poslove", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            float offsl = -9.5f;
            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("MB: 0000000", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("OIB: 00000000000", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("00000 ZELENGRAD, Glavna 1", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("tel.: 000 / 000-000", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("fax.: 000 / 000-001", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("e-mail: info@komunalno.example", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("www.komunalno.example", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            // partner block
            ima_kamate = false;

            // Partner rows are one-line tables with an empty indent cell and a five-column text
            // cell. Negative offsets pull each row up against the previous one.
            table = getTableL();
            table.setOffset(-5);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("" + wsifpart, times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            table.addCell(cell);

            document.add(table);

            table = getTableL();
            table.setOffset(-10);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(wnazpart1.trim(), times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            table.addCell(cell);

            document.add(table);

				// The second name line is printed only when it is not blank. The spacer row
				// further down compensates when it is skipped.
				if(wnazpart2.trim().compareTo("")!=0) {
					
					table = getTableL();
					table.setOffset(-10);
					
					cell = new com.lowagie.text.Cell(new Phrase("", times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);
				
					cell = new com.lowagie.text.Cell(new Phrase(wnazpart2.trim(), times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(5);
					table.addCell(cell);
							
					document.add(table);
			 
				}

            
            table = getTableL();
            table.setOffset(-10);
            
            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(wulpart.trim(), times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            table.addCell(cell);

            document.add(table);
            
            
            table = getTableL();
            table.setOffset(-10);
            
            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            // Place code 9999 prints the stored text as is. Other codes print the upper-cased
            // place name followed by the code, trimmed together.
            if (wsifmje == 9999)
                cell = new com.lowagie.text.Cell(new Phrase(wnazmje.trim(), times10));    
            else
                cell = new com.lowagie.text.Cell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(),
                        times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            table.addCell(cell);

            document.add(table);
            
            // With no second name line, an empty six-column row takes its place, so the labels
            // below keep the same vertical position.
            if(wnazpart2.trim().compareTo("")==0) {

            table = getTableL();
            table.setOffset(-10);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);
            
            document.add(table);
            
            }
                    
                 
            // The -55 pt offset pulls the R-1 label up beside the partner block instead of below
            // it.
            table = getTable();
            table.setOffset(-55);

            cell = new com.lowagie.text.Cell(new Phrase("", times14));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(4);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("R-1", times14));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(-5);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            table.addCell(cell);

            // Invoice date, right-aligned in the last two columns; a -5 pt offset keeps it close
            // to the label above.
            cell = new com.lowagie.text.Cell(new Phrase("Zelengrad, " + wdatum, times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            table.addCell(cell);

            document.add(table);
            
            table = getTable();
            table.setOffset(-5);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            table.addCell(cell);

            // Payment deadline computed in Report0 as invoice date plus dvo days.
            cell = new com.lowagie.text.Cell(new Phrase("Rok plaćanja  : " + wdvo, times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(3);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(10);

            // Title with the invoice number, centred across all six columns in the 24 pt font; the
            // positive offset adds space above it.
            cell = new com.lowagie.text.Cell(new Phrase("R A Č U N    br:  " + wbrodok, times18));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(0);

            // wkomentar and wobjekt come from the invoice's first row. The same phrase is repeated
            // on the slip by Virman.
            cell = new com.lowagie.text.Cell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar + " za "
                    + wobjekt + "                   ", times10p));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(6);
            cell.setLeading(12);
            table.addCell(cell);

            document.add(table);

            table = getTable0();
            table.setOffset(-11);

            // The nine titles match the nine getTable0 columns in Stavke's cell order. A border
            // value of 2 draws only the bottom edge under each title.
            cell = new com.lowagie.text.Cell(new Phrase("Rbr", times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Naziv robe - usluge", times9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Br. osoba", times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Cijena", times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Mjeseci", times9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Izn. bez poreza", times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Por.st.", times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Porez", times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Iznos", times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(2);
            table.addCell(cell);
            document.add(table);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a reminder page for the partner of the invoice just closed. It contains the letterhead,
     * address, debt sentence with wdat and wduguje, two dash marks and the reminder slip from
     * VirmanOpomena. Virman is its only caller, after deciding that the debt meets the thresholds.
     * The partner fields it reads describe the finished invoice at that point.
     */
    private void pisi_opomenu() {
        try {

            // The invoice page is complete, with its slip already drawn, so the reminder starts on
            // its own page.
            document.newPage();

            // creates fonts for the header
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times10 = new Font(wtimesb, 12, Font.NORMAL);
            Font times14 = new Font(wtimesb, 16, Font.NORMAL);
            Font times18 = new Font(wtimesb, 24, Font.NORMAL);
            Font timesl = new Font(wtimesb, (float) 8.15, Font.NORMAL);

            PdfContentByte cb = writer.getDirectContent();

            float a = 165f; // width
            float b = 55f; // height
            float x = 410f; // lower-left corner
            float y = 770f; // lower-left corner

            Image jpeg = Image.getInstance("resources/logoU1.jpg");
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            // Only wukupno is cleared here; the net bases were already cleared at the end of Rep.
            wukupno = 0;

            Table table = null;
            table = getTablelogo();

            table.setOffset(40);
            Cell cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("d.o.o. za komunalne poslove", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            float offsl = -9.5f;
            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("MB: 0000000", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("OIB: 00000000000", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("00000 ZELENGRAD, Glavna 1", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("tel.: 000 / 000-000", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("fax.: 000 / 000-001", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("e-mail: info@komunalno.example", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTablelogo();
            table.setOffset(offsl);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("www.komunalno.example", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            // partner block
            table = getTable();
            // The partner code is printed with a leading hyphen, and this block uses full-width
            // rows without the indent column used on the invoice.
            table.setOffset(20);

            cell = new com.lowagie.text.Cell(new Phrase("-" + wsifpart, times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(-10);

            cell = new com.lowagie.text.Cell(new Phrase(wnazpart1.trim(), times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(-10);

            cell = new com.lowagie.text.Cell(new Phrase(wulpart.trim(), times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(-10);

            if (wsifmje == 9999)
                cell = new com.lowagie.text.Cell(new Phrase(wnazmje.trim(), times10));
            else
                cell = new com.lowagie.text.Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(), times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            // Empty cells at the spots where the invoice shows R-1 and the deadline keep this
            // page's vertical layout in step with the invoice page.
            table.setOffset(-55);

            cell = new com.lowagie.text.Cell(new Phrase("", times14));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(4);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("", times14));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(-5);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Zelengrad, " + wdatum, times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            table.addCell(cell);

            document.add(table);
            table = getTable();
            table.setOffset(-5);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("", times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(3);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(10);

            cell = new com.lowagie.text.Cell(new Phrase("Opomena", times18));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(30);

            // The currency word follows the year argument, as for fiznoskn. The debt itself is
            // formatted with plain fiznos.
            if (i_godina >= 2023)
				cell = new com.lowagie.text.Cell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do " + wdat
						+ " niste podmirili dugovanje u iznosu od " + fiznos.format(wduguje)
						+ " eura.                " + "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.", times10));
            else
				cell = new com.lowagie.text.Cell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do " + wdat
						+ " niste podmirili dugovanje u iznosu od " + fiznos.format(wduguje)
						+ " kuna.                " + "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.", times10));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);
            // Two dash marks on the reminder page, then its slip. Both are drawn at absolute
            // coordinates on this new page.
            pisi_crtice(false);
            VirmanOpomena();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the payment slip for the finished invoice at fixed coordinates in the lower part of
     * the current page, mostly as single-cell PdfPTables placed with writeSelectedRows. Amount,
     * account and reference depend on w_za_naplatu from Rep and on the debt; old_sifpart,
     * old_brodok and old_tippart identify the invoice. It ends by choosing between a reminder page
     * and the plain dash marks. Any exception is printed and the rest of the slip is skipped.
     */
    private void Virman() {
        try {

            // creates fonts
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times10 = new Font(wtimesb, 10, Font.NORMAL);
            Font times10b = new Font(wtimesb, 14, Font.NORMAL);
            Font timesl = new Font(wtimesb, 9, Font.NORMAL);
            Font times2 = new Font(wtimesb, (float) 8.5, Font.NORMAL);
            Font times3 = new Font(wtimesb, (float) 7.5, Font.NORMAL);
            Font times4 = new Font(wtimesb, 7, Font.NORMAL);

            PdfContentByte cb = writer.getDirectContent();

            float a = 120f; // width
            float b = 55f; // height
            float x = 25f; // lower-left corner
            // The slip logo uses the same image file at a smaller size, with its lower-left corner
            // at (25, 246).
            float y = 246f; // lower-left corner

            Image jpeg = Image.getInstance("resources/logoU1.jpg");
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            // A negative amount due is printed as zero wherever w_za_naplatu is used below.
            if (w_za_naplatu < 0.) {
                w_za_naplatu = 0.;
            }
            wukupno = 0;

            Table table = null;
            PdfPTable ptable = null;
            PdfPCell pcell = null;
            table = getTableX();

            // Tick mark drawn at (365, 280) inside a 10 pt wide cell.
            ptable = getTablePlatitelj();
            ptable.setTotalWidth(10f);
            pcell = new PdfPCell(new Phrase("X", timesl));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 365f, 280f, cb);

            table = getTable5();
            table.setOffset(-1);
            Cell cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);

            double x_za_naplatu;
            // The slip amount depends on the invoice total plus the debt. For example, with an
            // invoice of 100.00: a debt of 25.00 gives 125.00 but the slip carries only 100.00; an
            // overpayment of 30.00 gives 70.00, which is printed; an overpayment of 150.00 gives
            // -50.00, printed as ***.
            x_za_naplatu = w_za_naplatu + wduguje;
            // An exact zero sum prints w_za_naplatu and leaves x_za_naplatu at zero, so the
            // overpayment note at the end is printed too.
            if (x_za_naplatu == 0.0) {
                pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times10b));
            } else if (x_za_naplatu < 0.0) {
                pcell = new PdfPCell(new Phrase("***", times10b));
                x_za_naplatu = 0.0;
            } else if (x_za_naplatu < 1.0) {
                pcell = new PdfPCell(new Phrase("***", times10b));
                x_za_naplatu = 0.0;
            } else if (x_za_naplatu < w_za_naplatu) {
                pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu), times10b));
                x_za_naplatu = 0.0;
			} else {
                pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times10b));
            }
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(150f);
            pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            // The same amount cell goes into two tables, at x 245 and x 425, filling both halves
            // of the slip at the same height.
            ptable.writeSelectedRows(0, -1, 245f, 260f, cb);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(150f);
            pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 425f, 260f, cb);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(150f);
            // Payee block, written at (27, 183) in a 150 pt wide table.
            pcell = new PdfPCell(new Phrase("KOMUNALNO ZELENGRAD\nZelengrad, Glavna 1", times10));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 27f, 183f, cb);

			// The partner type must parse as an integer. Types from 201 to 299 and from 700 to 799
			// get the first account string, and all others get the second. A non-numeric type
			// throws and the rest of the slip is skipped.
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300
					|| Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800) {
				pcell = new PdfPCell(new Phrase("0000000-1000000001", times10b));
			} else {
				pcell = new PdfPCell(new Phrase("0000000-1000000002", times10b));
			}
			
            // When the invoice plus debt is below 1, the account and reference are replaced by a
            // blank, matching the *** amount.
            if ((w_za_naplatu + wduguje) < 1.)
                pcell = new PdfPCell(new Phrase(" ", times10b));
            ptable = getTablePlatitelj();
            ptable.setTotalWidth(150f);
            pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 245f, 189f, cb);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(150f);
            pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 425f, 189f, cb);

            // Reference is the partner code and invoice number joined by a hyphen; for partner 120
            // and invoice 45 it reads 120-45.
            pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok, times10b));
            if ((w_za_naplatu + wduguje) < 1.)
				pcell = new PdfPCell(new Phrase(" ", times10b));
            ptable = getTablePlatitelj();
            ptable.setTotalWidth(150f);
            pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 245f, 164f, cb);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(150f);
            pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 425f, 164f, cb);

            // Fixed two-character model written at (85, 142) in a 50 pt wide table.
            pcell = new PdfPCell(new Phrase("00", times10b));
            ptable = getTablePlatitelj();
            ptable.setTotalWidth(50f);
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 85f, 142f, cb);

            table = getTablePoziv();
            table.setOffset(-24);

            // Payment description on the left part of the slip, justified within 260 pt.
            pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za " + wkomentar.trim() + " - "
                    + wobjekt.trim(), timesl));
            pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            ptable = getTablePlatitelj();
            ptable.setTotalWidth(260f);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 150f, 145f, cb);

            // The long payer form puts name, optional second name, street and place on separate
            // lines for the left stub. The short form joins name, street and place with commas for
            // the narrow right part.
            String platitelj_dugi = wnazpart1.trim();
            String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
            if(wnazpart2.trim().compareTo("")!=0) platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
            platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();
            if (wsifmje == 9999)
                platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
            else
                platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim()+" "+wsifmje;

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(126f);
            pcell = null;
            pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 27f, 235f, cb);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(146f);
            // Leading set on the default cell does not reach pcell, which is added as its own cell
            // with its own settings.
            ptable.getDefaultCell().setLeading(3f, 3f);
            pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 438f, 235f, cb);

            ptable = getTablePlatitelj();
            ptable.getDefaultCell().setBorder(0);
            ptable.getDefaultCell().setBorderWidth(0);
            ptable.setTotalWidth(150f);
            ptable.getDefaultCell().setLeading(3f, 3f);
            pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar.trim() + " za "
                    + wobjekt.trim(), times3));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            // Repeats the longer description in small type at (435, 48) on the right part of the
            // slip.
            ptable.writeSelectedRows(0, -1, 435f, 48f, cb);

            // scaleToFit rescales the same Image object, so this second copy of the logo is drawn
            // at most 64 by 24 points at (430, 267).
            jpeg.scaleToFit(64f, 24f);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 430f, 267f);

            ptable = getTablePlatitelj();
            ptable.getDefaultCell().setBorder(0);
            ptable.getDefaultCell().setBorderWidth(0);
            ptable.setTotalWidth(100f);
            ptable.getDefaultCell().setLeading(3f, 3f);
            // Small company label placed beside the second logo copy.
            pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n00000 Zelengrad, Glavna 1", times4));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 493f, 288f, cb);

            // Example: with w_opiznos 50, w_oprata 3 and 40 due, a debt of 150 passes both tests,
            // since 150 / 3 = 50 ≥ 40. One mark is drawn here, then the reminder page. A debt of
            // 90 fails the second test (30 < 40), so two marks are drawn. With w_oprata 0, any
            // positive debt divides to infinity and passes that test.
            if ((wduguje >= w_opiznos) && ((wduguje / w_oprata) >= w_za_naplatu)) {
                pisi_crtice(true);
                pisi_opomenu();
            } else
                pisi_crtice(false);

            // x_za_naplatu is zero exactly when the amount branches above zeroed it or the sum was
            // zero. The same note is then written on both parts of the slip.
            if (x_za_naplatu == 0.0) {
                PdfPTable ptablex = getTablePlatitelj();
                ptablex.setTotalWidth(250f);
                PdfPCell pcellx = null;
                pcellx = new PdfPCell(new Phrase(
                        "Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10b));
                pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                pcellx.setBorder(0);
                ptablex.addCell(pcellx);
                ptablex.writeSelectedRows(0, -1, 127f, 98f, cb);

                ptablex = getTablePlatitelj();
                ptablex.setTotalWidth(115f);
                pcellx = new PdfPCell(new Phrase(
                        "Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
                pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                pcellx.setBorder(0);
                ptablex.addCell(pcellx);
                ptablex.writeSelectedRows(0, -1, 450f, 98f, cb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints one invoice line from the current w* fields into a nine-column row and adds its
     * rounded gross amount to wukupno. The net base is added by Report0 after this call. Any
     * exception is printed and the line is skipped without being added to the total.
     */
    private void Stavke() {
        try {

            // creates fonts
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times10 = new Font(wtimesb, 10, Font.NORMAL);

            // item row
            Table table = getTable0();

            // Lines after the first use -8 pt instead of the default -6 pt, so they sit closer
            // together under the column titles.
            if (wredbr != 1)
                table.setOffset(-8);

            Cell cell = null;

            // A line numbered 5 only changes the offset of Rep's legend header.
            if (wredbr == 5)
                ima_kamate = true;

            // A star marks zero-rate lines; Rep's footnote explains the star.
            if (wporez2 == 0) {
                cell = new Cell(new Phrase("* " + wredbr, times10));
            } else {
                cell = new Cell(new Phrase("  " + wredbr, times10));
            }

            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(wnazart, times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(fkolicina.format(wkolicina), times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(fcijena.format(wcijena), times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            // Months go through fporez, so a fractional value prints rounded half-even, for
            // example 2.5 as 2.
            cell = new com.lowagie.text.Cell(new Phrase(fporez.format(wmjeseci), times10));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            // Net amount equals persons times price times months; for example, 2 × 10.50 × 3 =
            // 63.00.
            cell = new com.lowagie.text.Cell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci), times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(fporez.format(wporez2) + "%", times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            // Tax for the same example at 25 %: 63.00 × 0.25 = 15.75.
            cell = new com.lowagie.text.Cell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci
                    * (wporez2 / 100.)), times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            // Gross amount is net times one plus the rate, passed to Fun.round with 2 as second
            // argument. In the example 63.00 × 1.25 = 78.75, which is added to wukupno.
            wiznos = Fun.round((wkolicina * wcijena * wmjeseci * (1. + (wporez2 / 100.))), 2);
            wukupno += wiznos;

            cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wiznos), times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);
            document.add(table);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the invoice: fetches the debt, prints the VAT summary, total and debt lines, the VAT
     * footnote, the parameter legend from old_prilog and the signatures. It sets w_za_naplatu and
     * wdat for Virman and clears the sums for the next invoice. Any exception is printed and skips
     * everything after it, including that clearing.
     */
    private void Rep() {
        try {

            // Reads the old_sifpart debt and marks those rows used, so a later invoice of the same
            // partner in this run gets no debt.
            wduguje = citaj_duguje(old_sifpart);

            // creates fonts
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times9 = new Font(wtimesb, 9, Font.NORMAL);
            Font times9p = new Font(wtimesb, 10, Font.NORMAL);
            Font times10 = new Font(wtimesb, 12, Font.NORMAL);
            Font times6 = null;

            Table table = getTable();
            table.setOffset(-2);
            Cell cell = null;

            // citaj_duguje already turns values within 0.02 into zero, so this branch runs for an
            // exactly zero debt. It prints the total with the currency suffix and the amount in
            // words.
            if (Math.abs(wduguje) < 0.01) {
                times10 = new Font(wtimesb, 11, Font.BOLD);
                times9 = new Font(wtimesb, 9, Font.NORMAL);
                table = getTable11();
                table.setOffset(-3);
                cell = new Cell(new Phrase("Porezna osnovica 0% " + fiznos.format(wosnpor0) + " PDV "
                        + fiznos.format(0L), times9p));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(1);
                table.addCell(cell);

                // Fixed cutoff for the VAT rate on the taxed base, compared with the invoice date
                // kept in old_datumh.
                GregorianCalendar gc = new GregorianCalendar(2012, 2, 1);
                Date date_red_harac = new Date();
                date_red_harac.setTime(gc.getTimeInMillis());

                // Invoices dated on or after the cutoff use 25 %, earlier ones 23 %. For a base of
                // 200.00 that is 50.00 or 46.00. The tax is computed from the summed base, not
                // summed from the lines.
                if (old_datumh.compareTo(date_red_harac) >= 0) {
                    cell = new Cell(new Phrase("Porezna osnovica 25% " + fiznos.format(wosnpor22) + " PDV "
                            + fiznos.format(wosnpor22 * 0.25), times9p));
                } else {
                    cell = new Cell(new Phrase("Porezna osnovica 23% " + fiznos.format(wosnpor22) + " PDV "
                            + fiznos.format(wosnpor22 * 0.23), times9p));
                }
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(1);
                table.addCell(cell);

                cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(1);
                table.addCell(cell);

                cell = new com.lowagie.text.Cell(new Phrase(fiznoskn.format(wukupno), times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(1);
                table.addCell(cell);

                document.add(table);
                if (old_datumh.compareTo(date_red_harac) >= 0) {
                    wporez22 = wosnpor22 * 0.25;
                } else {
                    wporez22 = wosnpor22 * 0.23;
                }

                // Copied before the sums are cleared at the end of this method; Virman reads it
                // for the slip amount.
                w_za_naplatu = wukupno;

                table = getTable();
                table.setOffset(-6);

                if (Math.abs(wduguje) < 0.01)
                    cell = new com.lowagie.text.Cell(new Phrase("Slovima : " + Fun.Slovima(w_za_naplatu), times9));

                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                cell.setColspan(6);
                table.addCell(cell);

                document.add(table);
            }

            // ispis ukupno za uplatu
            else {
                // Non-zero debt: the invoice total is printed without a currency suffix, then the
                // debt line and the grand total with the suffix.
                times10 = new Font(wtimesb, 11, Font.BOLD);
                times9 = new Font(wtimesb, 9, Font.NORMAL);

                table = getTable11();
                table.setOffset(-3);
                cell = new Cell(new Phrase("Porezna osnovica 0% " + fiznos.format(wosnpor0) + " PDV "
                        + fiznos.format(0L), times9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(1);
                table.addCell(cell);

                GregorianCalendar gc = new GregorianCalendar(2012, 2, 1);
                Date date_red_harac = new Date();
                date_red_harac.setTime(gc.getTimeInMillis());

                if (old_datumh.compareTo(date_red_harac) >= 0) {
                    cell = new Cell(new Phrase("Porezna osnovica 25% " + fiznos.format(wosnpor22) + " PDV "
                            + fiznos.format(wosnpor22 * 0.25), times9p));
                } else {
                    cell = new Cell(new Phrase("Porezna osnovica 23% " + fiznos.format(wosnpor22) + " PDV "
                            + fiznos.format(wosnpor22 * 0.23), times9p));
                }
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(1);
                table.addCell(cell);

                cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(1);
                table.addCell(cell);

                cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wukupno), times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                cell.setBorder(1);
                table.addCell(cell);

                document.add(table);

                if (old_datumh.compareTo(date_red_harac) >= 0) {
                    wporez22 = wosnpor22 * 0.25;
                } else {
                    wporez22 = wosnpor22 * 0.23;
                }
                w_za_naplatu = wukupno;

                table = getTable();
                table.setOffset(-4);

                // Slicing assumes YYYY-MM-DD. Characters 8 onward, 5 to 6 and 0 to 3 are
                // rearranged into DD.MM.YYYY, and the reminder later prints that text.
                wdat = w_datdug.substring(8) + "." + w_datdug.substring(5, 7) + "." + w_datdug.substring(0, 4);

                table = getTable();
                table.setOffset(-7);

                // A negative debt is labelled as overpaid and printed as a positive number.
                if (wduguje < 0)
                    cell = new com.lowagie.text.Cell(new Phrase("Više uplaćeno do dana " + wdat, times10));
                else
                    cell = new com.lowagie.text.Cell(new Phrase("Dugovanje do dana " + wdat, times10));

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(5);
                table.addCell(cell);

                // Grand total equals the invoice plus the debt; for example, 120.00 with an
                // overpayment of 20.00 gives 100.00.
                double x_za_naplatu = wukupno + wduguje;

                if (wduguje < 0)
                    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wduguje * (-1.)), times10));
                else
                    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wduguje), times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cell);

                document.add(table);

                table = getTable();
                table.setOffset(0);

                cell = new com.lowagie.text.Cell(new Phrase("SVEUKUPNO ZA UPLATU", times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(5);
                cell.setBorder(1);
                table.addCell(cell);

                cell = new com.lowagie.text.Cell(new Phrase(fiznoskn.format(x_za_naplatu), times10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(1);
                table.addCell(cell);

                document.add(table);

            }

            table = getTable();
            table.setOffset(-10);

            // Footnote for the star that Stavke puts on zero-rate lines.
            cell = new com.lowagie.text.Cell(new Phrase(
                    "Stavke označene sa * oslobođene su PDV-a na temelju čl. 39. i 40. Zakona o PDV-u.", times9));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);

            table = getTable();
            table.setOffset(-10);

            String no_potpis = "";

            cell = new com.lowagie.text.Cell(new Phrase(Fun.Convert(no_potpis), times9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);

            document.add(table);

            Font times5 = new Font(wtimesb, 8, Font.NORMAL);

            // old_prilog must hold at least 17 tokens: the invoice number, three per category for
            // five rows, and one total. StringTokenizer skips empty tokens, so two adjacent
            // semicolons shift every later value left. Running short throws and skips the
            // signatures and the clearing of the sums.
            StringTokenizer tk = new StringTokenizer(old_prilog, ";");

            float offsc = -12f;

            // legend header
            table = getTableLegC();
            // With a fifth line present the legend header is pulled up 11 pt; otherwise it keeps
            // zero offset. The text is the same either way.
            if (!ima_kamate)
                table.setOffset(0);
            else
                table.setOffset(-11);

            if (ima_kamate)
                cell = new com.lowagie.text.Cell(new Phrase("Parametri obrade za račun br: " + tk.nextToken() + " - "
                        + old_tippart, times5));
            else {
                cell = new com.lowagie.text.Cell(new Phrase("Parametri obrade za račun br: " + tk.nextToken() + " - "
                        + old_tippart, times5));
            }
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            table.addCell(cell);
            document.add(table);

            // legend column titles
            table = getTableLegC();
            table.setOffset(offsc);
            cell = new com.lowagie.text.Cell(new Phrase("Kategorija", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Broj os.", times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Koef.", times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Ukupno", times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Napomena", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);

            // legend rows, values come from the semicolon separated attachment field
            table = getTableLegC();
            table.setOffset(offsc);
            cell = new com.lowagie.text.Cell(new Phrase("Redovni stanari", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            // Three tokens per category fill the three value columns in order.
            for (int i = 1; i <= 3; i++) {
                cell = new com.lowagie.text.Cell(new Phrase(tk.nextToken(), times5));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);
            }
            document.add(table);

            table = getTableLegC();
            table.setOffset(offsc);
            cell = new com.lowagie.text.Cell(new Phrase("Umirovljenici", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            for (int i = 1; i <= 3; i++) {
                cell = new com.lowagie.text.Cell(new Phrase(tk.nextToken(), times5));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);
            }
            cell = new com.lowagie.text.Cell(new Phrase("Umirovljenici - 20% popusta", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);

            table = getTableLegC();
            table.setOffset(offsc);
            cell = new com.lowagie.text.Cell(new Phrase("Studenti", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            for (int i = 1; i <= 3; i++) {
                cell = new com.lowagie.text.Cell(new Phrase(tk.nextToken(), times5));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);
            }

            cell = new com.lowagie.text.Cell(new Phrase("Studenti - 50% popusta", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);

            table = getTableLegCx();
            table.setOffset(offsc);
            cell = new com.lowagie.text.Cell(new Phrase("Turističkih ležajeva", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            // A non-numeric bed count prints as 0 instead of failing. The two tokens after it are
            // printed as they are.
            String lezaj = tk.nextToken();
            int brojkreveta = 0;
            try {
                brojkreveta = Integer.parseInt(lezaj);
            } catch (Exception e) {
                brojkreveta = 0;
            }

            cell = new com.lowagie.text.Cell(new Phrase(brojkreveta + "", times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(tk.nextToken(), times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(tk.nextToken(), times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("Obračunava se 45 dana godišnje", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTableLegC();
            table.setOffset(offsc);
            cell = new com.lowagie.text.Cell(new Phrase("Vikendaši", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            for (int i = 1; i <= 3; i++) {
                cell = new com.lowagie.text.Cell(new Phrase(tk.nextToken(), times5));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);
            }

            cell = new com.lowagie.text.Cell(new Phrase("Obračunavaju se 2 osobe od 4. do 9. mjeseca", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);

            table = getTableLegC();
            table.setOffset(offsc);
            cell = new com.lowagie.text.Cell(new Phrase("Ukupno obračunskih osoba", times5));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            table.addCell(cell);

            // Last token used; any further tokens in old_prilog are ignored.
            String wtok = tk.nextToken();
            cell = new com.lowagie.text.Cell(new Phrase(wtok, times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
            document.add(table);

            String tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 000-000";

            // Partner types 511 to 518 and 600 get the complaints phone line.
            if (old_tippart.compareTo("511") == 0 || old_tippart.compareTo("512") == 0
                    || old_tippart.compareTo("513") == 0 || old_tippart.compareTo("514") == 0
                    || old_tippart.compareTo("515") == 0 || old_tippart.compareTo("516") == 0
                    || old_tippart.compareTo("517") == 0 || old_tippart.compareTo("518") == 0
                    || old_tippart.compareTo("600") == 0) {

                table = getTable();
                table.setOffset(3);

                cell = new com.lowagie.text.Cell(new Phrase(Fun.Convert(tel_za_reklamacije), times9));

                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(6);
                table.addCell(cell);
                document.add(table);
                table = getTable2();
                table.setOffset(4);

            } else {
                table = getTable2();
                table.setOffset(17);
            }

            PdfPTable ptable = null;
            PdfPCell pcell = null;
            PdfContentByte cb = writer.getDirectContent();

            // Signature captions are placed at fixed positions at y 390, independent of how far
            // the flowing content reached.
            times6 = new Font(wtimesb, 8, Font.BOLD);
            ptable = getTablePlatitelj();
            ptable.setTotalWidth(100f);
            pcell = new PdfPCell(new Phrase("Fakturirala:\nAna Anić", times6));
            pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 390f, 390f, cb);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(100f);
            pcell = new PdfPCell(new Phrase("Direktor:\nIvan Ivić,dipl.ing.", times6));
            pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 475f, 390f, cb);

            // Signature and stamp images go onto the layer under the page content, so text drawn
            // at the same spot stays visible over them.
            cb = writer.getDirectContentUnder();
            Image jpeg = Image.getInstance("resources/potpis_fakturist.jpg");
            jpeg.scaleToFit(75f, 37.5f);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 410f, 335f);

            jpeg = Image.getInstance("resources/potpis_direktor.jpg");
            jpeg.scaleToFit(75f, 37.5f);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 495f, 335f);

			cb = writer.getDirectContentUnder();
                        jpeg = Image.getInstance("resources/potpis_pecat.jpg");
            jpeg.scaleToFit(80f, 56f);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 440f, 305f);

            // Clearing here, after Virman's input has been copied into w_za_naplatu, lets the next
            // invoice's totals start from zero.
            wporez22 = 0;
            wosnpor22 = 0;
            wosnpor0 = 0;
            wukupno = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page event handler. It draws a tiny text at the bottom of each page and keeps its font and
     * content layer in fields between callbacks.
     */
    public static class MyPageEventsA4racuni extends PdfPageEventHelper {

        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * Runs once when the document opens. It creates the non-embedded Helvetica font and takes
         * the direct content layer that onEndPage uses. Font errors are swallowed, leaving bf
         * null.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false); // BaseFont.NOT_EMBEDDED);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException e) {
            } catch (IOException e) {
            }
        }

        /**
         * Runs at the end of every page and writes a single space in 4 pt Helvetica, centred at
         * (24, 14) near the bottom-left corner.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();

            String potpis = "Softver Primjer";
            potpis = " ";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, (24), 14, 0);
            cb.endText();
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
        }
    }

    /**
     * Entry point. All work, including argument parsing, output and Fun.run, happens in the
     * constructor, so its uncaught exceptions, such as missing arguments, end in the outer catch
     * below.
     */
    public static void main(String[] args) {
        try {
            Fu06p084 myprg = new Fu06p084(args);
            try {
                myprg.wait(100);
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }

    }

    /**
     * Two columns, wide then narrow; the letterhead methods leave the wide one empty so each text
     * line sits in the narrow right column.
     */
    private Table getTablelogo() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(2); // define the number of cells
        datatable.setOffset(0); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(0); // space in between cells
        float[] headerwidths = { 82, 18 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Returns the partner's unused debt for w_datdug, then marks all of that partner's rows for
     * the date as used. A second call for the same partner in one run therefore sums no rows. On
     * an SQL failure the error is printed and whatever was read so far is returned, 0 if the query
     * itself failed.
     */
    private double citaj_duguje(int wsifpart) {

        PreparedStatement st;
        ResultSet rs;
        String sqlstr;
        double result = 0;

        try {

            // Only rows not yet marked count; Report0 cleared the marks for this date at the start
            // of the run.
            sqlstr = "SELECT SUM(IZNOS)" + "   FROM TDUGUJE" + "     WHERE DUG_NA_DAN = ?"
                    + "   AND SIFPART    =  ?" + "   AND POTROSENO  = 0";

            st = con.prepareStatement(sqlstr);
            st.setString(1, w_datdug);
            st.setInt(2, wsifpart);
            rs = st.executeQuery();

            // An aggregate query yields one row, so the marking update runs on every successful
            // call, even when no rows matched.
            if (rs.next()) {
                result = Fun.myGetDouble(rs, 1);
                PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 1"
                        + "  WHERE DUG_NA_DAN = ?" + "   AND SIFPART    =  ?");
                upd.setString(1, w_datdug);
                upd.setInt(2, wsifpart);
                upd.executeUpdate();
                upd.close();
            }

            rs.close();
            st.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sums within 0.02 of zero become exactly zero; for example, -0.02 becomes 0, while 0.03
        // is kept.
        if (Math.abs(result) <= 0.02)
            result = 0;

        return result;

    }

    /**
     * Draws one or two dash marks in a 20 pt font. The second sits 11 pt below the first and is
     * drawn only when wdug is false. Virman passes true just before a reminder page, and false
     * otherwise.
     */
    private void pisi_crtice(boolean wdug) {
        try {

            PdfContentByte cb = writer.getDirectContent();

            // creates fonts
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times2 = new Font(wtimesb, 20, Font.NORMAL);

            PdfPTable ptable = null;
            ptable = getTableCrtice();

            ptable.setTotalWidth(40f);
            PdfPCell pcell = null;
            pcell = new PdfPCell(new Phrase("___", times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            // With crtice R the first mark goes to (540, 602); otherwise to (26, 816), near the
            // top-left corner.
            if (crtice.compareTo("R") == 0) {
                ptable.writeSelectedRows(0, -1, 540f, 602f, cb);
            } else {
                ptable.writeSelectedRows(0, -1, 26f, 816f, cb);
            }

            if (!wdug) {
                ptable = getTableCrtice();
                ptable.setTotalWidth(40f);

                // The same cell is reused in a second table for the lower mark, at 591 or 805.
                ptable.addCell(pcell);
                if (crtice.compareTo("R") == 0) {
                    ptable.writeSelectedRows(0, -1, 540f, 591f, cb);
                } else {
                    ptable.writeSelectedRows(0, -1, 26f, 805f, cb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the reminder slip under the reminder text. Its amount is the debt, it uses the first
     * account string, and its reference is the partner code. Amounts and reference flow as offset
     * tables, while payer blocks and labels are placed at absolute positions. Any exception is
     * printed and the rest is skipped.
     */
    private void VirmanOpomena() {
        try {

            // creates fonts
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times10 = new Font(wtimesb, 10, Font.NORMAL);
            Font times10b = new Font(wtimesb, 14, Font.NORMAL);
            Font timesl = new Font(wtimesb, 9, Font.NORMAL);
            Font times2 = new Font(wtimesb, (float) 8.5, Font.NORMAL);
            Font times3 = new Font(wtimesb, (float) 7.5, Font.NORMAL);
            Font times4 = new Font(wtimesb, 7, Font.NORMAL);

            PdfContentByte cb = writer.getDirectContent();

            float a = 120f; // width
            float b = 55f; // height
            float x = 25f; // lower-left corner
            // Logo placed 10 pt lower than on the invoice slip, matching this slip's layout.
            float y = 236f; // lower-left corner

            Image jpeg = Image.getInstance("resources/logoU1.jpg");
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            wukupno = 0;

            Table table = null;
            PdfPTable ptable = null;
            PdfPCell pcell = null;

            // Offset 150 pushes the X row far below the reminder text into the slip area; the rows
            // after it are placed relative to it.
            table = getTableX();

            table.setOffset(150);
            Cell cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("X", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            document.add(table);

            table = getTable5();
            table.setOffset(-1);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);

            // The debt is shown in the third and fifth columns of getTable5, one for each half of
            // the slip.
            cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wduguje), times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wduguje), times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            document.add(table);

            table = getTable5();
            // Payee rows use a positive offset to drop below the amount row, and the account row
            // then climbs back with -43 pt.
            table.setOffset(53);

            cell = new com.lowagie.text.Cell(new Phrase("KOMUNALNO ZELENGRAD\nZelengrad, Glavna 1", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);

            document.add(table);

            table = getTable5();
            table.setOffset(-43);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);

            // Unlike Virman, the first account string is used here whatever the partner type.
            cell = new com.lowagie.text.Cell(new Phrase("0000000-1000000001", times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("0000000-1000000001", times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            document.add(table);

            table = getTable5();
            table.setOffset(-3);
            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);

            // Reference is the partner code alone, without an invoice number.
            cell = new com.lowagie.text.Cell(new Phrase(old_sifpart + "", times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new com.lowagie.text.Cell(new Phrase(old_sifpart + "", times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            document.add(table);

            table = getTablePoziv();

            table.setOffset(-4);

            // Model value in the first column of the payment row.
            cell = new com.lowagie.text.Cell(new Phrase("00", times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            document.add(table);

            table = getTablePoziv();
            table.setOffset(-24);

            cell = new com.lowagie.text.Cell(new Phrase("", timesl));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            table.addCell(cell);

            // wdat is the DD.MM.YYYY text that Rep built from w_datdug.
            cell = new Cell(new Phrase("Dugovanje na dan " + wdat, timesl));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setLeading(10f);
            table.addCell(cell);

            document.add(table);

            // Same long and short payer forms as in Virman, placed a few points lower.
            String platitelj_dugi = wnazpart1.trim();
            String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
            if(wnazpart2.trim().compareTo("")!=0) platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
            platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();
            if (wsifmje == 9999)
                platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
            else
                platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim()+" "+wsifmje;

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(126f);
            pcell = null;
            pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 27f, 228f, cb);

            ptable = getTablePlatitelj();
            ptable.setTotalWidth(146f);
            ptable.getDefaultCell().setLeading(3f, 3f);
            pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 438f, 230f, cb);

            ptable = getTablePlatitelj();
            ptable.getDefaultCell().setBorder(0);
            ptable.getDefaultCell().setBorderWidth(0);
            ptable.setTotalWidth(150f);
            ptable.getDefaultCell().setLeading(3f, 3f);
            pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, times3));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 435f, 40f, cb);

            // Rescales the same Image object as in Virman, for the small logo at (435, 257).
            jpeg.scaleToFit(64f, 24f);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 435f, 257f);

            ptable = getTablePlatitelj();
            ptable.getDefaultCell().setBorder(0);
            ptable.getDefaultCell().setBorderWidth(0);
            ptable.setTotalWidth(100f);
            ptable.getDefaultCell().setLeading(3f, 3f);
            pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n00000 Zelengrad, Glavna 1", times4));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(0);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 498f, 278f, cb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General six-column row used for most single-line texts; same widths and settings as
     * getTableL, with a -6 pt default offset that callers usually override.
     */
    private Table getTable() throws BadElementException, DocumentException {
        final Table datatable; // declare the table
        datatable = new Table(6); // define the number of cells
        datatable.setOffset(-6); // space in front of table
        datatable.setPadding(0); // space between cell border and contents
        datatable.setSpacing(2); // space in between cells
        float[] headerwidths = { 4, 50, 12, 12, 12, 12 }; // percentage
        datatable.setWidths(headerwidths); // set the widths
        datatable.setWidth(100); // percentage of the page width
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

}
