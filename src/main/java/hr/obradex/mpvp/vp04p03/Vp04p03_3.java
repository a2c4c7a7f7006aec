/*
 * Builds a PDF work order for one issue document. The constructor loads settings from the XML
 * options and from a JDBC connection, creates a uniquely named temp PDF, fills it through Report0,
 * then closes the document and passes the file path to Fun.run. Report0 writes the first-page
 * header through PageHead, then one single-row table per item, a totals block and a signature row.
 * Whenever a table will not fit on the page, PageHead1 repeats a shorter header. Lookup helpers
 * fill shared w_ fields that the header reads right after each call. MyPageEvents stamps the
 * footer and a page counter on every page.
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
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp04p03_3 {

    // create a document object 
    Document document = null;

    //2. Define a PdfWriter object
    PdfWriter writer;

    // Konekcija na bazu
    public String databaseDirectory = "";
    /**
     * Output path. It is first built from pdfDirectory, the prefix and args[7], then replaced by
     * the canonical path of a temp file when createTempFile succeeds.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * JDBC settings from the XML options, each read with "N/A" as the fallback. If Class.forName
     * or getConnection then fails, con stays null and every later query fails inside its own
     * catch.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Font files for the regular and bold base fonts. Every Font in the report is derived from
     * these two, with Cp1250 encoding and embedding on.
     */
    public String fontpath = "";
    public String fontpathb = "";
    public String potpisfontpath = "";

    /**
     * Logo settings kept as strings. The XML options supply defaults, and citaj_logo overwrites
     * all six when tlogo has a row for this company and unit. logoX and logoY are the fit box,
     * logoposX and logoposY the absolute position.
     */
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";

    /**
     * Numeric form of logoOfset, parsed once in the constructor. Added to pomak_jpg, it is the
     * offset set by getTableNaslov and by the first account block of the header.
     */
    public float F_logoOfset;

    /**
     * Shared connection opened in the constructor. Every reader uses it, and it is closed only
     * after the document has been closed.
     */
    public Connection con;
    /**
     * Prefix for the temp PDF name; createTempFile puts a unique part between it and ".pdf".
     */
    public String naziv_cjenika = "Izd_Rac_";
    /**
     * Selection parameters copied from args. They are kept as strings and bound to SQL as strings;
     * w_godina is bound without trimming in postavi_nalog.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_sifskla = "";
    public String w_brojizd = "";
    public String w_tipizda = "";
    /**
     * Integer form of w_tipizda, set in PageHead. A non-numeric w_tipizda throws there and skips
     * the rest of the header body.
     */
    public int w_tipiz = 0;

    /**
     * Partner fields filled by citaj_partnera. It is called twice, for the company itself and then
     * for the customer, so each call overwrites what the previous one left.
     */
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_zirorac = "";
    public String w_pdv = "";
    /**
     * Partner type from the tipira column. In PageHead, a value of 1 puts a blank phrase into the
     * third cell of the third account row instead of an empty one.
     */
    public int w_tipira = 0;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazskla = "";
    public String w_nazobracpp = "";
    public String w_nazprom = "";

    /**
     * Boxed copies of the current item's values, used only as arguments to the DecimalFormat
     * calls.
     */
    public Double w_kolicina = new Double(0.0);
    public Double w_vpcije = new Double(0.0);
    public Double w_vpvrije = new Double(0.0);
    public Double w_rabvrije = new Double(0.0);
    public Double w_porez = new Double(0.0);
    public Double w_porvrije = new Double(0.0);
    public Double w_zanaplatu = new Double(0.0);
    public Double w_zavtro1 = new Double(0.0);
    public Double w_zavtro2 = new Double(0.0);
    public Double w_zavtro3 = new Double(0.0);

    /**
     * Primitive values of the current item row, used for arithmetic. Report0 clears them after
     * each row, so a failed read on the next row yields 0 instead of the previous row's number.
     */
    public double k_kolicina = 0.0;
    public double k_vpcije = 0.0;
    public double k_vpvrije = 0.0;
    public double k_rabvrije = 0.0;
    public double k_porez = 0.0;
    public double k_porvrije = 0.0;
    public double k_zanaplatu = 0.0;

    /**
     * Running totals over rows whose ambalaza is R, r or U. They are printed on the UKUPNO line
     * and on the payable line.
     */
    public double k1_kolicina = 0.0;
    public double k1_vpcije = 0.0;
    public double k1_vpvrije = 0.0;
    public double k1_rabvrije = 0.0;
    public double k1_porez = 0.0;
    public double k1_porvrije = 0.0;
    public double k1_zanaplatu = 0.0;

    /**
     * Net bases (amount minus discount) per VAT rate. A row with rate 0, 10 or 22 goes to its own
     * bucket; any other rate, such as 25, goes to the 23 bucket.
     */
    public double k1_osnovica0 = 0.0;
    public double k1_osnovica10 = 0.0;
    public double k1_osnovica22 = 0.0;
    public double k1_osnovica23 = 0.0;

    public double k_zavtro = 0.0;
    public double k_zavtro1 = 0.0;
    public double k_zavtro2 = 0.0;
    public double k_zavtro3 = 0.0;

    /**
     * Texts and switches from the traccfg and tracgla lookups. w_glava/w_daliglava choose a text
     * head over the logo, w_prije/w_daliprije add a block above the column header,
     * w_poslije/w_daliposlije a block after the totals, and w_zag/w_dalizag an 8 pt footer line.
     */
    public String w_prije = "";
    public String w_poslije = "";
    public String w_zag = "";
    public String w_glava = "";
    public int w_daliglava = 0;
    public int w_daliprije = 0;
    public int w_daliposlije = 0;
    public int w_dalizag = 0;
    /**
     * Totals switch; read_chk sets it from the status column of the first tchk row for this
     * program.
     */
    public int w_daliukupno = 1;
    /**
     * Comment switch. read_chk sets it from column 5 of the eighth tchk row; when it is 1,
     * PageHead prints the komentar column of the issue header.
     */
    public int w_dali_komentar = 1;

    public String k_ozrab = "";
    public String k_oztros1 = "";
    public String k_oztros2 = "";
    public String k_oztros3 = "";
    public String w_naziv_dokumenta = "";

    /**
     * Number of tax codes for the company, set by getPorezi from a count query. It bounds the
     * porezi rows scanned for each item.
     */
    public int wbrojac = 0;
    /**
     * Tax code of the current item row, compared with column 0 of each porezi row.
     */
    public int ppppp = 0;
    /**
     * Field used as the loop index when Report0 scans porezi; getPorezi declares its own local i
     * instead.
     */
    public int i = 0;
    public double pom_calc = 0;
    /**
     * Extra vertical offset from the POMAK_JPG check entry. It is 0 when the entry is missing or
     * not an integer, and it is always added to F_logoOfset.
     */
    public int pomak_jpg = 0;
    /**
     * A value of 1 lists lines with zero quantity too; any other value adds the kolizl <> 0 filter
     * to the item query.
     */
    int dali_kolicina_0 = 0;
    /**
     * Raw datizd of the header row, saved in PageHead and reused by Report0 to date the payable
     * total. It stays "" if the header row was never read.
     */
    public String ddd_datpri="";

//**************************************
    public Vp04p03_3(String[] args) {

        // Konstruktor klase  - parametri pozivna naredba
        //    args[0] = poduzece          int       
        //    args[1] = nivo              String    
        //    args[2] = skladiste         int       oj
        //    args[3] = trgovina          String    siftrg
        //    args[4] = godina            int       
        //    args[5] = status            int       statusdo 
        //    args[6] = operater          String
        //    args[7] = sifskla           String
        //    args[8] = brojizd           String
        //    args[9] = tipizda           String

        // Parametri

        w_poduzece = args[0];
        // args must have at least ten entries. A shorter array throws here, before any setting or
        // connection is made, and main prints the error.
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifskla = args[7];
        w_brojizd = args[8];
        w_tipizda = args[9];


        // Ucitaj parametre iz XML-a
        try {
            // Loads the XML options into IniXml.opcije. A failure is only printed, and the get
            // calls below then return their "N/A" fallbacks.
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
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        try {
            // Inicijalizacija JDBC drivera
            String databaseDriverName = dbDriver;

            // The driver class name is printed before loading, so a wrong name shows on the
            // console.
            System.out.println(databaseDriverName);
            // Loading and instantiating the class lets a self-registering JDBC driver register
            // with DriverManager before getConnection is called.
            java.lang.Class.forName(databaseDriverName).newInstance();

            // Konekcija na bazu podataka
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        // Odredi naziv PDF - a
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // createTempFile makes a uniquely named file inside pdfDirectory, so repeated runs do
            // not overwrite each other. Its canonical path becomes the output name.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // XML logo defaults are read before citaj_logo, so a tlogo row takes precedence over them.
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        // Needs con, w_poduzece and w_skladiste, so it must run after the connection is opened and
        // the args are copied.
        citaj_logo();/*parametri za logo*/
        // logoOfset must parse as a float. "N/A" (no XML key and no tlogo row) throws
        // NumberFormatException here, outside any local catch, and the constructor exits before
        // the PDF is created.
        F_logoOfset = Float.parseFloat(logoOfset);

        // step 1: creation of a document-object 
        try {
            // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
            document = new Document(PageSize.A4,
                    26,
                    26,
                    25,
                    25);

            //step 2:
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));


            // Dodi Footere
            MyPageEvents events = new MyPageEvents();
            // The page event is registered before open, so onOpenDocument can prepare the footer
            // font and the total-pages template.
            writer.setPageEvent(events);

            //step 3: we add some meta data
            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Radni nalog"));


            // Otvori dokument
            document.open();


            // poziv metode koja stvara PDF dokument 
            Report0(args);


            // Zatvori PDF dokument
            document.close();

            // Zatvori konekciju
            try {
                // The connection is closed only after document.close, once Report0 and all its
                // lookups are done with it. A failure here is only printed.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The output path is passed to Fun.run as the only element of an argument array.
            String[] ppp = {this.sNameOfPdf};
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //**********************************************
    //Formirano stvaranje PDF - a
    private void Report0(String[] args) {

        // Report0 reads check and layout settings, then runs the item query twice: one cursor for
        // the header, one for the body. It writes the header, the item rows, a rule, the totals,
        // optional closing text and the signature row. Any exception not caught locally stops
        // output at that point and is only printed; the constructor still closes the document.
        try {

            // Must run before PageHead, which reads w_dali_komentar, and before the totals block.
            read_chk();
            try {
                // Title text from the NASLOV check entry. An empty value, or any failure, falls
                // back to the default work-order title.
                w_naziv_dokumenta = GetCheck(this.w_poduzece, "Vp04p03", "NASLOV").trim();
                System.out.println("w_naziv_dokumenta = " + w_naziv_dokumenta);
                if (w_naziv_dokumenta.trim().compareTo("") == 0) {
                    w_naziv_dokumenta = "RADNI NALOG";
                }
            } catch (Exception sqle) {
                w_naziv_dokumenta = "RADNI NALOG";
            }
            try {
                // Example: sifra " 15" trims and parses to 15. An empty value (no row) throws, and
                // the catch sets 0.
                pomak_jpg = Integer.parseInt(GetCheck(this.w_poduzece, "Vp04p03", "POMAK_JPG").trim());
            } catch (Exception sqle) {
                pomak_jpg = 0;
            }
            try {
                // Only a result of 1 changes the query below; a failure keeps 0, so zero-quantity
                // lines stay filtered out.
                dali_kolicina_0 = Fun.GetChk(con, this.w_poduzece, "Vp04p03", 20);
            } catch (Exception sqle) {
                dali_kolicina_0 = 0;
            }

            try {
                // Only the first row is used. It must supply prije, poslije, zag and three numeric
                // flags. With no row, all three flags stay 0 and nothing extra is printed.
                ResultSet rs = FunRacun.citaj_traccfg(con, java.lang.Integer.parseInt(w_poduzece), java.lang.Integer.parseInt(w_skladiste));
                if (rs.next()) {
                    w_prije = rs.getString("prije".trim());
                    w_poslije = rs.getString("poslije".trim());
                    w_zag = rs.getString("zag".trim());
                    // The flags are parsed from strings. A null or non-numeric value throws,
                    // leaving this flag and the ones after it at 0, and the error is printed.
                    w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
                    w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
                    w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));
                }
                rs.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            try {
                // A tracgla row for this company and unit can switch the head from the logo to
                // text. With no row, w_daliglava stays 0 and the logo is drawn.
                String sql = "select *    "
                        + "  from tracgla "
                        + " where poduzece = ?"
                        + " and   oj       = ?";


                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                stmt_read.setString(2, w_skladiste.trim());
                ResultSet rs = stmt_read.executeQuery();

                if (rs.next()) {
                    w_daliglava = java.lang.Integer.parseInt(rs.getString("daliglava".trim()));
                    w_glava = rs.getString("glava");

                }
                rs.close();
                stmt_read.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Cp1250 is the Central European code page, and embedding keeps those letters
            // printable without installed fonts. cour10b is actually 12 pt bold, the same size as
            // cour12b.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font cour8 = new Font(wtimesb, 8, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimesb, 12, Font.BOLD);
            Font cour12b = new Font(wtimesb, 12, Font.BOLD);


            // Called before the item loop, so wbrojac and the porezi rows are ready when the first
            // item is matched by tax code.
            Object[][] porezi = getPorezi();


            String w_filter = " ";
            // Restricts the rows to the one issue number bound as the eighth parameter.
            w_filter = " and   t1.brojizd     = ?";

            // Spliced into the where clause. When dali_kolicina_0 is 1 it becomes empty, so items
            // with zero quantity are listed too.
            String w_nula = " and   t2.kolizl <> 0  ";

            if (dali_kolicina_0 == 1) {
                w_nula = "";
            }

            // Joins the issue header (t1), its items (t2) and the articles (t3) on company,
            // warehouse, year and issue number. Placeholders run: three company codes, two
            // warehouse codes, two years, then the issue number. postavi_nalog binds in exactly
            // this order, so any change to the where clause must be mirrored there.
            String sql = "select t1.poduzece   ,"
                    + "        t1.brojizd    ,"
                    + "        t1.godizd     ,"
                    + "        t1.datizd 	   ,"
                    + "        t1.sifpart    ,"
                    + "        t1.vlapart    ,"
                    + "        t1.sifprom    ,"
                    + "        t1.datfak 	   ,"
                    + "        t1.brojfak    ,"
                    + "        t1.sifskla    ,"
                    + "        t1.statusdo   ,"
                    + "        t1.obracpp    ,"
                    + "        t1.tippart    ,"
                    + "        t1.siftipk    ,"
                    + "        t1.rabgla 	   ,"
                    + "        t1.tipizda    ,"
                    + "        t1.punidat    ,"
                    + "        t1.sysdat 	   ,"
                    + "        t1.datobr 	   ,"
                    + "        t1.kamion 	   ,"
                    + "        t1.autom 	   ,"
                    + "        t1.rokdvo 	   ,"
                    + "        t1.nacotp 	   ,"
                    + "        t1.izdat 	   ,"
                    + "        t1.komentar   ,"
                    + "        t1.sifval 	   ,"
                    + "        t1.siftrg 	   ,"
                    + "        t1.bropri 	   ,"
                    + "        t1.broobr 	   ,"
                    + "        t2.brstaiz    ,"
                    + "        t2.sifart 	   ,"
                    + "        t2.kolizl 	   ,"
                    + "        t2.vpmarz 	   ,"
                    + "        t2.vpcije 	   ,"
                    + "        t2.vtroizvo   ,"
                    + "        t2.vporez1    ,"
                    + "        t2.vporez2    ,"
                    + "        t2.vporez3    ,"
                    + "        t2.stopapos   ,"
                    + "        t2.stopafix   ,"
                    + "        t2.sifpor 	   ,"
                    + "        t2.vrabat 	   ,"
                    + "        t2.rabsta     ,"
                    + "        t2.nazart     ,"
                    + "        t2.jm 	       ,"
                    + "        t2.broobr 	   ,"
                    + "        t2.tip 	   ,"
                    + "        t3.ambalaza      "
                    + "from tnalgla_vp t1 ,"
                    + "     tnalsta_vp t2 ,"
                    + "     tartikli t3  "
                    + "where t1.poduzece    = ?"
                    + " and   t2.poduzece    = ?"
                    + " and   t3.poduzece    = ?"
                    + " and   t1.sifskla     = ?"
                    + " and   t2.sifskla     = ?"
                    + w_nula
                    + " and   t1.godizd      = ?"
                    + " and   t2.godizd      = ?"
                    + " and   t1.brojizd     = t2.brojizd "
                    + " and   t2.sifart      = t3.sifart  "
                    + w_filter
                    + " order by  poduzece,godizd,brojizd,brstaiz ";


            System.out.println(sql);

            // Two statements over the same SQL. PageHead advances rs1 once to read the header
            // fields, while rs walks every item from the start. With a single cursor, the header
            // read would consume the first item.
            PreparedStatement stmt = con.prepareStatement(sql);
            PreparedStatement stmt1 = con.prepareStatement(sql);
            postavi_nalog(stmt);
            postavi_nalog(stmt1);
            ResultSet rs = stmt.executeQuery();
            ResultSet rs1 = stmt1.executeQuery();



            // Must come before the loop: it moves rs1 to the first row, sets ddd_datpri and the
            // partner fields, and writes the header tables.
            PageHead(args, rs1);

            // Read from the row PageHead moved rs1 to, and handed to PageHead1 for the repeated
            // title. With no rows this throws, and Report0 ends before any item or total.
            String par_brojizd = rs1.getString("brojizd");
            String par_datizd = rs1.getString("datizd");

            // Quantity shows three decimals, rate two, and amounts two with grouping, using
            // default locale symbols. For example, f_iznos on 1234567.891 gives 1,234,567.89 in an
            // English locale.
            DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
            DecimalFormat f_porez = new DecimalFormat("#0.00");
            DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
            Table datatable = getTable();

            Cell cell = new Cell(new Phrase(" ", cour10));

            int w_broj_stavke = 0;

            // Each iteration builds a fresh table holding one row, so fitsPage can decide per item
            // whether a page break and a repeated header are needed.
            while (rs.next()) {
                datatable = getTable();
                w_broj_stavke++;

                try {
                    // The running line number starts at 1 for the first item.
                    cell = new Cell(new Phrase("" + w_broj_stavke, cour8));
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase(" ", cour8));
                }

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                try {
                    // A null code makes trim throw, so the cell falls back to placeholder text
                    // through the catch.
                    cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
                }

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                try {
                    cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("Nema jm !!", cour8));
                }
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                try {
                    cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("Nema jm !!", cour8));
                }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                try {
                    // kolizl is read twice: boxed for formatting and primitive for the amount
                    // calculation.
                    w_kolicina = new Double(rs.getDouble("kolizl"));
                    k_kolicina = rs.getDouble("kolizl");
                    cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
                } catch (Exception sqle) {
                    w_kolicina = new Double(0.0);
                    cell = new Cell(new Phrase(" ", cour8));
                }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                try {
                    w_vpcije = new Double(rs.getDouble("vpcije"));
                    k_vpcije = rs.getDouble("vpcije");
                    cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("??????", cour10));
                }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                double pom = 0;
                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(0);


                // iznos = kolicina * cijena, zaokruzeno na 2 decimale
                pom = k_kolicina * k_vpcije;
                // The BigDecimal is built from the exact binary value of the double product.
                a = new BigDecimal(pom);
                // Rounding mode 4 is ROUND_HALF_UP. For example, quantity 0.5 times price 0.25 is
                // 0.125 and becomes 0.13, while 1.5 times 0.375 is 0.5625 and becomes 0.56.
                b = a.setScale(2, 4);

                // The rounded amount is used both for printing and for every total, so the totals
                // sum the same values the Iznos column shows.
                k_vpvrije = b.doubleValue();
                w_vpvrije = new Double(b.doubleValue());

                try {

                    cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
                } catch (Exception sqle) {
                    w_kolicina = new Double(0.0);
                    cell = new Cell(new Phrase(" ", cour8));
                }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);


                try {
                    // The discount amount is taken as stored in vrabat, not recomputed from a
                    // rate; a failed read counts as 0.
                    w_rabvrije = new Double(rs.getDouble("vrabat"));
                    k_rabvrije = rs.getDouble("vrabat");
                    cell = new Cell(new Phrase(f_iznos.format(w_rabvrije), cour8));
                } catch (Exception sqle) {
                    w_rabvrije = new Double(0.0);
                    k_rabvrije = 0;
                    cell = new Cell(new Phrase(" ", cour8));
                }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                try {
                    // The rate is shown with two decimals, for example 25 as 25.00. It also
                    // decides the base bucket below.
                    w_porez = new Double(rs.getDouble("stopapos"));
                    k_porez = rs.getDouble("stopapos");
                    cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));
                } catch (Exception sqle) {
                    w_porez = new Double(0.0);
                    k_porez = 0;
                    cell = new Cell(new Phrase(" ", cour8));
                }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                try {
                    // The VAT amount is taken as stored in vporez1; a failed read counts as 0.
                    w_porvrije = new Double(rs.getDouble("vporez1"));
                    k_porvrije = rs.getDouble("vporez1");
                    cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));
                } catch (Exception sqle) {
                    w_porvrije = new Double(0.0);
                    k_porvrije = 0;
                    cell = new Cell(new Phrase(" ", cour10));
                }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // zanaplatu
                k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
                // Example: amount 100.00, discount 10.00 and VAT 22.50 give 112.50 payable for the
                // row.
                w_zanaplatu = new Double(k_zanaplatu);
                cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // fitsPage checks the one-row table against the space left on the page. If it does
                // not fit, a new page is started and PageHead1 repeats the title and column
                // header, in that order, before the row is added.
                if (writer.fitsPage(datatable) == false) {

                    document.newPage();
                    PageHead1(args, rs1, par_brojizd, par_datizd);

                }

                // The negative offset pulls each row up against the previous one, so item rows
                // stack without gaps.
                datatable.setOffset(-10);
                document.add(datatable);

                // Only packaging markers R, r or U count toward the totals. Other rows are printed
                // but left out of the k1_ sums, the bases and porezi.
                if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {
                    k1_kolicina = k1_kolicina + k_kolicina;
                    k1_vpcije = k1_vpcije + k_vpcije;
                    k1_vpvrije = k1_vpvrije + k_vpvrije;
                    k1_rabvrije = k1_rabvrije + k_rabvrije;
                    k1_porez = k1_porez + k_porez;
                    k1_porvrije = k1_porvrije + k_porvrije;
                    k1_zanaplatu = k1_zanaplatu + k_zanaplatu;
                    // The rate is compared as an exact double. For example, amount 200.00 with
                    // discount 20.00 at rate 10 adds 180.00 to k1_osnovica10.
                    if (k_porez == 0) {
                        k1_osnovica0 += k_vpvrije - k_rabvrije;
                    } else if (k_porez == 10) {
                        k1_osnovica10 += k_vpvrije - k_rabvrije;
                    } else if (k_porez == 22) {
                        k1_osnovica22 += k_vpvrije - k_rabvrije;
                    } else {
                        k1_osnovica23 += k_vpvrije - k_rabvrije;
                    }

                    // The tax code is read by name from the sifpor column of the select list
                    // above and matched against the codes in porezi.
                    ppppp = rs.getInt("sifpor");

                    //*************** racunanje
                    
                    for (i = 0; i < wbrojac; i++) {
                        // Linear scan over all wbrojac tax-code rows. Every row whose code equals
                        // ppppp is updated, and a code missing from tporez updates nothing.
                        if (((Integer) porezi[i][0]).intValue() == ppppp) {

                            //****vpvrije
                            pom_calc = ((Double) porezi[i][2]).doubleValue() + k_vpvrije;
                            porezi[i][2] = new Double(pom_calc);

                            //****porez
                            pom_calc = ((Double) porezi[i][3]).doubleValue() + k_porez;
                            porezi[i][3] = new Double(pom_calc);


                            //****iznos
                            pom_calc = ((Double) porezi[i][4]).doubleValue() + (k_vpvrije + k_porez);
                            porezi[i][4] = new Double(pom_calc);

                        }
                    }

                }
                // Values are cleared at the end of each row, so a field that fails to read on the
                // next row counts as 0.
                k_kolicina = 0;
                k_vpcije = 0;
                k_vpvrije = 0;
                k_rabvrije = 0;
                k_porez = 0;
                k_porvrije = 0;
                k_zanaplatu = 0;
            }        


            // iscrtaj crtu 
            Table crta = getTableCrta();

            // An empty cell in a one-column table with only a bottom border draws a full-width
            // rule under the items.
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            
            // The negative offset keeps the rule tight under the last item row.
            crta.setOffset(-15);
            document.add(crta);

            // Saznaj dali ima totale

            w_daliukupno = 1;

            // Totals block: a line of sums, then the payable total.
            if (w_daliukupno == 1) {

                // Eight-column layout: label, two blanks, amount, discount, blank, VAT, payable.
                datatable = getTable1();
                cell = new Cell(new Phrase("UKUPNO:", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                //2


                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                //3
                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);


                //4

                cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                //5 

                cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                //6
                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);


                //7
                cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                //8
                cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // The same page-break rule as for item rows: a new page and a repeated header if
                // the line does not fit.
                if (writer.fitsPage(datatable) == false) {

                    document.newPage();
                    PageHead1(args, rs1, par_brojizd, par_datizd);

                }

                datatable.setOffset(-12);
                document.add(datatable);


                //***************
                //***************

                datatable = getTable1_1();

                // The label uses cour10b, which is 12 pt bold.
                cell = new Cell(new Phrase("UKUPNO ZA NAPLATU:", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);


                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                //3
                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);


                //4

                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                //5 

                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                //6
                cell = new Cell(new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);


                //7
                String ddd = ddd_datpri;
                // ddd_datpri must have the form yyyy-mm-dd. It is reordered to dd-mm-yyyy for
                // Fun.myTo_Date. If PageHead never set it, substring on "" throws, and everything
                // after this point is skipped.
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5, 7);
                String dyear = ddd.substring(0, 4);
                String d_dat = dday + "-" + dmonth + "-" + dyear;

                DecimalFormat f_porez1 = new DecimalFormat("##0.00000");
                // Iznosi gets the payable total and the issue date. Only its naziv_valute_original
                // field is used, appended straight after the formatted total.
                Iznosi x_euro = new Iznosi(k1_zanaplatu, Fun.myTo_Date(d_dat));

                cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu) + x_euro.naziv_valute_original, cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (writer.fitsPage(datatable) == false) {

                    document.newPage();
                    PageHead1(args, rs1, par_brojizd, par_datizd);

                }

                datatable.setOffset(-12);
                document.add(datatable);

            }

            // Optional closing text from traccfg, printed after the totals.
            if (w_daliposlije == 1) {
                // getTableNaslov sets the logo offset, but the -5 set below replaces it.
                Table prije = getTableNaslov();
                cell = new Cell(new Phrase(w_poslije, cour12b));
                prije.addCell(cell);
                prije.setOffset(-5);
                document.add(prije);

            }

            //***************
            //***************
            //***************

            datatable = getTable1_1();

            // Signature row in the seven-column layout: "Sastavio" right-aligned in the first
            // column, "Direktor" left-aligned in the wide last one.
            cell = new Cell(new Phrase("Sastavio", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);


            cell = new Cell(new Phrase(" ", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            //3
            cell = new Cell(new Phrase(" ", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);


            //4

            cell = new Cell(new Phrase(" ", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            //5 

            cell = new Cell(new Phrase(" ", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            //6
            cell = new Cell(new Phrase(" ", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);


            //7
            cell = new Cell(new Phrase("Direktor", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);


            // The same page-break rule applies, so the signature row never splits from the
            // repeated header.
            if (writer.fitsPage(datatable) == false) {

                document.newPage();
                PageHead1(args, rs1, par_brojizd, par_datizd);

            }

            // A positive offset leaves space above the signature labels.
            datatable.setOffset(30);
            document.add(datatable);


            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout for one item row: 11 columns in the order the loop adds cells (number, code, name,
     * unit, quantity, price, amount, discount, rate, VAT, payable). It has no borders, 7 pt
     * padding and full width. The widths are relative values summing to 119.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(11);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = {5, 9, 25, 8, 10, 10, 10, 14, 8, 10, 10};	// percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Layout for the UKUPNO line: a wide label column and seven narrow ones, so the sums fall
     * under the amount, discount, VAT and payable columns.
     */
    private Table getTable1() throws BadElementException, DocumentException {

        Table datatable = new Table(8);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = {46, 10, 10, 10, 10, 10, 10, 10};	// percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Seven-column layout with a double-width last column. It holds the payable amount plus
     * currency name, or the second signature label.
     */
    private Table getTable1_1() throws BadElementException, DocumentException {

        Table datatable = new Table(7);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = {46, 10, 10, 10, 10, 10, 20};	// percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * One full-width column whose default offset is F_logoOfset + pomak_jpg, so a block placed
     * first clears the logo. Most callers replace the offset afterwards.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset + pomak_jpg);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Three columns in the ratio 1:4:30, used for the label and value rows of the customer block.
     */
    private Table getTableNaslov7() throws BadElementException, DocumentException {

        Table datatable = new Table(3);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {1, 4, 30};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Three columns in the ratio 10:5:20, used for the bank-account block, with the account in the
     * third column.
     */
    private Table getTableNaslov2() throws BadElementException, DocumentException {

        Table datatable = new Table(3);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {10, 5, 20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Six equal columns for the number-and-date line; PageHead1 also uses it for the repeated
     * title.
     */
    private Table getTableNaslov6_1() throws BadElementException, DocumentException {

        Table datatable = new Table(6);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {10, 10, 10, 10, 10, 10};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Five equal columns for the warehouse, transaction type, tax method and comment rows.
     * Colspans fill out rows that have fewer cells.
     */
    private Table getTableNaslov5() throws BadElementException, DocumentException {

        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {20, 20, 20, 20, 20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * One column with only a bottom border. An empty cell in it draws a horizontal rule.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Column header with 11 cells, the same count as getTable, so each label sits over an item
     * column.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {

        Table datatable = new Table(11);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = {7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10};	// percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);	// percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    //
    // Glava dokumenta
    //
    private void PageHead(String[] args, ResultSet rs1) {
        // Writes the first-page header: logo or text head, the company's bank account, the
        // customer block, then the title, date, warehouse, transaction type, tax method and
        // optional comment. It ends with optional intro text and the column header between two
        // rules. It advances rs1 exactly once. Each lookup must run before the cells that print
        // the fields it fills.
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimesb, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimesb, 20, Font.BOLD);

            PdfContentByte cb = writer.getDirectContent();

            // Defaults are a 100 by 50 fit box at 400, 790. Parsing stops at the first bad value,
            // so earlier values keep what they parsed; for example, if logoY is "N/A", a is parsed
            // while b, x and y keep their defaults.
            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;
            try {

                a = Float.parseFloat(this.logoX);
                b = Float.parseFloat(this.logoY);
                x = Float.parseFloat(this.logoposX);
                y = Float.parseFloat(this.logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (w_daliglava == 0) {
                // With the logo chosen, the image file must load. A failure jumps to the outer
                // catch and skips the whole header, including the rs1.next call that Report0
                // relies on.
                Image jpeg = Image.getInstance(this.logoFile);

                jpeg.scaleToFit(a, b);
                // Drawn on the direct content at absolute x, y with the scaled size. It does not
                // move the text flow, which is why the following tables use the logo offset.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            } else {
                // A text head replaces the logo when tracgla selects it.
                Table glava = getTableNaslov();
                Cell cellz = new Cell(new Phrase(w_glava, cour14b));
                glava.addCell(cellz);
                glava.setOffset(-5);
                document.add(glava);


            }

            Table tablenaslov = getTableNaslov();

            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

            //
            //   zaglavlje
            //
            try {

                // The only advance of rs1. With no rows, the else branch prints a missing-document
                // title instead.
                if (rs1.next() == true) {

                    // Called with the company code as the partner code, to get the company's own
                    // account for the next block. The customer lookup below overwrites the same
                    // fields.
                    citaj_partnera(w_poduzece);

                    Table tablenaslov2 = getTableNaslov2();
                    //1
                    cellnaslov = new Cell(new Phrase("", cour10));
                    tablenaslov2.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase(" ", cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov2.addCell(cellnaslov);
                    //3
                    cellnaslov = new Cell(new Phrase("Broj žiro računa ", cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov2.addCell(cellnaslov);

                    // Uses the logo offset, so the first block clears the image drawn above.
                    tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
                    document.add(tablenaslov2);

                    tablenaslov2 = getTableNaslov2();
                    //1
                    cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov2.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase(" ", cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov2.addCell(cellnaslov);
                    //3
                    cellnaslov = new Cell(new Phrase(w_zirorac, cour_naslov_b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov2.addCell(cellnaslov);

                    tablenaslov2.setOffset(-11);
                    document.add(tablenaslov2);


                    tablenaslov2 = getTableNaslov2();
                    //1
                    cellnaslov = new Cell(new Phrase("", cour10));
                    tablenaslov2.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase(" ", cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov2.addCell(cellnaslov);
                    //3
                    cellnaslov = new Cell(new Phrase("", cour_naslov_b));
                    if (w_tipira == 1) {
                        cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                    }
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    tablenaslov2.addCell(cellnaslov);

                    tablenaslov2.setOffset(-15);
                    document.add(tablenaslov2);


                    //******************************************************

                    citaj_partnera(rs1.getString("vlapart").trim());
                    // These run after the customer lookup and fill w_naztrg, w_nazprom, w_nazskla
                    // and w_nazobracpp, which the tables below read.
                    citaj_trgovinu();
                    citaj_vrprom(rs1.getString("sifprom").trim());
                    citaj_skladiste(rs1.getString("sifskla").trim());
                    citaj_obracpp(rs1.getString("obracpp").trim());


                    Table tablenaslov7 = getTableNaslov7();
                    //1 prazno
                    cellnaslov = new Cell(new Phrase("", cour10));
                    tablenaslov7.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase(Fun.Convert("Kupac"), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    //3 
                    cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);


                    tablenaslov7.setOffset(-10);
                    document.add(tablenaslov7);


                    tablenaslov7 = getTableNaslov7();
                    //1 prazno
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);


                    //3 
                    cellnaslov = new Cell(new Phrase(w_nazpart2 == null ? "" : w_nazpart2.trim(), cour12));
                    // nazpart2 can be null when the partner row has none, so a null prints as
                    // empty.
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);

                    tablenaslov7.setOffset(-10);
                    document.add(tablenaslov7);



                    tablenaslov7 = getTableNaslov7();
                    //1 prazno
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);


                    //3 
                    cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);

                    tablenaslov7.setOffset(-10);
                    document.add(tablenaslov7);


                    tablenaslov7 = getTableNaslov7();
                    //1 prazno
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);


                    //3 
                    try {
                        // w_opcina is the place code. If it is null, trim throws and a placeholder
                        // is printed instead.
                        cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
                    } catch (Exception ppp) {
                        cellnaslov = new Cell(new Phrase(" Nema opcnie ", cour12));
                    }
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);

                    tablenaslov7.setOffset(-10);
                    document.add(tablenaslov7);

                    //
                    //PDV
                    //

                    tablenaslov7 = getTableNaslov7();
                    //1 prazno
                    cellnaslov = new Cell(new Phrase("", cour12));
                    tablenaslov7.addCell(cellnaslov);
                    //2
                    cellnaslov = new Cell(new Phrase("OIB: ", cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);

                    //3 
                    cellnaslov = new Cell(new Phrase(w_pdv.trim(), cour12));
                    // The OIB value was already trimmed in citaj_partnera; this row is empty for a
                    // missing partner.
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);

                    tablenaslov7.setOffset(-10);
                    document.add(tablenaslov7);


                    //*****************************************************

                    String ddd = rs1.getString("datizd");
                    // datizd is read as yyyy-mm-dd: year from characters 0 to 3, month from 5 to
                    // 6, day from 8 on.
                    String dday = ddd.substring(8);
                    String dmonth = ddd.substring(5, 7);
                    String dyear = ddd.substring(0, 4);                
                    
                    // Saved for Report0, which dates the payable total with it.
                    ddd_datpri = Fun.myGetString(rs1, "datizd");
                    int w_ofset = 0;
                    cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                    // Title text passed through Fun.Convert, followed by args[8] and the year,
                    // such as "<title> : 57 / yyyy".
                    cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta + " : ") + args[8].trim() + " / " + dyear, cour_naslov_b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    tablenaslov.setOffset(-4);

                    document.add(tablenaslov);

                    //*****************************************************

                    Table tablenaslov6_1 = getTableNaslov6_1();
                    // Parses w_tipizda; a non-numeric value throws here and skips every row below.
                    w_tipiz = java.lang.Integer.parseInt(w_tipizda);

                    tablenaslov6_1 = getTableNaslov6_1();
                    cellnaslov = new Cell(new Phrase("Radni nalog", cour12));
                    tablenaslov6_1.addCell(cellnaslov);

                    cellnaslov = new Cell(new Phrase(rs1.getString("brojizd").trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov6_1.addCell(cellnaslov);

                    cellnaslov = new Cell(new Phrase(" od dana ", cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov6_1.addCell(cellnaslov);                


                    ddd = rs1.getString("datizd");
                    dday = ddd.substring(8);
                    dmonth = ddd.substring(5, 7);
                    dyear = ddd.substring(0, 4);
                    // The date is printed as dd.mm.yyyy. with a trailing dot.
                    cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour12));
                    tablenaslov6_1.addCell(cellnaslov);

                    cellnaslov = new Cell(new Phrase("  ", cour12));
                    tablenaslov6_1.addCell(cellnaslov);

                    cellnaslov = new Cell(new Phrase(" ", cour12));
                    tablenaslov6_1.addCell(cellnaslov);
                    

                    if (w_ofset != 0) {
                        tablenaslov6_1.setOffset(-15);
                    }
                    document.add(tablenaslov6_1);


                    Table tablenaslov5 = getTableNaslov5();
                    cellnaslov = new Cell(new Phrase("Skladište", cour12));
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(rs1.getString("sifskla").trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(w_nazskla.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(" ", cour12));
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(" ", cour12));
                    tablenaslov5.addCell(cellnaslov);
                    document.add(tablenaslov5);

                    tablenaslov5 = getTableNaslov5();
                    cellnaslov = new Cell(new Phrase("Vrsta prom.", cour12));
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(rs1.getString("sifprom").trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    //*******************
                    cellnaslov.setColspan(3);
                    tablenaslov5.addCell(cellnaslov);

                    tablenaslov5.setOffset(-15);
                    document.add(tablenaslov5);


                    tablenaslov5 = getTableNaslov5();
                    cellnaslov = new Cell(new Phrase("Obr.poreza", cour12));
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(rs1.getString("obracpp").trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(w_nazobracpp.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(" Način otpreme", cour12));
                    tablenaslov5.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(rs1.getString("nacotp"), cour12));
                    tablenaslov5.addCell(cellnaslov);

                    tablenaslov5.setOffset(-15);
                    document.add(tablenaslov5);
                    // The comment row appears only when read_chk left w_dali_komentar at 1. A null
                    // komentar makes trim throw, which skips it.
                    if (w_dali_komentar == 1) {


                        Table tablekomentar = getTableNaslov5();
                        cellnaslov = new Cell(new Phrase("Komentar", cour12));
                        tablekomentar.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase(rs1.getString("komentar").trim(), cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        // Colspan 4 after the label fills all five columns.
                        cellnaslov.setColspan(4);
                        tablekomentar.addCell(cellnaslov);
                        tablekomentar.setOffset(-10);
                        document.add(tablekomentar);


                    }


                } else {

                    cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                    // Printed when the query returned no rows; the message includes args[7].
                    cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???", cour_naslov_b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    document.add(tablenaslov);

                }

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            //
            // ako ima prije sloga ispiši ga
            //

            if (w_daliprije == 1) {
                // Optional intro text from traccfg, printed above the column header.
                Table prije = getTableNaslov();
                Cell cellz = new Cell(new Phrase(w_prije, cour12b));
                prije.addCell(cellz);
                prije.setOffset(-5);
                document.add(prije);
            }

            //
            // iscrtaj crtu 
            //
            Table crta = getTableCrta();

            // Rule between the header data and the column labels.
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-10);
            document.add(crta);



            //****************************************************


            Table zagtable1 = getTableZaglavlje1();

            cellz = new Cell(new Phrase(" ", cour8));

            //1
            cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            //2
            cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            //3
            cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);


            //4
            cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //5
            cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //6
            cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //7
            cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //8 rabat

            cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //9	
            cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //10
            cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //11
            cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);


            // The negative offset keeps the labels close to the rule above.
            zagtable1.setOffset(-10);
            document.add(zagtable1);

            //
            // iscrtaj crtu 
            //
            crta = getTableCrta();
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-15);
            document.add(crta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //
    // Glava dokumenta na svakoj sljedecoj strani
    //
    private void PageHead1(String[] args, ResultSet rs1, String par_brojizd, String par_datizd) {
        // Repeats a shorter header after a page break: logo or text head, the title with
        // par_brojizd and the year from par_datizd, a rule, the column header and another rule. It
        // never moves rs1, so the row it rests on stays the same.
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimesb, 20, Font.BOLD);

            PdfContentByte cb = writer.getDirectContent();

            // Same defaults as in PageHead; a bad value stops parsing there, and the rest keep
            // their defaults.
            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;
            try {

                a = Float.parseFloat(this.logoX);
                b = Float.parseFloat(this.logoY);
                x = Float.parseFloat(this.logoposX);
                y = Float.parseFloat(this.logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (w_daliglava == 0) {
                Image jpeg = Image.getInstance(this.logoFile);

                jpeg.scaleToFit(a, b);
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            } else {
                Table glava = getTableNaslov();
                Cell cellz = new Cell(new Phrase(w_glava, cour14b));
                glava.addCell(cellz);
                glava.setOffset(-5);
                document.add(glava);
            }

            Table tablenaslov = getTableNaslov();

            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

            try {


                // Switches to the six-column layout for the title. Only the title cell is added,
                // and auto-fill on the table pads the row.
                tablenaslov = getTableNaslov6_1();
                String ddd = par_datizd;
                // The year is the first four characters of par_datizd.
                String dyear = ddd.substring(0, 4);
                cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta + " : ") + par_brojizd + " / " + dyear, cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                // The logo offset pushes the repeated title below the logo drawn on the new page.
                tablenaslov.setOffset(F_logoOfset + pomak_jpg);
                //*******************
                cellnaslov.setColspan(6);
                document.add(tablenaslov);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            //**************************************
            Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-10);
            document.add(crta);


            //****************************************************
            Table zagtable1 = getTableZaglavlje1();

            cellz = new Cell(new Phrase(" ", cour8));

            //1
            cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            //2
            cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            //3
            cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);


            //4
            cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //5
            cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //6
            cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //7
            cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //8 rabat

            cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //9	
            cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //10
            cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            //11
            cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);


            zagtable1.setOffset(-10);
            document.add(zagtable1);

            //
            // iscrtaj crtu 
            //
            crta = getTableCrta();
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-15);
            document.add(crta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //
    // Podnozje dokumenta
    // 
    private class MyPageEvents extends PdfPageEventHelper {

        /**
         * Footer handler. cb and template are set once on open and shared by every onEndPage call.
         * template is a placeholder drawn on each page and written only at close with the final
         * count.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        // Na otvaranju dokumenta pripremi font i predlozak za ukupni broj stranica
        // 
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Built-in Helvetica with Cp1252 and no embedding. A failure leaves bf null.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);


                cb = writer.getDirectContent();
                // A 50 by 50 template, large enough for the total page count at 8 pt.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        // Svaku novu stranu oznaci sa njezinim brojem i posebno brojem ukupnih
        // stranica ispisa
        // 
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            // w_zag is read when each page ends, so it must be loaded before the first page
            // finishes.
            if (w_dalizag == 1) {

                cb.setFontAndSize(bf, 8);
                // Alignment 1 is ALIGN_CENTER, so the text is centered on x 24 at height 34.
                cb.showTextAligned(1, w_zag, 24, 34, 0);
            }

            // A fixed signature line printed at 4 pt at height 14.
            String potpis = "Acme Soft Solutions";
            // ispis potpisa
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(1, potpis, 24, 14, 0);

            // broj strane
            int pageN = writer.getPageNumber();
            // For example, page 2 gives "Strana   2  /  ", right-aligned to end at x 534, where
            // the template with the total is placed.
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            // The same template object is placed on every page, so the text written into it at
            // close appears on all of them.
            cb.addTemplate(template, 534, 18);
            
        }

        // broj ukupnih stranica
        //         
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close, the writer's page number is one past the last page, hence the minus one.
            // For example, a three-page document reports 4 here and prints 3.
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    /**
     * Looks up a partner by code within the company and fills the partner fields, then fetches the
     * place name from tmjesto using w_opcina. A missing partner sets placeholders and place code
     * "0", while w_tipira and w_zirorac keep their previous values. It always returns true; errors
     * are only printed.
     */
    private boolean citaj_partnera(String sifpart) {


        try {
            String sql = "select * from tpartner"
                    + "  where sifpart = ?"
                    + "   and poduzece= ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, sifpart);
            stmt_read.setString(2, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    // substring(0, 35) throws for shorter values (or null), and the catch keeps
                    // the full value. For example, a 50-character name keeps its first 35, a
                    // 20-character one is unchanged, and null stays null.
                    w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
                } catch (Exception sqle) {
                    w_nazpart1 = rs.getString("nazpart1");
                }

                try {
                    w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
                } catch (Exception sqle) {
                    w_nazpart2 = rs.getString("nazpart2");
                }

                try {
                    w_ulpart = rs.getString("ulpart").substring(0, 35);
                } catch (Exception sqle) {
                    w_ulpart = rs.getString("ulpart");
                }


                w_opcina = rs.getString("sifmje");
                // A null oib or zirorac, or a non-numeric tipira, throws to the outer catch. The
                // fields after it and the place lookup are then skipped.
                w_pdv = rs.getString("oib").trim();

                w_tipira = Integer.parseInt(rs.getString("tipira"));
                w_zirorac = (rs.getString("zirorac")).trim();

            } else {
                w_nazpart1 = "Partner ne postoji !";
                w_nazpart2 = "Partner ne postoji !";
                w_ulpart = "Partner ne postoji !";
                w_pdv = "";
                w_opcina = "0";
            }
            rs.close();
            stmt_read.close();

            //********************************************

            sql = "select *          "
                    + "from tmjesto     "
                    + "where sifmje  = ?"
                    + " order by 1";

            System.out.println(sql);

            stmt_read = con.prepareStatement(sql);
            // Looks up the place by its code. With no row, a placeholder name is used.
            stmt_read.setString(1, w_opcina);
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    // The second column is taken as the place name, cut to 35 characters the same
                    // way.
                    w_nazmje = rs.getString(2).substring(0, 35);
                } catch (Exception sqle) {
                    w_nazmje = rs.getString(2);
                }

            } else {
                w_nazmje = "Mjesto ne postoji !";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Puts the name of the store's partner into w_naztrg, using the first row for company and
     * store code. It is cut to 35 characters, with a placeholder when no row exists. Always
     * returns true.
     */
    private boolean citaj_trgovinu() {
        try {

            String sql = "select t1.poduzece,"
                    + "            t1.siftrg  ,"
                    + "            t1.sifpart ,"
                    + "            t2.nazpart1   "
                    + "from ttrgovin t1 ,"
                    + "     tpartner t2"
                    + " where t1.poduzece = ?"
                    + " and   t2.poduzece = ?"
                    + " and   t1.siftrg   = ?"
                    + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                try {
                    w_naztrg = rs.getString(4).substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString(4);
                }

            } else {
                w_naztrg = "Trgovina misteriozno nestala!";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Puts the third column of the tvrprom row for company and transaction code into w_nazprom,
     * cut to 35 characters. A placeholder is used when there is no row. Always returns true.
     */
    private boolean citaj_vrprom(String sifprom) {
        try {

            String sql = "select * "
                    + "from tvrprom "
                    + "where      poduzece = ?"
                    + " and  sifprom  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, sifprom);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    w_nazprom = rs.getString(3).substring(0, 35);
                } catch (Exception sqle) {
                    w_nazprom = rs.getString(3);
                }
            } else {
                w_nazprom = "Vrsta prometa ne postoji!";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Builds one row per company tax code: the code as an Integer, the name cut to 30 characters,
     * and three Double zeros used as accumulators. The first array is sized by wbrojac, which is 0
     * before the count query, so a failure before the count returns an empty array.
     */
    private Object[][] getPorezi() {
        Object[][] results = new Object[wbrojac][5];
        try {

            String sql = "select sifpor,"
                    + "       nazpor "
                    + "  from tporez "
                    + "            where poduzece = ?"
                    + " order by sifpor";

            String sql_count = "select count(*) from tporez where poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece.trim());
            ResultSet rs1 = stmt_count.executeQuery();

            rs1.next();
            // The count sizes the array. If it counts more rows than the list query returns, the
            // loop stops early and the trailing rows stay null.
            wbrojac = rs1.getInt(1);
            rs1.close();



            stmt_count.close();


            results = new Object[wbrojac][5];
            int i = 0;
            double a = (double) 0;
            for (i = 0; i < wbrojac; i++) {
                if (rs.next() == false) {
                    break;
                }

                // The code is parsed from its string form. A non-numeric code throws, and the
                // array comes back filled only up to that row.
                results[i][0] = new Integer(java.lang.Integer.parseInt(rs.getString(1)));
                try {
                    results[i][1] = (rs.getString(2)).substring(0, 30);
                } catch (Exception sqle) {
                    results[i][1] = rs.getString(2);
                }
                // Each accumulator starts at zero.
                results[i][2] = new Double(a);
                results[i][3] = new Double(a);
                results[i][4] = new Double(a);
            }

            rs.close();
            stmt_read.close();

            return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return results;
    }

    /**
     * Puts the trimmed warehouse name into w_nazskla. It returns false with a placeholder name
     * when no row exists, true otherwise, including after a printed error.
     */
    private boolean citaj_skladiste(String w_sifskla) {


        try {
            String sql = "select sifskla,"
                    + "         nazskla "
                    + "  from tskladis"
                    + " where poduzece = ?"
                    + " and   sifskla   = ?"
                    + " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifskla.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {


                w_nazskla = (rs.getString("nazskla")).trim();
                rs.close();
                stmt_read.close();
            } else {
                w_nazskla = " Skaldiste nestalooooo ";
                return false;

            }

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Reads the tchk rows for this program, ordered by the first three columns. The status of the
     * first row sets w_daliukupno; column 5 of the eighth row, parsed as an integer, sets
     * w_dali_komentar. With fewer than eight rows, the comment switch keeps its default of 1.
     */
    private boolean read_chk() {
        try {

            String sql = "select * "
                    + "from tchk "
                    + "where  poduzece     = ?"
                    + " and program  = 'Vp04p03' "
                    + " order by 1,2,3 ";


            System.out.println("-------------" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {

                w_daliukupno = rs.getInt("status");
            }
            // preskoci do osmog sloga
            rs.next();
            // Together with the call above, these six steps move past rows 2 to 7. Their results
            // are not checked.
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            if (rs.next()) {
                // Column 5 of the eighth row is parsed as an integer. A non-numeric value throws,
                // is printed, and keeps the default.
                w_dali_komentar = Integer.parseInt(rs.getString(5));
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            System.out.println("----greskaaaa---------");
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Puts the tax-method name for the company and code into w_nazobracpp, or a placeholder when
     * there is no row. Always returns true.
     */
    private boolean citaj_obracpp(String w_obracpp) {


        try {
            String sql = "select sifobrac,"
                    + "         nazobrac "
                    + "  from tobracpp"
                    + " where poduzece = ?"
                    + "   and sifobrac = ?"
                    + " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_nazobracpp = rs.getString("nazobrac");
            } else {
                w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * When tlogo has a row for the company and unit, it overwrites all six logo settings,
     * prefixing the file name with "resources/". With no row, the XML values stay. A null column
     * throws on trim and keeps only the fields set before it.
     */
    private boolean citaj_logo() {


        try {
            String sql = "select *    "
                    + "  from tlogo "
                    + " where poduzece = ?"
                    + " and   oj       = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_skladiste.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                this.logoFile = "resources/" + rs.getString("filelong").trim();
                this.logoX = rs.getString("logoxl").trim();
                this.logoY = rs.getString("logoyl").trim();
                this.logoposX = rs.getString("logoposxl").trim();
                this.logoposY = rs.getString("logoposyl").trim();
                this.logoOfset = rs.getString("logoofsetl").trim();
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Returns the sifra column of the tcheck row for company, program and id, or "" when there is
     * no row or any error. The value is not trimmed, so callers trim it. The SQL and the value are
     * printed to the console.
     */
    private String GetCheck(String pod, String prog, String id) {
        String val = "";
        try {
            String sql = " select * from tcheck  "
                    + " where poduzece = ?"
                    + "   and program  = ?"
                    + "   and id  = ?";

            System.out.println(sql);
            PreparedStatement stmt_read1 = con.prepareStatement(sql);
            stmt_read1.setString(1, pod.trim());
            stmt_read1.setString(2, prog.trim());
            stmt_read1.setString(3, id.trim());
            ResultSet rs1 = stmt_read1.executeQuery();
            if (rs1.next()) {
                val = rs1.getString("sifra");

            }
            System.out.println("pomak strane = " + val);
            rs1.close();

            stmt_read1.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        return val;
    }

    /**
     * Binds the eight placeholders in the item query's order. Both statements in Report0 get
     * identical bindings, so both cursors see the same rows.
     */
    private void postavi_nalog(PreparedStatement ps) throws SQLException {
        ps.setString(1, w_poduzece.trim());
        ps.setString(2, w_poduzece.trim());
        ps.setString(3, w_poduzece.trim());
        ps.setString(4, w_sifskla.trim());
        ps.setString(5, w_sifskla.trim());
        ps.setString(6, w_godina);
        ps.setString(7, w_godina);
        ps.setString(8, w_brojizd.trim());
    }

    /**
     * All work happens in the constructor: connecting, writing and closing the PDF, and calling
     * Fun.run. Any exception from it is printed here.
     */
    public static void main(String[] args) {
        try {
            Vp04p03_3 tf = new Vp04p03_3(args);
            try {
                tf.wait(100);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
