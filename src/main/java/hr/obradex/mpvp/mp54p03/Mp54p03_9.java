/*
 * Builds a landscape A4 PDF journal of retail invoices that lists one row per invoice with
 * purchase value, margin, wholesale value, tax, rebate, retail value and margin percentage,
 * followed by a totals row. main reads the argument array and settings, creates a temporary PDF
 * file, opens the document with a page-event footer, runs Report0, then closes everything and may
 * open the file. Report0 builds a filtered query over invoice lines and walks the rows, adding
 * each line into per-invoice instance fields. When the invoice number changes it calls
 * pisi_red_za_racun, which prints those sums, adds them to the grand totals and resets them. The
 * methods share the static document and writer and the fields cour10, fiznos and the accumulators,
 * so Report0 must set these before any row is printed.
 */
package hr.obradex.mpvp.mp54p03;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp27p07.Mp27p07_100_1;
import hr.obradex.mpvp.mp27p08.Mp27p08_100_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/* 
 *   Dnevnik racuna prodavaonice
 *  
 */

public class Mp54p03_9 {
 /**
  * Settings read in main; each falls back to the text "N/A" when the key is absent from the
  * settings.
  */
 public String databaseDirectory = "";
 public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";
	public float F_logoOfset=0f;
	public Connection con;
	/**
	 * Prefix for the temporary PDF file name created in main.
	 */
	public String naziv_liste="Rek_izlaz_MP_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public int w_artikal = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc = 0;	
	public double w_suma = 0d;
	/**
	 * Set in Report0 from the CHAR_SIFRA check; 1 makes the loop take the article code from column
	 * sifartc instead of sifart.
	 */
	public int w_kljuc001_char_sifra = 0;	
	 /**
	  * 0 selects the retail path: retail margin lookup, titles "Trgovina" and "Dnevnik računa MP",
	  * and recomputing the price without tax from the retail price. Any other value selects the
	  * wholesale lookup and warehouse titles.
	  */
	 int w_vpmp = 0;	
    /**
     * Replaced by a new instance for each invoice and filled by FunMp54.citaj_marzu_mp or
     * citaj_marzu_vp; the loop reads k_mpcije, k_nabcije and k_tros1 to k_tros3 from it.
     */
    Kalk_54 kalk;        
	//variable za generiranje pdf datoteke
	static Document document = null;
	/**
	 * Reused by Report0 and pisi_red_za_racun for every cell they add.
	 */
	Cell cell = null;
	Table datatable = null;
	/**
	 * Static like document, so every instance of this class writes through the same writer; the
	 * page-fit checks in Report0 and pisi_red_za_racun go through it.
	 */
	static PdfWriter writer;
	//kraj pdf
	Font cour10; 	
	int w_sifpart = 0;
	String w_nazpart1 = "";
	/**
	 * Created in Report0 before the first row is printed; pisi_red_za_racun relies on it being
	 * set.
	 */
	DecimalFormat fiznos;
    /**
     * Per-invoice accumulators: Report0 adds each line of the current invoice into these, and
     * pisi_red_za_racun prints them and sets them back to 0.
     */
    double w_nabcije = 0;
    double w_nabvri = 0;
    double w_marza = 0;
    double w_vpiznos = 0;
    double w_porez = 0;
    double w_porez_jed = 0;
    double w_porstop = 0;
    double w_mpcije = 0;
    double w_mpiznos = 0;
    double w_postmarz = 0;
    double w_vrabat = 0;
    double w_vrabat_jed = 0;
    double w_vrabat_uku = 0;
    /**
     * Invoice number (brojizd) of the row just read.
     */
    int w_brodok = 0;
    /**
     * Invoice number whose sums are being accumulated and not yet printed; pisi_red_za_racun
     * prints it as the document number.
     */
    int old_brodok = 0;
    // vrijednosti ukupno
    double t_nabvri = 0;
    /**
     * Grand totals that grow by the sums of each printed invoice; Report0 prints them in the
     * UKUPNO row.
     */
    double t_marza = 0;
    double t_vpiznos = 0;
    double t_porez = 0;
    double t_mpcije = 0;
    double t_mpiznos = 0;
    double t_mpmarz = 0;
    double t_vrabat = 0;
            
    
 	/**
 	 * An instance method, not a static entry point, so a caller must create the object and pass
 	 * the argument array; indexes 0 to 22 are read here and in Report0 and PageHead.
 	 */
 	public void main(String[] args) {
		//procitaj argumente iz komandne linije
		
		w_poduzece = args[0];
		// Report0 reads these same indexes again.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try{	
			// A failure to load the settings is only printed; the lookups below then return their
			// "N/A" defaults.
			IniXml.IniXml();
			}catch( Exception ep){
				ep.printStackTrace();
			}		
		// Each lookup returns "N/A" when the key is missing.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");	
		//naziv_liste generiram...
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
		
		// createTempFile places the file in pdfDirectory and inserts generated characters between
		// the prefix and ".pdf", so repeated runs do not overwrite each other. If it fails,
		// sNameOfPdf keeps the name built above, pdfDirectory + "Rek_izlaz_MP_.pdf".
		File pdffile3=new File(pdfDirectory);
		File pdffile = new File(naziv_liste);
		try{
			pdffile = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile.getCanonicalPath();
		}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				 }
		
		// Logo settings are read into fields; of these, only logoOfset is converted here.
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		// This parse is outside any try, so a missing or non-numeric logoOfset (for example the
		// "N/A" default) throws and ends main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		// procitaj provjeru da li je to treba raditi po veleprodaji ili po  MP 
		w_vpmp = 0;
			try {	 					
					// Per-warehouse check "VPMP." + warehouse code; an exception or a non-integer
					// answer falls back to 0, the retail path.
					w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "VPMP."+w_skladiste ).trim());
									} catch (Exception ep) {
										w_vpmp = 0;
									}				
		try {		
			
			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			      // The page events are registered before document.open(), so onOpenDocument runs
			      // and sets up the footer font and page-count template before the first page
			      // ends.
			      MyPageEvents events = new MyPageEvents();
			      writer.setPageEvent(events);
			document.addAuthor("Acme Soft");
			document.addCreator("Mp54p03_9");
			document.addSubject("Dnevnik faktura sa marzom mp");
			document.open();
			
			// Report0 catches its own exceptions, so the document is still closed and the
			// connection closed after a failed report.
			Report0(args);
			
			//zatvaranje dokumenta
			document.close();
			
			//zatvaranje konekcije sa SQL serverom
			try {
				// con is only set inside Report0; if the connection was never made, the exception
				// thrown here is caught and printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				 }
			
			//pokrenuti PDF
            String[] ppp = { sNameOfPdf };
            // An empty args[21] opens the finished PDF through Fun.run; any other text only leaves
            // the file on disk.
            if ( args[21].compareTo("") == 0 )
			      Fun.run(ppp);
            
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	} // kraj glavnog programa
	
	/**
	 * Reads the filters from args, connects to the database, runs the query and prints the title
	 * block, one row per invoice and the totals row.
	 */
	private void Report0(String[] args) {
		try {

			 w_poduzece = args[0];
			 w_nivo = args[1];
			 w_skladiste = args[2];
			 w_trgovina = args[3];
			 w_godina = args[4];
			 w_status = args[5];
			 w_operater = args[6];
			 
			 // Dates in the form dd.mm.yyyy, parsed further down.
			 String wdatumod   = args[7];
			 String wdatumdo   = args[8];
			 String wsifsklaod = args[9];
			 String wsifsklado = args[10];
			 
			 // Range of transaction types (t2.sifprom), passed through sqlNumber when the query is
			 // built.
			 String wsifpromod = args[13];;
			 String wsifpromdo = args[14];;
			 
			 String w_where = "";
			 String w_oper = null;
			 List<String> w_ambalaze = new ArrayList<String>();
			 // args[11]..args[12] are used as a partner range only when args[12] parses as a
			 // positive integer. A non-number throws and ends Report0 before any query runs.
			 if ( Integer.parseInt(args[12]) > 0   )   
			       w_where = " and t2.sifpart between "+sqlNumber(args[11])+" and "+args[12]+" ";
			   
			 int w_vlasnik = 0;	
			 if ( w_vlasnik == 1 && Integer.parseInt(args[12]) > 0   )    
			       w_where = " and t2.vlapart = "+args[12]+" ";
		
			 // A non-empty args[17] filters by operator as a substring match: "%" is added at both
			 // ends and the value is bound as a parameter, not spliced into the SQL.
			 if (args[17].trim().compareTo("") != 0) {
		           w_where = w_where+" and t2.oper  like  ?  ";
		           w_oper = "%"+args[17].trim()+"%";
			 }
			
			
			 // safe ako je prazno 
             try {	
            	 // A non-zero args[18] restricts the query to one article code. An empty or
            	 // non-numeric value throws, and the empty catch then leaves the filter out.
            	 if ( Integer.parseInt(args[18].trim()) != 0)
            	      w_where = w_where+" and t1.sifart  = "+args[18].trim(); 
            	 
             }  catch (Exception e)		
			    {  }
            
             // mogu se zadati ambalaze
             try {
            	 // A non-empty args[22] filters by packaging. sqlList writes quoted items as "?"
            	 // and adds their text to w_ambalaze, which is bound after the operator parameter.
            	 // Both filters are appended to w_where in that same order. A malformed list
            	 // throws and the filter is dropped.
            	 if ( args[22].trim().length() > 0 )
            		 w_where = w_where + " and t4.ambalaza in ("+sqlList(args[22].trim(), w_ambalaze)+" ) "; 
            	 
             }  catch (Exception e)		
			     {  }
			
			 
			 // Invoice number range, passed through sqlNumber in the query.
			 String w_racunod  = args[19];
			 String w_racundo  = args[20];
             
			 double wiznosod = 0;
			 double wiznosdo = 0;
			 
			 try  
			 {
				 // Quantity range for t1.kolizl. A value that does not parse leaves the bound at
				 // 0. For example, if both fail, the condition becomes "between 0.0 and 0.0",
				 // which together with "kolizl <> 0" matches no row.
				 wiznosod = MyDouble.parseDouble(args[15]); 
			 }
		     catch (Exception e)		     
			 {}
				
			 
			 try  
			 {	 
		     wiznosdo = MyDouble.parseDouble(args[16]); 
			 }
		     catch (Exception e)		     
			 {}
				 
			 // Day comes from characters 0-1, month from 3-4 and year from 6 on. The month is
			 // lowered by one because GregorianCalendar counts months from 0: "05.03.yyyy" gives
			 // month index 2. The result is midnight local time on that day.
			 String ddd = wdatumod; //"31.12.2001";
			 String dday = ddd.substring(0, 2);
			 String dmonth = ddd.substring(3, 5);
			 String dyear = ddd.substring(6);
			//gc je tipa 'GregorianCalendar'
			GregorianCalendar gc = new GregorianCalendar(
					 Integer.parseInt(dyear),
					 Integer.parseInt(dmonth) - 1,
					 Integer.parseInt(dday));
		     // A malformed date makes substring or parseInt throw, which ends Report0 before the
		     // connection is made.
		     Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());
     			
			// The end date is parsed the same way.
			ddd = wdatumdo; //"31.12.2001";
     			 dday = ddd.substring(0, 2);
     			 dmonth = ddd.substring(3, 5);
     			 dyear = ddd.substring(6);
     			//gc je tipa 'GregorianCalendar'
     			 gc = new GregorianCalendar(
     					 Integer.parseInt(dyear),
     					 Integer.parseInt(dmonth) - 1,
     					 Integer.parseInt(dday));
     		     Date w_datumdo = new Date();
     			w_datumdo.setTime(gc.getTimeInMillis());

			// spajanje na bazu
			 String databaseDriverName = "";
				// Loads the JDBC driver by class name and opens the connection into the field con.
				// A failure is only printed, and the later prepareStatement call then throws into
				// the outer catch.
				try {
					 databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();
					con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					 }
				// provjeri da li se koristi znakovna sifra artikla
				try {	 					
					// Any failure or non-integer answer leaves the numeric article code in use
					// (0).
					w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
				 } catch (Exception ep) {
				 	w_kljuc001_char_sifra = 0;
				 }		

				// Font file from the fontpath setting with the Cp1250 encoding, embedded in the
				// PDF; cour10 built from it is shared with pisi_red_za_racun.
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true); 
				
				//Definiram tipove fonta za pisanje u PDF
				//normal
				cour10 = new Font(wtimes, 10, Font.NORMAL);
			
				// upit
				String strsql = "";
				// podaci u zaglavlju za IzlazDok
				  strsql =   	"select t1.sifskla  "
		             		 +	",        t2.datfak as datizl   "  		  
		             		 +  ",        t2.brojfak as brojizd  "
		             		 +  ",        t1.sifpart  " 		
		             		 +  ",        t3.nazpart1 " 
		             		 +  ", \t\tt1.sifart   "		 
		             		 +  ",        t4.sifartc  " 		
		             		 +  ", \t\tt1.kolizl   "
		             		 +  ",        t1.vpcije   " 
		              		 +  ",        t1.vpmarz   " 
		             		 +  ",        t1.vporez1  " 
		              		 +  ",        t1.vporez2  "  
		             		 +  ",        t1.vporez3  " 
		              		 +  ",        t1.stopapos " 
		              		 +  ",        t1.vrabat   "
		              		 
		              		 +  ", \t\tt4.nazart     "
		              		 +  "  from tizdsta_mp t1, tizdgla_mp t2, tpartner t3, tartikli t4 "
		              		 +  " where t1.poduzece  = " + sqlNumber(w_poduzece) + " and "
		              		 
		              		 +  "       t1.sifskla   between " + sqlNumber(wsifsklaod) + " and "+sqlNumber(wsifsklado) + " and "
		              		 +  "       t2.datfak    between ? and ?  and "
		              		 
		              		 +  "       t1.poduzece  = t2.poduzece and "
		              		 +  "       t1.sifskla   = t2.sifskla  and "
		              		 +  "       t1.godizd    = t2.godizd   and "
		            		 +  "       t1.godizd    = " + sqlNumber(w_godina) + "   and "
		              		 +  "       t1.brojizd   = t2.brojizd  and "
		              		 +  "       t1.poduzece  = t3.poduzece and "
		              		 +  "       t1.poduzece  = t4.poduzece and "
		              		 +  "       t1.sifart    = t4.sifart   and "
		              		 +  "       t2.brojfak > 0  and "
		              		 +  "       t1.kolizl <> 0  and "
		              		 +  "       t2.sifprom   between " + sqlNumber(wsifpromod) + " and " +  sqlNumber(wsifpromdo) + " and "
		              		 +  "       t1.kolizl    between " + wiznosod + " and " +  wiznosdo + " and "
		              		 +  "       t2.brojfak   between " + sqlNumber(w_racunod) + " and " + sqlNumber(w_racundo) + " and "
		              		 
		              		 +  "       t1.sifpart   = t3.sifpart      " 
		              		 +			w_where
		              		 +  " order by t1.sifskla, t2.brojfak";
				
		  
			// The query joins invoice lines (t1), invoice headers (t2), partners (t3) and articles
			// (t4), excludes invoices numbered 0 or less and zero quantities, and orders by store
			// and invoice number (brojfak). Numeric filters pass through sqlNumber, or were
			// checked by Integer.parseInt in the case of args[12], so only number text is spliced
			// in. Dates, operator and packaging values are bound as parameters.
			PreparedStatement stmt=con.prepareStatement(strsql);
			stmt.setDate(1, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(2, new java.sql.Date(w_datumdo.getTime()));
			// The dates take parameters 1 and 2; later parameters are numbered in the order their
			// placeholders appear in w_where.
			int w_param = 3;
			if (w_oper != null)
				stmt.setString(w_param++, w_oper);
			for (String w_amb : w_ambalaze)
				stmt.setString(w_param++, w_amb);
			       
			// The statement text goes to both the debug log and the console.
			Fun.MyDebug(stmt.toString());
			System.out.println(stmt.toString());
			ResultSet rs = stmt.executeQuery();
				
				int w_sifskla = 0;
				double w_kolicina = 0d;
				double t_kolicina = 0d;
				double w_vpcije = 0d;
				String w_sifart  = "";
                String w_nazart = "";
				
				
			 // Two decimals and thousands grouping, using the default locale's symbols; for
			 // example, 1234567.5 becomes 1,234,567.50 under English symbols.
			 fiznos = new DecimalFormat("###,###,##0.00");								 
			 // The title block is printed before any rows, even when the query returns nothing.
			 PageHead(args);
			 
			 // On the first row, the header is printed and old_brodok is taken from that row, so
			 // the first row does not count as a change of invoice.
			 boolean prvi_prolaz = true;
			 int w_ofset = 0;
			 
			 //inicijaliziraj vrijednosti
			    w_suma = 0; 
                w_brodok = 0;
                old_brodok = 0;
			    w_nabcije = 0;
			    w_nabvri = 0;
			    w_marza = 0;
			    w_vpiznos = 0;
			    w_porez = 0;
			    w_porez_jed = 0;
			    w_porstop = 0;
			    w_mpcije = 0;
			    w_mpiznos = 0;
			    w_postmarz = 0;
			    w_vrabat = 0;
			    w_vrabat_jed = 0;
			    w_vrabat_uku = 0;
                String w_datizl  = "";
                     
			    // vrijednosti ukupno
			    t_nabvri = 0;
			    t_marza = 0;
			    t_vpiznos = 0;
			    t_porez = 0;
			    t_mpcije = 0;
			    t_mpiznos = 0;
			    t_mpmarz = 0;
			    t_vrabat = 0;
			    
                int  w_sifart_num = 0;
                
        	    // Fresh margin data for the first invoice; a new instance follows each change of
        	    // invoice.
        	    kalk = new Kalk_54();	
				
        	    // Rows are folded into the per-invoice fields. After the loop, the last invoice is
        	    // printed by one more call to pisi_red_za_racun. That call also runs when no row
        	    // was returned, and it then prints a row of zeros for invoice 0 without the
        	    // PageHead1 header.
        	    while (rs.next()) {
					// ispis kompletne glave
					if (prvi_prolaz) {
						prvi_prolaz = false;
						// The store header uses args[2] (w_skladiste), not the store code of the
						// row.
						PageHead1(Integer.parseInt(w_skladiste));
						old_brodok = Fun.myGetInt(rs,"brojizd");
					}
			    	// pisi_red_za_racun must run before the fields below are overwritten, so the
			    	// printed partner code and name belong to the previous invoice.
			    	if (old_brodok != Fun.myGetInt(rs,"brojizd") ) {
			    	  	// ispis jednog reda
			    		pisi_red_za_racun(args,w_sifskla);			    		
				    	// zabiljezi stari izlazni dokument
				    	old_brodok =  Fun.myGetInt(rs,"brojizd");
				    	// inicijaliziraj klasu kalk
				    	kalk = new Kalk_54();	    	
			    	} 
			    	
			    	// memoriraj sifru skladista i broj naloga	    	
			    	w_sifskla = Fun.myGetInt(rs,"sifskla");
			    	// Store, invoice and partner from the current row; pisi_red_za_racun reads
			    	// them when the next invoice starts or after the loop.
			    	w_brodok = Fun.myGetInt(rs,"brojizd");
			    	w_sifpart = Fun.myGetInt(rs,"sifpart");
			    	w_nazpart1  = Fun.myGetString(rs,"nazpart1").trim();
			    	// Partner names are cut to 30 characters to fit the name column.
			    	if (w_nazpart1.length() > 30) // limitiraj
			    		w_nazpart1=w_nazpart1.substring(0, 30);
			    	
			    	w_sifart_num = Fun.myGetInt(rs,"sifart");
			    	w_datizl = rs.getString("datizl");
			    	
			    	Fun.MyDebug("------>"+w_brodok+" - "+w_sifart_num);
			        if ( old_brodok == 535 ) 
			               Fun.MyDebug("debug------>");
			    	
			    	// Fills kalk for this article at the invoice date from the retail or the
			    	// wholesale margin lookup, depending on w_vpmp.
			    	if ( w_vpmp == 0) 
			    	     FunMp54.citaj_marzu_mp(w_poduzece, w_sifart_num+"" , w_datizl, w_trgovina, w_godina,kalk,0);
			    	else    
			    	     FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num+"" , w_datizl, w_trgovina, w_godina,kalk,0);			    		
			    	w_kolicina = Fun.myGetDouble(rs,"kolizl");
			    	
			    	// Start value for w_vpcije; on the retail path it is replaced below by a price
			    	// computed from the row.
			    	w_vpcije   = kalk.k_mpcije;
			    	// Unit purchase cost is the sum of the purchase price and the three cost
			    	// items, each rounded to 2 decimals first: 6.504 + 0.4949 + 0 + 0 gives 6.50 +
			    	// 0.49 = 6.99.
			    	w_nabcije = Fun.round(kalk.k_nabcije,2) + Fun.round(kalk.k_tros1,2) + Fun.round(kalk.k_tros2,2) + Fun.round(kalk.k_tros3,2);
			        // Each line's purchase value is rounded before it is added, so the invoice
			        // total is a sum of rounded line values.
			        w_nabvri = w_nabvri + Fun.round(w_nabcije*w_kolicina,2);
			        
			    	// porezi
					w_porez_jed  = Fun.myGetDouble(rs,"vporez1");
					// ukupni porez
					w_porez = w_porez + w_porez_jed;					
					// porezna stopa je potrebna za izracun VP iznosa, VP cije i Marze
					w_porstop  = Fun.myGetDouble(rs,"stopapos");// porezna stopa 
					// Share of tax contained in a price that includes tax: a rate of 25 gives
					// 100*25/125 = 20, so 20% of the gross price is tax.
					double w_pstp = 100 * w_porstop / (100 + w_porstop); 
                    // mpcije
					w_mpcije  = Fun.myGetDouble(rs,"vpcije");
                    // rabat 
					w_vrabat_jed  = Fun.myGetDouble(rs,"vrabat");
					// ukupni rabat
					w_vrabat_uku = w_vrabat_uku + w_vrabat_jed;		
					// Retail unit price after spreading the line rebate over the quantity.
					// Quantity is never 0 here because the query excludes kolizl = 0. Example:
					// price 12.50, rebate 5.00 and quantity 4 give 12.50 - 1.25 = 11.25.
					double w_mpcbezrab = w_mpcije-(w_vrabat_jed/w_kolicina);		
							
					// akoj ere po maloprodaji izracunaj VP cije guplati sa stopom
					if ( w_vpmp == 0  || w_vpmp == 0) {						
				    	// Price without tax. With price 12.50 and a tax share of 20, this is 12.50
				    	// - 2.50 = 10.00.
				    	w_vpcije  = w_mpcije - Fun.round(w_mpcije*w_pstp/100,2); 		    	
				    	w_vpcije = Fun.round(w_vpcije,2);
			        }				
					// kumulira	mpiznos
					w_mpiznos = w_mpiznos + Fun.round(w_mpcije*w_kolicina - w_vrabat_jed,2);				
					// kumulira	iznos VP
					w_vpiznos = w_vpiznos + Fun.round(w_mpcbezrab*w_kolicina - w_porez_jed,2);				
					// ukupna marza
					double w_marza_jed = Fun.round(w_mpcbezrab*w_kolicina - Fun.round(w_nabcije*w_kolicina,2) - w_porez_jed,2);					
					// Continuing the example with tax 9.00 and unit cost 7.00: retail value adds
					// 12.50*4 - 5 = 45.00, wholesale value adds 11.25*4 - 9.00 = 36.00, and margin
					// adds 45.00 - 28.00 - 9.00 = 8.00. The margin is therefore wholesale value
					// minus purchase value.
					w_marza = w_marza + w_marza_jed ;
					// post-marza					 
					try {
					// Running margin percentage, for example (36/28 - 1)*100 = 28.57.
					// pisi_red_za_racun recomputes it with a zero guard before printing, so the
					// printed value comes from there.
					w_postmarz = Fun.round((w_vpiznos/w_nabvri - 1 ) * 100,2);
					} catch ( Exception ep) {
						Fun.MyDebug("-----------eeee----->"+w_sifart_num);
						w_postmarz = 0;
					    }
					
					//priprema za printati
					if (w_kljuc001_char_sifra == 1 ) 
						w_sifart  = Fun.myGetString(rs,"sifartc");
					else
						w_sifart  = Fun.myGetString(rs,"sifart");		
					// Article names are cut to 30 characters.
					w_nazart  = Fun.myGetString(rs,"nazart").trim();	
					int duzina = 30;
					if (w_nazart.length() > duzina) // limitiraj
			    		w_nazart=w_nazart.substring(0, duzina);					
				}
				// tu printaj zadnje stanje 
				pisi_red_za_racun(args,w_sifskla);
				
				// zatvaranje skup-a slogova
				rs.close();
				// The statement is closed after its result set.
				stmt.close();
				
			 //***************************************************
	         //****************    TABLICA ZA UKUPNO
	         //***************************************************
			     datatable = getTable();
                 // w_ofset is 0 here, so the totals table follows the last row without extra
                 // space.
                 datatable.setOffset(w_ofset);
                 //redak za UKUPNO
                 cell = new Cell(new Phrase("UKUPNO:", cour10));//ukupno
                 // The label spans the first three columns (document number, code, name), so the
                 // seven values below line up with the invoice rows: 3 + 7 = 10 columns.
                 cell.setColspan(3);
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(fiznos.format(t_nabvri), cour10));// nab.iznos
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(fiznos.format(t_marza), cour10));// marza
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(fiznos.format(t_vpiznos), cour10));// vp iznos
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));// porez
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
               
                 cell = new Cell(new Phrase(fiznos.format(t_vrabat), cour10));// rabat
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(fiznos.format(t_mpiznos), cour10));// mp iznos
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);  
                 
                 // The grand totals go into index 0 to 4 of the static arrays of Mp27p07_100_1 and
                 // Mp27p08_100_1: retail value, purchase value, margin, rebate and tax.
                 Mp27p07_100_1.mp27p07_2_iznosi[0]  = t_mpiznos;
        	     Mp27p07_100_1.mp27p07_2_iznosi[1]  = t_nabvri;
        	     Mp27p07_100_1.mp27p07_2_iznosi[2]  = t_marza;
        	     Mp27p07_100_1.mp27p07_2_iznosi[3]  = t_vrabat;     
        	     Mp27p07_100_1.mp27p07_2_iznosi[4]  = t_porez;
        	     
                 Mp27p08_100_1.mp27p07_2_iznosi[0]  = t_mpiznos;
        	     Mp27p08_100_1.mp27p07_2_iznosi[1]  = t_nabvri;
        	     Mp27p08_100_1.mp27p07_2_iznosi[2]  = t_marza;
        	     Mp27p08_100_1.mp27p07_2_iznosi[3]  = t_vrabat;    
        	     Mp27p08_100_1.mp27p07_2_iznosi[4]  = t_porez;
                 
                 // Overall margin percentage from the totals, computed the same way as per
                 // invoice: wholesale 36.00 over purchase 28.00 gives 28.57. Zero purchase value
                 // prints 0.
                 double uku_marza = 0;
                 if (t_nabvri != 0 )
                     uku_marza = Fun.round((t_vpiznos/t_nabvri - 1 ) * 100,2);    
                             
                 cell = new Cell(new Phrase(fiznos.format(uku_marza), cour10));// % marza  je definiran kao post-marza
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 // If the totals row does not fit, a new page is started and both header blocks
                 // are repeated before it is added; pisi_red_za_racun does the same for invoice
                 // rows.
                 if (!writer.fitsPage(datatable)) {
 					document.newPage();
 					PageHead(args);											
 					PageHead1(Integer.parseInt(w_skladiste));
 				}	
 			    document.add(datatable);
 			    //***************************************************
		        //****************    kraj dijela za TOTAL
		        //***************************************************

			 
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Ten-column table shared by the store header, column headings, invoice rows and totals row;
	 * every row needs ten cells or spans adding up to ten.
	 */
	private Table getTable() throws BadElementException,DocumentException {
		Table datatable = new Table(10);// broj stupaca u table-u
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// Relative widths summing to 102, so the partner-name column gets 30/102 of the width,
		// about 29%, and each other column gets about 8%.
		float[] headerwidths = { 8, 8, 30,8,8,8,8,8,8,8 };// percentage
		datatable.setWidths(headerwidths);
		// 105% of the available width between the margins.
		datatable.setWidth(105);// percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	
	/**
	 * Single full-width column used for the centred title lines in PageHead.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException {
		Table datatable = new Table(1);//1 columns. - broj stupaca u table-u
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {100};// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);// percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} 

	
	/**
	 * Prints the title lines of the report: title, date and invoice range, store or warehouse
	 * range with operator, partner range, and transaction type range with the packaging text. It
	 * is called once at the start and again after each page break, and it creates its own fonts on
	 * every call.
	 */
	private void PageHead(String[] args) {
		try {
			//bazni font
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true); 
			//definiram tipove fonta za pisanje u PDF
			//normal
			   Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			//bold
			   Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
						
			//Naslov u header-u
			Cell cellnaslov = null;	
			// The title wording depends on w_vpmp.
			Table tablenaslov = getTableNaslov();
			
			// tiskanje za VP
			
			if ( w_vpmp == 0) 
			    cellnaslov = new Cell(new Phrase("Dnevnik računa MP po računima", cour_naslov_b));	
			else
				cellnaslov = new Cell(new Phrase("Dnevnik računa MP (iz VP) po računima", cour_naslov_b));
			
			
			
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);	
			document.add(tablenaslov);
			
			// datum od do
			tablenaslov = getTableNaslov();
			// Shows args[7], args[8], args[19] and args[20] exactly as they were passed, not the
			// parsed values.
			cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8]+", od računa "+args[19]+" do računa "+args[20], cour10));						
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the line closer to the one above it; the lines below use
			// -10.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// trgovina
			// operater
			String s_oper = "";
			// The operator line is added only when args[17] is not blank, matching the filter in
			// Report0.
			if (args[17].trim().compareTo("") != 0)
			       s_oper = "     Za operatera : "+args[17].trim();
			tablenaslov = getTableNaslov();
			
			
			if ( w_vpmp == 0) 
			    cellnaslov = new Cell(new Phrase("Od trgovine "+args[9]+" do trgovine "+args[10]+s_oper, cour10));						
			else
				cellnaslov = new Cell(new Phrase("Od skladišta "+args[9]+" do skladišta "+args[10]+s_oper, cour10));			
				
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			//partner
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od partnera "+args[11]+" do partnera "+args[12], cour10));						
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
						
			// vrsta prometa
			tablenaslov = getTableNaslov();
			// If args[22] is missing, the exception ends PageHead here after the earlier lines
			// were added.
			cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[13]+" do "+args[14]+" ("+args[22].trim()+") ", cour10));						
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/**
 * Prints the store or warehouse line with the name from citaj_skladiste, then the ten column
 * headings, which follow the cell order of pisi_red_za_racun.
 */
private void PageHead1(int wsifskla) {
	try {
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true); 
		//definiram tipove fonta za pisanje u PDF
		//normal
		   Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		//bold
		   Font cour10b = new Font(wtimes, 10, Font.BOLD);
		   Table tablenaslov = getTable();
			// partner
		    // there must be set column span only for this kind of cells.
		   // "datatable" must be created with maximum number of columns
		   Cell cellnaslov = null;
			String wnazskla="";
			// The name is looked up in the partner table using the store code as partner code; it
			// is empty when the lookup fails.
			wnazskla = citaj_skladiste(wsifskla);
			
			if ( w_vpmp == 0) 
			     cellnaslov = new Cell(new Phrase("Trgovina: "+wsifskla+" - "+wnazskla, cour10));						
			else
				 cellnaslov = new Cell(new Phrase("Skladište: "+wsifskla+" - "+wnazskla, cour10));		  
				 // This and the following lines run on both paths; only the assignment just above
				 // belongs to the else.
				 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				 // ending column in header lines must be set to maximum number of columns
				 cellnaslov.setColspan(10);
				 // Spans all ten columns so the header line fills one row of the ten-column table.
				 tablenaslov.addCell(cellnaslov);
				 tablenaslov.setOffset(-10);
				 document.add(tablenaslov);
				
				//glavni dio izlazne poruke
				// zaglavlje
				 Table zagtable1 = getTable();
				 // The heading row is drawn 5 points closer to the store line.
				 zagtable1.setOffset(-5);
				 Cell cellz = null;	
				 // The headings match, in order, the ten cells of pisi_red_za_racun and the totals
				 // row.
				 cellz = new Cell(new Phrase("Broj dokum.", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);
			     cellz = new Cell(new Phrase("Šifra", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);
			     cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			     zagtable1.addCell(cellz);		 
			     cellz = new Cell(new Phrase("Nab.iznos", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);		 
			     cellz = new Cell(new Phrase("Marža", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);				
			     cellz = new Cell(new Phrase("VP iznos", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);	
			     cellz = new Cell(new Phrase("Porez", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);
			     cellz = new Cell(new Phrase("Rabat", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);
			     cellz = new Cell(new Phrase("MP iznos", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);
			     cellz = new Cell(new Phrase("% Marže", cour10b));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     zagtable1.addCell(cellz);
			     document.add(zagtable1);
			 //kraj zaglavlja    
	} catch (Exception e) {
		e.printStackTrace();
	}
}	


/**
 * Draws the footer on every page: a small signature at the bottom left and "Strana N  /  " at the
 * bottom right. An empty template follows the right-hand text and is filled with the total page
 * count once the document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

      public void onOpenDocument(PdfWriter writer, Document document) {
         try {
            // Built-in Helvetica, not embedded. If creation fails, the exception is swallowed and
            // bf stays null, and the footer calls would then fail.
            bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false);
            cb = writer.getDirectContent();
            // A 50x50 template reserved for the page count, which is only known at close.
            template = cb.createTemplate(50, 50);
         } catch (DocumentException de) {
         } catch (IOException ioe) {
          }
      }

      /**
       * Runs at the end of each page and draws directly on the page content.
       */
      public void onEndPage(PdfWriter writer, Document document) {
         cb.beginText();
         String potpis = "Acme Soft";
         cb.setFontAndSize(bf, 4);
         // Size 4 text centred at x 24, y 14 near the bottom-left corner.
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
         
         int pageN = writer.getPageNumber();
         // The text ends at x 794, 48 points from the right edge of the 842-point-wide landscape
         // page.
         String text = "Strana   " + (pageN ) + "  /  ";
         cb.setFontAndSize(bf, 8); 
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
         
         cb.endText();
         // The template is placed where the right-aligned text ends, so the total appears after
         // the slash on every page.
         cb.addTemplate(template, 794, 18);
      }

      /**
       * Fills the shared template once, so every page shows the same total.
       */
      public void onCloseDocument(PdfWriter writer, Document document) {
         template.beginText();
         template.setFontAndSize(bf, 8);
         // At close the writer's page number is one past the last page, so subtracting 1 gives the
         // page count; for 3 pages it reports 4 - 1 = 3.
         template.showText(String.valueOf(writer.getPageNumber() - 1));
         template.endText();
      }
   }

/**
 * Returns nazpart1 of the partner whose code equals the given store code, within the company
 * w_poduzece. Any exception is printed and the empty name is returned.
 */
private String citaj_skladiste(int wsifskla){
  String wnazskla = "";	
  String sql = "";
  Statement stmt_read;
  try {	
	  
	  // The company number goes through sqlNumber, and the store code is an int, so only numbers
	  // are spliced into the SQL.
	  sql="select t1.nazpart1 "  
		 + "  from tpartner t1"
		 + " where t1.poduzece = "+sqlNumber(w_poduzece)  
		 + "   and t1.sifpart  = "+wsifskla;		 	 
	  stmt_read = con.createStatement();
	  ResultSet rs = stmt_read.executeQuery(sql);
	  // The return value of next() is not checked; a missing row is handled only by whatever
	  // Fun.myGetString does on that cursor.
	  rs.next();
	  wnazskla = Fun.myGetString(rs,"nazpart1");
	  rs.close();
	  stmt_read.close();
	} catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       }	

return wnazskla;

}

/**
 * Parses the trimmed text as a BigDecimal and returns it in plain notation, so only number text
 * reaches the SQL. " 1E3 " becomes "1000" and "007" becomes "7"; non-numeric text throws
 * NumberFormatException.
 */
private static String sqlNumber(String s) {
	return new java.math.BigDecimal(s.trim()).toPlainString();
}

/**
 * Turns a comma-separated list into SQL text. Quoted items become "?" with their text collected in
 * order, and unquoted items pass through sqlNumber. Example: "'A', 5 ,'it''s'" gives "?,5,?" with
 * values A and it's.
 */
private static String sqlList(String s, List<String> values) {
	List<String> found = new ArrayList<String>();
	StringBuilder out = new StringBuilder();
	// i is the scan position in s and n its length.
	int i = 0, n = s.length();
	while (true) {
		while (i < n && Character.isWhitespace(s.charAt(i))) i++;
		// Spaces before an item are skipped.
		if (i < n && s.charAt(i) == '\'') {
			StringBuilder val = new StringBuilder();
			i++;
			while (true) {
				if (i >= n) throw new IllegalArgumentException(s);
				char c = s.charAt(i++);
				if (c == '\'') {
					// Two quotes in a row stand for one quote inside the value. A single quote
					// ends the value, and an unterminated value throws IllegalArgumentException.
					if (i < n && s.charAt(i) == '\'') { val.append('\''); i++; }
					else break;
				} else val.append(c);
			}
			found.add(val.toString());
			out.append('?');
		} else {
			// An unquoted item runs up to the next comma. An empty item, as after a trailing comma
			// in "5,", reaches sqlNumber("") and throws.
			int start = i;
			while (i < n && s.charAt(i) != ',') i++;
			out.append(sqlNumber(s.substring(start, i)));
		}
		while (i < n && Character.isWhitespace(s.charAt(i))) i++;
		if (i >= n) break;
		// After an item, only spaces or a comma may follow; anything else, such as "'A' 'B'",
		// throws IllegalArgumentException.
		if (s.charAt(i) != ',') throw new IllegalArgumentException(s);
		out.append(',');
		i++;
	}
	// Values are added only after the whole list has parsed, so a list that throws leaves the
	// caller's list unchanged.
	values.addAll(found);
	return out.toString();
}

/**
 * Prints one table row for the invoice in old_brodok with the partner fields and accumulated sums.
 * It then adds those sums into the grand totals and resets the per-invoice fields, so it must be
 * called once per invoice, before the next invoice's row is read in.
 */
private void pisi_red_za_racun(String[] args, int w_sifskla){
	// koristi globalne varijable
try{

	// **********************************
	// TABLICA za jedan dokument
	// **********************************
	datatable = getTable();
	// Offset 0 keeps consecutive invoice rows, each its own table, close together.
	datatable.setOffset(0);
		 	
	// old_brodok holds the number of the invoice being closed, not the one just read.
	cell = new Cell(new Phrase(old_brodok+"", cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	
	cell = new Cell(new Phrase(w_sifpart+"", cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);
	
	cell = new Cell(new Phrase(w_nazpart1, cour10));
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	datatable.addCell(cell);
	
	// nabavni iznos
	cell = new Cell(new Phrase(fiznos.format(w_nabvri), cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// marza 
	cell = new Cell(new Phrase(fiznos.format(w_marza), cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// vp iznos
	cell = new Cell(new Phrase(fiznos.format(w_vpiznos), cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// porez iznos
	cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// rabat iznos
	cell = new Cell(new Phrase(fiznos.format(w_vrabat_uku), cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// mp iznos
	cell = new Cell(new Phrase(fiznos.format(w_mpiznos), cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);

	// % marze
	try {
	// A zero purchase value gives 0% instead of a division by zero.
	if (w_nabvri != 0)
		w_postmarz = Fun.round((w_vpiznos/w_nabvri - 1 ) * 100,2);
	else
		w_postmarz = 0;
	} catch ( Exception ep) {
		w_postmarz = 0;
	    }
	
	cell = new Cell(new Phrase(fiznos.format(w_postmarz), cour10));
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	datatable.addCell(cell);	
	
	
	// If the row would overflow the page, a new page with both header blocks is started before it.
	if (!writer.fitsPage(datatable)) {
		document.newPage();
		PageHead(args);											
		PageHead1(Integer.parseInt(w_skladiste));
	}	
    document.add(datatable);
    //***************************************************
    //****************    kraj jednog retka u zaglavlju
    //***************************************************
    
    //*************** GASENJE ****************
    
    //zbrajam stavke ZA JEDNOG UKUPNO
    t_nabvri = t_nabvri + w_nabvri;
    // The invoice's sums are added to the totals before the reset below clears them.
    t_marza  = t_marza  + w_marza;
    t_vpiznos = t_vpiznos + w_vpiznos;
    t_porez = t_porez + w_porez;
    t_mpcije = t_mpcije + w_mpcije;
    t_mpiznos= t_mpiznos + w_mpiznos;
    t_mpmarz = t_mpmarz + w_postmarz;
    t_vrabat = t_vrabat + w_vrabat_uku;
    
    // Without this reset, the next invoice would start from this invoice's sums.
    w_nabcije = 0;
    w_nabvri = 0;
    w_marza = 0;
    w_vpiznos = 0;
    w_porez = 0;
    w_porez_jed = 0;
    w_porstop = 0;
    w_mpcije = 0;
    w_mpiznos = 0;
    w_postmarz = 0;
    w_vrabat = 0;
    w_vrabat_jed = 0;
    w_vrabat_uku = 0;
        
} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	 }
 
  
}

}
