/*
 * Builds a landscape A4 PDF report that has one row per document number, drawn from tizdsta_vp
 * lines joined to their tizdgla_vp headers, partners and articles. main reads the settings and the
 * first seven arguments, opens the PDF with a footer handler and calls Report0. Report0 connects
 * to the database, runs the filtered query and prices each line through FunMp54 and the static
 * fields of Kalk_54. Rows arrive ordered by sifskla and brojizd, so the per-document sums (t_*)
 * are written by pisi_red_za_racun whenever brojizd changes, while the report sums (t1_*) keep
 * growing into the closing total row. PageHead and PageHead1 write the title block and column
 * headings at the start and again after every page break. At the end the finished file path is
 * passed to Fun.run.
 */
package hr.obradex.mpvp.mp54p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp54p03.FunMp54;
import hr.obradex.mpvp.mp54p03.Kalk_54;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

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

/**
 * One instance serves one report run: the numeric fields below carry running values between
 * Report0, pisi_red_za_racun and the page-head methods, so their reset points matter more than
 * their initial values.
 */
public class Mp54p04_9i {

	/**
	 * Static, so every instance shares this document and the writer below; Report0, PageHead,
	 * PageHead1 and pisi_red_za_racun all add to it.
	 */
	static Document document = null;
	/**
	 * Used for fitsPage checks before each table is added and by the page events for the page
	 * number.
	 */
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset = 0;
	/**
	 * Opened in Report0, reused by citaj_skladiste for the warehouse name lookups, and closed by
	 * main after the document is closed.
	 */
	public Connection 		con;
	 /*
	  * 
	  * 
	  *     args[0] - sifra poduzeca
     		args[1] - nivo
       		args[2] - sifra skladista
    		args[3] - sifra trgovine
    		args[4] - godina poslovanja
       		args[5] - status
    	*
    		args[6] - sifra korisnika
	  * 
	  * 
	  */
	
	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";
	/**
	 * The w_ fields from here down to w_operater are filled from args[0] to args[6] in main and
	 * filled again from the same positions in Report0.
	 */
	public  String 	w_poduzece = "0";
	public  String 	w_nivo = "0";
	public  String 	w_skladiste = "0";
	public  String 	w_trgovina = "0";
	public  String  w_godina = "0";
	public  String  w_status = "0";
	public  String 	w_operater = "0";

	public  int     w_artod = 0;
	public  int     w_artdo = 0;
	public  int     w_porezod = 0;
	public  int     w_porezdo = 0;
	public  int		w_rogrod = 0;
	public  int		w_rogrdo = 0;
	public  String	w_orderby = ""; 
	public  int     w_sifart = 0;
	public  String  w_nazart = "";
	public  String  w_jmjere = "";
	public  int     w_sifrogr = 0;
	public  String  w_ambalaza = "";
	public  int     w_sifpor = 0;
	public  int     w_artikal = 0;
	public  String  w_nazskla = "";
	public  String  w_naztrg = "";
	public  String  w_nazprom = "";
	public  int	wbrojac = 0;  
	public  int	ppppp = 0;
	public int 	i = 0;
	public double 		pom_calc = 0;
	public double 		w_suma = 0;
	/**
	 * Set to 1 when the Kljuc_001 setting CHAR_SIFRA parses to 1. Report0 then takes the article
	 * code from sifartc instead of sifart, and any lookup failure gives 0.
	 */
	public int w_kljuc001_char_sifra = 0;
	// 0-klasican; 1-ima sifre
	
	int w_vpmp = 0;
	String old_oper = "";
	     /**
	      * Replaced by a fresh Kalk_54 at the start of Report0 and at every document break. The
	      * per-row pricing below uses a local Kalk_54 and the class's static fields instead.
	      */
	     Kalk_54 kalk;
	//dim table
	Cell cell = null;
	Table datatable = null;
	//dim fonts
	Font cour10;
	double w_nabcije = 0;
	double w_nabvri = 0;
	double w_marza = 0;
	double w_vpiznos = 0;
	double w_porez = 0; 
	double w_porez_jed = 0;
	double w_porstop = 0; 
	double w_mpcije = 0;
	double w_mpiznos = 0;
	//postotak marze
	double w_postmarz = 0;

	//rabat
	double w_vrabat = 0,
		   w_vrabat_jed = 0,
		   w_vrabat_uku = 0;

	
    /**
     * The t_ fields are per-document accumulators: Report0 adds each row to them, and
     * pisi_red_za_racun prints them and sets them back to zero.
     */
    double t_nabvri = 0;
	double t_marza = 0;
	double t_vpiznos = 0;
	double t_porez = 0; 
	double t_mpcije = 0;
	double t_mpiznos = 0,
	t_mpmarz = 0,
	t_vrabat = 0;
	double t_porstop = 0;
	/**
	 * The t1_ fields are report totals: they are added to alongside t_ but never reset, and feed
	 * the closing UKUPNO row.
	 */
	double t1_nabvri = 0;
	double t1_marza = 0;
	double t1_vpiznos = 0;
	double t1_porez = 0; 
	double t1_mpcije = 0;
	double t1_mpiznos = 0,
	t1_mpmarz = 0,
	t1_vrabat = 0;
	double t1_porstop = 0;
	int 	w_sifpart = 0;
	String 	w_nazpart1 = "";
	DecimalFormat 	fiznos;
	/**
	 * brojizd of the document currently being accumulated. The row written by pisi_red_za_racun is
	 * labelled with this value, not with the current row's number.
	 */
	int     old_brodok = 0;
	int     w_brodok = 0;
	
	/**
	 * An instance method, not a static entry point. It needs at least seven args here, but Report0
	 * later reads positions up to args[20] from the same array, so the caller must pass the full
	 * layout.
	 */
	public void main(String[] args) {
	
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		//citaj ini
		try {
			// A failure to read the ini file is only printed; every key read below then falls back
			// to its "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		//citaj parametre iz ini
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
        	// Default path, used only if createTempFile below fails.
        	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the naziv_liste prefix and ".pdf" inside
			// pdfDirectory, so repeated runs never overwrite each other; sNameOfPdf then becomes
			// that file's canonical path.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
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
		// logoOfset must hold a number: the "N/A" default would make parseFloat throw, and nothing
		// here catches it, so it would leave main before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);		
		
		w_vpmp = 0;

		try {
			w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "VPMP."+w_skladiste).trim());
			
		} catch (Exception ep) {
			w_vpmp = 0;
		}
		
		// Equal trimmed warehouse and shop codes give w_vpmp 1, and different ones give 0. This
		// value picks the title texts in PageHead and PageHead1 and which margin lookup Report0
		// calls for each row.
		if(w_skladiste.trim().compareTo(w_trgovina.trim()) != 0) {
			w_vpmp = 0;
		}
		
		else {
			w_vpmp = 1;
		}
		
		
		try {
		   //otvori pdf dokument
		   document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		   // The output stream is attached before open; the page margins set on the line above are
		   // 26 left and right and 25 top and bottom.
		   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		   
		   // The page event must be registered before document.open so that onOpenDocument runs
		   // and creates the font, content byte and template that onEndPage and onCloseDocument
		   // use.
		   MyPageEvents events = new MyPageEvents();
	       writer.setPageEvent(events);
	       
		   document.addAuthor("Primjer Soft d.o.o.");
	       document.addCreator("Mp54p04_9i");
	       document.addSubject("Dnevnik faktura sa marzom Vp");
	       document.open();
		   // Report0 does its own error handling, so control always comes back here and the
		   // document is closed even if the query failed.
		   Report0(args);
		   // Closing fires onCloseDocument, which fills in the total page count, and flushes the
		   // file before it is handed on below.
		   document.close();
		   try {
		        // The connection is opened inside Report0, so it can only be closed after Report0
		        // returns.
		        con.close();
		   } catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		   }
	       String ppp[] = new String[1];
	       ppp[0] = sNameOfPdf;
	       // Fun.run receives the finished PDF path as its only argument.
	       Fun.run(ppp);
		} catch (Exception e) {
		   e.printStackTrace();
		 }
		
		
	}
	
	/**
	 * Reads the filter arguments, opens the database connection and writes all data rows and the
	 * total row. Any exception thrown before the loop ends is caught at the bottom, which leaves
	 * the document with whatever had already been added.
	 */
	private void Report0(String[] args) {
		try {
			/*
			 *     args[0] - sifra poduzeca
				    args[1] - nivo
					args[2] - sifra skladista
					args[3] - sifra trgovine
					args[4] - godina poslovanja
					args[5] - status
			 *
					args[6] - sifra korisnika
					args[7] = wdatumod;
					args[8] = wdatumdo;
					args[9] = wsifsklaod;
					args[10] = wsifsklado;
					args[11] = wsifpartod;
					args[12] = wsifpartdo;
					args[13] = wsifpromod;
					args[14] = wsifpromdo;
					args[15] = String.valueOf(wiznosod);
					args[16] = String.valueOf(wiznosdo);
					args[17] = wkoroper;
			 */
		
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// Beyond the documented layout, args[18] is an optional article code and args[19] and
			// args[20] bound the document number (brojizd).
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifpromod = args[13];
			String wsifpromdo = args[14];
			
			String w_where = "";
			
			// args[12] must parse as an int, or the whole report is abandoned in the outer catch.
			// Both partner bounds become a range filter, as shown in the header.
			if(Integer.parseInt(args[12]) > 0) {
				// args[11] is trimmed and parsed while args[12] is inlined as given. Because the
				// clause is built by assignment, any later clause must append to w_where rather
				// than replace it.
				w_where = " and t2.sifpart between " + Integer.parseInt(args[11].trim()) + " and " + args[12] + " ";
			}
			
			//filtar po vlasniku (vlapart) umjesto po partneru kad je w_vlasnik == 1
			int w_vlasnik = 0;
			if(w_vlasnik == 1 && Integer.parseInt(args[12]) > 0) {
				w_where = " and t2.vlapart = " + args[12] + " ";
			}
			// A non-empty operator name adds a "?" placeholder after the ten fixed ones. That is
			// why the same test is repeated when binding, so the value goes to parameter 11.
			if((args[17].trim()).compareTo("") != 0) {
				w_where = w_where + " and TRIM(t2.KOR_IME)  = ?";
			}
			try {
				// An article code of 0, or text that does not parse, adds no article filter. The
				// code is inlined as a literal, so it does not shift the parameter positions.
				if(Integer.parseInt(args[18].trim()) != 0) {
					w_where = w_where + " and t1.sifart  = " + args[18].trim();
				}
			} catch (Exception ep) {
			}
			String w_racunod = args[19];
			String w_racundo = args[20];
			// These bounds default to 0 when parsing fails and are inlined into the kolizl range.
			// If both fail, the range is 0 to 0, and together with the kolizl <> 0 condition no
			// rows match.
			double wiznosod = 0;
			double wiznosdo = 0;
			try {
				wiznosod = MyDouble.parseDouble(args[15]);
			} catch (Exception ep) {
			}
			try {
				wiznosdo = MyDouble.parseDouble(args[16]);
			} catch (Exception ep) {
			}
			
			// Dates are read by position: characters 0-1 are the day, 3-4 the month and 6 onward
			// the year, so any one-character separator works. The month is lowered by one because
			// GregorianCalendar counts months from 0.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			
			//inicijaliziraj bazu i citaj parametre
			try {
		        // A failed connection is only printed. con then stays null, prepareStatement
		        // throws, and the outer catch ends the report before any heading is written.
		        String databaseDriverName = dbDriver;
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl, 
		        		dbUser, 
		        		dbPassword);
		   } catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		   }
			
			try {
				w_kljuc001_char_sifra =  Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
			} catch (Exception ep) {
				w_kljuc001_char_sifra = 0;
			}
	
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
	
			//define fonts
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			
			//definiraj statement i kolone
			String strsql =
				                       "select t1.sifskla  , "
				    + "       t2.datizd as datizl   , " 
				    + "       t2.brojizd as brojizd  , "
				    + "       t2.tipizda  , "
				    + "       t2.kor_ime as oper , "
				    + "        t1.sifpart  , "
				    + "       t3.nazpart1 , "
				    + "\t\tt1.sifart   , "
				    + "       t4.sifartc  , " 
				    + "\t\tt1.kolizl   , "
				    + "       t1.vpcije   , "
				    + "       t1.vpmarz   , "
				    + "       t1.vporez1  , "
				    + "       t1.vporez2  , "
				    + "       t1.vporez3  , "
					+ "       t1.stopapos , "
					+ "       t1.vrabat   , "
					+ "\t\tt4.nazart "
			                    + "" + "      from tizdsta_vp t1, tizdgla_vp t2, tpartner t3, tartikli t4"
			                    + " where "
			                    + "t1.poduzece  = ? "
			                    + " and "
			                    + "" + "       t1.sifskla   between ? and ? "
			                    + " and "
			                    + "" + "       t2.datfak    between ? and ?  and " 
			                    + "" + "       t1.poduzece  = t2.poduzece and " 
			                    + "" + "       t1.sifskla   = t2.sifskla  and "  
			                    + "" + "       t1.godizd    = t2.godizd   and " 
			                    + "" + "       t1.godizd    = ?   and " 
			                    + "" + "       t1.brojizd   = t2.brojizd  and "   
			                    + "" + "       t1.poduzece  = t3.poduzece and " 
			                    + "" + "       t1.sifpart   = t3.sifpart  and " 
			                    + "" + "       t1.poduzece  = t4.poduzece and " 
			                    + "" + "       t1.sifart    = t4.sifart   and "
			                    + "" + "       t1.kolizl <> 0  and " 
			                    + "" + "       t2.sifprom   between ? and ? "
			                    + " and "
			                    + "" + "       t1.kolizl    between " + wiznosod 
			                    + " and " 
			                    + wiznosdo 
			                    + " and "
			                    + "" + "       t2.brojizd   between ? and ? "
			                    + "  " + 
			                    w_where + 
			                    " order by t1.sifskla, t2.brojizd"; 
			// Bind order follows the placeholders in the text: company, warehouse range, datfak
			// range, business year, sifprom range, brojizd range, then the optional operator name.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, wsifsklaod.trim());
			stmt.setString(3, wsifsklado.trim());
			// java.sql.Date keeps only the calendar day, and both bounds are inclusive through
			// BETWEEN.
			stmt.setDate(4,new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(5,new java.sql.Date(w_datumdo.getTime()));
			stmt.setString(6, w_godina.trim());
			stmt.setString(7, wsifpromod.trim());
			stmt.setString(8, wsifpromdo.trim());
			stmt.setString(9, w_racunod.trim());
			stmt.setString(10, w_racundo.trim());
			if((args[17].trim()).compareTo("") != 0) {
				stmt.setString(11, args[17].trim());
			}


			Fun.MyDebug(stmt.toString());
			// The ORDER BY on sifskla, brojizd is what the control break in the loop depends on.
			// Without it, rows of one document could be split across several printed rows.
			ResultSet rs = stmt.executeQuery();
			
			
			int 	w_sifskla = 0;
			double 		w_kolicina = 0;
			double 		t_kolicina = 0;
			double 		w_vpcije = 0;
			
			String 	w_sifart = "";
			String 	w_nazart = "";
			// This local formatter and the local cour10 shadow the fields of the same name.
			// pisi_red_za_racun uses the fields, and the total row below uses these locals.
			DecimalFormat 	fiznos = new DecimalFormat("###,###,##0.00");
			
			//zaglavlje stranice
			PageHead(args);
			 
			//dim table
			Cell cell = null;
			Table datatable = null;
			 
			// Makes sure the warehouse heading is written only once, from the first row's sifskla.
			boolean prvi_prolaz = true;
			int		w_ofset = 0;
			
			w_suma = 0;

			old_brodok = 0;

			
			w_nabcije = 0;
			w_nabvri = 0;
			w_marza = 0;
			w_vpiznos = 0;
			w_porez = 0;
			w_porstop = 0;
			w_mpcije = 0;
			w_mpiznos = 0;
			w_postmarz = 0;
			w_vrabat = 0;
			
			old_oper = "";
			       
			String w_datizl = "";

			
			
		    t_nabvri = 0;
			t_marza = 0;
			t_vpiznos = 0;
			t_porez = 0;
			t_porstop = 0;
			t_mpcije = 0;
			t_mpiznos = 0;
			t_mpmarz = 0;
			t_vrabat = 0;
			
			int w_sifart_num = 0;
			prvi_prolaz = true;
			
			kalk = new Kalk_54();

			// Control break on brojizd: the rows are ordered by sifskla and brojizd, and a line is
			// written each time the document number changes.
			while (rs.next()) {
					//inicijaliziraj sve varijable
				w_nabcije = 0;
				// The per-row working values are cleared before each row so that nothing from the
				// previous line leaks into the sums.
				w_nabvri = 0;
				w_marza = 0;
				w_vpiznos = 0;
				w_porez = 0;
				w_porstop = 0;
				w_mpcije = 0;
				w_mpiznos = 0;
				w_postmarz = 0;
				w_vrabat = 0;

				Fun.MyDebug("----->" + rs.getString("sifartc"));

				
				// On the first row the warehouse heading is written and old_brodok is seeded, so
				// the break test below does not fire and print an empty document row.
				if(prvi_prolaz) {
					prvi_prolaz = false;
					//uzmi prvi slog
					w_sifskla = rs.getInt("sifskla");
					PageHead1(w_sifskla);
					old_brodok = Fun.myGetInt(rs, "brojizd");
				}
				// The previous document's row is written before w_sifpart, w_nazpart1 and
				// w_sifskla are overwritten from the current row. Moving those assignments above
				// this call would print the new document's partner on the old document's row.
				if(Fun.myGetInt(rs, "brojizd") != old_brodok) {
					pisi_red_za_racun(args, w_sifskla);
					old_brodok = Fun.myGetInt(rs, "brojizd");
					kalk = new Kalk_54();
				}
				
				
				//razdvajaj za svaki razdjelnik
				w_sifskla = rs.getInt("sifskla");
				
				//za pojedini racun / partnera
				w_brodok = Fun.myGetInt(rs, "brojizd"); 
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				
				// The article code and issue date are the keys the margin lookup below needs.
				w_sifart_num = Fun.myGetInt(rs, "sifart");
				w_datizl = rs.getString("datizl");
				
				Kalk_54 kalk = new Kalk_54();

				// With w_vpmp 0, tipizda 1 or 2 reads the vp margin for w_skladiste and any other
				// tipizda reads the mp margin for w_trgovina. With w_vpmp 1, the vp margin is
				// always read, for w_trgovina.
				if(w_vpmp == 0) {
					if(rs.getInt("tipizda") == 1 || rs.getInt("tipizda") == 2) {
						//citaj kalkulaciju veleprodaje iz zajednickih funkcija
						FunMp54.citaj_marzu_vp(w_poduzece, String.valueOf(w_sifart_num), 
								w_datizl, 
								w_skladiste, w_godina, kalk);						
					}
					
					else {
						//citaj kalkulaciju maloprodaje iz zajednickih funkcija
						FunMp54.citaj_marzu_mp(w_poduzece,String.valueOf(w_sifart_num), 
								w_datizl, 
								w_trgovina, w_godina, kalk);
					}
					
				}
				
				else  {
					FunMp54.citaj_marzu_vp(w_poduzece,String.valueOf(w_sifart_num), 
							w_datizl, 
							w_trgovina, w_godina, kalk);
				}
				
				
				w_kolicina = Fun.myGetDouble(rs, "kolizl");
				w_vpcije = Fun.myGetDouble(rs, "vpcije");
				// The unit purchase value is k_nabcije plus k_tros1 to k_tros3, each rounded to
				// two places before summing. These are static fields of Kalk_54, not fields of the
				// kalk object passed above.
				w_nabcije = Fun.round(Kalk_54.k_nabcije, 2) + Fun.round(Kalk_54.k_tros1, 2) + Fun.round(Kalk_54.k_tros2, 2) + Fun.round(Kalk_54.k_tros3, 2);
				// Worked case: a unit value of 8.00 and kolizl 4 give w_nabvri 32.00.
				w_nabvri = Fun.round(w_nabcije * w_kolicina, 2);

				w_porez = Fun.myGetDouble(rs, "vporez1");
				w_porstop = Fun.myGetDouble(rs, "stopapos");
				double w_pstp = 100*w_porstop / (100 + w_porstop);
				w_mpcije = Kalk_54.k_mpcije;
				
				w_vrabat = Fun.myGetDouble(rs, "vrabat");
				// The line's VP amount is price times quantity, rounded, minus the line rebate.
				// For example vpcije 13.25 × 4 = 53.00, and a vrabat of 5.00 leaves 48.00.
				w_vpiznos = Fun.round(w_vpcije * w_kolicina, 2) - w_vrabat;

				// The MP amount is the VP amount after rebate plus vporez1. With 48.00 and a tax
				// of 12.00 this gives 60.00.
				w_mpiznos = w_vpiznos + w_porez;
				
				try {

					 // Margin is the VP amount minus the purchase value: 48.00 − 32.00 = 16.00.
					 w_marza = Fun.round(w_vpiznos - w_nabvri, 2);
				} catch (Exception ep) {
					w_marza = 0;
				}    
				//postotak marze
				try {
					 // The margin percentage is measured on purchase value: (48.00 / 32.00 − 1) ×
					 // 100 = 50.00.
					 w_postmarz = Fun.round((w_vpiznos/w_nabvri-1)*100, 2);
				} catch (Exception ep) {
					 w_postmarz = 0;
				}   


				// Every amount goes both into the per-document sums (t_) and into the report sums
				// (t1_) below.
				t_nabvri =  t_nabvri + w_nabvri;
				t_marza = t_marza + w_marza;
				t_vpiznos = t_vpiznos + w_vpiznos;
				t_porez = t_porez + w_porez;
				//porezi na stopu
				t_porstop = t_porstop + w_porstop;
				t_mpcije = t_mpcije + w_mpcije;
				t_mpiznos = t_mpiznos + w_mpiznos;
				t_mpmarz = t_mpmarz + w_postmarz;
				t_kolicina = t_kolicina + w_kolicina;
				
				t_vrabat = t_vrabat + w_vrabat;
				
				
				t1_nabvri =  t1_nabvri + w_nabvri;
				t1_marza = t1_marza + w_marza;
				t1_vpiznos = t1_vpiznos + w_vpiznos;
				t1_porez = t1_porez + w_porez;
				t1_mpcije = t1_mpcije + w_mpcije;
				t1_mpiznos = t1_mpiznos + w_mpiznos;
				t1_mpmarz = t1_mpmarz + w_postmarz;
				t1_vrabat = t1_vrabat + w_vrabat;
				

				// Article code and name are prepared for each row; the name is cut to 30
				// characters.
				if(w_kljuc001_char_sifra == 1)
				w_sifart = Fun.myGetString(rs, "sifartc");
				else
					w_sifart = Fun.myGetString(rs, "sifart");
				
				w_nazart = Fun.myGetString(rs, "nazart").trim();
				
				//skrati naziv na najvise 30 znakova
				int duzina = 30;
				if(w_nazart.length() > duzina)
					w_nazart = w_nazart.substring(0, duzina);

			}
			
			  // Writes the last document, which no following brojizd change would flush. It also
			  // runs when the query returned no rows, and the counters then still hold their
			  // starting zeros.
			  pisi_red_za_racun(args, w_sifskla);
         
            rs.close();
            stmt.close();

            
            // The total row uses the same ten-column layout, so UKUPNO spans the first three
            // columns and the seven sums fill the rest.
            datatable = getTable();
            datatable.setOffset(w_ofset);
	     	
	     	cell = new Cell(new Phrase("UKUPNO:", cour10));
	     	cell.setColspan(3);
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	     	
	     	// The sums appear in the same column order as the data rows: purchase value, margin,
	     	// VP amount, tax, rebate, MP amount, then margin percentage.
	     	cell = new Cell(new Phrase(fiznos.format(t1_nabvri), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);

	     	cell = new Cell(new Phrase(fiznos.format(t1_marza), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        
	     	cell = new Cell(new Phrase(fiznos.format(t1_vpiznos), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	     	
	     	cell = new Cell(new Phrase(fiznos.format(t1_porez), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);

	     	cell = new Cell(new Phrase(fiznos.format(t1_vrabat), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        
	     	cell = new Cell(new Phrase(fiznos.format(t1_mpiznos), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);

	        //ukupni postotak marze iz ukupnog VP iznosa i ukupnog nabavnog iznosa
	        double uku_marza = Fun.round((t1_vpiznos / t1_nabvri - 1) * 100 , 2);
	        
	     	// The overall percentage comes from the report totals rather than from the per-row
	     	// percentages collected in t1_mpmarz. For example, totals of 78.00 VP and 52.00
	     	// purchase give 50.00.
	     	cell = new Cell(new Phrase(fiznos.format(uku_marza), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
					
            // provjeri da li nova tabela stane na stranicu
            if (!writer.fitsPage(datatable)) {
                // When the total row would not fit, a new page is started with the title block and
                // column headings written again before the row.
                document.newPage();
				PageHead(args);
                PageHead1(w_sifskla);
            } 
        	
            //dodaj tabelu u dokument
            document.add(datatable);            
	        
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Each data row, the column heading row and the total row are separate ten-column tables built
	 * here, so they line up only because they share these widths.
	 */
	private Table getTable() throws BadElementException, DocumentException {
        float[] headerwidths;
    	Table datatable = new Table(10);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        // Relative widths summing to 102, so the partner-name column gets about 30/102 of the
        // width and each other column about 8/102.
        headerwidths = new float[]{8, 8, 30, 8, 8, 8, 8, 8, 8, 8};
        datatable.setWidths(headerwidths);
        // Given as a percentage of the usable page width.
        datatable.setWidth(105); 
        // Missing cells are filled with empty ones, so a row that is short of ten cells still
        // keeps the columns aligned.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
	}												  
	
	/**
	 * A one-column, full-width, borderless table used for each title line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		float[] headerwidths;
		Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
        headerwidths = new float[]{100};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); 
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}
	
	
	
	/**
	 * Writes the title block from the filter arguments, so it needs the same args layout as
	 * Report0, up to args[20]. It is called at the start and after every page break, and each call
	 * reloads the font from fontpath.
	 */
	private void PageHead(String[] args) {

		
		try {
	    	
			// Cp1250 encoding lets the embedded font show letters such as Š, č and ž used in the
			// titles.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			//definiraj fontove
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
			Cell cellnaslov = null;
			Table tablenaslov = getTableNaslov();
			// The main title text depends on w_vpmp as set in main.
			if(w_vpmp == 0) {
				cellnaslov = new Cell(new Phrase("Dnevnik IZDATNICA VP ", cour_naslov_b));
			}
			else {
				cellnaslov = new Cell(new Phrase("Dnevnik IZDATNICA vP  ", cour_naslov_b));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8] + ", od računa " + args[19] + " dod " + args[20], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Negative offsets pull each title line up under the previous one instead of leaving
			// the default gap between tables.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			
			
     		String s_oper = "";
     		// The operator part is added only when an operator filter was given, the same
     		// condition that adds the KOR_IME clause to the query.
     		if((args[17].trim()).compareTo("") != 0) {
     			s_oper = "     Za operatera : " + args[17].trim();
     		}
			tablenaslov = getTableNaslov();
			
			// The range labels follow w_vpmp; the codes printed are the sifskla bounds from
			// args[9] and args[10].
			if(w_vpmp == 1) {
				cellnaslov = new Cell(new Phrase("Od trgovine " + args[9] + " do trgovine " + args[10] + s_oper, cour10));
			}
			else {
				cellnaslov = new Cell(new Phrase("Od skladišta " + args[9] + " do skladišta " + args[10] + s_oper, cour10));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11] + " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
	
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13] + " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Writes the warehouse line and the column heading row. It is called once for the first
	 * warehouse and again after each page break, with the sifskla of the row being written.
	 */
	private void PageHead1(int wsifskla) {
		
	
		
		try {
			//naslov skladišta za koje idu artikli
	    	
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			//definiraj fontove
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

			// The name comes from a partner-table lookup keyed by the warehouse code; a failed
			// lookup prints as an empty name.
			String wnazskla = citaj_skladiste(wsifskla);
			// Label choice by w_vpmp; only the word before the code changes.
			if(w_vpmp == 0) {
				cellnaslov = new Cell(new Phrase("Trgovina: " + wsifskla + " - " + wnazskla, cour10));
			}
			else {
				cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla + " - " + wnazskla, cour10));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			

            // The heading cells are added in the same order as the cells of pisi_red_za_racun and
            // the total row, so each label sits above its value.
            Table zagtable1 = getTable();
            zagtable1.setOffset(-5);
            Cell cellz = null;
            
            cellz = new Cell(new Phrase("Broj dokum.", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
 
            cellz = new Cell(new Phrase("Šifra", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Naziv partnera", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Nab.iznos", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
        	
            cellz = new Cell(new Phrase("Marža", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("VP iznos", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Porez", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Rabat", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("MP iznos", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
        	
            cellz = new Cell(new Phrase("% Marže", cour10b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            document.add(zagtable1);
                
            
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
    /**
     * Writes a footer on every page in the form "Strana N / total", where the total is drawn from
     * one shared template that is filled in only when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
    	
    	PdfContentByte cb;
    	 
    	/** The template with the total number of pages. */
    	PdfTemplate template;
    	/** The font that will be used. */
    	BaseFont bf = null;
        
        /**
         * Runs when document.open is called. If font or template creation fails, the exception is
         * swallowed and the fields stay null.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
        	try {
        		bf = BaseFont.createFont("Helvetica", "Cp1252", false);
          		cb = writer.getDirectContent();
        		// The same template object is placed on every page, so whatever is drawn into it
        		// at close appears on all of them.
        		template = cb.createTemplate(50, 50);
        	} catch(DocumentException de) {
        	} catch(IOException ioe) {
        	}
        }
    	
        /**
         * Runs after each page is finished, drawing directly on the page content rather than
         * through the document flow, so it takes no layout space.
         */
        public void onEndPage(PdfWriter writer, Document document) {
     	      cb.beginText();
     	      String potpis = "Primjer Soft";
     	      cb.setFontAndSize(bf, 4);
     	      // A fixed 4-point label at x 24, y 14 near the bottom-left corner.
     	      cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24f, 14, 0);
     	       
                  int pageN = writer.getPageNumber();
                  String text = "Strana   " + pageN + "  /  ";
                  
                  cb.setFontAndSize(bf, 8);
            	  // Right-aligned so that the text ends at x 794, where the template below begins,
            	  // leaving the total to follow the slash.
            	  cb.showTextAligned(Element.ALIGN_RIGHT, text, 794f, 18, 0);
          	      cb.endText();
          	      cb.addTemplate(template, 794f, 18);
        }

        /**
         * Fills out the total number of pages before the document is closed.
         */
        public void onCloseDocument(PdfWriter writer, Document document){
        	 // At close the writer's page number is already one past the last page, so subtracting
        	 // one gives the count: with three pages it reports 4 and the template shows 3.
        	 template.beginText();
             template.setFontAndSize(bf, 8);
             template.showText(String.valueOf(writer.getPageNumber() - 1));
             template.endText();
        }
    }

	/**
	 * Returns the partner name whose sifpart equals the given warehouse code within the current
	 * company. Any failure, including no row found, is printed and returns the empty string.
	 */
	private String citaj_skladiste(int wsifskla) {
	
		String wnazskla = "";
		try {
			
		         String sql;
		         sql = "select t1.nazpart1 " +
		                  "  from tpartner t1 where t1.poduzece = ? " + 
		                  "   and t1.sifpart  = " + wsifskla ;
		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setString(1, w_poduzece.trim());
		         ResultSet rs = stmt_read.executeQuery();
		         // The result of next() is not checked; an empty result goes to the catch through
		         // the read below.
		         rs.next();
		         wnazskla = Fun.myGetString(rs, "nazpart1");
		         rs.close();
		         stmt_read.close();
		       } catch (Exception sqle) {
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		 }
		   return wnazskla;
	}
	
	
	/**
	 * Writes one row for the document in old_brodok, using the partner fields and t_ sums
	 * collected so far, then clears those sums for the next document. It must run before the
	 * caller loads the next row's values.
	 */
	private void pisi_red_za_racun(String[] args, int w_sifskla){
		try {
			//write fields
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			//dim fonts
         	Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Cell cell = null;
			
			// Assigns the field fiznos; the local formatter in Report0 is a separate object.
			fiznos = new DecimalFormat("###,###,##0.00");
       
            datatable = getTable();
    		datatable.setOffset(0);

    		// The document number comes from old_brodok, not w_brodok, because the caller has
    		// already seen the next document's row when it calls this.
    		cell = new Cell(new Phrase(String.valueOf(old_brodok), cour10));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	        datatable.addCell(cell);
 
 	        cell = new Cell(new Phrase(String.valueOf(w_sifpart), cour10));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	        datatable.addCell(cell);
	     	
	     	cell = new Cell(new Phrase(w_nazpart1, cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        datatable.addCell(cell);

	     	
	        //ispis podatke za pojedini racun    		
	        
	     	cell = new Cell(new Phrase(fiznos.format(t_nabvri), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);

	     	cell = new Cell(new Phrase(fiznos.format(t_marza), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        
	     	cell = new Cell(new Phrase(fiznos.format(t_vpiznos), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	     	
	     	cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);

	     	cell = new Cell(new Phrase(fiznos.format(t_vrabat), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        
	     	cell = new Cell(new Phrase(fiznos.format(t_mpiznos), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);

	        //postotak marze racuna iz VP iznosa i nabavnog iznosa
	        try {
				// The document's percentage is computed from its own sums, not averaged from the
				// lines. For example, lines of 48.00/32.00 and 30.00/20.00 give (78.00 / 52.00 −
				// 1) × 100 = 50.00.
				w_postmarz = Fun.round((t_vpiznos / t_nabvri - 1) * 100, 2);
			} catch (Exception e) {
				w_postmarz = 0;
			} 
	       
	        
	     	cell = new Cell(new Phrase(fiznos.format(w_postmarz), cour10));
	     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        

            // provjeri da li nova tabela stane na stranicu
            if (!writer.fitsPage(datatable)) {
                // As with the total row, a row that does not fit starts a new page, which repeats
                // the title block and the column headings for this warehouse.
                document.newPage();
				PageHead(args);
            	PageHead1(w_sifskla);
            } 
        	//dodaj tabelu u dokument
            document.add(datatable);   


    		//postavi varijable na nulu
    		t_nabvri = 0;
    		// The reset comes after the row is added, so these sums start from zero for the next
    		// document. The t1_ report totals are left untouched.
    		t_marza = 0;
    		t_vpiznos = 0;
    		t_porez = 0;
    		t_mpcije = 0;
    		t_mpiznos = 0;
    		t_mpmarz = 0;
    		t_vrabat = 0;
    		
    		
    		// The per-line working values are cleared too, although Report0 also clears them at
    		// the top of each row.
    		w_nabcije = 0;
    		w_nabvri = 0;
    		w_marza = 0;
    		w_vpiznos = 0;
    		w_porez = 0; 
    		w_porez_jed = 0;
    		w_porstop = 0; 
    		w_mpcije = 0;
    		w_mpiznos = 0;
    		w_postmarz = 0;
    		w_vrabat = 0;
    		w_vrabat_jed = 0;
    		w_vrabat_uku = 0;

	       
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
	}
}
