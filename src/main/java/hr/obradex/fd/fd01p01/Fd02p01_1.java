/*
 * Builds a daily invoice journal as a PDF and opens it once it is written. The constructor reads
 * settings through IniXml and eleven positional arguments, validates the date range, creates a
 * temporary PDF file and opens an iText document on it. It then runs Report0, which opens the
 * database connection, queries invoice lines ordered by document number and walks them as groups.
 * Each group yields one summary row with a base split into zero-rate and taxed parts, tax and
 * total. Afterwards Report0 prints a grand total and recap tables per article name, per tax rate
 * and per smjestaj code. The fields document, writer, con and wsmjestaj are shared across these
 * methods, so the document must be open and the connection set before any output or lookup method
 * runs.
 */
package hr.obradex.fd.fd01p01;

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
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ObjectComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Holds every setting, argument and output handle for one report run, so each instance produces
 * exactly one PDF from its constructor.
 */
public class Fd02p01_1 {
	/**
	 * Created in the constructor and written to by PageHead, RJHead, Report0 and the recap methods
	 * through document.add.
	 */
	Document document = null;
	/**
	 * Used for fitsPage checks before each table is added, so a table that would overflow starts
	 * on a new page with fresh headers.
	 */
	PdfWriter writer;
	
	/**
	 * Each of these settings is filled from IniXml.opcije in the constructor, with "N/A" as the
	 * default when a key is absent.
	 */
	String databaseDirectory   = "";
	/**
	 * Starts as directory plus prefix plus ".pdf" and is replaced by the canonical path of the
	 * temporary file once that file is created.
	 */
	String sNameOfPdf  = "";
	String acrobatpath = "";
	String pdfDirectory= "";
	String dbDriver    = "";
	String dbUrl       = "";
	String dbUser      = "";
	String dbPassword  = "";

	String logoFile    = "";
	String logoX       = "";
	String logoY       = "";
	String logoposX    = "";
	String logoposY    = "";
	String logoposXr   = "";
	String logoposYr   = "";

	/**
	 * Read as text and parsed into F_logoOfset, so the configured value must be a valid float or
	 * the constructor fails with NumberFormatException.
	 */
	String logoOfset   = "";
	String fontpath    = "";
	String fontpathb   = "";
	
	float F_logoOfset = 0;
	
	/**
	 * Opened inside Report0 and reused by every lookup method (GetNazivOJ, GetSifraArt,
	 * citaj_smjestaj, GetNazivOpc), then closed by the constructor after the document is closed.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF file name; createTempFile needs at least three characters here.
	 */
	String naziv_liste       = "DnevFakt_";

	/**
	 * Filled from args[0] to args[10] in the order of these declarations; the query binds
	 * w_poduzece, w_godina, w_trgovina, the two dates and the optional number bounds.
	 */
	String w_poduzece        = "0";
	String w_nivo            = "0";
	String w_skladiste       = "0";
	String w_trgovina        = "0";
	String w_godina          = "0";
	String w_status          = "0";
	String w_operater        = "0";
	String w_datumod         = "";
	String w_datumdo         = "";
	/**
	 * Optional lower and upper document-number bounds; "" or "0" means no bound is applied in the
	 * query.
	 */
	String w_odbro           = "";
	String w_dobro           = "";

	/**
	 * Parsed forms of w_datumod and w_datumdo, bound into the query and printed in the page header
	 * and grand total.
	 */
	Date      wd_datumod;
	Date      wd_datumdo;

	
	boolean hdpage = false;
	boolean hdpart = false;

	/**
	 * stdateFormat is the fixed format for printed dates, while dateFormat parses the argument
	 * dates and is overwritten from the configuration.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat   = "dd/MM/yyyy";

	/**
	 * Shared smjestaj code: Report0 stores the result of citaj_smjestaj here for each line, and
	 * GetSifraArt overwrites it as a side effect of every lookup.
	 */
	int wsmjestaj = 0;
	
	/**
	 * Does the whole run: setup, report generation, file opening. It needs at least eleven
	 * arguments, or args indexing throws ArrayIndexOutOfBoundsException before any file is
	 * created.
	 */
	public Fd02p01_1(String[] args) throws BMException {
		// A failure to load the configuration is only printed; the later opcije lookups still run.
		try { IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }
		
		
		// parametri za koristenje (database directory, acrobat path, direktorij pdf filea)
		databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath            = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver               = IniXml.opcije.get("dbDriver","N/A");
		dbUrl                  = IniXml.opcije.get("dbUrl","N/A");
		dbUser                 = IniXml.opcije.get("dbUser","N/A");
		dbPassword             = IniXml.opcije.get("dbPassword","N/A");

		dateFormat             = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		// Provisional name, used only if the temporary file below cannot be created.
		sNameOfPdf             = pdfDirectory + naziv_liste +".pdf";		

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_datumod   = args[7];
		w_datumdo   = args[8];
		w_odbro     = args[9];
		w_dobro     = args[10];


		// SimpleDateFormat is lenient by default, so for "dd/MM/yyyy" an input like "32/01/2024"
		// rolls over to 1 February rather than failing; only text that does not fit the pattern
		// reaches the catch.
		SimpleDateFormat      df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod   = df.parse(w_datumod);
		} 
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo   = df.parse(w_datumdo);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// Only a start strictly after the end is rejected; equal dates give a one-day report.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
			

		// pdffile1 is immediately replaced by the temporary file, so its first value is only a
		// placeholder.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// Creates a uniquely named file such as DnevFakt_<random>.pdf in pdfDirectory, so
			// repeated runs do not overwrite each other; on failure the provisional name above
			// stays in effect.
			pdffile1           = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf         = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}  
		
		// parametri za pozadinu		
		logoFile               = IniXml.opcije.get("logoFile","N/A");
		logoX                  = IniXml.opcije.get("logoX","N/A");
		logoY                  = IniXml.opcije.get("logoY","N/A");
		logoposX               = IniXml.opcije.get("logoposX","N/A");
		logoposY               = IniXml.opcije.get("logoposY","N/A");
		logoposXr              = IniXml.opcije.get("logoposXr","N/A");
		logoposYr              = IniXml.opcije.get("logoposYr","N/A");
		logoOfset              = IniXml.opcije.get("logoOfset","N/A");
		fontpath               = IniXml.opcije.get("fontpath","N/A");
		fontpathb              = IniXml.opcije.get("fontpathb","N/A");
		
		// Parsed after the temporary file exists, so a bad logoOfset value leaves an empty file
		// behind while the exception leaves the constructor.
		F_logoOfset            = Float.parseFloat(logoOfset);
		
		// Declared outside the try so the BMException handler can close the stream before deleting
		// the partial file.
		FileOutputStream fos = null;
		try {
            //step 1: creation of a document-object
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
            
            //step 2:
            //we create a writer that listens to the document
            //and directs a PDF-stream to a file
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));

			// The page event handler is attached before document.open so it also applies to the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
            //step 3: we open the document
            //step 4: we add content
			document.addAuthor("Example Soft");
			document.addCreator("Fakturiranje ver. 1.00");
			
			document.addSubject(Fun.Convert("Dnevnik faktura"));
			// Must precede Report0, because every output method writes through document.add, which
			// needs an open document.
			document.open();
			Report0();	
            //step 5: we close the document
            document.close();

            // Closed only after the document is finished, because the recap methods still query
            // through con while building their tables.
            try {
               con.close();
            }
            catch(Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }  
  			
			// Passes the finished PDF path to Fun.run as a one-element argument array.
			String ppp[] = { this.sNameOfPdf };
			Fun.run(ppp);	

		} 
		catch(BMException ep) {
			try { fos.close(); } catch(Exception e) { }
			new File(sNameOfPdf).delete();
			throw new BMException(ep.getMessage());
		}   
		catch(Exception e) {
            		e.printStackTrace();
		}
    }

    /**
     * Runs the query and a control-break loop over its rows: consecutive rows with the same brodok
     * form one document. Each document gives one table row; totals and recap maps are built along
     * the way and printed after the loop.
     */
    private void Report0() throws BMException {
    	long    	redbr    = 0;
    	long    	brodok   = 0;
    	long    	sifpart  = 0;
    	int     	sifopc   = 0;
    	String  	nazpart1 = "";
    	Date    	datum    = null;
    	String  	nazart	 = "";
    	double  	kolicina = 0;
    	double  	cijena   = 0;
    	double  	porez1   = 0; 
    	double  	porez2   = 0; 

    	// wr_ and wu_ totals receive the same per-document sums; the wu_ values are the ones
    	// printed by Sveukupno.
    	double wr_osn0		  = 0;
    	double wr_osn22		  = 0;
    	double wr_porez      = 0;    
    	double wr_iznos      = 0;
    	
    	double wu_osn0		 = 0;
    	double wu_osn22		 = 0;
    	double wu_porez      = 0;    
    	double wu_iznos      = 0;

    	int    o_rj           = -1;
    	// o_brodok holds the document number of the group being summed, and rseof becomes true
    	// once the result set has no more rows.
    	long   o_brodok       = 0;
    	boolean rseof		  = false;
    	
    	// varijable po redku
    	double l_osn          = 0;
    	double l_por1         = 0;
    	double l_por2         = 0;
    	double l_izndok       = 0;
    	double l_pordok       = 0;
    	double l_osn0dok	  = 0;
    	double l_osn22dok	  = 0;

    	// One line's amounts split into the zero-rate base, taxed base, tax and total, which is
    	// the four-slot shape fed to UpdateHash.
    	double ls_osn0		  = 0;
    	double ls_osn22	      = 0;
    	double ls_por         = 0;
    	double ls_izn         = 0;
    	
    	// Each map holds four-slot Vectors of Doumble from UpdateHash: poart is keyed by trimmed
    	// article name, popor by tax rate text, posmj by smjestaj code, and poopc by sifopc, whose
    	// values are nested per-article maps.
    	HashMap poopc = new HashMap();
    	HashMap poart = new HashMap();
    	HashMap popor = new HashMap();
    	HashMap posmj = new HashMap();
    	
    	Object  oOM           = null;
    	HashMap oH            = null;
	try {
            String      strsql     = "";

	    
	    // Left joins keep invoice lines with no matching partner or object row, whose partner
	    // fields then come back as null.
	    strsql = "select " +
                 "                 t1.rj,           " +
                 "           t1.brodok,       " +
                 "           t1.sifpart,      " +
                 "           t3.sifopc,       " +
                 "           t2.nazpart1,     " +
                 "           t2.nazpart2,     " +
                 "           t1.datum,        " +
                 "           t1.sifart,       " +
                 "           t1.nazart,       " +
                 "           t1.kolicina,     " +
                 "           t1.cijena,       " +
                 "           t1.porez1,       " +
                 "           t1.porez2      " +
	             "   from tracun t1 " +
	             "     left join tpartner t2 " +
	             "      on                               " +
	             "               t2.poduzece  = t1.poduzece " + 
	             "      and  " +
	             "               t2.sifpart   = t1.sifpart " +
	             "     left join tobjekt t3 " +
	             "      on                           " +
	             "               t3.poduzece  = t1.poduzece " +
	             "       and                    " +
	             "               t3.oj        = t1.oj   " +
	             "       and                    " +
	             "               t3.sifpart   = t1.sifpart " +
	             "       and                    " +
	             "               t3.brojobj   = t1.brojobj " +
	             "     where " +
	             "       t1.poduzece = ? " +
	             "   and t1.godina   = ? " +
	             "   and t1.oj       = ? " +
	             "   and t1.datum between ? and ? ";
            
            // Each bound is added only when set, and the same test is repeated at the binding
            // step, so placeholder count and bound values stay aligned.
            if (w_odbro.compareTo("") != 0 && w_odbro.compareTo("0") != 0)
                strsql += " and t1.brodok>=?";
            if (w_dobro.compareTo("") != 0 && w_dobro.compareTo("0") != 0)
                strsql += " and t1.brodok<=?";
            // Ordering by rj then brodok keeps each document's lines contiguous, which the
            // grouping loop depends on.
            strsql += " order by 1,2";
	    	

            // A failed driver load or connection is only printed; con then stays null and
            // prepareStatement below throws, which the generic handler turns into a BMException.
            try {
                String     databaseDriverName = this.dbDriver;
		Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(
		    this.dbUrl,
		    this.dbUser,
		    this.dbPassword );
            }
            catch(Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
	    	
	    	
            // A scroll-insensitive, read-only result set; the code only ever moves forward with
            // next.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
            // idx advances with each binding, so optional bounds take the positions after the two
            // dates only when present.
            int idx = 1;
            stmt.setString(idx++, w_poduzece);
            stmt.setString(idx++, w_godina);
            stmt.setString(idx++, w_trgovina);
            // BETWEEN includes both ends, so invoices dated on either boundary day are included.
            stmt.setDate(idx++, new java.sql.Date(wd_datumod.getTime()));
            stmt.setDate(idx++, new java.sql.Date(wd_datumdo.getTime()));
            if (w_odbro.compareTo("") != 0 && w_odbro.compareTo("0") != 0)
                stmt.setString(idx++, w_odbro);
            if (w_dobro.compareTo("") != 0 && w_dobro.compareTo("0") != 0)
                stmt.setString(idx++, w_dobro);
            ResultSet rs  = stmt.executeQuery();

            // An empty result aborts the report with a BMException; otherwise the cursor is left
            // on the first row, which the loop below reads first.
            if (!rs.next())
            	throw new BMException(Fun.Convert("Ne postoje fakture za zadane uvjete."));

            Table datatable       = null;
            // The page title and column header are written before the first document row, and
            // again after every page break.
            PageHead();
            RJHead(null,o_rj);
            // Primes brodok from the first row so the first group's number is known before the
            // loop.
            brodok = Fun.myGetLong(rs,"brodok");
            // Running total of line amounts, used only for the console trace below.
            double suma = 0;
            // One pass per document; the inner loop consumes all of its lines and leaves the
            // cursor on the next document's first row.
            while (!rseof) {
            	o_brodok  = brodok;
            	
            	// Partner, date and sifopc are taken from the group's first row only; later rows
            	// of the same document do not change them.
            	sifopc    = Fun.myGetInt(rs,"sifopc");
            	sifpart   = Fun.myGetLong(rs,"sifpart");
            	nazpart1  = Fun.myGetString(rs,"nazpart1");
            	datum     = Fun.myGetDate(rs,"datum");
            	
            	// Resets the per-document sums so each document starts from zero.
            	l_osn          = 0;
            	l_por1         = 0;
            	l_por1         = 0;
            	l_izndok       = 0;
            	l_pordok       = 0;
            	l_osn0dok	   	 = 0;
            	l_osn22dok	   	 = 0;          	
            	
            	oOM = null;
            	oH  = null;

            	// Finds or creates the per-article map for this sifopc; the string key keeps equal
            	// codes on one entry.
            	oOM = poopc.get(sifopc+"");
            	if (oOM == null) {
            		oH = new HashMap();
            		poopc.put(sifopc+"", oH);
            	}
            	else oH = (HashMap) oOM;
            	
            	int sifart = 0;
            	// Stops at the first row whose brodok differs or at end of data.
            	while (brodok == o_brodok && !rseof) {
            		sifart    = Fun.myGetInt(rs,"sifart");
                	nazart    = Fun.myGetString(rs,"nazart").trim();
                	kolicina  = Fun.myGetDouble(rs,"kolicina");
                	cijena    = Fun.myGetDouble(rs,"cijena");
                	porez1    = Fun.myGetDouble(rs,"porez1");
                	porez2    = Fun.myGetDouble(rs,"porez2");
                	
                	// Worked example: kolicina 2, cijena 50, porez1 10, porez2 22 gives base
                	// 100.00, l_por1 10.00 and l_por2 (100+10)*22/100 = 24.20, so tax 34.20 and
                	// total 134.20; porez2 is charged on the base plus porez1.
                	l_osn     = round(kolicina*cijena,2);
                	l_por1    = round(l_osn*porez1/100,2);
                	l_por2    = round((l_osn+l_por1) * porez2/100,2);

                	ls_por         = l_por1 + l_por2;
                	ls_izn         = l_osn+l_por1 + l_por2;
                	
                	l_izndok  += ls_izn;
                	l_pordok  += ls_por;

                	// The line's whole base goes to the zero-rate column when porez2 is within
                	// 0.01 of zero, and otherwise to the taxed column whatever the actual rate is;
                	// in the example above, 100.00 lands in the taxed column.
                	if (Math.abs(porez2) < 0.01) {
                		l_osn0dok  += l_osn; 
                		ls_osn0     = l_osn;
                		ls_osn22    = 0;
                	}
                	else {
                		l_osn22dok    += l_osn; 
                		ls_osn0       = 0;
                		ls_osn22      = l_osn;
                	}
                	

                	// The same line amounts are added both to this sifopc's article map and to the
                	// report-wide article map, keyed by the trimmed article name.
                	UpdateHash(oH  ,nazart,ls_osn0,ls_osn22,ls_por,ls_izn);
                	UpdateHash(poart,nazart,ls_osn0,ls_osn22,ls_por,ls_izn);
                	
                	// The rate's double is turned into a string, so 22 becomes the key "22.0"; if
                	// porez1 and porez2 are equal, both amounts add into the same entry, in slot
                	// 0.
                	if (Math.abs(porez1) >= 0.01) UpdateHash(popor,porez1+"",l_por1);
                	if (Math.abs(porez2) >= 0.01) UpdateHash(popor,porez2+"",l_por2);
                	
                	// One extra query per invoice line to find the article's smjestaj code.
                	wsmjestaj = citaj_smjestaj(sifart);
                	suma+=ls_izn;
                	// Console trace of smjestaj, article code and running sum, line by line.
                	System.out.println(wsmjestaj + " "+ sifart+ "  " + suma);
                	
                	UpdateHash(posmj,wsmjestaj+"",ls_osn0,ls_osn22,ls_por,ls_izn);

                	// Advancing here also loads the next brodok, which ends the inner loop when a
                	// new document begins.
                	if (!rs.next())
                		rseof = true;
                	else
                		brodok = Fun.myGetLong(rs,"brodok");
            	}
            	
            	
            	// The previous document's table is added only now, one document late, so the last
            	// table can still receive the grand total rows before it is written; fitsPage with
            	// a margin of 5 forces a new page and headers when it would overflow.
            	if (datatable != null) {
	                if (!writer.fitsPage(datatable,5)) {
	                  document.newPage();
	                  PageHead();
	                  RJHead(null,o_rj);
	                }
	                document.add(datatable);
	                datatable = null;
            	}
                // Each document gets its own nine-column table, using the same grid as the headers
                // so columns line up.
                datatable = getTable();
            	
                wr_osn0      += l_osn0dok;
                wr_osn22     += l_osn22dok;
                wr_porez     += l_pordok;
                wr_iznos     += l_izndok;

                
                wu_osn0      += l_osn0dok;
                wu_osn22     += l_osn22dok;
                wu_porez     += l_pordok;
                wu_iznos     += l_izndok;
                	
          	  	// Counts documents, not lines, so redbr numbers the printed rows.
          	  	redbr++;
	              	
                RedListe(datatable,redbr,o_brodok,sifpart,nazpart1,datum,l_osn0dok,l_osn22dok,l_pordok,l_izndok); 

            	// After the last document, the grand total rows go into the same table as the last
            	// document row.
            	if (rseof)
	                Sveukupno(datatable,wu_osn0,wu_osn22,wu_porez,wu_iznos);
            }

            // Writes the last table kept back by the deferred add inside the loop.
            if (!writer.fitsPage(datatable,5)) {
               document.newPage();
               PageHead();
               RJHead(null,o_rj);
            }
            document.add(datatable);
            datatable = null;
            
            
            rs.close();
            stmt.close();

            // Recaps are printed after the journal in this order: per article, per tax rate, per
            // smjestaj code; their lookups still need con open.
            IspisiOpcinu(null,poart);
            IspisiPoreze(popor);
            IspisiSmjestaj(posmj);
            
	} 
            catch(BMException ep) {
                try { con.close(); } catch(Exception e) { }
		throw new BMException(ep.getMessage());
            }   
            catch(Exception e) {
                e.printStackTrace();
                try { con.close(); } catch(Exception e2) { }
                throw new BMException(e.getMessage());
            }
    }
    
    /**
     * Single-amount form: the amount goes into slot 0 and the other three slots get zero.
     */
    private void UpdateHash(HashMap mapa, String key, double iznos) {
    	UpdateHash(mapa,key,iznos,0,0,0);
    }
    
    /**
     * Four-slot accumulator: the first call for a key stores a new Vector of four Doumble, and
     * later calls add into those same objects in place. Example: adding (0, 100, 34.2, 134.2)
     * twice gives (0, 200, 68.4, 268.4).
     */
    private void UpdateHash(HashMap mapa, String key, double iznos1, double iznos2, double iznos3, double iznos4) {
    	Object oV = mapa.get(key);
    	if (oV==null) {
    		Vector vd = new Vector();
    		vd.add(new Doumble(iznos1));
    		vd.add(new Doumble(iznos2));
    		vd.add(new Doumble(iznos3));
    		vd.add(new Doumble(iznos4));
    		mapa.put(key, vd);
    	}
    	else {
    		Doumble v1 = (Doumble) ((Vector) oV).get(0);
    		Doumble v2 = (Doumble) ((Vector) oV).get(1);
    		Doumble v3 = (Doumble) ((Vector) oV).get(2);
    		Doumble v4 = (Doumble) ((Vector) oV).get(3);
    		v1.setValue(v1.getValue() + iznos1);
    		v2.setValue(v2.getValue() + iznos2);
    		v3.setValue(v3.getValue() + iznos3);
    		v4.setValue(v4.getValue() + iznos4);
    	}
    }

    
    /**
     * Prints the per-article recap: a heading, one row per map entry with the article code looked
     * up by name, its four amounts and a totals row. A null opcina selects the report-wide
     * heading; otherwise the heading shows the code and its name from topcine.
     */
    private void IspisiOpcinu(String opcina, HashMap arts) {
    	double osn0 = 0;
    	double osn22 = 0;
    	double porez = 0;
    	double iznos = 0;
		try {
        	// Fonts are loaded from the configured files with Cp1250 encoding and embedded in the
        	// PDF.
        	BaseFont	wtimes      		= BaseFont.createFont(fontpath,  "Cp1250",true);
            BaseFont	wtimesb      		= BaseFont.createFont(fontpathb, "Cp1250",true);
            
            Font times8						= new Font(wtimes,8f,0);
            Font times8b           			= new Font(wtimesb,8f,1);

            // Two decimals with thousands grouping; separators follow the default locale, e.g.
            // 1234567.5 prints as 1,234,567.50 in an English locale.
            DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
            
            
            // Spans in each row add up to the table's nine columns: 1 + 4 + 1 + 1 + 1 + 1.
            Table ltable    = getTable();
            Cell  cell      = null;
            
            String snasopc = "";
            if (opcina == null) snasopc = Fun.Convert("SVEUKUPNO - rekapitulacija po vrsti usluge");
            else {
            	snasopc = Fun.Convert("Rekapitulacija za op}inu: ") + opcina+ " "+GetNazivOpc(opcina);
            }
            
    		//prazan red
			cell = new Cell(new Phrase("",times8b));
			cell.setColspan(9);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(snasopc,times8b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(9);
			cell.setLeading(10);
			ltable.addCell(cell);

       			cell = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
       			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			// In iText, border value 2 is the bottom edge, so header cells are underlined;
       			// value 1 further down is the top edge.
       			cell.setBorder(2);
       			cell.setLeading(10);
       			ltable.addCell(cell);
	       	
	       		cell = new Cell(new Phrase(Fun.Convert("Naziv artikla - usluge"),times8b));
       			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
       			cell.setBorder(2);
       			cell.setColspan(4);
       			cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
	       		cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(2);
       			cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase(Fun.Convert("OSNOVICA 22%"),times8b));
	           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(2);
       			cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase("POREZ",times8b));
   				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   				cell.setBorder(2);
   				cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase("IZNOS",times8b));
   				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   				cell.setBorder(2);
   				cell.setLeading(10);
       			ltable.addCell(cell);

       			// Rows come back ordered by the article code that GetSifraArt finds for each name,
       			// not by the name itself.
       			Vector varts = GetListsSortedR(arts);
       			for (int i=0;i<varts.size();i++) {
       				// Each wrapped entry stores its original key under "sifra"; an entry whose own
       				// key is "sifra" has lost its value to that slot, so it is skipped.
       				String sKey = ((HashMap) varts.get(i)).get("sifra").toString();
       				
       				if (sKey.compareTo("sifra")==0) continue;
       				
       				Object oS = ((HashMap) varts.get(i)).get(sKey);
                    
                    // Only the four-slot Vectors built by UpdateHash are printed; any other value
                    // is passed over.
                    if (oS instanceof Vector) {
						// Column totals are summed from the same values printed in the row, so the
						// totals row always matches the rows above it.
						osn0  += ((Doumble) ((Vector) oS).get(0)).getValue();
						osn22 += ((Doumble) ((Vector) oS).get(1)).getValue();
						porez += ((Doumble) ((Vector) oS).get(2)).getValue();
						iznos += ((Doumble) ((Vector) oS).get(3)).getValue();

						// Each call runs a query and also overwrites the shared wsmjestaj field.
						cell = new Cell(new Phrase(GetSifraArt(w_poduzece,w_trgovina,sKey),times8));
        		    	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       	    			cell.setLeading(8);
    		        	ltable.addCell(cell);

						cell = new Cell(new Phrase(sKey,times8));
						cell.setHorizontalAlignment(Table.ALIGN_LEFT);
						cell.setColspan(4);
						cell.setLeading(8);
		  		      	ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(0)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(1)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(2)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(3)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);
                    }
       			}

       			// Totals row: an empty cell spanning the code and name columns, then the four
       			// sums, all with a top border.
       			cell = new Cell(new Phrase("",times8b));
       			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
		        cell.setBorder(1);
       			cell.setColspan(5);
    	       	cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(osn0),times8b));
		        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(osn22),times8b));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
		       	cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(porez),times8b));
		        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznos),times8b));
		        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

       			// Only the page title is repeated on overflow, because this table carries its own
       			// column header.
       			if (!writer.fitsPage(ltable,4)) { 
               		document.newPage();
               		PageHead();
            	}	       

            	document.add(ltable);
		} 
		catch(Exception e) {
           e.printStackTrace();
		}    	
    }

    /**
     * Prints the recap by smjestaj code in the same nine-column layout as the article recap, with
     * a blank code column and a label in place of the key.
     */
    private void IspisiSmjestaj(HashMap arts) {
    	double osn0 = 0;
    	double osn22 = 0;
    	double porez = 0;
    	double iznos = 0;
		try {
        	BaseFont	wtimes      		= BaseFont.createFont(fontpath,  "Cp1250",true);
            BaseFont	wtimesb      		= BaseFont.createFont(fontpathb, "Cp1250",true);
            Font times8						= new Font(wtimes,8f,0);
            Font times8b           			= new Font(wtimesb,8f,1);

            DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
            
            Table ltable    = getTable();
            Cell  cell      = null;
            
            // Column four is labelled OSNOVICA PDV here, while the article recap labels the same
            // slot OSNOVICA 22%.
            String snasopc = Fun.Convert("Rekapitulacija vrsti usluge - Smještaj / Ostalo");
            
    		//prazan red
			cell = new Cell(new Phrase("",times8b));
			cell.setColspan(9);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(snasopc,times8b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(9);
			cell.setLeading(10);
			ltable.addCell(cell);

       			cell = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
       			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(2);
       			cell.setLeading(10);
       			ltable.addCell(cell);
	       	
	       		cell = new Cell(new Phrase(Fun.Convert("Naziv artikla - usluge"),times8b));
       			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
       			cell.setBorder(2);
       			cell.setColspan(4);
       			cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
	       		cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(2);
       			cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase(Fun.Convert("OSNOVICA PDV"),times8b));
	           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(2);
       			cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase("POREZ",times8b));
   				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   				cell.setBorder(2);
   				cell.setLeading(10);
       			ltable.addCell(cell);

       			cell = new Cell(new Phrase("IZNOS",times8b));
   				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   				cell.setBorder(2);
   				cell.setLeading(10);
       			ltable.addCell(cell);

       			// Ordered through GetListsSortedR like the article recap, whose comparator passes
       			// each key to GetSifraArt.
       			Vector varts = GetListsSortedR(arts);
       			for (int i=0;i<varts.size();i++) {
       				String sKey = ((HashMap) varts.get(i)).get("sifra").toString();
       				
       				if (sKey.compareTo("sifra")==0) continue;
       				
       				Object oS = ((HashMap) varts.get(i)).get(sKey);
                    
                    if (oS instanceof Vector) {
						osn0  += ((Doumble) ((Vector) oS).get(0)).getValue();
						osn22 += ((Doumble) ((Vector) oS).get(1)).getValue();
						porez += ((Doumble) ((Vector) oS).get(2)).getValue();
						iznos += ((Doumble) ((Vector) oS).get(3)).getValue();

						// The code column is left blank, since the key here is a smjestaj code,
						// not an article code.
						cell = new Cell(new Phrase("",times8));
        		    	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       	    			cell.setLeading(8);
    		        	ltable.addCell(cell);

    		        	// Code "1" gets the Smještaj label, and every other code, including the
    		        	// default 0 from a missing article row, is shown as Ostalo.
    		        	if (sKey.compareTo("1")==0) sKey = "Tip Smještaj";
    		        	else sKey = "Tip Ostalo";
    		        	
						cell = new Cell(new Phrase(sKey,times8));
						cell.setHorizontalAlignment(Table.ALIGN_LEFT);
						cell.setColspan(4);
						cell.setLeading(8);
		  		      	ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(0)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(1)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(2)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);

       					cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(3)).getValue()),times8));
       		           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		    	       	cell.setLeading(8);
       		   			ltable.addCell(cell);
                    }
       			}

       			cell = new Cell(new Phrase("",times8b));
       			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
		        cell.setBorder(1);
       			cell.setColspan(5);
    	       	cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(osn0),times8b));
		        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(osn22),times8b));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
		       	cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(porez),times8b));
		        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznos),times8b));
		        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       			cell.setBorder(1);
		        cell.setLeading(8);
       			ltable.addCell(cell);

       			if (!writer.fitsPage(ltable,4)) { 
               		document.newPage();
               		PageHead();
            	}	       

            	document.add(ltable);
		} 
		catch(Exception e) {
           e.printStackTrace();
		}    	
    }
    
    /**
     * Prints one row per tax rate with its summed tax from slot 0 and a total; rows follow HashMap
     * iteration order, so the rates are not sorted.
     */
    private void IspisiPoreze(HashMap pors) {
    	double porez = 0;
		try {
        	BaseFont	wtimes      		= BaseFont.createFont(fontpath,  "Cp1250",true);
            BaseFont	wtimesb      		= BaseFont.createFont(fontpathb, "Cp1250",true);

            Font times8						= new Font(wtimes,8f,0);
            Font times8b           			= new Font(wtimesb,8f,1);

            DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
            
            Table ltable    = getTable();
            Cell  cell      = null;
    		//prazan red
			cell = new Cell(new Phrase("",times8b));
			cell.setColspan(9);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("REKAPITULACIJA POREZA",times8b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(9);
			cell.setLeading(10);
			ltable.addCell(cell);

	       	cell = new Cell(new Phrase(Fun.Convert(""),times8b));
       		cell.setColspan(5);
       		cell.setLeading(10);
       		ltable.addCell(cell);
       			
			// Spans per row add to nine: 5 empty, rate 1, amount 2, 1 empty.
			cell = new Cell(new Phrase(Fun.Convert("STOPA  "),times8b));
       		cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		cell.setBorder(2);
       		cell.setLeading(10);
       		ltable.addCell(cell);

       		cell = new Cell(new Phrase("IZNOS POREZA",times8b));
   	    	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   		   	cell.setColspan(2);
   			cell.setBorder(2);
   			cell.setLeading(10);
       		ltable.addCell(cell);

       		cell = new Cell(new Phrase("",times8b));
   	    	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   			cell.setLeading(10);
       		ltable.addCell(cell);

       		Set keyset = null;
    		// A null map makes keySet throw, which becomes a BMException; the outer catch only
    		// prints it, so no tax table is added.
    		try { keyset = pors.keySet(); } 
    		catch (RuntimeException e) { throw new BMException(Fun.Convert("Fatalna gre{ka: ")+e.getMessage()); }

    		Iterator oKi = keyset.iterator();

    		Object   key = null;
    		// Iteration ends when next throws at the end of the keys; an empty map sets key to
    		// null at once, giving just the heading and a zero total.
    		try { key = oKi.next(); } catch (Exception e) { key = null; }

    		while (key != null) {
    			String sKey = key.toString();
                Object oS = pors.get(sKey);
                // A value that is not a Vector aborts the table through the outer catch, so
                // nothing of it is added to the document.
                if ( !(oS instanceof Vector)) throw new BMException(Fun.Convert("Porez "+sKey+" nije vector!"));
            	porez += ((Doumble) ((Vector) oS).get(0)).getValue();
    			
            	cell = new Cell(new Phrase("", times8));
   				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
    			cell.setColspan(5);
    			cell.setLeading(8);
    			ltable.addCell(cell);

    			// The key is the rate's double text, so a 22 rate prints as "22.0 %".
    			cell = new Cell(new Phrase(sKey+" %", times8));
    			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
    			cell.setLeading(8);
    			ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(((Doumble) ((Vector) oS).get(0)).getValue()),times8));
   	           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   	           	cell.setColspan(2);
   		    	cell.setLeading(8);
   		   		ltable.addCell(cell);
   		   		
    			cell = new Cell(new Phrase("", times8));
   				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
    			cell.setLeading(8);
    			ltable.addCell(cell);
   		   		
 	    		try { key = oKi.next(); } catch (Exception e) { key = null; }
    		}

    		
    		// Totals row: 5 empty, 1 bordered empty, the label, the sum, and 1 empty, again nine
    		// columns.
    		cell = new Cell(new Phrase("", times8b));
   	    	cell.setHorizontalAlignment(Table.ALIGN_LEFT);
   	    	cell.setColspan(5);
   	    	cell.setLeading(8);
        	ltable.addCell(cell);
    		
    		cell = new Cell(new Phrase("", times8b));
		    cell.setHorizontalAlignment(Table.ALIGN_LEFT);
		    cell.setBorder(1);
		    cell.setLeading(8);
        	ltable.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO:", times8b));
   	        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
   	        cell.setBorder(1);
   	        cell.setLeading(8);
        	ltable.addCell(cell);

    	    cell = new Cell(new Phrase(fiznos.format(porez), times8b));
	        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
    	    cell.setBorder(1);
        	cell.setLeading(8);
        	ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8b));
	        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
        	cell.setLeading(8);
        	ltable.addCell(cell);

        	
	       	if (!writer.fitsPage(ltable,4)) { 
    	   		document.newPage();
       			PageHead();
        	}	       

        	document.add(ltable);
		} 
		catch(Exception e) {
           e.printStackTrace();
		}    	
    	
    }
    
    /**
     * Appends one document row of nine unspanned cells to the given table; number, partner and
     * date come from the group's first row and the amounts are the document's sums.
     */
    private void RedListe(Table tab,                 // tablica u koju se dodaje redak
             long redbr,   // redni broj
             long brodok,
             long sifpart,
             String nazpart1,
    		 Date datum,
    		 double osn0,
    		 double osn22,
    		 double porez,
    		 double iznos
    ) {
        try {
        	BaseFont	wtimes      		= BaseFont.createFont(fontpath,  "Cp1250",true);
            Font times8						= new Font(wtimes,8f,0);

            DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
            
            Cell  cell   	= null;
            Table ltable    = tab;
        	
       		cell = new Cell(new Phrase(redbr+"",times8));
       		cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		ltable.addCell(cell);

       		cell = new Cell(new Phrase(brodok+"",times8));
       		cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		ltable.addCell(cell);

       		cell = new Cell(new Phrase(sifpart+"",times8));
       		cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		ltable.addCell(cell);

	       	// The two leading spaces match the indent of the "  NAZIV PARTNERA" header.
	       	cell = new Cell(new Phrase("  " + nazpart1.trim(),times8));
       		cell.setHorizontalAlignment(Table.ALIGN_LEFT);
       		ltable.addCell(cell);

	       	cell = new Cell(new Phrase(Fun.FormatDate(datum,stdateFormat),times8));
       		cell.setHorizontalAlignment(Table.ALIGN_CENTER);
       		ltable.addCell(cell);

       		cell = new Cell(new Phrase(fiznos.format(osn0),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		ltable.addCell(cell);

	       	cell = new Cell(new Phrase(fiznos.format(osn22),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		ltable.addCell(cell);

	       	cell = new Cell(new Phrase(fiznos.format(porez),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		ltable.addCell(cell);

	       	cell = new Cell(new Phrase(fiznos.format(iznos),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		ltable.addCell(cell);

        } 
    	catch(Exception e) {
        	e.printStackTrace();
		}    	
    }

    /**
     * Appends two rows to the given table: a blank separator with a top border across all nine
     * columns, then a label spanning five columns and the four grand totals, underlined.
     */
    private void Sveukupno(Table tab,                 // tablica u koju se dodaju retci
		 	  	double osn0,
	    		double osn22,
	    		double porez,
	    		double iznos) { 
    	try {
        	BaseFont	wtimesb      		= BaseFont.createFont(fontpathb, "Cp1250",true);
    	
   		    Font times8               	= new Font(wtimesb,  8f, 1);
            DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
    	    Table ltable    = tab;
       		Cell  cell      = null;

       		//prazan red
       		cell = new Cell(new Phrase("",times8));
       		cell.setHorizontalAlignment(Table.ALIGN_LEFT);

       		cell.setBorder(1);
       		cell.setColspan(9);
       		cell.setLeading(10);
       		ltable.addCell(cell);

       		// The interval is printed from the parsed dates in stdateFormat, so the printed format
       		// does not depend on how the arguments were typed.
       		cell = new Cell(new Phrase("SVEUKUPNO ZA INTERVAL: "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO "+Fun.FormatDate(wd_datumdo,stdateFormat),      times8));
       		cell.setHorizontalAlignment(Table.ALIGN_LEFT);
       		cell.setBorder(2);
       		cell.setColspan(5);
       		ltable.addCell(cell);

       		cell = new Cell(new Phrase(fiznos.format(osn0),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		cell.setBorder(2);
       		ltable.addCell(cell);

	       	cell = new Cell(new Phrase(fiznos.format(osn22),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		cell.setBorder(2);
       		ltable.addCell(cell);

	       	cell = new Cell(new Phrase(fiznos.format(porez),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		cell.setBorder(2);
       		ltable.addCell(cell);

	       	cell = new Cell(new Phrase(fiznos.format(iznos),times8));
           	cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
       		cell.setBorder(2);
       		ltable.addCell(cell);
    	}   
		catch(Exception e) {
           e.printStackTrace();
		}	    		
     }

    /**
     * Builds the shared nine-column grid used by every table in the report, so separately added
     * tables keep aligned columns.
     */
    private Table getTable() 
			throws BadElementException, DocumentException {
            
            Table datatable = new Table(9);
	    	// A negative offset pulls the table up against the content above it.
	    	datatable.setOffset(-6f); //razmak iznad tablice
            // postavljam karakteristike tablice
            datatable.setPadding(0);
            datatable.setSpacing(2);
	    	// Pozicije kolona
            float[] headerwidths = { 6, 6.5f, 6.5f, 24, 9, 12,12.5f,11.5f,12f};// %
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100); // postotak
	        // Rows left short of nine columns are padded with empty cells.
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
	        datatable.setDefaultCellBorder(Table.NO_BORDER);
	        datatable.setDefaultRowspan(1);
	        return datatable;
	}

    
    /**
     * Writes the title block at the top of each page: unit name and print date, report title,
     * period and an optional number range. It looks the unit name up through con, so it can run
     * only after Report0 has connected; errors are only printed.
     */
    private void PageHead() {
         try {
            BaseFont	wtimes      		= BaseFont.createFont(fontpath,  "Cp1250",true);
            BaseFont	wtimesb      		= BaseFont.createFont(fontpathb, "Cp1250",true);
            
            Font times8						= new Font(wtimes, 8f,0);
            Font times10					= new Font(wtimes, 10f,0);
     		Font times12b              		= new Font(wtimesb,12f, 1);
             
            Cell  cell                      = null;
            
     		
             Table tablenaslov               = getTable();
             //prvi red (naziv organizacijske jedinice)
             cell = new Cell(new Phrase(GetNazivOJ(this.w_poduzece,this.w_trgovina,"10"),times8));
             cell.setHorizontalAlignment(Table.ALIGN_LEFT);
             cell.setColspan(5);
             tablenaslov.addCell(cell);

             //datum ispisa liste u tablicu
             cell = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat),times8));
             cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
             cell.setColspan(4);
             tablenaslov.addCell(cell);
             
             
             // naslov liste
             Cell cellnaslov = new Cell(new Phrase(Fun.Convert("DNEVNIK FAKTURA"),times12b));
             cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
             cellnaslov.setColspan(9);
             cellnaslov.setLeading(12);
             tablenaslov.addCell(cellnaslov);

             cellnaslov = new Cell(new Phrase("ZA RAZDOBLJE OD "+Fun.FormatDate(this.wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(this.wd_datumdo,stdateFormat),times10));
             cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
             cellnaslov.setColspan(9);
             cellnaslov.setLeading(12);
             tablenaslov.addCell(cellnaslov);

             String pom = "";
             // Example: bounds 100 and 200 give "Od broja : 100  do : 200"; with only the upper
             // bound 200 the line reads "Do broja : 200"; with neither, the row is omitted.
             if (w_odbro.compareTo("0")!=0) pom += "Od broja : " +w_odbro+ "  ";
             if (w_dobro.compareTo("0")!=0) {
            	 if (pom.length()==0) pom += "Do broja : " +w_dobro;
            	 else pom += "do : " +w_dobro;
             }
             	if (pom.length()!=0) {
	             cellnaslov = new Cell(new Phrase(Fun.Convert(pom),times10));
	             cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
	             cellnaslov.setLeading(12);
	             cellnaslov.setColspan(9);
	             tablenaslov.addCell(cellnaslov);
             	}
             
 							
		     document.add(tablenaslov);
         } 
         catch(Exception e) {
              e.printStackTrace();
         }    
    } 

    /**
     * Writes the column header row, with top and bottom borders (value 3), and adds the table to
     * the document: a new table when tab is null, otherwise the given table with these cells
     * appended.
     */
    private void RJHead(Table tab, 
    		            int rj ) {
          try {
          //kreiram zaglavlje tablice dokumenta
		     BaseFont	wtimesb      		= BaseFont.createFont(fontpathb, "Cp1250",true);
	         Font times8b           		= new Font(wtimesb,8f,1); // bold font za zaglavlje
	         
	         Table  zagtable1;
	         
	         if (tab==null) zagtable1  		= getTable();
	         else zagtable1 					= tab;
	         // Overrides the -6 offset set in getTable with a smaller pull-up for the header row.
	         zagtable1.setOffset(-2); //razmak iznad tablice

	         Cell cellz                     = null;

	         cellz = new Cell(new Phrase(Fun.Convert("R.BR."),times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
	
	         cellz = new Cell(new Phrase(Fun.Convert("RA^UN"),times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
	
	         cellz = new Cell(new Phrase(Fun.Convert("ŠIFRA"),times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
	
	         cellz = new Cell(new Phrase("  NAZIV PARTNERA",times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_LEFT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
	
	         cellz = new Cell(new Phrase("DATUM",times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_CENTER);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
	
	         cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA 0%"),times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);

	         cellz = new Cell(new Phrase(Fun.Convert("OSNOVICA 22%"),times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
	
	         cellz = new Cell(new Phrase("POREZ",times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
	
	         cellz = new Cell(new Phrase("IZNOS",times8b));
	         cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
	         cellz.setBorder(3);
	         cellz.setLeading(8);
	         zagtable1.addCell(cellz);
			 
			 document.add(zagtable1);
	     }         
	     
	     catch(Exception e) {
	         e.printStackTrace();
	     }    
    }
    
    /**
     * Returns the trimmed unit name, or "" when no row matches; SQL errors become a BMException.
     * The parameters are bound in the order poduzece, nivo, oj, which differs from the signature
     * order.
     */
    public String GetNazivOJ(String poduzece, String oj, String nivo) throws BMException {
    	String naziv = "";
		try {
	           String    sql              = "";
	           PreparedStatement stmt_read = null;
	           ResultSet rs               = null;
	           sql+= "select nazorgj   ";
	           sql+= "  from torgjed  where        poduzece = ?";
	           sql+= "   and nivoorg  = ?";
	           sql+= "   and siforgj  = ?";
	           
	           stmt_read = con.prepareStatement(sql);
	           stmt_read.setString(1, poduzece);
	           stmt_read.setString(2, nivo);
	           stmt_read.setString(3, oj);
	           rs        = stmt_read.executeQuery();
	           
	           if (rs.next())
	        	   naziv = Fun.myGetString(rs,"nazorgj").trim();
	           else naziv = "";
	           
	           rs.close();
	           stmt_read.close();
	           
	    	}
		catch(Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	throw new BMException(sqle.getMessage());
		}
		return naziv;
    }
    
    /**
     * Returns the trimmed name for a sifopc code, or "" when none matches; errors become a
     * BMException.
     */
    public String GetNazivOpc(String opcina) throws BMException {
    	String naziv = "";
		try {
	           String    sql              = "";
	           PreparedStatement stmt_read = null;
	           ResultSet rs               = null;
	           sql+= "select nazopc   ";
	           sql+= "  from topcine  where        sifopc = ?";
	           
	           stmt_read = con.prepareStatement(sql);
	           stmt_read.setString(1, opcina);
	           rs        = stmt_read.executeQuery();
	           
	           if (rs.next())
	        	   naziv = Fun.myGetString(rs,"nazopc").trim();
	           else naziv = "";
	           
	           rs.close();
	           stmt_read.close();
	           
	    	}
		catch(Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	throw new BMException(sqle.getMessage());
		}
		return naziv;
    }

    /**
     * Finds an article code by name, matching the trimmed name against trim(nazart); with several
     * matches the lowest sifart wins because of the ordering. It also sets wsmjestaj from the same
     * row, or to 0 when no row matches.
     */
    public String GetSifraArt(String poduzece, String oj, String nazart) throws BMException {
    	String sifra = "";
		try {
	           String    sql              = "";
	           PreparedStatement stmt_read = null;
	           ResultSet rs               = null;
	           sql+= "select sifart   , ";
	           sql+= "       smjestaj    ";
	           sql+= "  from tfartikli  where        poduzece = ?";
	           sql+= "   and oj       = ?";
	           sql+= "   and trim(nazart) = ?";
	           sql+= " order by sifart";
	           
	           stmt_read = con.prepareStatement(sql);
	           stmt_read.setString(1, poduzece);
	           stmt_read.setString(2, oj);
	           stmt_read.setString(3, nazart.trim());
	           rs        = stmt_read.executeQuery();
	           
	           if (rs.next()) {
	        	   sifra = Fun.myGetLong(rs,"sifart")+"" ;
        		   wsmjestaj = Fun.myGetInt(rs,"smjestaj");
	           }
	           else {
	        	   sifra = "";
        		   wsmjestaj = 0;
	           }
	           
	           rs.close();
	           stmt_read.close();
	           
	    	}
		catch(Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	throw new BMException(sqle.getMessage());
		}
		return sifra;
    }
    
    /**
     * Returns the smjestaj code of one article in the current company and unit, or 0 when the
     * article is not found.
     */
    int citaj_smjestaj(int w_sifart) throws BMException {
    	int result = 0;
		try {
	           String    sql              = "";
	           PreparedStatement stmt_read = null;
	           ResultSet rs               = null;
	           sql+= "select smjestaj    ";
	           sql+= "  from tfartikli  where poduzece = ?";
	           sql+= "   and oj       = ?";
	           sql+= "   and sifart   = ?";
	           
	           stmt_read = con.prepareStatement(sql);
	           stmt_read.setString(1, w_poduzece);
	           stmt_read.setString(2, w_trgovina);
	           stmt_read.setInt(3, w_sifart);
	           rs        = stmt_read.executeQuery();
	           
	           if (rs.next())
	        	   result = Fun.myGetInt(rs,"smjestaj");
	           
	           rs.close();
	           stmt_read.close();
	           
	    	}
		catch(Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	throw new BMException(sqle.getMessage());
		}
		return result;
    }

    /**
     * Goes through the value's decimal text so half-up rounding sees the written digits: 2.675
     * becomes 2.68, whereas new BigDecimal(2.675) would hold a binary value slightly under 2.675
     * and round to 2.67.
     */
    private double round(double a, int b) {
    	return new BigDecimal(a+"").setScale(b, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //vraca listu hashova seta, plus kljuc u hashu koji se zove sifra = kljuc hasha
    public Vector GetListsSorted(HashMap tmap) {
      // Turns a map into a Vector of maps for sorting: HashMap values are used directly, other
      // values are wrapped as {key: value}, and each gets its key under "sifra"; the result is
      // ordered by that key read as an integer.
      Vector vcols = new Vector();

      Set keyset = null;
      // A null map makes keySet throw, so an empty Vector is returned.
      try { keyset = tmap.keySet(); } catch (RuntimeException e) { return vcols; }

      Iterator oKi = keyset.iterator();

      Object   key = null;
      try { key = oKi.next(); } catch (Exception e) { key = null; }

      while (key != null) {
         String sKey = key.toString();
         Object oS = tmap.get(sKey);

         HashMap plusn = null;
         // HashMap values are modified in place by the "sifra" entry added below, so the caller's
         // nested maps gain that key.
         if (oS instanceof HashMap) plusn = (HashMap) oS;
         else {
           plusn = new HashMap();
           plusn.put(sKey,oS);
         }

         plusn.put("sifra",sKey);
         vcols.add(plusn);

         try { key = oKi.next(); } catch (Exception e) { key = null; }
      }

      VectorSortBy(vcols,"sifra");

      return vcols;
    }

    //sortira vector od hashova po natpisu sBy u hashu
    public void VectorSortBy(Vector co, String sBy) {
      // With an empty Vector the range is 0 to -1, which sort returns from at once.
      sort(co,new HashComparator(sBy),0,co.size()-1);
    }
    
    
    /**
     * Same wrapping as GetListsSorted, but the comparator replaces each key with the article code
     * found by GetSifraArt, so every comparison can run two queries and also changes wsmjestaj.
     */
    public Vector GetListsSortedR(HashMap tmap) {
        Vector vcols = new Vector();

        Set keyset = null;
        try { keyset = tmap.keySet(); } catch (RuntimeException e) { return vcols; }

        Iterator oKi = keyset.iterator();

        Object   key = null;
        try { key = oKi.next(); } catch (Exception e) { key = null; }

        while (key != null) {
           String sKey = key.toString();
           Object oS = tmap.get(sKey);

           HashMap plusn = null;
           if (oS instanceof HashMap) plusn = (HashMap) oS;
           else {
             plusn = new HashMap();
             plusn.put(sKey,oS);
           }

           plusn.put("sifra",sKey);
           vcols.add(plusn);

           try { key = oKi.next(); } catch (Exception e) { key = null; }
        }

        VectorSortByR(vcols,"sifra");

        return vcols;
      }

      //sortira vector od hashova po natpisu sBy u hashu
      public void VectorSortByR(Vector co, String sBy) {
        // The true flag switches the comparator to compare by looked-up article code.
        sort(co,new HashComparator(sBy, true),0,co.size()-1);
      }

    
    /**
     * In-place sort: quicksort with median-of-three for ranges longer than eleven elements,
     * recursing on the left part and looping on the right, then insertion sort for what remains.
     * Equal elements may change order.
     */
    public final static void sort(Vector w, ObjectComparator comparator, int l, int r) {
        if(l > r)
            return;
        while(r - l > 10) {
            // The addition binds tighter than the shift, so this is the midpoint: for l = 0 and r
            // = 20, i = 10.
            int i = r + l >> 1;
            // Orders the three samples so that w[l] <= w[i] <= w[r]; the ends then act as
            // sentinels that stop the scans below.
            if(comparator.compare(w.get(l),w.get(r)) > 0)
                swap(w, l, r);
            if(comparator.compare(w.get(i),w.get(l)) < 0){
                swap(w, l, i);
            } else if(comparator.compare(w.get(i),w.get(r)) > 0)
                      swap(w, i, r);
            // The median pivot is parked at r - 1, so the scan runs over l+1 to r-2.
            int j = r - 1;
            swap(w, i, j);
            Object p = w.get(j);
            i = l;
            // The forward scan stops at the pivot at r - 1 and the backward scan stops at w[l],
            // which is no greater than the pivot, so neither runs past the range.
            while(true)  {
                while(comparator.compare(w.get(++i),p) < 0){};
                while(comparator.compare(w.get(--j),p) > 0){};
                if(i >= j)
                    break;
                swap(w, i, j);
            }
            // Puts the pivot at its final position i, between the two partitions.
            swap(w, i, r - 1);
            // Recursing only on the left side and looping on the right keeps the loop in place of
            // a second recursive call.
            sort(w, comparator, l, i - 1);
            l = i + 1;
        }

        Object t;
        // Insertion sort over l..r finishes the short ranges left by the loop, or the whole range
        // when it was short to begin with.
        for(int i = l + 1; i <= r; i++) {
            t = w.get(i);
            int j;
            for(j = i - 1; j >= l && comparator.compare(w.get(j),t) > 0; j--)
              w.set(j+1,w.get(j));
            w.set(j+1,t);
        }
    }

    private static void swap(Vector w, int a, int b) {
        Object t = w.get(a);
        w.set(a,w.get(b));
        w.set(b,t);
    }
        
    /**
     * Compares wrapped maps by the integer value of their sortBy entry. It is an inner class so
     * that, in redirect mode, it can call GetSifraArt with the report's company and unit.
     */
    public class HashComparator implements ObjectComparator {
     String   sortBy = "";
     boolean  redirect = false;

     public HashComparator (String uvjet, boolean redir) {
       sortBy = uvjet;
       redirect = redir;
     }

     
     public HashComparator (String uvjet) {
       sortBy = uvjet;
       redirect = false;
     }

     public int compare(Object a, Object b) {
    	int o1 = 0;
    	int o2 = 0;
    	String sKey = "";
    	
     	// Identical references are equal, and a null sorts before any map.
     	if (a == b) return 0;
     	if (a == null) return -1;
     	if (b == null) return 1;
        
     	try { 
     		sKey = ((HashMap) a).get(sortBy).toString();
     		if (redirect) {
     			// The "0" prefix makes an empty lookup result parse as 0: "123" becomes "0123",
     			// which is 123, and "" becomes "0".
     			sKey = 0+GetSifraArt(w_poduzece,w_trgovina, sKey);
     		}
     		// A key that is missing or not an integer leaves the value at 0, so such entries sort
     		// together with code 0; "10" sorts after "9" because the comparison is numeric.
     		o1 = Integer.parseInt(sKey); 
 		} 
     	catch (Exception e) {};
     	
     	try { 
     		sKey = ((HashMap) b).get(sortBy).toString();
     		if (redirect) 
     			sKey = 0+GetSifraArt(w_poduzece,w_trgovina, sKey);
     		o2 = Integer.parseInt(sKey); 
 		} 
     	catch (Exception e) {};

    	if ( o1  < o2 ) return -1;
        if ( o1 > o2 )    return 1;
        return 0;
     }
    }

    /**
     * Compares wrapped maps by the text of their sortBy entry with String.compareTo, so "10" sorts
     * before "9"; a map without that entry makes toString throw.
     */
    public class HashStringComparator implements ObjectComparator {
        String   sortBy = "";

	
        public HashStringComparator (String uvjet) {
          sortBy = uvjet;
        }

	
        public int compare(Object a, Object b) {
	       	if (a == b) return 0;
	       	if (a == null) return -1;
	       	if (b == null) return 1;
	        return ((HashMap) a).get(sortBy).toString().compareTo( ((HashMap) b).get(sortBy).toString() );
        }
       }

      /**
       * Entry point: the whole report runs inside the constructor; any exception from the
       * following wait call is absorbed by the empty catch.
       */
      public static void main(String[] args) {
   	try {
        	Fd02p01_1 m = new Fd02p01_1(args);
        	try { m.wait(); } catch(Exception e) {};
      	} 
      	catch (BMException e) {
        	e.printStackTrace();
        	Fun.ErrDialog(null,e.getLocalizedMessage());
       	}
      }
}
