/*
 * Produces a PDF report from a JDBC database and hands the finished file path to Fun.run. main
 * reads the positional arguments and IniXml settings, creates a uniquely named PDF in
 * pdfDirectory, opens an A4 iText document with a footer handler, and calls Report0. Report0
 * connects, runs one grouped query over tprista_mp, tprigla_mp and tpartner, and writes one
 * six-column row per result plus a closing total. PageHead writes the heading block before the
 * first row and after every page break, and uses citaj_partnera and citaj_trgovinu to fill shared
 * w_ fields first. The static document and writer and the instance connection are shared by all
 * methods, so document.open must come before Report0 and the connection must be opened before
 * PageHead runs.
 */
package hr.obradex.mpvp.mp26p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;

/**
Naslov : Rekapitulacija primki po dobavljacu - kratka
 */

public class  Mp26p05_1 
{
	
		
	 /**
	  * Static, so it is shared by every instance in the JVM. main creates it; Report0 and PageHead
	  * add their tables to it.
	  */
	 static Document document = null;	       
     
   /**
    * Report0 uses this to ask fitsPage before each row is added. The page-event handler receives
    * the writer as its own parameter instead.
    */
   static PdfWriter writer;
		
	 // ini vars ---------------------------------------------------------
	 public  String databaseDirectory = "";
	 /**
	  * main fills each setting from IniXml.opcije and uses "N/A" when a key is missing. sNameOfPdf
	  * is built in main and then replaced by the temp-file path when that file can be created.
	  */
	 public  String sNameOfPdf        = "";
     public  String acrobatpath       = "";
     public  String pdfDirectory      = "";
	 public  String dbDriver          = "";
	 public  String dbUrl             = "";
	 public  String dbUser            = "";
	 public  String dbPassword        = "";
     public  String logoFile          = "";
     public  String logoX             = "";
     public  String logoY             = "";
     public  String logoposX             = "";
     public  String logoposY             = "";
     /**
      * main parses this into F_logoOfset without a try, so a missing key ("N/A") throws
      * NumberFormatException and ends main before any PDF is opened.
      */
     public  String logoOfset         = "";
     public  String fontpath          = "";
     
     public  String potpisfontpath          = "";
     
     /**
      * This is the default offset for each table that getTableNaslov builds. PageHead sets its own
      * offset on every heading table after creating it.
      */
     public float F_logoOfset;

     /**
      * Report0 opens it, the lookups in PageHead reuse it, and main closes it after
      * document.close. It stays null if the driver or connection step fails.
      */
     public Connection  con;  
     
     /**
      * Used as the prefix for File.createTempFile, which requires a prefix of at least three
      * characters, and in the fallback file name.
      */
     public String naziv_liste = "rekapitulacija_priki_po_dobavljacu_kratka_";
     
     /**
      * These are copied from args[0] through args[7] by both main and Report0. w_poduzece,
      * w_trgovina and w_godina are concatenated directly into SQL text, so they must hold numeric
      * text.
      */
     public String  w_poduzece       = "0";   
     public String  w_nivo           = "0";   
     public String  w_skladiste      = "0";   
     public String  w_trgovina       = "0";   
     public String  w_godina         = "0";   
     public String  w_status         = "0";   
     public String  w_operater       = "";   
     public String  w_bropri_param   = "";   
     
     /**
      * citaj_partnera fills the partner fields and w_opcina/w_nazmje, and citaj_trgovinu fills
      * w_naztrg. PageHead prints w_nazpart1 and w_naztrg on every page.
      */
     public String  w_nazpart1 = "";   
     public String  w_nazpart2 = "";   
     public String  w_ulpart   = "";   
     public String  w_opcina   = "";   
     public String  w_nazmje   = "";   
     public String  w_naztrg   = "";   
     public String  w_nazprom  = "";   
    
     /**
      * Running total of the values shown in the last column. Report0 resets it and then prints it
      * in the UKUPNO row.
      */
     public double ukupno = 0;
     /**
      * Static flag read through Fun.GetCheck in Report0. Only the value 1 switches the amount
      * column to the alternative calculation; a read or parse failure leaves it 0.
      */
     public static int   w_kljuc001_char_sifra      = 0;
    
 
   /**
    * This is an instance method, despite its name, so a caller needs an object. args layout: 0–7
    * are parameters, with 7 as the partner code where "0" means all partners; 9–10 are the sifprom
    * range; 11–12 are start and end dates as dd?mm?yyyy; 13–14 are the bropri range; 15 is text
    * appended to ORDER BY. Fewer than 8 elements throws outside any try.
    */
   public void main(String args[])
	{
     
	   w_poduzece       = args[0] ;
	   w_nivo           = args[1];  
	   w_skladiste      = args[2];  
	   w_trgovina       = args[3];  
	   w_godina         = args[4];  
	   w_status         = args[5];  
	   w_operater       = args[6];  
	   w_bropri_param   = args[7];  
	     
	  	
       // A failure here is only printed. The opcije reads below still run, so they may all fall
       // back to "N/A".
       try
       {
           IniXml.IniXml();
       }
       catch ( Exception ep ) 
       {
           ep.printStackTrace();
      }       
	        
       databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
       pdfDirectory      = IniXml.opcije.get( "pdfDirectory", "N/A" );
       acrobatpath       = IniXml.opcije.get( "acrobatpath", "N/A" );
       
       dbDriver          = IniXml.opcije.get( "dbDriver", "N/A" );
       dbUrl             = IniXml.opcije.get( "dbUrl", "N/A" );
       dbUser            = IniXml.opcije.get( "dbUser", "N/A" );
       dbPassword        = IniXml.opcije.get( "dbPassword", "N/A" );
       fontpath          = IniXml.opcije.get( "fontpath", "N/A" );
       potpisfontpath    = IniXml.opcije.get( "potpisfontpath", "N/A" );
       
       // Fallback name with no separator added, so pdfDirectory must end with one. For example,
       // pdfDirectory "/out/" and args[7] "120" give
       // "/out/rekapitulacija_priki_po_dobavljacu_kratka_-120.pdf".
       sNameOfPdf        = pdfDirectory +  naziv_liste + "-"  + args[7].trim() + ".pdf";
       
       File pdffile3 = new File(pdfDirectory);
       File pdffile1 = new File(naziv_liste);
                   
       try
       {
          // createTempFile inserts a generated part between the prefix and ".pdf" inside
          // pdfDirectory, so repeated runs get distinct files. If it throws, the fallback name
          // from above stays in sNameOfPdf.
          pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
          sNameOfPdf = pdffile1.getCanonicalPath();
       }
       catch ( Exception sqle )
       {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
       }
       
       logoFile          = IniXml.opcije.get( "logoFile", "N/A" );
       logoX             = IniXml.opcije.get( "logoX", "N/A" );
       logoY             = IniXml.opcije.get( "logoY", "N/A" );
       logoposX          = IniXml.opcije.get( "logoposX", "N/A" );
       logoposY          = IniXml.opcije.get( "logoposY", "N/A" );
       logoOfset         = IniXml.opcije.get( "logoOfset", "N/A" );
       
       
       F_logoOfset = Float.parseFloat(logoOfset);

		try 
		{
        	
              // A4 page with 26-point left and right margins and 25-point top and bottom margins.
              document = new Document(PageSize.A4 , 26,26,25,25);
              writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           
               // Registered before document.open so that onOpenDocument can create cb and template
               // before onEndPage needs them.
               MyPageEvents events = new MyPageEvents();
               writer.setPageEvent(events);
                                                                        
               document.addAuthor("Primjer Soft d.o.o.");
               document.addCreator("Mp26p05_1");
               document.addSubject(Fun.Convert("Rekapitulacija primki po dobavljaču - kratka"));
                                  
               // The order matters: open, then write the body, then close. close triggers
               // onCloseDocument, which writes the page total into the shared footer template.
               document.open();
               
               
               Report0(args);
               
               
               document.close();                
               
               try 
               {
           	      // If the connection was never opened, con is null and the resulting
           	      // NullPointerException is caught and printed here, so Fun.run still runs.
           	      con.close();
               }
               catch ( Exception sqle )
               {
                                 sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
               }

            
                    // Fun.run receives the finished file path as a one-element array. This line is
                    // reached only when opening, writing and closing the document did not throw.
                    String[] ppp = { sNameOfPdf };
            
                    Fun.run(ppp);
            
        }
        catch (Exception e) 
        {
             e.printStackTrace();
               
        }        
   
	}
 
  
    
	/**
	 * Writes the report body. It opens the connection, reads the CHAR_SIFRA setting, builds and
	 * binds the grouped query, writes the heading once, and then adds one single-row table per
	 * result. Before each add it checks fitsPage, and on overflow it starts a new page and repeats
	 * PageHead. Any exception after the connection step is printed at the end, and the document
	 * keeps whatever was already added.
	 */
	private void Report0(String args[])
	{
      
         try
         {
			 // These reassign the same values main already set, from the same args array.
			 w_poduzece       = args[0] ;
			 w_nivo           = args[1];  
			 w_skladiste      = args[2];  
			 w_trgovina       = args[3];  
			 w_godina         = args[4];  
			 w_status         = args[5];  
			 w_operater       = args[6];  
			 w_bropri_param   = args[7];  
			     
            
            // Reset here so the UKUPNO row covers only the rows of this run.
            ukupno = 0;

               try 
               {
            	             	   
                  String databaseDriverName = dbDriver;
                  
                  // Loads the JDBC driver class by name. If loading or connecting fails, the
                  // failure is only printed and con stays null; prepareStatement then throws, and
                  // the outer catch ends Report0 with no rows written.
                  Class.forName(databaseDriverName).newInstance();
                
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
               }
               catch ( Exception sqle )
               {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
            
               }
               
               
               try 
               {

            	  // Fun.GetCheck is given the connection, company, "Kljuc_001" and "CHAR_SIFRA".
            	  // Its result is trimmed and parsed as an int, and any exception, including a
            	  // non-numeric result, sets the flag to 0.
            	  w_kljuc001_char_sifra    = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
               }
               catch(Exception ep)
               {
          	      w_kljuc001_char_sifra    = 0;
               } 
              
                 
               // Loads the font file from fontpath with Cp1250 encoding, embedded in the PDF (the
               // third argument is true).
               BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);                                                                        
                                                                                                                                   
                                                               
               Font cour8   = new Font(wtimes, 8, 0);                                                                                                                                                                                  
               Font cour10  = new Font(wtimes, 10, 0);                                                                                                                                                                                  
 
               // Expects the format dd?mm?yyyy: characters 0–1 are the day, 3–4 the month, and 6
               // onward the year. Characters 2 and 5 can be any separator. A shorter string throws
               // and ends Report0 through the outer catch.
               String ddd    =  args[11].trim();
               String dday   =  ddd.substring(0,2); 
               String dmonth =  ddd.substring(3,5); 
               String dyear  =  ddd.substring(6); 
               
               // End date of the range, parsed with the same fixed positions as the start date.
               String ddd_1    =  args[12].trim();
               String dday_1   =  ddd_1.substring(0,2); 
               String dmonth_1 =  ddd_1.substring(3,5); 
               String dyear_1  =  ddd_1.substring(6); 

               
               
               String filter_sifpart = "";
                  
               // A partner code other than "0" adds two placeholders. Both are later bound to the
               // same code, so the BETWEEN acts as an equality test on t2.sifpart.
               if ( args[7].trim().compareTo("0") != 0 )
               {
                 filter_sifpart = " and   t2.sifpart between ? and ? " ;
               }
               
                              
 
	       // Sums per receipt. For vrijednost and s_porez, rows with formula 8 add jmpvrije or
	       // vporez as is, and all other rows multiply them by kolicina. Report0 reads the aliased
	       // sums by name, plus bropri, sifpart, datpri, brrac and nazpart1.
	       String sql_u = "select t1.poduzece                ,      " +
                              "       t1.siftrg                  ,      " +
		                      "       t1.godpri                  ,      " +
		              		  "       t1.datpri                  ,      " +
		              		  "       t1.bropri                  ,      " +
		              		  
		              		  "       t2.brdost                       ,      " +
		              		  "       t2.datdost                      ,      " +
		              		  "       t2.sifpart                      ,      " +
		              		  "       t2.sifprom                      ,      " +
		              		  
                              "       sum(t1.jfakvrije * t1.kolicina) ,      " +
                              "       sum(t1.jnabvrije * t1.kolicina) as s_nabvrije ,      " +
                              "       sum(t1.jrabat    * t1.kolicina) ,      " +
                              "       sum(t1.jtros1    * t1.kolicina) ,      " +
                              "       sum(t1.jtros2    * t1.kolicina) ,      " +
                              "       sum(t1.jtros3    * t1.kolicina) ,      " +
                              "       sum(t1.jmpmarza  * t1.kolicina) ,      " +
                              "       sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as vrijednost, " +
                              "        sum(case when (t1.formula=8) then t1.vporez " + 
                              " else (t1.vporez * t1.kolicina) end) as s_porez, " +
                              "        sum(t1.vpet )                   ,      " +
                              "       sum(t1.kolicina )               ,      " +
                              "       t2.datrac                       ,      " +
                              "       t2.brrac                        ,      " +
                              " t3.nazpart1   " +
                              "        from tprista_mp t1 ,tprigla_mp t2  " + 
                              ",tpartner t3 ";
		           
            // Company, shop and year are inlined. t1 joins to its header t2 on the four key
            // columns and to t3 by partner, and only rows with formula below 9 are kept.
            // Date.valueOf turns the reordered parts into a yyyy-mm-dd date, and throws
            // IllegalArgumentException on a malformed date. args[15] follows "t1.godpri" directly,
            // so ",t1.bropri" gives "order by t1.poduzece,t1.siftrg,t1.godpri,t1.bropri", and an
            // empty string keeps the base ordering.
            String sql = sql_u +  
                         "  where t1.poduzece    = " + w_poduzece.trim()  +     
		         "    and   t1.siftrg      = " + w_trgovina.trim()  +
  		                 "    and   t1.godpri      = " + w_godina           +
    		               
		                 "    and   t3.poduzece     = t1.poduzece      " +
                     "    and   t3.sifpart    = t1.sifpart     " +
	                   "    and   t1.poduzece    = t2.poduzece " + 
		                 "    and   t1.siftrg      = t2.siftrg "   + 
                        "    and   t1.godpri      = t2.godpri "   + 
                        "    and   t1.bropri      = t2.bropri "   +    
                        "    and   t1.formula     < 9 "           +
                        filter_sifpart                            + 
                        "    and   t2.sifprom between ? and ?" + 
                        "    and   t1.bropri  between ? and ?" + 
                        "    and   t1.datpri  between " +   
                        "'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"   +
                        
                        "and " + 
                        "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"  +
                        
                        " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri," + 
                        " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac, nazpart1 " +  
                        " order by  t1.poduzece,t1.siftrg,t1.godpri"  +  
                         args[15].trim();
		               
	    
    	   Fun.MyDebug (sql);

            PreparedStatement stmt = con.prepareStatement(sql);
            // Placeholder positions shift with the partner filter. With the filter, 1–2 get the
            // partner code, 3–4 get args[9..10] for sifprom, and 5–6 get args[13..14] for bropri.
            // Without it, the same ranges use 1–2 and 3–4. Non-numeric text throws
            // NumberFormatException and ends Report0.
            if ( filter_sifpart.length() > 0 ) { stmt.setInt(1, Integer.parseInt(args[7].trim())); stmt.setInt(2, Integer.parseInt(args[7].trim())); }
            int p = filter_sifpart.length() > 0 ? 3 : 1;
            stmt.setInt(p, Integer.parseInt(args[9].trim())); stmt.setInt(p + 1, Integer.parseInt(args[10].trim()));
            stmt.setInt(p + 2, Integer.parseInt(args[13].trim())); stmt.setInt(p + 3, Integer.parseInt(args[14].trim()));
            ResultSet rs     = stmt.executeQuery(); 
 
            // The heading is written once here. Later pages get it only through the page-break
            // checks below.
            PageHead(args);
             
            // Grouping and decimal symbols follow the default locale. In a locale with comma
            // grouping and a dot decimal, 1234567.5 prints as "1,234,567.50", and 0 prints as
            // "0.00".
            DecimalFormat f_cijena         = new DecimalFormat("###,##0.00");

            
            // Each result gets its own one-row table, so fitsPage can test that row alone before
            // it is placed.
            while (rs.next()) 
            {
               Table datatable = getTable();
                 
           

               Cell cell = new Cell(new Phrase(Fun.myGetString(rs,"bropri").trim(), cour8));  
                        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);           
                        datatable.addCell(cell);
            
               // rs.getString is trimmed directly, so a null sifpart, Nazpart1 or brrac throws
               // NullPointerException. That stops the loop, and the total row is not written.
               cell = new Cell(new Phrase(rs.getString("sifpart").trim(), cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);            
                        datatable.addCell(cell);
                                     
               cell = new Cell(new Phrase(rs.getString("Nazpart1").trim(), cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                        datatable.addCell(cell);
               
               try
               {
                   // Reads the date text as yyyy-mm-dd: characters 0–3 are the year, 5–6 the
                   // month, and 8 onward the day. A null or short value falls into the catch,
                   // which fills blanks so the cell shows "  .  .    .".
                   ddd    =  Fun.myGetString(rs,"datpri"); 
                   dday   =  ddd.substring(8); 
                   dmonth =  ddd.substring(5,7); 
                   dyear  =  ddd.substring(0,4);
               }
               catch ( Exception sqle )
               {
                      dday   =  "  "; 
                      dmonth =  "  "; 
                      dyear  =  "    "; 
               }                   
               
                                          
               // Printed as dd.mm.yyyy with a trailing dot after the year.
               cell = new Cell(new Phrase( dday + "." + dmonth + "." + dyear + "." , cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);           
                        datatable.addCell(cell);
                                                                        
               cell = new Cell(new Phrase(rs.getString("brrac").trim(), cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);           
                        datatable.addCell(cell);
                        
               // By default the amount is the vrijednost sum, where formula-8 rows are already
               // excluded from the quantity multiplication.
               double vrijednost      = Fun.myGetDouble(rs,"vrijednost") ;		
  
               // with CHAR_SIFRA set the purchase value is shown; listed partners get retail value without tax
               if ( w_kljuc001_char_sifra == 1 )
               {
		  
               int sifpart    = Fun.myGetInt(rs,"sifpart");;
               vrijednost      = Fun.myGetDouble(rs,"s_nabvrije") ;		
               
               // Example with the flag at 1: sifpart 1503, vrijednost 125.00 and s_porez 25.00
               // show 100.00. sifpart 502 is not listed, so it keeps the s_nabvrije sum.
               if (
   			    sifpart == 500   || sifpart == 501   || sifpart == 503 || 
   			    sifpart == 505   || sifpart == 506   || sifpart == 507 ||
                sifpart == 1500  || sifpart == 1501  || sifpart == 1503  ||  
                sifpart == 1505  || sifpart == 1506  || sifpart == 1507  
               )
               {
                      vrijednost      = Fun.myGetDouble(rs,"vrijednost")  -  Fun.myGetDouble(rs,"s_porez") ;		
             
               }
               
               }
               
  
               cell = new Cell(new Phrase(f_cijena.format( vrijednost ), cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);           
                        datatable.addCell(cell);
    
        // The total adds exactly the value printed in this row, whichever branch chose it, so it
        // always matches the column.
        ukupno                   += vrijednost;    
                        
                        // If the row does not fit, a new page and its heading are written first,
                        // so the row lands under a fresh header.
                        if (!writer.fitsPage(datatable)) 
                        {  
                            document.newPage();
                            PageHead(args);
                        }
              
                        document.add(datatable);

             }
             
                // Draws a horizontal rule under the last row, using one empty cell. The negative
                // offset pulls it up toward the rows.
                Table crta = getTableCrta();
                      Cell cellz = new Cell(new Phrase("", cour8)); 
                      crta.addCell(cellz);
                      crta.setOffset(-10);
                        document.add(crta);

                          // Built by getTable so its widths match the data rows. The label spans
                          // the first five columns, which sum to 88%, and the total sits in the
                          // 12% amount column.
                          Table datatable = getTable();
                           
                    Cell cell = new Cell(new Phrase( "UKUPNO", cour10)); 
                            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);           
                           cell.setColspan(5);
                           datatable.addCell(cell);
                           
                    cell = new Cell(new Phrase( f_cijena.format(ukupno), cour10)); 
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);           
                            datatable.addCell(cell);
                                                        
                                     
                           // Same overflow handling as for the data rows, so the total never
                           // starts a page without a heading.
                           if (!writer.fitsPage(datatable)) 
                           {  
                               document.newPage();
                               PageHead(args);
                           }
              
                           document.add(datatable);
              
                   
                   rs.close();
                   stmt.close();

        }
        catch (Exception e) 
        {
          e.printStackTrace();
        }        
        return;
                
	 
	}

	/**
	 * Shared six-column layout for the header row, each data row and the total row, which keeps
	 * them aligned. The widths are percentages that add to 100 (10+10+30+13+25+12). There are no
	 * borders, and padding is 7.
	 */
	private Table getTable() throws BadElementException, DocumentException 
    {
          Table datatable = new Table(6);
          datatable.setPadding(7);
          datatable.setSpacing(0);
          float[] headerwidths = {10,10,30,13,25,12}; // percentage
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); // percentage
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0);
          datatable.setDefaultCellBorder(Cell.NO_BORDER);
          datatable.setDefaultRowspan(1);
          

          
          return datatable;
      }


	
	
	/**
	 * Single full-width column with padding 1 and offset F_logoOfset. PageHead uses it for each
	 * heading line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
    {
          Table datatable = new Table(1);
          datatable.setPadding(1);
          datatable.setSpacing(0);
          datatable.setOffset(F_logoOfset);
          float[] headerwidths = {100}; // percentage
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); // percentage
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0);
          datatable.setDefaultCellBorder(Cell.NO_BORDER);
          datatable.setDefaultRowspan(1);
          

          
          return datatable;
      }

	
	
      
	/**
	 * Single full-width column with BOTTOM border settings. Callers add one empty cell and use the
	 * table as a horizontal rule between sections.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException 
    {
          Table datatable = new Table(1);
          datatable.setPadding(1);
          datatable.setSpacing(0);
          float[] headerwidths = {100}; // percentage
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); // percentage
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorder(Cell.BOTTOM);
          datatable.setDefaultCellBorder(Cell.BOTTOM);
          datatable.setBorderWidth(0);
          datatable.setDefaultRowspan(1);
            
          return datatable;
    }
	



    /**
     * Writes the page heading from top to bottom: the current date on the right, the title, the
     * receipt range, the partner line only when a partner is given, the sifprom range, the date
     * range, and the shop line. These are followed by a rule, the column header row and a second
     * rule. It runs on every page, so it reloads the font and repeats both lookups each time.
     * Exceptions are only printed, which can leave a partial heading while the report continues.
     */
    private void PageHead(String args[])
    {
	
              try
              {

            	  
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);                                                                        
                
                Font       cour8   = new Font(wtimes, 8, 0);                                                                                                                                                                                  
                Font       cour10  = new Font(wtimes, 10, 0);                                                                                                                                                                                  
                Font     cour_naslov_b = new Font(wtimes, 20, 1);
                
                // Formats today's date as dd.MM.yyyy. getText returns the value as formatted by
                // that SimpleDateFormat.
                JFormattedTextField w_datum           = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
                w_datum.setValue(new java.util.Date());  

                  Table  tablenaslov = getTableNaslov();
                       
                  Cell cellnaslov = new Cell (new Phrase(
                          
                          
                          (Fun.Convert("Datum " + w_datum.getText().trim())),
                                          
                          
                          cour10));
                  
                          cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);             
                          tablenaslov.addCell(cellnaslov);

                          // Replaces the offset set by getTableNaslov. The later negative offsets
                          // pull each line closer to the one above.
                          tablenaslov.setOffset(0);
                          document.add(tablenaslov);

                   tablenaslov = getTableNaslov();
                       
                          cellnaslov = new Cell (new Phrase(
                                  (Fun.Convert("Rekapitulacija primki po dobavljaču - kratka")),
                                                   cour_naslov_b));
                                  
                          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);              
                          tablenaslov.addCell(cellnaslov);
                          tablenaslov.setOffset(-10);
                          document.add(tablenaslov);

                          
                  tablenaslov = getTableNaslov();
                      
                         cellnaslov = new Cell (new Phrase(
                                 (Fun.Convert("Od primke " + 
                                             args[13].trim() + 
                                             " do  " + 
                                             args[14].trim()
                                         )),
                                                       cour10));
                                 
                         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);              
                         tablenaslov.addCell(cellnaslov);
                         tablenaslov.setOffset(-5);
                         document.add(tablenaslov);
                         
                         // Runs even when the code is "0". The partner line below is printed only
                         // for a nonzero code.
                         citaj_partnera( args[7].trim() );

                         if ( args[7].trim().compareTo("0") != 0 )
                         {
                            tablenaslov = getTableNaslov();
                                 
                              cellnaslov = new Cell (new Phrase(
                                  (Fun.Convert(
                                                     "Za partnera " + args[7].trim() + " " + w_nazpart1
                                             )),
                                     cour10));
                                     
                              cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);              
                              tablenaslov.addCell(cellnaslov);
                              tablenaslov.setOffset(-5);
                              document.add(tablenaslov);
                         }

                      
                     
                         tablenaslov = getTableNaslov();
                      
                         cellnaslov = new Cell (new Phrase(
                                 (Fun.Convert("Od vrste prometa " + 
                                          	   args[9].trim() + 
                                             " do  " + 
                                   	  args[10].trim()
                                         )),
                                                       cour10));
                                 
                         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);              
                         tablenaslov.addCell(cellnaslov);
                         tablenaslov.setOffset(-5);
                         document.add(tablenaslov);

                      
                         
                         // The same dd?mm?yyyy slicing as in Report0, used here only to print the
                         // range with dots.
                         String ddd    =  args[11].trim();
                         String dday   =  ddd.substring(0,2); 
                         String dmonth =  ddd.substring(3,5); 
                         String dyear  =  ddd.substring(6); 

                         String ddd_1    =  args[12].trim();
                         String dday_1   =  ddd_1.substring(0,2); 
                         String dmonth_1 =  ddd_1.substring(3,5); 
                         String dyear_1  =  ddd_1.substring(6); 
                             
            
                         tablenaslov = getTableNaslov();
                         
                         cellnaslov = new Cell (new Phrase(
                                 (Fun.Convert("Od datuma  " + 
                                             dday + "." + dmonth + "." + dyear + "." +
                                			        " do  " + 
                                			        dday_1 + "." + dmonth_1 + "." + dyear_1 + "." 
                                         )),
                                                       cour10));
                                 
                         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);              
                         tablenaslov.addCell(cellnaslov);
                         tablenaslov.setOffset(-5);
                         document.add(tablenaslov);


                         
                         // Fills w_naztrg from the shop row matching w_poduzece and w_trgovina.
                         citaj_trgovinu();
                         
                          tablenaslov = getTableNaslov();
                         
                         cellnaslov = new Cell (new Phrase(Fun.Convert(
                                 "TRGOVINA: " + args[3].trim() + "  " + w_naztrg
                                         ),
                                                  cour10));
                                 
                         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);              
                         tablenaslov.addCell(cellnaslov);
                         tablenaslov.setOffset(-5);
                         document.add(tablenaslov);
                         
         
                      Table crta = getTableCrta();
                        Cell cellz = new Cell(new Phrase("", cour8)); 
                        crta.addCell(cellz);
                        crta.setOffset(-10);
                        document.add(crta);
                   
               
                
                
                      Table  zagtable1 = getTable();
                      
                             cellz = new Cell(new Phrase(" ", cour8));   
             
                             // The header labels follow the same order as the data cells in
                             // Report0, and Iznos is right-aligned like the amounts.
                             cellz = new Cell(new Phrase(Fun.Convert("Broj primke"),cour8));   
                                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);           
                                   zagtable1.addCell(cellz);
               
                       
                             cellz = new Cell(new Phrase(Fun.Convert("Partner"),cour8));   
                                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);           
                                   zagtable1.addCell(cellz);

                                   cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"),cour8));   
                                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);           
                                   zagtable1.addCell(cellz);
                                   
                                 cellz = new Cell(new Phrase(Fun.Convert("Datum"),cour8));   
                                 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);                    
                                 zagtable1.addCell(cellz);
                                 
                                 cellz = new Cell(new Phrase(Fun.Convert("Račun"),cour8));   
                                  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);                    
                                  zagtable1.addCell(cellz);
                                  
                                  cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour8));   
                                  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);                    
                                  zagtable1.addCell(cellz);
	                              
	                   
	                              zagtable1.setOffset(-10);
                                  document.add(zagtable1);
                          
                          
                                  crta = getTableCrta();
                                 cellz = new Cell(new Phrase("", cour8)); 
                                      crta.addCell(cellz);
                                      // A larger negative offset keeps the closing rule tight
                                      // under the header row.
                                      crta.setOffset(-15);
                                      document.add(crta);

               }
               catch ( Exception e )
               {
                       e.printStackTrace();
               }
                      
	
    }

    
    
    
    /**
     * Draws the footer on each page: small centred text at the bottom left, and "Strana n  /  "
     * right-aligned at x=534. A template placed at x=534 then receives the final page count when
     * the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper   
    {
        PdfContentByte cb;

        PdfTemplate template;

        BaseFont       bf = null;

        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try
            {
                // Uses Helvetica with CP1252 encoding, not embedded. Exceptions are silently
                // ignored, which leaves cb and template null, and onEndPage would then fail on
                // first use.
                bf       = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb       = writer.getDirectContent();
                // A 50×50 placeholder that is placed on every page and filled only once the page
                // count is known.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de)
              {                              
              }
              catch (IOException ioe)
              {
              }
         }

         public void onEndPage(PdfWriter writer, Document document)   
         {
            
            cb.beginText();
            
       	    String potpis = "Primjer Soft"; 	     
            // Font size 4, centred at x=24, y=14 near the bottom-left corner.
            cb.setFontAndSize(bf, 4);     
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis            ,  24,  14, 0);

            int pageN = writer.getPageNumber();

            String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8);     

            // The text ends at x=534, where the template starts, so the total appears right after
            // the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT , text              , 534, 18, 0);
                       
            cb.endText();
                        
            // The same template object is drawn on every page, so the single number written at
            // close appears on all of them.
            cb.addTemplate(template, 534, 18);
         }

         public void onCloseDocument(PdfWriter writer, Document document)
         {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // When the document closes, getPageNumber is one past the last page. For example,
            // after 3 pages it returns 4, and the template shows "3".
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
         }
      }     
    
    
    
    /**
     * Looks up one partner by code within w_poduzece. It pads nazpart1, nazpart2 and ulpart with
     * spaces and cuts each to 30 characters, so "ABC" becomes "ABC" followed by 27 spaces and
     * longer names are cut. It then looks up the place row for the partner's sifmje. Failures are
     * only printed, and the method returns true in every case.
     */
    private boolean citaj_partnera(String sifpart)
	{
	   
	   
	      try 
	      {
	    	  	String  sql = new StringBuilder( " select * from tpartner " + 
	    			                             	  " where sifpart  = ?"                  +
	    	  	                                  "   and poduzece = " + w_poduzece      + "").toString();
	    	  	
		    	  
	            PreparedStatement pstmt_read = con.prepareStatement(sql);
	            // Integer.parseInt throws on non-numeric text. The outer catch then leaves the w_
	            // fields unchanged from any earlier call.
	            pstmt_read.setInt(1, Integer.parseInt(sifpart));
	            ResultSet rs        = pstmt_read.executeQuery(); 

	if ( rs.next()) 
	{
		
		w_nazpart1         =             rs.getString("nazpart1") + "                                 ";
		w_nazpart1         =             w_nazpart1.substring(0,30);
		
		w_nazpart2         =             rs.getString("nazpart2") + "                                 ";
		w_nazpart2         =             w_nazpart2.substring(0,30);
		
		w_ulpart           =             rs.getString("ulpart")   + "                                 ";
		w_ulpart           =             w_ulpart.substring(0,30);
		// This value is kept raw and concatenated into the tmjesto query below.
		w_opcina           =             rs.getString("sifmje");
	}
	else
	{
		// When the partner is not found, the text fields get a placeholder and w_opcina becomes
		// "0", so the place lookup still runs with a numeric code.
		w_nazpart1 =  "Partner ne postoji !" ;
		w_nazpart2 =  "Partner ne postoji !" ;
		w_ulpart   =  "Partner ne postoji !" ;
		w_opcina   =  "0";
	}
	          rs.close();
	          pstmt_read.close();
		   
	          
	    	  
	    	  sql = new StringBuilder( "select *          from tmjesto " + 
			 		                     " where sifmje  = " + w_opcina        +  " order by 1").toString();
			 	    	  
		    	  
	           Statement stmt_read = con.createStatement();
	           rs        = stmt_read.executeQuery(sql); 

				if ( rs.next()) 
				{
                    try
                    {
				       // Keeps the first 35 characters of column 2. A shorter value makes
				       // substring throw, and the catch keeps the full value instead.
				       w_nazmje         =    rs.getString(2).substring(0,35); 
                    }
                    catch ( Exception sqle )
                    {
                       w_nazmje         =    rs.getString(2);
                    }           	                 
					
					
				}
				else
				{
					w_nazmje =  "Mjesto ne postoji !" ;
				}
			          rs.close();
			          stmt_read.close();
		   
	          
	}
	catch ( Exception sqle )		              			
	{
             	                 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	 }                
	          // Returns true even after a caught failure, so a caller cannot detect one from the
	          // result.
	          return true;
		                                       
	}
    
 
    
      /**
       * Finds the shop for w_poduzece and w_trgovina and joins its sifpart to tpartner for
       * nazpart1, which goes into w_naztrg. Only the first row is used, and failures are only
       * printed.
       */
      private boolean citaj_trgovinu()
	{
	   
	   
	      try 
	      {
			  String sql =   " select t1.poduzece,"       +
					         "        t1.siftrg  ,"       +
					         "        t1.sifpart ,"       +
					         "        t2.nazpart1   "     +
					         " from ttrgovin t1 ,tpartner t2 "    +
				             "where t1.poduzece = " + w_poduzece.trim()  +
			         "   and   t2.poduzece = " + w_poduzece.trim()  +
                                  "   and   t1.siftrg   = " + w_trgovina.trim()  +
                                  "   and   t1.sifpart = t2.sifpart " +
				        	     " order by 1,2";
				        	
	    	  
	    	      Statement stmt_read = con.createStatement();
	              ResultSet rs        = stmt_read.executeQuery(sql); 

					if ( rs.next()) 
					{
						
						 try
						  {
						    // Column 4 is nazpart1, cut to 35 characters. A shorter value makes
						    // substring throw, and the catch keeps it whole.
						    w_naztrg      = rs.getString(4).substring(0,35); 
						  }
						  catch ( Exception sqle )
						  {
						       w_naztrg      = rs.getString(4);
						  }
						
					
					}
					else
					{
						// When no row matches, the shop line prints this placeholder instead of a
						// name.
						w_naztrg =  "Trgovina misteriozno nestala!" ;
					}				          
			          rs.close();
			          stmt_read.close();
		   
	          
	       }
	       catch ( Exception sqle )		              			
	       {
             	                 
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
	       }                
		          // Returns true in every case. PageHead ignores the result and reads w_naztrg.
		          return true;
		                                    

	}
}
