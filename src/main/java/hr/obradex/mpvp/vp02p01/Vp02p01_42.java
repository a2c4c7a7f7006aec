/*
 * Builds a PDF printout of one goods-receipt document. The printout has a title, a header block
 * read from the receipt header table, one row per receipt line with quantity, price and amount, a
 * grand total and signature lines. main reads the positional arguments and the XML settings, opens
 * a JDBC connection, picks the page format through Fun.GetChk and hands control to Report0.
 * Report0 prints the rows and calls PageHead at the start and whenever a row would not fit;
 * PageHead fills supplier, warehouse and transaction-type names through the citaj_ lookups before
 * printing them. All methods share the connection, the static document and writer, and the
 * instance fields holding arguments and lookup results. In the small format, the finished pages
 * are laid out two per A4 sheet, in two copies, before the final path goes to Fun.run.
 */
package hr.obradex.mpvp.vp02p01;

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
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Opis  : Program za ispis prijemnog lista
 * Parametri:

         Redosljed parametara koji se prenose prilikom poziva
         ------------------------------------------------------------------
         Args   Naziv                          Vrijednost
         ------------------------------------------------------------------
         [0]    w_poduzece                     poduzece
         [1]    w_nivo                         nivo
         [2]    w_skladiste                    sladiste za koje se ispis izvodi
         [3]    w_trgovina                     trgovina za koje se ispis izvodi
         [4]    w_godina                       godina
         [5]    w_status                       status
         [6]    w_operater                     operater
         [7]    w_bropri_param                 broj primke
         [10]    w_dali_euro                   dali euro
 */
public class Vp02p01_42 {
	/**
	 * Static and set in main before Report0 and PageHead run; both methods add content only
	 * through these two fields, never through parameters.
	 */
	static Document document = null ;
	static PdfWriter writer;
	/**
	 * Filled in main from the XML settings; a key the settings do not supply yields the default
	 * "N/A".
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String sNameOfPdf5 = "";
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
	public String fontpathb = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the space before the title
	 * table.
	 */
	public float F_logoOfset;
	/**
	 * Opened once in main and used by every query method. It is closed in main after
	 * document.close and before the imposition step, which only reads the written file.
	 */
	public Connection con;

	/**
	 * Prefix for both temporary PDF names created in main.
	 */
	public String naziv_cjenika = "Primkas_";
	/**
	 * Positional arguments copied in main; each is trimmed and bound as a string when used as a
	 * query parameter.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";

    /**
     * Lookup results written by citaj_partnera, citaj_skladiste and citaj_vrprom and printed by
     * PageHead; each keeps the value of the latest lookup.
     */
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_nazmje = "";
    public String w_nazskl = "";
    public String w_nazprom = "";


	/**
	 * Current line's quantity and invoice price as read in Report0's loop, boxed for
	 * DecimalFormat; set to 0 when the column cannot be read.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_fakcije = new Double(0);
	public Double w_rabat = new Double(0);
	public Double w_jrabat = new Double(0);
	public Double w_zav_tro = new Double(0);
	public Double w_marza = new Double(0);
	public Double w_mpcijebez = new Double(0);
	public Double w_porez = new Double(0);
	public Double w_mpcije = new Double(0);


	public Double w_rabvrije = new Double(0);
	public Double w_fakvrije = new Double(0);
	public Double w_marvrije = new Double(0);
	public Double w_mpvrijebez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_porstop = new Double(0);
	public Double w_mpvrije = new Double(0);

    public Double w_zavtro1 = new Double(0);
    public Double w_zavtro2 = new Double(0);
    public Double w_zavtro3 = new Double(0);



	/**
	 * k_kolicina and k_fakcije hold the same values as the boxed fields above, as primitives for
	 * the line amount calculation.
	 */
	public double k_kolicina  = 0;
	public double k_fakcije   = 0;
	public double k_rabat     = 0;
	public double k_jrabat    = 0;
	public double k_zav_tro   = 0;
	public double k_marza     = 0;
	public double k_mpcijebez = 0;
	public double k_porez     = 0;
	public double k_mpcije    = 0;


	public double k_rabvrije   = 0;
	public double k_fakvrije   = 0;
	public double k_marvrije   = 0;
	public double k_mpvrijebez = 0;
	public double k_porvrije   = 0;
	public double k_porstop    = 0;
	public double k_mpvrije    = 0;
	public double k_vpet	   = 0;
	public double k_pet		   = 0;
	public double k_kolpet	   = 0;

	public double k_zavtro     = 0;

    public double k_zavtro1     = 0;
    public double k_zavtro2     = 0;
    public double k_zavtro3     = 0;

    /**
     * Per-line working values; Report0 sets k1_fakvrije for each line and resets this whole group
     * to 0 after the line is added.
     */
    public double k1_rabvrije   = 0;
    public double k1_fakvrije   = 0;
    public double k1_marvrije   = 0;
    public double k1_mpvrijebez = 0;
    public double k1_porvrije   = 0;
    public double k1_mpvrije    = 0;
    public double k1_zavtro     = 0;
    public double k1_vpet	   = 0;
    public double k1_kolpet	   = 0;


	/**
	 * Running totals; k2_fakvrije collects line amounts whose formula column is below 9 and is
	 * printed in the total row.
	 */
	public double k2_rabvrije   = 0;
	public double k2_fakvrije   = 0;
	public double k2_marvrije   = 0;
	public double k2_mpvrijebez = 0;
	public double k2_porvrije   = 0;
	public double k2_mpvrije    = 0;
	public double k2_zavtro     = 0;
	public double k2_vpet	    = 0;
	public double k2_kolpet	    = 0;

	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";


	/**
	 * Row count of the tax table, set by getPorezi and used there to size its result array.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;

	public int i = 0;
	public double pom_calc = 0;

    /**
     * Parsed from args[10]; stays 0 when that argument is absent or not an integer.
     */
    public int w_dali_euro = 0;
    /**
     * Receipt date text as read by PageHead from column 7 of the header row.
     */
    public String ddd_datpri = "" ;


 /**
  * Expects at least eight arguments. args[0] to args[7] are read without checks, so a shorter
  * array throws before any setting is loaded.
  */
 public void main(String args[]) {

		w_poduzece      = args[0];
		w_nivo          = args[1];
		w_skladiste     = args[2];
		w_trgovina      = args[3];
		w_godina        = args[4];
		w_status        = args[5];
		w_operater      = args[6];
		w_bropri_param  = args[7];

        // The euro flag sits at index 10; a missing index and a non-numeric value both land in the
        // catch and leave it 0.
        try{
            w_dali_euro      = Integer.parseInt(args[10].trim()) ;
        }catch (Exception ep) {
            w_dali_euro = 0;
        }


		// ucitaj inicinalizacijski fajl
		try {
			// Loads the settings into IniXml.opcije; a failure is only printed, and execution
			// continues to the reads below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name: pdfDirectory "/out/" with args[7] "15" gives "/out/Primkas_-15.pdf". No
		// separator is inserted, so the directory setting needs its own trailing one. The name is
		// kept only if the temp-file creation below fails.
		sNameOfPdf        = pdfDirectory + naziv_cjenika +  "-" + args[7].trim() +  ".pdf" ;

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {

			// createTempFile makes a new, uniquely named file in pdfDirectory with the prefix and
			// a .pdf suffix, so repeated prints get separate files. Its canonical path replaces
			// the fallback name.
			pdffile1   = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {

			// Second temp file for the small-format pass. If this fails, sNameOfPdf5 stays empty,
			// and opening a stream on it in the small-format branch ends in the outer catch.
			pdffile1   = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf5 = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		logoFile       = IniXml.opcije.get("logoFile", "N/A");
		logoX          = IniXml.opcije.get("logoX", "N/A");
		logoY          = IniXml.opcije.get("logoY", "N/A");
		logoposX       = IniXml.opcije.get("logoposX", "N/A");
		logoposY       = IniXml.opcije.get("logoposY", "N/A");
		logoOfset      = IniXml.opcije.get("logoOfset", "N/A");
		// parseFloat throws NumberFormatException when the value is "N/A" or not numeric. No try
		// surrounds this line, so main stops here before connecting.
		F_logoOfset    = Float.parseFloat(logoOfset);

		fontpath       = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings so DriverManager can find it; on
			// failure con stays null and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		try {
			// A Fun.GetChk result of 1 selects the small layout: landscape A5 pages go into the
			// second temp file and are combined onto A4 later. Any other value writes A4 portrait
			// pages straight into the final file.
			int chk      = Fun.GetChk(con,w_poduzece,"Vp02p01",13,0);
			if (chk == 1){
		    document = new Document(PageSize.A5.rotate(), 16, 16, 15, 15);
		    writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf5));
            }else{
			document = new Document(PageSize.A4, 16, 16, 15, 15);
		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			}
            // Must be attached before document.open so that onOpenDocument runs and creates the
            // footer font and the page-count template. In the small layout the footer lands on the
            // A5 pages, which are then imposed.
            MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Corp");
			document.addCreator("Mp/Vp.java ver. 1.00");
			// Document metadata; the subject passes through Fun.Convert like the printed labels.
			document.addSubject(Fun.Convert("Prijemni list"));

			document.open();

			// Writes all content. Exceptions inside Report0 are caught there, so close still runs
			// and the file holds whatever was added.
			Report0(args);

			// Closing fires onCloseDocument, which writes the total page count into the footer
			// template, and completes the file that the imposition step reads.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

            if (   chk == 1){

                // A5 stranice se slazu po dvije na A4, ispis u dvije kopije
                PdfReader reader = new PdfReader(sNameOfPdf5);
                // Page count of the closed small-format file.
                int numPages     = reader.getNumberOfPages();

                Document document_t = new Document(PageSize.A4, 16, 16, 15, 15);
                PdfWriter writer_t = PdfWriter.getInstance(document_t, new FileOutputStream(sNameOfPdf));
                document_t.open();

                PdfContentByte cb = writer_t.getDirectContent();
                // Counts pages placed across both copies; an even value puts the page in the top
                // half of a sheet, an odd value in the bottom half.
                int pageCount = 0;
                int rotation;
                // Places the whole page sequence twice. With numPages 1, the page goes on top of
                // sheet one; the second copy starts with pageCount 1, so no new page is started
                // and it fills the bottom half. With numPages 3, sheet one holds pages 1 and 2,
                // and sheet two holds page 3 and the second copy's page 1.
                for (int kopija = 0; kopija < 2; kopija++) {
                    // Starts a fresh sheet before a copy only when the previous copy ended on a
                    // full sheet and the document has more than one page. A one-page receipt
                    // therefore keeps both copies on one sheet.
                    if (pageCount % 2 == 0 && numPages > 1) {
                        document_t.newPage();
                    }
                    for (int i = 1; i <= numPages; i++) {
                        // New sheet before every even-numbered placement after the first, giving
                        // two placements per A4 page.
                        if (pageCount > 0 && pageCount % 2 == 0) {
                            document_t.newPage();
                        }
                        PdfImportedPage page = writer_t.getImportedPage(reader, i);
                        rotation = reader.getPageRotation(i);
                        // Rotated pages are turned a quarter turn with the matrix (0,-1,1,0) and
                        // raised by (2 - pageCount % 2) times the rotated height. For a page
                        // reported 420 points high, that is 840 for the top half and 420 for the
                        // bottom half.
                        if (rotation == 90 || rotation == 270) {
                            cb.addTemplate(page, 0, -1f, 1f, 0, 0, (2 - pageCount % 2) * reader.getPageSizeWithRotation(i).height());
                        } else {
                            // Unrotated pages are copied unscaled at the sheet origin.
                            cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
                        }
                        pageCount++;
                    }
                }

                // Finishes the A4 file at sNameOfPdf.
                document_t.close();
            }
			String ppp[] = { sNameOfPdf };
			// Passes the final file path to Fun.run in both layouts.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

 /**
  * Prints the receipt lines, the total and the signature block into the open document. Each line
  * becomes its own one-row table so page breaks are decided per line. Any exception is printed and
  * ends the method, leaving earlier content in place.
  */
 private void Report0(String[] args) {

		try {

			// Embedded font from the fontpath setting with the Cp1250 code page, so Central
			// European letters render; cour8 is the 8-point body font.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    		Font cour12 = new Font(wtimes, 12, Font.BOLD);

			// getPorezi also stores the tax row count in wbrojac.
			Object[][] r_porezi    = getPorezi();

            String w_filter = "" ;

            // Joins the receipt lines with the article table for name and unit. Rows are limited
            // to one company, warehouse, year and receipt number, and ordered by line number
            // within the receipt.
            String sql  = "select t1.poduzece   ,        "+//1
                         "       t1.sifskla    ,        "+//2
                         "       t1.godpri     ,        "+//3
                         "       t1.datpri     ,        "+//4
                         "       t1.bropri     ,        "+//5
                         "       t1.brstapri   ,        "+//6
                         "       t1.sifart     ,        "+//7
                         "       t1.sifpart    ,        "+//8
                         "       t1.kolicina   ,        "+//9
                         "       t1.formula    ,        "+//10
                         "       t1.fakcije    ,        "+//11
                         "       t1.fakrab     ,        "+//12
                         "       t1.ozrab      ,        "+//13
                         "       t1.zavtro1    ,        "+//14
                         "       t1.oztros1    ,        "+//15
                         "       t1.zavtro2    ,        "+//16
                         "       t1.oztros2    ,        "+//17
                         "       t1.zavtro3    ,        "+//18
                         "       t1.oztros3    ,        "+//19
                         "       t1.mpmarza    ,        "+//20
                         "       t1.ozmpmar    ,        "+//21
                         "       t1.sifpor     ,        "+//22
                         "       t1.jporez     ,        "+//23
                         "       t1.vporez     ,        "+//24
                         "       t1.mpcije     ,        "+//25
                         "       t1.sifoper    ,        "+//26
                         "       t2.nazart     ,        "+//27
                         "       t2.jmjere     ,        "+//28
                         "       t1.jfakvrije  ,        "+//29
                         "       t1.jnabvrije  ,        "+//30
                         "       t1.jrabat     ,        "+//31  IZNOS RABATA
                         "       t1.jtros1     ,        "+//32  IZNOS 1.TROSA
                         "       t1.jtros2     ,        "+//33  IZNOS 2.TROSA
                         "       t1.jtros3     ,        "+//34  IZNOS 3.TROSA
                         "       t1.jmpmarza   ,        "+//35  IZNOS MARZE
                         "       t1.stopapor   ,        "+//36  STOPA PDV-a
                         "       t1.jmpvrije   ,        "+//37
                         "       t1.pet        ,        "+//38  PET
                         "       t1.vpet  	     "+//39  PET
                         "  from tprista_vp t1 , tartikli t2 "+
                         " where t1.poduzece    = ? "+
                         " and   t2.poduzece    = ? "+
                         " and   t1.sifskla     = ? "+
                         " and   t1.godpri      = ? "+
                         " and   t1.bropri      = ? "+
                         w_filter+
                         " and   t1.sifart      = t2.sifart "+
                         " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
            // The company code is bound twice because both tables are filtered by it; parameters 3
            // to 5 come from the warehouse, year and receipt-number arguments.
            PreparedStatement  stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, w_poduzece.trim());
            stmt.setString(3, w_skladiste.trim());
            stmt.setString(4, w_godina.trim());
            stmt.setString(5, w_bropri_param.trim());
            ResultSet  rs   = stmt.executeQuery();


			// Title, header block and column titles for the first page; later pages get them from
			// the overflow checks below.
			PageHead(args);

			// Prices and amounts show two decimals and quantities three, both with grouping.
			// Separators follow the default locale, so 1234.5 prints as 1,234.50 under an English
			// locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");

			Table datatable = getTableZaglavlje1s();
			Cell cell1      = new Cell(new Phrase(" ",cour8));

			// One pass per receipt line; an empty result leaves only the header, the closing rule,
			// a 0.00 total and the signature block.
			while (rs.next()) {

				// A fresh table per line, so fitsPage below measures only this row.
				datatable = getTableZaglavlje1s();
				try{
				// Each column read is wrapped separately, so one unreadable value prints a blank
				// or a placeholder instead of stopping the row.
				cell1 = new Cell(new Phrase("" + Fun.myGetInt(rs, "brstapri"), cour8));
                }catch (Exception sqle) {
                 cell1 = new Cell(new Phrase(" ", cour8));
                }

				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable.addCell(cell1);

				try{
                 cell1 = new Cell(new Phrase("" + Fun.myGetInt(rs, "sifart"), cour8));
                }catch (Exception sqle) {
                 cell1 = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
                }
				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable.addCell(cell1);

                try{
                  cell1 = new Cell(new Phrase("  "+Fun.myGetString(rs, "nazart").trim(), cour8));
                 }catch (Exception sqle) {
                  cell1 = new Cell(new Phrase("  Nema nazart !!", cour8));
                 }
				cell1.setHorizontalAlignment(cell1.ALIGN_LEFT);
				datatable.addCell(cell1);

                try{
				   cell1 = new Cell(new Phrase(Fun.myGetString(rs, "jmjere").trim(), cour8));
                 }catch (Exception sqle) {
                  cell1 = new Cell(new Phrase("  Nema jm !!", cour8));
                 }

				cell1.setHorizontalAlignment(cell1.ALIGN_LEFT);
				datatable.addCell(cell1);

				try{
				   // The quantity is kept both boxed for printing and as a primitive for the
				   // amount; a read failure zeroes both and prints a blank.
				   w_kolicina = new Double(rs.getDouble("kolicina"));
                   k_kolicina = rs.getDouble("kolicina");
                   cell1 = new Cell(new Phrase("" + f_kolicina.format(w_kolicina), cour8));
                  }catch (Exception sqle) {
                   w_kolicina = new Double(0);
                   k_kolicina = 0;
                   cell1 = new Cell(new Phrase(" ", cour8));
                  }

				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable.addCell(cell1);


				try{
                    w_fakcije = new Double(rs.getDouble("fakcije"));
                    k_fakcije = rs.getDouble("fakcije");
                    cell1 = new Cell(new Phrase("" + f_cijena.format(w_fakcije), cour8));
                   }catch (Exception sqle) {
                    w_fakcije = new Double(0);
                    k_fakcije = 0;
                    cell1 = new Cell(new Phrase(" ", cour8));
                   }
				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable.addCell(cell1);

                // Line amount is price times quantity, rounded to two places by Fun.round; 12.40
                // times 3.5 gives 43.40.
                k1_fakvrije = Fun.round(k_fakcije*k_kolicina,2);
                cell1 = new Cell(new Phrase("" + f_cijena.format(k1_fakvrije), cour8));
				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable.addCell(cell1);

                // If the row does not fit with 58 points held back, a new page is started and
                // PageHead reprints the title and column header before the row is added.
                if (!writer.fitsPage(datatable, 58)) {
                document.newPage();
                PageHead(args);
                }
				// The negative offset pulls the row up against the previous table, removing the
				// gap between consecutive tables.
				datatable.setOffset(-5);
				document.add(datatable);

                // Only lines with formula below 9 count toward the total; other lines print their
                // amount but are left out of it. A failure reading formula goes to the outer catch
                // and skips the total and signatures.
                if (rs.getInt("formula")<9 ){
                k2_fakvrije = k2_fakvrije + k1_fakvrije;
                }
                // Clears the per-line values so nothing carries over to the next row.
                k1_rabvrije   = 0;
                k1_fakvrije   = 0;
                k1_marvrije   = 0;
                k1_mpvrijebez = 0;
                k1_porvrije   = 0;
                k1_mpvrije    = 0;
                k1_zavtro 	  = 0;
                k1_vpet 	  = 0;
                k1_kolpet 	  = 0;

			}


			// Rule closing the line list, drawn as the bottom border of an empty single-cell
			// table.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);

            // The total row reuses the line-table widths so the sum sits under the amount column:
            // four merged blank columns, the label, a blank price column, then the total.
            Table datatable1 = getTableZaglavlje1s();

		        cell1 = new Cell(new Phrase(" ", cour8));
				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				cell1.setColspan(4);
				datatable1.addCell(cell1);

				cell1 = new Cell(new Phrase("U K U P N O", cour8));
				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable1.addCell(cell1);

				cell1 = new Cell(new Phrase(" ", cour8));
				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable1.addCell(cell1);

                cell1 = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour8));
				cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
				datatable1.addCell(cell1);

			// Checked without a reserve margin, unlike line rows; on overflow the header is
			// repeated on the new page before the total.
			if (!writer.fitsPage(datatable1)) {
			document.newPage();
			PageHead(args);
			}

            datatable1.setOffset(-5);
			document.add(datatable1);
		    // Signature block in the same seven-column grid: a blank row, labels over columns 1–2
		    // and 6–7, another blank row, then two cells whose bottom borders form the signing
		    // lines.
		    datatable1 = getTableZaglavlje1s();

			cell1 = new Cell(new Phrase(" ", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
			cell1.setColspan(7);
			datatable1.addCell(cell1);

			cell1 = new Cell(new Phrase("Primio", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_CENTER);
			cell1.setColspan(2);
			datatable1.addCell(cell1);

			cell1 = new Cell(new Phrase(" ", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
			cell1.setColspan(3);
			datatable1.addCell(cell1);

			cell1 = new Cell(new Phrase("Predao", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_CENTER);
			cell1.setColspan(2);
			datatable1.addCell(cell1);

			cell1 = new Cell(new Phrase(" ", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_LEFT);
			cell1.setColspan(7);
			datatable1.addCell(cell1);

			cell1 = new Cell(new Phrase(" ", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_LEFT);
			cell1.setBorder(Rectangle.BOTTOM);
			cell1.setColspan(2);
			datatable1.addCell(cell1);

			cell1 = new Cell(new Phrase(" ", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_RIGHT);
			cell1.setColspan(3);
			datatable1.addCell(cell1);

			cell1 = new Cell(new Phrase(" ", cour8));
			cell1.setHorizontalAlignment(cell1.ALIGN_LEFT);
			cell1.setBorder(Rectangle.BOTTOM);
			cell1.setColspan(2);
			datatable1.addCell(cell1);

            datatable1.setOffset(-5);
			document.add(datatable1);

			// Reached only when no exception occurred above.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Single full-width borderless column for the title. Its space before comes from the logo
	 * offset setting, but PageHead replaces that with -50 for the title.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}


  /**
   * Seven borderless columns for the supplier, warehouse and transaction-type rows: label, code,
   * name, a narrow spacer, label, code, name. The second setBorderWidth call overrides the first,
   * leaving no border.
   */
  private Table getTableNaslov7() throws BadElementException,
            DocumentException {

        Table datatable =new Table(7);

        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {10,5,30,1,10,5,24};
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
   * Six borderless columns with 5-point padding for the document rows: label, value, document
   * label, number, the word OD, date.
   */
  private Table getTableNaslov6() throws BadElementException,
            DocumentException {

        Table datatable =new Table(6);

        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {10,30,15,20,5,10};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
	    return datatable;

   }

	/**
	 * Horizontal rule built as a full-width single cell with only a bottom border; callers add one
	 * empty cell and set the offset.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = {100 }; // percent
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
	 * Same rule as getTableCrta, but 80 percent wide.
	 */
	private Table getTableCrta1() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = {80 }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven-column grid shared by the column header, every line row, the total row and the
	 * signature rows. The widths sum to 100, so columns line up across all these separate tables.
	 */
	private Table getTableZaglavlje1s() throws BadElementException, DocumentException {

		Table datatable = new Table(7);

		datatable.setSpacing(0);

		float[] headerwidths = {3, 7, 56, 4, 10, 10, 10}; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Five borderless columns at 80 percent width; getTablePorRed builds an identical layout.
	 */
	private Table getTablePorZag() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);

		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTablePorRed() throws BadElementException,

	DocumentException {

		Table datatable = new Table(5);

		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

  /**
   * Writes the title, the supplier, warehouse and transaction-type block, the invoice and
   * delivery-note rows, a rule, the column header and a second rule. Each call re-queries the
   * header row and all lookups, and Report0 calls it once per page.
   */
  private void PageHead(String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// cour8 here is 7 points, smaller than the 8-point font of the same name in Report0.
			Font cour8 = new Font(wtimes, 7, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			try {
				// Header row of the receipt. Most fields are then read by column position: 7 is
				// the receipt date, 8 the partner code, 9 the comment, 10 the transaction-type
				// code, 12 and 14 two dates, and 17 the value printed after Dop.sa. The column
				// order of tprigla_vp therefore matters.
				String sql = "select *        from tprigla_vp     where poduzece    = ? "+
  						     " and   sifskla     = ? "+
                             " and   godpri      = ? "+
				             " and   bropri      = ? ";
				PreparedStatement  stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
				stmt_read.setString(3, w_godina.trim());
				stmt_read.setString(4, w_bropri_param.trim());
				ResultSet      rs      = stmt_read.executeQuery();


				if (rs.next()) {

				// The date is read as text in year-month-day form and rearranged: characters 0–3
				// give the year, 5–6 the month, and index 8 onward the day, printed as
				// day.month.year.
				String ddd       = rs.getString(7);
				String dday      = ddd.substring(8);
				String dmonth    = ddd.substring(5,7);
				String dyear     = ddd.substring(0,4);
                ddd_datpri       = rs.getString(7);

				Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
				 cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj: ")+  args[7] +"    od  "+ dday+"."+dmonth+"."+dyear+"."  , cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
 			    // This negative offset replaces the logo offset set in getTableNaslov and pulls
 			    // the title upward.
 			    tablenaslov.setOffset(-50);
				document.add(tablenaslov);

                Table tablenaslov7 = getTableNaslov7();
                cellnaslov = new Cell(new Phrase("", cour10));
                tablenaslov7.addCell(cellnaslov);

                // The three lookups must run here, before the cells below print w_nazpart1,
                // w_nazpart2, w_nazskl and w_nazprom.
                citaj_partnera(rs.getString(8).trim());
			    citaj_skladiste();
			    citaj_vrprom(rs.getString(10).trim());

		        tablenaslov7 = getTableNaslov7();

                cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);

                // Partner code in the smaller font, right-aligned next to the partner name.
                cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_RIGHT);
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase("", cour10));
                tablenaslov7.addCell(cellnaslov);


                cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI\u0160TE:"), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(w_skladiste.trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_RIGHT);
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(w_nazskl.trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                document.add(tablenaslov7);

                tablenaslov7 = getTableNaslov7();
                cellnaslov = new Cell(new Phrase("", cour10));
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase("", cour10));
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase("", cour10));
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(Fun.Convert("VR.PROM:"), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(rs.getString(10).trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_RIGHT);
                tablenaslov7.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setOffset(-11);
                document.add(tablenaslov7);


                Table tablenaslov6   = getTableNaslov6();
                cellnaslov = new Cell(new Phrase("Dop.sa:", cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                // A null in any column read here makes trim throw. That skips the rest of the
                // header block through the inner catch, but the rules and column header below are
                // still printed.
                cellnaslov = new Cell(new Phrase(rs.getString(17).trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(Fun.Convert("RA^UN ")  , cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                // brrac and brdost are read by column name rather than position.
                cellnaslov = new Cell(new Phrase(rs.getString("brrac").trim(), cour10));
                tablenaslov6.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(Fun.Convert(" OD ")  , cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                // Invoice date from column 14, reformatted as above; column 12 below gives the
                // delivery-note date.
                ddd       = rs.getString(14);
				dday      = ddd.substring(8);
				dmonth    = ddd.substring(5,7);
				dyear     = ddd.substring(0,4);

                cellnaslov = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+"."  , cour10));
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);

                tablenaslov6   = getTableNaslov6();
                cellnaslov = new Cell(new Phrase("Komentar", cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(rs.getString(9).trim(), cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(Fun.Convert("DOSTAVNICA")  , cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(rs.getString("brdost").trim(), cour10));
                tablenaslov6.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(Fun.Convert(" OD ")  , cour10));
                cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
                tablenaslov6.addCell(cellnaslov);

                ddd       = rs.getString(12);
				dday      = ddd.substring(8);
				dmonth    = ddd.substring(5,7);
				dyear     = ddd.substring(0,4);

                cellnaslov = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+"."  , cour10));
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);

				}else{

				// No header row: the title reports the receipt as missing, and the supplier and
				// document rows are not printed.
				Cell cellx    = new Cell(new Phrase(" ", cour_naslov_b));
				cellx    = new Cell(new Phrase(Fun.Convert("Prijemni list broj :")+  args[7] +"misteriozno je nestao ???", cour_naslov_b));
				cellx.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellx);
				document.add(tablenaslov);

    			}

				rs.close();
			    stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10);
			document.add(crta);

			// zaglavlje pregleda
			Table zagtable1 = getTableZaglavlje1s();

			// Labels pass through Fun.Convert and follow the seven-column order of the line rows
			// in Report0.
			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("   NAZIV ARTIKLA"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
            zagtable1.setOffset(-5);
			document.add(zagtable1);

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

  /**
   * Footer for every page: a 4-point caption at the lower left and "Strana n / total", where total
   * is a template filled in only when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {

  	     PdfContentByte cb;
		 PdfTemplate template;
   		 BaseFont bf = null;

		// This is the contentbyte object of the writer

		// we will put the final number of pages in a template

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica with WinAnsi encoding, not embedded, used for all footer
				// text.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				// 50 by 50 template for the total page count; it is placed on every page at once
				// but written only at close.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
		String potpis = "Sample Corp";

			// we tell the contenbyte we are ready to draw text

			cb.beginText();
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14, 0);

			// Number of the page that is ending.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);

			// Right-aligned so the text ends at x 534, where the template is placed, so the total
			// appears right after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();

			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, hence the minus one:
			// after three pages it reports 4 and 3 is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

 }

    /**
     * Fills the partner name lines, street and place code from tpartner, then the place name from
     * tmjesto; missing rows produce placeholder text. It returns true in every case, because
     * errors are caught and printed.
     */
    private boolean citaj_partnera(String sifpart) {

		try {
			String sql = "select * from tpartner "+
			             " where sifpart = ? "+
			             "   and poduzece= ? ";

			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet      rs    = stmt_read.executeQuery();

			if (rs.next()) {

			            try{
			            // substring(0,35) cuts long names to 35 characters. A shorter or null
			            // value throws, and the catch keeps the value unchanged; a 20-character
			            // name, for example, prints in full.
			            w_nazpart1 = rs.getString("nazpart1").substring(0,35);
						}catch (Exception sqle) {
						 w_nazpart1 = rs.getString("nazpart1");
						}

			            // nazpart2 is limited to 35 characters through Fun.truncate instead of the
			            // substring-and-catch pattern.
			            w_nazpart2 = Fun.truncate(Fun.myGetString(rs, "nazpart2"), 35);

						try{
						w_ulpart   = rs.getString("ulpart").substring(0,35);
						}catch (Exception sqle) {
						 w_ulpart = rs.getString("ulpart");
						}

						w_opcina   = rs.getString("sifmje");
			}
			else{
			w_nazpart1 = "Partner ne postoji !";
			w_nazpart2 = "Partner ne postoji !";
			w_ulpart   = "Partner ne postoji !";
			// Place code 0 for an unknown partner; it becomes the key of the place query below.
			w_opcina   = "0";
			}

			rs.close();
			stmt_read.close();

			sql = "select *          "+
				  "from tmjesto     "+
				  "where sifmje  = ? "+
				  " order by 1";
			stmt_read = con.prepareStatement(sql);
			// A null place code is bound as null rather than trimmed.
			stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
			rs = stmt_read.executeQuery();

			if (rs.next()) {
						try{
						// Second column of tmjesto, cut to 35 characters with the same fallback.
						w_nazmje = rs.getString(2).substring(0,35);
						}catch (Exception sqle) {
						 w_nazmje = rs.getString(2);
						}
						}
			else{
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
     * Reads the warehouse name for the company and warehouse arguments into w_nazskl, through
     * RFormat.StrLeft with 35, then trimmed; a placeholder is used when there is no row. It
     * returns true in every case.
     */
    private boolean citaj_skladiste() {

		try {
			String sql = "select nazskla  "+
			 			 "from tskladis  "+
			             "where        poduzece = ? "+
			             "   and sifskla  = ? ";

			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet      rs     = stmt_read.executeQuery();

			if (rs.next()) {
						w_nazskl = RFormat.StrLeft(Fun.myGetString(rs, "nazskla"), 35).trim();
			}
			else{
			  w_nazskl = "Skladište misteriozno nestalo!";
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
     * Reads the third column of tvrprom for the company and the given code into w_nazprom, cut to
     * 35 characters, or a placeholder when there is no row. It returns true in every case.
     */
    private boolean citaj_vrprom(String sifprom) {

		try {
			String sql = "select * from tvrprom where      poduzece = ? "+
						 "and  sifprom  = ? ";
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifprom.trim());
			ResultSet      rs     = stmt_read.executeQuery();

			if (rs.next()) {
						try{
						w_nazprom = rs.getString(3).substring(0,35);
						}catch (Exception sqle) {
						 w_nazprom = rs.getString(3);
						}
			}
			else{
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
	 * Builds one row per tax code of the company: the code as an Integer, the name cut to 30
	 * characters, and three Double zeros. The row count comes from a separate count query and is
	 * stored in wbrojac.
	 */
	private Object[][] getPorezi() {

		// Sized by the current wbrojac, which is 0 on a first call, so the catch path can return
		// an array even if the count query fails.
		Object[][] results = new Object[wbrojac][5];

		try {

			String sql = "select sifpor,       "+
			             "       nazpor   "+
					     "from tporez             "+
					     "where poduzece = ? "+
					     " order by sifpor  ";
			String sql_count = "select count(*) from tporez where poduzece = ? ";
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			 ResultSet rs = stmt_read.executeQuery();

			PreparedStatement  stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			// Reallocated to the counted size; if the select returns fewer rows, the loop breaks
			// early and the trailing rows stay null.
			results = new Object[wbrojac][5];
			int i = 0;
            double zero = 0;
			for (i = 0; i < wbrojac; i++) {

				if (rs.next()) {
					// Codes are parsed as integers; a non-numeric code throws into the catch,
					// which returns the rows filled so far.
					results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
						try{
						 results[i][1] = rs.getString(2).substring(0,30);
						}catch (Exception sqle) {
						 results[i][1] = rs.getString(2);
						}
                     results[i][2] = new Double(zero);
					results[i][3] = new Double(zero);
					results[i][4] = new Double(zero);
				} else
					break;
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



}
