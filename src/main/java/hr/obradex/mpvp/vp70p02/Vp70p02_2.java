/*
 * Builds a PDF report of wholesale items, one line per item, with quantity, value, margin and
 * margin percent summed over ranges of dates, warehouses, item codes, tax codes and product
 * groups, and can also write the same rows to a semicolon-separated text file. main reads
 * positional arguments and the IniXml settings, creates a uniquely named PDF in the configured
 * directory, registers the footer events, calls Report0, then closes the document and connection
 * and passes the PDF path to Fun.run. Report0 opens the JDBC connection, runs one grouped query
 * and adds one six-column table per result row, plus a totals table. It calls PageHead on the
 * first page and again after every page break. The static document and writer are shared by all
 * methods, so Report0 and PageHead work only after main has opened the document.
 */
package hr.obradex.mpvp.vp70p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp70p02_2
{

	/**
	 * Shared PDF document, created and opened in main; Report0 and PageHead add their tables to
	 * it.
	 */
	static Document document = null;

	/**
	 * Used by Report0's fitsPage check to decide when a row needs a new page.
	 */
	static PdfWriter writer;

	// Parametri aplikacije iz konfiguracije
	public String databaseDirectory = "";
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the default table offset.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_cjenika = "Top_artikli_VP02_";

	// Parametri programa
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public int w_trgod = 0;
	public int w_trgdo = 0;

	/**
	 * 1-based rank of the first result row to print; rows before it are skipped in Report0.
	 */
	public int w_brojst = 0;
	/**
	 * Loop counter value at which printing stops; 0 means no limit.
	 */
	public int w_brojstdo = 0;

	public String w_uvjet = "";

	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0;

	String CRLF = System.getProperty("line.separator");

	/**
	 * Set in main when args[27] is non-blank; turns on all CSV writing in Report0.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;

	/**
	 * Default ordering, kept only when sort is none of 0, 1, 2 or 5, because Report0 overwrites it
	 * for those values.
	 */
	String w_order = " order by vrijednost desc";
	String w_order_opis = " sort po vrijednosti ";
	int sort = 0;

	/**
	 * Pokretanje izvjestaja
	 */

	public void main(String[] args)
	{
		// Arguments are positional, and args[27] is read below, so the array needs at least 28
		// elements or this method throws ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];

		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);

		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);

		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);

		w_uvjet = args[19];
		w_outFile = (args[27]).trim();
		Fun.MyDebug("exportiram-"+w_outFile);
		// The value was trimmed above, so whitespace alone does not turn on the CSV export.
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		try
		{
			// A failure here is only printed, and execution goes on to read the settings with
			// their "N/A" defaults.
			IniXml.IniXml();
		}

		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// This name is kept only if createTempFile below fails; otherwise it is replaced by the
		// temp file's canonical path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try
		{

			// createTempFile puts a unique part between the prefix and ".pdf", so repeated runs in
			// the same pdfDirectory do not overwrite each other's reports.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		}

		catch (Exception sqle)
		{

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// No try surrounds this parse, so a non-numeric logoOfset throws NumberFormatException and
		// main stops before any document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{

			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The events must be registered before document.open(), because onOpenDocument creates
			// the template that onEndPage draws on every page.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Top lista najprodavanijih artikala VP"));
			document.open();

			// Report0 catches its own exceptions, so document.close() is reached even when the
			// report fails part-way.
			Report0(args);

			document.close();

			try
			{
				// con is opened in Report0; if that failed, con is null, and the resulting
				// exception is caught and printed here.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] =
					{ sNameOfPdf };

			// Fun.run receives the final PDF path as its only array element.
			Fun.run(ppp);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Glavni ispis
	 *
	 * @param args
	 *            Argumenti
	 */
	private void Report0(String[] args)
	{
		try
		{
			boolean boProlaz = true;
			PreparedStatement stmt;

			ResultSet rs;
			String sql;

			String ddd;
			String dday;
			String dmonth;
			String dyear;

			// Reads the same argument positions as main, so these fields end up with the same
			// values.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);

			String dday_1;
			String dmonth_1;

			String dyear_1;

			// Dates arrive as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and the rest
			// the year; the separator characters are ignored. They are reassembled as yyyy-mm-dd
			// for Date.valueOf, which throws IllegalArgumentException for any other shape.
			ddd = (args[13].trim());
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd = (args[14].trim());
			dday_1 = ddd.substring(0, 2);
			dmonth_1 = ddd.substring(3, 5);
			dyear_1 = ddd.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);

			w_uvjet = args[19];

			try
			{
				// A missing or non-numeric sort argument leaves sort at its field value 0, so
				// ordering falls back to item code.
				sort = Integer.parseInt(args[20].trim());
			}

			catch (Exception e)
			{
			}

			// Sort codes: 0 is item code ascending, 1 is quantity descending, 2 is value
			// descending and 5 is item name ascending; the label is stored with the order clause.
			if (sort == 0)
			{
				w_order = " order by sifart asc";
				w_order_opis = " Sort po šifri artikla";
			}
			if (sort == 1)
			{
				w_order = " order by kolicina desc";
				w_order_opis = " Sort po količini";
			}
			if (sort == 2)
			{
				w_order = " order by vrijednost desc";
				w_order_opis = " Sort po vrijednosti";
			}

			if (sort == 5)
			{
				w_order = " order by nazart asc";
				w_order_opis = " Sort po nazivu artikla";
			}

			try
			{
				String databaseDriverName = dbDriver;

				String databaseUsername = dbUser;
				String databasePassword = dbPassword;

				// Loading the driver class by name lets it register with DriverManager before
				// getConnection is called.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager
						.getConnection(dbUrl, databaseUsername, databasePassword);

			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The Cp1250 encoding with embedding turned on lets the Croatian letters in names and
			// labels render from the configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);


			Font c1 = new Font(wtimes, 8, Font.NORMAL);
			Font c2 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

			// A non-blank condition must be a comma-separated list of single-quoted strings with
			// no quote or backslash inside, or bare word/number tokens, optionally negative; for
			// example 'KOM', 'KG' or 1,-2 passes, but 1;x throws. The exception ends Report0
			// through its outer catch before any page content is added. An accepted list becomes
			// an IN filter on t2.ambalaza.
			if (w_uvjet.trim().compareTo("") != 0)
			{
				if (!w_uvjet.matches("\\s*('[^'\\\\]*'|-?[\\w.]+)(\\s*,\\s*('[^'\\\\]*'|-?[\\w.]+))*\\s*"))
					throw new IllegalArgumentException("Neispravan uvjet ambalaze");
				w_uvjet = " and  t2.ambalaza in( " + w_uvjet + " ) ";
			}

			// Groups issue lines per item and name: kolicina sums kolizl, vrijednost sums
			// kolizl*vpcije minus vrabat, and vri_mar sums vpmarz minus vrabat. The join to
			// tcijene on store and item means only lines that have a matching price row are
			// counted. Company and numeric ranges are inlined; the company is parsed as a long, so
			// a non-numeric value throws NumberFormatException.
			sql = "select  "
					+ "t1.sifart ,   "
					+ "sum(coalesce(t1.kolizl,0) ) as kolicina,  "
					+ "sum(coalesce( (t1.kolizl*t1.vpcije) - t1.vrabat ,0) ) as vrijednost,  "
					+ "sum(( t1.vporez1 ) ) as porez,  "
					+ "sum(t1.kolizl * t1.pet ) as pet,  "
					+ "sum(t1.vpmarz-t1.vrabat ) as vri_mar,  "
					+ "t2.nazart  "
					+ "from tizdsta_vp t1, tartikli t2 , tcijene t3 where t1.poduzece = "
					+ Long.parseLong(w_poduzece.trim()) + " and  t1.poduzece = t2.poduzece " + " and  t1.sifart = t2.sifart " + " and  t1.sifskla  between "
					+ w_trgod + " and " + w_trgdo + " and  t1.sifart  between  ? and ?"

					+ " and  t2.sifpor  between " + w_porezod + " and " + w_porezdo + " and  t2.sifrogr between "
					+ w_rogrod + " and " + w_rogrdo + w_uvjet + " and  t1.datizl  between '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
					+ " and  t3.poduzece  = " + Long.parseLong(w_poduzece.trim()) + " and  t3.siftrg  = t1.sifskla" +

					" and  t3.sifart    = t1.sifart  " +

					" group by t1.sifart,t2.nazart " + w_order;

			Fun.MyDebug(sql);
			stmt = con.prepareStatement(sql);
			// The item range is bound as strings, so both bounds are compared in the database's
			// string or column type, not as Java numbers.
			stmt.setString(1, w_pluod);
			stmt.setString(2, w_pludo);
			rs = stmt.executeQuery();

	        // Prints the header for the first page; later headers come from the page-break branch
	        // in the row loop.
	        PageHead(args);

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
			DecimalFormat f_csv = new DecimalFormat("########0.000");

			// Gap above the first data row; it is set to 0 after the first row so later rows stack
			// directly.
			float w_ofset = 05;

			double w_suma = 0d;
			double w_suma_m = 0d;
			double w_suma_por = 0d;
			double w_suma_pet = 0d;

			int i = 0;

			// preskoci retke prije pocetnog rednog broja
			for (i = 0; i < w_brojst - 1; i++)
			{
				// The return value is ignored. With w_brojst = 11 this advances 10 rows and leaves
				// i at 10; the loop below then stops when i reaches w_brojstdo, so w_brojstdo = 20
				// prints ranks 11 to 20. w_brojst of 0 or 1 skips nothing.
				rs.next();
			}

			// Opened only after the skip, and FileOutputStream replaces any existing file with
			// that name.
			if (boutfile)
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));

			String rec = "";

			// ---------------------------zaglavlje csv file-a------------------
			if (boutfile)
			{
				rec = "Od skladišta " + w_trgod + " do skladišta " + w_trgdo + CRLF;
				// getBytes uses the platform default charset, so the encoding of Š, č and similar
				// letters in the file depends on where the program runs.
				outstream.write(rec.getBytes());
				rec = "1. Šifra artikla ;2. Naziv;3. Količina;4. Iznos ( - pdv ) ;4. Marža(- rabat );5. Marža\n %;" + CRLF;
				outstream.write(rec.getBytes());

			}

			// brojac se nastavlja od preskocenih redaka
			for (; rs.next() && !(w_brojstdo != 0 && w_brojstdo == i); i++)
			{

				// Each row is its own table, so fitsPage can test one row at a time and break the
				// page between rows.
				Table datatable = getTable();

				datatable.setOffset(w_ofset);

				Cell cell = null;

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vri_mar")), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				double posto = 0d;
				try
				{
					// Example: vri_mar 25 and vrijednost 200 give 12.5. With vrijednost 0 the
					// double division returns Infinity or NaN rather than throwing, so the catch
					// only handles exceptions from the Fun calls.
					posto = (Fun.myGetDouble(rs, "vri_mar") / Fun.myGetDouble(rs, "vrijednost")) * 100;
					posto = Fun.round(posto, 2);
				}
				catch (Exception ep)
				{
					posto = 0;
				}

				cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// ------------------------Zapis u for CSV----------------------------------------
				if (boutfile)
				{
					// CSV values use f_csv, which has no grouping separator and three decimals, so
					// the numbers do not clash with the ';' field separator.
					rec = Fun.myGetString(rs, "sifart") + ";"
							+ Fun.Convert(Fun.myGetString(rs, "nazart")).trim()
							+ ";" + f_csv.format(Fun.myGetDouble(rs, "kolicina"))
							+ ";" + f_csv.format(Fun.myGetDouble(rs, "vrijednost"))
							+ ";" + f_csv.format(Fun.myGetDouble(rs, "vri_mar"))
							+ ";" + f_csv.format(posto) + ";" + CRLF;
					outstream.write(rec.getBytes());
				}

				// ------------------------Zapis u for CSV
				// kraj-----------------------------

				w_suma += Fun.myGetDouble(rs, "vrijednost");
				// Only printed rows are summed, so the totals cover just the selected rank window.
				w_suma_m += Fun.myGetDouble(rs, "vri_mar");
				w_suma_por += Fun.myGetDouble(rs, "porez");
				w_suma_pet += Fun.myGetDouble(rs, "pet");

				// When the row does not fit the remaining space, a new page is started and the
				// heading repeated. The row then gets offset 5 so it sits below the header the
				// same way the first row does.
				if (!writer.fitsPage(datatable))
				{
					document.newPage();
					PageHead(args);

					datatable.setOffset(5);
				}

				document.add(datatable);

				w_ofset = 0f;
			}

			// w_ofset is still 5 if no row was printed, otherwise 0; the top border draws a rule
			// above the totals.
			Table datatable = getTable();
			datatable.setOffset(w_ofset);

			datatable.setBorderWidth((float) 0.1);
			datatable.setBorder(Table.TOP);

			Cell cell = null;
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Spanning two columns keeps six columns in total: an empty cell, the label across
			// columns 2-3, then value, margin and percent under their own headings.
			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			double posto = 0d;
			try
			{
				// The total percent comes from the summed amounts, not from averaging row
				// percents: rows (200, 25) and (100, 5) give 30 / 300 * 100 = 10.
				posto = (w_suma_m / w_suma) * 100;
				posto = Fun.round(posto, 2);
			}
			catch (Exception ep)
			{
				posto = 0;
			}

			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			rs.close();
			stmt.close();

			if (boutfile)
				outstream.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Vraca objekt tablice
	 *
	 * @return Objekt table
	 * @throws BadElementException
	 */
	private Table getTableCrta() throws BadElementException, DocumentException
	{
		// Builds a single full-width column whose table and cells have only a bottom border.
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths =
			{ 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);

		datatable.setBorderWidth(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Vraca objekt tablice
	 *
	 * @return Objekt table
	 * @throws BadElementException
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		// Column widths are relative (15:30:12:12:12:10) and match getTableZaglavlje1, so data
		// cells line up under the column headings; no borders are drawn.
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths =
			{ 15, 30, 12, 12, 12, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Vraca objekt tablice
	 *
	 * @return Objekt table
	 * @throws BadElementException
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		// A one-column, full-width title table; the F_logoOfset offset set here is overridden with
		// -10 by every caller in PageHead.
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths =
			{ 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Vraca objekt tablice zaglavlja
	 *
	 * @return Objekt table
	 * @throws BadElementException
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		// Same six relative widths as getTable, with a thin rule above and below the heading
		// cells.
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths =
			{ 15, 30, 12, 12, 12, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Table.TOP | Table.BOTTOM);

		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Glavno zaglavlje PDF dokumenta.
	 */
	private void PageHead(String[] args)
	{

		try
		{

			// The font is loaded again on each call, because PageHead runs once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font c2 = new Font(wtimes, 4, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table tablenaslov = getTableNaslov();

			// Large bold report title; the negative offset pulls each title line up close to the
			// previous one.
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista najprodavanijih artikala VP sa maržom"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od skladišta " + (args[15].trim()) + " do " + (args[16].trim())), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Re-parses the same warehouse arguments shown above; they match the values Report0
			// already set.
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + (args[7].trim()) + " do  " + (args[8].trim())), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + (args[9].trim()) + " do  " + (args[10].trim())), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + (args[11].trim()) + " do  " + (args[12].trim())), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			String ddd;
			String dday;
			String dmonth;
			String dyear;

			String dday_1;
			String dmonth_1;

			String dyear_1;

			// Same dd.mm.yyyy slicing as Report0, reprinted here with dots for the heading.
			ddd = (args[13].trim());
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd = (args[14].trim());
			dday_1 = ddd.substring(0, 2);
			dmonth_1 = ddd.substring(3, 5);
			dyear_1 = ddd.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1
					+ "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();

			Cell cellz = null;

			cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( - pdv )"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n(- rabat )"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n %"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// Zero offset places the column headings directly under the last title line.
			zagtable1.setOffset(0);
			document.add(zagtable1);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Footer za svaku stranicu
	private class MyPageEvents extends PdfPageEventHelper
	{
		/**
		 * Direct content of the page; the footer text is drawn on it in onEndPage.
		 */
		PdfContentByte cb;
		/**
		 * Placeholder for the total page count, filled only in onCloseDocument.
		 */
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document)
		{
			try
			{
				// The footer uses the built-in Helvetica font, not embedded, independent of the
				// configured fontpath.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// A 50 x 50 template is enough room for the page-count digits.
				template = cb.createTemplate(50, 50);
			}
			catch (DocumentException de)
			{
			}
			catch (IOException ioe)
			{
			}
		}

		public void onEndPage(PdfWriter writer, Document document)
		{
			cb.beginText();

			String potpis = "Primjer Soft Information Systems";

			cb.setFontAndSize(bf, 4);
			// Small signature text centred at x = 24, y = 14, near the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			// ukupan broj stranica upisuje se u template pri zatvaranju dokumenta
			cb.setFontAndSize(bf, 8);
			// The text is right-aligned to end at x = 534, and the template is placed at that same
			// point, so the total count appears right after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document)
		{
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer's page number is one past the last page, so 3
			// pages give 4 - 1 = 3. Every page shows this same template.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Reads the name of warehouse w_skladiste for company w_poduzece into w_naztrg, and always
	 * returns true, even after an error.
	 */
	private boolean citaj_trgovinu()
	{
		try
		{

			String sql;
			ResultSet rs;
			Statement stmt_read;

			sql = "select t1.nazskla "
					+
					" from tskladis t1 "
					+
					" where t1.poduzece = "
					+ w_poduzece.trim() + " and   t1.sifskla  = " + w_skladiste.trim();

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				// naziv se skracuje na najvise 35 znakova
				try
				{
					// substring(0, 35) throws for names shorter than 35 characters; the catch then
					// keeps the full name, so longer names are cut to 35 and shorter ones kept as
					// they are.
					w_naztrg = rs.getString("nazskla").substring(0, 35);
				}
				catch (Exception sqle)
				{
					w_naztrg = rs.getString("nazskla");
				}

			}
			else
				w_naztrg = "Skladiste misteriozno nestalo!";

			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (true);
	}

}
