/*
 * Builds a PDF list of customer balances grouped by account and partner, driven entirely by 22
 * positional command-line arguments and settings read through IniXml. The constructor parses and
 * checks the filters, creates a uniquely named PDF in the configured directory, opens the iText
 * document and calls Report0. Report0 opens the database connection, runs one grouped query over
 * tkupci joined to tpartner and tkonto, and writes a row per group, a subtotal per konto and a
 * grand total, calling PageHead on the first page and whenever a table does not fit. The document,
 * writer, connection and filter fields are shared instance state, so the only valid order is
 * constructor, then Report0, then close.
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
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All work runs from the constructor; the fields carry configuration, parsed filters and the iText
 * objects shared by Report0, PageHead, UkupnoKonto and Sveukupno.
 */
public class Sk06p06_2 {

	/**
	 * Created in the constructor just before Report0 runs; stays null if argument checking throws
	 * first.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Replaced by the canonical path of the temporary file; if creating that file fails, the
	 * fallback pdfDirectory + naziv_liste + ".pdf" is written instead.
	 */
	String sNameOfPdf = ""; // full name of PDF file
	String acrobatpath = ""; // full name of Acrobat Reader
	String pdfDirectory = ""; // directory for PDF files

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Parsed from logoOfset; any non-numeric value, including the "N/A" default, leaves it at 0.
	 */
	float F_logoOfset = (float) 0.0;

	// database connection
	Connection con;

	// Isp. varijable
	String naziv_liste = "RekapOpomenaPT_";

	/**
	 * Raw argument strings, filled from args[0] to args[21] in declaration order; the initial
	 * values here are always overwritten.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_naslov = "";
	String w_odkonta = "";
	String w_dokonta = "";
	String w_konta = "";
	String w_odpartnera = "";
	String w_dopartnera = "";
	String w_partneri = "";
	String w_redpovezi = "";
	String w_iznosod = "";
	String w_iznosdo = "";
	String w_faktod = "";
	String w_faktdo = "";
	String w_tippart = "";

	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * True only when args[16] is exactly "1".
	 */
	boolean b_redpovezi = false;
	/**
	 * Parsed forms of the amount and count bounds; they are bound to the HAVING clause and printed
	 * in the page head.
	 */
	double wd_iznosod = 0.0;
	double wd_iznosdo = 99999999.99;
	int wi_faktod = 0;
	int wi_faktdo = 999;

	String nazpart1 = "";
	String nazpart2 = "";

	String ulpart = "";
	String nazmje = "";
	String w_txtpart = "";
	String w_adresa = "";
	String w_kraj = "";
	String w_prizag1 = "";
	String w_prizag2 = "";

	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Overwritten from the dateFormat setting, still defaulting to dd/MM/yyyy, and used to parse
	 * both date arguments.
	 */
	String dateFormat = "dd/MM/yyyy";

	int i_godina;
	/**
	 * Set from the year: 2023 or later gives "eura", anything earlier gives "kuna".
	 */
	String valuta;

	////////////////////////////////////////////////
	public Sk06p06_2(String[] args) throws BMException {

		try {
			// Initialisation errors are only printed; construction continues and the settings
			// lookups below run regardless.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fewer than 22 arguments throws ArrayIndexOutOfBoundsException here, before any file is
		// created or any BMException message can be shown.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_naslov = args[9];
		w_odkonta = args[10];
		w_dokonta = args[11];
		w_konta = args[12];
		w_odpartnera = args[13];
		w_dopartnera = args[14];
		w_partneri = args[15];
		w_redpovezi = args[16];
		w_iznosod = args[17];
		w_iznosdo = args[18];
		w_faktod = args[19];
		w_faktdo = args[20];
		w_tippart = args[21];

		// Valuta
		i_godina = Integer.parseInt(w_godina);
		// A non-numeric year throws NumberFormatException at the parse above. For example, 2023
		// selects "eura" and 2022 selects "kuna". PageHead uses the matching cutoff of 2022 or
		// earlier for its column label.
		if (i_godina >= 2023) {
			valuta = "eura";
		} else {
			valuta = "kuna";
		}

		// Parse date from entry fields - get date
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			// SimpleDateFormat is lenient by default, so with dd/MM/yyyy an input of 32/01/2023
			// rolls over to 1 February rather than failing.
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// after is strict, so equal start and end dates pass, and the query's BETWEEN then covers
		// that single day.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		if (w_redpovezi.compareTo("1") == 0) {
			b_redpovezi = true;
		}

		// Each bound gets its own BMException, so the caller sees which field failed to parse.
		try {
			wd_iznosod = MyDouble.parseDouble(w_iznosod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos opomene nije ispravan"));
		}

		try {
			wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos opomene nije ispravan"));
		}

		try {
			wi_faktod = Integer.parseInt(w_faktod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Broj faktura nije ispravan"));
		}

		try {
			wi_faktdo = Integer.parseInt(w_faktdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Broj faktura nije ispravan"));
		}


		// Fallback name, used only if createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// unique file name in the PDF directory
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

			// createTempFile inserts a generated string between the prefix and ".pdf", so repeated
			// runs do not overwrite earlier reports.
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// The writer and page events must be attached before document.open so they apply from
			// the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Rekapitulacija opomena pred tu`bu"));

			document.open();

			// Report0 creates con itself, so the connection exists only once Report0 has started.
			Report0();

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// open the generated PDF
			String[] ppp = { sNameOfPdf };
			// Runs only after document.close, so the file it is given is complete.
			Fun.run(ppp);
		}

		catch (BMException ep) {
			// Rewraps the message so report errors, which Report0 always turns into BMException,
			// reach main's error dialog.
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			// Any other failure, such as an I/O error on the PDF file, is only printed, and the
			// constructor returns normally.
			e.printStackTrace();
		}
	}

	/////////////////////////////////

	private void Report0() throws BMException {
		// konto and sifpart hold the current row's keys; o_konto holds the previous konto, and 0
		// means no group has been started yet.
		long konto = 0;
		long sifpart = 0;
		String nazivk = "";

		int brfak = 0;
		double dug = 0.00;
		double pot = 0.00;
		double dugd = 0.00;
		double potd = 0.00;

		// Per-konto running sums, appended through UkupnoKonto and reset on each konto change.
		double kdug = 0.00;
		double kpot = 0.00;
		double kdugd = 0.00;
		double kpotd = 0.00;

		long o_konto = 0;

		// Report-wide sums of the differences (dug - pot) and (dugd - potd) across all rows,
		// printed by Sveukupno.
		double saldo = 0.00;
		double saldod = 0.00;

		try {
			String strsql = "";

			// Each group sums iznos and iznosd separately for rows with oznaka=1 and all other
			// rows, and brfak counts only the oznaka=1 rows. The left joins keep tkupci rows that
			// have no matching partner or account, with null names. Parameters 1 to 5 are always
			// poduzece, godina, oj (taken from w_trgovina), and the two dates.
			strsql = "select "
					+ "   t1.konto, "
					+ "   t3.nazivk, "
					+ "   t1.sifpart, "
					+ "   t2.nazpart1, "
					+ "   sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, "
					+ "   sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot, "
					+ "   sum(case when t1.oznaka=1 then t1.iznosd else 0.00 end) as dugd, "
					+ "   sum(case when t1.oznaka!=1 then t1.iznosd else 0.00 end) as potd, "
					+ "   sum(case when t1.oznaka=1 then 1 else 0 end) as brfak "
					+ "   from tkupci t1 left join tpartner t2 on "
					+ "                       t2.poduzece  = t1.poduzece and "
					+ "                       t2.sifpart   = t1.sifpart "
					+ "                      left join tkonto t3 on "
					+ "                       t3.poduzece  = t1.poduzece and "
					+ "                       t3.konto     = t1.konto "
					+ " where "
					+ "       t1.poduzece = ? "
					+ "   and t1.godina   = ? "
					+ "   and t1.oj       = ? "
					+ "   and t1.os = 0 "
					+ "   and t1.datumd between ? and ? ";

			// An explicit list takes precedence over the from/to range. The number of markers from
			// placeholders must equal what setLongList binds, and both split the same string on
			// commas.
			if (w_konta.compareTo("") != 0) {
				strsql += " and t1.konto in (" + placeholders(w_konta) + ")";
			} else {
				if (w_odkonta.compareTo("") != 0) {
					strsql += " and t1.konto >= ?";
				}
				if (w_dokonta.compareTo("") != 0) {
					strsql += " and t1.konto <= ?";
				}
			}
			if (w_partneri.compareTo("") != 0) {
				strsql += " and t1.sifpart in (" + placeholders(w_partneri) + ")";
			} else {
				if (w_odpartnera.compareTo("") != 0) {
					strsql += " and t1.sifpart >= ?";
				}
				if (w_dopartnera.compareTo("") != 0) {
					strsql += " and t1.sifpart <= ?";
				}
			}

			// This tests t2 in WHERE, so when a type is given, rows with no matching partner drop
			// out.
			if (w_tippart.trim().compareTo("") != 0) {
				strsql += "   and t2.tippart  = ? ";
			}

			// keep partners whose balance and number of documents fall within the given ranges
			strsql += " group by "
					+ "   t1.konto, "
					+ "   t3.nazivk, "
					+ "   t1.sifpart, "
					+ "   t2.nazpart1 "
					+ " having (sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) - "
					+ "         sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ? "
					+ "     and sum(case when t1.oznaka=1 then 1 else 0 end) between ? and ? "
					+ " order by t1.konto, t1.sifpart";

			// The driver class named in the settings is loaded by reflection; any connection
			// failure becomes a BMException carrying the driver's message.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// prepare a query to excute
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// The statement is scroll-insensitive because the result set is rewound with
			// beforeFirst after the emptiness check.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_godina.trim()));
			stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
			// idx is the next free parameter position; bindings must follow the same order in
			// which the SQL fragments were appended. Example: konta "100,200" with no partner or
			// type filter binds positions 6 and 7, the amounts 8 and 9, and the counts 10 and 11.
			int idx = 6;
			if (w_konta.compareTo("") != 0) {
				idx = setLongList(stmt, idx, w_konta);
			} else {
				if (w_odkonta.compareTo("") != 0) {
					stmt.setLong(idx++, Long.parseLong(w_odkonta.trim()));
				}
				if (w_dokonta.compareTo("") != 0) {
					stmt.setLong(idx++, Long.parseLong(w_dokonta.trim()));
				}
			}
			if (w_partneri.compareTo("") != 0) {
				idx = setLongList(stmt, idx, w_partneri);
			} else {
				if (w_odpartnera.compareTo("") != 0) {
					stmt.setLong(idx++, Long.parseLong(w_odpartnera.trim()));
				}
				if (w_dopartnera.compareTo("") != 0) {
					stmt.setLong(idx++, Long.parseLong(w_dopartnera.trim()));
				}
			}
			if (w_tippart.trim().compareTo("") != 0) {
				stmt.setString(idx++, w_tippart);
			}
			// The HAVING bounds are always bound last: the range for the oznaka=1 iznos sum minus
			// the other iznos sum, then the range for brfak.
			stmt.setDouble(idx++, wd_iznosod);
			stmt.setDouble(idx++, wd_iznosdo);
			stmt.setInt(idx++, wi_faktod);
			stmt.setInt(idx, wi_faktdo);

			ResultSet rs = stmt.executeQuery();

			// next() is used only to probe for emptiness; an empty result becomes a BMException,
			// so no table is written.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
			} else {
				rs.beforeFirst();
				// start at the begining of the ResultSet

				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

				Font times8 = new Font(wtimes, 8, Font.NORMAL);

				// Formats with grouping and two decimals using the default locale's symbols, for
				// example 1234567.891 as 1,234,567.89 under an English locale.
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

				Table datatable = null;

				// Each row's table is held back one pass and written at the start of the next.
				// This lets a konto subtotal be appended to the previous row's table before it
				// goes out. The last table receives the final subtotal and the grand total.
				while (rs.next()) {

					konto = Fun.myGetLong(rs, "konto");
					sifpart = Fun.myGetLong(rs, "sifpart");

					// The header is printed here only before the first row; later pages get it
					// only through the fitsPage checks.
					if (o_konto == 0) {
						PageHead();
					}

					// Example: for rows (1200,A), (1200,B), (1210,C), reaching C appends the
					// subtotal for 1200 to B's held table, then clears the sums.
					if (o_konto != konto) {

						if (o_konto != 0) {
							UkupnoKonto(datatable, o_konto, nazivk, kdug, kpot, kdugd, kpotd);
							kpotd = 0.0;
							kdugd = 0.0;
							kpot = 0.0;
							kdug = 0.0;
						}

						// Read only after UkupnoKonto has used the previous account's name, so the
						// subtotal label keeps the old konto's nazivk.
						nazivk = Fun.myGetString(rs, "nazivk");
						o_konto = konto;
					}

					if (datatable != null) {
						// If the held table does not fit on the rest of the page, a new page is
						// started and the header is added before the table.
						if (writer.fitsPage(datatable, 5)) {
							document.add(datatable);
						} else {
							document.newPage();
							PageHead();

							document.add(datatable);
						}
						datatable = null;
					}

					nazpart1 = Fun.myGetString(rs, "nazpart1");
					dug = Fun.myGetDouble(rs, "dug");
					pot = Fun.myGetDouble(rs, "pot");
					dugd = Fun.myGetDouble(rs, "dugd");
					potd = Fun.myGetDouble(rs, "potd");
					brfak = Fun.myGetInt(rs, "brfak");

					// Accumulation happens after the subtotal check, so this row counts toward its
					// own konto and not the one just closed.
					kdug += dug;
					kpot += pot;
					kdugd += dugd;
					kpotd += potd;

					saldo += (dug - pot);
					saldod += (dugd - potd);

					// A fresh single-row table per group; the seven cells below fill exactly its
					// seven columns.
					datatable = getTable();

					Cell cell = null;

					cell = new Cell(new Phrase(new StringBuilder().append(sifpart).toString(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(nazpart1.trim(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(new StringBuilder().append(brfak).toString(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Amounts whose absolute value is under 0.005 are left blank, for example
					// 0.004 prints "" and 0.006 prints 0.01.
					cell = new Cell(new Phrase((Math.abs(dug) > 0.005) ? fiznos.format(dug) : "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((Math.abs(pot) > 0.005) ? fiznos.format(pot) : "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((Math.abs(dugd) > 0.005) ? fiznos.format(dugd) : "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((Math.abs(potd) > 0.005) ? fiznos.format(potd) : "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				// Closes the last account using konto from the final row; datatable is non-null
				// here because the empty case was rejected earlier.
				UkupnoKonto(datatable, konto, nazivk, kdug, kpot, kdugd, kpotd);

				// The grand total goes into the same held table, so the last row, its subtotal and
				// the total are placed on the page together.
				Sveukupno(datatable, saldo, saldod);

				if (writer.fitsPage(datatable, 5)) {
					document.add(datatable);
				} else {
					document.newPage();
					PageHead();
					document.add(datatable);
				}

				// Ends the page after the report.
				document.newPage();

				rs.close();
				stmt.close();
			}
		} catch (BMException ep) {
			// Every failure inside the report, including SQL and font errors, leaves Report0 as a
			// BMException.
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Returns one "?" per comma-separated item, for example "1,2,3" gives "?, ?, ?". String.split
	 * drops trailing empty items, so "1,2," counts 2, matching what setLongList binds.
	 */
	private static String placeholders(String list) {
		int n = list.split(",").length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(i == 0 ? "?" : ", ?");
		}
		return sb.toString();
	}

	/**
	 * Binds each trimmed item as a long from idx upward and returns the next free position, for
	 * example idx 6 with "10, 20" binds 6 and 7 and returns 8. An empty item such as in "1,,2"
	 * throws NumberFormatException.
	 */
	private static int setLongList(PreparedStatement stmt, int idx, String list) throws SQLException {
		for (String part : list.split(",")) {
			stmt.setLong(idx++, Long.parseLong(part.trim()));
		}
		return idx;
	}

	/**
	 * Appends the konto subtotal row to the given table: a three-column label, the net dug - pot
	 * in column four, the net dugd - potd in column six, blanks in the other two columns, then a
	 * blank full-width spacer row. Errors are only printed, so a partly built row can remain.
	 */
	private void UkupnoKonto(Table tab, long konto, String nazivk,
			double dug, double pot, double dugd, double potd) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("Ukupno konto : "
					+ RFormat.RFormat(konto, 0, 6)
					+ " - " + nazivk.trim(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10.00f);
			ltable.addCell(cell);

			// Net amounts under 0.005 in absolute value print blank, the same rule used for the
			// data cells.
			cell = new Cell(new Phrase((Math.abs(dug - pot) > 0.005) ? fiznos.format(dug - pot) : "", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.00f);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.00f);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase((Math.abs(dugd - potd) > 0.005) ? fiznos.format(dugd - potd) : "", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.00f);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.00f);
			ltable.addCell(cell);
			
			// Full-width empty row with smaller leading that separates one account's block from
			// the next.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(8.00f);
			cell.setColspan(7);
			ltable.addCell(cell);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends the grand total row to the given table: label over two columns, then a blank, saldo,
	 * a blank, saldod and a blank, for seven columns. Unlike the other rows, it prints zero totals
	 * as 0.00 instead of leaving them blank.
	 */
	private void Sveukupno(Table tab, double saldo, double saldod) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("S V E U K U P N O :", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(saldo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(saldod), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);



		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every table in the report is built here, so the seven relative column widths
	 * 8:30:6:14:14:14:14 stay aligned across separate tables. The negative offset pulls each table
	 * up toward the previous element, and there are no borders unless a cell sets its own.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(7);

		datatable.setOffset(-6.0f);
		datatable.setPadding(0.00f);
		datatable.setSpacing(2.00f);
		float[] headerwidths = { 8, 30, 6, 14, 14, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Writes three tables: a blank spacer row, a centred title block describing the active
	 * filters, and a two-row column header with a top rule and a bottom rule. It reads only
	 * fields, and any error is printed rather than thrown.
	 */
	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times12b = new Font(wtimes, 12, Font.BOLD);

			float hdlead = 10.0f;


			Table tablenaslov = null;
			Cell cell = null;

			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(7);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);



			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA OPOMENA PRED TU@BU KUPCIMA"), times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead + 2);
			cellnaslov.setColspan(7);
			tablenaslov.addCell(cellnaslov);

			String pom = "";

			// The text follows the query's precedence: a list overrides the from/to range. With
			// only an upper bound, the text starts with " do ".
			if (w_konta.length() != 0) {
				pom = "Za konta : " + w_konta;
			} else {
				if (w_odkonta.compareTo("") != 0) {
					pom = pom + "Od konta " + w_odkonta;
				}
				if (w_dokonta.compareTo("") != 0) {
					pom = pom + " do " + w_dokonta;
				}
				if (w_odkonta.compareTo("") == 0 && w_dokonta.compareTo("") == 0) {
					pom = "Za sva konta";
				}
			}

			cellnaslov = new Cell(new Phrase(Fun.Convert(pom), times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(7);
			tablenaslov.addCell(cellnaslov);

			if (w_partneri.length() != 0) {
				pom = "Za partnere : " + w_partneri;
			} else {
				if (w_odpartnera.compareTo("") != 0) {
					pom = pom + "Od partnera " + w_odpartnera;
				}

				if (w_dopartnera.compareTo("") != 0) {
					pom = pom + " do " + w_dopartnera;
				}

				if (w_odpartnera.compareTo("") == 0 && w_dopartnera.compareTo("") == 0) {
					pom = "Za sve partnere";
				}
			}

			cellnaslov = new Cell(new Phrase(Fun.Convert(pom), times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(7);
			tablenaslov.addCell(cellnaslov);

			// The amount bounds are followed by valuta, so the unit shown follows the year.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Za iznos od "
					+ RFormat.RFormat(wd_iznosod, 0, 16) + " do "
					+ RFormat.RFormat(wd_iznosdo, 0, 16) + " "
					+ valuta + ".")
					, times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(7);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert("Broj faktura od "
					+ RFormat.RFormat(wi_faktod, 0, 3) + " do " + RFormat.RFormat(wi_faktdo, 0, 3)), times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(7);
			tablenaslov.addCell(cellnaslov);

			if (w_tippart.trim().compareTo("") != 0) {
				pom = "Za tip partnera " + w_tippart;
			} else {
				pom = "Za sve tipove partnera";
			}

			cellnaslov = new Cell(new Phrase(Fun.Convert(pom), times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(7);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			Table zagtable1 = getTable();

			zagtable1.setOffset(-2.0f);

			Cell cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Br", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// Uses the same year cutoff as valuta: 2022 or earlier selects the first label, later
			// years the second.
			if (Integer.parseInt(w_godina) <= 2022) {
				cellz = new Cell(new Phrase("K U N S K I", times8b));
			} else {
				cellz = new Cell(new Phrase("  E U R I  ", times8b));
			}

			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("D E V I Z N I", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			zagtable1 = getTable();

			// The larger negative offset pulls the second header row tight under the first, so
			// they read as one header.
			zagtable1.setOffset(-8.0f);
			cellz = new Cell(new Phrase(Fun.Convert(""), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("K U P A C"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Fak.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	////////////////////////////////////////////////
	public static void main(String[] args) {

		try {
			// The whole report, including handing the file to Fun.run, finishes inside the
			// constructor; a BMException from it is shown through Fun.ErrDialog.
			Sk06p06_2 m = new Sk06p06_2(args);
			try {
				m.wait();
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
