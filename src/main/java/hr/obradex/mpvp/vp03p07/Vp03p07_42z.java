/*
 * Builds a PDF of retail issue slips grouped into invoices, reading all data from a SQL database
 * over JDBC. The constructor loads settings, connects, creates a temporary PDF file and calls
 * Report0. Report0 finds each distinct invoice number (brojfak) in the requested range and calls
 * Report1 once for it. Report1 walks the item rows, prints two table rows per item, closes each
 * slip group with pisi_red_izdatnica, and ends with totals, a VAT breakdown, payment lines and a
 * signature. PageHead redraws the logo, dates, customer block and column heads whenever a table
 * does not fit, and MyPageEvents draws the footer. The methods share state through instance
 * fields: lookups fill w_ fields, and k_, k0_ and k1_ accumulators are summed and reset at item,
 * slip group and invoice boundaries.
 */
package hr.obradex.mpvp.vp03p07;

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
 * All work happens inside the constructor, so one instance produces one PDF. The methods pass
 * almost nothing as parameters. Each lookup writes its result into public fields, and later
 * drawing code reads those fields, so the order of the calls decides which values appear on the
 * page.
 */
public class Vp03p07_42z {
	/**
	 * The document and its writer are created once in the constructor and then shared by every
	 * drawing method and by the page event handler. Anything added after document.close() is lost.
	 */
	Document	document	= null;
	PdfWriter	writer;
	
	/**
	 * Connection, path and font settings come from IniXml.opcije in the constructor. An option
	 * that is not configured becomes the text "N/A".
	 */
	public String databaseDirectory	= "";
	public String acrobatpath	= "";
	public String pdfDirectory	= "";
	public String dbDriver		= "";
	public String dbUrl			= "";
	public String dbUser		= "";
	public String dbPassword	= "";
	/**
	 * These logo settings start from the configuration, and citaj_logo then overwrites them with
	 * the tlogo row for this company and store when one exists. PageHead parses them as floats.
	 */
	public String logoFile		= "";
	public String logoX			= "";
	public String logoY			= "";
	public String logoposX		= "";
	public String logoposY		= "";
	public String logoOfset		= "";
	
	public String fontpath		= "";
	public String potpisfontpath	= "";
	
	/**
	 * Display switches filled by read_chk, strictly by row position in tchk. A switch with no
	 * matching row keeps the default shown here, so dali_ziro prints the IBAN line unless a row
	 * sets it to something other than 1.
	 */
	int				tip_racuna_1	= 0;
	int				tip_racuna_2	= 0;
	int				tip_racuna_3	= 0;
	int				tip_racuna_4	= 0;
	int				tip_racuna_5	= 0;
	int				Pdv_broj_na2	= 0;
	int				dali_ziro		= 1;
	int				dali_kolicina_0	= 0;
	int				dali_komentar	= 0;
	int				dali_rabat		= 0;
	int				dali_pm			= 0;
	int				dali_csifart	= 0;
	int				dali_sifskla	= 0;
	int				dali_komentar_sivi = 0;
	int             dali_nacotp     = 0; 
	int             dali_skrati_izdat   = 0;
	int             dali_oib_adresa   = 0;
	/**
	 * Vertical shift for the customer address block, read from tlogo. PageHead adds it to the -75
	 * offset, so a positive value moves the block down the page.
	 */
	public int      pomak_adr   = 0;
	/**
	 * Parsed once from logoOfset in the constructor. getTableNaslov then uses it as the default
	 * offset of every one-column heading table.
	 */
	public float	F_logoOfset;

	public Connection con;
	/**
	 * Prefix of the temporary PDF file name. File.createTempFile puts its own unique digits after
	 * it.
	 */
	public String naziv_cjenika = "Izd_Rac_";
	/**
	 * Values taken from the command line in the constructor. Report0 later overwrites w_brojizd
	 * with each invoice number it finds, and Report1 binds that value into its item query.
	 */
	public String w_poduzece	= "0";
	public String w_nivo		= "0";
	public String w_skladiste	= "0";
	public String w_trgovina	= "0";
	public String w_godina		= "0";
	public String w_status		= "0";
	public String w_operater	= "";
	public String w_sifskla		= "";
	public String w_brojizd		= "";
	public String w_brojizddo	= "";
	public String w_tipizda		= "";
	public int    w_tipiz       = 0 ; 
	public String w_kamion		= "";

	/**
	 * Copy of the name, address and VAT data of the partner in the sifpart column, saved before
	 * the next citaj_partnera call overwrites the w_ fields with the vlapart partner.
	 */
	public String w1_nazpart1	= "";  // za podatke o pm
	public String w1_nazpart2	= "";
	public String w1_ulpart		= "";
	public String w1_opcina	= "";
	public String w1_zirorac	= "";
	public String w1_pdv		= "";
	public int    w1_tipira		= 0;
	
	/**
	 * Filled by citaj_partnera. PageHead calls it three times in a row, so these fields hold
	 * whichever partner was read last.
	 */
	public String w_nazpart1	= "";
	public String w_nazpart2	= "";
	public String w_ulpart		= "";
	public String w_opcina		= "";
	public String w_zirorac		= "";
	public String w_pdv			= "";
	public int    w_tipira		= 0;
	public String w_oib			= "";
	
	public String w_nazmje		= "";
	public String w_naztrg		= "";
	public String w_nazskla		= "";
	public String w_nazobracpp	= "";
	public String w_nazprom		= "";
	/**
	 * Read from tvrprom by citaj_vrprom. When it is non-zero, Report1 labels the grand total as an
	 * advance payment.
	 */
	public int    w_avans		= 0 ;
	/**
	 * Boxed copies of the current item's values, used only for formatting cells. The k_ fields
	 * below carry the same numbers for arithmetic.
	 */
	public Double	w_kolicina		= new Double(0.0);
	public Double	w_vpcije		= new Double(0.0);
	public Double	w_vpvrije		= new Double(0.0);
	public Double	w_rabvrije		= new Double(0.0);
	public Double	w_porez			= new Double(0.0);
	public Double	w_porvrije		= new Double(0.0);
	public Double	w_zanaplatu		= new Double(0.0);
	public Double	w_pet		    = new Double(0.0);
	public Double	w_zavtro1		= new Double(0.0);
	public Double	w_zavtro2		= new Double(0.0);
	public Double	w_zavtro3		= new Double(0.0);

	/**
	 * Values of the item being printed. Report1 zeroes them after the item has been added to the
	 * k0_ and k1_ sums, so they never carry over to the next row.
	 */
	public double	k_kolicina	= 0.0;
	public double	k_vpcije		= 0.0;
	public double	k_vpvrije		= 0.0;
	public double	k_rabvrije		= 0.0;
	public double	k_porez			= 0.0;
	public double	k_porvrije		= 0.0;
	public double	k_zanaplatu		= 0.0;
	public double	k_pet		= 0.0;

	/**
	 * Running sums across every item of the whole run. Nothing resets them between invoices, and
	 * kk_porez holds only the last rate seen, because it is assigned rather than added.
	 */
	public double	kk_vpvrije		= 0.0;
	public double	kk_porez		= 0.0;
	public double	kk_porvrije		= 0.0;
	public double	kk_zanaplatu	= 0.0;

	/**
	 * Invoice-level totals. Report0 zeroes them before each Report1 call, and Report1 prints them
	 * in the UKUPNO row and the payable lines.
	 */
	public double	k1_kolicina		= 0.0;
	public double	k1_vpcije		= 0.0;
	public double	k1_vpvrije		= 0.0;
	public double	k1_rabvrije		= 0.0;
	public double	k1_porez		= 0.0;
	public double	k1_porvrije		= 0.0;
	/**
	 * Per-rate tax fields. The shown code prints the per-rate breakdown from porezi and does not
	 * fill these.
	 */
	public double	k1_porvrije0	= 0.0;
	public double	k1_porvrije10	= 0.0;
	public double	k1_porvrije22	= 0.0;
	public double	k1_porvrije23	= 0.0;
	public double	k1_zanaplatu	= 0.0;
	public double	k1_osnovica0	= 0.0;
	public double	k1_osnovica10	= 0.0;
	public double	k1_osnovica22	= 0.0;
	public double	k1_osnovica23	= 0.0;
	public double	k1_pet			= 0.0;

	/**
	 * Totals of one slip group, meaning the rows that share brojizd and sifskla.
	 * pisi_red_izdatnica prints them and then zeroes them.
	 */
	public double	k0_kolicina		= 0.0;
	public double	k0_vpcije		= 0.0;
	public double	k0_vpvrije		= 0.0;
	public double	k0_rabvrije		= 0.0;
	public double	k0_porez		= 0.0;
	public double	k0_porvrije		= 0.0;
	public double	k0_zanaplatu	= 0.0;
	public double	k0_pet	        = 0.0;

	public double	k_zavtro		= 0.0;
	public double	k_zavtro1		= 0.0;
	public double	k_zavtro2		= 0.0;
	public double	k_zavtro3		= 0.0;

	/**
	 * Texts read per store: w_glava from tracgla, and w_prije, w_poslije and w_zag from
	 * FunRacun.citaj_traccfg. Each dali flag set to 1 makes its text print.
	 */
	public String	w_glava			= "";
	public int	w_daliglava			= 0;
	public String	w_prije			= "";
	public String	w_poslije		= "";
	public String	w_zag			= "";
	public int	w_daliprije			= 0;
	public int	w_daliposlije		= 0;
	public int	w_dalizag			= 0;

	public String	k_ozrab			= "";
	public String	k_oztros1		= "";
	public String	k_oztros2		= "";
	public String	k_oztros3		= "";
	/**
	 * Read from tcheck in Report1, with 0 on any failure. It serves as the extra margin for every
	 * writer.fitsPage check and also raises the footer credit line and template by the same number
	 * of points.
	 */
	public int pomak_strane = 0;
  	public  String w_naziv_dokumenta = "RA\u010cUN";
  	public  String w_naziv_dokumenta2 = "Izdatnica MP"; 
    public int w_desni_prozor  = 0;
    /**
     * Rebuilt in PageHead as vlapart-brojfak, so partner 123 with invoice 45 prints "123-45".
     */
    public String w_pozivnabroj = "partner-ra\u010dN";
    public int wbrojac = 0;
    public int ppppp = 0;
   	/**
   	 * Shared loop counter. getPorezi, the tax reset loop in Report0 and the tax summary loop in
   	 * Report1 all write to this field.
   	 */
   	public int i= 0;
   	public double pom_calc = 0.0;
   	public String tractxt_potpis = "Podpis";
  	public int w_broj_stavke = 0 ;
  	public int w_sifrogr3 = 0 ;
  	public int w1_brojizd = 0 ;
  	public int w1_sifskla = 0 ;
  	public String w_nazrogr3 = "";
  	public int w_ofset = -10 ;
	public String w_komentar = "" ;
	public String w_skl = "" ;
    /**
     * Tax table from getPorezi. Row index equals the whole-number VAT rate, column 2 sums the base
     * and column 3 sums the tax.
     */
    Object[][]    porezi;
	public String w_ziro_gla = "" ;
	/**
	 * Issue date of the current slip group. Report1 sets it when a group starts, and
	 * pisi_red_izdatnica prints it in the subtotal title.
	 */
	Date datizd = null ;
	public int w_vrplac = 0 ;
	/**
	 * Final path of the PDF. It is replaced by the canonical path of the temporary file when that
	 * file can be created.
	 */
	public String sNameOfPdf  = "";	
	/**
	 * The datfak text (yyyy-MM-dd) of the last header row PageHead read. Report1 turns it into
	 * dd-MM-yyyy for the currency conversion at the end of the invoice.
	 */
	public String ddd_datpri = "";
	
	/**
	 * Expects at least 17 arguments: 0 to 10 are company, level, warehouse, store, year, status,
	 * operator, warehouse code, first number, slip type and last number. 11 and 12 are the date
	 * range (dd.MM.yyyy), 13 is a partner filter and 15 and 16 are the transaction type range.
	 * Fewer arguments throw ArrayIndexOutOfBoundsException before anything is read.
	 */
	public Vp03p07_42z(String[] args){

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_sifskla  = args[7];
		w_brojizd  = args[8];
		w_tipizda  = args[9];
		w_brojizddo  = args[10];
		
		
		try{
			// Loads the options file. A failure is only printed, and every get below then falls
			// back to "N/A".
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		};
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath	= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver	 = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl	 = IniXml.opcije.get("dbUrl", "N/A");
		dbUser	 = IniXml.opcije.get("dbUser", "N/A");
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		fontpath= IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath= IniXml.opcije.get("potpisfontpath", "N/A");
		
		
	       try	{
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings, then connects. If this fails
				// con stays null, and each later query fails inside its own try block.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	        }
	     // Fallback name made of directory, prefix and args[7]. It stays in use only if the
	     // temporary file below cannot be created.
	     sNameOfPdf = pdfDirectory+ naziv_cjenika +  "-" +  args[7].trim() + ".pdf";
	     File  pdffile3   = new File(pdfDirectory);
		 File  pdffile1   = new File(naziv_cjenika);
		
		 try{
		 	// Creates a new empty file in pdfDirectory, so repeated runs never overwrite each
		 	// other's output.
		 	pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		 	sNameOfPdf = pdffile1.getCanonicalPath();  
		 }catch(Exception sqle){
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		 }
	       
		 logoFile	 = IniXml.opcije.get("logoFile", "N/A");
	      logoX		 = IniXml.opcije.get("logoX", "N/A");		
	      logoY		 = IniXml.opcije.get("logoY", "N/A");		
	      logoposX		 = IniXml.opcije.get("logoposX", "N/A");		
	      logoposY		 = IniXml.opcije.get("logoposY", "N/A");		
	      logoOfset		 = IniXml.opcije.get("logoOfset", "N/A");		
	      
	      // Must run after the connection is open and after the logo options are read, so that a
	      // tlogo row can override the configured values.
	      citaj_logo();
	      // A logoOfset that is not a number makes this throw out of the constructor before any
	      // PDF is started.
	      F_logoOfset =    Float.parseFloat(logoOfset);
	    
	       
		try{
			// A4 page with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf ));
			
			int a  = Integer.parseInt(w_brojizd); 
			int b  = Integer.parseInt(w_brojizddo); 
			
			// Both branches register the same MyPageEvents handler, which draws the footer at the
			// end of every page.
			if (a  == b)
			{
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}
			else
			{
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}

			// The library accepts metadata only before open(), so these calls must stay ahead of
			// it.
			document.addAuthor("Acme Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("IzdatnicaMP/Ra\u010cunMP - Vp03p07_42z"));	 
			document.open();
			
			// Writes every invoice into the one open document. Exceptions inside Report0 are
			// caught there, so close() still runs.
			Report0(args);
			
			// Closing flushes the file and fires onCloseDocument, which fills the footer template.
			document.close();

			try {	con.close();
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	        }
			
			// Passes the finished PDF path to Fun.run, but only when no exception reached the
			// outer catch.
			String[] ppp ={ sNameOfPdf };
			 Fun.run(ppp);
		}
		catch(Exception e)
		{  	e.printStackTrace();} 
	}
   
	private void Report0(String[] args) 
	{  
		  try
		  {  
			 // This local table shadows the porezi field. Report1 fetches its own fresh table into
			 // the field.
			 Object[][] porezi = getPorezi();

			 // Sets tractxt_potpis. If no tkomentar row exists, the default text stays.
			 citaj_potpis();

			 String wdatumod ;
			 String wdatumdo ;
			 String wsifpromod;
			 String wsifpromdo;
			 String w_where = "";

			 
			 wdatumod = args[11];
			 wdatumdo = args[12];
			 wsifpromod = args[15];
			 wsifpromdo = args[16];
			 
			 // A partner code above 0 in args[13] adds a sifpart condition with one more
			 // placeholder. The binding below adds the matching value under the same test, so the
			 // two must stay in step.
			 if (Integer.parseInt(args[13])   > 0)
				 w_where =   " and t1.sifpart = ? ";

			 
			 	// Reads the start date as fixed positions: characters 0-1 are the day, 3-4 the
			 	// month and 6 onward the year. Month "03" becomes calendar index 2, because
			 	// GregorianCalendar counts months from 0.
			 	String ddd =  wdatumod;
				String dday =  ddd.substring(0,2);
				String dmonth =  ddd.substring(3,5);
				String dyear =  ddd.substring(6);
		 		Calendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,Integer.parseInt(dday) );
		 		Date w_datumod = new Date();
				w_datumod.setTime(gc.getTimeInMillis());
			 
				ddd =  wdatumdo;
				dday =  ddd.substring(0,2);
				dmonth =  ddd.substring(3,5);
				dyear =  ddd.substring(6);
		 		gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,Integer.parseInt(dday) );
		 		Date w_datumdo = new Date();
				w_datumdo.setTime(gc.getTimeInMillis());
				
				
				String w_filter = " " ;
				
				// By default only items with a non-zero issued quantity count. dali_kolicina_0 = 1
				// removes that condition. Its value here is still the field default, because
				// read_chk first runs inside Report1.
				String w_nula = " and   t2.kolizl <> 0  ";
				if (dali_kolicina_0 == 1)
					w_nula = "" ;
				
				// Lists each distinct invoice number (brojfak) that has at least one matching
				// item, in ascending order. The item and article joins make invoices without items
				// drop out.
				String sql      =  " select       distinct t1.brojfak " +
				 " from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3  left join trobgrup t4  on " +
	              " t4.poduzece    = t3.poduzece" + 
				  " and  t3.sifrogr3    = t4.sifrogr   " +
				  " where t1.poduzece    = ?" +
	              " and   t2.poduzece    = ?" +
	              " and   t3.poduzece    = ?" +
	              " and   t2.sifskla     = t1.sifskla   " +
	              " and   t1.sifskla     =  ?" +
	              " and   t1.datfak    between ? and ?  " +
	              " and   t1.sifprom   between ? and ?" +
	              " and   t1.brojfak   between ? and ?" +
	              w_nula + 
	              " and   t1.godizd      = ?" +
	              " and   t2.godizd      = ?" +
	              " and   t1.brojizd     = t2.brojizd " +
	              " and   t2.sifart      = t3.sifart  "  +
	              w_filter +
	               w_where +
				  " order by  brojfak " ;
		       
				// Placeholders are bound in SQL order: company three times, then t1.sifskla bound
				// from w_trgovina, the date range, the transaction type range, the brojfak range
				// from args 8 and 10, the year twice, and finally the optional partner.
				PreparedStatement stmt_count = con.prepareStatement(sql);
				int p = 1;
				stmt_count.setInt(p++, Integer.parseInt(w_poduzece.trim()));
				stmt_count.setInt(p++, Integer.parseInt(w_poduzece.trim()));
				stmt_count.setInt(p++, Integer.parseInt(w_poduzece.trim()));
				stmt_count.setInt(p++, Integer.parseInt(w_trgovina.trim()));
				stmt_count.setDate(p++, new java.sql.Date(w_datumod.getTime()) );
				stmt_count.setDate(p++, new java.sql.Date(w_datumdo.getTime()) );
				stmt_count.setInt(p++, Integer.parseInt(wsifpromod.trim()));
				stmt_count.setInt(p++, Integer.parseInt(wsifpromdo.trim()));
				stmt_count.setInt(p++, Integer.parseInt(w_brojizd.trim()));
				stmt_count.setInt(p++, Integer.parseInt(w_brojizddo.trim()));
				stmt_count.setInt(p++, Integer.parseInt(w_godina.trim()));
				stmt_count.setInt(p++, Integer.parseInt(w_godina.trim()));
				if (Integer.parseInt(args[13]) > 0)
					stmt_count.setInt(p++, Integer.parseInt(args[13]));
				Fun.MyDebug(stmt_count.toString());

				ResultSet rs_count = stmt_count.executeQuery();
				// One pass per invoice number. Each pass prints a complete invoice and then starts
				// a new page.
				while (rs_count.next()) 
				{  
		    		
					// The invoice number becomes the Report1 filter value, and through args[8] it
					// becomes the number PageHead prints in the title.
					w_brojizd =  Fun.myGetString(rs_count, "brojfak"); 
					args[8] = Fun.myGetString(rs_count, "brojfak");
					
					for (i = 0 ; i<porezi.length; i++)
					{
						porezi[i][2] = new Double(0.0);	
						porezi[i][3] = new Double(0.0);	
						porezi[i][4] = new Double(0.0);	
					}

					
					// Zeroes the item and invoice accumulators, so the totals of one invoice never
					// leak into the next.
					k_kolicina	= 0.0;
					k_vpcije		= 0.0;
					k_vpvrije		= 0.0;
					k_rabvrije		= 0.0;
					k_porez			= 0.0;
					k_porvrije		= 0.0;
					k_zanaplatu		= 0.0;
					k1_kolicina		= 0.0;
					k1_vpcije		= 0.0;
					k1_vpvrije		= 0.0;
					k1_rabvrije		= 0.0;
					k1_porez		= 0.0;
					k1_porvrije		= 0.0;
					k1_porvrije0	= 0.0;
					k1_porvrije10	= 0.0;
					k1_porvrije22	= 0.0;
					k1_porvrije23	= 0.0;
					k1_zanaplatu	= 0.0;
					k1_pet		    = 0.0;
					k1_osnovica0	= 0.0;
					k1_osnovica10	= 0.0;
					k1_osnovica22	= 0.0;
					k1_osnovica23	= 0.0;
	
					
					Report1(args);
					// Forces the next invoice onto a fresh page even when the current one ended
					// with room to spare.
					document.newPage();
		    	}	
				rs_count.close();
				stmt_count.close();
		  }
		  catch(Exception e)
		  {  
			 e.printStackTrace(); 
	      }
	}
	
	//*------------------------------------------------------------------
    private void Report1(String[] args) {
    
	  // Prints one invoice: the settings lookups, the item query, the item rows with slip
	  // subtotals, then the totals and the closing blocks. Any exception ends the rest of the
	  // invoice and is only printed.
	  try {
		  try	{
			  
              // A missing tcheck row returns "", which fails parseInt and gives 0 here.
              pomak_strane   = Integer.parseInt( GetCheck(w_poduzece, "Vp03p01", "POMAK").trim()  );
          }catch(Exception sqle){
        	  pomak_strane = 0 ;
          }
              
              // Reloads the display switches for every invoice. Everything below this call,
              // including the query filter w_nula, sees the values from tchk.
              read_chk();
              try{
      			// Reads the texts printed before the items (prije), after the totals (poslije) and
      			// in the footer (zag), together with their on/off flags. If there is no row, the
      			// previous values stay.
      			ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
      			if(rs.next()){
      				w_prije	 = rs.getString("prije".trim());
      				w_poslije = rs.getString("poslije".trim());
      				w_zag       = rs.getString("zag".trim());
      				w_daliprije	 = Integer.parseInt( rs.getString("daliprije".trim()));
      				w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
      				w_dalizag       = Integer.parseInt(rs.getString("dalizag".trim()));
      			}
      			rs.close();
              }catch(Exception sqle){
      	           sqle.printStackTrace();
      	           System.out.println(sqle.getMessage());
              }
              try{
      			   // The store's header text. When daliglava is not 0, PageHead prints glava
      			   // instead of the logo image.
      			   String sql   = " select *    from tracgla" +
                  " where poduzece = ?" +
                  " and   oj       = ?";
	           	   PreparedStatement stmt_read = con.prepareStatement(sql);
	           	   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	           	   stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
    	       	   ResultSet rs = stmt_read.executeQuery();
      		 	   if  (rs.next()){
		      			   	 w_daliglava	= Integer.parseInt(rs.getString("daliglava".trim())); 
		      			   	 w_glava		= rs.getString("glava");
		      	}
		      	rs.close();
		      	stmt_read.close();
              }catch(Exception sqle){
	  	        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
              }
// ---------------------- definiranje fontova ---------------------------------------
	    	 
    	          BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250", true);
		          // Despite the names, cour10b is 12-point bold. All four fonts use the configured
		          // font file with the Cp1250 encoding and embed it in the PDF.
		          Font cour8        = new Font(wtimes, 8,  Font.BOLD);
		          Font cour10       = new Font(wtimes, 10, Font.NORMAL);
		          Font cour10b      = new Font(wtimes, 12, Font.BOLD);
		          Font cour12       = new Font(wtimes, 12, Font.NORMAL);
		          
		          
//---------------------- dohvati izdatnicu iz Mp------------------------------------------
				  String wdatumod ;
			 	   String wdatumdo ;
				  String wsifpromod;
				  String wsifpromdo;
				 String w_where = "";


			 wdatumod = args[11];
			 wdatumdo = args[12];
			 wsifpromod = args[15];
			 wsifpromdo = args[16];


				   
				   
				   if (Integer.parseInt(args[13])   > 0)
					  w_where =   " and t1.sifpart = ? ";

					
				  	String ddd =  wdatumod;
					String dday =  ddd.substring(0,2);
					String dmonth =  ddd.substring(3,5);
					String dyear =  ddd.substring(6);
			 		Calendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,Integer.parseInt(dday) );
			 		Date w_datumod = new Date();
					w_datumod.setTime(gc.getTimeInMillis());
					
				    ddd =  wdatumdo;
					dday =  ddd.substring(0,2);
					dmonth =  ddd.substring(3,5);
					dyear =  ddd.substring(6);
			 		gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,Integer.parseInt(dday) );
			 		Date w_datumdo = new Date();
					w_datumdo.setTime(gc.getTimeInMillis());
					
			   // A fresh tax table for this invoice, so rates from earlier invoices are not
			   // counted again.
			   porezi = getPorezi();	

		       String w_filter = " " ;
		       // Slip type 5 selects all slips of the invoice by brojfak. Any other type selects
		       // one slip by brojizd. Either way the bound value is w_brojizd.
		       if (w_tipizda.compareTo("5") == 0) 
		    	   w_filter  = " and   t1.brojfak    = ?";
		       else
	               w_filter  = " and   t1.brojizd     = ?";

	           String w_nula = " and   t2.kolizl <> 0  ";
		       if (dali_kolicina_0 == 1)
			            w_nula = "" ;
		       
		       // Joins slip heads, slip items and articles, with the product group as an outer
		       // join so items without a group still appear. Rows come newest slip first (brojizd
		       // descending), which groups each slip's items together for the break test below.
		       String sql   =  " select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ," +
                               "        t1.datizd 	  ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ," +
                               "        t1.datfak 	  ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    ," +
                               "        t1.tippart    ,        t1.siftipk    ,        t1.rabgla 	  ,        t1.tipizda    ,        t1.punidat    ," +
                               "        t1.sysdat 	  ,        t1.datobr 	  ,        t1.kamion 	  ,        t1.autom 	    ,        t1.rokdvo 	  ,        " +
                               " 	    t1.nacotp 	  ,        t1.izdat 	    ,        t1.komentar   ,        t1.sifval 	    ,        t1.siftrg 	  ,        " +
                               "        t1.bropri 	  ,        t1.broobr 	  ,        t1.pronal     ,        t1.zirorac    ,        t1.autom_sk   ,   " +
                               "        t1.sat_fak    ,        t1.vrplac     ,        t1.kor_ime    ," +
                               "        t2.brstaiz    ,        t2.sifart 	  ,        t2.kolizl 	  ,        t2.vpmarz 	  ,        t2.vpcije 	  ,    " +
                               " 	    t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3    ,        t2.stopapos   ,    " +
                               "        t2.stopafix   ,        t2.sifpor 	  ,        t2.vrabat 	  ,        t2.rabsta     ,        t2.nazart     ,    " +
                               " 	    t2.jm 	      ,        t2.broobr 	  ,        t2.tip 	      ,        t3.ambalaza   ,        t2.pet        ,    " +
                               "        t3.sifrogr3   ,        t4.nazrogr   " +
	        		           " from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3  " +
	        		           " left join trobgrup t4  on " +
		                       " t4.poduzece    = t3.poduzece " + 
		                       " and  t3.sifrogr3   = t4.sifrogr" + 
		                       " where t1.poduzece    = ?" +
		                       " and   t2.poduzece    = ?" +
		                       " and   t3.poduzece    = ?" +
		                       " and   t2.sifskla     = t1.sifskla   " +
		                       " and   t1.sifskla     = ?" +
		                       " and   t1.datfak    between ? and ?  " +
		                       " and   t1.sifprom   between ? and ?" +
		                       w_nula +
		                       " and   t1.godizd      = ?" +
		                       " and   t2.godizd      = ?" +
		                       " and   t1.brojizd     = t2.brojizd " +
		                       " and   t2.sifart      = t3.sifart  "  +
		                       w_filter +
		                       w_where +
	                           " order by  poduzece,sifskla,godizd,brojizd desc  ";
       
//------------------------------------------------------------
		        PreparedStatement stmt      = con.prepareStatement(sql);
		        // A second identical cursor feeds the page heads. Each PageHead call advances it
		        // by one row, or stays on the last row once the rows run out, and prints that
		        // row's header fields, while rs walks the items.
		        PreparedStatement stmt1     = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
		        // Binding order follows the SQL: company three times, t1.sifskla from w_trgovina,
		        // dates, transaction type range, year twice, then the w_filter number and the
		        // optional partner.
		        int p = 1;
		        stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		        stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		        stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		        stmt.setInt(p++, Integer.parseInt(w_trgovina.trim()));
		        stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()) );
		        stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()) );
		        stmt.setInt(p++, Integer.parseInt(wsifpromod.trim()));
		        stmt.setInt(p++, Integer.parseInt(wsifpromdo.trim()));
		        stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
		        stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
		        stmt.setInt(p++, Integer.parseInt(w_brojizd.trim()));
		        if (Integer.parseInt(args[13]) > 0)
		        	stmt.setInt(p++, Integer.parseInt(args[13]));
		        
		        // The header cursor gets exactly the same parameters, so its rows line up with the
		        // item rows.
		        p = 1;
		        stmt1.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		        stmt1.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		        stmt1.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		        stmt1.setInt(p++, Integer.parseInt(w_trgovina.trim()));
		        stmt1.setDate(p++, new java.sql.Date(w_datumod.getTime()) );
		        stmt1.setDate(p++, new java.sql.Date(w_datumdo.getTime()) );
		        stmt1.setInt(p++, Integer.parseInt(wsifpromod.trim()));
		        stmt1.setInt(p++, Integer.parseInt(wsifpromdo.trim()));
		        stmt1.setInt(p++, Integer.parseInt(w_godina.trim()));
		        stmt1.setInt(p++, Integer.parseInt(w_godina.trim()));
		        stmt1.setInt(p++, Integer.parseInt(w_brojizd.trim()));
		        if (Integer.parseInt(args[13]) > 0)
		        	stmt1.setInt(p++, Integer.parseInt(args[13]));
		
				Fun.MyDebug(stmt.toString());
				ResultSet rs       = stmt.executeQuery();
	            ResultSet rs1      = stmt1.executeQuery();
	         
	             // Prints the heading of the first page and moves the header cursor to the first
	             // row.
	             PageHead(args,rs1);
	             
	            // With the default locale's symbols, f_iznos prints 1234.5 as 1,234.50, f_kolicina
	            // prints 2 as 2.000 and f_porez prints 25 as 25.00.
	            DecimalFormat f_iznos     = new DecimalFormat("######,##0.00");
	            DecimalFormat f_kolicina  = new DecimalFormat("##,##0.000");
	            DecimalFormat f_porez     = new DecimalFormat("#0.00");
	            
	            Table datatable  = getTable();
	            Cell cell        = new  Cell(new Phrase(" ", cour10));
	            
	            
   /*---------------------------*************************************---------------------------*/       
		        
		        w1_brojizd = 0 ;
		        w1_sifskla = 0 ;
		        
		        while (rs.next()){  
		        	   
		               
		               // The first row opens the first group without a subtotal, because nothing
		               // has been printed yet.
		               if (w1_brojizd == 0)
		               {
		               	  w1_brojizd = Fun.myGetInt(rs, "brojizd");
		            	  w1_sifskla = Fun.myGetInt(rs, "sifskla");
		            	  datizd = rs.getDate("datizd"); 
		            	  w_kamion =  rs.getString("kamion");
		            	  
		            	  // Restarts the writer's page count at the start of each slip group.
		            	  writer.resetPageCount();
		               }
		               
		               // A change of slip number or warehouse closes the previous group. Its
		               // subtotal is printed from k0_ before this row's item is added. With rows
		               // for slips 12, 12 and 11, the subtotal of 12 appears just before the first
		               // item of 11.
		               if (( w1_brojizd != Fun.myGetInt(rs, "brojizd")) || ( w1_sifskla != Fun.myGetInt(rs, "sifskla")))
		               {
		            	   pisi_red_izdatnica(args,rs,rs1, w1_brojizd);
		            	   w1_brojizd =   Fun.myGetInt(rs, "brojizd");
		            	   w1_sifskla =   Fun.myGetInt(rs, "sifskla");
		            	   datizd     =   rs.getDate("datizd"); 
		            	   w_kamion   =   rs.getString("kamion");
		            	   
		            	   writer.resetPageCount();
		               }
		        	
		        	  
                  // Numbering is never reset in this class, so item numbers continue across slip
                  // groups and across invoices of the same run.
                  w_broj_stavke = w_broj_stavke + 1 ;
                  
                //new stavka start
                  datatable  = getTable_I();
                  try{
                	  cell = new Cell(new Phrase(w_broj_stavke +"",cour12));
		          }catch(Exception sqle)	{
		        	  cell = new Cell(new Phrase(" ",cour12));
		          }
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
              
		          try{
		        	 cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour12));
		          }catch(Exception sqle)	{
		        	  cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12));
		          }
		          cell.setColspan(2);
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          try {
		        	  cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour12));
		          }catch(Exception sqle)	{
		        	  cell = new Cell(new Phrase("Nema jm !!", cour12));
		          }
		          cell.setColspan(8);
		          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		          datatable.addCell(cell);
		          // If the row would cross the bottom margin plus pomak_strane, a new page starts
		          // and PageHead repeats the heading before the row is added.
		          if (!writer.fitsPage(datatable,pomak_strane)) 
		        	  { document.newPage();
		        	  PageHead(args,rs1);
		        	}
		          // A negative offset pulls each one-row table up against the previous one, so
		          // separate tables read as one list.
		          datatable.setOffset(-10f);
		          document.add(datatable);
		          
	// new stavka 2 red
                  datatable  = getTable_I(); 
                  // Second row of an item: three blank columns, then unit, quantity, price, value,
                  // base, rate, tax and payable value, matching the eleven heads drawn by
                  // PageHead.
                  cell = new Cell(new Phrase(" ",cour12));
		          cell.setColspan(3);
		          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		          datatable.addCell(cell);		
		          
		          
		          try{
		              cell = new Cell(new Phrase(rs.getString("jm").trim(), cour12));
		          }catch(Exception sqle) {
		        	  cell = new Cell(new Phrase("Nema jm !!", cour12));
		          }
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          // These describe the slip the current row belongs to. Only the value from the
		          // last row is left when the payment method is printed at the end.
		          w_komentar  =  Fun.myGetString(rs, "komentar") ; 
                  w_skl =  Fun.myGetInt(rs, "sifskla") + "";
                  w_vrplac =  Fun.myGetInt(rs, "vrplac") ;

		          
		          
		          try{
		              // If the column cannot be read, the quantity counts as 0 and the cell is
		              // left blank.
		              w_kolicina		=  new Double(rs.getDouble("kolizl")) ;
		              k_kolicina		=  rs.getDouble("kolizl") ;
		              cell  = new Cell(new Phrase(f_kolicina.format(w_kolicina)  			, cour12));
		          }catch(Exception sqle) {
		        	  w_kolicina = new Double(0.0) ;
		        	  k_kolicina = 0.0;
		        	  cell = new Cell(new Phrase(" ", cour12));
		          }
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);	
		          
		          
		          try{
		            w_vpcije		=  new Double(rs.getDouble("vpcije"));
		            k_vpcije		=  rs.getDouble("vpcije") ;
		            cell = new Cell(new Phrase(f_iznos.format(w_vpcije) + "", cour12));
		          }catch(Exception sqle) {
		        	  w_vpcije = new Double(0.0) ;
		        	  k_vpcije = 0.0 ;
		        	  cell = new Cell(new Phrase(f_iznos.format(w_vpcije) + "", cour12));
		          }
		          
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);

	              double pom   = 0.0 ;	              
	              // Value is quantity times price, rounded to two decimals by Fun.round. Quantity
	              // 2 at price 12.50 gives 25.00.
	              pom =  k_kolicina*k_vpcije;
		          k_vpvrije		=  Fun.round(pom,2) ;
		          w_vpvrije		=  new Double(Fun.round(pom,2)) ;
		          try{
		              cell = new Cell(new Phrase(f_iznos.format(w_vpvrije) + "", cour12));
		          }catch(Exception sqle) {
		        	  w_kolicina = new Double(0.0) ;
		        	  cell = new Cell(new Phrase("", cour12));
		          }
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          

	              // No discount is applied in this report, so the base is just the value minus the
	              // tax.
	              w_rabvrije		=  new Double(0.0) ;
		          k_rabvrije		=  0.0 ;


		          try{
		              // The VAT rate of the item. As an int it also picks the porezi row further
		              // down.
		              w_porez		=  new Double(rs.getDouble("stopapos"));
			          k_porez		=  rs.getDouble("stopapos"); 
		          }catch(Exception sqle) {
		        	  w_porez = new Double(0.0) ;
		        	  k_porez = 0.0 ;
		          }
		          
		          
		          try{
		              w_porvrije	=  new Double(rs.getDouble("vporez1"));
		              k_porvrije	=  rs.getDouble("vporez1") ;
		          }catch(Exception sqle) {
		        	  w_porvrije = new Double(0.0) ;
		        	  k_porvrije = 0.0 ;
		          }
		          // osnovica
		          try{
		        	  // The price includes tax, so the base is the value minus vporez1. A value of
		        	  // 25.00 with tax 5.00 gives a base of 20.00.
		        	  double k_osnovica = k_vpvrije-k_rabvrije-rs.getDouble("vporez1")  ;
			          cell = new Cell(new Phrase(f_iznos.format(k_osnovica) + "", cour12));
		          }catch(Exception sqle) {
		        	  cell = new Cell(new Phrase("",cour12));
		          }
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
	              
	              
		        // stopa PDV
		          cell = new Cell(new Phrase(f_porez.format(w_porez) + "", cour12));
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          
		          
		          cell = new Cell(new Phrase(f_iznos.format(w_porvrije) + "", cour12));
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          
		          // k_zanaplatu holds the base (value minus discount minus tax), and that is what
		          // the totals sum as the base. The last column prints the full value k_vpvrije
		          // instead.
		          k_zanaplatu		=  k_vpvrije -k_rabvrije-k_porvrije;
		          w_zanaplatu		=  new Double(k_zanaplatu);
		          cell = new Cell(new Phrase(f_iznos.format(k_vpvrije) + "", cour12));
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          
		          if (!writer.fitsPage(datatable,pomak_strane)) 
		        	  { document.newPage();
		        	  PageHead(args,rs1);
		        	  }
		          datatable.setOffset(-10f);
		          document.add(datatable);

		          // Only articles whose ambalaza is R, r or U add to the slip totals, the invoice
		          // totals and the tax table. Items with any other value are printed but left out
		          // of every sum.
		          if ((Fun.myGetString(rs, "ambalaza").trim().compareTo("R")== 0)
		        	  ||(Fun.myGetString(rs, "ambalaza").trim().compareTo("r")== 0) 
                    ||(Fun.myGetString(rs, "ambalaza").trim().compareTo("U")== 0))
		          {
		        	   k1_kolicina+=       k_kolicina ;
	                   k1_vpcije  +=       k_vpcije ; 
	                   k1_vpvrije +=       k_vpvrije ;
                       k1_rabvrije+=       k_rabvrije;
                       k1_porez   +=       k_porez ;
                       k1_porvrije+=       k_porvrije ;
                       k1_zanaplatu+=       k_zanaplatu ;
                       // The packaging fee is the per-unit pet times the quantity: pet 0.07 on 10
                       // units adds 0.70.
                       k1_pet+=       rs.getDouble("pet")*k_kolicina ;
  		               
                       k0_kolicina+=       k_kolicina ;
                       k0_vpcije  +=       k_vpcije ;
                       k0_vpvrije +=       k_vpvrije ;
                       k0_rabvrije+=       k_rabvrije;
                       k0_porez   +=       k_porez ;
                       k0_porvrije+=       k_porvrije ;
                       k0_zanaplatu+=       k_zanaplatu ;
                       k0_pet+=       rs.getDouble("pet")*k_kolicina ;
  		             
                       
                       // The rate selects the tax row: an item at 25 % adds its base to
                       // porezi[25][2] and its tax to porezi[25][3].
                       int index_porez =  Fun.myGetInt(rs, "stopapos");
                       Fun.MyDebug(index_porez  + "-" + porezi[index_porez][2]);
                       pom_calc =  (Double) porezi[index_porez][2]  + ( k_zanaplatu-k_rabvrije);                       
                       porezi[index_porez][2] = new Double(pom_calc) ;
                     
                       pom_calc =  (Double) porezi[index_porez][3]  + ( k_porvrije);                       
                       porezi[index_porez][3] = new Double(pom_calc) ;

                       
		          } 
                  // The whole-run figures are updated for every printed item, whatever its
                  // ambalaza value.
                  kk_vpvrije     +=k_vpvrije;
                  kk_porez       =k_porez;
                  kk_porvrije    +=k_porvrije;
                  kk_zanaplatu   +=k_zanaplatu;
                  
                  // Clears the item values so that nothing from this row can be added again
                  // through the next one.
                  k_kolicina		= 0.0;
		          k_vpcije		    = 0.0;
		          k_vpvrije		    = 0.0;
		          k_rabvrije		= 0.0;
		          k_porez	    	= 0.0;
		          k_porvrije		= 0.0;
		          k_zanaplatu		= 0.0;
                  
		        }
		        
		    // Prints the subtotal of the last group, which no break triggered. It also runs when
		    // no item row came back, and then prints number 0 with zero totals.
		    pisi_red_izdatnica(args,rs,rs1, w1_brojizd);    
		    
		    // A one-cell table whose bottom border draws the rule under the item list.
		    Table crta    = getTableCrta();
			Cell cellz  = new Cell(new Phrase("", cour8));
	 		crta.addCell(cellz);
    		crta.setOffset(-15f);
    		
		    document.add(crta);
		    
		    //--------------- zaljecke------------------------------

			datatable  = getTable_I();
	        
			// Grand total row on the eleven-column grid: label over six columns, a blank, the base
			// under Osnov., a blank under the rate, tax under P D V and the full value under Za
			// napl.
			cell = new Cell(new Phrase("UKUPNO:",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			datatable.addCell(cell);

			 cell = new Cell(new Phrase(" " ,cour10b));
			
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 datatable.addCell(cell);

	
			cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu) + "" ,cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	        
			cell = new Cell(new Phrase(" " , cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	        
			cell = new Cell(new Phrase(f_iznos.format(k1_porvrije) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	        
			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije) + "", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable,pomak_strane)) 
	    	{ 
	    		 document.newPage();
				 PageHead(args,rs1);
				}
			datatable.setOffset(-10f);
			document.add(datatable);
			

			
            // Head of the VAT breakdown: rate, base, tax and total in four narrow columns, and a
            // wide empty fifth column that keeps the block at the left.
            datatable = getTablePorezi();
			
			cell = new Cell(new Phrase("PDV", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnovica", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Porez", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukupno", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			if (!writer.fitsPage(datatable,pomak_strane)) 
	    	{ 
	    		 document.newPage();
				 PageHead(args,rs1);
				}
			
			document.add(datatable);
			
			 // Prints one line for each rate from 0 to 29 with a non-zero base or tax, in
			 // ascending rate order. Base 20.00 and tax 5.00 at 25 % print as "25%", 20.00, 5.00
			 // and 25.00. The first line sits -4 points under the head and later lines -10.
			 int pom_ofset = -4 ;
			 for (i = 0 ; i<30; i++)
			 {
				 double por_osn = (Double) porezi[i][2];
				 double por_izn = (Double) porezi[i][3];
				
				 if ((por_osn != 0.0)|| (por_izn != 0.0))
				 {
					 datatable = getTablePorezi();
						
					cell = new Cell(new Phrase(i + "" + "%", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
							
					cell = new Cell(new Phrase(f_iznos.format(por_osn) , cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
							
					cell = new Cell(new Phrase(f_iznos.format(por_izn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(por_osn + por_izn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
							
					
					if (!writer.fitsPage(datatable,pomak_strane)) 
			    	{ 
			    		 document.newPage();
						 PageHead(args,rs1);
						}
					
					datatable.setOffset(pom_ofset);
					document.add(datatable);
					
					pom_ofset = -10 ;
				 }
			 }
			
			 // A top border over the four figure columns closes the breakdown.
			 datatable = getTablePorezi();
			
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			
			
			if (!writer.fitsPage(datatable,pomak_strane)) 
	    	{ 
	    		 document.newPage();
				 PageHead(args,rs1);
				}
			
			document.add(datatable);
			
			//  ambalaza -naknada
			if (k1_pet != 0.0 )
			{
				// Printed only when packaging fees were collected. The fee is also part of the
				// payable amount below.
				datatable = getTable();
				cell = new Cell(new Phrase("Naknada za ambala\u017eu          " + f_iznos.format(k1_pet) , cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(10);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable,pomak_strane)) 
				{ 
				document.newPage();
				 PageHead(args,rs1);
				}
				datatable.setOffset(-12f);
				document.add(datatable);
			}

//------------------------zaljecka 2 start-------------------------------------- 
			
			datatable = getTable();
			datatable.setOffset(-10f);
     		// Turns ddd_datpri (yyyy-MM-dd) into dd-MM-yyyy for Fun.myTo_Date. The text comes from
     		// the last header row PageHead read, so a header never read leaves it empty and
     		// substring fails here.
     		ddd =  ddd_datpri;
    		 dday =  ddd.substring(8);
    		 dmonth =  ddd.substring(5,7);
    		 dyear =  ddd.substring(0,4);
    		  String  d_dat=  dday + "-" + dmonth   + "-" +  dyear; 
	       	  DecimalFormat f_t_euro  = new DecimalFormat("##0.00000");
	       	  // The conversion uses the gross value plus the packaging fee, the same as the
	       	  // printed payable amount.
	       	  Iznosi x_euro = new Iznosi(k1_vpvrije+k1_pet,Fun.myTo_Date(d_dat));

			
			// The payable amount is the invoice value plus packaging fees. w_avans, set by
			// citaj_vrprom, decides which label is shown.
			if (w_avans == 0)
				cell = new Cell(new Phrase("Ukupno za platiti:     " + f_iznos.format(k1_vpvrije+k1_pet) +x_euro.naziv_valute_original, cour10b));
			else
			    cell = new Cell(new Phrase("Avansno pla\u0107eno:  " + f_iznos.format(k1_vpvrije+k1_pet) +x_euro.naziv_valute_original , cour10b));
			cell.setColspan(10);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable,pomak_strane)) 
	    	{ 
	    		 document.newPage();
				 PageHead(args,rs1);
				}
			document.add(datatable);


//------------------------- zaljecka 3 start---------------------------------
			datatable = getTable();
			datatable.setOffset(-10f);
			// Prints the rate and the converted amount that Iznosi computed from the invoice date
			// and the payable total, using its currency labels.
			cell = new Cell(new Phrase(
				 	  "Te\u010Daj: 1"
					+  x_euro.naziv_valute_eu + " = "
				    +  f_t_euro.format(x_euro.tecaj_izracunani)
				    +  x_euro.naziv_valute_kn + "            "
				    +  f_iznos.format (x_euro.iznos_izracunani) + " "
				    +  x_euro.naziv_valute_izracunani
					,cour10));
			cell.setColspan(10);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable,pomak_strane)) 
	    	{ 
	    		 document.newPage();
				 PageHead(args,rs1);
				}
			document.add(datatable);
			
			
			
			
			datatable = getTable();
			datatable.setOffset(-10f);
			// Passes the same payable total, value plus packaging fees, to Fun.Slovima.
			cell = new Cell(new Phrase("Slovima : " + Fun.Slovima(k1_vpvrije+k1_pet) ,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(10);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable,pomak_strane)) 
	    	{ 
	    		 document.newPage();
				 PageHead(args,rs1);
				}
			document.add(datatable);
			
			datatable = getTable();
			datatable.setOffset(-10f);
			// The payment method comes from the vrplac value of the last item row read, formatted
			// by citaj_nazplac.
			cell = new Cell(new Phrase("Na\u010Din pla\u0107anja : " + citaj_nazplac(w_poduzece, w_vrplac)  ,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(10);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable,pomak_strane)) 
	    	{ 
	    		 document.newPage();
				 PageHead(args,rs1);
				}
			document.add(datatable);

//			 ----------------------- poslije start ----------------------
			if (w_daliposlije == 1) {
				// The store's closing text. It is added without a fit check, so it can fall onto
				// the next page without a repeated heading.
				Table prije = getTableNaslov();
				cell = new Cell(new Phrase(w_poslije, cour10));
				prije.addCell(cell);
				prije.setOffset(-5f);
				document.add(prije);
			}
			
	// ---------------------------- potpis-------------------------------------------------
			 datatable = getTableNaslov();
			 citaj_potpis();
			 cell = new Cell(new Phrase(tractxt_potpis,cour10b ));   
			 
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  datatable.addCell(cell);
		      if (!writer.fitsPage(datatable,pomak_strane)) 
		        { document.newPage();
	        	  PageHead(args,rs1);
		        }
		      datatable.setOffset(30f);
		      document.add(datatable);

		rs.close();
		stmt.close();
      } 	          
      catch(Exception e)
      {
    	  e.printStackTrace();
      }
           
    }
   
	//------------pisanje zavrsnog reda izdatnice ------------------------------------------------------------------------------------------------------------	
	private boolean pisi_red_izdatnica(String[] args,ResultSet rs, ResultSet rs1, int brojizd) {
	// Prints the subtotal row of one slip group from the k0_ sums and then zeroes them. brojizd is
	// the number of the group being closed, which the caller still holds in w1_brojizd. The reset
	// runs even when drawing fails, so a failed row never merges two groups' sums.
	try
	{    
		BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250", true);
		Font cour8        = new Font(wtimes, 8,  Font.BOLD);
		Font cour10       = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b      = new Font(wtimes, 12, Font.BOLD);
		
		DecimalFormat f_iznos     = new DecimalFormat("######,##0.00");

	    Table datatable  = getTable_I();
	    Cell cell        = new  Cell(new Phrase(" ", cour10));
	   
		    
		 cell = new Cell(new Phrase( " ", cour8));
		 cell.setColspan(2);
		 datatable.addCell(cell);

		 // Title of the slip built from the slip number, the store code, a fixed 1 and the group's
		 // issue date in dd.MM.yyyy.
		 cell = new Cell(new Phrase(w_naziv_dokumenta2 + " " + brojizd +" / "+ w_trgovina +" / " +"1" +" "+ " od " +  Fun.FormatDate(datizd, "dd.MM.yyyy"), cour10b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setColspan(5);
	     datatable.addCell(cell);
	        
	     
	     try {
			// Values sit in the same columns as the item rows: base in column 8, tax in column 10
			// and full value in column 11.
			cell = new Cell(new Phrase(f_iznos.format(k0_zanaplatu), cour10b));
	      }catch(Exception sqle) {
	    	  cell = new Cell(new Phrase(" ", cour8));
	     }
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     datatable.addCell(cell);
	     
	     cell = new Cell(new Phrase(" " , cour8));
	     cell.setColspan(1);
		 datatable.addCell(cell);
		 
		 try {
		 cell = new Cell(new Phrase(f_iznos.format(k0_porvrije), cour10b));
	     }catch(Exception sqle) {
	    	 cell = new Cell(new Phrase(" ", cour10));
	     }
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     datatable.addCell(cell);
		 
		 cell = new Cell(new Phrase(f_iznos.format(k0_vpvrije), cour10b));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 datatable.addCell(cell);
	     
		 if (!writer.fitsPage(datatable,pomak_strane)) 
			 {
			   document.newPage();
			   PageHead(args,rs1);
			 }
		 datatable.setOffset(-10f);
		 document.add(datatable);

		 
		 // A two-column blank row that adds space after the subtotal. The table fills its empty
		 // cells itself.
		 datatable  = getTable_I();
		    
		 cell = new Cell(new Phrase( " ", cour8));
		 cell.setColspan(2);
		 datatable.addCell(cell);
		 
	     if (!writer.fitsPage(datatable,pomak_strane)) 
	    	 { 
	    		 document.newPage();
				 PageHead(args,rs1);
			 }
	     datatable.setOffset(-10f);
		 document.add(datatable);
	     }catch(Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	     }
	  
		 k0_kolicina	= 0.0;
		 k0_vpcije		= 0.0;
		 k0_vpvrije		= 0.0;
		 k0_rabvrije	= 0.0;
		 k0_porez		= 0.0;
		 k0_porvrije	= 0.0;
		 k0_zanaplatu	= 0.0;
		 k0_pet	        = 0.0;

		  
		  return true;
	}
//  ------------------(private )citaj potpis----

	private  boolean citaj_potpis(){
    	 
		// Only row 1 of the signature comment for this company is read. If there is no row,
		// tractxt_potpis keeps its earlier value, at first "Podpis".
		try{
		      String sql   = " select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost " +
		                        "    from tkomentar where      poduzece = ?" +
		                        " and program  = 'Vp03p01_32.potpis'" +
		                        " and redni    =  1" ;
		      Fun.MyDebug("-----" + sql);
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      ResultSet rs       = stmt_read.executeQuery();
		      if (rs.next())   {
		            tractxt_potpis  = Fun.myGetString(rs, "vrijednost"); 
		      }
		      rs.close();
	          stmt_read.close();
		  }catch(Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }
		   return true;
      }

	//------------------------- tablice --------------------------------------------

	private Table getTablePorezi() throws BadElementException, DocumentException {
		// The widths are relative and sum to 100, so each figure column takes 11 % of the line and
		// the rest stays blank.
		Table datatable = new Table(5);
		datatable.setPadding(3);
		datatable.setSpacing(0);
		float headerwidths[] = { 11, 11, 11, 11, 56 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Eleven-column grid shared by the item rows, the subtotals, the UKUPNO row and the column
	 * heads, so their numbers line up.
	 */
	private Table getTable_I() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 7, 7, 10, 10, 14, 14, 14, 14, 14, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Ten-column grid used for rows with one wide cell that spans all columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 7, 1, 31, 7, 10, 10, 1, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 46, 10, 10, 1, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Every table made here starts with F_logoOfset as its offset. Callers that need other spacing
	 * set it again afterwards.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Half-width two-column table: a narrow blank cell and then one address line.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 5, 45 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 10, 5, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// tablica za crtu ispod/iznad zaglavlja
	private Table getTableCrta() throws BadElementException, DocumentException {
		// The single cell draws a bottom border across the full width, which produces a horizontal
		// rule.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100 };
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
	 * Two-column table at half the page width for label and value pairs. The caller aligns it left
	 * or right.
	 */
	private Table getTableDatumi() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 20, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//------------------------- (private) zaglavlje stranice ------------------------
	// logo ili glava, datumi, podaci o kupcu, naslov dokumenta i zaglavlje stavki
	private void PageHead(String[] args, ResultSet rs1) {
		// Draws the page heading in a fixed order. First the logo or header text, then the R-1/R-2
		// mark, the date and reference tables, the customer address beside them, the title, an
		// optional comment, the prije text and the column heads. It reads the next row of rs1 for
		// the header data and calls the lookups that fill the w_ fields.
		try {
			BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8         = new Font(wtimes, 8, Font.NORMAL);
			Font cour10        = new Font(wtimes, 10, Font.NORMAL);
			Font cour12        = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b       = new Font(wtimes, 12, Font.BOLD);
			Font cour14b       = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

			// Fallback size and position of the logo, used if any of the four settings is not a
			// number.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The logo goes straight onto the page at absolute coordinates, so it takes no space
			// in the flow. The header text instead is added as a table.
			if (w_daliglava == 0) {
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} else {
				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(-5f);
				document.add(glava);
			}

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			try {
				// An empty result fails both next() and previous(), and only then is the message
				// about the missing slip printed. Past the last row, previous() goes back to it,
				// so later pages repeat the last header.
				if (rs1.next() || rs1.previous()) {
					// The first lookup reads the company's own partner record: its IBAN becomes
					// the issuer account and its tipira picks R-1 or R-2 below. The next two calls
					// overwrite those fields, so this order must stay.
					citaj_partnera(w_poduzece);
					String w_ziro_racun_izdavatelja = w_zirorac;

					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(25f);
					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					// Types 2 and 4 never get the mark. Other types show R-1 or R-2 according to
					// the company's tipira, and any other tipira leaves the cell blank.
					if ((w_tipizda.compareTo("2") != 0) && (w_tipizda.compareTo("4") != 0)) {
						if (w_tipira == 1)
							cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));
						if (w_tipira == 2)
							cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));
					} else {
						if (w_tipira == 1)
							cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						if (w_tipira == 2)
							cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
					}
					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov);
					tablenaslov2.setOffset(F_logoOfset);
					document.add(tablenaslov2);

					// The reference number is the vlapart partner code, a dash and the invoice
					// number.
					w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();

					// podaci o poslovnom mjestu
					citaj_partnera(rs1.getString("sifpart").trim());
					// Keeps the sifpart partner's data before the vlapart lookup replaces the w_
					// fields. The business unit block below prints these copies.
					w1_nazpart1 = w_nazpart1;
					w1_nazpart2 = w_nazpart2;
					w1_ulpart   = w_ulpart;
					w1_opcina   = w_opcina;
					w1_zirorac  = w_zirorac;
					w1_pdv      = w_pdv;
					w1_tipira   = w_tipira;

					citaj_partnera(rs1.getString("vlapart").trim());
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());
					citaj_obracpp(rs1.getString("obracpp").trim());

					// Built from the vlapart partner, the last one read, so it is the customer's
					// VAT number and OIB.
					String s_oib = "PDV Br." + w_pdv.trim() + " / OIB: " + w_oib.trim();

					String ddd    = rs1.getString("datizd");
					String dday   = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear  = ddd.substring(0, 4);

					// This local datizd holds datfak and hides the field. The Datum isporuke row
					// therefore prints the invoice date.
					Date datizd = rs1.getDate("datfak");
					ddd    = rs1.getString("datfak");
					dday   = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear  = ddd.substring(0, 4);
					// Saved for the currency conversion at the end of the invoice.
					ddd_datpri = ddd;

					Calendar calendar = Calendar.getInstance();
					// Due date is the invoice date plus rokdvo days: a rokdvo of 15 gives a date
					// 15 days after the invoice.
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));
					String datum_dvo = f_datum.format(calendar.getTime());

					// The date block sits on the right unless w_desni_prozor is 1. The address
					// block later takes the opposite side.
					int w_prozor = Element.ALIGN_RIGHT;
					if (w_desni_prozor == 1)
						w_prozor = Element.ALIGN_LEFT;

					// Each later label/value table moves up 13 points, so the separate tables
					// stack like rows of one list.
					float ofset_desno = -13f;

					Table table_datumi = getTableDatumi();
					Cell cell = new Cell(new Phrase("Datum i vrijeme", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					// sat_fak je zapisan kao hhmmss, moguce bez vodecih nula
					String p_time = "  :  :  ";
					// Pads to six digits before adding colons: "93005" becomes "093005" and then
					// "09:30:05". Any failure leaves blanks around the colons.
					try {
						p_time = Fun.myGetString(rs1, "sat_fak").trim();
						if (p_time.length() == 4)
							p_time = "00" + p_time;
						if (p_time.length() == 5)
							p_time = "0" + p_time;
						p_time = p_time.substring(0, 2) + ":" + p_time.substring(2, 4) + ":" + p_time.substring(4);
					} catch (Exception sqle) {
						p_time = "  :  :  ";
					}
					cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy") + " , " + p_time, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					cell = new Cell(new Phrase("Mjesto", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					cell = new Cell(new Phrase("Rok pla\u0107anja", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(datum_dvo, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					cell = new Cell(new Phrase("Poziv na broj", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(w_pozivnabroj, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					// ziro racun s izdatnice ima prednost pred racunom poduzeca
					w_ziro_gla = Fun.myGetString(rs1, "zirorac");
					if (w_ziro_gla.trim().compareTo("") != 0)
						w_ziro_racun_izdavatelja = w_ziro_gla;

					// dali_ziro = 0 drops the IBAN line, and the lines below close up the space.
					if (dali_ziro == 1) {
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);
						cell = new Cell(new Phrase("IBAN", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
					}

					// With dali_oib_adresa = 1 the OIB moves into the address block as part of
					// s_oib, and a blank row here keeps the date block's height.
					if (dali_oib_adresa == 0) {
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);
						cell = new Cell(new Phrase("OIB kupca", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(w_oib, cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
					} else {
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);
						cell = new Cell(new Phrase(" ", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(" ", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
					}

					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					cell = new Cell(new Phrase("Datum isporuke", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					cell = new Cell(new Phrase("Operater", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(citaj_oper(w_poduzece, Fun.myGetString(rs1, "kor_ime")), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					// adresa kupca ide na suprotnu stranu od datuma
					w_prozor = Element.ALIGN_LEFT;
					if (w_desni_prozor == 1)
						w_prozor = Element.ALIGN_RIGHT;

					Table tablenaslov7 = getTableNaslov7();
					// The address block is pulled up 75 points, minus pomak_adr, so it sits beside
					// the date tables and not below them.
					tablenaslov7.setOffset(-75 + pomak_adr);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);

					if (w_nazpart2.trim().compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					// Pdv_broj_na2 = 1 puts the OIB line right after the name lines. With 0 it
					// comes after the street and town lines.
					if (Pdv_broj_na2 == 1) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						if (dali_oib_adresa == 1)
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						else
							cellnaslov = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					if (w_ulpart.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					if (w_opcina.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// The town line joins the place code with the place name that
						// citaj_partnera read from tmjesto.
						cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					if (Pdv_broj_na2 == 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						if (dali_oib_adresa == 1)
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						else
							cellnaslov = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					// With dali_pm = 1 and a sifpart that differs from vlapart, the business
					// unit's name lines follow the customer address, after a blank line and a
					// label.
					if ((rs1.getInt("sifpart") != rs1.getInt("vlapart")) && (dali_pm == 1)) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase("", cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);

						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase("Poslovna jedinica :", cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);

						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10f);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);

						if (w1_nazpart2.trim().compareTo("") != 0) {
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);
						}
					}

					// naslov dokumenta
					Table naslov = getTableNaslov();
					naslov.setOffset(20f);
					// The title uses the invoice number Report0 put into args[8], the warehouse
					// code argument, a fixed 1 and the year of datfak.
					String wbrodok = args[8].trim();
					w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
					if (w_tipizda.compareTo("5") == 0)
						w_naziv_dokumenta = "Ra\u010dun br. ";
					cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " : " + wbrodok + "/" + w_sifskla + "/" + 1 + " - " + dyear, cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					naslov.addCell(cellnaslov);
					document.add(naslov);

					// A null komentar makes trim() throw, and the catch below then skips the rest
					// of the heading. The grey box is styled after the cell has been added.
					String w_komentar = rs1.getString("komentar").trim();
					if ((dali_komentar == 1) && (w_komentar.compareTo("") != 0)) {
						Table tablekomentar = getTableNaslov();
						tablekomentar.setOffset(10f);
						cellnaslov = new Cell(new Phrase(w_komentar, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
						tablekomentar.addCell(cellnaslov);
						cellnaslov.setBorderWidth(0.1f);
						cellnaslov.setBorder(Rectangle.BOX);
						cellnaslov.setBackgroundColor(Color.lightGray);
						document.add(tablekomentar);
					}
				} else {
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					// Printed when the header query returned no rows at all.
					cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The prije text is printed on every page, after the customer data and before the
			// column heads.
			if (w_daliprije == 1) {
				Table prije = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_prije, cour12b));
				prije.addCell(cellz);
				prije.setOffset(-5f);
				document.add(prije);
			}

			// zaglavlje stavki
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0f);
			document.add(crta);

			// Column heads on the same eleven-column grid as the item rows. The first three are
			// blank because number, code and name sit on the first item row.
			Table zagtable1 = getTable_I();
			zagtable1.setOffset(-8f);
			cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Osnov."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Footer drawn at the end of every page. onOpenDocument must run first, because it creates the
	 * font, the content layer and the template that onEndPage uses.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

	        PdfContentByte cb;
	        PdfTemplate template;
	        BaseFont bf = null;
	      
	       public void onOpenDocument(PdfWriter writer, Document document) {
	          
	    	   try {
	                // Standard non-embedded Helvetica is used for the credit line and for the
	                // error marker.
	                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
	                cb = writer.getDirectContent();
	                // A 50×50 template is placed on every page. Its content is written only once,
	                // at close, so each page shows the same final content.
	                template = cb.createTemplate(50, 50);
	          } catch (DocumentException de) {
	          } catch (IOException ioe) {
	          }
	      }

	    
	      public void onEndPage(PdfWriter writer, Document document) {
	    	  
	    	  
	    	  // Horizontal centre between the page margins. The footer text is centred on it.
	    	  float sredina = (document.left() + document.right()) / 2;
	    	  cb.beginText();
	    	 
	    	  // Up to three lines of the store's footer text, at y 54, 44 and 34, under a rule
	    	  // drawn at y 64. Lines beyond the third are not printed.
	    	  if (w_dalizag == 1)
	    	  {
	    		  try{
	    		      JTextArea w_komentar= new JTextArea(2, 50);	
	    		      w_komentar.setText(w_zag);
	    		      String w_red01 = "";
	    		      String w_red02 = "";
	    		      String w_red03 = "";
	    		      // Each footer line drops its trailing line break characters. A line that does
	    		      // not exist leaves its text empty.
	    		      try{w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");}catch(Exception sqle){} ;										
	    		      try{w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");}catch(Exception sqle){} ;										
	    		      try{w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");}catch(Exception sqle){} ;    			    	
	    		    
	    	          BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250", true);
	    	          cb.setFontAndSize(wtimes, 8);
	    	          
	    	          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________",  sredina, 64, 0);
	    	          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, sredina, 54, 0);
	    		      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, sredina, 44, 0);
	    		      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, sredina, 34, 0);
    	          }
    			  catch(Exception sqle){
    			          // Any failure while building the footer draws a fixed error marker at y
    			          // 34 in Helvetica instead.
    			          System.out.println(sqle.getMessage());
    			          cb.setFontAndSize(bf, 8);
    			      String potpis = " greskaaaa";
    			      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,  sredina, 34, 0);
    			  }
    		      
    	      
	    	  }
	    	  // A fixed 4-point credit line and an empty right-aligned text. Both, and the
	    	  // template, move up by pomak_strane.
	    	  String potpis = "Acme Soft";
	          cb.setFontAndSize(bf, 4);
	          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);
    	      cb.setFontAndSize(bf, 8);

	          String text = " " ; 
	          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
	          cb.endText();
	          cb.addTemplate(template, 534, 18 + pomak_strane );
	      }

	   
	    /**
	     * Writes an empty string into the template, so the area placed on every page stays blank.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        template.showText("");
	        template.endText();
	    }
	}

	//---------------------------------- (private ) citaj_partnera -----

	 private  boolean citaj_partnera(String sifpart){
    	 
		// Fills the w_ partner fields for one partner code of the current company, then reads the
		// place name for its place code. A missing partner writes placeholder texts and place code
		// "0", so the place lookup still has a number to bind.
		try{
		      String sql   = " select * from tpartner  where sifpart = ?" +
		                     "   and poduzece= ?" ;
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(sifpart.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		      ResultSet rs       = stmt_read.executeQuery();
		      if (rs.next())
		      {
		    	   try {
		    		    // Names and street are cut to 35 characters. A shorter value makes
		    		    // substring throw, and the catch stores it whole: 40 characters keep the
		    		    // first 35, 20 characters stay as they are.
		    		    w_nazpart1   = rs.getString("nazpart1").substring(0,35);
		    	   } catch(Exception sqle) {
		    		   w_nazpart1 = rs.getString("nazpart1");
		    	   }
		    	   try {
		    		    w_nazpart2   = rs.getString("nazpart2").substring(0,35);
		    	   } catch(Exception sqle) {
		    		   w_nazpart2   = rs.getString("nazpart2");
		    	   }
		    	   try {
		    		    w_ulpart     = rs.getString("ulpart").substring(0,35);
		    	   } catch(Exception sqle) {
		    		   w_ulpart     = rs.getString("ulpart");
		    	   }
		    	   w_opcina   = rs.getString("sifmje");
		           w_pdv      = Fun.myGetString(rs, "pdvbroj").trim();
		           // A tipira that is not a number throws here, so the later IBAN and OIB fields
		           // keep the values of the previous partner.
		           w_tipira   = Integer.parseInt( rs.getString("tipira"));
		    	   w_zirorac = Fun.myGetString(rs, "iban").trim();
		    	   w_oib = Fun.myGetString(rs, "oib").trim() ;
		      }else{
		    	   w_nazpart1 = "Partner ne postoji !";
		    	   w_nazpart2 = "Partner ne postoji !";
		    	   w_ulpart   = "Partner ne postoji !";
		    	   w_opcina   = "0" ;
		    	   w_oib = "" ;
		    	   w_zirorac = "";
		      };
		      rs.close();
	          stmt_read.close();
	          
	          
	         	   // Reads the place name from the second column of the row, cut to 35 characters
	         	   // in the same way.
	         	   sql = " select *          from tmjesto     where sifmje  = ?" + 
	                           " order by 1" ;
                      stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(w_opcina.trim()));
                      rs        = stmt_read.executeQuery();
                      if (rs.next()){
                    	  try {
		    		    w_nazmje   = rs.getString(2).substring(0,35);
				    	   } catch(Exception sqle) {
				    		   w_nazmje    = rs.getString(2);
				    	   }
                    	  
                      }else{
                    	   w_nazmje = "Mjesto ne postoji !"; 
                      };
		             rs.close();
    		         stmt_read.close();

		         
		  }catch(Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }
		  return true;
      }
	//---------------------------------- (private ) citaj_trgovinu -----

	 private  boolean citaj_trgovinu(){
    	 
		try{
		      // Reads the name of the partner linked to the store in w_trgovina and keeps it in
		      // w_naztrg, cut to 35 characters.
		      String sql   = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ," +
		                     "             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
		                     " and   t2.poduzece = ?" +
		                     " and   t1.siftrg   = ?" +
		                     " and   t1.sifpart = t2.sifpart " +
		                     " order by 1,2" ;
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
		      ResultSet rs       = stmt_read.executeQuery();
		      if (rs.next())
		      {
		    	   try {
		    		    w_naztrg   = rs.getString(4).substring(0,35);
		    	   } catch(Exception sqle) {
		    		   w_naztrg    = rs.getString(4);
		    	   }
		      }else{
		    	   w_naztrg   = "Trgovina misteriozno nestala!";
		       };
		      rs.close();
	          stmt_read.close();
	          
		  }catch(Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }
		  return true;
      }
	 
	 //---------------------------------- (private ) citaj_vrprom -----

	 private  boolean citaj_vrprom(String sifprom){
    	 
		try{
		      // Sets w_avans and the transaction name. When reading avans fails, the name is still
		      // set in the catch and w_avans stays 0.
		      String sql   = "select * from tvrprom where      poduzece = ?"  +
		                    " and  sifprom  = ?"  ;
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(sifprom.trim()));
		      ResultSet rs       = stmt_read.executeQuery();
		      if (rs.next())
		      {
		    	   w_avans     = 0 ;
		    	   try {
		    		    w_avans     = rs.getInt("avans");
		    		    w_nazprom   = rs.getString(3).substring(0,35);
		    	   } catch(Exception sqle) {
		    		   w_nazprom    = rs.getString(3);
		    	   }
		      }else{
		    	   w_nazprom   = "Vrsta prometa ne postoji!";
		       };
		      rs.close();
	          stmt_read.close();
	          
		  }catch(Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }
		  return true;
      }
	//---------------------------------- (private )Koja_izdatnica -----
	 
	 private  String  Koja_izdatnica(String w_tipizda){
		  // Maps the slip type to the title text. Type 5 returns the unknown-type text, and
		  // PageHead replaces it with its own invoice title.
		  if  (w_tipizda.compareTo("1") == 0) return new String("Ra\u010Dun br. ");
		  if  (w_tipizda.compareTo("2") == 0) return new String("Izdatnica ");
		  if  (w_tipizda.compareTo("3") == 0) return new String("RA\u010CUN - DOSTAVNICA br: ");
		  if  (w_tipizda.compareTo("4") == 0) return new String("Izdatnica iz Mp " );
		  return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());
	 }
		//---------------------------------- (private ) citaj_skladiste -----

	 private  boolean citaj_skladiste(String w_sifskla){
    	 
		try{
		      // Reads the warehouse name into w_nazskla. The boolean is false when the warehouse
		      // is not found, but PageHead does not look at it.
		      String sql   = "select sifskla,         nazskla   from tskladis  where poduzece = ?" +
		                     " and   sifskla   = ?" +
		                     " order by 1,2" ;
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_sifskla.trim()));
		      ResultSet rs       = stmt_read.executeQuery();
		      if (rs.next())
		      {
		    	   w_nazskla   = rs.getString("nazskla").trim();
		           rs.close();
		           stmt_read.close();
		           return true ;
		      }
	          w_nazskla   = " Skaldiste nestalooooo ";
	          return false ;
          }catch(Exception sqle){
        	  sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
          }
		  return true ;
	 }
		 
		//------------------------- (private) citaj_obracpp --------------------------- 
	private  boolean citaj_obracpp(String w_obracpp){
    	
		try {
		      // Reads the name of the tax calculation type into w_nazobracpp.
		      String sql   = "select sifobrac,         nazobrac   from tobracpp  where poduzece = ?" +
		      			     "   and sifobrac = ?" +
		                     " order by 1,2" ;
		      PreparedStatement stmt_read1 = con.prepareStatement(sql);
		      stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read1.setInt(2, Integer.parseInt(w_obracpp.trim()));
		      ResultSet rs1       = stmt_read1.executeQuery();
		      if (rs1.next()) {
		    	  w_nazobracpp = rs1.getString("nazobrac");
		          
		      } else {
		    	  w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
		      };
		      rs1.close();
	          stmt_read1.close();
		  } catch(Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }
		  
		  return true ;
	}
	//-------------------  Fun. GetCheck  ---

	private  String GetCheck(String pod,String prog, String id){

		// Returns the sifra value of the tcheck row for company, program and id, or "" when there
		// is no row or the query fails.
		String val = "";
		
    try{
	      String sql   =" select * from tcheck  where poduzece = ?" +
	                    "   and program  = ?" +
	                    "   and id  = ?" ;
	      PreparedStatement stmt_read1 = con.prepareStatement(sql);
	      stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
	      stmt_read1.setString(2, prog.trim());
	      stmt_read1.setString(3, id.trim());
	      ResultSet rs1       = stmt_read1.executeQuery();
	      if (rs1.next()) {
	    	  val = rs1.getString("sifra");
	      }
	      rs1.close();
	      stmt_read1.close();
	      
	  }catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	  }
	  
	  return val;
 }
	//--------------------- ( private )read_chk -----

	private boolean read_chk() {
	    try{
           // Rows are read in key order, and column 5 of each row fills one switch by position:
           // 1st to 5th invoice types, 6th Pdv_broj_na2, 7th dali_ziro, and so on to the 17th,
           // dali_oib_adresa. Missing rows keep defaults. A non-numeric value stops the remaining
           // rows.
           String sql       = "select * from tchk where  poduzece     = ?" +
                            " and program  = 'Vp03p01_6' "+
                            " order by 1,2,3 ";
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           ResultSet rs       = stmt_read.executeQuery();
           if (rs.next()) {
             tip_racuna_1      = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
       	     tip_racuna_2      = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
       	     tip_racuna_3      = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
       	     tip_racuna_4      = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
       	     tip_racuna_5      = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
       	     Pdv_broj_na2      = Integer.parseInt(rs.getString(5));  // 1 - OIB u drugom redu, inace ispod adrese
           } 
           if (rs.next()) {
        	     dali_ziro     = Integer.parseInt(rs.getString(5));  // 0 = nema ziro na racunu
           }  
           if (rs.next()) {
        	     dali_kolicina_0     = Integer.parseInt(rs.getString(5));  // 0 = nema kolicina 0
           }  
           if (rs.next()) {
        	     dali_komentar     = Integer.parseInt(rs.getString(5));  // 0 = nema 1 = sa komentarom
           }  
           if (rs.next()) {
        	     dali_rabat     = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
        	     dali_pm     = Integer.parseInt(rs.getString(5));  // 0 =nema podatke o poslovnom mjestu 
           };  
           if (rs.next()) {
        	     dali_csifart     = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
         	     w_desni_prozor  = Integer.parseInt(rs.getString(5));
           }  
           
           if (rs.next()) {
           	     dali_sifskla  = Integer.parseInt(rs.getString(5));
           }  
           
           if (rs.next()) {
           	     dali_komentar_sivi  = Integer.parseInt(rs.getString(5));    //1  = sivi / 0 = bez
            }  
           
           if (rs.next()) {
          	     dali_nacotp  = Integer.parseInt(rs.getString(5));
           }  
           if (rs.next()) {
         	     dali_skrati_izdat  = Integer.parseInt(rs.getString(5));
          }  

           if (rs.next()) {
              	     dali_oib_adresa  = Integer.parseInt(rs.getString(5));
          }  

           
           rs.close();
           stmt_read.close();
       	}catch(Exception sqle){
       		sqle.printStackTrace();
       		System.out.println(sqle.getMessage());
       	}
       	return true;
	}
   // ---------------------- (private )citaj logo -----

   private  boolean citaj_logo(){
    	
		try{
			  // Reads logo file, size, position and offset, plus the address shift, for the
			  // company and store. Without a row the configured values stay.
			  String sql   = "select *    from tlogo" +
            " where poduzece = ?" +
            " and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs1 = stmt_read.executeQuery();
			if  (rs1.next())
			{
			     // The logo path is the filelong column under a relative resources folder, so it
			     // resolves against the working directory.
			     logoFile = "resources/" + rs1.getString("filelong").trim();
			     logoX  = rs1.getString("logoxl").trim();
			     logoY  = rs1.getString("logoyl").trim();
			     logoposX  = rs1.getString("logoposxl").trim();
			     logoposY  = rs1.getString("logoposyl").trim();
			     logoOfset  = rs1.getString("logoofsetl").trim();
			     pomak_adr    = Fun.myGetInt(rs1, "pomak_adr");
			};
			rs1.close();
		    stmt_read.close();
		} catch(Exception sqle){
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
		}
        return true;
     }	  
	 
	//--------------------------------------------------------------------------------------------

	private Object[][] getPorezi() {
	      
	      // Each call builds a new 31-row table and fills rows 0 to 29: rate, label, and zero
	      // base, tax and spare sums. Report1 adds to columns 2 and 3, using the whole-number rate
	      // as the row.
	      Object[][] results = new Object[31][5];
	   
	      try{
	    	  for (i = 0 ; i<30; i++ )
	    	  {
	    		  results[i][0] = new Integer(i);	
	    		  results[i][1] = " PDV " + i + "%";	
	    		  results[i][2] = new Double(0.0);	
	    		  results[i][3] = new Double(0.0);	
	    		  results[i][4] = new Double(0.0);	
	    	  }
	            
	    	  return results  ;   
	      }
	   
	      catch(Exception sqle)
	      {  sqle.printStackTrace();
	      System.out.println(sqle.getMessage());; }
	    
	      return results ;
	   
	  }
	private String  citaj_mjesto_skladista(String w_sifskla) {
    	 
		 String result = ""; 
		 try{
		      // Looks up the place name of the partner whose code equals w_trgovina, with the
		      // place table joined by sifmje. An empty string comes back when there is no row.
		      String sql   = "select t1.sifmje,         t2.nazmje   from tpartner t1     left join tmjesto t2 on t1.sifmje = t2.sifmje  where poduzece = ?" +
		                     " and   sifpart   = ?" +
		                     " order by 1,2" ;
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		      ResultSet rs       = stmt_read.executeQuery();
		      if (rs.next())
		      {
		    	   result   = Fun.myGetString(rs , "nazmje");
		      }
		      rs.close();
	          stmt_read.close();
	          
	
		  }catch(Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }
		  
		  return result;
     }
	//--- (METHOD) citaj_nazplac --------------
	public   String citaj_nazplac(String poduzece, int sifplac){
		   	 
			   // Uses its own connection from IniXml.getConnection and returns the fiscal mark in
			   // brackets followed by the payment name, for example "(X) name". Any failure
			   // returns "".
			   try{	
			   	    Connection con = IniXml.getConnection();
			   	    String rezult = "";
			   	    String sql   = " select            nazplac, oznfis    " +
			                          " from  tvrplac       where        poduzece  = " + poduzece +			
			   		       " and sifplac = "   + sifplac; 
			   	    Statement stmt_read = con.createStatement();
			   	    ResultSet rs       = stmt_read.executeQuery(sql);
			   	    if (rs.next()) {
			   	    	rezult = "(" + Fun.myGetString(rs, "oznfis").trim() + ") " + Fun.myGetString(rs, "nazplac").trim();
			   	    }
			   	    rs.close();
			   	    stmt_read.close();
			   	    return rezult;
			   }catch(Exception sqle)	{
		              sqle.printStackTrace();
		              System.out.println(sqle.getMessage());	
		              return "";
		        }
	}
	//--- (METHOD) citaj_oper --------------
	public static   String citaj_oper(String poduzece, String oper){
		   	 
			   // Returns the ime of the user whose kor_ime is given, for this company, or "" when
			   // not found or on error.
			   try{	
			   	    Connection con = IniXml.getConnection();
			   	    String rezult = "";
			   	    String sql   = " select            kor_ime ,ime , oib   from tauthor" +
			   		       "   where        poduzece  = ?" +
			   		       " and  kor_ime = ?"
			   		;
			   	    PreparedStatement stmt_read = con.prepareStatement(sql);
			   	    stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			   	    stmt_read.setString(2, oper);
			   	    ResultSet rs       = stmt_read.executeQuery();
			   	    if (rs.next()) {
			   	    	rezult =  Fun.myGetString(rs, "ime").trim() ;
			   	    }
			   	    rs.close();
			   	    stmt_read.close();
			   	    return rezult;
			   }catch(Exception sqle)	{
		              sqle.printStackTrace();
		              System.out.println(sqle.getMessage());	
		              return "";
		        }
	}

	public static void main(String args[])	{
	     
	     try{
			// The constructor does the whole job, from reading the arguments to handing on the
			// finished PDF.
			Vp03p07_42z m = new Vp03p07_42z(args);	  
		
		    try{  m.wait(100);
		    }catch( Exception e){ }
		}
		catch(Exception e)
		{  
	        e.printStackTrace();
	        System.out.println("Error in main");
		}
		
		
	}
	
	

}
