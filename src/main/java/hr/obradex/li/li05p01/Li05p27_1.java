/*
 * Builds a landscape A4 PDF listing R2 purchase invoices that have not been posted (autogk = 0)
 * for one company, unit and year, within a date range, and then hands the finished file to
 * Fun.run. main loads the settings from IniXml, creates the PDF and registers page events, and
 * then calls Report0. Report0 opens the connection, draws the logo and runs one query. It writes
 * one table row per result row and builds up invoice totals and VAT totals by transaction type in
 * fields and locals. At the end it prints a totals row and a recap table. PageHead repeats the
 * title and column header on every new page. The document, writer and connection are fields shared
 * by all of these methods, so Report0 must run between document.open() and document.close().
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import java.util.Date;

/**
 * Rekapitulacija ulaznih faktura R2 koji nisu preneseni u GK
 * 
 */
public class Li05p27_1{

	/**
	 * Opened and closed by main; Report0 and PageHead add every table to it.
	 */
	Document document = null;
	/**
	 * Bound to the document in main; Report0 uses it for direct drawing of the logo and for the
	 * fitsPage checks that decide page breaks.
	 */
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Numeric form of logoOfset, parsed once in main and applied by getTableNaslov as the title
	 * table's offset, so it must be set before the first PageHead call.
	 */
	public float F_logoOfset = 0;


	/**
	 * Opened in Report0 and closed in main; GetObrada also queries through it, so it needs the
	 * connection already open.
	 */
	public Connection con;


	/**
	 * Serves as the prefix of the temporary PDF name, and as the fallback file name when the
	 * temporary file cannot be created.
	 */
	public String naziv_liste = "R2 koji nisu preneseni u GK";
	// Parametri ispisa
	public String w_poduzece = "0";
	/**
	 * These parameters are overwritten from args[0]..args[6] by main and again by Report0;
	 * w_poduzece, w_trgovina and w_godina become the first three query parameters.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	// akumulatori za pdv rekapitulaciju
	double  R_osnovica[] = {0.00, 0.00, 0.00, 0.00, 0.00  }; 
	/**
	 * Every R_ array holds five slots: index 0 sums all invoices, and indexes 1 to 4 sum invoices
	 * by their clamped vrprom. For example, an invoice with vrprom 2 and osnov25 1000.00 adds
	 * 1000.00 to R_osnovica25[0] and to R_osnovica25[2].
	 */
	double  R_porez[] = {0.00, 0.00, 0.00, 0.00, 0.00  };
	double  R_osnovica10[] = {0.00, 0.00, 0.00, 0.00, 0.00  }; 
	double  R_porez10[] = {0.00, 0.00, 0.00, 0.00, 0.00  };
	double  R_osnovica23[] = {0.00, 0.00, 0.00, 0.00, 0.00  }; 
	double  R_porez23[] = {0.00, 0.00, 0.00, 0.00, 0.00  };
	double  R_osnovica25[] = {0.00, 0.00, 0.00, 0.00, 0.00  }; 
	double  R_porez25[] = {0.00, 0.00, 0.00, 0.00, 0.00  };
	double  R_osnovica5[] = {0.00, 0.00, 0.00, 0.00, 0.00  }; 
	double  R_porez5[] = {0.00, 0.00, 0.00, 0.00, 0.00  };
	String wodobrade = "";
	String wdoobrade = "";
	String wdatumod = "";
	String wdatumdo = "";
	String w_filter = "";

	/**
	 * True only until the first PageHead call, which keeps the configured title offset; every
	 * later header is pulled up by 50.
	 */
	boolean prvi_prolaz=true;

	Date w_datumod;
	Date w_datumdo;




	/**
	 * An instance method, so a caller must create the object first. args needs at least nine
	 * entries, because Report0 also reads args[7] and args[8] as the start and end dates in
	 * dd-MM-yyyy form. The steps run in this order: settings, output file, page events, open,
	 * report, close document, close connection, hand off the file.
	 */
	public void main( String[] args ) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		// A failed settings load is only printed, and the reads below still run.
		try { IniXml.IniXml(); }
		catch( Exception ep) {ep.printStackTrace();}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		// The fallback path set here survives only if createTempFile below throws.
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf" ;
		File pdffile3     = new File( pdfDirectory);
		File pdffile1     = new File( naziv_liste);
		try{
			// createTempFile puts a unique suffix between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite each other's output.
			pdffile1      = File.createTempFile( naziv_liste, ".pdf",pdffile3);
			sNameOfPdf   = pdffile1.getCanonicalPath(); 
		}		
		catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile    = IniXml.opcije.get("logoFile","N/A"); 
		logoX       = IniXml.opcije.get("logoX","N/A"); 
		logoY       = IniXml.opcije.get("logoY","N/A");
		logoposX    = IniXml.opcije.get("logoposX","N/A");      // pozicija logoa na obrascu
		logoposY    = IniXml.opcije.get("logoposY","N/A");      // pozicija logoa na obrascu
		logoposXr   = IniXml.opcije.get("logoposXr","N/A");      // pozicija logoa na obrascu
		logoposYr   = IniXml.opcije.get("logoposYr","N/A");      // pozicija logoa na obrascu
		logoOfset   = IniXml.opcije.get("logoOfset","N/A");      
		fontpath    = IniXml.opcije.get("fontpath","N/A");

		// This parse is not guarded, so a non-numeric logoOfset (including the "N/A" default)
		// throws NumberFormatException out of main before the PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Landscape A4 with left and right margins of 26 points and top and bottom margins of
			// 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// definiranje proslijedjivanja OnEndPage dogadja objekta
			Fun.MyPageEventsA4rotate events   = new Fun.MyPageEventsA4rotate();
			// The events are registered before document.open(), so the first page also receives
			// them.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom");
			// open document
			document.open();


			// Any failure inside Report0 comes back as a RuntimeException and lands in the catch
			// below, which skips closing the document and skips Fun.run.
			Report0(args);

			//      close document
			document.close();

			// close database
			try {
				// The connection closes after the document, and a failure here is only printed, so
				// the PDF is still passed on below.
				con.close(); // Close the connection to the database
			}
			catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Fun.run gets a one-element array that holds only the final PDF path.
			Fun.run(ppp);


		}
		catch (Exception e) {
			e.printStackTrace();
			// The connection may still be null if Report0 failed before connecting, hence the null
			// check; any error on close is ignored.
			try { if (con != null) con.close(); } catch (Exception e1) { }
		}

	}

	/**
	 * Reads nine arguments, connects, draws the logo, writes the detail rows, then the totals row,
	 * then the recap table. All output goes into the already opened document, and the R_ fields
	 * and prvi_prolaz are changed along the way.
	 */
	private void Report0(String[] args )  {

		try{

			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];
			wdatumod     = args[7];
			wdatumdo     = args[8];



			// Define strings for data manipulation
			String strsql    = "";

			// connect to the database

			try{
				// Load the database driver
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager; any failure
				// here is rethrown and ends the report.
				Class.forName (databaseDriverName).newInstance();
				// Get a connection to the database
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch( Exception sqle ){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw sqle;
			}


			// The true flag embeds the font, and Cp1250 encoding lets the Croatian letters in the
			// labels print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			PdfContentByte  cb = writer.getDirectContent();




			// Default logo box (100 by 50) and position (400, 790) in points, used when the
			// settings below are missing or not numeric.
			float a = (float) 100.0;
			float b = (float) 50.0;
			float x = (float) 400.0;
			float y = (float) 790.0;


			// The values are parsed in order, so the first bad value keeps its default and so do
			// all the values after it, while the earlier ones keep their parsed values.
			try{
				a = Float.parseFloat( logoX);
				b = Float.parseFloat ( logoY);
				x = Float.parseFloat ( logoposXr);
				y = Float.parseFloat ( logoposYr);

			}
			catch (Exception e){ e.printStackTrace();}


			// LOGO

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit shrinks the image to fit inside a by b while keeping its aspect ratio.
			jpeg.scaleToFit(a, b);
			// The matrix (width, 0, 0, height, x, y) draws the scaled image with its lower-left
			// corner at (x, y). Because this runs once before any row, the logo appears only on
			// the first page.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);








			// Left-joins each invoice to its partner, its receipt rows (tufapri) and its payment
			// rows (tufup). Grouping by every invoice and receipt column collapses the payments to
			// their latest datupl. An invoice with several receipts therefore yields several
			// consecutive rows, since the order is by redbru. The t2.tipira > 1 condition drops
			// rows that have no matching partner.
			strsql = "select t1.redbru   , "
					+ "       t1.sifpart  , "
					+ "       t2.nazpart1 , "
					+ "       t1.datfak   , "
					+ "       t1.osnov    , "
					+ "       t1.osnov0   , "
					+ "       t1.pdvodbi  , "
					+ "       t1.neodbi   , "
					+ "       t1.iznospl  , "
					+ "       t1.marza    , "
					+ "       t1.naiznos  , "
					+ "       t1.veiznos  , "
					+ "       t1.broobr   , "
					+ "       t1.vrprom   , "
					+ "       t1.neoporez , "
					+ "       t1.osnov10  , "
					+ "       t1.pdv10    , "
					+ "       t1.nepdv10  , "
					+ "       t1.osnov23  , "
					+ "       t1.pdv23    , "
					+ "       t1.nepdv23  , "
					+ "       t1.osnov25  , "
					+ "       t1.pdv25    , "
					+ "       t1.nepdv25  , "
					+ "       t1.osnov5  , "
					+ "       t1.pdv5    , "
					+ "       t1.nepdv5  ,  "
					+ "       t3.brprimka , "
					+ "       t3.mporez   , "
					+ "       t3.mvrijed  , "
					+ "       t3.mmarza   , "
					+ "       coalesce(max(t4.datupl),null) as datupl  "

					+ " from tufa t1 left join tpartner t2 on 	"                                                                 
					+ "                                                                 t1.poduzece  = t2.poduzece and "     
					+ "                                     t1.sifpart   = t2.sifpart   			 "    
					+ "                                    left join tufapri  t3 on  																" 
					+ "                                                                 t1.poduzece  = t3.poduzece and "     
					+ "                                     t1.godina    = t3.godina   and 	 "    
					+ "                                     t1.oj        = t3.oj       and 	  "   
					+ "                                     t1.redbru    = t3.redbru   "                    
					+ "                                    left join tufup  t4 on  														  	" 
					+ "                                                                 t4.poduzece = t1.poduzece and "     
					+ "                                     t4.godina   = t1.godina   and 	 "    
					+ "                                     t4.oj       = t1.oj       and 	  "   
					+ "                                     t4.veza     = t1.redbru   		 "       

					+ "       where t1.poduzece  = ? and "
					+ "       t1.oj        = ? and "
					+ "       t1.godina    = ? and "
					+ "       t1.autogk = 0 and  "
					+ "       t2.tipira    > 1 and "
					+ "       t1.datfak between to_date(?,'dd-MM-yyyy')  and "
					+ "                         to_date(?,'dd-MM-yyyy')  "
					+ " group by "
					+ "       t1.redbru   , "
					+ "       t1.sifpart  , "
					+ "       t2.nazpart1 , "
					+ "       t1.datfak   , "
					+ "       t1.osnov    , "
					+ "       t1.osnov0   , "
					+ "       t1.pdvodbi  , "
					+ "       t1.neodbi   , "
					+ "       t1.iznospl  , "
					+ "       t1.marza    , "
					+ "       t1.naiznos  , "
					+ "       t1.veiznos  , "
					+ "       t1.broobr   , "
					+ "       t1.vrprom   , "
					+ "       t1.neoporez , "
					+ "       t1.osnov10  , "
					+ "       t1.pdv10    , "
					+ "       t1.nepdv10  , "
					+ "       t1.osnov23  , "
					+ "       t1.pdv23    , "
					+ "       t1.nepdv23  , "
					+ "       t1.osnov25  , "
					+ "       t1.pdv25    , "
					+ "       t1.nepdv25  , "
					+ "       t1.osnov5  , "
					+ "       t1.pdv5    , "
					+ "       t1.nepdv5  ,  "
					+ "       t3.brprimka , "
					+ "       t3.mporez   , "
					+ "       t3.mvrijed  , "
					+ "       t3.mmarza     "
					+ " order by t1.redbru  ";



			// The parameter order must match the placeholders: company, then unit (taken from
			// w_trgovina), then year, then the two dates. The dates must already be in dd-MM-yyyy
			// form to suit to_date.
			PreparedStatement  stmt = con.prepareStatement( strsql );
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			stmt.setString(4, wdatumod);
			stmt.setString(5, wdatumdo);
			ResultSet rs = stmt.executeQuery();

			// podaci iz baze

			String  w_nazpart    = "";
			Date    w_datfak;
			Date    w_datupl;

			// o_brufa and o_sifpart remember the last invoice printed in full, so that a repeated
			// invoice can be recognised in the loop.
			int    o_brufa = 0;
			int    o_sifpart = 0;
			int    w_brufa = 0;
			int    w_sifpart = 0;
			int    w_brprimka = 0;
			int    w_broobr  = 0;
			int    w_vrprom  = 0;
			double w_osnov;
			double w_osnov0  ;
			double w_pdvodbi ;
			double w_neodbi  ;
			double w_iznospl ;
			double w_ostatak ;
			double w_neoporez;
			double w_mporez  ;
			double w_mvrijed ;
			double w_mmarza  ;



			double w_osnovica10;
			double w_pdv10 ;
			double w_nepdv10 ;

			double w_osnov23;
			double w_pdv23 ;
			double w_nepdv23 ;

			double w_osnov25;
			double w_pdv25 ;
			double w_nepdv25 ;

			double w_osnovica5;
			double w_pdv5 ;
			double w_nepdv5 ;

			double w_marza   ;
			double w_naiznos ;
			double w_veiznos ;

			double t_osnov = 0.00;
			double t_osnov0  = 0.00;
			double t_pdvodbi = 0.00;
			double t_iznospl = 0.00;
			double t_ostatak = 0.00;
			double t_mporez  = 0.00;
			double t_mvrijed = 0.00;
			double t_mmarza  = 0.00;

			double t_osnov23 = 0.00;
			double t_pdv23 = 0.00;
			double t_nepdv23 = 0.00;

			double t_neoporez = 0.00;

			double t_osnovica10 = 0.00;
			double t_pdv10 = 0.00;
			double t_nepdv10 = 0.00;

			double t_osnov25 = 0.00;
			double t_pdv25 = 0.00;
			double t_nepdv25 = 0.00;


			double t_osnovica5 = 0.00;
			double t_pdv5 = 0.00;
			double t_nepdv5 = 0.00;



			double t_vrprom1 = 0.00;
			double t_osnov1  = 0.00;
			double t_vrprom2 = 0.00;
			double t_vrprom3 = 0.00;
			double t_vrprom4 = 0.00;
			double t_vrprom1_23 = 0.00;
			double t_osnov1_23  = 0.00;

			double sw_osnov = 0.00;
			double sw_pdvodbi = 0.00;
			double sw_neodbi = 0.00;

			// Prints grouped thousands with exactly two decimals, using the default locale's
			// separators; 1234567.5 becomes 1,234,567.50 under English symbols.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The first header must be written before any data row; later headers come only from
			// the page-break checks.
			PageHead();


			Cell cell=null;
			Table datatable=null;
			boolean skipsum=false;

			while(  rs.next() ){


				w_brufa     = Fun.myGetInt(rs,"redbru");                  
				w_sifpart   = Fun.myGetInt (rs,"sifpart"); 
				w_nazpart   = Fun.myGetString (rs,"nazpart1").trim();
				w_datfak    = Fun.myGetDate (rs,"datfak"); 
				w_datupl    = Fun.myGetDate (rs,"datupl"); 
				w_broobr    = Fun.myGetInt (rs,"broobr"); 
				w_vrprom    = Fun.myGetInt (rs,"vrprom"); 
				// The clamp keeps vrprom a valid index into the R_ arrays: 0, 5 or a negative
				// value all count as type 1, so index 0 stays reserved for the grand total.
				if (w_vrprom < 1 || w_vrprom > 4) w_vrprom = 1;




				w_osnov     =  Fun.myGetDouble(rs,"osnov");  
				w_osnov0    =  Fun.myGetDouble(rs,"osnov0");
				w_pdvodbi   =  Fun.myGetDouble(rs,"pdvodbi"); 
				w_neodbi    =  Fun.myGetDouble(rs,"neodbi"); 
				w_iznospl   =  Fun.myGetDouble(rs,"iznospl");

				w_brprimka = Fun.myGetInt (rs,"brprimka");
				w_mporez   = Fun.myGetDouble(rs,"mporez");
				w_mvrijed  = Fun.myGetDouble(rs,"mvrijed");
				w_mmarza   = Fun.myGetDouble(rs,"mmarza");               
				w_neoporez = Fun.myGetDouble(rs,"neoporez"); 


				w_osnovica10   = Fun.myGetDouble (rs,"osnov10"); 
				w_pdv10        = Fun.myGetDouble (rs,"pdv10"); 
				w_nepdv10      = Fun.myGetDouble (rs,"nepdv10");

				w_osnov23      = Fun.myGetDouble(rs,"osnov23"); 
				w_pdv23        = Fun.myGetDouble(rs,"pdv23"); 
				w_nepdv23      = Fun.myGetDouble(rs,"nepdv23");

				w_osnov25      = Fun.myGetDouble(rs,"osnov25"); 
				w_pdv25        = Fun.myGetDouble(rs,"pdv25"); 
				w_nepdv25      = Fun.myGetDouble(rs,"nepdv25");

				w_osnovica5    = Fun.myGetDouble(rs,"osnov5"); 
				w_pdv5         = Fun.myGetDouble(rs,"pdv5"); 
				w_nepdv5       = Fun.myGetDouble(rs,"nepdv5");             



				// The base is combined over the generic column and the 10, 23, 25 and 5 percent
				// columns; sw_pdvodbi and sw_neodbi below do the same for deductible and
				// non-deductible VAT.
				sw_osnov   = w_osnov + w_osnovica10 + w_osnov23 + w_osnov25 + w_osnovica5;               

				sw_pdvodbi   = w_pdvodbi + w_pdv10 + w_pdv23 + w_pdv25 + w_pdv5;  

				sw_neodbi   = w_neodbi + w_nepdv10 + w_nepdv23 +w_nepdv25 + w_nepdv5;

				// neopravdani ostatak racuna nakon odbitka svih osnovica i poreza
				w_ostatak = w_iznospl - sw_osnov - sw_pdvodbi - sw_neodbi - w_osnov0 - w_neoporez;

				// Drops leftover floating-point noise below one cent, so a fully explained invoice
				// prints 0.00 and not -0.00. For example, iznospl 1250.00 with osnov25 1000.00 and
				// pdv25 250.00 leaves 0.0.
				if ( Math.abs(w_ostatak) < 0.01) w_ostatak = 0.0;


				// Repeats are caught only when they are adjacent, which the order by redbru
				// guarantees for rows of the same invoice.
				if (o_brufa   ==  w_brufa  &&
						o_sifpart ==  w_sifpart ){
					// isti racun kao u prethodnom retku - ne zbraja se ponovno
					skipsum=true;
				}else{
					skipsum=false;
					o_brufa  = w_brufa;
					o_sifpart= w_sifpart;
				}

				// Each result row gets its own 12-column table with offset 0, so the rows stack
				// tightly and a page break can fall between any two of them.
				datatable=getTable();
				datatable.setOffset(0);
				if (skipsum){
					// On a repeated invoice, one empty cell spanning 7 columns replaces the seven
					// invoice columns, so the five receipt cells still land in columns 8 to 12.
					cell=new Cell(new Phrase("",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(7);
					datatable.addCell(cell);
				}else{

					cell=new Cell(new Phrase(w_brufa+"",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell=new Cell(new Phrase(Fun.FormatDate(w_datfak)+"\n"+
							Fun.FormatDate(w_datupl),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);		              	     
					cell=new Cell(new Phrase(w_sifpart+"",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell=new Cell(new Phrase(w_nazpart,cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					// The first line is the combined VAT base, and the second is the zero-rate
					// base plus the untaxed amount.
					cell=new Cell(new Phrase(fiznos.format(sw_osnov)+ "\n"+ fiznos.format(w_osnov0 + w_neoporez ),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);	
					cell=new Cell(new Phrase(fiznos.format(sw_pdvodbi),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					// The invoice amount sits over the unexplained remainder computed above.
					cell=new Cell(new Phrase(fiznos.format(w_iznospl) + "\n" +  fiznos.format(w_ostatak),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);		              	// iznospl

				}

				// The receipt columns print on every row, because each row of a multi-receipt
				// invoice carries a different receipt.
				cell=new Cell(new Phrase(w_brprimka+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(w_mmarza),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(w_mporez),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(w_mvrijed),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(w_broobr+"",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Invoice amounts and VAT totals are added only once per invoice, which stops a
				// two-receipt invoice from being counted twice.
				if (!skipsum){


					t_osnov  = t_osnov + w_osnov;                  
					t_osnov0   = t_osnov0 + w_osnov0;
					t_pdvodbi   = t_pdvodbi + w_pdvodbi;               
					t_iznospl   = t_iznospl + w_iznospl;
					t_ostatak   = t_ostatak + w_ostatak;
					t_neoporez  = t_neoporez + w_neoporez;

					t_osnovica10  =  t_osnovica10 + w_osnovica10;                   
					t_pdv10       =  t_pdv10 + w_pdv10;
					t_nepdv10     =  t_nepdv10 + w_nepdv10;                
					t_pdv23    =  t_pdv23    + w_pdv23;
					t_nepdv23  =  t_nepdv23 + w_nepdv23;   
					t_osnov23  =  t_osnov23 + w_osnov23;
					t_pdv25    =  t_pdv25    + w_pdv25;
					t_nepdv25  =  t_nepdv25 + w_nepdv25;   
					t_osnov25  =  t_osnov25 + w_osnov25;

					t_osnovica5   =  t_osnovica5 + w_osnovica5;                   
					t_pdv5        =  t_pdv5 + w_pdv5;
					t_nepdv5      =  t_nepdv5 + w_nepdv5;   
					// Slot 0 takes every invoice regardless of type, so the final Ukupno recap row
					// equals the sum of rows 1 to 4.
					R_osnovica[0] += w_osnov;
					R_porez[0]    += w_pdvodbi;
					R_osnovica10[0] += w_osnovica10; 
					R_porez10[0]    += w_pdv10;
					R_osnovica23[0] += w_osnov23; 
					R_porez23[0]    += w_pdv23;
					R_osnovica25[0] += w_osnov25; 
					R_porez25[0]    += w_pdv25;
					R_osnovica5[0] += w_osnovica5; 
					R_porez5[0]    += w_pdv5;
					// Only the generic, 10, 23, 25 and 5 percent bases and their deductible VAT
					// are split by type; the non-deductible amounts are not.
					R_osnovica[w_vrprom] += w_osnov;
					R_porez[w_vrprom]    += w_pdvodbi;
					R_osnovica10[w_vrprom] += w_osnovica10; 
					R_porez10[w_vrprom]    += w_pdv10;
					R_osnovica23[w_vrprom] += w_osnov23; 
					R_porez23[w_vrprom]    += w_pdv23;
					R_osnovica25[w_vrprom] += w_osnov25; 
					R_porez25[w_vrprom]    += w_pdv25;
					R_osnovica5[w_vrprom] += w_osnovica5; 
					R_porez5[w_vrprom]    += w_pdv5;


				}
				// Retail totals grow on every row, because each row belongs to a separate receipt.
				t_mporez   = t_mporez + w_mporez;               
				t_mvrijed  = t_mvrijed + w_mvrijed;                
				t_mmarza   = t_mmarza + w_mmarza;                



				// The margin of 4 points keeps a row from being squeezed into the last bit of
				// space. When the row does not fit, a new page starts with the title and column
				// header first.
				if ( !writer.fitsPage(datatable,(float) 4)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

			}


			// The totals row uses the same 12-column layout as the detail rows, 5 points lower and
			// with a thin top rule.
			datatable=getTable();
			datatable.setOffset((float)5.0);
			datatable.setBorder(Table.TOP);
			datatable.setBorderWidth((float)0.5);
			cell=new Cell(new Phrase("Ukupno ",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The label spans the first four columns (number, dates, partner code and name), so
			// the amounts line up under their detail columns.
			cell.setColspan(4);
			datatable.addCell(cell);
			// The totals are rebuilt from the per-rate sums in the same way the detail cells
			// combine a row's rates, so the totals line up with the columns above them.
			cell=new Cell(new Phrase(fiznos.format(t_osnov+t_osnov23+t_osnov25+t_osnovica10+t_osnovica5) + "\n" + fiznos.format(t_osnov0   + t_neoporez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(t_pdvodbi+t_pdv23+t_pdv25+t_pdv10+t_pdv5), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(t_iznospl)+"\n"+fiznos.format(t_ostatak), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);		     	
			// The blank cell fills the receipt-number column, since receipt numbers are not
			// totalled.
			cell=new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(t_mmarza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			datatable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(t_mporez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			datatable.addCell(cell);

			cell=new Cell(new Phrase(fiznos.format(t_mvrijed), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			datatable.addCell(cell);
			cell=new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			datatable.addCell(cell);
			// The blank cell spanning all 12 columns adds an empty second row below the totals.
			cell=new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cell.setColspan(12);		
			datatable.addCell(cell);

			// When the totals table does not fit, it moves to a new page with a fresh header, so
			// the totals are never split.
			if ( !writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			// The recap uses a separate 13-column layout, with a label column followed by six
			// base/tax pairs, and sits 10 points below the totals.
			datatable=getTableR();
			datatable.setOffset((float)10.0);

			// rekapitulacija

			cell=new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	
			// The title spans all 13 columns, so the header row starts cleanly on the next line.
			cell.setColspan(13);
			datatable.addCell(cell);

			cell=new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Osnovica 5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("PDV  5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Osnovica 10/13%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("PDV 10/13%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Osnovica 5+10", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("PDV 5+10/13%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			// This pair combines the generic R_osnovica/R_porez amounts with the 23 percent
			// amounts.
			cell=new Cell(new Phrase("Osnov.(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("PDV(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Osnovica 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("PDV 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Ukup.Osn", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Ukup.PDV", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell); 

			// Type 1 row, built from slot [1] of every array; types 2 to 4 and the total follow
			// the same 13-cell pattern with another index.
			cell=new Cell(new Phrase("Pretporez u primljenim računima", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	 
			datatable.addCell(cell); 
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			// The subtotal columns add the 5 and 10 percent figures of the same type.
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[1]+ R_porez10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica[1]+ R_osnovica23[1] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez[1]+ R_porez23[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);

			// The row totals add all five rate groups for the type: generic, 10, 23, 25 and 5
			// percent.
			cell=new Cell(new Phrase(fiznos.format( R_osnovica25[1]+R_osnovica10[1]+ R_osnovica[1]+ R_osnovica23[1]+R_osnovica5[1] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[1]+ R_porez10[1]+R_porez[1]+ R_porez23[1]+ R_porez5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);




			// Type 2 row, from slot [2].
			cell=new Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	 
			datatable.addCell(cell); 
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[2]+ R_porez10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica[2]+ R_osnovica23[2] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez[2]+ R_porez23[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica25[2]+R_osnovica10[2]+ R_osnovica[2]+ R_osnovica23[2]+R_osnovica5[2] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[2]+ R_porez10[2]+R_porez[2]+ R_porez23[2]+ R_porez5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);



			// Type 3 row, from slot [3].
			cell=new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	 
			datatable.addCell(cell); 
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[3]+ R_porez10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica[3]+ R_osnovica23[3] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez[3]+ R_porez23[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica25[3]+R_osnovica10[3]+ R_osnovica[3]+ R_osnovica23[3]+R_osnovica5[3] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[3]+ R_porez10[3]+R_porez[3]+ R_porez23[3]+ R_porez5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);




			// Type 4 row, from slot [4].
			cell=new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	 
			datatable.addCell(cell); 
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[4]+ R_porez10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica[4]+ R_osnovica23[4] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez[4]+ R_porez23[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica25[4]+R_osnovica10[4]+ R_osnovica[4]+ R_osnovica23[4]+R_osnovica5[4] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[4]+ R_porez10[4]+R_porez[4]+ R_porez23[4]+ R_porez5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);


			// Grand total row, from slot [0], which was fed for every invoice together with its
			// type slot.
			cell=new Cell(new Phrase("Ukupno", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	 
			datatable.addCell(cell); 
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez5[0]+ R_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica[0]+ R_osnovica23[0] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez[0]+ R_porez23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format( R_osnovica25[0]+R_osnovica10[0]+ R_osnovica[0]+ R_osnovica23[0]+R_osnovica5[0] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(R_porez25[0]+ R_porez10[0]+R_porez[0]+ R_porez23[0]+ R_porez5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	 
			datatable.addCell(cell);


			// The recap also moves to a new page as a whole when it does not fit.
			if ( !writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// The result set and statement are closed here; the connection stays open until main
			// closes it.
			rs.close();
			stmt.close();

		}
		catch (Exception e) {
			e.printStackTrace();
			// Wrapping in RuntimeException lets Report0 declare no checked exceptions while still
			// aborting main's normal path.
			throw new RuntimeException(e);
		}

	}


	/**
	 * Every call returns a fresh, borderless 12-column table at full page width. The detail rows,
	 * the totals row and the column header all use it, and each row must fill exactly 12 columns
	 * for them to line up.
	 */
	private Table getTable() throws BadElementException,
	DocumentException { 
		// a table with 12 columns
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 6, 8, 5, 25, 9, 8, 9, 6, 8, 8, 8, 3 }; 
		// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		// Auto-fill pads a short row with empty cells, so a row that falls short of 12 cells still
		// completes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable; 
	}              

	/**
	 * Gives each title line its own one-column, full-width table, with no borders and one point of
	 * padding.
	 */
	private Table getTableNaslov() throws BadElementException,
	DocumentException { 
		// a table with 1 column 
		Table datatable = new Table(1);  
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The configured offset gives the first title on a page the vertical space set by
		// logoOfset; callers may override it.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };  
		// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable; 
	}         

	/**
	 * Builds the 13-column recap layout: a wider label column first, two wider total columns last,
	 * and base/tax pairs in between.
	 */
	private Table getTableR() throws BadElementException,
	DocumentException { 
		// a table with 13 columns 
		Table datatable = new Table(13);  
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 };
		// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable; 
	}      



	/**
	 * Writes the main title, the subtitle and the 12-column header row. Report0 calls it once
	 * before the data and after every page break. Errors are only printed, so a failed header does
	 * not stop the report.
	 */
	private void PageHead(){

		try{

			// The font is recreated on every call, because the fonts built in Report0 are local to
			// that method.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			// Only the first header keeps the configured logo offset; later pages, with no logo
			// drawn, pull the title up by 50 points.
			if (prvi_prolaz) prvi_prolaz=false;
			else tablenaslov.setOffset(-50);


			Cell cellnaslov=new Cell(new Phrase("Rekapitulacija ulaznih faktura R2 računa koji nisu preneseni u GK", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// The subtitle prints wodobrade and wdoobrade as they stand.
			cellnaslov=new Cell(new Phrase("Od obrade "+wodobrade+" do obrade "+wdoobrade,cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);		   
			// The negative offset pulls the subtitle right up under the main title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			Table zagtable1;
			zagtable1 = getTable();

			// The column header sits 5 points below the subtitle.
			zagtable1.setOffset(5);

			Cell cellz=null;


			// The twelve header cells match the twelve detail columns one for one, and each has a
			// bottom border that draws the rule under the header.
			cellz=new Cell(new Phrase("Br. UF-a",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			// This two-line label matches the detail cell, which prints the invoice date over the
			// latest payment date.
			cellz=new Cell(new Phrase("Dat. fakt.\nDat. upl.",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Šifra",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);  	            
			cellz=new Cell(new Phrase("Naziv partnera",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Osnovica PDV\nOsnovica 0%",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Porez",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Račun\nNeop. iz.",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Broj\nprimke",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Marža",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Maloprod.\nporez",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Maloprod.\nvrijednost",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase("Obr",cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);		
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			document.add(zagtable1);


		}
		catch (Exception e) {
			// The exception is swallowed after printing, so a failed header leaves the page
			// without a title or header while the data still prints.
			e.printStackTrace();
		}



	}

	/**
	 * Looks up a processing run in tobrada_li through the shared connection and returns one of its
	 * dates. An empty obradaod means the run is obradado and its datumdo is returned; otherwise
	 * the run is obradaod and its datumod is returned.
	 */
	public Date GetObrada(String poduzece, String oj, String godina, 
			String obradaod,String obradado) throws BMException {

		Date dat = null;

		String  sql;
		String obrada = "";


		try{


			ResultSet rs;

			// ako je pocetna obrada prazna, koristi se zavrsna obrada
			obrada  = (obradaod.compareTo("") == 0) ? obradado : obradaod;
			// The run number is bound as a string together with the company, unit and year.
			sql = "select datumod, datumdo "
					+ "  from tobrada_li t1       "
					+ "       where t1.poduzece = ?"
					+ "   and t1.oj       = ?"
					+ "   and t1.godina   = ?"
					+ "   and t1.broobr   = ?"
					;

			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			stmt_read.setString(3, godina);
			stmt_read.setString(4, obrada);

			rs = stmt_read.executeQuery();

			// With no matching run, a BMException is raised, carrying the message passed through
			// Fun.Convert.
			if (!rs.next()) throw new BMException(Fun.Convert("Ne postoji obrada broj " + obrada + " !" ));

			// The empty check is repeated here, so the returned date comes from the same run that
			// was chosen above.
			if (obradaod.compareTo("") == 0) {
				dat = Fun.myGetDate (rs,"datumdo");
			} else {
				dat = Fun.myGetDate (rs,"datumod");
			}

			rs.close();
			stmt_read.close();
		} catch (BMException  e) {
			// A BMException is rethrown with the same message, while other failures are printed
			// and converted to BMException, so callers only have to handle one exception type.
			throw new BMException(e.getMessage());
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return dat;
	}


}
