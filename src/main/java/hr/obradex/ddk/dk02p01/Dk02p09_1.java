/*
 * Builds a PDF list of donation records that have no matching tpriznanja entry, for one company
 * and date range, and passes the finished file's path to Fun.run. The constructor does all the
 * work in order: it reads options through IniXml, takes nine positional arguments, opens a JDBC
 * connection and a PdfWriter on a fresh temporary file, then calls Report0 between document.open
 * and document.close. Report0 runs the main query, gets the page title text from getNazivPart and
 * repeats PageHead on every page. getTableH and getTable build the two table layouts that the
 * header and the data rows share.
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
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;

public class Dk02p09_1
{
	/**
	 * Shared by Report0 and PageHead, which both add tables to it; it is only usable between
	 * document.open and document.close in the constructor.
	 */
	Document document = null; // PDF document
    /**
     * Kept as a field so Report0 can ask fitsPage whether the next row still fits on the current
     * page.
     */
    PdfWriter writer;

	String databaseDirectory		= "";

	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf", for example "/out/" gives
	 * "/out/KandPriznanja_.pdf", and is replaced by the temporary file's canonical path when that
	 * file can be created.
	 */
	String sNameOfPdf			= "";			// Name of PDF document with path (see iniXML)
	String acrobatpath			= ""; 			// Acrobat Reader directory (see iniXML)
	String	pdfDirectory		= ""; 			// Directory for PDF reports (see iniXML)

	String	dbDriver			= "";
	String	dbUrl				= "";
	String	dbUser				= "";
	String	dbPassword			= "";

	String logoFile 			= "";
	String logoX 				= "";
	String logoY 				= "";
	String logoposX 			= "";
	String logoposY 			= "";
	String logoposXr 			= "";
	String logoposYr 			= "";
	String logoOfset 			= "";

	String fontpath 			= "";
	String fontpathb 			= "";

	/**
	 * Parsed from logoOfset in the constructor, and nothing in the shown code reads it after that.
	 */
	float F_logoOfset			= 0;

	/**
	 * Output format for every date written into the PDF, while dateFormat is only used to parse
	 * the two date arguments.
	 */
	String stdateFormat      = "dd.MM.yyyy";
	String dateFormat        = "dd/MM/yyyy";

	Connection con;										// Connections to the database
	String naziv_liste            = "KandPriznanja_";

	/**
	 * The w_ fields hold the nine command-line arguments in the order args[0] to args[8], as
	 * strings.
	 */
	String w_poduzece         	= "0";
	String w_nivo             	= "0";
	String w_skladiste        	= "0";
	String w_trgovina         	= "0";
	String w_godina       		= "0";
	String w_status              = "0";
	String w_operater         	= "0";
	String w_oddatuma          = "";
	String w_dodatuma          = "";

	/**
	 * Parsed forms of w_oddatuma and w_dodatuma, bound as the inclusive BETWEEN bounds of the main
	 * query.
	 */
	Date d_oddatuma           = null;
	Date d_dodatuma           = null;

	/**
	 * Set by getNazivPart before the first PageHead call and printed on the first two lines of
	 * every page header.
	 */
	String w_nazpart1   		= "";
	String w_nazpart2   		= "";

	/**
	 * Holders for the current result row, overwritten on each pass of Report0's loop before its
	 * cells are built.
	 */
	int    sifra_dav   			= 0;
	String ime          		= "";
	String ulica        		= "";
	String nazmje       		= "";
	String nazopc       		= "";
	String telefon      		= "";
	String kg           		= "";
	String rhf          		= "";
	Date   datum_rodj  		= null;
	Date   datum_dav    		= null;
	int    davanja           	= 0;


	/**
	 * Needs at least nine arguments, or args[8] throws ArrayIndexOutOfBoundsException; every
	 * option missing from the XML falls back to "N/A".
	 */
	public Dk02p09_1(String[] args) throws BMException
	{
	    try {
			// A failure here is only printed, so the later get calls still run against whatever
			// IniXml.opcije then holds.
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

		sNameOfPdf    = pdfDirectory + naziv_liste + ".pdf";

	    w_poduzece 		= args[0];
	    w_nivo     		= args[1];
	    w_skladiste		= args[2];
	    w_trgovina		= args[3];
	    w_godina   		= args[4];
	    w_status   		= args[5];
	    w_operater 		= args[6];
	    w_oddatuma 		= args[7];
	    w_dodatuma 		= args[8];

		// The two dates are parsed with the configured dateFormat, so the arguments must be
		// written in that format.
		d_oddatuma = Fun.Str2Date(w_oddatuma, dateFormat);
		d_dodatuma = Fun.Str2Date(w_dodatuma, dateFormat);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1	= new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in
			// the same directory do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			// On failure sNameOfPdf keeps the fixed name built earlier, and the report is still
			// written there.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile 	= IniXml.opcije.get("logoFile","N/A");
		logoX		= IniXml.opcije.get("logoX","N/A");
		logoY		= IniXml.opcije.get("logoY","N/A");
		logoposX	= IniXml.opcije.get("logoposX","N/A");
		logoposY	= IniXml.opcije.get("logoposY","N/A");
		logoposXr	= IniXml.opcije.get("logoposXr","N/A");
		logoposYr	= IniXml.opcije.get("logoposYr","N/A");
		logoOfset	= IniXml.opcije.get("logoOfset","N/A");

		fontpath  = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");

		// This runs outside any try block, so a missing logoOfset, whose "N/A" default cannot be
		// parsed, throws NumberFormatException out of the constructor before any connection is
		// opened.
		F_logoOfset 			= Float.parseFloat(logoOfset);

		try {
			try {
				String databaseDriverName = dbDriver;
				// A failed driver load or connection is thrown as a BMException, so no report is
				// made.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document		     = new Document(PageSize.A4, 26, 26, 25, 25);
	        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        // Page events are registered before document.open so they apply from the first page.
	        writer.setPageEvent(events);

	        document.addAuthor("Example Software Ltd.");
	        document.addCreator("DDK.java ver. 1.00");
	        document.addSubject("Kandidati za priznanja");

			document.open();

			// Needs an open connection and an open document, and throws BMException when the query
			// returns no rows.
			Report0(); // Popis kandidata za priznanja

			document.close();

			try {
				// A failure to close the connection is only printed, so it does not stop Fun.run
				// from getting the file.
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		    String[] ppp = {sNameOfPdf};
		    // Reached only when the report has been written and the document closed.
		    Fun.run(ppp);

	    } catch(BMException ep ) {
	        throw new BMException( ep.getMessage() );

	    } catch(Exception e) {
			e.printStackTrace();
		}
	}


	//*************** Popis kandidata za priznanja ****************************************************
	//*************************************************************************************************
	// Get and write data for report
	//*************************************************************************************************

	private void Report0() throws BMException
	{
		// Every failure inside is turned into a BMException carrying the original message, so the
		// constructor can pass it on to main.
		try {
			BaseFont wtimes	= BaseFont.createFont(fontpath,"Cp1250",true);

			Font times8	= new Font(wtimes, 8, Font.NORMAL);

			// The returned column name is pasted into both the select list and the group by, so
			// the two places always name the same column.
			String fon_polje = Fun.GetCheck(con,w_poduzece,"Dk01p01","FONPOLJE","telefon").trim(); // čitaj zadani naziv polja u koje se snimaju brojevi telefona

			// The three left joins attach the related rows, and the t3.broj_dav is null test keeps
			// only tdavanja rows that have no tpriznanja row with the same poduzece, sifra_dav and
			// rbr. Rows must also match tmatpriz on spol and on rbr = broj. The result is sorted
			// by davanja from highest to lowest, then by sifra_dav.
			String sql =
			"select  \tt1.sifra_dav,  " +
			"\ttrim(t2.prezime) || ' ' || trim(t2.imeime) as ime      ,  " +
			"\tt2.ulica    ,  " +
			"\tt5.nazmje   ,  " +
			"\tt2."+fon_polje+" as telefon , " +
			" \tt2.kg  , " +
			" \tt2.rhf , " +
			" \tt2.datum_rodj, " +
			" \tt1.datum_dav, " +
			" \tmax(t4.broj) as davanja " +
			" from tdavanja t1 left join tpriznanja t3 on " +
			" \t\tt3.poduzece = t1.poduzece and " +
			" \t\tt3.sifra_dav= t1.sifra_dav and " +
			" \t\tt3.broj_dav = t1.rbr " +
			" \t   left join tdavaoci t2 on " +
			" \t\tt2.poduzece = t1.poduzece and " +
			" \t\tt2.sifra_dav= t1.sifra_dav " +
			" \t     left join tmjesto t5 on " +
			" \t\tt5.sifmje = t2.sifmje " +
			" \t     left join topcine t6 on " +
			" \t\tt6.sifopc = t2.sifopc " +
			" \t, tmatpriz t4 " +
			" where " +
			" \tt1.poduzece   = ? " +
			" and\tt1.datum_dav between ? and ? " +
			" and\tt2.spol = t4.spol " +
			" and\tt1.rbr  = t4.broj " +
			" and\tt3.broj_dav is null " +
			" group by " +
			" \tt1.sifra_dav, " +
			" \ttrim(t2.prezime) || ' ' || trim(t2.imeime), " +
			" \tt2.ulica    , " +
			" \tt5.nazmje   , " +
			" \tt6.nazopc   , " +
			" \tt2."+fon_polje+"  , " +
			" \tt2.kg  , " +
			" \tt2.rhf , " +
			" \tt2.datum_rodj, " +
			" \tt1.datum_dav " +
			" order by "+
			" \tmax(t4.broj) desc, " +
			" \tt1.sifra_dav";

			// A scroll-insensitive result set is needed because the cursor is moved back with
			// beforeFirst after the empty check, which a forward-only result set does not allow.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmt.setString(1, w_poduzece);
			stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
			stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));

			ResultSet rs = stmt.executeQuery();
			// The first next() only tests whether there are any rows, so the report stops before
			// any header is written when nothing matches.
			if ( !rs.next() ) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			// Moves the cursor back before the first row so the while loop below also prints the
			// row that was just tested.
			rs.beforeFirst();

			// Partner's data --------------------------------------------------------------------------

			getNazivPart(w_poduzece);

			// Called after getNazivPart because the header prints the two name fields that it
			// sets.
			PageHead(); // Prikaži header

			Cell cell = null;
			Table datatable = null;
			float hdlead = 9;

			while ( rs.next() ) {
				// A new ten-column table is built for each row, so the page-fit check below
				// measures only that one row.
				datatable = getTable(); // Tablica za jedan redak podataka

				davanja   = Fun.myGetInt(rs, "davanja");
				sifra_dav = Fun.myGetInt(rs, "sifra_dav");
				ime       = Fun.myGetString(rs, "ime").trim();
				ulica     = Fun.myGetString(rs, "ulica").trim();
				nazmje    = Fun.myGetString(rs, "nazmje").trim();
				telefon   = Fun.myGetString(rs, "telefon").trim();
				kg        = Fun.myGetString(rs, "kg").trim();
				rhf       = Fun.myGetString(rs, "rhf");
				datum_rodj= Fun.myGetDate(rs, "datum_rodj");
				datum_dav = Fun.myGetDate(rs, "datum_dav");

	            cell = new Cell(new Phrase(davanja+" ", times8));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(Fun.FormatDate(datum_dav, stdateFormat), times8));
	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(sifra_dav+" ", times8));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(" "+ime, times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(" "+ulica, times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(" "+nazmje, times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(" "+telefon, times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(Fun.FormatDate(datum_rodj, stdateFormat), times8));
	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(kg, times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase(rhf, times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setLeading(hdlead);
	            datatable.addCell(cell);

				// The row is checked before it is added, so when it would not fit, the new page
				// gets its header first and the row comes right under the column titles.
				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();
					PageHead(); // Prikaži header
				}

	            document.add(datatable);
			}

			// Not reached when an exception is thrown in the loop, because the catch blocks below
			// rethrow straight away.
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
		// The relative widths 60 and 40 split the full text width, so in PageHead the company name
		// takes the left 60 percent and the print date the right 40 percent.
		Table datatable = new Table(2);
		int headerwidths[] = {60, 40};
		datatable.setOffset(0);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);               // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);    // nemamo redaka u naprijed

		return datatable;
	}
	//****************************************
	//*** tablica podataka (10 kolona)
	//****************************************
	private Table getTable() throws BadElementException, DocumentException
	{
		// The ten widths add up to 100, so each is a percentage of the page width. The same layout
		// is used for the column titles in PageHead and for every data row, which keeps the
		// columns lined up.
		Table datatable = new Table(10); // broj kolona
		int headerwidths[] = { 6, 8, 6, 20, 19, 14, 14,  8, 3, 2};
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
		// Any exception is printed and swallowed, so a page can end up with no header while
		// Report0 goes on adding rows.
		try {
			// The bold font is loaded again on every call, which happens once per page.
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

			// The date printed is the current time when the page is built, not one of the date
			// arguments.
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

			tablenaslov		= getTableH();
			Cell cellnaslov = new Cell(new Phrase("", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(2);
            cellnaslov.setLeading(10f);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase("Popis kandidata za priznanja", times14b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(2);
            tablenaslov.addCell(cellnaslov);

            // Only slashes are swapped for dots, so an argument typed as dd/MM/yyyy is shown as
            // dd.MM.yyyy, while any other separator is shown unchanged.
            cellnaslov = new Cell(new Phrase("U periodu od "+w_oddatuma.replaceAll("/", ".")+" do " +
            		w_dodatuma.replaceAll("/", ".") , times12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(2);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase("", times12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(2);
            cellnaslov.setLeading(14f);
            tablenaslov.addCell(cellnaslov);

	        document.add(tablenaslov);

			Table zagtable1 = getTable();
			// Offset 2 leaves a small gap between the title table and the column titles, while
			// data rows use offset 0 so they sit right under each other.
			zagtable1.setOffset(2);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Za broj\ndavanja", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Only the column titles get top and bottom borders; getTable sets no border on every
			// other cell.
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum\ndavanja", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("  Prezime i ime davaoca", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Adresa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Mjesto", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Telefon", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum\nrođenja", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Kg", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rh", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

	 		document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//***************************************************************************
	// Hash
	//***************************************************************************

	public String getHash(HashMap tab, String kljuc)
	{
		// Returns "" when the key is absent or maps to null, and otherwise returns the value's
		// toString.
		String vrij = "";
		Object oval = null;

		try {
			oval = tab.get(kljuc);
			if(oval != null) vrij = oval.toString();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return vrij;
	}

	// Partner's data ----------------------------------------------------------------------------
	public void getNazivPart( String poduzece ) throws BMException
	{
		// The partner is looked up by the poduzece parameter together with the w_trgovina field,
		// and only the first matching row is used.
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

			if ( rs.next() ) {
				w_nazpart1	= Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2	= Fun.myGetString(rs, "nazpart2").trim();

			} else {
				// When no row matches, fixed text naming the company code takes the place of the
				// partner name, so the header still has two lines.
				w_nazpart1	= "Partner / vlasnik";
				w_nazpart2  = "nije prijavljena šifra "+poduzece;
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
	 * Any exception from the constructor, including a BMException for an empty result, is printed
	 * and its localized message is shown through Fun.ErrDialog.
	 */
	public static void main(String[] args)
	{
	    try {

	    	Dk02p09_1 m = new Dk02p09_1(args);

			 try { m.wait( 1 );
			 } catch (Exception e) {}

	    } catch (Exception e) {
			e.printStackTrace();
	    	Fun.ErrDialog(null,e.getLocalizedMessage());
	    }
	}
}
