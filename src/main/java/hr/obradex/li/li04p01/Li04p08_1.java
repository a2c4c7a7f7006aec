/*
 * Produces a landscape A4 PDF that lists incoming invoices in order of posting date and ends with
 * a grand total of the amounts to pay. main reads settings through IniXml, picks a unique file in
 * the PDF directory, opens the iText document and calls Report0. Report0 connects through JDBC,
 * draws the logo, queries tufa joined to tpartner and adds one eight-column table for each row.
 * PageHead writes the title, the period, the year scope and the column header, and Report0 calls
 * it first and again each time it starts a new page. The fields carry shared state between these
 * calls: the writer, the connection, the parameters and the prvi_prolaz and report0Failed flags.
 */
package hr.obradex.li.li04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 *
 * Rekapitulacija ulaznih faktura po datumu knjiženja
 * 
 */																							            

public class Li04p08_1 {
	
	/**
	 * Created in main and filled by Report0 and PageHead, so it must be open before either of them
	 * adds a table.
	 */
	Document document = null;
	/**
	 * Bound to the document in main; Report0 uses it for the direct content layer that holds the
	 * logo and for the fitsPage checks.
	 */
	PdfWriter writer;
	public String databaseDirectory="";
	/**
	 * First built by concatenation, then replaced by the canonical path of the temp file if
	 * creating that file succeeds.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath="";
	public String pdfDirectory = "";
	public String dbDriver="";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Used both as the to_date mask in the query and, through its third character, as the date
	 * separator replaced in the page title; main overwrites it from the ini file.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	
	/**
	 * Parsed from logoOfset in main; getTableNaslov uses it as the space above each title table.
	 */
	public float F_logoOfset = 0;
	public Connection con;
	
	//globalni parametri
	public String naziv_liste =  "Rekapitulacija_faktura_po_datumu_knjizenja_";
	
	/**
	 * Positional parameters kept as strings; w_poduzece, w_trgovina, w_godina and the two dates
	 * are bound into the query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Period bounds from args[7] and args[8]; they must be written in dateFormat because the query
	 * parses them with that mask.
	 */
	String wdatumod = "";
	String wdatumdo = "";
	String w_tekuca_godina = "";
	
	/**
	 * True until PageHead runs once, which separates the first page's title block from the blocks
	 * repeated after a page break.
	 */
	boolean prvi_prolaz = true;
	/**
	 * Set only when Report0 catches an exception; main then skips the Fun.run call.
	 */
	private boolean report0Failed = false;

	/**
	 * Instance method, not static. It needs at least seven args or it throws before any file is
	 * made, and Report0 needs ten.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
// otvori inicijalizacijsku datoteku
		try {
		  // A failure here is only printed, and execution continues with whatever IniXml.opcije
		  // holds.
		  IniXml.IniXml();
		} 
		catch (Exception ep) {ep.printStackTrace();}
		//*******************************************************************	
		//citaj parametre iz inicijalizacijske datoteke
		//*******************************************************************	
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");	
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");	
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");				
		dbDriver = IniXml.opcije.get("dbDriver","N/A");			
		dbUrl = IniXml.opcije.get("dbUrl","N/A");		
		dbUser = IniXml.opcije.get("dbUser","N/A");		
		dbPassword = IniXml.opcije.get("dbPassword","N/A");		


        fontpath = IniXml.opcije.get("fontpath","N/A");
        // dateFormat falls back to dd/MM/yyyy, while the other keys fall back to N/A.
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");	

		// define names
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		// pdfDirectory is joined to the name without a separator, so it must end with one for the
		// fallback name to land inside the directory.
		File pdfDirFile = new File(pdfDirectory);
		 File tempPdfFile = new File (naziv_liste);
		 try {
			 // createTempFile puts a unique part between the prefix and the suffix, so repeated
			 // runs don't overwrite each other; if it throws, the concatenated name is kept.
			 tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			 sNameOfPdf = tempPdfFile.getCanonicalPath();
		 }
		 catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		
		logoFile = IniXml.opcije.get("logoFile","N/A");	
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		// Not caught: the N/A default or any non-numeric value throws NumberFormatException here,
		// and main ends before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
 

		try {
	
		  // Landscape A4 with 26-point left and right margins and 25-point top and bottom margins.
		  document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		  
//definiraj pdf dokument kao PdfWriter		  
		  writer = PdfWriter.getInstance(document,
		     new FileOutputStream(sNameOfPdf));

		   // Registered before document.open so the handler sees every page.
		   Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		   writer.setPageEvent(events);
		   
		   document.addAuthor("Sample Company d.o.o.");
		   document.addCreator("Li.java ver. 1.00");
		   document.addSubject("Reakpitulacija faktura po datumu knjizenja");
//otvori pdf dokument		   
		   document.open();
		   
		  // Report0 catches its own exceptions, so the document is closed here even when the
		  // report body fails.
		  Report0(args);
		  
		  document.close();
	      try {
	      	  con.close();
	      }
	      catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		   String path[] = {sNameOfPdf};
		   // The file is written and left in pdfDirectory either way; Fun.run is called only on
		   // success.
		   if (!report0Failed) {
			   Fun.run(path);
		   }

		} catch (Exception e) {
		      e.printStackTrace();
		}
		 
	}
	/**
	 * Builds the whole report body: reads ten positional arguments (args[0]..args[9]), opens the
	 * connection, draws the logo, lists the invoices and adds the grand total. Fewer than ten
	 * arguments throw and the report stays empty; main still closes the document but does not open it.
	 */
	private void Report0(String[] args) {
		try {
			
			//parametri
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			wdatumod = args[7];
			wdatumdo = args[8];
			w_tekuca_godina = args[9];
			
			
			String w_filter = "";
				
			// compareTo returns 0 only for exactly "1", so a value such as "01" selects the
			// all-years filter.
			if (w_tekuca_godina.compareTo("1") == 0)
				w_filter = " and t1.godina = ?";
			else 				
				w_filter = " and t1.godina <= ?"; 
				
				
			String strsql ="";
			//inicijalizacija drivera baze
	        try
	        {
	        	// If the driver or the connection fails, the error is only printed and con is not
	        	// set, so prepareStatement below throws and the final catch marks the report
	        	// failed.
	        	String databaseDriverName =dbDriver;
	            Class.forName(databaseDriverName).newInstance();
	        	this.con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        }
			   catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		      
		     
	       //definicija fontova 
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   // wtimes is created from fontpath with the Cp1250 encoding and embedded (third argument
		   // true), so letters such as š and č print correctly.
		   Font cour10 = new Font(wtimes,10f,Font.NORMAL);
		   Font cour12 = new Font(wtimes,12f,Font.NORMAL);
		   //logo
		 	// image
		     	PdfContentByte cb = writer.getDirectContent();
				// Fallback logo box and position in points. Parsing stops at the first failure, so
				// later values keep these defaults: if logoY is N/A, the width comes from the ini
				// file while height and position stay 50, 400 and 790.
				float logoWidth=100f;
				float logoHeight=50f;
				float logoPosX=400f;
				float logoPosY=790f;
				
				try {
					logoWidth = Float.parseFloat(logoX);
					logoHeight = Float.parseFloat(logoY);
					logoPosX = Float.parseFloat(logoposXr);
					logoPosY = Float.parseFloat(logoposYr);
				} catch (Exception ep) {ep.printStackTrace();}
		     	
				// A missing logo file throws here, and Report0 ends with report0Failed set before
				// any table is added.
				Image jpeg = Image.getInstance(logoFile);
		        // scaleToFit keeps the aspect ratio: a 400×100 image fitted into a 100×50 box
		        // becomes 100×25.
		        jpeg.scaleToFit(logoWidth, logoHeight);
		        
		        // Drawn on the direct content at absolute page coordinates with its lower-left
		        // corner at logoPosX, logoPosY, so it takes no space in the flow; because it is
		        // drawn once before the rows, only the first page gets it.
		        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

		     //SQL naredba: ulazne fakture iz tufa s nazivom partnera
		      
		      strsql = "select t1.redbru   ,        "+
		               "t1.opis     ,        "+
		               "t1.sifpart  ,        "+
		               "t2.nazpart1 ,        "+
		               "to_char(t1.datknj,'dd-MM-yyyy') as datknj,       "+
		               "to_char(t1.datfak,'dd-MM-yyyy') as datfak,       "+
		               "to_char(t1.datdvo,'dd-MM-yyyy') as datdvo,       "+
		               "t1.iznospl      "+
		               "from tufa t1 left join tpartner t2 on                                                                  "+
		               "t1.poduzece  = t2.poduzece and                                      "+
		               "t1.sifpart   = t2.sifpart       "+
		               "where t1.poduzece  = ? and "+          
		               "       t1.oj        = ? and "+
		               "       t1.datknj    between to_date(?,?)  and "+
		               "                            to_date(?,?)      "+w_filter+
		               " order by t1.datknj   , "+ 
		               "          t1.redbru     ";
		   		   
		      
		    PreparedStatement stmt = 	con.prepareStatement(strsql); 
		    stmt.setString(1, w_poduzece);
		    stmt.setString(2, w_trgovina);
		    stmt.setString(3, wdatumod);
		    stmt.setString(4, dateFormat);
		    stmt.setString(5, wdatumdo);
		    stmt.setString(6, dateFormat);
		    stmt.setString(7, w_godina);
		    ResultSet rs = stmt.executeQuery();
	
			// Loop through 
		    String w_opis ="";
		    String w_nazpart ="";
		    String w_datknj ="";
		    String w_datfak ="";
		    String w_datdvo ="";		    
		    int w_brufa =0;
		    int w_sifpart =0;			    			    
		    double w_iznos = 0.00;
		    double t_iznos = 0.00;
			// Grouping and decimal symbols come from the default locale, and two decimals are
			// always shown: 1234567.5 prints as 1,234,567.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
		    // Title and column header go onto the first page before any row, so they appear even
		    // when the query returns nothing.
		    PageHead();
		   // i never changes, so every row table gets zero offset and the rows stack with no gap.
		   int i =0; 
		   Cell cell = null;
		   Table datatable = null;		   
	       while (rs.next()) {
			
               w_brufa =    Fun.myGetInt(rs,"redbru");
               w_opis =     Fun.myGetString(rs,"opis").trim();
               w_sifpart =  Fun.myGetInt(rs,"sifpart");
			   w_nazpart =  Fun.myGetString(rs,"nazpart1").trim();
			   w_datknj =   Fun.myGetString(rs,"datknj").trim();
			   w_datfak =   Fun.myGetString(rs,"datfak").trim();
			   w_datdvo =   Fun.myGetString(rs,"datdvo").trim();			  		   
			   w_iznos =    Fun.myGetDouble(rs,"iznospl");
			   // Each invoice gets its own one-row table from the shared layout, which lets
			   // fitsPage test a single row before it is added.
			   datatable = getTable();
			   datatable.setOffset(i);
			
			   
			   cell = new Cell(new Phrase(w_brufa+"" ,cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable.addCell(cell);
			  
			   cell = new Cell(new Phrase(w_opis.trim(),cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   datatable.addCell(cell);
			
			   cell = new Cell(new Phrase(w_sifpart+"" ,cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable.addCell(cell);
			  
			   cell = new Cell(new Phrase(w_nazpart.trim(),cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   datatable.addCell(cell);
	
			   cell = new Cell(new Phrase(w_datknj ,cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			   datatable.addCell(cell);
			  
			   cell = new Cell(new Phrase(w_datfak ,cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			   datatable.addCell(cell);
			  
			   cell = new Cell(new Phrase(w_datdvo ,cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			   datatable.addCell(cell); 
			  
			   cell = new Cell(new Phrase(fiznos.format(w_iznos) ,cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable.addCell(cell);			  			  			
				  
			   // Summed in double over every row; the result becomes the grand total line.
			   t_iznos = t_iznos + w_iznos;
	            
			   // If the row would overflow the page, a new page is started and PageHead repeats
			   // the titles and the column header before the row goes in.
			   if (!writer.fitsPage(datatable)) {
				   document.newPage();
				   PageHead();	   
			   }
		      document.add(datatable);
		   } 
	        // With no rows, this total line still prints and shows 0.00.
	        datatable = getTable();
	        datatable.setOffset(5.0f);
	        datatable.setBorder(1);
	        datatable.setBorderWidth(.5f);

	        cell = new Cell(new Phrase("Ukupno  za fakture :",cour12)); 
	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        // The label spans the first seven columns, so the amount lands in the eighth, under
	        // the amount column.
	        cell.setColspan(7);
	        
	        datatable.addCell(cell);  
	        
			cell = new Cell(new Phrase(fiznos.format(t_iznos),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);			

	        document.add(datatable);			
// Close all DB related objects
		      rs.close();
              stmt.close();
              
              
		   } catch (Exception e) {e.printStackTrace(); report0Failed = true;}
	}	   

//definicija izgleda tablice		  
	private Table getTable() throws BadElementException, DocumentException
	{
		// Shared layout for the column header, every invoice row and the total line; each of them
		// must fill eight cells per row to stay aligned.
		Table datatable = new Table(8);
//	    paddings
	    datatable.setPadding(0f);
	    datatable.setSpacing(2f);
	    // The relative widths add up to 100, so each one is a percentage of the table width: the
	    // partner name gets 25 and the partner code 5.
	    float[] headerwidths = {8,17,5,25,10,10,10,15}; 
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); 
	    datatable.setAutoFillEmptyCells(true);
	    // Borders are off by default, so only cells that set their own border, such as the header
	    // cells, draw lines.
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
   	
		return datatable;
	}
	
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		// A single full-width column for the title lines, placed F_logoOfset points below the
		// preceding content.
		Table datatable = new Table(1);
//	    paddings
	    datatable.setPadding(1f);
	    datatable.setSpacing(0f);
	    datatable.setOffset(F_logoOfset);
	    float[] headerwidths = {100 }; 
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); 
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
   	
		return datatable;
	}
	/**
	 * Runs before the first row and again after each page break, and rebuilds its fonts on every
	 * call.
	 */
	private void PageHead() {
		
		 
        // Exceptions are only printed and do not set report0Failed, so a page can lack its header
        // while the PDF is still passed to Fun.run.
        try {
		//definicija fontova 
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        	
        Font cour10b = new Font(wtimes,10f,Font.BOLD);	        
        Font cour12 = new Font(wtimes,12f,Font.NORMAL);
        Font cour_naslov_b = new Font(wtimes,20f,Font.BOLD);			        		       		   
		// ispis na vrhu A4 papira
		   Table tablenaslov = getTableNaslov(); 
		   // The first call keeps the logo offset; later calls use -50, which pulls the title 50
		   // points up on pages without a logo.
		   if (prvi_prolaz)
           {
			   prvi_prolaz = false;
           }
		   else
           {
        	   tablenaslov.setOffset(-50);
           }	
		   
		   Cell cellnaslov = new Cell(new Phrase("Rekapitulacija faktura po datumu knjiženja",cour_naslov_b));
		   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   tablenaslov.addCell(cellnaslov);
	       document.add(tablenaslov);
		    // This table holds the period and the year scope as two rows at offset -8. Its period
		    // line takes dateFormat.substring(2,3), the character after dd, so with dd/MM/yyyy
		    // every slash in the input dates is shown as a dash.
		    tablenaslov = getTableNaslov();
			
		   // separator datuma iz dateFormat zamjenjuje se doslovno, ne kao regex
		   cellnaslov = new Cell(new Phrase("Od "+wdatumod.replace(dateFormat.substring(2,3),"-")+" do "+wdatumdo.replace(dateFormat.substring(2,3),"-"),cour12));
		   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-8.0f);
	       
	       // Uses the same exact test on "1" as the query filter, so the printed scope matches the
	       // rows selected.
	       if (w_tekuca_godina.compareTo("1") == 0)
		   {
			   cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ",cour12));
		   }
	   	   else
	   	   {
	   		   cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",cour12)); 
	   	   }
		   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-8.0f);
		   document.add(tablenaslov);  
		   
		// zaglavlje tablice

	       Table zagtable1 = getTable();
	       // The header uses the same getTable layout as the rows, with 5 points of space above
	       // it.
	       zagtable1.setOffset(5f);
	         
	       Cell cellz = null;
	       
	       cellz = new Cell(new Phrase("Br. UF-a",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	       // A bottom border only, which forms the rule under the header while the data rows stay
	       // borderless.
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);
		 
	       cellz = new Cell(new Phrase("Opis",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);
	     
	       cellz = new Cell(new Phrase("Šifra",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);

	       cellz = new Cell(new Phrase("Naziv partnera",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);
	        
	       cellz = new Cell(new Phrase("Datum knj.",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);
	        
	       cellz = new Cell(new Phrase("Datum fakt.",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);

	       cellz = new Cell(new Phrase("Datum DVO",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);

	       cellz = new Cell(new Phrase("Iznos za platiti",cour10b));
	       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       cellz.setBorder(Cell.BOTTOM);
	       zagtable1.addCell(cellz);	       		       
         
	       document.add(zagtable1);
        } catch (Exception e) {e.printStackTrace();}		  
	}
}
