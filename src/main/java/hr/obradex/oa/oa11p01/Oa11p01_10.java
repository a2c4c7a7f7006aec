/*
 * Builds a landscape PDF card for one fixed asset (args[9]), listing its o_tstavka movements
 * between two dates with a running present value, then passes the file to Fun.run. The instance
 * method main reads settings, parses the dates, chooses the temporary file name, opens the
 * connection and wraps Report0 between document.open() and close(). Report0 prints the heading
 * first, then adds one 8-column table per movement and a totals row. PageHead queries o_tosa again
 * on each call, so every page repeats the asset line. document and writer are static, while all
 * other state is held in instance fields.
 */
package hr.obradex.oa.oa11p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Kartica OSA: one fixed asset (o_tosa, args[9]) with its movements (o_tstavka) from args[7] to
 * args[8] (dates in the dateFormat setting, as Oa11p01_1's fields give them) and the running present
 * value (purchase plus revaluation less amortization).
 */
public class Oa11p01_10 {
	/**
	 * Static, so every instance writes through the same two references; main assigns both again on
	 * each call.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;

	/**
	 * Prefix for the temporary file name; the name that includes w_sifosa is kept only if
	 * createTempFile fails.
	 */
	public String naziv_cjenika = "Kartica_osa_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	Date wd_datumod = null;
	Date wd_datumdo = null;
	int w_sifosa = 0;

	/**
	 * An instance method, not a static one, so it is not a JVM entry point. A caller must create
	 * the object and pass ten args: the context values in 0 to 6, the from and to dates in 7 and
	 * 8, and the asset code in 9.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			// Both dates are parsed with the configured dateFormat. A ParseException jumps to the
			// catch below before any file or connection is created, so no PDF is produced.
			wd_datumod = new SimpleDateFormat(dateFormat).parse(args[7].trim());
			wd_datumdo = new SimpleDateFormat(dateFormat).parse(args[8].trim());
			w_sifosa = Fun.Str2Int(args[9].trim());

			sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + w_sifosa + ".pdf";
			try {
				sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// The connection is opened only after the file name is chosen, and it is closed in
			// finally.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Oa.java ver. 1.00");
			document.addSubject(Fun.Convert("Kartica OSA"));
			document.open();
			// Report0 must run between open() and close(); close() finishes the file that Fun.run
			// then receives.
			Report0();
			document.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		}
	}

	/**
	 * Prints the heading, then one line per movement with running sums, and then the totals. With
	 * no movements the result is a heading followed by a totals row of zeros.
	 */
	private void Report0() throws Exception {
		// The font file is loaded with Cp1250 encoding and embedded (third argument true).
		Font cour8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
		Font cour10b = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 10, Font.BOLD);
		// Two decimals with grouping; the separators follow the default locale.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		// Called before the query, so the first page has its heading even when the asset has no
		// movements.
		PageHead();
		// Ordering by date, then document type, number and line keeps movements in sequence, which
		// the running value in the last column depends on.
		PreparedStatement stmt = con.prepareStatement("select t1.datprom, t1.vrtem, t1.brtem, t1.sifprom, t2.nazprom, t1.kolicina,"
				+ " t1.nabvri, t1.revvri, t1.amovri"
				+ "  from o_tstavka t1"
				+ "  left join o_tsifprom t2 on t2.poduzece = t1.poduzece and t2.sifprom = t1.sifprom"
				+ " where t1.poduzece = ? and t1.sifosa = ? and t1.datprom between ? and ?"
				+ " order by t1.datprom, t1.vrtem, t1.brtem, t1.redbrsta");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, w_sifosa);
		// java.util.Date values become java.sql.Date for setDate. SQL BETWEEN includes both ends,
		// so movements dated exactly on either boundary are listed.
		stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
		stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
		ResultSet rs = stmt.executeQuery();
		// Running sums, updated before each line is built, so each line shows the total up to and
		// including itself.
		double s_kolicina = 0, s_nabvri = 0, s_revvri = 0, s_amovri = 0;
		while (rs.next()) {
			s_kolicina += Fun.myGetDouble(rs, "kolicina");
			s_nabvri += Fun.myGetDouble(rs, "nabvri");
			s_revvri += Fun.myGetDouble(rs, "revvri");
			s_amovri += Fun.myGetDouble(rs, "amovri");
			// The last column is the cumulative nabvri + revvri - amovri. Movements of (1000, 0,
			// 0), (0, 100, 0) and (0, 0, 300) show 1000.00, 1100.00 and 800.00.
			String[] red = { Fun.FormatDate(rs.getDate("datprom"), dateFormat), Fun.myGetInt(rs, "vrtem") + "/" + Fun.myGetInt(rs, "brtem"),
					Fun.myGetInt(rs, "sifprom") + " " + Fun.myGetString(rs, "nazprom").trim(), fiznos.format(Fun.myGetDouble(rs, "kolicina")),
					fiznos.format(Fun.myGetDouble(rs, "nabvri")), fiznos.format(Fun.myGetDouble(rs, "revvri")),
					fiznos.format(Fun.myGetDouble(rs, "amovri")), fiznos.format(s_nabvri + s_revvri - s_amovri) };
			// Each line is its own table, so fitsPage can test this line alone.
			Table datatable = getTable();
			for (int k = 0; k < red.length; k++) {
				Cell cell = new Cell(new Phrase(red[k], cour8));
				// Only the movement-name column (index 2) is left-aligned.
				cell.setHorizontalAlignment(k == 2 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// On overflow a new page is started and PageHead runs again, repeating its o_tosa
			// query.
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		rs.close();
		stmt.close();

		// Totals row: two blank cells, the label in column 2, then the sums. Its last value equals
		// the running value of the final line.
		Table datatable = getTable();
		String[] ukupno = { "", "", "U K U P N O :", fiznos.format(s_kolicina), fiznos.format(s_nabvri), fiznos.format(s_revvri),
				fiznos.format(s_amovri), fiznos.format(s_nabvri + s_revvri - s_amovri) };
		for (int k = 0; k < ukupno.length; k++) {
			Cell cell = new Cell(new Phrase(ukupno[k], cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			datatable.addCell(cell);
		}
		document.add(datatable);
	}

	/**
	 * Shared by the label row, data lines and totals so that columns align; the 8 relative widths
	 * sum to 100 and the table spans the full width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 10, 8, 26, 8, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Rebuilds the title block and column labels on each page. The asset line is read fresh from
	 * o_tosa; if no row matches, osa stays empty and that title line is blank. Exceptions are only
	 * printed.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			String osa = "";
			PreparedStatement stmt_read = con.prepareStatement("select nazosa, datnab, konto, orgj from o_tosa where poduzece = ? and sifosa = ?");
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, w_sifosa);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				osa = w_sifosa + " " + Fun.myGetString(rs, "nazosa").trim() + "   Nabavljeno: " + Fun.FormatDate(rs.getDate("datnab"), dateFormat)
						+ "   Konto: " + Fun.myGetString(rs, "konto").trim() + "   Org. jed.: " + Fun.myGetInt(rs, "orgj");
			}
			rs.close();
			stmt_read.close();

			// A single-column table made directly rather than through getTable, so its three lines
			// span the whole width.
			Table tablenaslov = new Table(1);
			tablenaslov.setBorderWidth(0);
			tablenaslov.setDefaultCellBorder(Table.NO_BORDER);
			tablenaslov.setWidth(100);
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("K A R T I C A   O S A"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("Od " + Fun.FormatDate(wd_datumod, dateFormat) + " do " + Fun.FormatDate(wd_datumdo, dateFormat), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(osa, cour10));
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable = getTable();
			// Eight labels in the same order as the values in Report0's red array.
			String[] naslovi = { "Datum", "Temeljnica", "Promet", Fun.Convert("Koli~ina"), "Nabavna", "Revalorizacija", "Amortizacija",
					Fun.Convert("Sada{nja vr.") };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
				cellz.setHorizontalAlignment(k == 2 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
