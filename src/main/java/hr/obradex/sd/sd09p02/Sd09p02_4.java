package hr.obradex.sd.sd09p02;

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
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Reports progress to one listener through "records", "value", "inserted" and "greska" events.
 * getStatus returns 9999999.0 once start has ended, whether it succeeded or failed.
 */
public class Sd09p02_4 implements ProgressBean {

	/**
	 * Only one listener is kept, so a later addPropertyChangeListener call replaces the earlier
	 * one; while it is null every event is skipped.
	 */
	private PropertyChangeListener listener;
	/**
	 * Polled by the transfer loop in Report0 before each row; once it is set, Report0 throws after
	 * the loop, so the whole transaction is rolled back.
	 */
	private boolean cancelled;
	/**
	 * Stays 0.0 while running; start sets 9999999.0 on completion and on failure alike, so the
	 * value only signals that the run is over.
	 */
	private double status;
	
	/**
	 * Created in start before Report0 runs; PageHead, red_liste and the summary add tables to it,
	 * and writer.fitsPage decides page breaks.
	 */
	Document document = null;
	PdfWriter writer;
	
	String databaseDirectory    = "";
	String sNameOfPdf         	= "";
	String acrobatpath=""; 
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	String fontpath="", potpisfontpath="";
	String logoFile="";
	String logoX="", logoY="";
	String logoposX="",logoposY="";
	String logoOfset="";
	/**
	 * Parsed in the constructor from logoOfset and used by getTableNaslov as the vertical offset
	 * of the title table.
	 */
	float  F_logoOfset;
	
	/**
	 * Opened in Report0 with autocommit off. Every helper query, the counter update, all inserts
	 * and all RjesiFak updates share its one transaction.
	 */
	Connection  con;

	/**
	 * Prefix of the temporary PDF file created in the constructor.
	 */
	String naziv_cjenika="Automatske_fakture_SD_";
	/**
	 * Filled from args[0] to args[6] in the constructor. The numeric ones are passed through
	 * Integer.parseInt wherever they are bound, so they must hold digits.
	 */
	String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0";
	String w_status = "0", w_operater = "0", w_ddd = "", w_dday = "", w_dmonth = "", w_dyear = "";
	long   w_veza = 0, w_sifpart=0 , w_broizv = 0;
	Date   w_datupl;
	String w_ziro = "", w_nazpart = "";
	/**
	 * Filled in start. w_simbol, w_indik and w_temelj get a leading "0", so an empty argument
	 * parses as 0 and "12" becomes "012", which parses as 12.
	 */
	String w_simbol = "0", w_indik = "0", w_datumk = "", w_temelj = "0", w_opisk="", w_opis="";
	/**
	 * 0 means Report0 takes the number from the tbroj counter, which is allowed only when
	 * wsi_dalibroj is 1.
	 */
	int    wi_temelj = 0;
	/**
	 * Currency code of the current tfinau row; ProvjeriFak compares it with the account's ozv
	 * flag.
	 */
	int    w_dev     = 0;
	//========================
	String wsi_nazivsi = "";
	/**
	 * dalibroj from tsimbol; only the value 1 permits an automatic temelj number.
	 */
	int    wsi_dalibroj = 0;
	/**
	 * konto and dugpot from tindik. A dugpot of 1 is printed as "Duguje", and the closing line
	 * uses the opposite side.
	 */
	long   wind_konto   = 0;
	int    wind_dugpot  = 0;
	
	/**
	 * Attributes of wind_konto loaded by GetOznakeK. ozk, ozv, ozp and vrsta are copied into every
	 * insert, ozv drives the currency checks, and kontop is the account of the closing line.
	 */
	int    wk_ozk  = 0;
	int    wk_ozv  = 0;
	int    wk_ozp  = 0;
	String wk_vrsta = "";
	String wk_kupdob = "";
	long   wk_kontop = 0l;

	/**
	 * Next item number. It starts at the GetBstP1 result and grows only when a row is actually
	 * inserted.
	 */
	int 	w_bst  = 0; 
	Date	wd_datumk; 
	double	w_iznos= 0;
	/**
	 * w_ukupno is reset before the loop in Report0; w_ukupnod and wu_dev start only from their
	 * field initializers.
	 */
	double w_ukupno  = 0.0;
	double w_ukupnod = 0.0;
	/**
	 * Currency of the first row whose foreign amount is at least 0.01 in absolute value; it stays
	 * 0 until such a row is seen.
	 */
	int    wu_dev = 0;
	
	/**
	 * Running number printed in the R.Br. column. red_liste is called only for rejected rows, so
	 * it counts rejections.
	 */
	int	wbrojac = 0;
	String w_obradjeno = " ";

	final static Logger logger=Logger.getLogger("hr.obradex.sk.sd09p02");

	/**
	 * Needs at least eight arguments. Indexes 0 to 6 fill the w_* keys and index 7 is used only in
	 * a provisional PDF name. Configuration keys default to "N/A", so a missing logoOfset makes
	 * Float.parseFloat throw NumberFormatException out of the constructor.
	 */
	public Sd09p02_4(String[] args) throws BMException {
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status       = args[5];
		w_operater     = args[6];

		try {
			// Must run before IniXml.opcije is read below; a failure becomes a BMException
			// carrying the same message.
			IniXml.IniXml();
		}
		catch ( Exception ep) {
			ep.printStackTrace();
			throw new BMException(ep.getMessage());
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory",		"N/A");		
		pdfDirectory  	  = IniXml.opcije.get("pdfDirectory",			"N/A");		
		acrobatpath       = IniXml.opcije.get("acrobatpath",			"N/A");		
		dbDriver     	  = IniXml.opcije.get("dbDriver",			"N/A");		
		dbUrl   		  = IniXml.opcije.get("dbUrl",				"N/A");		
		dbUser   		  = IniXml.opcije.get("dbUser",				"N/A");		
		dbPassword        = IniXml.opcije.get("dbPassword",			"N/A");		
		dateFormat        = IniXml.opcije.get("dateFormat",			"dd/MM/yyyy");		
		fontpath          = IniXml.opcije.get("fontpath",			"N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath",		"N/A");
		// Replaced a few lines below by the temporary file's canonical path. Because a failing
		// createTempFile throws, this name is never used, but args[7] must still exist.
		sNameOfPdf  	  = pdfDirectory+naziv_cjenika+"-"+ args[7].trim() + ".pdf";      

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
		   // createTempFile puts a unique part between the prefix and ".pdf", so runs sharing
		   // pdfDirectory write to different files. The directory must already exist.
		   pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		   sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		logoFile	      = IniXml.opcije.get("logoFile",			"N/A");		
		logoX 	          = IniXml.opcije.get("logoX",				"N/A");		
		logoY 	          = IniXml.opcije.get("logoY",				"N/A");		
		logoposX	      = IniXml.opcije.get("logoposX",			"N/A");		
		logoposY    	  = IniXml.opcije.get("logoposY",			"N/A");		
		logoOfset    	  = IniXml.opcije.get("logoOfset",			"N/A");		
		// No default applies here: a configured value that is not a number stops construction.
		F_logoOfset  	  = Float.parseFloat(logoOfset);
		
		}


  // ****************************************************************************
  //                           Observable se predstavlja
  // ****************************************************************************
	

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		// Replaces any earlier listener rather than adding to it.
		this.listener = listener;
	}

	@Override
	public void start(String[] args) {
		Assert.isNotEDT();
		cancelled = false;
		status    = 0.0;
		 
		w_simbol = "0"+args[7].trim();
		w_indik  = "0"+args[8].trim();
		w_datumk         = args[9];
		w_temelj  = "0"+args[10].trim();
		w_opisk          = args[11];
		// Both fields start as args[11]. w_opisk stays the user description used by the inserts,
		// while ProvjeriFak overwrites w_opis with rejection reasons.
		w_opis           = args[11];

		try {
		try {
		    // Text such as "12a" (held as "012a") fails here and is reported through the outer
		    // catch as a "greska" event.
		    wi_temelj = Integer.parseInt(w_temelj);
		}
		catch (Exception ep) {
			throw new BMException(ep.getMessage());
		}
	    // A4 page with left and right margins of 26 and top and bottom margins of 25 points.
	    document = new Document(PageSize.A4, 26, 26, 25, 25);
		// Writes into the temporary file made by the constructor. The page-event handler is
		// attached before open so that it applies from the first page.
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();		
		writer.setPageEvent(events);
		document.addAuthor("Primjer d.o.o.");
	    document.addCreator("Saldakonti dobavlja\u010da ver. 1.00");
	    document.addSubject(Fun.Convert("Lista faktura za knji`enje"));

	    // open must come before Report0, because PageHead, red_liste and the summary all add
	    // content during the transfer.
	    document.open();
	    
	    Report0(args);

		// Closing flushes the PDF to sNameOfPdf before it is passed on or mailed below.
		document.close();
		

		// Marks the run as finished before the PDF is handed on.
		status = 9999999.0;
		
		String mail_adresa="knjigovodja@mail.example";
		// Read while the connection is still open; the literal above is always replaced by the
		// value GetCheck returns.
		mail_adresa = Fun.GetCheck(con, w_poduzece, "ALL", "MAILKNJIGOVODA").trim();
		
		try {
			// Closed before the PDF is handled. The close after the outer try runs again on this
			// path, which JDBC treats as a no-op.
			con.close();
		}
		catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}   	
		
		// When args[5] is "AUTOM" the PDF is left as it is. Otherwise an empty args[12] sends the
		// path to Fun.run, and any other value mails the file to the MAILKNJIGOVODA address.
		if (args[5].trim().compareTo("AUTOM") != 0) {
			String na_mail = args[12];
			if ( na_mail.compareTo("") == 0 ) {
				String[] ppp = {sNameOfPdf};
				Fun.run(ppp);
			}
			else {
				System.out.println("Poslati \u0107u mail jer je automatika :)");
				String  poruka="PDF izvje\u0161taja o obradi nalazi se u prilogu (attachmentu) ove poruke.";
				Fun.sendMail( mail_adresa, 
				        	  "Automatsko knjizenje za dan "+ 
				        	  w_datumk+" - vrijeme slanja " , 
				        	  poruka," 'dnevna automatika - sd09p02' ", sNameOfPdf);
				
			}
		}

		} catch (Exception e) {
			// Every failure, including the BMExceptions from Report0, becomes a "greska" event
			// with the message as its new value. With no listener only the status changes.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "",e.getMessage()));
			}
			status = 9999999.0;
		}

		try {
			// con is still null when Report0 failed before connecting; errors on close are
			// ignored.
			if (con != null) {
				con.close();
			}
		}
		catch (SQLException e) {
		}

	}

	@Override
    public void cancel() {
		Assert.isNotEDT();
		// Only sets the flag. The run stops at the next loop check in Report0, and nothing from it
		// is committed.
		cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		// Returns 0.0 while start is running and 9999999.0 afterwards.
		return status;
	}

 
	// *******************************************************************************
	//              Report0 - prijenos ozna~enih faktura u tunosd
	//              i ispis faktura koje nisu preba~ene
	// *******************************************************************************
	private void Report0(String[] args) throws BMException {

		// Everything from the connection onwards runs as one transaction. Validation failures and
		// cancellation throw BMException, and both catch blocks roll back before rethrowing.
		// recnum is the number of selected rows and prebaceno the number actually inserted.
		long  recnum     = 0l;
		long  prebaceno  = 0l;
		String w_opisf     = "";
		
		java.sql.PreparedStatement  stmtins;
		
		
		try {
		
		    
	    // ================ Otvaranje baze ========================================

		try {
			String databaseDriverName = dbDriver; 
			// Loads the configured JDBC driver class by name before DriverManager is asked for a
			// connection; any failure here is reported as a single "cannot connect" message.
			Class.forName(databaseDriverName).newInstance();
	    	con     = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   // sa konekcijom
	    	// With autocommit off, the counter update, the inserts and the RjesiFak updates are
	    	// committed together at the end or rolled back together in the catches.
	    	con.setAutoCommit(false);
		}
		catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  throw new BMException( Fun.Convert("Ne mogu se spojiti na bazu!"));
		}   	

		// Provjera simbola i indikatora
		if (GetSimbol(w_poduzece, w_simbol) == false) {
            throw new BMException(Fun.Convert("Simbol '" +w_simbol +"' ne postoji!"));
		}
		if (GetIndik(w_poduzece, w_godina, w_trgovina, w_indik) == false) {
			throw new BMException(Fun.Convert("Indikator '" + w_indik + "' ne postoji!"));
		}
		// When no number was given, only a symbol with dalibroj 1 may take one. GetUpdBrojTemelj
		// returns the current counter value and stores the next one inside this transaction.
		if (wi_temelj == 0) {
 		    if (wsi_dalibroj != 1) {
 		    	throw new BMException(Fun.Convert("Za ovaj simbol nije predvi|en\n"+
                         "automatski broja~!\n"+
						 "Unesite broj temeljnice."));
 		    }
		    else {
		    	wi_temelj =  GetUpdBrojTemelj(w_poduzece, w_godina, w_simbol);
		    }
		}
		// Datum knji`enja
		try {
			SimpleDateFormat  fp = new SimpleDateFormat(dateFormat);
			ParsePosition pos = new ParsePosition(0);
			// parse with a ParsePosition returns null instead of throwing on text it cannot read,
			// so this catch sees only a bad pattern or a null text. A null wd_datumk instead fails
			// inside GetBstP1.
			wd_datumk = fp.parse(w_datumk, pos);
		}
		catch (Exception e) {
            throw new BMException(Fun.Convert("Datum knji`enja '"+w_datumk + "'\n"+
                                              "nije u formatu "+dateFormat));
		}
		// Must follow GetIndik, because the account checked here is the wind_konto that GetIndik
		// loaded.
		if (GetOznakeK(w_poduzece, wind_konto) == false) {
			throw new BMException(Fun.Convert("Konto "+wind_konto+" ne postoji!"));
		}
	    // First free item number for this temelj, account and posting date; for example, existing
	    // items numbered up to 4 give 5.
	    w_bst = GetBstP1(w_poduzece, w_godina, w_trgovina, w_simbol, wi_temelj, wind_konto, wd_datumk);
		
		
		// RjesiFak sets brprenos on each transferred row, so those rows no longer match this query
		// in later runs. Ordering by veza and broizv fixes the order of both the inserted item
		// numbers and the printed rejections.
		String sql = "select *  "+
		             "from tfinau "+
		             " where poduzece = ?"+
		             "   and godina   = ?"+
		             "   and brprenos  =  0 "+
		             "   and oznakadp  = 15 "+
		             "   and daliprt   =  1 "+
		             " order by  veza, broizv"; 
				
        
	      // A scroll-insensitive result set is required for the rs.last and rs.beforeFirst calls
	      // that count the rows.
	      PreparedStatement  stmt  = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt.setInt(2, Integer.parseInt(w_godina.trim()));
	      ResultSet rs = stmt.executeQuery();
	      // This next only tests for an empty result; rs.beforeFirst below rewinds, so the first
	      // row is still processed.
	      if (rs.next() == false) {
	    	  throw new BMException(Fun.Convert("Nije ozna~ena nijedna faktura!"));
	      }
	      
	   // The parameter positions 1 to 26 bound below follow this column list.
	   String  inssql =            "insert into tunosd ("+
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
		                           "      brrac     ,"+
		                           "      prostor   ,"+
		                           "      napl_ur      ) "+
   		                           " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

   		                            stmtins = con.prepareStatement(inssql);

	      // The row count comes from the last row's position; rewinding lets the loop start again
	      // from the first row.
	      rs.last();
	      recnum = rs.getRow();
	      rs.beforeFirst();
	      if (listener != null) 
			{
				listener.propertyChange(new PropertyChangeEvent(this, "records", 
				                                                new Long(0l),
				                                                new Long(recnum)));
			}
	      
	      
	      // zaglavlje
	      PageHead(args);
	      // The header is printed before any row, so rejected rows from red_liste appear beneath
	      // it.
	      w_ukupno  = 0.0;
	      
	      // The cancel flag is checked before each row; rows already inserted stay only until the
	      // rollback that cancellation causes.
	      while (!cancelled && rs.next()){
	    	  // These values go into shared fields because ProvjeriFak, red_liste and RjesiFak
	    	  // read them from there rather than taking parameters.
	    	  w_veza     = Fun.myGetLong (rs, "veza");
	    	  w_sifpart  = Fun.myGetLong (rs, "sifpart");
	    	  w_datupl   = Fun.myGetDate (rs, "datizv");
	    	  w_iznos    = Fun.myGetDouble(rs, "iznos");
	    	  w_nazpart  = Fun.myGetString (rs, "nazivp");
	    	  w_broizv   = Fun.myGetLong (rs, "broizv");
	    	  w_ziro     = Fun.myGetString (rs, "zirop");
	    	  w_dev      = Fun.myGetInt(rs, "dev");


	    	  // Provjera
	    	  if (ProvjeriFak(args) == false) {
	    		 // A rejected row has already been printed with its reason. It gets no insert and
	    		 // no RjesiFak update, and it does not use up an item number.
	    		 continue;   // pokupi opis gre{ke - s desne strane
	    	  }
	    	  
	    	        stmtins.setInt( 1, Integer.parseInt(w_poduzece));
	    	        stmtins.setInt( 2, Integer.parseInt(w_godina));
	    	        stmtins.setInt( 3, Integer.parseInt(w_trgovina));
	    	        stmtins.setInt( 4, wk_ozp);
	    	        stmtins.setInt( 5, Integer.parseInt(w_simbol));
	    	        stmtins.setInt( 6, wi_temelj);
	    	        stmtins.setInt( 7, w_bst);
	    	        stmtins.setLong(8, wind_konto);
	    	        stmtins.setLong(9, w_sifpart);
	    	        stmtins.setLong( 10, w_veza);
                    
	    	        try {
	    	    	    String ddd = w_datumk;		    	        
	    	    	    // Characters 0-1, 3-4 and 6 onward are read as day, month and year and
	    	    	    // rebuilt as year-month-day for java.sql.Date.valueOf. This works only for
	    	    	    // a two-digit day, a separator, a two-digit month and a separator,
	    	    	    // whatever dateFormat says; any other layout fails with "Datum
	    	    	    // knji`enja!".
	    	    	    String dday   = ddd.substring(0, 2);
	    	    	    String dmonth = ddd.substring(3, 5);
	    	    	    String dyear  = ddd.substring(6);
	    	    	    String novi_datum = dyear+"-"+dmonth+"-"+dday;
	    		    	stmtins.setDate(11, java.sql.Date.valueOf(novi_datum));
	    	    	}            
	    	    	catch (Exception sqlf)  {
	    	    		throw new BMException(Fun.Convert("Datum knji`enja!"));
	    	    	}
	    	    	    
	    	        try {
	    		    	// A row whose datizv is null throws NullPointerException here, which
	    		    	// aborts the whole run as "Datum dvo!".
	    		    	stmtins.setDate( 12, new java.sql.Date(w_datupl.getTime()));
	    	    	}            
	    	    	catch (Exception sqlf)  {
	    	    		throw new BMException(Fun.Convert("Datum dvo!"));
	    	    	}

	    	        
	    	        // Each invoice line is posted on the indicator's side; the closing line later
	    	        // takes the other side.
	    	        stmtins.setInt(   13, wind_dugpot);
	    	        stmtins.setDouble(14, w_iznos);
  	                double iznosd = Fun.myGetDouble(rs, "iznosd");
	    	        stmtins.setDouble(15,  iznosd);
	    	        w_opisf = Fun.myGetString( rs, "opis").trim();
   	    	        // A non-empty user description replaces each row's own opis; both are bound
   	    	        // with a length limit of 250.
   	    	        if (w_opisk.compareTo("") == 0) {
                        Fun.safeSetString( stmtins, 16, w_opisf, 250);
   	    	        }
   	    	        else {
   	    	        	Fun.safeSetString( stmtins, 16, w_opisk,  250);
   	    	        }
	    	        stmtins.setInt(   17, 0);
	    	        stmtins.setInt(   18, wk_ozk);
	    	        stmtins.setInt(   19, wk_ozv);
	    	        stmtins.setString(20, wk_vrsta);
	    	        Fun.safeSetString(stmtins, 21, w_operater, 5);
  	                // Rows whose foreign amount is below 0.01 in absolute value are not checked.
  	                // The first larger one fixes wu_dev: if it has dev 7, a later row with dev 9
  	                // and a non-zero iznosd aborts and rolls back the run.
  	                if (wu_dev == 0) {
  	                	// traži u prvoj stavci koja nije nula
  	                	if (Math.abs(iznosd) >= 0.01)
  	                		wu_dev = w_dev;
  	                }
  	                else {
  	            		if (Math.abs(iznosd) >= 0.01 && wu_dev != w_dev) {
  	  		            	throw new BMException(Fun.Convert("Svi devizni iznosi na jednoj temeljnici moraju "+
  	  		            	                                  "biti za istu valutu!"));
  		            	}
  	                }
	    	        // A currency code of 0 is stored as 385.
	    	        stmtins.setInt(22, w_dev == 0? 385:w_dev);
	    	        stmtins.setInt(   23, 0);

	    	        // Columns 24 to 26 are copied directly from the source row.
	    	        stmtins.setInt(   24, Fun.myGetInt(rs,    "brrac"));
	    	        stmtins.setString(25, Fun.myGetString(rs, "prostor").trim());
	    	        stmtins.setInt(   26, Fun.myGetInt(rs,    "napl_ur"));

	    	        stmtins.executeUpdate();
		    		
 	    	        // Marks the source row inside the same transaction, so a later rollback also
 	    	        // restores its brprenos.
 	    	        RjesiFak();
	    	        
	    	       // Totals feed the closing line. The item number grows only after a successful
	    	       // insert, so inserted lines are numbered one after another.
	    	       w_ukupno +=  w_iznos;
	    	       w_ukupnod +=  iznosd;
	    	       w_bst++;
	    	      
				// The old and new values differ by one, which lets the listener advance per
				// inserted row.
				prebaceno++;
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(
							prebaceno - 1l), new Long(prebaceno)));
				}

	      }

	      // zadnja (nulta) stavka
	      if ( prebaceno > 0l) {
	    	        stmtins.setInt( 1, Integer.parseInt(w_poduzece));
	    	        stmtins.setInt( 2, Integer.parseInt(w_godina));
	    	        stmtins.setInt( 3, Integer.parseInt(w_trgovina));
	    	        stmtins.setInt( 4, wk_ozp);
	    	        stmtins.setInt( 5, Integer.parseInt(w_simbol));
	    	        stmtins.setInt( 6, wi_temelj);
	    	        // Item 99999 marks the closing line; GetBstP1 ignores items from 99998
	    	        // upwards, so it never affects numbering.
	    	        stmtins.setInt( 7, 99999);
	    	        // Posted to the account's kontop with partner 0 and veza 0.
	    	        stmtins.setLong(8, wk_kontop);
	    	        stmtins.setInt( 9, 0);
	    	        stmtins.setInt( 10, 0);
                    
	    	        try {
	    	    	    String ddd = w_datumk;		    	        
	    	    	    String dday   = ddd.substring(0, 2);
	    	    	    String dmonth = ddd.substring(3, 5);
	    	    	    String dyear  = ddd.substring(6);
	    	    	    String novi_datum = dyear+"-"+dmonth+"-"+dday;
	    		    	stmtins.setDate(11, java.sql.Date.valueOf(novi_datum));
	    	    	}            
	    	    	catch (Exception sqlf)  {
	    	    		throw new BMException(Fun.Convert("Datum knji`enja!"));
	    	    	}
	    	    	    
	    	        try {
	    		    	// The closing line has no document date.
	    		    	stmtins.setDate( 12,  null );
	    	    	}            
	    	    	catch (Exception sqlf)  {
	    	    		throw new BMException(Fun.Convert("Datum dvo!"));
	    	    	}

	    	        
	    	        // Opposite side of the invoice lines: dugpot 1 gives 2, and any other value
	    	        // gives 1.
	    	        stmtins.setInt(   13, wind_dugpot == 1? 2:1);
	    	        // The totals of all inserted rows, so the closing line balances the invoice
	    	        // lines; for example, rows of 100.00 and 50.00 give 150.00.
	    	        stmtins.setDouble(14, w_ukupno);
	    	        stmtins.setDouble(15, w_ukupnod);
	    	        Fun.safeSetString( stmtins, 16, " ", 250);
	    	        stmtins.setInt(   17, 0);
	    	        stmtins.setInt(   18, wk_ozk);
	    	        stmtins.setInt(   19, wk_ozv);
	    	        stmtins.setString(20, wk_vrsta);
	    	        Fun.safeSetString(stmtins, 21, w_operater, 5);
	    	        // Uses the currency fixed by the first foreign row, or 385 when there was
	    	        // none.
	    	        stmtins.setInt(22, wu_dev == 0? 385:wu_dev);
	    	        stmtins.setInt(   23, 0);

	    	        // Parameters 24 to 26 are not bound again, so this line keeps brrac, prostor
	    	        // and napl_ur from the last row inserted in the loop, because JDBC keeps
	    	        // parameter values until they are cleared.
	    	        stmtins.executeUpdate();
	      }	
	        
		// Thrown after the loop so that the catch below rolls back every insert and update,
		// including the counter change.
		if (cancelled) {
			throw new BMException("Operacija poni\u0161tena");
		}
		
		
		// The configured font file is embedded with the Cp1250 encoding; the same loading is
		// repeated in red_liste and PageHead.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8      = new Font(wtimes,  8, Font.NORMAL);
	    Font cour9      = new Font(wtimes,  9, Font.NORMAL);
		
		  // A single empty cell with the bottom-border bit draws a horizontal rule beneath the
		  // listed rows.
		  Table  crta = getTableCrta();
		  Cell  cellz = new  Cell(new Phrase("",cour8));
		  crta.addCell(cellz);
		  crta.setOffset(-20f);
		  document.add(crta);

		  // One cell spanning all nine columns holds the summary with the inserted count.
		  Table  datatable = getTable();
		  datatable.setOffset(-13f);
   		  w_obradjeno = Fun.Convert("Uspje{no preba~eno "+prebaceno +" faktura.");
		  Cell   cell      = new  Cell(new Phrase(w_obradjeno, cour9));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cell.setColspan(9);
		  datatable.addCell(cell);
		  document.add(datatable);
	      
	        
			// Statements are closed before the commit, and the commit happens before autocommit is
			// turned back on.
			stmtins.close();

		    rs.close();
		    stmt.close();
			
		  con.commit();
		  con.setAutoCommit(true);
		  
		  if (listener != null) {
				// Sent only after a successful commit, with the number of inserted rows.
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0l), new Long(prebaceno)));
			}

		  
		}
		catch (BMException e) {
			// Rollback failures are ignored; the message is passed on in a new BMException.
			try {
				con.rollback();
			}
			catch (Exception e1) {}
			throw new BMException( e.getMessage());
		}
		catch (Exception e) {
           e.printStackTrace();
		   // Unexpected errors are logged and rolled back, then passed on with their own message.
		   logger.throwing("Sd09p02_4", "Report0", e);
		   try {
			   con.rollback();
  	        }
		   catch (Exception e1) {}
		   throw new BMException( e.getMessage());
		}
	}

	/**
	 * A one-column full-width table with border value 2, which is iText's BOTTOM bit. Its only job
	 * is to draw a rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    float[] headerwidths = {
		    		100f
		    };
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorder(2);
		    datatable.setDefaultCellBorder(2);
            datatable.setBorderWidth(0f);
		    datatable.setDefaultRowspan(1);
        return datatable;
	}
	
	
	/**
	 * Nine columns whose widths add up to 100 percent, with no borders. red_liste, the summary and
	 * PageHead's information block all use it, so their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 5f, 7f, 6f, 7f, 21f, 14f, 10f, 16f, 14f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The offset comes from the logoOfset configuration. PageHead uses this table for the title
	 * and, with an offset of -10, as an empty spacer.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    datatable.setOffset(F_logoOfset);
		    float[] headerwidths = {
		    		100f
		    };
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0f);
 		    datatable.setDefaultCellBorder(0);
		    datatable.setDefaultRowspan(1);
        return datatable;
	}
	
	
	/**
	 * The same nine widths as getTable, so the header cells sit over the data cells. The border
	 * value 2+1 combines iText's BOTTOM and TOP bits, framing the header row above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 5f, 7f, 6f, 7f, 21f, 14f, 10f, 16f, 14f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(   2+1);
		datatable.setDefaultCellBorder(2+1);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Prints one rejected row from the shared fields, with w_opis as the reason. If the row does
	 * not fit on the current page, it starts a new page and repeats the header first. Errors are
	 * only printed, so the row can go missing from the PDF without stopping the transfer.
	 */
	private void red_liste(String[] args) {
		
		try {
		    Font      cour9    = new Font(BaseFont.createFont(fontpath, "Cp1250", true),9, Font.NORMAL);
   		    // Groups by thousands and always shows two decimals, for example 1234.5 becomes
   		    // 1,234.50 with English separators; the actual symbols follow the default locale.
   		    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			  Table  datatable = getTable();
			  datatable.setOffset(-13f);
			  Cell   cell      = null;
//     		  R.Br.
			  wbrojac++;
		      // wbrojac has just been incremented, so rejected rows are numbered 1, 2, 3 in order
		      // across all pages.
		      cell =  new Cell(new Phrase(""+wbrojac, cour9));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  datatable.addCell(cell);
//            Veza
    		  cell =  new Cell(new Phrase(""+w_veza, cour9));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		      datatable.addCell(cell);

//     		  Izvod
    		  cell =  new Cell(new Phrase(""+w_broizv, cour9));
    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		      datatable.addCell(cell);

//            [ifra partnera
    		  cell =  new Cell(new Phrase(""+w_sifpart, cour9));
     		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  datatable.addCell(cell);
			  
//          Naziv partnera
 		    cell =  new Cell(new Phrase(w_nazpart, cour9));
 		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		    datatable.addCell(cell);

//     		Iznos
     		cell =  new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
     		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      		datatable.addCell(cell);
				  
//          Datum uplate
     		cell =  new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
     		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    datatable.addCell(cell);
//          @irora~un
     		cell =  new Cell(new Phrase(w_ziro, cour9));
     		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		    datatable.addCell(cell);

//          Opis gre{ke
     		cell =  new Cell(new Phrase(w_opis, cour9));
     		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		    datatable.addCell(cell);

   		    // The fit test is done before adding the row, so a page break is followed by a fresh
   		    // header and then the row.
   		    if ( writer.fitsPage(datatable) == false) {
				document.newPage();
				PageHead(args);  // zaglavlje na novoj stranici
			}
		   
			document.add(datatable);
			
		} 

		catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Draws the logo, the title, a block of run parameters and the nine column headings. It is
	 * called once before the loop and again on every page break from red_liste, and errors are
	 * only printed.
	 */
	private void PageHead(String[] args)  {
		
		
		try {
			BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour4u     = new Font(wtimes,  4, Font.BOLD);
			Font cour9b     = new Font(wtimes,  9, Font.BOLD);
			Font cour10     = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b  = new Font(wtimes,  14, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			
			// logo
			PdfContentByte cb = writer.getDirectContent();
			// Defaults used when the logo settings cannot be parsed. Parsing stops at the first
			// failure, so values read before it are kept and later ones stay at their defaults.
			float a  = (float) 30.0;
			float b  = (float) 15.0;
			float x = 400;
			float y = 790;			
			try {
				a  =  Float.parseFloat(logoX);
				b  =  Float.parseFloat(logoY);
				x =   Float.parseFloat(logoposX);
				y =   Float.parseFloat(logoposY);
						
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// The logo is placed on the direct content at absolute coordinates (x, y), outside the
			// flowing layout, with a transform that scales it to its fitted width and height.
			Image jpeg = Image.getInstance(logoFile);
			// Keeps the aspect ratio while fitting inside a by b points.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y );		
			
			
			Table  tablenaslov = getTableNaslov();
		    Cell  cellnaslov = new  Cell(new Phrase( Fun.Convert("Uplate koje nisu preba~ene"), cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

		    // Each information row is a 3-column label and a 6-column value, filling all nine
		    // columns of getTable.
		    tablenaslov = getTable();
	        cellnaslov = new  Cell(new Phrase(Fun.Convert("Simbol"), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(3);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
	        cellnaslov = new  Cell(new Phrase(Fun.Convert(args[7]+" "+wsi_nazivsi), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(6);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			
	        cellnaslov = new  Cell(new Phrase(Fun.Convert("Indikator"), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(3);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
	        // A dugpot of 1 prints "Duguje"; any other value prints "Potra`uje".
	        cellnaslov = new  Cell(new Phrase(Fun.Convert(args[8] +" "+ wind_konto+" "+
	        		                          ( wind_dugpot == 1 ? "Duguje":"Potra`uje")), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(6);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

	        cellnaslov = new  Cell(new Phrase(Fun.Convert("Datum knji`enja"), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(3);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
	        cellnaslov = new  Cell(new Phrase(Fun.Convert(args[9] ), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(6);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			
	        cellnaslov = new  Cell(new Phrase(Fun.Convert("Temeljnica"), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(3);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
	        cellnaslov = new  Cell(new Phrase(Fun.Convert(""+wi_temelj ), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(6);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			
	        cellnaslov = new  Cell(new Phrase(Fun.Convert("Opis"), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(3);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
	        // w_opis is shared with ProvjeriFak, which overwrites it with rejection reasons before
	        // red_liste can call this method.
	        cellnaslov = new  Cell(new Phrase(Fun.Convert(w_opis.trim()), cour10));
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cellnaslov.setColspan(6);
	        cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			
			// An empty title-style table with an offset of -10 serves only as vertical spacing.
			tablenaslov = getTableNaslov();
		    tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// zaglavlje
			Table  zagtable1 = getTableZaglavlje1();
			// Heading cells follow the order and alignment of the cells added in red_liste.
			Cell   cellz     = null;
			
			cellz = new  Cell(new Phrase(Fun.Convert("R.Br."), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);

    		cellz = new  Cell(new Phrase(Fun.Convert("Veza"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);

    		cellz = new  Cell(new Phrase(Fun.Convert("Izvod"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new  Cell(new Phrase(Fun.Convert("[ifra"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new  Cell(new Phrase(Fun.Convert(" Naziv partnera"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new  Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);

    		cellz = new  Cell(new Phrase(Fun.Convert("Datum uplate"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    		zagtable1.addCell(cellz);
    		
    		cellz = new  Cell(new Phrase(Fun.Convert("@irora~un"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    		zagtable1.addCell(cellz);

    		cellz = new  Cell(new Phrase(Fun.Convert("Opis gre{ke"), cour9b));
    		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    		zagtable1.addCell(cellz);

    		
    		
     		// Two 4-point newlines leave a small gap between the headings and the first row.
     		zagtable1.setOffset(-10f);
			document.add(zagtable1);
		    document.add(newLine);
		    document.add(newLine);


		}
		catch (Exception e) {
			e.printStackTrace();		
		}
	
	}


	
	/*******************************************
	 * Provjerava valutu fakture prema kontu,
	 * postojanje partnera i je li faktura
	 * ve} proknji`ena. Neispravnu fakturu
	 * ispisuje u listu s opisom gre{ke.
	 ******************************************/
	private boolean ProvjeriFak(String[] args)     
 { 
		// Checks run in this order: currency against the account's ozv, then partner existence,
		// then whether the posting already exists. The first failing check sets w_opis, prints the
		// row through red_liste and returns false, and any exception becomes the reason text in
		// the same way.
		try {
			
			String sql = "select nazpart1 from tpartner "+
		                 "where      poduzece = ?"+
		                 " and sifpart  = ?";

			// The partner query runs first, but its result is looked at only after the two
			// currency checks.
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setLong(2, w_sifpart);
		    ResultSet rs = stmt_read.executeQuery();
		    
		    // ozv 2 requires a foreign-currency row and ozv 1 requires dev 0; any other ozv value
		    // skips both checks.
		    if (wk_ozv == 2 && w_dev == 0) {
		    	w_opis = "Kunska faktura ne mo\u017ee na devizni konto";
				red_liste(args);
		    	return false;
		    }
		    if (wk_ozv == 1 && w_dev != 0) {
		    	w_opis = "Devizna faktura ne mo\u017ee na kunski-eurski konto";
				red_liste(args);
		    	return false;
		    }
		    
		    if ( rs.next() == false) {
		    	stmt_read.close();
		    	w_opis = Fun.Convert("Ne postoji partner");
				red_liste(args);
		    	return false;
		    }  		
		    stmt_read.close();
		    rs.close();
		    
		// An existing tdobav row with the same key, posting date, amount and oznaka 2 counts as
		// already posted.
		sql = "select os from tdobav  "+
		      " where      poduzece = ?"+
		      " and godina   = ?"+
		      " and oj       = ?"+
		      " and konto    = ?"+
		      " and sifpart  = ?"+
		      " and veza     = ?"+
		      " and si       = ?"+
		      " and temelj   = ?"+
		      " and bst      = ?"+
		      " and datumk   = ?"+ 
		      " and oznaka   = 2"+
		      " and iznos    = ?"; 
      PreparedStatement stmt  = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
      stmt.setLong(4, wind_konto);
      stmt.setLong(5, w_sifpart);
      stmt.setLong(6, w_veza);
      stmt.setInt(7, Integer.parseInt(w_simbol.trim()));
      stmt.setInt(8, wi_temelj);
      // Uses the current w_bst, so it matches only an existing line with the item number this row
      // would receive; for example, w_bst 5 looks only for item 5.
      stmt.setInt(9, w_bst);
      stmt.setDouble(11, w_iznos);
      
      try {
	    // Same day, month and year extraction as in Report0; a date it cannot read throws inside
	    // the try and ends up as the rejection reason.
	    String ddd = w_datumk;		    	        
	    String dday   = ddd.substring(0, 2);
	    String dmonth = ddd.substring(3, 5);
	    String dyear  = ddd.substring(6);
	    String novi_datum = dyear+"-"+dmonth+"-"+dday;
    	stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
	}            
	catch (Exception sqlf)  {
		throw new BMException(Fun.Convert("Datum knji`enja!"));
	}      
      
	rs = stmt.executeQuery();
	// Any matching row rejects the invoice.
	if (rs.next()) {
    	stmt.close();
    	w_opis = Fun.Convert("Faktura je ve} proknji`ena");
		red_liste(args);
	    return false;		    		}
		    stmt.close();
		    rs.close();
		    return true;
		}
		   
		catch (Exception sqle) {
			logger.throwing("Sd09p02_4", "ProvjeriFak", sqle);

			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    // Query errors do not abort the run; the exception message becomes the printed reason
		    // and the row is skipped.
		    w_opis = sqle.getMessage();
			red_liste(args);
	     return false;
		}   
	
 } // ProvjeriFak

	/**
	 * Looks up the symbol with kupdob 'D' and fills wsi_nazivsi and wsi_dalibroj. Query errors are
	 * logged and reported the same way as a missing row, by returning false.
	 */
	private boolean GetSimbol(String poduzece, String simbol){

		boolean ima = false;
		
		try {
			String sql =  "select nazivsi, dalibroj "+
			               " from tsimbol"+
					       " where      poduzece = ?"+
					       " and simbol = ?"+
			               " and kupdob = 'D'";
		    
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(simbol.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if ( rs.next()) {
		      wsi_nazivsi  = Fun.myGetString(rs,  "nazivsi");
		      wsi_dalibroj = Fun.myGetInt (rs,  "dalibroj");
			  ima = true;
		    }
		    	  		
		    stmt_read.close();
		}
		   
		catch (Exception sqle) {
			logger.throwing("Sd09p02_4", "GetSimbol", sqle);
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}   
		return ima;
	} // GetSimbol	

	/**
	 * Looks up the indicator with kupdob 'D' for company, year and oj, and reads konto and dugpot
	 * by column position. It returns false for a missing row and for any error.
	 */
	private boolean GetIndik(String poduzece, String godina, String oj, String indik){

		boolean ima = false;
		
		try {
			String sql =  "select konto, dugpot from tindik "+ 
					      " where      poduzece = ?"+
					      " and godina   = ?"+
					      " and oj       = ?"+
					      " and indik    = ?"+
			              " and kupdob = 'D'";
		    
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(oj.trim()));
			stmt_read.setInt(4, Integer.parseInt(indik.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if ( rs.next()) {
		      wind_konto  = Fun.myGetLong(rs,  1);
		      wind_dugpot = Fun.myGetInt (rs,  2);
		      ima = true;
		    }
		    	  		
		    stmt_read.close();
		}
		   
		catch (Exception sqle) {
			logger.throwing("Sd09p02_4", "GetIndik", sqle);
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}   
		return ima;
	} // GetIndik	

	// Ova metoda odma azurira uz select
	private int GetUpdBrojTemelj(String poduzece, String godina, String simbol) throws BMException {

		// Returns the current counter value and stores that value plus one, for example returning
		// 17 and storing 18; with no counter row it inserts 2 and returns 1. Nothing is committed
		// here, so a later rollback in Report0 undoes it.
		int temelj = 1;
		
		try {
			String sql =  "select broj from tbroj where "+
		                       " poduzece = ? and "+
					             " godina   = ? and "+
			                     " sifdok   = 660 "+
			                     " and  oj       = ?";

			
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			// The simbol argument is bound to the oj column of tbroj.
			stmt_read.setInt(3, Integer.parseInt(simbol.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    PreparedStatement stmt1 = null;
		    if ( rs.next()) {
		    	temelj  = Fun.myGetInt( rs, 1);
	    	    stmt1    = con.prepareStatement("update tbroj set broj = ? "+
						                        "where poduzece = ? "+ 
						                        "  and godina = ? "+ 
						                        "  and sifdok = ? "+ 
						                        "  and oj     = ?");
		    }
		    else {   // Dodaj automatski broja~ iako je simbol za unos temeljnice
	    	    stmt1    = con.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj) "+
			                                    "   values (?,?,?,?,?)");
	    	    logger.info(Fun.Convert("Sd09p02_4:GetUpdBrojTemelj\n"+
	    	    		                "Automatski dodan broja~:\n"+
	    	    		                "poduzece= "+poduzece+"\n"+
	    	    		                "godina  = "+godina+"\n"+
	    	    		                "sifdok  = 660\n"+
	    	    		                "simbol  = "+simbol+"\n"));
		    }
		        // Both statements list their placeholders in the order broj, poduzece, godina,
		        // sifdok, oj, so one set of bindings serves either of them.
		        stmt1.setInt( 1, temelj+1);
	    	    stmt1.setInt( 2, Integer.parseInt( poduzece.trim()));
	    	    stmt1.setInt( 3, Integer.parseInt( godina.trim()));
	    	    stmt1.setInt( 4, 660);
	    	    stmt1.setInt( 5, Integer.parseInt( simbol.trim()) );
	    	    
		        stmt1.executeUpdate();
		        
		        stmt1.close();
		    stmt_read.close();
		    return temelj;
		}
		   
		catch (Exception sqle) {
			logger.throwing("Sd09p02_4", "GetUpdBrojTemelj", sqle);
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"+sqle.getMessage()));
		}   
	} // GetUpdBrojTemelj	
	
	/**
	 * Returns the next free item number for the given key and posting date; any error becomes a
	 * BMException that aborts Report0.
	 */
	private int GetBstP1(String poduzece, String godina, String oj, String simbol, 
			             int temelj, long konto, Date datumk  ) throws BMException {

		int bst = 1;
		
		try {
			        
			// Item numbers from 99998 upwards are excluded, so closing lines numbered 99999 do not
			// push numbering up.
			String sql =  "select max(bst) from tunosd where  "+
		                       " poduzece = ? and  "+
					             " godina   = ? and  "+
			                     " oj       = ? and  "+
					             " si       = ? and  "+
			                     " temelj   = ? and  "+
			                     " konto    = ? and  "+
                                 " datumk   = ? "+
                                 " and  bst < 99998";
		
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
		    stmt_read.setInt(2, Integer.parseInt(godina.trim()));
		    stmt_read.setInt(3, Integer.parseInt(oj.trim()));
		    stmt_read.setInt(4, Integer.parseInt(simbol.trim()));
		    stmt_read.setInt(5, temelj);
		    stmt_read.setLong(6, konto);
		    stmt_read.setDate(7, new java.sql.Date(datumk.getTime()));

		    ResultSet rs = stmt_read.executeQuery();
		    // An aggregate always returns one row, so bst becomes the value read here plus one.
		    // With no matching lines, the result depends on what Fun.myGetInt returns for SQL
		    // NULL.
		    if ( rs.next()) {
		    	bst  = Fun.myGetInt( rs, 1);
		    	bst++;
		    }
		    		    
		    stmt_read.close();
		    return bst;
		}
		   
		catch (Exception sqle) {
			logger.throwing("Sd09p02_4", "GetBstP1", sqle);
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n"+sqle.getMessage()));
		}   
	} // GetBstP1	
	/**
	 * Loads the account attributes into the wk_* fields, which later feed ProvjeriFak, every
	 * insert and the closing line. It returns false for a missing account and for any error.
	 */
	private boolean GetOznakeK(String poduzece, long konto){

		boolean ima = false;
		
		try {
			String sql =  "select ozk,  ozv,  ozp,  vrsta,  kupdob, kontop "+
		                           " from tkonto "+
		                           " where       poduzece = ?" + 
		                           "  and konto    = ?";

			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setLong(2, konto);
		    ResultSet rs = stmt_read.executeQuery();
		    if ( rs.next()) {
		      wk_ozk   =  Fun.myGetInt    (rs, "ozk");
		      wk_ozv   =  Fun.myGetInt    (rs, "ozv");
		      wk_ozp   =  Fun.myGetInt    (rs, "ozp");
		      wk_vrsta =  Fun.myGetString (rs, "vrsta");
		      wk_kupdob=  Fun.myGetString (rs, "kupdob");
		      wk_kontop=  Fun.myGetLong   (rs, "kontop");
			  ima = true;
		    }
		    	  		
		    stmt_read.close();
		}
		   
		catch (Exception sqle) {
			logger.throwing("Sd09p02_4", "GetOznakek", sqle);
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}   
		return ima;
	} // GetOznakeK	

	/**
	 * Marks one transferred source row so that it leaves the Report0 selection. A failure throws,
	 * which aborts Report0 and rolls back the run.
	 */
	private void RjesiFak() throws BMException {
		   
		
		try {
				
		     // brprenos takes the row's broizv, for example 12; a row whose broizv is 0 keeps
		     // brprenos 0 and would still match the selection.
		     String sql    = "update tfinau set "+
		                                        " brprenos = broizv where "+ 
		                                        " poduzece = ?"+
		                                        " and godina   = ?"+
		                                        " and veza     = ?"+
		                                        " and broizv   = ?"+
		                                        " and brprenos =  0 "+
		                                        " and oznakadp = 15 "+
		                                        " and daliprt  =  1 ";
    	     
       	 PreparedStatement stmtupd         = con.prepareStatement(sql);
       	stmtupd.setInt(1, Integer.parseInt(w_poduzece.trim()));
       	stmtupd.setInt(2, Integer.parseInt(w_godina.trim()));
       	stmtupd.setLong(3, w_veza);
       	stmtupd.setLong(4, w_broizv);
       	stmtupd.executeUpdate();
       	stmtupd.close();
		}
		catch (Exception sqle) {
			logger.throwing("Sd09p02_4", "RjesiFak", sqle);
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    throw new BMException("RjesiFak: "+sqle.getMessage());
		}   
	     return ;
		}   


	 
	
}
