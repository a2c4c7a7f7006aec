/*
 * Produces a landscape PDF with one row per worker and five hour figures, grouped by level-50
 * unit. The constructor reads the settings and arguments and rejects a missing processing number.
 * iniSql builds the query text into strsql with izvor() as the hours source, and stampa binds,
 * runs and prints it, so iniSql must run first. Od10p07_63 replaces izvor() with tradsat and
 * reuses the whole layout. The unit total w_uk, the grand total s_uk, the current unit (o_siforgj,
 * nazorgj) and brstr are fields shared by stampa, Zaglavlje, Ukupno and PageHead.
 */
package hr.obradex.od.od10p07;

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
import java.util.Date;

/**
 * Rekapitulacija sati za preraspodjelu i godišnjih odmora - iz unosa: for one processing, each
 * worker of the units of level 50 in a range with the redistribution hours he brought in (the last
 * tpresat balance of an earlier processing, szpr 30), earned (hours types of szpr 40) and used
 * (szpr 30), his balance, and the annual leave hours used (szpr 10), taken from the daily entry
 * (tradsat_prep). args as Od10p07_60.GetParams builds them: 7 the processing, 10-11 the unit range,
 * 12 the order ("0" by code, "1" by name). iniSql builds the query, stampa prints it.
 */
public class Od10p07_61 {
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String stdateFormat = "dd.MM.yyyy";
	String sNameOfPdf = "";
	Connection con;

	String naziv_liste = "RekSatiPrGo_";

	String w_poduzece = "0";
	int i_brobrad = 0;
	int i_odoj = 0;
	int i_dooj = 0;
	int i_sort = 0;
	String strsql = "";

	int brstr = 0;
	/**
	 * -1 marks that no unit has been printed yet; the loop also tests datatable for null.
	 */
	int o_siforgj = -1;
	String nazorgj = "";
	/**
	 * Five running sums in column order: brought in, earned, used, balance and annual leave.
	 */
	double[] w_uk = new double[5];
	double[] s_uk = new double[5];

	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public Od10p07_61(String[] args) throws BMException {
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
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		w_poduzece = args[0];
		i_brobrad = Fun.Str2Int(args[7]);
		if (i_brobrad == 0) throw new BMException("Unesi broj obrade!");
		i_odoj = Fun.Str2Int(args[10]);
		i_dooj = Fun.Str2Int(args[11]);
		// An upper bound of 0 means no limit, so every unit from i_odoj upward is kept.
		if (i_dooj == 0) i_dooj = Integer.MAX_VALUE;
		// 0 orders workers by code within a unit; any other value orders them by surname and then
		// first name.
		i_sort = Fun.Str2Int(args[12]);
	}

	/** The table the hours are read from: the daily entry. */
	protected String izvor() {
		// This is an overridable source. Any override must offer the columns poduzece, brobrad,
		// sifrad, sifvrsat and brsat under alias t1.
		return "(select poduzece, brobrad, sifrad, sifvrsat, brsat from tradsat_prep)";
	}

	/** Builds the query of the report. */
	public void iniSql() {
		// donos is stanjes from the worker's latest tpresat row with szpr 30 in a processing
		// before this one, or 0 if there is none. Each sum picks a single szpr value of the hours
		// type, so an hour lands in at most one column.
		strsql = "select coalesce(t5.siforgj, 0) as siforgj, t5.nazorgj, t2.sifrad, t2.prezime, t2.ime,"
				+ " coalesce((select t6.stanjes from tpresat t6 where t6.poduzece = t2.poduzece and t6.sifrad = t2.sifrad"
				+ "   and t6.szpr = 30 and t6.brobrad < ? order by t6.brobrad desc limit 1), 0) as donos,"
				+ " sum(case when t3.szpr = 40 then coalesce(t1.brsat, 0) else 0 end) as ostvareno,"
				+ " sum(case when t3.szpr = 30 then coalesce(t1.brsat, 0) else 0 end) as utrosak,"
				+ " sum(case when t3.szpr = 10 then coalesce(t1.brsat, 0) else 0 end) as godisnji"
				+ " from " + izvor() + " t1"
				+ " join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
				+ " left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat"
				+ " left join torgjed t5 on t5.poduzece = t1.poduzece and t5.nivoorg = 50 and t5.siforgj = t2.mjezad"
				+ " where t1.poduzece = ? and t1.brobrad = ? and coalesce(t5.siforgj, 0) between ? and ?"
				+ " group by coalesce(t5.siforgj, 0), t5.nazorgj, t2.poduzece, t2.sifrad, t2.prezime, t2.ime"
				+ " order by 1, " + (i_sort == 0 ? "t2.sifrad" : "t2.prezime, t2.ime");
	}

	/** Writes the PDF and opens it through Fun.run; no worker with hours stops it with a message. */
	public void stampa() throws BMException {
		// Fallback name, used if a unique temporary file cannot be made in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Placeholders are bound in text order. The processing in the donos subquery comes
			// first, then the company, the processing again, and the two unit bounds.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, i_brobrad);
			stmt.setInt(2, Fun.Str2Int(w_poduzece));
			stmt.setInt(3, i_brobrad);
			stmt.setInt(4, i_odoj);
			stmt.setInt(5, i_dooj);
			ResultSet rs = stmt.executeQuery();
			// This check comes before the document is created, so an empty result opens no PDF and
			// the caller receives the message as a BMException.
			if (!rs.next()) throw new BMException("Ne postoje podaci za zadane uvjete.");

			// Landscape A4, paired with the page-event class for the rotated page.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Rekapitulacija sati za preraspodjelu i godi{njih odmora"));
			document.open();

			Font timesdet = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 9, Font.NORMAL);
			PageHead();
			Table datatable = null;
			do {
				int siforgj = Fun.myGetInt(rs, "siforgj");
				// a new unit closes the previous one with its total
				if (datatable == null || siforgj != o_siforgj) {
					if (datatable != null) {
						Ukupno(datatable, "UKUPNO OJ " + o_siforgj + " :", w_uk);
						document.add(datatable);
					}
					o_siforgj = siforgj;
					// The unit name is read only at the break, for Zaglavlje to print.
					nazorgj = Fun.myGetString(rs, "nazorgj").trim();
					datatable = getTable();
					Zaglavlje(datatable);
				}
				double donos = Fun.myGetDouble(rs, "donos");
				double ostvareno = Fun.myGetDouble(rs, "ostvareno");
				double utrosak = Fun.myGetDouble(rs, "utrosak");
				// The balance is computed here: for example, 10 brought in, 8 earned and 5 used
				// give 13. Because it is linear, its summed total equals brought in plus earned
				// minus used over the same rows.
				double[] iznosi = { donos, ostvareno, utrosak, donos + ostvareno - utrosak, Fun.myGetDouble(rs, "godisnji") };
				Cell cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifrad") + " " + Fun.myGetString(rs, "prezime").trim() + " "
						+ Fun.myGetString(rs, "ime").trim(), timesdet));
				datatable.addCell(cell);
				for (int i = 0; i < iznosi.length; i++) {
					cell = new Cell(new Phrase(fiznos.format(iznosi[i]), timesdet));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					w_uk[i] += iznosi[i];
					s_uk[i] += iznosi[i];
				}
				// A full page flushes the table and repeats the title and the unit header. w_uk
				// keeps running, so the unit total spans pages.
				if (!writer.fitsPage(datatable, 24)) {
					document.add(datatable);
					document.newPage();
					PageHead();
					datatable = getTable();
					Zaglavlje(datatable);
				}
			} while (rs.next());
			// The last unit's total and then the grand total go into the final table.
			Ukupno(datatable, "UKUPNO OJ " + o_siforgj + " :", w_uk);
			Ukupno(datatable, "SVEUKUPNO :", s_uk);
			document.add(datatable);
			rs.close();
			stmt.close();
			document.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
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

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		// Relative widths that sum to 100: 40 for the worker and 12 for each figure.
		float[] headerwidths = { 40, 12, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth((float) 0.1);
		datatable.setDefaultCellBorder(Cell.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		try {
			// One title block per page, since PageHead follows each newPage.
			brstr++;
			Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			Font times12b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 12, Font.BOLD);
			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase("Str: " + brstr + "\n" + "Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(6);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA SATI ZA PRERASPODJELU I GODI[NJIH ODMORA\nOBRADA: ") + i_brobrad, times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(6);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Zaglavlje(Table table) {
		try {
			Font times9b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 9, Font.BOLD);
			// Uses the unit fields that stampa sets just before calling here, both at a unit break
			// and after a page break.
			Cell cell = new Cell(new Phrase("OJ: " + o_siforgj + " " + nazorgj, times9b));
			cell.setColspan(6);
			cell.setBorder(Cell.NO_BORDER);
			table.addCell(cell);
			String[] naslovi = { "Radnik", "Donos", "Ostvareno", "Utrošeno", "Stanje", "Godišnji odmor" };
			for (int i = 0; i < naslovi.length; i++) {
				cell = new Cell(new Phrase(naslovi[i], times9b));
				cell.setHorizontalAlignment(i == 0 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Ukupno(Table table, String naslov, double[] uk) {
		try {
			Font times9b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 9, Font.BOLD);
			table.addCell(new Cell(new Phrase(naslov, times9b)));
			for (int i = 0; i < uk.length; i++) {
				Cell cell = new Cell(new Phrase(fiznos.format(uk[i]), times9b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				// Zeroing right after printing lets w_uk start fresh for the next unit.
				uk[i] = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
