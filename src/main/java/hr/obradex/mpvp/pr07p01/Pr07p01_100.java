/*
 * Builds a PDF report of a trial production order from database totals and passes the finished
 * file's path to Fun.run. main reads settings from IniXml.opcije, creates a uniquely named PDF in
 * the configured directory, opens a JDBC connection and registers MyPageEvents before opening the
 * document. It then calls read_chk, which decides whether the third section prints, and then the
 * section methods in order: finished products, raw materials and, optionally, intermediate
 * products. Each section runs one grouped SQL query, prints a heading block through its PageHead
 * method, and writes one small table per result row. When a row does not fit, it starts a new page
 * and repeats the heading. All methods share the static document and writer, the connection field
 * con and the w_ fields that are copied from args.
 */
package hr.obradex.mpvp.pr07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Pr07p01_100 {
  /**
   * Static, so every instance and the inner page-event class see the same document and writer;
   * main replaces both each time it runs.
   */
  static Document document = null;
  static PdfWriter writer;
  /**
   * The configuration strings below are filled by main from IniXml.opcije, which returns "N/A" for
   * any key it does not find.
   */
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  public String logoX = "";
  public String logoY = ""; 
  public String logoposX = "";
  public String logoposY = "";
  public String logoposXr = "";
  public String logoposYr = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  /**
   * Parsed from logoOfset in main and used as the vertical offset of each title table made by
   * getTableNaslov. A missing key yields "N/A", so Float.parseFloat throws before any document
   * exists.
   */
  public float F_logoOfset = 0;
  /**
   * Opened in main, then closed and reopened at the start of Report0_2 and Report0_3, and closed
   * at the end of main.
   */
  public Connection con;
  /**
   * Prefix of the temporary PDF name; File.createTempFile requires a prefix of at least three
   * characters, which this meets.
   */
  public String naziv_liste = "Probni_pr_nalog_";   
  
  /**
   * Copied from args[0] to args[6]; w_poduzece, w_skladiste and w_godina are parsed as integers
   * and placed into the SQL filters.
   */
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
  public String w_nazskla = "";
  public String w_naztrg = "";
  public String w_nazprom = "";
  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;
	public double pom_calc = 0; 
  public int wulaz = 0;

  // 1 = also print the intermediate products section (read from tchk)
  public static int w_dali_medjuproizvod = 1;  

  /**
   * Instance entry point, not the static JVM main. args must hold at least 12 values:
   * args[0]..args[6] the w_ fields, args[7] and args[8] dates as dd.mm.yyyy, args[9] and args[10]
   * the brojizd range, and args[11] the sifprom code, where 0 or less means all.
   */
  public void main(String args[]) {			     
	  
	  w_poduzece = args[0];
	  w_nivo = args[1];
	  w_skladiste = args[2];
	  w_trgovina = args[3];
	  w_godina = args[4];
	  w_status = args[5];
	  w_operater = args[6]; 	  
		
	    try {
	      // Loads the configuration that the IniXml.opcije lookups below read; a failure here is
	      // only printed, and the lookups still run.
	      IniXml.IniXml();
	    } catch (Exception ep) {
	      ep.printStackTrace();
	    }    
	    
	    databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");
	    
	    pdfDirectory  =  IniXml.opcije.get("pdfDirectory", "N/A");
	    
	    acrobatpath  =  IniXml.opcije.get("acrobatpath", "N/A");

	    dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl    =  IniXml.opcije.get("dbUrl", "N/A");
	    dbUser   =  IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      
	    fontpath  =  IniXml.opcije.get("fontpath", "N/A");     

      potpisfontpath  =  IniXml.opcije.get("potpisfontpath", "N/A");     
      
      // Fallback name built by plain concatenation, so pdfDirectory needs a trailing separator; it
      // is replaced at the next step when the temp file is created.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

      File pdffile3=new File(pdfDirectory);    

      File pdffile1=new File(naziv_liste);     

      try
         { 
           // createTempFile inserts random characters between prefix and suffix, so each run
           // writes a new file in pdfDirectory instead of overwriting an earlier report.
           pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);      
  
           sNameOfPdf = pdffile1.getCanonicalPath();
         } 
         catch(Exception sqle) 
         {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
         }	    
      
	    logoFile  =  IniXml.opcije.get("logoFile", "N/A");     
	    logoX  =  IniXml.opcije.get("logoX", "N/A");     
	    logoY  =  IniXml.opcije.get("logoY", "N/A");     
	    logoposX  =  IniXml.opcije.get("logoposX", "N/A");     
	    logoposY  =  IniXml.opcije.get("logoposY", "N/A");     
	    logoposXr  =  IniXml.opcije.get("logoposXr", "N/A");     
	    logoposYr  =  IniXml.opcije.get("logoposYr", "N/A");     
	    logoOfset  =  IniXml.opcije.get("logoOfset", "N/A");     
	    
	    F_logoOfset = Float.parseFloat(logoOfset);

        try {
	          // A4 page with margins of 26 points left and right and 25 points top and bottom.
	          document = new Document(PageSize.A4, 26, 26, 25, 25);
	          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
              
	          // The page events must be registered before document.open, because onOpenDocument
	          // creates the font and template that onEndPage draws with on every page.
	          MyPageEvents events = new MyPageEvents();
              Pr07p01_100.writer.setPageEvent(events);

			  try 
		         {
		           // If loading the driver or connecting fails, the error is only printed and con
		           // stays null, so the queries that use it fail inside their own catch blocks.
		           String databaseDriverName = dbDriver;
		           Class.forName(databaseDriverName).newInstance();
		           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		         } 
		         catch(Exception sqle) 
		         {
		           sqle.printStackTrace();
		           System.out.println( sqle.getMessage() );
		         }			  

            // Metadata is set before open so that it goes into the PDF information dictionary.
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject("Proobni proizvodni nalog");
            document.open();	          

          // Must run after the connection exists and before the check below, because it sets
          // w_dali_medjuproizvod.
          read_chk();

	      // The first section writes on the opening page; Report0_2 and Report0_3 each call
	      // newPage themselves before their headings.
	      Report0_1(args);	      

	      Report0_2(args);	      
		  
		      if (w_dali_medjuproizvod == 1) 
		   Report0_3(args);         
	      
          // Closing fires onCloseDocument, which writes the final page count into the shared
          // footer template shown on every page.
          document.close();
          
	          try 
		         {
		           con.close();
		         } 
		         catch(Exception sqle) 
		         {
		           sqle.printStackTrace();
		           System.out.println( sqle.getMessage() );
		         }           
          
          // Fun.run receives a one-element array holding the canonical path of the generated PDF.
          String[] ppp = new String[1];
          
          ppp[0] = sNameOfPdf;
          Fun.run(ppp);            
	      
        } catch (Exception e) {
          e.printStackTrace();
        }
  }

  // finished products
  private void Report0_1(String[] args) {
	    try {

			  w_poduzece = args[0];
			  w_nivo = args[1];
			  w_skladiste = args[2];
			  w_trgovina = args[3];
			  w_godina = args[4];
			  w_status = args[5];
			  w_operater = args[6];        		    

			  String wdatumod = args[7];  
			  String wdatumdo = args[8]; 
			  String wizdod = args[9];  
			  String wizddo = args[10]; 
			  String wsifprom = args[11]; 

		      // Loads the font from fontpath with Cp1250 encoding and embeds it, so characters
		      // such as č in the headings render in the PDF.
		      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        

	          Font cour10 = new Font(wtimes, 10, Font.NORMAL);     

              // dates come as dd.mm.yyyy
              String ddd;
		      ddd = wdatumod;
		      // A value shaped dd.mm.yyyy splits at positions 0-2, 3-5 and 6 to the end, and is
		      // rebuilt as yyyy-mm-dd for Date.valueOf. A day or month with one digit shifts these
		      // positions, so Date.valueOf throws and the section is skipped.
		      String dday   = ddd.substring(0, 2);
		      String dmonth = ddd.substring(3, 5);
		      String dyear  = ddd.substring(6);
		      
		      ddd = wdatumdo;
		      String dday_1   = ddd.substring(0, 2);
		      String dmonth_1 = ddd.substring(3, 5);
		      String dyear_1  = ddd.substring(6);			      
		      
		      String wfilter = "";
		      
		      // Only a positive sifprom restricts the headers; 0 or a negative value keeps all of
		      // them. A non-numeric value throws here and is caught below.
		      if (Integer.parseInt(wsifprom) > 0) 
		    	  wfilter = wfilter + " and t2.sifprom = " + wsifprom + " ";		      
		      
		      String strsql = "";
		    		  
		      // Sums kolizl times tnormgla.kolicina1 per ordered item, joining each order line to
		      // every tnormgla row whose sifnorm1 equals the item. Only headers with pronal = 0 in
		      // the date and brojizd ranges count. Example: lines of 10 and 5 with one norm row of
		      // 2 give 10*2 + 5*2 = 30.
		      strsql  ="select         t1.sifart "
		    		     + " ,       t1.nazart "
		    		     + " ,       sum(t1.kolizl*t5.kolicina1)  as kolicina " 
		    		     
		    		     +  " from tnalsta_vp t1 "
		    		     + ", tnalgla_vp t2 "      		     
		    		     + ", tnormgla t5 "
		    		     
		    		     + " where t1.poduzece  = " + Integer.parseInt(w_poduzece.trim())
		    		     + " and " + "       t1.sifskla   = " + Integer.parseInt(w_skladiste.trim()) 
		    		     + " and " + "       t1.godizd    = " + Integer.parseInt(w_godina.trim())         
		    		     
	    		         + " and " + "       t2.poduzece  = t1.poduzece   and " 
	    		         + "       t2.sifskla   = t1.sifskla    and " 
	    		         + "       t2.godizd    = t1.godizd     and " 
	    		         + "       t2.brojizd   = t1.brojizd    and " 
	    		         + "       t2.pronal    = 0             and " 		 
	    		         
	    		         + "       t5.poduzece  = t1.poduzece   and " 		        
	    		         + "       t5.sifnorm1  = t1.sifart     and " 
	    		         
	    		         + "       t2.datizd    between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'  and " 
	    		         + "                            '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and   "
       	                 
		    		     + "       t2.brojizd   between " + Integer.parseInt(wizdod.trim()) + "  and "
		                 + "                            " + Integer.parseInt(wizddo.trim())   
		                 +wfilter
		   				 + " group by t1.sifart ,t1.nazart " 
	    		         + " order by t1.sifart ,t1.nazart ";
			     
		      // Wrapping the grouped query lets the filter use the kolicina alias, dropping items
		      // whose total is exactly zero.
		      strsql = " select * from  (" + strsql + " ) t9 " + " where t9.kolicina <> 0";

		      Fun.MyDebug("Report0_1-" + strsql);		      
		      
		      Statement stmt = con.createStatement();  
			  ResultSet rs = stmt.executeQuery(strsql);
			  
			  String w_nazart = ""; 
			  int w_sifart = 0; 
			  double w_kolicina = 0; 
			  
			  
			  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

              // The heading is printed before the loop, so it appears even when the query returns
              // no rows.
              PageHead1(args);

		      Cell cell = null;		      
		      Table datatable = null;
			  
			  while(rs.next()){				    	

				    w_sifart = rs.getInt("sifart");
				    w_nazart = rs.getString("nazart");				  	
				    w_kolicina = rs.getDouble("kolicina"); 
					    
				      
				    // Each row is its own four-column table so that fitsPage can test one row at a
				    // time before it is added.
				    datatable = getTable();	
				      
				    	  datatable.setOffset(0);
				
				      cell = new Cell(new Phrase(w_sifart+"", cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			              datatable.addCell(cell);
				      
				      cell = new Cell(new Phrase(w_nazart, cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			              datatable.addCell(cell);
				      
	
				      cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			              datatable.addCell(cell);

			          // Blank fourth cell fills the last of the four columns that getTable
			          // defines.
			          cell = new Cell(new Phrase(" ", cour10));      
			            cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		                 datatable.addCell(cell);
              
	
		              // When the row would not fit, a new page is started and the heading repeated
		              // before the row is added, so each page begins with column titles.
		              if (!writer.fitsPage(datatable)) 
		              {
		                  document.newPage();    
		                  PageHead1(args);
		              }
		              
			          document.add(datatable);
			  	}
			    rs.close();
			    stmt.close();
			    
			    return;
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
  }   
  
  // raw materials
  private void Report0_2(String[] args) {
	    try {

			  w_poduzece = args[0];
			  w_nivo = args[1];
			  w_skladiste = args[2];
			  w_trgovina = args[3];
			  w_godina = args[4];
			  w_status = args[5];
			  w_operater = args[6];        		    

			  String wdatumod = args[7];  
			  String wdatumdo = args[8]; 
			  String wizdod = args[9];  
			  String wizddo = args[10]; 
			  String wsifprom = args[11]; 

			  // Report0_2 and Report0_3 each open a new connection into con, replacing the one
			  // main opened. The replaced connection is closed, and main closes the last one.
			  try 
		         {
		           String databaseDriverName = dbDriver;
		           Class.forName(databaseDriverName).newInstance();
		           if (con != null) con.close();
		           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		         } 
		         catch(Exception sqle) 
		         {
		           sqle.printStackTrace();
		           System.out.println( sqle.getMessage() );
		         }			  
			  
		      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        

	          Font cour10 = new Font(wtimes, 10, Font.NORMAL);     

              String ddd;
		      ddd = wdatumod;
		      String dday   = ddd.substring(0, 2);
		      String dmonth = ddd.substring(3, 5);
		      String dyear  = ddd.substring(6);
		      
		      ddd = wdatumdo;
		      String dday_1   = ddd.substring(0, 2);
		      String dmonth_1 = ddd.substring(3, 5);
		      String dyear_1  = ddd.substring(6);			      
		      
		      String wfilter = "";
		      
		      if (Integer.parseInt(wsifprom) > 0) 
		    	  wfilter = wfilter + " and t2.sifprom = " + wsifprom + " ";		      
		      
		      String strsql = "";

		      // Expands each ordered item through tnormsta rows whose sifnorm1 equals it, summing
		      // tnormsta.kolicina1 times kolizl per component sifart, with the name from tartikli.
		      // Example: item A with kolizl 4 needing X 0.5 and Y 2, plus item B with kolizl 3
		      // needing X 1, gives X 5.00 and Y 8.00.
		      strsql  ="select         t3.sifart "
			        + " ,       t4.nazart "
	  			    + " ,       sum(t3.kolicina1*t1.kolizl) as kolicina " 
	  			     
	  			    +   " from tnalsta_vp t1 "
	  			    + ", tnalgla_vp t2  "     		     
	  			    + ",tnormsta t3  "
	  			    + ",tartikli t4  "
	  			   
			    + " where t1.poduzece  = " + Integer.parseInt(w_poduzece.trim())
      		        + " and " + "       t1.sifskla   = " + Integer.parseInt(w_skladiste.trim()) 
      		        + " and " + "       t1.godizd    = " + Integer.parseInt(w_godina.trim())         
	  			   
	  		        + " and " + "       t2.poduzece  = t1.poduzece   and " 
	  		        + "       t2.sifskla   = t1.sifskla    and " 
	  		        + "       t2.godizd    = t1.godizd     and " 
	  		        + "       t2.brojizd   = t1.brojizd    and " 
	  		        + "       t2.pronal    = 0             and " 		 
	  			 
	  		        + "       t2.datizd    between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'  and " 
	  		        + "                            '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and   "
	                 	
	  			    + "       t2.brojizd   between " + Integer.parseInt(wizdod.trim()) + "  and "
	  			    + "                            " + Integer.parseInt(wizddo.trim())
	                + " and " + "       t3.poduzece  = t1.poduzece   and " 		        
	                + "       t3.sifnorm1  = t1.sifart     and " 	   
	                + "       t4.poduzece  = t1.poduzece   and " 		        
	                + "       t4.sifart    = t3.sifart    "
	  			    +wfilter
	  				+ " group by t3.sifart, t4.nazart " 
	  				+ " order by t3.sifart, t4.nazart ";
		      strsql = " select * from  (" + strsql + " ) t9 " + " where t9.kolicina <> 0";

		      
		      Fun.MyDebug("Report0_2-" + strsql);		      
		      
		      
		      Statement stmt = con.createStatement();  
			  ResultSet rs = stmt.executeQuery(strsql);
			  
			  String w_nazart = ""; 
			  int w_sifart = 0; 
			  double w_kolicina = 0; 
			  
			  
			  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	          // Starts the section on a fresh page, so its heading is not appended below the
	          // previous section's rows.
	          document.newPage();
              PageHead2(args);

		      Cell cell = null;		      
		      Table datatable = null;
		      boolean prvi_prolaz = true;
			  
			  while(rs.next()){				    	

				    w_sifart = rs.getInt("sifart");
				    w_nazart = rs.getString("nazart");				  	
				    w_kolicina = rs.getDouble("kolicina"); 
					    
				      
				    datatable = getTable();	
				      
				    if (prvi_prolaz)
				    {
				    	  datatable.setOffset(0);
				    	  prvi_prolaz = false;
				    }
				    else
				    {
				    	  datatable.setOffset(0);
				    }
				
				      cell = new Cell(new Phrase(w_sifart+"", cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			              datatable.addCell(cell);
				      
				      // The name is trimmed here before it is printed.
				      cell = new Cell(new Phrase(w_nazart.trim(), cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			              datatable.addCell(cell);
				      
	
				      cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			              datatable.addCell(cell);

			          cell = new Cell(new Phrase(" ", cour10));      
			            cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		                 datatable.addCell(cell);
              
	
		              if (!writer.fitsPage(datatable)) 
		              {
		                  document.newPage();    
		                  PageHead2(args);
		              }
		              
			          document.add(datatable);
			  	}
			    rs.close();
			    stmt.close();
			    
			    return;
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
  }   
  
  // intermediate products
  private void Report0_3(String[] args) {
	    try {

			  w_poduzece = args[0];
			  w_nivo = args[1];
			  w_skladiste = args[2];
			  w_trgovina = args[3];
			  w_godina = args[4];
			  w_status = args[5];
			  w_operater = args[6];        		    

			  String wdatumod = args[7];  
			  String wdatumdo = args[8]; 
			  String wizdod = args[9];  
			  String wizddo = args[10]; 
			  String wsifprom = args[11]; 

			  try 
		         {
		           String databaseDriverName = dbDriver;
		           Class.forName(databaseDriverName).newInstance();
		           if (con != null) con.close();
		           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		         } 
		         catch(Exception sqle) 
		         {
		           sqle.printStackTrace();
		           System.out.println( sqle.getMessage() );
		         }			  
			  
		      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        

	          Font cour10 = new Font(wtimes, 10, Font.NORMAL);     

              String ddd;
		      ddd = wdatumod;
		      String dday   = ddd.substring(0, 2);
		      String dmonth = ddd.substring(3, 5);
		      String dyear  = ddd.substring(6);
		      
		      ddd = wdatumdo;
		      String dday_1   = ddd.substring(0, 2);
		      String dmonth_1 = ddd.substring(3, 5);
		      String dyear_1  = ddd.substring(6);			      
		      
		      String wfilter = "";
		      
		      if (Integer.parseInt(wsifprom) > 0) 
		    	  wfilter = wfilter + " and t2.sifprom = " + wsifprom + " ";		      
		      
		      String strsql = "";
		      
		      // Groups by tnormgla.sifnorm2 for tnormgla rows whose sifnorm1 is the ordered item,
		      // summing kolicina1 times kolizl. The name comes from the tartikli row whose sifart
		      // equals sifnorm2.
		      strsql  ="select         t3.sifnorm2 as sifart "
		    	        
			    + " ,       t4.nazart " 
			    + " ,       sum(t3.kolicina1*t1.kolizl) as kolicina " 
	  			     
	  			    + " from tnalsta_vp t1 "
	  			    + ", tnalgla_vp t2  "     		     
	  			    + ",tnormgla t3  "
	  			    + ",tartikli t4 "
	  			   
			    + " where t1.poduzece  = " + Integer.parseInt(w_poduzece.trim())
      		     + " and " + "       t1.sifskla   = " + Integer.parseInt(w_skladiste.trim()) 
      		     + " and " + "       t1.godizd    = " + Integer.parseInt(w_godina.trim())         
	  			   
	  		        + " and " + "       t2.poduzece  = t1.poduzece   and " 
	  		        + "       t2.sifskla   = t1.sifskla    and " 
	  		        + "       t2.godizd    = t1.godizd     and " 
	  		        + "       t2.brojizd   = t1.brojizd    and " 
	  		        + "       t2.pronal    = 0             and " 		 
	  			 
	  		        + "       t2.datizd    between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'  and " 
	  		        + "                            '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and   "
	                 	
	  			    + "       t2.brojizd   between " + Integer.parseInt(wizdod.trim()) + "  and "
	  			    + "                            " + Integer.parseInt(wizddo.trim())
	                + " and " + "       t3.poduzece  = t1.poduzece   and " 		        
	                + "       t3.sifnorm1  = t1.sifart     and " 	   
	                + "       t4.poduzece  = t1.poduzece   and " 		        
	                + "       t4.sifart    = t3.sifnorm2    "
	  			    + wfilter
	  				+ " group by t3.sifnorm2, t4.nazart " 
	  				+ " order by t3.sifnorm2, t4.nazart ";
		      
		      Statement stmt = con.createStatement();  
			  ResultSet rs = stmt.executeQuery(strsql);
			  
			  String w_nazart = ""; 
			  int w_sifart = 0; 
			  double w_kolicina = 0; 
			  
			  
			  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	          document.newPage();
              PageHead3(args);

		      Cell cell = null;		      
		      Table datatable = null;
		      boolean prvi_prolaz = true;
			  
			  while(rs.next()){				    	

				    w_sifart = rs.getInt("sifart");
				    w_nazart = rs.getString("nazart");				  	
				    w_kolicina = rs.getDouble("kolicina"); 
					    
				      
				    datatable = getTable();	
				      
				    // The first row keeps offset 0 below the heading; every later row gets -17,
				    // which pulls it 17 points closer to the row above.
				    if (prvi_prolaz)
				    {
				    	  datatable.setOffset(0);
				    	  prvi_prolaz = false;
				    }
				    else
				    {
				    	  datatable.setOffset(-17);
				    }
				
				      cell = new Cell(new Phrase(w_sifart+"", cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			              datatable.addCell(cell);
				      
				      cell = new Cell(new Phrase(w_nazart, cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			              datatable.addCell(cell);
				      
	
				      cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));      
				        cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			              datatable.addCell(cell);

			          cell = new Cell(new Phrase(" ", cour10));      
			            cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
		                 datatable.addCell(cell);
              
	
		              if (!writer.fitsPage(datatable)) 
		              {
		                  document.newPage();    
		                  PageHead3(args);
		              }
		              
			          document.add(datatable);
			  	}
			    rs.close();
			    stmt.close();
			    
			    return;
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
  }   

  
  /**
   * Four-column row table shared by the header row and the data rows, so their columns line up.
   * Relative widths 10:30:10:10 give about 16.7%, 50%, 16.7% and 16.7% of the full page width.
   * Borders are off, and cells are 6 points apart with no padding.
   */
  private Table getTable() throws BadElementException, DocumentException {
     int kolona = 4; 
  
      
     Table datatable = new Table(kolona);
   	       datatable.setPadding(0);
 	       datatable.setSpacing(6);
	
	     float[] headerwidths = { 10, 30, 10, 10 }; 
	   	 datatable.setWidths(headerwidths);  
	     datatable.setWidth(100);  
	     datatable.setAutoFillEmptyCells(true); 
	     datatable.setBorderWidth(0);    
	     datatable.setDefaultCellBorder(0);    
	     datatable.setDefaultRowspan(1); 
	      
       return datatable;
  }


  /**
   * Single-column, full-width title table without borders. It starts with offset F_logoOfset; the
   * PageHead methods override the offset for every title but the first, so only the top line uses
   * the configured value.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
	  
     int kolona = 1; 
  
      
     Table datatableNaslov = new Table(kolona);
           datatableNaslov.setPadding(1);
           datatableNaslov.setSpacing(0);
           
           datatableNaslov.setOffset(F_logoOfset);
         
         float[] headerwidths = {100}; 
          datatableNaslov.setWidths(headerwidths);  
          datatableNaslov.setWidth(100);  
          datatableNaslov.setAutoFillEmptyCells(true); 
          datatableNaslov.setBorderWidth(0);    
          datatableNaslov.setDefaultCellBorder(0);    
          datatableNaslov.setDefaultRowspan(1); 
      
       return datatableNaslov;
  }

  
  // single-column table with a bottom border, used as a separator line
  private Table getTableCrta() throws BadElementException, DocumentException {
	  
     int kolona = 1; 
  
      
     Table datatableNaslov = new Table(kolona);
           datatableNaslov.setPadding(1);
           datatableNaslov.setSpacing(0);
         
         float[] headerwidths = {100}; 
          datatableNaslov.setWidths(headerwidths);  
          datatableNaslov.setWidth(100);  
          datatableNaslov.setAutoFillEmptyCells(true); 
          // Border value 2 is the bottom side in iText's Rectangle constants, which makes this
          // table draw a horizontal rule.
          datatableNaslov.setBorder(2);  
          datatableNaslov.setDefaultCellBorder(2);    
          datatableNaslov.setBorderWidth(0);    
          datatableNaslov.setDefaultRowspan(1); 
      
       return datatableNaslov;
  }
  
  /**
   * Writes the finished-products heading block: title, date range, brojizd range, the sifprom
   * line, the section caption, a rule and the column header row. Its negative offsets pull each
   * block up toward the one before. PageHead2 and PageHead3 differ only in the title and caption
   * text.
   */
  private void PageHead1(String[] args) {
      try 
      {

		      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        

	          Font cour10 = new Font(wtimes, 12, Font.NORMAL);    

	          Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);     
              
	          Table tablenaslov = getTableNaslov();

	          Cell cellnaslov = new Cell(new Phrase("Probni proizvodni nalog  1 na 1 ", cour_naslov_b));      
	          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              
	        document.add(tablenaslov);
	  	  
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8], cour10));   
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-8);
	        
            document.add(tablenaslov);
            
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Od izdatnice " + args[9] + " do izdatnice " + args[10] , cour10));   
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

	        tablenaslov = getTableNaslov();
		    // Shows the chosen sifprom code when it is positive; otherwise it states that all
		    // types are included. This matches the filter rule in the section queries.
		    if (Integer.parseInt(args[11].trim()) > 0)
	             cellnaslov = new Cell(new Phrase("Za vrstu prometa "+ args[11], cour10));
		    else
	             cellnaslov = new Cell(new Phrase("Za sve vrste prometa ", cour10));
		    
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
	        document.add(tablenaslov);
            
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Količina gotovih proizvoda :", cour10));      
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-5);
	  	  
	        document.add(tablenaslov);

		      Table zagtable1 = getTableCrta();      
		      zagtable1.setOffset(-13);    

		      Cell cellz = null;	
	          document.add(zagtable1);

	          zagtable1 = getTable();     
              zagtable1.setOffset(-5);    
		      cellz = null;	
 	          
		  	  // The header row gets a thin bottom border, which separates the column titles from
		  	  // the borderless data rows below.
		  	  zagtable1.setBorderWidth(0.1f);
		  	  zagtable1.setBorder(2);  
		  	  zagtable1.setDefaultCellBorder(2);    
			  
		  	  cellz = new Cell(new Phrase("Artikal", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
 
		  	  cellz = new Cell(new Phrase("Naziv artikla", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
			      zagtable1.addCell(cellz);
		       	
 
		  	  cellz = new Cell(new Phrase("Količina", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
			    
		  	  // Empty fourth cell completes the row for the four-column layout.
		  	  cellz = new Cell(new Phrase("", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);			    
 	          
			  document.add(zagtable1);
	  	  
	  } catch (Exception e) {
        e.printStackTrace();
      }
  }

  
  /**
   * Heading block for the raw-materials section; called after newPage in Report0_2 and again
   * whenever a row overflows the page.
   */
  private void PageHead2(String[] args) {
      try 
      {


		      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        

	          Font cour10 = new Font(wtimes, 12, Font.NORMAL);    

	          Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);     

	          Table tablenaslov = getTableNaslov();

	          Cell cellnaslov = new Cell(new Phrase("Probni proizvodni nalog ", cour_naslov_b));      
	          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              
	        document.add(tablenaslov);
	  	  
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8], cour10));   
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-8);
	        
            document.add(tablenaslov);
            
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Od izdatnice " + args[9] + " do izdatnice " + args[10] , cour10));   
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

	        tablenaslov = getTableNaslov();
		    if (Integer.parseInt(args[11].trim()) > 0)
	             cellnaslov = new Cell(new Phrase("Za vrstu prometa "+ args[11], cour10));
		    else
	             cellnaslov = new Cell(new Phrase("Za sve vrste prometa ", cour10));
		    
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
	        document.add(tablenaslov);
            
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Količina repromaterijala :", cour10));      
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
	          tablenaslov.setOffset(-5);
            
	  	  
	        document.add(tablenaslov);

		      Table zagtable1 = getTableCrta();      
		      zagtable1.setOffset(-13);    

		      Cell cellz = null;	
	          document.add(zagtable1);

	          zagtable1 = getTable();     
              zagtable1.setOffset(-5);    
		      cellz = null;	
 	          
		  	  zagtable1.setBorderWidth(0.1f);
		  	  zagtable1.setBorder(2);  
		  	  zagtable1.setDefaultCellBorder(2);    
			  
		  	  cellz = new Cell(new Phrase("Artikal", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
 
		  	  cellz = new Cell(new Phrase("Naziv artikla", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
			      zagtable1.addCell(cellz);
		       	
 
		  	  cellz = new Cell(new Phrase("Količina", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
			    
		  	  cellz = new Cell(new Phrase("", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);			    
 	          
			  document.add(zagtable1);
	  	  
	  } catch (Exception e) {
        e.printStackTrace();
      }
  }
  

  /**
   * Heading block for the intermediate-products section; called after newPage in Report0_3 and
   * again whenever a row overflows the page.
   */
  private void PageHead3(String[] args) {
      try 
      {


		      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        

	          Font cour10 = new Font(wtimes, 12, Font.NORMAL);    

	          Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);     

	          Table tablenaslov = getTableNaslov();

	          Cell cellnaslov = new Cell(new Phrase("Probni proizvodni nalog ", cour_naslov_b));      
	          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              
	        document.add(tablenaslov);
	  	  
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8], cour10));   
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-8);
	        
            document.add(tablenaslov);
            
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Od izdatnice " + args[9] + " do izdatnice " + args[10] , cour10));   
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);

            document.add(tablenaslov);

	        tablenaslov = getTableNaslov();
		    if (Integer.parseInt(args[11].trim()) > 0)
	             cellnaslov = new Cell(new Phrase("Za vrstu prometa "+ args[11], cour10));
		    else
	             cellnaslov = new Cell(new Phrase("Za sve vrste prometa ", cour10));
		    
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
	        document.add(tablenaslov);
            
	        tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase("Količina poluproizvoda :", cour10));      
          	cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
	          tablenaslov.setOffset(-5);
            
	  	  
	        document.add(tablenaslov);

		      Table zagtable1 = getTableCrta();      
		      zagtable1.setOffset(-13);    

		      Cell cellz = null;	
	          document.add(zagtable1);

	          zagtable1 = getTable();     
              zagtable1.setOffset(-5);    
		      cellz = null;	
 	          
		  	  zagtable1.setBorderWidth(0.1f);
		  	  zagtable1.setBorder(2);  
		  	  zagtable1.setDefaultCellBorder(2);    
			  
		  	  cellz = new Cell(new Phrase("Artikal", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
 
		  	  cellz = new Cell(new Phrase("Naziv artikla", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
			      zagtable1.addCell(cellz);
		       	
 
		  	  cellz = new Cell(new Phrase("Količina", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
			    
		  	  cellz = new Cell(new Phrase("", cour10));      
		  	    cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);			    
 	          
			  document.add(zagtable1);
	  	  
	  } catch (Exception e) {
        e.printStackTrace();
      }
  }  
 
  // footer with signature and "page N / total"; the total is filled in on close
private class MyPageEvents extends PdfPageEventHelper{
    /**
     * Direct content of the writer, drawn above the page flow and not affected by the document
     * margins.
     */
    PdfContentByte cb;
    /**
     * One 50x50 placeholder placed on every page and filled only when the document closes, so
     * every page shows the same total.
     */
    PdfTemplate template;
    BaseFont bf = null;

    /**
     * Runs once when the document opens, so the font, content byte and template exist before the
     * first onEndPage.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      } 
      catch (DocumentException e) {

      } 
      catch (IOException ioe) {
    	  }
    }

    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      String potpis = "Example Soft Information Systems";

      cb.setFontAndSize(bf, 4);
      // Centred at x 24, y 14 in 4-point type, near the bottom-left corner of each page.
      cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
     
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      // The page number is right-aligned at the right margin of the page.
      cb.showTextAligned(Element.ALIGN_RIGHT, text, document.right(), 18, 0);
      cb.endText();
      // Only a reference to the template is placed here; its contents are written later in
      // onCloseDocument.
      cb.addTemplate(template, document.right(), 18);
      
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      
      // At close the writer's page number is one past the last page, hence the minus one; a
      // three-page report reads 4 here and prints 3.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }   
  
  /**
   * Reads tchk rows for the current w_poduzece and program 'Pr06p01_100', ordered by the first
   * three columns, and uses only the first row. Its fifth column, parsed as an integer, becomes
   * w_dali_medjuproizvod. With no row, the flag keeps its previous value. A null or non-numeric
   * value throws, is printed, and leaves the flag unchanged. The method returns true in every
   * case.
   */
  private boolean read_chk() 
	{
	  try 	  
	  {
		
		String sql = "select * from tchk "   			
		+ " where  poduzece     = " + Integer.parseInt(w_poduzece.trim()) 
		  + " and program  = 'Pr06p01_100' "
		  + " order by 1,2,3 ";    
		
		Statement stmt_read = con.createStatement();
	  
		ResultSet rs = stmt_read.executeQuery(sql);

 	    if(rs.next())
	    {

 	               w_dali_medjuproizvod = Integer.parseInt(rs.getString(5));
	    }

	    rs.close();
	    
	    stmt_read.close();

	  } 
	  
	  catch(Exception sqle) 
	  {
	    sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	  }	  	 
	  
	  return true;
	} 
  
}
