/*
 * Builds a PDF inventory control list for one store from a JDBC database. main reads the run
 * arguments and IniXml settings, opens a temporary PDF in the configured directory with a
 * page-event footer, and calls Report0. Report0 connects, queries the counted items with their
 * article data and writes one row per item, grouped by inventory page with a subtotal at each page
 * change. It ends with a grand total, a per-tax-code summary accumulated in the array from
 * getPorezi, and the signature block from pisi_komisiju. The static document and writer and many
 * public fields carry the current row and running sums between methods, so calls must follow
 * main's order: settings, document open, Report0, close.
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

public class Mp30p01_5e
{
   /**
    * Static, so it is shared by every method and every instance; main creates and opens it before
    * Report0, PageHead and the table helpers add content to it.
    */
   static Document document = null;
   /**
    * Static writer bound to the document; its fitsPage checks decide when a new PDF page is
    * started and the heading is repeated.
    */
   static PdfWriter writer;

   public	String databaseDirectory  = "";
   public	String sNameOfPdf  = "";
   public String acrobatpath   = "";
   public String pdfDirectory  = "";
   
   public String dbDriver      = "";
   public String dbUrl         = "";
   public String dbUser        = "";
   public String dbPassword    = "";
   public String logoFile      = "";
   public String logoX         = "";
   public String logoY         = "";
   public String logoposX      = "";
   public String logoposY      = "";
   public String logoOfset     = "";
   public String fontpath      = "";
   public String potpisfontpath = "";
   /**
    * Vertical offset from the logoOfset setting, applied to every title table made by
    * getTableNaslov. main parses it with Float.parseFloat outside any try, so a missing or
    * non-numeric setting ends main with a NumberFormatException before any PDF is created.
    */
   public float  F_logoOfset;   
                   
   public Connection     con;
   /**
    * Prefix for the temporary PDF file name; File.createTempFile requires it to have at least
    * three characters.
    */
   public String  naziv_cjenika = "Invt_list_01_";

   
   public String w_poduzece  =  "0"  ;  
   public String w_nivo      =  "0"  ;  
   public String w_skladiste =  "0"  ;  
   public String w_trgovina  =  "0"  ;  
   
   public String w_godina    =  "0"  ;  
   public String w_status    =  "0"  ;  
   public String w_operater  =  "0"  ; 
   
   /**
    * Inclusive article code range from args 7 and 8, bound to the BETWEEN clause of the report
    * query and shown in the heading.
    */
   public int     w_artod    =  0  ;  
   public int     w_artdo    =  0  ;  
   /**
    * Inclusive inventory page range from args 9 and 10, used the same way as the article range.
    */
   public int     w_strod    =  0  ;  
   public int     w_strdo    =  0  ;  
   /**
    * When 1, each change of inventory page also starts a new PDF page after the page subtotal; any
    * other value keeps the rows flowing on the current PDF page.
    */
   public int     w_novastr  =  0  ;  
   
   /**
    * Inventory page of the previous row; compared with w_strana to detect a page change and print
    * a subtotal.
    */
   public int     w_stranas  =  0  ;  
   public int     w_strana   =  0  ;  
   public int     w_redbr    =  0  ;  
   public int     w_sifart   =  0  ;  
   public int     w_sifpor   =  0  ;  
   
   /**
    * w_cijena holds the converted price rather than the stored one, and w_vriinv is computed from
    * it, not read from the vriinv column.
    */
   public double  w_kolinv   =  0  ;  
   public double  w_cijena   =  0  ;  
   public double  w_vriinv   =  0  ;  
   
   public  String w_nazart   =  ""  ;  
   public  String w_jmjere   =  ""  ;  
   public  String w_sifartc  =  ""  ;  
   public  String w_nazmje   =  ""  ;  
   public  String w_naztrg   =  ""  ;  
   public  String w_naziv_kase=  ""  ;

   public Double w_porez     = new Double (0.0)   ;  
   public double k_porez     = 0.0                ;      

   public  String w_barcode  =  ""  ;  
   public  int    w_sifart_old = 0  ;  
   
   /**
    * w_sumas is the running value of the current inventory page and is reset after each page
    * subtotal; wt_sumas runs over the whole report.
    */
   public double  w_sumas     = 0.0  ;
   public double  wt_sumas    = 0.0  ;
   
   /**
    * Per-row split of a gross value: k1_pet is the counted quantity times the article's pet
    * amount, k1_porvrije is the tax share of the rest, and k1_mpvrijebez is what remains after
    * both.
    */
   public double k1_mpvrijebez = 0.0   ;  
   public double k1_porvrije   = 0.0   ;  
   public double k1_mpvrije    = 0.0   ;  
   public double k1_pet        = 0.0   ;  

   /**
    * Report-wide sums of the k1 values; the pet, tax and gross sums are printed in the closing
    * rows under the tax summary.
    */
   public double k2_mpvrijebez = 0.0   ;  
   public double k2_porvrije   = 0.0   ;  
   public double k2_mpvrije    = 0.0   ;     
   public double k2_pet        = 0.0   ;  

   /**
    * Tax share, in percent of a gross amount, for the current row's rate.
    */
   public double w_pstp       = 0.0 ;

   /**
    * wbrojac is the number of tax codes set by getPorezi and bounds every loop over the porezi
    * array; i and pom_calc are scratch values shared by those loops.
    */
   public int wbrojac = 0;
   public int ppppp   = 0 ;
   public int i       = 0 ;
   public double pom_calc = 0;

   
   /**
    * Rates and labels from the tporstop row of the current tax code; only stopa1 enters the
    * calculation. If no row matches, the values stay from the previous item, or are 0 and null
    * before the first match.
    */
   public double tporstop_stopa1  ; 
   public String tporstop_oznaka1 ; 
   public double tporstop_stopa2  ; 
   public String tporstop_oznaka2 ; 
   public double tporstop_stopa3  ; 
   public String tporstop_oznaka3 ; 
   public double tporstop_stopa4  ; 
   public String tporstop_oznaka4 ; 
      
   /**
    * 1 shows the character article code sifartc in the code column; any other value shows the
    * numeric code. Set from Fun.GetCheck, and 0 when that call fails or returns a non-number.
    */
   public int w_kljuc001_char_sifra = 0;
  
    /**
     * Instance method rather than a static entry point, so a caller builds the object and passes
     * the arguments. Elements 0 to 6 fill w_poduzece through w_operater as strings, 7 to 11 are
     * parsed as integers into w_artod through w_novastr (a non-numeric one throws out of main),
     * and element 12 is the inventory date. main does not read element 12, but Report0 and
     * PageHead do, so at least 13 elements are needed.
     */
    public void main(String[] args)
    {
    	w_poduzece  =  args[0];
    	w_nivo      =  args[1];
    	w_skladiste =  args[2];
    	w_trgovina  =  args[3];
    	
    	w_godina    =  args[4];
    	w_status    =  args[5];
    	w_operater  =  args[6];
    	w_artod     =  Integer.parseInt (args[7]);
    	w_artdo     =  Integer.parseInt (args[8]);
    	w_strod     =  Integer.parseInt (args[9]);
    	w_strdo     =  Integer.parseInt (args[10]);    	
    	w_novastr   =  Integer.parseInt (args[11]);

        try
        {
 	       // Loads the settings read through IniXml.opcije below; a failure here is only printed
 	       // and main carries on.
 	       IniXml.IniXml();
        }
        catch(Exception ep)
        {
           ep.printStackTrace();
        }	
        databaseDirectory =   IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory      =   IniXml.opcije.get( "pdfDirectory"     , "N/A" );
        acrobatpath       =   IniXml.opcije.get( "acrobatpath"      , "N/A" );
        
        dbDriver   =   IniXml.opcije.get( "dbDriver"  , "N/A" );
        dbUrl      =   IniXml.opcije.get( "dbUrl"     , "N/A" );
        dbUser     =   IniXml.opcije.get( "dbUser"  , "N/A" );
        dbPassword =   IniXml.opcije.get( "dbPassword", "N/A" );
        // Default name built from the first article code; it is replaced below when a temporary
        // file can be created.
        sNameOfPdf = pdfDirectory   +  naziv_cjenika + "-"+  args[7].trim() + ".pdf" ;
        
    	File pdffile3 	= new File ( pdfDirectory    );
    	File pdffile1   = new File ( naziv_cjenika );
        try 
        {
	        // createTempFile inserts a unique part between prefix and suffix, so repeated runs do
	        // not overwrite earlier PDFs; if it fails, the name built from args[7] is kept.
	        pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
  	        sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch (Exception sqle)
        {
    	    sqle.printStackTrace();
    	    System.out.println(sqle.getMessage()); 
        } 
        
        logoFile = IniXml.opcije.get( "logoFile", "N/A" );
        logoX    = IniXml.opcije.get( "logoX", "N/A" );
        logoY    = IniXml.opcije.get( "logoY", "N/A" );
        
        logoposX = IniXml.opcije.get( "logoposX", "N/A" );
        logoposY = IniXml.opcije.get( "logoposY", "N/A" );
        logoOfset  = IniXml.opcije.get( "logoOfset", "N/A" );
        fontpath =   IniXml.opcije.get( "fontpath", "N/A" );
        potpisfontpath = IniXml.opcije.get( "potpisfontpath", "N/A" );
        
        F_logoOfset = Float.parseFloat(logoOfset); 
        		
		try
	    {        
		    // A4 page with 26 point left and right margins and 25 point top and bottom margins.
		    document = new Document(PageSize.A4, 26, 26, 25, 25);
		    // we create a writer that listens to the document
		    // and directs a PDF-stream to a file
		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		    // Registered before document.open, so onOpenDocument runs and creates the footer font
		    // and the page-count template before any page ends.
		    MyPageEvents events = new MyPageEvents();
		    writer.setPageEvent(events);
		    
		    document.addAuthor("Example Software");
		    document.addCreator("Mp/Vp.java ver. 1.04");
		    document.addSubject(Fun.Convert("Inv. lista artik. Mp30p01_5e "));
		     
		    // All content is written by Report0 between open and close; close triggers
		    // onCloseDocument, which fills in the total page count.
		    document.open();
		    Report0(args);
		    document.close();

		    try 
	        { 
	           // con is opened inside Report0, so it is closed only after the document is
	           // finished; if it was never opened, the exception is printed and main goes on.
	           con.close();
			} 
	        catch (Exception sqle)
	        {
	    	   sqle.printStackTrace();
	    	   System.out.println(sqle.getMessage()); 
	        }             
			// The finished file's path is passed to Fun.run as a one-element array.
			String ppp[] ={sNameOfPdf};
		    Fun.run(ppp);		    
		}
        catch (Exception e)
		{
			e.printStackTrace();
		}
   }

   /**
    * Writes the whole report body: it opens the connection, reads the code display flag, loads the
    * tax codes, runs the inventory query and then streams rows, page subtotals, totals, the tax
    * summary and the signatures. Any exception stops the body at that point and is printed, and
    * whatever was already added stays in the document that main closes.
    */
   private void Report0(String[] args)
   {

       try
       {
           // True until the first row arrives, so that row only sets w_stranas and no subtotal is
           // printed before it.
           boolean boProlaz =  true;    
    	
           w_poduzece  =  args[0];
           w_nivo      =  args[1];
           w_skladiste =  args[2];
           w_trgovina  =  args[3];
           
           w_godina    =  args[4];
           w_status    =  args[5];
           w_operater  =  args[6];
           w_artod     =  Integer.parseInt (args[7]);
           w_artdo     =  Integer.parseInt (args[8]);
           w_strod     =  Integer.parseInt (args[9]);
           w_strdo     =  Integer.parseInt (args[10]);    	
           w_novastr   =  Integer.parseInt (args[11]);
           
           // The date is read by position: characters 0 and 1 give the day, 3 and 4 the month, and
           // everything from 6 the year. The separators at 2 and 5 are skipped whatever they are,
           // and a string shorter than six characters throws StringIndexOutOfBoundsException.
           String       ddd     =   args[12].trim ();
    		String dday =   ddd.substring (0,2);
    		String dmonth =   ddd.substring (3,5);
    		String dyear =   ddd.substring (6);
                
           try
           {
    		    String databaseDriverName =   dbDriver;
    			// Loads and instantiates the configured driver class before DriverManager is asked
    			// for a connection. If this block fails, con stays unset, the first
    			// prepareStatement below throws and the outer catch ends the report.
    			Class.forName(databaseDriverName).newInstance();

    	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	   } 
           catch (Exception sqle)
           {
        	   sqle.printStackTrace();
        	   System.out.println(sqle.getMessage()); 
       	   }      
           
           try
           {
               // The check value is trimmed and parsed as an integer; a null or non-numeric answer
               // lands in the catch and leaves the flag at 0.
               w_kljuc001_char_sifra =  Integer.parseInt (Fun.GetCheck(con, w_poduzece,"Kljuc_001", "CHAR_SIFRA").trim()) ;
           }
           catch (Exception ep)
           {
                w_kljuc001_char_sifra =  0 ;
           }
	      
	      // Font file from the fontpath setting, embedded in the PDF, with the Cp1250 code page so
	      // Central European letters print.
	      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);    	       	      
	      
	      Font cour8   = new Font(wtimes,  8, Font.NORMAL);
	      Font cour4u  = new Font(wtimes,  4, Font.BOLD  );
	      
	      Font cour10  = new Font(wtimes, 10, Font.NORMAL);
	      // Although named for 10 points, this font is 12 point bold; it is used for the subtotal,
	      // total and summary label rows.
	      Font cour10b = new Font(wtimes, 12, Font.BOLD  );

	      Paragraph newLine   = new Paragraph("\n", cour4u );
	      newLine         = new Paragraph("\n", cour4u );
		    // Must run after the connection is open; it also sets wbrojac, which the accumulation
		    // loop below depends on.
		    Object [][] porezi =getPorezi();
             
   		   // Joins the counted items in tinv_mp with tartikli on article code, limited to one
   		   // company, store, year, inventory date and the article and page ranges. Ordering by
   		   // page first lets the loop detect page changes by comparing neighbouring rows.
   		   String sql = 
      		  " select " + 
      		  " t1.strana    "+
      		  " ,         t1.redbr            "+
      		  " ,         t1.sifart           "+
      		  " ,         t1.sifpor           "+
      		  " ,         t1.kolinv           "+
      		  " ,         t1.cijena           "+
      		  " ,         t1.vriinv           "+
      		  " ,         t2.nazart           "+
      		  " ,         t2.pet              "+
      		  " ,         t2.sifartc           "+
      		  " ,         t2.jmjere             from " +
      		  " tinv_mp t1, tartikli t2" +
      		  "    where " +
              " t1.poduzece = ? " +
              " and " +
			  "  t2.poduzece  = ? " +
              " and " +
              " t1.siftrg   = ? " +
              " and " +
              " t1.godina = ? " +
              " and " +
              " t1.sifart  between ? and ? " +
              " and " +              
              " t1.strana  between ? and ? " +
              " and " +              
              " t1.datinv  = ? " +
              " and " +
              "  t1.sifart = t2.sifart " +
              
              " order by " +
              "  t1.strana, t1.redbr, t1.sifart";

           PreparedStatement stmt;
           ResultSet rs;
           stmt = con.prepareStatement(sql);
           stmt.setString(1, w_poduzece.trim ());
           stmt.setString(2, w_poduzece.trim ());
           stmt.setString(3, w_trgovina.trim ());
           stmt.setString(4, w_godina.trim ());
           stmt.setInt(5, w_artod);
           stmt.setInt(6, w_artdo);
           stmt.setInt(7, w_strod);
           stmt.setInt(8, w_strdo);
           // Rebuilds the date as year-month-day joined by hyphens, the only form
           // java.sql.Date.valueOf accepts.
           stmt.setDate(9, Date.valueOf (dyear+"-"+dmonth+"-"+dday ));
   	       rs   = stmt.executeQuery();
           // The heading on the first PDF page is written before any row, so it appears even when
           // the query returns nothing.
           PageHead( args);
   	       // Grouping with two decimals; for example 1234.5 prints as 1,234.50, with the separator
   	       // symbols taken from the default locale.
   	       DecimalFormat  f_cijena  = new DecimalFormat ( "###,##0.00"   );
        
           while (rs.next ())
           {
        	if (boProlaz)
            {
             boProlaz  =  false;
 			 w_stranas = rs.getInt("strana");
            }
            
            // The myGet helpers turn SQL NULL into 0 or an empty string, so a row with gaps still
            // prints.
            w_strana   =  myGetInt(rs, "strana") ;
   		    w_redbr    =  myGetInt(rs, "redbr") ;  
   		    w_sifart   =  myGetInt(rs, "sifart") ;  
   		    w_sifartc  =  myGetString(rs, "sifartc");
            w_sifpor   =  myGetInt(rs, "sifpor") ;  
   		   
   		   
            w_kolinv   =  myGetDouble( rs, "kolinv") ;  
            
            String d_dat ="";
            try{
            String eddd      = "";
      	    String edday 	 = "21";
    		String edmonth   = "12";
    		String edyear	 = "2022";

    		String  novi_datum = edday + "-" + edmonth+ "-" +edyear	;

    		d_dat     =   novi_datum  ;}
            catch(Exception e){} 
            // the stored price is converted to euro
            double x_euro =  Iznosi_old.Iznosi_old(myGetDouble( rs, "cijena")
  	                                                   ,Fun.myTo_Date(d_dat) 
  	                                                   ,2023                        );
   	        w_cijena   =  x_euro ;
   	        
            // Row value is the counted quantity times the converted price, passed to Fun.round
            // with 2; for example 3 units at 1.25 give 3.75.
            w_vriinv   =  Fun.round (( w_kolinv * w_cijena ),2);
               
            myGetDouble( rs, "vriinv") ;
             
   		    w_nazart   =  myGetString(rs, "nazart");
            w_jmjere   =  myGetString(rs, "jmjere");
  

            // A different page number means the previous page's rows are complete. Its subtotal is
            // printed, a rule line is drawn, w_sumas is reset and w_stranas moves on; with
            // w_novastr 1 a new PDF page with the heading follows. The current row is then printed
            // as the first of the new group.
            if (w_stranas != w_strana)
            {
                Table zagtable2 = getTableZaglavlje2 () ;
            	Cell cellz2 = new Cell (new Phrase(" ", cour10b));
            	cellz2 = new Cell (new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));
            	// set the alignments
            	cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            	zagtable2.addCell (cellz2);
            	cellz2 = new Cell (new Phrase( f_cijena.format (w_sumas), cour10b));
            	cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            	zagtable2.addCell (cellz2);
            	zagtable2.setOffset(-10);

            	// If the subtotal would not fit, it moves to a new PDF page, which first gets the
            	// repeated heading.
            	if (!writer.fitsPage (zagtable2)) 
            	{
            			document.newPage();
            			PageHead( args);
            	}       
      		    document.add (zagtable2);
    	        //////////////////////////////////////////// zatvori stranicu
      		    document.add (newLine);
    	        document.add (newLine);
                Table crta = getTableCrta () ;
            	Cell cellz = new Cell (new Phrase("", cour8));
                crta.addCell(cellz);
                crta.setOffset(-30);
               
                document.add(crta);
                
                // Reset only after the subtotal has been added, so the printed figure covers
                // exactly the finished page.
                w_sumas   = 0;
                
            	w_stranas = w_strana;
       	    	if ( w_novastr == 1 )
                {
   		          document.newPage();
   		          PageHead( args);
                }
                
            }   

    	    // Nine cells in heading order: page, row number, code, name, tax code, unit, quantity,
    	    // price and value.
    	    Table datatable = getTable() ;
            datatable.setOffset(-15);
            
            Cell cell = null;

            cell = new Cell (new Phrase(w_strana + "", cour10));
            cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    		datatable.addCell(cell);
            cell = new Cell (new Phrase(w_redbr + "", cour10));
            cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    		datatable.addCell(cell);
            // With the flag at 1 the character code is shown left-aligned as text; otherwise the
            // numeric code is shown right-aligned like the other numbers.
            if (w_kljuc001_char_sifra  == 1)
            {
      	       cell = new Cell (new Phrase( w_sifartc + "", cour10));
      	       cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
            }  
            else
            {
               cell = new Cell (new Phrase(w_sifart + "", cour10));
      	       cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            }  
            
    		datatable.addCell(cell);
    		cell = new Cell (new Phrase(Fun.Convert(w_nazart.trim ()), cour10));
            cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
    		datatable.addCell(cell);
            cell = new Cell (new Phrase(w_sifpor + "", cour10));
            cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    		datatable.addCell(cell);
    		cell = new Cell (new Phrase(Fun.Convert (w_jmjere.trim () ), cour10));
    		cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    		datatable.addCell(cell);
    		cell = new Cell (new Phrase( f_cijena.format (w_kolinv), cour10));
            cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    		datatable.addCell(cell);

            // prices with more than two decimals are printed with four
            String pomS = w_cijena+"";
            // Counts the digits after the point in the price's Double.toString form: 1.5 leaves
            // "5", one digit, and prints 1.50; 1.2345 leaves "2345", four digits, and prints
            // 1.2345.
            int pozicija = pomS.indexOf (".");
            
            String ostatak = pomS.substring (pozicija+1);

            if ( ostatak.length()  > 2)
            {
        	   DecimalFormat  f_cijena4  = new DecimalFormat ( "###,##0.0000"   );
               cell = new Cell (new Phrase( f_cijena4.format (w_cijena), cour10));
            }	
            else
            {  
               cell = new Cell (new Phrase( f_cijena.format (w_cijena), cour10));
            }
            cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell = new Cell (new Phrase( f_cijena.format (w_vriinv), cour10));
    		cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
   		    datatable.addCell (cell);
    		
            // A row that would not fit goes to a new PDF page after the heading is repeated, so
            // every page starts with column titles.
            if (!writer.fitsPage ( datatable ) ) {
    			document.newPage();
    			PageHead( args);
            }        
    		document.add ( datatable);
    		
            // Added only after the row has been placed, so each row counts once in both the page
            // total and the report total.
            w_sumas += w_vriinv;
            wt_sumas += w_vriinv;
            
            try
            {
                // Reads the rate row for the row's tax code afresh for every item, taking columns
                // 6 to 13 by position, so the column order of tporstop matters. myGetStringD turns
                // a NULL rate into "0", which parses to 0.
                String sql1 = "select * from tporstop  where poduzece = ? and sifpor = ? and status =  0 ";
              	     PreparedStatement stmt_read = con.prepareStatement(sql1);
              	     stmt_read.setString(1, w_poduzece.trim ());
              	     stmt_read.setInt(2, w_sifpor);
            		 ResultSet rs1 = stmt_read.executeQuery ();
            
            		 
            		// With no matching row the statement is closed and the rate fields keep their
            		// earlier values.
            		if (!rs1.next ())                     
                    {
            			 stmt_read.close() ;
                    }
            		else
                    {
            			 tporstop_stopa1 = Double.parseDouble(myGetStringD( rs1, 6).trim ());
            			 tporstop_oznaka1 = myGetString( rs1, 7).trim ();

            			 tporstop_stopa2  = Double.parseDouble(myGetStringD( rs1,  8).trim ());
            			 tporstop_oznaka2 = myGetString( rs1, 9).trim ();

            			 tporstop_stopa3  = Double.parseDouble(myGetStringD( rs1, 10).trim ());
            			 tporstop_oznaka3 = myGetString( rs1,11).trim ();
            			 
            			 tporstop_stopa4  = Double.parseDouble(myGetStringD( rs1, 12).trim ());
            			 tporstop_oznaka4 = myGetString( rs1,13).trim ();
            		}	
            		stmt_read.close() ;
            }
            catch (Exception sqle)
            {
          	  sqle.printStackTrace();
          	  System.out.println(sqle.getMessage()); 
            }           
            
            // Reads the pet column through Fun.myGetDouble; k1_pet is the counted quantity times
            // that amount and is kept out of the taxed base.
            k1_pet = w_kolinv * Fun.myGetDouble (rs, "pet"); 
            
            // tax share contained in a gross amount at rate tporstop_stopa1
            w_pstp = 100.0 * tporstop_stopa1/(100.0+tporstop_stopa1);

            // With rate 25 the share is 100*25/125 = 20 percent. For a row worth 13.00 with k1_pet
            // 0.50, the tax is 12.50*20/100 = 2.50 and the base is 13.00-0.50-2.50 = 10.00.
            k1_porvrije = (w_vriinv-k1_pet)* w_pstp /100.0;            
                  
            k1_mpvrijebez = w_vriinv - k1_pet - k1_porvrije;            
                  
                  
                  // Report-wide sums are updated for every row, whatever its tax code.
                  k2_porvrije   +=  k1_porvrije   ;
                  k2_mpvrijebez +=  k1_mpvrijebez ;   
                  k2_mpvrije    +=  w_vriinv      ;  
                  k2_pet        +=  k1_pet        ;  
                  
                  ppppp =   w_sifpor ;
                  
                  // Adds the row to the porezi entry whose code equals its tax code: base to
                  // column 2, tax to column 3 and gross minus k1_pet to column 4, so base plus tax
                  // equals that total. A code not listed in tporez changes no entry, though the k2
                  // sums above already include it.
                  for (i=0; i<wbrojac; i++) 
                  {
                  	// The Integer in column 0 is unboxed, so this compares numeric values, not
                  	// object identity.
                  	if (((Integer)porezi[i][0]) == ppppp)
                  	{
                  		pom_calc = ((Double)porezi[i][2])+k1_mpvrijebez ;
                  		porezi[i][2] =  new Double(pom_calc);  
                  		pom_calc = ((Double)porezi[i][3])+k1_porvrije;
                  		porezi[i][3] =  new Double(pom_calc);  
                  		pom_calc = ((Double)porezi[i][4])+w_vriinv-k1_pet ;
                  		porezi[i][4] =  new Double(pom_calc);  
                  	}			
                  }        

            
           }     		 // while (rs.next()
            // Subtotal of the last inventory page, which the loop never closes because no later
            // page number follows; with no rows at all it prints 0.00. The grand total wt_sumas
            // follows.
            Table zagtable2  = getTableZaglavlje2 () ;
        	Cell cellz2 = new Cell (new Phrase(" ", cour10b));
        	cellz2 = new Cell (new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));
        	// set the alignments
        	cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        	zagtable2.addCell (cellz2);
        	cellz2 = new Cell (new Phrase( f_cijena.format (w_sumas), cour10b));
        	cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        	zagtable2.addCell (cellz2);
        	zagtable2.setOffset(-10);

        	if (!writer.fitsPage (zagtable2)) 
        	{
        			document.newPage();
        			PageHead( args);
        	}       
  		    document.add (zagtable2);
  		    document.add (newLine);
            zagtable2  = getTableZaglavlje2 () ;
            zagtable2.setOffset(-10);
        	cellz2 = new Cell (new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));
        	// set the alignments
        	cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        	zagtable2.addCell (cellz2);
        	cellz2 = new Cell (new Phrase( f_cijena.format (wt_sumas), cour10b));
        	cellz2.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        	zagtable2.addCell (cellz2);
        	zagtable2.setOffset(-10);

        	if (!writer.fitsPage (zagtable2)) 
        	{
        			document.newPage();
        			PageHead( args);
        	}       
  		    document.add (zagtable2);
  		    document.add (newLine);
            Table crta = getTableCrta () ;
        	Cell cellz = new Cell (new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-15);
            document.add(crta);
            // Heading of the tax summary with five columns, at 80 percent width and right-aligned,
            // framed by rule lines above and below.
            Table  porZag = getTablePorZag(); 
            Cell cellp = new Cell (new Phrase("", cour10b));
            cellp = new Cell (new Phrase("Porez", cour10b));
            cellp.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            porZag.addCell (cellp);
            cellp = new Cell (new Phrase("Naziv poreza", cour10b));
            cellp.setHorizontalAlignment (Cell.ALIGN_LEFT);
            porZag.addCell (cellp);
            cellp = new Cell (new Phrase("Osnovica", cour10b));
            cellp.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            porZag.addCell (cellp);
            cellp = new Cell (new Phrase("Porez", cour10b));
            cellp.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            porZag.addCell (cellp);
            cellp = new Cell (new Phrase("Ukupno", cour10b));
            cellp.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            porZag.addCell (cellp);
            
    		if (!writer.fitsPage (porZag)) {
    			document.newPage();
    			PageHead( args);
            }        
            porZag.setAlignment (Table.ALIGN_RIGHT);
    		document.add (porZag);
            crta = getTableCrta () ;
        	cellz = new Cell (new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-20);
            crta.setAlignment (Table.ALIGN_RIGHT);
            document.add(crta);
              // Offset of the first summary row; later rows use -18.
              int pomak = -15;
              
              // one row per tax code that has any amount
              for (i=0; i<wbrojac; i++) {
      			// Tax codes whose three sums are all zero get no row, so only codes that occur in
      			// the listed items appear.
      			if (  ((Double)porezi[i][2]).doubleValue() == 0
   				   && ((Double)porezi[i][3]).doubleValue() == 0
   				   && ((Double)porezi[i][4]).doubleValue() == 0   ) {
   			    }	
   			    else
   			    {
  				    Table datatable = getTablePorRed() ;
  				    Cell cell = new Cell (new Phrase("", cour10b));
    			    cell = new Cell (new Phrase(porezi[i][0].toString()   , cour10b));
    			    cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
   		    		datatable.addCell(cell);
    			    cell = new Cell (new Phrase(porezi[i][1].toString()   , cour10b));
    			    cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
   		    		datatable.addCell(cell);

    			    pom_calc = ((Double)porezi[i][2]);
    			    cell = new Cell (new Phrase( f_cijena.format (  pom_calc ), cour10));
    	    		cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    			    datatable.addCell(cell);
    			    
    			    pom_calc = ((Double)porezi[i][3]);
    			    cell = new Cell (new Phrase( f_cijena.format (  pom_calc ), cour10));
    	    		cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    			    datatable.addCell(cell);
    			    
    			    pom_calc = ((Double)porezi[i][4]);
    			    cell = new Cell (new Phrase( f_cijena.format ( pom_calc ), cour10));
    	    		cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    			    datatable.addCell(cell);
    			    
    			    if (!writer.fitsPage (datatable)) {
       		   			document.newPage();
    	                PageHead( args);
                    }        
    			    datatable.setOffset(pomak);
    			    datatable.setAlignment (Table.ALIGN_RIGHT);
    			    document.add (datatable);
                    
    			    pomak = -18;
   			    } 			    
              }    					
              crta = getTableCrta () ;
          	  cellz = new Cell (new Phrase("", cour8));
              crta.addCell(cellz);
              crta.setOffset(-20);
              crta.setAlignment (Table.ALIGN_RIGHT);
              document.add(crta);
              
              // Row with the pet total in the last column, under the tax rows and in the same
              // five-column layout.
              Table  datatable = getTablePorRed() ;
              Cell cell = new Cell (new Phrase("", cour10b));
              
              cell = new Cell (new Phrase("", cour10b));
              cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      		  datatable.addCell(cell);
      		  cell = new Cell (new Phrase( "Povratna naknada:", cour10b));
      		  cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
      		  datatable.addCell(cell);
      		  cell = new Cell (new Phrase( "", cour10));
      		  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase("", cour10b));
              cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      		  datatable.addCell(cell);
              
              cell = new Cell (new Phrase( f_cijena.format (  k2_pet  ), cour10b));
              cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      		  datatable.addCell (cell);
  		    if (!writer.fitsPage (datatable)) {
   		   			document.newPage();
                PageHead( args);
            }        
  		    datatable.setOffset(pomak);
  		    datatable.setAlignment (Table.ALIGN_RIGHT);
  		    document.add (datatable);
  		    
  		    // Final row with the total tax in the fourth column and the total gross value
  		    // k2_mpvrije in the fifth.
  		    datatable = getTablePorRed() ;
              cell = new Cell (new Phrase("", cour10b));
              
              cell = new Cell (new Phrase("", cour10b));
              cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      		  datatable.addCell(cell);
      		  cell = new Cell (new Phrase( "U K U P N O :", cour10b));
      		  cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
      		  datatable.addCell(cell);
      		  cell = new Cell (new Phrase( "", cour10));
      		  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
              datatable.addCell(cell);
              cell = new Cell (new Phrase( f_cijena.format (k2_porvrije) , cour10b));
              cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      		  datatable.addCell(cell);
      		  
      		  cell = new Cell (new Phrase( f_cijena.format (k2_mpvrije) , cour10b));
        	  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
   		      datatable.addCell (cell);
  		      
  		    if (!writer.fitsPage (datatable)) {
   		   			document.newPage();
                PageHead( args);
            }        
  		    datatable.setOffset(pomak);
  		    datatable.setAlignment (Table.ALIGN_RIGHT);
  		    document.add (datatable);
   		      
            // The signature block is added last, after all totals.
            pisi_komisiju(); 
           
            rs.close();
            stmt.close() ;
            return ;
        }
	    catch (Exception e)
		{
	    	e.printStackTrace();
		}
     	 return ;
    }

   
   /**
    * Adds the closing block: a line for the time the commission finished, the responsible person
    * with a blank line, and three numbered lines for commission members, each in its own
    * one-column title table. Errors are printed, and the method always returns true.
    */
   private boolean pisi_komisiju()
     {
        try
        {
    	    BaseFont btimes = BaseFont.createFont(fontpath, "Cp1250", true);    
            Font cour10b = new Font(btimes, 12, Font.BOLD);

            Table tablenaslov  = getTableNaslov () ;
            Cell cellnaslov = new Cell (new Phrase( "Inventurna komisija  " +
                    "zavr\u0161ila je s radom dana _______________ u ________ sati.", cour10b));                                                                 
        	
            cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
        	tablenaslov.addCell (cellnaslov);
        	document.add (tablenaslov);
         	tablenaslov  = getTableNaslov () ;
         	cellnaslov = new Cell (new Phrase( "Odgovorna osoba", cour10b));
         	// set the alignments
         	cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
         	tablenaslov.addCell (cellnaslov);
        	tablenaslov.setOffset(-10);
        	document.add (tablenaslov);
        	tablenaslov  = getTableNaslov () ;
            cellnaslov = new Cell (new Phrase( "_______________" , cour10b));
                        
            cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
        	tablenaslov.addCell (cellnaslov);
        	tablenaslov.setOffset(-10);
        	document.add (tablenaslov);
         	tablenaslov  = getTableNaslov () ;
         	// Leading spaces push the member block toward the right, since the cell itself is
         	// left-aligned.
         	cellnaslov = new Cell (new Phrase( "                                                           \u010clanovi komisije\n" + 
         			"                                                         1.______________________\n" + 
         			"                                                         2.______________________\n" +
         			"                                                         3.______________________\n"
         			, cour10b));
         	// set the alignments
         	cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
         	tablenaslov.addCell (cellnaslov);
        	document.add (tablenaslov);
        }
	    catch (Exception e)
		{
	    	e.printStackTrace();
		}
        return  true;
    }
   
   /**
    * Nine-column table for item rows. setWidths values are relative, so with a sum of 108 the name
    * column gets 25/108 of the full page width. It has no borders and 3 points of spacing between
    * cells.
    */
   private Table getTable() throws BadElementException, DocumentException
     {
         Table datatable = new Table(9);
         
         final int headerwidthsDOC[] = {6, 5, 15, 25, 6, 8, 12,14, 17};
         datatable.setPadding(0);
         datatable.setSpacing(3);
         
         float[] headerwidths = new float[9];
             int k;
             for (k = 0; k < 9; k++)
             {
              headerwidths[k] = (float)(   headerwidthsDOC[k] );
             }
         
         datatable.setWidths ( headerwidths);

         datatable.setWidth     (100);
         datatable.setAutoFillEmptyCells (true);
         datatable.setBorderWidth (0     );
         datatable.setDefaultCellBorder(0);

         datatable.setDefaultRowspan (1);
         
         return datatable;
   }  
   
   /**
    * One full-width, borderless column for title and text lines, offset by F_logoOfset; several
    * callers then override that offset with setOffset(-10).
    */
   private Table getTableNaslov() throws BadElementException, DocumentException
   {
	   Table datatable = new Table (1);
       
       final int headerwidthsDOC[] = {100};
       datatable.setPadding(1);
       datatable.setSpacing(0);
       datatable.setOffset(F_logoOfset);

       
       float[] headerwidths = new float[1];
           int k;
           for (k = 0; k < 1; k++)
           {
            headerwidths[k] = (float)(   headerwidthsDOC[k] );
           }
       
       datatable.setWidths ( headerwidths);

       datatable.setWidth     (100);
       datatable.setAutoFillEmptyCells (true);
       datatable.setBorderWidth (0     );
       datatable.setDefaultCellBorder(0);

       datatable.setDefaultRowspan (1);
       
       return datatable;
   }  
   
   /**
    * Column heading table with the same nine columns as getTable, but with the code column at 9
    * and the name at 31 instead of 15 and 25. Border 3 combines iText TOP (1) and BOTTOM (2),
    * giving lines above and below the headings.
    */
   private Table getTableZaglavlje1 () throws BadElementException, DocumentException
   {
           Table datatable = new Table(9);
           final int headerwidthsDOC[] = {6, 5, 9, 31, 6, 8, 12,14, 17};
           datatable.setPadding(0);
           datatable.setSpacing(3);

           float[] headerwidths = new float[9];
           
               int k;
               for (k = 0; k < 9; k++)
               {
                headerwidths[k] = (float)(   headerwidthsDOC[k] );
               }
           
           datatable.setWidths(headerwidths);
       
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0.1f);
           datatable.setBorder (3);
           datatable.setDefaultCellBorder(3);
   
           return datatable;
    }    

   /**
    * Two columns in the ratio 84 to 16 for a label and an amount; border 1 is iText TOP, so each
    * total has a line above it.
    */
   private Table getTableZaglavlje2() throws BadElementException, DocumentException
   {
           Table datatable = new Table(2);
           final int headerwidthsDOC[] = {84, 16};
           datatable.setPadding(0);
           datatable.setSpacing(6);

           float[] headerwidths = new float[2];
           int k;
           for (k = 0; k < 2; k++) {
                headerwidths[k] = (float)(   headerwidthsDOC[k] );
           }
           
           datatable.setWidths  ( headerwidths);
           datatable.setWidth   (100           );
           datatable.setAutoFillEmptyCells (true     );
           datatable.setBorderWidth (0.1f      );
           datatable.setBorder (1)  ;
           datatable.setDefaultCellBorder(1 );
   
           return datatable;
    }    
   
   /**
    * A single empty cell with border 2, iText BOTTOM, used as a horizontal rule line.
    */
   private Table getTableCrta () throws BadElementException, DocumentException
   {
           Table datatable = new Table (1);
           final int headerwidthsDOC[] = {100};
           datatable.setPadding(1);
           datatable.setSpacing(0);
           float[] headerwidths = new float[1];
               int k;
               for (k = 0; k < 1; k++)
               {
                headerwidths[k] = (float)(   headerwidthsDOC[k] );
               }
           
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorder (2);
           datatable.setDefaultCellBorder(2 );
           datatable.setBorderWidth(0.0f);
           datatable.setDefaultRowspan(1);
           return datatable;
    }    
   
   /**
    * Same layout as getTablePorRed, so the summary heading and its rows line up: five columns 10,
    * 28, 13, 13 and 16 at 80 percent of the page width.
    */
   private Table getTablePorZag() throws BadElementException, DocumentException
   {
           Table datatable = new Table(5);
           final int headerwidthsDOC[] = {10, 28, 13, 13, 16};
           datatable.setPadding(5);
           datatable.setSpacing(0);
           float[] headerwidths = new float[5];
               int k;
               for (k = 0; k < 5; k++)
               {
                headerwidths[k] = (float)(   headerwidthsDOC[k] );
               }
           
           datatable.setWidths(headerwidths);
           datatable.setWidth(80);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           
           datatable.setDefaultCellBorder(0 );
           datatable.setDefaultRowspan(1);
   
           return datatable;
    }      
   
   /**
    * Row table for the tax summary and the closing totals; callers set the offset and right
    * alignment before adding it.
    */
   private Table getTablePorRed() throws BadElementException, DocumentException
   {
           Table datatable = new Table(5);
           final int headerwidthsDOC[] = {10, 28, 13, 13, 16};
           datatable.setPadding(5);
           datatable.setSpacing(0);
           float[] headerwidths = new float[5];
               int k;
               for (k = 0; k < 5; k++)
               {
                headerwidths[k] = (float)(   headerwidthsDOC[k] );
               }
           
           datatable.setWidths  (headerwidths);
           datatable.setWidth   (80);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           
           datatable.setDefaultCellBorder(0 );
           datatable.setDefaultRowspan(1);
   
           return datatable;
    }      
   
   
   /**
    * Writes the page heading: title with the inventory date, the article and page ranges, the
    * store line and the column heading row. It is called before the first row and after every PDF
    * page break, and it parses args[12] by position the same way Report0 does.
    */
   private void PageHead(String[] args)
  {
      try
      {
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	      
	      Font cour4u = new Font        (wtimes,  4, Font.BOLD);
	      
	      Font cour10 = new Font        (wtimes, 10, Font.NORMAL);
	      Font cour10b = new Font       (wtimes, 10, Font.BOLD);    
	      Font cour_naslov_b = new Font (wtimes, 20, Font.BOLD);    	      

        Paragraph red   = new Paragraph("\n", cour4u );
        red   = new Paragraph("\n", cour4u );

        // Fills w_naztrg, which the store line below prints.
        citaj_trgovinu();
        
        String       ddd     =   args[12].trim ();
		String dday =   ddd.substring (0,2);
		String dmonth =   ddd.substring (3,5);
		String dyear =   ddd.substring (6);

		Table tablenaslov  = getTableNaslov () ;
       	// Title at 20 points bold, with the date rebuilt as day.month.year.
       	Cell cellnaslov = new Cell (new Phrase( Fun.Convert( "Kontrola inv (kol * cijena_euro)  na dan " +  dday+"."+dmonth+"."+dyear + "." ), cour_naslov_b));
       	// set the alignments
       	cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
       	tablenaslov.addCell (cellnaslov);
       	document.add (tablenaslov);
    	tablenaslov  = getTableNaslov () ;
    	cellnaslov = new Cell (new Phrase( Fun.Convert("Od artikla " + args[7].trim()  + " do  " +args[8].trim () ), cour10));
    	// set the alignments
    	cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
    	tablenaslov.addCell (cellnaslov);
       	tablenaslov.setOffset(-10);
       	document.add (tablenaslov);
    	tablenaslov  = getTableNaslov () ;
    	cellnaslov = new Cell (new Phrase(Fun.Convert( "Od strane " + args[9].trim()  + " do  " +args[10].trim () ), cour10));
    	// set the alignments
    	cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
    	tablenaslov.addCell (cellnaslov);
       	tablenaslov.setOffset(-10);
       	document.add (tablenaslov);            	
       	
    	citaj_trgovinu();    
    	
        tablenaslov  = getTableNaslov () ;
       	// Store code from args[3] followed by the name found by citaj_trgovinu.
       	cellnaslov = new Cell (new Phrase( Fun.Convert("TRGOVINA: " + args[3].trim()  + "  " +w_naztrg), cour10));
       	// set the alignments
       	cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
       	tablenaslov.addCell (cellnaslov);
       	tablenaslov.setOffset(-10);
       	document.add (tablenaslov);        	
       	document.add(red   );
       	document.add(red   );
          
          Table zagtable1  = getTableZaglavlje1 ();
          
          Cell cellz = new Cell (new Phrase(" ", cour10b));
          cellz = new Cell (new Phrase(Fun.Convert("Str"), cour10b));
          // set the alignments
          cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
          zagtable1.addCell (cellz);
          cellz = new Cell (new Phrase(Fun.Convert("Rb."), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
          zagtable1.addCell (cellz);
          cellz = new Cell (new Phrase(Fun.Convert("\u0160ifra"), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
          zagtable1.addCell (cellz);
          cellz = new Cell (new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
          zagtable1.addCell (cellz);
          cellz = new Cell (new Phrase(Fun.Convert("Por."), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
          zagtable1.addCell (cellz);
          cellz = new Cell (new Phrase(Fun.Convert("JM"), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
          zagtable1.addCell (cellz);
          cellz = new Cell (new Phrase(Fun.Convert("Inventurna\nkoli\u010dina"), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
          zagtable1.addCell (cellz);
          
          cellz = new Cell (new Phrase(Fun.Convert("Maloprodajna\ncijena"), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
          zagtable1.addCell (cellz);
          
          cellz = new Cell (new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
          cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
          zagtable1.addCell (cellz);
          zagtable1.setOffset(-10);
          document.add (zagtable1);
         
          document.add (red   );
          document.add (red   );
        }
        catch (Exception e)
		{
	    	e.printStackTrace();
		}
    }

 /**
  * Page footer with a small fixed text and "Strana n / total", where the total is drawn into a
  * shared template only when the document closes.
  */
 private class MyPageEvents extends PdfPageEventHelper
    {
         PdfContentByte cb;

         // we will put the final number of pages in a template
         PdfTemplate template;
         
         BaseFont bf = null;
         
         
         public void onOpenDocument(PdfWriter writer, Document document) 
         {
             try 
             {
                    // Built-in Helvetica with Cp1252, not embedded, used only for the footer.
                    bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                    cb = writer.getDirectContent();
                    // A 50 by 50 point template left empty until close. Every page refers to this
                    // same template, so all footers show the final count.
                    template = cb.createTemplate(50, 50);
             } 
             catch(DocumentException de)
             {
             } 
             catch(IOException ioe)
             {
             }
         }          
         
         public void onEndPage(PdfWriter writer, Document document) 
         {
        	 cb.beginText();
        	 String potpis = "Example Software";
        	 
 	         cb.setFontAndSize(bf, 4);

        	 // Small 4 point text centred at x 24, y 14, measured from the bottom-left corner of
        	 // the page.
        	 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
             
             int pageN = writer.getPageNumber();
             String text = "Strana   " + pageN + "  /  ";
             cb.setFontAndSize(bf, 8);
           
             // The page text ends at x 534 and the template is placed at the same point, so the
             // total count appears right after it.
             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        	 cb.endText();                
             cb.addTemplate(template, 534, 18);
             
         }
         
         public void onCloseDocument(PdfWriter writer, Document document) 
         {
             template.beginText();
             template.setFontAndSize(bf, 8);
             // At close the writer's page number is one past the last page written, so subtracting
             // one gives the total page count.
             template.showText(String.valueOf(writer.getPageNumber() - 1));
             template.endText();
         }
    }
      
  
   /**
    * Looks up the store's partner name by joining ttrgovin to tpartner on company and partner code
    * for store w_trgovina, and stores it in w_naztrg. Errors are printed, and the method always
    * returns true.
    */
   private boolean citaj_trgovinu()
   {
   try
   {
      String sql = "select t1.poduzece, t1.siftrg  ,        t1.sifpart ,        t2.nazpart1  "+
     " from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
     " and   t2.poduzece = ? "+
     " and   t1.siftrg   = ? "+
     " and   t1.poduzece = t2.poduzece " +
     " and   t1.sifpart = t2.sifpart " +
     " order by 1,2";
     PreparedStatement stmt_read = con.prepareStatement (sql);
     stmt_read.setString (1, w_poduzece.trim ());
     stmt_read.setString (2, w_poduzece.trim ());
     stmt_read.setString (3, w_trgovina.trim ());
     ResultSet rs = stmt_read.executeQuery ();
     if (rs.next ())
     {
         // names longer than 35 characters are cut
         try{
         // Keeps the first 35 characters; a shorter name makes substring throw, and the catch then
         // uses the whole name.
         w_naztrg       =      rs.getString(4).substring (0,35);
         } 
         catch (Exception sqle)
         {
     	 
     	 w_naztrg       =      rs.getString(4);
     	 
         }	
     }
     else
     {
   	 // With no matching store a fixed message is shown in the heading instead of a name.
   	 w_naztrg  =  "Trgovina misteriozno nestala!"   ; 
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

   
   /**
    * SQL NULL and any exception, such as an unknown column, both give 0, so a missing value prints
    * as 0 instead of failing the row.
    */
   protected int  myGetInt(ResultSet oRs, String val)
   {
     int rs = 0;
   
     try
     {
       rs = oRs.getInt(val);
       if (oRs.wasNull()) rs = 0;
     }
     catch(Exception e)
     {
   
     }
     return rs;
   }

   /**
    * Same rules as myGetInt: SQL NULL and any exception give 0.
    */
   protected double  myGetDouble(ResultSet oRs, String val)
   {
     double rs = 0;
   
     try
     {
       rs = oRs.getDouble(val);
       if (oRs.wasNull()) rs = 0;
     }
     catch(Exception e)
     {
      
     }
     return rs;
   }

   /**
    * SQL NULL gives an empty string, but an exception leaves null; callers that trim the result
    * would then throw inside Report0's outer catch.
    */
   protected String  myGetString(ResultSet oRs, String val)
   {
     String rs = null;
   
     try
     {
       rs = oRs.getString(val);
       if (oRs.wasNull())
       {
         rs = "";
       }
     }
     catch(Exception e)
     {
     
     }
     return rs;
   }

   /**
    * Column-index form, used for the tporstop labels; same NULL and exception rules as the name
    * form.
    */
   protected String  myGetString(ResultSet oRs, int val)
   {
     String rs = null;
   
     try
     {
       rs = oRs.getString(val);
       if (oRs.wasNull())
       {
         rs = "";
       }
     }
     catch(Exception e)
     {
   
     }
     return rs;
   }

   /**
    * Returns "0" for SQL NULL so the caller's Double.parseDouble yields 0 rather than failing; an
    * exception still returns null.
    */
   protected String  myGetStringD(ResultSet oRs, int val)
   {
     String rs = null;
   
     try
     {
       rs = oRs.getString(val);
       if (oRs.wasNull())
       {
         rs = "0";
       }
     }
     catch(Exception e)
     {
   
     }
     return rs;
   }
   
   /**
    * Counts the company's tax codes with a separate COUNT query and stores the count in wbrojac.
    * It then fills one row per code in sifpor order: an Integer code, the name cut to 30
    * characters, and three Double zeros for base, tax and total. The loop stops at the count or at
    * the last row, whichever comes first.
    */
   public Object [][] getPorezi()
   {
   	// Sized with wbrojac's value at call time, 0 on the first call, and replaced once the count is
   	// known; on an early failure this array is what is returned.
   	Object[][] results   = new Object[wbrojac][5];
   	 
       try
       {
       	     String sql = "select sifpor, nazpor   from tporez  where  poduzece = ? order by sifpor  " ;
       	     String sql_count = "select count(*) from tporez where  poduzece = ? " ;
       	     PreparedStatement stmt_read     = con.prepareStatement(sql);
       	     stmt_read.setString(1, w_poduzece.trim ());
       	     ResultSet rs            = stmt_read.executeQuery ();

    		 PreparedStatement stmt_count     = con.prepareStatement(sql_count);
    		 stmt_count.setString(1, w_poduzece.trim ());
    		 ResultSet rs1            = stmt_count.executeQuery ();
    		 rs1.next ();
    		 wbrojac = rs1.getInt (1);
    		 rs1.close();
    		 stmt_count.close();

    		 // per tax code: code, name, base, tax, total
    		 results   = new Object[wbrojac][5];
    		 int i     =  0;
    		 double a = 0d;
   		     for (i=0; i<wbrojac && rs.next();i++) 
   		         {
                    // The code is read as text and parsed, so a non-numeric sifpor throws and ends
                    // the filling loop.
                    results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                    try{
                    // Names shorter than 30 characters make substring throw, and the catch stores
                    // the whole name.
                    results[i][1] = rs.getString(2).substring (0,30);}
                    catch (Exception sqle)
                    {        	 
                    results[i][1] = rs.getString(2);
                    }
   		        	
   		        	results[i][2] = new Double(a);   
   		        	results[i][3] = new Double(a);
   		        	results[i][4] = new Double(a);
   		    	 }
   		    	 
    		 rs.close();
   		     stmt_read.close();
         
       }
       catch (Exception sqle)
       {
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage()); 
       }             
      return results;
   }   
   
}
