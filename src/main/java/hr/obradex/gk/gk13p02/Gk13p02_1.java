/*
 * Moves unposted bank statement items from tfinau into the journal table tnalog inside one
 * transaction, prints the resulting journal as a PDF and then hands the file to Fun.run. The
 * constructor reads company, year and unit arguments and settings from IniXml, and creates the
 * output file. start then reads the statement arguments, opens the PDF and calls Report0, which
 * connects, loads the konto display flag with read_chk, writes one journal row per item plus
 * balancing rows, marks the items with daligk 1 and commits. Report0, red_liste and PageHead share
 * state through instance fields such as redni, ws_konto, oznakadp, w_iznos and wf_nazivp, so each
 * printed row shows the field values set just before the call. Progress and errors reach the one
 * registered listener as property change events named records, value, inserted and greska.
 */
package hr.obradex.gk.gk13p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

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
import java.util.Date;
import java.util.logging.Logger;

/**
 * Transfers bank statement items from tfinau into a general ledger
 * journal (tnalog) and prints the resulting journal as a PDF.
 */
public class Gk13p02_1 implements ProgressBean{

	/** Property change listener. */
	private java.beans.PropertyChangeListener listener;

	/** Change to true when operation is cancelled. */
	private boolean cancelled;

	/** Current status. */
	private double status;

	/**
	 * Created in start and used by Report0, red_liste and PageHead, so those methods must run only
	 * between document.open and document.close.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String fontpath = "";
	String fontpathb = "";
	String potpisfontpath = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoOfset = "";
    /**
     * Formats the dates printed in the PDF, while dateFormat from the settings is used to parse
     * the statement date passed to start.
     */
    String stdateFormat = "dd.MM.yyyy";
    float F_logoOfset;

    /**
     * Report0 opens this connection with auto-commit off, so the inserts into tnalog and the
     * update of tfinau are committed together or rolled back together.
     */
    Connection con;
    
	String naziv_cjenika = "Preuzimanje_izvoda_GK_";

	String w_poduzece  = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	
	String w_datizv = "";
	String w_broizv = "";
	/**
	 * Statement account as passed in. start gives its first 7 characters to wz_banka and the rest
	 * to wz_zirop, and the full trimmed value filters tfinau.
	 */
	String w_ziro   = "";
    String w_konto  = "";  
	String w_simbol = "";  
	Date wd_datizv;
	int wi_broizv = 0;
	int wi_simbol = 0;
	
	long wz_banka = 0;
	String wz_zirop = "";
	long wf_konto = 0;
	String wf_nazivp = "";
	String ws_konto = "";
	/**
	 * Read from the sifizvor column of each item; the balancing rows reuse the value from the last
	 * item read.
	 */
	int  w_sifizv = 99999;

	double w_iznos = 0;
	/**
	 * Running totals of the statement's items: w_iznos10 for oznakadp 10 and w_iznos20 for
	 * oznakadp 20. Report0 resets both before the loop and books each as a counter entry on the
	 * statement konto.
	 */
	double w_iznos10 = 0;
	double w_iznos20 = 0;
	int oznakadp = 0;
	long veza = 0;
	long sifpart = 0;

	/**
	 * Debit and credit totals printed on the summary rows. They include the items and the
	 * balancing rows, so a fully transferred statement prints a saldo of 0.00.
	 */
	double w_dug = 0.00;
	double w_pot = 0.00;

	/**
	 * Line number of the journal row, written to the redni column of tnalog and printed in the
	 * first column. Report0 also shifts it while printing the balancing rows.
	 */
	int redni = 0;
	int wbrojac = 0;
	String w_obradjeno = " ";
	/**
	 * Set by read_chk from the fifth column of the Gk01p01 row in tchk. A value of 0 makes
	 * red_liste print only the first 6 characters of the 8-character konto.
	 */
	public int w_konto8 = 0;
	
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p02");



	/**
	 * Construct ProgressBean.
	 */
	public Gk13p02_1(String[] args ) throws BMException {
		// set parameters
		w_poduzece  = args[0];
    	w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		
		// read parameters
    	try {
    	    // IniXml loads the settings into IniXml.opcije. Any failure becomes a BMException, so
    	    // the object is never built without settings.
    	    IniXml.IniXml();
    	} 
    	catch (Exception ep) {
    		ep.printStackTrace(); 
    		throw new BMException(ep.getMessage());
       	}
    	// build parameters
    	
     	databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");		
     	pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");		
     	acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");		
     	dbDriver       = IniXml.opcije.get("dbDriver","N/A");		
     	dbUrl          = IniXml.opcije.get("dbUrl","N/A");		
     	dbUser         = IniXml.opcije.get("dbUser","N/A");		
     	dbPassword     = IniXml.opcije.get("dbPassword","N/A");
     	dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
     	fontpath       = IniXml.opcije.get("fontpath","N/A");
     	fontpathb      = IniXml.opcije.get("fontpathb","N/A");
     	potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

        sNameOfPdf            = pdfDirectory + naziv_cjenika + "-" + (args.length > 7 ? args[7].trim() : "") + ".pdf" ;
        File pdffile3    = new File(pdfDirectory);
        File pdffile1    = new File(naziv_cjenika);
        
    	try {
    	   // createTempFile makes a new, uniquely named file with prefix naziv_cjenika and suffix
    	   // .pdf inside pdfDirectory, so runs do not overwrite each other's output. Its canonical
    	   // path is the file that start writes to.
    	   pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
           sNameOfPdf   = pdffile1.getCanonicalPath();
        } 
         catch (Exception sqle) {
        	   sqle.printStackTrace(); 
        	   System.out.println(sqle.getMessage());
        	   throw new BMException(sqle.getMessage());
        	   }
     	
        logoFile   = IniXml.opcije.get("logoFile","N/A");
        logoX      = IniXml.opcije.get("logoX","N/A");
        logoY      = IniXml.opcije.get("logoY","N/A");
        logoposX   = IniXml.opcije.get("logoposX","N/A");
        logoposY   = IniXml.opcije.get("logoposY","N/A");
        logoOfset  = IniXml.opcije.get("logoOfset","N/A");
	    // Parsed at construction time. With the N/A default, parseFloat throws
	    // NumberFormatException, which is not wrapped in BMException.
	    F_logoOfset = Float.parseFloat(logoOfset);
	}

	/**
	 * addPropertyChangeListener
	 *
	 * @param listener PropertyChangeListener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * This method implements the running of the long running task
	 * when this worker thread is invoked.
	 */
	@Override
	public void start(String[] args) {
		Assert.isNotEDT();
		// init parameters
		cancelled = false;
		// Clearing the flag keeps a cancel from an earlier run from stopping this one.
		status = 0.0;
		
		// build parameters
        w_datizv = args[7];
        w_broizv = args[8];
        w_ziro   = args[9].trim();
        w_konto  = args[10];
        w_simbol = args[11];
		try {
			// Parsed with the configured dateFormat. A null result becomes a BMException naming
			// the expected format, and the catch below reports it as greska.
			wd_datizv = Fun.Str2Date(w_datizv, dateFormat);
			if (wd_datizv == null)
		        throw new BMException("Datum izvoda '" + w_datizv + "'\n" +
		                               "nije u formatu " + dateFormat);
			wi_broizv = Fun.Str2Int(w_broizv);
			wi_simbol = Fun.Str2Int(w_simbol);

				try {
					// The bank code is the first 7 characters of the account. With a shorter or
					// non-numeric account the exception is ignored, and wz_banka keeps its
					// previous value.
					wz_banka = (Fun.Str2Long(w_ziro.substring(0, 7).trim()));
				}
				catch (Exception e) {
				}
				try {
					wz_zirop = w_ziro.substring(7).trim();
				}
				catch (Exception e) {
				}

			// A4 page with margins of 26 left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event handler is attached before document.open, so it sees every page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// PDF document info fields
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Glavna knjiga ver. 1.00");
			document.addSubject("Preuzimanje izvoda u GK");

			document.open();
			
			// Writes all content and commits. On any failure it throws BMException, which skips
			// close and Fun.run and goes to the catch below.
			Report0();
			
			document.close();
	
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			// Runs only after document.close, so Fun.run receives the path of a complete file.
			Fun.run(ppp);
			
		} catch (Exception e) {
			// Every exception from the run, including a cancel, reaches the listener as greska
			// with the message as the new value; with no listener it is dropped.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}	
		}
		// close connection
		try {
			// Closes again on the error path, where the earlier close was skipped. con is null
			// when connecting never succeeded.
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
		}
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		// Only sets the flag. Report0 checks it before each item, and after the loop a set flag
		// raises BMException, so everything written so far is rolled back.
		cancelled = true;
	}

	/**
	 * getStatus
	 *
	 * @return current status
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
    /**
     * Runs the whole transfer in one transaction: read the items, insert and print journal rows,
     * mark the items as transferred, print the totals, then commit. Any failure rolls back and is
     * rethrown as BMException.
     */
    private void Report0() throws BMException  {
    	long recnum=0;
    	long prebaceno = 0;
        try {
			try {
				// ucitaj parametre
				String databaseDriverName = dbDriver;
    			// Loads the JDBC driver class named in the settings. Any failure to connect is
    			// replaced by a generic BMException message from Fun.Convert.
    			Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				con.setAutoCommit(false);
			} catch (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
		    // Must run after the connection opens and before any row is printed, because red_liste
		    // uses w_konto8.
		    read_chk();
		    
			// Selects items not yet transferred (daligk 0) for this company, year, statement
			// number, date and account. Only oznakadp 10 (printed as Duguje) and 20 (Potražuje)
			// items whose fime starts with SHA1 are included; the update further down uses the
			// same filter.
			String sql = "select *" +
				         "  from tfinau "+
						 " where poduzece = ? " +
						 "   and godina   = ? " +
			             "   and daligk   =  0 " +
				         "   and broizv   = ? " +
				         "   and datizv   = ? " +
				         "   and zirop    = ? " +
		                 "   and oznakadp in (10,20) " +
		                 "   and fime like 'SHA1%' ";	
			// Scroll-insensitive so that last and getRow can count the rows for the records event
			// and beforeFirst can rewind.
			PreparedStatement stmt = con.prepareStatement(sql,
					               ResultSet.TYPE_SCROLL_INSENSITIVE,
								   ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, wi_broizv);
			stmt.setDate(4, new java.sql.Date(wd_datizv.getTime()));
			Fun.safeSetString(stmt, 5, w_ziro, 18);

			ResultSet rs = stmt.executeQuery();
			// An empty result aborts before anything is written. This next moves past the first
			// row, but beforeFirst below rewinds, so no item is skipped.
			if (rs.next() == false)
				throw new BMException("Nema stavaka za zadani datum i broj izvoda!");	
			
			// kontrol, sto and sifra_vt are fixed at 0 in the SQL, which leaves 13 parameters; the
			// last is sifizvor.
			String inssql = "insert into tnalog ("+
			           "  poduzece,"+
			           "  godina  ,"+
			           "  si      ,"+
			           "  nalog   ,"+
			           "  redni   ,"+
			           "  dknjiz  ,"+
			           "  konto   ,"+
			           "  rj      ,"+
			           "  oznaka  ,"+
			           "  iznos   ,"+
			           "  opis    ,"+
			           "  oper    ,"+
			           "  kontrol ,"+
			           "  sto     ,"+
			           "  sifra_vt,"+
			           "  sifizvor  "+
			           " ) "+
			           " values ("+
			           " ?,?,?,?,?,?,?,?,?,?,"+
			           "          ?,?,0,0,0,? "+
			           ")";			           
			PreparedStatement stmtins = con.prepareStatement(inssql);
			  						  
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst();
            if (listener != null) {
			     listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
            }
		    // The heading is printed here once and again on each page break in red_liste.
		    PageHead();

			redni = 0;
			w_iznos10 = 0;
			w_iznos20 = 0;
			// The flag is checked before each item, so a cancel takes effect after the current
			// insert.
			while (cancelled != true && rs.next()) {
				redni = redni + 1;
				veza = Fun.myGetLong(rs, "veza");
				sifpart = Fun.myGetLong(rs, "sifpart");
				oznakadp = Fun.myGetInt(rs, "oznakadp");
				wf_konto = Fun.myGetLong(rs, "konto");
				wf_nazivp = Fun.myGetString(rs, "nazivp").trim();
				w_sifizv = Fun.myGetInt(rs, "sifizvor");

			    // When Fun.GetChk returns 1 for Li03p01 option 1, the description gets a URA-
			    // prefix with veza. For example, veza 57 and name Kupac give URA-57 Kupac.
			    if ( Fun.GetChk(con, w_poduzece,"Li03p01", 1) == 1) {				
    				wf_nazivp = "URA-" + veza + " " + wf_nazivp;
			    }    
				
				// w_iznos must be set before GetKontoD and GetKontoK run, because both match on
				// it.
				w_iznos = Fun.myGetDouble(rs, "iznos");
				// Any oznakadp other than 10 is counted as credit; the query admits only 10 and
				// 20.
				if (oznakadp == 10) {
					w_iznos10 = w_iznos10 + w_iznos;
					w_dug = w_dug + w_iznos;
                }    
				else {
					w_iznos20 = w_iznos20 + w_iznos;
					w_pot = w_pot + w_iznos;
				                           	}
				
				// When an item has konto 0, the konto is looked up among open supplier items
				// (tdobav) for debits and open customer items (tkupci) for credits. A failed
				// lookup leaves it at 0.
				if (wf_konto == 0) {
					if (oznakadp == 10) wf_konto = GetKontoD();
					if (oznakadp == 20) wf_konto = GetKontoK();
				}
    			// Under the same Li03p01 setting, credit items are always booked with konto 0,
    			// which is stored and printed as 99999900.
    			if ( Fun.GetChk(con, w_poduzece,"Li03p01", 1) == 1 && oznakadp==20) {
    				wf_konto = 0;
    			}    
				// A nonzero konto gets two zeros appended before RFormat pads it to 8 characters;
				// for example, 221000 becomes 22100000.
				ws_konto = (wf_konto == 0) ? "99999900" : RFormat.RFormat((wf_konto * 100), 0, 8);
			    
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, wi_simbol);
				stmtins.setInt(4, wi_broizv);
				stmtins.setInt(5, redni);
				stmtins.setDate(6, new java.sql.Date (wd_datizv.getTime()));
				stmtins.setString(7, ws_konto);
		        stmtins.setInt(8, 0);
				// In tnalog, oznaka 1 is debit and oznaka 2 is credit.
				stmtins.setInt(9, (oznakadp == 10) ? 1 : 2);
		        stmtins.setDouble(10, w_iznos);
				Fun.safeSetString(stmtins, 11, wf_nazivp, 250);
                Fun.safeSetString(stmtins, 12, w_operater, 20);
				stmtins.setInt(13, w_sifizv);
				stmtins.executeUpdate();

				// Printed after the insert, so the PDF row shows the same redni, konto and amount
				// as the stored row.
				red_liste();
				prebaceno = prebaceno + 1 ;		        
		        if (listener != null) {
				     listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(prebaceno-1), new Long(prebaceno)));
                }    

			}
			// Balancing rows: the credit total is booked as a debit (oznaka 1) and the debit total
			// as a credit (oznaka 2) on the statement konto, each only when its absolute value is
			// at least 0.01. For example, items of 100 debit and 40 credit give row 3 as a debit
			// of 40 and row 4 as a credit of 100.
			if (Math.abs(w_iznos20) >= 0.01) {
				redni = redni + 1;
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, wi_simbol);
				stmtins.setInt(4, wi_broizv);
				stmtins.setInt(5, redni);
				stmtins.setDate(6, new java.sql.Date (wd_datizv.getTime()));
				// The statement konto is right-padded with zeros to exactly 8 characters, so 1000
				// becomes 10000000; a longer konto is cut to 8.
				stmtins.setString(7, (w_konto.trim() + "0000000000").substring(0, 8));
		        stmtins.setInt(8, 0);
				stmtins.setInt(9, 1);
		        stmtins.setDouble(10, w_iznos20);
				Fun.safeSetString(stmtins, 11, "IZVOD br: " + wi_broizv, 250);
                Fun.safeSetString(stmtins, 12, w_operater, 20);
				stmtins.setInt(13, w_sifizv);
				stmtins.executeUpdate();
				}
			if (Math.abs(w_iznos10) >= 0.01) {
			    redni = redni + 1;
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, wi_simbol);
				stmtins.setInt(4, wi_broizv);
				stmtins.setInt(5, redni);
				stmtins.setDate(6, new java.sql.Date (wd_datizv.getTime()));
				stmtins.setString(7, (w_konto.trim() + "0000000000").substring(0, 8));
		        stmtins.setInt(8, 0);
				stmtins.setInt(9, 2);
		        stmtins.setDouble(10, w_iznos10);
				Fun.safeSetString(stmtins, 11, "IZVOD br: " + wi_broizv, 250);
                Fun.safeSetString(stmtins, 12, w_operater, 20);
				stmtins.setInt(13, w_sifizv);
				stmtins.executeUpdate();
		    	}			
            // The printed balancing rows must carry the same redni as the inserts. With both
            // totals present, redni is N+2 after the inserts, so it steps back to N+1 for the
            // debit row and forward to N+2 for the credit row; with one total it stays at N+1.
            // Setting oznakadp 10 puts the credit total in the Duguje column, matching oznaka 1
            // above.
            if (Math.abs(w_iznos20) >= 0.01) {
				if (Math.abs(w_iznos10) >= 0.01) {
					redni = redni - 1;
				}
		        oznakadp = 10;
		        w_iznos = w_iznos20;
		        // The totals include the balancing rows. In the 100/40 example, w_dug and w_pot
		        // both end at 140 and the saldo prints as 0.00.
		        w_dug = w_dug + w_iznos20;
		        ws_konto = (w_konto.trim() + "0000000000").substring(0, 8);
		        wf_nazivp = "IZVOD br: " + wi_broizv;
			    red_liste();
		    }
			
            if (Math.abs(w_iznos10) >= 0.01) {
				if (Math.abs(w_iznos20) >= 0.01) {
					redni = redni + 1;
				}
		        oznakadp = 20;
		        w_iznos = w_iznos10;
		        w_pot = w_pot + w_iznos10;
		        ws_konto = (w_konto.trim() + "0000000000").substring(0, 8);
		        wf_nazivp = "IZVOD br: " + wi_broizv;
			    red_liste();
		    }

		    // Marks exactly the rows read above as transferred. It runs inside the open
		    // transaction, so a later cancel or error undoes it too.
		    String sqlu = "update tfinau "+
		    		      "set      daligk  = 1 " + // ovdje postavi oznaku da je automatizirano izvod
			              " where poduzece = ? " +
						  "   and godina   = ? " +
			              "   and daligk   =  0 " +
					      "   and broizv   = ? " +
					      "   and datizv   = ? " +
					      "   and zirop    = ? " +
		                  "   and oznakadp in (10,20) " +
                          "   and fime like 'SHA1%' ";	
		    PreparedStatement stmtupd = con.prepareStatement(sqlu);
			stmtupd.setInt(1, Integer.parseInt(w_poduzece));
			stmtupd.setInt(2, Integer.parseInt(w_godina));
			stmtupd.setInt(3, wi_broizv);
			stmtupd.setDate(4, new java.sql.Date(wd_datizv.getTime()));
        	Fun.safeSetString(stmtupd, 5, w_ziro, 18);			
				    
			stmtupd.executeUpdate();
			stmtupd.close();

			// Checked after all writes, so the resulting BMException rolls back everything a
			// cancelled run has done.
			if (cancelled == true)  
			    throw new BMException("Operacija poni\u0161tena");			   

		        // Fonts are embedded with Cp1250 encoding so that Croatian letters such as Ž
		        // print.
		        BaseFont wtimes       = BaseFont.createFont (fontpath, "Cp1250", true);
		        BaseFont wtimesb      = BaseFont.createFont (fontpathb, "Cp1250", true);
		        Font cour9          = new Font(wtimes, 9, Font.NORMAL);
		        Font cour9b         = new Font(wtimesb, 9, Font.BOLD);        
		        Cell cell;
		        
		        DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		        
		        Table datatable = getTable();

		         // Summary table: the first row has the label across 4 columns, then the debit and
		         // credit totals, then 2 empty columns, filling all 8. The saldo row puts dug
		         // minus pot across both amount columns.
		         cell= new Cell(new Phrase("Ukupno temeljnica :",cour9));
		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cell.setColspan(4);
		         datatable.addCell(cell);
		         cell= new Cell(new Phrase(f_iznos.format(w_dug),cour9b));
		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         datatable.addCell(cell);
		         cell= new Cell(new Phrase(f_iznos.format(w_pot),cour9b));
		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         datatable.addCell(cell);
		         cell= new Cell(new Phrase("",cour9));
		         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		         cell.setColspan(2);
		         datatable.addCell(cell);

		         cell= new Cell(new Phrase("SALDO TEMELJNICE :",cour9));
		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cell.setColspan(4);
		         datatable.addCell(cell);
		         cell= new Cell(new Phrase(f_iznos.format(w_dug-w_pot),cour9b));
		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cell.setColspan(2);
		         datatable.addCell(cell);
		         cell= new Cell(new Phrase("",cour9));
		         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		         cell.setColspan(2);
		         datatable.addCell(cell);

			    // A table that does not fit starts a new page, and the heading is printed before
			    // the table.
			    if (!writer.fitsPage(datatable)) {  
			          document.newPage();
			          PageHead();
		           }
		        document.add(datatable);

			stmtins.close();
			rs.close();
			stmt.close();
			
			// Commit comes only after the PDF content is added, so a failure while printing also
			// undoes the journal rows.
			con.commit();
			con.setAutoCommit(true);

	        if (listener != null) 
	            listener.propertyChange(new PropertyChangeEvent(this,"inserted", new Long(0),new Long(prebaceno)));

		} catch (BMException e) {
			// con is null if connecting failed; the exception from rollback is then ignored. Each
			// error is rethrown as a new BMException carrying only the message.
			try {con.rollback();} catch(Exception e1){}
            throw new BMException(e.getMessage());
		}
		catch (Exception e) {
			// kVarijabla di se puca +razmak+ šta je javljeno (ime klase metode)
	        e.printStackTrace();
		    // Errors other than BMException are also logged with the class and method name before
		    // the rollback.
		    logger.throwing("Gk13p02_1","Report0",e);
			try {con.rollback();} catch(Exception e1){}
            throw new BMException(e.getMessage());
		}
			
	}

	/**
	 * Eight-column borderless layout shared by the item rows, the summary and the account lines of
	 * the heading. The widths are percentages summing to 100.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
        float[] headerwidths = { 7, 8, 3, 7, 18, 18, 35, 4 }; // percentage
	        datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Single full-width column used for the centred titles.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
	        float[] headerwidths = { 100 }; // percentage
	        datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Uses the same column widths as getTable so the column header lines up with the item rows,
	 * but adds thin top and bottom borders.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
	        float[] headerwidths = { 7,8,3,7, 18,18,35, 4 }; // percentage
	        datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0.1f);
		    datatable.setBorder(Table.TOP|Table.BOTTOM);
		    datatable.setDefaultCellBorder(Table.TOP|Table.BOTTOM);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Prints one journal row from the shared fields redni, ws_konto, oznakadp, w_iznos and
	 * wf_nazivp, so callers must set these first. Errors are printed and swallowed; a failed row
	 * is then missing from the PDF while the transaction continues.
	 */
	private void red_liste() {
		try {		
	        BaseFont wtimes       = BaseFont.createFont (fontpath, "Cp1250", true);
	        Font cour9          = new Font(wtimes, 9, Font.NORMAL);
	        DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	        Cell cell;
	        Table datatable = getTable();
	    	float hdlead = 9;
	     	cell = null;

	    	cell= new Cell(new Phrase( (new StringBuilder()).append(redni).toString(),  cour9));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setLeading(hdlead);
	        datatable.addCell(cell);
	    	// When w_konto8 is 0, only the first 6 of the 8 konto characters are shown; 22100000
	    	// prints as 221000.
	    	cell= new Cell(new Phrase( ((w_konto8 == 0) ? ws_konto.substring(0,6): ws_konto),  cour9));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setLeading(hdlead);
	        datatable.addCell(cell);
	       	cell= new Cell(new Phrase( "0",  cour9));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setLeading(hdlead);
	        datatable.addCell(cell);
	        // The amount goes in the Duguje column for oznakadp 10 and in Potražuje otherwise,
	        // with the other cell left empty.
	        int oz = (oznakadp == 10) ? 1 : 2;
	       	cell= new Cell(new Phrase( (new StringBuilder()).append(oz).toString(),  cour9));
	        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        cell.setLeading(hdlead);
	        datatable.addCell(cell);
	        if (oz == 1) {
			       cell= new Cell(new Phrase( f_iznos.format(w_iznos),  cour9));
			        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			        cell.setLeading(hdlead);
			        datatable.addCell(cell);
			       cell= new Cell(new Phrase( "",  cour9));
			        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			        cell.setLeading(hdlead);
			        datatable.addCell(cell);		        	
	        }
	        else {
			       cell= new Cell(new Phrase( "",  cour9));
			        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			        cell.setLeading(hdlead);
			        datatable.addCell(cell);
			       cell= new Cell(new Phrase( f_iznos.format(w_iznos),  cour9));
			        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			        cell.setLeading(hdlead);
			        datatable.addCell(cell);		        	
	        }
	        cell= new Cell(new Phrase( ("  " + wf_nazivp),  cour9));
	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        cell.setLeading(hdlead);
	        datatable.addCell(cell);
	        cell= new Cell(new Phrase( "0",  cour9));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cell.setLeading(hdlead);
	        datatable.addCell(cell);
	        
		    // If the row does not fit, a new page starts with the heading repeated above it.
		    if (!writer.fitsPage(datatable)) {               
		          document.newPage();
		          PageHead();
	           }
	        document.add(datatable); 		

		} catch (Exception e) { e.printStackTrace();
		}
      
	}

	/**
	 * Adds the page heading: unit name and today's date, the title, the statement number/symbol
	 * and date, the account and konto lines, then the column header. It runs at the start and on
	 * every page break. Errors, including a failed GetNazivOJ, are printed and swallowed.
	 */
	private void PageHead() {
		try {  
	        BaseFont wtimes        = BaseFont.createFont (fontpath, "Cp1250", true);
	        BaseFont wtimesb       = BaseFont.createFont (fontpathb, "Cp1250", true);
	        Font cour9b          = new Font(wtimesb, 9, Font.BOLD);        
	        Font cour10          = new Font(wtimes, 10, Font.NORMAL);

	        Font cour_naslov_b   = new Font(wtimes, 14, Font.BOLD);
	        
	        Cell cell;
	        
	        Table tablenaslov = getTable();

	        cell = null;
	        // prvi red
		       cell= new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), cour9b));       
	    	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	    cell.setColspan(4);
		        tablenaslov.addCell(cell);
		       cell= new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat),cour9b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        cell.setColspan(4);
		        tablenaslov.addCell(cell);
	        document.add(tablenaslov); 		
		   
	        
	        tablenaslov = getTableNaslov();
		    // drugi naslov      
            Cell cellnaslov = new Cell(
                    new Phrase(Fun.Convert("AUTOMATSKA TEMELJNICA GLAVNE KNJIGE"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

            tablenaslov.addCell(cellnaslov);
 			
            // treci naslov
            cellnaslov = new Cell(
                    new Phrase(wi_broizv + "/" +  wi_simbol + " NA DAN: " + 
                    Fun.FormatDate(wd_datizv, stdateFormat), cour_naslov_b));
            // Shows the number and symbol, for example 12/3 NA DAN: followed by the statement date
            // in dd.MM.yyyy.
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setLeading(16);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
              
            // cetvrti red	        
	        tablenaslov = getTable();
	        tablenaslov.setOffset(4);
		    cellnaslov = new Cell(new Phrase("Žiro račun izvoda", cour10));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cellnaslov.setColspan(3);
		    cellnaslov.setLeading(10);
		    tablenaslov.addCell(cellnaslov);
		    	cellnaslov = new Cell(new Phrase(w_ziro, cour10));
		    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    cellnaslov.setColspan(5);
			    cellnaslov.setLeading(10);
			    tablenaslov.addCell(cellnaslov);
	        // peti red	        
		    cellnaslov = new Cell(new Phrase("Konto izvoda", cour10));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cellnaslov.setColspan(3);
		    cellnaslov.setLeading(10);
		    tablenaslov.addCell(cellnaslov);
		    	cellnaslov = new Cell(new Phrase(w_konto, cour10));
		    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    cellnaslov.setColspan(5);
			    cellnaslov.setLeading(10);
			    tablenaslov.addCell(cellnaslov);
	        document.add(tablenaslov);


		    Table zagtable1 = getTableZaglavlje1();
		                                              
		     // 1.red
		     Cell cellz = null;

		       cellz= new Cell(new Phrase(Fun.Convert("Stavka"), cour9b));
		        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        zagtable1.addCell(cellz);
		       cellz= new Cell(new Phrase(Fun.Convert("Konto"), cour9b));
		        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        zagtable1.addCell(cellz);
		       cellz= new Cell(new Phrase(Fun.Convert("Rj"), cour9b));
		        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        zagtable1.addCell(cellz);

		       cellz= new Cell(new Phrase(Fun.Convert("Oznaka"), cour9b));
			        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			        zagtable1.addCell(cellz);
			       cellz= new Cell(new Phrase(Fun.Convert("Duguje"), cour9b));
				        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				        zagtable1.addCell(cellz);
				       cellz= new Cell(new Phrase(Fun.Convert("Potražuje"), cour9b));
					        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					        zagtable1.addCell(cellz);

		       cellz= new Cell(new Phrase(Fun.Convert("  Opis"), cour9b));
		        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        zagtable1.addCell(cellz);
		       cellz= new Cell(new Phrase(Fun.Convert("VT"), cour9b));
		        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        zagtable1.addCell(cellz);
		    document.add(zagtable1);

		} catch (Exception e) {
		    e.printStackTrace();
		}
      
	}

	
	/**
	 * Finds the konto of an open supplier item (os 0) in tdobav by trying three queries in turn:
	 * partner plus veza, then veza with an amount within 0.01 of w_iznos, then partner with that
	 * amount. The first row of the first matching query wins. Returns 0 when nothing matches or on
	 * error, and Report0 stores 0 as 99999900.
	 */
	private long GetKontoD() {
	    long konto = 0;
	    
		try {
		    boolean k9ok = false;
			String sql="select konto "+
			           " from tdobav where "+
			           "      poduzece = ? "+
			           " and godina   = ? "+
			           " and oj       = ? "+
			           " and sifpart  = ? "+
			           " and veza     = ? "+
			           " and os       = 0";				
			PreparedStatement stmt_read =  con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			stmt_read.setLong(4, sifpart);
			stmt_read.setLong(5, veza);
			
			ResultSet rs = stmt_read.executeQuery();
			if  (rs.next()) {
			    konto = Fun.myGetLong(rs, "konto");
			    k9ok = true;
			}    
			stmt_read.close();
			rs.close();
			if (!k9ok) {
				sql="select konto "+
			           " from tdobav where "+
			           "      poduzece = ? "+
			           " and godina   = ? "+
			           " and oj       = ? "+
			           " and veza     = ? "+
			           " and iznos between (? - 0.01) and (? + 0.01) "+
			           " and os       = 0";
				PreparedStatement stmt =  con.prepareStatement(sql);
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(w_godina));
				stmt.setInt(3, Integer.parseInt(w_trgovina));
				stmt.setLong(4, veza);
				// Both bounds use w_iznos, so 100.00 matches stored amounts from 99.99 to 100.01.
				stmt.setDouble(5, w_iznos);
				stmt.setDouble(6, w_iznos);
				
				rs = stmt.executeQuery();
				if  (rs.next()) {
				    konto = Fun.myGetLong(rs, "konto");
				    k9ok = true;
				}    
				stmt.close();
				rs.close();
			}
	    
			if (!k9ok) {
				sql="select konto "+
			           " from tdobav where "+
			           "      poduzece = ? "+
			           " and godina   = ? "+
			           " and oj       = ? "+
			           " and sifpart  = ? "+
			           " and iznos between (? - 0.01) and (? + 0.01) "+
			           " and os       = 0";				
			PreparedStatement stmt =  con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setLong(4, sifpart);
			stmt.setDouble(5, w_iznos);
			stmt.setDouble(6, w_iznos);
			
				rs = stmt.executeQuery();
				if  (rs.next()) {
				    konto = Fun.myGetLong(rs, "konto");
				    k9ok = true;
				}    
				stmt.close();
				rs.close();
			}
	
		}
		catch (Exception sqle) {
			// kVarijabla di se puca +razmak+ šta je javljeno (ime klase metode)
	        logger.throwing("Gk13p02_1","GetKontoD",sqle);
		    sqle.printStackTrace(); 
		    System.out.println(sqle.getMessage());
		}
		return konto;
	}	

	
	/**
	 * Runs the same three-step search as GetKontoD over open customer items in tkupci; Report0
	 * uses it for credit items.
	 */
	private long GetKontoK() {
	    long konto = 0;
		try {
		    boolean k9ok = false;
			String sql="select konto "+
			           " from tkupci where "+
			           "      poduzece = ? "+
			           " and godina   = ? "+
			           " and oj       = ? "+
			           " and sifpart  = ? "+
			           " and veza     = ? "+
			           " and os       = 0";				
			PreparedStatement stmt_read =  con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			stmt_read.setLong(4, sifpart);
			stmt_read.setLong(5, veza);
			
			ResultSet rs = stmt_read.executeQuery();
			if  (rs.next()) {
			    konto = Fun.myGetLong(rs, "konto");
			    k9ok = true;
			}    
			stmt_read.close();
			rs.close();
			if (!k9ok) {
				sql="select konto "+
			           " from tkupci where "+
			           "      poduzece = ? "+
			           " and godina   = ? "+
			           " and oj       = ? "+
			           " and veza     = ? "+
			           " and iznos between (? - 0.01) and (? + 0.01) "+
			           " and os       = 0";
				PreparedStatement stmt =  con.prepareStatement(sql);
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(w_godina));
				stmt.setInt(3, Integer.parseInt(w_trgovina));
				stmt.setLong(4, veza);
				stmt.setDouble(5, w_iznos);
				stmt.setDouble(6, w_iznos);
				
				rs = stmt.executeQuery();
				if  (rs.next()) {
				    konto = Fun.myGetLong(rs, "konto");
				    k9ok = true;
				}    
				stmt.close();
				rs.close();
			}
	    
			if (!k9ok) {
				sql="select konto "+
			           " from tkupci where "+
			           "      poduzece = ? "+
			           " and godina   = ? "+
			           " and oj       = ? "+
			           " and sifpart  = ? "+
			           " and iznos between (? - 0.01) and (? + 0.01) "+
			           " and os       = 0";				
			PreparedStatement stmt =  con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setLong(4, sifpart);
			stmt.setDouble(5, w_iznos);
			stmt.setDouble(6, w_iznos);
			
				rs = stmt.executeQuery();
				if  (rs.next()) {
				    konto = Fun.myGetLong(rs, "konto");
				    k9ok = true;
				}    
				stmt.close();
				rs.close();
			}
	
		}
		catch (Exception sqle) {
			// kVarijabla di se puca +razmak+ šta je javljeno (ime klase metode)
	        logger.throwing("Gk13p02_1","GetKontoK",sqle);
		    sqle.printStackTrace(); 
		    System.out.println(sqle.getMessage());
		}
		return konto;
	}	

	
	/**
	 * Reads the first tchk row of program Gk01p01 for the company, ordered by the first three
	 * columns, and stores its fifth column in w_konto8. Always returns true. If there is no row,
	 * w_konto8 keeps its current value; a read or parse error is printed and ignored.
	 */
	private boolean read_chk()  {	
	
			try {
				String sql="select * from tchk" +
						   " where  poduzece     = ? " +
		                   " and program  = 'Gk01p01' " +
		                   " order by 1,2,3 ";
				PreparedStatement stmt_read =  con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				
				ResultSet rs = stmt_read.executeQuery();
				if  (rs.next()) {
				    w_konto8 = Integer.parseInt((rs.getString(5)));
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
	 * Returns the trimmed name of the organisational unit at nivoorg 10, or an empty string when
	 * none matches. Any failure, including non-numeric arguments, becomes a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
	    
		String naziv = "";
		try {
			String sql="select nazorgj "+
			           "  from torgjed "+
			           " where "+
			           "        poduzece = ? "+
			           "   and nivoorg  = 10" +
			           "   and siforgj  = ? ";
				
			PreparedStatement stmt_read =  con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece));
			stmt_read.setInt(2, Integer.parseInt(oj));
			ResultSet rs = stmt_read.executeQuery();
			if  (rs.next()) {
			    naziv = Fun.myGetString(rs, "nazorgj").trim();
			}    
			else naziv = "";
			rs.close();		
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}	


}
