/*
 * Produces a PDF stock card for one article in one warehouse over a date range, with running
 * quantity and value balances. main reads positional arguments and configuration options, creates
 * a uniquely named PDF, registers footer page events, opens a JDBC connection and calls Report0,
 * then closes everything and passes the file path to Fun.run. Report0 runs one four-part union
 * query sorted by date, prints the page heading through PageHead, and optionally prints opening
 * rows through Donos, which first loads inventory figures via citaj_zalihe. It then adds one table
 * per result row and finishes with a totals row. The static document and writer, the connection
 * and the running-sum fields are shared state that every report method reads or updates, so main
 * must set them up before Report0 runs.
 */
package hr.obradex.mpvp.vp01p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp01p04_13 {

    /**
     * Static, so every instance shares the same document and writer; main assigns both before
     * Report0 or PageHead touches them, and a later run replaces them.
     */
    static com.lowagie.text.Document document = null;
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
     * Parsed in main from the logoOfset option and applied by getTableNaslov as the vertical
     * offset of each title table; text that is not a float, such as N/A, makes parsing throw
     * before any PDF is created.
     */
    public float F_logoOfset;
    public Connection con;
    /**
     * Used as the prefix of the generated PDF file name.
     */
    public String naziv_cjenika = "Robna_Kartica_VP_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_bropri_param = "";
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazart = "";
    public String w_nazprom = "";
    public String w_od = "";
    public String w_do = "";
    public String w_godzal = "";
    public int w_sifart = 0;
    public int w_sifskla = 0;
    public int w_sifpart = 0;
    /**
     * Filled by Donos from rows dated before w_od; Report0 adds them into the sum_ fields before
     * the row loop so the running balance starts from them. They stay 0 when args[11] is not 1.
     */
    public double donos_kol_izl = 0.0d;
    public double donos_vri_izl = 0.0d;
    public double donos_kol_ula = 0.0d;
    public double donos_vri_ula = 0.0d;
    /**
     * Reset at the top of every loop pass in Report0 and filled on one side only, depending on the
     * row's oznaka.
     */
    public double w_kol_izl = 0.0d;
    public double w_vri_izl = 0.0d;
    public double w_kol_ula = 0.0d;
    public double w_vri_ula = 0.0d;
    public double w_cijena = 0.0d;
    /**
     * Running totals that Report0 only ever adds to, so they hold everything accumulated since the
     * instance was created; the balance column prints sum_kol_ula minus sum_kol_izl after each
     * row.
     */
    public double sum_kol_izl = 0.0d;
    public double sum_vri_izl = 0.0d;
    public double sum_kol_ula = 0.0d;
    public double sum_vri_ula = 0.0d;
    /**
     * Set by citaj_zalihe, which only Donos calls; without Donos they remain 0 and add nothing to
     * the starting balance.
     */
    public double tzalihe_kolinv = 0.0d;
    public double tzalihe_vriinv = 0.0d;
    public String tzalihe_datinv = "";
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0.0d;
    public File pdffile3;
    public File pdffile1;
    /**
     * Extra SQL conditions built in Report0: filter1 applies to the header table of the first
     * union part, filter2 to the issue part. Both are empty when no partner is chosen.
     */
    public String filter1 = "";
    public String filter2 = "";
    /**
     * When 0, each of the four union parts gets a year placeholder bound to w_godina; any other
     * value drops those conditions, so only the date range limits the rows.
     */
    public int w_vise_godina = 0;

    public Vp01p04_13() {
    }

    /**
     * Instance method, not a JVM entry point, so callers must construct the object first. The
     * positions used are: 0 to 6 as text, 7 article code, 8 warehouse code, 9 and 10 the
     * dd.mm.yyyy range, 11 (read in Report0) the opening-rows switch, 12 partner code and 13 the
     * multi-year switch. An array shorter than 14 elements throws before anything is written.
     */
    public void main(String[] args) {
        this.w_poduzece = args[0];
        this.w_nivo = args[1];
        this.w_skladiste = args[2];
        this.w_trgovina = args[3];
        this.w_godina = args[4];
        this.w_status = args[5];
        this.w_operater = args[6];
        // The numeric positions must parse as int; otherwise NumberFormatException leaves main
        // before any option is read.
        this.w_sifart = Integer.parseInt(args[7]);
        this.w_sifskla = Integer.parseInt(args[8]);
        this.w_od = args[9];
        this.w_do = args[10];
        this.w_sifpart = Integer.parseInt(args[12]);
        this.w_vise_godina = Integer.parseInt(args[13]);
        // Loads the configuration read below; a failure here is only printed, so the option reads
        // still run.
        try {
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        this.databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        this.dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        this.dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        this.dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        this.dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
        this.fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
        this.potpisfontpath = hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A");
        // Fallback name made from the directory, the prefix, a dash and the article code, for
        // example pdfDirectory + "Robna_Kartica_VP_-123.pdf" for article 123. The directory text
        // is joined without a separator, so it must end with one. The name is kept only if the
        // temporary-file step below fails.
        this.sNameOfPdf = this.pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // createTempFile adds a unique part between prefix and ".pdf" inside pdfDirectory, so
            // repeated runs for the same article do not overwrite each other. The canonical path
            // then becomes the output name.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            this.sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        this.logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
        this.logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
        this.logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
        this.logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
        this.logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
        this.logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
        F_logoOfset = Float.parseFloat(logoOfset);
        try {
            // A4 page with margins of 26, 26, 25 and 25 points passed in left, right, top, bottom
            // order.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page events must be registered before open(), because onOpenDocument creates the
            // font and template that every onEndPage call draws with.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(hr.obradex.util.Fun.Convert("Robna kartica VP"));
            document.open();
            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class named by the dbDriver option so DriverManager can resolve
                // dbUrl.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Report0 runs after the connection attempt even if that attempt failed. A null con
            // then fails inside Report0, which passes the error on, so the file is not opened.
            this.Report0(args, sNameOfPdf);
            // Closing the document fires onCloseDocument, which writes the final page count into
            // the footer template, and finishes the file before it is handed to Fun.run.
            document.close();
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Fun.run receives the finished PDF path as the only element of the array.
            String[] ppp = {sNameOfPdf};
            hr.obradex.util.Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
            try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        }
    }

    /**
     * Builds the body of the card. It copies arguments 0 to 6 into fields again, runs the movement
     * query, prints the heading and optional opening rows, then a row per movement with running
     * balances, and finally a totals block framed by rule lines. Any exception is rethrown so main
     * stops.
     */
    private void Report0(String[] args, String sNameOfPdf) {

        try {

            PreparedStatement stmt;
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            // The same font file is loaded with Cp1250 encoding and embedded, so characters from
            // that code page render; PageHead and Donos load it again independently.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);

            Paragraph newLine = new Paragraph("\n", cour4u);

            Cell cell;
            newLine = new Paragraph("\n", cour4u);
            // Keeps the last 15 characters of the path; a path shorter than 15 characters throws
            // StringIndexOutOfBoundsException and aborts the report.
            sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);
            // w_od and w_do must be dd.mm.yyyy: characters 0-1 give the day, 3-4 the month and 6
            // onward the year. They are rebuilt as yyyy-mm-dd for Date.valueOf, which throws
            // IllegalArgumentException on any other shape.
            String ddd = w_od;
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            ddd = w_do;
            String dday_1 = ddd.substring(0, 2);
            String dmonth_1 = ddd.substring(3, 5);
            String dyear_1 = ddd.substring(6);

            // A positive partner code limits purchase rows (through t2) and issue rows; the two
            // transfer parts are never filtered by partner. Zero or a negative code means all
            // partners.
            if (w_sifpart > 0) {
                filter1 = " and t2.sifpart = " + w_sifpart;
                filter2 = " and sifpart = " + w_sifpart;
            } else {
                filter1 = "";
                filter2 = "";
            }
            // Fun.GetCheck is asked for the key VP_NABCIJE.<warehouse>; any exception, including
            // text that is not a number, counts as 0. With 0 the issue price is vpcije minus
            // rabsta percent, for example 100 with rabsta 10 gives 100 - 100*10/100 = 90; any
            // other value uses vpcije as is.
            int w_dali_nabcije = 0;
            String koja_nabcije_tizdsta = "vpcije"; 
            try {
                w_dali_nabcije = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ALL", "VP_NABCIJE." + w_skladiste).trim());
            } catch (Exception ep) {
                w_dali_nabcije = 0;
            }
            if (w_dali_nabcije == 0) {
                koja_nabcije_tizdsta = " (vpcije-(vpcije*rabsta/100)) ";
            }
            String sql = " "
                    + "select t1.bropri, t1.datpri, t1.kolicina,  (case when (t1.formula=8) then t1.jmpvrije "
                    + " else  t1.mpcije "
                    + "end) as mpcije , 'P' as oznaka , 1 as sort , t2.sifpart, t1.formula , t2.sifprom "
                    + "   from tprista_vp t1, tprigla_vp t2 "
                    + " where t1.poduzece    =  ? and "
                    + "       t2.datpri between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                   and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
                    + "       t1.sifskla     =  " + w_sifskla + " and "
                    + "       t1.sifart      =  " + w_sifart + " and "
                    + "       t1.poduzece =  t2.poduzece          and "
                    + "       t1.sifskla  =  t2.sifskla           and "
                    + "       t1.godpri   =  t2.godpri            and "
                    + (w_vise_godina == 0 ? ("       t2.godpri   =  ? and ") : "")
                    + "       t1.bropri   =  t2.bropri                " + filter1
                    + " union all"
                    + " select brojizd, datizl, kolizl, " + koja_nabcije_tizdsta
                    + " , 'I' as oznaka  , 3 as sort , sifpart,1 as formula , sifprom "
                    + "  from tizdsta_vp "
                    + " where poduzece    =  ? and "
                    + "        datizl between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                   and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
                    + "       sifart      =  " + w_sifart + " and "
                    + "       sifskla     =  " + w_sifskla + " "
                    + "   and sifprom in (select sifprom from tvrprom where poduzece = ? and azur_zal = 0)"
                    + (w_vise_godina == 0 ? (" and        godizd      =  ?") : "") + filter2 + " "
                    + " union all"
                    + " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-I' as oznaka , 4 as sort , 0 as sifpart,1 as formula , t2.sifprom "
                    + "  from tprelsta_vp t1, tprelgla_vp t2 "
                    + " where t1.poduzece    =  ? and "
                    + "       t2.poduzece    =  t1.poduzece        and "
                    + (w_vise_godina == 0 ? ("       t1.godprel     =  ? and ") : "")
                    + "       t2.godprel     =  t1.godprel         and "
                    + "       t1.brojprel    =  t2.brojprel        and "
                    + "       t2.datprel between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                    and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
                    + "       t1.sifart      =  " + w_sifart + " and "
                    + "       t1.sifsklaiz   =  " + w_sifskla + " and "
                    + "       t2.sifsklaiz   =  t1.sifsklaiz          "
                    + " union all"
                    + " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-U' as oznaka , 2 as sort   , 0 as sifpart,1 as formula , t2.sifprom "
                    + "  from tprelsta_vp t1, tprelgla_vp t2 "
                    + " where t1.poduzece    =  ? and "
                    + "       t2.poduzece    =  t1.poduzece        and "
                    + (w_vise_godina == 0 ? ("       t1.godprel     =  ? and ") : "")
                    + "       t2.godprel     =  t1.godprel         and "
                    + "       t1.brojprel    =  t2.brojprel        and "
                    + "       t2.datprel between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                    and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
                    + "       t1.sifart      =  " + w_sifart + " and "
                    + "       t2.sifsklau    =  " + w_sifskla + " and "
                    + "       t1.sifsklaiz   =  t2.sifsklaiz          "
                    + " order by 2, 1 ";
            // The outer select sets the final order: date, then sort key, then document number. On
            // a single day purchases come first, then incoming transfers, issues and outgoing
            // transfers, so an issue never precedes stock received that day.
            sql = " select * from ( " + sql + ") t9 order by 2,sort,1";
            Fun.MyDebug(sql);

            stmt = con.prepareStatement(sql);
            // Placeholders are bound in text order. Each part has its poduzece first, and the
            // issue part has a second one inside its tvrprom subquery before its year. This gives
            // nine parameters when w_vise_godina is 0 and five otherwise; adding a placeholder
            // anywhere in the SQL requires moving these calls to match.
            int p = 1;
            stmt.setString(p++, w_poduzece);
            if (w_vise_godina == 0) {
                stmt.setString(p++, w_godina);
            }
            stmt.setString(p++, w_poduzece);
            stmt.setString(p++, w_poduzece);
            if (w_vise_godina == 0) {
                stmt.setString(p++, w_godina);
            }
            stmt.setString(p++, w_poduzece);
            if (w_vise_godina == 0) {
                stmt.setString(p++, w_godina);
            }
            stmt.setString(p++, w_poduzece);
            if (w_vise_godina == 0) {
                stmt.setString(p++, w_godina);
            }
            ResultSet rs = stmt.executeQuery();
            // The heading goes first so the opening rows and movements appear below the column
            // titles on page one.
            PageHead();
            // Argument 11 is trimmed and parsed; only 1 prints the opening rows and fills the
            // donos and inventory fields, and text that is not a number throws, ending the report.
            if (Integer.parseInt(args[11].trim()) == 1) {
                Donos(args, sNameOfPdf);
                document.add(newLine);
                document.add(newLine);
            }

            
            // Prices and values get two decimals and quantities three, with grouping; for example
            // 1234.5 formats as 1,234.50 with the grouping and decimal symbols of the default
            // locale.
            DecimalFormat f_cijena = new DecimalFormat("###,##0.00"); 
            DecimalFormat f_kolicina = new DecimalFormat("##,##0.000"); 
            DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00"); 
            
            // Seeds the running sums: the izl side adds the earlier issue totals, and the ula side
            // adds the earlier receipt totals plus the inventory figures. For example inventory
            // 10, earlier receipts 5 and earlier issues 3 start the balance at 12.
            this.sum_kol_izl += this.donos_kol_izl;
            this.sum_vri_izl += this.donos_vri_izl;
            this.sum_kol_ula = this.sum_kol_ula + this.donos_kol_ula + this.tzalihe_kolinv;
            this.sum_vri_ula = this.sum_vri_ula + this.donos_vri_ula + this.tzalihe_vriinv;

            while (rs.next()) {
                w_kol_izl = 0.0;
                w_vri_izl = 0.0;
                w_kol_ula = 0.0;
                w_vri_ula = 0.0;

                String w_oznaka = Fun.myGetString(rs, "oznaka");
                    if ((w_oznaka.compareTo("P") == 0) || (w_oznaka.compareTo("P-U") == 0)) {
                        int formula = Fun.myGetInt(rs, "formula");
                        this.w_kol_ula = Fun.myGetDouble(rs, "kolicina");
                        if (formula == 8) {
                            this.w_vri_ula = Fun.myGetDouble(rs, 4);
                        } else {
                            this.w_vri_ula = this.w_kol_ula * Fun.myGetDouble(rs, 4);
                        }

                        this.w_kol_izl = 0.0;
                        this.w_vri_izl = 0.0;
                    } else {
                        this.w_kol_ula = 0.0;
                        this.w_vri_ula = 0.0;
                        this.w_kol_izl = Fun.myGetDouble(rs, "kolicina");
                        this.w_vri_izl = this.w_kol_izl * Fun.myGetDouble(rs, 4);
                    }
                
                // Sums are updated before the row is drawn, so the balance cells show the position
                // after this movement.
                sum_kol_izl += w_kol_izl;
                sum_vri_izl += w_vri_izl;
                sum_kol_ula += w_kol_ula;
                sum_vri_ula += w_vri_ula;
                
                // Each movement is its own 12-column table, and the negative offset pulls it up
                // against the previous table so rows sit close together.
                Table datatable = getTable();
                datatable.setOffset(-17);
                
                cell = new Cell(new Phrase(w_oznaka, cour8));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                int w_brodok = Fun.myGetInt(rs, 1);
                int w_sifpart = Fun.myGetInt(rs, 6);
                double w_cijena = Fun.myGetDouble(rs, 4);
                // Column 9 is sifprom; ctrl_sifprom returns that type's dalicije value, or 3 when
                // the type is not found or the lookup fails.
                int dalicije = ctrl_sifprom(Fun.myGetInt(rs, 9));
                
                // Read again for every row. A result of 0 puts number and dalicije into one cell
                // spanning two columns, for example document 57 with dalicije 2 prints 57/2. Any
                // other result splits them into a number cell and a lot cell.
                int dali_lot = Fun.GetChk(con, w_poduzece, "Vp01p04_13_LOT", 1);
                if (dali_lot == 0) {
                    cell = new Cell(new Phrase(w_brodok + "/" + dalicije, cour8));
                    cell.setColspan(2);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell(cell);
                } else {
                    // The lot is looked up in tprigla_vp by this document number with the run year
                    // and warehouse, whatever the row type; an empty answer leaves the lot cell
                    // blank.
                    String wlot = citaj_lot(w_brodok, Integer.parseInt(w_godina), w_sifskla);
                    if (wlot.compareTo("") == 0) {
                        cell = new Cell(new Phrase(w_brodok + "", cour8));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("", cour8));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    } else {
                        cell = new Cell(new Phrase(w_brodok + "", cour8));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(wlot + "", cour8));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    }
                }

                cell = new Cell(new Phrase(w_sifpart + "", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                // Column 2 is expected as yyyy-mm-dd text and is reprinted as dd.mm.yyyy. with a
                // trailing dot. substring(8) takes everything from position 8, so any text after
                // the day is kept as well.
                ddd = rs.getString(2);
                dday = ddd.substring(8);
                dmonth = ddd.substring(5, 7);
                dyear = ddd.substring(0, 4);
                cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour8));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(f_kolicina.format(w_kol_ula), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(f_kolicina.format(w_kol_izl), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(f_kolicina.format(sum_kol_ula - sum_kol_izl), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(f_cijena.format(w_cijena), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                        
                cell = new Cell(new Phrase(f_iznos.format(w_vri_ula), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(f_iznos.format(w_vri_izl), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl), cour8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // If the row would not fit on the current page, a new page is started and the
                // heading is printed again, so every page begins with column titles.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead();
                }
                // The offset is set again after the possible page break so the row sits directly
                // under whatever precedes it.
                datatable.setOffset(-17);
                document.add(datatable);

            }
            // A one-cell table whose cell has only a bottom border, used as a horizontal rule; the
            // same object is added again after the totals.
            Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-20);
            document.add(crta);
            // The label spans 5 columns so the figures line up with the row layout: three
            // quantities, an empty price cell and three values make up the 12 columns.
            Table zagtable1 = getTable();
            cellz = new Cell(new Phrase("UKUPNO", cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setColspan(5);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula - sum_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("", cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            // Like the movement rows, the totals start a new page with a fresh heading when they
            // do not fit.
            if (!writer.fitsPage(zagtable1)) {
                document.newPage();
                PageHead();
            }
            zagtable1.setOffset(-17);
            document.add(zagtable1);
            document.add(crta);

            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 12 columns with relative widths 6,6,6,10 and eight times 11; the table is 110 percent of the
     * usable width, so it extends past the margins. Column order is oznaka, number, number or lot,
     * partner, date, three quantities, price and three values. Auto-fill pads rows that supply
     * fewer cells.
     */
    private Table getTable() throws BadElementException, DocumentException {

        final int NUMCOLS = 12;

        Table datatable = new Table(NUMCOLS);
        datatable.setPadding(7);
        datatable.setSpacing(0);

        float[] headerwidths = {6, 6, 6, 10, 11, 11, 11, 11, 11, 11, 11, 11}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(110); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

   /**
    * Single full-width cell for title lines; the offset from the logoOfset option is applied on
    * every build, and PageHead overrides it for the date-range line.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
   
    /**
     * Six columns of widths 10,10,30,13,7,30 (100 in total) hold label, code and name for the
     * article and then for the warehouse on one line.
     */
    private Table getTableNaslov6() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = {10, 10, 30, 13, 7, 30};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * The table's own border width is 0, and cells default to a bottom border only, so one empty
     * cell draws a single line across the 110 percent width.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(110); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth((float) 0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Prints the title, the date range, the article and warehouse line and two column-heading rows
     * between rule lines. It is called at the start and after every page break. Errors are only
     * printed, so the report continues without a complete heading.
     */
    private void PageHead() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("ROBNA KARTICA - DUGA"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Od " + w_od + " do " + w_do), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            // Refreshes w_naztrg and w_nazart before they are printed; both queries run again on
            // every page. The warehouse name is looked up by w_skladiste, not by w_sifskla.
            citaj_trgovinu(w_skladiste);
            citaj_artikal(w_sifart);

            tablenaslov = getTableNaslov6();
            cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Artikal : "), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_sifart + "", cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_nazart, cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Skladište: "), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_skladiste, cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            document.add(newLine);
            document.add(newLine);
            
            Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-20);
            document.add(crta);

            // First heading row spans 1 + 4 + 3 + 1 + 3 = 12 columns, grouping document, quantity
            // and value columns over the second row.
            Table zagtable1 = getTable();
            cellz = new Cell(new Phrase(" ", cour8));
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Vr."), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("------- D O K U M E N T -------"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(4);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("---------- K O L I Č I N A ----------"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(3);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("---------- V R I J E D N O S T ----------"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setColspan(3);
            zagtable1.addCell(cellz);
            zagtable1.setOffset(-15);
            document.add(zagtable1);

            Table zagtable2 = getTable();
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("pr."), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);

            // Same switch as the body rows; 1 labels columns 2 and 3 as number and lot, and any
            // other value leaves column 3 untitled.
            int dali_lot = Fun.GetChk(con, w_poduzece, "Vp01p04_13_LOT", 1);
            if (dali_lot == 1) {
                cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Broj"), cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable2.addCell(cellz);
                cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("LOT"), cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable2.addCell(cellz);
            } else {
                cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Broj"), cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable2.addCell(cellz);
                cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert(""), cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable2.addCell(cellz);
            }

            // The remaining nine titles follow the row layout: partner, date, three quantity
            // columns, price and three value columns.
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Partner"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Datum"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Ulaz"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Izlaz"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Stanje"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Cijena"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Duguje"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Potražuje"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Saldo"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable2.addCell(cellz);
            zagtable2.setOffset(-15);
            document.add(zagtable2);
            
            crta = getTableCrta();
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-20);
            document.add(crta);            

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws each page footer: a small signature text near the bottom-left, and a right-aligned
     * page label ending at x 534, y 18, with a shared template placed at that point. The template
     * is filled with the total page count only when the document closes, so every page shows the
     * same total.
     */
    private class MyPageEvents
            extends com.lowagie.text.pdf.PdfPageEventHelper {

        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public MyPageEvents() {
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Helvetica in CP1252, not embedded, is used for footer text; exceptions here are
                // ignored.
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (com.lowagie.text.DocumentException e) {
            } catch (java.io.IOException e) {
            }
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Coordinates are in points from the bottom-left corner; the signature is centred at x
            // 24, y 14 in 4-point text.
            cb.beginText();
            String potpis = "Acme Soft";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            // The template is drawn right after the label's right edge, where the total page count
            // appears once it is written.
            cb.addTemplate(template, 534, 18);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the page number is one past the last page, so subtracting 1 gives the
            // count; with 5 pages the footer reads Strana 3 / 5 on page 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    /**
     * Sets w_naztrg from the first tskladis row for the company and the given code. No row gives a
     * fixed text, and an exception leaves the previous value, which starts as empty.
     */
    private void citaj_trgovinu(String w_skladiste) {
        try {
            PreparedStatement stmt_read;
            String sql = " "
                    + "select nazskla  "
                    + "  from tskladis "
                    + "     where poduzece = ? "
                    + "  and sifskla  = ?";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_skladiste);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_naztrg = Fun.myGetString(rs, "nazskla");
            } else {
                w_naztrg = "Trgovina misteriozno nestala!";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints two opening rows: inventory figures from citaj_zalihe, then receipt and issue totals
     * dated before w_od. Those totals are stored in the donos fields that Report0 later adds to
     * the running sums. The donos fields are zeroed first, so a failed query leaves zeros for it.
     * Errors are only printed and Report0 continues.
     */
    private void Donos(String[] args, String sNameOfPdf) {

        try {

            PreparedStatement stmt;
            ResultSet rs;

      DecimalFormat f_iznos = new DecimalFormat("######,##0.00"); //DECIMALNI BROJ SVEDEN NA 2 DEC. MJESTA
      DecimalFormat f_kolicina = new DecimalFormat("####,##0.000"); //DECIMALNI BROJ SVEDEN NA 3 DEC. MJESTA
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      
            donos_kol_izl = 0.0;
            donos_vri_izl = 0.0;
            donos_kol_ula = 0.0;
            donos_vri_ula = 0.0;
            citaj_zalihe(args);

            sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);
            w_godzal = w_od.substring(6);
            String ddd = w_od;
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);


            // Sums purchase quantity and quantity times mpcije for rows dated before w_od, limited
            // by the godpri condition to the year taken from w_od.
            String sql = " "
                    + " select sum(kolicina) as kolicina,                   sum(kolicina * mpcije) as vrijednost    "
                    + "   from tprista_vp     "
                    + " where poduzece    = ? and "
                    + "        datpri < '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' and "
                    + "        sifskla     =  " + w_sifskla + " and "
                    + "        sifart     =  " + w_sifart + " and "
                    + "        godpri     =  ?";
            Fun.MyDebug(sql);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece.trim());
            // The year is the text after position 6 of w_od, so receipts of earlier years are not
            // included.
            stmt.setString(2, dyear);
            rs = stmt.executeQuery();
            if (rs.next()) {
                this.donos_kol_ula = Fun.myGetDouble(rs, "kolicina");
                this.donos_vri_ula = Fun.myGetDouble(rs, "vrijednost");
            } else {
                this.donos_kol_ula = 0.0;
                this.donos_vri_ula = 0.0;
            }

            // Issue totals use quantity times plain vpcije, so no rabsta reduction is applied
            // here.
            sql = " "
                    + " select sum(kolizl) as kolicina,                   sum(kolizl * vpcije) as vrijednost    "
                    + "   from tizdsta_vp                              "
                    + " where poduzece    = ? and "
                    + "        datizl < '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' and "
                    + "        sifskla     =  " + w_sifskla + " and "
                    + "        sifart      =  " + w_sifart + " and "
                    + "        godizd     =  ?";
            Fun.MyDebug(sql);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, dyear);
            rs = stmt.executeQuery();
            if (rs.next()) {
                this.donos_kol_izl = Fun.myGetDouble(rs, "kolicina");
                this.donos_vri_izl = Fun.myGetDouble(rs, "vrijednost");
            } else {
                this.donos_kol_izl = 0.0;
                this.donos_vri_izl = 0.0;
            }

            
        Cell cellz = new Cell(new Phrase("", cour8));
                
                Table zagtable1 = getTable();
                // Label spans 7 columns so the inventory quantity lands in the quantity balance
                // column; three empty columns follow, and the value lands in the value balance
                // column (7 + 1 + 3 + 1 = 12).
                cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Inventurno stanje "+tzalihe_datinv), cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellz.setColspan(7);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("", cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setColspan(3);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                zagtable1.setOffset(-10);
                document.add(zagtable1);
            zagtable1 = getTable();
            
            // Same 5 + 3 + 1 + 3 layout as the totals row; the third figure of each group is
            // receipts minus issues before w_od, without the inventory figures.
            cellz = new Cell(new Phrase(hr.obradex.util.Fun.Convert("Stanje do " + w_od), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setColspan(5);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula - donos_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("", cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula - donos_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            zagtable1.setOffset(-15);
            document.add(zagtable1);
            

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads kolinv and vriinv from the first tzalihe_mp row matching company, warehouse code
     * w_sifskla, year w_godina and the trimmed article code from args[7]. No row sets both to 0;
     * an exception is printed and leaves the earlier values.
     */
    private void citaj_zalihe(String[] args) {
        try {

            PreparedStatement stmt_read;
            String sql = " "
                    + "select kolinv ,  "
                    + "   vriinv "
                    + "   from tzalihe_mp "
                    + " where poduzece  = ? "
                    + "   and siftrg    = " + w_sifskla + " "
                    + "   and godzal    = ? "
                    + "   and sifart    = ?"
                    + "";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, args[7].trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.tzalihe_kolinv = Fun.myGetDouble(rs, "kolinv");
                this.tzalihe_vriinv = Fun.myGetDouble(rs, "vriinv");
            } else {
                this.tzalihe_kolinv = 0.0;
                this.tzalihe_vriinv = 0.0;
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Sets w_nazart to the trimmed article name, or a fixed text when no row matches; on an
     * exception the previous name stays.
     */
    private void citaj_artikal(int w_sifart) {
        try {

            PreparedStatement stmt_read;
            String sql = "select nazart from tartikli where poduzece  = ?"
                    + "   and sifart    = " + w_sifart;

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazart = Fun.myGetString(rs, "nazart").trim();
            } else {
                w_nazart = "Artikal ne postoji !";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Selects several columns of the transaction type but uses only dalicije. It returns 3 both
     * when no type matches (after a debug message with the SQL) and when the query throws.
     */
    private int ctrl_sifprom(int sifprom) {
            
    int result = 0;
        try {
            PreparedStatement stmt_read;
            String sql = " select "
                    + " poduzece , "
                    + " sifprom  , "
                    + " nazprom  , "
                    + " oznaka   , "
                    + " dalicije , "
                    + " zalumin  , "
                    + " vpcije   , "
                    + " avans    , "
                    + " indik_sk   "
                    + " from tvrprom "
                    + "where "
                    + "      poduzece = ? "
                    + " and sifprom  = " + sifprom + " ";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                result = Fun.myGetInt(rs, "dalicije");
                rs.close();
                stmt_read.close();
                return result;
            } else {
                Fun.MyDebug("eror kod vrste prometa !!!"+sql);
                rs.close();
                stmt_read.close();
                return 3;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return 3;
    }

    /**
     * Reads komentar from the first matching tprigla_vp row and upper-cases it. Without the text
     * LOT the result is empty; otherwise every LOT is removed, the rest trimmed and then all dots
     * removed. For example Lot 12.5 becomes 125. No row or an error also returns the empty string.
     */
    private String citaj_lot(int bropri, int godpri, int sifskla) {
            
    String result = "";
    
        try {
            PreparedStatement stmt_read;
            String sql = " select "
                    + "komentar  "
                    + " from tprigla_vp where "
                    + "      poduzece = ? "
                    + " and bropri  = " + bropri + " "
                    + " and godpri   = " + godpri + " "
                    + " and sifskla  = " + sifskla  + "";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                result = Fun.myGetString(rs, "komentar");
                rs.close();
                stmt_read.close();
                result = result.toUpperCase();
                if (result.indexOf("LOT")>-1) {
                    result = result.replace("LOT", "").trim();
                    result = result.replace(".", "");
                } else {
                    result = "";
                }
            } 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;
    }
}
