/*
 * Builds an A4 PDF that lists stock quantities, prices and values for a range of articles in one
 * warehouse and year, then passes the file path to Fun.run. main reads the arguments and IniXml
 * settings, opens the JDBC connection kept in con, loads layout flags and logo settings, creates a
 * temporary PDF file and calls Report0 between document.open and document.close. Report0 queries
 * the stock rows, writes one small table per row plus a totals row and a signature line, and calls
 * PageHead at the start and after every page break. PageHead reads partner and warehouse names
 * into shared fields before printing them, and MyPageEvents stamps a "Strana N / total" footer on
 * each page.
 */
package hr.obradex.mpvp.vp47p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Holds all report state in instance fields that main, Report0, PageHead and the citaj_ readers
 * set and read in turn, so a method only sees values that an earlier call in main's sequence has
 * already filled in.
 */
public class Vp47p01_10 {

	/**
	 * Static, and shared by main, Report0 and PageHead: main creates both before Report0 runs, and
	 * the other methods add content through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	// Database properties
	public String databaseDirectory = "";
	/**
	 * Starts as a name built from the article-from argument, but main later replaces it with the
	 * canonical path of the temporary file it creates, and that path is what gets written and
	 * handed to Fun.run.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	/**
	 * Text form of the vertical offset; main parses it into F_logoOfset, which getTableNaslov and
	 * PageHead use to push title tables below the logo.
	 */
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;

	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name and of the provisional sNameOfPdf.
	 */
	public String naziv_cjenika = "Odjava_konsignacije_";

	// Program variables
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_zalihe = 0;
	public int w_stranas = 0;
	/**
	 * Page counter: set to 1 before the row loop and increased on every forced page break in
	 * Report0.
	 */
	public int w_strana = 0;
	/**
	 * Row number within the current page: increased per data row and reset to 1 when a row starts
	 * a new page.
	 */
	public int w_redbr = 0;
	public int w_sifart = 0;
	public int w_sifpor = 0;
	public double w_kolzal = 0;
	public double w_cijena = 0;
	public double w_vrizal = 0;
	public String w_nazart = "";
	public String w_sifartc = "";
	public String w_jmjere = "";
	public String w_nazmje = "";

	public String w_naztrg = "";
	public String w_naziv_kase = "";

	/**
	 * Running totals of stock value and stock quantity over all rows, printed in the UKUPNO row.
	 */
	public double w_sumav = 0;
	public double w_sumak = 0;

	public double k1_mpvrijebez = 0;
	public double k1_porvrije = 0;
	public double k1_mpvrije = 0;

	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;

	public double w_pstp = 0;

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	public String w_nazpart1 = ""; 
	public String w_nazpart2 = ""; 
	public String w_ulpart = "";   
	public String w_opcina = "";    
	public String w_zirorac = "";    
	public String w_pdv = "";
	/**
	 * Extra vertical offset for the partner block under the logo, read by Report0 through
	 * Fun.GetCheck; it falls back to 0 when the lookup or the parse fails.
	 */
	public int pomak_jpg = 0;

	/**
	 * When read_chk2 sets this to 1, PageHead aligns the partner address tables right instead of
	 * left.
	 */
	public int w_desni_prozor = 0; 
	/**
	 * Chooses where PageHead prints the "PB:" line: 1 puts it right after the name lines, 0 puts
	 * it after the town line, and any other value leaves it out.
	 */
	public int Pdv_broj_na2 = 0;   	

	/**
	 * Signature text loaded by citaj_potpis; it stays empty when no matching tkomentar row exists,
	 * so an empty cell is printed.
	 */
	public String tractxt_potpis = "";
	
	/**
	 * A simple PageEvent that uses a template to put the total number of pages
	 * on the bottom of every page.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		/** This is the content byte object of the writer. */
		PdfContentByte cb;

		/** we will put the final number of pages in a template */
		PdfTemplate template;

		/** this is the BaseFont we are going to use for the footer */
		BaseFont bf = null;

		/**
		 * Runs once when the document opens and prepares the Helvetica font, the direct content
		 * and a 50×50 template that every footer places and onCloseDocument fills in later. If
		 * font creation fails, the exception is swallowed and the fields stay null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Fills out the total number of pages before the document is closed.
		 * 
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			// Because each footer refers to this one template, writing the count once at close
			// makes it show up on every page already written.
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page counter is one past the last written page, so subtracting
			// one gives the total. For example, after ten pages the counter reads 11 and the
			// footer shows 10.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

		/**
		 * Draws two texts on each finished page: a 4-point signature centred at x=24, and an
		 * 8-point "Strana N  /  " right-aligned to end at x=534, y=18.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			String potpis = "Acme Soft Information Systems";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			// The template is placed at the same point where the page text ends, so the total page
			// count appears directly after the slash.
			cb.addTemplate(template, 534, 18);

		}
	}

	/**
	 * An instance method despite its name, so the caller must create the object first. It expects
	 * at least eleven arguments, and args[10] is read later by PageHead as a dd.mm.yyyy date. A
	 * non-numeric args[7], args[8] or args[9] throws here, before any file is made.
	 */
	public void main(String args[]) {

		// 0 - Poduzece - w_poduzece
		// 1 - Nivo - w_nivo
		// 2 - Skladiste - w_skladiste
		// 3 - Trgovina - w_trgovina
		// 4 - Godina - w_godina
		// 5 - Status - w_status
		// 6 - Operater - w_operater
		// 7 - Sifra artikla od - w_artod
		// 8 - Sifra artikla do - w_artdo
		// 9 - w_zalihe
		// 10 - Datum (dd.mm.yyyy)

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_zalihe = Integer.parseInt(args[9]);

		// ------------ citanje parametara u xml
		
		try {
			// Loads the settings that IniXml.opcije returns; missing keys come back as "N/A", and
			// a failed load is only printed.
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		// spajanje na bazu podataka
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before connecting. A failure is
			// only printed, so con may stay null and later queries then fail inside their own
			// catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Must run after the connection opens and before any PageHead call, because it sets
		// Pdv_broj_na2 and w_desni_prozor, which control the partner block layout.
		read_chk2();

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// Creates a uniquely named file in pdfDirectory, so repeated runs do not overwrite
			// each other; its canonical path replaces the name built earlier.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// Settings read from IniXml are the defaults; citaj_logo overwrites them only when tlogo
		// has a row for this company and warehouse.
		citaj_logo();
		// This parse sits outside any try, so a logo offset that is not a number, such as the
		// "N/A" default, throws and ends main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// A4 page with left/right margins of 26 points and top/bottom margins of 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page events must be registered before document.open so that onOpenDocument can
			// set up the footer template.
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Odjava konsignacije"));

			document.open();

			// Writes the whole body; the connection is closed only after Report0 and
			// document.close have finished.
			Report0(args);

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Passes the finished PDF path to Fun.run as a one-element array.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Produces the report body from the shared connection and writer, so it must run between
	 * document.open and document.close. Any exception is printed and stops the rest of the body,
	 * but main still closes the document.
	 */
	private void Report0(String[] args) {
		try {
			// Parses the same arguments again as main, so this method depends only on args for its
			// filters.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_artod = Integer.parseInt(args[7]);
			w_artdo = Integer.parseInt(args[8]);
			w_zalihe = Integer.parseInt(args[9]);

			try {
			  pomak_jpg =
			  Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp47p01_10","POMAK_JPG").trim()
			  ); } catch (Exception sqle) { pomak_jpg = 0;}

			// The font is loaded from fontpath with Cp1250 encoding and embedded. cour10b is
			// actually a 12-point bold face, while PageHead builds its own 10-point cour10b.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			String sql = "";

			// Reads stock rows from tzalihe_mp with left joins to article and price data, so a row
			// without a matching article or price still appears, with null fields. The article
			// range is inclusive and the output is sorted by article code.
			sql += "select ";
			sql += "                          ";
			sql += " t1.sifart          ";
			sql += ",        t1.kolzal          ";
			sql += ",        t1.vrizal          ";
			sql += ",        t2.sifpor          ";
			sql += ",        t2.sifrogr         ";
			sql += ",        t2.nazart          ";
			sql += ",        t2.sifartc         ";
			sql += ",        t2.jmjere          ";

			sql += ",        t3.datpri          ";
			sql += ",        t3.cijena1            ";

			sql += "  from tzalihe_mp t1  ";
			sql += "  left join tartikli t2 on     ";
			sql += "     t1.poduzece = t2.poduzece and  ";
			sql += "     t1.sifart   = t2.sifart    ";

			sql += "  left join tcijene t3 on     ";
			sql += "     t1.poduzece = t3.poduzece and  ";
			sql += "     t1.siftrg   = t3.siftrg   and ";
			sql += "     t1.sifart   = t3.sifart    ";

			sql += "  where " + "t1.poduzece = ?"
					+ " and  ";
			sql += "  t1.siftrg   = ? and  ";
			sql += "  t1.godzal   = ? and  ";
			sql += "  t1.sifart  between ? and ?";
			sql += " order by   t1.sifart ";

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			// The warehouse argument args[2], not the shop argument args[3], filters t1.siftrg.
			stmt.setString(2, w_skladiste.trim());
			stmt.setString(3, w_godina.trim());
			stmt.setInt(4, w_artod);
			stmt.setInt(5, w_artdo);
			ResultSet rs = stmt.executeQuery();
			// Prints the first page header before any row, so even an empty result gives a page
			// with a header and a zero totals row.
			PageHead(args);

			DecimalFormat f_cijena = null;
			// Shows amounts with grouped thousands and two decimals; for example, 1234.5 prints as
			// 1,234.50 in an English locale.
			f_cijena = new DecimalFormat("###,##0.00"); // Format iznosa

			w_strana = 1;
			w_stranas = 1;
			w_redbr = 0;
			
			Cell cell = null;

			// Starts as an empty table, so the first fitsPage check measures an empty table
			// instead of a real row.
			Table datatable = getTable();
			
			w_sumav = 0;
			w_sumak = 0;
			
			while (rs.next()) {

				w_redbr++;

				w_sifart = Fun.myGetInt(rs, "sifart");
				w_sifpor = Fun.myGetInt(rs, "sifpor");
				w_nazart = Fun.myGetString(rs, "nazart");
				w_sifartc = Fun.myGetString(rs, "sifartc");
				w_jmjere = Fun.myGetString(rs, "jmjere");
				w_kolzal = Fun.myGetDouble(rs, "kolzal");
				w_vrizal = Fun.myGetDouble(rs, "vrizal");
				
				w_sumav += w_vrizal;
				w_sumak += w_kolzal;

				if (true) {

					// datum iz yyyy-mm-dd u dd-mm-yyyy
					String d_dat = "";
					try {
						// Takes the day from position 8 to the end and the month and year from
						// fixed positions. A null or short value throws, the exception is ignored,
						// and d_dat stays empty for Fun.myTo_Date.
						String ddd = Fun.myGetString(rs, "datpri");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;
						d_dat = novi_datum;

					} catch (Exception hhh) {
					}

					// The price shown is whatever Iznosi_old returns for cijena1, the converted
					// purchase date and the report year; a non-numeric w_godina throws here and
					// ends the whole report body.
					double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,
							"cijena1"), Fun.myTo_Date(d_dat), Integer
							.parseInt(w_godina));

					w_cijena = x_euro;

					// datatable still holds the previously added row, so this checks whether one
					// more row of that height plus a 50-point margin still fits. If not, a
					// top-bordered closing table is added, a new page starts with a fresh header,
					// and the current row becomes row 1.
					if (!writer.fitsPage(datatable, 50)) {
						Table zagtable2 = getTableZaglavlje2();
						cell = new Cell(new Phrase(" ", cour10b));
						zagtable2.setOffset(0);
						document.add(zagtable2);
						document.newPage();
						PageHead(args);
						w_strana++;
						w_redbr = 1;
					}

					// Each data row is its own seven-column table added separately. This lets the
					// fit check run before every row and keeps each row whole on a page.
					datatable = getTable();
					datatable.setOffset(0);

					cell = null;

					// Sifra artikla
					cell = new Cell(new Phrase(w_sifart + "", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Naziv artikla
					cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// jmjere
					cell = new Cell(new Phrase(w_jmjere, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_kolzal),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format(w_cijena),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// Vrijednost zalihe ****************************************
					cell = new Cell(new Phrase(f_cijena.format(w_vrizal),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// ****************************************
					cell = new Cell(new Phrase("_______________", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);

				}

			}

			// The totals row uses the same seven-column layout as the data rows, but with box
			// borders, so its sums line up under the quantity and value columns.
			datatable = getTable();

			datatable.setOffset(0);
			datatable.setBorderWidth(0.1f);
			datatable.setDefaultCellBorder(Rectangle.BOX | Rectangle.BOTTOM
				| Rectangle.RIGHT);

			// Sifra artikla ****************************************
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Naziv artikla
			cell = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// jmjere
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_sumak), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Vrijednost zalihe ****************************************
			cell = new Cell(new Phrase(f_cijena.format(w_sumav), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ****************************************
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// *********************************************************************
			// ---------------------------------------------------------------------
			// Ukoliko ovaj redak ne moze u istu stranu, zapocni stranu
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				w_strana++;
				w_redbr = 0;
			}
			document.add(datatable);
			
			datatable = getTableNaslov();
			
			// Reads the signature text just before use; an empty result still adds a one-cell
			// table.
			citaj_potpis();

			cell = new Cell(new Phrase(tractxt_potpis, cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// Potpis na novu stranu ako ne stane na ovu
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
			// Overrides the logo-based offset that getTableNaslov set, placing the signature 30
			// points below the totals.
			datatable.setOffset(30);
			document.add(datatable);

			// *********************************************************************
			// ---------------------------------------------------------------------

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // END of Report0 *************************

	/**
	 * The seven relative widths 9, 41, 7, 11, 11, 11 and 17 add up to 107, so the name column
	 * takes about 38% of the full page width. The header, data and totals rows all use this
	 * factory, which keeps their columns aligned.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = null;

			datatable = new Table(7);
			datatable.setPadding(0);
			datatable.setSpacing(3);

			float[] headerwidths = { 9, 41, 7, 11, 11, 11, 17 }; 
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.0f);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Half-width, two-column table whose narrow first cell (5 of 50 units) acts as an indent for
	 * the partner address lines in PageHead.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {

		Table datatable = null;

		datatable = new Table(2);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = { 5, 45};
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		// This second call replaces the 0.1 width set just before, so the table is drawn with no
		// border.
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Full-width, single-column table for titles and the signature; its offset defaults to
	 * F_logoOfset, so callers that need different spacing set their own offset afterwards.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = null;

		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Nine-column layout whose widths add up to 108, with rules above and below both the table and
	 * every cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = null;

		datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(3);

		float[] headerwidths = { 6, 5, 9, 31, 6, 8, 14, 12, 17 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

		return datatable;
	}

	/**
	 * Two columns in a 90:18 ratio with only a top border. Report0 adds it without cells before a
	 * page break, so it closes the page with a rule.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException {

		Table datatable = null;

		datatable = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = { 90, 18 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.TOP);

		return datatable;
	}

	/**
	 * Full-width, single-column table with only a bottom border set on the table and its cells.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = null;

		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
			datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}

	/**
	 * Redraws the whole page header each time it is called: logo, partner address block, titles,
	 * warehouse line and column headings. It also refreshes the partner and warehouse fields from
	 * the database on every call. Any exception is printed and stops the rest of the header for
	 * that page.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// Default logo box and position, kept when the settings are not numeric. The parses
			// run in order, so a failure keeps the values parsed before it and the defaults after
			// it.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);

				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			// Scales the image to fit within a×b points while keeping its aspect ratio; it is then
			// drawn at the absolute point x,y, independent of the text flow.
			jpeg.scaleToFit(a, b);

			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// The warehouse code is looked up as a partner code, so the address block shows the
			// tpartner row with that code.
			citaj_partnera( w_skladiste);

			// desni prozor => tablice poravnate desno
			int w_prozor = 0;
			if(w_desni_prozor == 1) {
			  // 2 is iText's right-alignment constant; 0, the default, is left.
			  w_prozor = 2;
			}
			
			Table tablenaslov = null;
			Table tablenaslov7 = null;
			Cell cellnaslov = null;
			
			tablenaslov7 = getTableNaslov7();
			// Places the first address line below the logo area; the following address tables use
			// -10 to pull each line up close to the one before.
			tablenaslov7.setOffset(F_logoOfset + pomak_jpg + 20);
			
			cellnaslov = new Cell(new Phrase("", cour10));
			tablenaslov7.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov7.addCell(cellnaslov);
			
			tablenaslov7.setAlignment(w_prozor);
			document.add(tablenaslov7);

			// The second name line, street line and town line are each printed only when their
			// field is non-null and non-empty.
			if(w_nazpart2 != null && w_nazpart2.trim().compareTo("") != 0) {
			  tablenaslov7 = getTableNaslov7();
			  tablenaslov7.setOffset(-10);
				cellnaslov = new Cell(new Phrase("", cour12));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				tablenaslov7.setAlignment(w_prozor);
				document.add(tablenaslov7);
			}
			
			if(Pdv_broj_na2 == 1) {
			tablenaslov7 = getTableNaslov7();
			tablenaslov7.setOffset(-10);
			cellnaslov = new Cell(new Phrase("", cour12));
			tablenaslov7.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov7.addCell(cellnaslov);
			tablenaslov7.setAlignment(w_prozor);
			document.add(tablenaslov7);
			}
			
			if(w_ulpart != null && w_ulpart.compareTo("") != 0) {
			tablenaslov7 = getTableNaslov7();
			tablenaslov7.setOffset(-10);
			cellnaslov = new Cell(new Phrase("", cour12));
			tablenaslov7.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov7.addCell(cellnaslov);
			tablenaslov7.setAlignment(w_prozor);
			document.add(tablenaslov7);
			}
			if(w_opcina != null && w_opcina.compareTo("") != 0) {
			tablenaslov7 = getTableNaslov7();
			tablenaslov7.setOffset(-10);
			cellnaslov = new Cell(new Phrase("", cour12));
			tablenaslov7.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov7.addCell(cellnaslov);
			tablenaslov7.setAlignment(w_prozor);
			document.add(tablenaslov7);
			}

			if(Pdv_broj_na2 == 0) {
			tablenaslov7 = getTableNaslov7();
			tablenaslov7.setOffset(-10);
			cellnaslov = new Cell(new Phrase("", cour12));
			tablenaslov7.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov7.addCell(cellnaslov);
			tablenaslov7.setAlignment(w_prozor);
			document.add(tablenaslov7);
			}
			
			citaj_trgovinu();
			
			  // Requires args[10] in dd.mm.yyyy form: positions 0-2, 3-5 and 6 onward give day,
			  // month and year. A shorter value throws and ends the header for that page.
			  String ddd = args[10].trim(); 
			  String dday = ddd.substring(0, 2); 
			  String dmonth = ddd.substring(3, 5); 
			  String dyear = ddd.substring(6); 
			  
			  
			  tablenaslov = getTableNaslov(); 
			  cellnaslov = new Cell(new Phrase(Fun.Convert("Pregled stanja robe komisije na tu\u0111em skladi\u0161tu (VPC) "), cour_naslov_b)); 
			  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			  tablenaslov.addCell(cellnaslov); 
			  tablenaslov.setOffset(0); 
			  document.add(tablenaslov); 
			  
			  tablenaslov = getTableNaslov();
			  cellnaslov = new Cell(new Phrase(Fun.Convert("Na datum  " +
			  dday + "." + dmonth
			  + "."  + dyear + "."), cour_naslov_b)); 
			  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			  tablenaslov.addCell(cellnaslov); 
			  tablenaslov.setOffset(-20);
			  document.add(tablenaslov);
			 

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Reads the warehouse name again, the same lookup as just above; the label prints
			// args[3] beside the name found for w_skladiste.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI\u0160TE: " + args[3].trim() + "  " + w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);

			// Column headings use the same widths as the data rows and the boxed border style of
			// the totals row.
			Table zagtable1 = getTable();
			zagtable1.setBorderWidth(0.1f);
			zagtable1.setDefaultCellBorder(Rectangle.BOX | Rectangle.BOTTOM | Rectangle.RIGHT);
			
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			
			// Sifra **************************************** 
			cellz = new Cell(new Phrase(
					Fun
							.Convert(
									"\u0160ifra"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// Naziv artikla
			cellz = new Cell(new Phrase(
					Fun.Convert(
							"Naziv \nartikala"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stanje na\nzalihi"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost\nzaliha"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(
					Fun.Convert(
							"Stanje"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// Adds a 10-point gap between the title block and the column headings.
			zagtable1.setOffset(10);
			document.add(zagtable1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//	 ************************************************************************************************************
	private boolean citaj_trgovinu() {

		try {
			String sql = "";

			sql = "select ";

			sql = sql + "         t1.sifskla  ";
			sql = sql + "        ,t1.nazskla    ";

			sql = sql + "  from tskladis t1   ";
			sql = sql + "  where t1.poduzece = ? and  ";
			sql = sql + "        t1.sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Keeps only the first 35 characters. A shorter name makes substring throw,
					// and the catch then stores the whole name; for example, a 20-character name
					// is kept unchanged.
					w_naztrg = Fun.myGetString(rs, "nazskla").substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = Fun.myGetString(rs, "nazskla");
				}
			} else {
				w_naztrg = "Skladi\u0161te misteriozno nestalo!";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
//	 ************************************************************************************************************

	 public Object[][] getPorezi() {

		 // Allocated with the current wbrojac; it is replaced once the count query has run.
		 Object[][] results = new Object[wbrojac][5];
	
		 try {
			
			String sql = "";
			String sql_count = "";
	
			sql = "select sifpor, nazpor ";
			sql = sql + "  from tporez ";
			sql = sql + " where  poduzece = ? ";
			sql = sql + " order by sifpor  ";
	
			sql_count = "select count(*) from tporez ";
			sql_count = sql_count + "where  poduzece = ?";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
	
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();
	
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			
			results = new Object[wbrojac][5];
	
			int i = 0;
			double a = 0;
	
			// Stops at whichever comes first, the counted total or the end of the rows, so rows
			// left unfilled stay null if the two queries disagree.
			for (i = 0; i < wbrojac && rs.next(); i++) {
				
					results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
					try {
						results[i][1] = rs.getString(2).substring(0, 30);
					} catch (Exception sqle) {
						results[i][1] = rs.getString(2);
					}
					results[i][2] = new Double(a);
					results[i][3] = new Double(a);
					results[i][4] = new Double(a);
	
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		 }
		 return results;
	 }

	/**
	 * Reads layout flags from the tchk rows stored under program 'Vp03p01_6', ordered by the first
	 * three columns. Only the row positions matter: column 5 of the sixth row gives Pdv_broj_na2,
	 * and column 5 of the thirteenth row gives w_desni_prozor.
	 */
	private boolean read_chk2() {
		try {
			
			String sql = "";
			sql = "select * from tchk ";
			sql = sql + "where  poduzece     = ? ";
			sql = sql + " and program  = 'Vp03p01_6' ";
			sql = sql + " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

		// preskace prvih 5 redaka, 6. redak je Pdv_broj_na2
		rs.next();
		rs.next();

		rs.next();
		rs.next();
		rs.next();
		
		// If there are fewer than six rows, the flag keeps its initial 0; a non-numeric value
		// throws, which also skips reading w_desni_prozor.
		if (rs.next()) {
			Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
		}
		
		// Skips rows seven to twelve, so the next row read is the thirteenth.
		rs.next();
		rs.next();
		rs.next();
		rs.next();
		rs.next();
		rs.next();
		
		if (rs.next()) {
			w_desni_prozor = Integer.parseInt(rs.getString(5));
		}
		
		rs.next();
		rs.next();
		
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
//	 ************************************************************************************************************
	private boolean citaj_logo() {
		try {

			String sql = "";

			sql = "select *";
			sql = sql + "    from tlogo  ";
			sql = sql + " where poduzece = ? ";
			sql = sql + "   and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				logoFile = "resources/" + rs.getString("filelong").trim();

				logoX = rs.getString("logoxl").trim();
				logoY = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();
				logoOfset = rs.getString("logoofsetl").trim();

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ************************************************************************************************************
	private boolean citaj_partnera( String sifpart) {
		try {
			String sql = "";

			sql = "select * from tpartner ";
			sql = sql + " where sifpart = ?";
			sql = sql + "   and poduzece= ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Each field is cut to 35 characters, with the same fallback to the full value
					// when it is shorter.
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}
				try {
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");
				}
				try {
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					w_ulpart = rs.getString("ulpart");
				}
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj").trim();
				
				w_zirorac = rs.getString("zirorac").trim();
			} 
			else {
				w_nazpart1 = "Partner ne postoji !" ;
				w_nazpart2 = "Partner ne postoji !" ;
				w_ulpart   = "Partner ne postoji !" ;
				w_opcina   = "0"; 
			}
			rs.close();
			stmt_read.close();

			// Partner - opcina
			sql = "select *          from tmjesto     where sifmje  = ?"
					+ " order by 1";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Takes the second column of tmjesto as the town name, cut to 35 characters
					// when it is longer.
					w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString(2);
				}
			} else {
				w_nazmje = "Mjesto ne postoji !" ;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Loads the signature text from tkomentar for this program and row number 1; with no row,
	 * tractxt_potpis keeps its previous value.
	 */
	private boolean citaj_potpis() {
		try {
			String sql = "";

			sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost    from tkomentar where      poduzece = ?"
					+ " and program  = 'Vp47p01_10'";

			sql = sql + " and redni    =  1";
			
			Fun.MyDebug("-----" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tractxt_potpis = Fun.myGetString(rs, "vrijednost");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;
	}
	
}
