/*
 * Produces a landscape A4 PDF of turnover per partner from tkupci joined to tpartner, with debit,
 * credit and balance per partner and a grand total, and hands the file path to Fun.run. The
 * constructor loads the settings, validates the dates, picks a temp PDF name, opens the connection
 * and the document, then calls Report0. Report0 builds an optional account filter from args[10],
 * runs one grouped query and writes each result row as its own one-row table. PageHead repeats the
 * title and column headers when fitsPage says a row would overflow. The document, writer and
 * connection are fields shared by all methods.
 */
package hr.obradex.sk.sk06p01;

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

import hr.obradex.util.BMException;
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
import java.util.Vector;

/**
 * Builds a PDF of the AR turnover per partner (tkupci with tpartner) for company args[0], year
 * args[4] and unit args[3] in the interval args[7]..args[8], limited to the accounts listed in
 * args[10] (comma separated, empty = all) and ordered by args[9]. Bad dates or no rows end in a BMException.
 */
public class Sk06p13_1 {
	/**
	 * Built in the constructor; every helper adds to it, so none of them can run before
	 * document.open().
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";

	/**
	 * Shared by Report0 and GetNazivOJ; it is closed after the document on success, and also when
	 * a BMException ends the run.
	 */
	Connection con;

	String naziv_liste = "Spisak_prometa_SK_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * Parsed forms of args[7] and args[8]; query bounds and heading text.
	 */
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;

	/**
	 * Output pattern for printed dates; dateFormat governs only the parsing of the arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Fewer than nine args throws ArrayIndexOutOfBoundsException here; args[9] and args[10] are
	 * read in Report0.
	 */
	public Sk06p13_1(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", fontpath);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];

		// --------- Provjera obveznih podataka
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
		// rather than failing.
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates pass, giving a one-day interval.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// Fallback if the temp file cannot be made; plain concatenation needs a trailing separator
		// on pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdfDirFile = new File(pdfDirectory);
			// A unique number is inserted into the name, so runs do not overwrite each other; a
			// missing directory throws and keeps the fallback.
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String databaseDriverName = dbDriver;
			// Driver or login failure becomes a BMException before the PDF is opened.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		try {
			// Landscape A4 for the six-column layout; the landscape page-event object is set
			// before open().
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addCreator("Sk06p13_1");
			document.addSubject(Fun.Convert("Spisak prometa"));
			document.open();

			// Closing the document after Report0 completes the file before its path goes to
			// Fun.run.
			Report0(args);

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
			try {
				con.close();
			} catch (Exception sqle) {
			}
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads args[9] and args[10]; no rows ends in a BMException, while other exceptions are
	 * printed and end the report early.
	 */
	private void Report0(String[] args) throws BMException {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Vector pars = new Vector();
			// args[10]: popis konta odvojen zarezom, prazno = sva konta
			String[] konta = args[10].trim().length() == 0 ? new String[0] : args[10].split(",");
			// For "1200,1201" this gives " and t1.konto in (?, ?)"; "1200," gives one element,
			// because split drops the trailing empty string.
			String uvjetKonta = "";
			for (int i = 0; i < konta.length; i++) {
				uvjetKonta = uvjetKonta + (i == 0 ? " and t1.konto in (?" : ", ?");
				if (i == konta.length - 1) uvjetKonta = uvjetKonta + ")";
			}
			// args[9] je redoslijed ispisa koji bira pozivatelj
			String sql = "select t1.sifpart, t2.nazpart1, t2.nazpart2, sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as duguje, sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as potraz,"
				+ " sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) - sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as saldo"
				+ " from tkupci t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.datumk between ? and ? "
				+ uvjetKonta
				+ " group by t1.sifpart, t2.nazpart1, t2.nazpart2"
				+ " order by " + args[9];
			// Bind order differs from the accounts-first layout: here the between dates come right
			// after oj, because the account filter is appended after them in the where clause.
			pars.add(w_poduzece);
			pars.add(w_godina);
			pars.add(w_trgovina);
			pars.add(new java.sql.Date(wd_datumod.getTime()));
			pars.add(new java.sql.Date(wd_datumdo.getTime()));
			for (int i = 0; i < konta.length; i++)
				pars.add(konta[i].trim());
			PreparedStatement stmt_read = con.prepareStatement(sql);
			for (int i = 0; i < pars.size(); i++)
				stmt_read.setObject(i + 1, pars.get(i));
			ResultSet rs = stmt_read.executeQuery();

			// Indexes 3, 4 and 5 match the debit, credit and balance columns of the six-column
			// table.
			double[] suma = new double[6];
			boolean imaPodataka = false;
			Cell cell = null;
			Table datatable = null;
			// Heading for the first page is written before any row; later pages get it from the
			// fitsPage checks.
			PageHead();
			while (rs.next()) {
				imaPodataka = true;
				datatable = getTable();
				// sifpart is read as text and right-aligned under the code header.
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart2").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				suma[3] += rs.getDouble("duguje");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("duguje")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				suma[4] += rs.getDouble("potraz");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("potraz")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Example: duguje 800.00 and potraz 300.00 give saldo 500.00, added to the grand
				// balance.
				suma[5] += rs.getDouble("saldo");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("saldo")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Each row is its own one-row table so fitsPage can test it; on overflow a new
				// page and heading come first.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			rs.close();
			stmt_read.close();
			// Checked after closing the result set and statement, so they are released even with
			// no rows.
			if (!imaPodataka)
				throw new BMException(Fun.Convert("Ne postoje podaci za zadane uvjete."));

			// The label spans three columns, so the three sums sit under Duguje, Potražuje and
			// Saldo.
			datatable = getTable();
			cell = new Cell(new Phrase("UKUPNO", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(3);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[3]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[4]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[5]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The relative widths 8:30:20:14:14:14 sum to 100, so they read directly as percentages of the
	 * page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 8, 30, 20, 14, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer than six cells are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Called on the first page and after each forced newPage, so the unit name is queried per
	 * page. Failures, including a BMException from GetNazivOJ, are only printed.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			// The 8 pt and 10 pt bold faces use the regular file with BOLD style; the 16 pt title
			// uses fontpathb.
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times16b = new Font(wtimesb, 16, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Six columns here, against five in the other layouts; colspan must match getTable or
			// the row will not fill the table.
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Spisak prometa"), times16b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, stdateFormat) + " DO " + Fun.FormatDate(wd_datumdo, stdateFormat), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			// The six header cells follow the column order of the data rows, with the same
			// alignment, so labels sit over their values.
			cell = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Naziv partnera"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert(""), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Duguje"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Saldo"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Name of the unit with siforgj oj at nivoorg 10; "" when no row matches.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// Runs on the shared connection, so it must be called while con is open; only the
			// first match is used.
			String sql = "select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}
}
