/*
 * Builds a landscape A4 PDF of PK-1 forms for one company, one block per employee, from payroll
 * rows whose processing number falls in a given range, optionally limited to a single employee.
 * The constructor reads settings through IniXml, parses eleven positional arguments, creates a
 * uniquely named PDF in the configured directory and calls Report0, which opens the JDBC
 * connection kept in con. Report0 loads the employer through CitajPoduzece and then CitajPartnera.
 * It then walks the rows ordered by employee, calling PageHead for each employee's header and
 * UkupnoRadnik for their totals and signature block. These methods share state through fields:
 * employer and employee details, running totals and the header counter brstr. After the document
 * closes, the constructor closes con and passes the PDF path to Fun.run.
 */
package hr.obradex.od.od12p07;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od12p07_1
{
	/**
	 * The constructor creates the document and writer, and Report0, PageHead and the fitsPage
	 * checks all use them, so both must exist before Report0 runs.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of the
	 * temp file when that file can be created.
	 */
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
	String resourcePath="";
	float F_logoOfset = 0f;
	
	/**
	 * Report0 opens it and the constructor closes it after the document closes; CitajPoduzece,
	 * CitajPartnera and GetNazivOJ need it already open.
	 */
	java.sql.Connection con;

	/**
	 * Prefix of the PDF file name; createTempFile adds a unique part between it and ".pdf".
	 */
	String naziv_liste = "PK1Obrazac_";

	/**
	 * Raw positional arguments 0 to 10, kept as strings; the company, year, processing range and
	 * employee code are converted to numbers in the constructor.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_pkgodina = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_sifrad = "";

	
	/**
	 * Parsed values. An i_sifrad of zero means no employee filter, while a zero year or a zero
	 * processing number stops the constructor.
	 */
	int i_poduzece = 0;
	int i_pkgodina = 0;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_sifrad = 0;
	
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Employer data: w_sifpart comes from CitajPoduzece and the rest from CitajPartnera, with
	 * w_matbroj parsed from the pdvbroj column.
	 */
	long w_sifpart = 0; 
	long w_matbroj = 0; 
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Header counter that every PageHead call raises and prints after "Str:". It counts header
	 * blocks, so it also rises when a table is moved to a new page.
	 */
	int brstr = 0;

	/**
	 * o_sifrad holds the employee code of the block being printed; when the next row has a
	 * different sifrad, that block is closed.
	 */
	int o_sifrad = 0;
	int sifrad = 0;
	/**
	 * Identity of the current employee, read when an employee block starts and printed by
	 * PageHead.
	 */
	long jmbg = 0;
	String prezime = "";
	String ime = "";
	String ulica = "";
	String mjestan = "";
	int opcinas = 0;

	/**
	 * Values of the current result row, overwritten on every loop pass.
	 */
	java.util.Date datobr = null;
	int fondsat = 0;
	double bruiz = 0;
	double iznosna = 0;
	double iznosdop = 0;
	double kodbi = 0;
	double iznosol1 = 0;
	double poreosno = 0;
	double poreizno = 0;
	double pririzno = 0;

	/**
	 * Running totals for the current employee. They are zeroed when the employee changes and
	 * printed by UkupnoRadnik; the first employee starts from these initializers.
	 */
	double w_bruiz = 0;
	double w_iznosna = 0;
	double w_iznosdop = 0;
	double w_kodbi = 0;
	double w_iznosol1 = 0;
	double w_poreosno = 0;
	double w_poreizno = 0;
	double w_pririzno = 0;


	/**
	 * Validates the arguments and produces the whole report, so constructing the object is what
	 * writes the PDF. args must hold at least eleven entries; with fewer, the indexing throws
	 * ArrayIndexOutOfBoundsException before any file is made.
	 */
	public Od12p07_1(String[] args) throws BMException
	{
		try
		{
			// A failure to load the settings is only printed, so each lookup below falls back to
			// its default, for example "N/A" for the database settings.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");


		// Fallback name, kept if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		w_pkgodina = args[7];
		w_odbrobrad = args[8];
		w_dobrobrad = args[9];
		w_sifrad = args[10];

		// The checks below reject any value that converts to zero, so the year and both processing
		// numbers must be non-zero numbers.
		i_poduzece = Fun.Str2Int(w_poduzece);
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if (i_pkgodina == 0)
        {
            throw new BMException("Unesi godinu");
        }
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if (i_odbrobrad == 0)
        {
            throw new BMException("Unesi početni broj obrade");
        }
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if (i_dobrobrad == 0)
        {
            throw new BMException("Unesi završni broj obrade");
        }
		// No check here: zero lists every employee in the range.
		i_sifrad = Fun.Str2Int(w_sifrad);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile gives each run its own file in pdfDirectory, so earlier reports stay
			// in place. On failure the error is printed and the fallback path is used.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try
		{
			// A4 turned to landscape, with 26-point margins left and right and 25-point margins
			// top and bottom, leaving width for eight columns.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje PK-1 obrasca"));
			// The document must be open before Report0 and PageHead add tables to it; close
			// finishes writing the file at sNameOfPdf.
			document.open();
			Report0();
			document.close();
			try
			{
				// Reached only when Report0 returns normally, so con has been opened by then.
				con.close();
			} 
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp =
			{ sNameOfPdf };
			// Fun.run receives the finished file's path as its single argument.
			Fun.run(ppp);

		} 
		catch (BMException ep)
		{
			// The BMException carries a user-facing message and is rethrown so main can show it.
			// Any other exception is only printed, and the constructor then returns normally.
			throw new BMException(ep.getMessage());
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Runs the payroll query and writes each employee's header, monthly rows and totals. Each
	 * row's cells go into their own small table, held in datatable until the next row decides
	 * where it goes. As a result, an employee's last row shares a table with that employee's
	 * totals, and the two are placed on a page together.
	 */
	private void Report0() throws BMException
	{
		String strsql = "";

		try
		{
			// Cp1250 covers Croatian letters, and the third argument true embeds the font in the
			// PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font timesdet = new Font(wtimes, 10, Font.NORMAL);

			// Two decimals with digit grouping; in an English locale 1234567.5 prints as
			// "1,234,567.50", and other locales use their own separators.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			strsql = "" + 
					"select t2.jmbg" +
					"    ,        t2.prezime" +
					" ,        t2.ime" +
					" ,        t2.ulica" +
					" ,        t2.mjestan" +
					" ,        t2.opcinas" +
					" ,        t1.sifrad" +
					" ,        t1.datobr" +
					" ,        t1.bruiz" +
					" ,        t1.iznosna" +
					" ,        t1.iznosdop" +
					",        t1.kodbi" +
					" ,        t1.iznosol1" +
					",        t1.poreosno" +
					",        t1.poreizno" +
					",        t1.pririzno" +
					",        t1.fondsat" +
					" " +
					"from trapl t1" +
					" left join tradniko t2" +
					" on" +
					"       t2.poduzece=t1.poduzece" +
					" and" +
					"       t2.sifrad=t1.sifrad" +
					" " +
					" where" +
					"        t1.poduzece = ?" + 
					"  and (t1.brobrad between ?" + 
					"       and ?)";
			// i_sifrad is appended as an integer literal, so the three bound parameters keep
			// positions 1 to 3.
			if (i_sifrad != 0)
			{
				strsql += " and t1.sifrad = " + i_sifrad;
			}
			// Rows are sorted by employee first, so all payouts of one sifrad across the processing
			// range form a single block with one header and one set of totals.
			strsql += " order by t1.sifrad, t1.brobrad, t1.datobr";
										
										
			// Spoji se na bazu
			try
			{
				String databaseDriverName = dbDriver;
				// Loads the configured driver class before connecting; any failure to connect
				// becomes a BMException that ends the report.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} 
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// The result set must be scrollable because the first row is read ahead and the cursor
			// is then moved back with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// BETWEEN includes both ends, so with 3 and 5 the processing numbers 3, 4 and 5 are
			// listed.
			stmt.setInt(1, i_poduzece);
			stmt.setInt(2, i_odbrobrad);
			stmt.setInt(3, i_dobrobrad);
			// Vrti sql naredbu
			ResultSet rs = stmt.executeQuery();

			// With no matching rows, the report stops with this message before any header is
			// written.
			if (!rs.next())
			{
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}

			// The first row supplies the first employee's data, so the header printed before the
			// loop shows it. Because o_sifrad already equals that row's sifrad, the loop does not
			// open a second block for it.
			o_sifrad = Fun.myGetInt(rs, "sifrad");

			jmbg = Fun.myGetLong(rs, "jmbg");
			prezime = Fun.myGetString(rs, "prezime").trim();
			ime = Fun.myGetString(rs, "ime").trim();
			ulica = Fun.myGetString(rs, "ulica").trim();
			mjestan = Fun.myGetString(rs, "mjestan").trim();
			opcinas = Fun.myGetInt(rs, "opcinas");


			// vrati kursor na pocetak za glavnu petlju
			rs.beforeFirst();

			// Citaj poduzece i partnera
			CitajPoduzece();
			// CitajPartnera reads the w_sifpart that CitajPoduzece sets, so this order is
			// required.
			CitajPartnera();
			
			Cell cell = null;
			Table datatable = null;

			// PageHead raises brstr to 1 for the first header.
			brstr = 0;
			PageHead();

			while (rs.next())
			{
				sifrad = Fun.myGetInt(rs, "sifrad");
				// Employee change: close the previous block, then load the new employee and print
				// their header.
				if (o_sifrad != sifrad)
				{
					if (datatable != null)
					{
						// Totals go into the pending table that holds the previous employee's last
						// row. This happens before the sums are zeroed below, so they are still
						// the old employee's. If the table does not fit with a margin of 12, a new
						// page with a header comes first.
						UkupnoRadnik(datatable);
						if (!writer.fitsPage(datatable, 12))
						{
							document.newPage();
							PageHead();
						}
						document.add(datatable);
						// Each later employee starts on a fresh page.
						document.newPage();
						datatable = null;
					}
					o_sifrad = sifrad;
					jmbg = Fun.myGetLong(rs, "jmbg");
					prezime = Fun.myGetString(rs, "prezime").trim();
					ime = Fun.myGetString(rs, "ime").trim();
					ulica = Fun.myGetString(rs, "ulica").trim();
					mjestan = Fun.myGetString(rs, "mjestan").trim();
					opcinas = Fun.myGetInt(rs, "opcinas");
					// Called only after the employee fields are loaded, since PageHead prints
					// them.
					PageHead();
					
					w_bruiz = 0;
					w_iznosna = 0;
					w_iznosdop = 0;
					w_kodbi = 0;
					w_iznosol1 = 0;
					w_poreosno = 0;
					w_poreizno = 0;
					w_pririzno = 0;

				}

				datobr = Fun.myGetDate(rs, "datobr");
				fondsat = Fun.myGetInt(rs, "fondsat");
				bruiz = Fun.myGetDouble(rs, "bruiz");
				iznosna = Fun.myGetDouble(rs, "iznosna");
				iznosdop = Fun.myGetDouble(rs, "iznosdop");
				kodbi = Fun.myGetDouble(rs, "kodbi");
				iznosol1 = Fun.myGetDouble(rs, "iznosol1");
				poreosno = Fun.myGetDouble(rs, "poreosno");
				poreizno = Fun.myGetDouble(rs, "poreizno");
				pririzno = Fun.myGetDouble(rs, "pririzno");

				if (datatable != null)
				{
					// The previous row's table is added only now. If it does not fit with a margin
					// of 24, a new page and a header are added first, so a continued list is never
					// without column headings.
					if (!writer.fitsPage(datatable, 24))
					{
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;

				}

				if (datatable == null)
				{
					datatable = getTable();
				}

				// A null date leaves the month cell empty; otherwise only month and year are
				// printed, matching the MJESEC ISPLATE column.
				if (datobr != null)
				{
					cell = new Cell(new Phrase(Fun.FormatDate(datobr, "MM/yyyy"), timesdet));
				} 
				else
				{
					cell = new Cell(new Phrase("", timesdet));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				// The cells follow header columns 1 to 8. Column 4, premiums, is always empty, and
				// column 7 shows iznosdop again, the same value as column 3.
				cell = new Cell(new Phrase(fiznos.format(bruiz), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosdop), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosol1), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(poreosno), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosdop), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Column 8 is tax plus surtax; for example, poreizno 100.00 and pririzno 18.00
				// print as 118.00.
				cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The sums are added after the cells, so each total includes every row of the
				// employee's block.
				w_bruiz += bruiz;
				w_iznosna += iznosna;
				w_iznosdop += iznosdop;
				w_kodbi += kodbi;
				w_iznosol1 += iznosol1;
				w_poreosno += poreosno;
				w_poreizno += poreizno;
				w_pririzno += pririzno;


			}
			// Closes the last employee's block the same way as an employee change, but without a
			// page break after it.
			if (datatable == null)
				datatable = getTable();

			UkupnoRadnik(datatable);
			if (!writer.fitsPage(datatable, 12))
			{
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// zatvaraj komunikacijske kanale
			rs.close();
			// Only the query objects are closed here; the constructor closes con.
			stmt.close();

		} 
		catch (BMException ep)
		{
			throw new BMException(ep.getMessage());
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}


	/**
	 * Every table in the report (header, row and totals) comes from here with the same eight
	 * columns, so their columns line up. The widths are relative: 9 + 7 × 13 = 100, so the month
	 * column takes 9% of the full width and each amount 13%. autoFillEmptyCells pads an incomplete
	 * row with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(8);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths =
		{ 9, 13, 13, 13, 13, 13, 13, 13 };
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth((float)0.1);
		datatable.setDefaultCellBorder(Cell.BOX);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds one header table: title, counter and today's date, employer and employee data side by
	 * side, the section III heading with the year, and the two-row column heading. Any exception,
	 * such as a missing font file, is printed and swallowed, so the report goes on without that
	 * header.
	 */
	private void PageHead()
	{
		try
		{
			// Raised before printing, so the first header reads 1.
			brstr++;
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);		
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			
			Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font arial6 = new Font(warial, 6, Font.NORMAL);
			Font arial8b = new Font(warial, 8, Font.BOLD);
			
			Table tablenaslov = getTable();
			Cell cell = null;

			cell = new Cell(new Phrase("OBRAZAC PK-1", times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(8);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			cell.setLeading(8);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(8);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Str: " + brstr + "\n" + "Datum: "
					+ Fun.FormatDate(new java.util.Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(8);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			cell.setLeading(8);
			tablenaslov.addCell(cell);

			// Employer data fills columns 1 to 4 and employee data columns 5 to 8; each row's
			// label and value pairs (2 + 2 and 1 + 3 columns) add up to eight.
			cell = new Cell(new Phrase("I. PODACI O POSLODAVCU", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("II. PODACI O POSLOPRIMCU", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			
			// naziv / ime i prezime
			cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			// Each label cell leaves out its right border and each value cell its left, so the
			// pair reads as one boxed field.
			cell.setBorder(Cell.TOP + Cell.LEFT + Cell.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.TOP + Cell.RIGHT + Cell.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("1. IME I PREZIME", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(1);
			cell.setBorder(Cell.TOP + Cell.LEFT + Cell.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(ime + " " + prezime, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.TOP + Cell.RIGHT + Cell.BOTTOM);
			tablenaslov.addCell(cell);

			// ulica i mjesto
			cell = new Cell(new Phrase("2. ADRESA", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.TOP + Cell.LEFT + Cell.BOTTOM);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.TOP + Cell.RIGHT + Cell.BOTTOM);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. ADRESA", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(1);
			cell.setBorder(Cell.TOP + Cell.LEFT + Cell.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(ulica + " " + mjestan, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.TOP + Cell.RIGHT + Cell.BOTTOM);
			tablenaslov.addCell(cell);

			// matični broj
			cell = new Cell(new Phrase("3. MATIČNI BROJ/MBG", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.TOP + Cell.LEFT + Cell.BOTTOM);
			tablenaslov.addCell(cell);

			// The employer number comes from pdvbroj in CitajPartnera; FormatMB pads it the same
			// way as the employee's jmbg.
			cell = new Cell(new Phrase(FormatMB(w_matbroj), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.TOP + Cell.RIGHT + Cell.BOTTOM);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3. MBG", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(1);
			cell.setBorder(Cell.TOP + Cell.LEFT + Cell.BOTTOM);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(FormatMB(jmbg), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.TOP + Cell.RIGHT + Cell.BOTTOM);
			tablenaslov.addCell(cell);

			// III. podaci o primicima od nesamostalnog rada, porezu i prirezu
			cell = new Cell(new Phrase("III. PODACI O PRIMICIMA OD NESAMOSTALNOG RADA, POREZU I PRIREZU ZA "
					+ i_pkgodina + " GODINU (PODACI IZ OBRASCA DNR)", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			
			// The first six headings span two rows. UPLAĆENO spans the last two columns of the
			// first row, and DOPRINOSA and POREZA I PRIREZA fill those columns on the second row,
			// above columns 7 and 8.
			cell = new Cell(new Phrase("\n" + "MJESEC" + "\n" + "ISPLATE", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("\n\n" + "UKUPNI PRIMICI", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("OBVEZNI\nDOPRINOSI IZ\nPLAĆE", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("PLAĆENE\nPREMIJE\nOSIGURANJA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("\n\nOSOBNI ODBITAK", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("\nPOREZNA\nOSNOVICA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("UPLAĆENO", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setRowspan(1);
			cell.setLeading(8);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("\nDOPRINOSA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(8);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("POREZA I\nPRIREZA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(8);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("1", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("2", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("3", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("4", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("5", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);


			// Column 6 is labelled as column 2 minus columns 3, 4 and 5; the value printed there
			// is poreosno as read, not worked out here.
			cell = new Cell(new Phrase("6(2-3-4-5)", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("7", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("8", arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(7);
			tablenaslov.addCell(cell);
			
           document.add(tablenaslov);
            
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Appends a bold totals row built from the w_ sums to the given table, then three borderless
	 * spacer rows, then a signature row. It must run before the sums are zeroed, and its own
	 * exceptions are printed and swallowed.
	 */
	private void UkupnoRadnik(Table tablenaslov)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);		
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font arial8 = new Font(warial, 8, Font.NORMAL);
            
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO :", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_bruiz), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznosdop), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznosol1), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_poreosno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznosdop), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			// Same column order as the detail rows, so the column 8 total is w_poreizno +
			// w_pririzno.
			cell = new Cell(new Phrase(fiznos.format(w_poreizno + w_pririzno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			// Signature row of 1 + 1 + 4 + 2 cells filling the eight columns. The empty cell with
			// only a bottom border is the line for the date, and the top border over the last two
			// columns is the signature line.
			cell = new Cell(new Phrase("NADNEVAK :", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("PEČAT I POTPIS OVLAŠTENE OSOBE", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Cell.TOP);
			tablenaslov.addCell(cell);
			
            
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the employer's partner code for i_poduzece in tpoduzec_od. A missing row raises a
	 * BMException, which the catch below rethrows with the same message. It must run after con is
	 * opened and before CitajPartnera.
	 */
	private void CitajPoduzece() throws BMException
	{

		try
		{

			String sql = "select sifpart"
				+ "   from tpoduzec_od" + " where" + "       poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, i_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next())
			{
				throw new BMException("Poduzeće (" + w_poduzece
						+ ") nije prijavljeno!");
			} 
			else
			{
				w_sifpart = Fun.myGetLong(rs, "sifpart");
			}

			rs.close();
			stmt_read.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Reads name, street, place and pdvbroj of partner w_sifpart within the company. The place
	 * comes through a left join, so the partner row is still found without a matching place. A
	 * missing partner raises a BMException.
	 */
	private void CitajPartnera() throws BMException
	{

		try
		{

			String sql = "select t1.nazpart1" + " ,        t1.nazpart2"
					+ " ,        t1.pdvbroj" + " ,        t1.ulpart" + " ,        t1.sifmje"
					+ " ,        t2.nazmje" + "    from tpartner t1" + " left join tmjesto t2"
					+ " on" + "         t2.sifmje = t1.sifmje" + "    where" + "        t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, i_poduzece);
			stmt_read.setLong(2, w_sifpart);

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next())
			{
				throw new BMException("Partner (" + w_sifpart
						+ ") ne postoji?!");
			}
			
			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			w_ulpart = Fun.myGetString(rs, "ulpart").trim();
			w_mjepart = Fun.myGetString(rs, "nazmje").trim();
			w_sifmje = Fun.myGetInt(rs, "sifmje");
			w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
			// The parsed number is what PageHead prints through FormatMB as the employer's
			// registration number.
			w_matbroj = Fun.Str2Long(w_pdvbroj);
			
			rs.close();
			stmt_read.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * 99999999 is the largest eight-digit number, so numbers of up to eight digits get width 8 and
	 * longer ones width 13. For example, 12345 gives "00012345" and 123456789 gives
	 * "0000123456789".
	 */
	public String FormatMB(long mb)
	{
		// vodece nule do 8 znamenki, ili do 13 za dulje brojeve
		String res = RFormat.StrRight("0000000000000" + mb, mb > 99999999?13:8);
		return res;
	}

	/**
	 * Returns nazorgj from torgjed for the given company and unit at level 10, or "" when no row
	 * matches. Both arguments are converted with Fun.Str2Int, con must already be open, and SQL
	 * errors become a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException
	{
		String naziv = "";
		try
		{
			String sql = "select nazorgj"
					+ "   from torgjed"
					+ "  where        poduzece = ?"
					+ "   and nivoorg  = 10"
					+ "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} 
			else
			{
				naziv = "";
			}

			rs.close();
			stmt_read.close();
		} 
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;
	}

	/**
	 * All work runs in the constructor. A BMException, such as a zero year or no matching data,
	 * prints its trace and shows its message through Fun.ErrDialog with a null parent.
	 */
	public static void main(String[] args)
	{
		try 
		{
			Od12p07_1 m = new Od12p07_1(args);
			
			try 
			{
				m.wait(1);
			} 
			catch (Exception e) 
			{
				;
			}
			
		}
		catch (BMException e) 
		{
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
