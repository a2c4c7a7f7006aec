/*
 * Builds a landscape A4 PDF listing yearly amortization of fixed assets, grouped by account and by
 * organizational unit, with subtotals for each unit, each account and a grand total. The
 * constructor reads settings from IniXml, turns fifteen command-line arguments into filters,
 * creates a uniquely named temporary PDF, opens the iText document and runs Report0. Report0 opens
 * the shared connection, runs one query and streams its rows into one-row tables, flushing each
 * table one record late so that UkupnoRj, UkupnoKonto and SveUkupno can append total rows to it at
 * a group break. PageHead, which needs the open connection through GetNazivOJ, redraws the title
 * and column header on every new page. The constructor closes the document and the connection,
 * then passes the file path to Fun.run.
 */
package hr.obradex.os.os20p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Os20p05_1 {

    /**
     * Created in the constructor and used directly by Report0 and PageHead, which add tables to
     * the document and ask the writer whether a table still fits on the page.
     */
    Document document=null;
    PdfWriter writer;

    String databaseDirectory = "";
    String sNameOfPdf        = "";
    String acrobatpath       = "";
    String pdfDirectory      = "";
    String dbDriver          = "";
    String dbUrl             = "";
    String dbUser            = "";
    String dbPassword        = "";
    String logoFile          = "";
    String logoX             = "";
    String logoY             = "";
    String logoposX          = "";
    String logoposY          = "";
    String logoposXr         = "";
    String logoposYr         = "";
    String logoOfset         = "";
    String fontpath          = "";
    String fontpathb         = "";
    float  F_logoOfset       = 0.0F;
    /**
     * Pattern used for the purchase date column of every detail row.
     */
    String stdateFormat      = "dd.MM.yyyy";
    String dateFormat        = "dd/MM/yyyy";

    /**
     * Opened in Report0 and also used by GetNazivOJ through PageHead, so PageHead must not run
     * before Report0 has connected; the constructor closes it.
     */
    Connection      con;

    /**
     * Prefix of the temporary PDF name, and also the fixed fallback name used when the temporary
     * file cannot be created.
     */
    String naziv_liste = "AmoPoKontima_";

    // ulazni parametri
    String  w_poduzece  = "0";
    /**
     * Raw arguments kept as strings in the positions args[0] to args[14]; numeric ones are parsed
     * below or inside Report0.
     */
    String  w_nivo      = "0";
    String  w_skladiste = "0";
    String  w_trgovina  = "0";
    String  w_godina    = "0";
    String  w_status    = "0";
    String  w_operater  = "0";
    String  w_sifosaod  = "";
    String  w_sifosado  = "";
    String  w_rjod      = "";
    String  w_rjdo      = "";
    String  p_godina    = "";
    String  w_kontood   = "";
    String  w_kontodo   = "";
    String  w_konto8    = "";

    /**
     * Numeric bounds that Report0 writes straight into the SQL text rather than binding as
     * parameters.
     */
    long    l_sifosaod  = 0;
    long    l_sifosado  = 0;
    int     i_rjod      = 0;
    int     i_rjdo      = 0;
    int     i_godina    = 0;
    /**
     * Eight-character account bounds bound as the last two query parameters.
     */
    String  s_kontood   = "";
    String  s_kontodo   = "";
    /**
     * When 0, Strip cuts each account to six characters, so grouping and the printed account use
     * the six-character prefix; any other value keeps the full account.
     */
    int     i_konto8    = 0;

    int     vrsta       = 0;
    int     ggamo       = 0;
    int     mmamood     = 0;
    int     mmamodo     = 0;
    /**
     * Break key of the group being printed; UkupnoKonto and UkupnoRj print these, so they must
     * still hold the old group's values when the totals are written.
     */
    String  o_konto     = "";
    int     o_rj        = 0;

    /**
     * Values of the current record, overwritten on every row of the loop in Report0.
     */
    String  konto       = "";
    String  nazkon      = "";
    int     rj          = 0;
    String  nazorgj     = "";
    long    sifosa      = 0;
    String  nazosa      = "";
    Date    datnab      = null;
    double  stopa       = 0;
    double  iznosna     = 0;
    long    brkom       = 0;
    long    sifgrup     = 0;
    String  nazgrup     = "";
    double  iznosam     = 0;
    double  kumamo      = 0;

    /**
     * Totals for the current unit, cleared after every group break.
     */
    double  r_iznosna   = 0;
    double  r_iznosam   = 0;
    double  r_kumamo    = 0;

    /**
     * Totals for the current account, cleared only when the account changes.
     */
    double  k_iznosna   = 0;
    double  k_iznosam   = 0;
    double  k_kumamo    = 0;

    /**
     * Grand totals, never cleared, printed once by SveUkupno.
     */
    double  u_iznosna   = 0;
    double  u_iznosam   = 0;
    double  u_kumamo    = 0;

    /**
     * Does all of the work during construction; args must hold at least fifteen entries, otherwise
     * an ArrayIndexOutOfBoundsException leaves the constructor before any file is created. A
     * failure to load the settings is only printed, and the reads below then run against whatever
     * IniXml holds.
     */
    public Os20p05_1(String[] args) throws BMException {
        try {
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }

        // Every missing setting falls back to "N/A".
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Zbog istovremenog rada vise korisnika na istoj instaliranoj bazi,
        // svakom se korisniku generira jedinstveno ime - staticni dio + slucajni broj
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
        // ulazni parametri
        w_poduzece     = args[0];
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];
        w_sifosaod     = args[7];
        w_sifosado     = args[8];
        w_rjod         = args[9];
        w_rjdo         = args[10];
        p_godina       = args[11];
        w_kontood      = args[12];
        w_kontodo      = args[13];
        w_konto8       = args[14];

        // p_godina (args[11]) becomes i_godina, which filters ggamo in the query and appears in
        // the title, while w_godina (args[4]) supplies the bound year parameters and picks the
        // currency label.
        l_sifosaod = Fun.Str2Long(w_sifosaod);
        l_sifosado = Fun.Str2Long(w_sifosado);
        i_rjod     = Fun.Str2Int(w_rjod);
        i_rjdo     = Fun.Str2Int(w_rjdo);
        i_godina   = Fun.Str2Int(p_godina);
        // The lower bound is padded with zeros, so "0209" becomes "02090000"; input longer than
        // eight characters is cut, and the padding always makes the string long enough for
        // substring(0,8).
        s_kontood  = (w_kontood + "00000000").substring(0,8);
        // The upper bound is padded with nines, so "0209" becomes "02099999" and every
        // eight-character account under that code, such as "02090001", stays inside the range.
        s_kontodo  = (w_kontodo + "99999999").substring(0,8);
        // Any value other than 0 keeps full eight-character accounts.
        i_konto8   = Fun.Str2Int(w_konto8);

        // pdfFile starts with a placeholder and is replaced by the temporary file; if creation
        // fails, sNameOfPdf keeps the fixed name built above.
        File pdfDir = new File(pdfDirectory);
        File pdfFile = new File(naziv_liste);

        try {
            // createTempFile puts a generated part between the prefix and ".pdf" inside pdfDir, so
            // two runs at the same time write to different files; the directory must already
            // exist.
            pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
            sNameOfPdf = pdfFile.getCanonicalPath();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile   = IniXml.opcije.get("logoFile","N/A");
        logoX      = IniXml.opcije.get("logoX","N/A");
        logoY      = IniXml.opcije.get("logoY","N/A");
        logoposX   = IniXml.opcije.get("logoposX","N/A");
        logoposY   = IniXml.opcije.get("logoposY","N/A");
        logoposXr  = IniXml.opcije.get("logoposXr","N/A");
        logoposYr  = IniXml.opcije.get("logoposYr","N/A");
        logoOfset  = IniXml.opcije.get("logoOfset","N/A");
        fontpath   = IniXml.opcije.get("fontpath","N/A");
        fontpathb  = IniXml.opcije.get("fontpathb","N/A");
        // logoOfset must be configured as a number: the "N/A" default makes parseFloat throw
        // NumberFormatException here, outside any catch, so the constructor fails before the PDF
        // is opened.
        F_logoOfset= Float.parseFloat(logoOfset);

        try {
            // otvaranje pdf kao objekta klase Document
            document = new Document (PageSize.A4.rotate(),26F,26F,25F,25F);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // zaglavlje i podnozje stranice
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            // Registered before document.open() so that the first page also gets the header and
            // footer.
            writer.setPageEvent(events);
            // otvaranje pdf za pisanje
            document.addAuthor("Primjer d.o.o.");
            document.addCreator("Os.java ver. 1.00");
            document.addSubject("Lista obračuna amortizacije po kontima");
            // The document must be open before Report0 and PageHead add tables to it.
            document.open();
            // Throws BMException when the query returns nothing, which skips document.close() and
            // leads to the cleanup branch below.
            Report0();
            // zatvaranje pdf dokumenta
            document.close();
            // zatvaranje konekcije i oslobadjanje baze
            try {
                // The connection is opened inside Report0 and closed here only after the document
                // is closed; on a BMException the catch below closes it.
                con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // prikaz generiranog pdf dokumenta
            String[] ppp = { sNameOfPdf };
            // Only reached when the document was written and closed.
            Fun.run(ppp);
        }
        // ako dode do izuzetka u ovom konstruktoru hvatam ga a u pozivajucem pravim msgbox
        catch (BMException ep) {
            // Drop the partial PDF: close its stream (close() of a document without pages throws
            // before closing it) and the connection, and delete the file.
            try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
            try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
            new File(sNameOfPdf).delete();
            // Rethrown with only the message, which main shows in an error dialog.
            throw new BMException(ep.getMessage());
        }
        catch (Exception e) {
            // Covers other failures, such as an unreadable font file or an I/O error, by
            // converting them into BMException.
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Builds and runs the report query, checks it is not empty, reads the first row to set the
     * break keys, rewinds, then walks all rows with control breaks on account and unit and writes
     * the final totals. Every failure leaves it as BMException.
     */
    private void Report0() throws BMException {
        try
        {
            // The regular font is loaded from the configured path with the Cp1250 encoding and
            // embedded in the PDF.
            BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
            Font times8       = new Font(wtimes,8,Font.NORMAL);
            // fstopa prints the rate with two decimals, so 12.5 becomes "12.50"; fiznos adds
            // grouping, so 1234567.891 becomes "1,234,567.89", with separators taken from the
            // default locale.
            DecimalFormat fstopa  = new DecimalFormat("###0.00");
            DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

            // Subquery t1 unions two aggregates from tstavka_os: rows with ggamo before i_godina
            // summed into kumamo with ides 0, and rows with ggamo equal to i_godina summed into
            // iznosam with ides 1. The outer query joins assets in tosa to t1, to groups in tamog,
            // to the level-50 unit and its level-40 owner in torgjed, and to account names in
            // tkontpl. HAVING keeps an asset only with a current-year row and a nonzero sum: an
            // asset with only earlier rows has max ides 0, and an asset with no t1 rows gets ides
            // 1 but both sums 0, so both are dropped. The ordering by account and then unit is
            // what the break logic relies on.
            String strsql = "select "
                    + "    t4.siforgj,"
                    + "    t4.nazorgj,"
                    + "    t3.konto,  "
                    + "    t5.nazkon, "
                    + "    t3.sifosa, "
                    + "    t3.nazosa, "
                    + "    t3.datnab, "
                    + "    max(t1.stopa) as stopa,  "
                    + "    iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "
                    + "    t3.brkom,  "
                    + "    max(t1.sifgrup) as sifgrup ,"
                    + "    max(t2.nazgrup) as nazgrup ,"
                    + "    max(coalesce(t1.ides,1)) as ides, "
                    + "    sum(coalesce(t1.iznosam,0)) as iznosam, "
                    + "    sum(coalesce(t1.kumamo,0)) as kumamo "
                    + " from "
                    + "    tosa t3 "
                    + "    left join "
                    + "    (select "
                    + "          sifosa, "
                    + "          sifgrup,"
                    + "          stopa,  "
                    + "          ggamo,  "
                    + "          0 as ides,   "
                    + "          0 as iznosam,"
                    + "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as kumamo "
                    + "     from tstavka_os "
                    + "     where "
                    + "           poduzece=?"
                    + "       and       oj=?"
                    + "       and    ggamo<"+i_godina
                    + "       and (sifosa between "+l_sifosaod
                    + "                   and "+l_sifosado+") "
                    + "       and statsav<>9 "
                    + "       and brobrad<99999999 "
                    + "     group by "
                    + "          sifosa, "
                    + "          sifgrup,"
                    + "          stopa,  "
                    + "          ggamo   "
                    + "    union all "
                    + "     select "
                    + "          sifosa, "
                    + "          sifgrup,"
                    + "          stopa,  "
                    + "          ggamo,  "
                    + "          1 as ides, "
                    + "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, "
                    + "          0 as kumamo  "
                    + "     from tstavka_os   "
                    + "     where   "
                    + "           poduzece=?"
                    + "       and       oj=?"
                    + "       and    ggamo="+i_godina
                    + "       and (sifosa between "+l_sifosaod
                    + "                   and "+l_sifosado+") "
                    + "       and statsav<>9 "
                    + "       and brobrad<99999999 "
                    + "     group by "
                    + "          sifosa, "
                    + "          sifgrup,"
                    + "          stopa,  "
                    + "          ggamo   "
                    + "    ) t1  on  t1.sifosa=t3.sifosa "
                    + "          left join tamog t2 on "
                    + "              t2.poduzece=?"
                    + "          and   t2.godina=?"
                    + "          and       t2.oj=?"
                    + "          and t2.sifgrup=t1.sifgrup "
                    + "         left join torgjed t6 on "
                    + "              t6.poduzece=?"
                    + "          and t6.nivoorg=50 "
                    + "          and t6.siforgj=t3.rj "
                    + "   	   left join torgjed t4 on"
                    + "  		    t4.poduzece=?"
                    + "  		and t4.nivoorg=40 "
                    + "  		and t4.siforgj=t6.vlasnik"
                    + "         left join tkontpl t5 on "
                    + "              t5.poduzece=?"
                    + "          and t5.godina  =?"
                    + "          and t5.oznaka  =2"
                    + "          and t5.konto=t3.konto "
                    + " where   "
                    + "       t3.poduzece=?"
                    + "   and t3.oj=?"
                    + "   and t3.rj between "+i_rjod+" and "+i_rjdo
                    + "   and t3.konto between ? and ? "
                    + "   and (t3.sifosa between "+l_sifosaod
                    + "               and "+l_sifosado+") "
                    + " group by 1,2,3,4,5,6,7,9,10 "
                    + " having "
                    + "        max(coalesce(t1.ides,1))=1 "
                    + "    and (sum(coalesce(t1.iznosam,0)) <> 0 or "
                    + "         sum(coalesce(t1.kumamo,0)) <> 0) "
                    + " order by "
                    + "      t3.konto  , "
                    + "      t4.siforgj, "
                    + "      t3.sifosa, "
                    + "      t3.datnab  ";

            // otvaranje read konekcije na bazu
            try {
                // The driver class is loaded by name before asking DriverManager for a connection.
                String databaseDriverName = dbDriver;
                Class.forName( databaseDriverName ).newInstance();
                // A failed connection is only printed and leaves con null, so prepareStatement
                // below throws NullPointerException, which the general catch turns into
                // BMException.
                con = DriverManager.getConnection( dbUrl , dbUser , dbPassword);
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // readonly transakcija cursor
            PreparedStatement stmt = con.prepareStatement(strsql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            int  godinaObr = Fun.Str2Int(w_godina);
            long poduzece  = Fun.Str2Long(w_poduzece);
            long trgovina  = Fun.Str2Long(w_trgovina);
            // Placeholders are numbered by their position in the SQL text, and the two in the
            // select list come before those in the subquery, so these calls must follow that text
            // order; adding a ? anywhere shifts every later index. Eighteen values are bound, with
            // trgovina used for each oj column.
            int p = 1;
            stmt.setInt(p++, godinaObr);   // iznosna
            stmt.setInt(p++, godinaObr);   // kumamo
            stmt.setLong(p++, poduzece);
            stmt.setLong(p++, trgovina);
            stmt.setInt(p++, godinaObr);   // iznosam
            stmt.setLong(p++, poduzece);
            stmt.setLong(p++, trgovina);
            stmt.setLong(p++, poduzece);   // t2
            stmt.setInt(p++, godinaObr);
            stmt.setLong(p++, trgovina);
            stmt.setLong(p++, poduzece);   // t6
            stmt.setLong(p++, poduzece);   // t4
            stmt.setLong(p++, poduzece);   // t5
            stmt.setInt(p++, godinaObr);
            stmt.setLong(p++, poduzece);   // t3
            stmt.setLong(p++, trgovina);
            // raspon konta
            stmt.setString(p++, s_kontood);
            stmt.setString(p++, s_kontodo);
            // An empty result throws before any page is written, so the constructor's BMException
            // branch discards the file.
            ResultSet rs  = stmt.executeQuery();

            // odmah javljamo da nema podatka po zadatim parametrima obračuna
            if (!rs.next())
                throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));

            // dohvatim puni key i inicijaliziram prijelomne varijable
            o_konto = Strip(Fun.myGetString(rs,"konto"),i_konto8);
            nazkon  = Fun.myGetString(rs,"nazkon").trim();
            o_rj    = Fun.myGetInt(rs   ,"siforgj");
            sifosa  = Fun.myGetLong(rs  ,"sifosa");
            nazosa  = Fun.myGetString(rs,"nazosa").trim();
            sifgrup = Fun.myGetLong(rs  ,"sifgrup");
            nazgrup = Fun.myGetString(rs,"nazgrup").trim();
            nazorgj = Fun.myGetString(rs,"nazorgj").trim();

           	// povratak na pocetak za obradu svih zapisa
            rs.beforeFirst();

            // First page heading; it runs after the connection is open because GetNazivOJ uses it.
            PageHead();
            // Holds the one-row table of the previous record, added to the document one iteration
            // late so that group totals can be appended to it and print together with the last
            // detail row of the group.
            Table datatable  = null;
            Cell cell        = null;
           	// POCETAK OBRADE - ispis zapisa s prijelomima po kontu i RJ
            while (rs.next()) {
                // prijelomni kljuc: konto i RJ
                konto   = Strip(Fun.myGetString(rs,"konto"),i_konto8);
                rj      = Fun.myGetInt(rs   ,"siforgj");

                // logika puni key
                if (o_rj!=rj || o_konto.compareTo(konto)!=0 ) {
                    // naredni slog je u drugoj prijelomnoj grupi radi:
                    // 1. promjene RJ
                    // 2. promjene konta

                    // ispisuje se total za RJ
                    UkupnoRj(datatable);

                	// ako se promijenio konto
                	if (o_konto.compareTo(konto)!=0) {
                        // ispisuje se total za konto
                        UkupnoKonto(datatable);
                        // o_konto and nazkon move to the new account only after UkupnoKonto has
                        // printed the old ones, and the account totals restart from zero.
                        o_konto	= konto;
                        k_iznosna = 0;
                        k_iznosam = 0;
                        k_kumamo  = 0;
                        nazkon  = Fun.myGetString(rs,"nazkon").trim();
                	}

                    // ako ispisano ne staje na stranicu, novi list
                    if (!writer.fitsPage(datatable,5f)) {
                        // fitsPage checks the remaining space with a 5-point margin; when the
                        // detail row and its totals do not fit, a new page with a fresh heading is
                        // started so the block is not split.
                        document.newPage();
                        PageHead();
                    }

                    document.add(datatable);
                    // Cleared so the check below does not add the same table a second time.
                    datatable=null;

                    // sljedecoj prijelomnoj grupi postavljam novi key
                    o_rj 		= rj;
                    // brisanje suma za RJ
                    r_iznosna = 0;
                    // Unit totals restart for the new group after its total row has been printed
                    // with the old nazorgj; the new name is read only afterwards.
                    r_iznosam = 0;
                    r_kumamo  = 0;
                    // naziv za novi key
                    nazorgj = Fun.myGetString(rs,"nazorgj").trim();
                }

                // ako ispisano ne staje na stranicu, novi list
                if (datatable!=null) {
                    // Without a break, the previous record's table is flushed here with the same
                    // page-fit check.
                    if (!writer.fitsPage(datatable,5f)) {
                        document.newPage();
                        PageHead();
                    }
                    document.add(datatable);
                }

                // inicijalizacija tabele za detalje
                datatable = getTable ();
                // A fresh twelve-column table is created for each record, so each detail row and
                // any totals added later form one block.
                sifosa = Fun.myGetLong(rs,"sifosa");
                nazosa = Fun.myGetString(rs,"nazosa").trim();
                datnab = Fun.myGetDate(rs,"datnab");
                stopa = Fun.myGetDouble(rs,"stopa");
                brkom = Fun.myGetLong(rs,"brkom");
                sifgrup = Fun.myGetLong(rs,"sifgrup");
                nazgrup = Fun.myGetString(rs,"nazgrup").trim();
                // Amounts from the query are multiplied by brkom before rounding to two decimals,
                // so brkom 3 and iznosna 250.50 give 751.50.
                iznosna = Fun.round(brkom*Fun.myGetDouble(rs,"iznosna"),2);
                iznosam = Fun.round(brkom*Fun.myGetDouble(rs,"iznosam"),2);
                kumamo  = Fun.round(brkom*Fun.myGetDouble(rs,"kumamo"),2);

                // sifra orgj jedinice
                cell = new Cell( new Phrase(rj+"", times8));
                // Cells are added in the column order of the header in PageHead; twelve cells fill
                // exactly one row of the table.
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // sifra osnovnih sredstava
                cell = new Cell( new Phrase(sifosa+"", times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // sifra ili broj konta na kojem je osnovno sredstvo
                cell = new Cell( new Phrase(konto, times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // naziv osnovnog sredstva
                cell = new Cell( new Phrase(" "+nazosa, times8));
                cell.setHorizontalAlignment (Element.ALIGN_LEFT);
                datatable.addCell(cell);

                // datum nabave
                cell = new Cell( new Phrase(Fun.FormatDate (datnab, stdateFormat), times8));
                cell.setHorizontalAlignment (Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell = new Cell( new Phrase(fstopa.format(stopa), times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell( new Phrase(fiznos.format(iznosna), times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell( new Phrase(fiznos.format(iznosam), times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell( new Phrase(fiznos.format(kumamo), times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // The value adjustment is the current plus the accumulated amortization, for
                // example 100.00 + 200.00 = 300.00.
                cell = new Cell( new Phrase(fiznos.format(iznosam+kumamo), times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // The book value is purchase value minus both amortizations, for example 751.50 -
                // 100.00 - 200.00 = 451.50.
                cell = new Cell( new Phrase(fiznos.format(iznosna-iznosam-kumamo), times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell( new Phrase(brkom+"", times8));
                cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // zbrajanje za RJ
                r_iznosna += iznosna;
                // Added after the break handling, so the current record counts toward the new
                // group's totals rather than the one just printed.
                r_iznosam += iznosam;
                r_kumamo  += kumamo;

                // zbrajanje za konto
                k_iznosna += iznosna;
                k_iznosam += iznosam;
                k_kumamo  += kumamo;

                // zbrajanje za sveukupno
                u_iznosna += iznosna;
                // The grand totals keep growing across every group.
                u_iznosam += iznosam;
                u_kumamo  += kumamo;

            }   // rs.next()

            // ispis zadnjeg detail retka i totala
            // ispisuje se total za RJ
            UkupnoRj(datatable);

            // ispisuje se total za konto
            UkupnoKonto(datatable);

            // The last record's table receives the unit, account and grand total rows in that
            // order and is then flushed with the same page-fit check.
            SveUkupno(datatable);
            if (!writer.fitsPage(datatable,5f)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);

            // oslobadjaju se resursi
            rs.close();
            // Only reached on success; the connection itself is closed by the constructor.
            stmt.close();

        }

        catch (BMException ep) {
            // Keeps the message, so the empty-result text reaches the caller unchanged.
            throw new BMException(ep.getMessage());
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Appends one total row for the unit in o_rj and nazorgj to tab: one spacer cell, a label
     * spanning five columns, five amounts and one empty quantity cell, 1+5+5+1 = 12, matching the
     * table's twelve columns. tab must be the pending detail table; errors, including a null tab,
     * are only printed and the row is skipped.
     */
    private void UkupnoRj(Table tab ) {
        try {
            BaseFont wtimesb    = BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8b        = new Font(wtimesb,8,Font.BOLD);
            DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

            // Leading of 10 points shared by every cell of the total row.
            float hdlead = 10;
            Table ltable = tab;
            Cell cell = null;

            // 1.ovo je razmak
            cell = new Cell(new Phrase( "",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // 2. ukupno za RJ
            cell = new Cell(new Phrase( ("Ukupno za RJ: "+o_rj+" - "+nazorgj), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            // Spacer plus label cover the first six columns, so the amounts land under the
            // purchase value, amortization, accumulated, adjustment and book value headers.
            cell.setColspan(5);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna nabavna vrijednost
            cell = new Cell(new Phrase( fiznos.format(r_iznosna), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna amortizacija
            cell = new Cell(new Phrase( fiznos.format(r_iznosam), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna kum amortizacija
            cell = new Cell(new Phrase( fiznos.format(r_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupni ispravak vrijednosti
            cell = new Cell(new Phrase( fiznos.format(r_iznosam+r_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna knjigovodstvena vrijednost
            cell = new Cell(new Phrase( fiznos.format(r_iznosna-r_iznosam-r_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // broj komada
            cell = new Cell(new Phrase( "", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the account total row for o_konto and nazkon, with the same twelve-column layout and
     * error handling as UkupnoRj but using the account totals.
     */
    private void UkupnoKonto(Table tab) {
        try {
            BaseFont wtimesb    = BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8b        = new Font(wtimesb,8,Font.BOLD);
            DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

            float hdlead = 10;
            Table ltable = tab;
            Cell cell = null;

            // 1.ovo je razmak
            cell = new Cell(new Phrase( "",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // 2. ukupno za konto
            cell = new Cell(new Phrase( "Ukupno za konto: "+o_konto+" - "+nazkon, times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            cell.setColspan(5);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna nabavna vrijednost
            cell = new Cell(new Phrase( fiznos.format(k_iznosna), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna amortizacija
            cell = new Cell(new Phrase( fiznos.format(k_iznosam), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna kum amortizacija
            cell = new Cell(new Phrase( fiznos.format(k_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupni ispravak vrijednosti
            cell = new Cell(new Phrase( fiznos.format(k_iznosam+k_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna knjigovodstvena vrijednost
            cell = new Cell(new Phrase( fiznos.format(k_iznosna-k_iznosam-k_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // broj komada
            cell = new Cell(new Phrase( "", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the grand total row from the u_ totals, using the same layout as the other total
     * rows.
     */
    private void SveUkupno(Table tab) {
        try {
            BaseFont wtimesb    = BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8b        = new Font(wtimesb,8,Font.BOLD);
            DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

            float hdlead = 10;
            Table ltable = tab;
            Cell cell = null;

            // 1.ovo je razmak
            cell = new Cell(new Phrase( "",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // 2. sveukupno
            cell = new Cell(new Phrase( "SVEUKUPNO "+(Fun.Str2Int(w_godina)<2023?"kn":"\u20ac")+":", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            cell.setColspan(5);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna nabavna vrijednost
            cell = new Cell(new Phrase( fiznos.format(u_iznosna), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna amortizacija
            cell = new Cell(new Phrase( fiznos.format(u_iznosam), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna kum amortizacija
            cell = new Cell(new Phrase( fiznos.format(u_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupni ispravak vrijednosti
            cell = new Cell(new Phrase( fiznos.format(u_iznosam+u_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // ukupna knjigovodstvena vrijednost
            cell = new Cell(new Phrase( fiznos.format(u_iznosna-u_iznosam-u_kumamo), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

            // broj komada
            cell = new Cell(new Phrase( "", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(hdlead);
            ltable.addCell(cell);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the twelve-column table used for the heading, for column headers and for every detail
     * row, so their columns line up. The offset of -6 reduces the gap before each table, which
     * lets the one-row tables follow each other closely.
     */
    private Table getTable () throws BadElementException,
            DocumentException {
        Table datatable = new Table(12);
        datatable.setOffset(-6f);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        // The widths add up to 100, so each reads as a share of the full table width; the 28 for
        // the asset name is the widest.
        float[] headerwidths = {3,5,5,28,7,4,9,9,9,9,9,3}; // relativne sirine stupaca
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        // Without default borders, lines appear only where a cell sets its own border, as the
        // header and total rows do.
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Writes the unit name, the title with i_godina and the column header row; it runs at the
     * start and after each new page. It needs the connection because GetNazivOJ queries it. Any
     * exception, including a failed name lookup, is only printed and stops the rest of the
     * heading.
     */
    private void PageHead() {
        try {

            BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
            BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8       = new Font(wtimes,8,Font.NORMAL);
            Font times8b      = new Font(wtimesb,8,Font.BOLD);
            Font times10b     = new Font(wtimesb,10,Font.BOLD);
            Font times14b     = new Font(wtimesb,14,Font.BOLD);

            Table tablenaslov = getTable();
            Cell cell = null;
            // Naziv trgovačkog društva
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(12);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);

            // naslov
            tablenaslov = getTable();
            Cell cellnaslov = new Cell(new Phrase("G O D I Š NJ I   O B R A Č U N   A M O R T I Z A C I J E",times14b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(12);
            cellnaslov.setLeading(12);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase("ZA GODINU: "+i_godina, times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(12);
            cellnaslov.setLeading(14);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);

            // zaglavlje tabele
            Table zagtable1 = getTable();
            // A positive offset leaves more space above the column header than the -6 used by the
            // detail tables.
            zagtable1.setOffset(4f);

            Cell cellz = null;

            // The twelve header cells must stay in the same order as the detail cells added in
            // Report0.
            cellz = new Cell(new Phrase("RJ ", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Šifra ", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Konto ", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" Naziv OSA", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Datum", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Stopa", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Nabavna vr.", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Amortizacija", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Kumul. am.", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Ispravak vr.", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Knjigov. vr.", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Kol", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellnaslov.setLeading(8);
            cellz.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
            zagtable1.addCell(cellz);

            document.add(zagtable1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name of the level-10 unit for the given company and code, or an empty string
     * when no row exists. It reads through the shared connection, so Report0 must have connected
     * first; any failure becomes BMException.
     */
    public String GetNazivOJ(String poduzece,String oj) throws BMException {
        String naziv = "";
        try {

            String sql
                    = "select nazorgj   "
                    + "  from torgjed  "
                    + " where        poduzece = ?"
                    + "   and nivoorg  = 10"
                    + "   and siforgj  = ?";
            PreparedStatement     stmt_read;

            stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Fun.Str2Long(poduzece));
            stmt_read.setLong(2, Fun.Str2Long(oj));

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
                naziv = Fun.myGetString(rs, "nazorgj").trim();
            else
                naziv="";

            // oslobadjaju se resursi
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        return naziv;
    }

    // kon - konto
    // is8 - 0=6 ili 1=8 konta
    public String Strip(String kon,int is8) {
        // With is8 equal to 0 the account is cut to its first six characters, so "02090001"
        // becomes "020900"; any other value returns it unchanged. A shorter account such as "0209"
        // makes substring throw, which is printed and the original "0209" is returned.
        String k6=kon;
        try {
            if (is8==0)
                k6 = k6.substring(0,6);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return k6;
    }
    /**
     * All work happens in the constructor, so creating the object produces and shows the report.
     */
    static public void main(String args[]) {
        try {
            Os20p05_1 m = new Os20p05_1(args);
            // wait is called without holding m's monitor, so it throws
            // IllegalMonitorStateException, which the empty catch absorbs, and the call returns at
            // once.
            try {m.wait(1);} catch (Exception e) {}
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the no-data message, is shown to the user in an error dialog.
            Fun.ErrDialog(null,e.getLocalizedMessage());
        }
    }
}
