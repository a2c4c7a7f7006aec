/*
 * Builds a landscape A4 PDF that compares plan and actual ledger amounts for each pogonsko group
 * of accounts, then passes the finished file to Fun.run. The constructor reads settings from
 * IniXml and ten command-line arguments, checks the date range, opens the document and calls
 * Report0. Report0 opens the database connection, which the constructor closes afterwards. Report0
 * fills six maps of sums keyed "S<pogonsko>D" or "S<pogonsko>P", binds each map to its own JEP
 * parser through the SD and SP functions, and evaluates every tlispog row formula in eight passes
 * so variables assigned by one row reach the others. It then writes one table row per list line
 * with six amounts and three percentage indexes, redrawing the PageHead header after each page
 * break.
 */
package hr.obradex.gk.gk10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * All state lives in instance fields, and the whole report runs inside the constructor, so each
 * instance produces exactly one PDF.
 */
public class Gk10p11_23_1 {
	/**
	 * Created in the constructor and shared with Report0 and PageHead, which add tables to it;
	 * PageHead also draws the logo through the writer's direct content.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * These start empty but are all reassigned from IniXml.opcije, where a missing key yields the
	 * default passed to get, "N/A" for most of them.
	 */
	String databaseDirectory = "",sNameOfPdf = "",acrobatpath = "",pdfDirectory = "",dbDriver = "",dbUrl = "",
	dbUser = "",dbPassword = "",logoFile = "",logoX = "",logoY = "",logoposX = "",logoposY = "",logoposXr = "",
	logoposYr = "",logoOfset = "",fontpath = "",fontpathb = "";
	/**
	 * Vertical offset applied before the title table in PageHead, parsed from the logoOfset
	 * setting.
	 */
	float F_logoOfset = 0;
	/**
	 * Opened in Report0 and closed by the constructor after the document is closed; GetNazivOJ and
	 * the three citaj_ methods need it open.
	 */
	Connection con;
	/**
	 * Serves as the prefix of the temporary PDF name and as part of the fallback file name.
	 */
	String naziv_liste = "Pogonsko_FD_";
	/**
	 * The w_ strings are overwritten from args in the constructor and parsed with Integer.parseInt
	 * where they are used, so a non-numeric argument fails at that point.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_tippog = "";

	/**
	 * Parsed from w_datumod and w_datumdo with dateFormat; the constructor guarantees wd_datumod
	 * is not after wd_datumdo.
	 */
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * stdateFormat formats dates shown on the page, while dateFormat parses the input dates and is
	 * replaced by the configured value in the constructor.
	 */
	String stdateFormat, dateFormat;
	{	stdateFormat = "dd.MM.yyyy";
		dateFormat = "dd/MM/yyyy";
	}
	
	/**
	 * One less than the year taken from the start date; Report0 sets it before PageHead and
	 * citaj_ostvarenje_lani read it.
	 */
	int w_godina_1 = 0;
	
	/**
	 * Each map goes from "S" + pogonsko + "D" (oznaka 1) or "P" (any other oznaka) to a Double,
	 * and backs the SD and SP functions of one parser, so one formula yields a different figure
	 * per report column.
	 */
	HashMap sume_plan_lani;
	HashMap sume_plan_tekuci;
	HashMap sume_plan_tekuci_kumulativni;
	/**
	 * These three maps are filled from the separate per-pogonsko queries in
	 * citaj_ostvarenje_kumulativno, citaj_ostvarenje_tekuci_mjesec and citaj_ostvarenje_lani
	 * rather than from the main query.
	 */
	HashMap sume_ostvarenje_kumulativni;
	HashMap sume_plan_tekuci_mjesec;
	HashMap sume_ostv_tekuci_mjesec;
	
	/**
	 * BMException is thrown for missing or reversed dates and for report errors raised by Report0;
	 * other exceptions after the document is created are printed and not rethrown, so the file is
	 * then neither closed nor handed to Fun.run.
	 */
	public Gk10p11_23_1(String [] args) throws BMException { 
		try { 
			// A failure here is only printed, and the lookups below still run, falling back to
			// their defaults.
			IniXml.IniXml(); 
		}catch(Exception ep){ 
			ep.printStackTrace();  
		};
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Fallback output name, used as is when creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		// args needs at least ten entries; fewer ends the constructor with
		// ArrayIndexOutOfBoundsException before any date is checked.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_tippog = args[9];
		
		// Later code takes the year from character 6 on and the month from characters 3-4 of these
		// strings, so the configured format must keep the dd?MM?yyyy layout that the default
		// dd/MM/yyyy has.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try{
			wd_datumod = df.parse(w_datumod);
		}catch(Exception ep){
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try{
			wd_datumdo = df.parse(w_datumdo);
		}catch(Exception ep){
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal start and end dates pass; only a start later than the end is rejected.
		if(wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try{
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in
			// pdfDirectory do not overwrite each other's reports.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		logoFile = IniXml.opcije.get("logoFile",  "N/A");
		logoX = IniXml.opcije.get("logoX",  "N/A");
		logoY = IniXml.opcije.get("logoY",  "N/A");
		logoposX = IniXml.opcije.get("logoposX",  "N/A");
		logoposY = IniXml.opcije.get("logoposY",  "N/A");
		logoposXr = IniXml.opcije.get("logoposXr",  "N/A");
		logoposYr = IniXml.opcije.get("logoposYr",  "N/A");
		logoOfset = IniXml.opcije.get("logoOfset",  "N/A");
		fontpath = IniXml.opcije.get("fontpath",  "N/A");
		fontpathb = IniXml.opcije.get("fontpathb",  "N/A");

		// This parse is outside any try, so a non-numeric logoOfset setting ends the constructor
		// with NumberFormatException before the document is created.
		F_logoOfset = (Float.parseFloat(logoOfset));
		try {
			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4.rotate(),26f,26f,25f,25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page event handler is registered before open so it is active from the first
			// page.
			writer.setPageEvent(events);

			// Metadata is added before open because iText writes the document info when the
			// document opens.
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Glavna knjiga ver. 1.00");
			document.addSubject(Fun.Convert("Pogonsko glavne knjige - tip FD"));
			
			document.open();

			// Report0 needs the document already open and also opens con.
			Report0();

			// Closing flushes and finishes the PDF, which has to happen before the file is handed
			// to Fun.run below.
			document.close();
			try{
				// con is opened inside Report0, so it is closed only after the report has been
				// written.
				con.close();
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			//Otvori PDF
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		}
		catch (BMException ep){ 
			// Only the message is carried into the new BMException; the original stack trace is
			// not chained.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) { 
			e.printStackTrace();
		}
	}

	//Pogonsko
	private void Report0() throws BMException { 
		// Report0 loads the sums, evaluates the list formulas and writes the table; every failure
		// leaves as a BMException, with non-BMException errors printed first and wrapped with
		// their message.
		int pogonsko = 0;
		int oznaka = 0;
		double iznos_plan_lani = 0d;
		double iznos_plan_tekuci = 0d;
		double iznos_plan_tekuci_kumulativni = 0d;
		double iznos_ostvarenje_kumulativni = 0d;
		double iznos_plan_tekuci_mjesec = 0d;
		double iznos_ostv_tekuci_mjesec = 0d;
		String naziv = "";
		int redbr = 0;
		String nazred = ""; 
		String formula = "";
		
		try { 
			// Fonts are embedded with the CP1250 encoding; times8 is used for the spacer rows and
			// times10 for data rows.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,BaseFont.EMBEDDED);
			BaseFont.createFont(fontpathb, BaseFont.CP1250,BaseFont.EMBEDDED);
			com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes,8,Font.NORMAL);
			com.lowagie.text.Font times10 = new com.lowagie.text.Font(wtimes,10,Font.NORMAL);
			//Na 2 decimale
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			//bez decimala
		    DecimalFormat fiznos_index = new DecimalFormat("#######0");

			//Spajanje na bazu
			try{
				String databaseDriverName = dbDriver; 
				Class.forName(databaseDriverName).newInstance();
				// Any failure loading the driver or connecting is reported as a database
				// BMException, and nothing else in the report can run without this connection.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Gre{ka baze: " + sqle.getMessage()));
			}
			
			//Nađi prethodnu godinu
			String w_godina = w_datumod.substring(6);
			// A local w_godina, taken from the start date's year, shadows the field for the rest
			// of this method; the header and the citaj_ methods still read the field set from
			// args[4].
			w_godina_1 = Integer.parseInt(w_godina) - 1;
			int i_poduzece = Integer.parseInt(w_poduzece);
			// The main query's years come from the start date, not from args[4].
			int i_godina = Integer.parseInt(w_godina);
			int i_oj = Integer.parseInt(w_trgovina);
			
			//Izračunaj iznose
			String sql = ""+ 
				"select t2.pogonsko, "+
				"       t1.oznaka, "+
				"       sum(t1.iznos) as iznos "+
				"       , "+
				"       sum(t3.iznos) as iznos_tek "+
				"   ,"+
				"       sum(t4.iznos) as iznos_tek_kum "+
				",      sum(coalesce(t5.iznos,0)) as iznos_ostvarenje_kum "+
				"    , "+
				"       sum(t6.iznos) as iznos_plan_tek_mjesec"+
				"   ,"+
				"       sum(coalesce(t7.iznos,0)) as iznos_ostv_tek_mjesec"+
				"  from tkontpl t2 "+
				" LEFT JOIN "+
				"       (select t1.konto, "+
				"                t1.oznaka, "+
				"               sum(t1.iznos) as iznos "+
				"          from tdnev t1 "+
				"         where "+
				"               t1.poduzece = ? "+
				"           and t1.godina   = ? "+
				"           and t1.oj       = ? "+
				"           and t1.dknjiz between ? and ? "+
				"           and simbol != 98 "+
				"         group by "+
				"               t1.konto, "+
				"               t1.oznaka "+
				"       ) as t7 "+
				" ON t2.konto = t7.konto"+
				" LEFT JOIN "+
				"       (select t1.konto, "+ 
				"               t1.oznaka, "+
				"               sum(t1.iznos) as iznos "+
				"          from tdnev t1 "+
				"         where "+
				"               t1.poduzece = ? "+
				"           and t1.godina   = ? "+
				"           and t1.oj       = ? "+
				"           and t1.dknjiz between ? and ? "+
				"           and simbol != 98 "+
				"         group by "+
				"               t1.konto, "+
				"               t1.oznaka "+
				"       ) as t5 "+
				" ON t2.konto = t5.konto"+
				", "+
				"       (select t1.konto, "+
				"               t1.oznaka, "+
				"               sum(t1.pliznos) as iznos "+
				"          from tplangk t1 "+
				"         where "+
				"               t1.poduzece = ? "+
				"           and t1.godina   = ? "+
				"         group by "+
				"               t1.konto, "+
				"               t1.oznaka "+
				"       ) as t1, "+
				"       (select t1.konto, "+
				"               t1.oznaka, "+
				"               sum(t1.pliznos) as iznos "+
				"          from tplangk t1 "+
				"         where "+
				"               t1.poduzece = ? "+
				"           and t1.godina   = ? "+
				"         group by "+
				"               t1.konto, "+
				"               t1.oznaka "+
				"       ) as t3, "+
				"       (select t1.konto, "+
				"               t1.oznaka, "+
				"               sum(t1.pliznos) as iznos "+
				"          from tplangk t1 "+
				"         where "+
				"               t1.poduzece = ? "+
				"           and t1.godina   = ? "+
				"           and t1.mjesec   between ? and ? "+
				"         group by "+
				"               t1.konto, "+
				"               t1.oznaka "+
				"       ) as t4, "+
				"       (select t1.konto, "+
				"               t1.oznaka, "+
				"               sum(t1.pliznos) as iznos "+
				"          from tplangk t1 "+
				"         where "+
				"               t1.poduzece = ? "+
				"           and t1.godina   = ? "+
				"           and t1.mjesec   = ? "+ 
				"         group by "+
				"               t1.konto, "+
				"               t1.oznaka "+
				"       ) as t6"+
				" where "+
				"       t2.poduzece = ? "+
				"   and t2.godina   = ? "+
				"   and t2.oznaka   = 2 "+
				"   and t2.pogonsko > 0 "+
				"   and t2.konto=t1.konto "+
				"   and t2.konto=t3.konto "+
				"   and t2.konto=t4.konto "+
				"   and t2.konto=t6.konto "+
				" group by "+
				"        t2.pogonsko, "+
				"        t1.oznaka   "+
				" order by "+
				"        t2.pogonsko, "+
				"        t1.oznaka   ";
			
			// Placeholders 1-5 belong to t7 (postings of the end month up to the end date), 6-10
			// to t5 (postings over the whole range), 11-12 to t1 (previous year's plan), 13-14 to
			// t3 (current plan), 15-18 to t4 (plan from start month to end month), 19-21 to t6
			// (plan of the end month) and 22-23 to the tkontpl filter; they are set out of order
			// below, so each index must keep matching this layout.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, i_poduzece);
			stmt.setInt(2, i_godina);
			stmt.setInt(3, i_oj);
			stmt.setInt(6, i_poduzece);
			stmt.setInt(7, i_godina);
			stmt.setInt(8, i_oj);
			stmt.setInt(11, i_poduzece);
			// t1 is filtered on the year before the start date's year.
			stmt.setInt(12, w_godina_1);
			stmt.setInt(13, i_poduzece);
			stmt.setInt(14, i_godina);
			stmt.setInt(15, i_poduzece);
			stmt.setInt(16, i_godina);
			stmt.setInt(19, i_poduzece);
			stmt.setInt(20, i_godina);
			stmt.setInt(22, i_poduzece);
			stmt.setInt(23, i_godina);
			// Characters 3-4 of the start string give the start month for t4, for example "MM" in
			// "dd/MM/yyyy"; a one-digit month without a leading zero would break this.
			stmt.setInt(17,Integer.parseInt(w_datumod.substring(3,5))); 
			stmt.setInt(18,Integer.parseInt(w_datumdo.substring(3,5))); 
			// t5 covers the whole requested date range.
			stmt.setDate(9, new java.sql.Date(wd_datumod.getTime())); 
			stmt.setDate(10, new java.sql.Date(wd_datumdo.getTime())); 

			// t6 uses only the end month.
			stmt.setInt(21,Integer.parseInt(w_datumdo.substring(3,5))); 

			SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			// Builds the first day of the end month by replacing the day: "01" plus "/MM/yyyy"
			// from the end string, parsed with the same format.
			Date wd_prvi_u_mjesecu = df.parse("01"+w_datumdo.substring(2));
			// t7 then runs from that first day up to the end date itself.
			stmt.setDate(4, new java.sql.Date(wd_prvi_u_mjesecu.getTime())); 
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime())); 
			
			// Prints the prepared statement to standard output; its text depends on the JDBC
			// driver's toString.
			System.out.println(stmt.toString());
			
			// Returns one row per pogonsko and t1.oznaka, ordered by both.
			ResultSet rs_iznosi = stmt.executeQuery();

			String strsql= ""+
				"select t2.naziv, "+
				"         t1.redbr, "+
				"         t1.nazred,"+
				"        t1.formula "+
				"  from tlispog t1 left join ttippog t2 on "+
				"                     t2.poduzece  = t1.poduzece and "+
				"                     t2.siflis    = t1.siflis "+
				" where   "+
				"       t1.poduzece = ? "+
				" and t1.siflis   = ? "+
				" order by t1.redbr";
			
			// The result must be scrollable because beforeFirst rewinds it for each of the eight
			// formula passes and again for the output loop.
			PreparedStatement stmtp = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE ,ResultSet.CONCUR_READ_ONLY);
			stmtp.setInt(1, i_poduzece);
			stmtp.setInt(2, Integer.parseInt(w_tippog));
			ResultSet rs_pogonsko_formule = stmtp.executeQuery();
			
			// This next() both checks that list type w_tippog is defined and positions on the
			// first row, whose ttippog name becomes the report title.
			if(!rs_pogonsko_formule.next())
				throw new BMException(Fun.Convert("Ne postoji definicija liste za tip " + w_tippog));

			naziv = Fun.myGetString(rs_pogonsko_formule, "naziv");
			// Every "xxxx" in the title becomes the four-digit year of the start date.
			naziv = naziv.replaceAll("xxxx",w_godina);
			
			sume_plan_lani = new HashMap();
			sume_plan_tekuci = new HashMap();
			sume_plan_tekuci_kumulativni = new HashMap();
			sume_ostvarenje_kumulativni = new HashMap();
			sume_plan_tekuci_mjesec = new HashMap();
			sume_ostv_tekuci_mjesec = new HashMap();
			
			//ucitaj pogonska
			while(rs_iznosi.next()){
				// Only iznos_tek, iznos_tek_kum and iznos_plan_tek_mjesec are taken from this
				// query; the three actual figures come from the per-pogonsko methods.
				pogonsko = Fun.myGetInt(rs_iznosi, "pogonsko");
				oznaka = Fun.myGetInt(rs_iznosi, "oznaka");
				// The citaj_ methods take only pogonsko, so the D and P entries of one pogonsko
				// receive the same actual figures.
				iznos_plan_lani = citaj_ostvarenje_lani(pogonsko);
				iznos_plan_tekuci = Fun.myGetDouble(rs_iznosi, "iznos_tek");
				iznos_plan_tekuci_kumulativni = Fun.myGetDouble(rs_iznosi, "iznos_tek_kum");
				iznos_ostvarenje_kumulativni = citaj_ostvarenje_kumulativno(pogonsko);
				iznos_plan_tekuci_mjesec = Fun.myGetDouble(rs_iznosi, "iznos_plan_tek_mjesec");
				// The month passed is characters 3-4 of the end string.
				iznos_ostv_tekuci_mjesec = citaj_ostvarenje_tekuci_mjesec(pogonsko, Integer.parseInt(w_datumdo.substring(3,5)));

				// For example pogonsko 12 with oznaka 1 gives key "S12D" and with oznaka 2 gives
				// "S12P"; a second row with the same key overwrites the first.
				sume_plan_lani.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"), new Double(iznos_plan_lani));
				sume_plan_tekuci.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"), new Double(iznos_plan_tekuci));
				sume_plan_tekuci_kumulativni.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"), new Double(iznos_plan_tekuci_kumulativni));
				sume_ostvarenje_kumulativni.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"), new Double(iznos_ostvarenje_kumulativni));
				sume_plan_tekuci_mjesec.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"), new Double(iznos_plan_tekuci_mjesec));
				sume_ostv_tekuci_mjesec.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"), new Double(iznos_ostv_tekuci_mjesec));
			}

			// Assignment and undeclared variables are allowed so a formula can store a value in a
			// named variable that other rows read; each parser keeps its own variables, so the
			// same name holds a different value per column.
			JEP parser_plan_lani = new JEP();
			parser_plan_lani.addStandardFunctions();
			parser_plan_lani.addStandardConstants();
			parser_plan_lani.setAllowAssignment(true); 
			parser_plan_lani.setAllowUndeclared(true);
			
			// SD and SP read only this parser's map, which is how the same formula text produces
			// the figure for its own column.
			parser_plan_lani.addFunction("SD", new SD(sume_plan_lani));
			parser_plan_lani.addFunction("SP", new SP(sume_plan_lani));
			
			JEP parser_plan_tekuci = new JEP();
			parser_plan_tekuci.addStandardFunctions();
			parser_plan_tekuci.addStandardConstants();
			parser_plan_tekuci.setAllowAssignment(true); 
			parser_plan_tekuci.setAllowUndeclared(true);

			parser_plan_tekuci.addFunction("SD", new SD(sume_plan_tekuci));
			parser_plan_tekuci.addFunction("SP", new SP(sume_plan_tekuci));
			
			JEP parser_plan_tekuci_kumulativni = new JEP();
			parser_plan_tekuci_kumulativni.addStandardFunctions();
			parser_plan_tekuci_kumulativni.addStandardConstants();
			parser_plan_tekuci_kumulativni.setAllowAssignment(true); 
			parser_plan_tekuci_kumulativni.setAllowUndeclared(true);

			parser_plan_tekuci_kumulativni.addFunction("SD", new SD(sume_plan_tekuci_kumulativni));
			parser_plan_tekuci_kumulativni.addFunction("SP", new SP(sume_plan_tekuci_kumulativni));

			JEP parser_ostvarenje_kumulativni = new JEP();
			parser_ostvarenje_kumulativni.addStandardFunctions();
			parser_ostvarenje_kumulativni.addStandardConstants();
			parser_ostvarenje_kumulativni.setAllowAssignment(true); 
			parser_ostvarenje_kumulativni.setAllowUndeclared(true);

			parser_ostvarenje_kumulativni.addFunction("SD", new SD(sume_ostvarenje_kumulativni));
			parser_ostvarenje_kumulativni.addFunction("SP", new SP(sume_ostvarenje_kumulativni));

			JEP parser_plan_tekuci_mjesec = new JEP();
			parser_plan_tekuci_mjesec.addStandardFunctions();
			parser_plan_tekuci_mjesec.addStandardConstants();
			parser_plan_tekuci_mjesec.setAllowAssignment(true); 
			parser_plan_tekuci_mjesec.setAllowUndeclared(true);

			parser_plan_tekuci_mjesec.addFunction("SD", new SD(sume_plan_tekuci_mjesec));
			parser_plan_tekuci_mjesec.addFunction("SP", new SP(sume_plan_tekuci_mjesec));

			JEP parser_ostv_tekuci_mjesec = new JEP();
			parser_ostv_tekuci_mjesec.addStandardFunctions();
			parser_ostv_tekuci_mjesec.addStandardConstants();
			parser_ostv_tekuci_mjesec.setAllowAssignment(true); 
			parser_ostv_tekuci_mjesec.setAllowUndeclared(true);

			parser_ostv_tekuci_mjesec.addFunction("SD", new SD(sume_ostv_tekuci_mjesec));
			parser_ostv_tekuci_mjesec.addFunction("SP", new SP(sume_ostv_tekuci_mjesec));
			
			//izračunaj formule, u više prolaza jer formule mogu koristiti varijable drugih redova
			for(int prolaz = 0; prolaz < 8; prolaz++){
				// Each pass evaluates every formula in redbr order; a row that reads a variable
				// assigned by a later row sees it only in the next pass, so eight passes settle
				// chains of that depth. Only parse errors are checked here, and the values are
				// discarded.
				rs_pogonsko_formule.beforeFirst();
				while(rs_pogonsko_formule.next()){
					redbr = Fun.myGetInt(rs_pogonsko_formule, "redbr");
					nazred = Fun.myGetString(rs_pogonsko_formule, "nazred");
					formula = Fun.myGetString(rs_pogonsko_formule, "formula"); 
					// Rows with a blank formula are text-only lines and have nothing to evaluate.
					if(formula.trim().length() > 0)
					{		
						parser_plan_lani.parseExpression(formula);
						if (parser_plan_lani.hasError())
							throw new BMException(Fun.Convert("Gre{ka u sintaksi formule" + "\n"+
															"za red = "+redbr+", "+nazred.trim()+ "\n"+
															"tekst formule = "+ formula+ "\n"+
															"opis gre{ke = "+ parser_plan_lani.getErrorInfo()));
						// The result is ignored; evaluating still runs any assignment in the
						// formula, which is what the passes are for.
						parser_plan_lani.getValueAsObject();
						
						parser_plan_tekuci.parseExpression(formula);
						if (parser_plan_tekuci.hasError())
							throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci" + "\n"+
															"za red = "+redbr+", "+nazred.trim()+ "\n"+
															"tekst formule = "+ formula+ "\n"+
															"opis gre{ke = "+ parser_plan_tekuci.getErrorInfo()));
						parser_plan_tekuci.getValueAsObject();
						
						parser_plan_tekuci_kumulativni.parseExpression(formula);
						if (parser_plan_tekuci_kumulativni.hasError())
							throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_kumulativni" + "\n"+
															"za red = "+redbr+", "+nazred.trim()+ "\n"+
															"tekst formule = "+ formula+ "\n"+
															"opis gre{ke = "+ parser_plan_tekuci_kumulativni.getErrorInfo()));
						parser_plan_tekuci_kumulativni.getValueAsObject();

						parser_ostvarenje_kumulativni.parseExpression(formula);
						if (parser_ostvarenje_kumulativni.hasError())
							throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostvarenje_kumulativni" + "\n"+
															"za red = "+redbr+", "+nazred.trim()+ "\n"+
															"tekst formule = "+ formula+ "\n"+
															"opis gre{ke = "+ parser_ostvarenje_kumulativni.getErrorInfo()));
						parser_ostvarenje_kumulativni.getValueAsObject();

						parser_plan_tekuci_mjesec.parseExpression(formula);
						if (parser_plan_tekuci_mjesec.hasError())
							throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_mjesec" + "\n"+
															"za red = "+redbr+", "+nazred.trim()+ "\n"+
															"tekst formule = "+ formula+ "\n"+
															"opis gre{ke = "+ parser_plan_tekuci_mjesec.getErrorInfo()));
						parser_plan_tekuci_mjesec.getValueAsObject();
						
						parser_ostv_tekuci_mjesec.parseExpression(formula);
						if (parser_ostv_tekuci_mjesec.hasError())
							throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostv_tekuci_mjesec" + "\n"+
															"za red = "+redbr+", "+nazred.trim()+ "\n"+
															"tekst formule = "+ formula+ "\n"+
															"opis gre{ke = "+ parser_ostv_tekuci_mjesec.getErrorInfo()));
						parser_ostv_tekuci_mjesec.getValueAsObject();
					}
				}
			}
				
			// Output loop: each list row is evaluated once more, now checking evaluation errors
			// too, and written as one table row.
			Cell cell = null;
			Table datatable = null;
			Object res_plan_lani = null;
			Object res_plan_tekuci = null;	
			Object res_plan_tekuci_kumulativni = null;
			Object res_ostvarenje_kumulativni = null;
			Object res_plan_tekuci_mjesec = null;
			Object res_ostv_tekuci_mjesec = null;
			
			// Rewinds the rows after the passes; the header for the first page is drawn before any
			// row is added.
			rs_pogonsko_formule.beforeFirst();
			PageHead(naziv);
			
			// redliste counts row positions on the current page and oduzmi is subtracted from
			// redbr, so gaps in redbr become blank rows and numbering restarts after a page break.
			int redliste = 0;
			int oduzmi = 0;
			while(rs_pogonsko_formule.next()){
				redbr = Fun.myGetInt(rs_pogonsko_formule, "redbr");
				nazred = Fun.myGetString(rs_pogonsko_formule, "nazred");
				formula = Fun.myGetString(rs_pogonsko_formule, "formula"); 
				// Evaluation here reuses the variables left by the eight passes, so assignments
				// made by later rows are already visible.
				if(formula.trim().length() > 0)
				{		
					parser_plan_lani.parseExpression(formula);
					if (parser_plan_lani.hasError())
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_lani.getErrorInfo()));
					res_plan_lani = parser_plan_lani.getValueAsObject(); 
					// The second hasError check catches evaluation errors, such as a wrong SD or
					// SP argument, which the passes above did not check.
					if (parser_plan_lani.hasError())
						throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_lani.getErrorInfo()));

					parser_plan_tekuci.parseExpression(formula);
					if (parser_plan_tekuci.hasError())
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_tekuci.getErrorInfo()));
					res_plan_tekuci = parser_plan_tekuci.getValueAsObject(); 
					if (parser_plan_tekuci.hasError())
						throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_plan_tekuci" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_tekuci.getErrorInfo()));
					
					parser_plan_tekuci_kumulativni.parseExpression(formula);
					if (parser_plan_tekuci_kumulativni.hasError())
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_kumulativni" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_tekuci_kumulativni.getErrorInfo()));
					res_plan_tekuci_kumulativni = parser_plan_tekuci_kumulativni.getValueAsObject(); 
					if (parser_plan_tekuci_kumulativni.hasError())
						throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_plan_tekuci_kumulativni" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_tekuci_kumulativni.getErrorInfo()));

					parser_ostvarenje_kumulativni.parseExpression(formula);
					if (parser_ostvarenje_kumulativni.hasError())
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostvarenje_kumulativni" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_ostvarenje_kumulativni.getErrorInfo()));
					res_ostvarenje_kumulativni = parser_ostvarenje_kumulativni.getValueAsObject(); 
					if (parser_ostvarenje_kumulativni.hasError())
						throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_ostvarenje_kumulativni" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_ostvarenje_kumulativni.getErrorInfo()));

					parser_plan_tekuci_mjesec.parseExpression(formula);
					if (parser_plan_tekuci_mjesec.hasError())
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_mjesec" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_tekuci_mjesec.getErrorInfo()));
					res_plan_tekuci_mjesec = parser_plan_tekuci_mjesec.getValueAsObject(); 
					if (parser_plan_tekuci_mjesec.hasError())
						throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_plan_tekuci_mjesec" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_plan_tekuci_mjesec.getErrorInfo()));
					
					parser_ostv_tekuci_mjesec.parseExpression(formula);
					if (parser_ostv_tekuci_mjesec.hasError())
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostv_tekuci_mjesec" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_ostv_tekuci_mjesec.getErrorInfo()));
					res_ostv_tekuci_mjesec = parser_ostv_tekuci_mjesec.getValueAsObject(); 
					if (parser_ostv_tekuci_mjesec.hasError())
						throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_ostv_tekuci_mjesec" + "\n"+
														"za red = "+redbr+", "+nazred.trim()+ "\n"+
														"tekst formule = "+ formula+ "\n"+
														"opis gre{ke = "+ parser_ostv_tekuci_mjesec.getErrorInfo()));
				}
				else{
					// Empty strings make all value cells of a text-only row print blank, because
					// none of them is a Double.
					res_plan_lani = "";
					res_plan_tekuci = "";
					res_plan_tekuci_kumulativni = "";
					res_ostvarenje_kumulativni = "";
					res_plan_tekuci_mjesec = "";
					res_ostv_tekuci_mjesec = "";
				}

				redliste++;
				// Example: after redbr 3, the next redbr 6 with oduzmi 0 makes redliste 4, then
				// the loop adds blank rows at 5 and 6, standing for the missing rows 4 and 5.
				while(redliste < (redbr - oduzmi)){
					redliste++;
					datatable = getTable();
					cell = new Cell(new Phrase("",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					// A spacer row has one cell spanning four columns; getTable's auto-fill
					// supplies the rest.
					cell.setColspan(4);
					datatable.addCell(cell);
					//Ubaci redak
					if(!writer.fitsPage(datatable, 4f)) {
						document.newPage();
						PageHead(naziv);
						// Adding redbr to oduzmi makes redbr - oduzmi zero or less, so the loop
						// ends and the remaining gap rows are not repeated at the top of the new
						// page.
						oduzmi = oduzmi + redbr;
						redliste = 0;
					}
					document.add(datatable);
				}
				
				// A data row has eleven cells: an empty first column, the row name, and three
				// groups of two amounts and an index.
				datatable = getTable();
				cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(nazred.trim(),times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				double index = 0d;
				double lani = 0d;
				double tekuci = 0d;
				double tekuci_kum = 0d;
				double tekuci_ost = 0d;
				double plan_tekuci_mjesec = 0d;
				double ostv_tekuci_mjesec = 0d;
				
				
				if(res_plan_lani instanceof Double){
					iznos_plan_lani = ((Double)res_plan_lani).doubleValue();
					// lani keeps the figure for the index in the fifth column.
					lani = ((Double)res_plan_lani).doubleValue();
					cell = new Cell(new Phrase(fiznos.format(iznos_plan_lani),times10));
				}else{
					iznos_plan_lani = 0d;
					// Non-Double results, such as the empty string of a text row, are printed as
					// their text.
					cell = new Cell(new Phrase(res_plan_lani.toString(),times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if(res_plan_tekuci instanceof Double){
					// The value is boxed back into a Double, so the index check below still sees a
					// Double.
					res_plan_tekuci = ((Double)res_plan_tekuci).doubleValue();
					tekuci = ((Double)res_plan_tekuci).doubleValue();
					cell = new Cell(new Phrase(fiznos.format(res_plan_tekuci),times10));
				}else{
					// Integer 0 is not a Double, so the index cell that follows stays blank for
					// this row.
					res_plan_tekuci = 0;
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if(res_plan_tekuci instanceof Double){
					// Example: lani 200 and tekuci 250 give (250/200)*100 = 125; when lani is 0
					// the index stays 0 instead of dividing by zero.
					if(lani != 0)
						index = (tekuci/lani) * 100;
					// fiznos_index shows no decimals, so 124.6 prints as 125.
					cell = new Cell(new Phrase(fiznos_index.format(index),times10));
				}else{
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(res_plan_tekuci_kumulativni instanceof Double){
					res_plan_tekuci_kumulativni = ((Double)res_plan_tekuci_kumulativni).doubleValue();
					tekuci_kum = ((Double)res_plan_tekuci_kumulativni).doubleValue();
					// fiznos prints two decimals with grouping, using the separators of the
					// default locale.
					cell = new Cell(new Phrase(fiznos.format(res_plan_tekuci_kumulativni),times10));
				}else{
					res_plan_tekuci = 0;
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if(res_ostvarenje_kumulativni instanceof Double){
					res_ostvarenje_kumulativni = ((Double)res_ostvarenje_kumulativni).doubleValue();
					tekuci_ost = ((Double)res_ostvarenje_kumulativni).doubleValue();
					cell = new Cell(new Phrase(fiznos.format(res_ostvarenje_kumulativni),times10));
				}else{
					res_ostvarenje_kumulativni = 0;
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if(res_plan_tekuci_kumulativni instanceof Double){
					index = 0d;
					// Actual to date over cumulative plan, for example 300 over 400 gives 75; a
					// zero plan leaves 0.
					if(tekuci_kum != 0)
						index = (tekuci_ost/tekuci_kum) * 100;
					cell = new Cell(new Phrase(fiznos_index.format(index),times10));
				}else{
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(res_plan_tekuci_mjesec instanceof Double){
					res_plan_tekuci_mjesec = ((Double)res_plan_tekuci_mjesec).doubleValue();
					plan_tekuci_mjesec = ((Double)res_plan_tekuci_mjesec).doubleValue();
					cell = new Cell(new Phrase(fiznos.format(res_plan_tekuci_mjesec),times10));
				}else{
					res_plan_tekuci_mjesec = 0;
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if(res_ostv_tekuci_mjesec instanceof Double){
					res_ostv_tekuci_mjesec = ((Double)res_ostv_tekuci_mjesec).doubleValue();
					ostv_tekuci_mjesec = ((Double)res_ostv_tekuci_mjesec).doubleValue();
					cell = new Cell(new Phrase(fiznos.format(res_ostv_tekuci_mjesec),times10));
				}else{
					res_ostv_tekuci_mjesec = 0;
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if(res_ostv_tekuci_mjesec instanceof Double){
					index = 0d;
					// Actual over plan for the end month, with 0 when that month's plan is 0.
					if(plan_tekuci_mjesec != 0)
						index = (ostv_tekuci_mjesec/plan_tekuci_mjesec) * 100;
					cell = new Cell(new Phrase(fiznos_index.format(index),times10));
				}else{
					cell = new Cell(new Phrase("",times10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//Ubaci redak
				if(!writer.fitsPage(datatable, 4f)) {
					document.newPage();
					PageHead(naziv);
					oduzmi = oduzmi + redliste;
					redliste = 0;
				}
				document.add(datatable);
			}
			// Statements and results are closed only on success; on an exception they stay open
			// until con is closed.
			rs_pogonsko_formule.close();
			stmtp.close();
			rs_iznosi.close();
			stmt.close();
		}
		catch (BMException ep){ 
			// Rethrowing keeps only the message, matching how the constructor rethrows.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) { 
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Every table in the report shares this eleven-column layout, so header and data columns line
	 * up; the relative widths sum to 92.5 and the table spans 105 percent of the available width,
	 * with no borders.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(11);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float[] headerwidths = {2.5f,26f,7f,7f,5f,8f,8f,8f,7f,7f,7f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		// Auto-fill pads a row that has fewer cells, such as the spacer row, up to eleven columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	/**
	 * Draws the organisational unit name, the logo, the title and period, the date line and the
	 * two column heading rows; any exception is printed and the rest of the header is skipped, so
	 * a missing logo file leaves the heading rows out.
	 */
	private void PageHead(String naziv){
		try {
			
		    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,BaseFont.EMBEDDED);
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,	BaseFont.EMBEDDED);
			// Despite its name this font is 9 points.
			com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes,9,Font.NORMAL);
			com.lowagie.text.Font times12 = new com.lowagie.text.Font(wtimes,12,Font.NORMAL);
			com.lowagie.text.Font times14b = new com.lowagie.text.Font(wtimesb,14,Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = null;
			// The unit name is read from the database again each time a page header is drawn.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);

			//Ubaci naslov
			document.add(tablenaslov);
			
			PdfContentByte cb = writer.getDirectContent();
			//logo
			float a = 100.0f;
			float b = 50.0f;
			float x = 400f;
			float y = 790f;
			// The values are parsed in order inside one try, so if logoY fails, logoX is already
			// applied while the other three keep their defaults.
			try{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			
			// scaleToFit keeps the image's aspect ratio within a by b.
			jpeg.scaleToFit(a, b);
			// The logo is placed at absolute page coordinates from the bottom-left corner, apart
			// from the table flow, so it does not push the tables down.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			tablenaslov = getTable();
			// The configured offset leaves vertical room for the logo above the title.
			tablenaslov.setOffset(F_logoOfset);
			Cell celln = new Cell(new Phrase(naziv,times14b));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setColspan(11);
			celln.setLeading(12);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Za razdoblje od : " + Fun.FormatDate(wd_datumod,stdateFormat)+" do "+Fun.FormatDate(wd_datumdo,stdateFormat),times12));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setColspan(11);
			celln.setLeading(10);
			tablenaslov.addCell(celln);
			// The date in this line is the run date, not the report period.
			celln = new Cell(new Phrase("Pore\u010d, " + Fun.FormatDate(new Date(),stdateFormat),times8));
			celln.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celln.setLeading(-10);
			celln.setColspan(11);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("",times8));
			celln.setColspan(11);
			// An empty cell with only a top border draws a horizontal rule across the page.
			celln.setBorder(Cell.TOP);
			tablenaslov.addCell(celln);
			int wleading = -10;
			// First heading row: Rb and Opis take one column each and the three groups three each,
			// 1+1+3+3+3 = 11.
			celln = new Cell(new Phrase("Rb",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			celln.setRowspan(2);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Opis",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celln.setLeading(wleading);
			celln.setRowspan(2);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Plan/Ostvarenje (cjelogodi\u0161nje)",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			celln.setColspan(3);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Plan/Ostvarenje (kumulativno)",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			celln.setColspan(3);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Plan/Ostvarenje (samo razdoblje)",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			celln.setColspan(3);
			tablenaslov.addCell(celln);
			//Ubaci naslov
			document.add(tablenaslov);
			//RED 2
			tablenaslov = getTable();
			// The second heading row is a separate table pulled up by 5 points so that it sits
			// under the group titles.
			tablenaslov.setOffset(-5);
			celln = new Cell(new Phrase("",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			celln.setColspan(2);
			tablenaslov.addCell(celln);

			// The previous year comes from the start date, while the plan year in the next cells
			// is the w_godina field from args[4].
			celln = new Cell(new Phrase("Ostv. za " + w_godina_1 + ".",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Plan za " + w_godina + ".",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Index",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);

			celln = new Cell(new Phrase("Plan " + w_godina + ".",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);

			celln = new Cell(new Phrase("Ostv. za " + w_godina + ".",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);
			celln = new Cell(new Phrase("Index",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);


			// Characters 3-4 of the end string give the month shown in these labels.
			celln = new Cell(new Phrase("Plan " + w_datumdo.substring(3,5) + ". mj.",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);

			celln = new Cell(new Phrase("Ostv. " + w_datumdo.substring(3,5) + ". mj.",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);

			celln = new Cell(new Phrase("Index",times8));
			celln.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celln.setLeading(wleading);
			tablenaslov.addCell(celln);


			document.add(tablenaslov);
			
			// A final rule closes the header before the data rows.
			tablenaslov = getTable();
			tablenaslov.setOffset(-5);
			celln = new Cell(new Phrase("",times8));
			celln.setColspan(11);
			celln.setBorder(Cell.TOP);
			tablenaslov.addCell(celln);
			//Ubaci naslov
			document.add(tablenaslov);
		
		}
		catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the unit name at nivoorg 10 for the given company and unit code; it returns "" when
	 * no row matches and wraps any failure, including a non-numeric argument, in BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException{
	String naziv = "";
	try {
		String sql = "select nazorgj "+
		" from torgjed"+
		" where       poduzece = ? "+
		"  "+
		"   and nivoorg  = 10 "+ 
		"   and siforgj  = ? ";
		
		PreparedStatement stmt_read = con.prepareStatement(sql); 
		stmt_read.setInt(1, Integer.parseInt(poduzece));
		stmt_read.setInt(2, Integer.parseInt(oj));
		ResultSet rs = stmt_read.executeQuery();
		
		if(rs.next())
			naziv = Fun.myGetString(rs, "nazorgj").trim();
		else
			naziv = "";
		
		rs.close(); 
		stmt_read.close();
	}catch (Exception sqle) { 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	};
	return naziv;
	}
	
	/**
	 * Sums last year's postings for the unit on every account that last year's chart assigns to
	 * this pogonsko, leaving out simbol 98; null amounts count as zero.
	 */
	double citaj_ostvarenje_lani(int pogonsko)throws BMException{
		double rezultat = 0d;
		PreparedStatement stmt_read=null;
		ResultSet rs = null;

		try{
		// Every amount is divided by 7.5345 before summing, so this figure is on a different scale
		// from the other two actual figures.
		String sql = "select sum(coalesce(t1.iznos,0) / 7.5345) as iznos "+
		" from tdnev t1 "+
		" where t1.poduzece =   ? "+
		"   and t1.godina   =   ? "+
		"   and t1.oj       =   ? "+
		"   and t1.simbol <> 98 "+
		"   and konto in (select konto    "+
		"                   from tkontpl  "+
		"                  where pogonsko = ? "+ 
		"                    and poduzece = ? "+ 
		"                    and godina   = ? )";
		
		stmt_read = con.prepareStatement(sql); 
		stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		// The previous year filters both the postings and the account chart.
		stmt_read.setInt(2, w_godina_1);
		stmt_read.setInt(3, Integer.parseInt(w_trgovina));
		stmt_read.setInt(4, pogonsko);
		stmt_read.setInt(5, Integer.parseInt(w_poduzece));
		stmt_read.setInt(6, w_godina_1);
		rs = stmt_read.executeQuery();
		if(rs.next())
			rezultat = Fun.myGetDouble(rs,1);
		rs.close(); 
		stmt_read.close();
		}
		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	return rezultat;
	}

	/**
	 * Sums the current year's postings for this pogonsko whose dknjiz falls in the requested
	 * range, inclusive at both ends, leaving out simbol 98.
	 */
	double citaj_ostvarenje_kumulativno(int pogonsko)throws BMException{
		double rezultat = 0d;
		PreparedStatement stmt_read=null;
		ResultSet rs = null;

		try{
		String sql = "select sum(coalesce(t1.iznos,0)) as iznos "+
		" from tdnev t1 "+
		" where t1.poduzece = ? "+
		"   and t1.godina   = ? "+
		"   and t1.oj       = ? "+
		"   and t1.simbol <> 98 "+
		"   and t1.dknjiz between ? and ? "+
		"   and konto in (select konto    "+
		"                   from tkontpl  "+
		"                  where pogonsko = ? "+ 
		"                    and poduzece = ? "+ 
		"                    and godina   = ? )";
		stmt_read = con.prepareStatement(sql); 

		stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		// The year here is the w_godina field from args[4], not the start date's year used in the
		// main query.
		stmt_read.setInt(2, Integer.parseInt(w_godina));
		stmt_read.setInt(3, Integer.parseInt(w_trgovina));
		stmt_read.setDate(4, new java.sql.Date(wd_datumod.getTime())); 
		stmt_read.setDate(5, new java.sql.Date(wd_datumdo.getTime())); 
		stmt_read.setInt(6, pogonsko);
		stmt_read.setInt(7, Integer.parseInt(w_poduzece));
		stmt_read.setInt(8, Integer.parseInt(w_godina));

		rs = stmt_read.executeQuery();
		if(rs.next())
			rezultat = Fun.myGetDouble(rs,1);
		rs.close(); 
		stmt_read.close();
		}
		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	return rezultat;
	}

	/**
	 * Sums postings for this pogonsko by the mjesec column, so the whole month is covered whatever
	 * day the end date falls on.
	 */
	double citaj_ostvarenje_tekuci_mjesec(int pogonsko, int mjesec)throws BMException{
		double rezultat = 0d;
		PreparedStatement stmt_read=null;
		ResultSet rs = null;

		try{
		String sql = "select sum(coalesce(t1.iznos,0)) as iznos "+
		" from tdnev t1 "+
		" where t1.poduzece = ? "+
		"   and t1.godina   = ? "+
		"   and t1.oj       = ? "+
		"   and t1.simbol <> 98 "+
		"   and t1.mjesec   = ? "+
		"   and konto in (select konto    "+
		"                   from tkontpl  "+
		"                  where pogonsko = ? "+ 
		"                    and poduzece = ? "+ 
		"                    and godina   = ? )";
		
		stmt_read = con.prepareStatement(sql); 
		stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		stmt_read.setInt(2, Integer.parseInt(w_godina));
		stmt_read.setInt(3, Integer.parseInt(w_trgovina));
		stmt_read.setInt(4, mjesec);
		stmt_read.setInt(5, pogonsko);
		stmt_read.setInt(6, Integer.parseInt(w_poduzece));
		stmt_read.setInt(7, Integer.parseInt(w_godina));
		rs = stmt_read.executeQuery();
		if(rs.next())
			rezultat = Fun.myGetDouble(rs,1);
		rs.close(); 
		stmt_read.close();
		}
		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	return rezultat;
	}
	
	/**
	 * JEP function SD(n): returns the sum stored under "S" + n + "D" in the map it was built with,
	 * or 0 when none is stored.
	 */
	class SD extends PostfixMathCommand 
	{
		HashMap sume;
	
		public SD(HashMap s)	
		{
			// One parameter is declared, so JEP rejects calls with another argument count.
			numberOfParameters = 1;
			sume = s;
		}
	
		public void run(Stack inStack) 
		throws ParseException 
		{
			// checkStack validates the stack before the argument is popped.
			checkStack(inStack);// check the stack
			Object param = inStack.pop();
			if (param instanceof Double) {
				// The argument is truncated to an int, so SD(12.7) reads key "S12D".
				int broj=((Double)param).intValue();
				Object rez = sume.get("S" + broj +"D");
				// A missing key yields 0.0, so formulas can refer to groups that had no rows.
				if(rez==null)
					inStack.push(new Double(0));
				else
					inStack.push(rez);
			}
			else
				throw new ParseException("Krivi parametar za funkciju SD()" + param.toString());
	   }
	}
	
	/**
	 * Same as SD but reads the key ending in "P", the entries from rows whose oznaka is not 1.
	 */
	class SP extends PostfixMathCommand 
	{
		HashMap sume;
	
		public SP(HashMap s)	
		{
			numberOfParameters = 1;
			sume = s;
		}
	
		public void run(Stack inStack) 
		throws ParseException 
		{
			checkStack(inStack);// check the stack
			Object param = inStack.pop();
			if (param instanceof Double) {
				int broj=((Double)param).intValue();
				Object rez = sume.get("S" + broj +"P");
				if(rez==null)
					inStack.push(new Double(0));
				else
					inStack.push(rez);
			}
			else
				throw new ParseException("Krivi parametar za funkciju SP()" + param.toString());
	   }
	}
	/**
	 * Holds two amounts behind setters and getters; both getters ignore their double argument.
	 */
	class Red
	{
		double iznos_plan_lanjski = 0d;
		double iznos_plan_tekuci = 0d;
		
		void set_plan_lanjski(double x){
			iznos_plan_lanjski = x;
		}
		
		void set_plan_tekuci(double x){
			iznos_plan_tekuci = x;
		}
		
		double get_plan_lanjski(double x){
			return iznos_plan_lanjski;
		}

		double get_plan_tekuci(double x){
			return iznos_plan_tekuci;
		}
		
	}
	/**
	 * Runs the whole report through the constructor; a BMException is printed and its message
	 * shown with Fun.ErrDialog.
	 */
	public static void main(String[] args) { 
		try {
			Gk10p11_23_1 m = new Gk10p11_23_1(args);
			try{m.wait(100);}catch(Exception e){}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
