/*
 * Builds a landscape A4 PDF that lists objects from tobjekt joined to their partners within a
 * partner-code range, and writes a matching semicolon-separated CSV when an output file is given.
 * The constructor reads settings from IniXml and the command line, creates a temporary PDF in the
 * configured directory, opens the document and runs Report0. It then closes the document, the CSV
 * writer and the database connection, and passes the PDF path to Fun.run. Report0 writes one
 * single-row table per object, calls PageHead at the start and after each page break that
 * writer_fitsPage decides, and ends with a totals row. For each row it calls citaj_racun2017 and
 * citaj_racun2019, and citaj_racun2019 reads the sezobj field that Report0 has just set for that
 * row.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Program za ispis pregleda izjava i računa
 */
public class Fu09p14_1 {
	/**
	 * Created and opened in the constructor; Report0 and PageHead add to it, so it must be open
	 * before either runs.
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
	 * Parsed from the logoOfset setting; a missing or non-numeric setting makes the constructor
	 * throw NumberFormatException before any PDF is created.
	 */
	float F_logoOfset = 0;
	String outFile = "";
	/**
	 * Set to true only when args[9] is non-empty; it guards every use of out, which stays null
	 * otherwise.
	 */
	boolean bcsv = false;
	boolean boutfile = false;
	String CRLF = System.getProperty("line.separator");
	/**
	 * Opened in Report0 and closed in the constructor after the document is closed.
	 */
	BufferedWriter out = null;

	/**
	 * Opened inside Report0 and closed by the constructor, on the normal path as well as on the
	 * BMException path.
	 */
	Connection con;
	/**
	 * Both statements are prepared once in Report0 and rebound for each row by citaj_racun2017 and
	 * citaj_racun2019.
	 */
	PreparedStatement stmt_read2017 = null;
	PreparedStatement stmt_read2019 = null;

	String naziv_liste = "Pregled izjava i racuna";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	int w_godina_1 = 0;
	int w_godina_2 = 0;
	
	/**
	 * Shared state: Report0 sets it from the current row before calling citaj_racun2019, which
	 * uses it to pick the multiplier, so that call must come after the assignment.
	 */
	int sezobj=0;
	
	String where_uvjet = "";
	PreparedStatement stmt = null;
	/**
	 * These defaults are always replaced by args[7] and args[8] and become the bounds of the
	 * sifpart BETWEEN filter.
	 */
	int w_sifpart_od = 1;
	int w_sifpart_do = 999999;
	String w_outFile = "";

	public Fu09p14_1(String args[]) throws BMException {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		/** Definicija putanji i naziva direktorija initxml zapisa string opcije */
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/** inicijalizacija */
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// At least ten arguments are required. A shorter array throws
		// ArrayIndexOutOfBoundsException, and non-numeric values in args[7] or args[8] throw
		// NumberFormatException, before any output is made.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart_od = Integer.parseInt(args[7]);
		w_sifpart_do = Integer.parseInt(args[8]);
		w_outFile = args[9];
		// An empty tenth argument means that no CSV is written.
		if (w_outFile.compareTo("") != 0)
			boutfile = true;
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// The file gets a unique name, made from the list title, a generated number and
			// ".pdf", so runs do not overwrite each other. If this fails, sNameOfPdf keeps the
			// pdfDirectory + title + ".pdf" value set above.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			/** Error */
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		/** postavke logotipa i fontova */
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
		fontpathb = IniXml.opcije.get("fontpathkb", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);
		/** inicijalizacija itext -> A4 položeno */

		try {
			// Rotated A4 gives landscape pages, with 26-point left and right margins and 25-point
			// top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The handler must be registered before document.open() so that its onOpenDocument
			// runs and prepares the font and template that onEndPage and onCloseDocument use.
			MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Pregled izjava i računa"));

			document.open();

			Report0();

			// Closing flushes the PDF to disk and fires onCloseDocument, so the file is complete
			// only after this call.
			document.close();

			if (boutfile)
				out.close();

			try {
				con.close();
			} catch (Exception sqle) {
				/** Error */
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			// Fun.run receives the finished PDF path only after the document, CSV and connection
			// are closed.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			// The rethrow skips the close above, so Report0's own connection is closed here.
			try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Any exception other than BMException is only printed, so the constructor returns
			// normally and main shows no error dialog.
			e.printStackTrace();
		}

	}

	/** footer stranice A4 */
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {

		/**
		 * All three fields are filled in onOpenDocument. Exceptions there are swallowed, so bf can
		 * stay null and the later calls that set the font depend on it.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * metoda footer
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * metoda footer
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			// Runs after every page. It writes two strings in a fixed position near the bottom
			// edge, one at 4 points and one at 8 points.
			cb.beginText();
			String potpis = "";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			String text = "";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);

			cb.endText();
		}

		/**
		 * metoda footer
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, so subtracting one
			// gives the total page count; for example, after 3 pages it prints 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Priprema table
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		// The header, data and totals tables all come from here, so every table has the same 10
		// columns. The widths are relative to their sum of 81: the first column gets 9/81, about
		// 11%, of the roughly 790 points between the landscape margins.
		PdfPTable datatable = new PdfPTable(10);
		float headerwidths[] = { 9, 20, 17, 5, 5, 5, 5, 5, 5, 5 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Ispis
	 */
	private void Report0() throws BMException {

		try {
			ResultSet rs = null;

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				// A failed load or connection is only printed, leaving con null. The
				// prepareStatement call below then throws, and the outer catch turns that into a
				// BMException.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				// Error
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			String strsql = "";

			// Selects current objects (ddo is null) of company 1 and unit 1 that have a non-zero
			// izjava_obrtnici and a tipcije in the given range. It joins them to tpartner on
			// company and partner code and limits them to the partner range from args[7] and
			// args[8].
			strsql = "select t1.sifpart, t1.brojobj,  (t1.kanta60 * 60 + t1.kanta120 * 120 + t1.kanta180 * 180 + t1.kanta240 * 240"
					+ " +  t1.kanta360 * 360 +  t1.kanta550 * 550 + t1.kanta770 * 770 + t1.kanta1100 * 1100 + t1.kanta5500 * 5500) as kanta_sada,"
					+ "   t1.volumen_prije   ,"
					+ "   t2.nazpart1        ,"
					+ "   t2.nazpart2        ,"
					+ "   t1.naziv           ,"
					+ "   t1.izjava_obrtnici ,"
					+ "   t1.kanta_prijedlog ,"
					+ "   t1.sezobj              "
					+ "from tobjekt  t1,"
					+ "           tpartner t2     "
					+ " where t1.poduzece = 1    "
					+ "and t1.oj       = 1    "
					+ "and ddo is null        "
					+ "and izjava_obrtnici <> 0    "
					+ "and t1.tipcije  between '812' and '823'    "
					+ "and t1.poduzece = t2.poduzece    "
					+ "and t1.sifpart  = t2.sifpart"
					+ "   and t1.sifpart  between ? and ? ";

			// Ordering by partner and then object fixes the order of the PDF rows, the CSV lines
			// and the console progress output.
			strsql += "   order by sifpart, brojobj ";

			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, w_sifpart_od);
			stmt.setInt(2, w_sifpart_do);
			rs = stmt.executeQuery();

			// Both queries sum quantity times price with tax porez2 added as a percentage; for
			// example, 2 × 10 × (1 + 25/100) = 25.
			String sqlrn2017 = "select sum(kolicina*cijena*(1+porez2/100))    "
					+ "from tracun    " + "where poduzece =   1       "
					+ "and oj       =   1       "
					+ "and godina   =   2017    "
					+ "and sifpart  =   ?    "
					+ "and brojobj  =   ?    "
					+ "and broobr   <>  0    "
					+ "and sifart   <>  800";

			String sqlrn2019 = "select sum(kolicina*cijena*(1+porez2/100))    "
					+ "from tracun    " + "where poduzece =   1       "
					+ "and oj       =   1       "
					+ "and godina   =   2018    "
					+ "and sifpart  =   ?    "
					+ "and brojobj  =   ?    "
					+ "and broobr   in (?,?)    "
					+ "and sifart   <>  800";

			stmt_read2017 = con.prepareStatement(sqlrn2017);
			stmt_read2019 = con.prepareStatement(sqlrn2019);

			// The font is embedded in the PDF (third argument true) with the Cp1250 encoding,
			// which covers the Croatian letters used in names and headings.
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font times7 = new Font(wtimes, 7, Font.NORMAL);

			int i = 0;
			PdfPCell cell = null;
			PdfPTable datatable = null;

			// fiznos groups thousands and rounds to whole units, so 1234567.6 prints as 1,234,568,
			// with the default locale's grouping separator. fposto keeps one decimal, so 87.46
			// prints as 87.5.
			DecimalFormat fiznos = new DecimalFormat("####,###,##0");
			DecimalFormat fposto = new DecimalFormat("##0.0");

			PageHead();

			int kanta_prije = 0;
			int izjava = 0;
			int kanta_prijedlog = 0;

			int ukanta_prije = 0;
			int uizjava = 0;
			int ukanta_prijedlog = 0;

			double rn_prije = 0;
			double rn_sada = 0;

			double urn_prije = 0;
			double urn_sada = 0;

			if (boutfile) {

				/** otvara CSV datoteku */
				out = new BufferedWriter(new FileWriter(w_outFile));
				// The CSV has 11 fields. The first is the seasonal flag, which the PDF merges into
				// the first cell as an "S " prefix, so each CSV line has one field more than the
				// 10 PDF columns.
				String rec = "Sezonac;Šif.par./Br.obj.;Naziv partnera;Vrsta objekta;Vol. prije; Prijedl.;Izjava;Izj./Pr. %;Rn. 2017;Rn. 2019!;%;" + CRLF;
				out.write(rec);
			}

			String slog = "";

			while (rs.next()) {
				i++;

				int sifpart = rs.getInt("sifpart");
				int brojobj = rs.getInt("brojobj");
				sezobj = rs.getInt("sezobj");
				kanta_prije = rs.getInt("volumen_prije");
				izjava = rs.getInt("izjava_obrtnici");
				kanta_prijedlog = rs.getInt("kanta_prijedlog");

				ukanta_prije += kanta_prije;
				uizjava += izjava;
				ukanta_prijedlog += kanta_prijedlog;

				slog = "";

				// A null nazpart1 throws on trim(), which ends the whole report through the catch
				// at the bottom of this method.
				String nazapart = rs.getString("nazpart1").trim() + " - " + rs.getString("nazpart2");
				nazapart = nazapart.trim();

				String vrsta_objekta = rs.getString("naziv").trim();

				System.out.println(i + " " + sifpart);

				datatable = getTable();
				datatable.setSpacingBefore(5f);


				// Seasonal objects (sezobj not 0) are marked with an "S " prefix. For others, two
				// spaces keep the width; for example, partner 1234, object 2 prints as "S 1234/2".
				cell = new PdfPCell(new Phrase((sezobj == 0 ? "  " : "S ") + sifpart + "/" + brojobj, times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				if (sezobj == 0)
					slog = ";";
				else
					slog = "S;";
				slog += sifpart + "/" + brojobj + ";";

				cell = new PdfPCell(new Phrase(nazapart, times7));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += nazapart + ";";

				cell = new PdfPCell(new Phrase(vrsta_objekta, times7));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += vrsta_objekta + ";";

				cell = new PdfPCell(new Phrase("" + kanta_prije, times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += kanta_prije + ";";

				cell = new PdfPCell(new Phrase("" + kanta_prijedlog, times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += kanta_prijedlog + ";";

				// The share of the statement in the proposal, with 0 when there is no proposal;
				// for example, izjava 120 with kanta_prijedlog 240 gives 50.0.
				double p1 = 0;
				if (kanta_prijedlog != 0)
					p1 = ((double) izjava / kanta_prijedlog * 100);

				cell = new PdfPCell(new Phrase("" + izjava, times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += izjava + ";";

				cell = new PdfPCell(new Phrase(fposto.format(p1), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += fposto.format(p1) + ";";

				rn_prije = citaj_racun2017(sifpart, brojobj, 32, 33);
				// This call must follow the sezobj assignment for this row, because
				// citaj_racun2019 scales its sum by that field.
				rn_sada = citaj_racun2019(sifpart, brojobj, 41, 42);

				urn_prije += rn_prije;
				urn_sada += rn_sada;

				double p2 = 0;
				// The ratio of the second amount to the first, with 0.0 when the first amount is
				// 0; for example, 1200 against 1000 gives 120.0.
				if (rn_prije != 0)
					p2 = rn_sada / rn_prije * 100;

				cell = new PdfPCell(new Phrase(fiznos.format(rn_prije), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += fiznos.format(rn_prije) + ";";

				cell = new PdfPCell(new Phrase(fiznos.format(rn_sada), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += fiznos.format(rn_sada) + ";";

				cell = new PdfPCell(new Phrase(fposto.format(p2), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				datatable.addCell(cell);
				slog += fposto.format(p2) + ";" + CRLF;

				if (boutfile)
					out.write(slog);

				if (datatable != null) {
					// Each object has its own one-row table, so a page break can only fall between
					// objects. PageHead repeats the column headings on each new page.
					if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;
				}
			}

			// ukupno

			datatable = getTable();
			
			// The totals row has the same 10 columns, with the two name columns left blank, and is
			// written to the CSV as "UKUPNO" followed by three empty fields.
			datatable.setSpacingBefore(5f);

			cell = new PdfPCell(new Phrase("UKUPNO", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			datatable.addCell(cell);

			slog = "UKUPNO;;;;";

			cell = new PdfPCell(new Phrase("" + ukanta_prije, times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			slog += ukanta_prije + ";";

			cell = new PdfPCell(new Phrase("" + ukanta_prijedlog, times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			slog += ukanta_prijedlog + ";";

			// The total percentages come from the summed values and are not an average of the row
			// percentages; for example, rows 120/240 and 60/120 give 180/360 = 50.0.
			double p1 = 0;
			if (ukanta_prijedlog != 0)
				p1 = ((double) uizjava / ukanta_prijedlog * 100);

			cell = new PdfPCell(new Phrase("" + uizjava, times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			slog += uizjava + ";";

			cell = new PdfPCell(new Phrase(fposto.format(p1), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			slog += fposto.format(p1) + ";";

			double p2 = 0;
			if (urn_prije != 0)
				p2 = urn_sada / urn_prije * 100;

			cell = new PdfPCell(new Phrase(fiznos.format(urn_prije), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			slog += fiznos.format(urn_prije) + ";";

			cell = new PdfPCell(new Phrase(fiznos.format(urn_sada), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			slog += fiznos.format(urn_sada) + ";";

			cell = new PdfPCell(new Phrase(fposto.format(p2), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			slog += fposto.format(p2) + ";" + CRLF;

			if (boutfile)
				out.write(slog);

			if (datatable != null) {
				if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
				datatable = null;
			}

		} catch (Exception e) {
			// Error
			e.printStackTrace();
			// Every failure in the report, including a missing connection, reaches the constructor
			// as a BMException carrying only the message text.
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Čita iznos računa za 2018 za zadane obračune i preračunava ga na godišnju
	 * razinu (12 mjeseci, sezonski objekti 6)
	 */
	private double citaj_racun2019(int sifpart, int brojobj, int broobr, int broobrs) {

		double result = 0;
		ResultSet rs = null;

		try {

			// The four parameters bind partner, object and the two broobr values that the IN list
			// accepts.
			stmt_read2019.setInt(1, sifpart);
			stmt_read2019.setInt(2, brojobj);
			stmt_read2019.setInt(3, broobr);
			stmt_read2019.setInt(4, broobrs);
			rs = stmt_read2019.executeQuery();

			if (rs.next()) {
				result = Fun.myGetDouble(rs, 1);
			}

			// The summed amount is multiplied by 12 for ordinary objects and by 6 for seasonal
			// ones; for example, a sum of 100 becomes 1200 or 600.
			if (sezobj == 0)
				result = result *12;
			else
				result = result * 6;

			rs.close();

		} catch (Exception e) {
			// If the query fails, the multiplication is skipped and 0 is returned, so the row and
			// the totals carry 0 and the loop goes on.
			e.printStackTrace();
		} finally {
			try {
				// The finally block closes rs again, and any exception from that, including a null
				// rs after a failed query, is ignored.
				rs.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * Čita ukupni iznos računa za 2017
	 */
	private double citaj_racun2017(int sifpart, int brojobj, int broobr, int broobrs) {

		double result = 0;
		ResultSet rs = null;

		try {

			// Only partner and object are bound here. The SQL itself fixes the other filters,
			// including broobr <> 0 and excluding sifart 800.
			stmt_read2017.setInt(1, sifpart);
			stmt_read2017.setInt(2, brojobj);
			rs = stmt_read2017.executeQuery();

			if (rs.next()) {
				result = Fun.myGetDouble(rs, 1);
			}

			rs.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	/** Glava zapisa u citljivom formatu */
	private void PageHead() {
		try {
			// The font is loaded the same way as in Report0 on each call, so every page's heading
			// uses the same 7-point face.
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font times7 = new Font(wtimes, 7, Font.NORMAL);

			PdfPCell cell = null;
			PdfPTable datatable = null;

			/**
			 * Glava zapisa u citljivom formatu
			 */


			datatable = getTable();
			datatable.setSpacingBefore(5f);

			// The ten headings follow the order of the data cells in Report0; the seasonal flag
			// has no heading because it is part of the first cell.
			cell = new PdfPCell(new Phrase("Šif.par./Br.obj.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Naziv partnera", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Vrsta objekta", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Vol. prije", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Prijedl.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Izjava", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Izj./Pr. %", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Rn. 2017", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Rn. 2019!", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("%", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			datatable.addCell(cell);
						
			document.add(datatable);
			// kraj zaglavlja

		} catch (Exception e) {
			// A failure is only printed, and the report carries on without headings on that page.
			e.printStackTrace();
		}
	}

	/**
	 * Fitting
	 * 
	 * @param writer
	 *            PdfWriter
	 * @param pomak
	 *            numerička vrijednost dimenzija
	 */
	protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
		// The current y position is measured from the page bottom. The table fits only if at least
		// 50 points would remain below it; for example, at y 80 a 40-point table leaves 40 and
		// forces a new page.
		float trenutna_pozicija = writer.getVerticalPosition(false);
		if ((trenutna_pozicija - pomak) < 50) {
			return (false);
		}

		return (true);
	}

	/**
	 * main
	 * 
	 * @param args
	 *            String[]
	 */
	public static void main(String args[]) {

		try {
			// Constructing the object runs the whole report. A BMException from it is printed and
			// shown through Fun.ErrDialog.
			Fu09p14_1 m = new Fu09p14_1(args);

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
