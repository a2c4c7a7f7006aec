/*
 * Builds a PDF work-order printout for one document number or an inclusive range of them, reading
 * header and line data over JDBC, and passes the finished file path to Fun.run. The constructor
 * takes eleven positional arguments, loads settings through IniXml, opens the connection, creates
 * a uniquely named PDF in the configured directory and calls Report0, which loops over the
 * document numbers. For each number, Report1 reloads per-company flags and texts into fields, runs
 * the header query and prints the page head and two signature boxes through PageHead. PageHead,
 * PageHead1 and the citaj_ lookup methods pass data only through the mutable instance fields, so
 * the call order matters.
 */
package hr.obradex.mpvp.vp04p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import hr.obradex.util.FunColor;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Every setting, lookup result and running total is an instance field, so one object serves
 * exactly one run of the constructor; the helper methods read values that earlier steps left in
 * these fields.
 */
public class Vp04p03_32L
{
    /**
     * The print document
     */
    Document document = null;

    /** The PDF Writer */
    PdfWriter writer;

    public String databaseDirectory = "";
    /**
     * Starts as a composed name and is then replaced by the canonical path of a temporary file;
     * the final value is both the writer's target and the path handed on after closing.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * The six logo strings come first from the configuration, with "N/A" as the default, and are
     * replaced by citaj_logo when a tlogo row exists; they stay strings until PageHead and the
     * constructor parse them as floats.
     */
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";

    /**
     * These flags are filled from the tchk table by read_chk, or from Fun.GetChk for
     * dali_kolicina_0; they keep their initial values when the matching row is absent.
     */
    int dali_ukupno = 0;
    int tip_racuna_1 = 0;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    /**
     * Chooses where the OIB line is printed in the address block: 1 puts it right after the second
     * name line, 0 puts it after the place line.
     */
    int Pdv_broj_na2 = 0;
    int dali_ziro = 1;
    int dali_kolicina_0 = 0;
    int dali_komentar = 0;
    int dali_rabat = 0;

    /**
     * Label text for the signature box; Report1 overwrites it with a fixed caption before each box
     * is built, and citaj_potpis can load it from tkomentar.
     */
    public String tractxt_potpis = " Odgovorna osoba ";
    public float F_logoOfset;

    public Connection con;

    /**
     * Used as the prefix of the temporary PDF file name and of the composed fallback name.
     */
    public String naziv_cjenika = "Izd_Rac_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_sifskla = "";
    public String w_brojizd = "";
    public String w_brojizddo = "";
    public String w_tipizda = "";
    /**
     * The w_ partner, store and lookup fields below are filled by the citaj_ methods while
     * PageHead builds the header, and then read back when the address lines are printed.
     */
    public int w_tipiz = 0;
    public String w_nazpart1 = "";
    public String w_telefon = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_zirorac = "";
    public String w_pdv = "";
    public int w_tipira = 0;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazskla = "";
    public String w_nazobracpp = "";
    public String w_nazprom = "";
    public int w_avans = 0;

    public Double w_kolicina = new Double(0d);

    public Double w_vpcije = new Double(0d);

    public Double w_vpvrije = new Double(0d);
    public Double w_rabvrije = new Double(0d);
    public Double w_porez = new Double(0d);
    public Double w_porvrije = new Double(0d);
    public Double w_zanaplatu = new Double(0d);
    public Double w_pet = new Double(0d);
    public Double w_zavtro1 = new Double(0d);
    public Double w_zavtro2 = new Double(0d);
    public Double w_zavtro3 = new Double(0d);

    /**
     * Running totals; Report0 sets all k_ and k1_ values back to zero before each document, so
     * amounts never carry over from one document number to the next.
     */
    public double k_kolicina = 0d;
    public double k_vpcije = 0d;
    public double k_vpvrije = 0d;
    public double k_rabvrije = 0d;
    public double k_porez = 0d;
    public double k_porvrije = 0d;
    public double k_zanaplatu = 0d;
    public double k_pet = 0d;

    public double k1_kolicina = 0d;
    public double k1_vpcije = 0d;
    public double k1_vpvrije = 0d;
    public double k1_rabvrije = 0d;
    public double k1_porez = 0d;
    public double k1_porvrije = 0d;
    public double k1_porvrije0 = 0d;
    public double k1_porvrije10 = 0d;
    public double k1_porvrije22 = 0d;
    public double k1_porvrije23 = 0d;
    public double k1_zanaplatu = 0d;

    public double k1_osnovica0 = 0d;
    public double k1_osnovica10 = 0d;
    public double k1_osnovica22 = 0d;
    public double k1_osnovica23 = 0d;
    public double k1_pet = 0d;

    public double k_zavtro = 0d;
    public double k_zavtro1 = 0d;
    public double k_zavtro2 = 0d;
    public double k_zavtro3 = 0d;

    public String w_glava = "";
    public int w_daliglava = 0;
    public String w_prije = "";
    public String w_poslije = "";
    public String w_zag = "";
    public int w_daliprije = 0;
    public int w_daliposlije = 0;
    public int w_dalizag = 0;

    public String k_ozrab = "";
    public String k_oztros1 = "";
    public String k_oztros2 = "";
    public String k_oztros3 = "";
    /**
     * Extra bottom margin, in points, read from tcheck before each document; it is passed to
     * fitsPage and also raises the footer text and page counter.
     */
    public int pomak_strane = 0;
    public String w_naziv_dokumenta = "RADNI NALOG";
    public int w_desni_prozor = 0;
    /**
     * Rebuilt in PageHead as the partner code joined to the invoice number with a hyphen.
     */
    public String w_pozivnabroj = "partner-ra\u010dN";
    /**
     * Row count of tporez for the company, stored by getPorezi; the first call allocates a
     * zero-length array from it before the count query replaces it.
     */
    public int wbrojac = 0;
    public int ppppp = 0;

    /**
     * Shared loop counter; Report0 uses this field rather than a local as its index over the tax
     * rows.
     */
    public int i = 0;
    public double pom_calc = 0;
    /**
     * Extra vertical offset added to the title table placed below the logo, read per document from
     * tcheck (Vp04p03, POMAK_JPG).
     */
    public int pomak_jpg = 0;
    /**
     * When 1, citaj_partnera takes the partner's iban column as the account number instead of
     * zirorac.
     */
    public int w_dali_iban = 0;

    /**
     * Both color_a1 and color_b1 are set from the same FunColor constant in the constructor;
     * color_a1 is the background of the column-header cells in PageHead1.
     */
    Color color_a1;
    Color color_b1;
    Color color_c1;
    Color color_d1;
    Color color_e1;
    Color color_f1;
    Color color_b2;
    Color color_c2;

    Color color_b3;
    Color color_c3;

    /**
     * Chooses in PageHead between the full first-page header and the compact continuation header
     * from PageHead1; Report1 sets it to true before each document.
     */
    boolean prvi_prolaz = true;
    /**
     * Counts PageHead calls for the current document and is printed as the page number in the
     * continuation header.
     */
    int broj_strane = 0;
    /**
     * From tcheck (Vp04p03, BEZ_ADRESE): 1 prints partner code, name and phone on one line and
     * omits the address lines.
     */
    int w_bez_adrese = 0;
    public String ddd_datpri = "";

    /**
     * Reads the configuration, connects to the database and prints the documents into a PDF.
     * 
     * @param args Command-line arguments
     */
    public Vp04p03_32L(String args[])
    {

        /*
        sintaksa poziva
        0 w_poduzece=args[0]
        1 w_nivo=args[1]
        2 w_skladiste=args[2]
        3 w_trgovina=args[3]
        4 w_godina=args[4]
        5 w_status=args[5]
        6 w_operater=args[6]
        7 w_sifskla=args[7]
        8 w_brojizd=args[8]
        9 w_tipizda=args[9]
        10 w_brojizddo=args[10]
        */
        w_poduzece = args[0];
        // The positional arguments map to fields as listed above; with fewer than eleven arguments
        // the array access throws before anything else happens, and main's catch reports it.
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifskla = args[7];
        w_brojizd = args[8];
        w_tipizda = args[9];
        w_brojizddo = args[10];

        color_a1 = FunColor.Color_b_1;
        color_b1 = FunColor.Color_b_1;
        color_c1 = FunColor.Color_c_1;
        color_d1 = FunColor.Color_d_1;
        color_e1 = FunColor.Color_e_1;
        color_f1 = FunColor.Color_f_1;
        color_b2 = FunColor.Color_b_2;
        color_c2 = FunColor.Color_c_2;

        color_b3 = FunColor.Color_b_3;
        color_c3 = FunColor.Color_c_3;

        try
        {
            // Loads the option store that all the following IniXml.opcije.get calls read from; if
            // loading fails, the trace is printed and every get falls back to its default ("nema"
            // or "N/A").
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
        acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
        dbDriver = IniXml.opcije.get("dbDriver", "nema");
        dbUrl = IniXml.opcije.get("dbUrl", "nema");
        dbUser = IniXml.opcije.get("dbUser", "nema");
        dbPassword = IniXml.opcije.get("dbPassword", "nema");
        fontpath = IniXml.opcije.get("fontpath", "nema");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "nema");

        try
        {
            String databaseDriverName = dbDriver;

            System.out.println(databaseDriverName);
            // Loads the JDBC driver class by name so DriverManager can find it; if this or the
            // connect fails, con stays null and each later database step fails inside its own
            // catch.
            Class.forName(databaseDriverName).newInstance();
            con =
                DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Fallback file name: with pdfDirectory "out/" and store code "5", it becomes
        // "out/Izd_Rac_-5.pdf"; the directory string must end with a separator because it is
        // concatenated directly.
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);

        try
        {
            // createTempFile adds a generated unique part between the prefix and ".pdf" inside
            // pdfDirectory, so repeated runs do not overwrite each other; if it fails, the
            // fallback name above is kept.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        // Runs after the configuration defaults are set, so a tlogo row for this company and
        // organisational unit overrides them.
        citaj_logo();

        // Not guarded: if neither the configuration nor tlogo supplied a numeric logoOfset,
        // parseFloat throws here and the exception ends the constructor in main's catch.
        F_logoOfset = Float.parseFloat(logoOfset);

        w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);

        // dohvati oznaku za ispis stavki s kolicinom 0
        dali_kolicina_0 = Fun.GetChk(con, w_poduzece, "Vp04p03", 20);

        try
        {
            // GetCheck returns an empty string when no row matches, parseInt("") then throws, and
            // the catch turns a missing or non-numeric setting into 0.
            w_bez_adrese = Integer.parseInt(GetCheck(w_poduzece, "Vp04p03", "BEZ_ADRESE").trim());
        }
        catch (Exception sqle)
        {
            w_bez_adrese = 0;
        }

        try
        {
            // A4 page with margins given in points: 26 left, 26 right, 25 top and 25 bottom.
            document =
                new Document(
                    PageSize.A4,
                    26, // lijeva
                    26, // desna
                    25, // gore
                    25); // dolje

            writer =
                PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            int brojIzd = Integer.parseInt(w_brojizd);
            int brojIzdDo = Integer.parseInt(w_brojizddo);

            // The page-event footer, which prints "Strana n / total", is attached only for a
            // single document; for a range such as 5 to 7, pages carry no footer or page counter.
            if (brojIzd == brojIzdDo)
            { // samo jedan dokument
                MyPageEvents events = new MyPageEvents();
                writer.setPageEvent(events);
            }

            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Radni nalog"));

            // open must come before any content is added, and it triggers onOpenDocument, which
            // creates the template for the total page count.
            document.open();

            Report0(args);

            // Closing writes the file and fires onCloseDocument, which fills in the page total;
            // this must finish before the path is handed on, or the file would be incomplete.
            document.close();

            try
            { // zatvaranje connectiona na bazu
                con.close();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            System.out.println("Fajront- startam acrobat");

            String ppp[] = new String[1];
            ppp[0] = sNameOfPdf;
            // Fun.run receives the finished file path as a one-element argument array.
            Fun.run(ppp);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void Report0(String[] args)
    {
        try
        {
            // Loaded once for the whole range; only columns 2 to 4 are cleared per document below,
            // while the code and name columns stay as loaded.
            Object[][] porezi = getPorezi();

            int brojIzdOd = Integer.parseInt(w_brojizd);
            int brojIzdDo = Integer.parseInt(w_brojizddo);
            int j = 0;

            // The bound is inclusive: from 5 to 7 runs documents 5, 6 and 7; if the start is
            // greater than the end, no document is printed and the PDF stays empty.
            for (j = brojIzdOd; j < brojIzdDo + 1; j++)
            {
                // Both copies must be updated: bindReportParams reads w_brojizd for the SQL
                // filter, while the page-head titles print args[8].
                w_brojizd = j + "";
                args[8] = j + "";
                for (i = 0; i < porezi.length; i++)
                {
                    porezi[i][2] = new Double(0d);
                    porezi[i][3] = new Double(0d);
                    porezi[i][4] = new Double(0d);
                    System.out.println(w_brojizd + "========" + i);
                }
                //nuli sve varijable

                k_kolicina = 0d;
                k_vpcije = 0d;

                k_vpvrije = 0d;
                k_rabvrije = 0d;
                k_porez = 0d;
                k_porvrije = 0d;
                k_zanaplatu = 0d;

                // krajnji iznosi
                k1_kolicina = 0d;
                k1_vpcije = 0d;

                k1_vpvrije = 0d;
                k1_rabvrije = 0d;
                k1_porez = 0d;
                k1_porvrije = 0d;
                k1_porvrije0 = 0d;
                k1_porvrije10 = 0d;
                k1_porvrije22 = 0d;
                k1_porvrije23 = 0d;
                k1_zanaplatu = 0d;
                k1_pet = 0d;
                k1_osnovica0 = 0d;
                k1_osnovica10 = 0d;
                k1_osnovica22 = 0d;
                k1_osnovica23 = 0d;

                // newPage after each document makes the next document number start on a fresh
                // page.
                Report1(args);
                document.newPage();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void Report1(String[] args)
    {

        try
        {
            try
            {
                // Re-read for every document; a missing or non-numeric tcheck value gives 0.
                pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK").trim());
                System.out.println("pomak strane = " + pomak_strane);
            }
            catch (Exception sqle)
            {
                pomak_strane = 0;
            }

            try
            {
                pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp04p03", "POMAK_JPG").trim());
            }
            catch (Exception sqle)
            {
                pomak_jpg = 0;
            }

            // Loads dali_komentar and w_desni_prozor, among others, which PageHead needs, so it
            // must run before the header is built.
            read_chk(); //citanje nekih definicija iz CHK

            try
            { // tekstovi prije, poslije i zaglavlje
                // Only the first configuration row is used; if one of the flag columns is not
                // numeric, parseInt throws and the flags after it keep the values from the
                // previous document.
                ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));

                if (rs.next())
                {
                    w_prije = rs.getString("prije".trim());
                    w_poslije = rs.getString("poslije".trim());
                    w_zag = rs.getString("zag".trim());

                    w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
                    w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
                    w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));

                }
                rs.close();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            try
            { // dohvat comentara uz glavu racuna
                // daliglava in the tracgla row decides whether PageHead draws the logo image (0)
                // or prints the glava text in its place.
                String sql =
                    "select *    from tracgla  where poduzece = ?" +
                    " and   oj       = ?";
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                stmt_read.setString(2, w_skladiste.trim());
                ResultSet rs = stmt_read.executeQuery();

                if (rs.next())
                {
                    w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                    w_glava = rs.getString("glava");

                }
                rs.close();
                stmt_read.close();
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The body font is loaded from fontpath with the Cp1250 encoding and embedded in the
            // PDF (the third argument is true).
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

            Font cour8b = new Font(wtimes, 8, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            // Despite its name, this font is 12-point bold; the signature captions use it.
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            Object[][] porezi = getPorezi();

            String w_filter = " ";

            // Restricts the query to one document number, bound as the eighth parameter.
            w_filter = " and   t1.brojizd     = ?";

            // By default, lines with zero issued quantity are excluded; GetChk value 1 for Vp04p03
            // item 20 drops this condition so zero-quantity lines are included.
            String w_nula = " and   t2.kolizl <> 0  ";
            if (dali_kolicina_0 == 1)
            {
                w_nula = "";
            }

            // Joins the document header (t1), its lines (t2) and the article master (t3) on
            // company, store, year and document number; each header column repeats on every line
            // row, which is why PageHead can read header data from the first row.
            String sql =
                "select t1.poduzece   , "
                    + "       t1.brojizd    , "
                    + "       t1.godizd     , "
                    + "       t1.datizd \t   , "
                    + "       t1.sifpart    , "
                    + "       t1.vlapart    , "
                    + "       t1.sifprom    , "
                    + "       t1.datfak \t   , "
                    + "       t1.brojfak    , "
                    + "       t1.sifskla    , "
                    + "       t1.statusdo   , "
                    + "       t1.obracpp    , "
                    + "       t1.tippart    , "
                    + "       t1.siftipk    , "
                    + "       t1.rabgla \t   , "
                    + "       t1.tipizda    , "
                    + "       t1.punidat    , "
                    + "       t1.sysdat \t   , "
                    + "       t1.datobr \t   , "
                    + "       t1.kamion \t   , "
                    + "       t1.autom \t   , "
                    + "       t1.rokdvo \t   , "
                    + "       t1.nacotp \t   , "
                    + "       t1.izdat \t   , "
                    + "       t1.komentar   , "
                    + "       t1.sifval \t   , "
                    + "       t1.siftrg \t   , "
                    + "       t1.bropri \t   , "
                    + "       t1.broobr \t   , "
                    + "       t2.brstaiz    , "
                    + "       t2.sifart \t   , "
                    + "       t2.kolizl \t   , "
                    + "       t2.vpmarz \t   , "
                    + "       t2.vpcije \t   , "
                    + "       t2.vtroizvo   , "
                    + "       t2.vporez1    , "
                    + "       t2.vporez2    , "
                    + "       t2.vporez3    , "
                    + "       t2.stopapos   , "
                    + "       t2.stopafix   , "
                    + "       t2.sifpor \t   , "
                    + "       t2.vrabat \t   , "
                    + "       t2.rabsta     , "
                    + "       t2.nazart     , "
                    + "       t2.jm \t       , "
                    + "       t2.broobr \t   , "
                    + "       t2.tip \t   , "
                    + "       t3.ambalaza   , "
                    + "       t2.pet    "
                    +
                "       from tnalgla_vp t1 , tnalsta_vp t2, tartikli t3 " +
                " where t1.poduzece    = ?" +
                " and   t2.poduzece    = ?" +
                " and   t3.poduzece    = ?" +
                " and   t1.sifskla     = ?" +
                " and   t2.sifskla     = ?" + w_nula +
                " and   t1.godizd      = ?" +
                " and   t2.godizd      = ?" +
                " and   t1.brojizd     = t2.brojizd " +
                " and   t2.sifart      = t3.sifart  " +
                w_filter +
                " order by  poduzece,godizd,sifskla,brojizd,brstaiz ";

            System.out.println(sql);

            // Two statements run the same query: rs_1 is handed to PageHead, which moves it to the
            // first row to read header columns, while rs is a separate cursor still positioned
            // before its first row.
            PreparedStatement stmt = con.prepareStatement(sql);
            PreparedStatement stmt_1 = con.prepareStatement(sql);
            bindReportParams(stmt);
            bindReportParams(stmt_1);

            ResultSet rs = stmt.executeQuery();
            ResultSet rs_1 = stmt_1.executeQuery();

            // Reset before the header so that every document starts with the full first-page
            // header and its own page count.
            prvi_prolaz = true;
            broj_strane = 0;
            PageHead(args, rs_1);

            // Formatting is locale dependent; in an English locale, df turns 1234.5 into
            // "1,234.500" and dfSmall turns it into "1234.50".
            DecimalFormat df = new DecimalFormat("##,##0.000");
            DecimalFormat dfSmall = new DecimalFormat("#0.00");
            DecimalFormat dfporez = new DecimalFormat("######,##0.00");
            DecimalFormat dfiznos = new DecimalFormat("####0.00");
            DecimalFormat dfiznosmala = new DecimalFormat("##0.00");

            Table datatable = getTable();

            Cell cell = new Cell(new Phrase(" ", cour10));

            int w_broj_stavke = 0;

            // prostor za potpis preuzimanja vozila
            datatable = getTable1_1();
            tractxt_potpis = " VOZILO ZAPRIMIO: ";
            cell = new Cell(new Phrase(tractxt_potpis, cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            datatable.addCell(cell);

            // fitsPage checks whether the table fits above the bottom margin plus pomak_strane; if
            // it does not, a new page is started and the header is printed again before the box is
            // added.
            if (!writer.fitsPage(datatable, pomak_strane))
            {
                document.newPage();
                PageHead(args, rs_1);
            }
            datatable.setOffset(30);
            document.add(datatable);

            // prostor za potpis kupca
            datatable = getTable1_1();
            tractxt_potpis = " POTPIS KLIJENTA: ";
            cell = new Cell(new Phrase(tractxt_potpis, cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            datatable.addCell(cell);

            if (!writer.fitsPage(datatable, pomak_strane))
            {
                document.newPage();
                PageHead(args, rs_1);
            }
            datatable.setOffset(30);
            document.add(datatable);

            rs.close();
            stmt.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * The order must match the placeholders in Report1's query: company three times (t1, t2, t3),
     * store twice, year twice, then the document number; changing the SQL means changing these
     * indexes.
     */
    private void bindReportParams(PreparedStatement ps) throws SQLException
    {
        ps.setString(1, w_poduzece.trim());
        ps.setString(2, w_poduzece.trim());
        ps.setString(3, w_poduzece.trim());
        ps.setString(4, w_sifskla.trim());
        ps.setString(5, w_sifskla.trim());
        ps.setString(6, w_godina.trim());
        ps.setString(7, w_godina.trim());
        ps.setString(8, w_brojizd.trim());
    }

    /**
     * The eleven relative widths sum to 116, so iText scales them to percentages of the full
     * width; the 25-unit name column takes about 21.6 percent.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
        Table datatable = new Table(11);
        datatable.setPadding(2.0f);
        datatable.setSpacing(0.0f);

        float headerwidths[] = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * An eight-column variant whose wide first column (46 of 116 units) spans the width of the
     * first three item columns.
     */
    private Table getTable1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(8);
        datatable.setPadding(2.0f);
        datatable.setSpacing(0.0f);

        float headerwidths[] = { 46, 10, 10, 10, 10, 10, 10, 10 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * The seven widths also sum to 116, but the last column is widened to 20 units; signature
     * captions are added with a colspan of 7.
     */
    private Table getTable1_1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(7);
        datatable.setPadding(7.0f);
        datatable.setSpacing(0.0f);

        float headerwidths[] = { 46, 10, 10, 10, 10, 10, 20 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * A one-column, full-width table that starts with the logo offset; most callers overwrite the
     * offset afterwards with their own spacing.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1.0f);
        datatable.setSpacing(0.0f);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Two columns at 5:45 within half the page width; callers put an empty cell first so the text
     * is indented. Of the two border-width calls, the later one (0) is the one that remains.
     */
    private Table getTableNaslov7() throws BadElementException, DocumentException
    {
        Table datatable = new Table(2);
        datatable.setPadding(2.0f);
        datatable.setSpacing(0.0f);
        float headerwidths[] = { 5, 45 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(50);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Three columns at 10:5:20 across the full width; PageHead uses it for the title row below the
     * logo.
     */
    private Table getTableNaslov2() throws BadElementException, DocumentException
    {
        Table datatable = new Table(3);
        datatable.setPadding(2.0f);
        datatable.setSpacing(0.0f);
        float headerwidths[] = { 10, 5, 20 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * The default cell border is the bottom edge, so one empty cell draws a horizontal rule across
     * the page width.
     */
    private Table getTableCrta() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);
        datatable.setPadding(1.0f);
        datatable.setSpacing(0.0f);

        float headerwidths[] = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(2);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Uses the same column widths as getTable, so the header labels from PageHead1 line up with
     * item rows built on that table.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
        Table datatable = new Table(11);
        datatable.setPadding(2.0f);
        datatable.setSpacing(0.0f);

        float headerwidths[] = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * A two-column box at 40 percent of the page width for the date label and value; PageHead
     * aligns it left or right.
     */
    private Table getTableDatumi() throws BadElementException, DocumentException
    {
        Table datatable = new Table(2);
        datatable.setPadding(5.0f);
        datatable.setSpacing(0.0f);
        float headerwidths[] = { 15, 25 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(40);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;

    }

    /**
     * PageHead increments broj_strane on every call; only the first-page branch reads the header
     * row from rs1, which leaves rs1 positioned on that row for any later PageHead1 call.
     */
    private void PageHead(String[] args, ResultSet rs1)
    {
        try
        {
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

            broj_strane = broj_strane + 1;

            int pageN = writer.getPageNumber();

            if (!prvi_prolaz)
            {
                PageHead1(args, rs1);
            }
            else
            {

                //insert logo
                PdfContentByte cb = writer.getDirectContent();

                // Defaults used when the logo strings do not parse; the parse stops at the first
                // bad value, so if logoX parses but logoY does not, only the width is taken from
                // the settings.
                float logoWidth = (float) 100.0;
                float logoHeight = (float) 50.0;
                float logoPosX = (float) 400.0;
                float logoPosY = (float) 790.0;

                try
                {
                    logoWidth = Float.parseFloat(logoX);
                    logoHeight = Float.parseFloat(logoY);
                    logoPosX = Float.parseFloat(logoposX);
                    logoPosY = Float.parseFloat(logoposY);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (w_daliglava == 0)
                {
                    // The image is scaled to fit within the width and height while keeping its
                    // proportions, then drawn at absolute page coordinates measured in points from
                    // the bottom-left corner.
                    Image jpeg = Image.getInstance(logoFile);
                    jpeg.scaleToFit(logoWidth, logoHeight);
                    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
                }
                else
                {
                    //else stampaj GLAVU
                    Table glava = getTableNaslov();
                    Cell cellz = new Cell(new Phrase(w_glava, cour14b));
                    glava.addCell(cellz);
                    glava.setOffset(-5);
                    document.add(glava);
                }

                Table tablenaslov = getTableNaslov();

                Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

                try
                {
                    // Moves to the first row of the header-and-lines result; when the document has
                    // no rows, the else branch prints a notice instead of the header.
                    if (rs1.next())
                    {

                        // Looks up the partner whose code equals the company code; most of the
                        // fields it fills are replaced by the later lookup with the document's
                        // vlapart.
                        citaj_partnera(w_poduzece);

                        //naslov
                        Table tablenaslov2 = getTableNaslov2();
                        tablenaslov2.setOffset(25);

                        cellnaslov = new Cell(new Phrase("", cour_naslov_b));
                        cellnaslov.setColspan(2);
                        tablenaslov2.addCell(cellnaslov);

                        cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        tablenaslov2.addCell(cellnaslov);

                        // Replaces the offset set just above, placing the title table by the logo
                        // offset plus pomak_jpg.
                        tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
                        document.add(tablenaslov2);

                        // With vlapart "1234 " and brojfak " 56", the trimmed parts give
                        // "1234-56".
                        w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();

                        citaj_partnera(rs1.getString("vlapart").trim());

                        citaj_trgovinu();
                        citaj_vrprom(rs1.getString("sifprom").trim());
                        citaj_skladiste(rs1.getString("sifskla").trim());
                        citaj_obracpp(rs1.getString("obracpp").trim());

                        // The date text is split by position: characters 0 to 3 are the year, 5 to
                        // 6 the month, and 8 onward the day; if the value also has a time part,
                        // the day no longer parses, and the outer catch skips the rest of the
                        // header.
                        String ddd = rs1.getString("datizd");
                        String dday = ddd.substring(8);
                        String dmonth = ddd.substring(5, 7);
                        String dyear = ddd.substring(0, 4);

                        ddd_datpri = Fun.myGetString(rs1, "datizd");

                        Date datizd = rs1.getDate("datizd");

                        ddd = rs1.getString("datizd");
                        dday = ddd.substring(8);
                        dmonth = ddd.substring(5, 7);
                        dyear = ddd.substring(0, 4);

                        Calendar calendar = Calendar.getInstance();
                        // Calendar months are zero-based, hence the subtraction: month text "03"
                        // becomes index 2.
                        calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
                        // rokdvo is added in days to the document date; an empty rokdvo is skipped.
                        try {
                            // A null rokdvo also makes parseInt throw, so that case is skipped as
                            // well.
                            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(rs1.getString("rokdvo")));
                        }
                        catch (Exception e) {
                        }

                        Table table_datumi = getTableDatumi();
                        Cell cell = null;

                        cell = new Cell(new Phrase("Datum", cour12));
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        table_datumi.addCell(cell);
                        cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        table_datumi.addCell(cell);

                        // The date box goes opposite the address block: left when the address is
                        // placed in the right window, right otherwise.
                        if (w_desni_prozor == 1)
                        {
                            table_datumi.setAlignment(Element.ALIGN_LEFT);
                        }
                        else
                        {
                            table_datumi.setAlignment(Element.ALIGN_RIGHT);
                        }
                        document.add(table_datumi);

                        // Element.ALIGN_LEFT is 0, so the address tables stay left-aligned unless
                        // w_desni_prozor is 1.
                        int w_prozor = 0;
                        if (w_desni_prozor == 1)
                        {
                            w_prozor = Element.ALIGN_RIGHT;
                        }

                        //naziv_partnera_iz_matice
                        Table tablenaslov7 = getTableNaslov7();
                        tablenaslov7.setOffset(-20);

                        cellnaslov = new Cell(new Phrase("", cour10));
                        tablenaslov7.addCell(cellnaslov);

                        // In the compact layout, the phone number follows the partner code and
                        // name on the same line, and the smaller offset keeps it closer to the
                        // date box.
                        if (w_bez_adrese == 1)
                        {
                            tablenaslov7.setOffset(-10);
                            cellnaslov =
                                new Cell(
                                    new Phrase(
                                        rs1.getString("vlapart").trim()
                                            + "-"
                                            + w_nazpart1.trim()
                                            + " ( "
                                            + w_telefon
                                            + " )",
                                        cour12));
                        }
                        else
                        {
                            cellnaslov =
                                new Cell(new Phrase(rs1.getString("vlapart").trim() + "-" + w_nazpart1.trim(), cour12));
                        }
                        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setAlignment(w_prozor);
                        document.add(tablenaslov7);

                        if (w_bez_adrese == 0)
                        {
                            // The second name line is printed only when it is non-null and not
                            // empty.
                            if (w_nazpart2 != null && w_nazpart2.compareTo("") != 0)
                            {
                                tablenaslov7 = getTableNaslov7();
                                tablenaslov7.setOffset(-10);
                                cellnaslov = new Cell(new Phrase("", cour12));
                                tablenaslov7.addCell(cellnaslov);
                                cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
                                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                tablenaslov7.addCell(cellnaslov);
                                tablenaslov7.setAlignment(w_prozor);
                                document.add(tablenaslov7);
                            }

                            // With this flag set to 1, the OIB line comes right after the name
                            // lines; the matching block further down handles 0, so exactly one OIB
                            // line is printed.
                            if (Pdv_broj_na2 == 1)
                            {
                                tablenaslov7 = getTableNaslov7();
                                tablenaslov7.setOffset(-10);
                                cellnaslov = new Cell(new Phrase("", cour12));
                                tablenaslov7.addCell(cellnaslov);
                                cellnaslov = new Cell(new Phrase("OIB: " + w_pdv.trim(), cour12));
                                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                tablenaslov7.addCell(cellnaslov);
                                tablenaslov7.setAlignment(w_prozor);
                                document.add(tablenaslov7);
                            }

                            if (w_ulpart.compareTo("") != 0)
                            {
                                tablenaslov7 = getTableNaslov7();
                                tablenaslov7.setOffset(-10);
                                cellnaslov = new Cell(new Phrase("", cour12));
                                tablenaslov7.addCell(cellnaslov);
                                cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
                                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                tablenaslov7.addCell(cellnaslov);
                                tablenaslov7.setAlignment(w_prozor);
                                document.add(tablenaslov7);
                            }

                            if (w_opcina.compareTo("") != 0)
                            {
                                tablenaslov7 = getTableNaslov7();
                                tablenaslov7.setOffset(-10);
                                cellnaslov = new Cell(new Phrase("", cour12));
                                tablenaslov7.addCell(cellnaslov);
                                // Prints the place code from the partner row followed by the place
                                // name that citaj_partnera looked up in tmjesto.
                                cellnaslov =
                                    new Cell(new Phrase((w_opcina.trim()) + " " + w_nazmje, cour12));
                                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                tablenaslov7.addCell(cellnaslov);
                                tablenaslov7.setAlignment(w_prozor);
                                document.add(tablenaslov7);
                            }

                            if (Pdv_broj_na2 == 0)
                            {
                                tablenaslov7 = getTableNaslov7();
                                tablenaslov7.setOffset(-10);
                                cellnaslov = new Cell(new Phrase("", cour12));
                                tablenaslov7.addCell(cellnaslov);
                                cellnaslov =
                                    new Cell(new Phrase("OIB: " + w_pdv.trim(), cour12));
                                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                tablenaslov7.addCell(cellnaslov);
                                tablenaslov7.setAlignment(w_prozor);
                                document.add(tablenaslov7);
                            }
                        }

                        // broj izdatnice

                        Table naslov = getTableNaslov();
                        // The title sits lower after the full address block (offset 20) and is
                        // pulled up in the compact layout (offset -10).
                        if (w_bez_adrese == 0)
                        {
                            naslov.setOffset(20);
                        }
                        else
                        {
                            naslov.setOffset(-10);
                        }

                        String wbrodok = args[8].trim();

                        // The NASLOV text, or the default "Radni nalog br.", is joined directly to
                        // "Servis", so the default gives "Radni nalog br.Servis 12 / " followed by
                        // the year.
                        w_naziv_dokumenta = Koja_izdatnica(w_tipizda) + "Servis";

                        cellnaslov =
                            new Cell(
                                new Phrase(
                                    w_naziv_dokumenta + " " + wbrodok.trim() + " / " + dyear,
                                    cour_naslov_b));

                        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                        naslov.addCell(cellnaslov);
                        document.add(naslov);

                        // komentar
                        String w_komentar = rs1.getString("komentar").trim();

                        String w_prijevoznice = Fun.myGetString(rs1, "nacotp").trim();

                        // This is a per-operator property; only the exact value "1" adds a line
                        // with the nacotp number.
                        String bez_dobavljaca = Fun.getUserProp(con, w_operater.trim(), "Vp04p03_1", "BEZ_DOBAVLJACA");

                        if (bez_dobavljaca.compareTo("1") == 0)
                        {

                            Table tablekomentar = getTableNaslov();
                            tablekomentar.setOffset(30);
                            cellnaslov =
                                new Cell(
                                    new Phrase("Prijevoznice broj: " + (w_prijevoznice), cour12));
                            cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
                            tablekomentar.addCell(cellnaslov);
                            document.add(tablekomentar);
                        }

                        // The comment box appears only when read_chk enabled it and the document's
                        // comment is not empty after trimming.
                        if (dali_komentar == 1)
                        {
                            if (w_komentar.compareTo("") != 0)
                            {

                                Table tablekomentar = getTableNaslov();
                                if (w_bez_adrese == 0)
                                {
                                    tablekomentar.setOffset(30);
                                }
                                else
                                {
                                    tablekomentar.setOffset(10);
                                }
                                cellnaslov =
                                    new Cell(
                                        new Phrase(Vp04p03_komentarVg.FormatirajKomentar(w_komentar), cour12));
                                cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
                                tablekomentar.addCell(cellnaslov);

                                cellnaslov.setBorderWidth(0.1f);
                                // In iText, 15 combines the top, bottom, left and right border
                                // flags, so the comment cell is boxed on all four sides with a
                                // light-gray background.
                                cellnaslov.setBorder(15);
                                cellnaslov.setBackgroundColor(Color.lightGray);

                                document.add(tablekomentar);
                            }
                        }

                    }
                    else
                    {
                        // No header row was found: the notice shows args[7], the store code,
                        // rather than the document number.
                        cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                        cellnaslov =
                            new Cell(
                                new Phrase(
                                    Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???",
                                    cour_naslov_b));
                        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                        tablenaslov.addCell(cellnaslov);
                        document.add(tablenaslov);

                    }

                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                // The configured "before" text is printed after the header when daliprije is 1.
                if (w_daliprije == 1)
                {
                    Table prije = getTableNaslov();
                    Cell cellz = new Cell(new Phrase(w_prije, cour12b));
                    prije.addCell(cellz);
                    prije.setOffset(-5);
                    document.add(prije);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * PageHead1 builds the continuation header: a title with the page counter, a horizontal rule
     * and the eleven column labels; it reads datizd from the current row of rs1, so PageHead must
     * already have moved rs1 onto a row.
     */
    private void PageHead1(String[] args, ResultSet rs1)
    {
        try
        {
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

            Table naslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            String ddd = rs1.getString("datizd");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            naslov = getTableNaslov();
            naslov.setOffset(20);
            String wbrodok = args[8].trim();
            // Unlike the first-page title, no "Servis" suffix is added here.
            w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
            cellnaslov =
                new Cell(
                    new Phrase(
                        w_naziv_dokumenta
                            + " "
                            + wbrodok.trim()
                            + " / "
                            + dyear
                            + " ( strana "
                            + broj_strane
                            + ") ",
                        cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            naslov.addCell(cellnaslov);
            document.add(naslov);

            Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(0);
            document.add(crta);

            Table zagtable1 = getTableZaglavlje1();
            // The negative offset pulls the column-header row up against the rule above it.
            zagtable1.setOffset(-8);

            cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(15);
            cellz.setBackgroundColor(color_a1);
            zagtable1.addCell(cellz);

            document.add(zagtable1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Inner class to add a header and a footer.
     * 
     */
    private class MyPageEvents extends PdfPageEventHelper
    {
        /**
         * Draws over the page content for every page once attached; the template reserves space
         * for the total page count, which is known only when the document is closed.
         */
        PdfContentByte cb;

        // we will put the final number of pages in a template
        PdfTemplate template;

        // this is the BaseFont we are going to use for the header / footer
        BaseFont bf = null;

        // we override the onOpenDocument method
        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try
            {
                // The footer uses the built-in Helvetica with Cp1252, not embedded, separately
                // from the body font loaded from fontpath; the 50 by 50 template is the
                // placeholder for the page total.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);

            }
            catch (DocumentException de)
            {
            }
            catch (IOException ioe)
            {
            }
        }

        // we override the onEndPage method
        public void onEndPage(PdfWriter writer, Document document)
        {
            // Horizontal center between the margins: on A4 (595 points wide) with margins of 26,
            // the center is (26 + 569) / 2 = 297.5.
            float sredina = (document.left() + document.right()) / 2;
            cb.beginText();

            //PROVJERI DALI SU ZAGLAVNI RETCI ZADANI

            if (w_dalizag == 1)
            {

                try
                {
                    // The text area is used only to split w_zag into lines; each line that does
                    // not exist makes the offset lookup throw, which leaves that row empty, so at
                    // most three lines are printed at heights 54, 44 and 34.
                    JTextArea w_komentar = new JTextArea(2, 50);
                    w_komentar.setText(w_zag);

                    String w_red01 = "";
                    String w_red02 = "";
                    String w_red03 = "";
                    try
                    {
                        w_red01 =
                            w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0));
                    }
                    catch (Exception ep)
                    {
                    }

                    try
                    {
                        w_red02 =
                            w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1));
                    }
                    catch (Exception ep)
                    {
                    }

                    try
                    {
                        w_red03 =
                            w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2));
                    }
                    catch (Exception ep)
                    {
                    }

                    // set the font and size
                    cb.setFontAndSize(bf, 8);

                    cb.showTextAligned(Element.ALIGN_CENTER, w_red01, sredina, 54, 0);

                    cb.showTextAligned(Element.ALIGN_CENTER, w_red02, sredina, 44, 0);
                    cb.showTextAligned(Element.ALIGN_CENTER, w_red03, sredina, 34, 0);
                }
                catch (Exception sqle)
                {
                    System.out.println(sqle.getMessage());
                    // set the font and size
                    cb.setFontAndSize(bf, 8);

                    cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
                }
            }

            // this is the footer
            String potpis = "Acme Soft";
            // A 4-point signature line, centered, raised by pomak_strane along with the page
            // counter.
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);

            // this is the text that we want to put
            int pageN = writer.getPageNumber();

            String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8);
            // "Strana n / " ends right-aligned at x 534, and the template is placed at the same
            // point, so the total appears right after the slash.
            cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);

            cb.endText();

            // the total page count is filled into the template when the document closes
            cb.addTemplate(template, 534, 18 + pomak_strane);

        }

        public void onCloseDocument(PdfWriter writer, Document document)
        {
            // we fill in the template with the number of total pages

            template.beginText();
            template.setFontAndSize(bf, 8);
            // When the document closes, the writer's page number is already one past the last
            // page, so subtracting 1 gives the total; for three pages it prints 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }

    }
    /**
     * citaj_partnera makes two lookups: the partner row fills the name, address, OIB and account
     * fields, and the sifmje code from it selects the place name in tmjesto; the method returns
     * true in every case.
     */
    private boolean citaj_partnera(String sifpart)
    {
        try
        {

            String sql =
                "select * from tpartner " +
                " where sifpart = ?" +
                "   and poduzece= ?";

            System.out.println("----------" + sql);

            PreparedStatement stmt_read = 
                con.prepareStatement(sql);
            stmt_read.setString(1, sifpart.trim());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = 
                stmt_read.executeQuery();

            if (rs.next())
            {

                try
                {
                    // Values are cut to 35 characters; a shorter value makes substring throw, and
                    // the catch keeps it whole, so a 50-character name becomes its first 35
                    // characters and a 20-character one stays unchanged.
                    w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
                }
                catch (Exception ep)
                {
                    w_nazpart1 = rs.getString("nazpart1");
                }
                try
                {
                    w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
                }
                catch (Exception ep)
                {
                    w_nazpart2 = rs.getString("nazpart2");
                }
                try
                {
                    w_ulpart = (rs.getString("ulpart").substring(0, 35));
                }
                catch (Exception ep)
                {
                    w_ulpart = (rs.getString("ulpart"));
                }

                try
                {
                    w_telefon = rs.getString("telefon").trim();
                }
                catch (Exception ep)
                {
                    w_telefon = rs.getString("telefon");
                }
                w_opcina = rs.getString("sifmje");
                // A null oib throws here, and the outer catch then skips tipira, the account
                // number and the place lookup, so those fields keep their earlier values.
                w_pdv = rs.getString("oib").trim();
                w_tipira = Integer.parseInt(rs.getString("tipira"));
                if (w_dali_iban == 1)
                {
                    w_zirorac = rs.getString("iban").trim();
                }
                else
                {
                    w_zirorac = rs.getString("zirorac").trim();
                }

            }
            else
            {
                // For an unknown partner, the place code is set to "0", so the tmjesto lookup that
                // follows runs with that code.
                w_nazpart1 = "Partner ne postoji !";
                w_nazpart2 = "Partner ne postoji !";
                w_ulpart = "Partner ne postoji !";
                w_pdv = " ";
                w_opcina = "0";
            }

            rs.close();
            stmt_read.close();

            sql =
                "select *          from tmjesto     where sifmje  = ? order by 1";
            System.out.println(sql);
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_opcina);
            rs = stmt_read.executeQuery();

            if (rs.next())
            {
                try
                {
                    w_nazmje = rs.getString(2).substring(0, 35);
                }
                catch (Exception ep)
                {
                    w_nazmje = rs.getString(2);
                }
            }
            else
            {
                w_nazmje = "Mjesto ne postoji !";
            }
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    private boolean citaj_trgovinu()
    {
        try
        {

            // Joins the store to its partner record to get the partner's name (the fourth column)
            // as the store name.
            String sql =
                "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,tpartner t2 " +
                " where t1.poduzece = ?" +
                " and   t2.poduzece = ?" +
                " and   t1.siftrg   = ?" +
                " and   t1.sifpart = t2.sifpart " +
                " order by 1,2";

            PreparedStatement stmt_read = 
                con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs = 
                stmt_read.executeQuery();

            if (rs.next())
            {
                try
                {
                    w_naztrg = rs.getString(4).substring(0, 35);
                }
                catch (Exception ep)
                {
                    w_naztrg = rs.getString(4);
                }
            }
            else
            {
                w_naztrg = "Trgovina misteriozno nestala!";
            }

            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    private boolean citaj_vrprom(String sifprom)
    {
        try
        {

            String sql =
                "select * from tvrprom where " +
                "     poduzece = ?" +
                " and  sifprom  = ?";

            PreparedStatement stmt_read = 
                con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, sifprom.trim());
            ResultSet rs = 
                stmt_read.executeQuery();

            if (rs.next())
            {
                try
                {

                    // If the name in column 3 is shorter than 35 characters, substring throws
                    // before avans is read, so the catch keeps the full name and sets w_avans to
                    // 0; when no row matches, w_avans keeps its previous value.
                    w_nazprom = rs.getString(3).substring(0, 35);
                    w_avans = rs.getInt("avans");

                }
                catch (Exception ep)
                {
                    w_nazprom = rs.getString(3);
                    w_avans = 0;
                }
            }
            else
            {
                w_nazprom = "Vrsta prometa ne postoji!";
            }

            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    private Object[][] getPorezi()
    {
        // The array is first sized from the previous count (0 on the first call) and replaced
        // after the count query; if a later step throws, the array from before is returned.
        Object[][] results =
            new Object[wbrojac][5];

        try
        {

            String sql =
                "select sifpor,       nazpor   from tporez             where poduzece = ?" +
                " order by sifpor  ";

            String sql_count = "select count(*) from tporez where poduzece = ?";

            PreparedStatement stmt_read = 
                con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = 
                stmt_read.executeQuery();

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece.trim());
            ResultSet rs1 = stmt_count.executeQuery();

            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            results = new Object[wbrojac][5];

            // puni polje sa rs contenta
            int i;
            double zero = 0;
            for (i = 0; i < wbrojac; i++)
            {

                // If tporez returns fewer rows than counted, the loop stops early, and the
                // remaining rows of the array stay null.
                if (rs.next())
                {
                    // Each row holds the numeric tax code, the name cut to 30 characters, and
                    // three Double zeros; a non-numeric code throws and aborts the fill.
                    results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                    try
                    {
                        results[i][1] =
                            rs.getString(2).substring(0, 30);
                    }
                    catch (Exception ep)
                    {
                        results[i][1] = rs.getString(2);
                    }

                }
                else
                {
                    break;
                }

                results[i][2] = new Double(zero);
                results[i][3] = new Double(zero);
                results[i][4] = new Double(zero);

            }
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return results;
    }

    private String Koja_izdatnica(String w_tipizda)
    {
        try
        {
            // GetCheck catches its own errors, but a null sifra would make trim throw here; this
            // catch and an empty value both lead to the default title.
            w_naziv_dokumenta = GetCheck(w_poduzece, "Vp04p03", "NASLOV").trim();
            if (w_naziv_dokumenta.trim().compareTo("") == 0)
            {
                w_naziv_dokumenta = "Radni nalog br.";
            }
        }
        catch (Exception sqle)
        {
            w_naziv_dokumenta = "Radni nalog br.";
        }
        return new String(w_naziv_dokumenta);
    }

    /**
     * Returns false when the store is not found and true otherwise, including when an exception
     * was caught; w_nazskla gets a placeholder text in the not-found case.
     */
    private boolean citaj_skladiste(String w_sifskla)
    {
        try
        {

            String sql =
                "select sifskla,         nazskla   from tskladis  where poduzece = ?" +
                " and   sifskla   = ?" +
                " order by 1,2";

            PreparedStatement stmt_read = 
                con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifskla.trim());
            ResultSet rs = 
                stmt_read.executeQuery();

            if (rs.next())
            {
                w_nazskla = rs.getString("nazskla").trim();
            }
            else
            {
                w_nazskla = " Skaldiste nestalooooo ";
                return false;
            }

            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    private boolean citaj_obracpp(String w_obracpp)
    {
        try
        {

            String sql =
                "select sifobrac,         nazobrac   from tobracpp  where poduzece = ?" +
                "   and sifobrac = ?" +
                " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.trim());
            ResultSet rs1 = stmt_read.executeQuery();

            if (rs1.next())
            {
                w_nazobracpp = rs1.getString("nazobrac");
            }
            else
            {
                w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
            }

            rs1.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Returns the sifra column of the first matching tcheck row, an empty string when no row
     * matches or the query fails, and null when the column itself is null.
     */
    private String GetCheck(String pod, String prog, String id)
    {
        // retrieve the value of the given id from tcheck

        String val =
            "";
        try
        {

            String sql =
                " select * from tcheck  where poduzece = ?" +
                "   and program  = ?" +
                "   and id  = ?";
            System.out.println(sql);

            PreparedStatement stmt_read1 = con.prepareStatement(sql);
            stmt_read1.setString(1, pod.trim());
            stmt_read1.setString(2, prog.trim());
            stmt_read1.setString(3, id.trim());
            ResultSet rs1 = stmt_read1.executeQuery();

            if (rs1.next())
            {
                val = rs1.getString("sifra");
            }
            System.out.println("pomak strane = " + val);

            rs1.close();
            stmt_read1.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return val;

    }
    /**
     * read_chk reads the tchk rows for Vp04p03 by position in column order 1,2,3: the fifth column
     * of row 1 goes to dali_ukupno, rows 3 to 7 to tip_racuna_1 to tip_racuna_5, row 8 to
     * dali_komentar and row 13 to w_desni_prozor, while rows 2 and 9 to 12 are skipped; inserting
     * a row shifts every later assignment, and a non-numeric value stops the remaining reads.
     */
    private boolean read_chk()
    {

        try
        {
            String sql =
                "select * from tchk " +
                "where  poduzece     = ?" +
                " and program  = 'Vp04p03' " +
                " order by 1,2,3 ";
            PreparedStatement stmt_read = 
                con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {
                dali_ukupno = Integer.parseInt(rs.getString(5));
            }

            rs.next();

            if (rs.next())
            {
                tip_racuna_1 = Integer.parseInt(rs.getString(5));
            }

            if (rs.next())
            {
                tip_racuna_2 = Integer.parseInt(rs.getString(5));
            }

            if (rs.next())
            {
                tip_racuna_3 = Integer.parseInt(rs.getString(5));
            }

            if (rs.next())
            {
                tip_racuna_4 = Integer.parseInt(rs.getString(5));
            }

            if (rs.next())
            {
                tip_racuna_5 = Integer.parseInt(rs.getString(5));
            }

            if (rs.next())
            {
                dali_komentar = Integer.parseInt(rs.getString(5));
            }

            rs.next();
            rs.next();
            rs.next();
            rs.next();

            if (rs.next())
            {
                w_desni_prozor = Integer.parseInt(rs.getString(5));
            }

            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;

    }

    private boolean citaj_logo()
    {

        try
        {

            String sql =
                "select *    from tlogo  where poduzece = ?" +
                " and   oj       = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_skladiste.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {

                // Builds the logo path relative to a resources directory and overrides all six
                // logo settings; without a matching row, the configuration values remain.
                logoFile = "resources/" + rs.getString("filelong").trim();
                logoX = rs.getString("logoxl").trim();
                logoY = rs.getString("logoyl").trim();
                logoposX = rs.getString("logoposxl").trim();
                logoposY = rs.getString("logoposyl").trim();
                logoOfset = rs.getString("logoofsetl").trim();

            }

            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    private boolean citaj_potpis()
    {

        try
        {

            String sql =
                "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost " +
                "   from tkomentar where      poduzece = ?" +
                " and program  = 'Vp04p03.potpis'" +
                " and redni    =  1";

            Fun.MyDebug("-----" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {
                // Only the row with redni 1 of the Vp04p03.potpis comment is read; without one,
                // the caption keeps its current text.
                tractxt_potpis = Fun.myGetString(rs, "vrijednost");
            }

            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * The static 'main' method.
     * 
     * @param args Command-line arguments
     */

    public static void main(String[] args)
    {
        // All the work happens inside the constructor, so a missing argument, a non-numeric logo
        // offset or any other exception it does not catch is reported by the outer catch.
        try
        {
            // primanje parametara      
            Vp04p03_32L m = new Vp04p03_32L(args);
            try
            {
                // Any exception from this wait is ignored, so the outcome of main depends only on
                // the constructor.
                m.wait(100);
            }
            catch (Exception ep)
            {

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Error in main");

        }
    }
}
