/*
 * Builds a PDF report of early and late payment days per customer document. The constructor reads
 * settings through IniXml, takes twelve positional arguments, checks the date range, opens an A4
 * iText document in a temp file under the configured PDF directory, runs Report0 and then passes
 * the file path to Fun.run. Report0 runs one grouped query over tkupci joined to partner, account
 * and place tables. It walks the rows as a control-break loop on konto, sifpart and veza, keeping
 * day and amount totals per veza, per partner and per account in instance fields. AddVeza,
 * UkupnoPartner, UkupnoKonto, PartHead and PageHead print those shared fields into ten-column
 * tables from getTable, so each must run only after the loop has set the fields it prints.
 */
package hr.obradex.sk.sk06p01;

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
import hr.obradex.util.DateDiff;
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
import java.util.Date;

/**
 * Klasa za prikaz broja dana kasnjenja
 * <p>
 * Izvorni kod naziv datoteke: Sk06p08_1.java <br>
 * Klasa za izvođenje postupka prikaza broja dana kasnjenja
 * </p>
 */

public class Sk06p08_1 {

	/** deklaracija i inicijalizacij vrijednosti */		
	   
	    Document document=null;
	    /**
	     * Used by Report0 to test with fitsPage whether a table still fits on the current page
	     * before adding it.
	     */
	    PdfWriter writer;
	    /**
	     * Settings read from IniXml in the constructor; a key that is missing gets the second
	     * argument of get, here "N/A".
	     */
	    String  databaseDirectory="";
	    String  sNameOfPdf="";
	    String  acrobatpath="";
	    String  pdfDirectory="";
	    String  dbDriver="";
		String  dbUrl="";
		String  dbUser="";
		String  dbPassword="";  
	    String  logoFile="";
	    String  logoX="";
	    String  logoY="";
	    String  logoposX="";
	    String  logoposY="";
	    String  logoposXr="";
	    String  logoposYr="";
	    String  logoOfset="";
	    String  fontpath="";
	    String  fontpathb="";
	    /**
	     * Numeric form of logoOfset, set to 0 when the text does not parse as a float.
	     */
	    float   F_logoOfset=0f;
	    /**
	     * Opened in Report0 and closed by the constructor after the document is closed, because
	     * PageHead calls GetNazivOJ, which queries through this connection while the report is
	     * being written.
	     */
	    Connection con;

	    /**
	     * Prefix for the temp PDF file name, and for the fallback name if the temp file cannot be
	     * created.
	     */
	    String naziv_liste="DaniKasnjenja_";
	    
	    // pocetne vrijednosti trazenih podataka
	    String w_poduzece="0";
	    String w_nivo="0";
	    String w_skladiste="0";
	    String w_trgovina="0";
	    String w_godina="0";
	    String w_status="0";
	    String w_operater="0";
	    /**
	     * Date arguments as given, parsed into wd_datumod and wd_datumdo with dateFormat;
	     * wd_datumdo also serves as the end point for invoices that have no payment.
	     */
	    String w_datumod="";
	    String w_datumdo="";
	    String w_odpartnera="";
	    String w_dopartnera="";
	    String w_partneri="";
	    java.util.Date wd_datumod;
	    java.util.Date wd_datumdo;
	    
	   
	    /**
	     * Set when rs.next() returns false, so the loop runs one last break pass that flushes the
	     * final veza, partner and account before it exits.
	     */
	    boolean eors = false;
	    /**
	     * True once PageHead has printed the header block on the current page; cleared after an
	     * account total so the next account starts with a new header.
	     */
	    boolean hdpage = false;
	    /**
	     * True once the partner header for the current partner has been printed, or when it must
	     * be left out, as above a lone account total.
	     */
	    boolean hdpart = false;
	    
		// podloga za printanje
	    
	    String nazivk = "";
	    String nazpart1 = "";
	    String nazpart2 = "";
	    String ulpart = "";
	    String nazmje = "";
	    /**
	     * Keys of the current row; at end of data they keep the last values, so the break test
	     * relies on eors.
	     */
	    long   konto     = 0;
	    long   sifpart   = 0;
	    long   veza      = 0;
	    java.util.Date datumd = null;
	    /**
	     * Invoice date of the current veza; its being non-null is what makes the veza count as
	     * having an invoice.
	     */
	    java.util.Date datumdf = null;
	    /**
	     * Invoice amount of the current veza; a payment row is handled only when this is non-zero.
	     */
	    double iznosf    = 0;
	    /**
	     * Remaining debt: starts at the invoice amount and drops by each payment after its row is
	     * printed.
	     */
	    double dugf      = 0;
	    
	    /**
	     * Date and amount of the latest payment row of the current veza; reset when a new invoice
	     * row is read.
	     */
	    java.util.Date datumdu = null;
	    double iznosu    = 0;
	    
	    /**
	     * Early days and paid amount (pdani, piznos) and late days and debt (mdani, miznos) from
	     * the latest payment, printed by AddVeza.
	     */
	    int    pdani     = 0;
	    double piznos    = 0;
	    int    mdani     = 0;
	    double miznos    = 0;

	    /**
	     * Sums of early and late days and amounts for one veza, added into the partner and account
	     * totals when the veza closes.
	     */
	    int    vpdani    = 0;
	    double vpiznos   = 0;
	    int    vmdani    = 0;
	    double vmiznos   = 0;
	    
	    /**
	     * Row type from the query: 1 is an invoice row and 2 is a payment row; os prints as "Da"
	     * in the OT column when it is 0.
	     */
	    int    oznaka = 0;
	    int    os     = 0;
	    double iznos  = 0 ;

	    /**
	     * Partner totals, printed by UkupnoPartner and cleared after each partner total.
	     */
	    int    wp_pdani   = 0;
	    double wp_piznos  = 0;
	    int    wp_mdani   = 0;
	    double wp_miznos  = 0;

	    /**
	     * Account totals, printed by UkupnoKonto and cleared after each account total.
	     */
	    int    wk_pdani   = 0;
	    double wk_piznos  = 0;
	    int    wk_mdani   = 0;
	    double wk_miznos  = 0;

	    // reset vrijednosti 
	    long   o_konto     = 0;
	    long   o_sifpart   = 0;
	    long   o_veza   = 0;
	    
	    // format prikaza datuma u repotu
	    String stdateFormat = "dd.MM.yyyy";
	    
	    // format prikaza datuma na formi
	    String dateFormat = "dd/MM/yyyy";

    //============================================================================
	/**
	 * Konstruktor klase
	 * @param args
	 * 		String poduzece, String nivo, String skladiste, String trgovina, String godina, String status, String operater, String datumod, String datumdo, String odpartnera, String dopartnera, String partneri
	 * @throws BMException
	 */

	public Sk06p08_1 (String[] args) throws BMException {
		
		// procitaj aplikacijske parametre
	    
		try{
	        // A failed settings load is only printed; the get calls below then return their
	        // fallback values.
	        IniXml.IniXml();
	    } catch(Exception ep){
	        ep.printStackTrace();
	    }
		
		// dohvat podataka iz datoteke ini
		    
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
        // dohvat parametara	    
	    
	    w_poduzece= args[0];
	    w_nivo= args[1];
	    w_skladiste= args[2];
	    w_trgovina=args[3];
		w_godina= args[4];
		w_status= args[5];
		w_operater= args[6];
        w_datumod=args[7];
        w_datumdo=args[8];
		w_odpartnera= args[9];
		w_dopartnera= args[10];
		w_partneri= args[11];
	    
        // konverzija ulaznog i izlaznog datuma
        
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		
		// pocetni datum u datumskom obliku 
		
		try {
		    // A date that does not parse becomes a BMException carrying a user message, so the
		    // report stops before a document is created.
		    wd_datumod=df.parse(w_datumod);
		} catch (Exception ep) {
		    throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		// krajnji datum u datumskom obliku 
		
		try {
		    wd_datumdo=df.parse(w_datumdo);
		} catch (Exception ep) {
		    throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		
		// kontrola krajnjeg datuma
		
		if (wd_datumod.after(wd_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		
        // Fallback name kept only if createTempFile fails; it joins directory and prefix with no
        // separator, so pdfDirectory needs a trailing separator for that path.
        sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
        
        // inicjalizacija naziva za pdf dokument
        File pdfDir = new File(pdfDirectory); 
        File pdfTemp = new File(naziv_liste);
        try {
            // createTempFile puts a unique part between prefix and suffix, so each run writes a
            // new file in pdfDir and never overwrites an earlier report.
            pdfTemp = File.createTempFile(naziv_liste,".pdf",pdfDir);
            sNameOfPdf = pdfTemp.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // inicijalizacija podesavanja za pdf izlaz

		logoFile=IniXml.opcije.get("logoFile","N/A");
 	    logoX=IniXml.opcije.get("logoX","N/A");
 	    logoY=IniXml.opcije.get("logoY","N/A");
        logoposX=IniXml.opcije.get("logoposX","N/A");
        logoposY=IniXml.opcije.get("logoposY","N/A");
        logoposXr=IniXml.opcije.get("logoposXr","N/A");
        logoposYr=IniXml.opcije.get("logoposYr","N/A");
        logoOfset=IniXml.opcije.get("logoOfset","N/A");
        fontpath=IniXml.opcije.get("fontpath","N/A");
        fontpathb=IniXml.opcije.get("fontpathb","N/A");
        // Parsing happens after the ini reads, so a missing key ("N/A") lands in the catch and
        // gives 0.
        try { F_logoOfset=Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }
 	       
		try {
			// pocetak pravljenja pdf-a A4
			document=new Document(PageSize.A4,26,26,25,25);
			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler must be set before document.open so it sees every page from
			// the first one.
			Fun.MyPageEventsA4 events= new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Broj dana ka{njenja"));
			// The document must be open before Report0 adds tables.
			document.open();
		    // ucitaj izvjestaj
			Report0();
	        // Closing writes out the PDF; it must happen before Fun.run receives the path.
	        document.close();
			
			try {
				// Closed here and not in Report0, because GetNazivOJ needs the connection for
				// every page header.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = {sNameOfPdf};
			// Fun.run receives the finished file path as a one-element array.
			Fun.run(ppp);            					
	
		} catch(BMException ep){
		    // A BMException from Report0 is passed on with its message only; any other exception
		    // is printed and swallowed, so the constructor returns without error.
		    throw new BMException(ep.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
		}	

		}

	/**
	 * Metoda za generiranje pdf izlaznog dokumenta
	 * @throws BMException
	 */

    private void Report0() throws BMException { 	
   	
		// kontonp marks that an account total was just written, which forces a page break and
		// header reset; resethdpart marks a partner total, which drops the partner header state.
		boolean kontonp = false;
		boolean resethdpart = false;
		
		try {
            
			// selecta podataka
			
			String strsql = ""; 
            // Groups by the key fields plus the two date expressions, so each result row sums the
            // amounts of one veza sharing one invoice date or one payment date. Ordering by konto,
            // sifpart and veza keeps each group together, which the control-break loop needs;
            // ordering by oznaka puts invoice rows (1) before payment rows (2) within a veza, so
            // the invoice is known before its payments are measured against it.
            strsql="select " +
					"     t1.konto, " +
					"     t3.nazivk, " +
					"     t1.sifpart, " +
					"     t2.nazpart1, " +
					"     t2.nazpart2, " +
			        "     t2.ulpart, " +
			        "     t4.nazmje, " +  
			        "     t1.veza, " + 
			        "     t1.oznaka, " + 
			        "     t1.os, " +      
			        "     (case when t1.oznaka=1 then t1.datumd else null end) as datfak, " +  
			        "     sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznfak, " +     
			        "     (case when t1.oznaka=2 then t1.datumd else null end) as datupl, " +          
			        "     sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl " +        
					" from tkupci t1 " +
					"      left join tpartner t2 on " +
					"                         t2.poduzece  = t1.poduzece and " +
					"                   	  t2.sifpart   = t1.sifpart " +
					"      	       left join tkonto t3 on " +
					"                           t3.poduzece  = t1.poduzece and " +
			        "                   	    t3.konto     = t1.konto " +
					"      	       left join tmjesto t4 on " +
					"                    t4.sifmje  = t2.sifmje " +
					" where " +
					"       t1.poduzece = ? " +
					"   and t1.godina   = ? " +
					"   and t1.oj       = ? " +
					"   and t1.datumd between ? and ? ";
              
            // provjera partnera
            
            String[] partneriList = new String[0];
              
            // Partner list filter: "12, 15" gives partneriList {"12","15"} after trimming and the
            // clause "t1.sifpart in (?,?)". The range filter is used only when the list is empty,
            // and either bound may be left out.
            if (w_partneri.compareTo("") != 0) {
                partneriList = w_partneri.split(",");
                StringBuilder inList = new StringBuilder();
                for (int i = 0; i < partneriList.length; i++) {
                    partneriList[i] = partneriList[i].trim();
                    if (i > 0) inList.append(",");
                    inList.append("?");
                }
                strsql += " and t1.sifpart in (" + inList + ")";
            } else {
                if (w_odpartnera.compareTo("") != 0) strsql += " and t1.sifpart >= ?";
                if (w_dopartnera.compareTo("") != 0) strsql += " and t1.sifpart <= ?";
            }
            
            // nastavak selecta 
     
            strsql += 
                " group by " +  
			    "          t1.konto, " + 
			    "          t3.nazivk, " +
			    "          t1.sifpart, " + 
		        "          t2.nazpart1, " + 
		        "          t2.nazpart2, " + 
	            "          t2.ulpart, " +
	            "          t4.nazmje, " + 
	            "          t1.veza, " + 
	            "          t1.oznaka, " + 
	            "          t1.os, " + 
                "          (case when t1.oznaka=1 then t1.datumd else null end), "  +           
                "          (case when t1.oznaka=2 then t1.datumd else null end) " +           
                "   order by t1.konto, " + 
			    "          t3.nazivk, " +
			    "          t1.sifpart, " + 
		        "          t2.nazpart1, " + 
		        "          t2.nazpart2, " + 
	            "          t2.ulpart, " +
	            "          t4.nazmje, " + 
	            "          t1.veza, " + 
	            "          t1.oznaka, " + 
	            "          t1.os " ;            
            
            // spajanje na bazu
            
			try {
				// Loads the configured JDBC driver class so DriverManager can find it; any failure
				// becomes a BMException.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			
			// A scroll-insensitive result set is needed because the first row is read to test for
			// data and then beforeFirst rewinds it.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// Parameters are bound in placeholder order: company, year, oj, start date, end date,
			// then the partner values. With the list "12,15" these are indexes 6 and 7; with only
			// a lower partner bound it is index 6.
			int pidx = 1;
			stmt.setString(pidx++, w_poduzece);
			stmt.setString(pidx++, w_godina);
			stmt.setString(pidx++, w_trgovina);
			// java.sql.Date is built from the parsed date's milliseconds so the between test
			// compares dates.
			stmt.setDate(pidx++, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(pidx++, new java.sql.Date(wd_datumdo.getTime()));
			if (w_partneri.compareTo("") != 0) {
			    for (int i = 0; i < partneriList.length; i++) {
			        stmt.setString(pidx++, partneriList[i]);
			    }
			} else {
			    if (w_odpartnera.compareTo("") != 0) stmt.setString(pidx++, w_odpartnera);
			    if (w_dopartnera.compareTo("") != 0) stmt.setString(pidx++, w_dopartnera);
			}
			ResultSet rs = stmt.executeQuery();
			
			// postoji li barem jedan slog	
			
			if(rs.next()){
			    
			 	// povratak na pocetak resultseta
				 
			    rs.beforeFirst();
						    
				// utvrdjivanje pagebreak-a 
				
				Table datatable = null;
				// Partner header table waiting to be added; it is set back to null once it is in
				// the document so it is not added twice.
				Table hdtable = null;

				// punjenje podloge za print podacima iz upita
				
				while(true){
				        
					// kraj resultseta
					
				    eors=!rs.next();
				
				    // inicijalizacija podataka iz kursora
				    
					if (!eors) {
					    // Keys are read only when a row exists; at end of data the previous values
					    // stay and eors alone triggers the last flush.
					    konto = Fun.myGetLong(rs, "konto");
					    sifpart = Fun.myGetLong(rs, "sifpart");
					    veza = Fun.myGetLong(rs, "veza");
					}
	
					// generiranje ukupno po vezi				
	
	                if ((o_konto !=konto) || (o_sifpart != sifpart) ||(o_veza != veza) || eors) {
						
						// sracunaj dane kašnjenja
						
						if (o_veza != 0) {
						    
						    // An invoice with no payment row counts as late up to the report end
						    // date: mdani is the DateDiff day count from invoice date to
						    // wd_datumdo and miznos the full invoice amount. For example 1,000.00
						    // with 30 days printed gives a row with 30 late days and 1,000.00,
						    // written only when the amount is positive.
						    if (datumdf != null && datumdu == null) {
						        DateDiff razf = new DateDiff();
						        razf.recalc(datumdf,wd_datumdo);
						        mdani = (int) razf.getDaysBetween(); 
						        miznos = iznosf;
						    	if (miznos > 0) {
						    	    vmdani+= mdani;
						    	    vmiznos += miznos;
						    	    // generiranje podataka u tablicu
						    	    if (datatable == null) datatable = getTable();
									AddVeza(datatable,o_veza);       
								}
						    }
			                // sumarno
				 			wp_pdani += vpdani;
				 			wp_piznos += vpiznos;
				 			wp_mdani += vmdani;
				 			wp_miznos += vmiznos;
				 			wk_pdani += vpdani;
				 			wk_piznos += vpiznos;
				 			wk_mdani += vmdani;
				 			wk_miznos += vmiznos;
				 			
						}   
	
						// generiranje ukupno po partneru				
		
		                if (((o_konto != konto) || (o_sifpart != sifpart) || eors) && o_sifpart!=0 && (wp_pdani !=0 || wp_mdani !=0 || wp_piznos !=0 || wp_miznos !=0)) {
		                    // generiranje u tablicu
		                    if (datatable == null) datatable = getTable();
							// A partner total is written when the partner or account changes or
							// data ends, only if a previous partner exists and at least one
							// partner total is non-zero.
							UkupnoPartner(datatable);
		                    // oznacavanje resetiranja 
		                    resethdpart = true;
			                // reset
			 			    wp_pdani = 0;
			 			    wp_piznos = 0;
			 			    wp_mdani = 0;
			 			    wp_miznos = 0;
		                }	// kraj kontrole partnera

						// generiranje ukupno za konto

		                if (((o_konto !=konto) || eors) && o_konto!=0 && (wk_pdani !=0 || wk_mdani !=0 || wk_piznos !=0 || wk_miznos !=0)) {
		                    // oznaci zaglavlje partnera kao ispisano
		                    if (datatable == null) {
		                        hdpart = true;
		                        datatable = getTable();
		                    }
							// When nothing is waiting to print, a fresh table is made and hdpart
							// is set, so no partner header appears above an account total that
							// stands alone.
							UkupnoKonto(datatable);
	                        // oznacavanje resetiranja 
	                        kontonp = true;
		                    // reset 		                    
			 			    wk_pdani = 0;
			 			    wk_piznos = 0;
			 			    wk_mdani = 0;
			 			    wk_miznos = 0;
		                }	// kraj kontrole konto

	    			// ispisi tablicu ako ima podataka

	    			if (datatable != null) {
		    			// The table prints if the closing veza left any day or amount value, or a
		    			// partner or account total is waiting.
		    			if (pdani != 0 || mdani != 0 || piznos != 0 || miznos !=0 || resethdpart || kontonp) {
		    			    // generiranje glave na stranici
		    			    if (!hdpage) PageHead();
		    					// nema headera za partnera ispisi ga
			    			if (!hdpart && hdtable==null) {
			    			    // Built once per partner from o_sifpart and the name fields, which
			    			    // still hold the previous group's values at this point.
			    			    hdtable = getTable();
				    		    PartHead(hdtable);			    			    	
			    			}
			    			
			    			// ispis partnera

			    			if (hdtable != null) {
								// Checks with a margin of 16 whether the partner header fits; if
								// not, a new page gets the page header before the partner header
								// is added.
								if (!writer.fitsPage(hdtable,16)) {
									// nije mjesta za partnera i head partnera ispisi ih
									document.newPage();
					    		    PageHead();
					    		    if (hdtable == null) {
					    		        hdtable = getTable();
					    		        PartHead(hdtable);
					    		    }
					    		}

			                    // dodavanje partnera
			                    document.add(hdtable);
			                    hdtable = null;
			                    hdpart = true;
			                }
			                
			                // zapocni novu stranicu ako nema mjesta u trenutnoj za data table
							if (!writer.fitsPage(datatable,8)) {
				    		    // When the detail rows do not fit, a new page gets the page header
				    		    // and a new partner header, so the partner is named at the top of
				    		    // the page.
				    		    document.newPage();
				    		    PageHead();
				    		    if (hdtable == null) {
				    		        hdtable = getTable();
				    		        PartHead(hdtable);
					    			hdpart = true;
				    		    }
		                        // dodavanje partnera
		                        document.add(hdtable);
								hdtable = null;
							}
			    			// dodaj u dokument 
							document.add(datatable);
		    			}   				
		    			// resetiraj datable
						datatable = null;
		    			// resetiraj table partnera 
		                if (resethdpart) {
						    // After a partner total, the next partner needs its own header, so the
						    // header state is cleared.
						    hdtable = null;
			    			// resetiraj oznaku prisutnosti header partnera
			    			hdpart = false;
			    			resethdpart = false;
		                }
		    			// resetiraj table conta					   
		                if (kontonp) {
						    // After an account total, each account starts on a new page with a new
						    // page header showing the new o_konto.
						    document.newPage();
						    hdtable = null;
			    			// resetiraj oznaku prisutnosti header partnera i header page
			    			kontonp = false;
			                hdpage = false;
			    			hdpart = false;
		                }
	    			}
 
 					// izlaz iz petlje
	                if (eors) break;

					// obradi podatke za reset prije generiranja reda	    	        
	    	        
	                nazpart1 = Fun.myGetString(rs,"nazpart1");
	    	        // Names and previous keys are refreshed only after the flush, so totals and
	    	        // headers printed above still show the group that just closed.
	    	        nazpart2 = Fun.myGetString(rs,"nazpart2");
	    	        ulpart =  Fun.myGetString(rs,"ulpart");
	    	        nazmje = Fun.myGetString(rs, "nazmje");
	    	        nazivk = Fun.myGetString(rs, "nazivk");
	    	        
	    	        o_konto=konto;
			    	o_sifpart=sifpart;          
			    	o_veza=veza;          
			    	            
			    	// reset podataka partnera
		    		datumdf = null;   
		    		// All per-veza state is cleared so an invoice from one veza is never matched
		    		// with payments of another.
		    		iznosf  = 0;    
		    		dugf    = 0;
		    		
		    		datumdu = null;    
		    		iznosu  = 0;     
		    		 		
					pdani  = 0;   
				    piznos = 0;  
				    mdani  = 0;   
				    miznos = 0;  

				    vpdani    = 0;
				    vpiznos   = 0;
					vmdani    = 0;
				    vmiznos   = 0;
					
		    	}	// kraj kontrole prekida veze
	            
		    	// Read for every row, whether or not a break happened.
		    	oznaka = Fun.myGetInt(rs,"oznaka");
	            os = Fun.myGetInt(rs,"os");
		    		
		    	// inicijalizacija dana kašnjenja

		    	if (oznaka == 1) {
		    	    // racun
		    	    datumdf = Fun.myGetDate(rs,"datfak");
		    	    // Invoice row: the debt starts at the invoice amount, and any payment values
		    	    // carried over in this veza are cleared.
		    	    iznosf = Fun.myGetDouble(rs,"iznfak");
		    	    dugf = iznosf;
					// reset za uplate  		    	    
		    		datumdu = null;    
		    		iznosu  = 0;    
		    	} else if (oznaka == 2 && iznosf != 0) {
	    	        // uplata
		    	    datumdu = Fun.myGetDate(rs,"datupl");
		    	    // Payment rows count only after an invoice in the same veza has set iznosf; a
		    	    // payment before any invoice is skipped and prints no row.
		    	    iznosu = Fun.myGetDouble(rs,"iznupl");
			        DateDiff razd = new DateDiff();

			        // Payment before the invoice date: pdani is the early days and piznos the
			        // payment. Payment after it: mdani is the late days and miznos the debt still
			        // open before this payment. On the same date neither value changes. For
			        // example, on a 1,000.00 invoice, a 400.00 payment 10 days late gives 10 days
			        // and 1,000.00, after which the debt is 600.00.
			        if (Fun.dateCompare(datumdu,datumdf) < 0) {
	    	            razd.recalc(datumdu,datumdf);
	    	            pdani = (int) razd.getDaysBetween();
	    	            piznos = iznosu;
					    // sumarno za partnera
			 			vpdani += pdani;
				 		vpiznos += piznos;
						
	    	        } else if (Fun.dateCompare(datumdu,datumdf) > 0) {
	    	            razd.recalc(datumdf,datumdu);
	    	            mdani = (int) razd.getDaysBetween();
	    	            miznos = dugf;
					    // sumarno za partnera
			 			vmdani += mdani;
				 		vmiznos += miznos;
	    	        }
				    
					// generiraj podatke o vezi u tablicu
					if (datatable == null) datatable = getTable();
					// Each processed payment row prints one detail row, keyed by the current row's
					// veza.
					AddVeza(datatable,veza);
		    		// reset duga     
		    		dugf = dugf - iznosu;
		    		
		    	}	    	    
			} // kraj petlje
	
   
			// zatvori rset i stmt 
			
			rs.close();
			stmt.close();
						
			// dojava o praznom rsetu
			
		} else {
			
			// An empty result stops the report with a BMException; the constructor passes it on
			// without calling Fun.run.
			throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
			
		}
		
		} catch(BMException ep){
		    // Any failure leaves Report0 as a BMException with the original message; the ones that
		    // are not BMException are printed first.
		    throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		    throw new BMException(e.getMessage());
		}
	}

	/**
	 * Metoda za AddVeza tablu
	 * @param tab, lveza
	 */
    
    private void AddVeza(Table tab,long lveza) {
	    
		// Adds one detail row of ten cells in the same column order as the headings in PageHead;
		// the font is built from fontpath with the Cp1250 encoding on each call.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes,8, Font.NORMAL);
            // Two decimals with grouping: 1234567.5 prints as "1,234,567.50" in an English locale,
            // as grouping symbols follow the default locale.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
            // dodavanje u tablicu     

		    float tlead = 10f;
            Table ltable = tab;
            Cell cell = null;

            // veza
		    
		    cell = new Cell(new Phrase(""+lveza,times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // datumd
		    cell = new Cell(new Phrase(Fun.FormatDate(datumdf, dateFormat),times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // iznosf
		    cell = new Cell(new Phrase(fiznos.format(iznosf),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // datumdu
		    cell = new Cell(new Phrase(Fun.FormatDate(datumdu, dateFormat),times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // iznosu
		    cell = new Cell(new Phrase(fiznos.format(iznosu),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // pdani
		    cell = new Cell(new Phrase(""+pdani,times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // mdani
		    cell = new Cell(new Phrase(""+mdani,times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // piznos
		    cell = new Cell(new Phrase(fiznos.format(piznos),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // miznos
		    cell = new Cell(new Phrase(fiznos.format(miznos),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // OT 
		    cell = new Cell(new Phrase((os==0 ? " Da" : " Ne"),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			ltable.addCell(cell);

		} catch(Exception e){
		    // A failure is only printed, so the row may end up with fewer than ten cells.
		    e.printStackTrace();
		}
	}

	/**
	 * Metoda za UkupnoPartnera tablu
	 * @param tab
	 */
    
    private void UkupnoPartner (Table tab) {
	    
		try {
		    
	        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);	        
			Font times8b = new Font(wtimesb,8, Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
            // ispis podataka Partner ukupno

            float tlead = 10f;
            Table ltable = tab;
            Cell cell = null;

		    // The label spans five columns to line up with veza, dates and amounts, so the four
		    // totals fall under the day and amount headings and an empty OT cell completes ten
		    // columns.
		    cell = new Cell(new Phrase("Ukupno partner :",times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // wp_pdani
		    cell = new Cell(new Phrase(""+wp_pdani,times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // wp_mdani
		    cell = new Cell(new Phrase(""+wp_mdani,times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // wp piznos
		    cell = new Cell(new Phrase(fiznos.format(wp_piznos),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // wp_miznos
		    cell = new Cell(new Phrase(fiznos.format(wp_miznos),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // OT
		    cell = new Cell(new Phrase("",times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);

		} catch(Exception e){
		    e.printStackTrace();
		}
	
	}

	/**
	 * Metoda za UkupnoKonto tablu
	 * @param tab
	 */
    
    private void UkupnoKonto (Table tab) {
	    
		try {
		    
	        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);	        
			Font times8b = new Font(wtimesb,8, Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
            // ispis podataka konto ukupno

            float tlead = 10f;
            Table ltable = tab;
            Cell cell = null;

		    // Same layout as the partner total: five-column label, four account totals and an
		    // empty OT cell.
		    cell = new Cell(new Phrase("Ukupno konto :",times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			ltable.addCell(cell);
		    // wk_pdani
		    cell = new Cell(new Phrase(""+wk_pdani,times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // wk_mdani
		    cell = new Cell(new Phrase(""+wk_mdani,times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // wk piznos
		    cell = new Cell(new Phrase(fiznos.format(wk_piznos),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // wk_miznos
		    cell = new Cell(new Phrase(fiznos.format(wk_miznos),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		    // OT
		    cell = new Cell(new Phrase("",times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			ltable.addCell(cell);

		} catch(Exception e){
		    e.printStackTrace();
		}
	
	}
		
    /**
	 * Metoda za inicijalizaciju tablice
     * @return
     * <br>Tablica datable
     * @throws BadElementException
     * @throws DocumentException
   	 */
    
    private Table getTable() throws BadElementException, DocumentException {
        
        // Every table in the report uses these ten columns so rows line up across tables. The
        // widths add up to 100, so each is that column's percent of the full page width.
        Table datatable = new Table(10);
        // Negative offset pulls each table up against the one before it, so tables added in turn
        // read as one list.
        datatable.setOffset(-4f);
        datatable.setPadding(0f);
        datatable.setSpacing(1f);
        float[] headerwidths = {6,11,15,11,15,6,6,13,13,4};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Rows that get fewer cells than columns are filled with empty cells.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
        
    }

	/**
	 * Metoda za Partnerov zaglavlje u tablici
     * @param tab
   	 */
    
    private void PartHead (Table tab) {
        
		try {
		    
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes,8, Font.NORMAL);

		    // ispis podataka partner

		    Table ltable = tab;
			Cell cell = null;

			// Blank spacer row across all ten columns above the partner line.
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(10);
			cell.setLeading(8);
            ltable.addCell(cell);

		    // schar sifpart
		    cell = new Cell(new Phrase(""+o_sifpart,times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
		    // schar nazpart
		    cell = new Cell(new Phrase(nazpart1.trim()+" "+nazpart2.trim(),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
		    // ulica partner
		    cell = new Cell(new Phrase(ulpart.trim(),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
		    // mjesto
		    cell = new Cell(new Phrase(nazmje.trim(),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			} catch(Exception e){
		    e.printStackTrace();
		}
		// Set even if building the cells failed, so Report0 does not try to print the same header
		// again.
		hdpart = true;
			
	}
	
	//============================================================================
	/**
	 * Metoda za ispis naslova na stranici
   	 */


    
    private void PageHead () {
	    // ispis zaglavlja na dokument
		
		try {
		    
	        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);	        
			Font times8b = new Font(wtimesb,8, Font.BOLD);
			Font times10b = new Font(wtimesb,10, Font.BOLD);
			Font times12b = new Font(wtimesb,12, Font.BOLD);
			
			// dodavanje u header 

		    float hdlead = 10f;
            Table tablenaslov = null;
            Cell cell = null;

		    // First table: the oj name from GetNazivOJ, which queries the open connection.
		    tablenaslov = getTable();

		    // trgovina, ostavi poziciju za red

			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(10);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			
		    tablenaslov = getTable();

		    // naslov
			
			cell = new Cell(new Phrase("",times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("BROJ DANA KA[NJENJA"),times12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			// Report period from the parsed arguments in stdateFormat.
			cell = new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod, stdateFormat)+" DO "+Fun.FormatDate(wd_datumdo, stdateFormat),times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(10);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			// Describes the filter used in the query: the partner list, a range with either or
			// both bounds, or all partners when both are empty.
			String ppt = "";
			if (w_partneri.compareTo("") != 0) {
			    ppt += "ZA PARTNERE " + w_partneri;
			} else {
			    if (w_odpartnera.compareTo("") != 0) ppt += " OD PARTNERA  " + w_odpartnera + " ";    
			    if (w_dopartnera.compareTo("") != 0) ppt += " DO PARTNERA  " + w_dopartnera + " ";    
			    if (w_odpartnera.compareTo("") == 0 && w_dopartnera.compareTo("") == 0) ppt += "ZA SVE PARTNERE";
			}
			cell = new Cell(new Phrase(ppt,times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(10);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			// Shows o_konto, which during a flush is still the account whose rows follow.
			cell = new Cell(new Phrase(o_konto + " " + nazivk.trim(),times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(10);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			
            // header ispis podataka partner

		    Table zagtable1 = getTable();
		    zagtable1.setOffset(-2f);
		    Cell cellz = null;
		    
		    // isprint kolona
		    
		    cellz = new Cell(new Phrase("Veza",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
		    // datum dospijeca
		    cellz = new Cell(new Phrase("Dat.Dosp.",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
		    // iznos racuna		    
		    cellz = new Cell(new Phrase("Iznos Fakture",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
		    // datum uplate		    
		    cellz = new Cell(new Phrase("Dat.Upl.",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
		    // iznos uplate		    
		    cellz = new Cell(new Phrase("Iznos Uplate",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// dani ranije		    
		    cellz = new Cell(new Phrase("+ Dani",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// dani kasnije		    
		    cellz = new Cell(new Phrase("- Dani",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// iznos ranije		    
		    cellz = new Cell(new Phrase("+ Iznos",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// iznos kasnije		    
		    cellz = new Cell(new Phrase("- Iznos",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// OT		    
		    cellz = new Cell(new Phrase("OT",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			// dodavanje zaglavlja 
		    document.add(zagtable1);
		    // Set only when the whole header was added, so after a failure Report0 calls PageHead
		    // again.
		    hdpage = true;
		} catch(Exception e){
		    e.printStackTrace();
		}
	}

	//============================================================================
	/**
	 * Metoda za dohvat podataka o organizacijskoj jedinici
	 * 
	 * @param poduzece
	 * @param oj
	 * @return
	 * @throws BMException
	 */

	
	public String GetNazivOJ (String poduzece, String oj) throws BMException {
	    
		// Returns the trimmed nazorgj of the unit at level 10 for the given company and oj, or an
		// empty string when there is no such row.
		String naziv = "";
		try {
		    
			String sql = 
				" select nazorgj   " +
				" from torgjed " + 
				" where        poduzece = ? " +
				"   and nivoorg  = 10" +
				"   and siforgj  = ? ";
			
			// Needs con already opened by Report0.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			    naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
			    naziv = "";
			}
			rs.close();
			stmt_read.close();
		
		} catch (Exception sqle) {
			
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Query errors become a BMException, which PageHead catches and prints, so the header
			// loses only this table.
			throw new BMException(sqle.getMessage()); 
		} 
	return naziv;
	}

	//============================================================================
	public static void main(String[] args){
		try{

			// pozivanje konstruktora klase
			
		    Sk06p08_1 m = new Sk06p08_1(args);
		    try {
			    m.wait();
			} catch (Exception ee) {}
		}catch(BMException e){
			e.printStackTrace();
		    // A BMException from the constructor is shown to the user through Fun.ErrDialog with
		    // its message.
		    Fun.ErrDialog(null,e.getLocalizedMessage());
		}       
	}
}
