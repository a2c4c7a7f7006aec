/*
 * Builds a landscape A4 PDF that lists articles with summed sales quantity, value and margin from
 * tpluret, filtered by store, article, date, tax and group ranges and sorted by a chosen column.
 * main reads positional arguments and IniXml settings, creates a temporary PDF file and opens the
 * document with a page-number event handler. It then calls Report0, which connects to the
 * database, runs the main query and writes one table per row plus a totals row. For each row,
 * Report0 calls GetBarcode and citaj_cijenu, and citaj_cijenu passes its results back through the
 * fields w_nabcije and w_marza. PageHead writes the title and column header at the start and after
 * every page break, and main finally closes the document and connection and hands the file path to
 * Fun.run.
 */
package hr.obradex.mpvp.mp70p02;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

// TOP LISTA ARTIKALA ZA MARZU 

public class Mp70p02_21 {

	/**
	 * These are static, so every instance shares one document and writer; main assigns them before
	 * Report0 and PageHead add content through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	// --------------------------------------------------------------
	public String databaseDirectory = ""; 
	/**
	 * main first sets this from pdfDirectory, naziv_cjenika and args[7], then replaces it with the
	 * canonical path of the temporary file when that file can be created.
	 */
	public String  sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = ""; 
	
	/**
	 * These connection settings are filled from IniXml.opcije in main, with "N/A" passed as the
	 * default, and Report0 uses them to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "" ;
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	/**
	 * This text is parsed into F_logoOfset in main; getTableNaslov uses the parsed value as its
	 * table offset.
	 */
	public String logoOfset = "";
	
	public  String fontpath = "";
	public  String potpisfontpath = "";

	/**
	 * Float.parseFloat runs outside any try in main, so a missing or non-numeric logoOfset setting
	 * throws before the document is created.
	 */
	public float F_logoOfset;
	
	
	/**
	 * Report0 opens this connection, GetBarcode, citaj_cijenu and citaj_trgovinu reuse it, and
	 * main closes it after the document is closed.
	 */
	public Connection con;
	
	/**
	 * This is the prefix of the temporary PDF file name created in main.
	 */
	public String naziv_cjenika = "Rek_prometa_" ;

	/**
	 * These fields come from positional arguments 0 to 8; w_trgovina selects a single store for
	 * the price and store-name lookups, separate from the store range w_trgod to w_trgdo.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	/**
	 * The tax range (args 9 and 10) and group range (args 11 and 12) are bound to t2.sifpor and
	 * t2.sifrogr in the main query.
	 */
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;


	public  String w_orderby = "";
	public String w_plu     = "";
	public int   w_sifrogr  = 0;
	public int   w_sifpor   = 0;
	public String w_ddd     = "";
	public String w_dday    = "";
	public String w_dmonth  = "";
	public String w_dyear   = "";
	/**
	 * The store range comes from args 15 and 16, and w_brojst and w_brojstdo (args 17 and 18) give
	 * the first and last row positions to print.
	 */
	public int   w_trgod     = 0;
	public int   w_trgdo     = 0;
	public int   w_brojst    = 0;
	public int   w_brojstdo  = 0;


	public String w_nazmje  = "";
	public String w_naztrg  = "";
	public String w_nazart  = "";

	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";

	public double w_pstp    = 0;
	public int wbrojac     = 0;
	public int ppppp     = 0;

	public int i = 0;

	
	public double pom_calc = 0;
	// 
	String w_order = " order by vrijednost desc";
	String w_order_opis = " sort po vrijednosti ";
	int sort = 0;
	
	/**
	 * citaj_cijenu writes these before each data row reads them, resetting both to 0 first so an
	 * article without a price record shows zeros.
	 */
	public double w_nabcije = 0;
	public double w_marza = 0;

	// *******************************************    M A I N     *******************************************
	public void main(String[] args) {
		// ------------------------------------------------------------------------
		// ulazni parametri
		// ------------------------------------------------------------------------
		w_poduzece = args[0];
		// Report0 reads argument indices up to 26, so args needs at least 27 entries; any
		// Integer.parseInt here throws on non-numeric text.
		w_nivo = args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina= args[4];
		w_status= args[5];
		w_operater= args[6];
		w_pluod= args[7];
		w_pludo= args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		// Only main parses args 17 and 18; Report0 relies on these fields keeping their values.
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);

		// --------------------------------------------------------------
		// postavke iz IniXml
		// --------------------------------------------------------------

		try {
			// A failure while loading the settings is only printed, and the get calls below then
			// fall back to "N/A" wherever a key is missing.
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
		potpisfontpath          = IniXml.opcije.get("potpisfontpath", "N/A");

		// This name is only a fallback, because the temporary-file step below normally overwrites
		// it.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-"+args[7].trim()+".pdf";


		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile inserts a generated part between the prefix and ".pdf" inside
			// pdfDirectory, so successive runs do not overwrite each other; on failure sNameOfPdf
			// keeps the name built above.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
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

		F_logoOfset = (float) Float.parseFloat(logoOfset);

		// --------------------------------------------------------------
		// OBRADA
		// --------------------------------------------------------------

		try {
			// step 1: creation of a document;
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// step 2: creation of the PdfWriter;
			writer =
				PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// step 3:creating the PdfPageEvents;
			MyPageEvents events = new MyPageEvents();
			// The handler must be registered before document.open so that onOpenDocument creates
			// the template that onEndPage and onCloseDocument draw into.
			writer.setPageEvent(events);

			// step 4: we add some meta-information to the document;
			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
			// step 5: we open the document;
			document.open();

			// --------------------------------------------------------------

			Report0(args);

			// --------------------------------------------------------------
			// step 6: we close the document;
			document.close();

			// Closing the connection happens after document.close; an error here, including a null
			// con when the connection failed, is only printed and does not stop Fun.run.
			try {
				  con.close();
			} catch (Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
			}

			// Fun.run receives a one-element array holding the PDF path, and is reached only if
			// opening and closing the document did not throw.
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		}

		catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Report0 writes the whole report body, re-reading the same arguments main read and adding the
	 * two dates, the sort choice and the group bounds in args 21 to 26. Any exception ends it with
	 * only a stack trace, leaving whatever was already added to the document.
	 */
	private void Report0(String[] args) {

		try {

			boolean boProlaz = true;

			// ------------------------------------------------------------------------
			// ulazni parametri
			// ------------------------------------------------------------------------
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste= args[2];
			w_trgovina= args[3];
			w_godina= args[4];
			w_status= args[5];
			w_operater= args[6];
			w_pluod= args[7];
			w_pludo= args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			// Each date is cut by fixed positions: characters 0 to 1 are the day, 3 to 4 the month
			// and everything from 6 the year, so a string shorter than 6 characters throws
			// StringIndexOutOfBoundsException.
			String ddd = args[13].trim();
			String dday =  ddd.substring(0,2);
			String dmonth =  ddd.substring(3,5);
			String dyear =  ddd.substring(6);
			
			String ddd_1 = args[14].trim();
			String dday_1 =  ddd_1.substring(0,2);
			String dmonth_1 =  ddd_1.substring(3,5);
			String dyear_1 =  ddd_1.substring(6);
			
			
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			
			// za sortiranje ispisa    
			try {
				// A missing or non-numeric args[20] leaves sort at its current value, which starts
				// at 0 and therefore sorts by article code.
				sort = Integer.parseInt(args[20].trim());
				
			} catch(Exception e ) {
				
			}
			
			// Sort selectors map as follows: 0 is article code ascending, 1 is quantity, 2 is
			// value and 3 is margin value, each of the last three descending; the description is
			// shown in the page header.
			if (sort == 0 ) {
				w_order = " order by sifart asc";
				w_order_opis = " Sort po šifri";
			}
			if (sort == 1 ) {
				w_order = " order by kolicina desc";
				w_order_opis = " Sort po količini";
			}
			if (sort == 2 ) {
				w_order = " order by vrijednost desc";
				w_order_opis = " Sort po vrijednosti";
			}
			
			if (sort == 3 ) {
				w_order = " order by vri_mar desc";
				w_order_opis = " Sort po vrijednosti marže";
			}
			
			// prikljucak na bazu
			try {

				// If loading the driver or connecting fails, con stays null and
				// con.prepareStatement below throws, so the outer catch skips the whole report
				// body.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con =
					DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// --------------------------------------------------------------
			// fontovi
			// --------------------------------------------------------------
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font helv7 = new Font(wtimes, 8, Font.NORMAL);
			Font helv4 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.BOLD);
			// -------------------------- P Q ---------------------------------------------
			String sql = "";
			
			// The inner query sums tpluret per company and article and derives tax and margin
			// values as pdv*kolicina and marza*kolicina. The WHERE conditions on t2 columns drop
			// rows with no matching tartikli record, because those columns are null, and only
			// ambalaza 'R' articles are kept.
			sql = "select " ;
			sql +=  "    t1.sifart,    t1.kolicina,    t1.vrijednost,    t1.pet,    t1.porez,    t1.vri_mar,    t2.nazart  " ;
			sql +=  "   from     " ;
			sql +=  "    (  select " ;
			sql +=  "  poduzece, " ;
			sql +=  "  sifart , " ;
			sql +=  "  sum(kolicina ) as kolicina," ;
			sql +=  "  sum(vrijednost ) as vrijednost," ;
			sql +=  "  sum(pet) as pet ," ;     
			sql +=  "  sum(pdv*kolicina) as porez ," ;  
			sql +=  "  sum(marza*kolicina) as vri_mar " ;      
			// There are 17 placeholders, bound in order: 1 is company, 2 and 3 the store range, 4
			// and 5 the article range, 6 and 7 the date range, 8 and 9 tax, 10 and 11 group, and
			// 12 to 17 the sifrogr1 to sifrogr3 ranges.
			sql +=  "  from tpluret where poduzece = " ;
			sql +=  "?";
			sql +=  " and  siftrg  between " ;
			sql +=  "?";
			sql +=  " and " ;
			sql +=  "?";
			sql +=  " and  sifart  between  ";
			sql +=  "?";
			sql +=  " and ";
			sql +=  "?";
			sql +=  " and  datz  between "; 
			sql +=  "?";
			sql +=  " and ";
			sql +=  "?";
			sql +=  " group by poduzece, sifart  " ;
			sql +=  " ) ";
			sql +=  " t1 left join tartikli t2  on " ;  
			sql +=  "	t2.poduzece=t1.poduzece and " ;
			sql +=  "	t2.sifart=t1.sifart " ;
			sql +=  " where " ;
			sql +=  "      t2.ambalaza = 'R' ";
			sql +=  " and  t2.sifpor  between ";
			sql +=  "?";
			sql +=  " and ";
			sql +=  "?";
			sql +=  " and  t2.sifrogr between ";
			sql +=  "?";
			sql +=  " and ";
			sql +=  "?";
			sql +=  " and t2.sifrogr1 between ";
			sql +=  "?";
			sql +=  " and ";
			sql +=  "?";
			sql +=  " and t2.sifrogr2 between ";
			sql +=  "?";
			sql +=  " and ";
			sql +=  "?";
			sql +=  " and t2.sifrogr3 between ";
			sql +=  "?";
			sql +=  " and ";
			sql +=  "?";
			// The sort clause is appended as text, since a column name in ORDER BY cannot be bound
			// as a parameter; it only ever holds one of the fixed strings set above.
			sql +=  w_order;
			



			Fun.MyDebug(sql);
			// --------------------------- P Q ----------------------------------------             


			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setInt(2, w_trgod);
			stmt.setInt(3, w_trgdo);
			stmt.setString(4, w_pluod);
			stmt.setString(5, w_pludo);
			// Date.valueOf needs year-month-day joined by hyphens, so the parts are reordered
			// here; malformed parts throw IllegalArgumentException and end the report.
			stmt.setDate(6, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			stmt.setDate(7, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
			stmt.setInt(8, w_porezod);
			stmt.setInt(9, w_porezdo);
			stmt.setInt(10, w_rogrod);
			stmt.setInt(11, w_rogrdo);
			// The sifrogr1 to sifrogr3 bounds are bound as trimmed strings straight from args 21
			// to 26.
			stmt.setString(12, args[21].trim());
			stmt.setString(13, args[22].trim());
			stmt.setString(14, args[23].trim());
			stmt.setString(15, args[24].trim());
			stmt.setString(16, args[25].trim());
			stmt.setString(17, args[26].trim());
			ResultSet rs = stmt.executeQuery();

			// The header must be written before the first row; Report0 calls it again after each
			// page break.
			PageHead(args);
			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			// f_cijena3 formats every number with grouped thousands and three decimals, using the
			// separators of the default locale.
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
			// --------------------------------------------------------------

			float w_ofset = 5.0f ;
			// These totals accumulate only the rows actually printed, and feed the totals row and
			// its overall percentage.
			double w_suma = 0.0;
			double w_suma_m = 0.0;
			double w_suma_por = 0.0;
			double w_suma_pet = 0.0;
			
			// This local i counts consumed rows and carries over from the skip loop into the print
			// loop.
			int i = 0;
			// *****************************************************************************
			// treba prodaviti koji prolaz krecemo ispise  w_brojst
			// *****************************************************************************
			for (i = 0 ; i<(w_brojst-1); i++){
				 // This loop skips w_brojst-1 rows, so w_brojst of 11 makes the 11th row the first
				 // printed; 0 or 1 skips nothing, and skipping past the end just exhausts the
				 // cursor.
				 rs.next();
			 } 
			
			// The loop ends when rows run out or i reaches w_brojstdo, with 0 meaning no limit.
			// For example, w_brojst 11 and w_brojstdo 20 start i at 10 and print positions 11 to
			// 20; a w_brojstdo below the starting i never matches.
			for (; rs.next() && (w_brojstdo == 0 || w_brojstdo != i); i++) {
				// Each row is its own nine-column table so that writer.fitsPage can test whether
				// that single row still fits on the page.
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				Cell cell = null;
				
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				// When an article has several barcodes they arrive joined by newlines, which makes
				// the cell taller.
				String bar = GetBarcode(Fun.myGetInt(rs, "sifart")).trim();
				cell = new Cell(new Phrase(bar, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(
					new Phrase(
						Fun.Convert(Fun.myGetString(rs, "nazart")).trim(),
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell =
					new Cell(
						new Phrase(
							f_cijena3.format(
								Fun.myGetDouble(rs, "kolicina")),
							cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell =
					new Cell(
						new Phrase(
							f_cijena3.format(
								Fun.myGetDouble(rs, "vrijednost")),
							cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell =
					new Cell(
						new Phrase(
							f_cijena3.format(
								Fun.myGetDouble(rs, "vri_mar")),
							cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				double posto = 0;
				try {
					// The percentage is vri_mar over (vrijednost − porez − pet − vri_mar), times
					// 100. For example, 20 / (125 − 25 − 0 − 20) × 100 = 25.00. A zero denominator
					// gives Infinity or NaN, because double division does not throw.
					posto = (Fun.myGetDouble(rs, "vri_mar") / (Fun.myGetDouble(rs, "vrijednost")-Fun.myGetDouble(rs, "porez")-Fun.myGetDouble(rs, "pet")-Fun.myGetDouble(rs, "vri_mar")))   * 100;
					posto     = Fun.round(posto , 2) ;
				} catch (Exception ep) {
					posto = 0;
				}
				
				cell =
					new Cell(
						new Phrase(
							f_cijena3.format(posto),
							cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// This call must precede the next two cells, because it is what sets w_nabcije and
				// w_marza for this article.
				citaj_cijenu(Fun.myGetInt(rs, "sifart"));
				cell =
					new Cell(
						new Phrase(
							f_cijena3.format(w_nabcije),
							cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell =
					new Cell(
						new Phrase(
							f_cijena3.format(w_marza),
							cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				
				w_suma = w_suma + Fun.myGetDouble(rs, "vrijednost");
				w_suma_m = w_suma_m + Fun.myGetDouble(rs, "vri_mar");
				w_suma_por = w_suma_por + Fun.myGetDouble(rs, "porez");
				w_suma_pet = w_suma_pet + Fun.myGetDouble(rs, "pet");
				
				
				// When the row does not fit, a new page is started and the header repeated; the
				// offset goes back to 5 because w_ofset is already 0 after the first row.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				
				document.add(datatable);
				// After the first row the offset drops to 0, so rows stack directly under each
				// other.
				w_ofset = 0.0f;
			}
			// The totals row fills only seven of nine columns, three of them through colspan 3;
			// autofill supplies the remaining empty cells.
			Table datatable = getTable();
			// w_ofset is still 5 here only when no data row was printed.
			datatable.setOffset(w_ofset);
			
			datatable.setBorderWidth(0.10f);
			// Border value 1 is Rectangle.TOP, so the totals row gets a thin line above it.
			datatable.setBorder(1);
			
			Cell cell = null;
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The empty first cell plus this three-column span put the value sum under the Iznos
			// column, the margin sum under the margin column and the percentage under the
			// percentage column.
			cell.setColspan(3);
			datatable.addCell(cell);
			
			
			
			cell =
				new Cell(
					new Phrase(
						f_cijena3.format(w_suma),
						cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			cell =
				new Cell(
					new Phrase(
						f_cijena3.format(w_suma_m),
						cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			double posto = 0;
			try {
				// This uses the same formula as the row percentage, applied to the accumulated
				// sums, so it is weighted by value rather than an average of the row percentages.
				posto = (w_suma_m / (w_suma-w_suma_por-w_suma_pet-w_suma_m)) * 100;
				posto     = Fun.round(posto , 2) ;
			} catch (Exception ep) {
				posto = 0;
			}
			
			cell =
				new Cell(
					new Phrase(
						f_cijena3.format(posto),
						cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			document.add(datatable);
			// --------------------------------------------------------------
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a one-column, full-width table that shows only a bottom border, which draws a
	 * horizontal rule across the page.
	 */
	private Table getTableCrta()
	throws BadElementException, DocumentException {
		Table datatable = new Table(1);
	
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
	
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0.0f);   
		datatable.setDefaultRowspan(1);
	
		return datatable;
	}

	/**
	 * Each data row uses nine columns with relative widths summing to 144, so the article code
	 * column takes 12/144 of the page width. These widths must match getTableZaglavlje1, or rows
	 * drift out of line with the header.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
	
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 12, 20, 40, 14,14,14,10,10,10 };
		datatable.setWidths(headerwidths);
	
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
	
		datatable.setDefaultRowspan(1);
	
		return datatable;
	}

	/**
	 * Creates a borderless one-column table for title lines; PageHead later overrides the
	 * F_logoOfset offset with -10 on both tables it builds here.
	 */
	private Table getTableNaslov()
		throws BadElementException, DocumentException {
		Table datatable = new Table(1);
	
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
	
		float[] headerwidths = { 100 };
	
		datatable.setWidths(headerwidths);
	
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
	
		// tablica prozirna
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	
		datatable.setDefaultRowspan(1);
	
		return datatable;
	}

	/**
	 * Builds the column header table with the same nine widths as getTable, and draws lines above
	 * and below each header cell.
	 */
	private Table getTableZaglavlje1()
		throws BadElementException, DocumentException {
		Table datatable = new Table(9);
	
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 12, 20, 40, 14,14,14,10,10,10 };
		datatable.setWidths(headerwidths);
	
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
	
		// crta gore i dolje
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	
		datatable.setDefaultRowspan(1);
	
		return datatable;
	}

	/**
	 * Writes the title, a line describing the filter conditions and sort, and the column header
	 * row. Report0 calls it at the start and after every page break, and it re-parses args 13 to
	 * 16 each time. Any exception is printed and leaves the header incomplete.
	 */
	private void PageHead(String[] args) {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font helv4 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
	
			Table zagtable1;
			Cell cellz;
	
			// *****************************************************************************
			// treba se napraviti zaglavlje
			// 1. naslov i opis uvjeta ispisa
			// *****************************************************************************
	
			// -------------------------------
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;
	
			cellnaslov =
				new Cell(
					new Phrase(
						Fun.Convert(
							"Top lista najprodavanijih artikala sa maržom"),
						cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the title up toward the previous element.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			// ------------------------------
	
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			
			String ddd = args[13].trim();
			String dday =  ddd.substring(0,2);
			String dmonth =  ddd.substring(3,5);
			String dyear =  ddd.substring(6);
			
			String ddd_1 = args[14].trim();
			String dday_1 =  ddd_1.substring(0,2);
			String dmonth_1 =  ddd_1.substring(3,5);
			String dyear_1 =  ddd_1.substring(6);
			
	
			// The condition line is built from the raw arguments, and the dates are reassembled
			// from the parsed parts in day.month.year order.
			String glafa = Fun.Convert("+ BarCod , marža i nabavna cijena iz kalkulacije" )+"  ,  "+Fun.Convert("Točna marža na dan prodaje/zadnji izlaz! ")+"  ,  "+Fun.Convert("Od trgovine " +args[15].trim()+" do " + args[16].trim())
							+"  ,  "+ Fun.Convert("Od artikla "+args[7].trim()+" do  "+ args[8].trim())+"  ,"+"\n  "
							+ Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim())+"  ,  "+Fun.Convert("Od robne grupe "
							+ args[11].trim()+" do  "+ args[12].trim())    + Fun.Convert("Od datuma  "
							+ dday + "."+dmonth+"."+dyear+"."+ " do  "+ dday_1 + "."+dmonth_1+"."+dyear_1+".")
							;
			
			
			
			tablenaslov = getTableNaslov();
	
			cellnaslov =
				new Cell(
					new Phrase(
						Fun.Convert(
							glafa+" - "+w_order_opis),
						cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
	
			// -------------------------------------------------------------
			// 2. tabele za zaglavlje
			// -------------------------------------------------------------
	
			zagtable1 = getTableZaglavlje1();
	
			cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(
							Fun.Convert(
							"Šifra\n artikla"),
							cour10b));
			// The nine header cells must stay in the same order as the nine cells Report0 adds per
			// row.
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
	
			cellz = new Cell(new Phrase(Fun.Convert("Barcod"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( + pdv )"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+rabat)%"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Nabavna\nCijena"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase(Fun.Convert("Marža\nKALK"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(0);
			document.add(zagtable1);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints a page footer of the form "Strana n / total". Because the total is unknown while
	 * pages are written, a template is placed after the text on each page and filled once when the
	 * document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		
		PdfContentByte cb;
		PdfTemplate    template;
		BaseFont       bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Exceptions here are swallowed, leaving bf, cb and template null, in which case
				// the later event methods would fail when they use them.
				bf = BaseFont.createFont("Helvetica", "Cp1252",false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
				} catch (DocumentException de) {
				} catch (java.io.IOException ioe) {
				}
				}
				
				// podnozje sa brojem stranice

				public void onEndPage(PdfWriter writer, Document document) {
				
				// ------------------------
				String potpis = "Acme Software Systems";
				cb.beginText();
				cb.setFontAndSize(bf, 4);

				// The fixed 4-point signature line is drawn centered at x 24, y 14 on every page.
				cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14,0);

				int pageN = writer.getPageNumber();

				String text = "Strana   "+pageN+"  /  ";

				cb.setFontAndSize(bf, 8);
				// Right alignment makes the page text end at x 534, exactly where the template
				// holding the total is added.
				cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18,0);
				cb.endText();
				// ukupan broj stranica upisuje se u template pri zatvaranju
				cb.addTemplate(template, 534, 18);
				}

				public void onCloseDocument(PdfWriter writer, Document document) {
				template.beginText();
				template.setFontAndSize(bf, 8);

				// When the document closes, the writer's page counter already stands one past the
				// last page, so subtracting 1 gives the total page count.
				template.showText(String.valueOf(writer.getPageNumber() - 1));
				template.endText();
				}
			}

		// -----------------------------------------
		// citaj_trgovinu
		// citanje naziva trgovine iz tabele ttrgovin
		private boolean citaj_trgovinu() {
			// Looks up the name of store w_trgovina for company w_poduzece through its partner
			// record and stores it in w_naztrg, using a fixed message when no row matches; errors
			// are printed and true is returned in every case.
			try {
				String sql = "select " ;
			
				sql += "t1.poduzece, "; 
				sql += "       t1.siftrg   , " ;
				sql += "       t1.sifpart  , " ;
				sql += "       t2.nazpart1   " ;
				
				sql += "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = " ;
				sql += "?" ;
				sql += " and   t1.siftrg   = " ;
				sql += "?";
				sql += " and   t1.poduzece = t2.poduzece" ;
				sql += " and   t1.sifpart = t2.sifpart " ;
				sql += " order by 1,2" ;
				
				
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery();
			
			
				if (rs.next()) {
					try {
						// Names longer than 35 characters are cut to 35; shorter ones make
						// substring throw, and the catch then keeps the whole name.
						w_naztrg = rs.getString(4).substring(0,35);
					} catch (Exception sqle) {
						w_naztrg = rs.getString(4);
					}
				}else{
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

		// -----------------------------------------
		// GetBarcode

		private String GetBarcode(int w_sifart) {
			// Stays empty when the article has no barcode or the query fails.
			String barcode = "";

			try {
		
				String sql = "select barcode from tbarcod where      " +
				" poduzece  = ?" +
				" and sifart    = ?";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setInt(2, w_sifart);
				ResultSet rs = stmt_read.executeQuery();
				// The flag keeps a newline from appearing before the first code, so two rows give
				// two codes separated by a single newline.
				boolean prvi_prolaz = true;	
			
				while (rs.next()) {
					if(prvi_prolaz){
						barcode = barcode+Fun.myGetString(rs, "barcode").trim();
						prvi_prolaz = false;
					}else{
						barcode = barcode+"\n"+Fun.myGetString(rs, "barcode").trim();
					}
					
				}
			
				rs.close();
				stmt_read.close();
		
				// ---------------------------------------
		
				return barcode;
		
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
				// ----------------------
		
				return barcode;
			}
		// -----------------------------------
		// citaj cijenu citanje  nabavne cijene 

		private boolean citaj_cijenu(int sifart) {
			// Both outputs are reset here so a missing price row or a failed query leaves 0 rather
			// than the previous article's values.
			w_nabcije = 0;
			w_marza = 0;
			//    	 -----------------------------------------------------------------------
			//    	 citam cijenu iz tcijene, tartikli i tprista_mp
			//    	 -----------------------------------------------------------------------
			try {
		
				// Price rows for store w_trgovina are joined to tprista_mp on the same receipt
				// keys bropri, brstapri and datpri. With no ORDER BY, if several rows match, which
				// one is read first depends on the database.
				String sql = "select " ;
				sql += "        t1.sifart             ,"; 
				sql += "        t1.cijena2              ,";  
				sql += "        t1.cijena1              ,";  
				sql += "        t1.datpri               ,";        
				sql += "        t2.nazart               ,";
				sql += "        t3.jnabvrije as nabcije ,";
				sql += "       t3.mpmarza  " ;
		      
				sql += "   from tcijene t1, tartikli t2, tprista_mp t3 " ;
				sql += " where t1.poduzece = " ;
				sql += "?" ;
			   	sql += " and  t1.siftrg   = " ;
			   	sql += "?";
			   	sql += " and  t1.sifart   = " ;
			   	sql += "?";
			   	sql += " and t1.poduzece = t2.poduzece " ;
			   	sql += " and t1.sifart = t2.sifart " ;
			   	sql += " and t1.poduzece = t3.poduzece " ;
			   	sql += " and t1.siftrg   = t3.siftrg   " ;
			   	sql +=" and t1.sifart   = t3.sifart   " ; 
			   	sql +=" and t1.bropri   = t3.bropri   " ;
			   	sql += " and t1.brstapri = t3.brstapri " ;
			   	sql +=" and t1.datpri   = t3.datpri   " ;

			   
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				stmt_read.setInt(3, sifart);
				ResultSet rs = stmt_read.executeQuery();
	
				if (rs.next()) {          	
					// Only the purchase price is rounded to two decimals; the margin is taken as
					// stored.
					w_nabcije= Fun.round(Fun.myGetDouble(rs, "nabcije"),2) ;
					w_marza =Fun.myGetDouble(rs, "mpmarza");
					
				    
				}
			
				rs.close();
				stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			// Returns true regardless of the outcome, so callers learn the result only through
			// w_nabcije and w_marza.
			return true;
		}

	}
