/*
 * Builds a portrait PDF that sums tradsat_prep hours per hours type for one company, over a period
 * and optionally a range of units, and opens it. main runs Ispis, which reads the settings, parses
 * args 7 and 8 as dd-MM-yyyy, opens the PDF and the connection, and calls Report0. Report0 prints
 * a single table with one row per hours type, followed by a total and a grand total. The table
 * heading is built from the unit range in args 9 and 10, not from any row value.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rekapitulacija radnik - vrsta sati za period - zbirno za direktora: the hours of tradsat_prep of the units of level 50 in a range summed per hours type. args as Od10p07_30 fills them: 7-8 the period (dd-MM-yyyy), 9-10 the unit range.
 */
public class Od10p07_31 {
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";
	String sNameOfPdf = "";
	Connection con;

	String naziv_liste = "RekVrsSatiDirektor_";

	String w_poduzece = "0";
	String[] w_args;
	Date d_oddatum = null;
	Date d_dodatum = null;

	int brstr = 0;
	/**
	 * Heading text built from args 9 and 10 as "a do b". It is the same for every row, so only the
	 * first row opens a table.
	 */
	String o_grupa = null;
	/**
	 * Sum of the printed rows; Ukupno prints it and zeroes it.
	 */
	double[] w_uk = new double[1];
	/**
	 * Grand sum over all rows; with one group it matches w_uk.
	 */
	double[] s_uk = new double[1];

	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	/** Called as { new Od10p07_31(); myprg.main(par) }: args as the caller's block describes. */
	public void main(String[] args) {
		try {
			Ispis(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reads the settings and the arguments, writes the PDF and opens it through Fun.run. */
	void Ispis(String[] args) throws Exception {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		w_args = args;
		w_poduzece = args[0];
		// a date that does not parse (none chosen) sets no condition
		d_oddatum = Fun.Str2Date(args[7].trim(), "dd-MM-yyyy");
		d_dodatum = Fun.Str2Date(args[8].trim(), "dd-MM-yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Portrait A4, so the portrait page-event helper is used instead of the rotated one.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		writer.setPageEvent(events);
		document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("OD java ver. 1.00");
		document.addSubject(Fun.Convert("Rekapitulacija vrsta sati - zbirno za direktora"));
		document.open();
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		Report0();
		document.close();
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		String[] ppp = { sNameOfPdf };
		Fun.run(ppp);
	}

	private void Report0() throws Exception {
		List<Object> vrijednosti = new ArrayList<Object>();
		// One row per hours type: brsat is summed over all workers, partners and units that pass
		// the filters.
		String strsql = "select t1.sifvrsat, t3.nazsat, sum(t1.brsat) as brsat"
				+ " from tradsat_prep t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
				+ " left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat"
				+ " left join tpartner t4 on t4.poduzece = t1.poduzece and t4.sifpart = t1.sifpart"
				+ " where t1.poduzece = ?";
		// Values follow the order of their ? marks, because item i binds to parameter i + 1. For
		// example, with both dates and a unit range there are five parameters: company, from date,
		// to date, lowest unit and highest unit.
		vrijednosti.add(new Integer(Fun.Str2Int(w_poduzece)));
		if (d_oddatum != null) {
			strsql += " and t1.datum >= ?";
			vrijednosti.add(new java.sql.Date(d_oddatum.getTime()));
		}
		if (d_dodatum != null) {
			strsql += " and t1.datum <= ?";
			vrijednosti.add(new java.sql.Date(d_dodatum.getTime()));
		}
		// The range applies when either end is filled, and an empty upper end means
		// Integer.MAX_VALUE. For example, arg 9 = 10 with arg 10 empty keeps units 10 and up.
		if (w_args[9].trim().length() > 0 || w_args[10].trim().length() > 0) {
			strsql += " and t1.oj between ? and ?";
			vrijednosti.add(new Integer(Fun.Str2Int(w_args[9].trim())));
			vrijednosti.add(new Integer(w_args[10].trim().length() > 0 ? Fun.Str2Int(w_args[10].trim()) : Integer.MAX_VALUE));
		}

		// Grouping only by the type code and name gives one sum per type, listed by code.
		strsql += " group by t1.sifvrsat, t3.nazsat order by t1.sifvrsat";
		PreparedStatement stmt = con.prepareStatement(strsql);
		for (int i = 0; i < vrijednosti.size(); i++) {
			stmt.setObject(i + 1, vrijednosti.get(i));
		}
		ResultSet rs = stmt.executeQuery();
		// An empty result throws before any page head, and main turns it into a dialog.
		if (!rs.next()) {
			throw new BMException("Ne postoje podaci za zadane uvjete.");
		}
		Font timesdet = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 9, Font.NORMAL);
		PageHead();
		Table datatable = null;
		do {
			// Example: args 9 = 10 and 10 = 20 give "10 do 20", shown after "OJ od"; with both
			// args empty only " do " remains.
			String grupa = w_args[9].trim() + " do " + w_args[10].trim();
			// a new group closes the previous one with its total
			if (datatable == null || !grupa.equals(o_grupa)) {
				if (datatable != null) {
					Ukupno(datatable, "UKUPNO :", w_uk);
					document.add(datatable);
				}
				o_grupa = grupa;
				datatable = getTable();
				Zaglavlje(datatable);
			}
			// A single text cell, the hours type, fills the first of the two columns.
			String[] red = { Fun.myGetInt(rs, "sifvrsat") + " " + Fun.myGetString(rs, "nazsat").trim() };
			for (int i = 0; i < red.length; i++) {
				Cell cell = new Cell(new Phrase(red[i], timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
			}
			// Each row's hours go into both sums.
			double[] iznosi = { Fun.myGetDouble(rs, "brsat") };
			for (int i = 0; i < iznosi.length; i++) {
				Cell cell = new Cell(new Phrase(fiznos.format(iznosi[i]), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				w_uk[i] += iznosi[i];
				s_uk[i] += iznosi[i];
			}
			// On a page break the part so far is printed, and the new page repeats the head and
			// the unit-range heading; the sums carry on.
			if (!writer.fitsPage(datatable, 24)) {
				document.add(datatable);
				document.newPage();
				PageHead();
				datatable = getTable();
				Zaglavlje(datatable);
			}
		} while (rs.next());
		// With only one group, w_uk and s_uk hold the same sum here, so both rows show equal
		// figures. For example, types with 120 and 30.5 hours give 150.50 twice.
		Ukupno(datatable, "UKUPNO :", w_uk);
		Ukupno(datatable, "SVEUKUPNO :", s_uk);
		document.add(datatable);
		rs.close();
		stmt.close();
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Two columns, 75 and 25 out of 100, across the width between the margins.
		Table datatable = new Table(2);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 75, 25 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth((float) 0.1);
		datatable.setDefaultCellBorder(Cell.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Raises the page number on each call; a failure only prints the stack trace, and that page
	 * then has no head.
	 */
	private void PageHead() {
		try {
			brstr++;
			Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			Font times12b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 12, Font.BOLD);
			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase("Str: " + brstr + "\n" + "Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			String period = (d_oddatum == null ? "" : "od " + Fun.FormatDate(d_oddatum, stdateFormat))
					+ (d_dodatum == null ? "" : " do " + Fun.FormatDate(d_dodatum, stdateFormat));
			// The line under the title shows only the period ends that were parsed.
			cell = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA VRSTA SATI - ZBIRNO ZA DIREKTORA") + "\n" + period, times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The group's line and the column headings. */
	private void Zaglavlje(Table table) {
		try {
			Font times9b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 9, Font.BOLD);
			// Shows the unit range from args 9 and 10, whether or not the range was applied.
			Cell cell = new Cell(new Phrase(Fun.Convert("OJ od ") + o_grupa, times9b));
			cell.setColspan(2);
			cell.setBorder(Cell.NO_BORDER);
			table.addCell(cell);
			String[] naslovi = { "Vrsta sati", "Broj sati" };
			for (int i = 0; i < naslovi.length; i++) {
				cell = new Cell(new Phrase(Fun.Convert(naslovi[i]), times9b));
				cell.setHorizontalAlignment(i < 1 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A total row; the sums are zeroed for the next group. */
	private void Ukupno(Table table, String naslov, double[] uk) {
		try {
			Font times9b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 9, Font.BOLD);
			Cell cell = new Cell(new Phrase(naslov, times9b));
			// The label takes only the type column, so the sum sits under the hours heading.
			cell.setColspan(1);
			table.addCell(cell);
			for (int i = 0; i < uk.length; i++) {
				cell = new Cell(new Phrase(fiznos.format(uk[i]), times9b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				// Zeroing after printing is why the grand total must be printed from s_uk and not
				// from w_uk.
				uk[i] = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
