/*
 * Builds a landscape A4 PDF that lists, for each worker of one company and year, the monthly gross
 * pay, contributions, income, personal allowance, tax base, tax with surtax, net pay, deductions
 * and amount left to pay, under the headings of the IP form, and then passes the file path to
 * Fun.run. The constructor reads settings from IniXml and twelve positional arguments, creates a
 * temp PDF and calls Report0. Report0 opens the JDBC connection kept in con, runs one grouped
 * query ordered by worker and month, and walks it with a control break on sifrad. CitajPoduzece
 * must run before CitajPartnera, because the partner query uses the partner code that
 * CitajPoduzece stores. PageHead, UkupnoRadnik and Procitaj_obustave read worker, employer and
 * total fields that Report0 keeps updating, so each must be called only after those fields hold
 * the current worker and month.
 */
package hr.obradex.od.od12p22;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Holds all report state in instance fields; the constructor carries out the whole run, so one
 * instance produces one PDF.
 */
public class Od12p22_1 {
    /**
     * Opened in the constructor and closed after Report0; every table and page break goes through
     * it.
     */
    Document document = null;
    /**
     * Bound to document and the output file; Report0 also asks it whether a pending table still
     * fits on the current page.
     */
    PdfWriter writer;
    /**
     * Connection and path settings, read from IniXml.opcije in the constructor with the defaults
     * given there.
     */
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
    /**
     * Font files for BaseFont.createFont with Cp1250 encoding: the regular face in fontpath and
     * the bold face in fontpathb.
     */
    String fontpath = "";
    String fontpathb = "";
    /**
     * Base folder under which PageHead and UkupnoRadnik load fonts/arial.ttf; the default is
     * resources/.
     */
    String resourcePath = "";
    float F_logoOfset = 0f;


    /**
     * Opened in Report0 and closed by the constructor after Report0 returns; every query method
     * needs it open.
     */
    Connection con;
    /**
     * Used as the temp-file prefix and in the fallback PDF name pdfDirectory + naziv_liste +
     * ".pdf".
     */
    String naziv_liste = "IP_za banku";
    /**
     * Raw positional arguments as strings, from args[0] to args[11]; the company, report year,
     * processing-number range, worker code and zero flag feed the queries.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_pkgodina = "0";
    String w_odbrobrad = "";
    String w_dobrobrad = "";
    String w_sifrad = "";
    String w_nule = "0";
    /**
     * Parsed values; a zero year or processing number stops the constructor, while a zero i_sifrad
     * means every worker.
     */
    int i_pkgodina = 0;
    int i_odbrobrad = 0;
    int i_dobrobrad = 0;
    int i_sifrad = 0;
    /**
     * True only when args[11] is exactly "1"; the query then keeps rows with zero fund hours and
     * near-zero amounts.
     */
    boolean b_nule = false;
    /**
     * Fixed pattern for the print date in the header; dateFormat from the settings is not used for
     * that date.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";

    /**
     * Employer data: w_sifpart is set by CitajPoduzece and the rest by CitajPartnera, read once
     * per run and printed in every header.
     */
    long w_sifpart = 0;
    long w_matbroj = 0;
    long oib = 0;
    String w_nazpart1= "";
    String w_nazpart2= "";
    String w_ulpart   = "";
    int w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj= "";
    /**
     * Counts PageHead calls across the whole document and is printed as the page number.
     */
    int brstr = 0;

    /**
     * Worker code of the group being printed; comparing it with the sifrad of each row detects the
     * start of the next worker.
     */
    int o_sifrad = 0;
    /**
     * Current worker and row values, overwritten row by row and read by PageHead and
     * Procitaj_obustave.
     */
    int sifrad = 0;
    long jmbg = 0;
    String prezime = "";
    String ime = "";
    String ulica = "";
    String mjestan = "";
    int opcinas = 0;
    double kindik = 0d;
    int poslodavac = 0;
    int mjesec = 0;
    int godina = 0;
    int fondsat = 0;
    int opcina = 0;
    /**
     * Set to 1, 2 or 3 in Report0 from poslodavac and kindik, and printed in the section III
     * title.
     */
    int indikator = 0;

    /**
     * Amounts of the current row, which holds one worker's sums for one month.
     */
    double bruiz    = 0d;
    double iznosna  = 0d;
    double iznosdop = 0d;
    double kodbi    = 0d;
    double iznosol1 = 0d;
    double poreosno = 0d;
    double poreizno = 0d;
    double pririzno = 0d;

    /**
     * Running totals for the current worker; they are reset when a new worker starts and printed
     * by UkupnoRadnik.
     */
    double w_bruiz    = 0d;
    double w_iznosna  = 0d;
    double w_iznosdop = 0d;
    double w_kodbi    = 0d;
    double w_iznosol1 = 0d;
    double w_poreosno = 0d;
    double w_poreizno = 0d;
    double w_pririzno = 0d;
    double w_obustave = 0d;

    /**
     * Runs the whole report: settings, arguments, output file and report body, and then hands the
     * PDF path to Fun.run. It needs at least twelve arguments, because args[11] is read before any
     * file is created.
     */
    public Od12p22_1(String[] args) throws BMException {

        /* load settings */
        try {
            // A failure to load settings is only printed, and the reads below still run.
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
        resourcePath = IniXml.opcije.get("resourcePath", "resources/");
        fontpath = IniXml.opcije.get("fontpath", "");
        fontpathb = IniXml.opcije.get("fontpathb", "");
        // Fallback output name, which stays in use when the temp file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste+".pdf";

        // The argument order is fixed: company, level, warehouse, shop, year, status, operator,
        // report year, first and last processing number, worker code, zero flag.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_pkgodina = args[7];
        w_odbrobrad = args[8];
        w_dobrobrad = args[9];
        w_sifrad = args[10];
        w_nule    = args[11];

        // Each required value is checked after Fun.Str2Int, so any input it turns into 0 rejects
        // the run with the message shown.
        i_pkgodina    = Fun.Str2Int(w_pkgodina);
        if (i_pkgodina == 0 ) throw new BMException("Unesi godinu");
        i_odbrobrad   = Fun.Str2Int(w_odbrobrad);
        if (i_odbrobrad == 0 ) throw new BMException("Unesi početni broj obrade");
        i_dobrobrad   = Fun.Str2Int(w_dobrobrad);
        if (i_dobrobrad == 0 ) throw new BMException("Unesi završni broj obrade");
        // There is no check here, because 0 leaves the worker filter out of the query.
        i_sifrad      = Fun.Str2Int(w_sifrad);
        // Any value other than exactly "1", for example "01" or " 1", leaves b_nule false.
        if (w_nule.compareTo("1") == 0) b_nule = true;

        // create a temp file named after naziv_liste
        File pdffile3 = new File(pdfDirectory);
        // createTempFile puts a generated part between the prefix and the .pdf suffix, so repeated
        // runs do not overwrite each other's files; on failure the message is printed and the
        // fallback name stays.
        File pdffile1 = new File(naziv_liste);
        try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {

            // Landscape A4 with margins of 26, 26, 25 and 25 points (left, right, top, bottom),
            // which leaves room for eleven columns.
            document = new Document(PageSize.A4.rotate(),26,26,25,25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            document.addAuthor("Sample Soft d.o.o.");
            document.addCreator("OD java ver. 1.00");
            document.addSubject(Fun.Convert("Listanje IP obrasca"));
            // The document must be open before Report0 adds any table.
            document.open();

            // A BMException from Report0 skips the close calls and Fun.run below and goes straight
            // to the outer catch.
            Report0();

            document.close();
            try {
                // Closed after the document is finished; a failure here is printed and ignored.
                con.close();
            } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
          //*** pokreni
              String[] ppp = {sNameOfPdf};
              // Fun.run receives the finished file's path as the only array element.
              Fun.run(ppp);
        }//try ZA DOCUMENT
        catch (BMException ep){
           // Rethrown with the same message so main can show it; any other exception is printed
           // and the constructor returns normally.
           throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //konstruktor

    /**
     * Runs the report query, reads the employer data, and writes one header per worker, one
     * single-row table per month and a totals block per worker. Each month's table is held back
     * until the next row or worker change, so a worker's last month always sits in the same table
     * as that worker's totals and a page break never separates them.
     */
    private void Report0() throws BMException {
        try {
            // Embedded Cp1250 font for the detail rows, created once for each call.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font timesdet = new Font(wtimes, 10, Font.NORMAL);

            // Two decimals and grouped thousands, so 1234567.5 prints as 1,234,567.50, with
            // separator characters taken from the default locale.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            String strsql = "";
            // Gives one row per worker and month of datobr. Pay records from trapl are summed and
            // joined to worker master data from tradniko; NULL amounts count as 0, and a NULL date
            // gives month and year 0.
            strsql = "select t2.jmbg    ,"
                + "        t2.oib     ,"
                + "        t2.prezime ,"
                + "        t2.ime     ,"
                + "        t2.ulica   ,"
                + "        t2.mjestan ,"
                + "        t2.opcinas ,"
                + "        t2.kodbi as kindik ,"
                + "        t2.poslodavac,"
                + "        t1.sifrad  ,"
                + "        coalesce(extract(month from t1.datobr),0) as mjesec ,"
                + "        coalesce(extract(year from t1.datobr),0) as godina ,"
                + "        sum(coalesce(t1.bruiz   ,0)) as bruiz   ,"
                + "        sum(coalesce(t1.iznosna ,0)) as iznosna ,"
                + "        sum(coalesce(t1.iznosdop,0)) as iznosdop,"
                + "        sum(coalesce(t1.kodbi   ,0)) as kodbi   ,"
                + "        sum(coalesce(t1.iznosol1,0)) as iznosol1,"
                + "        sum(coalesce(t1.poreosno,0)) as poreosno,"
                + "        sum(coalesce(t1.poreizno,0)) as poreizno,"
                + "        sum(coalesce(t1.pririzno,0)) as pririzno,"
                + "        sum(coalesce(t1.fondsat ,0)) as fondsat ,"
                + "        max(coalesce(t1.opcina,0))   as opcina   "
                + " from trapl t1 left join tradniko t2 on"
                + "       t2.poduzece = t1.poduzece and"
                + "       t2.sifrad = t1.sifrad "
                + "  where "
                + "       t1.poduzece = ?"
                + " "
                + " and (t1.brobrad between ?"
                + "      and ?)"
                + " and coalesce(extract(year from t1.datobr),0) = " + i_pkgodina + "";
            // Without the zero flag, records with no fund hours are dropped before grouping.
            if (!b_nule) {
                strsql = strsql
                    + " and coalesce(t1.fondsat ,0) <> 0";
            }
            // A worker code other than 0 limits the report to that one worker.
            if (i_sifrad != 0) {
                strsql = strsql
                    + " and t1.sifrad = " + i_sifrad + "";
            }
            // Grouping by every selected worker column keeps exactly one row per worker and month.
            strsql = strsql
                + " group by "
                + "          t2.jmbg   ,"
                + "         t2.oib    ,"
                + "         t2.prezime,"
                + "         t2.ime    ,"
                + "         t2.ulica  ,"
                + "         t2.mjestan,"
                + "         t2.opcinas,"
                + "         t2.kodbi  ,"
                + "         t2.poslodavac,"
                + "         t1.sifrad ,"
                + "         coalesce(extract(month from t1.datobr),0),"
                + "          coalesce(extract(year from t1.datobr),0)  ";

            // Without the zero flag, a group is dropped when its contributions, allowance, tax
            // base, tax and surtax are all below 0.01; for example, a month with gross pay and
            // nothing else disappears.
            if (!b_nule) {
                strsql = strsql
                    + " having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or"
                    + "        sum(coalesce(t1.iznosol1,0)) >= 0.01 or"
                    + "        sum(coalesce(t1.poreosno,0)) >= 0.01 or"
                    + "        sum(coalesce(t1.poreizno,0)) >= 0.01 or"
                    + "        sum(coalesce(t1.pririzno,0)) >= 0.01 )";
            }
            // The control break below relies on this order, because it makes all months of one
            // worker arrive together, sorted by year and month.
            strsql = strsql
                + " order by t1.sifrad,"
                + "          coalesce(extract(year from t1.datobr),0),"
                + "         coalesce(extract(month from t1.datobr),0)";

            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class named in the settings before DriverManager is asked for a
                // connection; any failure aborts the report with BMException.
                java.lang.Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
            } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
            }

            // Scroll-insensitive so that the cursor can be rewound with beforeFirst after the
            // first row has been inspected.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)  ;
            stmt.setString(1, w_poduzece);
            // The processing-number range is bound as the raw argument strings, not as the parsed
            // ints.
            stmt.setString(2, w_odbrobrad);
            stmt.setString(3, w_dobrobrad);
            ResultSet rs = stmt.executeQuery();
            // Stops with a message when nothing matches, before any header is added.
            if (!rs.next()) {
                throw new BMException("Ne postoje podaci za zadane uvjete.");
            }

            // The first row fills the worker fields so that the first header shows the right
            // worker and indicator; setting o_sifrad here also stops the loop from seeing a worker
            // change on its first pass.
            o_sifrad = Fun.myGetInt(rs,"sifrad");
            jmbg = Fun.myGetLong(rs,"jmbg");
            oib = Fun.myGetLong(rs,"oib");
            prezime = Fun.myGetString(rs,"prezime").trim();
            ime = Fun.myGetString(rs,"ime").trim();
            ulica = Fun.myGetString(rs,"ulica").trim();
            mjestan = Fun.myGetString(rs,"mjestan").trim();
            opcinas = Fun.myGetInt(rs,"opcinas");
            kindik = Fun.myGetDouble(rs,"kindik");
            poslodavac = Fun.myGetInt(rs,"poslodavac");
            // Indicator rule: employer type 3 gives 3; otherwise a kodbi of 0 in tradniko gives 2
            // and any other value gives 1.
            if(poslodavac == 3){
                indikator = 3;
            }else{
              if (kindik == 0){
                 indikator = 2;
              }else{
                  indikator = 1;
              }
            }
          
            // Rewinds so that the loop below starts again with the first row.
            rs.beforeFirst();
            /*citaj poduzece i partnera*/
            CitajPoduzece();
            // Must follow CitajPoduzece, which sets the w_sifpart this query uses.
            CitajPartnera();

            Cell cell = null;
            Table datatable = null;
            // Reset so that the first header prints page 1.
            brstr = 0;
            PageHead();
            while (rs.next()) {
                sifrad = Fun.myGetInt(rs,"sifrad");
                // On a worker change, the previous worker is finished off first and then the new
                // worker is loaded.
                if (o_sifrad != sifrad){
                    if (datatable != null){
                        // wite sum for the rekord
                         UkupnoRadnik(datatable);
                         // The totals have just gone into the held-back table of the previous
                         // worker's last month; when 12 points of spare room are missing, that row
                         // and its totals move together to a new page under a fresh header.
                         if (!writer.fitsPage(datatable, 12)) {
                             document.newPage();
                             PageHead();
                         }
                         document.add(datatable);
                         // Every worker starts on a new page.
                         document.newPage();
                         datatable = null;
                    }
                    o_sifrad = sifrad;
                    // The new worker's data must be read before the PageHead call below, which
                    // prints it.
                    jmbg = Fun.myGetLong(rs,"jmbg");
                    oib = Fun.myGetLong(rs,"oib");
                    prezime = Fun.myGetString(rs,"prezime").trim();
                    ime = Fun.myGetString(rs,"ime").trim();
                    ulica = Fun.myGetString(rs,"ulica").trim();
                    mjestan = Fun.myGetString(rs,"mjestan").trim();
                    opcinas = Fun.myGetInt(rs,"opcinas");
                    kindik = Fun.myGetDouble(rs,"kindik");
                    poslodavac = Fun.myGetInt(rs,"poslodavac");
                    // Same indicator rule as for the first row.
                    if(poslodavac == 3){
                        indikator = 3;
                    }else{
                      if (kindik == 0){
                         indikator = 2;
                      }else{
                          indikator = 1;
                      }
                    }
                    /* ispisat ćemo zaglavlje novog radnika */
                    PageHead();
                    // Totals start again from zero for the new worker.
                    w_bruiz    = 0d;
                    w_iznosna  = 0d;
                    w_iznosdop = 0d;
                    w_kodbi    = 0d;
                    w_iznosol1 = 0d;
                    w_poreosno = 0d;
                    w_poreizno = 0d;
                    w_pririzno = 0d;
                    w_obustave = 0d;
                }


                mjesec = Fun.myGetInt(rs,"mjesec");
                godina = Fun.myGetInt(rs,"godina");
                fondsat = Fun.myGetInt(rs,"fondsat");
                opcina = Fun.myGetInt(rs,"opcina");
                bruiz    = Fun.myGetDouble(rs,"bruiz");   
                iznosna  = Fun.myGetDouble(rs,"iznosna"); 
                iznosdop = Fun.myGetDouble(rs,"iznosdop");
                kodbi    = Fun.myGetDouble(rs,"kodbi");   
                iznosol1 = Fun.myGetDouble(rs,"iznosol1");
                poreosno = Fun.myGetDouble(rs,"poreosno");
                poreizno = Fun.myGetDouble(rs,"poreizno");
                pririzno = Fun.myGetDouble(rs,"pririzno");
                // Procitaj_obustave reads sifrad, mjesec and godina from the fields, so this call
                // must come after those are set for the current row.
                double obustave = Procitaj_obustave();  // citamo obustave

                // add the previous row, breaking the page if needed
                if (datatable != null){
                    // The previous month's table is written now and needs 24 points of spare room,
                    // otherwise a new page and header come first; the current row goes into a
                    // fresh table that then waits in its turn.
                    if (!writer.fitsPage(datatable, 24)) {
                        document.newPage();
                        PageHead();
                     }
                    document.add(datatable);
                    datatable = null;
                }
                if (datatable == null) {
                    datatable = getTable();
                }
                // Month 0 means the record had no date, so the period cell is left blank;
                // otherwise it prints a two-digit month and a four-digit year.
                if (mjesec != 0){
                    cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(mjesec),"00") + "/" +
                                               RFormat.FormatInteger(new Integer(godina),"0000"), timesdet));
                } else {
                    cell = new Cell(new Phrase("", timesdet));
                }
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                // The municipality code is formatted with the "000" pattern.
                cell = new Cell(new Phrase(RFormat.FormatInteger(new Long(opcina),"000"), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(bruiz), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(iznosdop), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // Income column is gross pay minus contributions, for example 10000.00 - 2000.00 =
                // 8000.00.
                cell = new Cell(new Phrase(fiznos.format(bruiz - iznosdop), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(iznosol1), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(poreosno), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // Tax and surtax are shown together, for example 700.00 + 126.00 = 826.00.
                cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // Net is income minus tax and surtax; with the figures above, 8000.00 - 826.00 =
                // 7174.00.
                cell = new Cell(new Phrase(fiznos.format(bruiz - iznosdop - (pririzno + poreizno) ), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(obustave), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // Left to pay is net minus deductions; with deductions of 500.00 it comes to
                // 6674.00.
                cell = new Cell(new Phrase(fiznos.format(bruiz - iznosdop - (pririzno + poreizno) - obustave), timesdet));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // Added only after the cells are written, so the totals include this month when
                // UkupnoRadnik prints them.
                w_bruiz += bruiz;
                w_iznosna += iznosna;
                w_iznosdop += iznosdop;
                w_kodbi += kodbi;
                w_iznosol1 += iznosol1;
                w_poreosno += poreosno;
                w_poreizno += poreizno;
                w_pririzno += pririzno;
                w_obustave += obustave;
            } // while 
            // The query returned at least one row, so a table is normally pending here; this guard
            // only covers an empty loop.
            if (datatable == null) {
                datatable = getTable();
            }
            // The last worker's totals are written, with no page break after them.
            UkupnoRadnik(datatable);
            if (!writer.fitsPage(datatable, 12)) {
                document.newPage();
                PageHead();
             }
            document.add(datatable);
            // The statement and result set are closed on this path; the connection stays open for
            // the constructor to close.
            rs.close();
            stmt.close();
        }//try ZA DOCUMENT
        catch (BMException ep){
           // A BMException keeps its message; any other failure is printed and turned into a
           // BMException.
           throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }

    }

    /**
     * Creates an empty 11-column table with the shared column layout; PageHead, the detail rows
     * and the totals all use it, so their columns line up.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(11);
        // The negative offset pulls each table up against the previous element, so the many
        // one-row tables read as a single grid.
        datatable.setOffset(-2);
        datatable.setPadding(1);
        datatable.setSpacing(1);
        // Relative widths adding up to 100, one for each column from period to amount left to pay.
        float[] headerwidths = {    // percentage
                7f,4f,11f,10f,10f,10f,10f,10f,10f,9f,9f
        };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Missing cells in a row are filled in, so a short row still shows borders across all 11
        // columns.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorderWidth(0.1f);
        datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);

         datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Adds a header table for the current worker with page number, print date, employer and worker
     * data and the column titles, and increments brstr. Errors are printed and swallowed, so a
     * font file that cannot be loaded leaves a page without its header instead of stopping the
     * report.
     */
    private void PageHead() {
        try {
            brstr++;

            // Fonts are loaded again on every call, from the configured paths and from
            // resourcePath + fonts/arial.ttf.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
            Font times8 = new Font(wtimesb, 8,Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            Font times10 = new Font(wtimes, 10, Font.NORMAL);
            Font times10b = new Font(wtimesb, 10, Font.BOLD);
            Font times12b = new Font(wtimesb, 12, Font.BOLD);
            Font arial8b = new Font(warial, 8, Font.BOLD);

            Table tablenaslov = getTable();
            Cell cell = null;

            // add header
            cell = new Cell(new Phrase("OBRAZAC IP", times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(11);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setLeading(8f);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(11);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            tablenaslov.addCell(cell);

            // page num
            cell = new Cell(new Phrase("Str: " + brstr + "\n" +
                                       "Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(11);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setLeading(8f);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase("I. PODACI O POSLODAVCU", times12b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase("II. PODACI O POSLOPRIMCU", times12b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            tablenaslov.addCell(cell);
            
            // add poduzece repeat for each page
            cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            // Employer name, built from the two name fields that CitajPartnera reads.
            cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase("1. IME I PREZIME", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            // Worker name, from the fields Report0 sets before each call.
            cell = new Cell(new Phrase(ime + " " + prezime, times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase("2. ADRESA", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart, times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase("2. ADRESA", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(ulica + " " + mjestan, times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase("3. OIB", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            // The employer OIB is held as a number, so leading zeros lost in CitajPartnera are
            // restored by putting 11 zeros in front before StrRight cuts the text to 11
            // characters.
            cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj, 11), times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase("3. OIB", times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell);
            // The worker OIB is padded in the same way.
            cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + oib, 11), times10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
            tablenaslov.addCell(cell); 

            // The title carries the report year and the indicator of the current worker.
            cell = new Cell(new Phrase("III. PODACI O PLAĆI,MIROVINI,DOPRINOSIMA,POREZU I PRIREZU  ZA " + 
                                       i_pkgodina+" GODINU  IDENTIFIKATOR "+indikator, times12b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(11);
            tablenaslov.addCell(cell);

            // Eleven column titles, one per column, in the order the detail rows and totals fill
            // them.
            cell = new Cell(new Phrase("\nMJESEC\nISPLATE", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("\nOPĆ.\nGRAD", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("ISPLAĆENA\nPLAĆA I\nMIROVINA", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("UPLAĆENI\nDOPRINOSI IZ\nPLAĆE", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("\n\nDOHODAK", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase("\n\nOSOBNI ODBITAK", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("\nPOREZNA\nOSNOVICA", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("UPLAĆENI\nPOREZ I\nPRIREZ", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(8f);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase("\nNETO", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("OBUSTAVE", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("OSTAJE ZA\nISPLATU", arial8b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            // Added straight to the document; callers decide on any page break before calling.
            document.add(tablenaslov);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a totals row with the current w_ sums to the given table, followed by three blank
     * rows and a line for the date and a stamp with signature, all within 11 columns. Called at
     * each worker change and once after the last row; errors are printed and swallowed.
     */
    private void UkupnoRadnik(Table tablenaslov) {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            // 10-point bold font used for the totals row.
            Font times8b = new Font(wtimesb, 10, Font.BOLD);
            Font arial8 = new Font(warial, 8, Font.NORMAL);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Cell cell = null;
            // The label spans the period and municipality columns, which leaves nine cells for the
            // amounts.
            cell = new Cell(new Phrase("UKUPNO :", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(w_bruiz), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(w_iznosdop), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            // The same derived columns as in the detail rows, computed from the totals: income,
            // tax plus surtax, net and amount left to pay.
            cell = new Cell(new Phrase(fiznos.format(w_bruiz - w_iznosdop), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(w_iznosol1), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(w_poreosno), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(w_poreizno + w_pririzno), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(w_bruiz - w_iznosdop - (w_poreizno + w_pririzno) ), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(w_obustave), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(w_bruiz - w_iznosdop - (w_poreizno + w_pririzno) - w_obustave), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(10f);
            tablenaslov.addCell(cell);


            // ************* PRAZAN RED
            cell = new Cell(new Phrase("", times8));
            // Three borderless full-width empty rows separate the totals from the signature line.
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            tablenaslov.addCell(cell);
            
            // ************* PRAZAN RED
            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            tablenaslov.addCell(cell);
            // ************* PRAZAN RED
            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            tablenaslov.addCell(cell);
            // ************* NADNEVAK I PECAT
            cell = new Cell(new Phrase("NADNEVAK :", arial8));
            // Signature row: a label, a blank cell with a bottom border for writing the date, a
            // 6-column gap and a 3-column stamp and signature field with a top rule, 1 + 1 + 6 + 3
            // = 11 columns.
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("", arial8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.BOTTOM);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase("", arial8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            cell.setBorderWidth(0);
            cell.setBorder(Rectangle.NO_BORDER);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase("PEČAT I POTPIS OVLAŠTENE OSOBE", arial8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(3);
            cell.setBorderWidth(0.1f);
            cell.setBorder(Rectangle.TOP);
            tablenaslov.addCell(cell);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the company's partner code from tpoduzec_od into w_sifpart; a missing company raises
     * BMException, which the catch below rethrows with the same message.
     */
    private void CitajPoduzece() throws BMException {
        try {
            String sql = "select sifpart   " +
                    "  from tpoduzec_od  "
                    + "where        poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
            }
            w_sifpart = Fun.myGetLong(rs,"sifpart");
            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }
    /**
     * Reads the employer's name, street, place and OIB for w_sifpart, so CitajPoduzece must run
     * first; the place name comes from a left join on tmjesto.
     */
    private void CitajPartnera() throws BMException {
        try {
            String sql = "select t1.nazpart1 ,"
                    + "        t1.nazpart2 ,"
                    + "        t1.pdvbroj  ,"
                    + "        t1.ulpart   ,"
                    + "        t1.sifmje   ,"
                    + "        t1.oib      ,"
                    + "        t2.nazmje   "
                    + "    from tpartner t1 left join tmjesto t2 on "
                    + "                t2.sifmje = t1.sifmje "
                    + "      where  "
                    + "       t1.poduzece = ?"
                    + "   and t1.sifpart  = " + w_sifpart;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
            }
            w_nazpart1  = Fun.myGetString(rs,"nazpart1").trim();
            w_nazpart2  = Fun.myGetString(rs,"nazpart2").trim();
            w_ulpart    = Fun.myGetString(rs,"ulpart").trim();
            w_mjepart    = Fun.myGetString(rs,"nazmje").trim();
            w_sifmje    = Fun.myGetInt(rs,"sifmje");
            // The oib column is kept as text in w_pdvbroj and converted to a number in w_matbroj,
            // which is the value PageHead prints.
            w_pdvbroj    = Fun.myGetString(rs,"oib").trim();
            w_matbroj = Fun.Str2Long(w_pdvbroj);

            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }
    /**
     * Returns the sum of the current worker's deductions in tobusta whose processing number
     * belongs to a run in tparmobr dated in the current mjesec and godina. Any error is printed
     * and gives 0, so the report goes on with zero deductions.
     */
    private double Procitaj_obustave(){
        double rezultat =0d;
        try {
            String sql ="select sum(iznos) as obustave from tobusta "
                + " where poduzece = ?"
                + "   and sifrad   = " + sifrad
                + "   and brobrad  in (select brobrad   "
                + "                      from tparmobr  "
                + "                     where extract(month from datobr) = " + mjesec 
                + "                       and extract(year from datobr) =  " + godina + ")";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // A query with only an aggregate returns one row even when nothing matches; the sum is
            // then NULL, and the value read comes from Fun.myGetDouble.
            if (rs.next()) {
                rezultat  = Fun.myGetDouble(rs,"obustave");
            }
            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rezultat;
    }

    /**
     * Looks up the name of organisational unit oj at level 10 of the given company and returns an
     * empty string when none exists; it uses con, which Report0 opens and the constructor closes
     * at its end.
     */
    public String GetNazivOJ(String poduzece, String oj)throws BMException {
        String naziv = "";
        try {
            String sql = "select nazorgj   "
                + "  from torgjed  "
                + " where        poduzece = ?"
                + "   and nivoorg  = 10"
                + "   and siforgj  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                naziv = Fun.myGetString(rs,"nazorgj").trim();
            } else {
                naziv = "";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        return naziv;
    }

    /**
     * Runs the report from the command line; a BMException from the constructor, such as an unset
     * year or no matching data, is printed and shown with Fun.ErrDialog.
     */
    public static void main(String[] args) {
        try {
            Od12p22_1 m = new Od12p22_1(args);
            try {
                m.wait(1L);
            } catch (Exception ee) {}
        } catch (BMException e) {
            e.printStackTrace();
            Fun.ErrDialog(null,e.getLocalizedMessage());
        }
    }
}
