/*
 * Builds an A4 PDF listing the tstimul rows of one company and processing year, then opens it with
 * Fun.run. main copies args, reads settings, creates a unique temporary file in pdfDirectory, sets
 * up the iText Document and PdfWriter and calls Report0. Report0 connects, queries and adds one
 * six-column table per row, calling PageHead at the start and whenever the next row does not fit.
 * getTable and getTableZaglavlje1 share the same widths so data lines up under the headings.
 * document and writer are static, so every instance shares them.
 */
package hr.obradex.od.od10p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * PDF list of the incentives (tstimul) of the company's calculations of the year, filtered by the list's where clause (args[7]).
 */
public class Od10p04_5 {
	/**
	 * Static, so all instances write into the same document. main sets it before Report0 and
	 * PageHead use it.
	 */
	static Document document = null;
	static PdfWriter writer;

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
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix of the temporary PDF name. File.createTempFile needs at least three characters, and
	 * this prefix is longer.
	 */
	public String naziv_cjenika = "OD_stimulacije_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Appended verbatim after the year condition and before the order by. It must therefore be
	 * empty or begin with a space and a conjunction such as " and ...".
	 */
	public String sql_where = "";

	/**
	 * An instance method named main, so it runs on an object the caller has created. args[4] is
	 * the year, used both in the query and in the fallback PDF name.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = args[7];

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

		// Fallback name, e.g. OD_stimulacije_-Y.pdf for year Y inside pdfDirectory. It is replaced
		// below when the temporary file can be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts a unique number between the prefix and .pdf, so parallel runs
			// do not overwrite each other. If creation fails, the fallback name stays.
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

		try {
			// A non-numeric logoOfset gives offset 0, so the title table is not moved.
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (NumberFormatException e) {
			F_logoOfset = 0;
		}

		try {
			// Margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OD java ver. 1.04");
			document.addSubject(Fun.Convert("Stimulacije"));
			document.open();

			// Report0 catches its own exceptions, so a failed query still reaches document.close
			// below.
			Report0();

			document.close();
			try {
				// The connection is opened in Report0 but closed here, after the document is
				// finished.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			// The PDF is handed to Fun.run only after close, when the file is complete.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed connection is only printed. con then stays null and prepareStatement throws into
	 * the outer catch before PageHead, so nothing is added to the document.
	 */
	private void Report0() {
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The font file from fontpath is used with CP1250 encoding and embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			// The t2.godobr condition in the where clause drops any stimulation whose brobrad has
			// no tparmobr row, despite the left join. Rows come highest brobrad first, then by
			// unit.
			String sql = "select t1.brobrad, t2.nazobr, t1.siforgj, t3.nazorgj, t1.stimul, t1.masaizn from tstimul t1"
					+ " left join tparmobr t2 on t2.poduzece = t1.poduzece and t2.brobrad = t1.brobrad"
					+ " left join torgjed t3 on t3.poduzece = t1.poduzece and t3.nivoorg = 40 and t3.siforgj = t1.siforgj"
					+ " where t1.poduzece = ? and t2.godobr = ?" + sql_where + " order by t1.brobrad desc, t1.siforgj";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt.setInt(2, Fun.Str2Int(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();

			PageHead();
			while (rs.next()) {
				Table datatable = getTable();
				// The negative offset pulls each row 10 points up toward the previous one.
				datatable.setOffset(-10);
				Cell cell;
				cell = new Cell(new Phrase(Integer.valueOf(Fun.myGetInt(rs, "brobrad")).toString(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazobr").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Integer.valueOf(Fun.myGetInt(rs, "siforgj")).toString(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazorgj").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs, "stimul"), 0, 15).trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs, "masaizn"), 0, 15).trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// When the filled row would overflow, a new page and fresh headings are added
				// first, so the row lands under headings.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Six relative widths summing to 100, one per data cell. getTableZaglavlje1 uses the same
	 * array so the headings align.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 8, 27, 7, 27, 15, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The offset from the logoOfset setting moves the title down below the logo, which is
		// drawn at an absolute position.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 8, 27, 7, 27, 15, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Thin top and bottom rules frame the heading row. Data tables have no borders.
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}

	/**
	 * Draws the logo straight onto the page content, then adds the title and the column headings.
	 * Report0 calls it for the first page and after every page break.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			PdfContentByte cb = writer.getDirectContent();
			float logoWidth = (float) 100.0;
			float logoHeight = (float) 50.0;
			float logoPosX = 400;
			float logoPosY = 790;
			// Each setting replaces its default in turn. A bad one stops the sequence, so the
			// later ones keep the defaults 100, 50, 400 and 790.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A missing logo file throws here. The title and headings for this page are then
			// skipped, because the catch below only prints.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// logoPosX, logoPosY.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("STIMULACIJE"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz;
			cellz = new Cell(new Phrase(Fun.Convert("Obrada"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv obrade"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("OJ"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv OJ"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Stimulacija %"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Masa iznos"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
