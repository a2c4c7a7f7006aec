/*
 * Produces a landscape A4 PDF with one IP form section per worker, for one company, one year and a
 * range of processing numbers, then passes the file path to Fun.run. The constructor reads
 * settings through IniXml, checks twelve command-line arguments, makes a temporary PDF file and
 * opens the document; Report0 opens the JDBC connection, runs a grouped query and walks its rows
 * in worker order. PageHead, the row cells built in Report0 and UkupnoRadnik all write into
 * nine-column tables from getTable, and they share the employer, worker and running-total fields
 * held on the instance. CitajPoduzece must run before CitajPartnera, and both before the first
 * PageHead, because the header prints what they read.
 */
package hr.obradex.ug.ug12p30;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All state lives in instance fields and the whole report is produced inside the constructor, so
 * each instance serves a single run.
 */
public class Ug12p30_1 {    
	
	/**
	 * Created in the constructor; Report0 and PageHead add tables to it, and the constructor
	 * closes it only after Report0 returns normally.
	 */
	Document document=null;
	/**
	 * Used by Report0 to ask fitsPage before each pending table is added, so a table that would
	 * not fit starts a new page under a repeated header.
	 */
	PdfWriter writer;	
		
	/**
	 * Filled from IniXml.opcije in the constructor; a missing key gives the default passed to get,
	 * such as undef.
	 */
	String databaseDirectory="";	
	/**
	 * Set first to pdfDirectory plus naziv_liste plus .pdf, then replaced by the canonical path of
	 * the temporary file, so the first value is used only when createTempFile fails.
	 */
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";	
									
	/**
	 * Used only in Report0 to load the driver class and open con.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	/**
	 * Font file for the row cells and the plain totals text; fontpathb serves the header and the
	 * bold totals, and both are loaded with Cp1250 encoding and embedded.
	 */
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Joined directly with fonts/arial.ttf, so the value needs a trailing separator, as the
	 * default resources/ has.
	 */
	String resourcePath = "";

	float F_logoOfset=0;
	
	/**
	 * Opened in Report0 and shared by CitajPoduzece, CitajPartnera and GetNazivOJ; the constructor
	 * closes it after the report.
	 */
	Connection con;

	/**
	 * Prefix of the temporary PDF name; File.createTempFile requires at least three characters
	 * here.
	 */
	String naziv_liste          = "IPObrazac_"; 
	/**
	 * Raw command-line arguments, assigned in order from args[0] to args[11].
	 */
	String w_poduzece           ="0";
	String w_nivo               ="0";
	String w_skladiste          ="0";
	String w_trgovina           ="0";
	String w_godina             ="0";
	String w_status             ="0";
	String w_operater           ="0";
	String w_pkgodina           ="0";
	String w_odbrobrad          ="";
	String w_dobrobrad          ="";
	String w_sifrad             ="";
	String w_nule               ="0";
	
	/**
	 * Parsed with Fun.Str2Int; zero in i_pkgodina, i_odbrobrad or i_dobrobrad stops the
	 * constructor, while zero in i_sifrad means the query takes every worker.
	 */
	int    i_pkgodina           =0;
	int    i_odbrobrad          =0;
	int    i_dobrobrad          =0;
	int    i_sifrad             =0;
		   
	/**
	 * True only when the twelfth argument is exactly 1; then rows with zero hours and groups with
	 * near-zero amounts stay in the query.
	 */
	boolean b_nule              =false;
		   
	String  stdateFormat        ="dd.MM.yyyy";        
	String  dateFormat          ="dd/MM/yyyy";
		   
	/**
	 * w_sifpart comes from CitajPoduzece and selects the partner row; w_matbroj is the partner oib
	 * column parsed by CitajPartnera and printed as the employer OIB.
	 */
	long   w_sifpart=0;
	long   w_matbroj=0;
	
	
	String w_nazpart1="";
	String w_nazpart2="";
	String w_ulpart  ="";
	int    w_sifmje  =0;
	String w_mjepart ="";
	String w_pdvbroj ="";
	
	/**
	 * Incremented by every PageHead call and reset to 0 just before the first one in Report0.
	 */
	int    brstr=0;
	 
	/**
	 * o_sifrad holds the worker code of the section being printed; Report0 compares each row's
	 * sifrad with it to spot the start of a new worker.
	 */
	int    o_sifrad = 0;
	int    sifrad   = 0;
	long   jmbg     = 0;
	long   oib      = 0;
	String prezime  = ""; 
	String ime      = ""; 
	String ulica    = ""; 
	String mjestan  = ""; 
	int    opcinas  = 0;
	/**
	 * The worker's kodbi column; zero gives indikator 2 and any other value gives 1, which the
	 * section III header shows.
	 */
	double kindik   = 0;
	
	/**
	 * Values of the current result row, overwritten on each pass of the loop in Report0.
	 */
	int    mjesec   = 0;
	int    godina   = 0;
	int    fondsat  = 0;
	int    opcina   = 0;
	int    indikator = 0;
	double bruiz    = 0;
	double iznosna  = 0;
	double iznosdop = 0;
	double kodbi    = 0;
	double iznosol1 = 0;
	double poreosno = 0;
	double poreizno = 0;
	double sporeizno = 0;
	double pririzno = 0;
	
    /**
     * Running totals for the current worker; UkupnoRadnik prints them and Report0 zeroes them once
     * the next worker's header is written.
     */
    double w_bruiz    = 0;
    double w_iznosna  = 0;
    double w_iznosdop = 0;
	double w_kodbi    = 0;
	double w_iznosol1 = 0;
    double w_poreosno = 0;
    double w_poreizno = 0;
    double w_pririzno = 0;
	double w_sporeizno = 0;

  /**
   * Does the whole job: reads settings, checks arguments, creates the PDF, runs Report0, then
   * hands the file to Fun.run. Fewer than twelve arguments throw ArrayIndexOutOfBoundsException
   * before any check runs.
   */
  public Ug12p30_1( String []args ) throws BMException  {
	  try {
		  // A failure here is only printed, and the constructor still goes on to read
		  // IniXml.opcije.
		  IniXml.IniXml();
	  }
	  catch(Exception ep){
		  ep.printStackTrace();
	  }

	  databaseDirectory	   =IniXml.opcije.get("databaseDirectory", "undef");		 
	  pdfDirectory	       =IniXml.opcije.get("pdfDirectory", "undef");		
	  acrobatpath	       =IniXml.opcije.get("acrobatpath", "undef");		
									 
	  dbDriver	           =IniXml.opcije.get("dbDriver", "undef");		
	  dbUrl	               =IniXml.opcije.get("dbUrl", "undef");		
	  dbUser	           =IniXml.opcije.get("dbUser", "undef");		
	  dbPassword	       =IniXml.opcije.get("dbPassword", "undef");		
							 
	  dateFormat	       =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");		
	  
	  resourcePath	       =IniXml.opcije.get("resourcePath", "resources/");	  

	  fontpath	       =IniXml.opcije.get("fontpath", "");	  	  
	  fontpathb	       =IniXml.opcije.get("fontpathb", "");	  	  
	  
	  // Fallback path, kept if the temporary file below cannot be created.
	  sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
			  
      w_poduzece =args[0];
      w_nivo     =args[1];
      w_skladiste=args[2];
      w_trgovina =args[3];
      w_godina   =args[4];
      w_status   =args[5];
      w_operater =args[6];
      w_pkgodina =args[7];
      w_odbrobrad=args[8];
      w_dobrobrad=args[9];
      w_sifrad   =args[10];
      w_nule     =args[11];

      // Checked in the order year, first number, last number, so only the first value that parses
      // to zero is reported.
      i_pkgodina =Fun.Str2Int(w_pkgodina);
      if (i_pkgodina == 0) {
        throw new BMException("Unesi godinu");
      }
      
      i_odbrobrad=Fun.Str2Int(w_odbrobrad);
      if (i_odbrobrad  == 0 ) {
        throw new BMException("Unesi početni broj obrade");
      }
      
      i_dobrobrad=Fun.Str2Int(w_dobrobrad);
      if (i_dobrobrad  == 0) {
        throw new BMException("Unesi završni broj obrade");
      }
      
      i_sifrad   =Fun.Str2Int(w_sifrad);

      // compareTo returns 0 only for the exact string 1, so values such as true or 01 leave b_nule
      // false.
      if ( w_nule.compareTo("1")==0) b_nule=true;

  	File pdffile3=new File(pdfDirectory);
  	File pdffile1=new File(naziv_liste);
  	try {
  		// createTempFile inserts a unique part between the prefix and .pdf inside pdfDirectory, so
  		// repeated runs write separate files.
  		pdffile1 =File.createTempFile(naziv_liste,".pdf",pdffile3);
  		sNameOfPdf=pdffile1.getCanonicalPath();
  	  }catch(Exception sqle){
  	   	  sqle.printStackTrace();
  	   	  System.out.println(sqle.getMessage());
  	} 

    try {
      
        // A4 turned to landscape, with 26-point left and right and 25-point top and bottom
        // margins.
        document = new Document(PageSize.A4.rotate() , 26, 26, 25, 25);	        
  	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
  	    document.addAuthor("Example Company");
  	    document.addCreator("OD java ver. 1.00");
  	    document.addSubject(Fun.Convert("Listanje IP obrasca"));
  	    // Metadata is set before open, because the document header is written when the document
  	    // opens.
  	    document.open();
			                                                              
        // Report0 is the step that opens con, so it must run before con.close below.
        Report0();
		                                                              
        document.close();
        
		try{             
		    // A failure to close is only printed, so the finished file still goes to Fun.run.
		    con.close();
		}catch(Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}					   
							   
		String ppp[]={sNameOfPdf};
		// Fun.run receives a one-element array holding the PDF path.
		Fun.run(ppp);
	}
    catch(BMException ep){
    	// Rethrown with the same message so main can show it; any other exception is only printed
    	// and the constructor returns without reaching document.close or Fun.run.
    	throw new BMException(ep.getMessage());
    }
    catch(Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * Builds the whole report: one section per worker, each starting on a new page with the form
   * header, monthly rows and a totals block. BMExceptions are passed on with their message, and
   * other failures are printed and passed on as a BMException.
   */
  private void Report0() throws BMException {
      try { 
        // Font for the monthly row cells, read from fontpath with Cp1250 encoding and embedded in
        // the PDF.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);                     
	    Font timesdet = new Font(wtimes, 10); 	    
	    // Grouping separators and always two decimals; for example 1234.5 becomes 1,234.50 with
	    // English symbols, though the separators follow the default locale.
	    DecimalFormat fiznos =   new DecimalFormat ("###,###,##0.00");	
	    
	    String strsql = "";
	    // Gives one row per worker and calendar month, with amounts summed and opcina as the
	    // largest value. Worker data comes through a left join, so a payroll row with no matching
	    // worker still appears with null worker columns. Rows without datobr fall into month 0 and
	    // year 0 through coalesce, and the year condition then drops them because i_pkgodina is
	    // never 0 here.
	    strsql ="select t2.jmbg    , " + 
	    		"       t2.oib     , " + 
	    		"       t2.prezime , " + 
	    		"       t2.ime     , " + 
	    		"       t2.ulica   , " + 
	    		"       t2.mjestan , " + 
	    		"       t2.opcinas , " + 
	    		"       t2.kodbi as kindik , " + 
	    		"       t1.sifrad  , " + 
	    		"       coalesce(extract(month from t1.datobr),0) as mjesec , " + 
	    		"       coalesce(extract(year from t1.datobr),0) as godina , " + 
	    		"       sum(coalesce(t1.bruiz   ,0)) as bruiz   , " + 
	    		"       sum(coalesce(t1.iznosna ,0)) as iznosna , " + 
	    		"       sum(coalesce(t1.iznosdop,0)) as iznosdop, " + 
	    		"       sum(coalesce(t1.kodbi   ,0)) as kodbi   , " + 
	    		"       sum(coalesce(t1.iznosol1,0)) as iznosol1, " + 
	    		"       sum(coalesce(t1.poreosno,0)) as poreosno, " + 
	    		"       sum(coalesce(t1.poreizno,0)) as poreizno, " + 
	    		"       sum(coalesce(t1.pririzno,0)) as pririzno, " + 
	    		"       sum(coalesce(t1.fondsat ,0)) as fondsat , " + 
	    		"       sum(coalesce(t1.sporeizno ,0)) as sporeizno , " + 
    			"       max(coalesce(t1.opcina,0))   as opcina   " +
	    		" from trapl_ug t1 left join tradniko_ug t2 on " + 
	    		"       t2.poduzece=t1.poduzece and " + 
	    		"       t2.sifrad=t1.sifrad " + 
	    		"  where " + 
	    		"       t1.poduzece = ?" +
	    		"  and (t1.brobrad between ?" +
	    		"       and ?)" +
	    		"  and coalesce(extract(year from t1.datobr),0) = "+ i_pkgodina;
			// Without b_nule, payroll rows with zero hours are removed before grouping.
			if (!b_nule) 
	    	  strsql +="  and coalesce(t1.fondsat ,0) <> 0" ;
			
			// i_sifrad of 0 adds no condition, so every worker in the number range is listed.
			if (i_sifrad != 0)
	    	  strsql +=" and t1.sifrad = "+i_sifrad;
			
		    // Every non-aggregated column of the select list is repeated here, as grouping
		    // requires.
		    strsql+=" group by " + 
		    		"          t2.jmbg   , " + 
		    		"          t2.oib    , " + 
		    		"          t2.prezime, " + 
		    		"          t2.ime    , " + 
		    		"          t2.ulica  , " + 
		    		"          t2.mjestan, " + 
		    		"          t2.opcinas, " + 
		    		"          t2.kodbi  , " + 
		    		"          t1.sifrad , " + 
		    		"          coalesce(extract(month from t1.datobr),0), " + 
		    		"           coalesce(extract(year from t1.datobr),0)   " ; 
		    			
		    // Without b_nule a group stays only if one of five sums reaches 0.01; for example a
		    // month whose five sums are all 0.004 is dropped.
		    if (!b_nule) 
		      strsql+=" having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or " + 
		    		"         sum(coalesce(t1.iznosol1,0)) >= 0.01 or " + 
		    		"         sum(coalesce(t1.poreosno,0)) >= 0.01 or " + 
		    		"         sum(coalesce(t1.poreizno,0)) >= 0.01 or " + 
		    		"         sum(coalesce(t1.pririzno,0)) >= 0.01 )" ;
	    
		    // Ordering by worker first keeps each worker's months together, which the
		    // worker-change check in the loop depends on, and months then follow in calendar
		    // order.
		    strsql+=" order by t1.sifrad,  " + 
		    		"          coalesce(extract(year from t1.datobr),0), " + 
		    		"         coalesce(extract(month from t1.datobr),0)"; 
	      
    // If the connection attempt fails, the error is printed and the report stops with a
    // BMException.
    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class named by dbDriver so DriverManager can find it for dbUrl.
      Class.forName(databaseDriverName).newInstance();	      
      con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    } 
	      
	// Scroll-insensitive so rs.beforeFirst below can rewind after the first row has been read
	// ahead.
	PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);	
	// Parameters are the company, then the first and last processing numbers, both ends included
	// by between.
	stmt.setInt(1, Fun.Str2Int(w_poduzece));
	stmt.setInt(2, i_odbrobrad);
	stmt.setInt(3, i_dobrobrad);
	ResultSet rs=stmt.executeQuery();
	        		
	// An empty result stops the report with a message before any header is written.
	if(!rs.next()){
	  throw new BMException("Ne postoje podaci za zadane uvjete.");
	}
	// The first row's worker data fills the fields PageHead prints for the first section.
	o_sifrad = Fun.myGetInt   (rs, "sifrad")     ;
	jmbg     = Fun.myGetLong  (rs, "jmbg")      ;
	oib      = Fun.myGetLong  (rs, "oib")       ;
	prezime  = Fun.myGetString(rs, "prezime").trim();
	ime      = Fun.myGetString(rs, "ime").trim(); 
	ulica    = Fun.myGetString(rs, "ulica").trim() ;  
	mjestan  = Fun.myGetString(rs, "mjestan").trim();
	opcinas  = Fun.myGetInt   (rs, "opcinas")  ;
	kindik   = Fun.myGetDouble(rs, "kindik")   ;
	// For example kindik 0 gives indikator 2 and kindik 0.5 gives 1.
	if (kindik==0) indikator = 2; else indikator = 1;
	
	// back to the start so the loop below reads the first row again
	rs.beforeFirst();
	    		                                                            
	// Employer data must be loaded before the first PageHead, and CitajPartnera depends on the
	// w_sifpart found by CitajPoduzece.
	CitajPoduzece();
	CitajPartnera();
	
    Cell cell = null;	     
	Table datatable=null;	          
    brstr=0;
	// o_sifrad already equals the first row's code, so the loop does not print a second header for
	// the first worker.
	PageHead();

    while (rs.next()){
      sifrad      = Fun.myGetInt    (rs, "sifrad")     ;
      	      
      // A new worker code closes the previous section: its last month table receives the totals,
      // goes onto a page with room for it, and a fresh page starts for the new worker.
      if ( o_sifrad != sifrad )    {
    	if ( datatable != null){
    	  UkupnoRadnik (datatable);
    	  // The totals table is checked with a margin of 12; if it does not fit, it moves to a new
    	  // page under a repeated header.
    	  if (!writer.fitsPage(datatable,12)) {
    	  	document.newPage();
	   	    PageHead();
    	  };
    	  document.add(datatable);
    	  document.newPage();
    	  // Cleared so the check further down does not add the same table a second time.
    	  datatable=null;
    	}    	
        o_sifrad = sifrad;
        // Loaded before PageHead because the header prints these fields.
        jmbg     = Fun.myGetLong  (rs, "jmbg")      ;
        oib      = Fun.myGetLong  (rs, "oib")       ;
        prezime  = Fun.myGetString(rs, "prezime").trim();
        ime      = Fun.myGetString(rs, "ime").trim(); 
        ulica    = Fun.myGetString(rs, "ulica").trim() ;  
        mjestan  = Fun.myGetString(rs, "mjestan").trim();
        opcinas  = Fun.myGetInt   (rs, "opcinas")   ;
        kindik   = Fun.myGetDouble(rs, "kindik")    ;
        if (kindik==0) indikator = 2; else indikator = 1;
        	    	    	        
        PageHead();
	    
       	// Zeroed only here, after UkupnoRadnik has already printed the previous worker's totals.
       	w_bruiz    = 0;
      	w_iznosna  = 0;
      	w_iznosdop = 0;
      	w_kodbi    = 0;
      	w_iznosol1 = 0;
      	w_poreosno = 0;
      	w_poreizno = 0; 
      	w_pririzno = 0;
       	w_sporeizno = 0;
          	    	    	        
      }  	
      
      mjesec      = Fun.myGetInt    (rs, "mjesec")    ;
      godina      = Fun.myGetInt    (rs, "godina")    ;
      fondsat     = Fun.myGetInt    (rs, "fondsat")    ;
      opcina      = Fun.myGetInt    (rs, "opcina")    ;
      bruiz       = Fun.myGetDouble (rs, "bruiz")     ;
      iznosna     = Fun.myGetDouble (rs, "iznosna")   ;
      iznosdop    = Fun.myGetDouble (rs, "iznosdop")  ;
      kodbi       = Fun.myGetDouble (rs, "kodbi")     ;
      iznosol1    = Fun.myGetDouble (rs, "iznosol1")  ;
      poreosno    = Fun.myGetDouble (rs, "poreosno")  ;
      poreizno    = Fun.myGetDouble (rs, "poreizno")  ;
      sporeizno   = Fun.myGetDouble (rs, "sporeizno")  ;
      pririzno   = Fun.myGetDouble (rs, "pririzno")  ;
      
      // Each month row is built in its own table and added one pass later, so the last row of a
      // worker can still receive the totals in the same table. A row that does not fit with a
      // margin of 24 moves to a new page under a repeated header.
      if ( datatable != null){
    	  if (!writer.fitsPage(datatable,24)) {
	    	   document.newPage();
	    	   PageHead();
    	  };
    	  document.add(datatable);
      	datatable=null;
      }
      
      if (datatable == null)
    	  datatable = getTable();
				    	
	    // Month 0, from rows without datobr, prints as an empty period cell.
	    if (mjesec != 0)
		    cell = new Cell( new Phrase( 
		    		RFormat.FormatInteger(new Integer(mjesec),"00") + "/" + 
	    		    RFormat.FormatInteger(new Integer(godina),"0000"),timesdet)); 
		else		   
			cell = new Cell( new Phrase( "",timesdet)); 

	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    datatable.addCell(cell);	    	    
	    
	    // The municipality code passes through RFormat.FormatInteger with the pattern 000.
	    cell = new Cell( new Phrase( RFormat.FormatInteger(new Long(opcina) ,"000"),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);	    	    
	    
	    cell = new Cell( new Phrase( fiznos.format( bruiz),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);	    	    

	    cell = new Cell( new Phrase( fiznos.format( iznosdop),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);	    	    

	    // Income is paid amount minus contributions, e.g. bruiz 1000.00 and iznosdop 200.00 give
	    // 800.00.
	    cell = new Cell( new Phrase( fiznos.format( (bruiz - iznosdop)),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);	  
	    
	    cell = new Cell( new Phrase( fiznos.format( iznosol1),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    
	    cell = new Cell( new Phrase( fiznos.format( poreosno),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    
	    // Tax and surtax share one column, e.g. poreizno 50.00 and pririzno 9.00 give 59.00.
	    cell = new Cell( new Phrase( fiznos.format( pririzno + poreizno),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    	    	    	    	    
	    // Net pay subtracts tax, surtax and sporeizno from income, e.g. 800.00 - 59.00 - 0.00 =
	    // 741.00.
	    cell = new Cell( new Phrase( fiznos.format( (bruiz - iznosdop) - (pririzno + poreizno) - sporeizno),timesdet)); 
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);	    
	    
      // Added only after the row's cells are built, so the totals always match the rows printed
      // for this worker.
      w_bruiz    += bruiz    ; 
      w_iznosna  += iznosna  ; 
      w_iznosdop += iznosdop ; 
      w_kodbi    += kodbi    ;  
      w_iznosol1 += iznosol1 ; 
      w_poreosno += poreosno ; 
      w_poreizno += poreizno ;
      w_pririzno += pririzno ;
      w_sporeizno += sporeizno ;
		             
    }
	
    // zadnji check page
    if ( datatable == null)
    	datatable = getTable();

  	// The last worker's totals go into the table holding that worker's last month, as for earlier
  	// workers, but no page break follows.
  	UkupnoRadnik(datatable);
  	if (!writer.fitsPage(datatable,12)) {
  		document.newPage();
	    PageHead();
	};
  	document.add(datatable);
            
    rs.close();
	stmt.close();
            
    } 
    catch(BMException ep){
    	// Passed on with the same message so the constructor can rethrow it to main.
    	throw new BMException(ep.getMessage());
    }
    catch(Exception e) {
    	e.printStackTrace();
    	throw new BMException(e.getMessage());
    }
 }
  
  /**
   * Nine columns with relative widths 8, 6 and seven times 11, out of 91; at full page width the
   * period column gets about 8.8% and each amount column about 12.1%. Every table in the report
   * uses this layout, so the columns of the header, rows and totals line up.
   */
  private Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(9);
		// A negative offset draws each table into the space before it, so the many one-row tables
		// sit close together like a single grid.
		datatable.setOffset(-2f); 
	    datatable.setPadding(1);
	    datatable.setSpacing(1);
	    	    
	    float[] headerwidths = {8,6,11,11,11,11,11,11,11};		    
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);				    		    
	    // Any row left short of nine cells is filled with empty cells.
	    datatable.setAutoFillEmptyCells(true); 
	    datatable.setBorderWidth(0);
	    // Thin borders on all four sides for each cell, unless a cell sets its own border as the
	    // header and footer cells do.
	    datatable.setDefaultCellBorderWidth(0.1f);
	    datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT|Rectangle.BOTTOM);
	    datatable.setDefaultRowspan(1);

	    return datatable;
  }
  
  
  /**
   * Builds the form header for the current worker as one table and adds it to the document.
   * Employer fields come from CitajPartnera, worker fields and indikator from Report0. Any
   * exception, such as a missing font file, is only printed and the header is left out.
   */
  private void PageHead()                                                                                                    
  {
	    try
	    {	        
	    brstr++;	     
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);                     
	    BaseFont warial  = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);                    
	    Font times8 = new Font(wtimesb, 8); 
	    Font times8b = new Font(wtimesb, 8, Font.BOLD);
	    Font times10b = new Font(wtimesb, 10, Font.BOLD);
	    Font arial6 = new Font(warial, 4); 
	    Font arial8b = new Font(warial, 8, Font.BOLD); 
	    Table tablenaslov=getTable();
	    Cell cell = null;
	     
	    // The first three rows span all nine columns without borders.
	    cell = new Cell( new Phrase("OBRAZAC IP",times10b));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	     
	    cell.setColspan(9);
	    cell.setBorderWidth(0);
	    cell.setBorder(Rectangle.NO_BORDER);
	    cell.setLeading(8);
	    tablenaslov.addCell(cell);	
	    
	    cell = new Cell( new Phrase("",times8b));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     
	    cell.setColspan(9);
	    cell.setBorderWidth(0);
	    cell.setBorder(Rectangle.NO_BORDER);
	    tablenaslov.addCell(cell);	
	    
	    cell = new Cell( new Phrase("(iznosi u kunama i lipama)",times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	     
	    cell.setColspan(9);
	    cell.setBorderWidth(0);
	    cell.setBorder(Rectangle.NO_BORDER);
	    cell.setLeading(8);
	    tablenaslov.addCell(cell);	
	    
	    cell = new Cell( new Phrase("I.PODACI O POSLODAVCU- ISPLATITELJU PLAĆE/MIROVINE",times8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     
	    cell.setColspan(5);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase("II.PODACI O RADNIKU,UMIROVLJENIKU,OSOBI KOJA OSTVARUJE PLAĆU ",times8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     
	    cell.setColspan(4);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase("1. NAZIV/IME I PREZIME",times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase(w_nazpart1+" "+w_nazpart2,times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(3);
	    cell.setBorder(Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     

	    cell = new Cell( new Phrase("1. IME I PREZIME",times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase(ime+" "+prezime,times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     

	    cell = new Cell( new Phrase("2. ADRESA",times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase(w_ulpart + " "+w_mjepart,times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(3);
	    cell.setBorder(Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     

	    cell = new Cell( new Phrase("2. ADRESA",times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase(ulica + " "+mjestan,times8));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     

	    cell = new Cell( new Phrase("3. OIB",times8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     
	    
	    // The employer OIB passes to RFormat.StrRight as eleven zeros followed by w_matbroj, with
	    // width 11.
	    cell = new Cell( new Phrase(RFormat.StrRight("00000000000"+w_matbroj,11),times8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(3);
	    cell.setBorder(Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     

	    cell = new Cell( new Phrase("3. OIB",times8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase(RFormat.StrRight("00000000000"+oib,11),times8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(2);
	    cell.setBorder(Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
	    tablenaslov.addCell(cell);	     
	    
	    // Shows the requested year and the indicator worked out from the worker's kindik.
	    cell = new Cell( new Phrase("III. PODACI O PLAĆI,MIROVINI,DOPRINOSIMA,POREZU I PRIREZ U "+ i_pkgodina+" GODINI  IDENTIFIKATOR "+ indikator,times8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	    cell.setColspan(9);
	    tablenaslov.addCell(cell);	     

	    // Leading line breaks give the shorter labels the same three-line height as the others.
	    cell = new Cell( new Phrase("\nMJESEC\nISPLATE",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     
	
	    cell = new Cell( new Phrase("ŠIFRA\nOPĆINE\nGRADA",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     
	    
	    cell = new Cell( new Phrase("ISPLAĆENA\nPLAĆA I\nMIROVINA",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	    
	    cell = new Cell( new Phrase("UPLAĆENI\nDOPRINOSI IZ\nPLAĆE",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);	
	    tablenaslov.addCell(cell);	     	 

	    cell = new Cell( new Phrase("\n\nDOHODAK",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);	
	    tablenaslov.addCell(cell);	     	 

	    cell = new Cell( new Phrase("\n\nOSOBNI ODBITAK",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);	
	    tablenaslov.addCell(cell);	     	 

	    cell = new Cell( new Phrase("\nPOREZNA\nOSNOVICA",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 

	    cell = new Cell( new Phrase("UPLAĆENI\nPOREZ I\nPRIREZ",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(8);
	    tablenaslov.addCell(cell);	     	 

	    cell = new Cell( new Phrase("\nNETO\nISPLATA",arial8b));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	   	    
	    // Column numbers in a 4-point font; a label such as 5(3-4) matches the row cell that
	    // computes bruiz minus iznosdop.
	    cell = new Cell( new Phrase("1",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    cell = new Cell( new Phrase("2",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);	    
	    tablenaslov.addCell(cell);	     	 
	    cell = new Cell( new Phrase("3",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	    cell = new Cell( new Phrase("4",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	    cell = new Cell( new Phrase("5(3-4)",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	    cell = new Cell( new Phrase("6",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	    cell = new Cell( new Phrase("7(5-6)",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	    cell = new Cell( new Phrase("8",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(8);
	    tablenaslov.addCell(cell);	     	 
	    cell = new Cell( new Phrase("9(5-8)",arial6));	
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
	    cell.setLeading(10);
	    tablenaslov.addCell(cell);	     	 
	    
		// Added directly to the document, so it lands before any table Report0 adds next.
		document.add(tablenaslov);
		
	   } catch (Exception e)  { 
	    	e.printStackTrace();   	  
	    	}; 	                                                                   
  }

  /**
   * Appends the worker's totals row and the closing rows of the form to the given table, so they
   * print straight under the last month row. It reads the w_ running totals, so it must run before
   * Report0 zeroes them. Exceptions are only printed.
   */
  private void UkupnoRadnik ( Table tablenaslov){
 	    try{	        
		 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);                     
		 BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);        
		 BaseFont warial  = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);                    
	     
		 Font times8 = new Font(wtimes, 8);
		 Font times8b = new Font(wtimesb, 10, Font.BOLD);
		 Font arial8 = new Font(warial, 8);	     
	     Font times4 = new Font(wtimes, 4); 
	     DecimalFormat fiznos =   new DecimalFormat ("###,###,##0.00");	
	     Cell cell = null;
	     	     	       
	     // The label spans two columns, so seven amount cells follow to fill all nine.
	     cell = new Cell( new Phrase("UKUPNO :",times8b));
	     cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
	     cell.setColspan(2);
	     cell.setLeading(10);
	     tablenaslov.addCell(cell);	     

		    cell = new Cell( new Phrase( fiznos.format( w_bruiz),times8b)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(10);
		    tablenaslov.addCell(cell);	    	    
		    cell = new Cell( new Phrase( fiznos.format( w_iznosdop),times8b)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(10);
		    tablenaslov.addCell(cell);	    	    
		    cell = new Cell( new Phrase( fiznos.format( (w_bruiz - w_iznosdop)),times8b)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(10);
		    tablenaslov.addCell(cell);	  
		    
		    cell = new Cell( new Phrase( fiznos.format( w_iznosol1),times8b)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(10);
		    tablenaslov.addCell(cell);
		    
		    cell = new Cell( new Phrase( fiznos.format( w_poreosno),times8b)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(10);
		    tablenaslov.addCell(cell);
		    
		    cell = new Cell( new Phrase( fiznos.format( (w_poreizno + w_pririzno)),times8b)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(10);
		    tablenaslov.addCell(cell);
		    
		    // Built like each row's net cell, from the summed totals: income minus tax and surtax
		    // minus sporeizno.
		    cell = new Cell( new Phrase( fiznos.format( (w_bruiz - w_iznosdop) - (w_poreizno + w_pririzno) - w_sporeizno),times8b)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(10);
		    tablenaslov.addCell(cell);	
		    
		    // Footnote in a 4-point font across all nine columns.
		    cell = new Cell( new Phrase("* 1 za poslodavce kod kojih je Obrazac PK2 za druge poslodavce(ne popunjavaju stupac 6)"+
    									"3 za poslodavce koji isplaćuju plaće i mirovine za prethodna porezna razdoblja(godine)"+
    									"(čl.45.st3. Zakona i čl.61.st10 Pravilnika)"+
    									"4 za druge isplatitelje mirovine(kod kojih se nalazi preslika porezne kartice sukladno čl.61 st.18. Pravilnika)  ",times4));	
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
		    cell.setColspan(9);
		    tablenaslov.addCell(cell);	     
		    
		    // Three empty borderless rows give space before the signature line.
		    cell = new Cell( new Phrase("",times8));	
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(9);
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    tablenaslov.addCell(cell);	     

		    cell = new Cell( new Phrase("",times8));	
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(9);
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    tablenaslov.addCell(cell);	     
		    
		    cell = new Cell( new Phrase("",times8));	
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(9);
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    tablenaslov.addCell(cell);	     

		    // The signature row spans 2 + 1 + 3 + 3 = 9 columns; the single cell with only a
		    // bottom border is the line for the date.
		    cell = new Cell( new Phrase("DATUM SASTAVLJANJA :",arial8));	
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
		    cell.setColspan(2);
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    tablenaslov.addCell(cell);	     
		    
		    cell = new Cell( new Phrase("",arial8));	
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setBorder(Rectangle.BOTTOM);
		    tablenaslov.addCell(cell);
		    
		    cell = new Cell( new Phrase("",arial8));	
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);	     	     
		    cell.setColspan(3);
		    cell.setBorderWidth(0);
		    cell.setBorder(Rectangle.NO_BORDER);
		    tablenaslov.addCell(cell);	     

		    cell = new Cell( new Phrase("PEČAT I POTPIS OVLAŠTENE OSOBE",arial8));	
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);	     	     
		    cell.setColspan(3);
		    cell.setBorderWidth(0.1f);
		    cell.setBorder(Rectangle.TOP);
		    tablenaslov.addCell(cell);	     
	     	    	  
	    } catch (Exception e)  { 
	    	e.printStackTrace();   	  
	    	}; 	                                                                   
  }
    
    
  /**
   * Looks up the partner code of company w_poduzece and stores it in w_sifpart for CitajPartnera.
   * A missing row raises a BMException, which the catch below passes on with the same message.
   */
  private void CitajPoduzece() throws BMException{
	    try{
	    	String sql="select sifpart   "+
	    	   " from tpoduzec_ug "+
		       " where "+
			   "     poduzece = ?"    ;
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
	        ResultSet rs = stmt_read.executeQuery();
	        if(!rs.next()){
	           throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");
	        }else {
	           w_sifpart=Fun.myGetLong(rs, "sifpart");
	        }
	        	        	    
	        rs.close();
	        stmt_read.close();
	    }catch(Exception e){
		    e.printStackTrace();   	 
		    System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
	    }	
  }
    
  /**
   * Reads the company's partner record by w_poduzece and w_sifpart, with the place name through a
   * left join, and fills the employer fields printed in section I. A missing partner raises a
   * BMException with the partner code in its message.
   */
  private void CitajPartnera() throws BMException{
    try{
   	    String sql="select t1.nazpart1 , "+
	       "       t1.nazpart2 , "+
 	       "       t1.pdvbroj  , "+
	       "       t1.ulpart   , "+
	       "       t1.sifmje   , "+
	       "       t1.oib      , "+
	       "       t2.nazmje       "+
	       " from tpartner t1 "+
   	       " left join tmjesto t2 on "+ 
   	       "        t2.sifmje = t1.sifmje "+
	       " where "+
		   "     t1.poduzece = ?"    +
	       "  and t1.sifpart  = ?";
			    	    
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
		   stmt_read.setLong(2, w_sifpart);
	       ResultSet rs = stmt_read.executeQuery();
	       if(!rs.next()){
		         throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
	       }else {
	         w_nazpart1= Fun.myGetString(rs, "nazpart1").trim();
	         w_nazpart2= Fun.myGetString(rs, "nazpart2").trim(); 
	         w_ulpart  = Fun.myGetString(rs, "ulpart").trim();
	         w_mjepart = Fun.myGetString(rs, "nazmje").trim();
	         w_sifmje  = Fun.myGetInt   (rs, "sifmje");
	         w_pdvbroj = Fun.myGetString(rs, "oib").trim();
	         // The oib column is kept as text in w_pdvbroj and parsed to a number for the header.
	         w_matbroj = Fun.Str2Long(w_pdvbroj);
	       }
		        	        	    		            
		   rs.close();
		   stmt_read.close();
    }catch(Exception e){
	    e.printStackTrace();   	 
	    System.out.println(e.getMessage());
        throw new BMException(e.getMessage());
    }	
  }
    

   /**
    * Returns the name of unit oj at level 10 of company poduzece, or an empty string when no row
    * matches. It needs con to be open, and both arguments are parsed with Fun.Str2Int.
    */
   public String GetNazivOJ(String poduzece,String oj) throws BMException{
    String naziv="";
  try{
    String sql="select nazorgj   "+
   	   " from torgjed "+
       " where "+
	   "     poduzece = ?"   +
	   "   and nivoorg  = 10 "+
	   "   and siforgj  = ?" ;
	        	        	    		            
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(poduzece));
        stmt_read.setInt(2, Fun.Str2Int(oj));
	    ResultSet rs = stmt_read.executeQuery();	    
	    if(rs.next()){
		   naziv = Fun.myGetString(rs, "nazorgj").trim();
		}   
		else {
	      naziv="";
		}
		   rs.close();
		   stmt_read.close();
     }catch(Exception sqle){
  	   	  sqle.printStackTrace();
  	      System.out.println(sqle.getMessage());
  	      throw new BMException(sqle.getMessage());
    }	
    return naziv;  
  }

   /**
    * Runs the whole report through the constructor; a BMException, for example from a missing
    * year, is shown through Fun.ErrDialog with a null parent.
    */
   public static void main(String args[]){                                                                                                                                                                                                    
	   try{
	       Ug12p30_1 m = new Ug12p30_1(args);
	       try{m.wait(1);}catch(Exception e){}; 
	   }
	   catch(BMException e) { 
		   e.printStackTrace();
		   Fun.ErrDialog(null,e.getLocalizedMessage()); 
	   } 	
  }
}
