/*
 * Builds a landscape A4 PDF that lists the deductions stored in tobusta, grouped by worker, with a
 * total for each worker and a grand total at the end. The constructor loads the settings, reads
 * the input slots and creates a uniquely named PDF file, then opens the document and hands control
 * to Report0. Report0 connects, adds one bound condition for each filled slot to the query, and
 * walks the rows ordered by worker. Whenever the worker changes, it closes the previous worker's
 * table and starts a new one. PageHead, Zaglavlje and UkupnoRadnik write into the shared document
 * and read the shared state fields radnik, brstr, w_iznos and s_iznos. When the report is done,
 * the connection is closed and the file path is passed to Fun.run.
 */
package hr.obradex.od.od12p10;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Kartica obustava: the deductions of tobusta per worker, each with its creditor, loan account,
 * instalment, date and amount, a total per worker and a grand total. The constructor reads the
 * positional block Od12p10 builds: 7 the chosen processing numbers, 8 the chosen workers, 9-10 the
 * processing range, 11-12 the worker range, 13-14 the payment dates (dateFormat), 15 the chosen
 * creditors and 16-17 the creditor range; an empty slot sets no condition.
 */
public class Od12p10_1 {
	/**
	 * Opened in the constructor before Report0 runs and closed after it. Every helper adds its
	 * tables to this document, and writer is kept so that Report0 can ask fitsPage about space on
	 * the page.
	 */
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * The settings replace this value, and it is used only to parse the date slots 13 and 14.
	 * stdateFormat is the pattern used for every date printed in the PDF.
	 */
	String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";
	String sNameOfPdf = "";
	Connection con;

	String naziv_liste = "KarticaObustava_";

	String w_poduzece = "0";
	String w_godina = "0";
	String w_operater = "";
	Date d_datumod = null;
	Date d_datumdo = null;

	/**
	 * Page counter. PageHead increments it each time it runs, so the first page shows 1 and every
	 * forced page break adds one.
	 */
	int brstr = 0;
	/**
	 * Control-break state: the code of the worker whose table is open. radnik holds the heading
	 * text that Zaglavlje prints for that worker.
	 */
	int o_sifrad = 0;
	String radnik = "";
	/**
	 * w_iznos is the running total of the current worker and is reset when a new worker starts.
	 * s_iznos is never reset, so it ends up as the grand total.
	 */
	double w_iznos = 0;
	double s_iznos = 0;

	/**
	 * Groups the digits in threes and always shows two decimals, so 1234567.5 is printed as
	 * 1,234,567.50 with the separators of the default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public Od12p10_1(String[] args) throws BMException {
		try {
			// A failure to load the settings is only printed, so every option below falls back to
			// its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		w_poduzece = args[0];
		w_godina = args[4];
		w_operater = args[6];
		// When a date slot gives null, Report0 adds no date condition and PageHead leaves that end
		// of the period blank.
		d_datumod = Fun.Str2Date(args[13].trim(), dateFormat);
		d_datumdo = Fun.Str2Date(args[14].trim(), dateFormat);

		// Provisional name only; it is replaced by the temp file path when that file can be
		// created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile puts a unique part between the prefix and ".pdf", so repeated runs
			// into the same directory do not overwrite each other.
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Kartica obustava"));
			document.open();
			// The document must already be open here, because Report0 and PageHead add content to
			// it directly. Report0 is also the method that sets con.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			// The finished file path is passed on only after document.close(), so the PDF is
			// complete when it is used.
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The numbers of a chosen list ("000012, 000015"); none for an empty slot. */
	static Integer[] lista(String s) {
		// Splits the text on commas and skips blank pieces, so "12,,15" gives [12, 15] and an
		// empty slot gives an empty array. Each piece is converted with Fun.Str2Int.
		List<Integer> l = new ArrayList<Integer>();
		for (String p : s.split(",")) {
			if (p.trim().length() > 0) l.add(new Integer(Fun.Str2Int(p.trim())));
		}
		return l.toArray(new Integer[0]);
	}

	private void Report0(String[] args) throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver;
				// The driver class is named in the settings. Any connection failure is turned into
				// a BMException that carries the driver's message.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// every condition the form filled is added with its value bound in the same order
			List<Object> vrijednosti = new ArrayList<Object>();
			// Left joins keep a deduction in the list even when its worker or creditor record is
			// missing; the name columns then come back empty.
			String strsql = "select t1.sifrad, t2.prezime, t2.ime, t1.datisp, t1.brobrad, t1.rata, t1.sifpart,"
					+ " t3.nazpart1, t1.partija_k, t1.opis, t1.iznos"
					+ " from tobusta t1"
					+ " left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
					+ " where t1.poduzece = ?";
			vrijednosti.add(new Integer(Fun.Str2Int(w_poduzece)));
			// Index 0 covers the processing number and uses slots 7, 9 and 10; index 1 covers the
			// worker and uses slots 8, 11 and 12. For example, i = 1 reads args[8] for the list,
			// args[11] for "from" and args[12] for "to".
			String[] kolona = { "t1.brobrad", "t1.sifrad" };
			for (int i = 0; i < 2; i++) {
				if (args[7 + i].trim().length() > 0) {
					// The whole list is bound as one int4 array, so one placeholder serves any
					// number of chosen codes.
					strsql += " and " + kolona[i] + " = any (?)";
					vrijednosti.add(con.createArrayOf("int4", lista(args[7 + i])));
				}
				if (args[9 + 2 * i].trim().length() > 0) {
					strsql += " and " + kolona[i] + " >= ?";
					vrijednosti.add(new Integer(Fun.Str2Int(args[9 + 2 * i].trim())));
				}
				if (args[10 + 2 * i].trim().length() > 0) {
					strsql += " and " + kolona[i] + " <= ?";
					vrijednosti.add(new Integer(Fun.Str2Int(args[10 + 2 * i].trim())));
				}
			}
			if (d_datumod != null) {
				strsql += " and t1.datisp >= ?";
				// Converted to java.sql.Date, so datisp is compared as a plain date.
				vrijednosti.add(new java.sql.Date(d_datumod.getTime()));
			}
			if (d_datumdo != null) {
				strsql += " and t1.datisp <= ?";
				vrijednosti.add(new java.sql.Date(d_datumdo.getTime()));
			}
			if (args[15].trim().length() > 0) {
				strsql += " and t1.sifpart = any (?)";
				vrijednosti.add(con.createArrayOf("int4", lista(args[15])));
			}
			if (args[16].trim().length() > 0) {
				strsql += " and t1.sifpart >= ?";
				vrijednosti.add(new Integer(Fun.Str2Int(args[16].trim())));
			}
			if (args[17].trim().length() > 0) {
				strsql += " and t1.sifpart <= ?";
				vrijednosti.add(new Integer(Fun.Str2Int(args[17].trim())));
			}
			// Ordering by sifrad first is required, because the loop detects a new worker only
			// when the code changes from the previous row. Within a worker, rows are ordered by
			// creditor, account, date and instalment.
			strsql += " order by t1.sifrad, t1.sifpart, t1.partija_k, t1.datisp, t1.rata";

			PreparedStatement stmt = con.prepareStatement(strsql);
			// Placeholders are numbered from 1 in the order the values were added, which is the
			// same order in which their conditions were appended to strsql.
			for (int i = 0; i < vrijednosti.size(); i++) {
				stmt.setObject(i + 1, vrijednosti.get(i));
			}
			ResultSet rs = stmt.executeQuery();
			// No matching row stops the report with this message before any page content is
			// written.
			if (!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font timesdet = new Font(wtimes, 9, Font.NORMAL);

			// The title goes above the first table. After that, PageHead is called again only at a
			// forced page break.
			PageHead();
			Table datatable = null;
			do {
				int sifrad = Fun.myGetInt(rs, "sifrad");
				// a new worker closes the previous one with its total and opens his heading
				if (datatable == null || o_sifrad != sifrad) {
					// Closes the previous worker: adds the total row, then puts the table into the
					// document.
					if (datatable != null) {
						UkupnoRadnik(datatable);
						document.add(datatable);
					}
					o_sifrad = sifrad;
					radnik = sifrad + " " + Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim();
					w_iznos = 0;
					// Every worker gets a fresh table, which opens with the heading for the
					// current radnik.
					datatable = getTable();
					Zaglavlje(datatable);
				}
				double iznos = Fun.myGetDouble(rs, "iznos");
				// The seven values follow the order of the headings in Zaglavlje: date, processing
				// number, instalment, creditor, account, description, amount.
				String[] red = { Fun.FormatDate(Fun.myGetDate(rs, "datisp"), stdateFormat), Fun.myGetInt(rs, "brobrad") + "",
						Fun.myGetInt(rs, "rata") + "",
						Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(),
						Fun.myGetString(rs, "partija_k").trim(), Fun.myGetString(rs, "opis").trim(), fiznos.format(iznos) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], timesdet));
					// Columns 1, 2 and 6 hold numbers and are right-aligned, the same as their
					// headings.
					cell.setHorizontalAlignment(i == 1 || i == 2 || i == 6 ? Cell.ALIGN_RIGHT : Cell.ALIGN_LEFT);
					datatable.addCell(cell);
				}
				w_iznos += iznos;
				s_iznos += iznos;
				// When the table leaves less than 24 points free, it is written out and a new page
				// starts with the title and the worker heading repeated. w_iznos is not reset
				// here, so the worker's total carries across the break.
				if (!writer.fitsPage(datatable, 24)) {
					document.add(datatable);
					document.newPage();
					PageHead();
					datatable = getTable();
					Zaglavlje(datatable);
				}
			} while (rs.next());
			// The loop leaves the last worker open, so its total and the grand total are added to
			// that same table: a label spanning 6 columns, with the amount in the seventh.
			UkupnoRadnik(datatable);
			Cell cell = new Cell(new Phrase("SVEUKUPNO :", new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD)));
			cell.setColspan(6);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_iznos), new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD)));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			document.add(datatable);

			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		// The seven widths add up to 100 (10+9+6+27+16+20+12), so each width is a percent of the
		// page width.
		Table datatable = new Table(7);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 10, 9, 6, 27, 16, 20, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Short rows are filled with empty cells so the columns stay aligned.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth((float) 0.1);
		datatable.setDefaultCellBorder(Cell.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/** Title, period and page of the card. */
	private void PageHead() {
		try {
			brstr++;
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times14b = new Font(wtimesb, 14, Font.BOLD);
			Table tablenaslov = getTable();
			// The date shown is the date of printing, not a date taken from the data.
			Cell cell = new Cell(new Phrase("Str: " + brstr + "\n" + "Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(7);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("KARTICA OBUSTAVA", times14b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(7);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			// With both dates set, the text reads "od X do Y". With only the start date it reads
			// "od X", with only the end date " do Y", and with neither it is empty.
			String period = (d_datumod == null ? "" : "od " + Fun.FormatDate(d_datumod, stdateFormat))
					+ (d_datumdo == null ? "" : " do " + Fun.FormatDate(d_datumdo, stdateFormat));
			cell = new Cell(new Phrase(period, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(7);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The worker's line and the column headings. */
	private void Zaglavlje(Table table) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			// Reads radnik, so it must be called after Report0 has set the current worker.
			Cell cell = new Cell(new Phrase("Radnik: " + radnik, times9b));
			cell.setColspan(7);
			cell.setBorder(Cell.NO_BORDER);
			table.addCell(cell);
			String[] naslovi = { "Datum isplate", "Obrada", "Rata", "Vjerovnik", "Partija", "Opis", "Iznos" };
			for (int i = 0; i < naslovi.length; i++) {
				cell = new Cell(new Phrase(naslovi[i], times9b));
				cell.setHorizontalAlignment(i == 1 || i == 2 || i == 6 ? Cell.ALIGN_RIGHT : Cell.ALIGN_LEFT);
				table.addCell(cell);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads w_iznos, so it must run before the next worker resets that total. The label spans 6
	 * columns so the amount lines up under "Iznos".
	 */
	private void UkupnoRadnik(Table table) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Cell cell = new Cell(new Phrase("UKUPNO RADNIK :", times9b));
			cell.setColspan(6);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_iznos), times9b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
