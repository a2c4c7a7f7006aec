/*
 * Builds a PDF recapitulation of production against sales. One query sums, per article, the
 * receipts of the own-production goods group and the issues of the wholesale goods group over a
 * date and warehouse range. The rows are printed in two titled sections, each closed by a value
 * total. main reads the run parameters and the IniXml options, opens the connection and a
 * temporary PDF, then calls Report0, which calls PageHead for every page and ukupno at each
 * section end. All of them write into the shared static document and writer. When the PDF is done,
 * Fun.run receives its path, and Report0 can also copy the rows into a semicolon-separated file.
 */
package hr.obradex.mpvp.vp50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Rekapitulacija proizvodnje-prodaje: za razdoblje i raspon skladista zbroj ulaza (primke VP)
 * artikala robne grupe vlastite proizvodnje i zbroj izlaza (izdatnice VP) artikala robne grupe
 * veleprodaje, po artiklu; grupa 0 znaci sve grupe.
 * args[0..5] poduzece, nivo, skladiste, trgovina, godina, status; args[6], args[7] datum od-do
 * (dd?MM?yyyy); args[8], args[9] skladiste od-do; args[10] grupa vlastite proizvodnje;
 * args[11] grupa veleprodaje; args[12] ime CSV datoteke (prazno = bez exporta).
 */
public class Vp50p01_10 {

	/**
	 * Shared by every method and set once in main before Report0 runs, so Report0, PageHead and
	 * ukupno may only be called after document.open().
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main; getTableNaslov uses it as the vertical offset of every title
	 * table.
	 */
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix of the PDF name; createTempFile adds a unique part between it and ".pdf".
	 */
	public String naziv_liste = "Rek_proizvodnje_prodaje_";

	/**
	 * Filled from args[0] to args[5] in main; w_poduzece and w_godina are parsed to integers and
	 * bound into both branches of the query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Platform line separator that ends every line of the CSV file.
	 */
	String CRLF = System.getProperty("line.separator");

	public void main(String args[]) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];

		try {
			// Must run before the opcije lookups below; an exception here is only printed, and the
			// run goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");

		try {
			// The driver class is loaded by name before DriverManager opens the connection; on
			// failure the exception is printed and con keeps its initial value.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Only a default; it is replaced by the canonical path of a new unique file in
		// pdfDirectory, so two runs never write into the same PDF.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Rekapitulacija proizvodnje-prodaje");
			document.open();
			// Report0 must run between open and close, because close writes out the PDF that
			// Fun.run then receives.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run gets the finished PDF path as its only argument.
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// After the connection is closed, any failure of the PDF run is rethrown unchecked, so
			// the caller sees it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Datum iz teksta dd?MM?yyyy (dan 0-2, mjesec 3-5, godina od 6).
	 */
	static java.sql.Date datum(String ddd) {
		// Rearranges by character position: positions 0-1 give the day, 3-4 the month and 6 onward
		// the year, into yyyy-MM-dd for Date.valueOf. The separator characters are never read, and
		// a shorter or non-numeric string throws.
		ddd = ddd.trim();
		return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
	}

	/**
	 * Reads args[6] to args[12]; any exception is printed and rethrown unchecked, and main's catch
	 * then closes the connection.
	 */
	private void Report0(String args[]) {
		try {
			// A group of 0 makes the query's "(? = 0 or sifrogr = ?)" test true for every article,
			// so that branch ignores the group.
			int w_grupa_got = Integer.parseInt(args[10].trim());
			int w_grupa_vp  = Integer.parseInt(args[11].trim());
			String w_outFile = args[12].trim();

			// Cp1250 encoding with embedding, so Croatian letters print from the font found at
			// fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// P = ulaz (primke) artikala vlastite proizvodnje, V = izlaz (izdatnice) veleprodaje;
			// robna grupa 0 znaci sve grupe
			String sql =
				"select 'P' as vrsta , t1.sifart , t2.nazart , t2.jmjere , "
			  + "       sum(t1.kolicina) as kolicina , sum(t1.kolicina * t1.vpcije) as vrijednost "
			  + "  from tprista_vp t1 , tartikli t2 "
			  + " where t1.poduzece = ? "
			  + "   and t1.godpri   = ? "
			  + "   and t1.sifskla between ? and ? "
			  + "   and t1.datpri  between ? and ? "
			  + "   and t2.poduzece = t1.poduzece "
			  + "   and t2.sifart   = t1.sifart "
			  + "   and (? = 0 or t2.sifrogr = ?) "
			  + " group by t1.sifart , t2.nazart , t2.jmjere "
			  + " union all "
			  + "select 'V' as vrsta , t1.sifart , t2.nazart , t2.jmjere , "
			  + "       sum(t1.kolizl) as kolicina , sum(t1.kolizl * t1.vpcije) as vrijednost "
			  + "  from tizdsta_vp t1 , tartikli t2 "
			  + " where t1.poduzece = ? "
			  + "   and t1.godizd   = ? "
			  + "   and t1.sifskla between ? and ? "
			  + "   and t1.datizl  between ? and ? "
			  + "   and t2.poduzece = t1.poduzece "
			  + "   and t2.sifart   = t1.sifart "
			  + "   and (? = 0 or t2.sifrogr = ?) "
			  + " group by t1.sifart , t2.nazart , t2.jmjere "
			  + " order by 1 , 2 ";

			// Both union branches take the same eight placeholders in the same order, so the loop
			// binds them twice. Pass k=0 fills positions 1-8 for the receipts branch with
			// w_grupa_got, and pass k=1 fills 9-16 for the issues branch with w_grupa_vp.
			PreparedStatement stmt = con.prepareStatement(sql);
			int n = 1;
			for (int k = 0; k < 2; k++) {
				int grupa = (k == 0) ? w_grupa_got : w_grupa_vp;
				stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(n++, Integer.parseInt(w_godina.trim()));
				stmt.setInt(n++, Integer.parseInt(args[8].trim()));
				stmt.setInt(n++, Integer.parseInt(args[9].trim()));
				stmt.setDate(n++, datum(args[6]));
				stmt.setDate(n++, datum(args[7]));
				// Both placeholders of the group test get the same value: grupa 0 gives "0 = 0",
				// true for all rows, while grupa 12 gives "12 = 0 or sifrogr = 12", keeping only
				// group 12.
				stmt.setInt(n++, grupa);
				stmt.setInt(n++, grupa);
			}
			// "order by 1, 2" sorts by vrsta, then article, so every 'P' row arrives before any
			// 'V' row; the section break below depends on that.
			ResultSet rs = stmt.executeQuery();

			// Without a file name out stays null and every CSV write below is skipped.
			BufferedWriter out = null;
			if (w_outFile.compareTo("") != 0) {
				out = new BufferedWriter(new FileWriter(w_outFile));
				out.write("Vrsta;Artikal;Naziv artikla;JM;Količina;Vrijednost" + CRLF);
			}

			// The page head is written once before the first row and again after every page break
			// below.
			PageHead(args);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The empty string means no section is open yet, so the first row opens a heading
			// without printing a total.
			String w_vrsta_old = "";
			double t_vrijednost = 0;
			while (rs.next()) {
				String w_vrsta = Fun.myGetString(rs, "vrsta").trim();
				// A change of vrsta closes the previous section and opens a new one. For rows P,
				// P, V: the first P opens the production section, V prints the P total and opens
				// the wholesale section, and the end of the loop prints the V total.
				if (w_vrsta.compareTo(w_vrsta_old) != 0) {
					if (w_vrsta_old.compareTo("") != 0) {
						ukupno(t_vrijednost, cour10b, args);
					}
					t_vrijednost = 0;
					w_vrsta_old = w_vrsta;
					Table naslov = getTableZaglavlje1();
					Cell cell = new Cell(new Phrase(w_vrsta.compareTo("P") == 0
							? "VLASTITA PROIZVODNJA (grupa " + w_grupa_got + ")"
							: "VELEPRODAJA (grupa " + w_grupa_vp + ")", cour10b));
					cell.setColspan(5);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					naslov.addCell(cell);
					// If the section heading does not fit on the page, a new page with a repeated
					// page head comes first.
					if (!writer.fitsPage(naslov)) {
						document.newPage();
						PageHead(args);
					}
					document.add(naslov);
				}
				// Each row is already summed per article by the query; only value is accumulated
				// into the section total, and quantities are never totalled.
				double w_kolicina = Fun.myGetDouble(rs, "kolicina");
				double w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
				t_vrijednost += w_vrijednost;

				Table datatable = getTable();
				// Each row is its own one-row table; the offset of -10 reduces the space above it
				// so the rows stack closely.
				datatable.setOffset(-10);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifart"), cour10, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetString(rs, "nazart").trim(), cour10, Element.ALIGN_LEFT);
				addCell(datatable, Fun.myGetString(rs, "jmjere").trim(), cour10, Element.ALIGN_LEFT);
				addCell(datatable, fiznos.format(w_kolicina), cour10, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_vrijednost), cour10, Element.ALIGN_RIGHT);
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);

				if (out != null) {
					// CSV rows use the same DecimalFormat output as the PDF, with grouping and
					// decimal separators. Unlike the header, each row ends with a trailing ';'.
					out.write(w_vrsta + ";" + Fun.myGetInt(rs, "sifart") + ";" + Fun.myGetString(rs, "nazart").trim() + ";"
							+ Fun.myGetString(rs, "jmjere").trim() + ";" + fiznos.format(w_kolicina) + ";"
							+ fiznos.format(w_vrijednost) + ";" + CRLF);
				}
			}
			// Closes the last open section; with no rows no section was opened, so the PDF holds
			// only the page head.
			if (w_vrsta_old.compareTo("") != 0) {
				ukupno(t_vrijednost, cour10b, args);
			}
			rs.close();
			stmt.close();
			if (out != null) {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Prints one ruled row with "Ukupno" spanning the first four columns and the amount in the
	 * fifth, starting a new page with its head first if the row does not fit.
	 */
	private void ukupno(double iznos, Font font, String[] args) throws Exception {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table zagtable1 = getTableZaglavlje1();
		Cell cell = new Cell(new Phrase("Ukupno", font));
		cell.setColspan(4);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cell);
		addCell(zagtable1, fiznos.format(iznos), font, Element.ALIGN_RIGHT);
		if (!writer.fitsPage(zagtable1)) {
			document.newPage();
			PageHead(args);
		}
		document.add(zagtable1);
	}

	/**
	 * Adds one cell with its own alignment; borders come from the table's default cell border.
	 */
	private void addCell(Table table, String text, Font font, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(text, font));
		cell.setHorizontalAlignment(align);
		table.addCell(cell);
	}

	/**
	 * Five borderless columns in relative widths 12:50:8:14:16 over the full width.
	 * getTableZaglavlje1 uses the same widths, so headings, rows and totals line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		float[] headerwidths = { 12, 50, 8, 14, 16 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width borderless column, pushed down by the configured F_logoOfset; each title line
	 * of PageHead uses one.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		float[] headerwidths = { 100 };
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same columns as getTable, but with thin top and bottom rules on the table and on every cell.
	 * It serves the column heading, the section titles and the totals.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		float[] headerwidths = { 12, 50, 8, 14, 16 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		return datatable;
	}

	/**
	 * Writes the title, a line with the period and warehouse range, and the ruled column heading.
	 * Errors are only printed, so a failing head never stops the report.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija proizvodnje-prodaje", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Shows args[6] to args[9] as typed, trimmed but not parsed.
			cellnaslov = new Cell(new Phrase("Od " + args[6].trim() + " do " + args[7].trim()
					+ "    Od skladišta " + args[8].trim() + " do " + args[9].trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			addCell(zagtable1, "Artikal", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Naziv artikla", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "JM", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Količina", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Vrijednost", cour10b, Element.ALIGN_RIGHT);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
