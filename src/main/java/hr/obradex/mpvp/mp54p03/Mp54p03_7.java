/*
 * Builds a landscape A4 PDF journal of invoice lines by article, showing purchase value, margin,
 * wholesale and retail amounts, and passes the finished file's path to Fun.run. main reads the
 * arguments and IniXml settings, creates a uniquely named PDF in the configured folder, opens the
 * document and calls Report0. Report0 connects over JDBC, runs one parameterised query over
 * invoice items, headers, partners and articles, and writes each item as its own one-row table,
 * followed by a totals row. Each row's purchase price comes from FunMp54 through a Kalk_54 object,
 * while prices, tax and rebate come from the query. The static document and writer are shared by
 * every method and by MyPageEvents, which stamps page numbers and fills in the page total on
 * close, so document.close() must follow Report0.
 */
package hr.obradex.mpvp.mp54p03;

import com.lowagie.text.pdf.BaseFont;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Instance fields carry settings, filter values and working values between main, Report0 and the
 * header methods, while document and writer are static and so shared by every instance.
 */
public class Mp54p03_7 {
    // global:
    static com.lowagie.text.Document document = null; // iText engine
    /**
     * Static like document, so MyPageEvents and the fitsPage checks in Report0 work against the
     * same writer.
     */
    static com.lowagie.text.pdf.PdfWriter writer; // iText engine

    // INIcija:
    public String databaseDirectory = ""; // folder podatka
    public String sNameOfPdf = ""; // naziv PDF dokumenta
    public String acrobatpath = ""; // acrobat path
    public String pdfDirectory = ""; // ime pdf foldera

    public String dbDriver = ""; // database driver
    public String dbUrl = ""; // database URL
    public String dbUser = ""; // database user ime
    public String dbPassword = ""; // database lozinka

    // Inicija za img logo
    public String logoFile = ""; // ime img logo.jpg
    public String logoX = ""; // velicina img X = visina
    public String logoY = ""; // velicina img Y = sirina
    public String logoposX = ""; // pozicija marginu img X = visina
    public String logoposY = ""; // pozicija img Y = sirina
    public String logoposXr = ""; // pozicija marginu img X = visina
    public String logoposYr = ""; // pozicija img Y = sirina

    // Inicija za font
    public String logoOfset = ""; // Ofsest zaglavlja
    public String fontpath = ""; // Fonta ostali
    public String potpisfontpath = ""; // Fonta Potpis

    /**
     * Parsed from the logoOfset setting in main; a value that is not a number makes
     * Float.parseFloat throw.
     */
    public float F_logoOfset = (float) 0.; // float Ofsest zaglavlja

    /**
     * Opened in Report0 from the four db settings, used by the main query and by citaj_skladiste,
     * and closed near the end of main.
     */
    public Connection con;

    /**
     * Prefix of the generated PDF file name; also the fixed name kept when the temporary file
     * cannot be created.
     */
    public String naziv_liste = "Dnevnik_faktura_sa_marzom_";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";

    public int w_artod = 0;
    public int w_artdo = 0;
    public int w_porezod = 0;
    public int w_porezdo = 0;
    public int w_rogrod = 0;
    public int w_rogrdo = 0;
    public String w_orderby = "";

    public int w_sifart = 0;
    public String w_nazart = "";
    public String w_jmjere = "";
    public int w_sifrogr = 0;
    public String w_ambalaza = "";
    public int w_sifpor = 0;
    public int w_artikal = 0;
    public String w_nazskla = "";

    public String w_naztrg = "";
    public String w_nazprom = "";

    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;

    public double pom_calc = 0;
    public double w_suma = 0;

    /**
     * Set to 1 when the Kljuc_001 CHAR_SIFRA check reads 1, in which case rows show the character
     * article code sifartc instead of the numeric sifart; any other value or a failed read gives
     * 0.
     */
    public int w_kljuc001_char_sifra = 0;

    /**
     * 0 selects the retail path (store titles, citaj_marzu_mp, net price derived from gross in
     * Report0); any other value selects the wholesale path.
     */
    int w_vpmp = 0;

    /**
     * Reads args[0] to args[6] outside any try, so fewer than seven arguments throw out of main
     * before a file exists; Report0 and PageHead later read up to args[20] inside their own catch
     * blocks. It is an instance method, so a caller must construct the class first.
     */
    public void main(String[] args) {
        // args
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // A failure to load the settings is only printed, and the reads below then use whatever
        // IniXml.opcije holds.
        try {
            // global:
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // INI:
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");

        dbUrl = IniXml.opcije.get("dbUrl", "N/A");

        dbUser = IniXml.opcije.get("dbUser", "N/A");

        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // font:
        fontpath = IniXml.opcije.get("fontpath", "N/A");

        // font potpis:
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        // Fixed fallback name, replaced below by the canonical path of the temporary file when
        // that file is created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        java.io.File pdffile3 = new java.io.File(pdfDirectory);
        java.io.File pdffile = new java.io.File(naziv_liste);
        try {
            // createTempFile inserts a generated part between the prefix and .pdf inside
            // pdfDirectory, so repeated runs write to different files.
            pdffile = java.io.File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // img logo:
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");

        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");

        // logo_ofset:
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        // A missing logoOfset leaves the text N/A, which parseFloat rejects; this call sits
        // outside any try, so main would stop here with NumberFormatException.
        F_logoOfset = Float.parseFloat(logoOfset);

        w_vpmp = 0;
        try {
            // Reads the VPMP.<warehouse> check for the company; any exception, including a blank
            // or non-numeric value, leaves 0.
            w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "VPMP." + w_skladiste).trim());
        } catch (Exception ep) {
            w_vpmp = 0;
        }
        // Replaces whatever was read above, so from here on the report takes the wholesale branch:
        // citaj_marzu_vp, warehouse titles and no net-price derivation in Report0.
        w_vpmp = 1;

        try {
            // step 1: creation of a document-object
            // landscape PageSize.A4.rotate()
            document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4.rotate(), 26, 26, 25, 25);
            // step 2:
            // we create a writer that listens to the document and directs a PDF-stream to
            // a file
            writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // Registered before document.open(), so onOpenDocument runs and creates the font and
            // the page-total template that onEndPage draws with.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

            document.addAuthor("Sample Soft d.o.o.");
            document.addCreator("Mp54p03_7");
            document.addSubject("Dnevnik faktura sa marzom vp");

            // step 3: we open the document
            document.open();

            // Adds all content; its exceptions are caught inside, so document.close() below runs
            // even when the report stopped early.
            Report0(args);

            // step 5: we close the document
            document.close();

            // close the connection
            try {
                // con is still null if Report0 could not connect; the resulting exception is
                // caught and printed here.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Runs only after document.close(), so the file handed to Fun.run is complete,
            // including the page totals written on close.
            String[] ppp = { sNameOfPdf };
            Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the filters from args, opens the database connection, queries invoice lines and
     * writes each as a row while accumulating totals that are printed after the last row. Any
     * exception is printed and ends the report early; whatever was already added stays in the
     * document that main then closes.
     */
    private void Report0(String[] args) {

        try {
            // args
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            String wdatumod = args[7];
            String wdatumdo = args[8];

            String wsifsklaod = args[9];
            String wsifsklado = args[10];

            // Indices 11 and 12 hold the partner range, read below, and 13 and 14 bound the
            // traffic type sifprom.
            String wsifpromod = args[13];
            String wsifpromdo = args[14];

            String w_where = "";

            // An upper partner number above zero adds a partner range condition; zero or less means
            // all partners.
            int w_partner = Integer.parseInt(args[12]);
            // With args[11] "100" and args[12] "200", the query gains sifpart between 100 and 200;
            // with args[12] "0", args[11] is never parsed. A non-numeric args[12] throws into the
            // outer catch.
            int w_partnerod = 0;
            if (w_partner > 0) {
                w_partnerod = Integer.parseInt(args[11].trim());
                w_where = " and t2.sifpart between ? and ? ";
            }

            // Fixed at 0, so the owner-partner variant below is not taken and the partner
            // condition stays on sifpart.
            int w_vlasnik = 0;

            if (w_vlasnik == 1) {
                if (w_partner > 0) {
                    w_where = " and t2.vlapart between ? and ? ";
                }
            }

            // operator filter is bound as a query parameter
            String w_oper = args[17].trim();
            // A blank operator adds no condition; otherwise the operator is matched as a
            // substring, because the bound value is wrapped in % signs.
            if (w_oper.compareTo("") != 0) {
                w_where = w_where + " and t2.oper " + " like " + " ? ";
            }

            int w_artfilter = 0;
            // The article filter is optional: 0, a non-number or a missing argument all leave the
            // query without an article condition.
            try {
                int w_art = Integer.parseInt(args[18].trim());
                if (w_art != 0) {
                    w_where = w_where + " and t1.sifart " + " = " + " ? ";
                    w_artfilter = w_art;
                }
            } catch (Exception e) {
            }

            String w_racunod = args[19];
            String w_racundo = args[20];

            // Bounds written directly into the kolizl range of the query. An unparsable value
            // leaves 0, and two zeros give between 0 and 0, which together with kolizl <> 0
            // returns no rows.
            double wiznosod = 0;
            double wiznosdo = 0;
            try {
                wiznosod = MyDouble.parseDouble(args[15]);
            } catch (Exception e) {
            }

            try {
                wiznosdo = MyDouble.parseDouble(args[16]);
            } catch (Exception e) {
            }

            // datum od - do
            String ddd = wdatumod;
            // Dates are read by position: the day from characters 0–1, the month from 3–4 and the
            // year from 6 onward, so the separators may be any character but single-digit days or
            // months shift the fields. The month is lowered by one because GregorianCalendar
            // months start at 0, so month 03 becomes 2.
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), (Integer.parseInt(dmonth) - 1),
                    Integer.parseInt(dday));
            // The calendar holds midnight of that day in the default time zone; the value is later
            // bound as a java.sql.Date.
            Date w_datumod = new Date();
            w_datumod.setTime(gc.getTimeInMillis());

            ddd = wdatumdo;
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
            gc = new GregorianCalendar(Integer.parseInt(dyear), (Integer.parseInt(dmonth) - 1),
                    Integer.parseInt(dday));
            Date w_datumdo = new Date();
            w_datumdo.setTime(gc.getTimeInMillis());

            // 1. load the driver manager
            try {
                // Loading the driver class registers it with DriverManager; a failure leaves con
                // null, and prepareStatement below then throws into the outer catch.
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();

                // 2. set up the connection
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // 3. read check for char sifra
            try {
                // Needs the connection just opened; any failure falls back to numeric article
                // codes.
                w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
            } catch (Exception ep) {
                w_kljuc001_char_sifra = 0;
            }

            // defaults:
            BaseFont wtimes = BaseFont.createFont(fontpath, com.lowagie.text.pdf.BaseFont.CP1250, true);
            // CP1250 encoding with embedding lets the Croatian letters in names print; PageHead
            // and PageHead1 create the same font again on each call.
            com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);

            // 4. build the query
            String strsql = "select t1.sifskla  , " + "       t2.datfak as datizl   , " + "       t2.brojfak as brojizd  , "
                    + "       t1.sifpart  , " + "       t3.nazpart1 , " + "\t\tt1.sifart   , " + "       t4.sifartc  , "
                    + "\t\tt1.kolizl   , " + "       t1.vpcije   , " + "       t1.vpmarz   , " + "       t1.vporez1  , "
                    + "       t1.vporez2  , " + "       t1.vporez3  , " + "       t1.stopapos , " + "       t1.vrabat   , "
                    + "\t\tt4.nazart      " + " from tizdsta_vp t1, tizdgla_vp t2, tpartner t3, tartikli t4" + " where t1.poduzece  = "
                    + " ? " + " and " + "       t1.sifskla   between " + " ? " + " and " + " ? " + " and "
                    + "       t2.datfak    between ? and ?  and "
                    + "       t1.poduzece  = t2.poduzece and " + "       t1.sifskla   = t2.sifskla  and "
                    + "       t1.godizd    = t2.godizd   and " + "       t1.godizd    = " + " ? " + "   and "
                    + "       t1.brojizd   = t2.brojizd  and "
                    + "       t1.poduzece  = t3.poduzece and " + "       t1.poduzece  = t4.poduzece and "
                    + "       t1.sifart    = t4.sifart   and " + "       t2.brojfak > 0  and " + "       t1.kolizl <> 0  and "

                    + "       t2.sifprom   between " + " ? " + " and " + " ? " + " and "

                    + "       t1.kolizl    between " + wiznosod + " and " + wiznosdo + " and "

                    + "       t2.brojfak   between " + " ? " + " and " + " ? " + " and "

                    + "       t1.sifpart   = t3.sifpart      "
                    + w_where;

            // 5. obtain a preparedstatement:
            PreparedStatement stmt = con.prepareStatement(strsql);
            // Placeholders are bound in the order they appear in strsql: company, warehouse from
            // and to, two dates, year, traffic type from and to, invoice from and to, then the
            // optional partner pair, operator pattern and article, in the same order w_where
            // appended them. The quantity bounds are part of the SQL text and take no binding. A
            // new placeholder needs its bind inserted at the matching position.
            int p = 1;
            // Each value is trimmed and parsed as a long; a non-numeric value throws and ends the
            // report before any row is written.
            stmt.setLong(p++, Long.parseLong(w_poduzece.trim()));
            stmt.setLong(p++, Long.parseLong(wsifsklaod.trim()));
            stmt.setLong(p++, Long.parseLong(wsifsklado.trim()));
            // set the date:
            stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()));
            stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
            stmt.setLong(p++, Long.parseLong(w_godina.trim()));
            stmt.setLong(p++, Long.parseLong(wsifpromod.trim()));
            stmt.setLong(p++, Long.parseLong(wsifpromdo.trim()));
            stmt.setLong(p++, Long.parseLong(w_racunod.trim()));
            stmt.setLong(p++, Long.parseLong(w_racundo.trim()));
            if (w_partner > 0) {
                stmt.setInt(p++, w_partnerod);
                stmt.setInt(p++, w_partner);
            }
            if (w_oper.compareTo("") != 0) {
                stmt.setString(p++, "%" + w_oper + "%");
            }
            if (w_artfilter != 0) {
                stmt.setInt(p++, w_artfilter);
            }

            // What toString shows depends on the JDBC driver.
            Fun.MyDebug(stmt.toString());

            // 6. execute query
            ResultSet rs = stmt.executeQuery();

            int w_sifskla = 0;
            double w_kolicina = 0;
            double t_kolicina = 0;

            double w_vpcije = 0;

            String w_sifart = "";
            String w_nazart = "";

            // obrada rs
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            // The title goes out before the first row, so an empty result still yields a titled
            // page with no column header and a totals row of zeros.
            PageHead(args);

            com.lowagie.text.Cell cell = null;
            com.lowagie.text.Table datatable = null;

            // The warehouse line and column header are printed once, at the first row, with that
            // row's warehouse code; after that they reappear only after page breaks.
            boolean prvi_prolaz = true;

            // Zero offset, so consecutive row tables sit directly below one another.
            int w_ofset = 0;

            w_suma = 0;

            double w_nabcije = 0;
            double w_nabvri = 0;
            double w_marza = 0;
            double w_vpiznos = 0;
            double pom_porez = 0;
            double w_porez = 0;
            double w_porstop = 0;
            double w_mpcije = 0;
            double w_mpiznos = 0;
            double w_postmarz = 0;
            double w_vrabat = 0;
            String w_datizl = "";

            double t_nabvri = 0;
            double t_marza = 0;
            double t_vpiznos = 0;
            double tom_porez = 0;
            double t_porez = 0;
            double t_porstop = 0;
            double t_mpcije = 0;
            double t_mpiznos = 0;
            double t_mpmarz = 0;
            double t_vrabat = 0;

            int w_sifart_num = 0;

            while (rs.next()) {
                w_sifskla = rs.getInt("sifskla");

                if (prvi_prolaz) {
                    prvi_prolaz = false;
                    PageHead1(w_sifskla);
                }

                w_sifart_num = Fun.myGetInt(rs, "sifart");
                w_datizl = rs.getString("datizl");

                // A fresh Kalk_54 for each row, filled by FunMp54 with the purchase price and
                // three cost items for the article at the issue date.
                Kalk_54 kalk = new Kalk_54();
                if (w_vpmp == 0) {
                    FunMp54.citaj_marzu_mp(w_poduzece, w_sifart_num + "", w_datizl, w_trgovina, w_godina, kalk);
                } else {
                    FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num + "", w_datizl, w_trgovina, w_godina, kalk);
                }

                w_kolicina = Fun.myGetDouble(rs, "kolizl");
                // Overwritten in the retail branch below; in wholesale mode the VP price column
                // shows kalk.k_mpcije as returned.
                w_vpcije = kalk.k_mpcije;

                // Purchase price is the purchase price plus three cost items, each passed through
                // Fun.round to two places before adding, so the sum matches the rounded parts
                // shown elsewhere.
                w_nabcije = Fun.round(kalk.k_nabcije, 2) + Fun.round(kalk.k_tros1, 2) + Fun.round(kalk.k_tros2, 2)
                        + Fun.round(kalk.k_tros3, 2);

                w_nabvri = Fun.round(w_nabcije * w_kolicina, 2);

                w_porez = Fun.myGetDouble(rs, "vporez1");
                w_porstop = Fun.myGetDouble(rs, "stopapos");

                // Converts a tax rate charged on the net into the tax share of a gross price: 25
                // gives 25 * 100 / 125 = 20, so 20% of a gross price is tax.
                double w_pstp = (w_porstop * 100) / (100 + w_porstop);

                w_mpcije = Fun.myGetDouble(rs, "vpcije");

                w_vrabat = Fun.myGetDouble(rs, "vrabat");

                // Unit gross price after spreading the line's rebate over its quantity; the kolizl
                // <> 0 condition in the query keeps the divisor non-zero. Example: price 10,
                // rebate 5 and quantity 10 give 10 - 0.5 = 9.5.
                double w_mpcbezrab = w_mpcije - (w_vrabat / w_kolicina);

                // Retail mode only: the VP price becomes the gross price minus its tax share, e.g.
                // 125 with w_pstp 20 gives 125 - 25 = 100.
                if (w_vpmp == 0 && w_vpmp == 0) {
                    w_vpcije = w_mpcije - Fun.round(w_mpcije * w_pstp / 100, 2);
                    w_vpcije = Fun.round(w_vpcije, 2);
                }

                // Continuing the example, 10 * 10 - 5 = 95.
                w_mpiznos = Fun.round(w_mpcije * w_kolicina - w_vrabat, 2);

                // Net line amount, the rebated gross total minus the tax from vporez1: 9.5 * 10 -
                // 19 = 76.
                w_vpiznos = Fun.round(w_mpcbezrab * w_kolicina - w_porez, 2);

                // Also subtracts the purchase value: with a purchase value of 60, 95 - 60 - 19 =
                // 16.
                w_marza = Fun.round(w_mpcbezrab * w_kolicina - w_nabvri - w_porez, 2);

                // Margin percentage on the purchase value: (76 / 60 - 1) * 100 = 26.67. A purchase
                // value of 0 makes the division give infinity or NaN, which then goes into the
                // formatted cell.
                w_postmarz = Fun.round(((w_vpiznos / w_nabvri) - 1) * 100, 2);

                // sume:

                t_nabvri = t_nabvri + w_nabvri;
                // Of these running totals, only quantity, purchase value, margin, VP amount, tax,
                // rebate and MP amount appear in the totals row.
                t_marza = t_marza + w_marza;
                t_vpiznos = t_vpiznos + w_vpiznos;
                t_porez = t_porez + w_porez;
                t_porstop = t_porstop + w_porstop;
                t_mpcije = t_mpcije + w_mpcije;
                t_mpiznos = t_mpiznos + w_mpiznos;
                t_mpmarz = t_mpmarz + w_postmarz;
                t_kolicina = t_kolicina + w_kolicina;
                t_vrabat = t_vrabat + w_vrabat;

                if (w_kljuc001_char_sifra == 1) {
                    w_sifart = Fun.myGetString(rs, "sifartc");
                } else {
                    w_sifart = Fun.myGetString(rs, "sifart");
                }
                w_nazart = Fun.myGetString(rs, "nazart").trim();

                int duzina = 30;

                // Names longer than 30 characters are cut to their first 30.
                if (w_nazart.length() > duzina) {
                    w_nazart = w_nazart.substring(0, duzina);
                }

                // Each item is its own 13-column table, so fitsPage can test it alone and page
                // breaks fall between items.
                datatable = getTable();
                datatable.setOffset(w_ofset);

                // Cells go in left to right, in the same order as the headings in PageHead1, and
                // getTable fixes the count at 13.
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(w_sifart, cour10)); // sifra
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
                datatable.addCell(cell);

                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(w_nazart, cour10)); // nazart
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
                datatable.addCell(cell);

                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_kolicina), cour10)); // kolizl
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_nabcije
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_nabcije), cour10)); // nabcij
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_nabvri
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_nabvri), cour10)); // nabiz.
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_marza
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_marza), cour10)); // marza
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_vpcije
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_vpcije), cour10)); // vpcije
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_vpiznos
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_vpiznos), cour10)); // vpiz.
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_porez
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_porez), cour10)); // porez
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_mpcije
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_mpcije), cour10)); // mpcije
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_vrabat
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_vrabat), cour10)); // rabat
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_mpiznos
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_mpiznos), cour10)); // mpizno
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // w_postmarz
                cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(w_postmarz), cour10)); // %
                cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                // add the table
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    PageHead1(w_sifskla);
                }

                document.add(datatable);

            } // cycle

            rs.close();

            stmt.close();

            // upis ukupno
            datatable = getTable();
            datatable.setOffset(w_ofset);

            // Spans the code and name columns, so with the eleven cells below the totals row fills
            // exactly 13 columns.
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("UKUPNO:", cour10));
            cell.setColspan(2);
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // t_kolicina
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(t_kolicina), cour10)); // kolizl
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // ""
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10)); // nabcij
            // Price and percentage columns are left blank in the totals row.
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // t_nabvri
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(t_nabvri), cour10)); // nabiz.
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // t_marza
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(t_marza), cour10)); // marza
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // ""
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10)); // vpcije
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // t_vpiznos
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(t_vpiznos), cour10)); // vpiz.
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // t_porez
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(t_porez), cour10)); // porez
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // ""
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10)); // mpcije
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // t_vrabat
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(t_vrabat), cour10)); // rabat
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // t_mpiznos
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(t_mpiznos), cour10)); // mpizno
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // ""
            cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("", cour10)); // %
            cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

            // add the table
            if (!writer.fitsPage(datatable)) {
                // Same page-break rule as for item rows; w_sifskla is the last row's warehouse, or
                // 0 when no row was read.
                document.newPage();
                PageHead(args);
                PageHead1(w_sifskla);
            }

            document.add(datatable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the 13-column layout shared by the heading row and every data row, so headings and
     * values line up. The widths 12, 24 and eleven 8s are relative (total 124), and setWidth(105)
     * makes the table wider than the text area. Auto-fill pads a short row with empty cells.
     */
    private com.lowagie.text.Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
        // objekt Tablica:
        com.lowagie.text.Table datatable = new com.lowagie.text.Table(13);
        datatable.setPadding(0);
        datatable.setSpacing(6);

        float[] headerwidths = { 12, 24, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }; // percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * A one-column, full-width table that holds one title or filter line in PageHead and
     * PageHead1.
     */
    private com.lowagie.text.Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
        com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);

        float[] headerwidths = { 100 }; // percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // header
    private void PageHead(String[] args) {
        // Writes the title and four centred filter lines from args: dates and invoice range (7, 8,
        // 19, 20), store or warehouse range (9, 10), partner range (11, 12) and traffic type (13,
        // 14). The negative offsets pull each line up to close the gap. Runs before the first row
        // and after every page break; an exception stops the remaining lines but not the report.
        try {

            // Font:
            BaseFont wtimes = BaseFont.createFont(fontpath, com.lowagie.text.pdf.BaseFont.CP1250, true);
            com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);

            com.lowagie.text.Cell cellnaslov = null;

            // ovdje ide naslov

            // 0. tip naslova :

            com.lowagie.text.Table tablenaslov = getTableNaslov();

            // The title wording follows w_vpmp.
            if (w_vpmp == 0) {
                cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Dnevnik računa MP po artiklima", cour_naslov_b));
            } else {
                cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Dnevnik računa MP (iz VP) po artiklima", cour_naslov_b));
            }
            cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            // 1. datum izdavanja :

            tablenaslov = getTableNaslov();

            cellnaslov = new com.lowagie.text.Cell(
                    new com.lowagie.text.Phrase("Od " + args[7] + " do " + args[8] + ", od računa " + args[19] + " do računa " + args[20],
                            cour10));

            cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            // Negative offset moves this line closer to the title above; the lines below use -10.
            tablenaslov.setOffset(-8);

            document.add(tablenaslov);

            // skl :
            tablenaslov = getTableNaslov();

            if (w_vpmp == 0) {
                cellnaslov = new com.lowagie.text.Cell(
                        new com.lowagie.text.Phrase("Od trgovine " + args[9] + " do trgovine " + args[10], cour10));
            } else {
                cellnaslov = new com.lowagie.text.Cell(
                        new com.lowagie.text.Phrase("Od skladišta " + args[9] + " do skladišta " + args[10], cour10));
            }

            cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

            // partner :
            tablenaslov = getTableNaslov();

            cellnaslov = new com.lowagie.text.Cell(
                    new com.lowagie.text.Phrase("Od partnera " + args[11] + " do partnera " + args[12], cour10));
            cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

            // promet :
            tablenaslov = getTableNaslov();

            cellnaslov = new com.lowagie.text.Cell(
                    new com.lowagie.text.Phrase("Od vrste prometa " + args[13] + " do " + args[14], cour10));
            cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the warehouse line, with the name looked up again on each call, and then the bold
     * column heading row built by getTable, so it matches the data columns. The label reads
     * Trgovina or Skladište depending on w_vpmp.
     */
    private void PageHead1(int wsifskla) {
        try {

            // Font:
            BaseFont wtimes = BaseFont.createFont(fontpath, com.lowagie.text.pdf.BaseFont.CP1250, true);
            com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);

            com.lowagie.text.Table tablenaslov = getTableNaslov();

            com.lowagie.text.Cell cellnaslov = null;

            String wnazskla = citaj_skladiste(wsifskla);

            if (w_vpmp == 0) {
                cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Trgovina: " + wsifskla + " - " + wnazskla, cour10));
            } else {
                cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Skladište: " + wsifskla + " - " + wnazskla, cour10));
            }

            cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);

            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

            // popis za stupce:
            com.lowagie.text.Table zagtable1 = getTable(); // zaglavlje
            zagtable1.setOffset(-5);

            com.lowagie.text.Cell cellz = null;

            // Headings must keep the same order as the data cells added in Report0.
            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Šifra.", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Naziv artikla", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Količina", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Nab.cij.", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Nab.iznos", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Marža", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("VP cij.", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("VP iznos", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Porez", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("MP cij.", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Rabat", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("MP iznos", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("% Marže", cour10b));
            cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            // dodaj u documenat
            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // footer
    private class MyPageEvents extends com.lowagie.text.pdf.PdfPageEventHelper {

        /**
         * Direct content of the writer, drawn on top of the page content; set in onOpenDocument.
         */
        com.lowagie.text.pdf.PdfContentByte cb;
        /**
         * A 50 by 50 point placeholder placed on every page at the same spot and written only
         * once, at close, so every page shows the final page count.
         */
        com.lowagie.text.pdf.PdfTemplate template;

        // 1st we define a BaseFont object to use for the text
        BaseFont bf = null;

        /**
         * Runs once on document.open(). A font failure is swallowed and leaves bf, cb and template
         * null, and the later footer calls then throw.
         */
        public void onOpenDocument(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
            try {
                // here we initialize the base font that we are going to use:
                bf = BaseFont.createFont(com.lowagie.text.pdf.BaseFont.HELVETICA, com.lowagie.text.pdf.BaseFont.CP1252, false);

                // and now the PdfContentByte
                cb = writer.getDirectContent();
                // and we create a template for writing information on the number of pages
                template = cb.createTemplate(50, 50);
            } catch (com.lowagie.text.DocumentException e) {
            } catch (java.io.IOException e) {
            }
        }

        // here comes the code that writes the footer
        public void onEndPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
            // Draws a 4-point label at the bottom left and "Strana N  /  " right-aligned so it
            // ends at x 794, y 18, then places the template at that end point so the total appears
            // right after the slash; landscape A4 is 842 points wide.
            cb.beginText();

            String potpis = "Sample Soft Information Systems";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(com.lowagie.text.pdf.PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

            // During onEndPage this is the number of the page being finished.
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(com.lowagie.text.pdf.PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
            cb.endText();
            cb.addTemplate(template, 794, 18);
        }

        // now I finish the document by filling the place holder
        // with the total number of pages:

        public void onCloseDocument(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
            // the last time that onEndPage is called, the page number will be equal to the total number of pages
            template.beginText();
            // By close the writer has moved to the next page number, so one is subtracted: after 3
            // pages getPageNumber returns 4 and the template shows 3.
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    /**
     * Looks up the warehouse name in tpartner, using the warehouse code as a partner code of the
     * same company. An exception is printed and leaves the empty string, so the heading then shows
     * only the code. Uses the connection opened in Report0 and closes its own statement and result
     * set when the read succeeds.
     */
    private String citaj_skladiste(int wsifskla) {
        String wnazskla = "";

        try {
            String sql = "select t1.nazpart1  " + " from tpartner t1" + " where t1.poduzece = ? "
                    + "   and t1.sifpart  = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
            stmt_read.setInt(2, wsifskla);
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used.
            rs.next();
            wnazskla = Fun.myGetString(rs, "nazpart1");
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return wnazskla;
    }

} // class
