/*
 * Builds a PDF report that lists, for each investment in a code range of one company, how much
 * each financing source contributed. Each source is split into amounts carried over from earlier
 * years and amounts of the chosen year, and a grand total row closes the report. The constructor
 * does all the work: it loads configuration, reads eleven positional arguments, opens an A3
 * landscape PDF in a temp file and calls Report0_0. Report0_0 prints a title and the column header
 * from PageHead, then one row per investment through CitajInvesticiju, Report0, SumirajUFA and
 * dodajSumuInvesticija, and finally dodajSumuTotal. Three parallel source arrays built by
 * CitajIzvoreFinanciranja carry the sums between these methods. Amounts from years on the other
 * side of 2023 than the report year are rescaled by 7.5345 inside the SQL.
 */
package hr.obradex.in.in10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All state lives in instance fields that the report methods read and overwrite in turn, so the
 * methods only work in the order Report0_0 calls them; one instance produces one report, entirely
 * from its constructor.
 */
public class In10p11_1 {

  /**
   * The document and writer that every table is added to; writer is also asked by fitsPage whether
   * a row still fits on the current page before the row is added.
   */
  Document document = null;
  PdfWriter writer;
 
  Document realdoc = null;
  PdfWriter realwriter;
  Document dmydoc = null;
  PdfWriter dmywriter;

  String databaseDirectory = "";
  /**
   * Full path of the output file: first directory plus list name plus .pdf, then replaced by the
   * canonical path of a temp file when one can be created.
   */
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  String dbDriver = "";
  String dbUrl = "";  
  String dbUser = "";
  String dbPassword = ""; 
  String logoFile     = "";

  String logoX        = "";
  String logoY        = "";
  String logoposX     = "";
  String logoposY     = "";  
  String logoposXr     = "";
  String logoposYr     = "";
  String logoOfset    = ""; 
   
  String fontpath = ""; 
  String fontpathb = ""; 
  String resourcePath = "";
 
  float F_logoOfset = 0.0F; 

  /**
   * Shared JDBC connection; several methods fetch it again from IniXml before use, so the latest
   * fetch decides which connection the methods that only read this field see.
   */
  Connection con;
 
  /**
   * Prefix of the temp file name and part of the fallback file name.
   */
  String naziv_liste = "Pregled izvora financiranja_";

  //Parametri iz ekrana
  String w_poduzece = "0";

  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0" ;
  /**
   * Inclusive bounds of the investment codes (sifrai) listed, from args[7] and args[8]; both go
   * into a SQL BETWEEN, so equal values select one investment and a lower bound above the upper
   * selects none.
   */
  int  w_sifrai = 0;
  int  w_sifraido = 0;
  
  String w_datumod = "";
  String w_datumdo = "";
  String stdateFormat =  "dd.MM.yyyy";
  String dateFormat  = "dd/MM/yyyy";
 
  
  /**
   * RGB components for cell backgrounds; this first triple fills every header cell built by
   * PageHead.
   */
  public int w_R_oker = 246 ;//blago smedja pozadina
  public int w_G_oker = 245 ;
  public int w_B_oker = 227 ;


  /**
   * Background of the eight source pairs in each investment row, applied in dodajSumuInvesticija.
   */
  public int w_R_oker2 = 247 ;//blago smedja 2 - redne stavke po investicijama
  public int w_G_oker2 = 240 ;
  public int w_B_oker2 = 240 ;

  public int w_R_plava = 86  ; //blago plava
  public int w_G_plava = 187 ;
  public int w_B_plava = 245 ;

  public int w_R_zuta1 = 252 ;//blago zuta1
  public int w_G_zuta1 = 254 ;
  public int w_B_zuta1 = 108 ;

  public int w_R_zuta2 = 248 ;//blago zuta2
  public int w_G_zuta2 = 210 ;
  public int w_B_zuta2 = 30  ;

  public int w_R_zuta3 = 183 ;//blago zuta3
  public int w_G_zuta3 = 248 ;
  public int w_B_zuta3 = 197 ;    

  public int w_R_siva  = 173 ;//blago siva
  public int w_G_siva  = 173 ;
  public int w_B_siva  = 173 ;   

  /**
   * Background of every cell in the grand total row written by dodajSumuTotal.
   */
  public int w_R_crvena  = 252 ;
  public int w_G_crvena  = 170 ;
  public int w_B_crvena  = 141   ;  
  
  public int w_R_zelena  = 134 ;
  public int w_G_zelena  = 254 ;
  public int w_B_zelena  = 122  ;
  

  public int w_R_boja  =  252 ;
  public int w_G_boja  =  170 ;
  public int w_B_boja  =  141   ;    
  
  /**
   * Name and account of the investment most recently read by CitajInvesticiju;
   * dodajSumuInvesticija prints the name, so the read must come first for each investment.
   */
  String i_tinvest_nazivi = "";
  String i_tinvest_konto = "";  
  
  /**
   * Row count of the source arrays, set by CitajIzvoreFinanciranja to the company's number of
   * sources but never below 8; it is 0 until the first read, and the loops in SumirajUFA and
   * nulirajSume run over this many rows.
   */
  public int wbrojac_izvora = 0;

  /**
   * One row per financing source: [0] source code, [1] name of at most 30 characters, [2] amount
   * of years before the report year, [3] amount of the report year. SumirajUFA zeroes the amounts
   * before each tufa row it sums, so this array only ever holds the latest tufa row.
   */
  Object[][] financiranje; // broj djjelova je broj izvora financiranja 
  
  /**
   * Same layout, summed over all tufa rows of one investment; dodajSumuInvesticija prints it and
   * then zeroes it for the next investment.
   */
  Object[][] financiranje_inv; // broj djjelova je broj izvora financiranja   

  
  //iznos = financiranje[ii][2] - donos iz prethodnih godina
  //iznos = financiranje[ii][3] - tekuca godina
  
  //ovo je kao total za cijeli pregled
  Object[][] financiranje_tot; // broj djjelova je broj izvora financiranja   
  

  /**
   * Embedded Cp1250 font read from the fontpath option, and the sized fonts built from it;
   * Report0_0 creates them and Report0 creates them again for each investment.
   */
  BaseFont wtimes;
 
  Font times8;
  Font times7;
  Font times_izv;

  Font times8b;
  Font times12b;  
  
  /**
   * Amount pattern with grouping and two decimals; 1234567.5 prints as 1,234,567.50 where the
   * default locale uses comma grouping and a dot as decimal separator.
   */
  DecimalFormat fiznos;     
  
  
  String w_nazpart = "";
   
  double tot_investicija = 0.0;
  double tot_all         = 0.0;  
  
  
  /**
   * Report year as a number. From 2023 on, the SQL branch divides amounts of years up to 2022 by
   * 7.5345; for an earlier year it multiplies amounts of 2023 and later.
   */
  int int_w_godina = 0;
  
  
  /**
   * Runs the whole report. args needs at least eleven entries, read into w_poduzece, w_nivo,
   * w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_sifrai, w_sifraido, w_datumod and
   * w_datumdo in that order. A missing entry, or a non-numeric year or code, throws an unchecked
   * exception from here that main does not catch; a report failure arrives as BMException.
   */
  public In10p11_1(String[] args) throws BMException {

    try {
// The labelled blocks here and below only group statements; no break refers to them.
REDO:
      {
        // Loads configuration for IniXml; a failure is only printed, and construction goes on with
        // whatever the later getConnection and option lookups return.
        IniXml.IniXml(); 
      }  
    } 
    catch (Exception ep) { 
    	ep.printStackTrace(); 
    }
  
    // Each lookup falls back to its given default when the option is absent, e.g. pdfDirectory
    // becomes N/A.
    con = hr.obradex.util.IniXml.getConnection();       
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");  
    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
    dateFormat =  hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    resourcePath = hr.obradex.util.IniXml.opcije.get("resourcePath", "resources/");
    this.fontpath = hr.obradex.util.IniXml.opcije.get("fontpath","");
    this.fontpathb = hr.obradex.util.IniXml.opcije.get("fontpathb","");
 
    // Fallback name, kept when the temp file below cannot be created; directory and name are
    // joined with no separator, so the pdfDirectory option needs its own trailing separator.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
 	  // args[0] is the company code bound into every query of the report.
 	  w_poduzece = args[0];
 	
 	  w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    // trim allows spaces around the code bounds; a non-numeric value throws NumberFormatException
    // out of the constructor.
    w_sifrai    = Integer.parseInt(args[7].trim());
    w_sifraido  = Integer.parseInt(args[8].trim());
	
    w_datumod = args[9].trim();
    w_datumdo = args[10].trim();
    
    // Parsed without trim, unlike the bounds, so spaces around the year argument make this throw.
    int_w_godina = Integer.parseInt(w_godina);
    
    
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
TMP:
    {
      try
      {
        // Creates a new empty file in pdfDirectory whose name starts with the list name, ends in
        // .pdf and has a unique part in between, so repeated runs do not overwrite each other; on
        // failure sNameOfPdf keeps the fallback name.
        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
      } 
    }		
 
REPORT:{	
    try
    { 
   
    	
    	 // A3 turned to landscape, with margins of 26 left and right and 25 top and bottom.
    	 document = new Document(PageSize.A3.rotate(),26,26,25,25);
      // The writer and its page event must be attached before open, so the event receives
      // onOpenDocument.
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      PageEA4rotate events = new PageEA4rotate();
      writer.setPageEvent(events);
      document.addAuthor("Primjer Softver d.o.o.");
      document.addCreator("In10p11_1");
      document.addSubject(Fun.Convert("Pregled izvora financiranja"));

      // Content can only be added after open, so Report0_0 runs between open and close.
      document.open();
	 
      Report0_0();

      // Closing finishes the PDF file; Fun.run receives the path only afterwards, and is skipped
      // when any step above throws.
      document.close();
    
      String ppp[] = {sNameOfPdf};
      Fun.run(ppp);

    } 
    catch(BMException ep)  {   
      // Only BMException, which Report0_0 also throws when the report fails, reaches the
      // caller. Other failures are printed, and Fun.run is then skipped.
      throw new BMException(ep.getMessage());

    } 
    catch(Exception e)     { e.printStackTrace(); }
}      

  }

    
 /**
  * Writes the report body into the open document: title table, column header, one row per
  * investment whose code lies in the bounds, in code order, and the grand total row. BMException
  * from Report0 passes through unchanged; any other exception is printed and wrapped in a
  * BMException.
  */
 private void Report0_0() throws BMException {
     

     try {
   	                     
POD: {
    		// The third argument true embeds the font; when fontpath does not name a readable
    		// font, creation throws and the report is aborted with a BMException.
    		wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
    		times8 = new Font(wtimes, 8, Font.NORMAL);	   
    		times7 = new Font(wtimes, 7, Font.NORMAL);	

    		times_izv = new Font(wtimes, 7, Font.NORMAL);	

    		times8b = new Font(wtimes, 8, Font.BOLD);
    		times12b = new Font(wtimes, 12, Font.BOLD);    		
    		
    		fiznos=new DecimalFormat("###,###,##0.00");  //format iznosa   
        //------------------------------------------------------------------------------------------------------------		       
        con = hr.obradex.util.IniXml.getConnection();    
        
        // The first call sets wbrojac_izvora, so the three arrays get the same sources in the same
        // order; the index that SumirajUFA matches in financiranje is reused for the other two.
        financiranje = this.CitajIzvoreFinanciranja();  
        
        financiranje_inv = this.CitajIzvoreFinanciranja();  // je kao total za ovu jednu investiciju

        financiranje_tot = this.CitajIzvoreFinanciranja();  // je kao total ukupno iz parametarskog prozora
        
        // Title row in a three-column borderless table: the heading spans columns 1 and 2, and the
        // print date with the report year fills column 3.
        Table tableinv = this.getTable2();                            
        Cell cell = null;
        //naslov     
        cell = new Cell(new Phrase("PREGLED IZVORA FINANCIRANJA PO INVESTICIJI", times12b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT | Cell.LEFT);
        cell.setColspan(2);
        tableinv.addCell(cell);
        
        String smdateFormat =  "dd-MM-yyyy";
        // The print date uses its own dd-MM-yyyy pattern, not the dateFormat option.
        cell = new Cell(new Phrase("Datum listanja : " + Fun.FormatDate(new Date(),smdateFormat) + "    Listano iz poslovne godine " +  w_godina + "." , times12b));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT | Cell.LEFT);
        tableinv.addCell(cell);
        
        // Alignment 0 is left alignment in iText's element constants.
        tableinv.setAlignment(0);
        document.add(tableinv); 
        
		    
 		    // The column header follows the title once here; dodajSumuInvesticija and
 		    // dodajSumuTotal repeat it after each page break.
 		    PageHead();     //zaglavlje tablice izvora
        
        //i_tinvest za raspon - planirane investicije u rasponu 
   		    	              
        String sql = "select t1.poduzece " +
        "            ,        t1.oj       " +
        "            ,        t1.sifrai   " +
        "            ,        t1.nazivi   " +
        "            ,        t1.sifpla   " +
        "            ,        t1.brplan   " +
        "            ,        t1.status   " +
        "            ,        t1.datpiv   " +
        "            ,        t1.datziv   " +
        "            ,        t1.iznosk   "   +
        "            ,        t1.iznosd   "   +
        "            ,        t1.vlainv   " +
        "            ,        t1.sifval   " +
        "            ,        t1.datkraj  " +
        "            ,        t1.konto        from i_tinvest t1  " +
        "  where t1.poduzece = ? " +
        "  and t1.sifrai between ? " +
        " and ? " +      
        " order by sifrai  ";

        Fun.MyDebug("inv_select-" + sql);      
        
        // Investments of the company with codes between the bounds, inclusive, in ascending code
        // order.
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece);
        stmt.setInt(2, w_sifrai);
        stmt.setInt(3, w_sifraido);
        ResultSet rs = stmt.executeQuery();   		                 
          while(rs.next()) {
        		  
        		   tot_investicija = Fun.myGetDouble(rs,"iznosk");;
        		   
        		   tot_all = tot_all + Fun.myGetDouble(rs,"iznosk");;

        		   // Loads name and account into the shared fields that dodajSumuInvesticija
        		   // prints at the end of Report0, so this call must come first; when no row
        		   // matches, the name is empty.
        		   CitajInvesticiju(Fun.myGetInt(rs,"sifrai"));  		  
         		   
        		  //-------------------------------------------------------------------------	
        		   Report0(Fun.myGetInt(rs,"sifrai")); 
        		   //-------------------------------------------------------------------------	
      		   
         } 
          
         // Runs once after all investments and prints financiranje_tot. With an empty range every
         // source cell of this row stays blank and the totals show 0.00.
         dodajSumuTotal();           
          
         rs.close();
         stmt.close();
    
}
        
   }
   catch(BMException e ) {throw e;}
   catch(Exception e ) {e.printStackTrace(); throw new BMException(e.toString());}
    
   return ;

 }

 
 
 
 
 /**
  * Sums the financing of one investment and prints its row. Each tufa row of the investment and
  * company gives a pair (redbru, godina) that SumirajUFA uses to add source amounts into the three
  * arrays; afterwards dodajSumuInvesticija prints financiranje_inv and zeroes it. Font or query
  * failures here become a BMException.
  */
 private void Report0(int w_sifrai ) throws BMException {
     

     try {
   	                     
POD: {
    		wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
    		times8 = new Font(wtimes, 8, Font.NORMAL);	   
    		times7 = new Font(wtimes, 7, Font.NORMAL);	

    		times_izv = new Font(wtimes, 7, Font.NORMAL);	
    		
    		times8b = new Font(wtimes, 8, Font.BOLD);
    		times12b = new Font(wtimes, 12, Font.BOLD);    		
    		
    		fiznos=new DecimalFormat("###,###,##0.00");  //format iznosa   
        //------------------------------------------------------------------------------------------------------------		       
        con = hr.obradex.util.IniXml.getConnection();    

        String sql = "";
        // From report year 2023 on, amounts of years up to 2022 are divided by 7.5345, e.g. 753.45
        // becomes 100.00; later years pass unchanged.
        if (int_w_godina >= 2023 ) {
           sql = "select  poduzece, " +
                 "        godina, " +
                 "        redbru, " +
                 "        case when godina <= 2022 then (osnov+osnov0+neoporez+osnov25+osnov23+osnov5+osnov10+osnov13) / 7.5345 " +
                 "                                 else (osnov+osnov0+neoporez+osnov25+osnov23+osnov5+osnov10+osnov13) " +
                 "                                      end as iznos_ufa " +               
                 "  from tufa  " +
                 "  where sifrai = ? " + 
                 " and poduzece = ? ";	
        }     
        else {
           // Before 2023 the direction reverses: amounts of 2023 and later are multiplied, e.g.
           // 100.00 becomes 753.45.
           sql = "select  poduzece, " +
                 "        godina, " +
                 "        redbru, " +
                 "        case when godina >= 2023 then (osnov+osnov0+neoporez+osnov25+osnov23+osnov5+osnov10+osnov13) * 7.5345 " +
                 "                                 else (osnov+osnov0+neoporez+osnov25+osnov23+osnov5+osnov10+osnov13) " +
                 "                                      end as iznos_ufa " +               
                 "  from tufa  " +
                 "  where sifrai = ? " + 
                 " and poduzece = ? ";	
       }             
       
 		   PreparedStatement stmt = con.prepareStatement(sql);
       stmt.setInt(1, w_sifrai);
       stmt.setString(2, w_poduzece);
       ResultSet rs = stmt.executeQuery();   		                 

       // One SumirajUFA call per tufa row; its amounts add up across rows in financiranje_inv and
       // financiranje_tot.
       while(rs.next()) {
       	        	   
       	 SumirajUFA(Fun.myGetInt(rs,"redbru"),Fun.myGetInt(rs,"godina"));
                	   
       }
              
        rs.close();
        stmt.close();
        // Printed even when the investment has no tufa rows, giving a row with blank source cells
        // and zero totals.
        dodajSumuInvesticija("INVESTICIJA", w_sifrai);  // total po pojedinoj investiciji                
    }
   }
   catch(Exception e ) {e.printStackTrace(); throw new BMException(e.toString());}
    
   return ;

 }

 
 
 
 
 
 
 

	 
	 /**
	  * Three-column, borderless full-width table used only for the title row; the relative widths
	  * 20:50:50 give the first column a sixth of the width and the others five twelfths each.
	  */
	 private Table getTable2() throws BadElementException, DocumentException {

			// Dodaj tablicu podataka
			Table datatable = new Table(3); // kreiraj padatnu tablicu sa 3 rubrike
			datatable.setOffset(-2.0f);
			datatable.setPadding(1.0f); // razmak izmedju celije i pravokutnika
			datatable.setSpacing(2.0f); // razmak izmedju celija

			// sirine rubrika
			float[] headerwidths = { 20, 50, 50 };
			datatable.setWidths(headerwidths); // a palicu u tablicu
			datatable.setWidth(100); // percentage
			// Cells missing at the end of a row are filled with empty cells, so a short row still
			// closes.
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.0f);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);

			return datatable;
		}

  
  
  
  
  
  
  
	 
	 /**
	  * 21 columns: investment code, name, overall total, then a Donos/year pair for each of the
	  * eight sources and for UKUPNO (3 + 9 × 2 = 21). Widths are relative: 6 + 25 + 8 + 18 × 7 =
	  * 165, so the name column gets 25/165 of the page width. Each row builder adds exactly 21
	  * columns' worth of cells.
	  */
	 private Table getTable7() throws BadElementException, DocumentException {

    //potrebne rubrike
    //investicija + naziv + ukupno + 8 izvora financiranja (donos, tekuca) + ukupno (donos, tekuca)
    //---------------------------------------------------| 
      Table datatable = new Table(21); // kreiraj padatnu tablicu sa 21 rubrikom
      datatable.setOffset(-2.0f);
      datatable.setPadding(1.0f); // razmak izmedju celije i pravokutnika
      datatable.setSpacing(2.0f); // razmak izmedju celija
      //sirine rubrika IZNOS IZRAZEN U EURIMA
      
      float[] headerwidths = { 6, 25, 8, 
        												  7, 7, 7,
                                  7, 7, 7,
                                  7, 7, 7,
                                  7, 7, 7,
                                  7, 7, 7,
                                  7, 7, 7
      	};
      
      datatable.setWidths(headerwidths); // a palicu u tablicu
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      // Thin 0.1 borders on every side of each cell by default.
      datatable.setBorderWidth(0.1f);
      datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
      datatable.setDefaultRowspan(1);

      return datatable;
  }

  
	/**
	 * Adds the two-row column header as its own table: three cells spanning both rows, then nine
	 * two-column captions (the names of sources 0 to 7 and UKUPNO), then nine Donos/year pairs
	 * under them, filling all 21 columns on both rows. Only the first eight source rows get a
	 * caption. Any failure is printed and the header is left out.
	 */
	private void PageHead() {
		Cell cell;
		  
    try {
    	
          // A new BaseFont from the same font file as the body, created on every call, including
          // each page break.
          BaseFont wtimesb = BaseFont.createFont(this.fontpath,"Cp1250",true);
          Font arial8  = new Font(wtimesb, 8, Font.NORMAL);

        	Table tablenaslov = null;
NASLOV:
          {
        	        	        	          
        	tablenaslov = getTable7();
		    
        	cell = new Cell(new Phrase("Investicija", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(2);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase("Naziv", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(2);
            tablenaslov.addCell(cell);
 
            cell = new Cell(new Phrase("Ukupno\nizvori\nfinanciranja", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(2);
            tablenaslov.addCell(cell);
            
            // Captions come from the source names in financiranje; padding rows, added when the
            // company has fewer than 8 sources, give empty captions.
            cell = new Cell(new Phrase((String) financiranje[0][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase((String) financiranje[1][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase((String) financiranje[2][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
          
            cell = new Cell(new Phrase((String) financiranje[3][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase((String) financiranje[4][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
         
            cell = new Cell(new Phrase((String) financiranje[5][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase((String) financiranje[6][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);            
          
            cell = new Cell(new Phrase((String) financiranje[7][1], arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
                       
            cell = new Cell(new Phrase("UKUPNO", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
                                    
            // Second header row: under each caption a Donos cell and a cell showing the report
            // year as given in args.
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
            
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
           
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
          
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
            
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);                                    
            
                       
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
                                  
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
                                  
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
                                  
            cell = new Cell(new Phrase("Donos", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);
                                    
            cell = new Cell(new Phrase(w_godina + "", arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
            cell.setRowspan(1);
            cell.setColspan(1);
            tablenaslov.addCell(cell);            
                                  
                                    
            tablenaslov.setOffset(0.0f);
         
            document.add(tablenaslov);
    
    
        }	
	     }
	   catch (Exception e) { e.printStackTrace(); }
    
    }

  

  //cita naziv i konto jedne investicije
  private boolean CitajInvesticiju(int w_sifrai) {

    // Looks up the investment with this code for the company and stores its trimmed nazivi and
    // konto; with no match both become empty, and on an exception they keep the previous
    // investment's values and false is returned.
    try {
   
     String sql = "select  poduzece, oj     , sifrai , nazivi , sifpla ,  status ,  datpiv ,  datziv ,  iznosk ,  iznosd ,  vlainv ,  sifval ,  konto     " +    
                  " from i_tinvest where  poduzece = ? " + 
                  " and sifrai = ? ";   
     PreparedStatement stmt_read = con.prepareStatement(sql);	
     stmt_read.setString(1, w_poduzece);
     stmt_read.setInt(2, w_sifrai);
   	 ResultSet rs = stmt_read.executeQuery();   		
     if(rs.next()) {         	
      i_tinvest_nazivi  = Fun.myGetString(rs,"nazivi").trim();
      i_tinvest_konto  = Fun.myGetString(rs,"konto").trim();
     }  
     else {
    	i_tinvest_nazivi  = "";
        i_tinvest_konto  = "";
     }     
         
 	   rs.close();
	   stmt_read.close();
    
     
    } catch (Exception e) { e.printStackTrace(); System.out.println(e.getMessage()); return false; }
              
   return true;

 }

  
 /**
  * Reads the company's financing sources, ordered by sifizf, into a fresh array of at least 8 rows
  * with both amount columns zeroed. A count query next to the list query sizes the array and sets
  * wbrojac_izvora as a side effect. On an exception the error is printed and the array built so
  * far is returned.
  */
 private Object[][] CitajIzvoreFinanciranja() {
	    	
    // Provisional array sized by the previous count; on the very first call wbrojac_izvora is 0,
    // so a failure before the count is read returns an array with no rows.
    Object[][] results = new Object[wbrojac_izvora][5];    	
	   
    try {
    	    
     con = hr.obradex.util.IniXml.getConnection();           		
  
REDO1:
     {
   	  String sql = "select  sifizf , nazfin" +
      "   from i_tizfin " +
      "  where  poduzece = ? " +
      " order by sifizf  ";		
   	  // Both queries filter on the same company, so the count matches the list query's rows unless
   	  // i_tizfin changes between the two.
   	  String sql_count = "select count (*) as ukupno " +
      "   from i_tizfin " +
      "  where  poduzece = ? ";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();       	        
      PreparedStatement stmt_count = con.prepareStatement(sql_count);  
      stmt_count.setString(1, w_poduzece);
      ResultSet rs1 = stmt_count.executeQuery();
      
      // A count query returns exactly one row, so next() is not checked.
      rs1.next(); //count vraca tocno jedan zapis
      int w_izvorukupno = Fun.myGetInt(rs1,"ukupno");    
      
      wbrojac_izvora = w_izvorukupno;
      // Padding to 8 keeps indexes 0 to 7, read by the header and the sum rows, in range. Example:
      // 5 sources give 8 rows with rows 5 to 7 as padding; 11 sources give 11 rows.
      if (w_izvorukupno < 8)   wbrojac_izvora = 8;
            
      rs1.close();
      stmt_count.close();
      
      results = new Object[wbrojac_izvora][5];
      
      int i= 0;
      // Reads at most the counted number of rows and stops early if the list query returns fewer.
      for (i = 0; i < w_izvorukupno ; i++) {
       if (!rs.next()) break;
       
       results[i][0] = Fun.myGetInt(rs,"sifizf");
       // substring(0,30) keeps the first 30 characters of a longer name, untrimmed; a shorter name
       // throws StringIndexOutOfBoundsException and the catch stores it trimmed instead, e.g. 12
       // letters with trailing spaces become the 12 letters.
       try { results[i][1] = Fun.myGetString(rs,"nazfin").substring(0,30);} catch (Exception sqle)  {  results[i][1] = Fun.myGetString(rs,"nazfin").trim();         }
       results[i][2] = new Double(0d);    //iznos   ----  to je donos
       results[i][3] = new Double(0d);  //iznos  ---   to je tekuca godina
       
      }
      rs.close();
	    stmt_read.close();
   
      // Padding rows get code 0, an empty name and zero amounts, so the later casts to Integer and
      // Double succeed.
      if (w_izvorukupno < 8)  {
       for (int k = w_izvorukupno ; k < wbrojac_izvora; k++) {
     	 results[k][0] = new Integer(0);
    	   results[k][1] = new String("");
         results[k][2] = new Double(0d);
   	     results[k][3] = new Double(0d);
        }  	  
      } 
     }
     return results;
    
    } catch (Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    } 
      
   return results;
  }
 
 
 /**
  * Adds the source amounts recorded for one tufa row (company, redbru, godina, oznaka 1) into
  * financiranje, financiranje_inv and financiranje_tot. Each grouped sifizv is matched against the
  * codes in column 0. Amounts of years before the report year go to column 2, those of the report
  * year go to column 3, and later years are not added. Returns false after printing any error,
  * keeping the sums added so far.
  */
 private boolean SumirajUFA(int p_redbru, int p_godina) {

          
       try {    
      	
    	 //prije zbrajanja nuliraju se prethodni iznosi
    	
       nulirajSume(financiranje);
     
       // Amounts are summed per source code; because godina is fixed by the filter, the conversion
       // case treats all of them alike, under the same report-year rule as Report0.
       String sql = "";
       if (int_w_godina >= 2023) {
    	  sql = "select sifizv    ,   " +
          "       sum(case when godina <= 2022 then iznos / 7.5345       " +
          "                                    else iznos  " +
          "            end) as iznos  " +
          "  from i_tufaizvor  " +
          " where poduzece = ? " +
          "   and redbru   = ? " +
          "   and godina   = ? " +
          "   and oznaka   =  1 " +
         " group by sifizv ";
      }
      else {
    	 sql = "select sifizv    ,   " +
         "       sum(case when godina >= 2023 then iznos * 7.5345        " +
         "                                    else iznos  " +
         "            end) as iznos  " +         
         "  from i_tufaizvor  " +
         " where poduzece = ? " +
         "   and redbru   = ? " +
         "   and godina   = ? " +
         "   and oznaka   =  1 " +
         " group by sifizv ";
         
      }
                        
       // Uses the connection field as last set, without fetching it again.
       PreparedStatement stmt_read = con.prepareStatement(sql);    
       stmt_read.setString(1, w_poduzece);
       stmt_read.setInt(2, p_redbru);
       stmt_read.setInt(3, p_godina);
       ResultSet rs = stmt_read.executeQuery();
    
       // Every source row is searched, not just the first eight, so sums also reach sources that
       // have no column.
       int wbrojac = this.wbrojac_izvora;
       int i = 0;
       while(rs.next()) {       	       	 	  
     	 
          //financiranje[ii] {sifizf [0] , nazfin [1] , donos [2] , tekuca godina [3]}
          int ppppp = Fun.myGetInt(rs,"sifizv");

          
          //ovo je usporedivanje sifre izvora iz rs 
          for (i = 0; i < wbrojac; i++) {
          
             // If sifizv is 0, it also matches each padding row, and each of them receives the
             // amount.
             if( ((Integer) financiranje[i][0]).intValue() == ppppp ){
                       
                // Example with report year 2024: a tufa row of 2022 whose source 3 sums to 7534.5
                // adds 1000 to column 2 of source 3 in all three arrays; a row of 2024 adds to
                // column 3 instead; a row of 2025 adds nothing.
                if (p_godina < Integer.parseInt(w_godina.trim()) ) {
             	    double pom_calc = ((Double) financiranje[i][2]).doubleValue();
           	        financiranje[i][2] = new Double(pom_calc + Fun.myGetDouble(rs,"iznos"));

           	        //dodavanje na sume za tekucu investiciju
             	    pom_calc = ((Double) financiranje_inv[i][2]).doubleValue();
         	        financiranje_inv[i][2] = new Double(pom_calc + Fun.myGetDouble(rs,"iznos"));
              
         	        //dodavanje na sume za total po svim investicijama
             	    pom_calc = ((Double) financiranje_tot[i][2]).doubleValue();
       	            financiranje_tot[i][2] = new Double(pom_calc + Fun.myGetDouble(rs,"iznos"));
                }
                if (p_godina == Integer.parseInt(w_godina.trim()) ) {
               	    double pom_calc = ((Double) financiranje[i][3]).doubleValue();
             	    financiranje[i][3] = new Double(pom_calc + Fun.myGetDouble(rs,"iznos")); 
             	    
             	    //dodavanje na sume za tekucu investiciju
                	pom_calc = ((Double) financiranje_inv[i][3]).doubleValue();
                    financiranje_inv[i][3] = new Double(pom_calc + Fun.myGetDouble(rs,"iznos")); 

                    //dodavanje na sume za total po svim investicijama
                	pom_calc = ((Double) financiranje_tot[i][3]).doubleValue();
                    financiranje_tot[i][3] = new Double(pom_calc + Fun.myGetDouble(rs,"iznos")); 
             	    
                } 
             }      
          } 
          
       
       }  
       
      	rs.close();
    	 stmt_read.close();
         
       } catch (Exception e) { e.printStackTrace(); System.out.println(e.getMessage()); return false; }
               
   return true;

 }
   
 
 /**
  * Sets both amount columns of the first wbrojac_izvora rows to 0.0 and leaves codes and names as
  * they are; the result is true whether or not an exception occurred.
  */
 private boolean nulirajSume(Object[][] results ) {


     int i = 0;
     
     try {
    	 
          
         // The bound comes from the field rather than results.length, so the array passed in needs
         // at least wbrojac_izvora rows.
         for (i = 0; i < this.wbrojac_izvora; i++){
          results[i][2] = new Double(0d);    //iznos   ----  to je donos
          results[i][3] = new Double(0d);  //iznos  ---   to je tekuca godina
         }                  
         return true;
   }
   catch(Exception sqle)     { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
 
   return true;
 
 }

 
  
 /**
  * Appends the Donos cell and then the report-year cell of source row red to the given table. A
  * value of exactly 0.0 prints as a blank cell; anything else goes through fiznos, e.g. 2500
  * becomes 2,500.00. Returns false after printing an error.
  */
 private boolean dodajIzvor(int red, Table tablenaslov, Object[][] izvtab, Color boja ) {

    try {
   	  double pom_calc = 0.0;
      Cell cell = null;
     
      pom_calc = ((Double) izvtab[red][2]).doubleValue();
      cell = new Cell(new Phrase("", times8));                    //Donos
      if (pom_calc != 0.0) cell = new Cell(new Phrase(fiznos.format(pom_calc), times_izv));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBackgroundColor(boja);
      cell.setRowspan(1);
      cell.setColspan(1);
      cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);                       
      tablenaslov.addCell(cell);  
 
      pom_calc = ((Double) izvtab[red][3]).doubleValue();
      cell = new Cell(new Phrase("", times8));                    //Tekuca godina
      if (pom_calc != 0.0) cell = new Cell(new Phrase(fiznos.format(pom_calc), times_izv));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);      
      cell.setBackgroundColor(boja);
      cell.setRowspan(1);
      cell.setColspan(1);
      tablenaslov.addCell(cell);              
     
 
     return true;
   } 
   catch(Exception e)     { e.printStackTrace(); System.out.println(e.getMessage()); }
   
   return false;
 }

  
 //potrebne rubrike
 //investicija + naziv + ukupno + izvori financiranja + ukupno donos i tekuca godina
 //---------------------------------------------------| 
 //21

 
 private boolean dodajSumuInvesticija(String naslov,int w_sifrai) { //ovo je tu sumica za jednu investiciju
 
     // Builds and adds the row of one investment from financiranje_inv: code, name, overall total,
     // eight source pairs, then the Donos and report-year totals, filling the 21 columns. After
     // the row is added, financiranje_inv is zeroed so the next investment starts from nothing.
     Cell cell  = null;
     Table tablenaslov = null;
     
     try {
    	 
       Color boja = new Color(255,255,255);//bijela pozadina

       tablenaslov = getTable7();

	     cell = null;
	     cell = new Cell(new Phrase(w_sifrai + "",times8b));                     //SIFRA
	     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	     cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);       
	                                
       cell = new Cell(new Phrase(i_tinvest_nazivi,times8b));                  //NAZIV
	     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	     cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell); 
       
       
       
       double pom_calc = 0.0;
       
       // Overall total over both columns of the first eight sources. Example: source 0 with Donos
       // 100 and year 50, plus source 1 with year 25, gives 175.00. If any cast fails, the total
       // shows -1.00 instead.
       try {
    	   pom_calc = pom_calc + ((Double) financiranje_inv[0][2]).doubleValue() + ((Double) financiranje_inv[0][3]).doubleValue();
           pom_calc = pom_calc + ((Double) financiranje_inv[1][2]).doubleValue() + ((Double) financiranje_inv[1][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_inv[2][2]).doubleValue() + ((Double) financiranje_inv[2][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_inv[3][2]).doubleValue() + ((Double) financiranje_inv[3][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_inv[4][2]).doubleValue() + ((Double) financiranje_inv[4][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_inv[5][2]).doubleValue() + ((Double) financiranje_inv[5][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_inv[6][2]).doubleValue() + ((Double) financiranje_inv[6][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_inv[7][2]).doubleValue() + ((Double) financiranje_inv[7][3]).doubleValue();;        
       }
       catch (Exception e) { pom_calc = -1.0;}
       
       
       cell = new Cell(new Phrase(fiznos.format(pom_calc),times8b));           //TOTAL  
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);                                 
       //-------------------------------------------------------------------------------
       
	     Color boja_i    = new Color(w_R_oker2,    w_G_oker2,    w_B_oker2);
	       
      //izvori financiranja zajedno sa donosom i tekucom godinom               
       dodajIzvor(0,tablenaslov,financiranje_inv,boja_i);
                                             
       dodajIzvor(1,tablenaslov,financiranje_inv,boja_i);

       dodajIzvor(2,tablenaslov,financiranje_inv,boja_i);

       dodajIzvor(3,tablenaslov,financiranje_inv,boja_i);
 
       dodajIzvor(4,tablenaslov,financiranje_inv,boja_i);
       
       dodajIzvor(5,tablenaslov,financiranje_inv,boja_i);
       
       dodajIzvor(6,tablenaslov,financiranje_inv,boja_i);
       
       dodajIzvor(7,tablenaslov,financiranje_inv,boja_i);              
       //-------------------totali donos i godina    
 
                     
       double pom_calc_donos = 0.0;
       // Column totals for the last two cells; in the example above Donos totals 100.00 and the
       // year 75.00, which add up to the overall total unless one of them falls back to -1.
       try {
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[0][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[1][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[2][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[3][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[4][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[5][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[6][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_inv[7][2]).doubleValue();              
       }
       catch (Exception e) { pom_calc_donos  = -1.0;}
	                          
	     // Unlike the source cells, these totals print 0.00 rather than a blank when zero.
	     cell = new Cell(new Phrase(fiznos.format(pom_calc_donos),times_izv));       //donos    
	     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	     cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);    	     
       
       double pom_calc_tekuca = 0.0;
       try {                    
    	    pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[0][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[1][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[2][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[3][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[4][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[5][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[6][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_inv[7][3]).doubleValue();                            
       }
       catch (Exception e) {pom_calc_tekuca = -1.0;}
       
       cell = new Cell(new Phrase(fiznos.format(pom_calc_tekuca),times_izv));     //tekuca godina    
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);      
       cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);                                 
                  
       tablenaslov.setOffset(0.0f);
       
       
       if (tablenaslov != null){	    
       
    	    
         // fitsPage checks whether the row fits on the current page with 24 points to spare; if
         // not, a new page starts with the column header first, so every page opens with the
         // header.
         if (!writer.fitsPage(tablenaslov, 24.0f)) { 
         	 document.newPage();
             PageHead();
           } 
          
          document.add(tablenaslov);  
          
    
  	      tablenaslov = null;
       }  
       
       
     // Runs only after the row is added: zeroing earlier would print zeros, and skipping it would
     // carry this investment's sums into the next row.
     nulirajSume(financiranje_inv);


     return true;
   } 
   catch(Exception e)   { e.printStackTrace(); System.out.println(e.getMessage());  }

   return false;
 }

   
 /**
  * Adds the closing UKUPNO row from financiranje_tot, in the same 21-column shape as an investment
  * row. financiranje_tot is never zeroed, so it holds every amount that SumirajUFA added for all
  * investments above.
  */
 private boolean dodajSumuTotal() { //ovo je ukupna suma za sve investicije
 
     Cell cell  = null;
     Table tablenaslov = null;
     
     try {
    	 
       // Both colour variables of this row use the same triple, so every cell has one background.
       Color boja = new Color(w_R_crvena, w_G_crvena, w_B_crvena);

       tablenaslov = getTable7();

	     cell = null;
	     cell = new Cell(new Phrase("UKUPNO",times8b));                     //NAZIV
	     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	     cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);       
	                                
       // Empty name column, since this row belongs to no single investment.
       cell = new Cell("");                  //NAZIV, uopce nije na tu investiciju 
	     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	     cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell); 
       
       double pom_calc = 0.0;
       
       // Same total rule as the investment row: the sum of both columns of sources 0 to 7, or
       // -1.00 when any cast fails.
       try {
    	   pom_calc = pom_calc + ((Double) financiranje_tot[0][2]).doubleValue() + ((Double) financiranje_tot[0][3]).doubleValue();
           pom_calc = pom_calc + ((Double) financiranje_tot[1][2]).doubleValue() + ((Double) financiranje_tot[1][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_tot[2][2]).doubleValue() + ((Double) financiranje_tot[2][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_tot[3][2]).doubleValue() + ((Double) financiranje_tot[3][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_tot[4][2]).doubleValue() + ((Double) financiranje_tot[4][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_tot[5][2]).doubleValue() + ((Double) financiranje_tot[5][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_tot[6][2]).doubleValue() + ((Double) financiranje_tot[6][3]).doubleValue();;
           pom_calc = pom_calc + ((Double) financiranje_tot[7][2]).doubleValue() + ((Double) financiranje_tot[7][3]).doubleValue();;        
       }
       catch (Exception e) { pom_calc = -1.0;}
       
       
       cell = new Cell(new Phrase(fiznos.format(pom_calc),times8b));           //TOTAL  
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);                                 
	     
	     
	     Color boja_i    = new Color(w_R_crvena,  w_G_crvena,  w_B_crvena);
	       
      //izvori financiranja zajedno sa donosom i tekucom godinom               
       dodajIzvor(0,tablenaslov,financiranje_tot,boja_i);
                                             
       dodajIzvor(1,tablenaslov,financiranje_tot,boja_i);

       dodajIzvor(2,tablenaslov,financiranje_tot,boja_i);

       dodajIzvor(3,tablenaslov,financiranje_tot,boja_i);
 
       dodajIzvor(4,tablenaslov,financiranje_tot,boja_i);
       
       dodajIzvor(5,tablenaslov,financiranje_tot,boja_i);
       
       dodajIzvor(6,tablenaslov,financiranje_tot,boja_i);
       
       dodajIzvor(7,tablenaslov,financiranje_tot,boja_i);              
       //-------------------totali donos i godina    
 
                     
       double pom_calc_donos = 0.0;
       try {
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[0][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[1][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[2][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[3][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[4][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[5][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[6][2]).doubleValue(); 
    	   pom_calc_donos = pom_calc_donos + ((Double) financiranje_tot[7][2]).doubleValue();              
       }
       catch (Exception e) { pom_calc_donos  = -1.0;}
	                          
	     cell = new Cell(new Phrase(fiznos.format(pom_calc_donos),times_izv));       //donos    
	     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	     cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);    	     
       
       double pom_calc_tekuca = 0.0;
       try {                    
    	    pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[0][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[1][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[2][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[3][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[4][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[5][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[6][3]).doubleValue(); 
            pom_calc_tekuca = pom_calc_tekuca + ((Double) financiranje_tot[7][3]).doubleValue();                            
       }
       catch (Exception e) {pom_calc_tekuca = -1.0;}
       
       
       
       cell = new Cell(new Phrase(fiznos.format(pom_calc_tekuca),times_izv));     //tekuca godina    
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);      
       cell.setBackgroundColor(boja);
       tablenaslov.addCell(cell);                                 
                  
       tablenaslov.setOffset(0.0f);
       
       
       if (tablenaslov != null){	    
       
    	    
         // Same page-break rule as for investment rows, with the header repeated on the new page.
         if (!writer.fitsPage(tablenaslov, 24.0f)) { 
         	 document.newPage();
             PageHead();
           } 
          
          document.add(tablenaslov);  
          
   	      tablenaslov = null;
       }  
              
       return true;
   } 
   catch(Exception e)   { e.printStackTrace(); System.out.println(e.getMessage());  }

   return false;
 }
 
 

 
  
  /**
   * Returns the trimmed nazorgj of the torgjed row with this company, siforgj oj and nivoorg 10,
   * or an empty string when there is none; a database error is printed and rethrown as
   * BMException. It reads through the con field as last set.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
   String naziv = "";
     
   try {
  
     String sql = "select nazorgj" +
       "   from torgjed " +
       "  where        poduzece = ? " +
       "   and nivoorg  = 10" +
       "   and siforgj  = ? "  ;
 
     PreparedStatement stmt_read = con.prepareStatement(sql);    
     stmt_read.setString(1, poduzece);
     stmt_read.setString(2, oj);
     ResultSet rs = stmt_read.executeQuery();    
     
     if (rs.next()) naziv = Fun.myGetString(rs,"nazorgj").trim();
      else          naziv = "";

     rs.close();
     stmt_read.close();
           
   }
  catch(Exception sqle)     { 
  	sqle.printStackTrace(); 
  	System.out.println(sqle.getMessage());
   	throw new BMException(sqle.getMessage()); 
  } 

  return naziv;
  
 }
 
 
 
 /**
  * Page event attached in the constructor. On document open it prepares a non-embedded Helvetica
  * font and a 50 × 50 template on the direct content; failures there are swallowed and leave the
  * fields null.
  */
 public class PageEA4rotate extends PdfPageEventHelper {
    
 	 PdfContentByte cb;
     PdfTemplate template;
     BaseFont bf = null;
     
     public void onOpenDocument(PdfWriter writer, Document document) {
         try {
             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
             
             cb = writer.getDirectContent();
             template = cb.createTemplate(50, 50);
         }
         catch(DocumentException de) {
         }
         catch(IOException ioe) {
         }
     }

     public void onEndPage(PdfWriter writer, Document document) {
         
     }
     
     public void onCloseDocument(PdfWriter writer, Document document) {
 
     }
 }

 
		
		
  /**
   * Entry point; constructing the object produces the whole report.
   */
  public static void main(String[] args){
    try {
      In10p11_1 m = new In10p11_1(args); 
      try { m.wait(1);} catch (Exception e) {} 
    }
    catch(BMException e) {
    	e.printStackTrace(); 
      // A BMException is shown through Fun.ErrDialog with no parent and its localized message;
      // other exceptions from the constructor escape main.
      String Msg = e.getLocalizedMessage();     
      Fun.ErrDialog(null, Msg);
    }
  }
      
}
