/*
 * Computes each employee's seniority percentage from tradniko, writes it back to minulir and
 * prints a portrait A4 list. main parses the reference date args[9] first and stops with a dialog
 * if it is not dd.MM.yyyy; only then does it read the settings, create the PDF and run Report0.
 * Report0 counts service from the start date to the earlier of the end date and the reference
 * date, adds earlier service as args[11] selects, carries days and months over, and derives 0.5
 * per year, capped by args[10]. Each employee's update is executed as soon as the row is read.
 */
package hr.obradex.od.od22p01;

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

import hr.obradex.util.DateDiff;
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
 * Obračun minulog rada za radnike (tradniko): staž na dan args[9] (dd.MM.yyyy) računa se kao u
 * Od50p14_1 (staž u poduzeću od datuma početka do datuma prestanka ili do args[9], uz raniji staž
 * stgg/stmm/stdd); args[11]: 1 ukupan staž, 2 samo staž u poduzeću, 3 ukupan i izvanredni staž
 * (stizgg/stizmm/stizdd). Minuli rad je 0,5 % za svaku navršenu godinu, najviše granični postotak
 * args[10] kad je zadan; upisuje se radniku (minulir) i ispisuje lista. args[8]: 1 svi, 2 aktivni,
 * 3 otišli.
 */
public class Od22p01_1 {
	static Document document = null;
	static PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public Connection con;

	public String naziv_liste = "Obracun minulog rada za radnike ";
	public String w_poduzece = "0";

	public void main(String[] args) {
		w_poduzece = args[0];
		Date w_datumdo;
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
			// month instead of failing.
			w_datumdo = new SimpleDateFormat("dd.MM.yyyy").parse(args[9]);
		} catch (Exception e) {
			Fun.ErrDialog(null, Fun.Convert("Unesi datum"));
			return;
		}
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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			// Portrait A4, unlike the landscape pay lists.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Obra\u010dun minulog rada");
			document.open();
			Report0(args, w_datumdo);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args, Date w_datumdo) throws Exception {
		String w_filter = args[8];
		String w_nacin = args[11];
		// A limit of 0 or less leaves the percentage uncapped, because the cap is applied only
		// when w_limit > 0.
		double w_limit = Fun.Str2Int(args[10].trim());
		// Unlike the pay lists, a connection failure propagates out of Report0 to main's catch,
		// skipping document.close and the opening of the file.
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);

		// Only employees with a start date are read: filter 2 keeps those without an end date, 3
		// those with one, and any other value keeps all. The database formats datpr_s for display.
		PreparedStatement stmt = con.prepareStatement("select sifrad, prezime, ime, datpr, datkraj, to_char(datpr,'dd.MM.yyyy') as datpr_s,"
				+ " stgg, stmm, stdd, stizgg, stizmm, stizdd from tradniko where poduzece = ? and datpr is not null"
				+ (w_filter.compareTo("2") == 0 ? " and datkraj is null" : w_filter.compareTo("3") == 0 ? " and datkraj is not null" : "")
				+ " order by sifrad");
		stmt.setString(1, w_poduzece);
		ResultSet rs = stmt.executeQuery();
		// Prepared once and reused for every employee row.
		PreparedStatement stmt_upd = con.prepareStatement("update tradniko set minulir = ? where poduzece = ? and sifrad = ?");

		PageHead(args);
		DecimalFormat fposto = new DecimalFormat("##0.00");
		while (rs.next()) {
			Date w_datpr = rs.getDate("datpr");
			Date w_datkraj = rs.getDate("datkraj");
			// An employee who left before the reference date is counted only up to the departure
			// date.
			Date w_kraj = w_datkraj != null && Fun.dateCompare(w_datkraj, w_datumdo) < 0 ? w_datkraj : w_datumdo;
			// A start date not before w_kraj uses the no-argument DateDiff instead of a reversed
			// interval.
			DateDiff staz = Fun.dateCompare(w_datpr, w_kraj) < 0 ? new DateDiff(w_datpr, w_kraj) : new DateDiff();
			int dd = staz.getDays();
			int mm = staz.getMonths();
			int gg = staz.getYears();
			// Mode 2 counts only service in the company, mode 3 adds both earlier and
			// extraordinary service, and any other value adds only earlier service.
			if (w_nacin.compareTo("2") != 0) {
				dd += Fun.myGetInt(rs, "stdd");
				mm += Fun.myGetInt(rs, "stmm");
				gg += Fun.myGetInt(rs, "stgg");
			}
			if (w_nacin.compareTo("3") == 0) {
				dd += Fun.myGetInt(rs, "stizdd");
				mm += Fun.myGetInt(rs, "stizmm");
				gg += Fun.myGetInt(rs, "stizgg");
			}
			// Months count as 30 days and years as 12 months. Example: 2y 13m 35d becomes 2y 14m
			// 5d, then 3y 2m 5d.
			mm += dd / 30;
			dd = dd % 30;
			gg += mm / 12;
			mm = mm % 12;
			// Only whole years count. Example: 23 years give 11.5; with a limit of 10 the result
			// is 10.
			double w_posto = gg * 0.5;
			if (w_limit > 0 && w_posto > w_limit)
				w_posto = w_limit;
			// Every listed employee's minulir is overwritten, including the 0 written for zero
			// years.
			stmt_upd.setDouble(1, w_posto);
			stmt_upd.setString(2, w_poduzece);
			stmt_upd.setInt(3, Fun.myGetInt(rs, "sifrad"));
			stmt_upd.executeUpdate();

			String[] red = { Fun.myGetInt(rs, "sifrad") + "", Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim(),
					Fun.myGetString(rs, "datpr_s"), gg + "", mm + "", dd + "", fposto.format(w_posto) };
			Table datatable = getTable();
			for (int k = 0; k < red.length; k++) {
				Cell cell = new Cell(new Phrase(red[k], cour8));
				cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// A row that does not fit in the remaining space minus 15 points starts a new page
			// with the heading.
			if (!writer.fitsPage(datatable, 15)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);
		}
		stmt_upd.close();
		rs.close();
		stmt.close();
	}

	/**
	 * Seven relative widths that add up to 100: 8+40+14+8+8+8+14.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		datatable.setWidths(new float[] { 8, 40, 14, 8, 8, 8, 14 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The subtitle shows the date, the service mode and the limit, but only when args[10] is not
	 * blank.
	 */
	private void PageHead(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		Table tablenaslov = getTable();
		Cell cell = new Cell(new Phrase("Obra\u010dun minulog rada po radnicima", new Font(wtimes, 16, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(7);
		tablenaslov.addCell(cell);
		cell = new Cell(new Phrase("Na dan " + args[9] + (args[11].compareTo("2") == 0 ? ", samo sta\u017e u poduze\u0107u"
				: args[11].compareTo("3") == 0 ? ", s izvanrednim sta\u017eom" : ", ukupan sta\u017e")
				+ (args[10].trim().length() > 0 ? ", grani\u010dni postotak " + args[10].trim() : ""), new Font(wtimes, 10, Font.NORMAL)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(7);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);
		Table zagtable = getTable();
		String[] naslovi = { "\u0160ifra", "Prezime i ime", "Datum po\u010detka", "GG", "MM", "DD", "Minuli rad %" };
		for (int k = 0; k < naslovi.length; k++) {
			Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
			cellz.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		}
		document.add(zagtable);
	}
}
