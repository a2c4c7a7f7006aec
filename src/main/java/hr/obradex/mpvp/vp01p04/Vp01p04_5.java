/*
 * Builds a landscape A4 PDF that lists receipt documents grouped by warehouse, one row per
 * document, with purchase value, margin and sale value, followed by a total for each warehouse and
 * a total for all warehouses. main reads the command-line arguments and the XML configuration,
 * then creates a uniquely named PDF in the configured directory and opens the document with a
 * page-event footer. It calls Report0, closes the document and the database connection, and hands
 * the file path to Fun.run. Report0 opens the connection kept in con, which citaj_skladiste reuses
 * and main closes. Every data row is added as its own small table, so page breaks can be decided
 * row by row; after each break, PageHead and PageHead1 reprint the title block and the column
 * header. The static document and writer are shared by all the methods and must be set by main
 * before Report0 runs.
 */
package hr.obradex.mpvp.vp01p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

/**
 * mpvp01p04_5
 */
public class Vp01p04_5 {

	/**
	 * Static and shared by every method here. main assigns both before Report0 runs, and Report0
	 * depends on writer.fitsPage for all its page-break decisions.
	 */
	static Document document = null;
	static PdfWriter writer ;	


	//konfiguracijske vrijednosti
	public String databaseDirectory = "";                                          // # direktori gdje je baza
	/**
	 * First set to pdfDirectory + naziv_liste + ".pdf"; main replaces it with the canonical path
	 * of a temporary file when that file can be created.
	 */
	public String sNameOfPdf        ="";                       //# naziv pdf datoteke
	public String acrobatpath       = "";             // # program za okidanje
	public String pdfDirectory      = "";
	public String dbDriver          = ""; //# naziv jdbc drivera
	public String dbUrl             = "";  //# naziv baze
	public String dbUser            = ""; //# user
	public String dbPassword        = ""; //# password
	public String logoFile          = "";           //#naziv jpg datoteke
	public String logoX             = "";
	public String logoY             = "";
	public String logoposX            = "";
	public String logoposY          = "";
	public String logoposXr            = "";
	public String logoposYr          = "";
	/**
	 * Parsed in main into F_logoOfset, so it must hold a number.
	 */
	public String logoOfset          = "";

	public String fontpath = "";
	public String potpisfontpath = "";
	
	/**
	 * Default offset of each title table built by getTableNaslov; callers then override it per
	 * table.
	 */
	public float F_logoOfset = 0;
	
	
	/**
	 * Opened in Report0, used again by citaj_skladiste for each warehouse heading, and closed by
	 * main.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF name and in the fallback file name.
	 */
	public String naziv_liste       = "Rekapitulacija_Primki_";
	//ulazne vrijednosti
	public String w_poduzece   = "0";          //	# poduzece
	public String w_nivo       = "0";          //	# nivo operatera
	public String w_skladiste  = "0";          //	# sifra skladista operatera ili 0 za sve
	public String w_trgovina   = "0";          //	# sifra trgovine operatera ili 0 za sve
	public String w_godina     = "0";          //	# godina
	public String w_status     = "0";          //	# status liste

	public String w_operater   = "0";          //	# opcija controllera
	public int w_artod         = 0;     //  # artikli od
	public int w_artdo         = 0;    //	# artikli do
	public int w_porezod        = 0;     // # porezna grupa od
	public int w_porezdo        = 0;     // # porezna grupa do
	public int w_rogrod         = 0;     //# rabatna grupa od
	public int w_rogrdo         = 0;     //# rabatna grupa do
	public int w_sifpromod         = 0;     //# vrsta prometa od
	public int w_sifpromdo         = 0;     //# vrsta prometa do
	public int w_sifpart        = 0;     // # sifra partnera
	public int w_primkaod        = 0;     // # broj primke od
	public int w_primkado        = 0;     // # broj primke do
	public String w_orderby     = "";     //# orderby komanda
	public int w_sifart         = 0;     //# sifra artikla  -  glavni kljuc
	public String w_nazart      = "";     //# naziv artikla
	public String w_jmjere      = "";     //# jedinca mjere artikla
	public int w_sifrogr        = 0;     //# sifra rabatne grupe
	public String w_ambalaza    = "";    //# ambalaza
	public int w_sifpor         = 0;    //# sifra porezne grupe
	public String w_nazskla     = "";    //# naziv skladista
	public String w_naztrg      = "";    //# naziv trgovine
	public String w_nazprom     = "";    //# naziv vrste prometa
	public int wbrojac         = 0;    //# brojac
	public int ppppp = 0;       
	public int i = 0;

	public double pom_calc = 0;
	/**
	 * Offset applied to each data row just before it is added; PageHead sets it to 0 each time the
	 * title block is drawn.
	 */
	public int w_ofset = 0;

        /**
         * Instance method, so a caller must construct the class first. args needs at least 18
         * entries, because Report0 reads up to index 17.
         */
        public void main(String[] args) {
            

		w_poduzece   = args[0];          //	# poduzece
		w_nivo       = args[1];          //	# nivo operatera
		w_skladiste  = args[2];          //	# sifra skladista operatera ili 0 za sve
		w_trgovina   = args[3];          //	# sifra trgovine operatera ili 0 za sve
		w_godina     = args[4];          //	# godina
		w_status     = args[5];          //	# status liste

		w_operater   = args[6];          //	# opcija controllera
		
		// A failure to load the configuration is only printed, and execution goes on to read the
		// options.
		try {hr.obradex.util.IniXml.IniXml(); }
		catch (Exception ep) {
			ep.printStackTrace();
			
		}
		
		// Every lookup falls back to the literal "N/A" when the key is missing.
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");//	# direktori gdje je baza
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");//	# direktorij za pdf datoteke
		acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");//	# program za okidanje
		dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");//	# naziv jdbc drivera
		dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");//	# naziv baze
		dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");//	# user
		dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");//	# password
		fontpath          = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");//	# font
		potpisfontpath    = hr.obradex.util.IniXml.opcije.get("potpisfontpath","N/A");//	# font potpisa
		sNameOfPdf =      pdfDirectory + naziv_liste + ".pdf";
        
        // createTempFile inserts generated characters between the prefix and ".pdf", so repeated
        // runs get distinct files in pdfDirectory. If it fails, the provisional name built above
        // is kept.
        File pdffile3 = new File(pdfDirectory);
    	File pdffile1=new File(naziv_liste);
        try { 
     	   pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
     	   sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch(Exception sqle ) {
      	  sqle.printStackTrace();
      	  System.out.println(sqle.getMessage());
        }        
		
		logoFile          = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");//	#naziv jpg datoteke
		logoX             = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
		logoY             = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
		logoposX          = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
		logoposY          = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
		logoposXr         = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A");
		logoposYr         = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
		logoOfset         = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
		
		// This sits outside any try, so a missing or non-numeric logoOfset (for example the "N/A"
		// default) throws NumberFormatException out of main before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {	
			// Landscape A4, with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));	
			MyPageEvents events = new MyPageEvents();
			// The event must be registered before open(), because onOpenDocument creates the
			// template that onEndPage stamps on every page.
			writer.setPageEvent(events);		
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Rekapitulacija primki");
			document.open();	
			// Report0 adds content, so it must run between open() and close().
			this.Report0(args);

			// Closing fires onCloseDocument, which writes the final page count into the shared
			// footer template.
			document.close();
			try { 
				con.close();
			}
			catch(Exception sqle ) {
		  	  sqle.printStackTrace();
		  	  System.out.println(sqle.getMessage());
		    }   
			
			// Fun.run receives only the final PDF path.
			String[] ppp = {sNameOfPdf};
			hr.obradex.util.Fun.run(ppp);
			
		} catch (Exception e) {
			// Any failure from Report0 arrives here wrapped in a RuntimeException. In that case
			// the document is not closed and Fun.run is not called.
			e.printStackTrace();
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}	
	}

	
	
	

	private void Report0(String[] args) {
	
			
		try {
			
			// Repeats the assignments made in main, so Report0 sees the same values even when
			// called on its own.
			w_poduzece     = args[0];          //	# poduzece
			w_nivo         = args[1];          //	# nivo operatera
			w_skladiste    = args[2];          //	# sifra skladista operatera ili 0 za sve
			w_trgovina     = args[3];          //	# sifra trgovine operatera ili 0 za sve
			w_godina       = args[4];          //	# godina
			w_status       = args[5];          //	# status liste

			w_operater     = args[6];          //	# opcija controllera
			
			// args[7] and args[8] are the date range, args[9] and args[10] the warehouse-code
			// range bound as strings, args[12] the partner, args[13] and args[14] the
			// transaction-type range, and args[15] and args[16] the receipt-number range.
			String wdatumod  = args[7]  ;
			String wdatumdo  = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			
			// A non-numeric argument throws NumberFormatException, which the outer catch rethrows
			// as a RuntimeException.
			w_sifpromod = Integer.parseInt(args[13]);
			w_sifpromdo = Integer.parseInt(args[14]);
			w_sifpart  = Integer.parseInt(args[12]);
			w_primkaod = Integer.parseInt(args[15]);
			w_primkado = Integer.parseInt(args[16]);
			
			
			
			//datum od
			String ddd = wdatumod;					
			// Expects day, separator, month, separator, year: characters 0–1 are the day, 3–4 the
			// month and everything from index 6 the year. The separator character itself is never
			// checked.
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			// Subtracting one is needed because GregorianCalendar months are zero-based. The
			// resulting time is local midnight of that day.
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			java.util.Date w_datumod = new java.util.Date();
			w_datumod.setTime(gc.getTimeInMillis());		
			
			//datum do
			ddd = wdatumdo;					
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			 // The upper date is also midnight, so the BETWEEN below includes it only when datpri
			 // carries no time of day.
			 gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			java.util.Date w_datumdo = new java.util.Date();
			w_datumdo.setTime(gc.getTimeInMillis());	
			
			try { 
				  String databaseDriverName = dbDriver;
				  // If loading the driver or connecting fails, the error is only printed and con
				  // stays null. prepareStatement below then throws, and the report aborts through
				  // the outer catch.
				  java.lang.Class.forName ( databaseDriverName ).newInstance () ;
				  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch(Exception sqle ) {
		  	  sqle.printStackTrace();
		  	  System.out.println(sqle.getMessage());
		    }

			String w_filter = "";
			
			// A partner code of 0 or less means all partners. The fragment ends in "and", so it
			// fits in front of the final formula condition.
			if (w_sifpart > 0 ) { w_filter = "t2.sifpart   = " + w_sifpart + "  and "; }
			
			
			
			// Loads the font file from fontpath with the Cp1250 encoding and embeds it, so
			// characters such as š and č print correctly.
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10,Font.NORMAL);				
			
			// Sums line values per receipt header (warehouse, dates, receipt number, delivery
			// number, partner, transaction type). Lines with formula 9 or higher are excluded. For
			// formula 8 the sale value takes jmpvrije as it is; otherwise it is quantity × mpcije.
			// The left join keeps receipts whose partner is missing, leaving nazpart1 null. The
			// transaction-type and receipt-number bounds are concatenated as integers, while the
			// other values are bound as parameters. Sorting must start with sifskla, because the
			// warehouse break logic below depends on it. Any text taken from args[17] is appended
			// after it, so a non-empty value has to begin with a comma.
			String strsql = "select t1.sifskla  ,"+
			"       t2.datdost,"+
			"       t2.datpri,"+
			"       t1.bropri   ,"+
			"       t2.brdost   ,"+
			"       t2.sifpart  ,"+
			"       t2.sifprom  ,"+
			"       t3.nazpart1 ,"+
						
			"       sum(t1.jfakvrije * t1.kolicina) as fakvrije ,"+
		    "       sum(t1.jnabvrije * t1.kolicina) as nabvrije ,"+
		    "       sum(t1.jrabat    * t1.kolicina) as rabat   ,"+
		    "       sum(t1.jtros1    * t1.kolicina) as zavtro1,"+
		    "       sum(t1.jtros2    * t1.kolicina) as zavtro2,"+                                                                    
		    "       sum(t1.jtros3    * t1.kolicina) as zavtro3,"+                                                                    
		    "   sum(case when (t1.formula=8) then 0"+                                                                               
		    "       else 0 end)  as nabavna,"+                                                                                      
		    "    sum(case when (t1.formula=8) then t1.jmpvrije "+                                                                 
		    " else (t1.kolicina * t1.mpcije) end) as veleprodajna "+                                                                
		    ","+
			"   sum(t1.kolicina * jmpmarza) as marza          " +       
		
			"    from tprista_vp t1, tprigla_vp t2 "+
			" left join tpartner t3 on "+
		    "       t2.poduzece  = t3.poduzece and "+                                                             
		    "       t2.sifpart   = t3.sifpart  "+  
		                                                                     
		    "    where t1.poduzece  = ? and "+                                                                                         
		    "       t1.godpri    = ? and "+                                                                                         
		    "       t1.sifskla   between ? and ? and "+                                                        
		    "       t2.sifprom   between " + w_sifpromod + " and " + w_sifpromdo + " and "+                                                        
		    "       t2.bropri    between " + w_primkaod + " and " + w_primkado + " and "+                                                                
		    "       t2.datpri    between ? and ?  and "+                                                                                           
		    "       t1.poduzece  = t2.poduzece and "+                                                                                           
		    "       t1.sifskla   = t2.sifskla  and "+                                                                                           
		    "       t1.godpri    = t2.godpri   and "+                                                                                           
		    "       t1.bropri    = t2.bropri   and "+
		    w_filter +
		    "       t1.formula   < 9  "+                                                                                   
		    " group by t1.sifskla  , "+                                                                                         
		    "       t2.datdost, "+                                                                                              
		    "       t2.datpri , "+                                                                                              
		    "       t1.bropri   , "+                                                                                            
		    "       t2.brdost   , "+                                                                                            
		    "       t2.sifpart  , "+                                                                                            
		    "       t2.sifprom  , "+                                                                                            
		    "       t3.nazpart1   "+ 
		                                                                                           
		    " order by t1.sifskla  "+ orderByList(args[17].trim()); 
		    
		     PreparedStatement stmt = con.prepareStatement(strsql);
		        
		     // Parameters 1–6 follow the order of the question marks: company, year, the two
		     // warehouse bounds, the two dates.
		     stmt.setString(1, w_poduzece);
		     stmt.setString(2, w_godina);
		     stmt.setString(3, wsifsklaod);
		     stmt.setString(4, wsifsklado);
		        
		     stmt.setDate (5,new java.sql.Date(w_datumod.getTime()));
		     stmt.setDate (6,new java.sql.Date(w_datumdo.getTime()));
		    

		     ResultSet rs = stmt.executeQuery();
		     
		     
		     // w_sifskla_old starts at 0, so the first row opens the first warehouse section. A
		     // first row with warehouse code 0 would not enter that branch, and no warehouse
		     // heading would be printed for it.
		     int w_sifskla = 0;
		     int w_sifskla_old = 0;
		     String w_datpri = "";
		     String w_datdost = "";
		     int w_bropri = 0;
		     int w_sifpart = 0;
		     String w_nazpart = "";
		     String w_brdost = "";
		     // The w_ variables hold the current row, the t_ totals the current warehouse and the
		     // s_ totals all warehouses.
		     double w_nabavna = 0;
		     double w_veleprodajna = 0;
		     double w_marza = 0;
		     
		     double t_nabavna = 0;
		     double t_veleprodajna = 0;
		     double t_marza = 0;
		     
		     double s_nabavna = 0;
		     double s_veleprodajna = 0;
		     double s_marza = 0;

		     
		     // Groups thousands and always shows two decimals: 1234567.891 becomes 1,234,567.89,
		     // using the default locale's separators.
		     DecimalFormat fiznos = new DecimalFormat("###,##0.00");
		     
		     //inicijalni ispis - header  
		     PageHead(args);   
		     
		     Cell cell = null;
		     Table datatable = null;
		     
		     // On the first warehouse only its heading is printed. Every later warehouse change
		     // first prints the previous warehouse's totals.
		     boolean prvi_prolaz = true;
		     
		     while(rs.next()) {
		    	 
		    	 w_sifskla = rs.getInt("sifskla");
		    	 
		    	 // Rows arrive ordered by warehouse, so a change of code marks the end of the
		    	 // previous warehouse's section.
		    	 if (w_sifskla != w_sifskla_old) {
		    		 
			    	 if (prvi_prolaz) {
			    		 prvi_prolaz = false;
			    		 PageHead1(w_sifskla);
			    	 } else {
			    		 // The totals row is one label cell spanning 6 columns plus three amounts,
			    		 // filling the 9 columns of getTable.
			    		 datatable = getTable();
			    		 
			    		 datatable.setOffset(0);
			    		 
			    		 cell = new Cell(new Phrase ("Ukupno skladište ", cour10));
			    		 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    		 	cell.setColspan(6);
			    		 	datatable.addCell(cell);
			    		 	
			    		 	cell = new Cell(new Phrase (fiznos.format(t_nabavna), cour10));
			    		 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    		 
			    		 	datatable.addCell(cell);
			    		 	
			    		 	cell = new Cell(new Phrase (fiznos.format(t_marza), cour10));
				    		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    		 
				    		 datatable.addCell(cell);
				    		 
				    		 cell = new Cell(new Phrase ( fiznos.format(t_veleprodajna), cour10));
				    		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    		 
				    		 datatable.addCell(cell);
				    		 
				    	 	 // The finished warehouse's totals are added to the grand totals, then
				    	 	 // reset for the next warehouse.
				    	 	 s_nabavna += t_nabavna;
				    		 s_veleprodajna += t_veleprodajna;
				    		 s_marza  += t_marza;
				    		 
				    		 t_nabavna = 0;
				    		 t_veleprodajna = 0;
				    		 t_marza = 0;
				    		 
				    		 // The totals row goes on a new page, under the previous warehouse's
				    		 // heading, only if it does not fit on the current one.
				    		 if (!writer.fitsPage(datatable) ) {
				    			 			    			 
				    			  document.newPage();
						          PageHead(args);   
						          PageHead1(w_sifskla_old);
				    		 } //writer
				    		 
				    		 // After its totals, each later warehouse starts on a fresh page with
				    		 // the full title block and its own column header.
				    		 document.add(datatable); 
				    		 document.newPage();
					         PageHead(args);  				    		         		    
					         PageHead1(w_sifskla);
	
			    		 
			    	 }// prvi_prolaz		    		
			    	 w_sifskla_old = w_sifskla;
		    	 }

		    	 // datpri is formatted unconditionally, while a null datdost becomes an empty
		    	 // string.
		    	 w_datpri  = hr.obradex.util.Fun.FormatDate(hr.obradex.util.Fun.myGetDate(rs,"datpri"));
		    	 w_datdost = rs.getDate("datdost") == null ? "" : hr.obradex.util.Fun.FormatDate( hr.obradex.util.Fun.myGetDate(rs,"datdost"));
		    	 w_bropri  = rs.getInt("bropri");
		    	 w_brdost  = hr.obradex.util.Fun.myGetString(rs, "brdost");
		    			    	 
		    	 w_sifpart =  rs.getInt("sifpart");
		    	 
		    	 try{
		    		 // A null nazpart1 (no matching partner from the left join) makes trim()
		    		 // throw, and the row then shows the question-mark placeholder.
		    		 w_nazpart = rs.getString("nazpart1").trim();
		    	 }catch (Exception sqle ) {
		    		 w_nazpart = "???????????????";
		    	 }
		    	
		    	 //jfakvrije, jnabvrije, jrabat,jtros1, jtros2, jtros3 , jmpmarza, jmpvrije
		    	 w_nabavna = hr.obradex.util.Fun.myGetDouble(rs,"fakvrije") - hr.obradex.util.Fun.myGetDouble(rs,"rabat") +
		    			 hr.obradex.util.Fun.myGetDouble(rs,"zavtro1") +   hr.obradex.util.Fun.myGetDouble(rs,"zavtro2") +
		    			 hr.obradex.util.Fun.myGetDouble(rs,"zavtro3");

		    	 // getDouble returns 0 for an SQL NULL.
		    	 w_veleprodajna = rs.getDouble("veleprodajna");
		    	 w_marza = hr.obradex.util.Fun.myGetDouble(rs,"marza");
		    	 t_nabavna += w_nabavna;
		    	 t_veleprodajna += w_veleprodajna;
		    	 t_marza += w_marza;
		    	 
		    	 // Each row gets its own one-row table, so writer.fitsPage can test whether this
		    	 // single row still fits on the page.
		    	 datatable = getTable();
		    	 
		    	 datatable.setOffset(0);
		    	 
		    	 cell = new Cell(new Phrase( w_brdost.trim(), cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    	 	datatable.addCell(cell);
		    	 	
		    	 cell = new Cell(new Phrase( w_datdost.trim(), cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    	 	datatable.addCell(cell);
		    	 	
		    	 	
		    	 cell = new Cell(new Phrase( "" + w_bropri, cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    	 datatable.addCell(cell);
		    	 
		    	 cell = new Cell(new Phrase( w_datpri.trim(), cour10));
    	 			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	 			datatable.addCell(cell);
   	 			
    	 		cell = new Cell(new Phrase(  w_sifpart + "", cour10));
    	 			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	 		datatable.addCell(cell);
		    	 
		    	 cell = new Cell(new Phrase( w_nazpart.trim(), cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	 datatable.addCell(cell);
		    	 
		    	 cell = new Cell(new Phrase( fiznos.format(w_nabavna), cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	 datatable.addCell(cell);
		    	 
		    	 cell = new Cell(new Phrase( fiznos.format(w_marza), cour10));
		    	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	 datatable.addCell(cell);
		    	 
		    	 cell = new Cell(new Phrase( fiznos.format(w_veleprodajna), cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	 datatable.addCell(cell);

		    	 
		    	 // If the row does not fit, a new page is started with the title block and the
		    	 // current warehouse header, so the row never appears without a header.
		    	 if (!writer.fitsPage(datatable)) {		    		 
		    		 document.newPage();
			         PageHead(args) ;  
			         PageHead1(w_sifskla);
		    	 }
		    	 
				 // The offset is set only after the fit check, which was done with offset 0.
				 datatable.setOffset(w_ofset);
		    	 document.add(datatable);		    	 
		    	
		     }
		     		     		     		     
		     //ispis ukupno skladiste
		     datatable = getTable();
	    		 
    		 // This final table carries two rows: the last warehouse's total and then the total
    		 // for all warehouses.
    		 datatable.setOffset(0);
    		 
    		 cell = new Cell(new Phrase ("Ukupno skladište ", cour10));
    		 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		 	cell.setColspan(6);
    		 	datatable.addCell(cell);
    		 	
    		 	cell = new Cell(new Phrase (fiznos.format(t_nabavna), cour10));
    		 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		 	datatable.addCell(cell);
    		 	
    		 	cell = new Cell(new Phrase (fiznos.format(t_marza), cour10));
    		 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    		 datatable.addCell(cell);	    		 
	    		 
	    		 cell = new Cell(new Phrase ( fiznos.format(t_veleprodajna), cour10));
	    		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    		 datatable.addCell(cell);
	    		 
	    		 // Adds the last warehouse to the grand totals; no earlier warehouse change did
	    		 // this for it.
	    		 s_nabavna += t_nabavna;
	    		 s_veleprodajna += t_veleprodajna;
	    		 s_marza  += t_marza;
		    	 
		    	 cell = new Cell(new Phrase ("Ukupno sva skladišta ", cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	 	cell.setColspan(6);
		    	 	datatable.addCell(cell);
		    	 	
		    	 	cell = new Cell(new Phrase (fiznos.format(s_nabavna), cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	 	datatable.addCell(cell);
		    	 	
		    	 	cell = new Cell(new Phrase (fiznos.format(s_marza), cour10));
		    	 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	 		datatable.addCell(cell);	    		 
	    		 
		    	 cell = new Cell(new Phrase ( fiznos.format(s_veleprodajna), cour10));
		    	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	 datatable.addCell(cell);				    	 	 
	    	
		    	 // Both total rows are checked as one table, so they always land on the same page.
		    	 if (!writer.fitsPage(datatable)) {		    		 
		    		 document.newPage();
			         PageHead(args) ;  
			         // w_sifskla still holds the code of the last row read, so any new page
			         // repeats that warehouse's header.
			         PageHead1(w_sifskla);
		    	 }	
		    	 
	    		 document.add(datatable); 			     
		     
		     // Repeats the fit test after the totals are added. If a table of the same size would
		     // not fit in the remaining space, one more page is started carrying only the title
		     // block and the last warehouse header.
		     if (!writer.fitsPage(datatable)) {		    		 
	    		 document.newPage();
		         PageHead(args) ; 
		         PageHead1(w_sifskla);  
	    	 }		     		     		     		     
		     
		     
		     rs.close(); 
		     stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing lets main skip closing the document and launching the viewer.
			throw new RuntimeException(e);
		}

	}
	
	/**
	 * Accepts only word characters, whitespace, dots and commas. An empty string passes, while
	 * parentheses, quotes, semicolons or hyphens raise IllegalArgumentException, which aborts the
	 * report through Report0's catch.
	 */
	private static String orderByList(String orderBy) {
		if (!orderBy.matches("[\\w\\s.,]*")) {
			throw new IllegalArgumentException("Neispravan order by: " + orderBy);
		}
		return orderBy;
	}

	/**
	 * All data, header and total rows share this nine-column layout. The relative widths add up to
	 * 98 and are stretched across the full page width, with the 20 going to the partner-name
	 * column. Because every row is a separate table built with identical settings, the columns
	 * line up from one row to the next.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable   = new Table(9);
		
		datatable.setPadding(0);
		datatable.setSpacing(6);
		
		float[] headerwidths = {6, 10, 8, 10, 8, 20 , 12, 12, 12};
        
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //postotak u odnosu na velicinu stranice
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		
		return datatable;

    	 
	}
	
	
	
private Table getTableNaslov() throws BadElementException, DocumentException{
		
		// A single full-width column used for the title lines and the warehouse line; each caller
		// then replaces the default offset from F_logoOfset.
		Table datatable   = new Table(1);
		datatable.setPadding(1);
		
		
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};        
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); //postotak u odnosu na velicinu stranice
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
    	 
	}

	
	/**
	 * Draws four centred one-line tables: the report title, the date range from args[7] and
	 * args[8], the warehouse range from args[9] and args[10], and the transaction-type range from
	 * args[13] and args[14]. The font is loaded again on every call. Errors are only printed, so a
	 * failure leaves the page without a title block.
	 */
	private void PageHead (String[] args) {
		
		try {
				BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour10 = new Font(wtimes, 10,Font.NORMAL);	
				Font cour_naslov_b   = new Font(wtimes, 20,Font.BOLD);	
				
				Table tablenaslov ;
				Cell cellnaslov ;
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell( new Phrase("Rekapitulacija primki",cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				
				
				// The offset is the space before the table; -10 pulls the title up towards the top
				// margin.
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell( new Phrase("Od " + args[7] + " do " + args[8] ,cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);			

				tablenaslov.setOffset(0);
				document.add(tablenaslov);
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell( new Phrase("Od skladišta " + args[9] + " do skladišta " + args[10] ,cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);					
				
				// Resetting w_ofset here means every data row added after a title block uses
				// offset 0.
				w_ofset = 0;
				tablenaslov.setOffset(0);
				document.add(tablenaslov);				

				tablenaslov = getTableNaslov();
				cellnaslov = new Cell( new Phrase("Od vrste prometa " + args[13] + " do  " + args[14],cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);				
				
				w_ofset = 0;
				tablenaslov.setOffset(0);
				document.add(tablenaslov);				
				
				
				
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Prints "warehouse code – name", with the name read from the database, followed by the bold
	 * two-line column headings. Their order must match the cells that Report0 adds for each data
	 * row.
	 */
	private void PageHead1 (int wsifskla) {
		try {
			    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			    Font cour10 = new Font(wtimes, 10,Font.NORMAL);	
			    Font cour10b = new Font(wtimes, 10,Font.BOLD);	


			    Table tablenaslov ;
				Cell cellnaslov ;
								
				tablenaslov = getTableNaslov();
				cellnaslov = null;
				
				String wnazskla = citaj_skladiste(wsifskla);
				
				cellnaslov = new Cell( new Phrase("Skladište: " + wsifskla + " - " + wnazskla,cour10));
				
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cellnaslov);
				
				
				// Leaves 10 points above the warehouse line, separating it from the title block.
				tablenaslov.setOffset(10);
				document.add(tablenaslov);
								
				// zaglavlje tabele
				
				Table zagtable1 = getTable();
				 
				zagtable1.setOffset(0);
				
				Cell cellz = null;
				
				cellz = new Cell(new Phrase ("Broj\ndost.", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					
				
				cellz = new Cell(new Phrase ("Datum\ndost.", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase ("Broj\nprimke", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase ("Datum\nprimke", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase ("Šifra\ndob.", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase ("Naziv\ndobavljača", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase ("Nabavna\nvrijednost", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase ("Veleprodajna\nmarža", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);				
				
				
				cellz = new Cell(new Phrase ("Veleprodajna\nvrijednost", cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				document.add(zagtable1);

		}
		catch(Exception e) {
			e.printStackTrace();
		}		

	}
	

	/**
	 * Footer handler: on each page it prints a small caption at the bottom left and "Strana N / "
	 * at the bottom right, followed by a template. That template receives the total page count
	 * only when the document is closed.
	 */
	private class MyPageEvents extends PdfPageEventHelper{
		
	    PdfContentByte cb;

	    // we will put the final number of pages in a template
	    PdfTemplate template;

	       // this is the BaseFont we are going to use for the header / footer
	      BaseFont bf = null;		

	      /** when the document is opened we get a handle on the "template" (empty box)
	   ** in which we will later write the total numbers of pages
	   */
	    
	  public void onOpenDocument(PdfWriter writer, Document document) {	   
	    try {
	    	// Uses built-in, non-embedded Helvetica. Exceptions here are swallowed, leaving bf, cb
	    	// and template null, in which case onEndPage would fail.
	    	bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	         cb = writer.getDirectContent();
	         // A 50×50-point box that is placed on every page now and filled with the total page
	         // count later.
	         template = cb.createTemplate(50, 50);
	      } 	catch (DocumentException e) {
	      } 	catch (IOException e) {	  }
	   }

	      public void onEndPage(PdfWriter writer, Document document) {
	      
	    	  cb.beginText();         
	          String potpis = "Acme Soft Information Systems";
	          // 4-point text centred at x 24, y 14, near the bottom-left corner.
	          cb.setFontAndSize(bf, 4);
	          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,  24, 14, 0);
	          
				
				//po page xx od yy
		      int pageN = writer.getPageNumber();
	          // The text is right-aligned to end at x 794 (a landscape A4 page is 842 points
	          // wide), and the template is placed at that same point, so the total appears right
	          // after the slash.
	          String text = "Strana   " + pageN +"  /  ";
	
	          cb.setFontAndSize(bf, 8);
	          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794,  18, 0);
	          cb.endText();
	          cb.addTemplate(template, 794 , 18 );
	      }
	
	   public void onCloseDocument(PdfWriter writer, Document document) {
	      template.beginText();
	      template.setFontAndSize(bf, 8);
	      // At close the writer's page number is one past the last page written, hence the −1.
	      // Every page's template shows this same value.
	      template.showText(String.valueOf(writer.getPageNumber()-1));
	      template.endText();
	   }
	}

	/**
	 * Returns the warehouse name for the current company and the given code. When no row exists,
	 * or any other error occurs, the name is an empty string and the heading shows "code – " with
	 * nothing after it.
	 */
	private String citaj_skladiste(int wsifskla) {
		
		String wnazskla="";
		
		try {
			String sql = "select t1.nazskla   from tskladis t1 where t1.poduzece = ?   and t1.sifskla  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is trimmed here, while the main report query binds it untrimmed.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, wsifskla);
			ResultSet rs    = stmt_read.executeQuery();
			// The result of next() is not checked. If no row exists, reading column 1 throws and
			// the catch below leaves the name empty.
			rs.next();
		    wnazskla = hr.obradex.util.Fun.myGetString(rs,1);
			rs.close();
			stmt_read.close();			
			}			
			catch(Exception sqle ) {
		   	  sqle.printStackTrace();
		   	  System.out.println(sqle.getMessage());
		     }		
		return wnazskla;
	}
	
}
