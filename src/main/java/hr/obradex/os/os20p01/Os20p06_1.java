/*
 * Builds a landscape A4 PDF that lists fixed assets (OS) ordered by konto, organisational unit and
 * code or name, with a subtotal after each konto and a grand total at the end, then passes the
 * file's path to Fun.run. The constructor reads settings from IniXml.opcije, takes twelve
 * positional arguments, creates a temporary PDF in pdfDirectory, opens a JDBC connection and calls
 * Report0 between document.open and document.close. Report0 runs one query and draws each asset as
 * its own one-row table, calling PageHead, UkupnoKonto and SveUkupno. These methods share instance
 * fields: the document, writer and connection, the previous konto and its name, and three sets of
 * running totals.
 */
package hr.obradex.os.os20p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All of the work runs inside the constructor, so one instance produces exactly one report.
 */
public class Os20p06_1 {
	/**
	 * Both are created in the constructor before Report0 runs, and are then used by Report0,
	 * PageHead and the error cleanup.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Settings read from IniXml.opcije; any key that is missing keeps the default "N/A".
	 */
	String
	databaseDirectory = "",
	sNameOfPdf = "", 
	acrobatpath = "",
	pdfDirectory = "",
	dbDriver= "",
	dbUrl= "", 
	dbUser= "", 
	dbPassword = "",
	logoFile = "",
	logoX = "",
	logoY= "",
	logoposX = "",
	logoposY = "", 
	logoposXr = "",
	logoposYr= "",
	logoOfset = "",
	fontpath = "",
	fontpathb = "";
	float F_logoOfset = 0.0f;

	/**
	 * stdateFormat formats the acquisition date column; dateFormat is overwritten from the
	 * settings.
	 */
	String	stdateFormat		= "dd.MM.yyyy",  
			dateFormat			= "dd/MM/yyyy";

	/**
	 * Opened in the constructor and used by Report0 and GetNazivOJ through prepared statements; it
	 * is closed after document.close or in the BMException cleanup.
	 */
	Connection con;
	/**
	 * The w_ fields hold the raw argument strings; s_kontood and s_kontodo hold the padded konto
	 * bounds that are bound into the query.
	 */
	String naziv_liste = "OsaPoKontima_",
		   w_poduzece 	= "0",
		   w_nivo		= "0",
		   w_skladiste	= "0",
		   w_trgovina	= "0",
		   w_godina		= "0",
		   w_status		= "0",
		   w_operater	= "0",
		   w_kontood    = "",
		   w_kontodo    = "",
		   w_konto8     = "",
		   w_sortsn     = "",
		   w_statosa    = "",
		   s_kontood	= "",
		   s_kontodo    = "";
	int	   i_konto8     = 0,   // listanje konta sa 8 znakova
		   i_sortsn     = 0,   // listanje po SIFRI OS ili NAZIVU
		   i_statosa    = 0,   // listanje: 0:svih, 1:tekucih, 2:otuđenih
		   i_brobrad    = 0,   // maximalni broj obrade za godinu
		   vrsta        = 0,
		   ggamo        = 0,
		   mmamood      = 0,
		   mmamodo      = 0;
	
	// ulazni redak
	String o_konto	= "";
	/**
	 * The konto of the previous row (o_konto) is compared with each new row's konto to detect the
	 * point where a konto's subtotal must be written.
	 */
	int o_rj = 0;
	/**
	 * Counts printed rows across the whole report; it is not reset when the konto changes.
	 */
	int 	redbr   = 0;
	String 	konto 	= "";
	String nazkon = "";
	int rj = 0;
	String nazorgj = "";
	long 	sifosa  = 0;
	String 	nazosa 	= "";
	Date    datnab  	= null;
	double		stopa   = 0;

	/**
	 * Amounts for the current row, already multiplied by brkom and rounded to two decimals.
	 */
	double iznosna	= 0;
	double iznosd	= 0;
	long brkom		= 0;
	long sifgrup          = 0;
	String nazgrup        = "";

	double   iznosam	= 0;
	double   kumamo	= 0;

	// ukupno po redu
	double r_iznosna	= 0;	
	double r_iznosd	= 0;		
	double r_iznosam	= 0;		
	double r_kumamo	= 0;	
	
	// ukupno po kontu
	double k_iznosna	= 0;	
	double k_iznosd	= 0;		
	double k_iznosam	= 0;		
	double k_kumamo	= 0;	

	// ukupno total
	double u_iznosna	= 0;	
	double u_iznosd	= 0;		
	double u_iznosam	= 0;		
	double u_kumamo	= 0;	
	

	/**
	 * args must hold at least twelve elements; a shorter array throws
	 * ArrayIndexOutOfBoundsException at the argument reads, which are outside every try block.
	 * Other failures reach the caller as BMException.
	 */
	@SuppressWarnings("static-access")
    public Os20p06_1(String  args[]) throws BMException {
		try {		
			// A failure here is only printed and the constructor carries on to the opcije reads.
			IniXml.IniXml() ;
		} catch (Exception ep) {
			ep.printStackTrace();		
		}
		
		// izvadi elemente za opci podaci
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");
		// izvadi elemente za db
		dbDriver 		= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 			= IniXml.opcije.get("dbUrl", "N/A");
		dbUser 			= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
		
		dateFormat		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// postavi pdf file
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		// parametri: poduzece, nivo, skladiste, trgovina, godina, status, operater, konto od, konto do, konto8, sort, status OS
		w_poduzece	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[6];
		
		w_kontood    = args[7];
		w_kontodo    = args[8];
		w_konto8     = args[9];
		// listanje konta sa 8 znakova
		// 0-6 znakova
		// 1-8 znakova
		w_sortsn     = args[10];
		w_statosa    = args[11];
		
		// The lower bound is right-padded with zeros and the upper bound with nines to eight
		// characters, so a short konto such as "02" covers "02000000" to "02999999" and compares
		// as text against eight-character kontos in the between clause.
		s_kontood = (w_kontood + "00000000").substring(0, 8);    
		// Longer input is cut to eight characters, for example "0212345678" becomes "02123456".
		s_kontodo = (w_kontodo + "99999999").substring(0, 8);    

		// i_konto8 0 makes Strip shorten kontos to six characters; i_sortsn 0 sorts by asset code;
		// i_statosa selects the vrpro filter in Report0.
		i_konto8 = Fun.Str2Int(w_konto8);
		i_sortsn = Fun.Str2Int(w_sortsn);
		i_statosa = Fun.Str2Int(w_statosa);
		
	    File pdffile3  = new File(pdfDirectory);
	    File pdffile1  = new File(naziv_liste);
	    
	    try {
			// createTempFile adds a generated part between the prefix and ".pdf", so each run
			// writes a new file. The canonical path is then used for the writer, for deletion on
			// error and for Fun.run.
			pdffile1   = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
	    } catch (Exception sqle	) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

		logoFile 		= IniXml.opcije.get("logoFile", "N/A");
		logoX 			= IniXml.opcije.get("logoX", "N/A");
		logoY 			= IniXml.opcije.get("logoY", "N/A");
		logoposX 		= IniXml.opcije.get("logoposX", "N/A");
		logoposY 		= IniXml.opcije.get("logoposY", "N/A");
		// lijevi dole za sve
		logoposXr 		= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr 		= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset 		= IniXml.opcije.get("logoOfset", "N/A");
		fontpath 		= IniXml.opcije.get("fontpath", "N/A");
		fontpathb 		= IniXml.opcije.get("fontpathb", "N/A");
		// Not inside a try, so a value that does not parse (including the "N/A" default) throws
		// NumberFormatException before the connection is opened.
		F_logoOfset	= Float.parseFloat(logoOfset);
		
		try {    
			try {
				// konekcija na bazu
				String databaseDriverName = dbDriver;
				// A driver or connection failure is only printed and leaves con null. Report0's
				// prepareStatement then throws, and that error comes back as a BMException, which
				// triggers the cleanup below.
				Class.forName(databaseDriverName).newInstance();
				
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle	) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// definiraj Document za Pdf-A4 landscape
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer   = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf));
			// Registered before document.open so the events apply from the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate(); // Headleri
			writer.setPageEvent(events); 		
			// metapodaci za pdf
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Lista OSa po kontima");

			// The document must be open before Report0 adds content. close() writes out the file
			// before its path is handed to Fun.run.
			document.open();
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle	) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf } ;
			Fun.run(ppp);
		} catch (BMException ep) {		
			// Drop the partial PDF: close its stream (close() of a document without pages throws
			// before closing it) and the connection, and delete the file.
			try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
			try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			new File(sNameOfPdf).delete();
			// Only the message is passed on; the original stack trace is dropped.
			throw new BMException(ep.getMessage());
		} catch (Exception e)  {
			e.printStackTrace();		
			throw new BMException(e.getMessage());
		}
	}
	
	
	/**
	 * Builds the query text, binds its fifteen markers, then walks the rows. Each row's table is
	 * held back until the next row arrives, so a konto subtotal can be appended to the last row of
	 * that konto and fitsPage keeps the two together.
	 */
	private void Report0() throws BMException {
		try {
			// Pdf Velicina pisaca za stavke
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font  times8 = new Font(wtimes,   8, Font.NORMAL);	
			
			// Groups digits in threes and always shows two decimals, so 1234567.5 prints as
			// 1,234,567.50, using the separators of the default locale.
			DecimalFormat fiznos    = new DecimalFormat("###,###,##0.00");
			String w_order_by = "";
			String w_uvjet    = "";
			
			if(i_sortsn == 0) 
				   w_order_by = " t3.sifosa ";
			else
				w_order_by = " t3.nazosa ";
			
			// Any i_statosa value other than 1 or 2 leaves the filter empty, the same as 0.
			switch(i_statosa) {
			case 0:
				w_uvjet = "  ";
				break;
				
			case 1:
				w_uvjet = " and t3.vrpro < 2 ";
				break;
				
			case 2:
				w_uvjet = " and t3.vrpro > 1 ";
				break;
			}
			
			// pazi, tablica torgjed je u upitu dvaput: t4 i t6
			String strsql = "select "
						+   "    t4.siforgj,"
						+   "    t4.nazorgj,"
						 +  "    t3.konto,  "
						 +  "    t5.nazkon, "
						 +  "    t3.sifosa, "
						 +  "    t3.nazosa, "
						 +  "    t3.datnab, "
						 +  "    max(t1.stopa) as stopa,  "
						 +  "    iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "
						 +  "    t3.iznosd,"
						 +  "    t3.brkom,  "
						 +  "    max(t1.sifgrup) as sifgrup ,"
						 +  "    max(t2.nazgrup) as nazgrup ,"
						 +  "    max(coalesce(t1.ides,1)) as ides, "
						 +  "    sum(coalesce(t1.iznosam,0)) as iznosam, "
						 +  "    sum(coalesce(t1.kumamo,0)) as kumamo "
						 +  " from "
						 +  "    tosa t3 "
						 +  "    left join "
						 +  "    (select "
						 +  "          sifosa, "
						 +  "          sifgrup,"
						 +  "          stopa,  "
						 +  "          ggamo,  "
						 +  "          1 as ides, "
						 +  "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, "
						 +  "          0 as kumamo  "
						 +  "     from tstavka_os   "
						 +  "     where   "
						 +  "           poduzece=? "
						 +  "       and       oj=? "
						 +  "       and statsav<>9 "
						 +  "       and brobrad<99999999 "
                         +  "     group by "
						 +  "          sifosa, "
						 +  "          sifgrup,"
						 +  "          stopa,  "
						 +  "          ggamo   "
						 +  "    ) t1 "
						 +  " on  t1.sifosa=t3.sifosa "
						 +   "         left join tamog t2 on "
						 +   "              t2.poduzece=? "
						 +   "          and   t2.godina=? "
						 +   "          and       t2.oj=? "
						 +   "          and t2.sifgrup=t1.sifgrup "
						 +   "         left join torgjed t6 on "												
	                     +   "              t6.poduzece=? "
						 +   "          and t6.nivoorg=50 " 												
						 +   "          and t6.siforgj=t3.rj "
						 +   "   \t   left join torgjed t4 on"
						 +   "  \t\t    t4.poduzece=? "
						 +   "  \t\tand t4.nivoorg=40 " 												
						 +   "  \t\tand t4.siforgj=t6.vlasnik"
					     +   "         left join tkontpl t5 on "
						 +   "              t5.poduzece=? "
						 +   "          and t5.godina  =? "
						 +   "          and t5.oznaka  =2"
						 +   "          and t5.konto=t3.konto "
 						 + 	 " where   " 	  
						 +		"       t3.poduzece=? "
						 +   "   and t3.oj=? "
						 +   "   and t3.konto between ? and ? " + w_uvjet
						 +   " group by 1,2,3,4,5,6,7,9,10,11 "
						 +   " having "
						 +   "        max(coalesce(t1.ides,1))=1 "					                                       // ulazni u OS
						 +   " order by "
						 +   "      t3.konto,   "
						 +   "      t4.siforgj, "
						  + w_order_by;

			// The query joins assets (t3) to per-asset sums from tstavka_os (t1), group names
			// (t2), the level-50 unit of t3.rj (t6), that unit's level-40 owner (t4) and the konto
			// names (t5). w_uvjet and w_order_by are pasted into the text. The result set is
			// scroll-insensitive because beforeFirst rewinds it later.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Markers are bound in the order they appear in the text: two year casts, the
			// subquery's company and unit, t2, t6, t4, t5, the t3 filters, then the two konto
			// bounds. Adding a marker means inserting its bind at the same position.
			int p = 1;
			bindValue(stmt, p++, w_godina);
			bindValue(stmt, p++, w_godina);
			bindValue(stmt, p++, w_poduzece);
			bindValue(stmt, p++, w_trgovina);
			bindValue(stmt, p++, w_poduzece);
			bindValue(stmt, p++, w_godina);
			bindValue(stmt, p++, w_trgovina);
			bindValue(stmt, p++, w_poduzece);
			bindValue(stmt, p++, w_poduzece);
			bindValue(stmt, p++, w_poduzece);
			bindValue(stmt, p++, w_godina);
			bindValue(stmt, p++, w_poduzece);
			bindValue(stmt, p++, w_trgovina);
			// The bounds are bound as text, so the between clause compares kontos as strings.
			stmt.setString(p++, s_kontood);
			stmt.setString(p++, s_kontodo);
			ResultSet rs = stmt.executeQuery();
            // An empty result throws, and the constructor's BMException handler then deletes the
            // partial PDF.
            if (!rs.next()){
		    	   throw new BMException( Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
		    }

			// The first row primes o_konto and nazkon so the first loop pass sees no konto change.
			// This also guarantees that datatable is non-null whenever UkupnoKonto is reached.
			o_konto     = Strip(Fun.myGetString(rs, "konto"), i_konto8);
			nazkon      = Fun.myGetString(rs, "nazkon").trim();
			o_rj        = Fun.myGetInt   (rs, "siforgj");
			sifosa      = Fun.myGetLong  (rs, "sifosa");
			nazosa      = Fun.myGetString(rs, "nazosa").trim();
			sifgrup     = Fun.myGetLong  (rs, "sifgrup");
			nazgrup     = Fun.myGetString(rs, "nazgrup").trim();
			nazorgj     = Fun.myGetString(rs, "nazorgj").trim();
			// Rewinds so the loop reads the first row again.
			rs.beforeFirst() ; 	
			
			PageHead();
			
			Cell cell    = null;
			Table datatable = null;
			while(rs.next()) {
				redbr ++ ;			
				konto  = Strip(Fun.myGetString(rs, "konto"), i_konto8);
				rj     = Fun.myGetInt(rs, "siforgj");
				// listanje po rj u kontu
				o_rj = rj;
				// The subtotal must be written before o_konto, nazkon and the k_ totals move on to
				// the new konto. Example: kontos 020000, 020000, 021000. At the third row,
				// datatable holds row two, gets the subtotal of rows one and two, is added, and is
				// cleared, so the block below is skipped.
				if( o_konto.compareTo(konto) != 0) { 
					UkupnoKonto(datatable);   // suma za konto
					o_konto     = konto;
					k_iznosna	= 0;	
					k_iznosd	= 0;		
					k_iznosam	= 0;		
					k_kumamo	= 0;	
					nazkon      = Fun.myGetString(rs, "nazkon").trim();
					
				    // If the table does not fit in the space left on the page (with the 5 margin),
				    // a new page is started and PageHead repeats the headings there.
				    if(!writer.fitsPage(datatable, 5)) {
				    	document.newPage();
						 PageHead();					    	
					}
					document.add(datatable);
					datatable = null;
				}
								
				// With no konto change, the previous row's table is added here. It is null only on
				// the first row or right after a konto break.
				if(datatable != null) {
				    if(!writer.fitsPage(datatable, 5)) {
				    	document.newPage();
						 PageHead();					    	
					}
					document.add(datatable);
				}
				
				datatable = getTable();
				
				nazorgj  = Fun.myGetString(rs, "nazorgj").trim();							
				sifosa   = Fun.myGetLong(rs, "sifosa");
				nazosa   = Fun.myGetString(rs, "nazosa").trim();
				datnab   = Fun.myGetDate(rs, "datnab");
				stopa    = Fun.myGetDouble(rs, "stopa");
				brkom	 = Fun.myGetLong(rs, "brkom");
				sifgrup  = Fun.myGetLong(rs, "sifgrup");			
				nazgrup  = Fun.myGetString(rs, "nazgrup").trim();	
	
				// iznosi za sve komade, zaokruzeno na 2 decimale
				iznosna=  Fun.round(((double)brkom * Fun.myGetDouble(rs, "iznosna")),2);   
				iznosd =  Fun.round(((double)brkom * Fun.myGetDouble(rs, "iznosd")),2);				
				iznosam=  Fun.round(((double)brkom * Fun.myGetDouble(rs, "iznosam")),2);				
				kumamo=   Fun.round(((double)brkom * Fun.myGetDouble(rs, "kumamo")),2);				
	
				cell    = new Cell(new Phrase(redbr+"", times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
	
				cell    = new Cell(new Phrase(rj+"", times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell    = new Cell(new Phrase(konto, times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell    = new Cell(new Phrase(sifosa+"", times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell    = new Cell(new Phrase(" "+nazosa, times8));	
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell    = new Cell(new Phrase(Fun.FormatDate(datnab, stdateFormat), times8));	
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);						

				cell    = new Cell(new Phrase(fiznos.format(iznosna), times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			

				cell    = new Cell(new Phrase(fiznos.format(iznosd), times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			

				// Correction column = iznosam + kumamo and book value = iznosna minus both;
				// iznosna 1000, iznosam 200 and kumamo 300 give 500 and 500.
				cell    = new Cell(new Phrase(fiznos.format(iznosam + kumamo), times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			

				cell    = new Cell(new Phrase(fiznos.format(iznosna - iznosam - kumamo), times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			

				cell    = new Cell(new Phrase(brkom+"", times8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			 

                // ukupno po redu
				r_iznosna	+= iznosna;	
				r_iznosd	+= iznosd;		
				r_iznosam	+= iznosam;		
				r_kumamo	+= kumamo;	

                // ukupno po kontu
				k_iznosna	+= iznosna;	
				k_iznosd	+= iznosd;		
				k_iznosam	+= iznosam;		
				k_kumamo	+= kumamo;	

			    // Ukupno - sve
				u_iznosna	+= iznosna;	
				u_iznosd	+= iznosd;		
				u_iznosam	+= iznosam;		
				u_kumamo	+= kumamo;	
	
			} 

            // za zadnji konto
			UkupnoKonto(datatable);
			SveUkupno(datatable);
			
		    if(!writer.fitsPage(datatable, 5)) {
		    	document.newPage();
				 PageHead();					    	
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep) {		
			throw new BMException(ep.getMessage());
		} catch (Exception e)  {
			e.printStackTrace();		
			throw new BMException(e.getMessage());			
		}
	}

	/**
	 * Appends one subtotal row to tab: an empty cell, a five-column label, four amounts and an
	 * empty cell, which makes the eleven columns. It reads o_konto, nazkon and the k_ totals, so
	 * it must run before they change. Exceptions are printed and the report carries on.
	 */
	private void UkupnoKonto(Table tab) {
		try {
			// Pdf Velicina pisaca za sumu
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			 Font times8 = new Font(wtimes,   8, Font.BOLD);
			 DecimalFormat fiznos    = new DecimalFormat("###,###,##0.00");		

			 // A 10-point leading keeps the bold sum rows compact; the TOP border draws a rule
			 // above each sum cell.
			 float hdlead = 10f;
			 Table ltable = tab;

			Cell  cell    = null;		       

			cell   = new Cell(new Phrase("", times8));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			

			cell   = new Cell(new Phrase("Ukupno za konto: "+o_konto + " - " + nazkon, times8));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(5);
            cell.setLeading(hdlead);
			ltable.addCell(cell);			

		    cell = new Cell(new Phrase(fiznos.format(k_iznosna), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			

			cell = new Cell(new Phrase(fiznos.format(k_iznosd), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			

			cell = new Cell(new Phrase(fiznos.format(k_iznosam + k_kumamo), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			

			cell = new Cell(new Phrase(fiznos.format(k_iznosna - k_iznosam - k_kumamo), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			
 
			cell = new Cell(new Phrase("", times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Same layout as UkupnoKonto, using the u_ totals over all printed rows.
	 */
	private void SveUkupno(Table tab) {
		try {
			// Pdf Velicina pisaca za sumu
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			 Font times8 = new Font(wtimes,   8, Font.BOLD);
			 DecimalFormat fiznos    = new DecimalFormat("###,###,##0.00");		

			 float hdlead = 10f;
			 Table ltable = tab;

			Cell  cell    = null;		       

			cell   = new Cell(new Phrase("", times8));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);		
			
			// Years before 2023 are labelled "kn" and later ones with the euro sign; for example
			// "2022" gives kn and "2023" gives €.
			String valuta = ((Fun.Str2Int(w_godina) < 2023) ? "kn": "\u20ac");

			cell   = new Cell(new Phrase("SVEUKUPNO "+valuta+":", times8));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(5);
            cell.setLeading(hdlead);
			ltable.addCell(cell);			

		    cell = new Cell(new Phrase(fiznos.format(u_iznosna), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			

			cell = new Cell(new Phrase(fiznos.format(u_iznosd), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			

			cell = new Cell(new Phrase(fiznos.format(u_iznosam + u_kumamo), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			

			cell = new Cell(new Phrase(fiznos.format(u_iznosna - u_iznosam - u_kumamo), times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);			
 
			cell = new Cell(new Phrase("", times8));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);					

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Returns a new eleven-column table that fills the full page width. The relative widths add up
	 * to 100, and the wide fifth column holds the asset name. With no default borders, only cells
	 * given an explicit border draw lines.
	 */
	private Table getTable() throws BadElementException,DocumentException{
		Table datatable = new Table(11);
		// The negative offset pulls each table up toward the previous one, so the stacked one-row
		// tables read as one list.
		datatable.setOffset(-6F);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float headerwidths[] = {4, 4, 6, 6, 28, 8, 10, 10, 10, 10, 4 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		// Fills out a row with empty cells when fewer than eleven are added.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Adds three tables: the company name from GetNazivOJ (one query per page), the title with the
	 * konto range, and the column headings with top and bottom rules. Any exception, including a
	 * failed name lookup, is printed and leaves the page without the rest of its heading.
	 */
	private void PageHead() {
		 try {
				BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
				 Font times8    = new Font(wtimes,   8, Font.NORMAL);
				 Font times8b   = new Font(wtimesb,   8, Font.BOLD);
				 Font times10b  = new Font(wtimesb,  10, Font.BOLD);
				 Font times14b = new Font(wtimesb,14, Font.BOLD);

				//  glavna tablica
				 Table  tablenaslov = getTable();
				 Cell cell    = null;		       

				 cell   = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));	
				 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				 cell.setColspan(11);
				 tablenaslov.addCell(cell);
				 document.add(tablenaslov);
				
				// 1. naslov
				 tablenaslov = getTable();
				 Cell cellnaslov = new Cell(new Phrase("L I S T A   O S A   P O   K O N T I M A", times14b));	
				 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				 cellnaslov.setColspan(11);
				 cellnaslov.setLeading(12f);
				 tablenaslov.addCell(cellnaslov);

				// 2. naslov
			    cellnaslov = new Cell(new Phrase("Od konta: " + w_kontood + "  do konta: "+w_kontodo, times10b));	
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(11);
				cellnaslov.setLeading(14f);
				tablenaslov.addCell(cellnaslov);
				 
				document.add(tablenaslov);

				// ispisi zaglavlje za stavke
				Table  zagtable1 = getTable();
				// The positive offset leaves space between the title and the column headings.
				zagtable1.setOffset(4F);
				Cell  cellz   = null;		       
				// zaglavlje
				
				cellz   = new Cell(new Phrase("Red.br. ", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase("RJ ", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase("Konto ", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase("Šifra ", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase(" Naziv OSA", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase("Datum", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase("Nabavna vrijednost", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);
				
				cellz   = new Cell(new Phrase("Devizni iznos", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);
				
				cellz   = new Cell(new Phrase("Ispravak vr.", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase("Knjigov. vr.", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
				zagtable1.addCell(cellz);

				cellz   = new Cell(new Phrase("Kol", times8b));	
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellnaslov.setLeading(8f);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM );

				zagtable1.addCell(cellz);
				document.add(zagtable1);

		 } catch (Exception e) {
			e.printStackTrace();
		 }
	}
	
	/**
	 * Looks up the name of the level-10 unit for the given company and code. Returns an empty
	 * string when there is no row, and wraps any error in a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try	{
			String sql = "select nazorgj " +
						 "  from torgjed "  +
						 " where        poduzece = ? " +
						 "   and nivoorg  = 10"		                	+
						 "   and siforgj  = ? ";
		    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindValue(stmt_read, 1, poduzece);
			bindValue(stmt_read, 2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				naziv = Fun.myGetString(rs,"nazorgj").trim() ;
			} else {
				naziv = "";		    	
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		return naziv;
	}	

	/**
	 * Returns the highest processing number for the company and year, or 0 when the query returns
	 * no row; errors become a BMException.
	 */
	public int GetMaxObr(String poduzece, String godina) throws BMException {
		int obrada = 0;
		try	{
			String sql = "select max(brobrad) " +
						 "  from tobrada_os "  +
						 " where        poduzece = ? " +
						 "   and ggamo    = ? ";
		    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindValue(stmt_read, 1, poduzece);
			bindValue(stmt_read, 2, godina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				obrada = Fun.myGetInt(rs, 1) ;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		return obrada;
	}
	
	
	/**
	 * When is8 is 0, returns the first six characters, so "02100000" becomes "021000"; otherwise
	 * returns kon unchanged. A shorter string makes substring throw, which is printed, and the
	 * input is returned as is.
	 */
	public String Strip(String kon, int is8) {
		String k6 = kon;
		try {
			if(is8 == 0) {
			  k6 = kon.substring(0,6);
			}			
		} catch (Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
			
		return k6;
	}	

	/**
	 * Types.OTHER sends the string without a fixed SQL type, so the database resolves each marker
	 * from its context, such as the ::numeric casts or the compared column.
	 */
	private static void bindValue(PreparedStatement stmt, int index, String value) throws SQLException {
		stmt.setObject(index, value, Types.OTHER);
	}

	/**
	 * Runs one report from the command-line arguments; any exception is printed and shown in an
	 * error dialog with no parent window.
	 */
	public static void main(String[] args) {
		
		try {

			Os20p06_1 m   = new Os20p06_1(args);
			try {
		        m.wait(1L);
		    }
		    catch(Exception e ){} 
	
		}
		catch (Exception e) {
			e.printStackTrace();
	    	Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
