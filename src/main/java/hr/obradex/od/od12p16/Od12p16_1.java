/*
 * Builds a landscape A4 PDF report for one w_poduzece key over a range of brobrad processing
 * numbers, then hands the file to Fun.run. The constructor reads settings from IniXml and
 * positional arguments, opens the PDF and calls Report0, which owns the whole report body. Report0
 * opens the JDBC connection that every other query method reuses, so it must run before any of
 * them. It first emits one three-row block per sifvrsat with monthly hours, gross and net sums,
 * then a grand-total block, then one row per sifdop from a second query, and finally a
 * worker-count line. The monthly sums live in fields that the Ukupno* methods print and then
 * reset, so the order in which rows are read and printed matters.
 */
package hr.obradex.od.od12p16;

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

/**
 * Every field is instance state shared between the constructor and the report methods; the w_
 * arrays are filled by Report0 and drained by the Ukupno* writers.
 */
public class Od12p16_1 {
	//Declarations

	Document			document  = null;
	/**
	 * Created in the constructor and later used by Report0 for fitsPage checks, so the PDF must be
	 * open before Report0 runs.
	 */
	PdfWriter			writer;
	String databaseDirectory = "";
	String sNameOfPdf	= "";
	String acrobatpath  = "";
	String pdfDirectory 	= "";
	String dbDriver		= "";
	String dbUrl		= "";
	String dbUser		= "";
	String dbPassword	= "";
	String logoFile		= "";
	String logoX		= "";		// Logo size
	String logoY		= "";
	String logoposX		= "";		// Logo position 
	String logoposY		= "";
	String logoposXr	= ""; 
	String logoposYr	= "";
	String logoOfset	= "";
	String fontpath	= "";
	String fontpathb	= "";
	String resourcePath = "";
	/**
	 * Nothing in this class assigns or reads this field after its initialiser.
	 */
	float  F_logoOfset  = 0;
	Connection 	con;      
	/**
	 * Used both as the temp-file prefix and in the fallback PDF name.
	 */
	String  naziv_liste = "KarticaZaPod_";
	
	
	
	
	// Ulazni parametri
	String     w_poduzece   = "0"; 	
	String     w_nivo       = "0";		
	String     w_skladiste  = "0";
	String     w_trgovina   = "0";
	String     w_godina     = "0"; 
	String     w_status     = "0";
	String     w_operater   = "0";
	String     w_pkgodina    = "0";
	String     w_odbrobrad   = "";
	String     w_dobrobrad   = "";
	String     w_satnica    = "";
		
	/**
	 * Integer copies of the range and filter arguments. The first three must be non-zero, or the
	 * constructor throws; i_satnica equal to 0 means the satnica filter is not applied.
	 */
	int  i_pkgodina  = 0; 
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_satnica   = 0;
	
	
	
	/**
	 * Pattern used for the date printed in the page header; the configurable dateFormat below is
	 * not used for that.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat   = "dd/MM/yyyy";
	/**
	 * Filled by CitajPoduzece and CitajPartnera. Besides w_sifpart, which selects the partner,
	 * none of these values is printed by this class.
	 */
	long   w_sifpart    = 0;
	long   w_matbroj    = 0;
	long   oib          = 0;
	String w_nazpart1   = "";
	String w_nazpart2   = "";
	String w_ulpart     = "";
	int    w_sifmje     = 0;
	String w_mjepart    = "";
	String w_pdvbroj    = "";
	
	/**
	 * Set by CitajParametre from the end processing number; they are zeroed when vrstobr is 0.
	 */
	int    w_mjeobr     = 0;
	int    w_godobr     = 0;
	Date   w_datobr     = null;
	int    w_vrstobr    = 0;
	
	/**
	 * o_sifvrsat holds the key of the group being accumulated, and sifvrsat holds the key of the
	 * current row; a difference between them triggers the control break.
	 */
	int    o_sifvrsat   = 0;
	int    sifvrsat     = 0;
	String nazsat       = "";
	int    mjeobr       = 0;
	
	String regdopr      = "";
			
	int    brradnika    = 0;
	double brsat        = 0;
	double brutizn      = 0;
	double netizn       = 0;
	
	/**
	 * Same control-break pair as above, used for the contribution query.
	 */
	int    o_sifdop     = 0;
	int    sifdop       = 0;
	String nazdop       = "";
	double iznosdop     = 0;
	
	
	/**
	 * Index 0 to 11 holds months 1 to 12, and index 12 holds the running total across all months.
	 * The w_ arrays are per-group sums that are zeroed after each printed row.
	 */
	double w_iznosdop[] = new double [13];
	double w_brsat[]    = new double [13];
	double w_brutizn[]  = new double [13];
	double w_netizn[]   = new double [13];
	
	/**
	 * Grand totals across all sifvrsat groups. UkupnoVrsat adds each w_ array into these before
	 * clearing it, and UkupnoRadnik prints them; they are never reset.
	 */
	double wu_brsat[]   = new double [13];
	double wu_brutizn[] = new double [13];
	double wu_netizn[]  = new double [13];
							
	
	/**
	 * args must hold at least 11 entries, or an ArrayIndexOutOfBoundsException escapes before any
	 * try block. A BMException from validation or from Report0 reaches the caller, while other
	 * exceptions during PDF generation are only printed.
	 */
	public Od12p16_1(String [] args) throws BMException {
	
	try {
		// A failure here is printed and ignored, so the get calls below may run on whatever
		// IniXml.opcije already holds.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}	
	
			// GET PARAMETERS
	databaseDirectory 	= (String) IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory 	= (String) IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath 	= (String) IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver		= (String) IniXml.opcije.get("dbDriver", "N/A");
	dbUrl			= (String) IniXml.opcije.get("dbUrl", "N/A");
	dbUser			= (String) IniXml.opcije.get("dbUser", "N/A");
	dbPassword		= (String) IniXml.opcije.get("dbPassword", "N/A");
	dateFormat      = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	resourcePath    = (String) IniXml.opcije.get("resourcePath", "resources/"); 
	fontpath        = (String) IniXml.opcije.get("fontpath", ""); 
	fontpathb       = (String) IniXml.opcije.get("fontpathb", ""); 
	
	
	// This is only the fallback name, and it is kept if createTempFile below fails.
	sNameOfPdf      = pdfDirectory + naziv_liste + ".pdf";
	
		
	// Positional arguments: 0 company, 1 to 6 level, warehouse, shop, year, status and operator, 7
	// report year, 8 and 9 the first and last brobrad, and 10 the satnica filter. Of these,
	// w_nivo, w_skladiste, w_godina, w_status and w_operater are not read again in this class.
	w_poduzece      = args[0];		
	w_nivo       	= args[1];		
	w_skladiste  	= args[2];
	w_trgovina      = args[3];
	w_godina     	= args[4]; 
	w_status     	= args[5];
	w_operater      = args[6];
	w_pkgodina      = args[7];
	w_odbrobrad     = args[8];
	w_dobrobrad     = args[9];
	w_satnica       = args[10];
	
	// This check works only if Fun.Str2Int yields 0 for unparsable text. Either way, a literal "0"
	// is rejected the same as a missing value.
	i_pkgodina      = Fun.Str2Int(w_pkgodina);
	if (i_pkgodina==0) throw new BMException("Unesi godinu");
	
	i_odbrobrad     = Fun.Str2Int(w_odbrobrad);
	if (i_odbrobrad==0) throw new BMException("Unesi početni broj obrade");
	i_dobrobrad     = Fun.Str2Int(w_dobrobrad);
	if (i_dobrobrad==0) throw new BMException("Unesi završni broj obrade");
	// The value is not validated, because 0 is a legal value that disables the satnica filter.
	i_satnica       = Fun.Str2Int(w_satnica);
		
	File  pdffile3      = new File(pdfDirectory);
	File  pdffile1      = new File(naziv_liste);
		

	
	try {
		// The temp file gives each run a unique name such as KarticaZaPod_<random>.pdf inside
		// pdfDirectory. The canonical path replaces the fallback name built above.
		pdffile1            = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		sNameOfPdf          = pdffile1.getCanonicalPath();
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	
	
	try {
		// The rotated A4 page uses margins of 26pt on the left and right and 25pt on the top and
		// bottom.
		document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
		writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
		Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		// The page-event handler must be registered before document.open so that it sees the first
		// page.
		writer.setPageEvent(events);
		
		document.addAuthor("Example Soft d.o.o.");
		document.addCreator("OD java ver. 1.00");
		document.addSubject("Listanje kartice za poduzeće");
		
		document.open();	
		
		// Report0 writes every page; if it throws, the document is never closed and Fun.run is
		// skipped.
		Report0();	
		
		
		// The document is closed before the connection so that the file is complete before Fun.run
		// receives its path.
		document.close();
		try {
			con.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		String[] ppp = {sNameOfPdf};
		
		Fun.run(ppp);
		
	} catch (BMException ep) { 
		// The exception is rewrapped with the message only, which drops the original stack trace.
		throw new BMException(ep.getMessage());	
	} catch (Exception  e) {
		e.printStackTrace();
	}
			
	}//End Of Constructor
	
	/**
	 * Flow: connect, run the hours query, load header data, print the hour-type blocks with page
	 * breaks, print the grand totals, run the contribution query, print one row per sifdop, and
	 * add the worker-count line. The last table is added only once, at the end. Any exception is
	 * turned into a BMException carrying the message.
	 */
	private void Report0() throws BMException {

		try {
			String strsql =  "";
			// The hours column counts only rows whose tvrsat.satnica is 1, while gross and net sum
			// every row. Results come ordered by sifvrsat so that the loop below can detect group
			// boundaries, with one row per month within each group.
			strsql = "select " +
					 " 	t1.sifvrsat, "	+
					 " 	t2.nazsat, "  +	
					 " 	t3.mjeobr, "  +	
					 " 	sum(coalesce(case t2.satnica when 1 then t1.brsat else 0 end, 0)) as brsat, " 	+
					 " 	sum(coalesce(t1.brutizn,0)) as brutizn, " 	+		
					 " 	sum(coalesce(t1.netizn,0)) as netizn "   	 +
					 " from " +
					 " 	tradsat t1 " +
					 " left join tvrsat t2 on " +
					 " 	    t2.poduzece=t1.poduzece and " +
					 " 	    t2.sifvrsat=t1.sifvrsat " +        		
					 " 	left join tparmobr t3 on " +          			
					 " 	    t3.poduzece=t1.poduzece and " +
					 " 		t3.brobrad=t1.brobrad " +          
	                 " where " +
					 "       t1.poduzece = ? " +      
				     "  and (t1.brobrad between ? " +
				     "       and ?)";
			
			// i_satnica is an int, so this concatenation can only insert a number. The comparison
			// against the left-joined t2 also drops rows that have no tvrsat match.
			if (i_satnica!=0) 	strsql = strsql + " and t2.satnica = " + i_satnica;	
			strsql = strsql + " group by t1.sifvrsat, t2.nazsat,  t3.mjeobr order by t1.sifvrsat " ;
			

			// The connection is stored in the con field and reused by every Citaj*, Get* and
			// GetNazivOJ call, as well as by the constructor's close.
			try {
				String databaseDriverName = dbDriver;
				Class.forName (databaseDriverName).newInstance();
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}


			
			// A scroll-insensitive result set is required because the code reads the first row and
			// then calls beforeFirst to rewind.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE , ResultSet.CONCUR_READ_ONLY); 
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, i_odbrobrad);
			stmt.setInt(3, i_dobrobrad);
			ResultSet rs = stmt.executeQuery();

			// Da li ima makar jedan zapis
			if (!rs.next()) {
				// An empty result aborts the report before any page content is written.
				throw new BMException("Ne postoje podaci za zadane uvjete."); 
			}
			// The first group key is seeded here so that the first loop iteration does not trigger
			// a break and print an empty block.
			o_sifvrsat = Fun.myGetInt(rs,"sifvrsat"); 
			nazsat     = Fun.myGetString(rs, "nazsat").trim();
			mjeobr     = Fun.myGetInt(rs,"mjeobr"); //mjesec obrade
			// After the rewind, the loop below starts again at the first row, which it then adds
			// into the sums.
			rs.beforeFirst();

			// These calls must come before PageHead because the header prints regdopr, which is
			// loaded by CitajPoduzece.
			CitajPoduzece();
            CitajPartnera();         
            CitajParametre();
			
            Table datatable = null;
            // The title block goes onto the first page before any data table.
            PageHead();

			while (rs.next()) {
				
				
				sifvrsat = Fun.myGetInt(rs,"sifvrsat");
				// On a key change, the block for the previous group is printed from the w_ arrays,
				// and those arrays are then zeroed inside UkupnoVrsat. The new key and name are
				// only taken after that, so the printed block carries the old key and name.
				if (o_sifvrsat!=sifvrsat) {
					if (datatable == null)
						datatable = getTable();
					UkupnoVrsat(datatable);
					
					
					// Each group gets its own small table, so a block moves to the next page
					// whole, and the header is repeated there. 12.0f is the margin passed to
					// fitsPage.
					if (!writer.fitsPage(datatable,12.0f)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					// Setting the table to null makes the next group, or the code after the loop,
					// start a fresh table.
					datatable = null;
					
					o_sifvrsat = sifvrsat;
					nazsat     = Fun.myGetString(rs, "nazsat").trim();
					}
				
				
				mjeobr = Fun.myGetInt(rs,"mjeobr");
				brsat   = Fun.myGetDouble(rs,"brsat");
				brutizn = Fun.myGetDouble(rs,"brutizn");
				netizn  = Fun.myGetDouble(rs,"netizn");
                
				
				// mjeobr must be in the range 1 to 12. Month 3, for example, adds into index 2,
				// and any other value throws ArrayIndexOutOfBoundsException and aborts the report.
				w_brsat[mjeobr-1]      += brsat	;          
				w_brutizn[mjeobr-1]    += brutizn;  		              	
				w_netizn[mjeobr-1]     += netizn ;   
				
				// Index 12 accumulates the row total across all months for the current group.
				w_brsat[12]      += brsat	;          
				w_brutizn[12]    += brutizn;  		              	
				w_netizn[12]     += netizn ;   
				

				
			}//while    
			
			// The last group is still waiting to be printed when the loop ends, so a new table is
			// made for it here.
			if (datatable == null)
				datatable = getTable();
			
			UkupnoVrsat(datatable);
			// The grand totals share the last group's table, and this table also receives the
			// contribution rows and worker line before it is added.
			UkupnoRadnik(datatable);
			
			rs.close();
			stmt.close();
			
			// Sums iznosdop per sifdop and month over the same company and brobrad range,
			// restricted to tdoprino rows with matmirb equal to 2. The result is ordered by sifdop
			// for the same control-break logic as above.
			strsql = " select " +
					 " 	t1.sifdop, "	+
					 " 	t2.nazdop, "  +	
					 " 	t3.mjeobr, "  +	
					 " 	sum(coalesce(t1.iznosdop,0)) as iznosdop "   	 +
					 " from " +
					 " 	tobrplac t1 " +
					 " left join tdoprino t2 on " +
					 " 	    t2.poduzece=t1.poduzece and " +
					 " 	    t2.sifdop=t1.sifdop " +        		
					 " 	left join tparmobr t3 on " +          			
					 " 	    t3.poduzece=t1.poduzece and " +
					 " 		t3.brobrad=t1.brobrad " +          
	                 " where " +
					 "       t1.poduzece = ? " +      
				     "  and (t1.brobrad between ? " +
				     "       and ?)" +
				     "  and  t2.matmirb=2";    
				     
			strsql = strsql + " group by t1.sifdop, t2.nazdop, t3.mjeobr order by t1.sifdop " ;

			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE , ResultSet.CONCUR_READ_ONLY); 
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, i_odbrobrad);
			stmt.setInt(3, i_dobrobrad);
			
            rs = stmt.executeQuery();
            

			// Da li ima makar jedan zapis
			if(rs.next()){
			// Unlike the hours query, an empty result is allowed here. In that case o_sifdop keeps
			// its previous value, which is 0 unless it was set before, and no contribution rows
			// are printed.
			o_sifdop = Fun.myGetInt(rs,"sifdop"); 
			nazdop   = Fun.myGetString(rs, "nazdop").trim();
			mjeobr   = Fun.myGetInt(rs,"mjeobr");
			}
			// beforeFirst is called even when the result is empty, which is why this statement
			// also uses a scrollable result set.
			rs.beforeFirst();

			// The array is cleared so that only this query's amounts are printed, even though
			// UkupnoDop also zeroes it after each row.
			for (int i = 0;i<13;i++) {
				w_iznosdop[i] = 0;		
			}
			
			while (rs.next()) {
				sifdop = Fun.myGetInt(rs,"sifdop");
				// This works the same way as the hours break: the previous sifdop row is printed
				// and cleared before the new key and name are taken.
				if (o_sifdop!=sifdop) {
					UkupnoDop(datatable);
					
					o_sifdop = sifdop;
					nazdop     = Fun.myGetString(rs, "nazdop").trim();
					}
				

				mjeobr    = Fun.myGetInt(rs,"mjeobr");
				iznosdop  = Fun.myGetDouble(rs,"iznosdop");
                
				
				// mjeobr must again be in the range 1 to 12, and index 12 collects the all-month
				// total for the row.
				w_iznosdop[mjeobr-1]	+= iznosdop;        
				w_iznosdop[12]	+= iznosdop;  				              	
				
			}//while   
			// A check against 0 is used to decide whether any contribution rows were read, so a
			// group whose sifdop is 0 is not printed here.
			if(o_sifdop!=0)
			UkupnoDop(datatable);
			
			
			// The worker-count line runs one more query, GetBrRadnika, on the shared connection.
			Radnika(datatable);
            // The fit check is repeated for the combined final table, which holds the last group,
            // the grand totals, the contributions and the worker line.
            if (!writer.fitsPage(datatable,12.0f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			rs.close();
			stmt.close();
			
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());	

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}//Report0



     /**
      * Each call returns a new, empty 15-column table; callers fill it with rows that span exactly
      * 15 columns.
      */
     private Table getTable() 
         throws BadElementException, DocumentException {
		
		Table datatable = new Table(15);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		// The relative widths add up to 100: 4 for the code, 11.5 for the name, and 13 × 6.5 =
		// 84.5 for the twelve months plus the total.
		float[] headerwidths = {4f,11.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f,6.5f}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-filling empty cells keeps the grid intact if a row is left short.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}// Get Table
		


	/**
	 * Writes the title table: the org unit name and regdopr, the centered title with year and
	 * processing range, today's date, a spacer row, and 15 column headings. It queries the
	 * database through GetNazivOJ, so con must be open. Any error is only printed, which leaves
	 * the page without a header.
	 */
	private void PageHead() {

    try {
			
		// The bold font comes from the configurable fontpathb, while the headings use arial.ttf
		// under resourcePath; both are embedded with Cp1250 encoding.
		BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
		BaseFont warial   = BaseFont.createFont(resourcePath +"fonts/arial.ttf","Cp1250",true);
		
		
		Font times6b  = new Font(wtimesb, 6, Font.BOLD);
		Font times8b  = new Font(wtimesb, 8, Font.BOLD);
		Font times12b = new Font(wtimesb, 12, Font.BOLD);
		
		Font arial8b  = new Font(warial, 8, Font.BOLD); 
		
		// The header reuses the data table's column layout so that the headings line up with the
		// figures below.
		Table tablenaslov = getTable();
		Cell cell = null;
		
		// The first header row spans 2 + 10 + 3 = 15 columns.
		cell = new Cell(
				new Phrase(
						GetNazivOJ(w_poduzece,w_trgovina) + "\n" +
                           "Reg.broj doprinosa: " + regdopr,
                           times8b
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setLeading(8.0f);
		tablenaslov.addCell(cell);
		
		cell = new Cell(
				new Phrase(

						"K A R T I C A   Z A   P O D U Z E Ć E\n" +	
						"ZA GODINU: " + i_pkgodina + "  " +
						"OD OBRADE: " + w_odbrobrad + " "+
						"DO: " + w_dobrobrad,
					    times12b
                       ));                    	
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setColspan(10);
		tablenaslov.addCell(cell);	
		
		
	
		
		cell = new Cell(
				new Phrase(
						                           "Datum: " +
						   Fun.FormatDate(new Date(),stdateFormat),
                           times8b
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(3);
		cell.setLeading(8.0f);
		tablenaslov.addCell(cell);	
	
		
		// This is an empty full-width spacer between the title row and the column headings.
		cell = new Cell(
				new Phrase(
					"",
                    times6b
                   ));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(15);
	cell.setLeading(6.0f);
	tablenaslov.addCell(cell);
	
		
		
		
		// The three leading newlines push single-line headings down to the level of the four-line
		// month headings beside them.
		cell = new Cell(
				new Phrase(
						"\n\n\nŠIFRA",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);
			
		cell = new Cell(
				new Phrase(
						"\n\n\nNAZIV VRSTE SATI",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);
			
		cell = new Cell(
				new Phrase(
						"1. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);
			
		cell = new Cell(
				new Phrase(
						"2. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"3. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"4. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"5. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"6. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"7. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"8. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"9. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"10. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"11. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		cell = new Cell(
				new Phrase(
						"12. MJESEC\n" +
						"BR.SATI\n" +
						"BR. IZNOS\n" +
						"N. IZNOS",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		// This heading sits over column 15, which receives index 12 of every array.
		cell = new Cell(
				new Phrase(
						"\n\n\nU K U P N O",
						arial8b
                       ));	
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP + Cell.BOTTOM);
		cell.setLeading(10.0f);
		tablenaslov.addCell(cell);	
		
		
		
		// The header is added directly to the document, so it appears at the current position.
		// Report0 calls this at the start and after each page break it forces.
		document.add(tablenaslov);	
	
	} catch ( Exception e) {
		e.printStackTrace();
	}
	}//PageHead
	
	
	/**
	 * Appends two full-width rows to the given table: a blank spacer and a sentence with the
	 * distinct worker count. Failures, including a failing count query, are only printed.
	 */
	private void Radnika(Table table) {
		try {
		BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
		Font timesdet    = new Font(wtimes, 8, Font.NORMAL);
		
		Cell cell = null;
        float detld = 8.0f;
        
        cell = new Cell(
				new Phrase(
						"",
						timesdet		
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(15);
		cell.setLeading(detld);
		table.addCell(cell);	
		

		
		// GetBrRadnika runs a query here each time this method is called.
		cell = new Cell(
				new Phrase(
						"PLAĆA UKUPNO ISPLAĆENA ZA "+                         
				       GetBrRadnika() +
				       " RADNIKA.",  
				       timesdet		
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(15);
		cell.setLeading(detld);
		table.addCell(cell);	
		


		} catch(Exception e) {
		e.printStackTrace();
		}
	}//Radnika
	
	
	
	
	/**
	 * Appends one 15-column row for the current o_sifdop and nazdop: a label spanning two columns,
	 * then the 12 monthly amounts and the total. It clears w_iznosdop as it goes, so it must be
	 * called only after a group has finished accumulating.
	 */
	private void UkupnoDop(Table table) {
		try {
		BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
		Font timesdet    = new Font(wtimes, 8, Font.NORMAL);
		Font timess      = new Font(wtimes,6,Font.NORMAL);
		
		
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        
		Cell cell = null;
        float detld = 8.0f;
        
        // The code is zero-padded to three digits by the "000" pattern, so 7 prints as 007,
        // followed by two spaces and the name. A smaller 6pt font is used here.
        cell = new Cell(
				new Phrase(
						
						RFormat.FormatInteger(new Integer (o_sifdop),"000")
						+ "  "		    
						+ nazdop ,	
						timess
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setLeading(detld);
		table.addCell(cell);	
		

        
        // Thirteen amount cells plus the two-column label fill the 15 columns exactly.
        for (int i=0;i<13;i++) {
        cell = new Cell(
				new Phrase(
				
				fiznos.format(w_iznosdop[i])	,
				
				timesdet
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		table.addCell(cell);
		cell.setLeading(detld);
		// The value is cleared after it is printed, which leaves the array empty for the next
		// sifdop group.
		w_iznosdop[i] =0;
		}

		} catch(Exception e) {
		e.printStackTrace();
		}
	}// UkupnoDop
	
	
	
	/**
	 * Prints one hour-type block: the code and name cells each span three rows, and beside them
	 * three rows of 13 figures, for hours, gross and net. Each figure is added into the matching
	 * wu_ grand total and then zeroed, so the next group starts from empty sums.
	 */
	private void UkupnoVrsat(Table table) {
		
		
		try {
		
		BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
		Font timesdet    = new Font(wtimes, 8, Font.NORMAL);
		
		
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        
		Cell cell = null;
        float detld = 8.0f;
        
        // Rowspan 3 lets the code and name stand beside all three figure rows.
        cell = new Cell(
				new Phrase(
				o_sifvrsat  + "",  
				timesdet		
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setRowspan(3);
		cell.setLeading(detld+2);
		table.addCell(cell);	
		

        cell = new Cell(
				new Phrase(
				nazsat  ,  
				timesdet		
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setRowspan(3);
		cell.setLeading(detld+2);
		table.addCell(cell);	
		
		
		// The first row holds hours. Together with the two spanning cells it fills the 15 columns,
		// and the next two loops fill the remaining 13 cells of rows two and three.
		for (int i=0;i<13;i++) {
        cell = new Cell(
				new Phrase(
				
				fiznos.format(w_brsat[i])	,
				
				timesdet
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(detld+2);
		table.addCell(cell);
		// The group value must be added into the grand total before it is cleared. Swapping these
		// two lines would leave every grand total at zero.
		wu_brsat[i]+= w_brsat[i];
		w_brsat[i] =0;
		}
	
		
		for (int i=0;i<13;i++) {
			 cell = new Cell(
						 new Phrase(
								
						fiznos.format(w_brutizn[i])	,
								
						timesdet
		                       ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			wu_brutizn[i] += w_brutizn[i];
			w_brutizn[i] =0;
		
		} 
		
		for (int i=0;i<13;i++) {
			 cell = new Cell(
						 new Phrase(
						
						fiznos.format(w_netizn[i])	,
						
						timesdet
						            ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			wu_netizn[i] += w_netizn[i];
			w_netizn[i] = 0;
			
			
		}
		
		} catch(Exception e) {
		e.printStackTrace();
		}
	}// UkupnoVrsat
	
	
	/**
	 * Prints the grand totals from the wu_ arrays in the same three-row shape as UkupnoVrsat, with
	 * a bold label spanning two columns and three rows. Only the first row has a top border. The
	 * wu_ arrays are not cleared here.
	 */
	private void UkupnoRadnik(Table table) {
		
		
		try {
		
		BaseFont wtimesb   = BaseFont.createFont(fontpathb,"Cp1250",true);
		Font timesdet    = new Font(wtimesb, 8, Font.BOLD);
		
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        
		Cell cell = null;
        float detld = 8.0f;
        
        // The label uses colspan 2 in place of the separate code and name cells, so the 13 figures
        // per row still line up under the month columns.
        cell = new Cell(
				new Phrase(
				"U K U P N O  RADNIK :",  
				timesdet		
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setRowspan(3);
		cell.setBorder(Cell.TOP);
		cell.setLeading(detld);
		table.addCell(cell);	
        
		for (int i=0;i<13;i++) {
        cell = new Cell(
				new Phrase(
				
				fiznos.format(wu_brsat[i])	,
				
				timesdet
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorder(Cell.TOP);
		cell.setLeading(detld);
		table.addCell(cell);
		}

		
		for (int i=0;i<13;i++) {
			 cell = new Cell(
						 new Phrase(
								
						fiznos.format(wu_brutizn[i])	,
								
						timesdet
		                       ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
	
		
		}
		
		for (int i=0;i<13;i++) {
			 cell = new Cell(
						 new Phrase(
						
						fiznos.format(wu_netizn[i])	,
						
						timesdet
						            ));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			
			
		}
		
		// This empty full-width row separates the grand totals from the contribution rows that
		// follow in the same table.
		cell = new Cell(
				new Phrase(
						"",
						timesdet		
                       ));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(15);
		cell.setLeading(detld);
		table.addCell(cell);
		
		} catch(Exception e) {
		e.printStackTrace();
		}
	}// UkupnoRadnik
	
		
	/**
	 * Counts distinct sifrad in tradsat for the same company, processing range and optional
	 * satnica filter as the hours query. It returns 0 when no row comes back, and any database
	 * error becomes a BMException.
	 */
	private int GetBrRadnika() throws BMException{
		int brrad = 0;
		try {
			String sql = " select  "   +
			" 	count(distinct t1.sifrad) as brrad " +
			" from " +
			" 	tradsat t1 " +
			" left join tvrsat t2 on     " +
			" 	t2.poduzece=t1.poduzece and  " +       
			" 	t2.sifvrsat=t1.sifvrsat      " +
			" where            " +
			"  t1.poduzece = ? " +         
			" and (t1.brobrad between ? " +
			"      and ?)"; 
			// The filter is kept identical to the one in Report0 so that the count covers the same
			// rows that were summed.
			if (i_satnica!=0) sql = sql + " and t2.satnica = " + i_satnica;	

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, i_odbrobrad);
			stmt_read.setInt(3, i_dobrobrad);
			ResultSet    rs          = stmt_read.executeQuery();

			if (rs.next()) {
				brrad = Fun.myGetInt(rs,"brrad");	
			} 
			
			rs.close();
			stmt_read.close();
			
		return brrad;
		}  catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}	
	}// GetBrRadnika
	
	
	
	
	/**
	 * Loads sifpart and regdopr for the w_poduzece key. A missing row raises a BMException, which
	 * the catch below rewraps with the same message.
	 */
	private void CitajPoduzece() throws BMException {
		try {
			String sql =
				        "select sifpart, regdopr  " +
		                "  from tpoduzec_od " +
		                " where        poduzece = ?";
 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet    rs          = stmt_read.executeQuery();

			if (rs.next()) {
			
				w_sifpart = Fun.myGetLong	(rs,"sifpart");
				regdopr   = Fun.myGetString	(rs,"regdopr");
			} else throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			
			rs.close();
			stmt_read.close();
			
		}  catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}// CitajPoduzece
	
	/**
	 * Loads the partner with the sifpart from CitajPoduzece, so this must run after CitajPoduzece.
	 * A missing partner raises a BMException.
	 */
	private void CitajPartnera() throws BMException {
	    	try {
				String sql = "select t1.nazpart1 , " + 
                        "       t1.nazpart2 , " +
                        "       t1.pdvbroj  , " +
                        "       t1.oib      , " +
                        "       t1.ulpart   , " +
                        "       t1.sifmje   , " +
                        "       t2.nazmje       " +
                        "from tpartner t1 " +
                        "left join tmjesto t2 on " +
                        "        t2.sifmje = t1.sifmje " +
                        "where        t1.poduzece = ? "+  
                        "  and t1.sifpart  = ?";
		
				Statement stmt_read = con.createStatement();                                                                                                                                      
				PreparedStatement pstmt_read = con.prepareStatement(sql);
				pstmt_read.setString(1, w_poduzece);
				pstmt_read.setLong(2, w_sifpart);
				stmt_read.close();
				ResultSet    rs          = pstmt_read.executeQuery();
				
		
				if (rs.next()) {		
					w_nazpart1   = Fun.myGetString	(rs,"nazpart1").trim();
					w_nazpart2   = Fun.myGetString	(rs,"nazpart2").trim();
					w_ulpart     = Fun.myGetString	(rs,"ulpart").trim();
					w_mjepart    = Fun.myGetString	(rs,"nazmje").trim();
					w_sifmje     = Fun.myGetInt	    (rs,"sifmje");				
					// w_pdvbroj is filled from the oib column, not from pdvbroj.
					w_pdvbroj    = Fun.myGetString  (rs,"oib").trim();
							
				} else throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			
				// The numeric value is derived from the oib text that was read just above.
				w_matbroj = Fun.Str2Long(w_pdvbroj);
				
				rs.close();
				pstmt_read.close();
				
			}  catch(Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				throw new BMException(e.getMessage());
			}
	}// CitajPartnera
	
	  /**
	   * Reads month, year, date and vrstobr for the last processing number of the range only, not
	   * for the first.
	   */
	  private void CitajParametre() throws BMException {
	    	try {
				String sql = "select mjeobr  , " +
                        "       godobr  , " +
                        "       datobr  , " +
                        "       vrstobr     " +
                        "from tparmobr  " +
                        "where        poduzece = ? " +
                        "  and brobrad  = ?"; 
                        
			
				Statement stmt_read = con.createStatement();                                                                                                                                      
				PreparedStatement pstmt_read = con.prepareStatement(sql);
				pstmt_read.setString(1, w_poduzece);
				pstmt_read.setInt(2, i_dobrobrad);
				stmt_read.close();
				ResultSet    rs          = pstmt_read.executeQuery();
				
		
				if (rs.next()) {
					w_mjeobr     = Fun.myGetInt(rs,"mjeobr");
					w_godobr     = Fun.myGetInt(rs,"godobr");
					w_datobr     = Fun.myGetDate(rs,"datobr");
					w_vrstobr    = Fun.myGetInt(rs,"vrstobr");
						
				} else throw new BMException("Ne postoje podaci za obradu " + w_dobrobrad);
		
				// When vrstobr is 0, month and year are reset to 0 while the date keeps the value
				// that was read.
				if (w_vrstobr == 0) { 
					w_mjeobr  = 0;
					w_godobr  = 0;
				} 
				
				rs.close();
				pstmt_read.close();
				
			}  catch(Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				throw new BMException(e.getMessage());
			}
	}// CitajParametre
	
	
	  
	  
	/**
	 * The number is prefixed with 13 zeros, and RFormat.StrRight is asked for 13 characters when
	 * mb is above 99999999 and for 8 otherwise. So 99999999 yields a width of 8, while 100000000
	 * yields 13.
	 */
	public String FormatMB(long mb) {
	    	String res = "";
	    	res = RFormat.StrRight("0000000000000" + mb,(mb>99999999)? 13:8);
	    	return res;
	    }

	
	  /**
	   * Looks up the name of the org unit oj at nivoorg 10. It returns an empty string when there
	   * is no match and throws a BMException on a database error. It needs the open connection
	   * from Report0.
	   */
	  public String GetNazivOJ(String poduzece, String oj) throws BMException {
	    	String naziv = "";
			try {
				String sql =
							"select nazorgj   " +
		                    "  from torgjed  " +
		                    " where        poduzece = ? " +
		                    "   and nivoorg  = " + 10 + " " +
		                    "   and siforgj  = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, poduzece);
				stmt_read.setString(2, oj);
				ResultSet    rs          = stmt_read.executeQuery();

				if (rs.next()) naziv = Fun.myGetString(rs,"nazorgj").trim();
				else naziv = "";
		
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    throw new BMException(sqle.getMessage());
		}

	    return naziv;
	  };
	  
	  

	  /**
	   * A BMException from the report is printed and shown through Fun.ErrDialog; other exceptions
	   * from the constructor are handled inside it.
	   */
	  public static void main(String[] args) {
		  
	try {
		Od12p16_1 m = new Od12p16_1(args);
		try {
			// wait is called here without holding m's monitor, and the empty catch below absorbs
			// whatever this throws.
			m.wait(1);
			
		} catch (Exception  e) {
		}
	} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		} 
		
	}//main
	  
}// End of main class
