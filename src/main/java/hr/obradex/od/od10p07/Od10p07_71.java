/*
 * Builds a recap of hours per worker and per OJ (donos, ostvareno, utrosak and the stanje derived
 * from them) for one company and a range of runs, written either as a PDF or, when an output file
 * name is given, as a semicolon-separated text file. The constructor reads settings from IniXml
 * and fifteen positional arguments, opens a JDBC connection, loads logo settings, opens an A4
 * iText document and hands control to Report0. Report0 gets the run months through CitajParametre
 * and builds one SQL query that rolls each worker up to a chosen OJ level. It then walks the rows
 * sorted by siforgj and breaks on every change of that code. Rows go to PisiRec for the file or
 * into iText tables for the PDF, where PageHead, getPTable and UkupnoOJ share running sums and
 * previous-group fields kept on the instance, so the order of resets and calls in the loop
 * matters.
 */
package hr.obradex.od.od10p07;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * All state lives in instance fields, and one instance produces exactly one report from its
 * constructor; Report0, PisiRec, PageHead and UkupnoOJ share these fields instead of passing
 * values.
 */
public class Od10p07_71 {

	/**
	 * Created in the constructor before Report0 runs; every drawing method writes through document
	 * and writer, so none of them can be called earlier.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Settings read in the constructor from IniXml.opcije; most of them default to undef when
	 * absent.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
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
	/**
	 * Parsed from logoOfset after citaj_logo, and falls back to 0 when the text is not a number,
	 * as with the default undef.
	 */
	float F_logoOfset = 0;
	Connection con;

	String naziv_liste = "RekSatiZaPrOj_";
	/**
	 * Raw argument strings; w_poduzece, w_odbrobrad and w_dobrobrad are pasted unquoted into SQL
	 * text, so they must hold numbers.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad = "0";
	String w_dobrobrad = "0";
	String w_do2brobrad = "0";
	String w_bazaobr = "8,00";
	String w_nivooj = "1";
	String w_sort = "";
	String w_outFile = ""; //out file name
	String w_sintetika = ""; 

	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	
	/**
	 * Month and year of the from and to runs, filled by CitajParametre and turned into the last
	 * day of each month in Report0.
	 */
	int w_mjeobrod = 0;
	int w_godobrod = 0;
	int w_mjeobrdo = 0;
	int w_godobrdo = 0;
	int i_odbrobrad= 0;
	int i_dobrobrad= 0;
	int i_do2brobrad= 0;
	Date d_oddatum = null;
	Date d_dodatum = null;
	/**
	 * Divisor that turns stanje into stanjedan; for example stanje 20 with a base of 8 gives 2.5.
	 */
	double d_bazaobr = 0;
	int i_nivooj = 0; //nivo koji se ispisuje
	int i_sort = 0; //nacin sortiranja
	boolean b_sintetika = false; // da li se radi sintetika
	String w_oddatum = "";
	String w_dodatum = "";
	String upitin="";
	String stdateFormat = "dd.MM.yyyy"; 
	String dateFormat = "dd/MM/yyyy";
	
	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	
	int brstr = 0; // brojanje stranica
	int redbr = 0; // redni broj u listi
	int uk_radnika=0,sveuk_radnika=0; //uk radnika po oj
	/**
	 * Compared with each row's siforgj to detect a group break; UkupnoOJ and PisiRec label totals
	 * with it, so it may change only after the totals are written.
	 */
	int o_siforgj = 0; //prethodna sifra org jed.
	int siforgj = 0; //șifra org jed.
	String nazorgj=""; //Naziv org jedinice
	int sifrad = 0; //Sifra radnika
	String prezime = ""; //Prezime radnika
	String ime = ""; //Ime radnika
	/**
	 * Values of the current row; ukupno and stanje are derived in code and never read from the
	 * query.
	 */
	double	donos 		= 0, 
			ostvareno 	= 0, 
			ukupno 		= 0, 
			utrosak 	= 0, 
			stanje 		= 0, 
			stanjedan 	= 0;
	/**
	 * Reset on each siforgj change in the PDF path; in the file path PisiRec reseeds them with the
	 * first row of the next group.
	 */
	double	u_donos 	= 0, //sume po OJ
			u_ostvareno = 0, 
			u_ukupno 	= 0, 
			u_utrosak 	= 0, 
			u_stanje 	= 0, 
			u_stanjedan = 0;
	/**
	 * Never reset, because one instance makes one report; only UkupnoOJ prints them, and only when
	 * sve is true.
	 */
	double	s_donos 	= 0, //Sveukupne sume
			s_ostvareno = 0, 
			s_ukupno 	= 0, 
			s_utrosak 	= 0, 
			s_stanje 	= 0, 
			s_stanjedan = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od10p07_71");
		
	/**
	 * Runs the whole report: settings, arguments, connection, logo, PDF document and Report0, then
	 * closes everything and, when there is no output file, passes the PDF path to Fun.run. It
	 * needs at least 15 arguments because args[14] is read; fewer throw
	 * ArrayIndexOutOfBoundsException before any database work.
	 */
	public Od10p07_71(String[] args) throws BMException {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory 			= IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory 				= IniXml.opcije.get("pdfDirectory","undef");	
		acrobatpath 				= IniXml.opcije.get("acrobatpath","undef");
		dbDriver					= IniXml.opcije.get("dbDriver","undef");
		dbUrl						= IniXml.opcije.get("dbUrl","undef");
		dbUser 						= IniXml.opcije.get("dbUser","undef");
		dbPassword 					= IniXml.opcije.get("dbPassword","undef");
		dateFormat	 				= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		resourcePath 				= IniXml.opcije.get("resourcePath","resources/");
		fontpath 					= IniXml.opcije.get("fontpath","");
		fontpathb 					= IniXml.opcije.get("fontpathb","");
		
		logoFile	 				= IniXml.opcije.get("logoFile","undef");
		logoX	 					= IniXml.opcije.get("logoX","undef");
		logoY	 					= IniXml.opcije.get("logoY","undef");
		logoposX	 				= IniXml.opcije.get("logoposX","undef");
		logoposY	 				= IniXml.opcije.get("logoposY","undef");
		logoposXr 					= IniXml.opcije.get("logoposXr","undef");
		logoposYr 					= IniXml.opcije.get("logoposYr","undef");
		logoOfset	 				= IniXml.opcije.get("logoOfset","undef");		
		// Default name, kept only if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];

		// An extra single run number added to the range; 0 leaves it out of the query.
		w_do2brobrad = args[14];
		w_bazaobr = args[9];
		w_nivooj = args[10];
		w_sort = args[11];
		w_outFile = args[12]; 
		if (w_outFile.compareTo("")!=0)
			boutfile = true;
		
		w_sintetika = args[13];
		// Summary mode is on only for the exact text 1.
		if (w_sintetika.compareTo("1")==0)
			b_sintetika = true;
				
		//prepakiraj
		i_odbrobrad   =  Fun.Str2Int(w_odbrobrad);
		i_dobrobrad   =  Fun.Str2Int(w_dobrobrad);
		i_do2brobrad  =  Fun.Str2Int(w_do2brobrad);
		d_bazaobr 	  =  MyDouble.parseDouble(w_bazaobr);
		
		i_nivooj 	  =  Fun.Str2Int(w_nivooj);
		i_sort		  =  Fun.Str2Int(w_sort);
		
				
		//pdf file		
		File pdffile3 	= new File(pdfDirectory);
		File pdffile1 	= new File(naziv_liste);
		try{
			// createTempFile puts a unique part between the prefix and .pdf inside pdfDirectory,
			// so repeated runs do not overwrite each other's PDF.
			pdffile1 =  File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try{

			//db init
			try{
				String databaseDriverName	= dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failure here leaves con null; the error is only printed, and the first query
				// in citaj_logo or Report0 then fails.
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			//citaj logo
			citaj_logo();
			// Parsed after citaj_logo, so a value from tlogo wins over the settings file.
			try {
				F_logoOfset = Float.parseFloat(logoOfset);
			} catch (NumberFormatException e) {
				F_logoOfset = 0;
			}

			// Margins are 26 left and right and 25 top and bottom, so the document.bottom() used
			// by the page-break checks in Report0 is 25.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Rekapitulacija sati za preraspodjelu po OJ");
			document.open();
			Report0(); 			//page 0
			document.close();

			//close db conn
			try{
				con.close();
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			//pokreni adobe
			if (!boutfile) {			
				String[] ppp = new String[] { sNameOfPdf	};
				Fun.run(ppp);
			}

		}catch(BMException ep) {
			throw new BMException(ep.getMessage());		
		}
		catch (Exception e) {
			e.printStackTrace();
		}	

	}

	/**
	 * Produces the report body: reads the run months, builds and runs the query, then either
	 * writes the file through PisiRec or fills the PDF with one-row tables and a total per
	 * siforgj. It throws BMException when no rows match; other exceptions are printed and rethrown
	 * as BMException carrying only the message.
	 */
	private void Report0() throws BMException {

	  	try {

	  		String strsql =""; 
	  		int mz,no;
	  		PreparedStatement stmt;
    		ResultSet rs;
	  		String rec;
	  		
	  		// Must run first, because it fills the month and year fields that the date calculation
	  		// below depends on.
	  		CitajParametre();
	  		
			d_oddatum = new java.util.Date();
			d_dodatum = new java.util.Date();
			
			GregorianCalendar datum = new GregorianCalendar();

			// Day 1 is set before the month and year so the current day cannot overflow the target
			// month; on the 31st, for example, setting April directly would roll over to May 1.
			// The day is then raised to that month's last day.
			datum.set(GregorianCalendar.DATE, 1);
			datum.set(GregorianCalendar.MONTH, w_mjeobrod - 1);
			datum.set(GregorianCalendar.YEAR, w_godobrod);
			datum.set(GregorianCalendar.DATE, datum.getActualMaximum(GregorianCalendar.DATE));			
			d_oddatum.setTime(datum.getTimeInMillis());
			
			datum.set(GregorianCalendar.DATE, 1);
			datum.set(GregorianCalendar.MONTH, w_mjeobrdo - 1);
			datum.set(GregorianCalendar.YEAR, w_godobrdo);
			datum.set(GregorianCalendar.DATE, datum.getActualMaximum(GregorianCalendar.DATE));			
			d_dodatum.setTime(datum.getTimeInMillis());

			w_oddatum = Fun.FormatDate(d_oddatum, dateFormat);
			w_dodatum = Fun.FormatDate(d_dodatum, dateFormat);
	
			// The from run itself is left out: runs 5 to 8 give between 6 and 8, since run 5 and
			// earlier are covered by the donos branch. A nonzero extra run 10 turns it into ( (
			// ...between 6 and 8) or ( t1.brobrad=10 ) ).
			upitin = " t1.brobrad between " + (i_odbrobrad+1) + " and " + i_dobrobrad;
			if (i_do2brobrad != 0)
				upitin = "( (" + upitin + ") or ( t1.brobrad=" + i_do2brobrad + " ) )";
			
			strsql = "";
			// The first inner branch takes, per sifrad, stanjes from the tpresat row with szpr 30
			// and the highest brobrad not above the from run; DISTINCT ON keeps the first row of
			// each sifrad in brobrad desc order. The second branch sums tradsat hours in the run
			// range, into ostvareno for szpr 40 and into utrosak for szpr 30. UNION ALL keeps both
			// branches, and the outer query sums them per worker.
			strsql += 
			  "SELECT"
			+ "   ts.sifrad,"
			+ "   t4.prezime,"
			+ "   t4.ime,"
			+ "   coalesce(t8.siforgj,0)  as siforgj,"
			+ "   coalesce(t8.nazorgj,'') as nazorgj,"
			+ "   sum(ts.donos) as donos,"
			+ "   sum(ts.ostvareno) as ostvareno,"
			+ "   sum(ts.utrosak) as utrosak"
			+ "  FROM ("
		    + "   (SELECT"
		    + "      distinct on (t1.sifrad)"
		    + "      t1.sifrad,"
		    + "      t1.brobrad,"
		    + "      coalesce(t1.stanjes,0) as donos,"
		    + "      0 as ostvareno,"
		    + "      0 as utrosak"
		    + "    FROM tpresat t1"
		    + "    WHERE"
		    + "          t1.poduzece= " + w_poduzece
		    + "     AND t1.brobrad<= " + i_odbrobrad
		    + "     AND t1.szpr=30 "
		    + "   ORDER BY  "
		    + "     t1.sifrad, "
		    + "     t1.brobrad desc ) "
		    + " UNION ALL "
		    + "  (SELECT "
		    + "     t1.sifrad, "
		    + "     t1.brobrad, "
		    + "     0 as donos, "
		    + "     sum(case when t2.szpr=40 then coalesce(t1.brsat,0) else 0 end) as ostvareno, "
		    + "     sum(case when t2.szpr=30 then coalesce(t1.brsat,0) else 0 end) as utrosak "
		    + "   FROM tradsat t1 LEFT JOIN tvrsat t2 ON "
		    + "         t2.poduzece=t1.poduzece "
		    + "     AND t2.sifvrsat=t1.sifvrsat "
		    + "   WHERE "
		    + "         t1.poduzece= " + w_poduzece
		    + "     AND " + upitin
		    + "   GROUP BY 1,2,3 "
		    + "   ORDER BY 1) "
		    + "  ) ts LEFT JOIN tradniko t4 ON "
		    + "       t4.poduzece=" + w_poduzece
		    + "   AND t4.sifrad  =ts.sifrad ";

	  		// The join chain starts at nivoorg 50 on the worker's mjezad and climbs through
	  		// vlasnik, 10 lower at each step, with aliases numbered from i_nivooj+5. When i_nivooj
	  		// is 0 to 3 it always ends on t8 at nivoorg 20+10*i_nivooj, which is why the select
	  		// reads t8; with i_nivooj 1 the chain is t6 (50), t7 (40), t8 (30).
	  		mz=i_nivooj+5;
	  		no=50;
			strsql +=			
				" LEFT JOIN torgjed t" + mz
			+	"   ON t" + mz +".poduzece=" + w_poduzece 
			+	"  AND t" + mz +".nivoorg=" + no
			+	"  AND t" + mz +".siforgj=t4.mjezad ";
			// penji se po hijerarhiji OJ do trazenog nivoa
			for (int i=0; i< (3-i_nivooj) ; i++) {
				mz++;
				no -= 10; 
				strsql +=
				" LEFT JOIN torgjed t" + mz
			+	"   ON t" + mz +".poduzece=" + w_poduzece 
			+	"  AND t" + mz +".nivoorg=" + no
			+	"  AND t" + mz +".siforgj=t" + (mz-1)+".vlasnik ";
			}

			// HAVING drops workers whose three sums are all zero. Sorting first by column 4,
			// siforgj, keeps each group contiguous, which the break logic in both output paths
			// relies on; workers with no matching OJ get 0 through coalesce and form a group of
			// their own.
			strsql +=
			"GROUP BY 1,2,3,4,5 "
		+	"HAVING "
		+	"  sum(ts.donos) <>0 OR "
		+	"  sum(ts.ostvareno) <> 0 OR "
		+	"  sum(ts.utrosak) <> 0 "
		+	"ORDER BY 4,";

			// i_sort 0 orders workers by sifrad, 1 by prezime and ime, and any other value by the
			// computed stanje, descending.
			if (i_sort==0) {
				strsql += "1";
			} else if ((i_sort==1)) {
				strsql += "2,3";
			} else {
				strsql += " (sum(ts.donos) " +
				  		  "+   sum(ts.ostvareno) " +
				  		  "-   sum(ts.utrosak) ) desc ";
			}

			// Scrollable, so the first row can be peeked and the cursor rewound with beforeFirst.
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(); 
			if (! rs.next()){
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}
			
			// Primes the previous-group fields from the first row, so that row is not taken as a
			// break.
			siforgj = o_siforgj = Fun.myGetInt(rs,"siforgj");
			nazorgj = Fun.myGetString(rs,"nazorgj").trim();

			rs.beforeFirst();

			if (boutfile) {
				
				// getBytes writes the text in the platform default charset.
				DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				
				//zaglavlje
				rec = "\"OJ\";\"Naziv oj\";" + 
					    (b_sintetika ? "" : "\"Šifra radnika\";" 
					  + "\"Prezime\";"
					  + "\"Ime\";" ) 
					  + "\"Donos do " + w_oddatum + "\";" 
				+       "\"Ostvareni sati u " + w_mjeobrdo + " mjesecu\";"
				+       "\"Ukupno\";"
				+       "\"Iskorišteni sati\";"
				+       "\"Stanje sa " + w_dodatum + "\";" 
				+	    "\"Stanje izraženo u danima\";"
				+       (b_sintetika ? "" : "\"Ukupno radnika\";") 
				+ CRLF;

				outstream.write(rec.getBytes());
				
				u_donos 	= 0; //sume po OJ
				u_ostvareno = 0; 
				u_ukupno 	= 0; 
				u_utrosak 	= 0; 
				u_stanje 	= 0; 
				u_stanjedan = 0;
				
				while (rs.next()) {
					PisiRec(rs,outstream);
				}

				// In summary mode PisiRec writes a group only when the next one starts, so a final
				// call with null flushes the last group.
				if (b_sintetika)
					PisiRec(null,outstream); //zadnji ispis sintetike
				
				outstream.close();
				rs.close();
				stmt.close(); 

				// The document opened in the constructor still gets a header page before it is
				// closed there, even though the data went to the file.
				PageHead(); document.newPage(); //page 1 za dobar print do crte

				return;
			} 
						
			// CitajPoduzece must come before CitajPartnera, which reads the partner by the
			// w_sifpart it sets.
			CitajPoduzece();
	    	CitajPartnera();
			PageHead();
	    	
		    PdfPTable datatable 	= null;
		    PdfPCell cell 			= null;
		    BaseFont wtimes 		= BaseFont.createFont(fontpath, "Cp1250", true);
		    Font 	 timesdet  	 	= new Font( wtimes, 10, Font.NORMAL );
		    DecimalFormat  fiznos 	= new DecimalFormat("###0.0");  //lijepi izgled brojeva
		    DecimalFormat  fiznos2	= new DecimalFormat("###0.00"); //lijepi izgled brojeva
		    
		    brstr = 0;
		    redbr = 0;
		    uk_radnika=0; sveuk_radnika=0;

		    while (rs.next()) {

		    	siforgj = Fun.myGetInt(rs,"siforgj");

		    	// On a siforgj change the pending table first gets the previous group's totals and
		    	// is then added, so the last worker row and its total are placed together.
		    	// UkupnoOJ must run before o_siforgj and nazorgj move on, because it labels the
		    	// row with them.
		    	if (siforgj != o_siforgj) {
		    		
		    		//u datatable upisati red sa sumama OJ prethodnog
		    		UkupnoOJ(datatable,false,uk_radnika);
					uk_radnika = 0;

		    		//pocetak nove stranice
					if ((writer.getVerticalPosition(true)-datatable.getTotalHeight()-8) < document.bottom()) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;
		   	    	
					// Detail mode gives each group its own page, and PageHead then shows the new
					// siforgj and nazorgj in the title; summary mode keeps groups on the same
					// page.
					if (!b_sintetika)
						document.newPage(); //nova stranica za novu OJ
					
					o_siforgj = siforgj;
					nazorgj = Fun.myGetString(rs,"nazorgj").trim();

					if (!b_sintetika) PageHead();
			    	u_donos 	= 0; 
	    			u_ostvareno = 0; 
	    			u_ukupno 	= 0; 
	    			u_utrosak 	= 0; 
	    			u_stanje 	= 0; 
	    			u_stanjedan = 0;
	    			
	    			// Row numbers restart per group in detail mode; in summary mode redbr counts
	    			// groups and is raised in UkupnoOJ.
	    			if (!b_sintetika) redbr=0;
		    	}
		    	
				// Recreated lazily, because the break branch sets it to null after adding it.
				if (datatable == null) datatable = getPTable();
		    	
				// In summary mode the worker counts feed the group and grand totals instead of a
				// row number.
				if (!b_sintetika) redbr++; else { uk_radnika++; sveuk_radnika++;}

				sifrad = Fun.myGetInt(rs,"sifrad"); 
				prezime = Fun.myGetString(rs,"prezime").trim();
				ime = Fun.myGetString(rs,"ime").trim();
				donos 		= Fun.myGetDouble(rs,"donos");
				ostvareno 	= Fun.myGetDouble(rs,"ostvareno");
				utrosak 	= Fun.myGetDouble(rs,"utrosak");
				// For example donos 10, ostvareno 12 and utrosak 6 give ukupno 22 and stanje 16,
				// and with base 8 stanjedan 2.0.
				ukupno 		= donos + ostvareno; 
				stanje 		= ukupno - utrosak; 
				stanjedan 	= Fun.round(stanje / d_bazaobr,2);				

				//zbrajaj
				u_donos 	+= donos;
				u_ostvareno += ostvareno;
				u_utrosak 	+= utrosak;
				u_ukupno 	+= ukupno;
				u_stanje 	+= stanje;
				u_stanjedan += stanjedan;
				
				s_donos 	+= donos;
				s_ostvareno += ostvareno;
				s_utrosak 	+= utrosak;
				s_ukupno 	+= ukupno;
				s_stanje 	+= stanje;
				s_stanjedan += stanjedan;

				if (!b_sintetika) {

					// Istekla stranica
					if ((writer.getVerticalPosition(true)-datatable.getTotalHeight()-8) < document.bottom()) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = getPTable();
			    	
					cell = new PdfPCell(new Phrase(redbr + " ", timesdet ));
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );

					cell = new PdfPCell(new Phrase( sifrad + " ", timesdet ));
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );

					cell = new PdfPCell(new Phrase( " " + prezime + " " + ime, timesdet ) );
					cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
					datatable.addCell( cell );

					// Hours are shown with one decimal and days with two.
					cell = new PdfPCell(new Phrase( fiznos.format(donos), timesdet ) );
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );
					
					cell = new PdfPCell(new Phrase( fiznos.format(ostvareno), timesdet ) );
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );

					cell = new PdfPCell(new Phrase( fiznos.format(ukupno), timesdet ) );
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );

					cell = new PdfPCell(new Phrase( fiznos.format(utrosak), timesdet ) );
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );

					cell = new PdfPCell(new Phrase( fiznos.format(stanje), timesdet ) );
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );

					cell = new PdfPCell(new Phrase( fiznos2.format(stanjedan), timesdet ) );
					cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
					datatable.addCell( cell );					

				} ////If b_sintetika
								
		    } //while
		    
		    //nema novog recorda, napiši zadnji red sa sumama		    
    		UkupnoOJ(datatable,b_sintetika,uk_radnika);

			//zadnji red tablice
			if ((writer.getVerticalPosition(true)-datatable.getTotalHeight()-8) < document.bottom()) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			rs.close();
			stmt.close();
			
		}catch(BMException ep) {
			throw new BMException(ep.getMessage());		
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		
}
	
	/**
	 * Writes one line of the file output. In detail mode each call writes the given row. In
	 * summary mode a row with the same siforgj as o_siforgj is only added to the u_ sums, while a
	 * row of a new group, or a null rs, writes the stored totals under the old code and name and
	 * then seeds the sums with the new row. For example, rows of group 10 with stanje 4 and 6
	 * followed by group 20 with 5 write 10 with 10 when the 20 row arrives, and 20 with 5 on the
	 * final null call.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream	) throws Exception {
			
			String red = "";
			double l_donos 		= 0,
				   l_ostvareno 	= 0,
				   l_ukupno 	= 0,
				   l_utrosak 	= 0, 
				   l_stanje 	= 0,
				   l_stanjedan 	= 0;

			// With rs null the current-row fields keep the last row's values from the previous
			// call.
			if (rs != null) {
				donos 		= Fun.myGetDouble(rs,"donos");
				ostvareno 	= Fun.myGetDouble(rs,"ostvareno");
				utrosak 	= Fun.myGetDouble(rs,"utrosak");
				ukupno 		= donos + ostvareno; 
				stanje 		= ukupno - utrosak; 
				stanjedan 	= Fun.round(stanje / d_bazaobr,2);
				siforgj 	= Fun.myGetInt(rs,"siforgj");
			}

			if (!b_sintetika) {
				o_siforgj = siforgj;  
				nazorgj   = Fun.myGetString(rs,"nazorgj").trim();
			}else {
				if (o_siforgj == siforgj && rs != null) {
					//zbrajaj
					u_donos 	+= donos;
					u_ostvareno += ostvareno;
					u_utrosak 	+= utrosak;
					u_ukupno 	+= ukupno;
					u_stanje 	+= stanje;
					u_stanjedan += stanjedan;
					return;
				}
				
				// The new row's values are set aside while the fields are overwritten with the
				// totals to write; afterwards they move into the u_ sums as the start of the next
				// group.
				l_donos 	= donos; //Backup
				l_ostvareno = ostvareno;
				l_utrosak 	= utrosak;
				l_ukupno 	= ukupno;
				l_stanje 	= stanje;
				l_stanjedan = stanjedan;

				donos 		= u_donos;
				ostvareno 	= u_ostvareno;
				utrosak 	= u_utrosak;
				ukupno 		= u_ukupno;
				stanje 		= u_stanje;
				stanjedan 	= u_stanjedan;
				
			}
			
			// Names are written as ="..." so that a spreadsheet shows them as text.
			red += o_siforgj;	
			red += ";";
			red += "=\"" + EscapeN(nazorgj) + "\"";
			red += ";";
			
			//csv
			if (!b_sintetika) {				
				red += Fun.myGetInt(rs,"sifrad"); 
				red += ";";
				red += "=\"" + EscapeN(Fun.myGetString(rs,"prezime").trim()) + "\"";
				red += ";";
				red += "=\"" + EscapeN(Fun.myGetString(rs,"ime").trim())     + "\"";
				red += ";";
			}
			red += FormatDouble(donos);
			red += ";";
			red += FormatDouble(ostvareno);
			red += ";";
			red += FormatDouble(ukupno);
			red += ";";
			red += FormatDouble(utrosak);
			red += ";";
			red += FormatDouble(stanje);
			red += ";";
			red += FormatDouble(stanjedan);

			if (b_sintetika) {
				
				u_donos 	= l_donos;
				u_ostvareno = l_ostvareno;
				u_utrosak 	= l_utrosak;
				u_ukupno 	= l_ukupno;
				u_stanje 	= l_stanje;
				u_stanjedan = l_stanjedan;
				
				o_siforgj 	= siforgj; //slj rash sifra OJ i Naziv
				if (rs != null)
					nazorgj   = Fun.myGetString(rs,"nazorgj").trim();

				red += ";";
				red += FormatDouble(stanjedan);

			}
			red += CRLF;
			
			outStream.write(red.getBytes());

	}
	
	/**
	 * Formats with RFormat.RFormat(val,0,18), trims the padding and removes every dot, so a result
	 * such as 1.000,00 becomes 1000,00 and only the comma remains.
	 */
	String FormatDouble(double val) {
		
			String siz="";
			siz=	RFormat.RFormat(val,0,18).trim();
			//dakle 1.000,00 ili zarez kao decimalni
			siz = siz.replaceAll("\\.","");
			return siz;
	}
	
	/**
	 * Doubles each double quote so the text can sit inside a quoted field, so A "B" becomes A
	 * ""B"". It then deletes the sequences " , , ." and ", ." wherever they occur; a null input
	 * throws NullPointerException.
	 */
	String EscapeN(String ins) {
		
			String siz="";
			siz=	ins;
			//ako u tekstu postoji dvostruki navodnik-escape ga
			siz = siz.replaceAll("\\\"","\"\"").replaceAll(" \\, \\, \\.","").replaceAll("\\, \\.","");
			return siz;
	}

	/**
	 * Creates an empty table in the report's column layout: 9 columns in detail mode and 10 in
	 * summary mode. The relative widths sum to 100 in both, because summary mode narrows column 2
	 * from 28 to 20 and adds a last column of 8. PageHead, Report0 and UkupnoOJ all build on it,
	 * so headings, rows and totals line up.
	 */
	private PdfPTable getPTable() throws BadElementException, DocumentException {

		int kolona =0;

		if (!b_sintetika) kolona = 9; else kolona = 10;
		PdfPTable datatable   = new PdfPTable( kolona );
	    float[] headerwidths  = new float[kolona];
	    headerwidths[0]  = 4; //RB
    	headerwidths[1]  = 6; //SIFRAD
    	headerwidths[2]  = 28; //PERRAD
	    headerwidths[3]  = 10; //DONOS
	    headerwidths[4]  = 13; //OSTV
	    headerwidths[5]  = 9; //UKUP
	    headerwidths[6]  = 10; //UTROS
	    headerwidths[7]  = 10; //STANJE
	    headerwidths[8]  = 10; //DANI
	    if (b_sintetika) { headerwidths[2]  = 20;  headerwidths[9]  = 8; } //UK RAD

	    datatable.setWidthPercentage(100);
	    datatable.setWidths(headerwidths);

	    datatable.getDefaultCell().setHorizontalAlignment( Rectangle.ALIGN_CENTER );
	    datatable.getDefaultCell().setVerticalAlignment( Rectangle.ALIGN_MIDDLE );
	   	// A fixed total width lets Report0 read getTotalHeight for its page-break test before the
	   	// table is added.
	   	datatable.setTotalWidth(577);
	
	    return datatable;
	
	}
	
	/**
	 * Starts each page: counts it in brstr, draws the logo directly on the page, then adds a
	 * header table from getPTable with a title row and the column headings. Every exception,
	 * including a missing logo image, is only printed, and that page then gets no header table.
	 */
	private void PageHead() { 

	    try {
			//printat tablicu zaglavlja

	    	brstr++;
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", "Cp1250", true);

			PdfContentByte cb = writer.getDirectContent();
			// Defaults used when a logo setting is not a number. Parsing stops at the first
			// failure, so a bad logoposY keeps y at 790 while a, b and x already hold the
			// configured values.
			float a = 100;
			float b = 50;
			float x = 400; 
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX)-18; 
				y = Float.parseFloat(logoposY) + 28;
			}catch (Exception e) {
				e.printStackTrace();
			}
	    	Image jpeg = Image.getInstance(logoFile);
	    	jpeg.scaleToFit(a,b);
	    	// The transform scales the image to its fitted size and puts its lower left corner at
	    	// x, y in page coordinates.
	    	cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);	    	
			
			Font times12b = new Font( wtimesb, 12, Font.BOLD );
			Font arial6b = new Font( warialb, 6, Font.BOLD );

			PdfPTable tablenaslov = getPTable();
		    
			PdfPCell cell = null;

		    //---------Naslov -
		    cell = new PdfPCell(new Phrase( "REKAPITULACIJA SATI ZA PRERASPODJELU PO OJ" + "\n" + (b_sintetika ? "" : (o_siforgj + " - " + nazorgj)) , times12b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
	    	cell.setColspan(9);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER);
		    tablenaslov.addCell( cell );
    	    //prazno
		    cell = new PdfPCell(new Phrase( "", arial6b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
			cell.setBorderWidth(0.0f);
			cell.setBorder(Rectangle.NO_BORDER);
	    	cell.setColspan(9);
		    tablenaslov.addCell( cell );

		    cell = new PdfPCell(GetRotatedText("RED. BR.",6));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
		    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    tablenaslov.addCell( cell );

		    if (b_sintetika) {
			    cell = new PdfPCell(new Phrase( "ŠIFRA\n" + "OJ" , arial6b ));
			    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
			    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
			    tablenaslov.addCell( cell );
			    cell = new PdfPCell(new Phrase( " NAZIV OJ" , arial6b ));
			    cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
			    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
			    tablenaslov.addCell( cell );
		    } else {
			    cell = new PdfPCell(new Phrase( "ŠIFRA\n" + "RADNIKA" , arial6b ));
			    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
			    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
			    tablenaslov.addCell( cell );
			    cell = new PdfPCell(new Phrase( "  PREZIME I IME" , arial6b ));
			    cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
			    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
			    tablenaslov.addCell( cell );
		    }

		    cell = new PdfPCell(new Phrase( "DONOS DO\n" + w_oddatum , arial6b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
		    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    tablenaslov.addCell( cell );
		    cell = new PdfPCell(new Phrase( "OSTVARENI SATI\nZA PRERASPODJELU\nU " + w_mjeobrdo + " MJESECU" , arial6b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
		    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    tablenaslov.addCell( cell );
		    cell = new PdfPCell(new Phrase( "UKUPNO" , arial6b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
		    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    tablenaslov.addCell( cell );
		    cell = new PdfPCell(new Phrase( "ISKORIŠTENI SATI" , arial6b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
		    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    tablenaslov.addCell( cell );
		    cell = new PdfPCell(new Phrase( "STANJE SA\n" + w_dodatum , arial6b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
		    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    tablenaslov.addCell( cell );
		    cell = new PdfPCell(new Phrase( "STANJE IZRAŽENO\nU DANIMA" , arial6b ));
		    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
		    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    tablenaslov.addCell( cell );

		    // The worker-count heading exists only in the 10-column summary table.
		    if (b_sintetika) {
		    	cell = new PdfPCell(new Phrase( "UKUPNO\n RADNIKA", arial6b ));
			    cell.setHorizontalAlignment( Rectangle.ALIGN_CENTER);
			    cell.setVerticalAlignment( Rectangle.ALIGN_BOTTOM);
		    	tablenaslov.addCell( cell );
		    }

			//dodaj tablice na document
			document.add(tablenaslov);

	    } catch (Exception e) {
	    	e.printStackTrace();
	    }    
	       
	}  	
	
	/**
	 * Draws multi-line text into a PdfTemplate and returns it as an image turned 90 degrees, for a
	 * narrow vertical heading. The template width becomes the widest trimmed line plus 8, and the
	 * height (lines+1)*size+4. Lines are drawn from y = size*lines downward in steps of size; RED.
	 * BR. at size 6, for example, is one line at y 6 in a template 16 points high.
	 */
	private Image GetRotatedText(String text,int size) throws DocumentException, IOException {
        
		PdfTemplate template = writer.getDirectContent().createTemplate(120,30);
		BaseFont bf = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", "Cp1250", true);
       
		float width=0;
    	int chunks = 0; 
    	
    	//Izracunaj širinu templatea prema najdužem stringu linije za ispis
		StringTokenizer tk = new StringTokenizer(text, "\n" );
		while (tk.hasMoreTokens()) {
			width = Math.max( width , bf.getWidthPoint(((String)tk.nextToken()).trim(),size));
			chunks++;
		}
		int top = size*chunks;
		
		template.beginText();
		template.setTextMatrix(4 ,top+2);
	    template.setFontAndSize(bf, size);

		tk = new StringTokenizer(text, "\n" );
		chunks = 0;
		while (tk.hasMoreTokens()) {
			template.setTextMatrix(4, top-(size*chunks));
			template.showText(((String)tk.nextToken()).trim());
			chunks++;
		}
		template.endText();
        // Width and height are set after drawing, once the measured sizes are known; the 120 by 30
        // given at creation is only a starting size.
        template.setWidth(width+8);
        template.setHeight(((chunks+1)*size)+4);

        Image img = Image.getInstance(template);
		img.setRotationDegrees(90);
		
		return img;
    }

	/**
	 * Appends a totals row from the u_ sums to the given table. Summary rows show the next redbr,
	 * o_siforgj, nazorgj and the worker count, filling 10 columns; detail rows show a blank cell
	 * and UKUPNO across two columns. With sve true it adds a grand-total row from the s_ sums and
	 * sveuk_radnika, which has 10 cells and fits only the summary table, so Report0 passes
	 * b_sintetika as sve.
	 */
	private void UkupnoOJ(PdfPTable tablenaslov, boolean sve,int UkupnoRadnika) {

         //Ukupno po OJ ili sveukupno
		try {
	        
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		    Font 	 times10b  	 	= new Font( wtimesb, 10, Font.BOLD );
		    
		    // One decimal without grouping, so 1234.56 shows as 1234.6, using the default locale's
		    // separator.
		    DecimalFormat  fiznos 	= new DecimalFormat("####0.0");
		    DecimalFormat  fiznos2 	= new DecimalFormat("####0.00");
		    
	    	PdfPCell cell = null;

	    	if (b_sintetika) {
	    		
		    	redbr++;
		    	cell = new PdfPCell(new Phrase( redbr + " ", times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
	
		    	cell = new PdfPCell(new Phrase( o_siforgj + " ", times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
	
		    	cell = new PdfPCell(new Phrase( nazorgj, times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
		    	tablenaslov.addCell( cell );
	    		
	    	} else {
		    	cell = new PdfPCell(new Phrase( "", times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
	    		tablenaslov.addCell( cell );

		    	cell = new PdfPCell(new Phrase( "UKUPNO :", times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
		    	cell.setColspan(2);
	    		tablenaslov.addCell( cell );
	    	}
	    	
	    	cell = new PdfPCell(new Phrase( fiznos.format(u_donos), times10b ));
	    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
	    	tablenaslov.addCell( cell );

	    	cell = new PdfPCell(new Phrase( fiznos.format(u_ostvareno), times10b ));
	    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
	    	tablenaslov.addCell( cell );

	    	cell = new PdfPCell(new Phrase( fiznos.format(u_ukupno), times10b ));
	    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
	    	tablenaslov.addCell( cell );

	    	cell = new PdfPCell(new Phrase( fiznos.format(u_utrosak), times10b ));
	    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
	    	tablenaslov.addCell( cell );

	    	cell = new PdfPCell(new Phrase( fiznos.format(u_stanje), times10b ));
	    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
	    	tablenaslov.addCell( cell );

	    	cell = new PdfPCell(new Phrase( fiznos2.format(u_stanjedan), times10b ));
	    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
	    	tablenaslov.addCell( cell );
	    	
		    if (b_sintetika) {
		    	cell = new PdfPCell(new Phrase( UkupnoRadnika + " ", times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
		    }

		    if (sve) {
		    
				cell = new PdfPCell(new Phrase( "", times10b ));
				cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
				tablenaslov.addCell( cell );
	    	
			    cell = new PdfPCell(new Phrase( "UKUPNO :", times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_LEFT);
			    cell.setColspan(2);
			    tablenaslov.addCell( cell );
		    
		    	cell = new PdfPCell(new Phrase( fiznos.format(s_donos), times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
		    
		    	cell = new PdfPCell(new Phrase( fiznos.format(s_ostvareno), times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
		    
		    	cell = new PdfPCell(new Phrase( fiznos.format(s_ukupno), times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
		    
		    	cell = new PdfPCell(new Phrase( fiznos.format(s_utrosak), times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
		    
		    	cell = new PdfPCell(new Phrase( fiznos.format(s_stanje), times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
		    
		    	cell = new PdfPCell(new Phrase( fiznos2.format(s_stanjedan), times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
		    	
			    cell = new PdfPCell(new Phrase( sveuk_radnika + " ", times10b ));
		    	cell.setHorizontalAlignment( Rectangle.ALIGN_RIGHT);
		    	tablenaslov.addCell( cell );
	    	} // if sve
	    	
		} catch (Exception e) {
		    e.printStackTrace();
		}    
	}
	
	/**
	 * Reads the company's sifpart from tpoduzec_od into w_sifpart. No row raises BMException, and
	 * every failure is rethrown as BMException with its message.
	 */
	private void CitajPoduzece() throws BMException {

		try{ 

			String sql = "select sifpart   from tpoduzec_od " 
						+" where " 
						+"       poduzece = " + w_poduzece;

			Statement stmt_read = con.createStatement();						
			ResultSet rs = stmt_read.executeQuery(sql);
			if (! rs.next()){
				throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			}
			w_sifpart = Fun.myGetLong(rs,"sifpart");
			rs.close();
			stmt_read.close();
			
		}
		catch(Exception e) {
    		e.printStackTrace();
    		System.out.println(e.getMessage());
    		throw new BMException(e.getMessage());
		}

	}
	
	/**
	 * Loads the partner row for w_sifpart together with its place name through a left join to
	 * tmjesto, so a partner without a matching tmjesto row still loads. CitajPoduzece must run
	 * first; no row raises BMException.
	 */
	private void CitajPartnera() throws BMException {

		try {

			String sql = "select t1.nazpart1 , " 
			+ "       t1.nazpart2 , "
			+ "       t1.pdvbroj  , "
			+ "       t1.ulpart   , "
			+ "       t1.sifmje   , "
			+ "       t2.nazmje "
			+ "      from tpartner t1 left join tmjesto t2 on "
			+ "                t2.sifmje = t1.sifmje "
			+ "      where " 
			+ "       t1.poduzece = " + w_poduzece 
			+ "   and t1.sifpart  = " + w_sifpart;

			Statement stmt_read = con.createStatement();						
			ResultSet rs = stmt_read.executeQuery(sql);
			if (! rs.next()){
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}
			w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
			w_ulpart   = Fun.myGetString(rs,"ulpart").trim();
			w_mjepart  = Fun.myGetString(rs,"nazmje").trim();
			w_sifmje   = Fun.myGetInt(rs,"sifmje");
			w_pdvbroj  = Fun.myGetString(rs,"pdvbroj").trim();
			w_matbroj  = Fun.Str2Long(w_pdvbroj);			

			rs.close();
			stmt_read.close();
			
		}
		catch(Exception e) {
    		e.printStackTrace();
    		System.out.println(e.getMessage());
    		throw new BMException(e.getMessage());
		}
	}

	/**
	 * Looks up mjeobr and godobr in tparmobr for the from and to run numbers. A missing run closes
	 * the cursor and statement before throwing BMException naming that run, and the BMException
	 * catch rethrows it with the same message; other errors are printed first.
	 */
	private void CitajParametre() throws BMException {

		try {

			String sql = "select mjeobr  , " 
						 + "       godobr    "
						 + "  from tparmobr "
						 + " where "
						 + "       poduzece = " + w_poduzece
						 + "   and brobrad  = " + w_odbrobrad;
			Statement stmt_read = con.createStatement();						
			ResultSet rs = stmt_read.executeQuery(sql);
			if (! rs.next()){
				rs.close();
				stmt_read.close();
				throw new BMException("Obrada broj " + w_odbrobrad + " ne postoji!");
			}

			w_mjeobrod = Fun.myGetInt(rs,"mjeobr");
			w_godobrod = Fun.myGetInt(rs,"godobr");
			rs.close();
			sql = "select mjeobr  , " 
				 + "       godobr    "
				 + "  from tparmobr "
				 + " where "
				 + "       poduzece = " + w_poduzece
				 + "   and brobrad  = " + w_dobrobrad;
			// The same statement is reused once the first result set is closed.
			rs = stmt_read.executeQuery(sql);
			if (! rs.next()){
				rs.close();
				stmt_read.close();
				throw new BMException("Obrada broj " + w_dobrobrad + " ne postoji!");
			}
			w_mjeobrdo = Fun.myGetInt(rs,"mjeobr");
			w_godobrdo = Fun.myGetInt(rs,"godobr");
	
			rs.close();
			stmt_read.close();

		}
		catch(BMException e) {
			throw new BMException(e.getMessage());
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Replaces the logo settings from the settings file with the tlogo row for w_poduzece and oj
	 * w_trgovina, prefixing the file name with resources/ rather than resourcePath. With no row,
	 * or on any error, the settings-file values stay, and it always returns true. It must run
	 * after the connection is opened and before PageHead draws the logo.
	 */
	private boolean citaj_logo(){

		try{   

			String sql = "select *" 
			+ "    from tlogo " 
			+ " where poduzece = " + w_poduzece.trim() 
			+ " and   oj       = " + w_trgovina.trim();

			Fun.MyDebug(sql);

			Statement stmt_read = con.createStatement();						
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX		= rs.getString("logoxs").trim();
				logoY		= rs.getString("logoys").trim();
				logoposX	= rs.getString("logoposxs").trim();
				logoposY	= rs.getString("logoposys").trim();
				logoOfset	= rs.getString("logoofsets").trim();
			}
			rs.close();
			stmt_read.close();
		}

		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
		//end citaj logo
	}
	
	/**
	 * The constructor does all the work; a BMException, such as the no-data message, is printed
	 * and shown through Fun.ErrDialog.
	 */
	public static void main(String[] args) {

		try{
			Od10p07_71 m = new Od10p07_71(args);
			try { m.wait(1); } catch(Exception e) {}
		}
		catch(BMException e){
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
} //end class
