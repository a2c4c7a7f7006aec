/*
 * Builds an A4 PDF listing the kinds of hours of one company from tvrsat_ug and then opens it.
 * main copies the eight arguments and loads settings through IniXml. It then creates a uniquely
 * named file in pdfDirectory, opens the iText document and writer, and calls Report0. Report0
 * connects, runs the query and adds one twelve-column table per row. It calls PageHead on the
 * first page and again whenever a row no longer fits. Afterwards main closes the document and the
 * connection and opens the file through Fun.run. The filter in args[7] is appended to the query
 * text, so it must be empty or begin with a continuation such as " and ...".
 */
package hr.obradex.ug.ug02p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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

/**
 * main is an instance method, so callers create an instance and call main(args) with eight values.
 */
public class Ug02p03_5 {
	/**
	 * These are static, so the document and writer opened by main are shared by every instance.
	 * PageHead and Report0 write through them and work only after main has opened them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String helpDirectory = "";;

	public String databaseDirectory = "";;

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver ="";

	public String dbUrl ="";

	public String dbUser ="";

	public String dbPassword ="";

	public String logoFile = "";
	   public String logoX = "";
	   public String logoY = "";
	   public String logoposX = "";
	   public String logoposY = "";
	   public String logoOfset = "";
	   public String fontpath = "";

	   public float F_logoOfset;   

	public Connection con;
	
	/**
	 * Prefix of the PDF name; File.createTempFile adds a unique part and the .pdf suffix.
	 */
	public String  naziv_cjenika = "UG_vrste_sati_";
	
	public String  w_poduzece = "0";
	public String  w_nivo = "0";
	public String  w_skladiste = "0";
	public String  w_trgovina = "0";
	public String  w_godina = "0";
	public String  w_status = "0";
	public String  w_operater = "0";
	
	public String  w_where = "0";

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
 * Arguments in order: company, level, warehouse, shop, year, status, operator and SQL filter
 * suffix. Settings must be loaded before the PDF path, logo offset and font are read, and the
 * document must be open before Report0 runs.
 */
public void main(String[] args)  {
		
	
		w_poduzece = args[0];
		w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6]; 
	    sql_where  = args[7];
	  
		try{
			IniXml.IniXml();
			} catch (Exception ep){
				ep.printStackTrace();
			}
		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
		// Fallback name built from the directory, prefix and trimmed year; it is kept only if
		// creating the temporary file below fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf" ;
		  
		  File pdffile3 = new File(pdfDirectory);
		  File pdffile1 = new File(naziv_cjenika); 
		  try {
		  // createTempFile in pdfDirectory gives each run its own file, so repeated reports do not
		  // write to the same path; the canonical path is used for both writing and opening.
		  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		  sNameOfPdf = pdffile1.getCanonicalPath();
		  
		  } catch (Exception sqle ) {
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
			
			// logoOfset must be numeric; otherwise parseFloat throws NumberFormatException, which
			// is not caught here and ends main before any PDF is written.
			F_logoOfset = Float.parseFloat(logoOfset);
		 
		  
	    try {
	        // A4 with 26-point left and right margins and 25-point top and bottom margins. The
	        // page-event helper is attached before open so it is in place from the first page.
	        document = new Document(PageSize.A4,26,26,25,25);
	        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
	        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
	        document.addAuthor("Example Soft d.o.o.");
	        document.addCreator("UG java ver. 1.04");
	        document.addSubject(Fun.Convert("Vrste sati"));  
	       
			// Content can be added only after open; Report0 and PageHead rely on this.
			document.open();
		
	        Report0(args);
		   
		    // Closing the document finishes the PDF file. It is handed to Fun.run only after this
		    // and after the connection is closed.
		    document.close();
		    try{
	           	 con.close();
	         	}	  
	            catch (Exception sqle ) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
				} 
		    String[] ppp = { sNameOfPdf };
             Fun.run(ppp);
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	    
	   
		
	}
	/******************************************************************************
	 * RPT0 
	 ******************************************************************************/
private void Report0(String[] args)
		{
		
	
	// A failure after the connect step is printed and ends the listing; whatever rows were already
	// added stay in the document.
	try {  
		
		w_poduzece = args[0];
		w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6]; 
	    w_where    = args[7];
	   
	    
			try {
	    String databaseDriverName = dbDriver;
	    // A failed connect is only printed, so prepareStatement below then fails and the outer
	    // catch ends the listing.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle ) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
				} 
			// The font at fontpath is embedded with the CP1250 encoding; PageHead loads the same
			// font again on each call.
			BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes,10,Font.NORMAL);
			Font cour8 = new Font(wtimes,8,Font.NORMAL);
			// Selects every kind of hours of the company, narrowed by sql_where placed between the
			// company condition and the ordering. For example, an empty filter lists all codes,
			// and " and sifvrsat < 10" lists only codes below 10.
			String sql  =
	                "select * from tvrsat_ug  " +
	                " where poduzece = ?" +
	                 sql_where +  
	                " order by sifvrsat";
	    PreparedStatement stmt = con.prepareStatement(sql);
	    // The company is taken from args[0] again, trimmed and parsed as int.
	    stmt.setInt(1, Integer.parseInt(args[0].trim()));
	    ResultSet rs = stmt.executeQuery();
	    
	    // The first page heading is drawn even when the query returns no rows.
	    PageHead();
	    while (rs.next()){
	    
	    	// Each record gets its own one-row table, so the page fit can be checked row by row.
	    	Table datatable = getTable();
	    	// A negative offset pulls each row table up against the previous one, so the rows sit
	    	// closely.
	    	datatable.setOffset(-10);
	        Cell cell = new Cell(new Phrase(Integer.valueOf(Fun.myGetInt(rs, "sifvrsat")).toString(),cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.myGetString(rs, "nazsat").trim(),cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(15);
		    datatable.addCell(cell); 
		    // The coded columns go through Ulazi, while the codes in the idd, sifst and sifpri
		    // columns are printed as plain right-aligned numbers.
		    cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs, "vrstsat")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell); 
		    cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs, "tipvir")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell); 
		    cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs, "iznetpl")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell); 
		    cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs, "minrad")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell); 
		    cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs, "satnica")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell); 
		    cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs, "efisat")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(Integer.valueOf(Fun.myGetInt(rs, "idd")).toString(),cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell); 
		    cell = new Cell(new Phrase(Ulazi(Fun.myGetInt(rs, "dalisati")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    datatable.addCell(cell); 		    
		    cell = new Cell(new Phrase(Integer.valueOf(Fun.myGetInt(rs, "sifst")).toString(),cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell); 
	        cell = new Cell(new Phrase(Integer.valueOf(Fun.myGetInt(rs, "sifpri")).toString(),cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell); 
		    
		    // If this row would not fit in the space left on the page, a new page is started and
		    // its heading drawn first. This way a row is never split and every page carries the
		    // title and column headings.
		    if (!writer.fitsPage(datatable)){
		    	document.newPage();
			    PageHead();
		    }
		    
		    document.add(datatable);
	    }
rs.close();
stmt.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	}
     /*******************************************************************************************
      * funkcije     
      */
	 private Table getTable() throws BadElementException, DocumentException
	    {
	        // Twelve columns whose relative widths add up to 100; getTableZaglavlje1 repeats the
	        // same array so the data lines up under its headings, and both must change together. A
	        // width of 100 means the full width between the margins.
	        Table datatable = new Table(12);
	        datatable.setPadding(0);
	        datatable.setSpacing(2);
	        float[] headerwidths = {5,26,6,7,8,7,7,7,6,5,8,8}; 
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        // Missing cells are filled in, so a row still spans all twelve columns.
	        datatable.setAutoFillEmptyCells(true); 
	        datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(0);
	        datatable.setDefaultRowspan(1);
	        return datatable;
	    }

	 private Table getTableNaslov() throws BadElementException, DocumentException
	    {
	        Table datatable = new Table(1);
	        datatable.setPadding(1);
	        datatable.setSpacing(0);
	        // The title's position is shifted by the logoOfset setting parsed in main.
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

	 private Table getTableZaglavlje1() throws BadElementException, DocumentException
	    {
	        // Same twelve columns and widths as getTable, with thin top and bottom rules that set
	        // the heading row apart from the data.
	        Table datatable = new Table(12);
	        datatable.setPadding(0);
	        datatable.setSpacing(2);
	        float[] headerwidths = {5,26,6,7,8,7,7,7,6,5,8,8}; 
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0.1f);
	        datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
	        datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
	        
	        return datatable;
	    }

	 
	/**
	 * Draws the logo at a fixed position on the page, then adds the centred title, two small gaps,
	 * the ruled heading row and two more gaps. Report0 calls it for the first page and after every
	 * page break. Any failure, such as a missing logo or font file, is printed and the rest of the
	 * heading is skipped.
	 */
	private void PageHead()
		{
		try {		
			BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
   		    Font cour4u = new Font(wtimes,4,Font.BOLD);
   			Font cour10b = new Font(wtimes,10,Font.BOLD);
   			Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
   			
   			// A 4-point paragraph used as a small vertical gap.
   			Paragraph newLine = new Paragraph("\n",cour4u);
   			newLine = new Paragraph("\n",cour4u);
   		    PdfContentByte cb = writer.getDirectContent();
  			  // Defaults are 100 by 50 points at (400, 790). Parsing stops at the first
  			  // non-numeric setting, so values parsed before it are used and the later ones keep
  			  // their defaults.
  			  float logoWidth = (float)100.0;
      		  float logoHeight = (float)50.0;
      		  float logoPosX = 400;
      		  float logoPosY = 790;
    		  	
   			try {
          				logoWidth = Float.parseFloat(logoX);
          				logoHeight = Float.parseFloat(logoY);
          				logoPosX = Float.parseFloat(logoposX);   // pozicija logo-a na x osi
          				logoPosY = Float.parseFloat(logoposY);   // pozicija logo-a na y osi
          	} catch 	(Exception e){
						e.printStackTrace();
					}
  				Image jpeg = Image.getInstance(logoFile);	
  				jpeg.scaleToFit(logoWidth,logoHeight);
  				// Passing the scaled width and height as the a and d terms draws the image
  				// unrotated at that size. Its lower-left corner sits at (logoPosX, logoPosY) in
  				// page coordinates.
  				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);   
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov;
				cellnaslov = new Cell(new Phrase("VRSTE SATI",cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
				
					// Zaglavlje stranice
				document.add(newLine);
				document.add(newLine);
				Table zagtable1 = getTableZaglavlje1();
				Cell cellz;
				cellz = new Cell(new Phrase(" ",cour10b));	
				
				// The twelve headings follow the order of the data cells in Report0; adding or
				// moving a column means changing both places and both width arrays.
				cellz = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Naziv vrste sati",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Bruto",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Prosjek",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Porezna\nosnovica",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Minuli rad",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Satnica",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Efekt.\nrad.v.",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Stupac\nIDDa",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Sati?",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);				
		    	cellz = new Cell(new Phrase("Stjec.\nprimitka",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Primitak",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				zagtable1.setOffset(-10);
				document.add(zagtable1);
				document.add(newLine);
				document.add(newLine);
				// End zaglavlja stranice
				
		
        
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 1 gives "Da", 2 gives "Ne", and any other code is printed as its number, for example 0 gives
	 * "0".
	 */
	String Ulazi(int code) {
		if(code == 1) return "Da";
		if(code == 2) return "Ne";
		return ((Integer)code).toString();
	}
}
