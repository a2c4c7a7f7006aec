/*
 * Builds one help manual PDF from the table TUPUTSTVA and a directory of per-topic PDF files. A
 * run draws a title word onto its own document, then opens every topic file to store its page
 * count in BROJ_STRANICA. It lays out a trial table of contents only to count its pages, then lays
 * out the real contents with page numbers computed from those counts. Finally it copies the title
 * file, the contents and every topic file into one output. The printed page numbers are right only
 * because every pass reads rows in the same REDBR order and the contents page count is known
 * before the real contents is drawn; the connection, statement, documents and counts are fields
 * shared by all steps.
 */
package hr.obradex.help;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfOutline;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Runs the whole build from its constructor; the instance holds the writers and counts that the
 * steps hand to each other, so the steps depend on the constructor's order.
 */
public class Help100_PDF {
	/**
	 * Generira help dokumentaciju u PDF formatu
	 */
	protected static final String sFileSep = System.getProperty("file.separator");
	/**
	 * Static, so the constructor's assignment through this.conn replaces the connection for every
	 * instance; all queries run on it.
	 */
	protected static Connection conn = null;

	/**
	 * Each query step replaces this with a new statement; the constructor's finally block closes
	 * only the one current at the end.
	 */
	protected Statement stmt = null;
	protected ResultSet rs = null;
	/**
	 * Main document; it receives the title text drawn by ispisi_prvu_stranicu and the page footers
	 * from MyPageEvents.
	 */
	protected Document document = null;
	/**
	 * Real table of contents, written to the file named by wfiletoc and later merged into the
	 * final output.
	 */
	protected Document documentTOC = null;
	/**
	 * Trial table of contents, written to wfiletoc0 only so its page count can be read back.
	 */
	protected Document documentTOC0 = null;
	protected Document document_nofilehelppdf = null;
	protected int progressivo = 0;
	/**
	 * Writer for document; carries the MyPageEvents footer handler.
	 */
	protected PdfWriter writer = null;
	protected PdfWriter writerTOC0 = null;
	protected PdfWriter writerTOC = null;
	protected PdfWriter writer_nofilpdf = null;

	/**
	 * X position of the tab stop where the dotted leader ends and the page number begins in every
	 * contents line.
	 */
	float tab_pagina = 451f;

	/**
	 * Timestamped contents file names; both use the same calendar reading, so they differ only by
	 * the TOC_ and TOC0_ prefix.
	 */
	String wfiletoc = null;
	String wfiletoc0 = null;
	DecimalFormat fimporto = null;

	/**
	 * Trial contents page count plus one, set in the constructor and added to every printed page
	 * number; it is still 0 while the trial contents is laid out.
	 */
	int n_stranica_sadrzaja = 0;

	static String w_prghelp = "Help100_pdf";
	/**
	 * Configuration values loaded by main from IniXml.opcije; a missing key leaves the text N/A.
	 */
	static String helpDirectory = "";
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";

	/**
	 * JDBC settings read in main and passed to DriverManager.
	 */
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	static String naziv_liste = "Lista";

	static String dateFormat = "dd/MM/yyyy";

	Connection con;

	/**
	 * Logo and font settings read from configuration in the constructor; fontpath feeds the
	 * contents fonts and fontpathb the title font.
	 */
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
	 * Entry point: args[0] is the working directory for all generated files and args[1] the
	 * directory of per-topic PDFs; fewer than two arguments ends in the outer catch.
	 */
	public static void main(String[] asArgs) {
		try {
			try {
				// A configuration failure is only printed; the lookups below then run against
				// whatever IniXml.opcije holds.
				IniXml.IniXml();
			} catch (Exception ep) {

				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			String sPathWorkDir = asArgs[0];
			String sPathHelpPdf = asArgs[1];
			// Name of the main document written in the working directory; the merged manual gets a
			// separate fixed name in the constructor.
			String sFilePDF = "BUR_T001.pdf";
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class registers it with DriverManager before the connection
				// is requested; any failure here becomes a BMException and ends the run.
				Class.forName(databaseDriverName).newInstance();
				conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Gre{ka baze: " + sqle.getMessage()));
			}

			GregorianCalendar gc = new GregorianCalendar();
			long poc = gc.getTimeInMillis();
			new Help100_PDF(conn, sFilePDF, sPathWorkDir, sPathHelpPdf);
			gc = new GregorianCalendar();
			long kraj = gc.getTimeInMillis();
			// The millisecond difference is divided as a long, so only whole seconds reach
			// Fun.round: 2500 ms becomes 2.
			double trajanje = Fun.round((kraj - poc) / 1000, 2);
			System.out.println("Trajanje = " + trajanje + "sekundi.");
		} catch (Exception oEx) {
			// Any failure ends here: the trace is printed and the BMException built from it is
			// caught at once, so main returns normally.
			oEx.printStackTrace();
			try {
				throw new BMException(oEx);
			} catch (BMException e) {

			}
		}
	}

	/**
	 * Performs the whole build in sequence and wraps any failure in BMException; documents and
	 * streams are closed in finally whether or not it succeeds.
	 */
	public Help100_PDF(
			Connection oConnection, String sOutputFile, String path_work_dir, String path_dir_pdf) throws Exception {
		this.conn = oConnection;
		OutputStream oOutStream = null;
		OutputStream oOutStream_nofilepdf = null;
		// Sets the JVM-wide default locale to Croatian, which affects later default formatting
		// such as DecimalFormat and String.format.
		Locale.setDefault(new Locale("hr", "HR"));
		OutputStream sommario = null;
		OutputStream sommario0 = null;
		try {
			this.stmt = this.conn.createStatement();
			String help_file_rezultat_pomocni = path_work_dir + sFileSep + sOutputFile;
			oOutStream = new BufferedOutputStream(new FileOutputStream(help_file_rezultat_pomocni));
			this.document = new Document(PageSize.A4, 18, 18, 18, -32);

			oOutStream_nofilepdf = new BufferedOutputStream(
					new FileOutputStream(path_work_dir + sFileSep + "help_no_pdf_file.pdf"));
			this.document_nofilehelppdf = new Document(PageSize.A4, 18, 18, 18, -32);

			this.writer = PdfWriter.getInstance(this.document, oOutStream);

			MyPageEvents events = new MyPageEvents();
			this.writer.setPageEvent(events);
			// Opens the viewer with the bookmark panel shown.
			this.writer.setViewerPreferences(PdfWriter.PageModeUseOutlines);

			this.writer_nofilpdf = PdfWriter.getInstance(this.document, oOutStream);
			this.writer_nofilpdf.setPageEvent(events);
			this.document_nofilehelppdf.open();

			// Author and subject are set before open() so they are written with the document.
			this.document.addAuthor("Acme Soft d.o.o.");
			this.document.addSubject("Uputstva");
			this.document.open();

			// With the hr_HR default locale this pattern formats 1234.5 as 1.234,50.
			this.fimporto = new DecimalFormat("###,###,###,##0.00");
			GregorianCalendar gc = new GregorianCalendar();
			// The millisecond timestamp keeps temporary contents files of separate runs apart.
			wfiletoc = "TOC_" + gc.getTimeInMillis() + ".pdf";
			sommario = new BufferedOutputStream(new FileOutputStream(path_work_dir + sFileSep + wfiletoc));
			this.documentTOC = new Document(PageSize.A4, 18, 18, 30, 30);
			this.writerTOC = PdfWriter.getInstance(this.documentTOC, sommario);
			writerTOC.setViewerPreferences(PdfWriter.PageModeUseOutlines);
			this.documentTOC.open();

			wfiletoc0 = "TOC0_" + gc.getTimeInMillis() + ".pdf";
			sommario0 = new BufferedOutputStream(new FileOutputStream(path_work_dir + sFileSep + wfiletoc0));
			this.documentTOC0 = new Document(PageSize.A4, 18, 18, 30, 30);
			this.writerTOC0 = PdfWriter.getInstance(this.documentTOC0, sommario0);
			this.documentTOC0.open();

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

			// Runs after document.open(), since it draws on the first page's direct content.
			ispisi_prvu_stranicu();

			PdfOutline root = this.writer.getRootOutline();
			PdfOutline bookmark = null;
			;

			String help_file_rezultat = path_work_dir + sFileSep + "Acme Soft IIS - uputstva.pdf";
			// Must run before any contents layout: the contents page numbers come from the
			// BROJ_STRANICA values it stores.
			prebroji_stranice_pojedinacnih_helpova(path_dir_pdf);

			// Lays out the trial contents, whose page count it stores in n_stranica_sadrzaja.
			prebroji_stranice_sadrzaja(help_file_rezultat, path_work_dir);
			// The added 1 makes room for one title page. Example: a two-page trial contents gives
			// 3, and an entry whose earlier entries total 10 pages is printed as page 14, which is
			// where it lands after a one-page title file and two contents pages.
			n_stranica_sadrzaja = n_stranica_sadrzaja + 1;

			// Draws the real contents with the final page numbers; it closes documentTOC, which
			// konkateniraj_stranice then reads from disk.
			ispisi_sadrzaj(help_file_rezultat, bookmark, root);

			// Repeats the counting and the missing-file report before the merge.
			prebroji_stranice_pojedinacnih_helpova(path_dir_pdf);
			// Merges the title file from the topic directory, the contents file and all topic
			// files into help_file_rezultat.
			konkateniraj_stranice(path_dir_pdf, path_work_dir, help_file_rezultat, "naslovna_stranica", wfiletoc);

			
			System.out.println(help_file_rezultat);
			
			help_file_rezultat = path_work_dir + sFileSep + "Acme Soft IIS - uputstva.pdf";
			System.out.println(help_file_rezultat);
			String[] ppp = { help_file_rezultat };
			// Hands the merged file path to Fun.run.
			Fun.run(ppp);

		} catch (Exception e) {
			throw new BMException(e);
		} finally {
			// Each close sits in its own try so one failure does not skip the rest.
			try {
				document.close();
			} catch (Exception e) {
			}
			try {
				document_nofilehelppdf.close();
			} catch (Exception e) {
			}
			;
			try {
				oOutStream.close();
			} catch (Exception e) {
			}
			try {
				oOutStream_nofilepdf.close();
			} catch (Exception e) {
			}
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stmt.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * One-column table at full relative width; it holds the title cell and is also placed as an
	 * empty element before each contents line.
	 */
	private static PdfPTable getpdfpTable() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);

		return datatable;
	}

	private void ispisi_prvu_stranicu() {
		try {

			PdfContentByte cb = writer.getDirectContent();
			// Cp1250 encoding with embedding, so Croatian letters render from the configured bold
			// font.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times22bi = new Font(wtimesb, 30, Font.BOLDITALIC);

			PdfPTable ptable = getpdfpTable();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;
			pcell = new PdfPCell(new Phrase("UPUTSTVA", times22bi));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			float x = 200f;
			float y = 620f;
			// Rows are written at an absolute position, top-left corner at x 200, y 620, outside
			// the document's flow; any error is only printed.
			ptable.writeSelectedRows(0, -1, x, y, cb);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws a "Pagina N / total" footer on each page: the total is unknown until the end, so a
	 * blank template is placed after the text on every page and filled once when the document
	 * closes.
	 */
	private static class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Font and template must exist before the first onEndPage; if creation fails the
				// exception is swallowed and the fields stay null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			int pageN = writer.getPageNumber();
			String text = "Pagina  " + pageN + " / ";
			cb.setFontAndSize(bf, 8f);
			// Text is right-aligned ending at x 800, y 26, and the template is added at that same
			// point so the total follows the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800f, 26f, 0f);

			cb.endText();
			cb.addTemplate(template, 800f, 26f);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8f);
			// At close the writer's page number is one past the last page, hence the minus one:
			// with 12 pages it reads 13 and 12 is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Returns the column as text, turning SQL NULL and any read error into an empty string; the
	 * next three helpers follow the same pattern with 0, 0 and null.
	 */
	protected static String myGetString(ResultSet oRs, String val) {
		String rs = "";
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}

	protected int myGetInt(ResultSet oRs, String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}

	protected double myGetDouble(ResultSet oRs, String val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}

	protected Date myGetDate(ResultSet oRs, String val) {
		Date rs = null;
		try {
			rs = oRs.getDate(val);
			if (oRs.wasNull()) {
				rs = null;
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}

	/**
	 * Builds the final PDF with PdfCopy. A missing title page or a missing contents file throws; a
	 * missing individual help file is skipped silently; its stored page count is 0, so later
	 * pages still match the numbers printed in the contents.
	 */
	private void konkateniraj_stranice(String sHelpPdfDir, String sHelpWorkDir, String sFilePDF,
			String sFilePDF_naslovna_stranica, String sFile_sadrzaj) throws Exception {
		// Name of the topic file in progress, kept outside the try so the error message can name
		// it; it is empty for failures before the first row.
		String wime_filea = "";
		try {

			String mergedFile = sFilePDF;

			// Local document shadowing the field; PdfCopy writes straight into sFilePDF.
			Document document = new Document();
			PdfCopy copy = new PdfCopy(document, new FileOutputStream(mergedFile));
			copy.setViewerPreferences(PdfWriter.PageLayoutSinglePage);
			document.open();

			// Font for the header line stamped on each topic page.
			BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, true);

			PdfReader reader1 = null;
			PdfCopy.PageStamp stamp = null;
			PdfImportedPage page = null;
			PdfContentByte under1 = null;
			ResultSet rs = null;

			// Same filter and order as the page-count pass, so topic files follow the order their
			// page numbers were computed in.
			String sql = "SELECT * FROM TUPUTSTVA "
					+ " WHERE REDBR > 0        " + " ORDER BY REDBR        ";

			String naslovna = sHelpPdfDir + sFileSep + sFilePDF_naslovna_stranica + ".pdf";
			File ff = new File(naslovna);
			// konkateniraj i naslovnicu
			if (ff.exists() && !ff.isDirectory()) {
				reader1 = new PdfReader(naslovna);

				// Copies every page of the title file; the stamp carries no drawing, so pages
				// arrive unchanged.
				int n1 = reader1.getNumberOfPages();
				int j1 = 0;
				while (j1 < n1) {
					j1 = j1 + 1;
					page = copy.getImportedPage(reader1, j1);
					stamp = copy.createPageStamp(page);
					stamp.alterContents();
					copy.addPage(page);
				}
			} else {
				// Thrown inside the try, so the catch below rewraps it with the general merge
				// message.
				throw new BMException(Fun.Convert("Ne postoji naslovna stranica " + ff));
			}

			// konkateniraj i sadr\u017eaj
			String sadrzaj = sHelpWorkDir + sFileSep + sFile_sadrzaj;
			ff = new File(sadrzaj);
			if (ff.exists() && !ff.isDirectory()) {
				reader1 = new PdfReader(sadrzaj);

				int n1 = reader1.getNumberOfPages();
				int j1 = 0;
				while (j1 < n1) {
					j1 = j1 + 1;
					page = copy.getImportedPage(reader1, j1);
					stamp = copy.createPageStamp(page);
					stamp.alterContents();
					copy.addPage(page);
				}

				// Topic rows are read only after the contents file has been copied.
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);

				while (rs.next()) {
					wime_filea = Fun.myGetString(rs, "IMEPRG").trim();

					String fullname = sHelpPdfDir + sFileSep + wime_filea + ".pdf";

					ff = new File(fullname);
					// A missing topic file adds no pages, matching the 0 stored for it by the
					// counting pass.
					if (ff.exists() && !ff.isDirectory()) {
						reader1 = new PdfReader(fullname);
						n1 = reader1.getNumberOfPages();
						int j11 = 0;
						while (j11 < n1) {
							j11 = j11 + 1;
							page = copy.getImportedPage(reader1, j11);
							stamp = copy.createPageStamp(page);
							// Draws over the imported page a centered 10-point line at x 300, y
							// 820, near the top of an A4 page.
							under1 = stamp.getOverContent();
							under1.beginText();
							under1.setFontAndSize(bf, 10);

							under1.showTextAligned(Element.ALIGN_CENTER,
									" Uputstva za programski paket Acme Softa - ovaj red je place holder mo\u017ee se naknadno skinuti",
									300, 820, 0);
							under1.endText();
							stamp.alterContents();
							copy.addPage(page);
						}
					}
				}

			} else {
				throw new BMException(Fun.Convert("NE postojE stranice sadr\u017eaja " + ff));
			}

			document.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(Fun.Convert("Gre{ka prilikom konkateniranja upustava na datoteci " + wime_filea
					+ ".PDF prijavljena gre\u0161ka => " + e.getMessage()));

		}
	}

	/**
	 * Lays out the real contents into documentTOC in two passes: first a list of level-0 rows
	 * only, then every row with a new page before each level-0 row. Each line is the title in a
	 * level-sized font, indented 10 points per level, a dotted leader to tab_pagina and a linked
	 * page number. Errors are printed, and documentTOC is closed in every case.
	 */
	void ispisi_sadrzaj(String sOutputFile, PdfOutline bookmark, PdfOutline root) {
		try {
			int wnivo = 0;
			String wnaziv = "";
			int wredbr = 0;

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times_nivo_0 = new Font(wtimes, 20, Font.NORMAL);
			Font times_nivo_1 = new Font(wtimes, 16, Font.NORMAL);
			Font times_nivo_2 = new Font(wtimes, 12, Font.NORMAL);
			Font times_nivo_3 = new Font(wtimes, 10, Font.NORMAL);
			Font times_nivo_4 = new Font(wtimes, 8, Font.NORMAL);
			this.documentTOC.open();

			bookmark = null;
			PdfContentByte cbTOC = writerTOC.getDirectContent();

			int status = 0;

			ColumnText ct = new ColumnText(cbTOC);

			// Column from x 40 to 555 and y 30 to 812; 812 is also the top reset on each new page.
			ct.setSimpleColumn(40, 30, 555.0f, 812f);
			String sql = "SELECT * FROM TUPUTSTVA "
					+ " WHERE REDBR > 0              "
					+ "   and nivo = 0             " + " ORDER BY REDBR        ";
			ResultSet rs = null;
			wnivo = 0;
			wnaziv = "";
			wredbr = 0;

			this.stmt = this.conn.createStatement();
			rs = this.stmt.executeQuery(sql);

			ct.setYLine(812);

			while (rs.next()) {
				wnivo = Fun.myGetInt(rs, "NIVO");
				wnaziv = Fun.myGetString(rs, "NAZIV").trim();
				wredbr = Fun.myGetInt(rs, "REDBR");

				PdfPTable datatable = getpdfpTable();

				datatable.setSplitRows(true);

				DottedLineSeparator punto = new DottedLineSeparator();
				punto.setLineWidth(1.5f);
				punto.setPercentage(90f);
				// Saves the current Y so the simulation below can be undone.
				float y = ct.getYLine();

				y = ct.getYLine();
				ct.addElement(datatable);

				// Leader ends at tab_pagina; the true flag starts a new line when the title
				// already passes that position.
				Chunk tab1 = new Chunk(new DottedLineSeparator(), tab_pagina, true);
				Paragraph p1 = null;
				Font f1 = null;

				// NIVO picks the font: levels 0 to 4 give 20, 16, 12, 10 and 8 points, any other
				// value 8.
				switch (wnivo) {
				case 0:
					f1 = times_nivo_0;
					break;
				case 1:
					f1 = times_nivo_1;
					break;
				case 2:
					f1 = times_nivo_2;
					break;
				case 3:
					f1 = times_nivo_3;
					break;
				case 4:
					f1 = times_nivo_4;
					break;
				default:
					f1 = times_nivo_4;
					break;
				}
				p1 = new Paragraph(wnaziv, f1);
				float wind = 10f;
				// Level 2 gives a 20-point indent.
				p1.setIndentationLeft(wind * wnivo);
				p1.add(tab1);
				// Page where the entry begins in the merged file: pages of earlier rows plus
				// contents pages plus one title page.
				int pag_num = citaj_broj_stranica_prije(wredbr) + n_stranica_sadrzaja + 1;
				;

				Chunk pag = new Chunk(String.format(" str.  %d\n", pag_num))
						.setAction(new PdfAction("Acme Soft IIS - uputstva.pdf", pag_num));
				pag.setFont(times_nivo_4);
				p1.add(pag);

				p1.setAlignment(Element.ALIGN_JUSTIFIED);
				ct.addElement(p1);
				ct.setAlignment(Element.ALIGN_JUSTIFIED);
				// go(true) only measures. If the line does not fit, a new page is started and Y
				// reset to the top; otherwise Y returns to the saved value. The text is then
				// cleared, re-added and drawn for real, so a line that does not fit moves whole to
				// the next page.
				status = ct.go(true);

				if (status == ColumnText.NO_MORE_COLUMN) {
					this.documentTOC.newPage();

					ct.setYLine(812f);
				} else {
					ct.setYLine(y);
				}
				ct.setText(null);
				ct.addElement(datatable);
				ct.addElement(p1);
				ct.go();
			}

			// Second pass over all rows; it reuses the statement, replacing the first result set.
			sql = "SELECT * FROM TUPUTSTVA "
					+ " WHERE REDBR > 0        " + " ORDER BY REDBR        ";

			rs = this.stmt.executeQuery(sql);
			ct.setYLine(812);

			while (rs.next()) {
				wnivo = Fun.myGetInt(rs, "NIVO");
				wnaziv = Fun.myGetString(rs, "NAZIV").trim();
				wredbr = Fun.myGetInt(rs, "REDBR");

				// Each level-0 row opens a new page, so every top-level section starts on its own
				// page, including the first one after the summary list.
				if (wnivo == 0) {
					this.documentTOC.newPage();

					ct.setYLine(812f);
				}
				PdfPTable datatable = getpdfpTable();

				datatable.setSplitRows(true);

				DottedLineSeparator punto = new DottedLineSeparator();
				punto.setLineWidth(1.5f);
				punto.setPercentage(90f);
				float y = ct.getYLine();

				ct.addElement(datatable);

				Chunk tab1 = new Chunk(new DottedLineSeparator(), tab_pagina, true);
				Paragraph p1 = null;
				Font f1 = null;

				switch (wnivo) {
				case 0:
					f1 = times_nivo_0;
					break;
				case 1:
					f1 = times_nivo_1;
					break;
				case 2:
					f1 = times_nivo_2;
					break;
				case 3:
					f1 = times_nivo_3;
					break;
				case 4:
					f1 = times_nivo_4;
					break;
				default:
					f1 = times_nivo_4;
					break;
				}
				p1 = new Paragraph(wnaziv, f1);
				float wind = 10f;
				p1.setIndentationLeft(wind * wnivo);
				p1.add(tab1);

				int pag_num = citaj_broj_stranica_prije(wredbr) + n_stranica_sadrzaja + 1;
				Chunk pag = new Chunk(String.format(" Str.  %d\n", pag_num))
						.setAction(new PdfAction(sOutputFile, pag_num));
				pag.setFont(times_nivo_4);
				p1.add(pag);

				p1.setAlignment(Element.ALIGN_JUSTIFIED);
				ct.addElement(p1);
				ct.setAlignment(Element.ALIGN_JUSTIFIED);
				status = ct.go(true);

				if (status == ColumnText.NO_MORE_COLUMN) {
					this.documentTOC.newPage();

					ct.setYLine(812f);
				} else {
					ct.setYLine(y);
				}
				ct.setText(null);
				ct.addElement(datatable);
				ct.addElement(p1);
				ct.go();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.documentTOC.close();
	}

	/**
	 * Runs the same two-pass layout as ispisi_sadrzaj on documentTOC0, then reads the finished
	 * file back to store its page count in n_stranica_sadrzaja. The numbers drawn here are
	 * computed while n_stranica_sadrzaja is still 0; only the page count of the result is used,
	 * and it matches the real contents only while both methods keep the same layout.
	 */
	void prebroji_stranice_sadrzaja(String sOutputFile, String path_work_dir) {
		try {
			int wnivo = 0;
			String wnaziv = "";
			int wredbr = 0;

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times_nivo_0 = new Font(wtimes, 20, Font.NORMAL);
			Font times_nivo_1 = new Font(wtimes, 16, Font.NORMAL);
			Font times_nivo_2 = new Font(wtimes, 12, Font.NORMAL);
			Font times_nivo_3 = new Font(wtimes, 10, Font.NORMAL);
			Font times_nivo_4 = new Font(wtimes, 8, Font.NORMAL);

			int i = 1;
			PdfContentByte cbTOC = writerTOC0.getDirectContent();

			int status = 0;

			ColumnText ct = new ColumnText(cbTOC);

			ct.setSimpleColumn(40, 30, 555.0f, 812f);
			String sql = "SELECT * FROM TUPUTSTVA "
					+ " WHERE REDBR > 0              "
					+ "   and nivo = 0             " + " ORDER BY REDBR        ";
			ResultSet rs = null;
			wnivo = 0;
			wnaziv = "";
			wredbr = 0;

			this.stmt = this.conn.createStatement();
			rs = this.stmt.executeQuery(sql);

			ct.setYLine(812);

			while (rs.next()) {
				wnivo = Fun.myGetInt(rs, "NIVO");
				wnaziv = Fun.myGetString(rs, "NAZIV").trim();
				wredbr = Fun.myGetInt(rs, "REDBR");

				i = i + 1;

				PdfPTable datatable = getpdfpTable();

				datatable.setSplitRows(true);

				DottedLineSeparator punto = new DottedLineSeparator();
				punto.setLineWidth(1.5f);
				punto.setPercentage(90f);
				float y = ct.getYLine();

				y = ct.getYLine();
				ct.addElement(datatable);

				Chunk tab1 = new Chunk(new DottedLineSeparator(), tab_pagina, true);
				Paragraph p1 = null;
				Font f1 = null;

				switch (wnivo) {
				case 0:
					f1 = times_nivo_0;
					break;
				case 1:
					f1 = times_nivo_1;
					break;
				case 2:
					f1 = times_nivo_2;
					break;
				case 3:
					f1 = times_nivo_3;
					break;
				case 4:
					f1 = times_nivo_4;
					break;
				default:
					f1 = times_nivo_4;
					break;
				}
				p1 = new Paragraph(wnaziv, f1);
				float wind = 10f;
				p1.setIndentationLeft(wind * wnivo);
				p1.add(tab1);
				int pag_num = citaj_broj_stranica_prije(wredbr) + n_stranica_sadrzaja + 1;
				;

				Chunk pag = new Chunk(String.format(" Str.  %d\n", pag_num))
						.setAction(new PdfAction(sOutputFile, pag_num));
				pag.setFont(times_nivo_4);
				p1.add(pag);

				p1.setAlignment(Element.ALIGN_JUSTIFIED);
				ct.addElement(p1);
				ct.setAlignment(Element.ALIGN_JUSTIFIED);
				status = ct.go(true);

				if (status == ColumnText.NO_MORE_COLUMN) {
					this.documentTOC0.newPage();

					ct.setYLine(812f);
				} else {
					ct.setYLine(y);
				}
				ct.setText(null);

				ct.addElement(datatable);
				ct.addElement(p1);
				ct.go();
			}

			sql = "SELECT * FROM TUPUTSTVA "
					+ " WHERE REDBR > 0        " + " ORDER BY REDBR        ";

			rs = this.stmt.executeQuery(sql);
			ct.setYLine(812);

			while (rs.next()) {
				wnivo = Fun.myGetInt(rs, "NIVO");
				wnaziv = Fun.myGetString(rs, "NAZIV").trim();
				wredbr = Fun.myGetInt(rs, "REDBR");

				if (wnivo == 0) {
					this.documentTOC0.newPage();
					ct.setYLine(812f);
				}
				i = i + 1;

				PdfPTable datatable = getpdfpTable();

				datatable.setSplitRows(true);

				DottedLineSeparator punto = new DottedLineSeparator();
				punto.setLineWidth(1.5f);
				punto.setPercentage(90f);
				float y = ct.getYLine();

				ct.addElement(datatable);

				Chunk tab1 = new Chunk(new DottedLineSeparator(), tab_pagina, true);
				Paragraph p1 = null;
				Font f1 = null;

				switch (wnivo) {
				case 0:
					f1 = times_nivo_0;
					break;
				case 1:
					f1 = times_nivo_1;
					break;
				case 2:
					f1 = times_nivo_2;
					break;
				case 3:
					f1 = times_nivo_3;
					break;
				case 4:
					f1 = times_nivo_4;
					break;
				default:
					f1 = times_nivo_4;
					break;
				}
				p1 = new Paragraph(wnaziv, f1);
				float wind = 10f;
				p1.setIndentationLeft(wind * wnivo);
				p1.add(tab1);

				int pag_num = citaj_broj_stranica_prije(wredbr) + n_stranica_sadrzaja + 1;
				Chunk pag = new Chunk(String.format(" Str.  %d\n", pag_num))
						.setAction(new PdfAction(sOutputFile, pag_num));
				pag.setFont(times_nivo_4);
				p1.add(pag);

				p1.setAlignment(Element.ALIGN_JUSTIFIED);
				ct.addElement(p1);
				ct.setAlignment(Element.ALIGN_JUSTIFIED);
				status = ct.go(true);

				if (status == ColumnText.NO_MORE_COLUMN) {
					this.documentTOC0.newPage();

					ct.setYLine(812f);
				} else {
					ct.setYLine(y);
				}
				ct.setText(null);
				ct.addElement(datatable);
				ct.addElement(p1);
				ct.go();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The document must be closed before PdfReader can read the file back.
		this.documentTOC0.close();

		PdfReader reader = null;
		try {
			reader = new PdfReader(path_work_dir + sFileSep + wfiletoc0);
			// If reading fails the trace is printed and n_stranica_sadrzaja keeps its old value.
			n_stranica_sadrzaja = reader.getNumberOfPages();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores each help file's page count in TUPUTSTVA and writes a PDF report of missing files and
	 * their share. A missing file gets BROJ_STRANICA 0, matching the merge, which
	 * skips it.
	 */
	void prebroji_stranice_pojedinacnih_helpova(String sHelpPdfDir) {
		// Report text of missing files; the counters are doubles so the share below divides
		// without integer truncation.
		String wporuka = "";
		double ukupno_dokumenata = 0;
		double nedostaje_dokumenata = 0;

		try {
			String sql = "SELECT * FROM TUPUTSTVA "
					+ " WHERE REDBR > 0        " + " ORDER BY REDBR        ";

			ResultSet rs = null;
			String wime_filea = "";
			int wredbr = 0;

			PdfReader reader1 = null;

			int broj_stranica = 0;
			this.stmt = this.conn.createStatement();
			rs = this.stmt.executeQuery(sql);

			// Keyed by REDBR, so rows sharing a REDBR all receive the count of the last one read.
			PreparedStatement stu = this.conn.prepareStatement("update tuputstva " + "    set broj_stranica = ? "
					+ "  where redbr         = ? ", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			while (rs.next()) {

				ukupno_dokumenata++;
				broj_stranica = 0;
				wime_filea = Fun.myGetString(rs, "IMEPRG").trim();
				wredbr = Fun.myGetInt(rs, "REDBR");

				String file_name = sHelpPdfDir + sFileSep + wime_filea + ".pdf";
				// Progress line every 100 rows.
				if (ukupno_dokumenata % 100 == 0)
					System.out.println(ukupno_dokumenata);

				reader1 = null;
				try {
					// Opening the file is the existence test: any non-SQL exception, such as a
					// missing or unreadable file, counts it as missing and stores 0.
					reader1 = new PdfReader(file_name);
					broj_stranica = reader1.getNumberOfPages();

					stu.setInt(1, broj_stranica);
					stu.setInt(2, wredbr);
					stu.executeUpdate();

				} catch (SQLException sqle) {
					sqle.printStackTrace();
				} catch (Exception e) {
					wporuka = wporuka + "ne postoji file " + file_name + " \n";
					broj_stranica = 0;
					nedostaje_dokumenata++;
					try {
						stu.setInt(1, 0);
						stu.setInt(2, wredbr);
						stu.executeUpdate();
					} catch (SQLException sqle) {
						sqle.printStackTrace();
					}
				}
				;

				System.out.println(wime_filea + " - " + broj_stranica);
				int i = 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: 3 missing out of 120 gives 2.5.
		double index = Fun.round(nedostaje_dokumenata / (ukupno_dokumenata) * 100, 2);
		wporuka = "Ukupno ima " + ukupno_dokumenata + " dokumenata \n" + "Nedostaje  " + nedostaje_dokumenata
				+ " dokumenata ili " + index + "% \n" + wporuka;
		// The report text goes to FunPDF.string_to_pdf.
		FunPDF.string_to_pdf(wporuka);
	}

	/**
	 * Returns the total BROJ_STRANICA of all rows with a smaller REDBR, that is how many topic
	 * pages precede this row. Example: REDBR 1, 2 and 3 with 4, 2 and 5 pages gives 6 for REDBR 3.
	 */
	int citaj_broj_stranica_prije(int redbr) {
		ResultSet rs = null;
		Statement st = null;
		int broj_stranica = 0;
		try {
			// redbr is an int, so the concatenation places only a number into the SQL.
			String sql = "select sum(broj_stranica) " + "  from tuputstva " + " where redbr  < " + redbr;

			// Uses its own statement, so it does not disturb the result set the caller is
			// iterating on this.stmt.
			st = this.conn.createStatement();
			rs = st.executeQuery(sql);

			if (rs.next()) {
				broj_stranica = Fun.myGetInt(rs, 1);
				System.out.println(sql);
				System.out.println("Broj stranica = " + broj_stranica);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {

			// Closes quietly; the value already read is returned.
			try {
				rs.close();
			} catch (SQLException e) {
			}
			;
			try {
				st.close();
			} catch (SQLException e) {
			}

		}
		;
		return broj_stranica;
	}
}
