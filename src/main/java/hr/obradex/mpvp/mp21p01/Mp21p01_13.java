/*
 * Builds a PDF list of articles with their barcodes. main reads positional arguments and ini
 * options, opens a JDBC connection, loads logo placement from tlogo, creates a uniquely named PDF
 * in the configured directory and calls Report0, then closes everything and passes the file path
 * to Fun.run. Report0 queries tartikli with range and text filters and writes one seven-column
 * table per result row. It calls PageHead at the start and whenever the next row does not fit.
 * PageHead draws the logo, titles, shop name and column header. The connection, the static
 * document and writer, and the w_ fields are shared state, so the connection must be open before
 * the lookups run.
 */
package hr.obradex.mpvp.mp21p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class Mp21p01_13 {

	// ---------------------------------------------------------------------------------------
	// Ispis sifrarnika artikala sa barkodovima
	// ---------------------------------------------------------------------------------------

	static Document document = null;
	/**
	 * Static like document, so it is shared by all instances; main assigns it, Report0 uses it for
	 * fitsPage and PageHead draws the logo on its direct content.
	 */
	static PdfWriter writer;
	public String databaseDirectory = "";
	/**
	 * main first composes this from pdfDirectory, the prefix and the starting article code, then
	 * replaces it with the temp file's canonical path.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Logo settings start as ini strings and may be overwritten by citaj_logo; PageHead parses
	 * size and position, falling back to defaults.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";

	/**
	 * Vertical offset that getTableNaslov gives every title table, parsed once in main.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Used as the temp-file prefix for the generated PDF.
	 */
	public String naziv_cjenika = "Rek_Art_Char_";
	/**
	 * Report parameters filled from args; the numeric ranges feed SQL BETWEEN, so both ends are
	 * inclusive.
	 */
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
	//
	public int w_sifart = 0;
	/**
	 * Values of the current result row, overwritten for each row in Report0.
	 */
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_uvjet = "";
	//
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public String w_barcode = "";

	/**
	 * Article code of the last fully printed row; a following row with the same code gets only its
	 * barcode.
	 */
	public int w_sifart_old = 0;

	public int wbrojac = 0;
	public int ppppp = 0;

	public int i = 0;
	public double pom_calc = 0.0;
	//
	public int w_rogrod1 = 0;
	public int w_rogrdo1 = 0;
	//
	public int w_rogrod2 = 0;
	public int w_rogrdo2 = 0;
	//
	public int w_rogrod3 = 0;
	public int w_rogrdo3 = 0;

	/**
	 * Expects at least 23 arguments; a missing or non-numeric numeric argument throws before the
	 * ini file or database is touched.
	 */
	public void main(String args[]) {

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
		w_orderby = args[13];
		//
		w_rogrod1 = Integer.parseInt(args[15]);
		w_rogrdo1 = Integer.parseInt(args[16]);
		//
		w_rogrod2 = Integer.parseInt(args[17]);
		w_rogrdo2 = Integer.parseInt(args[18]);
		//
		w_rogrod3 = Integer.parseInt(args[19]);
		w_rogrdo3 = Integer.parseInt(args[20]);
		//
		w_uvjet = args[21].trim();
		// Both text filters are trimmed so that blank input disables them in Report0.
		w_ambalaza = args[22].trim();

		try {
			// A failure here is only printed; the option lookups below still run.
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

		// -----------------------------------------------------------------------
		// Open connection to database
		// -----------------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager before getConnection;
			// if this fails con stays null and each later query throws inside its own catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Fallback name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";
		File pdffile3;
		pdffile3 = new File(pdfDirectory);
		File pdffile1;
		pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts a unique part between the prefix and .pdf, so repeated runs
			// in the same directory do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		//
		citaj_logo();

		// citaj_logo has just replaced the ini logo values if a tlogo row exists; logoOfset must
		// now be numeric, or parseFloat throws out of main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page: left, right, top and bottom margins

			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The writer and page events are set before open() so they apply from the first page
			// on.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Sample Reports d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Šifarnik artikala sa charart"));
			document.open();

			// Report0 catches its own exceptions, so close() and the connection close still run
			// after a failed query.
			Report0(args);

			// close() finishes the PDF file before its path is handed to Fun.run.
			document.close();
			try {
				// If the connection never opened, con is null and the exception is caught here, so
				// the PDF is still handed on.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// Fun.run receives the finished file path as its single argument.
			hr.obradex.util.Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =======================================================================
	// report: popis artikala sa barkodovima
	// ***********************************************************************

	private void Report0(String args[]) {
		try {
			//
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
			w_orderby = args[13];
			//
			w_uvjet = args[21].trim();
			w_ambalaza = args[22].trim();
			//

			BaseFont wtimes = BaseFont.createFont(fontpath + "",
					BaseFont.CP1250, BaseFont.EMBEDDED);
			// The font comes from fontpath with CP1250 encoding and is embedded, so the listed
			// names render without the font being installed.
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// text filter values are bound as statement parameters
			List<String> params = new ArrayList<String>();
			String w_filter = "";
			// Empty or * means no packaging filter.
			if (w_ambalaza.compareTo("")!=0 && w_ambalaza.compareTo("*")!=0){
			 w_filter = " and ambalaza = ? ";
			 params.add(w_ambalaza);
			}
			
			
			// One text term is matched as a case-insensitive substring against three columns;
			// ilike is PostgreSQL's case-insensitive LIKE.
			if (w_uvjet.compareTo("")!=0)
			{
				w_filter = w_filter + " and (    sifartc   ilike ? " 
				                     + "       or nazart    ilike ? " 
				                     + "       or nazart1   ilike ?) ";
				// Example: ambalaza X and uvjet abc give params [X, %abc%, %abc%, %abc%], bound to
				// placeholders 2 through 5 in the order they appear in w_filter.
				params.add("%" + w_uvjet + "%");
				params.add("%" + w_uvjet + "%");
				params.add("%" + w_uvjet + "%");
			}
			
			// The numeric ranges are concatenated as int values; the ORDER BY text comes from
			// Mp21p01_10.orderByClause for w_orderby.
			String sql = "select t1.sifart               ,        "
					+ "t1.nazart               ,        "
					+ "t1.jmjere               ,        "
					+ "t1.sifrogr              ,        "
					+ "t1.ambalaza             ,        "
					+ "t1.sifpor               ,        "
					+ "t1.sifartc                 "
					+ "from tartikli t1   "
					+ "where t1.poduzece = ? "
					+ " and   t1.sifart  between "
					+ w_artod
					+ " and "
					+ w_artdo
					+ " and   t1.sifpor  between "
					+ w_porezod
					+ " and "
					+ w_porezdo
					+ " and   t1.sifrogr between "
					+ w_rogrod
					+ " and "
					+ w_rogrdo
					+ " and t1.sifrogr1 between "
					+ w_rogrod1
					+ " and "
					+ w_rogrdo1
					+ " and t1.sifrogr2 between "
					+ w_rogrod2
					+ " and "
					+ w_rogrdo2
					+ " and t1.sifrogr3 between "
					+ w_rogrod3
					+ " and "
					+ w_rogrdo3
					+ w_filter
					+ Mp21p01_10.orderByClause(w_orderby);

			//
			PreparedStatement stmt = con.prepareStatement(sql);
			// Placeholder 1 is the company; the filter parameters follow from index 2, so params
			// must keep the same order as their placeholders.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 2, params.get(p));
			}
			ResultSet rs = stmt.executeQuery();
			// The first header is written only after the query succeeds; an earlier exception
			// leaves the document without content.
			PageHead(args);

			while (rs.next()) {

				Table datatable;

				w_sifart = rs.getInt("sifart");
				w_nazart = rs.getString("nazart");
				w_jmjere = rs.getString("jmjere");
				w_sifrogr = rs.getInt("sifrogr");
				w_ambalaza = rs.getString("ambalaza");

				w_sifpor = rs.getInt("sifpor");

				w_barcode = rs.getString("sifartc").trim();
				//
				datatable = getTable();
				// A fresh table per row lets fitsPage check one row at a time; offset -10 pulls it
				// up against the previous row.
				datatable.setOffset(-10);
				//
				Cell cell = null;
				//
				// a repeated article shows only its additional barcode
				if (w_sifart != w_sifart_old) {
					cell = new Cell(new Phrase("" + w_sifart, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase(w_barcode, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase(w_nazart.trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase(w_jmjere, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase("" + w_sifrogr, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase(w_ambalaza, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase("" + w_sifpor, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);
					//
					w_sifart_old = w_sifart;

				} else {
					// A blank cell in the article column, then the barcode; setAutoFillEmptyCells
					// fills the remaining five columns. Only rows that follow each other are
					// merged this way, so grouping depends on the sort order.
					cell = new Cell(new Phrase("", cour10));
					cell.setColspan(1);
					datatable.addCell(cell);
					//

					cell = new Cell(new Phrase("" + w_barcode, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

				}
				//

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				} // if fi page
				document.add(datatable);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ************************************************************************
	// definicija tabele
	// ************************************************************************
	private Table getTable() throws BadElementException, DocumentException {
		// ---------------------------------------------------------------------------
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// Relative widths summing to 100, so the name column gets 40% of the width;
		// getTableZaglavlje1 uses the same widths so header and rows line up.
		float[] headerwidths = { 10, 20, 40, 8, 8, 6, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer than seven cells, such as repeated-article rows, are padded with empty
		// cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ************************************************************************
	// definicija tabele
	// ************************************************************************
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// ---------------------------------------------------------------------------
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Every title table starts with this offset, leaving room for the logo drawn at an
		// absolute position; PageHead sets -10 on all titles but the first.
		datatable.setOffset(F_logoOfset);
		//
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ************************************************************************
	// definicija tabele za zaglavlje
	// ************************************************************************
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		// ---------------------------------------------------------------------------
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 10, 20, 40, 8, 8, 6, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Thin top and bottom rules frame the header row, unlike the borderless data rows.
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		return datatable;
	}

	// ************************************************************************
	// PageHead
	// ************************************************************************
	private void PageHead(String args[]) {
		try {
			// The font is created again on every call, once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath + "",
					BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			//
			Paragraph newLine = new Paragraph("\n", cour4u);
			// A blank paragraph in a 4-point font adds only a small vertical gap.
			newLine = new Paragraph("\n", cour4u);
			// ---------------------------------------------
			// Naslov front stranice
			// ---------------------------------------------

			PdfContentByte cb = writer.getDirectContent();
			// Defaults for the logo box and position; values are parsed in turn, so a failure
			// keeps the defaults for that value and those after it.
			float a = 100, b = 50, x = 400, y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the image cannot be loaded, the exception skips the rest of this page's header.
			Image jpeg = Image.getInstance(logoFile);
			// Scaled to fit within a by b points keeping its aspect ratio, then drawn on the
			// direct content with its lower-left corner at x, y, outside the text flow.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("ŠIFARNIK ARTIKALA SA BARCODOVIMA ", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// ---------------------------------------------
			// raspon artikala, poreza i robnih grupa
			// ---------------------------------------------
			tablenaslov = getTableNaslov();
			// Echoes the raw argument strings, not the parsed ranges.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim()+" do  "+args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim()+" do  "+args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			//
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim()+" do  "+args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			//
			if (w_uvjet.length()>0)
			{
				// This line appears only when a text condition was given.
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase("Za tekstualni uvjet '"+ w_uvjet+"'", cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}
			
			// The shop name is queried again on every header, once per page.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			// A null shop name prints as empty.
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  "
					+ (w_naztrg == null ? "" : w_naztrg.trim())), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);
			// ---------------------------------------------
			// Zaglavlje stranice
			// ---------------------------------------------
			Table zagtable1 = getTableZaglavlje1();
			// Header labels follow the order of the data cells in Report0: article, barcode, name,
			// unit, group, ambalaza, tax.
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			//
			cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//
			cellz = new Cell(new Phrase(Fun.Convert("BARCODE"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//
			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//
			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//
			cellz = new Cell(new Phrase(Fun.Convert("Rob.gr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//
			cellz = new Cell(new Phrase(Fun.Convert("R/A"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//
			cellz = new Cell(new Phrase(Fun.Convert("Porez"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the shop's partner name by company and shop code and stores it in w_naztrg; it
	 * always returns true, and errors are only printed.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,        "
					+ "t1.siftrg  ,        "
					+ "t1.sifpart ,        "
					+ "t2.nazpart1    "
					+ "from ttrgovin t1 ,"
					+ "tpartner t2 where t1.poduzece = ? "
					+ " and   t1.siftrg   = ? "
					+ " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "

					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				try {
					// Names longer than 35 characters are cut to 35; substring throws for shorter
					// ones, and the catch then takes the full value.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);

				}

			} else {
				// A missing shop row gives this fixed text instead of an empty name.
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
	 * Replaces the ini logo settings with the tlogo row for the company and the skladiste code;
	 * with no row or on any error the ini values stay.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    " + "from tlogo  where poduzece = ? "
					+ " and   oj       = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// The stored short file name is prefixed with resources/ before Image.getInstance
				// reads it.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	}

}
