/*
 * Builds a landscape A4 PDF listing retail stock per article for one store and year, with every
 * value recalculated at an average purchase price taken from wholesale receipts up to a given
 * date. main reads positional arguments and settings from IniXml, creates a temporary PDF file and
 * opens the document, then calls Report0. Report0 connects to the database and runs the stock
 * query; for each row it calls citaj_pros_cije and writes two table rows, quantities first and
 * then values. PageHead, which uses citaj_trgovinu, prints the title, filter ranges, storage name
 * and column header at the start and again after every page break. All state lives in fields
 * shared by these methods, so con must be opened in Report0 before PageHead or citaj_trgovinu run,
 * and the running totals in the w_s* fields are printed after the loop.
 */
package hr.obradex.mpvp.vp01p07;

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

public class Vp01p07_20 {

	/**
	 * Static, so every instance shares one document and one writer; main assigns both and the
	 * other methods write through them.
	 */
	static Document document = null;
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
	
	public float F_logoOfset;
	
	public Connection con;
	/**
	 * Prefix for the PDF file name that main builds and then replaces with a temporary file of the
	 * same prefix.
	 */
	public String naziv_cjenika = "Stanje_zal_pc_";
	
	/**
	 * Copied from args 0 to 6 in main and again in Report0; w_poduzece, w_skladiste and w_godina
	 * are trimmed before being bound into queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Inclusive bounds for the BETWEEN filters of the stock query, parsed from args 7 to 12.
	 */
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	/**
	 * When 1, rows whose closing quantity kolzal is zero are left out of the report; any other
	 * value prints every row.
	 */
	public int samo_kol = 0;
	/**
	 * Appended to the stock query only if it consists solely of word characters, dots, commas and
	 * whitespace; otherwise nothing is appended.
	 */
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public Date w_ddd = null;
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazmje = "";
	public String w_naztrg="";
	public String w_nazprom="";
	/**
	 * Per-row values, overwritten on each pass of the result loop in Report0.
	 */
	public double w_kolinv = 0;
	public double w_vriinv = 0;
	public double w_kolula = 0;
	public double w_vriula = 0;
	public double w_kolizl = 0;
	public double w_vriizl = 0;
	public double w_kolzal = 0;
	public double w_vrizal = 0;
	public double w_razlcije = 0;
	public double w_cijena1 = 0;
	public double w_prelula = 0;
	public double w_vripula = 0;
	public double w_prelizl = 0;
	public double w_vripizl = 0;
	public double w_razlcije1 = 0;
	
	/**
	 * Value totals summed over the printed rows only and shown in the UKUPNO row.
	 */
	public double w_sinv = 0;
	public double w_sula = 0;
	public double w_sizl = 0;
	public double w_szal = 0;
	public double w_razl = 0;
	/**
	 * Quantity totals, printed only when args[15] is 1.
	 */
	public double w_skolinv = 0;
	public double w_skolula = 0;
	public double w_skolizl = 0;
	public double w_skolzal = 0;
	
	public double w_skprelula = 0;
	public double w_skprelizl = 0;
	
	public double w_razl1 = 0;
	public double w_sprelula = 0;
	public double w_sprelizl = 0;
	
 
	public int wbrojac = 0;

	public int ppppp = 0;
	public int i = 0;


	public double pom_calc = 0;

	/**
	 * Average purchase price of the current row, returned by citaj_pros_cije.
	 */
	public double w_procije = 0;
	/**
	 * Cut-off date in yyyy-mm-dd form, built from args[16] and bound as a string in
	 * citaj_pros_cije.
	 */
	public String w_datum = "";

	/**
	 * Reads args 0 to 14 here, and Report0 also needs args[15] and args[16], so callers must pass
	 * at least 17 values; a bad number throws NumberFormatException before the try block.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		samo_kol = Integer.parseInt(args[13]);
		w_orderby = args[14];

		try {
			// A failure to load settings is only printed; the get calls below then fall back to
			// "N/A".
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
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name from directory, prefix and start article; it is kept only if
		// createTempFile below fails, otherwise the unique temp file path replaces it.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Parsed outside any try, so a missing logoOfset setting ("N/A") throws here and ends main
		// before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// step 1
			document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
			// step 2
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			// Page events from Fun are attached to the writer before the document is opened.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// step 3

			document.addAuthor("Blue Merlin d.o.o.");
			// Metadata is set before document.open, because iText only writes document info given
			// before opening.
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha po prosječnim cjenama"));

			// step 4
			document.open();
			// step 5
			Report0(args);
			// step 6
			document.close();
			//step 7
			try {
				// con was opened inside Report0; if that connection failed, con is null and the
				// resulting exception is caught just below.
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished PDF path is handed to Fun.run only when the whole report succeeded.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			// Report0 rethrows every failure, so this branch closes any open connection and skips
			// passing the PDF on.
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}
	}

	/**
	 * Does the whole report body: parses arguments, opens con, runs the stock query, prints rows
	 * with page breaks and then the totals; any failure is printed and rethrown as
	 * RuntimeException.
	 */
	private void Report0(String args[]) {

		try {

			// Repeats the parsing done in main so Report0 works from its own args array.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_artod = Integer.parseInt(args[7]);
			w_artdo = Integer.parseInt(args[8]);
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			samo_kol = Integer.parseInt(args[13]);
			w_orderby = args[14];

			String ddd = args[16];

			// dd.mm.yyyy -> yyyy-mm-dd
			String dday = ddd.substring(0, 2);
			// args[16] must be dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and the rest
			// the year; a shorter string throws StringIndexOutOfBoundsException.
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			w_datum = dyear + "-" + dmonth + "-" + dday;
			Fun.MyDebug("datum=" + w_datum);
			
			

			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);

				// A driver or connection failure is only printed; con then stays null and
				// prepareStatement below throws, which is caught at the end and rethrown.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Font file from settings, loaded with Cp1250 encoding and embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			 // Joins stock, articles and prices by company and article, with the price table
			 // limited to the same store code; its ten placeholders are company, store twice,
			 // year, then article, tax and group ranges, and razlcije1 is overwritten in the loop.
			 String sql = "select t1.sifart             ," +
			 "        t1.kolinv               ," +
			 "        t1.vriinv               ," +
			 "        t1.kolula               ," +
			 "        t1.vriula               ," +
			 "        t1.kolizl               ," +
			 "        t1.vriizl               ," +
			 "        t1.kolzal               ," +
			 "        t1.vrizal               ," +
			 "        t1.razlcije   ," +
			 "       t1.prelula    ," +
			 "       t1.vripula    ," +
			 "       t1.prelizl    ," +
			 "       t1.vripizl    ," +
			 "        t2.nazart               ," +
			 "        t3.cijena1              ," +
			 "  (t1.kolzal* t3.cijena1)- (t1.vriinv + t1.vriula + vripula -  "+
			  " t1.vriizl- vripizl  + t1.razlcije) as razlcije1 " +
			 " from tzalihe_mp t1, tartikli t2 , tcijene t3  where t1.poduzece = ?" +
			 " and   t1.siftrg   = ?" +
			 " and   t3.siftrg   = ?" +
			 " and   t1.godzal = ?" +
			 " and   t1.sifart between ? and ?" +
			 " and   t1.poduzece = t2.poduzece " +
			 " and   t1.poduzece = t3.poduzece " +
			 " and   t1.sifart = t2.sifart " +
			 " and   t2.sifart = t3.sifart " +
			 " and "+ " t2.sifpor  between ? and ?" +
			 " and   t2.sifrogr between ? and ?" +
			 " " + (w_orderby.matches("[\\w.,\\s]*") ? w_orderby : "");


			Fun.MyDebug("prt=" + sql);

			// Parameter order must match the placeholders: w_skladiste is bound to both store
			// columns, and the three range pairs follow in article, tax, group order.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_skladiste.trim());
			stmt.setString(3, w_skladiste.trim());
			stmt.setString(4, w_godina.trim());
			stmt.setInt(5, w_artod);
			stmt.setInt(6, w_artdo);
			stmt.setInt(7, w_porezod);
			stmt.setInt(8, w_porezdo);
			stmt.setInt(9, w_rogrod);
			stmt.setInt(10, w_rogrdo);
			ResultSet rs = stmt.executeQuery();

			// Header goes out once before the first row; later pages get it from the page-break
			// checks.
			PageHead(args);

			DecimalFormat f_cijena;
			f_cijena = new DecimalFormat("###,##0.00");
			while (rs.next()) {
			w_sifart          = rs.getInt("sifart");
				w_kolinv           = rs.getDouble("kolinv");
				w_vriinv           = rs.getDouble("vriinv");
				w_kolula           = rs.getDouble("kolula");
				w_vriula           = rs.getDouble("vriula");
				w_kolizl           = rs.getDouble("kolizl");
				w_vriizl           = rs.getDouble("vriizl");
				w_kolzal           = rs.getDouble("kolzal");
				w_vrizal           = rs.getDouble("vrizal");
				w_razlcije         = rs.getDouble("razlcije");
				w_cijena1          = rs.getDouble("cijena1");
				w_prelula          = rs.getDouble("prelula");
				w_vripula          = rs.getDouble("vripula");
				w_prelizl          = rs.getDouble("prelizl");
				w_vripizl          = rs.getDouble("vripizl");
				w_razlcije1          = rs.getDouble("razlcije1");
				
				// all values are recalculated with the average purchase price
				w_procije = citaj_pros_cije (Integer.parseInt(w_poduzece),
						Integer.parseInt(w_godina),
						Integer.parseInt(w_skladiste),
						w_datum,
						w_sifart,
						w_kolinv ,
						w_vriinv );
				// Values come from quantity times average price, e.g. kolula 10 at procije 2.50
				// gives vriula 25.00; both difference columns are forced to 0, and w_cijena1
				// becomes the average price.
				w_vriula = w_kolula * w_procije; 
				w_vriizl = w_kolizl * w_procije; 
				w_vrizal = w_kolzal * w_procije; 
				w_razlcije = 0;
				w_cijena1 = w_procije; 
				w_vripula = w_prelula * w_procije; 
				w_vripizl = w_prelizl * w_procije; 
				w_razlcije1 = 0;

				w_nazart = rs.getString("nazart");

				// Skips the row only when samo_kol is 1 and the closing quantity is zero.
				if (w_kolzal != 0 || samo_kol != 1) {

					// Quantity row: code, name, four quantities and the average price in the sixth
					// column, matching the first line of each header label.
					Table datatable = getTable();
					datatable.setOffset(0f);
					//----------------------------------------------------------

					Cell cell = new Cell(new Phrase(w_sifart + "", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(w_nazart.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_kolula), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_kolizl), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_cijena1), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_prelizl), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_prelula), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_razlcije1), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// Requires 20 points of extra room, so a quantity row is not left alone at the
					// bottom; on overflow the page is broken and the header reprinted before
					// adding.
					if (!writer.fitsPage(datatable, 20)) {
						document.newPage();
						PageHead(args);

					}
					document.add(datatable);
					//-------------------------------------------------------------------
					datatable = getTable();
					datatable.setOffset(-10f);
					cell = new Cell(new Phrase(" ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(" ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_vriula), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_vriizl), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_razlcije), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_vripizl), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_vripula), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell (new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell (new Phrase(f_cijena.format(w_kolzal * w_cijena1), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					//-------------------------------------------------------------------
					if (!writer.fitsPage(datatable)) {

						document.newPage();
						PageHead(args);
						}
					document.add(datatable);

					// w_szal adds kolzal * w_cijena1, which equals w_vrizal here since both use
					// the average price; w_razl and w_razl1 only ever add 0 because those row
					// values were zeroed above.
					w_sinv  += w_vriinv;
					w_sula  += w_vriula;
					w_sizl  += w_vriizl;
					w_szal  += w_kolzal * w_cijena1;
					w_razl  += w_razlcije;
					w_razl1 += w_razlcije1;
					w_sprelula += w_vripula;
					w_sprelizl += w_vripizl;
					
					w_skolinv += w_kolinv;
					w_skolula += w_kolula;
					w_skolizl += w_kolizl;
					w_skolzal += w_kolzal;
					
					w_skprelula += w_prelula;
					w_skprelizl += w_prelizl;

				}
			} 

			// ***********************************
			// ukupno
			//*************************************************************************************

			Table zagtable1;

			// Totals row built with the header table style; the label spans two columns so the
			// eight sums line up under columns 3 to 10.
			zagtable1 = getTableZaglavlje1();
			Cell cellz2;
			cellz2 = new Cell(new Phrase(" ", cour10b));
			zagtable1.setOffset(-10f);
			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO  "),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz2.setColspan(2);
			zagtable1.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(f_cijena.format(w_sinv),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			cellz2 = new Cell(new Phrase(f_cijena.format(w_sula),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			cellz2 = new Cell(new Phrase(f_cijena.format(w_sizl),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			cellz2 = new Cell(new Phrase(f_cijena.format(w_razl),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			
			cellz2 = new Cell(new Phrase(f_cijena.format(w_sprelizl),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			cellz2 = new Cell(new Phrase(f_cijena.format(w_sprelula),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			cellz2 = new Cell(new Phrase(f_cijena.format(w_razl1),	cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			w_razl1 += w_razlcije1;
			w_sprelula += w_vripula;
			w_sprelizl += w_vripizl;
			cellz2 = new Cell(new Phrase(f_cijena.format(w_szal), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			
			// Positive offset leaves 5 points of space above the totals row.
			zagtable1.setOffset(5f);
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
			}
			
			document.add(zagtable1);

			Fun.MyDebug("====15===="+args[15]);//kolicine 
			// args[15] is trimmed and parsed; 1 adds a second totals row with quantities, any
			// other number skips it, and a non-number throws.
			if (Integer.parseInt(args[15].trim()) ==  1) {
			zagtable1 = getTableZaglavlje1();
			cellz2 = new Cell(new Phrase(" ", cour10b));
			zagtable1.setOffset(-10f);
			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO KOMADNO  "),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz2.setColspan(2);
			zagtable1.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(f_cijena.format(w_skolinv),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			cellz2 = new Cell(new Phrase(f_cijena.format(w_skolula),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			cellz2 = new Cell(new Phrase(f_cijena.format(w_skolizl),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			// The price column has no quantity total, so a blank cell keeps the later sums
			// aligned.
			cellz2 = new Cell(new Phrase(" ",
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(f_cijena.format(w_skprelizl),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2); 
			cellz2 = new Cell(new Phrase(f_cijena.format(w_skprelula),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			
			cellz2 =new Cell(new Phrase(" "));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(f_cijena.format(w_skolzal), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			zagtable1.setOffset(5f);
			if (!writer.fitsPage(zagtable1)) {
			document.newPage();
			PageHead(args);
			}
			document.add(zagtable1);
			}

				// Closed only on the normal path; after an exception the statement is left to the
				// connection close in main.
				rs.close();
				stmt.close();
		} catch (Exception e) {
			// Wrapping in RuntimeException makes main's catch close the connection and skip
			// opening the PDF.
			e.printStackTrace();
			throw new RuntimeException(e);

		}
	}
	
	

	/**
	 * Ten borderless columns at full page width with relative widths 10, 30 and eight times 12
	 * (sum 136), so the name column gets about 22 percent; used for both lines of every article.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);

		//		 Padding
		datatable.setPadding(0f);

		// Spacing
		datatable.setSpacing(6);

		//  Define header widths
		float[] headerwidths = { 10, 30, 12, 12,12,12,12,12,12,12 };
		// The width array must have exactly as many entries as the table has columns, which is 10.
		datatable.setWidths(headerwidths);

		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		// Add borders
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One-column full-width table for title lines; its offset comes from the logoOfset setting,
	 * and callers set -10 on the lines after the title.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		// Padding
		datatable.setPadding(1);

		// Spacing
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);

		//  Define header widths
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		// Add borders
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same ten-column widths as getTable so header and totals line up with data rows, but with
	 * thin top and bottom rules on the table and every cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(10);



		//        Padding
		datatable.setPadding(0f);

		// Spacing
		datatable.setSpacing(6f);

		//  Define header widths
		float[] headerwidths = { 10, 30, 12, 12,12,12,12,12,12,12 };
		datatable.setWidths(headerwidths);

		datatable.setAutoFillEmptyCells(true);

		datatable.setWidth(100f);

		// Add borders
		datatable.setBorderWidth(0.1f);

		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);

		return datatable;
	}

	/**
	 * Prints the title, the article, tax and group ranges from args 7 to 12, the storage line and
	 * the column header; any error is only printed, so a page may lose part of its header while
	 * the report continues.
	 */
	private void PageHead(String[] args) {

		try{

			// The font is rebuilt on every call because PageHead runs once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);



/*************************NASLOV**************************** */
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(
				Fun.Convert("STANJE ZALIHA VP PO PROSJEČNIM NABAVNIM CJENAMA"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() +
						   " do  " + args[8].trim()), cour10 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() +
						   " do  " + args[10].trim()), cour10 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() +
			" do  " + args[12].trim()), cour10 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			// Requeries the storage name on every page head; it needs con to be open already.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI[TE: "+ 
				args[3].trim() + "  "+w_naztrg), cour10 ));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
/*************************ZAGLAVLJE**************************** */


			Table zagtable1 = getTableZaglavlje1();

			Cell cellz;

			//*********************************************************************
			cellz = new Cell(new Phrase(" ", cour10b));

			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Artikal"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Inv. kol.\nInv. vr."),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Ulaz kol.\nUlaz vr."),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Izlaz kol.\nIzlaz vr."),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Cijena\nZapisnik"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Prijelaz \nIzlaz"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Prijelaz \nUlaz"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Razlika \nVrijednosti"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************
			cellz = new Cell(new Phrase(Fun.Convert("Stanje kol.\nStanje vr."),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//*********************************************************************

	zagtable1.setOffset(0f);
			document.add(zagtable1);

		} catch (Exception e) {
e.printStackTrace();
}


	}
	/**
	 * Reads the storage name for w_poduzece and w_skladiste into w_naztrg; errors are only
	 * printed, leaving the previous name, and the method always returns true.
	 */
	private boolean citaj_trgovinu() {

		try {
			String sql = "select t1.nazskla  " +
					"from tskladis t1  where t1.poduzece = ?" +
					" and   t1.sifskla   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// name is cut to 35 characters, shorter names are taken whole
				try {
					// substring throws for names under 35 characters, and the catch then reads the
					// column again in full; e.g. a 20-character name is used whole.
					w_naztrg = rs.getString("nazskla").substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString("nazskla");
				}
			} else {
				// No matching storage row gives a fixed text instead of an empty name.
				w_naztrg = "Skladište misteriozno nestalo!";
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
     * Weighted average price: the sum of |kolicina| * jfakvrije * (1 - fakrab/100) over wholesale
     * receipts for the company, year, storage and article dated up to p_datpri, plus the opening
     * inventory, divided by the total quantity.
     */
    private  double citaj_pros_cije (int p_poduzece, 
	                                int p_godina,
									int p_sifskla,
									String p_datpri,
									int p_sifart,
									double kolinv,
									double vriinv) {

    	double wprocije =0;
		double wkolicina = 0;
		double wvrijednost = 0;
			
		try {
			// ABS counts every receipt quantity as positive, so negative lines add to both value
			// and quantity instead of reducing them.
			String sql = " select  sum (ABS( t1.kolicina )*t1.jfakvrije - "+
                         "ABS( t1.kolicina )*t1.jfakvrije*(fakrab/100)"
                           + "  ) as vrijednost ," + "  sum(ABS( t1.kolicina ) ) as kolicina " +
						 "  from tprista_vp t1  where t1.poduzece = ?  " +
						 " and t1.godpri   = ?  " +
						 " and t1.sifskla  = ?  " +
						 " and t1.sifart   = ?  " +
						 " and t1.datpri <=  ? " ;
			
			Fun.MyDebug("---procije=" + sql); 			
						
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, p_poduzece);
			stmt_read.setInt(2, p_godina);
			stmt_read.setInt(3, p_sifskla);
			stmt_read.setInt(4, p_sifart);
			// The date is bound as a yyyy-mm-dd string, so the comparison on datpri depends on
			// that format.
			stmt_read.setString(5, p_datpri);
			ResultSet rs = stmt_read.executeQuery();
			// An aggregate without GROUP BY yields one row, so only the first row is read.
			while (rs.next()) {
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wvrijednost = Fun.myGetDouble(rs, "vrijednost");
				break;
			}
			rs.close();
			stmt_read.close();
			// opening inventory is included in the average
			wkolicina += kolinv;
			wvrijednost += vriinv;

			// e.g. receipts of 10 at 5.00 with 10 percent discount give 45.00, and an opening
			// stock of 5 worth 20.00 makes 65.00 over 15, about 4.33; zero or negative total
			// quantity leaves the price 0.
			if (wkolicina > 0) {
				wprocije = wvrijednost / wkolicina;
			}

		} catch (Exception sqle) {
            // On error only the message and article code are printed and 0 is returned, so that
            // article's values all print as zero.
            System.out.println(sqle.getMessage()+"-"+p_sifart);

		}
		return wprocije;

	}
}
