/*
 * Posts unposted customer invoices to the ledger and writes a PDF summary. It reads unposted lines
 * from tracun up to a transfer date and writes one tunosk posting per document part (invoice or
 * interest), plus one closing counter-posting. It then marks the source lines as transferred. The
 * constructor loads settings through IniXml and creates the PDF file. start opens the iText
 * document, calls Report0, closes the document and hands the file to Fun.run. Report0 opens the
 * JDBC connection with autocommit off and runs lookup methods that fill shared fields before the
 * posting loop. All database writes then commit together or roll back on any failure, while
 * progress goes to a single PropertyChangeListener and cancel is polled between rows.
 */
package hr.obradex.sk.sk09p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Implements ProgressBean: a caller constructs it, registers a listener and calls start off the
 * event dispatch thread, and may poll getStatus or call cancel meanwhile. Each public method
 * except the constructor asserts it is not on the event dispatch thread.
 */
public class Sk09p02_6 implements ProgressBean {
	//serverske varijable
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and tested by the posting loop before each row; start resets it to false.
	 */
	private boolean cancelled;
	/**
	 * start sets this to 0 at the beginning and to 9999999.0 at the end, whether the run succeeded
	 * or not; no other values are assigned.
	 */
	private double status;

	// Local variables 
	Document document = null;
	/**
	 * The document and writer belong to one start call; Report0 and PageHead add content to them
	 * between open and close.
	 */
	PdfWriter writer;
	String databaseDirectory= "";
	String sNameOfPdf= "";
	String acrobatpath= "";
	String pdfDirectory= "";
	String dbDriver= "";
	String dbUrl= "";
	String dbUser= "";
	String dbPassword= "";
	String dateFormat= "";
	String fontpath= "";
	String potpisfontpath= "";
	String logoFile= "";
	String logoX= "";
	String logoY= "";
	String logoposX= "";
	String logoposY= "";
	String logoOfset= "";
	float  F_logoOfset;
	/**
	 * Opened in Report0 with autocommit off; every helper query and update uses it, so all writes
	 * belong to one transaction.
	 */
	Connection con;
	/**
	 * Prefix for the temporary PDF name created in the constructor.
	 */
	String naziv_cjenika = "Automatske_fakture_SK_";
	/**
	 * Run parameters from constructor args 0 to 6, kept as text; the numeric ones are parsed at
	 * each use, so non-numeric text fails only when a statement binds it.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_ddd = "";
	String w_dday= "";
	String w_dmonth= "";
	String w_dyear= "";
	/**
	 * Per-document values refilled on each pass of the Report0 loop; RjesiFak reads w_veza and
	 * w_broizv, so it must run after they are set for the current row.
	 */
	long w_veza  = 0;
	long w_sifpart  = 0;
	long w_vlapart  = 0;
	long w_broizv  = 0;
			
	Date w_datupl;
	String w_ziro      = "";
	String w_nazpart   = "";
	/**
	 * Default "0", and start prefixes its arguments with "0", so an empty argument still parses as
	 * zero.
	 */
	String w_simbol    = "0";
	String w_indik     = "0";
	String w_datumk    = "";
	String w_temelj    = "0";
	/**
	 * Posting number; 0 means none was given, and Report0 then replaces it with the next automatic
	 * number when the symbol allows it.
	 */
	int wi_temelj    = 0;
	String w_opisk     = "";
	/**
	 * Shown in the PDF header; procitaj_iznos overwrites it with the error text when its query
	 * fails.
	 */
	String w_opis      = ""; 

	
	String w_datump   = "";
	int    w_dev = 0;

	/*** Simbol *****************/
	String wsi_nazivsi = "";
	/**
	 * Filled by GetSimbol; a dalibroj of 1 enables automatic posting numbers.
	 */
	int    wsi_dalibroj = 0;
	String wsi_kupdob = "";

/*** Indikator ***************/
	long wind_konto = 0;
	int wind_dugpot = 0;

/*** Konta *************************/
	int wk_ozk = 0;
	int wk_ozv = 0;
	int wk_ozp = 0;
	String wk_vrsta = "";
	String wk_kupdob = "";
	long wk_kontop = 0;

	/**
	 * Item number for the next posting in this run; seeded by GetBstP1 and increased once per
	 * inserted document row.
	 */
	int w_bst = 0;

	Date wd_datumk; 

	/**
	 * w_ukupno and w_ukupnod accumulate the local and foreign amounts of all rows and become the
	 * amounts of the closing posting.
	 */
	double w_iznos  = 0.0; 
	double w_ukupno  = 0.0; 
	double w_ukupnod  = 0.0; 

	/**
	 * Currency of the first row whose foreign amount is nonzero; it stays 0 until such a row
	 * appears.
	 */
	int wu_dev = 0;

	int	wbrojac	   = 0;

	/**
	 * Result line printed at the end of the PDF.
	 */
	String w_obradjeno = " ";

	// End of local variables 

	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk09p02");

	/**
	 * args needs at least 8 entries. A setting that is missing reads as "N/A", except dateFormat,
	 * which defaults to dd/MM/yyyy. logoOfset is parsed here, so a missing or non-numeric value
	 * makes the constructor throw NumberFormatException instead of BMException.
	 */
	public Sk09p02_6(String[] args) throws BMException {
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6]; 
		
		//citanje inicijalnih postavki
		try {
			// Settings must be loaded before IniXml.opcije is read below; a load failure is
			// rethrown as BMException with the same message.
			IniXml.IniXml();
		} 
		catch (Exception ep) { 
			ep.printStackTrace();
			throw new BMException(ep.getMessage());
		}
		
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath			= IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath		= IniXml.opcije.get("potpisfontpath", "N/A");
		sNameOfPdf = pdfDirectory+naziv_cjenika + "-"+args[7].trim()+".pdf";
		
        /*** Temporary directory handling */
        File pdfDirectoryFile= new File(pdfDirectory);
        File pdfFile= new File(naziv_cjenika);
        
        try {
        	// createTempFile creates a new empty file whose name has a unique middle part, and its
        	// canonical path replaces the name built above. A missing or unwritable directory ends
        	// construction with BMException.
        	pdfFile = File.createTempFile(naziv_cjenika,".pdf", pdfDirectoryFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} 
        catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
        }
        
		logoFile			= IniXml.opcije.get("logoFile", "N/A");
		logoX				= IniXml.opcije.get("logoX", "N/A");
		logoY				= IniXml.opcije.get("logoY", "N/A");
		logoposX			= IniXml.opcije.get("logoposX", "N/A");
		logoposY			= IniXml.opcije.get("logoposY", "N/A");
		logoOfset			= IniXml.opcije.get("logoOfset", "N/A");
		// Parsed once here and used as the title table offset in getTableNaslov.
		F_logoOfset = Float.parseFloat(logoOfset);
	}

	/**
	 * The stored listener receives the "records", "value", "inserted" and "greska" events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs the whole job on the caller's thread. args needs at least 13 entries: 7 symbol, 8
	 * indicator, 9 posting date, 10 posting number, 11 description, 12 transfer date. Any
	 * exception is sent once to the listener as a "greska" event carrying its message, and is not
	 * rethrown.
	 */
	public void start(String[] args) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		// Prepending "0" turns an empty field into "0" and keeps numbers intact: " 12 " is trimmed
		// to "12", becomes "012", and toInt reads it as 12.
		w_simbol = "0"+args[7].trim();
		w_indik = "0"+args[8].trim();
		w_datumk = args[9];
		w_temelj = "0"+args[10].trim();
		// The same text is kept twice: w_opisk drives the posting description and w_opis the
		// header, which procitaj_iznos may overwrite.
		w_opisk  = args[11]; 
		w_opis  = args[11];
		w_datump = args[12];
		try { 

			//konverzije ulaznih parametara
			try {
				// Wrapped so that a non-numeric posting number reaches the listener as a
				// BMException message.
				wi_temelj	= Integer.parseInt(w_temelj);	
			} catch(Exception ep) {
				throw new BMException(ep.getMessage());
			}

			/*** Initialize document */
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// Opening the output stream truncates the temporary file made in the constructor; the
			// margins are 26 points left and right and 25 top and bottom.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			//headers and footers on each page
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Page events are registered before document.open so the first page receives them as
			// well.
			writer.setPageEvent(events);	
		
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Saldakonti kupaca ver. 1.00");
			document.addSubject(Fun.Convert("Lista faktura za knji`enje"));

			/*** Open document */
			document.open();
			
			/*** Call report functions */
			Report0(args);
		
			/*** Close document */
			document.close();

			try {
				// A failure to close is only printed and does not prevent the viewer launch below.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/*** Launch PDF generated document */
			String[] ppp= {sNameOfPdf};
			// Fun.run receives the PDF path; it is reached only when Report0 and the document
			// close finished without exception.
			Fun.run(ppp);
		} catch (Exception e) {
			if(listener != null) {
				listener.propertyChange(new PropertyChangeEvent(
						this, "greska", "", e.getMessage()));
			}
		}
		// Runs on both success and failure paths. If the connection was never opened, con is null
		// and the close is skipped.
		try {
			if (con != null) con.close();
		} catch (SQLException e) {
			// nothing to do
		}
		// Set after failure too, so a caller must rely on the "greska" event to tell failure from
		// success.
		status = 9999999.0D;
	}

	/**
	 * Only sets the flag; Report0 lets the current row finish and then throws, so the transaction
	 * is rolled back and nothing is kept.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	///////////////////////////////////////////////////////
	//funkcije
	///////////////////////////////////////////////////////

	private void Report0(String[] args) throws BMException {
		// recnum is the number of grouped rows to transfer and prebaceno the number inserted so
		// far; both feed progress events.
		long recnum = 0;
		long prebaceno = 0;
		String w_opisf = ""; 
		
		try {
			//connection string initialisation
			try {
				String databaseDriverName= dbDriver;
				// Loads the configured JDBC driver class before DriverManager is asked for a
				// connection; any failure becomes one generic connection BMException, and the
				// original message goes only to standard output.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				//u svrhu transakcijske obrade rada s bazom
				con.setAutoCommit(false); 
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			
			// GetSimbol, GetIndik and GetOznakeK return false both when no row matches and when
			// their query fails, so either case ends the run with the "does not exist" message.
			// GetOznakeK must follow GetIndik because it needs wind_konto.
			if (! GetSimbol(w_poduzece,w_simbol)) throw new BMException(Fun.Convert("Simbol '" + w_simbol + "' ne postoji!"));
			
			if (! GetIndik(w_poduzece,w_godina,w_trgovina,w_indik)) throw new BMException(Fun.Convert("Indikator '" + w_indik + "' ne postoji!"));			
			
			// A posting number of 0 is taken from the tbroj counter when the symbol has dalibroj
			// 1; otherwise the user must enter one. The counter change is part of the open
			// transaction, so a later rollback undoes it.
			if (wi_temelj == 0) {
				if (wsi_dalibroj == 1) {
					wi_temelj = GetUpdBrojTemelj(w_poduzece,w_godina,w_simbol);
				} else throw new BMException(Fun.Convert(
							"Za ovaj simbol nije predvi|en\n"+
							"automatski broja~!\n"+
							"Unesite broj temeljnice."));
			}
			
			// Konverzija datuma
			try {
				// Uses the configured dateFormat; the ParsePosition form of parse ignores any text
				// after the matched part.
				SimpleDateFormat fp= new SimpleDateFormat(dateFormat);
				ParsePosition pos= new ParsePosition(0);
				wd_datumk = fp.parse(w_datumk, pos);		
			} catch(Exception e) {
				throw new BMException(Fun.Convert("Datum knji`enja '" + w_datumk + "'\n"+"nije u formatu " + dateFormat));				
			}

			if (! GetOznakeK(w_poduzece,wind_konto)) throw new BMException(Fun.Convert("Konto " + wind_konto + " ne postoji!"));
			
			// The first item number continues after the highest existing bst of the same posting,
			// so repeated runs into one posting keep numbering upward.
			w_bst = GetBstP1(w_poduzece,w_godina,w_trgovina,w_simbol,wi_temelj,wind_konto,wd_datumk);
			
			String ddd  = "";
			String dday = "";
			String dmonth = "";
			String dyear = "";
			String novi_datum = "";
			
			try {
				// The transfer date is cut by fixed positions, not parsed with dateFormat.
				// Characters 0-1 are the day, 3-4 the month and 6 onward the year, and the
				// separators at 2 and 5 are skipped, so text in the form dd.MM.yyyy becomes
				// yyyy-MM-dd for java.sql.Date.valueOf. Text that is too short fails here with the
				// transfer-date message.
				ddd = w_datump; 
				dday = ddd.substring(0,2); 
				dmonth = ddd.substring(3,5); 
				dyear = ddd.substring(6); 
				novi_datum = dyear + "-" + dmonth + "-" + dday; 
 			} catch (Exception sqlf) { 
				throw new BMException(Fun.Convert("Datum prijenosa!"));
			}

			//SELECT fakture i kamate
			String sql = 
				"select t1.brodok, upper(nazart) like '%KAMATE%', sum(kolicina* cijena)  "+
				"from tracun t1  where t1.poduzece =  ?"+
				"   and t1.oj       =  ?"+  
				"   and t1.godina   =  ?"+
				"   and t1.datum   <= ?"+
				"   and (t1.automsk  =  0 or t1.automsk is null) "+
				" group by brodok, upper(nazart) like '%KAMATE%' order by brodok";			

			//postavljanje kursora na podatke iz upita
			PreparedStatement stmt = con.prepareStatement(sql,
													ResultSet.TYPE_SCROLL_INSENSITIVE,
													ResultSet.CONCUR_READ_ONLY);
			// The statement is scroll-insensitive so the cursor can move to the end to count rows
			// and back again.
			stmt.setInt(1, toInt(w_poduzece));
			stmt.setInt(2, toInt(w_trgovina));
			stmt.setInt(3, toInt(w_godina));
			stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
		
			// Groups unposted lines (automsk 0 or null) up to the transfer date by document number
			// and by whether the article name contains KAMATE. One document can therefore yield
			// two rows, its invoice part and its interest part, and ordering by brodok keeps
			// postings in document order.
			ResultSet rs1 = stmt.executeQuery();

			//ako upit ne vrati ni jednog retka
			if(!rs1.next()) {
				// The next() above moved the cursor onto the first row; beforeFirst below rewinds
				// it so the loop still processes that row.
				throw new BMException(Fun.Convert("Nema faktura za prijenos."));
			}
			
			//DEFINICIJA INSERT stmt metode
			String inssql = "insert into tunosk ("+
							"     poduzece  ,"+
							"     godina    ,"+
							"     oj        ,"+
							"     ozp       ,"+
							"     si        ,"+
							"     temelj    ,"+
							"     bst       ,"+
							"     konto     ,"+
							"     sifpart   ,"+
							"     veza      ,"+
							"     datumk    ,"+
							"     datumd    ,"+
							"     oznaka    ,"+
							"     iznos     ,"+
							"     iznosd    ,"+
							"     opis      ,"+
							"     sto       ,"+
							"     ozk       ,"+
							"     ozv       ,"+
							"     vrsta     ,"+
							"     prijava   ,"+
							"     dev       ,"+
							"     kam       ,"+
							"     datfak    ,"+
							"     brrac     ,"+
							"     prostor   ,"+
							"     napl_ur      "+
							")  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"+
							" )";

			// Placeholder indexes follow the insert column list. The document rows and the closing
			// row both bind every one of the 27 indexes, because JDBC keeps earlier parameter
			// values until they are overwritten.
			PreparedStatement stmtins = con.prepareStatement(inssql);

			// last then getRow yields the row count; for example, 3 grouped rows give recnum 3 in
			// the "records" event.
			rs1.last();
			recnum = rs1.getRow();
			rs1.beforeFirst();

			if(listener != null) {
				listener.propertyChange(new PropertyChangeEvent(
						this, "records", new Long(0), new Long(recnum)));
			}

			// The header is drawn after the lookups so the symbol name and indicator fields are
			// already filled; failures inside PageHead are only printed and the transfer
			// continues.
			PageHead(args);
			
			Statement st= null;
			ResultSet rs= null;
		
			w_ukupno = 0;
			
			// cancelled is tested before each row, so a cancel that arrives during a row lets that
			// row finish first.
			while(!cancelled && rs1.next()){

				// Column 2 is the KAMATE test from the grouping query, read as text; the value "f"
				// marks the invoice part, and any other value is handled as interest.
				String  vrsta = Fun.myGetString(rs1,2);
				w_veza = Fun.myGetLong(rs1,"brodok");
				
				String sql1 = "";
				sql1 =
					"select t1.*,"+
					"        t1.datum           as datfak ,"+
					"        t1.brodok          as brrac  ,"+
					"        t1.poslprostor     as prostor,"+
					"        t1.naplatniuredjaj as napl_ur,"+
					"        t2.vlapart  " +
					"from tracun t1 "+
					"left join tpartner t2 on " +
					"       t2.poduzece  = t1.poduzece and "+
					"       t2.sifpart   = t1.sifpart " +
					"       "+
					"where t1.poduzece = ?"+
					"   and t1.godina   = ?"+
					"   and t1.brodok   = ?";

				// Reads the document's tracun lines joined to the partner, but uses only the first
				// row. Fields such as datum, dvo, dev, broizv, komentar and iznosd therefore come
				// from that line, and the partner's vlapart rather than sifpart is posted in
				// column 9.
				PreparedStatement pst = con.prepareStatement(sql1);
				pst.setInt(1, toInt(w_poduzece));
				pst.setInt(2, toInt(w_godina));
				pst.setLong(3, w_veza);
				st= pst;
				rs= pst.executeQuery();
				rs.next();

				w_veza   = Fun.myGetLong(rs,"brodok");
				w_sifpart = Fun.myGetLong(rs,"sifpart");
				w_vlapart = Fun.myGetLong(rs,"vlapart");
				// The due date is the document date plus dvo days; for example, a dvo of 15 gives
				// a date 15 days after datum.
				w_datupl = Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo"));
				// This call's SQL failure stops the run: w_opis is replaced by the error text and
				// the exception rolls back the transaction.
				w_iznos =  procitaj_iznos(vrsta,w_veza); 
				w_broizv = Fun.myGetLong(rs,"broizv"); 
				w_dev = Fun.myGetInt(rs,"dev"); 
					
				// The wk_ values come from the account lookup and are the same for every row of
				// the run.
				stmtins.setInt     ( 1, Integer.parseInt(w_poduzece)  		) ;
				stmtins.setInt     ( 2, Integer.parseInt(w_godina)  	 	) ;
				stmtins.setInt     ( 3, Integer.parseInt(w_trgovina)    	) ;
				stmtins.setInt     ( 4, wk_ozp          			    		) ;
				stmtins.setInt     ( 5, Integer.parseInt(w_simbol) 			) ;
				stmtins.setInt     ( 6, wi_temelj   	  					) ;
				stmtins.setInt     ( 7, w_bst                				) ;
				stmtins.setLong    ( 8, wind_konto          	 			) ;
				stmtins.setLong    ( 9, w_vlapart            				) ;
				stmtins.setLong    (10, w_veza			            		) ;

				try {
					// The posting date (args 9) is converted by the same fixed-position rule,
					// although earlier it was parsed with dateFormat to find the item number.
					ddd 		= w_datumk; 
					dday    	= ddd.substring(0,2); 
					dmonth      = ddd.substring(3,5); 
					dyear       = ddd.substring(6); 
					novi_datum  = dyear + "-" + dmonth + "-" + dday; 
 					stmtins.setDate ( 11, java.sql.Date.valueOf(novi_datum)	);
				} catch (Exception sqlf) { 
					throw new BMException(Fun.Convert("Datum knji`enja!"));
				}
					
				try {
					// Any failure converting the due date ends the run with this message and rolls
					// everything back.
					stmtins.setDate ( 12, new java.sql.Date(w_datupl.getTime())	);
				} catch (Exception sqlf) { 
					throw new BMException(Fun.Convert("Datum dvo!"));
				}
					
				stmtins.setInt     ( 13, wind_dugpot         				) ;
				stmtins.setDouble  ( 14, w_iznos         					) ;
				
				// The foreign amount is posted unchanged and summed into w_ukupnod.
				double  iznosd = Fun.myGetDouble( rs, "iznosd"); 
				
				stmtins.setDouble  ( 15, iznosd                	)  ;
				   	 // The entered description is used when one was given, otherwise the line's
				   	 // trimmed komentar; interest rows always get "Kamate". 250 is passed to
				   	 // Fun.safeSetString as the length limit.
				   	 w_opisf = Fun.myGetString(rs,"komentar").trim() ; 
				if  (	w_opisk.compareTo("") == 0) 
					Fun.safeSetString  ( stmtins, 16, vrsta.compareTo("f") == 0 ? w_opisf: "Kamate", 250  ) ;
				else
					Fun.safeSetString  ( stmtins, 16, vrsta.compareTo("f") == 0 ? w_opisk : "Kamate", 250             ) ;

				stmtins.setInt     ( 17, 0          			             	) ;
				stmtins.setInt     ( 18, wk_ozk           				) ;
				stmtins.setInt     ( 19, wk_ozv          			 	  	) ;
				stmtins.setString  ( 20, wk_vrsta            				) ;
				Fun.safeSetString  ( stmtins, 21, w_operater, 5                       ) ;
				
				// Keeps one foreign currency per posting. Rows with foreign amounts 0, 12.50 (dev
				// 978) and 5.00 (dev 840) leave wu_dev 0 at the first row, set it to 978 at the
				// second and abort at the third. Rows whose absolute foreign amount is below 0.01
				// never conflict.
				if  ( wu_dev == 0) {
					if ( Math.abs(iznosd) >= 0.01 ) wu_dev = w_dev;
				} else 
					if ( Math.abs(iznosd) >= 0.01 && wu_dev != w_dev) throw new BMException(Fun.Convert("Svi devizni iznosi na jednoj temeljnici moraju biti za istu valutu!"));
				
				// A dev of 0 is written as 385.
				stmtins.setInt     ( 22, w_dev == 0 ? 385 : w_dev            ) ;
				// kam column: 1 for the invoice part, 11 for the interest part.
				stmtins.setInt     ( 23, vrsta.compareTo("f") == 0 ? 1 :11   ) ;
				stmtins.setDate    ( 24, new java.sql.Date( Fun.myGetDate(rs,"datfak").getTime())) ;
				stmtins.setLong    ( 25, Fun.myGetLong(rs,"brrac")				) ;

				Fun.safeSetString  ( stmtins, 26, Fun.myGetString(rs,"prostor").trim(), 20) ;
				stmtins.setInt     ( 27, Fun.myGetInt(rs,"napl_ur")      		) ;

					
				// The insert and the RjesiFak update run in the same transaction, so a later
				// failure rolls both back.
				stmtins.executeUpdate();
				
				RjesiFak();
				
				// The totals feed the closing posting, and incrementing w_bst gives the next row
				// its own item number.
				w_ukupno += w_iznos;
				w_ukupnod += iznosd;
				w_bst++;
				
	  			prebaceno++;
			    // Sends the old and new count, for example 4 and 5 after the fifth row.
			    if(listener != null) {
			    	listener.propertyChange(new PropertyChangeEvent(
				    			this, "value", new Long(prebaceno-1), new Long(prebaceno)));
			    }
				// rs keeps the last row's result set after the loop and is closed again there.
				rs.close();
				st.close();
			}
			// After at least one row, a balancing posting is added on the counter-account
			// wk_kontop with the run totals. It uses item number 99999, which the bst < 99998
			// filter in GetBstP1 excludes, so later runs keep numbering from the last document
			// row.
			if (prebaceno > 0){
				
				stmtins.setInt     ( 1, Integer.parseInt(w_poduzece)  		) ;
				stmtins.setInt     ( 2, Integer.parseInt(w_godina)  	 	) ;
				stmtins.setInt     ( 3, Integer.parseInt(w_trgovina)    	) ;
				stmtins.setInt     ( 4, wk_ozp          			    		) ;
				stmtins.setInt     ( 5, Integer.parseInt(w_simbol) 			) ;
				stmtins.setInt     ( 6, wi_temelj   	  					) ;
				stmtins.setInt     ( 7, 99999				               ) ;
				stmtins.setLong    ( 8, wk_kontop          	 			) ;
				stmtins.setInt     ( 9, 0										) ;
				stmtins.setInt     (10, 0 			            		) ;

				try {
					ddd 		= w_datumk; 
					dday    	= ddd.substring(0,2); 
					dmonth      = ddd.substring(3,5); 
					dyear       = ddd.substring(6); 
					novi_datum  = dyear + "-" + dmonth + "-" + dday; 
 					stmtins.setDate ( 11, java.sql.Date.valueOf(novi_datum)	);
				} catch (Exception sqlf) { 
					throw new BMException(Fun.Convert("Datum knji`enja!"));
				}
					
				try {
					// The closing row has no due date, and its partner, document, register and
					// premises fields are 0 or blank.
					stmtins.setDate ( 12, null);
				} catch (Exception sqlf) { 
					throw new BMException(Fun.Convert("Datum dvo!"));
				}

				// The opposite side: dugpot 1 becomes 2, and any other value becomes 1.
				stmtins.setInt     ( 13, wind_dugpot == 1 ? 2 : 1		) ;
				stmtins.setDouble  ( 14, w_ukupno         				) ;
				stmtins.setDouble  ( 15, w_ukupnod          			) ;
				Fun.safeSetString  ( stmtins, 16, " ", 250                			) ;
				stmtins.setInt     ( 17, 0          			             	) ;
				stmtins.setInt     ( 18, wk_ozk           				) ;
				stmtins.setInt     ( 19, wk_ozv          			 	  	) ;
				stmtins.setString  ( 20, wk_vrsta            				) ;
				Fun.safeSetString  ( stmtins, 21, w_operater, 5                       ) ;
				// The currency fixed by wu_dev, or 385 when no row had a foreign amount.
				stmtins.setInt     ( 22, wu_dev == 0 ? 385 : wu_dev          ) ;
				stmtins.setInt     ( 23, 0   								) ;
				
				try {
					ddd 		= w_datumk; 
					dday    	= ddd.substring(0,2); 
					dmonth      = ddd.substring(3,5); 
					dyear       = ddd.substring(6); 
					novi_datum  = dyear + "-" + dmonth + "-" + dday; 
 					// The closing row's invoice date is the posting date, converted the same
 					// positional way.
 					stmtins.setDate ( 24, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) { 
					throw new BMException(Fun.Convert("Datum fakture!"));
				}

				stmtins.setLong    ( 25, 0									) ;
				Fun.safeSetString  ( stmtins, 26, "", 20		                		) ;
				stmtins.setInt     ( 27, 0          			             	) ;
					
				stmtins.executeUpdate();
			}
			// The closing row is already inserted here, but throwing rolls back all inserts and
			// the counter update, so a cancelled run leaves the tables unchanged.
			if(cancelled ) throw new BMException("Operacija poništena");

			// The font at fontpath is loaded with Cp1250 encoding and embedded in the PDF.
			BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes,8, Font.NORMAL);			
			Font cour9 = new Font(wtimes,9, Font.NORMAL);
			
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("",cour8)); 
			crta.addCell(cellz);
 			// Negative offsets pull the rule and the count line up toward the content above them.
 			crta.setOffset(-20);
			document.add(crta);
			
			Table datatable = getTable();
			Cell cell = null;
			datatable.setOffset(-13);
			w_obradjeno = Fun.Convert("Uspje{no preba~eno " + prebaceno + " faktura.");
			cell = new Cell(new Phrase(w_obradjeno,cour9)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// One cell spans all 9 columns of the getTable layout.
			cell.setColspan(9); 
			datatable.addCell(cell);
		
			document.add(datatable);	
			stmtins.close();


				try {
					// Converted again from w_datump so the update uses the same date that was
					// bound in the select.
					ddd = w_datump; 
					dday = ddd.substring(0,2); 
					dmonth = ddd.substring(3,5); 
					dyear = ddd.substring(6); 
					novi_datum = dyear + "-" + dmonth + "-" + dday; 
 				} catch (Exception sqlf) { 
					throw new BMException(Fun.Convert("Datum prijenosa!"));
				}
			
			// Marks the same set of lines the grouping query selected (same company, unit, year,
			// date limit and automsk condition), so a repeated run does not post them again.
			sql = 
				"UPDATE tracun         "+
				"SET automsk = 1  "+
				"where poduzece = ?"+
				"   and oj       = ?"+  
				"   and godina   = ?"+
				"   and datum   <= ?"+
				"   and (automsk = 0 or automsk is null) ";
			
			PreparedStatement stmtupd = con.prepareStatement(sql);
			stmtupd.setInt(1, toInt(w_poduzece));
			stmtupd.setInt(2, toInt(w_trgovina));
			stmtupd.setInt(3, toInt(w_godina));
			stmtupd.setDate(4, java.sql.Date.valueOf(novi_datum));
			// Runs before the commit, so marking and posting succeed or fail together.
			stmtupd.executeUpdate();
			rs.close();
			stmt.close();
		
			//u svrhu transakcijske obrade rada s bazom
			con.commit();
			// The single commit covers the counter update, every insert, the tfinau updates and
			// the marking update; autocommit is switched back on afterwards.
			con.setAutoCommit(true);
		
			// Reports the number of document rows posted, not counting the closing row.
			if(listener != null) {
				listener.propertyChange(new PropertyChangeEvent(
							this, "inserted", new Long(0),  new Long(prebaceno)));
			}
		} catch (BMException e) {
			// After rollback, BMException messages pass on unchanged and other exceptions are
			// logged and wrapped; rollback errors are ignored so the original message reaches
			// start.
			try {con.rollback();} catch(Exception e1){}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			logger.throwing("Sk09p02_4", "Report0", e);
			try {con.rollback();} catch(Exception e1){}
			throw new BMException(e.getMessage());
		}

	}
	
	/**
	 * A one-column, full-width table whose cells have only a bottom border; it serves as a
	 * horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * A nine-column borderless layout whose relative widths sum to 100 (5+7+6+7+21+14+10+16+14)
	 * and match getTableZaglavlje1, so the cells line up with the column header.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {5,7,6,7,21,14,10,16,14};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}	

	/**
	 * A borderless, full-width, single-column table placed at the configured logo offset; it is
	 * used for the title and as a spacer.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * The same nine widths as getTable, with 0.1-wide top and bottom borders for the column header
	 * row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {5,7,6,7,21,14,10,16,14};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}	

	/**
	 * Draws the first-page header: logo, title, run parameters and the column header row. Every
	 * exception is caught and printed, so a missing logo or font leaves the header incomplete
	 * without stopping the transfer.
	 */
	private void PageHead(String[] args) {
		try {
			
			//fontovi
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes,4, Font.BOLD);
			Font cour9b = new Font(wtimes,9, Font.BOLD);
			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,14, Font.BOLD);
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);
			PdfContentByte cb= writer.getDirectContent();
			// Defaults apply when a logo setting is not numeric: the logo is fitted into 30 by 15
			// points at x 400, y 790. Parsing stops at the first bad value and keeps the values
			// already read; with logoX "N/A", all four defaults stay.
			float a = 30;
			float b = 15;
			float x = 400;
			float y = 790;
			
			try  {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch(Exception e) {
				e.printStackTrace();						
			}
			
			
			Image jpeg= Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			// Draws the scaled image at absolute page coordinates through the direct content,
			// outside the document flow, so the tables are not moved by it.
			cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
			
			//zaglavlje
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Fakture koje nisu preba~ene"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// The parameter block reuses the 9-column layout, with label cells spanning 3 columns
			// and value cells 6, so each label and its value fill one row.
			tablenaslov = getTable();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Simbol"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// Naziv simbola
			cellnaslov = new Cell(new Phrase(Fun.Convert((args[7] + " " 
					+ wsi_nazivsi	      		
					)),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// Indikator
			cellnaslov = new Cell(new Phrase(Fun.Convert("Indikator"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// Opis indikatora
			cellnaslov = new Cell(new Phrase(Fun.Convert((args[8] + " " 
					+ wind_konto + " "             
					+ (wind_dugpot ==  1 ? "Duguje" :"Potra`uje")
					)),cour10));
			// The value cell shows the indicator argument, its account, and the first side label
			// when dugpot is 1 or the second otherwise.
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// Datum knjiženja
			cellnaslov = new Cell(new Phrase(Fun.Convert("Datum knji`enja"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert(
					args[9]  		
					),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// Broj temeljnice
			cellnaslov = new Cell(new Phrase(Fun.Convert("Temeljnica"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// Shows the posting number after any automatic numbering, which Report0 resolves
			// before calling PageHead.
			cellnaslov = new Cell(new Phrase(Fun.Convert(wi_temelj  + "" 
					),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			// Opis temeljnice
			cellnaslov = new Cell(new Phrase(Fun.Convert("Opis"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert(w_opis.trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6); 
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			
		
			document.add(tablenaslov);

			
			// An empty title table with offset -10 serves as a small spacer before the column
			// header.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
		
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = null;

			// The nine header cells follow the order of the shared column widths.
			cellz = new Cell(new Phrase(Fun.Convert("R.Br."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Veza"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Izvod"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert(" Naziv partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum uplate"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("@irora~un"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Opis gre{ke"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);

			// Two 4-point blank lines add a little space below the header.
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Trims before parsing, so " 12" gives 12; empty or non-numeric text throws
	 * NumberFormatException.
	 */
	private static int toInt(String value) {
		return Integer.parseInt(value.trim());
	}

	/**
	 * Sums quantity times price for one document, split by whether the article name contains
	 * KAMATE. Errors are thrown as unchecked exceptions.
	 */
	private double procitaj_iznos(String vrsta, long veza) {
		
		// The filter is chosen by vrsta: "f" excludes KAMATE lines and any other value keeps only
		// them. The two grouped rows of one document therefore get separate sums, and the bound
		// document number is the field w_veza, which Report0 sets to the same value it passes as
		// veza.
		double result= 0;
		try {
				
			// select iznosa
			String sql = "";
			sql =
				"select  sum(kolicina*cijena)"+
				"     from  tracun             "+ 
				"     where poduzece = ?"+ 
				"   and oj       = ?"+
				"   and godina   = ?"+
				"   and brodok   = ?";
			
			if ( vrsta.compareTo("f") != 0) {
				sql += " and upper(nazart) like '%KAMATE%'";
			} else {
				sql += " and upper(nazart) not like '%KAMATE%'";
			}
				
			
			//postavljanje kursora na podatke iz upita
			PreparedStatement stmt = con.prepareStatement(sql);
		
			//izvršavanje upita
			stmt.setInt(1, toInt(w_poduzece));
			stmt.setInt(2, toInt(w_trgovina));
			stmt.setInt(3, toInt(w_godina));
			stmt.setLong(4, w_veza);
			ResultSet rs= stmt.executeQuery();
			// An aggregate without GROUP BY yields exactly one row, so the result of next() is not
			// checked.
			rs.next();

			//inicijalizacija vrijednosti iz upita s vrijednostima elemenata tablice
			result = Fun.myGetDouble(rs,1);
			stmt.close();
			rs.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The error text replaces the header description; Report0's general handler catches
			// the unchecked exception and rolls back.
			w_opis = sqle.getMessage();
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
		return result;
	}


	/**
	 * Looks up a customer symbol (kupdob 'K') for the company and fills wsi_nazivsi, wsi_dalibroj
	 * and wsi_kupdob on a hit. No match and a query error both return false and leave the fields
	 * unchanged; the error is only logged.
	 */
	private boolean GetSimbol(String poduzece, String simbol) {
		
		boolean  ima = false;
		try {
			
			// Dohvat simbola 
			String sql = "select nazivsi, dalibroj, kupdob from tsimbol where " +
					     "     poduzece = ?" +
					     " and simbol = ?" + 
					     " and kupdob = 'K'";
			
			//postavljanje kursora na podatke iz upita
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, toInt(poduzece));
			stmt_read.setInt(2, toInt(simbol));
		
			//izvršavanje upita
			ResultSet rs= stmt_read.executeQuery();

			if (rs.next()) {
				wsi_nazivsi  = Fun.myGetString(rs,"nazivsi");
				wsi_dalibroj = Fun.myGetInt(rs,"dalibroj");
				wsi_kupdob   = Fun.myGetString(rs,"kupdob");
				ima = true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sk09p02_4", "GetSimbol", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return ima;
	}

	/**
	 * Looks up the customer indicator for the company, year and unit and fills wind_konto and
	 * wind_dugpot on a hit; it returns false when no row matches or on any error.
	 */
	private boolean GetIndik(String poduzece,String godina,String oj,String indik) {
		
		boolean  ima = false;
		try {
			
			// Dohvat indikatora
			String sql = "select konto, dugpot from tindik where " +
					     "     poduzece = ?" +
						 " and godina   = ?" +
					     " and oj       = ?" +
					     " and indik    = ?" +
					     " and kupdob = 'K'";
			
			//postavljanje kursora na podatke iz upita
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, toInt(poduzece));
			stmt_read.setInt(2, toInt(godina));
			stmt_read.setInt(3, toInt(oj));
			stmt_read.setInt(4, toInt(indik));
		
			//izvršavanje upita
			ResultSet rs= stmt_read.executeQuery();

			if (rs.next()) {
				wind_konto  = Fun.myGetLong(rs,1);
				wind_dugpot = Fun.myGetInt(rs,2);
				ima = true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sk09p02_4", "GetIndik", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return ima;
	}
	
	/**
	 * Takes the posting number from the tbroj counter for document type 660 and advances it. A
	 * stored broj of 41 returns 41 and writes 42; with no row the method returns 1 and inserts a
	 * counter holding 2. The update and the insert list their five placeholders in the same order,
	 * so one set of bindings serves both, and errors become BMException.
	 */
	private   int GetUpdBrojTemelj(String poduzece,String godina,String simbol) throws BMException  {
		
		int temelj = 1;
		try {

			String sql = "select broj from tbroj where " +
						 "       poduzece = ?" + 
						 " and  godina   = ?" + 
						 " and  sifdok   = " + 660       + 
						 "  and  oj       = ?";
			
			//postavljanje kursora na podatke iz upita
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, toInt(poduzece));
			stmt_read.setInt(2, toInt(godina));
			stmt_read.setInt(3, toInt(simbol));
		
			//izvršavanje upita
			ResultSet rs= stmt_read.executeQuery();

			PreparedStatement stmt1= null;

			if (rs.next()) {
				temelj = Fun.myGetInt(rs,1);
				stmt1 = con.prepareStatement("update tbroj " +
											 "set broj = ? " +
											 "where poduzece = ? "+
											 "  and godina   = ? "+
											 "  and sifdok   = ? "+
											 "  and oj       = ?");
			} else {
				// brojac ne postoji, dodaje se automatski
				stmt1 = con.prepareStatement(
						 "insert into tbroj (broj,  poduzece,godina,sifdok,oj)    values (?,?,?,?,?)" 
	                     ); 
				logger.info(Fun.Convert("Sk09p02_4:GetUpdBrojTemelj\n"+
				"Automatski dodan broja~:\n"+ 
				"poduzece= " + poduzece + "\n" +
				"godina  = " + godina   + "\n" +
				"sifdok  = " + 660      + "\n" +
				"simbol  = " + simbol   + "\n"));
			}
			stmt1.setInt   (1, temelj+1);
			stmt1.setInt   (2, Integer.parseInt( poduzece.trim () ));
			stmt1.setInt   (3, Integer.parseInt( godina.trim   () ));
			stmt1.setInt   (4, 660);
			stmt1.setInt   (5, Integer.parseInt( simbol.trim   () ));
			stmt1.executeUpdate();
			stmt1.close();

			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sk09p02_4", "GetUpdBrojTemelj", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage()));	
		}
		return temelj;
	}

	/**
	 * Returns max(bst)+1 over postings with the same company, year, unit, symbol, posting number,
	 * account and posting date, ignoring bst 99998 and above; items 1 to 4 plus a closing 99999
	 * give 5. temelj and konto are numbers concatenated into the SQL text.
	 */
	private   int GetBstP1(String poduzece, String godina, String oj, String simbol, int temelj, long konto,Date datumk) throws BMException  {
		
		int bst = 1;
		try {
			// select bst
			String sql = 
				"select max(bst) "+
				"from tunosk where " +
				"       poduzece = ?" + 
				" and  godina   = ?" + 
				" and  oj       = ?" + 
				" and  si       = ?" + 
				" and  temelj   = " + temelj   + 
				" and  konto    = " + konto    + 
				" and  datumk   = ? " + 
				" and  bst < 99998";
			
			//postavljanje kursora na podatke iz upita
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, toInt(poduzece));
			stmt_read.setInt(2, toInt(godina));
			stmt_read.setInt(3, toInt(oj));
			stmt_read.setInt(4, toInt(simbol));
			stmt_read.setDate(5, new java.sql.Date(datumk.getTime()));
			
			//izvršavanje upita
			ResultSet rs= stmt_read.executeQuery();

			if (rs.next()) {
				bst = Fun.myGetInt(rs,1);
				bst++;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sk09p02_4", "GetBstP1", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n" + sqle.getMessage()));	
		}
		return bst;
	}

	/**
	 * Loads the account attributes from tkonto for the indicator's account; it returns false when
	 * no row matches or on error, leaving the wk_ fields unchanged.
	 */
	private boolean GetOznakeK(String poduzece,long konto) {
		
		boolean  ima = false;
		try {
			
			// Dohvat oznaka konta
			String sql =  
				"select ozk,  ozv,  ozp,  vrsta,  kupdob, kontop  "+
				"from tkonto where       poduzece = ?"+
				"  and konto    = "+konto;
			
			//postavljanje kursora na podatke iz upita
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, toInt(poduzece));
		
			//izvršavanje upita
			ResultSet rs= stmt_read.executeQuery();

			if (rs.next()) {
				wk_ozk  = Fun.myGetInt(rs,"ozk");
				wk_ozv  = Fun.myGetInt(rs,"ozv");
				wk_ozp  = Fun.myGetInt(rs,"ozp");
				wk_vrsta  = Fun.myGetString(rs,"vrsta");
				wk_kupdob = Fun.myGetString(rs,"kupdob");
				wk_kontop = Fun.myGetLong(rs,"kontop");
				ima = true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sk09p02_4", "GetOznakek", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return ima;
	}

	/**
	 * Sets brprenos to broizv on the tfinau entries of the current document and statement, but
	 * only where brprenos is 0, oznakadp 30 and daliprt 1, so a repeat finds nothing left to
	 * change. Errors become BMException and roll back the run.
	 */
	private void RjesiFak() throws BMException {
		try { 
			// Azuriranje broja prijenosa u tfinau
			String sql = "update tfinau "+
				"set      brprenos = broizv "+
				"where      poduzece = ?"+     
				" and oj       = ?"+   
				" and godina   = ?"+
				" and veza     = "+ w_veza+
				" and broizv   = "+ w_broizv+
				" and brprenos =  0 "+
				" and oznakadp = 30 "+ 
				" and daliprt  =  1 ";

 			PreparedStatement stmtupd= con.prepareStatement(sql);
			stmtupd.setInt(1, toInt(w_poduzece));
			stmtupd.setInt(2, toInt(w_trgovina));
			stmtupd.setInt(3, toInt(w_godina));

			stmtupd.executeUpdate();
			stmtupd.close();
		} catch (Exception sqle) {
			logger.throwing("Sk09p02_4", "RjesiFak", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("RjesiFak: "+ sqle.getMessage());	
		}
	}


	
}
