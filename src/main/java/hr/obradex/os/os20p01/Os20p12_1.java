/*
 * Builds a landscape A4 PDF listing the rows of table tosa whose datnab falls within a date range,
 * reading them over JDBC and passing the finished file to Fun.run. The constructor does all the
 * work: it loads settings from IniXml.opcije and twelve positional arguments, opens the connection
 * and the PdfWriter, then calls Report0. Report0 runs the query and writes one small Table per
 * row. It calls PageHead at the start and after every page break, and SveUkupno adds the grand
 * total to the last row's table. The current row's values and the running total are kept in
 * instance fields that these methods share.
 */
package hr.obradex.os.os20p01;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Os20p12_1 {

	Document document   = null;

	PdfWriter writer;

	/**
	 * Settings read from IniXml.opcije in the constructor; a key that is absent keeps the default
	 * "N/A" passed to get.
	 */
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String logoFile          = "";
	String logoX             = "";
	String logoY             = "";
	String logoposX          = "";
	String logoposY          = "";
	String logoposXr         = "";
	String logoposYr         = "";
	String logoOfset         = "";
	String fontpath          = "";
	String fontpathb         = "";
	float  F_logoOfset       = 0;

	/**
	 * stdateFormat formats dates printed in the PDF, while dateFormat, which can be replaced from
	 * the settings, parses the two date arguments.
	 */
	String stdateFormat      = "dd.MM.yyyy";
	String dateFormat        = "dd/MM/yyyy";

	Connection con;

	String naziv_liste = "KnjigaOSa_";

	/**
	 * Raw positional arguments, args[0] to args[11], kept as strings; only some of them reach the
	 * query or the page head.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_rjod = "";
	String w_rjdo = "";
	String w_sortsn = "";
	String w_datumod = "";
	String w_datumdo = "";

	int     i_rjod   = 0;
	int     i_rjdo   = 0;
	int     i_sortsn = 0;
	Date wd_datumod = null;
	Date wd_datumdo = null;

	/**
	 * Values of the row being printed, overwritten on each pass of Report0's loop; redbr is the
	 * running row number, starting at 1.
	 */
	int    redbr  = 0;
	long   sifosa = 0;
	long   sifgrup= 0;
	String konto  = "";
	int    rj     = 0;
	Date   datnab = null;
	String nazosa = "";
	long   brkom  = 0;
	double iznosna = 0;
	long   sifdob = 0;

	String nazpart1 = "";
	String nazpart2 = "";

	/**
	 * Running total of iznosna over all printed rows, read by SveUkupno for the total line.
	 */
	double u_iznosna = 0;


	/**
	 * Builds the report from the command-line arguments and opens the pdf
	 */
	public Os20p12_1(String[] args) throws BMException {

		// Settings must be loaded before the opcije lookups below; a load failure is only printed,
		// so every lookup then falls back to its default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");

		dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser            = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");

		dateFormat        = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");

		// Fallback name, used only if the temporary file below cannot be created.
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

		//
		//  Ulazni parametri
		//
		w_poduzece = args[0];
		// args must hold at least twelve elements, otherwise the array access throws before any
		// database or file work starts.
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_rjod     = args[7];
		w_rjdo     = args[8];
		w_sortsn   = args[9];
		w_datumod  = args[10];
		w_datumdo  = args[11];

		i_rjod   = Fun.Str2Int(w_rjod);
		i_rjdo   = Fun.Str2Int(w_rjdo);
		i_sortsn = Fun.Str2Int(w_sortsn);

		// The same format parses both dates; text that does not match it becomes a BMException
		// with a user message rather than a ParseException.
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

		// Only a start after the end is rejected, so equal dates give a one-day range.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		//
		//  Privremena pdf datoteka
		//
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the prefix and ".pdf" in pdfDirectory, so
			// repeated runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile    = IniXml.opcije.get("logoFile",    "N/A");
		logoX       = IniXml.opcije.get("logoX",       "N/A");
		logoY       = IniXml.opcije.get("logoY",       "N/A");
		logoposX    = IniXml.opcije.get("logoposX",    "N/A");
		logoposY    = IniXml.opcije.get("logoposY",    "N/A");
		logoposXr   = IniXml.opcije.get("logoposXr",   "N/A");
		logoposYr   = IniXml.opcije.get("logoposYr",   "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset",   "N/A");
		fontpath    = IniXml.opcije.get("fontpath",    "N/A");
		fontpathb   = IniXml.opcije.get("fontpathb",   "N/A");
		// This parse sits outside any try, so a missing logoOfset ("N/A") throws
		// NumberFormatException out of the constructor before the connection is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by its configured name registers it with DriverManager
				// before getConnection is called.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A4 rotate
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// The writer streams straight to sNameOfPdf, so the file exists from this point even
			// if the report later fails.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			//	Set PageEvent listener
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page event is registered before document.open() so it takes effect from the
			// first page.
			writer.setPageEvent(events);

			//
			// Meta data
			//
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Knjiga OSa po datumu nabave");

			//
		    //  Open pdf file and print
		    //
		    document.open();

		    // Report0 needs the open document, writer and connection set up above; the document is
		    // closed only after it returns normally.
		    Report0();

	        document.close();

			try {
				//
				//  Close database
				//
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = {sNameOfPdf};
			// The path is passed to Fun.run only after the document is closed, so the file handed
			// over is complete.
			Fun.run(ppp);

		} catch (BMException ep) {
			// Drop the partial PDF: close its stream (close() of a document without pages throws
			// before closing it) and the connection, and delete the file.
			try { if (writer != null) writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
			try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			new File(sNameOfPdf).delete();
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Each result row is held in its own Table and added to the document one loop pass later,
	 * after fitsPage decides whether a page break and a fresh page head must come first. The last
	 * row's table gets the total line from SveUkupno before it is added, so the total stays on the
	 * same page as at least that row.
	 */
	private void Report0() throws BMException {
		//
		//  Tijelo dokumenta
		//
		//	Order of elements
		//		Chunk
		//		Phrase
		//		Paragraph
		//		Section
		//      List
		//
		try {
			//
			// Font declaration for table
			//
		    BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font times8 = new Font(wtimes, 8.0f, Font.NORMAL);

		    // Grouping and decimal symbols follow the default locale; with US symbols 1234567.5
		    // prints as 1,234,567.50 and 0 as 0.00.
		    DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");

			//
			// Detalji
			//
		    String w_order_by = "";
		    // Zero sorts by sifosa and any other value sorts by nazosa.
		    if (i_sortsn == 0) {
		    	w_order_by = " t1.sifosa ";
		    } else {
		    	w_order_by = " t1.nazosa ";
		    }


		    String strsql = "select     t1.sifosa,      t1.sifgrup,     t1.konto,       t1.rj,          t1.datnab,      t1.nazosa,      t1.brkom,"
							+ "       iznosi_old(t1.iznosna, extract(year from t1.datnab)::numeric, ?::numeric ) as iznosna, "
							+ "    t1.sifdob,  "
							+ "    t2.nazpart1,"
							+ "    t2.nazpart2 "
							+ " from "
							+ "    tosa t1 left join tpartner t2 on "
					        + "              t2.poduzece=t1.poduzece"
					        + "          and t2.sifpart=t1.sifdob "
					        + " where   "
					        + "       t1.poduzece=?"
					        + "   and t1.oj=?"
					        + "   and t1.rj between " + i_rjod + " and " + i_rjdo
					        + "   and t1.datnab between ? and ? "
					        + " order by " + w_order_by;

		    // A scrollable result set is required because beforeFirst below rewinds the cursor; a
		    // forward-only set would reject that call.
		    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Parameter 1 is the third argument of iznosi_old, parameters 2 and 3 select poduzece
			// and oj, and 4 and 5 bound datnab inclusively.
			stmt.setLong(1, Long.parseLong(w_godina.trim()));
			stmt.setLong(2, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
		    ResultSet rs = stmt.executeQuery();
			// The first next() only checks for data, so an empty result ends in a BMException, and
			// the constructor then deletes the partial file; the head is printed only when rows
			// exist.
			if (rs.next()) {
				rs.beforeFirst();
				PageHead();
			} else {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {
				redbr++;
				if (datatable != null) {
					// The held table is from the previous row; if it does not fit in the space
					// left, the page is broken and the head reprinted before it is placed.
					if (!writer.fitsPage(datatable, 5)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
				datatable = getTable();

				sifosa   = Fun.myGetLong(rs, "sifosa");
				sifgrup  = Fun.myGetLong(rs, "sifgrup");
				konto    = Fun.myGetString(rs, "konto").trim();
				rj       = Fun.myGetInt(rs, "rj");
				datnab   = Fun.myGetDate(rs, "datnab");
				nazosa   = Fun.myGetString(rs, "nazosa").trim();
				brkom    = Fun.myGetLong(rs, "brkom");

				// The value read from the query is multiplied by brkom, for example 3 × 12.50 =
				// 37.50, and this product is both printed and added to u_iznosna.
				iznosna  = Fun.round(brkom * Fun.myGetDouble(rs, "iznosna"), 2);

				sifdob   = Fun.myGetLong(rs, "sifdob");
				nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				nazpart2 = Fun.myGetString(rs, "nazpart2").trim();

    			cell = new Cell(new Phrase("" + redbr, times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase("" + sifosa, times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase("" + sifgrup, times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase(RFormat.StrLeft(konto, 6), times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase("" + rj, times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase(Fun.FormatDate(datnab, stdateFormat), times8));
    			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase(" " + nazosa, times8));
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase("" + brkom, times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase(fiznos.format(iznosna), times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase("" + sifdob, times8));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			datatable.addCell(cell);

    			cell = new Cell(new Phrase(RFormat.StrLeft(" " + nazpart1 + " " + nazpart2, 30), times8));
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			datatable.addCell(cell);

    			u_iznosna += iznosna;
			} //  while (rs.next())


			// The loop ran at least once because the result was checked above, so datatable is
			// never null here.
			SveUkupno(datatable);

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	} //  private void Report0




	/**
	 * Appends a total row to the given table, laid out across all eleven columns: one empty cell,
	 * the label spanning 7 columns, the total under the value column (column 9), and 2 empty
	 * columns, so 1 + 7 + 1 + 2 = 11. The label ends in "kn" when w_godina is below the threshold
	 * in the code and in the euro sign otherwise. Errors are only printed, so the table may end up
	 * without the total.
	 */
	private void SveUkupno(Table tab) {

		try {
			//
			// Font declaration for table
			//
		    BaseFont  wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
		    Font times8 = new Font(wtimes, 8.0f, Font.BOLD);

		    DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");

			float hdlead = 10f;
			Table ltable = tab;

			Cell cell = null;
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// A top border on each total cell draws a line that separates the total from the data
			// rows above it.
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("SVEUKUPNO " + (Fun.Str2Int(w_godina) < 2023 ? "kn" : "\u20ac") + ":", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(7);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(u_iznosna), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
	} /** private void SveUkupno() */


	//
	//  Table descriptor
	//
	private Table getTable() throws BadElementException, DocumentException {
		// a table with eleven columns
		Table datatable = new Table(11);
		// we set the cell padding of the table
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		// The relative widths add up to 100, so each one is a percentage of the page width; for
		// example the name column gets 24%.
		float headerwidths[] = {4, 6, 6, 6, 4, 8, 24, 4, 12, 6, 20};
		datatable.setWidths(headerwidths);

		datatable.setWidth(100); // percentage
		// Rows with fewer cells than columns are filled with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	//
	//  Page head
	//
	private void PageHead() {

		try {
			//
			// Font declaration for table
			//
		    BaseFont  wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
		    BaseFont  wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

		    Font times8  = new Font(wtimes,  8.0f, Font.NORMAL);
		    Font times8b = new Font(wtimesb, 8.0f, Font.BOLD);

		    Font times10b = new Font(wtimesb, 10.0f, Font.BOLD);
		    Font times14b = new Font(wtimesb, 14.0f, Font.BOLD);

		    Table tablenaslov = getTable();
		    Cell  cell = null;
		    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(11);
		    tablenaslov.addCell(cell);
	        document.add(tablenaslov);

	        //
	        // Naslov
	        //
	        tablenaslov = this.getTable();
		    Cell cellnaslov = new Cell(new Phrase("K N J I G A   O S A", times14b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellnaslov.setColspan(11);
		    cellnaslov.setLeading(12);
		    tablenaslov.addCell(cellnaslov);
		    cellnaslov = new Cell(new Phrase("Za period od: " + Fun.FormatDate(wd_datumod, stdateFormat) + "  do: " + Fun.FormatDate(wd_datumdo, stdateFormat), times10b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellnaslov.setColspan(11);
		    cellnaslov.setLeading(14);
		    tablenaslov.addCell(cellnaslov);

	        document.add(tablenaslov);


	        //
			// Zaglavlje tabele
			//
	        Table  zagtable1 = getTable();
	        // A positive offset here separates the caption row from the title, overriding the -6
	        // set by getTable.
	        zagtable1.setOffset(4f);

	        Cell cellz = null;
	        cellz = new Cell(new Phrase("Rbr. ", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    // Captions get top and bottom borders, while data cells keep the table default of no
		    // border.
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("\u0160ifra ", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("Am. gr.", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("Konto ", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("RJ ", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("Dat. nab.", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase(" Naziv OSA", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("Kom.", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("Nabavna vrijednost", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase("Dobav. ", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase(" Naziv dobavlja\u010da", times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellnaslov.setLeading(8);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz);

		    document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}  //  private void PageHead() {





	/**
	 * Looks up nazorgj for the company and unit at the fixed level nivoorg = 10 and returns it
	 * trimmed, or an empty string when no row matches. Non-numeric arguments or SQL errors become
	 * a BMException. It runs once per page head, so once for each page.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj " +
						 "  from torgjed " +
						 " where        poduzece = ?" +
						 "   and nivoorg  = 10" +
						 "   and siforgj  = ?";
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				//
				// Fetch data
				//
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			//
			//  close cursor
			//
			rs.close();
			stmt_read.close();

			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	public static void main(String[] args) {

		try {
			// All the work happens inside the constructor, so any failure reaches the catch below
			// and is shown in an error dialog along with the printed stack trace.
			Os20p12_1 m = new Os20p12_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
