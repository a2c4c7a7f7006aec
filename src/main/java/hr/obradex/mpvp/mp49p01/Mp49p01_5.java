/*
 * Builds a PDF list of vehicles (ordered by sifvoz) for one company from the tvozilo table and
 * hands the finished file to Fun.run. main reads the screen arguments and the settings from
 * IniXml, picks a temp file name, and opens the shared static document and writer. It then calls
 * Report0, which connects to the database and writes one small table per result row. PageHead
 * draws the logo, title and column header, and runs again whenever a row no longer fits on the
 * current page. The static document and writer must be set up by main before Report0 or PageHead
 * run.
 */
package hr.obradex.mpvp.mp49p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp49p01_5 {

	/**
	 * Static, so every instance shares one document and writer; Report0 and PageHead only use
	 * them, main creates and closes them.
	 */
	static Document document = null;
	static PdfWriter writer;

	// definicija parametara iz ini file-a
	public String helpDirectory = "";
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

	/**
	 * Numeric form of logoOfset, used by getTableNaslov as the vertical offset of the title table.
	 */
	public float F_logoOfset;

	public Connection con;
	public String naziv_cjenika = "Šifarnik vozila";

	// parametri-where za generiranje
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_where = "0";
	int w_sifval = 0;
	String w_kratval = "";
	String w_nazval = "";
	String w_drzava = "";
	int w_jedinica = 0;
	String w_pozdrav = "";
	String w_naztrg = "";
	String w_nazprom = "";
	String sql_where = ""; // koji je WHERE za sql
	int wbrojac = 0;
	int ppppp = 0;
	int i = 0;

	double pom_calc = 0;
	/**
	 * Row counter shown in the first column; it is never reset, so the first row of a run on a
	 * fresh instance is 1.
	 */
	int redni = 0;

	/**
	 * Expects at least eight arguments: company, level, warehouse, shop, year, status, operator,
	 * and an extra SQL condition.
	 */
	public void main(String[] args) {

		// preuzimanje parametara sa ekrana
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = args[7];

		// parametarski file
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback name, e.g. pdfDirectory + "Šifarnik vozila-2023.pdf"; it is kept only if
		// creating the temp file below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-"+args[4].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile adds a generated part between prefix and ".pdf", so repeated runs in
			// the same directory get distinct files.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// u float
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Software Ltd.");
			document.addCreator("Mp java ver. 1.04");
			document.addSubject(Fun.Convert("Šifarnik vozila"));

			// The document must be open before Report0 adds content, and closed afterwards so the
			// file is complete before Fun.run gets its path.
			document.open();

			Report0(args);

			document.close();
			try {
				// The connection is opened inside Report0 but closed here, after the document is
				// finished.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
			// Reached also when Report0 rethrows, so the connection opened there is still closed.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
		}

	} // main

	private void Report0(String args[]) {

		try {

			// uzmi argumente iz poziva

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// uspostava veze prema bazi

			// spoji se na bazu
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class so DriverManager can find it; if this or
				// the connection fails, con stays null and createStatement below throws, ending in
				// the RuntimeException.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// postavi font za datu kategoriju
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);

			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			// printaj podatke za vozila

			String sql = "select sifvoz, reg  ,  marka  ,  boja  ,  sasija  ,  godpro  ,   to_char(datreg,'dd-MM-yyyy') as datum  from tvozilo t1  where poduzece = "
					+ args[0].trim() + sql_where + " order by sifvoz" ;

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			Cell cell;
			Table datatable;

			// header na pojedinacnom
			PageHead();

			// printaj regulare

			while (rs.next()) {
				redni++;

				// Each row gets its own one-row table, so rows can be measured and moved to a new
				// page one at a time.
				datatable = getTable();
				// The negative offset pulls each row table up towards the previous one, so rows
				// sit closely together.
				datatable.setOffset(-10);
				// redni broj-row
				cell = new Cell(new Phrase(redni + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// sifra
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifvoz") + "",
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// registracija
				cell = new Cell(new Phrase(Fun.myGetString(rs, "reg").trim(),
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// Model
				cell = new Cell(new Phrase(Fun.myGetString(rs, "marka").trim(),
						cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(15);
				datatable.addCell(cell);

				// Tip.motora
				cell = new Cell(new Phrase(Fun.myGetString(rs, "boja").trim(),
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						Fun.myGetString(rs, "sasija").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "godpro") + "",
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "datum"),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// If the row does not fit, a new page is started and the header is drawn again
				// before the row is added, so every page starts with logo, title and column names.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);

			} // rs.next()--regulare
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped so main's catch sees the failure and closes the connection.
			throw new RuntimeException(e);
		}

	} // report_0

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;
		// tablica za sadrzaj (8 kolona)-vozila
		datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		// Relative widths summing to 99, spread over 100% of the page width; e.g. each 22 column
		// gets about 22/99 ≈ 22% of the width. Must stay identical to getTableZaglavlje1 so rows
		// line up under the header.
		float headerwidths[] = { 8, 8, 11, 22, 8, 22, 10, 10 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable;
		// tablica za naslov (1 kolona)
		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Distance above the title comes from the ini option logoOfset, so room for the logo can
		// be tuned without code changes.
		datatable.setOffset(F_logoOfset);

		float headerwidths[] = { 100 }; // postotak
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable;

		datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float headerwidths[] = { 8, 8, 11, 22, 8, 22, 10, 10 }; // postotak
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// Border value 3 combines the top (1) and bottom (2) sides, giving lines above and below
		// the header only.
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);

		return datatable;
	}

	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Paragraph newLine;

			newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// logo

			PdfContentByte cb;
			Image jpeg;
			// Defaults: 100×50 pt logo box with its lower-left corner at (400, 790), near the top
			// of an A4 page (842 pt high).
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			cb = writer.getDirectContent();

			try {
				// Parsed in order; the first failing value keeps its default and also leaves every
				// later one at its default.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			jpeg = Image.getInstance(logoFile);
			// Keeps the aspect ratio inside the a×b box; e.g. a 300×100 image with a=100, b=50
			// becomes 100×33.3 pt.
			jpeg.scaleToFit(a, b);
			// Drawn on the direct content layer at absolute coordinates, so the logo does not take
			// space in the flowing text.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("VRSTE VOZILA",
					cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A failure before this point, such as a missing logo file, is caught below and leaves
			// the page without title and header, while Report0 keeps adding rows.
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			// tablica zaglavlje

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase("Rb." , cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Registracija", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Model", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Tip.Mot.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Broj šasije", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("God.proiz", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dat. reg", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			// Same upward offset as the row tables, so the header sits just above the first row.
			document.add(zagtable1);
			
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
