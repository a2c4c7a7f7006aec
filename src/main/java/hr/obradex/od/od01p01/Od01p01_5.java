/*
 * Builds an A4 PDF table of rows from topcine, left-joined with tzupanije and tzap, for every
 * county or for the single county code in args[7], then opens the file through Fun.run. main reads
 * the settings, creates a uniquely named PDF in pdfDirectory, opens the document with a page-event
 * handler and calls Report0. Report0 connects, runs the query and adds the page heading from
 * PageHead, then one single-row table per record, starting a new page with a repeated heading when
 * a row does not fit. document and writer are static and shared by all methods, so the document
 * must be open before Report0 runs and is closed by main afterwards.
 */
package hr.obradex.od.od01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od01p01_5 {

  /**
   * Set in main and written to by Report0 and PageHead; writer.fitsPage in Report0 decides page
   * breaks.
   */
  static Document document = null;
  static PdfWriter writer;
  // putanja i lokacija pdf/acrobat
  public static String databaseDirectory  = "";
  public static String sNameOfPdf      = ""; 	    
  public static String acrobatpath     = "";
  public static String pdfDirectory    = "";
 
  public static String dbDriver   = "";
  public static String dbUrl      = "";
  public static String dbUser     = "";
  public static String dbPassword = "";
  public static String logoFile  = "";
  public static String logoX  = "";
  public static String logoY  = "";
  public static String logoposX  = "";
  public static String logoposY  = "";
  public static String logoOfset  = "";
  public static String fontpath = "";
  
  /**
   * Parsed from the logoOfset setting in main and used as the space above the title table in
   * getTableNaslov.
   */
  public static float F_logoOfset;

  /**
   * Opened in Report0 and closed by main once the document is closed.
   */
  public static Connection		con;

  //naziv pdf-a
  public static String naziv_cjenika = "Opcine_";
  
  
  public static void main(String[] args) {
	  
	    try {
	    	IniXml.IniXml();
	    } catch (Exception ep) { ep.printStackTrace();}

		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl           = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");
	 
        // This path is kept only if temp-file creation below fails; otherwise it is replaced by
        // the generated file's canonical path.
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
		try {
        // A fresh file name for each run, so earlier reports in pdfDirectory are not overwritten.
        pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath(); 
		} catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }	    	
	
		
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		// This parse sits outside any try block, so a missing setting ("N/A") throws
		// NumberFormatException and main ends before a PDF is written.
		F_logoOfset=Float.parseFloat(logoOfset);

		
		try {

	    	  // 0 selects every county; any other value becomes a where clause in Report0.
	    	  int  w_sifzup = 0; //  sifra zup
	          // parametri odabrane baze
	          	      if (args.length < 8) {
	          	      System.out.println("Neispravan broj parametara !");}
	          	      w_sifzup=Integer.parseInt(args[7]);
		    	
	    	// velicina i orijentacija papira
		    document   = new Document(PageSize.A4, 26, 26, 25,25);

		    writer     = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		    writer.setPageEvent(events);

		    document.addAuthor("Example Soft d.o.o.");
		    document.addCreator("Mp/Vp.java ver. 1.04");
		    document.addSubject(Fun.Convert("[tampa op}ina Od"));
		    // The document must be open before Report0 and PageHead add content to it.
		    document.open();


		    // Report0 catches its own exceptions, so close and Fun.run still run even when the
		    // query fails.
		    Report0(w_sifzup); 

		    document.close();
		    try {
		          con.close();
		    	} catch (Exception sqle) {
			      	 sqle.printStackTrace();
			      	 System.out.println(sqle.getMessage());
			    	}
	        // Fun.run is given the generated PDF path, which opens the finished report.
	        String[] ppp={sNameOfPdf};
	        Fun.run(ppp);
		 

		} catch(Exception e) {
	         e.printStackTrace();
		}

	}

	
  /**
   * Each database field becomes its own cell; writing stops at the first exception, which is
   * printed, leaving any rows already added in the document.
   */
  private static void Report0(int w_sifzup)  {

		try {
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		    
		    // Row cells use the font file from fontpath with CP1250 encoding, embedded in the PDF,
		    // at 10 points.
		    BaseFont wtimes =BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
		    com.lowagie.text.Font cour10  = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
		    com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.BOLD);
		    
		    
		    
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        String sql="";
	            
	    // Because w_sifzup is an int, only digits are appended; for 5 the query ends with " where
	    // t1.sifzup = 5 order by 1". The left joins keep topcine rows with no match, and their
	    // joined columns come back null.
	    if(w_sifzup==0) {   	       
		         sql=""
		        		 +"select "

		        		 +"    t1.sifopc,   "    //   1  
		        		 +"    t1.nazopc,   "    //   2 
		        		 +"    t1.sifzup,    "    //   3 
		        		 +"    t2.nazzup,   "    //   4 
		        		 
		        		 +"    t1.sifrs,   "     //   5  
		        		 +"    t1.osnrac,   "    //   6 
		        		 +"    t1.zirop ,  "     //   7 
		        		 +"    t1.prirez,   "    //   8
		        		 
		        		 +"    t1.porisp,  "     //   9  
		        		 +"    t1.sifnam,  "     //   10
		        		 +"    t1.raz1netp,   "    //  11 
		        		 +"    t1.raz2netp,   "    //  12 
		        		 +"    t3.nazzap  "   //   13
		        		 
		        	
	   	                 +"from topcine t1 "
	   	                 
	   	                 +"      left join tzupanije t2 "
	   	                 +" on "
	   	                 +"      t1.sifzup = t2.sifzup "	   	               
	   	                 
	   	                 +"      left join tzap t3 "
	   	                 +" on "
	   	                 +"      t1.porisp = t3.sifzap "	   	                  	   	                 
	   	                 
	   	               +" order by 1";	   	      
	   } else {   	       
         sql=""
        		 +"select "

        		 +"    t1.sifopc,   "    //   1  
        		 +"    t1.nazopc,   "    //   2 
        		 +"    t1.sifzup,    "    //   3 
        		 +"    t2.nazzup,   "    //   4 
        		 
        		 +"    t1.sifrs,   "     //   5  
        		 +"    t1.osnrac,   "    //   6 
        		 +"    t1.zirop ,  "     //   7 
        		 +"    t1.prirez,   "    //   8
        		 
        		 +"    t1.porisp,  "     //   9  
        		 +"    t1.sifnam,  "     //   10
        		 +"    t1.raz1netp,   "    //  11 
        		 +"    t1.raz2netp,   "    //  12        		 
        		 +"    t3.nazzap  "      //   13
        		 
        	
   	                 +"from topcine t1 "
   	                 
   	                 +"      left join tzupanije t2 "
   	                 +" on "
   	                 +"      t1.sifzup = t2.sifzup "	   	               
   	                 
   	                 +"      left join tzap t3 "
   	                 +" on "
   	                 +"      t1.porisp = t3.sifzap "	   	                  	   	                 
   	                 
   	                +" where t1.sifzup = "+w_sifzup+ " order by 1";	   	      
   }

     Statement stmt=con.createStatement();
	 ResultSet rs = stmt.executeQuery(sql);
	    // The heading goes on the first page before any data row.
	    PageHead();
	    Table datatable = getTable();

	    Cell cell1 = new Cell(new Phrase(" ",cour10)); 	       
	    Cell cell2 = new Cell(new Phrase(" ",cour10)); 	       
	    Cell cell3 = new Cell(new Phrase(" ",cour10)); 	       
	    Cell cell4 = new Cell(new Phrase(" ",cour10)); 	        
	    Cell cell5 = new Cell(new Phrase(" ",cour10)); 	        
	    Cell cell6 = new Cell(new Phrase(" ",cour10));
	    Cell cell7 = new Cell(new Phrase(" ",cour10));
	    Cell cell8 = new Cell(new Phrase(" ",cour10));
	    // Each record adds nine cells, from select columns 1, 2, 3, 4, 5, 8, 10, 11 and 12,
	    // matching the nine widths in getTable; cell5 is reused for column 8.
	    while (rs.next()) {
		        	    	
	    	try {
	    	 // A null column makes trim throw, and the catch turns it into a blank cell instead of
	    	 // ending the report.
	    	 cell1    = new Cell(new Phrase(rs.getString(1).trim(), cour10));
	    	} catch (Exception sqle) {
	    	 cell1    = new Cell(new Phrase(" ", cour10));		    												 
	    	}
	    	 cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	 datatable.addCell(cell1);

	    	try {
	    	 cell2 = new Cell(new Phrase(rs.getString(2).trim(), cour10)); 
	    	} catch (Exception sqle) {
	    	 cell2    = new Cell(new Phrase(" ", cour10));		    													
	    	}
	    	 cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	 datatable.addCell(cell2);

	    	try {	    	 
	    	 cell3 = new Cell(new Phrase(rs.getString(3).trim(), cour10));
	    	} catch (Exception sqle) {
	    	 cell3    = new Cell(new Phrase(" ", cour10));		    													
	    	}
	    	 cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	 datatable.addCell(cell3);
	    	 
	    	try {
	    	 cell4 = new Cell(new Phrase(rs.getString(4).trim(), cour10));
	    	} catch (Exception sqle) {
	    	 cell4    = new Cell(new Phrase(" ", cour10));		    													
	    	}	    	 
	    	 cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	 datatable.addCell(cell4);
	    	
	    	
	    	try {
		    	 cell5 = new Cell(new Phrase(rs.getString(5).trim(), cour10));
		    	} catch (Exception sqle) {
		    	 cell5  = new Cell(new Phrase(" ", cour10));		    													
			}	    	 
			    	 cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	 datatable.addCell(cell5);
		    	 
	    	try {
		    	
			    // The number comes through Fun.myGetDouble and RFormat.RFormat; any failure there
			    // also gives a blank cell.
			    cell5 = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs,8),0,12), cour10));			    
			    
			    } catch (Exception sqle) {
			    	 cell5    = new Cell(new Phrase(" ", cour10));		    													
			    }	    	 
			    	 cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	 datatable.addCell(cell5);

	    	 
	    	try {
		    	 cell6    = new Cell(new Phrase(rs.getString(10).trim(), cour10));
		    	} catch (Exception sqle) {
		    	 cell6  = new Cell(new Phrase(" ", cour10));		    													
			}	    	 
			    	 cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	 datatable.addCell(cell6);
		    	 
	    	try {
		    	
			    cell7 = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs,11),0,12), cour10));
			    
			    } catch (Exception sqle) {
			     cell7    = new Cell(new Phrase(" ", cour10));		    													
			}
	    		    	 cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	 datatable.addCell(cell7);

	    	try {		    	
			    cell8 = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs,12),0,12), cour10));			    
			    } catch (Exception sqle) {
			     cell8    = new Cell(new Phrase(" ", cour10));		    													
			}	    	
		    	 cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);	    	
		    	 
		    	 datatable.addCell(cell8);
	    	 	    	 
	    	// Each row is added as its own table: if it does not fit, a new page gets the heading
	    	// again with offset 0, and the next row's table starts at offset -15 so it sits close
	    	// under the previous row.
	    	if (!writer.fitsPage(datatable)) {
	    		document.newPage();
	            PageHead();
	            datatable.setOffset(0);
	        }
		    document.add(datatable);
		    datatable = getTable();
		    datatable.setOffset(-15);
	    }
	     
		 // Result set and statement are closed here, and the connection is closed in main.
		 rs.close();
		 stmt.close();
		} catch (Exception e) {
	        e.printStackTrace();
		}
		
	}	 	

  /**
   * Row table with relative column widths 8, 20, 10, 18, 10, 10, 8, 8, 8 (100 in total) and no
   * borders, the same widths as getTableZaglavlje so values line up under the headings.
   */
  private static Table getTable() throws BadElementException, DocumentException 
    {
	 	  Table datatable = new Table(9);
	    	  datatable.setPadding(1);
	    	  datatable.setSpacing(0);
	    	  float[] headerwidths = {8,20,10,18,10,10,8,8,8};
	    	  datatable.setWidths(headerwidths);
	    	  datatable.setWidth(100);
	    	  datatable.setAutoFillEmptyCells(true);
	    	  datatable.setBorderWidth(0);
	    	  datatable.setDefaultCellBorder(0);
	    	  datatable.setDefaultRowspan(1);
         	  return datatable;
       	}
  
  /**
   * One-column title table whose space above is F_logoOfset from the settings.
   */
  private static Table getTableNaslov() throws BadElementException, DocumentException 
  {
	 	  Table datatable = new Table(1);
  	  datatable.setPadding(1);
  	  datatable.setSpacing(0);
  	  datatable.setOffset(F_logoOfset);
  	  float[] headerwidths = {100};
  	  datatable.setWidths(headerwidths);
  	  datatable.setWidth(100);
  	  datatable.setAutoFillEmptyCells(true);
  	  datatable.setBorderWidth(0);
  	  datatable.setDefaultCellBorder(0);
  	  datatable.setDefaultRowspan(1);
       	  return datatable;
     	}
  
     /**
      * Heading table with the same nine widths as the row table, larger padding, and top and
      * bottom borders on the table and its cells.
      */
     private static Table getTableZaglavlje() throws BadElementException, DocumentException 
    {
	 	  Table datatable = new Table(9);
    	  datatable.setPadding(7);
    	  datatable.setSpacing(0);
    	  float[] headerwidths = {8,20,10,18,10,10,8,8,8};
    	  datatable.setWidths(headerwidths);
    	  datatable.setWidth(100);
    	  datatable.setAutoFillEmptyCells(true);
    	  datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM); 
    	  datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    	  datatable.setBorderWidth(0);
    	  datatable.setDefaultRowspan(1);
       	  return datatable;
     	}

    /**
     * Adds the centred title, two 4-point blank lines and the nine-column heading row; it runs at
     * the start and after every page break in Report0, and on error it prints the trace and
     * returns without the heading.
     */
    static private void PageHead() 
    {
	
	    try {

	
	
	    BaseFont wtimes =BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
	    com.lowagie.text.Font cour4u = new com.lowagie.text.Font(wtimes,4, com.lowagie.text.Font.BOLD);
	    com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes,10, com.lowagie.text.Font.NORMAL);
	    com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,10, com.lowagie.text.Font.BOLD);
	    com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes,14, com.lowagie.text.Font.BOLD);
	    

	    Paragraph newLine = new Paragraph("\n", cour4u);   
	    newLine = new Paragraph("\n", cour4u);   
	    
	    // tablica NASLOV
	    Table tablenaslov=getTableNaslov();
	    Cell cellnaslov    = new Cell(new Phrase(" ",cour_naslov_b));
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Lista op}ina"), cour_naslov_b));		    												 
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	
	    tablenaslov.addCell(cellnaslov);	    	    
	    document.add(tablenaslov);
	    
	    document.add(newLine);
	    document.add(newLine);

	    Table zagtable=getTableZaglavlje();
	    

	    
	    Cell cellz1    = new Cell(new Phrase(" ",cour10));
	    Cell cellz2    = new Cell(new Phrase(" ",cour10));
	    Cell cellz3    = new Cell(new Phrase(" ",cour10));
	    Cell cellz4    = new Cell(new Phrase(" ",cour10));
	    Cell cellz5    = new Cell(new Phrase(" ",cour10));
	    Cell cellz6    = new Cell(new Phrase(" ",cour10));
	    Cell cellz7    = new Cell(new Phrase(" ",cour10));

	    cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));		    												 
	    cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);

	    zagtable.addCell(cellz1);	    	    
	    
	    cellz2 = new Cell(new Phrase(Fun.Convert("Naziv op}ine"), cour10b));		    												 
	    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
	    
	    zagtable.addCell(cellz2);	    	    
	    
	    cellz3 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));		    												 
	    cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
	    zagtable.addCell(cellz3);	    	    
	    
	    cellz4 = new Cell(new Phrase(Fun.Convert("Naziv `upanije"), cour10b));		    												 
	    cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);
	    
	    zagtable.addCell(cellz4);	    	    
	    
	    cellz5 = new Cell(new Phrase(Fun.Convert("Opc.RS"), cour10b));		    												 
	    cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    
	    zagtable.addCell(cellz5);	    	    
	    
	    cellz5 = new Cell(new Phrase(Fun.Convert("Prirez"), cour10b));		    												 
	    cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    
	    zagtable.addCell(cellz5);	    	    
	    
    	    cellz5 = new Cell(new Phrase(Fun.Convert("Nm"), cour10b));		    												 
	    cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    
	    zagtable.addCell(cellz5);	    	    
	    
	    cellz6 = new Cell(new Phrase(Fun.Convert("Niža stopa PDOH"), cour10b));		    												 
	    cellz6.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    
	    zagtable.addCell(cellz6);	    	    
	
	    cellz7 = new Cell(new Phrase(Fun.Convert("Viša stopa PDOH"), cour10b));		    												 
	    cellz7.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    
	    zagtable.addCell(cellz7);	    	    

	    document.add(zagtable);
	    	

    } catch (Exception e) {
       	 
    	e.printStackTrace();
          }
   
    	return;
    }    
  	  
	
}
