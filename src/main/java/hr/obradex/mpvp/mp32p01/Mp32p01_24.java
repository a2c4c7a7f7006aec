/*
 * Builds a PDF price card that lists retail price entries for one company and shop, filtered by
 * ranges of article, tax group and goods group and by a date range, all taken from the argument
 * array. main loads settings through IniXml, creates a uniquely named PDF in the configured
 * directory, opens an A4 document with a page-event handler and then calls Report0. Report0 opens
 * the database connection, runs the query and writes one five-column row per result, calling
 * PageHead first and again whenever a row will not fit on the page. PageHead uses the same
 * connection, through citaj_trgovinu, to print the shop name. The static document and writer, the
 * connection and the w_ fields are shared state, so main must set them before Report0 runs.
 */
package hr.obradex.mpvp.mp32p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp32p01_24 {
    /**
     * Static and shared by Report0, PageHead and the page events; main assigns both before Report0
     * runs.
     */
    static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver =""; 
	public String dbUrl    ="";
	public String dbUser   =""; 
	public String dbPassword =""; 
	public String logoFile ="";   
    public String logoX = "";
    public String logoY = "";
	
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
  	public String fontpath  = "";
    public String potpisfontpath  = "";
  	/**
  	 * Parsed from logoOfset in main and used by getTableNaslov as the offset of every title table;
  	 * a missing setting leaves "N/A", which makes Float.parseFloat throw before any document
  	 * exists.
  	 */
  	public float  F_logoOfset;
    /**
     * Opened in Report0, reused by citaj_trgovinu for each page heading, and closed by main.
     */
    public Connection con;
    
    /**
     * Used as the temp-file prefix, so the output name starts with it.
     */
    public String naziv_cjenika = "Kartica_cijene_";
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "0";
    
    public  int w_artod      = 0;
    public  int w_artdo      = 0;
    public  int w_porezod    = 0;
    public  int w_porezdo    = 0;
    public  int w_rogrod     = 0;
    public  int w_rogrdo     = 0;
    
    public String     w_orderby     = "";
    public  int     w_sifart    = 0;
    public  int     w_bropri    = 0;
    public String     w_nazart    = "";
    
    public java.util.Date  w_ddd    = null;
    
	public  int     w_sifrogr   = 0;
	public String     w_ambalaza  = "";
	public  int     w_sifpor    = 0;
	public String     w_nazmje    = "";
	
    public String w_naztrg   = "";
    
	
    public  double   w_mpcije    = 0;
  
   public int wbrojac = 0;

   
    public int ppppp = 0;
    public int i= 0;
    public double pom_calc = 0.0;
    
//----------------------------------------------------------------------------//
    public void main(String[] args) 
//----------------------------------------------------------------------------//
    {
    	// Positions 0 to 12 are read here; Report0 and PageHead also read positions 13 and 14 as
    	// dates. A non-numeric range value makes Integer.parseInt throw outside any try, so main
    	// ends before producing a file.
    	w_poduzece  = args[0];          //	   Poduze-e
    	w_nivo      = args[1];          //	   Poslovna jedinica
    	w_skladiste = args[2];          //	   Skladiste	
    	w_trgovina  = args[3];          //	   Trgovina
    	w_godina    = args[4];          //	   Godina
    	w_status    = args[5];          //	   Status
    	w_operater  = args[6];          //	   Operater
    	w_artod     = Integer.parseInt(args[7]);   //	   Artikl od
    	w_artdo     = Integer.parseInt(args[8]);   //	   Artikl do
        w_porezod   = Integer.parseInt(args[9]);   //	   Porezna grupa od
    	w_porezdo   = Integer.parseInt(args[10]);   //	   Porezna grupa do
    	w_rogrod    = Integer.parseInt(args[11]);   //	   Robna grupa od
    	w_rogrdo    = Integer.parseInt(args[12]);   //	   Robna grupa do

    	try { IniXml.IniXml(); } 
        catch (Exception ep) 
    				{
    				 ep.printStackTrace();
        	        }

        // Every key missing from the settings comes back as "N/A".
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   =     IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath    =     IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver       =     IniXml.opcije.get("dbDriver", "N/A");
        dbUrl          =     IniXml.opcije.get("dbUrl", "N/A");
        dbUser         =     IniXml.opcije.get("dbUser", "N/A");
        dbPassword     =     IniXml.opcije.get("dbPassword", "N/A");
        fontpath       =     IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath =     IniXml.opcije.get("potpisfontpath", "N/A");

        
    	// Fallback name joined without a path separator, so pdfDirectory must end with one; for
    	// pdfDirectory "/out/" and args[7] " 100 " it gives "/out/Kartica_cijene_-100.pdf".
    	sNameOfPdf = pdfDirectory +naziv_cjenika+"-"+(args[7].trim())+".pdf";
    
    	File pdffile3   = new File(pdfDirectory);
    	File pdffile1   = new File(naziv_cjenika);
	    try   { 
		        // createTempFile puts a generated part between the prefix and ".pdf", so repeated
		        // runs get distinct files; if it fails, the fallback name built above is kept.
		        pdffile1    = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);			 
	   	        sNameOfPdf  = pdffile1.getCanonicalPath();
				} 
      catch (Exception sqle) 
				{
      		     sqle.printStackTrace();
      			 System.out.println(sqle.getMessage());
        	    }

        logoFile       =     IniXml.opcije.get("logoFile", "N/A");
        logoX          =     IniXml.opcije.get("logoX", "N/A");
        logoY          =     IniXml.opcije.get("logoY", "N/A");
        logoposX       =     IniXml.opcije.get("logoposX", "N/A");
        logoposY       =     IniXml.opcije.get("logoposY", "N/A");
        logoOfset      =     IniXml.opcije.get("logoOfset", "N/A");
        F_logoOfset    =    Float.parseFloat(logoOfset);

        try {
	    // A4 page with margins of 26 points left and right and 25 points top and bottom.
	    document        = new Document(PageSize.A4, 26, 26, 25, 25);
            writer          = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    // The handler is registered before open so that onOpenDocument runs and creates the
	    // page-total template before the first page ends.
	    MyPageEvents    events = new MyPageEvents();
            writer.setPageEvent(events);
            document.addAuthor("Northwind d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Kartica cijene"));
            document.open();
 
     
            // Report0 rethrows any failure as a RuntimeException, so on error the close and the
            // Fun.run call are skipped and the outer catch only closes the connection.
            Report0(args);
			// Closing fires onCloseDocument, which writes the final page count into the shared
			// template.
			document.close();
			try	{
		             con.close();
	        	}
			catch (Exception sqle) 
				{
			  		sqle.printStackTrace();
	          		System.out.println(sqle.getMessage());
	    		}
			// The finished file's canonical path is handed to Fun.run as a one-element array.
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
        } catch (Exception e) 
 			{
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			e.printStackTrace();
        	}
    }//main	


//----------------------------------------------------------------------------//
    private void Report0(String[] args) 
    {
        // Re-reads the same arguments so Report0 depends only on args, not on what main already
        // stored.
        try {
    	w_poduzece  = args[0];          //	   Poduze-e
    	w_nivo      = args[1];          //	   Poslovna jedinica
    	w_skladiste = args[2];          //	   Skladiste	
    	w_trgovina  = args[3];          //	   Trgovina
    	w_godina    = args[4];          //	   Godina
    	w_status    = args[5];          //	   Status
    	w_operater  = args[6];          //	   Operater
    	w_artod     = Integer.parseInt(args[7]);   //	   Artikl od
    	w_artdo     = Integer.parseInt(args[8]);   //	   Artikl do
    	
        w_porezod   = Integer.parseInt(args[9]);   //	   Porezna grupa od
    	w_porezdo   = Integer.parseInt(args[10]);   //	   Porezna grupa do
    	w_rogrod    = Integer.parseInt(args[11]);   //	   Robna grupa od
    	w_rogrdo    = Integer.parseInt(args[12]);   //	   Robna grupa do
        
    	// The date is sliced by position: characters 0-1 are the day, 3-4 the month and 6 onward
    	// the year, so the separators at 2 and 5 can be any character; a shorter string throws and
    	// ends the report.
    	String ddd =  (args[13].trim());   //	   Datum od
    	String dday  = ddd.substring(0, 2);
    	String dmonth= ddd.substring(3, 5);
    	String dyear = ddd.substring(6); 
  
    	String ddd_1 =  (args[14].trim());   //	   Datum do
    	String dday_1  = ddd_1.substring(0, 2);
    	String dmonth_1= ddd_1.substring(3, 5);
    	String dyear_1 = ddd_1.substring(6); 
    
    // If the connection fails, con stays null and prepareStatement below throws. The outer catch
    // then passes the error on, so main neither closes nor opens the PDF.
    try   { 
	        String databaseDriverName = dbDriver; 
		// The driver class named in the settings is loaded before DriverManager is asked for a
		// connection.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
      catch (Exception sqle) 
		{
		 sqle.printStackTrace();
      		 System.out.println(sqle.getMessage());
        	}
    	// Loads the configured font with the CP1250 encoding and embeds it.
    	BaseFont wtimes  = BaseFont.createFont(fontpath,         BaseFont.CP1250, true);
    	Font     cour12  = new Font(wtimes, 12, Font.BOLD);
    	String sql = "";
		// Joins price entries to articles on company and article code; company and shop are bound
		// as parameters, while the ranges and dates are written into the text, each date as
		// java.sql.Date.valueOf's yyyy-mm-dd form in quotes. The ordering keeps each article's
		// entries together, oldest first, then by entry number.
		sql  =  "select t1.sifart             ," +
			"        t1.mpcije              ," +
			"        t1.bropri              ," +
			"        t1.datpri               ," +
			"        t2.nazart                  " + 
				" from tprista_mp t1, tartikli t2"+ 
				" where t1.poduzece = ?"+
				" and  t1.siftrg   = ?"+
				" and t1.sifart between "+w_artod+" and "+w_artdo+
				" and t1.poduzece = t2.poduzece "+
				" and t1.sifart = t2.sifart "+
				" and t2.sifpor  between "+w_porezod+" and "+w_porezdo+
				" and t2.sifrogr between "+w_rogrod+" and "+w_rogrdo+
				" and datpri between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
				" and '"            +java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
				" order by sifart, datpri, bropri";
  	    
	       PreparedStatement stmt = con.prepareStatement(sql); 
	       stmt.setString(1, w_poduzece.trim());
	       stmt.setString(2, w_trgovina.trim());
 	       ResultSet rs = stmt.executeQuery();
		  
		// The heading is written once, after the query has run, before any row.
		PageHead(args);
		
		// Two decimals with grouping, so 1234.5 becomes "1,234.50" with the default locale's
		// separator symbols.
		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
		while (rs.next()) 
				{
				w_sifart    = rs.getInt("sifart");
		        // datpri is read as a yyyy-mm-dd string and rebuilt as dd-mm-yyyy for
		        // Fun.myTo_Date; if reading or slicing fails, the error is swallowed and d_dat
		        // stays empty.
		        double x_euro=0; String edday="",edmonth="", edyear="", eddd ="", enovi_datum ="",d_dat ="";
		                        try { 
		                        		eddd    = Fun.myGetString(rs,"datpri");
		                        		edday   = eddd.substring(8);
		                        		edmonth = eddd.substring(5, 7);
		                        		edyear  = eddd.substring(0,4);
		                        		enovi_datum= edday+"-"+edmonth+"-"+edyear;
		                        		d_dat =  enovi_datum;
		                        	}
		                        	catch (Exception e) {}
		                        	// The printed price is the result of Iznosi_old for the stored
		                        	// price, that entry's date and the year argument, not the raw
		                        	// mpcije value.
		                        	x_euro= Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"mpcije"),  Fun.myTo_Date(d_dat),  Integer.parseInt(w_godina));
		            	w_mpcije    = x_euro;
				w_bropri    = rs.getInt("bropri");
				w_ddd       = rs.getDate("datpri");
				w_nazart    = rs.getString("nazart"); 
				//----------------------------------------------	
			        Table datatable = getTable();
		                // The negative offset pulls the row up against the previous one, keeping
		                // the list tight.
		                datatable.setOffset(-13);
         		        Cell cell = new Cell(new Phrase(w_sifart+"", cour12));
                		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                		datatable.addCell(cell);

		                cell = new Cell(new Phrase(w_nazart.trim(),   cour12));
                		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		                datatable.addCell(cell);
		                
		                cell = new Cell(new Phrase(w_bropri+"",     cour12));
                		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		               datatable.addCell(cell);
		               
                		cell = new Cell(new Phrase(FormatDate(w_ddd, "dd.MM.yyyy"), cour12));
		                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                datatable.addCell(cell);

		                cell = new Cell(new Phrase(f_cijena.format(w_mpcije)	,      cour12));
                		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                datatable.addCell(cell);

		                // A row that does not fit starts a new page whose heading is repeated
		                // before the row is added, so every page begins with titles and column
		                // headers.
		                if (!writer.fitsPage(datatable)) 
		                	{
                		    	document.newPage();
		                    	PageHead(args);
                		}
		                document.add(datatable);
 				}
        
        // Reached only when every row succeeded; on an exception the result set and statement are
        // left to the connection close in main.
        rs.close();
        stmt.close();

    } catch (Exception e) {
            e.printStackTrace();
            // Wrapped so that main's catch sees the failure and skips closing the document.
            throw new RuntimeException(e);
        }
          
    }//report0
    


//--------------------------------------------------------------------------------

    private String FormatDate(Date date, String pattern)
//--------------------------------------------------------------------------------        
    {    
       // A new formatter is built on each call; a null date, such as a NULL datpri, makes format
       // throw, and Report0 turns that into a RuntimeException.
       SimpleDateFormat fmt = new SimpleDateFormat(pattern);
       return fmt.format(date);
    }

//------------------------------------------------------------//
    private Table getTable() throws BadElementException, DocumentException
//------------------------------------------------------------//
    {
        // Defini-emo tabelu sa 5 kolona
        Table datatable = new Table(5);
        // The relative widths 12:42:16:16:14 sum to 100 and match getTableZaglavlje1, so data
        // columns line up under the header cells.
        datatable.setPadding(0);
        datatable.setSpacing(6);

        float[] headerwidths = { 12, 42, 16, 16, 14 }; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
        
        return datatable;
    }

//------------------------------------------------------------//
    private Table getTableNaslov() throws BadElementException, DocumentException
//------------------------------------------------------------//
    {
        // Defini-emo tabelu sa 1 kolonom
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // Every title table starts at the configured offset; PageHead overrides it to -10 for all
        // titles except the first.
        datatable.setOffset(F_logoOfset);
        
        float[] headerwidths = { 100 }; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
        return datatable;
    }

//------------------------------------------------------------//
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
//------------------------------------------------------------//
    {
        // Defini-emo tabelu sa 5 kolona
        Table datatable = new Table(5);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths = { 12, 42, 16, 16, 14 }; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
    	// Same column layout as the data rows, but with thin top and bottom rules to frame the
    	// header.
    	datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        return datatable;
    }

//----------------------------------------------------------------------------//
    private void PageHead(String[] args)
//----------------------------------------------------------------------------//
    {
	    // Any failure while building the heading is only printed, so the report continues without
	    // it.
	    try{
		BaseFont wtimes  = BaseFont.createFont(fontpath,         BaseFont.CP1250, true);
  	    Font cour4u   = new Font(wtimes, 4, Font.BOLD);
  	    Font cour10   = new Font(wtimes, 10, Font.NORMAL);
  	    Font cour10b  = new Font(wtimes, 10, Font.BOLD);
  	    Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);
		// Four-point newline paragraphs act as small vertical gaps.
		Paragraph newLine = new Paragraph("\n", cour4u);
		newLine = new Paragraph("\n", cour4u);
		
        Table tablenaslov = getTableNaslov();
		Cell  cellnaslov  = new Cell(new Phrase(Fun.Convert("KARTICA CIJENE "), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

	    tablenaslov = getTableNaslov();
		cellnaslov  = new Cell(new Phrase(Fun.Convert("Od artikla "+(args[7].trim())+" do  "+(args[8].trim())), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
		document.add(tablenaslov);

		tablenaslov = getTableNaslov();
		cellnaslov  = new Cell(new Phrase(Fun.Convert("Od poreza "+(args[9].trim())+" do  "+(args[10].trim())), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
		document.add(tablenaslov);

	    tablenaslov = getTableNaslov();
		cellnaslov  = new Cell(new Phrase(Fun.Convert("Od robne grupe "+(args[11].trim())+" do  "+(args[12].trim())), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		
	    	// Same positional date slicing as in Report0; the parts are printed joined with dots.
	    	String ddd =  (args[13].trim());   //	   Datum od
	    	String dday  = ddd.substring(0, 2);
	    	String dmonth= ddd.substring(3, 5);
	    	String dyear = ddd.substring(6); 
	  
	    	String ddd_1 =  (args[14].trim());   //	   Datum do
	    	String dday_1  = ddd_1.substring(0, 2);
	    	String dmonth_1= ddd_1.substring(3, 5);
	    	String dyear_1 = ddd_1.substring(6); 

	    tablenaslov = getTableNaslov();
		cellnaslov  = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
		document.add(tablenaslov);

		    // Runs once per heading, so the shop lookup query is repeated on every page and
		    // refreshes w_naztrg.
		    citaj_trgovinu();
		tablenaslov = getTableNaslov();
		cellnaslov  = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+(args[3].trim())+"  "+w_naztrg), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		
		document.add(newLine);
		document.add(newLine);

		//--- Zaglavlje tabele-------------------------------------
	    Table zagtable1 = getTableZaglavlje1();
  

		Cell  cellz  = new Cell(new Phrase(" ", cour10b));
		// The embedded newlines split each header label over two lines.
		cellz  = new Cell(new Phrase(Fun.Convert("\u0160ifra\nartikla"), cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
	    cellz  = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    zagtable1.addCell(cellz);
	    
	    cellz  = new Cell(new Phrase(Fun.Convert("Broj prij.\nlista"), cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    
		cellz  = new Cell(new Phrase(Fun.Convert("Datum\nkalkulacije"), cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    zagtable1.addCell(cellz);
	    
		cellz  = new Cell(new Phrase(Fun.Convert("Maloprodajna" +
	    										 "\ncijena"), cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    
        zagtable1.setOffset(-10);

		document.add(zagtable1);
		
		document.add(newLine);
		document.add(newLine);

	 } catch (Exception e) {
		e.printStackTrace(); } 
	}
		
/****************************/
    private class MyPageEvents extends PdfPageEventHelper 
/****************************/
    {
    	/**
    	 * Writes a footer on each page with the running page number and a total that is only known
    	 * when the document closes.
    	 */
    	PdfContentByte  cb;
    	PdfTemplate template; 
    	BaseFont     	bf = null;
    	public void onOpenDocument(PdfWriter writer, Document document) 
    		{
    		 try  {
    			 	// Uses the built-in Helvetica font with Cp1252, not embedded.
    			 	bf  = BaseFont.createFont("Helvetica", "Cp1252", false);  
    			 	cb  = writer.getDirectContent();
    			 	// The 50 by 50 template stays empty until close; each page places this same
    			 	// template, so every page later shows the final total.
    			 	template =  cb.createTemplate(50, 50);
    		   	  } 
    		  catch (DocumentException de) 
    		  		{ } 
    		 catch (IOException e)
    		  		{}
    		}//onOpenDocument  
    
    
    	public void onEndPage(PdfWriter writer, Document document) 
    	{
    		//-----------------------------------------------------------------------------
    		cb.beginText(); 
    		 String potpis = "Northwind Information Systems";
    		     cb.setFontAndSize(bf, 4);
    		     // Four-point footer text centred at x 24, y 14, measured from the page's
    		     // lower-left corner.
    		     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
    		    //-----------------------------------------------------------------------
   		    int pageN = writer.getPageNumber();
    		String text = "Strana   " + pageN + "  /  ";
    		cb.setFontAndSize(bf, 8);
    		// The text ends at x 534, and the template is placed at the same point, so the total
    		// appears just after the slash.
    		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
    		cb.endText();
    		// ukupni broj strana upisuje se u predlozak pri zatvaranju dokumenta
    		cb.addTemplate(template, 534, 18);
    		//-----------------------------------------------------------------------------
    	} //onEndPage  

    	public void onCloseDocument(PdfWriter writer, Document document) 
    	{
    		template.beginText();
    		template.setFontAndSize(bf, 8);
    		// At close the page number is already one past the last page, hence the minus one; for
    		// three pages it reads 4 and "3" is written.
    		template.showText(String.valueOf(writer.getPageNumber() - 1));
    		template.endText();
    	}//onCloseDocument  
    } //kraj event klase    
/*****************************************************************************************************/    

//----------------------------------------------------------------------------//
private boolean citaj_trgovinu(){
//----------------------------------------------------------------------------//
	try {
			// Looks up the partner name of the shop given by the company and shop arguments.
			String sql;
			    sql =  "select t1.poduzece,"+
			    "        t1.siftrg  ,"+
			    "        t1.sifpart ,"+
			    "        t2.nazpart1   "+
				"   from ttrgovin t1 ," +
				"tpartner t2"+
		        " where t1.poduzece = ?"+
		        " and   t1.siftrg   = ?"+
		        " and   t1.poduzece = t2.poduzece "+
		        " and   t1.sifpart = t2.sifpart "+
				" order by 1,2";  
  			PreparedStatement stmt_read = con.prepareStatement(sql);
  			stmt_read.setString(1, w_poduzece.trim());
  			stmt_read.setString(2, w_trgovina.trim());
  			ResultSet rs = stmt_read.executeQuery();
  			if(rs.next())
                        {
                         // Names are cut to 35 characters; a shorter name makes substring throw,
                         // and the catch then uses the full name.
                         try { w_naztrg  = (rs.getString(4).substring(0, 35));} catch (Exception e){w_naztrg  = (rs.getString(4)); };

 			} else {	
		                // No matching shop row puts a fixed placeholder text in the heading
		                // instead of a name.
		                w_naztrg = "Trgovina misteriozno nestala!"; }
					
  			rs.close();
  			stmt_read.close();
	 	 }

	 	 catch (Exception sqle) 
			{  sqle.printStackTrace();
			    // On a database error, w_naztrg keeps its previous value, initially empty.
			    System.out.println(sqle.getMessage());
	 		}
 

 	 	// Always returns true; PageHead ignores the result.
 	 	return true;
 	}////citaj_trgovinu 


}//Mp32p01_24
