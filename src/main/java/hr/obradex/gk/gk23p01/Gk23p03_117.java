/*
 * Builds a landscape A4 PDF report that compares, for each account prefix, actuals from two years
 * back, last year's plan, last year's estimate and this year's plan. Revenue rows (oznaka 2) and
 * expense rows (oznaka 1) are each followed by totals, and a balance row closes the report. The
 * same rows can also be written to a semicolon-separated text file. The constructor reads settings
 * and positional arguments, opens the PDF and the JDBC connection, and runs Report0 once or for a
 * fixed series of rj ranges, each range on a new page. Report0 groups tplangk by prefix, calls a
 * citaj_* query helper for every figure, adds the results to running totals, and renders them
 * through the pisi_red_* methods, getTable and PageHead. All of these share instance fields, so
 * the order of calls matters.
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

/**
 * Keeps all report state in instance fields rather than passing values, so one instance produces
 * one PDF and its methods read and overwrite the same fields as they go.
 */
public class Gk23p03_117 {
   
	//ini iz IniXml-a
	Document document=null;//document je globalna varijabla
	/**
	 * Used for page-fit checks before each table is added and for drawing the logo through its
	 * direct content.
	 */
	PdfWriter writer;
	/**
	 * sNameOfPdf is replaced by the path of a unique temp file; the plain concatenation stays only
	 * if temp-file creation fails.
	 */
	String databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="";
    String dbDriver="",dbUrl="",dbUser="",dbPassword="", dateFormat="";
    /**
     * PageHead parses logoX, logoY, logoposXr and logoposYr as floats; the constructor parses
     * logoOfset.
     */
    String logoFile="",logoX="",logoY="",logoposX="",logoposY="",logoposXr="",logoposYr="" ,logoOfset="";
	String fontpath="",fontpathb="";

	/**
	 * Set from the logoOfset setting in the constructor. That setting must be numeric, because the
	 * "N/A" default makes Float.parseFloat throw outside any local catch.
	 */
	float F_logoOfset=0;
	//var
	Connection con;
	public int wbrojac=0,ppppp=0,i=0;
	/**
	 * Prefix for the temp PDF name; createTempFile adds a unique part and the .pdf suffix.
	 */
	String naziv_liste ="Ostvarenje_procjena_plana_";
	
	/**
	 * Filled from the positional arguments. w_rj_where is overwritten per section by the
	 * constructor and rewritten by Report0, while w_rj_genuine keeps the t2.rj form for the tdnev
	 * queries.
	 */
	String w_poduzece="0", w_nivo="0", w_skladiste="0", w_trgovina="0", w_godina="0", w_status="0", w_operater="0",
    w_datumod="", w_datumdo="", w_rj_where="", w_rj_genuine="", w_konto_where="", w_rj_od="", w_rj_do="",w_outFile="";
	/**
	 * Platform line separator that ends every line written to the text output.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * True when argument 18 names an output file; every CSV write is guarded by it.
	 */
	boolean boutfile=false;
	
	/**
	 * Reopened at the start of each Report0 call and closed at its end, so it is non-null from the
	 * second section on.
	 */
	DataOutputStream outstream; 
	/**
	 * Set by read_chk from column 5 of tchk. In getKonto, 0 means the last two characters before
	 * each closing quote are cut from account values, and any other value keeps them.
	 */
	public int w_konto8=0;
	
	/**
	 * Values of the row being printed, reused by pisi_red_konto and the CSV line.
	 */
	String
	w_rj				= "",
	w_konto				= "",
	w_nazkon			= "",
 	w_konto_alokacije   = "";
	
	/**
	 * tp_ fields accumulate revenue, tr_ fields accumulate expenses including the allocation
	 * account, and ts_ fields are tp_ minus tr_. w_index always holds the last index computed by a
	 * rendering method.
	 */
	double w_plan=0,w_plang=0,w_ostvarenje=0,w_lani=0,w_predlani=0,w_index=0,w_index1=0,
    tp_plan=0,tp_plang=0,tp_ostvarenje=0,tp_lani=0,tp_predlani=0,
    tr_plan=0,tr_plang=0,tr_ostvarenje=0,tr_lani=0,tr_predlani=0,
    ts_plan=0,ts_plang=0,ts_ostvarenje=0,ts_lani=0,ts_predlani=0,
    w_index_g_ocek=0,w_index_g_ostv=0;
	
	/**
	 * Parsed from arguments 12 and 13 only to check that the start date is not after the end date.
	 */
	Date wd_datumod,wd_datumdo;
	/**
	 * Day, month and year pieces cut from the date arguments by fixed position. dyear and dyear1
	 * are later overwritten by citaj_ostvarenje_stare_godine_procj and read by citaj_ostvarenje.
	 */
	String ddd1,dday1,dmonth1,dyear1,novi_datum1,
           ddd,dday,dmonth,dyear,novi_datum;
	
	/**
	 * in_out holds the company kind returned by Fun.GetCheck. "USLUGA" and "ODVODNJA" choose the
	 * section layout, the query shapes and the heading labels.
	 */
	String in_out="",stdateFormat="dd.MM.yyyy";
	PreparedStatement stmt_ost=null,stmt_ost_lani=null,stmt_naz=null;
	
	
	/**
	 * One-shot flag: Report0 sets it before the expense and allocation loops, and the next
	 * pisi_red_konto call clears it and gives that row a 10-point offset as a visual gap.
	 */
	boolean odmak=false;
	
	/**
	 * fiznos and findex format whole numbers with grouping and no decimals, so amounts and indexes
	 * are rounded, e.g. 1234567.6 prints as 1,234,568.
	 */
	DecimalFormat
	fiznos = new DecimalFormat("####,###,##0"),
	findex = new DecimalFormat("####,###,##0"),
	findex1 = new DecimalFormat("####,###,##0.0");
	
	boolean bcsv=false;
	String outFile="";
	
	/**
	 * Length of the account prefix used for grouping, set to argument 19 plus 3, so "0" groups on
	 * 3 characters and "5" groups on 8.
	 */
	int w_nivo_konta=0;
	
	/**
	 * Set in Report0 to the number of days in the current year divided by 100, e.g. 365 gives
	 * 3.65.
	 */
	double zadnji_dan=0;


	/**
	 * Reads arguments by position: 0 to 6, then 12 to 21; indexes 7 to 11 are not read. At least
	 * 22 elements are needed, or indexing throws before the report starts.
	 */
	public Gk23p03_117(String w_args[]) throws BMException
	{
		//ucitavanje ini postavki
		try{
			// A failure to load the settings is only printed; the lookups below then fall back to
			// their defaults.
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",   "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        // The date arguments must match this pattern, and Report0 also cuts them at fixed
        // positions 0-2, 3-5 and 6 onward.
        dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
        //ucitavanje parametara liste
        w_poduzece = w_args[0];
        w_nivo = w_args[1];
        w_skladiste = w_args[2];
        w_trgovina = w_args[3];
        w_godina = w_args[4];
        w_status = w_args[5];
        w_operater = w_args[6];
       
        w_datumod= w_args[12];
        w_datumdo= w_args[13];
        w_rj_where= w_args[14];
        w_rj_genuine=w_rj_where;
        w_konto_where= w_args[15];
        w_rj_od= w_args[16];
        w_rj_do= w_args[17];
        w_outFile= w_args[18];
        // Integer.parseInt throws NumberFormatException when argument 19 is not a number, which
        // aborts construction.
        w_nivo_konta =Integer.parseInt(w_args[19])+3;
        
        // "0" prints a single report for the rj filter given in the arguments; any other value
        // prints the fixed series of sections chosen by in_out.
        String skupna_lista = w_args[20] ;
        
        // "1" turns on the signature block, which only the last section of the USLUGA series
        // prints.
        String Spotpis = w_args[21];
        	
        // An empty output path leaves boutfile false, so no CSV is written.
        if(w_outFile.compareTo("") != 0)
       	boutfile=true;
        
        SimpleDateFormat
	 	df = new SimpleDateFormat(dateFormat);
		
		// A date that does not parse becomes a BMException. That exception leaves the constructor,
		// and main shows it in a dialog.
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
			
		}
		
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		
		// Equal dates are allowed; only a start date after the end date is rejected.
		if(wd_datumod.after(wd_datumdo)) {
		throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
        }
		
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
        
		// The temp file is created inside pdfDirectory, so repeated runs never overwrite an
		// earlier PDF.
		File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        
        try {
		pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	    sNameOfPdf = pdffile1.getCanonicalPath();
        } 
        
        catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
        }
        
		//ini text labels
		logoFile   = IniXml.opcije.get("logoFile", "N/A");
		logoX      = IniXml.opcije.get("logoX", "N/A");
		logoY      = IniXml.opcije.get("logoY", "N/A"); 
		logoposX   = IniXml.opcije.get("logoposX", "N/A");
		logoposY   = IniXml.opcije.get("logoposY", "N/A");
		logoposXr  = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr  = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
		
		fontpath   = IniXml.opcije.get("fontpath", "N/A");
		fontpathb   = IniXml.opcije.get("fontpathb", "N/A");
		
		// Parsed here, so a bad logoOfset stops the run before any PDF is opened.
		F_logoOfset= Float.parseFloat(logoOfset);
		
		try {

			//document
			document = new Document(PageSize.A4.rotate(),26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Page-event handler supplied by Fun for rotated A4 pages.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Listanje ostvarenja/procjena plana");
			//open
			document.open();
	        
	        // A failed driver load or connection is only printed. con then stays null, and the
	        // later queries fail inside their own catch blocks.
	        try {
		      String databaseDriverName = dbDriver;
		      Class.forName (databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        } 
	        
	        catch(Exception sqle) {
	        	sqle.printStackTrace();
	        	System.out.println (sqle.getMessage());
	        }
	        // Determines which of the two fixed section series runs and which query variants the
	        // helpers use.
	        in_out=Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
	         
	        boolean potpis=false;
	        if(Spotpis.compareTo("1") == 0)
	         potpis=true;
	         
     	// Single report: the rj filter and the w_rj_od/w_rj_do bounds come unchanged from the
     	// arguments.
     	if(skupna_lista.compareTo("0") == 0)
	         Report0();
		else
		
		if(in_out.compareTo("USLUGA") == 0) {
			w_rj_where="";
			Report0();
			// Each section starts on a fresh page, so the PageHead of the next Report0 appears at
			// the top.
			document.newPage();
			// The filter string and the two bounds must describe the same range. Plan queries and
			// the heading use the string, while the tdnev helpers use the numeric bounds.
			w_rj_where=" and t2.rj >= 2110 and t2.rj <= 2340 ";
			w_rj_od="2110";
			w_rj_do="2340";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 3100 and t2.rj <= 3190 ";
			w_rj_od="3100";
			w_rj_do="3190";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 4110 and t2.rj <= 4120 ";
			w_rj_od="4110";
			w_rj_do="4120";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 5110 and t2.rj <= 5150 ";
			w_rj_od="5110";
			w_rj_do="5150";
			// Only this last section passes true, so the signature appears once at the end of the
			// document.
			Report0(potpis);
		}
		else {
			// Any in_out other than USLUGA runs this series: the whole company, then six single
			// units. Each of these uses equal lower and upper bounds.
			w_rj_where="";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 6120 and t2.rj <= 6120 ";
			w_rj_od="6120";
			w_rj_do="6120";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 6140 and t2.rj <= 6140 ";
			w_rj_od="6140";
			w_rj_do="6140";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 6200 and t2.rj <= 6200 ";
			w_rj_od="6200";
			w_rj_do="6200";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 6210 and t2.rj <= 6210 ";
			w_rj_od="6210";
			w_rj_do="6210";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 6220 and t2.rj <= 6220 ";
			w_rj_od="6220";
			w_rj_do="6220";
			Report0();
			document.newPage();
			w_rj_where=" and t2.rj >= 6300 and t2.rj <= 6300 ";
			w_rj_od="6300";
			w_rj_do="6300";
			Report0();
		}

			//document close
			document.close();
			try {con.close();} 
			catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage());}
			//view file
			String[] ppp = {sNameOfPdf};
			// Fun.run receives the finished PDF path.
			Fun.run(ppp);

		}catch (BMException ep)
		{
			// A BMException raised during the report is shown in a dialog instead of being
			// printed.
			Fun.ErrDialog(null, ep.getMessage());
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	//--------------------------------------------------------------
	private void Report0(boolean potpis) throws BMException{
		try {
		
		Calendar cal = Calendar.getInstance(); 
		// Days in the current calendar year, taken from the system clock rather than from the
		// report dates.
		zadnji_dan = cal.getActualMaximum(Calendar.DAY_OF_YEAR); 
		zadnji_dan=zadnji_dan/100.00;
		
		// Resets the totals so that each section of a series starts from zero and does not carry
		// earlier sections' sums.
		tp_plan=0;tp_plang=0;tp_ostvarenje=0;tp_lani=0;tp_predlani=0;
		tr_plan=0;tr_plang=0;tr_ostvarenje=0;tr_lani=0;tr_predlani=0;
		ts_plan=0;ts_plang=0;ts_ostvarenje=0;ts_lani=0;ts_predlani=0;
		
		w_rj_genuine=w_rj_where;
		
		try
		{
		// Fixed-position cut: "05.03.2024" gives dday "05", dmonth "03" and dyear "2024". These
		// pieces build the month range and the date literals in the queries.
		ddd = w_datumod;
		dday   = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear  = ddd.substring(6);
		novi_datum=dday+"/"+dmonth+"/"+dyear;
		}
		catch (Exception sqlf)
		{
		   // Too short an input leaves a blank placeholder instead of failing.
		   novi_datum="  /  /    ";
		}
		
		try
		{
		ddd1 = w_datumdo;
		dday1   = ddd1.substring(0,2);
		dmonth1 = ddd1.substring(3,5);
		dyear1  = ddd1.substring(6);
		novi_datum1=dday1+"/"+dmonth1+"/"+dyear1;
		}
		catch (Exception sqlf)
		{
		   novi_datum="  /  /    ";
		}
		
		try
		{
		   // Refreshes in_out for this section; a failure keeps the value read in the constructor.
		   in_out=Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
		} catch(Exception e)
		{
		}
		
		try
		{
		   // This account is skipped in the main expense loop and listed by its own query after
		   // the expense subtotal.
		   w_konto_alokacije=Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "KONTO_ALOKACIJE");
		   if(w_konto_alokacije.compareTo("") == 0)
		    w_konto_alokacije="00000000";
		} catch(Exception e)
		{
		}
		
		// The plan table uses alias t1 and column siforgj, so " and t2.rj >= 2110 and t2.rj <=
		// 2340 " becomes " and t1.siforgj >= 2110 and t1.siforgj <= 2340 ".
		w_rj_where=w_rj_where.replaceAll("t2.rj", "t1.siforgj");
		
		// Revenue plan grouped by account prefix. With w_nivo_konta 5, accounts 4100010 and
		// 4100020 both fall under prefix 41000. Months are limited to dmonth through dmonth1
		// inclusive.
		String strsql_pri ="select substr(t1.konto,1,"+w_nivo_konta+") as konto, "
       +"       sum(pliznos) as plan    "
       +" from tplangk t1               "
       +" where t1.poduzece =   "+w_poduzece
       +"   and t1.godina   =   "+w_godina
       +"   and t1.oznaka   = 2 "
       +"   and t1.mjesec   between "+dmonth+" and "+dmonth1
       +w_rj_where
       +w_konto_where;
       // Group and order by the first selected column, the prefix, so rows come out sorted by
       // account.
       strsql_pri+=" group by 1  order by 1 " ;
       
       // Loads w_konto8 before PageHead, because getKonto reads it when the account heading is
       // built.
       read_chk();
       
	   // One statement serves all three grouped queries; each new executeQuery closes the result
	   // set of the previous one.
	   Statement stmt = con.createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
	   ResultSet rs = stmt.executeQuery(strsql_pri);	
		
	   // The append flag is false on the first open, so the first section truncates the file and
	   // later sections append. A header line is written for every section.
	   if(boutfile)
    	 {
     	outstream = new DataOutputStream (
   		new FileOutputStream (w_outFile, outstream != null));
        String rec = "";
        // For w_godina 2024 the header reads "Konto;Naziv konta;2023.;Plan;Ostvarenje;Index
        // 2024/2023;Index Ostv./Plan;".
        rec="Konto;Naziv konta;"+(Integer.parseInt(w_godina)-1)+".;Plan;Ostvarenje;Index "+w_godina+
        "/"+(Integer.parseInt(w_godina)-1)+";Index Ostv./Plan;"+CRLF;
        outstream.write(rec.getBytes()) ;
    	 }
     	
		// Heading first, so the table columns are labelled before any data row is added.
		PageHead();
		
		//prihodi
		while(rs.next())
		{
			// Six queries per account. citaj_ostvarenje_stare_godine_procj must run before
			// citaj_ostvarenje, because it sets the dyear and dyear1 fields that citaj_ostvarenje
			// reads.
			w_konto      =Fun.myGetString(rs,"konto");
			w_nazkon     =citaj_naziv_konta(w_konto,2);
			w_plan       =citaj_plan_lani(w_konto,Integer.parseInt(w_godina)-1,2);
			w_plang      =citaj_godisnji_plan(w_konto,2);
			w_lani       =citaj_ostvarenje_stare_godine_procj(w_konto,2,Integer.parseInt(w_godina)-1);
			w_predlani   =citaj_ostvarenje_stare_godine(w_konto,2,Integer.parseInt(w_godina)-2);
			w_ostvarenje =citaj_ostvarenje(w_konto,2,Integer.parseInt(w_godina));
			
			// Revenue totals are summed in memory from the per-row values, not queried again.
			tp_plan      +=w_plan;
			tp_plang     +=w_plang;
			tp_ostvarenje+=w_ostvarenje;
			tp_lani      +=w_lani;
			tp_predlani  +=w_predlani;
			
			pisi_red_konto();
			
		}
		
		// Printed after the loop, so it shows the complete revenue totals for this section.
		pisi_red_ukupno_prihodi();
		
		rs.close();
		
		// Same grouping as the revenue query, for oznaka 1 (expenses).
		String strsql_ras ="select substr(t1.konto,1,"+w_nivo_konta+") as konto, "
	       +"       sum(pliznos) as plan    "
	       +" from tplangk t1               "
	       +" where t1.poduzece =   "+w_poduzece
	       +"   and t1.godina   =   "+w_godina
	       +"   and t1.oznaka   = 1 "
	       +"   and t1.mjesec   between "+dmonth+" and "+dmonth1
	       +w_rj_where
	       +w_konto_where;
	       strsql_ras+=" group by 1  order by 1 " ;
		
	       rs=stmt.executeQuery(strsql_ras);
	       
	   		// Makes the first expense row start with a gap below the revenue total.
	   		odmak=true;
	   		while(rs.next())
	   		{
	   		
	   		w_konto      =Fun.myGetString(rs,"konto");
	   		
	   		//konto alokacije se lista posebno
	   		if(w_konto.compareTo(w_konto_alokacije.substring(0,w_nivo_konta)) == 0)
	          continue;
	   	   
	   		w_nazkon     =citaj_naziv_konta(w_konto,1);
	   		w_plan       =citaj_plan_lani(w_konto,Integer.parseInt(w_godina)-1,1);
	   		w_plang      =citaj_godisnji_plan(w_konto,1);
	   		w_lani       =citaj_ostvarenje_stare_godine_procj(w_konto,1,Integer.parseInt(w_godina)-1);
	   		w_predlani   =citaj_ostvarenje_stare_godine(w_konto,1,Integer.parseInt(w_godina)-2);
	   		w_ostvarenje =citaj_ostvarenje(w_konto,1,Integer.parseInt(w_godina));
	   		
	   		tr_plan      +=w_plan;
	   		tr_plang     +=w_plang;
	   		tr_ostvarenje+=w_ostvarenje;
	   		tr_lani      +=w_lani;
	   		tr_predlani  +=w_predlani;
	   		
	   		pisi_red_konto();
	   		
	   	}
	   	
	   	// Printed before the allocation rows are added, so this line shows expenses without the
	   	// allocation account.
	   	pisi_red_rashodi();
	   	
	   	// Matches the allocation account exactly rather than by prefix, and ignores w_konto_where,
	   	// so this account appears even when an account filter is set.
	   	String strsql_alokacija ="select substr(t1.konto,1,"+w_nivo_konta+") as konto, "
	       +"       sum(pliznos) as plan    "
	       +" from tplangk t1               "
	       +" where t1.poduzece =   "+w_poduzece
	       +"   and t1.godina   =   "+w_godina
	       +"   and t1.oznaka   = 1 "
	       +"   and t1.mjesec   between "+dmonth+" and "+dmonth1
	       +"   and t1.konto    = '"+w_konto_alokacije+"'"
	       +w_rj_where;
	       strsql_alokacija+=" group by 1  order by 1 ";
		
	       rs=stmt.executeQuery(strsql_alokacija);
	       
	   		// Gap before the allocation rows, separating them from the expense subtotal.
	   		odmak=true;
	   		while(rs.next())
	   		{
	   		
	   		w_konto      =Fun.myGetString(rs,"konto");
	   		w_nazkon     =citaj_naziv_konta(w_konto,1);
	   		w_plan       =citaj_plan_lani(w_konto,Integer.parseInt(w_godina)-1,1);
	   		w_plang      =citaj_godisnji_plan(w_konto,1);
	   		w_lani       =citaj_ostvarenje_stare_godine_procj(w_konto,1,Integer.parseInt(w_godina)-1);
	   		w_predlani   =citaj_ostvarenje_stare_godine(w_konto,1,Integer.parseInt(w_godina)-2);
	   		w_ostvarenje =citaj_ostvarenje(w_konto,1,Integer.parseInt(w_godina));
	   		
	   		// Added to the same tr_ totals, so "UKUPNO RASHODI" includes the allocation account
	   		// while "RASHODI" does not.
	   		tr_plan      +=w_plan;
	   		tr_plang     +=w_plang;
	   		tr_ostvarenje+=w_ostvarenje;
	   		tr_lani      +=w_lani;
	   		tr_predlani  +=w_predlani;
	   		
	   		pisi_red_konto();
	   		
	   	}
	   	
	   	// Balance is revenue minus all expenses; e.g. tp_plang 1,000,000 and tr_plang 950,000 give
	   	// ts_plang 50,000.
	   	ts_plan             =tp_plan-tr_plan;
	   	ts_plang            =tp_plang-tr_plang;
	   	ts_ostvarenje       =tp_ostvarenje-tr_ostvarenje;
	   	ts_lani             =tp_lani-tr_lani;
	   	ts_predlani         =tp_predlani-tr_predlani;
	   	
	   	pisi_red_ukupno_rashodi();
	   	
	   	pisi_red_saldo();
	   	
	   	// Printed only when the constructor passes true, which is only the last USLUGA section.
	   	if(potpis)
         pisi_potpis();
	   	
	   	rs.close();
    	stmt.close();
    	
    	// Closes the text output for this section; the next Report0 reopens it in append mode.
    	if(boutfile)
    		outstream.close();
    	}
     catch(Exception e)
     {
        e.printStackTrace();
     }
	
} // end of Report0

	/**
	 * Renders one detail row from the w_ fields set by Report0: account, name, two-years-back
	 * actual, last year's plan, last year's estimate, this year's plan, and two indexes. The
	 * columns match the headings in PageHead.
	 */
	private void pisi_red_konto()
	{
	   	try
	   	{
	   	    // The font is created again on every call, with the Cp1250 encoding and embedded in
	   	    // the PDF.
	   	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); 
	   	    Font times8 = new Font(wtimes, 8, Font.NORMAL);
	   	    
	   	    Cell cell = null;
	   	    Table datatable=null;
	   	  //Table
	   	    datatable = getTable();
	   	    
	   	    // Consumes the gap flag so that only the first row after a section break gets the
	   	    // larger offset.
	   	    if(odmak)
	   	    {
	   	    	odmak=false;
	   	    	datatable.setOffset(10);
	   	    }
	   	    
	   	 //konto
			cell = new Cell(new Phrase(w_konto, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
	   	 
			//nazkon
			 cell = new Cell(new Phrase(w_nazkon, times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 datatable.addCell(cell);
			
			//w_predlani
			 cell = new Cell(new Phrase(fiznos.format(w_predlani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//w_plan
			 cell = new Cell(new Phrase(fiznos.format(w_plan), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			
			//w_lani
			 cell = new Cell(new Phrase(fiznos.format(w_lani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//w_plang
			 cell = new Cell(new Phrase(fiznos.format(w_plang), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//index g/lani % <- 
			 w_index=(double)w_plang/(double)w_lani*(double)100;
			 // A zero estimate makes the division return Infinity (or NaN for 0/0), which is
			 // printed as "0" instead.
			 if(Double.isNaN(w_index) || Double.isInfinite(w_index))
				 cell = new Cell(new Phrase("0", times8));
			 else
				 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			//index g/predlani % <- 
			 w_index=(double)w_plang/(double)w_predlani*(double)100;
			 if(Double.isNaN(w_index) || Double.isInfinite(w_index))
				 cell = new Cell(new Phrase("0", times8));
			 else
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			
			 // If the row does not fit with a 5-point margin, a new page starts and the heading is
			 // repeated first, so every page has column labels.
			 if(!writer.fitsPage(datatable, 5))
	 			{
	 			document.newPage();
	 			PageHead();
	 			}
	 			document.add(datatable);
			 
			   // The CSV line leaves the first field empty and writes the estimate, last year's
			   // plan and the current actual. It then writes the last index computed above (plan
			   // against two years back, rounded to a whole number) and w_index1.
			   if(boutfile)
		     	 {
				   String red = "";
				   red=red+";";    
				   red=red+w_nazkon+";";
  			    red=red+fiznos.format(w_lani)+";" ; 
  			    red=red+fiznos.format(w_plan)+";";
  			    red=red+fiznos.format(w_ostvarenje)+";";
  			    red=red+fiznos.format(w_index)+";";
  			    red=red+fiznos.format(w_index1)+";"+
  			    CRLF;
  			    outstream.write(red.getBytes()) ;
		     	}
			 
	   	} // end of main try
	   	
	   	catch(Exception e)
	   	{
	   		e.printStackTrace();
	   	}
	   	
	} // end of pisi_red
	
/**
 * Bold revenue total row with a top border. The label spans the first two columns so the six
 * amount and index cells line up under the detail columns.
 */
private void pisi_red_ukupno_prihodi()
{
	   	try
	   	{
	   		BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
	   		Font times8  = new Font(wtimes, 8,  Font.BOLD);
	   	    
	   	    Cell cell = null;
	   	 //Table
	   	    Table datatable=null;
	   		datatable = getTable();
	   		datatable.setDefaultCellBorder(Cell.TOP);
	   		// Offset 5 separates the total a little from the last detail row.
	   		datatable.setOffset(5);
	   		
	   	 //naslov
			cell = new Cell(new Phrase("UKUPNO PRIHODI", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
	   	 
			 //tp_predlani
			 cell = new Cell(new Phrase(fiznos.format(tp_predlani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//tp_plan
			 cell = new Cell(new Phrase(fiznos.format(tp_plan), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			
			//tp_lani
			 cell = new Cell(new Phrase(fiznos.format(tp_lani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//tp_plang
			 cell = new Cell(new Phrase(fiznos.format(tp_plang), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			 //index g/lani % <- 
			 w_index=(double)tp_plang/(double)tp_lani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			//index g/predlani % <- 
			 w_index=(double)tp_plang/(double)tp_predlani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			 // Repeats the page-break-and-heading check so the total never appears on a page
			 // without column labels.
			 if(!writer.fitsPage(datatable, 5))
	 			{
	 			document.newPage();
	 			PageHead();
	 			}
			 
			 //table add
			 document.add(datatable);
			 // Same CSV layout as the detail rows, filled from the tp_ totals.
			 if(boutfile)
	     	 {
			   String red = "";
			   red=red+";";    
			   red=red+"UKUPNO PRIHODI"+";";
			   red=red+fiznos.format(tp_lani)+";" ; 
			   red=red+fiznos.format(tp_plan)+";";
			   red=red+fiznos.format(tp_ostvarenje)+";";
			   red=red+fiznos.format(w_index)+";";
			   red=red+fiznos.format(w_index1)+";"+
			   CRLF;
			   outstream.write(red.getBytes()) ;
	     	}
			
	   } // end of main try
	   catch(Exception e)
	   {
	      e.printStackTrace();
	   }
}
	
	/**
	 * Expense subtotal row, printed before the allocation account is added, so it reflects tr_
	 * without that account.
	 */
	private void pisi_red_rashodi()
{
	   	try
	   	{
	   //rashodi
    BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
	   		Font times8  = new Font(wtimes, 8,  Font.BOLD);
	   	    
	   	    Cell cell = null;
	   		Table datatable=null;
	   	//Table
	   		datatable = getTable();
	   		datatable.setDefaultCellBorder(Cell.TOP);
	   		datatable.setOffset(5);
	   		
	   	 //naslov
			cell = new Cell(new Phrase("RASHODI", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			 //tr_predlani
			 cell = new Cell(new Phrase(fiznos.format(tr_predlani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//tr_plan
			 cell = new Cell(new Phrase(fiznos.format(tr_plan), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			
			//tr_lani
			 cell = new Cell(new Phrase(fiznos.format(tr_lani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//tr_plang
			 cell = new Cell(new Phrase(fiznos.format(tr_plang), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//index g/lani % <- 
			 w_index=(double)tr_plang/(double)tr_lani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			//index g/predlani % <- 
			 w_index=(double)tr_plang/(double)tr_predlani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			 if(!writer.fitsPage(datatable, 5))
	 			{
	 			document.newPage();
	 			PageHead();
	 			}
			 //table add
			 document.add(datatable);
			 
			 // CSV line for the subtotal, filled from the tr_ values at this point.
			 if(boutfile)
	     	 {
			   String red = "";
			   red=red+";";    
			   red=red+"RASHODI"+";";
			   red=red+fiznos.format(tr_lani)+";" ; 
			   red=red+fiznos.format(tr_plan)+";";
			   red=red+fiznos.format(tr_ostvarenje)+";";
			   red=red+fiznos.format(w_index)+";";
			   red=red+fiznos.format(w_index1)+";"+
			   CRLF;
			   outstream.write(red.getBytes()) ;
	     	}
			
	   } // end of main try
	   catch(Exception e)
	   {
	      e.printStackTrace();
	   }
}
	
/**
 * Expense total row. It reads the same tr_ fields as pisi_red_rashodi, but Report0 calls it after
 * the allocation rows have been added.
 */
private void pisi_red_ukupno_rashodi()
{
	   	try
	   	{
	   //rashodi
			
    BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
	   		Font times8  = new Font(wtimes, 8,  Font.BOLD);
	   	    
	   	    Cell cell = null;
	   		Table datatable=null;
	   	//Table
	   		datatable = getTable();
	   		datatable.setDefaultCellBorder(Cell.TOP);
	   		datatable.setOffset(5);
	   		
	   	 //naslov
			cell = new Cell(new Phrase("UKUPNO RASHODI", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			 //tr_predlani
			 cell = new Cell(new Phrase(fiznos.format(tr_predlani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//tr_plan
			 cell = new Cell(new Phrase(fiznos.format(tr_plan), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			
			//tr_lani
			 cell = new Cell(new Phrase(fiznos.format(tr_lani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//tr_plang
			 cell = new Cell(new Phrase(fiznos.format(tr_plang), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			
			//index g/lani % <- 
			 w_index=(double)tr_plang/(double)tr_lani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			 //index g/predlani % <- 
			 w_index=(double)tr_plang/(double)tr_predlani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			 if(!writer.fitsPage(datatable, 5))
	 			{
	 			document.newPage();
	 			PageHead();
	 			}
			 //table add
			 document.add(datatable);
			 
			 // CSV line for the final expense totals.
			 if(boutfile)
	     	 {
			    String red = "";
			    red=red+";";    
			    red=red+"UKUPNO RASHODI"+";";
			    red=red+fiznos.format(tr_lani)+";" ; 
			    red=red+fiznos.format(tr_plan)+";";
			    red=red+fiznos.format(tr_ostvarenje)+";";
			    red=red+fiznos.format(w_index)+";";
			    red=red+fiznos.format(w_index1)+";"+
			    CRLF;
			    outstream.write(red.getBytes()) ;
	     	}
			
	   } // end of main try
	   catch(Exception e)
	   {
	      e.printStackTrace();
	   }
}

/**
 * Balance row built from the ts_ differences computed in Report0 just before this call.
 */
private void pisi_red_saldo()
{
	   	try
	   	{
	   //saldo
	   		
    BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
	   		Font times8  = new Font(wtimes, 8,  Font.BOLD);
	   	    
	   	    Cell cell = null;
	   		Table datatable=null;
	   	//Table
	   		datatable = getTable();
	   		datatable.setDefaultCellBorder(Cell.TOP);
	   		// Offset 0 places the balance directly under the expense total.
	   		datatable.setOffset(0);
	   		
	   	 //naslov
			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			 //ts_predlani
			 cell = new Cell(new Phrase(fiznos.format(ts_predlani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//ts_plan
			 cell = new Cell(new Phrase(fiznos.format(ts_plan), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			
			//ts_lani
			 cell = new Cell(new Phrase(fiznos.format(ts_lani), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//ts_plang
			 cell = new Cell(new Phrase(fiznos.format(ts_plang), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			//index g/lani % <- 
			 w_index=(double)ts_plang/(double)ts_lani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			//index g/predlani % <- 
			 w_index=(double)ts_plang/(double)ts_predlani*(double)100;
			 cell = new Cell(new Phrase(findex.format(w_index), times8));
			 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 datatable.addCell(cell);
			 
			 if(!writer.fitsPage(datatable, 5))
	 			{
	 			document.newPage();
	 			PageHead();
	 			}
			 //table add
			 document.add(datatable);
			 
			 // CSV line for the balance, in the same layout as the other total rows.
			 if(boutfile)
	     	 {
			   	String red = "";
			   	red=red+";";    
			   	red=red+"SALDO"+";";
			   	red=red+fiznos.format(ts_lani)+";" ; 
			   	red=red+fiznos.format(ts_plan)+";";
			   	red=red+fiznos.format(ts_ostvarenje)+";";
			   	red=red+fiznos.format(w_index)+";";
			   	red=red+fiznos.format(w_index1)+";"+
			   	CRLF;
			   	outstream.write(red.getBytes()) ;
	     	}
			
	   } // end of main try
	   catch(Exception e)
	   {
	      e.printStackTrace();
	   }
} // pisi_red_saldo
	
	/**
	 * Signature block: three borderless tables holding a title, a name read from settings through
	 * Fun.GetCheck, and a signature line. Each sits in the right three columns after a four-column
	 * empty spacer.
	 */
	private void pisi_potpis()
	{
	   	try
	   	{
	   		BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
	   		Font times8  = new Font(wtimes, 10,  Font.BOLD);
	   	    
	   	    Cell cell = null;
	   		Table datatable=null;
	   	//Table
	   		datatable = getTable();
	   		datatable.setDefaultCellBorder(Cell.NO_BORDER);
	   		// Offset 20 leaves space between the balance row and the signature title.
	   		datatable.setOffset(20);
	   		
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Predsjednik Nadzornog odbora", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			 // Each of the three tables is checked for fit separately, so the block can be split
			 // across pages, with a heading repeated on the new page.
			 if(!writer.fitsPage(datatable, 5))
	 			{
	 			document.newPage();
	 			PageHead();
	 			}
			 //table add
			 document.add(datatable);
		
			 
			   datatable = getTable();
		   	   datatable.setDefaultCellBorder(Cell.NO_BORDER);
		   	   datatable.setOffset(0);
		   		
		   	   cell = new Cell(new Phrase("", times8));
		   	   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	   cell.setColspan(4);
		   	   datatable.addCell(cell);
		   		
		   	   // The name is read from settings under the PREDSJEDNIK NO key for this company.
		   	   cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PREDSJEDNIK NO"), times8));
		       cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		       cell.setColspan(3);
		       datatable.addCell(cell);
		   		
		   		 if(!writer.fitsPage(datatable, 5))
		 			{
		 			document.newPage();
		 			PageHead();
		 			}
		   		 //table add
		   		 document.add(datatable);
		   		 
			   datatable = getTable();
		   		 datatable.setDefaultCellBorder(Cell.NO_BORDER);
		   		 // Offset 15 leaves room to sign between the name and the line.
		   		 datatable.setOffset(15);
		   			
		   	   cell = new Cell(new Phrase("", times8));
		   	   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	   cell.setColspan(4);
		   	   datatable.addCell(cell);
		   			
		   	   cell = new Cell(new Phrase("____________________________", times8));
		       cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		       cell.setColspan(3);
		       datatable.addCell(cell);
		       
			   if(!writer.fitsPage(datatable, 5))
		 			{
		 			document.newPage();
		 			PageHead();
		 			}
			 document.add(datatable);
	   } // end of main try
	   catch(Exception e)
	   {
	      e.printStackTrace();
	   }
	} // pisi_potpis
	
	
	
	/**
	 * Creates the eight-column table used for every row and heading. Callers override the offset
	 * and border as needed.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(8);
		// A negative offset pulls each new table up toward the previous one, keeping consecutive
		// single-row tables tight.
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative column widths: a narrow account column, a wide name column, and six equal
		// columns for amounts and indexes.
		float headerwidths[] = {5, 25, 10, 10, 10, 10, 10, 10}; //percentage
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); //percentage
			// Rows with fewer than eight cells are filled with empty cells, which the heading's
			// spacer rows rely on.
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Cell.NO_BORDER);
			datatable.setDefaultRowspan(1);
		return datatable;
	}
	//--------------------------------------------------------------
	private void Report0() throws BMException{
		try {

	try {
			Report0(false);
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
	}
	catch (Exception e) {
        e.printStackTrace();
	}
	return;

} // end of Report0
	
	/**
	 * Turns a filter of the form " and X >= A and X <= B " into heading text; only the operators
	 * and numbers are read, so the column alias does not matter. On any runtime failure, such as a
	 * non-numeric bound, it returns an empty string.
	 */
	private String getRJ(String where_rj)
	{
	String result=""; 
	try 
	{
	int vece=where_rj.indexOf(">=");
	int manje=where_rj.indexOf("<=");
	
	// The search starts at position 5 to skip the leading "and", so this finds the second one. In
	// " and t1.siforgj >= 2110 and t1.siforgj <= 2340 " that gives rjod "2110" and rjdo "2340".
	int and_2    =where_rj.indexOf("and",5);
	String rjod="0";
	String rjdo="0";
	
	// With an empty filter both substrings throw and both bounds stay "0", which selects the
	// whole-company label.
	try
	{
	rjod       = where_rj.substring(vece+2,and_2).trim();
	}catch(Exception e){}
	
	try
	{
	rjdo       = where_rj.substring(manje+2).trim();
	}catch(Exception e){}
	
	// Equal bounds name one unit: known codes get a label for the current company kind, "0" gets
	// the company-wide label, and anything else gets a plain "za RJ" text.
	if(rjod.equals(rjdo))
	{
		
		if(in_out.compareTo("USLUGA") == 0)
		{
		switch (Integer.parseInt(rjod)) {
		case 2110: {  result="za "+rjod+" Odvoz"; break;}
		case 2120: {  result="za "+rjod+" Deponija"; break;}
		case 2150: {  result="za "+rjod+" Ambala\u017eni"; break;}
		case 2230: {  result="za "+rjod+" Pometanje"; break;}
		case 2340: {  result="za "+rjod+" Meh. radiona"; break;}
		case 3100: {  result="za "+rjod+" Zajedni\u010dki tro\u0161ak"; break;}
		case 3110: {  result="za "+rjod+" Ra\u010dunovodstvo i finacije"; break;}
		case 3120: {  result="za "+rjod+" Uprava"; break;}
		case 3130: {  result="za "+rjod+" Tehni\u010dka slu\u017eba"; break;}
		case 3140: {  result="za "+rjod+" Nadzorni odbor"; break;}
		case 3150: {  result="za "+rjod+" Naknade za bolovanje preko 90 dana"; break;}
		case 3160: {  result="za "+rjod+" Naknada za smrtni slu\u010daj"; break;}
		case 3170: {  result="za "+rjod+" Penzioneri"; break;}
		case 3180: {  result="za "+rjod+" Otpremnine"; break;}
		case 3190: {  result="za "+rjod+" Pravni i op\u0107i poslovi"; break;}
		case 4110: {  result="za "+rjod+" Hortikultura"; break;}
		case 4120: {  result="za "+rjod+" Groblje"; break;}
		case 5110: {  result="za "+rjod+" Parking"; break;}
		case 5130: {  result="za "+rjod+" Marina"; break;}
		case 5140: {  result="za "+rjod+" Tr\u017enica"; break;}
		case 5150: {  result="za "+rjod+" \u0160koljka"; break;}
		default: { if(rjod.compareTo("0") == 0)
				    result="za PRIMJER KOMUNALNO d.o.o."; else
						 result="za RJ "+rjod; break;}
		    }
		}
		else
		
		if(in_out.compareTo("ODVODNJA") == 0)
		{
		switch (Integer.parseInt(rjod)) {
		case 6120: {  result="za "+rjod+" ODR\u017dAVANJE KANALIZACIJSKOG SUSTAVA"; break;}
		case 6140: {  result="za "+rjod+" URE\u0110AJ ZA PRO\u010cI\u0160\u010cAVANJE"; break;}
		case 6200: {  result="za "+rjod+" ZAJEDNI\u010cKI TRO\u0160AK"; break;}
		case 6210: {  result="za "+rjod+" UPRAVA"; break;}
		case 6220: {  result="za "+rjod+" OP\u0106I I FINANCIJSKI POSLOVI"; break;}
		case 6300: {  result="za "+rjod+" SEKTOR RAZVOJA I INVESTICIJA"; break;}
		
		default: { if(rjod.compareTo("0") == 0)
			    result="za PRIMJER VODE d.o.o."; else
					 result="za RJ "+rjod; break;}
		    }
		}
		else
		
		result="za RJ "+rjod;
	}
	else
	{
		
		// Different bounds: known ranges get a group label, and any other range is printed as "za
		// RJ od A do B".
		if(in_out.compareTo("USLUGA") == 0)
		{
		
		if(rjod.compareTo("2110") == 0 && rjdo.compareTo("2150") == 0)
			result="za 21 - Gospodarenje otpadom";
		else
		
		if(rjod.compareTo("2110") == 0 && rjdo.compareTo("2340") == 0)
			result="za 2 - \u010cisto\u0107a";
		else
   
		if(rjod.compareTo("3100") == 0 && rjdo.compareTo("3190") == 0)
			result="za 31 - Zajedni\u010dke slu\u017ebe";
			else
				
		if(rjod.compareTo("4110") == 0 && rjdo.compareTo("4120") == 0)
			result="za 41 - Hortikultura i groblje";
			else
				
		if(rjod.compareTo("5110") == 0 && rjdo.compareTo("5150") == 0)
			result="za 51 - Komercijalne djelatnosti";
			else
		
		if(rjod.compareTo("6110") == 0 && rjdo.compareTo("6130") == 0)
			result="za 61 - Otpadne vode";
			else
		if(rjod.compareTo("1") == 0 && rjdo.compareTo("9999") == 0)
			result="za Primjer Komunalno";
		else
				
		result="za RJ od "+rjod+" do "+rjdo;
	}
		else
		
		if(in_out.compareTo("ODVODNJA") == 0)
		{
		if(rjod.compareTo("1") == 0 && rjdo.compareTo("9999") == 0)
				result="za Primjer Vode";
			else
		    result="za RJ od "+rjod+" do "+rjdo;
		}
		else

	    result="za RJ od "+rjod+" do "+rjdo;
	}
	}
	catch (RuntimeException re) { re.printStackTrace();}
	return result;
}//end of getRJ
	
/**
 * Sums tdnev amounts for one year, account prefix and oznaka, choosing the query by company kind.
 * Only the first result row is read, and any failure returns 0.
 */
private double citaj_ostvarenje_stare_godine(String wkonto,int oznaka,int godina)
{
	double result 	= 0;
	String strsql_ost_lani = "";
    Statement st 		   = null;
	ResultSet rs 		   = null;
	
	try 
	{
		// USLUGA: some rj codes are mapped onto others before the range test against w_rj_od and
		// w_rj_do. Units in the listed set count only postings whose dknjiz falls in month 1.
		if(in_out.compareTo("USLUGA") == 0)
		{
		     strsql_ost_lani ="select sum(iznos) as ostvarenje"
	        +"  from tdnev t2"
	        +"    where t2.poduzece =   "+w_poduzece
	        +"   and t2.godina   =   "+godina
	        +"   and t2.konto  like '"+wkonto+"%'"
	        +"   and t2.oznaka   =   "+oznaka
	        +"   and case t2.rj "
	        +"             when 2130 then 2230 "
	        +"             when 2140 then 2340 "
	        +"             when 5310 then 4110 "
	        +"             when 5220 then 4120 "
	        +"             when 5510 then 5140 "
	        +"             when 5810 then 5140 "
	        +"             when 5430 then 5130 "
	        +"             when 5440 then 5130 "
	        +"             when 2510 then 6120 "
	        +"             else t2.rj          "
	        +"        end                      "
	        +" between  "+Integer.parseInt(w_rj_od) +" and "+Integer.parseInt(w_rj_do)
	        +"   and ((t2.rj not in (2510,2511,2520,2540,6120,6110,6130)) or ((t2.rj in (2510,2511,2520,2540,6120,6110,6130) and (extract(month from t2.dknjiz) = 1))))";
		}
		else
		
		if(in_out.compareTo("ODVODNJA") == 0)
		{
		     // ODVODNJA: postings run from the start day and month of the report to 31 December of
		     // that year, e.g. godina 2022 with start "05.03.2024" gives '2022-03-05' to
		     // '2022-12-31'.
		     strsql_ost_lani ="select sum(iznos) as ostvarenje"
	        +"  from tdnev t2"
	        +"    where t2.poduzece =   "+w_poduzece
	        +"   and t2.godina   =   "+godina
	        +"   and t2.konto  like '"+wkonto+"%'"
	        +"   and t2.oznaka   =   "+oznaka
	        +"   and t2.dknjiz between '"+godina+"-"+dmonth+"-"+dday+"' and '"+godina+"-12-31'"
	        +"   and case t2.rj "
	        +"             when 2130 then 2230 "
	        +"             when 2140 then 2340 "
	        +"             when 5310 then 4110 "
	        +"             when 5220 then 4120 "
	        +"             when 5510 then 5140 "
	        +"             when 5810 then 5140 "
	        +"             when 5430 then 5130 "
	        +"             when 5440 then 5130 "
	        +"             when 2510 then 6120 "
	        +"             else t2.rj          "
	        +"        end                      "
	        +" between  "+Integer.parseInt(w_rj_od) +" and "+Integer.parseInt(w_rj_do);
		}
		else
		{
		// Other kinds filter by the original t2.rj clause and apply no date window.
		strsql_ost_lani ="select sum(iznos) as ostvarenje    "
        +"  from tdnev t2                   "
        +"    where t2.poduzece =   "+w_poduzece
        +"   and t2.godina   =   "+godina
        +"   and t2.konto  like '"+wkonto+"%'"
        +"   and t2.oznaka   =   "+oznaka
        +w_rj_genuine;
		}
		
		// w_rj_od and w_rj_do must be numeric for the first two variants; otherwise parseInt
		// throws during query building and 0 is returned.
		st = con.createStatement ();
	    rs = st.executeQuery(strsql_ost_lani);
	
	    if(rs.next())
	    result = Fun.myGetDouble(rs,1);
	
	    rs.close();
}
catch(Exception e) {
	e.printStackTrace();
}
finally 
{
	// The finally block closes both objects, and the empty catches cover the case where they were
	// never created.
	try {rs.close();} catch(Exception e) {};
	try {st.close();} catch(Exception e) {};
}
return result;
}

/**
 * Estimate for a past year: sums tdnev over the report's day-and-month window moved into godina,
 * then adds the sum for poduzece 77 with the same account prefix, oznaka and rj range.
 */
private double citaj_ostvarenje_stare_godine_procj(String wkonto,int oznaka,int godina)
{
	double result = 0;
	String strsql_ost_lani = "";
	Statement st = null;
	ResultSet rs = null;

// Sets the shared year fields to godina. They keep this value after the call, and citaj_ostvarenje
// builds its dates from them.
dyear =""+godina;
dyear1 =""+godina;


try {
	// E.g. report dates 01.01.2024 to 30.06.2024 with godina 2023 give the window '2023-01-01' to
	// '2023-06-30'.
	if(in_out.compareTo("USLUGA") == 0)
	{
	     strsql_ost_lani ="select sum(iznos) as ostvarenje"
        +"  from tdnev t2"
        +"    where t2.poduzece =   "+w_poduzece
        +"   and t2.godina   =   "+godina
        +"   and t2.konto  like '"+wkonto+"%'"
        +"   and t2.oznaka   =   "+oznaka
        +"   and case t2.rj "
        +"             when 2130 then 2230 "
        +"             when 2140 then 2340 "
        +"             when 5310 then 4110 "
        +"             when 5220 then 4120 "
        +"             when 5510 then 5140 "
        +"             when 5810 then 5140 "
        
        +"             when 5430 then 5130 "
        +"             when 5440 then 5130 "
        +"             when 2510 then 6120 "
        +"             else t2.rj          "
        +"        end                      "
        +" between  "+Integer.parseInt(w_rj_od) +" and "+Integer.parseInt(w_rj_do)
        +"   and t2.dknjiz between '"+dyear+"-"+dmonth+"-"+dday+"' and '"+dyear1+"-"+dmonth1+"-"+dday1+"'"
        ;
	}
	else
	
	if(in_out.compareTo("ODVODNJA") == 0)
	{
	     // ODVODNJA maps a different set of rj codes onto 6120 before the range test.
	     strsql_ost_lani ="select sum(iznos) as ostvarenje"
        +"  from tdnev t2"
        +"    where t2.poduzece =   "+w_poduzece
        +"   and t2.godina   =   "+godina
        +"   and t2.konto  like '"+wkonto+"%'"
        +"   and t2.oznaka   =   "+oznaka
        +"   and case t2.rj "
        +"             when 2510 then 6120 "
        +"             when 2511 then 6120 "
        +"             when 2520 then 6120 "
        +"             when 2540 then 6120 "
        +"             else t2.rj          "
        +"        end                      "
        +"					between  "+Integer.parseInt(w_rj_od) +" and "+Integer.parseInt(w_rj_do)
        +"   and t2.dknjiz between '"+dyear+"-"+dmonth+"-"+dday+"' and '"+dyear1+"-"+dmonth1+"-"+dday1+"'"
        ;
	}
	else
	{
	// Other kinds use the t2.rj clause with no date window.
	strsql_ost_lani ="select sum(iznos) as ostvarenje    "
    +"  from tdnev t2                   "
    +"    where t2.poduzece =   "+w_poduzece
    +"   and t2.godina   =   "+godina
    +"   and t2.konto  like '"+wkonto+"%'"
    +"   and t2.oznaka   =   "+oznaka
    +w_rj_genuine;
	}
	
	st = con.createStatement ();
    rs = st.executeQuery(strsql_ost_lani);

    if(rs.next())
    result = Fun.myGetDouble(rs,1);
    rs.close();
    
    //pribrajanje iznosa poduzeca 77
    strsql_ost_lani =""
		    +"select sum(iznos) as ostvarenje"
		    +"  from tdnev t2"
		    +"    where t2.poduzece =   77"  
		    +"   and t2.godina   =   "+godina
		    +"   and t2.konto  like '"+wkonto+"%'"
		    +"   and t2.oznaka   =   "+oznaka
		    +"   and t2.rj between  "+Integer.parseInt(w_rj_od) +" and "+Integer.parseInt(w_rj_do)

		    ;
   // Reuses the same statement, which closes the first result set before this query runs.
   rs = st.executeQuery(strsql_ost_lani);

   double wpom = 0;
   if(rs.next())
   wpom = Fun.myGetDouble(rs,1);
   result=result+wpom;

   rs.close();
}
catch(Exception e) {
e.printStackTrace();
}
finally 
{
try {rs.close();} catch(Exception e) {};
try {st.close();} catch(Exception e) {};
}
return result;
}

/**
 * Current actual for the account prefix. Both branches build the same query, whose date window
 * comes from the shared day, month and year fields as the preceding helpers in Report0 left them.
 */
private double citaj_ostvarenje(String wkonto,int oznaka,int godina)
{
	double result 	= 0;
	String strsql_ost = "";
	Statement st = null;
	ResultSet rs = null;
	
	try
	{
	    if(in_out.compareTo("USLUGA") == 0)
	    {
	         strsql_ost ="select sum(iznos) as ostvarenje"
	         +"  from tdnev t2"
	         +"    where t2.poduzece =   "+w_poduzece
	         +"   and t2.godina   =   "+godina
	         +"   and t2.konto  like '"+wkonto+"%'"
	         +"   and t2.oznaka   =   "+oznaka
	         +"   and t2.dknjiz between '"+dyear+"-"+dmonth+"-"+dday+"' and '"+dyear1+"-"+dmonth1+"-"+dday1+"'"
	         +w_rj_genuine;
	    }
		
		else
		{
	     strsql_ost ="select sum(iznos) as ostvarenje    "
	    +"  from tdnev t2                   "
	    +"    where t2.poduzece =   "+w_poduzece
	    +"   and t2.godina   =   "+godina
	    +"   and t2.konto  like '"+wkonto+"%'"
	    +"   and t2.oznaka   =   "+oznaka
	    +"   and t2.dknjiz between '"+dyear+"-"+dmonth+"-"+dday+"' and '"+dyear1+"-"+dmonth1+"-"+dday1+"'"
	    +w_rj_genuine;
		}
	
	   st = con.createStatement ();
	   rs = st.executeQuery(strsql_ost);
	
	   if(rs.next())
	   result = Fun.myGetDouble(rs,1);
	   rs.close();
	}
	catch(Exception e) {
	e.printStackTrace();
	}
	finally 
	{
	try {rs.close();} catch(Exception e) {};
	try {st.close();} catch(Exception e) {};
	}
	return result;
}
/**
 * Whole-year plan for w_godina with no month limit, filtered by the rewritten t1.siforgj clause.
 * The USLUGA variant also leaves out units 6110 and 6120.
 */
private double citaj_godisnji_plan(String wkonto,int w_oznaka)
{
	double result 	= 0;
	String strsql = "";
	Statement st = null;
	ResultSet rs = null;
	
	try
	{
		if(in_out.compareTo("USLUGA") == 0)
	    strsql ="select sum(pliznos) as plan      "
	    +" from tplangk t1               "
	    +" where t1.poduzece =   "+w_poduzece
	    +"   and t1.godina   =   "+w_godina
	    +"   and t1.oznaka   =   "+w_oznaka
	    +"   and t1.konto  like '"+wkonto+"%'"
	    +"   and siforgj not in (6110,6120)   "
	    +w_rj_where;
		else
		    strsql ="select sum(pliznos) as plan      "
		    +" from tplangk t1               "
		    +" where t1.poduzece =   "+w_poduzece
		    +"   and t1.godina   =   "+w_godina
		    +"   and t1.oznaka   =   "+w_oznaka
		    +"   and t1.konto  like '"+wkonto+"%'"
		    +w_rj_where;
	
	   st = con.createStatement ();
	   rs = st.executeQuery(strsql);
	
	   if(rs.next())
	   result = Fun.myGetDouble(rs,1);
	
	   rs.close();
	}
	catch(Exception e) {
	e.printStackTrace();
	}
	finally 
	{
		try {rs.close();} catch(Exception e) {};
		try {st.close();} catch(Exception e) {};
	}
	return result;
	}
	
/**
 * Same plan sum as citaj_godisnji_plan, for the year passed in, which Report0 sets to w_godina
 * minus 1.
 */
private double citaj_plan_lani(String wkonto,int god,int w_oznaka)
{
	double result 	= 0;
	String strsql = "";
	Statement st = null;
	ResultSet rs = null;
	
	try 
	{
		if(in_out.compareTo("USLUGA") == 0)
		    strsql ="select sum(pliznos) as plan      "
		    +" from tplangk t1               "
		    +" where t1.poduzece =   "+w_poduzece
		    +"   and t1.godina   =   "+god
		    +"   and t1.oznaka   =   "+w_oznaka
		    +"   and t1.konto  like '"+wkonto+"%'"
		    +"   and siforgj not in (6110,6120)   "
		    +w_rj_where;
			else
			    strsql ="select sum(pliznos) as plan      "
			    +" from tplangk t1               "
			    +" where t1.poduzece =   "+w_poduzece
			    +"   and t1.godina   =   "+god
			    +"   and t1.oznaka   =   "+w_oznaka
			    +"   and t1.konto  like '"+wkonto+"%'"
			    +w_rj_where;
		
		   st = con.createStatement ();
		   rs = st.executeQuery(strsql);
		
		   if(rs.next())
		   result = Fun.myGetDouble(rs,1);
		
		   rs.close();
	}
	catch(Exception e) {
	e.printStackTrace();
	}
	finally 
	{
	try {rs.close();} catch(Exception e) {};
	try {st.close();} catch(Exception e) {};
	}
	return result;
	}

		/**
		 * Looks up the account name by prefix in tkontpl for the report year. A 3-character prefix
		 * takes rows with oznaka 1; longer prefixes take rows with pilir 1 or 2.
		 */
		private String citaj_naziv_konta(String wkonto,int oznaka)
		{
			String result="",sql ="";
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				if(w_nivo_konta == 3)
				    sql       = "select nazkon            "
				       +"  from tkontpl t2       "
				       +"    where t2.poduzece =   "+w_poduzece
				       +"   and t2.godina   =   "+w_godina
				       +"   and t2.oznaka   = 1 "
				       +"   and t2.konto  like '"+wkonto+"%'"
				       ;
				else
					sql       = "select nazkon            "
						       +"  from tkontpl t2       "
						       +"    where t2.poduzece =   "+w_poduzece
						       +"   and t2.godina   =   "+w_godina
						       +"   and t2.pilir    in (1,2) "
						       +"   and t2.konto  like '"+wkonto+"%'"
						       ;
				
			   st = con.createStatement ();
			   rs = st.executeQuery(sql);
			   // The first matching name is used. With prefixes longer than 3, a second match
			   // appends ",..." to show that several accounts share the prefix.
			   if(rs.next())
			   result = Fun.myGetString(rs,1).trim();
			   //vise konta pod istom grupom
			   if(w_nivo_konta != 3)
			   if(rs.next())
				result = result+",...";
			}
			catch(Exception e) {
			e.printStackTrace();
			}
			finally 
			{
			try {rs.close();} catch(Exception e) {};
			try {st.close();} catch(Exception e) {};
			}
			return result;
		}
		
		/**
		 * Builds the account heading from the w_konto_where clause, handling a quoted "in" list, a
		 * ">= ... <=" range or a single "=" value. On any runtime failure it returns an empty
		 * string.
		 */
		private String getKonto(String where_konto)
		{
		String result=""; 
		String kod="",kdo="";
		where_konto=where_konto.trim();
		try 
		{
		if(where_konto.indexOf("in") >= 0)
		{
		int ap=0;
		// Counts apostrophes: exactly two means a single quoted value, and more means a list.
		for (int i=0; i<where_konto.length(); i++)
    	{
		if(where_konto.charAt(i) == '\'')
		ap++;
		}
		
		if(ap == 2)//jednokvotna lista
		{
			// With w_konto8 0 the last two characters before the closing quote are dropped, e.g.
			// '12345678' prints as 123456.
			if(w_konto8 == 0)
			    result="za konto "+where_konto.substring(where_konto.indexOf('\'') + 1, where_konto.lastIndexOf('\'') - 2);
			else
				result="za konto "+where_konto.substring(where_konto.indexOf('\'') + 1, where_konto.lastIndexOf('\'') );
		}
		else //viseKvotna lista
		{
			result="za konta ";
			int pos=0;
			int pospom=0;
			
			// Takes one value per pair of quotes. The next search starts 11 characters after the
			// opening quote, which assumes each quoted item plus its separator takes at least that
			// many characters.
			for (int i=1; i<=ap; i=i+2)
	    	{
				pospom=where_konto.indexOf('\'',pos);
				if(w_konto8 == 0)
					result=result+where_konto.substring(pospom+1, where_konto.indexOf('\'',pospom+4) - 2)+", ";
				else
					result=result+where_konto.substring(pospom+1, where_konto.indexOf('\'',pospom+4) )+", ";
				pos=pospom+11;
	    	}
			// Removes the trailing ", " left by the loop.
			result=result.substring(0,result.length()-2);
		}
		
		}
		else
		{
			int vece=where_konto.indexOf(">= '");
			int manje=where_konto.indexOf("<= '");
			
			// Finds the end of the lower bound by the "' and" that follows it; the search starts
			// at position 5.
			int and_2    =where_konto.indexOf("' and",5);
				
			if(vece != -1)
			{
				
				if(w_konto8 == 0) {
				// With w_konto8 0 both bounds lose their last two characters, in the same way as
				// the single-value case.
				kod       = where_konto.substring(vece+4,and_2-2).trim();
				kdo       = where_konto.substring(manje+4,where_konto.length()-3).trim();
				}
				else
				{
				kod       = where_konto.substring(vece+4,and_2).trim();
				kdo       = where_konto.substring(manje+4,where_konto.length()-1).trim();
				}
			// Equal bounds are printed as a single account.
			if(kod.equals(kdo))
				result="za konto "+kod;
			else
			result="za konta od "+kod+" do "+kdo;
			}
			else
			{
				// The single "=" form starts three characters after the equals sign, skipping "
				// '".
				if(w_konto8 == 0)
				kod       = where_konto.substring(where_konto.indexOf('=')+3,where_konto.length()-3).trim();
				else
				kod       = where_konto.substring(where_konto.indexOf('=')+3,where_konto.length()-1).trim();
				result="za konto "+kod;
			}
		}
		}
		catch (java.lang.RuntimeException re) { re.printStackTrace();}
		 return result;
		}//end of getKonto
		
		/**
		 * Draws the logo at an absolute position, then adds the title, the rj and account
		 * subtitles and the column-heading row. Called at the start of each section and after
		 * every page break.
		 */
		private void PageHead() {
		try {
		 //Font
		 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		 BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		 Font times8  = new Font(wtimes, 8,  Font.NORMAL);
		 Font times8b = new Font(wtimesb, 8, Font.BOLD);
		 Font times10b = new Font(wtimesb, 10, Font.BOLD);
		
		 PdfContentByte cb = writer.getDirectContent();
			
		 //Slika
		 float pictureWidth=100,pictureHeight=50,pictureX=400,pictureY=790;
	
			// The parses run in order, so when one fails that value and the ones after it keep the
			// defaults.
			try
			{
			pictureWidth =Float.parseFloat(logoX);
			pictureHeight   =Float.parseFloat(logoY);
			pictureX   =Float.parseFloat(logoposXr);
			pictureY   =Float.parseFloat(logoposYr);
			}catch(Exception e){e.printStackTrace();}
			
		 // A missing or unreadable logo file throws here, and the rest of the heading is skipped
		 // by the outer catch.
		 final Image jpeg = Image.getInstance(logoFile);
		 
		 jpeg.scaleToFit(pictureWidth,pictureHeight);
		 // The transform sets the scaled width and height and places the image's lower-left corner
		 // at pictureX, pictureY, measured from the bottom-left of the page.
		 cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),pictureX,pictureY);
		
		 //Table
		 Cell cell = null;
		 // Empty spacer rows; autoFillEmptyCells completes them to eight cells.
		 Table tablenaslov = getTable();
		 
		 //glava
		 cell = new Cell(new Phrase("", times8b));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 cell.setColspan(4);
		 tablenaslov.addCell(cell);
			
		  cell = new Cell(new Phrase("", times8));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 tablenaslov.addCell(cell);
		 
		 document.add(tablenaslov);
		 
		 tablenaslov = getTable();
		 
		 cell = new Cell(new Phrase("", times8b));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 cell.setColspan(5);
		 tablenaslov.addCell(cell);
		 
		 document.add(tablenaslov);
		  tablenaslov = getTable();
		  Cell cellnaslov = null;
		  //naslov1
		  cellnaslov = new Cell(new Phrase("Financijski plan "+w_godina+".",times10b));
		  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  cellnaslov.setColspan(8);
		  cellnaslov.setLeading(10);
		  document.add(tablenaslov);
		  
		  //naslov2 - RJ
		  tablenaslov = getTable();
		  // In Report0, w_rj_where has already been rewritten to the t1.siforgj form here, which
		  // getRJ reads the same way.
		  cellnaslov = new Cell(new Phrase(getRJ(w_rj_where).trim(),times10b));
		  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  cellnaslov.setColspan(8);
		  cellnaslov.setLeading(10);
		  tablenaslov.setOffset(-8);
		  document.add(tablenaslov);
		  
		  // The account subtitle appears only when an account filter was given.
		  if(w_konto_where.compareTo("") != 0)
		  {
				  //naslov2 - konto
				  tablenaslov = getTable();
				  cellnaslov = new Cell(new Phrase(getKonto(w_konto_where),times10b));
				  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  tablenaslov.addCell(cellnaslov);
				  cellnaslov.setColspan(8);
				  cellnaslov.setLeading(10);
				  tablenaslov.setOffset(-8);
				  document.add(tablenaslov);
		  }
		  
	// zaglavlje liste
		 Table zagtable1 = getTable();
		 zagtable1.setDefaultCellBorder(Cell.BOTTOM);
		 Cell cellz = null;
		 zagtable1.setOffset(-8);
		  //zag
		 cellz = new Cell(new Phrase("Konto", times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 zagtable1.addCell(cellz);
		
		 //zag
		 cellz = new Cell(new Phrase("Naziv konta", times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 zagtable1.addCell(cellz);
		 
		 //zag
		 cellz = new Cell(new Phrase("Ostvarenje\n"+(Integer.parseInt(w_godina)-2)+".", times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 zagtable1.addCell(cellz);
		 
		//zag
		 cellz = new Cell(new Phrase("Plan\n"+(Integer.parseInt(w_godina)-1)+".", times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 zagtable1.addCell(cellz);
		
		 //zag
		 cellz = new Cell(new Phrase("Procjena\n"+(Integer.parseInt(w_godina)-1)+".", times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 zagtable1.addCell(cellz);
		 
		 //zag
		 cellz = new Cell(new Phrase("Financijski plan za\n"+w_godina+".", times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 zagtable1.addCell(cellz);
		 
		 //zag
		 cellz = new Cell(new Phrase("Index\n"+w_godina+"/procj."+(Integer.parseInt(w_godina)-1), times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 zagtable1.addCell(cellz);
		 
		//zag
		 cellz = new Cell(new Phrase("Index\n"+Integer.parseInt(w_godina)+"/ostv."+(Integer.parseInt(w_godina)-2), times8b));
		 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 zagtable1.addCell(cellz);
		 
		 document.add(zagtable1);
		 
		}
		catch(Exception e) {
		 e.printStackTrace();
		}
		}
		
		/**
		 * Reads the first tchk row for this company and program 'Gk01p01', ordered by its first
		 * three columns, and stores column 5 as w_konto8. With no row, w_konto8 keeps its previous
		 * value; the method always returns true.
		 */
		private boolean read_chk()
		{
			try
			{
				
			    String sql = "select * from tchk where  poduzece     = "+w_poduzece+
			                 " and program  = 'Gk01p01' "+
			                 " order by 1,2,3 ";
			    
					  Statement stmt_read = con.createStatement ();
					  ResultSet rs = stmt_read.executeQuery(sql);

					  if(rs.next())
						 {
						  // A non-numeric column 5 throws here; the exception is printed and
						  // w_konto8 is left unchanged.
						  w_konto8 = Integer.parseInt(rs.getString(5));
						 }
					
					  rs.close();
					  stmt_read.close();   			     
			}

			catch(Exception sqle) {
				sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
			}
			return true;
		}

	/**
	 * All the work happens in the constructor; main only builds the instance and reports
	 * construction errors.
	 */
	public static void main(String args[])
	{
		try
		{
		Gk23p03_117    m = new Gk23p03_117(args);
		
		// The current thread does not hold m's monitor, so wait throws
		// IllegalMonitorStateException, which is swallowed, and main returns once the constructor
		// has finished.
		try{ m.wait(); } catch (Exception e) {};

		}catch (BMException e){
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
