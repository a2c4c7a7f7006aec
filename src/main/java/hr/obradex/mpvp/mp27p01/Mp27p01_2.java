/*
 * Builds a PDF recapitulation of goods receipts for one store, grouped by transaction type, with a
 * grand total and a breakdown by tax code. main reads positional arguments and INI options, opens
 * an A4 iText Document on a temp file and calls Report0. Report0 opens the JDBC connection, loads
 * the tax table twice and, for each transaction type in the requested range, calls stampaj_vp,
 * which sums every receipt, checks its values, adds the type's tax sums through citaj_poreze and
 * prints the type subtotal under a PageHead0 header. Totals climb through three sets of instance
 * fields: k_* per receipt, k2_* per type, k3_* for the whole run, which stampaj_ukupno prints at
 * the end. The static document and writer, the connection, wbrojac and the shared loop index i tie
 * the methods together, so they must run in the order main sets.
 */
package hr.obradex.mpvp.mp27p01;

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
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * REKAPITULACIJA primki. 
 */


public class Mp27p01_2    {

	/**
	 * Static, so every instance shares one Document; only one report can be built at a time in a
	 * JVM, and every helper method writes into whatever this currently holds.
	 */
	static Document                  document = null;
	/**
	 * Also static; stampaj_vp and stampaj_ukupno call fitsPage on it to decide page breaks, and
	 * the page event reads page numbers from it.
	 */
	static PdfWriter                 writer;

	/**
	 * Configuration strings filled in main from IniXml options, each falling back to "N/A" when
	 * the key is absent.
	 */
	public String databaseDirectory    ="";
	/**
	 * First built as pdfDirectory + prefix + "-" + arg[7] + ".pdf", then replaced by the canonical
	 * path of a fresh temp file when createTempFile succeeds; the final value is both the writer's
	 * target and the path handed to Fun.run.
	 */
	public String sNameOfPdf           ="";
	public String acrobatpath          ="";
	public String pdfDirectory         ="";
	public String dbDriver             ="";
	public String dbUrl                ="";
	public String dbUser               ="";
	public String dbPassword           ="";
	public String logoFile             ="";
	public String logoX                ="";
	public String logoY                ="";
	public String logoposX             ="";
	public String logoposY             ="";
	/**
	 * Read as text and parsed into F_logoOfset in main; a value that is not a number makes
	 * Float.parseFloat throw there, before the document is created.
	 */
	public String logoOfset            ="";
	public String fontpath             ="";
        public String potpisfontpath       ="";
        /**
         * Default spacing that getTableNaslov gives every title table; most callers override it
         * right away with their own setOffset.
         */
        public float F_logoOfset;
	/**
	 * Opened in Report0 and closed in main after document.close(); every query helper uses it, so
	 * none of them may run before Report0 connects.
	 */
	public Connection   con                = null;

//-----------------------------------------------------------------------
// definicija varijabli
//-----------------------------------------------------------------------
    	public int      w_rabat1_u_marzu    = 0 ;
    	/**
    	 * Company option 21 of "Mp25p01"; when it equals 1, the margin formula also treats
    	 * formula-8 lines specially and PageHead adds a second note line.
    	 */
    	public int      w_zapisnik_u_marzu  = 0 ;
    	/**
    	 * Prefix for the temp file name; File.createTempFile requires at least three characters,
    	 * which this value has.
    	 */
    	public String   naziv_cjenika       = "Rek_Primki_";
        /**
         * Filter values copied from arg[0]..arg[7] in both main and Report0 and concatenated
         * straight into the SQL text, so they must already be valid SQL literals (plain numbers
         * for the numeric keys).
         */
        public String   w_poduzece          = "0";		
	public String   w_nivo              = "0";		
	public String   w_skladiste         = "0";  
	public String   w_trgovina          = "0";  
	public String   w_godina            = "0";  
	public String   w_status            = "0";
	public String   w_operater          = "";
	/**
	 * Holds arg[7], the same value used as the lower partner bound in the queries and as part of
	 * the initial file name.
	 */
	public String   w_bropri_param      = "";

	/**
	 * Partner name, second name and street, set by citaj_partnera and each cut to 35 characters;
	 * only w_nazpart1 goes into a printed cell.
	 */
	public String   w_nazpart1          = "";
	public String   w_nazpart2          = "";
	public String   w_ulpart            = "";
	public String   w_opcina            = "";

	/**
	 * Place name looked up by citaj_partnera through the partner's sifmje code.
	 */
	public String   w_nazmje            = "";
	/**
	 * Store name set by citaj_trgovinu, capped at 35 characters, shown in the PageHead title.
	 */
	public String   w_naztrg            = "";
	/**
	 * Name of the transaction type currently being printed; Report0 sets it before each stampaj_vp
	 * call so PageHead0 can show it in the type header.
	 */
	public String   w_nazprom           = "";

	public Double   w_kolicina          = new Double(0.0);
	/**
	 * w_fakcije and w_jrabat keep the current receipt's invoice value and discount as boxed
	 * Doubles, the form that DecimalFormat.format receives in the first amount row.
	 */
	public Double   w_fakcije           = new Double(0.0);
	public Double   w_rabat             = new Double(0.0);
	public Double   w_jrabat            = new Double(0.0);
	public Double   w_zav_tro           = new Double(0.0);
	public Double   w_marza             = new Double(0.0);
	public Double   w_mpcijebez         = new Double(0.0);
	public Double   w_porez             = new Double(0.0);
	public Double   w_mpcije            = new Double(0.0);

	/**
	 * Boxed per-receipt amounts mirrored from the k_* primitives in stampaj_vp and formatted into
	 * the printed amount row.
	 */
	public Double   w_rabvrije          = new Double(0.0);
	public Double   w_fakvrije          = new Double(0.0);
	public Double   w_marvrije          = new Double(0.0);
	public Double   w_mpvrijebez        = new Double(0.0);
	public Double   w_porvrije          = new Double(0.0);
	public Double   w_porstop           = new Double(0.0);
	public Double   w_mpvrije           = new Double(0.0);
        /**
         * PET amount and quantity of the current receipt in boxed form; w_zavtro holds the sum of
         * the three transport-cost columns.
         */
        public Double   w_vpet              = new Double(0.0);
        public Double   w_vpetkol           = new Double(0.0);
        public Double   w_zavtro            = new Double(0.0);
        public Double   w_zavtro1           = new Double(0.0);
        public Double   w_zavtro2           = new Double(0.0);
        public Double   w_zavtro3           = new Double(0.0);

	/**
	 * Per-receipt working values; stampaj_vp overwrites them for every row, and Report0 zeroes the
	 * ones it uses after each transaction type.
	 */
	public double   k_kolicina          = 0.0;
	public double   k_fakcije           = 0.0;
        public double   k_rabat             = 0.0;
	public double   k_jrabat            = 0.0;
	public double   k_zav_tro           = 0.0;
	public double   k_marza             = 0.0;
	public double   k_mpcijebez         = 0.0;
	public double   k_porez             = 0.0;
	public double   k_mpcije            = 0.0;

	public double   k_rabvrije          = 0.0;
	public double   k_fakvrije          = 0.0;
	public double   k_marvrije          = 0.0;
	public double   k_mpvrijebez        = 0.0;
	public double   k_porvrije          = 0.0;
	public double   k_porstop           = 0.0;
	public double   k_mpvrije           = 0.0;
        public double   k_vpet              = 0.0;
        public double   k_vpetkol           = 0.0; 
        public double   k_zavtro            = 0.0;
        public double   k_zavtro1           = 0.0;
        public double   k_zavtro2           = 0.0;
        public double   k_zavtro3           = 0.0;

        /**
         * Per-transaction-type subtotals; stampaj_vp adds each receipt into them, and Report0 adds
         * them into k3_* and then zeroes them before the next type.
         */
        public double   k2_rabvrije          = 0.0;
	public double   k2_fakvrije          = 0.0;
	public double   k2_marvrije          = 0.0;
	public double   k2_mpvrijebez        = 0.0;
	public double   k2_porvrije          = 0.0;
	public double   k2_mpvrije           = 0.0;
	public double   k2_zavtro            = 0.0;
        public double   k2_vpet              = 0.0;
        public double   k2_vpetkol           = 0.0;

        /**
         * Grand totals over every transaction type, built only in Report0 and printed only by
         * stampaj_ukupno.
         */
        public double   k3_rabvrije          = 0.0;
	public double   k3_fakvrije          = 0.0;
	public double   k3_marvrije          = 0.0;
	public double   k3_mpvrijebez        = 0.0;
	public double   k3_porvrije          = 0.0;
	public double   k3_mpvrije           = 0.0;
	public double   k3_zavtro            = 0.0;
        public double   k3_vpet              = 0.0;
        public double   k3_vpetkol           = 0.0;

        public String k_ozrab               = "";
        public String k_oztros1             = "";
        public String k_oztros2             = "";
        public String k_oztros3             = "";

        /**
         * Number of tax rows for the company, set by getPorezi; every loop over the tax arrays is
         * bounded by it, so it must stay unchanged once the arrays are built.
         */
        public int    wbrojac               = 0;
        /**
         * Tax code of the row being merged in citaj_poreze.
         */
        public int    ppppp                 = 0;
	/**
	 * Loop index kept as a field and reused by Report0, citaj_poreze and stampaj_ukupno; it works
	 * only because none of those loops calls another of them while it is running.
	 */
	public int    i                     = 0;

	/**
	 * Scratch value for adding into the boxed Doubles of the tax arrays and for reading them back
	 * to print.
	 */
	public double pom_calc              = 0.0;

        /**
         * Row layout of a tax array: [0] tax code as Integer, [1] name as String, [2] base, [3]
         * tax, [4] total as Doubles; Report0 passes its own local arrays of these names down as
         * parameters.
         */
        public Object[][] porezi            = new Object[1][5]; 
        public Object[][] porezi1           = new Object[1][5]; 

        /**
         * Text lines collected by the receipt check in stampaj_vp; a non-blank value makes main
         * pass it to FunPDF.string_to_pdf after the report is closed.
         */
        public String    w_greska            = "";
        /**
         * Running sum of every check difference over 1.0, repeated on each logged line so the
         * total error is visible so far.
         */
        public double    w_greska_t          = 0.0;

//-----------------------------------------------------------------------
// glaVni program - Reports
//-----------------------------------------------------------------------
public void main(String arg[]){

// dodatne opcije
	w_poduzece        = arg[0];		
	// Arguments are read by position: 0 company, 1 level, 2 warehouse, 3 store, 4 year, 5 status,
	// 6 operator, 7–8 partner range, 9–10 transaction-type range, 11–12 dates as dd.mm.yyyy, 13–14
	// receipt-number range, 15 extra ORDER BY text; fewer than 16 entries throws
	// ArrayIndexOutOfBoundsException in the methods that read the later ones.
	w_nivo            = arg[1];		
	w_skladiste       = arg[2];  
	w_trgovina        = arg[3];  
	w_godina          = arg[4];  
	w_status          = arg[5];  
	w_operater        = arg[6];
        w_bropri_param    = arg[7];

    // ucitaj init file 
        try {
              // Loads the INI options into IniXml.opcije; a failure is only printed, so every
              // later get returns its "N/A" default.
              IniXml.IniXml();
        } catch (Exception ep){
              ep.printStackTrace();
        };

        // Every option is read with the same default, so a missing key produces that literal text
        // rather than an exception; the only key that fails loudly is logoOfset, through
        // parseFloat.
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
        dbUser              = IniXml.opcije.get("dbUser", "N/A");
        dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
        fontpath            = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");
        // Fallback file name, used only if the temp-file creation below fails.
        sNameOfPdf          = pdfDirectory+naziv_cjenika+"-"+arg[7].trim()+".pdf";
        
        // Directory in which the temp file is created; pdffile1 is replaced by the created file
        // when that works.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
                // createTempFile adds a unique middle part to the prefix, so repeated runs never
                // overwrite one another's output; it throws IOException when the directory does
                // not exist or cannot be written.
                pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
                // The canonical path becomes the name for both PdfWriter and Fun.run, so the two
                // always refer to the same file.
                sNameOfPdf=pdffile1.getCanonicalPath();
        }
        catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); }
            
    // logo header
        logoFile            = IniXml.opcije.get("logoFile", "N/A");
        logoX               = IniXml.opcije.get("logoX", "N/A");
        logoY               = IniXml.opcije.get("logoY", "N/A");
        logoposX            = IniXml.opcije.get("logoposX", "N/A");
        logoposY            = IniXml.opcije.get("logoposY", "N/A");
        logoOfset           = IniXml.opcije.get("logoOfset", "N/A");
        // Throws NumberFormatException for non-numeric text; this line sits outside any try, so
        // main then ends before a document exists.
        F_logoOfset         = Float.parseFloat(logoOfset);

        // The steps follow iText's required order: create the Document, attach a writer, register
        // events, set metadata, open, add content, close; content added before open() or after
        // close() is rejected.
        try {
                // Step 1: Creating a com.lowagie.text.Document instance.
                document = new Document(PageSize.A4,         // Page Size
                                 26,            // Margin left
                                 26,            // Margin right
                                 25,            // Margin top
                                 25);           // Margin bottom

                // Step 2: Get a com.lowagie.text.pdf.PdfWriter instance.
                   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));           

                // Step 3: Add page event for the footer
                   MyPageEvents events = new MyPageEvents();
                   // Must be registered before document.open() so that onOpenDocument runs and
                   // creates the font, content byte and template that onEndPage draws with.
                   writer.setPageEvent(events);
                  
                // Step 4: Add meta data
                   document.addAuthor   ("Sample Vendor");
                   document.addCreator  ("Mp/Vp.java ver. 1.04");
                   document.addSubject  (Fun.Convert("Rekapitulacija primki"));

                // Step 5: Open the com.lowagie.text.Document.
                   document.open();


                // Step 6: Fill content.
                  Report0(arg);

                // Step 99: Close the com.lowagie.text.Document.
                   document.close();
                
                      // Closed only after document.close(), which fires onCloseDocument; Report0
                      // opens the connection and the helpers share it until this point.
                      try {
                        con.close();
                        }
                        catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); }
                      // The finished PDF path is passed to Fun.run as a one-element array.
                      String[] ppp      = new String[1];
                               ppp[0]   = sNameOfPdf;
                               Fun.run(ppp);
                               
               // Evidentiraj gresku u PDF-u ako postoji
                  if (w_greska.trim().compareTo("")!=0)  {
                      // The check messages gathered in stampaj_vp are written out separately from
                      // the report itself.
                      FunPDF.string_to_pdf(w_greska);
                   }
                   ;
           } catch(Exception e) {
                // Any failure in the document steps is only printed; the file on disk may then be
                // incomplete or empty.
                e.printStackTrace();  
           }
                      
        }
//-----------------------------------------------------------------------
// REPORT0
//-----------------------------------------------------------------------

private void Report0(String arg[])    {
            // Drives the whole report body: connects, reads the margin flags, builds the tax
            // arrays, prints the report title, then runs stampaj_vp once per transaction type and
            // finishes with stampaj_ukupno.
            try {
                
                // Argument fields are set again from the same array, so Report0 sees the same
                // filters main stored.
                w_poduzece        = arg[0];		
                w_nivo            = arg[1];		
                w_skladiste       = arg[2];  
                w_trgovina        = arg[3];  
                w_godina          = arg[4];  
                w_status          = arg[5];  
                w_operater        = arg[6];
                w_bropri_param    = arg[7];
                          // The driver class named in the INI is loaded by reflection before
                          // DriverManager is asked for a connection; a failure is printed and con
                          // stays null, so the next call throws and the outer catch ends the
                          // report body.
                          try {
                	      String databaseDriverName = dbDriver;
                	      Class.forName(databaseDriverName).newInstance();
                              con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                        }
                        catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); }
            // Both flags must be known before PageHead and stampaj_vp run, since they change the
            // title note and the margin SQL.
            w_rabat1_u_marzu     = Fun.GetChk(con,w_poduzece,"Mp25p01", 20);
            w_zapisnik_u_marzu   = Fun.GetChk(con,w_poduzece,"Mp25p01", 21);
            
            // Two separate arrays with the same rows: porezi collects one transaction type and is
            // zeroed after it, porezi1 keeps adding across every type for the final tax table;
            // each call also sets wbrojac.
            Object[][] porezi  = getPorezi();
            Object[][] porezi1 = getPorezi();
	    
        //=======================================================        
        // Gledaj sve vrste prometa u zadanom rasponu
        //=======================================================        

	    String sql_vrprom =
		 	    "Select * from tvrprom  "+
		 	    "      where  poduzece = "+arg[0]+
		 	    " and sifprom between "+arg[9]+" and "+ arg[10]+
		 	    " order by poduzece,sifprom" ;

	    // The query selects every transaction type between arg[9] and arg[10]; column 2 is the
	    // type code and column 3 its name.
	    Statement stmt_vrprom = con.createStatement();
	    ResultSet rs2 = stmt_vrprom.executeQuery(sql_vrprom);
            
            // Starts a page and prints the report title once; per-type headers are added later by
            // PageHead0 from inside stampaj_vp.
            document.newPage() ;
            PageHead(arg,"0");
            // One pass per transaction type; an empty range prints only the title and the
            // grand-total section, with all totals at zero.
            while (rs2.next()) { 
                try {
                    // substring(0,35) throws for names shorter than 35 characters, and the catch
                    // then keeps the full name, so the result is the name capped at 35 characters.
                    w_nazprom         = rs2.getString(3).substring(0,35);
                }
                catch (Exception sqle){
                    w_nazprom         = rs2.getString(3);
                }
	      // The type code is trimmed before it is concatenated into the per-type SQL in stampaj_vp
	      // and citaj_poreze.
	      stampaj_vp(arg,rs2.getString(2).trim(),porezi,porezi1);
                                   // Rolls the type subtotal into the grand totals; this must come
                                   // after stampaj_vp has printed k2_* and before they are zeroed
                                   // below.
                                   k3_rabvrije   += k2_rabvrije;
		    k3_fakvrije   += k2_fakvrije;
		    k3_marvrije   += k2_marvrije;
		    k3_mpvrijebez += k2_mpvrijebez;
		    k3_porvrije   += k2_porvrije;
		    k3_mpvrije    += k2_mpvrije;
		    k3_zavtro     += k2_zavtro;
                    k3_vpet       += k2_vpet;
                    k3_vpetkol    += k2_vpetkol;
                    // O2
	                k2_rabvrije   =0.0;
		        k2_fakvrije   =0.0;
		        k2_marvrije   =0.0;
		        k2_mpvrijebez =0.0;
		        k2_porvrije   =0.0;
		        k2_mpvrije    =0.0;
		        k2_zavtro     =0.0;
                        k2_vpet       =0.0;
                        k2_vpetkol    =0.0;
                    //O3                    
			k_rabat       =0.0; 
			k_fakcije     =0.0; 
			k_marvrije    =0.0;
			k_mpvrijebez  =0.0;
			k_porvrije    =0.0;
			k_mpvrije     =0.0;
			k_zavtro      =0.0;
                        k_vpet        =0.0;
                        k_vpetkol     =0.0; 
                    //Porezi
                    
                    for (i=0; i<wbrojac; i++) {
			    porezi[i][2] = new Double(0.0);
			    porezi[i][3] = new Double(0.0);
			    porezi[i][4] = new Double(0.0);
		    };
            }
        // Closed after the loop, because stampaj_vp runs its own statements on the same connection
        // while this result set is still open.
        rs2.close();
        stmt_vrprom.close();
          
	  w_nazprom = "UKUPNO ZA SVE VRSTE PROMETA";
	  // Prints the grand totals and the tax table from porezi1, which now holds the sums of every
	  // type.
	  stampaj_ukupno(arg,porezi1);

//==================================================================
    }
            catch(Exception sqle){  sqle.printStackTrace(); }
} // End REPORT0


//=======================================================================
private Table getTable() throws BadElementException, DocumentException {
                            // Six columns for the receipt identity: delivery number, delivery
                            // date, receipt number, receipt date, partner code and partner name;
                            // widths are relative, so with a sum of 96 the name column gets 36/96
                            // = 37.5% of the page width and each other column 12.5%.
                            Table datatable = new Table(6);
                            datatable.setPadding(7);
                            datatable.setSpacing(0);
                            float[] headerwidths = {12, 12, 12,12,12,36};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(100);
                            // Auto-fill pads a row that has fewer cells than columns, so a short
                            // row still closes cleanly.
                            datatable.setAutoFillEmptyCells(true);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                            datatable.setDefaultRowspan(1);
                           return datatable;}

private Table getTable1() throws BadElementException, DocumentException {
                            // Eight equal columns (12/96 = 12.5% each) for the amount rows:
                            // invoice value, discount, transport costs, margin, tax base, tax,
                            // retail value and PET.
                            Table datatable = new Table(8);
                            datatable.setPadding(7);
                            datatable.setSpacing(0);
                            float[] headerwidths = {12, 12, 12,12,12,12,12,12};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(100);
                            datatable.setAutoFillEmptyCells(true);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                            datatable.setDefaultRowspan(1);
                           return datatable;}

private Table getTableNaslov() throws BadElementException, DocumentException {
                            // Single full-width column for title lines; it starts with the
                            // configured F_logoOfset spacing, which most callers replace with a
                            // negative offset to pull the line up.
                            Table datatable = new Table(1);
                            datatable.setPadding(1);
                            datatable.setSpacing(0);
                            datatable.setOffset(F_logoOfset);
                            float[] headerwidths = {100};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(100);
                            datatable.setAutoFillEmptyCells(true);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                            datatable.setDefaultRowspan(1);
                           return datatable;}

/**
 * Horizontal rule: the table border width is 0, so the visible line comes from the default cell's
 * bottom border drawn under the single empty cell.
 */
private Table getTableCrta() throws BadElementException, DocumentException {
                            Table datatable = new Table(1);
                            datatable.setPadding(1);
                            datatable.setSpacing(0);
                            float[] headerwidths = {100};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(100);
                            datatable.setAutoFillEmptyCells(true);
                            // setBorderWidth(0) two lines down sets the table's own border width
                            // to zero, so only the cell's bottom edge draws.
                            datatable.setBorder(Rectangle.BOTTOM);
                            datatable.setDefaultCellBorder(Rectangle.BOTTOM);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultRowspan(1);
                           return datatable;}
/**
 * Same rule at 80% width, to match the 80%-wide tax tables that stampaj_ukupno right-aligns.
 */
private Table getTableCrta1() throws BadElementException, DocumentException {
                            Table datatable = new Table(1);
                            datatable.setPadding(1);
                            datatable.setSpacing(0);
                            float[] headerwidths = {80};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(80);
                            datatable.setAutoFillEmptyCells(true);
                            datatable.setBorder(Rectangle.BOTTOM);
                            datatable.setDefaultCellBorder(Rectangle.BOTTOM);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultRowspan(1);
                           return datatable;}

/**
 * Same layout as getTable, so the header captions line up over the receipt identity columns.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException {
                            Table datatable = new Table(6);
                            datatable.setPadding(7);
                            datatable.setSpacing(0);
                            float[] headerwidths = {12, 12, 12,12,12,36};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(100);
                            datatable.setAutoFillEmptyCells(true);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                            datatable.setDefaultRowspan(1);
                           return datatable;}

/**
 * Same eight-column layout as getTable1, so the amount captions sit over the amount columns.
 */
private Table getTableZaglavlje2() throws BadElementException, DocumentException {
                            Table datatable = new Table(8);
                            datatable.setPadding(7);
                            datatable.setSpacing(0);
                            float[] headerwidths = {12, 12, 12,12,12,12,12,12};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(100);
                            datatable.setAutoFillEmptyCells(true);
                            // The 0.1 width is overwritten by the next line, so this header table
                            // draws no border.
                            datatable.setBorderWidth(.1f);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                            datatable.setDefaultRowspan(1);
                           return datatable;}

/**
 * Five columns for the tax section: code, name, base, tax and total; the relative widths add up to
 * 80, matching setWidth(80), so the table covers 80% of the page.
 */
private Table getTablePorZag() throws BadElementException, DocumentException {
                            Table datatable = new Table(5);
                            datatable.setPadding(5);
                            datatable.setSpacing(0);
                            float[] headerwidths = {10,31,13,13,13};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(80);
                            datatable.setAutoFillEmptyCells(true);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                            datatable.setDefaultRowspan(1);
                           return datatable;}

/**
 * Identical to getTablePorZag so each tax row lines up under the tax header.
 */
private Table getTablePorRed() throws BadElementException, DocumentException {
                            Table datatable = new Table(5);
                            datatable.setPadding(5);
                            datatable.setSpacing(0);
                            float[] headerwidths = {10,31,13,13,13};
                            datatable.setWidths(headerwidths);
                            datatable.setWidth(80);
                            datatable.setAutoFillEmptyCells(true);
                            datatable.setBorderWidth(0);
                            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                            datatable.setDefaultRowspan(1);
                           return datatable;}
//==============================================================
//PageHead za kolone
//===============================================================
private void PageHead0(String[] arg,String sifprom){
  // Prints the header of one transaction type: a blank title line, the "VRSTA PROMETA" line with
  // code and name, a rule, the eight-column captions in two rows and a closing rule. stampaj_vp
  // calls it before each type's subtotal, and again when a page break splits that block.
  try {
                Table           datatable;
		Cell            cellnaslov;
		Cell            cellz;

               
		// The font is loaded from fontpath with the CP1250 encoding and embedded (third argument
		// true), and this is repeated on every call rather than cached.
		BaseFont wtimes = BaseFont.createFont(
                    fontpath,	
			BaseFont.CP1250,true);

		Font cour8  = new Font(wtimes, 8, Font.NORMAL );
		Font cour4u = new Font(wtimes, 4, Font.BOLD);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b= new Font(wtimes, 20, Font.BOLD);

                Paragraph newLine = new Paragraph("\n",cour4u);
                newLine = new Paragraph("\n",cour4u);
                
                // Dates are cut by fixed position: characters 0–1 day, 3–4 month, 6 onward year,
                // so arg[11] and arg[12] must be in dd.mm.yyyy form or substring throws and the
                // header is abandoned.
                String ddd=arg[11].trim();
                String dday=ddd.substring(0,2); 
                String dmonth=ddd.substring(3,5); 
                String dyear=ddd.substring(6);

                ddd=arg[12].trim();
                dday=ddd.substring(0,2); 
                dmonth=ddd.substring(3,5); 
                dyear=ddd.substring(6);
                
// Dobavi Naziv trgovine iz komercijale
                citaj_trgovinu();
//======================================================================
// ispis header strane
//======================================================================
// Naslov akcije
                
                datatable = getTableNaslov();
                // A blank title line whose only effect is vertical space above the type line.
                cellnaslov = new Cell(new Phrase( Fun.Convert(" "),cour10));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cellnaslov);
                // A negative offset pulls the table up towards the previous element, keeping
                // header lines close together.
                datatable.setOffset(-10f);
                document.add(datatable);

                datatable = getTableNaslov();
                // Shows the trimmed type code followed by the name Report0 stored in w_nazprom.
                cellnaslov = new Cell(new Phrase(Fun.Convert("VRSTA PROMETA: "+sifprom.trim()+"  "+w_nazprom.trim()),cour10));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cellnaslov);
                datatable.setOffset(-10f);
                document.add(datatable);
                
              
//===========================================================================================                 
// Linija
                datatable = getTableCrta();
                cellz = new Cell(new Phrase( "",cour8));
                datatable.addCell(cellz);
                // The rule is pulled up further (-18) so it sits right under the type line.
                datatable.setOffset(-18f);
                document.add(datatable);

// Zaglavlje za tablicu 1
                datatable = getTableZaglavlje1();
                // This blank cell is replaced on the next line and never added; the row starts
                // with "Broj Dost.".
                cellz = new Cell(new Phrase( " ",cour8));
                cellz = new Cell(new Phrase(Fun.Convert("Broj Dost."),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Datum dost"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Broj pr."),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Datum pr."),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Dobavlja~"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Naziv dobavlja~a"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cellz);
                datatable.setOffset(-10f);
                document.add(datatable);
// Zaglavlje za tablicu 2
                datatable = getTableZaglavlje2();
                // The captions follow the same order in which stampaj_vp adds the amount cells to
                // getTable1.
                cellz = new Cell(new Phrase(Fun.Convert("FAK.VRIJE."),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("RABAT"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("MAR@A"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("POR.OSN."),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("POREZ"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("MP.VRIJE"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("P E T"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);

                datatable.setOffset(-15f);
                document.add(datatable);

// Zaglavlje za tablicu 2 -nastavak #1
                datatable = getTableZaglavlje2();
                // Second caption row: receipt invoice number, then the net invoice value (invoice
                // minus discount), matching the second row stampaj_vp builds per receipt.
                cellz = new Cell(new Phrase("Broj Rac.",cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("FAK-RABAT"),cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase("",cour8));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                // One cell spans five columns; with two cells before it that makes seven, and
                // auto-fill adds the eighth empty cell.
                cellz.setColspan(5);
                datatable.addCell(cellz);
                datatable.setOffset(-15f);
                document.add(datatable);

// Linija
                datatable = getTableCrta();
                cellz = new Cell(new Phrase( "",cour8));
                datatable.addCell(cellz);
                datatable.setOffset(-20f);
                document.add(datatable);

                
}  

catch(Exception e) { e.printStackTrace();}


}  

//==============================================================
//PageHead
//===============================================================
private void PageHead(String[] arg, String sifprom){
  // Prints the report title page block: the main title, an optional note for the margin flags, the
  // receipt range, partner range and date range, and the store line. Report0 calls it once at the
  // start and stampaj_ukupno calls it at the top of the totals and after each page break there.
  try {
                Table datatable;
		Cell cellnaslov;
               
		BaseFont wtimes = BaseFont.createFont(
                    fontpath,	
			BaseFont.CP1250,true);
		Font cour8  = new Font(wtimes, 8, Font.NORMAL );
		Font cour4u = new Font(wtimes, 4, Font.BOLD);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b= new Font(wtimes, 20, Font.BOLD);

                Paragraph newLine = new Paragraph("\n",cour4u);
                newLine = new Paragraph("\n",cour4u);                
// Naslov akcije                       
                datatable = getTableNaslov();
                // Bold 20-point centred title.
                cellnaslov = new Cell(new Phrase( Fun.Convert("REKAPITULACIJA PRIMKI PO VRSTAMA PROMETA "),cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cellnaslov);
                document.add(datatable);
		String dodatak_naslovu="";
		// Each flag adds its own text, so with both set to 1 the note holds both sentences one
		// after the other.
		if (w_rabat1_u_marzu==1   ) { dodatak_naslovu=  "- Rabat kod tipa kalkulacije 1 prikazan u mar\u017ei  "  ;   }
		if (w_zapisnik_u_marzu==1 ) { dodatak_naslovu=  dodatak_naslovu+"- Zapisnik (tipa kalkulacije 8) prikazan u mar\u017ei  "  ;   }

		// Nothing is printed when neither flag is set, so no blank line appears under the title.
		if (dodatak_naslovu.trim().compareTo("")!=0    ) {
		        datatable = getTableNaslov();
		        cellnaslov = new Cell(new Phrase( dodatak_naslovu,cour8));
		        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		        datatable.addCell(cellnaslov);
		        datatable.setOffset(-10f);
		        document.add(datatable);
		}
                datatable = getTableNaslov();
                // Receipt-number bounds come from arg[13] and arg[14], the same values that filter
                // t1.bropri in the queries.
                cellnaslov = new Cell(new Phrase( Fun.Convert("Od primke "+arg[13].trim() +" do  " + arg[14].trim()),cour10));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cellnaslov);
                datatable.setOffset(-10f);
                document.add(datatable);
                datatable = getTableNaslov();
                // Partner bounds are arg[7] and arg[8], matching the sifpart filter in the
                // queries.
                cellnaslov = new Cell(new Phrase( Fun.Convert("Od partnera "+arg[7].trim() +" do  " + arg[8].trim()),cour10));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cellnaslov);
                datatable.setOffset(-10f);
                document.add(datatable);
                // Both dates are split by position and put back together with a trailing dot each,
                // so a dd.mm.yyyy argument prints as "dd.mm.yyyy.".
                String ddd=arg[11].trim();
                String dday=ddd.substring(0,2);
                String dmonth=ddd.substring(3,5);
                String dyear=ddd.substring(6);
                ddd=arg[12].trim();
                String dday_1=ddd.substring(0,2);
                String dmonth_1=ddd.substring(3,5);
                String dyear_1=ddd.substring(6);

                datatable = getTableNaslov();
                // Start and end dates are joined into a single centred line.
                cellnaslov = new Cell(new Phrase( Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+". do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cellnaslov);
                datatable.setOffset(-10f);
                document.add(datatable);
                
                // The store name is fetched again on every call, since this method runs after each
                // page break in the totals section too.
                citaj_trgovinu();
                datatable = getTableNaslov();
                // The store code comes from arg[3], the name from the lookup just above.
                cellnaslov = new Cell(new Phrase( Fun.Convert("TRGOVINA: "+arg[3].trim()+"  "+w_naztrg),cour10));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cellnaslov);
                datatable.setOffset(-10f);
                
                document.add(datatable);
                
	} catch(Exception e) { e.printStackTrace();}
}  

//-----------------------------------------------------------------------
// MyPageEvents
//-----------------------------------------------------------------------
private class MyPageEvents extends PdfPageEventHelper {
    /**
     * Draws the footer on every page: a small centred text at the left and "Strana N / " at the
     * right, followed by a template that is written only once the document closes, so every page
     * can show the final page count.
     */
    PdfContentByte cb;
    /**
     * One 50×50 template is placed on every page; whatever is drawn into it at close time appears
     * on all of them at once.
     */
    PdfTemplate template;
    BaseFont bf = null;
 
 /**
  * Runs once when the document opens and prepares everything onEndPage needs; the exceptions are
  * ignored, so on failure the fields stay null and later drawing fails.
  */
 public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            // Built-in Helvetica with Cp1252, not embedded; a standard Type 1 font, so no font
            // file is needed.
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            // The template's content is still empty here; onCloseDocument fills it.
            template = cb.createTemplate(50, 50);
        }
        catch (DocumentException de) {
        }
        catch (IOException ioe) {
        }
        
    }

    /**
     * Runs after each page; it writes with the direct content and then places the template right
     * where the page text ends.
     */
    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();
        String potpis ="Sample Vendor";
        // The 4-point text is centred on x=24, y=14, near the bottom-left corner.
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
        
        // The writer's current page number is the page just finished.
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  " ;
        cb.setFontAndSize(bf, 8);
      
        // Right-aligned so the text ends at x=534, which is where the template with the total
        // starts.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

        cb.endText();
        // Same coordinates as the text's right edge, so the total page count follows directly
        // after the slash.
        cb.addTemplate(template, 534, 18);
       
    }
 
// CLOSE ONPAGE
    public void onCloseDocument(PdfWriter writer, Document document) {
        // Runs during document.close(), after the last onEndPage, so the page count is final.
        template.beginText();
        template.setFontAndSize(bf, 8);
        // At close the writer has already moved one past the last page, hence the minus 1: a
        // three-page report reads 4 here and prints 3.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }

}



//-----------------------------------------------------------------------
// Read partnera
//-----------------------------------------------------------------------
private boolean citaj_partnera(String sifpart)    {
                  // Fills the partner fields for one partner code of the current company, then
                  // looks up the place name through the partner's sifmje. A missing partner gives
                  // placeholder text and place code "0". The method always returns true; database
                  // errors are only printed and leave the fields from the previous call.
                  try {
                              String     sql = "select * from tpartner "+
                               " where sifpart = "+sifpart+
                               "   and poduzece= "+w_poduzece;
		              Statement stmt_read = con.createStatement();
		              ResultSet rs = stmt_read.executeQuery(sql);

	               if (rs.next()) {
	                                      try {
	                                          // A name shorter than 35 characters makes substring
	                                          // throw, and the catch keeps the whole value, so
	                                          // each field ends up capped at 35 characters.
	                                          w_nazpart1         = rs.getString("nazpart1").substring(0,35);
	                                      }
	                                      catch (Exception ccc) {
	                                          w_nazpart1         = rs.getString("nazpart1");
	                                      }
	                                      try {
	                                          w_nazpart2         = rs.getString("nazpart2").substring(0,35);
	                                      }
	                                      catch (Exception ccc)  {
	                                          w_nazpart2         = rs.getString("nazpart2");
	                                      }
	                                      try {
	                                          w_ulpart         = rs.getString("ulpart").substring(0,35);
	                                      }
	                                      catch (Exception ccc) {
	                                          w_ulpart         = rs.getString("ulpart");
	                                      }
		                          // The place code is kept as text because it is concatenated into
		                          // the next query.
		                          w_opcina = rs.getString("sifmje");
	                    }
	                   else    {
		                    // Placeholder texts make a missing partner visible in the report
		                    // instead of leaving the previous partner's name.
		                    w_nazpart1 = "Partner ne postoji !";
		                    w_nazpart2 = "Partner ne postoji !";
		                    w_ulpart   = "Partner ne postoji !";
		                    w_opcina =   "0";
	                    }
	                   rs.close();
	                   stmt_read.close();
	                   // Runs even when the partner was missing; w_opcina is then "0", so place 0
	                   // is looked up.
	                   sql = "select *"+
		                 "          from tmjesto"+
		                 "     where sifmje  = "+w_opcina+" order by 1" ;
	                   stmt_read = con.createStatement();
	                   rs = stmt_read.executeQuery(sql);
	                   // Column 2 of tmjesto is the place name, capped at 35 characters like the
	                   // partner fields.
	                   if (rs.next()) {
	                                      try {
	                                          w_nazmje = rs.getString(2).substring(0,35)  ;
	                                      }
	                                      catch (Exception sqle){
	                                          w_nazmje = rs.getString(2);
	                                      }
                                  }
                             else    {
		                   w_nazmje = "Mjesto ne postoji !";
	                   }
	                   rs.close();
	                   stmt_read.close();


                    }
                catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); }
                 // Returns true on every path, including after an exception, so the result says
                 // nothing about success.
                 return true;
}    //*** End citaj_partnera


//-----------------------------------------------------------------------
// Read trgovinu
//-----------------------------------------------------------------------
private boolean citaj_trgovinu()    {
                  // Gets the store name by joining the store row to its partner row on sifpart
                  // within the same company; column 4 (nazpart1) becomes w_naztrg. It always
                  // returns true.
                  try {
                              String     sql = "select t1.poduzece,        "+
                                               "       t1.siftrg  ,        "+
                                               "       t1.sifpart ,        "+
                                               "       t2.nazpart1    "+
                                               "from ttrgovin t1 ,tpartner t2"+
                                               " where t1.poduzece = "+w_poduzece.trim()+
                                               " and   t2.poduzece = "+w_poduzece.trim()+
                                               " and   t1.siftrg   = "+w_trgovina.trim() +
                                               " and   t1.sifpart = t2.sifpart "+
                                               " order by 1,2";
        		      Statement stmt_read = con.createStatement();
        		      ResultSet rs = stmt_read.executeQuery(sql);
        	    // Only the first row is used; ordering by the first two columns makes that choice
        	    // stable.
        	    if (rs.next())    {
				 try {
				         w_naztrg = rs.getString(4).substring(0,35) ;
					}
				 catch (Exception sqle){
					  w_naztrg = rs.getString(4);
			        }

                         }
                 else {
			     // Placeholder used when the join finds no store, so the title line still prints.
			     w_naztrg = "Trgovina misteriozno nestala!";
		      }
                     rs.close();
                     stmt_read.close();
                    }
                catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); }
                 // Returns true whether or not a row was found or an exception occurred.
                 return true;
}    //*** End citaj_trgovinu


//-----------------------------------------------------------------------
// Read porezi
//-----------------------------------------------------------------------
private Object[][] getPorezi()                {
                     // Creates a tax array with one row per tporez row of the company, filled as
                     // [code, name, 0, 0, 0]. The row count comes from a separate COUNT(*) query
                     // and is stored in wbrojac, which all later tax loops use. On an error before
                     // the resize it returns the initial 1×5 array with null entries.
                     Object[][] results = new Object[1][5];
                  try {
                              String     sql = 
                                       "select sifpor,       "+
                                       "       nazpor   "+
                                       " from tporez        "+
                                       "      where poduzece = "+w_poduzece.trim()+
                                       " order by sifpor  " ;
                              // The count is taken first so the array can be sized before the rows
                              // are read.
                              String     sql_count =
                                               "select count(*) from tporez"+
                                               " where poduzece = "+w_poduzece.trim();
        		      Statement  stmt_read =  con.createStatement();
        		      ResultSet  rs = stmt_read.executeQuery(sql);
                              Statement stmt_count =  con.createStatement();
                              ResultSet rs1 = stmt_count.executeQuery(sql_count);
                              // Sets the shared wbrojac as a side effect, so the second call in
                              // Report0 sets it again to the same count.
                              rs1.next(); wbrojac=rs1.getInt(1);
                              rs1.close();
                              stmt_count.close();
                              // Every row starts with null entries and is filled by the loop
                              // below.
                              results = new Object[wbrojac][5];

	                   int i=0; double a=0.0;
        		   // Stops at whichever ends first, the counted size or the result set, so a row
        		   // added between the two queries is ignored.
        		   for ( i=0; i<wbrojac && rs.next(); i++) {
						    // The code is parsed to an Integer so citaj_poreze can compare it with
						    // intValue; a non-numeric code throws and ends the loop through the
						    // catch.
						    results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
						     // Names are capped at 30 characters, using the same throw-and-catch
						     // approach as the other lookups.
						     try  { results[i][1] = rs.getString(2).substring(0,30); }
						     catch (Exception sqle) { results[i][1] = rs.getString(2); }
						    results[i][2] = new Double(a);
						    results[i][3] = new Double(a);
						    results[i][4] = new Double(a);
                      }
                       rs.close();
        	       stmt_read.close();
        	       // Normal return; the return after the catch hands back whatever state the array
        	       // had reached.
        	       return  results;

                    }
                catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); }
                 // Reached only after an exception; wbrojac may then not match the array size.
                 return results;
} //*** End getPorezi



//-----------------------------------------------------------------------
// citaj poreze
//-----------------------------------------------------------------------
public void citaj_poreze(Object[][] porezi,Object[][] porezi1,String[] arg,String sifprom)    {

                  // Sums retail value and tax per tax code for one transaction type, using the
                  // same filters as the receipt query in stampaj_vp, and adds the result into both
                  // porezi (this type) and porezi1 (whole report). Column 2 of the result is the
                  // retail value and column 3 the tax.
                  try {

                             // Dates are split by position exactly as in PageHead, then rebuilt as
                             // yyyy-mm-dd for Date.valueOf.
                             String ddd=arg[11].trim();
                              String dday=ddd.substring(0,2); 
                              String dmonth=ddd.substring(3,5); 
                              String dyear=ddd.substring(6);
                              ddd=arg[12].trim(); 
                              String dday_1=ddd.substring(0,2); 
                              String dmonth_1=ddd.substring(3,5); 
                              String dyear_1=ddd.substring(6);
                              
                              // Formula-8 lines already hold total values, so jmpvrije and vporez
                              // are taken as they are; other lines multiply unit values by
                              // quantity, and the retail value also has vpet subtracted. Only
                              // formula values below 9 are included. Date.valueOf throws
                              // IllegalArgumentException for a malformed date, which the outer
                              // catch prints.
                              String     sql = "select t1.sifpor            , "+ 
                                               " sum(case when (t1.formula=8) then t1.jmpvrije "+
                                               "       else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end),  "+ 
                                               " sum(case when (t1.formula=8) then t1.vporez "+
                                               "        else (t1.vporez * t1.kolicina) end)  "+ 
                                               "  from tprista_mp t1 , tprigla_mp t2 "+
                                               " where t1.poduzece    = "+w_poduzece.trim()+
                                               " and   t1.siftrg      = "+w_trgovina.trim() +
                                               " and   t1.godpri      = "+w_godina          +
                                               " and   t1.poduzece    = t2.poduzece "+
                                               " and   t1.siftrg      = t2.siftrg "          +
                                               " and   t1.godpri      = t2.godpri "          +
                                               " and   t1.bropri      = t2.bropri "          +
                                               " and   t1.formula     < 9 "+
                                               " and   t2.sifpart between "+arg[7].trim()+" and "+arg[8].trim()+
                                               " and   t2.sifprom = "+sifprom.trim()+
                                               " and   t1.bropri  between "+ arg[13].trim() + " and "+ arg[14].trim()+
                                               " and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
                                               " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
                                               " group by  t1.sifpor";
        		      Statement stmt_porezi = con.createStatement();
              		      ResultSet rs1 = stmt_porezi.executeQuery(sql);
              	      while (rs1.next()) {
                                     // Each result row is matched by a linear search over the tax
                                     // array; a code not found among the first wbrojac rows is
                                     // skipped without notice.
                                     ppppp=Integer.parseInt(rs1.getString(1));
                                     // Compares with intValue, so column 0 must hold an Integer,
                                     // as getPorezi stores it.
                                     for (i=0; i<wbrojac ; i++) { if (((Integer)porezi[i][0]).intValue()==ppppp)  {
                                                	// Base = value − tax, tax, and total value are added
                                                	// to columns 2, 3 and 4; for example value 122 and
                                                	// tax 22 add 100, 22 and 122.
                                                	pom_calc  =((Double)porezi[i][2]).doubleValue()+(rs1.getDouble(2) - rs1.getDouble(3)); porezi[i][2] = new Double(pom_calc);
                                                	pom_calc  =((Double)porezi[i][3]).doubleValue()+(rs1.getDouble(3));                    porezi[i][3] = new Double(pom_calc);
                                                	pom_calc  =((Double)porezi[i][4]).doubleValue()+(rs1.getDouble(2));                    porezi[i][4] = new Double(pom_calc);
							// The same three amounts go into porezi1, which Report0 never clears,
							// so it ends up with the sums over every type.
							pom_calc  =((Double)porezi1[i][2]).doubleValue()+(rs1.getDouble(2) - rs1.getDouble(3)); porezi1[i][2] = new Double(pom_calc);
                                                	pom_calc  =((Double)porezi1[i][3]).doubleValue()+(rs1.getDouble(3));                    porezi1[i][3] = new Double(pom_calc);
                                                	pom_calc  =((Double)porezi1[i][4]).doubleValue()+(rs1.getDouble(2));                    porezi1[i][4] = new Double(pom_calc);

                                            }
                                   } };
                 rs1.close();
                 stmt_porezi.close();
              	}                    

           catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); }
} /*** End citaj_poreze */
//========================================================================
// stampaj_vp
//========================================================================
private void stampaj_vp(String[] arg,String sifprom,Object[][] porezi, Object[][] porezi1)    {

           // Prints everything for one transaction type: it runs one grouped query that yields a
           // row per receipt, fills the k_* and w_* values for each row, adds them into k2_*, and
           // logs any receipt whose values do not balance. After the loop it merges the type's tax
           // sums, prints the header and subtotal rows and closes with a rule.
           try {
                BaseFont wtimes = BaseFont.createFont(
                    fontpath,	
			BaseFont.CP1250,true);
		Font cour8  = new Font(wtimes, 8, Font.NORMAL );
		Font cour10   = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b= new Font(wtimes, 12, Font.BOLD);

                Table datatable;
                Cell cell;
	        ResultSet rs;
                
                // The date range is split by position, so arg[11] and arg[12] must be dd.mm.yyyy.
                String ddd=arg[11].trim();
                
                String dday=ddd.substring(0,2); 
                String dmonth=ddd.substring(3,5); 
                String dyear=ddd.substring(6);
                ddd=arg[12].trim(); 
                String dday_1=ddd.substring(0,2); 
                String dmonth_1=ddd.substring(3,5); 
                
                String dyear_1=ddd.substring(6);
                                           
                      // Default margin: unit margin times quantity.
                      String s_marza = "       sum(t1.jmpmarza  * t1.kolicina)  as s_marza  , " ;
                      // With the rabat flag, formula-1 lines also add their discount times
                      // quantity to the margin; for example margin 5, discount 1 and quantity 10
                      // give 60 instead of 50.
                      if (w_rabat1_u_marzu==1) { s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
                                                           "                              else (t1.jmpmarza  * t1.kolicina) end) as s_marza ,  " ; 
                      }
                      // The zapisnik variant contains the formula-1 rule as well and adds
                      // formula-8 lines as jmpvrije − vporez, without quantity; because it is
                      // checked second, it replaces the rabat-only text whenever both flags are
                      // set.
                      if (w_zapisnik_u_marzu==1) { s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)  "+
                                                             "                              else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  "+
                                                             "                              end ) as s_marza ,  " ;
                      }
                      // Grouping by the header fields of both tables gives one row per receipt
                      // with summed amounts; arg[15] is appended right after "t1.godpri" with no
                      // separator, so it must be empty or start with a comma.
                      String     sql = "select t1.poduzece                ,        "+
                                       "       t1.siftrg                  ,        "+
                                       "       t1.godpri                  ,        "+
                                       "       t1.datpri                  ,        "+
                                       "       t1.bropri                  ,        "+
                                       "       t2.brdost                       ,        "+
                                       "       t2.datdost                      ,        "+
                                       "       t2.sifpart                      ,        "+
                                       "       t2.sifprom                      ,        "+
                                       "       sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  , "+
                                       "       sum( (t1.jfakvrije * t1.kolicina)-(t1.jrabat * t1.kolicina) )  as s_nabvrije , "+
                                       "       sum(t1.jrabat    * t1.kolicina)  as s_rabat , "+
                                       "       sum(t1.jtros1    * t1.kolicina)  as s_tros1 , "+
                                       "       sum(t1.jtros2    * t1.kolicina)  as s_tros2 , "+
                                       "       sum(t1.jtros3    * t1.kolicina)  as s_tros3 , "+
                                       s_marza +
                                       "  sum(case when (t1.formula=8) then t1.jmpvrije "+
                                       "                             else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,  "+
                                       "  sum(case when (t1.formula=8) then t1.vporez "+
                                       "                             else (t1.vporez * t1.kolicina) end)  as s_porez ,  "+
                                       "       sum(t1.vpet )   as s_vpet  , "+
                                       "       sum(t1.kolicina )  as s_kolicina    , "+
                                       "       t2.datrac                       , "+ 
                                       "       t2.brrac                          "+              
                                       " from tprista_mp t1 ,tprigla_mp t2  "+
                                       " where t1.poduzece    = "+w_poduzece.trim()+
                                       " and   t1.siftrg      = "+w_trgovina.trim() +
                                       " and   t1.godpri      = "+w_godina          +
                                       " and   t1.poduzece    = t2.poduzece "+
                                       " and   t1.siftrg      = t2.siftrg "          +
                                       " and   t1.godpri      = t2.godpri "          +
                                       " and   t1.bropri      = t2.bropri "          +
                                       " and   t1.formula     < 9 "+
                                       " and   t2.sifpart between "+arg[7].trim()+" and "+arg[8].trim()+
                                       " and   t2.sifprom = "+sifprom.trim()+
                                       " and   t1.bropri  between "+ arg[13].trim() + " and "+ arg[14].trim()+
                                       " and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
                                       " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
                                       " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,"+
                                       " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  "+
                                       " order by  t1.poduzece,t1.siftrg,t1.godpri"+arg[15].trim() ;


        		      // The finished SQL text goes to Fun.MyDebug before it runs.
        		      Fun.MyDebug("----"+sql);  
        		      Statement stmt = con.createStatement();
                              rs = stmt.executeQuery(sql);
                 // Formats with grouping and two decimals, for example 1234.5 becomes "1,234.50"
                 // in an English locale; the symbols follow the default locale.
                 DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
                 int sql_code=0;
		 // Each pass handles one receipt; a type with no receipts skips straight to the subtotal,
		 // which then shows zeros.
		 while (rs.next()) {
		 	datatable = getTable();
				 cell = new Cell(new Phrase(rs.getString("brdost").trim(),cour8));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);
				 try {
					 // The delivery date is read as yyyy-mm-dd text and reordered by position into
					 // "dd.mm.yyyy."; a null or short value falls into the catch and prints
					 // blanks.
					 ddd=rs.getString("datdost").trim();
					 dday=ddd.substring( 8 );
					 dmonth=ddd.substring( 5 , 7 );
					 dyear=ddd.substring( 0 , 4 );
				    }
				 catch (Exception sqle){
					  // The blank widths match the day, month and year parts, so an empty date
					  // prints as "  .  .    ." with the same layout.
					  dday    ="  ";
					  dmonth  ="  ";
					  dyear   ="    ";
			        }
				 cell = new Cell(new Phrase(dday + "." + dmonth+ "." + dyear+".", cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);
				 cell =    new Cell(new Phrase(Fun.myGetString(rs,"bropri"), cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);
				 // The receipt date has no fallback; a short value throws and ends this type's
				 // processing through the outer catch.
				 ddd=Fun.myGetString(rs,"datpri").trim();
				 dday=ddd.substring( 8 );
				 dmonth=ddd.substring( 5 , 7 );
				 dyear=ddd.substring( 0 , 4 );
				 cell =     new Cell(new Phrase(dday + "." + dmonth+ "." + dyear+".", cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);
				 cell =     new Cell(new Phrase(Fun.myGetString(rs,"sifpart"), cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);
                                 
                                 // Looks up the partner for each receipt, so w_nazpart1 matches
                                 // the current row when the name cell is built.
                                 citaj_partnera(Fun.myGetString(rs,"sifpart"));
                                 cell =     new Cell(new Phrase(w_nazpart1, cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				 datatable.addCell(cell);
                              // IZMJEŠTAJ VRIJEDNOSTI     
                              // fakcije jrabat zav_tro marza mpvrije porez vraca knjiz vpet

                              // Zapisi u W vrijednosti
                              try {
                                   // Each amount is read into the primitive k_* and the boxed w_*;
                                   // if any read throws, the catch below sets the whole receipt to
                                   // zero.
                                   w_fakcije      = Fun.myGetDouble(rs,"s_fakvrije");      k_fakcije      = Fun.myGetDouble(rs,"s_fakvrije");      
                                   w_jrabat       = Fun.myGetDouble(rs,"s_rabat");         k_rabat        = Fun.myGetDouble(rs,"s_rabat");         k_rabvrije     = k_rabat;
				   k_zavtro1      = Fun.myGetDouble(rs,"s_tros1"); 
				   k_zavtro2      = Fun.myGetDouble(rs,"s_tros2"); 
				   k_zavtro3      = Fun.myGetDouble(rs,"s_tros3"); 
                                   w_zavtro1      = Fun.myGetDouble(rs,"s_tros1"); 
				   w_zavtro2      = Fun.myGetDouble(rs,"s_tros2"); 
				   w_zavtro3      = Fun.myGetDouble(rs,"s_tros3"); 
                                   // Transport costs are the sum of the three cost columns.
                                   k_zavtro       = (k_zavtro1+k_zavtro2+k_zavtro3); w_zavtro=new Double(k_zavtro);
                                   k_vpet         = Fun.myGetDouble(rs,"s_vpet");          k_vpetkol      =Fun.myGetDouble(rs,"s_kolicina");         
                                   w_vpet         = Fun.myGetDouble(rs,"s_vpet");          w_vpetkol      =Fun.myGetDouble(rs,"s_kolicina");         
                                   
                                   k_marvrije     = Fun.myGetDouble(rs,"s_marza");         w_marvrije     = Fun.myGetDouble(rs,"s_marza");
                                   k_mpvrije      = Fun.myGetDouble(rs,"s_mpvrije");       w_mpvrije      = Fun.myGetDouble(rs,"s_mpvrije");
				   k_porvrije     = Fun.myGetDouble(rs,"s_porez");         w_porvrije     = Fun.myGetDouble(rs,"s_porez");
                                   // The tax base is retail value minus PET minus tax; for example
                                   // 122 − 2 − 20 = 100.
                                   k_mpvrijebez   = k_mpvrije-k_vpet-k_porvrije;           w_mpvrijebez   = new Double (k_mpvrijebez);
                                        }
                              catch (Exception sqle){
                                   // When reading fails, all amounts become zero, so the receipt
                                   // adds nothing to the subtotals and passes the check below.
                                   w_fakcije      = new Double(0.0);       k_fakcije      = 0.0;                  
                                   w_jrabat       = new Double(0.0);       k_rabat        = 0.0;                  k_rabvrije     =0.0;
				   k_zavtro1      =  0.0; 
				   k_zavtro2      =  0.0; 	
				   k_zavtro3      =  0.0;       
                                   w_zavtro1      = new Double(0.0); 
                                   w_zavtro2      = new Double(0.0); 
                                   w_zavtro3      = new Double(0.0); 				   
				   
				   k_zavtro       = (k_zavtro1+k_zavtro2+k_zavtro3); w_zavtro=new Double(k_zavtro); 
                                   k_marvrije     = 0.0;                   w_marvrije     = new Double(0.0);
                                   k_vpet         = 0.0;    k_vpetkol      = 0.0;
                                   w_vpet         = new Double(0.0);    w_vpetkol      = new Double(0.0);
                                   k_mpvrije      = 0.0;                   w_mpvrije      = new Double(0.0);
				   k_porvrije     = 0.0;                   w_porvrije     = new Double(0.0);
                              }

                              // Format
				   datatable = getTable1();
				   // The amount cells follow the caption order of PageHead0: invoice value,
				   // discount, transport, margin, base, tax, retail value, PET.
				   cell = new Cell(new Phrase( f_cijena.format(w_fakcije), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(f_cijena.format(w_jrabat), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(f_cijena.format(w_zavtro), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(f_cijena.format(w_marvrije), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(f_cijena.format(w_mpvrijebez), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(f_cijena.format(w_porvrije), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(f_cijena.format(w_mpvrije), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(f_cijena.format(w_vpet), cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);


               // Red 2  -----------------------------------------------
               
			       datatable = getTable1();
                                   // The second row begins with the invoice number; trim()
                                   // requires brrac to be non-null.
                                   cell = new Cell(new Phrase( rs.getString("brrac").trim(), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                        
                                   // Net invoice value for the receipt, invoice minus discount.
                                   cell = new Cell(new Phrase(f_cijena.format(k_fakcije-k_rabat), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);

				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setColspan(5);
				   datatable.addCell(cell);
 				   datatable = getTable1();       	



// Akumulacija                                    
                                    k2_rabvrije   = k2_rabvrije+k_rabat;   
                                    k2_fakvrije   = k2_fakvrije+k_fakcije;   
                                    k2_marvrije   = k2_marvrije+k_marvrije;
				    k2_mpvrijebez = k2_mpvrijebez+k_mpvrijebez;
				    k2_porvrije   = k2_porvrije+k_porvrije;   
				    k2_mpvrije    = k2_mpvrije+k_mpvrije; 
				    k2_zavtro     = k2_zavtro+k_zavtro;
				    k2_vpet       = k2_vpet+k_vpet;
				    k2_vpetkol    = k2_vpetkol+k_vpetkol;

// Kontrola 
                                   double pom_kontrola = k_fakcije-k_rabat+k_zavtro+k_marvrije-k_mpvrijebez;
                                   if (Math.abs(pom_kontrola)>1.0) {
                                       w_greska_t=w_greska_t+pom_kontrola;
                                       // The log line holds column 5 (bropri) and column 2
                                       // (siftrg) of the row, the difference and the running
                                       // total.
                                       w_greska=w_greska+"-------------->"+rs.getString(5)+"/"+rs.getString(2)+"-------/"+pom_kontrola+" / "+w_greska_t+"\n";
                                   } 

	     }; 
             
             // Runs after the receipt loop so both tax arrays include this type before Report0
             // clears porezi.
             citaj_poreze(porezi,porezi1,arg,sifprom);


                                   // Subtotal row with the k2_* values, in the same column order
                                   // as the receipt rows.
                                   datatable = getTable1();  
                                   cell = new Cell(new Phrase( f_cijena.format(k2_fakvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);


                                          // A new page starts if the subtotal would not fit;
                                          // PageHead0 is printed in either case, so every type's
                                          // subtotal appears under its own header.
                                          if (!writer.fitsPage(datatable)) {
                                                    document.newPage() ;
                                              }
                                          // The header is added before the subtotal, so the type
                                          // caption comes first in the output.
                                          PageHead0(arg,sifprom);
                                          datatable.setOffset(-10f);
                                          document.add(datatable);

// Red ukupno
   
                                   datatable = getTable1();
                                   cell = new Cell(new Phrase( "", cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                        
                                   // Net subtotal: k2 invoice total minus k2 discount total.
                                   cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);

				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setColspan(5);
				   datatable.addCell(cell);

                                          // Here the header is repeated only when a page break
                                          // happens, so a block split across pages keeps its
                                          // captions.
                                          if (!writer.fitsPage(datatable)) {
                                                    document.newPage() ;PageHead0(arg,sifprom);
                                              }
                                          datatable.setOffset(-10f);
                                          document.add(datatable);
// Linija
                                datatable = getTableCrta();
                                cell = new Cell(new Phrase( "",cour8));
                                datatable.addCell(cell);
                                datatable.setOffset(-20f);
                                document.add(datatable);
		 // Closed after all output because the row values were read directly from this result set.
		 rs.close();  
		 stmt.close();

                     }
	 catch(Exception sqle){  sqle.printStackTrace();System.out.println(sqle.getMessage()); } 
 	 
  }

//========================================================================
// stampaj_ukupno
//========================================================================
private void stampaj_ukupno(String[] arg, Object[][]  porezi1)    {
           // Prints the grand-total section on a new page: the k3_* amounts and net value, a tax
           // table built from porezi1, a total-VAT line, and, when the PET total is not zero, a
           // PET line and a final total. Each block is checked with fitsPage and gets the PageHead
           // title again after a break.
           try {
                BaseFont wtimes = BaseFont.createFont(
                   fontpath,	
			BaseFont.CP1250,true);
		Font cour8  = new Font(wtimes, 8, Font.NORMAL );
		Font cour10   = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b= new Font(wtimes, 12, Font.BOLD);

                Table datatable;
                Cell cell;
                Cell cellz;

                DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
                // The totals always begin on a fresh page under the report title.
                document.newPage() ;PageHead(arg,"");
// Linija
                datatable = getTableCrta();
                // An empty cell with a bottom border draws the opening rule.
                cellz = new Cell(new Phrase( "",cour8));
                datatable.addCell(cellz);
                datatable.setOffset(-20f);
                document.add(datatable);
 
// Red ukupno
   
                                   datatable = getTable1();
                                   // Same column order as the type subtotals, filled with the k3_*
                                   // grand totals.
                                   cell = new Cell(new Phrase( f_cijena.format(k3_fakvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k3_rabvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k3_zavtro), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k3_marvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrijebez), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k3_porvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(f_cijena.format(k3_vpet), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);

                                          // After a page break the report title is repeated so the
                                          // new page has a heading.
                                          if (!writer.fitsPage(datatable)) {
                                                    document.newPage() ;PageHead(arg,"");
                                              }
                                          datatable.setOffset(-10f);
                                          document.add(datatable);

// Red ukupno
   
                                   datatable = getTable1();
                                   cell = new Cell(new Phrase( "", cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);
                        
                                   // Net grand total: k3 invoice total minus k3 discount total.
                                   cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije-k3_rabvrije), cour8));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);

				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setColspan(5);
				   datatable.addCell(cell);


                                          if (!writer.fitsPage(datatable)) {
                                                    document.newPage() ;PageHead(arg,"");
                                              }
                                          datatable.setOffset(-10f);
                                          document.add(datatable);

//------------------------------------------------------------------------------------------
// Zaglavlje za POREZE
//------------------------------------------------------------------------------------------
 				   datatable = getTablePorZag();
                                   // Tax table captions in bold 12 point, in the getTablePorZag
                                   // column order: code, name, base, tax, total.
                                   cell = new Cell(new Phrase("Porez", cour10b));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);

                                   cell = new Cell(new Phrase("Naziv poreza", cour10b));
                                   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                   datatable.addCell(cell);
                        
                                   cell = new Cell(new Phrase("Osnovica", cour10b));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Porez", cour10b));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Ukupno", cour10b));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);


                                          if (!writer.fitsPage(datatable)) {
                                                    document.newPage() ;PageHead(arg,"");
                                              }
                                          // The tables are 80% wide, so right alignment pushes
                                          // them against the right margin.
                                          datatable.setAlignment(Table.ALIGN_RIGHT);
 					  document.add(datatable);

// Linija
                          datatable = getTableCrta1();
                          cell = new Cell(new Phrase( "",cour8));
                          datatable.addCell(cell);
                          datatable.setOffset(-20f);
                          datatable.setAlignment(Table.ALIGN_RIGHT);
                          document.add(datatable);

// Ispis poreza
		int pomak=-15;
		  // The first tax row printed uses offset -15 and every later one -10, because pomak
		  // changes after the first row is added.
		  for (i=0; i<wbrojac ; i++) { 
		  	 // Codes whose base, tax and total are all zero are skipped, so only taxes that
		  	 // occurred in the report are listed.
		  	 if ((((Double)porezi1[i][2]).doubleValue()!=0.0) ||
				 (((Double)porezi1[i][3]).doubleValue()!=0.0) ||
				 (((Double)porezi1[i][4]).doubleValue()!=0.0)) {

			    datatable = getTablePorRed();
			    // Code and name come from the tax array columns 0 and 1, as stored by getPorezi.
			    cell = new Cell(new Phrase(porezi1[i][0].toString(), cour10b));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);

			    cell = new Cell(new Phrase(porezi1[i][1].toString(), cour10b));
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    datatable.addCell(cell);
			    pom_calc =((Double)porezi1[i][2]).doubleValue();
                            cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    pom_calc =((Double)porezi1[i][3]).doubleValue();
                            cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    pom_calc =((Double)porezi1[i][4]).doubleValue();
                            cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);

                            // A tax row that does not fit goes to a new page, which starts with
                            // the report title.
                            if (!writer.fitsPage(datatable)) {
                                      document.newPage() ;PageHead(arg,"");
                                }
                            // The offset comes from pomak, so spacing follows the rule described
                            // at the start of the loop.
                            datatable.setOffset(pomak);
                            datatable.setAlignment(Table.ALIGN_RIGHT);
 			    document.add(datatable);
			    // Set after the first printed row, so every row after it sits closer.
			    pomak=-10;
			 }
		 };
// Linija
                          datatable = getTableCrta1();
                          cell = new Cell(new Phrase( "",cour8));
                          datatable.addCell(cell);
                          datatable.setOffset(-17f);
                          datatable.setAlignment(Table.ALIGN_RIGHT);
                          document.add(datatable);

// Ukupno PDV                          

                                   datatable = getTablePorRed();
				   cell = new Cell(new Phrase("", cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				   datatable.addCell(cell);

                                   // Total line laid out in the tax table's columns, with only the
                                   // name and total cells filled.
                                   cell = new Cell(new Phrase("UKUPNO PDV :", cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);
                        
                                   cell = new Cell(new Phrase("", cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   cell = new Cell(new Phrase("", cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   // The amount shown is the retail total minus the PET total; for
                                   // example 1220 − 20 prints 1200.00.
                                   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije-k3_vpet), cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   if (!writer.fitsPage(datatable)) {
                                      document.newPage() ;PageHead(arg,"");
                                   }
                                   // pomak is still -15 if no tax row was printed, otherwise -10.
                                   datatable.setOffset(pomak);
                                   datatable.setAlignment(Table.ALIGN_RIGHT);
                                   document.add(datatable);

                                   // The PET and grand-total lines are printed only when the PET
                                   // total is not zero.
                                   if (k3_vpet!=0.0) {

// PET
                                   datatable = getTablePorRed();
				   cell = new Cell(new Phrase("", cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				   datatable.addCell(cell);

                                   cell = new Cell(new Phrase("PET :", cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);
                        
                                   cell = new Cell(new Phrase("", cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   cell = new Cell(new Phrase("", cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   // The PET total across all transaction types.
                                   cell = new Cell(new Phrase(f_cijena.format(k3_vpet), cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
  
                                   if (!writer.fitsPage(datatable)) { document.newPage() ;PageHead(arg,""); };
                                   datatable.setOffset(pomak);
                                   datatable.setAlignment(Table.ALIGN_RIGHT);
                                   document.add(datatable);
// Ukupno                                   

                                   datatable = getTablePorRed();
				   cell = new Cell(new Phrase("", cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				   datatable.addCell(cell);

                                   cell = new Cell(new Phrase("SVEUKUPNO :", cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);
                        
                                   cell = new Cell(new Phrase("", cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   cell = new Cell(new Phrase("", cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   // The final amount is the retail total including PET, so it
                                   // equals the line above plus the PET line.
                                   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije), cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

                                   if (!writer.fitsPage(datatable)) {
                                      document.newPage() ;PageHead(arg,"");
                                   }
                                   datatable.setOffset(pomak);
                                   datatable.setAlignment(Table.ALIGN_RIGHT);
                                   document.add(datatable);

                              } 

                     }
	 catch(Exception exep) {  exep.printStackTrace();System.out.println(exep.getMessage()); } 
 	 
  }


}// END
