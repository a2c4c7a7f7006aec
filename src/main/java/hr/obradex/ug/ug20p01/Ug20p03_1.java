/*
 * Builds an A4 PDF listing each contract worker's summed net payout, grouped by bank, with a
 * subtotal per bank and a grand total. main reads the twelve arguments and the XML settings, opens
 * the document and writer, and calls Report0. Report0 queries the rows and prints them, and calls
 * PageHead and Zbroj for the page header and the total lines. The document, writer and connection
 * live in fields shared by these methods, so Report0 only works between document.open() and
 * document.close(). main closes the connection, because Report0 opens it but does not close it.
 */
package hr.obradex.ug.ug20p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Specification of the contract workers' net payouts for their banks: the workers whose bank
 * (tradniko_ug.sifpart) is in par[8]..par[9], for the runs par[10]..par[11], sorted by code
 * (par[7] = "1") or surname ("2"), with a subtotal per bank and the total. The payout is the one
 * Ug14p02_1 transfers to the payment orders.
 */
public class Ug20p03_1 {
	Document document = null;
	PdfWriter writer;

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

	public String naziv_liste = "Specifikacija_za_banku_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_sort = "1";
	public String w_bankaod = "0";
	public String w_bankado = "0";
	public String w_brobradod = "0";
	public String w_brobraddo = "0";

	/**
	 * Every index from 0 to 11 is read, so fewer than twelve arguments throw before anything is
	 * generated; args[4] is also reused in the fallback file name.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sort = args[7];
		w_bankaod = args[8];
		w_bankado = args[9];
		w_brobradod = args[10];
		w_brobraddo = args[11];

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

		// This name is only the fallback: a successful createTempFile below replaces it with a
		// unique path in pdfDirectory, so repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[4].trim() + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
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

		// parseFloat runs outside any try, so a logoOfset that is not numeric (including the "N/A"
		// default) ends main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("UG java ver. 1.04");
			document.addSubject(Fun.Convert("Specifikacija pla}a za banku"));

			document.open();

			Report0();

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run receives the finished file's path only after document.close() has flushed it
			// to disk.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/******************************************************************************
	 * RPT0
	 ******************************************************************************/
	private void Report0() {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// The net amount is pay plus both allowances minus the taxes, surtax and deductions,
			// with a null sporeizno counted as 0. It is summed over every run in brobrad range, so
			// each worker gets one row per bank. Ordering by sifpart first is required by the
			// bank-break logic below. w_sort "2" orders by surname and name, and any other value
			// orders by code.
			String sql = "select t2.sifpart as banka, t3.nazpart1, t1.sifrad, t2.prezime, t2.ime, t2.brstedk, t2.iban, "
					+ "  sum(t1.placa + t1.naknada + t1.naknadap - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos "
					+ " from tneto_ug t1 join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
					+ " left join tpartner t3 on t3.poduzece = t2.poduzece and t3.sifpart = t2.sifpart "
					+ " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.sifpart between ? and ? "
					+ " group by t2.sifpart, t3.nazpart1, t1.sifrad, t2.prezime, t2.ime, t2.brstedk, t2.iban "
					+ " order by t2.sifpart, " + (w_sort.compareTo("2") == 0 ? "t2.prezime, t2.ime" : "t1.sifrad");
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobradod));
			stmt.setInt(3, Fun.Str2Int(w_brobraddo));
			stmt.setInt(4, Fun.Str2Int(w_bankaod));
			stmt.setInt(5, Fun.Str2Int(w_bankado));
			ResultSet rs = stmt.executeQuery();

			PageHead();
			// banka = -1 marks "no bank yet", so the first row opens a bank without printing an
			// empty subtotal before it.
			int banka = -1;
			String nazbanke = "";
			double s_banka = 0;
			double s_ukupno = 0;
			while (rs.next()) {
				// On a bank change, the previous bank's subtotal is printed and s_banka is reset
				// before the new bank's one-cell header row spans all four columns.
				if (Fun.myGetInt(rs, "banka") != banka) {
					if (banka != -1) Zbroj(nazbanke, s_banka, cour10b);
					banka = Fun.myGetInt(rs, "banka");
					nazbanke = banka + " " + Fun.myGetString(rs, "nazpart1").trim();
					s_banka = 0;
					Table bantable = getTable();
					Cell cell = new Cell(new Phrase("Banka: " + nazbanke, cour10b));
					cell.setColspan(4);
					bantable.addCell(cell);
					document.add(bantable);
				}
				// Amounts are rounded to two decimals before they are added, so the subtotals
				// equal the sum of the printed lines; e.g. 12.344 and 7.336 print as 12.34 and
				// 7.34 and total 19.68, not 19.68 from unrounded 19.680 by chance.
				double iznos = Fun.round(Fun.myGetDouble(rs, "iznos"), 2);
				String racun = Fun.myGetString(rs, "brstedk").trim();
				// An empty brstedk falls back to the IBAN, so the account column is never blank
				// while either field is filled.
				if (racun.length() == 0) racun = Fun.myGetString(rs, "iban").trim();
				Table datatable = getTable();
				datatable.setOffset(-10);
				Cell cell = new Cell(new Phrase(Integer.toString(Fun.myGetInt(rs, "sifrad")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				datatable.addCell(new Cell(new Phrase(Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim(), cour10)));
				datatable.addCell(new Cell(new Phrase(racun, cour10)));
				cell = new Cell(new Phrase(Fun.FormatDouble(iznos, "###,###,##0.00"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Only data rows are checked for fit. When a row does not fit, a new page is
				// started and the title and column headings are repeated before the row is added;
				// bank header and total rows are added without this check.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
				s_banka += iznos;
				s_ukupno += iznos;
			}
			// The last bank's subtotal has to be emitted after the loop, because no further bank
			// change triggers it. The grand total always prints, showing 0,00 when the query
			// returned no rows.
			if (banka != -1) Zbroj(nazbanke, s_banka, cour10b);
			Zbroj("SVE BANKE", s_ukupno, cour10b);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Prints one total row with the label spanning the first three columns and the amount
	 * right-aligned under Iznos, using the bordered table so totals stand apart from data rows.
	 */
	private void Zbroj(String naziv, double iznos, Font font) throws DocumentException {
		Table sumtable = getTableZaglavlje1();
		Cell cell = new Cell(new Phrase("UKUPNO " + naziv, font));
		cell.setColspan(3);
		sumtable.addCell(cell);
		cell = new Cell(new Phrase(Fun.FormatDouble(iznos, "###,###,##0.00"), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		sumtable.addCell(cell);
		document.add(sumtable);
	}

	/*******************************************************************************************
	 * funkcije
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 40, 30, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column for the title, shifted by the configured logoOfset so the title
	 * clears the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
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

	/**
	 * Same four columns as getTable, but with thin top and bottom borders on the table and its
	 * cells; used for the column headings and totals.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = getTable();
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}

	/**
	 * Called once at the start and again after every page break from Report0. Any exception is
	 * only printed, so for example a missing logo file skips the title and headings for that page.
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
			// The four values are parsed in order and the first failure stops the rest. If logoY
			// is not numeric, logoX keeps its parsed value while the height and position keep the
			// defaults 50 and 400,790.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The matrix scales the image to its fitted size without rotation. It places the
			// lower-left corner at logoPosX,logoPosY in absolute page coordinates, independent of
			// the document margins.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("SPECIFIKACIJA PLA]A SURADNIKA ZA BANKU"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);
			Table zagtable1 = getTableZaglavlje1();
			String[] naslovi = { Fun.Convert("[ifra"), Fun.Convert("Prezime i ime"), Fun.Convert("Ra~un"), Fun.Convert("Iznos") };
			// Right alignment for the code and amount headings matches the right-aligned sifrad
			// and iznos cells in the data rows.
			boolean[] desno = { true, false, false, true };
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i], cour10b));
				cellz.setHorizontalAlignment(desno[i] ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
			}
			// The negative offset pulls the heading row up against the preceding blank lines, the
			// same -10 used for each data row.
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
