/*
 * Generates service invoices in bulk for objects whose price type is 212, 222 or 223, then prints
 * a one-page PDF summary of the run. The constructor reads configuration and sixteen positional
 * arguments, opens a temporary PDF and calls Report0. Report0 opens the shared database
 * connection, reads the numbering counters and article prices, and inserts one TRACUN row per
 * article per qualifying object, plus an optional interest row. It then writes the counters back
 * and calls Report1 before the final commit. The connection, the PDF writer and many running
 * totals live in fields that these methods share, so the calls must run in that order.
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

/**
 * All work happens inside the constructor, so each instance runs exactly one billing pass and one
 * PDF.
 */
public class Fu07p22{
	Document document = null;
	PdfWriter writer;
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	/**
	 * F_logoOfset is parsed from logoOfset in the constructor; a value that is not a number makes
	 * Float.parseFloat throw there, before any PDF or database work starts.
	 */
	String logoOfset=""; String fontpath="", fontpathb=""; String FUfakturirao="";
	float F_logoOfset = 0;
	public Connection con;
	String naziv_liste = "Automatska_obrada_";
	/**
	 * The w_ fields hold the positional arguments as strings and are parsed with Integer.parseInt
	 * wherever a query needs a number.
	 */
	String w_poduzece 		= "0";
	String w_nivo			= "0";
	String w_skladiste		= "0";
	String w_trgovina		= "0";
	String w_godina			= "0";
	String w_status			= "0";
	String w_operater		= "0";
	String w_sqlwhere		= "";
	
	int    wsifart		= 0;
	String wnazart		= "";
	String wjm			= "";	
	double wporez		= 0d;
	int    wredbr		= 0;
	int    wbrodok		= 0;
	int    w_od_racuna	= 0;
	int    w_do_racuna	= 0;
	int    wsifpart		= 0;
	int    wsifmje		= 0;
	double wkanta120	= 0;
	double wkanta180	= 0;
	double wkanta240	= 0;
	double wkanta1100	= 0;
	double redovni		= 0;
	double penzic		= 0;
	double student		= 0;
	double brkreveta	= 0;
	int    wsezobj		= 0;
	double vikendas		= 0;
	
	String wnazpart1    = "";
	String wnazpart2    = "";
	String wulpart      = "";
	String wnazmje		= "";
	String wpdvbroj   	= "";
	String wdatum		= "";
	String wkomentar	= "";
	String wobjekt		= "";
	String wtippart		= "";
	double wkolicina  	= 0;
	double wcijena		= 0;
	double wporez2		= 0;
	double wiznos		= 0;
	double wukupno		= 0;
	double wosnpor0		= 0;
	double wosnpor22	= 0;
	double wporez0		= 0;
	double wporez22		= 0;
	double wkolicina1	= 0;
	double wkolicina2	= 0;
	double wkolicina3	= 0;
	
	String old_objekt	= "";
	String old_tippart	= "";
	String wtipcije		= "";
	String wod		    = "";
	String wdo		    = "";
	String wdvo		    = "";
	String wobrlez      = "";
	/**
	 * Comma-separated processing numbers used in the IN list of citaj_kamate, such as "12" or
	 * "12,15"; it stays empty when both wbrojkam and wbrojkam2 are 0.
	 */
	String wbroobr_kam  = "";
	int []   vsifart;
	String []   nazart; String [] jm; double [] cijena; double [] cijenaz; double [] cijenal; 
	double [] porez;
	int lenart;
	int wbroobr;
	/**
	 * min_racun and max_racun bound the document numbers written in this run and are read back by
	 * Report1 for its summary lines.
	 */
	int min_racun;
	int max_racun;
	int wminrac;
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;
	JTextArea wopis;
	int wbrojobj=0;
	/**
	 * One hour in milliseconds, used by daysBetween both as the rounding margin and, times 24, as
	 * the length of a day.
	 */
	long ONE_HOUR = 60 * 60 * 1000;
	String stdateFormat="dd.MM.yyyy";
    DecimalFormat fm2 = new DecimalFormat("###0.00");	
	DecimalFormat fiznos=new DecimalFormat("#,###,##0.00");;
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fintbroj = new DecimalFormat("#0");
	DecimalFormat fosobe = new DecimalFormat("#0.0");
	/**
	 * Semicolon-separated breakdown of the quantity, rebuilt for each document and stored in every
	 * row of it.
	 */
	String prilog="";
	/**
	 * args must hold at least 17 entries, with dates in dd.MM.yyyy layout at 8, 9 and 10 and
	 * integers at 11 to 14. Wopis supplies the description text and Vsifart the selected article
	 * codes.
	 */
	public Fu07p22(String[] args, JTextArea Wopis, int[] Vsifart){
		try{
			hr.obradex.util.IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory	= hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath		= hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver		= hr.obradex.util.IniXml.opcije.get("dbDriver",   "N/A");
		dbUrl	        = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser		    = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword		= hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat		= hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_poduzece		= args[0];
		w_nivo			= args[1];
		w_skladiste		= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		wtipcije        = args[7];
		wod				= args[8];
		wdo				= args[9];
		wdvo			= args[10];
		wminrac			= Integer.parseInt(args[11]);
		wbrojkam		= Integer.parseInt(args[12]);
		wbrojkam2		= Integer.parseInt(args[13]);
		wizvorkam		= Integer.parseInt(args[14]);
		wobrlez			= args[16];	
		// Builds wbroobr_kam from the two processing numbers, adding a comma only when both are
		// non-zero; for example 12 and 15 give "12,15", while 0 and 15 give "15".
		if(wbrojkam!=0)	{wbroobr_kam +=wbrojkam;}
		if(wbrojkam2!=0){
			if(wbrojkam!=0) {wbroobr_kam +=","+wbrojkam2;}
			else            {wbroobr_kam +=wbrojkam2;}
			}	
		wopis			= Wopis;
		vsifart			= Vsifart;
		sNameOfPdf  = pdfDirectory+naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try{
			// A temporary file gives every run its own PDF name inside pdfDirectory; if creation
			// fails, the fixed name set just above is used instead.
			pdffile1  = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf  = pdffile1.getCanonicalPath();
		}	
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile		= hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
		logoX			= hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
		logoY			= hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
		logoposX		= hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
		logoposY		= hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
		logoposXr		= hr.obradex.util.IniXml.opcije.get("logoposXr", "N/A");
		logoposYr		= hr.obradex.util.IniXml.opcije.get("logoposYr", "N/A");
		logoOfset		= hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
		fontpath		= hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
		fontpathb		= hr.obradex.util.IniXml.opcije.get("fontpathb", "N/A");
		F_logoOfset 	= Float.parseFloat(logoOfset);
		try{
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Fu07p22.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");	
			document.open();
			// Report0 must run between open and close, because it writes the summary table into
			// the open document.
			Report0();
			document.close();
			try{
					// Report0 leaves the connection open on success, so it is closed here after
					// the PDF is finished.
					con.close();
				}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			 String[] ppp={sNameOfPdf};
		   	 // Passes the finished PDF path to Fun.run.
		   	 hr.obradex.util.Fun.run(ppp);
		}
		catch(hr.obradex.util.BMException ep){
			// Errors from Report0 reach the user as a dialog; any other exception is only printed.
			hr.obradex.util.Fun.ErrDialog(null,ep.getMessage());
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Runs the whole billing pass in one transaction with auto-commit off and commits every 500
	 * documents. Any non-BM exception rolls back the uncommitted work, closes the connection and
	 * the PDF, and is rethrown as a BMException.
	 */
	private void Report0() throws  hr.obradex.util.BMException
	{
		try
		{
			try{
				String databaseDriverName=dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new  hr.obradex.util.BMException(sqle.toString());
			}
			// The article list must be reduced before lenart and the price arrays are sized from
			// it further down.
			vsifart=process_sifart(vsifart);
			con.setAutoCommit(false);
			String sqlstr = 	" SELECT t1.od       ,"+
								"         t1.ddo      ,"+
								"         t1.sifpart  ,"+
								"         t1.m2       ,"+
								"         t1.brojobj  ,"+
								"         t1.sezobj   ,"+
								"         t1.tipcije  ,"+
								"        (t1.pop1 + t1.pop6 + t1.pop7) as  redovni ,"+
								"        (t1.pop2 + t1.pop3 + t1.pop4) as  penzic  ,"+
								"         t1.pop5 as  student                      ,"+
  								"         t1.brkreveta                                   "+
  								"FROM TOBJEKT  t1    "+
  								"   WHERE T1.PODUZECE =  ?"+
  								"    AND T1.OJ       = 1"+
  								"    AND T1.TIPCIJE  in ('212','222','223') "+
								"  ORDER BY T1.SIFPART, T1.BROJOBJ";
			// A scrollable result set is needed so that beforeFirst can rewind after the empty
			// check.
			PreparedStatement stmt=con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE ,ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			ResultSet rs= stmt.executeQuery();
			// An empty object list aborts the run with a BMException before any counter is read or
			// changed.
			if(rs.next()==false)throw new  hr.obradex.util.BMException(hr.obradex.util.Fun.Convert("Nema podataka za obradu."));
			else rs.beforeFirst();
			old_objekt="";old_tippart="";
			Calendar d_od =  Calendar.getInstance();
			Calendar d_do =  Calendar.getInstance();
			// The period bounds are read by character position: day at 0-2, month at 3-5, year
			// from 6. The separator is never read, so "01.01.2024" and "01/01/2024" parse alike.
			d_od.set(Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5))-1,Integer.parseInt(wod.substring(0,2)));
			d_do.set(Integer.parseInt(wdo.substring(6)),Integer.parseInt(wdo.substring(3,5))-1,Integer.parseInt(wdo.substring(0,2)));
			int dvo  =  izracunaj_dvo(wdvo);
			wbroobr = citaj_broobr();
			String obj_od="";
			String obj_do="";
			int wbrodok=0; int wbrodokfis=0;
			// TFBROJ holds the next free number, so subtracting 1 gives the last one used; wbrodok
			// is raised before each new document.
			wbrodok = citaj_tfbroj()-1;
			wbrodokfis = citaj_tfbrojfis()-1;
			min_racun = wbrodok + 1;
			lenart = vsifart.length;
			nazart   = new String [lenart];	jm       = new String [lenart];
			cijena   = new double [lenart];cijenaz  = new double [lenart];
			cijenal  = new double [lenart];porez    = new double [lenart];
			procitaj_artikle(); 
			PreparedStatement stu=con.prepareStatement(
					"insert into tracun " +
					"    (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr," +
					"    sifart, nazart, jm, kolicina, cijena, broobr, komentar," +
					"          porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, prilog , fisbrodok, poslprostor, naplatniuredjaj) values " +
					"(?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,?,2,1)");
			// Rows arrive sorted by partner and then object, which the once-per-partner interest
			// check below depends on.
			while(rs.next()){
				obj_od = hr.obradex.util.Fun.FormatDate(hr.obradex.util.Fun.myGetDate(rs,"od"));
				obj_do = hr.obradex.util.Fun.FormatDate(hr.obradex.util.Fun.myGetDate(rs,"ddo"));
				wsifpart = hr.obradex.util.Fun.myGetInt(rs,"sifpart");
				// A blank end date, in either date layout, is treated as open-ended by replacing
				// it with 31.12.9999.
				if((obj_do.compareTo("  .  .    "))==0 || obj_do.compareTo("  /  /    ") == 0) obj_do = "31.12.9999";
				// Objects whose start and end dates are the same string are skipped.
				if((obj_od.compareTo(obj_do))==0)continue;
				Calendar ood =  Calendar.getInstance();
				Calendar odo =  Calendar.getInstance();
				ood.set(Integer.parseInt(obj_od.substring(6)),Integer.parseInt(obj_od.substring(3,5))-1,Integer.parseInt(obj_od.substring(0,2)));
				odo.set(Integer.parseInt(obj_do.substring(6)),Integer.parseInt(obj_do.substring(3,5))-1,Integer.parseInt(obj_do.substring(0,2)));
				// omjer is the number of months billed, stepped by day count: up to 31 days gives
				// 1, up to 62 gives 2, and so on. For example, an object active from 10.01 to
				// 20.02 inside a period from 01.01 to 30.06 takes the first inner branch with 41 +
				// 1 = 42 days, so omjer is 2.
				double omjer = 6.0d;
				double duz_intervala = (daysBetween(ood,odo)+1);
				// Objects that ended before the period started produce no document.
				if (odo.compareTo(d_od)<0)continue;
				if (odo.compareTo(d_do)<0){
					if(ood.compareTo(d_od)>0){
						duz_intervala = (daysBetween(ood,odo)+1);
						if(duz_intervala <=31)           {omjer=1;}
						else  if(duz_intervala > 31  & duz_intervala <= 62){omjer=2;}
						else  if(duz_intervala > 62  & duz_intervala <= 92){omjer=3;}
						else  if(duz_intervala > 93  & duz_intervala <= 122){omjer=4;}
						else  if(duz_intervala > 122 & duz_intervala <= 153){omjer=5;}
						else  {omjer=6d;}
					}
					else {
						duz_intervala = (daysBetween(d_od,odo)+1);
						if(duz_intervala <=31)           {omjer=1;}
						else  if(duz_intervala > 31  & duz_intervala <= 62){omjer=2;}
						else  if(duz_intervala > 62  & duz_intervala <= 92){omjer=3;}
						else  if(duz_intervala > 93  & duz_intervala <= 122){omjer=4;}
						else  if(duz_intervala > 122 & duz_intervala <= 153){omjer=5;}
						else  {omjer=6d;}
					}
				}
				// When the object lasts through the period end, only the days from its start to
				// the period end are counted. If it also began before the period, the full 6 is
				// used.
				if (odo.compareTo(d_do)>=0){
					if(ood.compareTo(d_od)>0){
						duz_intervala = (daysBetween(ood,d_do)+1);
						if(duz_intervala <=31)           {omjer=1;}
						else  if(duz_intervala > 31  & duz_intervala <= 62){omjer=2;}
						else  if(duz_intervala > 62  & duz_intervala <= 92){omjer=3;}
						else  if(duz_intervala > 93  & duz_intervala <= 122){omjer=4;}
						else  if(duz_intervala > 122 & duz_intervala <= 153){omjer=5;}
						else  {omjer=6d;}
					}
					else {
						omjer=6.0d;
					}
				}
				// Whatever the interval, at most two months are billed; for example, 6 becomes 2.
				if(omjer>2d)omjer=2d;
				wsifpart = hr.obradex.util.Fun.myGetInt(rs,"sifpart");
				wbrojobj = hr.obradex.util.Fun.myGetInt(rs,"brojobj");
				wsezobj  = hr.obradex.util.Fun.myGetInt(rs,"sezobj");
				wtipcije = hr.obradex.util.Fun.myGetString(rs,"tipcije");
				double obrac_osoba=0d; double bezpop_penzic=0d; double bezpop_student=0d;
				// Only objects with sezobj 3 are billed; every other row just resets vikendas.
				if (wsezobj==3)
				{
						vikendas = 2;
						redovni = hr.obradex.util.Fun.myGetDouble(rs,"redovni");
						penzic = hr.obradex.util.Fun.myGetDouble(rs,"penzic");
						student = hr.obradex.util.Fun.myGetDouble(rs,"student");
						bezpop_penzic=penzic;
						bezpop_student=student;
						redovni = hr.obradex.util.Fun.myGetDouble(rs,"redovni")*((double)1);
						// Discounted head counts: pensioners count at 0.80 and students at 0.50.
						// The bezpop_ copies keep the raw counts for the prilog text.
						penzic = hr.obradex.util.Fun.myGetDouble(rs,"penzic")*((double)0.80);
						student  = hr.obradex.util.Fun.myGetDouble(rs,"student")*((double)0.50);
						brkreveta = hr.obradex.util.Fun.myGetDouble(rs,"brkreveta")*((double)1);
						// Inside this branch sezobj is always 3, so the billed person count is
						// fixed at 2.
						if (wsezobj==3){obrac_osoba=2;}
						else           {obrac_osoba=redovni+penzic+student;}
						double wkreveta = brkreveta*1.5d*omjer/6.0/6.0;
						// The bed share is brkreveta times 1.5 / 6 times 3, that is 0.75 per bed;
						// for example, 4 beds give 3.0. When wobrlez is "0", beds are ignored.
						wkreveta = brkreveta*1.5d/6.0*((double)3);
						if(wobrlez.compareTo("0")==0)wkreveta=0d;
						// Quantity = persons + bed share, such as 2 + 3.0 = 5.0; a zero quantity
						// skips the object without using a document number.
						wkolicina = obrac_osoba + wkreveta;
						if (wkolicina==0d)continue;
						wbrodok++;	wbrodokfis++;
						// On every 500th document, both counters are stored as the current number
						// before that document's rows are inserted, and then committed. After a
						// later rollback, the committed counter therefore points at the first
						// uncommitted number.
						if ((wbrodok%500)==0){ 
							update_tfbroj(wbrodok-1);
							update_tfbrojfis(wbrodokfis-1);
							con.commit(); 
							System.out.println("commit nakon dokumenta"+wbrodok);
						}
						max_racun = wbrodok;
						// The prilog layout is: document number, then count, factor and weighted
						// value for regular, pensioner and student persons, then bed count and bed
						// share, then weekend persons, then the total quantity.
						prilog= wbrodok+";"+fintbroj.format(redovni)
								+";"+1+";"+fosobe.format(redovni)
								+";"+fintbroj.format(bezpop_penzic)+";"+0.80+";"+fosobe.format(bezpop_penzic*0.80)
								+";"+fintbroj.format(bezpop_student)+";"+0.50+";"+fosobe.format(bezpop_student*0.50)
								+";";
						prilog +=fintbroj.format(brkreveta)+";45 d./god.;"+fosobe.format(wkreveta)+";";
						if(vikendas>0){prilog +=2+";1;2,0;";} else{prilog +=0+";1;0,0;";}
						prilog +=fosobe.format(wkolicina)+";";
						int redbr = 0;
						// One row per selected article, with redbr numbering the rows 1, 2, ...
						// within the document; every row carries the same quantity and prilog.
						for(int i=0; i<=lenart-1; i++){
							stu.setInt(1,Integer.parseInt(w_poduzece));
							stu.setInt(2,1);
							stu.setInt(3,Integer.parseInt(w_godina));
							stu.setInt(4,wbrodok);
							stu.setInt(5,211);
							stu.setInt(6,wsifpart);
							stu.setInt(7,dvo);
							redbr++;
							stu.setInt(8,redbr);
							stu.setInt(9,vsifart[i]);
							stu.setString(10,nazart[i]);
							stu.setString(11,jm[i]);
							stu.setDouble(12,wkolicina);
							// The price type sets the unit price: 212 uses the base price, 222
							// adds 20% and 223 adds 30%. The object query returns only these three
							// types.
							switch(Integer.parseInt(wtipcije)){
							case 212:	stu.setDouble(13,cijena[i]);
										break;
							case 222:	stu.setDouble(13,cijena[i]*1.20d);
										break;
							case 223:	stu.setDouble(13,cijena[i]*1.30d);
										break;
							default:															break;
							}

							
							stu.setInt(14,wbroobr);
							stu.setString(15,wopis.getText().trim());
							stu.setDouble(16,0d);
							stu.setDouble(17,porez[i]);
							stu.setInt(18,wbrojobj);
							// The capped month count is stored with each row.
							stu.setDouble(19,omjer);
							stu.setInt(20,1);
							stu.setString(21,wtipcije);
							stu.setString(22,prilog);
							stu.setInt(23,wbrodokfis); 
							stu.executeUpdate();
						}
						// Interest is added only for the first billed object of each partner,
						// because old_objekt remembers the last partner that was checked.
						if((wbrojkam!=0 || wbrojkam2!=0) && !old_objekt.equals(""+wsifpart))
						{
							old_objekt = ""+wsifpart;
							// citaj_kamate reads wsifpart, which has already been set for this
							// row.
							double iznos_kamata = citaj_kamate();
							if(iznos_kamata>0.01){
								stu.setInt(1,Integer.parseInt(w_poduzece));
								stu.setInt(2,1);
								stu.setInt(3,Integer.parseInt(w_godina));
								stu.setInt(4,wbrodok);
								stu.setInt(5,211);
								stu.setInt(6,wsifpart);
								stu.setInt(7,dvo);
								redbr++;
								stu.setInt(8,redbr);
								// Interest is added as article 800 with quantity 1, the summed
								// interest as price, and zero tax.
								stu.setInt(9,800);
								stu.setString(10,"Zatezne kamate");
								stu.setString(11,"");
								stu.setDouble(12,1);
								stu.setDouble(13,iznos_kamata);
								stu.setInt(14,wbroobr);
								stu.setString(15,wopis.getText().trim());
								stu.setDouble(16,0d);
								stu.setDouble(17,0d);
								stu.setInt(18,wbrojobj);
								stu.setInt(19,1);
								stu.setInt(20,1);
								stu.setString(21,wtipcije);
								stu.setString(22,prilog);
								stu.setInt(23,wbrodokfis); 
								stu.executeUpdate();
							}
						}
					}
					else {
						vikendas = 0;
					}
			}
			// The final counters store the last used numbers plus one, before Report1 and the
			// closing commit.
			update_tfbroj(wbrodok);
			update_tfbrojfis(wbrodokfis);
			Report1();
			rs.close();
			stmt.close();
			con.commit();
		}
		catch(hr.obradex.util.BMException ep){
			throw new  hr.obradex.util.BMException(ep.getMessage());
		}
		catch(Exception e){
			try {
				System.out.println("rollback");	
				con.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
			// Closing both here is why the constructor's own close calls can meet already-closed
			// objects after a failure.
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new  hr.obradex.util.BMException(e.toString());
		}
	}
	/**
	 * Builds an empty six-column borderless table with relative widths 10:40:12:12:12:12 at full
	 * page width. Report1 fills it.
	 */
	private  Table getTable() throws BadElementException,DocumentException
	{
		Table datatable = new Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
	    float[] headerwidths = {  10, 40, 12, 12, 12,12};
	    datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Draws the logo, then adds one table listing the run parameters, the priced articles and the
	 * range of document numbers. Any exception is printed and leaves the PDF without the table.
	 */
	private void Report1()
	{
		try{
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times12      =  new Font(wtimesb,12,Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();
			
			// These defaults are used when the configured logo size or position does not parse as
			// numbers.
			float a= 100; float b = 50; float x = 400; float y = 790;
			try{
				a = Float.parseFloat(logoX); b = Float.parseFloat(logoY);
				x =Float.parseFloat(logoposX);y =Float.parseFloat(logoposY);
			}
			catch(Exception e){e.printStackTrace();
			}
		    Image jpeg = Image.getInstance(logoFile);
		    jpeg.scaleToFit(a,b);
		    // The matrix places the logo at (x, y) at its scaled size, without rotation.
		    cb.addImage(jpeg,jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(), x, y);
		    wukupno   = 0;
			Table table = getTable();
		    table =getTable();
		    table.setOffset(100);
		    Cell cell;
		    cell = new Cell(new Phrase("Izvještaj za obradu  broj  "+wbroobr,times12));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setColspan(6);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Parametri obrade :",times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(6);
		    table.addCell(cell);		    
		    cell = new Cell(new Phrase("Tip cijene: 212, 222, 223",times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(6);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("za razdoblje od "+wod+" do "+wdo,times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(6);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Svrha/Opis obrade "+ wopis.getText().trim(),times12));
		    cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		    cell.setColspan(6);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Obračunati su slijedeći artikli ",times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(6);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Šifra",times12)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Naziv usluge",times12)); 
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    table.addCell(cell);
  		    cell = new Cell(new Phrase("",times12)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Cijena",times12)); 
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    table.addCell(cell);
		    for(int i=0; i<=lenart-1; i++)
		    {
			    cell = new Cell(new Phrase(""+vsifart[i],times12)); 
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setColspan(1);
			    table.addCell(cell);
			    cell = new Cell(new Phrase(nazart[i],times12)); 
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setColspan(3);
			    table.addCell(cell);
	  		    cell = new Cell(new Phrase("",times12)); 
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    table.addCell(cell);
			    // Shows the base price with six decimals, even for price types 222 and 223, whose
			    // stored prices are higher.
			    cell = new Cell(new Phrase(fcijena.format(cijena[i]),times12)); 
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    table.addCell(cell);
			}
		    		// The count is max_racun - min_racun + 1; for example, documents 101 to 350
		    		// give 250.
		    		cell = new Cell(new Phrase("Ukupno obrađeno računa "+(max_racun-min_racun+1),times12)); 
				    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    cell.setColspan(6);
				    table.addCell(cell);
		    		cell = new Cell(new Phrase("Od broja "+min_racun+" do broja "+max_racun,times12)); 
				    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    cell.setColspan(6);
				    table.addCell(cell);
			    	document.add(table);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	// keeps the non-zero article codes among the first ten entries
	private int[] process_sifart(int[] vsifart){
		int[] sifart=new int[0];
		int j=0;
		try{
				for(int i=0;i<10;i++){if(vsifart[i]!=0)j++;}
				sifart=new int[j];
				j=0;
				for(int i=0;i<10;i++){if(vsifart[i]!=0)sifart[j++]=vsifart[i];}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return sifart;
	}
	// number of days from today until the given dd.MM.yyyy date
	private int izracunaj_dvo(String wdvo){
		int dana=0;
		try{
			Calendar danas =  Calendar.getInstance();
			Calendar dvo =  Calendar.getInstance();
			int year = danas.get(Calendar.YEAR);
			int month = danas.get(Calendar.MONTH);
			int day = danas.get(Calendar.DATE);
			// set(year, month, day) changes only the date fields, so both calendars keep the
			// current time of day and the difference comes out in whole days.
			danas.set(year,month,day);
			dvo.set(Integer.parseInt(wdvo.substring(6)),Integer.parseInt(wdvo.substring(3,5))-1,Integer.parseInt(wdvo.substring(0,2)));
			// Rounding absorbs a daylight saving hour; for example, today 01.03 and wdvo 15.03
			// give 14. A wdvo that does not parse leaves the result at 0.
			dana = (int)Math.round((dvo.getTimeInMillis()-danas.getTimeInMillis())/86400000d);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return dana;
	}
	/**
	 * Stores wbrodok + 1 as the next invoice number (TIP 1). A failure is wrapped in a
	 * RuntimeException, which Report0 turns into a rollback.
	 */
	private void update_tfbroj(int wbrodok){
		wbrodok++;
		String sqlstr = 	" UPDATE TFBROJ SET BROJ = ?"+
							"  WHERE  PODUZECE  =  ?"+
							"    AND  OJ        = 1"+
							"    AND  GODINA    =  ?"+
							"    AND  TIP       = 1 "+
							"    AND  SIFTIPK   = 2 ";	
		try{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();
		}
		catch (SQLException e){
			e.printStackTrace();
			System.out.println(sqlstr);
		    System.out.println (e.getErrorCode());

		    System.out.println (e.getSQLState());

			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}
	/**
	 * Same as update_tfbroj, but for the separate TIP 99 counter stored in the fisbrodok column.
	 */
	private void update_tfbrojfis(int wbrodok){
		wbrodok++;
		String sqlstr = 	" UPDATE TFBROJ SET BROJ = ?"+
							"  WHERE  PODUZECE  =  ?"+
							"    AND  OJ        = 1"+
							"    AND  GODINA    =  ?"+
							"    AND  TIP       = 99 "+
							"    AND  SIFTIPK   =  2 ";	
		try{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();
		}
		catch (SQLException e){
			e.printStackTrace();
			System.out.println(sqlstr);
		    System.out.println (e.getErrorCode());
		    System.out.println (e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}
	/**
	 * Returns the stored next invoice number, or 0 when there is no row or the query fails; in
	 * those cases numbering starts from 0.
	 */
	private int citaj_tfbroj(){
		int brodok=0;
		String sqlstr = 	" SELECT BROJ FROM TFBROJ  "+
							"  WHERE  PODUZECE  =   ?"+
							"    AND  OJ        = 1 "+
							"    AND  GODINA    =   ?"+
							"    AND  TIP       = 1 "+
							"    AND  SIFTIPK   = 2 ";
		try{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if(rs.next())brodok = hr.obradex.util.Fun.myGetInt(rs,1);
			rs.close();
			st.close();
		}
		catch (SQLException e){
			e.printStackTrace();
			System.out.println(sqlstr);
		    System.out.println (e.getErrorCode());
		    System.out.println (e.getSQLState());
			System.out.println(sqlstr);
		}
		return brodok;
	}
	/**
	 * Returns the next TIP 99 number, or 0 when there is no row or the query fails.
	 */
	private int citaj_tfbrojfis(){
		int brodok=0;
		String sqlstr = 	" SELECT BROJ FROM TFBROJ  "+
							"  WHERE  PODUZECE  =   ?"+
							"    AND  OJ        = 1 "+
							"    AND  GODINA    =   ?"+
							"    AND  TIP       = 99 "+
							"    AND  SIFTIPK   =  2 ";
		try{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if(rs.next())brodok = hr.obradex.util.Fun.myGetInt(rs,1);
			rs.close();
			st.close();
		}
		catch (SQLException e){
			e.printStackTrace();
			System.out.println(sqlstr);
		    System.out.println (e.getErrorCode());
		    System.out.println (e.getSQLState());
			System.out.println(sqlstr);
		}
		return brodok;
	}
	// reads the current processing number and increments it in TFBROJ
	private int citaj_broobr(){
		int brodok=0;
		String sqlstr = 	" SELECT BROJ FROM TFBROJ  "+
							"  WHERE  PODUZECE  =   ?"+
							"    AND  OJ        = 1 "+
							"    AND  GODINA    =   ?"+
							"    AND  TIP       = 5 "+
							"    AND  SIFTIPK   = 2 ";
		try{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if(rs.next())brodok = hr.obradex.util.Fun.myGetInt(rs,1);
			rs.close();
			st.close();
			// The increment runs in Report0's transaction, so it is undone if the run rolls back.
			sqlstr =				" UPDATE  TFBROJ "+
									"            SET  BROJ = BROJ + 1 "+
									"  WHERE  PODUZECE  =   ?"+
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
		catch (SQLException e){
			e.printStackTrace();
			System.out.println(sqlstr);
		    System.out.println (e.getErrorCode());
		    System.out.println (e.getSQLState());
			System.out.println(sqlstr);
		}
		return brodok;
	}
	/**
	 * Fills the parallel arrays at the same index as vsifart. An unknown article code leaves its
	 * name null and its price and tax at 0.
	 */
	private void procitaj_artikle(){
		String sqlstr = "";
		try{
			sqlstr = 	" SELECT nazart, cijena, jm, porez FROM tfartikli   "+ 
						"  WHERE  PODUZECE  =   ?"+
						"    AND  OJ        = 1 "+
						"    AND  SIFART    =   ?";
			PreparedStatement st = con.prepareStatement(sqlstr);
			for(int i=0; i<=lenart-1; i++){
				st.setInt(1, Integer.parseInt(w_poduzece));
				st.setInt(2, vsifart[i]);
				ResultSet rs = st.executeQuery();
				if(rs.next()){
					nazart[i]  = hr.obradex.util.Fun.myGetString(rs,"nazart");
					jm[i]	     = hr.obradex.util.Fun.myGetString(rs,"jm");
					cijena[i]  = hr.obradex.util.Fun.myGetDouble(rs,"cijena");
					cijenaz[i] = hr.obradex.util.Fun.myGetDouble(rs,"cijenaz");
					cijenal[i] = hr.obradex.util.Fun.myGetDouble(rs,"cijenal");
					porez[i] = hr.obradex.util.Fun.myGetDouble(rs,"porez");
				}
				rs.close();
			}
			st.close();
		}
		catch (SQLException e){
			e.printStackTrace();
			System.out.println(sqlstr);
		    System.out.println (e.getErrorCode());
		    System.out.println (e.getSQLState());
			System.out.println(sqlstr);
		}
	}
	/**
	 * Sums the interest amounts for the current partner over the processing numbers in
	 * wbroobr_kam, taken from organisation unit wizvorkam. Results under 0.02, and any query
	 * failure, give 0.
	 */
	private double citaj_kamate(){
		String sqlstr = "";
		double wiznos=0;
		try{
			sqlstr = " SELECT sum(iznosk) as iznos    FROM tobrkam   "+ 
					 " WHERE poduzece =  ?"+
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

			if(rs.next()){
				wiznos  = hr.obradex.util.Fun.myGetDouble(rs,"iznos");
			}
			rs.close();
			st.close();
		}
		catch (SQLException e){
			e.printStackTrace();
			System.out.println(sqlstr);
		    System.out.println (e.getErrorCode());
		    System.out.println (e.getSQLState());
			System.out.println(sqlstr);
		}
		if(wiznos<0.02)wiznos=0;
		return wiznos;
	}
	/**
	 * Page footer handler: a small signature bottom-left and a fixed page label bottom-right on
	 * every page.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {
		PdfContentByte cb; PdfTemplate template;
	    BaseFont bf = null;
	    /**
	     * The font and the direct content are set up once when the document opens, and onEndPage
	     * reuses them.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	      try {
	        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	        cb = writer.getDirectContent();
	        template = cb.createTemplate(50, 50);
	      } catch (DocumentException de) {
	      } catch (IOException ioe) {
	      }
	    }
	    public void onEndPage(PdfWriter writer, Document document) {
	      cb.beginText();
	      String potpis = "Sample Soft Information Systems";
	      cb.setFontAndSize(bf, 4);
	      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	      // The page label is fixed text, which suits the summary because it fills a single page.
	      String text = "Strana   1  /  1";
	      cb.setFontAndSize(bf, 8);
	      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
	      cb.endText();
	      cb.addTemplate(template, 570, 18);
	    }
	    public void onCloseDocument(PdfWriter writer, Document document) {
	    }
	  }
  // whole days between two dates; the extra hour absorbs daylight saving shifts
  long daysBetween(Calendar d1, Calendar d2) {
  return (d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR) / (ONE_HOUR * 24);
  }
/**
 * Entry point that takes the UI text area and article codes in addition to args. Constructing
 * Fu07p22 performs the whole run.
 */
public static void main(String[] args,JTextArea wopis,int[] sifart){
	try{
		Fu07p22 myprg = new Fu07p22(args,wopis,sifart);
	   try{
		   myprg.wait(100);
	   }
	   catch(Exception e){}
	}
	catch (Exception e){
		e.printStackTrace();
		System.out.println("Error in main");
	}
}


}
