/*
 * Builds a landscape A4 PDF that recaps goods receipts per warehouse and opens the result through
 * Fun.run. main reads settings through IniXml and creates the output file and the document. It
 * then calls Report0, which queries receipt lines summed per receipt. Report0 prints each receipt
 * as a detail row and an amounts row, and prints warehouse and grand totals by a control break on
 * the warehouse code. PageHead and PageHead1 redraw the report title and the warehouse column
 * headers whenever a page is started. MyPageEvents stamps every page footer with "Strana n /
 * total", filling the total only when the document closes.
 */
package hr.obradex.mpvp.vp01p09;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Keeps all report state in fields, so main, Report0, the header methods and the page event share
 * the open document, writer, connection and parameters. main is an instance method, so a caller
 * must create an object first and pass at least 20 arguments.
 */
public class Vp01p09_5 {

	/**
	 * Static, and shared with every method that adds tables; it is assigned in main before any
	 * header or body is written.
	 */
	static Document                document                = null;
	static PdfWriter               writer;

	/**
	 * Configuration values copied from IniXml.opcije in main; each keeps "N/A" when its key is
	 * absent.
	 */
	public String   databaseDirectory     = "";
	public String   sNameOfPdf            = "";
	public String   acrobatpath           = "";
	public String   pdfDirectory          = "";
    public String   dbDriver              = "";
    public String   dbUrl                 = "";
    public String   dbUser                = "";
    public String   dbPassword            = "";
    public String   logoFile              = ""; 
    public String   logoX                 = ""; 
    public String   logoY                 = ""; 
    public String   logoposX              = ""; 
    public String   logoposY              = ""; 
    public String   logoposXr              = "";
    public String   logoposYr              = "";
    public String   logoOfset              = "";
    public String   fontpath               = ""; 
    public String   potpisfontpath               = "";
    /**
     * Numeric form of logoOfset, used by getTableNaslov as the offset of every title table.
     */
    public float    F_logoOfset             = 0;
    /**
     * Opened in Report0 and closed in main after the document is closed; citaj_skladiste reuses it
     * for warehouse names.
     */
    public Connection con;
    /**
     * Prefix of the temporary PDF name, and the fallback base name when the temporary file cannot
     * be created.
     */
    public String    naziv_liste       = "Rekapitulacija_Primki_";
    
    
    public String  w_poduzece   = "0";
    public String  w_nivo       = "0";              // K - konsolidirani racuni
    public String  w_skladiste  = "0";
    public String  w_trgovina   = "0";
    public String  w_godina     = "0";
    public String  w_status     = "0";
    public String  w_operater   = "0";
    
    /**
     * Inclusive range bounds from args 13 to 19, concatenated into the SQL text rather than bound
     * as parameters.
     */
    public int     w_artod           = 0;
    public int     w_artdo           = 0;
    public int     w_porezod         = 0;
    public int     w_porezdo         = 0;
    public int     w_rogrod          = 0;
    public int     w_rogrdo          = 0;
    public int     w_sifpromod       = 0;
    public int     w_sifpromdo       = 0;
    public int     w_sifpart         = 0;
    public String  w_orderby         = "";
    
    public int     w_sifart          = 0;
    public String  w_nazart          = "";
    public String  w_jmjere          = "";
    public int     w_sifrogr         = 0;
    public String  w_ambalaza        = "";
    public int     w_sifpor          = 0;
    
    public String  w_nazskla         = "";
    public String  w_naztrg          = "";
    public String  w_nazprom         = "";
    public int     wbrojac           = 0;
    public int     ppppp             = 0;
    public int     i                 = 0;
    public double  pom_calc          = 0.0;
    /**
     * Offset of each detail row; PageHead resets it to 0 on every new page.
     */
    public int     w_ofset           = 0;
    public int w_priod 		   = 0;
    public int w_prido 		   = 0;    

     /**
      * Only the first seven arguments are read here; Report0 reads them again together with the
      * date, warehouse, partner, article, receipt and ordering arguments.
      */
     public void main(String[] args)  {

  		w_poduzece      = args[0];                                   // sifra poduzeca / jedinica poslovnog sustava
  		w_nivo          = args[1];                                  // nivo (K - konsolidirano ...
  		w_skladiste     = args[2];                                   // sifra skladista 
  		w_trgovina      = args[3];                                   // sifra trgovine 
   		w_godina        = args[4];                                   // obracunska godina
  		w_status        = args[5];                                   // status 0 - potpun pregled
  		w_operater      = args[6];                                   // sifra operatera
  		
		// A failed settings load is only printed, so every lookup below then falls back to "N/A".
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();  }
        // ***********************************
        databaseDirectory  = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory       = IniXml.opcije.get( "pdfDirectory", "N/A" );
        acrobatpath        = IniXml.opcije.get( "acrobatpath", "N/A" );
        
        dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
        dbUrl    = IniXml.opcije.get( "dbUrl", "N/A" );
        dbUser   = IniXml.opcije.get( "dbUser", "N/A" );
        dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
        
        fontpath    = IniXml.opcije.get( "fontpath", "N/A" );
        potpisfontpath    = IniXml.opcije.get( "potpisfontpath", "N/A" );
        
        // Default output path, kept only if the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
   		
        File pdffile3 = new File(pdfDirectory);   // ime diretorija
        
        File pdffile1 = new File(naziv_liste);
        try {
           // createTempFile inserts a generated part between prefix and suffix inside
           // pdfDirectory, so each run writes a new file and never overwrites an earlier report.
           pdffile1 = File.createTempFile(naziv_liste , ".pdf", pdffile3);  
           sNameOfPdf = pdffile1.getCanonicalPath();
        } catch(Exception sqle) {
           sqle.printStackTrace();
  	   System.out.println(sqle.getMessage()); 
        }	
        
        // ***********************************
        
        logoFile   = IniXml.opcije.get( "logoFile", "N/A" );
        logoX      = IniXml.opcije.get( "logoX", "N/A" );
        logoY      = IniXml.opcije.get( "logoY", "N/A" );
        logoposX   = IniXml.opcije.get( "logoposX", "N/A" );
        logoposY   = IniXml.opcije.get( "logoposY", "N/A" );
        logoposXr   = IniXml.opcije.get( "logoposXr", "N/A" );
        logoposYr   = IniXml.opcije.get( "logoposYr", "N/A" );  
        logoOfset   = IniXml.opcije.get( "logoOfset", "N/A" ); 
        // Outside any try, so a missing or non-numeric logoOfset ends main with a
        // NumberFormatException before the document exists.
        F_logoOfset = Float.parseFloat(logoOfset);
        
     	try {
     	   // Landscape A4 with margins of 26 left and right and 25 top and bottom; the footer
     	   // positions in MyPageEvents assume this page size.
     	   document = new Document(PageSize.A4.rotate(),26,26,25,25);
     	    
           writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           // The page event must be registered before open so that its onOpenDocument runs and
           // creates the footer font and template.
           MyPageEvents events = new MyPageEvents();
           writer.setPageEvent(events);
           document.addAuthor("Sample Vendor d.o.o.");
           document.addCreator("Mp/Vp.java ver. 1.04");
           document.addSubject("Rekapitulacija primki");
           document.open(); 
         
           // All body content is added between open and close; close also fires onCloseDocument,
           // which writes the final page count.
           Report0(args);

           document.close();
           
           try {
      		  con.close();
      	   } catch(Exception sqle) {
      		  sqle.printStackTrace();
      		  System.out.println(sqle.getMessage()); 
      	   }
           
           // The path passed on is the canonical temp-file path when creation succeeded, otherwise
           // the default built from pdfDirectory.
           String ppp[]= {sNameOfPdf};
           hr.obradex.util.Fun.run(ppp);
      	} catch (Exception e){
      	   e.printStackTrace(); 
        }
    }
	 

     /**
      * Parses the dates and ranges from args, runs one grouped query and writes the report body
      * with per-warehouse and grand totals.
      */
     @SuppressWarnings("deprecation")
	private void Report0(String[] args) {
          
     		try {
     	        
     		   w_poduzece      = args[0];                                   // sifra poduzeca / jedinica poslovnog sustava
     	   	   w_nivo          = args[1];                                  // nivo (K - konsolidirano ...
     		   w_skladiste     = args[2];                                   // sifra skladista 
     		   w_trgovina      = args[3];                                   // sifra trgovine 
     		   w_godina        = args[4];                                   // obracunska godina
     	   	   w_status        = args[5];                                   // status 0 - potpun pregled
     	       w_operater      = args[6];                                   // sifra operatera

		       // Date arguments 7 and 8 must have the form dd.mm.yyyy; they are also printed
		       // verbatim by PageHead.
		       String wdatumod = args[7];
		       String wdatumdo = args[8];
		
		       // Warehouse range bounds, bound as strings to the BETWEEN on t1.sifskla.
		       String wsifsklaod = args[9];
		       String wsifsklado = args[10];

		       w_sifpromod = Integer.parseInt(args[13]);
		       w_sifpromdo = Integer.parseInt(args[14]);

		       // A value above 0 restricts the query to one partner through w_filter; 0 or less
		       // applies no partner filter.
		       w_sifpart   = Integer.parseInt(args[12]);

		       w_artod = Integer.parseInt(args[15]);
		       w_artdo = Integer.parseInt(args[16]);
		       
		       w_priod = Integer.parseInt(args[18]);
		       w_prido = Integer.parseInt(args[19]);
		       
		       // datumi dolaze u obliku dd.mm.yyyy
		        String ddd = wdatumod;
        		// Fixed positions for dd.mm.yyyy: characters 0-1 are the day, 3-4 the month, and 6
        		// onward the year; any other layout makes substring or parseInt throw, and the
        		// outer catch ends the report.
        		String dday = ddd.substring(0,2);
        		String dmonth = ddd.substring(3,5);
        		String dyear = ddd.substring(6);

        		// GregorianCalendar months start at zero, so month text "03" becomes 2; the time
        		// part stays midnight.
        		GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),
        		Integer.parseInt(dmonth)-1, Integer.parseInt(dday));    

        		Date w_datumod = new Date();
        		w_datumod.setTime(gc.getTimeInMillis());
		       
        
        		ddd = wdatumdo;
        		dday = ddd.substring(0,2);
        		dmonth = ddd.substring(3,5);
        		dyear = ddd.substring(6);

        		gc = new GregorianCalendar(Integer.parseInt(dyear),
        		Integer.parseInt(dmonth)-1, Integer.parseInt(dday));    

        		Date w_datumdo = new Date();
        		w_datumdo.setTime(gc.getTimeInMillis());
        
        		// A failed driver load or connection is only printed; the later prepareStatement
        		// call then fails and the outer catch ends the report body.
        		try {
        			String databaseDriverName = dbDriver;
        			Class.forName(databaseDriverName).newInstance();
        			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        		} catch(Exception sqle) {
        			sqle.printStackTrace();
        			System.out.println(sqle.getMessage()); 
        		}
          
        	// Ends with "and" so it can sit directly before the last where condition; when empty
        	// the condition list stays valid.
        	String w_filter = "";
			if (w_sifpart > 0) {
			w_filter = "t2.sifpart   = " + w_sifpart + "  and ";
		    }
            
		    // Cp1250 with embedding lets Croatian letters in names and labels render; the font
		    // file at fontpath must exist or the outer catch ends the report.
		    BaseFont   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
     	    Font         cour10    = new Font(wtimes,  10, Font.NORMAL);
     	    
     	    // One row per receipt: line values are multiplied by quantity and summed per
     	    // warehouse, dates, receipt, delivery note, partner and movement type. The partner
     	    // join is a left join, so a receipt without a partner still appears with null name
     	    // fields. Rows with formula 9 or above are excluded.
     	    String strsql = "select t1.sifskla  , "       +
     	    "       t2.datdost, "       +
     	    "       t2.datpri, "       +
     	    "       t1.bropri   , "       +
     	    "       t2.brdost   , "       +
     	    "       t2.sifpart  , "       +
     	    "       t2.sifprom  , "       +
     	    "       t3.nazpart1 , "       +
     	    "       t3.pdvbroj , "       +
     	    "       sum(t1.jfakvrije * t1.kolicina) as fakvrije , " + 
     	    "       sum(t1.jnabvrije * t1.kolicina) as nabvrije , " + 
     	    "       sum(t1.jrabat    * t1.kolicina) as rabat   , " + 
     	    "       sum(t1.jtros1    * t1.kolicina) as zavtro1, " +   
     	    "       sum(t1.jtros2    * t1.kolicina) as zavtro2, " +   
     	    "       sum(t1.jtros3    * t1.kolicina) as zavtro3, " +   
     	    "  sum(case when (t1.formula=8) then 0  else 0 end)  as nabavna, " +
     	    "   sum(case when (t1.formula=8) then t1.jmpvrije  else (t1.kolicina * t1.mpcije) end) as veleprodajna  , " +
     	    "  sum(t1.kolicina * jmpmarza) as marza      " + 	    
  		    "from tprista_vp t1, " +
  		     "tprigla_vp t2  left join tpartner t3 on " +
  		     "       t2.poduzece  = t3.poduzece and "            +
  		     "       t2.sifpart   = t3.sifpart    "                +
  		    "where t1.poduzece  = ? and " +
  		    "       t1.godpri    = ? and " +                          
  		    "       t1.sifskla   between ? and ? and " +
  		    "       t1.sifart    between " + w_artod     + " and " + w_artdo   + " and " +
  		    "       t2.sifprom   between " + w_sifpromod + " and " + w_sifpromdo + " and "+
  		    "       t2.bropri    between " + w_priod     + " and " + w_prido   + " and "+
    		    
  		    "       t2.datpri    between ? and ?  and "      +
  		    "       t1.poduzece  = t2.poduzece and "   +
  		    "       t1.sifskla   = t2.sifskla  and "   +
  		    "       t1.godpri    = t2.godpri   and "   +
  		    "       t1.bropri    = t2.bropri   and "   +
  		    w_filter + 
  		    "       t1.formula   < 9  "   +
  		    " group by t1.sifskla  , "       +
    	    "       t2.datdost, "       +
    	    "       t2.datpri , "       +
    	    "       t1.bropri   , "       +
    	    "       t2.brdost   , "       +
    	    "       t2.sifpart  , "       +
    	    "       t2.sifprom  , "       +
    	    "       t3.nazpart1 , "       +
    	    "       t3.pdvbroj    " +
    	    " order by t1.sifskla  " + (args[17].trim().matches("[\\w.,\\s]*") ? args[17].trim() : "");

     	    // Placeholders are bound in order: company, year, warehouse from and to, and the
     	    // receipt date from and to. The trailing order-by text from args[17] is appended only
     	    // when it holds just word characters, dots, commas and whitespace; otherwise nothing
     	    // follows the sort on sifskla.
     	    PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_godina);
            stmt.setString(3, wsifsklaod);
            stmt.setString(4, wsifsklado);
            stmt.setDate(5, new java.sql.Date(w_datumod.getTime()));
            stmt.setDate(6, new java.sql.Date(w_datumdo.getTime()));
            
            hr.obradex.util.Fun.MyDebug("rek-pri="+ stmt.toString());        
     	    
     	    ResultSet rs = stmt.executeQuery();
    		
     	   	// Control-break state: w_sifskla_old starts at 0, so the first row always counts as a
     	   	// change of warehouse.
     	   	int     w_sifskla          = 0;
    		int     w_sifskla_old      = 0;
    		String  w_datpri        = "";
    		String  w_datdost        = "";
    		int     w_bropri        = 0;
    		int     w_sifpart       = 0;
    		String  w_nazpart       = "";
    		String  w_brdost        = "";
    		
    		// Three levels of sums: w_ holds one receipt, t_ the current warehouse, and s_ all
    		// warehouses; t_ is rolled into s_ and reset at each warehouse change and once more
    		// after the loop.
    		double  w_nabavna        = 0;
    		double  w_veleprodajna   = 0;
    		double  w_marza          = 0;
    		
    		double  t_nabavna        = 0;
    		double  t_veleprodajna   = 0;
    		double  t_marza          = 0;
    		
    		double  t_fakvrije       = 0;
    		double  t_nabvrije       = 0;
    		double  t_rabat          = 0;
    		double  t_zavtro1        = 0;
    		double  t_zavtro2        = 0;
    		double  t_zavtro3        = 0;
    		
    		double  s_nabavna        = 0;
    		double  s_veleprodajna   = 0;
    		double  s_marza          = 0;
    		
    		double  s_fakvrije       = 0;
    		double  s_nabvrije       = 0;
    		double  s_rabat          = 0;
    		double  s_zavtro1        = 0;
    		double  s_zavtro2        = 0;
    		double  s_zavtro3        = 0;
    		

    		DecimalFormat fiznos = new DecimalFormat("###,##0.00");
    		// The report title is written once before the first row; every later page break
    		// repeats it.
    		PageHead(args);
    		
    		Cell cell = null;
    		Table datatable = null;
    		
    		boolean prvi_prolaz = true;
    		
    		// Rows arrive sorted first by sifskla, which the control break relies on; with no rows
    		// the loop never runs, no warehouse header is printed and only zero totals follow.
    		while (rs.next()) {
    		
    	     w_sifskla         = rs.getInt   ("sifskla");
    		                  
    		if (w_sifskla != w_sifskla_old) {
    		   
    		   // The first warehouse only needs its header, since no earlier subtotal exists.
    		   if (prvi_prolaz ) {
    	    		prvi_prolaz = false;
    	    		PageHead1(w_sifskla);
    	    	}
    		   else 
    		   {
    		    // ukupno za prethodno skladiste
    		    datatable  = getTable_2();   
       	        // Subtotal row: a 3-column label followed by six amounts fills exactly the nine
       	        // columns of getTable_2.
       	        datatable.setOffset(0); 	 
       		    cell = new Cell(new Phrase("Ukupno skladište ", cour10));
             	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setColspan(3);
                datatable.addCell(cell);
                cell = new Cell( new Phrase(fiznos.format(t_fakvrije), cour10));
             	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell =new Cell( new Phrase(fiznos.format(t_rabat), cour10));
             	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
              	cell = new Cell( new Phrase(fiznos.format(t_zavtro1 + t_zavtro2 + t_zavtro3), cour10));
             	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
             	// Purchase value is the invoice value minus the discount plus the three dependent
             	// costs; for example 1000 - 100 + (20 + 0 + 5) gives 925.
             	cell = new Cell( new Phrase(fiznos.format(t_fakvrije - t_rabat + (t_zavtro1 + t_zavtro2 + t_zavtro3)),  cour10));
             	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell( new Phrase(fiznos.format(t_marza), cour10));
        	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell( new Phrase(fiznos.format(t_veleprodajna), cour10));
        	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                // The finished warehouse's sums are added to the grand totals before being cleared
                // for the next warehouse.
                s_nabavna      += t_nabavna   ;   
                s_veleprodajna += t_veleprodajna;
                s_marza        += t_marza      ;
                s_fakvrije     += t_fakvrije ;             
                s_nabvrije     += t_nabvrije ;         
                s_rabat        += t_rabat    ;            
                s_zavtro1      += t_zavtro1;     
                s_zavtro2      += t_zavtro2;         
                s_zavtro3      += t_zavtro3;    
               
                
                t_nabavna      = 0;   
                t_veleprodajna = 0;
                t_marza        = 0;
                t_fakvrije     = 0 ;             
                t_nabvrije     = 0 ;         
                t_rabat        = 0 ;            
                t_zavtro1      = 0;     
                t_zavtro2      = 0;         
                t_zavtro3      = 0;
    		    
    		   // If the subtotal does not fit, it moves to a new page that repeats the headers of
    		   // the warehouse it belongs to, w_sifskla_old, not the one just starting.
    		   if (!writer.fitsPage(datatable)) {
     			 document.newPage(); 
     			 PageHead(args);
     			 PageHead1(w_sifskla_old);
     		   }
                
    		   
    		   document.add(datatable);
    		    
                 // new page
                 document.newPage(); 
                 PageHead(args);
                 PageHead1(w_sifskla);
    		}
    		   // Updated on every row, so only a real change of sifskla triggers the break.
    		   w_sifskla_old = w_sifskla;
    	}   

         	   
    	w_datpri = hr.obradex.util.Fun.FormatDate(Fun.myGetDate(rs, "datpri"));
         	    
    	// A null delivery date prints as an empty cell instead of being formatted.
    	w_datdost = rs.getDate("datdost") == null ? "" : hr.obradex.util.Fun.FormatDate(Fun.myGetDate(rs, "datdost"));
    			
        w_bropri  =  rs.getInt   ("bropri");
        w_brdost  =  Fun.myGetString(rs, "brdost");
        w_sifpart = rs.getInt    ("sifpart");	      
    	try {
    		  // Any failure while reading the partner fields prints a placeholder in place of the
    		  // "VAT number - name" text.
    		  w_nazpart =  hr.obradex.util.Fun.myGetString(rs, "pdvbroj") + " - " + hr.obradex.util.Fun.myGetString(rs, "nazpart1");  
        } catch(Exception sqle) { w_nazpart = "???????????????";    }
            		
        w_nabavna      = rs.getDouble    ("nabavna");   		
        w_veleprodajna = rs.getDouble    ("veleprodajna");    
        w_marza        = Fun.myGetDouble (rs,"marza");      
    		    
    	double  w_fakvrije     = Fun.myGetDouble (rs,"fakvrije");   		
    	double  w_nabvrije     = Fun.myGetDouble (rs,"nabvrije");    
    	double  w_rabat        = Fun.myGetDouble (rs,"rabat"   );
    	double  w_zavtro1      = Fun.myGetDouble (rs,"zavtro1"   );
    	double  w_zavtro2      = Fun.myGetDouble (rs,"zavtro2"   );
    	double  w_zavtro3      = Fun.myGetDouble (rs,"zavtro3"   );
    	
    	
        
        // The receipt's amounts join the current warehouse sums before its rows are printed, so a
        // subtotal printed later always includes it.
        t_fakvrije += w_fakvrije;
    	t_nabvrije += w_nabvrije;
    	t_rabat    += w_rabat   ;
    	t_zavtro1  += w_zavtro1 ;
    	t_zavtro2  += w_zavtro2 ;
    	t_zavtro3  += w_zavtro3 ;
    	
    	t_nabavna      += w_nabavna     ;
    	t_veleprodajna += w_veleprodajna;
    	t_marza        += w_marza       ;

    	// *************************************
    	datatable = getTable();  
    	datatable.setOffset(0);
        
        cell = new Cell(new Phrase(w_brdost.trim(), cour10));
     	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
            
        cell = new Cell(new Phrase(w_datdost.trim(), cour10));
     	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
          		
        cell = new Cell(new Phrase(((Integer)w_bropri).toString(), cour10));
     	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(w_datpri.trim(), cour10));
     	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
    		
     	cell = new Cell(new Phrase(((Integer)w_sifpart).toString(), cour10));
     	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
          	
     	cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
     	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
     	cell.setColspan(4);
        datatable.addCell(cell);

        // ****
              
        if (!writer.fitsPage(datatable)) {
			 document.newPage(); 
			 PageHead(args);
			 PageHead1(w_sifskla);
		}
        
        datatable.setOffset(w_ofset);
        document.add(datatable);
        
        
        
    	// DRUGI RED ZA PRIMKU - IZNOSI
    	datatable = getTable_2();
    	// A negative offset pulls the amounts row up against the detail row, so the two lines read
    	// as one receipt.
    	datatable.setOffset(-5);
    	
 		cell = new Cell(new Phrase("", cour10));
      	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell.setColspan(3);
        datatable.addCell(cell);
        cell = new Cell( new Phrase(fiznos.format(w_fakvrije), cour10));
      	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell =new Cell( new Phrase(fiznos.format(w_rabat), cour10));
      	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); 
        cell = new Cell( new Phrase(fiznos.format(w_zavtro1 + w_zavtro2 + w_zavtro3), cour10));
      	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); 
        cell = new Cell( new Phrase(fiznos.format(w_fakvrije - w_rabat + (w_zavtro1 + w_zavtro2 + w_zavtro3)), cour10));
      	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); 
        cell = new Cell( new Phrase(fiznos.format(w_marza), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell =  new Cell( new Phrase(fiznos.format(w_veleprodajna), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
                 
        if (!writer.fitsPage(datatable)) {
			 document.newPage(); 
			 PageHead(args);
			 PageHead1(w_sifskla);
		}
        
    	datatable.setOffset(-5);
        document.add(datatable);
     } 
     
     // *************
     // ukupno za skladiste
     datatable = getTable_2();
     // Runs even with no result rows, printing zero totals.
     datatable.setOffset(0);
 	 cell = new Cell(new Phrase("Ukupno skladište ", cour10));
   	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     cell.setColspan(3);
     datatable.addCell(cell);
     cell =  new Cell( new Phrase(fiznos.format(t_fakvrije), cour10));
   	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell =  new Cell( new Phrase(fiznos.format(t_rabat), cour10));
   	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
   	 cell =  new Cell( new Phrase(fiznos.format(t_zavtro1 + t_zavtro2 + t_zavtro3), cour10));
   	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell =  new Cell( new Phrase(fiznos.format(t_fakvrije - t_rabat + (t_zavtro1 + t_zavtro2 + t_zavtro3)), cour10));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell = new Cell( new Phrase(fiznos.format(t_marza), cour10));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 datatable.addCell(cell);
     
     cell = new Cell( new Phrase(fiznos.format(t_veleprodajna), cour10));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
    
     s_nabavna      += t_nabavna   ;   
     s_veleprodajna += t_veleprodajna;
     s_marza        += t_marza      ;
     s_fakvrije     += t_fakvrije ;             
     s_nabvrije     += t_nabvrije ;         
     s_rabat        += t_rabat    ;            
     s_zavtro1      += t_zavtro1;     
     s_zavtro2      += t_zavtro2;         
     s_zavtro3      += t_zavtro3;    
    
     // *************
     // ukupno za sva skladista
     cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     cell.setColspan(3);
     datatable.addCell(cell);
     cell = new Cell( new Phrase(fiznos.format(s_fakvrije), cour10));
   	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell = new Cell( new Phrase(fiznos.format(s_rabat), cour10));
   	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell = new Cell( new Phrase(fiznos.format(s_zavtro1 + s_zavtro2 + s_zavtro3), cour10));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell = new Cell( new Phrase(fiznos.format(s_fakvrije - s_rabat + (s_zavtro1 + s_zavtro2 + s_zavtro3)), cour10));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
     cell = new Cell( new Phrase(fiznos.format(s_marza), cour10));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
    
     cell = new Cell( new Phrase(fiznos.format(s_veleprodajna), cour10));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     datatable.addCell(cell);
    
     if (!writer.fitsPage(datatable)) {
		 document.newPage(); 
		 PageHead(args);
		 PageHead1(w_sifskla);
	 }
     
     document.add(datatable);   
     if (!writer.fitsPage(datatable)) {
		 document.newPage(); 
		 PageHead(args);
		 PageHead1(w_sifskla);
	 }    
        
        
        // Reached only when nothing above threw; on an exception the result set and statement stay
        // open until main closes the connection.
        rs.close();
        stmt.close();
       
     	} catch (Exception e){
     	   e.printStackTrace(); 
       }
		
     
     	
     }


     /**
      * Nine-column layout for the detail row and its header. The widths are relative shares and
      * sum to 97, so each column gets its value divided by 97 of the full page width.
      */
     private Table getTable() throws BadElementException, DocumentException {

  	   Table datatable = new Table(9);
     	datatable.setPadding(0);
     	datatable.setSpacing(6);
     	
        float[] headerwidths = { 15, 10,  8, 10, 8, 20, 12, 12, 2  };  // procenti
     	datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        
        // Auto-fill completes a short row with empty cells, and with no borders only the text
        // shows.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
     	
     	return datatable;   
       }
     
     /**
      * Nine-column layout for amount rows: three narrow label columns and six equal amount
      * columns, with widths summing to 100.
      */
     private Table getTable_2() throws BadElementException, DocumentException {

  	   Table datatable = new Table(9);
     	datatable.setPadding(0);
     	datatable.setSpacing(6);
     	
        float[] headerwidths = { 10, 10, 8, 12, 12, 12, 12, 12, 12 };  // procenti
     	datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
     	
     	return datatable;   
       }

     /**
      * Single full-width column for title lines, offset by the logoOfset setting. Callers override
      * that offset with setOffset after building the table.
      */
     private Table getTableNaslov() throws BadElementException, DocumentException {

  	   Table datatable = new Table(1);
     	datatable.setPadding(1);
     	datatable.setSpacing(0);
     	datatable.setOffset(F_logoOfset); 
     	
        float[] headerwidths = { 100 };  // procenti
     	datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
     	
     	return datatable;   
       }
     

    /**
     * Writes the report title and the selected ranges at the top of the page, echoing the raw
     * arguments 7 to 10 and 13 to 16 as given.
     */
    private void PageHead(String[] args) {
     	try {
     	   
    			BaseFont   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    			Font         cour10    = new Font(wtimes,  10, Font.NORMAL);
        		Font         cour_naslov_b    = new Font(wtimes,  20, Font.BOLD);
        		
        		Table tablenaslov = getTableNaslov();
        		Cell  cellnaslov;
        		cellnaslov = new Cell(new Phrase("Rekapitulacija primki VP - duga", cour_naslov_b));
        		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        		tablenaslov.addCell(cellnaslov);
        	    // A negative offset lifts the title closer to the top margin.
        	    tablenaslov.setOffset(-10);
        	 // ********************************************	
        		document.add(tablenaslov);   
        		
        		
        		tablenaslov = getTableNaslov();
        		cellnaslov = new Cell(new Phrase("Od " + args[7]  + " do " + args[8], cour10));
        		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        		tablenaslov.addCell(cellnaslov);
        		tablenaslov.setOffset(0);
                document.add(tablenaslov);  
                
                
                tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]  + " do skladišta " + args[10], cour10));
        		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        		tablenaslov.addCell(cellnaslov);
        		// Resets the detail-row offset at every page start; each later title line sets it
        		// to 0 again.
        		w_ofset = 0;
                tablenaslov.setOffset(0);
                document.add(tablenaslov); 
                
                // ***********************************
        		
                tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase("Od artikla " + args[15]  + " do " + args[16], cour10));
        		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        		tablenaslov.addCell(cellnaslov);
        		w_ofset = 0;
                tablenaslov.setOffset(0);
                document.add(tablenaslov); 
                
                // ***********************************
                
                tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]  + " do  " + args[14], cour10));
        		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        		tablenaslov.addCell(cellnaslov);
        		w_ofset = 0;
                tablenaslov.setOffset(0);
                document.add(tablenaslov); 
                
     	} catch (Exception e){
     	   e.printStackTrace(); 
       }
     }
    
    /**
     * Writes the warehouse line and the two header rows of column titles for one warehouse. It
     * must follow PageHead on each new page so that the headers sit below the title.
     */
    private void PageHead1(int wsifskla) {
     	try {

          // ********
          BaseFont       wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
       	  Font           cour10   = new Font(wtimes,  10, Font.NORMAL);
       	  Font           cour10b  = new Font(wtimes,  10, Font.BOLD);
       	  Table          tablenaslov;

    	  	     	    
    	  // ********
          tablenaslov = getTableNaslov();
    	  
    	  Cell           cellnaslov = null;
    	    // Each call runs a separate lookup query for the warehouse name, once per new page or
    	    // warehouse.
    	    String wnazskla = citaj_skladiste(wsifskla);
    	    cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla + " - " + wnazskla, cour10));
   
    	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	  tablenaslov.addCell(cellnaslov);
    
    	  // A positive offset leaves a gap between the range lines and the warehouse line.
    	  tablenaslov.setOffset(10);
          document.add(tablenaslov);  
    			
    	  // naslov
          Table zagtable1 = getTable();
          zagtable1.setOffset(0);
     	        
         Cell cellz = null;
         
         // These titles match the detail row cell for cell, including the four-column span for the
         // supplier name.
         cellz = new Cell(new Phrase("Broj\ndost.", cour10b));
     	 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         zagtable1.addCell(cellz);
         cellz = new Cell(new Phrase("Datum\ndost.", cour10b));
     	 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         zagtable1.addCell(cellz);
         cellz = new Cell( new Phrase("Broj\nprimke", cour10b));
     	 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         zagtable1.addCell(cellz);
         cellz = new Cell( new Phrase("Datum\nprimke", cour10b));
     	 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         zagtable1.addCell(cellz);
    		
    	 cellz = new Cell( new Phrase("Šifra\ndob.", cour10b));
     	 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         zagtable1.addCell(cellz);
          	
     	 cellz = new Cell( new Phrase("Naziv\ndobavljača", cour10b));
     	 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
     	 cellz.setColspan(4);
         zagtable1.addCell(cellz); 
         
         // *********************************
              
         document.add(zagtable1);
    
           // ********************************************
            
    		  	
           zagtable1      = getTable_2();
           // Bottom borders on this second header row draw the rule that separates the headers
           // from the data.
           zagtable1.setOffset(-3 );
    
           cellz = null;
           cellz = new Cell( new Phrase("", cour10b));
       	   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cellz.setColspan(3);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           
           cellz = new Cell( new Phrase("Fakturna \nvrijednost", cour10b));
     	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     	   cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
         
           cellz = new Cell( new Phrase("Rabat", cour10b));
     	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     	   cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           
           cellz = new Cell( new Phrase("Zavisni\ntroškovi", cour10b));
     	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     	   cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
         
           cellz = new Cell( new Phrase("Nabavna\nvrijednost", cour10b));
     	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     	   cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           
           cellz = new Cell( new Phrase("Veleprodajna\nmarža", cour10b));
     	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     	   cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell( new Phrase("Veleprodajna\nvrijednost", cour10b));
     	   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     	   cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
              
           document.add(zagtable1);
    		  
     	} catch (Exception e){
     	   e.printStackTrace(); 
       }
     	
     }
    
                   
    /**
     * Podnozje stranice: potpis i broj stranice "Strana n / ukupno".
     */
    private class MyPageEvents extends PdfPageEventHelper {

        /**
         * Set in onOpenDocument and used in every footer; if font or template creation fails
         * there, the exceptions are swallowed and these stay null.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                // One shared template is placed on every page and filled only at close, so every
                // page shows the same final total.
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException de) {
            }
            catch (IOException ioe) {
            }
        }

        /**
         * Draws a small left-side signature at 4 points, then the right-aligned page number text
         * ending at x 794 and y 18.
         */
        public void onEndPage(PdfWriter writer, Document document) {
      
        cb.beginText();
        String potpis = "Sample Vendor";
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
        
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  "; 

        //Add paging to footer
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0); 
        
        cb.endText();
        
        // ukupni broj stranica upisuje se u predlozak na kraju dokumenta
        cb.addTemplate(template, 794, 18);
    

        }

        /**
         * At close the writer's page number is one past the last page written, so subtracting 1
         * gives the page count drawn into the shared template.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
         template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }


      }

     /**
      * Looks up the warehouse name by company and warehouse code; the company code is trimmed
      * before binding.
      */
     private String citaj_skladiste(int wsifskla) {

    	String wnazskla = "";
  	    try {

  	    	String sql = "select t1.nazskla   "        +
  	                 "from tskladis t1 "         +
  	                 "where t1.poduzece = ?   and " +
  	                 "t1.sifskla  = ?";

  		    PreparedStatement stmt_read = con.prepareStatement(sql);
  		    stmt_read.setString(1, w_poduzece.trim());
  		    stmt_read.setInt(2, wsifskla);
  		    ResultSet rs = stmt_read.executeQuery();
  		    // The result of next is not checked; any failure, including a missing row, is printed
  		    // and the empty name is returned, so the header shows only the code.
  		    rs.next();
  		    		    
  		    wnazskla = hr.obradex.util.Fun.myGetString(rs,1);
  		    		    	
  		    rs.close();
  		    stmt_read.close();
  		} catch(Exception sqle) {
  		  sqle.printStackTrace();
  		  System.out.println(sqle.getMessage()); 
  		}
    	   
         return wnazskla;
    }
 

}
