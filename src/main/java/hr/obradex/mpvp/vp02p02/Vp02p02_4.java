/*
 * Builds a PDF receipt listing for one document number. main reads eight positional arguments and
 * the settings from IniXml, opens the PDF and a JDBC connection, and reads option flags with
 * read_chk. It then calls Report0 and, when the fourth flag is 1, ReportDev, before closing
 * everything and passing the file path to Fun.run. Each report method queries item lines joined
 * with article data, calls PageHead for the title block and column captions, and writes three
 * tables per item; it breaks the page and repeats PageHead whenever writer.fitsPage says the next
 * table will not fit. Totals, per-row amounts and the tax-code table from getPorezi live in
 * instance fields shared by both report methods, so each method zeroes them first. MyPageEvents
 * stamps a footer on every page and fills in the total page count when the document closes.
 */
package hr.obradex.mpvp.vp02p02;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All working values are public instance fields rather than locals, so every method reads and
 * overwrites the same state. The call order set in main (read_chk, then Report0, then ReportDev)
 * is what keeps the flags and totals meaningful.
 */
public class Vp02p02_4  {

	/**
	 * Single PDF document shared by every method that writes content. main must create and open it
	 * before any report or header method runs, and close it only after the last one returns.
	 */
	static Document document=null;

	/**
	 * Writer bound to the document. The report loops ask it through fitsPage whether the next
	 * table still fits on the current page.
	 */
	static PdfWriter writer;
	
	public String databaseDirectory = "";
	
	/**
	 * First built from pdfDirectory, the prefix and argument 7, then replaced by the canonical
	 * path of a new temp file if createTempFile succeeds; whichever value remains is the file
	 * written and handed to Fun.run.
	 */
	public String  sNameOfPdf = "";
	
	public String  acrobatpath = "";
	
	public String  pdfDirectory = "";

	public String  dbDriver = "";
	
	public String  dbUrl = "";

	public String  dbUser = "";	
	
	public String  dbPassword = "";	

	public String  logoFile = "";
	
	public String  logoX = "";
	
	public String  logoY = "";

	public String  logoposX = "";	
	
	public String  logoposY = "";	

	public String  logoOfset = "";

	public String  fontpath = "";
	
	public String  potpisfontpath = "";
	
	/**
	 * Numeric form of logoOfset, parsed once in main; getTableNaslov uses it as the starting
	 * offset of every single-column title table.
	 */
	public float F_logoOfset;
	
	/**
	 * Opened in main before read_chk and used by every query method, which all call
	 * prepareStatement on it; if the connection attempt fails it stays null and each query throws
	 * inside its own try block.
	 */
	public Connection con;
	
	/**
	 * Prefix of the output file name, used both for the constructed name and as the createTempFile
	 * prefix (which must be at least three characters long).
	 */
	public String  naziv_cjenika = "Primkad_vp_";

	// parametri	
	
	public String  w_poduzece      = "0";
	/**
	 * Stored from argument 1; the shown queries bind w_poduzece, w_skladiste, w_godina and
	 * w_bropri_param but not this field.
	 */
	public String  w_nivo      = "0";
	/**
	 * Warehouse code from argument 2. It is bound in the item, header and warehouse queries and
	 * printed next to the warehouse name.
	 */
	public String  w_skladiste     = "0";
	public String  w_trgovina     = "0";
	/**
	 * Year from argument 4, bound as a string to the godpri column in the item and header queries.
	 */
	public String  w_godina     = "0";
	public String  w_status     = "0";
	public String  w_operater   = "";
	/**
	 * Document number from argument 7. It is bound in the item and header queries, and the raw
	 * argument (untrimmed) is printed in the page title.
	 */
	public String  w_bropri_param   = "";
	
	//podaci o partneru, mjestu, skladistu i vrsti prometa
	
	public String  w_nazpart1   = "";
	/**
	 * Filled by citaj_partnera from the partner row, cut to at most 35 characters, and printed by
	 * PageHead under the supplier code.
	 */
	public String  w_nazpart2   = "";
	public String  w_ulpart   = "";
	/**
	 * Place code taken from the partner's sifmje column, or "0" when no partner row is found;
	 * citaj_partnera uses it as the key of its second query.
	 */
	public String  w_opcina   = "";
	public String  w_nazmje   = "";
	/**
	 * Warehouse name filled by citaj_trgovinu before PageHead prints it.
	 */
	public String  w_naztrg   = "";
	/**
	 * Transaction-type name filled by citaj_vrprom from column 3 of its row.
	 */
	public String  w_nazprom   = "";
	
	/**
	 * Boxed copies of the current item's unit values, written in the row loops next to their
	 * primitive k_ counterparts; the quantity and invoice-price cells are formatted from these
	 * boxed values.
	 */
	public Double  w_kolicina    			= new Double(0.00);
	public Double  w_fakcije      			= new Double(0.00);
	public Double  w_rabat            	= new Double(0.00);
    public Double  w_jrabat             = new Double(0.00);
	public Double  w_zav_tro         	= new Double(0.00);
    public Double  w_marza    			= new Double(0.00);
    public Double  w_mpcijebez    		= new Double(0.00);
    public Double  w_porez        		= new Double(0.00);
    public Double  w_mpcije      		= new Double(0.00);

    public Double  w_rabvrije         	= new Double(0.00);
    public Double  w_fakvrije      		= new Double(0.00);
    public Double  w_marvrije   		= new Double(0.00);
    public Double  w_mpvrijebez   		= new Double(0.00);
    public Double  w_porvrije       	= new Double(0.00);
    /**
     * Tax rate of the current row, read from column 23 and printed with f_porez.
     */
    public Double  w_porstop       	= new Double(0.00);
    public Double  w_mpvrije     		= new Double(0.00);
    
    /**
     * Boxed copies of the three unit cost columns 32 to 34, reset to zero together with their
     * primitive twins when reading them fails.
     */
    public Double  w_zavtro1      = new Double(0.00);
    public Double  w_zavtro2      = new Double(0.00);
    public Double  w_zavtro3      = new Double(0.00);
 
    /**
     * Unit values of the item row being printed, overwritten for every row. k_kolicina is the
     * quantity that all extended amounts of that row are multiplied by.
     */
    public double  k_kolicina     		= 0.00d;
    public double  k_fakcije     		= 0.00d;   
	public double  k_rabat            	= 0.00d;
    public double  k_jrabat             = 0.00d;
	public double  k_zav_tro            = 0.00d;
	public double  k_marza    			= 0.00d;
    public double  k_mpcijebez    		= 0.00d;
    public double  k_porez        		= 0.00d;
    public double  k_mpcije      		= 0.00d;

    /**
     * k_rabvrije holds the unit discount for the current row, k_mpvrije the unit value from column
     * 37, k_porvrije the unit tax from column 24, and k_mpvrijebez their difference.
     */
    public double  k_rabvrije      		= 0.00d;
    public double  k_fakvrije      		= 0.00d;
    public double  k_marvrije   		= 0.00d;
    public double  k_mpvrijebez   		= 0.00d;
    public double  k_porvrije       	= 0.00d;
    public double  k_porstop       		= 0.00d;
    public double  k_mpvrije     		= 0.00d;
    
    /**
     * Read by column name (vpet, pet, kolicina) rather than by position, so they do not shift if
     * the select list is reordered.
     */
    public double  k_vpet     = 0.00d;
    public double  k_pet     = 0.00d;
    public double  k_kolpet   = 0.00d;
    
    /**
     * Cost amount for the whole row: the three unit cost columns summed, multiplied by the
     * quantity and rounded to two decimals.
     */
    public double k_zavtro      = 0.00d;
    
    public double  k_zavtro1      = 0.00d;
    public double  k_zavtro2      = 0.00d;
    public double  k_zavtro3      = 0.00d;
    public double  k_sumtro      	= 0.00d;
    
    /**
     * Extended amounts of the current row (unit value times quantity), printed in the third table
     * of the row and zeroed at the end of each loop pass.
     */
    public double k1_rabvrije      		= 0.00d;
    public double k1_fakvrije      		= 0.00d;
    public double k1_marvrije  			= 0.00d;
    public double k1_mpvrijebez   		= 0.00d;
    public double k1_porvrije       	= 0.00d;
    public double k1_mpvrije     		= 0.00d;
    
    public double k1_zavtro      		= 0.00d;
    public double k1_vpet     			= 0.00d;
    public double k1_kolpet   			= 0.00d;
    
    /**
     * Running totals over rows whose formula is below 9; both report methods zero them first
     * because Report0 leaves its totals behind in these shared fields.
     */
    public double k2_rabvrije      		= 0.00d;
    public double k2_fakvrije      		= 0.00d;
    public double k2_marvrije  			= 0.00d;
    public double k2_mpvrijebez   		= 0.00d;
    public double k2_porvrije       	= 0.00d;
    public double k2_mpvrije     		= 0.00d;
    
    public double k2_zavtro      		= 0.00d;
    public double k2_vpet     			= 0.00d;
    public double k2_kolpet   			= 0.00d;


    public String k_ozrab       = "";
    public String k_oztros1      = "";
    public String k_oztros2      = "";
    public String k_oztros3      = "";
    
    /**
     * Number of tax codes for the company, set by getPorezi from a count query; it bounds every
     * loop over the tax array.
     */
    public int wbrojac = 0;
    
    /**
     * Tax code of the current row and the loop index of the tax scan; as fields they are shared by
     * both report methods and simply overwritten each time.
     */
    public int ppppp = 0 , i = 0;
    
    /**
     * Scratch sum used when adding a row's amounts into an entry of the tax array.
     */
    public double pom_calc = 0.00d;
    
    /**
     * Four flags filled by read_chk in the order of the status rows; each stays 0 when its row is
     * missing.
     */
    public int w_dali_barcode = 0;
    
    public int w_dali_char = 0;
    
    /**
     * When 0, the item queries add a filter that skips lines with zero quantity; any other value
     * prints those lines too.
     */
    public int w_dali_0  = 0;
    
    /**
     * When exactly 1, main appends the second section produced by ReportDev.
     */
    public int w_dali_dev = 0;
    
	/**
	 * Instance method, so a caller must create the object first; it needs at least eight
	 * arguments, and args[0] to args[7] are copied into the w_ fields in that fixed order. A
	 * shorter array throws ArrayIndexOutOfBoundsException before anything else runs.
	 */
	public  void main(String[] args) {
		
		
		w_poduzece =  args[0] ;
		w_nivo =  args[1] ;
		w_skladiste =  args[2] ;
		w_trgovina =  args[3] ;
		w_godina =  args[4] ;
		w_status =  args[5] ;
		w_operater =  args[6] ;
		w_bropri_param = args[7];		
	    
		try   {

			// A failure loading the settings is only printed; the get calls below then return
			// whatever IniXml.opcije holds, falling back to "N/A" for missing keys.
			IniXml.IniXml();
			
		} catch (Exception ep) {

			ep.printStackTrace();

		}	
	    
	    
	    
	    // Every setting falls back to the literal "N/A" when its key is absent, so a missing
	    // directory or driver shows up later as a failing path or class name.
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");

	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    
	    fontpath = IniXml.opcije.get("fontpath","N/A");
	    
	    potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
	    
	    // Example: pdfDirectory "out/" and argument 7 " 15 " give "out/Primkad_vp_-15.pdf";
	    // pdfDirectory is joined without adding a separator, so it must end with one.
	    sNameOfPdf = pdfDirectory + naziv_cjenika+"-" + args[7].trim()+ ".pdf";

		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		
		try {
			// createTempFile makes a unique empty file named from the prefix, a generated middle
			// part and ".pdf" inside pdfDirectory, so repeated runs never overwrite each other. If
			// it fails, the name built above is kept.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		
		}		
	    
	   
	    
	    logoFile = IniXml.opcije.get("logoFile","N/A");
	    
	    logoX = IniXml.opcije.get("logoX","N/A");
	    
	    logoY = IniXml.opcije.get("logoY","N/A");	    
	    
	    logoposX = IniXml.opcije.get("logoposX","N/A");

	    logoposY = IniXml.opcije.get("logoposY","N/A");
	    
	    logoOfset = IniXml.opcije.get("logoOfset","N/A");
	    
	    // parseFloat throws NumberFormatException for non-numeric text such as the "N/A" default;
	    // this line is outside any try, so main then ends before the document is created.
	    F_logoOfset = Float.parseFloat(logoOfset) ;
	    
	    	try {
	    	    
			    // A4 page with margins of 26 points on the left and right and 25 at the top and
			    // bottom.
			    document = new Document(PageSize.A4,26, 26, 25, 25);	    
					   	    
			    // The writer must be attached before document.open so that everything added later
			    // is written to the file stream.
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
			    
			    MyPageEvents events = new MyPageEvents();

			    // Registering the page event before open matters: onOpenDocument has to run to
			    // create the content byte and the template that onEndPage and onCloseDocument use.
			    writer.setPageEvent(events);
	    

			    //Metadata
	    		document.addAuthor("Acme Software d.o.o.");
	    		// Metadata must be set before document.open; after opening, the library no longer
	    		// writes it into the file header.
	    		document.addCreator("Mp/Vp.java ver. 1.04");
	    		document.addSubject(Fun.Convert("Prijemni list"));		    

	    		// From here on content can be added; every later add, newPage and fitsPage call
	    		// relies on the document being open.
	    		document.open();
	    		
			    
																				
				// connect to database 
				try {
					String databaseDriverName = dbDriver;
					// Loads the JDBC driver class named in the settings so DriverManager can find
					// it. A failure is only printed and con stays null, which makes every later
					// query fail inside its own catch.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
				} catch (Exception  sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());		
				}
				
				
				// Must run before Report0, because it sets w_dali_0, which shapes the item query
				// filter, and w_dali_dev, which decides whether the second section follows.
				read_chk();
				
				Report0(args);
				
				if (w_dali_dev == 1 )
				    {		
					// Starts on a new page and prints the same layout from the second item table,
					// so both sections end up in one PDF.
					ReportDev(args);
				    }
				
				// Closing fires onCloseDocument, which writes the final page count into the footer
				// template, and finishes the file; this has to happen before Fun.run receives the
				// path.
				document.close(); 
				
				
				try {
					// The connection is closed only after both report methods, because PageHead
					// and the lookup methods query it for every page header.
					con.close();
				} catch (Exception  sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());		
				}
				
				
				// Fun.run gets the finished file's path as the only element of its argument array.
				String ppp[] = { sNameOfPdf };
				
				try {					
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
							
				

	    	} catch (Exception e) {
				// Any exception from document setup or the report steps lands here and is only
				// printed; the steps after the failing one, including closing the connection and
				// Fun.run, are then skipped.
				e.printStackTrace();
			}
		
	
		
		

		
	} 
	
	/**
	 * Writes the first section: it queries item lines from tprista_vp joined with tartikli, prints
	 * three tables per line, and adds a total line, a totals row, a rule and a signature line.
	 * Page headers come from PageHead with dev false, both at the start and after every page
	 * break.
	 */
	private void  Report0(String[] args) {




		try   {
			
			
			//fontovi nazivi
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			// Eight-point font for labels and rule cells, ten-point for data cells; both come from
			// the same base font.
			Font cour8        = new Font(wtimes,8,Font.NORMAL);
			
			Font cour10        = new Font(wtimes,10,Font.NORMAL);	
			

			  
			  // The totals are shared fields, so they are zeroed here before the loop adds into
			  // them.
			  k2_rabvrije     =0.0d ;
			  k2_fakvrije     =0.0d ;
			  k2_marvrije     =0.0d ;
			  k2_mpvrijebez   =0.0d ;
			  k2_porvrije     =0.0d ;
			    k2_mpvrije     =0.0d ;
			    
			    k2_zavtro     =0.0d ;
			    k2_vpet     =0.0d ;
			    k2_kolpet     =0.0d ;			  
			    
			// Also sets wbrojac, which bounds the tax-code scan inside the loop; each call returns
			// a fresh array whose sums start at zero.
			Object podaci_porezi[][] = getPorezi();	    			    

				String w_filter="";
				
				// Only flag value 0 excludes zero-quantity lines; the filter text is fixed and
				// carries no user data, so it is concatenated straight into the SQL.
				if (w_dali_0 == 0)
				{
				    w_filter = " and t1.kolicina <> 0 ";
				}					
			    	    			    
				// Values below are read by position: 7 article code, 9 quantity, 10 formula, 11
				// invoice price, 22 tax code, 23 rate, 24 unit tax, 27 article name, 28 unit, 31
				// discount, 32 to 34 costs, 35 margin, 37 unit value. Inserting or removing a
				// selected column shifts every later index.
				String sql="select t1.poduzece   ,"+
				"        t1.sifskla    ,"+
				"        t1.godpri     ,"+
				"        t1.datpri     ,"+
				"        t1.bropri     ,"+
				"        t1.brstapri   ,"+
				"        t1.sifart     ,"+
				"        t1.sifpart    ,"+
				"        t1.kolicina   ,"+
				"        t1.formula    ,"+
				"        t1.fakcije    ,"+  // 11
				"        t1.fakrab     ,"+
				"        t1.ozrab      ,"+
				"        t1.zavtro1    ,"+
				"        t1.oztros1    ,"+
				"        t1.zavtro2    ,"+
				"        t1.oztros2    ,"+
				"        t1.zavtro3    ,"+
				"        t1.oztros3    ,"+
				"        t1.mpmarza    ,"+
				"        t1.ozmpmar    ,"+
				"        t1.sifpor     ,"+
				"        t1.jporez     ,"+  // 23
				"        t1.vporez     ,"+
				"        t1.mpcije     ,"+
				"        t1.sifoper    ,"+
				
				"        t2.nazart     ,"+
				"        t2.jmjere     ,"+
				
				"        t1.jfakvrije  ,"+  // 29
				"        t1.jnabvrije  ," +
				"        t1.jrabat     ,"+
				"        t1.jtros1     ,"+
				"        t1.jtros2     ,"+
				"        t1.jtros3     ,"+  // 34
				"        t1.jmpmarza   ,"+
				"        t1.stopapor   ,"+
				"        t1.jmpvrije   ,"+
				
				"        t1.pet        ,"+
				
				"        t1.vpet  "+
				
				"        from "+
				"tprista_vp t1 , "+
				"tartikli t2 "+
				" where "+
				"t1.poduzece    = ? " +
				" and   t2.poduzece    = ? " +
				" and   t1.sifskla     = ? " +		
				" and   t1.godpri      = ? " +
				" and   t1.bropri      = ? " +
				w_filter+				
				" and   t1.sifart      = t2.sifart "+			
				" order by "+
				" poduzece,sifskla,godpri,datpri,bropri,brstapri ";
				      


			   // Five placeholders, bound in order: the company for both tables, the warehouse,
			   // the year and the document number, each trimmed.
			   PreparedStatement stmt = con.prepareStatement(sql);
			   stmt.setString(1, w_poduzece.trim());
			   stmt.setString(2, w_poduzece.trim());
			   stmt.setString(3, w_skladiste.trim());
			   stmt.setString(4, w_godina.trim());
			   stmt.setString(5, w_bropri_param.trim());
			   ResultSet rs = stmt.executeQuery();
			    			    
			                   
               // Title block and column captions go out before the first item row.
               PageHead(args,false);
		   
		   		// f_cijena gives two decimals with grouping (1234.5 becomes 1,234.50 with English
		   		// symbols), f_kolicina three decimals, and f_porez two decimals without grouping;
		   		// the separators come from the default locale.
		   		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");   
		   		DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");    
		   		DecimalFormat f_porez = new DecimalFormat("#0.00");    
		   
		   		// Placeholder table and cell; both are replaced at the start of every loop pass
		   		// before anything is added.
		   		Table datatable = getTable();
		   		Cell  cell = new Cell(new Phrase(" ", cour10));
		   		
		   		// Counts printed rows for the first column; it is local and separate from wbrojac.
		   		int w_brojac=0;
		   		
		   		// Each result row becomes three tables: seven columns of identification (number,
		   		// code, name, unit, quantity, tax code, rate), then eight unit values, then eight
		   		// extended amounts, each checked against the page end before it is added.
		   		while (rs.next()) {
		   		    
		   		    w_brojac++;
		   		    
		   		    datatable = getTable();
		   		    
		   		    try {
		   		        
		   		        cell = new Cell(new Phrase(w_brojac+"", cour10));
		   		        
		   		    } catch (Exception sqle) {
		   		        
		   		        cell = new Cell(new Phrase(" ", cour10));
		   		        
		   		    }
		   		    
		   		    
		   		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   		    datatable.addCell(cell);	
		   		    
		   			try {
			          
		   			 	// A null column makes trim throw NullPointerException, which the catch
		   			 	// turns into fallback text; every text cell below follows this pattern.
		   			 	cell = new Cell(new Phrase(rs.getString(7).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("Nema artiklaaaa!!", cour10));	
			         	 
			         }			 	
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);
			 				
			 		   
		   			 
		   			 try {
			          
		   			 	// Column 27 is nazart from tartikli, printed left aligned in the wide
		   			 	// third column.
		   			 	cell = new Cell(new Phrase(rs.getString(27).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("Nema jm !!", cour10));	
			         	 
			         }
		   			
		   			
		   			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
		   			datatable.addCell(cell);
		   			 
		   			 
		   			 try {
			          
		   			 	// Column 28 is jmjere, the last article column before the t1 values
		   			 	// resume.
		   			 	cell = new Cell(new Phrase(rs.getString(28).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("Nema jm !!", cour10));	
			         	 
			         }
		   			
		   			
		   			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			datatable.addCell(cell);		   			 
		   			 
		   			
		   			try {
				          
		   				w_kolicina = new Double(rs.getDouble(9));
		   				// k_kolicina is set only when the read succeeds; every later product in
		   				// this row multiplies by it.
		   				k_kolicina = rs.getDouble(9);

		   				cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour10));
		   				
				 	} catch (Exception sqle) {
				         
				         w_kolicina = new Double(0.00);
				         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);				 			 				 
		   			 
		   				 			
		   			try {
				          
		   			 	// The tax code is printed as text here and parsed as an integer later for
		   			 	// the tax-table lookup.
		   			 	cell = new Cell(new Phrase(rs.getString(22).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("??????", cour10));	
			         	 
			         }			 	
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			 
		   			 
		   			try {
				          
		   				w_porstop = new Double(rs.getDouble(23));
			   			 
			   			 cell = new Cell(new Phrase(f_porez.format(w_porstop), cour10));
			   			 
				 	} catch (Exception sqle) {
				         
				         w_porstop = new Double(0.00);
				        
				             			         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);
		   			 
		   			// Checked before adding so that a row table never starts near the page end: a
		   			// new page is opened and the header repeated first.
		   			if (!writer.fitsPage(datatable)) {
          			           
			              	document.newPage();
			              	
				            PageHead(args,false);            
			  			
			          }

		   			// A negative offset pulls the table up against the previous one so the three
		   			// tables of an item read as one block.
		   			datatable.setOffset(-5);
			   		document.add(datatable);		   			 
		   			 
				
		   			 //2
		   			 datatable = getTable1(); 
					   			 
			   			 try {
				          
				   			 	// Column 10 is the formula code; the same column decides further
				   			 	// down whether the row counts toward totals.
				   			 	cell = new Cell(new Phrase(rs.getString(10).trim(), cour10));
				   			 	
				   			} catch (Exception sqle) {
					             
					         	 cell = new Cell(new Phrase(" ", cour10));	
					         	 
					         }			 	
			   			 
			   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   			 datatable.addCell(cell);				   			 

		   			
		   			try {
				          
		   				w_fakcije = new Double(rs.getDouble(11));
		   				k_fakcije = rs.getDouble(11);
		   				
		   				cell = new Cell(new Phrase(f_cijena.format(w_fakcije), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         w_fakcije = new Double(0.00);
				         k_fakcije = 0.00d;
				         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			 
		   			 
		   			try {
				          
		   				// The discount from column 31 is used as a per-unit amount, and the
		   				// extended discount later multiplies it by the quantity.
		   				w_jrabat = new Double(rs.getDouble(31));
		   				k_rabat = rs.getDouble(31);
		   				
		   				k_rabvrije = k_rabat;
		   				
		   				cell = new Cell(new Phrase(f_cijena.format( k_rabvrije ), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         w_jrabat = new Double(0.00);
				         
				         k_rabat = 0.00d;
				         k_rabvrije = 0.00d;				         
				             			         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);				   			 
		   			 
		   			
		   			try {
				          
		   				
		   				k_zavtro1= rs.getDouble(32);
		   	            k_zavtro2= rs.getDouble(33);
		   	            k_zavtro3= rs.getDouble(34);		   		   					   		        				
		   			
					    w_zavtro1= new Double(rs.getDouble(32));
					    w_zavtro2= new Double(rs.getDouble(33));
					    w_zavtro3= new Double(rs.getDouble(34));
					    
					     // Example: unit costs 0.125, 0 and 0 with quantity 1 give 0.125, which
					     // HALF_UP at two decimals turns into 0.13. new BigDecimal(double) takes
					     // the exact binary value, so a product stored slightly below a .xx5
					     // boundary rounds down.
					     k_zavtro = (k_zavtro1+k_zavtro2+ k_zavtro3 ) * k_kolicina ;	
					    
						double pom = 0.00d;
			            BigDecimal b  =  new BigDecimal(0);
			            BigDecimal a =   new BigDecimal(0);
						        					   		
			            pom = k_zavtro;
			            
					    a = new BigDecimal(pom);
					    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
					    
					    // k_zavtro now carries the rounded row cost; it is copied unchanged into
					    // k1_zavtro and summed into the totals.
					    k_zavtro = b.doubleValue();
					    
					    cell = new Cell(new Phrase(f_cijena.format(k_zavtro), cour10));
					    	
			       } catch (Exception sqle) {
			             
			        	k_zavtro1 = 0.00d;
			            k_zavtro2 = 0.00d;
				      	k_zavtro3 = 0.00d;
			            
			            w_zavtro1 = new Double(0.00d);
			            w_zavtro2 = new Double(0.00d);
				      	w_zavtro3 = new Double(0.00d);	
					    	
				    	k_zavtro = 0.00d;
					    	
					    // If any of the three cost reads fails, all costs for this row are zeroed
					    // and question marks are printed.
					    cell = new Cell(new Phrase("????", cour10));		
			        	 
			        }			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			 

		   			try {
				          
		   				// Unit margin from column 35, multiplied by the quantity in the third
		   				// table.
		   				k_marvrije = rs.getDouble(35);
		   				w_marvrije = new Double(rs.getDouble(35));
		   				
		   				cell = new Cell(new Phrase(f_cijena.format(k_marvrije), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         k_marvrije = 0.00d;
				         w_marvrije = new Double(0.00d);
				                       			         
				         cell = new Cell(new Phrase("????", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			 

		   			try {
				          
		   				// Read by column name; kolicina here is the same value as column 9.
		   				k_vpet = rs.getDouble("vpet");
		   				k_pet = rs.getDouble("pet");
		   				k_kolpet = rs.getDouble("kolicina");		   				
		   				
		   				k_mpvrije = rs.getDouble(37);
		   				
		   				w_mpvrije = new Double(rs.getDouble(37));
		   				
		   				k_porvrije = rs.getDouble(24);		   				
		   				
		   				w_porvrije = new Double(rs.getDouble(24));
		   				
		   				// Example: unit value 12.50 and unit tax 2.50 print 10.00 here, with 2.50
		   				// and 12.50 in the next two cells.
		   				k_mpvrijebez = k_mpvrije - k_porvrije;
		   				
		   				w_mpvrijebez = new Double(k_mpvrijebez);
		   				
		   				cell = new Cell(new Phrase(f_cijena.format(k_mpvrijebez), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         k_mpvrije = 0.00d;
				         w_mpvrije = new Double(0.00d);	
				         
				         k_porvrije = 0.00d;
				         w_porvrije = new Double(0.00d);					         
				         
				         cell = new Cell(new Phrase("????? ", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);
		   			
		   			
		   			 // Printed outside any try: if the read above failed, the catch has already
		   			 // zeroed these values, so 0.00 appears.
		   			 cell = new Cell(new Phrase(f_cijena.format(k_porvrije) , cour10));	
		   			 
	   			 	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	 datatable.addCell(cell);			   			
		   			
	   			 	cell = new Cell(new Phrase(f_cijena.format(k_mpvrije), cour10));	
		         	 
	   			 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	datatable.addCell(cell);		   			
		   			
	   			 	
		   			 // Same page check as for the first table, repeated for the unit-value table.
		   			 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,false);            
			  			
			         }

		   			datatable.setOffset(-15);
			   		document.add(datatable);		   			 
	   			 	
		   			 //3
		   			 datatable = getTable1();
		   			 
		   			 // vpet is printed as read, not multiplied by the quantity, unlike the other
		   			 // amounts in this table.
		   			 cell = new Cell(new Phrase(f_cijena.format(k_vpet), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			
		   			 
		   			 
		   			 // Example: invoice price 4.00 and quantity 2.500 give 10.00.
		   			 k1_fakvrije = k_fakcije * k_kolicina;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			
		   			 
		   			 
		   			 // With a unit discount of 0.40 and quantity 2.500 this gives 1.00, so the net
		   			 // cell below shows 10.00 − 1.00 = 9.00.
		   			 k1_rabvrije = k_rabvrije *  k_kolicina;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_rabvrije), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			
		   			 
				        				 
		   			 // Recomputes the same product as above before the net cell, so the cell
		   			 // prints invoice amount minus discount amount.
		   			 k1_fakvrije = k_fakcije *  k_kolicina;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije -k1_rabvrije), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);	   			 		   			
		   			 
				 	 // Margin amount for the row, unit margin times quantity.
				 	 k1_marvrije = k_marvrije *  k_kolicina;
				 	 
					 cell = new Cell(new Phrase(f_cijena.format(k1_marvrije), cour10));
					 
					 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
					 datatable.addCell(cell);		   			 		   			
					 
										 
					 // vpet, kolpet and zavtro are copied without multiplying; zavtro already
					 // includes the quantity and the rounding.
					 k1_vpet = k_vpet;
				 	 
					 k1_kolpet = k_kolpet;
				 	 
				 	 k1_zavtro = k_zavtro; //ako je zavtr 0 onda nije niti zavtro 				 	 
				 	 				 	 
		   			 // Example: unit value 12.50, unit tax 2.50 and quantity 2 give 25.00, 5.00
		   			 // and 20.00 for the next three cells.
		   			 k1_mpvrije = k_mpvrije * k_kolicina ;
		   			
		   			 k1_porvrije =  k_porvrije *  k_kolicina   ;  // upisuje se pri citanju
		   			
		   			 k1_mpvrijebez = k1_mpvrije - k1_porvrije ;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_mpvrijebez), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			
		   			 			   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_porvrije) , cour10));		 
					       		 
	   			 	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	 datatable.addCell(cell);			   			
		   			
	   			 	 cell = new Cell(new Phrase(f_cijena.format(k1_mpvrije), cour10));	
		         	
	   			 	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	 datatable.addCell(cell);		   			
		   			
	   			 	
		   			 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,false);            
			  			
			         }

		   			datatable.setOffset(-15);
			   		document.add(datatable);		   			 
	   			 	
		   			
		   			// Rows with formula 9 or above are printed but left out of the totals and the
		   			// tax table; formula is read by name as an int.
		   			if (rs.getInt("formula") < 9 ) 
		   			{
		   		            						    
    				    k2_rabvrije +=k1_rabvrije;   		
    				    k2_fakvrije +=k1_fakvrije;   		
    				    k2_marvrije +=k1_marvrije;   		
    				    k2_mpvrijebez +=k1_mpvrijebez;	
    				    k2_porvrije +=k1_porvrije;  
    				    k2_mpvrije +=k1_mpvrije; 
    				    
    				    k2_zavtro +=k1_zavtro;
    				    k2_vpet +=k1_vpet;
    				    k2_kolpet +=k1_kolpet;
					    
			   			// A non-numeric tax code throws NumberFormatException, which leaves the
			   			// loop for the outer catch, so no totals or signature line get written.
			   			ppppp = Integer.parseInt(rs.getString(22)); //sifra poreza
					    
			   			// Linear scan of the tax array: every entry whose code equals the row's
			   			// code gets the row's base, tax and gross added to slots 2, 3 and 4. A
			   			// code with no entry adds nothing.
			   			for (i=0; i < wbrojac; i++){
					        
							if ( ((Integer) podaci_porezi[i][0]).intValue() == ppppp) {
							    
							    pom_calc = ((Double) podaci_porezi[i][2]).doubleValue() +  k1_mpvrijebez   ;
								
							    podaci_porezi[i][2] = new Double(pom_calc);

								pom_calc = ((Double) podaci_porezi[i][3]).doubleValue() +  k1_porvrije;
							    
								podaci_porezi[i][3] = new Double(pom_calc);

								pom_calc = ((Double) podaci_porezi[i][4]).doubleValue() +  k1_mpvrije;
							    
								podaci_porezi[i][4] = new Double(pom_calc);								
								
							}
					        									
						}//for 1-wbrojac
		   			}//if 
		   			
		   			// Cleared so the next row cannot reuse this row's extended amounts.
		   			k1_rabvrije      		= 0.00d;
		   			k1_fakvrije      		= 0.00d;
		   			k1_marvrije  			= 0.00d;
		   			k1_mpvrijebez   		= 0.00d;
		   			k1_porvrije       		= 0.00d;
		   			k1_mpvrije     		    = 0.00d;
				    					   			
		    		k1_zavtro      		= 0.00d;
		    		k1_vpet     			= 0.00d;
		    		k1_kolpet   			= 0.00d;					    		
	   			 
				}//while		   		
		   		
			   			   	 
		   		 // Horizontal rule after the last item: a one-cell table whose cell border is the
		   		 // bottom edge.
		   		 Table crta = getTableCrta();
		  		 Cell cellz = new Cell(new Phrase("",cour8));
		  		 crta.addCell(cellz);		   		
		   		 crta.setOffset(-15);
	   			 document.add(crta);
	   			 
	   			 //4
	   			 datatable = getTable1();
	   			 
			   		  // First totals row: label, two blanks, then the summed cost amount in the
			   		  // fourth column, which lines up under the cost column of the unit-value
			   		  // table.
			   		  cell = new Cell(new Phrase("UKUPNO:", cour8));
			   		  
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);

			   		  cell = new Cell(new Phrase(" ", cour8));
			   		  
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);		   		  
			   		  
			   		  cell = new Cell(new Phrase(" ", cour8));
			   		  
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);		   		  
			   		  
			   		  // The total is printed in the ten-point font while the label uses eight
			   		  // points.
			   		  cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour10)); 
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);			   		  				   		 				   		 
			   		  			   		 
			   		 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,false);            
			  			
			         }

			   		 datatable.setOffset(-12);
			   		 document.add(datatable);
			   		 
			   		 //5			   		 
			   		 datatable = getTable1(); 
			   		 
			   		 // The totals row follows the column order of the third item table: summed
			   		 // vpet, invoice, discount, net, margin, base, tax and gross.
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);					   			 		   			

			   		 cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	   			 		   			
			   		 			   		 			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			   		 
			   		 // Net total computed from the two sums, e.g. 10.00 − 1.00 = 9.00, mirroring
			   		 // the per-row net cell.
			   		 cell = new Cell(new Phrase(f_cijena.format( k2_fakvrije- k2_rabvrije  ), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);					   			
			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	   			 		   			
			   		 			   		 			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			
			   		 			
			   		 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,false);            
			  			
			         }

			   		 datatable.setOffset(-12);
			   		 document.add(datatable);	   			 		   			
			   		 			   		 			   		 
			   		 // Second rule after the totals, added without an offset.
			   		 crta = getTableCrta();
			   		 cell = new Cell(new Phrase("",cour8));
			   		 crta.addCell(cell);
			  		 document.add(crta);
		  		 
		   		 
					 
					 // getTableNaslov starts from F_logoOfset, but setOffset(-10) below replaces
					 // that before the table is added.
					 datatable = getTableNaslov();   				
					
					 // The signature caption passes through Fun.Convert, as the other captions do.
					 cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:"), cour10));
					 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
					 datatable.setOffset(-10);
					 datatable.addCell(cell);					
					 document.add(datatable);
						
						
					 
									
					 // close all and clean up
			   		rs.close();
					stmt.close();		

		} 
		catch (Exception e) {
		    // Any failure ends this section; whatever tables were already added stay in the
		    // document.
		    e.printStackTrace();
		}		
		
		
		
	}  // Report0   
	
	
/**
 * Prints the same layout as Report0 but reads item lines from tpristad_vp, starts on a fresh page,
 * and passes dev true to PageHead so the title carries the other caption. It runs only when
 * w_dali_dev is 1.
 */
private void  ReportDev(String[] args) {




		try   {
			
			
			//fontovi nazivi
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8        = new Font(wtimes,8,Font.NORMAL);
			
			Font cour10        = new Font(wtimes,10,Font.NORMAL);	
			

			  
			  // Report0 has left its sums in these shared fields, so they are zeroed before this
			  // section adds its own.
			  k2_rabvrije     =0.0d ;
			  k2_fakvrije     =0.0d ;
			  k2_marvrije     =0.0d ;
			  k2_mpvrijebez   =0.0d ;
			  k2_porvrije     =0.0d ;
			    k2_mpvrije     =0.0d ;
			    
			    k2_zavtro     =0.0d ;
			    k2_vpet     =0.0d ;
			    k2_kolpet     =0.0d ;			  
			    
			// A fresh tax array whose sums start at zero, so this section's sums do not mix with
			// Report0's.
			Object podaci_porezi[][] = getPorezi();	    			    

				String w_filter="";
				
				if (w_dali_0 == 0)
				{
				    w_filter = " and t1.kolicina <> 0 ";
				}					
			    	    			    
				// Same column order as in Report0, so the positional reads below match; only the
				// item table name differs.
				String sql="select t1.poduzece   ,"+
				"        t1.sifskla    ,"+
				"        t1.godpri     ,"+
				"        t1.datpri     ,"+
				"        t1.bropri     ,"+
				"        t1.brstapri   ,"+
				"        t1.sifart     ,"+
				"        t1.sifpart    ,"+
				"        t1.kolicina   ,"+
				"        t1.formula    ,"+
				"        t1.fakcije    ,"+  // 11
				"        t1.fakrab     ,"+
				"        t1.ozrab      ,"+
				"        t1.zavtro1    ,"+
				"        t1.oztros1    ,"+
				"        t1.zavtro2    ,"+
				"        t1.oztros2    ,"+
				"        t1.zavtro3    ,"+
				"        t1.oztros3    ,"+
				"        t1.mpmarza    ,"+
				"        t1.ozmpmar    ,"+
				"        t1.sifpor     ,"+
				"        t1.jporez     ,"+  // 23
				"        t1.vporez     ,"+
				"        t1.mpcije     ,"+
				"        t1.sifoper    ,"+
				
				"        t2.nazart     ," +
				"        t2.jmjere     ," +
				
				"        t1.jfakvrije  ,"+  // 29
				"        t1.jnabvrije  ," +
				"        t1.jrabat     ,"+
				"        t1.jtros1     ,"+
				"        t1.jtros2     ,"+
				"        t1.jtros3     ,"+  // 34
				"        t1.jmpmarza   ,"+
				"        t1.stopapor   ,"+
				"        t1.jmpvrije   ,"+
				
				"        t1.pet        ,"+
				
				"        t1.vpet  "+
				
				"        from "+
				"tpristad_vp t1 , "+
				"tartikli t2 "+
				" where "+
				"t1.poduzece    = ? " +
				" and   t2.poduzece    = ? " +
				" and   t1.sifskla     = ? " +		
				" and   t1.godpri      = ? " +
				" and   t1.bropri      = ? " +
				w_filter+				
				" and   t1.sifart      = t2.sifart "+			
				" order by "+
				" poduzece,sifskla,godpri,datpri,bropri,brstapri ";
				      


			   PreparedStatement stmt = con.prepareStatement(sql);
			   stmt.setString(1, w_poduzece.trim());
			   stmt.setString(2, w_poduzece.trim());
			   stmt.setString(3, w_skladiste.trim());
			   stmt.setString(4, w_godina.trim());
			   stmt.setString(5, w_bropri_param.trim());
			   ResultSet rs = stmt.executeQuery();
			    			    
	           // Forces this section to begin at the top of a new page, after Report0's signature
	           // line.
	           document.newPage();		   
	   				   				
	    				

               // dev true switches the title caption in PageHead; every page break in this method
               // passes true too.
               PageHead(args,true);
		   
		   		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");   
		   		DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");    
		   		DecimalFormat f_porez = new DecimalFormat("#0.00");    
		   
		   		Table datatable = getTable();
		   		Cell  cell = new Cell(new Phrase(" ", cour10));
		   		
		   		int w_brojac=0;
		   		
		   		while (rs.next()) {
		   		    
		   		    w_brojac++;
		   		    
		   		    datatable = getTable();
		   		    
		   		    try {
		   		        
		   		        cell = new Cell(new Phrase(w_brojac+"", cour10));
		   		        
		   		    } catch (Exception sqle) {
		   		        
		   		        cell = new Cell(new Phrase(" ", cour10));
		   		        
		   		    }
		   		    
		   		    
		   		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   		    datatable.addCell(cell);	
		   		    
		   			try {
			          
		   			 	cell = new Cell(new Phrase(rs.getString(7).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("Nema artiklaaaa!!", cour10));	
			         	 
			         }			 	
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);
			 				
			 		   
		   			 
		   			 try {
			          
		   			 	cell = new Cell(new Phrase(rs.getString(27).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("Nema jm !!", cour10));	
			         	 
			         }
		   			
		   			
		   			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
		   			datatable.addCell(cell);
		   			 
		   			 
		   			 try {
			          
		   			 	cell = new Cell(new Phrase(rs.getString(28).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("Nema jm !!", cour10));	
			         	 
			         }
		   			
		   			
		   			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			datatable.addCell(cell);		   			 
		   			 
		   			
		   			try {
				          
		   				w_kolicina = new Double(rs.getDouble(9));
		   				k_kolicina = rs.getDouble(9);

		   				cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour10));
		   				
				 	} catch (Exception sqle) {
				         
				         w_kolicina = new Double(0.00);
				         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);				 			 				 
		   			 
		   				 			
		   			try {
				          
		   			 	cell = new Cell(new Phrase(rs.getString(22).trim(), cour10));
		   			 	
		   			} catch (Exception sqle) {
			             
			         	 cell = new Cell(new Phrase("??????", cour10));	
			         	 
			         }			 	
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			 
		   			 
		   			try {
				          
		   				w_porstop = new Double(rs.getDouble(23));
			   			 
			   			 cell = new Cell(new Phrase(f_porez.format(w_porstop), cour10));
			   			 
				 	} catch (Exception sqle) {
				         
				         w_porstop = new Double(0.00);
				        
				             			         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);
		   			 
		   			// Same page check as in Report0; the repeated header again uses dev true.
		   			if (!writer.fitsPage(datatable)) {
          			           
			              	document.newPage();
			              	
				            PageHead(args,true);            
			  			
			          }

		   			datatable.setOffset(-5);
			   		document.add(datatable);		   			 
		   			 
				
		   			 //2
		   			 datatable = getTable1(); 
					   			 
			   			 try {
				          
				   			 	cell = new Cell(new Phrase(rs.getString(10).trim(), cour10));
				   			 	
				   			} catch (Exception sqle) {
					             
					         	 cell = new Cell(new Phrase(" ", cour10));	
					         	 
					         }			 	
			   			 
			   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   			 datatable.addCell(cell);				   			 

		   			
		   			try {
				          
		   				w_fakcije = new Double(rs.getDouble(11));
		   				k_fakcije = rs.getDouble(11);
		   				
		   				cell = new Cell(new Phrase(f_cijena.format(w_fakcije), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         w_fakcije = new Double(0.00);
				         k_fakcije = 0.00d;
				         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			 
		   			 
		   			try {
				          
		   				w_jrabat = new Double(rs.getDouble(31));
		   				k_rabat = rs.getDouble(31);
		   				
		   				k_rabvrije = k_rabat;
		   				
		   				cell = new Cell(new Phrase(f_cijena.format( k_rabvrije ), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         w_jrabat = new Double(0.00);
				         
				         k_rabat = 0.00d;
				         k_rabvrije = 0.00d;				         
				             			         
				         cell = new Cell(new Phrase(" ", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);				   			 
		   			 
		   			
		   			try {
				          
		   				
		   				k_zavtro1= rs.getDouble(32);
		   	            k_zavtro2= rs.getDouble(33);
		   	            k_zavtro3= rs.getDouble(34);		   		   					   		        				
		   			
					    w_zavtro1= new Double(rs.getDouble(32));
					    w_zavtro2= new Double(rs.getDouble(33));
					    w_zavtro3= new Double(rs.getDouble(34));
					    
					     // Same rounding as in Report0: the cost units are summed, multiplied by
					     // the quantity, and rounded to two decimals HALF_UP.
					     k_zavtro = (k_zavtro1+k_zavtro2+ k_zavtro3 ) * k_kolicina ;	
					    
						double pom = 0.00d;
			            BigDecimal b  =  new BigDecimal(0);
			            BigDecimal a =   new BigDecimal(0);
						        					   		
			            pom = k_zavtro;
			            
					    a = new BigDecimal(pom);
					    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
					    
					    k_zavtro = b.doubleValue();
					    
					    cell = new Cell(new Phrase(f_cijena.format(k_zavtro), cour10));
					    	
			       } catch (Exception sqle) {
			             
			        	k_zavtro1 = 0.00d;
			            k_zavtro2 = 0.00d;
				      	k_zavtro3 = 0.00d;
			            
			            w_zavtro1 = new Double(0.00d);
			            w_zavtro2 = new Double(0.00d);
				      	w_zavtro3 = new Double(0.00d);	
					    	
				    	k_zavtro = 0.00d;
					    	
					    cell = new Cell(new Phrase("????", cour10));		
			        	 
			        }			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			 

		   			try {
				          
		   				k_marvrije = rs.getDouble(35);
		   				w_marvrije = new Double(rs.getDouble(35));
		   				
		   				cell = new Cell(new Phrase(f_cijena.format(k_marvrije), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         k_marvrije = 0.00d;
				         w_marvrije = new Double(0.00d);
				                       			         
				         cell = new Cell(new Phrase("????", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			 

		   			try {
				          
		   				k_vpet = rs.getDouble("vpet");
		   				k_pet = rs.getDouble("pet");
		   				k_kolpet = rs.getDouble("kolicina");		   				
		   				
		   				k_mpvrije = rs.getDouble(37);
		   				
		   				w_mpvrije = new Double(rs.getDouble(37));
		   				
		   				k_porvrije = rs.getDouble(24);		   				
		   				
		   				w_porvrije = new Double(rs.getDouble(24));
		   				
		   				// Unit value without tax is the unit value minus the unit tax, as in
		   				// Report0.
		   				k_mpvrijebez = k_mpvrije - k_porvrije;
		   				
		   				w_mpvrijebez = new Double(k_mpvrijebez);
		   				
		   				cell = new Cell(new Phrase(f_cijena.format(k_mpvrijebez), cour10));
		   				
		   			} catch (Exception sqle) {
				         
				         k_mpvrije = 0.00d;
				         w_mpvrije = new Double(0.00d);	
				         
				         k_porvrije = 0.00d;
				         w_porvrije = new Double(0.00d);					         
				         
				         cell = new Cell(new Phrase("????? ", cour10));	
		         	 
		         	}			 			 			 				 
		   			
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);
		   			
		   			
		   			 cell = new Cell(new Phrase(f_cijena.format(k_porvrije) , cour10));	
		   			 
	   			 	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	 datatable.addCell(cell);			   			
		   			
	   			 	cell = new Cell(new Phrase(f_cijena.format(k_mpvrije), cour10));	
		         	 
	   			 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	datatable.addCell(cell);		   			
		   			
	   			 	
		   			 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,true);            
			  			
			         }

		   			datatable.setOffset(-15);
			   		document.add(datatable);		   			 
	   			 	
		   			 //3
		   			 datatable = getTable1();
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k_vpet), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			
		   			 
		   			 
		   			 k1_fakvrije = k_fakcije * k_kolicina;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			
		   			 
		   			 
		   			 k1_rabvrije = k_rabvrije *  k_kolicina;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_rabvrije), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 		   			
		   			 
				        				 
		   			 k1_fakvrije = k_fakcije *  k_kolicina;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije -k1_rabvrije), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);	   			 		   			
		   			 
				 	 k1_marvrije = k_marvrije *  k_kolicina;
				 	 
					 cell = new Cell(new Phrase(f_cijena.format(k1_marvrije), cour10));
					 
					 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
					 datatable.addCell(cell);		   			 		   			
					 
										 
					 k1_vpet = k_vpet;
				 	 
					 k1_kolpet = k_kolpet;
				 	 
				 	 k1_zavtro = k_zavtro; //ako je zavtr 0 onda nije niti zavtro 				 	 
				 	 				 	 
		   			 // Extended unit value, tax and base, computed the same way as in Report0.
		   			 k1_mpvrije = k_mpvrije * k_kolicina ;
		   			
		   			 k1_porvrije =  k_porvrije *  k_kolicina   ;  // upisuje se pri citanju
		   			
		   			 k1_mpvrijebez = k1_mpvrije - k1_porvrije ;
		   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_mpvrijebez), cour10));
		   			 
		   			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
		   			 datatable.addCell(cell);		   			 
		   			
		   			 			   			 
		   			 cell = new Cell(new Phrase(f_cijena.format(k1_porvrije) , cour10));		 
					       		 
	   			 	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	 datatable.addCell(cell);			   			
		   			
	   			 	 cell = new Cell(new Phrase(f_cijena.format(k1_mpvrije), cour10));	
		         	
	   			 	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
	   			 	 datatable.addCell(cell);		   			
		   			
	   			 	
		   			 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,true);            
			  			
			         }

		   			datatable.setOffset(-15);
			   		document.add(datatable);		   			 
	   			 	
		   			
		   			// Only rows with formula below 9 feed this section's totals and tax sums.
		   			if (rs.getInt("formula") < 9 ) 
		   			{
		   		            						    
    				    k2_rabvrije +=k1_rabvrije;   		
    				    k2_fakvrije +=k1_fakvrije;   		
    				    k2_marvrije +=k1_marvrije;   		
    				    k2_mpvrijebez +=k1_mpvrijebez;	
    				    k2_porvrije +=k1_porvrije;  
    				    k2_mpvrije +=k1_mpvrije; 
    				    
    				    k2_zavtro +=k1_zavtro;
    				    k2_vpet +=k1_vpet;
    				    k2_kolpet +=k1_kolpet;
					    
			   			ppppp = Integer.parseInt(rs.getString(22)); //sifra poreza
					    
			   			for (i=0; i < wbrojac; i++){
					        
							if ( ((Integer) podaci_porezi[i][0]).intValue() == ppppp) {
							    
							    pom_calc = ((Double) podaci_porezi[i][2]).doubleValue() +  k1_mpvrijebez   ;
								
							    podaci_porezi[i][2] = new Double(pom_calc);

								pom_calc = ((Double) podaci_porezi[i][3]).doubleValue() +  k1_porvrije;
							    
								podaci_porezi[i][3] = new Double(pom_calc);

								pom_calc = ((Double) podaci_porezi[i][4]).doubleValue() +  k1_mpvrije;
							    
								podaci_porezi[i][4] = new Double(pom_calc);								
								
							}
					        									
						}//for 1-wbrojac
		   			}//if 
		   			
		   			// Per-row amounts are cleared before the next result row.
		   			k1_rabvrije      		= 0.00d;
		   			k1_fakvrije      		= 0.00d;
		   			k1_marvrije  			= 0.00d;
		   			k1_mpvrijebez   		= 0.00d;
		   			k1_porvrije       		= 0.00d;
		   			k1_mpvrije     		    = 0.00d;
				    					   			
		    		k1_zavtro      		= 0.00d;
		    		k1_vpet     			= 0.00d;
		    		k1_kolpet   			= 0.00d;					    		
	   			 
				}//while		   		
		   		
			   			   	 
		   		 Table crta = getTableCrta();
		  		 Cell cellz = new Cell(new Phrase("",cour8));
		  		 crta.addCell(cellz);		   		
		   		 crta.setOffset(-15);
	   			 document.add(crta);
	   			 
	   			 //4
	   			 datatable = getTable1();
	   			 
			   		  // Totals rows and the signature line repeat Report0's layout, using this
			   		  // section's sums.
			   		  cell = new Cell(new Phrase("UKUPNO:", cour8));
			   		  
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);

			   		  cell = new Cell(new Phrase(" ", cour8));
			   		  
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);		   		  
			   		  
			   		  cell = new Cell(new Phrase(" ", cour8));
			   		  
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);		   		  
			   		  
			   		  cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour10)); 
			   		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
			   		  datatable.addCell(cell);			   		  				   		 				   		 
			   		  			   		 
			   		 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,true);            
			  			
			         }

			   		 datatable.setOffset(-12);
			   		 document.add(datatable);
			   		 
			   		 //5			   		 
			   		 datatable = getTable1(); 
			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);					   			 		   			

			   		 cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	   			 		   			
			   		 			   		 			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format( k2_fakvrije- k2_rabvrije  ), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);					   			
			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	   			 		   			
			   		 			   		 			   		 
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			
			   		 cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
			   		 
			   		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
			   		 datatable.addCell(cell);	
			   		 			
			   		 			
			   		 if (!writer.fitsPage(datatable)) {
        			           
			              	document.newPage();
			              	
				            PageHead(args,true);            
			  			
			         }

			   		 datatable.setOffset(-12);
			   		 document.add(datatable);	   			 		   			
			   		 			   		 			   		 
			   		 crta = getTableCrta();
			   		 cell = new Cell(new Phrase("",cour8));
			   		 crta.addCell(cell);
			  		 document.add(crta);
		  		 
		   		 
					 
					 datatable = getTableNaslov();   				
					
					 cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:"), cour10));
					 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);			
					 datatable.setOffset(-10);
					 datatable.addCell(cell);					
					 document.add(datatable);
						
						
					 
									
					 // close all and clean up
			   		rs.close();
					stmt.close();		
		   		 
			
		} catch (Exception e) {
		    // Failures here are only printed; the first section already written stays in the file.
		    e.printStackTrace();
		}	
	}  // ReportDev   	
	
	
	/**
	 * Seven columns in widths 8:10:25:7:10:10:10, out of 80, spread over the full width. The
	 * article-name column gets 25/80, about 31 percent; it is used for the first table of every
	 * item.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(7);
	     // Seven points of padding around each cell; this padding and the negative offsets
	     // together set the row spacing of an item block.
	     datatable.setPadding(7f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {8, 10, 25, 7, 10, 10, 10};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}	
	
	/**
	 * Eight columns in widths 8:10:10:12:10:10:10:10, out of 80, used for the unit-value and
	 * extended-amount tables of each item and for both totals rows.
	 */
	private Table getTable1() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(8);
	     datatable.setPadding(7f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {8, 10, 10, 12, 10, 10, 10, 10};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}		
	
	
	
	/**
	 * Single full-width column for the page title and the signature line. Its offset starts at
	 * F_logoOfset, and callers may change it before adding.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(1);
	     datatable.setPadding(1f);
	     datatable.setSpacing(0);	     
	     datatable.setOffset(F_logoOfset);
	     float headerwidths[] = {100};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}		
	
	/**
	 * Seven columns in widths 10:5:30:1:10:5:24 for the supplier and warehouse lines of the
	 * header. Of the two setBorderWidth calls the later one wins, so the width ends up 0.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(7);
	     datatable.setPadding(2f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {10, 5, 30, 1, 10, 5, 24};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0.1f);
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}			
	
	
	/**
	 * Six columns in widths 10:30:15:20:5:10, used for the comment line of the header.
	 */
	private Table getTableNaslov6() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(6);
	     datatable.setPadding(5f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {10, 30, 15, 20, 5, 10};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}		
	
/**
 * Seven columns in widths 10:6:26:14:10:18:16, summing to 100, used for the delivery-note and
 * currency lines of the header.
 */
private Table getTableNaslovDev() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(7);
	     datatable.setPadding(5f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {10, 6, 26, 14, 10, 18,16};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}		
	
	
	
	
	/**
	 * One empty cell with a bottom border forms a horizontal rule across the page; callers add one
	 * cell and set their own offset.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException{
		
		 Table datatable = new Table(1);
	     datatable.setPadding(1f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {100};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorder(Rectangle.BOTTOM);
	     datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	     datatable.setBorderWidth(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}
	
	/**
	 * Seven caption columns in widths 10:10:25:5:10:10:10, out of 80, for the labels above the
	 * first item table.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(7);
	     datatable.setPadding(7f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {10,10, 25, 5, 10, 10, 10};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}	
	
	/**
	 * Eight equal columns for the two caption rows above the unit-value and extended-amount
	 * tables. As in getTableNaslov7, the later setBorderWidth(0) wins.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException{
		
	     Table datatable = new Table(8);
	     datatable.setPadding(7f);
	     datatable.setSpacing(0);
	     float headerwidths[] = {10,10,10, 10, 10, 10, 10, 10};
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100);
	     datatable.setAutoFillEmptyCells(true); //this will add empty cells to the end of each row until the right column has been reached
	     datatable.setBorderWidth(0.1f);
	     datatable.setBorderWidth(0);
	     datatable.setDefaultCellBorder(0);
	     datatable.setDefaultRowspan(1);
	     return datatable;
	}		
	
	/**
	 * Prints the document title, the supplier, warehouse, transaction-type, delivery-note,
	 * currency and comment lines, and then the column captions. It runs at the start of each
	 * section and after every page break, so its header and lookup queries are repeated for every
	 * page.
	 */
	private void  PageHead(String[] args ,boolean dev) {
		
		try   {
		
				
		    // Builds the same fonts as the report methods plus a 20-point bold one for the title.
		    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8        = new Font(wtimes,8,Font.NORMAL);
			
			Font cour10        = new Font(wtimes,10,Font.NORMAL);	
			
			Font cour_naslov_b        = new Font(wtimes,20, Font.BOLD);
			
			Table tablenaslov  = getTableNaslov();
			
		    try {
		        
		    	// t1.* comes first, so the positional reads below (7, 8, 9, 10, 12, 16) depend on
		    	// tprigla_vp's column order. The left joins keep the header row even when no
		    	// currency row exists; the currency columns are then null.
		    	String sql="select t1.*,  "+
		    	"t2.sifval   ,"+
		    	"  t2.tecaj    ,"+
		    	"  t2.iznos_dev,"+
		    	"  t2.iznos_kn ,"+
		    	"  t2.datdosp  ,"+
		    	"  t3.nazval   "+
		    	"   from tprigla_vp t1 "+
		    	"left join tpriglad_vp t2 on "+
		    	"   t2.poduzece = t1.poduzece "+
		    	"and    t2.godpri   = t1.godpri   "+
		    	"and    t2.sifskla  = t1.sifskla  "+
		    	"and    t2.bropri   = t1.bropri   "+
		    	"    "+
		    	"left join tvalute t3 on  "+ 
		    	" t3.poduzece = t1.poduzece "+
		    	"and    t3.sifval   = t2.sifval   "+
		    	"     "+
		    	"where "+
		    	"t1.poduzece    = ? "+
		    	" and   t1.sifskla     = ? " +		
		    	" and   t1.godpri      = ? "   +
		    	" and   t1.bropri      = ? ";
		        
				// Four placeholders: company, warehouse, year and document number, each trimmed.
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
				stmt_read.setString(3, w_godina.trim());
				stmt_read.setString(4, w_bropri_param.trim());
				ResultSet rs = stmt_read.executeQuery();
					
				// Only the first header row is used; when none exists, the else branch prints a
				// not-found title instead.
				if (rs.next()) { 
			
					 // The date text is split by position: characters 0–4 give the year, 5–7 the
					 // month, and everything from 8 on the day, printed as day.month.year. A null
					 // value throws inside this try and stops the rest of the header block.
					 String ddd        = rs.getString(7);	 
					 
					 String dday  = ddd.substring(8);
				 	 String dmonth = ddd.substring(5,7);
				 	 String dyear  = ddd.substring(0,4);				 	 				

					 Cell cellnaslov  = new Cell(new Phrase(" ",cour_naslov_b));
					 
					 String sdev = "Prijemni";
					
					 // dev chooses which caption prefix goes in front of the document number.
					 if (dev)
					   	    {	
						   	 sdev = "Devizni prijemni";
					   	    }
					
					 // The document number is the untrimmed argument 7, so any spaces around it
					 // are printed as passed.
					 cellnaslov  = new Cell(new Phrase(Fun.Convert(sdev+" list VP broj : ")+args[7]+"    od  "+dday+"."+dmonth+"."+dyear+".",cour_naslov_b));
					 
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);			 	
					 tablenaslov.addCell(cellnaslov);					 
					 document.add(tablenaslov);
					 
					 
					
					 Table tablenaslov7  = getTableNaslov7();
					 
					 cellnaslov  = new Cell(new Phrase("",cour10));
					
					 tablenaslov7.addCell(cellnaslov);
					
					 //1-2   partner
					 citaj_partnera(rs.getString(8).trim());
					
					 //1-4  trgovina 
					 citaj_trgovinu();
					
					 //1-6  vrprom
					 citaj_vrprom(rs.getString(10).trim());
					
					 // The three lookups just above fill the partner, warehouse and
					 // transaction-type names that this and the next rows print, so they must run
					 // before these cells are built.
					 tablenaslov7  = getTableNaslov7();
					 
					 cellnaslov  = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"),cour10));
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					 tablenaslov7.addCell(cellnaslov);
					
					 // Partner code from column 8, in the 8-point font and right aligned next to
					 // its name.
					 cellnaslov  = new Cell(new Phrase(rs.getString(8).trim(),cour8));
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
					 tablenaslov7.addCell(cellnaslov);					
					
					 cellnaslov  = new Cell(new Phrase(w_nazpart1.trim(),cour10));
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					 tablenaslov7.addCell(cellnaslov);
					
					
					 cellnaslov  = new Cell(new Phrase("",cour10));
					 tablenaslov7.addCell(cellnaslov);
					
					 cellnaslov  = new Cell(new Phrase(Fun.Convert("SKLADI\u0160TE"),cour10));
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					 tablenaslov7.addCell(cellnaslov);
					
					 // The warehouse code comes from the run parameter, and its name from
					 // citaj_trgovinu.
					 cellnaslov  = new Cell(new Phrase(w_skladiste.trim(),cour10));
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
					 tablenaslov7.addCell(cellnaslov);					
					
					 cellnaslov  = new Cell(new Phrase(w_naztrg.trim(),cour10));
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					 tablenaslov7.addCell(cellnaslov);
					
					 document.add(tablenaslov7);
					
					//2
					tablenaslov7  = getTableNaslov7();
						
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov7.addCell(cellnaslov);
						
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov7.addCell(cellnaslov);
						
					cellnaslov  = new Cell(new Phrase(w_nazpart2.trim(),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					tablenaslov7.addCell(cellnaslov);
						
						
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov7.addCell(cellnaslov);
						
					cellnaslov  = new Cell(new Phrase(Fun.Convert("VR.PROM:"),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					tablenaslov7.addCell(cellnaslov);
						
					// Column 10 is the transaction-type code, the same value that was passed to
					// citaj_vrprom.
					cellnaslov  = new Cell(new Phrase(rs.getString(10).trim(),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);			 	
					tablenaslov7.addCell(cellnaslov);					
						
					cellnaslov  = new Cell(new Phrase(w_nazprom.trim(),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					tablenaslov7.addCell(cellnaslov);
					
					// Negative offsets stack the header lines tightly under the title.
					tablenaslov7.setOffset(-11);
					document.add(tablenaslov7);
						
					//3
					tablenaslov7  = getTableNaslov7();
						
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov7.addCell(cellnaslov);
						
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov7.addCell(cellnaslov);
						
					cellnaslov  = new Cell(new Phrase(w_ulpart.trim(),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					tablenaslov7.addCell(cellnaslov);
					
					tablenaslov7.setOffset(-10);
					document.add(tablenaslov7);
					
					
					//4
					tablenaslov7  = getTableNaslov7();
						
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov7.addCell(cellnaslov);
							
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov7.addCell(cellnaslov);
							
					// Place code taken from the partner row, followed by the place name found with
					// it.
					cellnaslov  = new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje,cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);			 	
					tablenaslov7.addCell(cellnaslov);
					
					tablenaslov7.setOffset(-10);
					document.add(tablenaslov7);
					
					//5
					Table tablenaslov6  = getTableNaslov6();
							
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov6.addCell(cellnaslov);
							
					cellnaslov  = new Cell(new Phrase("",cour10));
					tablenaslov6.addCell(cellnaslov);						
										
					
					// The six-column table built just above is replaced here by the seven-column
					// one, so only this line's cells reach the document.
					tablenaslov6 = getTableNaslovDev();					
					
					cellnaslov  = new Cell(new Phrase(" ",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslov6.addCell(cellnaslov);	
					
					cellnaslov  = new Cell(new Phrase("",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslov6.addCell(cellnaslov);	
					
					cellnaslov  = new Cell(new Phrase("",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslov6.addCell(cellnaslov);						
					
					
					cellnaslov  = new Cell(new Phrase(Fun.Convert("DOSTAVNICA"),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslov6.addCell(cellnaslov);	
					
					// Delivery-note number read by column name; a null value throws and ends the
					// header block through the catch.
					cellnaslov  = new Cell(new Phrase(rs.getString("brdost").trim(),cour10));
					tablenaslov6.addCell(cellnaslov);
							
							
					cellnaslov  = new Cell(new Phrase(Fun.Convert(""),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					tablenaslov6.addCell(cellnaslov);
											
								 
				 	// Column 12 is split into day, month and year the same way as the title date.
				 	ddd        = rs.getString(12);	 
					
				 	dday  = ddd.substring(8);
				 	dmonth = ddd.substring(5,7);
				 	dyear  = ddd.substring(0,4);					 	 				

				 	cellnaslov  = new Cell(new Phrase(" OD   "+dday+"."+dmonth+"."+dyear+".",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT); 				
					tablenaslov6.addCell(cellnaslov);	
					
					tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);	
					
					
					Table tablenaslovdev = getTableNaslovDev();					
					
					cellnaslov  = new Cell(new Phrase("DEVIZA",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslovdev.addCell(cellnaslov);	
					
					// Currency code and name come from the left-joined tables through the Fun
					// helpers, which read the columns by name.
					cellnaslov  = new Cell(new Phrase(Fun.myGetInt(rs,"sifval")+"",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 								
					tablenaslovdev.addCell(cellnaslov);	
					
						cellnaslov  = new Cell(new Phrase(Fun.myGetString(rs,"nazval").trim(),cour10));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
						tablenaslovdev.addCell(cellnaslov);						
					
					cellnaslov  = new Cell(new Phrase("TE\u010cAJ",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslovdev.addCell(cellnaslov);	
					
					// Always six decimals and no grouping; with English symbols a rate of 7.5
					// prints as 7.500000.
					DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
					
					cellnaslov  = new Cell(new Phrase(f_tecaj.format(Fun.myGetDouble(rs,"tecaj")),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslovdev.addCell(cellnaslov);						
							
					cellnaslov  = new Cell(new Phrase("DEVIZNI IZNOS",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslovdev.addCell(cellnaslov);	
					
					// The foreign-currency amount is formatted by RFormat with arguments 0 and 18,
					// then trimmed so the right alignment is not disturbed by padding.
					cellnaslov  = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs, "iznos_dev"),0,18).trim(),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT); 								
					tablenaslovdev.addCell(cellnaslov);					
						
					
					tablenaslovdev.setOffset(-10);
					document.add(tablenaslovdev);
					
					// The second currency line has one empty cell spanning five columns, so the
					// label and amount fall into the last two columns under the line above.
					tablenaslovdev = getTableNaslovDev();					
						
					cellnaslov  = new Cell(new Phrase("",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					cellnaslov.setColspan(5);
					tablenaslovdev.addCell(cellnaslov);	
					
					cellnaslov  = new Cell(new Phrase("IZNOS       ",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslovdev.addCell(cellnaslov);						
							
					cellnaslov  = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs, "iznos_kn"),0,18).trim(),cour10));
							
							
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT); 								
					tablenaslovdev.addCell(cellnaslov);					
					
					tablenaslovdev.setOffset(-10);
					document.add(tablenaslovdev);
					
					tablenaslov6  = getTableNaslov6();
						
					cellnaslov  = new Cell(new Phrase("Komentar",cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslov6.addCell(cellnaslov);
							
					// Column 9 of the header row is printed as the comment text; a null value ends
					// the header block through the catch.
					cellnaslov  = new Cell(new Phrase(rs.getString(9).trim(),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslov6.addCell(cellnaslov);
								
					cellnaslov  = new Cell(new Phrase(Fun.Convert(" "),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT); 								
					tablenaslov6.addCell(cellnaslov);					
							
					cellnaslov  = new Cell(new Phrase(" ",cour10));
					tablenaslov6.addCell(cellnaslov);						
							
					cellnaslov  = new Cell(new Phrase(Fun.Convert(" "),cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);						
								
					 ddd        = rs.getString(16);	 
						 
					 dday  = ddd.substring(8);
				 	 dmonth = ddd.substring(5,7);
					 dyear  = ddd.substring(0,4);	
							
					 cellnaslov  = new Cell(new Phrase(" ",cour10));
					tablenaslov6.addCell(cellnaslov);										
							
					tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);
					
						
			   		 } else {
					
			   			 Cell cellnaslov  = new Cell(new Phrase(" ",cour_naslov_b));			   			 
						 cellnaslov  = new Cell(new Phrase(Fun.Convert("Prijemni list broj :")+args[7]+"misteriozno je nestao ???",cour_naslov_b));						 
						 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);			 	
						 tablenaslov.addCell(cellnaslov);						
						 document.add(tablenaslov);					
			
		   			}
				
//				close cursor and statement
				rs.close();
				stmt_read.close();
			    } catch (Exception  sqle) {
	                 sqle.printStackTrace();
	                 System.out.println(sqle.getMessage());		
	             }	
		    
		    // Rule and captions sit outside the inner try, so they are printed even when the
		    // header query failed or found no row.
		    Table crta = getTableCrta();
	   		 Cell cellz = new Cell(new Phrase("",cour8));
	   		 crta.addCell(cellz);	
	   		 crta.setOffset(-10);
	  		 document.add(crta);
		    
		    Table zagtable1  = getTableZaglavlje1();
			
		    cellz = new Cell(new Phrase(" ", cour8));
		    
		    // Seven captions matching the cell order of the first item table.
		    cellz = new Cell(new Phrase(Fun.Convert("R.BOJ"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT); 		   		
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable1.addCell(cellz);
		    
		    zagtable1.setOffset(-10);
		    document.add(zagtable1);
		    
		    //2
		    Table zagtable2  = getTableZaglavlje2();
			
		    // Captions for the unit-value table, in the order its cells are added in the report
		    // loops.
		    cellz = new Cell(new Phrase(Fun.Convert("FORMULA"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    
		    
		    cellz = new Cell(new Phrase(Fun.Convert("FAK.CIJE"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("RABAT"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    
		    
		    cellz = new Cell(new Phrase(Fun.Convert("MAR@A"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("CIJE.BEZ POR"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("VP.CIJE"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    
		    zagtable2.setOffset(-12);
		    document.add(zagtable2);	    
		    
		    zagtable2  = getTableZaglavlje2();		    
		    
		    // Captions for the extended-amount table, matching the order of the third item table's
		    // cells.
		    cellz = new Cell(new Phrase(Fun.Convert("PET "), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("FAKT.VRIJE"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);	    
		    
		    cellz = new Cell(new Phrase(Fun.Convert("IZN.BEZ POR."), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("IZN.POR."), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);
		    
		    cellz = new Cell(new Phrase(Fun.Convert("IZNOS+PDV"), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 		   		
		    zagtable2.addCell(cellz);	    
		    
		    zagtable2.setOffset(-12);
		    document.add(zagtable2);
		    
		    // Closing rule under the captions; the first item table follows it directly.
		    crta = getTableCrta();
	   		 cellz = new Cell(new Phrase("",cour8));
	   		 crta.addCell(cellz);	
	   		 crta.setOffset(-15);
	  		 document.add(crta);
		    
		} catch (Exception e) {
		    e.printStackTrace();}		
		
		
	}//private void  PageHead
	
	/**
	 * Inner class to add a footer with the signature and page numbers.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    /**
	     * cb is the writer's direct content for drawing the footer, template a 50-by-50
	     * placeholder that receives the total page count, and bf the footer font. All three are
	     * set in onOpenDocument.
	     */
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf  = null;

	    /**
	     * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	        	// Helvetica is a built-in font and is not embedded (third argument false). If
	        	// creating it fails the exception is swallowed, cb and template stay null, and
	        	// onEndPage then throws.
	        	bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch(DocumentException e) {
	        }
	        catch(IOException e) {
	        }
	    }

	    /**
	     * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	        
	        // Footer text is drawn directly on the page, outside the document flow, so it does not
	        // take space from the tables.
	        cb.beginText();
	        
	        String potpis = "Acme Software Information Systems";

            cb.setFontAndSize(bf, 4);
            
            // The signature text is centered at x 24, y 14 in 4-point type, near the bottom left
            // corner.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);	
            
            // During onEndPage the writer reports the number of the page being finished.
            int pageN = writer.getPageNumber();
            
            String text = "Strana   " + pageN + "  /  ";
            
            cb.setFontAndSize(bf, 8);
            
            // "Strana N / " is right aligned ending at x 534, and the template placed at the same
            // point shows the total right after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            
            cb.endText();
            
            // total page count is filled into the template on close
            cb.addTemplate(template, 534, 18);
            
                     
	     }

	    /**
	     * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's page number is already one past the last page, hence the −1:
	        // after three pages it reports 4 and 3 is drawn.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}
	
	
	
	/**
	 * Runs two lookups: the partner row for the given code within the company, then the place row
	 * for the partner's place code. It fills w_nazpart1, w_nazpart2, w_ulpart, w_opcina and
	 * w_nazmje and always returns true, even after a failure.
	 */
	private boolean citaj_partnera(String sifpart){
		
		String sql;
		   
	    try 
	    {	     
	        sql="select * from tpartner "+
	        " where "+
	        "sifpart = ? "+
	        "   and poduzece= ? ";
	        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { 
			    					
			    try {
			        
			        // substring(0,35) throws for values shorter than 35 characters, and the catch
			        // then keeps the whole value; so a 20-character name stays whole and a
			        // 50-character one is cut to 35.
			        w_nazpart1 = rs.getString("nazpart1").substring(0,35);
			    } catch (Exception  sqle) {
			        
			        w_nazpart1  = rs.getString("nazpart1");						
			        
			    }			
			    
			    try {
			        
			        w_nazpart2 = rs.getString("nazpart2").substring(0,35);
			    } catch (Exception  sqle) {
			        
			        w_nazpart2  = rs.getString("nazpart2");						
			        
			    }
			    
			    try {
			        
			        w_ulpart = rs.getString("ulpart").substring(0,35);
			    } catch (Exception  sqle) {
			        
			        w_ulpart  = rs.getString("ulpart");						
			        
			    }			    
			    
			    // The partner's place code becomes the key of the place query below.
			    w_opcina = rs.getString("sifmje");			
			    
			    
			} else {
			    
			    // A missing partner gets fixed texts and place code "0", so the place query still
			    // runs with a defined key.
			    w_nazpart1  = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
			}	
			
			rs.close();
			stmt_read.close();		
			
			
			// The place is looked up by code alone, without the company, and only the first row is
			// used.
			sql = "select *          from tmjesto     where "+
			"sifmje  = ? "+
			" order by 1";		

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) { 
			    
			    try {
			        
			        // Column 2 of the place row is the name, cut to 35 characters in the same way
			        // as the partner fields.
			        w_nazmje = rs.getString(2).substring(0,35);
			    } catch (Exception  sqle) {
			        
			        w_nazmje  = rs.getString(2);					
			        
			    }			
			    
			    
			    
			} else {
			    
			    w_nazmje  = "Mjesto ne postoji !";
			    
			    
			}	
			
			rs.close();
			stmt_read.close();	
			
	    } catch (Exception  sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());		
	    }
		  
		
		return true;
	}  // citaj partnera
	
	/**
	 * Finds the warehouse name (column 3, nazskla) for the company and warehouse parameters and
	 * stores it, cut to 35 characters, in w_naztrg. It always returns true.
	 */
	private boolean citaj_trgovinu(){

		String sql;
		   
	    try 
	    {	     
	        sql="select t1.poduzece,"+
	        "        t1.sifskla  ,"+
	        "        t1.nazskla   "+	        
	        "from tskladis t1 "+
	        " where "+
	        "t1.poduzece = ? "+
	        " and   t1.sifskla  = ? "+		
	        " order by 1,2";	        
	        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { 
			    					
			    try {
			        
			        w_naztrg = rs.getString(3).substring(0,35);
			    } catch (Exception  sqle) {
			        
			        w_naztrg = rs.getString(3);							        
			        
			    }			
			    
			} else {
			    
			    // A missing warehouse row leaves a fixed notice in place of the name.
			    w_naztrg = "Skladiste misteriozno nestala!";
			}	
			
			rs.close();
			stmt_read.close();		
			
	    } catch (Exception  sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());		
	    }
		  
		
		return true;
	}  // citaj trgovinu	
	
	/**
	 * Looks up the transaction type by company and code, stores column 3 cut to 35 characters in
	 * w_nazprom, and always returns true.
	 */
	private boolean citaj_vrprom(String sifprom){
	
		String sql;
		   
	    try 
	    {	     
	        sql="select * from tvrprom where      poduzece = ? "+
	        " and  sifprom  = ? ";
	        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifprom.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { 
			    					
			    try {
			        
			        w_nazprom = rs.getString(3).substring(0,35);
			    } catch (Exception  sqle) {
			        
			        w_nazprom  = rs.getString(3);							          
			        
			    }			
			    
			} else {
			    
			    w_nazprom  = "Vrsta prometa ne postoji!";
			}	
			
			rs.close();
			stmt_read.close();		
			
	    } catch (Exception  sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());		
	    }
		  
		
		return true;
	}  //citaj_vrprom	
	
	/**
	 * Builds one entry per tax code of the company: an Integer code, a name of at most 30
	 * characters, and three Double sums (base, tax, gross) starting at zero. It also stores the
	 * count in wbrojac, which the report loops use as the array length.
	 */
	private Object[][] getPorezi(){
		
		
		// Sized with the current wbrojac, which is still 0 on the first call; this array is
		// returned only if an exception occurs before the replacement below.
		Object podaci_porezi[][] = new Object[wbrojac][5];	
		
		try 
	    {
		    
		    String sql="select sifpor,"+
		    "       nazpor   " +
		    "from tporez             " +
		    "where poduzece = ? "+
		    " order by sifpor  ";	        

		    // Counts rows with the same company filter as the listing, so the array size matches
		    // the number of listed codes.
		    String sql_count = "select count(*) from tporez where poduzece = ? ";
		    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();			
				
			// A count query always returns exactly one row, so next() positions on it without a
			// check.
			rs1.next();
				
			wbrojac = rs1.getInt(1);
				
			rs1.close();
			stmt_count.close();	
				
			podaci_porezi = new Object[wbrojac][5];			
			
			
			int i = 0 ;
			double a = 0.00d;    // doslovno da na pocetku bude 0.00d 
			
			for (i = 0 ; i < wbrojac ; i++) {
			    
			    // Stops early if the listing returns fewer rows than were counted; the remaining
			    // entries stay null.
			    if (!rs.next()) { 
			     
			        
			        break;
			        
			    }
			    
				
				 	 // The code is parsed from text; a non-numeric code throws, and the catch
				 	 // returns the array as filled so far.
				 	 podaci_porezi[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

				 	 try {
				          
				          // Names shorter than 30 characters make substring throw, and the catch
				          // then stores them whole.
				          podaci_porezi[i][1] = rs.getString(2).substring(0,30);
				     } catch (Exception  sqle) {
				         
				         podaci_porezi[i][1] = rs.getString(2);							          
				         
				     }				     
				     
				     // Each entry's three sums start at 0.0; the report loops replace them with
				     // new Double objects as rows are added.
				     podaci_porezi[i][2] = new Double(a);				
				     podaci_porezi[i][3] = new Double(a);
				     podaci_porezi[i][4] = new Double(a);				        
				    	
			  
			}	
			
			rs.close();
			stmt_read.close();		
		    
			
			return podaci_porezi;
			
	    } catch (Exception  sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());		
	    }		
		return podaci_porezi;
	}
	
	
	/**
	 * Reads this program's status rows for the company, ordered by redni, and assigns the first
	 * four, by position only, to the barcode, char, zero-quantity and second-section flags.
	 * Missing rows leave their flags at 0. For example, with three rows w_dali_dev stays 0 and
	 * ReportDev never runs. It always returns true.
	 */
	private boolean read_chk(){

		String sql;
		   
	    try 
	    {	     
	        // The program name is a literal inside the SQL, so only rows stored under exactly that
	        // name are read.
	        sql="select status from tchk "+
	        "where  poduzece     = ? " +
	        " and program  = 'Vp02p02_4'  order by redni";
	        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { 
			    					
			    w_dali_barcode = Fun.myGetInt(rs,"status");				  			        
			    
			}
			
			if (rs.next()) { 
			    
			    w_dali_char = Fun.myGetInt(rs,"status");
			    
			}
			
			if (rs.next()) { 
			    
			    // The third row decides whether zero-quantity lines are filtered out of both item
			    // queries.
			    w_dali_0 = Fun.myGetInt(rs,"status");
			    
			}
			
			
			if (rs.next()) { 
			    
			    // Only the fourth row's status value 1 adds the second section.
			    w_dali_dev = Fun.myGetInt(rs,"status");
			    
			}			
			
			rs.close();
			stmt_read.close();		
			
	    } catch (Exception  sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());		
	    }		

	
		return true;
	}  //read_chk
	
	
	
	
	
}//public class
