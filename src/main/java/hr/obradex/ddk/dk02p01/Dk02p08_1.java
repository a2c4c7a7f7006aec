/*
 * Builds a PDF report of the donations in a date period, counted per donor area (sifopc), and
 * opens it in the viewer. The constructor reads the IniXml settings and its arguments, creates a
 * uniquely named PDF in pdfDirectory and opens the connection. Report0 then runs one grouped query
 * and writes a one-row table per area, followed by a totals row. getNazivPart runs once and stores
 * the partner lines that PageHead prints at the top of every page, so it must come before the
 * first PageHead. The document and connection are closed before Fun.run opens the file.
 */
package hr.obradex.ddk.dk02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.util.Date;

/**
 * Izvješće o ostvarenju plana: the donations given in the period (par[10] to par[11]) per area
 * (općina) of the donors, with the first donations, the donations of men and of women, under the
 * period line of the screen (par[7]).
 */
public class Dk02p08_1
{
	/**
	 * Opened in the constructor and used through writer by Report0 and PageHead; they may only add
	 * to it between open and close.
	 */
	Document document = null; // PDF document
    PdfWriter writer;

	String databaseDirectory		= "";

	String sNameOfPdf			= "";			// Name of PDF document with path (see iniXML)
	String acrobatpath			= ""; 			// Acrobat Reader directory (see iniXML)
	String	pdfDirectory		= ""; 			// Directory for PDF reports (see iniXML)

	String	dbDriver			= "";
	String	dbUrl				= "";
	String	dbUser				= "";
	String	dbPassword			= "";

	String fontpath 			= "";
	String fontpathb 			= "";

	String stdateFormat      = "dd.MM.yyyy";

	/**
	 * Opened in the constructor and shared by Report0 and getNazivPart; it is closed only after
	 * the document is closed.
	 */
	Connection con;										// Connections to the database
	/**
	 * Prefix of the PDF name; createTempFile inserts random digits between it and .pdf, giving
	 * OstvPlana_<digits>.pdf.
	 */
	String naziv_liste            = "OstvPlana_";

	String w_poduzece         	= "0";
	String w_nivo             	= "0";
	String w_skladiste        	= "0";
	String w_trgovina         	= "0";
	String w_godina       		= "0";
	String w_status              = "0";
	String w_operater         	= "0";
	String w_naslov          = "";
	String w_oddatuma          = "";
	String w_dodatuma          = "";
	String dateFormat        = "dd/MM/yyyy";

	Date d_oddatuma           = null;
	Date d_dodatuma           = null;

	/**
	 * Filled by getNazivPart and printed by PageHead as the two partner lines; they are still
	 * empty if PageHead runs first.
	 */
	String w_nazpart1   		= "";
	String w_nazpart2   		= "";

	// the counted columns of the query, in print order
	String[] kolone = {"ukupno", "prva", "muski", "zenski"};
	/**
	 * Running sums for the totals row, one per entry of kolone at the same index. Areas with 3 and
	 * 5 donations leave ukupno[0] at 8. As a field it is never reset, so it assumes Report0 runs
	 * once per instance.
	 */
	int[] ukupno = new int[kolone.length];

	/**
	 * Needs at least twelve arguments: indexes 0 to 7, 10 and 11 are read and 8 and 9 are skipped,
	 * so a shorter array throws ArrayIndexOutOfBoundsException. A failed connection or a
	 * BMException from Report0 is passed on as BMException; other exceptions are printed and the
	 * constructor returns normally.
	 */
	public Dk02p08_1(String[] args) throws BMException
	{
	    try {
			IniXml.IniXml(); // Inic. global. opcija iz xml fajla

		} catch (Exception ep) {ep.printStackTrace();}

	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

	    pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");	// Directory for PDF files (see iniXML)
	    acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");  	// Acrobat Reader directory (see iniXML)

	    dbDriver   		= IniXml.opcije.get("dbDriver","N/A");
	    dbUrl      		= IniXml.opcije.get("dbUrl","N/A");
	    dbUser     		= IniXml.opcije.get("dbUser","N/A");
	    dbPassword 		= IniXml.opcije.get("dbPassword","N/A");

	    dateFormat		= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Fallback name, kept only if createTempFile fails. Directory and name are joined with no
		// separator, so pdfDirectory must end with one.
		sNameOfPdf    = pdfDirectory + naziv_liste + ".pdf";

	    w_poduzece 		= args[0];
	    w_nivo     		= args[1];
	    w_skladiste		= args[2];
	    w_trgovina		= args[3];
	    w_godina   		= args[4];
	    w_status   		= args[5];
	    w_operater 		= args[6];
	    w_naslov 		= args[7];
	    w_oddatuma 		= args[10];
	    w_dodatuma 		= args[11];

		// Both period ends are parsed with the configured dateFormat; stdateFormat is used only
		// for printing.
		d_oddatuma = Fun.Str2Date(w_oddatuma, dateFormat);
		d_dodatuma = Fun.Str2Date(w_dodatuma, dateFormat);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1	= new File(naziv_liste);
		try {
			// createTempFile makes a new empty file in pdfDirectory, so each run writes its own
			// report. The canonical path is the one both the writer and the viewer get.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		fontpath  = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");

		try {
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name before DriverManager looks for a
				// driver. A failure here ends the run with BMException before any PDF content is
				// written.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A4 page with margins of 26 points left and right and 25 top and bottom.
			document		     = new Document(PageSize.A4, 26, 26, 25, 25);
	        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	        // Registered before open so that the page events fire from the first page.
	        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        writer.setPageEvent(events);

	        document.addAuthor("Example Software Ltd.");
	        document.addCreator("DDK.java ver. 1.00");
	        document.addSubject("Ostvarenje plana");

			document.open();

			// A BMException from Report0, such as the no-data message, leaves this block at once
			// and reaches the catch below.
			Report0(); // Davanja po općinama

			document.close();

			try {
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		    // Fun.run gets the PDF path only after the document is closed, so the file is
		    // complete.
		    String[] ppp = {sNameOfPdf};
		    Fun.run(ppp);

	    } catch(BMException ep ) {
	        // The exception is wrapped again, keeping only its message.
	        throw new BMException( ep.getMessage() );

	    } catch(Exception e) {
			e.printStackTrace();
		}
	}

	//*************** Davanja u periodu po općinama davaoca ********************************************

	private void Report0() throws BMException
	{
		try {
			// Fonts come from the configured paths with the Cp1250 encoding and are embedded
			// (third argument true).
			BaseFont wtimes	= BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb	= BaseFont.createFont(fontpathb,"Cp1250",true);

			Font times8	= new Font(wtimes, 8, Font.NORMAL);
			Font times8b	= new Font(wtimesb, 8, Font.BOLD);

			// One row per donor area. count(*) counts every donation, prva those with rbr 1, muski
			// those whose donor spol is 'M' and zenski those with any other spol. A null spol
			// fails both tests, so such a donation appears in ukupno only. The left join keeps
			// areas missing from topcine, with an empty name. The aliases must match the names in
			// kolone.
			String sql =
			"select t2.sifopc, coalesce(t6.nazopc,'') as nazopc, " +
			"       count(*) as ukupno, " +
			"       sum(case when t1.rbr = 1 then 1 else 0 end) as prva, " +
			"       sum(case when t2.spol = 'M' then 1 else 0 end) as muski, " +
			"       sum(case when t2.spol <> 'M' then 1 else 0 end) as zenski " +
			"  from tdavanja t1 join tdavaoci t2 on " +
			"            t2.poduzece = t1.poduzece and " +
			"            t2.sifra_dav= t1.sifra_dav " +
			"       left join topcine t6 on " +
			"            t6.sifopc = t2.sifopc " +
			" where t1.poduzece = ? " +
			"   and t1.datum_dav between ? and ? " +
			" group by t2.sifopc, t6.nazopc " +
			" order by t2.sifopc";

			// The result set must be scrollable because the emptiness check moves the cursor and
			// beforeFirst rewinds it.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			// between makes the period inclusive at both ends; java.util.Date values are converted
			// to java.sql.Date for binding.
			stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
			stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));
			ResultSet rs = stmt.executeQuery();
			// An empty result stops the report with a message, instead of writing a page that has
			// only headings.
			if ( !rs.next() ) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}
			rs.beforeFirst();

			// Must run before PageHead, which prints the names this stores.
			getNazivPart(w_poduzece);

			PageHead(); // Prikaži header

			Cell cell = null;
			Table datatable = null;
			float hdlead = 9;

			while ( rs.next() ) {
				// Each area gets its own one-row table, so fitsPage can measure it and the whole
				// row can move to a new page.
				datatable = getTable(); // Tablica za jedan redak podataka

	            // Area code and trimmed name share the wide first column: sifopc 12 with name X
	            // prints as " 12 X".
	            cell = new Cell(new Phrase(" "+Fun.myGetInt(rs, "sifopc")+" "+Fun.myGetString(rs, "nazopc").trim(), times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            // Cells follow kolone order, which must match the headings in PageHead and the
	            // four narrow columns of getTable.
	            for (int i = 0; i < kolone.length; i++) {
	            	int broj = Fun.myGetInt(rs, kolone[i]);
	            	ukupno[i] += broj;
		            cell = new Cell(new Phrase(broj+" ", times8));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            cell.setLeading(hdlead);
		            datatable.addCell(cell);
	            }

				// If the row does not fit with a 5-point margin, a new page starts and the heading
				// is repeated before the row is added.
				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();
					PageHead(); // Prikaži header
				}

	            document.add(datatable);
			}

			// Ukupno
			datatable = getTable();
            // The totals row is bold with a top border on every cell. It passes the same page
            // check, so it never lands on a page without headings.
            cell = new Cell(new Phrase(" Ukupno", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Cell.TOP);
            cell.setLeading(12);
            datatable.addCell(cell);
            for (int i = 0; i < kolone.length; i++) {
	            cell = new Cell(new Phrase(ukupno[i]+" ", times8b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setBorder(Cell.TOP);
	            cell.setLeading(12);
	            datatable.addCell(cell);
            }
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}
            document.add(datatable);

			rs.close();
			stmt.close();

		} catch(BMException ep ) {
	        throw new BMException( ep.getMessage() );

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());

		}
	}

	//************************************************
	//*** naslovna tablica (2 kolone)
	//************************************************
	private Table getTableH() throws BadElementException, DocumentException
	{
		// Two borderless columns at 60:40 of the full width, used only for the partner and title
		// lines.
		Table datatable = new Table(2);
		int headerwidths[] = {60, 40};
		datatable.setOffset(0);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);               // percentage
		// Missing cells are filled, so a row with fewer cells still spans every column.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);    // nemamo redaka u naprijed

		return datatable;
	}
	//****************************************
	//*** tablica podataka (5 kolona)
	//****************************************
	private Table getTable() throws BadElementException, DocumentException
	{
		// Five columns with relative widths 44:14:14:14:14 across the full width. Data rows,
		// totals and column headings all use it, so their columns line up.
		Table datatable = new Table(5); // broj kolona
		int headerwidths[] = { 44, 14, 14, 14, 14};
		datatable.setOffset(0);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);               // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);    // nemamo redaka u naprijed

		return datatable;
	}

	// Zaglavlje stranice: partner, datum, naslov i zaglavlje kolona
	private void PageHead()
	{
		// Any error, such as a missing font file, is only printed, and the report carries on
		// without this heading.
		try {
			// The fonts are created again on every call, that is once per page.
			BaseFont wtimesb	= BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8b		= new Font(wtimesb, 8, Font.BOLD);
			Font times10b		= new Font(wtimesb, 10, Font.BOLD);
			Font times12b		= new Font(wtimesb, 12, Font.BOLD);
			Font times14b		= new Font(wtimesb, 14, Font.BOLD);

			float hdlead 			= 9f;

			Cell cell 				= null; // Zaglavlje stranice ----------------------------------------
			Table tablenaslov		= getTableH();

			cell = new Cell(new Phrase(w_nazpart1, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			// Shows the date of the run, not the period.
			cell = new Cell(new Phrase("Datum, "+Fun.FormatDate(new Date(), stdateFormat), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart2, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

	        document.add(tablenaslov);

			// A fresh table holds the title and, under it, the subtitle taken from args[7].
			tablenaslov		= getTableH();
            Cell cellnaslov = new Cell(new Phrase("Izvješće o ostvarenju plana", times14b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(2);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase(w_naslov, times12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(2);
            tablenaslov.addCell(cellnaslov);

	        document.add(tablenaslov);

			Table zagtable1 = getTable();
			// An offset of 8 leaves space above the column heading row.
			zagtable1.setOffset(8);
			// Headings follow the cell order of Report0: the area first, then the four counts in
			// kolone order.
			String[] naslovi = {" Općina", "Davanja", "Prva davanja", "Muški", "Ženski"};
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
				cellz.setHorizontalAlignment(i == 0 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM | Cell.TOP);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}

	 		document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Partner's data ----------------------------------------------------------------------------
	public void getNazivPart( String poduzece ) throws BMException
	{
		// Looks up the partner's two name lines by company code and the shop code from args[3].
		// Because of the left join, a known shop returns a row even when it has no partner.
		try {
			String sql = "select t2.nazpart1, t2.nazpart2 "+
			"  from ttrgovin t1 left join tpartner t2 on "+
			"            t2.poduzece = t1.poduzece and "+
			"            t2.sifpart  = t1.sifpart  "+
			" where        t1.poduzece = ? "+
			"   and t1.siftrg = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, w_trgovina);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row is used. When no shop matches, a fixed two-line text with the
			// company code is shown instead.
			if ( rs.next() ) {
				w_nazpart1	= Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2	= Fun.myGetString(rs, "nazpart2").trim();

			} else {
				w_nazpart1	= "Partner / vlasnik";
				w_nazpart2  = "nije prijavljena šifra "+poduzece;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			// Any failure is printed and passed on as BMException, which ends the report.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());

		}
	}
}
