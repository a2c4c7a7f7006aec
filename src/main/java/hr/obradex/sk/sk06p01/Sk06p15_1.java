/*
 * Sorts the receivable links of one unit into delay intervals and prints one line per partner plus
 * a grand total. The constructor reads settings, validates the date range, reserves a unique PDF,
 * opens the connection and document and then calls Report0. Report0 runs one grouped query ordered
 * by partner and link, turns each link's dates into days through DaniKasnjenja and maps the days
 * to an interval with interval. The invoiced amount is added to the partner's array and to the
 * total array. Redak writes each finished line as its own table, starting a new page with PageHead
 * when it would not fit.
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
 * Builds a PDF of the days of delay by intervals: the invoices (tkupci links, oznaka 1) of
 * company args[0], year args[4] and unit args[3] that fall due in args[7]..args[8], limited to the
 * accounts in args[9] (comma separated, empty = all). A link is late by the days from its due date
 * to its last payment, or to args[8] while it is still open; its invoiced amount goes to the
 * interval of that delay, per partner and in total. Bad dates or no rows end in a BMException.
 */
public class Sk06p15_1 {
	/**
	 * PageHead and Redak add tables to it only between open() and close() in the constructor.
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
	 * Opened in the constructor; Report0, and GetNazivOJ through every PageHead call, read from it
	 * until it is closed.
	 */
	Connection con;

	/**
	 * Prefix for File.createTempFile, which inserts a generated number before .pdf so runs do not
	 * overwrite each other.
	 */
	String naziv_liste = "Dani_kasnjenja_po_intervalima_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;

	/**
	 * Upper bounds in days of the first five intervals; a delay above the last bound falls into a
	 * sixth, so INTERVALI needs exactly one label more than GRANICE has bounds, and its length
	 * sizes the sum arrays.
	 */
	static final int[] GRANICE = { 0, 30, 60, 90, 180 };
	/**
	 * Printed as column headers in the same order as the indexes interval returns.
	 */
	static final String[] INTERVALI = { "Na vrijeme", "1 - 30", "31 - 60", "61 - 90", "91 - 180", "preko 180" };

	/**
	 * Pattern for printed dates; dateFormat is the pattern the input dates must match.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	public Sk06p15_1(String[] args) throws BMException {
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
		// The bold title font falls back to the regular font path when fontpathb is not
		// configured.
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
		// Equal dates pass, since after() is strict.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// Fallback name if the temporary file cannot be created; pdfDirectory must end with a
		// separator for it to lie inside that directory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdfDirFile = new File(pdfDirectory);
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String databaseDriverName = dbDriver;
			// Loading the class registers the JDBC driver with DriverManager before getConnection
			// looks it up.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Sk06p15_1");
			document.addSubject(Fun.Convert("Dani ka{njenja po intervalima"));
			document.open();

			// Report0 writes everything through Redak; a BMException from it skips
			// document.close() and Fun.run and only closes the connection.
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
			// Other exceptions are only printed and the constructor returns normally.
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) throws BMException {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The query groups tkupci per partner and link. datumd is the earliest date of the
			// debit rows (oznaka 1), datupl the latest date of the other rows, and duguje and
			// potraz their sums. The left join keeps links whose partner has no tpartner row, and
			// having keeps the links whose datumd lies in the range, both ends included.
			Vector pars = new Vector();
			// args[9]: popis konta odvojen zarezom, prazno = sva konta
			String[] konta = args[9].trim().length() == 0 ? new String[0] : args[9].split(",");
			// One placeholder per account: args[9] "1200, 1210" gives " and t1.konto in (?, ?)";
			// with no accounts the string stays empty and no account filter is added.
			String uvjetKonta = "";
			for (int i = 0; i < konta.length; i++) {
				uvjetKonta = uvjetKonta + (i == 0 ? " and t1.konto in (?" : ", ?");
				if (i == konta.length - 1) uvjetKonta = uvjetKonta + ")";
			}
			String sql = "select t1.sifpart, t2.nazpart1, t1.veza,"
				+ " min(case when t1.oznaka=1 then t1.datumd end) as datumd,"
				+ " max(case when t1.oznaka!=1 then t1.datumd end) as datupl,"
				+ " sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as duguje,"
				+ " sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as potraz"
				+ " from tkupci t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ?"
				+ uvjetKonta
				+ " group by t1.sifpart, t2.nazpart1, t1.veza"
				+ " having min(case when t1.oznaka=1 then t1.datumd end) between ? and ?"
				+ " order by t1.sifpart, t1.veza";
			// Bound by position: company, year, unit, then each trimmed account of the where
			// clause, and last the two dates of the having clause, which comes after it in the
			// text.
			pars.add(w_poduzece);
			pars.add(w_godina);
			pars.add(w_trgovina);
			for (int i = 0; i < konta.length; i++)
				pars.add(konta[i].trim());
			pars.add(new java.sql.Date(wd_datumod.getTime()));
			pars.add(new java.sql.Date(wd_datumdo.getTime()));
			PreparedStatement stmt_read = con.prepareStatement(sql);
			for (int i = 0; i < pars.size(); i++)
				stmt_read.setObject(i + 1, pars.get(i));
			ResultSet rs = stmt_read.executeQuery();

			// suma holds the grand total per interval, psuma the line of the current partner; both
			// have one slot per INTERVALI label.
			double[] suma = new double[INTERVALI.length];
			double[] psuma = new double[INTERVALI.length];
			// -1 marks that no partner has been read yet, so the first row does not print an empty
			// line.
			long o_sifpart = -1;
			String o_naziv = "";
			boolean imaPodataka = false;
			PageHead();
			while (rs.next()) {
				imaPodataka = true;
				long sifpart = Fun.myGetLong(rs, "sifpart");
				// Rows arrive ordered by partner, so a change of sifpart means the previous
				// partner is complete: its line is printed and psuma starts again from zeros.
				if (sifpart != o_sifpart) {
					if (o_sifpart != -1)
						Redak(o_sifpart + " " + o_naziv, psuma, times8);
					psuma = new double[INTERVALI.length];
					o_sifpart = sifpart;
					// The name comes from the partner's first row; nazpart1 is part of the
					// grouping, so all of the partner's rows carry the same name.
					o_naziv = Fun.myGetString(rs, "nazpart1").trim();
				}
				// dug is the full invoiced amount of the link, and it is this amount, not the
				// unpaid rest, that goes into the interval.
				double dug = rs.getDouble("duguje");
				java.util.Date datumd = rs.getDate("datumd");
				// A link counts as open when more than 0.005 of its debit is unpaid, which absorbs
				// rounding in the summed amounts, or when it has no payment row; an overpaid link
				// counts as closed.
				java.util.Date datupl = rs.getDate("datupl");
				// otvorena veza kasni do kraja intervala, zatvorena do zadnje uplate
				if (dug - rs.getDouble("potraz") > 0.005 || datupl == null)
					datupl = wd_datumdo;
				// Example: a link due 10.01 that is still open with an end date of 31.03 in a
				// non-leap year is 80 days late, which interval maps to index 3, the 61 - 90
				// column.
				int i = interval(DaniKasnjenja(datumd, datupl));
				// Adding to both arrays makes the total row equal the sum of the printed partner
				// lines.
				psuma[i] += dug;
				suma[i] += dug;
			}
			rs.close();
			stmt_read.close();
			if (!imaPodataka)
				throw new BMException(Fun.Convert("Ne postoje podaci za zadane uvjete."));
			// A partner's line is only printed when the next partner starts, so the last one is
			// printed here; after the check above o_sifpart is always a real partner.
			Redak(o_sifpart + " " + o_naziv, psuma, times8);
			Redak("UKUPNO", suma, times8b);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Days from the due date to the payment date; negative when paid before it falls due.
	 */
	static long DaniKasnjenja(java.util.Date datumd, java.util.Date datupl) {
		// A link without a due date counts as 0 days, which interval places in the on-time column.
		if (datumd == null)
			return 0;
		// Rounding the millisecond difference to whole days absorbs the hour gained or lost when a
		// daylight saving change lies between the dates; 01.03 to 15.04 gives 45.
		return Math.round((datupl.getTime() - datumd.getTime()) / 86400000.0);
	}

	/**
	 * Index of the interval of a delay: 0 on time (up to 0 days), then 1-30, 31-60, 61-90,
	 * 91-180 and over 180 days.
	 */
	static int interval(long dani) {
		// Moves past every bound the delay exceeds: -3 and 0 stay at 0, 1 and 30 give 1, 31 gives
		// 2, 180 gives 4, and 181 passes all five bounds and gives 5.
		int i = 0;
		while (i < GRANICE.length && dani > GRANICE[i])
			i++;
		return i;
	}

	/**
	 * One line of amounts per interval with its total.
	 */
	private void Redak(String naziv, double[] iznosi, Font font) throws Exception {
		// Uses the default locale's separators; one formatter is created for each line.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(naziv, font));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);
		// ukupno fills the last column with the sum of the six interval amounts of this line.
		double ukupno = 0;
		for (int i = 0; i < iznosi.length; i++) {
			ukupno += iznosi[i];
			cell = new Cell(new Phrase(fiznos.format(iznosi[i]), font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		cell = new Cell(new Phrase(fiznos.format(ukupno), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		// When the line would overflow, a new page starts and PageHead repeats the titles and
		// labels before it.
		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Eight columns: the name, the six intervals in INTERVALI order and the line total. Header
		// and line tables share these widths so their columns line up.
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 24, 11, 11, 11, 11, 11, 11, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times16b = new Font(wtimesb, 16, Font.BOLD);

			Table tablenaslov = getTable();
			// The unit name is looked up for the same company and unit the report query filters
			// on.
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Dani ka{njenja po intervalima"), times16b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, stdateFormat) + " DO " + Fun.FormatDate(wd_datumdo, stdateFormat), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			cell = new Cell(new Phrase(Fun.Convert("Partner / dana ka{njenja"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			// The interval headers come from INTERVALI, so they always match the order in which
			// Redak prints the amounts.
			for (int i = 0; i < INTERVALI.length; i++) {
				cell = new Cell(new Phrase(INTERVALI[i], times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
				zagtable.addCell(cell);
			}
			cell = new Cell(new Phrase(Fun.Convert("Ukupno"), times8b));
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
			// Both keys are bound as strings and only the first matching row is read.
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
