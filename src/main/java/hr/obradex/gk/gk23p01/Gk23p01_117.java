/*
 * Builds a landscape A4 PDF, and optionally a semicolon-separated text file, that compares planned
 * and actual amounts per account prefix for one company and year. The constructor reads settings
 * through IniXml and the argument array, checks the date range, opens the document, then runs
 * Report0 either once or once per fixed RJ range, with a page break between sections. Report0
 * groups plan rows from tplangk by account prefix, revenue first (oznaka 2), then expenses (oznaka
 * 1), then the allocation account. For each prefix it calls the citaj_* readers for the name,
 * annual plan, two prior years and the actual amount, adds them into running totals, and passes
 * them to the pisi_red_* row writers. All of this state lives in instance fields: the current row,
 * the tp_/tr_/ts_ totals, the date pieces and the RJ filters. So the order of calls matters: dates
 * and filters must be set before the readers run, and rows must be written before the totals that
 * follow them.
 */
package hr.obradex.gk.gk23p01;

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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Gk23p01_117  {

	/**
	 * The single PDF document and its writer are created once in the constructor and shared by
	 * every section, header and row writer.
	 */
	Document document = null; 
	PdfWriter writer;

	String databaseDirectory =  ""; 
	String sNameOfPdf        =  ""; 
	String acrobatpath       =  "";
	String pdfDirectory = "";

	String dbDriver    = ""; 
	String dbUrl       = ""; 
	String dbUser      = ""; 
	String dbPassword  = ""; 
	String dateFormat  = ""; 
	String logoFile    = ""; 
	String logoX       = ""; 
	String logoY       = ""; 
	String logoposX    = ""; 
	String logoposY    = ""; 
	String logoposXr   = ""; 
	String logoposYr   = ""; 
	String logoOfset   = ""; 
	String fontpath    = ""; 
	String fontpathb   = ""; 
	/**
	 * Parsed from logoOfset by Float.parseFloat before the guarded block, so the setting must hold
	 * a valid float or the constructor ends with a NumberFormatException.
	 */
	float F_logoOfset = (float)0.0; 

	/**
	 * con serves every reader except citaj_plan_iz_ostvarenja, which uses conr; both are
	 * reassigned at the start of each Report0.
	 */
	Connection con;
	Connection conr;
	public int wbrojac = 0,ppppp = 0,i = 0;

	/**
	 * Used both as the display name and as the prefix of the temporary PDF file name.
	 */
	String naziv_liste = "Ostvarenje_plana_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";  
	/**
	 * w_rj_where is an SQL fragment appended to the queries; each section replaces it, and Report0
	 * rewrites its column name for tplangk, while w_rj_genuine keeps the t2.rj form for tdnev
	 * queries.
	 */
	String w_rj_where="";
	String w_rj_genuine="";
	String w_konto_where="";
	/**
	 * Range bounds kept as text; the USLUGA and ODVODNJA queries run them through
	 * Integer.parseInt, so a non-numeric value makes those readers fall into their catch and
	 * return what they had so far.
	 */
	String w_rj_od="";
	String w_rj_do="";
	String w_outFile = "";
	String CRLF = System.getProperty("line.separator");
	/**
	 * True only when args[18] is non-empty; every write to outstream is gated by it.
	 */
	boolean boutfile = false;
	DataOutputStream outstream;

	/**
	 * Loaded by read_chk from tchk; getKonto uses it to decide whether to cut two extra characters
	 * from each account literal.
	 */
	public int w_konto8 =  0;
	String w_rj="";    
	String w_konto="";    
	String w_nazkon="";    
	String w_konto_alokacije = "";
	/**
	 * Values of the row currently being printed, filled by Report0 and read by pisi_red_konto;
	 * w_index is scratch space reused for every ratio.
	 */
	double w_plan=0;    
	double w_plang=0;    
	double w_ostvarenje=0;    
	double w_lani=0;    
	double w_predlani=0;    
	double w_index=0;    
	double w_index1=0;    
	/**
	 * tp_ sums revenue rows, tr_ sums expense rows including the allocation account, and ts_ is
	 * tp_ minus tr_; Report0 zeroes all three at the start so each section totals on its own.
	 */
	double tp_plan=0;    
	double tp_plang=0;    
	double tp_ostvarenje=0;    
	double tp_lani=0;    
	double tp_predlani=0;    
	double  tr_plan=0;    
	double  tr_plang=0;    
	double  tr_ostvarenje=0;    
	double  tr_lani=0;    
	double  tr_predlani=0;    
	double  ts_plan=0;    
	double  ts_plang=0;    
	double  ts_ostvarenje=0;    
	double  ts_lani=0;    
	double  ts_predlani=0;    
	/**
	 * Expected yearly progress in percent, derived from the day span of the period; see Report0
	 * and PageHead.
	 */
	double w_index_g_ocek  = 0; 
	double w_index_g_ostv  = 0; 

	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * Day, month and year pieces sliced from the two input date strings in Report0 and spliced
	 * into every date and month filter; citaj_plan_iz_ostvarenja also overwrites dyear and dyear1.
	 */
	String ddd1,dday1,dmonth1,dyear1,novi_datum1;
	String ddd,dday,dmonth,dyear,novi_datum;
	/**
	 * Result of Fun.GetCheck for the PODUZECE key; the readers compare it with "USLUGA" and
	 * "ODVODNJA", and any other value takes their generic branch.
	 */
	String in_out = ""; 
	String stdateFormat = "dd.MM.yyyy";

	PreparedStatement stmt_ost      = null;
	PreparedStatement stmt_ost_lani = null;
	PreparedStatement stmt_naz      = null;
	/**
	 * One-shot flag: set before the expense and allocation loops so that the first row after a
	 * subtotal gets a 10-point gap; pisi_red_konto clears it once used.
	 */
	boolean odmak = false;
	/**
	 * fiznos and findex round to whole numbers with groups of three, e.g. 1234567.6 gives
	 * 1,234,568 with the default locale's separator; findex1 keeps one decimal.
	 */
	DecimalFormat fiznos = new DecimalFormat("####,###,##0");
	DecimalFormat findex = new DecimalFormat("####,###,##0");
	DecimalFormat findex1 = new DecimalFormat("####,###,##0.0");
	String outFile ="";

	/**
	 * Length of the account prefix used for grouping, set to args[19] + 3, so 2 gives
	 * substr(konto,1,5); the value 3 also switches the title and the name lookup.
	 */
	int w_nivo_konta = 0;
	/**
	 * Days in the current calendar year divided by 100, so a day count divided by it reads as a
	 * percentage.
	 */
	double zadnji_dan = 0;
	/**
	 * Set once in the constructor and cleared by the first PageHead, so the text file gets its
	 * title block only once per run.
	 */
	boolean new_rj = true;
	/**
	 * "0" takes plan figures from tplangk; any other value takes both plan columns from
	 * citaj_plan_iz_ostvarenja.
	 */
	String plan_iz_ostvarenja = "0";

	/**
	 * Expects at least 22 arguments; positions 7 to 11 are not read, and a shorter array ends with
	 * ArrayIndexOutOfBoundsException rather than BMException.
	 */
	public Gk23p01_117(String[ ] args) throws BMException {
		try {
			// A failure here is only printed; the reads below still go through IniXml.opcije.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");       
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");	
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");     
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");        
		dbUser     = IniXml.opcije.get("dbUser", "N/A");       
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");   
		// The input dates are parsed with this pattern, but Report0 later slices them by position,
		// so the pattern must keep day at characters 0-1, month at 3-4 and year from 6 on.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");   
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_datumod  = args[12] ;
		w_datumdo  = args[13] ;
		w_rj_where = args[14] ;
		w_rj_genuine = w_rj_where;
		w_konto_where = args[15] ;
		w_rj_od    = args[16] ;
		w_rj_do    = args[17] ;
		w_outFile  = args[18] ;
		// Grouping length: an argument of 2 makes the queries group on the first five account
		// characters.
		w_nivo_konta  = Integer.parseInt(args[19])+3;
		String skupna_lista = args[20];
		plan_iz_ostvarenja =  args[21];
		// compareTo returns non-zero for any non-empty path, which turns on the text output.
		if (w_outFile.compareTo("") != 0) { 
			boutfile = true;
		}
		// SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
		// instead of failing the parse.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat); 
		try { 
			wd_datumod  = df.parse(w_datumod);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try { 
			wd_datumdo  = df.parse(w_datumdo);
		}
		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal start and end dates are allowed; only a start after the end is refused.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		// Fallback name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between prefix and suffix, so repeated runs in
			// the same directory don't overwrite each other's PDF.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath(); 
		}
		catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage()); 
		}
		logoFile   = IniXml.opcije.get("logoFile", "N/A");   
		logoX      = IniXml.opcije.get("logoX", "N/A");      
		logoY      = IniXml.opcije.get("logoY", "N/A");      
		logoposX   = IniXml.opcije.get("logoposX", "N/A");   
		logoposY   = IniXml.opcije.get("logoposY", "N/A");   
		logoposXr  = IniXml.opcije.get("logoposXr", "N/A");  
		logoposYr  = IniXml.opcije.get("logoposYr", "N/A");  
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");  
		fontpath   = IniXml.opcije.get("fontpath", "N/A");   
		fontpathb  = IniXml.opcije.get("fontpathb", "N/A");  
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Rotated A4 with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Listanje ostvarenja plana");
			document.open();
			// FileOutputStream truncates an existing file, so every run starts the text output
			// empty.
			if (boutfile) {
				outstream = new DataOutputStream( new FileOutputStream( w_outFile ) );
			}
			// Only the first PageHead of the whole run writes the text-file title, however many
			// sections follow.
			new_rj = true;
			in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
			// "0" produces one section with the filters exactly as passed; otherwise a fixed
			// series of sections is printed, chosen by in_out.
			if(skupna_lista.compareTo("0") == 0){
				 Report0();
			}
			else{
				// USLUGA: first a section with no RJ filter, then fixed ranges. Each step sets
				// w_rj_where together with w_rj_od and w_rj_do, because the plan queries read the
				// former and the tdnev readers the latter.
				if(in_out.compareTo("USLUGA") == 0 ){    
					w_rj_where = ""; 
					 // This first section clears w_rj_where, but w_rj_od and w_rj_do still hold
					 // the values from args.
					 Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 2110 and t2.rj <= 2340 " ; 
					w_rj_od = "2110"; 
					w_rj_do = "2340"; 					 
					Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 3100 and t2.rj <= 3190 " ; 
					w_rj_od = "3100"; 
					w_rj_do = "3190"; 	
					Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 4110 and t2.rj <= 4120 " ; 
					w_rj_od = "4110"; 
					w_rj_do = "4120"; 	
					Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 5110 and t2.rj <= 5150 " ; 
					w_rj_od = "5110"; 
					w_rj_do = "5150"; 	
					Report0();
				}
				else{
					// Other companies: a section with no RJ filter, then one section per single
					// RJ, with lower equal to upper so that getRJ prints that unit's label.
					w_rj_where = ""; 
					Report0();

					document.newPage();
					w_rj_where = " and t2.rj >= 6120 and t2.rj <= 6120 " ; 
					w_rj_od = "6120"; 
					w_rj_do = "6120"; 					 
					Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 6140 and t2.rj <= 6140 " ; 
					w_rj_od = "6140"; 
					w_rj_do = "6140"; 					 
					Report0();

					document.newPage();
					w_rj_where = " and t2.rj >= 6200 and t2.rj <= 6200 " ; 
					w_rj_od = "6200"; 
					w_rj_do = "6200"; 					 
					Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 6210 and t2.rj <= 6210 " ; 
					w_rj_od = "6210"; 
					w_rj_do = "6210"; 					 
					Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 6220 and t2.rj <= 6220 " ; 
					w_rj_od = "6220"; 
					w_rj_do = "6220"; 					 
					Report0();
					document.newPage();
					w_rj_where = " and t2.rj >= 6300 and t2.rj <= 6300 " ; 
					w_rj_od = "6300"; 
					w_rj_do = "6300"; 					 
					Report0();
				}
			}
			//kraj report
			document.close();
			if (boutfile) {
				outstream.close();
			}
			// Closes the connections left in con and conr by the last Report0 call.
			try { 
				con.close();
				conr.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());   
			}	

			// Fun.run receives the finished PDF path as its only argument.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		}
		catch (BMException ep) {
			Fun.ErrDialog(null,ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}	
	//radni dio programa
	//---------------------------------------------------------------------------------------------

	private void  Report0() throws BMException {

		// Produces one section: it opens connections, derives the date pieces, runs the revenue,
		// expense and allocation queries, and writes one row per account prefix followed by the
		// subtotals and the balance. Every failure is caught at the end of the method, so a broken
		// section leaves whatever rows it had already added and the next section still runs.
		try {

			Calendar cal = Calendar.getInstance();
			// Uses the current calendar year, not w_godina: 365 days gives 3.65.
			zadnji_dan = cal.getActualMaximum(Calendar.DAY_OF_YEAR) / (double)100;

			// Totals are zeroed so that sections in a grouped run don't accumulate into each
			// other.
			tp_plan=0;    
			tp_plang=0;    
			tp_ostvarenje=0;    
			tp_lani=0;    
			tp_predlani=0;    
			tr_plan=0;    
			tr_plang=0;    
			tr_ostvarenje=0;    
			tr_lani=0;    
			tr_predlani=0;    
			ts_plan=0;    
			ts_plang=0;    
			ts_ostvarenje=0;    
			ts_lani=0;    
			ts_predlani=0;    

			// Captured before w_rj_where is rewritten to t1.siforgj further down, so the tdnev
			// readers keep the t2.rj form.
			w_rj_genuine = w_rj_where;
			try {
				// Errors are swallowed, and in_out then keeps its earlier value.
				try {in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE"); } catch  (Exception e) {}  

				String databaseDriverName = dbDriver;
				// The driver is loaded and both connections are opened again for every section; a
				// failure is printed, and the first query on con then throws into the method's
				// outer catch.
				Class.forName(databaseDriverName).newInstance(); 
				con  = DriverManager.getConnection(dbUrl , dbUser, dbPassword); 
				String dbUrlr = "";				
				// conr's URL is dbUrl with one database-name substring replaced, chosen by in_out;
				// if that substring is absent, replaceAll returns the URL unchanged and conr
				// reaches the same database as con.
				if (in_out.compareTo("USLUGA") == 0 ){    
					dbUrlr = dbUrl.replaceAll("production","rebalans2015");
				}
				else{
					dbUrlr = dbUrl.replaceAll("odvodnja","orebalans2015");
				}			
				conr  = DriverManager.getConnection(dbUrlr , dbUser, dbPassword); 			

			}
			catch (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());   
			} 

			try {
				// Positional slicing: characters 0-1 are the day, 3-4 the month and everything
				// from 6 the year, so any two-digit day and month with single separators works.
				ddd  = w_datumod; 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear  = ddd.substring(6);
				novi_datum = dday+"/" + dmonth+ "/" +dyear;
			}
			catch (Exception sqlf) {
				// Only the printed label falls back here; the date pieces keep whatever was
				// assigned before substring threw.
				novi_datum = "  /  /    " ; 
			}
			try {
				ddd1  = w_datumdo; 
				dday1 = ddd1.substring(0,2);
				dmonth1 = ddd1.substring(3,5);
				dyear1  = ddd1.substring(6);
				novi_datum1 = dday1+"/" + dmonth1+ "/" +dyear1;
			}
			catch (Exception sqlf) {
				novi_datum1 = "  /  /    " ; 
			}
			try {
				// An empty setting is replaced by an eight-character placeholder so that the
				// substring(0, w_nivo_konta) comparison in the expense loop works for prefix
				// lengths up to 8.
				w_konto_alokacije = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "KONTO_ALOKACIJE");
				if (w_konto_alokacije.compareTo("") == 0 ) { w_konto_alokacije = "00000000"; }
			}
			catch  (Exception e) { }

			// The plan table uses alias t1 and column siforgj, so " and t2.rj >= 2110 ..." becomes
			// " and t1.siforgj >= 2110 ...".
			w_rj_where = w_rj_where.replaceAll("t2.rj","t1.siforgj"); 

			// Filters plan rows by month number only: days are ignored and the year is w_godina,
			// so months 03 to 06 sum the plan for months 3 through 6. group by 1 groups on the
			// prefix expression.
			String strsql_pri = "select substr(t1.konto,1,"+w_nivo_konta+") as konto, " +
					"       sum(pliznos) as plan    "     + 
					"  from tplangk t1              "     + 
					" where t1.poduzece =   " + w_poduzece + 
					"   and t1.godina   =   " + w_godina   + 
					"   and t1.oznaka   = 2 "             + 
					"   and t1.mjesec   between " + dmonth + " and " + dmonth1   + 
					w_rj_where + 
					w_konto_where ; 
			strsql_pri = strsql_pri + " group by 1  order by 1 " ;



			// Must run before PageHead, because getKonto reads the w_konto8 value it loads.
			read_chk() ;
			Statement stmt = null;

			// One scrollable, read-only statement serves all three queries; running the next query
			// on it closes the previous result set under JDBC rules.
			stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);


			ResultSet rs = stmt.executeQuery(strsql_pri);

			// The page header comes before any rows, which also writes the text-file title on the
			// first call.
			PageHead();

			if (boutfile) {

				// Expected yearly index for the text header: a 180-day span over 3.65 gives about
				// 49.3.
				w_index_g_ocek = daysDiff(wd_datumod,wd_datumdo) / (double)zadnji_dan;

				String rec = "\nKonto;Naziv konta;"+ 
			    (Integer.parseInt(w_godina) - 2) + "." + ";" + 
				(Integer.parseInt(w_godina) - 1) + "." + ";" + 
						"Plan za razdoblje;Plan godi\u0161nji;Ostvarenje;Index "+w_godina+"/"+(Integer.parseInt(w_godina)-2)+";"+
						"Index "+w_godina+"/"+(Integer.parseInt(w_godina)-1)+";"+
						"Index Ostv./Plan; Index godi\u0161nji (Ocekivano )= "+findex1.format(w_index_g_ocek) + CRLF ;
				outstream.write(rec.getBytes());
			}

			while(rs.next()) {

				w_konto = Fun.myGetString(rs,"konto");

				w_nazkon = citaj_naziv_konta(w_konto,2);

				// With plan_iz_ostvarenja "0" the period plan is the grouped sum just read;
				// otherwise both plan columns get the same value from citaj_plan_iz_ostvarenja.
				if (plan_iz_ostvarenja.compareTo("0") == 0){
					w_plan  = Fun.myGetDouble(rs,"plan"); 
				}
				else {			
					w_plan  = citaj_plan_iz_ostvarenja(w_konto,2,Integer.parseInt(w_godina));
				}

				if (plan_iz_ostvarenja.compareTo("0") == 0){

					w_plang  = citaj_godisnji_plan(w_konto,2);
				}
				else {			
					w_plang  = citaj_plan_iz_ostvarenja(w_konto,2,Integer.parseInt(w_godina));
				}		
				// Prior years use the same day and month window, shifted to w_godina minus 1 and
				// minus 2.
				w_lani = citaj_ostvarenje_stare_godine(w_konto,2,Integer.parseInt(w_godina)-1);
				w_predlani = citaj_ostvarenje_stare_godine(w_konto,2,Integer.parseInt(w_godina)-2);
				// When plan_iz_ostvarenja is not "0", the calls above have already set dyear and
				// dyear1 to w_godina, and this query builds its dates from them.
				w_ostvarenje = citaj_ostvarenje(w_konto,2,Integer.parseInt(w_godina));

				// Revenue rows go only into tp_; expense rows below go into tr_.
				tp_plan=tp_plan+w_plan;   
				tp_plang=tp_plang+w_plang;   
				tp_ostvarenje=tp_ostvarenje+w_ostvarenje;    
				tp_lani=tp_lani+w_lani;    
				tp_predlani=tp_predlani+w_predlani;    
				pisi_red_konto(); 
			}

			// The revenue subtotal follows the last revenue row and uses tp_ as accumulated.
			pisi_red_ukupno_prihodi(); 

			rs.close();

			// Same shape as the revenue query, but with oznaka 1.
			String strsql_ras = "select substr(t1.konto,1,"+w_nivo_konta+") as konto, " +
					"       sum(pliznos) as plan    "     + 
					"  from tplangk t1              "     + 
					" where t1.poduzece =   " + w_poduzece + 
					"   and t1.godina   =   " + w_godina   + 
					"   and t1.oznaka   = 1 "             + 
					"   and t1.mjesec   between " + dmonth + " and " + dmonth1   + 
					w_rj_where + 
					w_konto_where ; 
			strsql_ras = strsql_ras + " group by 1  order by 1 " ;

			rs = stmt.executeQuery(strsql_ras);

			// Adds a gap before the first expense row after the revenue subtotal.
			odmak = true;

			while(rs.next()) {

				w_konto = Fun.myGetString(rs,"konto");

				// Skips the allocation prefix here so that it can be listed on its own after the
				// RASHODI subtotal; e.g. with prefix length 5, konto "12345" is skipped when the
				// allocation account starts with those five characters.
				if (w_konto.compareTo(w_konto_alokacije.substring(0,w_nivo_konta)) == 0) {continue; } //konto alokacije
				w_nazkon = citaj_naziv_konta(w_konto,1);

				if (plan_iz_ostvarenja.compareTo("0") == 0){
					w_plan  = Fun.myGetDouble(rs,"plan"); 
				}
				else {			
					w_plan  = citaj_plan_iz_ostvarenja(w_konto,1,Integer.parseInt(w_godina));
				}			

				if (plan_iz_ostvarenja.compareTo("0") == 0){
					w_plang  = citaj_godisnji_plan(w_konto,1);
				}
				else {			
					w_plang  = citaj_plan_iz_ostvarenja(w_konto,1,Integer.parseInt(w_godina));
				}							
				w_lani = citaj_ostvarenje_stare_godine(w_konto,1,Integer.parseInt(w_godina)-1);
				w_predlani = citaj_ostvarenje_stare_godine(w_konto,1,Integer.parseInt(w_godina)-2);
				w_ostvarenje = citaj_ostvarenje(w_konto,1,Integer.parseInt(w_godina));

				tr_plan=tr_plan+w_plan;   
				tr_plang=tr_plang+w_plang;   
				tr_ostvarenje=tr_ostvarenje+w_ostvarenje;    
				tr_lani=tr_lani+w_lani;    
				tr_predlani=tr_predlani+w_predlani;    
				pisi_red_konto(); 
			}

			//alokacija
			pisi_red_rashodi();
			// Matches the allocation account exactly and leaves out w_konto_where, so the account
			// filter never hides it.
			String strsql_alokacija = "select substr(t1.konto,1,"+w_nivo_konta+") as konto, " +
					"       sum(pliznos) as plan    "     + 
					"  from tplangk t1              "     + 
					" where t1.poduzece =   " + w_poduzece + 
					"   and t1.godina   =   " + w_godina   + 
					"   and t1.oznaka   = 1 "             + 
					"   and t1.mjesec   between " + dmonth + " and " + dmonth1   +
					"   and t1.konto    = '" + w_konto_alokacije + "'" + 
					w_rj_where  ;
			strsql_alokacija = strsql_alokacija + " group by 1  order by 1 " ;

			rs = stmt.executeQuery(strsql_alokacija);

			odmak = true;

			while(rs.next()) {

				w_konto = Fun.myGetString(rs,"konto");
				w_nazkon = citaj_naziv_konta(w_konto,1);

				if (plan_iz_ostvarenja.compareTo("0") == 0){
					w_plan  = Fun.myGetDouble(rs,"plan"); 
				}
				else {			
					w_plan  = citaj_plan_iz_ostvarenja(w_konto,1,Integer.parseInt(w_godina));
				}		
				if (plan_iz_ostvarenja.compareTo("0") == 0){
					w_plang  = citaj_godisnji_plan(w_konto,1);
				}
				else {			
					w_plang  = citaj_plan_iz_ostvarenja(w_konto,1,Integer.parseInt(w_godina));
				}
				w_lani = citaj_ostvarenje_stare_godine(w_konto,1,Integer.parseInt(w_godina)-1);
				w_predlani = citaj_ostvarenje_stare_godine(w_konto,1,Integer.parseInt(w_godina)-2);
				w_ostvarenje = citaj_ostvarenje(w_konto,1,Integer.parseInt(w_godina));

				tr_plan=tr_plan+w_plan;   
				tr_plang=tr_plang+w_plang;   
				tr_ostvarenje=tr_ostvarenje+w_ostvarenje;    
				tr_lani=tr_lani+w_lani;    
				tr_predlani=tr_predlani+w_predlani;    
				pisi_red_konto(); 
			}
			// Balance per column is revenue minus expenses including allocation, e.g. 500 actual
			// revenue and 420 actual expense give 80.
			ts_plan=tp_plan-tr_plan;   
			ts_plang=tp_plang-tr_plang;   
			ts_ostvarenje=tp_ostvarenje-tr_ostvarenje;    
			ts_lani=tp_lani-tr_lani;    
			ts_predlani=tp_predlani-tr_predlani;    
			pisi_red_ukupno_rashodi(); 
			pisi_red_saldo(); 

			rs.close();
			stmt.close();

		}
		catch (Exception e) {
			e.printStackTrace();
		} 
	}


	/**
	 * Writes the current w_ row as one 11-cell table: account, name, two prior years, period plan,
	 * annual plan, actual and four indexes. The same values go to the text file when it is on.
	 */
	private void pisi_red_konto() {
		try {
			// The font is loaded on every call with embedding on; Cp1250 covers the Croatian
			// letters in names and labels.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			// Consumes the one-shot gap requested by Report0, so only the first row of a block is
			// offset.
			if (odmak) { odmak = false;  
			datatable.setOffset(10);  
			}

			cell = new Cell(new Phrase(w_konto ,times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_nazkon ,times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_predlani),times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_lani),times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_plan),times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_plang),times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_ostvarenje),times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Each index is actual divided by the base, times 100, e.g. 150 over 120 gives 125; a
			// zero base gives NaN or Infinity, which prints as "-".
			w_index = (w_ostvarenje/w_predlani) * 100.00;
			if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
				cell = new Cell(new Phrase("-",times8));
			}
			else{
				cell = new Cell(new Phrase(findex.format(w_index),times8));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index = (w_ostvarenje/w_lani) * 100.00;
			if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
				cell = new Cell(new Phrase("-",times8));
			}
			else{
				cell = new Cell(new Phrase(findex.format(w_index),times8));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index = (w_ostvarenje/w_plan) * 100.00;
			if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
				cell = new Cell(new Phrase("-",times8));
			}
			else{
				cell = new Cell(new Phrase(findex.format(w_index),times8));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index = (w_ostvarenje/w_plang) * 100.00;
			if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
				cell = new Cell(new Phrase("-",times8));
			}
			else{
				cell = new Cell(new Phrase(findex.format(w_index),times8));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			// If the row does not fit above the bottom margin, a new page is started and the
			// header is repeated before the row is added.
			if (! writer.fitsPage(datatable, 5)) { 
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// Text row: an empty first field, the name, five amounts, four indexes left empty when
			// undefined, and a trailing empty field. getBytes uses the platform default charset.
			if (boutfile) {
				String red = "";
				red += ";";  
				red += w_nazkon+";"+             
				fiznos.format(w_predlani)+";"+            
				fiznos.format(w_lani)+";"+         
				fiznos.format(w_plan)+";"+         
				fiznos.format(w_plang)+";"+         
				fiznos.format(w_ostvarenje)+";"; 
				w_index = (w_ostvarenje/w_predlani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (w_ostvarenje/w_lani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (w_ostvarenje/w_plan) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (w_ostvarenje/w_plang) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}

				red += ";" + CRLF;
				outstream.write( red.getBytes());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Bold revenue subtotal with a top border, the label spanning the first two columns. The PDF
	 * index cells format the ratios without the NaN check used for rows, so a zero total reaches
	 * DecimalFormat, which prints its own NaN or infinity symbol; the text line leaves those
	 * fields empty.
	 */
	private void pisi_red_ukupno_prihodi() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();

			datatable.setDefaultCellBorder(Table.TOP);
			datatable.setOffset(5);

			cell = new Cell(new Phrase("UKUPNO PRIHODI",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tp_predlani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tp_lani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tp_plan),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tp_plang),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tp_ostvarenje),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			w_index = (tp_ostvarenje/tp_predlani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index = (tp_ostvarenje/tp_lani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index1 = (tp_ostvarenje/tp_plan) * 100.00;         
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                													                                             
			w_index1 = (tp_ostvarenje/tp_plang) * 100.00;  
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                
			if (! writer.fitsPage(datatable, 5)) {  
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			if (boutfile) {
				String red = "";

				red += ";UKUPNO PRIHODI;";             
				red += fiznos.format(tp_predlani)+";"+            
				fiznos.format(tp_lani)+";"+         
				fiznos.format(tp_plan)+";"+         
				fiznos.format(tp_plang)+";"+         
				fiznos.format(tp_ostvarenje)+";"; 
				w_index = (tp_ostvarenje/tp_predlani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tp_ostvarenje/tp_lani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tp_ostvarenje/tp_plan) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tp_ostvarenje/tp_plang) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}

				red += ";" + CRLF;
				outstream.write( red.getBytes());

			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bold expense subtotal built from tr_ at the moment it is called, which in Report0 is before
	 * the allocation rows are added.
	 */
	private void pisi_red_rashodi() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();

			datatable.setDefaultCellBorder(Table.TOP);
			datatable.setOffset(5);

			cell = new Cell(new Phrase("RASHODI",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_predlani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_lani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_plan),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_plang),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_ostvarenje),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			w_index = (tr_ostvarenje/tr_predlani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index = (tr_ostvarenje/tr_lani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index1 = (tr_ostvarenje/tr_plan) * 100.00;         
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                													                                             
			w_index1 = (tr_ostvarenje/tr_plang) * 100.00;  
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                

			if (! writer.fitsPage(datatable, 5)) {  
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			if (boutfile) {
				String red = "";

				red += ";RASHODI;";             
				red += fiznos.format(tr_predlani)+";"+            
				fiznos.format(tr_lani)+";"+         
				fiznos.format(tr_plan)+";"+         
				fiznos.format(tr_plang)+";"+         
				fiznos.format(tr_ostvarenje)+";"; 
				w_index = (tr_ostvarenje/tr_predlani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tr_ostvarenje/tr_lani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tr_ostvarenje/tr_plan) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tr_ostvarenje/tr_plang) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}

				red += ";" + CRLF;
				outstream.write( red.getBytes());

			}			


		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout and tr_ fields as the RASHODI row, but printed after the allocation rows, so it
	 * includes them.
	 */
	private void pisi_red_ukupno_rashodi() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();

			datatable.setDefaultCellBorder(Table.TOP);
			datatable.setOffset(5);

			cell = new Cell(new Phrase("UKUPNO RASHODI",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_predlani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_lani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_plan),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_plang),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(tr_ostvarenje),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			w_index = (tr_ostvarenje/tr_predlani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index = (tr_ostvarenje/tr_lani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index1 = (tr_ostvarenje/tr_plan) * 100.00;         
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                													
			w_index1 = (tr_ostvarenje/tr_plang) * 100.00;  
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                

			if (! writer.fitsPage(datatable, 5)) {  
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			if (boutfile) {
				String red = "";

				red += ";UKUPNO RASHODI;";             
				red += fiznos.format(tr_predlani)+";"+            
				fiznos.format(tr_lani)+";"+         
				fiznos.format(tr_plan)+";"+         
				fiznos.format(tr_plang)+";"+         
				fiznos.format(tr_ostvarenje)+";"; 
				w_index = (tr_ostvarenje/tr_predlani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tr_ostvarenje/tr_lani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tr_ostvarenje/tr_plan) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (tr_ostvarenje/tr_plang) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}

				red += ";" + CRLF;
				outstream.write( red.getBytes());

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Balance row from ts_; its offset of 0 keeps it close under the expense total.
	 */
	private void pisi_red_saldo() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();

			datatable.setDefaultCellBorder(Table.TOP);
			datatable.setOffset(0);

			cell = new Cell(new Phrase("SALDO",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ts_predlani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ts_lani),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ts_plan),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ts_plang),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ts_ostvarenje),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			w_index = (ts_ostvarenje/ts_predlani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index = (ts_ostvarenje/ts_lani) * 100.00;
			cell = new Cell(new Phrase(findex.format(w_index),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			w_index1 = (ts_ostvarenje/ts_plan) * 100.00;         
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                													
			w_index1 = (ts_ostvarenje/ts_plang) * 100.00;  
			cell = new Cell(new Phrase(findex.format(w_index1),times8b));                                                       
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                         
			datatable.addCell(cell);                                                                                                

			if (! writer.fitsPage(datatable, 5)) {  
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			if (boutfile) {
				String red = "";

				red += ";SALDO;";             
				red += fiznos.format(ts_predlani)+";"+            
				fiznos.format(ts_lani)+";"+         
				fiznos.format(ts_plan)+";"+         
				fiznos.format(ts_plang)+";"+         
				fiznos.format(ts_ostvarenje)+";"; 
				w_index = (ts_ostvarenje/ts_predlani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (ts_ostvarenje/ts_lani) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (ts_ostvarenje/ts_plan) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}
				w_index = (ts_ostvarenje/ts_plang) * 100.00;
				if(Double.isNaN(w_index) || Double.isInfinite(w_index)){
					red  += ";";
				}
				else{
					red += findex.format(w_index)+";";        
				}

				red += ";" + CRLF;
				outstream.write( red.getBytes());

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}			

	/**
	 * Builds an empty 11-column, full-width, borderless table that every header and row starts
	 * from; callers override the offset or border as needed.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(11);
		datatable.setOffset((float)-6.0);
		datatable.setPadding((float)0.0);
		datatable.setSpacing((float)2.0);
		// Relative widths summing to 120: the name column gets 30/120, a quarter of the width, and
		// every other column 10/120.
		float[] headerwidths = {10,30,10,10,10,10,10,10,10,10,10  };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Short rows are padded with empty cells, e.g. the date line, which fills only 9 of the 11
		// columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	//---------------------------------------------------------------------------------------------
	// get Select rj from chk
	//---------------------------------------------------------------------------------------------
	private String getRJ( String where_rj ) {
		// Turns an RJ filter fragment into a heading. It reads the bounds after ">=" and "<=", so
		// either column name works, then picks a named unit, a named range or a generic "od ...
		// do" text depending on in_out.
		String result = "";

		try {
			//  " and t2.rj >= 2110 and t2.rj <= 2340 "
			int vece  = where_rj.indexOf(">=");
			int manje = where_rj.indexOf("<=");
			// Searching for "and" from index 5 skips the leading " and", so for " and t2.rj >=
			// 2110 and t2.rj <= 2340 " the lower bound is the text between ">=" and the second
			// "and", giving 2110 and 2340.
			int and_2 = where_rj.indexOf("and" , 5);
			String rjod = "0",rjdo="0";
			// With an empty filter both substrings throw, and both bounds stay "0", which the
			// single-unit branch prints as the company label.
			try {rjod = where_rj.substring(vece +2 , and_2).trim(); } catch (Exception e) {}
			try {rjdo = where_rj.substring(manje + 2).trim();    } catch (Exception e){}
			// Equal bounds mean one unit, looked up in a per-company table; "0" gives the company
			// label and any other code gives "za RJ" with the number.
			if (rjod.equals(rjdo) ) { 
				if(in_out.compareTo("USLUGA") == 0 ){
					// A non-numeric bound throws NumberFormatException, which the RuntimeException
					// catch absorbs, returning an empty heading.
					switch   (Integer.parseInt(rjod)) {
					case 2110  : result = "za "+rjod+" Odvoz"; break;  
					case 2120  : result = "za "+rjod+" Deponija"; break;        
					case 2150  : result = "za "+rjod+" Ambala\u017eni"; break;       
					case 2230  : result = "za "+rjod+" Pometanje"; break;       
					case 2340  : result = "za "+rjod+" Meh. radiona"; break;    
					case 3100  : result = "za "+rjod+" Zajedni\u010dki tro\u0161ak"; break;    
					case 3110  : result = "za "+rjod+" Ra\u010dunovodstvo i finacije"; break;
					case 3120  : result = "za "+rjod+" Uprava"; break;                       
					case 3130  : result = "za "+rjod+" Tehni\u010dka slu\u017eba"; break;    
					case 3140  : result = "za "+rjod+" Nadzorni odbor"; break;               
					case 3150  : result = "za "+rjod+" Naknade za bolovanje preko 90 dana"; break;      
					case 3160  : result = "za "+rjod+" Naknada za smrtni slu\u010daj"; break;         
					case 3170  : result = "za "+rjod+" Penzioneri"; break;                   
					case 3180  : result = "za "+rjod+" Otpremnine"; break;                   
					case 3190  : result = "za "+rjod+" Pravni i op\u0107i poslovi"; break;   
					case 4110  : result = "za "+rjod+" Hortikultura"; break;                 
					case 4120  : result = "za "+rjod+" Groblje"; break;                      
					case 5110  : result = "za "+rjod+" Parking"; break;                      
					case 5130  : result = "za "+rjod+" Marina"; break;                       
					case 5140  : result = "za "+rjod+" Tr\u017enica"; break;                      
					case 5150  : result = "za "+rjod+" \u0160koljka"; break;                
					default    : if (rjod.compareTo("0") == 0) { result = "za TVRTKU A d.o.o."; break; }
					else
					{ result = "za RJ "+rjod; break; }
					}
				}
				else if(in_out.compareTo("ODVODNJA") == 0 ) {

					switch   (Integer.parseInt(rjod)) {
					case 6120: result = "za "+rjod+" ODR\u017dAVANJE KANALIZACIJSKOG SUSTAVA" ; break;        
					case 6140: result = "za "+rjod+" URE\u0110AJ ZA PRO\u010cI\u0160\u010cAVANJE" ; break; 
					case 6200: result = "za "+rjod+" ZAJEDNI\u010cKI TRO\u0160AK"; break;       
					case 6210: result = "za "+rjod+" UPRAVA"; break;                             
					case 6220: result = "za "+rjod+" OP\u0106I I FINANCIJSKI POSLOVI"; break;     
					case 6300: result = "za "+rjod+" SEKTOR RAZVOJA I INVESTICIJA"; break;  
					default  :  if (rjod.compareTo("0") == 0){  result = "za TVRTKU B d.o.o."; break; }
					else 
					{
						result = "za RJ "+rjod; break;		
					}
					}
				}
				else {
					result = "za RJ "+rjod;
				}
			}
			else {
				// Ranges are matched only as exact pairs of bounds; any other pair prints the
				// bounds themselves.
				if(in_out.compareTo("USLUGA") == 0 ){
					if ( rjod.compareTo("2110") == 0 && rjdo.compareTo("2150") == 0) result = "za 21 - Gospodarenje otpadom";
					else if ( rjod.compareTo("2110") == 0 && rjdo.compareTo("2340") == 0) result = "za 2 - \u010cisto\u0107a";
					else if ( rjod.compareTo("3100") == 0 && rjdo.compareTo("3190") == 0) result = "za 31 - Zajedni\u010dke slu\u017ebe";
					else if ( rjod.compareTo("4110") == 0 && rjdo.compareTo("4120") == 0) result = "za 41 - Hortikultura i groblje";
					else if ( rjod.compareTo("5110") == 0 && rjdo.compareTo("5150") == 0) result = "za 51 - Komercijalne djelatnosti";
					else if ( rjod.compareTo("6110") == 0 && rjdo.compareTo("6130") == 0) result = "za 61 - Otpadne vode"; 
					else if ( rjod.compareTo("1") == 0 && rjdo.compareTo("9999") == 0) result = "za Tvrtku A";
					else {
						result =  "za RJ od " + rjod + " do " + rjdo ;
					}
				}
				else if(in_out.compareTo("ODVODNJA") == 0) {
					if ( rjod.compareTo("1") == 0 && rjdo.compareTo("9999") == 0) result = "za Tvrtku B";
					else {
						result =  "za RJ od " + rjod + " do " + rjdo ;
					}
				}
				else {
					result =  "za RJ od " + rjod + " do " + rjdo ;
				}
			}
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		}

		return result;
	}

	//---------------------------------------------------------------------------------------------
	// citaj ostvarenje 
	//---------------------------------------------------------------------------------------------

	private double citaj_ostvarenje_stare_godine(String wkonto, int oznaka, int godina ) {

		// Sums tdnev amounts for an account prefix and oznaka over the report's day-month window
		// placed in the given year, with RJ rules chosen by in_out. For ODVODNJA it then adds
		// matching udnev amounts. Any failure is printed and the sum reached so far is returned.
		double result = 0;
		Statement st = null;
		ResultSet rs = null;
		try {

			String strsql_ost_lani = "";

			//Checks if year is leap
			boolean isLeapYear = ( (godina % 4 == 0 &&  godina % 100 != 0 ) || ( godina  % 400 == 0)  );
			// Gregorian rule: a year divisible by 4 is leap unless divisible by 100 and not by
			// 400. When the window ends on 02-29 and the target year is not leap, the end becomes
			// 02-28 so that the date literal stays valid.
			if ((dmonth1 +"-"+ dday1).compareTo("02-29") == 0 && (isLeapYear != true)  ){ //if year is not leap end date becomes 28.02
				// USLUGA maps several rj codes onto others before the range test against w_rj_od
				// and w_rj_do, then drops a fixed set of rj codes.
				if(in_out.compareTo("USLUGA") == 0 ){ 
					strsql_ost_lani = "select sum(iznos) as ostvarenje  "+
							"from tdnev t2                     "+
							"where t2.poduzece =   "      +w_poduzece+
							"   and t2.godina   =   "     +godina+
							"   and t2.konto  like '"     +wkonto+"%'"+
							"   and t2.oznaka   =   "     +oznaka+  
							"   and t2.dknjiz between '"  +godina+"-"+dmonth+"-" + dday + "' and '" +  godina+"-02-28'" +
							"   and case t2.rj "+
							"             when 2130 then 2230 "+
							"             when 2140 then 2340 "+
							"             when 5310 then 4110 "+
							"             when 5220 then 4120 "+
							"             when 5510 then 5140 "+
							"             when 5810 then 5140 "+
							"             when 5430 then 5130 "+
							"             when 5440 then 5130 "+
							"             when 2510 then 6120 "+
							"             else t2.rj          "+
							"        end                      "+
							" between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do);

					strsql_ost_lani=strsql_ost_lani+"   and t2.rj not in (2510,2511,2520,2540,6120,6110,6130) ";

				}
				else if (in_out.compareTo("ODVODNJA") == 0 ) {
					// ODVODNJA maps four rj codes onto 6120 before the same range test.
					strsql_ost_lani = "select sum(iznos) as ostvarenje    "+
							"from tdnev t2                   "+
							"where t2.poduzece =   "      +w_poduzece+
							"   and t2.godina   =   "     +godina+
							"   and t2.konto  like '"     +wkonto+"%'"+
							"   and t2.oznaka   =   "     +oznaka+  
							"   and t2.dknjiz between '"  +godina+"-"+dmonth+"-" + dday + "' and '" +  godina+"-02-28'" +
							"   and case t2.rj "+
							"             when 2510 then 6120 "+
							"             when 2511 then 6120 "+
							"             when 2520 then 6120 "+
							"             when 2540 then 6120 "+
							"             else t2.rj          "+
							"        end                      "+
							"					between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do);
				}

				else {
					// Any other company uses the unmodified RJ filter captured before the column
					// rewrite.
					strsql_ost_lani = "select sum(iznos) as ostvarenje    "+
							"from tdnev t2                   "+
							"where t2.poduzece =   "      +w_poduzece+
							"   and t2.godina   =   "     +godina+
							"   and t2.konto  like '"     +wkonto+"%'"+
							"   and t2.oznaka   =   "     +oznaka+  
							"   and t2.dknjiz between '"  +godina+"-"+dmonth+"-" + dday + "' and '" +  godina+"-02-28'" +			
							w_rj_genuine; 
				}
			}
			else {

				// Same three branches as above, but with the window's real end day.
				if(in_out.compareTo("USLUGA") == 0 ){ 
					strsql_ost_lani = "select sum(iznos) as ostvarenje  "+
							"from tdnev t2                     "+
							"where t2.poduzece =   "      +w_poduzece+
							"   and t2.godina   =   "     +godina+
							"   and t2.konto  like '"     +wkonto+"%'"+
							"   and t2.oznaka   =   "     +oznaka+  
							"   and t2.dknjiz between '"  +godina+"-"+dmonth+"-"+ dday   + "' and '"+
							godina+"-"+dmonth1+"-" +dday1+ "'" +
							"   and case t2.rj "+
							"             when 2130 then 2230 "+
							"             when 2140 then 2340 "+
							"             when 5310 then 4110 "+
							"             when 5220 then 4120 "+
							"             when 5510 then 5140 "+
							"             when 5810 then 5140 "+
							"             when 5430 then 5130 "+
							"             when 5440 then 5130 "+
							"             when 2510 then 6120 "+
							"             else t2.rj          "+
							"        end                      "+
							" between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do);

					strsql_ost_lani=strsql_ost_lani+"   and t2.rj not in (2510,2511,2520,2540,6120,6110,6130) ";

				}

				else if (in_out.compareTo("ODVODNJA") == 0 ) {
					strsql_ost_lani = "select sum(iznos) as ostvarenje    "+
							"from tdnev t2                   "+
							"where t2.poduzece =   "      +w_poduzece+
							"   and t2.godina   =   "     +godina+
							"   and t2.konto  like '"     +wkonto+"%'"+
							"   and t2.oznaka   =   "     +oznaka+  
							"   and t2.dknjiz between '"  +godina+"-"+dmonth+"-" + dday   + "' and '" +
							godina+"-"+dmonth1+"-" +dday1+ "'" +
							"   and case t2.rj "+
							"             when 2510 then 6120 "+
							"             when 2511 then 6120 "+
							"             when 2520 then 6120 "+
							"             when 2540 then 6120 "+
							"             else t2.rj          "+
							"        end                      "+
							"					between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do);
				}

				else {
					strsql_ost_lani = "select sum(iznos) as ostvarenje    "+
							"from tdnev t2                   "+
							"where t2.poduzece =   "      +w_poduzece+
							"   and t2.godina   =   "     +godina+
							"   and t2.konto  like '"     +wkonto+"%'"+
							"   and t2.oznaka   =   "     +oznaka+  
							"   and t2.dknjiz between '"  +godina+"-"+dmonth+"-" + dday   + "' and '" +
							godina+"-"+dmonth1+"-" +dday1+ "'" +
							w_rj_genuine; 
				}
			}


			st = con.createStatement();

			rs = st.executeQuery(strsql_ost_lani);

			// An aggregate returns one row even when nothing matches, so only the column value
			// decides the result.
			if(rs. next()) {   
				result  = Fun.myGetDouble(rs,1);
			}
			rs.close();

			// osim 2013. dodaje se promet iz udnev
			if (in_out.compareTo("ODVODNJA") == 0 && godina != 2013   ) {
				strsql_ost_lani = "select sum(iznos) as ostvarenje    "+
						"from udnev t2                   "+
						"where t2.poduzece =   "      +w_poduzece+
						"   and t2.godina   =   "     +godina+
						"   and t2.konto  like '"     +wkonto+"%'"+
						"   and t2.oznaka   =   "     +oznaka+  
						"   and t2.dknjiz between '"  +godina+"-"+dmonth+"-" + dday   + "' and '" +
						godina+"-"+dmonth1+"-" +((dmonth1 +"-"+ dday1).compareTo("02-29") == 0 && !isLeapYear ? "28" : dday1)+ "'" +
						"   and case t2.rj "+
						"             when 2510 then 6120 "+
						"             when 2511 then 6120 "+
						"             when 2520 then 6120 "+
						"             when 2540 then 6120 "+
						"             else t2.rj          "+
						"        end                      "+
						"					between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do)+
						" and  t2.rj in (2510,2511,2520,2540,6120,6110,6130)";
				rs = st.executeQuery(strsql_ost_lani);
				if(rs. next()) {   
					result  = result + Fun.myGetDouble(rs,1);
				}
				rs.close();

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {  
			// The close calls sit in their own try blocks, so a null from an early failure doesn't
			// hide the result.
			try { rs.close(); } catch (Exception ignore) { }
			try { st.close(); } catch (Exception ignore) { }			
		}
		return result;
	}
	/**
	 * Sums tdnev amounts for the account prefix and oznaka between the full start and end dates,
	 * leaving out simbol 98 and applying the unmodified RJ filter. The two branches carry the same
	 * conditions in a different order.
	 */
	private double citaj_ostvarenje(String wkonto, int oznaka, int godina ) {

		double result = 0;
		Statement st = null;
		ResultSet rs = null;
		try {
			String strsql_ost = "";
			if(in_out.compareTo("USLUGA") == 0 ){

				strsql_ost = "select sum(iznos) as ostvarenje  "+
						"from tdnev t2                     "+
						"where t2.poduzece =   "      +w_poduzece+
						"   and t2.godina   =   "     +godina+
						"   and t2.konto  like '"     +wkonto+"%'"+
						"   and t2.oznaka   =   "     +oznaka+  
						"   and t2.dknjiz between '"  +dyear+"-"+dmonth+"-" + dday   + "' and '" +
						dyear1+"-"+dmonth1+"-" +dday1+ "'" +   
						"   and t2.simbol   <> 98  "  +  
						w_rj_genuine;
			}
			else {
				strsql_ost = "select sum(iznos) as ostvarenje    "+
						"from tdnev t2                   "+
						"where t2.poduzece =   "      +w_poduzece+
						"   and t2.godina   =   "     +godina+
						"   and t2.konto  like '"     +wkonto+"%'"+
						"   and t2.oznaka   =   "     +oznaka+  
						"   and t2.simbol   <> 98  "  +   
						"   and t2.dknjiz between '"  +dyear+"-"+dmonth+"-" + dday   + "' and '" +
						dyear1+"-"+dmonth1+"-" +dday1+ "'" +
						w_rj_genuine; 
			}
			st = con.createStatement();

			rs = st.executeQuery(strsql_ost);

			if(rs. next()) {   
				result  = Fun.myGetDouble(rs,1);
			}

			rs.close();
		}

		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {  
			try { rs.close(); } catch (Exception ignore) { }
			try { st.close(); } catch (Exception ignore) { }			
		}
		return result;
	}
	//---------------------------------------------------------------------------------------------
	// citaj plan godisnji
	//---------------------------------------------------------------------------------------------

	private double citaj_godisnji_plan(String wkonto, int w_oznaka ) {

		// Sums the whole year's plan for the account prefix and oznaka, with no month filter, and
		// applies the RJ filter already rewritten to t1.siforgj.
		double result = 0;
		Statement st = null;
		ResultSet rs = null;
		try {

			String strsql = "";
			if(in_out.compareTo("USLUGA") == 0 ){

				// USLUGA also leaves out siforgj 6110, 6120 and 6130 from the annual plan.
				strsql = "select sum(pliznos) as plan      "+
						"from tplangk t1               "+
						"where t1.poduzece =   "      +w_poduzece+
						"   and t1.godina   =   "     +w_godina+
						"   and t1.oznaka   =   "     +w_oznaka+
						"   and t1.konto  like '"     +wkonto+"%'"     + 
						"   and siforgj not in (6110,6120,6130)   "     +
						w_rj_where; 

			}
			else {
				strsql = "select sum(pliznos) as plan      "+
						"from tplangk t1               "+
						"where t1.poduzece =   "      +w_poduzece+
						"   and t1.godina   =   "     +w_godina+
						"   and t1.oznaka   =   "     +w_oznaka+
						"   and t1.konto  like '"     +wkonto+"%'"+
						w_rj_where; 
			}
			st = con.createStatement();

			rs = st.executeQuery(strsql);

			if(rs. next()) {   
				result  = Fun.myGetDouble(rs,1);
			}

			rs.close();
		}

		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {  
			try { rs.close(); } catch (Exception ignore) { }
			try { st.close(); } catch (Exception ignore) { }			
		}
		return result;
	}
	//---------------------------------------------------------------------------------------------
	// get Select Naziv konta
	//---------------------------------------------------------------------------------------------

	private String citaj_naziv_konta(String wkonto, int oznaka ) {

		// Looks up the account name by prefix in tkontpl: at prefix length 3 it reads rows with
		// oznaka 1, otherwise rows with pilir 1 or 2.
		String result = "";
		Statement st = null;
		ResultSet rs = null;
		try {
			String sql = "";
			if (w_nivo_konta == 3) {
				sql = "select nazkon            "+
						"from tkontpl t2       "+
						"where t2.poduzece =   "      +w_poduzece+
						"   and t2.godina   =   "     +w_godina+
						"   and t2.oznaka   = 1 "     +
						"   and t2.konto  like '"   +wkonto+"%'";
			}
			else{
				sql = "select nazkon            "+
						"from tkontpl t2       "+
						"where t2.poduzece =   "      + w_poduzece+
						"   and t2.godina   =   "     +w_godina+
						"   and t2.pilir    in (1,2) "     +
						"   and t2.konto  like '"   +wkonto+"%'";
			}
			st  =   con.createStatement();

			rs  =   st.executeQuery(sql);

			if (rs.next()) {
				result = Fun.myGetString(rs,1).trim(); 
			} 

			// When more than one account shares the prefix, the first name gets ",..." appended,
			// e.g. "Name,...".
			if (w_nivo_konta != 3 &&  rs.next()) {    
				result = result + ",...";
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {  
			try { rs.close(); } catch (Exception ignore) { }
			try { st.close(); } catch (Exception ignore) { }			
		}

		return result;
	}
	//---------------------------------------------------------------------------------------------
	// get Select konto from chk
	//---------------------------------------------------------------------------------------------
	private String getKonto( String where_konto ) {
		// Turns the account filter fragment into a heading for the three shapes it handles: an
		// in-list, a ">= ... <=" range, and a single equality. Offsets are counted from the
		// quotes, and when w_konto8 is 0, two more characters are cut before each closing quote.
		String result = "";

		String kod="",kdo="";

		// Trimming makes the closing quote the last character, which the length-based offsets
		// below count back from.
		where_konto = where_konto.trim(); //and tdnev.konto >= '431    '

		try {
			if (where_konto.indexOf("in") >= 0 ) {
				int ap = 0;
				for (int i = 0; i < where_konto.length(); i++) {
					if (where_konto.charAt(i) == '\'') ap++;
				}
				// Exactly two apostrophes mean a single literal in the list.
				if (ap == 2) {
					if (w_konto8 == 0) 
						result = "za konto "+where_konto.substring(where_konto.indexOf('\'')+1,where_konto.lastIndexOf('\'')-2);
					else 
						result = "za konto "+where_konto.substring(where_konto.indexOf('\'')+1,where_konto.lastIndexOf('\''));
				}
				else {
					result = "za konta ";
					int pos = 0,pospom = 0;
					// Each literal uses two apostrophes, so the loop runs once per literal.
					// Advancing 11 from an opening quote reaches the next opening quote when each
					// literal is eight characters followed by a comma.
					for (int i = 1; i <= ap; i = i + 2) {
						pospom = where_konto.indexOf('\'',pos); //prvi '
						if (w_konto8 == 0) 
							result = result + where_konto.substring(pospom + 1,where_konto.indexOf('\'',pospom + 4) - 2) + ", ";
						else
							result = result + where_konto.substring(pospom + 1,where_konto.indexOf('\'',pospom + 4)) + ", ";
						pos = pospom + 11; //idemo za ' i  za ,
					}
					// Removes the trailing ", " left after the last literal.
					result = result.substring(0,result.length() - 2);
				}
			}
			else {
				int vece  = where_konto.indexOf(">= '");
				int manje = where_konto.indexOf("<= '");
				int and_2 = where_konto.indexOf("' and" , 5);

				if (vece != -1 ) {

					//  "and tdnev.konto >= '431    ' and tdnev.konto <= '431    ' "
					if (w_konto8 == 0) {
						// For the example above, with w_konto8 at 0, the lower bound runs from
						// past ">= '" to two characters before the closing quote, giving "431  ",
						// which trims to "431". The upper bound ends three characters before the
						// end of the trimmed text.
						kod = where_konto.substring(vece + 4,and_2 -2).trim();
						kdo = where_konto.substring(manje + 4,where_konto.length() - 3).trim();    
				}
					else {
						kod = where_konto.substring(vece + 4,and_2).trim();
						kdo = where_konto.substring(manje + 4,where_konto.length() - 1).trim();    
					}
					// Equal bounds print as a single account.
					if (kod.equals(kdo) ) { 
						result = "za konto "+kod;
					}
					else  {           	  
						result =  "za konta od "+kod+" do "+kdo;
					}
				}
				else {
					//	"and tdnev.konto = '431    ' "
					if (w_konto8 == 0) 
						kod = where_konto.substring(where_konto.indexOf('=') + 3,where_konto.length() - 3).trim();    
					else
						kod = where_konto.substring(where_konto.indexOf('=') + 3,where_konto.length() - 1).trim();    
					// In the equality branch the value starts three characters after '=' (past "=
					// '") and ends before the closing quote, with two more characters cut when
					// w_konto8 is 0.
					result = "za konto "+kod;
				}
			}
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		}
		return result;
	}

	//---------------------------------------------------------------------------------------------
	// Zaglavlje
	//---------------------------------------------------------------------------------------------

	private void PageHead() {
		// Draws the logo and adds the date, title, period, RJ and account headings and the column
		// header row. It is called at the start of each section and after every page break, and
		// errors are only printed.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8  = new Font(wtimes,  8, Font.NORMAL);
			Font times8b = new Font (wtimesb, 8, Font.BOLD);
			Font times10b = new Font (wtimesb, 10, Font.BOLD);


			PdfContentByte cb = writer.getDirectContent();
			// Defaults apply for any value not reached: a failed parse leaves the earlier
			// assignments in place and the later ones at these defaults.
			float a = (float)100.00, b = (float)50.00, x = 400, y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr); 
				y = Float.parseFloat(logoposYr); 
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// The logo is drawn on the direct content at absolute coordinates, independent of the
			// table flow, once per call and so once per page that gets a header.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTable();
			Cell cell = null;

			// An empty 8-column spacer followed by the print date, formatted with the configured
			// dateFormat.
			cell = new Cell(new Phrase( "" ,times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase( Fun.FormatDate(new java.util.Date(), dateFormat) ,times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);               
			document.add(tablenaslov);

			tablenaslov = getTable();

			cell = new Cell(new Phrase( "" ,times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(9);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			tablenaslov = getTable();
			Cell cellnaslov = null;
			// Prefix length 3 selects the internal title; every other length gets the standard
			// one.
			if (w_nivo_konta == 3) {
				cellnaslov = new Cell(new Phrase("Interno listanje ostvarenja plana", times10b));
			}
			else{
				cellnaslov = new Cell(new Phrase("Ostvarenje plana",times10b));                                                  
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                
			tablenaslov.addCell(cellnaslov);                                                                                     
			cellnaslov.setColspan(11);                                                                                      
			cellnaslov.setLeading(10);                                                                                           
			document.add(tablenaslov);                
			tablenaslov = getTable();

			cellnaslov = new Cell(new Phrase("za razdoblje od " + novi_datum+ " do " +novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                
			tablenaslov.addCell(cellnaslov);                                                                                     
			cellnaslov.setColspan(11);                                                                                      
			cellnaslov.setLeading(10);
			// Negative offsets pull the heading lines tightly under one another.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTable();
			// Receives the already rewritten t1.siforgj fragment; getRJ parses only the comparison
			// markers, so the label comes out the same.
			cellnaslov = new Cell(new Phrase(getRJ(w_rj_where), times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                
			tablenaslov.addCell(cellnaslov);                                                                                     
			cellnaslov.setColspan(11);                                                                                      
			cellnaslov.setLeading(10);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// The account heading appears only when an account filter was passed.
			if (w_konto_where.compareTo("") != 0) {
				tablenaslov = getTable();

				cellnaslov = new Cell(new Phrase(getKonto(w_konto_where), times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                
				tablenaslov.addCell(cellnaslov);                                                                                     
				cellnaslov.setColspan(11);                                                                                      
				cellnaslov.setLeading(10);
				tablenaslov.setOffset(-8);
				document.add(tablenaslov);
			}


			Table zagtable1 = getTable();
			zagtable1.setDefaultCellBorder(Table.BOTTOM);
			Cell cellz = null;
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase("Konto",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv konta",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase( (Integer.parseInt(w_godina) - 2) + "." ,times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase( (Integer.parseInt(w_godina) - 1) + "." ,times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Plan\nza razdoblje",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Plan\ngodi\u0161nji",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ostvarenje",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Index\n" + w_godina+"/"+(Integer.parseInt(w_godina)-2),times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Index\n" + w_godina+"/"+(Integer.parseInt(w_godina)-1) ,times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Index\nOstv./Plan",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			// Days between start and end over zadnji_dan: a 180-day span in a 365-day year gives
			// 49.3.
			w_index_g_ocek = daysDiff(wd_datumod,wd_datumdo) / (double)zadnji_dan;
			cellz = new Cell(new Phrase("Index godi\u0161nji\nO\u010dek.="+findex1.format(w_index_g_ocek),times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			if (boutfile) {
				// Writes the text-file title once per run, after which the flag stays false.
				if (new_rj) {
					new_rj = false;
					String rec = "\n\n\n\n\n;Ostvarenje plana"+ CRLF+";za razdoblje od " + novi_datum+ " do " +novi_datum1 + CRLF ;
					rec += ";"+getRJ(w_rj_where) + CRLF ;
					outstream.write( rec.getBytes());
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}	}	

	//---------------------------------------------------------------------------------------------
	// read_chk
	//---------------------------------------------------------------------------------------------
	private boolean read_chk() {
		// Reads the first tchk row for program Gk01p01 of this company and takes its fifth column
		// as w_konto8; it always returns true.
		try {
			String sql =     "select * from tchk where  " +
					"poduzece     = "  + w_poduzece + 
					" and program  = 'Gk01p01' "  +
					" order by 1,2,3 "; 
			Statement stmt_read =   con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// A non-numeric value is printed through the catch and leaves w_konto8 at its
				// previous value.
				w_konto8   =  Integer.parseInt(rs.getString(5));
			}                                 
			rs.close(); 
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());   
		}
		return true;
	}

	/**
	 * Sums amounts for the prefix and oznaka on conr for the given year. For USLUGA and ODVODNJA
	 * the window runs from January 1 to September 30 with the rj remapping; for others there is no
	 * date filter. It then adds a second sum for poduzece 77 within the plain rj range.
	 */
	private double citaj_plan_iz_ostvarenja(String wkonto, int oznaka, int godina ) {

		double result = 0;
		Statement st = null;
		ResultSet rs = null;
		// Overwrites the shared year pieces, so citaj_ostvarenje called later for the same row
		// builds its dates in this year.
		dyear  = godina + ""; 
		dyear1 = godina + ""; 
		try {
			String strsql_ost_lani = "";
			if(in_out.compareTo("USLUGA") == 0 ){ 
				strsql_ost_lani = "select sum(iznos) as ostvarenje  "+
						"from tdnev t2                     "+
						"where t2.poduzece =   "      +w_poduzece+
						"   and t2.godina   =   "     +godina+
						"   and t2.konto  like '"     +wkonto+"%'"+
						"   and t2.oznaka   =   "     +oznaka+  
						"   and case t2.rj "+
						"             when 2130 then 2230 "+
						"             when 2140 then 2340 "+
						"             when 5310 then 4110 "+
						"             when 5220 then 4120 "+
						"             when 5510 then 5140 "+
						"             when 5810 then 5140 "+
						"             when 5430 then 5130 "+
						"             when 5440 then 5130 "+
						"             when 2510 then 6120 "+
						"             else t2.rj          "+
						"        end                      "+
						" between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do)+
						"   and t2.dknjiz between '"  +dyear  + "-01-01'" +
				" and '"+dyear1+"-09-30'";
			}
			else if (in_out.compareTo("ODVODNJA") == 0 ) {
				// ODVODNJA additionally limits rows to a fixed rj set, with 6121 included here.
				strsql_ost_lani = "select sum(iznos) as ostvarenje    "+
						"from tdnev t2                   "+
						"where t2.poduzece =   "      +w_poduzece+
						"   and t2.godina   =   "     +godina+
						"   and t2.konto  like '"     +wkonto+"%'"+
						"   and t2.oznaka   =   "     +oznaka+  
						"   and case t2.rj "+
						"             when 2510 then 6120 "+
						"             when 2511 then 6120 "+
						"             when 2520 then 6120 "+
						"             when 2540 then 6120 "+
						"             else t2.rj          "+
						"        end                      "+
						"					between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do)+
						"   and t2.dknjiz between '"  +dyear  + "-01-01'" +
						" and '"+dyear1+"-09-30'"+
						"   and ((t2.rj in (2510,2511,2520,2540,6120,6110,6130,6121)))";
			}

			else {
				strsql_ost_lani = "select sum(iznos) as ostvarenje    "+
						"from tdnev t2                   "+
						"where t2.poduzece =   "      +w_poduzece+
						"   and t2.godina   =   "     +godina+
						"   and t2.konto  like '"     +wkonto+"%'"+
						"   and t2.oznaka   =   "     +oznaka+  
						w_rj_genuine; 
			}

			// Queries the second connection, whose database is chosen in Report0 from in_out.
			st = conr.createStatement();

			rs = st.executeQuery(strsql_ost_lani);

			if(rs. next()) {   
				result  = Fun.myGetDouble(rs,1);
			}

			rs.close();

			// Uses the same conr statement with the plain rj range and no remapping, so w_rj_od
			// and w_rj_do must be numeric here as well.
			strsql_ost_lani = "select sum(iznos) as ostvarenje  "+
					"from tdnev t2                     "+
					"where t2.poduzece =   "      +77+
					"   and t2.godina   =   "     +godina+
					"   and t2.konto  like '"     +wkonto+"%'"+
					"   and t2.oznaka   =   "     +oznaka+  
					"   and t2.rj between  "+Integer.parseInt(w_rj_od) + " and " +  Integer.parseInt(w_rj_do);

			rs = st.executeQuery(strsql_ost_lani);
			double wpom = 0;
			if(rs. next()) {   
				wpom  = Fun.myGetDouble(rs,1);
			}
			// When the second query fails, the catch returns the first sum alone.
			result = result + wpom;

			rs.close();
		}

		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {  
			try { rs.close(); } catch (Exception ignore) { }
			try { st.close(); } catch (Exception ignore) { }			
		}

		return result;
	}


	//---------------------------------------------------------------------------------------------
	// Date functions
	//---------------------------------------------------------------------------------------------
	private long daysDiff(Date from, Date to) {
		// Whole days between two dates, counted by milliseconds.
		return daysDiff(from.getTime(),to.getTime());
	}

	private long daysDiff(long from, long to) {

		// Rounding absorbs a 23- or 25-hour day from a daylight-saving change: 180 days less one
		// hour is 179.96 and rounds to 180. The end day is not counted.
		return (long) Math.round((to - from) / 86400000d);

	}

	//---------------------------------------------------------------------------------------------
	// main()
	//---------------------------------------------------------------------------------------------
	public static void main(String[] args) {
		// The constructor performs the whole run; a BMException from the argument and date checks
		// is printed and shown in a dialog.
		try {
			Gk23p01_117 m = new Gk23p01_117(args);
			try {m.wait();} catch(Exception e) { } 
		}
		catch (BMException e) { 
			e.printStackTrace(); 
			Fun.ErrDialog(null,e.getLocalizedMessage()); 
		}
			}
}
