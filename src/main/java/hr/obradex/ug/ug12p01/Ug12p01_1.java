/*
 * Builds a PDF of a per-insured-person contribution form for one form identifier. It prints "B"
 * pages with one row block per person from the database, then an "A" summary page with header
 * data, totals and an optional 40-character hash. The constructor reads settings and arguments,
 * creates the output files and opens the document, then calls Report0. Report0 queries the rows
 * and fills header fields through CitajPoduzece, CitajPartnera and, if needed, CitajParametre. It
 * writes the B pages, calling PageHeadB at every page start, and finishes with PageA. The methods
 * share instance fields: the current document/writer pair, row, page and per-page counters, and
 * running totals that PageA prints.
 */
package hr.obradex.ug.ug12p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.Point;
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

/**
 * One instance produces one report. Its methods must run in the order the constructor drives them,
 * because each reads fields that an earlier step filled in.
 */
public class Ug12p01_1 {

    /**
     * The document and writer that all drawing methods write to. They point at realdoc/realwriter,
     * except while Report0 sends the B pages to the dummy pair.
     */
    Document document = null;	 
    PdfWriter writer;
    /**
     * Main output file; the constructor passes its path to Fun.run at the end.
     */
    Document realdoc = null;	 
    PdfWriter realwriter;
    /**
     * Second output, written next to the main file with a "dmy" suffix. It receives the B pages
     * only when a hash argument is present, so the main file then holds just page A.
     */
    Document dmydoc = null;	 
    PdfWriter dmywriter;
    String databaseDirectory=""; 
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String logoFile="";
    String logoX="";
    String logoY="";
    String logoposX="";
    String logoposY="";
    String logoposXr="";
    String logoposYr="";
    String logoOfset="";
    String fontpath="";
    String fontpathb="";
    String resourcePath="";

    float  F_logoOfset=0;
    
    Connection  con;   
    /**
     * File name prefix. createTempFile adds a unique part to it, and the constructor also uses it
     * for the fallback name.
     */
    String naziv_liste="RSObrazac_";
    String w_poduzece="0";
    String w_nivo="0";
    String w_skladiste="0";
    String w_trgovina="0";
    String w_godina="0";
    String w_status="0";
    String w_operater="0";
    String w_idob="0";
    /**
     * Ninth argument. When it is non-empty it selects the portrait, A-only layout, and PageA
     * prints it in the 43-column grid if it is exactly 40 characters long.
     */
    String  w_hash="";
    /**
     * Year parsed from the fifth argument. PageHeadB uses it only to choose between the euro and
     * kuna amount captions.
     */
    int i_godina;
    int i_idob=0;
    String stdateFormat="dd.MM.yyyy";  
    String dateFormat="dd/MM/yyyy";  
    /**
     * Read from the first result row. The value 1 makes Report0 reload month, year and calculation
     * type through CitajParametre.
     */
    int rucno=0;
    
    /**
     * Count of distinct insured persons seen so far. It starts at 1 and grows at each change of
     * oib, so after the loop PageA prints it as the number of insured.
     */
    int redbr=0;
    /**
     * Ordinal printed in the first column of every row of the current person's block. It is copied
     * from redbr at each person change and at each forced page break.
     */
    int redbrpr=0;
    /**
     * Number of B pages started. PageHeadB increments it, so after the loop it equals the count of
     * B headers written.
     */
    int brstr=0;
    /**
     * Number of person tables already placed on the current B page. At 12, Report0 forces a new
     * page.
     */
    int radnastr=0;
    long mbg=0;
    /**
     * Identifiers of the row being read. o_mbg and o_oib below hold the previous person, and
     * Report0 compares oib against o_oib to detect a change.
     */
    long oibr=0;
    
    long o_mbg=0;
    long o_oib=0;
    
    String prezime="";
    String ime="";
    String sifrs="";
    String osob="";
    String dat1="";
    String dat2="";
    
    int w_vobu=0;
    int w_sifmba=0;
    String w_obrtnica="";
    long w_sifpart=0;
    long w_matbroj=0;
    String w_nazpart1="";
    String w_nazpart2="";
    String w_ulpart="";
    int w_sifmje=0;
    String w_mjepart="";
    String w_pdvbroj="";
    String w_oib="";
    long w_brobrad=0;
    int w_mjeobr=0;
    int w_godobr=0;
    int w_vrstobr=0;
    
    /**
     * Amounts of the current row. The wu_ fields below add them up over all rows for the totals
     * section of PageA.
     */
    double bruto=0;
    double bruto1=0;
    double mio1=0;
    double mio2=0;
    double placan=0;
    
    double wu_bruto=0;
    double wu_bruto1=0;
    double wu_mio1=0;
    double wu_mio2=0;
    double wu_placan=0;
   
    String sMB="";
    /**
     * Company identifier as an 11-digit string built from w_matbroj. It is printed in the B header
     * and in section II of page A.
     */
    String sMBG="";
    
    // ***********************************
    public Ug12p01_1(String args[]) throws BMException {
       // If the configuration fails to load, the error is only printed. The opcije lookups below
       // then fall back to their defaults.
       try{ IniXml.IniXml();
       }catch(Exception ep) {ep.printStackTrace();}
       
       databaseDirectory       =IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory       =IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath   =IniXml.opcije.get("acrobatpath", "N/A");
       
       dbDriver          =IniXml.opcije.get("dbDriver", "N/A");
       dbUrl                   =IniXml.opcije.get("dbUrl", "N/A");
       dbUser           =IniXml.opcije.get("dbUser", "N/A");
       dbPassword          =IniXml.opcije.get("dbPassword", "N/A");
       dateFormat      =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       resourcePath     =IniXml.opcije.get("resourcePath", "resources/");
       fontpath     =IniXml.opcije.get("fontpath", "");
       fontpathb     =IniXml.opcije.get("fontpathb", "");
      
       
        // Fallback file name. It is kept only if createTempFile below throws.
        sNameOfPdf= pdfDirectory+naziv_liste+".pdf";
        // Args must hold at least nine entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before any output exists.
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
     	w_idob=args[7];
     	w_hash=args[8];
     	
     	// A zero identifier is refused before any file is created. This includes text that
     	// Fun.Str2Int turns into 0.
     	i_idob=Fun.Str2Int(w_idob);
     	if(i_idob==0) {
     		throw(new BMException(Fun.Convert("Unesi identifikator obrasca")));
     	}
     	
     	// The year must be numeric. Otherwise NumberFormatException escapes the constructor
     	// unchecked.
     	i_godina=Integer.parseInt(w_godina);
     	
         File  pdffile3=new File(pdfDirectory);
         File  pdffile1=new File(naziv_liste);
         // createTempFile gives a unique name inside pdfDirectory, such as RSObrazac_ plus random
         // digits plus .pdf, so parallel runs do not overwrite each other.
         try {pdffile1=File.createTempFile(naziv_liste,".pdf", pdffile3);
              sNameOfPdf=pdffile1.getCanonicalPath();
         }catch (Exception sqle) {
        	 sqle.printStackTrace();
        	 System.out.println(sqle.getMessage()); 
         }

        try{
     	
        // Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points. Both
        // documents start with the same geometry.
        realdoc = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
   	    realwriter = PdfWriter.getInstance(realdoc, new FileOutputStream(sNameOfPdf));
   	    
        dmydoc = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
  	    // The regex swaps only a trailing ".pdf". For example, ".../RSObrazac_123.pdf" becomes
  	    // ".../RSObrazac_123dmy.pdf".
  	    dmywriter = PdfWriter.getInstance(dmydoc, new FileOutputStream(sNameOfPdf.replaceAll("\\.pdf$","dmy.pdf")));
  	    
   	    
   	    
   	    // The main pair becomes current. Report0 may switch to the dummy pair temporarily and
   	    // switches back before PageA.
   	    document=realdoc;    
   	    writer=realwriter;
   	    // Attaching the footer event before document.open lets it stamp every landscape B page in
   	    // the main file.
   	    PageEA4rotate events = new PageEA4rotate();
   	    
   	    writer.setPageEvent(events);
   	    document.addAuthor("Primjer Soft d.o.o.");
	 	document.addCreator("OD java ver. 1.00"); 
	 	document.addSubject(Fun.Convert("Listanje R-S obrasca"));  

	 	// In hash mode the main file will carry only page A. It is made portrait and the footer is
	 	// cleared before open, so the first page already uses these settings.
	 	if(w_hash.compareTo("")!=0) {    		
		 		document.setPageSize(PageSize.A4);
		 		writer.setPageEvent(null);	    		
	 	}
	 	
     	// Opening must follow the page size and event choice. iText applies them to the first page
     	// at open time.
     	document.open();
     	
     	// Report0 does all database work and writing. A BMException from it skips the close,
     	// Fun.run and everything else below.
     	Report0();
  	   	 
     	// Closing flushes the main file. In hash mode the dummy file was already closed inside
     	// Report0.
     	document.close();

        // The connection is opened in Report0, so it can only be closed after the report finishes.
        try{con.close();
        }catch (Exception sqle) {
        	sqle.printStackTrace();
       	 	System.out.println(sqle.getMessage()); 
        }
  	    
        // Fun.run receives the canonical path of the finished file. It is reached only when no
        // exception was thrown above.
        String[] ppp={sNameOfPdf};
        Fun.run(ppp); 
     	
        }catch(BMException ep) {throw(new BMException(ep.getMessage()));
        }catch(Exception e){e.printStackTrace();}
     	
     }



   
    /**
     * Runs the whole report body: loads the rows, reads header data, writes the B pages grouped by
     * person and then page A. Any failure is rethrown as a BMException carrying only the message.
     */
    private void Report0() throws BMException{
    				
	try{   		
		// Embedded Cp1250 font from the fontpath setting, used for all B data rows.
		BaseFont  wtimes= BaseFont.createFont(fontpath, "Cp1250",true);
		Font times8= new Font(wtimes, 9, Font.NORMAL);
		
		// Grouping separators and exactly two decimals. With English symbols, 1234.5 prints as
		// "1,234.50"; the default locale decides the actual symbols.
		DecimalFormat  fiznos= new DecimalFormat("###,###,##0.00");
		String strsql="";
		
		
		 // One row per record of the form. The left joins keep records whose worker or
		 // municipality is missing, with nulls in those columns. Ordering by sifrad then osob
		 // keeps each worker's rows adjacent, which the grouping loop relies on.
		 strsql= 
	                            "select t2.jmbg   "+
		 						",        t2.oib    "+
	                            ",        t2.prezime"+  
	                            ",        t2.ime    "+ 
	                            ",        t3.sifrs  "+  
	                            ",        t1.brobrad"+  
	                            ",        t1.mjeobr "+  
	                            ",        t1.godobr "+  
	                            ",        t1.vrstobr"+ 
	                            ",        t1.osob   "+
	                            ",        t1.dat1   "+   
	                            ",        t1.dat2   "+ 
	                            ",        t1.bruto  "+
	                            ",        t1.bruto1 "+
	                            ",        t1.mio1   "+ 
	                            ",        t1.mio2   "+
	                            ",        t1.placan "+   
 						 "   from tregos_ug t1 left join tradniko_ug t2 on "+
 						 "       t2.poduzece=t1.poduzece and "+
                         "       t2.sifrad=t1.sifrad "+   
                         "    left join topcine t3 on "+    		
                         "        t3.sifopc=t2.opcinar "+                        
 				         " where "+ 
			             "        t1.poduzece = ? "+  
			             " and t1.idob     = ? "+
			             " order by t1.sifrad, t1.osob";  	    
		
   				
		// A failed connection is only logged here. The prepareStatement below then fails and comes
		// out as a BMException from the outer catch.
		try {		String databaseDriverName= dbDriver;
	      			   Class.forName(databaseDriverName).newInstance();							     		   
		               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);     
		  }catch (Exception sqle) {
			  sqle.printStackTrace();
	            System.out.println(sqle.getMessage()); 
	      }
   	          
		  // A scrollable cursor is requested because the first row is read once for header values,
		  // then the cursor is rewound and all rows are read again.
		  PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);				    	 		
   	   	  stmt.setString(1, w_poduzece);
   	   	  stmt.setString(2, w_idob);
   	   	  ResultSet rs = stmt.executeQuery();
   	   	
   	   	  // An identifier with no rows stops the report with a no-data message. The main file
   	   	  // stays open and unfinished.
   	   	  if (!rs.next() ) {	    		  
   	   	    	throw(new BMException(Fun.Convert("Ne postoje podaci za zadani identifikator.")));    	    		  
   	   	  }
   	   	  
   	   	  // Header values come from the first row only, so they assume every row of the identifier
   	   	  // shares the same brobrad, month, year and type.
   	   	  rucno=Fun.myGetInt(rs,"rucno");
   	   	  o_mbg=Fun.myGetLong(rs,"jmbg");
 		  o_oib=Fun.myGetLong(rs,"oib");
 		  w_brobrad=Fun.myGetLong(rs, "brobrad");
 		  w_mjeobr=Fun.myGetInt(rs, "mjeobr");
 		  w_godobr=Fun.myGetInt(rs, "godobr");
 		  w_vrstobr=Fun.myGetInt(rs, "vrstobr");
 		  
 		  // Rewinds so that the while loop below sees the first row as well.
 		  rs.beforeFirst();
 		  
 		  // CitajPartnera needs w_sifpart from CitajPoduzece, and CitajParametre needs w_brobrad
 		  // from the first row, so this order is required.
 		  CitajPoduzece();
 		  CitajPartnera();
 		  if(rucno==1) CitajParametre();
 		  
 		  // Pads the company identifier to 11 digits using the "00000000000" pattern. A missing
 		  // partner leaves w_matbroj at 0.
 		  sMBG=RFormat.FormatInteger(new Long(w_matbroj),"00000000000");
 		  
 		  Cell cell=null;     	                                           
 		  Table datatable=null;
 		 
 		  
	      // Counters reset before the first header. Because o_oib was seeded from the first row,
	      // that person keeps number 1 and is not counted twice.
	      redbrpr=1;
	   	  redbr=1;
	   	  brstr=0;
	   	  radnastr=0;
 		  
 		  // In hash mode the B pages are routed to the dummy document, which is opened here. Its
 		  // writer has no footer event, so these pages carry no footer.
 		  if(w_hash.compareTo("")!=0) {
	    		document=dmydoc;
		 		writer=dmywriter;	    		
	    		document.open();	    		
 		  }
 		  
 		  
 		 // The first B header is written before any rows, and it also raises brstr to 1.
 		 PageHeadB();
 		  
         // Example of the grouping: for oib values A, A, B, C the blocks get numbers 1, 2 and 3,
         // and redbr ends at 3. Rows with the same oib that are not adjacent would form a new
         // block and be counted again.
         while ( rs.next() ) {
        	mbg=Fun.myGetLong(rs, "jmbg");
        	oibr=Fun.myGetLong(rs, "oib");
	    	// A change of oib closes the previous person's block, which is added as one table so
	    	// that a person's rows are not split across pages.
	    	if(o_oib!=oibr) {
	    			if(datatable!=null) {
	    				// If the whole block will not fit while keeping 24 points free at the
	    				// bottom, a new page with its header is started first and the per-page
	    				// count restarts.
	    				if(!writer.fitsPage(datatable,24)) {
	    					document.newPage();	    		        
	    		            PageHeadB();  
	    		            radnastr=0;
	    				 }
	    				 document.add(datatable);
	    				 datatable=null;
	    				 radnastr++;
	    			}
	    			// Remembers the new person so that following rows with the same oib join the
	    			// same block.
	    			o_mbg=mbg;
	    			o_oib=oibr;
	    			// Every new person takes the next number, and the rows of its block print that
	    			// number.
	    			redbr=redbr+1;
	    			redbrpr=redbr;
	    	}
	    	
	    	// Caps a page at 12 person tables. The forced break also refreshes redbrpr so the
	    	// numbering stays correct after the new header.
	    	if(radnastr>=12) {
	    				           document.newPage();	    		        
	    		                   PageHeadB(); 
	    		                   radnastr=0;
	    		                   redbrpr=redbr;
	    	}
 		  
 		    prezime=Fun.myGetString(rs, "prezime").trim();
 		    ime=Fun.myGetString(rs, "ime").trim();
 		    sifrs=Fun.myGetString(rs, "sifrs");
 		    osob=Fun.myGetString(rs, "osob");
 		    dat1=Fun.myGetString(rs, "dat1");
 		    dat2=Fun.myGetString(rs, "dat2");
 		    bruto=Fun.myGetDouble(rs, "bruto");
 		    bruto1=Fun.myGetDouble(rs, "bruto1");
 		    mio1=Fun.myGetDouble(rs, "mio1");
 		    mio2=Fun.myGetDouble(rs, "mio2");
 		    placan=Fun.myGetDouble(rs, "placan");
 		    
	    	// A new block table is created for the first row of each person. Later rows of that
	    	// person append to the same table.
	    	if(datatable==null) {
	    	   datatable=getTable();
	    	   // Zero offset overrides getTable's -2, so consecutive person blocks stack directly
	    	   // below each other.
	    	   datatable.setOffset(0);
	    	   
	    	}

 		   // Cell border 15 used below is TOP|BOTTOM|LEFT|RIGHT, so every data cell is fully
 		   // boxed.
 		   if (redbrpr !=0) {
 			   cell = new Cell(new Phrase(redbrpr+"",times8));
 			   
		                } else { cell = new Cell(new Phrase("",times8));
		                } 
		   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
		   
		   // Eleven zeros are prepended to the number before RFormat.StrRight cuts the string to
		   // 11 characters.
		   cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+oibr,11),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase(prezime+" "+ime,times8));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase(sifrs,times8));
		   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cell.setBorderWidth(0.1f);
		   cell.setBorder(15); 
		   datatable.addCell(cell);
		   
		   // osob must have at least two characters; a shorter value throws and ends the report as
		   // a BMException. The first two characters fill the narrow column 5.
		   cell = new Cell(new Phrase(osob.substring(0,2),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		  
		   // The rest of osob after the first two characters, trimmed, goes into column 6.
		   cell = new Cell(new Phrase(osob.substring(2).trim(),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
 		   cell = new Cell(new Phrase(dat1,times8));
 		   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
 		   datatable.addCell(cell);
 		  
		   cell = new Cell(new Phrase(dat2,times8));
		   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
		   // Five amounts follow, each right aligned in one of the five 10-unit columns of
		   // getTable.
		   cell = new Cell(new Phrase(fiznos.format(bruto),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
 		   cell = new Cell(new Phrase(fiznos.format(bruto1),times8));
 		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
 		   datatable.addCell(cell);
 		  
		   cell = new Cell(new Phrase(fiznos.format(mio1),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase(fiznos.format(mio2),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase(fiznos.format(placan),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setBorderWidth(0.1f);
           cell.setBorder(15); 
		   datatable.addCell(cell); 
		   
		   // Running totals cover every row of every person. PageA prints them in section III and
		   // also uses them to decide whether the payment date is printed.
		   wu_bruto=wu_bruto+bruto;
		   wu_bruto1=wu_bruto1+bruto1;
		   wu_mio1=wu_mio1+mio1;
		   wu_mio2=wu_mio2+mio2;
		   wu_placan=wu_placan+placan;
	    
      }
         // The last person's block is still pending when the loop ends. It gets the same fit check
         // and is then added.
         if(datatable!=null) {
			    	   if(!writer.fitsPage(datatable,24)) {
		    				document.newPage();
		    	    		PageHeadB();  
		    	    		
		    				
		    		  }
			    	   document.add(datatable);
		        	   datatable=null;
		       } 
         
         // In hash mode the dummy file is finished here and output returns to the main document.
         // That document is still on its first, portrait page and has no footer event.
         if(w_hash.compareTo("")!=0) {
    		document.close();
    		document=realdoc;	    		
    		writer=realwriter;
         } else {
         
		         	// Without a hash, the page size change applies from the next page on. The
		         	// newPage call ends the last landscape B page while the footer event is still
		         	// registered, so that page keeps its footer. Clearing the event afterwards
		         	// leaves page A without one.
		         	document.setPageSize(PageSize.A4); 
					document.newPage();
					writer.setPageEvent(null);	
         }	
         
         // Page A comes last because it prints redbr, brstr and the totals, which are only final
         // once all rows are processed.
         PageA();
	rs.close();	   
   		stmt.close();
   
    return;
	}catch(BMException ep) {throw(new BMException(ep.getMessage()));
    }catch(Exception e){e.printStackTrace(); throw(new BMException(e.getMessage()));}
 }
    
   
    /**
     * Thirteen-column layout shared by the B header, the B data blocks and the page A title rows.
     * The widths 5+10+16+7+4+2+3+3+10+10+10+10+10 add up to 100.
     */
    private Table getTable() throws BadElementException, DocumentException {
    	   	  
    	   Table datatable = new Table(13);
    	   datatable.setOffset(-2);
    	   datatable.setPadding(1); 
           datatable.setSpacing(2); 
          
           // Columns in order: row number, insured identifier, name, municipality code, two basis
           // columns (4 and 2), two period dates (3 and 3), then five amounts.
           float[] headerwidths = {5,10,16,7,4,2,3,3,10,10,10,10,10};           
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           // Auto-fill pads rows with fewer cells than columns, so a row that is not completely
           // filled still renders.
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
           datatable.setDefaultRowspan(1);
           
           return datatable;
    }
    
/**
 * Ten equal columns, used for the page A label/value rows, where colspans such as 9+1 or 7+3
 * always add up to 10.
 */
private Table getTable10() throws BadElementException, DocumentException {
    	   	  
    	   Table datatable = new Table(10);
    	   datatable.setOffset(-2);
    	   datatable.setPadding(1); 
           datatable.setSpacing(2); 
          
           float[] headerwidths = {10,10,10,10,10,10,10,10,10,10};           
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
           datatable.setDefaultRowspan(1);
           
           return datatable;
    }

/**
 * Forty-three equal columns for the hash. Each gets 2.32558 units, about 100/43, because 43 ×
 * 2.32558 ≈ 100. That is four groups of 10 characters plus 3 separator columns.
 */
private Table getTable43() throws BadElementException, DocumentException {
	   	  
	   Table datatable = new Table(43);
	 
       //setting the widths of the columns
      
	   float[] headerwidths=new float[43];
	   for(int i=0; i<43;i++) {
		   headerwidths[i]=2.32558f;
	   }
       datatable.setWidths(headerwidths);  
       //setting the table width 100% of the page width
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setPadding(2); 
       datatable.setSpacing(1); 
       datatable.setBorderWidth(0.1f);
	   datatable.setDefaultCellBorder(Rectangle.BOX);
       
       datatable.setDefaultRowspan(1);
       
       return datatable;
}


/**
 * Writes the heading block of a B page: title row, page captions, section title and the two-row
 * column header with numbered columns. It also increments brstr, so it must be called exactly once
 * per B page. Errors are only printed and the page continues without its header.
 */
private void PageHeadB() {
		
	
		try { 
			// Counting happens before anything is drawn, so the "Broj stranice" caption below
			// shows the new page number.
			brstr++;
			
			  BaseFont  wtimesb= BaseFont.createFont(fontpathb, "Cp1250",true);
			  BaseFont  warial= BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250",true);
			  BaseFont  warialb= BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250",true);
		      
			  
			  Font times8b= new Font(wtimesb, 10, Font.BOLD);
			  Font times12b= new Font(wtimesb, 14, Font.BOLD);	
			  Font arial8= new Font(warial, 8, Font.NORMAL);
			  Font arial12b= new Font(warialb, 14, Font.BOLD);	

	        Table tablenaslov = getTable();	
            Cell cell=null; 
      
		// The colspans 3 + 8 + 2 fill all 13 columns of getTable.
		cell = new Cell(new Phrase("REGOS - Središnji registar osiguranika",times8b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
	    tablenaslov.addCell(cell);
		
		cell = new Cell(new Phrase("Identifikacijski broj obveznika "+sMBG
                +"   Identifikator obrasca "+RFormat.FormatInteger(new Integer(i_idob),"0000")	
			    +"  Godina "+RFormat.FormatInteger(new Integer(w_godobr),"0000"),times8b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(8);
	    tablenaslov.addCell(cell);
	    
		// Border 15 boxes the form name on all four sides.
		cell = new Cell(new Phrase("OBRAZAC R-Sm",arial12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(2);
		cell.setBorderWidth(0.1f);
	    cell.setBorder(15);
	    cell.setLeading(16);
	    tablenaslov.addCell(cell);
	    
	  	document.add(tablenaslov);
		
		//------------------stranica B-----------------------------------------
		
		tablenaslov = getTable();		
		
		// Each caption spans all 13 columns, so the three captions become three right-aligned
		// lines.
		cell = new Cell(new Phrase("Stranica B ",arial8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(13);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	   
		cell = new Cell(new Phrase("Broj stranice "+(brstr),arial8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(13);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    // The choice depends on the year argument, not on godobr. A year of 2023 or later selects
	    // the euro caption, and any earlier year selects the kuna caption.
	    if(i_godina >=2023) {
	    	 cell = new Cell(new Phrase("Iznosi u eurima s centima/",arial8));
	    } else {
	    	 cell = new Cell(new Phrase("Iznosi u kunama s lipama/",arial8));
	    }
		
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(13);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
		document.add(tablenaslov);
		
		// The section title is a boxed 13-column row with a 0.2 border.
		tablenaslov = getTable();		
		tablenaslov.setOffset(-2);
		tablenaslov.setBorderWidth(0.2f);
		tablenaslov.setDefaultCellBorder(Rectangle.BOX);
		
		cell = new Cell(new Phrase("IV. PODACI PO OSIGURANICIMA",times12b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(13);
		cell.setLeading(16);
	    tablenaslov.addCell(cell);
	    
	    
		document.add(tablenaslov);
		
		// Default border 14 is BOTTOM|LEFT|RIGHT, with no top line. The header cells then join the
		// boxed title above without a double line.
		tablenaslov = getTable();	
		tablenaslov.setOffset(0);
		tablenaslov.setBorderWidth(0.1f);
		tablenaslov.setDefaultCellBorder(14); 
		
		// In the first header row the rowspan-2 cells cover 9 columns and the two colspan-2 cells
		// cover 4, which makes 13.
		cell = new Cell(new Phrase("\nRed.\nbroj",arial8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("\nIdentifikacijski broj osiguranika",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	  	
	    cell = new Cell(new Phrase("\nPrezime i ime osiguranika",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
		  
	    cell = new Cell(new Phrase("\nŠifra\nopćine/\ngrada rada",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
		cell = new Cell(new Phrase("\nOsnova\nobračuna",arial8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	  	
		cell = new Cell(new Phrase("Razdoblje\ns istom\nosnovom\nobračuna",arial8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	  	
		cell = new Cell(new Phrase("\nIznos\nobračunane\nplaće/naknade/\ndrugog dohotka",arial8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	  	
		cell = new Cell(new Phrase("\nIznos\nosnovice za\nobračun\ndoprinosa",arial8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	  	
	    cell = new Cell(new Phrase("\nIznos\nobračunanog\ndoprinosa\nza I. stup",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("\nIznos\nobračunanog\ndoprinosa\nza II. stup",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    // After this last first-row cell, the four single cells below (OO, B, OD, DO) fill the
	    // second header row beneath the two colspan-2 headers.
	    cell = new Cell(new Phrase("\nIznos\nisplaćene\nplaće/naknade/\ndrugog dohotka",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	cell.setRowspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    //-----------respektivno od-do za 1 i 2-----------------------------
	    
	    cell = new Cell(new Phrase("OO",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("B",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("OD",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("DO",arial8));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    
	   // The numbering row has 11 cells; cells 5 and 6 span two columns each, so 9 + 2×2 = 13
	   // columns line up with the data table.
	   int i=0;
	   for(i=0; i<11; i++) {  
		    cell = new Cell(new Phrase((i+1)+"",arial8));
		  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(10);
		    if(i==4 || i==5) cell.setColspan(2);    
		    tablenaslov.addCell(cell);
	    			 
	    }
	   
	   // In hash mode the header lands in the dummy document, because the document field points
	   // there during the loop.
	   document.add(tablenaslov);
		
		}catch(Exception e){e.printStackTrace();}
	
	}

/**
 * Writes the whole page A into the current document: title, section I (form data), section II
 * (company data), section III (totals and payment date), the hash grid, and the signature and
 * office boxes. It uses values that Report0 and the Citaj methods filled in. Errors are only
 * printed, so a partial page A can still be saved.
 */
private void PageA() {
		
		try { 		
			  BaseFont  wtimesb= BaseFont.createFont(fontpathb, "Cp1250",true);
			  BaseFont  warial= BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250",true);
			  BaseFont  warialb= BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", "Cp1250",true);
		      
			  
			  Font times8b= new Font(wtimesb, 10, Font.BOLD);
			  Font times12b= new Font(wtimesb, 14, Font.BOLD);		
			  Font arial8= new Font(warial, 8, Font.NORMAL);
			  Font arial10= new Font(warial, 10, Font.NORMAL);
			  Font arial12= new Font(warial, 12, Font.NORMAL);		
			  Font arial12b= new Font(warialb, 14, Font.BOLD);
			  
			  DecimalFormat  fiznos= new DecimalFormat("###,###,##0.00");
			  
	       
	        // The title colspans 8 + 2 + 3 fill 13 columns, which puts the boxed form name at the
	        // right edge.
	        Table tablenaslov = getTable();	
            Cell cell=null; 
      
		cell = new Cell(new Phrase("REGOS - Središnji registar osiguranika",times8b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(8);
	    tablenaslov.addCell(cell);
		
		cell = new Cell(new Phrase("",times8b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(2);
	    tablenaslov.addCell(cell);
		
		cell = new Cell(new Phrase("OBRAZAC R-Sm",arial12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(3);
		cell.setBorderWidth(0.1f);
	    cell.setBorder(15);
	    cell.setLeading(16);
	    tablenaslov.addCell(cell);
	    
	  	document.add(tablenaslov);
		
		//------------------stranica A-----------------------------------------
		
		tablenaslov = getTable();		
		// The positive offsets on the following tables add vertical space above each block.
		tablenaslov.setOffset(2);
		
		cell = new Cell(new Phrase("Stranica A ",arial8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(13);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	   
	    document.add(tablenaslov);
		
		tablenaslov = getTable();		
		tablenaslov.setOffset(20);
		
		cell = new Cell(new Phrase("SPECIFIKACIJA PO OSIGURANICIMA",arial12));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(13);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("O OBRAČUNANIM DOPRINOSIMA ZA OBVEZNA MIROVINSKA OSIGURANJA",arial12));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(13);
		cell.setLeading(12);
	    tablenaslov.addCell(cell);
	    
	    
	    
		document.add(tablenaslov);
		
		tablenaslov = getTable();		
		tablenaslov.setOffset(18);
		tablenaslov.setBorderWidth(0.2f);
		tablenaslov.setDefaultCellBorder(Rectangle.BOX);
		
		cell = new Cell(new Phrase("I. OSNOVNI PODACI",times12b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(13);
		cell.setLeading(14);
	    tablenaslov.addCell(cell);
	    
	  	document.add(tablenaslov);
		
		
	    tablenaslov = getTable10();		
		tablenaslov.setOffset(0);
		tablenaslov.setBorderWidth(0.1f);
		tablenaslov.setDefaultCellBorder(14); 
		
		cell = new Cell(new Phrase("1. Identifikator obrasca",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(9);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(i_idob),"0000"),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    
	    // This row is 2 + 1 + 1 + 1 + 1 for the period, then 3 + 1 for the type, for a total of
	    // 10.
	    cell = new Cell(new Phrase("2. Podaci za",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("Mjesec",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	   
	    
	   
		// For calculation type 3 the month prints as 00. For example, mjeobr 5 with vrstobr 3
		// gives "00", while vrstobr 1 gives "05".
		int i_mo=w_mjeobr;
	    if(w_vrstobr==3) i_mo=0;
		cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(i_mo),"00"),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("Godina",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    
	    cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(w_godobr),"0000"),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	   
	    cell = new Cell(new Phrase("3. Vrsta obračuna/ispravka",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(w_vrstobr),"00"),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    
	    cell = new Cell(new Phrase("4. Broj osiguranika za koje se podnosi obrazac R-Sm",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	cell.setColspan(8);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    // redbr is the number of distinct person blocks counted in Report0, zero-padded to five
	    // digits.
	    cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(redbr),"00000"),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	cell.setColspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("5. Broj stranica B koje se prilažu stranici A",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	cell.setColspan(9);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	     
	    // In hash mode the B pages went to the dummy file, so the count printed here is "00000"
	    // instead of brstr.
	    if(w_hash.compareTo("")!=0) {
		    	cell = new Cell(new Phrase("00000",arial10));
	    } else {
	    	cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(brstr),"00000"),arial10));
	    }
	    	
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
		document.add(tablenaslov);
		
		tablenaslov = getTable();		
		tablenaslov.setOffset(30);
		tablenaslov.setBorderWidth(0.2f);
		tablenaslov.setDefaultCellBorder(Rectangle.BOX);
		
		cell = new Cell(new Phrase("II. PODACI O OBVEZNIKU PODNOŠENJA PODATAKA",times12b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(13);
		cell.setLeading(14);
	    tablenaslov.addCell(cell);
	    
	  	document.add(tablenaslov);
	  	
	  	tablenaslov = getTable10();		
		tablenaslov.setOffset(0);
		tablenaslov.setBorderWidth(0.1f);
		tablenaslov.setDefaultCellBorder(14); 
		
		cell = new Cell(new Phrase("1. Identifikacijski broj obveznika",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	cell.setColspan(4);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	  	cell = new Cell(new Phrase(sMBG,arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	cell.setColspan(6);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	  	
	    cell = new Cell(new Phrase("2. Naziv/prezime i ime obveznika",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	cell.setColspan(4);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(w_nazpart1+" "+w_nazpart2,arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	cell.setColspan(6);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("3. Adresa obveznika",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	cell.setColspan(4);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(w_ulpart+", "+w_mjepart,arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	cell.setColspan(6);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("4. Vrsta obveznika",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	cell.setColspan(4);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    // The type code takes one column, so the filler cell needs a colspan of 5 to complete the
	    // 4 + 1 + 5 row.
	    cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(w_vobu),"00"),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("",arial10));  // prazno mjesto da ispuni linije do kraja iosreda
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	cell.setColspan(5);
		cell.setLeading(10);
		cell.setBorderWidth(0f);
		cell.setBorder(0);
		// Changing the table defaults before the filler is added keeps the filler area free of
		// borders.
		tablenaslov.setBorderWidth(0f);
		tablenaslov.setDefaultCellBorder(0);
		
	    tablenaslov.addCell(cell);
		//---------------------------------------------------------------
		
		document.add(tablenaslov);
		
		
		tablenaslov = getTable();		
		tablenaslov.setOffset(30);
		tablenaslov.setBorderWidth(0.2f);
		tablenaslov.setDefaultCellBorder(Rectangle.BOX);
		
		cell = new Cell(new Phrase("III. KONTROLNI PODACI PO OBVEZNIKU PODNOŠENJA PODATAKA",times12b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(13);
		cell.setLeading(14);
	    tablenaslov.addCell(cell);	  	
	    document.add(tablenaslov);
	    
	    // Section III holds the totals accumulated in Report0, with a 7 + 3 label/value layout.
	    tablenaslov = getTable10();		
		tablenaslov.setOffset(0);
		tablenaslov.setBorderWidth(0.1f);
		tablenaslov.setDefaultCellBorder(14); 
	   
	    cell = new Cell(new Phrase("1. Iznos obračunane plaće/naknade/drugog dohotka",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	cell.setColspan(7);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(wu_bruto),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(3);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	  
	    
	    cell = new Cell(new Phrase("2. Iznos osnovice za obračun doprinosa",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(7);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(wu_bruto1),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(3);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("3. Iznos obračunanog doprinosa za I. stup",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(7);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(wu_mio1),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(3);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	   
	    
	    cell = new Cell(new Phrase("4. Iznos obračunanog doprinosa za II. stup",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(7);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(wu_mio2),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(3);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("5. Iznos isplaćene plaće/naknade/drugog dohotka",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(7);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(wu_placan),arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(3);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    
	    
	    cell = new Cell(new Phrase("6. Godina i mjesec isplate plaće/naknade/drugog dohotka",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(8);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    // The payment year and month come from the system clock at print time, formatted "yyyy"
	    // and "MM".
	    Date td=new Date();
	    String sG="0000";
	    String sM="00";
	    // When the sum of all totals is zero or negative, the year and month stay as "0000.00".
	    if((wu_bruto+wu_bruto1+wu_mio1+wu_mio2+wu_placan)>0) {
		    sG=Fun.FormatDate(td, "yyyy");
		    sM=Fun.FormatDate(td, "MM");
	    }
	    cell = new Cell(new Phrase(sG+"."+sM,arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setColspan(2);
		cell.setLeading(10);
	    tablenaslov.addCell(cell);
	    
	    document.add(tablenaslov);
		
	    // The hash grid uses 43 columns, with a 24-point offset placing it below the totals.
	    tablenaslov = getTable43();		
		tablenaslov.setOffset(24);
		
		// crtice izmedju grupa hasha u stupcima 10, 21 i 32
		cell = new Cell(new Phrase("-",arial10));
	  	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(12);
	    // Points are (row, column). The same Cell object is placed in row 0 at three separator
	    // positions.
	    tablenaslov.addCell(cell,new Point(0,10));
	    tablenaslov.addCell(cell,new Point(0,21));
	    tablenaslov.addCell(cell,new Point(0,32));
	 
	    int j=0,k;
	    int idx=0;
	    
	    // hash od 40 znakova ispisuje se u 4 grupe po 10, grupe razdvaja po jedan stupac
 	    if(w_hash.length()==40) { 
 	    	
		    // Trace: for i=0, j takes 0..9 and then skips 10; for i=1 it takes 11..20 and skips
		    // 21; then 22..31, skip 32, then 33..42. idx walks 0..39 through the hash.
		    for(int i=0;i<4;i++) {
		       for(k=0; k<10;k++) {				    	
		    	   cell = new Cell(new Phrase(w_hash.substring(idx, idx+1),arial10));
				   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				   cell.setLeading(12);
				   tablenaslov.addCell(cell,new Point(0,j));
			       j=j+1;
			       idx=idx+1;			       
		         }
			  // The extra step jumps over the separator column that already holds a dash.
			  j=j+1;
		      }
		    
	    }
	    
	    document.add(tablenaslov);
	    
	    //--------------------prazan red------
	    tablenaslov = getTable10();		
		// Signature block in a 10-column table. The first row is 4 + 5 + 1, and only the middle
		// cell draws a bottom line (border 2) to sign on.
		tablenaslov.setOffset(24);
		cell = new Cell(new Phrase(" ",times12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(4);
		cell.setLeading(12);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(" ",times12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(5);
		cell.setLeading(12);
		cell.setBorderWidth(0.2f);
	    cell.setBorder(2);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(" ",times12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(12);
	    tablenaslov.addCell(cell);
	    
	    
	    cell = new Cell(new Phrase(" ",arial10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(14);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("(POTPIS OVLAŠTENE OSOBE OBVEZNIKA PODNOŠENJA PODATAKA)",arial10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setColspan(7);
	    cell.setLeading(14);
	    tablenaslov.addCell(cell);
	 
	    
	    cell = new Cell(new Phrase(" ",arial10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setColspan(10);
	    cell.setLeading(20);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(" ",arial10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(14);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("M.P.",arial10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cell.setColspan(7);
	    cell.setLeading(14);
	    tablenaslov.addCell(cell);
	    
	    document.add(tablenaslov);
	    
	    // Office-use box. Border 5 (TOP|LEFT), 9 (TOP|RIGHT), 6 (BOTTOM|LEFT) and 10
	    // (BOTTOM|RIGHT) together outline one rectangle across the two 6-column rows.
	    tablenaslov = getTable10();		
		tablenaslov.setOffset(30);
		
		cell = new Cell(new Phrase("POPUNJAVA REGOS ",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(10);
		cell.setLeading(12);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("   Datum zaprimanja",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setLeading(20);
		cell.setBorderWidth(0.1f);
	    cell.setBorder(5);
	    tablenaslov.addCell(cell);
		
	    cell = new Cell(new Phrase("_________________________  ",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(3);
		cell.setLeading(20);
		cell.setBorderWidth(0.1f);
	    cell.setBorder(9);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(" ",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(4);
		cell.setLeading(20);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("   Pečat i potpis službene osobe",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setLeading(20);
		cell.setBorderWidth(0.1f);
	    cell.setBorder(6);
	    tablenaslov.addCell(cell);
	    
	    
	    cell = new Cell(new Phrase("_________________________  ",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(3);
		cell.setLeading(20);
		cell.setBorderWidth(0.1f);
	    cell.setBorder(10);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(" ",arial10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(4);
		cell.setLeading(20);
	    tablenaslov.addCell(cell);
	    
	    
	    document.add(tablenaslov);
		
		}catch(Exception e){e.printStackTrace();}
	
	}

/**
 * Loads the company row for w_poduzece. If there is no row, the four fields are reset to zero or
 * empty. The w_sifpart it sets is the key that CitajPartnera looks up next.
 */
private void CitajPoduzece() throws BMException{
	
	try {   
		
	    	  String sql="select vobu    "+
                         ",        sifmba  "+
                         ",        sifpart "+ 
                         ",        obrtnica   "+                       
		                 " from tpoduzec_ug "+
		                 " where "+
		                 "        poduzece = ? " ;
		      // The company key is passed as a string parameter, the same way the main query
		      // passes it.
		      PreparedStatement stmt_read = con.prepareStatement(sql); 
		      stmt_read.setString(1, w_poduzece);
		      ResultSet rs = stmt_read.executeQuery();    
		      if(rs.next()){ 
		    	   w_vobu=Fun.myGetInt(rs,"vobu");
		    	   w_sifmba=Fun.myGetInt(rs,"sifmba");
		    	   w_obrtnica=Fun.myGetString(rs,"obrtnica").trim();
		    	   w_sifpart=Fun.myGetLong(rs, "sifpart");      	     
		    	   
     	   }  else {   
		     // Resetting here makes a missing company give sifpart 0, so CitajPartnera runs with
		     // that key.
		     w_vobu=0;    	     
		     w_sifmba=0; 
		     w_obrtnica="";
	         w_sifpart=0;
	       
     	   } 
		      rs.close();
		      stmt_read.close();      	      
     	      } catch (Exception e){  e.printStackTrace();	    		
			                       System.out.println(e.getMessage());
		                           throw(new BMException(e.getMessage()));	  
	                  }
    
}
/**
 * Looks up the partner row by w_sifpart and takes its name, street, place and identifier for page
 * A. Failures are rethrown as BMException and stop the report.
 */
private void CitajPartnera() throws BMException{
	
	try {   
		
		
		// coalesce makes a null identifier come back as '0', so Str2Long below gets text even for
		// partners without one.
		String sql=
			"select t1.nazpart1 "+
      		",        t1.nazpart2 "+
      		",        t1.pdvbroj  "+
      		",        t1.ulpart   "+
      		",        t1.sifmje   "+
      		",        t2.nazmje   "+
      	    ",  (coalesce(t1.oib,'0')) as oib "+
      		" from tpartner t1 left join tmjesto t2 on "+
            "                 t2.sifmje = t1.sifmje "+          
            "       where "+
            "        t1.poduzece = ? "+
            "   and t1.sifpart  = ?";
		    
		      PreparedStatement stmt_read = con.prepareStatement(sql); 
		      stmt_read.setString(1, w_poduzece);
		      // w_sifpart must already be set by CitajPoduzece; the order of calls in Report0
		      // ensures this.
		      stmt_read.setLong(2, w_sifpart);
		      ResultSet rs = stmt_read.executeQuery();    
		      if(rs.next()){ 
		    	   w_nazpart1=Fun.myGetString(rs,"nazpart1").trim();
		    	   w_nazpart2=Fun.myGetString(rs,"nazpart2").trim();
		    	   w_ulpart=Fun.myGetString(rs,"ulpart").trim();
		    	   w_mjepart=Fun.myGetString(rs,"nazmje").trim();
		    	   w_sifmje=Fun.myGetInt(rs,"sifmje");
		    	   // w_pdvbroj holds the partner's oib text here, and w_matbroj is its numeric
		    	   // form, which becomes sMBG.
		    	   w_pdvbroj=Fun.myGetString(rs, "oib").trim();
		    	   w_matbroj=Fun.Str2Long(w_pdvbroj);
     	   }  else { 
     		   // With no partner, the identifier is 0 and page A prints empty name and address
     		   // parts.
     		   w_matbroj=0;
     		  w_nazpart1="";
     		 w_nazpart2="";
     		  w_ulpart="";
     		   w_sifmje=0;
     		   w_mjepart="";
     		   w_pdvbroj="";
     	         	      
     	   } 
		      rs.close();
		      stmt_read.close();      	      
     	      } catch (Exception e){  e.printStackTrace();	    		
			                       System.out.println(e.getMessage());
		                           throw(new BMException(e.getMessage()));	  
	                  }
    
}

/**
 * Called only when rucno is 1. It replaces the period values taken from the first row with the
 * stored parameters for w_brobrad.
 */
private void CitajParametre() throws BMException{
	
	try {   
		
	    	String sql="select mjeobr  "+
                       ",        godobr  "+
                       ",        vrstobr   "+                       
		               " from tparmobr_ug "+
		               " where "+
		               "        poduzece = ? "+
		               " and brobrad  = ?";
		    	      
	    	 PreparedStatement stmt_read = con.prepareStatement(sql); 
		      stmt_read.setString(1, w_poduzece);
		      // w_brobrad comes from the first result row in Report0.
		      stmt_read.setLong(2, w_brobrad);
		      ResultSet rs = stmt_read.executeQuery();    
		      if(rs.next()){ 
		    	   
		    	   w_mjeobr=Fun.myGetInt(rs,"mjeobr");
		    	   w_godobr=Fun.myGetInt(rs,"godobr");
		    	   w_vrstobr=Fun.myGetInt(rs,"vrstobr");
		    	        
     	   }  else {   
		     w_mjeobr=0;
		     w_godobr=0;	    	     
		     w_vrstobr=0;	         	       
		     
     	   }
	    	// A type of 0, including the case where no parameter row is found, also clears month
	    	// and year, so page A prints them as zeros.
	    	if(w_vrstobr==0) {w_mjeobr=0;
		                      w_godobr=0;
	    	}
		    	  
		      rs.close();
		      stmt_read.close();      	      
     	      } catch (Exception e){  e.printStackTrace();	    		
			                       System.out.println(e.getMessage());
		                           throw(new BMException(e.getMessage()));	  
	                  }
    
}

// *******************************************************
public String GetNazivOJ(String poduzece, String oj) throws BMException{
  // Returns the name of a level-10 organisational unit, or "" when none matches. It needs the
  // connection that Report0 opens.
  String naziv="";
  try{  		
		  		String sql="select nazorgj  " + 				 
				           " from torgjed "+					                 			         			 
		  			     " where "+           			 
		  			     "        poduzece = ? "+
		  			     "   and nivoorg  = 10"+				 
		  			     "   and siforgj  = ?";
		          PreparedStatement stmt_read = con.prepareStatement(sql); 
		          stmt_read.setString(1, poduzece);
		          stmt_read.setString(2, oj);
		          ResultSet rs = stmt_read.executeQuery(); 	
		        if(rs.next()){ 	      
		          naziv=Fun.myGetString(rs,"nazorgj").trim();
		        } else {  naziv="";             	    		  	
		        }  
		        rs.close();	        
		        stmt_read.close(); 
		      return(naziv);	       
    	     } catch (Exception sqle) {
    	    	 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 throw(new BMException(sqle.getMessage()));
	         }
}

// *******************************************************
     public class PageEA4rotate extends PdfPageEventHelper {
    	  /**
    	   * Page event for the landscape B pages: at each page end it draws a signature line and
    	   * captions near the bottom edge. Report0's fitsPage margin of 24 points keeps content
    	   * above this area.
    	   */
    	  PdfContentByte cb;

    	  PdfTemplate template;

    	  // this is the BaseFont we are going to use for the footer
    	  
    	  BaseFont bf = null;

    	  // we override the onOpenDocument method
    	  @Override
		public void onOpenDocument(PdfWriter writer, Document document) {
    	    // The built-in Helvetica font and the direct content layer are set up once at open and
    	    // used by onEndPage on every page.
    	    try {
    	      bf = BaseFont.createFont(BaseFont.HELVETICA, 
    	    	    		BaseFont.CP1252, false);
    	      cb = writer.getDirectContent();
    	      template = cb.createTemplate(50, 50);
    	    }
    	    catch (DocumentException e) {
    	    }
    	    catch (IOException e) {
    	    }
    	  }

    	  /**
    	   * Draws after the page content, so the line and text sit on top of anything placed
    	   * nearby.
    	   */
    	  @Override
		public void onEndPage(PdfWriter writer, Document document) {
    	    // A horizontal line from x 350 to 720 at y 42, where the signature goes.
    	    cb.setColorStroke(Color.black);
    	    cb.moveTo(350, 42);
    	    cb.lineTo(720, 42);
    	    cb.stroke(); 
    	    
    	      // change the font size
    	      cb.beginText();      
    	      cb.setFontAndSize(bf, 9);
    	      // Both captions sit 12 points below the line. The stamp mark is centred at x 150,
    	      // and the signature caption ends at x 700, inside the line's span.
    	      cb.showTextAligned(Element.ALIGN_CENTER, "M.P.", 150, 42 - 12, 0);
    	    String text =   "(POTPIS OVLAŠTENE OSOBE OBVEZNIKA PODNOŠENJA PODATAKA)";
    	      cb.setFontAndSize(bf, 9);
    	      cb.showTextAligned(Element.ALIGN_RIGHT, text, 700, 42 - 12, 0);
    	       
    	      cb.endText();
    	    
    	  }

    	  @Override
    	public void onCloseDocument(PdfWriter writer, Document document) {
    	              
    	  }
    	}
    
/**
 * Entry point: the arguments go straight to the constructor, which does all the work.
 */
public static void main(String[] args) {
	try {
		Ug12p01_1 m=new Ug12p01_1(args);
		try {m.wait(1);} catch(Exception e) {}
		
	}catch(BMException e) {  e.printStackTrace();
	    // BMException messages, such as the missing-identifier or no-data message, are shown in a
	    // dialog. Other exceptions are handled inside the constructor.
	    Fun.ErrDialog(null, e.getLocalizedMessage());
     }
  }// ------end od main ----------------------
}
