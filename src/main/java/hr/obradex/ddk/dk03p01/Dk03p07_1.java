/*
 * Builds a PDF list of the donations in a period and opens it in the viewer, filtered by place and
 * area. It prints either one line per donation or one line per donor with a count of donations.
 * The constructor reads the IniXml settings and fourteen arguments, picks a unique file in
 * pdfDirectory and opens the document. Report0 connects to the database, runs one of two queries
 * chosen by b_davanja, and writes a one-row table per result plus a totals row. getNazivPart fills
 * the partner lines that PageHead prints. PageHead and getTable branch on b_davanja the same way,
 * so headings, widths and cells keep six matching columns.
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
 * Analitički pregled davanja/davaoca: the donations of the period (par[7] to par[8]) one a line
 * (par[13] "1"), or the donors who gave in it with their number of donations (par[13] "0"), for
 * a place (par[9], name par[10]) and an area (par[11], name par[12]); 0 stands for all.
 */
public class Dk03p07_1 {
	/**
	 * Opened by the constructor before Report0 and closed after it, or by Report0 itself when an
	 * unexpected error occurs.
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

	String fontpath = "";   
	String fontpathb = ""; 

	// Database-relevant 
	Connection con;          // connection to database

	//
	String naziv_liste = "DDKanaliza_";
	
	// Formal parametars
	String w_poduzece = "0"; // code of company
	String w_nivo = "0";           // level
	String w_skladiste = "0";      // warehouse code
	String w_trgovina = "0";       // shop or branch code
	String w_godina = "0";         // year
	String w_status = "0";         // status
	String w_operater = "0";       // operator
	String w_oddatum = "";         // od datuma
	String w_dodatum = "";         // do datuma
	String w_sifmje = "";          // mjesto (0 - sva)
	String w_nazmje = "";
	String w_sifopc = "";          // područje (0 - sva)
	String w_nazopc = "";
	boolean b_davanja = true;      // "1" davanja, "0" davaoci
	/**
	 * Parsed from w_oddatum and w_dodatum with dateFormat; bound as the inclusive period and
	 * printed in the heading.
	 */
	Date d_oddatum = null;
	Date d_dodatum = null;
	
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Set by getNazivPart and printed by PageHead, so getNazivPart has to run first.
	 */
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	
	/**
	 * Needs at least fourteen arguments, indexes 0 to 13. It throws nothing: a BMException from
	 * Report0 is shown with Fun.ErrDialog, and other exceptions are printed.
	 */
	public Dk03p07_1(String[] args) {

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

		w_poduzece = args[0]; // code of company
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_oddatum = args[7];
		w_dodatum = args[8];
		w_sifmje = args[9];
		w_nazmje = args[10];
		w_sifopc = args[11];
		w_nazopc = args[12];
		// Only the exact string 1 selects the donation list; any other value, including 0, selects
		// the donor list.
		b_davanja = args[13].compareTo("1") == 0;

		// Both dates use the configured dateFormat; stdateFormat is used only for printing.
		d_oddatum = Fun.Str2Date(w_oddatum, dateFormat);
		d_dodatum = Fun.Str2Date(w_dodatum, dateFormat);
		
		
		// Fallback name, kept only if createTempFile fails. Directory and name are joined with no
		// separator, so pdfDirectory must end with one.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Create for temprory pdf report file
		File pdfDir = new File(pdfDirectory);
		File tempFile = new File(naziv_liste);

		try {
			// Each run gets its own file, such as DDKzaKG_<random digits>.pdf, so an earlier
			// report still open in a viewer is not overwritten.
			tempFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			// The canonical path is the one the writer writes to and the one Fun.run opens.
			sNameOfPdf = tempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		fontpath = IniXml.opcije.get("fontpath", "N/A");	
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		try {
			// A4 page with margins of 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Zaglavlje i Eof
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before open so that the page events apply from the first page.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("DDK java ver. 1.00");
			document.addSubject("Analitički pregled davanja/davaoca");

			document.open();
			//------------------------------
			Report0();

			/* Close document */
			document.close();

			// Database close
			try {
				// The connection is opened inside Report0, so closing it here must come after the
				// report.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Open PDF file
			final String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			// Errors from Report0, including the no-data message, are shown to the user in a
			// dialog.
			Fun.ErrDialog(null, ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Report 0
	private void Report0() throws BMException {
		// Opens the connection itself, then queries, checks for data, and writes the heading, the
		// rows and the totals. Every failure leaves as BMException.
		try {
			
			String strsql = "";
			PreparedStatement stmt;
			ResultSet rs;
			//
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class; a failure stops the report before any query
				// runs.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// The phone column name is a setting; a column name cannot be bound as a parameter.
			final String fon_polje = Fun.GetCheck(con, w_poduzece, "Dk01p01", "FONPOLJE", "telefon").trim();

			// Davanja: one line a donation of the period; davaoci: one line a donor who gave in it.
			if (b_davanja) {
				// Donation list: one row per tdavanja record with its date and rbr, sorted by date
				// and then by the third column, the joined name. The left join to tmjesto keeps
				// donors whose place is unknown. Both branches take the same seven parameters in
				// the same order.
				strsql = "select t1.datum_dav, t1.rbr, "
					   + "       coalesce(t2.prezime,'') || ' ' || coalesce(t2.imeime,'') as ime,"
					   + "       t2.ulica, t3.nazmje, t2.kg, t2.rhf "
					   + " from tdavanja t1 join tdavaoci t2 on "
					   + "                 t2.poduzece = t1.poduzece and t2.sifra_dav = t1.sifra_dav "
					   + "      left join tmjesto t3 on t3.sifmje = t2.sifmje "
					   + " where t1.poduzece = ?"
					   + "   and t1.datum_dav between ? and ?"
					   + "   and (? = 0 or t2.sifmje = ?)"
					   + "   and (? = 0 or t2.sifopc = ?)"
					   + " order by t1.datum_dav, 3";
			} else {
				// Donor list: rows are grouped by sifra_dav, so two donors with the same name stay
				// on separate lines. count(*) gives each donor's number of donations in the
				// period. The other selected columns are in the group by as well. Sorted by the
				// joined name.
				strsql = "select coalesce(t2.prezime,'') || ' ' || coalesce(t2.imeime,'') as ime,"
					   + "       t2.ulica, t3.nazmje, t2." + fon_polje + " as telefon, t2.kg, t2.rhf, "
					   + "       count(*) as davanja "
					   + " from tdavanja t1 join tdavaoci t2 on "
					   + "                 t2.poduzece = t1.poduzece and t2.sifra_dav = t1.sifra_dav "
					   + "      left join tmjesto t3 on t3.sifmje = t2.sifmje "
					   + " where t1.poduzece = ?"
					   + "   and t1.datum_dav between ? and ?"
					   + "   and (? = 0 or t2.sifmje = ?)"
					   + "   and (? = 0 or t2.sifopc = ?)"
					   + " group by t2.sifra_dav, t2.prezime, t2.imeime, t2.ulica, t3.nazmje, t2." + fon_polje + ", t2.kg, t2.rhf"
					   + " order by 1";
			}

			// Scrollable, so that beforeFirst can rewind after the emptiness check below.
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setDate(2, new java.sql.Date(d_oddatum.getTime()));
			stmt.setDate(3, new java.sql.Date(d_dodatum.getTime()));
			// Each filter value is bound twice: the first copy feeds the ? = 0 test, which turns
			// the filter off, and the second feeds the match. With w_sifmje 0 every place passes;
			// with 7 only donors whose sifmje is 7 pass.
			stmt.setInt(4, Fun.Str2Int(w_sifmje));
			stmt.setInt(5, Fun.Str2Int(w_sifmje));
			stmt.setInt(6, Fun.Str2Int(w_sifopc));
			stmt.setInt(7, Fun.Str2Int(w_sifopc));
			rs = stmt.executeQuery();
			
			// An empty result stops the report with a message before any heading is written.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			rs.beforeFirst();
			//------------------------------
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",	true);
				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",	true);
				Font times8 = new Font(wtimes, 8, Font.NORMAL);
				Font times9b = new Font(wtimesb, 9, Font.BOLD);
				// Whole numbers with no grouping, so 1234 prints as 1234.
				DecimalFormat fbroj  = new DecimalFormat("###0");
				//
				Cell cell = null;
				Table datatable = null;
				//
				getNazivPart(w_poduzece);
				
				// Document Header
				PageHead();
				
				// redaka counts printed lines. davanja counts donations: one per line in the
				// donation list, or the sum of the count column in the donor list. Two donors with
				// 2 and 3 donations give redaka 2 and davanja 5.
				int redaka = 0;
				int davanja = 0;
				while (rs.next()) {
					
					redaka++;
					
					// One table per result, so fitsPage can move the whole row to a new page.
					datatable = getTable();
					
					// Only the donation list starts with the date. The donor list adds the phone
					// after the place instead, so both lists fill the six columns of getTable.
					if (b_davanja) {
						davanja++;
						cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "datum_dav"), stdateFormat), times8));
						cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
						datatable.addCell(cell);
					}

					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "ime").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "ulica").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "nazmje").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);
					
					if (!b_davanja) {
						davanja += Fun.myGetInt(rs, "davanja");
						cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "telefon").trim(), times8));
						cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
						datatable.addCell(cell);
					}

					// Blood group kg and Rh factor rhf share one cell, separated by a space.
					cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "kg").trim() + " " + Fun.myGetString(rs, "rhf").trim(), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
					datatable.addCell(cell);
					
					// The last column holds the donation's rbr in the donation list and the
					// donor's count in the donor list.
					cell = new Cell(new Phrase(fbroj.format(Fun.myGetInt(rs, b_davanja ? "rbr" : "davanja")), times8));
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// Fit page?
					if (!writer.fitsPage(datatable, 5) ) {
						document.newPage();
						PageHead();
					}
					
					document.add(datatable);
				
				}; // loop od rs.next() -> end of the root-loop
				
				
				// Ukupno davanja (i davaoca)
				datatable = getTable();
				datatable.setOffset(-4);

				// The label spans the first five columns and the count sits under the last one.
				// The donor count appears only in the donor list, because in the donation list it
				// would equal the donation count.
				cell = new Cell(new Phrase((b_davanja ? "" : "Ukupno davaoca: " + fbroj.format(redaka) + "   ")
						+ "Ukupno davanja: ", times9b));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fbroj.format(davanja), times9b));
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

				rs.close();
				stmt.close();
				
				
		} catch (BMException ep) {
			// A BMException passes through with its message.
			throw new BMException(ep.getMessage()); 
			
		} catch (Exception e) {
			// Other failures close the document and the connection, ignoring errors from either,
			// and then become a BMException for the constructor's dialog.
			e.printStackTrace();
			try { document.close(); } catch (Exception e1) { }
			try { con.close(); } catch (Exception e1) { }
			throw new BMException(e.getMessage());
		}
	}
		
	/**
	 * Six columns in both kinds: the donations start with the date, the donors end with their
	 * phone before the blood group.
	 */
	private Table getTable() throws BadElementException, com.lowagie.text.DocumentException { 
		// Widths are 11:27:25:19:10:8 for donations and 26:24:17:15:10:8 for donors, both summing
		// to 100 across the full width. PageHead builds its heading tables with this too, so its
		// colspans of 3+3 and 6 count these six columns.
		Table datatable = new Table(6);
		// The negative offset draws each one-row table tight against the one before.
		datatable.setOffset(-4);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = b_davanja ? new float[] { 11, 27, 25, 19, 10, 8 } : new float[] { 26, 24, 17, 15, 10, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	// Header
	private void PageHead() {

		// Errors such as a missing font file are only printed, and the page carries on without a
		// heading.
		try {

			// Fonts are loaded from the configured paths with the Cp1250 encoding and embedded, so
			// that Croatian letters print.
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9  = new Font(wtimes, 9, Font.NORMAL);
			Font times8b  = new Font(wtimesb, 8, Font.BOLD);
			Font times9b  = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			
			float hdlead  = 9;

			Cell cell = null;
			// The heading reuses the data layout: partner and date take three columns each, and
			// the second partner line takes all six.
			Table tablenaslov = getTable();

			// Naz part
			cell = new Cell(new Phrase(w_nazpart1, times9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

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

			// An empty full-width row that leaves space under the partner lines.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// - n a s l o v 
			tablenaslov = getTable();

			// The title names the donation or the donor list according to b_davanja.
			Cell cellnaslov = new Cell(new Phrase(b_davanja ? "ANALITIČKI PREGLED DAVANJA" : "ANALITIČKI PREGLED DAVAOCA", times12b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Za period od " + Fun.FormatDate(d_oddatum, stdateFormat) + " do "
					+ Fun.FormatDate(d_dodatum, stdateFormat), times9b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			// A code that parses to 0 prints as sva; otherwise the code is printed followed by the
			// name from the arguments, such as Mjesto: 7 and the place name.
			cellnaslov = new Cell(new Phrase("Mjesto: " + (Fun.Str2Int(w_sifmje) == 0 ? "sva" : w_sifmje + " " + w_nazmje)
					+ "   Područje: " + (Fun.Str2Int(w_sifopc) == 0 ? "sva" : w_sifopc + " " + w_nazopc), times9b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(9);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);

			// Table--za zapise
			Table zagtable1 = getTable();
			// An offset of 2 puts the column headings just below the title block.
			zagtable1.setOffset(2);

			// For each mode, the headings must match the cell order in Report0.
			String[] naslovi = b_davanja
					? new String[] { " Datum", " Prezime i ime davaoca", " Adresa", " Mjesto", " Kg Rh", " Rbr" }
					: new String[] { " Prezime i ime davaoca", " Adresa", " Mjesto", " Telefon", " Kg Rh", " Davanja" };
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
				// Only the last heading, over the numeric column, is right-aligned, matching the
				// right-aligned counts below it.
				cellz.setHorizontalAlignment(i == naslovi.length - 1 ? Rectangle.ALIGN_RIGHT : Rectangle.ALIGN_LEFT);
				// The border flags are separate bits, so adding them equals combining them with |.
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			//------------
			document.add(zagtable1);
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}

	}

	// Ispitaj
	public void getNazivPart(final String poduzece) throws BMException {

		// Reads the partner names for the company code and the shop code from args[3], into the
		// fields PageHead prints. Because of the left join, a known shop returns a row even when
		// it has no partner.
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

			// Only the first matching row is used; when the shop code has no match, a fixed
			// two-line prompt is shown instead of the firm name.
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
			// Failures are printed and passed on as BMException, which ends the report.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

}
