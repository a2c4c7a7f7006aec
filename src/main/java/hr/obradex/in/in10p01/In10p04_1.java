/*
 * Builds a landscape A4 PDF card for each selected investment, or one semicolon-separated CSV file
 * instead when an output path is passed. main reads the configuration and 17 positional arguments,
 * creates the PDF writer on a temp file and calls Report0. Report0 opens the database connection
 * and then either hands off to CSVexport and PisiRec, or prints each investment in turn: a header
 * block, its contracts with their totals and SALDO 1, and its invoices with payments, advances,
 * totals and SALDO 2 and 3. Almost all state lives in instance fields: the w_ fields hold the
 * current row, the su_ and si_ fields hold per-investment sums that are cleared after each
 * investment, and the table and header helpers read these fields together with the shared document
 * and writer. Amounts are read with both the report year and the row's own year so that
 * Fun.myGetDoubleInvesticije can adjust them, and the payment and advance sums divide rows from
 * 2022 or earlier by tecaj when the report year is 2023 or later.
 */
package hr.obradex.in.in10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The object holds all of its state for a run. prvi_prolaz stays false after the first investment,
 * so a second call to main on the same instance would put a newPage before its very first
 * investment.
 */
public class In10p04_1 {
/**
 * Kratke kartice investicije
 */
	
    //DEFING VARIABLES
    Document document = null;
    /**
     * Created in main on sNameOfPdf. Report0 and its helpers use it for drawing the logo on the
     * direct content and for every fitsPage check before a table is added.
     */
    PdfWriter writer = null; 
    String databaseDirectory = "";
    /**
     * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of the
     * temp file when that file can be created.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    /**
     * The directory in which the temp PDF file is created.
     */
    String pdfDirectory = "";
    /**
     * dbDriver through dbPassword come from the configuration with "N/A" defaults. Report0 loads
     * the driver class from dbDriver and opens con with the other three.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String helpDirectory = "";
    //paramenters for logo file
    String logoFile = "";
    /**
     * logoX and logoY are the largest width and height the logo is scaled into. They are parsed in
     * Report0, with 100 and 50 used when parsing fails.
     */
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    /**
     * logoposXr and logoposYr give the point where the logo is drawn in Report0, with 400 and 790
     * used when parsing fails.
     */
    String logoposXr = "";
    String logoposYr = "";
    /**
     * Parsed into F_logoOfset in main outside any try, so this setting must hold a number.
     */
    String logoOfset = "";
    /**
     * The font file passed to every BaseFont.createFont call, which uses Cp1250 encoding with the
     * font embedded.
     */
    String fontpath = "";
    //end parameters for logo file
    public float F_logoOfset = 0;
    /**
     * Opened in Report0 and closed by main, both after a normal run and when a RuntimeException
     * comes back from the report.
     */
    public Connection con;
    /**
     * Used as the temp-file prefix, in the default PDF name and as the start of the report title.
     */
    public String naziv_liste = "Kratka kartica investicije ";
    
    // ulazni parametri (argv)
    String w_poduzece = "0";
    String w_nivo 	  = "0";
    String w_skladiste= "0";
    String w_trgovina = "0";
    /**
     * The business year as text. main parses it into int_w_godina, and PageHead prints it
     * unchanged.
     */
    String w_godina   = "0";
    String w_status   = "0";
    String w_operater = "0";
    /**
     * The from/to range bounds w_sifraiod through w_sifvlado are pasted unquoted into the
     * "between" clauses of the queries, so each must be a number literal.
     */
    String w_sifraiod = "0";
    String w_sifraido = "0";
    String w_sifplanod= "0";
    String w_sifplando= "0";
    String w_sifvlaod = "0";
    String w_sifvlado = "0";
    /**
     * Pasted verbatim after "order by" in the investment query, so it must be a valid SQL
     * ordering, for example a column list.
     */
    String w_order    = "0";
    /**
     * When non-empty, this path selects CSV mode: Report0 writes this file through CSVexport and
     * no PDF content is produced.
     */
    String w_outFile  = "";
    /**
     * Verbatim ORDER BY text for the contract query. w_orderf plays the same role for the invoice
     * query.
     */
    String w_orderu   = "0";
    String w_orderf   = "0";
    /**
     * The platform line separator, which ends the CSV header and every CSV record.
     */
    String CRLF = System.getProperty("line.separator");
    
    // podaci iz tablica
    String w_nazpart = "";
    String w_datfak  = "";
    String w_datupl = "";
    String w_opis = "";
    String w_jmbg = "";
    String w_oib = "";
    Date   wd_datumod, wd_datumdo;
    int w_sifrai = 0;
    String w_nazivi = "0";
    int w_sifpla = 0;
    int old_sifpla = 0;
    String old_nazplan = "";
    int w_statusi = 0;
    String w_sifugo = "";
    int w_brplan = 0;
    String w_nazplan = "";
    String w_datpiv = "";
    String w_datziv = "";
    String w_datdvo = "";
    /**
     * Shared between two sections. It holds the investment's foreign amount while the contract
     * section and SALDO 1 are printed, and then each invoice's foreign amount, which is cleared
     * after each invoice.
     */
    double w_iznosd =  0.0;
    int w_vlainv = 0;
    double w_iznosk = 0.0;
    double w_ugosnov =  0.0;
    double w_ugporez =  0.0;    
    double w_reosnov =  0.0;
    double w_reporez =  0.0;
    double w_placeno =  0.0;
    double w_akont   =  0.0;
    /**
     * The si_ fields add up invoice amounts, payments and advances for the current investment.
     * Report0 clears them after SALDO 3.
     */
    double si_iznospl = 0.0;
    double si_iznosd =  0.0;
    // SUMA SVIH UGOVORENIH, ZADUZENIH I PLACENIH ZA INVESTICIJU 
    double si_ugosnov =  0.0;
    double si_ugporez =  0.0;
    double si_reosnov =  0.0;
    double si_reporez =  0.0;
    double si_placeno =  0.0;
    double si_akont   =  0.0;
    double sp_iznosk =  0.0;
    double sp_ugosnov =  0.0;
    double sp_ugporez =  0.0;
    double sp_reosnov =  0.0;
    double sp_reporez =  0.0;
    double sp_placeno =  0.0;
    double sp_akont   =  0.0;
    double us_iznosk = 0.0;
    double us_ugosnov =  0.0;
    double us_ugporez =  0.0;
    double us_reosnov =  0.0;
    double us_reporez =  0.0;
    double us_placeno =  0.0;
    double us_akont =  0.0;
    
    int w_brufa = 0;
    /**
     * The divisor applied inside the payment and advance SQL to rows of year 2022 or earlier. It
     * is 7.5345 when int_w_godina is 2023 or later, otherwise 1.0.
     */
    double tecaj = 0;
    /**
     * The currency label appended to the amount headers: "EUR" for report years from 2023,
     * otherwise "kn".
     */
    String valuta = "EUR";
    int w_vrugo = 0;
    int w_sifpart = 0;
    int w_sifrad = 0;
    String w_datudo = "";
    int w_ira = 0;
    int w_veza = 0;
    int w_vrprom = 0;
    int w_broobr = 0;
    double w_ratak = 0;
    double w_ratad = 0;
    double w_osnov = 0;
    double w_osnov22 = 0.0;
    double w_osnov23 = 0;
    double w_osnov25 = 0;
    double w_osnov10 = 0;
    double w_osnov0 = 0;
    double w_pdv22 = 0.0;
    String w_nazpart1 = "";
    String w_nazrad = "";
    String w_komentar = "";
    
    // SUMA
    double su_ratak = 0.0;
    /**
     * The su_ fields add up contract amounts per investment. su_ugosnov and su_ugporez are cleared
     * right after the contract section; the rest are cleared together with the si_ sums.
     */
    double su_ratad = 0.0;
    double su_neoporez = 0.0;
    double su_ugosnov = 0.0;
    double su_ugporez = 0.0;
    
    /**
     * The report year, always passed as the first argument to Fun.myGetDoubleInvesticije, and the
     * value that decides tecaj and valuta.
     */
    int    int_w_godina   = 0;
    double w_osnovica22 = 0.0;
    double w_osnovica10 = 0.0;
    double w_osnovica0  = 0.0;
    double w_osnovica   = 0.0;
    double w_neoporez   = 0.0;
    double w_iznospl    = 0.0;
    double w_pdvodbi    = 0.0;
    double w_neodbi     = 0.0;
    double w_pdv10 = 0.0;
    double w_nepdv10 = 0.0;
    double w_osnovica23 = 0.0;
    double w_pdv23 = 0.0;
    double w_pdv25 = 0.0;
    double w_nepdv23 = 0.0;
    double w_nepdv25 = 0.0;
    
    double t_osnovica22 = 0.0;
    double t_osnovica10 = 0.0;
    double t_osnovica0  = 0.0;
    double t_iznospl    = 0.0;
    double t_pdvodbi    = 0.0;
    double t_neodbi     = 0.0;
    double t_pdv10      = 0.0;
    double t_neoporez   = 0.0;
    double t_nepdv10    = 0.0;
    double t_osnovica23 = 0.0;
    double t_osnovica25 = 0.0;
    double t_osnov23_da = 0.0;
    double t_osnov23_ne = 0.0;
    double t_osnov25_da = 0.0;
    double t_osnov25_ne = 0.0;
    double t_pdv23      = 0.0;
    double t_nepdv23    = 0.0;
    double t_pdv25      = 0.0;
    double t_nepdv25    = 0.0;
    /**
     * Lets Report0 skip document.newPage for the first investment, which goes onto the page the
     * document opened with.
     */
    boolean prvi_prolaz = true;
    /**
     * Set in main when w_outFile is non-empty. It sends Report0 into CSVexport and stops main from
     * passing the PDF to Fun.run.
     */
    boolean boutfile = false;
    
    double[] R_osnovica    = {0.0, 0.0, 0.0, 0.0, 0.0 };
    double[] R_porez       = {0.0, 0.0, 0.0, 0.0, 0.0 };
    double[] R_osnovica10  = {0.0, 0.0, 0.0, 0.0, 0.0 };
    double[] R_porez10     = {0.0, 0.0, 0.0, 0.0, 0.0 };
    double[] R_osnovica23  = {0.0, 0.0, 0.0, 0.0, 0.0 };
    double[] R_porez23     = {0.0, 0.0, 0.0, 0.0, 0.0 };
    double[] R_osnovica25  = {0.0, 0.0, 0.0, 0.0, 0.0 };
    double[] R_porez25     = {0.0, 0.0, 0.0, 0.0, 0.0 };
    
    int wod         = 0;
    int wdo         = 0;
    /**
     * main overwrites dateFormat from the configuration. PageHead prints the listing date with
     * smdateFormat.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat   = "dd/MM/yyyy";
    String smdateFormat = "dd-MM-yyyy";
    
    String w_sort = "";
    String w_order_by="";
    
    /**
     * Result set for the outer query, used by Report0's investment loop or by CSVexport, never by
     * both in one run.
     */
    ResultSet rs = null;
    /**
     * rs1 holds contracts, rs2 invoices, rs3 payments per invoice and rs4 advances, all for the
     * current investment.
     */
    ResultSet rs1 = null,rs2 = null, rs3 = null, rs4 = null;
    
    /**
     * An instance entry point, not a static one. argv must hold at least 17 strings, assigned in
     * order to w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater,
     * w_sifraiod, w_sifraido, w_sifplanod, w_sifplando, w_sifvlaod, w_sifvlado, w_order,
     * w_outFile, w_orderu and w_orderf. A shorter array throws ArrayIndexOutOfBoundsException
     * before any file is created.
     */
    public void main( String argv[] ) throws BMException {

    	try {
 			// A failure to load the configuration is only printed, and execution goes on to the
 			// opcije lookups.
 			IniXml.IniXml();	
 		} catch ( Exception ep ) {
 			ep.printStackTrace();
 		}
    	
    	// Each key falls back to "N/A" when it is absent, except dateFormat, which falls back to
    	// "dd/MM/yyyy".
    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        
        // The default PDF name, kept only if creating the temp file below fails.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        
       	w_poduzece = argv[0];
    	w_nivo 	  = argv[1];   
    	w_skladiste= argv[2];
    	w_trgovina = argv[3];
    	w_godina   = argv[4];
    	w_status   = argv[5];
    	w_operater = argv[6];
    	w_sifraiod = argv[7];   
    	w_sifraido = argv[8];
    	w_sifplanod= argv[9];
    	w_sifplando= argv[10];	
    	w_sifvlaod = argv[11];
    	w_sifvlado = argv[12];	
    	// w_order, w_orderu and w_orderf become the ORDER BY text of the investment, contract and
    	// invoice queries respectively.
    	w_order    = argv[13];   	
    	w_outFile  = argv[14];   	
    	w_orderu   = argv[15];
    	w_orderf   = argv[16];
    	
    	// A year that is not a number throws NumberFormatException here, outside the try, so it
    	// reaches the caller unchanged. For example, "2023" sets valuta to "EUR" and "2022" sets
    	// it to "kn".
    	int_w_godina = Integer.parseInt(w_godina);
    	valuta = int_w_godina >= 2023 ? "EUR":"kn";
        
    	// Any non-empty path switches the run to CSV mode.
    	if (w_outFile.compareTo("") != 0) {
    		boutfile = true;
    	}
    	
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
	    	// createTempFile inserts a unique part between the prefix and ".pdf", so runs in the
	    	// same pdfDirectory do not overwrite each other. On failure the message is printed and
	    	// the default name stays in use.
	    	pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);	    	
	    		    	
			// The canonical path becomes the file that PdfWriter writes and that Fun.run later
			// receives.
			sNameOfPdf = pdffile1.getCanonicalPath();
			
			
		} catch (Exception sqle){
				sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
		}
				
		
        
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        
        // When the key is missing, "N/A" reaches parseFloat and throws NumberFormatException,
        // which ends main before the document exists.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try
        {
        	// Landscape A4 with 26pt left and right margins and 25pt top and bottom margins. The
        	// page-event object is registered before document.open so its callbacks apply from the
        	// first page.
        	document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);
            
            document.addAuthor("Example Soft d.o.o.");
        	document.addCreator("In10p04_1");
        	document.addSubject("Listanje kratke kartice investicije");
        	        	
        	
        	document.open();
        	// Report0 does all the work, opening con on the way. In CSV mode it adds nothing to
        	// the PDF.
        	Report0(argv);
                   
            document.close();
        	   	
        	// Report0 leaves con open, so it is closed here after the document.
        	try{
        	con.close();
        }
        catch ( Exception sqle){
        				sqle.printStackTrace();
        	    		System.out.println(sqle.getMessage());
        			}
        	
        	// Only in PDF mode is the finished file path passed to Fun.run.
        	if(boutfile){}
        	else{
            	String[] ppp={sNameOfPdf};
            	Fun.run(ppp);	
            }
        	
        }
        catch( BMException ep ){
        	// Rethrown as a new BMException that carries only the message.
        	throw new BMException(ep.getMessage() );
        }
        catch( RuntimeException ep ){
        	// Report0 wraps every failure in RuntimeException, so report errors arrive here. con
        	// is closed if it was ever opened, and the error is converted to BMException with the
        	// same message.
        	if (con != null) {
        		try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
        	}
        	throw new BMException(ep.getMessage() );
        }
        catch( Exception e ){e.printStackTrace();}
     } 
 
	/**
	 * Writes the whole selection as one CSV file using a single query. The inner union yields one
	 * i_sort 0 row per investment (its amounts plus the summed takonl.ostatak), one i_sort 1 row
	 * per i_tugovor contract and one i_sort 2 row per tufa invoice with its summed tufup.placeno.
	 * Each branch fills the columns of the other branches with 0, 0.0, null or CURRENT_DATE so
	 * that the union columns line up. The outer join to i_tinvest re-applies the oj, plan, code
	 * and owner filters to all three kinds of row.
	 */
	private void CSVexport() throws Exception {
		
		String strsql = "";
		
		// The group by ordinals cover the first 33 output columns apart from the summed one.
		// ostatak is therefore summed per investment in the first branch, and placeno per invoice
		// in the third. The final ORDER BY puts each investment's row 0 first, then its contracts
		// by u_sifugo, then its invoices by f_redbru.
		strsql = "select t1.sifrai as i_sifrai, "+
				"        t1.nazivi as i_nazivi, "+
				"        t1.sifpla as i_sifpla, "+
				"        t1.brplan as i_brplan, "+
				"        t1.status as i_status, "+
				"        t1.datpiv as i_datpiv, "+
				"        t1.datziv as i_datziv, "+
				"        t1.vlainv as i_vlainv, "+
				"        t2.nazplan as i_nazplan," +
				"        t0.i_iznosk  , "+
				"        t0.i_iznosd  , "+
				"        t0.i_ostatakv," +
				"        t0.i_sort    , "+
				"        t0.u_sifugo  , "+
				"        t0.u_vrugo   , "+
				"        t0.u_sifpart , "+
				"        t0.u_sifrad  , "+
				"        t0.u_datudo  , "+
				"        t0.u_ratak   , "+
				"        t0.u_osnov0  , "+
				"        t0.u_osnov23 , "+
				"        t0.u_pdv23   , "+
				"        t0.u_osnov22 , "+
				"        t0.u_pdv22   , "+
				"        t0.u_ratad   , "+
				"        t0.u_nazpart1,"+
				"        t0.u_nazrad  , "+
				"        t0.f_redbru  , "+
				"        t0.f_datdvo  , "+
				"        t0.f_sifpart , "+
				"        t0.f_opis    , "+
				"        t0.f_iznospl , "+
				"        t0.f_iznosd  , "+
				"        t0.f_osnov   , "+
				"        t0.f_osnov23 , "+
				"        t0.f_osnov10 , "+
				"        t0.f_osnov0  , "+
				"        t0.f_pdvodbi , "+
				"        t0.f_pdv23   , "+
				"        t0.f_pdv10   , "+
				"        t0.f_nazpart1,"+
				"        t0.f_placenov  " +
				" from "+
				" (  "+
				
		        "             select "+
		        "             0           as i_sort   , "+
		        "             t1.sifrai   as i_sifrai , "+
		        "             t1.iznosk   as i_iznosk , "+
		        "             t1.iznosd   as i_iznosd , "+
		        "             sum(coalesce(t3.ostatak,0)) as i_ostatakv,"+
		        "             null as u_sifugo  , "+
		        "             0    as u_vrugo   , "+
		        "             0    as u_sifpart , "+
		        "             0    as u_sifrad  , "+
		        "             CURRENT_DATE as u_datudo  , "+
		        "             0.0  as u_ratak   , "+
		        "             0.0  as u_osnov0  , "+
		        "             0.0  as u_osnov23 , "+
		        "             0.0  as u_pdv23   , "+
		        "             0.0  as u_osnov22 , "+
		        "             0.0  as u_pdv22   , "+
		        "             0.0  as u_ratad   , "+
		        "             null as u_nazpart1,"+
		        "             null as u_nazrad  , "+
		        "               0    as f_redbru  , "+
		        "             CURRENT_DATE as f_datdvo  , "+
		        "             0    as f_sifpart , "+
		        "             null as f_opis    , "+
		        "             0.0  as f_iznospl , "+
		        "             0.0  as f_iznosd  , "+
		        "             0.0  as f_osnov   , "+
		        "             0.0  as f_osnov23 , "+
		        "             0.0  as f_osnov10 , "+
		        "             0.0  as f_osnov0  , "+
		        "             0.0  as f_pdvodbi , "+
		        "             0.0  as f_pdv23   , "+
		        "             0.0  as f_pdv10   , "+
		        "             null as f_nazpart1,"+
		        "             0.0  as f_placenov "+
				"       from i_tinvest t1 left join takonl t3 on "+
				"               t3.poduzece  = t1.poduzece and "+
				"               t3.sifrai    = t1.sifrai "+
				" "+
				"       where "+
				"            t1.poduzece  = "+w_poduzece+" and "+
				"          t1.oj        = "+w_trgovina+" and "+
				"          t1.sifpla between "+w_sifplanod+" and "+w_sifplando+" and "+
				"          t1.sifrai between "+w_sifraiod+" and "+w_sifraido+" and "+
				"          t1.vlainv between "+w_sifvlaod+" and "+w_sifvlado+" "+
				"     group by 1,2,3,4,6,7,8,9,10,11,12,13,14,15,16,  "+
				"              17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33  "+
				"  union all  "+
				"     select  "+
				"          1           as i_sort    ,  "+
				"          t1.sifrai   as i_sifrai  ,  "+
				"          0.0         as i_iznosk  ,  "+
				"          0.0         as i_iznosd  ,  "+
				"          0.0         as i_ostatakv,  "+
				"          t1.sifugo   as u_sifugo  ,  "+
				"          t1.vrugo    as u_vrugo   ,  "+
				"          t1.sifpart  as u_sifpart ,  "+
				"          t1.sifrad   as u_sifrad  ,  "+				
				"          t1.datudo   as u_datudo  ,  "+
				"          t1.ratak    as u_ratak   ,  "+
				"          t1.osnov0   as u_osnov0  ,  "+
				"          t1.osnov23  as u_osnov23 ,  "+
				"          t1.pdv23    as u_pdv23   ,  "+
				"          t1.osnov22  as u_osnov22 ,  "+
				"          t1.pdv22    as u_pdv22   ,  "+
				"          t1.ratad    as u_ratad   ,   "+
				"          t2.nazpart1 as u_nazpart1,  "+
				"          t3.nazrad   as u_nazrad  ,    "+
				"          0    as f_redbru  ,  "+
				"          CURRENT_DATE as f_datdvo  ,  "+  
				"          0    as f_sifpart ,  "+
				"          null as f_opis    ,  "+
				"          0.0  as f_iznospl ,  "+
				"          0.0  as f_iznosd  ,  "+
				"          0.0  as f_osnov   ,  "+
				"          0.0  as f_osnov23 ,  "+
				"          0.0  as f_osnov10 ,  "+
				"          0.0  as f_osnov0  ,  "+
				"          0.0  as f_pdvodbi ,  "+				
				"          0.0  as f_pdv23   ,  "+
				"          0.0  as f_pdv10   ,  "+				
				"          null as f_nazpart1,  "+
				"          0.0  as f_placenov  "+
				"     from i_tugovor t1   "+				
				"          left join tpartner t2 on   "+
				"              t1.poduzece = t2.poduzece and    "+
				"              t1.sifpart  = t2.sifpart   "+
				"          left join i_tradovi t3 on   "+
				"              t1.poduzece = t3.poduzece and    "+
				"              t1.sifrad   = t3.sifrad   "+ 
				"     where  "+
				"          t1.poduzece = "+w_poduzece+" and "+
				"          t1.sifrai between  "+w_sifraiod+" and "+w_sifraido+"   "+
				" union all  "+
				"     select  "+
				"          2           as i_sort,  "+
				"          t1.sifrai   as i_sifrai,  "+
				"          0.0         as i_iznosk  ,  "+
				"          0.0         as i_iznosd  ,  "+
				"          0.0         as i_ostatakv,  "+
				"          null as u_sifugo  ,  "+
				"          0    as u_vrugo   ,  "+
				"          0    as u_sifpart ,  "+				
				"          0    as u_sifrad  ,  "+
				"          CURRENT_DATE as u_datudo  ,  "+
				"          0.0  as u_ratak   ,  "+
				"          0.0  as u_osnov0  ,  "+
				"          0.0  as u_osnov23 ,  "+
				"          0.0  as u_pdv23   ,  "+
				"          0.0  as u_osnov22 ,  "+				
				"          0.0  as u_pdv22   ,  "+
				"          0.0  as u_ratad   ,  "+
				"          null as u_nazpart1,  "+
				"          null as u_nazrad  ,    "+
				"          t1.redbru   as f_redbru  ,  "+
				"          t1.datdvo   as f_datdvo  ,  "+
				"          t1.sifpart  as f_sifpart ,  "+
				"          t1.opis     as f_opis    ,  "+
				"          t1.iznospl  as f_iznospl ,  "+
				"          t1.iznosd   as f_iznosd  ,  "+
				"          t1.osnov    as f_osnov   ,  "+
				"          t1.osnov23  as f_osnov23 ,  "+
				"          t1.osnov10  as f_osnov10 ,  "+
				"          t1.osnov0   as f_osnov0  ,  "+
				"          t1.pdvodbi  as f_pdvodbi ,  "+
				"          t1.pdv23    as f_pdv23   ,  "+
				"          t1.pdv10    as f_pdv10   ,  "+
				"          t2.nazpart1 as f_nazpart1,  "+
				"          sum(coalesce(t3.placeno,0)) as f_placenov  "+
				"     from tufa t1   "+
				"          left join tpartner t2 on   "+
				"              t1.poduzece = t2.poduzece and   "+
				"              t1.sifpart  = t2.sifpart  "+				
				"          left join tufup t3 on   "+
				"              t3.poduzece = t1.poduzece and   "+
				"              t3.godina   = t1.godina   and  "+
				"              t3.oj       = t1.oj       and  "+
				"              t3.veza     = t1.veza  "+
				"     where  "+
				"          t1.poduzece = "+w_poduzece+" and "+
				"          t1.sifrai between "+w_sifraiod+" and "+w_sifraido+" "+
				"     group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,  "+
				"              17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33  "+
				"    ) t0 left join i_tinvest t1 on  "+
				"             t1.poduzece  = "+w_poduzece+" and "+
				"             t1.sifrai    = t0.i_sifrai  "+
				"         left join i_tvrplan t2 on  "+
				"             t1.poduzece  = t2.poduzece and  "+
				"             t1.sifpla    = t2.sifplan  "+
				" "+
				"where  "+
				"     t1.poduzece  = "+w_poduzece+" and "+
				"     t1.oj        = "+w_trgovina+" and "+
				"     t1.sifpla between "+w_sifplanod+" and "+w_sifplando+" and "+
				"     t1.sifrai between "+w_sifraiod+" and "+w_sifraido+" and "+
				"     t1.vlainv between "+w_sifvlaod+" and "+w_sifvlado+" "+
				"order by  "+
				"     t1.sifrai, t0.i_sort, t0.u_sifugo, t0.f_redbru";
		    	
        // Uses the shared rs field. Report0 returns right after this call and so never runs its
        // own investment query in the same run.
        Statement stmt = con.createStatement();
		rs = stmt.executeQuery(strsql);					
        		
		// Each line is written as the bytes from String.getBytes(), which uses the platform
		// default charset, so the accented letters in labels and names depend on that charset.
		DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
		
		//naslov
		String rec = "Šifra;\"Naziv investicije\";Vlasnik;Status;\"Datum početka\";\"Datum završetka\";\"Broj plana\";Šifra;\"Naziv plana\";\"Iznos investicije\";\"Devizni iznos inv.\";"+
				"\"Šifra ugovora\";\"Šif. vrste\";\"Vrsta ugovora\";\"Šif. partnera\";\"Naziv partnera\";\"Šif. radova\";\"Naziv radova\";\"Datum v.\";\"Iznos EUR\";Neoporezivo;"+
				"\"Osnovica 22\";\"Pdv 22\";\"Osnovica 23\";\"Pdv 23\";\"Iznos dev\";\"Br. UFA\";\"Dat. dosp.\";\"Šif. partnera\";"+
				"\"Naziv partnera\";Opis;Osnovica;Pdv;\"Iznos EUR\";\"Iznos dev\";\"Dat. plac.\";\"Plac.izn. EUR\";\"Plac.izn. dev\";"+
				"Akontacija;Tip" + CRLF;
		
		// The header holds 40 semicolon-separated labels, one for each of the 40 values that
		// PisiRec writes per record.
		outstream.write(rec.getBytes());
		
		// One output line per result row. Rows arrive already ordered by investment, kind and
		// number.
		while (rs.next()) {
			PisiRec(rs, outstream);
        }
		outstream.close();		
		rs.close();
		stmt.close();		
	}
	
	/**
	 * Turns the current row of rs into one CSV line of 40 fields, whatever its i_sort kind.
	 * Columns that do not belong to that kind carry the 0, 0.0, null or CURRENT_DATE placeholders
	 * from the query. Text values are trimmed, passed through EscapeN and wrapped in double
	 * quotes, numbers go through FormatDouble, and dates are printed as yyyy-MM-dd.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";
		int sort = 0;
		int vrugo = 0;

		sort = Fun.myGetInt(rs, "i_sort");
		vrugo = Fun.myGetInt(rs, "u_vrugo");
		//vrugo = 1 -> ugovor, inace aneks
		
		int godugo = Integer.parseInt(Fun.FormatDate( Fun.myGetDate(rs, "i_datpiv"),"yyyy"));		
		// godugo, the investment's start year, is the year given with the report year when
		// converting i_iznosk. The foreign amount i_iznosd is read as stored.
		red = red + Fun.myGetInt(rs, "i_sifrai");							//sifrai
		red = red + ";";
		red = red + "\"" + EscapeN(Fun.myGetString(rs, "i_nazivi").trim()) + "\"";				//nazivi
		red = red + ";";
		red = red + Fun.myGetInt(rs, "i_vlainv");						//vlainv
		red = red + ";";
		red = red + Fun.myGetInt(rs, "i_status");						//status
		red = red + ";";
		red = red + Fun.FormatDate( Fun.myGetDate(rs, "i_datpiv"),"yyyy-MM-dd");	//i_datpiv
		red = red + ";";
		red = red + Fun.FormatDate( Fun.myGetDate(rs, "i_datziv"),"yyyy-MM-dd");	//i_datziv
		red = red + ";";
		red = red + Fun.myGetInt(rs, "i_brplan");						//brplan
		red = red + ";";
		red = red + Fun.myGetInt(rs, "i_sifpla");						//sifpla
		red = red + ";";
		red = red + "\"" +EscapeN(Fun.myGetString(rs, "i_nazplan").trim()) + "\"";				//nazplan
		red = red + ";";		
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godugo, rs, "i_iznosk"));			//i_iznosk
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDouble(rs, "i_iznosd"));			//i_iznosd
		red = red + ";";
		
		red = red + "\""+ EscapeN(Fun.myGetString(rs, "u_sifugo").trim()) + "\"";						//sifugo
		red = red + ";";		
		red = red + vrugo;											//vrugo
		red = red + ";";
		// A vrugo of 1 is labelled Ugovor and every other value Aneks, so the 0 placeholder on
		// investment and invoice rows also prints Aneks.
		red = red + (vrugo==1 ? "Ugovor" : "Aneks");		//if vrugo=1 Ugovor else Aneks
		red = red + ";";
		red = red + Fun.myGetInt(rs, "u_sifpart");						//sifpart
		red = red + ";";
		red = red + "\""+EscapeN(Fun.myGetString(rs, "u_nazpart1").trim()) + "\"";					//nazpart1
		red = red + ";";
		red = red + Fun.myGetInt(rs, "u_sifrad");						//sifrad
		red = red + ";";
		red = red + "\""+EscapeN(Fun.myGetString(rs, "u_nazrad").trim()) + "\"";					//nazrad
		red = red + ";";
		
		// Contract amounts are converted using the year of the contract date. On investment and
		// invoice rows u_datudo is the CURRENT_DATE placeholder, so the current year is used for
		// their 0.0 amounts.
		int godudo = Integer.parseInt(Fun.FormatDate( Fun.myGetDate(rs, "u_datudo"),"yyyy"));
		
		red = red + Fun.FormatDate( Fun.myGetDate(rs, "u_datudo"),"yyyy-MM-dd");//u_datudo
		red = red + ";";		
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godudo, rs, "u_ratak"));		//u_ratak
		red = red + ";";		
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godudo, rs, "u_osnov0"));		//u_osnov0
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godudo, rs, "u_osnov22"));		//u_osnov22
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godudo, rs, "u_pdv22"));			//u_pdv22
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godudo, rs, "u_osnov23"));		//u_osnov23
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godudo, rs, "u_pdv23"));		//u_pdv23
		red = red + ";";		
		red = red + FormatDouble(Fun.myGetDoubleInvesticije(int_w_godina, godudo, rs, "u_ratad"));		//u_ratad
		red = red + ";";		
		// In this CSV the invoice amounts use plain Fun.myGetDouble, whereas the PDF invoice
		// section reads them by invoice year.
		red = red + Fun.myGetInt(rs, "f_redbru");						//f_redbru
		red = red + ";";
		red = red + Fun.FormatDate( Fun.myGetDate(rs, "f_datdvo"),"yyyy-MM-dd"); //f_datdvo
		red = red + ";";
		red = red + Fun.myGetInt(rs, "f_sifpart");						//f_sifpart
		red = red + ";";
		red = red + "\""+EscapeN(Fun.myGetString(rs, "f_nazpart1").trim()) + "\"";					//f_nazpart1
		red = red + ";";
		red = red + "\""+EscapeN(Fun.myGetString(rs, "f_opis").trim()) + "\"";							//f_opis
		// The next two fields merge the invoice rate columns. Osnovica is f_osnov + f_osnov23 +
		// f_osnov10 + f_osnov0, and Porez is f_pdvodbi + f_pdv23 + f_pdv10. For example, bases of
		// 100, 50, 0 and 10 give an Osnovica of 160.
		red = red + ";";
		//Osnovica
		red = red + FormatDouble(Fun.myGetDouble(rs, "f_osnov") + Fun.myGetDouble(rs, "f_osnov23") + Fun.myGetDouble(rs, "f_osnov10") + Fun.myGetDouble(rs, "f_osnov0"));					//f_osnov
		red = red + ";";
		//Porez
		red = red + FormatDouble(Fun.myGetDouble(rs, "f_pdvodbi") + Fun.myGetDouble(rs, "f_pdv23") + Fun.myGetDouble(rs, "f_pdv10"));				//f_pdvodbi
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDouble(rs, "f_iznospl"));				//f_iznospl
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDouble(rs, "f_iznosd"));				//f_iznosd
		red = red + ";";
		// The payment date field is always an empty quoted string, and the foreign paid amount
		// that follows is always the literal 0,00.
		red = red + "\"\"";				//f_plac_datum
		red = red + ";";
		red = red + FormatDouble(Fun.myGetDouble(rs, "f_placenov"));			//f_placenov
		red = red + ";";
		red = red + "0,00"; //f_placenoi	
		red = red + ";";
		// Akontacija is the summed takonl.ostatak, which only the i_sort 0 row carries; the other
		// kinds hold 0.0 here.
		red = red + FormatDouble(Fun.myGetDouble(rs, "i_ostatakv"));	//i_ostatakv
		red = red + ";";
		// Tip repeats i_sort: 0 for an investment, 1 for a contract, 2 for an invoice.
		red = red + sort;																	//Tip
		red = red + CRLF;
		outStream.write(red.getBytes());
	}
	
	/**
	 * Formats the value with RFormat.RFormat(val, 0, 18), trims the padding and then deletes every
	 * '.'. For example, a formatted "1.234,50" comes out as "1234,50".
	 */
	String FormatDouble(double val){
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.","");
		return siz;
	}
	
	/**
	 * Prepares a text value for a quoted CSV field. It doubles each double quote, removes the
	 * sequences " , , ." and ", .", and turns each ';' into a space so the value cannot split the
	 * record. The longer sequence is removed first, because removing ", ." first would leave " , "
	 * behind. Example: Ulica "A", .; 5 becomes Ulica ""A""  5.
	 */
	String EscapeN(String ins){
		String siz = "";
		siz = ins.replaceAll("\\\"","\"\"")
				.replaceAll(" \\, \\, \\.","")
				.replaceAll("\\, \\.","")
				.replaceAll(";"," ");
		return siz;
	}
	
	/**
	 * Opens con, then either hands off to CSVexport or builds the PDF body. For each investment
	 * from the main query it prints a page head and the investment block, then the contract
	 * section from stmt1 with its total and SALDO 1, then the invoice section from stmt2 with a
	 * payment lookup per invoice, the advance line from stmt4, the total and SALDO 2 and 3. Any
	 * exception is printed and rethrown as RuntimeException, which main turns into BMException.
	 */
	private void Report0(String[] argv) {
	try{
		String strsql="";

     try{
         String databaseDriverName = dbDriver;
         // The driver class named in the configuration is loaded by reflection. A failure here is
         // only printed: con stays null, and the first createStatement then throws into the outer
         // catch.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     catch ( Exception sqle){
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     } 
     
     // CSV mode returns before any font, logo or table is added.
     if(boutfile){
     	CSVexport();	
     	return ;
     }
                       
 	// The data font is 8pt, while the header helpers load the same font file again at 9pt. Cp1250
 	// is a Central European code page, which covers the accented letters in the labels.
 	BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
    Font cour10 = new Font(wtimes,8.0f,Font.NORMAL);
	
	PdfContentByte cb = writer.getDirectContent();

     // These defaults apply to any value whose parse fails. Because the four assignments share one
     // try, values parsed before the failing one are kept.
     float logoMaxWidth = 100;
     float logoMaxHeight = 50;
     float x = 400f;
     float y = 790f;
     
     try {
    	 logoMaxWidth = Float.parseFloat(logoX);
    	 logoMaxHeight = Float.parseFloat(logoY);
    	 x = Float.parseFloat(logoposXr);
    	 y = Float.parseFloat(logoposYr);
    	
     }
     catch (Exception e) {e.printStackTrace();}
     
     // Image.getInstance throws when logoFile cannot be read, and that aborts the whole report
     // through the outer catch. scaleToFit keeps the aspect ratio inside the maximum box. addImage
     // runs once, before the loop, so only the page open at that point receives the logo.
     Image  jpeg = Image.getInstance(logoFile);
     jpeg.scaleToFit(logoMaxWidth, logoMaxHeight);
     cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
      
    // Selects investments of the company and of oj w_trgovina that fall within the plan, code and
    // owner ranges, ordered by w_order. Dates come back as dd-MM-yyyy text, and godpiv is the
    // start year as text, parsed to an int below.
    strsql = "select t1.sifrai,"+
    		"         t1.nazivi,"+
    		"         t1.sifpla," +
    		"         t1.brplan," +
    		"         t1.status," +
    		"         to_char(t1.datpiv,'dd-MM-yyyy') as datpivp    , "+
    		"       to_char(t1.datpiv,'yyyy')       as godpiv     , "+
    		"       to_char(t1.datziv,'dd-MM-yyyy') as datzivp    , "+
    		"        t1.iznosk," +
    		"         t1.iznosd,"+
    		"         t1.vlainv," +
    		"         t2.nazplan"+
    		"  from i_tinvest t1"+
    		"       left join i_tvrplan t2 on "+ 
    		"           t1.poduzece  = t2.poduzece and  "+
    		"            t1.sifpla    = t2.sifplan  "+
    		"where t1.poduzece  = "+w_poduzece+" and "+
    		"       t1.oj        = "+w_trgovina+" and "+
    		"       t1.sifpla between  "+w_sifplanod+" and "+w_sifplando+" and "+ 
    		"       t1.sifrai between  "+w_sifraiod+" and "+w_sifraido+" and "+
    		"       t1.vlainv between  "+w_sifvlaod+" and "+w_sifvlado+" "+
    		" order by "+w_order;
        		
      // Each nested query gets its own Statement. In JDBC a Statement has only one open ResultSet,
      // so re-executing stmt inside the loop would close rs. stmt1, stmt2 and stmt4 are reused for
      // every investment.
      Statement stmt = con.createStatement();
      Statement stmt1 = con.createStatement();
      Statement stmt2 = con.createStatement();
      Statement stmt4 = con.createStatement();
      
      
      rs = stmt.executeQuery(strsql);
     
      // Groups thousands and keeps two decimals using the default locale's symbols. For example,
      // 1234567.5 prints as 1,234,567.50 under an English locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      
      Cell cell = null;
      Table datatable = null; 
  
     while(rs.next()){
    	    	 
    	  w_sifrai = Fun.myGetInt(rs, "sifrai");
    	  w_nazivi = Fun.myGetString(rs, "nazivi");
    	  // w_sifrai and w_nazivi are set before this point because PageHead prints them in the
    	  // title. Every investment after the first starts on a new page.
    	  if(prvi_prolaz == false){
    		  document.newPage();
    		  PageHead();
    	  }
          else  {
        	  prvi_prolaz = false;
        	  PageHead();
          }
          
          ispis_zaglavlja();
          // The start year goes with the report year into Fun.myGetDoubleInvesticije for iznosk,
          // while iznosd is read as stored. A godpiv that is not a number throws
          // NumberFormatException and ends the report.
          int godina = Integer.parseInt(Fun.myGetString(rs, "godpiv"));
          
          w_sifrai = Fun.myGetInt(rs, "sifrai");
          w_nazivi = Fun.myGetString(rs, "nazivi");
          w_sifpla = Fun.myGetInt(rs, "sifpla");
          w_brplan = Fun.myGetInt(rs, "brplan");
          w_nazplan = Fun.myGetString(rs, "nazplan");
          w_statusi = Fun.myGetInt(rs, "status");
          w_datpiv = Fun.myGetString(rs, "datpivp");
          w_datziv = Fun.myGetString(rs, "datzivp");
          w_iznosk =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs, "iznosk");
          w_iznosd =  Fun.myGetDouble(rs, "iznosd");
          w_vlainv =  Fun.myGetInt(rs, "vlainv");
                      
          // Uses the nine-column layout of ispis_zaglavlja. The first nine cells fill row one. Row
          // two is an empty span of four columns, then the end date in column 5 under the start
          // date, then another empty span of four.
          datatable = getTable();
          datatable.setOffset(-5);
          
          cell = new Cell(new Phrase(""+w_sifrai, cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		  datatable.addCell(cell);	
		  
		  cell = new Cell(new Phrase(w_nazivi.trim(), cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
		  datatable.addCell(cell);
          
          cell = new Cell(new Phrase(""+w_vlainv, cour10));
  		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		  datatable.addCell(cell);
  		  
  		  cell = new Cell(new Phrase(""+w_statusi, cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  datatable.addCell(cell);
  		  
  		  cell = new Cell(new Phrase(w_datpiv, cour10));
  		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		  datatable.addCell(cell);
          
  		  cell = new Cell(new Phrase(""+w_brplan, cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  datatable.addCell(cell);
  		          	
		  cell = new Cell(new Phrase(w_sifpla +" "+w_nazplan.trim(), cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
		  datatable.addCell(cell);
		    
          cell = new Cell(new Phrase(fiznos.format(w_iznosk), cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		  datatable.addCell(cell);
		  
		  cell = new Cell(new Phrase(fiznos.format(w_iznosd), cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		  datatable.addCell(cell);
		  
		  cell = new Cell(new Phrase("", cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  		  
		  cell.setColspan(4);
		  datatable.addCell(cell);
          
          cell = new Cell(new Phrase(w_datziv, cour10));
  		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		  datatable.addCell(cell);

  		  cell = new Cell(new Phrase("", cour10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		  cell.setColspan(4);
		  datatable.addCell(cell);
  		  
  		  document.add(datatable);
  		  
  		  // A blank spacer row, then the contract section headers.
  		  ispis_prazni_red();
  		  ispis_zaglavlja_1();
		  		  
        	  // Selects the contracts of the current investment, ordered by w_orderu. The left
        	  // joins keep contracts that lack a partner or works row. godudo is the contract-date
        	  // year used to convert the amounts.
        	  String sql = "select t1.sifugo,"+
                	  "           t1.vrugo,"+
                	  "           t1.sifpart,"+
                	  "           t1.sifrad,"+
                	  " to_char(t1.datudo,'dd-MM-yyyy') as datudo , "+
                	  " to_char(t1.datudo,'yyyy') as godudo , "+
                	  "          t1.ratak, "+
                	  "           t1.osnov22,"+
                	  "          t1.pdv22,"+
                	  "          t1.osnov23,"+
                	  "          t1.pdv23,"+                	  
                	  "          t1.osnov10,"+
                	  "          t1.pdv10,"+
                	  "          t1.osnov0,"+    
                	  "          t1.osnov25," +                	  
                	  "          t1.pdv25," +
                	  "          t1.ratad,"+
                	  "           t1.komentar ,"+
                	  "           t2.nazpart1,"+
                	  "           t3.nazrad"+ 
                	  "  from i_tugovor t1  "+ 
                	  "       left join tpartner t2 on  "+
                	  "           t1.poduzece  = t2.poduzece and   "+
                	  "           t1.sifpart = t2.sifpart   "+
                	  "       left join i_tradovi t3 on  "+
                	  "           t1.poduzece  = t3.poduzece and   "+
                	  "           t1.sifrad = t3.sifrad  "+
                	  "where t1.poduzece =  "+w_poduzece+" "+
                	  "and t1.sifrai = "+w_sifrai+" "+
                	  "order  by "+w_orderu+"";
        	  
        	  rs1=stmt1.executeQuery(sql);

              while(rs1.next()){
            	  godina = Integer.parseInt(Fun.myGetString(rs1, "godudo"));
            	  
            	  w_sifugo = Fun.myGetString(rs1, "sifugo").trim();
                  w_vrugo = Fun.myGetInt(rs1, "vrugo");
                  w_sifpart =  Fun.myGetInt(rs1, "sifpart");
                  w_sifrad =  Fun.myGetInt(rs1, "sifrad");
                  w_datudo = Fun.myGetString(rs1, "datudo");
                  // Every base and tax amount is converted with the report year and the contract
                  // year. ratad, the foreign amount, is read as stored.
                  w_ratak =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "ratak");
                  w_osnov0 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "osnov0");                
                 
                  w_osnov10 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "osnov10");
                  w_pdv10 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "pdv10");
                  
                  w_osnov23 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "osnov23");
                  w_pdv23 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "pdv23");
                  
                  w_osnov25 = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "osnov25");
                  w_pdv25 = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "pdv25");
                  
                  w_osnov22 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "osnov22");
                  w_pdv22 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1, "pdv22");
                  
                  w_ratad =  Fun.myGetDouble(rs1, "ratad");
                  w_nazpart1 = Fun.myGetString(rs1, "nazpart1").trim();
                  w_nazrad = Fun.myGetString(rs1, "nazrad").trim();
                  w_komentar = Fun.myGetString(rs1, "komentar").trim();
            	  
            	  // Each contract prints as two getTabled rows of ten columns, matching the two
            	  // label rows of ispis_zaglavlja_1.
            	  datatable = getTabled();
            	  datatable.setOffset(-5);
                  
            	  cell = new Cell(new Phrase(w_sifugo.trim(), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
          		  datatable.addCell(cell);
          		  
          		// The code is followed by "Ugovor" for vrugo 1 and by "Aneks" for any other value.
          		if (w_vrugo == 1) {
          			cell = new Cell(new Phrase(w_vrugo + " Ugovor", cour10));
              		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
              		  datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase(w_vrugo + " Aneks", cour10));
              		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
              		  datatable.addCell(cell);
				}
          		  
          		  cell = new Cell(new Phrase((w_sifpart +" " + w_nazpart1.trim()), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(w_datudo, cour10));
        		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
        		  datatable.addCell(cell);
                
                  cell = new Cell(new Phrase(fiznos.format(w_ratak), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_osnov25), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_pdv25), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  // osnov10 has no column of its own. Osnovica 22 shows osnov22 + osnov10, and
          		  // Ukupno osnov adds all five bases. Example: osnov0 10, osnov10 20, osnov22 100,
          		  // osnov23 0 and osnov25 50 print as 120 and 180.
          		  cell = new Cell(new Phrase(fiznos.format(w_osnov22 + w_osnov10), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_osnov0 + w_osnov10 + w_osnov22 + w_osnov23 + w_osnov25), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_ratad), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  document.add(datatable);
          		  // The contract's second row holds the comment over two columns, the works code
          		  // and name, osnov0 under Neoporezivo, the osnov23 and pdv23 pair, pdv22 + pdv10
          		  // under Pdv 22, and the sum of all four taxes.
          		  datatable = getTabled();
                  datatable.setOffset(-10);
                  
	          	
	          	  cell = new Cell(new Phrase(w_komentar, cour10));
	          	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	          	  cell.setColspan(2);		  
	          	  datatable.addCell(cell);
          		
          		  cell = new Cell(new Phrase((w_sifrad +" " + w_nazrad.trim()), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase("", cour10));
        		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
        		  datatable.addCell(cell);
                
                  cell = new Cell(new Phrase(fiznos.format(w_osnov0), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_osnov23), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
                  
          		  cell = new Cell(new Phrase(fiznos.format(w_pdv23), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_pdv22 + w_pdv10), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
                  
          		  cell = new Cell(new Phrase(fiznos.format(w_pdv10 + w_pdv22 + w_pdv23 + w_pdv25), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase("", cour10));
        		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
        		  datatable.addCell(cell);
          		  
          		  // Only this second row is checked. If it does not fit with the 5pt margin, a new
          		  // page receives the page head and the contract headers before the row is added.
          		  if(!writer.fitsPage(datatable,5.0f)){
                    	document.newPage();
                    	PageHead();
                    	ispis_zaglavlja_1();	
                    }
          		  
          		  document.add(datatable);
          		  
          		  // su_ugosnov and su_ugporez add every rate, osnov10 and pdv10 included, while
          		  // su_neoporez holds osnov0 alone.
          		  su_ratak = su_ratak + w_ratak;
                  su_ratad = su_ratad + w_ratad;
                  su_neoporez = su_neoporez + w_osnov0;
                  su_ugosnov = su_ugosnov + w_osnov23 + w_osnov22 + w_osnov25 + w_osnov10 ;
                  su_ugporez = su_ugporez + w_pdv23 + w_pdv22 + w_pdv25 + w_pdv10;
                  
              }
              // The contract total block has a ruled empty row, the totals row with its label over
              // three columns, and the SALDO 1 row. The total base column shows su_ugosnov +
              // su_neoporez.
              datatable = getTabled();
              datatable.setOffset(-5);              
      		                                              
    		  cell = new Cell(new Phrase("", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(10);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase("UKUPNO UGOVORENO ZA INVESTICIJU : ", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(3);
    		  datatable.addCell(cell);
    		    		  
    		  cell = new Cell(new Phrase(fiznos.format(su_ratak), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);    		  
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase(fiznos.format(su_neoporez), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase(fiznos.format(su_ugosnov), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase(fiznos.format(su_ugporez), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase("", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase(fiznos.format(su_ugosnov + su_neoporez), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase(fiznos.format(su_ratad), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase("SALDO 1 : (Vrijednost investicije - ugovorena vrijed.)", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(4);
    		  datatable.addCell(cell);
    		  
    		  // SALDO 1 is the investment amount minus everything contracted. For example, iznosk
    		  // 1000 with su_ugosnov 700 and su_neoporez 50 gives 250.
    		  cell = new Cell(new Phrase(fiznos.format(w_iznosk - (su_ugosnov + su_neoporez)), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		                    		  
    		  cell = new Cell(new Phrase("", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(4);
    		  datatable.addCell(cell);
    		  
    		  // w_iznosd still holds the investment's foreign amount at this point. The invoice
    		  // loop below overwrites it, so this row has to be built before that loop.
    		  cell = new Cell(new Phrase(fiznos.format(w_iznosd - su_ratad), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		  
    		  // When the block does not fit, a new page gets the page head and the contract
    		  // headers before it.
    		  if(!writer.fitsPage(datatable,5.0f)){
                  	document.newPage();
                  	PageHead();
                  	ispis_zaglavlja_1();	
              }

    		  document.add(datatable);
    		  ispis_prazni_red();
    		  
    		  // Clears the contract row fields and the two base/tax sums. su_ratak, su_ratad and
    		  // su_neoporez are kept until the end of the investment, because SALDO 2 still needs
    		  // su_ratak and su_ratad.
    		  w_sifugo ="";
                      w_vrugo  = 0;
                      w_sifpart = 0;
                      w_sifrad = 0;
                      w_datudo = "";
                      w_ratak = 0;
                      w_osnov0 = 0;
                      w_osnov23 = 0;
                      w_pdv23 = 0;                      
                      w_osnov25 = 0;
                      w_pdv25 = 0;    
                      w_osnov22 = 0.0;
                      w_pdv22 = 0.0;    
                      w_ratad = 0.0;
                      w_nazpart1 = "";
                      w_nazrad = "";
                      w_komentar = "";
                      su_ugosnov = 0.0;
                      su_ugporez = 0.0;
              
              rs1.close();   
              
              // zaglavlje 2
              ispis_zaglavlja_2();
              
              // Selects the incoming invoices of the investment, ordered by w_orderf. Each
              // invoice's own godina and oj key the payment lookup below.
              String sql1 = "select t1.redbru,"+
            		  "  to_char(t1.datdvo,'dd-MM-yyyy') as  datdvo," +
            		  "           t1.godina ,"+
            		  "           t1.sifpart,   "+                   
                	  "           t1.opis, "+
                	  "           t1.iznospl,  "+ 
                	  "           t1.iznosd,   "+
                	  "           t1.osnov,  "+ 
                	  "           t1.osnov23,  "+ 
                	  "           t1.osnov25,  "+                	   
                	  "           t1.osnov10,  "+ 
                	  "           t1.osnov0 ,  "+ 
                	  "           t1.pdvodbi ,   "+   
                	  "             t1.pdv23,   "+   
                	  "             t1.pdv25,   "+
                	  "             t1.pdv10,  "+  
                	  "             t1.neoporez, "+  
                	  "           t2.nazpart1"+ 
                	  "         , t1.oj as ufaoj "+
                	  "  from tufa t1  "+ 
                	  "       left join tpartner t2 on  "+
                	  "           t1.poduzece  = t2.poduzece and   "+
                	  "           t1.sifpart = t2.sifpart  "+
                	  "where t1.poduzece =  "+w_poduzece+" "+
                	  "and t1.sifrai = "+w_sifrai+" "+
                	  "order by "+w_orderf+"";
              
        	  rs2=stmt2.executeQuery(sql1);

              while(rs2.next()){
            	  
            	  // The invoice year drives both the amount conversion and the payment lookup, and
            	  // it must parse as an int. w_veza takes the invoice number and links the invoice
            	  // to its payments.
            	  godina = Integer.parseInt(Fun.myGetString(rs2, "godina"));
            	  w_veza = Fun.myGetInt(rs2, "redbru");
                  w_datdvo = Fun.myGetString(rs2, "datdvo");
                  w_sifpart =  Fun.myGetInt(rs2, "sifpart");
                  w_nazpart =  Fun.myGetString(rs2, "nazpart1");
                  w_opis =  Fun.myGetString(rs2, "opis");
                  w_iznospl =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "iznospl");
                  w_iznosd =  Fun.myGetDouble(rs2, "iznosd");                  
                  w_osnov =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "osnov");
                  w_osnov23 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "osnov23");
                  w_osnov25 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "osnov25");
                  w_osnov10 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "osnov10");
                  w_osnov0 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "osnov0");
                  w_pdvodbi =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "pdvodbi");      
                  w_pdv23 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "pdv23"); 
                  w_pdv25 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "pdv25"); 
                  w_pdv10 =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "pdv10"); 
                  w_neoporez  =  Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2, "neoporez");              
                  // An invoice's base and tax are the sums over all rate columns. For example,
                  // osnov 100, osnov23 50, neoporez 5 and the rest 0 give w_reosnov 155.
                  w_reosnov = w_neoporez + w_osnov + w_osnov23 + w_osnov10 + w_osnov0 + w_osnov25;                  
                  w_reporez = w_pdvodbi + w_pdv23 + w_pdv10 + w_pdv25;
                  
                  // These invoice totals feed the total row and SALDO 2 and 3.
                  si_iznospl = si_iznospl + w_iznospl;
                  si_iznosd =  si_iznosd + w_iznosd;
                  si_reosnov =  si_reosnov + w_reosnov;
                  si_reporez =  si_reporez + w_reporez;
                  
                  // tecaj depends only on the report year, so it is the same for every invoice.
                  if (int_w_godina >=2023) {
                  	tecaj = 7.5345;                  	
                  } else {
                  	tecaj = 1.0;
                  }
                  
                  // Sums the invoice's payments in tufup, matched on company, invoice year,
                  // invoice oj and veza equal to the invoice number, with rows of 2022 or earlier
                  // divided by tecaj. Example: in report year 2023 a 2022 payment of 753.45 adds
                  // 100.00, while in report year 2022 it stays 753.45. group by veza returns at
                  // most one row, so when there are no payments w_placeno keeps the 0.0 from the
                  // previous reset.
                  String sql2 = "select sum(case when godina <= 2022 then placeno / "+ tecaj +" else placeno end ) as placenov"+                		  
                		  " from tufup "+                		  
                		  " where poduzece =  "+w_poduzece+" "+
                		  "and godina = ? and oj = ? "+
                		  "and veza = "+w_veza+" "+
                		  "group by veza ";                
            	  
                  // Year and oj are bound as parameters. The statement is prepared and closed once
                  // per invoice.
                  PreparedStatement stmtUpl = con.prepareStatement(sql2);
                  stmtUpl.setInt(1, godina);
                  stmtUpl.setInt(2, Fun.myGetInt(rs2, "ufaoj"));
                  rs3=stmtUpl.executeQuery();                  
            	  while(rs3.next()){
            		                		  
            		  w_placeno =  Fun.myGetDouble(rs3, "placenov");
            		  
            		  si_placeno = si_placeno + w_placeno;                  
 		          }
                  stmtUpl.close();
                  
            	  // An eleven-column invoice row matching ispis_zaglavlja_2. The payment date and
            	  // foreign paid columns are left empty.
            	  datatable = getTablep();
                  datatable.setOffset(-5);
                  
                  cell = new Cell(new Phrase(""+w_veza, cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(w_datdvo, cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          		  datatable.addCell(cell);
          		                  		                  		                                          		    
          		  cell = new Cell(new Phrase((w_sifpart +" "+w_nazpart.trim()), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          		  datatable.addCell(cell);

          		  cell = new Cell(new Phrase((w_opis.trim()), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
        		  datatable.addCell(cell);
        		  
        		  cell = new Cell(new Phrase(fiznos.format(w_reosnov), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_reporez), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		  datatable.addCell(cell);
          		                             
          		  cell = new Cell(new Phrase(fiznos.format(w_iznosd), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase("", cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		                    
                  cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);
          		  
          		  cell = new Cell(new Phrase("", cour10));
          		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
          		  datatable.addCell(cell);          		                           	                    
          		    		    
          		  // When the row does not fit, a new page gets the page head and the invoice
          		  // headers before it.
          		  if(!writer.fitsPage(datatable,5.0f)){
                    	document.newPage();
                    	PageHead();
                    	ispis_zaglavlja_2();	
                    }
          		  		    	  
                  document.add(datatable);
                  
                  // Clears the invoice fields so that an invoice without payment rows shows 0 paid
                  // rather than the previous invoice's amount.
                  w_datdvo = "";
                  w_sifpart = 0;
                  w_nazpart = "";
                  w_opis = "";
                  w_iznospl = 0;
                  w_iznosd = 0;
                  w_osnov = 0;
                  w_osnov23 = 0;
                  w_osnov25 = 0;
                  w_osnov10 = 0;
                  w_osnov0 = 0;
                  w_pdvodbi = 0;
                  w_pdv23 = 0;
                  w_pdv25 = 0;
                  w_pdv10 = 0;                  
                  w_reosnov = 0.0;
                  w_reporez = 0.0;
                  w_datupl = "";
                  w_placeno = 0.0;
                  w_neoporez = 0.0;
                  
                  rs3.close();
                              
              }             	                        
              
              // Sums the investment's remaining takonl.ostatak, with rows of 2022 or earlier
              // divided by the same tecaj. With no GROUP BY the aggregate returns exactly one row,
              // even when no rows match.
              tecaj = int_w_godina >= 2023 ? 7.5345 : 1.0;
              String sql3 = " select sum(case when godina <= 2022 then ostatak / "+ tecaj +" else ostatak end) as ostatakv "+
                		" from takonl "+
                		" where poduzece =  "+w_poduzece+" "+
                		"and sifrai = "+w_sifrai+" "+
                		"and ostatak <> 0";			                		
              rs4=stmt4.executeQuery(sql3);

              while(rs4.next()){
            	  
            	  w_akont = Fun.myGetDouble(rs4, "ostatakv");
            	  
            	  // The advance always goes into si_akont, even when it is zero and no line is
            	  // printed.
            	  si_akont = si_akont + w_akont;
            	  
            	  datatable = getTablep();
                  datatable.setOffset(-5);
                                            
          		  // A line is printed only for a non-zero advance. The label spans columns 6 to 9,
          		  // so the amount lands in column 10 under Plac.izn.
          		  if (w_akont != 0) {
          			cell = new Cell(new Phrase("", cour10));
              		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              		  cell.setColspan(5);
              		  datatable.addCell(cell);
              		  
              		  cell = new Cell(new Phrase("AKONTACIJA ZA INVESTICIJU : ", cour10));
              		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              		  cell.setColspan(4);
              		  datatable.addCell(cell);
              		  
              		  cell = new Cell(new Phrase(fiznos.format(w_akont), cour10));
              		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              		  datatable.addCell(cell);
              		  
              		  cell = new Cell(new Phrase("", cour10));
              		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
              		  datatable.addCell(cell);
                  
              		if(!writer.fitsPage(datatable,5.0f)){
					document.newPage();
					PageHead();
					ispis_zaglavlja_2();
				    }
              		  		
              		document.add(datatable);
              		  
              		w_datupl = "";
              		w_akont = 0.0;
   	  	          		  
					  }
          		  
					  w_datupl = "";
					  w_akont = 0.0;	
					  
              
 		          }
            	               
              rs4.close();
              rs2.close();   
              
              // The invoice total row uses a 2pt offset and top and bottom rules. Its label covers
              // columns 3 and 4, followed by the summed base, tax, amount and foreign amount, and
              // the paid column shows payments plus advances.
              datatable = getTablep();
              datatable.setOffset(2);
                                        
    		  cell = new Cell(new Phrase("", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		  cell.setColspan(2);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase("UKUPNO ZADUŽENJA I PLAĆANJA : ", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		  cell.setColspan(2);
    		  datatable.addCell(cell);
    		
    		  cell = new Cell(new Phrase(fiznos.format(si_reosnov), cour10));
     		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
     		  datatable.addCell(cell);
     		  
     		  cell = new Cell(new Phrase(fiznos.format(si_reporez), cour10));
     		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
     		  datatable.addCell(cell);
     		  
     		  cell = new Cell(new Phrase(fiznos.format(si_iznospl), cour10));
     		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
     		  datatable.addCell(cell);
     		  
     		  cell = new Cell(new Phrase(fiznos.format(si_iznosd), cour10));
     		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);     		  
     		  datatable.addCell(cell);
     		  
     		  cell = new Cell(new Phrase("", cour10));
     		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);     		  
     		  datatable.addCell(cell);     		  

     		  cell = new Cell(new Phrase(fiznos.format(si_placeno + si_akont), cour10));
     		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
     		  datatable.addCell(cell);    		  
    		  
    		  cell = new Cell(new Phrase("", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		    		  
    		  if(!writer.fitsPage(datatable,5.0f)){
			      document.newPage();
			      PageHead();
			      ispis_zaglavlja_2();
		      }
    		  
    		  document.add(datatable);
    		  
    		  // SALDO 2 is contracted minus invoiced: su_ratak - si_iznospl in column 7 and
    		  // su_ratad - si_iznosd in column 8. For example, contracts of 1000 and invoices of
    		  // 800 give 200.
    		  datatable = getTablep();
              datatable.setOffset(-5);
              
              cell = new Cell(new Phrase("SALDO 2 : (Ugovorena vrijednost - zadužena vrijednost) ", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(6);
    		  datatable.addCell(cell);
    			  
    		  cell = new Cell(new Phrase(fiznos.format(su_ratak - si_iznospl), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM); 		  
    		  datatable.addCell(cell);
    		              		  
    		  cell = new Cell(new Phrase(fiznos.format(su_ratad - si_iznosd), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  datatable.addCell(cell);
    		                          		  
    		  cell = new Cell(new Phrase("", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(3);
    		  datatable.addCell(cell);
    		  
    		  if(!writer.fitsPage(datatable,5.0f)){
			      document.newPage();
			      PageHead();
			      ispis_zaglavlja_2();
		      }
    		  
    		  document.add(datatable);
    		  
    		  datatable = getTablep();
              datatable.setOffset(-5);
        	
        	  // SALDO 3 is invoiced minus paid, si_iznospl - si_placeno, in column 7. si_akont is
        	  // not part of it, although the total row above adds it to the paid amount. For
        	  // example, 800 invoiced and 650 paid give 150.
        	  cell = new Cell(new Phrase("SALDO 3 : (Zadužena vrijednost - plaćena vrijednost) ", cour10));
        	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(6);
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase(fiznos.format(si_iznospl - si_placeno), cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM); 		 
    		  datatable.addCell(cell);
    		  
    		  cell = new Cell(new Phrase("", cour10));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		  cell.setBorder(Rectangle.BOTTOM);
    		  cell.setColspan(4);
    		  datatable.addCell(cell);    		        		  
    		  
    		  if(!writer.fitsPage(datatable,5.0f)){
			      document.newPage();
			      PageHead();
			      ispis_zaglavlja_2();
		      }
    		  
    		  document.add(datatable);
              
              
                  
              // Clears every per-investment sum so that the next investment starts from zero.
              si_reosnov = 0.0;
              si_reporez = 0.0;
              si_iznospl = 0.0;
              si_iznosd =  0.0;
              si_placeno = 0.0;
              si_akont = 0.0;
              su_ratak = 0.0;
              su_ratad = 0.0;
              su_neoporez = 0.0;
              su_ugosnov = 0.0;
              su_ugporez = 0.0;
              
   	  
      }              
          
          
    // Closed only after the loop, because each pass reads the current investment from rs.
    rs.close();
      stmt.close(); 
  
	}
	catch(Exception e){e.printStackTrace(); throw new RuntimeException(e);}
	}	
	
	/**
	 * A nine-column borderless layout shared by the investment header and data rows. The widths
	 * are relative and add up to 107, so the name column gets 30/107 of the page width.
	 * AutoFillEmptyCells pads a short row with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {    	
    	int kolone = 9;
    	float[] headerwidths = { 6f,30f,8f,2f,8f,8f,25f,10f,10f};
    	Table datatable = new Table(kolone);
    	datatable.setPadding(0);
    	datatable.setSpacing(2);
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
    	return datatable;
     }
	
	/**
	 * A ten-column layout for the contract section and the spacer row. The widths add up to 108,
	 * so the partner column gets 26/108 of the width.
	 */
	private Table getTabled() throws BadElementException, DocumentException {    	
    	int kolone = 10;
    	float[] headerwidths = { 9f,9f,26f,16f,8f,8f,8f,8f,8f,8f};
    	Table datatable = new Table(kolone);
    	datatable.setPadding(0);
    	datatable.setSpacing(2);
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
    	return datatable;
     }
	
	/**
	 * An eleven-column layout for the invoice section, its advance line, totals and SALDO rows.
	 * The widths add up to 115, so the partner column gets 25/115 and the description column
	 * 20/115.
	 */
	private Table getTablep() throws BadElementException, DocumentException {    	
    	int kolone = 11;
    	float[] headerwidths = { 6f,8f,25f,20f,8f,8f,8f,8f,8f,8f,8f};
    	Table datatable = new Table(kolone);
    	datatable.setPadding(0);
    	datatable.setSpacing(2);
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
    	return datatable;
     }
	
	/**
	 * A single full-width column for the page title. It starts with offset F_logoOfset, which
	 * PageHead replaces with 60.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {    	
    	int kolone = 1;
    	
    	Table datatable = new Table(kolone);
    	datatable.setOffset(F_logoOfset);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	float[] headerwidths={100};
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
    	return datatable;
     }
	
	/**
	 * Prints the title block of a page: the listing date in dd-MM-yyyy with the business year,
	 * then the card title with w_sifrai and w_nazivi, so those fields must be set before each
	 * call. Any error is printed, and the page then has no head.
	 */
	private void PageHead() {
		try	{
			BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
		  	Font cour12b = new Font(wtimes,12.0f,Font.BOLD);
			
			Table zagtable = getTableNaslov();
			// Every cell in this table gets a bottom rule by default; the title cell below
			// switches to a top rule instead.
			zagtable.setOffset(60);
			zagtable.setDefaultCellBorder(Rectangle.BOTTOM);
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Datum listanja : "+ Fun.FormatDate(new Date(),smdateFormat) + 
	    			"    Listano iz poslovne godine "+w_godina+".",cour12b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		    
		    zagtable.addCell(cellz);
		    
		    cellz = new Cell(new Phrase("Kratka kartica investicije " +w_sifrai+" " +w_nazivi,cour12b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellz.setBorder(Rectangle.TOP);
		    zagtable.addCell(cellz);
		    
		    document.add(zagtable);
		  	
		  }
		 catch (Exception e) {e.printStackTrace();}				
		}
	
	/**
	 * Column headers for the investment row. They are built on getTable so the nine columns line
	 * up with the data row, and the amount header carries valuta.
	 */
	private void ispis_zaglavlja(){
		try	{
	    	BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
	      	Font cour10 = new Font(wtimes,9.0f,Font.NORMAL);
		      
	      	Table zagtable2 = getTable();
	      	zagtable2.setOffset(-5);
		    
		    Cell celz2 = null;
		    
		    celz2 = new Cell(new Phrase("\u0160ifra",cour10));
		    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		  	zagtable2.addCell(celz2);
	
		   celz2 = new Cell(new Phrase(" Naziv investicije ",cour10));
		   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		   celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		   zagtable2.addCell(celz2);
		   
		    celz2 = new Cell(new Phrase(" Vlasnik ",cour10));
		    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable2.addCell(celz2);
		    
		    celz2 = new Cell(new Phrase("St",cour10));
		    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable2.addCell(celz2);
		    
		     celz2 = new Cell(new Phrase("Dat. Poč./n Dat. zav.",cour10));
		     celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		     celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable2.addCell(celz2);
		    
		    celz2 = new Cell(new Phrase("Br. plan",cour10));
		    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable2.addCell(celz2);
		    
		  	celz2 = new Cell(new Phrase("Šifra i naziv  plana",cour10));
		    celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable2.addCell(celz2);
		    
		    celz2 = new Cell(new Phrase("Iznos "+valuta,cour10));
		    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable2.addCell(celz2);
		    
		    celz2 = new Cell(new Phrase("Iznos dev",cour10));
		    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable2.addCell(celz2);
		    
	    
		document.add(zagtable2);
		  	
	
		
		}
		
		catch (Exception e) {e.printStackTrace();}				
		}
	
	/**
	 * A vertical spacer made of one empty cell spanning nine of getTabled's ten columns, with the
	 * tenth filled automatically. Its positive offset of 5 leaves a gap, where the data tables use
	 * -5 to pull their rows together.
	 */
	private void ispis_prazni_red(){
		try	{
	    	BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
	      	Font cour10 = new Font(wtimes,9.0f,Font.NORMAL);
		      
	      	Table zagtable3 = getTabled();
	      	zagtable3.setOffset(5);
		    
		    Cell celz3 = null;
		    
		    celz3 = new Cell(new Phrase("",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz3.setColspan(9);
		  	zagtable3.addCell(celz3);
	    
		document.add(zagtable3);
		  	
	
		
		}
		
		catch (Exception e) {e.printStackTrace();}				
		}
	
	
	/**
	 * Contract section headers: a title row over ten columns, two label rows matching the two rows
	 * printed per contract, and an empty closing row over ten columns. Report0 prints them again
	 * after each page break in that section.
	 */
	private void ispis_zaglavlja_1(){
		try	{
	    	BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
	      	Font cour10 = new Font(wtimes,9.0f,Font.NORMAL);
		      
	      	Table zagtable1 = getTabled();
	      	zagtable1.setOffset(-5);
		    
		    Cell celz1 = null;
		    
		    celz1 = new Cell(new Phrase("UGOVORENO PO IZVOĐAČIMA",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz1.setColspan(10);
		  	zagtable1.addCell(celz1);
	
		    celz1 = new Cell(new Phrase("Šifra ugovora",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz1.setBorder(Rectangle.TOP);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase(" Vrsta ug.",cour10));
		   	celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   	celz1.setBorder(Rectangle.TOP);
		   	zagtable1.addCell(celz1);
	
		    celz1 = new Cell(new Phrase("Šifra i naziv partnera",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("Datum v.",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("Iznos " + valuta,cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("Osnovica 25",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("Pdv 25",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("Osnovica 22",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("Ukupno osnov",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("Iznos dev",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.TOP);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz1.setBorder(Rectangle.BOTTOM);
		    celz1.setColspan(2);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase("Šifra i naziv radova",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz1.setBorder(Rectangle.BOTTOM);
		    zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz1.setBorder(Rectangle.BOTTOM);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase("Neoporezivo",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.BOTTOM);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase("Osnovica 23",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.BOTTOM);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase("Pdv 23",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.BOTTOM);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase("Pdv 22",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.BOTTOM);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase("Ukupno porez",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.BOTTOM);
		  	zagtable1.addCell(celz1);
		  	
		  	celz1 = new Cell(new Phrase("",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz1.setBorder(Rectangle.BOTTOM);
		  	zagtable1.addCell(celz1);
		    
		    celz1 = new Cell(new Phrase("",cour10));
		    celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz1.setColspan(10);
		  	zagtable1.addCell(celz1);

		  	
		document.add(zagtable1);
		  	
		
		}
		
		catch (Exception e) {e.printStackTrace();}				
		}
	
	/**
	 * Invoice section headers: a title row over all eleven columns, then one ruled label row
	 * matching the invoice rows and the total and SALDO rows. Report0 prints them again after each
	 * page break in that section.
	 */
	private void ispis_zaglavlja_2(){
		try	{
	    	BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
	      	Font cour10 = new Font(wtimes,9.0f,Font.NORMAL);
		      
	      	Table zagtable3 = getTablep();
	      	zagtable3.setOffset(-5);
		    
		    Cell celz3 = null;
		    
		    celz3 = new Cell(new Phrase("ZADUŽENJA I PLAĆANJE INVESTICIJE",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz3.setColspan(11);
		  	zagtable3.addCell(celz3);
	
		    celz3 = new Cell(new Phrase("Br. UFA",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_LEFT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		  	zagtable3.addCell(celz3);
		  	
		  	celz3 = new Cell(new Phrase(" Dat.dosp.",cour10));
		   	celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   	celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		   	zagtable3.addCell(celz3);
	
		    celz3 = new Cell(new Phrase("Šifra i naziv partnera",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Opis",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_CENTER);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Osnovica",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Pdv ",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Iznos "+valuta,cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Iznos dev",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Dat.plac.",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Plac.izn. "+valuta,cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);
		    
		    celz3 = new Cell(new Phrase("Plac.izn. dev",cour10));
		    celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    celz3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable3.addCell(celz3);

		  	
		document.add(zagtable3);
		  	
		
		}
		
		catch (Exception e) {e.printStackTrace();}				
		}
}
