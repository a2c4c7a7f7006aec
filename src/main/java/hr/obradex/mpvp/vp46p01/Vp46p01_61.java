/*
 * Builds a PDF summary of price-change rows from tpromc_prep, grouped by document, and hands the
 * finished file to Fun.run. main reads the positional arguments and IniXml settings, creates a
 * temporary PDF, registers page events and calls Report0, which runs one grouped query and walks
 * it row by row. Each row is printed by red_liste, which also adds its amount to the per-document
 * and grand totals; Report0 prints a subtotal through red_ukupno_dokument whenever the document
 * number changes, and red_ukupno prints the grand total at the end. PageHead redraws the title
 * block and column headings on the first page and after each page break the report forces, while
 * MyPageEvents stamps a "page N / total" footer. The static document and writer and the running
 * fields w_suma, w_suma1, w_dokument and w_ofset are shared by these methods, so they work only
 * between document.open and document.close.
 */
package hr.obradex.mpvp.vp46p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;


public class Vp46p01_61 {

	/**
	 * Static, so one document and writer are shared by every instance; all report methods add
	 * their tables through them.
	 */
	static Document document = null ; 
	static PdfWriter writer;
	
	public   		String databaseDirectory  = "";
	public   		String sNameOfPdf         = "";
	public   		String acrobatpath        = "";
	public   		String pdfDirectory       = "";
	
	public   		String dbDriver  	  = "";
	public   		String dbUrl 		  = "";
	public   		String dbUser 		  = "";
	public   		String dbPassword 	  = "";
			
	public   		String logoFile   	  = "";
	public   		String logoX   		  = "";
	public   		String logoY   		  = "";
	public   		String logoposX   	  = "";
	public   		String logoposY   	  = "";
	public   		String logoOfset   	  = "";
	public   		String fontpath   	  = "";
	public   		String potpisfontpath = "";

	/**
	 * Vertical offset given to each title table by getTableNaslov, parsed from the logoOfset
	 * setting in main.
	 */
	public   		float F_logoOfset = 0 ;
	 
	public  Connection      con = null  ;

	/**
	 * Prefix of the output file name; main passes it to File.createTempFile, so the final name is
	 * this prefix, a generated part and ".pdf".
	 */
	public String naziv_cjenika     = "Rek_za_autom_zap_" ;
	public String w_poduzece        = "0";      
	public String w_nivo            = "0";          
	public String w_skladiste       = "0";          
	public String w_trgovina        = "0";          
	public String w_godina          = "0";          
	public String w_status          = "0";          
	  
	public String w_operater        = "0";          	                  
	public int     w_artod          = 0  ;
	public int     w_artdo          = 0  ;
	public int     w_porezod        = 0 ;  
	public int     w_porezdo        = 0 ;  
	public int     w_rogrod         = 0 ;
	public int     w_rogrdo         = 0 ;
	public String  w_orderby        = "";
	  
	public int     w_sifart         = 0 ;
	public int     w_sifrogr        = 0 ;
	public int     w_sifpor         = 0 ;
	public String  w_ddd            = "";
	public String  w_dday           = "";
	public String  w_dmonth         = "";
	public String  w_dyear          = "";
  
	public int     w_odkase         = 0 ;
	public int     w_dokase         = 0 ;
	
	public int     w_odzap         = 0 ;
	public int     w_dozap         = 0 ;
	  
	public String  w_uvjet          = "" ;
	  
	public String  w_nazmje         = "" ;         
	public String  w_naztrg         = "" ;         
	public String  w_nazart         = "" ;         
	public String  w_naziv_kase     = "" ;         
	public String  w_barcode        = "" ;      
	       
	public int     w_sifart_old     = 0  ;
	/**
	 * Running sum of the "suma" column for the current document; red_liste adds to it and
	 * red_ukupno_dokument prints it and then resets it to zero.
	 */
	public double  w_suma           = 0.0;
	/**
	 * Grand total of all rows; it grows together with w_suma but is never reset here, so
	 * red_ukupno prints the sum over the whole run.
	 */
	public double  w_suma1          = 0.0;
      
	/**
	 * Row count of tporez set by getPorezi; the array allocated at the top of getPorezi uses
	 * whatever value this held from the previous call.
	 */
	public int wbrojac   = 0 ;
 
	public int ppppp      = 0 ;
	public int i          = 0 ;
	public double pom_calc = 0 ;   // POMOCNA VARIJABLA
	/**
	 * bropri1 of the last printed row; Report0 compares the next row against it to decide when a
	 * subtotal is due.
	 */
	public int w_dokument = 0 ;    // Broj dokumenta 
	/**
	 * Offset for the next data-row table: 5 right after a page heading or for the first row, -5
	 * for following rows, which pulls rows closer together.
	 */
	public float w_ofset   = 0 ;
	
	/**
	 * args[0] to args[6] are stored as text and args[7] to args[12] parsed as the integer range
	 * bounds; a non-numeric bound throws NumberFormatException before any try and ends the call.
	 */
	public void main( String args[] ) {
    
    	w_poduzece    = args[0];
    	w_nivo        = args[1];
    	w_skladiste   = args[2];
    	w_trgovina    = args[3];
    	w_godina      = args[4];
    	w_status      = args[5];
    	w_operater    = args[6];
    	w_artod       = Integer.parseInt(args[7]);
    	w_artdo       = Integer.parseInt(args[8]);
    	w_porezod     = Integer.parseInt(args[9]);
    	w_porezdo     = Integer.parseInt(args[10]);
    	w_rogrod      = Integer.parseInt(args[11]);
    	w_rogrdo      = Integer.parseInt(args[12]);
    	 
    	try {
    		 // A failure to load the settings is only printed; execution continues to the lookups
    		 // below.
    		 IniXml.IniXml();
    	}
    	catch(Exception ep) {
    			 ep.printStackTrace();
    	}
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    	fontpath          = IniXml.opcije.get("fontpath", "N/A");
    	potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
    	
    	// pdfDirectory is joined without a separator, so it must end with one; this name is kept
    	// only if createTempFile below fails.
    	sNameOfPdf = pdfDirectory +   naziv_cjenika  + "-" + args[7].trim() + ".pdf";
    	
    	File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File( naziv_cjenika); 
	    try 
	    {
	    	// createTempFile makes a new uniquely named file in pdfDirectory, so repeated runs do
	    	// not overwrite one another; its canonical path replaces the name built above.
	    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();
	    }
	    catch (Exception sqle)
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage()); 
	    } 
	    
		logoFile       = IniXml.opcije.get("logoFile", "N/A"); 
    	logoX          = IniXml.opcije.get("logoX", "N/A");
    	logoY          = IniXml.opcije.get("logoY", "N/A");
    	logoposX       = IniXml.opcije.get("logoposX", "N/A");
    	logoposY       = IniXml.opcije.get("logoposY", "N/A");
    	logoOfset      = IniXml.opcije.get("logoOfset", "N/A");
    	// Outside any try: if the setting is missing, the "N/A" default makes Float.parseFloat
    	// throw NumberFormatException and main stops before the PDF is created.
    	F_logoOfset = Float.parseFloat(logoOfset);
    	
	    try 
	    { 
	    	// A4 page with left and right margins of 26 points and top and bottom margins of 25.
	    	document    = new Document( PageSize.A4, 26, 26, 25, 25 );
			writer      = PdfWriter.getInstance( document , new FileOutputStream(sNameOfPdf )); 
    
	    	// The events must be registered before document.open so that onOpenDocument runs and
	    	// creates the footer font and the page-count template that onEndPage uses.
	    	MyPageEvents events = new MyPageEvents();
		    writer.setPageEvent(events);
		    
		    document.addAuthor("Acme Soft d.o.o.");
		    document.addCreator("Mp/Vp.java ver. 1.04");

		    document.addSubject( Fun.Convert("Rekapit.za automatski zapisnik o promjeni cijena"));
		    
		    // Content can be added only after open; Report0 writes every table into the open
		    // document.
		    document.open();
		    
		   	Report0(args);
		   	
		   	// Closing fires onCloseDocument, which writes the final page count into the footer
		   	// template, and finishes the file before its path goes to Fun.run.
		   	document.close();
		   	String ppp[] = new String[1];
		   			ppp[0] = sNameOfPdf;
		   			
		   	Fun.run(ppp);
	   	}
       	catch(Exception e)
       	{
       		e.printStackTrace();
	    }
	}





/**
 * Re-reads the arguments main used plus args[13] and args[14] as the two bounding dates, args[15]
 * and args[16] as the status range and args[20] and args[21] as two on/off flags, so args needs at
 * least 22 entries. It builds a nested SQL query, prints the first heading, then walks the grouped
 * rows, emitting a subtotal whenever bropri1 changes and the grand total at the end. Any exception
 * is printed and ends the report early, keeping whatever was already added.
 */
private void Report0(String args[]) 
{  

  try 
	 {
		boolean prvi_prolaz = true ;
	  	
	  	w_poduzece    = args[0];
	  	w_nivo        = args[1];
	  	w_skladiste   = args[2];
	  	w_trgovina    = args[3];
	  	w_godina      = args[4];
	  	w_status      = args[5];
	  	w_operater    = args[6];
	  	w_artod       = Integer.parseInt(args[7]);
	  	w_artdo       = Integer.parseInt(args[8]);
	  	w_porezod     = Integer.parseInt(args[9]);
	  	w_porezdo     = Integer.parseInt(args[10]);
	  	w_rogrod      = Integer.parseInt(args[11]);
	  	w_rogrdo      = Integer.parseInt(args[12]);

	  	String  ddd            = args[13].trim();
	  	// Dates must be text shaped like dd.mm.yyyy: characters 0–1 give the day, 3–4 the month
	  	// and everything from 6 the year; positions 2 and 5 are skipped, so any one-character
	  	// separator works.
	  	String  dday           = ddd.substring(0,2);
	  	String  dmonth         = ddd.substring(3,5);
	  	String  dyear          = ddd.substring(6);

	  	String  ddd_1          = args[14].trim();
	  	String  dday_1         = ddd_1.substring(0,2);
	  	String  dmonth_1       = ddd_1.substring(3,5);
	  	String  dyear_1        = ddd_1.substring(6);

	  	
	  	w_odzap       = Integer.parseInt(args[15]);
	  	w_dozap       = Integer.parseInt(args[16]);
	  	
	  	con = IniXml.getConnection();

	 	BaseFont wtimes            = BaseFont.createFont(fontpath, "Cp1250", true);
	 	Font cour8                 = new Font(wtimes, 8,  Font.NORMAL);
	 	Font cour8b                = new Font(wtimes, 4,  Font.BOLD);
	 	Font cour10                = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b               = new Font(wtimes, 12, Font.BOLD);
	 	
	 	
	 	
	  boolean butt_kasa      = false ;
	  boolean butt_primka    = false ;
	  String filter = "";
	  // Only the exact text "1", after trimming, turns a flag on.
	  if (args[20].trim().compareTo("1") == 0)  {butt_kasa      = true ;}
	  if (args[21].trim().compareTo("1") == 0)  {butt_primka    = true ;}
	  
	  // With exactly one flag on, rows are limited by keywords in komentar; with both on, or both
	  // off, filter stays empty and no komentar condition is added.
	  if (   butt_kasa  == false && butt_primka == true ) { filter = " and ( komentar like '%primku%' or komentar like '%ulaz%' ) "; }
	  if (   butt_kasa  == true  && butt_primka == false ){ filter = " and ( komentar like '%izdatnicu%' or komentar like '%izlaz%' ) ";}
	  if (   butt_kasa  == true  && butt_primka == true  ){ filter = "";}

	  	con = IniXml.getConnection();
	 	 
	  	// Inner query: one row per tpromc_prep line, joined to tartikli for nazart and sifrogr,
	  	// limited by the argument ranges, which reach the SQL text only as parsed integers.
	  	// razlika is kolinv times (novcije minus stcije), e.g. kolinv 3, stcije 10, novcije 12
	  	// gives 36 - 30 = 6.
	  	String sql = "" +
		"select " +
		"        t1.poduzece " +
		",        t1.siftrg " +
	    ",        t1.godina  " +
		",        t1.redni  " +
		",        t1.status  " +
		",        t1.sifart  " +
		",        t2.nazart  " +
		",        t2.sifrogr " +
		",        t1.datum  " +
		",        t1.sifpor  " +
		",        t1.bropri1  " +
		",        t1.brstapri1  " +
		",        t1.bropri2  " +
		",        t1.brstapri2  " +
		",        t1.kolinv  " +
		",        t1.stcije  " +
		",        t1.novcije " +
		",   (t1.kolinv * t1.novcije)-(t1.kolinv  *  t1.stcije ) as razlika " +
		",        t1.komentar  " +
		"  from tpromc_prep t1 left join tartikli t2 on  " +
		"                         t2.poduzece = t1.poduzece and   " +
		"                 t2.sifart   = t1.sifart" +
		"        where t1.poduzece = " + Integer.parseInt(w_poduzece.trim()) + 
		"   and t1.godina   = " +  Integer.parseInt(w_godina.trim()) +
		"   and t1.siftrg   = " +  Integer.parseInt(w_skladiste.trim()) +
		" and  t1.sifart  between " +  w_artod + " and " + w_artdo + 
		" and  t2.sifpor  between " +  w_porezod + " and " + w_porezdo + 
 		" and  t2.sifrogr between " +   w_rogrod + " and " + w_rogrdo +		
		" and  t1.status  between " +   w_odzap +" and " + w_dozap
		;
		// Date.valueOf needs yyyy-mm-dd; a malformed argument throws IllegalArgumentException,
		// which the catch below prints, so neither heading nor rows are written.
		sql += " and  t1.datum  between '" +  Date.valueOf(dyear +"-"+ dmonth + "-" + dday) + "'" 
				+ " and '" +  Date.valueOf(dyear_1 +"-"+ dmonth_1 + "-" + dday_1) + "'"
		;
		    		    	 
		      		    	
		   // Rows with kolinv 0 are dropped because their razlika is always 0.
		   sql += "   and t1.kolinv <> 0 "  + filter
		 + " order by t1.poduzece , t1.siftrg ,t2.sifrogr ,t1.sifart"
		 ;

		// Outer query wraps the inner one as t9 and sums razlika per combination of bropri1,
		// brstapri1, doc and komentar, which are positions 1, 2, 4 and 5 of its select list. doc
		// is the three characters of komentar starting at the second, so "XABCD" gives "ABC".
		// Ordering by bropri1 keeps all groups of one document adjacent, which the subtotal check
		// in the loop relies on.
		sql = " select t9.bropri1  " +
		 ",  t9.brstapri1" +
		 ",  sum(razlika) as suma " +
		 ", SUBSTRING( t9.komentar ,2, 3 )as doc"+
		 ", t9.komentar "+
		 " from( "+
		 sql +
		 " ) t9 group by 1,2,4,5 " +
		 " order by 1 asc "; Fun.MyDebug(sql);  

		 
		Statement stmt = con.createStatement();
		ResultSet rs   = stmt.executeQuery(sql);

		// The heading is printed once before the first row; later headings come only from the
		// page-break checks in the row and total methods.
		PageHead( args);
		
		 DecimalFormat f_novcije = new DecimalFormat("###,##0.00"); 

		 // Both values start at zero so the first subtotal covers only the first document; w_suma1
		 // is not reset here.
		 w_suma     = 0;
		 w_dokument = 0;
		 
		prvi_prolaz = true ;
while(rs.next()) 
{
	 // promjena broja dokumenta: ispis zbroja prethodnog dokumenta
	 if(!prvi_prolaz)
	 {
		 // w_dokument still holds the previous row's bropri1, set by red_liste, so the subtotal of
		 // the finished document is printed before the new document's first row.
		 if( w_dokument !=  Fun.myGetInt( rs, "bropri1" ) )
		 {
			 red_ukupno_dokument( args);
		 }
	 }

	 if(prvi_prolaz == true) 
	 {
		 prvi_prolaz = false;
		 // The first row gets a 5-point gap under the heading; every later row uses -5 unless a
		 // page break inside red_liste calls PageHead, which sets 5 again.
		 w_ofset      = 5;
	 }

	 red_liste(args, rs );
	 
	 w_ofset      = -5;
}
		 // Flushes the last document's subtotal; with no rows at all it still prints one, showing
		 // 0.000.
		 red_ukupno_dokument( args);
		 
		 // Prints w_suma1, the sum over every row.
		 red_ukupno( args);

	rs.close();
	stmt.close();
    }
    catch(Exception e)
    {
          e.printStackTrace();
    }

}




/**
 * One-column, full-width table whose border value 2 is the bottom-edge flag in iText's Rectangle
 * constants; it is returned without cells.
 */
private Table getTableCrta() throws BadElementException, DocumentException
{
	int         columns   = 1;
	Table datatable = new Table(columns);
		  datatable.setPadding( 1 );
		  datatable.setSpacing( 0 );

	  float[] headerwidths = 
	  {
		   100
	  };
	  datatable.setWidths( headerwidths );
	  datatable.setWidth( 100 ); 
	  datatable.setAutoFillEmptyCells( true );
	  
	  
	  datatable.setBorder( 2 ); 	  
      datatable.setDefaultCellBorder( 2 );
	  datatable.setBorderWidth( 0 );
	  
	  datatable.setDefaultRowspan( 1 );

	return datatable;
}	



/**
 * Five-column full-width table for data rows and document subtotals, relative widths
 * 12:15:10:12:80, so the last text column takes 80 of 129 parts; no borders and 6 points of cell
 * spacing.
 */
private Table getTable() throws BadElementException, DocumentException
{
	int         columns   = 5;
	Table datatable = new Table(columns);
		  datatable.setPadding( 0 );
		  datatable.setSpacing( 6 );
	
	  float[] headerwidths = 
	  {
		    12
		  ,  15 
		  ,  10
		  ,  12 
		  ,  80 
	  };
	  datatable.setWidths( headerwidths );
	  datatable.setWidth( 100 ); 
	  datatable.setAutoFillEmptyCells( true );
	  datatable.setBorderWidth( 0 );

	  datatable.setDefaultCellBorder( 0 );
	  datatable.setDefaultRowspan( 1 );

	return datatable;
}	


/**
 * One-column full-width borderless table for a single heading line; the F_logoOfset offset set
 * here is overridden by setOffset in PageHead for each title line.
 */
private Table getTableNaslov() throws BadElementException, DocumentException
{
	int         columns   = 1;
	Table datatable = new Table(columns);
		  datatable.setPadding( 1 );
		  datatable.setSpacing( 0 );
		  datatable.setOffset ( F_logoOfset );

	  float[] headerwidths = 
	  {
		  100
	  };
	  datatable.setWidths( headerwidths );
	  datatable.setWidth( 100 ); 
	  datatable.setAutoFillEmptyCells( true );
	  datatable.setBorderWidth( 0 );

	  datatable.setDefaultCellBorder( 0 );
	  datatable.setDefaultRowspan( 1 );

	return datatable;
}	

/**
 * Same column widths as getTable so headings line up with data columns, but with border value 3,
 * top plus bottom in iText's constants, drawn with 0.1-point lines; used for the column heading
 * row and the grand total.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException
{
	int         columns   = 5;
	Table datatable = new Table(columns);
		  datatable.setPadding( 0 );
		  datatable.setSpacing( 6 );

	  float[] headerwidths = 
	  {
			   12
			  ,  15
			  ,  10
			  ,  12
			  ,  80
	  };
	  datatable.setWidths( headerwidths );
	  datatable.setWidth( 100 ); 
	  datatable.setAutoFillEmptyCells( true );
	  datatable.setBorderWidth( 0.1F );
	  datatable.setBorder( 3 );
	  datatable.setDefaultCellBorder( 3 );
	  datatable.setDefaultRowspan( 1 );

	return datatable;
}	





/**
 * Five-column table at 80 percent of the page width, relative widths 10:31:13:13:13, 5 points of
 * padding and no borders.
 */
private Table getTablePorZag() throws BadElementException, DocumentException
{
	int         columns   = 5;
	Table datatable = new Table(columns);
		  datatable.setPadding( 5 );
		  datatable.setSpacing( 0 );

	  float[] headerwidths = 
	  {
			  10
			  ,31
			  ,13
			  ,13
			  ,13
	  };
	  datatable.setWidths( headerwidths );
	  datatable.setWidth( 80 ); 
	  datatable.setAutoFillEmptyCells( true );
	  datatable.setBorderWidth( 0 );
	  datatable.setDefaultCellBorder( 0 );

	  datatable.setDefaultRowspan( 1 );
	
	return datatable;
}	


/**
 * Builds the same layout as getTablePorZag.
 */
private Table getTablePorRed() throws BadElementException, DocumentException
{
	int         columns   = 5;
	Table datatable = new Table(columns);
		  datatable.setPadding( 5 );
		  datatable.setSpacing( 0 );
	
	  float[] headerwidths = 
	  {
			   10
			  ,31
			  ,13
			  ,13
			  ,13
	  };
	  datatable.setWidths( headerwidths );
	  datatable.setWidth( 80 ); 
	  datatable.setAutoFillEmptyCells( true );
	  datatable.setBorderWidth( 0 );
	  datatable.setDefaultCellBorder( 0 );

	  datatable.setDefaultRowspan( 1 );

	return datatable;
}	

 
/**
 * Prints one grouped row as five cells, doc, bropri1, brstapri1, suma and komentar, matching the
 * columns of getTable. It stores bropri1 in w_dokument for Report0's change check and adds suma to
 * both running totals. Exceptions are printed and the row is skipped.
 */
private void red_liste (String args[], ResultSet rs )
{
	// "#####0" prints no decimals, e.g. 17.0 as "17"; f_cijena3 keeps three decimals with
	// grouping, e.g. 1234.5 as "1,234.500" in a locale that uses those symbols.
	DecimalFormat f_cijena = new DecimalFormat("#####0"); 
	DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000"); 

	  try
      {            
		  BaseFont wtimes            = BaseFont.createFont(fontpath, "Cp1250", true);
	   	  Font cour8                 = new Font(wtimes, 8,  Font.NORMAL);
	   	  Font cour8b                = new Font(wtimes, 10, Font.NORMAL);
		  
		  Table datatable = getTable(); 
		  Cell cell       = null ;

	   	  	
		  w_dokument = Fun.myGetInt( rs, "bropri1" );
		  
			  	  cell = new Cell( new Phrase(  Fun.myGetString( rs, "doc" ),cour8) );
		  		  cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			   	  datatable.addCell(cell);
			   	  
			   	  
		  	 cell = new Cell( new Phrase(  f_cijena.format(Fun.myGetDouble( rs, "bropri1") ),cour8));
		  	 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
		  	 datatable.addCell(cell);
		  		  
		  	 cell = new Cell( new Phrase(  f_cijena.format(Fun.myGetDouble( rs, "brstapri1") ),cour8));
		  	 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
		  	 datatable.addCell(cell);

		  	 cell = new Cell( new Phrase(  f_cijena3.format(Fun.myGetDouble( rs, "suma") ),cour8));
		  	 cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
		  	 datatable.addCell(cell);
		  	 
		  	 w_suma += Fun.myGetDouble( rs, "suma") ;
		  	 w_suma1 += Fun.myGetDouble( rs, "suma") ;

		  		 cell = new Cell( new Phrase(  Fun.myGetString( rs, "komentar" ),cour8) );
		  			 cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		  			 
		  		 datatable.addCell(cell);
		  		 
		  		// If the row would overflow the page, a new page and heading come first; PageHead
		  		// sets w_ofset to 5, so the offset applied next gives this row the after-heading
		  		// gap.
		  		if ( !writer.fitsPage( datatable ) ) 
		  		{
		  			document.newPage();
		  			PageHead(args);
		  		}
		  		datatable.setOffset(w_ofset);
		  		document.add(datatable);


      } //end try
 catch (Exception e)
 {
 	e.printStackTrace();
 }


}

//-------------------------------------------------
private void red_ukupno_dokument (String args[])
{
	
	// Prints the subtotal for the document just finished: a blank cell, "UKUPNO DOKUMENT" spanning
	// two columns, w_suma with three decimals and a blank, filling all five columns. w_suma is
	// then reset to 0 so the next document starts fresh; if an exception occurs first, the reset
	// is skipped and the next subtotal also includes this one.
	try 
	{
		  BaseFont wtimes              = BaseFont.createFont(fontpath, "Cp1250", true);
		  Font cour8                   = new Font(wtimes, 8,  Font.NORMAL);
		  Font cour8b                  = new Font(wtimes, 4,  Font.BOLD);
		  Font cour10b                 = new Font(wtimes, 12,  Font.BOLD);
		  
		  DecimalFormat f_novcije      = new DecimalFormat("###,##0.00"); 
		  DecimalFormat f_cijena3      = new DecimalFormat("###,##0.000"); 
		  
		  Table zagtable1 = getTableZaglavlje1();
		  Cell cellz2     = null ;
		  
		  cellz2 = new Cell( new Phrase( " " ,  cour8));	

		  // The bordered table from above is replaced, so the subtotal row uses the borderless
		  // getTable layout.
		  zagtable1 = getTable();
		  cellz2 = new Cell( new Phrase( " " ,  cour8));
			   cellz2.setHorizontalAlignment( Cell.ALIGN_LEFT);
			   zagtable1.addCell(cellz2);

		  cellz2 = new Cell( new Phrase( Fun.Convert("UKUPNO DOKUMENT ") ,  cour8));
			   cellz2.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			   cellz2.setColspan(2);
			   zagtable1.addCell(cellz2);
		  
		  cellz2 = new Cell( new Phrase( f_cijena3.format(w_suma) ,  cour8));
			   cellz2.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz2);
			   cellz2.setColspan(1);
		  
		  cellz2 = new Cell( new Phrase( " " ,  cour8));
			   cellz2.setHorizontalAlignment( Cell.ALIGN_LEFT);
			   cellz2.setColspan(1);
			   zagtable1.addCell(cellz2);

		  // -8 pulls the subtotal up toward the last row; after a forced page break it gets 4
		  // instead so it does not crowd the new heading.
		  zagtable1.setOffset(-8);
		  if ( !writer.fitsPage( zagtable1 ) )
		  {
			  	document.newPage();
	  			PageHead(args);
	  			zagtable1.setOffset(4);
		  }
  
		  document.add(zagtable1);



		  w_suma = 0;

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

}




//-------------------------------------------------
private void red_ukupno(String args[])
{
	
	// Prints the final row with "SVEUKUPNO" spanning two columns and w_suma1 in 12-point bold, in
	// the bordered heading layout. After a forced page break the table gets offset 0. w_suma1 is
	// only read here, never reset.
	try 
	{
		  BaseFont wtimes              = BaseFont.createFont(fontpath, "Cp1250", true);
		  Font cour8                   = new Font(wtimes, 8,  Font.NORMAL);
		  Font cour8b                  = new Font(wtimes, 4,  Font.BOLD);
		  Font cour10b                 = new Font(wtimes, 12,  Font.BOLD);
		  
		  DecimalFormat f_novcije      = new DecimalFormat("###,##0.00"); 
		  DecimalFormat f_cijena3      = new DecimalFormat("###,##0.000"); 
		  
		  Table zagtable1 = getTableZaglavlje1();
		  Cell cellz2     = null ;
		  
		  
cellz2 = new Cell( new Phrase( " " ,  cour8));	

		  cellz2 = new Cell( new Phrase( Fun.Convert("SVEUKUPNO  ") ,  cour10b));
			   cellz2.setHorizontalAlignment( Cell.ALIGN_LEFT);
			   cellz2.setColspan(2);
			   zagtable1.addCell(cellz2);
		  
		  cellz2 = new Cell( new Phrase( f_cijena3.format(w_suma1) ,  cour10b));
			   cellz2.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz2);
			   cellz2.setColspan(2);
		  
		  cellz2 = new Cell( new Phrase( " " ,  cour10b));
			   cellz2.setHorizontalAlignment( Cell.ALIGN_LEFT);
			   cellz2.setColspan(1);
			   zagtable1.addCell(cellz2);

		  if ( !writer.fitsPage( zagtable1 ) )
		  {
			  	document.newPage();
	  			PageHead(args);
	  			zagtable1.setOffset(0);
		  }
  
		  document.add(zagtable1);

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

}











/**
 * Writes the title block: the report title, the three ranges from args[7] to args[12], the date
 * range and a line with args[3] and w_naztrg, then the column heading row. It runs the
 * citaj_trgovinu query on every call, so each heading costs one database round trip. It ends by
 * setting w_ofset to 5 so the next data row gets the after-heading gap.
 */
private void PageHead(String args[])
{
	
	try 
	{
		
		  BaseFont wtimes              = BaseFont.createFont(fontpath, "Cp1250", true);
		  Font cour8b                  = new Font(wtimes, 4,  Font.BOLD);
		  Font cour10                  = new Font(wtimes, 10, Font.NORMAL);
		  Font cour8                   = new Font(wtimes, 8,  Font.NORMAL);
		  Font cour10b                 = new Font(wtimes, 10, Font.BOLD);
		  Font cour_naslov_b           = new Font(wtimes, 20, Font.BOLD);
		  
			Table tablenaslov = getTableNaslov();
				  Cell cellnaslov = null;			  
		
				  cellnaslov = new Cell( new Phrase( Fun.Convert("Rekapitulacija automatskih zapisnika (priprema) VP ") , cour_naslov_b));
				  cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov);	  
				  tablenaslov.setOffset(-20);
				  document.add(tablenaslov);

			tablenaslov = getTableNaslov();				  
				  cellnaslov = new Cell( new Phrase( Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim() )  , cour10));
				  cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov);	  
				  tablenaslov.setOffset(-10);
				  document.add(tablenaslov);
				  
				  tablenaslov = getTableNaslov();
				  cellnaslov = new Cell( new Phrase( Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim() ), cour10));
				  cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov);	  
				  tablenaslov.setOffset(-10);
				  document.add(tablenaslov);

				  tablenaslov = getTableNaslov();
				  cellnaslov = new Cell( new Phrase( Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim() ), cour10));
				  cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov);	  
				  tablenaslov.setOffset(-10);
				  document.add(tablenaslov);

				  String  ddd            = args[13].trim();
				  String  dday           = ddd.substring(0,2);
				  String  dmonth         = ddd.substring(3,5);
				  String  dyear          = ddd.substring(6);

				  String  ddd_1          = args[14].trim();
				  String  dday_1         = ddd_1.substring(0,2);
				  String  dmonth_1       = ddd_1.substring(3,5);
				  String  dyear_1        = ddd_1.substring(6);
				  
				  tablenaslov = getTableNaslov();
				  // Dates are printed in the argument's own day, month, year order, each part
				  // followed by a dot.
				  cellnaslov = new Cell( new Phrase(  Fun.Convert( "Od datuma  " + dday + "." +dmonth+ "." + dyear + "." +  " do  " + dday_1 + "." +dmonth_1+ "." + dyear_1+ "."), cour10));
				  cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov);	  
				  tablenaslov.setOffset(-10);
				  document.add(tablenaslov);

				  
				  // Refreshes w_naztrg just before it is printed.
				  citaj_trgovinu();
				  tablenaslov = getTableNaslov();
				  cellnaslov = new Cell( new Phrase( Fun.Convert("Skladi\u0161te: " + args[3].trim() + "  " + w_naztrg) , cour10));
				  cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT);
				  tablenaslov.addCell(cellnaslov);	  
				  tablenaslov.setOffset(-10);
				  document.add(tablenaslov);

		  // The five headings follow getTable's column order so each title sits over its data
		  // column.
		  Table zagtable1 = getTableZaglavlje1();
		  	  Cell cellz      = null;
			  
			  cellz = new Cell( new Phrase( " " ,  cour10b));	

			  cellz = new Cell( new Phrase( Fun.Convert("Tip") ,  cour10b));
				   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				   zagtable1.addCell(cellz);

			  cellz = new Cell( new Phrase( Fun.Convert("Dokument") ,  cour10b));
				   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				   zagtable1.addCell(cellz);
			   
			  cellz = new Cell( new Phrase( Fun.Convert("Stavka") ,  cour10b));
				   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				   zagtable1.addCell(cellz);

			  cellz = new Cell( new Phrase( Fun.Convert("Iznos") ,  cour10b));
				   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
				   zagtable1.addCell(cellz);
			  
 	  		  cellz = new Cell( new Phrase( Fun.Convert("Opis")  ,  cour10b));
		  	       cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
		  	       zagtable1.addCell(cellz);
			  
			  zagtable1.setOffset(0);
			  document.add(zagtable1);
			  w_ofset   = 5;
	}
	
	catch (Exception e)
	{
		e.printStackTrace();
	}
}



/**
 * Draws each page's footer and fills in the total page count only when the document closes,
 * through one template that every page shows.
 */
private class MyPageEvents extends PdfPageEventHelper 
{
    
	PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null ;

    /**
     * Runs once at document.open: creates the Helvetica font and a 50 by 50 template on the direct
     * content; exceptions here are ignored.
     */
    public void onOpenDocument(PdfWriter writer, Document document)
    {
        try 
        {
        	bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        }
        catch (DocumentException de) {
        }
        catch (IOException ioe) {
        }
    }

    /**
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(
     * com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
     */
    public void onEndPage(PdfWriter writer, Document document) {
        
        
        // Called after each page: prints the 4-point signature centred at x 24, y 14 and "Strana N
        // /  " right-aligned ending at x 534, y 18. The template is placed at that same point, so
        // the total written later appears just right of the slash.
        cb.beginText();

        	 String potpis  = "Acme Soft Information Systems";
             cb.setFontAndSize(bf,  4);
             cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  potpis , 24, 14, 0);       

            
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        
        
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        
        
        cb.endText();
        // ukupan broj stranica upisuje se u predlozak na kraju dokumenta
        cb.addTemplate(template, 534, 18);
    }

    /**
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(
     * com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        // At close the writer's page number is already one past the last page, so 1 is subtracted:
        // a 3-page report gives 4 - 1 = 3. Every footer placed this template, so all pages show
        // the value.
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }

}



/**
 * Reads nazpart1 from tpartner for w_poduzece and w_skladiste, joining tSkladis to tpartner on
 * sifskla = sifpart, and stores the first row's trimmed value in w_naztrg. With no match it stores
 * a fixed message instead; on a query error w_naztrg keeps its previous value. It returns true in
 * every case, so the result tells nothing.
 */
private boolean citaj_trgovinu()
{
	try 
	{
		String sql = "select t1.poduzece," +
		"        t1.sifskla  " +
		",        t2.nazpart1    from tSkladis t1 ,tpartner t2 where t1.poduzece = " + Integer.parseInt(w_poduzece.trim()) +
		" and   t1.sifskla  = " + Integer.parseInt(w_skladiste.trim()) + " and   t1.poduzece = t2.poduzece" +
		" and   t1.sifskla = t2.sifpart " + 
		" order by 1,2"; 

         Statement stmt_read = con.createStatement();
         ResultSet rs        = stmt_read.executeQuery(sql);
	 
	 	 if (rs.next())
	 	 {
             	try
             	{
	 				w_naztrg                      =  Fun.myGetString( rs, "nazpart1").trim()   ;
                }
                catch (Exception sqle)
                {
             		w_naztrg           =  rs.getString(4) ;
                }
	 	 }
         else {w_naztrg  = "Skladi\u0161te misteriozno nestal !";
	         }

	   
	   
	  rs.close();
	  stmt_read.close();
	  
	 } //end try
	 catch (Exception sqle)
	 {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
	 } 
	return true;
}

































/**
 * Returns one row per tporez entry of w_poduzece ordered by sifpor: the code as Integer, nazpor
 * cut to 30 characters and three Double zeros. A separate count query sizes the array; the loop
 * stops at that count or at the end of the rows, so extra rows are ignored and missing ones leave
 * null entries. On any exception it prints the error and returns the array as filled so far, or
 * the one sized from the previous wbrojac.
 */
public Object [][] getPorezi() {
		Object results[][] = new Object[wbrojac][5];
    try {

    String sql = "select sifpor, nazpor  "+
	" from tporez "+
	      " where  poduzece = "+ Integer.parseInt(w_poduzece.trim()) +
	" order by sifpor  ";

    String sql_count = "select count(*) from tporez "+
                             "where  poduzece = "+ Integer.parseInt(w_poduzece.trim()) ;

     Statement   stmt_read   = con.createStatement();
     ResultSet   rs          = stmt_read.executeQuery(sql);

	 Statement     stmt_count   = con.createStatement();
     ResultSet     rs1       = stmt_count.executeQuery(sql_count);

     rs1.next();
     wbrojac            = rs1.getInt(1);

	 rs1.close();
     stmt_count.close();

   results = new Object[wbrojac][5];
   int i =0;double zero = 0.0;

   for ( i =0;i<wbrojac && rs.next();i++){

        // A null or non-numeric sifpor makes parseInt throw, which the outer catch turns into an
        // early return.
        results[i][0] =  new Integer(Integer.parseInt(rs.getString(1)) );
        try{
	        // substring throws for names shorter than 30 characters and the catch then keeps the
	        // whole name; a null name is stored as null.
	        results[i][1] =  rs.getString(2).substring(0,30);
        } catch (Exception sqle){
		        results[i][1] =  rs.getString(2);
        }

        results[i][2] =  new Double(zero);
        results[i][3] =  new Double(zero);
        results[i][4] =  new Double(zero);
    }
    rs.close();
    stmt_read.close();
	return results;
	} catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
     return  results;
 }
 
/**
 * Reads a column by label, returning "" for SQL NULL and null if the read throws, since the
 * exception is swallowed.
 */
protected String myGetString(ResultSet oRs, String val) {
	String rs = null;
	try {
		rs = oRs.getString(val);
	if (oRs.wasNull()) {
		rs ="";}
	}
	catch(Exception e){
	}
	return rs;
}


/**
 * Same as the label version but takes a 1-based column index.
 */
protected String myGetString(ResultSet oRs, int val) {
	String rs = null;
	try {
		rs = oRs.getString(val);
	if (oRs.wasNull()) {
		rs ="";}
	}
	catch(Exception e){
	}
	return rs;
}


/**
 * Like myGetString by index, but returns "0" for SQL NULL.
 */
protected String myGetStringD(ResultSet oRs, int val) {
	String rs = null;
	try {
	rs = oRs.getString(val);
	if (oRs.wasNull()) {
		rs ="0";}
	}
	catch(Exception e){
	}
	return rs;
}
}
