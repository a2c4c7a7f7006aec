/*
 * Builds a landscape A4 PDF that lists incoming invoices with their tax bases and VAT for each
 * rate, followed by a totals row, a recap of input tax by transaction type and a table of bases
 * recomputed from the tax amounts. main reads the filter arguments and settings, creates a
 * temporary output file, opens a JDBC connection, lets citaj_logo override the logo settings from
 * the database, opens the iText document and hands over to Report0. Report0 runs one query over
 * tufa joined to tpartner. For each row it fills the w_ working fields, adds them to the t_ totals
 * and R_ recap arrays, and writes a two-line table row; it calls procitaj_uplate for a payment
 * date and PageHead after every page break. The document, writer, connection and all accumulators
 * are instance fields, so these calls must run in this order on one object, and the totals start
 * at zero only when the object is built.
 */
package hr.obradex.li.li05p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Every cell layout below depends on the column counts set in getTable (16), getTableR (13) and
 * getTableR1 (12). If the cell counts and spans in a line do not add up to that count, every later
 * cell shifts into the wrong column.
 */
public class Li05p06_1 {

	/**
	 * Both are created in main before Report0 runs. Report0 and PageHead add tables to this
	 * document and ask the writer whether a table still fits on the current page.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * These are filled in main from the settings read through IniXml. The driver, URL, user and
	 * password are used only to open con.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = ""; 
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * The logo settings start from the settings file and may be replaced by citaj_logo with the
	 * matching tlogo row. logoX and logoY give the box the image is scaled to fit.
	 */
	public String logoFile = "";  
	public String logoX = "";       
	public String logoY = ""; 
	/**
	 * logoposX and logoposY take part only in the all-zero check in citaj_logo; they do not place
	 * the image.
	 */
	public String logoposX = "";       
	public String logoposY = ""; 
	//----------------------------------------
	public String logoposXr = "";       
	public String logoposYr = "";
	//----------------------------------------
	public String logoOfset = "";
	private String fontpath = "";

	/**
	 * Pattern procitaj_uplate uses to print the payment date: day, month and four-digit year,
	 * separated by dots.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	public float F_logoOfset = 0;
	/**
	 * Opened in main and shared by every query method. It is closed at the end of main, or in
	 * Report0's catch when the report fails.
	 */
	public Connection con;
	
	/**
	 * Prefix of the temporary PDF name. File.createTempFile needs a prefix of at least three
	 * characters, and this one is longer.
	 */
	public String naziv_liste = "Ponovljena_rekapitilacija_predporeza_";
	/**
	 * Filter values taken from the command-line arguments. The queries bind them as strings, and
	 * w_trgovina is the code matched against the oj columns.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";	
	
	
	/**
	 * Per-invoice working values, overwritten from each result row before that row is printed.
	 */
	private String w_nazpart = "";
	private String w_datfak = "";
	private String w_datupl = "";
	private String w_opis   = "";
	String w_oib    = "";
	
	private int w_brufa     = 0;
	private int w_sifpart   = 0;
	/**
	 * w_ira holds tipira from the partner row, and the value 2 triggers the payment lookup. w_veza
	 * is the key procitaj_uplate matches in tufup. w_vrprom picks the R_ slot.
	 */
	private int w_ira       = 0;
	private int w_veza      = 0;
	private int w_vrprom    = 0;
	
	
	/**
	 * Per-invoice amounts at each rate. The 22 base pairs with w_pdvodbi and w_neodbi as its
	 * deductible and non-deductible tax; every other rate pairs with its own pdv and nepdv fields.
	 */
	private double w_osnovica22 = 0;
	private double w_osnovica0  = 0;
	private double w_osnovica10 = 0;
	private double w_neoporez   = 0;
	
	private double w_iznospl   = 0;
	private double w_pdvodbi   = 0;
	private double w_pdv10     = 0;
	private double w_neodbi    = 0;
	private double w_nepdv10   = 0;
	
	private double w_osnovica23 = 0;
	private double w_pdv23      = 0;
	private double w_nepdv23    = 0;
	
	private double w_osnovica25 = 0;
	private double w_pdv25      = 0;
	private double w_nepdv25    = 0;
	//----------------------------------
	public String w_nazivoj = "";
	//------------------------------------
	double w_osnovica5 = 0;
	double w_pdv5      = 0;
	double w_nepdv5    = 0;
	//------------------------------------

	
	private double t_osnovica22 = 0;
	private double t_osnovica10 = 0;
	private double t_osnovica0  = 0;
	private double t_iznospl    = 0;
	private double t_pdvodbi    = 0;
	private double t_pdv10      = 0;
	private double t_neodbi     = 0;
	private double t_neoporez   = 0;
	private double t_nepdv10    = 0;
	
	
	/**
	 * Bases recomputed after the loop by dividing summed tax by its rate: each _da value comes
	 * from deductible tax and each _ne value from non-deductible tax.
	 */
	double t_osnov22_da         = 0;
	double t_osnov22_ne         = 0;
	double t_osnov10_da         = 0;
	double t_osnov10_ne         = 0;
	
	
	double t_osnovica23         = 0;
	double t_osnov23_da         = 0;
	double t_osnov23_ne         = 0;
	double t_pdv23              = 0;
	double t_nepdv23            = 0;
	
	double t_osnovica25         = 0;
	double t_osnov25_da         = 0;
	double t_osnov25_ne         = 0;
	double t_pdv25              = 0;
	double t_nepdv25            = 0;
	
	double t_osnovica5          = 0;
	double t_pdv5               = 0;
	double t_nepdv5             = 0;
	double t_osnov5_da          = 0;
	double t_osnov5_ne          = 0;
	
	/**
	 * Recap by transaction type. Slot 0 sums every invoice, and slots 1 to 4 each sum the invoices
	 * of one vrprom value, so slot 0 equals slots 1 to 4 added together, up to rounding. Only
	 * bases and deductible tax are collected here, not non-deductible tax.
	 */
	private double[] R_osnovica   = {0,0,0,0,0};
	private double[] R_porez      = {0,0,0,0,0};
	private double[] R_osnovica10 = {0,0,0,0,0};
	private double[] R_porez10    = {0,0,0,0,0};
	
	private double[] R_osnovica23 = {0,0,0,0,0};
	private double[] R_porez23    = {0,0,0,0,0};
	//----------------------------------------------------
	private double[] R_osnovica25 = {0,0,0,0,0};
	private double[] R_porez25    = {0,0,0,0,0};
	private double[] R_osnovica5  = {0,0,0,0,0};
	private double[] R_porez5     = {0,0,0,0,0};
	//----------------------------------------------------
	
	private int wod = 0;
	private int wdo = 0;
	/**
	 * Taken from args[9]. The value "1" sorts by invoice date, and anything else sorts by redbru
	 * alone.
	 */
	private String w_sort = "";
	private String w_order_by = "";


	
	/**
	 * args[0] to args[6] fill w_poduzece through w_operater in field order, outside any try block,
	 * so fewer than seven arguments throws straight out of main. Report0 reads args[7] to args[9]
	 * as well, so a full run needs ten arguments; if the last three are missing, the failure
	 * happens inside Report0 after the document is open.
	 */
	public void main(String[] args) {
		
		w_poduzece = args[0]; 
		w_nivo     = args[1];
		w_skladiste= args[2]; 
		w_trgovina = args[3]; 
		w_godina   = args[4]; 
		w_status   = args[5]; 
        w_operater = args[6];
        
		
		try {
			// A failure to load the settings is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name, kept only if the temporary file cannot be created. Otherwise it is
		// replaced by the canonical path of a new, uniquely named file in pdfDirectory, so
		// repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
		try{
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = (pdffile1.getCanonicalPath());
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		} 

		try{
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager. If loading or
			// connecting fails, the error is only printed and con stays null. citaj_logo then
			// prints its own failure and returns, and the report aborts inside Report0 after the
			// document has been opened.
			Class.forName(databaseDriverName).newInstance(); 
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		

		// The settings values are loaded first, so they stay in force whenever tlogo has no row
		// for this company and unit.
		logoFile   = IniXml.opcije.get("logoFile", "N/A");
		logoX   = IniXml.opcije.get("logoX", "N/A");
		logoY   = IniXml.opcije.get("logoY", "N/A");
		logoposX   = IniXml.opcije.get("logoposX", "N/A");
		logoposY   = IniXml.opcije.get("logoposY", "N/A");
		
		logoposXr   = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr   = IniXml.opcije.get("logoposYr", "N/A");
		
		
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
		fontpath   = IniXml.opcije.get("fontpath", "N/A");
		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		

		try {
			// Must run after con is open and w_poduzece and w_trgovina are set. When all four logo
			// numbers are "0" it throws BMException, which jumps straight to the catch below, so
			// no document is produced.
			citaj_logo();
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

			// Landscape A4 with left and right margins of 26 points and top and bottom margins of
			// 25.
			document = new Document(PageSize.A4.rotate(), 26,26,25,25); 
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event object from Fun is registered before open, so its callbacks also
			// apply to the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Ponovljena rekapitulacija predporeza");
			// Metadata is set before open. After open the document accepts content, and Report0
			// can add tables.
			document.open();
			Report0(args);	
			// Closing the document writes out the finished PDF. Only then is the connection closed
			// and the path handed to Fun.run. If Report0 throws, control jumps to the catch and
			// none of these three steps runs.
			document.close();
			try{con.close();} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			} 
			String[] ppp = {sNameOfPdf};	
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -----------------------------------------------------------------------
	
	private void  Report0(String[] args) {

		// Reads the first seven arguments again, then parses the range and the sort flag. It draws
		// the logo and titles, runs the invoice query and adds four blocks in order: one two-line
		// row per invoice, the totals row, the recap by type and the recomputed bases. Any
		// exception closes the connection and is rethrown wrapped in a RuntimeException.
		try{
			w_poduzece = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status     = args[5];
            w_operater   = args[6];
            // Non-numeric range bounds throw NumberFormatException here, and that ends the whole
            // report through the catch at the end of the method.
            wod          = Integer.parseInt(args[7]);
            wdo          = Integer.parseInt(args[8]);
            w_sort       = args[9];
            
            // The date key is the year-first text column, so sorting it as text matches calendar
            // order; the day-first datfak text would not. redbru breaks ties. Only these two fixed
            // strings are ever appended to the SQL.
            if (w_sort.compareTo("1") == 0){
            	w_order_by = " order by  datfak_jap  ,           t1.redbru    "; 
            } else {
            	w_order_by = " order by t1.redbru     ";
            }

			//------------------------------------------------------------
            
            w_nazivoj = "";
            // The unit name is always fetched, but the subtitle shows it only when Fun.GetChk
            // returns 1 for this company and the "Li05pListe" key. Otherwise the subtitle starts
            // with an empty line.
            w_nazivoj = citaj_oj(w_poduzece, w_trgovina);
            int idenaziv = Fun.GetChk(con, w_poduzece, "Li05pListe", 1);
            String nazivoj = "";
            if (idenaziv == 1){
               nazivoj = w_nazivoj;
            }
            
            
            //------------------------------------------------------------
			String strsql = "";
			
			// The font is loaded with the Cp1250 encoding and embedded, so letters such as č and š
			// print. PageHead loads it again on each call.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour08 = new Font(wtimes,8.0f,Font.NORMAL);
			Font cour10 = new Font(wtimes,10.0f,Font.NORMAL);
			Font cour12 = new Font(wtimes,12.0f,Font.NORMAL);
			Font cour08b = new Font(wtimes,8.0f,Font.BOLD);
			Font cour10b = new Font(wtimes,10.0f,Font.BOLD);
			Font cour12b = new Font(wtimes,12.0f,Font.BOLD);
			Font cour_naslov_b = new Font(wtimes,20.0f,Font.BOLD);


			PdfContentByte cb = writer.getDirectContent();
			
			// Defaults for the logo box (a by b) and its position (x, y). The four parses run in
			// order and stop at the first bad value, so that value and every one after it keep
			// their defaults. For example, if logoposXr fails, a and b are already parsed but x
			// and y stay at 400 and 790.
			float a = 100;
			float b = 50;
            
			float x = 400f;
			float y = 790f;

            try {
            	a = Float.parseFloat(logoX);
            	b = Float.parseFloat(logoY);
            	x = Float.parseFloat(logoposXr);
            	y = Float.parseFloat(logoposYr);
            } catch (Exception e) {
            	e.printStackTrace();
            }

			// A missing or unreadable logo file throws here and aborts the whole report.
			com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b); 
			// The matrix draws the scaled image with its lower-left corner at (x, y) in page
			// points. It goes on the direct content, outside the table flow, so the tables do not
			// make room for it.
			cb.addImage(jpeg, jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);

            // getTableNaslov gives the title table the offset F_logoOfset, which keeps the title
            // clear of the logo drawn above it.
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase("Rekapitulacija ulaznih računa za obračun predporeza",cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);	
            document.add(tablenaslov);


            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(nazivoj + "\n" +"Od obrade " +wod +" do obrade " +wdo,cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);	
            // Replaces that offset with -8, so the subtitle sits close under the title.
            tablenaslov.setOffset(-8f);
            document.add(tablenaslov);

            
			//------------------------------------------------------------
			strsql = "select "                                     
			+"t1.redbru   ,        "                               
			+"t1.opis     ,        "                               
			+"t1.veza     ,        "                               
			+"to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       "                               
			+"to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       "                              
			+"t1.sifpart  ,        "                               
			+"t2.nazpart1 ,        "                               
			+"t2.pdvbroj  ,        "                               
			+"t2.oib      ,        "                               
			+"t2.tipira   ,        "                               
			+"t1.osnov    ,        "                               
			+"t1.osnov0   ,        "                               
			+"t1.osnov10  ,        "                               
			+"t1.iznospl  ,        "                               
			+"t1.pdvodbi  ,        "                               
			+"t1.pdv10    ,        "                               
			+"t1.neodbi   ,        "                               
			+"t1.neoporez ,        "                               
			+"t1.nepdv10  ,        "                               
			+"t1.vrprom   ,        "                               
			+"t1.osnov23  ,        "                               
			+"t1.pdv23    ,        "                               
			+"t1.nepdv23  ,        " 
			

			+ " t1.osnov25  ,        "
			+ "t1.pdv25    ,        "                               
			+"t1.nepdv25 ,   "
			
			
			+" t1.osnov5  ,        "                               
			+"t1.pdv5    ,        "                               
			+"t1.nepdv5      "
			

			+ "from tufa t1 "            
			+ "left join tpartner t2 "   
			+ "on                                                                  "
+ "t1.poduzece  = t2.poduzece "               
+ "and                                      "

+ "t1.sifpart   = t2.sifpart "  
 
			+ "     "                     
			+ "where t1.poduzece  = ? "    
			+ "and         "             
			+ "t1.godina    = ? " 
			+ "and       "               
			+ "t1.oj        = ? "  
			+ "and       "               
			+ "t1.broobr    between ? and ? " 
			+w_order_by; 

			// Five parameters are bound: company, year and unit as strings, and the range bounds
			// as ints. BETWEEN includes both bounds, so wod 5 and wdo 7 select processing numbers
			// 5, 6 and 7. The left join keeps invoices that have no matching partner row.
			PreparedStatement stmt = con.prepareStatement(strsql); 
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, wod);
			stmt.setInt(5, wdo);
			ResultSet rs = stmt.executeQuery(); 
  
			// Two fixed decimals, with digits grouped in threes. The separator characters come
			// from the default locale, so 1234567.5 prints as 1,234,567.50 in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	
			// The header is written once before the first row; after that, only page breaks repeat
			// it.
			PageHead();
			//------------------------------------------------------------
			
			
			Cell cell = null;
			Table datatable = null;
		
	
			
			
			
			while( rs.next() )
			{
				w_brufa     =  Fun.myGetInt(rs,"redbru");   
				w_opis      =  Fun.myGetString(rs,"opis");   
				w_datfak    =  Fun.myGetString(rs,"datfak"); 
				// Cleared for every row, so only rows with tipira 2 can show a payment date,
				// filled in by procitaj_uplate.
				w_datupl    =  "";

				w_sifpart   =  Fun.myGetInt(rs,"sifpart"); 
				w_nazpart   =  Fun.myGetString(rs,"nazpart1"); 
				w_oib       =  Fun.myGetString(rs,"oib"); 
			
				
				w_osnovica22     =  Fun.myGetDouble(rs,"osnov"); 
				w_osnovica0      =  Fun.myGetDouble(rs,"osnov0"); 
				w_osnovica10     =  Fun.myGetDouble(rs,"osnov10"); 
				w_iznospl        =  Fun.myGetDouble(rs,"iznospl"); 
				w_pdvodbi        =  Fun.myGetDouble(rs,"pdvodbi"); 
				w_pdv10          =  Fun.myGetDouble(rs,"pdv10"); 
				w_neodbi         =  Fun.myGetDouble(rs,"neodbi"); 
				w_ira            =  Fun.myGetInt(rs,"tipira");
				w_veza           =  Fun.myGetInt(rs,"veza");
				w_vrprom         =  Fun.myGetInt(rs,"vrprom");
				
				// types outside 1 to 4 are summed under type 1
				if (w_vrprom > 4 || w_vrprom < 1){
					// w_vrprom indexes the five-slot R_ arrays, where slot 0 is the grand total
					// and slots 1 to 4 are the transaction types. Clamping values outside 1 to 4
					// keeps the index in range and off the grand-total slot.
					w_vrprom = 1;
				}
				
				w_neoporez       =  Fun.myGetDouble(rs,"neoporez");
				
				w_nepdv10        =  Fun.myGetDouble(rs,"nepdv10");
				
				
				w_osnovica23     =  Fun.myGetDouble(rs,"osnov23"); 
				w_pdv23          =  Fun.myGetDouble(rs,"pdv23"); 
				w_nepdv23        =  Fun.myGetDouble(rs,"nepdv23");
			 


				w_osnovica25     =  Fun.myGetDouble(rs,"osnov25"); 
				w_pdv25          =  Fun.myGetDouble(rs,"pdv25");


				w_nepdv25        =  Fun.myGetDouble(rs,"nepdv25"); 
				
				
				w_osnovica5     =  Fun.myGetDouble(rs,"osnov5"); 
				w_pdv5          =  Fun.myGetDouble(rs,"pdv5");


				w_nepdv5        =  Fun.myGetDouble(rs,"nepdv5"); 
				
				
				// when not stored, the non-taxable part is what remains of the invoice total
				if (w_neoporez == 0){
					w_neoporez  = w_iznospl 
					 - w_pdvodbi 
					 - w_neodbi 
					 - w_osnovica22 
					 - w_osnovica0 
					 - w_osnovica10
					 
					 - w_nepdv10 
					 - w_pdv10 
					 
					 
					 - w_osnovica23
					 - w_nepdv23 
					 - w_pdv23 

					 - w_osnovica25    
					 - w_nepdv25 
					 - w_pdv25 

					 - w_osnovica5    
					 - w_nepdv5 
					 - w_pdv5;
					 
                    // Worked example: iznospl 1300, osnovica25 1000 and pdv25 250, with everything
                    // else zero, leave 50 as non-taxable. Subtracting doubles can leave a tiny
                    // residue where the true answer is zero, so anything under one cent is set to
                    // 0 and does not print as -0.00.
                    if (Math.abs(w_neoporez) < 0.01){
                    	w_neoporez = 0;
                    }
                    
				}
				
				
				
				// Must come after w_veza has been read from this row, because the payment lookup
				// is keyed on it.
				if (w_ira == 2){
				   procitaj_uplate();
				}
			
								 
				
				
				
			
				// The totals take w_neoporez after the derivation above, so derived non-taxable
				// amounts are counted as well.
				t_osnovica22     += w_osnovica22;
				t_osnovica0      += w_osnovica0;
				t_osnovica10     += w_osnovica10;
				t_iznospl        += w_iznospl;
				t_pdvodbi        += w_pdvodbi;
				t_pdv10          += w_pdv10;
				t_neodbi         += w_neodbi;
				t_nepdv10        += w_nepdv10;
				t_neoporez       += w_neoporez;

				t_osnovica23     += w_osnovica23;
				t_pdv23          += w_pdv23;
				t_nepdv23        += w_nepdv23;
				
				t_osnovica25     += w_osnovica25;
				t_pdv25          += w_pdv25;
				t_nepdv25        += w_nepdv25;
			 
				t_osnovica5     += w_osnovica5;
				t_pdv5          += w_pdv5;
				t_nepdv5        += w_nepdv5;
				//-----------------------------
			
				R_osnovica[0]  += w_osnovica22;
				R_porez[0]     += w_pdvodbi;
				R_osnovica10[0]+= w_osnovica10;
				R_porez10[0]   += w_pdv10;
			
				R_osnovica23[0] += w_osnovica23;
				R_porez23[0]    += w_pdv23;

				
				R_osnovica25[0] += w_osnovica25;
				R_porez25[0]    += w_pdv25;

				
				R_osnovica5[0] += w_osnovica5;
				R_porez5[0]    += w_pdv5;
			
				//-----------------------------
				R_osnovica[w_vrprom]  += w_osnovica22;
				R_porez[w_vrprom]     += w_pdvodbi;
				R_osnovica10[w_vrprom]+= w_osnovica10;
				R_porez10[w_vrprom]   += w_pdv10;
				
				R_osnovica23[w_vrprom] += w_osnovica23;
				R_porez23[w_vrprom]    += w_pdv23;


				R_osnovica25[w_vrprom] += w_osnovica25;
				R_porez25[w_vrprom]    += w_pdv25;
			

				R_osnovica5[w_vrprom] += w_osnovica5;
				R_porez5[w_vrprom]    += w_pdv5;
				//-----------------------------			
			
				datatable = getTable();
				datatable.setOffset(0.0f); 
				
				// ----- 1 
				
				cell = new Cell(new Phrase((new Integer(w_brufa)).toString(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setRowspan(2); 
				datatable.addCell(cell);
				
				
				
				
				// ----- 2
				cell = new Cell(new Phrase(w_opis.trim(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setRowspan(2); 
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// ----- 3
				cell = new Cell(new Phrase(w_datfak,cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				// ----- 4
				cell = new Cell(new Phrase((new Integer(w_sifpart)).toString(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				// ----- 5
				
				cell = new Cell(new Phrase(w_nazpart.trim(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				// ----- 6
				cell = new Cell(new Phrase(w_oib.trim(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				// ----- 7
				cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// The 10% and 5% bases share one column, matching the "Osn.10/13%+5%" header.
				cell = new Cell(new Phrase(fiznos.format(w_osnovica10 + w_osnovica5),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			
			
				cell = new Cell(new Phrase(fiznos.format(w_osnovica23),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			
				

				// ----- 10
				cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// ----- 11
				cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_neodbi+w_pdv10+w_nepdv10 +w_pdv23+w_nepdv23 +w_pdv25 + w_nepdv25 + w_pdv5+w_nepdv5),cour08));
				
				// The cell just built sums deductible and non-deductible tax at every rate. For
				// example, pdvodbi 220 plus pdv25 250 plus nepdv25 30 prints 500.00.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// ----- 12

				cell = new Cell(new Phrase(fiznos.format(w_nepdv10 + w_nepdv5),cour08));
				
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// ----- 13
				
				cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// ----- 13b
				
				cell = new Cell(new Phrase(fiznos.format(w_nepdv23),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// ----- 13c
				
				cell = new Cell(new Phrase(fiznos.format(w_nepdv25),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				
				// Tip R.
				cell = new Cell(new Phrase((new Integer(w_ira)).toString(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//================================
				
				cell = new Cell(new Phrase(w_datupl,cour08));
				// The payment-date cell just built opens line two in column 3, because columns 1,
				// 2, 4, 5 and 6 are still held by the spanning cells. It stays empty unless
				// procitaj_uplate found a payment.
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				
				// Osnovica 0%
				cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				// Osnovica 22%
				cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);

				datatable.addCell(cell);
				
				
				//Osnovica 25%
				cell = new Cell(new Phrase(fiznos.format(w_osnovica25),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				
				
				// ---Prazno
				cell = new Cell(new Phrase("",cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				// ---Prazno
				cell = new Cell(new Phrase("",cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// PDV 10% + 5%
				cell = new Cell(new Phrase(fiznos.format(w_pdv10+w_pdv5),cour08));
				// Deductible tax at 10% and 5% shares one column, just as their bases do on line
				// one.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				// PDV 22%
				cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// PDV 23%
				cell = new Cell(new Phrase(fiznos.format(w_pdv23),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// PDV 25%
				cell = new Cell(new Phrase(fiznos.format(w_pdv25),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				
				
				// ---Prazno
				cell = new Cell(new Phrase("",cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
                //#######################################
				if (writer.fitsPage(datatable) == false ) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
				
				
			}

			
			//========================================
			t_osnov22_da =  t_pdvodbi /0.22;
			t_osnov22_ne =  t_neodbi  /0.22;
			
			t_osnov10_da =  t_pdv10 /0.10;
			t_osnov10_ne =  t_nepdv10 /0.10;
			
			t_osnov23_da =  t_pdv23 /0.23;
			t_osnov23_ne =  t_nepdv23 /0.23;
			
			t_osnov25_da =  t_pdv25 /0.25;
			t_osnov25_ne =  t_nepdv25 /0.25;
			
		
			t_osnov5_da= t_pdv5 /0.05;
			t_osnov5_ne= t_nepdv5 /0.05;
			
			//#######################################################################
			//  Ukupno ......
			//#######################################################################
			datatable = getTable();
			datatable.setOffset(5.0f); 
			datatable.setDefaultCellBorder(Rectangle.TOP);    
			cell = new Cell(new Phrase("Ukupno :",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			
			datatable.addCell(cell);
			// Total non-taxable, including amounts derived in the loop for rows that stored none.
			cell = new Cell(new Phrase(fiznos.format(t_neoporez),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnovica10 + t_osnovica5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase(fiznos.format(t_osnovica23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_iznospl),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi+t_neodbi+t_pdv10+t_nepdv10 + t_pdv23+t_nepdv23 + t_pdv25+t_nepdv25 +t_pdv5+t_nepdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv10 + t_nepdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_neodbi),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_nepdv23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_nepdv25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);  
			
			
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);  

			
			
			
			
			// Opens the second totals line. Its 6-column blank lines up with the five spanning
			// columns and the payment-date column of the invoice rows.
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(6);
			datatable.addCell(cell);
			// Osnovica 0%
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			// Osnovica 22%
			cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			
			// Osnovica 25%
			cell = new Cell(new Phrase(fiznos.format(t_osnovica25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			
			// ---Prazno
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			

			
			
			
			// PDV 10% + 5%
			cell = new Cell(new Phrase(fiznos.format(t_pdv10+t_pdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			// PDV 22%
			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			// PDV 23%
			cell = new Cell(new Phrase(fiznos.format(t_pdv23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			// PDV 25%
			cell = new Cell(new Phrase(fiznos.format(t_pdv25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			
			// ---Prazno
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			//#######################################			
			if (writer.fitsPage(datatable) == false ) {
				document.newPage();
				PageHead();
			}
		    document.add(datatable);

		    
		    
		    
		    
			//##########################################################
			// Tabela                              
		    //##########################################################
			datatable = getTableR();
			datatable.setOffset(0.0f); 
			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase("Osnovica 5%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV  5%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 10/13%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 10%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnovica\n(5+10)%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV \n(5+10)%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			
			// In every recap row, the 22 and 23 percent figures are added into one column pair.
			cell = new Cell(new Phrase("Osnovica\n(22+23)%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("PDV\n(22+23)%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Osnovica 25%
			cell = new Cell(new Phrase("Osnovica 25%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// PDV 25%
			cell = new Cell(new Phrase("PDV 25%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//------------------------------------------------------
			cell = new Cell(new Phrase("Ukup.Osn",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//------------------------------------------------------
			
			cell = new Cell(new Phrase("Ukup.PDV",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//==============================
			cell = new Cell(new Phrase("Pretporez u primljenim računima",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			//---------------------------------------------
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]),cour10));
		    // The type 1 row reads slot 1 of each array; the rows below read slots 2, 3 and 4 in
		    // turn.
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			//---------------------------------------------
		    
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1]),cour10));
		    // The 5+10 pair adds the two base columns and the two tax columns printed just before
		    // it.
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[1] + R_porez10[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez[1] + R_porez23[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			//---------------------------------------------		
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell); 
			
			// The row total adds all five base arrays for this slot. For example, 1000 at 22
			// percent and 400 at 25 percent give 1,400.00.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1] + R_osnovica10[1]+ R_osnovica[1]+R_osnovica23[1] + R_osnovica5[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    // The tax total adds only deductible tax, because the R_ arrays hold no non-deductible
		    // amounts.
		    cell = new Cell(new Phrase(fiznos.format( R_porez25[1] + R_porez10[1] + R_porez[1] + R_porez23[1] + R_porez5[1]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			//==============================
			cell = new Cell(new Phrase("Plaćeni porez pri uvozu",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			//---------------------------------------------
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[2] + R_porez10[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    
			
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez[2] + R_porez23[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			//---------------------------------------------
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2] + R_osnovica10[2] + R_osnovica[2] + R_osnovica23[2] + R_osnovica5[2] ),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[2] + R_porez10[2] + R_porez[2] + R_porez23[2] + R_porez5[2]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			
			
			
			
			//=================================
			cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			//--------------------------------------------
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[3] + R_porez10[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    
		    
			
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3] + R_osnovica23[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez[3] + R_porez23[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			//---------------------------------------------
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3] + R_osnovica10[3] + R_osnovica[3] + R_osnovica23[3] + R_osnovica5[3] ),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell); 
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[3] + R_porez10[3] + R_porez[3] + R_porez23[3] + R_porez5[3]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			//=================================
			cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[4] + R_porez10[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    
		    
		    
		    
		    
		    
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez[4] + R_porez23[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			//---------------------------------------------
			
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4] + R_osnovica10[4] + R_osnovica[4] + R_osnovica23[4] + R_osnovica5[4] ),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[4] + R_porez10[4] + R_porez[4] + R_porez23[4] + R_porez5[4]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			
			
			//=================================
			cell = new Cell(new Phrase("Ukupno",cour10b));
			// The total row reads slot 0, which every invoice fed, so each of its columns equals
			// the four rows above added together, up to rounding.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			//--------------------------------------------
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[0] + R_porez10[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    
		    
		    
		    
		    
		    
		    
			
			//---------------------------------------------
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez[0] + R_porez23[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			//---------------------------------------------
			
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0] + R_osnovica10[0] + R_osnovica[0] + R_osnovica23[0] + R_osnovica5[0] ),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[0] + R_porez10[0] + R_porez[0] + R_porez23[0] + R_porez5[0]),cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
			
			
			
			
			
			// The recap is checked as one unit. If it does not fit, it starts on a fresh page
			// after the column header instead of at the foot of a nearly full page.
			if (writer.fitsPage(datatable) == false ) {
				document.newPage();
				PageHead();
			}
		    document.add(datatable);
			
			
			
            //##############################################
			//Osnovice izračunate iz poreza 
			//##############################################
			
			
			datatable = getTableR1();
			// Twelve columns in four groups of three (deductible, non-deductible and their sum)
			// for 5, 10/13, 22 plus 23, and 25 percent. The title spans all twelve.
			datatable.setOffset(20.0f); 
			cell = new Cell(new Phrase("Osnovice izračunate iz poreza ",cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(12);
			datatable.addCell(cell);
			
			
			datatable.setOffset(20.0f); 
			// #####
			cell = new Cell(new Phrase("Osn 5% DA",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osn 5% NE",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Ukupno 5% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell); 
			// #####
			cell = new Cell(new Phrase("Osn 10/13% DA ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osn 10/13% NE",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Ukupno 10/13% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell); 
			
			// #####
			
			
			
			cell = new Cell(new Phrase("Osn (22+23)% DA",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osn (22+23)% NE",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Ukupno (22+23)% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell); 
			
			
			
		
			cell = new Cell(new Phrase("Osn 25% DA",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osn 25% NE",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Ukup.Osn 25% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);    
			datatable.addCell(cell); 
			 
				
			//#####
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_da),cour10));
			// Values follow the header order: each group shows the _da base, the _ne base and
			// their sum.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_da+t_osnov5_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_da),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_da + t_osnov10_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			//####
			cell = new Cell(new Phrase(fiznos.format(t_osnov22_da + t_osnov23_da),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov22_ne + t_osnov23_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			// The group total adds both the deductible and the non-deductible parts of both rates.
			cell = new Cell(new Phrase(fiznos.format(t_osnov22_da + t_osnov23_da + t_osnov22_ne + t_osnov23_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov25_da),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov25_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov25_da + t_osnov25_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			
			if (writer.fitsPage(datatable) == false ) {
				document.newPage();
				PageHead();
			}
			// Added last, so the recomputed bases always follow the recap in the document.
			document.add(datatable);
			
			
			
			
			//##############################################
			
			rs.close();
			stmt.close();
		} catch (Exception e) {
			// On any failure, the error is printed, the connection is closed with its own errors
			// ignored, and the exception is rethrown wrapped. main then skips document.close and
			// Fun.run.
			e.printStackTrace();
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}

	}

	/**
	 * The relative widths sum to 120, so the partner-name column gets 17/120, about 14 percent, of
	 * the text width. Auto-fill pads a short last line with empty cells. Invoice rows, the totals
	 * and PageHead all depend on exactly 16 columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(16);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {4,11,7,5,17,9,     7,7,7,7,7,7,7,7,7,4,};   
        datatable.setWidths(headerwidths);  
        datatable.setWidth(100);           
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);    
        datatable.setDefaultRowspan(1);  
		return datatable;
	}
	
	/**
	 * 13 columns whose widths sum to 134. The label column takes 20 of them, about 15 percent, and
	 * each total column takes 12.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// Column Widths  1      2       3      4     5      6      7      8      9        10     11    12       13 
		float[] headerwidths = {20,  10,    8,     10,   8,    10,   8,    10,     8,       10,    8,    12,    12,};  
		
        datatable.setWidths(headerwidths);  
        datatable.setWidth(100);           
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);    
        datatable.setDefaultRowspan(1);  
		return datatable;
	}
	
	
	/**
	 * 12 columns whose widths sum to 112, so a 10-weight column gets about 9 percent of the width
	 * and an 8-weight one about 7 percent.
	 */
	private Table getTableR1() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = {10,  8,    10,     10,   8,    10,   10,    8,     10,       10,    8,    10,};  
		
        datatable.setWidths(headerwidths);  
        datatable.setWidth(100);           
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);    
        datatable.setDefaultRowspan(1);  
		return datatable;
	}
	
	/**
	 * One full-width column with no borders. Its offset is F_logoOfset, which callers may replace
	 * afterwards, as the subtitle does.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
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
		return datatable;
	}
	
	
	
	
	/**
	 * Writes the two-line column header as a 16-column table that matches each invoice row cell
	 * for cell. Line one has top borders and line two has bottom borders. It runs before the first
	 * row and after every page break that a fitsPage check triggers. Errors are only printed, so
	 * the report goes on without a header on that page. The font is loaded again on each call, and
	 * the local cour08b is 8-point normal weight.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour08b = new Font(wtimes,8.0f,Font.NORMAL);
			Table zagtable1 = getTable();
			// Leaves 14 points of space above the header.
			zagtable1.setOffset(14.0f); 
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
		    
			Cell cellz = null;
			cellz = new Cell(new Phrase("Ulazni",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum fakt.",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("OIB",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

            // Neoporezivo
			
			cellz = new Cell(new Phrase("Neoporezivo",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("Osn.10/13%+5%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("Osn.23%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("Račun",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Uku.Por.",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("NeOdb.10/13%+5%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("NeOdb.22%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("NeOdb.23%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("NeOdb.25%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			
			
			cellz = new Cell(new Phrase("Tip R.",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			// Second header line: two blanks over the spanning number and description columns, the
			// payment-date label in column 3, then three blanks over partner code, name and oib.
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM );
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum upl.",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz); 
				
			// Columns 7 to 16 of line two: three base labels, two blanks, four deductible-tax
			// labels and a final blank.
			cellz = new Cell(new Phrase("Osnov.0%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Osnov.22%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Osnov.25%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz);
			
			
			//------- 
			cellz = new Cell(new Phrase("Odb.se10/13%+5%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			//-------
			cellz = new Cell(new Phrase("Odb.se22%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			//-------
			
			cellz = new Cell(new Phrase("Odb.se23%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Odb.se25%",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("",cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM  );
			zagtable1.addCell(cellz);

			
			document.add(zagtable1);
		
			
			
	} catch (Exception e) {
		e.printStackTrace();
	}
}

	/**
	 * For the current invoice, looks up payments in tufup with the same company, year and unit and
	 * with veza equal to w_veza, and writes the latest payment date into w_datupl. The aggregate
	 * query returns one row even when nothing matches. Only the first column is read. If
	 * formatting the date throws, w_datupl becomes empty.
	 */
	protected void procitaj_uplate() {
		PreparedStatement st = null;
		ResultSet rs = null;
		Date datupl   = null;
		try {
			String sqlstr = "select " +
					           "max(datupl)   ,        "
					           +"sum(placeno)      "
					           + "from tufup         "
					           + "where poduzece  = ? "
					           + "and         "
					           + "godina    = ? "
					           + "and       "
					           + "oj        = ? "
					           + "and       "
					           + "veza      = ?";
			st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setInt(4, w_veza);
					try {
							rs = st.executeQuery(); 
							if (rs.next()) {
									datupl =  Fun.myGetDate(rs,1);
									try {
										w_datupl    =  Fun.FormatDate(datupl, stdateFormat); 
									} catch (Exception e) {
										w_datupl  = "";
									}   
							}
					} catch (SQLException ex) {
			            		// SQL errors are printed with code, message and state, and
			            		// w_datupl keeps the empty value Report0 set for this row.
			            		System.out.println(ex.getErrorCode()); 
			            		System.out.println(ex.getMessage());
			            		System.out.println(ex.getSQLState());
					}
		} catch (Exception e) {
		} finally {
			// Both are closed in finally. If the statement was never prepared they are null, and
			// the resulting exception is ignored.
			try{rs.close();} catch (Exception e) {}
			try{st.close();} catch (Exception e) {}
		}
		
	}
	
	/**
	 * Returns the name of the unit at nivoorg 10 with code oj for the given company. If there is
	 * no row, the result is a fixed not-found text passed through Fun.Convert. A failure reading
	 * the column returns the error message as the name. Any other failure is printed and thrown as
	 * BMException, which aborts Report0.
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException
	{
		String nazoj = "";
		try 
		{ 

			 String sql ="select nazorgj  from torgjed  "
				                    + "where poduzece = ? " 
				                    + "and   nivoorg  = 10"    +" "
				                    + "and   siforgj  = ? "
				                    ;

		     PreparedStatement stmt_read = con.prepareStatement(sql); 
		     stmt_read.setString(1, poduzece);
		     stmt_read.setString(2, oj);
		     ResultSet rs = stmt_read.executeQuery(); 

		      
		     if ( rs.next() )
		     {
		         try 
		         {
		        	nazoj =  Fun.myGetString(rs, "nazorgj");
		         } 
		         catch (Exception sqle) 
		         {
		        	 nazoj  = sqle.getMessage();
		         } 
		     }
		     else 
		     {
		    	 nazoj = Fun.Convert("Nije na{ao Oj"); 
		    	 
		     }  
		      // Closed only on the success path.
		      rs.close();
		      stmt_read.close();
		      
		      
		 } 
		 catch (Exception sqle) 
		 {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 throw new BMException( sqle.getMessage());  
		 } 
		
		return  nazoj;
	}
	
	
	/**
	 * Replaces the logo settings with the first tlogo row for this company and unit, matching on
	 * the trimmed keys. When there is no row, the values from the settings file stay. It returns
	 * true whenever it does not throw.
	 */
	private boolean citaj_logo() throws BMException
	{
		try 
		{ 

			String sql ="select *    from tlogo  "
				                   + "where poduzece = ? " 
								   + "and   oj       = ? "
				                   ;

		     PreparedStatement stmt_read = con.prepareStatement(sql); 
		     stmt_read.setString(1, w_poduzece.trim());
		     stmt_read.setString(2, w_trgovina.trim());
		     ResultSet rs = stmt_read.executeQuery(); 

		      
		     if ( rs.next() )
		     {
		        	// The file name from the table is prefixed with "resources/". The fields are
		        	// assigned one after another, so a null column makes its trim throw; the
		        	// fields already assigned keep their new values, and the error is printed by
		        	// the generic catch.
		        	logoFile    = "resources/"+ rs.getString("fileshort").trim(); 
		        	logoX       = rs.getString("logoxs").trim();       
		        	logoY       = rs.getString("logoys").trim(); 
		        	logoposX    = rs.getString("logoposxs").trim();       
		        	logoposY    = rs.getString("logoposys").trim(); 
		        	logoOfset   = rs.getString("logoofsets").trim(); 
		        	
		        	// The check compares text, so only the exact string "0" counts; "0.0" or " 0"
		        	// before trimming would not.
		        	if ((logoX.compareTo("0") == 0) 
        			&& (logoY.compareTo("0") == 0)
        			&& (logoposX.compareTo("0") == 0)
        			&& (logoposY.compareTo("0") == 0))
		        	{
        	           throw new BMException("Treba unijeti poziciju za mali logo");   		
		        	}
		     }
		      rs.close();
		      stmt_read.close();
		      
		      
		 } 
		 catch (BMException e) 
         {
             // The all-zero error is thrown again with the same message, so main stops before the
             // document is created.
             throw new BMException("Treba unijeti poziciju za mali logo");   		
		 }
		 catch (Exception sqle) 
		 {
			 // Any other failure is only printed, and the method still returns true with whatever
			 // settings it has by then.
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
	  
		 } 
		return true;
	}
	
	
	
}
