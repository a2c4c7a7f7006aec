/*
 * Builds one offer document as a PDF from database rows and then hands the file to an external
 * runner. The constructor reads ten positional arguments and configuration options, opens a JDBC
 * connection, reads option flags, chooses the output path and opens an iText document. Report0
 * then writes the item table and the totals, and PageHead writes the header block at the start and
 * again after each page break. Most state lives in instance fields: the citaj_* lookups overwrite
 * shared partner and name fields that later steps read, so the order of calls matters. An optional
 * payment-barcode PDF is written separately and combined with the offer after the main document is
 * closed.
 */
package hr.obradex.mpvp.vp04p01;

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
import hr.obradex.util.FunFile;
import hr.obradex.util.FunPDF_2;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * All the work runs from the constructor; main only creates an instance. Methods pass results
 * through fields rather than return values. The lookups need con, and the layout methods need
 * document and writer, all of which the constructor sets before it calls Report0.
 */
public class Vp04p01_33  {

    Document document = null;

    PdfWriter writer;

    public String databaseDirectory = "";

    public String sNameOfPdf = "";

    public String acrobatpath = "";

    public String pdfDirectory = "";

    public String dbDriver = "";

    public String dbUrl = "";

    public String dbUser = "";

    public String dbPassword = "";

    public String fontpath = "";

    public String fontpathb = "";

    public String potpisfontpath = "";

    public String logoFile = "";

    public String logoX = "";

    public String logoY = "";

    public String logoposX = "";

    public String logoposY = "";

    public String logoOfset = "";

    public float F_logoOfset;

    /**
     * Set from the IME_PDF check in the constructor. A nonzero value keeps the fixed file name
     * built from pdfDirectory, naziv_cjenika and the offer number. Zero, which is also the result
     * of any read or parse failure, switches to a unique temporary file in pdfDirectory.
     */
    int PDF_IME = 0;

    public Connection con;

    /**
     * Used as the prefix of the fixed PDF name and of the temporary file name. File.createTempFile
     * needs a prefix of at least three characters.
     */
    public String naziv_cjenika = "Ponuda";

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

    public int w_tipiz = 0;

    public String w1_nazpart1 = "";

    public String w1_nazpart2 = "";

    public String w1_ulpart = "";

    public String w1_opcina = "";

    public String w1_zirorac = "";

    public String w1_pdv = "";

    public int w1_tipira = 0;

    public String w_nazpart1 = "";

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

    /**
     * These are boxed copies of the current item's values, set while its row is formatted and
     * passed to DecimalFormat.format. The k_ primitives below hold the same numbers for the
     * arithmetic.
     */
    public Double w_kolicina = new Double(0.);

    public Double w_vpcije = new Double(0.);

    public Double w_vpvrije = new Double(0.);

    public Double w_rabvrije = new Double(0.);

    public Double w_porez = new Double(0.);

    public Double w_porvrije = new Double(0.);

    public Double w_zanaplatu = new Double(0.);

    public Double w_zavtro1 = new Double(0.);

    public Double w_zavtro2 = new Double(0.);

    public Double w_zavtro3 = new Double(0.);

    /**
     * These are the per-item values of the row being printed. They are zeroed at the end of each
     * loop pass, so a value that fails to read in one row starts from zero instead of from the
     * previous row's number.
     */
    public double k_kolicina = 0.;

    public double k_vpcije = 0.;

    public double k_vpvrije = 0.;

    public double k_rabvrije = 0.;

    public double k_porez = 0.;

    public double k_porvrije = 0.;

    public double k_zanaplatu = 0.;

    /**
     * Running totals over the items whose ambalaza is R, r or U. Other items are printed but are
     * not added to these totals.
     */
    public double k1_kolicina = 0.;

    public double k1_vpcije = 0.;

    public double k1_vpvrije = 0.;

    public double k1_rabvrije = 0.;

    public double k1_porez = 0.;

    public double k1_porvrije = 0.;

    public double k1_zanaplatu = 0.;
    
    /**
     * Sum of the net amount (amount minus discount) of the summed items whose tax rate is zero.
     */
    public double k1_osnovica0 = 0.;

    /**
     * Sum of the net amount of the summed items whose tax rate is nonzero, whatever that rate is.
     */
    public double k1_osnovica22 = 0.;

    /**
     * Sum of pet times quantity over the summed items. For example, pet 0.10 on a quantity of 12
     * adds 1.20. When the sum is nonzero it gets its own totals line and is added to the payable
     * amount.
     */
    public double k1_pet = 0.;
    
    public double k_zavtro = 0.;

    public double k_zavtro1 = 0.;

    public double k_zavtro2 = 0.;

    public double k_zavtro3 = 0.;

    /**
     * These texts come from the traccfg row for this company and warehouse. w_prije is printed
     * before the item table on each header, w_poslije after the totals, and w_zag in every page
     * footer; each is printed only when its flag below is 1.
     */
    public String w_prije = "";

    public String w_poslije = "";

    public String w_zag = "";

    /**
     * Header text from tracgla. PageHead prints it in place of the logo image when w_daliglava is
     * 1.
     */
    public String w_glava = "";

    public int w_daliglava = 0;

    public int w_daliprije = 0;

    public int w_daliposlije = 0;

    public int w_dalizag = 0;

    /**
     * Taken from the status column of the first tchk row. A value of 1 prints the totals block and
     * makes k1_zanaplatu be recomputed from the tax rows.
     */
    public int w_daliukupno = 0;

    public int w_dalizirorac = 0;

    /**
     * From the eighth tchk row. A value of 1 lets PageHead print the offer's komentar text in a
     * grey box when that text is not blank.
     */
    public int w_dali_komentar = 0;

    /**
     * From the ninth tchk row. A value of 1 prints w_poslije after the totals block.
     */
    public int w_dali_komentar_kraj = 0;

    /**
     * From the second tchk row. A value of 1 prints the OIB line directly under the partner name;
     * a value of 0 prints it after the address lines.
     */
    public int Pdv_broj_na2 = 0;

    /**
     * From the eleventh tchk row. A value of 1 allows the extra block for the sifpart partner when
     * that partner differs from vlapart.
     */
    public int dali_pm = 0;

    public String k_ozrab = "";

    public String k_oztros1 = "";

    public String k_oztros2 = "";

    public String k_oztros3 = "";

    public String w_naziv_dokumenta = "PONUDA";

    /**
     * PageHead overwrites this with vlapart, a dash and brojizd. For example, partner 120 and
     * number 57 give "120-57".
     */
    public String w_pozivnabroj = "partner-ra\u010dN";

    /**
     * Article code that marks comment lines. Those rows print only their name, in the 12-point
     * bold font, with blank number, code and amount cells. If the ART_KOMENTAR check cannot be
     * parsed the value stays 0, so an article with code 0 is then treated as a comment line.
     */
    public int w_art_komentar = 0;

    public int wbrojac = 0;

    public int ppppp = 0;

    /**
     * Shared loop counter. Both getPorezi and the tax summary loop in Report0 use it instead of a
     * local variable.
     */
    public int i = 0;

    public double pom_calc = 0.;

    /**
     * From the twelfth tchk row. A value of 1 swaps the sides of the header: the date block goes
     * to the left and the partner block to the right.
     */
    public int w_desni_prozor = 0;

    /**
     * Extra offset from the POMAK_JPG check. It is added to the logo offset for the first date
     * table and moves the whole header block down.
     */
    public int pomak_jpg = 0;

    /**
     * Default text for the signature line. citaj_potpis replaces it when tkomentar has a matching
     * row.
     */
    public String tractxt_potpis = "        Sastavop                                                                                             Direktor ";

    public String Vp04p01_1_napomena = " ";

    public int w_dali_iban = 0;

    int dali_graf_oper = 0;

    int dali_graf_pecat = 0;

    public String w_opis_3d = "";

    public int DALI_BC3D = 0;

    /**
     * Partner code (vlapart) of the offer. It is set from every item row and from the header row,
     * used as the payer in the barcode text, and passed at index 10 to Fun.run.
     */
    public String iosi_sifpart = "";

    /**
     * Account of the issuing company. PageHead captures it before the later partner lookups
     * overwrite w_zirorac, and the barcode uses it as the recipient account.
     */
    public String s_ziro_gla = "";
    
    /**
     * Raw datizd text of the header row, in the year-month-day layout that the substring calls
     * assume. It stays empty until PageHead has read a header row, and Report0's totals block
     * needs it to build the date for Iznosi.
     */
    public String ddd_datpri="";
    
    /**
     * Assigned in the constructor from the CHAR_SIFRA check of Kljuc_001. A value of 1 prints the
     * sifartc column, left aligned, as the item code instead of sifart.
     */
    public static int w_kljuc001_char_sifra = 0;

    /**
     * Assigned from the STAMPATI_BC check. A value of 1 looks up each item's barcode and puts it
     * in front of the name when it is longer than six characters.
     */
    public static int w_STAMPATI_BC = 0;
    
    /**
     * Starts at 1 and is set by citaj_obracpp from the dalipdv column. A value of 0 prints the VAT
     * total as zero, which also keeps VAT out of the payable amount.
     */
    public int w_dalipdv = 1;

    /**
     * Becomes true once PageHead has taken the header row from rs1, and is never reset.
     */
    private boolean w_glava_procitana = false;
    /**
     * Runs the whole job. args[0] to args[9] fill w_poduzece through w_tipizda in field order, so
     * fewer than ten elements throw before any work is done. args[8] is also used in the file
     * names, the title and the barcode file names.
     */
    public Vp04p01_33(String[] args) {

        Fun.MyDebug("Vp04p01_33");

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifskla = args[7];
        w_brojizd = args[8];
        w_tipizda = args[9];

        try {
        	// A failure here is only printed; the option lookups below still run.
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        this.dbUser = IniXml.opcije.get("dbUser", "N/A");
        this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        this.fontpath = IniXml.opcije.get("fontpath", "N/A");
        this.fontpathb = IniXml.opcije.get("fontpathb", "N/A");
        this.potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        try {

            // If loading the driver or connecting fails, the error is printed and construction
            // continues with con null. Every later lookup then fails inside its own catch and
            // leaves its default.
            String databaseDriverName = this.dbDriver;

            System.out.println(databaseDriverName);
            // Step 1. Load the JDBC Driver
            Class.forName(databaseDriverName).newInstance();

            // Step 2. Establish a connection
            con = DriverManager.getConnection(this.dbUrl, this.dbUser,
                    this.dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        try {
        	// Each flag here is parsed from a check value. A missing row, an empty value or a
        	// non-number lands in the catch and gives 0.
        	this.PDF_IME = Integer.parseInt(Fun.GetCheck(this.con,this.w_poduzece,"Vp04p01","IME_PDF").trim());
        } catch (Exception sqle) {
        	this.PDF_IME = 0;
        }
        try {
        	this.w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(this.con,this.w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
        } catch (Exception ep) {
        	this.w_kljuc001_char_sifra = 0;
        }
        try {
        	this.w_STAMPATI_BC = Integer.parseInt(Fun.GetCheck(this.con,this.w_poduzece,"Vp04p01","STAMPATI_BC").trim());
        } catch (Exception ep) {
        	this.w_STAMPATI_BC = 0;
        }
        
    	// Fixed name: pdfDirectory is joined with no separator, so it must end with one. For
    	// example, "out/" and number " 57 " give "out/Ponuda-57.pdf".
    	this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika+"-"+args[8].trim()+".pdf";
        File pdffile3 = new File(this.pdfDirectory);
        File pdffile1 = new File(this.naziv_cjenika);
        try {
        	// A nonzero PDF_IME keeps the fixed name. Zero creates a uniquely named file in
        	// pdfDirectory with the naziv_cjenika prefix and uses its canonical path. If creation
        	// fails, the fixed name remains.
        	if (this.PDF_IME != 0){
        		
        	} else {
                pdffile1 = File.createTempFile(this.naziv_cjenika, ".pdf",
                        pdffile3);
                this.sNameOfPdf = pdffile1.getCanonicalPath();
        	}
        	
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // end of catch

        try {
        	// Uses this class's GetCheck, which returns an empty string when no row exists. The
        	// parse then fails and DALI_BC3D stays 0.
        	this.DALI_BC3D = Integer.parseInt(GetCheck(this.w_poduzece,
                    "Vp04p01", "DALI_BC3D").trim());
        } catch (Exception e) {
        }
        // The option values are only defaults. citaj_logo replaces all six with the tlogo row for
        // this company and warehouse when such a row exists.
        this.logoFile = IniXml.opcije.get("logoFile", "N/A");
        this.logoX = IniXml.opcije.get("logoX", "N/A");
        this.logoY = IniXml.opcije.get("logoY", "N/A");
        this.logoposX = IniXml.opcije.get("logoposX", "N/A");
        this.logoposY = IniXml.opcije.get("logoposY", "N/A");
        this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        this.citaj_logo();
        // Parsed after citaj_logo so that the table value wins. A value that is not a number, such
        // as the N/A default when neither source sets it, throws NumberFormatException out of the
        // constructor; main catches and prints it.
        this.F_logoOfset = Float.parseFloat(this.logoOfset);

        // Flag 4 of Mp08p01_1. A value of 1 makes citaj_partnera read the iban column instead of
        // zirorac, and PageHead labels the account line IBAN.
        this.w_dali_iban = Fun
                .GetChk(this.con, this.w_poduzece, "Mp08p01_1", 4);

        // Flags 1 and 2 of the Vp03p01_6.potpis setting. They decide whether the operator
        // signature image and the stamp image are drawn under the signature line.
        this.dali_graf_oper = Fun.GetChk(this.con, this.w_poduzece,
                "Vp03p01_6.potpis", 1);
        this.dali_graf_pecat = Fun.GetChk(this.con, this.w_poduzece,
                "Vp03p01_6.potpis", 2);

        try {

            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            this.document = new Document(PageSize.A4, 26, 26, 25, 25);
            this.writer = PdfWriter.getInstance(this.document,
                    new FileOutputStream(this.sNameOfPdf));
            // The page events are registered before document.open, because onOpenDocument fires on
            // open and creates the footer font and template.
            MyPageEvents events = new MyPageEvents();
            this.writer.setPageEvent(events);

            this.document.addAuthor("Example Soft d.o.o.");
            this.document.addCreator("Mp/Vp.java ver. 1.04 Vp04p01_33");
            this.document.addSubject(Fun.Convert("Ponuda"));
            this.document.open();

            // Report0 adds all the content, so it must run between open and close.
            this.Report0(args);

            this.document.close();
            
            // Report0 has already written BCpdf<number>.pdf. FunPDF_2 combines it with the
            // finished offer into PonudaBC<number>.pdf, and that file is then copied over
            // sNameOfPdf. This must follow document.close(), because the offer file is complete
            // only then.
            if (this.DALI_BC3D == 1) {
                String w_ime = this.pdfDirectory + "\\BCpdf"
                        + args[8].trim() + ".pdf";
                String w_ime_dest = this.pdfDirectory + "\\PonudaBC"
                        + args[8].trim() + ".pdf";
                FunPDF_2.dodaj_preko_zadnje(w_ime_dest, this.sNameOfPdf, w_ime);
                FunFile.copy(w_ime_dest, this.sNameOfPdf);
            }
            // The connection is closed only after Report0 and the barcode step, since both read
            // from it.
            try {
                this.con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Arguments for Fun.run: index 0 holds the PDF path and index 10 the offer's partner
            // code. The other sixteen entries stay empty.
            String[] ppp = { "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "" };
            
            if (this.sNameOfPdf.compareTo("0") != 0) {
                ppp[10] = this.iosi_sifpart;
            }
            ppp[0] = this.sNameOfPdf;
            Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the document body. It reads the tchk flags, the title and offsets, and the header and
     * footer texts, then runs the item query twice: rs for the items and rs1 for the header. Each
     * item is printed as its own table row, and qualifying items are added to the totals. After
     * that come the totals, the closing texts, the signature images and, optionally, the barcode
     * PDF. Any exception ends the report at the outer catch, keeping whatever content was already
     * added.
     */
    private void Report0(String[] args) {
        try {
        	
            // read_chk must run first, because the flags it sets steer the header, the totals and
            // the closing texts.
            read_chk();
            int pomak_strane = 0;
            try {
                // NASLOV and ART_KOMENTAR share one try block. If ART_KOMENTAR is not a number,
                // the catch also resets the title to PONUDA, and w_art_komentar stays 0.
                this.w_naziv_dokumenta = GetCheck(w_poduzece, "Vp04p01",
                        "NASLOV").trim();
                this.w_art_komentar = Integer.parseInt(GetCheck(w_poduzece,
                        "Vp04p01", "ART_KOMENTAR").trim());
                System.out.println("w_naziv_dokumenta = "
                        + this.w_naziv_dokumenta);

                // A blank NASLOV value falls back to PONUDA.
                if (this.w_naziv_dokumenta.trim().compareTo("") == 0)
                    this.w_naziv_dokumenta = "PONUDA";
            } catch (Exception sqle) {
                this.w_naziv_dokumenta = "PONUDA";
            }

            try {
                // A missing or non-numeric POMAK_JPG gives 0, so no extra header offset is
                // applied.
                this.pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,
                        "Vp04p01", "POMAK_JPG").trim());
            } catch (Exception sqle) {
                this.pomak_jpg = 0;
            }

            try {

                // The three texts are read before the three flags. If a flag is not a number, that
                // flag and the ones after it keep their defaults of 0, and the error is printed.
                ResultSet rs = FunRacun.citaj_traccfg(this.con, Integer
                        .parseInt(this.w_poduzece), Integer
                        .parseInt(this.w_skladiste));
                if (rs.next()) {
                    this.w_prije = rs.getString("prije".trim());
                    this.w_poslije = rs.getString("poslije".trim());
                    this.w_zag = rs.getString("zag".trim());
                    this.w_daliprije = Integer.parseInt(rs.getString(
                            "daliprije".trim()));
                    this.w_daliposlije = Integer.parseInt(rs.getString(
                            "daliposlije".trim()));
                    this.w_dalizag = Integer.parseInt(rs.getString("dalizag"
                            .trim()));
                }
                rs.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } 

            try {
                // Reads the header text and its flag for this company and warehouse. Without a
                // row, w_daliglava stays 0 and the logo image is used.
                String sql = "select *    from "
                        + "tracgla  " + "where poduzece = ?"
                        + " and   oj       = ?";

                PreparedStatement stmt_read = this.con.prepareStatement(sql);
                stmt_read.setString(1, this.w_poduzece.trim());
                stmt_read.setString(2, this.w_skladiste.trim());

                ResultSet rs = stmt_read.executeQuery();

                if (rs.next()) {
                    this.w_daliglava = Integer.parseInt(rs.getString(
                            "daliglava".trim()));
                    this.w_glava = rs.getString("glava");
                }
                rs.close();
                stmt_read.close(); 
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } 
            // Both fonts are loaded from configured files with Cp1250 encoding and are embedded.
            // cour10b and cour12b are both 12-point bold.
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250",
                    true);

            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimesb, 12, Font.BOLD);
            Font cour12b = new Font(wtimesb, 12, Font.BOLD);

            // Per-rate accumulator: the row index is the tax rate, column 2 collects the net base
            // and column 3 the item VAT.
            Object[][] porezi = getPorezi();

            String w_filter = " ";

            w_filter = " and   t1.brojizd     = ?";

            // Joins the offer header (t1), its lines (t2) and the article master (t3) for one
            // company, warehouse, year and number. Lines with zero quantity are dropped, and the
            // rows are ordered by line number brstaiz. Every row repeats the header columns, which
            // is why PageHead can take its header data from the first row.
            String sql = "select                 t1.poduzece   ,        "
                    + "         t1.brojizd    ,               t1.godizd     ,               t1.datizd ,         "
                    + "  t1.sifpart    ,                    t1.vlapart ,    "
                    + "            t1.sifprom    ,                    t1.datfak ,         "
                    + "         t1.brojfak    ,                    t1.sifskla ,        "
                    + " t1.statusdo   ,                    t1.obracpp    ,         "
                    + "  t1.tippart    ,                    t1.siftipk    ,         "
                    + "       t1.rabgla ,               t1.tipizda    ,          "
                    + "      t1.punidat    ,               t1.sysdat ,           "
                    + "    t1.datobr ,               t1.kamion ,                   "
                    + "     t1.autom ,                    t1.rokdvo ,              "
                    + "      t1.nacotp ,               t1.izdat ,                  "
                    + "       t1.komentar   ,               t1.sifval ,           "
                    + "   t1.siftrg ,               t1.bropri ,                       "
                    + "   t1.broobr ,               t2.brstaiz    ,                 "
                    + "   t2.sifart ,               t2.kolizl ,                       "
                    + "   t2.vpmarz ,               t2.vpcije ,                       "
                    + "   t2.vtroizvo   ,               t2.vporez1    ,          "
                    + "      t2.vporez2    ,               t2.vporez3    ,          "
                    + "      t2.stopapos   ,               t2.stopafix   ,          "
                    + "      t2.sifpor ,               t2.vrabat ,                   "
                    + "   t2.rabsta     ,               t2.nazart     ,             "
                    + "       t2.jm ,                   t2.broobr ,                   "
                    + "   t2.tip ,                     t2.pet ,                  "
                    + "    t3.sifartc    ,                    t3.ambalaza      "
                    + " from "
                    + "tpredgla_vp t1 ,"
                    + "tpredsta_vp t2 , " + "tartikli t3 where "
                    + "t1.poduzece    = ?"
                    + " and   t2.poduzece    = ?"
                    + " and   t3.poduzece    = ?"
                    + " and   t1.sifskla     = ?"
                    + " and   t2.sifskla     = ?"
                    + " and   t2.kolizl <> 0  " + " and   t1.godizd      = ?"
                    + " and   t2.godizd      = ?"
                    + " and   t1.brojizd     = t2.brojizd "
                    + " and   t2.sifart      = t3.sifart  "
                    + w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";

            System.out.println(sql);

            // The same query is prepared and run twice. rs walks the items while rs1 stays on the
            // first row for PageHead; sharing one cursor would make the header read consume the
            // first item.
            PreparedStatement stmt = this.con.prepareStatement(sql);
            PreparedStatement stmt1 = this.con.prepareStatement(sql);

            // The order matches the placeholders: three company codes, two warehouse codes, two
            // years and the number. The year is passed without trimming.
            String[] parametri = { w_poduzece.trim(), w_poduzece.trim(),
                    w_poduzece.trim(), w_sifskla.trim(), w_sifskla.trim(),
                    w_godina, w_godina, w_brojizd.trim() };
            for (int p = 0; p < parametri.length; p++) {
                stmt.setString(p + 1, parametri[p]);
                stmt1.setString(p + 1, parametri[p]);
            }

            ResultSet rs = stmt.executeQuery();
            ResultSet rs1 = stmt1.executeQuery();

            // The first header is written before any item, and it reads the header row from rs1.
            this.PageHead(args, rs1);

            // Quantities show three decimals with grouping; prices, amounts and discounts show two
            // decimals.
            DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
            DecimalFormat f_cjena = new DecimalFormat("#0.00");
            DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
            DecimalFormat f_rabat = new DecimalFormat("####0.00");
            DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

            // Each item is added as its own 11-column table, rebuilt for every row. This lets
            // fitsPage test one row at a time and move it to a new page under a repeated header.
            Table datatable = this.getTable();
            Cell cell = new Cell(new Phrase(" ", cour10));

            int w_broj_stavke = 0;

            while (rs.next()) {

                // Every row of one offer carries the same vlapart, so the last assignment leaves
                // the offer's partner.
                this.iosi_sifpart = Fun.myGetString(rs, "vlapart");
                
                datatable = this.getTable();
                w_broj_stavke++;
                // sifart must parse as an integer. A non-numeric code throws and ends the report
                // at the outer catch.
                int ppp = Integer.parseInt(rs.getString("sifart".trim()));
                
                // The row counter also advances on comment rows, which show a blank instead. For
                // example, an item, a comment and an item are numbered 1, blank, 3.
                try {
                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(new Phrase("" + w_broj_stavke,
                                cour8));
                    }
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase(" ", cour8));
                } 
                
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                
                try {
                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(new Phrase(rs.getString(
                                "sifart".trim()).trim(), cour8));
                    }
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
                } 
                
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                
                // With character codes on, this replaces the cell built above, including the blank
                // cell of a comment row, with the sifartc value aligned left.
                if (this.w_kljuc001_char_sifra == 1){
                	cell = new Cell(new Phrase(rs.getString("sifartc".trim()).trim(), cour8));
                	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                }
                datatable.addCell(cell);

                String bar = "";
                // The barcode is fetched only when STAMPATI_BC is 1, which saves a query per row
                // otherwise.
                if (this.w_STAMPATI_BC == 1) {
                	bar = GetBarcode(rs.getInt("sifart"));
                	bar = bar.trim();
                
                }  
                try {
                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase(rs
                                .getString("nazart".trim()).trim(), cour10b));
                    } else {
                        cell = new Cell(new Phrase(rs
                                .getString("nazart".trim()).trim(), cour8));
                    }
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("Nema jm !!", cour8));
                } 

                // A barcode longer than six characters replaces the name cell with the barcode, a
                // space and the name in the 8-point font. This also applies to comment rows, which
                // then lose the bold font.
                if (this.w_STAMPATI_BC == 1){
                	if (bar.trim().length() > 6) {
                		cell = new Cell(new Phrase (""+bar.trim()+" "+rs.getString(
                                "nazart".trim()).trim(), cour8));
                	}	
                }
                
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                
                datatable.addCell(cell);

                try {
                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(new Phrase(rs.getString("jm")
                                .trim(), cour8));
                    }
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("Nema jm !!", cour8));
                } 

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                try {
                    // The quantity is kept both boxed, for formatting, and primitive, for the
                    // amount calculation below.
                    this.w_kolicina = new Double(rs.getDouble("kolizl"));
                    this.k_kolicina = rs.getDouble("kolizl");
                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(new Phrase(f_kolicina
                                .format(this.w_kolicina), cour8));
                    }
                } catch (Exception sqle) {
                    this.w_kolicina = new Double(0.);
                    cell = new Cell(new Phrase(" ", cour8));
                } 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                try {
                    this.w_vpcije = new Double(rs.getDouble("vpcije"));
                    this.k_vpcije = rs.getDouble("vpcije");
                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(
                                new Phrase(f_iznos.format(this.w_vpcije),
                                        cour8));
                    }
                } catch (Exception sqle) {
                    cell = new Cell(new Phrase("??????", cour10));
                } 

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                double pom = 0.;
                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(0);
                
                // The line amount is quantity times price, rounded half up to two decimals. For
                // example, 3 × 2.25 gives 6.75. The rounding works on the exact binary value of
                // the double product.
                pom = this.k_kolicina * this.k_vpcije;

                a = new BigDecimal(pom);
                b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
                this.k_vpvrije = b.doubleValue();
                this.w_vpvrije = new Double(b.doubleValue());
                try {

                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(
                                new Phrase(f_iznos.format(this.w_vpvrije),
                                        cour8));
                    }
                } catch (Exception sqle) {
                    this.w_kolicina = new Double(0.);
                    cell = new Cell(new Phrase(" ", cour8));
                } 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                try {

                    // The discount cell shows the percent and then the amount, for example "10.00%
                    // 2.00". The amount is read from vrabat and is not computed from the percent.
                    Double w_rabposto = new Double(rs.getDouble("rabsta"));

                    this.w_rabvrije = new Double(rs.getDouble("vrabat"));

                    this.k_rabvrije = rs.getDouble("vrabat");

                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(new Phrase(f_rabatposto
                                .format(w_rabposto)
                                + "% " + f_rabat.format(this.w_rabvrije),
                                cour8));
                    }
                } catch (Exception sqle) {
                    this.w_rabvrije = new Double(0.);
                    this.k_rabvrije = 0.;
                    cell = new Cell(new Phrase(" ", cour8));
                } 

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                try {
                    // Net unit price is the price minus the price × percent / 100 rounded to two
                    // decimals. For example, 10.00 at 15% gives 10.00 − 1.50 = 8.50. The tax rate
                    // is also read here; on failure it becomes 0, and the item then counts toward
                    // the zero-rate base.
                    double p_rabposto = rs.getDouble("rabsta");
                    double neto_cije = this.k_vpcije
                            - Fun.round(this.k_vpcije * p_rabposto / 100.0, 2);

                    this.w_porez = new Double(rs.getDouble("stopapos"));

                    this.k_porez = rs.getDouble("stopapos");

                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(new Phrase(f_iznos
                                .format(neto_cije), cour8));
                    }
                } catch (Exception sqle) {
                    this.w_porez = new Double(0.);
                    this.k_porez = 0.;
                    cell = new Cell(new Phrase(" ", cour8));
                } 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                try {

                    // The item's VAT amount is taken as stored in vporez1 and is not recomputed
                    // from the rate.
                    this.w_porvrije = new Double(rs.getDouble("vporez1"));

                    this.k_porvrije = rs.getDouble("vporez1");
                    if (ppp == this.w_art_komentar) {
                        cell = new Cell(new Phrase("", cour8));
                    } else {
                        cell = new Cell(new Phrase(f_iznos
                                .format(this.w_porvrije), cour8));
                    }
                } catch (Exception sqle) {
                    this.w_porvrije = new Double(0.);
                    this.k_porvrije = 0.;
                    cell = new Cell(new Phrase(" ", cour10));
                } 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // Line payable equals amount minus discount plus VAT. For example, 20.00 − 2.00 +
                // 4.50 gives 22.50.
                this.k_zanaplatu = this.k_vpvrije - this.k_rabvrije
                        + this.k_porvrije;

                this.w_zanaplatu = new Double(this.k_zanaplatu);
                
                if (ppp == this.w_art_komentar) {
                    cell = new Cell(new Phrase("", cour8));
                } else {
                    cell = new Cell(new Phrase(f_iznos
                            .format(this.k_zanaplatu), cour8));
                }

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // A page break reprints the whole header via PageHead, which repeats it from the
                // row of rs1 read on the first call.
                if (!this.writer.fitsPage(datatable)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                // The negative offset pulls each row up against the previous one, so the one-row
                // tables read as a single table.
                datatable.setOffset(-10);
                this.document.add(datatable);
                // Only rows whose ambalaza is R, r or U reach the totals and the per-rate table. A
                // null ambalaza throws and ends the report at the outer catch.
                if (rs.getString("ambalaza".trim())
                        .compareTo("R") == 0
                        || rs.getString("ambalaza".trim())
                                .compareTo("r") == 0
                        || rs.getString("ambalaza".trim())
                                .compareTo("U") == 0) {

                    this.k1_kolicina += this.k_kolicina;
                    this.k1_vpcije += this.k_vpcije;

                    this.k1_vpvrije += this.k_vpvrije;
                    this.k1_rabvrije += this.k_rabvrije;
                    this.k1_porez += this.k_porez;
                    this.k1_porvrije += this.k_porvrije;
                    this.k1_zanaplatu += this.k_zanaplatu;                    
                    this.k1_pet += rs.getDouble("pet") * this.k_kolicina;

                    // The net base goes to the zero-rate sum or to the combined nonzero-rate sum
                    // according to the item's rate.
                    if (this.k_porez == 0) {
                        this.k1_osnovica0 += this.k_vpvrije - this.k_rabvrije;
                    } else {
                        this.k1_osnovica22 += this.k_vpvrije - this.k_rabvrije;
                    }

                    // The item's tax code, read by name from the sifpor column.
                    this.ppppp = rs.getInt("sifpor");

                    // The tax rate, read as an integer, selects the porezi row. For example, a 25%
                    // item adds its net to row 25's base and its vporez1 to row 25's VAT.
                    int index_porez = Fun.myGetInt(rs, "stopapos");

                    Fun.MyDebug(index_porez + "-"
                            + porezi[index_porez][2]);

                    this.pom_calc = ((Double) porezi[index_porez][2])
                            .doubleValue()
                            + (this.k_vpvrije - this.k_rabvrije);

                    porezi[index_porez][2] = new Double(
                            this.pom_calc);
                     
                    this.pom_calc = ((Double) porezi[index_porez][3])
                            .doubleValue() + this.k_porvrije;

                    porezi[index_porez][3] = new Double(
                            this.pom_calc);

                    
                } // end of if
                // These per-row values are cleared so that nothing carries into the next row.
                this.k_kolicina = 0.;
                this.k_vpcije = 0.;
                this.k_vpvrije = 0.;
                this.k_rabvrije = 0.;
                this.k_porez = 0.;
                this.k_porvrije = 0.;
                this.k_zanaplatu = 0.;
            }

            // A single bottom-bordered cell draws the rule that closes the item list.
            Table crta = this.getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-15);
            this.document.add(crta);

            // The totals block is printed only when the first tchk row's status is 1. Each line is
            // a three-column table that is checked with fitsPage, so a page break repeats the
            // header before it.
            if (this.w_daliukupno == 1) {
                datatable = this.getTableZaglavlje2();
                datatable.setOffset(-10);

                cell = new Cell(new Phrase("Ukupno:     ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(" ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_iznos.format(this.k1_vpvrije),
                        cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (!this.writer.fitsPage(datatable, pomak_strane)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(datatable);
                
                double s_osnovica = 0.;
                double s_porez = 0.;
                
                // The printed VAT is recomputed from each rate's rounded base rather than taken
                // from the stored item VAT. For example, a base of 80.00 at 25 and a base of 20.00
                // at 13 give s_osnovica 100.00 and s_porez 20.00 + 2.60 = 22.60.
                for (i = 0; i < 30; i++) {
                    double por_osn = Fun.round(
                            ((Double) porezi[i][2]).doubleValue(), 2);
                    double por_izn = Fun.round(por_osn * i / 100., 2);
                    if (por_osn != 0.0 || por_izn != 0.0) {
                        s_osnovica += por_osn;
                        s_porez += por_izn;
                    }

                }


                datatable = this.getTableZaglavlje2();
                datatable.setOffset(-10);

                // Discount total, shown with a minus sign in the middle column.
                cell = new Cell(new Phrase("Rabat:     ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase("-", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_iznos
                        .format(this.k1_rabvrije), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                if (!this.writer.fitsPage(datatable, pomak_strane)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(datatable);

                datatable = this.getTableZaglavlje2();
                datatable.setOffset(-10);

                // This base comes from the summed line amounts and discounts, k1_vpvrije −
                // k1_rabvrije, not from s_osnovica. For example, 120.00 − 20.00 gives 100.00.
                cell = new Cell(new Phrase("Osnovica:  ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(" ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_iznos.format(Fun.round(
                        this.k1_vpvrije - this.k1_rabvrije, 2)), cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                if (!this.writer.fitsPage(datatable, pomak_strane)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(datatable);

                

                datatable = this.getTableZaglavlje2();
                datatable.setOffset(-10);

                cell = new Cell(new Phrase("PDV:     ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase("+", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // When the tax computation type has dalipdv 0, the printed VAT is zero. Because
                // the payable amount is built later from s_porez, VAT is then also excluded from
                // it.
                if (w_dalipdv == 0){
                	s_porez = 0.;
                }
                cell = new Cell(new Phrase(f_iznos.format(s_porez),
                        cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                if (!this.writer.fitsPage(datatable, pomak_strane)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(datatable);

                // The fee line appears only when some summed item has a nonzero pet.
                if (this.k1_pet != 0.0) {
                	datatable = this.getTableZaglavlje2();
                	datatable.setOffset(-10);

                	cell = new Cell(new Phrase("Pov.Naknada:     ", cour10b));
                	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                	datatable.addCell(cell);

                	cell = new Cell(new Phrase("+", cour10b));
                	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                	datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_iznos.format(this.k1_pet),
                            cour10b));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    if (!this.writer.fitsPage(datatable, pomak_strane)) {
                        this.document.newPage();
                        this.PageHead(args, rs1);
                    }
                    this.document.add(datatable);
                } // end of if

                // An underline row, with a larger negative offset, above the final amount.
                datatable = this.getTableZaglavlje2();
                datatable.setOffset(-20);

                cell = new Cell(new Phrase(" ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase("", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase("_____________", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                if (!this.writer.fitsPage(datatable, pomak_strane)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(datatable);

                datatable = this.getTableZaglavlje2();
                datatable.setOffset(-10);

                cell = new Cell(new Phrase("Ukupno za platiti:     ", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase("=", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                // ddd_datpri is rearranged to day-month-year by position: the day is taken from
                // index 8 on, the month from indexes 5 to 6 and the year from 0 to 3. An empty
                // string throws here and ends the report.
                String ddd = this.ddd_datpri;
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5,7);
                String dyear = ddd.substring(0, 4);
                String d_dat = dday+"-"+dmonth+"-"+dyear;
                DecimalFormat f_iznos_x0 = new DecimalFormat("##0.00000");

                // Iznosi is given the printed payable amount (base + VAT + fee), and its currency
                // name and words come from that amount.
                this.k1_zanaplatu = s_osnovica + s_porez + this.k1_pet;
                Iznosi x_euro = new Iznosi(this.k1_zanaplatu, Fun.myTo_Date(d_dat));

                // The payable amount is followed directly, with no space, by the currency name
                // from Iznosi.
                cell = new Cell( new Phrase(
                        f_iznos.format(this.k1_zanaplatu)+x_euro.naziv_valute_original, cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                
                if (!this.writer.fitsPage(datatable, pomak_strane)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(datatable);
                
                // The amount in words goes in a single cell spanning all eleven header columns,
                // aligned right.
                datatable = this.getTableZaglavlje1();
                datatable.setOffset(0);
                cell = new Cell(new Phrase("Slovima : "+ x_euro.slovima, cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(11);
                datatable.addCell(cell);
                
                

                if (!this.writer.fitsPage(datatable, pomak_strane)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(datatable);


                
            }

            // The closing text from traccfg, printed with 25 extra points of space required for
            // fitsPage.
            if (this.w_dali_komentar_kraj == 1) {

                Table prije = this.getTableNaslov();
                cell = new Cell(new Phrase(this.w_poslije, cour10));
                prije.addCell(cell);
                prije.setOffset(-5);
                if (!this.writer.fitsPage(prije, pomak_strane + 25)) {
                    this.document.newPage();
                    this.PageHead(args, rs1);
                }
                this.document.add(prije);

            }

            // The note from tkomentar spans all seven columns. Without a row, the default single
            // space is printed.
            datatable = this.getTable1_1();
            this.citaj_napomenu();
            cell = new Cell(new Phrase(this.Vp04p01_1_napomena, cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            datatable.addCell(cell);
            if (!this.writer.fitsPage(datatable)) {
                this.document.newPage();
                this.PageHead(args, rs1);
            }
            datatable.setOffset(-5);
            this.document.add(datatable);

            // The signature text line gets 30 points of space above it. Its bottom edge anchors
            // the signature and stamp images.
            datatable = this.getTable1_1();
            this.citaj_potpis();
            cell = new Cell(new Phrase(this.tractxt_potpis, cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            datatable.addCell(cell);
            
            if (!this.writer.fitsPage(datatable)) {
                this.document.newPage();
                this.PageHead(args, rs1);
            }
            datatable.setOffset(30);
            this.document.add(datatable);

            // Both images are placed relative to 30 points below the bottom of the signature
            // table, read through writer.getTableBottom after the table has been added.
            if (this.dali_graf_oper == 1) {
                this.potpis_oper(args, this.writer.getTableBottom(datatable)
                        - 30);
            }
            if (this.dali_graf_pecat == 1) {
                this.pecat(args, this.writer.getTableBottom(datatable) - 30);
            }

            // The barcode text uses k1_zanaplatu (the summed row totals, or the printed payable
            // amount when the totals are printed) and is written to
            // BCpdf<number>.pdf for the constructor to overlay after close.
            if (this.DALI_BC3D == 1) {
                // pripremi_3d_bc
                String bc_txt = this.pripremi_3d_bc(this.k1_zanaplatu);
                // This name must match the one the constructor later merges, with the same
                // pdfDirectory prefix and args[8].
                String w_ime = this.pdfDirectory + "\\BCpdf"
                        + args[8].trim() + ".pdf";
                FunPDF_2.Kreiraj_doc(args, w_ime, bc_txt);

            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three-column totals row: a wide label, a narrow column for the sign (+, -, =) and the
     * amount. It has no borders and each call returns a new table.
     */
    private Table getTableZaglavlje2() throws BadElementException,
            DocumentException {

        Table datatable = new Table(3);

        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = { 94, 5, 20 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Eleven columns, matching the eleven cells that Report0 adds for every item row in the same
     * order.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(11);

        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = { 5, 9, 25, 8, 10, 10, 10, 14, 8, 10, 10 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Eight-column borderless table with a wide first column.
     */
    private Table getTable1() throws BadElementException, DocumentException {

        Table datatable = new Table(8);

        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = { 47, 10, 10, 10, 14, 8, 10, 10 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Seven-column table with padding 7. The note and the signature text each use a single cell
     * spanning all seven columns.
     */
    private Table getTable1_1() throws BadElementException, DocumentException {

        Table datatable = new Table(7);

        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = { 46, 10, 10, 10, 10, 10, 20 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Single full-width column. Its offset defaults to the logo offset, which only the
     * missing-header title in PageHead keeps; every other caller sets its own offset before adding
     * the table.
     */
    private Table getTableNaslov() throws BadElementException,
            DocumentException {

        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(this.F_logoOfset);
        float[] headerwidths = { 100 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Two columns in a 5:45 ratio at half the page width. Callers put an empty first cell as an
     * indent and the text in the second, and set the alignment from w_desni_prozor. The later
     * border width of 0 overrides the 0.1 set just before it.
     */
    private Table getTableNaslov7() throws BadElementException,
            DocumentException {

        Table datatable = new Table(2);

        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = { 5, 45 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(50); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * A single empty cell whose bottom border is drawn, used as a horizontal rule above and below
     * the column headers and after the items.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {

        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = { 100 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);

        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Eleven-column row with padding 7, used for the column header captions and for the
     * amount-in-words line.
     */
    private Table getTableZaglavlje1() throws BadElementException,
            DocumentException {

        Table datatable = new Table(11);

        datatable.setPadding(7);
        datatable.setSpacing(0);
        float[] headerwidths = { 7, 10, 25, 7, 10, 10, 10, 10, 10, 10, 10 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Label and value pairs at 40% of the page width. Callers align the table left or right to
     * form the date block.
     */
    private Table getTableDatumi() throws BadElementException,
            DocumentException {

        Table datatable = new Table(2);

        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = { 15, 25 };// percentage

        datatable.setWidths(headerwidths);
        datatable.setWidth(40); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Writes the top of a page: the logo or header text, the date, validity and reference block,
     * the partner block, the title, an optional comment box, optional lead text and the column
     * captions between two rules. It is called once before the items and again after every page
     * break Report0 detects, always with the same rs1.
     */
    private void PageHead(String[] args, ResultSet rs1) {
        try {

            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250",
                    true);

            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimesb, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimesb, 20, Font.BOLD);

            SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

            PdfContentByte cb = this.writer.getDirectContent();

            // These defaults stand when parsing fails. Parsing stops at the first bad value, so
            // that value and the ones after it keep their defaults.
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

            // The logo is drawn at absolute coordinates through the direct content and takes no
            // room in the text flow. The offset of the first date table makes that room instead.
            if (this.w_daliglava == 0) {
                Image jpeg = Image.getInstance(this.logoFile);
                jpeg.scaleToFit(a, b);
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
                        .scaledHeight(), x, y);
            } else {
                // With the text header, the logo image is not drawn at all, and the header text
                // takes up space in the flow.
                Table glava = this.getTableNaslov();
                Cell cellz = new Cell(new Phrase(this.w_glava, cour14b));
                glava.addCell(cellz);
                glava.setOffset(-5);
                this.document.add(glava);
            }

            Table tablenaslov = this.getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

            try {
                // On the first call this reads the header row. A later call (a page break) stays
                // on that row and repeats the header from it. If rs1 has no row, the else branch
                // prints a missing-offer title.
                if (this.w_glava_procitana || rs1.next()) {
                    this.w_glava_procitana = true;

                    // citaj_partnera overwrites the shared w_ fields, so the order matters. The
                    // own company is read first (w_poduzece used as a partner code) to keep its
                    // account, then sifpart, whose fields are copied to w1_, and then vlapart,
                    // whose fields stay in w_ for the partner block.
                    this.citaj_partnera(this.w_poduzece);

                    // The first date table is pushed down by the logo offset plus POMAK_JPG, so it
                    // starts below the logo.
                    float w_ofset_pom = this.F_logoOfset + this.pomak_jpg;

                    String w_zirorac_primatelja = this.w_zirorac;
                    // The payment reference is vlapart and brojizd joined by a dash, both taken
                    // from the header row.
                    this.w_pozivnabroj = rs1.getString("vlapart".trim())
                            .trim()
                            + "-" + rs1.getString("brojizd".trim()).trim();

                    this.citaj_partnera(rs1.getString("sifpart".trim()).trim());

                    this.w1_nazpart1 = this.w_nazpart1;
                    this.w1_nazpart2 = this.w_nazpart2;
                    this.w1_ulpart = this.w_ulpart;
                    this.w1_opcina = this.w_opcina;
                    this.w1_zirorac = this.w_zirorac;
                    this.w1_pdv = this.w_pdv;
                    this.w1_tipira = this.w_tipira;
                    this.iosi_sifpart = rs1.getString("vlapart").trim();

                    this.citaj_partnera(rs1.getString("vlapart".trim()).trim());
                    this.citaj_trgovinu();
                    this.citaj_vrprom(rs1.getString("sifprom".trim()).trim());
                    this.citaj_skladiste(rs1.getString("sifskla".trim()).trim());
                    this.citaj_obracpp(rs1.getString("obracpp".trim()).trim());

                    // The raw date text is saved in ddd_datpri for the totals block, and its parts
                    // feed the validity calculation below.
                    String ddd = rs1.getString("datizd");
                    String dday = ddd.substring(8);
                    String dmonth = ddd.substring(5, 7);
                    String dyear = ddd.substring(0, 4);

                    java.util.Date datizd = rs1.getDate("datizd");
                    this.ddd_datpri=ddd;
                    ddd = rs1.getString("datizd");
                    dday = ddd.substring(8);
                    dmonth = ddd.substring(5, 7);
                    dyear = ddd.substring(0, 4);

                    // The validity date is the issue date plus rokdvo days. For example, 30 days
                    // rolls correctly across a month end. A non-numeric rokdvo throws, skipping
                    // the rest of this block, but the lead text and the column captions below are
                    // still printed.
                    java.util.Calendar calendar = java.util.Calendar
                            .getInstance();
                    calendar.set(
                            Integer.parseInt(dyear),
                            Integer.parseInt(dmonth) - 1, Integer
                                    .parseInt(dday));
                    calendar.add(java.util.Calendar.DAY_OF_MONTH, Integer
                            .parseInt(rs1.getString("rokdvo")));
                    String datum_dvo = f_datum.format(calendar.getTime());

                    // The date block is aligned right by default and left when w_desni_prozor is
                    // 1.
                    int w_prozor = Element.ALIGN_RIGHT;
                    if (this.w_desni_prozor == 1) {
                        w_prozor = Element.ALIGN_LEFT;

                    }

                    Table table_datumi = this.getTableDatumi();
                    Cell cell = null;

                    cell = new Cell(new Phrase("Datum", cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table_datumi.addCell(cell);

                    cell = new Cell(new Phrase(Fun.FormatDate(datizd,
                            "dd.MM.yyyy"), cour12));

                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table_datumi.setOffset(w_ofset_pom);
                    table_datumi.addCell(cell);
                    table_datumi.setAlignment(w_prozor);
                    this.document.add(table_datumi);

                    table_datumi = this.getTableDatumi();
                    table_datumi.setOffset(-10);

                    cell = new Cell(new Phrase("Va\u017ei do", cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table_datumi.addCell(cell);

                    cell = new Cell(new Phrase(datum_dvo, cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table_datumi.addCell(cell);
                    table_datumi.setAlignment(w_prozor);
                    this.document.add(table_datumi);

                    table_datumi = this.getTableDatumi();
                    table_datumi.setOffset(-10);

                    cell = new Cell(new Phrase("Poziv na broj", cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table_datumi.addCell(cell);

                    cell = new Cell(new Phrase(this.w_pozivnabroj, cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table_datumi.addCell(cell);
                    table_datumi.setAlignment(w_prozor);
                    this.document.add(table_datumi);

                    // Saved for the barcode, since w_zirorac now holds the vlapart partner's
                    // account after the later lookups.
                    this.s_ziro_gla = w_zirorac_primatelja;

                    // The account line is printed only when the tenth tchk row enables it. Its
                    // label depends on whether IBAN mode is on.
                    if (this.w_dalizirorac == 1) {

                        table_datumi = this.getTableDatumi();
                        table_datumi.setOffset(-10);

                        if (this.w_dali_iban == 1) {
                            cell = new Cell(new Phrase("IBAN "
                                    + w_zirorac_primatelja, cour12));
                        } else {
                            cell = new Cell(new Phrase("\u017diro ra\u010dun "
                                    + w_zirorac_primatelja, cour12));
                        }

                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell.setColspan(2);
                        table_datumi.addCell(cell);
                        table_datumi.setAlignment(w_prozor);
                        this.document.add(table_datumi);
                    }
                    // The partner block takes the side opposite the date block.
                    w_prozor = Element.ALIGN_LEFT;
                    if (this.w_desni_prozor == 1) {
                        w_prozor = Element.ALIGN_RIGHT;

                    }
                    // partner start
                    Table tablenaslov7 = this.getTableNaslov7();
                    cellnaslov = new Cell(new Phrase(Fun.Convert(""), cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(this.w_nazpart1.trim(),
                            cour12));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setOffset(-50);
                    tablenaslov7.setAlignment(w_prozor);
                    this.document.add(tablenaslov7);

                    // The OIB line is placed here, directly under the name, only when Pdv_broj_na2
                    // is 1; the mirror case comes after the address lines.
                    if (this.Pdv_broj_na2 == 1) {
                        tablenaslov7 = this.getTableNaslov7();
                        tablenaslov7.setOffset(-10);
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setColspan(1);
                        tablenaslov7.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase("OIB: "
                                + (this.w_pdv).trim(), cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);
                    }

                    // The second name line is printed only when it is non-null and not blank.
                    if (this.w_nazpart2 != null && this.w_nazpart2.trim().compareTo("") != 0) {
                        tablenaslov7 = this.getTableNaslov7();
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setColspan(1);
                        tablenaslov7.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase(
                                this.w_nazpart2.trim(), cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setOffset(-10);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);

                    }

                    if (this.w_ulpart.compareTo("") != 0) {
                        tablenaslov7 = this.getTableNaslov7();
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setColspan(1);
                        tablenaslov7.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase(
                                this.w_ulpart.trim(), cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setOffset(-10);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);
                    }
                    // The place line joins the partner's sifmje code with the name that
                    // citaj_partnera looked up in tmjesto.
                    if (this.w_opcina.compareTo("") != 0) {
                        tablenaslov7 = this.getTableNaslov7();
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setColspan(1);
                        tablenaslov7.addCell(cellnaslov);
                        try {
                            cellnaslov = new Cell(new Phrase(this.w_opcina
                                    .trim()
                                    + " " + this.w_nazmje, cour12));
                        } catch (Exception ppp) {
                            cellnaslov = new Cell(new Phrase(" Nema opcnie ",
                                    cour12));
                        } 
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setOffset(-10);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);
                    }

                    // When Pdv_broj_na2 is 0, the OIB line closes the partner block after the
                    // address lines instead.
                    if (this.Pdv_broj_na2 == 0) {
                        tablenaslov7 = this.getTableNaslov7();
                        tablenaslov7.setOffset(-10);
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setColspan(1);
                        tablenaslov7.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase("OIB: "
                                + (this.w_pdv).trim(), cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);
                    }
                    Fun.MyDebug("----------"
                            + rs1.getString(("sifpart".trim())).trim()
                            + "-");
                    Fun.MyDebug("----------"
                            + rs1.getString(("vlapart".trim())).trim()
                            + "-");
                    Fun.MyDebug("----------" + this.dali_pm + "-");

                    // The branch block appears only when sifpart and vlapart differ as integers
                    // and the eleventh tchk flag is 1. It shows the sifpart partner's names saved
                    // in the w1_ fields, after an empty spacer row.
                    if ((rs1.getInt(("sifpart".trim()))) != (rs1
                            .getInt(("vlapart".trim())))
                            && (this.dali_pm == 1)) {

                        tablenaslov7 = this.getTableNaslov7();
                        tablenaslov7.setOffset(-10);
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setColspan(1);
                        tablenaslov7.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);

                        tablenaslov7 = this.getTableNaslov7();
                        tablenaslov7.setOffset(-10);
                        cellnaslov = new Cell(new Phrase("Poslovna jedinica :",
                                cour12));
                        cellnaslov.setColspan(2);
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);

                        tablenaslov7 = this.getTableNaslov7();
                        tablenaslov7.setOffset(-10);
                        cellnaslov = new Cell(new Phrase("", cour12));
                        cellnaslov.setColspan(1);
                        tablenaslov7.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase(this.w1_nazpart1
                                .trim(), cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setAlignment(w_prozor);
                        this.document.add(tablenaslov7);

                        if (this.w1_nazpart2 != null && this.w1_nazpart2.trim().compareTo("") != 0) {
                            tablenaslov7 = this.getTableNaslov7();
                            tablenaslov7.setOffset(-10);
                            cellnaslov = new Cell(new Phrase("", cour12));
                            cellnaslov.setColspan(1);
                            tablenaslov7.addCell(cellnaslov);
                            cellnaslov = new Cell(new Phrase(this.w1_nazpart2
                                    .trim(), cour12));
                            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                            tablenaslov7.addCell(cellnaslov);
                            tablenaslov7.setAlignment(w_prozor);
                            this.document.add(tablenaslov7);
                        }

                    }
                    // Description text for the barcode: the offer number, the warehouse code and
                    // the year joined by slashes. It is cut to 35 characters there.
                    this.w_opis_3d = "Ponuda " + args[8].trim() + "/"
                            + this.w_sifskla + "/" + dyear;

                    cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                    // The title is the document name, a colon, the number and the year, centred in
                    // the 20-point bold font.
                    cellnaslov = new Cell(new Phrase(
                            Fun.Convert(this.w_naziv_dokumenta + " : ")
                                    + args[8].trim() + " / " + dyear,
                            cour_naslov_b));

                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    tablenaslov.setOffset(-4);
                    this.document.add(tablenaslov);

                    this.w_tipiz = Integer.parseInt(this.w_tipizda);
                    String w_komentar = rs1.getString("komentar".trim()).trim();

                    // The comment box is printed only when the eighth tchk flag is 1 and the
                    // header row's komentar is not blank.
                    if (this.w_dali_komentar == 1
                            && w_komentar.compareTo("") != 0) {
                        Table tablekomentar = this.getTableNaslov();
                        tablekomentar.setOffset(10);

                        cellnaslov = new Cell(new Phrase(w_komentar, cour12));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                        tablekomentar.addCell(cellnaslov);
                        cellnaslov.setBorderWidth(0.1f);
                        cellnaslov
                                .setBorder(Rectangle.LEFT | Rectangle.RIGHT
                                        | Rectangle.TOP | Rectangle.BOTTOM);
                        cellnaslov.setBackgroundColor(Color.lightGray);
                        this.document.add(tablekomentar);
                    }

                } else {
                    // Reached when rs1 has no row. The title reports the missing offer and keeps
                    // the logo offset from getTableNaslov.
                    cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                    cellnaslov = new Cell(new Phrase(Fun
                            .Convert("Ponuda broj :")
                            + args[7] + "misteriozno je nestala ???",
                            cour_naslov_b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    this.document.add(tablenaslov);
                }
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The lead text from traccfg is printed on every header, so it is repeated after each
            // page break.
            if (this.w_daliprije == 1) {
                Table prije = this.getTableNaslov();
                Cell cellz = new Cell(new Phrase(this.w_prije, cour12b));
                prije.addCell(cellz);
                prije.setOffset(-5);
                this.document.add(prije);

            }
            Table crta = this.getTableCrta();
            Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-10);
            this.document.add(crta);

            // Eleven captions in the same order as the item cells, placed between two rules.
            Table zagtable1 = this.getTableZaglavlje1();

         

            cellz = new Cell(new Phrase(" ", cour8));

            cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"),
                    cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Neto cij"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
          
            
            cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            zagtable1.setOffset(-10);
            this.document.add(zagtable1);

            crta = this.getTableCrta();
            cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-15);
            this.document.add(crta);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page footer. Each page gets the optional footer text, a small credit line and "Strana N / ".
     * The total page count is filled into a shared template only when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;

        PdfTemplate template;

        BaseFont bf = null;

        /**
         * Helvetica with CP1252 is used without embedding. If creation fails, the error is ignored
         * and the footer calls later find null fields.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                this.bf = BaseFont.createFont(
                        BaseFont.HELVETICA, BaseFont.CP1252, false);
                this.cb = writer.getDirectContent();
                this.template = this.cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        /**
         * The page text is aligned right so that it ends at x 534. The template is placed at that
         * same point, so the total appears right after the slash on every page.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            this.cb.beginText();
            if (Vp04p01_33.this.w_dalizag == 1) {
                this.cb.setFontAndSize(this.bf, 8);
                this.cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
                        Vp04p01_33.this.w_zag, 24, 34, 0);
            }
            String potpis = "Example Soft Information Systems";
            this.cb.setFontAndSize(this.bf, 4);
            this.cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,
                    14, 0);
            // getPageNumber here is the number of the page that is ending.
            int pageN = writer.getPageNumber();

            String text = "Strana   " + pageN + "  /  ";
            this.cb.setFontAndSize(this.bf, 8);
            this.cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18,
                    0);
            this.cb.endText();
            this.cb.addTemplate(this.template, 534, 18);

        }

        /**
         * At close the writer's page number is one past the last page, so one is subtracted. For
         * example, with three pages it returns 4 and the template shows 3.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            this.template.beginText();
            this.template.setFontAndSize(this.bf, 8);
            this.template.showText(""
                    + (writer.getPageNumber() - 1));
            this.template.endText();
        }
    }

    /**
     * Loads one partner's name, address, place, OIB, invoice type and account into the shared w_
     * fields, then looks up the place name in tmjesto. It always returns true; errors are only
     * printed.
     */
    private boolean citaj_partnera(String sifpart) {
        try {
            String sql = "select * from " + "tpartner  "
                    + "where sifpart = ?   " + "and poduzece= ?";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, sifpart);
            stmt_read.setString(2, this.w_poduzece);

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // Names and the address are cut to 35 characters. A shorter value makes substring
                // throw, and the catch then keeps the full value.
                try {
                    this.w_nazpart1 = (rs.getString("nazpart1"))
                            .substring(0, 35);
                } catch (Exception sqle) {
                    this.w_nazpart1 = rs.getString("nazpart1");
                } 

                try {
                    this.w_nazpart2 = (rs.getString("nazpart2"))
                            .substring(0, 35);
                } catch (Exception sqle) {
                    this.w_nazpart2 = rs.getString("nazpart2");
                } 
                
                try {
                    this.w_ulpart = (rs.getString("ulpart")).substring(0, 35);
                } catch (Exception sqle) {
                    this.w_ulpart = rs.getString("ulpart");
                } 
                this.w_opcina = rs.getString("sifmje");
                this.w_pdv = (rs.getString(("oib"))).trim();
                this.w_tipira = Integer.parseInt(rs.getString("tipira"));
                // The account is read from the iban column or the zirorac column depending on
                // w_dali_iban, and is trimmed.
                if (this.w_dali_iban == 1) {
                    this.w_zirorac = ((rs.getString("iban"))).trim();
                } else {
                    this.w_zirorac = ((rs.getString("zirorac"))).trim();
                }
            } else {
                this.w_nazpart1 = "Partner ne postoji !";
                this.w_nazpart2 = "Partner ne postoji !";
                this.w_ulpart = "Partner ne postoji !";
                this.w_opcina = "0";
            }
            rs.close();
            stmt_read.close();

            // The place is looked up by the sifmje just read, and its second column is the name,
            // cut to 35 characters.
            sql = "select *          from " + "tmjesto     "
                    + "where sifmje  = ? "
                    + "order by 1";

            System.out.println(sql);

            stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_opcina);

            rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    this.w_nazmje = rs.getString(2).substring(0, 35);
                } catch (Exception sqle) {
                    this.w_nazmje = rs.getString(2);
                } 
            } else {
                this.w_nazmje = "Mjesto ne postoji !";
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
     * Reads the shop's partner name through ttrgovin joined with tpartner for w_trgovina. The
     * fourth column is nazpart1, cut to 35 characters, and a placeholder is used when no row
     * exists.
     */
    private boolean citaj_trgovinu() {
        try {
            String sql = "select t1.poduzece,             t1.siftrg  ,             "
                    + "t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,"
                    + "tpartner t2 where t1.poduzece = ?"
                    + " and   t2.poduzece = ?"
                    + " and   t1.siftrg   = ?"
                    + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece.trim());
            stmt_read.setString(2, this.w_poduzece.trim());
            stmt_read.setString(3, this.w_trgovina.trim());

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    this.w_naztrg = (rs.getString(4)).substring(0, 35);
                } catch (Exception sqle) {
                    this.w_naztrg = rs.getString(4);
                } 
            } else {
                this.w_naztrg = "Trgovina misteriozno nestala!";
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
     * Reads the turnover type name from the third column of tvrprom, cut to 35 characters, or a
     * placeholder when no row exists.
     */
    private boolean citaj_vrprom(String sifprom) {
        try {
            String sql = "select * from " + "tvrprom "
                    + "where      poduzece = ?"
                    + " and  sifprom  = ?";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece);
            stmt_read.setString(2, sifprom);

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    this.w_nazprom = (rs.getString(3)).substring(0, 35);
                } catch (Exception sqle) {
                    this.w_nazprom = rs.getString(3);
                } 
            } else {
                this.w_nazprom = "Vrsta prometa ne postoji!";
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
     * Builds the per-rate accumulator. Row i holds the rate i, a label, and zeroed sums for base,
     * VAT and a fifth column. Only rows 0 to 29 are filled.
     */
    private Object[][] getPorezi() {
        
        Object[][] results = new Object[31][5];

        try {

            // This uses the shared field i as the counter, so i is 30 after the call.
            for (i = 0; i < 30; i++) {

                results[i][0] = new Integer(i);
                results[i][1] = new String(" PDV " + i + "%");
                results[i][2] = new Double(0.);
                results[i][3] = new Double(0.);
                results[i][4] = new Double(0.);

            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
        return results;
    }

    /**
     * Sets the warehouse name from tskladis. It returns true on the first row found, and returns
     * false after setting a placeholder when there is none.
     */
    private boolean citaj_skladiste(String w_sifskla) {
        try {
            String sql = "select sifskla,         nazskla   from "
                    + "tskladis  where poduzece = ?"
                    + " and   sifskla   = ?"
                    + " order by 1,2";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece.trim());
            stmt_read.setString(2, w_sifskla.trim());

            ResultSet rs = stmt_read.executeQuery();

            while (rs.next()) {
                this.w_nazskla = rs.getString("nazskla").trim();
                rs.close();
                stmt_read.close();
                return true;
            }
            this.w_nazskla = " Skaldiste nestalooooo ";
            return false;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 

        return true;
    }

    /**
     * Reads the Vp04p01 rows of tchk for the company, ordered by the first three columns, and
     * assigns flags by row position. Row 1's status column feeds w_daliukupno, row 2's fifth
     * column Pdv_broj_na2, rows 3 to 7 are skipped, and rows 8 to 12 feed the comment,
     * closing-comment, account, branch and side flags.
     */
    private boolean read_chk() {
        try {
            String sql = "select * from tchk where "
                    + " poduzece     = ? and program  = 'Vp04p01' "
                    + " order by 1,2,3 ";

            System.out.println ("-------------"+sql);
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece);

            ResultSet rs = stmt_read.executeQuery();

            // The first row is read through the status column by name; the later rows use column 5
            // by position.
            if (rs.next()) {
                this.w_daliukupno = rs.getInt("status");

            }
            // When there are fewer rows, the missing positions simply leave their flags at the
            // defaults.
            if (rs.next()) 
                this.Pdv_broj_na2 = Integer.parseInt(rs.getString(5));

            // These five rows are skipped, so adding or removing a tchk row before them shifts
            // every flag that follows.
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();

            // A non-numeric column 5 in any of these rows ends the reading there and leaves the
            // remaining flags unchanged.
            if (rs.next()) {
                this.w_dali_komentar = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                this.w_dali_komentar_kraj = Integer.parseInt(rs.getString(5));
            }

            if (rs.next()) {
                this.w_dalizirorac = Integer.parseInt(rs.getString(5));
            }

            if (rs.next()) {
                this.dali_pm = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                this.w_desni_prozor = Integer.parseInt(rs.getString(5));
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
     * Reads the tax computation type's name and its dalipdv flag. When no row exists, only the
     * name becomes a placeholder and w_dalipdv keeps its current value.
     */
    private boolean citaj_obracpp(String w_obracpp) {
        try {
            String sql = "select sifobrac,         nazobrac ,         dalipdv   from "
                    + "tobracpp  where poduzece = ?"
                    + "   and sifobrac = ?"
                    + " order by 1,2";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.trim());

            ResultSet rs = stmt_read.executeQuery();

            // dalipdv decides whether Report0 prints and charges VAT.
            if (rs.next()) {
                this.w_nazobracpp = rs.getString("nazobrac");
                this.w_dalipdv = rs.getInt("dalipdv");
            } else {
                this.w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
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
     * Returns the sifra of the first tcheck row for the company, program and id, or an empty
     * string when there is no row or the query fails. Callers trim and parse the result, so the
     * empty string ends up in their numeric defaults.
     */
    private String GetCheck(String pod, String prog, String id) {
        String val = "";
        try {
            String sql = " select * from " + "tcheck  where poduzece = ?"
                    + "   and program  = ?"
                    + "   and id  = ?";

            System.out.println(sql);

            PreparedStatement stmt_read1 = this.con.prepareStatement(sql);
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
     * Overrides the logo file, size, position and offset with the tlogo row for this company and
     * warehouse. The file name is prefixed with "resources/". It always returns true.
     */
    private boolean citaj_logo() {
        try {
            String sql = "select *    from " + "tlogo  "
                    + "where poduzece = ?"
                    + " and   oj       = ?";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece.trim());
            stmt_read.setString(2, this.w_skladiste.trim());

            ResultSet rs = stmt_read.executeQuery();

            // The columns are copied in order. A null column throws on trim, and the fields after
            // it keep their option values.
            if (rs.next()) {
                this.logoFile = "resources/" + rs.getString("filelong").trim();
                this.logoX = rs.getString("logoxl".trim()).trim();
                this.logoY = rs.getString("logoyl".trim()).trim();
                this.logoposX = rs.getString("logoposxl".trim()).trim();
                this.logoposY = rs.getString("logoposyl".trim()).trim();
                this.logoOfset = rs.getString("logoofsetl".trim()).trim();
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
     * Replaces the signature text with the vrijednost of the first Vp04p01_1.potpis entry in
     * tkomentar for the company, if one exists.
     */
    private boolean citaj_potpis() {
        try {
            String sql = "select  "
                    + "poduzece, "
                    + "program , "
                    + "redni   , "
                    + "opis    , "
                    + "brredova"
                    + ",vrijednost "
                    + "  from tkomentar where "
                    + "     poduzece = ?"
                    + " and program  = 'Vp04p01_1.potpis'"
                    + " and redni    =  1";

            Fun.MyDebug("-----" + sql);
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.tractxt_potpis = Fun.myGetString(rs, "vrijednost");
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
     * Replaces the note text with the vrijednost of the first Vp04p01_1.napomena entry in
     * tkomentar for the company, if one exists.
     */
    private boolean citaj_napomenu() {
        try {
            String sql = "select  "
                    + "poduzece, "
                    + "program , "
                    + "redni   , "
                    + "opis    , "
                    + "brredova"
                    + ",vrijednost "
                    + "  from tkomentar where "
                    + "     poduzece = ?"
                    + " and program  = 'Vp04p01_1.napomena'"
                    + " and redni    =  1";

            Fun.MyDebug("-----" + sql);
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                this.Vp04p01_1_napomena = Fun.myGetString(rs, "vrijednost");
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
     * Draws the operator's signature image under the page content. The file comes from tauthor for
     * w_operater, and the position and size come from the POTPIS_* checks. kraj_podataka is the
     * vertical reference passed in by Report0.
     */
    private void potpis_oper(String[] args, float kraj_podataka) {
        try {

            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

            Font cour8 = new Font(wtimes, 8, Font.NORMAL);

            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

            // Add image to Document

            PdfContentByte cb = this.writer.getDirectContentUnder();
            Image jpeg = null;
            String logoFile = "";
            String logoX = "";
            String logoY = "";
            String logoposX = "";
            String logoposY = "";
            
            String logoOfset = "";

            float x = 50;
            float y = kraj_podataka;

            float a = 100;
            float b = 50;
            try {
                String rezult = "";
                String sql = "select  " + "           kor_ime ,"
                        + "ime , oib, " + "filepotpis " + "  from tauthor   "
                        + "where " + "       poduzece  = ?"
                        + " and  kor_ime = ?";
                PreparedStatement stmt_read = this.con.prepareStatement(sql);
                stmt_read.setString(1, this.w_poduzece);
                stmt_read.setString(2, this.w_operater);
                ResultSet rs = stmt_read.executeQuery();

                // Without an author row for the operator, nothing is drawn.
                if (!rs.next()) {
                    return;
                }
                logoFile = "resources/"
                        + Fun.myGetString(rs, "filepotpis").trim();
                rs.close();
                stmt_read.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } 
            // Each of the four values defaults to 0 when its check is missing or not a number.
            try {
                x = Float.parseFloat(GetCheck(this.w_poduzece, "Vp03p01_6",
                        "POTPIS_X").trim());
            } catch (Exception sqle) {
                x = 0;
            }
            try {
                y = Float.parseFloat(GetCheck(this.w_poduzece, "Vp03p01_6",
                        "POTPIS_Y").trim());
            } catch (Exception sqle) {
                y = 0;
            }
            try {
                a = Float.parseFloat(GetCheck(this.w_poduzece, "Vp03p01_6",
                        "POTPIS_A").trim());

            } catch (Exception sqle) {
                a = 0;
            }
            try {
                b = Float.parseFloat(GetCheck(this.w_poduzece, "Vp03p01_6",
                        "POTPIS_B").trim());
            } catch (Exception sqle) {
                b = 0;
            }

            jpeg = Image.getInstance(logoFile);
            // The vertical position is the check's Y plus the reference plus the image height
            // minus 25. For example, Y 10, reference 270 and height 40 give 295.
            y = y + kraj_podataka + b - 25;
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
                    jpeg.scaledHeight(), x, y);

            return;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the stamp image under the page content. The file, size and position come from the
     * stamp columns of the tlogo row for this company and warehouse.
     */
    private void pecat(String[] args, float kraj_podataka) {
        try {

            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

            Font cour8 = new Font(wtimes, 8, Font.NORMAL);

            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour12b = new Font(wtimes, 12, Font.BOLD);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

            // Add image to Document

            PdfContentByte cb = this.writer.getDirectContentUnder();
            Image jpeg = null;
            String logoFile = "";
            String logoX = "";
            String logoY = "";
            String logoposX = "";
            String logoposY = "";

            String logoOfset = "";

            float x = 50;
            float y = kraj_podataka;

            float a = 100;
            float b = 50;
            try {
                String sql = "select *    from " + "tlogo  "
                        + "where poduzece = ?"
                        + " and   oj       = ?";

                PreparedStatement stmt_read = this.con.prepareStatement(sql);
                stmt_read.setString(1, this.w_poduzece.trim());
                stmt_read.setString(2, this.w_skladiste.trim());

                ResultSet rs = stmt_read.executeQuery();

                // Without a tlogo row, nothing is drawn and the query is closed first.
                if (!rs.next()) {
                    rs.close();
                    stmt_read.close();
                    return;
                }
                logoFile = "resources/"
                        + rs.getString("filepecat").trim();

                logoX = rs.getString("logoxp".trim()).trim();
                logoY = rs.getString("logoyp".trim()).trim();
                logoposX = rs.getString("logoposxp".trim()).trim();
                logoposY = rs.getString("logoposyp".trim()).trim();
                logoOfset = rs.getString("logoofsetp".trim()).trim();
                rs.close();
                stmt_read.close();

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } 

            // The parse stops at the first bad value, so that value and the ones after it keep
            // their defaults.
            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            jpeg = Image.getInstance(logoFile);
            // The same formula as for the signature: position Y plus the reference plus height
            // minus 25.
            y = y + kraj_podataka + b - 25;
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
                    jpeg.scaledHeight(), x, y);

            return;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the barcode text as fixed lines joined by newlines, in this order: header, currency,
     * amount, payer name and two address lines, recipient name and two address lines, account,
     * model, reference, purpose and description. It calls citaj_partnera twice, so it leaves the
     * shared w_ fields holding the issuing company's data.
     */
    public String pripremi_3d_bc(double za_naplatu) {
        String rezult = "";
        // The payer fields are read first for the offer's partner, because the second lookup below
        // overwrites the same fields with the issuer.
        this.citaj_partnera(this.iosi_sifpart);
        String lf = "\n";
        String zaglavlje = "HRVHUB30" + lf;
        String valuta = "EUR" + lf;
        // The amount is rounded to two decimals and written as 15 digits with no separator,
        // through zero_pad.
        String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
        String naziv_uplatitelja = (this.w_nazpart1.trim() + " " + this.w_nazpart2
                .trim());
        // The payer name is cut to 30 characters, the address lines to 27 and the description to
        // 35.
        if (naziv_uplatitelja.length() > 30)
            naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);

        naziv_uplatitelja = naziv_uplatitelja + lf;
        String adresa_uplatitelja = this.w_ulpart.trim();
        String adresa_uplatitelja1 = "";
        // The second payer address line is filled only when a street exists and the place code is
        // not 9999.
        if (adresa_uplatitelja.compareTo("") != 0
                && this.w_opcina.trim().compareTo("9999") != 0)
            adresa_uplatitelja1 = this.w_opcina.trim() + " "
                    + this.w_nazmje.trim();

        if (adresa_uplatitelja.length() > 27)
            adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);

        if (adresa_uplatitelja1.length() > 27)
            adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);

        adresa_uplatitelja = adresa_uplatitelja + lf;
        adresa_uplatitelja1 = adresa_uplatitelja1 + lf;
        // The reference is the partner code and the offer number joined by a dash.
        String pnb_odobrenja = this.iosi_sifpart.trim() + "-"
                + this.w_brojizd.trim() + lf;

        // From here on, the w_ fields describe the issuing company, used as the recipient.
        this.citaj_partnera(this.w_poduzece);

        String naziv_primatelja = this.w_nazpart1.trim() + lf;
        String adresa_primatelja = this.w_ulpart.trim() + lf;
        String adresa_primatelja1 = this.w_opcina.trim() + " "
                + this.w_nazmje.trim() + lf;
        String w_ziro_racun_izdavatelja = this.w_zirorac;

        String racun_odobrenja = "";

        // The account captured in PageHead comes first; the fresh lookup is used only when that
        // account is blank.
        if (this.s_ziro_gla.trim().length() > 0) {
            racun_odobrenja = this.s_ziro_gla.trim();
        } else {
            racun_odobrenja = this.w_zirorac;
        }
        racun_odobrenja = racun_odobrenja + lf;

        String model_odobrenja = "HR00" + lf	;
        String stat_ob = "OTHR" + lf;
        String opis_placanja = this.w_opis_3d;
        if (opis_placanja.length() > 35)
            opis_placanja = opis_placanja.substring(0, 35);

        opis_placanja = opis_placanja + lf;

        String text = zaglavlje + valuta + iznos + naziv_uplatitelja
                + adresa_uplatitelja + adresa_uplatitelja1 + naziv_primatelja
                + adresa_primatelja + adresa_primatelja1 + racun_odobrenja
                + model_odobrenja + pnb_odobrenja + stat_ob + opis_placanja;

        // The text is encoded as ISO-8859-2 bytes and passed through Fun.ToCZS. If that fails, the
        // original text is returned unchanged.
        try {
            text = new String(Fun.ToCZS(text.getBytes("ISO-8859-2")));
        } catch (Exception ep) {

        }

        return text;

    }

    /**
     * Formats the amount with two decimals, drops the decimal separator and
     * left-pads the result with zeros to the given length.
     */
    private String zero_pad(double iznos, int duzina) {
        DecimalFormat fiznos = new DecimalFormat("########0.00");
        String result = "";

        // The decimal separator, a comma or a dot depending on the locale, is removed.
        result = fiznos.format(iznos).trim().replace(",", "").replace(".", "");
        // For example, 1234.5 formats to 1234.50, becomes 123450, and is padded to 15 characters
        // as 000000000123450.
        while (result.length() < duzina)
            result = "0" + result;
        return result;
    }

    /**
     * Returns the barcode of the article's row with the highest oid in tbarcod, or an empty string
     * when there is none or the query fails.
     */
    private String GetBarcode(int w_sifart) {
        String barcode = "";
        try {
            String sql = "select barcode " + "from  " + "tbarcod  "
                    + "where      poduzece  = ? and "
                    + "sifart    = ? order by oid desc ";

            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, this.w_poduzece);
            stmt_read.setInt(2, w_sifart);

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                barcode = Fun.myGetString(rs, "barcode");
            } else {
                barcode = "";
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        } 

        return barcode;

    }

    /**
     * All the work happens inside the constructor. Exceptions that escape it, such as an
     * unparsable logo offset, are printed here.
     */
    public static void main(String[] args) {

        try {
            Vp04p01_33 tf = new Vp04p01_33(args);

            try {
                tf.wait(100);
            } catch (Exception e) {
            }
        } // end of try
        catch (Exception e) {

            e.printStackTrace();
            System.out.println("Error in main");

        } // end of catch

    }

} // end of class
