/*
 * Builds a gross trial balance as a PDF, with optional subtotals by class, group and synthetic
 * account and a grand total. The constructor does all the work. It reads settings through IniXml,
 * parses the positional arguments and checks the date range. It then opens an iText document on a
 * new temp file and calls Report0. Report0 runs one grouped query over tdnev, sorted by account.
 * It walks the rows with a control break on the first one, two and three characters of the
 * account. Account rows go through pisi_red_konto and subtotal rows through pisi_red_sume, and
 * PageHead repeats the header whenever a row does not fit on the page. Every step shares state
 * through instance fields: the running sums, the previous group keys and the open connection,
 * document and writer.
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


/**
 * A single-use report object: constructing it produces the whole PDF, and no method is meant to be
 * called again afterwards.
 */
public class Gk06p01_112 {

	Document document = null;
	PdfWriter writer;
	public int PAGE_LEN=60;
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
	String logoX="", logoY="", logoposX="", logoposY="", logoposXr="", logoposYr="", logoOfset="", fontpath="", fontpathb="";
	float F_logoOfset = 0;
	Connection con;
	int wbrojac=0;
	int ppppp=0;
	int i=0;
	/**
	 * Used as the prefix of the temporary PDF file name created in pdfDirectory.
	 */
	String naziv_liste = "Bruto_bilanca_";
	
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";

	/**
	 * Arguments 17 to 20 set the last four flags; a value of 1 turns on printing of account rows
	 * or of synthetic, group or class subtotals.
	 */
	int w_button0=0, w_button1=0,w_button2=0, w_button3=0,w_button4=0, w_button5=0,
		w_button_analitika=0, w_button_sintetika=0, w_button_grupa=0, w_button_klasa=0;
	String w_datumod = "";
	String w_datumdo = "";
	String w_simboli = "";
	boolean b_landscape = false;

	/**
	 * Set by read_chk from the fifth column of the first matching tchk row.
	 */
	int w_konto8=0;
	String w_konto ="";
	String w_nazkon ="";
	String w_sintetika ="";
	String w_grupa ="";
	String w_klasa ="";
	String kod="";
	String kdo ="";

	/**
	 * Debit and credit sums for the current account, taken from rows whose simbol is greater than
	 * 1.
	 */
	double ws_konto_dug=0.0d;
	double ws_konto_pot=0.0d;
	//ukupno
	double t0_konto_dug=0.0d;
	double t0_konto_pot=0.0d;
	
	double t1_konto_dug=0.0d;
	double t1_konto_pot=0.0d;
	
	//klasa
	double t2_konto_dug=0.0d;
	double t2_konto_pot=0.0d;
	
	//grupa
	double t3_konto_dug=0.0d;
	double t3_konto_pot=0.0d;
	

	//sintetika
	double t4_konto_dug=0.0d;
	double t4_konto_pot=0.0d;
	

	double t5_konto_dug=0.0d;
	double t5_konto_pot=0.0d;
	

	//PREDHODNO
	double ws_konto_pdug=0.0d;
	double ws_konto_ppot=0.0d;
	//ukupno
	double t0_konto_pdug=0.0d;
	double t0_konto_ppot=0.0d;
	
	double t1_konto_pdug=0.0d;
	double t1_konto_ppot=0.0d;
	
	//klasa
	double t2_konto_pdug=0.0d;
	double t2_konto_ppot=0.0d;
	
	//grupa
	double t3_konto_pdug=0.0d;
	double t3_konto_ppot=0.0d;
	

	//sintetika
	double t4_konto_pdug=0.0d;
	double t4_konto_ppot=0.0d;
	

	double t5_konto_pdug=0.0d;
	double t5_konto_ppot=0.0d;

	double ws_ukupno_dug=0.0d;
	double ws_ukupno_pot=0.0d;
	
	double ws_ukupno_pdug=0.0d;
	double ws_ukupno_ppot=0.0d;

	 Date wd_datumod;
	 Date wd_datumdo;
	 
	 String ddd1;
	 String dday1;
	 String dmonth1;
	 String dyear1;
	String novi_datum1;

	 String ddd;
	 String dday;
	 String dmonth;
	 String dyear;
	String novi_datum;
	
	 String stdateFormat = "dd.MM.yyyy";

	/**
	 * Set to true by PageHead each time a header is printed.
	 */
	boolean wzaglavlje = false;	
	boolean wzaglavlje_rj = false;	
	
	/**
	 * Stops any subtotal from printing on the very first control break, when no previous group has
	 * been summed yet.
	 */
	boolean prvi_prolaz = true;
	/**
	 * Number of account characters printed in the first column of an account row.
	 */
	int duzina=0;
	
	String old_rj = "";
		
	/**
	 * Keys of the previous row's class, group and synthetic account. They are still the keys of
	 * the finished group when its subtotal prints, so each subtotal carries the right label.
	 */
	String old_analitika = "";
	String old_sintetika = "";
	String old_grupa = "";
	String old_klasa = "";
	
	/**
	 * These two flags are passed as prazni_red to request or suppress a blank spacer row after a
	 * subtotal.
	 */
	boolean sa_praznim_redom = true;
	boolean bez_praznog_reda = false;

	/**
	 * Finest level selected: 4 for accounts, 3 for synthetic, 2 for group, 1 for class.
	 * pisi_red_sume compares it with a subtotal's key length to decide whether a spacer row is
	 * needed.
	 */
	int minimalna_grupa = 0;

	/**
	 * 8-point Cp1250 font used by the data rows; PageHead builds its own local 7-point fonts under
	 * the same names.
	 */
	BaseFont wtimes = null;
	Font times8 = null;
	
	
	/**
	 * Expects at least 23 arguments. It uses indexes 0 to 6, 11 and 12 for the dates, 17 to 21 and
	 * 22. A shorter array throws ArrayIndexOutOfBoundsException, and a non-numeric flag throws
	 * NumberFormatException, before any validation message is shown.
	 */
	public Gk06p01_112 (String [] args) throws BMException {
		
		try
		{
			// A failure to load the settings is only printed; the reads below then fall back to
			// their defaults.
			IniXml.IniXml();        
		}
		catch( Exception ep ){ ep.printStackTrace();}
		
		databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  =  IniXml.opcije.get("acrobatpath","N/A");
		dbDriver =	IniXml.opcije.get("dbDriver","N/A");
		
		dbUrl =IniXml.opcije.get("dbUrl","N/A");
		dbUser =IniXml.opcije.get("dbUser","N/A");
		dbPassword =IniXml.opcije.get("dbPassword","N/A");
		// The same pattern parses both period dates and formats the print date in the header.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		
				
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		
		w_datumod = args[11];
		w_datumdo = args[12];
		duzina=6;
		 
		w_button_analitika = Integer.parseInt(args[17]);
		w_button_sintetika = Integer.parseInt(args[18]);
		w_button_grupa = Integer.parseInt(args[19]);
		
		w_button_klasa = Integer.parseInt(args[20]);
		 
		w_simboli=args[21];
		
		// Portrait is the default; landscape is used only when argument 22 converts to 1.
		b_landscape=Fun.Str2Int(args[22])==1;

		//konverzija datuma
		 SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		 try {
		 	 wd_datumod = (Date) df.parse(w_datumod); 
		 }
		 catch(Exception ep){
				throw new BMException( Fun.Convert("Unesi po~etni datum"));
		 }
		 try {
		 	 wd_datumdo = (Date) df.parse(w_datumdo); 
		 }
		 catch(Exception ep){
				throw new BMException( Fun.Convert("Unesi krajnji datum"));
		 }
		 	 	
		 // Equal start and end dates pass, which gives a one-day period.
		 if (wd_datumod.after(wd_datumdo)){
				throw new BMException( Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		 }
		// createTempFile puts random characters between the prefix and ".pdf", so each run writes
		// a new file. If creation fails, the path stays pdfDirectory plus "Bruto_bilanca_.pdf".
		sNameOfPdf =  pdfDirectory+naziv_liste+".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try{
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
			sqle.printStackTrace();System.out.println (sqle.getMessage());
			}

		
		 logoFile = IniXml.opcije.get("logoFile","N/A");
		 logoX = IniXml.opcije.get("logoX","N/A");
		 logoY = IniXml.opcije.get("logoY","N/A");
		 logoposX = IniXml.opcije.get("logoposX","N/A");
		 logoposY = IniXml.opcije.get("logoposY","N/A");
		 logoposXr = IniXml.opcije.get("logoposXr","N/A");
		 logoposYr = IniXml.opcije.get("logoposYr","N/A");
		 logoOfset = IniXml.opcije.get("logoOfset","N/A");
		 fontpath = IniXml.opcije.get("fontpath","N/A");
		 fontpathb = IniXml.opcije.get("fontpathb","N/A");

		// If logoOfset is missing, its default "N/A" makes parseFloat throw NumberFormatException
		// out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		
		 // The first selected flag in this order wins, so minimalna_grupa records the finest level
		 // that will be printed.
		 if (w_button_analitika==1){
			 minimalna_grupa=4;
		 }else if (w_button_sintetika==1){
			 minimalna_grupa=3;
		 }else if (w_button_grupa==1){
			 minimalna_grupa=2;
		 }else if (w_button_klasa==1){
			 minimalna_grupa=1;
		 }else{
				throw new BMException( Fun.Convert("Nije odabrana niti jedna kategorija za listanje, prazan list se mo\u017ee dobiti na jednostavniji na\u010din."));
		 }
		 
		try{

        // The third argument embeds the font in the PDF; Cp1250 is the encoding used for the text.
        wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    	times8 = new Font(wtimes, 8, 0);

		if( b_landscape) {
			 // Rotating A4 gives landscape. The margins are 26 points left and right and 25 points
			 // top and bottom.
			 document = new Document(PageSize.A4.rotate(),26f,26,/*ozgaro*/25f,/*ospodo*/25f);
		}else{
			document = new Document(PageSize.A4,26f,26,/*ozgaro*/25f,/*ospodo*/25f);
		}
	        // The writer must be attached before document.open so that every page goes to the
	        // file.
	        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        Fun.MyPageEventsA4rotate eventsr = new Fun.MyPageEventsA4rotate();
	        // Installs the page event handler that matches the chosen orientation.
	        if( b_landscape) {writer.setPageEvent(eventsr);}else {writer.setPageEvent(events);};

	        document.addAuthor("Example Software d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
	        document.addSubject("Bruto bilanca");
	        // Report0 must run between open and close, because every add call needs an open
	        // document.
	        document.open();
            
            Report0();

            // The connection is closed only after the document, because PageHead queries the
            // database through GetNazivOJ on every page break during Report0.
            document.close();
            try{
            	con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();System.out.println (sqle.getMessage());
            }

            String[] ppp = new String[1];
    		ppp[0] = sNameOfPdf;
            // The file path is handed to Fun.run only after close, when the PDF is complete.
            Fun.run(ppp);

		}
		catch( BMException ep ){
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null, ep.getMessage());
			}
		catch( Exception e ){e.printStackTrace();}
	}

	
	private void Report0() throws BMException
	{
		try {
			prvi_prolaz = true;
			try {
				// Reads day, month and year by fixed position, so any one-character separator
				// becomes "/", for example dd.MM.yyyy becomes dd/MM/yyyy. A string too short for
				// these positions falls back to a blank placeholder.
				ddd = w_datumod;
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth +  "/" + dyear;
				} catch( Exception sqlf)
				{
					 novi_datum = "  /  /    ";
				}
			try {
				ddd1 = w_datumdo;
				dday1 = ddd1.substring(0,2);
				dmonth1 = ddd1.substring(3,5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 +  "/" + dyear1;
				} catch( Exception sqlf)
				{
					 novi_datum = "  /  /    ";
				}
		    // For a list such as "1, 3", the values are split and trimmed to "1" and "3", and the
		    // condition " and t1.simbol in (?,?)" is added. The values are bound in the same order
		    // as parameters 5 onward. An empty list adds no filter.
		    String w_uvijet="";
		    String[] simboli = new String[0];
			if( w_simboli.compareTo("")!=0)
				{
				simboli = w_simboli.split(",");
				StringBuffer oznake = new StringBuffer();
				for (int k = 0; k < simboli.length; k++) {
					if (k > 0) {
						oznake.append(",");
					}
					oznake.append("?");
					simboli[k] = simboli[k].trim();
				}
				w_uvijet=" and t1.simbol in ("+oznake.toString()+")";
				}
			// Sums each account once. Rows with simbol 1 feed pdug and ppot, rows with a higher
			// simbol feed dug and pot, and oznaka 1 or 2 picks the debit or credit side. The left
			// join keeps accounts missing from tkontpl under a fallback name. Ordering by konto
			// groups the rows so the control break below works.
			String strsql = "select t1.konto, "+ 
	    	" (coalesce(t3.nazkon ,'Konto nije prijavljen')) as nazkon, "+ 
	    	"  sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos  else 0.0 end) as pdug, "+ 
	    	"  sum(case when (t1.oznaka=2 and simbol = 1) then t1.iznos  else 0.0 end) as ppot, "+ 
	    	"  sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos  else 0.0 end) as dug , "+ 
	    	"  sum(case when (t1.oznaka=2 and simbol > 1) then t1.iznos  else 0.0 end) as pot  "+ 
	    	"   from tdnev  t1 left join tkontpl t3 on                              t3.poduzece = t1.poduzece and "+
	    	"                                              t3.godina   = t1.godina   and "+ 
	    	"                                              t3.konto    = t1.konto    and "+
	    	"                                              t3.oznaka   = 2              "+
	    	"               where t1.poduzece = ? "+ 
	    	"  and t1.godina   = ? "+ 
	    	"  and t1.dknjiz between ? and ? "+w_uvijet+" "+ 
	    	" group by t1.konto, t3.nazkon "+ 
	    	" order by t1.konto, t3.nazkon "; 
			
			String databaseDriverName =dbDriver;
			String databaseUrl = dbUrl;
			// A driver or connection failure is only printed, which leaves con null. The later
			// prepareStatement call then fails and is rethrown as a BMException.
			try {
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(databaseUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();System.out.println (sqle.getMessage());
				}

			read_chk();

				// A scroll-insensitive result set is needed because the first row is read to test
				// for data, and beforeFirst then rewinds the cursor.
				PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));	
				stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));	
				for (int k = 0; k < simboli.length; k++) {
					stmt.setString(5 + k, simboli[k]);
				}

			System.out.println(stmt.toString());
				ResultSet rs = stmt.executeQuery();

				// An empty result ends the report with a message instead of a PDF that has only a
				// header.
				if (rs.next()){
				}else{
					throw new BMException( Fun.Convert("Nema podataka za listanje."));
				}

				w_konto =  Fun.myGetString(rs,"konto");
				w_nazkon = Fun.myGetString(rs,"nazkon").trim();
		        ws_konto_dug=0.0;
		        ws_konto_pot=0.0;

				ws_ukupno_dug =  0.0;
				ws_ukupno_pot =  0.0;
		          
				
				//ukupno
				t0_konto_dug = 0.0d;
				t0_konto_pot = 0.0d;
				t1_konto_dug = 0.0d;
				t1_konto_pot = 0.0d;
				//klasa
				t2_konto_dug = 0.0d;
				t2_konto_pot = 0.0d;
				//grupa
				t3_konto_dug = 0.0d;
				t3_konto_pot = 0.0d;

				//sintetika
				t4_konto_dug = 0.0d;
				t4_konto_pot = 0.0d;
				

		        ws_konto_pdug=0.0;
		        ws_konto_ppot=0.0;

				ws_ukupno_pdug =  0.0;
				ws_ukupno_ppot =  0.0;
		          
				
				//ukupno
				t0_konto_pdug = 0.0d;
				t0_konto_ppot = 0.0d;
				t1_konto_pdug = 0.0d;
				t1_konto_ppot = 0.0d;
				//klasa
				t2_konto_pdug = 0.0d;
				t2_konto_ppot = 0.0d;
				//grupa
				t3_konto_pdug = 0.0d;
				t3_konto_ppot = 0.0d;

				//sintetika
				t4_konto_pdug = 0.0d;
				t4_konto_ppot = 0.0d;
				
				// Rewinds so that the loop also processes the row consumed by the emptiness check,
				// then prints the first page header.
				rs.beforeFirst();
				PageHead();
				
				while (rs.next())
				{
					w_konto =  Fun.myGetString(rs,"konto");
					w_nazkon = Fun.myGetString(rs,"nazkon").trim();
					// For account "123456", sintetika is "123", grupa "12" and klasa "1". An
					// account shorter than three characters throws, and the error comes back as a
					// BMException.
					w_sintetika=w_konto.substring(0,3);
					w_grupa=w_konto.substring(0,2);
					w_klasa=w_konto.substring(0,1);
			        ws_konto_dug=Fun.myGetDouble(rs,"dug");
			        ws_konto_pot=Fun.myGetDouble(rs,"pot");
			        
			        ws_konto_pdug=Fun.myGetDouble(rs,"pdug");
			        ws_konto_ppot=Fun.myGetDouble(rs,"ppot");
			        
			        // The checks run outermost first because a new class also changes the group
			        // and synthetic keys. A class change closes the synthetic, group and class
			        // subtotals in that order, and only the last gets a spacer row. A group-only
			        // change closes the synthetic and group subtotals, and a synthetic-only change
			        // closes just the synthetic one.
			        if( old_klasa.compareTo(w_klasa)!=0 )
			        {
//////////////////////////////  KLASA ///////////////////////////
			        	if( prvi_prolaz )
			        		{
			        			prvi_prolaz = false;
			        		}
			        	else
			        		{
			        			scrivi_totale_sintetika(bez_praznog_reda);
			        			scrivi_totale_grupa(bez_praznog_reda);
			        			scrivi_totale_klasa(sa_praznim_redom);
			        			
			        		}
			        	
						// Only the inner accumulators restart; t0 and t1 keep running for the
						// whole report.
						t2_konto_dug = 0.0d;
						t2_konto_pot = 0.0d;
						t3_konto_dug = 0.0d;
						t3_konto_pot = 0.0d;
						t4_konto_dug = 0.0d;
						t4_konto_pot = 0.0d;
						
						t2_konto_pdug = 0.0d;
						t2_konto_ppot = 0.0d;
						t3_konto_pdug = 0.0d;
						t3_konto_ppot = 0.0d;
						t4_konto_pdug = 0.0d;
						t4_konto_ppot = 0.0d;
						
			        }
			        else if( old_grupa.compareTo(w_grupa)!=0 )
			        {
//////////////////////////////  GRUPA ///////////////////////////
			        	if( prvi_prolaz )
			        		{
			        			prvi_prolaz = false;
			        		}
			        	else
			        		{
			        			scrivi_totale_sintetika(bez_praznog_reda);
			        			scrivi_totale_grupa(sa_praznim_redom);
			        			
			        		}
			        	
						t3_konto_dug = 0.0d;
						t3_konto_pot = 0.0d;
						t4_konto_dug = 0.0d;
						t4_konto_pot = 0.0d;
						
						t3_konto_pdug = 0.0d;
						t3_konto_ppot = 0.0d;
						t4_konto_pdug = 0.0d;
						t4_konto_ppot = 0.0d;
			        }
			        else if (old_sintetika.compareTo(w_sintetika)!=0 )
			        {
//////////////////////////////  SINTETIKA ///////////////////////////

			        	if(prvi_prolaz)
			        		{
			        			prvi_prolaz = false;
			        		}
			        	else
			        		{
			        			scrivi_totale_sintetika(sa_praznim_redom);
			        			
			        		}
			        	
						t4_konto_dug = 0.0d;
						t4_konto_pot = 0.0d;

						t4_konto_pdug = 0.0d;
						t4_konto_ppot = 0.0d;
			        }
//////////////////////////////  KONTO    ///////////////////////////
			        old_klasa=w_klasa;
			        old_grupa=w_grupa;
			        old_sintetika=w_sintetika;			        
			        // The row is printed from the ws_ fields, so adding the amounts to the
			        // accumulators afterwards does not change its output.
			        pisi_red_konto();
			        
					// Each account's amounts go into every level at once, and each level is
					// cleared only when its own break occurs.
					t0_konto_dug += ws_konto_dug;
					t0_konto_pot += ws_konto_pot;

					t1_konto_dug += ws_konto_dug;
					t1_konto_pot += ws_konto_pot;

					t2_konto_dug += ws_konto_dug;
					t2_konto_pot += ws_konto_pot;

					t3_konto_dug += ws_konto_dug;
					t3_konto_pot += ws_konto_pot;

					t4_konto_dug += ws_konto_dug;
					t4_konto_pot += ws_konto_pot;
					
					
					t0_konto_pdug += ws_konto_pdug;
					t0_konto_ppot += ws_konto_ppot;

					t1_konto_pdug += ws_konto_pdug;
					t1_konto_ppot += ws_konto_ppot;

					t2_konto_pdug += ws_konto_pdug;
					t2_konto_ppot += ws_konto_ppot;

					t3_konto_pdug += ws_konto_pdug;
					t3_konto_ppot += ws_konto_ppot;

					t4_konto_pdug += ws_konto_pdug;
					t4_konto_ppot += ws_konto_ppot;

				}
				// The last groups never meet a following break, so they are closed here without
				// spacer rows, innermost first.
				scrivi_totale_sintetika(bez_praznog_reda);
				scrivi_totale_grupa(bez_praznog_reda);
				scrivi_totale_klasa(bez_praznog_reda);
				pisi_red_ukupno();
				
				
		        
				rs.close();
				stmt.close();
		}
			catch (BMException ep)
			{
				throw new BMException( ep.getMessage());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new BMException(e.toString());
			}
		return;
		
	}

	
	/**
	 * Prints one account row of nine cells: account, name, opening debit and credit, turnover
	 * debit and credit, their totals, and the balance. For example, pdug 100, ppot 40, dug 50 and
	 * pot 30 give totals of 150 and 70 and a balance of 80. Nothing prints unless account rows are
	 * selected.
	 */
	private void pisi_red_konto(){
		try{
			if (w_button_analitika==0 ){
				return;
			}

			DecimalFormat fiznos= new DecimalFormat("####,###,##0.00"); 			

		    Cell cell =null;
		    Table datatable = null;

		    datatable = getTable1(-6);

			// An account shorter than six characters makes substring throw; the catch below prints
			// the error and the row is left out.
			cell = new Cell(new Phrase(w_konto.substring(0,duzina),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  	datatable.addCell(cell);
		  	
		    if( b_landscape) {
		    	// Names are cut to fit the name column: 70 characters in landscape and 18 in
		    	// portrait, where the column is narrower.
		    	if( w_nazkon.length()>70)
		  		{	w_nazkon = w_nazkon.substring(0,70); };

		    }else
		    {
		  		if( w_nazkon.length()>18)
		  		{	w_nazkon = w_nazkon.substring(0,18); };
			}

		    
		  	cell = new Cell(new Phrase(" "+w_nazkon,times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  	datatable.addCell(cell);


		  	
			cell = new Cell(new Phrase(fiznos.format(ws_konto_pdug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_ppot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(ws_konto_dug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(ws_konto_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);

		  	
			cell = new Cell(new Phrase(fiznos.format(ws_konto_pdug+ws_konto_dug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_konto_ppot+ws_konto_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);


		  	
			cell = new Cell(new Phrase(fiznos.format((ws_konto_pdug+ws_konto_dug)-(ws_konto_ppot+ws_konto_pot)),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);
			
			// If the row plus a 20-point margin does not fit, a new page is started and its header
			// is printed before the row, so no row appears above a header.
			if( !writer.fitsPage(datatable,20) )  { 
				document.newPage();
				PageHead();
				
			}
		  	document.add(datatable);		  	

		} catch( Exception e){e.printStackTrace();}
	
	}
	
	/**
	 * Prints one subtotal row. The label is prefix plus the first duzina characters of naziv and
	 * spans the account and name columns. The amounts follow the same column order and arithmetic
	 * as pisi_red_konto. The duzina parameter hides the field of the same name.
	 */
	private void pisi_red_sume(String prefix, String naziv, int duzina, double duguje, double potrazuje, boolean crta, boolean prazni_red, double pduguje, double ppotrazuje){
		try{

			DecimalFormat fiznos= new DecimalFormat("####,###,##0.00"); 			

		    Cell cell =null;
		    Table datatable = null;
		    datatable = getTable1(0);
		    
			// The top rule that separates a subtotal from the accounts above it is drawn only when
			// account rows are printed.
			if( crta && (w_button_analitika==1)){
				datatable.setDefaultCellBorder(Rectangle.TOP);
			}

		    
		    
			cell = new Cell(new Phrase(prefix+naziv.substring(0,duzina),times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  	cell.setLeading(9);
		  	cell.setColspan(2);
		  	datatable.addCell(cell);


		  	
			cell = new Cell(new Phrase(fiznos.format(pduguje),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	cell.setLeading(9);
		  	datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ppotrazuje),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	cell.setLeading(9);
		  	datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(duguje),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	cell.setLeading(9);
		  	datatable.addCell(cell);		  	

			cell = new Cell(new Phrase(fiznos.format(potrazuje),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	cell.setLeading(9);
		  	datatable.addCell(cell);

		  	cell = new Cell(new Phrase(fiznos.format(duguje+pduguje),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	cell.setLeading(9);
		  	datatable.addCell(cell);		  	

			cell = new Cell(new Phrase(fiznos.format(potrazuje+ppotrazuje),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	cell.setLeading(9);
		  	datatable.addCell(cell);

		  	
			cell = new Cell(new Phrase(fiznos.format((duguje+pduguje)-(potrazuje+ppotrazuje)),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	cell.setLeading(9);
		  	datatable.addCell(cell);
		  	
		  	
			// Adds an empty nine-column row as a spacer only when a finer level is also printed.
			// For example, with account rows on (4), a group subtotal (length 2) gets a spacer;
			// when class is the only level (1 against 1), it does not.
			if( prazni_red && (minimalna_grupa>duzina)) {				
				cell = new Cell(new Phrase("",times8));
				cell.setBorder(Rectangle.NO_BORDER);
			  	cell.setLeading(9);
			  	cell.setColspan(9);
			  	datatable.addCell(cell);							
			}

			if( !writer.fitsPage(datatable,20) )  { 
				document.newPage();
				PageHead();
			}
		  	
			document.add(datatable);
		  	

		} catch( Exception e){e.printStackTrace();}
	
	}
	
	/**
	 * Prints the grand total: a two-column label, then the summed turnover debit, credit and their
	 * difference. Empty cells fill the rest of the row, and a 5-point fit margin is used.
	 */
	private void pisi_red_ukupno(){
		try{
			DecimalFormat fiznos= new DecimalFormat("####,###,##0.00"); 			

		    Cell cell =null;
		    Table datatable = null;

		    datatable = getTable1(-6);
		    
			cell = new Cell(new Phrase("U K U P N O  ",times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  	cell.setColspan(2);
		  	datatable.addCell(cell);
		  	
			cell = new Cell(new Phrase(fiznos.format(t0_konto_dug),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);		  	

			cell = new Cell(new Phrase(fiznos.format(t0_konto_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t0_konto_dug-t0_konto_pot),times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	datatable.addCell(cell);

			if( !writer.fitsPage(datatable,5) ) { 
				document.newPage();
				PageHead();
			}
		  	document.add(datatable);
		  	

		} catch( Exception e){e.printStackTrace();}
	
	}

	/**
	 * Every row and header table uses the same nine relative column widths at 100 percent page
	 * width, so the columns line up across separate tables. Both width sets add up to 111.
	 * Auto-filled empty cells complete rows whose cells span fewer than nine columns. odmak is the
	 * space before the table, and the negative values used pull tables closer together.
	 */
	private Table getTable1(float odmak) throws BadElementException,
			DocumentException {
		
		Table datatable = new Table(9);
		datatable.setOffset(odmak); 
		
		float[] headerwidths ;
		if( b_landscape) {
			headerwidths = new float[]{6, 35, 10, 10, 10, 10, 10, 10, 10}; 
		} else {  
			headerwidths = new float[]{7, 20, 12, 12, 12, 12, 12, 12, 12}; 
		}
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	//#zaglavlje
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 7, 0);
			Font times8b = new Font(wtimesb, 7, Font.BOLD);
			Font times10b = new Font(wtimesb, 9, Font.BOLD);

			wzaglavlje = true;

			Table tablenaslov = getTable1(-6);
			Cell cell = null;

		    // Looks up the organisation unit name on every call, so the connection must still be
		    // open when a page break happens.
		    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(8);
		    tablenaslov.addCell(cell);

		    cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(),dateFormat), times8));
			cell.setColspan(1);
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

		    tablenaslov = getTable1(-6);

		    cell = new Cell(new Phrase("",times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  	cell.setColspan(2);
		  	tablenaslov.addCell(cell);

			document.add(tablenaslov);

			tablenaslov = getTable1(-6);
		    Cell cellnaslov    = new Cell( new Phrase("Bruto bilanca", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		 	cellnaslov.setColspan(9);
		 	cellnaslov.setLeading(10);
		    document.add(tablenaslov);
		 	
		    tablenaslov = getTable1(-6);
		    cellnaslov = new Cell( new Phrase(" za period od  "+novi_datum+" do "+novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		 	cellnaslov.setColspan(9);
		 	cellnaslov.setLeading(10);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// First header row: Konto, Naziv, Saldo with rowspan 2 (3 columns) and three paired
			// headings with colspan 2 (6 columns), 9 in all. The six Duguje/Potražuje cells of the
			// second row fill in under the pairs.
			Table zagtable1 = getTable1(-6);
			Cell cellz = null;
			zagtable1.setOffset(-8);
			
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			zagtable1.setPadding(2);

		  cellz = new Cell(new Phrase("Konto", times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setRowspan(2);
		  cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		  zagtable1.addCell(cellz);

		  cellz = new Cell( new Phrase("Naziv konta", times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cellz.setRowspan(2);
		  cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		  zagtable1.addCell(cellz);

		  cellz = new Cell( new Phrase(Fun.Convert("Po\u010detno stanje"), times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setColspan(2);
		  zagtable1.addCell(cellz);

		  cellz = new Cell( new Phrase(Fun.Convert("Promet"), times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setColspan(2);
		  zagtable1.addCell(cellz);
		  

		  cellz = new Cell(new Phrase( Fun.Convert("Ukupno"), times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setColspan(2);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase( Fun.Convert("Saldo"), times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		  cellz.setRowspan(2);
		  zagtable1.addCell(cellz);
		  
		  
		  cellz = new Cell(new Phrase( Fun.Convert("Duguje"), times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  zagtable1.addCell(cellz);
		  
		  cellz = new Cell(new Phrase( "Potra\u017euje", times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase( Fun.Convert("Duguje"), times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase( "Potra\u017euje", times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase( Fun.Convert("Duguje"), times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  zagtable1.addCell(cellz);

		  cellz = new Cell(new Phrase( "Potra\u017euje", times8b));
		  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		  zagtable1.addCell(cellz);
			
			document.add(zagtable1);
			
			zagtable1 = getTable1(-6);
			zagtable1.setOffset(-18);
			cellz = new Cell(new Phrase( Fun.Convert(""), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the name of the organisation unit at nivoorg 10 for the given company and unit code,
	 * or an empty string if no row matches. Any database failure is rethrown as a BMException.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv="";
		try{

            String sql=" select nazorgj   from torgjed "+
            " where        poduzece = ? "+
            "   and nivoorg  = 10 "+
            "   and siforgj  = ? ";
		PreparedStatement  stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, poduzece);
		stmt_read.setString(2, oj);

		ResultSet   rs = stmt_read.executeQuery();
		if (rs.next()) {
			naziv=Fun.myGetString(rs,"nazorgj").trim();
		}
		else
		{
			naziv="";
		}
		
		rs.close();
		stmt_read.close();
		return naziv;

		}
		catch( Exception sqle ){ 
			sqle.printStackTrace();System.out.println (sqle.getMessage());
			throw new BMException( sqle.getMessage());
		}		
	}
	//parametri iz tchk za program Gk01p01
	private boolean read_chk()
	{
		try   {
		String sql=" select * from tchk "+ 
		" where  poduzece     = ? "+
		" and program  = 'Gk01p01' "+
		" order by 1,2,3 ";
		PreparedStatement  stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);

		ResultSet   rs = stmt_read.executeQuery();
		if (rs.next()) {
			w_konto8=Integer.parseInt(rs.getString(5));
		}
		rs.close();
		stmt_read.close();
	}	catch( Exception sqle ){ 
		sqle.printStackTrace();System.out.println (sqle.getMessage());
		}
		return true;
		
	}
	
	
	
	/**
	 * Prints the synthetic subtotal only when that level is selected. The label is the finished
	 * synthetic key, its three characters, with the top rule enabled.
	 */
	void scrivi_totale_sintetika(boolean prazni_red){
		
		if( w_button_sintetika==0 ){
			return;
		}
		pisi_red_sume("",old_sintetika, 3, t4_konto_dug, t4_konto_pot, true, prazni_red, t4_konto_pdug, t4_konto_ppot);

    }
	/**
	 * Prints the group subtotal labelled "GRUPA " plus the two-character key, without a top rule.
	 */
	void scrivi_totale_grupa(boolean prazni_red){
		
		if( w_button_grupa==0 ){
			return;
		}
		pisi_red_sume("GRUPA ",old_grupa, 2, t3_konto_dug, t3_konto_pot, false, prazni_red, t3_konto_pdug, t3_konto_ppot);
    }
	/**
	 * Prints the class subtotal labelled "KLASA " plus the one-character key, without a top rule.
	 */
	void scrivi_totale_klasa(boolean prazni_red){
		
		if( w_button_klasa==0 ){
			return;
		}
		pisi_red_sume("KLASA ",old_klasa, 1, t2_konto_dug, t2_konto_pot, false, prazni_red, t2_konto_pdug, t2_konto_ppot);

    }
	
	/**
	 * The constructor does all the work. Validation errors it throws before building the document,
	 * such as bad dates or no selected level, reach the dialog here, and any exception from the
	 * wait call is ignored.
	 */
	public static void main(String[] args)
    {
        try
        {
            Gk06p01_112 m = new Gk06p01_112(args);

            try{m.wait();}catch(Exception e){}

        } catch (BMException e) {
        	e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
        

    }
}
