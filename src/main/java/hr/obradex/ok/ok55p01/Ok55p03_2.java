/*
 * Builds a landscape A4 PDF recap of the tprepko rows for one company, year and type, joined with
 * partner names, and at the same time posts each such row as two lines into tdnev_ok under a link
 * number drawn from counter 805 in tbroj. The constructor reads the settings, creates a temporary
 * PDF, opens the document and calls Report0. Report0 runs the query, prints the header through
 * PageHead and each row through red_liste, ends with red_ukupno, and then deletes the source rows.
 * The drawing methods share state with Report0 through fields: Report0 sets the current-row
 * values, red_liste reads them and adds to the totals, and red_ukupno prints those totals. m503_p1
 * supplies the account codes for each posting, and the finished file's path is handed to Fun.run.
 */
package hr.obradex.ok.ok55p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Fields hold the state of one run: the constructor fills the settings and arguments, and Report0
 * fills the current-row values and running totals that the drawing methods read.
 */
public class Ok55p03_2 {
	//declare basic variables for document viewing/creation
	Document            document = null;
	/**
	 * red_liste and red_ukupno use the writer to test whether a row still fits on the page before
	 * adding it.
	 */
	PdfWriter           writer; 
	String 			    databaseDirectory = ""; 
	/**
	 * Starts as a fallback name; the constructor replaces it with the temp file's canonical path
	 * when createTempFile succeeds, and that path is both written to and passed to Fun.run.
	 */
	String 				sNameOfPdf        = "";   

	String acrobatpath            = "";
	String pdfDirectory           = "";
	String dbDriver               = "";
	String dbUrl                  = "";
	String dbUser                 = "";
	String dbPassword             = "";
	String fontpath               = "";
	String potpisfontpath         = "";
	String logoFile		      	  = "";
	String logoX		          = "";
	String logoY		     	  = "";
	String logoposX      	      = "";
	String logoposY	    		  = "";
	String logoOfset	    		  = "";

	/**
	 * Parsed from the logoOfset setting and applied as the title table's offset in getTableNaslov.
	 */
	float       F_logoOfset;  
	/**
	 * Ten relative column widths shared by the row, total and column-header tables so their
	 * columns line up; they sum to 110, so partner name and description each get 28/110 of the
	 * width.
	 */
	float       h1[] = {7,7,7,7,28,28,7,7,7,7};      
	/**
	 * Opened in Report0 and reused by m503_p1 for every account lookup.
	 */
	Connection  con;
	
	//variables
	String  naziv_cjenika="Rekapitulacija_prijenosa_";
	/**
	 * Company and year stay strings and are parsed to int each time they are bound to a statement.
	 */
	String  w_poduzece="0";
	String  w_nivo="0";
	String  w_skladiste="0";
	String  w_trgovina="0";
	String  w_godina="0";
	String  w_status="0";
	String  w_operater="0";
	String  w_filter="";
	String  w_ddd="";
	String  w_dday="";
	String  w_dmonth="";
	String  w_dyear="";
	String  p_sifpart=""; 
	
	int     w_redbr=0;
	int     w_sifpart=0;  
	int     wold_sifpart=0; 
	String  w_nazpart="";
	String  w_nazpart2="";
	 String  w_ulpart=""; 
	int     w_sifmje=0; 
	String  w_mjepart=""; 
	/**
	 * Drives both the printed date and the choice of VAT rate for non-1 types.
	 */
	Date    w_datdok;
	Date    w_datdvo;
	int     w_brofak=0;
	int w_konto_ok=0;
	
	
	double w_osnovica=0;
	double w_porez=0;
	double w_iznos=0;
	double w_placeno=0;
	double w_razlika=0;

	double t_osnovica=0;
	double t_pdv=0;
	double t_iznos=0;

	double ws_osnovica=0;
	double ws_porez=0;
	double ws_iznos=0;
	double ws_placeno=0;
	double ws_razlika=0;

	int wbrojac=0;
	double wpripro=0;
	double wpriusl=0;
	double wpriost=0;
	double wrasrez=0;
	double wrasamo=0;
	double wraspla=0;
	double wrasdop=0;
	double wrasost=0;
	double wraspnp=0;
	double wraspnu=0;
	double wrasno=0;
	double whranag=0;
	double whranab=0;
	double wpiceg=0;
	double wpiceb=0;
	double wostalg=0;
	double wostalb=0;
	double whranags=0;
	double whranabs=0;
	double wpicegs=0;
	double wpicebs=0;
	double wostalgs=0;
	double wostalbs=0;
	double wpripros=0;
	double wpriusls=0;
	double wpriosts=0;
	double wrasrezs=0;
	double wrasamos=0;
	double wrasplas=0;
	double wrasdops=0;
	double wrasosts=0;
	double wraspnps=0;
	double wraspnus=0;
	double wrasnos=0;
	/**
	 * One link number per source row, shared by both tdnev_ok lines posted for it and printed in
	 * the last column.
	 */
	int w_veza=0;
	String w_brdok="";
	String w_nazkis="";
	String w_nazpir="";
	String w_tarbro="";
	String wopis="";
	String w_opis="";
	String w_opiss="";
	/**
	 * Value 1 selects the IR path everywhere: title, posting text, lookup code 8501 and VAT taken
	 * as stored; any other value takes the UR path.
	 */
	int w_tip=0;
	/**
	 * Values of 10 or more make non-1 rows use their own konto_ok for the account lookup and
	 * column 12.
	 */
	int w_tip_spe=0;
	int w_tipplac=0;
	int w_rj=0;
	/**
	 * VAT rounded to two places for type 1 rows; red_liste reads it to split base and VAT.
	 */
	double w_pompdv=0;
	double w_suma=0;
	double w_sumap=0;
	double w_pdv=0;
	
	/**
	 * Printed ordinal, reset to 0 before the row loop and pre-incremented, so the first row shows
	 * 1.
	 */
	int w_redbr_na_listi=0;
	/**
	 * Company flag read right after connecting; only the default UR branch consults it.
	 */
	int w_dali_ok=0;


	/**
	 * args must hold at least five entries: company, year, type, unit, and the special type, which
	 * only needs to be numeric.
	 */
	public Ok55p03_2(String[] args) throws BMException {

		// args[0]-poduzece, args[1]-godina, args[2]-tip, args[3]-rj, args[4]-tip_spe

		w_poduzece=args[0];
		w_godina=args[1];
		w_tip=Integer.parseInt(args[2]);
		
		
		// A non-numeric fifth argument gives 0, so non-1 rows take the default posting branch.
		try
		{ w_tip_spe=Integer.parseInt(args[4]); } catch (NumberFormatException e1) { w_tip_spe=0; }
		

		// A failure loading the settings is only printed and construction continues with the
		// lookups below.
		try {   // INI.XML
		    					IniXml.IniXml();

	    }	
		      catch ( Exception ep ) {
		       					ep.printStackTrace();
		    }
		
		// Each lookup falls back to "N/A" when its key is absent.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A"	);
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		fontpath          = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + ".pdf";
		File pdffile3  = new File(pdfDirectory);
		File pdffile1  = new File(naziv_cjenika);
		try {
			// createTempFile inserts a generated part between prefix and ".pdf", so separate runs
			// get separate files; if it fails, the fallback name built above is kept.
			pdffile1 = File.createTempFile( naziv_cjenika, ".pdf", pdffile3 );
			sNameOfPdf = pdffile1.getCanonicalPath() ;
		}  catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		} 
		

		logoFile          = IniXml.opcije.get("logoFile","N/A");
		logoX             = IniXml.opcije.get("logoX","N/A");
		logoY             = IniXml.opcije.get("logoY","N/A");
		logoposX          = IniXml.opcije.get("logoposX","N/A");
		logoposY          = IniXml.opcije.get("logoposY","N/A");
		logoOfset         = IniXml.opcije.get("logoOfset","N/A");
		// logoOfset must parse as a float; a NumberFormatException here is not caught and leaves
		// the constructor.
		F_logoOfset=Float.parseFloat(logoOfset);

   		try
   		{
			//set up the document
   			document = new Document(PageSize.A4.rotate(),26,26,25,25); 
   			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
   			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();  //pager
   			writer.setPageEvent(events);

   			//set document properties
   			document.addAuthor("Primjer Soft d.o.o."); 
   			document.addCreator("OK.java ver. 1.00");   
   			document.addSubject(Fun.Convert("Rekapitulacija prijenosa"));
   			// The document has to be open before Report0 adds any table.
   			document.open();

   			// If Report0 throws, the document is not closed and Fun.run is not called; the
   			// exception reaches the caller as a BMException.
   			Report0(args);
   			document.close();
   			String[] ppp = { sNameOfPdf };
   			Fun.run(ppp);

		}
   		catch(BMException e) {throw new BMException(e.getMessage());}
    	catch ( Exception e ) {
    		                    e.printStackTrace(); 
    		                    throw new BMException(e.getMessage());
    	                   }
    	
	}

	/**
	 * Re-reads the arguments and also takes the unit from args[3]; every failure leaves as a
	 * BMException with the message of its cause.
	 */
	private void Report0(String[] args)  throws BMException {

		try
		{
			w_poduzece=args[0];
			w_godina=args[1];
			w_tip=Integer.parseInt(args[2]);
			w_rj=Integer.parseInt(args[3]);
					
			try {    
				// load the JDBC driver and connect
				String            databaseDriverName = dbDriver;
				// Loads the driver class by name before IniXml.getConnection opens the connection;
				// any failure here becomes a "cannot connect" BMException.
				Class.forName(databaseDriverName).newInstance();
				con=IniXml.getConnection();
			}catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			w_dali_ok=Fun.GetChk(con,w_poduzece,"Li02p01.ok",1);
			

			//Punjenje knjige prepisa
			String sqlveza = "select broj    from tbroj " +
					" where poduzece = ?" +
					"   and godina   = ?" +
					"   and sifdok   = 805" ;
			// Counter 805 is read, then incremented once per source row, so consecutive rows get
			// consecutive link numbers.
			String sqlvezaupd =
					"update tbroj " +
							"set broj = broj + 1 " +
							" where poduzece = ?" +
							"   and godina   = ?" +
							"   and sifdok   = 805" ;

			// Company and year never change during the run, so these parameters are bound once and
			// the statements are executed repeatedly.
			PreparedStatement stmtveza = con.prepareStatement(sqlveza);
			stmtveza.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmtveza.setInt(2, Integer.parseInt(w_godina.trim()));
			ResultSet rsveza   = null;

			PreparedStatement stmtvezaupd =
					con.prepareStatement(sqlvezaupd);
			stmtvezaupd.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmtvezaupd.setInt(2, Integer.parseInt(w_godina.trim()));



			//brisanje prepisa
			String sqldel = "delete from tprepko " +
					" where poduzece = ?" +
					"   and godina   = ?" +
					"   and oznaka   = ?";
			// Prepared now but executed only after the loop.
			PreparedStatement stmtdel = con.prepareStatement(sqldel);
			stmtdel.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmtdel.setInt(2, Integer.parseInt(w_godina.trim()));
			stmtdel.setInt(3, w_tip);

			// Twenty-three parameters; JDBC keeps bound values between executions, which the
			// second posting of each row relies on.
			String strsql = "insert into tdnev_ok ("           + 
					"  poduzece,"     +
					"  godina  ,"     +  
					"  veza    ,"     + 
					"  redbr   ,"     + 
					"  brdok   ,"     +
					"  datknj  ,"     +   
					"  datdok  ,"     +   
					"  sifpart ,"     +      
					"  opis    ,"     +       
					"  nazvp   ,"     +  
					"  konsum  ,"     +  
					"  sifpir  ,"     +     
					"  inpr    ,"     +      
					"  sifun1  ,"     +      
					"  sifun2  ,"     +      
					"  sifun3  ,"     + 
					"  sifun4  ,"     +      
					"  inobr   ,"     +      
					"  sifkis  ,"     +      
					"  iznos   ,"     +      
					"  tip     ,"     +       
					"  autom_ira, "+
					"  autom_ura  )"+
					"  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// prepare the insert statement.
			PreparedStatement stmt = con.prepareStatement(strsql);


			// Type is an int, so it is concatenated into the text while company and year are
			// bound; rows come ordered by date, then document number.
			String sql=" select t1.brdok  ,"    +      
					"         t1.datum  ,"        +      
					"         t1.sifpart,"        +      
					"         t2.nazpart1,"       +      
					"         t1.opis   ,"        +      
					"         t1.iznos  ,"        +      
					"         t1.tipplac,"        +      
					"         t1.pdv    ,"        +      
					"         t1.autom_ira,"      +      
					"         t1.autom_ura,"      +      
					"         t1.konto_ok  "      +      
					"   from tprepko  t1,"        +      
					"        tpartner t2"         +      
					"  where t1.poduzece = ?"     +
					"   and t1.godina   = ?"     +
					"   and t1.oznaka   = "       + w_tip            +      
					"   and t1.poduzece = t2.poduzece "              +      
					"   and t1.sifpart  = t2.sifpart  "              +      
					"order by t1.datum,t1.brdok" ;


			// A scrollable result is needed so beforeFirst can rewind after the emptiness probe.
			PreparedStatement stmtc = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
			stmtc.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmtc.setInt(2, Integer.parseInt(w_godina.trim()));


			ResultSet rs = stmtc.executeQuery();
			// An empty result stops the report with a BMException before any header is drawn.
			if ( rs.next() ) { rs.beforeFirst(); }
			else             { throw new BMException(Fun.Convert("Nema podataka zadanom intervalu.")); }
			// First page header; later ones are added by the drawing methods when a row does not
			// fit.
			PageHead();
			w_redbr_na_listi=0;
			t_iznos=0;

			while (rs.next()) { 
				
				// The counter is re-read on every iteration so the value reflects the previous
				// row's increment.
				rsveza = stmtveza.executeQuery();
				if ( !rsveza.next() ) {
					throw new BMException(Fun.Convert("Nema brojača 805!"));
				}
				w_veza=Fun.myGetInt(rsveza,"broj"); ;
				w_redbr=0;
				// Numbers below 200000 are lifted into that range: counter 37 gives link 200037,
				// while 200500 stays 200500; the counter itself is then incremented.
				if (w_veza < 200000) {w_veza=Fun.myGetInt(rsveza,"broj")+200000;  } ;
				stmtvezaupd.executeUpdate();

				
				w_brdok      = Fun.myGetString(rs,"brdok"); 
				w_datdok      = Fun.myGetDate(rs,"datum"); 
				w_sifpart    = Fun.myGetInt(rs,"sifpart");
				w_nazpart    = Fun.myGetString(rs,"nazpart1");
				// The partner name is cut to 30 characters for the list, the description to 30 for
				// the list and to 20 for the posting.
				if (w_nazpart.length() > 30) { w_nazpart=w_nazpart.substring(0,30);}
				w_opis    = Fun.myGetString(rs,"opis");
				w_opiss=w_opis;
				if (w_opiss.length() > 30) { w_opiss=w_opiss.substring(0,30);}
				if (w_opis.length() > 20) { w_opis=w_opis.substring(0,20);}
				w_konto_ok=Fun.myGetInt(rs,"konto_ok");
				System.out.println(w_konto_ok);
				w_iznos    = Fun.myGetDouble(rs,"iznos");
				w_pdv    = Fun.myGetDouble(rs,"pdv");
				
				// Type 1 uses the stored VAT rounded; other types derive the base from the VAT by
				// dividing by the rate in force on the document date.
				if ( w_tip == 1 ) { 
			
					w_pompdv=Fun.round(w_pdv, 2);
					w_suma=w_suma+(w_iznos-w_pompdv);
					w_sumap=w_sumap+w_pompdv;
				} else {
					// osnovica iz PDV-a prema stopi koja vrijedi na datum dokumenta
					GregorianCalendar gc = new GregorianCalendar(2009,7,1);
			        Date date_harac=new Date();				       
					date_harac.setTime(gc.getTimeInMillis());
					
					gc = new GregorianCalendar(2012,2,1);
			        Date date_red_harac=new Date();				       
			        date_red_harac.setTime(gc.getTimeInMillis());
					
					// Before the earlier cut-off VAT 46.00 gives 46 / 0.22 = 209.09; between the
					// cut-offs it is divided by 0.23, and from the later one on by 0.25, so 25.00
					// gives 100.00.
					if( w_datdok.compareTo(date_harac) >= 0) {
						if( w_datdok.compareTo(date_red_harac) >= 0){
							w_suma=w_suma+Fun.round((w_pdv / 0.25),2);
						} else {
							w_suma=w_suma+Fun.round((w_pdv / 0.23),2);
						}
					} else {						
						w_suma=w_suma+Fun.round((w_pdv / 0.22),2);
					}
					w_sumap=w_sumap+w_pdv;
				}

				// The printed row and its totals are produced before the postings, using the same
				// field values.
				red_liste();



				// First posting line: the net amount with the payment code in column 16.
				stmt.setInt( 1, Integer.parseInt(w_poduzece)    );
				stmt.setInt( 2, Integer.parseInt(w_godina)      );
				stmt.setInt( 3, w_veza      );
				// Line numbers restart at 0 for each source row, so its two postings get 1 and 2.
				stmt.setInt( 4, ++w_redbr      );
				stmt.setString( 5, w_brdok      ); 
				// The same column fills both booking and document date, read directly as a
				// java.sql.Date.
				stmt.setDate( 6, rs.getDate("datum") ); 
				stmt.setDate( 7, rs.getDate("datum") ); 
				stmt.setInt( 8, w_sifpart      );   		    
				if ( w_tip== 1 ) {
					stmt.setString( 9, "PRENOS IR-a ");   		    
				} else {
					stmt.setString( 9, "PRENOS UR-a ");   		    
				}
				

				
				stmt.setString( 10, w_opis );					
				stmt.setDouble( 11, w_iznos );					

				// Payment type 9 takes 508, as in Ok55p03_3. Any other type outside 1 to 7 keeps the
				// value from the previous row, or 0 if no earlier row set it.
				switch ( Fun.myGetInt(rs,"tipplac") ) {
				case 1  : 
					w_tipplac=505;
					break;
				case 2  : 
					w_tipplac=506;
					break;
				case 3  : 
					w_tipplac=507;
					break;
				case 4  : 
					w_tipplac=510;
					break;
				case 5  : 
					w_tipplac=511;
					break;
				case 6  : 
					w_tipplac=512;
					break;
				case 7  : 
					w_tipplac=514;
					break;
				case 9  : 
					w_tipplac=508;
					break;
				}

				// m503_p1 returns five entries with index 0 unused; columns 14, 15 and 17 take
				// entries 1, 2 and 4, while column 16 takes the payment code instead of entry 3.
				int sifun[]=new int[0];
				// Type 1 looks up code 8501 and fixes columns 12 and 19 to 7999 and 799; the
				// special UR branch looks up the row's konto_ok, forces column 13 to 2 and uses
				// 499.
				if (w_tip==1) {
					sifun=  m503_p1(8501);
					stmt.setInt(12, 7999);  
					stmt.setInt( 13, w_tip);
					stmt.setInt( 14, sifun[1]);    
					stmt.setInt( 15, sifun[2]);		
					stmt.setInt( 16, w_tipplac);
					stmt.setInt( 17, sifun[4]);     
					stmt.setInt( 18, 8);			
					stmt.setInt( 19, 799);		
				} else if (w_tip_spe >= 10 ) {
					sifun=  m503_p1(w_konto_ok);
					stmt.setInt(12, w_konto_ok);  
					stmt.setInt( 13, 2);
					stmt.setInt( 14, sifun[1]);    
					stmt.setInt( 15, sifun[2]);		
					stmt.setInt( 16, w_tipplac);
					stmt.setInt( 17, sifun[4]);     
					stmt.setInt( 18, 8);			
					stmt.setInt( 19, 499);		
				} else {
					// Default UR branch: lookup 8502 and column 19 fixed at 499, with column 12
					// chosen by the company flag.
					sifun=  m503_p1(8502);
					// Account slot 12 takes the row's konto_ok only when the company flag read
					// after connecting equals 1. Otherwise the fixed value is used.
					if ( w_dali_ok == 1 ) {
						stmt.setInt( 12, w_konto_ok);
					} else{
						stmt.setInt( 12, 4999 );
					}
					stmt.setInt( 13, w_tip);
					stmt.setInt( 14, sifun[1]);    
					stmt.setInt( 15, sifun[2]);		
					stmt.setInt( 16, w_tipplac);
					stmt.setInt( 17, sifun[4]);     
					stmt.setInt( 18, 8);			
					stmt.setInt( 19, 499);		
				}
				// Gross minus VAT: a row with amount 125.00 and VAT 25.00 posts 100.00 here and
				// 25.00 in the second line, both under the same link.
				stmt.setDouble( 20, w_iznos-w_pdv );					
				stmt.setInt( 21, Fun.myGetInt(rs,"tipplac")      );  
				stmt.setLong( 22, Fun.myGetLong(rs,"autom_ira")      );  
				stmt.setLong( 23, Fun.myGetLong(rs,"autom_ura")      );  

				stmt.executeUpdate();
				// Second posting line: only column 16, the line number and the amount change;
				// every other column keeps the value bound for the first line.
				if ( w_tip== 1 ) {
					stmt.setInt(16,508); 
				} else {
					stmt.setInt( 16, 513);					
				}
				stmt.setInt( 4, ++w_redbr      ); 
				stmt.setDouble( 20, w_pdv );					
				stmt.setLong( 22, Fun.myGetLong(rs,"autom_ira")      );  
				stmt.setLong( 23, Fun.myGetLong(rs,"autom_ura")      );  

				stmt.executeUpdate();

			}
			// The totals row is drawn once, after every source row has been printed and posted.
			red_ukupno();
			rs.close();

			stmt.close();
			// The source rows are deleted for the company, year and type only after all inserts have
			// been done.
			stmtdel.executeUpdate();
			stmtdel.close();

		}
		catch(BMException e) {throw new BMException(e.getMessage());}
		catch ( Exception e ) {
			e.printStackTrace(); 
			throw new BMException(e.getMessage());
		}
	}
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0);  datatable.setSpacing(0);
		float[] headerwidths =  h1;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);                                             
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(2);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {15,7,30,48};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = h1;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds one ten-cell row from the current-row fields and adds base, VAT and gross to the
	 * running totals; any exception is printed and the row may be missing from the PDF.
	 */
	private void red_liste() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour9  = new Font(wtimes, 9, Font.NORMAL);


			Cell   cell = null;

			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
			Table datatable = getTable(); // Redak
			// A negative offset pulls each row close to the previous table.
			datatable.setOffset(-2);

			double p_iznos=0;
			cell = new Cell(new Phrase( (++w_redbr_na_listi) +"",cour9));   // redni broj
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase( w_brdok +"",cour9));   // broj dokumenta
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(w_datdok),cour9)); // datdok
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_sifpart+"",cour9));   // sifra partnera
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart.trim(),cour9));  // ime
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_opiss.trim(),cour9)); // opis
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// For type 1 the base is gross minus the rounded VAT without further rounding; for
			// other types gross minus VAT is rounded to two places.
			if ( w_tip == 1 ) {
				
				p_iznos=w_iznos-w_pompdv;

				// myspace prints zero amounts as empty cells.
				cell = new Cell(new Phrase(myspace(f_iznos.format(p_iznos)),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(myspace(f_iznos.format(w_pompdv)),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			
				datatable.addCell(cell);
				t_osnovica=t_osnovica+p_iznos;
				t_pdv=t_pdv+w_pompdv;
				
			} else {
				p_iznos = Fun.round((w_iznos-w_pdv),2);
				cell = new Cell(new Phrase(myspace(f_iznos.format(p_iznos)),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(myspace(f_iznos.format(w_pdv)),cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				t_osnovica=t_osnovica+p_iznos;
				t_pdv=t_pdv+w_pdv;
			}




			cell = new Cell(new Phrase(myspace(f_iznos.format(w_iznos)),cour9)); // iznos
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_veza+"",cour9));   // broj veze
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// When the row would cross the 25-point bottom margin, a new page with a fresh header
			// is started before the row is added.
			if ( !writer.fitsPage(datatable,25) ) {
				document.newPage();
				PageHead();
			}

			t_iznos=t_iznos+w_iznos;

			document.add(datatable);

		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the bold totals row: a label spanning the first six columns and three amounts, with
	 * the tenth cell filled empty by the table's auto-fill.
	 */
	private void red_ukupno() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour9b2  = new Font(wtimes, 9, Font.BOLD);


			Cell   cell = null;
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
			Table datatable = getTable(); // Redak
			// Gives the totals row a top rule that separates it from the data rows.
			datatable.setDefaultCellBorder(Rectangle.TOP);
			datatable.setOffset(-2);


			cell = new Cell(new Phrase("UKUPNO:",cour9b2));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(t_osnovica)),cour9b2)); 
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos.format(t_pdv)),cour9b2)); 
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(myspace(f_iznos.format(t_iznos)),cour9b2)); 
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			if ( !writer.fitsPage(datatable,25) ) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	/**
	 * Blanks an amount only when it equals exactly "0,00", which is how the pattern formats zero
	 * under a locale with a comma decimal separator; every other string is returned unchanged.
	 */
	private String myspace(String str) {
		try {
			if ( str.compareTo("0,00") != 0 ) {
				return str;
			}else {
				return "";
			}
		}
		catch ( Exception e) 
		{
			e.printStackTrace();
			return str;
		}
	}

	/**
	 * Adds the title, then the ten-column header whose widths match the data rows; Report0 calls
	 * it once and the drawing methods call it after each page break.
	 */
	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			Font cour9b  = new Font(wtimes, 9, Font.BOLD);
			Font cour10b  = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b  = new Font(wtimes, 14, Font.BOLD);
			// NASLOV

            Table tablenaslov = null;
			

			Cell   cellnaslov = null;
			tablenaslov = getTableNaslov();

			// The title follows the type: the IR book for type 1 and the UR book for any other
			// value.
			if ( w_tip == 1 ) {
				cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija podataka prijenosa iz Knjige IR-a"),cour_naslov_b));
			} else {
				cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija podataka prijenosa za prenos iz Knjige UR-a"),cour_naslov_b));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);

			// Replaces the offset set in getTableNaslov, pulling the title 50 points upward.
			tablenaslov.setOffset(-50);
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			Cell   cellz    = new Cell( new Phrase(" ",cour10b) );

			cellz = new Cell( new Phrase(Fun.Convert("Red.br."),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Broj dok."),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Datum"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Šifra"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Naziv partnera"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Opis"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Osnovica"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("PDV"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Ukupno"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Veza"),cour9b) );
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);


			zagtable1.setOffset(0);
			document.add(zagtable1);



		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the four codes from the tpir row matching company, year and the given code into
	 * entries 1 to 4; after an SQLException every entry not yet filled stays 0.
	 */
	private int[] m503_p1(int sifpir) {
		//{sifun1,sifun2,sifun3,sifun4}
		//izracunava za proslijedenu sifru pir-a sifune k.k.-a
		//koje ovisno o tipu dokumenta (1 ir) primaju iznose ir-a i ur-a
		int result[] = new int[5];

		String sqlstr=" SELECT sifun1, sifun2, sifun3, sifun4 " +
				"    FROM TPIR    " +
				"    WHERE PODUZECE  = ?" +
				"    AND GODINA    = ?" +
				"    AND SIFpir    = ?" ;

		try
		{PreparedStatement st=con.prepareStatement(sqlstr);
		st.setInt(1, Integer.parseInt(w_poduzece.trim()));
		st.setInt(2, Integer.parseInt(w_godina.trim()));
		st.setInt(3, sifpir);
		ResultSet rs=st.executeQuery();
		rs.next();
		result[1]=Fun.myGetInt(rs,1);
		result[2]=Fun.myGetInt(rs,2);
		result[3]=Fun.myGetInt(rs,3);
		result[4]=Fun.myGetInt(rs,4);
		rs.close();
		st.close();} catch (SQLException e) 
		{ e.printStackTrace();
		System.out.println(sqlstr);	
		System.out.println(e.getErrorCode());
		System.out.println(e.getSQLState());	
		System.out.println(sqlstr);	
		}
		return result;
	}

	/**
	 * The constructor does the whole job, so main only creates the instance and prints any error.
	 */
	public static void main(String[] args) {
		try {
			Ok55p03_2 tf = new Ok55p03_2(args);
			try { tf.wait(100); } catch (Exception e) {}
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");

		}
	}

}
