/*
 * Builds a PDF listing of open customer items from tkupci whose due date (datumd) falls in a given
 * period, grouped by konto and then by partner, with partner, konto and grand totals in local and
 * foreign currency. The constructor reads settings from IniXml.opcije and twelve positional
 * arguments, checks the two dates, creates a uniquely named PDF in pdfDirectory, opens the iText
 * document and calls Report0. Report0 opens the JDBC connection, runs the query and walks the
 * rows, calling PageHead, PartHead and the three totals methods at each group change. The shared
 * fields document, writer, con, hdpage and hdpart tie these methods together. PageHead reads the
 * unit name through GetNazivOJ, so it may only run after Report0 has opened con.
 */
package hr.obradex.sk.sk06p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Sk06p18_1 {
	/**
	 * Created in the constructor and written to by every rendering method; all page breaks go
	 * through document.newPage().
	 */
	Document 						document = null;
	/**
	 * Bound to document and the output file; its fitsPage checks decide whether a table still fits
	 * on the current page.
	 */
	PdfWriter 						writer;
	String 							databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf". It is replaced by the canonical path of
	 * the temp file when that file can be created, so the default is used only if creation fails.
	 */
	String 							sNameOfPdf = "";
	String 							acrobatpath = "";
	String	 						pdfDirectory = "";
	String 							dbDriver= "";
	String 							dbUrl = "";
	String 							dbUser = "";
	String 							dbPassword = "";
	String                         	logoFile = "";
	String                          logoX = "";
	String                          logoY = "";
	String                          logoposX = "";
	String                          logoposY = "";
	String                          logoposXr = "";
	String                          logoposYr = "";
	String                          logoOfset = "";
	String                          fontpath  = "";
	String                          fontpathb  = "";
	/**
	 * Numeric form of logoOfset; it is set to 0 when the setting is not a valid float, including
	 * the "N/A" default.
	 */
	float                           F_logoOfset = 0;
	/**
	 * Opened in Report0, reused by GetNazivOJ for every page header, and closed by the constructor
	 * after the document is closed.
	 */
	Connection 						con;
	/**
	 * Used as the temp file prefix, so each run's PDF name starts with this text and ends with a
	 * generated part and ".pdf".
	 */
	String  						naziv_liste="Temeljnica_";
	/**
	 * The w_ fields hold the command-line arguments as plain strings. Those used in the query are
	 * bound as string parameters, and w_sort is concatenated into the SQL text.
	 */
	String  						w_poduzece = "0";
	String  						w_nivo = "0";
	String  						w_skladiste = "0";
	String  						w_trgovina = "0";
	String  						w_godina = "0";
	String                          w_status = "0";
	String  						w_operater = "0";
	String  						w_datumod = "";
	String  						w_datumdo = "";
	String  						w_sort = "";
	String  						w_konta = "";
	String  						w_partneri = "";
	String							w_filter = "";
	/**
	 * Parsed forms of w_datumod and w_datumdo. They are bound as SQL dates and printed in the page
	 * header.
	 */
	Date                            wd_datumod;
	Date                            wd_datumdo;
	/**
	 * False means the next detail row must be preceded by a page header. PageHead sets it, and a
	 * konto change clears it.
	 */
	boolean                         hdpage = false;
	/**
	 * False means the current partner's header block has not been printed yet. A partner or konto
	 * change clears it, and PartHead sets it.
	 */
	boolean                         hdpart = false;
	/**
	 * Output format for dates printed in the report; input dates use dateFormat, which the
	 * constructor overrides from the settings.
	 */
	String 							stdateFormat = "dd.MM.yyyy"; // format za ispis datuma
	String 							dateFormat = "dd/MM/yyyy"; // unos datuma
	
	
	/**
	 * Expects at least twelve arguments in this order: poduzece, nivo, skladiste, trgovina (used
	 * as the oj filter), godina, status, operater, date from, date to, sort, konta list, partner
	 * list. Fewer arguments end in ArrayIndexOutOfBoundsException. The whole report is produced
	 * inside this constructor.
	 */
	public Sk06p18_1(String args[]) throws BMException {		
		// system init.
		try {
			// A failure to load the settings is only printed, and construction goes on with
			// whatever the option lookups below return.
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
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina   = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_datumod   = args[7];
        w_datumdo   = args[8];
        w_sort      = args[9];
        w_konta     = args[10];
        w_partneri  = args[11];
        // provjera datuma
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);

    	try	 {
 			wd_datumod =      									 					  		
 				df.parse(w_datumod);
    		} catch (Exception ep) {
    			throw new BMException(Fun.Convert("Unesi po~etni datum"));
    		}
    		// zavrsni datum 
    	try	 {
 			wd_datumdo =      									 					  		
 				df.parse(w_datumdo);
    		} catch (Exception ep) {
    			throw new BMException(Fun.Convert("Unesi krajnji datum"));
    		}
    	// provjera da je zavrsni datum veci od pocetnog
    	if (wd_datumod.after(wd_datumdo)) {
    		throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    	}
		File pdffile3 = new File(pdfDirectory);
    	
    	File pdffile1 = new File(naziv_liste);
    	// createTempFile adds a generated part between prefix and suffix, so repeated runs in the
    	// same directory do not overwrite each other. On failure the error is printed and the
    	// default path above is kept.
    	try {
    		  pdffile1=File.createTempFile(naziv_liste, ".pdf" , pdffile3 );
    		  sNameOfPdf = pdffile1.getCanonicalPath();
    		} catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());}
            
		logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath  = IniXml.opcije.get("fontpath", "N/A");
        fontpathb  = IniXml.opcije.get("fontpathb", "N/A");
        // A missing or non-numeric offset falls back to 0 instead of aborting the report.
        try { F_logoOfset = Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }

        // The iText steps must run in this order: create the document, bind the writer, set
        // metadata, open the document, write the content, close it. Metadata can only be added
        // before open().
        try {
    	/* step 1     */
            document = new Document(PageSize.A4, 26, 26, 25, 25);
    		/* step 2     */
            writer = PdfWriter.getInstance(document , new FileOutputStream(sNameOfPdf));
            // Page events are registered before open() so they also apply to the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
     		writer.setPageEvent(events);
    		/* step 3     */
    		document.addAuthor("Primjer Soft d.o.o.");
    		document.addCreator("Sk.java ver. 1.00");
    		document.addSubject("Listanje otvorenih stavaka");
    		/* step 4     */
    		document.open();
    		
            // Writes all report content. If it throws a BMException, for example when no rows
            // match, the catch below rethrows it and the document is not closed and the file is
            // not handed on.
            Report0();
            
    	    /* step 5     */
    		document.close();
    		
            try {
                // Closes the connection that Report0 opened and that GetNazivOJ used while headers
                // were printed.
                con.close();
                } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());}

    		String[] ppp= { sNameOfPdf};
    		// Hands the finished file path to Fun.run once the PDF has been closed.
    		Fun.run(ppp);
    	} catch (BMException ep) {
    		// BMException messages are passed on to the caller; any other exception is only
    		// printed, and the constructor returns normally.
    		throw new BMException(ep.getMessage());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	
	
	/**
	 * Builds the query from the filters, opens the connection and prints one table row per open
	 * item. It keeps three levels of running totals and emits the partner and konto totals when
	 * the key changes. Correct grouping depends on the rows arriving ordered by konto and then
	 * sifpart, which the ORDER BY below guarantees.
	 */
	private void Report0() throws BMException {
		
		long                   veza = 0;
		int                    si = 0;
		long                   temelj = 0;
		Date                   datumk = null;
		Date                   datumd = null;
		String                 opis = "";
		int                    oznaka = 0;
		double                 iznos = 0;
		int                    dev = 0;
		double                 iznosd = 0;
		long                   sifpart = 0;
		String                 nazpart1 = "";
		String                 nazpart2 = "";
		String                 ulpart = "";
		String                 kontakt = "";
		String                 nazmje = "";
		long                   konto = 0;
		String                 nazivk = "";
		// Previous row's keys. Zero means no group has been started yet, which suppresses totals
		// before the first row.
		long                   o_sifpart = 0;
		long                   o_konto = 0; 
		// ukupno partner, konto i sveukupno u kunama
		double                 wp_dug = 0;
		double                 wp_pot = 0;
	    double                 wk_dug = 0;
	    double                 wk_pot = 0;
	    double                 wu_dug = 0;
	    double                 wu_pot = 0;
	    // ukupno partner, konto i sveukupno u devizama
		double                 wp_dugd = 0;
		double                 wp_potd = 0;
	    double                 wk_dugd = 0;
	    double                 wk_potd = 0;
	    double                 wu_dugd = 0;
	    double                 wu_potd = 0;
		try {
			/* write something into pdf file ... */
			BaseFont       wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);
			Font           times8 = new Font(wtimes, 8, Font.NORMAL);
		    // Two decimals with grouping, using the default locale's separators; for example
		    // 1234567.5 prints as 1,234,567.50 under English symbols.
		    DecimalFormat  fiznos = new DecimalFormat("###,###,##0.00");
			
		    String strsql="";
		    // Left joins keep items whose partner, konto or place has no match; those names then
		    // come back as null and are read through Fun.myGetString. Only rows with os = 0 and a
		    // due date between the two bounds (inclusive) are selected.
		    strsql="select t1.*," +
		    	   "       t2.nazpart1," +
		    	   "       t2.nazpart2," +
		    	   "       t2.ulpart," +
		    	   "       t2.kontakt," +
		    	   "       t3.nazivk," +
		    	   "       t4.nazmje" +
		    	   "      from tkupci t1" +
		    	   "        left join tpartner t2 on" +
		    	   "             t2.poduzece  = t1.poduzece and" +
		    	   "             t2.sifpart   = t1.sifpart" +
		    	   "             left join tkonto t3 on " +
		    	   "             t3.poduzece  = t1.poduzece and" +
		    	   "             t3.konto     = t1.konto " +
		    	   "	       left join tmjesto t4 on " +
		    	   "                t4.sifmje  = t2.sifmje" +
		    	   "   where t1.poduzece = ?" +
		    	   "   and t1.godina   = ?" +
		    	   "   and t1.oj       = ?" +
		    	   "   and t1.os       = 0" +
		    	   "   and t1.datumd between ? and ? ";
		    List<String> lkonta = new ArrayList<String>();
		    List<String> lpartneri = new ArrayList<String>();
		    // An empty list means no konto filter. Otherwise one "?" is added per comma-separated
		    // entry, and the entries are collected into lkonta for binding.
		    if (w_konta.compareTo("") != 0) {
		    	strsql +=  " and t1.konto in (" + placeholders(w_konta, lkonta) + ")";
		    	}
		    if (w_partneri.compareTo("") != 0) {
		    	strsql +=  " and t1.sifpart in (" + placeholders(w_partneri, lpartneri) + ")";
		    	}

		    // w_sort goes into the SQL text as it is, so only letters, digits, underscores, dots,
		    // commas and whitespace are accepted; anything else aborts with a BMException.
		    if (!w_sort.matches("[\\w.,\\s]*")) {
		    	throw new BMException("Neispravan redoslijed sortiranja.");
		    	}
		    // konto and sifpart always lead the ordering because the group-break logic below needs
		    // them. A non-blank w_sort only orders rows within a partner.
		    strsql +=  " order by t1.konto, t1.sifpart" + (w_sort.trim().length() > 0 ? ", " + w_sort : "") ;

		    try {
	    		String databaseDriverName = dbDriver;
	    		// Loads the configured JDBC driver class before asking DriverManager for a
	    		// connection. Any failure is turned into a BMException and stops the report.
	    		Class.forName(databaseDriverName).newInstance();
	    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    		}catch(Exception sqle) {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	                throw new BMException(sqle.getMessage());
	                }
		    
		    // A scroll-insensitive result set is needed because the code calls beforeFirst() after
		    // testing the first row.
		    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
		    // Parameters are bound in the order their "?" marks were appended: company, year,
		    // unit, the two dates, then the konto values, then the partner values.
		    int idx = 1;
		    stmt.setString(idx++, w_poduzece);
		    stmt.setString(idx++, w_godina);
		    stmt.setString(idx++, w_trgovina);
		    stmt.setDate(idx++, new java.sql.Date((wd_datumod).getTime()));
	        stmt.setDate(idx++, new java.sql.Date((wd_datumdo).getTime()));
	        for (String v : lkonta) {
	        	stmt.setString(idx++, v);
	        	}
	        for (String v : lpartneri) {
	        	stmt.setString(idx++, v);
	        	}

	        ResultSet rs = stmt.executeQuery();
			// An empty result stops the report with a BMException before anything is written to
			// the document.
			if(!rs.next()) {
	    	    throw new BMException(Fun.Convert("Nema otvorenih stavaka za zadane uvjete."));
	    	    }
			// Rewinds so the loop below starts again at the first row.
			rs.beforeFirst();
			Cell       cell = null;
			Table      datatable = null;
			while(rs.next()) {
				konto = Fun.myGetLong(rs,"konto");
				sifpart = Fun.myGetLong(rs,"sifpart");
				// Group break. For example, rows (konto 1200, partner 5), (1200, 7), (1300, 7)
				// give a partner total at the second row, and both a partner total and a konto
				// total at the third row.
				if (konto != o_konto || sifpart != o_sifpart) {
					// The previous partner's totals are printed with a null table, so
					// UkupnoPartner adds them as a separate table. The partner accumulators are
					// then cleared for the new group.
					if (o_sifpart != 0) {
						// ispis totala sifraprtnera
						UkupnoPartner(null, wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk );  
						wp_potd = 0;
					    wp_dugd = 0; 
						wp_pot = 0;
					    wp_dug = 0; 
					    }
					
					// Runs only when the konto itself changed. UkupnoKonto also starts a new page,
					// and clearing hdpage makes the next row print a fresh page header for the new
					// konto.
					if (o_konto != konto && o_konto != 0) {
						// ispis totala konta
						UkupnoKonto(null, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk );  
						wk_potd = 0;
					    wk_dugd = 0; 
						wk_pot = 0;
					    wk_dug = 0; 
					    hdpage = false;
					    }
					
					// Partner and konto names are captured once per group and reused for headers
					// and page breaks until the next break.
					nazpart1 = Fun.myGetString(rs,"nazpart1"); 
					nazpart2 = Fun.myGetString(rs,"nazpart2");
					ulpart = Fun.myGetString(rs,"ulpart");
					kontakt = Fun.myGetString(rs,"kontakt");
					nazmje = Fun.myGetString(rs,"nazmje");
					nazivk = Fun.myGetString(rs,"nazivk");
					hdpart = false;
					o_sifpart = sifpart;
					o_konto = konto;
					}

				// Detail fields of the current row, printed left to right in the column order set
				// by getTable and the page header.
				veza = Fun.myGetLong(rs,"veza"); 
				si = Fun.myGetInt(rs,"si"); 
				temelj = Fun.myGetLong(rs,"temelj");
				datumk = Fun.myGetDate(rs,"datumk");
				datumd = Fun.myGetDate(rs,"datumd");
			    opis = Fun.myGetString(rs,"opis");
				oznaka = Fun.myGetInt(rs,"oznaka");
				iznos = Fun.myGetDouble(rs,"iznos"); 
				dev = Fun.myGetInt(rs,"dev");
				iznosd = Fun.myGetDouble(rs,"iznosd"); 
			    
			    if (!hdpage) {
			    	PageHead(o_konto, nazivk);
			    	}
			    
			    if (!hdpart) {
			    	PartHead(o_konto, nazivk,o_sifpart, nazpart1, nazpart2, ulpart, nazmje, kontakt);
			    	}
			      	
			    // Each detail row is its own 11-column table, so the page-fit check below can move
			    // a single row to a new page.
			    datatable = getTable();
			    cell = new Cell(new Phrase(veza+"", times8));
			    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(si+"", times8));
			    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(temelj+"", times8));
			    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(Fun.FormatDate(datumk,stdateFormat), times8));
			    cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(Fun.FormatDate(datumd,stdateFormat), times8));
			    cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(opis, times8));
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    datatable.addCell(cell);
			    // oznaka 1 puts the amount in the debit column and adds it to all three debit
			    // totals. Any other value puts it in the credit column and the credit totals, with
			    // an empty cell in the other column.
			    if (oznaka==1) {
			    	cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    	datatable.addCell(cell);
			    	cell = new Cell(new Phrase("", times8));
			    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    	datatable.addCell(cell);
			    	wp_dug += iznos;
			    	wk_dug += iznos;
			    	wu_dug += iznos; 
			    	} else {
			    		cell = new Cell(new Phrase("", times8));
				    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	datatable.addCell(cell);
				    	cell = new Cell(new Phrase(fiznos.format(iznos), times8));
				    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	datatable.addCell(cell);
				    	wp_pot += iznos;
				    	wk_pot += iznos;
				    	wu_pot += iznos; 
			    		}
			    // Currency code in the ninth column, between the local and the foreign amount
			    // pairs.
			    cell = new Cell(new Phrase(dev+"", times8));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    
			    // The same oznaka rule splits iznosd into the foreign-currency debit and credit
			    // columns and totals.
			    if (oznaka==1) {
			    	cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
			    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    	datatable.addCell(cell);
			    	cell = new Cell(new Phrase("", times8));
			    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    	datatable.addCell(cell);
			    	wp_dugd += iznosd;
			    	wk_dugd += iznosd;
			    	wu_dugd += iznosd; 
			    	} else {
			    		cell = new Cell(new Phrase("", times8));
				    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	datatable.addCell(cell);
				    	cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
				    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	datatable.addCell(cell);
				    	wp_potd += iznosd;
				    	wk_potd += iznosd;
				    	wu_potd += iznosd; 
			    		}
							    																	    
			    /* provjeri je li treba nova stranica */
			    if(!writer.fitsPage(datatable, 36)) {
			    	document.newPage();
			    	PageHead(o_konto, nazivk);
			    	} 
		    	document.add(datatable);
		    	} /* end rs.next() */

			// Ensures the page and partner headings are printed, if still pending, before the
			// final totals.
			if (!hdpage) {
		    	PageHead(o_konto, nazivk);
		    	}
		    
		    if (!hdpart) {
		    	PartHead(o_konto, nazivk,o_sifpart, nazpart1, nazpart2, ulpart, nazmje, kontakt);
		    	}
				// ispis totala partnera, konta i sveukupno
			datatable = getTable();
			UkupnoPartner(datatable, wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk );
			UkupnoKonto(datatable, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);  
			Sveukupno(datatable, wu_dug, wu_pot, wu_dugd, wu_potd, o_konto, nazivk); 
			 /* provjeri je li treba nova stranica */
		    if(!writer.fitsPage(datatable, 5)) {
		    	document.newPage();
		    	PageHead(o_konto, nazivk);
		    	} 
	    	document.add(datatable);
		      
			// Statement and result set are closed only on the normal path; the connection stays
			// open for the constructor to close.
			rs.close();
            stmt.close();

            } catch (BMException ep) {
            		// A BMException is passed on with its message; other exceptions are only
            		// printed, and the report ends with whatever was written so far.
            		throw new BMException(ep.getMessage());
            		
			}catch(Exception e) {
				e.printStackTrace();
				}
	} // report0
	
	/**
	 * Turns a comma-separated list into a string of "?" marks and appends each trimmed entry to
	 * values. For example, "10, 20,30" gives "?,?,?" with values 10, 20 and 30. Because
	 * String.split drops trailing empty parts, "10,20," gives only two marks, while "10,,20" gives
	 * three, one of them bound to an empty string.
	 */
	private static String placeholders(String list, List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String v : list.split(",")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			values.add(v.trim());
		}
		return sb.toString();
	}

	/**
	 * Adds two bold rows: the debit and credit sums, then the saldo dug-pot under the local debit
	 * column and dugd-potd spanning the next three columns. For example, dug 1500 and pot 400
	 * print a saldo of 1,100.00; it is negative when credits are larger. With tab null the rows go
	 * into a new table that is placed on the page here; otherwise they are only appended to the
	 * caller's table.
	 */
	private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk ) {
		
		try {
		 	 BaseFont wtimesb = BaseFont.createFont(fontpathb,  "Cp1250", true);
		     Font       times8 = new Font(wtimesb, 8, Font.BOLD);
		     DecimalFormat  fiznos = new DecimalFormat("###,###,##0.00");
		     Table ltable;
		     if (tab==null) {
		    	 ltable = getTable();
		     } else {
		    	 ltable = tab;
		    	 } 
			 Cell cell = null;
			 
			 cell = new Cell(new Phrase("Ukupno partner", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 // Column spans 5+2+1+1+1+1 fill all 11 columns, so each right-aligned amount lands
			 // under its header column.
			 cell.setColspan(5);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(fiznos.format(dug), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cell.setColspan(2);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(fiznos.format(pot), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase("", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(fiznos.format(dugd), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(fiznos.format(potd), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 ltable.addCell(cell);
			 
			 cell = new Cell(new Phrase("SALDO-PARTNER", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cell.setColspan(5);
			 cell.setLeading(10);
			 ltable.addCell(cell);
			
			 cell = new Cell(new Phrase(fiznos.format(dug-pot), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cell.setColspan(2);
			 cell.setLeading(10);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 // The saldo row spans 5+2+3+1 = 11 columns.
			 cell.setColspan(3);
			 cell.setLeading(10);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase("", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cell.setLeading(10);
			 ltable.addCell(cell);
			 
			 // Only a table created here is page-checked and added; a caller-supplied table is
			 // added by the caller.
			 if (tab==null) {
			  
				 if(!writer.fitsPage(ltable, 5)) {
					document.newPage();
			    	PageHead(konto, nazivk); 
			    	}
		    	document.add(ltable);
			 	}
		} catch(Exception edk) {
			edk.printStackTrace();
		}
	}
		 	
	/**
	 * Same layout as the partner totals, labelled for the konto. When it adds its own table it
	 * also starts a new page, so each konto begins on a fresh page.
	 */
	private void UkupnoKonto(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk) {
			
			try {
			 	 BaseFont wtimesb = BaseFont.createFont(fontpathb,  "Cp1250", true);
			     Font       times8 = new Font(wtimesb, 8, Font.BOLD);
			     DecimalFormat  fiznos = new DecimalFormat("###,###,##0.00");
			     Table ltable;
			     if (tab==null) {
			    	 ltable = getTable();
			     } else {
			    	 ltable = tab;
			    	 } 
				 Cell cell = null;
				 
				 cell = new Cell(new Phrase("Ukupno konto", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(5);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(dug), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(2);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(pot), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase("", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(dugd), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(potd), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 
				 cell = new Cell(new Phrase("SALDO-KONTO", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(5);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				
				 cell = new Cell(new Phrase(fiznos.format(dug-pot), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(2);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(3);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase("", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				 
				 if (tab==null) {
				  
					 if(!writer.fitsPage(ltable, 5)) {
						document.newPage();
				    	PageHead(konto, nazivk); 
				    	}
			    	document.add(ltable);
			    	// Forces the next konto to start on a new page; Report0 clears hdpage at the
			    	// same point so that page gets a header.
			    	document.newPage();
				 	}
			} catch(Exception edk) {
				edk.printStackTrace();
			}
		}
	
	/**
	 * Grand total rows in the same 11-column layout. Report0 passes its final table, so these rows
	 * are printed together with the last partner and konto totals.
	 */
	private void Sveukupno(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk) {
			
			try {
			 	 BaseFont wtimesb = BaseFont.createFont(fontpathb,  "Cp1250", true);
			     Font       times8 = new Font(wtimesb, 8, Font.BOLD);
			     DecimalFormat  fiznos = new DecimalFormat("###,###,##0.00");
			     Table ltable;
			     if (tab!=null) {
			    	 ltable = tab;
			     } else {
			    	 ltable = getTable();
			    	 } 
				 Cell cell = null;
				 
				 cell = new Cell(new Phrase("SVEUKUPNO", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(5);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(dug), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(2);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(pot), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase("", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(dugd), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(potd), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 ltable.addCell(cell);
				 
				 cell = new Cell(new Phrase("SALDO-SVEUKUPNO", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(5);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				
				 cell = new Cell(new Phrase(fiznos.format(dug-pot), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(2);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase(fiznos.format(dugd-potd), times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setColspan(3);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				 cell = new Cell(new Phrase("", times8));
				 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				 cell.setLeading(10);
				 ltable.addCell(cell);
				 
				 if (tab==null) {
				  
					 if(!writer.fitsPage(ltable, 5)) {
						document.newPage();
				    	PageHead(konto, nazivk); 
				    	}
			    	document.add(ltable);
			    	document.newPage();
				 	}
			} catch(Exception edk) {
				edk.printStackTrace();
			}
		}
	
	/**
	 * Every table in the report comes from here, which keeps the columns aligned between headers,
	 * detail rows and totals. The relative widths add up to 100, so each number is that column's
	 * share of the full-width table. The negative offset pulls each table up toward the previous
	 * one, and auto-fill completes short rows with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
	    // we'll create a Table
	    Table datatable = new Table(11);
	    datatable.setOffset(-6);
	    datatable.setPadding(0.0F);
	    datatable.setSpacing(1.0F);
	    float    headerwidths[] = {7,3,5,8,8,17,12,12,4,12,12 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth( 0 );
	    datatable.setDefaultCellBorder( Cell.NO_BORDER );
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}
	
	/**
	 * Prints a blank spacer row, a row with partner code, name (4 columns), street (3) and place
	 * (2), and a contact row ruled underneath. It starts a new page with a page header when the
	 * block does not fit with a margin of 14. hdpart is set even when printing failed, so a
	 * failing partner header is not retried for every row.
	 */
	private void PartHead(long konto, String nazivk, long sifpart, String nazpart1, String nazpart2, 
			String ulpart, String nazmje, String kontakt ) {
		try {
			 BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);
			 Font       times8 = new Font(wtimes, 8, Font.NORMAL);
			 Table ltable = getTable();
			 Cell cell = null;
			 cell = new Cell(new Phrase("", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
			 cell.setColspan( 11 );
			 cell.setLeading(8);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(sifpart+"", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase("", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			 ltable.addCell(cell);
			 // Both name parts are trimmed and joined with one space; a null from the query is
			 // handled by Fun.myGetString before this point.
			 cell = new Cell(new Phrase(nazpart1.trim()+" "+nazpart2.trim(), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
			 cell.setColspan( 4 );
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(ulpart.trim(), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
			 cell.setColspan( 3 );
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(nazmje.trim(), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
			 cell.setColspan( 2 );
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase("Kontakt :", times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
			 cell.setColspan( 2 );
			 cell.setBorder( Cell.BOTTOM );
			 cell.setLeading(10);
			 ltable.addCell(cell);
			 cell = new Cell(new Phrase(kontakt.trim(), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
			 cell.setColspan( 9 );
			 cell.setBorder( Cell.BOTTOM );
			 cell.setLeading(10);
			 ltable.addCell(cell);
			 
			 
			 if(!writer.fitsPage(ltable, 14)) {
				document.newPage();
		    	PageHead(konto, nazivk); 
		    	}
				 
			 document.add(ltable);
			 
			} catch(Exception e) {
				e.printStackTrace();
			}
		hdpart = true;
		
	}

	
	/**
	 * Prints the unit name, the report title, the period, the run date with konto number and name,
	 * and a two-row column header. It is called before the first row of each konto and after every
	 * page break. The unit name lookup uses con, and hdpage is set even if printing failed.
	 */
	private void PageHead(long konto, String nazivk) {
		
		try {
			 BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);
		     BaseFont wtimesb = BaseFont.createFont(fontpathb,  "Cp1250", true);
			 Font       times8 = new Font(wtimes, 8, Font.NORMAL);
			 Font       times8b = new Font(wtimesb, 8, Font.BOLD);
			 Font       times10 = new Font(wtimes, 10, Font.NORMAL);
			 Font       times12b = new Font(wtimesb, 12, Font.BOLD);
			 
			 Table tablenaslov = getTable();
			  
			 Cell cell = null;
			 // The unit name comes from torgjed for the company and the unit argument; an
			 // unmatched unit prints an empty line.
			 cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
			 cell.setColspan(11);
			 tablenaslov.addCell(cell);
			 document.add(tablenaslov);
			 tablenaslov = getTable();
			 Cell cellnaslov = new Cell(new Phrase("OTVORENE STAVKE KUPACA PO DATUMU DOSPIJEĆA", times12b));
			 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellnaslov.setColspan(11);
			 cellnaslov.setLeading(12);
			 tablenaslov.addCell(cellnaslov);
			 cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+
					 Fun.FormatDate(wd_datumdo,stdateFormat), times10));
			 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellnaslov.setColspan(11);
			 cellnaslov.setLeading(12);
			 tablenaslov.addCell(cellnaslov);
		
			 cellnaslov = new Cell(new Phrase("DATUM OBRADE : "+Fun.FormatDate(new Date(),stdateFormat)+
					 "    KONTO : "+konto+" "+ nazivk.trim(), times10));
			 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellnaslov.setColspan(11);
			 cellnaslov.setLeading(12);
			 tablenaslov.addCell(cellnaslov);
			 document.add(tablenaslov);
			 
			 // First header row: an empty span of 2, "Broj", two "Datum" cells, an empty cell over
			 // opis, a 2-column local-amount heading, an empty cell over dev, and a 2-column
			 // foreign-amount heading; the spans add up to 11.
			 Table zagtable1 = getTable();
			 zagtable1.setOffset(-2);
			 Cell cellz = null;
			 // header
			 cellz = new Cell(new Phrase("", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.TOP);
			 cellz.setColspan(2);
			 cellnaslov.setLeading(8);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase("Broj", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.TOP);
			 cellnaslov.setLeading(8);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("Datum", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.TOP);
			 cellnaslov.setLeading(8);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase("Datum", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.TOP);
			 cellnaslov.setLeading(8);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.TOP);
			 cellnaslov.setLeading(8);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("K  U  N  S  K  I", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.TOP);
			 cellnaslov.setLeading(8);
			 cellz.setColspan(2);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.TOP);
			 cellnaslov.setLeading(8);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("D  E  V  I  Z  N  I", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.TOP);
			 cellz.setColspan(2);
			 cellnaslov.setLeading(8);
			 zagtable1.addCell(cellz);
			// 2.red
			
			 document.add(zagtable1);
			 zagtable1 = getTable();
			 // A larger negative offset than the first header row places this second row directly
			 // under it.
			 zagtable1.setOffset(-8);
			 
			 // One label per column, in the same order as the cells of a detail row.
			 cellz = new Cell(new Phrase("Veza", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase("SI", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("Temelj.", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("Opis", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("Duguje", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase(Fun.Convert("Dev"), times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase("Duguje", times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			 document.add(zagtable1);
			 

			 
			 } catch(Exception e) {
					e.printStackTrace();
				}
		hdpage = true;
		
		
	}

	
	/**
	 * Returns the trimmed nazorgj of the level-10 unit with the given company and code, or an
	 * empty string when no row matches. It needs con to be open. Any database error is printed and
	 * rethrown as a BMException with the same message.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		 String naziv="";
		 try {	
		     String sql = "select nazorgj " + 
		                  "   from torgjed" + 
		                  "  where " +
		                  "        poduzece = ?" +
		                  "   and nivoorg  = 10" +
		                  "   and siforgj  = ?";
		    	
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setString(1, poduzece);
		     stmt_read.setString(2, oj);
		     ResultSet rs =stmt_read.executeQuery();
		 	 if(rs.next())  {
		 		naziv = Fun.myGetString(rs,"nazorgj").trim();
		 		} else {
		 			naziv="";
		 			}
			    	
		 	rs.close();
		 	stmt_read.close();
		 	return naziv;
		    } catch(Exception sqle) {			   
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	throw new BMException(sqle.getMessage());
		    }    		    	
	}
		
	    /**
	     * Runs the whole report through the constructor. A BMException, such as a bad date or an
	     * empty result, is printed and shown through Fun.ErrDialog.
	     */
	    public static void main(String[] args) {
		    try {
				Sk06p18_1 m=new Sk06p18_1(args);
				try {
				    m.wait(100);
				} catch (Exception e) {
				}
		    } catch (BMException ep) {
				ep.printStackTrace();
				Fun.ErrDialog(null, ep.getLocalizedMessage());
		    }
	    }
}
