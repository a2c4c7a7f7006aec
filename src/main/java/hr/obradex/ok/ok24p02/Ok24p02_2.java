/*
 * Builds a PDF list of "tjelo" rows for one company and year, covering a range of sifjel codes
 * given on the command line, and then passes the file's path to Fun.run. The constructor reads its
 * settings through IniXml and creates a uniquely named PDF in the configured directory. It then
 * opens an A4 document and calls Report0, which connects over JDBC, runs the query and calls
 * NormHead once per row. PageHead draws the logo, the title and the column headings before the
 * first row, and again whenever a row does not fit on the current page. The document, writer,
 * connection and current-row fields are shared instance state, so Report0 must run between
 * document.open and document.close.
 */
package hr.obradex.ok.ok24p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Ok24p02_2 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0;
	Connection con;
	String naziv_liste = "Normativi_skraceni_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odnorm = "0";
	String w_donorm = "0";
	String w_stranica = "0";

	int w_sifjel = 0;
	int w_sifjel1 = 0;
	String w_nazjel = "";
	String w_jm = "";
	String w_unitcode = "";
	int w_tip = 0;
	int w_sifpor = 0;
	int w_redbr = 0;
	int w_sifart = 0;
	double w_kolicina = 0;
	String w_nazart = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * args needs at least ten elements, copied in order into the w_ fields; with fewer, an
	 * ArrayIndexOutOfBoundsException is thrown before anything else runs. Only w_poduzece,
	 * w_godina, w_odnorm and w_donorm are read afterwards.
	 */
	public Ok24p02_2(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odnorm = args[7];
		w_donorm = args[8];
		w_stranica = args[9];
		try {
			// A settings load failure is only printed, and the lookups below still run.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// This concatenated name is kept only if createTempFile fails. The directory is joined
		// with no separator, so the setting needs a trailing one.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a random part between the prefix and ".pdf", so repeated runs
			// write separate files instead of overwriting one report.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// logoOfset must be a number, because this parse sits outside any catch; the "N/A" default
		// would throw NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The page-event handler is registered before document.open, so it is in place from
			// the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Pr.java ver. 1.00");
			document.addSubject("\u0160tampa normativa skracena");
			document.open();
			Report0();
			// Closing the document completes the PDF file, and only after that is its path given
			// to Fun.run.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects rows whose sifjel lies between the two codes, both ends included, in ascending
	 * order. It fails with a BMException when the range is empty.
	 */
	private void Report0() throws BMException {
		try {
			String strsql = "select t1.sifjel   ," + "        t1.nazjel   ," + "        t1.jm       ,"
					+ "        t1.unitcode    " + " from tjelo t1      " + " where t1.poduzece = ?"
					+ "   and t1.godina   = ?" + "   and t1.sifjel between ? and ?"
					+ " order by t1.sifjel  ";
			try {
				String databaseDriverName = dbDriver;
				// The driver class named in the settings is loaded by reflection so that
				// DriverManager can find it.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.toString());
			}
			// A scroll-insensitive result set is required for beforeFirst below; a forward-only
			// set would throw there.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// All four parameters must be numeric strings; trim allows padded arguments, and a
			// non-numeric value throws NumberFormatException, which is caught below and reported
			// as a BMException.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_godina.trim()));
			stmt.setLong(3, Long.parseLong(w_odnorm.trim()));
			stmt.setLong(4, Long.parseLong(w_donorm.trim()));
			ResultSet rs = stmt.executeQuery();
			// make sure there is at least one row, then rewind for the main loop
			if (!rs.next())
				throw new BMException(Fun.Convert("Ne postoje normativi za dani interval."));
			rs.beforeFirst();
			// The headings are printed once here; NormHead reprints them at the top of each later
			// page.
			PageHead();
			while (rs.next()) {
				// Each row overwrites the shared w_ fields that NormHead reads, so NormHead must
				// run before the next rs.next.
				w_sifjel = Fun.myGetInt(rs, "sifjel");
				w_nazjel = Fun.myGetString(rs, "nazjel").trim();
				w_jm = Fun.myGetString(rs, "jm").trim();
				w_unitcode = Fun.myGetString(rs, "unitcode").trim();
				NormHead();
			}
			rs.close();
			stmt.close();
			return;
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Closing the connection also releases its statement and result set.
			try {
				con.close();
			} catch (Exception ce) {
				ce.printStackTrace();
			}
			throw new BMException(e.toString());
		}

	}

	/**
	 * Renders the current row as its own one-row table, with a font loaded from fontpath and
	 * embedded with Cp1250 encoding. If the table would not fit above the bottom margin less 5pt,
	 * a new page is started and the headings are printed first. Any exception is printed, and that
	 * row is left out.
	 */
	private void NormHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Cell cell = null;
			Table ltable = getTable();
			float hdlead = 12;
			// An offset of 2 replaces getTable's -6, leaving a small gap above each row.
			ltable.setOffset(2);
			cell = new Cell(new Phrase(w_sifjel + "", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(w_nazjel, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(w_jm, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(w_unitcode, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			if (!writer.fitsPage(ltable, 5f)) {
				document.newPage();
				PageHead();
			}
			document.add(ltable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The relative widths 20:60:15:15 share the full text width. On A4 (595pt minus 52pt of
	 * margins, giving 543pt), the name column gets 60/110 of it, about 296pt.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 20, 60, 15, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Filling empty cells completes the title rows, whose single cell spans only three of the
		// four columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The logo is drawn on the direct content layer at absolute coordinates, outside the document
	 * flow. The title table's offset of F_logoOfset + 30 pushes the title below it.
	 */
	private void PageHead() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			float hdlead = 10;
			PdfContentByte cb = writer.getDirectContent();

			// The defaults apply when parsing fails; parsing stops at the first bad value. For
			// example, if logoY is "N/A", a is parsed, while b, x and y keep 50, 400 and 790.
			float a = 100, b = 50, x = 400, y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A missing or unreadable logo throws here, and the catch at the end then also skips
			// the title and headings for that page.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix (scaledWidth, 0, 0, scaledHeight) scales the image without rotation and
			// places its lower-left corner at (x, y); y = 790 is near the top of the 842pt A4
			// page.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			Table tablenaslov = getTable();
			Cell cell = null;

			tablenaslov = getTable();
			tablenaslov.setOffset(F_logoOfset + 30);
			Cell cellnaslov = new Cell(new Phrase("LISTA NORMATIVA\nod \u0161ifre " + w_odnorm + "  do \u0161ifre " + w_donorm, times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			tablenaslov = getTable();
			// The empty cell adds a blank spacer row under the title.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			Table zagtable1 = getTable();
			zagtable1.setOffset(-2);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Normativ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Top and bottom borders only, drawing rules above and below the heading row.
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv normativa", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("JM", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Unit code", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The whole report runs inside the constructor; a BMException is shown to the user through
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		try {
			Ok24p02_2 m = new Ok24p02_2(args);
			try {
				m.wait(1);
			} catch (Exception e) {}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
