/*
 * Builds a two-page tax return PDF for one company and date range. The constructor reads
 * command-line arguments and settings from IniXml, opens a JDBC connection, and calls the drawing
 * code. Report0 lays a template PDF's pages under text placed at fixed coordinates: the partner
 * header, the period digits and the amounts from one tpdvsta_2014 row. read_chk runs first to pick
 * a logo path, and citaj_partnera and citaj_tpdvgla fill shared string fields just before drawing.
 * Every query uses the connection field con, which is opened once and closed after rendering; the
 * file goes to Fun.run only when reportOk was set.
 */
package hr.obradex.mpvp.pd71p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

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
 * All work happens in the constructor, so an instance is single-use; query results live in public
 * fields that the drawing code reads afterwards.
 */
public class Pd71p03_23
{
    
    /**
     * Report0 declares its own local Document, so this field is not the one that gets written.
     */
    Document document=null;
    /**
     * Set by Report0 to the writer bound to the output file.
     */
    PdfWriter writer;
	

    public String databaseDirectory="";   
    /**
     * Output path; the constructor replaces it with the canonical path of a temp file and passes
     * it on to Report0 and Fun.run.
     */
    public String sNameOfPdf		="";
    public String acrobatpath		="";
    
    public String pdfDirectory  ="";

    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
   
    public String logoFile="";
    /**
     * Default logo path; read_chk switches it to the colored image when the tchk flag is 1.
     */
    public String logo_pdv="resources/PDVN.jpg";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    
    public String logoOfset="";
    
    public String fontpath="";
    public String potpisfontpath="";
    public float F_logoOfset;
    
	/**
	 * Opened once in the constructor and shared by every query method; closed after Report0
	 * returns.
	 */
	public java.sql.Connection       con;
	/**
	 * Becomes true only after Report0 closes the document, and gates the call to Fun.run.
	 */
	private boolean reportOk=false;

// pdv  
  public String naziv_cjenika   ="PDV-2023_";     

  /**
   * Run parameters copied from args[0] through args[6]; w_poduzece is the company key bound in
   * every query.
   */
  public String w_poduzece  ="0";
  public String w_nivo  ="0";
  public String w_skladiste  ="0";
  public String w_trgovina  ="0";
  public String w_godina ="0";
  public String w_status ="0";
  public String w_operater="";
  public String w_bropri_param ="";
  /**
   * Header texts filled by citaj_partnera, or placeholder messages when no partner or place row
   * exists.
   */
  public String w_nazpart1="";
  public String w_nazpart2="";
  public String w_ulpart="";
  public String w_opcina="";
  public String w_pdv="";
  public String w_nazmje="";
  /**
   * Filled by citaj_tpdvgla from the first tpdvgla row for the company.
   */
  public String w_porupr="";
  public String w_nackla="";
  
  public int wbrojac=0;
  public int ppppp=0;
  public int i=0;
  public double pom_calc=0.0;
  public File pdffile3;
  public File pdffile1;
  public String ddd;
  /**
   * Day and month are two characters each and the year is the rest of args[7], the period start.
   */
  public String dday;
  public String dmonth;
  public String dyear;
  /**
   * Start date rebuilt as year-month-day for the SQL parameter, e.g. 2023-04-01.
   */
  public String novi_datum;

  public String ddd1;
  public String dday1;
  public String dmonth1;
  public String dyear1;
  public String novi_datum1;
  /**
   * Row number from args[11], bound to the redbr column to pick which tpdvsta_2014 row is printed.
   */
  public int w_redbr;

         
	/**
	 * Does the whole run: arguments and settings, output file, connection, rendering and hand-off.
	 * Failures are printed and end the run early; nothing is returned to the caller.
	 */
	public Pd71p03_23(String[] args){
	
		w_poduzece =args[0];
		w_nivo     =args[1];
   	    w_skladiste=args[2];
    	w_trgovina =args[3];
	    w_godina   =args[4];
		w_status   =args[5];
		w_operater =args[6];
		
		try
 		 {
		 // Dates must have the day at positions 0-1, the month at 3-4 and the year from 6 on;
		 // "01.04.2023" gives "01", "04" and "2023". A short or missing date is only reported on
		 // the console, and parts not yet assigned stay null.
		 ddd=args[7];
		 dday=ddd.substring(0,2);
		 dmonth=ddd.substring(3,5);
		 dyear=ddd.substring(6);
 		 ddd1=args[8];
 		 dday1=ddd1.substring(0,2);
		 dmonth1=ddd1.substring(3,5);
		 dyear1=ddd1.substring(6);
		}
	    catch (Exception sqlf) {
 			System.out.println("greška kod parametra-datum");
				}
		// Not guarded: a missing or non-numeric args[11] throws out of the constructor to main's
		// handler before any settings are read.
		w_redbr=Integer.parseInt(args[11]);
      	

      try {
   		    // Loads settings into IniXml.opcije; a failure is only printed and the lookups below
   		    // still run.
   		    IniXml.IniXml();
 		  }

	    catch (Exception ep) {   ep.printStackTrace();  }

    	// Each setting falls back to the literal "N/A" when its key is absent.
    	databaseDirectory	=IniXml.opcije.get("databaseDirectory",	"N/A");
	    pdfDirectory	 	=IniXml.opcije.get("pdfDirectory",	"N/A");
 	    acrobatpath	=IniXml.opcije.get("acrobatpath",	"N/A");
		dbDriver		=IniXml.opcije.get("dbDriver",		"N/A");
	    dbUrl			=IniXml.opcije.get("dbUrl",			"N/A");
    	dbUser			=IniXml.opcije.get("dbUser",		"N/A");
	    dbPassword		=IniXml.opcije.get("dbPassword",	"N/A");
	    fontpath		=IniXml.opcije.get("fontpath",	"N/A");
	    potpisfontpath		=IniXml.opcije.get("potpisfontpath",	"N/A");

        
        // Fallback name, kept only if the temp file cannot be created; pdfDirectory "out/" gives
        // "out/PDV-2023_-.pdf".
        sNameOfPdf= pdfDirectory+naziv_cjenika+"-"+ 
	             ".pdf";

	 	// These locals shadow the fields of the same names, so the fields are not assigned here.
	 	File pdffile3 = new File(pdfDirectory);
	 	File pdffile1 = new File(naziv_cjenika);
		try   {   
			    // unique output file in the pdf directory
			    pdffile1  = File.createTempFile(naziv_cjenika,".pdf",pdffile3); 
			                 // createTempFile has already created the empty file on disk, named
			                 // from the prefix plus generated characters and ".pdf"; PdfWriter
			                 // later writes into it.
			                 sNameOfPdf = pdffile1.getCanonicalPath();  }
		catch (Exception sqle) {  
			  sqle.printStackTrace();System.out.println(sqle.getMessage()); }


	    logoFile		=IniXml.opcije.get("logoFile",	"N/A");
  	    logoX			=IniXml.opcije.get("logoX","N/A");
	    logoY			=IniXml.opcije.get("logoY","N/A");
	    logoposX		=IniXml.opcije.get("logoposX","N/A");
	    logoposY		=IniXml.opcije.get("logoposY","N/A");
   	    
   	    logoOfset		=IniXml.opcije.get("logoOfset","N/A");
   	    // With the default "N/A", parseFloat throws NumberFormatException, which leaves the
   	    // constructor before any database work.
   	    F_logoOfset=Float.parseFloat(logoOfset);
 	    
	  	try  {
	
    	   try  {
				String                 databaseDriverName;
		  		databaseDriverName  =  dbDriver;
 			        // Loading the driver class by name registers it with DriverManager for older
 			        // JDBC drivers; a failure here or in getConnection leaves con null.
 			        Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
 	    	   }
 	        catch (Exception sqle) 
			     {   sqle.printStackTrace();System.out.println(sqle.getMessage()); }			       		       	  				 

            // Without a connection nothing is drawn and Fun.run is not called, but the empty temp
            // file created above remains.
            if (con == null) return;
            // Runs before rendering so logo_pdv is already decided.
            read_chk();
			
 	  		// Report0 queries through con, so the connection is closed only after it returns.
 	  		Report0(args,sNameOfPdf);						
			try { con.close();                }
			catch (Exception sqle)  { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			// A report that threw midway leaves reportOk false, so the partial file is not passed
			// on.
			if (!reportOk) return;
			String[] ppp={sNameOfPdf};
			// Hands the finished PDF path to Fun.run as a one-element argument array.
			Fun.run(ppp);	
			}	
          catch (Exception e) { e.printStackTrace(); }
		 }
			    
		     

    /**
     * Imports template pages 1 and 2 as backgrounds, reads the tpdvsta_2014 row for company, start
     * date, end date and row number, and draws its values. If no row matches, only the first
     * template page is written and the report still counts as done. An exception after the
     * document opens returns early without closing it and leaves reportOk false.
     */
    private void Report0(String[] args,String sNameOfPdf)    { 
    
	
     try {
		Document document = new Document(PageSize.A4);

		writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		document.open();
		document.addAuthor("Primjer Soft");
		document.addCreator("PDV-obrazac");
 		document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));

// citam podatke do Detail
		BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

		// Form template whose first two pages serve as backgrounds.
		String sNameOfPdf_prava ="/hr/obradex/mpvp/pd71p01/PDV.pdf";
		PdfReader reader = new PdfReader(sNameOfPdf_prava);
 		int n = reader.getNumberOfPages(); 
		int i = 1;
		int p = 0;
		p = 0;
		// Under-content, so the imported form sits beneath all text later drawn through the same
		// cb.
		PdfContentByte cb = writer.getDirectContentUnder();
		document.setPageSize(reader.getPageSizeWithRotation(i));
		PdfImportedPage page = writer.getImportedPage(reader, i);
		int rotation = reader.getPageRotation(i);
		// For a page stored rotated by 90 or 270 degrees, the matrix (0,-1,1,0) turns the template
		// and shifts it up by the rotated height so it lands inside the page; any other rotation
		// places it unchanged at the origin.
		if (rotation == 90 || rotation == 270) {
			cb.addTemplate(page, 0, -1f, 1f, 0,   0, reader.getPageSizeWithRotation(i).getHeight());
		        }
		        else {
			cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
				     }


 		// Groups of three digits and two decimals in the default locale's separators, rounded
 		// half-even; 1234567.891 prints as 1,234,567.89 in an English locale. f_cijeli prints
 		// whole numbers without grouping, so 2.5 becomes 2.
 		DecimalFormat  f_iznos = new DecimalFormat("######,##0.00");
 		DecimalFormat  f_cijeli = new DecimalFormat("#####0");
        try {
 			// Dates are bound as text to datumod and datumdo, e.g. 01.04.2023 becomes 2023-04-01.
 			novi_datum=dyear+"-"+dmonth+"-"+dday;
 			novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;
		    String                   sql = "select * from tpdvsta_2014 "+ 
 		                          "   where poduzece  = ?"+
 		                          "   and datumod   = ?"+
 		                          "   and datumdo   = ?"+
  								  "   and redbr     =  ?";
   
 		                          
            PreparedStatement    stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, novi_datum);
            stmt_read.setString(3, novi_datum1);
            stmt_read.setInt(4, w_redbr);
    	    ResultSet                    rs = stmt_read.executeQuery();
    	    System.out.println("prije petlje-"+sql);
			// Only the first matching row is used; with none, everything up to the closing steps
			// is skipped and page 1 shows the bare template.
			if (rs.next())   {
    	    

			// Passes the company code as the partner code, so the header shows the tpartner row
			// whose sifpart equals the company code.
			citaj_partnera(w_poduzece);
			// Fills w_porupr and w_nackla; its return value is not checked.
			citaj_tpdvgla();
//			tiskanje

				cb.beginText();															  
				cb.setFontAndSize(wtimes,10.f);

				System.out.println("pročito 1");
	     		    
					// Header lines in 8-point type, stacked 8 units apart from y=737 down to y=713
					// at x=70.
					cb.setFontAndSize(wtimes,8.f);

 								cb.setTextMatrix( 70f, 737f);	   	                				  								
								cb.showText(w_nazpart1);																					

 								cb.setTextMatrix( 70f, 729f);	   	                				        														 									 
 								cb.showText(w_nazpart2);							
 								cb.setTextMatrix( 70f, 721f);	   	                				  								
								cb.showText(w_ulpart);	   	                				  							
		
 								cb.setTextMatrix( 70f, 713f);	   	                				  								
								// Place code and place name joined by a space; the code is trimmed
								// because it comes raw from the partner row.
								cb.showText(w_opcina.trim()+" "+w_nazmje);																					

								cb.setFontAndSize(wtimes,12.f);
 								cb.setTextMatrix( 350f, 775f);	   	                				        								
								cb.showText("STAVKE POREZNE PRIJAVE");



// položaj i datum
				cb.setFontAndSize(wtimes,10.f);								  	                
 								                    								  								 								
 				// Each date digit goes into its own box, about 9 units apart: start day and month
 				// at x 355 to 383, end day and month at 428 to 457. For a start of 01.04, 0 lands
 				// at 355, 1 at 364, 0 at 374 and 4 at 383.
 				cb.setTextMatrix( 355f, 695f);	   	                				  								
 				cb.showText(dday.substring(0,1));

 				cb.setTextMatrix( 364f, 695f);	   	                				  								
 				cb.showText(dday.substring(1));

 				cb.setTextMatrix( 374f, 695f);	   	                				        								
 				cb.showText(dmonth.substring(0,1));

 				cb.setTextMatrix( 383f, 695f);	   	                				        								
 				cb.showText(dmonth.substring(1));

 				cb.setTextMatrix( 428f, 695f);	   	                				        								
 				cb.showText(dday1.substring(0,1));

 				cb.setTextMatrix( 436f, 695f);	   	                				        								
 				cb.showText(dday1.substring(1));

 				cb.setTextMatrix( 448f, 695f);	   	                				        								
 				cb.showText(dmonth1.substring(0,1));

 				cb.setTextMatrix( 457f, 695f);	   	                				        								
 				cb.showText(dmonth1.substring(1));
 				
 				
 				
 				// The four year boxes show the start date's year only; the end year is not
 				// printed.
 				cb.setTextMatrix( 508f, 695f);	   	                				        								
 				cb.showText(dyear.substring(0,1));

 				cb.setTextMatrix( 517f, 695f);	   	                				        								
 				cb.showText(dyear.substring(1,2));

 				cb.setTextMatrix( 525f, 695f);	   	                				        								
 				cb.showText(dyear.substring(2,3));

 				cb.setTextMatrix( 534f, 695f);	   	                				        								
 				cb.showText(dyear.substring(3));

				// Amounts are right-aligned so their last digit ends at the given x: 377 for
				// columns ending in _l and 500 for columns ending in _r, with y picking the form
				// row. Rows follow the order of the column names, top to bottom.
				double w_iznos = Fun.myGetDouble(rs,"p_00_00_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,655f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_00_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,634f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_01_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,613f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_02_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,596f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_03_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,583f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_04_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,574f,0);


				w_iznos = Fun.myGetDouble(rs,"p_01_05_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,564f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_06_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,551f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_07_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,538f,0);


				w_iznos = Fun.myGetDouble(rs,"p_01_08_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,528f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_09_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,516f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_10_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,506f,0);

				w_iznos = Fun.myGetDouble(rs,"p_01_11_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,495f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_00_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,481f,0);

				// From the p_02 group on, most rows carry a left and a right value at the same y.
				w_iznos = Fun.myGetDouble(rs,"p_02_00_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,481f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_01_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,469f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_01_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,469f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_02_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,458f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_02_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,458f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_03_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,448f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_03_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,448f,0);


				w_iznos = Fun.myGetDouble(rs,"p_02_04_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,436f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_04_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,436f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_05_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,422f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_05_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,422f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_06_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,412f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_06_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,412f,0);



				w_iznos = Fun.myGetDouble(rs,"p_02_07_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,401f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_07_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,401f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_08_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,391f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_08_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,391f,0);


				w_iznos = Fun.myGetDouble(rs,"p_02_09_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,380f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_09_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,380f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_10_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,370f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_10_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,370f,0);


				w_iznos = Fun.myGetDouble(rs,"p_02_11_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,357f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_11_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,357f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_12_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,339f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_12_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,339f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_13_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,321f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_13_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,321f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_14_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,304f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_14_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,304f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_15_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,293f,0);

				w_iznos = Fun.myGetDouble(rs,"p_02_15_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,293f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_00_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,279f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_00_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,279f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_01_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,266f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_01_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,266f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_02_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,253f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_02_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,253f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_03_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,241f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_03_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,241f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_04_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,226f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_04_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,226f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_05_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,210f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_05_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,210f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_06_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,196f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_06_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,196f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_07_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,182f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_07_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,182f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_08_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,168f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_08_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,168f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_09_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,155f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_09_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,155f,0);

								
				w_iznos = Fun.myGetDouble(rs,"p_03_10_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,142f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_10_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,142f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_11_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,127f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_11_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,127f,0);


				w_iznos = Fun.myGetDouble(rs,"p_03_12_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,110f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_12_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,110f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_13_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,93f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_13_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,93f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_14_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,78f,0);

				w_iznos = Fun.myGetDouble(rs,"p_03_14_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,78f,0);

				// The text block must close before newPage, which finishes page 1.
				cb.endText();				      
				document.newPage();
			
		        // Same import and rotation handling for the template's second page, drawn under
		        // the text of the new page.
		        i = 2;
			    p = 0;
 			    document.setPageSize(reader.getPageSizeWithRotation(i));
	  		    page = writer.getImportedPage(reader, i);
	  	
		  	    rotation = reader.getPageRotation(i);
		  	    if (rotation == 90 || rotation == 270) {
		  	    	cb.addTemplate(page, 0, -1f, 1f, 0,   0, reader.getPageSizeWithRotation(i).getHeight());
			         }
		  	    else {
			  	    	cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
			               	} 
		  	   	cb.beginText();															  
			 	cb.setFontAndSize(wtimes,10.f);
		
		//druga stranica
				w_iznos = Fun.myGetDouble(rs,"p_03_15_r");
                // Second-page amounts use the right column only for the first two rows; the rest
                // sit in the left column, whose x moves from 377 to 376 for later rows.
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,758f,0);

				w_iznos = Fun.myGetDouble(rs,"p_04_00_r");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 500f,741f,0);

				w_iznos = Fun.myGetDouble(rs,"p_05_00_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,718f,0);

			    w_iznos = Fun.myGetDouble(rs,"p_06_01_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,636f,0);

				w_iznos = Fun.myGetDouble(rs,"p_06_01_01_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,622f,0);

				w_iznos = Fun.myGetDouble(rs,"p_06_01_02_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 377f,608f,0);

				w_iznos = Fun.myGetDouble(rs,"p_06_01_03_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 376f,591f,0);

				w_iznos = Fun.myGetDouble(rs,"p_06_01_04_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 376f,575f,0);

				w_iznos = Fun.myGetDouble(rs,"p_06_01_05_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 376f,560f,0);

				w_iznos = Fun.myGetDouble(rs,"p_06_02_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 376f,541f,0);

                w_iznos = Fun.myGetDouble(rs,"p_06_03_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 376f,520f,0);

                w_iznos = Fun.myGetDouble(rs,"p_06_04_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 376f,500f,0);

                w_iznos = Fun.myGetDouble(rs,"p_06_05_l");
                cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos), 376f,480f,0);
                
                w_iznos = Fun.myGetDouble(rs,"p_06_06_r");
                // The last value is printed with f_cijeli at x=462, so any fraction is rounded
                // away instead of shown.
                cb.showTextAligned(Element.ALIGN_RIGHT,f_cijeli.format(w_iznos), 462f,460f,0);
                
                cb.endText();														  

								
				} 				
			   // Reached whether or not a row was found, so an empty result still yields a closed
			   // one-page file and reportOk true.
			   rs.close();
			   stmt_read.close();
			   // Closing the document writes the pages out to the file; only after that is the run
			   // marked as successful.
			   document.close();
			   reportOk=true;
	         }   
			
            catch (Exception sqle) 
			     {   sqle.printStackTrace();System.out.println(sqle.getMessage()); return; }						  		       	  				 
            }
    catch (Exception e) { e.printStackTrace(); }
  }
  		       	     




 /**
  * Looks up a partner by code within the current company and then its place, storing the texts in
  * shared fields. Always returns true; after an exception the error is printed and the fields keep
  * whatever they held.
  */
 private boolean citaj_partnera(String args) 
		   {    
      try {
	 
 		    // zaglavlje
 		    String   sql = " select * from tpartner "+
 				           "  where sifpart  = ?" + 
 			               "   and poduzece = ?";
 		   PreparedStatement stmt_read = con.prepareStatement(sql);
 		   // The partner code is trimmed before binding; the company key is bound as given.
 		   stmt_read.setString(1, args.trim());
 		   stmt_read.setString(2, w_poduzece);
  		    ResultSet rs = stmt_read.executeQuery();
 		       
 		    if (rs.next())                                 {
  				w_nazpart1 = RFormat.RFormat( Fun.myGetString(rs,"nazpart1"),1,35);
  		        w_nazpart2 = RFormat.RFormat( Fun.myGetString(rs,"nazpart2"),1,35);
                w_ulpart   = RFormat.RFormat( Fun.myGetString(rs,"ulpart"),1,35);
				// Place code and tax number are stored without the RFormat treatment used for the
				// name and street.
				w_opcina   = rs.getString("sifmje");
 				w_pdv      = rs.getString("oib");
 															}
			else 											{
				// No partner: placeholder texts, and place code "0" so the place lookup below
				// still runs with a defined key.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart   = "Partner ne postoji !";
				w_opcina   = "0";
 				w_pdv      = "Nema broja";
			}

  		   rs.close();
  		   stmt_read.close();

           sql=  "select *          from tmjesto     where sifmje  = ?"+
 		                                  " order by 1";
           // Runs even when the partner was missing, reusing the same statement and result
           // variables.
           stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_opcina);
		   rs = stmt_read.executeQuery();
		   if (rs.next())                             {
  	           // Keeps the first 35 characters of the second column; substring throws for shorter
  	           // values, and the catch then keeps the whole value, so a 12-character name is used
  	           // unchanged.
  	           try     { w_nazmje =rs.getString(2).substring(0,35);
                       }
			   catch  (Exception sqle) { 
				   w_nazmje =rs.getString(2);
			                   }
  									                  }
		    else 								    	{
     		    w_nazmje =  "Mjesto ne postoji !";
		    									    	}
   		    rs.close();
   		    stmt_read.close();

            }
         catch (Exception sqle) 
         			   {   sqle.printStackTrace();System.out.println(sqle.getMessage()); }	  		   

  		// True in every case, including after an exception, so the result tells callers nothing
  		// about success.
  		return true;
    }

 /**
  * Reads the first tchk row for the company and the fixed program name Pd21p01, ordered by the
  * first three columns. If its fifth column parses to 1, logo_pdv switches to the colored image. A
  * null or non-numeric value throws NumberFormatException, which is printed and leaves the default
  * path. Always returns true.
  */
 private boolean read_chk() 
		   {
          try { 
 		    String sql="select * from tchk where  poduzece     = ? and program  = 'Pd21p01' "+
 		    		            " order by 1,2,3 ";
 		   PreparedStatement stmt_read = con.prepareStatement(sql);
 		   stmt_read.setString(1, w_poduzece);
 		    ResultSet rs = stmt_read.executeQuery();
 		    if(rs.next()){
				if (Integer.parseInt(rs.getString(5)) == 1){
					logo_pdv="resources/PDV_boja.jpg";
					}
			}

  		           rs.close();
  		           stmt_read.close();
			 }
             catch (Exception sqle) 
              			   {   sqle.printStackTrace();System.out.println(sqle.getMessage()); }	  		   
  
  		return true;
      }


 
 /**
  * Copies trimmed porupr and nackla from the first tpdvgla row of the company; with no row the
  * fields keep their earlier values. A null column makes trim throw, and that exception is
  * printed. Returns true on both paths.
  */
 private boolean citaj_tpdvgla() 
   {
  try {

    String sql="select * from tpdvgla where poduzece = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
     if (rs.next()) {
	   w_porupr = rs.getString("porupr").trim();
	 	   w_nackla = rs.getString("nackla").trim();
	 		     }
	 		 	  rs.close();
	 		 	  stmt_read.close();
     return true;
 	        }
    catch (Exception sqle) 
		   {   sqle.printStackTrace();System.out.println(sqle.getMessage());  }
						       	  				 
	  return true;
    }


   /**
    * All work runs inside the constructor; main only creates the instance and prints errors thrown
    * from it, such as a bad args[11] or logoOfset.
    */
   public static void main(String[] args) 
   {
	   
    try {
    	Pd71p03_23 tf = new Pd71p03_23(args);
        try { tf.wait(100); } catch (Exception e) {}
	}
   catch (Exception e) { e.printStackTrace();  System.out.println("Error in main"); }
   }   
}
