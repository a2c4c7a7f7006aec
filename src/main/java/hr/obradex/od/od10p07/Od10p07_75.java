/*
 * Builds a report of yearly hour balances, converted to days, grouped by organisational unit.
 * Output is either a landscape A4 PDF or, when an output file is named, a semicolon-separated text
 * file. The constructor reads IniXml settings and nineteen positional arguments, opens a JDBC
 * connection and loads logo settings. It then calls Report0, which reads processing months through
 * CitajParametre, runs one aggregate query and walks its unit-ordered rows, either through PisiRec
 * to the file or into 27-column tables from getPTable, with PageHead drawing headers and UkupnoOJ
 * adding totals. Running per-worker, per-unit (u_) and grand (s_) totals and the previous unit
 * code o_siforgj are instance fields shared by these methods, so they depend on the call order
 * Report0 uses.
 */
package hr.obradex.od.od10p07;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

/**
 *  Rekapitulacija godišnjih odmora po org.jed.
 *
**/

public class Od10p07_75 {

	/**
	 * Created by the constructor once the connection and logo settings exist; Report0, PageHead
	 * and UkupnoOJ add content to it, and the constructor's close() writes the PDF.
	 */
	Document document = null;
	/**
	 * Supplies the direct content PageHead draws the logo on and the vertical position that the
	 * page-fit checks compare with document.bottom().
	 */
	PdfWriter writer;

	/**
	 * Configuration values read from IniXml in the constructor; most fall back to the literal
	 * "undef" when the key is missing.
	 */
	String databaseDirectory="";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * These logo strings start from IniXml and are overridden by citaj_logo when a tlogo row
	 * exists; PageHead parses size and position as floats.
	 */
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	float F_logoOfset = 0;

	/**
	 * Opened in the constructor and shared by every query method; closed by the constructor after
	 * the document is closed.
	 */
	Connection con;
	
	/**
	 * Prefix of the temporary PDF file name.
	 */
	String naziv_liste = "RekGOPoOj_";
	
	/**
	 * Raw positional arguments kept as strings; the constructor converts the ones it needs into
	 * the i_, d_ and b_ fields below.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0"; //bit ce string cijela godina
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad = "0";
	String w_dobrobrad = "0";
	String w_brobradpr = "0";
	String w_brobradbs = "0";
	String w_bazaobr = "8,00";
	String w_nivooj = "1";
	String w_sort = "";
	String w_outFile = "";
	String w_pravo = "";
	String w_sintetika = "";
	String w_pravokad = "";
	String filter_sviradnici= "";
	/**
	 * Platform line ending, appended to every text-file record.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * True when args[13] is non-empty; Report0 then writes the text file and the PDF gets only a
	 * header page.
	 */
	boolean boutfile =false;
	/**
	 * Month and year of the start, end and entitlement processings, filled by CitajParametre.
	 * w_mjeobrdo limits which months are printed and w_mjeobrpr is the month in which entitlement
	 * enters the running balance.
	 */
	int w_mjeobrod = 0;
	int w_godobrod = 0;
	int w_mjeobrdo = 0;
	int w_godobrdo = 0;
	int w_mjeobrpr = 0;
	int w_godobrpr = 0;
	
	/**
	 * Processing numbers from args[7], args[8], args[9] and args[18]; they are concatenated into
	 * the query and decide which rows count as carry-over, entitlement, monthly movements or
	 * deletions.
	 */
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_brobradpr = 0;
	int i_brobradbs = 0;
	/**
	 * Last day of the start and end months, set in Report0.
	 */
	Date  d_oddatum = null;
	Date  d_dodatum = null;
	/**
	 * old_d_bazaobr keeps the hours-per-day base from args[10]. d_bazaobr is reset to it for every
	 * row and halved for radvrem 3, so one worker's halving never carries over to the next.
	 */
	double old_d_bazaobr = 0d;
	double d_bazaobr = 0d;
	/**
	 * i_nivooj selects the organisational level used for grouping (see the torgjed joins in
	 * Report0); i_sort selects the ordering after the unit code.
	 */
	int i_nivooj = 0;
	int i_sort = 0;
	/**
	 * Set only when the argument is exactly "1". b_pravo puts entitlement into the opening
	 * balance, b_sintetika prints one line per unit, and b_pravokad uses tradniko.danago when a
	 * worker has no entitlement hours.
	 */
	boolean b_pravo = false;
	boolean b_sintetika = false;
	boolean b_pravokad = false;
	/**
	 * True while the current unit's legend is still unprinted. It is cleared when the legend is
	 * placed at a page bottom and re-armed at each unit break; PageHead marks the first O column
	 * with an asterisk only while it is true.
	 */
	boolean b_legenda = true;

	/**
	 * Filled in Report0 from d_oddatum and d_dodatum using dateFormat.
	 */
	String w_oddatum = "";
	String w_dodatum = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	
	/**
	 * Company partner data, filled by CitajPoduzece and CitajPartnera on the PDF path only.
	 */
	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj ="";
	/**
	 * brstr counts headers drawn by PageHead; redbr counts workers within a unit in detailed mode
	 * and units in synthetic mode.
	 */
	int brstr = 0;
	int redbr = 0;
	
	
	/**
	 * Unit code of the group being accumulated; each row's siforgj is compared with it to detect a
	 * unit break.
	 */
	int o_siforgj = 0;
	int siforgj = 0;
	String nazorgj = "";
	int sifrad = 0;
	String prezime = "";
	String ime = "";
	/**
	 * Current row's values after conversion to days.
	 */
	double danago = 0d;
	double donosp = 0d;
	double donoss = 0d;
	double pravost = 0d;
	double donos = 0d;
	double pravo = 0d;
	/**
	 * Per-month days used, added and deleted for the current row; index 0 holds month 1 (mjeobr =
	 * 1).
	 */
	double im[] = new double[12];
	double dm[] = new double[12];
	double om[] = new double[12];
	
	/**
	 * Totals of the current unit, cleared at each unit break.
	 */
	double u_pravo = 0d;
	double u_donos = 0d;
	double u_im[] = new double[12];
	double u_dm[] = new double[12];
	double u_om[] = new double[12];

	/**
	 * Grand totals over all rows; only UkupnoOJ prints them, when called with sve true.
	 */
	double s_pravo = 0d;
	double s_donos = 0d;
	double s_im[] = new double[12];
	double s_dm[] = new double[12];
	double s_om[] = new double[12];
	
	/**
	 * Short month labels for the twelve header groups, index 0 for month 1.
	 */
	String mjeseci[] = {"sij.","vlj.","ožu.","tra.","svi.","lip.","srp.","kol.","ruj.","lis.","stu.","pro."};
	
	
	static final Logger logger = Logger.getLogger("hr.obradex.od.od10p07_75");

  	
  /**
   * Does all the work in order: parse arguments, create the temporary PDF, connect, run Report0,
   * close, and hand the file to Fun.run. args must have at least nineteen entries (indexes 0 to
   * 18), or reading them throws before anything is created. A BMException from Report0 is rethrown
   * with its message; other exceptions are only printed.
   */
  public Od10p07_75(String[] args) throws BMException {
	  
		try{
			// A configuration load failure is only printed; the opcije lookups below still run.
			IniXml.IniXml();
		}catch (Exception ep) {ep.printStackTrace();}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");

		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl = IniXml.opcije.get("dbUrl","undef");
		dbUser = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		resourcePath = IniXml.opcije.get("resourcePath","resources/");
		fontpath = IniXml.opcije.get("fontpath","");
		fontpathb = IniXml.opcije.get("fontpathb","");
		logoFile = IniXml.opcije.get("logoFile","undef");
		logoX = IniXml.opcije.get("logoX","undef");
		logoY = IniXml.opcije.get("logoY","undef");
		logoposX = IniXml.opcije.get("logoposX","undef");
		logoposY = IniXml.opcije.get("logoposY","undef");
		logoposXr = IniXml.opcije.get("logoposXr","undef");
		logoposYr = IniXml.opcije.get("logoposYr","undef");
		logoOfset = IniXml.opcije.get("logoOfset","undef");
		
		// Provisional name, replaced below by the temporary file's path when createTempFile
		// succeeds.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
  		
  		//argumenti redom u args[]
  		w_poduzece = args[0];
  		w_nivo = args[1];//za sada nema potrebe
  		w_skladiste = args[2];//za sada nema potrebe
  		w_trgovina = args[3];
  		
  		// args[4] is the year. It is bound to godobr in the query, shown in the headings, and year
  		// minus one labels the carry-over column.
  		w_godina = args[4];
  		w_status = args[5];//za sada nema potrebe
  		w_operater = args[6];//za sada nema potrebe
  		w_odbrobrad = args[7];
  		w_dobrobrad = args[8];
  		w_brobradpr = args[9];
  		w_bazaobr = args[10];
  		w_nivooj = args[11];
  		w_sort = args[12];
  		w_outFile = args[13];
  		// Any non-empty args[13] switches Report0 to text-file output.
  		if (w_outFile.compareTo("") != 0) boutfile = true;
  		
 		w_pravo = args[14];
 		if (w_pravo.compareTo("1") == 0) b_pravo = true;
 		w_sintetika = args[15];
 		if (w_sintetika.compareTo("1") == 0) b_sintetika = true;
 		w_pravokad = args[16];
  		if (w_pravokad.compareTo("1") == 0) b_pravokad = true;
  		filter_sviradnici = args[17];
  		// args[17] "1" means no filter. "2" keeps workers whose datkraj is null or falls in
  		// w_godina or later. Any other value goes into the query text as given, after the joins
  		// and before GROUP BY.
  		if (filter_sviradnici.compareTo("1")==0) filter_sviradnici="";
  		if (filter_sviradnici.compareTo("2")==0) filter_sviradnici="  where (t4.datkraj is null or (extract(year from t4.datkraj) >= "+Fun.Str2Int(w_godina)+")) ";
  		w_brobradbs = args[18];
  		
  		i_odbrobrad= Fun.Str2Int(w_odbrobrad);
  		i_dobrobrad= Fun.Str2Int(w_dobrobrad);
  		i_brobradpr= Fun.Str2Int(w_brobradpr);
  		i_brobradbs= Fun.Str2Int(w_brobradbs);
  		// Both base fields start from the same parsed value, e.g. 8 hours per day.
  		old_d_bazaobr = d_bazaobr = MyDouble.parseDouble(w_bazaobr);
		i_nivooj = Fun.Str2Int(w_nivooj);
		i_sort = Fun.Str2Int(w_sort);
		
		
	
		//Renamiramo sNameOfPdf temp file
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try{
			// createTempFile creates an empty file with a unique name (prefix naziv_liste, suffix
			// .pdf) in pdfDirectory, so runs do not overwrite one another; PdfWriter then writes
			// into it.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		try {
			try{
				String databaseDriverName = dbDriver;
				// Loads the driver class named by dbDriver before DriverManager connects; a
				// failure is only printed and con stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			//Kod starta formiramo grb kojeg dodajemo na sva izvješća
			citaj_logo();
			// logoOfset is still "undef" when there was no tlogo row and no config value; the
			// offset is then 0.
			try {
				F_logoOfset = Float.parseFloat(logoOfset);
			} catch (NumberFormatException e) {
				F_logoOfset = 0;
			}
			
			// A4 rotated to landscape, with 26-point side margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(),26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Software");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Rekapitulacija GO po OJ");
			// The document must be open before Report0 adds tables; close() below flushes it to
			// sNameOfPdf.
			document.open();
			
			Report0();
			//Kad smo napunili dokument i završimo pdf  (document.close() radi out stream - snima na disk)
			document.close();
			
			
			
			
			try{
				// Closed only after document.close(), because Report0 runs every query before that
				// point.
				con.close();
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Only PDF output is passed to Fun.run; in file mode the header-only PDF stays in
			// pdfDirectory.
			if (!boutfile) {
				//poziva se Fun.run
				String ppp[] = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			}
		}catch(BMException ep) {
			throw new BMException(ep.getMessage());
			}
		catch (Exception de) {de.printStackTrace();}
		
		
	}

	/**
	 * Runs the main query and renders its rows. Rows come sorted by unit first, and the
	 * control-break logic depends on it: a change of siforgj closes the previous unit. An empty
	 * result raises the "no data" BMException; any other failure is wrapped in a BMException.
	 */
	private void Report0() throws BMException {
		try{
			
			// Running balance of the current worker, rebuilt for each row.
			double stanje = 0d;

			// Must run before the date setup: it fills the processing months and years and throws
			// when the start or end processing is missing.
			CitajParametre();

			//postavi datume za odabrani razdoblje
			d_oddatum = new Date();
			d_dodatum = new Date();
			
			// The calendar starts at the current moment, so both dates carry the time of day of
			// the run.
			GregorianCalendar datum = new GregorianCalendar();
			// The day is set to 1 before month and year change, so a current day of 31 cannot roll
			// into the next month when the target month is shorter. Only then does it move to the
			// last day, e.g. month 4 gives day 30.
			datum.set(Calendar.DATE, 1);
			datum.set(Calendar.MONTH, w_mjeobrod-1);
			datum.set(Calendar.YEAR, w_godobrod);
			datum.set(Calendar.DATE, datum.getActualMaximum(Calendar.DATE));
			d_oddatum.setTime(datum.getTimeInMillis());
	
			datum.set(Calendar.DATE, 1);
			datum.set(Calendar.MONTH, w_mjeobrdo-1);
			datum.set(Calendar.YEAR, w_godobrdo);
			datum.set(Calendar.DATE, datum.getActualMaximum(Calendar.DATE));
			d_dodatum.setTime(datum.getTimeInMillis());

			w_oddatum = Fun.FormatDate(d_oddatum,dateFormat); 
			w_dodatum = Fun.FormatDate(d_dodatum,dateFormat); 

			String strsql = "";
			
			// Union of five subqueries, each giving worker, processing, month and one filled
			// column: (1) donosp, tpresat stanjes for i_odbrobrad with szpr 10 or 20, one row per
			// worker via DISTINCT ON; (2) donoss, szpr-20 hours of i_odbrobrad; (3) pravo, szpr-20
			// hours of i_brobradpr; (4) iskoristeno (szpr 10) and dodano (szpr 20) from
			// processings up to i_dobrobrad in year w_godina, excluding the three special ones;
			// (5) obrisano, szpr-10 hours of i_brobradbs. The outer query sums them per worker and
			// splits months into im01..om12.
			strsql = 
			"SELECT " + 
						"  coalesce(t8.siforgj,0)  as siforgj, " + 
						"  coalesce(t8.nazorgj,'') as nazorgj, " + 
						"  ts.sifrad, " + 
						"  t4.prezime, " + 
						"  t4.ime, " + 
						"  t4.danago, " + 
						"  t4.radvrem, " + 
						"  sum(ts.donosp) as donosp, " + 
						"  sum(ts.donoss) as donoss, " +
						"  sum(ts.pravo) as pravo, " + 
	
						"  sum(coalesce(case when ts.mjeobr=1  then ts.iskoristeno else 0 end, 0)) as im01, " + 
						"  sum(coalesce(case when ts.mjeobr=2  then ts.iskoristeno else 0 end, 0)) as im02, " + 
						"  sum(coalesce(case when ts.mjeobr=3  then ts.iskoristeno else 0 end, 0)) as im03, " + 
						"  sum(coalesce(case when ts.mjeobr=4  then ts.iskoristeno else 0 end, 0)) as im04, " + 
						"  sum(coalesce(case when ts.mjeobr=5  then ts.iskoristeno else 0 end, 0)) as im05, " + 
						"  sum(coalesce(case when ts.mjeobr=6  then ts.iskoristeno else 0 end, 0)) as im06, " + 
						"  sum(coalesce(case when ts.mjeobr=7  then ts.iskoristeno else 0 end, 0)) as im07, " + 
						"  sum(coalesce(case when ts.mjeobr=8  then ts.iskoristeno else 0 end, 0)) as im08, " + 
						"  sum(coalesce(case when ts.mjeobr=9  then ts.iskoristeno else 0 end, 0)) as im09, " + 
						"  sum(coalesce(case when ts.mjeobr=10 then ts.iskoristeno else 0 end, 0)) as im10, " + 
						"  sum(coalesce(case when ts.mjeobr=11 then ts.iskoristeno else 0 end, 0)) as im11, " + 
						"  sum(coalesce(case when ts.mjeobr=12 then ts.iskoristeno else 0 end, 0)) as im12, " + 
	
						"  sum(coalesce(case when ts.mjeobr=1  then ts.dodano else 0 end, 0)) as dm01, " + 
						"  sum(coalesce(case when ts.mjeobr=2  then ts.dodano else 0 end, 0)) as dm02, " + 
						"  sum(coalesce(case when ts.mjeobr=3  then ts.dodano else 0 end, 0)) as dm03, " + 
						"  sum(coalesce(case when ts.mjeobr=4  then ts.dodano else 0 end, 0)) as dm04, " + 
						"  sum(coalesce(case when ts.mjeobr=5  then ts.dodano else 0 end, 0)) as dm05, " + 
						"  sum(coalesce(case when ts.mjeobr=6  then ts.dodano else 0 end, 0)) as dm06, " + 
						"  sum(coalesce(case when ts.mjeobr=7  then ts.dodano else 0 end, 0)) as dm07, " + 
						"  sum(coalesce(case when ts.mjeobr=8  then ts.dodano else 0 end, 0)) as dm08, " + 
						"  sum(coalesce(case when ts.mjeobr=9  then ts.dodano else 0 end, 0)) as dm09, " + 
						"  sum(coalesce(case when ts.mjeobr=10 then ts.dodano else 0 end, 0)) as dm10, " + 
						"  sum(coalesce(case when ts.mjeobr=11 then ts.dodano else 0 end, 0)) as dm11, " + 
						"  sum(coalesce(case when ts.mjeobr=12 then ts.dodano else 0 end, 0)) as dm12, " + 
	
						"  sum(coalesce(case when ts.mjeobr=1  then ts.obrisano else 0 end, 0)) as om01, " + 
						"  sum(coalesce(case when ts.mjeobr=2  then ts.obrisano else 0 end, 0)) as om02, " + 
						"  sum(coalesce(case when ts.mjeobr=3  then ts.obrisano else 0 end, 0)) as om03, " + 
						"  sum(coalesce(case when ts.mjeobr=4  then ts.obrisano else 0 end, 0)) as om04, " + 
						"  sum(coalesce(case when ts.mjeobr=5  then ts.obrisano else 0 end, 0)) as om05, " + 
						"  sum(coalesce(case when ts.mjeobr=6  then ts.obrisano else 0 end, 0)) as om06, " + 
						"  sum(coalesce(case when ts.mjeobr=7  then ts.obrisano else 0 end, 0)) as om07, " + 
						"  sum(coalesce(case when ts.mjeobr=8  then ts.obrisano else 0 end, 0)) as om08, " + 
						"  sum(coalesce(case when ts.mjeobr=9  then ts.obrisano else 0 end, 0)) as om09, " + 
						"  sum(coalesce(case when ts.mjeobr=10 then ts.obrisano else 0 end, 0)) as om10, " + 
						"  sum(coalesce(case when ts.mjeobr=11 then ts.obrisano else 0 end, 0)) as om11, " + 
						"  sum(coalesce(case when ts.mjeobr=12 then ts.obrisano else 0 end, 0)) as om12 " + 
						"from " + 
						" ( " + 
						" (SELECT  " + 
						"		distinct on (t1.sifrad) " + 
						" 		t1.sifrad, " + 
						" 		t1.brobrad, " + 
						"    	t2.mjeobr, " + 
						" 		coalesce(t1.stanjes,0) as donosp, " + 
						" 		0 as donoss, " + 
						" 		0 as pravo, " + 
						" 		0 as iskoristeno, " +	
						"       0 as dodano, " +	
						"       0 as obrisano " +
						" FROM tpresat t1 left join tparmobr t2 ON  " +
						" 		  t2.poduzece=t1.poduzece AND " +				
						"         t2.brobrad=t1.brobrad " + 
						" WHERE t1.poduzece= ? " +
						" 	  AND t1.brobrad  = " + i_odbrobrad +
						"     AND t1.szpr in (10,20) " + 
						" ORDER BY " +
						"    t1.sifrad, " +
						"    t1.brobrad desc ) " +
						" UNION ALL " +
						"  (SELECT  " +
						"    t1.sifrad, " +
						"    t1.brobrad, " +
						"    t3.mjeobr, " +
						"    0 as donosp, " +
						"    sum(case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end) as donoss, " +
						"    0 as pravo, " +
						"    0 as iskoristeno, "+
						"    0 as dodano, "+
						"    0 as obrisano "+
						"  FROM tradsat t1 LEFT JOIN tvrsat t2 ON  " +
						" 		   t2.poduzece=t1.poduzece AND " +
						" 		   t2.sifvrsat=t1.sifvrsat " +
						"       LEFT JOIN tparmobr t3 ON " +
						" 		  t3.poduzece=t1.poduzece AND " +	
						" 		  t3.brobrad=t1.brobrad " +
						"  WHERE t1.poduzece= ? " +
						"     AND t1.brobrad  = " + i_odbrobrad +
						"  GROUP BY 1,2,3 " +
						"  ORDER BY 1) " +
						" UNION ALL " +
						" (SELECT  " +
						"    t1.sifrad, " +
						"    t1.brobrad, " +
						"    t3.mjeobr, " +
						"    0 as donosp, " +
						"    0 as donoss, " +
						"    sum(case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end) as pravo, " +
						"    0 as iskoristeno, "+
						"    0 as dodano, "+
						"    0 as obrisano "+
						" FROM tradsat t1 LEFT JOIN tvrsat t2 ON  " +
						" 		   t2.poduzece=t1.poduzece AND " +
						" 		   t2.sifvrsat=t1.sifvrsat " +
						"       LEFT JOIN tparmobr t3 ON  " +
						" 		  t3.poduzece=t1.poduzece and " +
						" 		  t3.brobrad=t1.brobrad " +								
						" WHERE t1.poduzece=? " +
						"  AND t1.brobrad  =" + i_brobradpr +
						" GROUP BY 1,2,3 " +
						" ORDER BY 1) "  +
						" UNION ALL " +
						" (SELECT  " +
						"   t1.sifrad, " +
						"   t1.brobrad, " +
						"   t3.mjeobr, " +
						"   0 as donosp, " +
						"   0 as donoss, " +
						"   0 as pravo, " +
						"   sum(case when t2.szpr=10 then coalesce(t1.brsat,0) else 0 end) as iskoristeno, "+
						"   sum(case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end) as dodano, "+
						"   0 as obrisano "+
						" FROM tradsat t1 LEFT JOIN tvrsat t2  ON " +
						" 		   t2.poduzece=t1.poduzece AND " +
						" 		   t2.sifvrsat=t1.sifvrsat " +
						"      LEFT JOIN tparmobr t3 ON  " +
						" 		  t3.poduzece=t1.poduzece and " +
						" 		  t3.brobrad=t1.brobrad " +										
						" WHERE t1.poduzece=? " + 
						"   AND t1.brobrad <=" +	i_dobrobrad +						  						
						"   AND t1.brobrad <>" +	i_odbrobrad + 
						"   AND t1.brobrad <>" +	i_brobradpr + 
						"   AND t1.brobrad <>" +	i_brobradbs + 
						"   AND t3.godobr   =? " + 
						" GROUP BY 1,2,3 " +
						" ORDER BY 1) "  +
						" UNION ALL " + 
						" (SELECT  " +
						"   t1.sifrad, " +
						"   t1.brobrad, " +
						"   t3.mjeobr, " +
						"   0 as donosp, " +
						"   0 as donoss, " +
						"   0 as pravo, " +
						"   0 as iskoristeno, "+
						"   0 as dodano, "+
						"   sum(case when t2.szpr=10 then coalesce(t1.brsat,0) else 0 end) as obrisano "+
						"FROM tradsat t1 LEFT JOIN tvrsat t2  ON " + 
						"		   t2.poduzece=t1.poduzece AND " +
						"		   t2.sifvrsat=t1.sifvrsat " +
						"     LEFT JOIN tparmobr t3 ON  " +
						"		  t3.poduzece=t1.poduzece and " +
						"		  t3.brobrad=t1.brobrad " +										    
						"WHERE t1.poduzece=? " +
						"  AND t1.brobrad  =" +	i_brobradbs + 
						"  AND t3.godobr   =? " + 
						" GROUP BY 1,2,3 " +  
						" ORDER BY 1) " + 
						" ) ts LEFT JOIN tradniko t4 ON " +
						"      t4.poduzece=? " +
						"  AND t4.sifrad  =ts.sifrad ";

			
			// Builds a chain of torgjed joins climbing from the worker's unit (t4.mjezad, nivoorg
			// 50) through vlasnik. For i_nivooj 0 to 3, the last alias is always t8, which the
			// SELECT reads siforgj and nazorgj from. Example: i_nivooj 1 gives mz 6, so t6 at
			// level 50, then t7 at 40 and t8 at 30; i_nivooj 3 joins only t8 at 50.
			int mz = i_nivooj+5;
			int no = 50;
			
			strsql += " LEFT JOIN torgjed t" + mz +
			"  ON t" + mz + ".poduzece=? " + 
			" AND t" + mz + ".nivoorg=" + no +  
			" AND t" + mz + ".siforgj=t4.mjezad ";  
			
			
			// Each step moves one alias up and ten levels down, joining the parent whose siforgj
			// is the previous alias's vlasnik; it runs 3 - i_nivooj times.
			for (int i=0 ; i < (3-i_nivooj); i++) {
				mz++;
				no -= 10;  
				
				strsql += " LEFT JOIN torgjed t" + mz +
				"  ON t" + mz + ".poduzece=? " + 
				" AND t" + mz + ".nivoorg=" + no +  
				" AND t" + mz + ".siforgj=t" + (mz-1) + ".vlasnik ";  
			}
			
			// HAVING drops workers whose danago and every sum are zero. ORDER BY always starts
			// with column 1, siforgj, which both control-break loops require.
			strsql += filter_sviradnici +
			" GROUP BY 1,2,3,4,5,6,7 " +
			" HAVING " +
			"  t4.danago <> 0 OR " +
			"  sum(ts.donosp) <> 0 OR " +
			"  sum(ts.donoss) <> 0 OR " +
			"  sum(ts.pravo) <> 0 OR " +

			"  sum(coalesce(case when ts.mjeobr=1  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=2  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=3  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=4  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=5  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=6  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=7  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=8  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=9  then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=10 then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=11 then ts.iskoristeno else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=12 then ts.iskoristeno else 0 end, 0)) <> 0 OR " +

			"  sum(coalesce(case when ts.mjeobr=1  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=2  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=3  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=4  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=5  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=6  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=7  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=8  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=9  then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=10 then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=11 then ts.dodano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=12 then ts.dodano else 0 end, 0)) <> 0 OR " +

			"  sum(coalesce(case when ts.mjeobr=1  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=2  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=3  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=4  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=5  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=6  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=7  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=8  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=9  then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=10 then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=11 then ts.obrisano else 0 end, 0)) <> 0 OR " + 
			"  sum(coalesce(case when ts.mjeobr=12 then ts.obrisano else 0 end, 0)) <> 0   " +
			"ORDER BY 1," ;
			
			// i_sort 0 orders workers within a unit by sifrad, 1 by prezime and ime, and any other
			// value by remaining days, highest first.
			if (i_sort == 0)
				strsql += "3"; //siforgj,sifrad
			else if (i_sort==1) {
				strsql += "4,5"; //siforgj,prezime,ime
			}else {
				// The sort key is entitlement (pravo/8, or danago when there are no pravo hours)
				// plus carry-over (donosp/8, else donoss/8), minus used, plus added, minus
				// deleted, each divided by 8. Example: 160 entitlement hours, no carry-over and 24
				// used hours give 20 - 3 = 17.
				strsql += " (case when sum(coalesce(ts.pravo,0))<>0 then sum(coalesce(ts.pravo,0))/8 else t4.danago end + " +  
				"  case when sum(coalesce(ts.donosp,0)) <> 0 then sum(coalesce(ts.donosp,0))/8 else " + 
				"            sum(coalesce(ts.donoss,0))/8 end - " +  
				"  sum(coalesce(case when ts.mjeobr=1  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=2  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=3  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=4  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=5  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=6  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=7  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=8  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=9  then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=10 then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=11 then ts.iskoristeno/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=12 then ts.iskoristeno/8 else 0 end, 0)) + " +

				"  sum(coalesce(case when ts.mjeobr=1  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=2  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=3  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=4  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=5  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=6  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=7  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=8  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=9  then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=10 then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=11 then ts.dodano/8 else 0 end, 0)) + " + 
				"  sum(coalesce(case when ts.mjeobr=12 then ts.dodano/8 else 0 end, 0)) - " +  

				"  sum(coalesce(case when ts.mjeobr=1  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=2  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=3  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=4  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=5  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=6  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=7  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=8  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=9  then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=10 then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=11 then ts.obrisano/8 else 0 end, 0)) - " + 
				"  sum(coalesce(case when ts.mjeobr=12 then ts.obrisano/8 else 0 end, 0)) " +  
				") desc";
			}
			
			// Scroll-insensitive so rs.beforeFirst() can rewind after the first row has been read.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			int i_poduzece = Fun.Str2Int(w_poduzece.trim());
			int i_godina = Fun.Str2Int(w_godina);
			// Placeholders are bound in text order. The company goes to each of the first three
			// subqueries, company and year to the fourth and fifth, company to tradniko, then
			// company once per torgjed join, i.e. 1 + max(0, 3 - i_nivooj) times (3 for i_nivooj
			// 1).
			int p = 1;
			stmt.setInt(p++, i_poduzece);
			stmt.setInt(p++, i_poduzece);
			stmt.setInt(p++, i_poduzece);
			stmt.setInt(p++, i_poduzece);
			stmt.setInt(p++, i_godina);
			stmt.setInt(p++, i_poduzece);
			stmt.setInt(p++, i_godina);
			stmt.setInt(p++, i_poduzece);
			for (int i = 0; i < 1 + Math.max(0, 3 - i_nivooj); i++) {
				stmt.setInt(p++, i_poduzece);
			}
			ResultSet rs = stmt.executeQuery();
			
			// With no rows at all, the BMException reaches main through the constructor and is
			// shown by Fun.ErrDialog.
			if (!rs.next()) {
				//prekid i poruka
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			} 
			
			// Reading the first row seeds siforgj, o_siforgj and nazorgj, so the first header
			// shows the first unit and the first row is not treated as a unit break.
			siforgj = o_siforgj = Fun.myGetInt(rs,"siforgj");
			nazorgj = Fun.myGetString(rs,"nazorgj").trim();
			
			rs.beforeFirst();

			if (boutfile) { //pisemo u file
				// Opens the file named by args[13], replacing any existing content.
				DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				
				// Header has 43 columns in detailed mode (unit, name, worker code, surname, first
				// name, entitlement, carry-over, 12 × 3 months) or 40 in synthetic mode; PisiRec's
				// records must keep the same layout.
				String rec = "\"OJ\";\"Naziv oj\";" +
                (b_sintetika ? "" : "\"Šifra radnika\";\"Prezime\";\"Ime\";") +
                "\"Pravo u " + w_godina + "\";" +
                "\"Donos iz " + (Fun.Str2Int(w_godina)-1) + "\";" +
                "\"Iskorišteno u 1 mj\";" +
                "\"2 mj\";" +
                "\"3 mj\";" +
                "\"4 mj\";" +
                "\"5 mj\";" +
                "\"6 mj\";" +
                "\"7 mj\";" +
                "\"8 mj\";" +
                "\"9 mj\";" +
                "\"10 mj\";" +
                "\"11 mj\";" +
                "\"12 mj\";" + 

                "\"Dodano u 1 mj\";" +
                "\"2 mj\";" +
                "\"3 mj\";" +
                "\"4 mj\";" +
                "\"5 mj\";" +
                "\"6 mj\";" +
                "\"7 mj\";" +
                "\"8 mj\";" +
                "\"9 mj\";" +
                "\"10 mj\";" +
                "\"11 mj\";" +
                "\"12 mj\";" + 

                "\"Obrisano u 1 mj\";" +
                "\"2 mj\";" +
                "\"3 mj\";" +
                "\"4 mj\";" +
                "\"5 mj\";" +
                "\"6 mj\";" +
                "\"7 mj\";" +
                "\"8 mj\";" +
                "\"9 mj\";" +
                "\"10 mj\";" +
                "\"11 mj\";" +
                "\"12 mj\"" + CRLF;

				// getBytes encodes with the platform default charset, including the Croatian
				// letters in the header.
				outstream.write(rec.getBytes());

				// Every accumulator is cleared because PisiRec adds into the u_ and s_ totals.
				u_donos = 0d; u_pravo = 0d;s_donos = 0d; s_pravo = 0d;
				for(int i=0; i < 12; i++) {
					im[i] = 0d;	u_im[i] = 0d;	s_im[i] = 0d;
					dm[i] = 0d;	u_dm[i] = 0d;	s_dm[i] = 0d;
					om[i] = 0d;	u_om[i] = 0d;	s_om[i] = 0d;
				}
				
				while(rs.next()) {
					PisiRec(rs,outstream);
				} //while

				// In synthetic mode a unit's line is written only when the next unit starts, so a
				// final call without a row flushes the last unit.
				if (b_sintetika)
					PisiRec(null,outstream); //zadnji podatak
				
				outstream.close();					    
				rs.close();
				stmt.close();
				
				// In file mode the PDF still gets one header page before the constructor closes
				// it.
				PageHead(); //proizvoljno na pdf ide label stranica i sl. 
				document.newPage();

			} else { //formiramo pdf
				// Fills the company partner fields; a missing company or partner aborts the report
				// with a BMException.
				CitajPoduzece();
				CitajPartnera();

				PageHead();
				
				PdfPTable datatable = null;
				PdfPCell cell = null;

				// Cp1250 with embedding so Croatian characters print with the font at fontpath.
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
				Font timesleg = new Font(wtimes, 6f, Font.NORMAL);
				Font timesdet = new Font(wtimes, 8f, Font.NORMAL);

				// Pattern ####0 shows whole numbers only, using DecimalFormat's default half-even
				// rounding; e.g. 2.5 shows as 2 and 3.5 as 4.
				DecimalFormat fiznos = new DecimalFormat("####0");

				brstr = 0;
				redbr = 0; //pocetna vrijednost redniog broja

				for(int i=0; i < 12; i++) {
					im[i] = 0d;	u_im[i] = 0d;	s_im[i] = 0d;
					dm[i] = 0d;	u_dm[i] = 0d;	s_dm[i] = 0d;
					om[i] = 0d;	u_om[i] = 0d;	s_om[i] = 0d;
				}
								
				// Detailed mode writes each worker's row one iteration late. The table holding the
				// previous worker is added only when the next row arrives, so the unit's last
				// worker stays in datatable and UkupnoOJ can append the totals row to that same
				// table.
				while(rs.next()) {

					siforgj = Fun.myGetInt(rs,"siforgj");
					// Unit break: the previous unit is finished before the new row's values are
					// read.
					if (siforgj != o_siforgj) { // provjera sloma

						// Appends the previous unit's u_ totals to the pending table; in synthetic
						// mode this is that unit's only row.
						UkupnoOJ(datatable,false);
						//lomi tablicu
						if ((writer.getVerticalPosition(true) - datatable.getTotalHeight() - 8 ) < document.bottom() ) {
							// When the pending table plus 8 points no longer fits above the bottom
							// margin, the legend goes on this page first (once per unit), then a
							// new page with a header starts.
							if (b_legenda) {
								//legenda na dnu stranice prije nove stranice
								PdfPTable legtable = getPTable();
								// The legend is a borderless cell spanning all 27 columns of its
								// own table.
								cell = new PdfPCell(new Phrase("(*) O - Obrisano, I - Iskorišteno, D - Dodano, ST - Stanje",timesleg));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setBorder(0);
								cell.setColspan(27);
								legtable.addCell(cell);	
								document.add(legtable);
								b_legenda = false; //pisemo samo jednom legendu
							}
							
							document.newPage();
							PageHead(); //page add
						}
						
						// The legend goes under the unit's last table, unless it was already
						// placed at a page bottom or the report is synthetic.
						if (b_legenda && !b_sintetika) {
							//legenda ispod tablice
							cell = new PdfPCell(new Phrase("(*) O - Obrisano, I - Iskorišteno, D - Dodano, ST - Stanje",timesleg));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							cell.setBorder(0);
							cell.setColspan(27);
							datatable.addCell(cell);
						}

						document.add(datatable);

						datatable = null;
						// Each unit gets its own legend. In detailed mode, each unit also starts
						// on a new page.
						b_legenda =true;
						if (!b_sintetika) document.newPage();
						
						// o_siforgj and nazorgj move to the new unit before PageHead, so the new
						// page's title names it.
						o_siforgj = siforgj;
						nazorgj = Fun.myGetString(rs,"nazorgj").trim();
						
						if (!b_sintetika) PageHead(); 
						// Only unit totals are cleared; the s_ grand totals keep running across
						// units.
						for(int i=0; i < 12; i++) {
							u_im[i] = 0d;u_dm[i] = 0d;u_om[i] = 0d;
						}
						u_pravo = 0d;u_donos = 0d;
						// Detailed mode numbers workers from 1 within each unit; synthetic mode
						// counts units continuously.
						if (!b_sintetika) redbr = 0; 
					}

					// A new table after a unit break, or the very first one.
					if (datatable == null) {
						datatable = getPTable();
					}
					
					
					if (!b_sintetika) redbr++;

					// The base is restored for every row because the previous worker may have
					// halved it. radvrem 3 halves it, e.g. 8 to 4, so the same hours count as
					// twice as many days.
					d_bazaobr = old_d_bazaobr;
					int radvrem = Fun.myGetInt(rs, "radvrem");
					if (radvrem == 3) d_bazaobr = d_bazaobr/2;
					
					sifrad =  Fun.myGetInt(rs, "sifrad"); 
					prezime =  Fun.myGetString(rs, "prezime").trim();
					ime =  Fun.myGetString(rs, "ime").trim();
					danago =  Fun.myGetDouble(rs, "danago"); 
					donosp =  Fun.myGetDouble(rs, "donosp"); 
					donoss =  Fun.myGetDouble(rs, "donoss"); 
					pravost =  Fun.myGetDouble(rs, "pravo");

					// Entitlement in whole days, e.g. 160 hours / 8 = 20. With no hours it is
					// tradniko.danago when b_pravokad is set, otherwise 0.
					if (pravost != 0)
						pravo = Fun.round((pravost/d_bazaobr),0);
					else
						pravo = b_pravokad ? danago : 0d;
					
					// Carry-over prefers the tpresat balance (donosp) and falls back to the start
					// processing's hours (donoss) only when that is zero, then becomes whole days.
					if (donosp != 0)
						donos =  donosp;
					else
						donos =  donoss;
					donos = Fun.round((donos/d_bazaobr),0);

					im[0] = Fun.myGetDouble(rs,"im01");
					im[1] = Fun.myGetDouble(rs,"im02");
					im[2] = Fun.myGetDouble(rs,"im03");
					im[3] = Fun.myGetDouble(rs,"im04");
					im[4] = Fun.myGetDouble(rs,"im05");
					im[5] = Fun.myGetDouble(rs,"im06");
					im[6] = Fun.myGetDouble(rs,"im07");
					im[7] = Fun.myGetDouble(rs,"im08");
					im[8] = Fun.myGetDouble(rs,"im09");
					im[9] = Fun.myGetDouble(rs,"im10");
					im[10] = Fun.myGetDouble(rs,"im11");
					im[11] = Fun.myGetDouble(rs,"im12");

					dm[0] = Fun.myGetDouble(rs,"dm01");
					dm[1] = Fun.myGetDouble(rs,"dm02");
					dm[2] = Fun.myGetDouble(rs,"dm03");
					dm[3] = Fun.myGetDouble(rs,"dm04");
					dm[4] = Fun.myGetDouble(rs,"dm05");
					dm[5] = Fun.myGetDouble(rs,"dm06");
					dm[6] = Fun.myGetDouble(rs,"dm07");
					dm[7] = Fun.myGetDouble(rs,"dm08");
					dm[8] = Fun.myGetDouble(rs,"dm09");
					dm[9] = Fun.myGetDouble(rs,"dm10");
					dm[10] = Fun.myGetDouble(rs,"dm11");
					dm[11] = Fun.myGetDouble(rs,"dm12");

					om[0] = Fun.myGetDouble(rs,"om01");
					om[1] = Fun.myGetDouble(rs,"om02");
					om[2] = Fun.myGetDouble(rs,"om03");
					om[3] = Fun.myGetDouble(rs,"om04");
					om[4] = Fun.myGetDouble(rs,"om05");
					om[5] = Fun.myGetDouble(rs,"om06");
					om[6] = Fun.myGetDouble(rs,"om07");
					om[7] = Fun.myGetDouble(rs,"om08");
					om[8] = Fun.myGetDouble(rs,"om09");
					om[9] = Fun.myGetDouble(rs,"om10");
					om[10] = Fun.myGetDouble(rs,"om11");
					om[11] = Fun.myGetDouble(rs,"om12");

					
					// Monthly hours become days rounded to 2 decimals, e.g. 12 hours at base 8
					// give 1.5, and are added to both unit and grand totals.
					for(int i=0; i < 12; i++) {
						im[i] = Fun.round(im[i]/d_bazaobr,2);
						u_im[i] = u_im[i] + im[i];
						s_im[i] = s_im[i] + im[i];

						dm[i] = Fun.round(dm[i]/d_bazaobr,2);
						u_dm[i] = u_dm[i] + dm[i];
						s_dm[i] = s_dm[i] + dm[i];

						om[i] = Fun.round(om[i]/d_bazaobr,2);
						u_om[i] = u_om[i] + om[i];
						s_om[i] = s_om[i] + om[i];
					}
					// Totals collect the already-rounded day values, so a unit total equals the
					// sum of its workers' figures before display formatting.
					u_donos += donos;u_pravo += pravo;
					s_donos += donos;s_pravo += pravo;
					
					
					// Synthetic mode only accumulates here; UkupnoOJ adds its single line per unit
					// at the break.
					if (!b_sintetika) {
						// Page check before releasing the previous worker's row, with the same
						// 8-point margin and one-legend-per-unit rule as at a unit break.
						if ((writer.getVerticalPosition(true) - datatable.getTotalHeight() - 8 ) < document.bottom() ) {
							if (b_legenda) {
								//legenda na dnu stranice prije nove stranice
								PdfPTable legtable = getPTable();
								cell = new PdfPCell(new Phrase("(*) O - Obrisano, I - Iskorišteno, D - Dodano, ST - Stanje",timesleg));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
								cell.setBorder(0);
								cell.setColspan(27);
								legtable.addCell(cell);	
								document.add(legtable);
								b_legenda = false; //pisemo samo jednom legendu
							}
							
							document.newPage();
							PageHead(); //page add
						}
						// Releases the previous worker's row; for a unit's first worker this table
						// is still empty.
						document.add(datatable);

						//pripremamo novu stavku
						datatable = getPTable(); 
						// Starts the current worker's row. Name, entitlement and carry-over take
						// one column each, and each month then takes two columns holding a nested
						// 2×2 table.
						cell = new PdfPCell(new Phrase(" " + prezime + " " + ime,timesdet));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						cell = new PdfPCell(new Phrase(fiznos.format(pravo),timesdet));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						cell = new PdfPCell(new Phrase(fiznos.format(donos),timesdet));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
							
						//tablica za utracene i uracunate po mjesecima
						stanje = donos;
						// The running balance starts from carry-over. With b_pravo, the whole
						// entitlement is included from the start; otherwise it is added in month
						// w_mjeobrpr.
						if (b_pravo)
							stanje += pravo;

						for (int i=0; i< 12; i++) {
							PdfPTable trit = new PdfPTable(2);
							// FormatirajIznos blanks months after w_mjeobrdo, while stanje keeps
							// accumulating through all twelve months.
							cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,om[i], (i+1) ,w_mjeobrdo),timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
							// Hairline inner borders of 0.001 separate the four sub-cells.
							cell.setBorderWidthBottom(0.001f);cell.setBorderWidthRight(0.001f);
							trit.addCell(cell);					
							cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,im[i], (i+1), w_mjeobrdo),timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
							cell.setBorderWidthBottom(0.001f);cell.setBorderWidthLeft(0.001f);
							trit.addCell(cell);					
							cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,dm[i], (i+1), w_mjeobrdo),timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
							cell.setBorderWidthTop(0.001f);cell.setBorderWidthRight(0.001f);
							trit.addCell(cell);	
							
							stanje =  stanje + dm[i] - im[i] - om[i];
							if (!b_pravo && w_mjeobrpr == (i+1)) stanje += pravo;
							
							cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,stanje, (i+1), w_mjeobrdo),timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
							cell.setBorderWidthTop(0.001f);cell.setBorderWidthLeft(0.001f);
							trit.addCell(cell);	
							cell = new PdfPCell(trit);
							cell.setColspan(2);
							datatable.addCell(cell);					
						}	
					} //if b_sintetika
				} //while rs
				
				//lomi tablicu
				UkupnoOJ(datatable,b_sintetika);
				
				// The last unit's totals, plus the grand total row only in synthetic mode, are
				// already in the pending table. It gets the same page and legend handling as at a
				// unit break.
				if ((writer.getVerticalPosition(true) - datatable.getTotalHeight() - 8 ) < document.bottom() ) {
					if (b_legenda) {
						//legenda na dnu stranice prije nove stranice
						PdfPTable legtable = getPTable();
						cell = new PdfPCell(new Phrase("(*) O - Obrisano, I - Iskorišteno, D - Dodano, ST - Stanje",timesleg));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(0);
						cell.setColspan(27);
						legtable.addCell(cell);	
						document.add(legtable);
						b_legenda = false; //pisemo samo jednom legendu
					}

					document.newPage();
					PageHead(); //page add
				}

				// Unlike at unit breaks, the legend is added here in synthetic mode too.
				if (b_legenda) {
					cell = new PdfPCell(new Phrase("(*) O - Obrisano, I - Iskorišteno, D - Dodano, ST - Stanje",timesleg));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorder(0);
					cell.setColspan(27);
					datatable.addCell(cell);
				}
				document.add(datatable);
				rs.close();
				stmt.close();

			}
		}catch(BMException ep) {
			// A BMException keeps its message; other failures are printed and rethrown as a
			// BMException built from toString().
			throw new BMException(ep.getMessage());
			}
		catch (Exception de) {de.printStackTrace(); throw new BMException(de.toString());}
	}

	/**
	 * Writes one semicolon-separated record. In detailed mode every call writes the row's worker.
	 * In synthetic mode rows of the same unit are only summed into u_ and s_, and the unit's line
	 * is written when a row of another unit arrives. Report0 passes a null row only in synthetic
	 * mode, to flush the last unit.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
		double l_donos = 0d, l_pravo = 0d;
		double[] l_im = new double[12];
		double[] l_dm = new double[12];
		double[] l_om = new double[12];
		String red = "";
		for (int i=0; i<12; i++) {
			l_im[i] = 0d; l_dm[i] = 0d; l_om[i] = 0d;
		}
		
		if (rs != null) {
			// Same conversion rules as the PDF path: the base is reset per row and halved for
			// radvrem 3, monthly days are rounded to 2 decimals, and carry-over and entitlement to
			// whole days.
			d_bazaobr = old_d_bazaobr;
			int radvrem = Fun.myGetInt(rs, "radvrem");
			if (radvrem == 3) d_bazaobr = d_bazaobr/2;
			
			danago =  Fun.myGetDouble(rs, "danago");
			donos = Fun.myGetDouble(rs, "donosp");

			for (int i=0; i<12; i++) {
				// Column names im01..im12 are built by formatting i+1 with pattern 00; dm and om
				// follow the same scheme.
				im[i] = Fun.myGetDouble(rs, "im" + RFormat.FormatInteger(new Integer(i+1),"00"));
				im[i] = Fun.round(im[i]/d_bazaobr,2);
				
				dm[i] = Fun.myGetDouble(rs, "dm" + RFormat.FormatInteger(new Integer(i+1),"00"));
				dm[i] = Fun.round(dm[i]/d_bazaobr,2);
				
				om[i] = Fun.myGetDouble(rs, "om" + RFormat.FormatInteger(new Integer(i+1),"00"));
				om[i] = Fun.round(om[i]/d_bazaobr,2);
			}

			if (donos == 0d)
				donos = Fun.myGetDouble(rs, "donoss");
			
			donos = Fun.round(donos/d_bazaobr,0);
			
			pravo = Fun.myGetDouble(rs, "pravo");

			if (pravo != 0)
				pravo = Fun.round(pravo/d_bazaobr,0);
			else
				pravo = b_pravokad ? danago : 0d;

			siforgj = Fun.myGetInt(rs,"siforgj");
		}

		if (b_sintetika) {
			// Same unit and a real row: the values are only accumulated, and no line is written
			// yet.
			if (o_siforgj == siforgj && rs != null) {
				u_donos += donos; u_pravo+=pravo;
				s_donos += donos; s_pravo+=pravo;
				for (int i=0; i<12; i++) {
					u_im[i] += im[i]; s_im[i] += im[i]; 
					u_dm[i] += dm[i]; s_dm[i] += dm[i]; 
					u_om[i] += om[i]; s_om[i] += om[i]; 
				}
				return;
			} else {//promijenjena oj: pamtimo tekuci zapis, a ispisujemo zbroj prethodne oj
				// Unit changed, or the end was reached. The current row is parked in the l_ locals
				// and the fields are loaded with the finished unit's u_ totals, so the shared
				// writing code below prints the previous unit.
				l_donos = donos; l_pravo=pravo;
				for (int i=0; i<12; i++) {
					l_im[i] = im[i];
					l_dm[i] = dm[i];
					l_om[i] = om[i];
				}
				donos = u_donos; pravo = u_pravo;
				for (int i=0; i<12; i++) {
					im[i] = u_im[i];
					dm[i] = u_dm[i];
					om[i] = u_om[i];
				}
			}
		} else {
			// Detailed mode takes the unit columns from the row itself.
			o_siforgj = siforgj; 
			nazorgj = Fun.myGetString(rs,"nazorgj").trim();
		}
		
		// In synthetic mode this is still the finished unit's code.
		red += o_siforgj;
		red += ";";
		// Text is written as ="..." with inner quotes doubled by EscapeN, so a spreadsheet opening
		// the file reads it as a text formula instead of converting it.
		red += "=\"" + EscapeN(nazorgj) + "\"";
		red += ";";
		if (!b_sintetika) {
			red += Fun.myGetInt(rs,"sifrad");
			red += ";";
			red += "=\"" + EscapeN(Fun.myGetString(rs,"prezime").trim()) + "\"";
			red += ";";
			red += "=\"" + EscapeN(Fun.myGetString(rs,"ime").trim()) + "\"";
			red += ";";
		}
		// The int cast truncates: 2.75 days is written as 2 and -0.5 as 0.
		red += (int)pravo;
		red += ";";
		red += (int)donos ;
		
		for(int i=0; i < 12; i++) {
			red += ";";
			red += (int)im[i];
		}

		for(int i=0; i < 12; i++) {
			red += ";";
			red += (int)dm[i]; 
		}

		for(int i=0; i < 12; i++) {
			red += ";";
			red += (int)om[i];
		}
		
		//vrati ispravne vrijednosti u varijable, nakon sto je zapisan zapos. koji je promijenio org.jedinicu
		if (b_sintetika) { 
			// After the finished unit is written, u_ restarts from the parked row, so the new
			// unit's total already contains its first worker; on the final null call the parked
			// values are all zero.
			u_donos = l_donos; u_pravo=l_pravo;
			for (int i=0; i<12; i++) {
				u_im[i] = l_im[i];
				u_dm[i] = l_dm[i];
				u_om[i] = l_om[i];
			}
			// On the final null call, siforgj is still the last unit's code, so o_siforgj does not
			// change.
			o_siforgj = siforgj;
			if (rs != null) 
				nazorgj = Fun.myGetString(rs,"nazorgj").trim();
		}
		
		red += CRLF;
		// Encoded with the platform default charset, like the header line.
		outStream.write(red.getBytes());
	}

	/**
	 * Formats val through RFormat.RFormat with arguments 0 and 18, trims it and removes every '.'
	 * from the result.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val,0,18).trim(); 
		siz = siz.replaceAll("\\.","");
		return siz;
	}
	/**
	 * Doubles each double quote for the ="..." wrapping, e.g. A "B" becomes A ""B"". It then
	 * deletes every " , , ." and ", ." sequence.
	 */
	String EscapeN(String ins){
		String siz = "";
		
		siz = ins.replaceAll("\\\"","\"\"").replaceAll(" \\, \\, \\.","").replaceAll("\\, \\.","");
		return siz;
	}

	/**
	 * Returns an empty 27-column table: name, entitlement, carry-over, and 24 narrow columns, two
	 * per month. Relative widths add up to 100 (12.8 + 4 + 4 + 24 × 3.3).
	 */
	private PdfPTable getPTable() throws BadElementException, DocumentException {
		final int kolona = 27;
		PdfPTable datatable = new PdfPTable(kolona);
		// Dodajem header Header - setam broj kolona i sirinu
		float headerwidths[] = new float[kolona];
		headerwidths[0]= 12.8f;
		headerwidths[1]= 4f;
		headerwidths[2]= 4f;

		for(int i=0; i < 24; i++)
			headerwidths[3+i]= 3.3f;

		datatable.setWidthPercentage(100); // percentage
		datatable.setWidths(headerwidths);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		// A total width lets getTotalHeight measure the table before it is added, which the
		// page-fit checks in Report0 rely on.
		datatable.setTotalWidth(802);
		
		return datatable;
	}

	/**
	 * Draws the logo at an absolute position and adds a heading table whose columns match
	 * getPTable. Any failure, such as a missing font or logo file, is only printed, and the
	 * heading table is then not added.
	 */
	private void PageHead() {
		
		try {
			float gfhead = 0.9f;
			int i_godina = Fun.Str2Int(w_godina);
			// Counts every header drawn, i.e. every page started through here.
			brstr++; //brojac stranica

			BaseFont wtimesb = BaseFont.createFont (fontpathb,"Cp1250",true);
			BaseFont warial = BaseFont.createFont (resourcePath + "fonts/arial.ttf","Cp1250",true);
			BaseFont warialb = BaseFont.createFont (resourcePath + "fonts/arialbd.ttf","Cp1250",true);

			PdfContentByte cb = writer.getDirectContent();
			// Defaults kept when the logo strings do not parse.
			float a =  100;// sirina logoa
			float b =  50;//visina logoa
			float x =  400;//pozicija logoa
			float y =  790;//pozicija logoa
			// Parsed in sequence, so one failure keeps the default for that value and every value
			// after it; e.g. an "undef" logoposX keeps the parsed width and height but the default
			// position. The configured position is moved 18 points left and 28 up.
			try{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX) - 18;
				y = Float.parseFloat(logoposY) + 28;
			}catch(Exception e){e.printStackTrace();}

			// scaleToFit shrinks the image into the a × b box keeping its aspect ratio. addImage
			// then places it with a matrix whose scale is the scaled size and whose origin is (x,
			// y), measured from the bottom-left corner.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x , y);

			Font times12b = new Font(wtimesb, 12f, Font.BOLD);
			Font arial5 = new Font(warial, 5f, Font.NORMAL);
			Font arial6b = new Font(warialb, 7f, Font.BOLD);
			
			PdfPTable tablenaslov =  getPTable();

			PdfPCell cell = null;

			// The title names the unit only in detailed mode, where each unit has its own pages; a
			// synthetic page covers several units.
			cell = new PdfPCell(new Phrase("REKAPITULACIJA GODIŠNJIH ODMORA\n" + (b_sintetika ? "" : (o_siforgj +  " - " + nazorgj)), times12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(27);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER); 
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(" ", arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER); 
			cell.setColspan(27);
			tablenaslov.addCell(cell);
			// Synthetic mode adds a second spacer row and labels the first column NAZIV OJ instead
			// of PREZIME I IME.
			if (b_sintetika) {
				cell = new PdfPCell(new Phrase(" ", arial6b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorderWidth(0.0f);
				cell.setBorder(Rectangle.NO_BORDER); 
				cell.setColspan(27);
				tablenaslov.addCell(cell);
				cell = new PdfPCell(new Phrase( "NAZIV OJ", arial6b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setGrayFill(gfhead);
			} else {				
				cell = new PdfPCell(new Phrase( "PREZIME I IME", arial6b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setGrayFill(gfhead);
			}
			tablenaslov.addCell(cell);
			cell = new PdfPCell(new Phrase("PRAVO\nU " + i_godina, arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setGrayFill(gfhead);
			tablenaslov.addCell(cell);
	
			cell = new PdfPCell(new Phrase("DONOS\nIZ " + (i_godina-1), arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setGrayFill(gfhead);
			tablenaslov.addCell(cell);

			PdfPTable t3 = null; PdfPCell c3 = null;
			for (int i=0;i < 12;i++) {
				t3 = new PdfPTable(2);
				// Month label plus the year's last two digits; a year ending in 05 prints 5
				// without a leading zero.
				c3 = new PdfPCell(new Phrase(mjeseci[i] + i_godina%100, arial6b));
				c3.setHorizontalAlignment(Element.ALIGN_CENTER);
				c3.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				c3.setGrayFill(gfhead);
				c3.setColspan(2);
				t3.addCell(c3);
				
				Phrase o = new Phrase("O", arial6b);
				// The asterisk points to the legend and is left out on pages started after the
				// unit's legend has already been placed.
				if (b_legenda && i == 0) //oznaka legende samo uz prvi mjesec
					o.add(new Chunk("*", arial5).setTextRise(3));
				c3 = new PdfPCell(o);
				c3.setHorizontalAlignment(Element.ALIGN_CENTER);
				c3.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				c3.setGrayFill(gfhead);
				t3.addCell(c3);
				
				c3 = new PdfPCell(new Phrase("I", arial6b));
				c3.setHorizontalAlignment(Element.ALIGN_CENTER);
				c3.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				c3.setGrayFill(gfhead);
				t3.addCell(c3);
				
				c3 = new PdfPCell(new Phrase("D", arial6b));
				c3.setHorizontalAlignment(Element.ALIGN_CENTER);
				c3.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				c3.setGrayFill(gfhead);
				t3.addCell(c3);
				
				c3 = new PdfPCell(new Phrase("ST", arial6b));
				c3.setHorizontalAlignment(Element.ALIGN_CENTER);
				c3.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				c3.setGrayFill(gfhead);
				t3.addCell(c3);
				
				// The 2×2 block spans the two columns getPTable reserves for each month.
				cell = new PdfPCell(t3);
				cell.setColspan(2);
				tablenaslov.addCell(cell);	
			}
			
			document.add(tablenaslov);
		
		}
		catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Appends a totals row from the u_ fields, using the same running-balance rule as the worker
	 * rows. With sve true it appends a second row from the s_ grand totals. Exceptions are
	 * printed, which can leave a row incomplete.
	 */
	private void UkupnoOJ(PdfPTable tablenaslov,boolean sve) {
		try {
			BaseFont wtimesb = BaseFont.createFont (fontpathb,"Cp1250",true);
			Font times10b = new Font(wtimesb, 9f, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("####0");

			PdfPCell cell = null;

			double uk_stanje = 0d;

			// In synthetic mode this row is the unit's only line, labelled with its code and name,
			// and redbr counts units.
			if (b_sintetika) {
				redbr++;
				cell = new PdfPCell(new Phrase(o_siforgj + "\n" + nazorgj, times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorderWidthBottom(1f);
				tablenaslov.addCell(cell);
			} else {
				cell = new PdfPCell(new Phrase("UKUPNO :", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorderWidthBottom(1f);
				tablenaslov.addCell(cell);
			}

			cell = new PdfPCell(new Phrase(fiznos.format(u_pravo), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setBorderWidthBottom(1f);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(fiznos.format(u_donos), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setBorderWidthBottom(1f);
			tablenaslov.addCell(cell);
				
			//tablica za utracene i uracunate po mjesecima
			uk_stanje = u_donos;
			if (b_pravo)
				uk_stanje += u_pravo;
			
			for (int i=0; i< 12; i++) {
				PdfPTable t3 = new PdfPTable(2);
				cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,u_om[i], (i+1),w_mjeobrdo),times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				cell.setBorderWidthTop(1f); cell.setBorderWidthRight(0.001f); cell.setBorderWidthBottom(0.001f);
				t3.addCell(cell);					
				cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,u_im[i], (i+1),w_mjeobrdo),times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				cell.setBorderWidthTop(1f); cell.setBorderWidthLeft(0.001f); cell.setBorderWidthBottom(0.001f);
				t3.addCell(cell);					
				cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,u_dm[i], (i+1),w_mjeobrdo),times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				cell.setBorderWidthTop(0.001f); cell.setBorderWidthRight(0.001f); cell.setBorderWidthBottom(1f);
				t3.addCell(cell);	
				
				// Entitlement joins the balance in month w_mjeobrpr, unless b_pravo already put it
				// in the opening value.
				uk_stanje = uk_stanje + u_dm[i] - u_im[i] - u_om[i];
				if (!b_pravo && w_mjeobrpr == (i+1)) uk_stanje += u_pravo;

				cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,uk_stanje, (i+1),w_mjeobrdo ),times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
				cell.setBorderWidthTop(0.001f); cell.setBorderWidthLeft(0.001f); cell.setBorderWidthBottom(1f);
				t3.addCell(cell);	
				cell = new PdfPCell(t3);
				cell.setColspan(2);
				tablenaslov.addCell(cell);					
			}
			// The grand total row; Report0 asks for it only after the last unit in synthetic mode.
			if (sve) {
					cell = new PdfPCell(new Phrase("UKUPNO :", times10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorderWidthBottom(1f);
					tablenaslov.addCell(cell);

					cell = new PdfPCell(new Phrase(fiznos.format(s_pravo), times10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorderWidthBottom(1f);
					tablenaslov.addCell(cell);

					cell = new PdfPCell(new Phrase(fiznos.format(s_donos), times10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorderWidthBottom(1f);
					tablenaslov.addCell(cell);

					//tablica za utracene i uracunate po mjesecima
					uk_stanje = s_donos;
					if (b_pravo)
						uk_stanje += s_pravo;
					
					for (int i=0; i< 12; i++) {
						PdfPTable t3 = new PdfPTable(2);
						cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,s_om[i], (i+1),w_mjeobrdo),times10b));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
						cell.setBorderWidthTop(1f); cell.setBorderWidthRight(0.001f); cell.setBorderWidthBottom(0.001f);
						t3.addCell(cell);					
						cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,s_im[i], (i+1),w_mjeobrdo),times10b));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
						cell.setBorderWidthTop(1f); cell.setBorderWidthLeft(0.001f); cell.setBorderWidthBottom(0.001f);
						t3.addCell(cell);					
						cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,s_dm[i], (i+1),w_mjeobrdo),times10b));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
						cell.setBorderWidthTop(0.001f); cell.setBorderWidthRight(0.001f); cell.setBorderWidthBottom(1f);
						t3.addCell(cell);	
						
						uk_stanje = uk_stanje + s_dm[i] - s_im[i] - s_om[i];
						if (!b_pravo && w_mjeobrpr == (i+1)) uk_stanje += s_pravo;

						cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,uk_stanje, (i+1),w_mjeobrdo ),times10b));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
						cell.setBorderWidthTop(0.001f); cell.setBorderWidthLeft(0.001f); cell.setBorderWidthBottom(1f);
						t3.addCell(cell);	
						cell = new PdfPCell(t3);
						cell.setColspan(2);
						tablenaslov.addCell(cell);					
					}
			}
		}
		catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Returns the formatted value for months up to mjesecdo and a single space otherwise; e.g.
	 * with mjesecdo 6, months 7 to 12 are blank, and with 0 every month is.
	 */
	String FormatirajIznos(DecimalFormat fi,double iznos, int mji, int mjesecdo) {
		String res = " ";
		if (mji <= mjesecdo)
			res = fi.format(iznos);
		return res;
	}

	/**
	 * Reads the company's partner code from tpoduzec_od. A missing row or any SQL error becomes a
	 * BMException with the message, after it is printed.
	 */
	private void CitajPoduzece() throws BMException {
		try {
			String sql = 	"select sifpart "+
							"  from tpoduzec_od "+
							" where        poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifpart = Fun.myGetLong(rs,"sifpart");
			} else {
				throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}
	
	/**
	 * Loads the name, street, place and tax number of the partner found by CitajPoduzece, so it
	 * must run after it; w_matbroj is that tax number converted by Fun.Str2Long.
	 */
	private void CitajPartnera() throws BMException {
		try {
			String sql = "select t1.nazpart1 , " + 
				" 		       t1.nazpart2 , " +
				" 		       t1.pdvbroj  , " +
				" 		       t1.ulpart   , " +
				" 		       t1.sifmje   , " +
				" 		       t2.nazmje " + 
				" 		  from tpartner t1 left join tmjesto t2 on " +
				" 		         t2.sifmje = t1.sifmje " +
				" 		 where        t1.poduzece = ? " +
				" 		   and t1.sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1= Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2= Fun.myGetString(rs,"nazpart2").trim();
				w_ulpart  = Fun.myGetString(rs,"ulpart").trim();
				w_mjepart = Fun.myGetString(rs,"nazmje").trim();
				w_sifmje  = Fun.myGetInt(rs,"sifmje");
				w_pdvbroj = Fun.myGetString(rs,"pdvbroj").trim();
				w_matbroj = Fun.Str2Long(w_pdvbroj);
			} else {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}


	/**
	 * Reads month and year of three processings from tparmobr through one statement, rebinding
	 * only parameter 2. The start and end processings must exist, otherwise a BMException names
	 * the missing number. The entitlement processing is optional, and w_mjeobrpr stays 0 when it
	 * is absent.
	 */
	private void CitajParametre() throws BMException {
		try {
			String sql = 	"select mjeobr  ,                               "+
							"       godobr                                  "+
							" from tparmobr                                 "+
							"  where        poduzece = ? " +
							"   and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt_read.setInt(2, i_odbrobrad);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobrod = Fun.myGetInt(rs,"mjeobr");
				w_godobrod = Fun.myGetInt(rs,"godobr");
			} else {
				rs.close();
				stmt_read.close();
				// The statement and result set are closed here because the catch blocks below do
				// not close them.
				throw new BMException("Obrada broj " + w_odbrobrad + " ne postoji!");
			}
			rs.close();

			stmt_read.setInt(2, i_dobrobrad);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobrdo = Fun.myGetInt(rs,"mjeobr");
				w_godobrdo = Fun.myGetInt(rs,"godobr");
			} else {
				rs.close();
				stmt_read.close();
				throw new BMException("Obrada broj " + w_dobrobrad + " ne postoji!");
			}
			rs.close();
			
			stmt_read.setInt(2, i_brobradpr);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobrpr = Fun.myGetInt(rs,"mjeobr");
				w_godobrpr = Fun.myGetInt(rs,"godobr");
			}
			rs.close();
			stmt_read.close();
		}
		catch (BMException e) {
				// A BMException is rethrown with its message, without the printing done for other
				// errors.
				throw new BMException(e.getMessage());
			}
		catch (Exception e) {
								e.printStackTrace();
								System.out.println(e.getMessage());
								throw new BMException(e.getMessage());
								}
	}

	/**
	 * Overrides logo file, size, position and offset with the tlogo row for company args[0] and
	 * unit args[3], prefixing the file with resources/. Without a row the IniXml values stay.
	 * Errors are printed, and the result is always true.
	 */
	private boolean citaj_logo() {
		try
		{
			String sql ="select *    from tlogo "+
				        "  where poduzece = ? " +
				        "   and  oj       = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt_read.setInt(2, Fun.Str2Int(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				logoFile = "resources/"+rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxls").trim();
				logoposY = rs.getString("logoposyls").trim();
				logoOfset = rs.getString("logoofsets").trim();
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return true;
	}


	/**
	 * Entry point. The whole report is produced inside the constructor; a BMException from it is
	 * printed and shown through Fun.ErrDialog.
	 */
	public static void main(String[] args) {
			try {
				Od10p07_75 m = new Od10p07_75(args);
				try{m.wait(1);}catch(Exception e){}
			} catch (BMException e) {
				e.printStackTrace();
				Fun.ErrDialog(null,e.getLocalizedMessage());
			}
	}

}
