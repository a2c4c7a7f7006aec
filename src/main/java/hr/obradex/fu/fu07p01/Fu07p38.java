/*
 * Runs one batch billing pass and writes a PDF summary of it. The constructor reads settings and
 * 17 positional arguments, opens a PDF writer, and calls Report0. Report0 opens a JDBC connection,
 * turns off auto-commit and walks the company's TOBJEKT rows with OJ 1 and tipcije 212, 222 or
 * 223, ordered by partner and object. For each billable object it assigns the next document and
 * fiscal numbers from the TFBROJ counters and inserts two tracun lines for the object's container
 * size, plus one interest line per partner when interest runs were given. Report1 then writes a
 * one-page summary into the PDF, after which the counters are stored and the transaction is
 * committed; other failures roll it back. All working state lives in instance fields shared by
 * these steps, and the finished file path is handed to Fun.run.
 */
package hr.obradex.fu.fu07p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

public class Fu07p38 {

	/**
	 * The document and writer are created in the constructor before Report0 runs, and Report1
	 * draws on the writer's direct content, so both must exist before either report method is
	 * called.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Settings read from IniXml.opcije in the constructor; any key that is absent keeps the text
	 * "N/A", except dateFormat, which falls back to dd/MM/yyyy.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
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
	String FUfakturirao = "";
	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and shared by every helper that reads or updates TFBROJ, tfartikli and
	 * tobrkam, so those helpers only work after Report0 has connected and they all join its single
	 * transaction.
	 */
	public Connection con;

	/* generalni podaci */
	String naziv_liste = "Automatska_obrada_";
	/**
	 * Filled from args in the constructor; w_poduzece and w_godina are parsed to int at each use,
	 * so they must hold plain digits.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";

	/* podaci o artiklu */
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0.0d;
	int wredbr = 0;
	int wbrodok = 0;
	int w_od_racuna = 0;
	int w_do_racuna = 0;

	/* podaci o partneru */
	int wsifpart = 0;
	int wsifmje = 0;

	double wkanta120 = 0.0d;
	double wkanta180 = 0.0d;
	double wkanta240 = 0.0d;
	double wkanta1100 = 0.0d;
	
	double redovni = 0.0d;
	double penzic = 0.0d;
	double student = 0.0d;
	double brkreveta = 0.0d;
	
	double izjava_kucanstvo = 0.0d;
	double izjava_lezajevi = 0.0d;
	double kanta_prijedlog = 0.0d;
	double kanta_prijedlog_lezajevi = 0.0d;
	
	int wsezobj = 0;
	int wsifopc = 0;
	double vikendas = 0.0d;
	

	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String wdatum = "";
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	
	double wkolicina = 0.0d;
	double wcijena = 0.0d;
	double wporez2 = 0.0d;
	double wiznos = 0.0d;
	double wukupno = 0.0d;
	
	double wosnpor0 = 0.0d;
	double wosnpor22 = 0.0d;
	double wporez0 = 0.0d; 
	double wporez22 = 0.0d;
	double wspremnik = 0.0d;
	
	
	double wkolicina1 = 0.0d;
	double wkolicina2 = 0.0d;
	double wkolicina3 = 0.0d;

	String old_objekt = "";
	String old_tippart = "";
	String wtipcije = "";
	String wod = "";  // datum otpocetka obracuna
	String wdo = "";  // datum zavrsetka obracuna
	String wdvo = "";  //datum valute obracuna
	String wspecobr = "";
	String wobrlez = "";
	String wbroobr_kam = "";

	
    /**
     * Article codes after process_sifart has dropped the zeros; nazart, jm, cijena, cijenaz,
     * cijenal and porez are parallel arrays of the same length, indexed like vsifart.
     */
    int[] vsifart;
	String[] nazart;
	String[] jm;
	double[] cijena;
	double[] cijenaz;
	double[] cijenal;
	double[] porez;

	int lenart; 
	int wbroobr;
	/**
	 * First and last document numbers assigned in this run, shown in the PDF summary as the
	 * processed range.
	 */
	int min_racun, max_racun;
	int wminrac;
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;
	
	JTextArea wopis;
	int wbrojobj = 0;

	/**
	 * One hour in milliseconds, used by daysBetween to absorb a daylight-saving shift before
	 * dividing into days.
	 */
	long ONE_HOUR = 60 * 60 * 1000L;

	String stdateFormat = "dd.MM.yyyy";

	/**
	 * fcijena prints prices with six decimals in the summary table; for example 24.61 becomes
	 * 24.610000.
	 */
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fintbroj = new DecimalFormat("#0");
	DecimalFormat fosobe = new DecimalFormat("#0.0");
	
	String prilog = "";

	/**
	 * Does all of the work at construction time, so creating the object both bills the objects and
	 * produces the PDF.
	 */
	public Fu07p38(String[] args, JTextArea Wopis, int[] Vsifart) {

		try {
			// A failed settings load is only printed, so the lookups below then return their
			// defaults.
			IniXml.IniXml();
		}
		catch (Exception ep) {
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


		// Arguments are positional: company, level, warehouse, shop, year, status, operator, price
		// type, billing start, billing end, due date, then four integers and two flags. A short
		// array throws here before anything is written.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		wtipcije = args[7];
		wod = args[8];
		wdo = args[9];
		wdvo = args[10];
		// These parseInt calls sit outside any try block, so a non-numeric value ends the
		// constructor with a NumberFormatException that main catches.
		wminrac = Integer.parseInt(args[11]);
		wbrojkam = Integer.parseInt(args[12]);
		wbrojkam2 = Integer.parseInt(args[13]);
		wizvorkam = Integer.parseInt(args[14]);
		wspecobr = args[15];
		wobrlez = args[16];
		
		// Builds the comma-separated list that citaj_kamate puts into its IN clause: runs 12 and
		// 15 give "12,15", 0 and 15 give "15", and 12 and 0 give "12".
		if(wbrojkam != 0 )
			wbroobr_kam += wbrojkam;

		if (wbrojkam2 != 0) {
			if (wbrojkam != 0)
				wbroobr_kam += ("," + wbrojkam2);
			else
				wbroobr_kam += wbrojkam2;
		}
		
		wopis=Wopis;
		vsifart=Vsifart;
	
		 // Default path, kept only if creating the unique file below fails.
		 sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
		 File pdffile3 = new File(pdfDirectory);
		 File pdffile1 = new File(naziv_liste);
		 try {
			  // createTempFile adds a unique suffix inside pdfDirectory, so repeated runs do not
			  // overwrite each other's PDFs.
			  pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			  sNameOfPdf = pdffile1.getCanonicalPath();
		 }
		 catch (Exception sqle) {
		  		 sqle.printStackTrace();
		 			 System.out.println(sqle.getMessage());
		 }
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// Also outside a try block, so a missing or non-numeric logoOfset ("N/A") stops the
		// constructor before the PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

		    MyPageEventsA4racuni events3 = new MyPageEventsA4racuni();

		    writer.setPageEvent(events3); //Sets the pagevent before opening the document

			/* meta tagovi */
			document.addAuthor("Northwind Soft d.o.o.");
			document.addCreator("Fu07p38.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// The document must be open before Report0 runs, because Report1 adds its table to it.
			document.open();

			// Throws BMException for an empty object list or after a rollback; the catch below
			// shows that message in a dialog.
			Report0();
			
			document.close();
			
			try {
				// Closed here only on success; the failure path in Report0 closes it itself.
				con.close();
			}
			catch (Exception sqle) {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			}


			// Reached only when billing and the PDF both finished; the resolved file path is
			// passed to Fun.run as a one-element array.
			String[] ppp= {sNameOfPdf};
			Fun.run(ppp);

		}
		catch (BMException ep) {

			// BMException carries a user-facing message from Report0, shown in a dialog instead of
			// a stack trace.
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch (Exception e) {
			// Anything else, including parse errors from the argument handling, is only printed.
			e.printStackTrace();
		}
	}

	/*
	 * Obracun objekata i upis stavki racuna u tracun
	 */
	private void Report0() throws BMException {

		// Connection errors are printed and not rethrown, so a failed connect leaves con null and
		// the next use of con fails into the outer catch.
		try {

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
		     	sqle.printStackTrace();
		     	System.out.println(sqle.getMessage());
			}


			// Must run before lenart is taken from vsifart, because it shortens the array to its
			// non-zero codes.
			vsifart=process_sifart(vsifart);
			
			// Turns the whole run, including the counter reads and updates below, into one
			// transaction that ends in commit or rollback.
			con.setAutoCommit(false);
			
			String sqlstr = " SELECT t1.od                      "
					     	      +",          t1.ddo                     "
					      	      +",          t1.sifpart                 "
								  +",          t1.m2                      "
								  +",          t1.brojobj                 "
								  +",          t1.sezobj                  "
								  +",          t1.tipcije                 "
								  +",          izjava_kucanstvo           "
								  +",          izjava_lezajevi            "
								  +",          kanta_prijedlog            "
								  +",          kanta_prijedlog_lezajevi   "
								  +",          sifopc                     "
								+"      FROM TOBJEKT  t1     "
								+"WHERE T1.PODUZECE =  ?"
								+"    AND T1.OJ       = 1"
								+"    AND T1.TIPCIJE  in ('212','222','223') "
								+"  ORDER BY T1.SIFPART, T1.BROJOBJ";


			// The scroll-insensitive type is what allows beforeFirst below, after the first row
			// has been read to test for emptiness.
			PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt.executeQuery(); //izvrsi postavu

			// An empty selection throws BMException, which the catch at the end rethrows without a
			// rollback because nothing has been written yet.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za obradu."));
			}
		
			// Rewinds so the while loop below also sees the first row.
			rs.beforeFirst();
			old_objekt = "";
			old_tippart ="";

		  // Both period bounds are parsed from dd.MM.yyyy text: day from characters 0-1, month
		  // from 3-4 less one because Calendar months start at 0, and year from character 6 on.
		  Calendar obracun_od = new GregorianCalendar(Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5))-1,Integer.parseInt(wod.substring(0,2)));
		  Calendar obracun_do = new GregorianCalendar(Integer.parseInt(wdo.substring(6)),Integer.parseInt(wdo.substring(3,5))-1,Integer.parseInt(wdo.substring(0,2)));
		  // dvo is the whole number of days from today to the due date and is stored with every
		  // invoice line; citaj_broobr also increments the run-number counter inside the open
		  // transaction.
		  int dvo = izracunaj_dvo(wdvo);
		  wbroobr = citaj_broobr();
		  
		  String obj_od = "";
		  String obj_do = "";

		  // These locals shadow the field wbrodok; the counters start one below the stored value
		  // so that the first increment in the loop yields the stored number itself.
		  int wbrodok=0; 
		  int wbrodokfis=0;
		  wbrodok=citaj_tfbroj()-1;
		  wbrodokfis=citaj_tfbrojfis()-1;
		  
		  // min_racun equals the first number that will be assigned, for example 1001 when TFBROJ
		  // holds 1001.
		  min_racun=wbrodok+1;
		  
		  // The per-article arrays are sized from the compacted code list, then filled by
		  // procitaj_artikle for the summary table.
		  lenart=vsifart.length;
		  nazart=new String[lenart];
		  jm=new String[lenart];
		  cijena=new double[lenart];
		  cijenaz=new double[lenart];
		  cijenal=new double[lenart];
		  porez=new double[lenart];
		  procitaj_artikle();


			// Parameters map in order to poduzece, oj, godina, brodok, rj, sifpart, dvo, redbr,
			// sifart, nazart, jm, kolicina, cijena, broobr, komentar, porez1, porez2, brojobj,
			// mjeseci, mjeseci1, tippart, prilog, fisbrodok, datusl, datobausl_od and
			// datobausl_do. datum and sysdat take current_date, and poslprostor and
			// naplatniuredjaj are fixed at 2 and 1.
			PreparedStatement stu = con.prepareStatement(
			     "insert into tracun     (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr,"
			     +"     sifart, nazart, jm, kolicina, cijena, broobr, komentar,           porez1, porez2, "
			     +"sysdat, brojobj, mjeseci, mjeseci1, tippart, prilog , fisbrodok, poslprostor, naplatniuredjaj, datusl, "
			     +"    datobausl_od, datobausl_do)"
			     +                                  " values (?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,?,2,1,?,?,?)");
			 
			// Each row is one object; rows are ordered by partner, which the interest step relies
			// on to add interest only once per partner.
			while (rs.next()) {

			    
			    // Read before the date checks so that any early skip still sees this row's
			    // partner; it is read again below.
			    wsifpart = Fun.myGetInt(rs,"sifpart");
			    
			  	obj_od = Fun.FormatDate(Fun.myGetDate(rs, "od"));
			  	obj_do = Fun.FormatDate(Fun.myGetDate(rs, "ddo"));
			  	
			  	// A blank formatted end date, with either separator style, is treated as
			  	// open-ended by using 31.12.9999.
			  	if(obj_do.compareTo("  .  .    ") == 0 || obj_do.compareTo("  /  /    ") == 0)
			  		obj_do = "31.12.9999";
			  	if(obj_od.compareTo(obj_do) == 0) continue;  // postavljen objekt od = do nema obracuna
			  	
			    
				// Same dd.MM.yyyy slicing as the period bounds, so the formatted object dates must
				// use that layout.
				Calendar objekt_od = new GregorianCalendar(Integer.parseInt(obj_od.substring(6)),Integer.parseInt(obj_od.substring(3,5))-1,Integer.parseInt(obj_od.substring(0,2)));
				Calendar objekt_do = new GregorianCalendar(Integer.parseInt(obj_do.substring(6)),Integer.parseInt(obj_do.substring(3,5))-1,Integer.parseInt(obj_do.substring(0,2)));
				double omjer = 0.0d;
				// Default month count for an object active over the whole period: start month
				// index 0 and end month index 2 give 3. Only the month fields take part in the
				// count.
				int mesecod = obracun_od.get(Calendar.MONTH);
				int mesecdo = obracun_do.get(Calendar.MONTH);
				omjer = mesecdo - mesecod + 1;

				
				if(objekt_do.compareTo(obracun_od) < 0 || objekt_od.compareTo(obracun_do) > 0)
						continue; // objekt primopredan prije ili nakon razdoblja obracuna
				
				// An object that ends inside the period is counted up to its own end month, and
				// from its own start month if it also starts inside the period. For example,
				// period months 0-2 with an object running from month 1 to month 1 give 1.
				if(objekt_do.compareTo(obracun_do) < 0 ) {
					if(objekt_od.compareTo(obracun_od) > 0) {
						mesecod = objekt_od.get(Calendar.MONTH);
						mesecdo = objekt_do.get(Calendar.MONTH);
						omjer = mesecdo - mesecod + 1;
					}
					else {
						mesecod = obracun_od.get(Calendar.MONTH);
						mesecdo = objekt_do.get(Calendar.MONTH);
						omjer = mesecdo - mesecod + 1;
					}
				}
				
				// An object that runs to or past the period end is counted to the period's end
				// month, and from its own start month if that is later than the period start. For
				// example, a start in month 1 of a period spanning months 0-2 gives 2.
				if(objekt_do.compareTo(obracun_do) >= 0 ) {
					if(objekt_od.compareTo(obracun_od) > 0) {
						mesecod = objekt_od.get(Calendar.MONTH);
						mesecdo = obracun_do.get(Calendar.MONTH);
						omjer = mesecdo - mesecod + 1;
					}
					else {
						mesecod = obracun_od.get(Calendar.MONTH);
						mesecdo = obracun_do.get(Calendar.MONTH);
						omjer = mesecdo - mesecod + 1;
					}
				}
				
			    // Remaining object attributes are read only after the date filters have passed.
			    wsifpart = Fun.myGetInt(rs, "sifpart");	
			    wbrojobj = Fun.myGetInt(rs, "brojobj");
			    wsezobj = Fun.myGetInt(rs, "sezobj");
				wtipcije = Fun.myGetString(rs, "tipcije");
			    wsifopc = Fun.myGetInt(rs, "sifopc");
			    
			    // These three locals are not used by the steps below.
			    double obrac_osoba = 0.0d;
			    double bezpop_penzic = 0.0d;
			    double bezpop_student = 0.0d;

			    izjava_kucanstvo = Fun.myGetDouble(rs, "izjava_kucanstvo");
			    izjava_lezajevi = Fun.myGetDouble(rs, "izjava_lezajevi");
			    kanta_prijedlog = Fun.myGetDouble(rs, "kanta_prijedlog");
			    kanta_prijedlog_lezajevi = Fun.myGetDouble(rs, "kanta_prijedlog_lezajevi");
			    
				if (wsezobj == 3)
					continue;   // Sezonski objekt - nema obracun za sada
			    	    			    
			    // The declared container size is used unless it is 0, 6, 260, 20 or 40, in which
			    // case the proposed size replaces it. A declaration of 0 with a proposal of 120
			    // gives 120.
			    wkolicina = izjava_kucanstvo;
			    if(wkolicina == 0) wkolicina = kanta_prijedlog;
			    if(wkolicina == 6) wkolicina = kanta_prijedlog;
			    if(wkolicina == 260) wkolicina = kanta_prijedlog;
			    if(wkolicina == 20) wkolicina = kanta_prijedlog;
			    if(wkolicina == 40) wkolicina = kanta_prijedlog;
			    // No declared or proposed size means no invoice, and no document number is spent.
			    if(wkolicina == 0) continue;
			    
			    // The size is kept in wspremnik, and wkolicina is reused below as the line
			    // quantity.
			    wspremnik = wkolicina;
			    wkolicina = 0.0d;
			    
				// Numbers are assigned only after every skip check, so skipped objects leave no
				// gaps.
				wbrodok++;  
				wbrodokfis++;
				// Every 500th document stores the counters and commits, which bounds the open
				// transaction. At document 500 the stored counter becomes 500, that document's
				// rows are not yet written, so after a later rollback a rerun continues from 500.
				if(wbrodok % 500 == 0) {
			        update_tfbroj(wbrodok - 1);
			        update_tfbrojfis(wbrodokfis - 1);
			        con.commit();
			        System.out.println("commit nakon dokumenta"+ wbrodok);
				}
				// Updated for each billed object, so after the loop it holds the last assigned
				// number.
				max_racun = wbrodok;
				int redbr = 0;
				boolean nasao_spremnik = false;
				
				double mjeseci = omjer;   // broj mjeseci koji se fakturiraju
				
				//  spremnik 60 litara  --- sifart 200603 ili 200604
				
				if(wspremnik == 60.0d) {
					 // Marks the size as recognised, so the check after the size blocks does not
					 // throw; every size block writes a fixed-price line and then a quantity line
					 // with the next redbr.
					 nasao_spremnik = true;
					 wkolicina = 1;
				      stu.setInt(1, Integer.parseInt(w_poduzece)); 
				      stu.setInt(2, 1);
				      stu.setInt(3, Integer.parseInt(w_godina));
				      stu.setInt(4, wbrodok);
				      stu.setInt(5, 211);
				      stu.setInt(6, wsifpart);
				      stu.setInt(7, dvo);
				      redbr++;
				      stu.setInt(8, redbr);
					  // Fixed-price line: article code, text, price and the 13 value in porez2 are
					  // literals here, not taken from tfartikli.
					  stu.setInt(9,200601);
					  stu.setString(10,"Cijena minimalne javne usluge spremnik 60 litara");
					  stu.setString(11,"kom");
					  stu.setDouble(12,wkolicina);
				      stu.setDouble(13,24.61);
				      stu.setInt(14, wbroobr);
				      stu.setString(15, wopis.getText().trim());
				      stu.setDouble(16,0.0);
				      stu.setDouble(17,13.0);
				      stu.setInt(18,wbrojobj);
				      stu.setDouble(19,mjeseci);
				      stu.setInt(20,1);
					  stu.setString(21,wtipcije);
					  stu.setInt(22, 0); // prilog
					  stu.setInt(23, wbrodokfis);

					  stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
					  stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
					  stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


				      stu.executeUpdate();
				      
				      
				      /*
				       * stavka 2  - količina
				       */
						stu.setInt(1, Integer.parseInt(w_poduzece)); 
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setInt(5, 211);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						
						// sifopc 497 selects the ...04 article and its higher price; any other
						// value takes the ...03 article.
						if(wsifopc == 497) {
							stu.setInt(9,200604);
							stu.setDouble(13,(double)6.58);
						} 
						else {
							stu.setInt(9,200603);
							stu.setDouble(13,5.30);
						}	
						
						stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 60 litara");
						stu.setString(11,"kom");
						// Four units per container: quantity 1 gives 4.
						stu.setDouble(12, wkolicina * 4);
						
						stu.setInt(14, wbroobr);
						stu.setString(15, wopis.getText().trim());
						stu.setDouble(16, 0.0);
						stu.setDouble(17,13.0);
						stu.setInt(18,wbrojobj);
						stu.setDouble(19,mjeseci);
						stu.setInt(20,1);
						stu.setString(21,wtipcije);
				        stu.setInt(22, 0); // prilog
						stu.setInt(23, wbrodokfis);

						stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


						stu.executeUpdate();

						/* spremnik 120 litara   -  201203 ili 201204  */
					}
				// Same two-line pattern for 120 litres, with its own article codes and prices.
				if(wspremnik == 120.0d) {
					nasao_spremnik = true;
					wkolicina = 1;
				      stu.setInt(1, Integer.parseInt(w_poduzece)); 
				      stu.setInt(2, 1);
				      stu.setInt(3, Integer.parseInt(w_godina));
				      stu.setInt(4, wbrodok);
				      stu.setInt(5, 211);
				      stu.setInt(6, wsifpart);
				      stu.setInt(7, dvo);
				      redbr++;
				      stu.setInt(8, redbr);
					  stu.setInt(9,201201);
					  stu.setString(10,"Cijena minimalne javne usluge spremnik 120 litara");
					  stu.setString(11,"kom");
					  stu.setDouble(12,wkolicina);
				      stu.setDouble(13,48.48);
				      stu.setInt(14, wbroobr);
				      stu.setString(15, wopis.getText().trim());
				      stu.setDouble(16,0.00);
				      stu.setDouble(17,13.0);
				      stu.setInt(18,wbrojobj);
				      stu.setDouble(19,mjeseci);
				      stu.setInt(20,1);
					  stu.setString(21,wtipcije);
					  stu.setInt(22, 0); // prilog
					  stu.setInt(23, wbrodokfis);

					  stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
					  stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
					  stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));

				      stu.executeUpdate();

				      
				      /*
				       * stavka 2  - količina
				       */
						stu.setInt(1, Integer.parseInt(w_poduzece)); 
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setInt(5, 211);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						
						if(wsifopc == 497) {
							stu.setInt(9,201204);
							stu.setDouble(13,13.15);
						} 
						else {
							stu.setInt(9,201203);
							stu.setDouble(13,10.60);
						}	
						
						stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 120 litara");
						stu.setString(11,"kom");
						stu.setDouble(12, wkolicina * 4);
						
						stu.setInt(14, wbroobr);
						stu.setString(15, wopis.getText().trim());
						stu.setDouble(16, 0.0);
						stu.setDouble(17,13.0);
						stu.setInt(18,wbrojobj);
						stu.setDouble(19,mjeseci);
						stu.setInt(20,1);
						stu.setString(21,wtipcije);
				        stu.setInt(22, 0); // prilog
						stu.setInt(23, wbrodokfis);

						stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


						stu.executeUpdate();
						}
				// Same two-line pattern for 240 litres; these article codes and prices are also
				// used for 480 litres below.
				if(wspremnik == 240.0d) {
					nasao_spremnik = true;
					wkolicina = 1;
				      stu.setInt(1, Integer.parseInt(w_poduzece)); 
				      stu.setInt(2, 1);
				      stu.setInt(3, Integer.parseInt(w_godina));
				      stu.setInt(4, wbrodok);
				      stu.setInt(5, 211);
				      stu.setInt(6, wsifpart);
				      stu.setInt(7, dvo);
				      redbr++;
				      stu.setInt(8, redbr);
					  stu.setInt(9,202401);
					  stu.setString(10,"Cijena minimalne javne usluge spremnik 240 litara");
					  stu.setString(11,"kom");
					  stu.setDouble(12,wkolicina);
				      stu.setDouble(13,95.50);
				      stu.setInt(14, wbroobr);
				      stu.setString(15, wopis.getText().trim());
				      stu.setDouble(16,0.00);
				      stu.setDouble(17,13.0);
				      stu.setInt(18,wbrojobj);
				      stu.setDouble(19,mjeseci);
				      stu.setInt(20,1);
					  stu.setString(21,wtipcije);
					  stu.setInt(22, 0); // prilog
					  stu.setInt(23, wbrodokfis);

					  stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
					  stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
					  stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));

				      stu.executeUpdate();
				      
				      
				      /*
				       * stavka 2  - količina
				       */
						stu.setInt(1, Integer.parseInt(w_poduzece)); 
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setInt(5, 211);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						
						if(wsifopc == 497) {
							stu.setInt(9,202404);
							stu.setDouble(13,26.30);
						} 
						else {
							stu.setInt(9,202403);
							stu.setDouble(13,21.20);
						}	
						
						stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 240 litara");
						stu.setString(11,"kom");
						stu.setDouble(12, wkolicina * 4);
						
						stu.setInt(14, wbroobr);
						stu.setString(15, wopis.getText().trim());
						stu.setDouble(16, 0.0);
						stu.setDouble(17,13.0);
						stu.setInt(18,wbrojobj);
						stu.setDouble(19,mjeseci);
						stu.setInt(20,1);
						stu.setString(21,wtipcije);
				        stu.setInt(22, 0); // prilog
						stu.setInt(23, wbrodokfis);

						stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


						stu.executeUpdate();
						}
				// Same two-line pattern for 360 litres.
				if(wspremnik == 360.0d) {
					nasao_spremnik = true;
					wkolicina = 1;
				      stu.setInt(1, Integer.parseInt(w_poduzece)); 
				      stu.setInt(2, 1);
				      stu.setInt(3, Integer.parseInt(w_godina));
				      stu.setInt(4, wbrodok);
				      stu.setInt(5, 211);
				      stu.setInt(6, wsifpart);
				      stu.setInt(7, dvo);
				      redbr++;
				      stu.setInt(8, redbr);
					  stu.setInt(9,203601);
					  stu.setString(10,"Cijena minimalne javne usluge spremnik 360 litara");
					  stu.setString(11,"kom");
					  stu.setDouble(12,wkolicina);
				      stu.setDouble(13,141.82);
				      stu.setInt(14, wbroobr);
				      stu.setString(15, wopis.getText().trim());
				      stu.setDouble(16,0.00);
				      stu.setDouble(17,13.0);
				      stu.setInt(18,wbrojobj);
				      stu.setDouble(19,mjeseci);
				      stu.setInt(20,1);
					  stu.setString(21,wtipcije);
					  stu.setInt(22, 0); // prilog
					  stu.setInt(23, wbrodokfis);

					  stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
					  stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
					  stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));

				      stu.executeUpdate();
				      
				      
				      /*
				       * stavka 2  - količina
				       */
						stu.setInt(1, Integer.parseInt(w_poduzece)); 
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setInt(5, 211);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						
						if(wsifopc == 497) {
							stu.setInt(9,203604);
							stu.setDouble(13,39.46);
						} 
						else {
							stu.setInt(9,203603);
							stu.setDouble(13,31.80);
						}	
						
						stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 360 litara");
						stu.setString(11,"kom");
						stu.setDouble(12, wkolicina * 4);
						
						stu.setInt(14, wbroobr);
						stu.setString(15, wopis.getText().trim());
						stu.setDouble(16, 0.0);
						stu.setDouble(17,13.0);
						stu.setInt(18,wbrojobj);
						stu.setDouble(19,mjeseci);
						stu.setInt(20,1);
						stu.setString(21,wtipcije);
				        stu.setInt(22, 0); // prilog
						stu.setInt(23, wbrodokfis);

						stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


						stu.executeUpdate();
					}
				// A 480-litre container is billed as two 240-litre containers. wkolicina is 2, so
				// the first line gets quantity 2 and the quantity line gets 2*4 = 8.
				if(wspremnik == 480.0d) {
					nasao_spremnik = true;
					// Quantity 2 flows into both lines below, doubling the 240-litre charges.
					wkolicina = 2;
				      stu.setInt(1, Integer.parseInt(w_poduzece)); 
				      stu.setInt(2, 1);
				      stu.setInt(3, Integer.parseInt(w_godina));
				      stu.setInt(4, wbrodok);
				      stu.setInt(5, 211);
				      stu.setInt(6, wsifpart);
				      stu.setInt(7, dvo);
				      redbr++;
				      stu.setInt(8, redbr);
					  stu.setInt(9,202401);
					  stu.setString(10,"Cijena minimalne javne usluge spremnik 240 litara");
					  stu.setString(11,"kom");
					  stu.setDouble(12,wkolicina);
				      stu.setDouble(13,95.50);
				      stu.setInt(14, wbroobr);
				      stu.setString(15, wopis.getText().trim());
				      stu.setDouble(16,0.00);
				      stu.setDouble(17,13.0);
				      stu.setInt(18,wbrojobj);
				      stu.setDouble(19,mjeseci);
				      stu.setInt(20,1);
					  stu.setString(21,wtipcije);
					  stu.setInt(22, 0); // prilog
					  stu.setInt(23, wbrodokfis);

					  stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
					  stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
					  stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));

				      stu.executeUpdate();
				      
				      
				      /*
				       * stavka 2  - količina
				       */
						stu.setInt(1, Integer.parseInt(w_poduzece)); 
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setInt(5, 211);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						
						if(wsifopc == 497) {
							stu.setInt(9,202404);
							stu.setDouble(13,26.30);
						} 
						else {
							stu.setInt(9,202403);
							stu.setDouble(13,21.20);
						}	
						
						stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 240 litara");
						stu.setString(11,"kom");
						stu.setDouble(12, wkolicina * 4);
						
						stu.setInt(14, wbroobr);
						stu.setString(15, wopis.getText().trim());
						stu.setDouble(16, 0.0);
						stu.setDouble(17,13.0);
						stu.setInt(18,wbrojobj);
						stu.setDouble(19,mjeseci);
						stu.setInt(20,1);
						stu.setString(21,wtipcije);
				        stu.setInt(22, 0); // prilog
						stu.setInt(23, wbrodokfis);

						stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


						stu.executeUpdate();
				}
				// Same two-line pattern for 1100 litres; a size matching none of these six blocks
				// reaches the check below.
				if(wspremnik == 1100.0d) {
					nasao_spremnik = true;
					wkolicina = 1;
				      stu.setInt(1, Integer.parseInt(w_poduzece)); 
				      stu.setInt(2, 1);
				      stu.setInt(3, Integer.parseInt(w_godina));
				      stu.setInt(4, wbrodok);
				      stu.setInt(5, 211);
				      stu.setInt(6, wsifpart);
				      stu.setInt(7, dvo);
				      redbr++;
				      stu.setInt(8, redbr);
					  stu.setInt(9,211001);
					  stu.setString(10,"Cijena minimalne javne usluge spremnik 1100 litara");
					  stu.setString(11,"kom");
					  stu.setDouble(12,wkolicina);
				      stu.setDouble(13,424.73);
				      stu.setInt(14, wbroobr);
				      stu.setString(15, wopis.getText().trim());
				      stu.setDouble(16,0.00);
				      stu.setDouble(17,13.0);
				      stu.setInt(18,wbrojobj);
				      stu.setDouble(19,mjeseci);
				      stu.setInt(20,1);
					  stu.setString(21,wtipcije);
					  stu.setInt(22, 0); // prilog
					  stu.setInt(23, wbrodokfis);

					  stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
					  stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
					  stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));

				      stu.executeUpdate();
				      
				      
				      /*
				       * stavka 2  - količina
				       */
						stu.setInt(1, Integer.parseInt(w_poduzece)); 
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setInt(5, 211);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						
						if(wsifopc == 497) {
							stu.setInt(9,211004);
							stu.setDouble(13,120.56);
						} 
						else {
							stu.setInt(9,211003);
							stu.setDouble(13,97.17);
						}	
						
						stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 1100 litara");
						stu.setString(11,"kom");
						stu.setDouble(12, wkolicina * 4);
						
						stu.setInt(14, wbroobr);
						stu.setString(15, wopis.getText().trim());
						stu.setDouble(16, 0.0);
						stu.setDouble(17,13.0);
						stu.setInt(18,wbrojobj);
						stu.setDouble(19,mjeseci);
						stu.setInt(20,1);
						stu.setString(21,wtipcije);
				        stu.setInt(22, 0); // prilog
						stu.setInt(23, wbrodokfis);

						stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


						stu.executeUpdate();
					}
				// An unknown container size stops the run and rolls back the open work, after
				// logging the partner and sizes.
				if(nasao_spremnik == false) {
						System.out.println("Sifpart = " + wsifpart + " spreminik = " + wspremnik + " izjava = " + izjava_kucanstvo + " kanta_prijedlog = " + kanta_prijedlog);
						throw new Exception(Fun.Convert("Nepoznat spremnik " + wspremnik + " za partnera " + wsifpart));
				}
				
				/* Obracun kamata */
				
				if((wbrojkam != 0 || wbrojkam2 != 0) && !old_objekt.equals("" + wsifpart)) {
					// Set on the first billed object of each partner, so later objects of the same
					// partner, which follow in sort order, get no interest line.
					old_objekt = "" + wsifpart;
					// Returns 0 for sums under 0.02, so with the test below only amounts of at
					// least 0.02 produce a line.
					double iznos_kamata = citaj_kamate();
					if(iznos_kamata > 0.01) {
						stu.setInt(1, Integer.parseInt(w_poduzece)); 
					      stu.setInt(2, 1);
					      stu.setInt(3, Integer.parseInt(w_godina));
					      stu.setInt(4, wbrodok);
					      stu.setInt(5, 211);
					      stu.setInt(6, wsifpart);
					      stu.setInt(7, dvo);
					      redbr++;
					      stu.setInt(8, redbr);
						  // Interest line: article 800, quantity 1, the summed amount as price, no
						  // tax values, and 1 in mjeseci instead of the month count.
						  stu.setInt(9,800);
						  stu.setString(10,"Zatezne kamate");
						  stu.setString(11,"");
						  stu.setDouble(12,1);
					      stu.setDouble(13,iznos_kamata);
					      stu.setInt(14, wbroobr);
					      stu.setString(15, wopis.getText().trim());
					      stu.setDouble(16,0.00);
					      stu.setDouble(17,0.00);
					      stu.setInt(18,wbrojobj);
					      stu.setInt(19,1);
					      stu.setInt(20,1);
						  stu.setString(21,wtipcije);
						  stu.setString(22, prilog); // prilog
						  stu.setInt(23, wbrodokfis);

						  stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						  stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						  stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));


					      stu.executeUpdate();					
					}

				}
				}
			
			// Stores the next free numbers (last assigned plus one) in both counters.
			update_tfbroj(wbrodok);
			update_tfbrojfis(wbrodokfis);
			
			// Written before the commit; Report1 catches its own exceptions, so a failure there
			// only prints a trace and the commit below still happens.
			Report1();
			rs.close();
			stmt.close();
			// Makes the invoice lines and counter updates permanent together.
			con.commit();

		}
		catch(BMException ep) {
			// Rethrown as is, so a BMException skips the rollback below.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) {
			// Any other failure, including a RuntimeException from the counter updates or an
			// unknown container, undoes everything since the last commit.
			try {
				System.out.println("rollback");
				con.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			try {
				// Restores auto-commit so the connection is not left in manual mode.
				con.setAutoCommit(true);
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
			// Closes the connection and the PDF here, because the constructor does not reach its
			// own close calls after this throw.
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
	}

	/**
	 * Builds a six-column borderless table at full width; the relative widths 10, 40, 12, 12, 12,
	 * 12 give the name column 40 of 98 parts.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);

		datatable.setOffset(-6f);
		datatable.setPadding(00);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 40, 12, 12, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private void Report1() {

		try {

    		// The bold font path comes from settings; Cp1250 encoding lets the Croatian letters in
    		// the labels print, and the font is embedded in the PDF.
    		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			/* Kreiraj logo */
			float logoWidth = 100f;
			float logoHeight = 50f;
			float x = 400f;
			float y = 790f;

			
			try {

				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e) {
				
				e.printStackTrace();
			}
			// Scaled to fit inside the box while keeping its aspect ratio, then drawn at x, y
			// through a transform matrix of scaledWidth and scaledHeight.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);

			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			
			
			/* Zaglavlje */
			wukupno = 0.0d;

			Table table = getTable();
			Cell cell;

			table = getTable();
			// Moves the table 100 points down from the preceding content, leaving room for the
			// logo.
			table.setOffset(100f);
			
			 cell = new Cell(new Phrase( "Izvje\u0161taj za obradu  broj  " + wbroobr, times12));
			 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cell.setColspan(6);
			 table.addCell(cell);

			 cell = new Cell(new Phrase( "Parametri obrade :", times12));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(6);
			 table.addCell(cell);
			 
			 cell = new Cell(new Phrase( "Tip cijene: 212, 222, 223", times12));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(6);
			 table.addCell(cell);
			 
			 cell = new Cell(new Phrase( "za razdoblje od " + wod + " do " + wdo, times12));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(6);
			 table.addCell(cell);
			 
			 cell = new Cell(new Phrase( "Svrha/Opis obrade " + wopis.getText().trim(), times12));
			 cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			 cell.setColspan(6);
			 table.addCell(cell);
			 
			 cell = new Cell(new Phrase( "Obra\u010dunati su slijede\u0107i artikli ", times12));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(6);
			 table.addCell(cell);
				
			 // Column header row: code in 1 column, name across 3, one empty column, then price.
			 cell = new Cell(new Phrase( "\u0160ifra", times12));
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 table.addCell(cell);
			 
			 cell = new Cell(new Phrase( "Naziv usluge", times12));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(3);
			 table.addCell(cell);
			 
			 cell = new Cell(new Phrase( "", times12));
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 table.addCell(cell);

			 cell = new Cell(new Phrase( "Cijena", times12));
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 table.addCell(cell);

			 
			 // One row per article code; a code not found in tfartikli has a null name and a price
			 // of 0.
			 for (int i = 0; i <= lenart-1 ; i++) {   // ispis artikala
				 
					 
				 		cell = new Cell(new Phrase( vsifart[i] + "", times12));
				 		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 		cell.setColspan(1);
				 		table.addCell(cell);
				 		
				 		cell = new Cell(new Phrase(nazart[i], times12));
				 		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				 		cell.setColspan(3);
				 		table.addCell(cell);
				 		
				 		cell = new Cell(new Phrase("", times12));
				 		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 		table.addCell(cell);
				 		 
				 		cell = new Cell(new Phrase(fcijena.format(cijena[i]), times12));
				 		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 		table.addCell(cell);
			 }
			 
			 // Count of numbers from min_racun to max_racun inclusive: 1001 to 1250 gives 250.
			 cell = new Cell(new Phrase( "Ukupno obra\u0111eno ra\u010duna " + (max_racun - min_racun + 1), times12));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(6);
			 table.addCell(cell);
			 
			 cell = new Cell(new Phrase( "Od broja " + (min_racun) +  " do broja " + (max_racun), times12));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(6);
			 table.addCell(cell);
			 
			document.add(table);
			
		} 
		catch (Exception e) {
			e.printStackTrace();

		}
	} // END FUNCTION

	/**
	 * Keeps the non-zero values among the first ten entries, in order: {5, 0, 7, 0, ...} gives {5,
	 * 7}. An array shorter than ten or a null input is caught and yields an empty array.
	 */
	private int[] process_sifart(int[] vsifart) {
		
		int sifart[]=new int[0];
		int j=0;
		try {
			for(int i=0; i<10; i++) {
				if(vsifart[i] != 0) j++;
			}
			sifart=new int[j];
			j=0;
			for(int i=0; i<10; i++) {
				if(vsifart[i] != 0) sifart[j++] = vsifart[i];
			}
		}
		catch (Exception e) {
			 e.printStackTrace();	
		}
		return sifart;
	}
	
	  /**
	   * Returns 0 if the due-date text cannot be parsed.
	   */
	  private int izracunaj_dvo (String wdvo) {
		  
	    int dana = 0;
	    try {
	        // Both calendars come from getInstance, and set(year, month, day) leaves the time of
	        // day alone, so both carry the same current time and their difference is a whole
	        // number of days.
	        Calendar danas= Calendar.getInstance();
	        Calendar dvo = Calendar.getInstance();
	        int year = danas.get(Calendar.YEAR);
	        int month = danas.get(Calendar.MONTH);
	        int day = danas.get(Calendar.DAY_OF_MONTH);
	        danas.set(year, month, day);
	        
	        dvo.set(Integer.parseInt(wdvo.substring(6)),Integer.parseInt(wdvo.substring(3,5))-1,Integer.parseInt(wdvo.substring(0,2)));
	        
	        // Whole days from today to the due date, rounded so that a daylight-saving hour loses
	        // no day; a due date ten days ahead gives 10, and a past date gives a negative number.
	        dana = (int) Math.round((dvo.getTimeInMillis() - danas.getTimeInMillis()) / 86400000d) ; 
	      }
	    catch (Exception e) {
	        e.printStackTrace();
	      }
	   
	  return dana;
	}
	
	/**
	 * Stores wbrodok + 1 into the TIP 1 counter, so callers pass the last number used.
	 */
	private void update_tfbroj(int wbrodok) {
		
		wbrodok++;
  	  String sqlstr = " UPDATE TFBROJ SET BROJ = ?" +
  	            		 "  WHERE  PODUZECE  =  ?" +
  	            		 "    AND  OJ        = 1" +
  	            		 "    AND  GODINA    =  ?" +
  	            		 "    AND  TIP       = 1 " +
  	            		 "    AND  SIFTIPK   = 2 ";
  	                       
   try {
      PreparedStatement st = con.prepareStatement(sqlstr); 
      st.setInt(1, wbrodok);
      st.setInt(2, Integer.parseInt(w_poduzece));
      st.setInt(3, Integer.parseInt(w_godina));
     
      st.executeUpdate();
      
      st.close();
      
   }
   catch (SQLException e) {
	     e.printStackTrace();
	     System.out.println(sqlstr);
	     System.out.println(e.getErrorCode());
	     System.out.println(e.getSQLState());
	     System.out.println(sqlstr);
	     // Wrapped as unchecked so the failure reaches Report0's general catch and rolls the run
	     // back.
	     throw new RuntimeException(e);
	     
   }

  }

	/**
	 * Same as update_tfbroj for the TIP 99 (fiscal) counter.
	 */
	private void update_tfbrojfis(int wbrodok) {
		
		wbrodok++;
 	  String sqlstr = " UPDATE TFBROJ SET BROJ = ?" +
 	            		 "  WHERE  PODUZECE  =  ?" +
 	            		 "    AND  OJ        = 1" +
 	            		 "    AND  GODINA    =  ?" +
 	            		 "    AND  TIP       = 99 " +
 	            		 "    AND  SIFTIPK   =  2 ";
 	                       
  try {
     PreparedStatement st = con.prepareStatement(sqlstr); 
     st.setInt(1, wbrodok);
     st.setInt(2, Integer.parseInt(w_poduzece));
     st.setInt(3, Integer.parseInt(w_godina));
    
     st.executeUpdate();
     
     st.close();
     
  }
  catch (SQLException e) {
	     e.printStackTrace();
	     System.out.println(sqlstr);
	     System.out.println(e.getErrorCode());
	     System.out.println(e.getSQLState());
	     System.out.println(sqlstr);
	     throw new RuntimeException(e);
	     
  }

 }

	/**
	 * Returns the TIP 1 counter, or 0 when no row exists or the query fails; Report0 treats the
	 * result as the first number to assign.
	 */
	private int citaj_tfbroj() {
	  
	  int brodok = 0;
	  String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE  PODUZECE  =   ?"+
			  	"    AND  OJ        = 1 "+
	  			"    AND  GODINA    =   ?"+
	  			"    AND  TIP       = 1 "+
	  			"    AND  SIFTIPK   = 2 ";
	 		  	
	  try {
	        PreparedStatement st = con.prepareStatement(sqlstr); 
	        st.setInt(1, Integer.parseInt(w_poduzece));
	        st.setInt(2, Integer.parseInt(w_godina));
	  
	        ResultSet rs = st.executeQuery();
	 
	        if (rs.next()) {
	         
	        	 brodok=Fun.myGetInt(rs,1);
	  	    }
	        
	        rs.close();
	        st.close();
	  	 }
	   	  catch (SQLException e) {
	 	     e.printStackTrace();
		     System.out.println(sqlstr);
		     System.out.println(e.getErrorCode());
		     System.out.println(e.getSQLState());
		     System.out.println(sqlstr);
		     
	  	  }
	  	return brodok;
	  }

	/**
	 * Same as citaj_tfbroj for the TIP 99 counter, which numbers fisbrodok.
	 */
	private int citaj_tfbrojfis() {
		  
		  int brodok = 0;
		  String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE  PODUZECE  =   ?"+
				  	"    AND  OJ        = 1 "+
		  			"    AND  GODINA    =   ?"+
		  			"    AND  TIP       = 99 "+
		  			"    AND  SIFTIPK   =  2 ";
		 		  	
		  try {
		        PreparedStatement st = con.prepareStatement(sqlstr); 
		        st.setInt(1, Integer.parseInt(w_poduzece));
		        st.setInt(2, Integer.parseInt(w_godina));
		  
		        ResultSet rs = st.executeQuery();
		 
		        if (rs.next()) {
		         
		        	 brodok=Fun.myGetInt(rs,1);
		  	    }
		        
		        rs.close();
		        st.close();
		  	 }
		   	  catch (SQLException e) {
		 	     e.printStackTrace();
			     System.out.println(sqlstr);
			     System.out.println(e.getErrorCode());
			     System.out.println(e.getSQLState());
			     System.out.println(sqlstr);
			     
		  	  }
		  	return brodok;
		  }

	/**
	 * Reads the TIP 5 counter, increments it in the table, and returns the value from before the
	 * increment. It runs inside Report0's transaction, so a rollback also undoes the increment.
	 */
	private int citaj_broobr() {
		  
		  int brodok = 0;
		  String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE  PODUZECE  =   ?"+
				  	"    AND  OJ        = 1 "+
		  			"    AND  GODINA    =   ?"+
		  			"    AND  TIP       = 5 "+
		  			"    AND  SIFTIPK   = 2 ";
		 		  	
		  try {
		        PreparedStatement st = con.prepareStatement(sqlstr); 
		        st.setInt(1, Integer.parseInt(w_poduzece));
		        st.setInt(2, Integer.parseInt(w_godina));
		  
		        ResultSet rs = st.executeQuery();
		 
		        if (rs.next()) {
		         
		        	 brodok=Fun.myGetInt(rs,1);
		  	    }
		        rs.close();
		        st.close();
		        sqlstr = " UPDATE  TFBROJ             SET  BROJ = BROJ + 1  WHERE  PODUZECE  =   ?"+
					"    AND  OJ        = 1 "+
					"    AND  GODINA    =   ?"+
					"    AND  TIP       = 5 "+
					"    AND  SIFTIPK   = 2 ";

		        st = con.prepareStatement(sqlstr);
		        st.setInt(1, Integer.parseInt(w_poduzece));
		        st.setInt(2, Integer.parseInt(w_godina));
		        st.executeUpdate();
			    st.close();
		        
		  	 }
		   	  catch (SQLException e) {
		 	     e.printStackTrace();
			     System.out.println(sqlstr);
			     System.out.println(e.getErrorCode());
			     System.out.println(e.getSQLState());
			     System.out.println(sqlstr);
			     
		  	  }
		  	return brodok;
		  }

	/**
	 * Fills the per-article arrays at each index with one prepared query reused for each code; a
	 * code with no row keeps the array defaults.
	 */
	private void procitaj_artikle() {
		  
		  String sqlstr = "";
		  try {
			  sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli   WHERE  PODUZECE  =   ?"+
					  	"    AND  OJ        = 1 "+
			  			"    AND  SIFART    =   ?";
		        PreparedStatement st = con.prepareStatement(sqlstr); 
		        for (int i = 0; i <= lenart - 1; i++) {
			        st.setInt(1, Integer.parseInt(w_poduzece));
			        st.setInt(2, vsifart[i]);
			  
			        ResultSet rs = st.executeQuery();
			 
			        if (rs.next()) {
			        	nazart[i] = Fun.myGetString(rs, "nazart");
			        	jm[i] = Fun.myGetString(rs, "jm");
			        	cijena[i] = Fun.myGetDouble(rs, "cijena");
			        	cijenaz[i] = Fun.myGetDouble(rs, "cijenaz");
			        	cijenal[i] = Fun.myGetDouble(rs, "cijenal");
			        	porez[i] = Fun.myGetDouble(rs,"porez");
			  	    }
			        rs.close();
		        }
		        st.close();
		  	 }
		   	  catch (SQLException e) {
		 	     e.printStackTrace();
			     System.out.println(sqlstr);
			     System.out.println(e.getErrorCode());
			     System.out.println(e.getSQLState());
			     System.out.println(sqlstr);
			     
		  	  }
		  	
		  }
	/**
	 * Sums iznosk over the current partner's rows in tobrkam, with oj set to wizvorkam and broobr
	 * in the list built by the constructor.
	 */
	private double citaj_kamate() {

		  String sqlstr =  "";
		  double wiznos = 0.0d;
		  try {
			  sqlstr = " SELECT sum(iznosk) as iznos    FROM tobrkam   WHERE poduzece =  ?"+
					   	"    AND oj       =  ?"+
					  	"    AND godina   =  ?"+
					  	"    AND sifpart  =  ?"+
			  			"    AND broobr  in ("+wbroobr_kam+")";
		        PreparedStatement st = con.prepareStatement(sqlstr); 
			        st.setInt(1, Integer.parseInt(w_poduzece));
			        st.setInt(2, wizvorkam);
			        st.setInt(3, Integer.parseInt(w_godina));
			        st.setInt(4, wsifpart);
			        ResultSet rs = st.executeQuery();
			        if (rs.next()) {
			        	wiznos = Fun.myGetDouble(rs, "iznos");
			  	    }
			        rs.close();
			        st.close();
		        }
		   	  catch (SQLException e) {
		 	     e.printStackTrace();
			     System.out.println(sqlstr);
			     System.out.println(e.getErrorCode());
			     System.out.println(e.getSQLState());
			     System.out.println(sqlstr);
			     
		  	  }
		  // Sums under 0.02, including negative ones, are treated as no interest.
		  if (wiznos < 0.02) wiznos = 0.0d;
		  	return wiznos;
		  }

	
	/**
	 * Draws the same footer on every page: a small signature at the bottom left and a fixed page
	 * label at the right.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {

	    PdfContentByte cb;
	    PdfTemplate template;

	    BaseFont bf = null;

	    public void onOpenDocument(PdfWriter writer, Document document) {

	        try {
	            // A failure here is swallowed, leaving bf and the template null for onEndPage.
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }



	    public void onEndPage(PdfWriter writer, Document document) {

	        cb.beginText();

			String potpis = "Northwind Soft Systems";

			cb.setFontAndSize(bf, 4);
			// Four-point text centred at x 24, y 14 near the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,24,14, 0);

			String text = "Strana   1  /  1";

			cb.setFontAndSize(bf, 8);
			// The label text is fixed, not computed from the page count.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);

			cb.endText();
		    // The template is created empty in onOpenDocument and nothing draws into it, so this
		    // placement adds no visible content.
		    cb.addTemplate(template, 570, 18);
	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	    }
	}
	
	 /**
	  * Adds one hour before the integer division so a day shortened by daylight saving still
	  * counts. A span of 10 days less one hour gives (239 h + 1 h) / 24 h = 10.
	  */
	 long daysBetween(Calendar d1, Calendar d2) {					    
	    return (d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR) / (ONE_HOUR * 24);
	  }

	/**
	 * This three-parameter signature is not the JVM's entry point, so it is called from other
	 * code; the constructor alone performs the billing.
	 */
	public static void main(String[] args , JTextArea wopis,int[] sifart) {

		try {
			Fu07p38 myprg = new Fu07p38(args, wopis, sifart);

			try {
				// wait needs the object's monitor, which this code does not hold, so it throws
				// IllegalMonitorStateException and the empty catch absorbs it.
				myprg.wait(100);
			}
			catch (Exception e) {
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
