/*
 * Builds a PDF list of outgoing invoices grouped by partner, reading settings from IniXml, invoice
 * rows from a JDBC database, and handing the finished file to Fun.run. main fills the options and
 * opens the document, then Report0 runs one query and walks its rows in partner order. Report0
 * calls PageHead at each partner change, red_liste for each invoice and red_ukupno for each
 * partner's totals. All of these share the instance fields for the current row, the running sums,
 * the open Document, the PdfWriter and the Connection. The inner page-event class stamps a footer
 * and a "page N / total" counter on every page.
 */
package hr.obradex.mpvp.vp07p03;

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
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Lista izlaznih faktura po partnerima u PDF.
 */
public class Vp07p03_3p {

    /**
     * The iText document that main opens and closes; Report0 and its helpers add tables to it
     * between those two calls.
     */
    Document document = null;

    /**
     * Writer bound to the document; the row and total methods use its fitsPage check to decide
     * when to start a new page.
     */
    PdfWriter writer;

    /**
     * Settings read from IniXml.opcije in main, each defaulting to "undef"; sNameOfPdf ends up
     * holding the full path of the PDF being written.
     */
    public String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "",
            pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "",
            dbPassword = "", fontpath = "", potpisfontpath = "", logoFile = "",
            logoX = "", logoY = "", logoposX = "", logoposY = "",
            logoOfset = "";

    /**
     * Parsed from logoOfset in main; a missing option leaves "undef", which fails Float.parseFloat
     * outside the try block, so main throws before any PDF is created.
     */
    public float F_logoOfset;

    public Connection con;

    /**
     * Prefix for the temporary PDF file name created in pdfDirectory.
     */
    public String naziv_cjenika = "Izlazne fakture pp_";

    /**
     * Raw string arguments 0 to 6 from the caller; w_godina is the reporting year bound into every
     * amount conversion in the query.
     */
    public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",
            w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "0";

    public int w_godina_prijave = 0;

    /**
     * w_filter holds the year clause that Report0 appends to the query, either "=" or "<=" against
     * the reporting year.
     */
    public String w_filter = "", w_ddd = "", w_dday = "", w_dmonth = "",
            w_dyear = "";

    /**
     * Partner code from argument 10; when it is blank the query covers all partners, otherwise
     * exactly one.
     */
    public String p_sifpart = "";
    
    /**
     * Argument 12; "1" sets b_dvo, which switches filtering, ordering, the printed date and the
     * column title from the invoice date to the datdvo column.
     */
    public String p_dvo = "0";
    public boolean b_dvo = false; 

    /**
     * wold_sifpart is the partner of the previous row; it starts at 0, so no totals are printed
     * before the first group.
     */
    public int w_redbri = 0, w_sifpart = 0, wold_sifpart = 0, w_sifmje = 0,
            w_brofak = 0, w_broobr = 0;

    /**
     * Amounts of the invoice currently being printed; w_razlika is the amount minus what has been
     * paid against it.
     */
    public double w_nulaosn = 0, w_osnovica = 0, w_porez = 0, w_iznos = 0,
            w_placeno = 0, w_razlika = 0;

    /**
     * Running per-partner sums, reset at every partner change and printed by red_ukupno.
     */
    public double ws_nulaosn = 0, ws_osnovica = 0, ws_porez = 0, ws_iznos = 0,
            ws_placeno = 0, ws_razlika = 0;

    public int wbrojac = 0;

    public String w_nazpart = "", w_nazpart2 = "";

    public String w_ulpart = "", w_mjepart = "", w_opisfak = "";

    /**
     * Both dates of the current row; red_liste prints one of them depending on b_dvo.
     */
    public Date w_datfak, w_datdvo;

    /**
     * Name of the organisational unit from citaj_oj, printed at the top left of every header.
     */
    public String w_nazivoj = "";

    /**
     * Comma-separated unit list from argument 13; when it is empty, the single unit w_trgovina is
     * queried instead.
     */
    String viseoj = "";

    /**
     * w_avans is the advance amount of the current invoice; ws_avans is its per-partner sum, and
     * its total row is printed only when that sum is non-zero.
     */
    public double w_avans = 0, ws_avans = 0;

    /**
     * Article code identifying advance lines; a value of 0 turns off the per-invoice advance
     * lookup.
     */
    public int w_ART_AVANS = 0;
    
    /**
     * Expects at least 14 arguments: 0-6 context codes, 7 file-name suffix, 8-9 dates as
     * dd.MM.yyyy, 10 partner, 11 year flag, 12 date-kind flag, 13 unit list.
     */
    public void main(String[] args) throws BMException {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Read before the settings are loaded because b_dvo is needed later by Report0, PageHead
        // and red_liste.
        p_dvo = args[12];
        
        b_dvo = false;
        if (p_dvo.compareTo("1") == 0){
        	b_dvo = true;
        }
        
        // Any failure while loading is only printed; the lookups that follow then fall back to
        // their "undef" defaults.
        try{
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");

        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");

        fontpath = IniXml.opcije.get("fontpath", "undef");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "undef");

        // Fallback name, used only if creating the temporary file below fails.
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
                + ".pdf";

        // privremena datoteka u direktoriju za PDF
        File pdffile3 = new File(pdfDirectory);
        // Immediately replaced by createTempFile, which adds a unique part between the prefix and
        // ".pdf" so concurrent runs do not overwrite each other.
        File pdffile1 = new File(naziv_cjenika);
        try {
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // ------------------------

        logoFile = IniXml.opcije.get("logoFile", "undef");
        logoX = IniXml.opcije.get("logoX", "undef");
        logoY = IniXml.opcije.get("logoY", "undef");
        logoposX = IniXml.opcije.get("logoposX", "undef");
        logoposY = IniXml.opcije.get("logoposY", "undef");
        logoOfset = IniXml.opcije.get("logoOfset", "undef");
        F_logoOfset = Float.parseFloat(logoOfset);

        // Errors from here on close the connection and are rethrown as BMException. Report0 has
        // already wrapped its own errors as BMException, so those keep their message.
        try {

            // step 1: creation of a document-object
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            // step 2:
            // we create a writer that listens to the document
            // and directs a PDF-stream to a file

            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    sNameOfPdf));

            // page events
            MyPageEvents events = new MyPageEvents();
            // Must be registered before document.open so that onOpenDocument runs and prepares the
            // font and template that onEndPage uses.
            writer.setPageEvent(events);

            document.addAuthor("Acme Software d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document
                    .addSubject(Fun
                            .Convert("Knjiga IRA - Listanje izlaznih faktura za partnera"));

            // step 4: we open the document
            document.open();

            // step 5: write the pages
            Report0(args);

            // step 6: we close the document
            document.close();

            // The connection is opened inside Report0 and closed here, after the document is
            // finished.
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Passes the finished file's path to Fun.run as a one-element argument array.
            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;

            Fun.run(ppp);

        } catch (BMException e) {
            // con may still be null if Report0 failed before connecting; the empty catch absorbs
            // that case as well.
            try {
                con.close();
            } catch (Exception e2) {
            }
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            try {
                con.close();
            } catch (Exception e2) {
            }
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }

    }

    // ----------------------------------------------------------------

    private class MyPageEvents extends PdfPageEventHelper {
        /**
         * Per-page footer painter. onOpenDocument creates the shared 50×50 template, every page
         * places it after its "page N /" text, and onCloseDocument writes the total page count
         * into it once.
         */
        PdfContentByte cb;

        PdfTemplate template;

        BaseFont bf = null;

        /**
         * The font and template are created once here; if creation fails, bf and template stay
         * null and the later page events would fail on them.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);

                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        /**
         * Writes the small centred signature text at the bottom left and the right-aligned "page N
         * /" label ending at x=534, y=18.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();

            // ----------------- potpis
            String potpis = "Acme Software";

            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

            // ----------------- broj stranice
            int pageN = writer.getPageNumber();

            // Ends with "/  " so that the template, placed at the same point, supplies the total
            // after the slash.
            String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

            // Text mode must be closed before addTemplate, which is a graphics operation on the
            // same content stream.
            cb.endText();

            // ukupan broj stranica upisuje se u predložak na kraju dokumenta
            cb.addTemplate(template, 534, 18);

        }

        /**
         * Every page already references this template, so writing the number here updates all of
         * them at once. At close, the writer's counter has moved one past the last page, hence the
         * minus one.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    // ----------------------------------------------------------------

    private void Report0(String[] reportskriptaparam) throws BMException {

        try {

            w_poduzece = reportskriptaparam[0];
            w_nivo = reportskriptaparam[1];
            w_skladiste = reportskriptaparam[2];
            w_trgovina = reportskriptaparam[3];
            w_godina = reportskriptaparam[4];
            w_status = reportskriptaparam[5];
            w_operater = reportskriptaparam[6];
            // Overwrites the value from argument 6 with argument 7, which main also uses as the
            // file-name suffix.
            w_operater = reportskriptaparam[7];
            

            w_godina_prijave = Fun.Str2Int(w_godina);

            // datumi u obliku dd.MM.yyyy

            String ddd = reportskriptaparam[8].trim();

            // Fixed positions of dd.MM.yyyy: characters 0-1 are the day, 3-4 the month, and the
            // year starts at index 6. A shorter string throws StringIndexOutOfBoundsException,
            // which is rethrown as BMException.
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            ddd = reportskriptaparam[9].trim();

            String dday_1 = ddd.substring(0, 2);
            String dmonth_1 = ddd.substring(3, 5);
            String dyear_1 = ddd.substring(6);

            p_sifpart = reportskriptaparam[10];
            
            // The "to" date is built first. Calendar months are zero-based, so the month is
            // reduced by one.
            GregorianCalendar gc = new GregorianCalendar(Integer
                    .parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer
                    .parseInt(dday_1));

            java.util.Date w_datdo = new java.util.Date();
            w_datdo.setTime(gc.getTimeInMillis());

            java.util.Date w_datod = new java.util.Date();
            // The same calendar is reused for the "from" date; the "to" value has already been
            // copied into w_datdo, so it is not affected.
            gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
                    Integer.parseInt(dday));
            w_datod.setTime(gc.getTimeInMillis());

            String w_tekuca_godina = reportskriptaparam[11];

            // "1" limits the result to invoices of the reporting year; anything else includes that
            // year and all earlier ones.
            if (w_tekuca_godina.compareTo("1") == 0) {
                w_filter = " and tira.godina = ?";
                
            } else {
                w_filter = " and tira.godina <= ?";
                
            }

            viseoj = reportskriptaparam[13];

            // Any driver or connection failure is replaced by a fixed "cannot connect"
            // BMException, so the original cause appears only on stdout.
            try {

                String databaseDriverName = dbDriver;

                System.out.println(databaseDriverName);

                // Load (or register) the Driver Class

                Class.forName(databaseDriverName).newInstance();

                // Establish a connection to the database - Connection
                // Strings are provided by the Database Driver Vendors
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(Fun
                        .Convert("Ne mogu se spojiti na bazu!"));
            }

            // A missing, blank or non-numeric setting leaves w_ART_AVANS at 0, which skips
            // citaj_avans for every row.
            try {
                w_ART_AVANS = Integer.parseInt(Fun.GetCheck(con,
                        w_poduzece, "Vp03p01", "ART_AVANS").trim());
            } catch (Exception ep) {
                w_ART_AVANS = 0;
            }

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font timesnormal8 = new Font(wtimes, 8, Font.NORMAL);

            int godinaParam = Integer.parseInt(w_godina.trim());
            int poduzeceParam = Integer.parseInt(w_poduzece.trim());
            // Builds one "?" per unit for the IN list. For example, "3,7" gives ["3","7"] and "?,
            // ?", while an empty viseoj with w_trgovina "5" gives a single "?".
            String[] ojList = ((viseoj.length() > 0) ? viseoj : w_trgovina
                    .trim()).split(",");
            StringBuilder ojParams = new StringBuilder();
            for (int i = 0; i < ojList.length; i++) {
                if (i > 0) {
                    ojParams.append(", ");
                }
                ojParams.append("?");
            }

            // Each amount passes through iznosi_old with the invoice's year and the reporting
            // year. "placeno" is a correlated subquery that sums the converted payments for the
            // same company, unit, year and sequence number, defaulting to 0 when none exist.
            String sql = "select  tira.redbri, tira.sifpart, tpartner.nazpart1, "
                    + "tpartner.nazpart2, tpartner.ulpart, tpartner.sifmje, "
                    + "tira.datfak, tira.datdvo, tira.brofak, tira.opisfak, tira.broobr, "
                    + "tira.prostor, tira.godina, "
                    // ---------------
                    + "iznosi_old( tira.nulaosn, tira.godina::numeric, "
                    + "?"
                    + "::numeric ) as nulaosn, "
                    // ---------------
                    + " iznosi_old( tira.cl15osnov + tira.kposnov  + tira.t5osnov + tira.t10osnov + tira.t13osnov + tira.t23osnov + tira.t25osnov, tira.godina::numeric, "
                    + "?" + "::numeric ) as osnovica,"
                    // ---------------
                    + " iznosi_old( tira.cl15porez + tira.kpporez  + tira.t5porez + tira.t10porez + tira.t13porez + tira.t23porez + tira.t25porez, tira.godina::numeric, "
                    + "?" + "::numeric ) as porez,"
                    // ---------------
                    + " iznosi_old( tira.iznos, tira.godina::numeric, "
                    + "?" + "::numeric ) as iznos, "
                    // ---------------
                    + " (select coalesce(sum(iznosi_old(coalesce(tirup.placeno,0), tirup.godina::numeric, "
                    + "?"
                    + "::numeric )), 0) "
                    + "  from tirup"
                    + "  where "
                    + "        tirup.poduzece=tira.poduzece"
                    + "    and tirup.oj    =tira.oj"
                    + "    and tirup.godina=tira.godina"
                    + "    and tirup.redbri=tira.redbri) as placeno"
                    // ---------------
                    + " from tira left join tpartner on  tpartner.poduzece=tira.poduzece "
                    + "                             and tpartner.sifpart=tira.sifpart"
                    + " where tira.poduzece = ?"
                    + "   and tira.oj  in ("
                    + ojParams.toString()
                    + ") "
                    + "   and   tira."
                    + ((b_dvo) ? "datdvo" : "datfak")
                    + " between ? and ?"
                    + w_filter;
            
            // The partner clause is appended after the year filter. The binding below relies on
            // this order: its last parameter is the partner.
            if (p_sifpart.trim().compareTo("") != 0){
            	sql = sql	+ "   and   tira.sifpart = ?";
            }
            
            // Ordering by partner first is what makes the control break in the loop produce one
            // contiguous group per partner.
            sql = sql	+ " order by  tira.sifpart, tira."
                    + ((b_dvo) ? "datdvo" : "datfak")
                    ;

            // A scrollable result set is needed because the emptiness check below reads the first
            // row and then rewinds with beforeFirst.
            PreparedStatement stmt = con.prepareStatement(sql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            // Binding follows placeholder order in the SQL text. With units "3,7": positions 1-5
            // get the year for the iznosi_old calls, 6 the company, 7-8 the units, 9-10 the
            // from/to dates, 11 the year for w_filter, and 12 the partner if one was given.
            int idx = 1;
            for (int i = 0; i < 5; i++) {
                stmt.setInt(idx++, godinaParam);
            }
            stmt.setInt(idx++, poduzeceParam);
            for (int i = 0; i < ojList.length; i++) {
                stmt.setInt(idx++, Integer.parseInt(ojList[i].trim()));
            }
            stmt.setDate(idx++, new java.sql.Date(w_datod.getTime()));
            stmt.setDate(idx++, new java.sql.Date(w_datdo.getTime()));
            stmt.setInt(idx++, godinaParam);
            if (p_sifpart.trim().compareTo("") != 0) {
                stmt.setInt(idx++, Integer.parseInt(p_sifpart.trim()));
            }

            ResultSet rs = stmt.executeQuery();

            // An empty result aborts the report with a message. The document is open but has no
            // pages, and main's catch closes the connection.
            if (!rs.next()) {
                throw new BMException(Fun
                        .Convert("Nema faktura\nu zadanom intervalu."));
            }
            // Rewinds so that the while loop below starts from the first row again.
            rs.beforeFirst();

            // init

            w_nazivoj = citaj_oj(w_poduzece, w_trgovina);

            while (rs.next()) {

                w_sifpart = Fun.myGetInt(rs, "sifpart");

                // On a partner change, the previous partner's totals are printed and a new page is
                // started, except before the first group, when wold_sifpart is still 0.
                if (w_sifpart != wold_sifpart) {
                    if (wold_sifpart != 0) {

                        red_ukupno(reportskriptaparam, wold_sifpart);

                        document.newPage();

                    }

                    // The partner fields are captured before PageHead because PageHead, and the
                    // page breaks inside red_liste, print them from these fields.
                    w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
                    w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                    w_ulpart = Fun.myGetString(rs, "ulpart").trim();
                    w_sifmje = Fun.myGetInt(rs, "sifmje");

                    // The sums are reset after the header, so the header is unaffected and the new
                    // group starts from zero.
                    PageHead(reportskriptaparam, w_sifpart);

                    ws_nulaosn = 0;
                    ws_osnovica = 0;
                    ws_porez = 0;
                    ws_iznos = 0;
                    ws_placeno = 0;
                    ws_razlika = 0;
                    ws_avans = 0;

                    wold_sifpart = w_sifpart;

                }

                w_brofak = Fun.myGetInt(rs, "brofak");
                w_opisfak = Fun.myGetString(rs, "opisfak").trim();
                w_datfak = Fun.myGetDate(rs, "datfak");
                w_datdvo = Fun.myGetDate(rs, "datdvo");
                w_broobr = Fun.myGetInt(rs, "broobr");

                // Advance amounts are looked up per invoice by warehouse code (prostor), invoice
                // number and year, and only when an advance article code is configured.
                if (w_ART_AVANS > 0) {
                    w_avans = citaj_avans(w_poduzece, Fun.myGetString(rs,
                            "prostor"), w_brofak, Fun.myGetInt(rs, "godina"));
                } else {
                    w_avans = 0;
                }

                w_nulaosn = Fun.myGetDouble(rs, "nulaosn");
                w_osnovica = Fun.myGetDouble(rs, "osnovica");
                w_porez = Fun.myGetDouble(rs, "porez");
                w_iznos = Fun.myGetDouble(rs, "iznos");
                w_placeno = Fun.myGetDouble(rs, "placeno");
                // Example: an amount of 1250.00 with 1000.00 paid gives a difference of 250.00.
                w_razlika = w_iznos - w_placeno;

                // Prints the row before it is added to the sums. A page break inside red_liste
                // reprints the header but does not reset the sums.
                red_liste(reportskriptaparam);

                // -------------------------------- ukupni iznosi

                ws_nulaosn += w_nulaosn;
                ws_osnovica += w_osnovica;
                ws_porez += w_porez;
                ws_iznos += w_iznos;
                ws_placeno += w_placeno;
                ws_razlika += w_razlika;

                ws_avans += w_avans;

            }

            // Closes the last group, which never meets a partner change. The result was checked to
            // be non-empty, so w_sifpart holds the final partner.
            red_ukupno(reportskriptaparam, w_sifpart);

            rs.close();

            stmt.close();

        } catch (BMException e) {
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    // ----------------------------------------------------------------

    private Table getTableCrta() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = { 100 }; // percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

        return datatable;

    }

    // ----------------------------------------------------------------

    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(10);
        datatable.setPadding(0);
        datatable.setSpacing(2);
        // Columns: number, description, date, amount, zero-rate base, base, tax, paid, difference,
        // and the last one (broobr).
        float[] headerwidths = { 6, 15, 9, 11, 11, 11, 11, 11, 11, 4 }; // percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;

    }

    // ----------------------------------------------------------------

    private Table getTableNaslov() throws BadElementException,
            DocumentException {

        Table datatable = new Table(4);
        datatable.setPadding(1);
        datatable.setSpacing(2);
        float[] headerwidths = { 15, 7, 30, 48 }; // percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;

    }

    // ----------------------------------------------------------------

    private Table getTableZaglavlje1() throws BadElementException,
            DocumentException {

        Table datatable = new Table(10);
        datatable.setPadding(0);
        datatable.setSpacing(2);
        float[] headerwidths = { 6, 15, 9, 11, 11, 11, 11, 11, 11, 4 }; // percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(.1f);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultRowspan(1);

        return datatable;

    }

    // ----------------------------------------------------------------

    private void red_liste(String[] reportskriptaparam) {
        try {

            // The font is loaded again on every call, from the fontpath option, with Cp1250
            // encoding and embedding enabled.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font courier9 = new Font(wtimes, 9, Font.NORMAL);

            // Two decimals with grouping; for example, 1234.5 prints as 1,234.50 with the grouping
            // and decimal signs of the default locale.
            java.text.DecimalFormat f_iznos = new java.text.DecimalFormat(
                    "###,###,###,##0.00");

            // tablica za listu

            Table datatable = getTable();
            Cell cell = null;

            String sopis = w_opisfak.trim();

            // broj fakture
            cell = new Cell(new Phrase(w_brofak + "", courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // opis
            if (sopis.length() > 20) {
                // A description over 20 characters leaves this cell blank and is printed in full
                // in the extra row below.
                cell = new Cell(new Phrase("", courier9));
            } else {
                cell = new Cell(new Phrase(sopis, courier9));
            }
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // datum fakture
            cell = new Cell(new Phrase(Fun.FormatDate((b_dvo)? w_datdvo : w_datfak),
                    courier9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

            // iznos
            cell = new Cell(new Phrase(f_iznos.format(w_iznos), courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // osnovica 0
            cell = new Cell(new Phrase(f_iznos.format(w_nulaosn), courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // osnovica
            cell = new Cell(new Phrase(f_iznos.format(w_osnovica), courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // porez
            cell = new Cell(new Phrase(f_iznos.format(w_porez), courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // placeno
            cell = new Cell(new Phrase(f_iznos.format(w_placeno), courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // razlika
            cell = new Cell(new Phrase(f_iznos.format(w_razlika), courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // broobr
            cell = new Cell(new Phrase(w_broobr + "", courier9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // dugi opis ide u poseban red
            if (sopis.length() > 20) {

                cell = new Cell(new Phrase("", courier9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(8);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(sopis, courier9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(8);
                cell.setLeading(8);
                datatable.addCell(cell);

            }

            // -------------- ako ne stane na stranicu
            if (!writer.fitsPage(datatable, 15)) {

                document.newPage();

                PageHead(reportskriptaparam, w_sifpart);

            }

            document.add(datatable);

        } catch (Exception e) {
            // Any failure is only printed, so a bad row is skipped and the report continues.
            e.printStackTrace();

        }
    }

    // ----------------------------------------------------------------

    private void red_ukupno(String[] reportskriptaparam, int sifpart) {

        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font courier8 = new Font(wtimes, 8, Font.NORMAL);
            Font courier4 = new Font(wtimes, 4, Font.BOLD);
            Font courier9b = new Font(wtimes, 9, Font.BOLD);
            Font courier10b = new Font(wtimes, 12, Font.BOLD);

            Phrase pl;
            Cell cellz2;

            java.text.DecimalFormat f_iznos = new java.text.DecimalFormat(
                    "###,###,###,##0.00");

            Table zagtable1 = getTable();

            // red ukupnih iznosa
            pl = new Phrase(Fun.Convert("Ukupno :"), courier10b);
            pl.setLeading(10 * 1.35f);
            cellz2 = new Cell(pl);
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The label spans the first three columns (number, description, date), so the seven
            // value cells that follow fill out the ten columns.
            cellz2.setColspan(3);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_iznos.format(ws_iznos), courier9b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_iznos.format(ws_nulaosn), courier9b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(
                    new Phrase(f_iznos.format(ws_osnovica), courier9b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_iznos.format(ws_porez), courier9b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_iznos.format(ws_placeno), courier9b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase(f_iznos.format(ws_razlika), courier9b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            cellz2 = new Cell(new Phrase("", courier9b));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            zagtable1.addCell(cellz2);

            // -------------------------------------
            if (!writer.fitsPage(zagtable1, 5)) {
                document.newPage();
                PageHead(reportskriptaparam, sifpart);
            }

            document.add(zagtable1);

            if (ws_avans != 0) {
                zagtable1 = getTable();

                // red preostalog avansa
                pl = new Phrase(Fun.Convert("OSTAJE AVANSNO:"), courier10b);
                pl.setLeading(10 * 1.35f);
                cellz2 = new Cell(pl);
                cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                // The label spans 8 columns, the value takes the ninth and a blank cell the tenth,
                // which puts the advance sum under the difference column.
                cellz2.setColspan(8);
                cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                zagtable1.addCell(cellz2);

                cellz2 = new Cell(new Phrase(f_iznos.format(ws_avans), courier9b));
                cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                zagtable1.addCell(cellz2);

                cellz2 = new Cell(new Phrase("", courier9b));
                cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                zagtable1.addCell(cellz2);

                // -------------------------------------
                if (!writer.fitsPage(zagtable1, 5)) {
                    document.newPage();
                    PageHead(reportskriptaparam, sifpart);
                }

                document.add(zagtable1);
                
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    // ----------------------------------------------------------------

    public String citaj_oj(String poduzece, String oj) throws BMException {

        String nazoj = "";

        try {

            String sql = "select nazorgj  from torgjed  where poduzece = ?"
                    + " and   nivoorg  = 10" + " and   siforgj  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(oj.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    nazoj = Fun.myGetString(rs, "nazorgj");
                } catch (Exception sqle) {
                    // A failed column read puts the error message in place of the name, and that
                    // message then appears in the page header.
                    nazoj = sqle.getMessage();
                }
            } else {

                nazoj = Fun.Convert("Ne postoji OJ " + oj + " za nivo 10");

            }

            rs.close();
            stmt_read.close();

            return nazoj;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    // ----------------------------------------------------------------

    private void PageHead(String[] reportskriptaparam, int sifpart) {

        try {

            // zaglavlje

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font courier_naslov = new Font(wtimes, 4, Font.BOLD);
            Font courier9b = new Font(wtimes, 9, Font.BOLD);
            Font courier10 = new Font(wtimes, 10, Font.NORMAL);
            Font courier10b = new Font(wtimes, 10, Font.BOLD);
            Font courier_naslov_b = new Font(wtimes, 14, Font.BOLD);

            Table table = getTable();

            Cell cellnaslov = new Cell(new Phrase(w_nazivoj, courier9b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(5);
            cellnaslov.setLeading(10);
            table.addCell(cellnaslov);

            // Shows the current date of the run, not a date from the data.
            cellnaslov = new Cell(new Phrase(Fun.FormatDate(
                    new java.util.Date(), "dd.MM.yyyy"), courier9b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setColspan(5);
            cellnaslov.setLeading(10);
            table.addCell(cellnaslov);

            document.add(table);

            Table tablenaslov = getTableNaslov();

            cellnaslov = new Cell(new Phrase(Fun
                    .Convert("LISTA IZLAZNIH FAKTURA"), courier_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

            // The period is re-sliced from the raw arguments in the same dd.MM.yyyy positions that
            // Report0 uses, and is printed with a trailing dot after the year.
            String ddd = reportskriptaparam[8].trim();

            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);

            ddd = reportskriptaparam[9].trim();

            String dday_1 = ddd.substring(0, 2);
            String dmonth_1 = ddd.substring(3, 5);
            String dyear_1 = ddd.substring(6);

            tablenaslov = getTableNaslov();

            cellnaslov = new Cell(new Phrase(Fun.Convert("Za razdoblje od  "
                    + dday + "." + dmonth + "." + dyear + "." + " do  "
                    + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."),
                    courier10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            cellnaslov.setLeading(9);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

            tablenaslov = getTableNaslov();
            String w_tekuca_godina = reportskriptaparam[11];
            String napomena = "";
            // Uses the same "1" test as the query filter in Report0, so the note always matches
            // the year clause actually used.
            if (w_tekuca_godina.compareTo("1") == 0) {
                napomena = "Podaci iz godine prijave";
            } else {
                napomena = "Podaci iz svih godina";
            }

            napomena = napomena + ", Po datumu " + ((b_dvo)? "DVO-a" : "fakture");
            
            // The unit list is named only when viseoj was given; otherwise only the w_nazivoj name
            // at the top identifies the unit.
            if (viseoj.length() > 0) {
                napomena = napomena + ", za OJ (" + viseoj + ")";
            }

            cellnaslov = new Cell(new Phrase(napomena, courier10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            cellnaslov.setLeading(9);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

            // partner

            tablenaslov = getTableNaslov();

            cellnaslov = new Cell(new Phrase("Za partnera :", courier10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase("" + sifpart, courier10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase(w_nazpart, courier10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase(w_ulpart, courier10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);

            // Runs one database query on every header, including the repeated headers after page
            // breaks.
            w_mjepart = GetNazivmj(w_sifmje);

            // The second line is added only if there is something to show. Its blank cell spans
            // the label and code columns, so the second name sits under the first and the place
            // name sits under the street.
            if ((w_mjepart.compareTo("") != 0) || (w_nazpart2.compareTo("") != 0)) {

                cellnaslov = new Cell(new Phrase("", courier10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellnaslov.setColspan(2);
                cellnaslov.setLeading(9);
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(w_nazpart2, courier10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellnaslov.setLeading(9);
                tablenaslov.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(w_mjepart, courier10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellnaslov.setLeading(9);
                tablenaslov.addCell(cellnaslov);

            }

            document.add(tablenaslov);

            // zaglavlje liste

            Table zagtable1 = getTableZaglavlje1();

            // Immediately replaced by the first title cell below.
            Cell cellz = new Cell(new Phrase(" ", courier10b));

            // broj fakture
            cellz = new Cell(new Phrase(Fun.Convert("Br.IFa"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // opis iznosa
            cellz = new Cell(new Phrase(Fun.Convert("Opis"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            // datum fakture
            cellz = new Cell(new Phrase("Dat." + (b_dvo ? "DVO" : "fak."), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            // iznos
            cellz = new Cell(new Phrase(Fun.Convert("Iznos"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // osnovica 0
            cellz = new Cell(
                    new Phrase(Fun.Convert("Osnovica 0%"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // osnovica
            cellz = new Cell(new Phrase(Fun.Convert("Osnovica"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // porez
            cellz = new Cell(new Phrase(Fun.Convert("Porez"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // placeno
            cellz = new Cell(new Phrase(Fun.Convert("Pla}eno"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // razlika
            cellz = new Cell(new Phrase(Fun.Convert("Razlika"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // obrade
            cellz = new Cell(new Phrase(Fun.Convert("Obr"), courier9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            document.add(zagtable1);

        } catch (Exception e) {
            // Failures are only printed, so a page can be left without some of its header parts.
            e.printStackTrace();

        }

    }

    // ----------------------------------------------------------------

    public String GetNazivmj(int sifmje) throws BMException {

        String nazmje = "";

        try {

            // The code is an int and is placed directly into the SQL text.
            String sql = "select nazmje  from tmjesto  where sifmje = "
                    + sifmje;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                nazmje = Fun.myGetString(rs, "nazmje").trim();
            } else {

                nazmje = "";

            }

            rs.close();
            stmt_read.close();

            return nazmje;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    // ----------------------------------------------------------------

    public double citaj_avans(String poduzece, String prostor, int brojfak, int godina) throws BMException {

        double result = 0;

        try {
            
            String sql = "select  sum((kolizl * vpcije)+vporez1  ) as iznos "
                    + " from tizdsta_vp t1 , tizdgla_vp t3 "
                    + "   where ";

            // These four equalities join each line (t1) to its header (t3), so brojfak on the
            // header selects which lines are summed.
            sql = sql + "       t1.poduzece = t3.poduzece " 
            		  + "   and t1.godizd   = t3.godizd "
                      + "   and t1.sifskla  = t3.sifskla " 
                      + "   and t1.brojizd  = t3.brojizd ";

            sql = sql + "  and  t1.poduzece = ?" 
            		  + " and  t1.godizd   = ?"
                      + " and  t1.sifskla  = ?" 
                      + " and  t3.brojfak  = ?"
                      + " and  t1.sifart   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, godina);
            stmt_read.setInt(3, Integer.parseInt(prostor.trim()));
            stmt_read.setInt(4, brojfak);
            stmt_read.setInt(5, w_ART_AVANS);
            ResultSet rs = stmt_read.executeQuery();

            // An aggregate query returns one row even when nothing matches. A failed read of that
            // row's sum yields 0.
            if (rs.next()) {
                try {
                    result = Fun.myGetDouble(rs, "iznos");
                } catch (Exception sqle) {
                    result = 0.0;
                }
            } else {
                result = 0.0;
            }

            rs.close();
            stmt_read.close();

            return result;

        } catch (Exception sqle) {
            // Failures to parse the codes or to run the query are rethrown as BMException. In
            // Report0 that exception ends the whole report.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    // ----------------------------------------------------------------

}

// ----------------------------------------------------------------
