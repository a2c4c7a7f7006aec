/*
 * Calculates default interest on open receivable items for one company, account, year and
 * organisational unit, stores each interest sub-period in tobrkam, marks the source rows in tkupci
 * and prints the sub-periods as an A4 PDF report. main reads configuration and twelve positional
 * arguments into static fields, opens the database connection and the PDF, then runs Report0
 * inside one transaction that is committed only if w_fatal_error is still false afterwards.
 * Report0 draws the page header through PageHead and hands off to D501_pri01, which walks the rows
 * grouped by partner and veza. D501_cuvak and D501_skupi keep running totals in shared static
 * fields, and D501_racun passes them to m114_zatk3, which splits each span at rate changes and
 * prints and stores one row per sub-period. The methods communicate only through static state, so
 * one process runs one calculation and the calls must happen in main's order.
 */
package hr.obradex.sk.sk08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFormattedTextField;

public class Sk08p03_10
 {
	/**
	 * Created once in main and used by PageHead and m114_zatk3 for every page and row, so both
	 * must be open before Report0 runs.
	 */
	static Document     document = null;
	static PdfWriter    writer;
	
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";	
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	public static String logoFile ="";
	public static String logoX="";
	public static String logoY="";
	public static String logoposX="";
	public static String logoposY="";
	public static String logoOfset="";
	public static String fontpath="";
	public static String fontpathb="";
	/**
	 * Extra filter appended to the select in D501_pri01 through the t2 alias; both strings are
	 * rebuilt at the start of D501_pri01 so that the select and the later update cover the same
	 * partners.
	 */
	public static String w_where="";
	/**
	 * Same filter as w_where, written for the tkupci update, which has no t2 alias at its top
	 * level.
	 */
	public static String w_where_update="";
	
	static String w_poduzece="0";
	static String p_poduzece="0";
	static String w_nivo="0";
	static String w_skladiste="0";
	/**
	 * Filled from args[3] and bound as the oj column in every query, insert and update of the run.
	 */
	static String w_trgovina="0";
	static String w_godina="0";
	static String w_status="0";
	static String w_operater="0";	
	static String w_obrada=" ";

	/**
	 * Vertical offset of the first header table, parsed in main only after citaj_logo may have
	 * replaced logoOfset with the tlogo value.
	 */
	public static float    F_logoOfset ;

	public static Connection   con;
	public static String       naziv_cjenika="Neobracunate kamate";
	
	static	String w_adresa = "";
	static	String w_prizag = "";
	static	String w_kraj ="";
    static String nazpart1 = "";
    static String nazpart2 = "";
    static String ulpart = "";
    static String nazmje = "";
	static String w_txtpart = "";
	static String w_sifkam = "";
	static String w_konto = "";
	static String w_minimum = "";
	static String w_tippart = "";
	static String w_partneri = "";
	static String w_naslov = "Partneri i ra\u010Duni za koje nisu  obra\u010Dunate kamate";
	static int w_brdana = 0;
	static double w_stopa = 0.00;
	
	static String stdateFormat="dd.MM.yyyy";
	/**
	 * Format of the run date printed in the page header; dates written to the database are built
	 * from w_sysdat instead.
	 */
	static String dateFormat="dd/MM/yyyy";
	

	/**
	 * Rate periods built by m114_zatk3 for one span: each entry is a Vector of [date as
	 * dd-MM-yyyy, rate as text], consecutive entries bound a sub-period, and the last entry
	 * carries rate "0" only as the closing date.
	 */
	static Vector results = new Vector();
	static Vector red = null;	
	/**
	 * Coefficient of the sub-period being printed, copied from m114_kombr and shown in the k.koef
	 * column.
	 */
	static double w_kkof;
	/**
	 * w_dali_300 equal to 1 means the run counter in tbroj is kept per oj; w_broobr is the run
	 * number read from tbroj and written to every tobrkam row and every marked tkupci row of this
	 * run.
	 */
	static int w_dana, w_dali_300=0, w_broobr=0;
	/**
	 * Keys of the group being accumulated; a row with a different sifpart or veza starts a new
	 * group.
	 */
	static long  w_sifpart=0 , w_veza=0;
	
	/**
	 * w_iznos is the open principal of the current group; w_iznosu holds only the amount of the
	 * latest payment row.
	 */
	static double w_iznos=0.0 ,w_iznosu=0.0;
	/**
	 * Dates as year*10000+month*100+day, so integer order equals date order; 0 means not set yet
	 * for this group.
	 */
	static long w_datumdf=0, w_datumdu=0;
	static double w_iznkam=0.0;
    /**
     * Shared error channel: most steps set these instead of throwing, and main checks them after
     * Report0 to decide between commit and rollback.
     */
    static boolean w_fatal_error=false;
    static String w_fatal_text="";    
    
    /**
     * Holds the run date formatted dd.MM.yyyy; its text is sliced by position into yyyy-MM-dd for
     * the kamate column of tkupci and column 15 of tobrkam.
     */
    public static  JFormattedTextField  w_sysdat;
    /**
     * 1 selects the compound (conformal) coefficient in m114_kombr, any other value the simple
     * one; read_chk overwrites it from tchk.
     */
    public static int w_dali_komforni=1;    
    public static int w_dali_simple=0;     
        
	public static void main(String[] args)  
	{
		
		//  Read INI file
		try {	
			// A failure is only printed; the run goes on with whatever the lookups below return.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}	
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");		
		pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");		
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");		
		dbDriver= IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A"); 		
		dbPassword = IniXml.opcije.get("dbPassword","N/A"); 	
			
		// Replaced below by the name of a unique temporary file when that file can be created.
		sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf" ;

		// Exactly these twelve positional arguments are read; fewer throws
		// ArrayIndexOutOfBoundsException here, before any connection or PDF exists.
		w_poduzece =args[0];
		p_poduzece =args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_sifkam=args[7];
		w_konto=args[8];
		w_minimum=args[9];
		w_tippart=args[10];
		w_partneri=args[11];
	
		File   pdffile3, pdffile1;	
		pdffile3 = new File(pdfDirectory );
		pdffile1 = new File(naziv_cjenika); 		
		try {	       
				// createTempFile inserts a unique part between the prefix and ".pdf" inside
				// pdfDirectory, so repeated runs never overwrite an earlier report.
				pdffile1 = File.createTempFile(naziv_cjenika  ,".pdf", pdffile3);	
		     	sNameOfPdf = pdffile1.getCanonicalPath();
		}catch(Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
		

		//  Load driver and connect to database
		try {	
			String    databaseDriverName = dbDriver;	
			// Errors are only printed; con then stays null and later database calls fail inside
			// their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch(Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }		
    
		
	   // These INI values are defaults; citaj_logo replaces them with the tlogo row for this
	   // company and oj, so it has to run after con, w_poduzece and w_trgovina are set.
	   logoFile = IniXml.opcije.get("logoFile","N/A");
	   logoX    = IniXml.opcije.get("logoX","N/A");
	   logoY    = IniXml.opcije.get("logoY","N/A");
	   logoposX = IniXml.opcije.get("logoposX","N/A");
	   logoposY = IniXml.opcije.get("logoposY","N/A");
	   logoOfset= IniXml.opcije.get("logoOfset","N/A");
	   fontpath = IniXml.opcije.get("fontpath","N/A");  
       fontpathb = IniXml.opcije.get("fontpathb","N/A");
       
       citaj_logo();

	   // Outside any try: if neither the INI nor tlogo supplied a number, NumberFormatException
	   // ends main here.
	   F_logoOfset=Float.parseFloat(logoOfset)   ;	
	
	   w_sysdat = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
       w_sysdat.setValue(new Date());
        
	   
		try {
				// The result is discarded; the call only makes a non-numeric company number throw
				// and jump to the outer catch before the PDF is opened.
				Integer.parseInt(args[0]);
				// A4 page with 26-point left and right margins and 25-point top and bottom
				// margins.
				document = new Document(PageSize.A4, 26, 26, 25, 25);
 
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
 
				Fun.MyPageEventsA4  events = new  Fun.MyPageEventsA4();
				writer.setPageEvent(events);
 
 
				document.addAuthor("Example Soft d.o.o.");
				document.addCreator("Mp/Vp.java ver. 1.04");
				document.addSubject(Fun.Convert("[tampa obracuna kamata po racunu"));
 
				document.open();		
		
		    	try {
					   // With autocommit off, the counter update, tobrkam inserts, tkupci marks
					   // and below-minimum deletes of one run are committed or rolled back
					   // together.
					   con.setAutoCommit(false);
			            w_fatal_error=false;	                	    	            	    	
			            w_fatal_text=" Nema greske";	        
					    Report0();			       	
					    // Report0 and its helpers signal failure through w_fatal_error rather than
					    // exceptions, so the flag is turned into an exception here to reach the
					    // rollback.
					    if (w_fatal_error){
			         	  System.out.println("w_fattal_error="+ w_fatal_text  );			        	
			        	  throw new Exception(" Greska !!" + w_fatal_text);
					    }
			           con.commit();			    	
					// The success message reports w_broobr, the run number used for this
					// calculation.
					Sk08p03_1.poruka.setForeground(Color.green.darker());	
					Sk08p03_1.poruka.setText("Zavr\u0161ena obrada kamata broj " +w_broobr);				
		    	} catch(Exception sqle) {
		    		// Rolls back every change of the run and shows the exception message, which
		    		// includes w_fatal_text when the failure came from the flag.
		    		try { con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null, sqle.getLocalizedMessage()); } catch(Exception e){}
		    	}
		    	// Autocommit is restored on both the commit and the rollback path.
		    	try {con.setAutoCommit(true);} catch(Exception e){}   
		
        // The PDF is closed and kept whether the transaction was committed or rolled back.
        document.close();
       
        try {
			con.close();            
        }catch (Exception sqle) 		
        { 
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage()); 
        }

	
 	  }	catch (Exception e) {
  		e.printStackTrace();
	  } 
			
    }

// ===========================================================
//    Report 
// ===========================================================

private static void Report0()
{
		
        try {				
    		// The logo is drawn on the page canvas at absolute coordinates, independent of the
    		// flowing tables added later.
    		PdfContentByte cb = writer.getDirectContent();
    		
    		float  logoWidth=100f, logoHeight=50f, posX=400f,  posY=790f;
    		// Values parsed before a failing one are kept; the rest keep the defaults of 100 by 50
    		// points at (400, 790).
    		try {
    			logoWidth=Float.parseFloat(logoX);
    			logoHeight=Float.parseFloat (logoY);
    			posX=Float.parseFloat (logoposX);
    			posY=Float.parseFloat (logoposY);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		Image jpeg = Image.getInstance(logoFile);
    		jpeg.scaleToFit(logoWidth, logoHeight);
    		// The matrix scales the image to its fitted size and puts its lower-left corner at
    		// posX, posY.
    		cb.addImage(jpeg,  jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX , posY );	 
					     	       	    			 
	    // read_chk must come before D501_pri01, because it sets w_dali_komforni, which m114_kombr
	    // reads for every sub-period.
	    read_chk();
        PageHead();        
        
        D501_pri01();
           
		} catch (Exception e) {
			e.printStackTrace();
		}
            
}

	
private static Table getTable() throws BadElementException, DocumentException {
	
		    // Eight columns, matching the eight values of each interest row in m114_zatk3 and the
		    // eight captions of each header row in PageHead.
		    Table datatable = new Table(8);
		    datatable.setOffset(-6f);
		    datatable.setPadding(0f);
		    datatable.setSpacing(2);
		    // Relative widths summing to 107, so the first column gets 12/107, about 11.2 % of the
		    // table width.
		    float[] headerwidths = { 12,   12,   12,  12, 12,  17,  17,    13 }; // percentage			        
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100); // percentage
		    // Pads a partly filled row with empty cells, so a short row still spans all eight
		    // columns.
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
	
		    // With default border 0 only the header cells that set a border explicitly draw lines.
		    datatable.setDefaultCellBorder(0);
		    datatable.setDefaultRowspan(1);
		    
		    return datatable;
}



private static void PageHead() {		
	
		try{
			// Bold font from fontpathb, loaded with code page Cp1250 and embedded, so Croatian
			// letters in the title and captions print with that font.
			BaseFont wtimes= BaseFont.createFont(fontpathb,"Cp1250",true);
	       	Font times8b = new Font(wtimes, 8, Font.BOLD);
	       	Font times12b = new Font(wtimes, 12, Font.BOLD);		
	        
	        float hdlead =10 ;	
	        
			Table  tablenaslov=null;
		 	Cell    cell=null;
	      			
    		PdfContentByte cb = writer.getDirectContent();
    		
    		float  logoWidth=100f, logoHeight=50f, posX=400f,  posY=790f;
    		try {
    			logoWidth=Float.parseFloat(logoX);
    			logoHeight=Float.parseFloat (logoY);
    			posX=Float.parseFloat (logoposX);
    			posY=Float.parseFloat (logoposY);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		Image jpeg = Image.getInstance(logoFile);
    		jpeg.scaleToFit(logoWidth, logoHeight);
    		cb.addImage(jpeg,  jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX , posY );	 
	 
		tablenaslov = getTable();
		// F_logoOfset moves the first header table down relative to the top of the page content,
		// leaving room for the logo drawn above.
		tablenaslov.setOffset(F_logoOfset  );

		//-----------------------------------------------------------
		// PRVI RED
		//-----------------------------------------------------------

		cell = new Cell(new Phrase(""  ,times8b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(8);

		tablenaslov.addCell(cell);
		document.add(tablenaslov);			
  
		  
	 tablenaslov = getTable();	

	 tablenaslov = getTable();	

     Cell cellnaslov = new Cell(new Phrase(w_naslov ,times12b));		
	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	 cellnaslov.setColspan(8);		
	 cellnaslov.setLeading(hdlead + 2);
	 tablenaslov.addCell(cellnaslov);

	    document.add(tablenaslov) ;
		tablenaslov = getTable();
	    // The run date in the header is printed as dd/MM/yyyy using dateFormat.
	    cell = new Cell(new Phrase(Fun.FormatDate( new Date() ,dateFormat)   ,times8b));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(hdlead);
	    cell.setColspan(8);
	 	cell.setRowspan(2);
	    tablenaslov.addCell(cell);
        document.add(tablenaslov);
 		
	    Table zagtable1 = getTable();
	    // Negative offsets pull each header table up towards the table added before it.
	    zagtable1.setOffset(-2f);  
		Cell cellz = null;

	    // ================================================================================================      
		 // Prvi red zaglavlja
	     
            cellz = new Cell(new Phrase("Broj",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	    // Border value 1 is iText's top edge, so the first caption row gets a line above it;
    	    // the second row below uses 2, the bottom edge, framing the two-line header.
    	    cellz.setBorder(1);
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Datum",times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	    
			cellz.setBorder(1);
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Datum",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(""  ,times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Broj",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	    cellz.setBorder(1);
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(""   ,times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);    
			cellz.setBorder(1);
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Z a t e z n e   k a m a t e",times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);    
			cellz.setBorder(1);
	 	    cell.setRowspan(2);			
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("I Z N O S",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	    cellz.setBorder(1);
		    cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);		    
		//===========================================================    
		 document.add(zagtable1) ;
		 
		 
		    zagtable1 = getTable();
		    zagtable1.setOffset(-8f); 
      
	            // Second caption row; the column order of both rows must stay in step with the
	            // cells added in m114_zatk3.
	            cellz = new Cell(new Phrase(Fun.Convert("Ra~una") ,times8b));
		    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	cellz.setBorder(2);
				zagtable1.addCell(cellz);
	            cellz = new Cell(new Phrase(Fun.Convert("Dospije}a") ,times8b));
			    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	    
				cellz.setBorder(2);
				zagtable1.addCell(cellz);
	            cellz = new Cell(new Phrase(Fun.Convert("Uplate") ,times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(2);
				zagtable1.addCell(cellz);
	            cellz = new Cell(new Phrase("Osnovica"  ,times8b));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(2);
				zagtable1.addCell(cellz);
	            cellz = new Cell(new Phrase("Dana" ,times8b));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);    
				cellz.setBorder(2);
				zagtable1.addCell(cellz);		    
	            cellz = new Cell(new Phrase(Fun.Convert("Stopa") ,times8b));
		    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);    
		    	cellz.setBorder(2);
			    zagtable1.addCell(cellz);
	            cellz = new Cell(new Phrase("k.koef" ,times8b));
		    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);    
		    	cellz.setBorder(2);
			    zagtable1.addCell(cellz);
			    
	            cellz = new Cell(new Phrase(Fun.Convert(" "),times8b));
		    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	cellz.setBorder(2);
				zagtable1.addCell(cellz);
		//===========================================================    

		 document.add(zagtable1) ;
	 
						 
	}catch(Exception e){
		   e.printStackTrace();			
		} 

}

/**
 * Reads one text from ttext for company, year, oj, program and sequence number. The program is
 * trimmed and upper-cased on both sides, so case and surrounding spaces do not matter. Returns an
 * empty string when no row matches, and rethrows any failure, including a non-numeric argument, as
 * BMException with the same message.
 */
public static String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException {
	String sql = "";
	String tekst = "";
	try {
		sql = "select         tekst  " + 
		"from ttext  "
		+"where        poduzece = ?"
		+"   and godina   = ?"
		+"   and oj       = ?"
		+"   and trim(' ' from upper(program)) = ?"
		+"   and redni    = ?";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(godina.trim()));
		stmt_read.setInt(3, Integer.parseInt(oj.trim()));
		stmt_read.setString(4, prog.toUpperCase().trim());
		stmt_read.setInt(5, redni);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			tekst = Fun.myGetString(rs, "tekst");
		}
		rs.close();
		stmt_read.close();
		return tekst;
	} catch(Exception sqle) {
		sqle.printStackTrace();	System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	}
}

/**
 * Builds one "?" per comma-separated entry of w_partneri, for example "12, 15,20" gives "?,?,?";
 * the count must match bindPartneri, which splits the same string the same way.
 */
private static String partneriOznake() {
	String[] partneri = w_partneri.trim().split(",");
	StringBuffer oznake = new StringBuffer();
	for (int k = 0; k < partneri.length; k++) {
		if (k > 0) oznake.append(",");
		oznake.append("?");
	}
	return oznake.toString();
}

/**
 * Binds each entry as a long starting at index and returns the next free index; entries are
 * trimmed first, and a non-numeric entry throws NumberFormatException.
 */
private static int bindPartneri(PreparedStatement stmt, int index) throws SQLException {
	String[] partneri = w_partneri.trim().split(",");
	for (int k = 0; k < partneri.length; k++) {
		stmt.setLong(index++, Long.parseLong(partneri[k].trim()));
	}
	return index;
}

// ===========================================
//  Obradjujem kamate za sve partnere za sifru, konto, godinu, oj
//  ===========================================

private static double D501_pri01() 
 {	
       // Runs the whole calculation: select the open items, read the run counter, walk the rows
       // group by group, raise the counter, mark the processed rows and drop partners whose total
       // is below the minimum. Returns 0.00 on every path; results go to the tables and the PDF,
       // and failures go to w_fatal_error.
       String    sql = "";
       
       // Clears the group state and both filters so nothing from earlier static values leaks into
       // this run.
       w_sifpart=0;
       w_veza=0;
       w_iznos=0.0;
       w_iznosu=0.0;
       w_datumdf=0;
       w_datumdu=0;
       w_iznkam=0.00;
       w_where="";
       w_where_update="";
       
       // The tippart filter is built first; a non-blank partner list then replaces both strings,
       // so when both are given only the partner list applies, and the binding below uses the same
       // priority.
       if (!(w_tippart.trim().compareTo("")==0 ))
          { 
       	   w_where=" and t2.tippart = ? ";
       	   // The update has no t2 alias, so the tippart condition goes into a subquery on tpartner
       	   // correlated by poduzece; its placeholder is bound after the five fixed ones.
       	   w_where_update=" and sifpart in (select t2.sifpart from tpartner t2 where t2.poduzece = tkupci.poduzece"+w_where+")";
          }
       if (!(w_partneri.trim().compareTo("")==0 ))
       { 
    	   String oznake = partneriOznake();
    	   w_where=" and t2.sifpart in ("+oznake+") ";
    	   w_where_update=" and sifpart in ("+oznake+") ";
       }
       
       try {
    	        
	    	    // Only open items (os = 1) of the chosen kam code, account, year and oj are read.
	    	    // The order keeps each partner and veza together and sorts its rows by oznaka and
	    	    // then datumd, which the grouping loop below relies on.
	    	    sql = " select" +
	    	    "       t1.poduzece    " +
	    	    ",   t1.godina" +
	    	    "	  ,   t1.oj" +
	    	    "	      ,   t1.konto" +
	    	    "	      ,   t1.sifpart" +
	    	    "     ,   t1.veza" +
	    	    "        ,   t1.si" +
	    	    "	      ,   t1.temelj" +
	    	    "		  ,   t1.bst" +
	    	    "	      ,   t1.dev" +
	    	    "	      ,   t1.datumk" +
	    	    "	  ,   t1.datumd" +
	    	    "     ,   t1.oznaka" +
	    	    "	  ,   t1.iznos" +
	    	    "	      ,   t1.iznosd" +
	    	    "	  ,   t1.os" +
	    	    "	      ,   t1.opis" +
	    	    "     ,   t1.kam" +
	    	    "        ,   t1.ozk" +
	    	    "        ,   t1.ozp" +
	    	    "        ,   t1.ozv" +
	    	    "        ,   t1.vrsta" +
	    	    "        ,   t1.indikator " +
	    	    "  ,   t1.kamate" +
	    	    "  ,   t1.broobr" +
	    	    "  ,   t2.tippart " +
	    	    "    from tkupci t1, tpartner t2 " +
	    	    "   where t1.poduzece = ?" +
	    	    "   and t1.kam      = ?" +
	    	    "   and t1.konto    = ?" +
	    	    "   and t1.godina   = ?" +
	    	    "   and t1.oj       = ?" +
	    	    "   and t1.os = 1     " +
	    	    "   and t2.poduzece = t1.poduzece " +
	    	    "   and t2.sifpart  = t1.sifpart  "+w_where+
	    	    " order by t1.poduzece,t1.oj,t1.os,t1.konto,t1.kam,t1.sifpart,t1.dev,t1.veza,t1.oznaka,t1.datumd ";

	    	
	    	    Fun.MyDebug(sql);
	    	    
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Parameters 1 to 5 are fixed; parameter 6 onwards carries either the partner ids
				// or the tippart, matching whichever clause w_where holds.
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifkam.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_konto.trim()));
				stmt_read.setInt(4, Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(5, Integer.parseInt(w_trgovina.trim()));
				if (!(w_partneri.trim().compareTo("")==0 ))
				{
					bindPartneri(stmt_read, 6);
				}
				else if (!(w_tippart.trim().compareTo("")==0 ))
				{
					stmt_read.setString(6, w_tippart.trim().toUpperCase());
				}
				ResultSet rs = stmt_read.executeQuery();
				// No rows is not treated as an error: w_fatal_error stays false, so main commits
				// and nothing is written because the counter update is never reached.
				if (!rs.next()) 
					{
				     Fun.MsgDialog (null,"Nema podataka za obra\u010Dun kamata !");
				     w_fatal_error=  false;
					 return 0.00;	    	 
					}

	    	    // datumd is read as text and its first four characters are taken as the year; only
	    	    // the first row is checked.
	    	    String datdosp=rs.getString("datumd");
	    	    String dgodina=datdosp.substring(0,4);
	    	    System.out.println(Fun.Str2Int(dgodina));
	    	    if (Fun.Str2Int(dgodina)<1900)
	    	    {
	  	              System.out.println("====fatal error = -1900" );	    	    
			          w_fatal_error=true;
			          //  datum dospijeca nije realan (npr.01.01.0001), napravi poruku i izadi
			          w_fatal_text= Fun.Convert("Godina  dospije\u0107a manja od 1900!");
	    	    	 return 0.00;	    	 
	    	    }
	    	    	    	    
	    	    // citaj_dalioj must run before citaj_broj_obrade because it sets w_dali_300, which
	    	    // decides whether the counter is read per oj.
	    	    if (!citaj_dalioj()) {
	    	    	w_fatal_error=  true;
	    	    	w_fatal_text = Fun.Convert("Gre\u0161ka kod \u010ditanja da li je oj u broja\u010du !");
	                // The exception is caught below, which keeps the flag set and returns without
	                // writing anything.
	                throw new BMException( Fun.Convert("Gre\u0161ka kod \u010ditanja da li je oj u broja\u010du !"));
	    	    }
	    	    
	    	    if (! citaj_broj_obrade()) {
	    	    	w_fatal_error=  true;
	    	    	w_fatal_text = Fun.Convert("Gre\u0161ka kod \u010Ditanja broja obrade !");
	                throw new BMException( Fun.Convert("Gre\u0161ka kod \u010ditanja broja obrade !"));
	    	    }
	    	    
				
				
				ResultSet rs1;
				// rs1 is the same cursor as rs; the first row opens the first group before the
				// loop reads the next one.
				rs1=rs;
			    int i=0;
			    Fun.MyDebug("-->"+rs.getString("veza")+"  "+rs.getString("sifpart"));
			    D501_cuvak(rs1);
			    D501_skupi(rs1);
			    
				while (rs.next())
				{
					Fun.MyDebug("-while-veza->"+rs.getString("veza")+"  partner->"+rs.getString("sifpart"));
					i++;
					rs1=rs;
					w_obrada="-Obra\u0111ujem---veza->"+rs.getString("veza")+"  partner->"+rs.getString("sifpart")+"  Simbol->"+rs.getString("si")+"  Temelj->"+rs.getString("temelj");
					
					// Same partner and veza as the current group: the row is added to it instead
					// of starting a new group.
					if ((Integer.parseInt(rs.getString("sifpart")) == w_sifpart) && (Integer.parseInt(rs.getString("veza")) == w_veza)) 
					{   // stavka isti partner i veza
						rs1=rs;
					    D501_skupi(rs1);
					    // A payment later than the current start date closes a span: interest is
					    // computed on the full principal from w_datumdf to w_datumdu, and then the
					    // payment is subtracted. With a principal of 1000 and a payment of 400,
					    // interest is computed on 1000 for that span, and the next span starts at
					    // the payment date on 600.
					    if (w_datumdf < w_datumdu)
					       {
					    	  D501_racun();
					    	  if (w_fatal_error ){
					    		 // Returning early leaves the counter unchanged and tkupci
					    		 // unmarked; main then rolls back the tobrkam rows already
					    		 // inserted.
					    		 return 0.00;					    		    
					 	        }
					       }
					    
					 w_iznos = w_iznos-w_iznosu;	  

					}
					
					else
					{ // koristim prethodne
					  // A new pair begins: any pending span of the previous group is settled
					  // before D501_cuvak clears the totals.
					  if (w_datumdf < w_datumdu)
			             {		  
					       D501_racun();
	            	     }				  				  			
 				     D501_cuvak(rs1);				     
				     D501_skupi(rs1);

                     } 
				
				}
			     // Settles the span still pending in the last group, because the loop only settles
			     // a group when the next one begins.
			     if (w_datumdf < w_datumdu)
	             {		  
			       D501_racun();			    
      	        }	


	    	    // The counter is raised only after every row has been processed, inside the same
	    	    // transaction as the inserts.
	    	    if (!update_broj_obrade()) {
	    	    	w_fatal_error=  true;
	    	    	w_fatal_text = Fun.Convert("Gre\u0161ka kod a\u017Euriranje broja obrade !");
	  	            System.out.println("====fatal error = 0" );
	    	    	
	                throw new BMException( Fun.Convert("Gre\u0161ka kod a\u017Euriranje broja obrade !"));
	    	    }
	    	    
				
				
				
				stmt_read.close();
	
				} catch (Exception sqlf) {
				   // Any exception in the block above sets the flag and returns before the rows
				   // are marked.
				   System.out.println(sqlf);
	  	           System.out.println("====fatal error = 1" );
			       w_fatal_error=true;
				   return 0.00;
				}
				
	//			oznacavam obradjene stavke
				try {
					  // Marks the processed rows by raising kam by 10, so the same kam code no
					  // longer selects them in a later run. Its filter is the same as the select.
					  PreparedStatement stmt = con.prepareStatement(
				    		  " update tkupci set " +
						       "        kamate  =  ?" +
	       				       ",        broobr  =  ?" +					       
						       ",        kam     =  kam + 10" +
						       " where poduzece = ?" +
						       "   and kam      = ?" +
						       "   and konto    = ?" +
						       "   and godina   = ?" +
						       "   and oj       = ?" +
								"   and os = 1     " + w_where_update
				    		   );
					  // Parameters 3 to 7 take the same values as parameters 1 to 5 of the select;
					  // parameters 1 and 2 are bound further down, after the filter values.
					  stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
					  stmt.setInt(4, Integer.parseInt(w_sifkam.trim()));
					  stmt.setInt(5, Integer.parseInt(w_konto.trim()));
					  stmt.setInt(6, Integer.parseInt(w_godina.trim()));
					  stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
					  // Follows the same priority as w_where_update: a partner list wins over
					  // tippart.
					  if (!(w_partneri.trim().compareTo("")==0 ))
					  {
						  bindPartneri(stmt, 8);
					  }
					  else if (!(w_tippart.trim().compareTo("")==0 ))
						  stmt.setString(8, w_tippart.trim().toUpperCase());
					  
					   				  
					  try {
		                   	 // Turns the dd.MM.yyyy text of w_sysdat into yyyy-MM-dd by position,
		                   	 // the form java.sql.Date.valueOf accepts; a failure here is only
		                   	 // printed.
		                   	 String ddd  =  w_sysdat.getText();
		                   	 String dday=  ddd.substring(0,2);	   	 	      	 		   
		                   	 String dmonth=  ddd.substring(3,5);
		                   	 String dyear=  ddd.substring(6);	
		                   	 String novi_datum = dyear+"-"+dmonth+"-"+dday;
		                   	 stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
				  	        } catch (Exception sqlf) {
		                   		 System.out.println(sqlf);
				  	        }
			
					  stmt.setInt(2,w_broobr);
					  stmt.executeUpdate();
					  stmt.close();
				} catch (Exception sqlf) {
					System.out.println("Gre\u0161ka kod insertaaaaaa"+sqlf);
                    System.out.println("====fatal error = 2" );	    	    
                    w_fatal_text="Gre\u0161ka kod insertaaaaaa";
				    w_fatal_error=true;
				}

                
	            try {
	       			
					// Totals this run's interest per partner. Every tobrkam row of a partner whose
					// total is below w_minimum is deleted, for example all rows of a partner with
					// a total of 30.25 when the minimum is 50. The deletion touches only tobrkam.
					sql = " select" +
    		        "            poduzece " +
                    "   ,   godina" +
		            "   ,   oj" + 			
		            "   ,   konto" +
		            "   ,   sifpart " +
		            "   ,   broobr" +
 		            "   ,   sum(iznosk) " +	
    		        "   from tobrkam " +
    		        "   where poduzece = ?" +
		            "   and konto    = ?" +
		            "   and godina   = ?" +
		            "   and oj       = ?" +
		            "   and broobr   = ?" +
		            " group  by poduzece,godina,oj,konto,broobr,sifpart ";

	                PreparedStatement stmt_read = con.prepareStatement(sql);
	                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	                stmt_read.setInt(2, Integer.parseInt(w_konto.trim()));
	                stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	                stmt_read.setInt(4, Integer.parseInt(w_trgovina.trim()));
	                stmt_read.setInt(5, w_broobr);
	                ResultSet rs = stmt_read.executeQuery();
	                double pom=MyDouble.parseDouble(w_minimum);
	                while (rs.next()) 
	             	{
	                
	                // Column 7 is sum(iznosk), parsed from its text form; a failure here sends
	                // control to the outer catch and fatal error 4.
	                if (Double.parseDouble(rs.getString(7)) < pom) {
	        			try {
	        				  PreparedStatement stmt = con.prepareStatement(
	        			    		  " delete from tobrkam " +
	        	    				       "  where poduzece = ?" +
	        	    				       "   and konto    = ?" +
	        	    				       "   and godina   = ?" +
	        	    				       "   and oj       = ?" +
	        	    				       "   and broobr   = ?" +
	        	    				       "   and sifpart  = ?" 
	        			    		   );
	        				  stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	        				  stmt.setInt(2, Integer.parseInt(w_konto.trim()));
	        				  stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	        				  stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
	        				  stmt.setInt(5, w_broobr);
	        				  // Column 5 of the grouped row is sifpart, so only that partner's
	        				  // rows of this run are deleted.
	        				  stmt.setLong(6, rs.getLong(5));
	        				  stmt.executeUpdate();
	        				  stmt.close();
	        			} catch (Exception sqlf) {
	        				System.out.println("Gre\u0161ka kod brisanja"+sqlf);
	                        System.out.println("====fatal error = 3" );	    	    
	                        w_fatal_text="Gre\u0161ka kod brisanja";	        			
	                        w_fatal_error=true;
	        			}	
	                }
	                
	             }
	                stmt_read.close();    				
								
	            } catch (Exception sqlf) {
		             System.out.println(sqlf);
	                 System.out.println("====fatal error = 4" );	    	    
	                 w_fatal_text="====fatal error = 4";	
	 			     w_fatal_error=true;
				     return 0.00;
					}
	            
  return 0.00;	  
  } 
  
 //===================================================
//  Skupljam karticu za partnera
//  ===================================================
private static void D501_skupi(ResultSet rs1)
{

	// Adds one row to the current group. A row with oznaka 1 sets the start date and adds its
	// amount to the principal. Any other oznaka sets the end date and replaces w_iznosu rather
	// than adding to it, so each payment has to be settled by D501_pri01 before the next row
	// overwrites it. datumd is expected as text in yyyy-MM-dd form.
	try 
	{
		if (Integer.parseInt(rs1.getString("oznaka")) == 1 )
			{
				String ddd=rs1.getString("datumd");
				String dyear=ddd.substring(0,4);	   	 	      	 		   
				String dmonth=ddd.substring(5,7);
    			String dday=  ddd.substring(8,10);    			
    			// year*10000+month*100+day keeps month and day in separate digits, so comparing
    			// the integers compares the dates.
    			w_datumdf=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
			    w_iznos=w_iznos+rs1.getDouble("iznos");
			    // A zero date is only logged here; D501_racun skips any span with a zero date.
			    if (w_datumdf == 0)
			      {
			    	  System.out.println("====fatal error = 666");
			      }
			 
			}
		else
		{
			String ddd=rs1.getString("datumd");
			String dyear=ddd.substring(0,4);	   	 	      	 		   
			String dmonth=ddd.substring(5,7);
			String dday=  ddd.substring(8,10);    			
			w_datumdu=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
			w_iznosu=rs1.getDouble("iznos");
		
		}

	} catch(Exception sqle) 
	      {  
	    	 sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         System.out.println("====fatal error = 30");
	         w_fatal_text="====fatal error = 30";	    	    
		     w_fatal_error=true;		   
	     }

}

//===================================================
//  Cuvam pocetna stanja
// ===================================================
private static void D501_cuvak(ResultSet rs1)
{
  
	// Starts a new group: takes its partner and veza as the keys and clears the totals and dates,
	// so no principal carries over from the previous group. A parse failure is only printed and
	// leaves the old keys in place.
	try 
	{
	w_sifpart=Integer.parseInt(rs1.getString("sifpart"));
    w_veza=Integer.parseInt(rs1.getString("veza"));
    /* Pocetno stanje je  w_iznos; */     
    w_iznos=0.0;
    w_iznosu=0.0;
    w_datumdf=0;
    w_datumdu=0;
    w_iznkam=0.00;

	} catch(Exception sqle) 
	      {  
	    	 sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	     }	

}

//===============================================
//Obra\u010Dun kamate
//===============================================
private static void D501_racun()
 
{
	String  l_iznos="" ;
	String  l_sifkam="";
	String l_datumdf="";
	String l_datumdu="";
	
	try 
	{
		// The strings are filled before the checks so that the catch block can report the dates of
		// the span that failed.
		l_iznos=w_iznos + "";
		l_sifkam=w_sifkam + "";
		l_datumdf=w_datumdf +"";
		l_datumdu=w_datumdu +"";
		
        // Skips the span when either date is still 0, meaning the group has no due date or no
        // payment date yet.
        if ( w_datumdf==0 || w_datumdu==0)
           return ;
        
        // Interest is computed only for a positive principal and a start date earlier than the end
        // date.
        if (w_datumdf < w_datumdu && w_iznos >0.00)
		
           {
          
		
// 		  Poziv algoritma za obracun kamate
				
			    l_iznos=w_iznos + "";
				l_sifkam=w_sifkam + "";
				l_datumdf=w_datumdf +"";
				l_datumdu=w_datumdu +"";
				
				// The total interest of the span goes to w_iznkam; each sub-period is already
				// printed and inserted inside m114_zatk3.
				w_iznkam =  m114_zatk3(l_datumdf,l_datumdu,l_iznos,l_sifkam );
							
                if (!w_fatal_error  )
                   {
		               //   Dodajem datum dosp za sljedeci obracun
			 	        w_datumdf=w_datumdu;
                 }				

}
	} catch(Exception sqle) 
	      {  
	    	 sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         System.out.println("====fatal error = 5");
	         System.out.println("Prije poziva zatkam3---"+l_datumdf +"-"+l_datumdu  );
	         w_fatal_text="====fatal error = 5"+l_datumdf+"-"+l_datumdu +"-"+w_veza+"-"+w_sifpart;
	         	    	    
		     w_fatal_error=true;		   
	     }
	 

}

//======================================================================
//     *Obra\u010Dun zateznih kamata
//======================================================================

private static double m114_zatk3(String w_datumf, String w_datumu, String w_glavnica, String w_sifkam)
{

   // Keeps the end date in yyyymmdd form for the integer comparison in the rate loop, because
   // w_datumu is reformatted below.
   String c_datumu= w_datumu ;
   
  //   Ucitavam odgovarajuce stope u vektor 
   results = new Vector();
    
    String novi_datum="";
	try 
	{        
	    String ddd;		
		try		
		{
			// yyyymmdd is sliced into yyyy-MM-dd by position.
			ddd=w_datumf.trim();	 
			String dyear=ddd.substring(0,4);    
			String dmonth=ddd.substring(4,6);
			String dday=  ddd.substring(6);
			w_datumf=dyear+"-"+dmonth+"-"+dday ;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
                System.out.println("====fatal error = 6" );	    	    
                w_fatal_text="====fatal error = 6";
	            w_fatal_error=true;
	            // The exception reaches the generic catch below, which sets fatal error 9.
	            throw new Exception(" Greska !!");				
			}
		
		String dyear;
		String dmonth;
		String dday;
		try		
		{
		System.out.println(w_datumu);
		ddd=w_datumu.trim();	 
		dyear=ddd.substring(0,4);    
		dmonth=ddd.substring(4,6);
		dday=  ddd.substring(6);
		w_datumu=dyear+"-"+dmonth+"-"+dday ;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		    System.out.println("====fatal error = 7" );	    	    
		    w_fatal_text="====fatal error = 7";
		    w_fatal_error=true;
		    return 0.00f;
		}

		try
		{
			 // Splits the reformatted start date again; dday, dmonth and dyear keep these values
			 // and form the dd-MM-yyyy label of the first period.
			 ddd=w_datumf.trim();	 
			 dday=  ddd.substring(8);
			 dmonth=ddd.substring(5,7);
			 dyear=ddd.substring(0,4);    	 
			 novi_datum=dyear+"-"+dmonth+"-"+dday ;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		    w_fatal_text="====fatal error = 20";
		    w_fatal_error=true;
		    return 0.00f;
		}


		String novi_datum1;
		try
		{
		 // novi_datum1 is the end date in yyyy-MM-dd form, the exclusive upper bound of the
		 // rate-change query.
		 String ddd1=w_datumu.trim();	 
		 String dday1=  ddd1.substring(8);
		 String dmonth1=ddd1.substring(5,7);
	     String dyear1=ddd1.substring(0,4);    	 
	     novi_datum1 =dyear1+"-"+dmonth1+"-"+dday1 ;
		} catch (Exception sqlf) {
			System.out.println(sqlf);				    
					   
		return 0.00f;
		}

	    int i=0;
		String sql="";
		
		if (i == 0) {	

			// Picks the latest rate dated on or before the start date. That rate covers the
			// opening part of the period. If no such rate exists, the whole calculation ends with
			// fatal error 8.
			sql = " select" +
			"      datkam  " +
			",  stopa " +
            "  ,  tipkam " +
            "  ,  godstop " +			
			"  from tstope "  +
			"  where poduzece = ?" +			
			"   and sifkam   = ?" +
			"   and datkam   <= "+"'" +novi_datum +"'"+
			" order by datkam  desc ";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifkam.trim()));
			System.out.println(novi_datum);
        	ResultSet rs = stmt_read.executeQuery();    	
		
				if (!rs.next()) 
				{	
			         System.out.println("====fatal error = 8" );	    	    
			         w_fatal_text="====fatal error = 8";
			         rs.close();
			         stmt_read.close();
			         w_fatal_error=true;
			         return 0.00f; 
				 }	    	 

            // The first period starts at the start date, and its rate is the godstop column of the
            // latest rate row found.
            red = new Vector();
            red.add(dday+"-"+dmonth+"-"+dyear);
            red.add(rs.getString("godstop"));
            rs.close();
            stmt_read.close();
				
            results.add(red);
				
				        
            i++; 
			}        
		
		//     - Ucitavam stope od datuma racuna do datuma dospijeca
		sql = " select" +
		"      datkam  " +
		",  stopa " +
         "  ,  tipkam " +
         "  ,  godstop " +			
		"  from tstope "  +
		"  where poduzece = ?" +			
		"   and sifkam   = ?" +
		"   and datkam   > "+"'" +novi_datum+"'"+
		"   and datkam   < "+"'" +novi_datum1 +"'"+
		" order by datkam ";
	
		
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_sifkam.trim()));
    	ResultSet rs = stmt_read.executeQuery();
    	
		while (rs.next())
		{   
				
             red = new Vector();
             
			 if (i == 0) { 
				    red.add(dday+"-"+dmonth+"-"+dyear);
				    red.add(rs.getString("godstop"));
				    
				    i++;                                  
					results.add(red);
		        	red = new Vector();
					try
						{
						 ddd=rs.getString("datkam");
	 					 dday=  ddd.substring(8);
						 dmonth=ddd.substring(5,7);
	     				 dyear=ddd.substring(0,4);
	     				 novi_datum =dday+"-"+dmonth+"-"+dyear ;
						 red.add(novi_datum);
						} catch (Exception sqlf) {
						red.add("  /  /    ");		 	
						};
				        
						red.add(rs.getString("godstop"));

			 } else {
				 try
				 	{
		     		 // Each later change adds a row of [change date as dd-MM-yyyy, godstop of that
		     		 // change].
		     		 ddd=rs.getString("datkam");
	     			 dday=  ddd.substring(8);
		     		 dmonth=ddd.substring(5,7);
	     			 dyear=ddd.substring(0,4);
	     			 novi_datum =dday+"-"+dmonth+"-"+dyear ;
	     			 // The change date as yyyymmdd is compared with c_datumu; a date beyond the
	     			 // end leaves the loop without adding a row.
	     			 int ppp=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
	     			 if (ppp > Integer.parseInt(c_datumu) ) break;
	     			 red.add(novi_datum);
				 	} catch (Exception sqlf) {
				 	// An unreadable datkam gets a placeholder date, which later fails date parsing
				 	// and sets fatal error 10.
				 	red.add("  /  /    ");		 	
				 	};
						red.add(rs.getString("godstop"));
			 }
				
			results.add(red);
							     		
		}   
		
		rs.close();
		stmt_read.close();

		
		//Dodajem i zadnji datum
			try
			 	{
				 // Adds the closing row at the end date; its rate "0" is never used for interest
				 // because the loop below stops before the last entry. One rate change inside the
				 // span gives three entries and two sub-periods.
				 ddd=w_datumu.trim();	 
				 dday=  ddd.substring(8);
				 dmonth=ddd.substring(5,7);
			     dyear=ddd.substring(0,4);    	 
			     novi_datum=dyear+"-"+dmonth+"-"+dday;
			 	} catch (Exception sqlf) {
					System.out.println(sqlf);
				    return 0.00f;
				}
            red = new Vector();
		    red.add(dday+"-"+dmonth+"-"+dyear);
	        red.add("0");
		    	
	        results.add(red);

	} catch (SQLException sqlex) 
             {	
				sqlex.printStackTrace();
			    System.out.println(sqlex.getMessage());
			    System.out.println("====fatal error = sql gre\u0161ka provjeri datume "+novi_datum+" "+w_obrada);
			    w_fatal_text="Neisparavan datum "+ novi_datum+" "+w_obrada;    	    
			    w_fatal_error=true;
			    return 0.00;			
		     }
	     catch(Exception sqle) 
	             {  sqle.printStackTrace();System.out.println(sqle.getMessage());
		            System.out.println("====fatal error = 9");
		            w_fatal_text="====fatal error = 9";		        	    	    
		            w_fatal_error=true;

	             }
	         

    // The results entries are in date order and consecutive ones bound a sub-period; an empty
    // results here throws ArrayIndexOutOfBoundsException out of this method.
    Vector prevRow=(Vector)results.elementAt(0);
    Vector nextRow=(Vector)results.elementAt(0);
        

	String  w_dat1="";
	String  w_dat2="";
	double w_stopa=0.0;
	int w_gg=0;
	int  w_mm=0;
	double w_komforni=0, w_kamata=0;
	double w_iznos=0; 

	SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

    // Each pass handles the period between entries j and j+1; the last entry only closes the final
    // period.
    for (int j=0;j  < results.size()-1;j++)  
    {  
     prevRow =(Vector)results.elementAt(j);
     w_dat1=(String)prevRow.elementAt(0);
     w_stopa=Double.parseDouble((String)prevRow.elementAt(1)); 

     nextRow=(Vector)results.elementAt(j+1);
     w_dat2=(String)nextRow.elementAt(0);

//     Obra\u010Dunavam broj dana od doda do dadu  
  	 w_gg = m114_prest(w_dat1);
	// Broj dana izmedju w_dat1 i w_dat2
	     novi_datum="";
		try
		{
	     String ddd=w_dat1;
	 	 String dday=  ddd.substring(0,2);
		 String dmonth=ddd.substring(3,5);
	     String dyear=ddd.substring(6);    	 
	     novi_datum = dyear+"-"+dmonth+"-"+dday; 
	     ddd=w_dat2;
	 	 dday=  ddd.substring(0,2);
		 dmonth=ddd.substring(3,5);
	     dyear=ddd.substring(6);    	 
	     String novi_datum1 = dyear+"-"+dmonth+"-"+dday; 
		 // Both labels are turned from dd-MM-yyyy into yyyy-MM-dd before parsing, and w_mm takes
		 // the day count DateDiff returns.
		 DateDiff raz = new DateDiff(datpom.parse(novi_datum),datpom.parse(novi_datum1));
		 w_mm=(int)raz.getDaysBetween();
        } catch (Exception sqlf) {
	        System.out.println("Error DateDiff---");          	    		
   		   System.out.println("====fatal error = 10");
	       w_fatal_text="====fatal error = 10";
	       w_fatal_error=true;
        }
		
		// Da li je komforni ili prosti
 		
		w_komforni=m114_kombr(w_gg,w_mm,w_stopa);
		w_kkof=w_komforni;	
    	double   d_glavnica = Double.parseDouble(w_glavnica);
    	BigDecimal    bigKamata  = new BigDecimal(0);
    	BigDecimal scaledKamata= new BigDecimal(0);
    			 	    		              	
         // The coefficient is a percentage of the principal, and the principal is the group's open
         // amount passed in as text.
         w_kamata=(double)((d_glavnica*w_komforni)/100.00);

      // Zaokruzujem na 2 dec
		bigKamata= new BigDecimal(w_kamata);
		// Rounded half up to cents, so the value printed and the value inserted into tobrkam are
		// the same.
		scaledKamata= bigKamata.setScale(2, BigDecimal.ROUND_HALF_UP);
		w_kamata=scaledKamata.doubleValue();
          		         
        // Running sum of the rounded sub-period interest, returned to D501_racun; this local
        // shadows the static w_iznos.
        w_iznos=w_iznos+w_kamata;
        
        
        
		// Stampam stavke kamata
		// ---------------------
	
		try
        {
            //----------------------------------------------------------------------
            //   Definisanje fontova
            //----------------------------------------------------------------------    		 		    
       	    BaseFont wtimes= BaseFont.createFont(fontpath,"Cp1250",true);
	       	// Font from fontpath with Cp1250; every data cell uses cour10b, which is 12-point
	       	// bold.
	       	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	       	Font cour10b = new Font(wtimes, 12, Font.BOLD);	       	
	       	
			Table datatable = getTable();

			// Kreiram potrebne celije
			
		   Cell cell1 = new Cell(new Phrase(" ",cour10));
		   Cell cell2 = new Cell(new Phrase(" ",cour10));
		   Cell cell3 = new Cell(new Phrase(" ",cour10));
		   
		   
    	   DecimalFormat f_dan    = new DecimalFormat("###0");	
    	   DecimalFormat f_kkof   = new DecimalFormat("#,##0.0000");	    	   
    	   DecimalFormat f_iznos  = new DecimalFormat("###,##0.00");    	   
    	   DecimalFormat f_stopa  = new DecimalFormat("#,##0.00");    	   		   
		   
			    try {
					  // Each cell is built in its own try, so a value that cannot be formatted,
					  // such as a non-numeric principal, prints as a blank cell instead of
					  // dropping the row.
					  cell1 = new Cell(new Phrase(w_veza+"", cour10b));
						 
		            } catch(Exception sqle) { 
		            cell1 = new Cell(new Phrase(" ", cour10b)); 
		            }  				
					cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell1);
  
					try {
					  cell2 = new Cell(new Phrase(w_dat1, cour10b));
						 
		            } catch(Exception sqle) { 
		            cell2 = new Cell(new Phrase(" ", cour10b)); 
		            }  				
					cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell2);

					try {
						  cell2 = new Cell(new Phrase(w_dat2, cour10b));
							 
			            } catch(Exception sqle) { 
			            cell2 = new Cell(new Phrase(" ", cour10b)); 
			            }  				
						cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell2);

						
						try {
						  cell3 = new Cell(new Phrase(String.valueOf(f_iznos.format(Double.parseDouble(w_glavnica))), cour10b));
							 
			            } catch(Exception sqle) { 
        			    cell3 = new Cell(new Phrase(" ", cour10b) ); 
			            }  				
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell3);
 						
						

						try {
							  cell3 = new Cell(new Phrase(String.valueOf(f_dan.format(w_mm)), cour10b));
								 
				            } catch(Exception sqle) { 
	        			    cell3 = new Cell(new Phrase(" ", cour10b) ); 
				            }  				
						    cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell3);

							try {
								  cell3 = new Cell(new Phrase(String.valueOf(f_stopa.format(w_stopa)), cour10b));
									 
					            } catch(Exception sqle) { 
		        			    cell3 = new Cell(new Phrase(" ", cour10b) ); 
					            }  				
							    cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell3);

								try {
									  cell3 = new Cell(new Phrase(String.valueOf(f_kkof.format(w_kkof)), cour10b));
										 
						            } catch(Exception sqle) { 
			        			    cell3 = new Cell(new Phrase(" ", cour10b) ); 
						            }  				
								    cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									datatable.addCell(cell3);

									
									try {
										  cell3 = new Cell(new Phrase(String.valueOf(f_iznos.format(w_kamata )), cour10b));
											 
							            } catch(Exception sqle) { 
				        			    cell3 = new Cell(new Phrase(" ", cour10b) ); 
							            }  				
									    cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
										datatable.addCell(cell3);


	         				 
			//-----------------------------------------------------------
        		// kraj
			//-----------------------------------------------------------
	  			  if (!writer.fitsPage(datatable)) 
			     {
	                 document.newPage();
			         PageHead();
			         
	  			  }
				  document.add(datatable);						
		} catch(Exception e) {
		    e.printStackTrace();			
	    }
         


	    try
	    {
         // Eighteen positional values without a column list, so their order must match the column
         // order of tobrkam. Parameters 7 and 16 are fixed at 0, 13 and 14 hold the sub-period
         // dates, 15 the run date, 17 the run number and 18 the day count.
         PreparedStatement stmt = con.prepareStatement(
		         "insert into tobrkam  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,? )" 
         );

         stmt.setInt(1,Integer.parseInt(w_poduzece));
         stmt.setInt(2,Integer.parseInt(w_godina));
         stmt.setInt(3,Integer.parseInt(w_trgovina));
         stmt.setInt(4,Integer.parseInt(w_konto));
         stmt.setInt(5,Integer.parseInt(w_sifkam));
         stmt.setLong(6,w_sifpart);
         stmt.setInt(7,0);
         stmt.setLong(8,w_veza);  
         stmt.setDouble(9,d_glavnica);
         stmt.setDouble(10,w_kamata); 
         stmt.setDouble(11,w_stopa); 
         stmt.setDouble(12,w_komforni); 
         
         

         try {
           	 String ddd  =  w_dat1;
	      	 String dday=  ddd.substring(0,2);
	      	 String dmonth=  ddd.substring(3,5);
	      	 String dyear=  ddd.substring(6);	      			
   	         novi_datum=dyear +"-"+dmonth+"-"+dday;
	      	 // Labels are turned from dd-MM-yyyy into yyyy-MM-dd for java.sql.Date.valueOf; a
	      	 // failure is only printed.
	      	 stmt.setDate(13, java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
   		System.out.println(sqlf+"===="+w_dat1);
        }
		 
         
         try {
           	 String ddd  =  w_dat2;
	      	 String dday=  ddd.substring(0,2);
	      	 String dmonth=  ddd.substring(3,5);
	      	 String dyear=  ddd.substring(6);	      			
   	         novi_datum=dyear +"-"+dmonth+"-"+dday;
	      	 stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
   		System.out.println(sqlf);
        }

         
         
         
         try {
          	 String ddd  =  w_sysdat.getText();
	      	 String dday=  ddd.substring(0,2);
	      	 String dmonth=  ddd.substring(3,5);
	      	 String dyear=  ddd.substring(6);	      			
   	         novi_datum=dyear +"-"+dmonth+"-"+dday;
	      	 stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
   		System.out.println(sqlf);
        }

		 stmt.setInt(16,0);
	     stmt.setInt(17,w_broobr);
		 stmt.setInt(18,w_mm);
         stmt.executeUpdate();
         stmt.close();
	     } catch (Exception sqlf) {
		   System.out.println("Gre\u0161ka kod insertaaaaaa"+sqlf);
           System.out.println("====fatal error = 11" );	    	    
           w_fatal_text="====fatal error = 11";	
 	       // An insert failure sets fatal error 11 but does not stop the loop; main rolls back the
 	       // whole run afterwards.
 	       w_fatal_error=true;
	     }

    } // For
     
     // Total interest of all sub-periods of this span, rounded per sub-period before being added.
     return w_iznos  ;      
}


// ===============================================
// Prestupna godina
// ===============================================

private  static int m114_prest(String w_dat1)
{

   try
   {
		  // Returns 366 when February of the date's year has 29 days and 365 otherwise, for a date
		  // given as dd-MM-yyyy; returns 0 when the date cannot be parsed.
		  String ddd=w_dat1;
		  String dday=  ddd.substring(0,2);
		  String dmonth=ddd.substring(3,5);
		  String dyear=  ddd.substring(6);

        Calendar calendar = Calendar.getInstance();
     	int pomdat;

		   calendar.set(Integer.parseInt(dyear) ,  Integer.parseInt(dmonth)-1 ,  Integer.parseInt(dday) );	
		   calendar.getActualMaximum(Calendar.DAY_OF_MONTH);   
		 // Calendar months are zero-based, so month 1 is February, and its actual maximum day
		 // decides the year length.
		 calendar.set(Integer.parseInt(dyear) , 1 , 1 );		 
		 pomdat = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	      int w_godday=365;
	     
	      if (pomdat==29)
              w_godday=366;

	     return w_godday;
   } catch(Exception sqle) 
   {  sqle.printStackTrace();System.out.println(sqle.getMessage());
   }
   
   return 0;
	     
 }
	  


// ================================================
//   Obra\u010Dunavam komforni iznos
// ================================================
private  static double m114_kombr(double w_gg, double w_mm, double w_stopa)
{
    // Returns the coefficient of one sub-period as a percentage of the principal. The compound
    // form 100*((1+r/100)^(days/yeardays)-1) gives exactly r for a full year, and the simple form
    // gives days/yeardays*r. For half a year at rate 12 the compound form gives 100*(sqrt(1.12)-1)
    // = 5.8301, while the simple form gives 6.
    double w_kkof;
    double w_eksp;
    
    try
     {
       if( w_dali_komforni == 1 ) 
        {
		  w_eksp=w_mm/w_gg;
          w_kkof = 100*(Math.pow((1+w_stopa/100),(w_eksp))-1);
        }
    
       else 
        {
     	    w_eksp=w_mm/w_gg;
            w_kkof = (double)(w_eksp* w_stopa) ;
        }
       
        return(w_kkof) ;

    } catch(Exception sqle) 
        {  sqle.printStackTrace();System.out.println(sqle.getMessage()); 
           return 0;
        } 	
}
	  
	  
 private  static boolean citaj_dalioj()
 {

		try {
		    // Reads the oj column of the tvrdokum row for this company with sifdok 665 into
		    // w_dali_300. Returns true only when a row is found and parsed; when there is no row
		    // D501_pri01 treats it as fatal.
		    String sql = " select oj from tvrdokum where " +
		     	 "      poduzece = ? and    sifdok =  665 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();    	
				
			if (rs.next()) 
			{
				w_dali_300=Integer.parseInt(rs.getString("oj")); 
				rs.close();
			    stmt_read.close();			
				return true;
			}
	  	    rs.close();
		    stmt_read.close();	
											
		} catch(Exception sqle) 
	           { 
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			     return false;
		       }
			
				return false;

	}


 private  static boolean citaj_broj_obrade()
 {

		// Reads the current run counter from tbroj; the oj condition is appended and bound as the
		// third parameter only when w_dali_300 is 1, so citaj_dalioj must run first. Returns false
		// when no row matches.
		try {
		    String sql = "select broj          from tbroj        where poduzece  = ?"+
		     	 "   and godina    = ?"+
		    	 "   and sifdok    = 665 ";
		    if (w_dali_300==1)
		    {
			      sql=sql+"   and oj        = ?";		    	
		    }
		    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_300==1)
			{
				stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			}
			ResultSet rs = stmt_read.executeQuery();    	
				
			if (rs.next()) 
			{
				w_broobr=Integer.parseInt(rs.getString(1)); 
				
				rs.close();
			    stmt_read.close();			
				return true;
			}
	  	    rs.close();
		    stmt_read.close();	
											
		} catch(Exception sqle) 
	           { 
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			     return false;
		       }
			
				return false;

	}


 private  static boolean update_broj_obrade()
 {

		// Writes w_broobr+1 back with the same filter used for reading, so the next run gets the
		// following number; main's rollback undoes it when the run fails. Returns true whenever
		// the statement executes, without checking how many rows it changed.
		try 
		{
			String pom="";	
		    if (w_dali_300==1)
		    {
			      pom="   and oj        = ?";		    	
		    }

			PreparedStatement stmt = con.prepareStatement(
					  "update tbroj         set broj = ?      where poduzece  = ?" + 
					  				  "   and godina    = ?" +
					  				  "   and sifdok    =  665 "   + pom
					);         				  
			 stmt.setInt(1, w_broobr+1);
			 stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			 stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			 if (w_dali_300==1)
			 {
				 stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
			 }
			 // What toString shows depends on the JDBC driver; it is used only for the debug
			 // output.
			 String pompom=stmt.toString();
			 Fun.MyDebug(pompom);
			 stmt.executeUpdate();     
			 return true;
						
		} catch(Exception sqle) {  sqle.printStackTrace();System.out.println(sqle.getMessage());
			return false;
		}

	}

 
	  
 private  static boolean read_chk()
 {

	   // Reads the tchk rows for program Sk08p01_1 ordered by their first three columns: column 5
	   // of the first row sets w_dali_komforni and column 5 of the second sets w_dali_simple.
	   // Missing rows keep the defaults 1 and 0, errors are only printed, and the method returns
	   // true on every path.
	   try {
				String    sql = "select * from tchk where  poduzece     = ? and program  = 'Sk08p01_1' " +
	     			" order by 1,2,3 ";

	    		Fun.MyDebug(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery(); 
				
		        if (rs.next()) 
		         {
		           w_dali_komforni=Integer.parseInt(rs.getString(5));
            	 }
               if (rs.next()) 
		        {
		           w_dali_simple=Integer.parseInt(rs.getString(5));
                }
		        
			    rs.close();
			    stmt_read.close();
		
            } catch(Exception sqle) { 
   	                    sqle.printStackTrace();System.out.println(sqle.getMessage()); 
   	        }
		
		return true;

	}

 
 private  static  boolean citaj_logo() {
		// Reads the tlogo row for this company and oj and replaces the INI logo settings with it,
		// resolving the file name under the relative directory resources/. With no row the INI
		// values stay; errors are only printed, and the method always returns true.
		try {
		    String sql = "select *    from tlogo  where poduzece = ?" +
		            " and   oj       = ?";
		    Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery(); 
				
	        if (rs.next()) 
	         {
	            	logoFile ="resources/"+rs.getString("fileshort").trim();
	            	logoX = rs.getString("logoxs").trim();
	            	logoY = rs.getString("logoys").trim();
	            	logoposX = rs.getString("logoposxs").trim();
	            	logoposY = rs.getString("logoposys").trim();
	            	logoOfset = rs.getString("logoofsets").trim();
	            }
				rs.close();
                stmt_read.close();

		} catch(Exception sqle) 
		{   sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		 }    
	 return true;
	}
 
}
