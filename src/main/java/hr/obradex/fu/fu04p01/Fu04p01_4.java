/*
 * Prints the list of articles and services (tfartikli) of one company and unit as an A4 PDF and
 * opens it. The constructor takes args[0..8], reads the paths, logo and database options, names a
 * temporary PDF in the PDF directory, opens the document and calls Report0 between open and close.
 * Report0 opens the connection, queries the rows ordered by article number and adds each row as
 * its own eight-column table. When a row no longer fits, it starts a new page and calls PageHead
 * again. PageHead draws the logo, title, optional filter line and column headers. The connection
 * is closed after the document.
 */
package hr.obradex.fu.fu04p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Lista artikala / usluga (tfartikli) poduzeca i OJ-a, s filterom iz Fu04p01 (args[7]).
 */
public class Fu04p01_4 {

	/**
	 * Created in the constructor and shared by Report0 and PageHead, which must run only while the
	 * document is open.
	 */
	Document document = null;
	PdfWriter writer;

	public String w_prghelp = "Fu04p01_4";
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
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
	public String naziv_liste = "Artikli_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String sql_where = "";
	public String w_tip = "";

	/**
	 * Relative widths of the eight columns, used by both the row tables and the header table so
	 * the columns line up; they add up to 100.
	 */
	float headerwidths[] = { 8, 40, 6, 10, 10, 10, 8, 8 };

	public Fu04p01_4(String[] args) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		// Extra SQL condition, appended verbatim between the oj condition and the order by clause,
		// so it must be empty or a fragment that continues the where clause.
		sql_where   = args[7];
		w_tip       = args[8];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// Fallback name: if the temporary file below cannot be created, this name, built from the
		// year in args[4], is written instead.
		sNameOfPdf = pdfDirectory+naziv_liste+"-"+args[4].trim()+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A unique file starting with "Artikli_" in the PDF directory, so that repeated prints
			// do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		// logoOfset must be numeric; with the "N/A" default, parseFloat throws out of the
		// constructor before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event helper is attached before open so that it applies from the first
			// page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addSubject(Fun.Convert("Artikli"));
			document.open();

			// Report0 both opens the connection and writes every row, so the close call below
			// comes after it.
			Report0();

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp={sNameOfPdf};
			// Opens the finished PDF with the file name as the only argument.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0() {
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// If the connection fails, only the error is printed; the prepareStatement call
				// below then throws into the outer catch, and the PDF holds no rows and no header.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font file from the options, loaded with the Cp1250 encoding and embedded.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			String sql = "select sifart  ,"
				+"       nazart  ,"
				+"       jm      ,"
				+"       cijena  ,"
				+"       cijenaz ,"
				+"       cijenal ,"
				+"       porez   ,"
				+"       rj       "
				+"  from tfartikli "
				+" where poduzece = ? "
				+"   and oj       = ? "+sql_where
				+" order by sifart ";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt.executeQuery();

			Table datatable;
			Cell cell;
			// The first page header is written before the loop, so an empty result still gives a
			// page with the title and column headers.
			PageHead();

			while (rs.next()) {
				// Each row is a separate one-row table, which lets the page-fit check below work
				// row by row.
				datatable = getTable();
				datatable.setOffset(0.0f);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifart")+"",cour9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "jm").trim(),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "cijena")),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "cijenaz")),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "cijenal")),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "porez")),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "rj")+"",cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row would overflow the page, a new page with its own header is started
				// before the row is added.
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

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(0);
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
		// The title is pushed down by the configured logo offset so that it sits below the logo
		// drawn directly on the page.
		datatable.setOffset(F_logoOfset);
		float w[] = { 100 };
		datatable.setWidths(w);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// Only the top and bottom rules are drawn, for the table and for each header cell.
		datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
		return datatable;
	}

	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			try {
				PdfContentByte cb = writer.getDirectContent();
				float a = Float.parseFloat(logoX);
				float b = Float.parseFloat(logoY);
				float x = Float.parseFloat(logoposX);
				float y = Float.parseFloat(logoposY);
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				// The transform is a plain scale to the fitted size placed at logoposX/logoposY;
				// any failure, such as a missing file or a non-numeric option, is printed and the
				// page goes on without the logo.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Table tablenaslov = getTableNaslov();
			// Only w_tip "FD" gives the longer title that includes services.
			Cell cellnaslov = new Cell(new Phrase(w_tip.compareTo("FD") != 0 ? "Lista artikala" : "Lista artikala / usluga", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The filter line shows sql_where from the word "like" onward; for example, " and
			// nazart like '%A%'" prints as "filter = like '%A%'".
			if (sql_where.indexOf("like") >= 0) {
				cellnaslov = new Cell(new Phrase("filter = "+sql_where.substring(sql_where.indexOf("like")), cour9b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
			}
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			// A 10-point gap separates the column headers from the title.
			zagtable1.setOffset(10.0f);
			String[] naslovi = { "\u0160ifra", "Naziv", "JM", "Cijena", "Cijena Z", "Cijena L", "Porez", "RJ" };
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i], cour9b));
				// The Naziv header is left-aligned, the Šifra header is centred, and all other
				// headers are right-aligned.
				cellz.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : (i == 0 ? Element.ALIGN_CENTER : Element.ALIGN_RIGHT));
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
