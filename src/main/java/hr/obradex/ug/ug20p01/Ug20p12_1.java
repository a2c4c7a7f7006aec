/*
 * Generates one PDF in which each worker found in a range of processing runs gets a section with
 * earnings by hour type, doprinosi, tax and neto lines, naknade and grand totals. main loads the
 * options, opens the database connection and the PDF writer, then Report0 runs a cursor over the
 * workers. For each worker it runs grouped queries and lays their rows out through the ispis_*
 * helpers, which all build the same five-column table shape. The document, writer, connection and
 * many per-worker values live in fields, so the helpers depend on main and Report0 setting them
 * first; for example, Procitaj_Period must run before any PageHead. Each row helper handles its
 * own page breaks, starting a new page and reprinting the head when a row does not fit.
 */
package hr.obradex.ug.ug20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Configuration, the connection and the current worker's values are kept in fields that the
 * private helpers read and overwrite, so the helpers must be called in the order main and Report0
 * use.
 */
public class Ug20p12_1 {
	
	/**
	 * Static, so every instance shares one open document; main assigns it before Report0, and
	 * every helper adds its tables to it.
	 */
	static com.lowagie.text.Document document = null;
	/**
	 * Also static; the helpers use it for fitsPage checks and to draw the logo and the footer text
	 * directly on the page.
	 */
	static PdfWriter writer ;
	
	public String databaseDirectory	= "";
	public String sNameOfPdf		= "";
	public String acrobatpath       ="";
	public String pdfDirectory		= "";

	public String dbDriver			= "";
	public String dbUrl     		= "";
	public String dbUser  			= "";
	public String dbPassword		= "";
	public String logoFile			= "";
	public String logoX				= "";
	public String logoY				= "";
	public String logoposX			= "";
	public String logoposY			= "";
	public String logoposXr         = "";
	public String logoposYr         = "";	
	/**
	 * Text form of the space left above the title table; it is parsed into F_logoOfset, which
	 * getTableNaslov uses.
	 */
	public String logoOfset		    = "";
	public String fontpath			= "";
	public float  F_logoOfset		= 0f;
    public Connection con;
    /**
     * Used as the temp-file prefix in main and in the fallback file name; createTempFile needs a
     * prefix of at least three characters, which this value has.
     */
    public String naziv_liste = "Platna lista za rad.";

	/**
	 * Filled from args[0] to args[6]; w_poduzece is bound as the company parameter of every query.
	 */
	public String w_poduzece 	= "0";
	public String w_nivo		= "0";
	public String w_skladiste	= "0";
	public String w_trgovina	= "0";
	public String w_godina		= "0";
	public String w_status		= "0";
	public String w_operater	= "0";
	public int  brojac_sifnak	= 0;
	/**
	 * Run range bounds taken from args[8] and args[9]. Each query binds them as strings to a
	 * BETWEEN, and whether the two strings differ decides if the krizni porez lines for earlier
	 * runs are shown.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	/**
	 * Org unit bounds from args[10] and args[11]; only the main worker cursor uses them, against
	 * t3.vlasnik.
	 */
	private String wsifojod = "0";
	private String wsifojdo = "0";
	
	
	/**
	 * Set by Procitaj_Period from the row of the first run in the range.
	 */
	int   w_godobr	= 0;
	int   w_mjeobr  = 0;
	int   w_sifram	= 0 ;
	/**
	 * Worker code of the current cursor row; every per-worker query and the header read it.
	 */
	int   w_sifrad	= 0;
	int   w_vlasnik	= 0;
	int   w_vjerovnik = 0;
	
	/**
	 * Read by Podaci_radnik and shown in the header after the label "Osobni odbitak".
	 */
	double w_kodbi   = 0;
	
	String w_prezime= ""; 
	String w_ime	= ""; 
	String w_nazram	= "";
	String w_naziv1	= "";
	
	double w_brbod	= 0;
	
	String w_ziro	= "";
	String w_nazobr	= "";
	/**
	 * Running value for the worker's last line, "UKUPNO BRUTO1". It adds bruto, non-zero naknade,
	 * non-zero neto-bez and doprinosi na, and Report0 zeroes it after each worker.
	 */
	double s_bruto1	= 0;
	
	/**
	 * An instance method rather than the static JVM entry point, so a caller must create the
	 * object and pass an args array; Report0 later reads up to args[11].
	 */
	public void main(String args[]) {
		
		w_poduzece 	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[6];

		try{
			// Loads the options the lookups below read; a failure is only printed, and execution
			// continues to the lookups.
			IniXml.IniXml();
		}catch(Exception ep) {ep.printStackTrace() ;}
		databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory	     = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath		     = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver		     = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl           	 = IniXml.opcije.get("dbUrl", "N/A");
		dbUser			     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword			 = IniXml.opcije.get("dbPassword", "N/A");
		
		// Fallback path kept if createTempFile below throws.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		//jedinstveni naziv PDF datoteke u pdfDirectory
		try {
			// createTempFile inserts a generated number between the prefix and ".pdf", so each run
			// writes a new file in pdfDirectory instead of overwriting an earlier list.
			pdffile1 = File.createTempFile(naziv_liste ,".pdf", pdffile3);
			sNameOfPdf 	= pdffile1.getCanonicalPath();
		}catch  ( Exception sqle )   {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		
		try{
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before getConnection. If
			// the connection fails, con stays null and the first query that uses it throws.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());} 
		
		logoFile 		     = IniXml.opcije.get("logoFile", "N/A");
		logoX    		     = IniXml.opcije.get("logoX", "N/A");
		logoY	 		     = IniXml.opcije.get("logoY", "N/A");
		logoposX		     = IniXml.opcije.get("logoposX", "N/A");
		logoposY	  	     = IniXml.opcije.get("logoposY", "N/A");
		logoposXr		     = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr	  	     = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset	  	     = IniXml.opcije.get("logoOfset", "N/A");
		fontpath		     = IniXml.opcije.get("fontpath", "N/A");
		// This parse is outside any try: if logoOfset is "N/A" or not numeric,
		// NumberFormatException ends main here, before any PDF is opened.
		F_logoOfset			 = Float.parseFloat(logoOfset	);

		 try {
			 
			 	// May replace the logo settings with values from the tlogo table. A BMException
			 	// for an unset position jumps to the catch below, so no document is opened.
			 	citaj_logo();			 
				// Parsed again because citaj_logo may have replaced logoOfset with the value from
				// its table row.
				F_logoOfset			 = Float.parseFloat(logoOfset	);
				
				document = new Document(PageSize.A4, 26, 26, 25, 25); //left, right, top, bottom border margins
				// The writer must be attached before open(); everything added afterwards streams
				// into the output file.
				writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				writer.setPageEvent(events);
				 // step 3: we add some Meta info to the PDF document
				document.addAuthor("Primjer Soft d.o.o.");
				document.addCreator("Od.java ver. 1.00");
				document.addSubject("Platna lista");
				  // step 4: we open the document
				document.open();
				 // Report0 writes every page. On any failure it throws a RuntimeException, which
				 // lands in the catch below and skips close, con.close and Fun.run.
				 Report0(args);
				 document.close();
				 //Zatvori konekciju
				 try {con.close();} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
				 // The path of the finished file is handed to Fun.run as a one-element array.
				 String[] ppp = {sNameOfPdf};
				 Fun.run(ppp);			  
		 	} catch (Exception e) {
		 		e.printStackTrace();
		 	}
	}
	
	/**
	 * For each worker from the cursor, prints the header and then these sections in order: bruto
	 * by hour type, doprinosi iz, the tax and neto block, naknade, neto-bez hours, the amount to
	 * pay, doprinosi na, the footer text and the BRUTO1 total. It then starts a new page. Each
	 * section is one prepared query grouped by code, and each row becomes one table.
	 */
	private  void Report0(String args[]) {
	
		try {

		// The arguments are read again here. An args array shorter than twelve entries throws, and
		// that exception is rethrown as a RuntimeException.
		w_poduzece 	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[6];
		wbrobradod  = args[8];
		wbrobraddo  = args[9];
		wsifojod  = args[10];
		wsifojdo  = args[11];
		
		// These locals are declared once for the whole run and zeroed at the bottom of each
		// worker's pass; without that reset, the next worker's sums would include the previous
		// worker's.
		int    w_stopa	= 0;	
		int    w_sifvrsat = 0;
		int    w_sifvrsatn = 0;
		int    w_stopan	= 0;
		int    brojac	= 0;
		
		double w_iznosdop = 0;
		double w_bruto	= 0;
		double w_brutosat	= 0;
		double w_brutos = 0;
		double w_brsat	= 0;
		double w_iznos	= 0;
		double w_iznos1	= 0;
		double w_neto1 = 0;
		double w_osobnio = 0;
		double w_osnovp = 0;
		double w_porez = 0;
		double w_prirez = 0;
		double w_kriznio = 0;
		double w_kriznip = 0;
		double w_krizniok= 0;
		double w_kriznipk= 0;
		double w_naknada= 0;

		double s_suma		= 0;
		double s_iznosdopn	= 0;
		double s_bruto		= 0;
		double s_bruton		= 0;
		double s_iznosdop	= 0;
		double s_naknada	= 0;
		
		double w_bruton = 0;
		double w_brsatn	= 0;
		double w_iznosdopn = 0;
		double s_obustava = 0;

		String w_nazdopn	= "";	
		String w_nazsatn	= "";
		String w_nazsat	    = "";
		String s_naziv		= "";
		String w_naziv		= "";
		String strsql		= "";
		String w_naznak		= "";
		
		// Pattern with two fixed decimals; 1234.5 prints as 1,234.50, with the grouping and
		// decimal symbols taken from the default locale.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

        	//podaci potrebni za ispis
			BaseFont wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);
			Font cour08 = new Font ( wtimes, 8, Font.NORMAL);
			Font cour10b = new Font ( wtimes, 9, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			 
			// Defaults for when the logo size or position values are not numeric; after a failure,
			// the values parsed before it are kept and the rest stay at these defaults.
			float a = 100;		
			float b = 50;
			float x = 400;
			float y = 790;

        	try{
        		a = Float.parseFloat(logoX);
        		b = Float.parseFloat(logoY);
        		x = Float.parseFloat(logoposX);
        		y = Float.parseFloat(logoposY);
        	} catch (Exception e) {e.printStackTrace();}
			  
			// The logo is placed on the direct content at absolute x, y, outside the text flow;
			// the transform gives it its fitted width and height.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Both queries run before the loop, because PageHead prints the w_nazobr title that
			// Procitaj_Period sets.
			Procitaj_Period();
			Ziro_racun();

			//Glavna kursorska tabela
			strsql   ="select distinct t3.vlasnik,                 t2.sifrad " + 
					" from tradniko_ug t1 " +
					" join tradsat_ug t2 on " + 
		            "                            t1.poduzece  = t2.poduzece and " +
					" 							 t1.sifrad   = t2.sifrad " + 
					"                  left join torgjed     t3 on " +
		    		"                            t1.poduzece  = t3.poduzece and " +
					"                            t1.mjezad    = t3.siforgj and " + 
					" 							 t3.nivoorg = 50 " +
					"  where t1.poduzece = ? and t2.brobrad between ? and ? and t3.vlasnik between ? and ? order by t3.vlasnik, t2.sifrad";

			// stmt is reused for each per-worker query and closed before each reuse, while stmt1
			// keeps the worker cursor open across the loop.
			PreparedStatement stmt  = null;
			// Binds five values in the order of the ? marks: company, first run, last run, first
			// org unit, last org unit. Because the WHERE tests t3.vlasnik, workers without a
			// level-50 org row drop out despite the left join. DISTINCT with ORDER BY gives one
			// row per worker, grouped by org unit.
			PreparedStatement stmt1 = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, wsifojod, wsifojdo);

			ResultSet rs1 = stmt1.executeQuery();
			ResultSet rs = null;
			
			while (rs1.next()) {
				
				w_vlasnik = Fun.myGetInt		(rs1,"vlasnik");
				w_sifrad  = Fun.myGetInt        (rs1,"sifrad");
				
				// This counter only feeds the console progress line.
				brojac++;
				System.out.println("Ispisujem radnika " + w_sifrad + " Redni broj " + brojac);

					// Fills the name, workplace and coefficient fields for the header; if no row
					// matches, they keep the previous worker's values.
					Podaci_radnik();
					// Each worker's section starts with the logo and the run title.
					PageHead();

				    com.lowagie.text.Cell   cell = null;
				    Table datatable = null;

					ispis_zaglavlja_1();

					//Dio koji se dobiva o obrade place -  BRUTO 
					strsql   ="select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos , " +
							"       t1.sifvrsat , " + 
							"       t2.nazsat " + 
							" from  tradsat_ug t1 left join tvrsat_ug  t2 on " +
							"               t1.poduzece  = t2.poduzece and "+ 
							"               t1.sifvrsat  = t2.sifvrsat " +
							" where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat <> 2  and t1.sifrad = ? group by t1.sifvrsat,t2.nazsat ";

					// stmt is null only for the first worker; after that, the previous worker's
					// last statement is closed here.
					if (stmt != null) stmt.close();
					// vrstsat <> 2 keeps the neto-bez hour types out of this section; they are
					// listed later and subtracted from neto through izracun_netobez.
					stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
					rs = stmt.executeQuery();

					while (rs.next()) {

						w_bruto		= Fun.myGetDouble (rs, "iznos");
						w_brsat		= Fun.myGetDouble (rs, "sbrsat");  
						w_nazsat	= Fun.myGetString (rs, "nazsat");
						w_sifvrsat	= Fun.myGetInt    (rs, "sifvrsat");
						w_brutosat	= Fun.myGetDouble (rs, "brutos");
						w_naziv 	= w_sifvrsat + "  " + w_nazsat;

						w_iznos1 	= w_brsat;
						w_iznos 	= w_bruto;
						w_brutos    = w_brutosat;

						// Example: 160 hours at 50 per hour totalling 8000 prints as "160", "50",
						// a blank cell and "8,000.00" in the Primici column.
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
						
						s_bruto		= s_bruto + w_bruto;
					}
					
					// Adds the bruto section to the BRUTO1 total before the later sections add
					// theirs.
					s_bruto1 = s_bruto1 + s_bruto;
					
					s_suma  	= s_bruto;
					s_naziv		= "UKUPNO : ";
					
					ispis_ukupno_bruto_p(s_suma, s_naziv);
					ispis_prazni_red();
					rs.close();
					
					//Dio koji se dobiva iz obrade doprinosi iz
					strsql   ="select  sum(t1.iznosdop) as iznosdop , " + 
							  "                t1.stopbru  ,  " +
							  "                t2.nazdop " + 
							  " from  tobrplac_ug t1 left join tdoprino  t2 on " +
							  "                t1.poduzece  = t2.poduzece and "+ 
							  "                t1.sifdop  = t2.sifdop "+
							  " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.izna = 1  and t1.sifrad = ? group by t1.sifdop,t1.stopbru, t2.nazdop ";

					// Closing the statement also closes the result set it produced.
					stmt.close();
					// izna = 1 selects the doprinosi taken out of bruto; the izna = 2 query
					// further down selects those added on top.
					stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
					rs = stmt.executeQuery();
					String w_nazdop		 = "";
					
	 		while (rs.next()) {

				w_iznosdop	= Fun.myGetDouble(rs, "iznosdop");  
				w_stopa		= Fun.myGetInt   (rs, "stopbru");
				w_nazdop	= Fun.myGetString(rs, "nazdop");
				
				// Row layout: name, blank, rate, the amount in the fourth (Odbici) column, and a
				// blank fifth cell.
				datatable = getTable();
				//line
				datatable.setOffset(-5);
 				cell = new com.lowagie.text.Cell(new Phrase(w_nazdop, cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 				datatable.addCell(cell);

 				//prazan prostor
 				cell = new com.lowagie.text.Cell(new Phrase("", cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 				datatable.addCell(cell);

				// The integer rate is shown with two decimals, so 20 prints as 20.00.
				cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_stopa), cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 				datatable.addCell(cell);

 				cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 				datatable.addCell(cell);

 				//prazan prostor
 				cell = new com.lowagie.text.Cell(new Phrase("", cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 				datatable.addCell(cell);

 				//line
                if (!writer.fitsPage(datatable, 5f)) {document.newPage(); PageHead();}
                // The fitsPage check just above starts a new page and reprints the head when this
                // row would not fit with a 5-point margin.
                document.add(datatable);

				
				s_iznosdop	= s_iznosdop + w_iznosdop;
			}
			
			// The amount goes in the fourth column, lining up with the rows above.
			s_suma  	= s_iznosdop;
			s_naziv		= " UKUPNO DOPRINOSI IZ : ";
			ispis_ukupno_bruto_o(s_suma, s_naziv);
			ispis_prazni_red();
			rs.close();
			
			//Dio koji se dobiva iz obrade place  
			strsql   ="select  sum(placa) as neto1 ,  " +       
			          "        sum(iznosol) as osobnio ,   " +
					  "        sum(poreosno) as osnovp , " +
					  "        sum(poreizno) as porez ,  " +
					  "        sum(pririzno) as prirez ,  " +
					  "        sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  " +
					  "        sum(sporeizno) as kriznip ,  "  +  
					  "        sum(case when sporeizno > 0 then sporeosnok else 0 end) as krizniok,  " +
					  "        sum(sdosada) as kriznipk " +
				      "   from tneto_ug " +
				      " where poduzece = ? and brobrad between ? and ? and sifrad = ?";
			
			stmt.close();
			// A SUM without GROUP BY yields a single row, so the block below runs once; its porez,
			// prirez and kriznip stay in the locals used later by the pay-out sum.
			stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
			rs = stmt.executeQuery();
			
			// Bruto of the vrstsat 2 hour types for the same worker and runs; it is removed from
			// neto1 in every neto line below.
			double w_neto_bez = izracun_netobez();
			
			while (rs.next()) {
				//Dio netodo iz obrade place
				w_neto1		= Fun.myGetDouble(rs, "neto1");
				w_osobnio   = Fun.myGetDouble(rs, "osobnio"); 
				w_osnovp    = Fun.myGetDouble(rs, "osnovp");   
				w_porez     = Fun.myGetDouble(rs, "porez");  
			    w_prirez    = Fun.myGetDouble(rs, "prirez"); 
			    w_kriznio   = Fun.myGetDouble(rs, "kriznio"); 
			    w_kriznip   = Fun.myGetDouble(rs, "kriznip");
			    w_krizniok  = Fun.myGetDouble(rs, "krizniok"); 
			    w_kriznipk  = Fun.myGetDouble(rs, "kriznipk");

			    
			    w_naziv = "NETO PRIJE POREZA";
				w_iznos1 = 0;  //ne treba mi
				// Clamped at zero: a neto1 of 8000 with a neto-bez of 300 gives 7700, while a
				// neto-bez above neto1 prints 0.00.
				w_iznos = w_neto1 - w_neto_bez;
				if ( w_iznos < 0 ) w_iznos = 0;
				ispis_ukupno_bruto_p(w_iznos, w_naziv);

			    w_naziv = "OSOBNI ODBITAK";
				w_iznos1 = 0; 
				w_iznos = w_osobnio;
				if ( w_iznos < 0 ) w_iznos = 0;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);

			    w_naziv = "OSNOVICA ZA POREZ ";
				w_iznos1 = 0; 
				w_iznos = w_osnovp;
				if ( w_iznos < 0 ) w_iznos = 0;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);
				
			    w_naziv = "IZNOS POREZA ";
				w_iznos1 = 0; 
				w_iznos = w_porez;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);

			    w_naziv = "IZNOS PRIREZA ";
				w_iznos1 = 0; 
				w_iznos = w_prirez;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);
				
				ispis_prazni_red();
				
			    w_naziv = "NETO prije kriznog poreza";
				w_iznos1 = 0; 
				// This line is not clamped, unlike the first neto line; continuing the example,
				// 7700 less porez 500 and prirez 90 gives 7110.
				w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
				ispis_ukupno_bruto_p(w_iznos, w_naziv);

				ispis_prazni_red();
				
			    w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
				w_iznos1 = 0; 
				w_iznos = w_kriznio;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);
				
				//ispis osnovice za krizni porez iz prethodnih obrada
				if ( wbrobradod.compareTo(wbrobraddo) != 0 && w_krizniok != 0 ) {

				    // Printed only when the range covers more than one run (the two bound strings
				    // differ) and krizniok is non-zero. The part from earlier runs is krizniok
				    // minus kriznio, for example 12000 - 5000 = 7000.
				    w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
					w_iznos1 = 0; 
					w_iznos = w_krizniok - w_kriznio;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					
				    w_naziv = "Osnovica za krizni porez ukupno ";
					w_iznos1 = 0; 
					w_iznos = w_krizniok;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
				}
				
				//ispis kriznog poreza iz prethodnih obrada
				if ( wbrobradod.compareTo(wbrobraddo) != 0 && w_kriznipk != 0) {

					// Printed under the same kind of condition; the month total adds the tax from
					// earlier runs (kriznipk) to this range's kriznip, for example 300 + 200 =
					// 500.
					w_naziv = "Ukupno krizni porez za tekući mjesec  ";
					w_iznos1 = 0; 
					w_iznos = w_kriznipk + w_kriznip;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);

				    w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
					w_iznos1 = 0; 
					w_iznos = w_kriznipk;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);

				}
				
			    w_naziv = "IZNOS KRIZNOG POREZA ";
				w_iznos1 = 0; 
				w_iznos = w_kriznip;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);

				
			    w_naziv = "NETO  ";
				w_iznos1 = 0; 
				// The final neto subtracts only this range's kriznip: 7110 - 200 = 6910 in the
				// running example.
				w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
				ispis_ukupno_bruto_p(w_iznos, w_naziv);

				
				ispis_prazni_red();

			}
			
			rs.close();
			
			//Dio koji se dobiva iz obrade naknada  -  BRUTO 
			strsql   ="select  sum(t1.nakizn) as iznosnak , " + 
					  "                t2.naznak  " +
					  " from  tobrnak_ug t1 left join tnaknad_ug  t2 on " +
					  "                t1.poduzece  = t2.poduzece and "+ 
					  "                t1.sifnak  = t2.sifnak " +
					  " where t1.poduzece = ? and t1.brobrad between ? and ? and t1.sifrad = ? group by t1.sifnak,t2.naznak ";

			stmt.close();
			stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
			rs = stmt.executeQuery();
			
			while (rs.next()) {

				w_naknada	= Fun.myGetDouble (rs, "iznosnak");    
				w_naznak	= Fun.myGetString (rs, "naznak");

				w_naziv 	= w_naznak;
				w_iznos 	= w_naknada;
				w_iznos1 	= 0;
				w_brutos    = 0;

				// Rows with a zero sum are not printed. The total line, and the naknade share of
				// BRUTO1, appear only when the naknade sum is non-zero.
				if ( w_naknada != 0 ) {
					ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
				}
				s_naknada	= s_naknada + w_naknada;
			}
			
			if ( s_naknada != 0 ) {
				
				// Naknade count toward BRUTO1 only inside this non-zero branch.
				s_bruto1 = s_bruto1 + s_naknada;
				
				s_suma  	= s_naknada;
				s_naziv		= " UKUPNO NAKNADE : ";

				ispis_ukupno_bruto_p(s_suma, s_naziv);
			}
			
			ispis_prazni_red();
			
			rs.close();
			
			//Dio koji se dobiva iz obrade place za neto bez davanja 
			strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  " +
					 "      t1.sifvrsat , " + 
		           	 "       t2.nazsat " + 
	           	 "   from tradsat_ug t1 left join tvrsat_ug  t2 on " +
	             "               t1.poduzece  = t2.poduzece and "+ 
	             "               t1.sifvrsat  = t2.sifvrsat " +
	             " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat= 2 and t1.sifrad = ? group by t1.sifvrsat,t2.nazsat ";

			stmt.close();
			// Same grouping as the bruto section, but for vrstsat 2; the hourly rate is passed as
			// 0, so the third column stays blank.
			stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
			rs = stmt.executeQuery();
			
			while (rs.next()) {

				w_bruton	= Fun.myGetDouble (rs, "iznos");
				w_brsatn	= Fun.myGetDouble (rs, "sbrsat");  
				w_nazsatn	= Fun.myGetString (rs, "nazsat");
				w_sifvrsatn	= Fun.myGetInt    (rs, "sifvrsat");
				
				w_naziv = w_sifvrsatn + " " + w_nazsatn;

				w_iznos1 = w_brsatn;
				w_iznos = w_bruton;
				w_brutos    = 0;

				ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
				s_bruton	= s_bruton + w_bruton;
			}

			// The total line and the spacer appear only when some neto-bez amount exists.
			if ( s_bruton != 0 ) {
				
				s_bruto1 = s_bruto1 + s_bruton;
				
				s_suma  	= s_bruton;
				s_naziv		= "UKUPNO  NETO BEZ DAVANJA: ";

				ispis_ukupno_bruto_p(s_suma, s_naziv);
				ispis_prazni_red();
			}
			rs.close(); 
			

			//ostaje za isplatu		
			s_naziv		= " OSTAJE ZA ISPLATU : ";

			//treba oduzeti i obustave
    		s_suma  	= s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;

			// Prints the sum computed above: bruto less doprinosi iz, porez, prirez and kriznip,
			// plus naknade and neto-bez, less s_obustava, which stays 0 in this method. Example:
			// 10000 - 2000 - 500 - 90 - 200 + 100 + 0 = 7310.
			ispis_ukupno_bruto_p(s_suma, s_naziv);

			ispis_prazni_red();
			
			//Dio koji se dobiva iz obrade doprinosi na
			strsql   ="select  sum(t1.iznosdop) as iznosdop , " + 
					  "                t1.stopbru  ,  " +
					  "                t2.nazdop " + 
					  " from  tobrplac_ug t1 left join tdoprino  t2 on " +
					  "                t1.poduzece  = t2.poduzece and "+ 
					  "                t1.sifdop  = t2.sifdop "+
					  " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.izna = 2  and t1.sifrad = ? group by t1.sifdop,t1.stopbru, t2.nazdop ";

			stmt.close();
			// izna = 2 gives the doprinosi added on top of bruto; their total goes into BRUTO1 but
			// not into the amount to pay above.
			stmt = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
			rs = stmt.executeQuery();
			
			while (rs.next()) {

				w_iznosdopn	= Fun.myGetDouble(rs, "iznosdop");  
				w_stopan	= Fun.myGetInt   (rs, "stopbru");
				w_nazdopn	= Fun.myGetString(rs, "nazdop");
				
				datatable = getTable();
				//line
				datatable.setOffset(-5);
 				cell = new com.lowagie.text.Cell(new Phrase(w_nazdopn, cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 				datatable.addCell(cell);

 				//prazan prostor
 				cell = new com.lowagie.text.Cell(new Phrase("", cour08));
 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 				datatable.addCell(cell);

				cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_stopan), cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 				datatable.addCell(cell);

 				cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 				datatable.addCell(cell);

 				//prazan prostor
 				cell = new com.lowagie.text.Cell(new Phrase("", cour10b));
 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 				datatable.addCell(cell);

 				//line
                if (!writer.fitsPage(datatable, 5f)) {document.newPage(); PageHead();}
                document.add(datatable);

				
				s_iznosdopn	= s_iznosdopn + w_iznosdopn;
			}
			
			// After this line, BRUTO1 = bruto + naknade + neto-bez + doprinosi na; for example,
			// 10000 + 100 + 0 + 1650 = 11750.
			s_bruto1 = s_bruto1 + s_iznosdopn;
			s_suma  	= s_iznosdopn;
			s_naziv		= " UKUPNO DOPRINOSI NA : ";

			ispis_ukupno_bruto_o(s_suma, s_naziv);

			ispis_prazni_red();
			// The footer text is drawn at a fixed page position, independent of where the tables
			// end.
			ispis_komentara();
			
			rs.close();
			
			s_suma  	= s_bruto1;
			s_naziv		= "***UKUPNO BRUTO1 (Bruto +  Doprinosi na) : ";

			ispis_ukupno_bruto_p(s_suma, s_naziv);
			
			ispis_prazni_red();

		
	    	// Resets every running value so the next worker starts from zero; s_bruto1 is a field,
	    	// so it has to be cleared here as well.
	    	w_stopa		= 0;	
	    	w_sifvrsat  = 0;
	    	w_sifvrsatn = 0;
	    	w_stopan	= 0;
	    
	    	w_iznosdop	= 0;
	    	w_bruto		= 0;
	    	w_brsat		= 0;
	    	w_iznos		= 0;
	    	w_iznos1	= 0;
	    	w_neto1 		= 0;
	    	w_osobnio 		= 0;
	    	w_osnovp 		= 0;
	    	w_porez 		= 0;
	    	w_prirez 		= 0;
	    	w_kriznio 		= 0;
	    	w_kriznip 		= 0;
	    	w_krizniok 		= 0;
	    	w_kriznipk 		= 0;
	    	w_naknada		= 0;
	    
	    	s_suma			= 0;
	    	s_iznosdopn		= 0;
	    	s_bruto			= 0;
	    	s_bruto1		= 0;
	    	s_bruton		= 0;
	    	s_iznosdop		= 0;
	    	s_naknada		= 0;
	    
	    	w_bruton 		= 0;
	    	w_brsatn		= 0;
		    w_brutosat	    = 0;
		    w_brutos        = 0;
	    	w_iznosdopn 	= 0;
	    	s_obustava 		= 0;

	    	w_nazdopn		= "";	
	    	w_nazsatn		= "";
	    	w_nazsat	    = "";
	    	s_naziv			= "";
	    	w_naziv			= "";
	    	strsql			= "";
	    	w_naznak		= "";
				
	    	w_vjerovnik = 0;
	    	w_naziv1    = "";
	    	
	    	// Each worker's section starts on a fresh page.
	    	document.newPage(); 
		}
			
		} catch (Exception e) {e.printStackTrace();throw new RuntimeException(e);}
	}
	
	/**
	 * Five-column, borderless table at 100% of the width. The relative widths 42:8:12:19:19 match
	 * the captions Opis, Broj sati, Satnica/Stope, Odbici and Primici. AutoFillEmptyCells pads an
	 * unfinished row with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException  	{
        //line
        Table datatable = new Table(5);
        datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float headerwidths[] = {42,8,12,19,19};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three-column layout for the worker header at 105% width, split 35:35:30; a cell spanning all
	 * three columns fills its row alone.
	 */
	private Table getTable1() throws BadElementException, DocumentException  	{
        //line
        Table datatable = new Table(3);
        datatable.setPadding(0);
        datatable.setSpacing(2.5f);
        float headerwidths[] = {35, 35, 30};
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One full-width column for the page title. The offset is the space added above the table, so
	 * the configured value sets how far the title sits below the content before it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
        //line
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0.0f);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Draws the logo with the same size and position fallback as Report0, then adds the w_nazobr
	 * title table. It is called at the start of each worker and after every forced page break, so
	 * later pages repeat the head. Any error is printed and the head is left out.
	 */
	private void PageHead() 
	{

		try {

		    PdfContentByte cb = writer.getDirectContent();
			 
		    float a = 100;		
		    float b = 50;
		    float x = 400;
		    float y = 790;

        	try{
        		a = Float.parseFloat(logoX);
        		b = Float.parseFloat(logoY);
        		x = Float.parseFloat(logoposX);
        		y = Float.parseFloat(logoposY);
        	} catch (Exception e) {e.printStackTrace();}

		    Image jpeg = Image.getInstance(logoFile);
		    
		    jpeg.scaleToFit(a,b);
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		    
			BaseFont wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);

	        Font cour_naslov_b    		= new Font ( wtimes, 15, Font.BOLD);

	        //Naslov
	        Table tablenaslov  = getTableNaslov();
	        tablenaslov.setOffset(F_logoOfset);
	        
 			Cell cellnaslov = new Cell(new Phrase( w_nazobr, cour_naslov_b));
 			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 			tablenaslov.addCell(cellnaslov);
 	        
 	        document.add(tablenaslov);
 	        
		}  catch (Exception e) { e.printStackTrace();}
	}
	
	
	/**
	 * Adds the worker header from the fields Podaci_radnik set, then the five column captions and
	 * a spacer row. The first two cells each span the full row; the next three share one row, each
	 * with a bottom border.
	 */
	private void ispis_zaglavlja_1() {

		try {

			//Fontovi
			
			BaseFont wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10    		= new Font ( wtimes, 9, Font.NORMAL);
			
		    //Line za ime prezime i OJ
		    Table zagtable2 = getTable1();
		    zagtable2.setOffset(-5);
		    Cell celz2  = null;
 			
 			String s = " "+ w_sifrad +" " + w_prezime.trim() + " "+w_ime.trim();  
 			celz2 = new Cell(new Phrase(s , cour10));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setColspan(3);
 			zagtable2.addCell(celz2);
 			
 			// citaj_vlasnika runs one query per worker to get the org unit name and returns an
 			// empty string when none matches.
 			String s1 = " OJ "+ w_vlasnik + " " + citaj_vlasnika(w_vlasnik);  
 			celz2 = new Cell(new Phrase(s1 , cour10));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setColspan(3);
 			zagtable2.addCell(celz2);

 			String s2 = " " + w_sifram + " " + w_nazram;  
 			celz2 = new Cell(new Phrase(s2 , cour10));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setBorder(Rectangle.BOTTOM); 
 			zagtable2.addCell(celz2);

 			String s3 = "Koef. RM : " + fiznos.format(w_brbod);  
 			celz2 = new Cell(new Phrase(s3 , cour10));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setBorder(Rectangle.BOTTOM); 
 			zagtable2.addCell(celz2);

 			String s4 = "Osobni odbitak : " + fiznos.format(w_kodbi);  
 			celz2 = new Cell(new Phrase(s4 , cour10));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setBorder(Rectangle.BOTTOM); 
 			zagtable2.addCell(celz2);

 	        // Like the item rows, this forces a new page and reprints the head when the header
 	        // does not fit.
 	        if (!writer.fitsPage(zagtable2, 5f)) {document.newPage(); PageHead();}
 	        document.add(zagtable2);
 	        
			//Tabela za zaglavlje od stranice
			Table zagtable1 = getTable();
			zagtable1.setOffset(0);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
 			
 			cellz = new Cell(new Phrase("Broj sati", cour10));
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			cellz.setBorder(Rectangle.BOTTOM); 
 			zagtable1.addCell(cellz);

 			cellz = new Cell(new Phrase("Satnica\nStope ", cour10));
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			cellz.setBorder(Rectangle.BOTTOM);
 			zagtable1.addCell(cellz);

 			
 			cellz = new Cell(new Phrase("Odbici", cour10));
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			cellz.setBorder(Rectangle.BOTTOM);
 			zagtable1.addCell(cellz);
 			
 			cellz = new Cell(new Phrase("Primici", cour10));
 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			cellz.setBorder(Rectangle.BOTTOM);
 			zagtable1.addCell(cellz);
 			
 			// The caption row is added without a fitsPage check.
 			document.add(zagtable1);
 			
 			ispis_prazni_red();

 			}   catch (Exception e) { e.printStackTrace();}
		
		
	}
	
	/**
	 * Reads the name, month and year of the first run in the range only (wbrobradod). If no row
	 * matches, ddd stays empty, the substring call throws and the catch prints it, leaving the
	 * title as it was.
	 */
	private void Procitaj_Period()
	{
		String sql = "";
		String ddd = "";
		
		
		try {

			
			sql = " select  mjeobr ,          "+
				  "         godobr,         "+
				  "         datobr,          "+
				  "         nazobr   "+
				  " from  tparmobr_ug  where poduzece = ?  and brobrad = ?";

			PreparedStatement stmt_read = pripremi(sql, w_poduzece, wbrobradod);
			
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				
				w_mjeobr  	= Fun.myGetInt(rs,"mjeobr");
				w_godobr 	= Fun.myGetInt(rs,"godobr");
				w_nazobr    = Fun.myGetString(rs,"nazobr");
				ddd  		= Fun.myGetString(rs,"datobr");
			}
			
			// These slices assume a year-month-day text, with the year in characters 0 to 3 and
			// the month in characters 5 and 6.
			String Dan 	 = ddd.substring(8);
			String Mjesec = ddd.substring(5,7);
			String Godina = ddd.substring(0,4);
			
			rs.close();
			stmt_read.close();
			
		  } catch ( Exception sqle){
			sqle.printStackTrace();
			System.out.println(  sqle.getMessage());
		}

	}

	/**
	 * Stores the first zirovl with sifzir 1 for the company in w_ziro; with no row, the field
	 * keeps its earlier value.
	 */
	private void Ziro_racun()
	{
		String sql = "" ;
		
		try {

			
			sql = " select  zirovl     "+
				  " from  tmatvir  where poduzece = ?  and sifzir = 1 ";

			PreparedStatement stmt_read = pripremi(sql, w_poduzece);
			
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				
				w_ziro  = Fun.myGetString(rs,"zirovl");
			}
			
			rs.close();
			stmt_read.close();
			
		  } catch ( Exception sqle){
			sqle.printStackTrace();
			System.out.println(  sqle.getMessage());
		}

	}

	/**
	 * Left join, so a worker without a tradmje_ug row still returns a name; only the first
	 * matching row is read.
	 */
	private void Podaci_radnik()
	{
		String sql = "" ;
		
		try {

			
			sql = "select t1.prezime ,      t1.ime ,       t1.kodbi ,      t1.sifram ,      t2.nazram ,      t2.brbod " + 
				  " from  tradniko_ug t1 left join tradmje_ug  t2 on " + 
				  "                t1.poduzece  = t2.poduzece and "+ 
				  "                t1.sifram  = t2.sifram " +
				  " where t1.poduzece  = ? and t1.sifrad = ?";

			PreparedStatement stmt_read = pripremi(sql, w_poduzece, w_sifrad);
			
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime     = Fun.myGetString(rs, "ime");
				w_kodbi   = Fun.myGetDouble(rs, "kodbi");
				w_sifram  = Fun.myGetInt(rs, "sifram");
				w_nazram  = Fun.myGetString(rs, "nazram");
				w_brbod   = Fun.myGetDouble(rs, "brbod"); 
						
			}
			
			rs.close();
			stmt_read.close();
			
		  } catch ( Exception sqle){
			sqle.printStackTrace();
			System.out.println(  sqle.getMessage());
		}

	}
	
	/**
	 * Returns the vrstsat 2 bruto sum for the current worker and run range, or 0 when there is no
	 * row or the query throws.
	 */
	private double izracun_netobez()
	{
		String sql	= "" ;
		double rezultat = 0 ;	
		
		try {

			//zbroj bruto iznosa za sate vrste 2 (neto bez davanja)
			sql = "select  sum(t1.brutizn) as iznos  " + 
				  " from  tradsat_ug t1 left join tvrsat_ug  t2 on " + 
				  "                t1.poduzece  = t2.poduzece and "+ 
				  "                t1.sifvrsat  = t2.sifvrsat " +
				  " where t1.poduzece = ? and t1.brobrad between ? and ? and t1.sifrad = ? and t2.vrstsat= 2";
			
			PreparedStatement stmt_read = pripremi(sql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
			
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				rezultat =  Fun.myGetDouble (rs, "iznos");
						
			}
			
			rs.close();
			stmt_read.close();
			
		  } catch ( Exception sqle){
			sqle.printStackTrace();
			System.out.println(  sqle.getMessage());
		}

		return rezultat; 
		
	}
	
	/**
	 * Total line with a top rule: the label, three blank columns merged, and the amount in the
	 * fifth (Primici) column. It asks fitsPage for a 15-point margin, more than the item rows use,
	 * so a total needs more free space to stay on the current page.
	 */
	private void ispis_ukupno_bruto_p(double s_suma, String s_naziv) 
	{
		try {

			//Fontovi
			
			BaseFont wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b    		= new Font ( wtimes, 9, Font.BOLD);
			
			//line
		    Table zagtable2 = getTable();
		    zagtable2.setOffset(-5);
		    
		    Cell celz2 = null;
 			
		    //opis
 			celz2 = new Cell(new Phrase(s_naziv , cour10b));
 			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
 			celz2.setBorder(Rectangle.TOP); 
 			zagtable2.addCell(celz2);
			
		    //prazan prostor
		    celz2  = null;
 			celz2 = new Cell(new Phrase("" , cour10b));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setColspan(3);
 			celz2.setBorder(Rectangle.TOP);
 			zagtable2.addCell(celz2);

 			//iznos
 			celz2 = new Cell(new Phrase(fiznos.format(s_suma) , cour10b));
 			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			celz2.setBorder(Rectangle.TOP); 
 			zagtable2.addCell(celz2);

 	        // On a break, PageHead reprints the head before the total, so the total starts the new
 	        // page right under the title.
 	        if (!writer.fitsPage(zagtable2, 15f)) {document.newPage(); PageHead();}
 	        document.add(zagtable2);
 	        
 			} catch (Exception e) {e.printStackTrace();}
		
		s_suma = 0;
		s_naziv = "";
		
	}

	/**
	 * Works like ispis_ukupno_bruto_p but merges only two blank columns, so the amount lands in
	 * the fourth (Odbici) column and a blank fifth cell closes the row.
	 */
	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) 
	{
		try {

			//Fontovi
			
			BaseFont wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b    		= new Font ( wtimes, 9, Font.BOLD);
			
			//line
		    Table zagtable2 = getTable();
		    zagtable2.setOffset(-5);
		    
		    Cell celz2 = null;
 			
		    //opis
 			celz2 = new Cell(new Phrase(s_naziv , cour10b));
 			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
 			celz2.setBorder(Rectangle.TOP); 
 			zagtable2.addCell(celz2);
			
		    //prazan prostor
 			celz2  = null;
 			celz2 = new Cell(new Phrase("" , cour10b));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setColspan(2);
 			celz2.setBorder(Rectangle.TOP); 
 			zagtable2.addCell(celz2);

 			//iznos
 			celz2 = new Cell(new Phrase(fiznos.format(s_suma) , cour10b));
 			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			celz2.setBorder(Rectangle.TOP); 
 			zagtable2.addCell(celz2);

		    //prazan prostor
 			celz2  = null;
 			celz2  = new Cell(new Phrase("" , cour10b));
 			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
 			celz2.setBorder(Rectangle.TOP);
 			zagtable2.addCell(celz2);

 	        if (!writer.fitsPage(zagtable2, 15f)) {document.newPage(); PageHead();}
 	        document.add(zagtable2);
 	        
 			} catch (Exception e) {e.printStackTrace();}
		
		s_suma = 0;
		s_naziv = "";
		
	}

	/**
	 * Row with the amount in the fourth column. w_iznos1 is printed in the second column only when
	 * non-zero, with up to two decimals and no trailing zeros (7.5 as 7.5); every call in Report0
	 * passes 0.
	 */
	private void ispis_odbici(String w_naziv1, double w_iznos, double w_iznos1)
		{
		Cell   cell = null;
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

		BaseFont wtimes;
		try {
			
			wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);

			//Fontovi

	        Font cour10    		= new Font ( wtimes, 9, Font.NORMAL);

	        Table datatable = null;

			datatable = getTable();
			// An offset of -7 packs the item rows closer together than the -5 used for total rows.
			datatable.setOffset(-7);

				cell = new Cell(new Phrase(w_naziv1, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				if ( w_iznos1 == 0 ) {
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}
				else {
					cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				//prazan prostor
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);


			//line
			if (!writer.fitsPage(datatable, 5f)) {document.newPage(); PageHead();}
			document.add(datatable);

		}  catch (Exception e) {e.printStackTrace();}

	}
	
	/**
	 * Earnings row: name, hours, hourly rate, a blank cell, and the amount in the fifth column.
	 * Hours and rate are blank when 0 and otherwise printed without fixed decimals, so 160 shows
	 * as 160 and 12.5 as 12.5.
	 */
	private void ispis_primici(String w_naziv1, double w_iznos, double w_iznos1, double w_brutos)
	{
		Cell   cell = null;
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

		BaseFont wtimes;
		try {
			
			wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);

			//Fontovi

	        Font cour10    		= new Font ( wtimes, 9, Font.NORMAL);

	        Table datatable = null;

			datatable = getTable();
			datatable.setOffset(-7);

				cell = new Cell(new Phrase(w_naziv1, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				if ( w_iznos1 == 0 ) {
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}
				else {
					cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				if ( w_brutos == 0 ) {
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}
				else {
					cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);


			//line
			if (!writer.fitsPage(datatable, 5f)) {document.newPage(); PageHead();}
			document.add(datatable);

		}  catch (Exception e) {e.printStackTrace();}

	}

	/**
	 * Adds a five-column row holding one empty 4-point cell as vertical spacing; it does not check
	 * fitsPage.
	 */
	private void ispis_prazni_red()
	{
		try {
			
			BaseFont wtimes = BaseFont.createFont ( fontpath, "Cp1250", true);

			//Fontovi
			Font cour04    		= new Font ( wtimes, 4, Font.NORMAL);

		    Table zagtable2 = getTable();
		    zagtable2.setOffset(0f);
		    Cell celz2  = null;
 	        
 			//prazan prostor
 			celz2 = new Cell(new Phrase("" , cour04));
 			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
 			celz2.setColspan(5);
 			zagtable2.addCell(celz2);

 	        document.add(zagtable2);

 			} catch (Exception e) {e.printStackTrace();}
	

	}
	/**
	 * Writes one fixed sentence at x 24, y 44 points from the page's bottom-left corner, outside
	 * the table flow. Font and document errors are caught with empty blocks, so a failure simply
	 * leaves the line out.
	 */
	private void ispis_komentara() 
	{
		
		BaseFont bf = null;
		try {
			
			bf = BaseFont.createFont ( fontpath, "Cp1250", true);
			
		       PdfContentByte cb = writer.getDirectContent();
	            cb.beginText();
	            String potpis    = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
	            cb.setFontAndSize(bf, 9);
	            cb.showTextAligned(Element.ALIGN_LEFT, potpis, 24, 44, 0);
	            cb.endText();
				
			}
		catch (DocumentException e) {
			} catch (IOException e) {
			}
	}

	/**
	 * Looks up the level-40 org unit whose code equals w_vlasnik; returns the first column of the
	 * first row, or an empty string if there is no row or the query throws.
	 */
	private String citaj_vlasnika(int w_vlasnik) 
	{
		String w_nazorgj = "";
		String sql = "";	
		
		try {
		
			sql = "select nazorgj  from torgjed  where poduzece = ? and   nivoorg = 40  and   siforgj = ?";
			PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
			    w_nazorgj = Fun.myGetString (rs, 1);
			}

	          rs.close();
	    	  stmt_read.close();

		} catch  ( Exception sqle )   {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		
		return w_nazorgj;
	}

	/**
	 * Replaces the logo file, size, position and offset with the tlogo row for the company and
	 * w_trgovina; with no row, the configuration values stay. Returns true whenever it does not
	 * throw, and other errors are only printed.
	 */
	private boolean citaj_logo() throws BMException
	{
		String sql = "";	

		try {
		
			sql = "select *    from tlogo  where poduzece = ? and   oj       = ?";
			PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
			    // The path is built under a resources folder relative to the working directory; a
			    // null column makes trim() throw, and the generic catch below prints it.
			    logoFile = "resources/" + rs.getString("fileshort").trim();
			    logoX = rs.getString("logoxs").trim();
			    logoY = rs.getString("logoys").trim();
			    logoposX = rs.getString("logoposxs").trim();
			    logoposY = rs.getString("logoposys").trim();
			    logoOfset = rs.getString("logoofsets").trim();
			    // All four values being exactly "0" means no position was entered. The BMException
			    // is rethrown with the same message and stops main before the document is created.
			    if (  logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0  && logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0 ){
			    	throw new BMException("Treba unijeti poziciju za mali logo");
			    }
			}

	          rs.close();
	    	  stmt_read.close();

		} catch (BMException e) {throw new BMException("Treba unijeti poziciju za mali logo");}
		catch  ( Exception sqle )  {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		return true;
	}

	/**
	 * Binds the parameters by position with setObject, so the argument order must match the ?
	 * marks; for example, (sql, company, from, to, worker) fills ?1 to ?4. Strings and Integers
	 * are passed as they are, leaving type conversion to the driver. The caller must close the
	 * returned statement.
	 */
	private PreparedStatement pripremi(String sql, Object... params) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

}
