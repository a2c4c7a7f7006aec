/*
 * Builds a landscape A4 PDF of blank monthly work sheets, with one row per worker returned by the
 * query, grouped by unit (siforgj), and 22 empty columns after the worker's data. The constructor
 * reads connection, directory and font options from IniXml and takes ten command-line arguments.
 * It then opens a temp PDF and calls report(), which connects to the database, reads the
 * w_poduzece record and its partner for the page title, and streams the worker query. PageHead
 * writes the title and a header of rotated column labels drawn by GetRotatedText. UkupnoOJ closes
 * each unit with an empty total row. The methods share state through fields: the open Document and
 * PdfWriter, the Connection, the current unit code and name, and the partner name printed in every
 * header.
 */
package hr.obradex.od.od12p14;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class Od12p14_1 {

	/**
	 * Opened in the constructor and used by report, PageHead and UkupnoOJ; writer is also needed
	 * by GetRotatedText for its direct content and by the page-break tests.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "", logoY = "", logoposX = "", logoposY = "",
			logoposXr = "", logoposYr = "", logoOfset = "";
	String fontpath = "", fontpathb = "";
	String resourcePath = "";
	float F_logoOfset = 0;

	Connection con;
	/**
	 * Prefix of the temp PDF name, and also the fallback file name if the temp file cannot be
	 * created.
	 */
	String naziv_liste = "RadneListePrazne_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_pkmjesec = "0";
	String w_pkgodina = "0";
	String w_siforgj = "";

	int i_pkmjesec = 0;
	int i_pkgodina = 0;
	int i_siforgj = 0;

	/**
	 * Format of the printing date shown in each page header.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy"; // standardna varijabla

	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	/**
	 * Incremented by every PageHead call and reset to 0 in report() before the first header.
	 */
	int brstr = 0;

	/**
	 * Unit code of the rows currently being listed; report() compares it with each row's siforgj
	 * to detect a new unit.
	 */
	int o_siforgj = 0;
	int siforgj = 0;
	String nazorgj = "";
	int sifrad = 0;
	String prezime = "";
	String ime = "";
	int mjezad = 0; // Sifra mjesta zaduzenja
	double kindik = 0.0D;

	/**
	 * Does all the work in one call, so args must hold at least ten entries, read by position into
	 * the w_ fields. A zero month or year stops with BMException before any file is opened.
	 */
	public Od12p14_1(String[] args) throws BMException {
		try {
			// A failure here is only printed and construction continues to the option reads below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Fallback name used if the temp file below cannot be created; pdfDirectory is
		// concatenated directly, so it needs its trailing separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pkmjesec = args[7];
		w_pkgodina = args[8];
		w_siforgj = args[9];
		i_pkmjesec = Fun.Str2Int(w_pkmjesec);
		if (i_pkmjesec == 0) {
			throw new BMException("Unesi mjesec");
		}
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if (i_pkgodina == 0) {
			throw new BMException("Unesi godinu");
		}

		// Zero means no unit filter in report().
		i_siforgj = Fun.Str2Int(w_siforgj);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique number between prefix and ".pdf", so repeated runs
			// write separate files; on failure the fallback name above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		try {
			// Landscape A4 is 842 points wide and has zero side margins here, which leaves room
			// for the 836-point tables from getTable and getPTable; top and bottom margins are 25
			// points.
			document = new Document(PageSize.A4.rotate(), 0, 0, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje radne liste - prazne"));
			document.open();
			// report() needs the document open and the writer set, since it measures
			// writer.getVerticalPosition and adds tables; close() finishes the file before its
			// path is handed to Fun.run.
			report();
			document.close();
			try {
				// con is opened inside report(), not here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			;
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the worker query, writes one header per unit and one table per worker row, and appends
	 * a total row at each unit's end. Any failure, including an empty result, becomes a
	 * BMException carrying the original message.
	 */
	private void report() throws BMException {
		try {

			BaseFont wtimes = BaseFont
					.createFont(fontpath, BaseFont.CP1250, true);
			Font timesdet = new Font(wtimes, 10, Font.NORMAL);

			String strsql = "";
			strsql = "select t3.siforgj, t3.nazorgj, t1.sifrad ,"
					+ " t1.mjezad ," + " t1.prezime," + " t1.ime "
					+ "    from tradniko t1" + " left join torgjed t2 on "
					+ "	t2.poduzece=t1.poduzece and " + "	t2.nivoorg=50 and "
					+ "   t2.siforgj=t1.mjezad " + " left join torgjed t3 on "
					+ "	t3.poduzece=t1.poduzece and "
					+ "	 t3.nivoorg=40 and "
					+ "   t3.siforgj=t2.vlasnik" + " where " + "	t1.poduzece = ?"
					+ " and"
					+ "	(t1.statusr <> 0 or t1.datkraj >= ?) ";

			// With i_siforgj 12 the clause becomes " and t3.siforgj = 12"; zero leaves every unit
			// in the result.
			if (i_siforgj != 0) {
				strsql = strsql + " and t3.siforgj = " + i_siforgj;
			}
			// Sorting by unit first lets the loop below detect a new unit by comparing each row
			// with the previous one.
			strsql = strsql
					+ " order by t3.siforgj,           t1.prezime,"
					+ "	      t1.ime      ";

			try { // loading dbdriver
				String databaseDriverName = dbDriver;
				// The driver class name comes from the dbDriver option; loading the class lets
				// DriverManager find it for the URL.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			;

			// prvi dan zadanog mjeseca i godine
			GregorianCalendar dd = new GregorianCalendar();
			// Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is zero-based, so
			// i_pkmjesec 3 sets 2. The time of day stays at the current time.
			dd.set(5, 1);
			dd.set(2, i_pkmjesec - 1);
			dd.set(1, i_pkgodina);

			java.util.Date odset = new java.util.Date();
			odset.setTime(dd.getTimeInMillis());

			// 1004 and 1007 are ResultSet.TYPE_SCROLL_INSENSITIVE and CONCUR_READ_ONLY; a
			// scrollable result is what allows rs.beforeFirst() below.
			PreparedStatement stmt = con.prepareStatement(
					strsql, 1004, 1007);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			// The query keeps workers whose statusr is nonzero or whose datkraj is on or after the
			// first day of the sheet's month.
			stmt.setDate(2, new java.sql.Date(odset.getTime()));

			ResultSet rs = stmt.executeQuery();
			// Peeks at the first row to seed o_siforgj and nazorgj for the first header; an empty
			// result ends the report with BMException.
			if (rs.next()) {
				o_siforgj = Fun.myGetInt(rs, "siforgj");
				nazorgj = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}

			// Rewinds so the loop reads the first row again; because o_siforgj already equals its
			// siforgj, that row does not count as a unit change.
			rs.beforeFirst();

			// Order matters: CitajPartnera uses w_sifpart set by CitajPoduzece, and PageHead
			// prints w_nazpart1, w_nazpart2 and nazorgj, so both reads must come before the first
			// header.
			CitajPoduzece();
			CitajPartnera();

			PdfPCell cell = null;
			PdfPTable datatable = null;
			brstr = 0;
			PageHead();
			int redbr = 0;

			// Each worker row is built in its own one-row table, which is written only on the next
			// pass or after the loop. Holding it back lets a unit's total row be appended to its
			// last worker's table, so the two land on the same page.
			while (rs.next()) {
				siforgj = Fun.myGetInt(rs, "siforgj");
				// Unit change: the held-back table gets the total row and is written, then a new
				// page starts with the new unit's header.
				if (o_siforgj != siforgj) {
					// nova obracunska jedinica - zavrsi staru i pocni novu stranicu
					if (datatable != null) {
						UkupnoOJ(datatable);
						// If the table's first two rows plus 2 points would fall below the bottom
						// margin, the page is broken first and the header repeated, so the rows
						// start under fresh column labels.
						if ((writer.getVerticalPosition(true)
								- datatable.getRowHeight(0)
								- datatable.getRowHeight(1) - 2) < document
									.bottom()) {
							document.newPage();
							PageHead();
						}
						document.add(datatable);
						document.newPage();
						datatable = null;
					}
					redbr = 0;
					o_siforgj = siforgj;
					nazorgj = Fun.myGetString(rs, "nazorgj").trim();
					PageHead();
				}

				sifrad = Fun.myGetInt(rs, "sifrad");
				mjezad = Fun.myGetInt(rs, "mjezad");
				prezime = Fun.myGetString(rs, "prezime").trim();
				ime = Fun.myGetString(rs, "ime").trim();


				// Writes the previous worker's row now that it is known not to be the last of its
				// unit.
				if (datatable != null) {
					if ((writer.getVerticalPosition(true)
							- datatable.getRowHeight(0)
							- datatable.getRowHeight(1) - 2) < document
								.bottom()) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;

				}
				if (datatable == null) {
					datatable = getTable();
				}

				// redbr restarts at 0 on every unit change, so numbering runs 1, 2, 3 within each
				// unit.
				redbr++;

				cell = new PdfPCell(new Phrase(redbr + " ", timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				// Sets the row height for the worker row; UkupnoOJ uses the same 24 points for the
				// total row.
				cell.setMinimumHeight(24.0F);
				datatable.addCell(cell);

				cell = new PdfPCell(new Phrase(sifrad + " ", timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new PdfPCell(new Phrase(mjezad + " ", timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new PdfPCell(new Phrase(prezime + " " + ime, timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Four filled cells plus these 22 empty ones make exactly the 26 columns of
				// getTable, so each worker fills one full row.
				for (int i = 0; i < 22; ++i) {
					cell = new PdfPCell(new Phrase("", timesdet));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
				}

			}
			// After the loop the last worker's table is still pending; the final unit's total row
			// is appended to it and written after the same page test.
			if (datatable == null) {
				datatable = getTable();
			}
			UkupnoOJ(datatable);
			if ((writer.getVerticalPosition(true) - datatable.getRowHeight(0)
					- datatable.getRowHeight(1) - 2) < document.bottom()) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

			return;
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	// -----------------------------------------------
	private PdfPTable getTable() throws BadElementException, DocumentException {
		// Widths are relative and sum to 100, and the total is locked at 836 points. A 3.3 column
		// is therefore about 27.6 points wide, the 9.8 name column about 81.9 and the 10.4 column
		// about 86.9.
		PdfPTable datatable = new PdfPTable(26);
		float[] headerwidths = {2.5F, 4.0F, 4.0F, 9.8F, 3.3F, 3.3F, 3.3F, 3.3F,
				3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F,
				10.4F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F };

		datatable.setWidthPercentage(100.0F);

		datatable.setWidths(headerwidths);
		datatable.setTotalWidth(836);
		datatable.setLockedWidth(true);

		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_BASELINE);

		return datatable;
	}

	// -----------------------------------------------
	private PdfPTable getPTable() throws BadElementException, DocumentException {
		// Uses the same widths as getTable, so the header labels sit exactly over the data
		// columns; only the default vertical alignment differs.
		PdfPTable datatable = new PdfPTable(26);
		float[] headerwidths = {2.5F, 4.0F, 4.0F, 9.8F, 3.3F, 3.3F, 3.3F, 3.3F,
				3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F,
				10.4F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F, 3.3F };

		datatable.setWidthPercentage(100.0F);

		datatable.setWidths(headerwidths);
		datatable.setTotalWidth(836);
		datatable.setLockedWidth(true);

		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

		return datatable;
	}

	// -----------------------------------------------
	private void PageHead() {
		// Writes one header table at the current position: a title row with the partner name,
		// month, year and nazorgj, and today's date, then 26 column labels matching getTable. Any
		// exception is printed and swallowed, so a missing font leaves the page without a header
		// rather than stopping the report.
		try {
			brstr++;

			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					true);
			BaseFont warialb = BaseFont.createFont(resourcePath
					+ "fonts/arialbd.ttf", BaseFont.CP1250, true);
			Font times8 = new Font(wtimesb, 8.0F, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8.0F, Font.BOLD);
			Font times12b = new Font(wtimesb, 12.0F, Font.BOLD);
			Font arial6b = new Font(warialb, 6.0F, Font.BOLD);

			PdfPTable tablenaslov = getPTable();

			PdfPCell cell = null;

			cell = new PdfPCell(new Phrase(w_nazpart1 + " " + w_nazpart2,
					times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The three title cells span 4 + 11 + 7 = 22 of the 26 columns.
			cell.setColspan(4);
			cell.setBorderWidth(0F);
			cell.setBorder(PdfPCell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(
					"RADNA LISTA ZA  "
							+ i_pkmjesec
							+ "  MJESEC  "
							+ i_pkgodina
							+ "  GODINE\n"
							+ "OBRAČUNSKA JEDINICA: "
							+ nazorgj, times12b));

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(11);
			cell.setBorderWidth(0F);
			cell.setBorder(PdfPCell.NO_BORDER);
			tablenaslov.addCell(cell);

			// This is the date of printing in stdateFormat, not the sheet's month.
			cell = new PdfPCell(new Phrase("Datum: "
					+ Fun.FormatDate(new java.util.Date(), stdateFormat),
					times8));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(7);
			cell.setBorderWidth(0F);
			cell.setBorder(PdfPCell.NO_BORDER);
			tablenaslov.addCell(cell);
			
			/*
			 * red header-a tablice.
			 */
			
			cell = new PdfPCell(new Phrase("", arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorderWidth(0F);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setColspan(22);
			tablenaslov.addCell(cell);
								
			// From here come 26 label cells, one per column: the first four over the filled data
			// cells, then 22 over the empty ones.
			cell = new PdfPCell(GetRotatedText("REDNI BROJ", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(
					GetRotatedText("ŠIFRA\nRADNIKA", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText("MJESTO\nZADUŽENJA", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			// This label stays horizontal because its 9.8-wide column is wide enough for it.
			cell = new PdfPCell(new Phrase("  PREZIME I IME", arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText("REDOVNO\nRADNO VRIJEME", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("REDOVNO R.V.\nU SMJENAMA", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("DRŽAVNI PRAZNIK", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("BOLOVANJE DO", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("BOLOVANJE 70%", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("BOLOVANJE 80%", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("BOLOVANJE 100%", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("NOĆNI RAD", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("GODIŠNJI ODMOR", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("KORIŠTENI SATI", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
	
			cell = new PdfPCell(GetRotatedText("STIMULACIJA", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
	
			cell = new PdfPCell(GetRotatedText("PLAĆENI DOPUST", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
		
			cell = new PdfPCell(GetRotatedText("SATI ZA\nPRERASPODJELU", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
		
			cell = new PdfPCell(GetRotatedText("TOPLI OBROK 2", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			// Horizontal and middle-aligned; it falls on the 10.4-wide column of getPTable.
			cell = new PdfPCell(new Phrase("PUTNI\nTROŠKOVI", arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(
					GetRotatedText("POČETNO STANJE\nGODIŠNJEG", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(GetRotatedText("RAD NA DANE\nPRAZNIKA", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText( "RAD NEDJELJOM 2", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
		
			cell = new PdfPCell(GetRotatedText( "BRISANI SATI\nGODIŠNJEG ODMORA", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText( "PREKOVREMENI RAD", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText( "KOREKCIJA SATI\nU PLUSU", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText( "KOREKCIJA SATI\nU MINUSU", 6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);		
			
			document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Draws each line of text on a PdfTemplate and wraps it as an Image turned 90 degrees to fit a
	 * narrow column. The widest line plus 4 points on each side sets the width, and lines go size
	 * points apart downward from top = size × line count. For "ŠIFRA\nRADNIKA" at size 6 there are
	 * two lines, top is 12, the baselines sit at 12 and 6, and the final height is (2 + 1) × 6 + 4
	 * = 22.
	 */
	private Image GetRotatedText(String text, int size)
			throws DocumentException, IOException {
		// The initial 120 × 30 box is replaced by setWidth and setHeight once all lines are drawn.
		PdfTemplate template = writer.getDirectContent().createTemplate(120F, 30F);
		BaseFont bf = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf",
				BaseFont.CP1250, true);
		float width = 0;
		StringTokenizer tk = new StringTokenizer(text, "\n");
		int chunks = 0;
		while (tk.hasMoreTokens()) {
			// Widths are measured in points at the given size after trimming, matching the trimmed
			// text drawn below.
			width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
			chunks++;
		}
		int top = size * chunks;

		template.beginText();
		/*
		 * Tekst u predlosku, slika se zatim zakrene za 90 stupnjeva.
		 */
		template.setTextMatrix(4, top+2);
		template.setFontAndSize(bf, size);
		// A fresh tokenizer is needed because the first one is exhausted; chunks restarts at 0 to
		// index the lines.
		tk = new StringTokenizer(text, "\n");
		chunks = 0;
		while (tk.hasMoreTokens()) {
			template.setTextMatrix(4, top - size * chunks);

			template.showText(tk.nextToken().trim());
			chunks++;
		}
		template.endText();
		template.setWidth(width+8);
		template.setHeight((chunks + 1) * size + 4);
		Image img = Image.getInstance(template);
		img.setRotationDegrees(90);
		return img;
	}

	
	/**
	 * Appends a full 26-column total row to the given table: "UKUPNO :" across the four data
	 * columns, then 22 empty cells, 24 points high like the worker rows. It adds no figures, and
	 * errors are printed and ignored.
	 */
	private void UkupnoOJ(PdfPTable tablenaslov) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					true);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);

			PdfPCell cell = null;

			cell = new PdfPCell(new Phrase("UKUPNO :", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setMinimumHeight(24.0F);
			tablenaslov.addCell(cell);

			for (int i = 0; i < 22; ++i) {
				cell = new PdfPCell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cell);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads sifpart for w_poduzece from tpoduzec_od into w_sifpart and needs con open. A missing
	 * row, a non-numeric w_poduzece or an SQL error all surface as BMException with the original
	 * message.
	 */
	private void CitajPoduzece() throws BMException {
		try {
			String sql = "select sifpart"
			+ "   from tpoduzec_od"
			+ "  where "
			+ "       poduzece = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
	
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifpart = Fun.myGetLong(rs, "sifpart");
			} else {
				throw new BMException("Poduzeće (" + w_poduzece
						+ ") nije prijavljeno!");
			}
	
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Reads partner w_sifpart of w_poduzece, with its place name joined from tmjesto, into the w_
	 * fields, so it must run after CitajPoduzece. Only w_nazpart1 and w_nazpart2 reach the PDF,
	 * through PageHead.
	 */
	private void CitajPartnera() throws BMException {
		try {
			String sql = "select t1.nazpart1 ," + "        t1.nazpart2 ,"
					+ "        t1.pdvbroj  ," + "        t1.ulpart   ,"
					+ "        t1.sifmje   ," + "        t2.nazmje       "
					+ " from tpartner t1 left join tmjesto t2 on                 "
					+ " t2.sifmje = t1.sifmje "
					+ " where        t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, w_sifpart);

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
				w_matbroj = Fun.Str2Long(w_pdvbroj);
			} else {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * The whole report is produced inside the constructor, so main only builds the object; a
	 * BMException is printed and its message passed to Fun.ErrDialog.
	 */
	public static void main(String[] args) {

		Od12p14_1 m;
		try {
			m = new Od12p14_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}

}
