package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The class keeps a single report run in instance fields; nothing resets the R_ accumulators or
 * prvi_prolaz, so running main twice on one instance carries the recap sums and header state into
 * the second file.
 */
public class Li05p25_1 {
	// iText dokument
	Document document = null;				
	// iText pisac
	PdfWriter writer;						

	/**
	 * Filled by main from IniXml keys of the same name, with "N/A" as the fallback passed to each
	 * lookup; dbDriver, dbUrl, dbUser and dbPassword feed the driver load and DriverManager in
	 * Report0.
	 */
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	public  String dateFormat = "dd/MM/yyyy";

	// file sa logotipom
	public  String logoFile = "";
	/**
	 * Report0 parses logoX and logoY as the width and height of the box the logo is scaled into,
	 * and logoposXr and logoposYr as its lower-left corner on the page.
	 */
	public  String logoX = "";
	public  String logoY = "";
	public  String logoposX = "";		// x pozicija logotipa na stranici
	public  String logoposY = "";		// y pozicija logotipa na stranici
	public  String logoposXr = "";		// x pozicija logotipa na stranici
	public  String logoposYr = "";		// y pozicija logotipa na stranici
	public  String logoOfset = "";		// y ofset naslova na stranici
	public  String fontpath = "";		// putanja do font-a
	// float var iz String var
	public  float F_logoOfset = 0f;		// y ofset naslova na stranici

	// database objects
	public Connection con;

	// ostali parametri
	public String naziv_liste = "Rekap. R2 racuna do datuma uplate";

	// Aplikacijski parametri podesavanja lista
	public String w_poduzece = "0";
	/**
	 * Like w_poduzece, these come from args positions 1 to 6; w_trgovina is the value bound to the
	 * oj column of the main query.
	 */
	public String w_nivo = "0";
	public String w_skladiste =	"0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	// opsezi obrade
	String wodobrade = "";
	String wdoobrade = "";
	public String w_nazivoj = "";
	// sql filteri
	String w_filter = "";

	// prvi ispis zaglavlja
	boolean prvi_prolaz = true;

	Date   w_datumod;
	Date   wd_datumdo;
	int    wod = 0;
	int    wdo = 0;
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * dddo holds the cutoff date from args[10] as year*10000 + month*100 + day, so a plain integer
	 * comparison follows calendar order; ddoay, dmoonth and dyoear are its text parts.
	 */
	int dddo;
	String ddoay;
	String dmoonth;
	String dyoear;

	String w_sort = "";
	String w_order_by = "";

	/**
	 * R_osnovica and R_porez receive the osnov and pdvodbi columns, and each suffixed pair
	 * receives the columns with the same suffix (osnov10 and pdv10 go to R_osnovica10 and
	 * R_porez10); the five slots are index 0 plus the vrprom values 1 to 4.
	 */
	double R_osnovica[]   = {0,0,0,0,0};
	double R_porez[]      = {0,0,0,0,0};

	double R_osnovica10[] = {0,0,0,0,0};
	double R_porez10[]    = {0,0,0,0,0};

	double R_osnovica23[] = {0,0,0,0,0};
	double R_porez23[]    = {0,0,0,0,0};

	double R_osnovica25[] = {0,0,0,0,0};
	double R_porez25[]    = {0,0,0,0,0};

	double R_osnovica5[] = {0,0,0,0,0};
	double R_porez5[]    = {0,0,0,0,0};

	// main
	public void main(String args[]) {
		// global absolute paths koje vuce iz ini file
		// ****************** iniXML **************************************************************
		w_poduzece = args[0];
		// args needs at least 11 entries: 0 to 6 are read here and again in Report0, which also
		// parses 7 and 8 as integers, takes 9 as the sort flag and 10 as the cutoff date.
		w_nivo =     args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina =   args[4];
		w_status =   args[5];
		w_operater = args[6];
		
		
		try {
			// A failed load is only printed, and main goes on to the lookups below.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Absolutna putanja do PDF-a
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// random ime PDFa
		File pdffile3 = new File(pdfDirectory);
		// createTempFile puts a generated part between the naziv_liste prefix and ".pdf" inside
		// pdfDirectory, so runs do not overwrite each other's file; if it throws, sNameOfPdf keeps
		// the plain pdfDirectory + naziv_liste + ".pdf" name built just above.
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// logotip
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX =    IniXml.opcije.get("logoX","N/A");
		logoY =    IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr= IniXml.opcije.get("logoposXr","N/A");
		logoposYr= IniXml.opcije.get("logoposYr","N/A");
		logoOfset= IniXml.opcije.get("logoOfset","N/A");
		// logoOfset is converted to float right after this, outside any try, so a missing key that
		// leaves "N/A" makes parseFloat throw and main stops before the document is created.
		fontpath = IniXml.opcije.get("fontpath","N/A");

		// float parametri
		F_logoOfset = Float.parseFloat(logoOfset);


		try {
			// iText
			// 1. Creating a Document object (A4 rotate)
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// path is the absolute path + name of PDF
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// PageEvents for xy of pdf
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The handler is attached before document.open() so its page events cover the first
			// page as well.
			writer.setPageEvent(events);

			// 2. Adding meta information
			document.addAuthor("Example Soft d.o.o.");
			// iText accepts these metadata entries only while the document is not yet open, which
			// is why they come before document.open().
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Reakp. R2 racuna do datuma uplate");

			// 3. Opening the document
			document.open();

			// Report0 writes all content into the open document and wraps any failure in a
			// RuntimeException, which lands in the catch below and skips document.close() and
			// Fun.run.
			Report0(args);

			// 5. Closing the document
			document.close();
			// The document is closed first so the PDF is complete on disk before the connection is
			// dropped and the file is handed to Fun.run.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// 6. Execute Acrobat
			String[] ppp = { sNameOfPdf };
			// Fun.run receives the canonical temp path, or the fallback name if the temp file
			// could not be made, as its only argument.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			// The null check is needed because the failure can come before Report0 has opened a
			// connection.
			try { if (con != null) con.close(); } catch (Exception e1) { }
		}
	} // end of main()

	//*****************************************************************************************
	private void Report0(String args[])
	{
		try {

			// Aplikacijski parametri podesavanja lista
			w_poduzece = args[0];
			// These repeat main's assignments from the same args positions.
			w_nivo =     args[1];
			w_skladiste =args[2];
			w_trgovina = args[3];
			w_godina =   args[4];
			w_status =   args[5];
			w_operater = args[6];
			// opsezi obrade
			wod = Integer.parseInt(args[7]);
			// wod and wdo are parsed from args 7 and 8, so non-numeric values throw here before
			// any query runs.
			wdo = Integer.parseInt(args[8]);
			// Any w_sort other than "1" gives the redbru-only order; the chosen clause is appended
			// to the end of the query text.
			w_sort =     args[9];
			if (w_sort.compareTo("1") == 0)			// sort po datumu fakture
			{
				w_order_by = " order by  t1.datfak   " +
							 ",           t1.redbru    ";
			}
			else
			{
				w_order_by = " order by t1.redbru     ";
			}
			// The cutoff text is cut by position, so it must carry the day at 0-1, the month at
			// 3-4 and the year at 6-9, whatever the separators; shorter text throws
			// StringIndexOutOfBoundsException and the report aborts.
			String w_datumdo = args[10];
			dyoear = w_datumdo.substring(6,10);
			dmoonth = w_datumdo.substring(3,5);
			ddoay = w_datumdo.substring(0,2);
			// Month and day add at most 1231 to year times 10000, which stays below the next
			// year's value, so a later date gives a larger number.
			dddo = Integer.parseInt(dyoear)*10000 +Integer.parseInt(dmoonth) *100 + Integer.parseInt(ddoay);

			String strsql = "";
			// Database connection
			try {

				// A driver or connection failure is only printed; con then stays null and
				// con.prepareStatement below throws, which the outer catch turns into a
				// RuntimeException.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 with embedding supplies the glyphs for letters such as Š and č in the labels;
			// if fontpath does not name a usable font file, createFont throws and the report
			// aborts.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour10   = new Font(wtimes, 10, Font.NORMAL);
			Font cour12   = new Font(wtimes, 12, Font.NORMAL);

			//pozicija logotipa
			PdfContentByte cb = writer.getDirectContent();
			// dinamika slike
			float a = 100.0f;
			// Defaults used when the logo settings do not parse: a 100 by 50 box with its corner
			// at x 400, y 790.
			float b = 50.0f;
			float x = 400.0f;
			float y = 790.0f;
			// pozicija logotipa na stranici
			try
			{
				// One try covers all four parses, so the first failure keeps that value and all
				// later ones at their defaults; if logoX is "N/A", all four stay at 100, 50, 400
				// and 790.
				a =Float.parseFloat(logoX);
				b =Float.parseFloat(logoY);
				x =Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}		

			// logo image File
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio: a 400 by 100 image in a 100 by 50 box becomes 100
			// by 25.
			jpeg.scaleToFit(a, b);
			// The matrix (scaledWidth, 0, 0, scaledHeight, x, y) draws the image unrotated at its
			// scaled size with its lower-left corner at x, y on the current page; this call runs
			// once, before any page break.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Grouping on every selected tufa and partner column collapses the joined tufup rows
			// to one row per invoice, with max(datupl) as the latest payment date formatted
			// dd-MM-yyyy, or null when there are none; the WHERE keeps the bound poduzece, oj and
			// godina with partner tipira above 1 and broobr below 1.
			strsql =      "select t1.redbru   "+
					",        t1.sifpart  "+
					",        t2.nazpart1 "+
					",        t1.datfak   "+
					",        t1.osnov    "+
					",        t1.osnov0   "+
					",        t1.osnov10  "+
					",        t1.pdvodbi  "+
					",        t1.pdv10    "+
					",        t1.neodbi   "+
					",        t1.nepdv10  "+
					",        t1.iznospl  "+
					",        t1.broobr   "+
					",        t1.vrprom   "+
					",        t1.neoporez "+
					",        t1.osnov23  "+
					",        t1.pdv23    "+
					",        t1.nepdv23  "+
					",        t1.osnov25  "+
					",        t1.pdv25    "+
					",        t1.nepdv25  "+
					",        t1.osnov5  "+
					",        t1.pdv5    "+
					",        t1.nepdv5  "+
					",        to_char(coalesce(max(t3.datupl),null) ,'dd-MM-yyyy') as  datupl  "+
					"from tufa t1                                          "+
					"left join tpartner t2 on                              "+
					"                                                      "+
					"t1.poduzece  = t2.poduzece and                        "+
					"t1.sifpart   = t2.sifpart                             "+
					"                                                      "+
					"left join tufup  t3 on                                "+
					"                                                      "+
					"t3.poduzece = t1.poduzece and                          "+
					"t3.godina   = t1.godina   and                          "+
					"t3.oj       = t1.oj       and                          "+
					"t3.veza     = t1.redbru                               "+
					"                                                      "+
					"where t1.poduzece  = ? and           "+
					"       t1.oj        = ? and           "+
					"       t1.godina    = ? and           "+
					"       t2.tipira    > 1 and                            "+
					"       t1.broobr  < 1                                  "+
					"group by                                               "+
					"       t1.redbru   ,                                   "+
					"       t1.sifpart  ,                                   "+
					"       t2.nazpart1 ,                                   "+
					"       t1.datfak   ,                                   "+
					"       t1.osnov    ,                                   "+
					"       t1.osnov0   ,                                   "+
					"       t1.osnov10  ,                                   "+
					"       t1.pdvodbi  ,                                   "+
					"       t1.pdv10    ,                                   "+
					"       t1.neodbi   ,                                   "+
					"       t1.nepdv10  ,                                   "+
					"       t1.iznospl  ,                                   "+
					"       t1.broobr   ,                                   "+
					"       t1.vrprom   ,                                   "+
					"       t1.neoporez ,                                   "+
					"       t1.osnov23  ,                                   "+
					"       t1.pdv23    ,                                   "+
					"       t1.nepdv23  ,                                   "+
					"       t1.osnov25  ,                                   "+
					"       t1.pdv25    ,                                   "+
					"       t1.nepdv25  ,                                   "+
					"       t1.osnov5  ,                                   "+
					"       t1.pdv5    ,                                   "+
					"       t1.nepdv5     	                                "+ w_order_by ;

			// The three parameters are passed as strings with Types.NUMERIC, leaving the
			// conversion to the driver; w_trgovina is the value matched against t1.oj.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setObject(1, w_poduzece, Types.NUMERIC);
			stmt.setObject(2, w_trgovina, Types.NUMERIC);
			stmt.setObject(3, w_godina, Types.NUMERIC);
			ResultSet rs = stmt.executeQuery();


			// tuples local variables
			String w_nazpart = "";
			Date w_datfak = null;

			// w_datupl1 holds the current row's latest payment date in the same yyyymmdd form as
			// dddo, or 0 when there is none.
			int w_datupl1 = 0 ;
			// o_brufa and o_sifpart remember the previous row's redbru and sifpart; because they
			// start at 0, a first row with redbru 0 and sifpart 0 would count as a repeat.
			int o_brufa = 0;
			int o_sifpart = 0;
			int w_brufa = 0;
			int w_sifpart = 0;
			int w_broobr = 0;
			int w_vrprom = 0;
			double w_osnov = 0;        
			double w_osnov0 = 0;       
			double w_pdvodbi = 0;      
			double w_neodbi = 0;       
			double w_iznospl = 0;      
			double w_ostatak = 0;   
			double w_neoporez = 0;
			double w_osnovica10 = 0;   
			double w_pdv10 = 0;        
			double w_nepdv10 = 0;
			double w_osnov23 = 0;   
			double w_pdv23 = 0;        
			double w_nepdv23 = 0;
			double w_osnov25 = 0;
			double w_pdv25 = 0;        
			double w_nepdv25 = 0;
			double w_osnovica5 = 0;   
			double w_pdv5 = 0;        
			double w_nepdv5 = 0;
			// suma
			double t_osnov = 0;        
			double t_osnov0 = 0;
			double t_osnovica10 = 0;
			double t_pdvodbi = 0;
			double t_iznospl = 0;
			double t_ostatak = 0;   

			double t_pdv10 = 0;
			double t_neodbi = 0;
			double t_neoporez = 0;
			double t_nepdv10 = 0;

			double t_osnov23 = 0;
			double t_pdv23 = 0;
			double t_nepdv23 = 0;

			double t_osnov25 = 0;
			double t_pdv25 = 0;
			double t_nepdv25 = 0;

			double t_vrprom1 = 0; 
			double t_osnov1 = 0;
			
			double t_vrprom1_23 = 0; 
			double t_osnov1_23 = 0;
			
			double t_vrprom1_25 = 0; 
			double t_osnov1_25 = 0;
			
			
			double t_osnovica5 = 0;
			double t_pdv5 = 0;
			double t_nepdv5 = 0;
			// suma po svim stopama
			double sw_osnov = 0;
			// The sw_ values are per-row sums across the base, 10, 23, 25 and 5 columns, rebuilt
			// for each row.
			double sw_pdvodbi = 0;
			double sw_neodbi = 0;

			// Prints two fixed decimals with grouping, e.g. 1234567.5 becomes 1,234,567.50, with
			// the separators taken from the default locale.
			DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");

			// zaglavlje stranice
			PageHead(w_datumdo);

			Cell cell =null;
			Table datatable = null; 

			// skipsum marks a row whose redbru and sifpart equal the previous row's; such a row
			// prints only its broobr and adds nothing to any total.
			boolean skipsum = false;

			while(rs.next())
			{
				// dohvati ih
				w_brufa = Fun.myGetInt(rs,"redbru");
				w_sifpart = Fun.myGetInt(rs,"sifpart");
				w_nazpart = Fun.myGetString(rs,"nazpart1").trim();
				w_datfak = Fun.myGetDate(rs,"datfak" );
				// Datum uplate
				String ddd = Fun.myGetString(rs,"datupl" );

				w_broobr = Fun.myGetInt(rs,"broobr");
				w_vrprom = Fun.myGetInt(rs,"vrprom");
				// Transaction types outside 1..4 fall back to type 1, so w_vrprom stays within 1..4
				// and indexes the five-slot recap arrays.
				if(w_vrprom < 1 || w_vrprom > 4 ) 
					w_vrprom = 1;

				w_osnov = Fun.myGetDouble(rs,"osnov");             
				w_osnov0 = Fun.myGetDouble(rs,"osnov0");            
				w_pdvodbi = Fun.myGetDouble(rs,"pdvodbi");           
				w_neodbi = Fun.myGetDouble(rs,"neodbi");            
				w_iznospl = Fun.myGetDouble(rs,"iznospl");       
				w_osnovica10 = Fun.myGetDouble(rs,"osnov10"); 
				w_pdv10 = Fun.myGetDouble(rs,"pdv10");         
				w_nepdv10 = Fun.myGetDouble(rs,"nepdv10");
				w_neoporez = Fun.myGetDouble(rs,"neoporez");

				w_osnov23 = Fun.myGetDouble(rs,"osnov23"); 
				w_pdv23 = Fun.myGetDouble(rs,"pdv23");         
				w_nepdv23 = Fun.myGetDouble(rs,"nepdv23");

				w_osnov25 = Fun.myGetDouble(rs,"osnov25"); 
				w_pdv25 = Fun.myGetDouble(rs,"pdv25");         
				w_nepdv25 = Fun.myGetDouble(rs,"nepdv25");

				w_osnovica5 = Fun.myGetDouble(rs,"osnov5");    
				w_pdv5 = Fun.myGetDouble(rs,"pdv5");         
				w_nepdv5 = Fun.myGetDouble(rs,"nepdv5");

				// With osnov 100, osnov10 200 and the other base columns 0, sw_osnov is 300.
				sw_osnov = w_osnov + w_osnovica10 + w_osnov23  + w_osnov25 + w_osnovica5;
				sw_pdvodbi = w_pdvodbi + w_pdv10 + w_pdv23 + w_pdv25 + w_pdv5;
				sw_neodbi = w_neodbi + w_nepdv10 + w_nepdv23  + w_nepdv25 + w_nepdv5;

				// The remainder is the part of iznospl not covered by any base, tax,
				// non-deductible tax, osnov0 or neoporez; e.g. iznospl 130 with sw_osnov 100,
				// sw_pdvodbi 25 and the rest 0 leaves 5.
				w_ostatak = w_iznospl - sw_osnov - sw_pdvodbi - sw_neodbi - w_osnov0 - w_neoporez ;
				// Differences under 0.01 come from double arithmetic, and setting them to 0 keeps
				// the cell from printing -0.00.
				if (Math.abs(w_ostatak) < 0.01) w_ostatak = 0;
				// isti UF i partner kao prethodni red ne ulazi u sume
				if (o_brufa == w_brufa && o_sifpart == w_sifpart)
				{
					// The comparison is only with the immediately preceding row, so repeats are
					// caught when the order by keeps them adjacent, as the redbru order does.
					skipsum = true;
				}
				else
				{
					skipsum = false;
					// The keys are updated before the cutoff test below, so a row left out by date
					// still becomes the reference for the next row.
					o_brufa = w_brufa;
					o_sifpart = w_sifpart;    	
				}

				// Each row gets its own 8-column table so fitsPage can decide, row by row, whether
				// a new page must start first.
				datatable = getTable();
				datatable.setOffset(0f);
//			    Datum uplate
				System.out.println(ddd);
				// A blank datupl means no payment rows and maps to 0, which is below any valid
				// cutoff, so unpaid rows pass the test.
				if (ddd.trim().compareTo("") == 0)
				{
					w_datupl1 = 0;
				}
				else
				{
					// The positions match the dd-MM-yyyy pattern of the to_char in the query.
					String dyear = ddd.substring(6,10);
					String dmonth = ddd.substring(3,5);
					String dday = ddd.substring(0,2);
					w_datupl1 = Integer.parseInt(dyear)*10000 +Integer.parseInt(dmonth) *100 + Integer.parseInt(dday);
				}
				
				// Rows paid after the cutoff are skipped entirely: no cells, no totals and no
				// recap.
				if (w_datupl1 <= dddo)
				{

					// For a repeat, one blank cell spans the first seven columns, so the row still
					// has eight columns, with broobr in the last.
					if (skipsum)
					{
						// prazno za ponovljeni UF
						cell = new Cell(new Phrase("", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(7);
						datatable.addCell(cell);
					}
					else
					{
						// broj ufa
						cell = new Cell(new Phrase(w_brufa+"", cour10));
						// The seven cells fill getTable's columns 1 to 7 in order: redbru, dates,
						// sifpart, partner name, bases, tax and amount.
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						// dat. fak. & dat. upl.
						cell = new Cell(new Phrase(Fun.FormatDate(w_datfak) + "\n" + ddd, cour10));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
						// sifra
						cell = new Cell(new Phrase(w_sifpart+"", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						// naziv partnera
						cell = new Cell(new Phrase(w_nazpart, cour10));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
						// osnovica  "\n" neop. izn
						cell = new Cell(new Phrase(fiznos.format(sw_osnov) + "\n" + fiznos.format(w_osnov0 + w_neoporez ) , cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						// pdv
						cell = new Cell(new Phrase(fiznos.format(sw_pdvodbi), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						// iznos  "\n" ostatak
						cell = new Cell(new Phrase(fiznos.format(w_iznospl) + "\n" + fiznos.format(w_ostatak), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

					}
					// broobr
					cell = new Cell(new Phrase(w_broobr+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// sume
					if(skipsum == false)
					{
						// Only the first row of each redbru and sifpart run is added, matching the
						// rows whose amounts were printed.
						t_osnov = t_osnov + w_osnov;
						t_osnov0 = t_osnov0 + w_osnov0;
						t_pdvodbi = t_pdvodbi + w_pdvodbi;
						t_iznospl = t_iznospl + w_iznospl;
						t_ostatak = t_ostatak + w_ostatak;
						t_neoporez = t_neoporez + w_neoporez;

						t_pdv23 = t_pdv23 + w_pdv23;
						t_nepdv23 = t_nepdv23 + w_nepdv23;
						t_osnov23 = t_osnov23 + w_osnov23;

						t_pdv25 = t_pdv25 + w_pdv25;
						t_nepdv25 = t_nepdv25 + w_nepdv25;
						t_osnov25 = t_osnov25 + w_osnov25;

						t_osnovica10 = t_osnovica10 + w_osnovica10;
						t_pdv10 = t_pdv10 + w_pdv10;
						t_nepdv10 = t_nepdv10 + w_nepdv10;

						t_osnovica5 = t_osnovica5 + w_osnovica5;
						t_pdv5 = t_pdv5 + w_pdv5;
						t_nepdv5 = t_nepdv5 + w_nepdv5;

						R_osnovica[0]= R_osnovica[0] + w_osnov;
						R_porez[0]=    R_porez[0] + w_pdvodbi;

						R_osnovica10[0]= R_osnovica10[0] + w_osnovica10;
						R_porez10[0]=    R_porez10[0] + w_pdv10;

						R_osnovica23[0]= R_osnovica23[0] + w_osnov23;
						R_porez23[0]=    R_porez23[0] + w_pdv23;
						
						R_osnovica25[0]= R_osnovica25[0] + w_osnov25;
						R_porez25[0]=    R_porez25[0] + w_pdv25;

						R_osnovica5[0]= R_osnovica5[0] + w_osnovica5;
						R_porez5[0]=    R_porez5[0] + w_pdv5;

						// Slot w_vrprom of each recap array collects the per-type total, while
						// slot 0 collects the grand total across all types, so slot 0 equals the
						// sum of slots 1..4, as type 0 was moved to type 1.
						R_osnovica[w_vrprom]= R_osnovica[w_vrprom] + w_osnov;
						R_porez[w_vrprom]=    R_porez[w_vrprom] + w_pdvodbi;

						R_osnovica10[w_vrprom]= R_osnovica10[w_vrprom] + w_osnovica10;
						R_porez10[w_vrprom]=    R_porez10[w_vrprom] + w_pdv10;

						R_osnovica23[w_vrprom]= R_osnovica23[w_vrprom] + w_osnov23;
						R_porez23[w_vrprom]=    R_porez23[w_vrprom] + w_pdv23;
						
						R_osnovica25[w_vrprom]= R_osnovica25[w_vrprom] + w_osnov25;
						R_porez25[w_vrprom]=    R_porez25[w_vrprom] + w_pdv25;

						R_osnovica5[w_vrprom]= R_osnovica5[w_vrprom] + w_osnovica5;
						R_porez5[w_vrprom]=    R_porez5[w_vrprom] + w_pdv5;

					} // skip

					// ispis tabele
					if (writer.fitsPage(datatable, 4f) == false)
					{
						// ispisi REDOVA
						document.newPage();   
						// fitsPage with a 4-point margin checks whether the row still fits; if
						// not, a new page gets the title and column header before the row is
						// added.
						PageHead(w_datumdo);
					}
					document.add(datatable);
				}

			}	// end of while

			// The totals table uses the same eight columns as the rows, so its cells line up with
			// the values above.
			datatable = getTable();

			datatable.setOffset(5f);
			// A 0.5-point top border draws a rule between the last row and the totals.
			datatable.setBorder(Table.TOP);
			datatable.setBorderWidth((float)0.5);
			// totali od svih vremena 
			cell = new Cell(new Phrase("Ukupno ", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// "Ukupno" spans the four columns of redbru, dates, sifpart and name.
			cell.setColspan(4);
			datatable.addCell(cell);

			// Totals follow the same cell layout as each row: all bases on the upper line, osnov0
			// plus neoporez below.
			cell = new Cell(new Phrase(fiznos.format(t_osnov + t_osnov23 + t_osnov25 + t_osnovica10 + t_osnovica5) + "\n" + fiznos.format(t_osnov0 + t_neoporez ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi + t_pdv23 + t_pdv25 + t_pdv10 + t_pdv5) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznospl) + "\n" + fiznos.format(t_ostatak) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// This empty cell fills the broobr column; the next one, spanning all eight columns,
			// adds a second, blank row.
			cell = new Cell(new Phrase(""  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(""  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(8);
			datatable.addCell(cell);

			// Without a margin argument, fitsPage checks the totals table as it is; a new page
			// gets the header first.
			if (writer.fitsPage(datatable) == false)
			{
				// ispisi REDOVA
				document.newPage();   
				PageHead(w_datumdo);
			}
			document.add(datatable);
			
			//Rekapitulacija 
			datatable = getTableR();
			// The recap has thirteen columns: a row label followed by six base and tax pairs.
			datatable.setOffset(10f);	
			
			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			// The heading spans all thirteen columns, so it fills the first row by itself.
			cell.setColspan(13);
			datatable.addCell(cell);
			
			// An empty cell sits above the row labels, then twelve header cells come in the order
			// the value cells follow.
			cell = new Cell(new Phrase(""  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 5%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV  5%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 10/13%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The 5+10 pair adds the 5% and 10 arrays; the (22+23) pair further on adds R_osnovica
			// and R_porez (osnov and pdvodbi) to the 23 arrays.
			cell = new Cell(new Phrase("Osnovica 5+10", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 5+10/13%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnov.(22+23)%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV(22+23)%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnovica 25%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 25%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Ukup.Osn", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			// Each recap row reads one slot: this row slot 1, the next ones slots 2, 3 and 4, and
			// the Ukupno row slot 0; with R_osnovica5[1] 100 and R_osnovica10[1] 200, the 5+10
			// base cell here shows 300.00.
			cell = new Cell(new Phrase("Pretporez u primljenim računima", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[1])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[1])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[1] + R_porez10[1])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1] + R_osnovica23[1])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[1] + R_porez23[1]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The last pair adds all five base arrays and all five tax arrays for the slot.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1] + R_osnovica10[1] + R_osnovica[1] + R_osnovica23[1]  + R_osnovica5[1])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[1] + R_porez10[1] + R_porez[1] + R_porez23[1]  + R_porez5[1]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// red 3 porez pri uvozu
			cell = new Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[2])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[2])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[2] + R_porez10[2])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]  + R_osnovica23[2])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[2] + R_porez23[2]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[2])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2] + R_osnovica10[2] + R_osnovica[2] + R_osnovica23[2]  + R_osnovica5[2])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[2] + R_porez10[2] + R_porez[2] + R_porez23[2]  + R_porez5[2]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// reda 4 
			cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[3])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[3])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[3] + R_porez10[3])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]  + R_osnovica23[3])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[3] + R_porez23[3]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[3])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3] + R_osnovica10[3] + R_osnovica[3] + R_osnovica23[3]  + R_osnovica5[3])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The extra plus signs before R_porez23[3] and R_porez5[3] are unary and do not change
			// the sum.
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3] + R_porez10[3] + R_porez[3] + +R_porez23[3]  + +R_porez5[3]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// reda 5  Ispravci pretporeza prema čl. 20/5
			cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[4])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[4])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[4] + R_porez10[4])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4] + R_osnovica23[4]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[4] + R_porez23[4]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4] + R_osnovica10[4] + R_osnovica[4] + R_osnovica23[4]  + R_osnovica5[4])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[4] + R_porez10[4] + R_porez[4] + R_porez23[4]  + R_porez5[4]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// reda 6 
			cell = new Cell(new Phrase("Ukupno", cour10));
			// The total row reads slot 0, which the accumulation in the loop makes equal to the
			// sum of the four rows above.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[0])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[0])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[0] + R_porez10[0])  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0] + R_osnovica23[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[0] + R_porez23[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0] + R_osnovica10[0] + R_osnovica[0] + R_osnovica23[0]  + R_osnovica5[0])   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[0] + R_porez10[0] + R_porez[0] + R_porez23[0]  + R_porez5[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			

 			// The recap is placed as one table; if it does not fit, it moves to a new page after a
 			// fresh header.
 			if (writer.fitsPage(datatable) == false)
			{
				// ispisi REDOVA
				document.newPage();   
				PageHead(w_datumdo);
			}
			document.add(datatable);
			
			// The result set and statement are closed here on the normal path; the connection is
			// closed by main.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping in RuntimeException hands the failure to main's catch, which closes con.
			throw new RuntimeException(e);
		}

	} // end of Report0()

	// table
	private Table getTable() throws BadElementException, DocumentException{
		// 8 columns.
		Table datatable = new Table(8);
		// The widths are relative and total 73, so the partner name column gets 25/73, about 34%
		// of the table width.
		float headerwidths[] = { 6, 8, 5, 25, 9, 8, 9, 3 }; // percentage
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// iText pads rows that are short of eight cells with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Cells default to no border; PageHead sets a bottom border on each header cell itself.
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	// naslovna tabela
		private Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setPadding(1);
			// ako necu prazan red
			datatable.setSpacing(0);
			// The offset leaves F_logoOfset points above the title so it clears the logo.
			datatable.setOffset(F_logoOfset);
			float headerwidths[] = { 100 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);

			return datatable;
		}
		
	
	
	// table Rekapitulacija
		private Table getTableR() throws BadElementException, DocumentException{
			// 13 columns.
			Table datatable = new Table(13);
			// The widths total 134, so the label column gets 20/134, about 15%, and each Ukup
			// column 12/134, about 9%.
			float headerwidths[] = { 20, 10, 8, 10, 8, 10, 8,10, 8,10, 8, 12, 12}; // percentage
			datatable.setPadding(0);
			datatable.setSpacing(1);
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);

			return datatable;
		}
		
		

	// ispisi header
	private void PageHead(String w_datumdo) {
		try { 
			// The font is created again on each call, from the same fontpath and Cp1250 encoding
			// that Report0 uses.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12  = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
			Table tablenaslov = getTableNaslov();

			// The first call keeps the F_logoOfset space above the title; later calls, which
			// follow a page break, use -50 instead and pull the title up.
			if (prvi_prolaz) 
				prvi_prolaz = false;
			else
				tablenaslov.setOffset(-50f);
			
			Cell cellnaslov = new Cell(new Phrase("Računi R2 za koje nije obračunat PDV", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);	
			
			tablenaslov = getTableNaslov();
			// The cutoff is shown exactly as given in args[10], without reformatting.
			cellnaslov = new Cell(new Phrase("Do datuma uplate " + w_datumdo, cour12 ));
			cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The -8 offset pulls the subtitle up towards the title.
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);	
			
			// sad zaglavlje iz ljiste
			
			
			Table zagtable1 = getTable();
			// The eight header cells match getTable's eight columns, each with only a bottom
			// border.
			zagtable1.setOffset(5f);	
			Cell cellz = null;
			// broj racuna
			cellz = new Cell(new Phrase("Br. UF-a", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			// datum
			cellz = new Cell(new Phrase("Dat. fakt.\nDat. upl.", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			// sifra partnera
			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			// naziv patnera
			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			// osnovica + neoporeziva
			cellz = new Cell(new Phrase("Osnovica PDV\nOsn.0% + Neopor.", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			// pdv + neoodbivi
			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			// iznos + ostatak
			
			cellz = new Cell(new Phrase("Račun\nNeop. iz.", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);
			
			// broobr
			cellz = new Cell(new Phrase("Obr", cour10b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Table.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			// Header errors are printed and the report goes on without that header.
			e.printStackTrace();
		}
	}
	

	//  citaj_oj
	public String citaj_oj(String poduzece, String oj) throws BMException {

		// nazorgj is read for the given poduzece and siforgj at nivoorg 10 through con, which
		// Report0 opens; the first matching row is used.
		String nazoj = "";

		try {
			String sql = "select nazorgj  " +
					" from torgjed " +
					" where poduzece = ?" + 
					" and   nivoorg  = 10" + 
					" and   siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, poduzece, Types.NUMERIC);
			stmt_read.setObject(2, oj, Types.NUMERIC);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					nazoj = Fun.myGetString(rs,"nazorgj");
				} catch (Exception sqle) {
					// A failure reading the column returns the exception message as the name.
					nazoj = sqle.getMessage();
				}
			} else {
				// With no matching row, a fixed message passed through Fun.Convert is returned
				// instead of throwing.
				nazoj = Fun.Convert("Nije na{ao Oj");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Other failures, including a null con, are printed and rethrown as BMException with
			// the same message.
			throw new BMException(sqle.getMessage());
		}
		return nazoj;
	}
	
	// datum obrade
	public Date GetObrada(String poduzece, String oj, String godina, String obradaod, String obradado) throws BMException {

		Date dat = null;
		String obrada = "";
		try {

			// A non-empty obradaod selects the row and its datumod; an empty one falls back to
			// obradado and datumdo, e.g. ("", "7") reads datumdo of broobr 7.
			obrada = obradaod.compareTo("") == 0 ? obradado : obradaod;  

				String sql = 
						"select datumod, datumdo   " +
								"  from tobrada_li t1              " +
								" where t1.poduzece = ?" +
								"   and t1.oj       = ?" + 
								"   and t1.godina   = ?" +
								"   and t1.broobr   = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setObject(1, poduzece, Types.NUMERIC);
				stmt_read.setObject(2, oj, Types.NUMERIC);
				stmt_read.setObject(3, godina, Types.NUMERIC);
				// The chosen number is matched against broobr and bound as NUMERIC like the other
				// keys.
				stmt_read.setObject(4, obrada, Types.NUMERIC);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					if ( obradaod.compareTo("") == 0 )
					{
						// ovo je do
						dat = Fun.myGetDate(rs,"datumdo" );
					}
					else
					{
						// ovo je od
						dat = Fun.myGetDate(rs,"datumod" );
					}	 

				} else {
					// A missing row is an error here, whereas citaj_oj returns a message instead.
					throw new BMException(Fun.Convert("Ne postoji obrada broj " + obrada + " !"));
				}

				rs.close();
				stmt_read.close();
			} catch (BMException e) {
				// BMException is passed on as a new BMException with the same message, skipping
				// the printing done in the generic catch.
				throw new BMException(e.getMessage());
	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
			return dat;
	} // GetObrada	
		
	
	
} // end of class
