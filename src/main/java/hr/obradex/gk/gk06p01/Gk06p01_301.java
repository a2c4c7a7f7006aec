/*
 * Builds a PDF report of per-account sums from the tdnev ledger table for one company, year, unit
 * code and booking-date range. It can add subtotal rows at the three-, two- and one-character
 * account prefixes, a grand total and a separate section grouped by podbil, and can also write the
 * same rows as a semicolon-separated file. Everything runs from the constructor: it reads
 * configuration through IniXml and sixteen command-line arguments, validates the dates, opens the
 * iText document and calls Report0. Report0 walks the rows ordered by account as a control break,
 * adding each into instance accumulators that the pisi_red_* writers read when a prefix changes.
 * Because the connection, document, accumulators and per-row dugu/potu/saldo are shared fields,
 * the call order matters: con must be open before PageHead, and the per-row values must be set
 * before pisi_red_konto.
 */
package hr.obradex.gk.gk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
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
import java.util.Date;

/**
 * Holds all report state in instance fields instead of passing it between methods: configuration
 * strings, the open connection, the iText document and writer, the current prefix keys and five
 * sets of running totals. The private writers therefore take few or no parameters and depend on
 * Report0 having set these fields first.
 */
public class Gk06p01_301 {

	/**
	 * Created in the constructor and opened before Report0 runs; every row writer adds tables to
	 * it and calls newPage on it when a table does not fit.
	 */
	Document document = null;
	/**
	 * Used by the writers only for fitsPage checks, which decide whether a page break and a
	 * repeated PageHead come before the next table.
	 */
	PdfWriter writer;
	public int PAGE_LEN = 60;
	
//	inicijalne postavke
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus the list name and is replaced by the canonical path of a temp
	 * file when one can be created; the first form joins the parts without a separator, so
	 * pdfDirectory needs to end in one.
	 */
	String sNameOfPdf 		= "";  
	String acrobatpath 		= "";
	String pdfDirectory 	= "";
	/**
	 * Driver class name and connection settings for DriverManager; Report0 and pisi_podbilance
	 * each load the driver and connect with these.
	 */
	String dbDriver 		= "";
	String dbUrl			= ""; 
	String dbUser 			= "";
	String dbPassword 		= "";
	/**
	 * Pattern used both to parse args[12] and args[13] and to print the run date in PageHead, so
	 * the input dates and the header date share one format.
	 */
	String dateFormat       = "";

	String logoFile         = "";  
	String logoX       		= "";
	String logoY       		= ""; 
	String logoposX        	= "";
	String logoposY       	= "";
	String logoposXr        = "";
	String logoposYr       	= "";
	String logoOfset       = "";
	/**
	 * Paths of the regular and bold font files; each writer loads the regular one with Cp1250
	 * encoding and embedding, and PageHead also loads the bold one.
	 */
	String fontpath         = "";  
	String fontpathb        = "";  
	
	/**
	 * Parsed from the logoOfset setting in the constructor; if that setting is not a number,
	 * Float.parseFloat throws a NumberFormatException that the constructor does not catch, ending
	 * construction before the document is created.
	 */
	float F_logoOfset  		= 0;
	
	/**
	 * Opened in Report0 and assigned again in pisi_podbilance; GetNazivOJ, read_chk, ctrl_konto
	 * and getPodbilance all query through it, so they must run after a connection has been made.
	 */
	Connection con;
	/**
	 * Row count of tpodbil for the company, set by getPodbilance and used there to size its result
	 * array.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	
	/**
	 * Prefix for the temp PDF file name; File.createTempFile needs a prefix of at least three
	 * characters, which this value meets.
	 */
	String naziv_liste	= "Podbilanca_";

	Date wd_datumod;
	Date wd_datumdo;	

// 	svi parametri
// **********************************************	
	String 	w_poduzece	              	= "0";
	String 	w_nivo		              	= "0";
	String 	w_skladiste	              	= "0";
	String	w_trgovina     				= "0";
	String	w_godina     				= "0";
	String	w_status     				= "0";
	String	w_operater     				= "0";
	/**
	 * Switches from args[7] to args[11]; a value of 1 turns on, in order, account rows,
	 * three-character prefix subtotals, two-character subtotals, one-character subtotals and the
	 * podbil section.
	 */
	int     w_button1                   = 0;
	int     w_button2                   = 0;
	int     w_button3                   = 0;
	int     w_button4                   = 0;
	int     w_button5                   = 0;	
	String	w_datumod     				= "";
	String	w_datumdo     				= "";
	/**
	 * Export file path from args[14]; any non-empty value sets boutfile, which both writes the
	 * semicolon file and keeps the finished PDF from being passed to Fun.run.
	 */
	String	w_outFile     				= "";
		
	/**
	 * Uses the platform line separator, so export lines end in carriage return plus line feed on
	 * Windows and in a line feed alone on most other systems.
	 */
	String   CRLF 						= System.getProperty("line.separator");
	boolean boutfile 					= false;
	DataOutputStream outstream;
	
	/**
	 * Set by read_chk from column 5 of the first matching tchk row; while it is 0, pisi_red_konto
	 * prints only the first six characters of each account code.
	 */
	public int w_konto8=0;	
	/**
	 * Current control-break keys: the full account code and its first three, two and one
	 * characters; a subtotal is written when the matching prefix of the next row differs from the
	 * stored one.
	 */
	String w_konto				= "";
	String w_sintetika			= "";
	String w_grupa				= "";
	String w_klasa				= "";

	double ws_konto_dug				= 0;
	double ws_konto_pot             = 0;
	double ws_konto_pdug			= 0;
	double ws_konto_ppot            = 0;
	
	/**
	 * Running totals for the current three-character prefix; the four plain sums add the query
	 * columns, while saldug and salpot add each account's net, positive or zero nets into saldug
	 * and sign-flipped negative ones into salpot.
	 */
	double ws_sintetika_dug			= 0;
	double ws_sintetika_pot         = 0;
	double ws_sintetika_pdug		= 0;
	double ws_sintetika_ppot        = 0;
	double ws_sintetika_saldug      = 0;
	double ws_sintetika_salpot      = 0;

	/**
	 * Same totals for the two-character prefix, reset whenever that prefix changes.
	 */
	double ws_grupa_dug				= 0;
	double ws_grupa_pot         	= 0;
	double ws_grupa_pdug			= 0;
	double ws_grupa_ppot        	= 0;
	double ws_grupa_saldug        	= 0;
	double ws_grupa_salpot        	= 0;
	
	/**
	 * Same totals for the one-character prefix, reset whenever the first character changes.
	 */
	double ws_klasa_dug				= 0;
	double ws_klasa_pot         	= 0;
	double ws_klasa_pdug			= 0;
	double ws_klasa_ppot        	= 0;
	double ws_klasa_saldug        	= 0;
	double ws_klasa_salpot        	= 0;

	/**
	 * Totals over every row of the main query; pisi_podbilance resets and reuses them for its own
	 * section after the main total row has been printed.
	 */
	double ws_ukupno_dug		   	= 0;
	double ws_ukupno_pot			= 0;
	double ws_ukupno_pdug		   	= 0;
	double ws_ukupno_ppot		   	= 0;
	double ws_ukupno_saldug       	= 0;
	double ws_ukupno_salpot       	= 0;
	
	
	/**
	 * Code of the current podbil row and the totals of the rows with a positive code, filled by
	 * pisi_podbilance.
	 */
	int w_podbilanca				= 0;
	double ws_podbilanca_dug		= 0;
	double ws_podbilanca_pot        = 0;
	double ws_podbilanca_pdug		= 0;
	double ws_podbilanca_ppot       = 0;
	double ws_podbilanca_saldug     = 0;
	double ws_podbilanca_salpot     = 0;
	
	/**
	 * Values of the row being processed: dugu is dug plus pdug, potu is pot plus ppot and saldo is
	 * their difference. They are set in the loops and read by pisi_red_konto and
	 * pisi_red_podbilanca, so each loop must compute them before calling a writer.
	 */
	double dugu = 0;
	double potu = 0;
	double saldo = 0;
	
	
	/**
	 * End-date text split by position into day, month and year and rejoined with slashes in
	 * novi_datum1.
	 */
	String ddd1;   /* krajnji datum */
	String dday1;
	String dmonth1;
	String dyear1;
	String novi_datum1;
	
	/**
	 * Start-date text split the same way and rejoined in novi_datum.
	 */
	String ddd; 	/* pocetni datum */
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	
	/**
	 * Unit code from args[15]; it filters the main query and is printed in the header, but the
	 * podbil query does not filter by it.
	 */
	String w_rj;
	
	Object podbilane[][] = new Object[0][];
	/**
	 * Reset to 0 on each new page and incremented once per table or block added, so it counts
	 * tables rather than printed text lines.
	 */
	int w_linecount=0;  	

	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Colours copied from FunColor after Init_Color: a1 fills the column header, b1 the
	 * three-character subtotal, c1 the two-character subtotal, d1 the one-character subtotal and
	 * e1 the total row.
	 */
	Color color_a1;
	Color color_b1;
	Color color_c1;
	Color color_d1;
	Color color_e1;
	Color color_f1;
	
	Color color_a2;
	Color color_b2;
	Color color_c2;
	Color color_d2;
	Color color_e2;
	Color color_f2;
	
	/**
	 * Border colour applied to the boxed cells of account and subtotal rows.
	 */
	Color border_color;
	
	
// *****************************************************************************************************************	
	public Gk06p01_301(String[] args) throws BMException
// *****************************************************************************************************************	
	{
		// A failure to load the configuration is only printed; construction goes on and reads
		// IniXml.opcije regardless.
		try {
			IniXml.IniXml();
		} catch(Exception ep){
			ep.printStackTrace();
		}

//		inicijalne postavke
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");  
		pdfDirectory		= IniXml.opcije.get("pdfDirectory","N/A");  
		acrobatpath			= IniXml.opcije.get("acrobatpath","N/A");  
		dbDriver			= IniXml.opcije.get("dbDriver","N/A");  
		dbUrl				= IniXml.opcije.get("dbUrl","N/A");  
		dbUser				= IniXml.opcije.get("dbUser","N/A"); 
		dbPassword			= IniXml.opcije.get("dbPassword","N/A");
		dateFormat			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// Arguments are positional: args[0] to args[6] fill w_poduzece through w_operater as text,
		// and args[7] to args[11] must parse as integers. Fewer than sixteen entries throw
		// ArrayIndexOutOfBoundsException, and a non-numeric flag throws NumberFormatException,
		// both before any validation message is shown.
		w_poduzece     = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		w_button1      = Integer.parseInt(args[7]);
		w_button2      = Integer.parseInt(args[8]);
		w_button3      = Integer.parseInt(args[9]);
		w_button4      = Integer.parseInt(args[10]);
		w_button5      = Integer.parseInt(args[11]);
		w_datumod      = args[12];
		w_datumdo      = args[13];
		w_outFile      = args[14];
		w_rj	       = args[15];
		
//		Boje
		FunColor.Init_Color(Integer.parseInt(w_poduzece));
		// Init_Color takes the company argument as an integer, so a non-numeric company ends
		// construction with a NumberFormatException.
		color_a1 = FunColor.Color_a_1;
		color_b1 = FunColor.Color_b_1;
		color_c1 = FunColor.Color_c_1;
		color_d1 = FunColor.Color_d_1;
		color_e1 = FunColor.Color_e_1;
		color_f1 = FunColor.Color_f_1;
		
		border_color = FunColor.Color_Border;
		
		if(w_outFile.compareTo("") != 0)
		{
			boutfile = true;
		}
		
    	// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
    	// over into the following year instead of failing; only text that does not match the
    	// pattern reaches the catch and becomes the prompt message.
    	SimpleDateFormat df = new SimpleDateFormat (dateFormat);
    	try{     
    		wd_datumod	 = df.parse(w_datumod );
    	}catch (Exception ep){           
    		throw new BMException(Fun.Convert("Unesi po~etni datum"));
    	}    	
    	try{     
    		wd_datumdo	 = df.parse(w_datumdo );
    	}catch (Exception ep){           
    		throw new BMException(Fun.Convert("Unesi krajnji datum"));
    	}
    	
		// after is strict, so equal start and end dates pass and the report covers that single
		// day.
		if(wd_datumod.after(wd_datumdo))
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		

		// Throws only when args[15] is the empty string; any other value, "0" included, passes.
		if(w_rj.equals("") && !w_rj.equals("0"))
		{
 			throw new BMException(Fun.Convert("Odaberite radnu jedinicu"));
		}
		
	
		// createTempFile inserts a generated part between the prefix and .pdf, so runs in the same
		// directory get distinct files; if it fails, the plain name built just before is kept and
		// overwritten on each run.
		sNameOfPdf 				= pdfDirectory + naziv_liste+".pdf";
		File pdffile3           = new File(pdfDirectory);
		File pdffile1           = new File(naziv_liste);
		try {
			pdffile1     = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf              = pdffile1.getCanonicalPath();
		}	
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		logoFile          = IniXml.opcije.get("logoFile","N/A");
		logoX             = IniXml.opcije.get("logoX","N/A");
		logoY             = IniXml.opcije.get("logoY","N/A");
		logoposX          = IniXml.opcije.get("logoposX","N/A");
		logoposY          = IniXml.opcije.get("logoposY","N/A");
		logoposXr         = IniXml.opcije.get("logoposXr","N/A");
		logoposYr         = IniXml.opcije.get("logoposYr","N/A");
		logoOfset         = IniXml.opcije.get("logoOfset","N/A");
		fontpath          = IniXml.opcije.get("fontpath","N/A");     
		fontpathb         = IniXml.opcije.get("fontpathb","N/A");    
		F_logoOfset   = Float.parseFloat(logoOfset);
		
   
		try { 
 			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
 			document = new Document(PageSize.A4,26f,26f,25f,25f);
			// Opening the FileOutputStream here creates or truncates the PDF file before any data
			// has been read from the database.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Page event handler from Fun, registered before open so that it is attached for every
			// page the document produces.
			writer.setPageEvent(events);
			
			//Step 3: Add Meta-data
			document.addAuthor("Example Software");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Brutobilanca");
			//Step 4: Open document
			document.open();

			//Step 5: Add Content
			Report0(); 

			//Step 6: Close document
			document.close();

			//Close connection to DB
			try{
				// Reached only after Report0 returned normally; this closes the connection last
				// assigned to con, which is the one pisi_podbilance opened when the fifth switch
				// was on.
				con.close(); 
			}	
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// With an export file, the PDF is still written to disk but not handed to Fun.run.
			if(!boutfile)
			{
				String[] ppp = {sNameOfPdf}; 
				Fun.run(ppp);            
			}
			
		}catch (BMException ep){
			// A BMException from Report0, such as an empty result, skips document.close and the
			// viewer; the connection is closed here if it exists, and the message is shown through
			// Fun.ErrDialog.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null, ep.getMessage());
		}catch (Exception e){
				// Any other exception, for example from iText or file creation, is only printed
				// and no dialog is shown.
				e.printStackTrace();
		}
	}

// *****************************************************************************************************************	
   private void Report0() throws BMException 
// *****************************************************************************************************************	
   {
		try {
// Pripremi pocetni i krajnji datum
			try{
				// Rebuilds the start date by character position: characters 0–1, 3–4 and 6 onward
				// become day, month and year joined with slashes, so input shaped like dd.MM.yyyy
				// or dd/MM/yyyy yields dd/MM/yyyy. Text shorter than six characters throws and
				// leaves the blank placeholder.
				ddd = w_datumod;
				dday         = ddd.substring(0,2);
				dmonth       = ddd.substring(3,5);
				dyear        = ddd.substring(6);
				novi_datum   = (dday + "/" + dmonth + "/" + dyear);
			} catch (Exception sqlf) {
				novi_datum   = "  /  /    ";
			}

			try{
				ddd1            = w_datumdo;
				dday1           = ddd1.substring(0,2);
				dmonth1         = ddd1.substring(3,5);
				dyear1          = ddd1.substring(6);
				novi_datum1     = (dday1 + "/" + dmonth1 + "/" + dyear1);
			} catch (Exception sqlf) {
				novi_datum   = "  /  /    ";
			}   		
   		
			String strsql = "";   

	  // Sums ledger amounts per account into four columns by oznaka and simbol: oznaka 1 with
	  // simbol 1 gives pdug, oznaka 2 with simbol 1 gives ppot, and simbol above 1 gives dug or
	  // pot; other combinations add 0. The left join to tkontpl rows with oznaka 2 keeps accounts
	  // missing from that table under the coalesce fallback name, and between makes both date
	  // bounds inclusive.
	  strsql = "select t1.konto,    " +
       		   "   (coalesce(t3.nazkon ,'Konto nije prijavljen')) as nazkon,   " +     			 
       		   "   sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos " +
       		   "                                     else 0.0 end) as pdug,   " +        			 
       		   "   sum(case when (t1.oznaka=2  and simbol = 1) then t1.iznos " +
       		   "                                     else 0.0 end) as ppot,   " +        			 
       		   "   sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos " +
       		   "                                     else 0.0 end) as dug,    " +        			 
       		   "   sum(case when (t1.oznaka=2  and simbol > 1) then t1.iznos " +
       		   "                                     else 0.0 end) as pot   " + 
       		   "  from tdnev    t1 " +
       	       " left join tkontpl t3 on "	+
       	       "                       t3.poduzece = t1.poduzece and " + 
       	       "                       t3.godina   = t1.godina   and " +
       	       "                       t3.konto    = t1.konto    and " +           			   
      			 "               		t3.oznaka   = 2              " +
      			 "                 where t1.poduzece = ?" + 
      			 "   and t1.godina   = ?" + 
      			 "   and t1.rj   = ?" + 
      			 "   and t1.dknjiz between ? and ? ";
   		   
      			 // Ordering by account is what the control break below relies on: rows sharing a
      			 // prefix must be adjacent, or a prefix would get several subtotal rows.
      			 strsql += " group by t1.konto, t3.nazkon order by t1.konto";	

                //load driver
                String databaseDriverName=dbDriver;

				// Loads the driver class by name and connects; a failure is only printed and
				// leaves con as it was, so prepareStatement below then fails and the outer catch
				// reports the error as a BMException.
				try{
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}	
				catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());				
				}
               // Runs before the main loop, so w_konto8 is already set when pisi_red_konto decides
               // whether to shorten account codes.
               read_chk();  

   	           // Scroll-insensitive, so the cursor can be moved back with beforeFirst after the
   	           // emptiness test and the priming read.
   	           PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY); 
               stmt.setString(1,w_poduzece);
               stmt.setString(2,w_godina);
               stmt.setString(3,w_rj);
               stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
               stmt.setDate(5,new java.sql.Date(wd_datumdo.getTime()));
		       ResultSet rs = stmt.executeQuery(); 

		// An empty result aborts before any page content or export file is written; the message
		// reaches the constructor's dialog.
		if (!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}

		if(boutfile)
		{
			// The export file is opened only after the query proves non-empty; the header names
			// the ten fields that PisiRec writes, in the same order, and getBytes uses the
			// platform default charset.
			outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			String rec = "Konto;" + "\"Naziv konta\"" + ";\"P.S. Duguje\";\"P.S. Potrazuje\";\"Promet Duguje\"" +  		
							";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\"" + CRLF;			
			outstream.write(rec.getBytes());			
		}


		// Primes the break keys from the first row so no subtotal fires before the first account;
		// an account code shorter than three characters throws here and aborts the report.
		w_konto 			= rs.getString("konto");
		w_sintetika	= w_konto.substring(0,3);
		w_grupa	        = w_konto.substring(0,2);
		w_klasa = w_konto.substring(0,1);

            // All totals start at zero; the sintetika, grupa and klasa ones are also reset
            // whenever their prefix changes inside the loop.
            ws_konto_dug			= 0;
            ws_konto_pot         = 0;
			ws_konto_pdug		= 0;
			ws_konto_ppot        = 0;
		
            ws_sintetika_dug			= 0;
            ws_sintetika_pot      = 0;
			ws_sintetika_pdug		= 0;
			ws_sintetika_ppot     = 0;
			ws_sintetika_saldug   = 0;
			ws_sintetika_salpot   = 0;

		    ws_grupa_dug			= 0;
            ws_grupa_pot         = 0;
			ws_grupa_pdug		= 0;
			ws_grupa_ppot        = 0;
			ws_grupa_saldug   = 0;
			ws_grupa_salpot   = 0;
			
			ws_klasa_dug		    = 0;
            ws_klasa_pot        = 0;
			ws_klasa_pdug		= 0;
			ws_klasa_ppot       = 0;
			ws_klasa_saldug   = 0;
			ws_klasa_salpot   = 0;

			ws_ukupno_dug		   = 0;
			ws_ukupno_pot		   = 0;
			ws_ukupno_pdug		   = 0;
			ws_ukupno_ppot		   = 0;
			ws_ukupno_saldug      = 0;
			ws_ukupno_salpot      = 0;
			
			// Rewinds so that the loop's first next() returns the row just used for priming.
			rs.beforeFirst();

			w_linecount          = 0;
			// The header is printed only when at least one of the first four switches is on; with
			// only the fifth switch, the podbil section prints its own header after a page break.
			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1 || w_button4 == 1){
				PageHead();
			}

         while (rs.next())
         {
			w_konto = rs.getString("konto");
			
			// Checks run from the longest prefix to the shortest so the narrowest subtotal prints
			// first. Example: after 120100 comes 131000; "120" differs from "131", so the subtotal
			// for 120 is written; "12" differs from "13", so the subtotal for 12 follows; "1"
			// matches, so no one-character subtotal. The new row is added only after these checks,
			// so each subtotal covers just the finished prefix.
			if (rs.getString("konto").substring(0,3).compareTo(w_sintetika) != 0) 
            {
			   if(w_button2 == 1)							// ako je stisnuta ova opcija
			   {
                 pisi_red_sintetika();
			   }	
			   
			   // The key and totals are updated even when the switch is off, so the other levels
			   // and later rows stay correct whichever subtotals are printed.
			   w_sintetika = w_konto.substring(0,3);

			   ws_sintetika_dug			= 0;
               ws_sintetika_pot         = 0;
			   ws_sintetika_pdug		= 0;
			   ws_sintetika_ppot        = 0;
            			   
			   ws_sintetika_saldug   = 0;
			   ws_sintetika_salpot   = 0;
             }

			if (rs.getString("konto").substring(0,2).compareTo(w_grupa) != 0) 
            {
			   if(w_button3 == 1)								// ako je stisnuta ova opcija
			   {
                  pisi_red_grupa();
			   }	
			   
			   w_grupa = w_konto.substring(0,2);

			   ws_grupa_dug			= 0;
               ws_grupa_pot         = 0;
			   ws_grupa_pdug		= 0;
			   ws_grupa_ppot        = 0;
			   
			   ws_grupa_saldug   = 0;
			   ws_grupa_salpot   = 0;
			   
             }

			if (rs.getString("konto").substring(0,1).compareTo(w_klasa) != 0) 
            {
			   if(w_button4 == 1)								// ako je stisnuta ova opcija
			   {
                  pisi_red_klasa();
			   }   
			   
			   w_klasa = w_konto.substring(0,1);

			   ws_klasa_dug			= 0;
               ws_klasa_pot         = 0;
			   ws_klasa_pdug		= 0;
			   ws_klasa_ppot        = 0;
			   
			   ws_klasa_saldug   = 0;
			   ws_klasa_salpot   = 0;
             }

            // Each row is added to every level at once; only the prefix levels are reset inside
            // the loop.
            ws_konto_dug 		+= rs.getDouble("dug");
            ws_konto_pot 			+= rs.getDouble("pot");
            ws_konto_pdug 		+= rs.getDouble("pdug");
            ws_konto_ppot 		+= rs.getDouble("ppot");
            
            ws_sintetika_dug	+= rs.getDouble("dug");
            ws_sintetika_pot 		+= rs.getDouble("pot");
            ws_sintetika_pdug  += rs.getDouble("pdug");
            ws_sintetika_ppot  += rs.getDouble("ppot");

            ws_grupa_dug	+= rs.getDouble("dug");
            ws_grupa_pot 		+= rs.getDouble("pot");
            ws_grupa_pdug  += rs.getDouble("pdug");
            ws_grupa_ppot  += rs.getDouble("ppot");

            ws_klasa_dug	+= rs.getDouble("dug");
            ws_klasa_pot 		+= rs.getDouble("pot");
            ws_klasa_pdug  += rs.getDouble("pdug");
            ws_klasa_ppot  += rs.getDouble("ppot");

            ws_ukupno_dug		+= rs.getDouble("dug");
            ws_ukupno_pot			+= rs.getDouble("pot");
            ws_ukupno_pdug		+= rs.getDouble("pdug");
            ws_ukupno_ppot		+= rs.getDouble("ppot");
			
			// Net for this account: with dug 100, pdug 50, pot 30 and ppot 0, dugu is 150, potu 30
			// and saldo 120, which goes into every saldug total; a saldo of -40 instead adds 40 to
			// every salpot total, and a saldo of exactly 0 adds nothing.
			dugu = rs.getDouble("dug") + rs.getDouble("pdug") ;
			potu = rs.getDouble("pot") + rs.getDouble("ppot") ;
			saldo = dugu - potu ;
			// Positive and negative nets are kept apart: two accounts at +100 and -40 give saldug
			// 100 and salpot 40, and the subtotal writers net these to 60 only on their SALDO
			// line.
			if(saldo >= 0) 
			{ 
				ws_sintetika_saldug += saldo;
				ws_grupa_saldug += saldo;
				ws_klasa_saldug += saldo;
				ws_ukupno_saldug += saldo;
			} else {
				ws_sintetika_salpot += saldo*-1;
				ws_grupa_salpot += saldo*-1;
				ws_klasa_salpot += saldo*-1;
				ws_ukupno_salpot += saldo*-1;
			}
			
			// pisi_red_konto reads dugu, potu and saldo from the fields just set, so this call has
			// to stay after the net calculation.
			if(w_button1 == 1)							// ako je stisnuta ova opcija
			{
               pisi_red_konto(rs);
			}	

         }

        // After the last row, the still-open subtotals are written in the same narrow-to-wide
        // order, followed by the overall total.
        if (w_button2 == 1) pisi_red_sintetika();
        if (w_button3 == 1) pisi_red_grupa();
        if (w_button4 == 1) pisi_red_klasa();
		if(w_button1 == 1 || w_button2 == 1 || w_button3 == 1 || w_button4 == 1)
		{
         pisi_red_ukupno();
		   }

		// The podbil section runs its own query after all main rows and totals have been added to
		// the document.
		if(w_button5 == 1)
		{
			pisi_podbilance();
		}			
         // The statement and export stream are closed only on this success path; an exception
         // above skips these closes.
         rs.close();
         stmt.close();
		 if(boutfile)
		 {
		   outstream.close();
		 }
	}catch (BMException ep){
		// Rethrown so the constructor shows the message in its dialog. Every other exception is
		// rethrown as a BMException too, so no partial report is opened.
		throw new BMException(ep.getMessage());
	}catch (Exception e){
			// Any other failure is printed and wrapped, using toString so that the exception class
			// name stays in the dialog text.
			e.printStackTrace();
			throw new BMException(e.toString());
	}
   }
// *****************************************************************************************************************	
   private void pisi_red_konto(ResultSet rsp) 
// *****************************************************************************************************************	
   {
		// Builds one seven-column table with three visual lines for the account: P.STANJE with
		// pdug and ppot, PROMET with dug and pot, and U.PROMET with dugu and potu plus the net in
		// one of the last two columns. The name cell spans all three lines, so each later line
		// supplies six cells; the account cell is open at the bottom and is continued by blank
		// cells to look like one box.
		try {
    		// The font is loaded from fontpath on every call, Cp1250-encoded and embedded; a bad
    		// path throws, and the catch at the end drops this row with only a printed trace.
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	  		Font times8 = new Font(wtimes,8, Font.NORMAL);

    		// Pattern with grouping size 3 and two fixed decimals; the symbols follow the default
    		// locale, so 1234567.5 becomes 1,234,567.50 in an English locale and 1.234.567,50 in a
    		// Croatian one.
    		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00"); 
			String konto ="";
			String nazkon ="";
			double psd = 0;
			double psp = 0;
			double pd = 0;
			double pp = 0;
			double ud = 0;
			double up = 0;
             
    		Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			
			// nazkon comes from the coalesce in the query, so it has a value for every row of that
			// query.
			konto = rsp.getString("konto");
			nazkon = rsp.getString("nazkon").trim();
			psd = rsp.getDouble("pdug");
			psp = rsp.getDouble("ppot");
			pd = rsp.getDouble("dug");
			pp = rsp.getDouble("pot");
			// ud and up copy the net fields the loop set for this row; they are used only in the
			// export record.
			ud = dugu;
			up = potu;
			
			// While w_konto8 is 0, the code is cut to six characters for both the PDF and the
			// export; a code shorter than six throws, and the catch drops the row.
			if (w_konto8 ==0) {
				konto = konto.substring(0,6);
			}
//------------- KONTO		
			cell = new Cell(new Phrase(konto,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- NAZIV KONTA		
			cell = new Cell(new Phrase(nazkon,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The name cell is the only one here with all four borders, since it spans the full
			// height of the block.
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setRowspan(3);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- POCETNO STANJE
			cell = new Cell(new Phrase("P.STANJE",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- P.S. Duguje
			cell = new Cell(new Phrase(fiznos.format(psd),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- P.S. Potrazuje
			cell = new Cell(new Phrase(fiznos.format(psp),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
// ------------	prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------	PROMET
			cell = new Cell(new Phrase("PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prom duguje
			cell = new Cell(new Phrase(fiznos.format(pd),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prom potrazuje
			cell = new Cell(new Phrase(fiznos.format(pp),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
// ------------	prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------	U.PROMET
			cell = new Cell(new Phrase("U.PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- ukupno duguje
			cell = new Cell(new Phrase(fiznos.format(dugu),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- ukupno potrazuje
			cell = new Cell(new Phrase(fiznos.format(potu),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
			// At most one of saldod and saldop is non-zero; they carry the net into the last two
			// fields of the export record.
			double saldod = 0.00;
			double saldop = 0.00;

			// A zero net prints 0.00 in the left column and leaves the right column blank.
			if(saldo >= 0)
			{
				saldod = saldo ;
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(saldo),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
			} else {
				saldop = -saldo;				
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(saldo*-1),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
			}
			// The export record is written before the page check, so it is already in the file
			// even if adding the table afterwards fails.
			if(boutfile)
			{
                PisiRec(outstream,konto,nazkon,psd,psp,pd,pp,ud,up,saldod,saldop);					
			}	
			// fitsPage with margin 5 tests whether the whole table fits in the space left; if not,
			// a new page and a repeated header come first, so an account's three lines stay
			// together on one page.
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// The negative offset reduces the space above the table so consecutive account blocks
			// sit close together; it is set after the fit test, which therefore used getTable's
			// offset of -6.
			datatable.setOffset(-2);
			document.add(datatable);			
			w_linecount++;
   			
		}catch (Exception e){
				e.printStackTrace();
		}
	}

     /**
      * Adds one empty full-width row, with the same fit test and header repeat as the other
      * writers.
      */
     private void pisi_prazan_red() {
      try {
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Cell cell = null;
		Table datatable = null;
 		Font times8 = new Font(wtimes,8, Font.NORMAL);

		datatable = getTable();
		
		cell = new Cell(new Phrase("",times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(7);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 5))
		{	
			document.newPage();
			w_linecount = 0;
			PageHead();
		}
		document.add(datatable);
         
      } catch (Exception e) {
		e.printStackTrace();
      }
     }

// *****************************************************************************************************************
	private void pisi_red_sintetika() 
// *****************************************************************************************************************	
    {	
		// Writes the subtotal block for the three-character prefix in w_sintetika: four lines,
		// P.STANJE, PROMET, U.PROMET and SALDO, beside a prefix cell and a name cell that each
		// span four lines. It reads the running ws_sintetika_* fields, so Report0 must call it
		// before resetting them.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font times8 = new Font(wtimes,8, Font.NORMAL);
 
    		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00"); 
			String konto ="";
			String nazkon ="";
             
    		Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			
			konto = w_sintetika;         
			// The name comes from ctrl_konto, which looks the prefix up padded with five zeros; a
			// missing account yields ctrl_konto's fixed fallback text.
			nazkon = ctrl_konto(w_sintetika).trim();
//------------- KONTO		
			cell = new Cell(new Phrase(w_sintetika,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color); 
			cell.setLeading(9);			
			// Rowspan 4 keeps the prefix beside all four lines, so each later line supplies five
			// cells.
			cell.setRowspan(4);			
			datatable.addCell(cell);
//------------- NAZIV KONTA		
			cell = new Cell(new Phrase(nazkon,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setRowspan(4);						
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- POCETNO STANJE
			cell = new Cell(new Phrase("P.STANJE",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- P.S. Duguje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- P.S. Potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------	PROMET
			cell = new Cell(new Phrase("PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prom duguje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prom potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------	U.PROMET
			cell = new Cell(new Phrase("U.PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- ukupno duguje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug +  ws_sintetika_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- ukupno potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot + ws_sintetika_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- saldo duguje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_saldug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------- saldo potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_salpot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);			
//------------	SALDO
			cell = new Cell(new Phrase("SALDO",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);			
			cell.setLeading(9);			
			datatable.addCell(cell);
			// Nets the two separated sums for the SALDO line: saldug 100 and salpot 40 give 60,
			// printed as 60.00 on the left; saldug 30 and salpot 80 give -50, printed as 50.00 on
			// the right.
			double pom_saldo = ws_sintetika_saldug - ws_sintetika_salpot;
			if(pom_saldo >= 0)
			{
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
			} else {
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);			
				cell.setLeading(9);			
				datatable.addCell(cell);
			}
			if(boutfile)
			{
                // The export record carries saldug and salpot as separate sums, not the netted
                // value shown on the SALDO line.
                PisiRec(outstream,konto,nazkon,ws_sintetika_pdug,ws_sintetika_ppot,ws_sintetika_dug,ws_sintetika_pot,ws_sintetika_dug + ws_sintetika_pdug,ws_sintetika_pot + ws_sintetika_ppot, ws_sintetika_saldug, ws_sintetika_salpot);					
			}	
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);			
			w_linecount++;
   			
		}catch (Exception e) {
				e.printStackTrace();
		}
	}

// ******************************************************************	
	private void pisi_red_grupa() 
// ******************************************************************
	{
		
		// Two-character prefix subtotal in the same four-line layout, with one label cell spanning
		// both the account and name columns; it uses colour c1 and a fit margin of 20 instead of
		// 5.
		try {
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font times8 = new Font(wtimes,8, Font.NORMAL);
 
    		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00"); 
			String konto ="";
			String nazkon ="";
             
    		Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			
			konto = w_grupa;         
			// Built name used only in the export record; the PDF label uses the upper-case GRUPA
			// text instead.
			nazkon = new String("Grupa " + w_grupa);
//------------- naziv grupe		
			cell = new Cell(new Phrase("GRUPA " + w_grupa,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			cell.setColspan(2);
			// Colspan 2 with rowspan 4 covers the account and name columns for the whole block, so
			// each line adds five cells.
			cell.setRowspan(4);
			datatable.addCell(cell);
//------------- POCETNO STANJE
			cell = new Cell(new Phrase("P.STANJE",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- P.S. Duguje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- P.S. Potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------	PROMET
			cell = new Cell(new Phrase("PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prom duguje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prom potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------	U.PROMET
			cell = new Cell(new Phrase("U.PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);
//------------- ukupno duguje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug +  ws_grupa_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);
//------------- ukupno potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot + ws_grupa_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);
//------------- saldo duguje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_saldug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------- saldo potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_grupa_salpot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------	SALDO
			cell = new Cell(new Phrase("SALDO",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);
			// Same netting as the three-character subtotal, applied to the ws_grupa_* sums.
			double pom_saldo = ws_grupa_saldug - ws_grupa_salpot;
			if(pom_saldo >= 0)
			{
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setBackgroundColor(color_c1);
				datatable.addCell(cell);
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setBackgroundColor(color_c1);
				datatable.addCell(cell);
			} else {
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setBackgroundColor(color_c1);
				datatable.addCell(cell);
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setBackgroundColor(color_c1);
				datatable.addCell(cell);
			}
			if(boutfile)
			{
                PisiRec(outstream,konto,nazkon,ws_grupa_pdug,ws_grupa_ppot,ws_grupa_dug,ws_grupa_pot,ws_grupa_dug + ws_grupa_pdug,ws_grupa_pot + ws_grupa_ppot,ws_grupa_saldug,ws_grupa_salpot);					
			}	
			// A margin of 20 instead of the account rows' 5 makes a page break before this block
			// more likely when little room is left.
			if (!writer.fitsPage(datatable, 20))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);			
			w_linecount++;
   			
		}catch (Exception e) {
				e.printStackTrace();
		}
	}

// ******************************************************************	
	private void pisi_red_klasa() 
// ******************************************************************
	{
		
		// One-character prefix subtotal, matching the two-character layout apart from the label
		// text, colour d1 and its use of the ws_klasa_* totals.
		try {
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font times8 = new Font(wtimes,8, Font.NORMAL);
 
    		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00"); 
			String konto ="";
			String nazkon ="";
             
    		Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			
			konto = w_klasa;         
			// Name used only in the export record; the PDF label shows the spaced K L A S A text.
			nazkon = new String("Klasa " + w_klasa);
//------------- naziv klase		
			cell = new Cell(new Phrase("K L A S A  -  " + w_klasa,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			cell.setColspan(2);
			cell.setRowspan(4);
			datatable.addCell(cell);
//------------- POCETNO STANJE
			cell = new Cell(new Phrase("P.STANJE",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- P.S. Duguje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- P.S. Potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------	PROMET
			cell = new Cell(new Phrase("PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prom duguje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prom potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);			
//------------	U.PROMET
			cell = new Cell(new Phrase("U.PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_d1);
			datatable.addCell(cell);
//------------- ukupno duguje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug +  ws_klasa_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_d1);
			datatable.addCell(cell);
//------------- ukupno potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot + ws_klasa_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_d1);
			datatable.addCell(cell);
//------------- saldo duguje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_saldug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_d1);
			datatable.addCell(cell);			
//------------- saldo potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_klasa_salpot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_d1);
			datatable.addCell(cell);			
//------------	SALDO
			cell = new Cell(new Phrase("SALDO",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);			
			datatable.addCell(cell);
			double pom_saldo = ws_klasa_saldug - ws_klasa_salpot;
			if(pom_saldo >= 0)
			{
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);			
				datatable.addCell(cell);
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);			
				datatable.addCell(cell);
			} else {
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);			
				datatable.addCell(cell);
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);			
				datatable.addCell(cell);
			}
			if(boutfile)
			{
                PisiRec(outstream,konto,nazkon,ws_klasa_pdug,ws_klasa_ppot,ws_klasa_dug,ws_klasa_pot,ws_klasa_dug + ws_klasa_pdug,ws_klasa_pot + ws_klasa_ppot,ws_klasa_saldug,ws_klasa_salpot);					
			}	
			if (!writer.fitsPage(datatable, 20))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);			
			w_linecount++;
   			
		}catch (Exception e) {
				e.printStackTrace();
		}
	}

// ******************************************************************	
	private void pisi_red_ukupno() 
// ******************************************************************
	{
		// Overall total block in the four-line layout, coloured e1 and built from the ws_ukupno_*
		// sums; unlike the subtotal writers, it writes no export record, so the export file has no
		// total line.
		try {
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font times8 = new Font(wtimes,8, Font.NORMAL);
 
    		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00"); 
             
    		Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			
//------------- ukupno		
			cell = new Cell(new Phrase("U K U P N O  ",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			cell.setColspan(2);
			cell.setRowspan(4);
			datatable.addCell(cell);
//------------- POCETNO STANJE
			cell = new Cell(new Phrase("P.STANJE",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- P.S. Duguje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- P.S. Potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);			
//------------	PROMET
			cell = new Cell(new Phrase("PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- prom duguje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- prom potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);			
//------------	U.PROMET
			cell = new Cell(new Phrase("U.PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- ukupno duguje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug +  ws_ukupno_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- ukupno potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot + ws_ukupno_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- saldo duguje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_saldug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);			
//------------- saldo potrazuje
			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_salpot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);			
//------------	SALDO
			cell = new Cell(new Phrase("SALDO",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);			
			cell.setBackgroundColor(color_e1);
			datatable.addCell(cell);
			// Net of the overall sums: with saldug 500 and salpot 200, the SALDO line shows 300.00
			// on the left.
			double pom_saldo = ws_ukupno_saldug - ws_ukupno_salpot;
			if(pom_saldo >= 0)
			{
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setBackgroundColor(color_e1);
				datatable.addCell(cell);
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setBackgroundColor(color_e1);
				datatable.addCell(cell);
			} else {
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBackgroundColor(color_e1);
				datatable.addCell(cell);
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setBorderColor(border_color);			
				cell.setBackgroundColor(color_e1);
				datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable, 20))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);			
			w_linecount++;
   			
		}catch (Exception e) {
				e.printStackTrace();
		}
	}

	/**
	 * Every block and header row uses this shared shape, so columns line up across the many
	 * separate tables added to the document.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(7);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths summing to 102 are scaled to the full width: the name column gets
		// 34/102, about a third, and each amount column gets 12/102, about 12 percent.
		float[] headerwidths = {10,34,10,12,12,12,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer cells than columns are padded with empty cells, and cells draw no border
		// unless they set their own.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;	
	}


// *****************************************************************************************************************	
   private void PageHead()   
// *****************************************************************************************************************	
   {

		// Writes the page header as five small tables: the organisational unit name with the run
		// date, an empty row, the title, a line with the unit code, and the seven column headings.
		// It calls GetNazivOJ, so con must be open; any failure is printed and the rest of the
		// header is skipped.
		try  {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimes,8, Font.NORMAL);
     		Font times8b = new Font(wtimesb,8, Font.BOLD);
			Font times10b = new Font(wtimesb,10, Font.BOLD);
				Table tablenaslov = getTable();
				Cell cell = null;
				
				// Looks the name up by company and args[3], not by the unit code that filters the
				// main query.
				cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT );
				cell.setColspan(4);
				tablenaslov.addCell(cell); 
				// The run date is printed with the same dateFormat used to parse the input dates.
				cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));	 
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(3);
				tablenaslov.addCell(cell); 
				document.add(tablenaslov);
				w_linecount++;

				tablenaslov = getTable();
				cell = new Cell(new Phrase("",times8b)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT );
				cell.setColspan(7);
				tablenaslov.addCell(cell); 
				document.add(tablenaslov);
				w_linecount++;
				
				tablenaslov = getTable();
				Cell cellnaslov = new Cell(new Phrase(" ----- B R U T T O     B I L A N C A ------",times10b));
				// Alignment value 1 is Element.ALIGN_CENTER.
				cellnaslov.setHorizontalAlignment(1);
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setColspan(7);
				cellnaslov.setLeading(10);			
				document.add(tablenaslov);
				w_linecount++;

				
				tablenaslov = getTable();
				cellnaslov = new Cell(new Phrase(" Za period od  " + novi_datum + " do " + novi_datum1,times10b));
				cellnaslov = new Cell(new Phrase(" Za rj  " + w_rj,times10b));
				cellnaslov.setHorizontalAlignment(1);
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setColspan(7);
				cellnaslov.setLeading(10);			
				tablenaslov.setOffset(-8f);
				document.add(tablenaslov);
				w_linecount++;
	   				
				Table zagtable1 = getTable();
				Cell cellz = null;
				zagtable1.setOffset(-8f);
				
				// Seven heading cells, one for each column of getTable.
				cellz = new Cell(new Phrase("KONTO",times8b));  
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT ); 
				cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
				cellz.setBackgroundColor(color_a1);
				cellz.setRowspan(2);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("NAZIV KONTA",times8b));  
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
				cellz.setBackgroundColor(color_a1);
				cellz.setRowspan(2);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(" ",times8b));  
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
				cellz.setBackgroundColor(color_a1);
				cellz.setRowspan(2);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("PROMET \nDUGOVNI"),times8b));  
				cellz.setHorizontalAlignment(1);
				cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
				cellz.setBackgroundColor(color_a1);
				cellz.setRowspan(2);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("PROMET\nPOTRAŽNI",times8b));  
				cellz.setHorizontalAlignment(1);
				cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
				cellz.setBackgroundColor(color_a1);
				cellz.setRowspan(2);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("SALDO\nDUGOVNI",times8b));  
				cellz.setHorizontalAlignment(1);
				cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
				cellz.setBackgroundColor(color_a1);
				cellz.setRowspan(2);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("SALDO\nPOTRAŽNI"),times8b));  
				cellz.setHorizontalAlignment(1);
				cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
				cellz.setBackgroundColor(color_a1);
				cellz.setRowspan(2);
				zagtable1.addCell(cellz);
				
				// Set last, so this -2 offset replaces the -8 set when the table was created.
				zagtable1.setOffset(-2f);
				document.add(zagtable1);
				w_linecount++;
				
		}catch (Exception e) {            
			e.printStackTrace();
		}
	}

// *****************************************************************************************************************	
   public String GetNazivOJ(String poduzece, String oj) throws BMException 
// *****************************************************************************************************************	
   {
		// Returns the trimmed nazorgj of the torgjed row at nivoorg 10 for the company and code,
		// or an empty string when there is none; SQL failures become a BMException, which PageHead
		// catches and prints.
		String   naziv = "";
		try {

		String sql = "select nazorgj   from torgjed  where        poduzece = ?" + 
					"   and nivoorg  = 10" + 
					"   and siforgj  = ?";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, poduzece);
		stmt_read.setString(2, oj);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
           naziv = Fun.myGetString(rs,"nazorgj").trim();
        }
		else {
           naziv = "";
		}    
	   rs.close();
	   stmt_read.close();
       return  naziv;  
	     
	  }
	  catch(Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	  }
   }

// *****************************************************************************************************************      
   private boolean read_chk(){     
// *****************************************************************************************************************

		try {
			// Reads the first tchk row of the company for program Gk01p01, ordered by its first
			// three columns, and takes column 5 as the w_konto8 setting. A missing row, or a value
			// that does not parse as an integer, leaves w_konto8 unchanged; the latter is printed.
			// The method returns true in every case.
			String sql = "select * from tchk " +             
			" where  poduzece     = ?" + " and program  = 'Gk01p01' " + " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())	{
				// Column 5 is read by position, so a change in tchk's column order changes which
				// value becomes this setting.
				w_konto8 = Integer.parseInt(rs.getString(5));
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

// *******************************************************************************************
	public Object[][] getPodbilance() 
// *******************************************************************************************	
	{
		// Allocated from the previous wbrojac, which is 0 before the first call; replaced below
		// once the count is known, and returned as it stands if the queries fail.
		Object rezultat[][] = new Object[wbrojac][6];

        try {

           // Two queries with the same filter: the count sizes the array and the ordered list
           // fills it.
           String sql = "select podbil,       nazpodbil   from tpodbil             where poduzece = ?" + " order by podbil  ";
           String sql_count = "select count(*) from tpodbil where poduzece = ?";
            
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           ResultSet rs = stmt_read.executeQuery();
           
           
           PreparedStatement stmt_count = con.prepareStatement(sql_count);
           stmt_count.setString(1, w_poduzece.trim());
           ResultSet rs1 = stmt_count.executeQuery();
           
           rs1.next();
           wbrojac = rs1.getInt(1);
           rs1.close();

           stmt_count.close();

           rezultat = new Object[wbrojac][6];

           int i=0;
           double zero = 0;
           
           // Stops at the count or at the end of the list, whichever comes first, so rows added
           // between the two queries are ignored and missing rows leave null fields.
           for (i=0;i < wbrojac && rs.next();i++) 
           {
              // The code column must parse as an integer; otherwise the exception ends filling and
              // the partly filled array is returned.
              rezultat[i][0] = new Integer(rs.getString(1));
			  try {
				// Names longer than 30 characters are cut to 30; a shorter name makes substring
				// throw and is stored whole.
				rezultat[i][1] = rs.getString(2).substring(0,30);  
			  } catch (Exception sqle)	{
				rezultat[i][1] = rs.getString(2);  
			  }	
              // The four amount slots start at 0.
              rezultat[i][2] = new Double(zero);
			  rezultat[i][3] = new Double(zero);
			  rezultat[i][4] = new Double(zero);
			  rezultat[i][5] = new Double(zero);
           }
		   rs.close();
           stmt_read.close();
		   
        } 
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}   

        return rezultat;
     }
     
// *****************************************************************************************************************      
   private String ctrl_konto(String w_konto){     
// *****************************************************************************************************************
		String w_ret = "";

		// Looks the prefix up in tkontpl rows with oznaka 1 after appending five zeros, so prefix
		// 120 is searched as 12000000; no match or any SQL error returns the fallback text instead
		// of throwing.
		try {

			String sql = "select * from tkontpl" +             
			" where  poduzece = ?" + 
			" and godina   = ?" + 
			" and konto   = ?" +
			" and oznaka  = 1  ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_konto + "00000");
            ResultSet rs = stmt_read.executeQuery(); 

            if (!rs.next())
			{
				stmt_read.close();
				return "Konto ne postoji";
			}
			w_ret = rs.getString("nazkon");
			stmt_read.close();
		}	

		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "Konto ne postoji";
		}
		return w_ret;
	}

// ********************************************************************************************************************      
   private void pisi_podbilance() throws BMException 
// *****************************************************************************************************************
   {
		// Prints the podbil section on a new page: it sums the ledger per podbil over company,
		// year and date range, without the unit filter of the main query, and writes one
		// three-line block for each row with a positive code. It reuses the ws_ukupno_* fields and
		// dugu, potu and saldo, overwriting the values left by the main section.
		try {
// Pripremi pocetni i krajnji datum
			try{
				ddd = w_datumod;
				dday         = ddd.substring(0,2);
				dmonth       = ddd.substring(3,5);
				dyear        = ddd.substring(6);
				novi_datum   = (dday + "/" + dmonth + "/" + dyear);
			} catch (Exception sqlf) {
				novi_datum   = "  /  /    ";
			}

			try{
				ddd1            = w_datumdo;
				dday1           = ddd1.substring(0,2);
				dmonth1         = ddd1.substring(3,5);
				dyear1          = ddd1.substring(6);
				novi_datum1     = (dday1 + "/" + dmonth1 + "/" + dyear1);
			} catch (Exception sqlf) {
				novi_datum   = "  /  /    ";
			}   		
   		
			String strsql = "";   

	  // Same four CASE sums as the main query, grouped by the podbil of the joined account; ledger
	  // rows whose account has no oznaka 2 entry in tkontpl fall into a group with a null podbil.
	  // There is no ORDER BY, so block order is whatever the database returns.
	  strsql = "select                  t3.podbil,   " +
      		   "   sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos " +
      		   "                                     else 0.0 end) as pdug,   " +        			 
      		   "   sum(case when (t1.oznaka=2  and simbol = 1) then t1.iznos " +
      		   "                                     else 0.0 end) as ppot,   " +        			 
      		   "   sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos " +
      		   "                                     else 0.0 end) as dug,    " +        			 
      		   "   sum(case when (t1.oznaka=2  and simbol > 1) then t1.iznos " +
      		   "                                     else 0.0 end) as pot   " +       			 
      		   "  from tdnev    t1 " +
      		   " left join tkontpl t3 on "	+
      		   "                       t3.poduzece = t1.poduzece and " + 
      		   "                       t3.godina   = t1.godina   and " +
    		   "                       t3.konto    = t1.konto    and " +           			   
      		   "               		t3.oznaka   = 2              " +
      		   "                 where t1.poduzece = ?" + 
      		   "   and t1.godina   = ?" + 
      		   "   and t1.dknjiz between ? and ? ";
      			 strsql += " group by t3.podbil";
                //load driver
                String databaseDriverName=dbDriver;

				// Connects again and assigns the new connection to con before querying.
				try{
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}	
				catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());				
				}
               // read_chk runs again here; the value it sets only affects account rows, which are
               // already written by this point.
               read_chk();  
   	           PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY); 
               stmt.setString(1,w_poduzece);
               stmt.setString(2,w_godina);
               stmt.setDate(3,new java.sql.Date(wd_datumod.getTime()));
               stmt.setDate(4,new java.sql.Date(wd_datumdo.getTime()));
		       ResultSet rs = stmt.executeQuery(); 

		// An empty result raises the same message as the main query, after all main content has
		// been added.
		if (!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}

		// This priming read only confirms that the query returned data; the loop reads each code
		// again after the rewind.
		w_podbilanca = Fun.myGetInt(rs, "podbil");			
		ws_podbilanca_dug 			= 0;
		ws_podbilanca_pot         = 0;
		ws_podbilanca_pdug		= 0;
		ws_podbilanca_ppot        = 0;
		ws_podbilanca_saldug      = 0;
		ws_podbilanca_salpot      = 0;
		
		ws_ukupno_dug 			= 0;
		ws_ukupno_pot        	= 0;
		ws_ukupno_pdug			= 0;
		ws_ukupno_ppot       	= 0;
		ws_ukupno_saldug        = 0;
		ws_ukupno_salpot        = 0;
		
        rs.beforeFirst();
		w_linecount = 0;
		// Starts the section with newPage and a fresh header, so it does not share a page with the
		// totals above.
		document.newPage();
		w_linecount = 0;
		PageHead();
		 
		while (rs.next())
		{	
		    w_podbilanca = Fun.myGetInt(rs, "podbil");			
						// Only rows with a code above 0 are summed and printed.
						if (w_podbilanca > 0) {
				            ws_podbilanca_dug 	+= rs.getDouble("dug");
				            ws_podbilanca_pot 	+= rs.getDouble("pot");
				            ws_podbilanca_pdug  += rs.getDouble("pdug");
				            ws_podbilanca_ppot  += rs.getDouble("ppot");

				            ws_ukupno_dug		+= rs.getDouble("dug");
				            ws_ukupno_pot		+= rs.getDouble("pot");
				            ws_ukupno_pdug		+= rs.getDouble("pdug");
				            ws_ukupno_ppot		+= rs.getDouble("ppot");
				
							// Net for the row, computed as in Report0; pisi_red_podbilanca prints
							// these fields, so they must be set before the call.
							dugu = rs.getDouble("dug") + rs.getDouble("pdug") ;
							potu = rs.getDouble("pot") + rs.getDouble("ppot") ;
							saldo = dugu - potu ;
							if(saldo >= 0) 
							{ 
								ws_podbilanca_saldug += saldo;
								ws_ukupno_saldug += saldo;
							} else {
								ws_podbilanca_salpot += saldo*-1;
								ws_ukupno_salpot += saldo*-1;
							}
							pisi_red_podbilanca(rs);
						}
          }
		
        rs.close();
        stmt.close();		
	  }catch (BMException ep){
	     throw new BMException(ep.getMessage());
	  }catch (Exception e) {                               
	  	   e.printStackTrace();
	  	   throw new BMException(e.toString());
    }
}

// *****************************************************************************************************************	
   private void pisi_red_podbilanca(ResultSet rsp)  
// *****************************************************************************************************************	
{
		// Writes one podbil block as three separate borderless tables, P.STANJE, PROMET and
		// U.PROMET, each with its own fit test, so a block can break across pages between lines.
		// Amounts come from the current result row and from dugu, potu and saldo set by the
		// caller.
		try {
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	  		Font times8 = new Font(wtimes,8, Font.NORMAL);

    		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00"); 

    		Cell cell = null;
			Table datatable = null;
			datatable = getTable();

//-------------- PODBILANCA			
			cell = new Cell(new Phrase(rsp.getString("podbil") + "",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell); 			
//-------------- NAZIV PODBILANCE			
			cell = new Cell(new Phrase("podbilancaaaaa",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell); 			
//------------- POCETNO STANJE
			cell = new Cell(new Phrase("P.STANJE",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
//------------- P.S. Duguje
			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pdug")),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
//------------- P.S. Potrazuje
			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("ppot")),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			
			
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// The positive offset adds space above the first line to set blocks apart; it is set
			// after this table's fit test.
			datatable.setOffset(10f);
 			document.add(datatable);

// ------------ DATATABLE2 -----------------------------------			
			datatable = getTable();

//------------ PROMET --------------------------------------------
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			
//------------	PROMET
			cell = new Cell(new Phrase("PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
//------------- prom duguje
			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("dug")),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
//------------- prom potrazuje
			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pot")),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			

			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
 			document.add(datatable);

// ------------ DATATABLE3 -----------------------------------			
			datatable = getTable();

//------------------ U.PROMET --------------------------------------
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			
//------------- prazno
			cell = new Cell(new Phrase("",times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);			
//------------	U.PROMET
			cell = new Cell(new Phrase("U.PROMET",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
//------------- ukupno duguje
			cell = new Cell(new Phrase(fiznos.format(dugu),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
//------------- ukupno potrazuje
			cell = new Cell(new Phrase(fiznos.format(potu),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// A zero or positive net goes to the left saldo column; a negative one is printed
			// sign-flipped on the right.
			if(saldo >= 0)
			{
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(saldo),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
//------------- prazno
				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
//------------- SALDO
				cell = new Cell(new Phrase(fiznos.format(saldo*-1),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			
			document.add(datatable);
			// Counted once per block, although three tables were added.
			w_linecount++;

		}catch (Exception e){
				e.printStackTrace();
		}
   }
// *****************************************************************************************************************
    private void  PisiRec(DataOutputStream outstream,String konto,String nazkon,double psd,double psp,double pd,double pp,double ud,double up,double sld,double slp) throws Exception
// *****************************************************************************************************************
    {
        // Builds one semicolon-separated line of ten fields matching the export header. The code
        // is written as ="..." so spreadsheet programs read it as text and keep leading zeros; the
        // name is quoted with inner quotes doubled, and each amount goes through FormatDouble.
        String red ="";
		red = red + "=\"" + konto + "\"";
		red = red + ";" 
					+ "\""+ nazkon.replaceAll("\"","\"\"")+ "\"" + ";" + FormatDouble(psd) + ";" + FormatDouble(psp) + ";" + 
					FormatDouble(pd) + ";" + FormatDouble(pp) + ";" + FormatDouble(ud) + ";" + FormatDouble(up) + ";" + 
					FormatDouble(sld)+ ";" + FormatDouble(slp) +  CRLF;
		// getBytes uses the platform default charset, so non-ASCII characters in names are encoded
		// by that charset.
		outstream.write(red.getBytes());
     }

// *****************************************************************************************************************      
       String FormatDouble(double val)
// *****************************************************************************************************************      
       {
           // Trims RFormat's text and removes every "." character; the dot is escaped because
           // replaceAll takes a regular expression, where an unescaped dot would match every
           // character and empty the string.
           String siz ="";
           siz =  RFormat.RFormat(val,0,18).trim();
           siz = siz.replaceAll("\\.","");
           return siz;
       }

   /**
    * Entry point; constructing the object runs the whole report, and a BMException thrown before
    * the document is opened, such as a date or unit validation message, is printed and shown in a
    * dialog.
    */
   public static void main(String[] args)
// *****************************************************************************************************************
   {
      try
      {
        Gk06p01_301 m = new Gk06p01_301(args);
        try
        {
           m.wait();
        }
        catch(Exception err) {}
      }
      catch(BMException e)
      {
         e.printStackTrace();
         Fun.ErrDialog(null,e.getLocalizedMessage());
      }
   }
}
