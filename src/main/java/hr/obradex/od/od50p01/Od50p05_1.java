/*
 * Lists the workers whose start date, or with args[8] = "2" whose end date, falls within an
 * inclusive date range, as a PDF and optionally as a CSV file. main parses the two dates, loads
 * settings from IniXml, creates a uniquely named PDF and calls Report0. Report0 connects, runs one
 * query that joins each worker's workplace to its level-50 unit, and adds one 7-column table per
 * worker. When grouping is requested, each change of the unit's vlasnik starts a new page with a
 * heading, whose name citaj_vlasnika reads from level 40. PageHead repeats the title, the filter
 * line and the column headers on every new page.
 */
package hr.obradex.od.od50p01;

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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Šifarnik radnika koji su došli (args[8] = "1", početak rada) ili otišli (args[8] = "2", prestanak
 * rada) u razdoblju args[10]-args[11] (dd.MM.yyyy). args[7] = "1": svaka OJ (vlasnik mjesta rada
 * nivoa 50) na svojoj stranici; args[9]: 1 po šifri, 2 po prezimenu; args[12]: datoteka za CSV
 * (prazno: samo PDF).
 */
public class Od50p05_1 {
	/**
	 * Shared by main, Report0, pisi_naslov and PageHead; main assigns them before Report0 runs.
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
	public Connection con;

	public String naziv_liste = "Sifarnik radnika dosli otisli ";
	public String naslov = "\u0160ifarnik radnika";
	public String w_poduzece = "0";
	public String w_godina = "0";
	/**
	 * Parsed in main before anything is created, then used as inclusive query bounds and in
	 * PageHead's subtitle.
	 */
	Date wd_datumod, wd_datumdo;
	String w_outFile = "";
	/**
	 * Decided once from args[12]. It controls the CSV header, the per-row CSV output, closing the
	 * stream, and whether the PDF is passed to Fun.run.
	 */
	boolean boutfile = false;
	DataOutputStream outstream;
	/**
	 * Unlike the other reports, the CSV line ending here is the platform separator.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * The dates are parsed first, so a bad date stops with a dialog and a RuntimeException before
	 * any settings, file or connection exist.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_outFile = args[12];
		boutfile = w_outFile.compareTo("") != 0;
		try {
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			wd_datumod = df.parse(args[10]);
			wd_datumdo = df.parse(args[11]);
		} catch (Exception e) {
			Fun.ErrDialog(null, Fun.Convert("Unesi po~etni i krajnji datum"));
			throw new RuntimeException(e);
		}
		w_godina = args[4];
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

		// This name is used only if createTempFile throws; otherwise each run gets its own
		// uniquely suffixed file.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject(naslov);
			document.open();
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// When a CSV file was written, the PDF is still produced but not passed to Fun.run.
			if (!boutfile) {
				String ppp[] = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private void Report0(String[] args) {
		try {
			// args[7] = "1" groups by unit, args[8] picks the date filter, and args[9] = "2" sorts
			// by surname.
			String woj = args[7];
			String w_filter = args[8];
			String w_sort = args[9];

			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			Font cour8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			Font cour8b = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.BOLD);

			// Any value other than "2" filters on the start date.
			String datum = w_filter.compareTo("2") == 0 ? "t1.datkraj" : "t1.datpr";
			// The left join keeps workers with no level-50 workplace; for them the unit name is
			// empty and vlasnik is 0. The dates are formatted as text in SQL, so the rows only
			// carry strings. When grouping, vlasnik is the first sort key, which keeps each unit's
			// workers together for the break test below.
			String strsql = "select t1.sifrad, t1.prezime, t1.ime, to_char(t1.datrodj,'dd.MM.yyyy') as datrodj_p, t1.mjezad,"
					+ " coalesce(t2.nazorgj,'') as nazorgj, to_char(t1.datpr,'dd.MM.yyyy') as datpr_s, to_char(t1.datkraj,'dd.MM.yyyy') as datkraj_s,"
					+ " coalesce(t2.vlasnik,0) as vlasnik"
					+ "  from tradniko t1"
					+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad and t2.nivoorg = 50"
					+ " where t1.poduzece = ? and " + datum + " between ? and ?"
					+ " order by " + (woj.compareTo("1") == 0 ? "coalesce(t2.vlasnik,0), " : "")
					+ (w_sort.compareTo("2") == 0 ? "t1.prezime, t1.ime" : "t1.sifrad");
			PreparedStatement stmt = con.prepareStatement(strsql);
			// The company code must parse as an int; a non-numeric args[0] throws, and the outer
			// catch turns that into a RuntimeException.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setDate(2, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(3, new java.sql.Date(wd_datumdo.getTime()));
			// The CSV header is written before the query runs, so the file exists with a header
			// even when no worker matches.
			if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				outstream.write(("\"Red.br\";\"\u0160ifra\";\"Prezime i ime\";\"Datum ro\u0111enja\";\"Mjesto rada\";\"Datum po\u010detka rada\";"
						+ "\"Datum prestanka rada\"" + CRLF).getBytes("Windows-1250"));
			}
			ResultSet rs = stmt.executeQuery();

			PageHead(args);
			// -1 means no unit heading has been printed yet.
			int old_vlasnik = -1;
			int w_redbr = 0;
			while (rs.next()) {
				int w_vlasnik = Fun.myGetInt(rs, "vlasnik");
				// Every unit except the first starts on a new page. Row numbers are not reset, so
				// numbering runs on across units.
				if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik) {
					if (old_vlasnik != -1) {
						document.newPage();
						PageHead(args);
					}
					pisi_naslov("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour8b, args);
					old_vlasnik = w_vlasnik;
				}
				w_redbr++;
				// Seven values in column order: number, code, name, birth date, workplace code and
				// name, start date and end date.
				String[] red = { w_redbr + ".", Fun.myGetInt(rs, "sifrad") + "",
						Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim(), Fun.myGetString(rs, "datrodj_p"),
						Fun.myGetInt(rs, "mjezad") + " " + Fun.myGetString(rs, "nazorgj").trim(), Fun.myGetString(rs, "datpr_s"),
						Fun.myGetString(rs, "datkraj_s") };
				// Each field is written as ="value". For example, a first row becomes
				// ="1.";="123";... so a spreadsheet keeps the text as shown instead of converting
				// dates or codes.
				if (boutfile) {
					String rec = "";
					for (int k = 0; k < red.length; k++)
						rec += (k > 0 ? ";" : "") + "=\"" + red[k] + "\"";
					outstream.write((rec + CRLF).getBytes("Windows-1250"));
				}
				Table datatable = getTable();
				for (int k = 0; k < red.length; k++) {
					Cell cell = new Cell(new Phrase(red[k], cour8));
					cell.setHorizontalAlignment(k == 2 || k == 4 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				// If the row will not fit with 15 units of room, it goes on a new page that gets
				// its own header.
				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();
			if (boutfile)
				outstream.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * The heading spans all seven columns and asks for 30 units of room, double a data row's,
	 * before it is added.
	 */
	private void pisi_naslov(String tekst, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(7);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 30)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	/**
	 * The relative widths sum to 100. Every row table uses the same widths, so separate tables
	 * align as one grid.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		float[] headerwidths = { 5, 6, 27, 11, 27, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Runs at the start of every page. Failures are only logged, so the report continues without a
	 * header.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(naslov, cour_naslov_b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(7);
			tablenaslov.addCell(cell);
			String w_filter = args[8];
			// The subtitle shows the filter direction from args[8], the date range and the sort
			// order from args[9].
			cell = new Cell(new Phrase((w_filter.compareTo("2") == 0 ? "Oti\u0161li" : "Do\u0161li") + " od "
					+ Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " do " + Fun.FormatDate(wd_datumdo, "dd.MM.yyyy") + (args[9].compareTo("2") == 0 ? ", po prezimenu" : ", po \u0161ifri"), cour12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(7);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			// The line breaks in these labels split the date headers over two lines.
			String[] naslovi = { "Rbr", "\u0160ifra", "Prezime i ime", "Datum\nro\u0111enja", "Mjesto rada", "Datum\npo\u010detka r.",
					"Datum\nprestanka" };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
				cellz.setHorizontalAlignment(k == 2 || k == 4 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Naziv OJ nivoa 40 koja je vlasnik mjesta rada; prazan kad je nema. */
	private String citaj_vlasnika(int w_vlasnik) {
		// The name is empty when no level-40 unit matches or when the lookup fails, since errors
		// are only logged. Only the first row is read.
		String w_nazorgj = "";
		try {
			PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 40 and siforgj = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_nazorgj = Fun.myGetString(rs, 1).trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return w_nazorgj;
	}
}
