/*
 * Produces a landscape A4 PDF listing of income from employment for one company, with one page
 * block per worker, one table row per payroll run, and a totals row per worker. The constructor
 * reads configuration and twelve positional arguments, creates the PDF, runs Report0 and then
 * passes the file path to Fun.run. Report0 opens the database connection kept in con and runs one
 * joined query sorted by worker. It then looks up the employer through CitajPoduzece and then
 * CitajPartnera, and walks the rows with a control break on the worker code. PageHead, getTable
 * and UkupnoRadnik build the header, row and totals tables on one shared 13-column layout, and all
 * of them write through the shared document and writer fields.
 */
package hr.obradex.od.od12p12;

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
import java.util.Date;

public class Od12p12_1 {

	/**
	 * Created in the constructor before Report0 runs; every table goes into it, and it must be
	 * open before PageHead or Report0 add anything.
	 */
	Document document = null;
	/**
	 * Writer bound to document; Report0 uses its fitsPage check to decide whether a table still
	 * fits on the current page before adding it.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver     = "";
	String dbUrl        = "";
	String dbUser       = "";
	String dbPassword   = "";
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
    String resourcePath = "";
    float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by the constructor after the document is closed; CitajPoduzece,
	 * CitajPartnera and GetNazivOJ all query through it, so they only work while it is open.
	 */
	Connection con;
	
	/**
	 * Prefix for the PDF file name; the constructor first forms pdfDirectory plus this prefix plus
	 * .pdf, and replaces that with a temporary file name when one can be created.
	 */
	String naziv_liste = "DNRObrazac_";

	/**
	 * Raw positional arguments, copied by the constructor in params order; w_poduzece is bound as
	 * a long to every company-filtered query.
	 */
	String w_poduzece   = "0";
	String w_nivo       = "0";
	String w_skladiste  = "0";
	String w_trgovina   = "0";
	String w_godina     = "0";
	String w_status     = "0";
	String w_operater   = "0";
	String w_pkgodina  = "0";
	String w_odbrobrad  = "";
	String w_dobrobrad  = "";
	String w_sifrad     = "";
	String w_nule       = "0";
	
	/**
	 * Parsed with Fun.Str2Int; the constructor rejects a zero year or a zero start or end run
	 * number, while a zero i_sifrad means every worker in the run range is listed.
	 */
	int    i_pkgodina = 0;
	int    i_odbrobrad = 0;
	int    i_dobrobrad = 0;
	int    i_sifrad = 0;
	/**
	 * True only when the last argument is exactly "1"; then rows with zero hours and all-zero
	 * amounts are kept in the listing.
	 */
	boolean b_nule = false;

	/**
	 * Pattern for every date the report prints, both the dates in each row and the print date in
	 * the header, giving day.month.four-digit year.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	// HEADER
	long w_sifpart = 0;
	/**
	 * Employer tax number parsed from the partner's oib column by CitajPartnera and printed
	 * zero-prefixed in the header.
	 */
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Header counter: reset to zero in Report0 and incremented on each PageHead call, so it counts
	 * printed headers, which appear once per worker and again whenever a table is pushed to a new
	 * page.
	 */
	int brstr = 0;
	
	// RADNIK
	int o_sifrad = 0;
	/**
	 * sifrad holds the worker code of the current row and o_sifrad the code of the worker being
	 * printed; a difference between them triggers the totals row and the next worker's header.
	 */
	int sifrad = 0;
	long jmbg = 0;
	long oib = 0;
	String prezime = "";
	String ime = "";
	String ulica = "";
	String mjestan = "";
	int opcinas = 0;
	double kindik = 0d;
	
	// LINIJA
	Date datobr = null;
	int fondsat = 0;
	int opcina = 0;
	/**
	 * Derived per worker and recomputed whenever a new worker's fields are loaded from a row.
	 */
	int indikator = 0;
	double bruiz = 0d;
	double iznosna = 0d;
	double iznosdop = 0d;
	double kodbi = 0d;
	double iznosol1 = 0d;
	double poreosno = 0d;
	double poreizno = 0d;
	double pririzno = 0d;
	double mio1 = 0d;
	double mio2 = 0d;
	double premie = 0d;

	// UKUPNO
	double w_bruiz = 0d;
	/**
	 * Per-worker running totals printed by UkupnoRadnik; Report0 adds each row's values and zeroes
	 * the totals from w_bruiz to w_mio2 when the worker code changes.
	 */
	double w_iznosna = 0d;
	double w_iznosdop = 0d;
	double w_kodbi = 0d;
	double w_iznosol1 = 0d;
	double w_poreosno = 0d;
	double w_poreizno = 0d;
	double w_pririzno = 0d;
	double w_mio1 = 0d;
	double w_mio2 = 0d;
	double w_premie = 0d;
	
	/**
	 * Runs the whole report inside the constructor: loads settings, validates arguments, creates
	 * the PDF, fills it through Report0, closes it and opens it with Fun.run. It expects at least
	 * twelve arguments; fewer cause an ArrayIndexOutOfBoundsException before any PDF work starts.
	 * Every failure in the PDF stage is rethrown as BMException carrying the original message.
	 */
	public Od12p12_1(String params[]) throws BMException {

        // čitaj INI opcije
        try {
            // config file
            IniXml.IniXml();
        } catch(Exception ep) {
            // A failed config load is only printed, and construction continues with whatever the
            // lookups below return.
            ep.printStackTrace();
        }

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
		dbUser       = IniXml.opcije.get("dbUser", "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		    	
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	resourcePath = IniXml.opcije.get("resourcePath", "resources/");
    	fontpath = IniXml.opcije.get("fontpath","");
    	fontpathb = IniXml.opcije.get("fontpathb","");
	   
    	// Default output path, used if the temporary file below cannot be created; the directory
    	// value is concatenated as is, so it needs its own trailing separator.
    	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    	
		// Argument positions 0 to 6 are kept as strings; positions 7 to 11 are the year, start
		// run, end run, worker code and zero option.
		w_poduzece   = params[0];
		w_nivo       = params[1];
		w_skladiste  = params[2];
		w_trgovina   = params[3];
		w_godina     = params[4];
		w_status     = params[5];
		w_operater   = params[6];
		
		w_pkgodina   = params[7];
		w_odbrobrad  = params[8];
		w_dobrobrad  = params[9];
		w_sifrad     = params[10];
		w_nule       = params[11];
		
		// godina je obavezna
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if(i_pkgodina == 0) {
			throw new BMException("Unesi godinu");
		}
		
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if(i_odbrobrad == 0) {
			throw new BMException("Unesi početni broj obrade");
		}
		
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if(i_dobrobrad == 0) {
			throw new BMException("Unesi završni broj obrade");
		}
		
		// A zero worker code adds no worker filter in Report0, so all workers in the run range are
		// listed.
		i_sifrad = Fun.Str2Int(w_sifrad);
				
		// compareTo returns zero only for an exact match, so "1" enables zero rows and anything
		// else, such as "01" or " 1", does not.
		if(w_nule.compareTo("1") == 0) {
			b_nule = true;
		}

			File pdfDir = new File(pdfDirectory);
			File tempFile = new File(naziv_liste);
			try {
				// createTempFile inserts a unique part between the prefix and .pdf inside pdfDir,
				// so repeated runs do not overwrite each other's output; on failure the default
				// path is kept.
				tempFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
				sNameOfPdf = tempFile.getCanonicalPath();
				
			} catch(Exception sqle) {
				sqle.printStackTrace();
	    	    System.out.println(sqle.getMessage());
			}

		try {
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins, giving room for the 13 columns.
			document = new Document(
				PageSize.A4.rotate(), 
				26,
				26,
				25,
				25
			);

			// Init PDF
			writer = PdfWriter.getInstance (document, new FileOutputStream (sNameOfPdf));

	    	document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje DNR obrasca"));
			
			// Open PDF Document to write
			document.open();
			
			// Must run between open and close: it writes every table and opens con, which the next
			// step closes.
			Report0();
			
			// Close PDF Document
			document.close();
			
			
			try {
	    	    con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
	    	    System.out.println(sqle.getMessage());
			}

			// Show PDF	        	
			String[] fileArgs = new String[1];
			fileArgs[0] = sNameOfPdf;
			// Reached only after the document is closed, so Fun.run receives the path of a
			// complete file.
			Fun.run(fileArgs);

		} catch (BMException ep) {
			// Rewrapped so callers see a single BMException type carrying the message; other
			// exceptions are printed before being wrapped.
			throw new BMException(ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}


	/**
	 * Queries the runs for the company and run range, and streams them into the document as a
	 * control-break listing by worker. The first row is read ahead to fill the worker fields for
	 * the first header, then the cursor is rewound and every row is processed in order. Each run
	 * becomes its own one-row table, written only when the next row arrives or the worker changes,
	 * so a worker's last table can still receive its totals row before it is added. Throws
	 * BMException when the query returns no rows or any step fails.
	 */
	private void Report0() throws BMException {		
		try {			

			// Font for data cells, encoded with the Windows Central European code page so local
			// letters print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font timesdet = new Font(wtimes, 10, Font.NORMAL);

			// Two decimals with grouping; 1234567.5 prints as 1,234,567.50, using the separators
			// of the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			String strsql = "";
			strsql  = "select t2.jmbg    , ";
			strsql += "       t2.oib     , ";
			strsql += "       t2.prezime , ";
			strsql += "       t2.ime     , ";
			strsql += "       t2.ulica   , ";
			strsql += "       t2.mjestan , ";
			strsql += "       t2.opcinas , ";
			strsql += "       t2.kodbi as kindik , ";
			strsql += "       t3.miroiz  , ";
			strsql += "       t3.miro2   , ";
			strsql += "       t1.sifrad  , ";
			strsql += "       t1.datobr  , ";
			strsql += "       t1.bruiz   , ";
			strsql += "       t1.iznosna , ";
			strsql += "       t1.iznosdop, ";
			strsql += "       t1.kodbi   , ";
			strsql += "       t1.iznosol1, ";
			strsql += "       t1.poreosno, ";
			strsql += "       t1.poreizno, ";
			strsql += "       t1.pririzno, ";
			strsql += "       t1.fondsat , ";
			strsql += "       t1.opcina     ";
			strsql += "from trapl t1 ";
			// I RADNIK
			strsql += "left join tradniko t2 on ";
			strsql += "      t2.poduzece=t1.poduzece and ";
			strsql += "      t2.sifrad=t1.sifrad  ";
			// II OBRADA
			strsql += "left join tide t3 on ";
			strsql += "      t3.poduzece=t1.poduzece and ";
			strsql += "      t3.brobrad=t1.brobrad and ";
			strsql += "      t3.sifrad=t1.sifrad  ";
			// III FILTER
			strsql += "where ";
			strsql += "       t1.poduzece = ? ";
			// BETWEEN includes both ends, so start 3 and end 5 select runs 3, 4 and 5.
			strsql += " and (t1.brobrad between ?";
			strsql += "      and ?)";
			// Without the zero option, rows with no hours, including null hours, are dropped.
			if(!b_nule) {
				strsql += " and coalesce(t1.fondsat,0) <> 0";
			}
			// Appended as an int literal rather than a placeholder, so the parameter indexes stay
			// at three.
			if(i_sifrad != 0) {
				strsql += " and t1.sifrad = " + i_sifrad;
			}
			
			// Grouping on every selected column plus the run number keeps one row per distinct
			// combination, and it lets the HAVING clause below sum amounts within each such group.
			strsql += " group by        t2.jmbg    , ";			
			strsql += "        t2.oib     , ";
			strsql += "        t2.prezime , ";
			strsql += "        t2.ime     , ";
			strsql += "        t2.ulica   , ";
			strsql += "        t2.mjestan , ";
			strsql += "        t2.opcinas , ";
			strsql += "        t2.kodbi   , ";
			strsql += "        t3.miroiz  , ";
			strsql += "        t3.miro2   , ";
			strsql += "        t1.sifrad  , ";
			strsql += "        t1.datobr  , ";
			strsql += "        t1.bruiz   , ";
			strsql += "        t1.iznosna , ";
			strsql += "        t1.iznosdop, ";
			strsql += "        t1.kodbi   , ";
			strsql += "        t1.iznosol1, ";
			strsql += "        t1.poreosno, ";
			strsql += "        t1.poreizno, ";
			strsql += "        t1.pririzno, ";
			strsql += "        t1.fondsat , ";
			strsql += "        t1.opcina   , ";
			strsql += " 		 t1.brobrad   ";
			
			// A group is kept when any of the five amounts sums to at least 0.01; a group whose
			// amounts are all zero or null is dropped.
			if(!b_nule) {
				strsql += " having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or ";
				strsql += "        sum(coalesce(t1.iznosol1,0)) >= 0.01 or ";
				strsql += "        sum(coalesce(t1.poreosno,0)) >= 0.01 or ";
				strsql += "        sum(coalesce(t1.poreizno,0)) >= 0.01 or ";
				strsql += "        sum(coalesce(t1.pririzno,0)) >= 0.01 ) ";
			}
			

			// Sorting by worker first keeps each worker's runs together, which the control break
			// in the loop depends on; within a worker, runs print by run number and then by date.
			strsql += " order by t1.sifrad, t1.brobrad, t1.datobr";

			try {
				String databaseDriverName = dbDriver;
					// Loads the configured JDBC driver class so DriverManager can find a driver
					// for dbUrl.
					Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}					

			// A scrollable result set is needed because the first row is read ahead and the cursor
			// is then moved back with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(
				strsql, 
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

			// Company, start run and end run fill the three placeholders in this order.
			stmt.setLong(1, Fun.Str2Long(w_poduzece));
			stmt.setInt(2, i_odbrobrad);
			stmt.setInt(3, i_dobrobrad);

			ResultSet rs = stmt.executeQuery();
			
			// An empty result stops the report with a message before any header is written.
			if(!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}
			
			o_sifrad = Fun.myGetInt(rs, "sifrad");
			jmbg = Fun.myGetLong(rs, "jmbg");
			oib = Fun.myGetLong(rs, "oib");
			prezime = Fun.myGetString(rs, "prezime").trim();
			ime = Fun.myGetString(rs, "ime").trim();
			ulica = Fun.myGetString(rs, "ulica").trim();
			mjestan = Fun.myGetString(rs, "mjestan").trim();
			opcinas = Fun.myGetInt(rs, "opcinas");
			kindik = Fun.myGetDouble(rs, "kindik");
			
			// A kindik of exactly zero gives indikator 2; any other value gives 1.
			if(kindik == 0d) {
				indikator = 2;
			} else {
				indikator = 1;
			}

			// Rewinds so the loop below reads the first row again as an ordinary data row.
			rs.beforeFirst();
			
			// ucitaj poduzece i partnera
			CitajPoduzece();
			// Must follow CitajPoduzece, which sets the w_sifpart used here, and precede PageHead,
			// which prints the employer name, address and OIB.
			CitajPartnera();
			
			Cell cell      = null;
			Table datatable = null;
			
			brstr = 0;
			// Header for the first worker, using the fields read ahead from the first row;
			// o_sifrad already equals that worker's code, so the first loop pass does not count as
			// a worker change.
			PageHead();
			
			
			// Example with worker codes 5, 5, 7: row 1 creates a table; row 2 writes row 1's table
			// and starts its own; row 3 adds totals to row 2's table, writes it, starts a new page
			// and header for worker 7, and then starts its own table.
			while(rs.next()) {
				
				sifrad = Fun.myGetInt(rs, "sifrad");
				
				// kod promjene radnika - TOTAL
				if(o_sifrad != sifrad) {
					
					// ubaci ukupno na kraju tablice
					if(datatable != null) {
						// Totals go into the pending table so they sit directly under the worker's
						// last run.
						UkupnoRadnik(datatable);
												
						// Checked with a margin of 12; if the last row plus totals does not fit, a
						// new page with a repeated header for the same worker comes first.
						if(!writer.fitsPage(datatable, 12)) {
							document.newPage();
							PageHead();
						}

			  		  	document.add(datatable);
						// Each worker after this one starts on a fresh page.
						document.newPage();
	
						datatable = null;
					}

					// pocinje novi radnik
					o_sifrad = sifrad;
					jmbg = Fun.myGetLong(rs, "jmbg");
					oib = Fun.myGetLong(rs, "oib");
					prezime = Fun.myGetString(rs, "prezime").trim();
					ime = Fun.myGetString(rs, "ime").trim();
					ulica = Fun.myGetString(rs, "ulica").trim();
					mjestan = Fun.myGetString(rs, "mjestan").trim();
					opcinas = Fun.myGetInt(rs, "opcinas");
					kindik = Fun.myGetDouble(rs, "kindik");
					if(kindik == 0d) {
						indikator = 2;
					} else {
						indikator = 1;
					}

					// zaglavlje za novog radnika
					PageHead();
					
					// reset total radnika
					w_bruiz = 0d;
					w_iznosna = 0d;
					w_iznosdop = 0d;
					w_kodbi = 0d;
					w_iznosol1 = 0d;
					w_poreosno = 0d;
					w_poreizno = 0d;
					w_pririzno = 0d;
					w_mio1 = 0d;
					w_mio2 = 0d;
				}

				// novi obracun
				datobr = Fun.myGetDate(rs, "datobr");
				fondsat = Fun.myGetInt(rs, "fondsat");
				opcina = Fun.myGetInt(rs, "opcina");
				bruiz = Fun.myGetDouble(rs, "bruiz");
				iznosna = Fun.myGetDouble(rs, "iznosna");
				iznosdop = Fun.myGetDouble(rs, "iznosdop");
				kodbi = Fun.myGetDouble(rs, "kodbi");
				iznosol1 = Fun.myGetDouble(rs, "iznosol1");
				poreosno = Fun.myGetDouble(rs, "poreosno");
				poreizno = Fun.myGetDouble(rs, "poreizno");
				pririzno = Fun.myGetDouble(rs, "pririzno");
				mio1 = Fun.myGetDouble(rs, "miroiz");
				mio2 = Fun.myGetDouble(rs, "miro2");
				
				// The previous row's table is written only now, once it is known that no totals
				// row will join it; it is checked with a margin of 14 and moved behind a new
				// header if it does not fit.
				if(datatable != null) {
					// ispisi prethodni red prije novog obracuna
					if(!writer.fitsPage(datatable, 14)) {
						document.newPage();
						PageHead();
					}
		  		  	document.add(datatable);
		  		  	
					datatable = null;
				}
				
				// najava novog obracuna
				if(datatable == null) {
					// Each run gets a fresh table from getTable so its columns line up with the
					// header.
					datatable = getTable();
				}
			
				// 1 Nadnevak isplate
				if(datobr != null) {
					// A missing date prints an empty cell, so the row keeps all 13 columns.
					cell = new Cell(new Phrase(Fun.FormatDate(datobr, stdateFormat), timesdet));
				} else {
					cell = new Cell(new Phrase("", timesdet));
				}
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
							
				// 2 Iznos primitaka
				cell = new Cell(new Phrase(fiznos.format(bruiz), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 3 Doprinosi za mirovinsko osiguranje STUP I
				cell = new Cell(new Phrase(fiznos.format(mio1), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 4 Doprinosi za mirovinsko osiguranje STUP II
				cell = new Cell(new Phrase(fiznos.format(mio2), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 5 Izdatak za premije osiguranja
				cell = new Cell(new Phrase(fiznos.format(premie), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 6 Osobni odbitak
				cell = new Cell(new Phrase(fiznos.format(iznosol1), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 7 Porezna osnovica
				cell = new Cell(new Phrase(fiznos.format(poreosno), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 8 Obracunati porez i prirez
				cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno), timesdet));
				// Tax and surtax are shown as one sum; the same sum repeats in column 12.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 9 Nadnevak uplate
				if(datobr != null) {
					cell = new Cell(new Phrase(Fun.FormatDate(datobr, stdateFormat), timesdet));
				} else {
					cell = new Cell(new Phrase("", timesdet));
				}
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 10 Doprinosi za mirovinsko osiguranje STUP I
				cell = new Cell(new Phrase(fiznos.format(mio1), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 11 Doprinosi za mirovinsko osiguranje STUP II
				cell = new Cell(new Phrase(fiznos.format(mio2), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 12 Porez i prirez
				cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);
				
				// 13 NETO 
				cell = new Cell(new Phrase(fiznos.format(bruiz - (mio1+mio2) - (pririzno + poreizno)), timesdet));
				// Net is gross minus both pension contributions minus tax and surtax: 1000.00 -
				// (150.00 + 50.00) - (80.00 + 8.00) prints 712.00.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10.0f);
				datatable.addCell(cell);

				// UKUPNO
				w_bruiz += bruiz;
				// Accumulated after the row is drawn, so the worker's totals row includes this
				// run.
				w_iznosna += iznosna;
				w_iznosdop += iznosdop;
				w_kodbi += kodbi;
				w_iznosol1 += iznosol1;
				w_poreosno += poreosno;
				w_poreizno += poreizno;
				w_pririzno += pririzno;
				w_mio1 += mio1;
				w_mio2 += mio2;
			}

			
			// ubaci ukupno na kraju tablice, nakon zadnjeg obracuna
			if(datatable == null) {
				// Fallback so the final totals always have a table to go into.
				datatable = getTable();
			}

			// Totals for the last worker, who never triggers a worker change inside the loop.
			UkupnoRadnik(datatable);
			
			if(!writer.fitsPage(datatable, 12)) {
				document.newPage();
				PageHead();
			}

  		  	document.add(datatable);

			// zatvori upit
			rs.close();
			// The statement and result set are closed here, but con stays open for the constructor
			// to close.
			stmt.close();
			
		} catch(BMException ep) {
			throw new BMException(ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		
	}
	
	/**
	 * Builds an empty 13-column table with the layout shared by the header, each data row and the
	 * totals, so all of them line up on the page.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		
		Table datatable = new Table(13);
		// A negative offset pulls each table up against the previous one, so the many one-row
		// tables read as one continuous grid.
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		// The widths add up to 100, so each value reads as a percentage of the table width; the
		// two date columns take 8 percent each.
		float[] headerwidths = {8f, 8f, 7f, 7f, 7f, 8f, 8f, 8f, 8f, 7f, 8f, 8f, 8f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer than 13 cells are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Thin 0.1-point borders on every side of each cell draw the grid lines.
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.
				BOX | Rectangle.BOTTOM | Rectangle.TOP | Rectangle.RIGHT | Rectangle.LEFT);
		
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}

	/**
	 * Writes one header table: the form title, header count and print date, the employer and
	 * worker identity, and a three-row column heading followed by column numbers. It reads the
	 * employer fields set by CitajPartnera and the worker fields set by Report0, so those must be
	 * filled before it is called. Fonts are created again on every call. Any failure is printed
	 * and swallowed, so the report continues without that header.
	 */
	private void PageHead() {
			
		try {
			// Counted even if building the header fails below.
			brstr++;
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", BaseFont.EMBEDDED);

			Font times8		= new Font(wtimesb, 8, Font.NORMAL);
			Font times10	= new Font(wtimes, 10, Font.NORMAL);
			Font times10b	= new Font(wtimesb, 10, Font.BOLD);
			Font times12b	= new Font(wtimesb, 12, Font.BOLD);
			Font times14b	= new Font(wtimesb, 14, Font.BOLD);
			Font arial6		= new Font(warial, 6, Font.NORMAL);

			Table tablenaslov = getTable();
			
			Cell cell = null;

			// početak zaglavlja			
			// ***** prvi red *****
			cell = new Cell(new Phrase("OBRAZAC DNR", times10b));
			// Each header row's column spans add up to the table's 13 columns: the title row uses
			// 2 + 9 + 2, and the identity rows use 6 + 7 or 2 + 4 + 2 + 5.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(13);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			// ***** drugi red *****
			cell = new Cell(new Phrase("", times14b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("EVIDENCIJA O DOHOTKU OD NESAMOSTALNOG RADA", times14b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(9);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);

			// Shows the header count and today's date formatted with stdateFormat.
			cell = new Cell(new Phrase("Str: " + brstr
					+ "\n" + "Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			// ***** treci red  *****
			cell = new Cell(new Phrase("I. PODACI O POSLODAVCU - ISPLATITELJU PLAĆE/MIROVINE", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("II. PODACI O RADNIKU, UMIROVLJENIKU, OSOBI KOJA OSTVARUJE PLAĆU", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			tablenaslov.addCell(cell);
				
			// ***** sljedeći red (1) *****
			cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);		
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("    " + w_nazpart1 + " " + w_nazpart2, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);		
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("1. IME I PREZIME", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);		
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(ime + " " + prezime, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);		
			tablenaslov.addCell(cell);
			
			// ***** sljedeći red (2) *****
			cell = new Cell(new Phrase("2. OIB", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);		
			tablenaslov.addCell(cell);

			// Eleven zeros are prefixed before RFormat.StrRight with width 11 to restore leading
			// zeros that a long drops; for 1234 the string passed is 000000000001234.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj, 11), times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);		
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. OIB", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);		
			tablenaslov.addCell(cell);

			// The worker's OIB goes through the same zero prefixing as the employer's.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + oib, 11), times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);		
			tablenaslov.addCell(cell);

			// ***** sljedeći red (3) *****
			cell = new Cell(new Phrase("3. ADRESA", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);		
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("    " + w_ulpart + " " + w_mjepart, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);		
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3. ADRESA", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);		
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(ulica + " " + mjestan, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);		
			tablenaslov.addCell(cell);
						
			// III. PODACI
			cell = new Cell(new Phrase("III. PODACI O PRIMICIMA OD NESAMOSTALNOG RADA, DOPRINOSIMA, POREZU I PRIREZU", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(13);
			tablenaslov.addCell(cell);

			// Height in rows of the column heading; single-level headings span all three rows,
			// while split headings span one row on top and rowspwid - 1 rows below.
			int rowspwid = 3;
			
			
			// Leading line breaks push short labels down so they sit lower in the tall three-row
			// cell.
			cell = new Cell(new Phrase("\n\n\nNADNEVAK\nISPLATE", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\nIZNOS\nPRIMITAKA", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			// Cells fill the next free slot from left to right, skipping slots already taken by
			// earlier rowspans, so the order of addCell calls defines the layout; the top row
			// spans 1 + 1 + 2 + 1 + 1 + 1 + 1 + 4 + 1 = 13 columns.
			cell = new Cell(new Phrase("DOPRINOSI ZA MIROVINSKO\nOSIGURANJE", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\nIZDATAK ZA\nPREMIJE\nOSIGURANJA", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\nOSOBNI\nODBITAK", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\nPOREZNA\nOSNOVICA", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\nOBRAČUNANI\nPOREZ I PRIREZ", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\nU P L A Ć E N O", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n\n\n\nNETO ISPLATA", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			// RED 2
			cell = new Cell(new Phrase("NA TEMELJU" 
				+ "\nGENERACIJSKE" 
				+ "\nSOLIDARNOSTI", 
				arial6));
			// The second heading row fills only the slots not covered by three-row cells: columns
			// 3 and 4, then the date in column 9, a two-column group over columns 10 and 11, and
			// column 12.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid - 1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("NA TEMELJU" 
				+ "\nINDIVIDUALNE" 
				+ "\nKAPITALIZIRANE" 
				+ "\n\u0160TEDNJE", 
				arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid - 1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

	
			cell = new Cell(new Phrase("\n\nNADNEVAK\nUPLATE",  arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid - 1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("IZNOS DOPRINOSA ZA MIROVINSKO\nOSIGURANJE",  arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
					
			cell = new Cell(new Phrase("\n\nIZNOS POREZA\nI PRIREZA",  arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(rowspwid - 1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("NA TEMELJU" 
						+ "\nGENERACIJSKE" 
						+ "\nSOLIDARNOSTI",  
						arial6));
			// Third heading row: only columns 10 and 11 remain free, under the two-column group
			// above.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("NA TEMELJU" 
						+ "\nINDIVIDUALNE" 
						+ "\nKAPITALIZIRANE" 
						+ "\n\u0160TEDNJE", 
					arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
			
			// KOLONE
			cell = new Cell(new Phrase("1", arial6));
			// Column numbers row, one cell per column; column 7's label gives it as 2-3-4-5-6,
			// while data rows print the stored poreosno rather than computing it.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("4", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("5", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("6", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("7(2-3-4-5-6)", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("8", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("9", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("10", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("11", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("12", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("13", arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
			
			// Added directly, without a fitsPage check.
			document.add(tablenaslov);
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends one bold totals row of 13 cells to the given table, normally the worker's last
	 * pending row table, using the w_ running totals. Column 9 is left empty, and columns 3/10,
	 * 4/11 and 8/12 repeat the same sums, as they do in the data rows. Failures are printed and
	 * not rethrown.
	 */
	private void UkupnoRadnik(Table tablenaslov) {
			
		try {			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			Font times8b	= new Font(wtimesb, 10, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			Cell cell = null;

			// nastavak 1 reda
			// 1 TOTAL
			cell = new Cell(new Phrase("UKUPNO :", times8b));
			// The label takes column 1, where data rows show the payment date.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(1);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 2 Iznos primitaka
			cell = new Cell(new Phrase(fiznos.format(w_bruiz), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 3 Doprinosi za mirovinsko osiguranje STUP I
			cell = new Cell(new Phrase(fiznos.format(w_mio1), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 4 Doprinosi za mirovinsko osiguranje STUP II
			cell = new Cell(new Phrase(fiznos.format(w_mio2), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 5 Izdatak za premije osiguranja
			cell = new Cell(new Phrase(fiznos.format(w_premie), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 6 Osobni odbitak
			cell = new Cell(new Phrase(fiznos.format(w_iznosol1), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 7 Porezna osnovica
			cell = new Cell(new Phrase(fiznos.format(w_poreosno), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 8 Porez i prirez
			cell = new Cell(new Phrase(fiznos.format(w_poreizno + w_pririzno), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 9 Nadnevak uplate (prazno)
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 10 Doprinosi za mirovinsko osiguranje STUP I
			cell = new Cell(new Phrase(fiznos.format(w_mio1), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 11 Doprinosi za mirovinsko osiguranje STUP II
			cell = new Cell(new Phrase(fiznos.format(w_mio2), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);
			
			// 12 Porez i prirez
			cell = new Cell(new Phrase(fiznos.format(w_poreizno + w_pririzno), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);

			// 13 NETO
			cell = new Cell(new Phrase(fiznos.format(w_bruiz - (w_mio1+w_mio2) - (w_poreizno + w_pririzno)), times8b));
			// The net total uses the same formula as each row, so it equals the sum of the row
			// nets up to floating-point rounding.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10.0f);
			tablenaslov.addCell(cell);

			} catch(Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * Reads the company's partner code into w_sifpart, which CitajPartnera needs; a company with
	 * no row stops the report with BMException.
	 */
	private void CitajPoduzece() throws BMException {
		
		try {
			// partner poduzeca
			String sql = "";
			sql = "select sifpart ";
			sql += "  from tpoduzec_od ";
			sql += " where ";
			sql += "       poduzece = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Fun.Str2Long(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if(!rs.next()) {
				throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			}
			w_sifpart = Fun.myGetLong(rs, "sifpart");	    	    
			rs.close();
			stmt_read.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		    System.out.println(e.getMessage());
		    // Every failure, including the not-registered case above, is printed and rethrown as a
		    // new BMException with the same message.
		    throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Reads the employer's name parts, street, place code, place name and OIB for w_sifpart into
	 * the header fields that PageHead prints. CitajPoduzece must have run first, and a missing
	 * partner raises BMException.
	 */
	private void CitajPartnera() throws BMException {
				
		try {
			// from partner
			String sql = "";
			sql = "select t1.nazpart1 , ";
			sql += "       t1.nazpart2 , ";
			sql += "       t1.oib      , ";
			sql += "       t1.pdvbroj  , ";
			sql += "       t1.ulpart   , ";
			sql += "       t1.sifmje   , ";
			sql += "       t2.nazmje       ";
			sql += "  from tpartner t1 ";
			// The left join keeps the partner when its place code has no match in tmjesto, leaving
			// the place name to whatever Fun.myGetString returns for it.
			sql += " left join tmjesto t2 on ";
			sql += "          t2.sifmje = t1.sifmje ";
			sql += " where ";
			sql += "       t1.poduzece = ?";
			sql += "   and t1.sifpart  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Fun.Str2Long(w_poduzece));
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if(!rs.next()) {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}
			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
			w_mjepart  = Fun.myGetString(rs, "nazmje").trim();
			w_sifmje   = Fun.myGetInt(rs, "sifmje");
			// The oib column is stored in w_pdvbroj and parsed into w_matbroj, which the header
			// prints as the employer OIB.
			w_pdvbroj  = Fun.myGetString(rs, "oib").trim();
			w_matbroj = Fun.Str2Long(w_pdvbroj);
	    	    
			rs.close();
			stmt_read.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		    System.out.println(e.getMessage());
		    throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Prefixes thirteen zeros and calls RFormat.StrRight with width 13 when the value exceeds
	 * 99,999,999, otherwise width 8; so 1234567 uses width 8 and 123456789 uses width 13.
	 */
	public String FormatMB(long mb) {
		String res = 
			RFormat.StrRight("0000000000000" + mb, mb>99999999L ? 13 : 8);
		return res;
	}

	/**
	 * Returns the trimmed name of organisational unit oj at level 10 for the company, or an empty
	 * string if there is none. It uses con, so it only works after Report0 has connected and
	 * before the constructor closes the connection.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		
		String naziv = "";
		try {
			String sql = "";
			sql = "select nazorgj ";
			sql += "  from torgjed ";
			sql += " where ";
			sql += "       poduzece = ?";
			sql += "   and nivoorg  = 10";
			sql += "   and siforgj  = ?";
			
           	PreparedStatement stmt_read = con.prepareStatement(sql);
           	stmt_read.setLong(1, Fun.Str2Long(poduzece));
           	stmt_read.setLong(2, Fun.Str2Long(oj));
        	ResultSet rs = stmt_read.executeQuery();
    	    if(rs.next()) {
    	    	naziv = Fun.myGetString(rs, "nazorgj").trim();
    	    } else {
    	    	naziv = "";
    	    }
     	    rs.close();
     	    stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
    	    throw new BMException(sqle.getMessage());
		}
		
		return naziv;
	}
	
	/**
	 * Entry point that builds the report from the command-line arguments; a BMException, such as a
	 * missing year or no matching data, is printed and shown in an error dialog through
	 * Fun.ErrDialog.
	 */
	public static void main(String argv[]) {
		
    	try {
			Od12p12_1 m = new Od12p12_1(argv);
	  		try {
	  		    m.wait(1);
	  		} catch (Exception e) { };
    	
    	} catch(BMException e) {
    		e.printStackTrace();		
			Fun.ErrDialog(null, e.getLocalizedMessage());	
    	}
	}


}
