/*
 * Produces a PDF list of receipt documents for a date range, with one row per document (number,
 * date, delivery note, partner code and name, amount) and a grand total. main reads run arguments
 * and the IniXml configuration, creates a unique PDF file and an iText document, then calls
 * Report0. Report0 opens the JDBC connection kept in con and runs one grouped query. For each
 * result row it fills the shared w* fields, which red_liste then renders. PageHead draws the
 * title, period and column header before the first row and after every page break. On failure the
 * partial file is closed and deleted and a BMException is raised; on success the file path is
 * passed to Fun.run.
 */
package hr.obradex.fd.fd01p01;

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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Methods pass data through instance fields rather than parameters, and rendering overwrites some
 * of them (wsifpart, wukupno).
 */
public class Fd03p01_2 {

	/**
	 * Created in main before Report0 runs; every rendering method adds its tables to this document
	 * and measures space through writer.
	 */
	Document document = null; // Definiramo dokument	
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
	String fontpathb = "";
	String potpisfontpath = "";
	
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Parsed in main outside any try, so a missing logoOfset (default "N/A") throws
	 * NumberFormatException before the document is created.
	 */
	float F_logoOfset;

	// Proporcionalne sirine stupaca liste
	float[] h1 = { 8f, 10f, 15f, 10f, 42f, 12f };			
	
	/**
	 * Opened in Report0 and closed in main on both paths; if the connection was never opened, con
	 * is null and the resulting exception is swallowed by the empty catch.
	 */
	Connection con;

	/**
	 * Used both as the temp-file prefix and in the fallback file name.
	 */
	String naziv_cjenika = "Rekapitulacija_primki_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Date arguments are cut by position: characters 0-1 are the day, 3-4 the month and 6 onward
	 * the year; the characters at positions 2 and 5 are ignored.
	 */
	String w_datumod = "0";
	String w_datumdo = "0";
	String w_tekuca_godina = "0";	
	String w_nazivpod = "0";
	String w_filter = "";
	String w_ddd = "";
	String w_dday = ""; 
	String w_dmonth = ""; 
	String w_dyear = ""; 
	String p_sifpart = "";
	
	
	int old_inpr = 0;
	int inpr = 0;
	int sifpir = 0;
	String nazpir = "";

	/**
	 * Current result row, written by the Report0 loop and read by red_liste; wukupno is the
	 * running total read by red_ukupno.
	 */
	int wbrodok = 0;
	String wdatdok = "";
	String wdostavnica = "";
	int wsifpart = 0;
	String wnazpart = "";
	double wiznos = 0d;
	double wukupno = 0d;	
	
	/**
	 * Argument layout: 0-6 company-level filters, 7 a name suffix, 8 and 9 the from/to dates, and
	 * 10 a partner code where 0 means all partners. parseInt on args[10] fails before any file is
	 * created.
	 */
	public void main(String args[]) throws BMException {		

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];	
		w_operater = args[6];	
		w_datumod = args[8].trim();	
		w_datumdo = args[9].trim(); 
		
		wsifpart = Integer.parseInt(args[10]);
		
		
		// A configuration load failure is only printed, and execution continues with whatever
		// IniXml.opcije then holds.
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
		fontpath = IniXml.opcije.get("fontpath","N/A");  
		fontpathb = IniXml.opcije.get("fontpathb","N/A"); 
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
		
		 
		// Fallback name, kept only if temp-file creation fails; it is plain concatenation, so
		// pdfDirectory must end with a path separator.
		sNameOfPdf = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile creates an empty file named prefix + unique part + ".pdf" in
			// pdfDirectory, so concurrent runs get distinct files; its canonical path replaces the
			// fallback.
			pdffile1 = File.createTempFile(naziv_cjenika , ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile","N/A"); 
		logoX = IniXml.opcije.get("logoX","N/A");  
		logoY = IniXml.opcije.get("logoY","N/A");  
		logoposX = IniXml.opcije.get("logoposX","N/A");  
		logoposY = IniXml.opcije.get("logoposY","N/A");  
		logoOfset = IniXml.opcije.get("logoOfset","N/A");  
		F_logoOfset = Float.parseFloat(logoOfset);
		
		
		FileOutputStream fos = null;
		// Set only after document.close succeeds, so zatvoriNaGresci leaves a finished file in
		// place.
		boolean zavrsen = false;
		try {
			// Definiranje parametara dokumenta
			document = new Document(PageSize.A4, 26, 26, 25, 25);// Lijevi, desni,
														// gornji, donji
			// margine za stranicu (1 in je 72)
			fos = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, fos);
				

			// Registered before document.open so the handler applies from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			// Definiranje imena dokumenta (opcionalno)
			document
					.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Rekapitulacija primki"));
			
			// Otvranje dokumenta
			document.open();
			
			// Popunjavanje sadraja
			Report0(args);
			// Closing writes out the PDF; only after this is the file complete enough to hand to
			// Fun.run.
			document.close();
			zavrsen = true;
			try { 
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
			
			
		} catch (BMException e) {
			try { 
				con.close();
			} catch (Exception ee) {}
			zatvoriNaGresci(fos, zavrsen);
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try { 
				con.close();
			} catch (Exception ee) {}	
			zatvoriNaGresci(fos, zavrsen);
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		
	}

	
	/***************************************************************************************************
	 * 
	 * 			Funkcija: Report0
	 * 
	 **************************************************************************************************/
	private void Report0(String[] args) throws BMException {
		try {			
			
			// Re-reads the arguments, overwriting the fields main already set.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];	
			w_operater = args[6];	
			w_operater = args[7];	
			
			String ddd = args[8].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
			
			// The calendar is built from the end date, then reused via set() for the start date.
			// Its time fields stay at midnight from the constructor, and months are zero-based, so
			// "03" becomes 2 (March).
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
			Date w_datdo = new Date();
			w_datdo.setTime(gc.getTimeInMillis());
			
			Date w_datod = new Date();
			gc.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			w_datod.setTime(gc.getTimeInMillis());
			
			String where_string = "";
			
			// The partner filter is appended as a literal integer; wsifpart is an int, so only a
			// number can reach the SQL text.
			if(wsifpart != 0) {
				where_string = " and t1.sifpart = "+wsifpart;
			}
				
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name from the configuration; any connection
				// failure becomes a BMException with a fixed message.
				Class.forName(databaseDriverName).newInstance();
			
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
							
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			
			// Each line value is rounded to 2 decimals before summing, so a document amount is the
			// sum of rounded line values; BETWEEN makes both date bounds inclusive.
			String sql =
				" select t1.brodok  ," +
				"         t1.datdok  ," +
				"         t1.sifpart ," +
				"         t2.nazpart1," +
				"         t1.dokument," +
				"         sum( round(kolicina * cijena,2) ) as iznos" +
				" from tprimka  t1," +
				"         tpartner t2" +
				"    where t1.poduzece = t2.poduzece" +
				"    and t1.sifpart  = t2.sifpart  " +
				"    and t1.datdok  between ? and ? " + where_string +			
				" group by t1.brodok, t1.datdok, t1.sifpart, t2.nazpart1, t1.dokument" +
				" order by t1.brodok, t1.datdok ";

			// A scroll-insensitive result set is needed because the cursor is rewound with
			// beforeFirst after the emptiness check.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			
			stmt.setDate(1,new java.sql.Date(w_datod.getTime()));
			stmt.setDate(2,new java.sql.Date(w_datdo.getTime()));
			
			ResultSet rs = stmt.executeQuery();

			// An empty range throws before anything is drawn; main then deletes the still-empty
			// file.
			if(!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka u zadanom intervalu."));
			}

			// ZAGLAVLJE 
			PageHead();
			
			rs.beforeFirst();
			
			wukupno = 0;
			
			while (rs.next()) {					
				
				// Each row overwrites the shared fields, including wsifpart, which was already
				// used to build the filter and is not read again for the query.
				wbrodok = Fun.myGetInt(rs,"brodok");
				wdatdok = Fun.To_Char(Fun.myGetDate(rs,"datdok"),"dd/MM/yyyy");
				wdostavnica = Fun.myGetString(rs,"dokument").trim();
				wsifpart = Fun.myGetInt(rs,"sifpart");
				wnazpart = Fun.myGetString(rs,"nazpart1").trim();
				// The amount is rounded to 2 places before being added, so the total matches the
				// printed amounts up to double precision.
				wiznos = Fun.round(Fun.myGetDouble(rs,"iznos"),2);
														
				red_liste();	
				
				wukupno += wiznos;				
				
			}

			red_ukupno();
			
			// Closed only on the normal path; on an exception they are left for con.close in main.
			rs.close();
			stmt.close();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/***************************************************************************************************
	 * 
	 * 			Funkcija: nova linija getTable
	 * 
	 **************************************************************************************************/	
	private Table getTable() throws BadElementException, DocumentException {

		// Each data row is its own borderless six-column Table; the -2 offset pulls consecutive
		// rows together.
		Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing(0f);
		datatable.setOffset(-2f); // margina

		float[] headerwidths = h1; // Postavljanje proporcionalnih vrijednosti
									// sirine datatable celija
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // Postotak od sirine stranice koje tablica
									// zauzima
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // Debljina razdjelne crte izmeu celija
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
		
	/***************************************************************************************************
	 * 
	 * 			Funkcija: Naslov
	 * 
	 **************************************************************************************************/	
	private Table getTableNaslov() throws BadElementException, DocumentException {

		// Four relative widths summing to 100; the title cells span all four columns.
		Table datatable = new Table(4);
		datatable.setPadding(1f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 15f, 7f , 30f, 48f}; // Postavljanje proporcionalnih vrijednosti
												// sirine datatable celija
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // Postotak od sirine stranice koje tablica
									// zauzima
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // Debljina razdjelne crte izmeu celija
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}
	
	/***************************************************************************************************
	 * 
	 * 			Funkcija: Zaglavlje1
	 * 
	 **************************************************************************************************/
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = h1; // Postavljanje proporcionalnih vrijednosti
										// sirine datatable celija
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // Postotak od sirine stranice koje tablica zauzima
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f); // Debljina razdjelne crte izmeu celija
		// Border value 3 combines iText TOP (1) and BOTTOM (2), giving lines above and below the
		// header row only.
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);

		return datatable;

	}
	
	/***************************************************************************************************
	 * 
	 * 			Funkcija: linija liste
	 * 
	 **************************************************************************************************/
	private void red_liste() {
		try {
	
			// The font is loaded from fontpath on every row, using the Cp1250 encoding and
			// embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);		
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);	
																
			// Prints at least one integer digit and exactly two decimals with grouping; for
			// example, 1234567.5 becomes 1,234,567.50, with separators taken from the default
			// locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();	
		
			datatable.setOffset(-2f); // margina 
		
			Cell cell = null;				
			
			cell = new Cell(new Phrase(wbrodok+"",cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			datatable.addCell(cell);
									
			cell = new Cell(new Phrase(wdatdok,cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(wdostavnica,cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(wsifpart+"",cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(wnazpart,cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			datatable.addCell(cell);
							
			cell = new Cell(new Phrase(f_iznos.format(wiznos),cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);			
			
			// If the row does not fit with 2 points of slack, a new page starts and the header is
			// redrawn. The offset is reset to 0 so the row is not pulled up into the header.
			if (!writer.fitsPage(datatable,2f)) { 
				document.newPage();
				// ZAGLAVLJE
				PageHead();					
				datatable.setOffset(0f); // margina
			}
			document.add(datatable);
					
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped unchecked, so in Report0 it reaches the generic catch and becomes a
			// BMException.
			throw new RuntimeException(e);
		}		
	}
	
	/***************************************************************************************************
	 * 
	 * 			Funkcija: linija ukupno
	 * 
	 **************************************************************************************************/
	private void red_ukupno() {
		try {
	
			// Uses the bold font file fontpathb rather than fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);		
			Font cour9 = new Font(wtimes, 9, Font.BOLD);	
																
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();	
		
			datatable.setOffset(-2f); // margina 
		
			Cell cell = null;				
			
			cell = new Cell(new Phrase("UKUPNO",cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			// Border 1 is TOP, drawing a rule above the total; the five-column label plus the
			// amount cell fill all six columns.
			cell.setBorder(1);
			cell.setColspan(5);
			datatable.addCell(cell);
									
	
			cell = new Cell(new Phrase(f_iznos.format(wukupno),cour9));			
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(1);
			datatable.addCell(cell);			
			
			if (!writer.fitsPage(datatable,2f)) { 
				document.newPage();
				// ZAGLAVLJE
				PageHead();					
				datatable.setOffset(0f); // margina
			}
			document.add(datatable);
					
		} catch (Exception e) {
			// A failure here is only printed, so the report still finishes, without a total row.
			e.printStackTrace();
		}		
	}
	
	
	private void zatvoriNaGresci(FileOutputStream fos, boolean zavrsen) {
		// After a successful close this returns at once. Otherwise it closes the document (which
		// may never have opened) and the stream, ignoring errors, then deletes the file, including
		// the empty temp file.
		if (zavrsen) return;
		try { document.close(); } catch (Exception ee) {}
		try { if (fos != null) fos.close(); } catch (Exception ee) {}
		new File(sNameOfPdf).delete();
	}

	private void PageHead() {
		// Called before the first row and after each page break. Errors are only printed, so a
		// page may lack its header while rows continue.
		try {
						
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);		
			Font cour9b = new Font(wtimes, 9, Font.BOLD);						
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);						
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			
			Cell cellnaslov;
			
			Table tablenaslov = getTableNaslov();			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija primki"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);			
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			// The period line reuses the argument dates by position and reprints them as
			// day.month.year.
			String ddd = w_datumod;
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = w_datumdo;
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
			
			tablenaslov = getTableNaslov();	
			cellnaslov = new Cell(new Phrase(Fun.Convert("Za period od  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"." ),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);			
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);		
			

			// PRVO ZAGLAVLJE
			Table zagtable1 = getTableZaglavlje1();
			
			// A positive offset leaves 10 points between the period line and the column header.
			zagtable1.setOffset(10f);			

			Cell cellz = new Cell(new Phrase(" ",cour10b));	
			
			cellz = new Cell(new Phrase("Br. Primke",cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Dostavnica" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Šifra" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv partnera" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);			

			cellz = new Cell(new Phrase("Iznos",cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			zagtable1.addCell(cellz);						
			
			document.add(zagtable1);
			
								
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
}
