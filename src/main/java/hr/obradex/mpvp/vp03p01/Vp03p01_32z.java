/*
 * Builds a PDF of wholesale invoices from an SQL database with iText, then passes the finished
 * file path to Fun.run. The constructor does all of the work: it reads options through IniXml,
 * opens the connection, creates a temporary PDF file, loads the logo settings and calls Report0,
 * which finds each distinct brojfak in the requested range and calls Report1 once per number.
 * Report1 draws the header through PageHead and groups the item rows by brojizd and sifskla into
 * summary rows via pisi_red_izdatnica. It then prints the totals, a breakdown per tax rate, the
 * amount in words, the payment method and a signature. Most state lives in fields shared by these
 * methods: the connection, the w_ fields filled by the citaj_ readers, the k_, k0_ and k1_ running
 * totals and the porezi tables. The inner MyPageEvents draws the footer when each page ends.
 */
package hr.obradex.mpvp.vp03p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * An instance does its whole job inside its constructor and closes its connection at the end, so
 * each instance serves one report run.
 */
public class Vp03p01_32z {

	/**
	 * Both are created in the constructor before Report0 runs; every drawing method adds to this
	 * document and asks writer whether a table still fits on the current page.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * These options start from IniXml.opcije with N/A as the default. citaj_logo may replace the
	 * logo values with those of the warehouse, and logoOfset must parse as a float in the
	 * constructor.
	 */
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * read_chk sets these flags from successive tchk rows, in the order listed there. Any flag
	 * that read_chk does not reach keeps its initial value, so dali_ziro prints the IBAN row
	 * unless a tchk row turns it off.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2= 0;
	int dali_ziro=1;
	int dali_kolicina_0=0;
	int dali_komentar=0;
	int dali_rabat=0;
	int dali_pm=0;
	int dali_csifart=0;
	int dali_sifskla=0;
	int dali_komentar_sivi=0;
	int dali_nacotp = 0;
	int dali_skrati_izdat = 0;
	int dali_oib_adresa = 0;
	/**
	 * Vertical shift added to the offset of the partner address block in PageHead; citaj_logo
	 * reads it from tlogo.
	 */
	public int pomak_adr = 0;

	/**
	 * Parsed once in the constructor; it is the default offset of every table that getTableNaslov
	 * builds, and PageHead also applies it to the R-1/R-2 table.
	 */
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Izd_Rac_";

	/**
	 * Selection parameters copied from args by the constructor. Report0 later overwrites w_brojizd
	 * with each brojfak before it calls Report1.
	 */
	public String w_poduzece    	= "0";
	public String w_nivo        	= "0";
	public String w_skladiste   	= "0";
	public String w_trgovina    	= "0";
	public String w_godina      	= "0";
	public String w_status      	= "0";
	public String w_operater      	= "";
	public String w_sifskla		= "";
	public String w_brojizd		= "";
	public String w_brojizddo	= "";
	public String w_tipizda		= "";
	public int w_tipiz    		= 0;
	public String w_kamion		= "";
	
	/**
	 * Copy of the partner read for sifpart. PageHead saves it before the vlapart partner
	 * overwrites the w_ fields, and prints it as the business unit block when the two codes
	 * differ.
	 */
	public String w1_nazpart1   	= "";
	public String w1_nazpart2   	= "";
	public String w1_ulpart 	= "";
	public String w1_opcina 	= "";
	public String w1_zirorac   	= "";
	public String w1_pdv   		= "";
	public int    w1_tipira   	= 0;

	/**
	 * The most recent citaj_partnera call fills these fields, so their meaning depends on which
	 * code was read last. PageHead reads the issuer, then sifpart, then vlapart, and prints the
	 * address from the last of these.
	 */
	public String w_nazpart1   = "";
	public String w_nazpart2   = "";
	public String w_ulpart     = "";
	public String w_opcina     = "";
	public String w_zirorac    = "";
	public String w_pdv        = "";
	public int    w_tipira 	   = 0;
	public String w_oib        = "";
	public String w_nazmje     = "";
	public String w_naztrg     = "";
	public String w_nazskla     = "";
	public String w_nazobracpp = "";
	public String w_nazprom     = "";
	public int    w_avans 	   = 0;

	/**
	 * Boxed copies of the current row's values, which Report1 sets next to the k_ doubles for each
	 * item row.
	 */
	public Double w_kolicina		   = new Double(0.0);
	public Double w_vpcije			   = new Double(0.0);
	public Double w_vpvrije 	   = new Double(0.0);
	public Double w_rabvrije 	   = new Double(0.0);
	public Double w_porez        = new Double(0.0);
	public Double w_porvrije 		= new Double(0.0);
	public Double w_zanaplatu 	= new Double(0.0);
	public Double w_pet 	      = new Double(0.0);
	public Double w_zavtro1 	   = new Double(0.0);
	public Double w_zavtro2 	   = new Double(0.0);
	public Double w_zavtro3 	   = new Double(0.0);

	/**
	 * Amounts of the item row being processed. Report1 fills them from the row, adds them to the
	 * totals and clears them before the next row.
	 */
	public double k_kolicina		   = 0.0;
	public double k_vpcije			   = 0.0;
	public double k_vpvrije 	   = 0.0;
	public double k_rabvrije 	   = 0.0;
	public double k_porez        = 0.0;
	public double k_porvrije 	   = 0.0;
	public double k_zanaplatu 	= 0.0;
	public double k_pet 	      = 0.0;

	/**
	 * kk_vpvrije, kk_porvrije and kk_zanaplatu add up every item row, including the rows left out
	 * of the invoice totals. Nothing in this class resets them between invoices.
	 */
	public double kk_vpvrije         = 0.0;
	public double kk_porez        	= 0.0;
	public double kk_porvrije 			= 0.0;
	public double kk_zanaplatu 		= 0.0;

	/**
	 * Totals of one brojfak. Report0 zeroes them before each Report1 call, and only rows whose
	 * ambalaza is R, r or U add to them.
	 */
	public double k1_kolicina		   = 0.0;
	public double k1_vpcije			   = 0.0;
	public double k1_vpvrije 	   = 0.0;
	public double k1_rabvrije 	   = 0.0;
	public double k1_porez        	= 0.0;
	public double k1_porvrije 			= 0.0;
	public double k1_porvrije0			= 0.0;
	public double k1_porvrije10		= 0.0;
	public double k1_porvrije22		= 0.0;
	public double k1_porvrije23		= 0.0;
	public double k1_zanaplatu 		= 0.0;
	public double k1_osnovica0 	= 0.0;
	public double k1_osnovica10 	= 0.0;
	public double k1_osnovica22 	= 0.0;
	public double k1_osnovica23 	= 0.0;
	public double k1_pet 	      	= 0.0;

	/**
	 * Totals of one brojizd and sifskla group. pisi_red_izdatnica prints k0_vpvrije for the group
	 * and then zeroes all of them.
	 */
	public double k0_kolicina		   = 0.0;
	public double k0_vpcije			   = 0.0;
	public double k0_vpvrije 	   = 0.0;
	public double k0_rabvrije 	   = 0.0;
	public double k0_porez        	= 0.0;
	public double k0_porvrije 	   = 0.0;
	public double k0_zanaplatu 	= 0.0;
	public double k0_pet 	      	= 0.0;

	public double k_zavtro 	= 0.0;
	public double k_zavtro1 	= 0.0;
	public double k_zavtro2 	= 0.0;
	public double k_zavtro3 	= 0.0;

	/**
	 * Text header from tracgla. When w_daliglava is 1, PageHead prints w_glava in place of the
	 * logo image.
	 */
	public String w_glava  = "";
	public int w_daliglava = 0;

	/**
	 * Texts and switches from the traccfg row. w_prije is printed above the column heads,
	 * w_poslije after the payment line and w_zag in the page footer, each only when its flag is 1.
	 */
	public String w_prije  = "";
	public String w_poslije  = "";
	public String w_zag  = "";
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;

	public String k_ozrab   = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Report1 reads this from the tcheck POMAK entry for each invoice, and a missing or
	 * non-numeric value gives 0. It is the margin passed to every fitsPage check and also lifts
	 * the footer credit text.
	 */
	public int pomak_strane = 0;

	public String w_naziv_dokumenta = "RAČUN";
	public String w_naziv_dokumenta2 = "Priznanica";
	public int w_desni_prozor = 0;
	/**
	 * PageHead rebuilds this as vlapart, a dash and brojfak of the current header row.
	 */
	public String w_pozivnabroj = "partner-račN";

	public int wbrojac  = 0;
	public int ppppp  = 0;
	/**
	 * Loop counter shared by getPorezi, Report0, Report1 and pisi_red_izdatnica. None of these
	 * loops calls another method that uses it while the loop runs, so the sharing holds only as
	 * long as that stays true.
	 */
	public int i  = 0;

	public double pom_calc = 0.0;

	/**
	 * Signature text. citaj_potpis replaces it from tkomentar when a matching row exists;
	 * otherwise this default stays.
	 */
	public String tractxt_potpis="Podpis";

	/**
	 * w1_brojizd and w1_sifskla hold the keys of the group being summed in Report1, and 0 marks
	 * that no row has been read yet.
	 */
	public int w_broj_stavke = 0;
	public int w_sifrogr3 = 0;
	public int w1_brojizd = 0;
	public int w1_sifskla = 0;
	public String w_nazrogr3 = "";

	public int w_ofset = -10;

	public String w_komentar = "";
	public String w_skl = "";


	/**
	 * Tax tables from getPorezi, indexed by the integer rate: column 2 holds the base and column 3
	 * the stored tax. porezi sums a whole invoice, while porezi2 sums one group and
	 * pisi_red_izdatnica clears it.
	 */
	Object[][] porezi ;
	Object[][] porezi2 ;
	public String w_ziro_gla = "";

	/**
	 * Issue date of the current group, printed in that group's summary row.
	 */
	Date datizd = null;
	
	/**
	 * Payment code of the last item row read; Report1 passes it to citaj_nazplac.
	 */
	public int w_vrplac = 0;
	
	public String ddd_datpri = "";
	
	/**
	 * Taken from args[17]. The value 1 switches the group row text to the form built from the
	 * comment. A missing or non-numeric args[17] leaves 0 after the stack trace is printed.
	 */
	public int b_dali_komentar = 0;
	
	/**
	 * Border colour for the company, taken from FunColor in the constructor; the total boxes in
	 * Report1 use it.
	 */
	Color border_color;

	/**
	 * Indexes of args: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6 operator, 7
	 * sifskla, 8 first number, 9 tipizda, 10 last number, 11 and 12 the date range, 13 partner, 15
	 * and 16 the sifprom range, 17 the comment flag. Fewer than eleven elements throw before
	 * anything else runs.
	 */
	public Vp03p01_32z(String args[]) {

		w_poduzece  	= args[0];
		w_nivo      	= args[1];
		w_skladiste 	= args[2];
		w_trgovina  	= args[3];
		w_godina    	= args[4];
		w_status    	= args[5];
		w_operater      = args[6];
		w_sifskla		= args[7];
		w_brojizd		= args[8];
		w_tipizda		= args[9];
		w_brojizddo		= args[10];
		try{
			b_dali_komentar = Integer.parseInt(args[17].trim());
		}
		catch(Exception ep){ep.printStackTrace();}

		// - 1)Opcije iz xml datoteke
		try {
			// Loads the option store that is read below; a failure here is only printed.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory    	 = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver             = IniXml.opcije.get("dbDriver",        "N/A");
		dbUrl                = IniXml.opcije.get("dbUrl",           "N/A");
		dbUser               = IniXml.opcije.get("dbUser",          "N/A");
		dbPassword           = IniXml.opcije.get("dbPassword",      "N/A");

		fontpath             = IniXml.opcije.get("fontpath",        "N/A");
		potpisfontpath       = IniXml.opcije.get("potpisfontpath",        "N/A");

		// 2)Konekcija na bazu
		try {
			// The driver class is loaded by name before DriverManager is asked for the connection.
			// On failure con stays null, and the queries that follow fail inside their own
			// catches.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// 3)Izgenerirati ime papirnate bjelezznice i pozvati njen prikaz !!!
		sNameOfPdf  = pdfDirectory + naziv_cjenika + "-" 
			        + args[7].trim() + ".pdf";

		// The name built just above is kept only if createTempFile fails. Otherwise the PDF is a
		// new file in pdfDirectory whose name starts with naziv_cjenika and ends in .pdf, and its
		// canonical path replaces sNameOfPdf.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
		  pdffile1 = File.createTempFile(naziv_cjenika,
										 ".pdf",
										 pdffile3);
  			sNameOfPdf 	  = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// The document name comes from the NAZIVDOC check entry; without one it stays "Priznanica".
		w_naziv_dokumenta2 = Fun.GetCheck(con, w_poduzece, "Vp03p01_32z", "NAZIVDOC", w_naziv_dokumenta2); 

		// 4)logo
		logoFile    	      = IniXml.opcije.get("logoFile", "N/A");
		// These config values are only defaults. citaj_logo below overwrites all six from the
		// tlogo row of this warehouse when such a row exists.
		logoX             	  = IniXml.opcije.get("logoX", "N/A");
		logoY             	  = IniXml.opcije.get("logoY", "N/A");
		logoposX             = IniXml.opcije.get("logoposX", "N/A");
		logoposY             = IniXml.opcije.get("logoposY", "N/A");
		logoOfset            = IniXml.opcije.get("logoOfset", "N/A");
		
		// 5)Procitaj za konkretno skladiste
		citaj_logo();

		// Throws NumberFormatException when neither tlogo nor the config gives a number. Nothing
		// in the constructor catches it, so construction stops here.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		// args[0] must be numeric here as well. The colour chosen for the company draws the
		// borders of the total boxes in Report1.
		FunColor.Init_Color(Integer.parseInt(args[0]));  
		border_color = FunColor.Color_Border;   

		// 6)Pokreni na ispis
		try {

			// A4 page with 26-point side margins and 25-point top and bottom margins. The writer
			// is bound and given its page events before open, so the footer handler also runs for
			// the first page.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer   = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf  ));
			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);
			// Both branches register the same footer handler, so a single number and a range of
			// numbers get the same footer.
			if(a==b)
			{
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}
			else
			{
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}
			

			document.addAuthor("Northwind d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/RaČun - Vp03p01_32z"));
			// Metadata is set before open, because the document information is fixed when the
			// document opens.
			document.open();


			Report0(args);

			// Closing the document writes the file and fires onCloseDocument. The connection is
			// closed only after all drawing is done, because PageHead and the readers query it up
			// to that point.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		 
			// The path of the finished file goes to Fun.run only after the document and the
			// connection are closed.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Report
	 */
	private void Report0(String[] args) {

		// Outer loop of the report: for each distinct brojfak that matches the arguments, it
		// resets the invoice totals, calls Report1 and starts a new page. Any failure ends the
		// loop and is printed.
		try {

			// These local tables are separate objects from the porezi fields that Report1 fills
			// with getPorezi.
			Object[][] porezi = getPorezi();
			Object[][] porezi2 = getPorezi();

			// Loads the signature text once before the first invoice; Report1 reads it again
			// before it prints the signature.
			citaj_potpis();

			String wdatumod = args[11];
			String wdatumdo = args[12];
			String wsifpromod = args[15];
			String wsifpromdo = args[16];
			String w_where = ""; 

			// A partner code above 0 adds a sifpart condition, plus one more bound parameter at
			// the end of the list.
			if(Integer.parseInt(args[13])>0)
				w_where = " and t1.sifpart = ? ";

			// args[11] is read as the day in characters 0-1, the month in 3-4 and the year from 6
			// on, so any single-character separator works. The month is lowered by one because
			// GregorianCalendar counts months from 0, and the time is midnight in the default
			// zone.
			String ddd = wdatumod;
			String dday     = ddd.substring(0,2);
			String dmonth	  = ddd.substring(3,5);
			String dyear	  = ddd.substring(6);
			GregorianCalendar gc  = new GregorianCalendar(Integer.parseInt(dyear),
				Integer.parseInt(dmonth)-1,
				Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday     = ddd.substring(0,2);
			dmonth	  = ddd.substring(3,5);
			dyear	  = ddd.substring(6);
			gc  = new GregorianCalendar(Integer.parseInt(dyear),
				Integer.parseInt(dmonth)-1,
				Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			String w_filter = " ";
			// Rows with zero kolizl are left out unless dali_kolicina_0 is 1. This query runs
			// before the first read_chk call, so the flag still holds its initial 0 here.
			String w_nula = " and   t2.kolizl <> 0  ";
			if(dali_kolicina_0 == 1)
				w_nula = "";

			// Returns each distinct invoice number that has at least one matching item row. The
			// joins and filters follow the Report1 query, with brojfak bounded by args[8] and
			// args[10] compared as strings.
			String sql =
				" select       distinct t1.brojfak  " +
				"      from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  " +
				"      left join trobgrup t4  on " +
				"      t4.poduzece    = t3.poduzece and  " +
				"      t3.sifrogr3    = t4.sifrogr " +
				"  where t1.poduzece    = ? " +
				" and   t2.poduzece    = ? " +
				" and   t3.poduzece    = ? " +
				" and   t2.sifskla     = t1.sifskla " +
				" and   t1.datfak    between ? and ?  " +
				" and   t1.sifprom   between ? and ? " +
				" and   t1.brojfak   between ? and ? " +
				w_nula +
				" and   t1.godizd      = ? " +
				" and   t2.godizd      = ? " +
				" and   t1.brojizd     = t2.brojizd " +
				" and   t2.sifart      = t3.sifart " +
				w_filter +
				w_where +
				" order by  brojfak ";

			PreparedStatement stmt_count = con.prepareStatement(sql);
			// Parameters are bound in the order their placeholders appear: three company codes,
			// the two dates, the sifprom range, the brojfak range, the year for each of the two
			// tables, and finally the optional partner.
			int p = 1;
			stmt_count.setString(p++, w_poduzece.trim());
			stmt_count.setString(p++, w_poduzece.trim());
			stmt_count.setString(p++, w_poduzece.trim());
			stmt_count.setDate(p++,new java.sql.Date(w_datumod.getTime()));
			stmt_count.setDate(p++,new java.sql.Date(w_datumdo.getTime()));
			stmt_count.setString(p++, wsifpromod.trim());
			stmt_count.setString(p++, wsifpromdo.trim());
			stmt_count.setString(p++, w_brojizd.trim());
			stmt_count.setString(p++, w_brojizddo.trim());
			stmt_count.setString(p++, w_godina.trim());
			stmt_count.setString(p++, w_godina.trim());
			if(w_where.length() > 0)
				stmt_count.setString(p++, args[13].trim());
			Fun.MyDebug(stmt_count.toString());
			ResultSet      rs_count = stmt_count.executeQuery();
			while (rs_count.next()) {
				// Report1 filters by w_brojizd and PageHead prints args[8] as the document number,
				// so both must hold this invoice's number before the call.
				w_brojizd = Fun.myGetString(rs_count,"brojfak");
				args[8] = Fun.myGetString(rs_count,"brojfak");
				i = 0;
				while (i < porezi.length) {  
					porezi[i][2] = new Double(0.0); 
					porezi[i][3] = new Double(0.0); 
					porezi[i][4] = new Double(0.0); 
					porezi2[i][2] = new Double(0.0); 
					porezi2[i][3] = new Double(0.0); 
					porezi2[i][4] = new Double(0.0); 
					i++;
				}
				
				// The k_ and k1_ totals are zeroed here, so each brojfak starts its own sums.
				k_kolicina		   = 0.0;
				k_vpcije			   = 0.0;
				k_vpvrije 	   = 0.0;
				k_rabvrije 	   = 0.0;
				k_porez        = 0.0;
				k_porvrije 	   = 0.0;
				k_zanaplatu 	= 0.0;

				k1_kolicina		   = 0.0;
				k1_vpcije			   = 0.0;
				k1_vpvrije 	   = 0.0;
				k1_rabvrije 	   = 0.0;
				k1_porez        	= 0.0;
				k1_porvrije 			= 0.0;
				k1_porvrije0			= 0.0;
				k1_porvrije10		= 0.0;
				k1_porvrije22		= 0.0;
				k1_porvrije23		= 0.0;
				k1_zanaplatu 		= 0.0;
				k1_pet 	      	= 0.0;
				k1_osnovica0 	= 0.0;
				k1_osnovica10 	= 0.0;
				k1_osnovica22 	= 0.0;
				k1_osnovica23 	= 0.0;

				// Each invoice is drawn in full and then followed by a page break, so the next
				// invoice starts on a fresh page.
				Report1(args);    
				document.newPage();
			}
			rs_count.close();
			stmt_count.close();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Report1
	 */

	private void Report1(String[] args) 
	{
		// Prints one invoice. Settings are read first because the query and PageHead depend on
		// them. The item rows are then summed per group and per tax rate, and the totals, the tax
		// breakdown, the words, the payment method, the optional closing text and the signature
		// follow, each moved to a new page with a fresh header when it would not fit.
		try {

			// GetCheck returns an empty string when no tcheck row exists, and parseInt then
			// throws, so the catch sets a shift of 0.
			try{
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, 
					"Vp03p01", 
				"POMAK").trim()); 
			}
			catch(Exception sqle){
				pomak_strane = 0;
			}

			// Must run before the query below, because dali_kolicina_0 decides the zero-quantity
			// filter, and before PageHead, which reads the layout flags.
			read_chk();

			try{

				// When no traccfg row exists, the values of the previous invoice or the initial
				// ones stay. A non-numeric flag stops the reading at that flag, and only the
				// fields set before it change.
				ResultSet rs = FunRacun.citaj_traccfg(con, 
					Integer.parseInt(w_poduzece), 
					Integer.parseInt(w_skladiste));
				if(rs.next()) {

					w_prije = rs.getString("prije".trim());
					w_poslije = rs.getString("poslije".trim());
					w_zag = rs.getString("zag".trim());
					w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
					w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
					w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));

				}

				rs.close();                                                
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// The tracgla row of this company and warehouse decides whether PageHead prints the
			// w_glava text or the logo image.
			try{
				String sql = 
					"select *    " +
					"from tracgla  " +
					" where poduzece = ? " + 
					" and   oj       = ?";

				PreparedStatement stmt_read = con.prepareStatement( sql );
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
				ResultSet rs        = stmt_read.executeQuery();
				if(rs.next()) {
					w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
					w_glava = rs.getString("glava");
				}
				rs.close();
				stmt_read.close(); 
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// The font file at fontpath is loaded with the Cp1250 encoding and embedded in the
			// PDF. cour10b is 12-point bold.
			BaseFont wtimes = BaseFont
			.createFont(  fontpath,  "Cp1250", true);

			Font cour8   = new Font(wtimes,8.0F, Font.BOLD);
			Font cour10  = new Font(wtimes,10.0f, Font.NORMAL);
			Font cour10b = new Font(wtimes,12.0f, Font.BOLD);

			String sql = "";

			String wdatumod = args[11];
			String wdatumdo = args[12];
			String wsifpromod = args[15];
			String wsifpromdo = args[16];
			String w_where = ""; 

			if(Integer.parseInt(args[13])>0)
				w_where = " and t1.sifpart = ? ";

			String ddd = wdatumod;
			String dday     = ddd.substring(0,2);
			String dmonth	  = ddd.substring(3,5);
			String dyear	  = ddd.substring(6);
			GregorianCalendar gc  = new GregorianCalendar(Integer.parseInt(dyear),
				Integer.parseInt(dmonth)-1,
				Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday     = ddd.substring(0,2);
			dmonth	  = ddd.substring(3,5);
			dyear	  = ddd.substring(6);
			gc  = new GregorianCalendar(Integer.parseInt(dyear),
				Integer.parseInt(dmonth)-1,
				Integer.parseInt(dday));

			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			// Fresh tax tables for this invoice; each rate row starts at zero.
			porezi = getPorezi();
			porezi2 = getPorezi();

			String w_filter = " ";
			// For tipizda 5 the number is compared with brojfak, otherwise with brojizd. Either
			// way it is bound from w_brojizd, which Report0 set from brojfak.
			if(w_tipizda.compareTo("5")==0)
				w_filter =  " and   t1.brojfak    = ? ";
			else
				w_filter =  " and   t1.brojizd     = ? ";

			// Same zero-quantity rule as in Report0, but read_chk has now run, so the tchk flag
			// applies.
			String w_nula = " and   t2.kolizl <> 0  ";
			if(dali_kolicina_0 == 1)
				w_nula = "";

			// Returns every item row of the selected document together with its header columns,
			// the article's ambalaza and the group name. The order by sifskla and then brojizd
			// descending within company and year brings the rows of one brojizd and sifskla
			// together, and the grouping loop depends on that.
			sql =
				"select t1.poduzece   , " +
				"       t1.brojizd    , " +
				"       t1.godizd     , " +
				"       t1.datizd     , " +
				"	   t1.sifpart    , " +
				"       t1.vlapart    , " +
				"       t1.sifprom    , " +
				"       t1.datfak     , " +
				"	   t1.brojfak    , " +
				"       t1.sifskla    , " +
				"       t1.statusdo   , " +
				"       t1.obracpp    , " +
				"       t1.tippart    , " +
				"       t1.siftipk    , " +
				"       t1.rabgla     , " +
				"	   t1.tipizda    , " +
				"       t1.punidat    , " +
				"	   t1.sysdat     , " +
				"	   t1.datobr     , " +
				"	   t1.kamion     , " +
				"	   t1.autom      , " +
				"	   t1.rokdvo     , " +
				"	   t1.nacotp     , " +
				"	   t1.izdat      , " +
				"	   t1.komentar   , " +
				"	   t1.sifval     , " +
				"	   t1.siftrg     , " +
				"	   t1.bropri     , " +
				"	   t1.broobr     , " +
				"	   t1.pronal     , " +
				"	   t1.zirorac    , " +
				"	   t1.autom_sk   , " +
				"	   t1.sat_fak    , " +
				"	   t1.vrplac     , " + 
				"	   t1.kor_ime    , " + 
				"	   t2.brstaiz    , " +
				"       t2.sifart     , " +
				"       t2.kolizl     , " +
				"       t2.vpmarz     , " +
				"       t2.vpcije     , " +
				"       t2.vtroizvo   , " +
				"	   t2.vporez1    , " +
				"	   t2.vporez2    , " +
				"	   t2.vporez3    , " +
				"	   t2.stopapos   , " +
				"	   t2.stopafix   , " +
				"	   t2.sifpor     , " +
				"	   t2.vrabat     , " +
				"	   t2.rabsta     , " +
				"	   t2.nazart     , " +
				"	   t2.jm         , " +
				"	   t2.broobr     , " +
				"	   t2.tip        , " +
				"	   t3.ambalaza   , " +
				"	   t2.pet        , " +
				"	   t3.sifrogr3   , " +
				"	   t4.nazrogr      " +
				"      from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  " +
				"      left join trobgrup t4  on " +
				"      t4.poduzece    = t3.poduzece and  " +
				"      t3.sifrogr3    = t4.sifrogr " +
				"where t1.poduzece    = ? " +
				" and   t2.poduzece    = ? " +
				" and   t3.poduzece    = ? " +
				" and   t2.sifskla     = t1.sifskla " +
				" and   t1.datfak    between ? and ?  " +
				" and   t1.sifprom   between ? and ? " +
				w_nula +
				" and   t1.godizd      = ? " +
				" and   t2.godizd      = ? " +
				" and   t1.brojizd     = t2.brojizd " +
				" and   t2.sifart      = t3.sifart " +
				w_filter +
				w_where +
				" order by  poduzece,sifskla,godizd,brojizd desc ";

				// The same query runs twice. rs is read forward for the items, while the
				// scroll-insensitive rs1 serves PageHead, which moves it one row per call and can
				// step back from the end.
				PreparedStatement stmt   = con.prepareStatement(sql);
				PreparedStatement stmt1  = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

				PreparedStatement[] stmts = { stmt, stmt1 };
				for (int s = 0; s < stmts.length; s++) {
					// Placeholders in order: three company codes, the two dates, the sifprom
					// range, the year twice, the document number from w_filter and the optional
					// partner.
					int p = 1;
					stmts[s].setString(p++, w_poduzece.trim());
					stmts[s].setString(p++, w_poduzece.trim());
					stmts[s].setString(p++, w_poduzece.trim());
					stmts[s].setDate(p++,new java.sql.Date(w_datumod.getTime())); 
					stmts[s].setDate(p++,new java.sql.Date(w_datumdo.getTime())); 
					stmts[s].setString(p++, wsifpromod.trim());
					stmts[s].setString(p++, wsifpromdo.trim());
					stmts[s].setString(p++, w_godina.trim());
					stmts[s].setString(p++, w_godina.trim());
					stmts[s].setString(p++, w_brojizd.trim());
					if(w_where.length() > 0)
						stmts[s].setString(p++, args[13].trim());
				}

				Fun.MyDebug(stmt.toString());
				
				
				ResultSet rs 		    = stmt.executeQuery();
				ResultSet rs1		    = stmt1.executeQuery();

				// The first header is drawn before any item is read. rs1 is then on its first row,
				// which gives the partner, the dates and the title.
				PageHead(args,rs1);
				
				// Only the PageHead call above sees the dali_komentar value from read_chk, so only
				// the first header of an invoice can show the grey comment box.
				dali_komentar = 0;

				DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

				Table datatable = getTable();

				Cell cell  = new Cell(new Phrase(" ", cour10 ));

				w1_brojizd = 0;
				w1_sifskla = 0;

				// Rows are grouped by brojizd and sifskla. For example, rows with brojizd 12, 12,
				// 11 sum the first two as one group, and when the third row arrives the group 12
				// row is written and the keys change to 11.
				while (rs.next()) {

					// The first row only records the keys and the group data; nothing is printed
					// yet.
					if(w1_brojizd==0)
					{
						w1_brojizd = Fun.myGetInt(rs,"brojizd");
						w1_sifskla = Fun.myGetInt(rs,"sifskla");

						datizd = rs.getDate("datizd");
						w_kamion = rs.getString("kamion");
						// Restarts the writer's page count at the start of each group.
						writer.resetPageCount();
					}

					// pisi_red_izdatnica must run before datizd, w_kamion, w_komentar and w_skl
					// are updated from the new row, because it prints the finished group using
					// those fields, which still hold that group's values.
					if(w1_brojizd!=Fun.myGetInt(rs,"brojizd") || w1_sifskla!=Fun.myGetInt(rs,"sifskla"))
					{
						pisi_red_izdatnica(args,rs,rs1);

						w1_brojizd = Fun.myGetInt(rs,"brojizd");
						w1_sifskla = Fun.myGetInt(rs,"sifskla");

						datizd = rs.getDate("datizd");
						w_kamion = rs.getString("kamion");
						writer.resetPageCount();
					}

					datatable = getTable();

					w_komentar = Fun.myGetString(rs,"komentar");
					w_skl = Fun.myGetInt(rs,"sifskla")+"";
					w_vrplac = Fun.myGetInt(rs,"vrplac");

					// getDouble returns 0 for an SQL NULL. Any exception also gives 0, so a bad
					// row adds nothing to the totals.
					try{
						w_kolicina      = new Double(rs.getDouble("kolizl"));
						k_kolicina      =       rs.getDouble("kolizl");
					}
					catch(Exception sqle){
						w_kolicina      = new Double(0.0);
						k_kolicina      =       0;
					}


					try{
						w_vpcije      = new Double(rs.getDouble("vpcije"));
						k_vpcije      =       rs.getDouble("vpcije");
					}
					catch(Exception sqle){
						w_vpcije      = new Double(0.0);
						k_vpcije      =       0;
					}

					// Line value is quantity times price, rounded to 2 places by Fun.round; for
					// example 2 × 10.50 gives 21.00. The discount is set to 0 for every row, so
					// the amount to pay is this value plus the stored vporez1.
					double pom = 0;
					pom = k_kolicina * k_vpcije;

					k_vpvrije    = Fun.round(pom , 2);
					w_vpvrije    = new Double( Fun.round(pom , 2));
					w_rabvrije   = new Double( 0.0);
					k_rabvrije   = 0.0;

					try{
						w_porez    = new Double(rs.getDouble("stopapos"));
						k_porez    =      rs.getDouble("stopapos");
					}
					catch(Exception sqle){
						w_porez    = new Double(0.0);
						k_porez    =       0;
					}

					try{                         
						w_porvrije = new Double(rs.getDouble("vporez1"));
						k_porvrije =      rs.getDouble("vporez1");
					}
					catch(Exception sqle){
						w_porvrije = new Double(0.0);
						k_porvrije =       0;
					}

					k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;

					w_zanaplatu = new  Double( k_zanaplatu);

					// Only articles whose ambalaza is R, r or U count toward the invoice, group
					// and per-rate totals. All other rows, a null ambalaza included, reach only
					// the kk_ sums.
					if(Fun.myGetString(rs, "ambalaza").trim().compareTo("R")==0 ||
						Fun.myGetString(rs, "ambalaza").trim().compareTo("r")==0 ||
						Fun.myGetString(rs, "ambalaza").trim().compareTo("U")==0 ){
						k1_kolicina		   = k1_kolicina		+ k_kolicina;
						k1_vpcije			= k1_vpcije			+ k_vpcije;
						k1_vpvrije 	   	= k1_vpvrije 	   	+ k_vpvrije;
						k1_rabvrije 	  	= k1_rabvrije 	   	+ k_rabvrije;
						k1_porez        	= k1_porez        	+ k_porez;
						k1_porvrije 		= k1_porvrije 	   	+ k_porvrije;
						k1_zanaplatu 		= k1_zanaplatu 		+ k_zanaplatu;
						k1_pet 	      	= k1_pet             	+ (rs.getDouble("pet")*k_kolicina);

						k0_kolicina		   = k0_kolicina		+ k_kolicina;
						k0_vpcije			= k0_vpcije			+ k_vpcije;
						k0_vpvrije 	   	= k0_vpvrije 	   	+ k_vpvrije;
						k0_rabvrije 	  	= k0_rabvrije 	   	+ k_rabvrije;
						k0_porez        	= k0_porez        	+ k_porez;
						k0_porvrije 		= k0_porvrije 	   	+ k_porvrije;
						k0_zanaplatu 		= k0_zanaplatu 		+ k_zanaplatu;
						k0_pet 	      	= k0_pet             	+ (rs.getDouble("pet")*k_kolicina);

						//porezi
						int index_porez = Fun.myGetInt(rs,"stopapos");	      
						Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);
						pom_calc =  ((Double)porezi[index_porez][2]).doubleValue() + (k_vpvrije - k_rabvrije);
						porezi[index_porez][2] = new Double(pom_calc);
						pom_calc =  ((Double)porezi2[index_porez][2]).doubleValue() + (k_vpvrije - k_rabvrije);
						porezi2[index_porez][2] = new Double(pom_calc);
						pom_calc =  ((Double)porezi[index_porez][3]).doubleValue() + (k_porvrije);
						porezi[index_porez][3] = new Double(pom_calc);
					}

					// These sums take in every row, whether or not the ambalaza test passed.
					kk_vpvrije 	   	= kk_vpvrije 	   	+ k_vpvrije;
					kk_porez        	= k_porez        	;
					kk_porvrije 		= kk_porvrije 	   	+ k_porvrije;
					kk_zanaplatu 	= kk_zanaplatu + k_zanaplatu;

					// The row amounts are cleared so that nothing carries over into the next row.
					k_kolicina		   = 0.0;
					k_vpcije			   = 0.0;
					k_vpvrije 	   = 0.0;
					k_rabvrije 	   = 0.0;
					k_porez        = 0.0;
					k_porvrije 	   = 0.0;
					k_zanaplatu 	= 0.0;

				} // while rs.next

				// Writes the last group. The loop never closes that group itself, because no later
				// row has different keys.
				pisi_red_izdatnica(args,rs,rs1);

				// Rule under the item rows, pulled up 15 points so it sits close to the last group
				// row.
				Table crta = getTableCrta();         
				Cell cellz  = new Cell(new Phrase("", cour8 ));
				crta.addCell(cellz);        
				crta.setOffset(-15f);
				document.add(crta);

				// Right-aligned totals box: a label, a sign and an amount on each line.
				datatable = getTableZaglavlje2();
				cell  = new Cell(new Phrase("Ukupno:     ", cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell  = new Cell(new Phrase(" ", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				// Base and tax are recomputed per rate from porezi: each base is rounded to 2
				// places and taxed at its index as a percent. For example, bases of 40.00 and
				// 60.00 at rate 25 give 100.00 and 25.00; a rate whose amounts are both zero adds
				// nothing.
				double s_osnovica = 0.0;
				double s_porez    = 0.0;
				i = 0;
				while (i < 30) {
					double por_osn = ((Double)porezi[i][2]).doubleValue();
					double por_izn = 0.0;
					por_izn = Fun.round(por_osn, 2) * i / 100;

					por_osn = Fun.round(por_osn, 2);
				  por_izn = Fun.round(por_izn, 2);

					if(por_osn != 0 || por_izn != 0) {
						s_osnovica += por_osn;
						s_porez    += por_izn;
					}
					i++;
				}

				double ukupno_vp = s_osnovica;
				ukupno_vp = Fun.round(ukupno_vp, 2);

				// k1_vpvrije now holds the rounded base sum. k1_rabvrije only ever adds zeros, so
				// the printed amount equals ukupno_vp.
				k1_vpvrije = ukupno_vp;

				cell  = new Cell(new Phrase( f_iznos.format(ukupno_vp + k1_rabvrije), cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				// If the box would not fit within the pomak_strane margin, a new page with a fresh
				// header starts. The same check guards each block below.
				boolean uspio = writer.fitsPage(datatable, pomak_strane); 
				if(!uspio)
				{
					document.newPage();
					PageHead(args,rs1);
				}


				cell  = new Cell(new Phrase("P D V:     ", cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell  = new Cell(new Phrase("+", cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell  = new Cell(new Phrase( f_iznos.format(s_porez), cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				int w_padding = 12;

				// The return fee line appears only when some counted row has a non-zero pet,
				// summed as pet times quantity.
				if (k1_pet != 0) {
					w_padding = 12;
					cell  = new Cell(new Phrase("Pov.Naknada:", cour10b ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);
					cell  = new Cell(new Phrase("+", cour10b ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);
					cell  = new Cell(new Phrase( f_iznos.format(k1_pet), cour10b ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);
				}
				
				// Builds a dd-MM-yyyy text from rs1's datizd, read in yyyy-MM-dd form. rs1 stands
				// on whatever row the last PageHead call left it.
				String addd = Fun.myGetString(rs1,"datizd");
				String adday     = addd.substring(8);
				String admonth	  = addd.substring(5,7);
				String adyear	  = addd.substring(0,4);
				String d_dat = adday+"-"+admonth+"-"+adyear;
				
				DecimalFormat f_4_00 = new DecimalFormat("##0.00000");
				
				// Built from k1_zanaplatu, the sum of the unrounded per-line amounts to pay,
				// before that field is replaced below. It supplies the currency suffix here and
				// the words text printed later.
				Iznosi x_euro = new Iznosi(k1_zanaplatu,
						   Fun.myTo_Date(d_dat));

				cell  = new Cell(new Phrase("Ukupno za platiti:     ", cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
				cell  = new Cell(new Phrase("=", cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
				// Amount to pay is the recomputed base plus the recomputed tax plus the return
				// fee, followed by the currency name from Iznosi.
				cell  = new Cell(new Phrase( f_iznos.format(s_osnovica + s_porez + k1_pet) + x_euro.naziv_valute_original, cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
				// From here k1_zanaplatu holds the recomputed base plus tax, without k1_pet.
				k1_zanaplatu = s_osnovica + s_porez;

				// A fixed 105-point margin is used for this check instead of pomak_strane.
				uspio = writer.fitsPage(datatable, 105f); 
				if(!uspio) {
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);

				// The breakdown head is pulled up 65 points to sit beside the totals box. After a
				// page break its offset is set to 0.
				datatable = getTablePorezi();
				int w_ofset = -65;
				datatable.setOffset(w_ofset);

				cell  = new Cell(new Phrase("PDV", cour8 ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell  = new Cell(new Phrase("Osnovica", cour8 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell  = new Cell(new Phrase("Porez", cour8 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell  = new Cell(new Phrase("Ukupno", cour8 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell  = new Cell(new Phrase("", cour8 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				uspio = writer.fitsPage(datatable, pomak_strane); 
				if(!uspio)
				{
					document.newPage();
					PageHead(args,rs1);
					w_ofset = 0;
					datatable.setOffset(w_ofset);
				}

				document.add(datatable);

				// One table per rate whose rounded base or stored tax is non-zero. The printed tax
				// is recomputed as base × rate / 100, not taken from column 3; for example, a base
				// of 80.00 at 13 percent prints 10.40 and a total of 90.40. The first row keeps
				// offset 0, and the later rows are pulled up 10 points to close the gaps.
				w_ofset = 0;
				int pom_ofset = -4;
				i = 0;
				while (i < 30) {   
					double por_osn = ((Double)porezi[i][2]).doubleValue();
					double por_izn = ((Double)porezi[i][3]).doubleValue();

					por_osn = Fun.round(por_osn, 2);

					if(por_osn != 0 || por_izn != 0) {
						datatable = getTablePorezi();
						cell  = new Cell(new Phrase(i + "%", cour8 ));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
						cell  = new Cell(new Phrase(f_iznos.format(por_osn), cour8 ));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						
						datatable.addCell(cell);
						por_izn = por_osn * i / 100;
						por_izn = Fun.round(por_izn, 2);
						cell  = new Cell(new Phrase(f_iznos.format(por_izn), cour8 ));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						
						datatable.addCell(cell);
						cell  = new Cell(new Phrase(f_iznos.format(por_osn + por_izn), cour8 ));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						
						datatable.addCell(cell);
						cell  = new Cell(new Phrase("", cour8 ));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						uspio = writer.fitsPage(datatable, pomak_strane); 
						if(!uspio)
						{
							document.newPage();
							PageHead(args,rs1);
							w_ofset = 0;
							datatable.setOffset(w_ofset);
						}
						datatable.setOffset(w_ofset);

						document.add(datatable);
						w_ofset = -10;
					}
					i++;
				}

				// Closing rule across the four amount columns; the fifth cell fills the wide
				// spacer column.
				datatable = getTablePorezi();
				cell  = new Cell(new Phrase("", cour8 ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setColspan(4);
				datatable.addCell(cell);
				cell  = new Cell(new Phrase("", cour8 ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				uspio = writer.fitsPage(datatable, pomak_strane); 
				if(!uspio){
					document.newPage();
					PageHead(args,rs1);
				}
				document.add(datatable);	

				// Positive offset of 20 points adds space above the amount in words.
				datatable = getTable();
				datatable.setOffset(20);

				cell  = new Cell(new Phrase("Slovima : " + x_euro.slovima, cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(10);
				datatable.addCell(cell);

				uspio = writer.fitsPage(datatable, pomak_strane); 
				if(!uspio)
				{
					document.newPage();
					PageHead(args,rs1);
				}

				document.add(datatable);

				datatable = getTable();
				datatable.setOffset(-10f);

				// The payment method comes from w_vrplac of the last item row read and is looked
				// up through citaj_nazplac.
				cell  = new Cell(new Phrase("Način plaćanja : " + citaj_nazplac(w_poduzece, w_vrplac), cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(10);
				datatable.addCell(cell);

				uspio = writer.fitsPage(datatable, pomak_strane); 
				if(!uspio)
				{
					document.newPage();
					PageHead(args,rs1);
				}

				document.add(datatable);


				// Closing text from traccfg, printed without its own fits check.
				if(w_daliposlije == 1)
				{
					Table prije = getTableNaslov();

					cell  = new Cell(new Phrase(w_poslije , cour10 ));
					prije.addCell(cell);
					prije.setOffset(-5f);
					document.add(prije);
				}
		

				// Potpis
				datatable = getTableNaslov();
				// Read again so the current tkomentar text is used; the default stays when no row
				// exists.
				citaj_potpis();
				cell  = new Cell(new Phrase(tractxt_potpis, cour10b ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				uspio = writer.fitsPage(datatable, pomak_strane); 
				if(!uspio)
				{
					document.newPage();
					PageHead(args,rs1);
				}
				
				// Offset of 30 points leaves space above the signature line.
				datatable.setOffset(30f);

				document.add(datatable);

				rs.close();
				stmt.close();

		}
		catch (Exception e) {
			// A failure anywhere ends this invoice early; Report0 still breaks the page and moves
			// on to the next number.
			e.printStackTrace();
		}
	}

	/** pisi_red_izdatnica
	 */

	private boolean pisi_red_izdatnica(String[] args,ResultSet rs,ResultSet rs1)
	{
		// Writes one summary row for the group that just ended, then clears porezi2 and the k0_
		// totals so that the next group starts at zero. It returns true in every case.
		try{

			BaseFont wtimes = BaseFont
			.createFont(  fontpath,  "Cp1250", true);
			Font cour8   = new Font(wtimes,8.0F, Font.BOLD);
			Font cour10  = new Font(wtimes,10.0f, Font.NORMAL);
			Font cour10b = new Font(wtimes,12.0f, Font.BOLD);

			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			Table datatable = getTable();
			Cell cell  = new Cell(new Phrase(" ", cour10 ));

			// Ten columns from getTable: two blank columns, five for the description, then base,
			// tax and total.
			datatable = getTable();
			cell  = new Cell(new Phrase(" ", cour8 ));
			cell.setColspan(2);
			datatable.addCell(cell);

			// With the flag on, the description comes from the comment. A non-blank comment that
			// contains neither Čip: nor Vrsta: is used together with the truck text. When the
			// trimmed comment reads the same after Fun.Str2Int turns it into a number and back,
			// the document name is put in front of it.
			if(b_dali_komentar==1)
			{
				String s_kom = "";
				if(w_komentar.indexOf("Čip:")<0 && w_komentar.indexOf("Vrsta:")<0 && w_komentar.trim().length()!=0)
				{
					if(w_komentar.trim().compareTo(Fun.Str2Int(w_komentar.trim())+"")==0)
						s_kom = w_naziv_dokumenta2;
					s_kom = s_kom + " " +  w_komentar.trim() + " / " + w_kamion.trim();
					s_kom = s_kom.trim();
				}
				else
					s_kom = "Izdatnica/faktura " + w_brojizd + (w_kamion.trim().length()>0?" / " + w_kamion.trim() : "");
				cell  = new Cell(new Phrase(s_kom + " / " +w_skl+ " " + " od " + Fun.FormatDate(datizd,"dd.MM.yyyy") , cour10b ));
			}
			else{
				// With the flag off, the description is the document name and the truck text. Both
				// forms end with the warehouse and the group's issue date.
				cell  = new Cell(new Phrase(w_naziv_dokumenta2 + " " + w_kamion.trim() + " / " +w_skl+ " " + " od " + Fun.FormatDate(datizd,"dd.MM.yyyy") , cour10b ));
			}

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			datatable.addCell(cell);
			try{
				// k0_vpvrije is the unrounded sum of the group's line values, while the tax and
				// total columns are recomputed from porezi2.
				cell  = new Cell(new Phrase(    f_iznos.format(k0_vpvrije), cour10b ));
			}
			catch(Exception sqle){
				cell  = new Cell(new Phrase(" ", cour8 ));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Same per-rate computation as for the invoice totals, but over this group's porezi2
			// only.
			double s_osnovica = 0.0;
			double s_porez    = 0.0;
			i = 0;
			while (i < 30) {
				double por_osn = ((Double)porezi2[i][2]).doubleValue();
				double por_izn = 0.0;
				por_izn = Fun.round(por_osn, 2) * i / 100;
				por_osn = Fun.round(por_osn, 2);
			  por_izn = Fun.round(por_izn, 2);
				if(por_osn != 0 || por_izn != 0) {
					s_osnovica += por_osn;
					s_porez    += por_izn;
				}
				i++;
			}

			try{
				cell  = new Cell(new Phrase(    f_iznos.format(s_porez), cour10b ));
				
			}
			catch(Exception sqle){
				cell  = new Cell(new Phrase(" ", cour10 ));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Total is the recomputed base plus tax, rounded to 2 places.
			cell  = new Cell(new Phrase(   f_iznos.format(Fun.round(s_osnovica + s_porez, 2)), cour10b ));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			boolean uspio = writer.fitsPage(datatable, pomak_strane); 
			if(!uspio)
			{
				document.newPage();
				PageHead(args,rs1);
			}
			
			// Pulled up 10 points so that the group rows stack tightly.
			datatable.setOffset(-10f);
			document.add(datatable);			

		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The reset sits outside the try, so it runs even when drawing failed. The bound
		// porezi.length is 31, the same as porezi2, and each row array exists.
		i = 0;
		while (i < porezi.length) {  
			porezi2[i][2] = new Double(0.0); 
			porezi2[i][3] = new Double(0.0); 
			porezi2[i][4] = new Double(0.0); 
			i++;
		}

		k0_kolicina		   = 0.0;
		k0_vpcije			   = 0.0;
		k0_vpvrije 	   = 0.0;
		k0_rabvrije 	   = 0.0;
		k0_porez        = 0.0;
		k0_porvrije 	   = 0.0;
		k0_zanaplatu 	= 0.0;
		k0_pet 	      = 0.0;

		return true;
	}

	/** citaj_potpis
	 */

	private boolean citaj_potpis()
	{
		// Reads the signature text from tkomentar for this company; the fixed program key and
		// redni 1 select a single entry.
		try{
			String sql = 
				"select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost    " +
				"from tkomentar where      poduzece = ? " + 
				" and program  = 'Vp03p01_32.potpis'" +
				" and redni    =  1" ;


			Fun.MyDebug("-----"+sql);
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs 		= stmt_read.executeQuery();
			if(rs.next()) 
			{
				tractxt_potpis = Fun.myGetString(rs,"vrijednost");
			}

			rs.close();
			stmt_read.close();

		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}


	/**
	 * Header table
	 */

	public Table getTableZaglavlje2() throws BadElementException,
	DocumentException {
		// Three-column box for the totals with relative widths 20, 5 and 15, taking 40 percent of
		// the page width and aligned right. Cells have no border unless they set one.
		Table datatable = new Table(3);
		float[] headerwidths = { 20f, 5f, 15f };
		datatable.setWidth(40);
		datatable.setWidths(headerwidths);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		datatable.setAlignment(Table.ALIGN_RIGHT );
		return datatable;
	}


	/**
	 * Header table
	 */

	private Table getTablePorezi() throws BadElementException,
	DocumentException {

		// Five columns: rate, base, tax and total at 11 each, then a 56-wide empty spacer that
		// keeps the breakdown on the left.
		Table datatable = new Table(5);

		datatable.setPadding(3);
		datatable.setSpacing(0);

		float[] headerwidths =  { 11f,  11f,  11f, 11f,56f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table
	 */

	private Table getTable() throws BadElementException,
	DocumentException {

		// Ten-column layout shared by the column heads, the group rows and the words and payment
		// lines. The relative widths add up to 106 and are scaled to the full width.
		Table datatable = new Table(10);

		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = {
			7f,  1f, 31f,  7f,10f,10f, 1f,13f,13f,13f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table
	 */

	private Table getTable1() throws BadElementException,
	DocumentException {

		// Seven-column variant whose first column takes the width of the first five columns of
		// getTable.
		Table datatable = new Table(7);

		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = {
			46f,10f,10f,1f,13f,13f,13f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table
	 */

	private Table getTableNaslov() throws BadElementException,
	DocumentException {

		// Single full-width column whose offset defaults to F_logoOfset; most callers set their
		// own offset afterwards.
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table
	 */

	private Table getTableNaslov7() throws BadElementException,
	DocumentException {
		// Two columns at 5 to 45, taking half the page width. PageHead puts an empty cell first so
		// that the address text is indented.
		Table datatable = new Table(2);

		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 5f, 45f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Header table
	 */

	private Table getTableNaslov2() throws BadElementException,
	DocumentException {
		// Three columns at 10, 5 and 20 across the full width; PageHead uses it for the R-1/R-2
		// marker.
		Table datatable = new Table(3);

		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 5, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table
	 */

	private Table getTableCrta() throws BadElementException,
	DocumentException {

		// A single empty cell whose bottom border draws a horizontal rule across the page.
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table
	 */

	private Table getTableDatumi() throws BadElementException, 
	DocumentException {
		// Label and value columns at 20 to 35, half the page width, with 5-point padding. PageHead
		// aligns each of these tables left or right according to w_desni_prozor.
		Table datatable = new Table(2);

		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 20,35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header
	 */
	private void PageHead(String[] args,ResultSet rs1) {

		// Draws the page header: the logo or text head, the R marker, the date block, the partner
		// address, the title and the column heads. It runs for the first page of an invoice and
		// after each page break. Each call advances rs1 and rereads the partner fields, so it also
		// changes shared state.
		try {

			BaseFont wtimes = BaseFont
			.createFont(  fontpath,  "Cp1250", true);
			Font cour8   = new Font(wtimes,8.0f, Font.NORMAL);
			Font cour10  = new Font(wtimes,10.0f, Font.NORMAL);
			Font cour12  = new Font(wtimes,12.0f, Font.NORMAL);
			Font cour12b = new Font(wtimes,12.0f, Font.BOLD);
			Font cour14b = new Font(wtimes,14.0f, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes,22.0f, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			SimpleDateFormat  f_datum = new SimpleDateFormat  ("dd.MM.yyyy");

			// Logo box of 100×50 at 400,790 points from the bottom left. Parsing stops at the
			// first bad option, which then keeps its default along with every option after it.
			float a = 100f;
			float b =  50f;

			float x = 400;
			float y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

		
			// scaleToFit keeps the aspect ratio within a×b. addImage uses the scaled size as its
			// matrix and places the image at x,y in absolute page coordinates, outside the text
			// flow.
			if(w_daliglava == 0)
			{
				Image jpeg = Image.getInstance( logoFile );
				jpeg.scaleToFit(a, b);

				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					x,y);
			}
			else
			{
				
				// Printed in place of the logo when tracgla sets daliglava to 1.
				Table glava = getTableNaslov();
				Cell cellz  = new Cell(new Phrase(  w_glava, cour14b ));
				glava.addCell(cellz);        
				glava.setOffset(-5f);
				document.add(glava);
			
			}

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov  = new Cell(new Phrase(" ", cour_naslov_b ));

			try{
				// The first call moves rs1 onto the first row, and each later call moves one row
				// further. After the last row, previous steps back onto it, so only an empty
				// result reaches the else branch.
				if (rs1.next() || rs1.previous()) { 
				
					// The issuer is read first, to capture its IBAN before the partner fields are
					// overwritten.
					citaj_partnera(w_poduzece);
					String w_ziro_racun_izdavatelja = w_zirorac;

					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(25f);
					cellnaslov  = new Cell(new Phrase("", cour_naslov_b ));
					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);

					cellnaslov  = new Cell(new Phrase("", cour_naslov_b ));
					// The R-1 or R-2 marker follows the tipira of the issuer row just read. It is
					// blanked for tipizda 2 and 4, and no marker appears for any other tipira.
					if(w_tipizda.compareTo("2")!=0 && w_tipizda.compareTo("4")!=0)
					{
						if(w_tipira==1)
							cellnaslov  = new Cell(new Phrase("R-1", cour_naslov_b ));
						if(w_tipira==2)
							cellnaslov  = new Cell(new Phrase("R-2", cour_naslov_b ));
					}
					else{
						if(w_tipira==1)
							cellnaslov  = new Cell(new Phrase("  ", cour_naslov_b ));
						if(w_tipira==2)
							cellnaslov  = new Cell(new Phrase("  ", cour_naslov_b ));
					}
					
					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov);
					tablenaslov2.setOffset(F_logoOfset);
					document.add(tablenaslov2);

					w_pozivnabroj = new String(rs1.getString("vlapart").trim()) 
					+ "-" + rs1.getString("brojfak").trim();     

					// The sifpart partner is read next and copied into the w1_ fields. vlapart is
					// read last, so the address block shows vlapart.
					citaj_partnera(rs1.getString("sifpart").trim());
					
					w1_nazpart1   = w_nazpart1;
					w1_nazpart2 	= w_nazpart2;
					w1_ulpart   	= w_ulpart;
					w1_opcina   	= w_opcina;
					w1_zirorac 		= w_zirorac;
					w1_pdv   			= w_pdv;
					w1_tipira   	= w_tipira;
					
					citaj_partnera(rs1.getString("vlapart").trim());

					// These readers fill w_naztrg, w_nazprom, w_avans, w_nazskla and w_nazobracpp
					// from their own tables.
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());

					citaj_obracpp(rs1.getString("obracpp").trim());

					// Uses the PDV number and OIB of the vlapart partner read just above.
					String s_oib = "PDV Br." + w_pdv.trim() + " / OIB: " + w_oib.trim();

					// ------------------datum---------------------------------------------------------------------
					String ddd = rs1.getString("datizd");
					String dday     = ddd.substring(8);
					String dmonth	  = ddd.substring(5,7);
					String dyear	  = ddd.substring(0,4);


					// This local datizd holds datfak and is what the delivery date line prints;
					// the field of the same name is not changed here.
					Date datizd = rs1.getDate("datfak");
					
					ddd_datpri = rs1.getString("datfak");
					
					ddd = rs1.getString("datfak");
					dday     = ddd.substring(8);
					dmonth	  = ddd.substring(5,7);
					dyear	  = ddd.substring(0,4);

					// Due date is datfak plus rokdvo days, read in yyyy-MM-dd form. For example,
					// rokdvo 15 from the 20th of a 30-day month gives the 5th of the next month.
					// The calendar keeps the current time of day, but only the date is printed.
					Calendar calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(dyear), 
						Integer.parseInt(dmonth) -1, 
						Integer.parseInt(dday));        

					calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
					String datum_dvo   = f_datum.format(calendar.getTime());

					// Sets whether the date block is aligned right or left; the address block
					// below takes the opposite side.
					int w_prozor = Element.ALIGN_RIGHT;
					if(w_desni_prozor == 1)
						w_prozor = Element.ALIGN_LEFT;

					float ofset_desno = -13f;

					Table table_datumi = getTableDatumi();

					Cell cell = null;

					cell  = new Cell(new Phrase("Datum i vrijeme", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);


					// sat_fak is padded to six digits and split into hours, minutes and seconds,
					// so 93005 becomes 09:30:05 and 1530 becomes 00:15:30. Other lengths are split
					// as they are, and a failure leaves the blank pattern.
					String p_time = "  :  :  ";

					try{
						p_time =  Fun.myGetString(rs1,"sat_fak").trim();
						if(p_time.length()==4)
							p_time = "00" + p_time;
						if(p_time.length()==5)
							p_time = "0" + p_time;
						p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4) + ":" + p_time.substring(4);
					}
					catch(Exception sqle){
						p_time = "  :  :  " ;
					}

					cell = new Cell(new Phrase(
						Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy") 
						+ " , " + p_time
						, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);

					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);

					cell = null;
					cell  = new Cell(new Phrase("Mjesto", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla), 
											   cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);


					cell  = new Cell(new Phrase("Rok plaćanja", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(datum_dvo, 
						cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);

						document.add(table_datumi);

						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);

						cell  = new Cell(new Phrase("Poziv na broj", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(w_pozivnabroj, 
							cour12));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							table_datumi.addCell(cell);
							table_datumi.setAlignment(w_prozor);

							document.add(table_datumi);

							// The header's own zirorac, when it is non-blank, replaces the issuer
							// IBAN read at the start.
							w_ziro_gla = Fun.myGetString(rs1,"zirorac");
							if(w_ziro_gla.trim().compareTo("")!=0)
								w_ziro_racun_izdavatelja = w_ziro_gla;

							if(dali_ziro==1)
							{
								table_datumi = getTableDatumi();
								table_datumi.setOffset(ofset_desno);

								cell = new Cell(new Phrase("IBAN", cour12));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								table_datumi.addCell(cell);
								cell  = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								table_datumi.addCell(cell);
								table_datumi.setAlignment(w_prozor);

								document.add(table_datumi);
							}
							// When dali_oib_adresa is 1 the OIB goes into the address block
							// instead, and a blank row keeps the same height so the lines below
							// stay in place.
							if(dali_oib_adresa==0)
							{
								table_datumi = getTableDatumi();
								table_datumi.setOffset(ofset_desno);

								cell = new Cell(new Phrase("OIB kupca", cour12));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								table_datumi.addCell(cell);
								cell = new Cell(new Phrase(w_oib, 
									cour12));
									cell.setHorizontalAlignment(Element.ALIGN_LEFT);
									table_datumi.addCell(cell);
									table_datumi.setAlignment(w_prozor);
									document.add(table_datumi);
								}
								else
								{
									table_datumi = getTableDatumi();
									table_datumi.setOffset(ofset_desno);

									cell = new Cell(new Phrase(" ",
										cour12));
										cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										table_datumi.addCell(cell);
										cell = new Cell(new Phrase(" ",
											cour12));
											cell.setHorizontalAlignment(Element.ALIGN_LEFT);
											table_datumi.addCell(cell);
											table_datumi.setAlignment(w_prozor);
											document.add(table_datumi);

										}

										table_datumi = getTableDatumi();
										table_datumi.setOffset(ofset_desno);

										cell = null;
										cell  = new Cell(new Phrase("Datum isporuke", cour12));
										cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										table_datumi.addCell(cell);
										cell = new Cell(new Phrase(
											Fun.FormatDate(datizd,"dd.MM.yyyy")
											, cour12));
											cell.setHorizontalAlignment(Element.ALIGN_LEFT);
											table_datumi.addCell(cell);
											table_datumi.setAlignment(w_prozor);
											document.add(table_datumi);

											table_datumi = getTableDatumi();
											table_datumi.setOffset(ofset_desno);

											cell  = new Cell(new Phrase("Operater", cour12));
											cell.setHorizontalAlignment(Element.ALIGN_LEFT);
											table_datumi.addCell(cell);
											cell = new Cell(new Phrase(citaj_oper(w_poduzece,w_operater), cour12));
											cell.setHorizontalAlignment(Element.ALIGN_LEFT);
											table_datumi.addCell(cell);
											table_datumi.setAlignment(w_prozor);
											document.add(table_datumi);

											w_prozor = Element.ALIGN_LEFT;
											if(w_desni_prozor == 1)
												w_prozor = Element.ALIGN_RIGHT;

											Table tablenaslov7 = getTableNaslov7();
											// The address block is pulled up 75 points, plus the
											// tlogo pomak_adr, so that it sits level with the date
											// block. Its later lines are each pulled up another 10
											// points.
											tablenaslov7.setOffset(-75f + pomak_adr);
											cellnaslov  = new Cell(new Phrase("", cour10 ));
											tablenaslov7.addCell(cellnaslov);
											cellnaslov  = new Cell(new Phrase(w_nazpart1.trim(), cour12 ));
											cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
											tablenaslov7.addCell(cellnaslov);
											tablenaslov7.setAlignment(w_prozor);
											document.add(tablenaslov7);

											if(w_nazpart2.trim().compareTo("")!=0)
											{
												tablenaslov7 = getTableNaslov7();
												tablenaslov7.setOffset(-10f);
												cellnaslov  = new Cell(new Phrase("", cour12 ));
												tablenaslov7.addCell(cellnaslov);
												cellnaslov  = new Cell(new Phrase(w_nazpart2.trim(), cour12 ));
												cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
												tablenaslov7.addCell(cellnaslov);
												tablenaslov7.setAlignment(w_prozor);
												document.add(tablenaslov7);
											}

											// The OIB line follows the name when Pdv_broj_na2 is
											// 1, and follows the place when it is 0.
											if(Pdv_broj_na2==1)
											{
												tablenaslov7 = getTableNaslov7();
												tablenaslov7.setOffset(-10f);
												cellnaslov  = new Cell(new Phrase("", cour12 ));
												tablenaslov7.addCell(cellnaslov);
												
												if(dali_oib_adresa==1)
													cellnaslov  = new Cell(new Phrase(s_oib.trim(), cour12 ));
												else
													cellnaslov  = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12 ));
												
												cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
												tablenaslov7.addCell(cellnaslov);
												tablenaslov7.setAlignment(w_prozor);
												document.add(tablenaslov7);
											}


											if(w_ulpart.compareTo("")!=0)
											{
												tablenaslov7 = getTableNaslov7();
												tablenaslov7.setOffset(-10f);
												cellnaslov  = new Cell(new Phrase("", cour12 ));
												tablenaslov7.addCell(cellnaslov);
												cellnaslov  = new Cell(new Phrase(w_ulpart.trim(), cour12 ));
												cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
												tablenaslov7.addCell(cellnaslov);
												tablenaslov7.setAlignment(w_prozor);
												document.add(tablenaslov7);
											}


											if(w_opcina.compareTo("")!=0)
											{
												tablenaslov7 = getTableNaslov7();
												tablenaslov7.setOffset(-10f);
												cellnaslov  = new Cell(new Phrase("", cour12 ));
												tablenaslov7.addCell(cellnaslov);
												cellnaslov  = new Cell(new Phrase(w_opcina.trim() + " " +
													w_nazmje, cour12 ));
													cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
													tablenaslov7.addCell(cellnaslov);
													tablenaslov7.setAlignment(w_prozor);
													document.add(tablenaslov7);
												}

												if(Pdv_broj_na2==0)
												{
													tablenaslov7 = getTableNaslov7();
													tablenaslov7.setOffset(-10f);
													cellnaslov  = new Cell(new Phrase("", cour12 ));
													tablenaslov7.addCell(cellnaslov);
													
													if(dali_oib_adresa==1)
														cellnaslov  = new Cell(new Phrase(s_oib.trim(), cour12 ));
													else
														cellnaslov  = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12 ));
													
													cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
													tablenaslov7.addCell(cellnaslov);
													tablenaslov7.setAlignment(w_prozor);
													document.add(tablenaslov7);
												}


												// Shown only when the buyer differs from vlapart and
												// dali_pm is 1: an empty line, a label, then the
												// sifpart partner's names saved in w1_.
												if(rs1.getInt("sifpart") != rs1.getInt("vlapart") && dali_pm == 1 ){


													tablenaslov7 = getTableNaslov7();
													tablenaslov7.setOffset(-10f);
													cellnaslov  = new Cell(new Phrase("", cour12 ));
													tablenaslov7.addCell(cellnaslov);

													cellnaslov  = new Cell(new Phrase("", cour12 ));
													cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
													tablenaslov7.addCell(cellnaslov);
													tablenaslov7.setAlignment(w_prozor);
													document.add(tablenaslov7);

													tablenaslov7 = getTableNaslov7();
													tablenaslov7.setOffset(-10f);
													cellnaslov  = new Cell(new Phrase("", cour12 ));
													tablenaslov7.addCell(cellnaslov);

													cellnaslov  = new Cell(new Phrase("Poslovna jedinica :", cour12 ));
													cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
													tablenaslov7.addCell(cellnaslov);
													tablenaslov7.setAlignment(w_prozor);
													document.add(tablenaslov7);

													tablenaslov7 = getTableNaslov7();
													tablenaslov7.setOffset(-10f);
													cellnaslov  = new Cell(new Phrase("", cour12 ));
													tablenaslov7.addCell(cellnaslov);

													cellnaslov  = new Cell(new Phrase(w1_nazpart1.trim(), cour12 ));
													cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
													tablenaslov7.addCell(cellnaslov);
													tablenaslov7.setAlignment(w_prozor);
													document.add(tablenaslov7);

													if(w1_nazpart2.trim().compareTo("")!=0)
													{
														tablenaslov7 = getTableNaslov7();
														tablenaslov7.setOffset(-10f);
														cellnaslov  = new Cell(new Phrase("", cour12 ));
														tablenaslov7.addCell(cellnaslov);
														cellnaslov  = new Cell(new Phrase(w1_nazpart2.trim(), cour12 ));
														cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
														tablenaslov7.addCell(cellnaslov);
														tablenaslov7.setAlignment(w_prozor);
														document.add(tablenaslov7);
													}

												}


												Table naslov = getTableNaslov();

												naslov.setOffset(50f);

												String wbrodok = args[8].trim();  

												// For tipizda 1, brojfak 154 and sifskla 3, the
												// title reads Račun br.  : 154/3/1 - followed by the
												// year of datfak, which is the last value assigned
												// to dyear.
												w_naziv_dokumenta = Koja_izdatnica(w_tipizda);

												if(w_tipizda.compareTo("5") == 0)
													w_naziv_dokumenta = "Račun br. ";

												cellnaslov  = new Cell(new Phrase(w_naziv_dokumenta + " : " + wbrodok + 
														"/" + w_sifskla + "/" + 1 + " - " + dyear, cour_naslov_b ));
												cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
												naslov.addCell(cellnaslov);
												document.add(naslov);

												// The comment of the current rs1 row appears in a
												// grey box only when dali_komentar is 1.
												String w_komentar = rs1.getString("komentar").trim();
												
												if(dali_komentar == 1 && w_komentar.compareTo("")!=0 )
												{
													Table tablekomentar = getTableNaslov();
													tablekomentar.setOffset(10f);
													cellnaslov  = new Cell(new Phrase(  w_komentar, cour12  ));
													cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
													tablekomentar.addCell(cellnaslov);
													cellnaslov.setBorderWidth(0.1f);
													cellnaslov.setBorder(Rectangle.RECTANGLE);
													cellnaslov.setBackgroundColor(Color.lightGray);
													document.add(tablekomentar);
												}

											}
											else {
												// Reached only when rs1 holds no rows at all; the
												// title then reports the missing document using
												// args[7].
												cellnaslov  = new Cell(new Phrase(" ", cour_naslov_b ));
												cellnaslov  = new Cell(new Phrase(Fun.Convert("Izdatnica broj :")+ args[7] + "misteriozno je nestala ???"  , 
													cour_naslov_b ));
												cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
												tablenaslov.addCell(cellnaslov);
												document.add(tablenaslov);
											}
										} 
										catch(Exception sqle){
											sqle.printStackTrace();
											System.out.println(sqle.getMessage());
										}


										
										// Optional text from traccfg, printed above the column
										// heads.
										if(w_daliprije == 1)
										{
											Table prije = getTableNaslov();

											Cell cellz  = new Cell(new Phrase(  w_prije , cour12b ));
											prije.addCell(cellz);
											prije.setOffset(-5f);
											document.add(prije);
										}
										

										// Column heads between two rules; only the description,
										// amount, tax and total columns carry text.
										Table crta = getTableCrta();         
										Cell cellz  = new Cell(new Phrase("", cour8 ));
										crta.addCell(cellz);        
										crta.setOffset(0f);
										document.add(crta);


										Table zagtable1 = getTable();
										zagtable1.setOffset(-8f);

										cellz  = new Cell(new Phrase( Fun.Convert("RB"), 
												cour12));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);

										cellz  = new Cell(new Phrase( Fun.Convert(" "), 
												cour8));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);

										cellz  = new Cell(new Phrase( Fun.Convert("Naziv robe - usluge"), 
												cour12));
										cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
										zagtable1.addCell(cellz);
										cellz  = new Cell(new Phrase( Fun.Convert(""), 
												cour8));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);
										cellz  = new Cell(new Phrase( Fun.Convert(""), 
												cour8));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);
										cellz  = new Cell(new Phrase( Fun.Convert(""), 
												cour8));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);

										cellz  = new Cell(new Phrase( Fun.Convert(""), 
												cour8));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);

										cellz  = new Cell(new Phrase( Fun.Convert("Iznos"), 
												cour12));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);

										cellz  = new Cell(new Phrase( Fun.Convert("P D V"), 
												cour12));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);

										cellz  = new Cell(new Phrase( Fun.Convert("Za napl."), 
												cour12));
										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
										zagtable1.addCell(cellz);

										document.add(zagtable1);

										crta = getTableCrta();         
										cellz  = new Cell(new Phrase("", cour8 ));
										crta.addCell(cellz);        
										crta.setOffset(-15f);
										document.add(crta);


									} catch (Exception e) {
										e.printStackTrace();
									}

								}


								/**
								 * Inner class to add a footer.
								 */
								private class MyPageEvents extends PdfPageEventHelper {

									/**
									 * cb, template and bf are created once in onOpenDocument and
									 * reused for every page.
									 */
									PdfContentByte cb;
									PdfTemplate template;
									BaseFont bf = null;

									/**
									 * Any font or template error is ignored here, which leaves the
									 * fields null for onEndPage.
									 */
									public void onOpenDocument(PdfWriter writer,
										Document document) { 
										try {
											bf = BaseFont.createFont(BaseFont.HELVETICA,
												BaseFont.CP1252, false);
											cb = writer.getDirectContent();
											template = cb.createTemplate(50, 50);
										} catch (DocumentException e) {
										} catch (IOException e) {
										}
									}


									public void onEndPage(PdfWriter writer,
										Document document) {
										// All footer text is drawn inside one text object, which
										// endText closes before the template is placed.
										cb.beginText();

										if(w_dalizag == 1)
								        	{
												try{

													// The JTextArea only splits w_zag into lines through
													// its line offsets; asking for a line that does not
													// exist throws, and the catch leaves that line
													// empty.
													JTextArea w_komentar = new JTextArea(2, 50);
													w_komentar.setText(w_zag);

													String w_red01 = "";
													String w_red02 = "";
													String w_red03 = "";

													// w_zag is split into at most three footer lines.
													// The trailing break, CR LF or bare LF, is stripped;
													// the last line has none and is kept whole.
													// Missing lines stay empty.
													try{ w_red01 = (String) w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", ""); }
													catch(Exception e) { }
													try{ w_red02 = (String) w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", ""); }
													catch(Exception e) { }
													try{ w_red03 = (String) w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", ""); }
													catch(Exception e) { }

													// The footer text is centred on the page, as is the
													// rule line. Any failure here prints a short error
													// text in place of the three lines.
													BaseFont wtimes = BaseFont.createFont(  fontpath,  "Cp1250", true);
													// The rule and the three lines sit 10 points apart,
													// at 64, 54, 44 and 34 points above the page bottom.
													cb.setFontAndSize(wtimes, 8);
													cb.showTextAligned(PdfContentByte.ALIGN_CENTER, 
														"_________________________________________________________________________________________________________________________________________", 
														(document.left() + document.right()) / 2, 64 , 0);
													cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, (document.left() + document.right()) / 2, 54 , 0);
													cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, (document.left() + document.right()) / 2, 44 , 0);
													cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, (document.left() + document.right()) / 2, 34 , 0);
												
												}
												catch(Exception sqle){
													System.out.println(sqle.getMessage());
													cb.setFontAndSize(bf, 8);
													cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa",
			           			 	 			 	 			  	 		   24, 34 , 0);
												}
								         	}

										// Fixed 4-point credit text at x 24, lifted by
										// pomak_strane like the template below.
										String potpis = "Northwind Information Systems";
										cb.setFontAndSize(bf, 4);
										cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
											24, 14 + pomak_strane, 0);

			   		    cb.setFontAndSize(bf, 8);
			   		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, " "
			   		    	  , 534, 18 + pomak_strane, 0);

			   		    cb.endText();
			   		    // The shared template is placed on every page at 534 and 18 plus
			   		    // pomak_strane, so whatever is written into it at close appears on each
			   		    // page.
			   		    cb.addTemplate(template, 534, 18 + pomak_strane);
			   		}  

			   		/**
			   		 * Runs once after the last page and writes into the template that every page
			   		 * already references.
			   		 */
			   		public void onCloseDocument(PdfWriter writer, Document document) {
			   			template.beginText();
			   			template.setFontAndSize(bf, 8);
			   			template.showText("");
			   			template.endText();
			   		}    
			   	}

			   	//----------------------CITANJE PODATAKA IZ TABELA------------------------------

			   	private boolean citaj_partnera(String sifpart)
			   	{
			   		// Loads one partner of this company into the w_ address fields, then looks up
			   		// its place name in tmjesto. When the partner does not exist, placeholder
			   		// texts are set and place code 0 is looked up. It always returns true.
			   		try{
			   			String sql = "select * from tpartner  where sifpart = ? " +
			   			"   and poduzece= ?";
			   			PreparedStatement stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, sifpart.trim());
			   			stmt_read.setString(2, w_poduzece.trim());
			   			ResultSet rs 		= stmt_read.executeQuery();
			   			if(rs.next()) 
			   			{
			   				// Names and street are cut to 35 characters. A shorter value makes
			   				// substring throw, and the catch keeps the value whole.
			   				try{w_nazpart1      = rs.getString("nazpart1").substring(0,35);}
			   				catch(Exception sqle){w_nazpart1      = rs.getString("nazpart1");}

			   				try{w_nazpart2      = rs.getString("nazpart2").substring(0,35);}
			   				catch(Exception sqle){w_nazpart2      = rs.getString("nazpart2");}

			   				try{w_ulpart        = rs.getString("ulpart").substring(0,35);}
			   				catch(Exception sqle){w_ulpart        = rs.getString("ulpart");}

			   				w_opcina    = rs.getString("sifmje");
			   				w_pdv       = rs.getString("pdvbroj").trim();
			   				w_tipira    = Integer.parseInt(rs.getString("tipira"));
			   				w_zirorac   = rs.getString("iban").trim();
			   				w_oib       = rs.getString("oib").trim();
			   			}
			   			else
			   			{
			   				// w_pdv and w_tipira are not reset in this branch, so they keep the
			   				// values of the previously read partner.
			   				w_nazpart1      = "Partner ne postoji !";
			   				w_nazpart2      = "Partner ne postoji !";
			   				w_ulpart        = "Partner ne postoji !";
			   				w_opcina    = "0";
			   				w_oib       = "";
			   				w_zirorac   = "";
			   			}
			   			rs.close();
			   			stmt_read.close();

			   			// The place name is taken from the second column of tmjesto; when no row
			   			// matches, a placeholder text is used.
			   			sql = "select *          from tmjesto" +
			   			"     where sifmje  = ? " +
			   			" order by 1";
			   			stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, w_opcina != null ? w_opcina.trim() : null);
			   			rs        = stmt_read.executeQuery();
			   			if(rs.next()) 
			   			{
			   				try{w_nazmje = rs.getString(2).substring(0,35);}
			   				catch(Exception sqle){w_nazmje = rs.getString(2);}
			   			}
			   			else
			   			{
			   				w_nazmje = "Mjesto ne postoji !";
			   			}

			   			rs.close();
			   			stmt_read.close();

			   		}
			   		catch(Exception sqle){
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}

			   		return true;
			   	}

				/**
				 * citaj trgovinu
				 */

			   	private boolean citaj_trgovinu()
			   	{
			   		// Looks up the shop of w_trgovina and its partner name into w_naztrg, cut to
			   		// 35 characters.
			   		try{
			   			String sql = "select t1.poduzece, " +
			   			"            t1.siftrg  , " + 
			   			"            t1.sifpart , " +
			   			"            t2.nazpart1   " +
			   			"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " + 
			   			" and   t2.poduzece = ? " +
			   			" and   t1.siftrg   = ? " +
			   			" and   t1.sifpart = t2.sifpart " +
			   			" order by 1,2";

			   			PreparedStatement stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, w_poduzece.trim());
			   			stmt_read.setString(2, w_poduzece.trim());
			   			stmt_read.setString(3, w_trgovina.trim());
			   			ResultSet rs 		= stmt_read.executeQuery();
			   			if(rs.next()) 
			   			{
			   				try{w_naztrg = rs.getString(4).substring(0,35);}
			   				catch(Exception sqle){w_naztrg = rs.getString(4);}
			   			}
			   			else
			   			{
			   				w_naztrg = "Trgovina misteriozno nestala!";
			   			}
			   			rs.close();
			   			stmt_read.close();
			   		}
			   		catch(Exception sqle){
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}

			   		return true;
			   	}

				/**
				 * citaj vrsta prometa
				 */

			   	private boolean citaj_vrprom(String sifprom)
			   	{
			   		// The third column of tvrprom is the traffic type name, cut with Math.min so a
			   		// short value does not throw; w_avans is read along with it.
			   		try{
			   			String sql = "select * from tvrprom where      " +
			   			"poduzece = ? " + 
			   			"and  sifprom  = ?"; 

			   			PreparedStatement stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, w_poduzece.trim());
			   			stmt_read.setString(2, sifprom.trim());
			   			ResultSet rs 		= stmt_read.executeQuery();
			   			if(rs.next()) 
			   			{
			   				try{  w_nazprom = rs.getString(3).substring(0,Math.min(35,rs.getString(3).length()));
			   					w_avans = rs.getInt("avans");
			   				}
			   				catch(Exception sqle){w_nazprom = rs.getString(3); w_avans = 0; }
			   			}
			   			else
			   			{
			   				w_nazprom = "Vrsta prometa ne postoji!";
			   			}
			   			rs.close();
			   			stmt_read.close();
			   		}
			   		catch(Exception sqle){
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}
			   		return true;
			   	}

			   	/* koji_br_izdatnice
			   	 */
			   	private String Koja_izdatnica(String w_tipizda) {

			   		// Maps tipizda 1 to 4 to a title text, and any other code gives a text that
			   		// contains the code. PageHead handles 5 before this result is used.
			   		if(w_tipizda.compareTo("1")==0)
			   		{ 
			   			return new String("Račun br. "); 
			   		}
		   		  if(w_tipizda.compareTo("2")==0) return new String("Izdatnica ");
		   		  if(w_tipizda.compareTo("3")==0) return new String("RAČUN - DOSTAVNICA br: ");
		   		  if(w_tipizda.compareTo("4")==0) return new String("Izdatnica iz Mp ");

		   		  return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());
		   	}

				/**
				 * citaj opciju skladista
				 */
			   	private boolean citaj_skladiste(String w_sifskla)
			   	{
			   		// Sets w_nazskla from tskladis. It returns false only when no row is found; an
			   		// exception returns true.
			   		try{

			   			String sql = 
			   			"select sifskla,         " + 
			   			"       nazskla   " +
			   			"from tskladis " + 
			   			" where poduzece = ? " + 
			   			" and   sifskla   = ? " +
			   			" order by 1,2";

			   			PreparedStatement stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, w_poduzece.trim());
			   			stmt_read.setString(2, w_sifskla.trim());
			   			ResultSet rs 		= stmt_read.executeQuery();

			   			if(rs.next()) 
			   			{
			   				w_nazskla = rs.getString("nazskla").trim();

			   				rs.close();
			   				stmt_read.close();

			   				return true;
			   			}
			   			else 
			   			{
			   				w_nazskla = " Skaldiste nestalooooo ";
			   				return false;
			   			}

			   		}
			   		catch(Exception sqle){
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   			return true;
			   		}

			   	}

				/**
				 * citaj_obracpp
				 */
			   	private boolean citaj_obracpp(String w_obracpp)
			   	{
			   		// Loads the name of the tax calculation type into w_nazobracpp, or a
			   		// placeholder when no row exists.
			   		try{
			   			String sql = 
			   			"select sifobrac,         " +
			   			"       nazobrac   " +
			   			"from tobracpp " +
			   			" where poduzece = ? " +
			   			"   and sifobrac = ? " +
			   			" order by 1,2";
			   			PreparedStatement stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, w_poduzece.trim());
			   			stmt_read.setString(2, w_obracpp.trim());
			   			ResultSet rs1 		= stmt_read.executeQuery();
			   			if(rs1.next()) 
			   			{
			   				w_nazobracpp = rs1.getString("nazobrac");
			   			}
			   			else
			   			{
			   				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			   			}
			   			rs1.close();
			   			stmt_read.close();

			   		}
			   		catch(Exception sqle){
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}

			   		return true;
			   	}

				/**
				 * Reads the "sifra" value from tcheck
				 * @param pod   Poduzece
				 * @param prog  Program
				 * @param id    Identifier
				 */
			   	private  String GetCheck(String pod,String prog,String id) {
			   		// Returns sifra of the tcheck row for this company, program and id, or an
			   		// empty string when no row exists or the query fails.
			   		String val = "";
			   		try {
			   			String sql = " select * from tcheck " + 
			   			" where poduzece = ? " +
			   			"   and program  = ? " +
			   			"   and id  = ?"  ;
			   			PreparedStatement stmt_read1 = con.prepareStatement( sql );
			   			stmt_read1.setString(1, pod.trim());
			   			stmt_read1.setString(2, prog.trim());
			   			stmt_read1.setString(3, id.trim());
			   			ResultSet rs1        = stmt_read1.executeQuery();
			   			if(rs1.next())
			   			{
			   				val = rs1.getString("sifra");
			   			}
			   			rs1.close();
			   			stmt_read1.close();
			   		} catch (Exception sqle) {
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}
			   		return val;
			   	}

			   	private boolean read_chk() 
			   	{

			   		// Reads the tchk rows of program Vp03p01_6 in key order and gives the fifth
			   		// column of each successive row to a fixed flag: the first row sets
			   		// tip_racuna_1 and the eighteenth sets dali_oib_adresa. A missing row leaves
			   		// the remaining flags unchanged, and a non-numeric value stops the reading
			   		// there.
			   		try {
			   			String sql = "select * from tchk where  poduzece     = ? " + 
			   			" and program  = 'Vp03p01_6' " +
			   			" order by 1,2,3 " ;

			   			PreparedStatement stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, w_poduzece.trim());
			   			ResultSet rs        = stmt_read.executeQuery();

			   			if(rs.next())
			   			{   //1
			   				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //2
			   				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //3
			   				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //4
			   				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //5
			   				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //6
			   				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //7
			   				dali_ziro = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //8
			   				dali_kolicina_0 = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //9
			   				dali_komentar = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //10
			   				dali_rabat = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //11
			   				dali_pm = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //12
			   				dali_csifart = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //13
			   				w_desni_prozor = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //14
			   				dali_sifskla = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //15
							dali_komentar_sivi = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //16
			   				dali_nacotp = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //17
			   				dali_skrati_izdat = Integer.parseInt(rs.getString(5));
			   			}
			   			if(rs.next())
			   			{   //18
			   				dali_oib_adresa = Integer.parseInt(rs.getString(5));
			   			}
			   			rs.close();

			   			stmt_read.close();        

			   		} catch (Exception sqle) {
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}
			   		return true;
			   	}

				/**
				 * citaj logo
				 */
			   	private boolean citaj_logo() 
			   	{
			   		// Replaces the logo options with the tlogo row of this company and warehouse,
			   		// prefixing the file name with resources/. It also reads pomak_adr from that
			   		// row.
			   		try{
			   			String sql = 
			   			"select *    " +
			   			"from tlogo  " +
			   			" where poduzece = ? " + 
			   			" and   oj       = ?";

			   			PreparedStatement stmt_read = con.prepareStatement( sql );
			   			stmt_read.setString(1, w_poduzece.trim());
			   			stmt_read.setString(2, w_skladiste.trim());
			   			ResultSet rs        = stmt_read.executeQuery();
			   			if(rs.next()) {
			   				logoFile      = "resources/" + rs.getString("filelong").trim();
			   				logoX         = rs.getString("logoxl").trim();	      
			   				logoY         = rs.getString("logoyl").trim(); 
			   				logoposX      = rs.getString("logoposxl").trim();
			   				logoposY      = rs.getString("logoposyl").trim();
			   				logoOfset     = rs.getString("logoofsetl").trim(); 
			   				pomak_adr     = Fun.myGetInt(rs,"pomak_adr");
			   			}
			   			rs.close();
			   			stmt_read.close(); 
			   		}
			   		catch(Exception sqle){
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}

			   		return true;
			   	}

			   	/**
				 * Porezi
				 */

			   	private Object[][] getPorezi() {
			   		// Builds 31 rows of 5 columns; rows 0 to 29 hold the rate, a label and three
			   		// zero amounts, so that rates 0 to 29 percent can be summed by index.
			   		Object[][] results = new Object[31][5];
			   		try {
			   			i = 0;
			   			while (i < 30) {
			   				results[i][0]     = new Integer( i );
			   				results[i][1]     = new String(" PDV " + i + "%");
			   				results[i][2]     = new Double( 0 ); 
			   				results[i][3]     = new Double( 0 );
			   				results[i][4]     = new Double( 0 );
			   				i++;
			   			}
			   		}
			   		catch (Exception sqle) {
			   			sqle.printStackTrace();
			   			System.out.println(sqle.getMessage());
			   		}

			   		return results;
			    }   

		  /**
			 * Mjesto skladista
			 */

		   	private String citaj_mjesto_skladista (String w_sifskla) {
		   		// Looks up tpartner using the warehouse code as the partner code and returns the
		   		// joined place name, or an empty string when no row exists.
		   		String result = "";
		    	
		   		try{
		   			String sql = 
		   			"select t1.sifmje,         " +
		   			"       t2.nazmje   " +
		   			"from tpartner t1     left join tmjesto t2 on t1.sifmje = t2.sifmje " + 
		   			" where poduzece = ? " + 
		   			" and   sifpart   = ? " +
		   			" order by 1,2";

					PreparedStatement stmt_read = con.prepareStatement( sql );
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setString(2, w_sifskla.trim());
					ResultSet rs 		= stmt_read.executeQuery();

					if(rs.next()) 
					{
						result = Fun.myGetString(rs,"nazmje");
	 	   			}
					
					rs.close();
					stmt_read.close();

				}
				catch(Exception sqle) {
		   			sqle.printStackTrace();
		   			System.out.println(sqle.getMessage());
		   		}

				return result;
		   	}

		    
		    public String citaj_nazplac(String poduzece,  int sifplac ) 
		   	{
		     	// Uses its own connection from IniXml.getConnection, not con, and returns the
		     	// fiscal mark in parentheses followed by the payment name, or an empty string.
		     	try {
			   		 Connection con = IniXml.getConnection();
				     String rezult = "";
				     String sql = 
					    	 " select            " +
					    	 " nazplac, oznfis    " +
					    	 " from  tvrplac " +
					    	 " where        poduzece  = ? " + 
					    	 " and sifplac = ?" ;
					     
					     PreparedStatement stmt_read = con.prepareStatement( sql );
					     stmt_read.setString(1, poduzece.trim());
					     stmt_read.setInt(2, sifplac);
					     ResultSet rs 		= stmt_read.executeQuery();
					  
					     if(rs.next()) {
					    	 rezult = "(" + Fun.myGetString(rs,"oznfis").trim() + ") " +
					    			   Fun.myGetString(rs,"nazplac").trim();
					     }
					    			   
					     rs.close();
					     stmt_read.close();
					     
				     return rezult;
			     	
		      	} catch(Exception sqle){
		    	  sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
	    		}
		    	return "";
	    }
	    
		   /**
		   * citaj operatera
		   */
		
		  public static String citaj_oper(String poduzece,  String oper) {
		  
			  // Returns the name of the operator with this kor_ime in tauthor, or an empty string
			  // when there is no match or an error.
			  try {
				    Connection con = IniXml.getConnection();
			    	String rezult = "" ;
				    String sql = 
					    	 " select            " +
					    	 " kor_ime ,ime , oib   " +
					    	 " from tauthor   " +
					    	 " where        poduzece  = ? " + 
					    	 " and  kor_ime = ?";
					     
					     PreparedStatement stmt_read = con.prepareStatement( sql );
					     stmt_read.setString(1, poduzece.trim());
					     stmt_read.setString(2, oper);
					     ResultSet rs 		= stmt_read.executeQuery();
					  
					     if(rs.next()) {
					    	rezult = Fun.myGetString(rs,"ime").trim() ;
		    	        }
					     rs.close();
					     stmt_read.close();
					     
					     return rezult;
					     
		        } 
		    catch(Exception sqle){
		         sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		    }
			  return "";
		    };
		    
		   	/**
		   	 * All work happens inside the constructor, so building the object produces and hands
		   	 * off the PDF.
		   	 */
		   	public static void main(String[] args){
	    		try { 
	
	    			Vp03p01_32z m = new Vp03p01_32z(args);
	    			try { m.wait(100);} catch (Exception e) { }
	    			
	    		} catch(Exception e){
	    			e.printStackTrace();
	    			System.out.println("Error in main");
	    		}
	    	}

}
