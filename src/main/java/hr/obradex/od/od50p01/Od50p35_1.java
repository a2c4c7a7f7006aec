/*
 * Lists the workers employed at any point in an inclusive date range, with the number of days each
 * was employed within it, as a PDF and optionally as a CSV file. main connects first and asks upit
 * for the query; when the dates do not parse, it returns before the document is started. It then
 * opens the document, writes the CSV header from naslovi, and Report0 streams the rows, adding a
 * heading whenever grupa changes. upit, datoteka, podnaslov and naziv_grupe, together with naslov,
 * grupa_naslov, naslovi and sirine, define the list. Report0, getTable and PageHead size
 * themselves from naslovi.length, and the query's columns from the fifth onward must follow
 * naslovi from its fourth entry onward.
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

/**
 * Rek. zaposlenih radnika za razdoblje (tradniko): radnici zaposleni u razdoblju args[9]..args[10]
 * (dd.MM.yyyy; početak rada do kraja razdoblja, bez prestanka ili s prestankom u razdoblju ili
 * poslije), s danima zaposlenja u razdoblju. args[7] = "1": svaka OJ (vlasnik mjesta rada nivoa 50)
 * sa svojim naslovom; args[8]: 1 po šifri, 2 po prezimenu; args[11] nije prazan: isti redovi idu i
 * u datoteku (CSV, ';'), a PDF se ne otvara. Od50p33_1 lista tako radnike po bankama.
 */
public class Od50p35_1 {
	/**
	 * Shared by main, Report0 and PageHead; main assigns them only after upit has succeeded.
	 */
	static Document document = null;
	static PdfWriter writer;
	static final String CRLF = "\r\n";

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Non-null only when datoteka returns a non-blank name; this also stops main from passing the
	 * PDF to Fun.run.
	 */
	DataOutputStream outstream;

	public String naziv_liste = "Rek. zaposlenih radnika za razdoblje ";
	String naslov = "Rekapitulacija zaposlenih radnika za razdoblje";
	String grupa_naslov = "Za organizacionu jedinicu : ";
	/**
	 * The length sets the table column count, the CSV header and the row width. The entry at index
	 * k ≥ 3 is filled from query column k + 2.
	 */
	String[] naslovi = { "Rbr", "\u0160ifra", "Prezime i ime", "OIB", "Datum\npo\u010detka", "Datum\nprestanka", "Dana u\nrazdoblju" };
	/** širine stupaca; null: Rbr, šifra i ime 40 %, ostali jednako */
	float[] sirine = null;
	public String w_poduzece = "0";

	public void main(String[] args) {
		w_poduzece = args[0];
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
			// The connection is opened before upit because upit prepares the statement; a null
			// result means the dates were rejected and the dialog was already shown.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			PreparedStatement stmt = upit(args);
			if (stmt == null)
				return;
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject(naslov);
			document.open();
			// Each header label is quoted with its line break turned into a space, for example
			// "Datum\npočetka" becomes "Datum početka", and the labels are joined with ';'.
			String outfile = datoteka(args);
			if (outfile.trim().length() > 0) {
				outstream = new DataOutputStream(new FileOutputStream(outfile.trim()));
				String rec = "";
				for (String n : naslovi)
					rec += (rec.length() == 0 ? "" : ";") + "\"" + n.replace('\n', ' ') + "\"";
				outstream.write((rec + CRLF).getBytes("Windows-1250"));
			}
			// Report0 needs the open document, and outstream must already be set, for its rows to
			// reach the CSV.
			Report0(args, stmt);
			document.close();
			con.close();
			if (outstream != null) {
				outstream.close();
			} else {
				String ppp[] = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/** Upit s grupom, šifrom, imenom i stupcima liste od četvrtog dalje; null kad datumi ne valjaju. */
	PreparedStatement upit(String[] args) throws Exception {
		java.sql.Date od, doo;
		try {
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			// Both dates must match dd.MM.yyyy; a failure shows a dialog and returns null instead
			// of throwing.
			od = new java.sql.Date(df.parse(args[9]).getTime());
			doo = new java.sql.Date(df.parse(args[10]).getTime());
		} catch (Exception e) {
			Fun.ErrDialog(null, Fun.Convert("Unesi datume"));
			return null;
		}
		// grupa is the unit's vlasnik only when args[7] = "1", and the constant 0 otherwise, so
		// ordering by column 1 groups rows only when requested. dana counts days inclusively,
		// clipping employment to the range. With the range 01.01 to 31.01 and a start on 15.01
		// with no end date, the result is 31.01 − 15.01 + 1 = 17. The filter keeps anyone who
		// started by the range end and had not left before the range start. An oib of 0 prints as
		// blank.
		PreparedStatement stmt = con.prepareStatement("select " + (args[7].compareTo("1") == 0 ? "coalesce(t2.vlasnik,0)" : "0") + " as grupa,"
				+ " t1.sifrad, t1.prezime, t1.ime, case when t1.oib = 0 then '' else t1.oib::text end as oib,"
				+ " to_char(t1.datpr,'dd.MM.yyyy') as datpr_s, to_char(t1.datkraj,'dd.MM.yyyy') as datkraj_s,"
				+ " (least(coalesce(t1.datkraj, ?), ?) - greatest(t1.datpr, ?) + 1)::text as dana"
				+ "  from tradniko t1"
				+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad and t2.nivoorg = 50"
				+ " where t1.poduzece = ? and t1.datpr <= ? and (t1.datkraj is null or t1.datkraj >= ?)"
				+ " order by 1, " + (args[8].compareTo("2") == 0 ? "t1.prezime, t1.ime" : "t1.sifrad"));
		// The order follows the placeholders: the end fallback, the least() bound, the greatest()
		// bound, the company, the start-date filter and the end-date filter.
		stmt.setDate(1, doo);
		stmt.setDate(2, doo);
		stmt.setDate(3, od);
		stmt.setString(4, w_poduzece);
		stmt.setDate(5, doo);
		stmt.setDate(6, od);
		return stmt;
	}

	/**
	 * A blank result means PDF only; any other value is used as the CSV path.
	 */
	String datoteka(String[] args) {
		return args[11];
	}

	/**
	 * Printed under the title on every page by PageHead.
	 */
	String podnaslov(String[] args) {
		return "Od " + args[9] + " do " + args[10] + (args[8].compareTo("2") == 0 ? ", po prezimenu" : ", po \u0161ifri");
	}

	/** Naziv grupe: OJ nivoa 40 koja je vlasnik mjesta rada; prazan kad je nema. */
	String naziv_grupe(int grupa) throws Exception {
		// Runs once per heading. Unlike the lookup in the other lists, a failure here propagates
		// and aborts the report through main's catch.
		PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 40 and siforgj = ?");
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setInt(2, grupa);
		ResultSet rs = stmt_read.executeQuery();
		String naziv = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
		rs.close();
		stmt_read.close();
		return naziv;
	}

	private void Report0(String[] args, PreparedStatement stmt) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		ResultSet rs = stmt.executeQuery();
		PageHead(args);
		// -1 means no group has been seen yet.
		int old_grupa = -1;
		int w_redbr = 0;
		int stupaca = naslovi.length;
		while (rs.next()) {
			int w_grupa = Fun.myGetInt(rs, "grupa");
			// A heading appears on every change of group, except when the first group is 0.
			// Ungrouped lists, where grupa is always 0, therefore never get a heading. In a
			// grouped list, workers without a unit sort first under no heading. For example, grupa
			// values 0, 0, 5 yield a single heading, before the third row.
			if (w_grupa != old_grupa && (w_grupa != 0 || old_grupa != -1)) {
				Table datatable = getTable();
				Cell cell = new Cell(new Phrase(grupa_naslov + w_grupa + " " + naziv_grupe(w_grupa), cour8b));
				cell.setColspan(stupaca);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				document.add(datatable);
			}
			old_grupa = w_grupa;
			// Row numbers are never reset, so they run on across groups.
			w_redbr++;
			String[] red = new String[stupaca];
			red[0] = w_redbr + ".";
			red[1] = Fun.myGetInt(rs, "sifrad") + "";
			red[2] = Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim();
			// The query column is offset by 2: OIB comes from column 5, the two dates from columns
			// 6 and 7, and dana from column 8.
			for (int k = 3; k < stupaca; k++)
				red[k] = Fun.myGetString(rs, k + 2).trim();
			Table datatable = getTable();
			String rec = "";
			for (int k = 0; k < stupaca; k++) {
				Cell cell = new Cell(new Phrase(red[k], cour8));
				cell.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Each CSV field is written as ="value", so a spreadsheet keeps codes and dates as
				// text.
				rec += (k == 0 ? "" : ";") + "=\"" + red[k] + "\"";
			}
			// If the row will not fit with 15 units of room, it starts a new page with the full
			// header.
			if (!writer.fitsPage(datatable, 15)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);
			// The CSV line is written after the PDF row, so both outputs get the same rows in the
			// same order.
			if (outstream != null)
				outstream.write((rec + CRLF).getBytes("Windows-1250"));
		}
		rs.close();
		stmt.close();
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(naslovi.length);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		// When sirine is null, the code, number and name columns get 5, 7 and 28, and the rest
		// share 60. With seven columns each of the last four gets 60 / 4 = 15, for a total of 100.
		float[] w = sirine;
		if (w == null) {
			w = new float[naslovi.length];
			for (int k = 0; k < w.length; k++)
				w[k] = k == 0 ? 5 : k == 1 ? 7 : k == 2 ? 28 : 60f / (w.length - 3);
		}
		datatable.setWidths(w);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title, the podnaslov line and the column headers at the start of every page.
	 * Errors propagate to the caller instead of being logged here.
	 */
	private void PageHead(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		Table tablenaslov = getTable();
		Cell cell = new Cell(new Phrase(naslov, new Font(wtimes, 16, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(naslovi.length);
		tablenaslov.addCell(cell);
		cell = new Cell(new Phrase(podnaslov(args), new Font(wtimes, 10, Font.NORMAL)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(naslovi.length);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);
		Table zagtable = getTable();
		for (int k = 0; k < naslovi.length; k++) {
			Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
			cellz.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		}
		document.add(zagtable);
	}
}
