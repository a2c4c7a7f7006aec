/*
 * Builds a PDF list of the rows of table tbrand, showing brandid and brandname ordered by brandid,
 * in a uniquely named file in the configured PDF directory. main stores eight positional arguments
 * and loads settings through IniXml. It then opens the static document and writer, runs Report0,
 * closes the document and the connection, and passes the file path to Fun.run. Report0 opens a
 * JDBC connection and adds each row as its own small table. When a row does not fit, it starts a
 * new page headed by PageHead, which draws the logo, the title and the column headings. All three
 * methods share the static document and writer, which main must set up first.
 */
package hr.obradex.mpvp.mp08p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp08p07_5
{
	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	public String helpDirectory = "";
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
	public String logoOfset = "";
	public String fontpath = "";
	public float  F_logoOfset ;

	public Connection con;
	public String naziv_cjenika = "MAT_brandovi_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_where = "0";
	public int w_sifval = 0;
	public String w_kratval = "";
	public String w_nazval = "";
	public String w_drzava = "";
	public int w_jedinica = 0;
	public String w_pozdrav = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public String sql_where = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	
	/**
	 * Needs at least eight arguments. Only args[4] (in the provisional file name) and args[7] (the
	 * SQL filter) change the output here; Report0 stores all eight again.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1] ;
		w_skladiste = args[2] ;
		w_trgovina = args[3] ;
		w_godina = args[4];
		w_status = args[5] ;
		w_operater = args[6];
		sql_where =  args[7];
 
  
		try{
			// A failed load is only printed. Each lookup below passes "N/A" as its default.
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}	
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 				
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 		
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 

		// pdfDirectory is joined without a separator, so it must end with one; for example args[4]
		// " 7 " gives pdfDirectory + "MAT_brandovi_-7.pdf". This name is kept only if
		// createTempFile below fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf" ; 
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try{
			// unique output file in the PDF directory
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) 
		{   	
		    sqle.printStackTrace();    
		    System.out.println(sqle.getMessage()); 
		}
		logoFile = IniXml.opcije.get("logoFile", "N/A"); 
		logoX = IniXml.opcije.get("logoX", "N/A"); 
		logoY = IniXml.opcije.get("logoY", "N/A"); 
		logoposX = IniXml.opcije.get("logoposX", "N/A"); 		
		logoposY = IniXml.opcije.get("logoposY", "N/A");		
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		
		// This parse is outside any try, so a missing or "N/A" logoOfset throws here and main
		// stops before any document is created.
		F_logoOfset = Float.parseFloat(logoOfset);  
		
	
	    try 
	    {
	    
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new com.lowagie.text.Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf ));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Page events are registered before open, so they also apply to the first page.
			writer.setPageEvent(events);
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("MAT java ver. 1.04");
			document.addSubject("Proizvođači");
			// open must come before any add; Report0 and PageHead add to this same static
			// document.
			document.open();
			// -------------------------------------------------
			Report0(args);
			// close writes out the finished PDF. The connection is closed separately, and its
			// errors are only printed.
			document.close();
			try{	con.close();					
			}catch(Exception sqle) 
			 {   	
			     sqle.printStackTrace();    
			     System.out.println(sqle.getMessage()); 
			}
			//------------------------------------------------------
			String[] ppp = new String[1];
			ppp[0]= sNameOfPdf;
			// The completed file path is the single argument given to Fun.run.
			Fun.run (ppp);
		
		}
	    catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Opens the connection, runs the query and lays out one row per table, repeating the page
     * header whenever a row would overflow the page.
     */
    private void Report0(String[] args) {
	    try	
		{
		    	w_poduzece    = args[0] ;
		    	w_nivo        = args[1] ;
		    	w_skladiste   = args[2] ;
		    	w_trgovina    = args[3] ;
		    	w_godina      = args[4];
		    	w_status      = args[5];
		    	w_operater    = args[6];
		    	w_where       = args[7];
		    	try
		        {   
		    		String  databaseDriverName = dbDriver;
		    	    // The driver class named in the settings is loaded by reflection before
		    	    // DriverManager is asked for a connection. A failure is printed and shown in a
		    	    // dialog.
		    	    Class.forName(databaseDriverName).newInstance();
		    	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    	}
		    	catch(Exception sqle) 
		    	{   	
		    	    sqle.printStackTrace();    
		    	    System.out.println(sqle.getMessage()); 
		    	    Fun.ErrDialog(null, sqle.getLocalizedMessage());
		    	}

 		    	
				// The font file is embedded with the Cp1250 encoding, so letters such as Š and Đ
				// print correctly.
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				// ------------------------
				String sql = "select *"  
					+ " from tbrand  " + (sql_where.length() > 0 ? " where "+ sql_where : "")
					+ " order by brandid";
				
				
		        Statement stmt = con.createStatement( );
    		    ResultSet rs = stmt.executeQuery(sql);		    
    		   // The header for the first page is written before the first row is added.
    		   PageHead();
    		    while(rs.next())
				{	
    					// Each row is its own table, so fitsPage can test a single row. The -10
    					// offset pulls it up against the previous row.
    					Table datatable = getTable();
    					datatable.setOffset(-10);
						Cell cell = new Cell(new Phrase(Fun.myGetInt(rs,"brandid")+"  ",cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);	
						
						cell = new Cell(new Phrase(Fun.myGetString(rs,"brandname").trim(),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);	
						
						
    					// If the row would not fit in the space left, a new page is started and
    					// the header is repeated first, so every page begins with the logo, title
    					// and column headings.
    					if(!writer.fitsPage(datatable)) {
    						document.newPage();
    						PageHead();
    					} 
    					document.add(datatable);					    	
				}
				
			 
 			 	rs.close();
			 	stmt.close();
   
		 }catch(Exception e){e.printStackTrace();}
	}

	/**
	 * The two columns are 20% and 80% wide, the same as getTableZaglavlje1, so data lines up under
	 * the headings. The table has no borders.
	 */
	private Table getTable() throws BadElementException, DocumentException  {
		Table datatable = new Table(2);
		    float[] headerwidths = {20,80};
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	/**
	 * The single centred title cell sits F_logoOfset points from the previous content, which sets
	 * the gap above the title.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException  {
		Table datatable = new Table(1);
		    float[] headerwidths = {100};
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    datatable.setOffset(F_logoOfset);
		    datatable.setWidths(headerwidths);
		    
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The column widths match getTable, with a 0.1-point rule above and below the heading row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException  {
		 Table datatable = new Table(2);
		    float[] headerwidths = {20,80};
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth((float) 0.1);
		    datatable.setBorder(Table.TOP+Table.BOTTOM);
		    datatable.setDefaultCellBorder(Table.TOP+Table.BOTTOM);
		return datatable;
	}

	
	/**
	 * Draws the logo at a fixed spot, then adds the title, spacing and the column heading row to
	 * the document flow. Errors are only printed, so a page can lack its header.
	 */
	private void PageHead() {
	    try	
		{
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour4u = new Font(wtimes, 4, Font.BOLD);
				Font cour10b = new Font(wtimes, 10, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
				Paragraph newLine = new Paragraph("\n" , cour4u);
				newLine = new Paragraph("\n" , cour4u);
						
				PdfContentByte cb = writer.getDirectContent();
			    // These defaults are used when parsing fails. Parsing stops at the first bad
			    // value, so the values before it keep their parsed numbers.
			    float jpegwidth=100, jpegheight =50;
			    float jpegposx=400, jpegposy=790;
			    try {
			    	jpegwidth = Float.parseFloat(logoX);
			    	jpegheight = Float.parseFloat(logoY);
			    	jpegposx=Float.parseFloat(logoposX); 
			    	jpegposy=Float.parseFloat(logoposY);
			    }catch(Exception e){e.printStackTrace();}
			    Image jpeg = Image.getInstance(logoFile);
			    // scaleToFit keeps the aspect ratio: a 200×50 image in a 100×50 box becomes
			    // 100×25.
			    jpeg.scaleToFit(jpegwidth,jpegheight);	    
			    // The image is drawn on the direct content at absolute coordinates measured from
			    // the bottom-left corner. It is outside the text flow, so it does not move the
			    // tables below.
			    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), jpegposx, jpegposy);	
			    
			    Table tablenaslov = getTableNaslov();    
				Cell cellnaslov = new Cell(new Phrase("PROIZVOĐAČI (BRANDOVI)",cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);	
				tablenaslov.addCell(cellnaslov);		
				document.add(tablenaslov);
				
   				// Each 4-point newline paragraph adds a small vertical gap.
   				document.add(newLine);	
   				
   				document.add(newLine);	

				// ------------------Zaglavlje1-----------------------------------------------
   				Table zagtable1 = getTableZaglavlje1();
   				// This placeholder is replaced on the next statement.
   				Cell cellz = new Cell(new Phrase(" ",cour10b));
   				
				cellz = new Cell(new Phrase("Šifra proizvođača  ",cour10b));
   				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			zagtable1.addCell(cellz);
    			
    			cellz = new Cell(new Phrase("Naziv proizvođača",cour10b));
    			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			zagtable1.addCell(cellz);	
    			// The heading row uses the same -10 offset as the data rows.
    			zagtable1.setOffset(-10);
    			
	   			document.add(zagtable1);
	   			document.add(newLine);
	   			document.add(newLine);
			
		 }catch(Exception e){e.printStackTrace();}
	}
}
