/*
 * Builds a landscape A4 PDF ledger of receipts and expenditures for one company and date range,
 * from the tkpi table joined to tkis and tpartner, and then hands the file path to Fun.run. main
 * reads positional arguments and ini settings, creates a temporary PDF in the configured
 * directory, opens the document and calls Report0, which connects to the database and writes one
 * 18-column row per record through red_liste. Running totals are kept in instance fields, and
 * red_liste also fills them per VAT rate. PageHead prints the title, column header and
 * brought-forward row at the top of each page, and ispisi_prijenos prints the carried-forward row
 * before each page break and after the last record. On any failure the partial PDF is deleted and
 * a BMException is thrown; the running totals and the row counter are never reset, so each run
 * needs a fresh instance.
 */
package hr.obradex.ok.ok03p01;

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

/**
 * main is an instance method, so a caller must construct this class and call main(args) on it. The
 * argument layout used is: 0 company, 4 year, 7 operator and file-name suffix, 8 and 9 the from
 * and to dates, 10 partner code, 11 current-year flag, 12 first title line, 13 tax-recapitulation
 * flag. Fewer than 14 arguments makes Report0 fail with an index error, which is then turned into
 * a BMException.
 */
public class Ok03p01_2 {

	/** The <CODE>Document</CODE> that has to be written as PDF. */
	Document document = null;
	
	/** The <CODE>PdfWriter</CODE>. */
	PdfWriter writer;


	/** Settings read from the ini file */
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + report name + "-" + args[7] + ".pdf". It is replaced by the
	 * canonical path of the temporary file when that file can be created, and discardPdf deletes
	 * whatever path it finally holds.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String potpisfontpath ="";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	String jedinstvena_stopa = "";
	/**
	 * Parsed from the logoOfset ini key at the start of main, outside the try block. If the key is
	 * missing, the "N/A" default makes Float.parseFloat throw an unchecked NumberFormatException,
	 * which leaves main without being wrapped in a BMException.
	 */
	float F_logoOfset;

	/** Database connection */
	Connection con;

	/** Report name */
	String naziv_cjenika = "Knjiga_primitaka_i_izdataka_";

	/**
	 * Copies of the first positional arguments; only w_poduzece and w_godina are bound into the
	 * query, and Report0 overwrites w_operater with args[7].
	 */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	String w_filter = "";
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";
	String p_sifpart = "";
	
	/**
	 * Sequence number printed in the first column of each data row; Report0 increments it before
	 * red_liste reads it, so the first row shows 1.
	 */
	int    w_redbr = 0;
	
	int    w_sifpart =  0;
	int    wold_sifpart =  0;
	String w_nazpart = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int    w_sifmje = 0;
	String w_mjepart = "";
	
	Date   w_datdok;
	Date   w_datdvo;
	
	int    w_brofak = 0;
	
	double w_osnovica = 0.00;
	double w_porez    = 0.00;
	double w_iznos    = 0.00;
	double w_placeno  = 0.00;
	double w_razlika  = 0.00;
	
 
	double ws_osnovica = 0.00;
	double ws_porez    = 0.00;
	double ws_iznos    = 0.00;
	double ws_placeno  = 0.00;
	double ws_razlika  = 0.00;
	int  wbrojac   = 0  ;
	
    /**
     * Amounts of the record being printed, read fresh in the Report0 loop. The pri* fields feed
     * the receipt columns headed "u gotovini", "na žiro računu", "u naravi" and "PDV u primicima".
     * The izd* fields feed the expenditure columns in the header's order, with wizdc19 as the
     * article-19 column.
     */
    double wprigot = 0.00;
    double wprizir = 0.00;
    double wprinar = 0.00;
    double wpripdv = 0.00;
    double wpriuku = 0.00;
    double wizdgot = 0.00;
    double wizdzir = 0.00;
    double wizdnar = 0.00;
    double wizdpdv = 0.00;
    double wizdc19 = 0.00;
    double wizduku = 0.00;
    
    /**
     * Running totals that ispisi_donos and ispisi_prijenos print. Payment-type totals are summed
     * after ifpd has spread the VAT, and the VAT totals are summed raw, which is why the total
     * columns subtract VAT.
     */
    double wprigots = 0.00;
    double wprizirs = 0.00;
    double wprinars = 0.00;
    double wpripdvs = 0.00;
    double wpriukus = 0.00;
    double wizdgots = 0.00;
    double wizdzirs = 0.00;
    double wizdnars = 0.00;
    double wizdpdvs = 0.00;
    double wizdc19s = 0.00;
    double wizdukus = 0.00;
    
    
    /**
     * Text and link fields of the current record; nazkis and nazpart are cut to 18 and 22
     * characters before printing.
     */
    int    w_veza = 0;
    String w_brdok = "";
    String w_nazkis = "";
    String w_nazpir = "";
    /**
     * Parsed from args[13]. Only the value 1 turns on VAT-rate classification in red_liste and the
     * recapitulation page at the end of Report0.
     */
    int rek_poreza = 0;
    /**
     * Ratio of gross to net receipts of the current row, for example (100 + 25) / 100 = 1.25.
     * red_liste matches it against narrow bands to choose a VAT rate.
     */
    double wpostotak = 0.00;

	/**
	 * Net receipt bases accumulated per VAT rate for the recapitulation; the matching wpor* fields
	 * hold the VAT. main zeroes both groups before the report starts.
	 */
	double wosn5 = 0.00;
	double wosn10 = 0.00;
	double wosn13 = 0.00;
	double wosn22 = 0.00;
	double wosn23 = 0.00;
	double wosn25 = 0.00;

	double wpor5 = 0.00;
	double wpor10 = 0.00;
	double wpor13 = 0.00;
	double wpor22 = 0.00;
	double wpor23 = 0.00;
	double wpor25 = 0.00;

	
	/**
	 * Runs the whole report: settings, output file, document setup, Report0, and then closing the
	 * document and connection. Any BMException from Report0, such as no rows found, discards the
	 * PDF and is rethrown with the same message. Other exceptions are printed and wrapped in a
	 * BMException.
	 */
	public void main(String[] args)
			throws BMException {

		/** Parameters */
		
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		/** Read the ini file */
		try {
			// A failure to load the ini file is only printed. The opcije.get calls below then
			// decide what values are used, with "N/A" as the default for every key.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		dbUser             = IniXml.opcije.get("dbUser", "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
		fontpath           = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		/** Get pdf name */
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		/** Check directory */
		File pdffile3 = new File(pdfDirectory);
		// This File is a placeholder; it is replaced by the temporary file created just below.
		File pdffile1 = new File(naziv_cjenika);
	
		try {
			// createTempFile inserts a generated part between the prefix and ".pdf", so runs do
			// not overwrite each other. If creation fails, for example because pdfDirectory does
			// not exist, the name built from args[7] is kept and FileOutputStream may fail later.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
		}      

		logoFile   = IniXml.opcije.get("logoFile", "N/A");
		logoX      = IniXml.opcije.get("logoX", "N/A");
		logoY      = IniXml.opcije.get("logoY", "N/A");
		logoposX   = IniXml.opcije.get("logoposX", "N/A");
		logoposY   = IniXml.opcije.get("logoposY", "N/A");
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset= Float.parseFloat(logoOfset);
		
		/** Let's prepare output document */
		
		FileOutputStream fos = null;
		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25); // lijeva, desna, vrh, dno !
			// step 2:
			// we create a writer that listens to the document
			// and directs a PDF-stream to a file
			fos = new FileOutputStream(sNameOfPdf);
			// Binding the writer to the document and stream must happen before open. The
			// page-event handler set next is registered before any page is produced, so it sees
			// every page.
			writer = PdfWriter.getInstance(document, fos);
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

	        // step 3: we open the document
        	document.addAuthor("Primjer Soft d.o.o.");
        	// Metadata is set before document.open, because iText writes the info dictionary when
        	// the document opens.
        	document.addCreator("OK.java ver. 1.00");
        	document.addSubject(Fun.Convert("Knjiga primitaka i izdataka"));
 
        	// Content can only be added after open; Report0 relies on the document being open and
        	// writer being set.
        	document.open();
        	
        	// Postavi nul-pocetke
        	wpostotak = 0.00;
        	    
        	// Only the per-rate recapitulation accumulators are cleared here; the running totals
        	// and w_redbr keep their field initial values.
        	wosn5 = 0.00;
        	wosn10 = 0.00;
        	wosn13 = 0.00;
        	wosn22 = 0.00;
        	wosn23 = 0.00;
        	wosn25 = 0.00;

        	wpor5 = 0.00;
        	wpor10 = 0.00;
        	wpor13 = 0.00;
        	wpor22 = 0.00;
        	wpor23 = 0.00;
        	wpor25 = 0.00;
  	
        	// Ispisi report
        	Report0(args);
	    
        	// close the document
        	document.close();
	    
        	// close the database
	    
        	try {
        		// con is set inside Report0; closing it is attempted only after the document has
        		// been closed successfully.
        		con.close();
        	} catch (Exception sqle) {
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        	}      
	    
			//view the file here:
			
			/** open the pdf */
	        String[] ppp= new String[1];
	        ppp[0] = sNameOfPdf;
	        // Reached only when the report was written and closed without an exception.
	        Fun.run(ppp);
        
		} catch (BMException e) {
			// Partial output is removed before the exception leaves main. The con.close attempt
			// swallows the NullPointerException thrown when Report0 failed before connecting.
			discardPdf(fos);
			try {
				con.close();
			} catch (Exception e2) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			// Non-BMException errors are also printed, and only their message survives in the
			// thrown BMException.
			discardPdf(fos);
			try {
				con.close();
			} catch (Exception e2) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Closes the document and stream and deletes the output file, ignoring errors from each step,
	 * because the document may never have been opened. The file is deleted only when the stream
	 * was created, so nothing is removed if opening the file itself failed.
	 */
	private void discardPdf(FileOutputStream fos) {
		try {
			document.close();
		} catch (Exception e1) {
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (Exception e1) {
			}
			new File(sNameOfPdf).delete();
		}
	}
    
	
	/**
	 * Parses the period and filters, queries the ledger and prints every row in date order. It
	 * then writes the final carry row and, when requested, the tax recapitulation. An empty result
	 * raises BMException, and main then deletes the PDF.
	 */
	private void Report0(String[] args) throws BMException {

		try {

			// Cleared for each report; red_liste sets it to a marker value when a row's VAT ratio
			// fits no known band, and that marker suppresses the recapitulation table.
			jedinstvena_stopa = "";

			/** input parameter */
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];

			w_operater = args[7];
			// Dates are taken by position: characters 0–1 are the day, 3–4 the month and 6 onward
			// the year. The characters at positions 2 and 5 are skipped whatever they are, and a
			// string shorter than six characters throws, which ends up as a BMException.
			String ddd = args[8].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);

			p_sifpart = args[10];
			String w_tekuca_godina = args[11];
			
			// A value of "1" limits the query to the year in args[4]; any other value includes
			// every year up to and including it. The fourth query parameter is bound to args[4] in
			// both cases.
			if (w_tekuca_godina.compareTo("1") == 0){
				w_filter = " and tkpi.godina = ?";
			}
			else {
				w_filter = " and tkpi.godina <= ?";
			}
				
			// A non-numeric args[13] throws NumberFormatException here, which the outer catch
			// turns into a BMException.
			rek_poreza = Integer.parseInt(args[13]);
			
			// GregorianCalendar months are zero-based, hence the -1. The calendar is created for
			// the end date and then reused through set() for the start date, so both dates keep a
			// time of midnight.
			GregorianCalendar gc = new GregorianCalendar (Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
			Date w_datdo = new Date();
			w_datdo.setTime(gc.getTimeInMillis());
						
			Date w_datod = new Date();
			gc.set (Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			w_datod.setTime(gc.getTimeInMillis());
						
			// step 4: we get access to database

			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the ini file so DriverManager can find it;
				// any failure becomes a BMException with a fixed message.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(	Fun.Convert("Ne mogu se spojiti na bazu!"));
			}      
			
			// step 5: we prepare for query
			String sql =  
		    "select tkpi.datdok, tkpi.brdok , tkpi.veza  , tkis.nazkis, tpartner.nazpart1, tkpi.nazpir, tkpi.prigot, tkpi.prizir, tkpi.prinar, tkpi.pripdv, tkpi.izdgot, tkpi.izdzir, tkpi.izdnar, tkpi.izd19 , tkpi.izdpdv "+
		    " from tkpi "+
		    "    left join  tkis on tkpi.poduzece = tkis.poduzece "+
	        "                               and tkpi.sifkis   = tkis.sifkis "+  
	        "    left join  tpartner on tkpi.poduzece = tpartner.poduzece "+
	        "                                  and tkpi.sifpart  = tpartner.sifpart "+  
	        " where tkpi.poduzece = ?"+
            "   and tkpi.datdok between ? and ?"+                  
		    w_filter;

			// Rows come out by document date and then by veza, which is the order the sequence
			// numbers and running totals follow. Left joins keep tkpi rows that have no matching
			// kis or partner record.
			sql = sql + " order by tkpi.datdok, tkpi.veza";

	         // step 6: we execute the query
	        PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	        // Parameters are bound in placeholder order: company, from date, to date, and then the
	        // year used by w_filter.
	        stmt.setString(1, w_poduzece.trim());
	        stmt.setDate(2,new java.sql.Date(w_datod.getTime()));
	        stmt.setDate(3,new java.sql.Date(w_datdo.getTime()));
	        stmt.setString(4, w_godina.trim());
	        ResultSet rs = stmt.executeQuery();
	        // The first next() only tests for an empty result; beforeFirst rewinds the cursor,
	        // which is why the statement is created scroll-insensitive rather than forward-only.
	        if (!rs.next()) {
	            throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
	        } else {
	        	rs.beforeFirst();

	        	// The first page header also prints a brought-forward row, whose amounts are all
	        	// zero here and show as blanks through myspace.
	        	PageHead(args);
	            
	        	while (rs.next()) {   
	        		w_redbr++;
	        			
	        		   w_datdok = Fun.myGetDate(rs,"datdok");
	    	        	w_veza = Fun.myGetInt(rs,"veza");
	    	        	w_brdok = Fun.myGetString(rs,"brdok");
	    	        	w_nazpart = Fun.myGetString(rs,"nazpart1");
	    	        	// Names are cut to fit their columns: 22 characters for the partner and 18
	    	        	// for the kis name.
	    	        	if (w_nazpart.length() > 22) {
	    	        		w_nazpart = w_nazpart.substring(0,22);
	    	        	}
	    	        	w_nazkis = Fun.myGetString(rs,"nazkis");
	    	        	if (w_nazkis.length() > 18) {
	    	        		w_nazkis = w_nazkis.substring(0,18);
	    	        	}
	    	        	
	    	        	w_nazpir = Fun.myGetString(rs,"nazpir");
	    	        	wprigot = Fun.myGetDouble(rs,"prigot");
	    	        	wprizir= Fun.myGetDouble(rs,"prizir");
	    	        	wprinar= Fun.myGetDouble(rs,"prinar");
	    	        	wpripdv = Fun.myGetDouble(rs,"pripdv");
	    	        	wizdgot= Fun.myGetDouble(rs,"izdgot");
	    	        	wizdzir = Fun.myGetDouble(rs,"izdzir");
	    	        	wizdnar = Fun.myGetDouble(rs,"izdnar");
	    	        	wizdc19 = Fun.myGetDouble(rs,"izd19");
	    	        	wizdpdv = Fun.myGetDouble(rs,"izdpdv");
	    	        	
	    	        	System.out.println(w_veza+"    "+wizdnar);

	    	        // The row is printed before its amounts are added to the totals. A carry row
	    	        // that red_liste emits on a page break therefore shows totals up to the
	    	        // previous row, and the brought-forward row on the next page matches it.
	    	        red_liste(args);
	    	        
	    	        // Each total repeats the choice red_liste made for the printed cell, so page
	    	        // totals equal the sum of printed values. When cash, in-kind and VAT are all
	    	        // non-zero the raw cash amount is added; otherwise ifpd adds the cash amount
	    	        // plus its share of the VAT.
	    	        if (wprigot != 0.00 && wprinar != 0.00 && wpripdv != 0.00) {
              			wprigots+=wprigot;
              		}
              		else {
              			wprigots+=ifpd(wprigot,wprizir,wprinar, wpripdv);
              		}

              		if (wprizir != 0.00 && wprinar != 0.00 && wpripdv != 0.00) {
              			wprizirs+=wprizir;
              		}
              		else {
              			wprizirs+=ifpd(wprizir,wprigot,wprinar, wpripdv);
              		}

              		if (wprinar != 0.00 && wpripdv != 0.00) {
              			wprinars+=wprinar;
              		}
              		else {
              			// The two companion amounts passed to ifpd are only summed, so their order
              			// here does not change the result.
              			wprinars+=ifpd(wprinar,wprigot,wprizir, wpripdv);
              		}

              		// VAT is summed raw, while its shares are already inside the payment-type
              		// totals; the printed total columns subtract it once.
              		wpripdvs+=wpripdv;
              		
               		wizdgots+=ifpd(wizdgot,wizdzir,wizdnar, wizdpdv);
              		wizdzirs+=ifpd(wizdzir,wizdgot,wizdnar, wizdpdv);
              		if (wizdnar != 0.00 && wizdpdv != 0.00) {
              			wizdnars+=ifpd(wizdnar,wizdgot,wizdzir, wizdpdv);
              		}
              		else {
              			wizdnars+=ifpd(wizdnar,wizdgot,wizdzir, wizdpdv);
              		}
              		
              		wizdc19s+=wizdc19;
              		wizdpdvs +=wizdpdv;

	        		}
	        	
	        	 // Final carry row with the grand totals, written after the last data row.
	        	 ispisi_prijenos(args);
	        	
		        // The recapitulation starts on a new page whose header repeats the brought-forward
		        // totals. The table is skipped when any row was marked as having an unrecognised
		        // VAT ratio.
		        if (rek_poreza == 1) {
		        	document.newPage();
		        	PageHead(args);
					if (jedinstvena_stopa.compareTo("Kurac")!= 0){
			        	ispisi_rekapitulaciju_poreza();
					}
		        }
	        }
	        rs.close();
	        stmt.close();
			
    	} catch (BMException e) {
			// A BMException is rethrown with the same message; any other exception is printed and
			// its message wrapped, so callers only ever see BMException.
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Layout for data, carry and recapitulation rows: 18 columns, made up of 7 descriptive, 5
	 * receipt and 6 expenditure columns. The relative widths sum to 94 and are scaled to the full
	 * text width. It has no borders, padding or spacing. The widths must stay identical to
	 * getTableZaglavlje1 so that values line up under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		
    	Table datatable = new Table(18);
        datatable.setPadding(0f);
		datatable.setSpacing(0f);
		float[] headerwidths = { 2,4,3,4, 9,10,7, 5,5,5, 5,5,5, 5,5,5, 5,5 }; // njih 18
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
	}

	/**
	 * Four-column title table with offset F_logoOfset; PageHead replaces that offset on every
	 * title table it adds.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		
    	Table datatable = new Table(4);
    	datatable.setPadding(1f);
		datatable.setSpacing(2f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 15,7,30,48 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
		
        return datatable;
	}

	
	/**
	 * Header layout with the same 18 widths as getTable. Border value 3 combines the iText TOP (1)
	 * and BOTTOM (2) flags, so only horizontal rules are drawn above and below the header.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		
    	Table datatable = new Table(18);
     	datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 2,4,3,4, 9,10,7, 5,5,5, 5,5,5, 5,5,5, 5,5 }; // njih 18
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(3);
        datatable.setDefaultCellBorder(3);
        datatable.setDefaultRowspan(1);
        
        return datatable;
	}

	
	/**
	 * Prints the brought-forward row, labelled with the previous page number. It uses the current
	 * running totals and is called at the end of every PageHead. The 7-column label plus 5 receipt
	 * and 6 expenditure cells fill all 18 columns.
	 */
	private void ispisi_donos( String args[]) {
		try {
	        BaseFont wtimes =
    			BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes  ,6, Font.NORMAL);
			DecimalFormat f_iznos         = new DecimalFormat("##,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(0);

			Cell cell = null;
 				int pageN = writer.getPageNumber();
	        	cell = new Cell( new Phrase("Prijenos sa stranice     "+(pageN -1), cour9));
	        	// Alignment codes follow the iText constants: 0 is left, 1 is centre and 2 is
	        	// right.
	        	cell.setHorizontalAlignment(2);
	        	cell.setColspan(7);
	        	datatable.addCell(cell);
	        	
	        	
	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprigots)  ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprizirs)  ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprinars)  ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wpripdvs)    ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	// The receipt total subtracts VAT because the payment-type totals already carry it
	        	// through ifpd. For example, cash 125 and giro 375, which include 100 of VAT, give
	        	// 125 + 375 + 0 - 100 = 400.
	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprigots + wprizirs + wprinars - wpripdvs)   ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);



	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdgots )    ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdzirs)    ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdnars)    ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdpdvs) ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdc19s)    ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	// The expenditure total likewise subtracts the expenditure VAT from payment totals
	        	// that include its shares.
	        	cell = new Cell( new Phrase( myspace(f_iznos.format(  wizdgots + wizdzirs + wizdnars - wizdpdvs)  ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

	        	// If the row does not fit, a new page and header are started first. The header
	        	// itself prints a brought-forward row, so a row that still cannot fit would repeat
	        	// this path.
	        	if (!writer.fitsPage( datatable)) {
        				document.newPage();
        		      	PageHead(args);
				} 
	        	document.add(datatable);

 
		} catch (Exception e) {
			// Any error is only printed; the report carries on without this row.
			e.printStackTrace();
		}
	}

	/**
	 * Prints the carried-forward row labelled with the next page number and the current running
	 * totals. Cells and sums match ispisi_donos, so a page's last line and the next page's first
	 * line show the same figures.
	 */
	private void ispisi_prijenos(String[] args) {
		try {
			
	        BaseFont wtimes =
    			BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes  ,6, Font.NORMAL);
			DecimalFormat f_iznos         = new DecimalFormat("##,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(0);

			Cell cell = null;
			int pageN = writer.getPageNumber();
        	cell = new Cell( new Phrase("Prijenos na stranicu     "+(pageN +1), cour9));
        	cell.setHorizontalAlignment(2);
        	cell.setColspan(7);
        	datatable.addCell(cell);
        	
        	
        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprigots)  ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprizirs)  ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprinars)  ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wpripdvs)    ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wprigots + wprizirs + wprinars - wpripdvs)   ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);



        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdgots )    ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdzirs)    ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdnars)    ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdpdvs) ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(wizdc19s)    ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase( myspace(f_iznos.format(  wizdgots + wizdzirs + wizdnars - wizdpdvs)  ), cour9) );
    		cell.setHorizontalAlignment(2);
    		datatable.addCell( cell);
    		
        	// A page break here also triggers PageHead and its brought-forward row before this
        	// carry row is added.
        	if (!writer.fitsPage( datatable)) {
	        			document.newPage();
	        			PageHead(args);
				} 
	        	document.add(datatable);

 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints one data row from the current-record fields. It also classifies the row's receipts by
	 * VAT rate when the recapitulation is on, and handles the page break: carry row, new page,
	 * header, then the row.
	 */
	private void red_liste( String args[]) {
		try {
	        BaseFont wtimes =
    			BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes  ,6, Font.NORMAL);
			DecimalFormat f_iznos         = new DecimalFormat("##,###,##0.00");

			Table datatable = getTable();
			// A negative offset pulls each row table up against the previous one, so rows stack
			// without gaps.
			datatable.setOffset(-2);

			Cell cell = null;
 
        		cell = new Cell( new Phrase( w_redbr +"", cour9) );
        		cell.setHorizontalAlignment(1);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase( Fun.FormatDate(w_datdok), cour9) );
        		cell.setHorizontalAlignment(1);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase( w_veza +"", cour9) );
        		cell.setHorizontalAlignment(0);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase( w_brdok.trim(), cour9) );
        		cell.setHorizontalAlignment(0);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase( w_nazkis.trim(), cour9) );
        		cell.setHorizontalAlignment(0);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase( w_nazpart.trim(), cour9));
        		cell.setHorizontalAlignment(0);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase( w_nazpir.trim(), cour9) );
        		cell.setHorizontalAlignment(0);
        		datatable.addCell( cell);
        		          		
        		
        		// Cash cell: when cash, in-kind and VAT are all non-zero the raw amount is shown;
        		// otherwise the amount plus its share of VAT. With cash 100, giro 300 and VAT 100,
        		// this cell shows 100 + 100 × 100/400 = 125.
        		if (wprigot != 0.00 && wprinar != 0.00 && wpripdv != 0.00) {
        			cell = new Cell( new Phrase(myspace(f_iznos.format(wprigot)) , cour9) );
				}
        		else {
        			cell = new Cell( new Phrase( myspace(f_iznos.format(ifpd(wprigot,wprizir,wprinar, wpripdv))) , cour9) );
				}
 
           		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		if (wprizir != 0.00 && wprinar != 0.00 && wpripdv != 0.00) {
        			cell = new Cell( new Phrase(myspace(f_iznos.format(wprizir)) , cour9) );
				}
        		else {
        			cell = new Cell( new Phrase( myspace(f_iznos.format(ifpd(wprizir,wprigot,wprinar, wpripdv))), cour9) );
				}
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		// In-kind cell: raw when both the in-kind amount and VAT are non-zero; otherwise
        		// through ifpd, which prints blank when the amount is zero.
        		if (wprinar != 0.00 && wpripdv != 0.00) {
        			cell = new Cell( new Phrase(myspace(f_iznos.format(wprinar)) , cour9) );
				}
        		else {
        			cell = new Cell( new Phrase( myspace(f_iznos.format(ifpd(wprinar,wprizir,wprigot, wpripdv))), cour9) );
				}
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase(        myspace(f_iznos.format(wpripdv)) , cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		// With a non-zero in-kind amount the VAT is subtracted; otherwise the three raw
        		// amounts are simply added. In the cash 100, giro 300, VAT 100 example this prints
        		// 400.
        		if (wprinar != 0.00) {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(wprigot + wprizir + wprinar - wpripdv)   ), cour9) );
				}
        		else {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(wprigot + wprizir + wprinar)   ), cour9) );
				}
        		
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		// Each expenditure payment cell shows its amount plus its proportional share of
        		// the expenditure VAT, computed by ifpd.
        		if (wizdzir != 0.00 && wizdnar != 0.00 && wizdpdv != 0.00) {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(ifpd(wizdgot,wizdzir,wizdnar, wizdpdv)))   , cour9) );
				}
        		else {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(ifpd(wizdgot,wizdzir,wizdnar, wizdpdv)))   , cour9) );
				}
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		if (wizdzir != 0.00 && wizdnar != 0.00 && wizdpdv != 0.00) {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(ifpd(wizdzir,wizdgot,wizdnar, wizdpdv)))   , cour9) );
				}
        		else {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(ifpd(wizdzir,wizdgot,wizdnar, wizdpdv)))   , cour9) );
				}
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		if (wizdzir != 0.00 && wizdnar != 0.00 && wizdpdv != 0.00) {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(ifpd(wizdnar,wizdgot,wizdzir, wizdpdv)))   , cour9) );
				}
        		else {
        			cell = new Cell( new Phrase(        myspace(f_iznos.format(ifpd(wizdnar,wizdgot,wizdzir, wizdpdv)))   , cour9) );
				}
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);

        		cell = new Cell( new Phrase(        myspace(f_iznos.format(wizdpdv)  ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);
        		
        		cell = new Cell( new Phrase(        myspace(f_iznos.format(wizdc19)   ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);
        		
        		// The row's expenditure total is the sum of the raw payment amounts, without VAT.
        		cell = new Cell( new Phrase(        myspace(f_iznos.format( wizdgot + wizdzir + wizdnar)   ), cour9) );
        		cell.setHorizontalAlignment(2);
        		datatable.addCell( cell);
        		
        		
        		// classify the receipt by its VAT rate for the tax recapitulation
        		wpostotak = 0.00;
        		// Classification runs only with rek_poreza set and a non-zero net, which avoids
        		// dividing by zero. Bands are ±0.001 around 1.22, 1.23, 1.25, 1.05, 1.13 and 1.10
        		// and do not overlap, so their order does not matter. For example, net 1.00 with
        		// VAT 0.26 gives 1.26, which matches no band and sets the marker.
        		if (     rek_poreza == 1 
        			&&  (wprigot + wprizir + wprinar + wpripdv) != 0.00 
               		&&  (wprigot + wprizir + wprinar) != 0.00 ) {
        			
        			wpostotak = (wprigot + wprizir + wprinar +  wpripdv) /   (wprigot + wprizir + wprinar) ;

        			if (wpostotak > 1.219 && wpostotak < 1.221)   {
        				wosn22+=(wprigot + wprizir + wprinar);
        				wpor22+=wpripdv;
        			}
					else if (wpostotak > 1.229 && wpostotak < 1.231) 
						{
        				wosn23+=(wprigot + wprizir + wprinar);
        				wpor23+=wpripdv;
        		}
					else if (wpostotak > 1.249 && wpostotak < 1.251) 
						{
        				wosn25+=(wprigot + wprizir + wprinar);
        				wpor25+=wpripdv;
        		}
					else if (wpostotak > 1.049 && wpostotak < 1.051) {
        				wosn5+=(wprigot + wprizir + wprinar);
        				wpor5+=wpripdv;
        			}
					else if (wpostotak > 1.129 && wpostotak < 1.131) 
						{
	    				wosn13+=(wprigot + wprizir + wprinar);
	    				wpor13+=wpripdv;
					}
					else if (wpostotak > 1.099 && wpostotak < 1.101) 
						{
	    				wosn10+=(wprigot + wprizir + wprinar);
	    				wpor10+=wpripdv;
					}
					else if ( wpostotak > 0.99 && wpostotak < 1.01) 
						{
						// no VAT, nothing to accumulate
					}
					else  {
        				System.out.println("Čudan postotak "+wpostotak+" "+wpripdv);
        				jedinstvena_stopa = "Kurac";
					}

        		}
        		
        		
	        	// The row must fit with 20 points to spare. When it does not, the carry row is
	        	// written on the current page, a new page with header and brought-forward row
	        	// follows, and then the data row.
	        	if (!writer.fitsPage( datatable,20)) {
	            		ispisi_prijenos(args);
	        			document.newPage();
	        			PageHead(args);
				} 
	        	// Print errors below are only logged, so a failed row is missing from the PDF
	        	// while its amounts are still added to the totals in Report0.
	        	document.add(datatable);

 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// amount plus its proportional share of the VAT, rounded to 2 decimals
	private double ifpd(double izn, double i2, double i3, double pd) {
		double rez = 0.00;
		
		
		try {
			// A zero amount returns 0 even when VAT is present, so a payment type that is not used
			// gets no VAT share. The two companion amounts are only summed, so their order does
			// not matter. For example, izn 300, i2 100, i3 0 and pd 100 give 300 + 75.00 = 375.
			if (izn!=0.00) {
				rez = izn+Fun.round(pd * (izn/(izn+i2+i3)),2);
			}
		}
        catch (Exception e) {
        	e.printStackTrace();
        }
		
		return rez;
	}

	// zero amounts are printed as empty cells
	private String myspace(String str) {
		try {
			// Only an exact "0,00" is blanked. That text is what DecimalFormat produces for zero
			// under a comma-decimal default locale; "-0,00" from tiny negative values is printed
			// as it stands.
			if (str.compareTo("0,00") != 0) {
				return str;
			}
			else {
				return "";
			}
		}
        catch (Exception e) {
        	e.printStackTrace();
        	return str;
        }
	}
	
	
	
/** naslovna i zaglavlje */
	private void PageHead(String[] args) {

		// Writes the page title block and the two-row column header, then the brought-forward row.
		// It is called for the first page, after every page break and before the recapitulation.
		try {
	        BaseFont wtimes =
    			BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9  = new Font(wtimes  ,6, Font.BOLD);
			Font cour10 = new Font(wtimes  , 10, Font.NORMAL);
			Font cour10b = new Font(wtimes , 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes , 14, Font.BOLD);
			Font cour_naslov_12 = new Font(wtimes , 12, Font.BOLD);


        	
	        	// write table naslov
				Table tablenaslov = getTableNaslov();
		     	// The first title line is args[12] as given, left-aligned. The negative offsets
		     	// -100, -50 and -10 on these title tables pull them upward against the page's top
		     	// margin.
		     	Cell cellnaslov = new Cell( new Phrase(args[12], cour_naslov_12));
		        	cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT);
		        	cellnaslov.setColspan(4);
	        	 	tablenaslov.addCell(cellnaslov);
	        		tablenaslov.setOffset(-100);

			    	document.add(tablenaslov);
			    	tablenaslov = getTableNaslov();
		     	cellnaslov = new Cell( new Phrase(	Fun.Convert("Knjiga primitaka i izdataka"), cour_naslov_b));
		        	cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
		        	cellnaslov.setColspan(4);
	        	 	tablenaslov.addCell(cellnaslov);
	        		tablenaslov.setOffset(-50);
			    	document.add(tablenaslov);
	
			    	// The period is parsed from args[8] and args[9] again by position, as in
			    	// Report0, and shown with dots between day, month and year.
			    	String ddd = args[8].trim();
			    	String dday = ddd.substring(0,2);
			    	String dmonth = ddd.substring(3,5);
			    	String dyear = ddd.substring(6);
					String ddd_1 = args[9].trim();
					String dday_1 = ddd_1.substring(0,2);
					String dmonth_1 = ddd_1.substring(3,5);
					String dyear_1 = ddd_1.substring(6);

			       	tablenaslov = getTableNaslov();
			     	cellnaslov = new Cell( new Phrase( Fun.Convert("Od datuma  "+ dday + "." + dmonth + "." + dyear   +"." + " do  "+ dday_1 + "." + dmonth_1 + "." + dyear_1 +"." ), cour10));
		        	cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
		        	cellnaslov.setColspan(4);
	        	 	tablenaslov.addCell(cellnaslov);
	        		tablenaslov.setOffset(-10);
			    	document.add(tablenaslov);

			    	String w_tekuca_godina = args[11];
			    	// The extra line appears only when the query is not limited to one year.
			    	if (w_tekuca_godina.compareTo("1") != 0){
			    		tablenaslov = getTableNaslov();
			    		cellnaslov = new Cell( new Phrase("Podaci iz svih godina ", cour10));
			    		cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
			    		cellnaslov.setColspan(4);
			    		tablenaslov.addCell(cellnaslov);
			    		tablenaslov.setOffset(-10);
			    		document.add(tablenaslov);
			    		
			    	}

			    	
						// First header row: seven descriptive cells, each spanning two rows, then
						// one group cell over 5 receipt columns and one over 6 expenditure
						// columns, totalling 18. The eleven sub-header cells below then fill the
						// second row's columns 8 to 18.
						Table zagtable1 = getTableZaglavlje1();
				     	Cell cellz = new Cell( new Phrase( " ", cour10b));
			     	cellz = new Cell( new Phrase( Fun.Convert("\nR.br."), cour9));
			     	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			     	cellz.setRowspan( 2);
		        	zagtable1.addCell(cellz);

			     	cellz = new Cell( new Phrase( Fun.Convert("Nadnevak\nprimitka\nizdatka"), cour9));
			     	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			     	cellz.setRowspan( 2);
		        	zagtable1.addCell(cellz);

			     	cellz = new Cell( new Phrase( Fun.Convert("Broj\ntemelj."), cour9));
			     	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			     	cellz.setRowspan( 2);
		        	zagtable1.addCell(cellz);

			     	cellz = new Cell( new Phrase( Fun.Convert("Broj\nknjigovod.\nisprave"), cour9));
			     	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			     	cellz.setRowspan( 2);
		        	zagtable1.addCell(cellz);

			     	cellz = new Cell( new Phrase( Fun.Convert("Naziv\nknjigovodstvene\nisprave"), cour9));
			     	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			     	cellz.setRowspan( 2);
		        	zagtable1.addCell(cellz);

			     	cellz = new Cell( new Phrase( Fun.Convert("Naziv kupca-dobavljača\nprimatelja-izdavatelja\nisprave"), cour9));
			     	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			     	cellz.setRowspan( 2);
		        	zagtable1.addCell(cellz);

			     	cellz = new Cell( new Phrase( Fun.Convert("Opis\nposlovne\npromjene"), cour9));
			     	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			     	cellz.setRowspan( 2);
		        	zagtable1.addCell(cellz);
			     	
			    	cellz = new Cell( new Phrase( Fun.Convert("-  -  -  -  -  -  P    O    S    L    O    V    N    I          P    R    I    M    I    C    I  -  -  -  -  -  -"), cour9));
			        	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			        	cellz.setColspan(5);
			    		zagtable1.addCell(cellz);

					cellz = new Cell( new Phrase( Fun.Convert("-  -  -  -  -  -  -  -  P    O    S    L    O    V    N    I          I    Z    D    A    C    I  -  -  -  -  -  -  -  -"), cour9));
		        	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
		        	cellz.setColspan(6);
		    		zagtable1.addCell(cellz);


				     	cellz = new Cell( new Phrase( Fun.Convert("u gotovini"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);

				     	cellz = new Cell( new Phrase( Fun.Convert("na žiro\nračun"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);

				     	cellz = new Cell( new Phrase( Fun.Convert("u naravi"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);

				     	cellz = new Cell( new Phrase( Fun.Convert("PDV u\nprimicima"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);
				     	
				     	cellz = new Cell( new Phrase( Fun.Convert("Ukupni\nprimici"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);


				     	cellz = new Cell( new Phrase( Fun.Convert("u gotovini"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);

				     	cellz = new Cell( new Phrase( Fun.Convert("na žiro\nračun"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);

				     	cellz = new Cell( new Phrase( Fun.Convert("u naravi"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);

				     	cellz = new Cell( new Phrase( Fun.Convert("PDV u\nizdacima"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);
				     	
				     	cellz = new Cell( new Phrase( Fun.Convert("Izdaciiz\nčl.19 st.1.\nt.1. i 6."), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);
				     	
				     	cellz = new Cell( new Phrase( Fun.Convert("Ukupno\ndopušteni\nizdaci"), cour9));
				     	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			        	zagtable1.addCell(cellz);

		        	
		    		zagtable1.setOffset(0);
		        	document.add(zagtable1);

					// Every page header ends with the brought-forward totals, so the
					// recapitulation page also shows them.
					ispisi_donos(args);

			   
		}
		catch (Exception e) {
		e.printStackTrace();
		}
	}
	
	/**
	 * Prints the per-rate base and VAT table for 5, 10, 13, 22, 23 and 25 percent, followed by
	 * their sum. Each row uses colspans 3 + 2 + 2 + 11 = 18. Amounts are formatted directly rather
	 * than through myspace, so zero shows as "0,00".
	 */
	private void ispisi_rekapitulaciju_poreza() {
		try {
			
	        BaseFont wtimes =
    			BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes  ,12, Font.NORMAL);
			DecimalFormat f_iznos         = new DecimalFormat("##,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(0);

			Cell cell = null;
 
        	cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(18);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase("Rekapitulacija poreza", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(18);
    		datatable.addCell( cell);

        	cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(18);
    		datatable.addCell( cell);
  
        	cell = new Cell( new Phrase("Stopa", cour9));
    		cell.setHorizontalAlignment( 1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase("Osnovica", cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase("Iznos poreza", cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(18);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(" 5%", cour9));
    		cell.setHorizontalAlignment( 1);
    		// Border value 1 is the iText TOP flag, drawing a rule above the first rate row and
    		// the total row.
    		cell.setBorder(1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wosn5) , cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setBorder(1);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wpor5), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setBorder(1);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);
    		
    		
        	cell = new Cell( new Phrase("10%", cour9));
    		cell.setHorizontalAlignment( 1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wosn10), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wpor10), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);
    		
    		
        	cell = new Cell( new Phrase("13%", cour9));
    		cell.setHorizontalAlignment( 1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wosn13), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wpor13), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);
    		

        	cell = new Cell( new Phrase("22%", cour9));
    		cell.setHorizontalAlignment( 1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wosn22), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		
        	cell = new Cell( new Phrase(f_iznos.format(wpor22), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);
    		

        	cell = new Cell( new Phrase("23%", cour9));
    		cell.setHorizontalAlignment( 1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wosn23), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wpor23), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);
    		

        	cell = new Cell( new Phrase("25%", cour9));
    		cell.setHorizontalAlignment( 1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wosn25), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wpor25), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);

    		
        	cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(18);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase("Sveukupno", cour9));
    		cell.setHorizontalAlignment( 1);
        	cell.setBorder(1);
    		cell.setColspan(3);
    		datatable.addCell( cell);
    		
        	// Only the six classified rates are summed. Rows in the no-VAT band add nothing, and
        	// any unclassified row prevents this table from being printed at all.
        	cell = new Cell( new Phrase(f_iznos.format(wosn22 + wosn23 + wosn25 + wosn5 + wosn10 + wosn13), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setBorder(1);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
        	cell = new Cell( new Phrase(f_iznos.format(wpor22 + wpor23 + wpor25 + wpor5 + wpor10 + wpor13 ), cour9));
    		cell.setHorizontalAlignment( 2);
    		cell.setBorder(1);
    		cell.setColspan(2);
    		datatable.addCell( cell);
    		
    		cell = new Cell( new Phrase("", cour9));
    		cell.setHorizontalAlignment(0);
    		cell.setColspan(11);
    		datatable.addCell( cell);
    		
        	document.add(datatable);

 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
