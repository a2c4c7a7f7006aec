/*
 * Builds an A4 PDF recap of transferred payments for one company, year and organisational unit
 * within a date range, then passes the finished file's path to Fun.run. main reads settings from
 * IniXml.opcije, creates a uniquely named PDF in pdfDirectory, opens the Document and PdfWriter,
 * and calls Report0. Report0 opens the JDBC connection into con, draws the logo and titles, runs
 * the payment query and adds a seven-column row per record, then a totals row. PageHead and
 * getTable build tables with the same column layout, so headers, data and totals line up, and
 * writer.fitsPage decides when to start a new page and repeat the header. document, writer, con,
 * fontpath, F_logoOfset and t_placeno are fields shared across these methods, so main must set
 * them before Report0 runs.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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

/**
 * Rekapitulacija prenesenih uplata po datumu.
 */

public class Li05p16_1
{
	// PDF stvari
	com.lowagie.text.Document document  = null; // PDF dokument
	/**
	 * Report0 uses the writer both for the direct content the logo is drawn on and for the
	 * fitsPage checks that drive page breaks.
	 */
	com.lowagie.text.pdf.PdfWriter   writer;     // Writer
	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical temp-file
	 * path when createTempFile succeeds.
	 */
	public String sNameOfPdf = "";
	//
	public String acrobatpath  = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl    = "";
	public String dbUser   = "";
	public String dbPassword = "";
	
	/**
	 * Logo settings are kept as the raw strings from the ini map and are only parsed in Report0,
	 * where each has a numeric fallback.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = ""; 
	private String fontpath = "";
	
	/**
	 * Parsed from logoOfset in main and applied by getTableNaslov as the offset of every title
	 * table, which lets the titles be pushed down past the logo.
	 */
	public float F_logoOfset = 0;
	//
	public Connection con;

	/**
	 * Used as the temp-file prefix, so each generated file name starts with this text.
	 */
	public String     naziv_liste = "Rekapitulacija_prenesenih_uplata_po_datumu_";
	/**
	 * Filled from args[0]..args[6]; w_trgovina is used as the organisational unit code both in the
	 * payment query and in citaj_oj.
	 */
	public String     w_poduzece    = "0" ;
	public String     w_nivo        = "0" ;
	public String     w_skladiste   = "0" ;
	public String     w_trgovina    = "0" ;
	public String     w_godina      = "0" ;
	public String     w_status      = "0" ;
	public String     w_operater    = "0" ;
	// local
	private String    w_nazpart     = "" ;
	private String    w_datupl      = "" ;
	private String    w_opis        = "" ;
	public  String    w_nazivoj     = "" ;
	//
	private int       w_brufa	    =0;
	/**
	 * Per-row values overwritten on every result row in Report0.
	 */
	private int       w_sifpart	    =0;
	private double    w_placeno	    =0.00d;
	/**
	 * Running sum of placeno over every row added, printed in the totals line.
	 */
	private double    t_placeno	    =0.00d;
	/**
	 * Date bounds from args[7] and args[8], expected as dd-MM-yyyy text because the query converts
	 * them with to_date(?,'dd-MM-yyyy').
	 */
	private String           wdatumod  = "";
	private String           wdatumdo  = "";
	
	/**
	 * Reads args[0] to args[6] here, and Report0 also reads args[7] and args[8], so a run needs at
	 * least nine arguments; with fewer, an ArrayIndexOutOfBoundsException ends the run.
	 */
	public void main(String[] args)
	{	this.w_poduzece    = args[0];
		this.w_nivo        = args[1];
		this.w_skladiste   = args[2];
		this.w_trgovina    = args[3];
		this.w_godina      = args[4];
		this.w_status      = args[5];
		this.w_operater    = args[6];
		
		// inicijalizacija mape
		// *************************************************************************************************************************
		try     { IniXml.IniXml();}                                                  // inicijalizacija mape sastavljene iz ini filea
		catch   (Exception ep)          {ep.printStackTrace();}                     
		// *************************************************************************************************************************
		// iz IniXml.opcije
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");      	// direktorij baze
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");      			// direktorij za pdf
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");             	// acrobat path
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");                 	// db driver
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");                    	// db url
		dbUser       	  = IniXml.opcije.get("dbUser", "N/A");                    // db user
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");                	// db password 
		//
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
		//
        File pdfDir       = new File(pdfDirectory);
        File tempFile     = new File(naziv_liste);
        try
         {
         	// createTempFile inserts a generated part between the prefix and ".pdf", so every run
         	// writes a new file and earlier reports stay in place.
         	tempFile      = File.createTempFile(naziv_liste, ".pdf", pdfDir);
        	sNameOfPdf    = tempFile.getCanonicalPath();
         }
        catch (Exception  sqle)
         {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
         }
        //
		logoFile          = IniXml.opcije.get("logoFile", "N/A");                  // putanja za logo

		logoX             = IniXml.opcije.get("logoX", "N/A");                     //podesenja logoa - parametri kroz cm( ili pointe: 72pt =2.54cm= 1 inch)
		logoY             = IniXml.opcije.get("logoY", "N/A");  
		logoposX          = IniXml.opcije.get("logoposX", "N/A");  
		logoposY          = IniXml.opcije.get("logoposY", "N/A"); 	
		
		logoposXr          = IniXml.opcije.get("logoposXr", "N/A");  
		logoposYr          = IniXml.opcije.get("logoposYr", "N/A"); 		
		
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");  
 		fontpath          = IniXml.opcije.get("fontpath", "N/A");                  // putanja za font
 		// This parse is outside any try block, so a missing or non-numeric logoOfset ("N/A")
 		// throws NumberFormatException and main ends before the PDF is opened.
 		F_logoOfset       = Float.parseFloat(logoOfset);
		try
		{ //
			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4,  26, 26, 25, 25); 
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); // Instancionira Stream
			// PageEvents
			Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
			// The page events are registered before document.open(), so they apply from the first
			// page.
			writer.setPageEvent(events);
			// *****************************
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00"); 
			document.addSubject("Rekapitulacija prenesenih uplata po datumu");
			// *****************************
			document.open();

			// Report0 also opens the connection. It is closed just after document.close(), or in
			// Report0's catch when the report fails.
			Report0(args);
			
			// Closing the document writes the PDF out to sNameOfPdf; this has to happen before
			// Fun.run receives the path.
			document.close();
		    try
		     {
		    	con.close();
		     }
		    catch (Exception  sqle)
		     {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		     }
		    // pdf print
			String[] pdfArgs = { sNameOfPdf };
			Fun.run(pdfArgs);
		}
		catch (Exception  e)
		{
			// Any failure in Report0 arrives here as a RuntimeException, so Fun.run is not reached
			// for that run.
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders the whole report body into the already opened document: connection, logo, titles,
	 * query rows with page breaks, and the totals row; any exception is rethrown wrapped in a
	 * RuntimeException.
	 */
	private void Report0(String[] args)
	{	try
		{	
			this.w_poduzece    = args[0];
			this.w_nivo        = args[1];
			this.w_skladiste   = args[2];
			this.w_trgovina    = args[3];
			this.w_godina      = args[4];
			this.w_status      = args[5];
			this.w_operater    = args[6];
			this.wdatumod      = args[7];
			this.wdatumdo      = args[8];
			// *********	
			String strsql          = "";
			//
			w_nazivoj         = "";
	        // ******************************
	         try
	          { 
	        	// Loading the driver class by name lets it register with DriverManager; a
	        	// connection failure is only printed here.
	        	String         databaseDriverName     = dbDriver;
	             Class.forName(databaseDriverName).newInstance();
	             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	          }
	         catch (Exception  sqle)
	          {
	        	 sqle.printStackTrace();
	        	 System.out.println(sqle.getMessage());
	          }
	         // ******************************
	         //
	         w_nazivoj=citaj_oj(w_poduzece, w_trgovina);
	         //
	         int idenaziv=Fun.GetChk(con,w_poduzece,"Li05pListe",1); // lista -nazorgj
	         //
	         String nazivoj="";
	         if(idenaziv==1)
	         {  nazivoj=w_nazivoj;
	         }
	         
	         //------
	         BaseFont wtimes = BaseFont.createFont(fontpath ,"Cp1250",true);
             Font           cour10         = new Font(wtimes, 10 , Font.NORMAL) ;             
             // Despite its name, cour12 is also 10 points, the same as cour10.
             Font           cour12         = new Font(wtimes, 10 , Font.NORMAL) ;  
             Font           cour10b        = new Font(wtimes, 10 , Font.BOLD) ;             
             Font           cour_naslov_b  = new Font(wtimes, 20 , Font.BOLD) ; 
	      	 // naslov stranice, logo + nazivoj
	         PdfContentByte cb            = writer.getDirectContent();   // da img dodas moras uzeti ovaj content
	         //
	         float  logoWidth  =100;
	         float  logoHeight =50;
	         float  logoPosX   =400;
	         float  logoPosY   =790;
	         // Parsing stops at the first bad value, so earlier fields keep their parsed numbers
	         // and later ones keep the defaults; e.g. logoX "120" with logoY "N/A" gives width
	         // 120, height 50, position 400/790.
	         try
	         {
	        	 logoWidth = Float.parseFloat(logoX );        // pretvori logoe (Strings) u floats (floating point numbers)
	        	 logoHeight= Float.parseFloat(logoY );        // 
	        	 logoPosX  = Float.parseFloat(logoposX );     // 
	        	 logoPosY  = Float.parseFloat(logoposY );     // 
	         } catch(Exception e)
	         {
	        	 e.printStackTrace( );
	       
	         }
	         //
	         
	         com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
	         jpeg.scaleToFit(logoWidth,logoHeight);
 	         // The transform (scaledWidth, 0, 0, scaledHeight, x, y) draws the image unrotated at
 	         // absolute page coordinates measured from the bottom-left corner, outside the normal
 	         // text flow.
 	         cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),logoPosX, logoPosY);
	         //
 	         Table tablenaslov=getTableNaslov();
 	        //
	         Cell cellnaslov=new Cell(new Phrase("Rekapitulacija prenesenih uplata po datumu",cour_naslov_b)); 
 	         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	         tablenaslov.addCell(cellnaslov);
 	         //
 	         document.add(tablenaslov);		
 	         // naziv oj + period
 	         tablenaslov=getTableNaslov();
 	         cellnaslov=new Cell(new Phrase(nazivoj+"\nOd "+wdatumod+" do "+wdatumdo,cour12)); 
 	         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	         tablenaslov.addCell(cellnaslov);
 	        // The negative offset pulls the subtitle up closer to the main title.
 	        tablenaslov.setOffset(-8);
 	        document.add(tablenaslov);		
 	         
 	         //------
	         //
	         strsql = "select t1.redbru   ";
	         strsql = strsql + "," +"       t1.opis     ";
	         strsql = strsql + ","+ "       to_char(t3.datupl,'dd-MM-yyyy') as datupl  ";
	         strsql = strsql + ","+ "      to_char(t3.datupl,'yyyy-MM-dd') as datupl_jap";
	         strsql = strsql + ","+"       t1.sifpart ";
	         strsql = strsql + ","+"       t2.nazpart1 ";
	         strsql = strsql + ","+"       t3.placeno  ";
	         //
	         strsql = strsql + " from tufa t1 left join tpartner t2 on ";                                                                          
	         strsql = strsql + "                                                                 t1.poduzece  = t2.poduzece and";                                     
	         strsql = strsql + "                                     t1.sifpart   = t2.sifpart  ";     
	         strsql = strsql + "                         join tufup    t3 on ";                                                                          
	         strsql = strsql + "                                                                 t1.poduzece  = t3.poduzece and";                                     
	         strsql = strsql + "                                     t1.oj        = t3.oj       and";                                     
	         strsql = strsql + "                                     t1.godina    = t3.godina   and ";                                    
	         strsql = strsql + "                                     t1.veza      = t3.veza     and   ";                                  
	         strsql = strsql + "                                     t3.datupl    between to_date(?,'dd-MM-yyyy')  and  "       ;                                                    
	         strsql = strsql + "                                                         to_date(?,'dd-MM-yyyy')  and ";                                                            
	         
	         strsql = strsql + "                                     t3.autosd    > 0 ";                                                                    
	         strsql = strsql + "  where t1.poduzece  = ? and ";                                                                          
	         strsql = strsql + "        t1.godina    = ? and ";                                    
	         strsql = strsql + "        t1.oj        = ?"   ;                                 
	         strsql = strsql + "  order by datupl_jap, ";                                               
	         strsql = strsql + "           t1.redbru   ";                                               
	         //
	         PreparedStatement  stmt    = con.prepareStatement(strsql);
	         stmt.setString(1, wdatumod);
	         stmt.setString(2, wdatumdo);
	         stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
	         stmt.setInt(4, Integer.parseInt(w_godina.trim()));
	         stmt.setInt(5, Integer.parseInt(w_trgovina.trim()));
	         ResultSet  rs      = stmt.executeQuery();
    		 //
    		 DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");			        
    		 // The column header is added once before the first row; later copies come only from
    		 // the page-break checks.
    		 PageHead();
    		 //
    		 Cell cell     = null;
    		 Table datatable=null;
    		 // Sequence number shown in the first column, counting rows from 1.
    		 int   w_redbr =0;
	         while (rs.next( ))
	         {	
	         	 w_redbr++;
 	        	 w_brufa     =    Fun.myGetInt   (rs,"redbru");
		         w_opis      =    Fun.myGetString(rs,"opis");
		         w_datupl    =    Fun.myGetString(rs,"datupl");	
		         //
		         w_sifpart   =    Fun.myGetInt   (rs,"sifpart");
		         w_nazpart   =    Fun.myGetString(rs,"nazpart1");
		         //
		         w_placeno   =    Fun.myGetDouble (rs,"placeno");
		         //
		         t_placeno = t_placeno + w_placeno; 
		         //
	 	         datatable= getTable(); 
	 	         datatable.setOffset(-5);
		         cell=new Cell(new Phrase(w_redbr+"", cour10)); 
 		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		         datatable.addCell(cell);
 		         
		         cell=new Cell(new Phrase(w_brufa+"", cour10)); 
  		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		         datatable.addCell(cell);
 		         
  		       cell=new Cell(new Phrase("  "+w_opis.trim(), cour10)); 
	 	         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 	         datatable.addCell(cell);
  		       
 	 	         // sifra part
  		       cell=new Cell(new Phrase(w_sifpart+"", cour10)); 
 	 	         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 	         datatable.addCell(cell);
 	 	         // naziv partnera
  		       cell=new Cell(new Phrase(w_nazpart.trim(), cour10)); 
 	 	         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	 	         datatable.addCell(cell);
 	 	        // 
  		       cell=new Cell(new Phrase(w_datupl, cour10)); 
 	 	         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 	         datatable.addCell(cell);
 	 	         //
		         cell=new Cell(new Phrase(fiznos.format(w_placeno), cour10)); 
 		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		         datatable.addCell(cell);
		         //
		         if (!writer.fitsPage(datatable)) {
		        	    document.newPage();
		        	    // 
		        	    PageHead();
		         }
	    		 document.add(datatable); 
	         }
	         //--total
	         datatable= getTable(); 
 	         datatable.setOffset(0);
 	         datatable.setDefaultCellBorder (1);
	         cell=new Cell(new Phrase("Ukupno za uplate :", cour10b));	        
	         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	         cell.setColspan(6);
	         datatable.addCell(cell);
 	         //
		     cell=new Cell(new Phrase(fiznos.format(t_placeno), cour10b)); 	        
 	         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	         datatable.addCell(cell);
	         //
	         if (!writer.fitsPage(datatable)) {
	        	    document.newPage();
	             PageHead();
	         }
    		 document.add(datatable); 
	         
	         // The connection stays open here; main closes it after document.close().
	         rs.close();
	         stmt.close();
	         
		}
		catch (Exception  e)
		{
			e.printStackTrace( );
			// Errors while closing are ignored so that the original exception is the one rethrown.
			try { con.close(); } catch (Exception  e2) { }
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * Returns a new seven-column table on each call; PageHead, data rows and the totals row all
	 * use it, which keeps their columns aligned. Width is 105 percent of the page's text width.
	 */
	private Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException 
	{
	         Table table = new Table(7);
	         table.setPadding(0);
	         table.setSpacing(2);
	         float[] headerwidths = {7,7,25,6,25,10,10};        // percentage
	         table.setWidths(headerwidths);
	         table.setWidth(105);                              // percentage
	         table.setAutoFillEmptyCells(true);
	         // default na kraju stavi border = 0
	         table.setBorderWidth(0);
	         table.setDefaultCellBorder (0);
         	 table.setDefaultRowspan( 1 );
	         //
	         return table;
	}
	
	/**
	 * Returns a new single-column, full-width, borderless table for titles; its offset comes from
	 * F_logoOfset, so main must have parsed that first.
	 */
	private Table getTableNaslov() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException 
	{
	         Table table = new Table(1);
	         table.setPadding(1);
	         table.setSpacing(0);
	         table.setOffset(F_logoOfset);
	         float[] headerwidths = {100};        // percentage
	         table.setWidths(headerwidths);
	         table.setWidth(100);                              // percentage
	         table.setAutoFillEmptyCells(true);
	         // default na kraju stavi border = 0
	         table.setBorderWidth(0);
	         table.setDefaultCellBorder (0);
         	 table.setDefaultRowspan( 1 );
	         //
	         return table;
	}

	
	/**
	 * Returns the unit name (nazorgj) from torgjed for the given company and unit code at level
	 * 10, using con, which must already be open. If no row matches, it returns a fixed message
	 * passed through Fun.Convert; if reading the column fails, the exception message becomes the
	 * name; any other failure is rethrown as BMException.
	 */
	public String citaj_oj(String  poduzece, String oj) throws BMException
	{	String  nazoj  = "";
		String  sql    = "";
		try
		{	sql = "select nazorgj ";       
			sql = sql + " from torgjed  ";                          
			sql = sql + " where poduzece = ?";
			sql = sql + " and   nivoorg  = 10";
			sql = sql + " and   siforgj  = ?";
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) 
			{	try { 	
					nazoj   = Fun.myGetString    (rs,"nazorgj");
			    }
			    catch (Exception  sqle)
			    {
			    	nazoj   = sqle.getMessage();
			    } 
			}
		    else
		    {
				nazoj  = Fun.Convert("Nije na{ao Oj"); 
		    }
		    rs.close();
		    stmt_read.close();
		    return  nazoj;
		}
		catch ( Exception  sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	
	/**
	 * Adds the seven column titles as a one-row table built by getTable, so they match the data
	 * columns; it is called before the first row and after every forced page break. Errors are
	 * only printed, so the report goes on without a header on that page.
	 */
	private void PageHead()
	{
		try
		{
			//------
			BaseFont  wtimes = BaseFont.createFont(fontpath ,"Cp1250",true);
			// Despite the "b" in its name, this header font is regular weight.
			Font     cour10b        = new Font(wtimes, 10  , Font.NORMAL) ;  
			//
			Table    zagtable1 = getTable(); 
			// The positive offset leaves a gap above the header, e.g. between the subtitle and the
			// first header.
			zagtable1.setOffset(14);
			zagtable1.setDefaultCellBorder (2);
			//
			Cell cellz=null;
		    cellz=new Cell(new Phrase("Red. br.", cour10b)); 
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);
	        //	
	        cellz=new Cell(new Phrase("Br. UF-a", cour10b)); 
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);
	         // 
	        cellz=new Cell(new Phrase("Opis", cour10b)); 
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);
	        // sifra partnera
	        cellz=new Cell(new Phrase("Šifra", cour10b)); 
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);
	        // naziv partnera
	        cellz=new Cell(new Phrase("Naziv partnera", cour10b)); 
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);
	        // datum uplate
	        cellz=new Cell(new Phrase("Datum DVO", cour10b)); 
	        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        zagtable1.addCell(cellz);
	         //
	        cellz=new Cell(new Phrase("Iznos", cour10b)); 
	        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        zagtable1.addCell(cellz);
	         //
	        document.add(zagtable1);
		}
		catch    (Exception       e)
		{
			e.printStackTrace( );
		}
		
	}

}
