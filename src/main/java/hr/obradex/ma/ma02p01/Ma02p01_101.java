/*
 * Prints goods receipts from one warehouse into a PDF. The constructor reads connection, directory
 * and font settings from the INI options and nine command-line arguments, opens an A4 document on
 * a new temp file, lets Report0 fill it, then passes the file path to Fun.run. Report0 runs one
 * joined query over receipt lines for a company, year, warehouse and range of receipt numbers, and
 * treats each change of bropri as the end of a receipt. The w_ fields and old_bropri are shared
 * state: Report0 loads them, PageHead prints headers from them and RepPrimke prints the totals
 * gathered in them. Each totals row ends with a page break, so every receipt after the first
 * starts on a new page.
 */
package hr.obradex.ma.ma02p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

@SuppressWarnings("unused") 

public class Ma02p01_101   {  

	/**
	 * The constructor creates document and writer before Report0 runs, and every printing method
	 * adds to them.
	 */
	Document document = null;
	com.lowagie.text.pdf.PdfWriter writer;	
	String databaseDirectory ="";
	String sNameOfPdf ="";
		
	String acrobatpath ="";
	String pdfDirectory ="";

	String dbDriver ="";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Read from the options, but the printed dates use stdateFormat instead.
	 */
	String dateFormat = ""; 
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset ="";
	String fontpath ="";
	String fontpathb ="";

	
	float F_logoOfset=0;
	/**
	 * Opened in Report0 and closed by the constructor once the document is finished or a
	 * BMException arrives. PageHead passes it to Fun.GetCheck, so it must stay open while headers
	 * are printed.
	 */
	Connection con;
	
	/**
	 * Prefix of the temp PDF file name; createTempFile adds a unique part after it.
	 */
	String naziv_liste="PrimkaMA_";
	
	/**
	 * Selection arguments are kept as strings; w_poduzece, w_godina and w_skladiste are parsed to
	 * long only when bound to the query.
	 */
	String w_poduzece= "0";
	String w_nivo= "0";
	String w_skladiste= "0";
	
	String w_trgovina= "0";
	String w_godina= "0";
	String w_status= "0";
	String w_operater= "0";
	/**
	 * Inclusive range of receipt numbers to print. Equal values select a single receipt, and only
	 * then are page events attached.
	 */
	String w_odbropri= "";
	String w_dobropri= "";
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Number of the receipt being printed. PageHead prints it in the title, so it is set before
	 * every PageHead call.
	 */
	int   old_bropri = 0;

	/**
	 * Values of the current line row, overwritten for each row in the loop.
	 */
	int   w_bropri = 0;
	int   w_brstapri = 0;
	String w_sifart = "";
	double w_kolula = 0.0;
	double w_nabcije = 0.0;
	double w_iznos = 0.0;
	String w_sifradj = "";

	/**
	 * Header values of the current receipt, loaded from its first row.
	 */
	Date   w_datpri = null;
	Date   w_datdost = null;
	String w_brdost = "";
    String w_komentar = "";
	String w_nazart = "";
	String w_jm = "";
	String w_nazskla = "";
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int    w_sifmje = 0;
	String w_nazmje = "";
	/**
	 * Running sum of the rounded line amounts of the current receipt, reset at each receipt break.
	 */
	double w_ukupno = 0.0;
	/**
	 * Unit of the first line of the receipt. b_istijm stays true only while every line has that
	 * same unit; once it turns false it stays false until the next receipt.
	 */
	String w_oldjm  = "";
	boolean b_istijm = true;
	/**
	 * Running sum of quantities. RepPrimke prints it only when b_istijm is still true.
	 */
	double w_uk_kol = 0.0;
	


	/** Konstruktor klase **/
	public Ma02p01_101(String[] args) {

		super(); 
    	
		// A failed options load is only printed, and construction goes on to the option reads
		// below.
		try{/*** Ucitaj parametre iz INI ***/
		    IniXml.IniXml();
		}catch(Exception ep){
		     ep.printStackTrace(); 
		}
		
     
		// Each read passes a fallback value: "N/A", or dd/MM/yyyy for the date format.
		databaseDirectory= 	    IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory= 	        IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath= 	        IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver= 	            IniXml.opcije.get("dbDriver","N/A");
	    dbUrl= 	                IniXml.opcije.get("dbUrl","N/A");
	    dbUser= 	            IniXml.opcije.get("dbUser","N/A");
	    dbPassword= 	        IniXml.opcije.get("dbPassword","N/A");
	    dateFormat= 	        IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    
    		    
		// args needs at least nine elements. With fewer, ArrayIndexOutOfBoundsException leaves the
		// constructor and main shows it in a dialog.
		w_poduzece= 	        args[0];       
		w_nivo= 	            args[1];      
		w_skladiste =           args[2];       
		w_trgovina= 	        args[3];     
		w_godina= 	            args[4];        
		w_status= 	            args[5];        
		w_operater= 	        args[6];           
    	w_odbropri =            args[7];
		w_dobropri =            args[8];
    	 
        /**********************************************************/ 

		sNameOfPdf =  pdfDirectory+naziv_liste+".pdf";
		File pdffile3=null;
		File pdffile1 =null;  
		pdffile3=new File(pdfDirectory );
		pdffile1=new File(naziv_liste );
		try {
			pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3 );
			sNameOfPdf=pdffile1.getCanonicalPath();
	   	} catch (Exception sqle) {
	       	sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	   	}
		      
		logoFile= 	    IniXml.opcije.get("logoFile","N/A");
	    logoX= 	        IniXml.opcije.get("logoX","N/A");
	    logoY= 	        IniXml.opcije.get("logoY","N/A");
	    logoposX= 	    IniXml.opcije.get("logoposX","N/A");
	    logoposY= 	    IniXml.opcije.get("logoposY","N/A");
	    logoposXr= 	    IniXml.opcije.get("logoposXr","N/A");
	    logoposYr= 	    IniXml.opcije.get("logoposYr","N/A");
	    logoOfset= 	    IniXml.opcije.get("logoOfset","N/A");
	    fontpath= 	    IniXml.opcije.get("fontpath","N/A");
	    fontpathb= 	    IniXml.opcije.get("fontpathb","N/A");
	    
	   
	    // logoOfset must parse as a float. If it does not, NumberFormatException leaves the
	    // constructor before any PDF is opened.
	    F_logoOfset=Float.parseFloat(logoOfset); 
	     
		try {  
            document = new Document (com.lowagie.text.PageSize.A4,26,26,25,25);// para= (Papir , left, right, top, bottom)
         	writer=com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         	
         	// This compares the raw argument strings, not numbers. So "1" and "01" count as
         	// different, even though both bind the same receipt number.
         	if (w_odbropri.compareTo(w_dobropri)==0){
         	   	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
         	   	writer.setPageEvent(events); 
         	}
         	
         	document.addAuthor("Example Soft d.o.o.");
         	document.addCreator("MA java ver. 1.00");
         	document.addSubject("Primka");
            // The document must be open before Report0 adds any content.
            document.open();
            
            // Report0 writes all content. A BMException from it skips the close and Fun.run below.
            Report0();
            
        	// Closing finishes the file before its path is handed to Fun.run.
        	document.close();
         	try { con.close(); } catch (Exception sqle) {
                 sqle.printStackTrace();
           	System.out.println(sqle.getMessage());
         	}
            
         	 String [] ppp={sNameOfPdf};
         	 Fun.run(ppp); 

		} 
		catch(BMException ep) {
			// con is still null here when the driver or the connection failed in Report0. The
			// message then goes to an error dialog.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null,ep.getMessage());
		} 
		catch(Exception e) {e.printStackTrace();} 

		
	}

    /************************  Funkcija  za listanje  ************************************/
	private void Report0() throws BMException {

		// Reads the lines from m_tprista and left-joins the header, article, warehouse, partner
		// (through the header's sifpart) and place. Left joins keep a line even when a lookup row
		// is missing. Ordering by bropri and brstapri keeps each receipt's lines together, which
		// the receipt break below relies on.
		try{
                String strsql ="";
                strsql =      "select        t1.bropri  "+  
                             ",       t1.brstapri"+
                			 ",       t1.sifart"+
                			 ",       t1.kolula"+
                			 ",       t1.nabcije"+
                			 ",       t1.sifradj"+
                			 
                			 ",       t2.datpri"+
                			 ",       t2.brdost"+
                			 ",       t2.datdost"+
                			 ",       t2.komentar"+
                			 
                			 ",       t3.nazart"+
                			 ",       t3.jm"+ 
                			 
                			 ",       t4.nazskla"+
                			 
                			 ",       t5.nazpart1"+
                			 ",       t5.nazpart2"+
                			 ",       t5.ulpart"+
                			 ",       t5.sifmje"+
                			 
                			 ",       t6.nazmje"+
                		    "    from m_tprista t1 left join m_tprigla t2 on "+
    			            "                       t2.poduzece  = t1.poduzece and                  "+ 
	    		            "                       t2.godpri    = t1.godpri   and                  "+
		    		        "                       t2.sifskla   = t1.sifskla  and                  "+
			    	        "                       t2.bropri    = t1.bropri                "+

				            "                left join m_tartikli t3 on                  "+
				            "                  t3.poduzece  = t1.poduzece and                  "+
				            "                  t3.sifart    = t1.sifart                "+
				            
				            "                left join m_tskladis t4 on                  "+
				            "                  t4.poduzece  = t1.poduzece and                  "+
				            "                  t4.sifskla   = t1.sifskla                "+

				            "                left join m_tpartner t5 on                  "+
				            "                  t5.poduzece  = t1.poduzece and                  "+
				            "                  t5.sifpart   = t2.sifpart                "+

				            "                left join tmjesto t6 on                  "+
				            "                  t6.sifmje    = t5.sifmje  "+

				            " where t1.poduzece =  ?"+                       
				            "   and t1.godpri   =  ?"+
				            "   and t1.sifskla  =  ?"+
				            "   and t1.bropri between ? and ? order by t1.bropri, t1.brstapri"; 
		
		    try{		
		    	// The driver class is loaded by name from dbDriver. Any failure here becomes a
		    	// BMException, which the constructor shows in a dialog.
		    	String databaseDriverName =dbDriver;
		    	Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
            	throw new BMException(sqle.getMessage());
            }
                // A scroll-insensitive cursor lets rs.beforeFirst rewind after the first row has
                // been read ahead.
                PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                // The arguments are trimmed and parsed. A non-numeric one throws
                // NumberFormatException, which the generic handler below rethrows as a
                // BMException.
                stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
                stmt.setLong(2, Long.parseLong(w_godina.trim()));
                stmt.setLong(3, Long.parseLong(w_skladiste.trim()));
                stmt.setLong(4, Long.parseLong(w_odbropri.trim()));
                stmt.setLong(5, Long.parseLong(w_dobropri.trim()));
                
                ResultSet rs = stmt.executeQuery();
            
                // An empty result ends the report with a BMException carrying the no-data message.
                if (! rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje."));

            	
					    // The first row is read ahead so the first PageHead already has the
					    // receipt number, supplier and dates.
					    old_bropri     = Fun.myGetInt(rs,"bropri");
					    w_datpri       = Fun.myGetDate(rs,"datpri");
					    w_datdost      = Fun.myGetDate(rs,"datdost");
					    w_brdost       =  Fun.myGetString(rs,"brdost").trim();
					    w_komentar     =  Fun.myGetString(rs,"komentar").trim();
					    w_nazskla      =  Fun.myGetString(rs,"nazskla").trim();
					    w_nazpart1     =  Fun.myGetString(rs,"nazpart1").trim();
					    w_nazpart2     =  Fun.myGetString(rs,"nazpart2").trim();
					    w_ulpart       =  Fun.myGetString(rs,"ulpart").trim();
					    w_sifmje       =  Fun.myGetInt(rs,"sifmje");
					    w_nazmje       =  Fun.myGetString(rs,"nazmje").trim(); 

					    w_oldjm        =  Fun.myGetString(rs,"jm").trim();
					    b_istijm       =  true;
					    
					    
				// Rewinding lets the loop handle the first row as an ordinary line as well.
				rs.beforeFirst();	    
		
                // Cp1250 with embedding, so letters such as Š and č in labels and data print
                // correctly.
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font times8 = new Font(wtimes,8,Font.NORMAL);
                // Two decimals with grouping, using the default locale's separators.
                DecimalFormat fbroj = new DecimalFormat("###,###,##0.00");
                Cell cell=null;
     			Table datatable=null;
                /*******PRVI NALOG*********/
                PageHead();     
                w_ukupno=0;
                while (rs.next()){
                	
                	w_bropri =    Fun.myGetInt(rs,"bropri");
                	
                	// Rows are sorted by bropri, so a new number means the previous receipt is
                	// complete. RepPrimke prints its totals and breaks the page. Then the totals
                	// are reset and the header fields reloaded from this row before PageHead
                	// prints the new header.
                	if (w_bropri != old_bropri){
                		RepPrimke(); 
                		
                		
						old_bropri     = w_bropri;
						w_ukupno       = 0;
						w_datpri       = Fun.myGetDate(rs,"datpri");
						w_datdost      = Fun.myGetDate(rs,"datdost");
						w_brdost       =  Fun.myGetString(rs,"brdost").trim();
						w_komentar     =  Fun.myGetString(rs,"komentar").trim();
						w_nazskla      =  Fun.myGetString(rs,"nazskla").trim();
						w_nazpart1     =  Fun.myGetString(rs,"nazpart1").trim();
						w_nazpart2     =  Fun.myGetString(rs,"nazpart2").trim();
						w_ulpart       =  Fun.myGetString(rs,"ulpart").trim();
						w_sifmje       =  Fun.myGetInt(rs,"sifmje");
						w_nazmje       =  Fun.myGetString(rs,"nazmje").trim();
						w_oldjm        =  Fun.myGetString(rs,"jm").trim();
					    b_istijm       =  true;
					    w_uk_kol=0;
						PageHead();                		
                		
                	}
                    
  		    		w_brstapri  = Fun.myGetInt(rs,"brstapri");
		    		w_sifart    = Fun.myGetString(rs,"sifart").trim();
		    		w_nazart    = Fun.myGetString(rs,"nazart").trim();
		    		w_jm        = Fun.myGetString(rs,"jm").trim();
		    		w_kolula    = Fun.myGetDouble(rs,"kolula"); 
		    		
		    		w_nabcije   = Fun.myGetDouble(rs,"nabcije"); 
		    		w_sifradj   = Fun.myGetString(rs,"sifradj").trim();

		    		// The amount is rounded to two decimals before it is added, so the total
		    		// equals the sum of the printed amounts. Example: 2.5 × 4.10 = 10.25.
		    		w_iznos     = Fun.round(w_kolula*w_nabcije, 2);
		    		w_ukupno   += w_iznos;
                    w_uk_kol   += w_kolula;                    
		    		
		    		// One line with a different unit clears b_istijm for the rest of the receipt,
		    		// which hides the quantity total.
		    		if (w_jm.compareTo(w_oldjm)!=0){
		    			w_oldjm    = w_jm; 
		    			b_istijm =false;
		    		}
		    		
                	// Each line is a separate 8-column table, so page fit can be tested one line
                	// at a time.
                	datatable=getTable();
     			    cell = new Cell(new Phrase(""+w_brstapri,times8)); //***RB
     			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     			    datatable.addCell(cell);
     			    cell = new Cell(new Phrase(" "+w_sifart,times8));//***Sifra artikla
     			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);    
     			    datatable.addCell(cell);
     			    cell = new Cell(new Phrase(" "+w_nazart,times8));//***Naziv artikla
     			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);    
     			    datatable.addCell(cell);
     			    cell = new Cell(new Phrase(w_jm,times8));       //*** JM
     			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);    
     			    datatable.addCell(cell);
     			    cell = new Cell(new Phrase(fbroj.format(w_kolula),times8)); //*** Kolicina
     			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);    
     			    datatable.addCell(cell);
     			    cell = new Cell(new Phrase( fbroj.format(w_nabcije),times8));//*** Cijena
     			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);    
     			    datatable.addCell(cell);
     			    cell = new Cell(new Phrase( fbroj.format(w_iznos) ,times8));//*** Iznos
     			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);    
     			    datatable.addCell(cell);
     			    cell = new Cell(new Phrase(" "+w_sifradj,times8));//*** Radna jedinica
     			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);    
     			    datatable.addCell(cell);

     			   // If the line does not fit with 5 points to spare, a new page repeats the
     			   // header. It shows the same receipt number, because old_bropri is unchanged,
     			   // and the line is printed below it.
     			   if (!writer.fitsPage(datatable,5f))
                                {  
                                       document.newPage();
                                       PageHead();
                                } 
                                document.add(datatable);
              
                }  
                // The last receipt has no later break, so its totals are printed here.
                RepPrimke();     		
				rs.close();
				stmt.close();
		}
    	catch (BMException ep) {  
			// User-facing errors are passed on to the constructor, which shows them in a dialog.
			throw new BMException(ep.getMessage());    	         
		} 
        catch(Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());}                   

	}
	
	/******  Funkcija za ispis UKUPNO-a *******************/
	private void RepPrimke() throws BMException{
		
		  // Prints the totals row of the receipt held in w_ukupno, w_uk_kol and b_istijm, then
		  // starts a new page.
		  try{
	 			DecimalFormat fbroj = new DecimalFormat("###,###,##0.00");
			    BaseFont wtimesb;
				wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
 			    Font times9b = new Font(wtimesb,9,Font.BOLD);
     			Cell cell=null;  
     			Table datatable=null; 
				 
				/***************UKUPNO ***************/
				 	datatable=getTable();
				 	datatable.setOffset(-4f); 
				 	cell = new Cell(new Phrase("U K U P N O :",times9b));
 				 	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 				 	
 				 	// The row must fill 8 columns. With one unit: label 4 + quantity 1 + blank
 				 	// under price 1 + amount 1 + blank 1 = 8. With mixed units: label 6 + amount 1
 				 	// + blank 1 = 8. The quantity total appears only when all units match, since
 				 	// quantities in different units cannot be summed.
 				 	if (b_istijm)
 				 		cell.setColspan(4);
 				 	else
	 				 	cell.setColspan(6);
 				 	
 				 	// Border 1 is Rectangle.TOP, a line above each totals cell.
 				 	cell.setBorder(1);  
 				 	cell.setLeading(12);
	 			 	datatable.addCell(cell);
	
	 			 	if (b_istijm){
	 			 		cell = new Cell(new Phrase( fbroj.format(w_uk_kol),times9b)); 
	 			 		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 			 		cell.setBorder(1); 
	 			 		cell.setLeading(12);
		 			 	datatable.addCell(cell);
	 			 		
		 			 	cell = new Cell(new Phrase( "",times9b)); 
		 			 	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 			 	cell.setBorder(1); 
		 			 	cell.setLeading(12);
			 			datatable.addCell(cell);
	 			 		
	 			 	}
	 			 	
				 	cell = new Cell(new Phrase( fbroj.format(w_ukupno),times9b)); 
				 	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 	cell.setBorder(1); 
				 	cell.setLeading(12);
			 		datatable.addCell(cell);
			 		
				 	cell = new Cell(new Phrase( "",times9b)); 
				 	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 	cell.setBorder(1); 
				 	cell.setLeading(12);
				 	datatable.addCell(cell);
			 		// Unlike line rows, this fit test uses no extra margin; if it fails, the
			 		// totals move to a new page under a repeated header.
			 		if (!writer.fitsPage(datatable))
				 			{  
				 			     document.newPage();
			 				     PageHead();
			 			   }
	    		    document.add(datatable);        
		    		// The page break after every totals row gives the next receipt a fresh page.
		    		document.newPage();
		    		
		    		
		}  catch(Exception e) {throw new BMException(e.getMessage());}                 
		
	}
	  /******************************
	   * META TABELA*********************************************************** 
	   ******************************/ 
	 
	private Table getTable () throws BadElementException, DocumentException {  
		  /**** INICIALIZACIJA ****** META TABELA*********************************************************** */
     	Table datatable=new Table(8);
  		    datatable.setOffset(-4f);
 			datatable.setPadding(0f);
 			datatable.setSpacing(1f);
 			// The widths are relative and sum to 112, so the article name gets 40/112, about 36%
 			// of the row.
 			float[] headerwidths ={4f,12f,40f,5f,12f,14f,15f,10f};
 			datatable.setWidths(headerwidths);
 			// The table spans 100 percent of the text width between the margins.
 			datatable.setWidth(100);
 			// Rows with fewer than 8 cells are padded with empty cells.
 			datatable.setAutoFillEmptyCells(true);
 			datatable.setBorderWidth(0);
 			// No default borders; cells that need lines set them themselves.
 			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
 			datatable.setDefaultRowspan(1);

 			return datatable;
	}		
	
   /**
    * Writes the page header from the shared fields: company and receipt date, supplier block,
    * spacer, receipt title with old_bropri, warehouse and delivery note rows, then the column
    * captions. Callers must set old_bropri and the header fields first. Any exception is printed
    * and swallowed, so a header failure leaves that page without part of its header but does not
    * stop the report.
    */
   private void PageHead(){
 	  
		try{
			  // Both fonts are created again on every call, that is, once per page.
			  BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
			  BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			  Font times9   = new Font(wtimes ,9,Font.NORMAL);
			  Font times8b  = new Font(wtimesb ,8,Font.BOLD);

 			  Font times9b  = new Font(wtimesb ,9,Font.BOLD);
 			  Font times12b = new Font(wtimesb ,12,Font.BOLD);

 			  float hdlead = 9;
			  Table tablenaslov = getTable();
			  Cell cell = null; 
			  
		 	/***************************************************************/
			cell = new Cell(new Phrase(Fun.GetCheck(con,w_poduzece, "Materijalno", "Company"),times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(4); 
			cell.setRowspan(3); 
			cell.setLeading(10);
			tablenaslov.addCell(cell);  
			 
			
			cell = new Cell(new Phrase(  "Datum, "+Fun.FormatDate(w_datpri, stdateFormat),times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setRowspan(3); 
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			/********************************************************************/
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8); 
			cell.setRowspan(2);
			tablenaslov.addCell(cell);
			
			/***************************************************************/
			cell = new Cell(new Phrase("Dobavljač",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);  
			 
			
			// Supplier name from its two trimmed parts, followed by street and place in the next
			// two label/value rows (2 + 6 columns).
			cell = new Cell(new Phrase(  w_nazpart1.trim()+" "+w_nazpart2.trim(),times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(6); 
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			/***************************************************************/
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(2); 
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(  w_ulpart,times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(6); 
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			 
			/***************************************************************/
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2); 
			cell.setLeading(10);
			tablenaslov.addCell(cell); 
			
			cell = new Cell(new Phrase(  w_sifmje+" "+w_nazmje,times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(6); 
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			
            document.add(tablenaslov);
			
            tablenaslov = getTable();
			// An empty full-width table that adds space before the title.
			cell = new Cell(new Phrase( "",times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);   
			cell.setColspan(8);
			tablenaslov.addCell(cell); 
			
			document.add(tablenaslov);
			
			
			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase("P R I M K A   br: "+old_bropri,times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8); 
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Šifra skladišta",times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(2); 
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			
		    
			cellnaslov = new Cell(new Phrase(w_skladiste +" "+ w_nazskla,times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(6);  
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Broj dostavnice",times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(2); 
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			
			// The value cell takes the default colspan of 1. With the 2-column label and the 5
			// columns that follow (comment 2 + 3, or one blank 5), the row totals 8. Those 5
			// columns span 2 rows, so the delivery date row below needs only 2 + 1 columns.
			cellnaslov = new Cell(new Phrase(w_brdost,times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
            
			if (w_komentar.length()>0){
				cellnaslov = new Cell(new Phrase("Komentar  ",times9b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				cellnaslov.setColspan(2);
				cellnaslov.setRowspan(2); 
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
				
				
				cellnaslov = new Cell(new Phrase(w_komentar,times9b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
				cellnaslov.setColspan(3);  
				cellnaslov.setRowspan(2); 
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
				
			}else{
				cellnaslov = new Cell(new Phrase("",times9b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellnaslov.setColspan(5);
				cellnaslov.setRowspan(2);
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
				
			} 
			
			
			cellnaslov = new Cell(new Phrase("Datum dostavnice",times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase(Fun.FormatDate(w_datdost, stdateFormat),times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			
			
 			document.add(tablenaslov);
 			
 			 Table zagtable1 = getTable();
 			 // Offset 2 leaves a small gap above the column captions.
 			 zagtable1.setOffset(2f);
 			 Cell cellz = null;

 			 cellz = new Cell(new Phrase("RB",times8b)); 
 			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);  
 			 // Border 3 is TOP | BOTTOM, a line above and below each caption.
 			 cellz.setBorder(3);
 			 cellz.setLeading(hdlead);
 			 zagtable1.addCell(cellz); 
 		 	
 		 	cellz = new Cell(new Phrase(" Šifra artikla",times8b));//*** Naslov 1 
 			cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
 			cellz.setBorder(3);
 			cellz.setLeading(hdlead);
 			zagtable1.addCell(cellz);  
	 	
 			
 		  	cellz = new Cell(new Phrase(" Naziv artikla",times8b));//*** Naslov 2 
 			cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
 			cellz.setBorder(3);
 			cellz.setLeading(hdlead);
 			zagtable1.addCell(cellz);  
	 	
 			
  		  	cellz = new Cell(new Phrase("JM",times8b));//*** Naslov 3 
 			cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
 			cellz.setBorder(3);
 			cellz.setLeading(hdlead);
 			zagtable1.addCell(cellz);  
	 
 			/*************/
 		    cellz = new Cell(new Phrase("Količina",times8b));//*** Naslov 4 
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
 			cellz.setBorder(3);
 			cellz.setLeading(hdlead);
 			zagtable1.addCell(cellz);  
	
 			
 			cellz = new Cell(new Phrase("Cijena",times8b));//*** Naslov 5 
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
 			cellz.setBorder(3);
 			cellz.setLeading(hdlead);
 			zagtable1.addCell(cellz);  
	
 				
 			cellz = new Cell(new Phrase("Iznos",times8b));//*** Naslov 6 
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
 			cellz.setBorder(3);
 			cellz.setLeading(hdlead);
 			zagtable1.addCell(cellz);   
 			
 			// The eighth caption comes from Fun.trans. It sits above the sifradj values in the
 			// line rows.
 			cellz = new Cell(new Phrase(Fun.trans(w_poduzece,"MA"," Rad.jed."),times8b)); //*** Naslov 7 
 			cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
 			cellz.setBorder(3);
 			cellz.setLeading(hdlead);
 			zagtable1.addCell(cellz);  
 			
 			document.add(zagtable1);
 			
 		}catch(Exception e){
     		e.printStackTrace();
 		}   
 	  

        
   }
   /*************************/
	public static void main(String[] args) {  

    	try{
        	Ma02p01_101 m = new Ma02p01_101(args);
        	
    	    try{
    	    	   m.wait(1);
    	    }catch(Exception e){}
  	    }catch(Exception e){   /**** sys.err****/
		     e.printStackTrace();
		     Fun.ErrDialog(null,e.getLocalizedMessage()); 
		 }
	}
	
 }
