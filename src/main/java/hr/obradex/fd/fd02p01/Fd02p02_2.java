/*
 * Produces a PDF listing each tracun row for one article code and date range, with its tpartner
 * name, followed by a total of quantity times price. main reads configuration, creates the output
 * file and document, and hands off to Report0. Report0 connects to the database and runs the
 * query. For each row it fills the shared row fields and calls red_liste, and PageHead repeats the
 * titles and column header whenever a row would overflow the page. The document, writer,
 * connection and report state all live in instance fields, so one instance serves one run, and
 * main must run first.
 */
package hr.obradex.fd.fd02p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Fd02p02_2 {
	//~ Instance fields ----------------------------------
	Document document = null;
	/**
	 * Used by red_liste and red_ukupno to test whether the next table fits before adding it.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Parsed in main from the logoOfset option; if the option is absent the value is "N/A", and
	 * Float.parseFloat then throws NumberFormatException outside any catch, ending main before the
	 * PDF is created.
	 */
	float F_logoOfset;
	/**
	 * Opened in Report0 and closed by main on both the success and failure paths.
	 */
	Connection con;
	String naziv_liste = "Rekapitulacija_po_artiklima_";
	
	/**
	 * Copied from args in main and again in Report0; of these only w_poduzece and w_godina reach
	 * the query, each parsed as an int.
	 */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";	
	String w_operater = "0";
	String w_filter   = "";
	String w_ddd      = "";
	String w_dday     = "";
	String w_dmonth   = "";
	String w_dyear    = "";
	
	int w_redbr     = 0;
	int w_sifpart   = 0;
	String w_nazpart = "";
	String w_nazpart2= "";
	String w_ulpart  = "";
	
	int    w_sifmje  = 0;
	String w_mjepart = "";
	
	Date   w_datdok;
	Date   w_datdvo;
	/**
	 * Raw start and end dates from args[8] and args[9]; Report0 and PageHead slice them by
	 * position, so they must read as two-digit day, one separator, two-digit month, one separator,
	 * then the year, as in dd.mm.yyyy.
	 */
	String ddd = "";
	String ddd_1 = "";
	
	/**
	 * Current result row, written by Report0 just before each red_liste call, which reads it back.
	 */
	String wdatum      = "";
	String wbrodok     = "";
	double wkolicina   = 0;
	double wcijena     = 0;
	/**
	 * Running sum of kolicina times cijena over all fetched rows, printed by red_ukupno.
	 */
	double wukupno     = 0;
	
	
	
	String dateFormat = "";
	
	int    w_tip = 0;
	
	String  w_jm = "";
	
	float 	velicina_fonta     	  = 10;
	int	 	wsifart    = 0;
	String	wnazart    = "";
	int	 	wsifpart   = 0;
	String	wnazpart  = "";
	/**
	 * From args[12]: 0 limits the query to year w_godina; any other value drops that filter, and
	 * only 1 also adds a multi-year subtitle.
	 */
	int	 	bgodina  = 0;
	
	/**
	 * Report0 reads up to args[12], so at least thirteen arguments are needed; args[7] only names
	 * a fallback PDF path that is replaced once the temporary file is created.
	 */
	public void main( String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];	
		w_operater = args[6];
	    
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		//**	naziv pdf fajla ( cijela putanja )
		try {
			// createTempFile makes a new file with a unique name inside pdfDirectory, so runs
			// don't overwrite each other; if it fails, the path built from args[7] is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);
		FileOutputStream fos = null;
		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Sample Software d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Rekapitulacija po partnerima"));
			// Metadata and the page event are set before open so they apply from the first page.
			document.open();

			Report0(args);

						
			document.close();
			// The document is closed before the connection, so the PDF is complete even if closing
			// the connection fails; Fun.run then receives the finished file path.
			try {
				con.close();
			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException e) {
			try {con.close();} catch (Exception e1) {}
			try {fos.close();} catch (Exception e1) {}
			new File(sNameOfPdf).delete();
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {con.close();} catch (Exception e1) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		  }
	}

	private void Report0(String[] args) throws BMException {
		try {
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];	
			w_operater =  args[6];	
			// w_operater ends up holding args[7], not args[6].
			w_operater =  args[7];
						    
			ddd       = args[8].trim();
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			
			ddd_1       = args[9].trim();	
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);
			
			wsifart     =  Integer.parseInt(args[10]);
			wnazart     =  args[11].trim();		
			bgodina     =  Integer.parseInt(args[12]);
			
			// The calendar is built at the end date first, then reset to the start date; months
			// are given minus one because GregorianCalendar counts them from zero, so month 03
			// becomes index 2.
			GregorianCalendar gc = new GregorianCalendar(  Integer.parseInt(dyear_1) 
	                									 ,Integer.parseInt(dmonth_1)-1
	                									 ,Integer.parseInt(dday_1));
	
			//** datum_do
			Date w_datdo = new Date();
			w_datdo.setTime( gc.getTimeInMillis() );
	
			//** datum_od
			Date w_datod = new Date();
			// set changes only year, month and day, so the midnight time from the constructor
			// carries over to the start date.
			gc.set( Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1 ,Integer.parseInt(dday) );
			w_datod.setTime( gc.getTimeInMillis() );
	
			// Driver or connection failures are printed and replaced by a BMException.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!")); }				
			
			String uvjet = "";
			// The year condition is appended last in the where clause, so its placeholder is
			// always the fourth and is bound only under the same test.
			if ( bgodina == 0 ) uvjet = "and t1.godina = ? ";
			
			// wsifart is an int and is concatenated into the SQL text as a number, while the other
			// values are bound as parameters; rows come back ordered by datum and then redbr.
			String sql = 
			    "select t1.datum   ," +
				"       t1.brodok  ," +
			    "       t1.sifpart ," +
				"       t1.kolicina," +
			    "       t1.cijena  ," +
				"       t2.nazpart1   " +		
				"  from tracun   t1 ," +
				"       tpartner t2   " +
				" where t1.poduzece  = ? " + 
				"   and t1.sifart    = " + wsifart    + //** parametar za artikal
				"   and t1.datum between ? and ?   " +
				"   and t1.poduzece  = t2.poduzece " +
				"   and t1.sifpart   = t2.sifpart  " +
				uvjet + " order by t1.datum, t1.redbr ";
						
			// A scroll-insensitive result set is needed because the emptiness test below moves to
			// the first row and then rewinds with beforeFirst.
			PreparedStatement stmt = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmt.setDate(3, new java.sql.Date(w_datdo.getTime()));
			if ( bgodina == 0 ) stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			System.out.println(stmt.toString());
			ResultSet rs = stmt.executeQuery();
			// An empty result ends the report with a BMException before any header is written.
			if (rs.next() != true)
				throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
			else
				rs.beforeFirst();
	
			// The first header is printed here; later ones come from red_liste on page breaks.
			PageHead();	
			wukupno = 0;
			
			while (rs.next()) {
				w_redbr++;
				
				wdatum     = Fun.myGetString(rs, "datum");
				wbrodok    = Fun.myGetString(rs, "brodok");
				wsifpart   = Fun.myGetInt(rs, "sifpart");
				wnazpart   = Fun.myGetString(rs, "nazpart1");
				wkolicina  = Fun.myGetDouble(rs, "kolicina");
				wcijena    = Fun.myGetDouble(rs, "cijena");
				
				// The product is added even for rows red_liste skips, but those have zero quantity
				// and price, so the total is unchanged. For example, rows of 2 × 5.00 and 3 × 1.50
				// give 14.50.
				wukupno  += (wkolicina * wcijena);
				
				red_liste();
				
			}

			rs.close();
			stmt.close();	
			// red_ukupno tests the accumulated wukupno, so the total line is left out only when
			// the sum is zero.
			red_ukupno();
		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Six columns with relative widths 10, 10, 10, 50, 10, 10, adding to 100 and giving half the
	 * width to the partner name; the later setPadding(2) replaces the earlier 0.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 10, 10, 50, 10, 10 };// % percentages of
		// page
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		datatable.setPadding(2);
		return datatable;
	}

	/**
	 * A single full-width, borderless column, used for each title line in PageHead.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(2);
			float[] headerwidths = { 100 };// % percentages of
			// page
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
	}

	/**
	 * Renders the shared row fields as one six-column table, creating the font anew on each call
	 * with Cp1250 encoding and embedding on. Errors are printed and swallowed, so one failed row
	 * doesn't stop the report.
	 */
	private void red_liste() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, velicina_fonta, Font.NORMAL);
			
			// Quantity is shown with three decimals and price with two; the grouping and decimal
			// symbols follow the default locale.
			DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
			DecimalFormat f_iznos    = new DecimalFormat("##,###,##0.00");		
			// * 1.red ispisa
			Table datatable = getTable();
	    	// The negative offset pulls each row table up against the previous one, so rows stack
	    	// without gaps.
	    	datatable.setOffset(-7f);
	    	Cell cell = null;
			// A row with both quantity and price zero prints nothing.
			if (wkolicina == 0 && wcijena == 0) return;
				
			cell = new Cell( new Phrase( wdatum, cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			
			cell = new Cell( new Phrase( wbrodok, cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(""+wsifpart, cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell( new Phrase( wnazpart.trim(), cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell( new Phrase(f_kolicina.format(wkolicina), cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The last column holds the unit price, not the line amount; line amounts appear only
			// through the total.
			cell = new Cell( new Phrase(f_iznos.format(wcijena), cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			datatable.addCell(cell);
		
		
	    	// If the row doesn't fit with a 20-point margin, a new page is started and the titles
	    	// and header are repeated before the row is added.
	    	if (!writer.fitsPage(datatable, 20)) {
	    		document.newPage();
	    		PageHead();
	    	}
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the title block and the column header at the current position. It runs for the first
	 * page and after each forced page break, so it re-slices ddd and ddd_1 every time.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9b = new Font(wtimes, velicina_fonta, Font.BOLD);
			Font cour10 = new Font(wtimes, velicina_fonta+1, Font.NORMAL);
			Font cour10b = new Font(wtimes, velicina_fonta+1, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);
			Font cour_naslov_12 = new Font(wtimes, 12, Font.BOLD);		
			
			//** naziv partnera
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase( w_nazpart, cour_naslov_12 ));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// A minus 120-point offset pulls the first title table up against the preceding
			// content.
			tablenaslov.setOffset(-120f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija po artiklima / uslugama"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-15f);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase( "Za artikal/uslugu "+wsifart+" - " + wnazart, cour10 ));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-5f);
			document.add(tablenaslov);

			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);
			
			tablenaslov = getTableNaslov();
			// Both dates are rebuilt from the raw strings with dots, giving a range like
			// dd.mm.yyyy. do dd.mm.yyyy.
			cellnaslov = new Cell(new Phrase( (Fun.Convert("Od "+dday+"."+dmonth+"."+dyear+"."+" do"+"  "+dday_1+"."+dmonth_1+"."+dyear_1+".")), cour10 ));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-5f);
			document.add(tablenaslov);

			if ( bgodina == 1 ) {
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase( "Podaci kroz više godina",cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-5f);
				document.add(tablenaslov);
			}

    		Table zagtable1 = getTable();
	    	Cell cellz;
	    	
	    	cellz = new Cell(new Phrase( " ",cour10b ));
			cellz = new Cell(new Phrase( Fun.Convert("Datum"),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Border value 3 combines the top (1) and bottom (2) rule flags, so each header cell
			// is ruled above and below.
			cellz.setBorder(2+1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( Fun.Convert("Br. dok."),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2+1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( Fun.Convert("Šifra"),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2+1);
			zagtable1.addCell(cellz);			

			cellz = new Cell(new Phrase( Fun.Convert("Naziv partnera"),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(2+1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( Fun.Convert("Količina"),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2+1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("Cijena"),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2+1);
			zagtable1.addCell(cellz);
			
			// This seventh cell overflows the six columns and opens a second, borderless header
			// row, which auto-fill completes with empty cells.
			cellz = new Cell(new Phrase( Fun.Convert(""),cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(0);
			document.add(zagtable1);							
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Adds the total row: a label spanning five columns plus the sum in the sixth, each with only
	 * a top rule (border 1). Like red_liste, it repeats the header on a new page if the row won't
	 * fit.
	 */
	private void red_ukupno() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, velicina_fonta, Font.NORMAL);
			DecimalFormat f_iznos    = new DecimalFormat("##,###,##0.00");
			Table datatable = getTable();
	    	// The positive offset leaves 10 points between the last data row and the total.
	    	datatable.setOffset(10f);
	    	Cell cell = null;
			if ( wukupno == 0 ) return;
				
			cell = new Cell( new Phrase( "UKUPNO", cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(1);
			datatable.addCell(cell);
			
			cell = new Cell( new Phrase(f_iznos.format(wukupno), cour9 ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(  1);
			datatable.addCell(cell);
			
	    	if (!writer.fitsPage(datatable, 20)) {
	    		document.newPage();
	    		PageHead();
	    	}
			document.add(datatable);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
