/*
 * Builds a PDF list of payroll deductions for one company over a payout date range, filtered by
 * process, worker and partner, and can also write the rows to a semicolon-separated file. The
 * constructor reads settings and 19 command-line arguments, then checks the dates and creates a
 * temporary PDF. It then opens the document and calls Report0, which opens the shared connection,
 * runs the query and writes the rows. PageHead and GetNazivOJ rely on that connection, so they can
 * only run inside Report0. After the document is closed, the constructor closes the connection and
 * opens the PDF, but only when no output file was given.
 */
package hr.obradex.od.od12p09;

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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance produces one report. All state lives in fields that are set once or built up across
 * rows, such as the counter, the running total and the previous worker code, and none of it is
 * reset.
 */
public class Od12p09_1 {

	/**
	 * Shared by Report0, PageHead and the constructor. It must be open before any table is added,
	 * and PageHead adds tables to it directly.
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
	float F_logoOfset = 0.0f;

	/**
	 * Opened inside Report0 and used there and by GetNazivOJ for the company heading. The
	 * constructor closes it after the document is closed.
	 */
	Connection con;

	String naziv_liste = "SpecObuInt_";
	//U parametrima se salju
	String w_poduzece = "0";
	//U parametrima se salju

	
	String w_nivo = "0";

	//U parametrima se salju
	String w_skladiste = "0";

	//U parametrima se salju
	String w_trgovina = "0";

	//U parametrima se salju
	String w_godina = "0";

	//U parametrima se salju
	String w_status = "0";

	//U parametrima se salju
	String w_operater = "0";

	//U parametrima se salju
	String w_obrade = "";

	//U parametrima se salju
	String w_radnici = "";

	//U parametrima se salju
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";

	//U parametrima se salju
	String w_datumod = "";
	String w_datumdo = "";

	//U parametrima se salju
	String w_partneri = "";
	String w_odpartnera = "";
	String w_dopartnera = "";

	/**
	 * Parsed from the text arguments using the configured dateFormat. They are bound as the two
	 * bounds of the SQL between, so both ends are inclusive, and printed in the title using
	 * stdateFormat.
	 */
	Date wd_datumod, wd_datumdo;

	String nazpart1 = "";
	String nazpart2 = "";
	/**
	 * Running row number, incremented before each row is printed, so the first row shows "1.".
	 */
	int redbr = 0;
	/**
	 * Starts at -1, so the first row always shows the full name. For worker codes 5, 5, 7 the name
	 * column reads the name, then "-||-", then the name again.
	 */
	int o_sifrad = -1;
	int sifrad = 0;
	String prezime = "";
	String ime = "";
	String oib = "";
	int rata = 0;
	long brobrad = 0;
	String nazobr = "";
	String brdok = "";
	Date datisp = null;
	double iznos = 0;
	/**
	 * Sum of every printed amount. Ukupno prints it after the last row.
	 */
	double wp_iznos = 0;

	/**
	 * Display format for the dates in the PDF and the output file. dateFormat is only used to
	 * parse the two input dates and can be overridden from settings.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	//Zadnja
	String w_outFile = "";
	//Output file
	boolean boutfile = false;
	/**
	 * Opened only when an output file name was given. It receives a header line and then one line
	 * per row, in Windows-1250 to match the Cp1250 fonts.
	 */
	DataOutputStream outstream;
	String CRLF = System.getProperty("line.separator");

	// konstruktor
	public Od12p09_1(String[] args) throws BMException {

		// Loads the settings that IniXml.opcije reads below. A failure here is only printed, so
		// every lookup then falls back to its default.
		try {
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

		// Default name used if creating the temporary file below fails. In that case the PDF is
		// written as SpecObuInt_.pdf in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		//------------------------------------ Parametri -------------------------------------		

		w_poduzece = args[0];
		// The arguments are positional and at least 19 must be passed, or the array access throws.
		// An empty string means that filter or range end is not used.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_obrade = args[7];
		w_radnici = args[8];
		w_odbrobrad = args[9];
		w_dobrobrad = args[10];
		w_odsifrad = args[11];
		w_dosifrad = args[12];

		w_datumod = args[13];
		w_datumdo = args[14];
		w_partneri = args[15];
		w_odpartnera = args[16];
		w_dopartnera = args[17];

		//ako je zadan - podaci se pisu i u out file, a pdf se ne otvara
		w_outFile = args[18];
		// Any non-empty output file name turns on file output and stops the PDF from being opened
		// at the end.
		if (w_outFile.compareTo("")!=0) {
			boutfile = true;
		}		
		
		// A date that cannot be parsed is reported as a BMException with its own message, before
		// any file or connection is created.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {			
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {			
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates are allowed, and the range then covers one payout day.
		if (wd_datumod.after(wd_datumdo)) {			
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		} 		

		// pdf se stvara kao privremena datoteka u pdfDirectory
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		// A unique name in pdfDirectory lets repeated runs avoid overwriting each other's open
		// PDFs.
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = (pdffile1.getCanonicalPath());
		} catch (Exception sqle) {
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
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
		// logoOfset must hold a number. The default "N/A" would make parseFloat throw outside any
		// try, and the constructor would fail.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// pdf
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// Page events come from Fun.MyPageEventsA4 and are attached before open, so they apply
			// from the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Specifikacija obustava");
			// Report0 runs only after the document is open, because it adds tables straight away.
			document.open();

			// konekcija se otvara u Report0
			Report0();

			// Closing the document finishes the PDF file before it is opened or used.
			document.close();

			// zatvaranje konekcije
			try {
				// The connection is closed only after the whole report is written, because
				// PageHead queries it on every new page.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				java.lang.System.out.println(sqle.getMessage());
			}
			
			// otvaranje pdf-a ako nema out file-a
			if (!boutfile) {
				// The PDF path is passed to Fun.run, but only when no output file was requested.
				String[] ppp = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			}
		
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Report
	private void Report0() throws BMException {

		try {
			// Cp1250 encoding with an embedded font, so Croatian letters in names and partners
			// print correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8.0f, Font.NORMAL);

			//Number format
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			String strsql = "";
			List<String> params = new ArrayList<String>();

			// Three left joins keep every deduction row even if its partner, process or worker
			// record is missing. The three columns bound first are always the company and the two
			// dates.
			strsql = "select   "

				+ "    t1.sifrad  , "
				+ "    t1.sifpart , "
				+ "    t3.nazpart1, "
				+ "    t3.nazpart2, "				
				+ "    t2.prezime,"
				+ "    t2.ime    ,"
				+ "    t2.oib    ,"
				+ "    t1.rata   ,"
				+ "    t1.brobrad,"
				+ "    t4.nazobr,"
				+ "    t1.brdok  ,"
				+ "    t1.datisp ,"
				+ "    t1.iznos   "

				+ "  from tobusta t1"
				+ "    left join tpartner t3 on "
				+ "         t3.poduzece  = t1.poduzece and "
				+ "         t3.sifpart   = t1.sifpart "				
				+ "         left join tparmobr t4 on "
				+ "         t4.poduzece  = t1.poduzece and "
				+ "         t4.brobrad   = t1.brobrad "				
				+ "         left join tradniko t2 on   "
				+ "           t2.poduzece  = t1.poduzece and "
				+ "         t2.sifrad    = t1.sifrad "				
				+ "  where t1.poduzece = ?"
				+ "   and t1.datisp between ? and ? ";

      		// A comma list takes priority over the from/to range for the same column, and the
      		// range ends are then ignored. Each filter is appended in the same order as its values
      		// are added to params, so the placeholders match.
      		if (w_obrade.compareTo("") != 0) {
				strsql += " and t1.brobrad in (" + inList(w_obrade, params) + ")";
      		} else {
				if (w_odbrobrad.compareTo("") != 0) {
					strsql += " and t1.brobrad >= ?";
					params.add(w_odbrobrad);
				}
				if (w_dobrobrad.compareTo("") != 0) {
					strsql += " and t1.brobrad <= ?";
					params.add(w_dobrobrad);
				}
			}

      		// Worker filter, built the same way as the process filter. Each end of the range is
      		// optional.
      		if (w_radnici.compareTo("") != 0) {
				strsql += " and t1.sifrad in (" + inList(w_radnici, params) + ")";
      		} else {
				if (w_odsifrad.compareTo("") != 0) {
					strsql += " and t1.sifrad >= ?";
					params.add(w_odsifrad);
				}
				if (w_dosifrad.compareTo("") != 0) {
					strsql += " and t1.sifrad <= ?";
					params.add(w_dosifrad);
				}
			}

      		// Partner filter, also list-first. With w_partneri "12,40" the query gains " and
      		// t1.sifpart in (?,?)" and two more params.
      		if (w_partneri.compareTo("") != 0) {
				strsql += " and t1.sifpart in (" + inList(w_partneri, params) + ")";
      		} else {
				if (w_odpartnera.compareTo("") != 0) {
					strsql += " and t1.sifpart >= ?";
					params.add(w_odpartnera);
				}
				if (w_dopartnera.compareTo("") != 0) {
					strsql += " and t1.sifpart <= ?";
					params.add(w_dopartnera);
				}				
			}
			
			// Sorting by worker first is what makes the "-||-" repeat marker and the page-break
			// name refill correct.
			strsql += " order by t1.sifrad, t1.sifpart, t1.brobrad, t1.rata";

			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name from the settings. Any connection failure
				// becomes a BMException that stops the report.
				Class.forName(databaseDriverName).newInstance();
				con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				java.lang.System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scrollable result is needed because the code first checks for a row and then calls
			// beforeFirst, which a forward-only result set does not allow.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// popunjavanje parametara u prepared statement
			stmt.setString(1, w_poduzece);
			stmt.setDate(2, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(3, new java.sql.Date(wd_datumdo.getTime()));
			// Extra filter values start at index 4, after company and the two dates. With an
			// obrade list of "3, 5" and no other filters, "3" is bound to 4 and "5" to 5.
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(4 + i, params.get(i));
			}
			ResultSet rs = stmt.executeQuery();

			// An empty result stops the report with a message. Because of this, the loop below
			// always has at least one row.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}
			rs.beforeFirst();

			Cell cell = null;
			Cell radcell = null;
			Table datatable = null;

      		//Output file
      		if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				// The header names nine columns, in the same order as the fields written for each
				// row.
				String rec = "\"Red. br.\";\"Prezime i ime\";\"OIB\";\"Partner\";\"Rata\";\"Br. obrade\";\"Naziv obrade\";\"Datum isplate\";\"Iznos\"" + CRLF;
				outstream.write(rec.getBytes("Windows-1250"));
      		}
      		
			// stampanje headera strane
			PageHead();

			float lead = 12f;

			// Each row is built in its own one-row table and added to the document only on the
			// next pass. That way the fit check can move a row to a new page, and the last row
			// stays in the same table as the totals.
			while (rs.next()) {

				if (datatable != null) {
					// The check leaves 12 points for the next row. On a page break the pending row
					// still holds the previous row's name cell in radcell, and prezime and ime
					// still hold that row's values because the new row is not read yet. As a
					// result, a "-||-" at the top of a new page is replaced with the full name.
					if (writer.fitsPage(datatable, 12) == false) {
						document.newPage();
						PageHead();
						// na novoj strani umjesto -||- ide puno ime
						radcell.clear();
						radcell.add(new Phrase(prezime + " " + ime, times8));
						radcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					}
					document.add(datatable);
					datatable = null;
				}
				// A new table is created each pass, so each table holds exactly one data row, and
				// later the totals row.
				if (datatable == null) {
					datatable = getTable();
				}

				// The row values are read only after the pending table is written. The page-break
				// refill above depends on this order.
				redbr++;
				nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				sifrad = Fun.myGetInt(rs, "sifrad");
				oib = Fun.myGetString(rs, "oib").trim();
				prezime = Fun.myGetString(rs, "prezime").trim();
				ime = Fun.myGetString(rs, "ime").trim();
				rata = Fun.myGetInt(rs, "rata");
				brobrad = Fun.myGetLong(rs, "brobrad");
				nazobr = Fun.myGetString(rs, "nazobr").trim();
				brdok = Fun.myGetString(rs, "brdok").trim();
				datisp = Fun.myGetDate(rs, "datisp");
				iznos = Fun.myGetDouble(rs, "iznos");

				// red za out file
				String red = "";
				
				//stampati ponavljena imena s -||-
				if (sifrad != o_sifrad) {
					// The name is printed only when the worker code changes from the previous row.
					// Otherwise a centred "-||-" is used.
					radcell = new Cell(new Phrase(prezime + " " + ime, times8));
					radcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				} else {
					radcell = new Cell(new Phrase("-||-", times8));
					radcell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				}

				cell = new Cell(new Phrase(redbr + ".", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(lead);
				datatable.addCell(cell);

				radcell.setLeading(lead);
				datatable.addCell(radcell);

				cell = new Cell(new Phrase(oib, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(lead);
				datatable.addCell(cell);

				// Each field is written as ="value", so a spreadsheet reading the
				// semicolon-separated file keeps values such as the OIB as text. This includes
				// leading zeros.
				red += "=\"" + redbr + "." + "\"";
				red += ";";
				red += "=\"" + prezime+" "+ime + "\"";
				red += ";";
				red += "=\"" + oib + "\"";
				red += ";";

				cell = new Cell(new Phrase(nazpart1+" "+nazpart2, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(lead);
				datatable.addCell(cell);

				red += "=\"" + nazpart1+" "+nazpart2 + "\"";
				red += ";";

				cell = new Cell(new Phrase(rata + "", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(lead);
				datatable.addCell(cell);

				red += "=\"" + rata + "\"";
				red += ";";

				cell = new Cell(new Phrase(brobrad + "", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(lead);
				datatable.addCell(cell);

				red += "=\"" + brobrad + "\"";
				red += ";";

				cell = new Cell(new Phrase(nazobr, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(lead);
				datatable.addCell(cell);

				red += "=\"" + nazobr + "\"";
				red += ";";

				cell = new Cell(new Phrase(Fun.FormatDate(datisp, stdateFormat), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setLeading(lead);
				datatable.addCell(cell);

				red += "=\"" + Fun.FormatDate(datisp, stdateFormat) + "\"";
				red += ";";

				cell = new Cell(new Phrase(fiznos.format(iznos), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(lead);
				datatable.addCell(cell);

				// The amount is written unformatted, as Java prints a double, unlike the grouped
				// two-decimal PDF cell.
				red += "=\"" + iznos + "\"";
				red += ";";

				red += CRLF;
				
				//Output file
				if (boutfile) {
					outstream.write(red.getBytes("Windows-1250"));
				}

				// Ukupni iznos
				wp_iznos += iznos;

				// provjera zbog pontavljanog iduceg sifrad
				o_sifrad = sifrad;

			} // end of while

			// The last row's table is still pending at this point. Ukupno adds the totals to it,
			// so that row and the totals move to a new page together if needed.
			if (datatable == null) {
				datatable = getTable();
			}
			Ukupno(datatable);

			// Same 12-point fit check as in the loop, with a new page and heading when the final
			// table does not fit.
			if (writer.fitsPage(datatable, 12) == false) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// BMException keeps its message. Any other exception is printed and wrapped, so the
			// caller always gets a BMException.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	// lista vrijednosti odvojenih zarezom -> placeholderi za IN
	private String inList(String list, List<String> params) {
		// Turns a comma list into placeholders and adds each trimmed item to params in the same
		// order.
		StringBuilder sb = new StringBuilder();
		// With "3,,5" the split gives three items, and an empty value is bound for the middle one.
		// Trailing empty items, as in "3,5,", are dropped by split.
		for (String item : list.split(",")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			params.add(item.trim());
		}
		return sb.toString();
	}

	// Ukupno
	private void Ukupno(Table tab) {
		// Uses the bold font from fontpathb. Any error is only printed, and the totals row is then
		// missing from the table.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimesb, 8.0f, Font.BOLD);
			//Number format
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO :", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// The label spans six columns, and the total follows in the next single cell.
			cell.setColspan(6);
			tab.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wp_iznos), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tab.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every table in the report uses these settings, so the columns of the heading, the column
	 * titles and the data rows line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(9);
		datatable.setOffset(-6);
		datatable.setPadding(1);
		datatable.setSpacing(2);

		// The widths add up to 100 and setWidth(100) makes the table span the full page width, so
		// each number is roughly that column's percentage. The Partner column gets the most, at
		// 23.
		float[] headerwidths = { 6, 17, 10, 23, 5, 7, 13, 9, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Cells not filled in a row are filled automatically, so short rows such as the heading
		// and totals still make complete rows.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes three tables in turn: company name and today's date, then the centred title with the
	 * date range, then the bold column titles. It is called for the first page and after each
	 * forced page break. Errors are only printed, so a failure leaves the page without a heading.
	 */
	private void PageHead() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times4 = new Font(wtimes, 4.0f, Font.NORMAL);
			Font times8 = new Font(wtimes, 8.0f, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8.0f, Font.BOLD); //za zaglavlje
			Font times12b = new Font(wtimesb, 12.0f, Font.BOLD);

			// naslovna tabela: naziv OJ i datum
			Table tablenaslov = getTable();
			Cell cell = null;

			// Reads the company name through the open connection, using the store code from the
			// arguments.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// naslov liste
			tablenaslov = getTable();
			// A positive offset pushes the title further down from the line above it than the
			// other header tables.
			tablenaslov.setOffset(16);
			// The title shows the parsed input dates in display format, not the raw argument text.
			Cell cellnaslov = new Cell(new Phrase("SPECIFIKACIJA OBUSTAVA\nOD: "
					+ Fun.FormatDate(wd_datumod, stdateFormat) + "" + "   DO: "
					+ Fun.FormatDate(wd_datumdo, stdateFormat), times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);

			// dodavanje prazne linije nakon forme
			cellnaslov = new Cell(new Phrase("", times8));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(8f);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// second table
			Table zagtable1 = getTable();
			zagtable1.setOffset(-2);

			// Zaglavlje liste 2

			Cell cellz = null;
			// The nine titles match the order of the data cells in Report0. Each has thin top and
			// bottom lines only.
			cellz = new Cell(new Phrase("Red.br.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Partner", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rata", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Br.obr.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv obrade", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum isp.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("IZNOS", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorderWidth((float) 0.1);
			cellz.setBorder(Cell.BOTTOM + Cell.TOP);
			cellz.setLeading(10f);
			zagtable1.addCell(cellz);

			// A small empty cell after the titles that adds a gap before the first data row.
			cellz = new Cell(new Phrase("", times4));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(0f);
			cellz.setColspan(7);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the name of the unit with code oj at level 10 for the given company. It needs the
	 * connection that Report0 opened, and returns an empty string when no such unit exists.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {

		String naziv = "";

		try {
			String sql = "";

			sql += "select nazorgj "
					+ "  from torgjed "
					+ " where        poduzece = ?"
					+ "   and nivoorg  = 10"
					+ "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used.
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

			return naziv;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			java.lang.System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * Passes all command-line arguments to the constructor, which does all the work. Any exception
	 * that reaches here, including the BMException messages, is printed and shown through
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args) {

		try {

			Od12p09_1 m = new Od12p09_1(args);

			try {
				m.wait(1);
			} catch (Exception e) {
			}			
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());			
		}
	}
}
