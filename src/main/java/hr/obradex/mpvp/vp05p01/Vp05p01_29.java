/*
 * Builds a landscape A4 PDF stock sheet for one company, warehouse and year, then passes the
 * finished file's path to Fun.run. main reads settings through IniXml, picks the output file,
 * opens the static document and writer, and calls Report0. Report0 connects to the database,
 * queries stock rows and writes one row per unit of stock, calling PageHead first and again after
 * each page break. PageHead depends on the connection Report0 opened, because it calls
 * citaj_trgovinu to load the warehouse name. main closes the document and the connection only
 * after Report0 returns.
 */
package hr.obradex.mpvp.vp05p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Instance fields carry settings and the values of the current result row between methods, while
 * document and writer are static and so are shared by every instance.
 */
public class Vp05p01_29 {
	/** Document */
	static Document document = null;
	/** Writer */
	static PdfWriter writer;
	/** konfiguraciona-inicijalizaciona varijabla */
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String logoFile          = "";
	String logoX             = "";
	String logoY             = "";
	String logoposX          = "";
	String logoposY          = "";
	String logoOfset         = "";
	String fontpath          = "";
	String potpisfontpath    = "";

	/**
	 * Parsed from logoOfset in main outside any try, so a missing key (default "N/A") throws
	 * NumberFormatException before the PDF is created; it is used as the offset of every title
	 * table.
	 */
	float  F_logoOfset;
	
	/** Database */
	Connection con;

	
	/** Varijable */
		String naziv_cjenika = "Stanje_zal_";
		String w_poduzece  = "0";
		String w_nivo      = "0";
		String w_skladiste = "0";
		String w_trgovina  = "0";
		String w_godina    = "0";
		String w_status    = "0";
		String w_operater  = "0";
		int      w_sifart    = 0;
		String w_nazart    = "";
	  Date     w_ddd        = null;
	  int     	w_sifrogr   = 0;
	  String    w_ambalaza   = "";
	  int     	w_sifpor     = 0;
	  String    w_nazmje     = "";
	  String    w_naztrg     = "";
	  String    w_nazprom    = "";
	  double    w_kolinv     = 0;
	  double    w_vriinv     = 0;
	  double    w_kolula     = 0;
	  double    w_vriula     = 0;
	  double    w_kolizl     = 0;
	  double    w_vriizl     = 0;
	  double    w_kolzal     = 0;
	  double    w_vrizal     = 0;
	  double    w_razlcije   = 0;
	  
	  double    w_cijena1    = 0;
	  double    w_prelula    = 0;
	  double    w_vripula    = 0;
	  double    w_prelizl    = 0;
	  double    w_vripizl    = 0;
	  double    w_razlcije1  = 0;
	  
	  double    w_sinv       = 0;
	  double    w_sula       = 0;
	  double    w_sizl       = 0;
	  double    w_szal       = 0;
	  double    w_razl       = 0;
	  double    w_razl1      = 0;
	  double    w_sprelula   = 0;
	  double    w_sprelizl   = 0;
		
	  int 	  	wbrojac = 0, ppppp = 0, i = 0;
	  double 		pom_calc;
	  double 		w_iznosod = 0, w_iznosdo = 0, w_kolod = 0, w_koldo = 0;
	
	/** 
	 * Ulazna metoda: cita postavke, kreira PDF izvjestaj i otvara ga.
	 */
  public void main(String args[]) {
  	
     // args needs at least eight elements: indices 0 to 6 are copied here and index 7 feeds the
     // file name, and a shorter array throws before any output is written.
     w_poduzece  = args[0];
     w_nivo      = args[1];
     w_skladiste = args[2];
     w_trgovina  = args[3];
     w_godina    = args[4];
     w_status    = args[5];
     w_operater  = args[6];
    // If loading the settings fails, the exception is only printed and the lookups below run
    // anyway, each with "N/A" passed as its fallback.
    try { IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
    	acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
    	dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
    	dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
    	dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
    	dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
    	fontpath          = IniXml.opcije.get("fontpath"         , "N/A");
    	potpisfontpath    = IniXml.opcije.get("potpisfontpath"   , "N/A");
    	
    	// pdfDirectory is joined without a separator, so it must end with one; for example
    	// "C:/pdf/" and args[7] " 12 " give "C:/pdf/Stanje_zal_-12.pdf". This name is kept only if
    	// the temp-file call below fails.
    	sNameOfPdf= pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
    	File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_cjenika);
    	// Creates a new empty file in pdfDirectory whose name starts with the prefix, has a
    	// generated unique middle part and ends in ".pdf"; its canonical path then replaces the
    	// composed name.
    	try { pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {  	sqle.printStackTrace();
                               	System.out.println(sqle.getMessage()); }
    	logoFile          = IniXml.opcije.get("logoFile"       , "N/A");
    	logoX             = IniXml.opcije.get("logoX"          , "N/A");
    	logoY             = IniXml.opcije.get("logoY"          , "N/A");
    	logoposX          = IniXml.opcije.get("logoposX"       , "N/A");
    	logoposY          = IniXml.opcije.get("logoposY"       , "N/A");
    	logoOfset         = IniXml.opcije.get("logoOfset"      , "N/A");
		
    	F_logoOfset = Float.parseFloat(logoOfset); 
    	try {	        
    		// Rotated A4 gives landscape pages with 24-point side margins and 18-point top and
    		// bottom margins.
    		document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
    		writer = PdfWriter.getInstance(document,
                                            new FileOutputStream(sNameOfPdf));
            // Page events are attached before open so that they apply from the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Stanje zaliha"));
            document.open();
    		Report0(args);
    		
    		
    		// Closing the document writes out the PDF; if no connection was opened, con is null
    		// and close throws, which the inner catch only prints.
    		document.close();
    		
    		try { con.close();
    		} catch (Exception sqle) {  sqle.printStackTrace();
													      	System.out.println(sqle.getMessage()); }
				
				String[] ppp={sNameOfPdf};
				Fun.run(ppp);
				
    	} catch(Exception e) { e.printStackTrace(); }
    	
    }
  /** 
   * Metoda koja obavlja glavne operacije programa.
   */
    private void Report0(String args[]) {
  		try {
        w_poduzece     = args[0];
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina      = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];
        try {
      		String databaseDriverName = dbDriver;
      		System.out.println(databaseDriverName);
      		// A failed driver load or connection is only printed, leaving con null, so
      		// prepareStatement below throws and the outer catch ends the report after the trace is
      		// printed.
      		Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
          
      	} catch (Exception sqle) {  sqle.printStackTrace();
      	                            System.out.println(sqle.getMessage()); }
      	// The font is loaded from fontpath with the Cp1250 encoding and embedded in the PDF.
      	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      	// Stock rows (t1) are inner-joined to article names (t2) through the where clause and
      	// left-joined to prices (t3), so an article with no price row is still listed. razlcije1
      	// is stock quantity times price minus the value columns: kolzal 3 and cijena1 10 give 30;
      	// vriinv 5, vriula 20, vripula 0, vriizl 4, vripizl 0 and razlcije 1 give 22; the result
      	// is 8.
      	String sql = "select t1.sifart             , "+
                   "       t1.kolinv               , "+
                   "       t1.vriinv               , "+
                   "       t1.kolula               , "+
                   "       t1.vriula               , "+
                   "       t1.kolizl               , "+
                   "       t1.vriizl               , "+
                   "       t1.kolzal               , "+
                   "       t1.vrizal               , "+
                   "       t1.razlcije   ,"+
                   "       t1.prelula    ,"+
                   "       t1.vripula    ,"+
                   "       t1.prelizl    ,"+
                   "       t1.vripizl    ,"+
                   "       t2.nazart               , "+
                   "       t3.datpri              , "+
                   "       t3.cijena1              , "+
                   " (t1.kolzal* t3.cijena1)- (t1.vriinv + t1.vriula + vripula -   t1.vriizl- vripizl  + t1.razlcije) as razlcije1 "+
                   " from  tartikli t2 , tzalihe_mp t1 "+
                   "       left join tcijene t3   on "+
                   "                   t3.poduzece = t1.poduzece and "+
                   "                  t3.siftrg   = t1.siftrg and "+
                   "                   t3.sifart   = t1.sifart "+
                   "       where t1.poduzece = ? and"+ 
                   "   t1.siftrg   = ? and"+
                   "   t1.godzal = ? and"+
                   "   t1.poduzece = t2.poduzece "+ 
                   " and   t1.sifart = t2.sifart ";
                   
      	PreparedStatement stmt = con.prepareStatement(sql);
      	// siftrg is bound from w_skladiste, which is args[2]. A value that is not numeric throws
      	// NumberFormatException, which the outer catch prints.
      	stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
      	stmt.setLong(2, Long.parseLong(w_skladiste.trim()));
      	stmt.setLong(3, Long.parseLong(w_godina.trim()));
      	ResultSet rs = stmt.executeQuery();
      	// The heading is written before any rows, so an empty result still produces a page with
      	// the title and column headers.
      	PageHead(args);
      	while (rs.next()) { 
      		w_sifart    = rs.getInt("sifart");
      		w_kolinv    = rs.getDouble("kolinv");
      		w_vriinv    = rs.getDouble("vriinv");
      		w_kolula    = rs.getDouble("kolula");
      		w_vriula    = rs.getDouble("vriula");
      		w_kolizl    = rs.getDouble("kolizl");
      		w_vriizl    = rs.getDouble("vriizl");
      		w_kolzal    = rs.getDouble("kolzal");
      		w_vrizal    = rs.getDouble("vrizal");
      		w_razlcije  = rs.getDouble("razlcije");
      		
      		// getDouble returns 0 for SQL NULL, so a row without a matching price gets a price of
      		// 0.
      		w_cijena1   = rs.getDouble("cijena1");
      		
      		w_prelula   = rs.getDouble("prelula");
      		w_vripula   = rs.getDouble("vripula");
      		w_prelizl   = rs.getDouble("prelizl");
      		w_vripizl   = rs.getDouble("vripizl");
      		w_razlcije1 = rs.getDouble("razlcije1");
      		
      		           String d_dat = "";
                     double x_euro = 0;                   	
                     // preracun cijene prema datumu cijene; bez datuma cijena ostaje ista
                     try {
                    	  // datpri is read as text and rearranged from year-month-day order:
                    	  // characters 0 to 3 hold the year, 5 to 6 the month and 8 onward the
                    	  // day. If the value is null or too short, the exception is swallowed and
                    	  // the price keeps the value read above.
                    	  String ddd = Fun.myGetString(rs,"datpri");
                    	  
                    	  
                        String dday = ddd.substring(8);
                	      String dmonth = ddd.substring(5,7);
                	      String dyear = ddd.substring(0,4);
                	      String novi_datum = dday + "-" + dmonth + "-" +dyear;
                	      d_dat = novi_datum; 	 
                	      
                	      // The recomputed price replaces w_cijena1 only when the date was parsed
                	      // and Iznosi_old returned without throwing.
                	      x_euro = Iznosi_old.Iznosi_old(w_cijena1,Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
                	      w_cijena1 = x_euro; 	 
                	     
                	     
                	    } catch (Exception e) {     }  
                	    
      		w_nazart    = rs.getString("nazart");
      		
      		
      		 // Rows with zero stock are skipped. A negative quantity also prints nothing, because
      		 // 1 <= w_kolzal is then false, and a fractional quantity rounds down: 2.5 gives rows
      		 // for i = 1 and 2.
      		 if (w_kolzal == 0) {continue;} 
           Table datatable = null;
 	       datatable=getTable();
 	       datatable.setOffset(10);
 	       Cell cell = null;  
 	       // po jedan red za svaki komad iz kolicine zalihe
 	       for(int i=1; i<=w_kolzal ; i++) { 
                
 	       	  // A fresh table for each unit lets fitsPage judge one row at a time, so the page
 	       	  // break falls between rows.
 	       	  datatable=getTable();
 	       	  datatable.setOffset(20);

 	       	  // Only the code and name are filled in; the five empty cells sit under the headings
 	       	  // for who took the item, for whom, when, the invoice and a note.
 	       	  cell= new Cell(new Phrase("" + w_sifart,cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
            
              cell= new Cell(new Phrase(w_nazart.trim(),cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell= new Cell(new Phrase("",cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell= new Cell(new Phrase("",cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell= new Cell(new Phrase("",cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell= new Cell(new Phrase("",cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell= new Cell(new Phrase("",cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              

              
              // The single empty cell spanning all seven columns has only a bottom border, which
              // draws a rule under each unit row.
              cell= new Cell(new Phrase("",cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              cell.setColspan(7);
              cell.setBorder(Rectangle.BOTTOM);
             
              datatable.addCell(cell);
              
              // When the row does not fit with a 20-point margin, a new page is started and the
              // heading is repeated before the row is added.
              if (!writer.fitsPage(datatable,20)) {
              	document.newPage();
                PageHead(args);
               
               }
              document.add(datatable);
 	       	}
      	}
      	// The result set and statement are closed only when the loop ends without an exception.
      	rs.close();
      	stmt.close();
      } catch (Exception e) { e.printStackTrace(); }
  }
 
    /**
     * Seven columns with relative widths 10:30:15:15:15:15:15, spanning the full page width and
     * drawn without borders; used for data rows.
     */
    private Table getTable()throws BadElementException,DocumentException
	{ Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(4);
    float widths[]={10,30,15,15,15,15,15};
    datatable.setWidths(widths); 
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);

    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;	
   }
    
    /**
     * A borderless one-column table offset by F_logoOfset, used for the title and warehouse lines.
     */
    private Table getTableNaslov()throws BadElementException,DocumentException
    { Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float widths[]={100};
    datatable.setWidths(widths); 
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;	
   }
    
    
  /**
   * Uses the same column widths as getTable so that headers line up with data cells, but draws
   * 0.1-point top and bottom borders on the table and each cell.
   */
  private Table getTableZaglavlje1() throws BadElementException,DocumentException
	{ Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float widths[]={10,30,15,15,15,15,15};
    datatable.setWidths(widths); 
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
    return datatable;	
   }
    
   /**
    * The fonts are rebuilt on every call, including each call after a page break. Exceptions are
    * printed, so a page may be left with only part of its heading.
    */
   private void PageHead(String args[]) {
   	try {	
   		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("STANJE ZALIHA VP"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      // citaj_trgovinu always returns true, so the if body never matters; the call is needed
      // because it fills w_naztrg before the next line uses it.
      if (citaj_trgovinu()) {}
      tablenaslov = getTableNaslov();
      // The label shows args[3] next to the name that was looked up by w_skladiste (args[2]).
      cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI[TE: "+args[3].trim()+"  "+ w_naztrg),cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      // The negative offset pulls the warehouse line up closer to the title.
      tablenaslov.setOffset(-10f);
      document.add(tablenaslov);
      
      
      Table zagtable1 = getTableZaglavlje1();
      
      Cell cellz = new Cell(new Phrase(" ",cour10b));
      cellz = new Cell(new Phrase(Fun.Convert("Artikal"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Uzeo iz skladišta"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Za koga"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Kada"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Fakt. sa računom br."),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Napomena"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      
      
      zagtable1.setOffset(0);
      
      document.add(zagtable1);
     
      
      
      } catch (Exception e) { e.printStackTrace(); }
   }
   
  /**
   * Looks up the warehouse name by company and warehouse code and stores the first 35 characters
   * in w_naztrg. A shorter name makes substring throw, and the catch then keeps the whole name. If
   * no row is found, a fixed message is stored instead.
   */
  private boolean citaj_trgovinu() {
      try {
        String sql = "select t1.nazskla  "+
                     "from tskladis t1 "+
                     " where t1.poduzece = ? and"+
                     "   t1.sifskla   = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
        stmt_read.setLong(2, Long.parseLong(w_skladiste.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          try {
            w_naztrg    = rs.getString("nazskla").substring(0,35);
            } catch(Exception sqle) { w_naztrg       = rs.getString("nazskla");  }
        } else {  w_naztrg       = "Skladište misteriozno nestalo!";  }
        rs.close();
        stmt_read.close();
     } catch (Exception sqle) {  sqle.printStackTrace();
                 System.out.println(sqle.getMessage());    }
    // Returns true even when the query failed; in that case w_naztrg keeps its earlier value.
    return true;
  }
  
}
