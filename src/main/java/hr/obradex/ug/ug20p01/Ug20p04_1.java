/*
 * Builds a PDF payout summary for one company over an inclusive range of payroll run numbers and
 * hands the finished file to Fun.run. main loads settings through IniXml, opens a JDBC connection,
 * lets a tlogo row override the configured logo settings, creates a uniquely named temporary PDF
 * in the configured directory and opens the static document and writer. Report0 then draws the
 * logo, reads the period title, account and worker count, and prints a fixed sequence of sections:
 * hours amounts, contributions from gross, the tax block, compensations, type-2 hours, the payout
 * line, contributions on gross and a grand total. Each section queries through upitPoduzecePeriod
 * and writes each row as its own small table through the shared ispis_* helpers, which start a new
 * page with a repeated title when a row no longer fits. Totals are held in locals of Report0 and
 * in the field s_bruto1, so the sections must run in this order.
 */
package hr.obradex.ug.ug20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Ug20p04_1  {

	/**
	 * Shared by every method through static fields; main assigns both before Report0 runs, and all
	 * output goes through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	public String  databaseDirectory = "";
	public String  sNameOfPdf    = "";			
	public String  acrobatpath = "";
	public String  pdfDirectory = "";	
	public String  dbDriver = "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	public String logoFile   = "";
	public String logoX      = "";
	public String logoY      = "";
	public String logoposX   = "";
	public String logoposY   = "";
	public String logoposXr  = "";
	public String logoposYr  = "";
	public String logoOfset  = "";
	public String fontpath   = "";
	/**
	 * Vertical offset of the title table, parsed from logoOfset and applied in getTableNaslov.
	 */
	public float  F_logoOfset = 0;
		
	public Connection con;
	public String naziv_liste = "Lista isplate";
	
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "0";
	public int  brojac_sifnak = 0;
	/**
	 * True until the first PageHead call; only that first title keeps the logo offset alone, and
	 * later titles are moved by -50 unless wskok is "1".
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Lets ispis_zaglavlja_1 skip the page break on its first call only.
	 */
	private boolean prvi_prolaz2 = true;
	/**
	 * Holds "0" and is not reassigned in this class, so every title after the first gets the -50
	 * offset.
	 */
	private String wskok    = "0";
	/**
	 * Inclusive bounds for "brobrad between ? and ?", bound as strings; Procitaj_Period uses only
	 * the lower bound.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	/**
	 * Filled by Procitaj_Period, Broj_radnika and Ziro_racun before the first PageHead; w_nazobr
	 * becomes the title text of every page.
	 */
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_brojrad = 0;
	String w_ziro = "";
	String w_nazobr = "";
	/**
	 * Grand total printed last: the hours sum, compensations, type-2 hours and contributions on
	 * gross are added to it in turn. Example: 1000 + 50 + 200 + 165 gives 1415.
	 */
	double s_bruto1 = 0.0;
	
	/**
	 * Expects at least ten arguments. Indexes 0 to 6 are read here and again in Report0, 8 and 9
	 * give the payroll run range, and index 7 is never read. Fewer than ten arguments throws
	 * ArrayIndexOutOfBoundsException inside Report0, which is printed and ends the report unopened.
	 */
	public void main(String[] args){						   	
			
				// ucitaj parametre
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2]; 
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		try {		
				  // A failure here is only printed; the option reads below run regardless.
				  IniXml.IniXml();
			}catch(Exception ep) {
				ep.printStackTrace();
			}						
			
			databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory    =  	IniXml.opcije.get("pdfDirectory", "N/A");	
			acrobatpath     =  	IniXml.opcije.get("acrobatpath", "N/A");	  
			dbDriver 		= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl 			= IniXml.opcije.get("dbUrl", "N/A");
			dbUser 			= IniXml.opcije.get("dbUser", "N/A");
			dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
		
			// Fallback name, used only if creating the temporary file below fails.
			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	
		File pdffile3 = new  File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {		
			// createTempFile adds a generated part between prefix and ".pdf" inside pdfDirectory,
			// so repeated runs write to separate files.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		 try {
			String databaseDriverName=dbDriver;
			// Loading the driver class lets DriverManager find it; on failure con stays null and
			// the first query in Report0 throws, which ends the run before the PDF is closed.
			Class.forName(databaseDriverName).newInstance(); 	
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
			// These configured values are defaults; citaj_logo replaces most of them when a tlogo
			// row exists.
			logoFile   = IniXml.opcije.get("logoFile", "N/A");
			logoX      =  IniXml.opcije.get("logoX", "N/A");
			logoY      =  IniXml.opcije.get("logoY", "N/A");
			logoposX   =  IniXml.opcije.get("logoposX", "N/A");
			logoposY   =  IniXml.opcije.get("logoposY", "N/A");
			logoposXr  =  IniXml.opcije.get("logoposXr", "N/A");
			logoposYr  =  IniXml.opcije.get("logoposYr", "N/A");
			logoOfset  =  IniXml.opcije.get("logoOfset", "N/A");
			fontpath   = IniXml.opcije.get("fontpath", "N/A");
		
			// A missing or non-numeric logoOfset ("N/A") is printed and leaves the offset at 0;
			// citaj_logo below may still supply the database value.
			try { F_logoOfset =  Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			//Dohvati  logo  i postavi  fajl i koordinate
			try {
				// citaj_logo throws BMException when the row's size and position are all "0"; that
				// reaches the outer catch, so no document is opened. The parse after it lets the
				// database offset replace the configured one.
				citaj_logo();				
				try { F_logoOfset =  Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
						
		        // A4 with 26 pt left and right margins and 25 pt top and bottom margins.
		        document = new Document(PageSize.A4,26,26,25,25);
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				// Registered before open so the events apply from the first page on.
				writer.setPageEvent(events);
				document.addAuthor("Example Soft d.o.o.");
			    document.addCreator("Od.java ver. 1.00");
			    document.addSubject("Lista isplate");
				document.open();				

			// Any exception in Report0 is printed and thrown on, so an unfinished report is not
			// shown.
			Report0(args);
			         
			// Closing writes the PDF out; only after that is the connection closed and the file
			// path passed to Fun.run as a one-element array.
			document.close();      
			try {
				con.close();
			}catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
			
			} catch(Exception e) {
				e.printStackTrace();
			}
	}
   
	private void Report0(String []args)   {
		try	{ 
			// ucitaj parametre
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2]; 
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];	
			
			// Both bounds stay strings and are bound as such by upitPoduzecePeriod.
			wbrobradod = args[8]; wbrobraddo = args[9];
			double w_stopa  = 0;
			int    w_sifvrsat  = 0;
			int    w_sifvrsatn  = 0;
			double w_stopan  = 0;
			double w_iznosdop = 0;
			double w_bruto = 0;
			double w_brsat = 0;
			double w_iznos = 0;
			double w_iznos1 = 0;
			double w_neto1 = 0;
			double w_osobnio = 0;
			double w_osnovp = 0;
			double w_porez = 0;
			double w_prirez = 0;
			double w_kriznio = 0;
			double w_kriznip = 0;
			double w_krizniok = 0;
			double w_kriznipk = 0;
			double w_naknada = 0;
			double w_iznosobu = 0;
			double s_suma = 0;
			double s_iznosdopn = 0;
			double s_bruto = 0;
			double s_bruton = 0;
			double s_iznosdop = 0;
			double s_naknada = 0;
			double w_bruton = 0;
			double w_brsatn = 0;
			double w_iznosdopn = 0;
			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = ""; 
			String w_naziv = ""; 
			String strsql = ""; 
			String w_naznak = ""; 
			// Loaded from fontpath with the Cp1250 encoding and embedded in the PDF; both fonts
			// below are 8 pt normal.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	         		
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 8, Font.NORMAL);
			// The direct content draws at absolute page coordinates, outside the table flow, so
			// the logo does not move the tables.
			PdfContentByte cb = writer.getDirectContent();
			float logoW = 100;
			float logoH = 50;
			float x= 400;
			float y= 790;
			// Parsing runs in order, so a failure at logoY keeps the parsed width and leaves
			// height 50 and position (400, 790).
			try {
				logoW = Float.parseFloat(logoX);
				logoH = Float.parseFloat(logoY);
				x  = Float.parseFloat(logoposX);
				y  = Float.parseFloat(logoposY);		
		 	} catch(Exception e) {
				e.printStackTrace();	
			}		
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio: a 300 x 100 image into 100 x 50 scales by
			// min(100/300, 50/100) = 1/3, giving 100 x 33.3.
			jpeg.scaleToFit(logoW, logoH);
			// The matrix stretches the image to its scaled size and puts its lower-left corner at
			// (x, y), measured in points from the page's lower-left corner.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			 	
			// These must run before PageHead and the header, which print w_nazobr, w_ziro and
			// w_brojrad.
			Procitaj_Period();
			Ziro_racun();
			Broj_radnika();
			PageHead(args);
					
		Cell  cell = null;
		Table datatable = null;
	
		 ispis_zaglavlja_1(args);
		
		 // Hours and amounts per hour type, excluding type 2; the where test on t2.vrstsat also
		 // drops rows with no matching type, since a null never passes "<> 2".
		 strsql  = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       t1.sifvrsat ,       t2.nazsat " + 
				 " from tradsat_ug t1 left join tvrsat_ug  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat " + 
				 " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat <> 2" + 
				 " group by t1.sifvrsat,t2.nazsat ";
		 ResultSet rs = upitPoduzecePeriod(strsql);
		
		 DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
		 // Each group prints code and name, hours in the second column and amount in the last;
		 // s_bruto keeps the section sum used again in the payout line.
		 while(rs.next()) {
			 w_bruto  = Fun.myGetDouble(rs,"iznos");
			 w_brsat = Fun.myGetDouble(rs,"sbrsat");
			 w_nazsat     = Fun.myGetString(rs,"nazsat"); 
			 w_sifvrsat   = Fun.myGetInt(rs,"sifvrsat"); 
			 
			 w_naziv    = w_sifvrsat + "  "+ w_nazsat;			
			 w_iznos1   = w_brsat; 			
			 w_iznos    = w_bruto; 			 
			 ispis_primici(args,w_naziv,w_iznos,w_iznos1) ;
			 
			 s_bruto += w_bruto;
		 }
		 s_bruto1 =s_bruto1 + s_bruto;
		 s_suma = s_bruto;
		 s_naziv = "UKUPNO : ";
		 ispis_ukupno_bruto_p(args, s_suma, s_naziv);
		 
		 ispis_prazni_red(args);
		 rs.close();
		 
		 // Contributions whose type has izna = 1, one row per code and rate; the rows are built
		 // here with the rate in the third column and the amount in the fourth.
		 strsql  = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop " + 
				 " from tobrplac_ug t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop " + 
				 " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.izna = 1 " + 
				 " group by t1.sifdop,t1.stopbru, t2.nazdop ";
		 rs = upitPoduzecePeriod(strsql);	
		 String w_nazdop = "" ;	 	 
		 while(rs.next()) {
			 w_iznosdop  = Fun.myGetDouble(rs,"iznosdop");
			 w_stopa     = Fun.myGetDouble(rs,"stopbru"); 
			 w_nazdop    = Fun.myGetString(rs,"nazdop"); 
			 
			 datatable = getTable();
			 datatable.setOffset(-5f);						  
			 cell = new Cell(new Phrase(w_nazdop, cour10b));
			 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 datatable.addCell(cell);
			 cell = new Cell(new Phrase("", cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 datatable.addCell(cell);	 
			 cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 cell = new Cell(new Phrase("", cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 datatable.addCell(cell);
			 // When the row will not fit with a 5 pt margin, a new page and its title come first,
			 // so the row is never split from its page title.
			 if (!writer.fitsPage(datatable,5f))	{
			 	document.newPage();
			 	PageHead(args);
			 }	
			 document.add(datatable);		  
			 
			 s_iznosdop += w_iznosdop;
		 }

		 s_suma = s_iznosdop;
		 s_naziv = " UKUPNO DOPRINOSI IZ : ";
		 ispis_ukupno_bruto_o(args, s_suma,s_naziv);
		 ispis_prazni_red(args);
		 rs.close();
		 
		 // An aggregate with no group by returns exactly one row, so the tax block below prints
		 // once, even when no row matches. The CASE expressions count bases only where sporeizno
		 // is positive.
		 strsql  = "select  sum(placa)    as neto1 , sum(iznosol)  as osobnio ,  sum(poreosno) as osnovp ,  sum(poreizno) as porez ,  sum(pririzno) as prirez ,   sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,   sum(sporeizno) as kriznip,   sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,   sum(sdosada) as kriznipk   from tneto_ug  where poduzece = ? and brobrad between ? and ?";
		 rs = upitPoduzecePeriod(strsql);	 
		 // Uses the same type-2 filter as the later type-2 section, and is taken out of the net so
		 // it is not counted twice.
		 double w_neto_bez = izracun_netobez();	 
		 while(rs.next()) {
			 w_neto1      = Fun.myGetDouble(rs,"neto1");
			 w_osobnio    = Fun.myGetDouble(rs,"osobnio"); 
			 w_osnovp     = Fun.myGetDouble(rs,"osnovp");
			 w_porez      = Fun.myGetDouble(rs,"porez"); 	
			 w_prirez     = Fun.myGetDouble(rs,"prirez");
			 w_kriznio    = Fun.myGetDouble(rs,"kriznio");
			 w_kriznip    = Fun.myGetDouble(rs,"kriznip");
			 w_krizniok   = Fun.myGetDouble(rs,"krizniok");
			 w_kriznipk   = Fun.myGetDouble(rs,"kriznipk");
			 
			 w_naziv    = "NETO PRIJE POREZA";
			 w_iznos1   = 0;
			 // Example: neto1 5000 and w_neto_bez 200 print 4800 here; with porez 300 and prirez
			 // 60 the NETO line prints 4440.
			 w_iznos    = w_neto1 - w_neto_bez; 			 
			 ispis_primici(args,w_naziv,w_iznos,w_iznos1) ;	
			 
			 w_naziv    = "OSOBNI ODBITAK";
			 w_iznos1   = 0;
			 w_iznos    = w_osobnio; 			 
			 ispis_odbici(args,w_naziv,w_iznos,w_iznos1) ;	
			 
			 w_naziv    = "OSNOVICA ZA POREZ ";
			 w_iznos1   = 0;
			 w_iznos    = w_osnovp; 			 
			 ispis_odbici(args,w_naziv,w_iznos,w_iznos1) ;
			 
			 w_naziv    = "IZNOS POREZA ";
			 w_iznos1   = 0;
			 w_iznos    = w_porez; 			 
			 ispis_odbici(args,w_naziv,w_iznos,w_iznos1) ;
			 
			 w_naziv    = "IZNOS PRIREZA ";
			 w_iznos1   = 0;
			 w_iznos    = w_prirez; 			 
			 ispis_odbici(args,w_naziv,w_iznos,w_iznos1) ;
			 
			 ispis_prazni_red(args);
			 
			 w_naziv    = "NETO ";
			 w_iznos1   = 0;
			 w_iznos    = w_neto1 - w_neto_bez - w_porez - w_prirez; 			 
			 ispis_primici(args,w_naziv,w_iznos,w_iznos1) ;
			 
			 ispis_prazni_red(args);
			 ispis_prazni_red(args);
		 }
		 rs.close();
		 
		 // Compensation sums per code with their names; amounts only, the hours column stays
		 // blank.
		 strsql  = "select  sum(t1.nakizn) as iznosnak ,     t2.naznak " + 
				 " from tobrnak_ug t1 left join tnaknad_ug  t2 on                t1.poduzece  = t2.poduzece and                t1.sifnak  = t2.sifnak " + 
				 " where t1.poduzece = ? and t1.brobrad between ? and ? group by t1.sifnak,t2.naznak ";
		 rs = upitPoduzecePeriod(strsql);	 
		 while(rs.next()) {
			 w_naknada  = Fun.myGetDouble(rs,"iznosnak");
			 w_naznak   = Fun.myGetString(rs,"naznak"); 
			
			 w_naziv    = w_naznak;
			 w_iznos    = w_naknada; 			
			 w_iznos1   = 0;  
			 ispis_primici(args,w_naziv,w_iznos,w_iznos1) ;				 
			 
			 s_naknada = s_naknada + w_naknada;
		 }
		 s_bruto1 =s_bruto1 + s_naknada;
		 s_suma = s_naknada;
		 s_naziv = " UKUPNO NAKNADE : ";
		 ispis_ukupno_bruto_p(args, s_suma, s_naziv);
		 ispis_prazni_red(args);
		 rs.close();	
		 
		 // Same query as the first section but limited to hour type 2.
		 strsql  = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       t1.sifvrsat ,       t2.nazsat " + 
				 " from tradsat_ug t1 left join tvrsat_ug  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat " + 
				 " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat= 2" + 
				 " group by t1.sifvrsat,t2.nazsat ";
		 rs = upitPoduzecePeriod(strsql);	 
		 while(rs.next()) {
			 w_bruton  = Fun.myGetDouble(rs,"iznos");
			 w_brsatn = Fun.myGetDouble(rs,"sbrsat");
			 w_nazsatn = Fun.myGetString(rs,"nazsat"); 
			 w_sifvrsatn = Fun.myGetInt(rs,"sifvrsat"); 
			 w_naziv = w_sifvrsatn + " " + w_nazsatn;
			 w_iznos1    = w_brsatn; 			
			 w_iznos    = w_bruton; 			
			 ispis_primici(args,w_naziv,w_iznos,w_iznos1) ;			 
			 s_bruton = s_bruton + w_bruton;
		 }
		 s_bruto1 =s_bruto1 + s_bruton;
		 s_suma = s_bruton;
		 s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
		 ispis_ukupno_bruto_p(args, s_suma, s_naziv);
		 ispis_prazni_red(args);
		 rs.close();
		 
		 s_naziv = " OSTAJE ZA ISPLATU : ";
		 // Uses the tax values of the single net row. Example: 1000 - 200 - 80 - 16 - 0 + 50 + 200
		 // - 0 = 954.
		 s_suma = s_bruto - s_iznosdop - w_porez    - w_prirez - w_kriznip + s_naknada +  s_bruton - w_iznosobu;
	     ispis_ukupno_bruto_p(args, s_suma, s_naziv);
	     ispis_prazni_red(args);
	     // Contributions with izna = 2 are added to s_bruto1 and left out of the payout line
	     // above.
	     strsql  = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop " + 
				 " from tobrplac_ug t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop " + 
				 " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.izna = 2 " + 
				 " group by t1.sifdop,t1.stopbru, t2.nazdop ";
		 rs = upitPoduzecePeriod(strsql);	
		
		 while(rs.next()) {
			 w_iznosdopn  = Fun.myGetDouble(rs,"iznosdop");
			 w_stopan     = Fun.myGetDouble(rs,"stopbru"); 
			 w_nazdopn    = Fun.myGetString(rs,"nazdop");
			 
			 datatable = getTable();
			 datatable.setOffset(-5f);
					  
			 cell = new Cell(new Phrase(w_nazdopn, cour10b));
			 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 datatable.addCell(cell);
			 cell = new Cell(new Phrase("", cour08));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 datatable.addCell(cell);	 
			 cell = new Cell(new Phrase(fiznos.format(w_stopan), cour10b));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 cell = new Cell(new Phrase("", cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 datatable.addCell(cell);
			 if (!writer.fitsPage(datatable,5f))	{
			 	document.newPage();
			 	PageHead(args);
			 }	
			 document.add(datatable);		  
			 
			 s_iznosdopn += w_iznosdopn;
		 }
		 s_bruto1 =s_bruto1 + s_iznosdopn;
		 s_suma = s_iznosdopn;
		 s_naziv = " UKUPNO DOPRINOSI NA : ";
		 ispis_ukupno_bruto_o(args, s_suma,s_naziv);
		 ispis_prazni_red(args);
		 rs.close();
		 
		 s_suma = s_bruto1;
		 s_naziv = "***UKUPNO BRUTO1 (Bruto +  Doprinosi na) : ";
		 
		 ispis_ukupno_bruto_p(args, s_suma, s_naziv);
		 
		 ispis_prazni_red(args);
	
	} catch(Exception e) {
		e.printStackTrace();
		throw new RuntimeException(e);
	 }
	
    }
    
	/**
	 * Binds company, lower and upper bound in that order, so every query passed in must have
	 * exactly those three placeholders in that order.
	 */
	private ResultSet upitPoduzecePeriod(String sql) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, w_poduzece);
		ps.setString(2, wbrobradod);
		ps.setString(3, wbrobraddo);
		return ps.executeQuery();
	}
	
	/**
	 * Five columns with relative widths 42/10/10/19/19 matching Opis, Broj sati, Stope, Odbici and
	 * Primici. Every row is its own table built here, which keeps columns aligned across tables.
	 */
	private Table getTable() throws BadElementException, DocumentException  {

		Table datatable = new Table(5);	
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 42,10,10,19,19} ;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);        
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Three columns, 35/35/30, for the account and worker-count line of the header.
	 */
	private Table getTable1() throws BadElementException, DocumentException  {

		Table datatable = new Table(3);	
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 35, 35,30 } ;
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);        
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One full-width column; the offset F_logoOfset sets the space above the title, which keeps it
	 * clear of the logo on the first page.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException  {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);        
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Adds the centred 15 pt bold title w_nazobr; every page break in this class calls it right
	 * after newPage. Errors are only printed.
	 */
	private void PageHead(String []args) {
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD); 
			   
		   Table  tablenaslov = getTableNaslov();
		   Cell  cellnaslov = null;
		   if( prvi_prolaz || wskok.equals("1") ) {
			prvi_prolaz = false;
		   } else {
			tablenaslov.setOffset(-50f);
		   }  
		   cellnaslov = new Cell(new Phrase(w_nazobr, cour_naslov_b));
		   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   tablenaslov.addCell(cellnaslov);
	
		   document.add(tablenaslov);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints the account and worker-count line, then the column headings and a spacer row. Any
	 * call after the first starts a new page first.
	 */
	private void ispis_zaglavlja_1(String[] args) {
		try	{
		
			if(prvi_prolaz2) {
			prvi_prolaz2 = false;
			} else {		
			document.newPage();
			PageHead(args);
			}
		
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		         		
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			
			Table  zagtable2 = getTable1();
			zagtable2.setOffset(0f);
			Cell celz2 = null;	
			celz2 = new Cell(new Phrase("Žiro račun : "+w_ziro, cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Broj suradnika :  "+w_brojrad, cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" ", cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2,5f))	{
				document.newPage();
				PageHead(args);
			}		
			document.add(zagtable2);
			
			Table zagtable1 = getTable();
			zagtable1.setOffset(0f);
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Opis" , cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Stope ", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odbici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Primici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			ispis_prazni_red(args);
			
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Reads the period fields from the tparmobr_ug row of the lower bound only; with no row they
	 * keep their earlier values, so the title stays empty.
	 */
	private void Procitaj_Period()
	{
	String ddd  = "";
	try {
		
		String sql =" select  mjeobr ,          godobr ,          datobr,          nazobr   from "+ " tparmobr_ug  where poduzece = ?"+
		"  and brobrad = ?";
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, wbrobradod);
		ResultSet rs = stmt_read.executeQuery();
		if(rs.next()) {
			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_godobr = Fun.myGetInt(rs, "godobr");
			w_nazobr  = Fun.myGetString(rs, "nazobr");
			ddd  = Fun.myGetString(rs, "datobr");
		}
		ddd.substring(8);
		ddd.substring(5,7);
		ddd.substring(0,4);
			
		rs.close();
		stmt_read.close();
	}catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
	}
	/**
	 * Takes the first account row with sifzir = 1 for the company; with none w_ziro stays empty.
	 */
	private void Ziro_racun()
	{
	try {
		
		String sql =" select  zirovl     from "+ " tmatvir  where poduzece = ?  and sifzir = 1 ";
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		if(rs.next()) {
			w_ziro = Fun.myGetString(rs, "zirovl");
		}	
		rs.close();
		stmt_read.close();
	}catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
	}
	/**
	 * Counts distinct worker codes over the whole run range, not per run.
	 */
	private void Broj_radnika()
	{
	try {
		
		String sql ="select count(distinct sifrad) as broj_rad  from tradsat_ug  where poduzece  = ? and brobrad  between ? and ?";
	
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece);
		stmt.setString(2, wbrobradod);
		stmt.setString(3, wbrobraddo);
		ResultSet rs = stmt.executeQuery();
		if(rs.next()) {
			w_brojrad = Fun.myGetInt(rs, "broj_rad");
		}	
		rs.close();
		stmt.close();
	}catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
	}
	/**
	 * Returns 0 when no row is read or the query fails, so the net lines then show the full neto1.
	 */
	private double  izracun_netobez()
	{
	double rezultat = 0;
	try {
		
		String sql ="select  sum(t1.brutizn) as iznos  from tradsat_ug t1 left join tvrsat_ug  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat "+
												" where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat= 2";
												
	
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece);
		stmt.setString(2, wbrobradod);
		stmt.setString(3, wbrobraddo);
		ResultSet rs = stmt.executeQuery();
		if(rs.next()) {
			rezultat = Fun.myGetDouble(rs, "iznos");
		}	
		rs.close();
		stmt.close();
	}catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
		return  rezultat;
	}
	/**
	 * Total row: label, an empty cell spanning three columns, and the amount under Primici, all
	 * with a top border; it needs 15 pt of room.
	 */
	private void ispis_ukupno_bruto_p(String [] args,double  s_suma , String s_naziv) 	{
		
		try	{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			
			Table  zagtable2 = getTable();
			zagtable2.setOffset(-5f);	Cell celz2 = null;	
			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(3);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			if (!writer.fitsPage(zagtable2,15f))	{
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);	

		} catch(Exception e) {
			e.printStackTrace();
		}
		s_suma = 0;
		s_naziv = "";
	}
	
	/**
	 * Like ispis_ukupno_bruto_p, but the blank spans two columns so the amount lands under Odbici
	 * and a fifth empty cell closes the row.
	 */
	private void ispis_ukupno_bruto_o(String [] args,double  s_suma , String s_naziv) 	{
		
		try	{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			
			Table  zagtable2 = getTable();
			zagtable2.setOffset(-5f);	Cell celz2 = null;	
			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(2);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);
			
			if (!writer.fitsPage(zagtable2,15f))	{
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);	

		} catch(Exception e) {
			e.printStackTrace();
		}
		s_suma = 0;
		s_naziv = "";
	}
	/**
	 * Puts the amount under Odbici. The hours column stays empty for 0; otherwise the "###.##"
	 * pattern drops unneeded decimals, so 160.0 shows as "160" and 1234.5 as "1,234.5" with the
	 * default locale's symbols.
	 */
	private void ispis_odbici(String [] args,String w_naziv,double w_iznos,double w_iznos1)
	{	
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
	try	{
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	     		
		Font cour10 = new Font(wtimes, 8, Font.NORMAL);
		Cell cell = null;
		Table datatable = null;
		datatable = getTable();
		datatable.setOffset(-7f);		  
	
		cell = new Cell(new Phrase(w_naziv, cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);
		if(w_iznos1 == 0) {
			cell = new Cell(new Phrase("", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		} else {
		cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		}
		cell = new Cell(new Phrase("", cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("", cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable,5f))	{
		 	document.newPage();
		 	PageHead(args);
		 }	
		 document.add(datatable);	
		 
		
	} catch(Exception e) {
		e.printStackTrace();
	}
	}
	
	/**
	 * Same as ispis_odbici except the amount goes into the last column, Primici.
	 */
	private void ispis_primici(String [] args,String w_naziv,double w_iznos,double w_iznos1) 	{
		
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		
		try	{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		     		
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
		
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setOffset(-7f);		  
		
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			if(w_iznos1 == 0) {
				cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			} else {
			cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("", cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable,5f))	{
			 	document.newPage();
			 	PageHead(args);
			 }	
			 document.add(datatable);	

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A single empty 4 pt cell spanning all five columns gives a small vertical gap.
	 */
	private void ispis_prazni_red(String [] args) 	{		 
		try	{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		     		
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0f);

			Cell celz2 = null;				
			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);
		
			if (!writer.fitsPage(zagtable2,15f))	{
				document.newPage();
				PageHead(args);
			}	
			document.add(zagtable2);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the first tlogo row for the company and the unit in w_trgovina; with no row the
	 * configured values stay. It returns true whenever it returns.
	 */
	private boolean citaj_logo() throws BMException 
	 {String sql = "";
	try {
	
		sql ="select *    from tlogo  where poduzece = ? and   oj       = ?";
		
		PreparedStatement stmt_read2 = con.prepareStatement(sql);
		stmt_read2.setString(1, w_poduzece.trim());
		stmt_read2.setString(2, w_trgovina.trim());
		ResultSet rs = stmt_read2.executeQuery();
		boolean rez = rs.next();
		if (rez) {
			// A null column makes trim throw; that is printed by the generic catch, keeping the
			// fields already assigned.
			logoFile   =  "resources/" + rs.getString("fileshort").trim();	
			logoX      =  rs.getString("logoxs").trim();
			logoY      =  rs.getString("logoys").trim();
			logoposX   =  rs.getString("logoposxs").trim();
			logoposY   =  rs.getString("logoposys").trim();
			logoOfset  =  rs.getString("logoofsets").trim();
			// compareTo == 0 is an exact text match, so only the literal "0" counts; a value such
			// as "0.0" passes.
			if( logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0) 
				throw new BMException("Treba unijeti poziciju za mali logo");
		
		}
		rs.close();
		stmt_read2.close();	
	} catch(BMException e) {
			throw new BMException("Treba unijeti poziciju za mali logo");
	} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}
	return true;
	}
   
}
