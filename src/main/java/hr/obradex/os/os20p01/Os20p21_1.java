/*
 * Builds a landscape A4 PDF listing of depreciation per fixed asset for one company,
 * organisational unit, year and processing run, then passes the file path to Fun.run. The
 * constructor reads settings from IniXml and nine positional arguments, creates a temporary PDF
 * and calls Report0. Report0 opens the JDBC connection, runs one aggregated query and loads the
 * run's header data through CitajObradu before it prints any row. Each asset row goes into its own
 * one-row Table, which is added to the document only when the next row arrives, so UkupnoRj
 * subtotals and the SveUkupno grand total are appended to the last row's table. PageHead redraws
 * the heading and column titles after every manual page break, and running totals are kept in
 * fields shared between Report0 and the total methods.
 */
package hr.obradex.os.os20p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;

public class Os20p21_1
{
	/**
	 * Created in the constructor and written by Report0, PageHead and the total methods; it must
	 * be open before Report0 adds anything.
	 */
	Document document = null;
	/**
	 * Used for fitsPage checks before each table is added, and its output stream is closed by hand
	 * when the report is abandoned.
	 */
	PdfWriter writer;
	
	String databaseDirectory="";
	String sNameOfPdf=""; 
	String acrobatpath = "";
	
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0;		
	
    /**
     * Pattern used for the purchase date printed in each row, e.g. 05.03.2021.
     */
    String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";		
	
    /**
     * Opened in Report0, used there and by CitajObradu, GetNazivOJ and citaj_kumamo, and closed by
     * the constructor once the document is closed.
     */
    java.sql.Connection con;

  	String naziv_liste = "Amortizacija_";	
	
	
	/**
	 * The w_ fields hold the nine positional command-line arguments as strings; the ones used in
	 * SQL are bound as NUMERIC, so they must hold digits.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_brobrad= "";
	String w_sumrj= "";	
	/**
	 * True only when argument 8 is exactly "1"; it turns on ordering by unit, a new page per unit
	 * and per-unit subtotals.
	 */
	boolean wb_sumrj = false;
	
	/**
	 * Header data of the processing run, filled by CitajObradu: vrsta picks the subtitle in
	 * PageHead, and ggamo, mmamood and mmamodo form the printed interval.
	 */
	int vrsta = 0;
	int ggamo = 0;
	int mmamood = 0;	
	int mmamodo = 0;		
	/**
	 * Unit code of the group currently being printed; Report0 compares it with rj to detect a
	 * group change.
	 */
	int o_rj = 0;
	int rj = 0;
	String nazorgj = "";
	/**
	 * Values of the current asset row. They are first loaded from the first result row so that
	 * PageHead can print the group or asset in the subtitle.
	 */
	long sifosa = 0;
	String nazosa = "";
	java.util.Date datnab = null;
	double stopa = 0.0;
	double iznosna = 0.0;
	long brkom = 0;
	long sifgrup = 0;
	String nazgrup = "";
	double iznosam = 0.0;
	double kumamo = 0.0;
	
	/**
	 * Per-unit running totals, reset at each unit change and printed by UkupnoRj.
	 */
	double r_iznosna = 0.0;
	double r_iznosam = 0.0;
	double r_kumamo = 0.0;

	/**
	 * Report-wide running totals, never reset, and printed by SveUkupno.
	 */
	double u_iznosna = 0.0;
	double u_iznosam = 0.0;
	double u_kumamo = 0.0;
	
public Os20p21_1(String[] args) throws BMException 
{

    try {
    	IniXml.IniXml ();
    }
    catch (Exception ep) {ep.printStackTrace();}

	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");		
  	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
  	dbDriver = IniXml.opcije.get("dbDriver","N/A");
  	dbUrl = IniXml.opcije.get("dbUrl","N/A");
  	dbUser = IniXml.opcije.get("dbUser","N/A");
  	dbPassword= IniXml.opcije.get("dbPassword","N/A");
  	dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");		
  	
	// Fallback name, used only if createTempFile below fails.
	sNameOfPdf = pdfDirectory+naziv_liste+".pdf";  		
  	// Arguments must come in this fixed order: company, level, warehouse, shop (used as the unit
  	// oj in queries), year, status, operator, run number, per-unit flag; fewer than nine throws
  	// ArrayIndexOutOfBoundsException.
  	w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status= args[5];
    w_operater= args[6];    
    w_brobrad= args[7];   
    w_sumrj= args[8]; 
    
    if ( w_sumrj.compareTo("1")==0 ) wb_sumrj = true;

	File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try
    {
		// createTempFile adds a unique part to the name, so runs writing to the same pdfDirectory
		// get separate files.
		pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();
		
    } catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	
    
    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX = IniXml.opcije.get("logoX","N/A");
    logoY = IniXml.opcije.get("logoY","N/A");
    logoposX = IniXml.opcije.get("logoposX","N/A");
    logoposY = IniXml.opcije.get("logoposY","N/A");    
    logoposXr = IniXml.opcije.get("logoposXr","N/A");
    logoposYr = IniXml.opcije.get("logoposYr","N/A");    
    logoOfset = IniXml.opcije.get("logoOfset","N/A");
   	fontpath= IniXml.opcije.get("fontpath","N/A");
	fontpathb= IniXml.opcije.get("fontpathb","N/A");	  
	// logoOfset must hold a number; if the option is missing, its default "N/A" makes parseFloat
	// throw NumberFormatException before any PDF is created.
	F_logoOfset = Float.parseFloat(logoOfset);
	
	try 
    {
		// Margins are left, right, top and bottom in points.
		document = new com.lowagie.text.Document(PageSize.A4.rotate(),26,26,25,25);

		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));		
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();        
		writer.setPageEvent(events);		
	    
        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Os.java ver. 1.00");
        document.addSubject("Lista amortizacije");
        
        // The document must be opened before Report0, since PageHead and the row loop add tables
        // to it directly.
        document.open();

	    Report0();		
	
        document.close();
        
        try
		{
			// The connection stays open until here because PageHead reaches the database through
			// GetNazivOJ on every page break.
			con.close();
		} catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	
        String[] ppp = {sNameOfPdf};
        // Reached only after close(), so Fun.run receives a complete file.
        Fun.run(ppp);
        
	} catch (BMException ep) 
	{
		// Drop the partial PDF: close its stream (close() of a document without pages throws
		// before closing it) and the connection, and delete the file.
		try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
		try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
		new File(sNameOfPdf).delete();
		throw new BMException(ep.getMessage());
	}
	catch (Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());}

}	

private void Report0() throws BMException
{
	String strsql="";
	try 
		{
		// Cp1250 covers the Croatian letters in the labels, and the true flag embeds the font in
		// the PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);		
		com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes,8,Font.NORMAL);
		DecimalFormat fstopa = new DecimalFormat("###0.00"); 
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 

		// Inner union: the first branch sums converted depreciation from earlier runs (brobrad
		// below the current run) as kumamo, with ides 0; the second sums the current run's
		// depreciation for the year as iznosam, with ides 1. HAVING max(ides)=1 keeps only assets
		// present in the current run, and drops those whose two sums are both zero. The unit comes
		// from two lookups: level-50 unit of the asset, then its owner at level 40.
		strsql="select t4.siforgj, " +
				"      t4.nazorgj, "+
				"      t1.sifosa, "+
				"      t3.nazosa, "+		
				"      t3.datnab, "+	
				"      max(coalesce(t2.gstopa,0)) as stopa, "+
				"      " + 
				"      iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "+	

				"      t3.brkom,  "+	
				"      max(coalesce(t1.sifgrup,0)) as sifgrup,"+		
				"      max(coalesce(t2.nazgrup,'')) as nazgrup,"+	
				"      max(t1.ides) as ides, "+
				"      sum(t1.iznosam) as iznosam, "+
				"      sum(t1.kumamo) as kumamo "+
				" from "+
				"    (select "+
				"          sifosa, "+
				"          null as sifgrup,"+
				"          null as stopa,  "+
				"          null as ggamo,  "+				
				"          0 as ides,   "+
				"          0 as iznosam,"+
				"          sum("+
				"			  iznosi_old( "+
				"			    coalesce(iznosam,0), "+
				"			    coalesce(ggamo,0)::numeric, "+
				"?::numeric "+
				" 			  ) "+
				"              ) as kumamo "+
				"     from tstavka_os "+
				" 	  where "+
				"           poduzece=?"+
				"       and       oj=?"+
				"       and  brobrad<?"+  
				"       and statsav<>9 "+
				"     group by "+
				"          sifosa, "+
				"          sifgrup,"+
				"          stopa,  "+
				"          ggamo   "+
				"    union all "+
				"     select "+
				"          sifosa, "+
				"          sifgrup,"+
				"          stopa,  "+
				"          ggamo,  "+		
				"          1 as ides, "+
				"          sum("+
				"			  iznosi_old( "+
				"			    coalesce(iznosam,0), "+
				"			    coalesce(ggamo,0)::numeric, "+
				"?::numeric "+
				" 			  ) "+
				"  			 ) as iznosam, "+
				"          0 as kumamo  "+		
				"     from tstavka_os   "+
				"     where   "+
				"           poduzece=?"+				
				"       and   godina=?"+				
				"       and       oj=?"+
				"       and  brobrad=?"+
				"       and statsav<>9 "+				
				"     group by "+
				"          sifosa, "+
				"          sifgrup,"+
				"          stopa,  "+
				"          ggamo   "+				
				"    ) t1 left join tamog t2 on "+
				"              t2.poduzece=?"+				
				"          and   t2.godina=?"+						
				"          and       t2.oj=?"+
				"          and t2.sifgrup=t1.sifgrup "+				
				"         left join tosa t3 on "+
				"              t3.poduzece=?"+
				"          and t3.sifosa=t1.sifosa "+	
				"         left join torgjed t6 on "+
				"              t6.poduzece=?"+
				"          and t6.nivoorg=50 "+
				"          and t6.siforgj=t3.rj "+	
	"   	   left join torgjed t4 on "+
	"  		    t4.poduzece=?  "+
	"  		and t4.nivoorg=40 "+
	"  		and t4.siforgj=t6.vlasnik"+				
				" group by 1,2,3,4,5,7,8 "+
				" having "+
				"        max(t1.ides)=1 "+
				"    and (sum(t1.iznosam) <> 0 or "+
				"         sum(t1.kumamo) <> 0) "+				
				" order by ";
			

		
		// Grouping by unit requires rows sorted by unit first; without this ORDER BY column a
		// subtotal would be printed every time the unit code changed back and forth.
		if ( wb_sumrj )
			strsql += "      t4.siforgj, ";		
		strsql += "      t1.sifosa,       t3.datnab  ";

		
		// uspostavi dbConnection
   		try 
        {
			String databaseDriverName = dbDriver;						
			// Loading the class registers the JDBC driver with DriverManager; any failure becomes
			// a BMException that ends the report.
			Class.forName(databaseDriverName).newInstance();		
   			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );

        } catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage());}
	
		   
		// A scrollable result set is needed because the first row is read ahead and then rewound
		// with beforeFirst.
		PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
		// Sixteen values bound in the order of the placeholders: the year conversion argument,
		// then the earlier-runs branch, the current-run branch, and the tamog, tosa and two
		// torgjed joins.
		bindNumeric(stmt,
				w_godina,
				w_godina, w_poduzece, w_trgovina, w_brobrad,
				w_godina, w_poduzece, w_godina, w_trgovina, w_brobrad,
				w_poduzece, w_godina, w_trgovina,
				w_poduzece,
				w_poduzece,
				w_poduzece);
		
		ResultSet rs = stmt.executeQuery();

		
		// An empty result throws here; the constructor then closes the stream and the connection
		// and deletes the partial file.
		if (!rs.next())
		{	throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));  }
		else
		{
			o_rj = Fun.myGetInt ( rs, "siforgj" );	
			sifosa = Fun.myGetLong ( rs, "sifosa" );	
			nazosa = Fun.myGetString( rs, "nazosa" ).trim();	

			sifgrup = Fun.myGetLong ( rs, "sifgrup" );	
			nazgrup = Fun.myGetString( rs, "nazgrup" ).trim();
				
			nazorgj = Fun.myGetString( rs, "nazorgj" ).trim();	
				
			// Rewinds so the loop below starts again at the first row.
			rs.beforeFirst();			
		} 
		

		// Must run before the first PageHead, which prints vrsta, ggamo, mmamood and mmamodo.
		CitajObradu();
		
		PageHead();
		
		Cell cell = null;
		Table datatable = null;
		double fujminus = 0.0;
		while (rs.next())
		{
			rj = Fun.myGetInt ( rs, "siforgj" );	
			
			// o_rj was taken from the first row, so no break fires on the first pass and datatable
			// is never null when UkupnoRj is called here.
			if ( wb_sumrj && o_rj != rj )
			{
				
				// datatable still holds the last row of the previous unit, so the subtotal lands
				// directly under it and both move to a new page together if they do not fit.
				UkupnoRj(datatable);
				
				if (!writer.fitsPage(datatable,5f)) 
				{ 
					document.newPage();
					PageHead(); 
				}	
				document.add(datatable);	
				
				datatable = null;
				
				// Each unit starts on a new page with a fresh heading.
				document.newPage();
				PageHead();
				
				o_rj = rj;
				r_iznosna = 0.0;
				r_iznosam = 0.0;
				r_kumamo = 0.0;				
				// Refreshed here because UkupnoRj prints nazorgj for the unit that is ending.
				nazorgj = Fun.myGetString( rs, "nazorgj" ).trim();
			}
			
			
			// Rows are emitted one step late: the previous row's table is added now, and a fresh
			// table is created for this row.
			if (datatable!=null)
            {	if (!writer.fitsPage(datatable,5f)) 
				{ 
					document.newPage();
					PageHead(); 
				}	
				document.add(datatable); 
            }
				datatable = getTable();

			sifosa = Fun.myGetLong ( rs, "sifosa" );	
			nazosa = Fun.myGetString( rs, "nazosa" ).trim();	
			datnab = Fun.myGetDate ( rs, "datnab" );	
			stopa = Fun.myGetDouble ( rs, "stopa" );	
			brkom = Fun.myGetLong ( rs, "brkom" );	

			sifgrup = Fun.myGetLong ( rs, "sifgrup" );	
			nazgrup = Fun.myGetString( rs, "nazgrup" ).trim();	
			
			// The query amounts are multiplied by the quantity, then rounded to cents. Example:
			// brkom 2 with 1000.00 purchase value, 100.00 depreciation and 300.00 earlier
			// depreciation gives 2000.00, 200.00 and 600.00.
			iznosna = Fun.round (brkom * Fun.myGetDouble ( rs, "iznosna" ),2);
			iznosam = Fun.round (brkom * Fun.myGetDouble ( rs, "iznosam" ),2);
			kumamo = Fun.round (brkom * Fun.myGetDouble ( rs, "kumamo" ),2);

			
			cell = new Cell(new Phrase(rj + "",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);			
			datatable.addCell(cell);	

			
			cell = new Cell(new Phrase(sifosa + "",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);			
			datatable.addCell(cell);	
						
			cell = new Cell(new Phrase(" "+nazosa,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);						
			datatable.addCell(cell);	
						
			cell = new Cell(new Phrase(Fun.FormatDate(datnab,stdateFormat),times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);						
			datatable.addCell(cell);	
						
			cell = new Cell(new Phrase(fstopa.format(stopa),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);						
			datatable.addCell(cell);	
						
			cell = new Cell(new Phrase(fiznos.format(iznosna),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);									
			datatable.addCell(cell);	

			// Book value at the start of the period; in the example 2000.00 - 600.00 = 1400.00.
			double knjvri_na_poc_raz = iznosna - kumamo;
			cell = new Cell(new Phrase(fiznos.format(knjvri_na_poc_raz),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);									
			datatable.addCell(cell);	
			
			cell = new Cell(new Phrase(fiznos.format(iznosam),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);									
			datatable.addCell(cell);	
			
			cell = new Cell(new Phrase(fiznos.format(kumamo),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);									
			datatable.addCell(cell);	

			// Total value adjustment, earlier plus current depreciation; 800.00 in the example.
			cell = new Cell(new Phrase(fiznos.format(iznosam + kumamo),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);									
			datatable.addCell(cell);	
						
			// Remaining book value, 1200.00 in the example. Rounding leftovers below one cent are
			// set to zero so they do not print as -0.00.
			fujminus = iznosna - iznosam - kumamo;
			if ( Math.abs(fujminus) < 0.01 )
				  fujminus = 0.0;
			cell = new Cell(new Phrase(fiznos.format(fujminus),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);									
			datatable.addCell(cell);	

			
			cell = new Cell(new Phrase(brkom+"",times8));			
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);									
			datatable.addCell(cell);	

			
			// Totals add up the already multiplied and rounded row values, so they match the
			// printed column sums.
			r_iznosna += iznosna;
			r_iznosam += iznosam;			
			r_kumamo += kumamo;			 

			u_iznosna += iznosna;
			u_iznosam += iznosam;			
			u_kumamo += kumamo;

			
		}	
		
		// Adds the last unit's subtotal, which the loop only prints when a unit change occurs.
		if ( wb_sumrj )
		{
			UkupnoRj(datatable);
		}
			
		// The query returned at least one row, so datatable is never null here; the grand total is
		// appended to the last row's table.
		SveUkupno(datatable);
		
		// The last row, any subtotal and the grand total are checked and added as one block.
		if (!writer.fitsPage(datatable,5f)) 
		{ 
			document.newPage();
			PageHead(); 
		}	
		document.add(datatable);	

		
		rs.close();
		stmt.close();
		

	} catch (BMException ep) 
	{
		throw new BMException(ep.getMessage());
	}
	catch (Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());}

}

/**
 * Appends one 12-cell subtotal row to tab: an empty cell, a label spanning four columns, six
 * amounts in the same order as the data columns, and an empty quantity cell. It uses the r_
 * totals, and o_rj with nazorgj for the label. Any exception is printed and swallowed, leaving the
 * row incomplete.
 */
private void UkupnoRj(Table tab)
{
	try 
	{
		BaseFont wtimes = BaseFont.createFont(fontpathb,"Cp1250",true);        
		com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes,8,Font.BOLD);		
        
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 				
		
		float hdlead = 10f;
	
		Table ltable = tab;
		Cell cell = null;

		
		cell = new Cell(new Phrase("",times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP);
		cell.setLeading(hdlead);
		ltable.addCell(cell);					
		
		
		cell = new Cell(new Phrase("Ukupno za RJ: "+o_rj+" - "+nazorgj,times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP);
		cell.setColspan(4);
		cell.setLeading(hdlead);
		ltable.addCell(cell);					
		

		cell = new Cell(new Phrase(fiznos.format(r_iznosna),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);				
		cell.setBorder(Rectangle.TOP);							
		cell.setLeading(hdlead);
		ltable.addCell(cell);					

		// Unit book value at the start of the period, computed from the same totals as in each
		// row.
		double r_knjvri_na_poc = r_iznosna - r_kumamo;
		cell = new Cell(new Phrase(fiznos.format(r_knjvri_na_poc),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);				
		cell.setBorder(Rectangle.TOP);							
		cell.setLeading(hdlead);
		ltable.addCell(cell);					
			
		cell = new Cell(new Phrase(fiznos.format(r_iznosam),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		cell.setBorder(Rectangle.TOP);											
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									

		cell = new Cell(new Phrase(fiznos.format(r_kumamo),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cell.setBorder(Rectangle.TOP);												
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									
		
		cell = new Cell(new Phrase(fiznos.format(r_iznosam + r_kumamo),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		cell.setBorder(Rectangle.TOP);											
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									

		// Unlike the per-row value, this difference is not clamped, so a rounding remainder can
		// print as -0.00.
		cell = new Cell(new Phrase(fiznos.format(r_iznosna - r_iznosam - r_kumamo),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);							
		cell.setBorder(Rectangle.TOP);			
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									

		cell = new Cell(new Phrase("",times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);						
		cell.setBorder(Rectangle.TOP);
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									
	}
	catch (Exception e) {e.printStackTrace();}
	

}

/**
 * Appends the grand-total row in the same 12-cell layout as UkupnoRj, using the u_ totals, which
 * cover every printed row. Exceptions are printed and swallowed.
 */
private void SveUkupno(Table tab)
{
	try 
	{
		BaseFont wtimes = BaseFont.createFont(fontpathb,"Cp1250",true);        
		com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes,8,Font.BOLD);		
        
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 				
		
		float hdlead = 10f;
	
		Table ltable = tab;
		Cell cell = null;

		
		cell = new Cell(new Phrase("",times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP);
		cell.setLeading(hdlead);
		ltable.addCell(cell);					
		
		
		// Currency label depends on the report year: years before 2023 print "kn", later years
		// print "€".
		cell = new Cell(new Phrase("SVEUKUPNO "+(Fun.Str2Int ( w_godina )<2023?"kn":"€")+":",times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP);
		cell.setColspan(4);
		cell.setLeading(hdlead);
		ltable.addCell(cell);					
		

		cell = new Cell(new Phrase(fiznos.format(u_iznosna),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);				
		cell.setBorder(Rectangle.TOP);							
		cell.setLeading(hdlead);
		ltable.addCell(cell);					

		double u_knjivri_na_poc = u_iznosna - u_kumamo;
		cell = new Cell(new Phrase(fiznos.format(u_knjivri_na_poc),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);				
		cell.setBorder(Rectangle.TOP);							
		cell.setLeading(hdlead);
		ltable.addCell(cell);					
			
		cell = new Cell(new Phrase(fiznos.format(u_iznosam),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		cell.setBorder(Rectangle.TOP);											
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									

		cell = new Cell(new Phrase(fiznos.format(u_kumamo),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cell.setBorder(Rectangle.TOP);												
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									
		
		cell = new Cell(new Phrase(fiznos.format(u_iznosam + u_kumamo),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		cell.setBorder(Rectangle.TOP);											
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									

		cell = new Cell(new Phrase(fiznos.format(u_iznosna - u_iznosam - u_kumamo),times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);							
		cell.setBorder(Rectangle.TOP);			
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									

		cell = new Cell(new Phrase("",times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);						
		cell.setBorder(Rectangle.TOP);
		cell.setLeading(hdlead);		
		ltable.addCell(cell);									
	}
	catch (Exception e) {e.printStackTrace();}
	

}

/**
 * Every table in the report, including heading tables, is built here, so headers, data and total
 * rows share the same twelve relative column widths (summing to 110) spread across the full page
 * width. The negative offset pulls each one-row table up against the previous one so rows look
 * continuous. Auto-filled empty cells pad rows that have fewer than twelve cells.
 */
private Table getTable ( ) throws BadElementException, DocumentException
{
	Table datatable = new Table(12);
	datatable.setOffset(-6.0f);
	datatable.setPadding(0);
	datatable.setSpacing(1);

	final float[] headerwidths = {3.5f,6.0f,25.5f,8.0f,5.0f,10.0f,10.0f,9.0f,10.0f,10.0f,10.0f,3.0f};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);
	
	return datatable;
}	

/**
 * Adds three tables to the current page: the unit name from GetNazivOJ, the title block, and the
 * column header row. It relies on con being open and on CitajObradu having run. Any exception,
 * including a failed name lookup, is printed and swallowed, so the page simply lacks its heading.
 */
private void PageHead()
{
	try 
	{
			
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);		
		BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);		
		
		com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes,8,Font.NORMAL);
		com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb,8,Font.BOLD);		
		com.lowagie.text.Font times10b = new com.lowagie.text.Font(wtimesb,10,Font.BOLD);		
		com.lowagie.text.Font times14b = new com.lowagie.text.Font(wtimesb,14,Font.BOLD);		

		Table tablenaslov = getTable();
		
		Cell cell = null;
		
		
		  		
		// Looks up the level-10 name for the shop argument; an unknown code gives an empty line.
		cell = new Cell(new Phrase(GetNazivOJ ( w_poduzece, w_trgovina ),times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);		
		cell.setColspan(12);
		tablenaslov.addCell(cell);					
		
		document.add(tablenaslov);	

		tablenaslov = getTable();
		
		Cell cellnaslov = new Cell(new Phrase("O B R A Č U N  A M O R T I Z A C I J E",times14b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(12);
		cellnaslov.setLeading(12f);						
		tablenaslov.addCell(cellnaslov);	

		
		// vrsta 1 prints all assets, 2 the group and 3 the single asset, using the sifgrup,
		// nazgrup, sifosa and nazosa values loaded from the first result row.
		switch ( vrsta )
		{
			case 1:
				cellnaslov = new Cell(new Phrase("ZA SVA OSA",times10b));
				break;
			case 2:
				cellnaslov = new Cell(new Phrase("ZA GRUPU: "+sifgrup+" - "+nazgrup,times10b));			
				break;		
			case 3:
				cellnaslov = new Cell(new Phrase("ZA OSA: "+sifosa+" - "+nazosa,times10b));			
				break;						
		}
		

		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(12);
		cellnaslov.setLeading(12f);						
		tablenaslov.addCell(cellnaslov);	

		
		// Example: run 15 with months 1 to 12 of 2024 prints "Po obradi broj 15 za interval 1 - 12
		// / 2024".
		cellnaslov = new Cell(new Phrase("Po obradi broj "+w_brobrad+" za interval "+
				mmamood +" - "+mmamodo +" / "+ggamo  ,times10b));

		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(12);
		cellnaslov.setLeading(12f);						
		tablenaslov.addCell(cellnaslov);						
		
		document.add(tablenaslov);
		
		Table zagtable1 = getTable();	
		// Positive offset leaves a gap above the column titles, unlike the data tables, which are
		// pulled upward.
		zagtable1.setOffset(4f);	
		Cell cellz = null;
		
	
		cellz = new Cell(new Phrase("RJ ",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		
		cellz = new Cell(new Phrase("Šifra ",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase(" Naziv OSA",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);		
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Datum",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);		
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Stopa",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Nabavna vr.",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Knj.vri.na poč.",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Amortizacija",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Kumul. am.",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Ispravak vr.",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Knjigov. vr.",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		cellz = new Cell(new Phrase("Kol",times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
		cellnaslov.setLeading(8f);						
		cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		zagtable1.addCell(cellz);	

		
		document.add(zagtable1);	
		
	}
	catch (Exception e) {e.printStackTrace();}

} 

/**
 * Returns the trimmed level-10 organisational unit name for the given company and unit code, or an
 * empty string when no row matches. SQL errors are printed and rethrown as BMException.
 */
public String GetNazivOJ ( String poduzece, String oj ) throws BMException 
{
	String naziv  = "" ;
	try
	{
		String sql = "select nazorgj  " +
			  " from torgjed " + 
			  " where        " +
			  "       poduzece = ?" +
			  "   and nivoorg  = 10" +
			  "   and siforgj  = ?";

		PreparedStatement  stmt_read = con.prepareStatement ( sql );
		bindNumeric(stmt_read, poduzece, oj);
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next())
		{
			naziv = Fun.myGetString( rs, "nazorgj" ).trim();
		}
		else
			naziv  = "" ;
		
		rs.close();
		stmt_read.close();
		
		return naziv;
		
	} 
	catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage());}

}

/**
 * Loads vrsta, ggamo, mmamood and mmamodo for the current company and run number. If no run row
 * exists, it closes its statement and throws BMException naming the run. The first catch rethrows
 * that message without printing a stack trace, while the second wraps other errors after printing
 * them.
 */
public void CitajObradu() throws BMException 
{
	try
	{
		String sql = "select vrsta, ggamo, mmamood, mmamodo  " +
			  " from tobrada_os " + 
			  " where        " +
			  "       poduzece = ?" +
			  "   and brobrad  = ?";

		PreparedStatement  stmt_read = con.prepareStatement ( sql );
		bindNumeric(stmt_read, w_poduzece, w_brobrad);
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next())
		{
			vrsta = Fun.myGetInt ( rs, "vrsta" );	
			ggamo = Fun.myGetInt ( rs, "ggamo" );	
			mmamood = Fun.myGetInt ( rs, "mmamood" );
			mmamodo = Fun.myGetInt ( rs, "mmamodo" );	
		}
		else
		{
			rs.close();
			stmt_read.close();
			
			throw new BMException("Ne postoji obrada broj "+w_brobrad+"!");
		}	
		
		rs.close();
		stmt_read.close();
		
	} 
	catch (BMException e) {throw new BMException(e.getMessage()); }
	catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage());}

}

/**
 * Sums iznosam over every row in tstavka_os for the company and asset whose statsav is not 9 and
 * whose run number is below 99999999. The left join to tobrada_os does not narrow the rows.
 * Returns 0 only when the query yields no row.
 */
double citaj_kumamo(long w_sifosa) throws BMException
{
	double result = 0;
	
	try
	{
		String sql = "select "+ 
							"sum(t1.iznosam) as iznosam "+

                       " from tstavka_os   t1" + 
		              "        left join tobrada_os t2   on "+(					   
					  "                    t2.poduzece = t1.poduzece and "+
					  "                  t2.brobrad  = t1.brobrad ") +
					  "      where      t1.poduzece = ?"+
					  " and t1.sifosa   = ?"+
					  " and t1.brobrad < 99999999"+
					  " and t1.statsav != 9";
					  
		PreparedStatement  stmt_read = con.prepareStatement ( sql );
		// bindNumeric sets only placeholder 1, so the asset code is bound separately at index 2.
		bindNumeric(stmt_read, w_poduzece);
		stmt_read.setLong(2, w_sifosa);
		ResultSet rs = stmt_read.executeQuery();

		if ( rs.next() )
			result = Fun.myGetDouble ( rs, "iznosam" );
		
		rs.close();
		stmt_read.close();
		
	} 
	catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage());}
	
	return result;
}

/**
 * Binds each string to placeholders 1..n as NUMERIC and leaves the conversion to the driver; the
 * order of values must match the order of the question marks in the SQL.
 */
private static void bindNumeric(PreparedStatement stmt, String... values) throws SQLException
{
	for (int i = 0; i < values.length; i++)
		stmt.setObject(i + 1, values[i], Types.NUMERIC);
}

public static void main(String[] args)
{
  try {
     // All the work happens in the constructor, so the report is already written and handed to
     // Fun.run once this returns.
     Os20p21_1 m = new Os20p21_1(args);
     try {
    	 m.wait(100);
       } catch (Exception e) {}
  } catch (Exception e) {
	  e.printStackTrace();
	 
	  // Any failure, such as no data or a missing run, is shown to the user in a dialog with no
	  // parent window.
	  Fun.ErrDialog(null, 
                            e.getLocalizedMessage());
      }
}
}
