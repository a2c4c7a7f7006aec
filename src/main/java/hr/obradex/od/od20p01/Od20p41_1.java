/*
 * Builds a PDF list of each worker's balance of hours for redistribution after one processing run,
 * using a JDBC database and the com.lowagie PDF classes. main reads paths, connection and logo
 * settings from IniXml.opcije, creates a temporary PDF file, opens the document with Fun's page
 * events, calls Report0, then closes the document and connection and passes the file path to
 * Fun.run. Report0 connects, draws the logo and picks one of two queries depending on whether the
 * run is locked. It then writes one single-row table per result, repeating the heading through
 * PageHead whenever a row would not fit, and ends with a grand total from ispis_ukupno. The static
 * document and writer are shared by all methods, and brojac and t_stanje build up across rows.
 */
package hr.obradex.od.od20p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p41_1 {

	/**
	 * Static, so it is shared by every instance: PageHead, ispis_ukupno and Report0 all add to
	 * whichever document main last opened.
	 */
	static Document document = null;

	static PdfWriter writer;

	public String  databaseDirectory 		=  "";	
	public String  sNameOfPdf 				= "";  	
	public String  acrobatpath 				=  "";		
				
	public String  pdfDirectory				=  "";	  
	public String  dbDriver 				=  "";	  
	public String  dbUrl 					=  "";	  
	public String  dbUser 					=  "";	  
	public String  dbPassword 				=  "";    
	public String  logoFile 				=  "";	
	public String  logoX 					=  "";		
	public String  logoY 					=  "";		
	public String  logoposX 				=  "";		
	public String  logoposY 				=  "";			
	public String  logoposXr 				=  "";		
	public String  logoposYr 				=  "";			
	public String  logoOfset 				=  "";
	public String  fontpath  				=  "";	   
	
	/**
	 * Parsed from logoOfset in main outside any try, so a missing option ("N/A") makes parseFloat
	 * throw NumberFormatException out of main before the document exists.
	 */
	public float F_logoOfset = 0.0f;
	
	
	public Connection con;

	public String naziv_liste = "Sati za preraspodjelu nakon obrade";
	public String   w_poduzece	 	=  "0";
	public String   w_nivo	 		=  "0";
	public String   w_skladiste	 	=  "0";
	public String   w_trgovina	 	=  "0";
	public String   w_godina	 	=  "0";
	public String   w_status	 	=  "0";
	public String   w_operater	 	=  "0";
	
	/**
	 * Row number printed in the first column, incremented once per result row and not reset
	 * anywhere in this class.
	 */
	public int		brojac			= 0;

	private String  w_brobrad       =  "0";
	String w_nazobr = "";
	
	/**
	 * Sort code from args[8]: it picks the ORDER BY clause in Report0 and the subtitle in
	 * PageHead.
	 */
	int i_sort = 0;
	
	
	/**
	 * Per-row values from the current result row; w_stanje is derived from the other three.
	 */
	double  w_preraspodjela		=   0;
	double  w_iskoristeni		=   0;
	double  w_stanjes			=   0;
	double  w_stanje			=   0;
	
	/**
	 * Running sum of every row's w_stanje, printed as the grand total by ispis_ukupno.
	 */
	double t_stanje		=  0;
	
	/**
	 * An instance method rather than a static entry point, it reads args[0] to args[6] here, while
	 * Report0 also reads args[7] (run number) and args[8] (sort code). Fewer than seven arguments
	 * make this method throw.
	 */
	public void main(String[] args) {

		 w_poduzece    = args[0];
		 w_nivo        = args[1];
		 w_skladiste   = args[2];
		 w_trgovina    = args[3];
		 w_godina      = args[4];
		 w_status      = args[5];
		 w_operater    = args[6];

		// dohvati parametre iz ini datoteke
		try {
			// Loads the options into IniXml.opcije; a failure is only printed and execution
			// continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// dohvat parametara za spajanje na bazu
		
		databaseDirectory 		= IniXml.opcije.get("databaseDirectory","N/A");
		// Each option falls back to "N/A" when it is not set.
		pdfDirectory 	   		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       		= IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver          		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl             		= IniXml.opcije.get("dbUrl","N/A");
		dbUser            		= IniXml.opcije.get("dbUser","N/A");
		dbPassword        		= IniXml.opcije.get("dbPassword","N/A");
	
		// zapis pdf ispisa
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		// The PDF name built above is kept only if creating the temporary file below fails.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile puts a generated part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs get distinct files; the canonical path then replaces
			// sNameOfPdf.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		
		
		// logo parametri 
		logoFile              = IniXml.opcije.get("logoFile","N/A");
		logoX                 = IniXml.opcije.get("logoX","N/A");
		logoY                 = IniXml.opcije.get("logoY","N/A");
		logoposX              = IniXml.opcije.get("logoposX","N/A");
		logoposY              = IniXml.opcije.get("logoposY","N/A");
		logoposXr             = IniXml.opcije.get("logoposXr","N/A");
		logoposYr             = IniXml.opcije.get("logoposYr","N/A");
		logoOfset             = IniXml.opcije.get("logoOfset","N/A");
		
		fontpath              = IniXml.opcije.get("fontpath","N/A");
		
		F_logoOfset = Float.parseFloat(logoOfset);
		
		// izvrsi 
		try {

			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// step 2: we create a writer that listens to the document
			// and directs a PDF-stream to a file

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// custom event definiran u fun.java
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before open so the handler is attached for every page the document
			// produces.
			writer.setPageEvent(events);

			
			// step 3: we open the document
			// dodavanja na pdf zaglavlje
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Sati za preraspodjelu nakon obrade");

			// The document must be open before Report0 adds content to it.
			document.open();

			// step 4: we add the report content
			 
			Report0(args); 
	
			
			document.close();
			// con stays null if Report0 could not connect; the resulting exception is caught and
			// printed here.
			try{con.close(); }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}	// zatvori bazu
		   
			
			String[] ppp = {sNameOfPdf};
			
			// The generated PDF path is the only argument handed to Fun.run.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the whole report body: it parses the run number and sort code, connects to the
	 * database, draws the logo, runs the query and writes headings, rows and the total. Any
	 * exception stops the report at that point and is only printed.
	 */
	private void Report0(String[] args) {

		try {
			
			w_poduzece    = args[0];   
			w_nivo        = args[1];   
			w_skladiste   = args[2];   
			w_trgovina    = args[3];   
			w_godina      = args[4];   
			w_status      = args[5];   
			w_operater    = args[6];   
			w_brobrad     = args[7];
			
			
			String sort =  args[8]; 
			
			// Only codes 0, 1 and 2 are mapped to an ORDER BY clause below.
			i_sort = Fun.Str2Int(sort);
		
			
			// odredi order by klauzulu 
			
			String w_order_by = "";
			switch (i_sort) {
			case 0: { w_order_by = " t1.sifrad  ";  break; } 
			case 1: { w_order_by = " t1.prezime, t1.ime  ";  break; } 
			// zbroj is the balance column alias of both queries, so code 2 lists the largest
			// balances first.
			case 2: { w_order_by = " zbroj desc ";  break; } 
			}
			
			// spoji se na bazu
			try {

				String databaseDriverName = dbDriver;
				// Loads the driver class by name; if this or the connection fails, con stays null
				// and the later prepareStatement throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// definiraj fontove
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); 
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			
			// logo u file
			PdfContentByte cb = writer.getDirectContent();

			// Defaults for logo size and position in points. Parsing stops at the first bad value,
			// so with logoX "120" and logoY "N/A" the logo fits 120 by 50 at 400, 790.
			float imgWidth = 100;
			float imgHeight = 50;
			float imgX = 400;
			float imgY = 790;

			try {
				imgWidth = Float.parseFloat(logoX);
				imgHeight = Float.parseFloat(logoY);
				imgX = Float.parseFloat(logoposX);
				imgY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(imgWidth, imgHeight);
			// Draws the logo at an absolute position measured from the bottom-left of the current
			// page. Because this runs once, before any rows, the logo appears on the first page.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgX, imgY);
		    
		    String strsql = ""; 
		    String[] parametri = null;
		    
		    // ako je obrada zaključana onda vuci iz tpresat		    
		    // uzmi parametre koji ti trebaju iz Sql-a i odredi kako dođeš do zadnjeg stanja
		    
		    provjeri_zaključanu_obradu(w_brobrad);
			// A locked run is one whose statobr is 1. Its stored tpresat balance (szpr 30) is
			// used, and iskoristeni and preraspodjela are returned as 0, so a stored stanjes of
			// 12.5 prints as 12.5.
			if(provjeri_zaključanu_obradu(w_brobrad)) {
		    
				    strsql =  
				    		  "select  t1.sifrad  "   
				       +    "\t\t,        t1.prezime     "
					   +    "\t\t,        t1.ime   "
					   +    "\t\t,        t2.stanjes as zbroj   "
				       +    "\t\t\t,        t2.stanjes"			 	       
					   +    "\t\t\t, \t\t0 as iskoristeni   "
					   +    "\t, \t\t0 as preraspodjela      " 
					   +    "\tfrom tradniko t1 left join tpresat t2 on                                                                "
					   +    "t1.poduzece  = t2.poduzece and                                       "
					   +    "t1.sifrad   = t2.sifrad          "
					   +    "\twhere t1.poduzece   = ?"
					   +	"       and t2.szpr    = 30"
					   +	"       and t2.brobrad = ?"
					   +  "  \torder by  " + w_order_by; 
				    // The values are in placeholder order: company, then run number.
				    parametri = new String[] { w_poduzece, w_brobrad };
			
			} else {
				
			    // For a run that is not locked, the opening balance is the stanjes of the latest
			    // earlier run in tpresat. Hours of type szpr 40 from tradsat for this run are
			    // added and type szpr 30 hours are subtracted: 10 + 8 − 3 gives a zbroj of 15. The
			    // inner joins list only workers who have tradsat rows for the run.
			    strsql =   "select "
			 		   +   "\t\t\tt1.sifrad , "
			 		   +   "\t\tt1.prezime , "
			 		   +   "\t\tt1.ime , "
			 		   +   "\t\t(select t3.stanjes from tpresat t3 where t3.poduzece=t1.poduzece  and t1.sifrad = t3.sifrad and t3.szpr = 30 and t3.brobrad < ? order by t3.brobrad desc limit 1), "
			 		   +   "\t\tsum(case when t4.szpr = 30 then t2.brsat else 0 end ) as iskoristeni, " 
			 		   +   "\t\tsum(case when t4.szpr = 40 then t2.brsat else 0 end ) as preraspodjela " 
			 		   +   "\t\t, coalesce((select t3.stanjes from tpresat t3 where t3.poduzece=t1.poduzece  and t1.sifrad = t3.sifrad and t3.szpr = 30 and t3.brobrad < ? order by t3.brobrad desc limit 1), 0) + sum(case when t4.szpr = 40 then t2.brsat else 0 end ) - sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as zbroj " 
			 		   +   "\tfrom tradniko t1, tradsat t2, tvrsat t4 "
			 		   +   "\twhere t1.poduzece = t2.poduzece "
			 		   +   "\t\tand t1.sifrad = t2.sifrad "
			 		   +   "\t\tand t1.poduzece = t4.poduzece "
			 		   +   "\t\tand t2.sifvrsat = t4.sifvrsat "
			 		   +   "\t\tand t1.poduzece = ?" 
			 		   +   "\t\tand t2.brobrad = ?" 
			 		   +   "\tgroup by t1.poduzece, t1.sifrad , t1.prezime, t1.ime "
			 		   +   "\torder by " + w_order_by;
			    // Parameter order follows the placeholders: the brobrad of both subqueries comes
			    // first, then company, then brobrad again.
			    parametri = new String[] { w_brobrad, w_brobrad, w_poduzece, w_brobrad };
			}
			

			// Every parameter is bound as a string, whatever the column type.
			PreparedStatement stmt = this.con.prepareStatement(strsql);
			for (int i = 0; i < parametri.length; i++) {
				stmt.setString(i + 1, parametri[i]);
			}
			ResultSet rs;
			rs = stmt.executeQuery();

			
			
		
		int w_sifrad	=  0;
		String w_prezime 	=  "";
		String w_ime		=  "";



		// Two fixed decimals with thousands grouping, using the default locale's separators, for
		// example 1234.5 as 1,234.50.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");	
		
		
		 // dohvati naziv obracuna
		 
		  Procitaj_Period();
		 
		 
		 PageHead (args);
		 
		 
			Cell cell = null;
			Table datatable = null;
			
			boolean prvi_prolaz = true;
			
			while (rs.next()) {
			
				w_sifrad		=  Fun.myGetInt(rs,"sifrad");
				w_prezime		=  Fun.myGetString(rs,"prezime");
				w_ime			=  Fun.myGetString(rs,"ime");
				
				w_stanjes		=  Fun.myGetDouble(rs,"stanjes");
				w_preraspodjela =  Fun.myGetDouble(rs,"preraspodjela");
				w_iskoristeni   =  Fun.myGetDouble(rs,"iskoristeni");
				
				// The printed balance is recomputed here rather than read from zbroj.
				w_stanje = w_stanjes + w_preraspodjela - w_iskoristeni;
				
				
				
				brojac ++;
				
				t_stanje += w_stanje;
				
				// Each row is its own four-column table, so fitsPage can test a single row before
				// it is added.
				datatable = getTable();
				datatable.setOffset(0.0f);

				cell = new Cell(new Phrase(brojac + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_sifrad + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
				
				cell = new Cell(new Phrase(fiznos.format(w_stanje), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			
			
			// Nova PageHead ako je jednom laufu na kraju 
				
				if (!writer.fitsPage(datatable, 15)) {
					
					document.newPage();
					
					
					PageHead (args);
				}
				
				document.add(datatable);
				}	
		 
			  // Runs after the last row; with no rows it still prints a total of 0.00 under the
			  // heading.
			  ispis_ukupno (args);
				
		  
			// zatvori resultset i statement
		   
		 		rs.close();
		 		
		 		stmt.close();
		  
			


		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Four columns with relative widths 6:8:40:25 at 80% of the page width and no borders. The
	 * heading, the data rows and the total all use it, so their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.5f);

		// definiraj velicinu kolona ovdje
		float[] headerwidths = { 6, 8, 40, 25}; 
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); 
		datatable.setAutoFillEmptyCells(true);
		// ::: definiraj border tabele :::
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
/**
 * A single-column title table placed F_logoOfset below the previous content; PageHead sets its own
 * offset of -8 before adding it.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
		
		Table datatable = new Table(1);

		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);
		
		// definiraj velicinu kolona ovdje
		float[] headerwidths = { 80 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); 
		datatable.setAutoFillEmptyCells(true);
		// ::: definiraj border tabele :::
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	
	/**
	 * Writes the title (run number and name), a subtitle naming the sort order and the bordered
	 * column header row. It runs once at the start and again after every page break that Report0
	 * or ispis_ukupno forces.
	 */
	private void PageHead(String[] args)
	{
		try{
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b         = new Font(wtimes, 10, Font.BOLD);
			Font cour10       = new Font(wtimes, 10, Font.NORMAL);
			
			Font cour_naslov_b         = new Font(wtimes, 14, Font.BOLD);
			
			Table tablenaslov = getTableNaslov();
			
			Cell cellnaslov = new Cell(new Phrase("Stanje sati za preraspodjelu nakon obrade " + w_brobrad + " - " + w_nazobr, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			// dodatno info o sortiranju
			switch (i_sort) {
			case 0: { cellnaslov = new Cell(new Phrase("Po \u0161ifri radnika ", cour10));  break; } 
			case 1: { cellnaslov = new Cell(new Phrase("Po prezimenu i imenu radnika ", cour10));  break; } 
			case 2: { cellnaslov = new Cell(new Phrase("Po broju sati za preraspodjelu ", cour10));  break; } 
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			
			tablenaslov.setOffset(-8);
			
			document.add(tablenaslov);
			
			// Zaglavlje tabele
			Table zagtable1 = getTable();
			// Leaves 5 points between the title block and the column header row.
			zagtable1.setOffset(5.0f);
			
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Red.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("\u0160ifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Prezime i ime ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Vi\u0161ak / manjak sati", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);
		
				
	
		
		}catch (Exception e){
			e.printStackTrace();
		
		}
	}
	
	
/**
 * Writes the grand total of t_stanje. The label spans the first three columns so the amount sits
 * under the hours column, and the same 15-point fit check as the data rows can move it to a new
 * page with a fresh heading.
 */
private void ispis_ukupno(String[] args) 	{
	
	try{
		
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");	
		
		Font cour12       = new Font(wtimes, 12, Font.NORMAL);
		
		
		// tabela sveukupno
		
		Table zagtable2 = getTable();
		zagtable2.setOffset(0.0f);
		
		Cell celz2 = null;
		
		celz2 = new Cell(new Phrase("SVEUKUPNO : ", cour12));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setBorder(Cell.TOP | Cell.BOTTOM);
		celz2.setColspan(3);
		zagtable2.addCell(celz2);
		
		celz2 = new Cell(new Phrase(fiznos.format(t_stanje) , cour12));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Cell.TOP | Cell.BOTTOM);
		zagtable2.addCell(celz2);
		
		
		if (!writer.fitsPage(zagtable2, 15)) {
		
			document.newPage();
		
			PageHead (args);
		}
		
		document.add(zagtable2);
	
		
	}catch (Exception e){
		e.printStackTrace();
	
	}
}

/**
 * Loads the run name nazobr for the current company and run; if no row matches, w_nazobr keeps its
 * previous value, initially empty.
 */
private void Procitaj_Period() {
	
		try{
			
			// dohvati naziv obrade
			String sql =  " select     nazobr  "
		                + "  from  tparmobr "
		                + "  where poduzece = ?" 
		                + "  and brobrad =  ?";
				
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobrad);
			ResultSet rs = stmt_read.executeQuery();
			
			if(rs.next())
			{ 
					w_nazobr = Fun.myGetString(rs,"nazobr");
				} 
		
				// zatvori sve...
				rs.close();
				stmt_read.close();
				
				
		} catch(Exception sqle) {
			 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());	
		}
	
}

/**
 * Returns true only when the run's statobr is 1. A missing row or a failed query leaves the value
 * at 0, so Report0 falls back to the live-calculation query.
 */
private boolean provjeri_zaključanu_obradu(String broj_obrade)
{
	int w_statobr = 0;
	// provjeri da li je obrada zaključana 
	try{
		
		String sql =  "select statobr  from tparmobr  where poduzece = ?" 
				 + " and   brobrad =  ?"; 
			
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, broj_obrade);
		ResultSet rs = stmt_read.executeQuery();
		
		if(rs.next())
		{ 
				w_statobr = Fun.myGetInt(rs,"statobr");
			} 
	
			// zatvori sve...
			rs.close();
			stmt_read.close();
						
			
	} catch(Exception sqle) {
		 
		sqle.printStackTrace(); 
		System.out.println(sqle.getMessage());	
	}
   
    if (w_statobr == 1) {return true;} else {return false;}
		
	}

}
