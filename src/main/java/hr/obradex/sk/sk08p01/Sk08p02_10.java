/*
 * Builds a PDF statement of default interest on one invoice. main reads ini options and thirteen
 * positional arguments into static fields, opens a JDBC connection and a temporary PDF file, and
 * then hands control to Report0. Report0 first loads the header texts, the calculation switch and
 * the partner data. PageHead then draws the logo, address block and column headings, and
 * m114_zatk3 splits the span from the start date to the payment date at each rate change in
 * tstope, prints one row per period and returns the summed interest. Report0 prints that sum as
 * the total. All methods share state through static fields, so the call order in main and Report0
 * matters.
 */
package hr.obradex.sk.sk08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Every field is static, and main fills most of them before the report methods read them, so one
 * run of main builds one report.
 */
public class Sk08p02_10 {

	/**
	 * Created in main before Report0 runs. Report0, PageHead and m114_zatk3 all add to this
	 * document and ask writer.fitsPage whether a block still fits on the current page.
	 */
	static Document document = null;
	static PdfWriter writer;

	// iz inia ucitane vrijednosti u staticne varijable programa

	public static String databaseDirectory = ""; // lokacija source i destination baze
	/**
	 * Starts as pdfDirectory plus naziv_cjenika plus .pdf. main replaces it with the temp file's
	 * canonical path when that file can be created.
	 */
	public static String sNameOfPdf = ""; // ime pdf fajla koji se kreira
	public static String acrobatpath = ""; // lokacija acrobat readera lokalno
	public static String pdfDirectory = ""; // lokacija pdf fajla
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Logo size, logo position and header offset, held as strings. main loads them from the ini,
	 * citaj_logo may replace them from tlogo, and Report0 and PageHead parse them as floats.
	 */
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";

	public static String fontpath = "";
	public static String fontpathb = "";

	/**
	 * Added to F_logoOfset to form the offset of PageHead's first spacer table, which moves the
	 * address block. citaj_logo sets it from tlogo, and main then replaces it with the tchk value
	 * when that read succeeds.
	 */
	public static int pomak_adr = 0;
	/**
	 * When this is 1, PageHead prints the partner's name and address in the right half (columns 5
	 * to 8) and leaves the left half blank. Any other value puts them in the left half.
	 */
	public static int w_desni_prozor = 0;


	/**
	 * Company code from args[0], bound as a parameter in every SQL query. main also parses it into
	 * an int local that it passes to Report0.
	 */
	static String w_poduzece = "0";
	static String p_poduzece = "0";
	static String w_nivo = "0"; // po tvrtki, po sklad., po trg., ukupno
	static String w_skladiste = "0";
	static String w_trgovina = "0";
	static String w_godina = "0";
	static String w_status = "0"; // plan/real
	static String w_operater = "0";

	/**
	 * Parsed once in main from logoOfset. PageHead adds pomak_adr to it.
	 */
	public static float F_logoOfset;

	public static Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public static String naziv_cjenika = "Obracun kamata za racun_";

	/**
	 * Texts 1, 2 and 3 of program Kamate read from ttext: the address block printed on the right
	 * of the header, the text beside the print date, and the closing text after the total.
	 */
	static String w_adresa = "";
	static String w_prizag = "";
	static String w_kraj = "";
	/**
	 * Filled by CitajPartnera and printed by PageHead. They stay empty when no partner row
	 * matches. nazmje holds the place code and the place name joined by a space.
	 */
	static String nazpart1 = "";
	static String nazpart2 = "";
	static String ulpart = "";
	static String nazmje = "";
	static String w_txtpart = "";
	static String w_sifkam = "";
	static String w_racun = "";
	static String w_sifpart = "";
	static String w_datumf = "";
	static String w_datumu = "";
	static String w_glavnica = "";
	/**
	 * Printed centred as the report title on every heading.
	 */
	static String w_naslov = "OBRAČUN KAMATA";

	static int w_brdana = 0;
	static double w_stopa = 0f;
	static String stdateFormat = "dd.MM.yyyy";
	static String dateFormat = "dd/MM/yyyy";
	/**
	 * Rate periods built by m114_zatk3. Each element is a two-item Vector holding a dd-MM-yyyy
	 * date string and the rate (godstop) in effect from that date, in ascending date order. The
	 * last element is the payment date with rate "0".
	 */
	static Vector results = new Vector();
	static Vector red = null; // vektor


	/**
	 * Set by m114_zatk3 for each period and printed in the k.koef column of that period's row.
	 */
	static double w_kkof; // odabrani koeficijent za x kamatu
	static int w_dana;			// Za odabrano razdoblje  
	
	/**
	 * Read by m114_kombr: 1 selects the compound formula and any other value the linear one.
	 * read_chk overwrites both flags from tchk, and otherwise the defaults 1 and 0 stay.
	 */
	public static int w_dali_komforni = 1;
	public static int w_dali_simple = 0;
	

	/**
	 * Tax number read by CitajPartnera and printed after the partner name in the heading.
	 */
	static String oib = "";

	public static void main(String[] args) {

		// inicijalizacija ulaznih i setiranih velicina
		try {
			// A failure here is only printed, and main carries on with the option reads below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		w_brdana = Integer.parseInt("10");
		w_stopa = Double.parseDouble("3.24");

		// u kojem folderu je pdf fajl u koji se smjesta rezultat
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// A missing ini key comes back as the string N/A. pdfDirectory is concatenated directly
		// with the file name in sNameOfPdf, so it must end with a path separator for that fallback
		// name to sit inside it.
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// args needs at least thirteen entries. Index 2 selects the tlogo row, 3 and 4 select the
		// ttext texts, 7 is the rate code for tstope, and 8 is printed as the invoice number.
		// Index 9 is the partner code and must parse as an integer for the heading. Indexes 10 and
		// 11 are the start and payment dates in a dd.MM.yyyy layout, and 12 is the principal.
		w_poduzece = args[0];
		p_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifkam = args[7];
		w_racun = args[8];
		w_sifpart = args[9];
		w_datumf = args[10];
		w_datumu = args[11];
		w_glavnica = args[12];


		// createTempFile inserts a unique part between the prefix and .pdf, so repeated runs do
		// not overwrite each other's output. If it fails, sNameOfPdf keeps the name built above.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// otvaranje baze podataka
		try {
			// The driver class named in the ini is loaded before DriverManager resolves dbUrl. On
			// failure the error is only printed and con stays null.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// podaci o logu iz inia

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Runs after the connection opens and after the ini logo values are read, so a matching
		// tlogo row wins over the ini.
		citaj_logo(); // nadjacava inicijalizirane vrijednosti podacima iz tablice tlogo

		// logoOfset must hold a number by now, from the ini or from tlogo. This line is outside
		// any try, so a NumberFormatException here ends main before the PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		// pomak adrese prozora u kuverti se cita iz zapisa tchk
		// (poduzece, program Sk08p02_1, natpis POMAK_ADRESA)
		try {
			// The tchk values are read in order. If the first read throws, the second is skipped
			// and w_desni_prozor stays 0. Any exception is swallowed and the earlier values stay.
			pomak_adr = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Sk08p02_1", "POMAK_ADRESA").trim());
			w_desni_prozor = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 13);
		} catch (Exception e) {
		}

		try {
			// start aplikacije R0
			int w_poduzece = Integer.parseInt(args[0]);
			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points. The
			// page-event handler from Fun is attached before document.open.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa obracuna kamata po racunu"));

			document.open();

			// Report0 writes the whole body. The document is closed before Fun.run receives the
			// path, because closing is what completes the PDF file.
			Report0(w_poduzece);

			// close
			document.close();
			// The connection is closed only after Report0, since every report method queries
			// through con.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };

			// poziv Acrobat Reader-a
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the report body in a fixed order: logo, ttext texts, calculation switch and partner
	 * data, heading, period rows, a closing rule, the total and the closing text. Each later step
	 * reads static fields set by the earlier ones. Any exception is printed and stops the rest of
	 * the report. The parameter is the company number parsed in main, and this method passes it to
	 * PageHead on its own page breaks.
	 */
	private static void Report0(int w_poduzece) {

		try {
			PdfContentByte cb = writer.getDirectContent();

			// Defaults of a 100 by 50 point logo at x 400, y 790. The parsing stops at the first
			// bad value, so the values parsed before it keep their new numbers and the rest keep
			// these defaults.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Draws the logo at absolute page coordinates, outside the table flow. scaleToFit
			// keeps its proportions within a by b points.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);


			// Loads the font file with Cp1250 encoding and embeds it (true), so Central European
			// letters in the database texts can be rendered.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font times8b = new Font(wtimes, 8, Font.BOLD);

			Table datatable = null;
			Cell cell1 = null;
			Cell cell3 = null;

			// Must run before PageHead, which prints w_adresa and w_prizag. w_kraj is used at the
			// end of this method.
			w_adresa = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 1);
			w_prizag = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 2);
			w_kraj = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 3);

			// Must run before m114_zatk3, because m114_kombr picks its formula from
			// w_dali_komforni.
			read_chk();			// inicijalizira varijablu w_dali_komforni = 1/0 => da li je komforni obracun ili obicni ...
			
			// Must run before PageHead, which prints the partner name, address, place and tax
			// number.
			CitajPartnera();

			PageHead(Integer.parseInt(w_sifpart));
			datatable = getTable();

			cell1 = new Cell(new Phrase(" ", cour10));
			cell3 = new Cell(new Phrase(" ", cour10));
			DecimalFormat f_iznos = new DecimalFormat("###,##0.00");

			// Prints one row per rate period into the document and returns the rounded interest
			// summed over all periods, or 0 when the dates or the starting rate are missing.
			double w_izn = m114_zatk3(w_datumf, w_datumu, w_glavnica, w_sifkam);

			// An empty full-width row with only a top border draws a rule under the last period
			// row.
			datatable = getTable();
			datatable.setOffset(0);
			cell1 = new Cell(new Phrase("", cour10b));
			cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell1.setBorder(Cell.TOP);
			cell1.setColspan(8);
			cell1.setLeading(20);
			datatable.addCell(cell1);

			// Each block is measured before it is added. If it does not fit the space left on the
			// page, a new page is started with the heading repeated, and the block goes under that
			// heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(w_poduzece);
			}
			document.add(datatable);


			// ukupno za racun

			datatable = getTable();
			// Offset -30 pulls the total row up close to the rule above it. The label spans seven
			// columns, so the amount lands in column 8, under I Z N O S.
			datatable.setOffset(-30);
			cell1 = new Cell(new Phrase("Ukupno za račun", cour10b));
			cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell1.setColspan(7);
			cell1.setLeading(20);
			datatable.addCell(cell1);

			try {
				// Formats with grouping and two decimals using the default locale's separators.
				// For example, 1234.5 prints as 1,234.50 in an English locale.
				cell3 = new Cell(new Phrase(f_iznos.format(w_izn), cour10b));
			} catch (Exception sqle) {
				cell3 = new Cell(new Phrase(" ", cour10b));
			}
			cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell3);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(w_poduzece);
			}
			document.add(datatable);

			// ispis teksta o ukupnoj zatezi na kraju obracuna
			datatable = getTable();
			datatable.setOffset(0);
			// Spans seven columns and two rows. Automatic filling supplies the remaining cells of
			// both rows.
			cell1 = new Cell(new Phrase(w_kraj, times8b));
			cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell1.setColspan(7);
			cell1.setRowspan(2);
			datatable.addCell(cell1);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(w_poduzece);
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fresh 8-column, full-width, borderless table. Every block in the report uses one,
	 * so their columns line up vertically, and callers adjust only the offset and the cell
	 * borders.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable;
		datatable = new Table(8);
		// The negative offset reduces the space before the table so that consecutive blocks sit
		// tightly together. Callers override it where a block needs a different gap.
		datatable.setOffset(-6);
		datatable.setPadding(0f); // treba biti default 0 jer se setira prema

		// potrebi
		datatable.setSpacing(2f);
		// The widths are relative and sum to 117. For example, the sixth and seventh columns each
		// get 17/117 of the width, about 14.5 percent.
		float headerwidths[] = { 12, 12, 12, 12, 12, 17, 17, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Fills a partly filled row with empty cells, so blocks whose colspans add up to less than
		// eight still form complete rows.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ispis Headera
	private static void PageHead(long sifpart) {
		// Writes the page heading: the logo, a spacer positioned by F_logoOfset plus pomak_adr,
		// the partner and company address block, the title and partner line, the pre-header text
		// with today's date, and the two rows of column labels. It runs for the first page and
		// again after every page break. sifpart is printed as the partner code.
		try {

			// Uses the second font path, fontpathb, for every bold text in the heading.
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times12b = new Font(wtimes, 12, Font.BOLD);

			float hdlead = 10f;

			Table tablenaslov = null;
			Cell cell = null;

			// za ispis loga

			PdfContentByte cb = writer.getDirectContent();


			// Same logo defaults and partial-parse behaviour as in Report0.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			tablenaslov = getTable();
			// This single empty row serves only to push the address block down by the combined
			// offset. Larger values move it further from the top.
			tablenaslov.setOffset(F_logoOfset + pomak_adr); 
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);

			// * nazivi

			document.add(tablenaslov);
			// Each address line is a pair of 4-column cells. w_desni_prozor decides which half of
			// the pair holds the text and which holds a blank.
			tablenaslov = getTable();

			// naslovni blok

			if (w_desni_prozor == 1) {
				cell = new Cell(new Phrase(Fun.Convert(" "), times12b));

			} else {
				cell = new Cell(new Phrase(Fun.Convert(nazpart1), times12b));
			}

			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			if (w_desni_prozor == 1) {
				cell = new Cell(new Phrase(Fun.Convert(nazpart1), times12b));
			} else {
				cell = new Cell(new Phrase(Fun.Convert(" "), times12b));
			}

			cell.setColspan(4);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// The second name line is added only when it is non-blank, so a one-line name leaves
			// no empty gap.
			if (nazpart2.trim().compareTo("") != 0) {

				if (w_desni_prozor == 1) {
					cell = new Cell(new Phrase(Fun.Convert(" "), times12b));
				} else {
					cell = new Cell(new Phrase(Fun.Convert(nazpart2), times12b));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(4);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);

				if (w_desni_prozor == 1) {
					cell = new Cell(new Phrase(Fun.Convert(nazpart2), times12b));
				} else {
					cell = new Cell(new Phrase(Fun.Convert(" "), times12b));
				}
				cell.setColspan(4);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);

			}
			if (w_desni_prozor == 1) {
				cell = new Cell(new Phrase(Fun.Convert(" "), times12b));
			} else {
				cell = new Cell(new Phrase(Fun.Convert(ulpart), times12b));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(0f);
			tablenaslov.addCell(cell);
			if (w_desni_prozor == 1) {
				cell = new Cell(new Phrase(Fun.Convert(ulpart), times12b));
			} else {
				cell = new Cell(new Phrase(Fun.Convert(" "), times12b));
			}

			cell.setColspan(4);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(0f);
			tablenaslov.addCell(cell);

			if (w_desni_prozor == 1) {
				cell = new Cell(new Phrase(Fun.Convert(" "), times12b));
			} else {
				cell = new Cell(new Phrase(Fun.Convert(nazmje), times12b));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			if (w_desni_prozor == 1) {
				cell = new Cell(new Phrase(Fun.Convert(nazmje), times12b));
			} else {
				cell = new Cell(new Phrase(Fun.Convert(" "), times12b));
			}

			cell.setColspan(4);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);


			// A blank left half spanning four rows sits beside the company address text on the
			// right. This pair does not depend on w_desni_prozor.
			cell = new Cell(new Phrase(" ", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setRowspan(4); 	// oblikovno
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_adresa, times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setRowspan(4); 	// oblikovno
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// An empty full-width row with leading 20 separates the address block from the title.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(20);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase(w_naslov, times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(hdlead + 2);
			tablenaslov.addCell(cellnaslov);

				// The partner code comes from the sifpart argument. The name and tax number come
				// from CitajPartnera.
				cellnaslov = new Cell(new Phrase(("Partner : " + sifpart + " " + nazpart1.trim() + ",  OIB: " + oib	.trim()), times10b));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(8);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			tablenaslov = getTable();

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// The text spans seven columns and two rows. The eighth column holds today's date in
			// dateFormat, so the date appears as dd/MM/yyyy.
			cell = new Cell(new Phrase(w_prizag, times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setRowspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setRowspan(2);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			//  SREDISNJI BLOK

			Table zagtable1 = getTable();

			// First heading row, drawn with a top rule. Together with the second row it labels the
			// eight columns that m114_zatk3 fills per period: invoice number, start date, end
			// date, principal, days, rate, coefficient and interest.
			zagtable1.setOffset(-2); 		// postavljanje pozicije bloka uvuci

			Cell cellz = null;

			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Z a t e z n e   k a m a t e", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			cell.setRowspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("I Z N O S", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			zagtable1 = getTable();

			// Second heading row, drawn with a bottom rule. The offset of -8 places it directly
			// under the first row.
			zagtable1.setOffset(-8); 		// postavljanje pozicije bloka uvuci

			cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Uplate"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dana", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			;
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("k.koef", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// citanje iz tablice TTEXT
	public static String GetTText(String poduzece, String godina, String oj, String prog, int redni)
			throws BMException {
		// Returns the first tekst from ttext for the given company, year, unit, program and
		// sequence number, or an empty string when no row matches. Any failure is printed and
		// rethrown as BMException.
		String tekst = "";
		try { // SELECT TEKST  FROM TTEXT WHERE  poduzece = :poduzece and godina   = :godina and oj       = :oj and
				// program  = :prog   and redni    = :redn
			String sql = "select         tekst  from ttext  where        poduzece = ?   and godina   = ?"
					+ "   and oj       = ?   and trim(' ' from upper(program)) = ?"
					+ "   and redni    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			// Both sides of the program comparison are trimmed and uppercased, so Kamate matches
			// regardless of case and padding.
			stmt_read.setString(4, prog.toUpperCase().trim());
			stmt_read.setInt(5, redni);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tekst = Fun.myGetString(rs, "tekst");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return tekst;
	}

	/**
	 * Loads the partner row for w_poduzece and w_sifpart, joined to tmjesto through sifmje, into
	 * the static partner fields. Only the first matching row is used. When none matches, or on any
	 * error, the fields keep their earlier values, which are empty strings on the first call.
	 */
	private static void CitajPartnera() {
		try { 
			String strsql = "";
			strsql = "select        t2.nazpart1,       t2.nazpart2,       t2.ulpart  ,       t2.oib     ,       t2.sifmje,        t4.nazmje    from  tpartner t2 , tmjesto t4  where        t2.poduzece = ?"
					+ "   and t2.sifpart  = ?"
					+ "   and t2.sifmje   = t4.sifmje "
					+ "   ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifpart);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				nazpart1 = Fun.myGetString(rs, "nazpart1".trim());
				nazpart2 = Fun.myGetString(rs, "nazpart2".trim());
				ulpart = Fun.myGetString(rs, "ulpart".trim());
				// The place code and name are joined by a space. For example, sifmje 100 and
				// nazmje X give "100 X".
				nazmje = Fun.myGetInt(rs, "sifmje") + " " + Fun.myGetString(rs, "nazmje".trim());
				oib = Fun.myGetString(rs, "oib");
				w_txtpart = nazpart1 + "\n";
				if (nazpart2.trim().compareTo("") != 0) {
					w_txtpart = w_txtpart + nazpart2 + "\n";
				}
				w_txtpart = w_txtpart + ulpart + "\n" + nazmje + "\n";
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Builds the list of rate periods between the invoice date and the payment date, prints one
	 * table row per period, and returns the summed interest. It returns 0 when the dates are
	 * malformed or no rate is in effect on the invoice date. On an SQL failure after the first rows were
	 * added, it still calculates with the rows collected so far.
	 */
	private static double m114_zatk3(String w_datumf, String w_datumu, String w_glavnica, String w_sifkam) {
		String ddd;
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;
		String novi_datum1;

			// Reset on every call so that periods from an earlier call never mix in.
			results = new Vector();

		try {		
			try {
				// Dates are cut by position: characters 0 to 1 are the day, 3 to 4 the month, and
				// 6 onward the year. The separator characters are skipped, so dd.MM.yyyy and
				// dd/MM/yyyy both become yyyy-MM-dd for the SQL parameters.
				ddd = w_datumf.trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return 0;
			}
			;
			try {
				String ddd1 = w_datumu.trim();
				String dday1 = ddd1.substring(0, 2);
				String dmonth1 = ddd1.substring(3, 5);
				String dyear1 = ddd1.substring(6);
				novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return 0;
			}
			;

			// DATUM FAKTURE I STOPA IZNAD DATUM FAKTURE
			int i = 0;
			String sql = "";

			// i is always 0 here, so this block always runs. It finds the latest rate that took
			// effect on or before the invoice date, and that rate applies from the invoice
			// date. If no such rate exists, the whole calculation returns 0 and prints no rows.
			if (i == 0) {
				sql = " select "
						+ "     datkam  ,  stopa   ,  tipkam  ,  godstop  "
						+ " from tstope   where poduzece = ?"
						+ "   and sifkam   = ?"
						+ "   and datkam   "
						+ "<="
						+ " ?"
						+ " order by datkam "
						+ " desc ";

				// The parameters are the company, the trimmed rate code and the start date.
				// Descending order puts the latest rate on or before that date first, and only
				// that row is read.
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_sifkam.trim());
				stmt_read.setString(3, novi_datum);
				ResultSet rs = stmt_read.executeQuery();
				if (!rs.next()) {
					rs.close();
					stmt_read.close();
					return 0f;
				}
				red = new Vector();
				// The first period starts on the start date itself and uses the rate found above,
				// even when that rate took effect earlier.
				red.add(dday + "-" + dmonth + "-" + dyear);
				red.add(rs.getString("godstop"));
				rs.close();
				stmt_read.close();
				results.add(red);
				i++;
			}

			// Picks rate changes strictly after the start date and strictly before the payment
			// date, in ascending order. A change on the start date is already covered by the query
			// above, and a change on the payment date starts no period.
			sql = " select "
					+ "     datkam  ,  stopa   ,  tipkam  ,  godstop  "
					+ " from tstope   where poduzece = ?"
					+ "   and sifkam   = ?"
					+ "   and datkam   "
					+ "> "
					+ "?"
					+ "   and datkam   "
					+ "< "
					+ "?"
					+ " order by datkam ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifkam.trim());
			stmt_read.setString(3, novi_datum);
			stmt_read.setString(4, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				red = new Vector();
				if (i == 0) {
					red.add(dday + "-" + dmonth + "-" + dyear);
					red.add(rs.getString("godstop"));
					i++;
					results.add(red);
					red = new Vector();
					try {
						ddd = rs.getString("datkam");
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);
						novi_datum = dday + "-" + dmonth + "-" + dyear;
						red.add(novi_datum);
					} catch (Exception sqlf) {
						red.add("  /  /    ");
					}
					;
					red.add(rs.getString("godstop"));
				} else {
					try {
						// datkam is read as text in yyyy-MM-dd form and rearranged into
						// dd-MM-yyyy, the form the period loop parses. An unreadable value is
						// replaced by a placeholder date instead.
						ddd = rs.getString("datkam");
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);
						novi_datum = dday + "-" + dmonth + "-" + dyear;
						red.add(novi_datum);
					} catch (Exception sqlf) {
						red.add("  /  /    ");
					}
					;
					red.add(rs.getString("godstop"));
				}
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			// DATUM UPLATE
			try {
				// The payment date closes the last period. Its rate of "0" is never applied,
				// because the loop below takes the rate only from the starting row of each pair.
				ddd = w_datumu.trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return 0;
			}
			;
			red = new Vector();
			red.add(dday + "-" + dmonth + "-" + dyear);
			red.add("0");
			results.add(red);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ucitani vektor, sada ide izracun i ispis
		int j = 0;
		
		String w_dat1 = "";
		String w_dat2 = "";

		double w_stopa = 0;
		int w_gg = 0;
		int w_mm = 0;
		double w_komforni = 0;
		double w_kamata = 0; // za ispis obracuna
		double w_iznos = 0; // ukupno za obracun

		SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

	

		// With n rows the loop makes n-1 periods. For example, a start row, one rate change and a
		// payment row give two periods, each using the rate of its starting row.
		Vector a = (Vector) results.elementAt(0);
		Vector b = (Vector) results.elementAt(0);

		for (j = 0; j < results.size() - 1; j++) {
			a = (Vector) results.elementAt(j);
			w_dat1 = (String) a.elementAt(0);
			w_stopa = Double.parseDouble((String) a.elementAt(1));
			b = (Vector) results.elementAt(j + 1);
			w_dat2 = (String) b.elementAt(0);
			// UTVRDJIVANJE BROJA DANA RAZDOBLJA GG i MM
			w_gg = m114_prest(w_dat1); // utvrdjen broj dana u odabranoj godini
			try {
				ddd = w_dat1;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;

				ddd = w_dat2;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum1 = dyear + "-" + dmonth + "-" + dday;
				// Utvrdjivanje datumske razlike
				DateDiff raz = null;
				// DateDiff supplies the day count between the two dates of the period. When either
				// date fails to parse, only a message is printed and w_mm keeps the previous
				// period's value, which is 0 for the first period.
				raz = new DateDiff(datpom.parse(novi_datum), datpom.parse(novi_datum1));
				w_mm = (int) raz.getDaysBetween();
			} catch (Exception sqlf) {
				System.out.println("Error DateDiff---");
			}
			;

			// OBRACUN KAMATE
			w_komforni = m114_kombr(w_gg, w_mm, w_stopa);  // komforni ili obicni koeficijent, prema w_dali_komforni
			w_kkof = w_komforni;	// koeficijent za ispis retka
			double d_glavnica = MyDouble.parseDouble(w_glavnica);
			BigDecimal a1 = new BigDecimal(0);
			BigDecimal b1 = new BigDecimal(0);

			// Interest equals principal times coefficient over 100, rounded half-up to cents. For
			// example, a principal of 1000 with a coefficient of 1.9244875 gives 19.244875, which
			// rounds to 19.24.
			w_kamata = ((d_glavnica * w_komforni) / 100);
			a1 = new BigDecimal(w_kamata);
			b1 = a1.setScale(2, BigDecimal.ROUND_HALF_UP);
			w_kamata = b1.doubleValue();
			// The total adds the already rounded period amounts, so it equals the sum of the
			// printed rows.
			w_iznos = w_iznos + w_kamata;
			
			// ispis retka obracuna
			try {
				// Each period becomes its own one-row table with eight cells, matching the heading
				// columns.
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 11, Font.BOLD);

				Table datatable = null;
				Cell cell1 = null;
				Cell cell2 = null;
				Cell cell3 = null;

				datatable = getTable();

				cell1 = new Cell(new Phrase(" ", cour10));
				cell2 = new Cell(new Phrase(" ", cour10));
				cell3 = new Cell(new Phrase(" ", cour10));
				DecimalFormat f_dan = new DecimalFormat("###0");
				DecimalFormat f_kkof = new DecimalFormat("#,##0.0000");
				DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
				DecimalFormat f_stopa = new DecimalFormat("#,##0.00");
				
				try {
					cell1 = new Cell(new Phrase(w_racun, cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell1);
				try {
					cell2 = new Cell(new Phrase(w_dat1, cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell2);
				try {
					cell2 = new Cell(new Phrase(w_dat2, cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell2);
				try {
					cell3 = new Cell(new Phrase(f_iznos.format(MyDouble.parseDouble(w_glavnica)), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);
				try {
					cell3 = new Cell(new Phrase(f_dan.format(w_mm), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);
				try {
					cell3 = new Cell(new Phrase(f_stopa.format(w_stopa), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);
				try {
					cell3 = new Cell(new Phrase(f_kkof.format(w_kkof), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);
				try {
					cell3 = new Cell(new Phrase(f_iznos.format(w_kamata), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);

				// A row that does not fit starts a new page, and the heading is repeated there
				// with the partner code parsed from w_sifpart.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(Integer.parseInt(w_sifpart));
				}
				document.add(datatable);

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		} 

		// ukupno obracunata kamata
		return w_iznos;
	}

	// prestupna godina
	private static int m114_prest(String w_dat1) {
		// Returns the number of days in the year of a dd?MM?yyyy date, read by position: 366 in a
		// leap year and 365 otherwise. For a malformed date it returns 0, which m114_kombr uses as
		// a divisor, so callers must pass a well-formed date.
		try {
			String ddd = w_dat1; // ovdje je pametnije stavit kao argument samo godinu
			String dday = ddd.substring(0, 2); // a ne cijeli datum u stringu
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Month index 1 is February for Calendar. Its actual maximum is 29 only in a leap
			// year, which gives 366.
			calendar.set(Integer.parseInt(dyear), 1, 1);
			int complex = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			;
			int w_godday = 365; // prestupna da li je 29.02.
			if (complex == 29)
				w_godday = 366;
			return w_godday;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

/*
 * citanje zapisa o false/true  
 * w_dali_komforni = da li se obracun provodi po komfornom principu
 * w_dali_simple   = da li se obracun provodi po simplebr principu
 * -- logicno je da moze biti samo jedna od ovih false/true vrijednosti ..
*/ 
	private static boolean read_chk() {
		// Reads the tchk rows for the company under program Sk08p01_1, sorted by the first three
		// columns. Column 5 of the first row sets w_dali_komforni and column 5 of the second row
		// sets w_dali_simple. When a row is missing or a value does not parse, the earlier value
		// stays. It always returns true.
		try {
			String sql = ("select * from tchk where  ") + " poduzece     = ? and program  = 'Sk08p01_1' "
					+ " order by 1,2,3 ";
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_komforni = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_simple = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// citanje logo podataka i offset-a od gornje granice papira iz tabele tlogo
	private static boolean citaj_logo() {
		// Replaces the logo settings and pomak_adr with the first tlogo row for the company and
		// for w_skladiste as the unit. With no row the ini values stay. A failure partway through
		// leaves the fields already assigned with their new values. It always returns true.
		try { 																
			String	sql = "select *    from tlogo  where poduzece = ? and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The stored file name is resolved under the resources directory, relative to the
				// working directory.
				logoFile = "resources/" + rs.getString("filelong").trim();
				logoX = rs.getString("logoxl").trim();
				logoY = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();
				logoOfset = rs.getString("logoofsetl").trim();
				// main later replaces this value with the tchk value whenever that read succeeds.
				pomak_adr = Fun.myGetInt(rs, "pomak_adr");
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
	 * Returns the period coefficient in percent. The compound form is 100 times ((1 + stopa/100)
	 * raised to mm/gg, minus 1); the linear form is mm/gg times stopa. For example, with stopa 10,
	 * mm 73 and gg 365, the linear form gives 2.0 and the compound form gives 100 × (1.1^0.2 − 1),
	 * about 1.9245.
	 */
	private static double m114_kombr(double w_gg, double w_mm, double w_stopa) {
		
		double w_kkof;

		try {
			// The int day counts arrive widened to double, so mm/gg is a fraction: 73/365 gives
			// 0.2, not the 0 that integer division would give.
			if (w_dali_komforni == 1)
				w_kkof = 100 * (Math.pow((1 + w_stopa / 100), w_mm / w_gg) - 1);
			else
				w_kkof = w_mm / w_gg * w_stopa;
			return w_kkof;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

}
