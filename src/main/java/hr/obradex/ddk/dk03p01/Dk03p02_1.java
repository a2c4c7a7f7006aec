/*
 * Writes a PDF list of donors from tdavaoci for one company, blood group and Rh factor, then hands
 * the file to Fun.run. All the work runs from the constructor. It reads the settings and nine
 * positional arguments and creates a temporary PDF in pdfDirectory. It then opens an A4 iText
 * document, runs Report0, closes the document and the connection, and opens the file. Report0
 * opens the connection, runs the query and resolves the partner name through getNazivPart. It
 * writes one header table from PageHead, adds a one-row table per donor (repeating the header
 * whenever a row would not fit), and finishes with a total row. Every table comes from getTable,
 * so all columns line up.
 */
package hr.obradex.ddk.dk03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Izlazna lista
 */
public class Dk03p02_1 {
	/**
	 * Shared by Report0 and PageHead; both are set in the constructor before Report0 runs.
	 */
	Document document = null;
	
	PdfWriter writer;

	String databaseDirectory = ""; // application.databaseDirectory
	String sNameOfPdf = "";        // name of pdf-report
	String acrobatpath = "";       // acrobatpath
	String pdfDirectory = "";      // pdfDirectory
	String dbDriver = "";          // db.dbDriver
	String dbUrl = "";             // db.dbUrl
	String dbUser = "";            // db.dbUser
	String dbPassword = "";        // db.dbPassword
	String dateFormat = "";        // application.dateFormat

	String logoFile = "";          // logoFile
	String logoX = "";             // logoX
	String logoY = "";             // logoY
	String logoposX = "";          // logoposX
	String logoposY = "";          // logoposY
	String logoposXr = "";         // logoposXr
	String logoposYr = "";         // logoposYr
	String logoOfset = "";   
	String fontpath = "";   
	String fontpathb = ""; 
	/**
	 * Parsed from the logoOfset setting outside any try, so a missing setting ("N/A") makes
	 * Float.parseFloat throw NumberFormatException out of the constructor.
	 */
	float   F_logoOfset = 0;

	// Database-relevant 
	Connection con;          // connection to database

	//
	String naziv_liste = "DDKzaKG_";
	
	// Formal parametars
	String w_poduzece = "0"; // code of company
	String w_nivo = "0";           // level
	String w_skladiste = "0";      // warehouse code
	String w_trgovina = "0";       // shop or branch code
	String w_godina = "0";         // year
	String w_status = "0";         // status
	String w_operater = "0";       // operator
	String w_kg = "";              // krvna grupa
	String w_rhf = "";             // RH faktor
	
	/**
	 * The header date uses this fixed pattern rather than the dateFormat setting.
	 */
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Set by getNazivPart and printed as the first two header lines of every page.
	 */
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	
	public Dk03p02_1(String[] args) {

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

		// args must have at least nine entries; indexes 7 and 8 are bound as kg and rhf in the
		// query.
		w_poduzece = args[0]; // code of company
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_kg = args[7];         // krvna grupa
		w_rhf = args[8];        // RH faktor
		
		
		// Replaced below by the temp file's canonical path when createTempFile succeeds;
		// createTempFile adds a generated part between "DDKzaKG_" and ".pdf", so each run writes a
		// new file, and on failure this fixed name is kept.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Create for temprory pdf report file
		File pdfDir = new File(pdfDirectory);
		File tempFile = new File(naziv_liste);

		try {
			tempFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = tempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//
		// Logo/Pics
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
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Zaglavlje i Eof
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler is registered before open so it applies from the first page.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("DDK java ver. 1.00");
			document.addSubject("Listanje davaoca za krvnu grupu");

			// The document must be open before Report0 and PageHead add content.
			document.open();
			//------------------------------
			Report0();

			/* Close document */
			document.close();

			// Database close
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Open PDF file
			final String ppp[] = { sNameOfPdf };
			// Runs only after document.close, so the file is complete when it is handed over.
			Fun.run(ppp);

		} catch (BMException ep) {
			// BMException carries the messages meant for the user, such as no data or a failed
			// connection, shown in a dialog with no parent; other exceptions are only printed.
			Fun.ErrDialog(null, ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Report 0
	/**
	 * Lista osnovnih podataka
	 */
	private void Report0() throws BMException {
		// Any failure here, including the no-data case, leaves as a BMException.
		try {
			
			String strsql = "";
			PreparedStatement stmt;
			ResultSet rs;
			//
			
			final String fon_polje = Fun.GetCheck(con, w_poduzece, "Dk01p01", "FONPOLJE", "telefon").trim();			
			
			// fon_polje comes from Fun.GetCheck with "telefon" as fallback and names the t2 column
			// selected as telefon; it is joined into the SQL text, not bound. coalesce turns a
			// null name part into ''; a surname "Horvat" with a null first name gives "Horvat ".
			// Rows sort by this first column.
			strsql = "select         coalesce(t2.prezime,'') || ' ' || coalesce(t2.imeime,'') as ime,"
				   + "        t2.ulica,            t3.nazmje,        t2." + fon_polje + " as telefon ,  "
				   +	   "       t2.oib, "
				   +	   "       t2.status "
				   + " from tdavaoci t2 left join tmjesto t3 on "
				   + "                 t3.sifmje = t2.sifmje "
				   + " where t2.poduzece = ?"
				   + "   and t2.kg       = ?"
				   + "   and t2.rhf      = ?"
				   + " order by 1";

			//
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The connection is opened here rather than in the constructor, so getNazivPart
				// and the final close in the constructor depend on this having run.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// Scroll-insensitive so beforeFirst can rewind after the emptiness check.
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_kg);
			stmt.setString(3, w_rhf);
			rs = stmt.executeQuery();
			
			// With no matching donor the report stops with this message before any content is
			// added.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// Rewinds so the loop's first next() reads the first row again.
			rs.beforeFirst();
			//------------------------------
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",	true);
				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",	true);
				Font times8 = new Font(wtimes, 8, Font.NORMAL);
				Font times9b = new Font(wtimesb, 9, Font.BOLD);
				// Whole number without grouping, e.g. 1234 prints as "1234".
				DecimalFormat fbroj  = new DecimalFormat("###0");
				//
				Cell cell = null;
				Table datatable = null;
				//
				getNazivPart(w_poduzece);
				
				// Document Header
				PageHead();
				
				// Counts the rows written, for the total line.
				int davaoca = 0;
				while (rs.next()) {
					
					davaoca++;
					
					// Each donor gets its own one-row table so its fit can be checked before it is
					// added.
					datatable = getTable();
					
					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "ime").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "ulica").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "nazmje").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "telefon").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "oib").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);
					
					// Status has no leading space and is right aligned under the "St" heading.
					cell = new Cell(new Phrase(Fun.myGetString(rs, "status"), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// Fit page?
					if (!writer.fitsPage(datatable, 5) ) {
						document.newPage();
						PageHead();
					}
					
					document.add(datatable);
				
				}; // loop od rs.next() -> end of the root-loop
				
				
				// Ukupno davaoca:
				datatable = getTable();
				datatable.setOffset(-4);

				cell = new Cell(new Phrase("Ukupno davaoca: ", times9b));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				// The label spans the first five columns so the count lands in the sixth; only a
				// top border is drawn, giving a rule above the total.
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fbroj.format(davaoca), times9b));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);

				// Fit page?
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);

				// Result set and statement are closed only on this success path.
				rs.close();
				stmt.close();
				
				
		} catch (BMException ep) {
			// Rethrown as a new BMException with the same message so the constructor shows it.
			throw new BMException(ep.getMessage()); 
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any other error the document and connection are closed, with their own errors
			// ignored, and the message goes up as a BMException.
			try { document.close(); } catch (Exception e1) { }
			try { con.close(); } catch (Exception e1) { }
			throw new BMException(e.getMessage());
		}
	}
		
	private Table getTable() throws BadElementException, com.lowagie.text.DocumentException { 
		// Six columns with relative widths 26, 24, 15, 15, 15 and 5, summing to 100, over 100
		// percent of the page width; every table uses this layout, so the header and the rows
		// align.
		Table datatable = new Table(6);
		// A negative offset pulls each table 4 points toward the previous one, so the one-row
		// tables stack without gaps.
		datatable.setOffset(-4);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 26, 24, 15, 15, 15, 5 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Short rows are padded with empty cells, so a row with fewer than six cells still fills
		// the grid.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	// Header
	private void PageHead() {

		// Writes the partner name and date, a blank spacer, the title with the chosen kg and rhf,
		// and the column headings; errors are only printed, so a page may get a partial header.
		try {

			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9  = new Font(wtimes, 9, Font.NORMAL);
			Font times8b  = new Font(wtimesb, 8, Font.BOLD);
			Font times9b  = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			
			float hdlead  = 9;

			Cell cell = null;
			Table tablenaslov = getTable();

			// Naz part
			cell = new Cell(new Phrase(w_nazpart1, times9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			// Today's date in dd.MM.yyyy.
			cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new java.util.Date(), stdateFormat), times9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			// Naz part - dio 2
			cell = new Cell(new Phrase(w_nazpart2, times9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(6);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);

			tablenaslov = getTable();

			// An empty full-width cell serves as a blank line between the partner block and the
			// title.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// - n a s l o v 
			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase("LISTA DAVAOCA", times12b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Krvna grupa (" + w_kg + ")", times9b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("RH faktor (" + w_rhf + ")", times9b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(9);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);

			// Table--za zapise
			Table zagtable1 = getTable();
			// A positive offset leaves 2 points between the title and the column headings.
			zagtable1.setOffset(2);

			// Table--za zapise
			Cell cellz = null;
			// ------------

			cellz = new Cell(new Phrase(" Prezime i ime davaoca", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			// Adding the two border flags draws lines both above and below each heading.
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Adresa", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Mjesto", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Telefon", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" OIB", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" St", times8b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			//------------
			document.add(zagtable1);
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}

	}

	// Ispitaj
	public void getNazivPart(final String poduzece) throws BMException {

		// Reads the partner name for the company and the shop in w_trgovina through the connection
		// Report0 opened, using only the first row. With no shop row, placeholder text is used
		// instead. The left join gives null partner columns when the shop has no partner.
		try {
			
			final String sql = "select t2.nazpart1, t2.nazpart2 "
							  + "  from ttrgovin t1 left join tpartner t2 on "
							  + "            t2.poduzece = t1.poduzece and "
							  + "            t2.sifpart  = t1.sifpart "
							  + " where        t1.poduzece = ?"
							  + "   and t1.siftrg = ?";
							  
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, w_trgovina);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				
			} else {
				w_nazpart1 = "Niste prijavili";
				w_nazpart2 = "trgovinu/partnera";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * Runs the whole report from command-line arguments in the same order as the form passes them;
	 * errors reaching here are printed and shown in a dialog.
	 */
	public static void main(String[] args) {
		try {
			Dk03p02_1 m = new Dk03p02_1(args);
			try {
				m.wait(1);
			} catch (Exception ep) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
