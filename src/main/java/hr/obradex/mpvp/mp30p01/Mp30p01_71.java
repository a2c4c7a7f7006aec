/*
 * Builds an inventory list PDF for one store and one inventory date. It reads settings through
 * IniXml, queries inventory rows joined with article data, and lays them out with iText as a table
 * grouped by inventory page number, followed by a per-tax-code summary and a sign-off block. main
 * parses the arguments and settings, opens the static document and writer, and calls Report0.
 * Report0 opens the JDBC connection that every other query (getPorezi, citaj_trgovinu, the per-row
 * tax lookup) then shares through the field con. PageHead repeats the title and column header
 * after every forced page break, and MyPageEvents stamps a "Strana N / total" footer on each page.
 */
package hr.obradex.mpvp.mp30p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp30p01_71 {
	
 /**
  * Static so the page-event helper and every layout method write into the same document and
  * writer; main assigns both before any of them runs.
  */
 static Document document = null;
 static PdfWriter writer;

 public String    databaseDirectory = "";
 public String    sNameOfPdf        = "";
 public String    acrobatpath       = "";
 public String    pdfDirectory      = "";
 public String    dbDriver        = "";
 public String    dbUrl           = "";
 public String    dbUser          = "";
 public String    dbPassword      = "";
 public String    logoFile = "";
 public String    logoX         = "";
 public String    logoY         = "";
 public String    logoposX      = "";
 public String    logoposY      = "";
 public String    logoOfset     = "";
 public  String    fontpath       = "";
 public  String    potpisfontpath = "";
 /**
  * Parsed from the logoOfset option in main and used as the starting offset of every table built
  * by getTableNaslov.
  */
 public  float          F_logoOfset ;
 /**
  * Opened in Report0 rather than main, so it is null until Report0 runs; main closes it after the
  * document is closed.
  */
 public  Connection con           ;
 /**
  * Prefix of the temporary PDF file name created in main.
  */
 public  String naziv_cjenika    = "Invt_list_71_";

 /**
  * Selection parameters copied from args[0] to args[6] as strings; w_trgovina and w_godina bind
  * the store and year in the main query.
  */
 public  String  w_poduzece    = "0"   ;
 public  String  w_nivo        = "0"   ;
 public  String  w_skladiste   = "0"   ;
 public  String  w_trgovina    = "0"   ;
 public  String  w_godina      = "0"   ;
 public  String  w_status      = "0"   ;
 public  String  w_operater    = "0"   ;
 
 /**
  * Article range from args[7] and args[8], inventory page range from args[9] and args[10], and
  * args[11], where 1 forces a new PDF page after each inventory page subtotal.
  */
 public int   w_artod       = 0     ;
 public int   w_artdo       = 0     ;
 public int   w_strod       = 0     ;
 public int   w_strdo       = 0     ;
 public int   w_novastr     = 0     ;
 /**
  * w_stranas holds the inventory page of the previous row; when the current row's w_strana
  * differs, Report0 prints the page subtotal.
  */
 public  int  w_stranas     = 0     ;
 public  int  w_strana      = 0     ;
 public  int  w_redbr       = 0     ;
 public  int  w_sifart      = 0     ;
 public  int  w_sifpor      = 0     ;
 public  double w_kolinv      = 0     ;
 public  double w_cijena      = 0     ;
 public  double w_vriinv      = 0     ;
 public  String w_nazart      = ""    ;
 public  String w_jmjere      = ""    ;
 /**
  * Unit value that is printed and multiplied by quantity; Report0 derives it per row from
  * jmpmarza, not from the cijena column.
  */
 public  double w_marza       = 0     ;
 public  String w_nazmje      = ""    ;
 public  String w_naztrg      = ""    ;
 public  String w_naziv_kase  = ""    ;
 public  Double w_porez       = new Double(0.00)  ;
 public  double k_porez      =  0 ;
 public  String w_barcode     = ""    ;
 public  int    w_sifart_old  = 0     ;
 public double w_sumas       = 0     ;
 public double wt_sumas      = 0     ;
 /**
  * w_sumam is the value total of the current inventory page and is reset at each page change;
  * wt_sumam keeps accumulating for the whole list.
  */
 public double w_sumam       = 0     ;
 public double wt_sumam      = 0     ;
 /**
  * k1_* hold the current row's base, tax and pet amounts; k2_* are their running totals, printed
  * in the closing rows.
  */
 public double k1_mpvrijebez      = 0     ;
 public double k1_porvrije        = 0     ;
 public double k1_mpvrije         = 0     ;
 public double k1_pet             = 0     ;
 public double k2_mpvrijebez      = 0     ;
 public double k2_porvrije        = 0     ;
 public double k2_mpvrije         = 0     ;
 public double k2_pet             = 0     ;
 /**
  * Tax share of a gross amount: for a rate of 25, 100 * 25 / 125 gives 20.
  */
 public   double     w_pstp        = 0     ;
 /**
  * Number of tax codes, set by getPorezi from a count query; it bounds every loop over porezi.
  */
 public  int        wbrojac        = 0     ;
 /**
  * Field-scoped loop helpers; i is reused by both loops over porezi in Report0.
  */
 public  int        ppppp          = 0     ;
 public  int        i              = 0     ;
 public  double     pom_calc       = 0     ;
 /**
  * Filled from tporstop columns 6 to 13 for each row; only tporstop_stopa1 enters the
  * calculations.
  */
 public double tporstop_stopa1,tporstop_stopa2,tporstop_stopa3,tporstop_stopa4;
 public String tporstop_oznaka1,tporstop_oznaka2,tporstop_oznaka3,tporstop_oznaka4;
	
  /**
   * Instance method, so a caller must create the object first. args[12], the inventory date, is
   * read later by Report0 and PageHead, so at least 13 arguments are needed.
   */
  public void main(String args[]) {
	  w_poduzece   = args[0];
	  w_nivo       = args[1];
	  w_skladiste  = args[2];
	  w_trgovina   = args[3];
	  w_godina     = args[4];
	  w_status     = args[5];
	  w_operater   = args[6];
	  // Integer.parseInt throws NumberFormatException on non-numeric arguments, and nothing in
	  // main catches it here.
	  w_artod      = Integer.parseInt(args[7]);
	  w_artdo      = Integer.parseInt(args[8]);
	  w_strod      = Integer.parseInt(args[9]);
	  w_strdo      = Integer.parseInt(args[10]);
	  w_novastr    = Integer.parseInt(args[11]);
	  
	   // Loads the settings that the IniXml.opcije lookups below read; a failure is only printed,
	   // and execution continues with whatever opcije then returns.
	   try  { IniXml.IniXml();}
	      catch(Exception ep) {ep.printStackTrace();}
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  
         // Fallback name, pdfDirectory + "Invt_list_71_-" + first article + ".pdf", kept only if
         // creating the temporary file below fails.
         sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
	  
	   File pdffile3 = new File(pdfDirectory);
	   java.io.File pdffile1 = new java.io.File(naziv_cjenika);
	    try {
	      // createTempFile inserts a generated part between the prefix and ".pdf" inside
	      // pdfDirectory, so repeated runs get distinct files; the canonical path becomes the
	      // output file.
	      pdffile1 = java.io.File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	      sNameOfPdf = pdffile1.getCanonicalPath();
	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	    
		logoFile      = IniXml.opcije.get("logoFile", "N/A");
		logoX         = IniXml.opcije.get("logoX", "N/A");
		logoY         = IniXml.opcije.get("logoY", "N/A");
		logoposX      = IniXml.opcije.get("logoposX", "N/A");
		logoposY      = IniXml.opcije.get("logoposY", "N/A");
		logoOfset     = IniXml.opcije.get("logoOfset", "N/A");
		fontpath      = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath= IniXml.opcije.get("potpisfontpath", "N/A"); 
		// Float.parseFloat throws if logoOfset is not a number, for example when the option is
		// missing and "N/A" comes back, and this statement sits outside any try block.
		F_logoOfset = Float.parseFloat(logoOfset) ;
	  
      try
      {
    	  // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
    	  document = new Document(PageSize.A4, 26, 26, 25, 25);
    	  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    	  
          // The handler must be registered before document.open so that its onOpenDocument runs
          // and creates the font and template that onEndPage needs.
          MyPageEvents events = new MyPageEvents();
          writer.setPageEvent(events);
          document.addAuthor("Sample Software d.o.o.");
          document.addCreator("Mp/Vp.java ver. 1.04");
          document.addSubject(Fun.Convert("Inv. lista artik.  Mp30p01_71"));
          document.open();
          // Report0 adds all content and rethrows any failure as RuntimeException, which the catch
          // below handles.
          Report0(  args );
          document.close();
            // The connection is closed only after document.close, because Report0 and its helpers
            // use it up to the last table.
            try {
	              con.close();
	            }
	            catch (Exception sqle) {
	              sqle.printStackTrace();
	              System.out.println(sqle.getMessage());
	            }
                // The finished PDF path is passed to Fun.run only after the document has been
                // closed.
                String[] ppp = {sNameOfPdf};
                Fun.run(ppp );
      }
      catch (Exception e)
      {
      	// On any failure the connection is closed if Report0 got as far as opening it, and the
      	// partly written file is not passed to Fun.run.
      	if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
      	e.printStackTrace();
      }
  }

  /**************************************************************************/

  private class MyPageEvents
      extends PdfPageEventHelper {
    /**
     * Direct content of the writer, obtained once in onOpenDocument and reused by every onEndPage
     * call.
     */
    PdfContentByte cb;

    // we will put the final number of pages in a template
    PdfTemplate template;

    // this is the BaseFont we are going to use for the header / footer
    BaseFont bf = null;

    // we override the onOpenDocument method
    public void onOpenDocument(PdfWriter writer, Document document) {
      // Runs once when the document opens; exceptions here are ignored, so the later page events
      // rely on this block succeeding.
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        // The 50 by 50 template is placed on every page now and filled only at close, which lets
        // each page show the final page count.
        template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) {}
      catch (IOException ioe) {}
    }

    // we override the onEndPage method
    public void onEndPage(PdfWriter writer, Document document) {


      // Footer: a 4 pt signature centred at x=24, y=14, then an 8 pt "Strana N  /  " right-aligned
      // so it ends at x=534, y=18.
      cb.beginText();
      String potpis = "Sample Software Systems";
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0); // x, y pozicija

      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      // Placed exactly where the right-aligned text ends, so the total written in onCloseDocument
      // appears after the slash.
      cb.addTemplate(template, 534, 18);


    }

    // we override the onCloseDocument method
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page number is one past the last page, hence the minus one; a
      // three-page document reports 4 here and the template shows 3.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

 
  private void Report0(String[] args ) {
		    
	    // Lays out the whole report: it opens the connection, loads the tax table, runs the
	    // inventory query and writes one table row per result, a subtotal at each inventory page
	    // change, the grand total, the tax summary, the pet row, the overall total row and the
	    // sign-off block. Any exception is printed and rethrown as RuntimeException.
	    try {
	    	
	    	      // True until the first row, so the first row only initialises w_stranas and no
	    	      // subtotal is printed before any data.
	    	      boolean  boProlaz =  true;	    	  
	    		  w_poduzece   = args[0];
	    	      w_nivo       = args[1];
	    	      w_skladiste  = args[2];
	    	      w_trgovina   = args[3];
	    	      w_godina     = args[4];
	    	      w_status     = args[5];
	    	      w_operater   = args[6];
	    	      w_artod      = Integer.parseInt(args[7]);
	    	      w_artdo      = Integer.parseInt(args[8]);
	    	      w_strod      = Integer.parseInt(args[9]);
	    	      w_strdo      = Integer.parseInt(args[10]);
	    	      w_novastr    = Integer.parseInt(args[11]);
	    	      
        	// args[12] must have the layout DD?MM?YYYY: characters 0-1 are the day, 3-4 the month
        	// and 6 onward the year, with any separator at positions 2 and 5.
        	String ddd   =  args[12].trim();
        	String dday  = ddd.substring(0, 2);
        	String dmonth= ddd.substring(3, 5);
        	String dyear = ddd.substring(6);
	            
	      try {
	            String databaseDriverName = dbDriver;
	            // The driver class is loaded by name from the dbDriver option; a failure is only
	            // printed and con stays null, so the first use of con below throws and ends the
	            // report through the outer catch.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        
	      }
	      catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }

	      
	  	  // Font loaded from the fontpath option with CP1250 encoding and embedded; cour10b here
	  	  // is 12 pt bold.
	  	  BaseFont wtimes  = BaseFont.createFont(fontpath ,BaseFont.CP1250, true);
	  	  Font cour8         = new Font(wtimes , 8,  Font.NORMAL);
	  	  Font cour4u        = new Font(wtimes , 4,  Font.BOLD);
	  	  Font cour10       = new Font(wtimes , 10,  Font.NORMAL);
	  	  Font cour10b      = new Font(wtimes , 12,  Font.BOLD);
	  	  Paragraph newLine = new Paragraph("\n", cour4u);
	  	  newLine = new Paragraph("\n", cour4u);

	      // Must run after the connection is opened, because it queries tporez, sets wbrojac and
	      // returns one zeroed accumulator row per tax code.
	      Object[][] porezi = getPorezi();
	
	    	
	
	     // The left joins keep inventory rows that have no price record or no receipt, leaving
	     // bropri, datpri and jmpmarza null; tartikli is an inner join through the where clause.
	     // Ordering by strana, then redbr, keeps each inventory page's rows together, and the
	     // subtotal logic in the loop depends on that.
	     String sql =
	         "select  t1.strana    "+
	         ",         t1.redbr            "+
	         ",         t1.sifart           "+
	         ",         t1.sifpor           "+
	         ",         t1.kolinv           "+
	         ",         t1.cijena           "+
	         ",         t1.vriinv           "+
	         ",         t2.nazart           "+
	         ",         t2.jmjere           "+
	         ",         t2.sifpor as sifpor_art      "+
	         ",         t2.pet              "+
	         ",         t4.bropri     "+
	         ",         t4.brstapri   "+
	         ",         t4.datpri     "+
	         ",         t4.jnabvrije as jmpmarza    "+
	         "from  tinv_mp t1        "+
	         "left join tcijene t3  on             t3.poduzece  = t1.poduzece       "+
	         "and  t3.siftrg    = t1.siftrg       "+
	         "and  t3.sifart    = t1.sifart         "+
	         "left join tprista_mp t4  on             t4.poduzece  = t3.poduzece       "+
	         "and  t4.siftrg    = t3.siftrg       "+
	         "and  t4.bropri    = t3.bropri          "+
	         "and  t4.brstapri  = t3.brstapri        "+
	         "and  t4.datpri    = t3.datpri    "+
	         ", tartikli t2  "+
	         "where t1.poduzece = ? "+    
	         " and  t2.poduzece  = ? "+
	         " and  t1.siftrg   = ? "+ 
	         " and  t1.godina = ? "+ 
	         " and  t1.sifart  between ? and ? "+
	         " and  t1.strana  between ? and ? "+
	         " and  t1.datinv  = ? "+
	         " and  t1.sifart = t2.sifart " +
	         "order by  t1.strana, t1.redbr";
	         
	   Fun.MyDebug(sql);
	 	  
	      // Parameters in order: company twice (for t1 and t2), store, year, article range, page
	      // range, inventory date.
	      PreparedStatement   stmt   = con.prepareStatement(sql);
	      stmt.setString(1, w_poduzece.trim());
	      stmt.setString(2, w_poduzece.trim());
	      stmt.setString(3, w_trgovina.trim());
	      stmt.setString(4, w_godina.trim());
	      stmt.setInt(5, w_artod);
	      stmt.setInt(6, w_artdo);
	      stmt.setInt(7, w_strod);
	      stmt.setInt(8, w_strdo);
	      // Rebuilt as YYYY-MM-DD for Date.valueOf, which throws IllegalArgumentException on any
	      // other shape.
	      stmt.setDate(9, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
	      ResultSet   rs     = stmt.executeQuery();
	      // First title and column header, written before any data row.
	      PageHead( args) ; 
	  	  // Two decimals with digit grouping; grouping and decimal symbols follow the default
	  	  // locale.
	  	  DecimalFormat  f_cijena = new DecimalFormat("###,##0.00");
	  	  
	      while(rs.next()) {

		if( boProlaz){
		
			boProlaz = false ;
			w_stranas     = rs.getInt   ("strana");}
	          // myGetInt and myGetDouble turn SQL NULL into 0, so missing quantities or prices
	          // print as 0.00. The tax code comes from the article column sifpor_art, not from the
	          // inventory row.
	          w_strana      = myGetInt   (rs, "strana");
	          w_redbr       = myGetInt   (rs, "redbr");
	          w_sifart      = myGetInt   (rs, "sifart");
	          w_sifpor      = myGetInt   (rs, "sifpor_art");
	          w_kolinv      = myGetDouble(rs, "kolinv");
	          w_cijena      = myGetDouble(rs, "cijena");
	          w_vriinv      = myGetDouble(rs, "vriinv");
	          w_nazart      = myGetString(rs, "nazart");
	          w_jmjere      = myGetString(rs, "jmjere");
	          String d_dat  = "" ;
	          // datpri is reordered from a string starting YYYY-MM-DD into DD-MM-YYYY, taking
	          // everything from index 8 on as the day; if datpri is null or too short, the
	          // exception is ignored and d_dat stays empty.
	          try {
	              String ddd1        =  Fun.myGetString(rs,"datpri");
	              String dday1   = ddd1.substring(8);
	              String dmonth1 = ddd1.substring(5, 7);
	              String dyear1  = ddd1.substring(0, 4);
	              String novi_datum=  dday1+"-"+dmonth1+"-"+dyear1;	 
	              d_dat = novi_datum;
	          }
	          catch (Exception e) {}
	          // jmpmarza reads as 0 when the left-joined receipt is missing; the value returned by
	          // Iznosi_old.Iznosi_old for that amount, date and year becomes the printed unit
	          // value.
	          double x_euro = Iznosi_old.Iznosi_old( myGetDouble(rs, "jmpmarza") , Fun.myTo_Date(d_dat) ,Integer.parseInt(w_godina) );
	          w_marza       = x_euro ;
	          // When the derived value exceeds the stored price, it is divided by 7.5345 and
	          // passed to Fun.round with 2; for example, 75.345 becomes 10.00.
	          if( w_marza > w_cijena ){
	        	  w_marza       = Fun.round(w_marza  / 7.5345,2);
	          }

	          // A new inventory page number closes the previous page: its subtotal w_sumam is
	          // printed, a rule is drawn, the page sums are reset and w_stranas advances. Because
	          // the subtotal is written before the current row, the current row counts toward the
	          // new page.
	          if(w_stranas != w_strana){ 
               	  Table   zagtable2  = getTableZaglavlje2();
				  Cell    cellz2       = new Cell(new Phrase(" ", cour10b));
				  
				  cellz2       = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),  cour10b));
				  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  zagtable2.addCell(cellz2);
                      cellz2       = new Cell(new Phrase("",  cour10b));
                      cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                      zagtable2.addCell(cellz2);
				  cellz2       = new Cell(new Phrase(f_cijena.format(w_sumam),  cour10b));
				  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  zagtable2.addCell(cellz2);
				  zagtable2.setOffset( -10);
		  	      // Checked before adding, so that a PDF page break starts with a fresh title and
		  	      // column header from PageHead.
		  	      if( !writer.fitsPage(zagtable2)) {
		    	         document.newPage();
		    	         PageHead( args) ;
		            }
		 
	              document.add( zagtable2 );	             
	              document.add( newLine   );
	              document.add( newLine   );

	    	      Table   crta  = getTableCrta();
			      Cell    cellz       = new Cell(new Phrase("", cour8));
			      crta.addCell( cellz );
			      crta.setOffset( -30);
		  	      document.add( crta );	             

		  	      w_sumas    = 0;
		  	      w_sumam    = 0;
		  	      w_stranas  = w_strana;
		  	     
		  	     // With args[11] equal to 1, each inventory page starts on a new PDF page with its
		  	     // own header.
		  	     if( w_novastr == 1){ document.newPage(); PageHead( args);}
              };
	          // Nine cells in the order of the header built in PageHead: page, line, article,
	          // name, tax code, unit, quantity, unit value, value.
	          Table   datatable = getTable();
	          datatable.setOffset( -15);
	          Cell    cell      = null;

	          cell    = new Cell(new Phrase(""+w_strana,  cour10));
	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	          datatable.addCell(cell);

	          cell    = new Cell(new Phrase(""+w_redbr,    cour10));
	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	          datatable.addCell(cell);

	          cell    = new Cell(new Phrase(""+w_sifart,   cour10));
	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	          datatable.addCell(cell);

	          cell    = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),   cour10));
	          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	          datatable.addCell(cell);

	          cell    = new Cell(new Phrase(""+w_sifpor,  cour10));
	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	          datatable.addCell(cell);

	          cell    = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()),   cour10));
	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	          datatable.addCell(cell);

		      cell    = new Cell(new Phrase(f_cijena.format(w_kolinv),   cour10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      datatable.addCell(cell);


		      cell    = new Cell(new Phrase(f_cijena.format(w_marza),     cour10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      datatable.addCell(cell);

		      // Value column: quantity times the derived unit value, passed to Fun.round with 2.
		      // The same expression feeds w_sumam, wt_sumam and the tax summary, so those totals
		      // add the figure that is printed.
		      cell    = new Cell(new Phrase(f_cijena.format( Fun.round(w_kolinv * w_marza  ,2) ),     cour10));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      datatable.addCell(cell);
	   
	          if( !writer.fitsPage(datatable)) {
	    	      document.newPage();
	    	      PageHead( args) ;
	          }
		  	  
	          document.add( datatable );

	    	  // w_sumas and wt_sumas accumulate the stored vriinv column, not the printed value.
	    	  w_sumas = w_sumas + w_vriinv;
	      	  wt_sumas = wt_sumas + w_vriinv;

	    	  w_sumam  = w_sumam  +  Fun.round(w_kolinv * w_marza, 2) ;
	      	  wt_sumam = wt_sumam +  Fun.round(w_kolinv * w_marza, 2) ;
   	 
	             try {
	                     // Tax rates are looked up once per row. If no active row (status 0)
	                     // exists, the rate used below is zero.
	                     String  sql1   = "select * from tporstop  where poduzece = ? and sifpor = ? and status =  0 "; 
	                   PreparedStatement stmt_read = con.prepareStatement(sql1);
	                     stmt_read.setString(1, w_poduzece.trim());
	                     stmt_read.setInt(2, w_sifpor);
	                     ResultSet rs1       = stmt_read.executeQuery();
	                     
	                     // Only tporstop_stopa1 is reset; tporstop_stopa2 to tporstop_stopa4 and
	                     // the labels keep the previous row's values when no row is found.
	                     tporstop_stopa1 = 0.;
	                     if(rs1.next()){
				    	  // Columns are read by position from select *, so they depend on the
				    	  // column order of tporstop; myGetStringD turns NULL into "0" before
				    	  // parsing.
				    	  tporstop_stopa1   = Double.parseDouble(myGetStringD (rs1, 6).trim()) ;
				    	  tporstop_oznaka1  = myGetString (rs1, 7).trim() ;
				    	  tporstop_stopa2   = Double.parseDouble(myGetStringD (rs1, 8).trim()) ;
				     	  tporstop_oznaka2  = myGetString (rs1, 9).trim() ;
				    	  tporstop_stopa3   = Double.parseDouble(myGetStringD (rs1,10).trim()) ;
				    	  tporstop_oznaka3  = myGetString (rs1,11).trim() ;
				     	  tporstop_stopa4   = Double.parseDouble(myGetStringD (rs1,12).trim()) ;
				    	  tporstop_oznaka4  = myGetString (rs1,13).trim() ;
	                     }
	                 stmt_read.close();}
	             catch (Exception sqle) {
	               sqle.printStackTrace();
	               System.out.println(sqle.getMessage());
	             }    	      
	                              	      
	  	      // pet is read from the current result row and multiplied by quantity; quantity 3 and
	  	      // pet 0.07 give 0.21.
	  	      k1_pet          =  w_kolinv * Fun.myGetDouble(rs,"pet") ;
	  	      
	          w_pstp        = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
	           
	          // Tax is taken on top of the rounded value: a value of 31.50 at rate 25 gives 7.875,
	          // which stays unrounded in the totals.
	          k1_porvrije        = ( Fun.round(w_kolinv * w_marza  ,2) * tporstop_stopa1 ) / 100 ;
	          k1_mpvrijebez      = Fun.round(w_kolinv * w_marza  ,2) ;
	  	      // k2_mpvrijebez and k2_mpvrije both receive the same rounded value for each row.
	  	      k2_porvrije        = k2_porvrije   + k1_porvrije     ;
	  	      k2_mpvrijebez      = k2_mpvrijebez + k1_mpvrijebez   ;
	  	      k2_mpvrije         = k2_mpvrije    + Fun.round(w_kolinv * w_marza  ,2)      ;
	  	      k2_pet             = k2_pet        +      k1_pet     ;

              // Adds this row to the porezi entry whose code equals the article tax code: column 2
              // is the base, column 3 the tax and column 4 the value minus pet. With 31.50, 7.875
              // and 0.21, the entry grows by 31.50, 7.875 and 31.29. A code with no entry still
              // counts in the k2 totals but appears in no summary line.
              ppppp     = w_sifpor ;
              for(i = 0; i < wbrojac; i++){
                  if(((Integer) porezi[i][0] ).intValue() ==  ppppp){ 
                  	pom_calc = ((Double) porezi [i][2]).doubleValue() + k1_mpvrijebez;
                  	porezi[i][2] = new Double(pom_calc);                    	
                  	pom_calc = (Double) porezi [i][3] + k1_porvrije;
                  	porezi[i][3] = new Double(pom_calc);                    	
                  	pom_calc = (Double) porezi [i][4] + (  Fun.round(w_kolinv * w_marza  ,2)) - k1_pet ;
                  	porezi[i][4] = new Double(pom_calc);                    	
                  };
              };
     }; // zavrsetak while(rs.next())
	    	          
  	      // Subtotal for the last inventory page, which the loop never closes because no later row
  	      // changes the page number; with no rows at all, it prints 0.00.
  	      Table   zagtable2  = getTableZaglavlje2();
		  Cell    cellz2       = new Cell(new Phrase(" ", cour10b));
		  
		  cellz2       = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),  cour10b));
		  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(cellz2);
          cellz2       = new Cell(new Phrase("",  cour10b));
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable2.addCell(cellz2);
		  cellz2       = new Cell(new Phrase(f_cijena.format(w_sumam),  cour10b));
		  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(cellz2);
		  zagtable2.setOffset( -10);
  	      if( !writer.fitsPage(zagtable2)) {
    	         document.newPage();
    	         PageHead( args) ;
            }
 
  	      document.add( zagtable2 );

	  	  document.add( newLine   );

	   	  // Grand total across all pages, taken from wt_sumam.
	   	  zagtable2  = getTableZaglavlje2();
		  zagtable2.setOffset( -10);
	  	  cellz2       = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "),  cour10b));
		  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(cellz2);
          cellz2       = new Cell(new Phrase("",  cour10b));
          cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable2.addCell(cellz2);
	  	  cellz2       = new Cell(new Phrase(f_cijena.format(wt_sumam),  cour10b));
		  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  zagtable2.addCell(cellz2);
		  zagtable2.setOffset( -10);
	  	  if( !writer.fitsPage(zagtable2)) {
	    	         document.newPage();
	    	         PageHead( args) ;
	          }

	      document.add( zagtable2 );
	      document.add( newLine   );
	    	
	      Table   crta  = getTableCrta();
	      Cell    cellz       = new Cell(new Phrase("", cour8));
	      crta.addCell( cellz );
	      crta.setOffset( -15);
	      document.add( crta );
	      
	    	// Header of the tax summary, 80% wide and right-aligned, with the same column weights
	    	// as the rows from getTablePorRed so the columns line up.
	    	Table   porZag  = getTablePorZag();
            Cell    cellp       = new Cell(new Phrase("", cour10b));

		    cellp       = new Cell(new Phrase("Porez", cour10b));
		    cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    porZag.addCell(cellp);

		    cellp       = new Cell(new Phrase("Naziv poreza", cour10b));
		    cellp.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    porZag.addCell(cellp);

		    cellp       = new Cell(new Phrase("Osnovica", cour10b));
		    cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    porZag.addCell(cellp);

		    cellp       = new Cell(new Phrase("Porez", cour10b));
		    cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    porZag.addCell(cellp);

		    cellp       = new Cell(new Phrase("Ukupno", cour10b));
		    cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    porZag.addCell(cellp);

            if( !writer.fitsPage(porZag)) {
                document.newPage();
                PageHead( args) ;
            }
            
      	    porZag.setAlignment(Table.ALIGN_RIGHT);
            document.add( porZag);
      	    crta  = getTableCrta();
          cellz       = new Cell(new Phrase("", cour8));
          crta.addCell( cellz );
          crta.setOffset( -20);
    	  crta.setAlignment(Table.ALIGN_RIGHT);

          document.add( crta );
          
          // The first printed tax row uses offset -15 and each later one -18; if no code is
          // printed, the closing rows below keep -15.
          int pomak = -15;
          for(i = 0; i < wbrojac; i++){
          	// Codes whose three sums are all zero are skipped, for example codes that no listed
          	// article uses.
          	if( 
          			(Double) porezi[i][2] !=  0 ||
          			(Double) porezi[i][3] !=  0 ||
          			(Double) porezi[i][4] !=  0
          	) {
        	  
      	      Table   datatable = getTablePorRed();
          	  Cell    cell      = new Cell(new Phrase("", cour10b));

   		      cell    = new Cell(new Phrase( porezi[i][0].toString(), cour10b));
   		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		      datatable.addCell( cell   );

   		      cell = new Cell(new Phrase( porezi[i][1].toString(), cour10b));
   	          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   		      datatable.addCell( cell   );
          	
   		      pom_calc = ((Double)porezi[i][2]).doubleValue();
   		      	 
   		      cell = new Cell(new Phrase(f_cijena.format(pom_calc),     cour10 ));
   	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		      datatable.addCell(cell);

   		      pom_calc = ((Double)porezi[i][3]).doubleValue();
   		      	 
   		      cell = new Cell(new Phrase(f_cijena.format(pom_calc),     cour10 ));
   	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		      datatable.addCell(cell);

   		      pom_calc = ((Double)porezi[i][4]).doubleValue();
   		      	 
   		      cell = new Cell(new Phrase(f_cijena.format(pom_calc),     cour10 ));
   	          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		      datatable.addCell(cell);
   	   
   	          if( !writer.fitsPage(datatable)) {
   	    	      document.newPage();
   	    	      PageHead( args) ;
   	          }

	      	  datatable.setOffset( pomak);
     	      datatable.setAlignment(Table.ALIGN_RIGHT);

   		      document.add( datatable );
      	    pomak = -18;
          	}
          }

          // a sada na red Povratna naknada i UKUPNO

  	      crta  = getTableCrta();
      cellz       = new Cell(new Phrase("", cour8));
      crta.addCell( cellz );
      crta.setOffset( -20);
      crta.setAlignment(Table.ALIGN_RIGHT);
      document.add( crta );
      
	      // Return-fee row: only the last column is filled, with the pet total k2_pet.
	      Table   datatable = getTablePorRed();
      Cell    cell      = new Cell(new Phrase("", cour10b));

	      cell    = new Cell(new Phrase( "", cour10b));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell( cell   );

	      cell = new Cell(new Phrase( "Povratna naknada:", cour10b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	      datatable.addCell( cell   );
	      	 
	      cell = new Cell(new Phrase("", cour10 ));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);

	      cell = new Cell(new Phrase("", cour10b ));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      	 
	      cell = new Cell(new Phrase(f_cijena.format(k2_pet),     cour10b ));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);

      if( !writer.fitsPage(datatable)) {
           document.newPage();
           PageHead( args) ;
      }

	  datatable.setOffset( pomak);
  	  datatable.setAlignment(Table.ALIGN_RIGHT);

      document.add( datatable );
        
      // Overall row: total tax k2_porvrije and total value k2_mpvrije; the base column is left
      // blank.
      datatable = getTablePorRed();
	  cell      = new Cell(new Phrase("", cour10b));

	  cell    = new Cell(new Phrase( "", cour10b));
	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  datatable.addCell( cell   );

	  cell = new Cell(new Phrase( "U K U P N O :", cour10b));
	  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  datatable.addCell( cell   );
	      	 
      cell = new Cell(new Phrase("", cour10 ));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

	  cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),     cour10b ));
	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);

	  cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije),    cour10b ));
	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);

	  if( !writer.fitsPage(datatable)) {
	       document.newPage();
	       PageHead( args) ;
	  }

	  datatable.setOffset( pomak);
  	  datatable.setAlignment(Table.ALIGN_RIGHT);

	  document.add( datatable );	      
		// Sign-off block written after the totals; it catches and prints its own errors.
		pisi_komisiju();

	    // Reached only on success. On an exception the result set and statement are left open.
	    rs.close();
	    stmt.close(); 
	    
	    return;
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        // Rethrown so that main's catch closes the connection and skips Fun.run.
	        throw new RuntimeException(e);
	    }

	  }  
  
  /**************************************************************************/

    private  boolean  pisi_komisiju  (){
	    // Writes the sign-off text: a completion line with blanks for date and time, a
	    // responsible-person line and three commission member lines, each as a one-column table.
	    // Errors are printed, and true is returned in every case.
	    try {
	    	
	      	  BaseFont wtimes  = BaseFont.createFont(fontpath ,BaseFont.CP1250, true);
	    	  Font cour10b      = new Font(wtimes , 12,  Font.BOLD);
	    	  
	    	  Table tablenaslov = getTableNaslov();
	    	  // Non-ASCII letters are written as Unicode escapes; the CP1250 font loaded above
	    	  // renders them.
	    	  Cell cellnaslov    = new Cell(new Phrase("Inventurna komisija  zavr\u0161ila je s radom dana _______________ u ________ sati.", cour10b));
	    	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	  tablenaslov.addCell(cellnaslov);
	          document.add( tablenaslov  ); 	
	    	  tablenaslov = getTableNaslov();
	    	  cellnaslov    = new Cell(new Phrase("Odgovorna osoba", cour10b));
	    	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	  tablenaslov.addCell(cellnaslov);
	    	  tablenaslov.setOffset( -10);
	          document.add( tablenaslov  ); 
	    	  tablenaslov = getTableNaslov();
	    	  cellnaslov    = new Cell(new Phrase("_______________", cour10b));
	    	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	  tablenaslov.addCell(cellnaslov);
	    	  tablenaslov.setOffset( -10);
	          document.add( tablenaslov  ); 
	    	  tablenaslov = getTableNaslov();
	    	  cellnaslov    = new Cell(new Phrase("                                                           \u010clanovi komisije\n"+
	    			                              "                                                         1.______________________\n"+
	    			                              "                                                         2.______________________\n"+
	    			                              "                                                         3.______________________\n", cour10b));
	    	  cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	  tablenaslov.addCell(cellnaslov);
	          document.add( tablenaslov  ); 
	         
	          
	    }
	      catch(Exception e){e.printStackTrace();}

      return true ;
    }
  /**
   * Row table for inventory lines: nine columns with relative weights summing to 125, so the name
   * column gets 48/125 of the width, about 38%. It has no borders, and empty cells are filled
   * automatically.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(9);
    int headerwidths[] = { 6, 5, 9, 48, 6, 8, 12, 14, 17}; // percentage
    datatable.setPadding(0);
    datatable.setSpacing(3);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0);
    datatable.setDefaultCellBorder( Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * One-column, full-width, borderless table for title lines; its offset starts at F_logoOfset,
   * and callers may override it with setOffset.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    int headerwidths[] = { 100}; // percentage
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0);
    datatable.setDefaultCellBorder( Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Column header table with the same nine weights as getTable, so headings sit over their data;
   * only top and bottom borders are drawn, 0.1 pt wide.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable = new Table(9);
    int headerwidths[] = { 6, 5, 9, 48, 6, 8, 12, 14, 17}; // percentage
    datatable.setPadding(0);
    datatable.setSpacing(3);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0.1f);
    datatable.setBorder( Table.TOP + Table.BOTTOM);
    datatable.setDefaultCellBorder( Table.TOP + Table.BOTTOM);

    return datatable;
  }

  /**
   * Three-column total line: label, blank, amount. The weights 95, 16 and 17 sum to 128, giving
   * the label about 74% of the width; a 0.1 pt top border separates it from the rows above.
   */
  private Table getTableZaglavlje2() throws BadElementException, DocumentException {
    Table datatable = new Table(3);
    int headerwidths[] = { 95, 16, 17}; // percentage
    datatable.setPadding(0);
    datatable.setSpacing(6);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0.1f);
    datatable.setBorder( Table.TOP );
    datatable.setDefaultCellBorder( Table.TOP );

    return datatable;
  }

  /**
   * Full-width separator: callers add one empty cell, and only the bottom border is enabled.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    int headerwidths[] = { 100}; // percentage
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder( Table.BOTTOM );
    datatable.setDefaultCellBorder( Table.BOTTOM );
    datatable.setBorderWidth( 0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
  /**
   * Tax summary header: five columns weighted 10, 28, 13, 13 and 16 across 80% of the page, with
   * padding 5 and no borders.
   */
  private Table getTablePorZag() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    int headerwidths[] = { 10, 28, 13, 13, 16 }; // percentage
    datatable.setPadding(5);
    datatable.setSpacing(0);
    datatable.setWidths(headerwidths);
    datatable.setWidth(80); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0);
    datatable.setDefaultCellBorder( Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Same layout as getTablePorZag, used for each tax row and for the two closing rows.
   */
  private Table getTablePorRed() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    int headerwidths[] = { 10, 28, 13, 13, 16 }; // percentage
    datatable.setPadding(5);
    datatable.setSpacing(0);
    datatable.setWidths(headerwidths);
    datatable.setWidth(80); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0);
    datatable.setDefaultCellBorder( Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }


  /**************************************************************************/

  private void PageHead(String args[]) {

    // Writes the title with the inventory date, the article and page ranges, the store line and
    // the nine-column header. It is called at the start and after every forced page break, and it
    // needs con already open for citaj_trgovinu. Errors are only printed.
    try {

  	  BaseFont wtimes  = BaseFont.createFont(fontpath ,BaseFont.CP1250, true);
  	  Font cour4u        = new Font(wtimes , 4,  Font.BOLD);
  	  Font cour10       = new Font(wtimes , 10,  Font.NORMAL);
  	  Font cour10b      = new Font(wtimes , 10,  Font.BOLD);
  	  Font cour_naslov_b    = new Font(wtimes , 20,  Font.BOLD);
  	  Paragraph newLine = new Paragraph("\n", cour4u);
  	  newLine = new Paragraph("\n", cour4u);

  	  
  	  // Fills w_naztrg for the store line below.
  	  citaj_trgovinu();
      // Same DD?MM?YYYY split as in Report0, shown in the title as DD.MM.YYYY.
      String ddd   =  args[12].trim();
      String dday  = ddd.substring(0, 2);
      String dmonth= ddd.substring(3, 5);
      String dyear = ddd.substring(6);
    
       Table   tablenaslov = getTableNaslov();
       Cell    cellnaslov       = new Cell(new Phrase(Fun.Convert("Inventurna lista po nabavnim cjenama  na dan "+dday+"."+dmonth+"."+dyear+"."), cour_naslov_b ));
       cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       document.add( tablenaslov  ); 
       
       tablenaslov = getTableNaslov();
       cellnaslov    = new Cell(new Phrase(Fun.Convert("Od artikla "+ args[7].trim() + " do  "+ args[8].trim()), cour10 ));
       cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset( -10);
       document.add( tablenaslov  ); 

       tablenaslov = getTableNaslov();
       cellnaslov    = new Cell(new Phrase(Fun.Convert("Od strane "+ args[9].trim() + " do  "+ args[10].trim()), cour10 ));
       cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset( -10);
       document.add( tablenaslov  ); 

	   citaj_trgovinu();

	   tablenaslov = getTableNaslov();
	   // args[3] is the store code; w_naztrg holds its name, or the fallback text when the store
	   // is not found.
	   cellnaslov    = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+ "  "+  w_naztrg), cour10 ));
	   cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset( -10);
       document.add( tablenaslov  ); 
       
       document.add( newLine);
       document.add( newLine);

       Table   zagtable1 = getTableZaglavlje1();
       Cell    cellz       = new Cell(new Phrase(" ", cour10b));
       
       cellz       = new Cell(new Phrase(Fun.Convert("Str"), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("Por."), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("Nabavna\ncijena"), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);

       cellz       = new Cell(new Phrase(Fun.Convert("Nabavna\nvrijednost"), cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       zagtable1.setOffset( -10);
       document.add( zagtable1 );

       document.add( newLine);
       document.add( newLine);
  
        }
       
    catch(Exception e){e.printStackTrace();}

  }

  /**
   * Looks up the store's partner name for w_naztrg by joining ttrgovin to tpartner on company and
   * partner code; only the first row is used, and true is returned in every case.
   */
  private boolean citaj_trgovinu(){
    try {

      String sql = "select t1.poduzece"+         
      ",        t1.siftrg  "+        
      ",        t1.sifpart "+               
      ",        t2.nazpart1    "+
      "from ttrgovin t1 ,tpartner t2 "+         
      "where t1.poduzece = ? "+
      " and   t2.poduzece = ? "+
      " and   t1.siftrg   = ? "+
      " and   t1.poduzece = t2.poduzece "+      
      " and   t1.sifpart = t2.sifpart "+         
      " order by 1,2";                         
      
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_poduzece.trim());
        stmt_read.setString(3, w_trgovina.trim());
        ResultSet rs = stmt_read.executeQuery();
        if(  rs.next() ){
          try {
        	     // Names longer than 35 characters are cut to 35; substring throws on shorter
        	     // names, and the catch then keeps the whole name.
        	     w_naztrg    =  rs.getString(4).substring(0,35);
            }
            catch (Exception sqle) {
        	   w_naztrg    =  rs.getString(4);
            }
        }
        else{
          // Fixed text used when no store matches, so the header line is never empty.
          w_naztrg    =  "Trgovina misteriozno nestala!";	
        }
       rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    return true;
  }

//  helping methode for read query   
  protected  int     myGetInt       (ResultSet oRs, String val)   {
	  // Reads an int column by name; SQL NULL gives 0, and any exception, such as an unknown
	  // column, also gives 0.
	  int rs  = 0;
	   try { rs = oRs.getInt(val);
	           if (oRs.wasNull()) {
	        	   rs = 0;
	           }
	       }
	   catch (Exception e ) {}
	   return rs;
	  }
 
  protected  double  myGetDouble    (ResultSet oRs, String val)   {
	  // Double counterpart: SQL NULL or a read failure gives 0.
	  double rs  = 0;
	   try { rs = oRs.getDouble(val);
	           if (oRs.wasNull()) {
	        	   rs = 0.00;
	           }
	       }
	   catch (Exception e ) {}
	   return rs;
	  }

  protected  String  myGetString    (ResultSet oRs, String val)   {
	  // Returns "" for SQL NULL, and null if reading throws.
	  String rs  = null;
	   try { rs = oRs.getString(val);
	           if (oRs.wasNull()) {
	        	   rs = "";
	           }
	       }
	   catch (Exception e ) {}
	   return rs;
	  }

   protected  String  myGetString    (ResultSet oRs, int val)   {
	  // By-position variant with the same NULL and failure rules.
	  String rs  = null;
	   try { rs = oRs.getString(val);
	           if (oRs.wasNull()) {
	        	   rs = "";
	           }
	       }
	   catch (Exception e ) {}
	   return rs;
	  }

   protected  String  myGetStringD    (ResultSet oRs, int val)   {
	  // Returns "0" for SQL NULL so the result can go straight into Double.parseDouble, and null
	  // if reading throws.
	  String rs  = null;
	   try { rs = oRs.getString(val);
	           if (oRs.wasNull()) {
	        	   rs = "0";
	           }
	       }
	   catch (Exception e ) {}
	   return rs;
	  }

		 public Object[][] getPorezi() {
		        // Sized from the current wbrojac, which is 0 on the first call, so an exception
		        // before the count query returns an empty array.
		        Object results[][] = new Object[wbrojac][5];
		        try {
		         // Builds one accumulator row per tax code of the company, ordered by code,
		         // holding the code (Integer), the name and three Double sums that start at 0.
		         // wbrojac is set from a separate count query on the same table.
		         String sql = "select sifpor, nazpor "  +
		         "  from tporez "   +
		         " where  poduzece = ? "+   
		         " order by sifpor  ";

		         String sql_count = "select count(*) from tporez where  poduzece = ? " ;   

		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setString(1, w_poduzece.trim());
		         ResultSet rs         = stmt_read.executeQuery();
		         PreparedStatement stmt_count = con.prepareStatement(sql_count);
		         stmt_count.setString(1, w_poduzece.trim());
		         ResultSet rs1        = stmt_count.executeQuery();

		         rs1.next();
		         wbrojac  = rs1.getInt(1) ;
		         rs1.close();
		         stmt_count.close();
		         results = new Object[wbrojac][5];

		         int i = 0;
		         double a = 0;
		         // Stops at whichever runs out first, the count or the rows.
		         for(i = 0; i < wbrojac && rs.next(); i++) {
		  	       // sifpor is read as a string and parsed, so a non-numeric code throws; the
		  	       // catch then returns the array filled so far.
		  	       results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
		  	       try {
		  	    	     // Names longer than 30 characters are cut to 30; shorter ones make
		  	    	     // substring throw and are kept whole.
		  	    	     results[i][1] =  rs.getString(2).substring(0,30);
		  	           }
		  	       catch (Exception sqle) {
		  	    	     results[i][1] =  rs.getString(2);
		  	           }

 		  	       results[i][2] = new Double(a);
		  	       results[i][3] = new Double(a);
		  	       results[i][4] = new Double(a);
		         }
		         rs.close();
		         stmt_read.close();
		         return results;
		        }
		          catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		          }
		           return results;

		 }

}
