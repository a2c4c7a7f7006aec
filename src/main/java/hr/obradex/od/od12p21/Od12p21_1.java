/*
 * Builds a PDF recapitulation of hours, gross and net amounts from tradsat for one company and
 * processing range, grouped per hours type within each unit of level 40. The constructor reads
 * settings and arguments, opens the document and calls Report0. Report0 opens the connection, runs
 * one grouped query and walks its rows, breaking on unit changes and full pages. PageHead,
 * Zaglavlje and Ukupno add the title, headings and total rows. Zaglavlje reads the current unit
 * from o_siforgj and nazorgj, and Ukupno zeroes the sums it prints, so the totals arrays are
 * shared running state.
 */
package hr.obradex.od.od12p21;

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
 * Rekapitulacija vrsta sati po OJ: the hours, gross and net of tradsat for a processing range,
 * summed per hours type within each unit of level 40 (the owner of the worker's unit of level 50),
 * with a total per unit and a grand total. The constructor reads the block Od12p21.GetParams
 * builds: 7 the year, 8-9 the processing range, 10-11 the unit range, 12 the hours class (0 for
 * all).
 */
public class Od12p21_1 {
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String sNameOfPdf = "";
	Connection con;

	String naziv_liste = "RekVrsSatiOJ_";
	String stdateFormat = "dd.MM.yyyy";

	String w_poduzece = "0";
	String w_pkgodina = "";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	int i_pkgodina = 0;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_odsifoj = 0;
	int i_dosifoj = 0;
	int i_satnica = 0;

	int brstr = 0;
	/**
	 * Starts at -1 so the first row normally opens a unit, and the null datatable at that point
	 * skips printing a total.
	 */
	int o_siforgj = -1;
	String nazorgj = "";
	/**
	 * Index 0 holds hours, 1 gross and 2 net. w_uk sums the current unit and s_uk sums the whole
	 * report.
	 */
	double[] w_uk = new double[3];
	double[] s_uk = new double[3];

	/**
	 * Uses the default locale's symbols, so 1234.5 shows as 1,234.50 under an English locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public Od12p21_1(String[] args) throws BMException {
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

		// Only index 0 and indices 7 to 12 are read. A year or processing bound that Str2Int turns
		// into 0 is rejected before any file is created.
		w_poduzece = args[0];
		w_pkgodina = args[7];
		w_odbrobrad = args[8];
		w_dobrobrad = args[9];
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if (i_pkgodina == 0) throw new BMException("Unesi godinu");
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if (i_odbrobrad == 0) throw new BMException("Unesi početni broj obrade");
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if (i_dobrobrad == 0) throw new BMException("Unesi završni broj obrade");
		// Unit bounds and hours class may be 0. A class of 0 disables that filter in the query.
		i_odsifoj = Fun.Str2Int(args[10]);
		i_dosifoj = Fun.Str2Int(args[11]);
		i_satnica = Fun.Str2Int(args[12]);

		// This path is only a fallback. It is kept when the temporary file cannot be created, in
		// which case it is a plain concatenation of the directory and the name.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Rekapitulacija vrsta sati po OJ");
			document.open();
			// Report0 opens con itself, so the connection exists only after this call returns.
			Report0();
			document.close();
			// The close is guarded separately so that a failure there still lets the finished path
			// reach Fun.run.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// Hours are summed only for types whose satnica is 1, while gross and net are summed
			// for every row. Units with no level-50 record or no level-40 owner fall into unit 0,
			// so they appear only if the unit range includes 0. For example, a range of 0 to 0
			// lists only those rows.
			String strsql = "select coalesce(t4.siforgj, 0) as siforgj, t4.nazorgj, t1.sifvrsat, t2.nazsat,"
					+ " sum(coalesce(case t2.satnica when 1 then t1.brsat else 0 end, 0)) as brsat,"
					+ " sum(coalesce(t1.brutizn, 0)) as brutizn, sum(coalesce(t1.netizn, 0)) as netizn"
					+ " from tradsat t1"
					+ " left join tvrsat t2 on t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat"
					+ " left join torgjed t3 on t3.poduzece = t1.poduzece and t3.nivoorg = 50 and t3.siforgj = t1.siforgj"
					+ " left join torgjed t4 on t4.poduzece = t1.poduzece and t4.nivoorg = 40 and t4.siforgj = t3.vlasnik"
					+ " where t1.poduzece = ? and (t1.brobrad between ? and ?)"
					+ " and (coalesce(t4.siforgj, 0) between ? and ?)"
					+ " and (? = 0 or t2.satnica = ?)"
					+ " group by coalesce(t4.siforgj, 0), t4.nazorgj, t1.sifvrsat, t2.nazsat"
					+ " order by 1, t1.sifvrsat";
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, i_odbrobrad);
			stmt.setInt(3, i_dobrobrad);
			stmt.setInt(4, i_odsifoj);
			stmt.setInt(5, i_dosifoj);
			// The same class is bound twice: the first binding makes the test 0 = 0 true for class
			// 0, and the second matches t2.satnica otherwise.
			stmt.setInt(6, i_satnica);
			stmt.setInt(7, i_satnica);
			ResultSet rs = stmt.executeQuery();
			// The first row is consumed here, which is why the loop below is a do-while.
			if (!rs.next()) throw new BMException("Ne postoje podaci za zadane uvjete.");

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font timesdet = new Font(wtimes, 9, Font.NORMAL);

			PageHead();
			Table datatable = null;
			do {
				int siforgj = Fun.myGetInt(rs, "siforgj");
				// a new unit closes the previous one with its total
				if (siforgj != o_siforgj) {
					if (datatable != null) {
						Ukupno(datatable, "UKUPNO OJ " + o_siforgj + " :", w_uk);
						document.add(datatable);
					}
					o_siforgj = siforgj;
					nazorgj = Fun.myGetString(rs, "nazorgj").trim();
					datatable = getTable();
					Zaglavlje(datatable);
				}
				// Each amount is added to both the unit sum and the report sum as its cell is
				// written.
				double[] iznosi = { Fun.myGetDouble(rs, "brsat"), Fun.myGetDouble(rs, "brutizn"), Fun.myGetDouble(rs, "netizn") };
				Cell cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifvrsat") + "", timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazsat").trim(), timesdet));
				datatable.addCell(cell);
				for (int i = 0; i < 3; i++) {
					cell = new Cell(new Phrase(fiznos.format(iznosi[i]), timesdet));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					w_uk[i] += iznosi[i];
					s_uk[i] += iznosi[i];
				}
				// When the table plus 24 points no longer fits, it is flushed and continued on a
				// new page with a fresh title and a repeated heading for the same unit. The unit's
				// total then lands on the later page.
				if (!writer.fitsPage(datatable, 24)) {
					document.add(datatable);
					document.newPage();
					PageHead();
					datatable = getTable();
					Zaglavlje(datatable);
				}
			} while (rs.next());
			// After the last row, the unit total goes first, because Ukupno zeroes w_uk, and then
			// the grand total from s_uk.
			Ukupno(datatable, "UKUPNO OJ " + o_siforgj + " :", w_uk);
			Ukupno(datatable, "SVEUKUPNO :", s_uk);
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
		// Five columns with relative widths summing to 100. The title table in PageHead uses the
		// same layout, which is why its cells span 5.
		Table datatable = new Table(5);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 10, 39, 15, 18, 18 };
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
			// The counter rises once per call, and that number is shown as the page number.
			brstr++;
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase("Str: " + brstr + "\n" + "Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("REKAPITULACIJA VRSTA SATI PO OJ\n" + "ZA GODINU: " + i_pkgodina + "  OD OBRADE: " + w_odbrobrad
					+ " DO: " + w_dobrobrad, times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(5);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The unit's line and the column headings. */
	private void Zaglavlje(Table table) {
		try {
			Font times9b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 9, Font.BOLD);
			Cell cell = new Cell(new Phrase("OJ: " + o_siforgj + " " + nazorgj, times9b));
			cell.setColspan(5);
			cell.setBorder(Cell.NO_BORDER);
			table.addCell(cell);
			String[] naslovi = { "Šifra", "Vrsta sati", "Broj sati", "Bruto iznos", "Neto iznos" };
			for (int i = 0; i < naslovi.length; i++) {
				cell = new Cell(new Phrase(naslovi[i], times9b));
				// Only the hours type name is left-aligned, matching the data cells, where the
				// code and the three amounts are right-aligned.
				cell.setHorizontalAlignment(i == 1 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A total row; the sums are zeroed for the next unit. */
	private void Ukupno(Table table, String naslov, double[] uk) {
		try {
			Font times9b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 9, Font.BOLD);
			Cell cell = new Cell(new Phrase(naslov, times9b));
			// The label spans the code and name columns, so the three sums line up under hours,
			// gross and net.
			cell.setColspan(2);
			table.addCell(cell);
			for (int i = 0; i < 3; i++) {
				cell = new Cell(new Phrase(fiznos.format(uk[i]), times9b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				// Zeroing here is what resets w_uk for the next unit. The grand total call leaves
				// s_uk at zero as well.
				uk[i] = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
