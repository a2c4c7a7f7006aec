package hr.obradex.ok.ok25p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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

public class Ok25p01_100
{
	/**
	 * Shared by every rendering method; it is created and opened in the constructor before Report0
	 * and closed after it, so all document.add calls must fall in between.
	 */
	Document document = null;
	/**
	 * Bound to document and the output stream; ReportTem uses it to test whether a table still
	 * fits on the current page before adding it.
	 */
	PdfWriter writer;
	
	/**
	 * Used here only as the starting value of wi_section.
	 */
	public  int     PAGE_LEN      = 60;
      
    String databaseDirectory      = "";
	/**
	 * Output path. It starts as pdfDirectory plus the list name, and is replaced by the canonical
	 * path of a temp file when one can be created.
	 */
	String sNameOfPdf             = "";
	String   acrobatpath          = "";
	String pdfDirectory           = "";

	/**
	 * JDBC settings read from configuration in the constructor and used once, in Report0, to load
	 * the driver class and open con.
	 */
	String dbDriver     = "";
    String dbUrl        = "";
    String dbUser       = "";
    String dbPassword   = "";
    
    /**
     * Pattern passed to Fun.FormatDate for both the print date and the document date in the
     * header; it defaults to dd/MM/yyyy when the key is absent.
     */
    String dateFormat    = "";
    String logoFile      = "";
    String logoX         = "";
    String logoY         = "";
    String logoposX      = "";
    String logoposY      = "";
    String logoposXr     = "";
    String logoposYr     = "";
    String logoOfset     = "";
    String fontpath      = "";
    String fontpathb     = "";
    float  F_logoOfset   = 0;
  
//	setup za prijavu na bazu podataka
	Connection con;

	/**
	 * Prefix for the temp PDF name.
	 */
	String naziv_liste = "Primka_OK_";
	/**
	 * Filled from args 0 to 6. Of these, only w_poduzece and w_godina go into queries, and each
	 * use parses them with Integer.parseInt, so they must be numeric strings.
	 */
	String w_poduzece  = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	String w_tipstam   = "0";
	String w_nastr     = "1";  
	int    wi_nastr    = 1;  
    
	int  wi_section    = PAGE_LEN;  
	/**
	 * Inclusive range of document numbers from args 7 and 8. Report0 prints one document per
	 * number, so 5 and 7 print 5, 6 and 7, and a start above the end prints nothing.
	 */
	int  w_veza_od     = 0;
	int  w_veza_do     = 0;
	
	String w_filter    = "";
	/**
	 * Set by read_chk from column 5 of the first matching tchk row; stays 0 when there is no row
	 * or the read fails.
	 */
	public int  w_konto8 = 0;
	
	/**
	 * Counts rows added since the last page break; ReportTem resets it at each break and adds one
	 * per item row, and PageHead adds one per header.
	 */
	int    w_linecount = 0;
	Date  wd_datumk = null;
	String stdateFormat = "dd.MM.yyyy";
	
/**
 * @param args ispis dokumenata
 * 
 */
   public static void main(String args[])
   {
	  	
	   // Constructing the object does all the work: the PDF is built, closed and opened inside the
	   // constructor.
	   try
	   {
	       Ok25p01_100 m = new Ok25p01_100(args);

	        try {
	          m.wait();
	            }
	            catch(Exception e) {
	        	 ; }
	       }
	       catch (Exception e)
	       {
	    	   // Any exception that escapes the constructor is printed and shown in an error
	    	   // dialog.
	    	   e.printStackTrace();
	    	   Fun.ErrDialog(null, e.getLocalizedMessage());
	    	   
	       }
   }
 
   /**
    * args needs at least nine elements; fewer cause ArrayIndexOutOfBoundsException, and
    * non-numeric args 7 or 8 cause NumberFormatException. Both reach main's handler.
    */
   public Ok25p01_100(String[] args)
   {
	   // Env. variables	
  try
  {   
	      // Loads configuration into IniXml.opcije; a failure is only printed, and construction
	      // carries on.
	      IniXml.IniXml();  
		  }
		  catch (Exception ep)
		  {
			  ep.printStackTrace();
		  }
		   
		   // Each setting falls back to "N/A" when its key is missing.
		   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     	   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
     	   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     	   		
     	   dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     	   dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     	   dbUser = IniXml.opcije.get("dbUser", "N/A");
     	   dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     	   
     	   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	   
	   w_poduzece  = args[0];
	   w_nivo      = args[1];
	   w_skladiste = args[2];
	   w_trgovina  = args[3];
	   w_godina    = args[4];
	   w_status    = args[5];
	   w_operater  = args[6];
	   w_veza_od   = Integer.parseInt(args[7]);
 	   w_veza_do   = Integer.parseInt(args[8]);
 	   
	   // Kept only if the temp file below cannot be created.
	   sNameOfPdf = pdfDirectory + naziv_liste +".pdf";
	   
		File pdffile3  = new File(pdfDirectory);

		File pdffile1  = new File(naziv_liste);
		// createTempFile adds a unique part between the prefix and .pdf inside pdfDirectory, so
		// runs do not overwrite one another's output.
		try {pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		     sNameOfPdf = pdffile1.getCanonicalPath();			
		}
         catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

           logoFile = IniXml.opcije.get("logoFile", "N/A");
           logoX = IniXml.opcije.get("logoX", "N/A");
           logoY = IniXml.opcije.get("logoY", "N/A");
           logoposX = IniXml.opcije.get("logoposX", "N/A");
           logoposY = IniXml.opcije.get("logoposY", "N/A");
           logoposXr = IniXml.opcije.get("logoposXr", "N/A");
           logoposYr = IniXml.opcije.get("logoposYr", "N/A");
           logoOfset = IniXml.opcije.get("logoOfset", "N/A");
           fontpath  = IniXml.opcije.get("fontpath",  "N/A");
           fontpathb = IniXml.opcije.get("fontpathb", "N/A");
           // This sits outside any try, so a missing logoOfset key leaves "N/A", which fails to
           // parse and throws NumberFormatException before any PDF is written.
           F_logoOfset = Float.parseFloat(logoOfset);
	   
		try
	   {
		    
	       // Create a new document
           document =new Document(PageSize.A4, 26, 26, 25, 25);
        		
           // Get access to the writer
           writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        	     // Create a PageEvent to handle the printing of text
                   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        	     // Assign the PageEvent to the PdfWriter
                   writer.setPageEvent(events);
                   // Metadata and the page event are set before open, because the document takes
                   // them at open time.
                   document.addAuthor("Example Software d.o.o.");
                   document.addCreator("OK.java ver. 1.00");
                   document.addSubject("Listanje primki Ok");
                   document.open();
	   
	   		// Report0 catches its own exceptions, so the document is still closed and the file
	   		// still handed on when reading fails part way.
	   		Report0();
	   
        // Closing finishes and flushes the PDF; it must come before Fun.run so the viewer receives
        // a complete file.
        document.close();	   
        
        try {
        	// con is opened in Report0; a failure to close is only printed.
        	con.close();
        	}
        	        	 	
        	catch (Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }	    	
    	
        String[] ppp = {sNameOfPdf};        
        // Passes the finished PDF path to Fun.run as a one-element array.
        Fun.run(ppp);
	   }

    catch (BMException ep)
    {
        // Application errors are shown in a dialog; any other exception is only printed.
        Fun.ErrDialog(null, ep.getMessage());  
    }
    catch (Exception e)
    {
       e.printStackTrace();
    }   
  } 

   /**
    * Opens the connection, loads the check value, then prints each document number in the range,
    * starting a new page after each one.
    */
   private void Report0()
   {

	 try
	 {

	        try
	        {
	              String databaseDriverName = dbDriver;
	              // Loads the driver class by name so DriverManager can find it for dbUrl.
	              Class.forName(databaseDriverName).newInstance();
	          
	              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        }
	        catch (Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
		 
		 // Runs before any document is printed; its boolean result is ignored.
		 read_chk();
			int i = 0;
				for (i = w_veza_od; i <= w_veza_do; i++) {
					ReportTem(i);
					document.newPage();
				}

	 }
	 
	 catch (Exception e)
	 {
	  e.printStackTrace();
	 }
   }
	

   private void ReportTem(int p_primka)
   {

	// Sums the line amounts after rounding, so the total matches the printed values. For example,
	// two lines of 3 × 1.3333 = 3.9999 each print as 4.00 and add up to 8.00.
	double w_suma = 0.D;
	double w_iznos = 0.D;
	double w_kolicina = 0.D;
	double w_cijena = 0.D;
	int w_redbr = 0;
	 try
	 {
		String strsql = "";
		
		 // Left joins keep every item row even when the type, partner or article lookup has no
		 // match. The article join also matches on year, so an article missing for that year shows
		 // a null name.
		 strsql ="select              "+
		"t1.poduzece ,         "+
		"t1.godina   ,         "+
		"t1.brodok   ,        "+
		"t1.datdok   ,        "+
		"t1.veza     ,        "+
		"t1.sifpart  ,        "+
		"t1.sifkis   ,        "+
		"t1.redbr    ,        "+
		"t1.sifart   ,        "+
		"t1.kolicina ,        "+
		"t1.cijena   ,        "+
		"t1.dokument ,        "+
		"t1.iznospdv ,        "+
		"t1.odbipdv  ,        "+
		"t1.vrprom   ,        "+
		"t2.nazkis   ,        "+
		
		"t3.nazpart1 ,         "+
		
		"t4.nazart   ,         "+
	    "t4.jmjere      "+
		
		"from tprimka t1   "+

		"left join tkis t2 on                 "+
		"t1.poduzece = t2.poduzece   and "+
		"t1.sifkis = t2.sifkis      "+

		"left join tpartner t3 on             "+
		"t1.poduzece = t3.poduzece   and "+
        "t1.sifpart = t3.sifpart    "+

		"left join tartikli_ok t4 on          "+
		"t1.poduzece = t4.poduzece   and "+
		"t1.godina   = t4.godina     and "+
		"t1.sifart   = t4.sifart    "+

		"where t1.poduzece = ?   " + 
		"and t1.godina   = ?   "+
		"and t1.brodok   = ?";

		// brodok is fixed by the filter, so rows come out in line-number order, and the header
		// check on redbr 1 relies on this.
		strsql = strsql + " order by t1.brodok asc, t1.redbr asc ";

		// Fonts are loaded from the configured paths with the Cp1250 encoding and embedded, so
		// letters such as č and š render.
		BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);
	    Font times12  = new Font(wtimes, 12,0);
	    Font times12b = new Font(wtimesb, 12,1);

        // Quantities and amounts get two decimals and the unit price gets four, with thousands
        // grouped; the separators follow the default locale.
        DecimalFormat fiznos        = new DecimalFormat ("###,###,##0.00");
        DecimalFormat fiznos4        = new DecimalFormat ("###,###,##0.0000");
	   
	   PreparedStatement stmt      = con.prepareStatement(strsql);
	   stmt.setInt(1, Integer.parseInt(w_poduzece));
	   stmt.setInt(2, Integer.parseInt(w_godina));
	   stmt.setInt(3, p_primka);
	   ResultSet         rs        = stmt.executeQuery();
	   // rs1 is the same object as rs, so PageHead reads header fields from whatever row rs
	   // currently points at.
	   ResultSet         rs1  = rs;
	   
	   Cell              cell      = null;
	   Table             datatable = null;
	   
       while (rs.next()) 
       {
    	  	   w_kolicina = Fun.myGetDouble(rs,"kolicina");
    	       w_cijena   = Fun.myGetDouble(rs,"cijena");
    	       // Rounded per line to two places, e.g. 2.5 × 3.1 = 7.75.
    	       w_iznos = Fun.round(w_kolicina * w_cijena, 2);
    	       w_suma = w_suma + w_iznos;
    	  
    	    w_redbr  =Fun.myGetInt(rs,"redbr");
    	    
    	   // first item of a document starts with the document header
    	   if (w_redbr == 1)
    	   {
             PageHead(rs1);
    	   }

    	  // Each item is its own one-row table, so fitsPage can test that single row before it is
    	  // added.
    	  datatable = getTable1();
           
 	      // Cell order matches the column headings in PageHead: line number, article code, name,
 	      // unit, quantity, price, value.
 	      cell      = new Cell(new Phrase(w_redbr+"", times12));
 	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	      datatable.addCell(cell);

  	      cell      = new Cell(new Phrase(Fun.myGetInt(rs,"sifart")+"", times12));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);
		  
		  cell      = new Cell(new Phrase(Fun.myGetString(rs,"nazart").trim(), times12));
		  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  datatable.addCell(cell);
		  
		  cell      = new Cell(new Phrase(Fun.myGetString(rs,"jmjere").trim(), times12));
		  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  datatable.addCell(cell);
		  
		  cell      = new Cell(new Phrase(fiznos.format(w_kolicina), times12));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  cell      = new Cell(new Phrase(fiznos4.format(w_cijena), times12));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  cell      = new Cell(new Phrase(fiznos.format(w_iznos), times12));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  // When the row does not fit in the space left, a new page is started and the header
		  // repeated from the current row's data, then the row is added.
		  if (!writer.fitsPage(datatable))
		  
		  {
		  
		    document.newPage();
		    w_linecount = 0;
		    PageHead(rs1);
		  }
		  document.add(datatable);	
	       w_linecount++;
    	 }
       
       // The total row fills 3 + 3 + 1 = 7 columns: the label, a blank, then the sum.
       datatable = getTable1();

       // Zero offset, replacing the -6 from getTable1, leaves a gap above the total.
       datatable.setOffset(0f);

       cell      = new Cell(new Phrase("U K U P N O :", times12));
	   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	   // A top border draws a line above the total row.
	   cell.setBorder(Cell.TOP);
	   
	   cell.setColspan(3);
       cell.setLeading(12);	   
	   datatable.addCell(cell);

       cell      = new Cell(new Phrase("", times12));
	   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	   cell.setBorder(Cell.TOP);
   	   cell.setColspan(3);
       cell.setLeading(12);	   
	   datatable.addCell(cell);
	   
       cell      = new Cell(new Phrase(fiznos.format(w_suma), times12b));
	   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	   cell.setBorder(Cell.TOP);
       cell.setLeading(12);	   
	   datatable.addCell(cell);
	   
		  // Same fitting check as for item rows, so the total moves to a new page under a repeated
		  // header.
		  if (!writer.fitsPage(datatable))
		  
		  {
		  
		    document.newPage();		  
		    w_linecount = 0;
		    PageHead(rs1);
		  }
		  
	   document.add(datatable);
	   
       // Closed only on the normal path.
       rs.close();
       stmt.close();
	 }

	 catch (Exception e)
	 {
		e.printStackTrace();
	 }
   }

   /**
    * Layout table for header lines: 7 columns with relative widths 15, 15, 15, 5, 15, 15, 15 (sum
    * 95), so the fourth column takes about 5% of the full page width. There are no borders, and
    * auto-fill pads rows that have fewer cells.
    */
   private Table getTable() throws BadElementException, DocumentException
   {
       // a table with seven columns
       Table datatable =new Table(7);
       // A negative offset pulls the table up toward the previous element.
       datatable.setOffset(-6f);
       datatable.setPadding(0f);
       datatable.setSpacing(2f);
       float[] headerwidths = 
       {
             15,
             15,
             15,
             5,
             15,
             15,
             15
        };
       
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(0);
       // table end
       
       datatable.setDefaultRowspan(1);

       return datatable;
   }
   
   /**
    * Item table with widths 10, 10, 40, 10, 15, 15, 15 (sum 115), so the article-name column gets
    * about 35% of the width. Item rows, the column headings and the total row all use it, which
    * keeps their columns aligned.
    */
   private Table getTable1() throws BadElementException, DocumentException
   {
       // a table with multiple columns
       Table datatable =new Table(7);
       datatable.setOffset(-6f);
       datatable.setPadding(0f);
       datatable.setSpacing(2f);
       float[] headerwidths = 
       {
             10,
             10,
             40,
             10,
             15,
             15,
             15
        };
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Cell.NO_BORDER);

    // table end
       
       datatable.setDefaultRowspan(1);

       return datatable;
   }

   /**
    * Writes the document header from the current row of rs: company name and today's date, the
    * title, document numbers and date, partner, document type, tax type and amounts, then the item
    * column headings. Any exception, including one from GetNazivOJ, is printed and the rest of the
    * header is skipped.
    */
   private void PageHead(ResultSet rs)
   {

	   try 
	   {
	   BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
	   BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);

	   Font times8b  = new Font(wtimesb, 8,1);
	   Font times12  = new Font(wtimes, 12,0);
	   Font times12b = new Font(wtimesb, 12,1);

	    Table     tablenaslov = getTable();
	    Cell      cell        = null;
        // The company name spans 6 columns and the date fills the seventh.
        cell      = new Cell(new Phrase(GetNazivOJ(), times12));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(6);
	    tablenaslov.addCell(cell);
	   
	    // Today's date, not the document date.
	    cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times12));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

	    tablenaslov.addCell(cell);
	   
	   document.add(tablenaslov);

	   tablenaslov = getTable();
       Cell      cellnaslov = new Cell(new Phrase("P R I M K A", times12b));
	   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	   tablenaslov.addCell(cellnaslov);
	   cellnaslov.setColspan(7);
       cellnaslov.setLeading(10);	   
	   
	   document.add(tablenaslov);
	   // Of the header lines, only this one adds to w_linecount.
	   w_linecount++;

	   //naslov 2
	   
	    tablenaslov = getTable();
	    
	    cell = new Cell(new Phrase("Redni broj :", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    // The row fills 1 + 1 + 2 + 1 + 1 + 1 = 7 columns.
	    cell = new Cell(new Phrase(Fun.myGetString(rs,"brodok").trim(),times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("", times8b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
	    tablenaslov.addCell(cell);

	    cell = new Cell(new Phrase("Veza:", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(Fun.myGetInt(rs,"veza")+"",times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);

	    cell = new Cell(new Phrase("", times8b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    document.add(tablenaslov);

	    tablenaslov = getTable();
	    cell = new Cell(new Phrase("Broj dok. :", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);

	    // The row fills 1 + 2 + 1 + 1 + 1 + 1 = 7 columns.
	    cell = new Cell(new Phrase(Fun.myGetString(rs,"dokument").trim(), times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	cell.setColspan(2);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("", times8b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);

	    cell = new Cell(new Phrase("Datum dok. :", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datdok"),dateFormat).trim(),times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);

	    cell = new Cell(new Phrase("", times8b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
		// An offset of -10 pulls this line closer to the one above it.
		tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);

	    tablenaslov = getTable();
	    cell = new Cell(new Phrase("Partner :", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    // Shows the code and name joined with " - "; the cells cover 1 + 5 = 6 columns, and
	    // auto-fill pads the seventh.
	    cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifpart")+ " - " +Fun.myGetString(rs,"nazpart1").trim(),times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(5);
	    tablenaslov.addCell(cell);
	    
		tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);

	    tablenaslov = getTable();
	    cell = new Cell(new Phrase("K.isprava :", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifkis")+" - "+Fun.myGetString(rs,"nazkis").trim(),times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(5);
	    tablenaslov.addCell(cell);
	    
		tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);

	    tablenaslov = getTable();
	    cell = new Cell(new Phrase("Tip predporeza:", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cell);
	    
	    // Values 1 to 4 of vrprom select the label text shown after the number.
	    int ppp = Fun.myGetInt(rs,"vrprom");

	    if (ppp == 1)
	    {    
	       cell = new Cell(new Phrase(Fun.myGetInt(rs,"vrprom")+" - "+"Predporez u primljenim ra\u010Dunima  " ,times12));
	    }	

	    if (ppp == 2)
	    {    
	       cell = new Cell(new Phrase(Fun.myGetInt(rs,"vrprom")+"- "+"Pla\u0107eni pretporez pri uvozu  " ,times12));
	    }	

	    if (ppp == 3)
	    {    
	       cell = new Cell(new Phrase(Fun.myGetInt(rs,"vrprom")+"- "+"Pla\u0107eni pretporez na usluge in. pod.  " ,times12));
	    }	

	    if (ppp == 4)
	    {    
	       cell = new Cell(new Phrase(Fun.myGetInt(rs,"vrprom")+"- "+"Ispravci pretporeza prema \u010Dl. 20/5  " ,times12));
	    }	
	    
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(5);
	    tablenaslov.addCell(cell);
	    
		tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);

	    tablenaslov = getTable();
	    // The row covers 2 + 1 + 3 = 6 columns, with the amount right-aligned in the third.
	    cell = new Cell(new Phrase("Iznos predporeza za odbiti  :", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
	    tablenaslov.addCell(cell);

        DecimalFormat fiznos        = new DecimalFormat ("###,###,##0.00");

	    cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"odbipdv")),times12));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(3);
	    tablenaslov.addCell(cell);
	    
		tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);

	    tablenaslov = getTable();
	    cell = new Cell(new Phrase("Iznos predporeza bez odbitka  :", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"iznospdv")),times12));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    tablenaslov.addCell(cell);
	    
	    cell = new Cell(new Phrase("", times12));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(3);
	    tablenaslov.addCell(cell);
	    
		tablenaslov.setOffset(-10f);
	    document.add(tablenaslov);
	    
	 //zaglavlje tablice
	    
	    Table zagtable1 =getTable1();
        Cell      cellz = null;
	    
	    // A positive offset leaves space between the header block and the column headings.
	    zagtable1.setOffset(10f);

        cellz = new Cell(new Phrase("Red.br", times12b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    
	    cellz = new Cell(new Phrase("\u0160ifra", times12b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
		  
	    cellz = new Cell(new Phrase("Naziv artikla", times12b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    zagtable1.addCell(cellz);
		  
	    cellz = new Cell(new Phrase("JM", times12b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    zagtable1.addCell(cellz);
		  
	    cellz = new Cell(new Phrase(Fun.Convert("Koli\u010Dina"), times12b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
		  
	    cellz = new Cell(new Phrase(Fun.Convert("Cijena"), times12b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
		  
	    cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), times12b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
		
	    zagtable1.setBorderWidth(0.1f);
	    zagtable1.setDefaultCellBorder(Cell.BOTTOM + Cell.TOP);
	    
	    document.add(zagtable1);
	   
	 }
	   
	 catch (Exception e) 
	 {  
	   e.printStackTrace();
	 }
   }
   
/*******************************************************************************
 * Ucitavanje naziva firme
 * 
 * @return naziv poduzeca
 * @throws BMException
 * 
 */

  private String GetNazivOJ() throws BMException
  {
    // Returns the partner name linked to the company row in tradnja, taking only the first row, or
    // an empty string when there is none. Errors are printed and rethrown as BMException with the
    // same message.
    String   naziv      = "";	
    try
    {
      String sql = "select     " +
                   "t1.poduzece  ,     " +
    		       "t1.sifpart   ,     " +
                   "t2.nazpart1   ,     " +
    		       "t1.jmbg      ,     " +
                   "t1.brdjel    ,     " +
                   "t1.nazdjel   ,     " +
                   "t1.sifdje       " +
                   "from tradnja t1, tpartner t2 where      "+
                   "t1.poduzece = ?" +
               	    " and t2.poduzece = t1.poduzece " +
               	    " and t2.sifpart  = t1.sifpart ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
      ResultSet rs = stmt_read.executeQuery(); 
      if (rs.next())
      {
    	naziv      = Fun.myGetString(rs,"nazpart1").trim();
      } 
      else {naziv      = "";
           }
    
      rs.close();
      stmt_read.close();
      return naziv;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
   
  /**
   * Reads the tchk rows for the company and a fixed program code, sorted by the first three
   * columns, and stores column 5 of the first row as an integer in w_konto8. A missing row leaves
   * the value unchanged; a read or parse failure is printed and also leaves it unchanged. It
   * returns true in every case.
   */
  private boolean read_chk()
  {
      try
      {
        String sql = "select * from tchk where  poduzece     = ?" +
          " and program  = 'Gk01p01' "
          + " order by 1,2,3 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece));

        ResultSet rs = stmt_read.executeQuery();
        if (rs.next())
          { 
            w_konto8     =  Integer.parseInt(rs.getString(5));
          }

        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      return true;
    }  
}
