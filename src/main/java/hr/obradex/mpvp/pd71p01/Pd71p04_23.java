/*
 * Fills a two-page PDF VAT return template with one company's figures read over JDBC and writes
 * the result to a new temporary PDF. The constructor does all the work: it parses the command-line
 * arguments, loads settings through IniXml, opens the connection, runs Report0, closes the
 * connection and, only when the report finished, hands the file path to Fun.run. Report0 lays the
 * template pages under the content, reads one tpdv_2014 row for the company and date range, and
 * calls citaj_partnera and citaj_tpdvgla to fill the header fields before drawing text at fixed
 * page coordinates. The w_ fields, the date parts and con are shared state, so the constructor
 * must set con and the dates before Report0 runs. Most failures are printed and swallowed rather
 * than thrown to the caller.
 */
package hr.obradex.mpvp.pd71p01;

import com.itextpdf.text.Document;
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

//---------------------------------------------------------------
// PDF stampa PDV obrasca na predlosku PDV.pdf
//---------------------------------------------------------------

public class Pd71p04_23	{
  Document  document  = null;
  PdfWriter writer;
  
  /**
   * Settings read from IniXml in the constructor; dbDriver, dbUrl, dbUser and dbPassword feed the
   * JDBC connection, pdfDirectory is where the output file is created, and fontpath is the font
   * embedded in the form.
   */
  public String databaseDirectory = "";
  public String sNameOfPdf 	  = "";
  public String acrobatpath 	  = "";
  public String pdfDirectory      = "";
  public String dbDriver 	  = "";
  public String dbUrl 		  = "";
  public String dbUser		  = "";
  public String dbPassword 	  = "";
  public String logoFile 	  = "";
  public String logoX  	          = "";
  public String logoY 		  = "";
  public String logoposX	  = "";
  public String logoposY	  = "";
  public String logoOfset         = "";
  public String fontpath           = "";
  public String potpisfontpath           = "";
  
  /**
   * Numeric form of logoOfset, parsed in the constructor; if the setting cannot be parsed as a
   * float, the exception ends construction before any database work.
   */
  public float F_logoOfset;

  public Connection con;
  /**
   * Set to true only after Report0 has closed the finished document; the constructor checks it
   * before passing the file to Fun.run.
   */
  private boolean reportOk=false;
  //**************************************
  public String naziv_cjenika  	   =  "PDV-2023_";		 
  /**
   * Values taken from the arguments and from the partner, place and tpdvgla lookups; they are
   * shared between the constructor, Report0 and the two reader methods, and the lookups overwrite
   * them before the header is drawn.
   */
  public String w_poduzece    	           =  "0";		
  public String w_nivo        		   =  "0";		 
  public String w_skladiste		   =  "0";		 
  public String w_trgovina    		   =  "0";	
  public String w_godina      		   =  "0"; 
  public String w_status      		   =  "0";		 
  public String w_operater    		   = "";
  public String w_bropri_param          = "";		
  public String w_nazpart1    	         = "";
  public String w_nazpart2    	         = "";
  public String w_ulpart      		   = "";
  public String w_opcina      		   = "";
  public String w_pdv         		   = "";
  public String w_nazmje      		   = "";
  public String w_porupr        	   = "";
  public String w_nackla        	   = "";
  
  //**************************************
  public int wbrojac           = 0;
  public int ppppp             = 0;
  public int i                 = 0;
  public double pom_calc       = 0.00;
  public File pdffile3;
  public File pdffile1;
  //**************************************
public String ddd;
/**
 * Day, month and year pieces cut from args[7] (the start date) and args[8] (the end date); Report0
 * joins them into yyyy-mm-dd query values and prints them digit by digit into the form's date
 * boxes.
 */
public String dday;
public String dmonth;
public String dyear;
public String novi_datum;
public String ddd1;
public String dday1;
public String dmonth1;
public String dyear1;
public String novi_datum1;

//**************************************

  public int w_redbr;

  
  //polja u parametru 
  // poduzece
  // nivo
  // skl
  // trgovina 	
  // godina
  // status 	
  // operater
  // datumod
  // datumdo

  public Pd71p04_23(String args[])	
  {
  // Arguments 0 to 6 are the company, level, warehouse, shop, year, status and operator codes;
  // only the company code is used in the queries shown here.
  w_poduzece = args[0];
  w_nivo           = args[1];
  w_skladiste      = args[2];
  w_trgovina       = args[3];
  w_godina         = args[4];
  w_status         = args[5];
  w_operater       = args[6];



		  
		  // Each date is cut by fixed positions, so it must have two day digits, a one-character
		  // separator, two month digits, another separator and the year, e.g. "05.04.2023" gives
		  // dday "05", dmonth "04", dyear "2023"; a shorter string throws, the message is printed,
		  // and the date parts not yet assigned stay null.
		  try {
		  ddd = args[7];
		  dday = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5); 
		  dyear = ddd.substring(6);
		  ddd1 = args[8];
		  dday1 = ddd1.substring(0,2);
		  dmonth1 = ddd1.substring(3,5); 
		  dyear1 = ddd1.substring(6);

		  } catch (Exception sqlf)	{
		  System.out.println("greška kod parametra-datum");
		 
		  }
		  
		  

  // Needs at least twelve arguments and a whole number at index 11; a missing or non-numeric value
  // throws out of the constructor, and main prints the error.
  w_redbr    = Integer.parseInt(args[11]);
                               
                             
          
	  try
	  {
	     // Loads the settings that the get calls below read; a failure is only printed, so the
	     // reads still run.
	     IniXml.IniXml();
	  } catch(Exception ep)
	  {
	     ep.printStackTrace();
	  }	

	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	  dbUser            = IniXml.opcije.get("dbUser","N/A");
	  dbPassword        = IniXml.opcije.get("dbPassword","N/A");		 
	  fontpath          = IniXml.opcije.get("fontpath","N/A");
	  potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");
	  

        	       // First name for the output, e.g. pdfDirectory + "PDV-2023_-05.04.2023.pdf"; it
        	       // is kept only if creating the temporary file below fails.
        	       sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
 	       File pdffile3 = new File(pdfDirectory); 
               File pdffile1 = new File(naziv_cjenika);     
         try {
                   // Creates an empty file with a unique name in pdfDirectory, starting with the
                   // prefix and ending in ".pdf", so repeated runs for the same date do not
                   // overwrite each other; the canonical path then becomes the name Report0 writes
                   // to.
                   pdffile1   = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
                   sNameOfPdf = pdffile1.getCanonicalPath();  
                   } catch(Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                   }
	 	  

	  logoFile	      = IniXml.opcije.get("logoFile","N/A");
	  logoX                   = IniXml.opcije.get("logoX","N/A");
	  logoY                   = IniXml.opcije.get("logoY","N/A");
	  logoposX                = IniXml.opcije.get("logoposX","N/A");		  
	  logoposY                = IniXml.opcije.get("logoposY","N/A");		  
          logoOfset               = IniXml.opcije.get("logoOfset","N/A");		  
	  // A missing logoOfset setting leaves the text "N/A", which Float.parseFloat rejects with
	  // NumberFormatException, so the constructor stops here without connecting.
	  F_logoOfset             = Float.parseFloat( logoOfset );
	 
            //connect
	try 
	{
           try
           {
              String databaseDriverName = dbDriver;                 
	      // Loads the configured JDBC driver class so that it registers itself with DriverManager
	      // before getConnection is called.
	      Class.forName(databaseDriverName).newInstance(); 
              // If the driver or connection fails, con stays null and no report is made.
              con = DriverManager.getConnection( dbUrl,dbUser, dbPassword);
           } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }
           if (con == null) return;

           // Report0 uses con and the date fields set above, so it must run after both; it writes
           // sNameOfPdf and sets reportOk on success.
           Report0(args,sNameOfPdf);

           try {
              // The connection is closed after the report regardless of whether Report0 succeeded,
              // because Report0 and the reader methods are its only users.
              con.close();      
           } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }

           // When Report0 failed part way, reportOk is still false and the constructor ends
           // without passing the file on.
           if (!reportOk) return;
           String[] ppp = {sNameOfPdf};
           // Fun.run receives a one-element array holding the finished PDF's path.
           Fun.run(ppp);
	 
	} catch (Exception e)
	{
	   // Catches anything not handled by the inner blocks, such as an exception from Report0's
	   // caller chain, and only prints it.
	   e.printStackTrace();
	} 
   }  
  //**************************************************************************
  private void Report0(String[] args,String sNameOfPdf)	
  {

          // Report0 builds the PDF: it opens an A4 document on the output file, lays template page
          // 1 under the content, queries tpdv_2014, and when a row exists fills page 1 with
          // partner data, dates and amounts, then adds page 2 with the remaining amounts. The
          // arguments 0 to 6 are copied into the fields again, matching what the constructor set.
          // If no row matches, the document is still closed with only the template page and
          // reportOk becomes true.
          try 
   	  {
   	    w_poduzece = args[0];
            w_nivo           = args[1];
            w_skladiste      = args[2];
            w_trgovina       = args[3];
            w_godina         = args[4];
            w_status         = args[5];
            w_operater       = args[6];

   	 Document document = new Document(PageSize.A4);
   	 // Binds the document to a stream on the output file; content written from here on goes to
   	 // sNameOfPdf, and the document must be opened before anything is drawn.
   	 writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
	 document.open();
	 document.addAuthor("Example Software"); 
	 document.addCreator("PDV-obrazac");        	   
	 document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost")); 
         // Cp1250 is the Windows Central European encoding, so Croatian letters such as č, ć, š
         // and ž in names and addresses can be shown; passing true embeds the font in the PDF.
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         //-------------------------------------------------------------------------
         String sNameOfPdf_prava = "/hr/obradex/mpvp/pd71p01/"+"PDV.pdf";   
   	 // The form template is read from this fixed path; its first two pages are used as the
   	 // background of the two output pages.
   	 PdfReader   reader = new PdfReader(sNameOfPdf_prava);            
         reader.getNumberOfPages();
                    int i = 1;
                    int p = 0;
      	            // Content drawn on the under-layer sits beneath normal page content; the same
      	            // writer object is reused after newPage, where it draws on the new page.
      	            PdfContentByte cb   = writer.getDirectContentUnder();
		    document.setPageSize(reader.getPageSizeWithRotation(i));                      
	            PdfImportedPage page = writer.getImportedPage(reader, i);
		    int rotation = reader.getPageRotation(i);
		    // For a template page rotated by 90 or 270 degrees the matrix (0, -1, 1, 0, 0, height)
		    // turns it back upright, shifting it up by the page height so it stays on the sheet;
		    // other rotations are placed with the identity matrix.
		    if (rotation == 90 || rotation == 270) { 
			   cb.addTemplate(page, 
			      0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight()); 
			   } else { 
      			   cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0); 
			   } 
   	
	// Amount format with a three-digit group and two decimals, using the default locale's
	// separators and half-even rounding: 1234567.891 becomes "1,234,567.89" in an English locale
	// and "1.234.567,89" in a Croatian one.
	DecimalFormat f_iznos = new DecimalFormat("######,##0.00");	
	// Whole-number format without grouping; with half-even rounding 12.5 prints as "12" and 13.5
	// as "14".
	DecimalFormat f_cijeli = new DecimalFormat("#####0");	

        
                   try {

                       // Turns the cut date parts into the yyyy-mm-dd strings stored in datumod
                       // and datumdo, e.g. "05.04.2023" becomes "2023-04-05".
                       novi_datum   = dyear + "-" + dmonth + "-" + dday ;
                       novi_datum1   = dyear1 + "-" + dmonth1 + "-" + dday1 ;
                       
                       // One row per company and period is expected; the dates are bound as
                       // strings, so they must match the stored values exactly.
                       String sql = "select * from tpdv_2014  "+ 
                       " where poduzece  = ?" +
                       "   and datumod   = ?" +
                       "   and datumdo   = ?" ;

		       PreparedStatement stmt_read = con.prepareStatement(sql);
		       stmt_read.setString(1, w_poduzece);
		       stmt_read.setString(2, novi_datum);
		       stmt_read.setString(3, novi_datum1);
		       ResultSet rs        = stmt_read.executeQuery();
		       System.out.println("prije petlje-"+sql);



        
                       // Only the first matching row is printed; any further rows are ignored.
                       if (rs.next())
                       {
               
		       // The company code is passed as the partner code, so the header shows the tpartner
		       // row whose sifpart equals the company code.
		       citaj_partnera(w_poduzece);    // partner i mjesto

		       // Fills w_porupr from tpdvgla before it is drawn further down.
		       citaj_tpdvgla();
                 

          	      // Text operators must sit between beginText and endText; the font set here is
          	      // replaced by the 8-point size before anything is shown.
          	      cb.beginText();
   		      cb.setFontAndSize(wtimes, 10);
   		      System.out.println("pročito 1");
   		      
		      cb.setFontAndSize(wtimes, 8);
		      // Coordinates are PDF points from the page's lower-left corner; the four address
		      // lines step down by 8 points each, from 737 to 713.
		      cb.setTextMatrix( 70,737);   // naz. part. prva // prvi podatak
   		      cb.showText(w_nazpart1);
		      
		      cb.setTextMatrix( 70,729);      // naz. part. druga
		      cb.showText(w_nazpart2);
		      
		      cb.setTextMatrix( 70,721);      // ul. part.  
		      cb.showText(w_ulpart);
		      
		      cb.setTextMatrix( 70,713);      // mjesto. part.  
   		      // sifmje and the place name from tmjesto are printed on one line, separated by a
   		      // space.
   		      cb.showText(w_opcina.trim()+" "+w_nazmje);
   		      
		      cb.setFontAndSize(wtimes, 8);
		      cb.setTextMatrix( 70,686);                                         // pdv broj part.  
   		      cb.showText(w_pdv);
   		 		      
		      // The tax office name is printed larger, at 12 points, in the box at the top right.
		      cb.setFontAndSize(wtimes, 12);
   		      cb.setTextMatrix( 350,725);                                    // porez uprave
		      cb.showText(w_porupr);
		      
                        
                      cb.setFontAndSize(wtimes, 10 );
 		      // Each date digit goes into its own printed box, about 9 points apart: dday "05"
 		      // puts "0" at x 355 and "5" at x 364; a one-digit day would leave the second box
 		      // empty.
 		      cb.setTextMatrix( 355,695);                                    // i day
 		      cb.showText(dday.substring(0,1));
		      
 		      cb.setTextMatrix( 364,695);                                    // ii day
 		      cb.showText(dday.substring(1));
		      
 		      cb.setTextMatrix( 374,695);                                    // i month
 		      cb.showText(dmonth.substring(0,1));
		      
 		      cb.setTextMatrix( 383,695);                                    // ii month
 		      cb.showText(dmonth.substring(1));
		      
		 //---------------------------------------------------------------------------------------
		      
 		      cb.setTextMatrix( 428,695);                                    // i day 1
 		      cb.showText(dday1.substring(0,1));
		      
 		      cb.setTextMatrix( 436,695);                                    // ii day 1
 		      cb.showText(dday1.substring(1));

 		      cb.setTextMatrix( 448,695);                                    // i month 1
 		      cb.showText(dmonth1.substring(0,1));
		      
 		      cb.setTextMatrix( 457,695);                                    // ii month 1
 		      cb.showText(dmonth1.substring(1));
		      
		 //---------------------------------------------------------------------------------------
		      
                      cb.setTextMatrix( 508,695);                                    // I year 
 		      cb.showText(dyear.substring(0,1));
		      
                      cb.setTextMatrix( 517,695);                                    // II year
 		      cb.showText(dyear.substring(1,2));
		      
                      cb.setTextMatrix( 525,695);                                    // III year
 		      cb.showText(dyear.substring(2,3));
		      
                      cb.setTextMatrix( 534,695);                                    // IIII year
 		      cb.showText(dyear.substring(3));
		 //---------------------------------------------------------------------------------------
                      double w_iznos      = Fun.myGetDouble (rs,"p_00_00_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,655.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_01_00_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,634.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_01_01_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,613.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_01_02_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,596.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_01_03_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,583.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_01_04_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,574.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_01_05_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,564.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_01_06_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,551.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_01_07_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,538.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_01_08_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,528.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_01_09_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,516.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_01_10_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,506.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_01_11_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,495.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_00_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,481.0f,0);
                      
                      // Right-column amounts (columns ending in _r) share the same line height as
                      // their _l pair and are right-aligned on x 500.
                      w_iznos             = Fun.myGetDouble (rs,"p_02_00_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,481.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_01_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,469.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_01_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,469.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_02_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,458.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_02_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,458.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_03_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,448.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_03_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,448.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_04_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,436.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_04_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,436.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_05_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,422.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_05_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,422.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_06_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,412.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_06_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,412.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_07_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,401.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_07_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,401.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_08_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,391.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_08_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,391.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_09_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,380.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_09_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,380.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_10_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,370.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_10_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,370.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_11_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,357.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_11_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,357.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_12_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,339.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_12_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,339.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_13_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,321.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_13_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,321.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_14_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,304.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_14_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,304.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_02_15_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,293.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_02_15_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,293.0f,0);






                      // The third section uses the same two columns, continuing down the page
                      // until y 78 near the bottom margin.
                      w_iznos             = Fun.myGetDouble (rs,"p_03_00_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,279.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_00_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,279.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_01_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,266.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_01_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,266.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_02_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,253.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_02_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,253.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_03_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,241.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_03_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,241.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_04_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,226.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_04_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,226.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_05_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,210.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_05_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,210.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_06_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,196.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_06_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,196.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_07_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,182.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_07_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,182.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_08_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,168.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_08_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,168.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_09_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,155.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_09_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,155.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_10_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,142.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_10_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,142.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_11_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,127.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_11_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,127.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_12_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,110.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_12_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,110.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_13_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,93.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_13_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,93.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_03_14_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,78.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_03_14_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,78.0f,0);

                      // The text block must be closed before newPage, because the page's content
                      // stream ends there.
                      cb.endText();
                      
                    // sljedeća stranica za još jedan od obrazaca
                    document.newPage();  
                    // Moves to template page 2; the same placing and rotation handling as for page
                    // 1 is applied so the second form page lies under the rest of the amounts.
                    i = 2;
                    p = 0;
                    document.setPageSize(reader.getPageSizeWithRotation(i));                      
	            page = writer.getImportedPage(reader, i);
		    rotation = reader.getPageRotation(i);
		    if (rotation == 90 || rotation == 270) { 
			   cb.addTemplate(page, 
			      0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight()); 
			   } else { 
      			   cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0); 
			   }          
		    //===========================================================================
		    
                      cb.beginText();
   		      // Font state does not carry over to a new page's content stream, so the font must be
   		      // set again before showing text.
   		      cb.setFontAndSize(wtimes, 10);
                      
                      // The first entries on page 2 continue the previous section at the top of
                      // the page, at y 758 and 741.
                      w_iznos             = Fun.myGetDouble (rs,"p_03_15_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,758.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_04_00_r");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),500,741.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_05_00_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,718.0f,0);
                      
		   //===========================================================================

                      w_iznos             = Fun.myGetDouble (rs,"p_06_01_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,636.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_01_01_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,622.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_01_02_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),377,608.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_01_03_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),376,591.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_01_04_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),376,575.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_01_05_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),376,560.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_02_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),376,541.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_03_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),376,520.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_04_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),376,500.0f,0);

                      w_iznos             = Fun.myGetDouble (rs,"p_06_05_l");
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos),376,480.0f,0);
                      
                      w_iznos             = Fun.myGetDouble (rs,"p_06_06_r");
                      // This value is printed without decimals through the whole-number format and
                      // aligned on x 462, unlike the other amounts.
                      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_cijeli.format(w_iznos),462,460.0f,0);

              		      
		      cb.endText();
                      
                      }   // if
                      
                     // Closed here, inside the try, after all columns have been read from the row.
                     rs.close();
                     stmt_read.close();
                     
                     // Closing the document writes the PDF to the file; only after this is the
                     // report marked as done.
                     document.close();
                     reportOk=true;
                 } catch(Exception sqle) {
                 // A query or drawing failure is printed and Report0 returns with reportOk still
                 // false, so no file is passed to Fun.run.
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return;
                 }
         } catch(Exception e)   {
           // Catches failures during setup, such as creating the writer, loading the font or
           // reading the template, and prints them; reportOk stays false.
           e.printStackTrace();
         }
  }
  
 /**
  * Looks up partner args (trimmed) within the current company and fills w_nazpart1, w_nazpart2,
  * w_ulpart, w_opcina and w_pdv, then uses w_opcina to find the place name in tmjesto for
  * w_nazmje. Placeholder text is used when either row is missing, errors are printed, and the
  * method returns true in every case, so callers cannot tell a failure from success.
  */
 private boolean citaj_partnera(String args) {
/* -----------------------------------------------------------------------------
* --------------------------- citaj_partnera  -----------------------------------
* -----------------------------------------------------------------------------
*/
           try
       {
                   // Partner codes are only unique within a company, so both sifpart and poduzece
                   // are matched.
                   String  sql = " select * from tpartner "+
                                 " where sifpart  = ?" +
                                 "   and poduzece = ?" ;

                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, args.trim());
                   stmt_read.setString(2, w_poduzece);
                   ResultSet rs        = stmt_read.executeQuery();
                   // Only the first matching partner row is used; the code in sifmje and the oib
                   // number are taken as stored.
                   if(rs.next())    {
                     w_nazpart1   =  RFormat.RFormat( Fun.myGetString(rs,"nazpart1"),1,35);          
                     w_nazpart2   =  RFormat.RFormat( Fun.myGetString(rs,"nazpart2"),1,35);          
                     w_ulpart     =  RFormat.RFormat( Fun.myGetString(rs,"ulpart"),1,35);          
                     w_opcina     =  rs.getString("sifmje");
                     w_pdv        =  rs.getString("oib");
                  
                     }  else  {          
                     // Without a partner row the header shows the placeholder text and the place
                     // lookup runs with code "0".
                     w_nazpart1   = "Partner ne postoji !";          
                     w_nazpart2   = "Partner ne postoji !";          
                     w_ulpart   = "Partner ne postoji !";          
                     w_opcina   = "0";          
                     w_pdv      = "Nema broja";          
                     }
                   rs.close();
                   stmt_read.close();
                                   
                    // Selects places by sifmje; order by 1 makes the first row, the one used, be
                    // the lowest by the first column when several match.
                    sql = "select *"+
                          "          from tmjesto" +
                          "     where sifmje  = ?" +
                          " order by 1";
                          
                   stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, w_opcina);
                   rs        = stmt_read.executeQuery();
                            
                    if(rs.next())  {
                    try {
                       // Keeps at most 35 characters of the second column; a shorter name makes
                       // substring throw, and the catch then uses the whole name, e.g. "Zagreb"
                       // stays "Zagreb".
                       w_nazmje = rs.getString(2).substring(0,35);
                    } catch (Exception sqle)   {  
                    w_nazmje = rs.getString(2);
                    }
                   } else   {
                   w_nazmje         = "Mjesto ne postoji !";
	          }
                   rs.close();
                   stmt_read.close();
            } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
            }
          // Returns true even after a caught error; the fields then keep whatever they held before
          // the failing step.
          return true;
        }
 /**
  * Reads the company's tpdvgla row and stores porupr and nackla, trimmed, in w_porupr and w_nackla
  * for the header. When no row exists the fields keep their earlier values, errors are printed,
  * and the method always returns true.
  */
 private boolean citaj_tpdvgla() {
/* -----------------------------------------------------------------------------
* --------------------------- citaj_tpdvgla  --------------------------------
* -----------------------------------------------------------------------------
*/
           try
       {
        
                   String  sql = "select * from tpdvgla"+
                                 " where poduzece = ?" ;
                            
                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, w_poduzece);
                   ResultSet rs        = stmt_read.executeQuery();
                            
                    // Only the first row for the company is read; trim removes padding so the
                    // printed text is not shifted.
                    if(rs.next())  {
                       w_porupr         = rs.getString("porupr").trim();
                       w_nackla         = rs.getString("nackla").trim();
                       }
                   rs.close();
                   stmt_read.close();
                } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                }
               return true;
  }
  //**************************************************************************
  public static void main( String[] args)
  {
      // All work happens inside the constructor, so creating the object runs the whole report for
      // the given arguments.
      try
	  { 
		  Pd71p04_23 tf = new Pd71p04_23(args);
	  // Any exception from this wait is discarded by the empty catch, so main ends normally after
	  // the report.
	  try {  tf.wait(100L); } catch (Exception ep){}
	  }catch (Exception xe) {
	  xe.printStackTrace();
	  System.out.println("Error in main");
	  }
  }
  //**************************************************************************
}
