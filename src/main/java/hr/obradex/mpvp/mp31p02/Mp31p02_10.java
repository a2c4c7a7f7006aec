/*
 * Builds a PDF recap of rows from tpromc joined with tartikli, then passes the finished file to
 * Fun.run. The rows are filtered by company, store, year, an optional sifart, a sifprom range and
 * a datum range. main reads twelve positional arguments and loads settings through IniXml. It then
 * creates a temporary PDF in pdfDirectory, registers MyPageEvents for the footer and page count,
 * and calls Report0. Report0 opens the JDBC connection into the shared con field, which PageHead
 * and citaj_trgovinu also use, so the connection must exist before the first header is printed.
 * Results pass between methods only through instance fields and the static document and writer.
 */
package hr.obradex.mpvp.mp31p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Mp31p02_10 { 

  /**
   * document and writer are static, so every instance shares them; main creates both, and Report0,
   * PageHead and the size checks all write through them.
   */
  static Document    document = null;
  static PdfWriter   writer;
  
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = ""; 
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  public String logoFile          = "";
  public String logoX             = "";
  public String logoY             = "";
  public String logoposX          = "";
  public String logoposY          = "";
  public String logoOfset         = "";
  public String fontpath          = "";
  public String potpisfontpath    = "";
  /**
   * Parsed from logoOfset in main and used by getTableNaslov as the title table offset, so it must
   * be set before the first PageHead call.
   */
  public float F_logoOfset;  
  /**
   * Opened in Report0 and closed in main only after document.close(); PageHead and citaj_trgovinu
   * read through it in between.
   */
  public Connection con;
  
  /**
   * Prefix for the output file name; createTempFile adds a generated part between this prefix and
   * ".pdf".
   */
  public String naziv_cjenika="Rek_Zap_po_artiklu_";
  
  public String w_poduzece = "0";     
  public String w_nivo = "0";        
  public String w_skladiste = "0";    
  public String w_trgovina = "0";     
  public String w_godina = "0";      
  public String w_status = "0";       
  public String w_operater = "0";     
  public int w_brpromc = 0;     
  public int w_novastr = 0;     
  public int w_stranas = 0;     
  public int w_redbr = 0;     
  public int w_sifpors = 0;   
  public int w_sifart = 0;   
  public int w_sifpor = 0;    
  public int w_bropri1 = 0;   
  public int w_bropri2 = 0;   
  public int w_sifprom = 0;   
  public double w_vstopapor = 0.00; 
  public double w_kolinv = 0.00; 
  public double w_stcije = 0.00;  
  public double w_stvrije = 0.00;
  public double w_novcije = 0.00; 
  public double w_novvrije = 0.00;
  public double w_razlika = 0.00; 
  public double w_razlikap = 0.00; 
  public double w_vporez = 0.00;
  public double w_stopap = 0.00;
  public String w_nazart= ""; 
  public String w_nazprom= ""; 
  public String w_jmjere= ""; 
  public Date w_datum = null;
  public String w_nazmje = ""; 
  public String w_naztrg = ""; 
  public String w_naziv_kase = ""; 
  public Double w_porez      = new Double(0.0);
  public double k_porez = 0.00;
  public String w_barcode = "";
  public int w_sifart_old = 0;
  /**
   * w_sumas and w_suman grow with each row alongside the wt_ totals, but only the wt_ totals are
   * printed in the summary row.
   */
  public double w_sumas = 0.00; 
  public double w_suman = 0.00;
  public double wt_sumas = 0.00; 
  public double wt_suman = 0.00;
  public double wt_kolicina = 0.00; 
  public double k1_mpvrijebez  =00.00;   
  public double k1_porvrije    = 00.00;  
  public double k1_mpvrije     = 00.00;  
  public double k2_mpvrijebez  =00.00;   
  public double k2_porvrije    = 00.00;  
  public double k2_mpvrije     = 00.00;  
  
  public double w_pstp   = 00.00;  
  public int wbrojac = 0;
  public int ppppp = 0;
  public int i= 0;
  public double pom_calc = 0.00;

  public double  tporstop_stopa1 ;
  public String  tporstop_oznaka1;
  public double  tporstop_stopa2 ;
  public String  tporstop_oznaka2;
  public double  tporstop_stopa3 ;
  public String  tporstop_oznaka3;
  public double  tporstop_stopa4 ;
  public String  tporstop_oznaka4;

  /**
   * Filters taken from args[7] to args[11]; w_sifart1 of 0 turns off the article filter in
   * Report0.
   */
  public int w_sifart1 = 0;
  public String w_datumod = "";
  public String w_datumdo = "";
  public int w_sifpromod = 0;
  public int w_sifpromdo = 0;
  

  /**
   * Expects at least twelve arguments: args[7], args[10] and args[11] must parse as integers, and
   * args[8] and args[9] must be dates as dd.mm.yyyy. A bad integer throws before any try block, so
   * main ends without creating a file.
   */
  public void main(String[] args) {
  	
  	w_poduzece = args[0];     
  	w_nivo = args[1];        
  	w_skladiste = args[2];    
  	w_trgovina = args[3];     
  	w_godina = args[4];      
  	w_status = args[5];       
  	w_operater = args[6];     
  	w_sifart1 = Integer.parseInt(args[7]);     
  	w_datumod = args[8]; 
  	w_datumdo = args[9]; 
  	w_sifpromod = Integer.parseInt(args[10]); 
  	w_sifpromdo = Integer.parseInt(args[11]); 
    try  {
			// A failure to load settings is only printed; the opcije lookups below still run and
			// return their "N/A" defaults for missing keys.
			IniXml.IniXml();
		}  
    catch ( Exception ep ) {
    	  ep.printStackTrace();
    }  

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

  	// pdfDirectory is joined to the prefix with no separator, so it must end with one; this name
  	// is kept only if createTempFile below fails.
  	sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";

  	File pdffile3 = new File(pdfDirectory);
  	File pdffile1 = new File(naziv_cjenika);
  	
  	try  {
  		// createTempFile makes a new, uniquely named file in pdfDirectory on each run, so earlier
  		// reports are not overwritten; the canonical path then replaces the name built above.
  		pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
  		sNameOfPdf =pdffile1.getCanonicalPath();
		}  
    catch ( Exception sqle ) {
    	  sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
    }  

		
		logoFile          = IniXml.opcije.get("logoFile","N/A");
		logoX             = IniXml.opcije.get("logoX","N/A");
		logoY             = IniXml.opcije.get("logoY","N/A");
		logoposX          = IniXml.opcije.get("logoposX","N/A");
		logoposY          = IniXml.opcije.get("logoposY","N/A");
		logoOfset         = IniXml.opcije.get("logoOfset","N/A");
		
		// logoOfset must be configured as a number; its default "N/A" makes Float.parseFloat throw
		// NumberFormatException here, outside any try block.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		//Open Doc
    try {        
       // A4 page with left and right margins of 26 points and top and bottom margins of 25 points.
       document = new Document(PageSize.A4,26,26,25,25);
       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
       MyPageEvents events = new MyPageEvents();
       // The page event must be registered before document.open() so that onOpenDocument runs and
       // prepares the font and page-count template.
       writer.setPageEvent(events);
       document.addAuthor("Example Soft d.o.o.");
       document.addCreator("Mp/Vp.java ver. 1.04");
       document.addSubject(Fun.Convert("Zapisnik o promjeni cijena"));
       // Opening must precede every add call made in Report0 and PageHead.
       document.open();
       
       Report0(args);

       // Closing fires onCloseDocument, which fills the total page count into the footer template
       // on every page.
       document.close();
       
       try  {
         // If Report0 never obtained a connection, con is null here; the resulting exception is
         // printed and main goes on to Fun.run.
         con.close();
   		}  
       catch ( Exception sqle ) {
     	  sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
       }  
       
       String[] ppp = { sNameOfPdf };

       // Fun.run gets a one-element array holding the path of the finished PDF.
       Fun.run(ppp);
       
    }
    catch (Exception e) {
      e.printStackTrace();
    }
	}
	
	/**
	 * Connects to the database, queries the change rows, and prints the page header, one table per
	 * row and a totals row. Any exception is printed and stops the report at that point;
	 * document.close() in main still runs on whatever was already added.
	 */
	private void Report0(String[] args)  {
   try {

		 boolean boProlaz = true;
		 
   	w_poduzece = args[0];     
  	w_nivo = args[1];        
  	w_skladiste = args[2];    
  	w_trgovina = args[3];     
  	w_godina = args[4];      
  	w_status = args[5];       
  	w_operater = args[6];     
  	// w_brpromc is parsed from the same args[7] as w_sifart1 in main.
  	w_brpromc = Integer.parseInt(args[7]);     
		 
		 try {
		   String databaseDriverName = dbDriver;    
		   // The driver class is loaded by name from the dbDriver setting; on failure con stays
		   // null, prepareStatement below throws, and the outer catch ends the report with no
		   // rows.
		   Class.forName(databaseDriverName).newInstance();
		 	/* string koji definira konekciju ... */
		   con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 } 
		 catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println( sqle.getMessage() );
		 }  

  	// Embeds the configured font with the Cp1250 encoding; PageHead builds its own copy of the
  	// same font.
  	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	  Font cour8 = new Font (wtimes, 6, Font.NORMAL);
	  Font cour8b = new Font (wtimes, 8, Font.BOLD);
	  Font cour4u = new Font (wtimes, 4, Font.BOLD);

		Paragraph newLine = new Paragraph("\n", cour4u);

  	newLine = new Paragraph("\n", cour4u);
		 
    // args[8] and args[9] are cut by fixed positions, so both must be exactly DD.MM.YYYY. For
    // example, DD.MM.YYYY becomes YYYY-MM-DD, which java.sql.Date.valueOf needs or it throws
    // IllegalArgumentException.
    String ddd = args[8].trim();
	  String dday  = ddd.substring(0,2);
    String dmonth= ddd.substring(3,5);
    String dyear = ddd.substring(6);
    
    String ddd1 = args[9].trim();
 	  String dday_1  = ddd1.substring(0,2);
    String dmonth_1= ddd1.substring(3,5);
    String dyear_1 = ddd1.substring(6);
    
  	// The SQL between includes both end dates, and each bound is written as a quoted literal from
  	// java.sql.Date.toString().
  	String w_filter = " and   datum  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +  "'" + 
                      " and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "' ";
	  
  	// An article code of 0 drops this condition, so rows for all articles are reported.
  	String w_filter_sifart = " and t1.sifart   = "+w_sifart1 ; 
  	if (w_sifart1 == 0) {
	  	w_filter_sifart = "" ; 
  	}


	    // Only poduzece, siftrg and godina are bound as parameters; the article filter, the
	    // sifprom range and the dates are joined into the text. Rows come ordered by datum, then
	    // brpromc.
	    String sql = "select  t1.redbr       ,         "+  
	  												"t1.brpromc          ,         "+ 
                            "t1.sifart           ,         "+  
                            "t1.sifpor           ,         "+  
                            "t1.datum            ,         "+  
                            "t1.bropri1          ,         "+  
                            "t1.bropri2          ,         "+  
                            "t1.kolinv           ,         "+  
                            "t1.stcije           ,         "+  
                            "t1.stvrije          ,         "+  
                            "t1.novcije          ,         "+  
                            "t1.novvrije         ,         "+  
                            "t1.vstopapor        ,         "+  
                            "t1.vporez           ,         "+
                            "t1.sifprom          ,         "+
				   										"t2.nazart           ,         "+  
				   										"t2.jmjere             "+
	  												"from  tpromc t1, tartikli t2    "+
	   												"where "+
	                      "    t1.poduzece = ?"+         	        
	                      " and t1.siftrg   = ?"+    	            
	                      " and t1.godina   = ?"+         	       
	                      w_filter_sifart+ 
	                      " and t1.sifprom between "+w_sifpromod+" and "+w_sifpromdo+ 
			   	  	        " and t1.poduzece = t2.poduzece"+	      
			   		        	" and t1.sifart   = t2.sifart"+
			   		        	w_filter+
			   			        " order by  t1.datum,t1.brpromc ";
	   

	    Fun.MyDebug("-----------sssss------------"+sql);
	   
	    // The three string parameters are trimmed before binding so that padding from the command
	    // line does not stop a match.
	    PreparedStatement stmt= con.prepareStatement(sql);
	    stmt.setString(1, w_poduzece.trim());
	    stmt.setString(2, w_trgovina.trim());
	    stmt.setString(3, w_godina.trim());
	    ResultSet rs=stmt.executeQuery();		
		  
      // The first header is printed before any row; later headers come only from the page-fit
      // checks below.
      PageHead(args);
		
      // Two fixed decimals with grouping, using the default locale's separators; for example,
      // 1234.5 prints as 1,234.50 under an English locale.
      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

	    while(rs.next())  {
	    	
      	// Only the first row's sifpor is stored in w_sifpors; boProlaz keeps later rows from
      	// overwriting it.
      	if (boProlaz) {
      		boProlaz = false;
        	w_sifpors = rs.getInt("sifpor");
      	}
      	  
		   // datum is read as text and must begin YYYY-MM-DD; it is reordered to DD.MM.YYYY.
		   // substring(8) keeps everything after the day, so any time part the driver returns
		   // stays attached.
		   String ddd2 = myGetString(rs,"datum").trim();
        
    	   String dyear2 = ddd2.substring(0,4);
    	   String dmonth2= ddd2.substring(5,7);
    	   String dday2 = ddd2.substring(8);
    	   String novi_dat2 = dday2+"."+dmonth2+"."+dyear2;
        
		   // The first column shows brpromc, even though the value is stored in w_redbr.
		   w_redbr     =  myGetInt(rs,"brpromc");    
		   w_sifart    =  myGetInt(rs,"sifart");    
		   w_sifpor    =  myGetInt(rs,"sifpor");  
		   w_bropri1   =  myGetInt(rs,"bropri1");    
		   w_bropri2   =  myGetInt(rs,"bropri2");    
		   w_kolinv    =  myGetDouble(rs,"kolinv");  
		   w_stcije    =  myGetDouble(rs,"stcije");   
		   w_stvrije   =  myGetDouble(rs,"stvrije");  
		   w_novcije   =  myGetDouble(rs,"novcije");   
		   w_novvrije  =  myGetDouble(rs,"novvrije");  
		   w_vstopapor =  myGetDouble(rs,"vstopapor");
		   w_vporez    =  myGetDouble(rs,"vporez");
		   w_sifprom    =  myGetInt(rs,"sifprom");
		   w_nazart    =  myGetString(rs,"nazart");
		   w_jmjere    =  myGetString(rs,"jmjere");

		   // A new table is built for each row so that each row can be fit-checked and moved to a
		   // new page on its own.
		   Table datatable = getTable();
		   // The negative offset pulls each row table up against the one before, so separate
		   // tables read as one list.
		   datatable.setOffset(-13);
		   Cell cell = null;  

			 // Twelve cells are added in the same order as the twelve widths in getTable and the
			 // header columns in PageHead.
			 cell = new Cell(new Phrase(w_redbr+"",cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase(w_sifart+"",cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

			 // Date and article name share one cell, for example "DD.MM.YYYY name".
			 cell = new Cell(new Phrase(Fun.Convert(novi_dat2+" "+w_nazart.trim()),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
		   datatable.addCell(cell);

			 cell = new Cell(new Phrase(w_bropri1+"",cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

			 cell = new Cell(new Phrase(w_bropri2+"",cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);
		   
			 cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);
		   
			 cell = new Cell(new Phrase(f_cijena.format(w_kolinv),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

			 cell = new Cell(new Phrase(f_cijena.format(w_stcije),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

			 cell = new Cell(new Phrase(f_cijena.format(w_stvrije),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

			 cell = new Cell(new Phrase(f_cijena.format(w_novcije),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

			 cell = new Cell(new Phrase(f_cijena.format(w_novvrije),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);
		   
		   // Value difference is new minus old: an old value of 100.00 and a new value of 120.00
		   // give 20.00, and a price drop gives a negative number.
		   w_razlika = w_novvrije - w_stvrije;
			 cell = new Cell(new Phrase(f_cijena.format(w_razlika),cour8));
		   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		   datatable.addCell(cell);

           
       // If the row no longer fits on the current page, a new page starts and the header is
       // repeated before the row is added.
       if(!writer.fitsPage(datatable)) {
           document.newPage();
           PageHead(args);
       }
       document.add(datatable);
    	 
       // Totals are updated only after the row has been added, and wt_kolicina sums kolinv from
       // every row.
       w_sumas += w_stvrije;
       wt_sumas += w_stvrije;
       w_suman += w_novvrije;
       wt_suman += w_novvrije;
       wt_kolicina += w_kolinv;

	    }

      // ------------ ispis ukupnih iznosa -------------------
      
      Table  zagtable2 = getTableZaglavlje2();
      // Six summary columns: label, quantity, an empty spacer, old total, new total and their
      // difference. The widths 31, 30, 2, 16, 16 and 9 are relative.
      zagtable2.setOffset(-10);
      
    	Cell cellz2 = new Cell(new Phrase(Fun.Convert("U K U P N O  "),cour8b));
  		cellz2.setHorizontalAlignment (Cell.ALIGN_CENTER);
  		zagtable2.addCell(cellz2);

    	cellz2 = new Cell(new Phrase(f_cijena.format(wt_kolicina),cour8b));
  		cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable2.addCell(cellz2);

    	cellz2 = new Cell(new Phrase("",cour8b));
  		cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable2.addCell(cellz2);

    	cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas),cour8b));
  		cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable2.addCell(cellz2);

    	cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman),cour8b));
  		cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable2.addCell(cellz2);

    	// The printed difference is worked out again from the two totals, not summed from the row
    	// differences.
    	cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman-wt_sumas),cour8b));
  		cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable2.addCell(cellz2);

  		zagtable2.setOffset(-10);
      // The totals row is fit-checked like a data row, so it can move to a new page under a fresh
      // header.
      if(!writer.fitsPage(zagtable2)) {
          document.newPage();
          PageHead(args);
      }
      document.add(zagtable2);
      document.add(newLine);

	  // ---- crta -----

   	Table crta = getTableCrta();
    // A table with one empty cell and only a bottom border draws a horizontal rule across the full
    // width.
    Cell cellz = new Cell(new Phrase("", cour8));
  	crta.addCell(cellz);
  	crta.setOffset(-15);
    
    document.add(crta);
    document.add(newLine);
    document.add(newLine); 
				   
	  // The result set and statement are closed only on the normal path; the connection stays open
	  // for main to close.
	  rs.close();
	  stmt.close();
  
   }

	  
	  catch (Exception e) {
	    e.printStackTrace();
	  }
	  
	}
	
    /**
     * Builds the twelve-column table for one data row. The relative widths add up to 100, so each
     * one is a percentage of the full width. There is no border, so the rows appear as plain text.
     */
    private Table getTable() throws BadElementException,DocumentException
	{
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 5, 8, 19, 6, 6, 6, 8, 7, 10, 7, 9, 9 };
		datatable.setWidths(headerwidths); 
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 
		return datatable;
	}

    /**
     * Single-column borderless table for the title and store lines, placed at the configured logo
     * offset; PageHead may set a different offset afterwards.
     */
    private Table getTableNaslov() throws BadElementException,DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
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
	
	/**
	 * Header table with twelve columns, lined at top and bottom. Its first two widths (6, 7)
	 * differ from the data row (5, 8), but both arrays add up to 100. A change to the column count
	 * must be made in both arrays.
	 */
	private Table getTableZaglavlje1() throws BadElementException,DocumentException
	{
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(6); 
		float[] headerwidths = { 6, 7, 19, 6, 6, 6, 8, 7, 10, 7, 9, 9 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}
	
	/**
	 * Summary table with six columns and only a top line, separating the totals from the rows
	 * above.
	 */
	private Table getTableZaglavlje2() throws BadElementException,DocumentException
	{
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(6); 
		float[] headerwidths = { 31, 30, 2, 16, 16, 9 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.TOP);
		return datatable;
	}
	
    /**
     * Single-column table with only a bottom border, used to draw the closing rule.
     */
    private Table getTableCrta() throws BadElementException,DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths); 
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1); 
		return datatable;
	}


	/**
	 * Prints the title with the article argument, the store line and the column header. It runs
	 * once at the start and again after every page break in Report0. It needs con to be open,
	 * because citaj_trgovinu queries it to fill w_naztrg before the store line is built.
	 */
	private void PageHead(String[] args) {
  try {    
	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	  Font cour4u = new Font (wtimes, 4, Font.BOLD);
	  Font cour10 = new Font (wtimes, 10, Font.NORMAL);
	  Font cour10b = new Font (wtimes, 10, Font.BOLD);
	  Font cour_naslov_b = new Font (wtimes, 20, Font.BOLD);
	  Paragraph newLine = new Paragraph("\n", cour4u);

	  newLine = new Paragraph("\n", cour4u);

      Table  tablenaslov = getTableNaslov();
	  
	    // The title shows args[7] exactly as passed, untrimmed.
	    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija zapisnika o promjeni cijena za artikal "+args[7]),cour_naslov_b));
	    cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

	    document.add(tablenaslov);

      // traži trgovinu na temelju šifre trgovine
	  
	  citaj_trgovinu();


    tablenaslov = getTableNaslov();
	  
	    // The store line joins the trimmed store code with the name that citaj_trgovinu has just
	    // stored in w_naztrg.
	    cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg),cour10));
	    cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      
	    document.add(tablenaslov);
      document.add(newLine);
	  
      document.add(newLine);
      
// zaglavlje 1. razina

      
      Table  zagtable1 = getTableZaglavlje1();
      
    	Cell cellz = new Cell(new Phrase(" ",cour10b));
    	cellz = new Cell(new Phrase(Fun.Convert("Zap"),cour10));
  		cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
  		zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase(Fun.Convert("Šifra\nart."),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
  		zagtable1.addCell(cellz);
  		
    	// The spans of 2 here and on the two price headers make nine cells fill the table's twelve
    	// columns.
    	cellz = new Cell(new Phrase(Fun.Convert("Prijemni list \nstari   novi"),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		cellz.setColspan(2);
  		zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase(Fun.Convert("JM"),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable1.addCell(cellz);
  		
    	cellz = new Cell(new Phrase(Fun.Convert("Kol"),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase(Fun.Convert("Stara\ncijena   vrijednost"),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_CENTER);
  		cellz.setColspan(2);
  		zagtable1.addCell(cellz);
  		
    	cellz = new Cell(new Phrase(Fun.Convert("Nova\ncijena   vrijednost"),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_CENTER);
  		cellz.setColspan(2);
  		zagtable1.addCell(cellz);

    	cellz = new Cell(new Phrase(Fun.Convert("Razlika\nvrijed."),cour10b));
  		cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  		zagtable1.addCell(cellz);

  		// The negative offset pulls the header close to the store line above it.
  		zagtable1.setOffset(-10);
      
      document.add(zagtable1);
	  
      document.add(newLine);
      
      document.add(newLine);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
	
   /**
    * Page event handler that draws a small text line and "Strana N / total" at the bottom of every
    * page. The total is drawn into a shared template that is filled only when the document closes.
    */
   private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;

		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Uses the built-in Helvetica, not embedded; errors are swallowed, which leaves
				// bf, cb or template null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50 by 50 point template holds the total page count, since that count is known
				// only at close.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		// we override the onEndPage method
		public void onEndPage(PdfWriter writer, Document document) {
			   cb.beginText();
			   String potpis = "Example Soft Information Systems";				
			   cb.setFontAndSize(bf, 4);
			   // The fixed footer text is drawn centred at x 24 and y 14 in 4-point type.
			   cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			   int pageN = writer.getPageNumber(); 
			   String text = "Strana   " + pageN + "  /  "; 
			   cb.setFontAndSize(bf, 8);
			   // The page label is right-aligned so that it ends at x 534, and the template is
			   // placed at that same point, so the total appears right after the slash.
			   cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			   cb.endText();                                                                             
			   cb.addTemplate(template, 534, 18);
		}

		// we override the onCloseDocument method
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8); 
			// When the document closes, the writer's page number is one past the last page, so 1
			// is subtracted; with three pages it returns 4, and "3" is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Looks up nazpart1 for the current company and store through ttrgovin and tpartner, storing
	 * the name in w_naztrg. It uses only the first row and always returns true, even when the
	 * query fails, in which case w_naztrg keeps its previous value.
	 */
	private boolean citaj_trgovinu()  {
  try {

  	  String sql = "select t1.poduzece,        "+
  	  						 "       t1.siftrg  ,        "+
  	  						 "       t1.sifpart ,        "+
  	  						 "       t2.nazpart1    "+
  	  						 "from ttrgovin t1 ,tpartner t2 "+
  	  						 "where t1.poduzece = ?"+
  		 			 	     " and   t1.siftrg   = ?" +       	         
  	                     " and   t1.poduzece = t2.poduzece "+                  
  	                     " and   t1.sifpart = t2.sifpart "+                  
  	 			 	           " order by 1,2"; 			       
  		 			 	     
      PreparedStatement stmt_read= con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      ResultSet rs=stmt_read.executeQuery();
      if (rs.next()) {
	      try  {
      	  // The name is cut to 35 characters; for a shorter name substring throws, and the catch
      	  // uses the whole name instead.
      	  w_naztrg = rs.getString(4).substring(0,35);
   		  }  
	      catch ( Exception sqle ) {
	      	w_naztrg = rs.getString(4); 
   		  }
      }
      else {
   	    // If no row matches, a fixed message is printed in place of the store name.
   	    w_naztrg = "Trgovina misteriozno nestala!"; 
      }

      rs.close();
      stmt_read.close();

  }
  catch ( Exception sqle ) {
	  sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
  }  
  
     return true; 
}

//  ------------------ ODAVDE IDU FUNKCIJE NULL POINTER EXCEPTIONI  ----------------------



/**
 * Stavlja null na nulu
 */
 protected int myGetInt(ResultSet oRs, String val) { 
    // Returns 0 for SQL NULL, and also for any exception such as an unknown column name.
    int rs = 0; 
    try {
        rs = oRs.getInt(val);    
        if (oRs.wasNull()) {
        	  rs = 0;
          }
    }
    catch (Exception e) {
    }	
    return rs;
}

/**
 * Stavlja null na nulu
 */
 protected double myGetDouble(ResultSet oRs, String val) { 
    // Same rule as myGetInt: SQL NULL and any read error both give 0.0.
    double rs = 0;
    try { 
        rs = oRs.getDouble(val);    
        if (oRs.wasNull()) {
        	  rs = 0;
          }
    }
    catch (Exception e) {
    }	
    return rs;
}

/**
 * Stavlja null na "nista" se dogod
 */
 protected String myGetString(ResultSet oRs, String val) { 
    // SQL NULL gives an empty string, but a read error returns null, so callers that trim the
    // result need the column to exist.
    String rs = null;
    try {
        rs = oRs.getString(val);    
        if (oRs.wasNull()) {
      	  rs = "";
      }
    }
    catch (Exception e) {
    }	
    return rs;
}

/**
 * Stavlja null na "nista" se dogod
 */
protected String myGetString(ResultSet oRs, int val) { 
   // Same as the version above, but it reads the column by its 1-based position.
   String rs = null;
   try {
       rs = oRs.getString(val);    
       if (oRs.wasNull()) {
     	  rs = "";
     }
   }
   catch (Exception e) {
   }	
   return rs;
}

/**
 * Stavlja null na "0"
 */
 protected String myGetStringD(ResultSet oRs, int val) { 
    // SQL NULL gives the text "0", not an empty string; a read error still returns null.
    String rs = null;
    try {
        rs = oRs.getString(val);    
        if (oRs.wasNull()) {    
      	  rs = "0";
          }
    }
    catch (Exception e) {
    }	
    return rs;
}




}
