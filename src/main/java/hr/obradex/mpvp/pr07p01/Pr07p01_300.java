/*
 * Builds an A4 PDF report for one value of args[7] from joined database tables and writes it to a
 * uniquely named file under the configured PDF directory. main loads options through IniXml,
 * creates the temp file, the Document and the PdfWriter, and registers MyPageEvents for footers.
 * It then opens a JDBC connection, runs read_chk to set a flag, and writes Report0_1 and
 * Report0_2, plus Report0_3 only when the flag is 1. Finally it closes the document and the
 * connection and passes the file path to Fun.run. The static document and writer, the connection
 * con and the w_ fields are shared state that every report and heading method reads. Each report
 * adds rows one table at a time and repeats its heading whenever a row would not fit on the page.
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Pr07p01_300
 {
 /**
  * document and writer are static and shared by every report, heading and page-event method; main
  * must assign both before any section runs, because the reports add tables to document and ask
  * writer whether each row still fits.
  */
 static Document document = null;
                   static PdfWriter writer;
     public String databaseDirectory="";
     /**
      * First built as pdfDirectory + naziv_liste + ".pdf", then replaced in main by the canonical
      * path of a temp file; the writer streams into this path and Fun.run receives it at the end.
      */
     public String sNameOfPdf="";
     public String acrobatpath="";
     public String pdfDirectory="";
     // DB paramteri
     public String dbDriver="";
     /**
      * Together with dbDriver, these connection settings are read once in main and reused by
      * Report0_2 and Report0_3 when they reopen the connection.
      */
     public String dbUrl="";
     public String dbUser="";
     public String dbPassword="";
  
	  /**
	   * Logo settings are read from the options as strings in main; of these, only logoOfset is
	   * parsed (into F_logoOfset) and applied, as the offset of every title table.
	   */
	  public String logoFile="";
	  public String logoX="";
	  public String logoY="";
	  public String logoposX="";
	  public String logoposY="";
	  public String logoposXr="";
	  public String logoposYr="";
	  public String logoOfset="";
	  /**
	   * Path of the font file that every report and heading loads with BaseFont.createFont, using
	   * the Cp1250 encoding and embedding the font; the page footer uses built-in Helvetica
	   * instead.
	   */
	  public String fontpath="";
	  public String potpisfontpath="";
	  public float F_logoOfset= 0;

     // Connection
      public Connection con;
      
      /**
       * Prefix of the PDF file name; File.createTempFile puts a generated unique part between this
       * prefix and ".pdf", so each run writes a new file instead of overwriting the last one.
       */
      public String naziv_liste = "Probni_pr_nalog_";
      
     // parameteri procedure
      public String  w_poduzece = "0";
      public String  w_nivo = "0";
      public String  w_skladiste = "0";
      public String  w_trgovina = "0";
      public String  w_godina = "0";
      public String  w_status="0";
      public String  w_operater="0";
      public int  w_artod = 0;
      public int  w_artdo = 0;
      public int  w_porezod = 0;
      public int  w_porezdo = 0;
      public int  w_rogrod = 0;
      public int  w_rogrdo = 0;
      public String w_orderby ="";
    
      public int           w_sifart = 0 ;
      public String        w_nazart = "" ;
      public String        w_jmjere = "";
      public int           w_sifrogr = 0;
      public String        w_ambalaza = "";
      public int           w_sifpor = 0;
      public String        w_nazskla = "";
      public String        w_naztrg  = "";
      public String        w_nazprom = "";

     public String w_brojobr="";
      
     public int wbrojac = 0;
     public int ppppp = 0;
  
     public int    i = 0;   
     public double pom_calc = 0;   
     public int    wulaz = 0;

/**
 * Defaults to 1, and read_chk may overwrite it from column 5 of the first tchk row; main prints
 * Report0_3 only when the value is exactly 1, so with no tchk row the section is printed, and a
 * stored 0 skips it.
 */
public static int  w_dali_medjuproizvod  = 1 ;

      /**
       * Expects at least eight arguments: indexes 0 to 6 are read here outside any try, so a
       * shorter array throws ArrayIndexOutOfBoundsException out of main; args[7] is read later,
       * inside try blocks, where a missing element is only printed.
       */
      public void main(String[] args)
    {
   
         w_poduzece  = args[0];
         w_nivo   	 = args[1];    
         w_skladiste = args[2];   
         w_trgovina  = args[3];     
         w_godina  	  = args[4];
         w_status   	 = args[5];     
         w_operater  = args[6];     
      
         // Must run before the option reads below, which take values from IniXml.opcije and pass
         // "N/A" as the default for each key; a failure here is only printed, and execution
         // continues.
         try { IniXml.IniXml();
              } catch(Exception ep)
                  {  ep.printStackTrace(); }

              databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
              pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
              acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

              dbDriver          = IniXml.opcije.get("dbDriver","N/A");
              dbUrl             = IniXml.opcije.get("dbUrl","N/A");
              dbUser            = IniXml.opcije.get("dbUser","N/A");
              dbPassword        = IniXml.opcije.get("dbPassword","N/A");
              fontpath       = IniXml.opcije.get("fontpath","N/A");
              potpisfontpath       = IniXml.opcije.get("potpisfontpath","N/A");
              
              // If createTempFile below fails, the exception is printed and this plain
              // concatenation is kept, with no separator added; for example, pdfDirectory "out/"
              // gives "out/Probni_pr_nalog_.pdf".
              sNameOfPdf = (pdfDirectory) + (naziv_liste) + ".pdf";
              // za liste
               File pdffile3 = new File(pdfDirectory);
               File pdffile1 = new File(naziv_liste);
               try
	                       { pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
                              sNameOfPdf = pdffile1.getCanonicalPath();
                            } catch(Exception sqle)
                                { sqle.printStackTrace();
                          System.out.println(sqle.getMessage());
                                   }

			  logoFile       = IniXml.opcije.get("logoFile","N/A");
			  logoX       = IniXml.opcije.get("logoX","N/A");
			  logoY       = IniXml.opcije.get("logoY","N/A");
			  logoposX   = IniXml.opcije.get("logoposX","N/A");
			  logoposY   = IniXml.opcije.get("logoposY","N/A");
			  logoposXr   = IniXml.opcije.get("logoposXr","N/A");
			  logoposYr   = IniXml.opcije.get("logoposYr","N/A");
			  
			  logoOfset   = IniXml.opcije.get("logoOfset","N/A");
			  // This parse is outside any try block, so a missing logoOfset option (the "N/A"
			  // default) or any non-numeric value throws NumberFormatException and ends main
			  // before a PDF is created.
			  F_logoOfset = Float.parseFloat(logoOfset);
			  
			  try
        			  { 
               // A4 page with margins of 26 points left and right and 25 points top and bottom;
               // the footer is drawn at y 14 to 18, inside the bottom margin.
               document = new Document(PageSize.A4, 26, 26, 25, 25);
               
               // The writer must be bound to the document before document.open, so that the page
               // events registered next fire from the first page on.
               writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
               MyPageEvents events = new MyPageEvents();
      
               // MyPageEvents.onOpenDocument prepares the font, content byte and template when
               // document.open runs; onEndPage uses them on each page, and onCloseDocument writes
               // the total page count into the template.
               writer.setPageEvent(events);
       
               // iText takes document metadata only before document.open, which is why these calls
               // come here and not after open.
               document.addAuthor("Acme Soft d.o.o.");
               document.addCreator("Mp/Vp.java ver. 1.04");
               document.addSubject("Proobni nalog 1 na 1 ");

              try
                 {
                    String databaseDriverName = dbDriver;
                           // Loading the driver class by name registers it with DriverManager so
                           // that getConnection can find a driver for dbUrl.
                           Class.forName(databaseDriverName).newInstance();
                           // A failed connection is only printed and con stays null; read_chk and
                           // Report0_1 then throw inside their own try blocks and print the error,
                           // while Report0_2 and Report0_3 try to connect again.
                           con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                  }
                              catch(Exception sqle)
                                      {
                                         sqle.printStackTrace();
                                         System.out.println(sqle.getMessage());
                                         }
  
                // Needs an open con and w_poduzece already set, and must finish before the
                // w_dali_medjuproizvod test below so that the stored flag is what decides whether
                // Report0_3 runs.
                read_chk();
                                                                                                                                           		        
                document.open();
                  
            // Report0_1 starts on the first page; Report0_2 and Report0_3 each call newPage before
            // their heading, so every section begins on its own page.
            Report0_1(args);
            Report0_2(args);
			if ( w_dali_medjuproizvod == 1 ) { Report0_3(args); }
          
               // Closing fires onCloseDocument, which fills in the page-count template, and
               // completes the file; it must precede Fun.run so the path handed over refers to a
               // finished PDF.
               document.close();

     try
            {
             // Closes the connection that is current at this point, which is the one Report0_2 or
             // Report0_3 last opened when they ran.
             con.close();
            } catch(Exception sqle)
            {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            }
         
               // Fun.run receives the finished file's path as a one-element array.
               String[] ppp = {sNameOfPdf};
               Fun.run(ppp);


             } catch(Exception e) { e.printStackTrace(); }



      }
  


   /**
    * For every t1 line in the given company, store and year whose t2 header has pronal equal to
    * args[7], multiplies t1.kolizl by t5.kolicina1 from each tnormgla row with sifnorm1 =
    * t1.sifart and sums the products per t1.sifart and t1.nazart. Example: two lines with kolizl 3
    * and 2, each matched by one tnormgla row with kolicina1 1.5, give 3 × 1.5 + 2 × 1.5 = 7.50. A
    * line matched by two tnormgla rows is counted once per row.
    */
   private void Report0_1(String[] args)
 {  
    try
     {
         w_poduzece  = args[0];
         w_nivo   	 = args[1];    
         w_skladiste = args[2];   
         w_trgovina  = args[3];     
         w_godina  	  = args[4];
         w_status   	 = args[5];     
         w_operater  = args[6];     
         // This local value is bound to t2.pronal with setString, so the comparison uses the
         // argument text as given.
         String w_brojobr  = args[7];    
    	
         // The font is loaded on each call; the true flag embeds it in the PDF, so the Cp1250
         // characters in names render without depending on the viewer's fonts.
         BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                      Font cour10 = new Font(wtimes,10f, Font.NORMAL);

          String strsql ="";

             strsql = "select "+
                      "        t1.sifart , "+
                      "      t1.nazart , "+
                      "      sum(t1.kolizl*t5.kolicina1)  as kolicina "+
                      "   from tnalsta_vp t1 , tnalgla_vp t2 , tnormgla t5 "+   
                      " where t1.poduzece  = ? and " +    
                      "       t1.sifskla   = ? and " +   
                      "       t1.godizd    = ? and " +
                      "       t2.poduzece  = t1.poduzece   and " +   
                      "       t2.sifskla   = t1.sifskla    and " +   
                      "       t2.godizd    = t1.godizd     and " +   
                      "       t2.brojizd   = t1.brojizd    and " +   
                      "       t5.poduzece  = t1.poduzece   and " +   
                      "       t5.sifnorm1  = t1.sifart     and " +   
                      "       t2.pronal    = ? " +   
	                  " group by t1.sifart ,t1.nazart "+           
                      " order by t1.sifart ,t1.nazart ";

             // The summed column is an aggregate alias, so it can't be tested in the inner query's
             // WHERE clause; wrapping the query as derived table t9 lets the outer WHERE drop
             // articles whose total is exactly 0.
             strsql = " select * from  (" +strsql+" ) t9 where t9.kolicina <> 0";
            
             PreparedStatement stmt = con.prepareStatement(strsql);
                 stmt.setString(1, w_poduzece);
                 stmt.setString(2, w_skladiste);
                 stmt.setString(3, w_godina);
                 stmt.setString(4, w_brojobr);
                 ResultSet rs = stmt.executeQuery();
  
   String w_nazart="";  
   int w_sifart=0;
   double w_kolicina=0;
                  
   // Two fixed decimals with grouping, using the default locale's symbols: 1234567.5 prints as
   // 1,234,567.50 in an English locale.
   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    
   // The heading is written before the first row is read, so it appears even when the query
   // returns no rows.
   PageHead1(args);

    Cell cell = null;                    
    Table datatable = null;  

                while(rs.next())
                {
                      w_sifart     = rs.getInt("sifart");
                      w_nazart     = rs.getString("nazart");
                      w_kolicina   = rs.getDouble("kolicina");
                  
                 	     	 
                   // Each result row becomes its own four-column table, so fitsPage can test just
                   // that row and a page break can be placed between any two rows.
                   datatable  = getTable();
                   
		               // Offset 0 places each row table directly under the previous element,
		               // keeping the rows stacked without extra space.
		               datatable.setOffset(0.0f);

                   cell = new Cell(new Phrase(w_sifart+"", cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);


                   cell = new Cell(new Phrase(w_nazart, cour10));
		 			 	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        		  datatable.addCell(cell);

                   cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);

                   // The fourth column only receives a blank phrase, which keeps the row at four
                   // cells to match the four widths set in getTable.
                   cell = new Cell(new Phrase(" ", cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);

                 	 // If this row would not fit in the space left on the page, a new page is
                 	 // started and the heading repeated before the row is added, so every page
                 	 // opens with titles and column labels.
                 	 if (!(writer.fitsPage(datatable)))
                 		{
                 			document.newPage();
                 			PageHead1(args);
                        }

                  document.add(datatable);
                    }
 
                      // Reached only when the loop completes; an exception earlier in the method
                      // goes straight to the catch below.
                      rs.close();     
                      stmt.close();         

        } catch(Exception e) { e.printStackTrace(); }
 
          

  }


   /**
    * Breaks each t1 line down into components: joins tnormsta rows with sifnorm1 = t1.sifart,
    * multiplies t3.kolicina1 by t1.kolizl, and sums per component t3.sifart, taking the name from
    * tartikli. Example: kolizl 4 with a component whose kolicina1 is 0.25 adds 1.00 to that
    * component's total. It uses the same filters and the same zero-total removal as Report0_1.
    */
   private void Report0_2(String[] args)
 {  
    try
     {
         w_poduzece  = args[0];
         w_nivo   	 = args[1];    
         w_skladiste = args[2];   
         w_trgovina  = args[3];     
         w_godina  	  = args[4];
         w_status   	 = args[5];     
         w_operater  = args[6];     
         String w_brojobr  = args[7];    
    	
          try
                 {
                    String databaseDriverName = dbDriver;
                           Class.forName(databaseDriverName).newInstance();
                           // Closes the connection used by the previous section and opens a new
                           // one; if getConnection throws, con still refers to the closed
                           // connection, prepareStatement below fails, and the outer catch ends
                           // the section.
                           if (con != null) con.close();
                           con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                  }
                              catch(Exception sqle)
                                      {
                                         sqle.printStackTrace();
                                         System.out.println(sqle.getMessage());
                                         }

         BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                      Font cour10 = new Font(wtimes,10f, Font.NORMAL);

          String strsql ="";

             strsql =      "select "+
                      "        t3.sifart , "+
                      "      t4.nazart , "+
                      "      sum(t3.kolicina1*t1.kolizl) as kolicina "+
                      "   from tnalsta_vp t1 , tnalgla_vp t2 ,tnormsta t3 ,tartikli t4 "+   
                      " where t1.poduzece  = ? and " +    
                      "       t1.sifskla   = ? and " +   
                      "       t1.godizd    = ? and " +
                      "       t2.poduzece  = t1.poduzece   and " +   
                      "       t2.sifskla   = t1.sifskla    and " +   
                      "       t2.godizd    = t1.godizd     and " +   
                      "       t2.brojizd   = t1.brojizd    and " +   
                      "       t2.pronal    = ? and " +
                      "       t3.poduzece  = t1.poduzece   and " +   
                      "       t3.sifnorm1  = t1.sifart     and " +   
                      "       t4.poduzece  = t1.poduzece   and " +   
                      "       t4.sifart    = t3.sifart    " +       
 	                  " group by t3.sifart, t4.nazart "+           
                      " order by t3.sifart, t4.nazart ";

             strsql = " select * from  (" +strsql+" ) t9 where t9.kolicina <> 0";
            
             PreparedStatement stmt = con.prepareStatement(strsql);
                 stmt.setString(1, w_poduzece);
                 stmt.setString(2, w_skladiste);
                 stmt.setString(3, w_godina);
                 stmt.setString(4, w_brojobr);
                 ResultSet rs = stmt.executeQuery();             
   String w_nazart="";  
   int w_sifart=0;
   double w_kolicina=0;
                  
   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

    // Starts this section on a fresh page before its heading, and the rows below follow the same
    // fit-check-and-repeat-heading rule as Report0_1.
    document.newPage();
    PageHead2(args);
    
    Cell cell = null;                    
    Table datatable = null;  
 boolean prvi_prolaz=true;                
                while(rs.next())
                {
                      w_sifart     = rs.getInt("sifart");
                      w_nazart     = rs.getString("nazart");
                      w_kolicina   = rs.getDouble("kolicina");
                  
                 	     
                   datatable  = getTable();
           
 		 				       if ( prvi_prolaz )  {   datatable.setOffset(0.0f); prvi_prolaz=false;  }
 		 				       else                {   datatable.setOffset(0.0f);                     }
                        
            	   cell = new Cell(new Phrase(w_sifart+"", cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);


                   // A null nazart makes trim throw NullPointerException; the outer catch then
                   // ends the section, keeping the rows already added.
                   cell = new Cell(new Phrase(w_nazart.trim(), cour10));
		 			 	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        		  datatable.addCell(cell);

                   cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);

                   cell = new Cell(new Phrase(" ", cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);

                 	 if (!(writer.fitsPage(datatable)))
                 		{
                 			document.newPage();
                 			PageHead2(args);
                        }

                  document.add(datatable);
                    }
 
                      rs.close();     
                      stmt.close();         

        } catch(Exception e) { e.printStackTrace(); }
 
  }

   /**
    * Runs only when w_dali_medjuproizvod is 1. For each matching t1 line, it takes the tnormgla
    * rows with sifnorm1 = t1.sifart, multiplies t3.kolicina1 by t1.kolizl and sums per
    * t3.sifnorm2, with the name from tartikli where sifart = sifnorm2. Example: kolizl 10 and
    * kolicina1 0.5 add 5.00 to that sifnorm2 article.
    */
   private void Report0_3(String[] args)
 {  
    try
     {
         w_poduzece  = args[0];
         w_nivo   	 = args[1];    
         w_skladiste = args[2];   
         w_trgovina  = args[3];     
         w_godina  	  = args[4];
         w_status   	 = args[5];     
         w_operater  = args[6];     
         String w_brojobr  = args[7];    
    	
          try
                 {
                    String databaseDriverName = dbDriver;
                           Class.forName(databaseDriverName).newInstance();
                           if (con != null) con.close();
                           con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                  }
                              catch(Exception sqle)
                                      {
                                         sqle.printStackTrace();
                                         System.out.println(sqle.getMessage());
                                         }

         BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                      Font cour10 = new Font(wtimes,10f, Font.NORMAL);

          String strsql ="";

             // sifnorm2 is aliased as sifart so the loop below can read the same column name as
             // the other two sections.
             strsql =      "select "+
                      "        t3.sifnorm2 as sifart , "+
                      "      t4.nazart , "+
                      "      sum(t3.kolicina1*t1.kolizl) as kolicina "+
                      "   from tnalsta_vp t1 , tnalgla_vp t2 ,tnormgla t3 ,tartikli t4 "+   
                      " where t1.poduzece  = ? and " +    
                      "       t1.sifskla   = ? and " +   
                      "       t1.godizd    = ? and " +
                      "       t2.poduzece  = t1.poduzece   and " +   
                      "       t2.sifskla   = t1.sifskla    and " +   
                      "       t2.godizd    = t1.godizd     and " +   
                      "       t2.brojizd   = t1.brojizd    and " +   
                      "       t2.pronal    = ? and " +
                      "       t3.poduzece  = t1.poduzece   and " +   
                      "       t3.sifnorm1  = t1.sifart     and " +   
                      "       t4.poduzece  = t1.poduzece   and " +   
                      "       t4.sifart    = t3.sifnorm2    " +       
 	                  " group by t3.sifnorm2, t4.nazart "+           
                      " order by t3.sifnorm2, t4.nazart ";
            
             // This query is not wrapped with the kolicina <> 0 filter, so articles whose total is
             // 0 are listed as 0.00 in this section.
             PreparedStatement stmt = con.prepareStatement(strsql);
                 stmt.setString(1, w_poduzece);
                 stmt.setString(2, w_skladiste);
                 stmt.setString(3, w_godina);
                 stmt.setString(4, w_brojobr);
                 ResultSet rs = stmt.executeQuery();             
   String w_nazart="";  
   int w_sifart=0;
   double w_kolicina=0;
                  
   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

    document.newPage();
    PageHead3(args);
    
    Cell cell = null;                    
    Table datatable = null;  
 boolean prvi_prolaz=true;                
                while(rs.next())
                {
                      w_sifart     = rs.getInt("sifart");
                      w_nazart     = rs.getString("nazart");
                      w_kolicina   = rs.getDouble("kolicina");
                  
                 	     
                   datatable  = getTable();
           
 		 				       if ( prvi_prolaz )  {   datatable.setOffset(0.0f); prvi_prolaz=false;  }
 		 				       else                {   datatable.setOffset(0.0f);                     }
                        
            	   cell = new Cell(new Phrase(w_sifart+"", cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);


                   cell = new Cell(new Phrase(w_nazart.trim(), cour10));
		 			 	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        		  datatable.addCell(cell);

                   cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);

                   cell = new Cell(new Phrase(" ", cour10));
 		 				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        		  datatable.addCell(cell);

                 	 if (!(writer.fitsPage(datatable)))
                 		{
                 			document.newPage();
                 			PageHead3(args);
                        }

                  document.add(datatable);
                    }
 
                      rs.close();     
                      stmt.close();         

        } catch(Exception e) { e.printStackTrace(); }
 
  }

    /**
     * Builds the four-column table used for both data rows and heading labels, so their columns
     * line up. The relative widths 10:30:10:10 add up to 60, giving about 16.7%, 50%, 16.7% and
     * 16.7% of the full text width, because setWidth(100) is a percentage. Borders are off by
     * default, and the headings turn on the bottom borders themselves.
     */
    private Table getTable() throws BadElementException,  DocumentException {
               Table datatable1 = new Table(4);
                           datatable1.setPadding(0);
                           datatable1.setSpacing(6f);
               float[] headerwidths = {10f,30f,10f,10f}; // percentage 
                           datatable1.setWidths(headerwidths);
                           datatable1.setWidth(100);
                           datatable1.setAutoFillEmptyCells(true);
                           datatable1.setBorderWidth(0);
                           datatable1.setDefaultCellBorder(0);
                           datatable1.setDefaultRowspan(1);
              return datatable1;
                }

    /**
     * Builds a single full-width title table with no borders; its offset comes from F_logoOfset,
     * and the headings override it with -5 for the second title line so it sits closer to the
     * first.
     */
    private Table getTableNaslov() throws BadElementException,  DocumentException {
               Table datatable1 = new Table(1);
                           datatable1.setPadding(1);
                           datatable1.setSpacing(0f);
                           datatable1.setOffset(F_logoOfset);
               float[] headerwidths = {100f};
                           datatable1.setWidths(headerwidths);
                           datatable1.setWidth(100);
                           datatable1.setAutoFillEmptyCells(true);
                           datatable1.setBorderWidth(0);
                           datatable1.setDefaultCellBorder(0);
                           datatable1.setDefaultRowspan(1);
              return datatable1;
                }

    /**
     * Builds a single-column, full-width table whose border and default cell border are 2, iText's
     * Rectangle.BOTTOM constant; the headings add it without cells and with offset -13, between
     * the titles and the column labels.
     */
    private Table getTableCrta() throws BadElementException,  DocumentException {
               Table datatablecrta = new Table(1);
                           datatablecrta.setPadding(1);
                           datatablecrta.setSpacing(0f);
               float[] headerwidths = {100f};
                           datatablecrta.setWidths(headerwidths);
                           datatablecrta.setWidth(100);
                           datatablecrta.setAutoFillEmptyCells(true);
                           // Border 2 selects only the bottom edge of the table.
                           datatablecrta.setBorder(2);
                           datatablecrta.setDefaultCellBorder(2);
                           datatablecrta.setBorderWidth(0);
                           datatablecrta.setDefaultRowspan(1);
              return datatablecrta;
                }

     /**
      * Writes the heading for Report0_1: a 20-point bold centred title containing args[7], a
      * 12-point left-aligned subtitle pulled up by offset -5, the bottom-border table at -13, and
      * the column label row. It is called once at the start of Report0_1 and again after each page
      * break there. Any exception, such as a missing args[7], is printed and leaves the heading
      * incomplete.
      */
     private  void PageHead1(String[] args) {

          try  {
                 BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                              Font cour10 = new Font(wtimes,12f, Font.NORMAL);
                              Font cour_naslov_b = new Font(wtimes,20f, Font.BOLD);

				     Table tablenaslov = getTableNaslov();
				                Cell cellnaslov = new Cell(new Phrase("Proizvodni nalog 1 na 1 broj "+args[7], cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                       	   tablenaslov.addCell(cellnaslov);
                       	   document.add(tablenaslov);               

                              tablenaslov = getTableNaslov();
                              cellnaslov = new Cell(new Phrase("Količina gotovih proizvoda :", cour10));
                              cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                              tablenaslov.addCell(cellnaslov);
                         	    tablenaslov.setOffset(-5f);
                         	    document.add(tablenaslov);  

                       Table zagtable1 = getTableCrta();
                         	    zagtable1.setOffset(-13f);
      
                       Cell cellz =null;  
                       	    document.add(zagtable1);            

                        
                 zagtable1 = getTable();
      	            zagtable1.setOffset(-5f);

                                cellz = null;
                         	 	   // Only the label row gets a 0.1-point bottom border, which
                         	 	   // underlines the column labels; data rows keep border 0.
                         	 	   zagtable1.setBorderWidth(0.1f);	
                                zagtable1.setBorder(2);
                                zagtable1.setDefaultCellBorder(2);
                                             
 		                       	cellz = new Cell(new Phrase("Artikal", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);

                               cellz = new Cell(new Phrase("Naziv artikla", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                             	  	 zagtable1.addCell(cellz);

 		                         cellz = new Cell(new Phrase("Količina", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);

 		                         cellz = new Cell(new Phrase("", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);
      
                                 	 document.add(zagtable1);                                              

  
              } catch(Exception e) { e.printStackTrace(); }
       
	       	}

     /**
      * Same layout as PageHead1 for Report0_2, with different title and subtitle texts; it is
      * called at the start of that section and after each page break in it.
      */
     private  void PageHead2(String[] args) {

          try  {
                 BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                              Font cour10 = new Font(wtimes,12f, Font.NORMAL);
                              Font cour_naslov_b = new Font(wtimes,20f, Font.BOLD);

				     Table tablenaslov = getTableNaslov();
				                Cell cellnaslov = new Cell(new Phrase("Proizvodni nalog broj "+args[7], cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                       	   tablenaslov.addCell(cellnaslov);
                       	   document.add(tablenaslov);               

                              tablenaslov = getTableNaslov();
                              cellnaslov = new Cell(new Phrase("Količina repromaterijala :", cour10));
                              cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                              tablenaslov.addCell(cellnaslov);
                         	    tablenaslov.setOffset(-5f);
                         	    document.add(tablenaslov);  

                       Table zagtable1 = getTableCrta();
                         	    zagtable1.setOffset(-13f);
      
                       Cell cellz =null;  
                       	    document.add(zagtable1);            

                        
                 zagtable1 = getTable();
      	            zagtable1.setOffset(-5f);

                                cellz = null;
                         	 	   zagtable1.setBorderWidth(0.1f);	
                                zagtable1.setBorder(2);
                                zagtable1.setDefaultCellBorder(2);
                                             
 		                       	cellz = new Cell(new Phrase("Artikal", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);

                               cellz = new Cell(new Phrase("Naziv artikla", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                             	  	 zagtable1.addCell(cellz);

 		                         cellz = new Cell(new Phrase("Količina", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);

 		                         cellz = new Cell(new Phrase("", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);
      
                                 	 document.add(zagtable1);                                              

  
              } catch(Exception e) { e.printStackTrace(); }
       
	       	}


     /**
      * Same layout as PageHead2 for Report0_3; it is called at the start of that section and after
      * each page break in it.
      */
     private  void PageHead3(String[] args) {

          try  {
                 BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                              Font cour10 = new Font(wtimes,12f, Font.NORMAL);
                              Font cour_naslov_b = new Font(wtimes,20f, Font.BOLD);

				     Table tablenaslov = getTableNaslov();
				                Cell cellnaslov = new Cell(new Phrase("Proizvodni nalog broj "+args[7], cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                       	   tablenaslov.addCell(cellnaslov);
                       	   document.add(tablenaslov);               

                              tablenaslov = getTableNaslov();
                              cellnaslov = new Cell(new Phrase("Količina poluproizvoda :", cour10));
                              cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                              tablenaslov.addCell(cellnaslov);
                         	    tablenaslov.setOffset(-5f);
                         	    document.add(tablenaslov);  

                       Table zagtable1 = getTableCrta();
                         	    zagtable1.setOffset(-13f);
      
                       Cell cellz =null;  
                       	    document.add(zagtable1);            

                        
                 zagtable1 = getTable();
      	            zagtable1.setOffset(-5f);

                                cellz = null;
                         	 	   zagtable1.setBorderWidth(0.1f);	
                                zagtable1.setBorder(2);
                                zagtable1.setDefaultCellBorder(2);
                                             
 		                       	cellz = new Cell(new Phrase("Artikal", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);

                               cellz = new Cell(new Phrase("Naziv artikla", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                             	  	 zagtable1.addCell(cellz);

 		                         cellz = new Cell(new Phrase("Količina", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);

 		                         cellz = new Cell(new Phrase("", cour10));
                               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                             	    zagtable1.addCell(cellz);
      
                                 	 document.add(zagtable1);                                              

  
              } catch(Exception e) { e.printStackTrace(); }
       
	       	}

/**
 * Draws the footer on each page and fills in the total page count when the document closes; it
 * keeps its drawing objects in fields so all three callbacks share them.
 */
private class MyPageEvents extends PdfPageEventHelper
 {
           /**
            * bf, template and cb are set only in onOpenDocument, so that callback has to run
            * before any onEndPage; document.open triggers it once.
            */
           BaseFont bf = null;
           PdfTemplate template;
           PdfContentByte cb;
           
         /**
          * Writes a 4-point centred text around x 24, y 14, then a right-aligned "Strana N  /  "
          * ending at the right margin at y 18, and places the page-count template at that same
          * point. The template is filled only once, at close, so every page shows the final total.
          * For example, in a three-page PDF, page 2 reads "Strana   2  /  3".
          */
         public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();          
              String potpis =   "Acme Soft Solutions" ;
              

              cb.setFontAndSize(bf, 4);
              cb.showTextAligned(Element.ALIGN_CENTER, potpis  , 24, 14, 0);

             // At page end, getPageNumber is the number of the page being finished, so each page
             // shows its own number.
             int pageN = writer.getPageNumber();
              String text = "Strana   " + pageN + "  /  " ;
              
              cb.setFontAndSize(bf, 8);
              cb.showTextAligned(Element.ALIGN_RIGHT, text, document.right(), 18, 0);

            cb.endText();            
              // total page count is written into this template when the document closes
              cb.addTemplate(template, document.right(), 18);
				
         }
 
          public void onOpenDocument(PdfWriter writer, Document document)
              {
                      try {
                                 // Helvetica is one of the built-in PDF fonts, so it needs no font
                                 // file; it is used with Cp1252 and not embedded. Failures in this
                                 // block are ignored.
                                 bf = BaseFont.createFont("Helvetica","Cp1252",false);
                                 cb = writer.getDirectContent();
                                 // Reserves a 50 × 50 point template that onEndPage places on
                                 // every page and onCloseDocument fills in with the total.
                                 template = cb.createTemplate(50, 50);
                                } catch (DocumentException de) {
                                         } catch (IOException e) {}
                        }
 
           public void onCloseDocument
              (PdfWriter writer, Document document) {
                        template.beginText();
                        template.setFontAndSize(bf, 8);
                        // When the document closes, the writer's page number is one past the last
                        // finished page, so subtracting 1 gives the total; for example, after
                        // three pages the value is 4 and the text is 3.
                        template.showText(String.valueOf(writer.getPageNumber() -1));
                        template.endText();
                        }
}

   // column 5 of the first tchk row decides whether the semi-product report is printed
   private boolean read_chk()
                   {
		// Reads the tchk rows for the current company and the fixed program value, ordered by the
		// first three columns; only the first row is used.
		try {
		      String sql = "select * from tchk"+
                              " where  poduzece     = ? "+
                              " and program  = 'Pr06p01_300' "+
                              " order by 1,2,3 " ;
      		PreparedStatement stmt_read = con.prepareStatement( sql );
         		    stmt_read.setString(1, w_poduzece);
         		    ResultSet rs = stmt_read.executeQuery();
       	if (rs.next()) {
                           // Column 5 is parsed as an int; a null or non-numeric value throws
                           // NumberFormatException, which is printed below, and the flag keeps its
                           // previous value, 1 by default.
                           w_dali_medjuproizvod  = Integer.parseInt(rs.getString(5));
                 }
    		   rs.close();
                     stmt_read.close();
              }
          catch(Exception sqle)
              {
         sqle.printStackTrace();
       System.out.println(sqle.getMessage());
                    }
        // Always returns true, whether or not a row was found or an exception occurred.
        return true;
                   }

 }
