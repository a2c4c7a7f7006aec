/*
 * Builds a PDF payslip report from database tables, with one page block per worker, and then opens
 * the finished file through Fun.run. main reads the positional arguments and the IniXml options,
 * picks a unique temp file name, opens the JDBC connection, creates the iText Document and
 * PdfWriter, and hands control to Report0. Report0 loads the period and the employer account once,
 * then loops over the matching workers. For each worker it fills the shared w_ fields through
 * Podaci_radnik and CitajPartnera, draws the title and header blocks, and prints gross by hour
 * type, contributions, net and tax lines, allowances, deductions, net-hour items, the payout, and
 * finally notes, a signature block and an optional vacation balance. The small ispis_ helpers each
 * build a one-row Table from getTable or getTableb, start a new page and repeat PageHead when the
 * row no longer fits, and read only the shared fields. Call order therefore matters: loaders must
 * run before the printers that read their fields.
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/************************************************************************/
/*                        OBRAZAC PLATNE LISTE                          */
/************************************************************************/


public class Od20p39_2 {
 
	/**
	 * Every print helper adds to this Document. It is created in main just before Report0, so the
	 * helpers only work after that point.
	 */
	Document document = null;
	/**
	 * Used both for the fitsPage space checks before each row and for direct drawing (the logo
	 * under the content and the footer text over it).
	 */
	PdfWriter writer;
	//parametri povezivanja
	String databaseDirectory = "";
	/**
	 * Starts as the directory plus naziv_liste plus ".pdf". main replaces it with the canonical
	 * path of a unique temp file, and that path is what the viewer is given.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
  
    /**
     * Image path that dodaj_logo passes to Image.getInstance. The other logo strings below are
     * read from the options in main as plain text.
     */
    String logoFile = "";
    String logoX  = "";
    String logoY  = "";
    String logoposX  = "";
    String logoposY  = "";
    String logoposXr  = "";
    String logoposYr  = "";
    String logoOfset  = "";
    /**
     * Regular font file that each print helper passes to BaseFont.createFont with Cp1250 encoding
     * and embedding on. fontpathb is the bold file, used in Report0 and ispis_napomene.
     */
    String fontpath = "";
    String fontpathb = "";

    /**
     * Vertical offset applied to the title table by getTableNaslov. It defaults to 0.
     */
    public float F_logoOfset = 0f;
    
	/**
	 * Opened in main and shared by every query method. It is closed only after the document has
	 * been closed.
	 */
	public Connection con;		
	/**
	 * Used as the prefix of the temp PDF name, so it must stay at least three characters long for
	 * File.createTempFile.
	 */
	public String naziv_liste = "Platna lista III";
	
	/**
	 * Positional arguments 0 to 6 are kept as text. They are bound as BIGINT through postaviBroj,
	 * so apart from surrounding whitespace they must be numeric. w_godina is the year filter in
	 * IzracunajGO.
	 */
	public String w_poduzece = "0";   // parametar 0	
	public String w_nivo = "0";	      // parametar 1
	public String w_skladiste = "0";  // parametar 2
	public String w_trgovina = "0";   // parametar 3
	public String w_godina = "0";     // parametar 4
	public String w_status = "0";            // parametar 5
	public String w_operater = "0";          // parametar 6	
	
	
//	SifraNaknade
	public int brojac_sifnak = 0;
	
//	Ovo varira	
	private String wbrobradod = "0";
	/**
	 * Upper end of the brobrad range taken from argument 9. When it equals wbrobradod, the
	 * crisis-tax breakdown lines appear. IzracunajGO uses it as the cut-off processing number.
	 */
	private String wbrobraddo = "0";
	/**
	 * wsifojod and wsifojdo (arguments 10 and 11) bound t3.vlasnik in the worker query, so they
	 * select which units' workers are printed.
	 */
	private String wsifojod = "0";
	private String wsifojdo = "0";
	String w_napomena = "";
	/**
	 * Filled twice per worker: first by the personal-deduction query in ispis_zaglavlja_1, then
	 * overwritten by the net query in Report0.
	 */
	double w_osobnio = 0.00d;
	long w_sifpart = 0;
	long w_oib = 0;
	/**
	 * Parsed from the employer partner's oib text in CitajPartnera. PageHead prints it zero-padded
	 * to 11 digits.
	 */
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String  w_nazpart1r = "";
	String  w_nazpart2 = "";
	String  w_ulpart = "";
	int    w_sifmje = 0;
	String  w_mjepart = "";
	String  w_pdvbroj = "";
	String  w_ulica = "";
	String  w_mjestan = "";
	/**
	 * True only when argument 7 is exactly "1". It controls whether IzracunajGO runs and the
	 * vacation line is printed.
	 */
	private boolean bgo = false;         // Ispis godisnjeg odmora
	private String wgo = "0";         // 1 - ispis godisnjeg odmora
	/**
	 * w_godobr comes from tparmobr.godobr and drives the title and the last-day calculation.
	 * w_godobr1 is the year extracted from datobr and gates the crisis-tax block.
	 */
	int    w_godobr = 0;
	int    w_godobr1 = 0;
	int    w_mjeobr = 0;
	double w_vrebod = 0.00d;
	int    w_sifram = 0;
	int    w_sifrad = 0;
	int    w_vlasnik = 0;
	int    w_vjerovnik = 0;
	int    w_satnica = 0;
	double w_kodbi = 0.00d;
	double w_minulir = 0.00d;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0.00d;
	String w_ziro = "";
	String w_ibanvl = "";
	String w_nazobr = "";
	String w_brstedk = "";
	String w_ibanr = "";
	String w_bziro = "";
	String w_bnaziv = "";
	String bankar = "";
	/**
	 * Last day of the period month as dd.MM.yyyy, set by Procitaj_Period. It stays " " when no
	 * period row is found.
	 */
	String nadan = " ";
    /**
     * A value of 1 switches the tax line label in Report0 to the text announcing the 50%
     * reduction.
     */
    int    w_umanjpor = 0;
    /**
     * Worker start and end dates read by Podaci_radnik. dodaj_logo compares their month and year
     * with the period to pick the first and last day shown in the title.
     */
    Date   datpr = null;
    Date   datkraj = null;
	//___________________________________________________
	
	public void main(String[] args) {		
		w_poduzece = args[0];  
		w_nivo     = args[1];  
		w_skladiste = args[2]; 
		w_trgovina = args[3]; 
		w_godina   = args[4];
		w_status   = args[5];  
		w_operater = args[6];  	
		 
		// citaj inicijalizacione parametre
		try {
			// Loads the options into IniXml.opcije. If this fails, every get below falls back to
			// its default, mostly "N/A".
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		    
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// Fallback name, used only if createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_liste +".pdf";					

		//Generiraj jedinstveno ime pdf filea 
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
		// createTempFile inserts a generated number between prefix and suffix and creates the
		// empty file, so repeated runs never overwrite an earlier payslip.
		pdffile1 = java.io.File.createTempFile(naziv_liste, ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		}

		try {
			// Open a connection to the database.
			String databaseDriverName = dbDriver; 
			// Loads the configured driver class by name so DriverManager can find it for the dbUrl
			// below.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		//Parametri
	    logoFile = IniXml.opcije.get("logoFile", "N/A");
	    logoX  = IniXml.opcije.get("logoX", "N/A");
	    logoY  = IniXml.opcije.get("logoY", "N/A");
	    logoposX  = IniXml.opcije.get("logoposX", "N/A");
	    logoposY  = IniXml.opcije.get("logoposY", "N/A");
	    logoposXr  = IniXml.opcije.get("logoposXr", "N/A");
	    logoposYr  = IniXml.opcije.get("logoposYr", "N/A");
	    logoOfset  = IniXml.opcije.get("logoOfset", "N/A");		
	    // Re-reads fontpath, now with the default "N/A" instead of the empty string used earlier.
	    fontpath = IniXml.opcije.get("fontpath", "N/A");		

	    
		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// Connect to an output stream writing the PDF file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Document information
			document.addAuthor("Primjer Softver");
			// Metadata must be added before document.open for it to appear in the file's info
			// dictionary.
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");

			// Open the document for adding Phrases, Cells, etc...
			document.open();
			
			//Moj report 0
			Report0(args);
			
			// Close the document.
			document.close();
			
			// Close the database connection.
			try {
				// If the connection never opened, con is null. The close then throws, and this
				// catch prints the error without stopping the viewer launch.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Pokreni prikaz generiranog PDF-a
			String[] ppp = { sNameOfPdf };
			// Reached only when nothing earlier in this try threw, so a failed PDF open means the
			// viewer is not started.
			hr.obradex.util.Fun.run(ppp);
	} catch (Exception e) {
		e.printStackTrace();
	}
  }
  
  /**
   * Runs the whole report inside one try. It reads the optional arguments, prepares fonts, loads
   * period and account data, then loops over the workers. Every exception, including a missing
   * argument or a CitajPartnera failure, ends the loop for all remaining workers. Content already
   * added stays in the document, which main still closes.
   */
  private void Report0(String[] args) {
				  
		try {		
			// Re-reads the first seven arguments, then indexes 7 to 12. Fewer than thirteen
			// arguments throw ArrayIndexOutOfBoundsException here, and no worker is printed.
			w_poduzece = args[0];  
			w_nivo     = args[1];  
			w_skladiste = args[2]; 
			w_trgovina = args[3]; 
			w_godina   = args[4];
			w_status   = args[5];  
			w_operater = args[6];  
			wgo    = args[7]; 
			// compareTo equal to 0 is exact string equality, so " 1" or "01" leave the vacation
			// balance off.
			if (wgo.compareTo("1")==0) {
				bgo = true;
			} else {
				bgo = false;
			}
			wbrobradod = args[8];
			wbrobraddo = args[9];
			wsifojod = args[10];
			wsifojdo = args[11];
			w_napomena = args[12];
           
            // Per-worker accumulators and row buffers. They are reset at the bottom of the loop so
            // one worker's totals never leak into the next.
            double  w_stopa = 0;
            int  w_sifvrsat = 0;
		 	int  w_sifvrsatn = 0;
    	    double w_stopan = 0;
    	    int    brojac = 0;
    	    int    w_rata = 0;
            double  w_iznosdop = 0;
            double  w_bruto = 0;
            double  w_brutosat = 0;
            double  w_brutos = 0;
            double  w_brsat  = 0;  
            double  w_iznos = 0;
            double  w_iznos1 = 0;
            double  w_ostalo = 0;
	        double  w_neto1 = 0;
	        double  w_osnovp = 0;
	        double  w_porez = 0;
	        double  w_prirez = 0;
	        double  w_kriznio = 0;
	        double  w_kriznip = 0;
	        double  w_krizniok = 0;
	        double  w_kriznipk = 0;
	        double  w_naknada = 0;
	        double  w_iznosobu = 0;
            double  s_suma   = 0;
            double  s_iznosdopn = 0;
            double  s_bruto = 0;
            double  s_bruto1 = 0;
            double	s_bruton = 0;              
            double  s_iznosdop = 0;  
            double  s_naknada = 0;
            double  w_bruton = 0;
            double  w_brsatn  = 0;
            double  w_iznosdopn = 0;
            double  s_obustava = 0;
            double brutood = 0;
            double netood = 0;  
            double omjer = 0;  
            double w_netosat = 0;
            double s_suman = 0;
            double s_neto = 0;
        	int w_sakrijstopu = 0;
	        int w_sakrijstopun = 0;
	         
            String  w_nazdopn = "";
            String  w_nazsatn = "";
            String  w_nazsat = "";
            String  w_naziv = "";
            String  s_naziv = "";
            String  strsql = "";
            String  w_naznak = "";
 
       	    // Always two decimals with grouping, and at least "0.00". For example, 1234.5 formats
       	    // as 1,234.50 with the separators of the default locale.
       	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");		    
			// Cp1250 encoding with embedding on lets the Croatian letters in labels and names
			// render in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);

			
			com.lowagie.text.Font cour08 = new Font(wtimes, 8f, 0);
			com.lowagie.text.Font cour09b = new Font(wtimes, 8f, Font.BOLD);
			// Bold file at 7 points, used only for the vacation balance line.
			com.lowagie.text.Font cour10b = new Font(wtimesb, 7f, Font.BOLD);
		   
			// Both loaders run once, before the worker loop. They set the period fields used by
			// dodaj_logo and the account IBAN printed by PageHead on every page.
			Procitaj_Period();
			Ziro_racun();

   		    // Lists each worker with tradsat rows in the brobrad range once, ordered by unit then
   		    // worker. Because the WHERE clause tests t3.vlasnik, workers without a unit row at
   		    // nivoorg 50 drop out even though the join is a left join.
   		    strsql = " select distinct " +
	      			" t1.prezime,  " +
	      			" t1.ime,      " +
	      			" t1.ulica," +
	      			" t1.mjestan, " +
	       			" t1.brstedk, " +
	       			" t1.iban, " +
	       			" t3.vlasnik, " +
	       			" t2.sifrad " + 
	      			" from tradniko t1 " +
	      			" join tradsat t2 on " +
	      			"                 t1.poduzece  = t2.poduzece and  " +      			
	      			"                 t1.sifrad   = t2.sifrad " +
 	      			"      left join torgjed     t3 on  " +      			
	      			"                 t1.poduzece  = t3.poduzece and " + 
	      			"                 t1.mjezad    = t3.siforgj and  " +
	      			"                 t3.nivoorg = 50 "	+
	      			" where " +
	      			"t1.poduzece = ? " +
	      			" and t2.brobrad between ? and ? " +
	      			" and t3.vlasnik between ? and ? " +
	      			" order by t3.vlasnik, t2.sifrad";
            
		    PreparedStatement stmt = null;
		    // Placeholders are bound in order: company, brobrad range, vlasnik range. stmt1 and
		    // rs1 stay open for the whole loop while the inner queries reuse stmt.
		    PreparedStatement stmt1 = con.prepareStatement(strsql);
		    postaviBroj(stmt1, 1, w_poduzece);
		    postaviBroj(stmt1, 2, wbrobradod);
		    postaviBroj(stmt1, 3, wbrobraddo);
		    postaviBroj(stmt1, 4, wsifojod);
		    postaviBroj(stmt1, 5, wsifojdo);
	        ResultSet rs;
	        ResultSet rs1 = stmt1.executeQuery();
	        rs = null;
	        while (rs1.next()) {
			    	w_ulica = hr.obradex.util.Fun.myGetString(rs1,"ulica");
			    	w_mjestan = hr.obradex.util.Fun.myGetString(rs1,"mjestan");
			    	w_brstedk = hr.obradex.util.Fun.myGetString(rs1,"brstedk").trim();
		    	    w_ibanr = hr.obradex.util.Fun.myGetString(rs1,"iban").trim();
 
		    	    // vlasnik selects the unit name printed in PageHead, and sifrad is the key
		    	    // that every per-worker query binds as its fourth parameter.
		    	    w_vlasnik = hr.obradex.util.Fun.myGetInt(rs1,"vlasnik");
		    	    w_sifrad = hr.obradex.util.Fun.myGetInt(rs1,"sifrad");

		    	    brojac = brojac + 1;
		    	    
		    	    
					// Podaci o radniku
					Podaci_radnik();
					
					// Logo i naslov
					dodaj_logo();
	
					// Podaci partnera
					CitajPartnera();
					
					//Ispis zaglavlja
					ispis_zaglavlja_1(); 								
				    // Reads the fields just filled by Podaci_radnik and CitajPartnera, so those
				    // calls must stay above. It is also repeated after every page break, so each
				    // page repeats the employer and worker block.
				    PageHead();
				    
					ispis_zaglavlja_2(); 								

					// One cell and table reference reused for every contribution row built inline
					// below.
					Cell cell = null;
					Table datatable = null;					
	
					//Ukupna bruto osnovica
					strsql = "select  sum(t1.brutizn) as iznosb " +
					 " from tradsat t1 " +
					 " left join tvrsat  t2 on " +
					 "               t1.poduzece  = t2.poduzece and " +
					 "               t1.sifvrsat  = t2.sifvrsat " +
				  	 " where " +
					"t1.poduzece = ? " +
					" and t1.brobrad between ? and ? " +
				    " and t2.vrstsat <> 2 " +
				    " and t1.sifrad = ? " ;
					stmt = con.prepareStatement(strsql);
					// postaviObradu binds company, range start, range end and worker as parameters
					// 1 to 4. Every query passed to it must list its placeholders in exactly that
					// order.
					postaviObradu(stmt);
					rs = stmt.executeQuery();
					while (rs.next()) {
						brutood = hr.obradex.util.Fun.myGetDouble(rs, "iznosb");
					}
					rs.close();
					
					// Net, tax and surtax sums for the worker over the range. They feed netood,
					// the net after tax without the vrstsat 2 amounts.
					strsql = "select  sum(placa)      as netoo1 , sum(poreizno)   as porezo ,  sum(pririzno)   as prirezo " +        
		 			" from tneto " +
		 			" where " +
		 			"poduzece = ? " +
		 			" and brobrad between ? and ? " +
		 			" and sifrad = ? " ;
					 // The previous statement is closed before its variable is reassigned, so only
					 // one inner statement is open at a time.
					 stmt.close();
					 stmt = con.prepareStatement(strsql);
					 postaviObradu(stmt);
					 rs = stmt.executeQuery();
					 while (rs.next()) {
		    		   		w_neto1 = hr.obradex.util.Fun.myGetDouble(rs, "netoo1");
		    		   		w_porez = hr.obradex.util.Fun.myGetDouble(rs, "porezo");
	                        w_prirez = hr.obradex.util.Fun.myGetDouble(rs, "prirezo");
						   // izracun_netobez runs its own query for the vrstsat 2 gross. For
						   // example, net 1000, netobez 100, tax 150 and surtax 30 give netood
						   // 720.
						   double w_neto_bez =  izracun_netobez();
	                    	netood = w_neto1-w_neto_bez-w_porez-w_prirez;
					 }
                    
                    // Guards the division. With netood 720 and brutood 1200 the ratio is 0.6, and
                    // a zero gross gives 0 instead of an infinite or NaN value.
                    if (brutood != 0) {
                    	omjer = netood / brutood;
                    } else {
                    	omjer = 0;
                    }
                    
					// Bruto po vrstama sati (bez neto sati)
					strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  "  +
			        " sum (t1.vrbrutsat) as brutos ,       t1.sifvrsat ,       "+
			        " t2.nazsat"+",       t2.satnica "+ 
			        " from tradsat t1 " +
			        " left join tvrsat  t2 on " +
			        "               t1.poduzece  = t2.poduzece and " +
			        "               t1.sifvrsat  = t2.sifvrsat " +
			  	    " where " +
					"t1.poduzece = ? " +
					" and t1.brobrad between ? and ? " +
				    " and t2.vrstsat <> 2 " +
				    " and t1.sifrad = ? " +
			        " group by t1.sifvrsat,t2.nazsat,t2.satnica " +
			        " order by  t1.sifvrsat";
					stmt.close();
					stmt = con.prepareStatement(strsql);
					postaviObradu(stmt);
					rs = stmt.executeQuery();
					
					while (rs.next()) {
			    	   		w_bruto = hr.obradex.util.Fun.myGetDouble(rs, "iznos");
			    	   		w_brsat = hr.obradex.util.Fun.myGetDouble(rs, "sbrsat");
			    	   		w_nazsat = hr.obradex.util.Fun.myGetString(rs, "nazsat");
			    	   		w_sifvrsat = hr.obradex.util.Fun.myGetInt(rs, "sifvrsat");
			    	   		w_brutosat = hr.obradex.util.Fun.myGetDouble(rs, "brutos");
			    	   		w_satnica = hr.obradex.util.Fun.myGetInt(rs, "satnica");
			    	   		
				    	   		w_naziv = w_sifvrsat +"  "+w_nazsat;
				    	   		
				    	   		// When satnica is 1, the hours go to the "Broj sati" column;
				    	   		// otherwise the same hours go to "Ostalo". For example, 160 hours
				    	   		// with satnica 1 give iznos1 160 and ostalo 0.
				    	   		if (w_satnica == 1) {
				    	   			w_iznos1 = w_brsat;  
				    	   			w_ostalo = 0;
				    	   		} else {
					    	   		w_iznos1 = 0;       // sati
				    	   		    w_ostalo = w_brsat;		
				    	   		}
				    	   		
				    	   		w_iznos = w_bruto;  
				    	   		w_netosat = 0;
				    	   		w_brutos = w_brutosat;
			    	   			// Hour type 998 is printed only when its amount is non-zero, and
			    	   			// every other type always. Both cases still add to s_bruto below.
			    	   			if (w_sifvrsat != 998 )   // da li se ispisuje satnica 998
			    	   			{
					    	   	    ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos," ",w_ostalo);

			    	   			} else if (w_iznos != 0) {  // 998 samo ako ima iznos
			    	   			  ispis_primicinb(w_naziv,w_iznos,w_iznos1,w_brutos," ",w_ostalo);

			    	   			}
				    	   		s_neto = s_neto + w_netosat;
				    	  		s_bruto = s_bruto + w_bruto;
					} 

					// s_bruto1 builds the BRUTO1 total: gross here, plus allowances, net-hour
					// amounts and contributions on gross added later. For example, 5000 + 200 +
					// 100 + 825 gives 6125.
					s_bruto1 = s_bruto1 + s_bruto; 

					s_suman =  s_neto;

					s_suma =  s_bruto;
					s_naziv = "UKUPNO : ";	
					// Passes " " as text, so the fifth column of the total row stays visually
					// empty while the gross sum fills the sixth.
					ispis_ukupno_pn(" ",s_suma,s_naziv);
	
					s_suman = 0;
	         		
					rs.close();
					
					// ISPIS DOPRINOSA iz bruta

					strsql = "select  sum(t1.iznosdop) as iznosdop , " +    
						" t1.stopbru  ,  " +    
						" t2.nazdop , t2.sakristopu " +
						" from tobrplac t1 " +
						" left join tdoprino  t2 on " +
					    "                t1.poduzece  = t2.poduzece and " +
					    "                t1.sifdop  = t2.sifdop " +
	  	 			 	" where " +
						"t1.poduzece = ? " +
						" and t1.brobrad between ? and ? " +
				        " and t2.izna = 1 " +
				    	" and t1.sifrad = ? " +
	 		      		" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " ;

					stmt.close();
					stmt = con.prepareStatement(strsql);
					postaviObradu(stmt);
					rs = stmt.executeQuery();
					String w_nazdop = "";
					while (rs.next()) {
						w_sakrijstopu = hr.obradex.util.Fun.myGetInt(rs, "sakristopu");
			    		w_iznosdop = hr.obradex.util.Fun.myGetDouble(rs, "iznosdop");
			    		w_stopa = hr.obradex.util.Fun.myGetDouble(rs, "stopbru");
			    	    w_nazdop= hr.obradex.util.Fun.myGetString(rs, "nazdop");

			    	    // Each contribution becomes its own one-row, six-cell table: name, blank,
			    	    // rate, amount, and a blank spanning two columns. The rate is left blank
			    	    // when sakristopu is 1.
			    	    datatable = getTable();
						datatable.setOffset(-5f);

						cell = new Cell(new Phrase(w_nazdop, cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    datatable.addCell(cell);

					    cell = new Cell(new Phrase("", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    datatable.addCell(cell);
					    
					    if (w_sakrijstopu == 1) {
						    cell = new Cell(new Phrase("", cour09b));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);
					    } else {
						    cell = new Cell(new Phrase(fiznos.format(w_stopa), cour09b));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);
					    }
					    
					    cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					    datatable.addCell(cell);

					    cell = new Cell(new Phrase("", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setColspan(2);
					    datatable.addCell(cell);
					    
					    // fitsPage with a 5-point margin checks whether the row still fits. If
					    // not, a new page is started and PageHead repeats the heading before the
					    // row is added.
					    if (!writer.fitsPage(datatable, 5f)) {
					    	document.newPage();
							PageHead();
					    }

						// Ispis table u dokument
						document.add(datatable);
						
				    	// Accumulates the contributions out of gross, which are printed as a total
				    	// and subtracted from the payout.
				    	s_iznosdop = s_iznosdop + w_iznosdop;
					}

					//Ukupno doprinosi iz bruta
					
					s_suma =  s_iznosdop;
					s_naziv = " UKUPNO DOPRINOSI IZ : ";	
					ispis_ukupno_bruto_o(s_suma,s_naziv);

					ispis_prazni_red();
					
					rs.close();
					
					// Neto, osobni odbitak, porez i prirez
		 			strsql = "select  sum(placa)      as neto1 , sum(iznosol)    as osobnio ," +        
		 			" sum(poreosno)   as osnovp , " +        
		 			" sum(poreizno)   as porez , " +        
		 			" sum(pririzno)   as prirez,  " + 
		 			" sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  " +
		 			" sum(sporeizno) as kriznip,  " +
		 			" sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  " + 
		 			" sum(sdosada)    as kriznipk  " + 		        
		 			" from tneto " +
		 			" where " +
		 			"poduzece = ? " +
		 			" and brobrad between ? and ? " +
		 			" and sifrad = ? " ;
					 stmt.close();
					 stmt = con.prepareStatement(strsql);
					 postaviObradu(stmt);
					 rs = stmt.executeQuery();
					 // Aggregate query without GROUP BY, so at most one row arrives. The tax
					 // fields set here are also read by the payout formula further down.
					 while (rs.next()) {
		    		   		w_neto1 = hr.obradex.util.Fun.myGetDouble(rs, "neto1");
		    		   		w_osobnio = hr.obradex.util.Fun.myGetDouble(rs, "osobnio");
		    		   		w_osnovp = hr.obradex.util.Fun.myGetDouble(rs, "osnovp");
		    		   		w_porez = hr.obradex.util.Fun.myGetDouble(rs, "porez");
		    		   		w_prirez = hr.obradex.util.Fun.myGetDouble(rs, "prirez");
		    		   		w_kriznio = hr.obradex.util.Fun.myGetDouble(rs, "kriznio");
			    	   		w_kriznip = hr.obradex.util.Fun.myGetDouble(rs, "kriznip");
			    		   	w_krizniok = hr.obradex.util.Fun.myGetDouble(rs, "krizniok");
		    		   		w_kriznipk = hr.obradex.util.Fun.myGetDouble(rs, "kriznipk");

		    				//Neoporezivi iznosi
		    				double w_neto_bez =  izracun_netobez();
							
		    	    		w_naziv = "NETO PRIJE POREZA";
		    	    		w_iznos1 = 0;
		    	    		// The first three lines are clamped to 0 when negative. The tax and
		    	    		// surtax lines print their values unchanged.
		    	    		w_iznos = w_neto1 - w_neto_bez;
		    	    		if (w_iznos < 0) { w_iznos = 0;} 
		    	    		ispis_odbici(w_naziv,w_iznos,w_iznos1);

				    		w_naziv = "OSOBNI ODBITAK";
				    		w_iznos1 = 0;
				    		w_iznos = w_osobnio; 
		    	    		if (w_iznos < 0) { w_iznos = 0;} 
				    		ispis_odbici(w_naziv,w_iznos,w_iznos1);

				    		w_naziv = "OSNOVICA ZA POREZ ";
				    		w_iznos1 = 0;
				    		w_iznos = w_osnovp; 
		    	    		if (w_iznos < 0) { w_iznos = 0;} 
				    		ispis_odbici(w_naziv,w_iznos,w_iznos1);
				    		
						// Chooses the label only. The printed amount is the same w_porez in both
						// cases.
						if (w_umanjpor == 1) {
				    		w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
						} else {
				    		w_naziv = "IZNOS POREZA ";
						}
				    		w_iznos1 = 0;
				    		w_iznos = w_porez; 
				    		ispis_odbici(w_naziv,w_iznos,w_iznos1);

				    		w_naziv = "IZNOS PRIREZA ";
				    		w_iznos1 = 0;
				    		w_iznos = w_prirez; 
				    		ispis_odbici(w_naziv,w_iznos,w_iznos1);
									
							// The crisis-tax block prints only when the year extracted from datobr
							// is 2009 or 2010.
							if (w_godobr1 > 2008 && w_godobr1 <2011) {
					    		w_naziv = "NETO prije kriznog poreza";
					    		w_brutos = 0;
					    		w_iznos1 = 0;
					    		w_iznos = w_neto1-w_neto_bez-w_porez-w_prirez; 
					    		ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);	

					    		w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
					    		w_iznos1 = 0;
					    		w_iznos = w_kriznio; 
					    		ispis_odbici(w_naziv,w_iznos,w_iznos1);

//raščlanjenje osnovice za krizni
							    if (wbrobradod.compareTo(wbrobraddo)==0 && w_krizniok != 0) {
									w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
						    		w_iznos1 = 0;
						    		w_iznos = w_krizniok-w_kriznio; 
						    		ispis_odbici(w_naziv,w_iznos,w_iznos1);

						    		w_naziv = "Osnovica za krizni porez ukupno ";
						    		w_iznos1 = 0;
						    		w_iznos = w_krizniok; 
						    		ispis_odbici(w_naziv,w_iznos,w_iznos1);							
							    }

							    // The monthly total adds earlier and current crisis tax. For
							    // example, 40 earlier plus 60 now prints 100.
							    if (wbrobradod.compareTo(wbrobraddo)==0 && w_kriznipk != 0) {
									w_naziv = "Ukupno krizni porez za tekući mjesec  ";
						    		w_iznos1 = 0;
						    		w_iznos = w_kriznipk + w_kriznip; 
						    		ispis_odbici(w_naziv,w_iznos,w_iznos1);

									w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
						    		w_iznos1 = 0;
						    		w_iznos = w_kriznipk; 
						    		ispis_odbici(w_naziv,w_iznos,w_iznos1);							
									
							    }
							    
							    w_naziv = "IZNOS KRIZNOG POREZA ";
					    		w_iznos1 = 0;
					    		w_iznos = w_kriznip; 
				    			ispis_odbici(w_naziv,w_iznos,w_iznos1);
				    			
							}
				    		// Net line: neto1 minus the vrstsat 2 amount, tax, surtax and crisis
				    		// tax. For example, 1000 - 100 - 150 - 30 - 0 gives 720. kriznip is
				    		// subtracted whatever the year, since it is simply the summed column.
				    		w_naziv = "NETO  ";
				    		w_brutos = 0;
				    		w_iznos1 = 0;
				    		w_iznos = w_neto1-w_neto_bez-w_porez-w_prirez-w_kriznip; 
							ispis_ukupno_p(w_iznos,w_iznos1,w_naziv);
							ispis_prazni_red();
					 }

					 rs.close();		           	        
			          	
		 			// Mje naknade i ostala primanja
					strsql = "select  sum(t1.nakizn) as iznosnak , " +    
					" t2.naznak  " +     
					" from tobrnak t1 " +
					" left join tnaknad  t2 on " +
				    "                t1.poduzece  = t2.poduzece and " +
				    "                t1.sifnak  = t2.sifnak " +
			 			 	" where " +
					"t1.poduzece = ? " +
					" and t1.brobrad between ? and ? " +
					" and t1.sifrad = ? " +
			 		" group by t1.sifnak,t2.naznak " ;
					stmt.close();
					stmt = con.prepareStatement(strsql);
					postaviObradu(stmt);
					rs = stmt.executeQuery();
		    		while (rs.next()) {
						w_naknada = hr.obradex.util.Fun.myGetDouble(rs, "iznosnak");
					    w_naznak = hr.obradex.util.Fun.myGetString(rs, "naznak");		    		   		
				    	w_naziv = w_naznak;
				    	w_iznos = w_naknada;
				    	w_iznos1 = 0;
				    	w_brutos = 0;
				    	// Zero allowances are not printed. The total row below appears only when
				    	// the sum is non-zero, and that sum is also added to BRUTO1.
				    	if (w_naknada != 0){
					    	ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
				    	}
				    	s_naknada = s_naknada + w_naknada;
		    		}
					
					if (s_naknada != 0) {																			
						s_bruto1 = s_bruto1 + s_naknada; 
						s_suman =  s_naknada;
				    	w_iznos1 = 0;
				    	w_brutos = 0;

						s_naziv = " UKUPNO NAKNADE : ";	
						ispis_ukupno_p(s_suman,w_iznos1,s_naziv);
					}

					ispis_prazni_red();
					         		
		    		rs.close();
 
		 			// Obustave
					strsql = " select           t1.sifpart, " +      
					          "          t1.iznos, " +      
					          "          t1.rata , " +     
					          "          t2.nazpart1 " + 
					          "  from tobusta  t1" +
							  " left join tpartner  t2 on " +
						      "               t1.poduzece  = t2.poduzece and " +
						      "                t1.sifpart  = t2.sifpart " +						      
						      " where " +
								"t1.poduzece = ? " +
								" and t1.brobrad between ? and ? " +
			    				" and t1.sifrad = ? " ;

					stmt.close();
					stmt = con.prepareStatement(strsql);
					postaviObradu(stmt);
					rs = stmt.executeQuery();
		    		
		    		s_suma = 0;
				    	while (rs.next()) {
				    		w_vjerovnik = hr.obradex.util.Fun.myGetInt(rs, "sifpart");
		    	    		w_iznosobu  = hr.obradex.util.Fun.myGetDouble(rs, "iznos");
		    	    		w_rata  = hr.obradex.util.Fun.myGetInt(rs, "rata");
		    	    		w_naziv1 = hr.obradex.util.Fun.myGetString(rs, "nazpart1").trim();
		    	    		w_iznos1 = 0;
		    	    		w_iznos = w_iznosobu; 
		    	    		// Label built as creditor code, installment number and creditor name,
		    	    		// for example "12  rata broj 3 " followed by the name.
		    	    		w_naziv = w_vjerovnik + " " + " rata broj "+w_rata +" "+ w_naziv1;
							ispis_odbici(w_naziv,w_iznos,w_iznos1);
				    		s_obustava = s_obustava + w_iznosobu;
		    		 	}
		    		 	
					    s_naziv = "UKUPNO OBUSTAVE: ";      
					    // The total row is skipped when there are no deductions or they add up to
					    // zero.
					    if (s_obustava != 0) {
					    	ispis_ukupno_bruto_o(s_obustava,s_naziv);	
					    }
							    
						rs.close();
					    		
				
		
					// NETO SATI 		
					strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  "  +
				      " t1.sifvrsat ,       " +
				      " t2.nazsat "+ 
					  " from tradsat t1 " +
				      " left join tvrsat  t2 on " +
				      "               t1.poduzece  = t2.poduzece and " +
				      "               t1.sifvrsat  = t2.sifvrsat " +
					  " where " +
					  "t1.poduzece = ? " +
				      " and t1.brobrad between ? and ? " +
					  " and t2.vrstsat= 2" +
					  " and t1.sifrad = ? " +
					  " group by t1.sifvrsat,t2.nazsat " ;
					stmt.close();
					stmt = con.prepareStatement(strsql);
					postaviObradu(stmt);
					rs = stmt.executeQuery();
					while (rs.next()) {
			    	   		w_bruton = hr.obradex.util.Fun.myGetDouble(rs, "iznos");
			    	   		w_brsatn = hr.obradex.util.Fun.myGetDouble(rs, "sbrsat");
			    	   		w_nazsatn = hr.obradex.util.Fun.myGetString(rs, "nazsat");
			    	   		w_sifvrsatn = hr.obradex.util.Fun.myGetInt(rs, "sifvrsat");
			    	   		w_naziv = w_sifvrsatn + " " +w_nazsatn;
			    	   		w_iznos1 = w_brsatn;
			    	   		w_iznos = w_bruton;
			    	   		w_brutos = 0;
					    	ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
				    	 s_bruton = s_bruton + w_bruton;
					}

					if (s_bruton != 0) {			
						s_bruto1 = s_bruto1 + s_bruton; 
						s_suma =  s_bruton;
						s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
					    	
						// The amount goes in the last column of the total row, which matches the
						// position of the net-hour amounts printed above.
						ispis_ukupno_p(0,s_suma,s_naziv);
					}
					
					rs.close();
	
					s_naziv = " OSTAJE ZA ISPLATU : ";					
					// Payout is gross minus contributions out of gross, tax, surtax and crisis
					// tax, plus allowances and net-hour amounts, minus deductions. For example,
					// 5000 - 1000 - 300 - 60 - 0 + 200 + 100 - 150 gives 3790.
					s_suman = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
					s_suma = 0;
					
					ispis_krajnji_neto(s_suman,s_suma,s_naziv);

    				// ISPIS DOPRINOSA na bruto

					strsql = "select  sum(t1.iznosdop) as iznosdop , " +    
					" t1.stopbru  ,  " +    
					" t2.nazdop , t2.sakristopu " +
					" from tobrplac t1 " +
					" left join tdoprino  t2 on " +
				    "                t1.poduzece  = t2.poduzece and " +
				    "                t1.sifdop  = t2.sifdop " +
			 			 	" where " +
					"t1.poduzece = ? " +
					" and t1.brobrad between ? and ? " +
			        " and t2.izna = 2 " +
			    	" and t1.sifrad = ? " +
		      		" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " ;
					stmt.close();
					stmt = con.prepareStatement(strsql);
					postaviObradu(stmt);
					rs = stmt.executeQuery();
		    		 while (rs.next()) {
				    	w_sakrijstopun = hr.obradex.util.Fun.myGetInt(rs, "sakristopu");
				    	w_iznosdopn = hr.obradex.util.Fun.myGetDouble(rs, "iznosdop");
				    	w_stopan = hr.obradex.util.Fun.myGetDouble(rs, "stopbru");
				    	w_nazdopn= hr.obradex.util.Fun.myGetString(rs, "nazdop");

				    	datatable = getTable();
						datatable.setOffset(-5f);

						cell = new Cell(new Phrase(w_nazdopn, cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    datatable.addCell(cell);

					    cell = new Cell(new Phrase("", cour08));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    datatable.addCell(cell);

					    if (w_sakrijstopun == 1) {
						    cell = new Cell(new Phrase("", cour09b));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);
					    } else {
						    cell = new Cell(new Phrase(fiznos.format(w_stopan), cour09b));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);
					    }
					    
					    cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					    datatable.addCell(cell);

					    cell = new Cell(new Phrase("", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setColspan(2);
					    datatable.addCell(cell);
					    
					    if (!writer.fitsPage(datatable, 5f)) {
					    	document.newPage();
							PageHead();
					    }

						// Ispis table u dokument
						document.add(datatable);
					    

					    s_iznosdopn = s_iznosdopn + w_iznosdopn;
		    		 }
					 // Adds the contributions on gross, completing the BRUTO1 total printed below.
					 s_bruto1 = s_bruto1 + s_iznosdopn; 
		    				    			 	
					 //Ukupno doprinosi na bruto
					 				     					
					 s_suma =  s_iznosdopn;
					 s_naziv = " UKUPNO DOPRINOSI NA : ";	
					 ispis_ukupno_bruto_o(s_suma,s_naziv);

					 // Draws the footer sentence directly onto the current page at a fixed
					 // position, independent of the table flow.
					 ispis_komentara();
					 stmt.close();
					
					 rs.close();
					
					// Printed as the last total: gross, allowances, net-hour amounts and
					// contributions on gross.
					s_suma = s_bruto1; 
					 s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
	    				
					 ispis_ukupno_bruto_o(s_suma,s_naziv);
			         		
					 s_suma = s_bruto1; 
					 
					 ispis_napomene();
 
	            	    // Closing block with a 15-point offset: a spacer, the legal note, the
	            	    // signature line and the optional vacation balance, each row spanning the
	            	    // six columns.
	            	    datatable = getTable();
						datatable.setOffset(15f);

						cell = new Cell(new Phrase(" ", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setColspan(6);
					    datatable.addCell(cell);
						cell = new Cell(new Phrase("Napomena : podaci iz Pravilnika o sadržaju obračuna plaće, naknade plaća ili otpremninečlanak 3, stavak 1, podstavak 2 do 7 nisu iskazani ako nisu ostvareni "  , cour08));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(6);
					    datatable.addCell(cell);
					 
						// A blank spanning four columns pushes the signature line and the "Potpis"
						// label into the last two columns.
						cell = new Cell(new Phrase(" ", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setColspan(4);
					    datatable.addCell(cell);
						cell = new Cell(new Phrase("_____________________", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setColspan(2);
					    datatable.addCell(cell);
					    
					    cell = new Cell(new Phrase(" ", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					    cell.setColspan(4);
					    datatable.addCell(cell);
						cell = new Cell(new Phrase("Potpis", cour09b));
					    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					    cell.setColspan(2);
					    datatable.addCell(cell);

					if (bgo) {
						// Balance in days up to the range end. It is already rounded, so the int
						// cast only drops ".0" before Padez picks "dan" or "dana".
						double stgod = IzracunajGO(w_sifrad,wbrobraddo);
						cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan "+nadan+": " + Padez((int)stgod), cour10b));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(6);
					    datatable.addCell(cell);
				 	}
					    

					    // Uses a 15-point margin check, since this block is taller than a single
					    // row.
					    if (!writer.fitsPage(datatable, 15f)) {
					    	document.newPage();
							PageHead();
					    }

						// Ispis table u dokument
						document.add(datatable);
					    

					// Resets the per-worker accumulators. Without this, totals such as s_bruto1 or
					// s_obustava would carry into the next worker's page.
					w_stopa = 0;
		            w_sifvrsat = 0;
		            w_satnica = 0;
				 	w_sifvrsatn = 0;
		    	    w_stopan = 0;
	
		            w_iznosdop = 0;
		            w_bruto = 0;
		            w_brsat  = 0;  
		            w_iznos = 0;
		            w_iznos1 = 0;
			        w_neto1 = 0;
			        w_osobnio  = 0;
			        w_osnovp = 0;
			        w_porez = 0;
			        w_prirez = 0;
			        w_naknada = 0;
			        w_iznosobu = 0;
		            s_suma   = 0;
		            s_iznosdopn = 0;
		            s_bruto = 0;
		            s_bruto1 = 0;
		            s_bruton = 0;              
		            s_iznosdop = 0;  
		            s_naknada = 0;
		            w_bruton = 0;
		            w_brsatn  = 0;
		            w_brutosat  = 0;
		            w_brutos   = 0;
		            w_iznosdopn  = 0; 
		            w_netosat = 0; 
		            s_obustava = 0;
		            s_suman = 0;
		            s_neto = 0;
		            omjer = 0;
		            netood = 0;
		            brutood = 0;

		        	w_sakrijstopu = 0;
			        w_sakrijstopun = 0;
			        
		            w_nazdopn = "";
		            w_nazsatn = "";
		            w_nazsat = "";
		            s_naziv = "";
		            w_naziv = "";
		            strsql = "";
		            w_naznak = "";   
		            
		            w_vjerovnik = 0;
	   	    		w_naziv1 = "";
	   	    		// Ends every worker's block with a page break, so the next worker's logo,
	   	    		// drawn at fixed coordinates, lands on a fresh page.
	   	    		document.newPage();
		            
		} 
		  		    		 			    	
    } catch (Exception e) {
			// Any exception stops the loop here. main still closes the document and the connection
			// afterwards.
			e.printStackTrace();
		}
   
	}	

    /**
     * Six columns with relative widths 37/12/12/13/13/13 and no borders. Row printers add six
     * cells, or fewer with colspans, and auto-fill pads a short row with empty cells.
     */
    private Table getTable() throws BadElementException, DocumentException {
    	Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 37, 12, 12, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
    
    /**
     * Seven-column variant whose relative widths add to 106 and are scaled to full width. It
     * matches the seven-cell rows of ispis_zaglavlja_2 and ispis_primicinb.
     */
    private Table getTableb() throws BadElementException, DocumentException {
    	Table datatable = new Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 37, 11, 11, 11, 12, 12 , 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}    

    
    /**
     * Eleven columns whose widths add to 100, with thin 0.1-point borders on every side by
     * default. PageHead splits it 6 + 5 into employer and worker halves.
     */
    private Table getTable2() throws BadElementException, DocumentException {
    	Table datatable = new Table(11);
		datatable.setOffset(-2f);
		datatable.setPadding(1f);
		datatable.setSpacing(1f);
		float[] headerwidths = { 7,4, 11, 10, 8, 11, 10, 10, 10, 11, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
		datatable.setDefaultRowspan(1);
		return datatable;
	}    
    
    /**
     * Three borderless columns in a 45/20/35 ratio at 105 percent width.
     */
    private Table getTable1() throws BadElementException, DocumentException {
    	Table datatable = new Table(3);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 45, 20, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

    
    /**
     * Single full-width borderless column shifted by F_logoOfset. dodaj_logo uses it for the
     * centred title line.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
        datatable.setOffset(F_logoOfset);          
        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Single-column PdfPTable at full relative width.
     */
    private PdfPTable getTableRadnik() 
      throws BadElementException, DocumentException 
    {
       PdfPTable datatable = new PdfPTable(1); 
       float[] headerwidths = { 100};
       datatable.setWidths(headerwidths);       
       return datatable;
	}    




	//Pocetak stranice
	private void PageHead() {

		// Draws the employer and worker heading in an eleven-column grid. It is called once per
		// worker and again after every page break. It reads only shared fields (partner, account,
		// unit and worker data), so they must be filled first. Errors are printed, and the page
		// continues without the heading.
		try {
 			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Font cour_oj_b = new Font(wtimes, 12, Font.BOLD);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);		
			Font times8b = new Font(wtimes, 8, Font.BOLD);		
 		 		      				
			// In each row the first six columns hold employer data and the next five hold worker
			// data, so the colspans must add up to 11 per row.
			Table tablenaslov = getTable2();
			
// na vrhu  
			Cell cell = null;

			
			cell = new Cell(new Phrase("PODACI O POSLODAVCU", times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(6);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("PODACI O RADNIKU ", times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(5);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(6);
		    cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
			tablenaslov.addCell(cell);
			
			// Pads the unit name with 30 spaces and cuts it to 30 characters, giving a fixed-width
			// label. For example, a 5-letter name gets 25 trailing spaces, and longer names are
			// truncated.
			String vla = citaj_vlasnika(w_vlasnik);
			vla = vla.trim() + "                              ";
			vla = vla.substring(0,30);
			
			cell = new Cell(new Phrase("OJ " + vla , cour_oj_b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setColspan(5);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("1. ADRESA", times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ulpart+" "+ w_mjepart, times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			
			// Spans two rows so the worker's name sits beside both the address row and the OIB row
			// on the employer side.
			cell = new Cell(new Phrase(w_ime + " " + w_prezime, cour_naslov_b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setColspan(5);
		    cell.setRowspan(2);
		    cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. OIB",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT); 
			tablenaslov.addCell(cell);

			// Prepends eleven zeros and keeps the rightmost eleven characters. For example, 12345
			// prints as 00000012345. The value shown is the employer number parsed in
			// CitajPartnera.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj,11),times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3. IBAN ",times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT); 
			tablenaslov.addCell(cell);

			// Employer IBAN loaded once per report by Ziro_racun.
			cell = new Cell(new Phrase(w_ibanvl.trim(),times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
			tablenaslov.addCell(cell);


			// Worker address row. Its colspans of 2 and 3 fill the five worker columns.
			cell = new Cell(new Phrase("ADRESA",times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ulica+" "+ w_mjestan, times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
			tablenaslov.addCell(cell);


			// Ispis table u dokument
			document.add(tablenaslov);

  		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

    
	/**
	 * Prints the job and points row in the eleven-column grid. It also runs its own query for the
	 * personal deduction, because that value is needed before the main net query runs later in
	 * Report0.
	 */
	private void ispis_zaglavlja_1() {		
		try {       
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
			
    	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	
			Font cour10 = new Font(wtimes, 9f, 0);

			Table zagtable2 = getTable2();
		    zagtable2.setOffset(10f);

			Cell celz2 = null;
					celz2 = new Cell(new Phrase("Naziv radnog mjesta", cour10));
	             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
	             	celz2.setColspan(6);
	             	// Border value 2 is Rectangle.BOTTOM, so each header label gets only an
	             	// underline.
	             	celz2.setBorder(2);
	             	zagtable2.addCell(celz2);
	             	
					celz2 = new Cell(new Phrase("Broj bodova", cour10));
	             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             	celz2.setBorder(2);
	             	zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase("Vrijed. boda", cour10));
	             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             	celz2.setBorder(2);
	             	zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase("Koef.o.o.", cour10));
	             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
	             	celz2.setBorder(2);
	             	zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase("Osob.odbitak", cour10));
	             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             	celz2.setBorder(2);
	             	zagtable2.addCell(celz2);

					celz2 = new Cell(new Phrase("Minuli rad", cour10));
	             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             	celz2.setBorder(2);
	             	zagtable2.addCell(celz2);
					
					
					celz2 = new Cell(new Phrase(w_nazram.trim(), cour10)); 
	             	celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	             	celz2.setColspan(6);
	             	zagtable2.addCell(celz2);
									
	             	celz2 = new Cell(new Phrase(fiznos.format(w_brbod), cour10));
		             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             	zagtable2.addCell(celz2);
		             	
	             	celz2 = new Cell(new Phrase(fiznos.format(w_vrebod), cour10));
		             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             	zagtable2.addCell(celz2);
		             	
	             	celz2 = new Cell(new Phrase(fiznos.format(w_kodbi), cour10));
		             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             	zagtable2.addCell(celz2);
		             	
		             	// Uses its own statement and result set, so it does not disturb the outer
		             	// worker query that is still being read.
		             	String xstrsql =	"select  sum(iznosol)    as osobnio   from tneto " +
			 			" where " +
			 			"poduzece = ? " +
			 			" and brobrad between ? and ? " +
			 			" and sifrad = ? " ;
			    		PreparedStatement xstmt = con.prepareStatement(xstrsql);
			    		postaviObradu(xstmt);
				        ResultSet xrs = null;
			    		 xrs = xstmt.executeQuery();
			    		 if (xrs.next()) {
			    		    		w_osobnio = hr.obradex.util.Fun.myGetDouble(xrs, "osobnio");
			    		 }
						xrs.close();	    		
						xstmt.close();
		             	
		             	celz2 = new Cell(new Phrase(fiznos.format(w_osobnio), cour10));
			             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			             	zagtable2.addCell(celz2);

	             	celz2 = new Cell(new Phrase(fiznos.format(w_minulir), cour10));
		             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             	zagtable2.addCell(celz2);		             	
	
		             	// Two empty borderless rows spanning all eleven columns add spacing under
		             	// the header.
		             	celz2 = new Cell(new Phrase(""));
		            	celz2.setColspan(11);
		            	celz2.setBorder(0);
		             	zagtable2.addCell(celz2);    	
											
			            celz2 = new Cell(new Phrase(""));
			             celz2.setColspan(11);
			             celz2.setBorder(0);
			             zagtable2.addCell(celz2);    	

			document.add(zagtable2);
 
		} catch (Exception e) {
			e.printStackTrace();
		}				 		
	}

	/**
	 * Column captions for the seven-column gross rows. The first empty cell spans seven columns
	 * and two rows, adding vertical space above the captions.
	 */
	private void ispis_zaglavlja_2() {		
		try {       
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
			
    	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	
			Font cour10 = new Font(wtimes, 9f, 0);

			Table zagtable1 = getTableb();
		    zagtable1.setOffset(5f);

			Cell cellz = null;
			// Cell built from a plain string instead of a Phrase, so it uses the default font.
			cellz = new Cell("");
		    cellz.setColspan(7);
		 	cellz.setRowspan(2);
	     	 cellz.setBorder(0);
	     	 zagtable1.addCell(cellz);				
 	                
		             	cellz = new Cell(new Phrase("Opis", cour10));
		            	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	cellz.setBorder(2);
		             	zagtable1.addCell(cellz);

		             	cellz = new Cell(new Phrase("Broj sati", cour10));
		            	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             	cellz.setBorder(2);
		             	zagtable1.addCell(cellz);	
		             	
						cellz = new Cell(new Phrase("Ostalo ", cour10));
	             	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             	cellz.setBorder(2);
	             	zagtable1.addCell(cellz);		

	             	cellz = new Cell(new Phrase("Satnica ", cour10));
		             	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             	cellz.setBorder(2);
		             	zagtable1.addCell(cellz);
		             	
		             	cellz = new Cell(new Phrase("Odbici", cour10));
		            	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            	cellz.setBorder(2);
		             	zagtable1.addCell(cellz);		             	
		             
		             	cellz = new Cell(new Phrase("Primici", cour10));
		            	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		             	cellz.setBorder(2);
		             	zagtable1.addCell(cellz);

							 
					cellz = new Cell(new Phrase("Bruto", cour10));
		             	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             	cellz.setBorder(2);
		             	zagtable1.addCell(cellz);
	          
			document.add(zagtable1);
 
		} catch (Exception e) {
			e.printStackTrace();
		}				 		
	}


    /**
     * Reads the period row for the range start only (brobrad equals wbrobradod) and sets the
     * month, years, value and last-day text. If no row is found, those fields keep their defaults.
     */
    private void Procitaj_Period() {

    	String ddd = "";
    	try {
		 	String sql = " select  mjeobr, " +
		 			"          godobr, " +
		 			"          nazobr, " +
		 			"          vrebod, " +
		 			"          datobr, " +
		 			" extract(year from datobr) as godina1 " +
		 			" from  tparmobr " +
		 			" where poduzece = ? " +
	                " and brobrad = ? ";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    postaviBroj(stmt_read, 1, w_poduzece);
		    postaviBroj(stmt_read, 2, wbrobradod);
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
		    	    w_mjeobr = hr.obradex.util.Fun.myGetInt(rs, "mjeobr");
		    	    w_godobr = hr.obradex.util.Fun.myGetInt(rs, "godobr");
		    	    w_godobr1 = hr.obradex.util.Fun.myGetInt(rs, "godina1");
		    	    w_nazobr = hr.obradex.util.Fun.myGetString(rs, "nazobr");
		    	    w_vrebod = hr.obradex.util.Fun.myGetDouble(rs, "vrebod");
		    	    ddd = hr.obradex.util.Fun.myGetString(rs, "datobr");		
		    	    

		    	    // Podatak o zadnjem danu u mjesecu za ispis GO
		    	    Date d_nadan = new Date();
		    	    // The day is set to 1 before the month changes, so a current day of 31 cannot
		    	    // roll the date into the next month. getActualMaximum then gives the real last
		    	    // day, for example 29 for a leap-year February.
		    	    GregorianCalendar datum = new GregorianCalendar();
		    	    datum.set(GregorianCalendar.DAY_OF_MONTH,1);
		    	    // GregorianCalendar months are zero-based, so period month 3 is stored as 2.
		    	    datum.set(GregorianCalendar.MONTH,w_mjeobr-1);
		    	    datum.set(GregorianCalendar.YEAR,w_godobr);
		    	    datum.set(GregorianCalendar.DAY_OF_MONTH, datum.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));

		    	    d_nadan.setTime(datum.getTimeInMillis());
		    	    nadan = hr.obradex.util.Fun.FormatDate(d_nadan, "dd.MM.yyyy");
		    	    
		    	    }		    					    
						    	    
		    	    // Splits datobr text laid out as year-month-day by position: characters 0 to
		    	    // 4, 5 to 7, and from 8 on.
		    	    String dd = ddd.substring(8);		    	    
		    	    String mmm = ddd.substring(5,7);
		    	    String yyy = ddd.substring(0,4);
					rs.close();
					
				// Close statement
				stmt_read.close();
	    	} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
	    	}
 
    }

    /**
     * Loads the employer account with sifzir 1. Only the first row is used, and the fields stay
     * empty when none exists.
     */
    private void Ziro_racun() {
 
    	try {
		 	String sql = " select  zirovl, " +          
	                "          iban " +
	                " from  tmatvir " +
		 			" where poduzece = ? " +
	                " and sifzir = 1 ";
		    		PreparedStatement stmt_read = con.prepareStatement(sql);
		    		postaviBroj(stmt_read, 1, w_poduzece);
		    	    ResultSet rs = stmt_read.executeQuery();
		    	    if (rs.next()) {
		    	    	w_ziro = hr.obradex.util.Fun.myGetString(rs, "zirovl");
		    	    	w_ibanvl = hr.obradex.util.Fun.myGetString(rs, "iban");
		    	    }
				// Close statement
				rs.close();
				stmt_read.close();
	    	} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
	    	}
 
    }

    /**
     * Loads worker data for the current w_sifrad. Only the first row is used. When no row exists,
     * the fields keep the previous worker's values because they are assigned only inside the if.
     */
    private void Podaci_radnik() {
 
    	try {
		 	String sql = "select t1.prezime ," +     
		 			"      t1.ime ,      " +
	                "      t1.kodbi ," +     
					"      t1.sifram ,   " +
					"      t1.datpr," +
					"      t1.datkraj," +
					"      t2.nazram ," +
					"      t1.oib    ,  " +
					"      minulir  , " +
					"      t2.brbod , " +
					"      t1.umanjpor " +
		 			" from tradniko t1 " +
	                " left join tradmje  t2 on  " +
	                "                t1.poduzece  = t2.poduzece and " +
	                "                t1.sifram  = t2.sifram " + 
	                " where t1.poduzece  = ? " +
	                " and t1.sifrad = ? ";
		    		PreparedStatement stmt = con.prepareStatement(sql);
		    		postaviBroj(stmt, 1, w_poduzece);
		    		// The worker code is an int field, so it is bound directly instead of through
		    		// postaviBroj.
		    		stmt.setInt(2, w_sifrad);
		    	    ResultSet rs = stmt.executeQuery();
		    	    if (rs.next()) {
		    	        w_umanjpor =  hr.obradex.util.Fun.myGetInt(rs, "umanjpor");
		    	    	w_prezime = hr.obradex.util.Fun.myGetString(rs, "prezime");		    	    	
		    	    	w_ime = hr.obradex.util.Fun.myGetString(rs, "ime");
		    	    	w_kodbi = hr.obradex.util.Fun.myGetDouble(rs, "kodbi");
		    	    	w_sifram = hr.obradex.util.Fun.myGetInt(rs, "sifram");
		    	    	w_nazram = hr.obradex.util.Fun.myGetString(rs, "nazram");
		    	    	w_brbod = hr.obradex.util.Fun.myGetDouble(rs, "brbod");
		    	    	w_minulir = hr.obradex.util.Fun.myGetDouble(rs, "minulir");
		    	    	w_oib = hr.obradex.util.Fun.myGetLong(rs, "oib");                       		                        		                        		    	    	
		    	    	datpr = hr.obradex.util.Fun.myGetDate(rs, "datpr");		
		    	    	datkraj = hr.obradex.util.Fun.myGetDate(rs, "datkraj");                		                        		                        		    	    	
			}
				// Close statement
				rs.close();
				stmt.close();
	    	} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
	    	}
 
    }
    
//  Citam podatke poslodavca (partner sa sifrom poduzeca)
    private void CitajPartnera() throws BMException {

    	// Looks up the partner whose sifpart equals the company code, taking it as the employer. A
    	// missing row, or any other failure, is rethrown as BMException, which ends the whole
    	// worker loop in Report0.
    	try {            
		 	String sql = "select t1.nazpart1 ,  " +      
		 	"        t1.nazpart2 , " +     
		 	"        t1.pdvbroj  , " +  
		 	"        t1.ulpart   , " +  
		 	"        t1.sifmje   , " +  
		 	"        t1.oib      , " +  
		 	"        t2.nazmje " +      
		    "  from tpartner t1 " +
		    " left join tmjesto t2 on " + 
		    "                 t2.sifmje = t1.sifmje " +      
		    " where " +       
		    "        t1.poduzece = ? " +
		    "   and t1.sifpart  = ? ";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    postaviBroj(stmt_read, 1, w_poduzece);
		    // The company code is bound for both placeholders, as company and as partner code.
		    postaviBroj(stmt_read, 2, w_poduzece);
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {			    
			   w_nazpart1 = hr.obradex.util.Fun.myGetString(rs, "nazpart1").trim();
			   w_nazpart2 = hr.obradex.util.Fun.myGetString(rs, "nazpart2").trim();
			   w_ulpart = hr.obradex.util.Fun.myGetString(rs, "ulpart").trim();
			   w_mjepart = hr.obradex.util.Fun.myGetString(rs, "nazmje").trim();
			   w_sifmje = hr.obradex.util.Fun.myGetInt(rs, "sifmje");		                    
			   w_pdvbroj = hr.obradex.util.Fun.myGetString(rs, "oib").trim();
			   // The oib text is parsed to a number so PageHead can zero-pad it.
			   w_matbroj = hr.obradex.util.Fun.Str2Long(w_pdvbroj);
		    } else {
		    	throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
		    }    				
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
		    e.printStackTrace();
		    System.out.println(e.getMessage());
		    throw new BMException(e.getMessage());
		}   
    }   
    
	
    /**
     * Returns the gross summed over vrstsat 2 hour types for the worker in range. It returns 0
     * when there is no row or the query fails, so callers then subtract nothing.
     */
    private double izracun_netobez() {
    	double rezultat = 0;
    	try {
	        
		 	String sql = "select  sum(t1.brutizn) as iznos " +
			 " from tradsat t1 left join tvrsat  t2 on " +
			 "               t1.poduzece  = t2.poduzece and " +
			 "               t1.sifvrsat  = t2.sifvrsat " +
		  	 " where " +
				"t1.poduzece = ? " +
				" and t1.brobrad between ? and ? " +
			    " and t1.sifrad = ? " +
				" and t2.vrstsat= 2";
		    PreparedStatement stmt = con.prepareStatement(sql);
		    postaviObradu(stmt);
	        ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				    rezultat = hr.obradex.util.Fun.myGetDouble(rs, "iznos");
			}
			rs.close();
			stmt.close();
	 	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	 	}
    	return rezultat;
    } 
    
    /**
     * Prints a total row with a top border (value 1 is Rectangle.TOP): label, blank over three
     * columns, then the two amounts. A zero s_suma prints an empty cell instead of 0.00.
     */
    private void ispis_ukupno_p(double s_suman, double s_suma, String s_naziv) {
	
          try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
   		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 9f, Font.BOLD);

			Table zagtable2 = getTable();
		    zagtable2.setOffset(-5f);
		    
			Cell celz2 = null;
 						 
					celz2 = new Cell(new Phrase(s_naziv,cour09b));
	             	celz2.setHorizontalAlignment(Element.ALIGN_LEFT);	          
		          	celz2.setBorder(1);
		          	zagtable2.addCell(celz2);
		      
				   	celz2 = new Cell(new Phrase("", cour09b));
		             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	celz2.setColspan(3);
		              	celz2.setBorder(1);
		              	zagtable2.addCell(celz2);
				   
                  if (s_suman == 0) {
				   		celz2 = new Cell(new Phrase("", cour09b));
		             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	celz2.setBorder(1);
                  } else {
             		celz2 = new Cell(new Phrase(fiznos.format(s_suman), cour09b));
             			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
             			celz2.setBorder(1);
             			zagtable2.addCell(celz2);
                  }
                   
                  if (s_suma == 0) {
                  				celz2 = new Cell(new Phrase("", cour09b));
		             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	celz2.setBorder(1);
		              	zagtable2.addCell(celz2);
                  }
                  else {
	             		celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b));
	             		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             		celz2.setBorder(1);
	             		zagtable2.addCell(celz2);		             	
                  }
                  
				  	// Ispis table u dokument
				    if (!writer.fitsPage(zagtable2, 15f)) {
				    	document.newPage();
						PageHead();
				    }
	
		            document.add(zagtable2);

				    
	
        } catch (Exception e) {
			e.printStackTrace();
		}               
          s_suma = 0; 
          s_suman = 0;
          s_naziv = "";
        
	}      
    
    /**
     * Payout row framed by top and bottom borders (value 3). Amounts are in 12-point bold, with a
     * 10-point offset that separates it from the rows above.
     */
    private void ispis_krajnji_neto(double s_suman, double s_suma, String s_naziv) {
    	
        try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
 		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 9f, Font.BOLD);
			Font cour12b = new Font(wtimes, 12f, Font.BOLD);

			Table zagtable2 = getTable();
		    zagtable2.setOffset(10f);
		    
			Cell celz2 = null;
						 
					celz2 = new Cell(new Phrase(s_naziv,cour09b));
		           	celz2.setHorizontalAlignment(Element.ALIGN_LEFT);	          
		           	celz2.setBorder(3);
		           	zagtable2.addCell(celz2);
		           		           	
				   	celz2 = new Cell(new Phrase("", cour09b));
		            	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		           	celz2.setColspan(2);
		            	celz2.setBorder(3);
		            	zagtable2.addCell(celz2);				   	
				   
                 if (s_suman == 0) {
				   		celz2 = new Cell(new Phrase("", cour09b));
		            	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		           	celz2.setColspan(2);
		            	celz2.setBorder(3);
                 } else {
             		celz2 = new Cell(new Phrase(fiznos.format(s_suman), cour12b));
             			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
             			celz2.setColspan(2);
             			celz2.setBorder(3);
             			zagtable2.addCell(celz2);
                 }
                  
                 if (s_suma == 0) {
		             	celz2 = new Cell(new Phrase("", cour09b));
		             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	celz2.setBorder(3);
		              	zagtable2.addCell(celz2);
                 }
                 else {
	             		celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour12b));
	             		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             		celz2.setBorder(3);
	             		zagtable2.addCell(celz2);		             	
                 }

                 // Ispis table u dokument
				    if (!writer.fitsPage(zagtable2, 15f)) {
				    	document.newPage();
						PageHead();
				    }

		            document.add(zagtable2);
	        
				    
	
        } catch (Exception e) {
			e.printStackTrace();
		}        
        s_suma = 0; 
        s_suman = 0;
        s_naziv = "";
	}
    
    
    /**
     * Like ispis_ukupno_p, but the fifth column takes free text and the sixth always shows the
     * amount, even when it is 0.00.
     */
    private void ispis_ukupno_pn(String s_suman, double s_suma, String s_naziv) {
	
          try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
   		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 8f, Font.BOLD);

			Table zagtable2 = getTable();
		    zagtable2.setOffset(-5f);
		    
			Cell celz2 = null;
 						 
					celz2 = new Cell(new Phrase(s_naziv,cour09b));
	             	celz2.setHorizontalAlignment(Element.ALIGN_LEFT);	          
		          	celz2.setBorder(1);
		          	zagtable2.addCell(celz2);
		      
				   	celz2 = new Cell(new Phrase("", cour09b));
		             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	celz2.setColspan(3);
		              	celz2.setBorder(1);
		              	zagtable2.addCell(celz2);
				   
				   	celz2 = new Cell(new Phrase(s_suman, cour09b));
	             	celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          	celz2.setBorder(1);
	          	zagtable2.addCell(celz2);
                  					
             	 	celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
             		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
             		celz2.setBorder(1);
             		zagtable2.addCell(celz2);                  
				   
				  	// Ispis table u dokument
				    if (!writer.fitsPage(zagtable2, 15f)) {
				    	document.newPage();
						PageHead();
				    }
	
		            document.add(zagtable2);
				    
	
        } catch (Exception e) {
			e.printStackTrace();
		}               
          s_suma = 0; 
          s_naziv = "";
          s_suman = " ";
        
	}  
	
    
	
      /**
       * Total row with the label spanning three columns and the amount in the fourth, which is the
       * deductions column. Zero still prints as 0.00.
       */
      private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {	
		
          try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 8f, Font.BOLD);

			Table zagtable2 = getTable();
		    zagtable2.setOffset(-5f);
		    
			Cell celz2 = null;
						 
            	 	celz2 = new Cell(new Phrase(s_naziv,cour09b));
	             	celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	             	celz2.setColspan(3);
		        	celz2.setBorder(1);
	             	zagtable2.addCell(celz2);
	
	         
             		celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour09b));
             		celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
             		celz2.setBorder(1);
             		zagtable2.addCell(celz2);
					
				   	celz2 = new Cell(new Phrase("", cour09b));
		             	celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	celz2.setColspan(2);
		              	celz2.setBorder(1);
		              	zagtable2.addCell(celz2);
		              	
		               // Ispis table u dokument
					    if (!writer.fitsPage(zagtable2, 15f)) {
					    	document.newPage();
							PageHead();
					    }
		              	
		              	document.add(zagtable2); 	
        } catch (Exception e) {
			e.printStackTrace();
		}

          s_suma = 0;
          s_naziv = "";
     }	
    
	
	// Stanje godisnjeg odmora u danima (sati / 8)
	private double IzracunajGO(int sifrad, String brobr) {
	    // Vacation balance in days. Step one sums this year's szpr 20 balances before brobr and
	    // adds the latest szpr 10 balance, and odobr becomes the later of those two processing
	    // numbers. When both are zero, step two falls back to the latest tradsat row. Step three
	    // subtracts the hours of the following processings, and the total is divided by 8.
	    // Failures are printed and return the value reached so far.
	    double rezultat = 0;	
	    int odobr = 0;
    	try {

			String sql = "SELECT " +
	        " coalesce( " +
	        " 	 (select  " +
			"        sum(coalesce(t3.stanjes,0))  " + 
			"    from tpresat t3 left join tparmobr t33 on " +                   
			"           t33.poduzece=t3.poduzece and " +
			"           t33.brobrad=t3.brobrad " +    
			"    where  " +
			"        t3.poduzece= ? " +
			"    and t3.brobrad < ? " +
			"    and t33.godobr = ? " +
			"    and t3.sifrad  = ? " +
	        "    and t3.szpr=20 ), 0) " +
	        " + coalesce( " +
            "      (select " +      
			"          coalesce(t30.stanjes,0)  " +
	        "       from tpresat t30 " +
	        "       where  " + 
	        "             t30.poduzece= ? " +
	        "         and t30.brobrad < ? " +
            "         and t30.sifrad  = ? " +
	        "         and t30.szpr=10 " +
	        "       order by t30.brobrad desc " +
            "       limit 1), 0) as donos, " +
				        		
            " greatest( " +    		
            "        coalesce(  " +								
            "          (select    " +              
			"               max(t3.brobrad)  " +
        	"           from tpresat t3 left join tparmobr t33 on  " +                   
        	"                      t33.poduzece=t3.poduzece and  " +
        	"                      t33.brobrad=t3.brobrad   " +                        
        	"           where   " +                
        	"                 t3.poduzece= ? " +
        	"             and t3.brobrad < ? " +
        	"             and t33.godobr = ? " +
            "             and t3.sifrad  = ? " +
        	"             and t3.szpr=20 ), 0),  " +   
	
        	"        coalesce(  " +								
            "          (select    " +              
			"            t30.brobrad  " +
			"           from tpresat t30   " +
			"           where   " +
			"                 t30.poduzece= ? " +
			"             and t30.brobrad < ? " +
            "             and t30.sifrad  = ? " +
			"             and t30.szpr=10 " +
			"           order by t30.brobrad desc  " +
			"           limit 1), 0) ) as brobrad" ;
            
		    					
	 		// Fourteen placeholders in four groups matching the sub-selects: company, cut-off and
	 		// year (or worker) for each, bound in exactly this order.
	 		PreparedStatement stmt = con.prepareStatement(sql);
	 		postaviBroj(stmt, 1, w_poduzece);
	 		postaviBroj(stmt, 2, brobr);
	 		postaviBroj(stmt, 3, w_godina);
	 		stmt.setInt(4, sifrad);
	 		postaviBroj(stmt, 5, w_poduzece);
	 		postaviBroj(stmt, 6, brobr);
	 		stmt.setInt(7, sifrad);
	 		postaviBroj(stmt, 8, w_poduzece);
	 		postaviBroj(stmt, 9, brobr);
	 		postaviBroj(stmt, 10, w_godina);
	 		stmt.setInt(11, sifrad);
	 		postaviBroj(stmt, 12, w_poduzece);
	 		postaviBroj(stmt, 13, brobr);
	 		stmt.setInt(14, sifrad);
	 		ResultSet rs = stmt.executeQuery();
	 		if (rs.next()) {
	 			rezultat = hr.obradex.util.Fun.myGetDouble(rs, "donos");
	 			odobr = hr.obradex.util.Fun.myGetInt(rs,"brobrad");
	 		}
			
			// Ako nema zapisa uzmi pocetno stanje
			if (rezultat == 0 && odobr == 0) {
				rs.close();
				 // DISTINCT ON is PostgreSQL syntax. Ordering by brobrad descending makes the
				 // first row the latest processing before the cut-off, with its hours counted only
				 // when szpr is 20.
				 sql = "SELECT   distinct on (t1.sifrad, t1.brobrad) " +
		         "  t1.sifrad, " +
		         "  t1.brobrad,  " +
		         "  case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos " +
		         "FROM tradsat t1  " +
		         "LEFT JOIN tvrsat t2 on " +        
		         "        t2.poduzece=t1.poduzece    " +
		         "    AND t2.sifvrsat=t1.sifvrsat  " +
		         "  LEFT JOIN tparmobr t3 on  " +                   
		         "             t3.poduzece=t1.poduzece    " +
		         "    AND t3.brobrad=t1.brobrad  " +
		         "  WHERE t1.poduzece= ? " +
		         "  AND t1.brobrad < ? " +
		         " and t1.sifrad  = ? " +
		         " ORDER BY " +
		         " t1.brobrad desc";
		 		stmt.close();
		 		stmt = con.prepareStatement(sql);
		 		postaviBroj(stmt, 1, w_poduzece);
		 		postaviBroj(stmt, 2, brobr);
		 		stmt.setInt(3, sifrad);
		 		rs = stmt.executeQuery();
		 		if (rs.next()) {
		 			rezultat = hr.obradex.util.Fun.myGetDouble(rs, "donos");
		 			odobr = hr.obradex.util.Fun.myGetInt(rs,"brobrad");		 			
		 		}			
			}
			
			rs.close();
			// Hours after odobr up to the cut-off in the same year: szpr 10 hours count positive
			// and szpr 20 hours negative, and the result is subtracted from the carried balance.
			sql = " select  t1.sifrad,  " +
					" sum(case when t2.szpr=10 then coalesce(t1.brsat,0) " +
					          " when t2.szpr=20 then coalesce(-t1.brsat,0) " +
			          		  " else 0 end) as iskoristeno" +
		          " from     tradsat t1 " +
		          " left join tvrsat  t2 on " +
				  "          t2.poduzece = t1.poduzece and " +
				  "          t2.sifvrsat = t1.sifvrsat " +      
			      "       left join tparmobr  t3 on " +
				  "          t3.poduzece = t1.poduzece and " +
				  "          t3.brobrad  = t1.brobrad " +
		          " where      t1.poduzece = ? " +
		          " and t1.brobrad > ? " +
		          " and t1.brobrad <= ? " +
		          " and t1.sifrad = ? " +
		          " and t3.godobr = ? " +
		          " group by " +
		          "     t1.sifrad" ;
	 		stmt.close();
	 		stmt = con.prepareStatement(sql);
	 		postaviBroj(stmt, 1, w_poduzece);
	 		stmt.setInt(2, odobr);
	 		postaviBroj(stmt, 3, brobr);
	 		stmt.setInt(4, sifrad);
	 		postaviBroj(stmt, 5, w_godina);
	 		rs = stmt.executeQuery();
		if (rs.next()) {					
			// For example, a carried 200 hours with 40 used leaves 160, which divided by 8 gives
			// 20 days.
			rezultat = rezultat - hr.obradex.util.Fun.myGetDouble(rs, "iskoristeno");
		}
		
    	rs.close();
	    stmt.close();
	    rezultat = Fun.round(rezultat/8,0);
		
		   
    	} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
    	}
    	return rezultat;
	}

	
	/**
	 * Six-column deduction row: label, optional hours, blank, amount in the fourth column, and a
	 * blank spanning two. Hours use a pattern without forced decimals, so 160 prints as 160 and
	 * 7.5 as 7.5.
	 */
	private void ispis_odbici( String w_naziv, double w_iznos, double w_iznos1) {
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try {     
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);		
			Font cour10 = new Font(wtimes, 8f, 0);

			Cell cell = null;
            Table datatable = null;
		    datatable = getTable();
			datatable.setOffset(-7f);
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
													
			if (w_iznos1 == 0) {
			   cell = new Cell(new Phrase("", cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   datatable.addCell(cell);
			} else {
			   cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   datatable.addCell(cell);
			}
		
	        cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	        
	        cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);				
	
		    if (!writer.fitsPage(datatable, 5f)) {
		    	document.newPage();
				PageHead();
		    }

			// Ispis table u dokument
			document.add(datatable);
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Income row in the six-column layout: label, hours, hourly gross, blank, amount in the fifth
	 * column, then blank. Zero hours or hourly gross print as empty cells.
	 */
	private void ispis_primici( String w_naziv, double w_iznos, double w_iznos1, double w_brutos ) {
	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	        DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
			try {     
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);			
				Font cour10 = new Font(wtimes, 8f, 0);

				Cell cell = null;
		        Table datatable = null;
				datatable = getTable();
				datatable.setOffset(-7f);
				cell = new Cell(new Phrase(w_naziv, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
								
				if (w_iznos1 == 0) {
					   cell = new Cell(new Phrase(" ", cour10));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   datatable.addCell(cell);
				} else 	{
					cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
	
				if (w_brutos == 0) {
					   cell = new Cell(new Phrase("", cour10));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   datatable.addCell(cell);
				} else 	{
					cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
	
				
		        cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        
		        cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);				
		
			    if (!writer.fitsPage(datatable, 5f)) {
			    	document.newPage();
					PageHead();
			    }

				// Ispis table u dokument
				document.add(datatable);
				
	        } catch (Exception e) {
					e.printStackTrace();
		}

	}

	/**
	 * Seven-column gross row under the ispis_zaglavlja_2 captions. Exactly one of the second and
	 * third columns holds the hours, depending on whether iznos1 is zero. The fourth holds the
	 * hourly gross, the sixth the free-text w_netosat, and the seventh the amount.
	 */
	private void ispis_primicinb( String w_naziv, double w_iznos, double w_iznos1, double w_brutos, String w_netosat, double w_ostalo ) {
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try {     
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
			Font cour10 = new Font(wtimes, 8f, 0);

			Cell cell = null;
            Table datatable = null;
		    datatable = getTableb();
			datatable.setOffset(-7f);
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
								
			if (w_iznos1 == 0) {
				   cell = new Cell(new Phrase(" ", cour10));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
					cell = new Cell(new Phrase(fiznosn.format(w_ostalo), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				
			} else 	{
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			}
		
			if (w_brutos == 0) {
				   cell = new Cell(new Phrase(" ", cour10));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
			} else 	{
				cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
	

	        cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_netosat, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	        
	
			    if (!writer.fitsPage(datatable, 5f)) {
			    	document.newPage();
					PageHead();
			    }

				// Ispis table u dokument
				document.add(datatable);
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}   
    
 /**
  * Boxed note from argument 12, spanning five of the six columns, with 10-point leading so
  * multi-line text stays compact.
  */
 private void ispis_napomene() {	
			
    try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);		
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);		
		Font cour10 = new Font(wtimes, 8f, 0);		       	
		Font cour10b = new Font(wtimesb, 8f, Font.BOLD);		       	

    	Table zagtable2 = getTable();
		zagtable2.setOffset(0f);
		
		Cell cell = null;
		cell = new Cell(new Phrase("Napomena : " +w_napomena.trim(), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);           	
		cell.setColspan(5);
		cell.setLeading(10f);
		cell.setBorder(Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM+Rectangle.TOP);
		zagtable2.addCell(cell);

	    if (!writer.fitsPage(zagtable2, 15f)) {
	    	document.newPage();
			PageHead();
	    }

		// Ispis table u dokument
		document.add(zagtable2);
		
    	} catch (Exception e) {
		e.printStackTrace();
		}
 }

    /**
     * Draws the logo under the page content at a fixed spot near the top of the A4 page (x 25, y
     * 800), scaled to fit 100 by 50 points. It then adds the title with the period and the
     * worked-day range. A missing logo file throws, and the title is then skipped too.
     */
    private void dodaj_logo() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);
				
			PdfContentByte cb = writer.getDirectContentUnder();

			float a = 100;
			float b = 50;
			float x = 25f;
			float y = 800f;

		    Image jpeg = Image.getInstance(logoFile);
			
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			String srod = "01";
			String srdo = "";
			Date datp= datpr;
			Date datk = datkraj;
			// Builds the first day of the period month by zero-padding month and year. For
			// example, month 3 becomes "01/03/" followed by the four-digit year.
			Date obradat  = Fun.Str2Date("01/"+RFormat.StrRight("00"+w_mjeobr,2)+"/"+RFormat.StrRight("0000"+w_godobr,4), "dd/MM/yyyy");
				
			// Datum po obradi 
			if (datp != null && (Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datp,"MMyyyy")) == 0)) {
				srod = Fun.FormatDate(datp, "dd");
			}
			
			if (datk != null && (Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datk,"MMyyyy")) == 0)) {
				srdo = Fun.FormatDate(datk, "dd");				
			} else {
				// Adding one month and going back one day gives the last day of the period month.
				// For example, a 30-day month yields "30".
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(obradat);			
				dod.add(GregorianCalendar.MONTH,1); //Prebaci na sljedeci mje.
				dod.add(GregorianCalendar.DAY_OF_MONTH,-1); // vrati za jedan dan

				// Reuses obradat for the last day, so it no longer holds the first day after this
				// branch.
				obradat.setTime(dod.getTimeInMillis());
				srdo = Fun.FormatDate(obradat, "dd");				
			}
			
				
			Table tablenaslov1 = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Obračun plaća i naknada za "+w_mjeobr+"/"+w_godobr +      					
					" Dani u mjesecu od "+ srod+ " do "+srdo     					
 					, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setBorder(2);
			tablenaslov1.addCell(cellnaslov);
			// Ispis table u dokument
			document.add(tablenaslov1);

		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
     * Adds an empty 4-point row spanning all six columns as vertical spacing between sections.
     */
    private void ispis_prazni_red() {
    
       try {        
   			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);	
   			
   			Font cour04 = new Font(wtimes, 4f, 0);

   			Table zagtable2 = getTable();
   		    zagtable2.setOffset(0f);
   		    
   			Cell celz2 = null;
    						 
    	        celz2 = new Cell(new Phrase("", cour04));
   	             	celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
   		            	celz2.setColspan(6);
   		            	zagtable2.addCell(celz2);
    						
    				// Ispis table u dokument
    	             document.add(zagtable2);
    	      
       } catch (Exception e) {
   			e.printStackTrace();
   		}    
   
	}

    /**
     * Writes the footer sentence in 6-point text at x 24, y 44 on the current page. Font or
     * document errors are caught and ignored, and the page then has no footer.
     */
    private void ispis_komentara() {      
 
        BaseFont bf = null;
 	    try {   
 	    	bf = BaseFont.createFont(fontpath, "Cp1250",true);
    		PdfContentByte cb = writer.getDirectContent();

    		cb.beginText();

 	    	String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
 	    	
 			cb.setFontAndSize(bf, 6);		
 	    	cb.showTextAligned(Element.ALIGN_LEFT,potpis,24f,44f,0f);
 		
 			cb.endText(); 	    	

 	    } catch (DocumentException de){    	    
 	    } catch (IOException ioe){
 	    }			
    }


    
	/**
	 * Returns the name of the organisational unit at nivoorg 40 with the given code, or an empty
	 * string when it is missing or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";		

		try {
			String sql = "select nazorgj "+
					" from torgjed " +
					" where  poduzece = ? and   nivoorg = 40 " +
					" and   siforgj = ? ";
						
		PreparedStatement stmt_read = con.prepareStatement(sql);
		postaviBroj(stmt_read, 1, w_poduzece);
		stmt_read.setInt(2, w_vlasnik);
		ResultSet rs = stmt_read.executeQuery();
			
		if (rs.next()) {
			w_nazorgj = hr.obradex.util.Fun.myGetString(rs, 1);
		}
		rs.close();
		stmt_read.close();
    	} catch (Exception sqle) {
				sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
		return w_nazorgj;
   	}
   
	/**
	 * Trims the text and hands it to the driver with BIGINT as the target type. The driver
	 * converts it, so non-numeric text fails when bound or executed.
	 */
	private static void postaviBroj(PreparedStatement ps, int index, String vrijednost) throws SQLException {
		ps.setObject(index, vrijednost.trim(), Types.BIGINT);
	}

	/**
	 * Binds the four common placeholders in fixed order: company, range start, range end and
	 * current worker.
	 */
	private void postaviObradu(PreparedStatement ps) throws SQLException {
		postaviBroj(ps, 1, w_poduzece);
		postaviBroj(ps, 2, wbrobradod);
		postaviBroj(ps, 3, wbrobraddo);
		ps.setInt(4, w_sifrad);
	}

	  /**
	   * Picks the Croatian word for days from the last digit. For example, 1 and 21 give "dan",
	   * while 11, 5 and 12 give "dana". Math.abs keeps negative balances on the same rule.
	   */
	  public String Padez( int sta ) {
		    String res = "";
		    int mod = Math.abs(sta) % 10;
		    if (mod == 1 && sta != 11) {
		      res = sta + " dan";
		    } else {
		      res = sta + " dana";
		    }
		    return res;
		  }    


  
}
