/*
 * Builds a payslip PDF for each worker in a code range, mails it to the worker's stored address,
 * and records each send in a summary PDF that is then passed to Fun.run. A caller registers a
 * listener and then calls start, which opens the database connection and the summary document
 * before ObradiRadnike walks the worker rows. For each worker, Report1 and the ispis_ helpers fill
 * the current per-worker document, PosaljiMail sends the file, and the temporary file is deleted.
 * Progress, per-worker results and errors reach the listener as property change events named
 * records, value, list, inserted and greska. The fields are shared state: ObradiRadnike and
 * Report1 both rewrite the parameter fields, Podaci_radnik and Procitaj_Period fill the header
 * fields, and citaj_logo must load the logo settings before any page head is drawn.
 */
package hr.obradex.ug.ug12p28;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Implements ProgressBean; addPropertyChangeListener, start, cancel and getStatus each begin with
 * Assert.isNotEDT, so the job runs on a worker thread that calls start and blocks until the whole
 * run ends.
 */
public class Ug12p28_1 implements ProgressBean  {
	
	/**
	 * Only one listener is kept, so a second addPropertyChangeListener call replaces the first.
	 * Every event send checks it for null, so the job also runs without a listener.
	 */
	private PropertyChangeListener listener;
	/**
	 * Cleared by start and set by cancel. ObradiRadnike tests it before reading each worker row,
	 * so a cancel lets the worker already in progress finish.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0 by start and returned by getStatus; progress counts reach the listener as value
	 * events.
	 */
	private double status;
	
	/**
	 * The per-worker payslip document and its writer. ObradiRadnike replaces both for every
	 * worker, and Report1 and the ispis_ helpers write to whichever pair is current.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * The summary report document and its writer. start opens them once, and RepHead and
	 * ObradiRadnike fill them across all workers.
	 */
	Document docrep = null;
	PdfWriter wrtrep;
	/**
	 * Prefix for the temporary summary file that start creates in pdfDirectory.
	 */
	String naziv_rep = "UGPL_rep_";
	         
	/**
	 * Settings read from IniXml in the constructor. Keys read with an undef default keep that text
	 * when they are absent from the configuration.
	 */
	String databaseDirectory = "";
	String sNameOfPdf="";
	String sNameOfPdf1="";
	String acrobatpath = "";
	String pdfDirectory= "";
	String dbDriver="" ;
	String dbUrl="" ;
	String dbUser="" ;
	String dbPassword="";
	/**
	 * Logo file and placement as text, filled by citaj_logo. Report1 and PageHead parse the size
	 * and position values and fall back to defaults when parsing fails.
	 */
	String logoFile = "";
	String logoX  = "";
	String logoY  ="";  
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath ="";
	String fontpathb ="";
	String resourcePath="";
	/**
	 * Parsed from logoOfset in ObradiRadnike and used by getTableNaslov as the title table offset.
	 */
	float F_logoOfset = 0;
	/**
	 * The connection shared by all queries. start opens it, ObradiRadnike closes it after its loop
	 * and start closes it again, and Report1 reopens it when it is null or closed.
	 */
	Connection con;
	String naziv_liste = "OPObrazac_";
	/**
	 * Parameter fields that ObradiRadnike copies from the params array and Report1 copies again,
	 * both reading by position.
	 */
	String  w_poduzece="0",w_nivo ="0",w_skladiste = "0", w_trgovina ="0", w_godina ="0", w_status ="0", w_operater="0",
			w_odbrobrad="",w_dobrobrad="", w_odsifrad ="",w_dosifrad="",w_bziro="",w_bnaziv = "", w_datisp ="", w_napomena ="",w_datum="0";
	String w_from="",w_subject="", w_tekst="";

	String w_noviop ="0";
	
	/**
	 * Numeric forms of the run and worker ranges. Inside the worker loop, both worker fields are
	 * overwritten with the current worker's code.
	 */
	int i_odbrobrad = 0, i_dobrobrad = 0, i_odsifrad = 0,i_dosifrad = 0,  i_pkgodina = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	/**
	 * brojacr counts the workers handled so far and recnum the rows the worker query returned;
	 * both are sent to the listener.
	 */
	long brojacr=0;
	long recnum = 0;
	
	String username = "";
	static final Logger logger = Logger.getLogger("hr.obradex.ug.ug12p28.Ug12p28_1");
	
	String smtpMailSrv = "";

	/**
	 * Prefix for each worker's temporary payslip file. The worker code and an underscore are
	 * appended before createTempFile's random part.
	 */
	public String naziv_liste_1 = "Platna_lista_za_radnika_";
	public int brojac_sifnak = 0;
	/**
	 * The run and worker range as text, used as Report1's query bounds. Report1 narrows the worker
	 * range to a single code.
	 */
	private String wbrobradod = "0",wbrobraddo = "0",wsifradod ="0",wsifraddo ="0";
	/**
	 * Per-worker values that Procitaj_Period, Podaci_radnik and Report1 fill and that PageHead and
	 * ispis_zaglavlja_1 print. A lookup that finds no row leaves the values from the previous
	 * worker in place.
	 */
	int w_godobr =0,  w_mjeobr = 0,w_sifram =0,w_sifrad =0, w_vjerovnik = 0, w_rata = 0;
    double w_kodbi = 0;
	String w_prezime ="",w_ime ="",w_nazram="", w_naziv1="";
    double w_brbod = 0;
    String w_ziro ="",w_nazobr ="";
    Table table = null;
    boolean b_oj = false;
	int i_sort = 0;
    int old_godobr = 0, old_mjeobr = 0 ,old_sifrad = 0;

	HashMap radhash = new HashMap();
	int  brstr = 0,  godobr = 0,  mjeobr = 0, sifrad = 0;
    String nazpart1 = "", nazpart2="",ulpart="";
	int sifmje = 0;
	String nazmje = "",  oib = "",ime = "", prezime = "",ulica = "";
	String mjestan = "", roib = "";
	Date datpr = null, datkraj = null;
	String brstedk = "";
	String zirot ="",nazram ="";
	double brbod = 0;
	double prirez = 0;
	String  bankar ="";
	int opred = 0;
	String nazpred = "";
	
	Date datobr = null;

	double brojsati = 0,brojsatisum=0, iznos = 0 ;
	
	/**
	 * Only args[0] is used here; ObradiRadnike reads the remaining parameters from the array
	 * passed to start. A failing IniXml load is printed and not rethrown, and the settings are
	 * then read anyway.
	 */
	public Ug12p28_1(String[] args) {
		w_poduzece = args[0];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl = IniXml.opcije.get("dbUrl","undef");
		dbUser = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath","resources/");
		fontpath = IniXml.opcije.get("fontpath","");
		fontpathb = IniXml.opcije.get("fontpathb","");
		smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.company.example");

		// Default report path. start overwrites sNameOfPdf with the path of the temporary summary
		// file.
		sNameOfPdf = (new StringBuilder(String.valueOf(pdfDirectory))).append(naziv_liste).append(".pdf").toString();
		
	}
	
	/**
	 * Stores the single listener that receives every event of the run.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}
 
	/**
	 * Runs the whole job on the calling thread. It opens the connection, creates the summary PDF,
	 * processes the workers with ObradiRadnike, closes the summary and passes its path to Fun.run.
	 * Any exception in that block is printed and sent to the listener as a greska event carrying
	 * the message, and the steps after the throwing call are skipped.
	 */
	public void start(String params[]) {
		Assert.isNotEDT();
		cancelled = false;
		
		// A failed connection is only logged and printed. The first query in ObradiRadnike then
		// fails, and that failure reaches the listener as a greska event.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			logger.throwing("Ug12p28","getConnection()",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		username = System.getProperty("user.name").trim();
		brojacr=0;
		status = 0;
		
		
		
		try {
			 File pdffile3 = new File(pdfDirectory);
			 // create temporary file in output directory - naziv_rep prefix for temporary file
			 File pdffile1 = new File(naziv_rep);
			 String repname;
			 
			 try {
		         // create a name for this file
		 		 pdffile1 = File.createTempFile(naziv_rep,".pdf", pdffile3);
		 		 // createTempFile gives each run a new file in pdfDirectory, with a random part
		 		 // between the prefix and .pdf. Its canonical path becomes both the report path
		 		 // and the path later handed to Fun.run, and a failure aborts the run with a
		 		 // BMException.
		 		 sNameOfPdf = pdffile1.getCanonicalPath();
		 		 repname = pdffile1.getCanonicalPath();
			 } 
		     catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		            throw new BMException(sqle.getMessage());
			}
			 
			// create document
	        docrep = new Document(PageSize.A4, 26, 26, 25, 25);
	        // create writer
	        wrtrep = PdfWriter.getInstance(docrep, new FileOutputStream(sNameOfPdf));
	        // add header and footer
	        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		    
		    // The page event helper from Fun is attached before the document is opened, so it
		    // already applies to the first page.
		    wrtrep.setPageEvent(events);
		    
	        docrep.addAuthor("Primjer d.o.o.");
	        docrep.addCreator("UG java ver. 1.00");
	        docrep.addSubject("Liste radnicima e-mail report");
	        
	        // open document
	        docrep.open();
			
			// ObradiRadnike fills docrep. If it throws, for example after a cancel, docrep.close
			// and Fun.run below are skipped and the catch reports the message.
			ObradiRadnike(params);
			docrep.close();
				
			// Fun.run receives the summary path as the array's only element; repname holds the
			// same canonical path as sNameOfPdf at this point.
			String[] ppp = new String[1];
			ppp[0] = repname;

			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
			}
		}
		
		// close connection to db
		try {
			// Runs whether the block above succeeded or not. ObradiRadnike may already have closed
			// con, and closing a closed JDBC connection has no effect.
			if (con != null) con.close();
		} catch (SQLException ex) {}
	}
	
	/**
	 * Only sets the flag. The loop in ObradiRadnike sees it before the next worker and stops, then
	 * throws a BMException that start reports as a greska event.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}
	
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	/**
	 * Reads the job parameters, selects the workers in the code range, and for each worker
	 * produces, mails and deletes a payslip file while adding a row to the summary report. params
	 * needs at least 14 elements: indexes 7 to 10 hold the run and worker ranges, and 11 to 13 the
	 * sender, subject and body text of the mail. Every failure leaves this method as a BMException
	 * carrying the original message.
	 */
	private void ObradiRadnike(String[] params) throws BMException {
		
		w_poduzece = params[0];
		w_nivo = params[1];
		w_skladiste = params[2];
		w_trgovina = params[3];
		w_godina = params[4];
		w_status = params[5];
		w_operater = params[6];
		w_odbrobrad = params[7];
		w_dobrobrad = params[8];
		w_odsifrad = params[9];
		w_dosifrad = params[10];
		w_from = params[11];
		w_subject = params[12];
		w_tekst = params[13];
		
		// Each of the four bounds must convert to a non-zero number. A 0 from Fun.Str2Int stops
		// the job with a message before any query runs.
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if ( i_odbrobrad == 0 ) {
			throw new BMException("Unesi početni broj obrade");
		}

		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if ( i_dobrobrad == 0 ) {
			throw new BMException("Unesi završni broj obrade");
		}

		i_odsifrad = Fun.Str2Int(w_odsifrad);
		if ( i_odsifrad == 0 ) {
			throw new BMException("Unesi početnu šifru radnika");
		}

		i_dosifrad = Fun.Str2Int(w_dosifrad);
		if ( i_dosifrad == 0 ) {
			throw new BMException("Unesi završnu šifru radnika");
		}

		String strsql = "";
		try {
			// Lists the company's workers whose codes fall in the range, ordered by code; the
			// email column is where each payslip is sent.
			strsql = "select   "+ 
			"  sifrad, prezime, ime, email  from tradniko_ug  " + 
			" where       poduzece = ?" +
			"   and sifrad between ? and ? order by 1";
			
			PreparedStatement stmt = null;

			// definiraj cursor tako da može listati po listi
			stmt = con.prepareStatement(strsql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, i_odsifrad);
			stmt.setInt(3, i_dosifrad);
			ResultSet rs = stmt.executeQuery();

			// The first next only tests for an empty result. last and getRow then give the count,
			// for example 3 for codes 5, 7 and 9 in the range 1 to 10, and beforeFirst rewinds so
			// the loop starts at the first worker.
			if (!rs.next()) {
				throw new BMException("Nema podataka za dane uvjete!");
			}
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst();
			// The records event carries the total, so a progress display can size itself before
			// the value events arrive.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
			}

		    String emailRad ="";
		    String nazivRad = "";
		    String nazivOP = "";
		    String nazivPlac = "";
		    
		    File pdffile3 = new File(pdfDirectory);
		    // create temporary file in output directory - naziv_liste prefix for temporary file
		    File pdffile1 = new File(naziv_liste);
		    

			// This must run before the parseFloat below, because it is what fills logoOfset. An
			// empty or non-numeric offset makes parseFloat throw, and the generic catch at the end
			// of this method then passes the error on as a BMException.
			citaj_logo();
		    
		    F_logoOfset = Float.parseFloat(logoOfset);
		    
			// The summary heading goes on the first page before any worker rows.
			RepHead();
			Cell cell = null;
			Table datatable=null;
			// Font for the summary detail rows, loaded once from fontpath with the Cp1250 encoding
			// and embedded.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font timesdet = new Font(wtimes, 10,Font.NORMAL);
			float detld = (float)12;

			// The cancel flag is checked before the cursor advances, so a worker already started
			// is finished first.
			while(!cancelled && rs.next() ){
				
			   // Both worker bound fields take the current code. The range passed to Report1 still
			   // comes from params, and Report1 narrows it to this code itself.
			   i_odsifrad = Fun.myGetInt(rs, "sifrad");
			   i_dosifrad = i_odsifrad;
			   emailRad = Fun.myGetString(rs, "email").trim();
			   nazivRad = Fun.myGetString(rs, "prezime").trim()+" "+Fun.myGetString(rs, "ime").trim();
			   
			   // nazivOP stays empty throughout this loop. Whether a mail is sent therefore
			   // depends on nazivPlac alone, and PosaljiMail gets no nazivOP attachment.
			   nazivOP = "";

					   try {
					         // create a name for this file
					 		 pdffile1 = File.createTempFile((new StringBuilder(String.valueOf(naziv_liste_1))).append(i_odsifrad).append("_").toString(), ".pdf", pdffile3);
					 		 sNameOfPdf1 = pdffile1.getCanonicalPath();
					 	} 
					     catch (Exception sqle) {
					            sqle.printStackTrace();
					            System.out.println(sqle.getMessage());
					            throw new BMException(sqle.getMessage());
					 	}
					     
					 	 // create document
				        document = new Document(PageSize.A4, 26, 26, 25, 25);
				        // create writer
				        
				        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf1));
					    
				        // A new document and writer replace the previous worker's pair in the
				        // shared fields before Report1 draws into them. The document is opened
				        // here because Report1 adds content to it directly.
				        document.addAuthor("Primjer d.o.o.");
				        document.addCreator("UG java ver. 1.00");
				        document.addSubject("Platna lista");
				        
				        // open document
				        document.open();
					   

						// If Report1 fails for any reason, including a worker with no hour rows in
						// the runs, nazivPlac is cleared. That worker then gets no mail and no
						// summary row.
						try {
							Report1(params,i_odsifrad);
							nazivPlac = sNameOfPdf1;
						} catch (Exception er2) {
							nazivPlac = "";
						 }
					   

						// close document
						document.close();
					   
					   
					   
					   
					   try {
						// When both names are empty, no payslip was produced. Such a worker is
						// still counted, but gets no summary row and no list event.
						if (nazivOP.compareTo("") != 0 || nazivPlac.compareTo("") != 0) {
						
							// A worker without an address gets only a list event saying so; no
							// summary row is added.
							if (emailRad.compareTo("") != 0) {
								// posalji listu radniku
								
								if ( datatable != null  ) {
									if (!wrtrep.fitsPage(datatable, 12f)) {
										docrep.newPage();
										RepHead();
									}
									docrep.add(datatable);
									datatable = null;
								}
								// The summary row is built in a fresh four-column table: code,
								// name, address and then the status cell.
								if ( datatable == null ) {
									datatable = RepGetTable();
								}
								cell = new Cell(new Phrase(i_odsifrad+" ", timesdet));
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								cell.setLeading(detld);
								datatable.addCell(cell);
								cell = new Cell(new Phrase(" "+nazivRad, timesdet));
								cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								cell.setLeading(detld);
								datatable.addCell(cell);
								cell = new Cell(new Phrase(emailRad, timesdet));
								cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								cell.setLeading(detld);
								datatable.addCell(cell);
								// The mail is sent after the first three cells and before the OK
								// cell. When PosaljiMail throws, the catch below adds the error
								// message as the fourth cell instead.
								PosaljiMail(emailRad, nazivOP, nazivPlac);

								cell = new Cell(new Phrase("OK", timesdet));
								cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								cell.setLeading(detld);
								datatable.addCell(cell);
								
								if (listener != null) {
									listener.propertyChange(new PropertyChangeEvent(this,"list","",""+i_odsifrad+" "+nazivRad+": OK\n"));
								}
								
							} else {
								if (listener != null) {
									listener.propertyChange(new PropertyChangeEvent(this,"list","",""+i_odsifrad+" "+nazivRad+": nema prijavljenu e-mail adresu.\n"));
								}
							}
						}
					   } 
					   catch(Exception er1) {
							// Writes the failure text into the status column of the same row and
							// tells the listener which worker failed.
							cell = new Cell(new Phrase(er1.getMessage(), timesdet));
							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							cell.setLeading(detld);
							datatable.addCell(cell);
							if (listener != null) {
								listener.propertyChange(new PropertyChangeEvent(this,"list","","Greška pri slanju e-maila radniku "+i_odsifrad+" "+nazivRad+": "+er1.getMessage()+"\n"));
							}
					   }
					   // ADD THIS TABLE TO THE DOCUMENT.
					   if ( datatable != null  ) {
							// fitsPage with a 12 point margin checks whether the row still fits on
							// the current page. If it does not, a new page starts and RepHead
							// repeats the summary heading before the row is added.
							if (!wrtrep.fitsPage(datatable, 12f)) {
								docrep.newPage();
								RepHead();
							}
							docrep.add(datatable);
							datatable = null;
					   }
					  	// Counts every worker read from the cursor, whether or not a mail went
					  	// out; the value event carries the old and new counts.
					  	brojacr++;
				
				        if (listener != null) {
				            listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(brojacr-1),new Long(brojacr)));
				        }				   
				   
				        try {
					   		// The temporary files are deleted once the send is done. A failed
					   		// delete is only logged through Fun.MyDebug, and the job goes on with
					   		// the next worker.
					   		if ( nazivOP.compareTo("") != 0 ) {
					   		   	File tf = new File(nazivOP);
					   		   	if (! tf.delete() ) {
					   		   	 // complain in such way that the file has not been deleted
						   		   Fun.MyDebug("Greska pri brisanju liste "+nazivOP);
					   		   	};
					   		 }
					   		 } catch (Exception er2) {
					   		   Fun.MyDebug("Greska pri brisanju liste "+nazivOP+":"+er2.getMessage());
					   		 }
					   
					        try {
						   		if ( sNameOfPdf1.compareTo("") != 0 ) {
						   		   	File tf = new File(sNameOfPdf1);
						   		   	if (! tf.delete() ) {
						   		   	 // complain in such way that the file has not been deleted
							   		   Fun.MyDebug("Greska pri brisanju liste "+sNameOfPdf1);
						   		   	};
						   		 }
						   		 } catch (Exception er3) {
						   		   Fun.MyDebug("Greska pri brisanju liste "+sNameOfPdf1+":"+er3.getMessage());
						   		 }
					   
			}
			
			try {
				// The connection is closed before the cancel check, so it is released in both
				// outcomes; Report1 would reopen it if it were called again.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 
			// Raised after the loop, so mails already sent stay sent; start reports the message as
			// a greska event.
			if ( cancelled ) {
				throw new BMException("Operacija poništena");
			}

			if (listener != null) {
	            // The inserted event carries brojacr, the number of workers handled, including
	            // those without an address or with a failed send.
	            listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(brojacr)));
	        }

		} catch (BMException ep) {
			// A BMException is rethrown with its message, and any other exception is printed and
			// wrapped, so the caller only ever sees BMException.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 
	}

	
	/**
	 * Builds an empty, borderless four-column table that spans the page width, with columns of 8,
	 * 30, 28 and 34 percent. RepHead and the summary rows both use it, so their columns line up.
	 */
	private Table RepGetTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		float[] headerwidths = { 8f, 30f, 28f, 34f }; // percent
		datatable.setWidths(headerwidths);

		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	
	
	
	/**
	 * Adds the summary title, today's date and the column headings directly to docrep, in the bold
	 * font from fontpathb. It runs for the first page and again whenever a summary row starts a
	 * new page. Errors are printed and swallowed, so a missing bold font leaves the page without a
	 * heading.
	 */
	private void RepHead() {

		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			Table table = null;
			Cell cell = null;

			table = RepGetTable();

			// The title and date cells span all four columns, and the date cell also spans two
			// rows.
			cell = new Cell(new Phrase("Rekapitulacija poslanih listi na e-mail", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(4);
			table.addCell(cell);

			cell = new Cell(new Phrase("Datum "+Fun.FormatDate(new Date(), "dd.MM.yyyy"), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setRowspan(2);
			table.addCell(cell);

			// The column headings get top and bottom rules, which override the table's no-border
			// default.
			cell = new Cell(new Phrase("Šifra ", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);

			cell = new Cell(new Phrase(" Naziv radnika", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);

			cell = new Cell(new Phrase("E-mail", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);

			cell = new Cell(new Phrase("Status", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);

			docrep.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	 
	/**
	 * Sends one message to mailto with the subject and body from the job parameters and the
	 * payslip file attached. It uses the configured SMTP host on port 25, with w_from as both
	 * sender and login name. Any failure, from an unreachable host to a bad address, is printed
	 * and rethrown as a BMException with the same message, which ObradiRadnike writes into the
	 * summary row.
	 */
	private void PosaljiMail(String mailto, String nazivOP, String nazivPlac) throws BMException {

		try {
			// Create an instance of java.util.Properties and fill with the
			// configuration properties
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from", w_from);

			fMailServerConfig.put("mail.transport.protocol", "smtp");
			fMailServerConfig.put("mail.smtp.host", smtpMailSrv);

			fMailServerConfig.put("mail.smtp.port", "25");
			fMailServerConfig.put("mail.smtps.auth ", "true");
			fMailServerConfig.put("mail.smtp.starttls.enable", "true");

			// Get a Session object
			Session session = Session.getInstance(fMailServerConfig,
					new MyAuthenticator(w_from, ""));
			// With debug off, JavaMail does not print the SMTP dialogue to standard output.
			session.setDebug(false);

			Transport trans = null;
			// The explicit connect makes a connection or login failure throw here, before the
			// message is built.
			trans = session.getTransport("smtp");
			trans.connect(smtpMailSrv, w_from, "");
			
			// create a message
			MimeMessage message = new MimeMessage(session);
			
			// set the from and to address
			message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
			
			// set the TO: address
			message.addRecipient(Message.RecipientType.TO,new InternetAddress(mailto));
			
			message.setSubject(w_subject);
			
			MimeBodyPart mbp1 = new MimeBodyPart();
			// The body is the configured text followed by a newline.
			mbp1.setText(w_tekst+'\n');

			MimeBodyPart attachment = new MimeBodyPart();
			// The nazivOP attachment part is filled only when a name is given.
			if (nazivOP.compareTo("") != 0) {
				// attachment part
				FileDataSource fds = new FileDataSource(nazivOP);
				attachment.setDataHandler(new DataHandler(fds));
				// Set the filename
				String fnamestr = nazivOP;
				// The attachment name is the part after the last platform separator, or after the
				// last slash when the path has no separator. For
				// /reports/Platna_lista_za_radnika_42_81.pdf on a slash-separated system, the name
				// is Platna_lista_za_radnika_42_81.pdf.
				if (nazivOP.indexOf(System.getProperty("file.separator")) != -1) {
					fnamestr = nazivOP.substring(1+nazivOP.lastIndexOf(System.getProperty("file.separator"))).trim();
				} else if (nazivOP.indexOf("/") != -1) {
					fnamestr = nazivOP.substring(1+nazivOP.lastIndexOf("/")).trim();
				}
				attachment.setFileName(fnamestr);
			}

			MimeBodyPart attachment1 = new MimeBodyPart();
			if (nazivPlac.compareTo("") != 0) {
				FileDataSource fds1 = new FileDataSource(nazivPlac);
				attachment1.setDataHandler(new DataHandler(fds1));
				String fnamestr1 = nazivPlac;
				if (nazivPlac.indexOf(System.getProperty("file.separator")) != -1) {
					fnamestr1 = nazivPlac.substring(1+nazivPlac.lastIndexOf(System.getProperty("file.separator"))).trim();
				} else if (nazivPlac.indexOf("/") != -1) {
					fnamestr1 = nazivPlac.substring(1+nazivPlac.lastIndexOf("/")).trim();
				}
				attachment1.setFileName(fnamestr1);
			}

			// The parts go in this order: the text body, then the optional nazivOP file, then the
			// payslip file.
			Multipart mp = new MimeMultipart();
			
			mp.addBodyPart(mbp1);
			if (nazivOP.compareTo("") != 0) mp.addBodyPart(attachment);

			// add parts to message
			mp.addBodyPart(attachment1);
			message.setContent(mp);

			// send e-mail
			Transport.send(message);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Hands the stored user name and password to the mail session whenever the session asks for a
	 * login.
	 */
	public class MyAuthenticator extends Authenticator {
		String user = null;

		String pass = null;

		public MyAuthenticator(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, pass);
		}
	}

	
	
	/**
	 * Writes one worker's payslip pages into the current document. The worker range is forced to
	 * zasifrad, while the run range from args[7] to args[8] is kept. It opens a connection into
	 * the shared con field only when none is open.
	 */
	private void Report1(String args[], int zasifrad) 
	throws BMException
		{
			try {
				
				// re-init
				w_poduzece = args[0];
				// Every parameter field is reloaded from args on each call, so values changed for
				// an earlier worker do not carry over into these.
				w_nivo = args[1];
				w_skladiste = args[2];
				w_trgovina = args[3];
				w_godina = args[4];
				w_status = args[5];
				w_operater = args[6];
				wbrobradod = args[7];
				wbrobraddo = args[8];
				wsifradod = args[9];
				wsifraddo = args[10];
				
				// lista samo za zadanog radnika
				wsifradod= ""+zasifrad+"";
				wsifraddo= ""+zasifrad+"";
				
				

				// The accumulators and row values are declared once, outside the worker loop, and
				// reset at its end; s_obustava stays 0 throughout this method.
				int w_sifvrsat = 0, w_sifvrsatn = 0;
				double w_stopa = 0,w_stopan = 0,w_iznosdop = 0,w_bruto = 0,w_brutosat = 0,w_brutos =0;
				double w_brsat = 0,w_iznos = 0,w_iznos1=0,w_neto1=0,w_osobnio = 0,w_osnovp = 0,w_porez = 0,w_prirez = 0;
				double w_kriznio = 0 , w_kriznip = 0  ,w_krizniok = 0, w_kriznipk = 0 ,w_naknada = 0,s_suma=0,s_iznosdopn = 0,s_bruto = 0,s_bruton = 0,s_iznosdop=0,s_naknada=0,w_bruton = 0,w_brsatn=0,w_iznosdopn = 0,s_obustava =0;
				String w_nazdopn ="",w_nazsatn = "",w_nazsat ="",s_naziv ="", w_naziv="", strsql ="",w_naznak = "";
				double w_neto_bez = 0;
				// Amount format with grouping and exactly two decimals. For example, 1234.5 prints
				// as 1,234.50 in a locale that uses comma grouping and a decimal point, because
				// the separators follow the default locale.
				DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
				
				
				try {
					String databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();
					// The driver is loaded again, but a connection is opened only when con is
					// missing or closed, so the one from start is reused. A failure is printed,
					// and the next query then fails.
					if (con == null || con.isClosed()) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}		
				
				
				// create a font object
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				// Fonts built from fontpath with Cp1250 and embedding: 8 point normal for blank
				// cells, and 9 point bold for the contribution rows.
				Font cour08 = new Font(wtimes, 8,Font.NORMAL);
				Font cour10b = new Font(wtimes, 9,Font.BOLD);
					
				// Direct content draws on the current page at absolute coordinates, outside the
				// flowing table layout.
				PdfContentByte cb = writer.getDirectContent();
				
				// The defaults are a 100 by 50 point box at position 400, 790. Parsing stops at
				// the first value that fails, and that value and the rest keep their defaults. If
				// logoX and logoY parse but logoposX does not, the parsed size is kept and the
				// position falls back to 400, 790.
				float a = 100,b=50,x=400,y = 790;
				try {
				   a = Float.parseFloat(logoX);
				   b = Float.parseFloat(logoY);
				   x = Float.parseFloat(logoposX);
				   y = Float.parseFloat(logoposY);
				}  catch (Exception e) {
					e.printStackTrace();
				}
				
				// Image.getInstance reads the path that citaj_logo built. A missing file throws,
				// which fails the whole payslip for this worker.
				Image jpeg = Image.getInstance(logoFile);

				// scaleToFit keeps the aspect ratio, so a 200 by 50 image in a 100 by 50 box
				// becomes 100 by 25.
				jpeg.scaleToFit(a,b);
				
				 // The matrix width, 0, 0, height, x, y draws the image unrotated, with its lower
				 // left corner at x, y.
				 cb.addImage(jpeg ,
						 jpeg.scaledWidth(), 0,  0, jpeg.scaledHeight(), x, y);
				 
				 // Procitaj_Period loads the run's month, year and title using wbrobradod set
				 // above, and Ziro_racun loads the company account.
				 Procitaj_Period();
				 
				 Ziro_racun();
			     
			     // Selects the distinct workers that have hour rows within the run range and the
			     // single code set above, ordered by surname and first name.
			     strsql = "select  distinct "+
						" t2.prezime, t2.ime, t1.sifrad "+ 
						" from tradsat_ug t1 " +
						" left join tradniko_ug t2 on "+ 
						"       t2.poduzece=t1.poduzece and "+ 
						"       t2.sifrad=t1.sifrad "+ 
						"  where t1.poduzece = ?"+
						" and t1.brobrad between ? and ?"+
						" and t1.sifrad between ? and ?"+
						" order by t2.prezime,t2.ime"
						;

				 	PreparedStatement stmt = null;
					ResultSet rs = null;
				 	// definiraj cursor tako da može listati po listi
					PreparedStatement stmt1 = con.prepareStatement(strsql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					stmt1.setString(1, w_poduzece);
					stmt1.setString(2, wbrobradod);
					stmt1.setString(3, wbrobraddo);
					stmt1.setString(4, wsifradod);
					stmt1.setString(5, wsifraddo);
					ResultSet rs1 = stmt1.executeQuery();

					// An empty result throws; ObradiRadnike turns that into an empty nazivPlac, so
					// no mail is sent. Otherwise the cursor is rewound so the loop sees the first
					// row.
					if (!rs1.next()) {
						throw new BMException("Nema podataka za dane uvjete!");
					}
					rs1.beforeFirst();

				 // Each row produces one payslip block, and with one code in the range every row
				 // carries that code.
				 while ( rs1.next())
				 {
					w_sifrad = Fun.myGetInt(rs1, "sifrad");
				 
					// Podaci_radnik must run before PageHead and ispis_zaglavlja_1, because they
					// print the fields it fills.
					Podaci_radnik();

					PageHead(args);
					
					Cell cell = null;
					Table datatable = null;
					ispis_zaglavlja_1(args);
					
					// ŠIF_VRSTE_OBRAČUNATIH_SATI-------------------------------------
					
					
					strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos , " +
					"       t1.sifvrsat , "+ 
					"       t2.nazsat  "+ 
					" from tradsat_ug t1 left join tvrsat_ug  t2 on               "+
					"               t1.poduzece  = t2.poduzece and               "+
					"               t1.sifvrsat  = t2.sifvrsat  "+
					"  where t1.poduzece = ?"+
						" and t1.brobrad between ? and ?"+
						" and t2.vrstsat <> 2 "+
						" and t1.sifrad = ?"+
						" group by t1.sifvrsat,t2.nazsat ";
					// Sums the hours, gross amount and hourly gross per hour type for this worker
					// over the run range. Hour types with vrstsat 2 are left out here; the
					// neto-without-levies section prints them later.
					stmt = con.prepareStatement(strsql);
					stmt.setString(1, w_poduzece);
					stmt.setString(2, wbrobradod);
					stmt.setString(3, wbrobraddo);
					stmt.setInt(4, w_sifrad);
					rs = stmt.executeQuery();
					
					while ( rs.next()) {
						
										w_bruto=Fun.myGetDouble(rs, "iznos");
										w_brsat=Fun.myGetDouble(rs, "sbrsat");
										w_nazsat=Fun.myGetString(rs, "nazsat");
										w_sifvrsat =Fun.myGetInt(rs, "sifvrsat");
										w_brutosat  =Fun.myGetDouble(rs, "brutos");
										
										w_naziv=w_sifvrsat  +"  "+w_nazsat;
										w_iznos1=w_brsat;
										w_iznos=w_bruto;
										w_brutos = w_brutosat;
										// Each hour type prints a label made of its code, two
										// spaces and its name, then the hours, the summed hourly
										// gross and the amount in the receipts column.
										ispis_primici(args,w_naziv,w_iznos,w_iznos1,w_brutos);
									
										// s_bruto collects the gross amounts both for the total
										// line below and for the payout sum at the end.
										s_bruto += w_bruto; // UKUPNO BRUTO
									
					}
					
					s_suma=s_bruto; // Suma za tiskanje
					s_naziv="UKUPNO : "; // Naziv za tiskanje
					ispis_ukupno_bruto_p(args,s_suma,s_naziv);
					
					ispis_prazni_red(args);
					rs.close();
					
					// DOPRINOSI_IZ BRUTIAKA---------------------------------------------------------
					strsql = "select  sum(t1.iznosdop) as iznosdop ,  "+ 
					"    t1.stopbru  ,  "+
					" t2.nazdop  "+ 
					" from tobrplac_ug t1 left join tdoprino  t2 on  "+
					"                t1.poduzece  = t2.poduzece and  "+
					"                t1.sifdop  = t2.sifdop  "+
					" where t1.poduzece = ?"+
						" and t1.brobrad between ? and ?"+
						" and t2.izna = 1 "+
						" and t1.sifrad = ?"+
						" group by t1.sifdop,t1.stopbru, t2.nazdop ";

					// The contributions taken from gross are the rows whose tdoprino entry has
					// izna 1, summed per contribution and rate.
					stmt = con.prepareStatement(strsql);
					stmt.setString(1, w_poduzece);
					stmt.setString(2, wbrobradod);
					stmt.setString(3, wbrobraddo);
					stmt.setInt(4, w_sifrad);
					rs = stmt.executeQuery();
					
					String w_nazdop ="";

					while ( rs.next()) {
										
										w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
										// The rate is read with Fun.myGetInt and held as a double,
										// so a rate of 20 prints as 20.00.
										w_stopa =Fun.myGetInt(rs, "stopbru");
										w_nazdop =Fun.myGetString(rs, "nazdop");
										
										  // Each contribution gets its own five-column table:
										  // name, a blank hours cell, the rate, the amount in the
										  // deductions column, and a blank receipts cell.
										  datatable= getTable();
										  datatable.setOffset((float)(-5.0));
										  cell = new Cell(new Phrase(w_nazdop, cour10b));
										  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
										  datatable.addCell(cell);
										  cell = new Cell(new Phrase("", cour10b));
										  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
										  datatable.addCell(cell);
										  cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
										  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
										  datatable.addCell(cell);
										  cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
										  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
										  datatable.addCell(cell);
										  cell = new Cell(new Phrase("", cour10b));
										  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
										  datatable.addCell(cell);
										  // fitsPage with a 5 point margin decides whether the row
										  // still fits. When it does not, a new page starts with
										  // PageHead's logo and title before the row is added.
										  if (!writer.fitsPage(datatable, 5f)) {
												document.newPage();
												PageHead(args);
											}
										  document.add(datatable);
										
										  
										  s_iznosdop += w_iznosdop; // UKUPNO DOPRINOSI IZ
									
					}
					
					s_suma=s_iznosdop; // Suma za tiskanje
					s_naziv=" UKUPNO DOPRINOSI IZ : "; // Naziv za tiskanje
					ispis_ukupno_bruto_o(args,s_suma,s_naziv);
					ispis_prazni_red(args);
					rs.close();
					
				    // NETO ----------------------------------------------------------------------------------------------------
					
	                    strsql = "select  sum(placa)    as neto1 , " +//NETO
	                    " sum(iznosol)  as osobnio ,  "+ //OSOBNI ODBITAK
	                    " sum(poreosno) as osnovp , "+   //OSNOVICA ZA POREZ
	                    " sum(poreizno) as porez , "+    //IZNOS POREZA
	                    " sum(pririzno) as prirez , "+   //IZNOS PRIREZA
	                    
	                    " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  "+  //OSNOVICA ZA KRIZNI POREZ
	                   	" sum(sporeizno) as kriznip,  "+  // IZNOS KRIZNI POREZ
	                   	" sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  "+ //KUMULATIV za OSN za krizni porez
	                   	" sum(sdosada) as kriznipk  "+   // Kumulativ vec obuzeti dio kriznog poreza 
	                    " from tneto_ug "+
	                    " where poduzece = ?"+
						" and brobrad between ? and ?"+
						" and sifrad = ?" ;

					// The neto query has no group by, so it returns a single row of sums over the
					// run range.
					stmt = con.prepareStatement(strsql);
					stmt.setString(1, w_poduzece);
					stmt.setString(2, wbrobradod);
					stmt.setString(3, wbrobraddo);
					stmt.setInt(4, w_sifrad);
					rs = stmt.executeQuery();
					// Neto without levies is queried before the loop because the neto lines
					// subtract it; it is the gross of the hour types with vrstsat 2.
					w_neto_bez = izracun_netobez();
	                    while ( rs.next()) {
	                    					   
	                    					   w_neto1 = Fun.myGetDouble(rs, "neto1");
	                    					   w_osobnio = Fun.myGetDouble(rs, "osobnio");
	                    					   w_osnovp = Fun.myGetDouble(rs, "osnovp");
	                    					   w_porez = Fun.myGetDouble(rs, "porez");
	                    					   w_prirez = Fun.myGetDouble(rs, "prirez");
	                    					   
	                    					   w_kriznio = Fun.myGetDouble(rs, "kriznio");
	                    					   w_kriznip = Fun.myGetDouble(rs, "kriznip");
	                    					   w_krizniok = Fun.myGetDouble(rs, "krizniok");
	                    					   w_kriznipk = Fun.myGetDouble(rs, "kriznipk");
		                    					   

	                    					                       				   w_naziv  ="NETO PRIJE POREZA";    
	                    					                      			       w_iznos1 =0;
	                    					                      			       // Example: neto1 of 5000 and w_neto_bez of 300 print
	                    					                      			       // 4700, while a negative difference prints as 0.
	                    					                      			       w_iznos  =(w_neto1-w_neto_bez);	                        				
	                    					                    				   if (w_iznos < 0) {
	                    					                    				    w_iznos = 0;
	                    					                    				   }
	                    					                    				  ispis_odbici(args,w_naziv,w_iznos,w_iznos1);

	                    					                    				   w_naziv  ="OSOBNI ODBITAK";    
    					                      			                       w_iznos1 =0;
    					                      			                       w_iznos  =w_osobnio;	                        				
    					                    				                   if (w_iznos < 0) {
    					                    				                    w_iznos = 0;
    					                    				                   }
    					                    				                   ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
	                    					                    				   
    					                      			                       // The personal deduction above and the tax base here
    					                      			                       // are floored at 0, like the line before them, while
    					                      			                       // tax and surtax print as stored.
    					                      			                       w_naziv  ="OSNOVICA ZA POREZ ";    
			                    					                      			       w_iznos1 =0;
			                    					                      			       w_iznos  =w_osnovp;	                        				
			                    					                    				   if (w_iznos < 0) {
			                    					                    				    w_iznos = 0;
			                    					                    				   }
			                    					                    				   ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
			                    					                    				   

	                    					                    				   w_naziv  ="IZNOS POREZA ";    
	                    					                      			       w_iznos1 =0;
	                    					                      			       w_iznos  =w_porez;	                        				
	                    					                    				   ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
	                    					                    				   
	                    					                    				   
	                    					                    				   w_naziv  ="IZNOS PRIREZA ";    
		                    					                      			       w_iznos1 =0;
		                    					                      			       w_iznos  =w_prirez;	                        				
		                    					                    				   ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
		                    					                    				   
		                    					                    				  
	                    					                    				   ispis_prazni_red(args);
	                    					                      			    	
	                    					                      			       						                      					   
		                    					                      			       w_naziv  ="NETO prije kriznog poreza"; 
		                    					                      			        w_brutos =0;			                      					   
		                    					                      			       w_iznos1 =0;
		                    					                      			       // Neto before crisis tax also subtracts tax and
		                    					                      			       // surtax, so 5000 - 300 - 400 - 60 prints 4240 in
		                    					                      			       // the receipts column.
		                    					                      			       w_iznos  =w_neto1-w_neto_bez-w_porez-w_prirez;	                        				
		                    					                      			        ispis_primici(args,w_naziv,w_iznos,w_iznos1,w_brutos);

		                    					                      			       
		                    					                      			       						                      					   
	                    					                      					    ispis_prazni_red(args);

		                    					                      			       w_naziv  ="OSNOV. ZA KRIZNI POREZ TEKUĆA OBRADA"; 		                    					                      			    		                      					   
		                    					                      			       w_iznos1 =0;
		                    					                      			       w_iznos  =w_kriznio;	                        				
		                    					                      			       ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
		                    					                      			       
		                    					                      			      // The lines for earlier runs print when the run
		                    					                      			      // bounds differ as text, so "5" and "05" count as
		                    					                      			      // different, or when any crisis tax is present. The
		                    					                      			      // earlier base is the cumulative base minus this
		                    					                      			      // run's base, for example 9000 - 4000 = 5000.
		                    					                      			      if ( wbrobradod.compareTo(wbrobraddo) != 0 || (w_kriznip+w_kriznipk) != 0 ) { 
		                    					                      			      
		                    					                      			       w_naziv  ="Osnov. za krizni porez iz prethodnih obrada "; 		                    					                      			    		                      					   
			                    					                      			   w_iznos1 =0;
			                    					                      			   w_iznos  =w_krizniok-w_kriznio;	                        				
			                    					                      			   ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
			                    					                      			   
			                    					                      			   w_naziv  ="Osnovica za krizni porez ukupno "; 		                    					                      			    		                      					   
		                    					                      			       	   w_iznos1 =0;
		                    					                      			           w_iznos  =w_krizniok;	                        				
		                    					                      			           ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
		                    					                      			        
		                    					                      			      }
	                   					                      			        
		                    					                      			      // The month total and the earlier crisis tax print
		                    					                      			      // under the same text test on the range, or when
		                    					                      			      // earlier runs already withheld crisis tax. The
		                    					                      			      // total is the earlier amount plus the current one,
		                    					                      			      // for example 30 + 50 = 80.
		                    					                      			      if ( wbrobradod.compareTo(wbrobraddo) != 0 || w_kriznipk != 0 ) {
		                    					                      			           w_naziv  ="Ukupno krizni porez za tekući mjesec  "; 		                    					                      			    		                      					   
		                    					                      			           w_iznos1 =0;
		                    					                      			           w_iznos  =(w_kriznipk+w_kriznip);	                        				
		                    					                      			           ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
		                    					                      			          	             
		                    					                      			           w_naziv  ="Iznos kriznog poreza iz prethodnih obrada "; 	                    					                      			    		                      					   
		                    					                      			       	   w_iznos1 =0;
		                    					                      			           w_iznos  = w_kriznipk ;	                        				
		                    					                      			           ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
		                    					                      			      }
	
	                   					                      			        
		                    					                      			       w_naziv  ="IZNOS KRIZNOG POREZA ZA PLATITI"; 		                    					                      			    		                      					   
		                    					                      			       w_iznos1 =0;
		                    					                      			       w_iznos  =w_kriznip;	                        				
		                    					                      			       ispis_odbici(args,w_naziv,w_iznos,w_iznos1);
		                    					                      			       
	                    					                      			        
		                    					                      			     w_naziv  ="NETO  ";  
			                    					                      			        w_brutos =0;			                      					   
			                    					                      			       w_iznos1 =0;
			                    					                      			       // The final neto also subtracts this run's crisis
			                    					                      			       // tax, so 4240 - 50 prints 4190.
			                    					                      			       w_iznos  =w_neto1-w_neto_bez-w_porez-w_prirez-w_kriznip;	                        				
			                    					                      			        ispis_primici(args,w_naziv,w_iznos,w_iznos1,w_brutos);
	                    					                      			       						                      					   
		                    					                      					    ispis_prazni_red(args);

	                    					                    				   
	                    		              }//while I
	                    		 rs.close();
	                    		 
	                    		 // NAKNADE---------------------------------------------------------------------------------
	                    		 strsql = "select  sum(t1.nakizn) as iznosnak ,  "+ 
	                    					"    t2.naznak  "+ 
	                    					" from tobrnak_ug t1 left join tnaknad_ug  t2 on  "+
	                    					"                t1.poduzece  = t2.poduzece and  "+
	                    					"                t1.sifnak  = t2.sifnak  "+
	                    					" where t1.poduzece = ?"+
	                    						" and t1.brobrad between ? and ?"+
	                    						" and t1.sifrad = ?"+
	                    						" group by t1.sifnak,t2.naznak ";

	                    					// Compensations summed per compensation code for this
	                    					// worker over the run range.
	                    					stmt = con.prepareStatement(strsql);
	                    					stmt.setString(1, w_poduzece);
	                    					stmt.setString(2, wbrobradod);
	                    					stmt.setString(3, wbrobraddo);
	                    					stmt.setInt(4, w_sifrad);
	                    					rs = stmt.executeQuery();

	                    					while ( rs.next()) {
	                    										w_naknada = Fun.myGetDouble(rs, "iznosnak");
	                    										w_naznak =Fun.myGetString(rs, "naznak");
	                    										w_naziv  =w_naznak;
	                    										w_iznos = w_naknada;
	                    										w_iznos1=0;
	                    										w_brutos =0;
	                    										 // Zero compensations are not printed. The total line
	                    										 // below appears only when the sum is non-zero, while
	                    										 // the blank row after it always follows.
	                    										 if ( w_naknada != 0 ) 
	                    										 ispis_primici(args,w_naziv,w_iznos,w_iznos1,w_brutos);
	                    										  
	                    									 s_naknada += w_naknada; // UKUPNO NAKNADE
	                    					 }
	                    					
	                    					if ( s_naknada != 0 ) {
	                    						s_suma=s_naknada; // Suma za tiskanje
	                    						s_naziv=" UKUPNO NAKNADE : "; // Naziv za tiskanje
	                    						ispis_ukupno_bruto_p(args,s_suma,s_naziv);
	                    					}
	                    					ispis_prazni_red(args);
	                    					rs.close();
	                    		

	                    		// NETO BEZ DAVANJA----------------------------------------------------------------------------------------------------
	    				   	 strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat , "+ 
							" t1.sifvrsat , "+ 
							" t2.nazsat  "+ 
							" from tradsat_ug t1 left join tvrsat_ug  t2 on               "+
							" t1.poduzece  = t2.poduzece and               "+
							" t1.sifvrsat  = t2.sifvrsat  "+
							"  where t1.poduzece = ?"+
						" and t1.brobrad between ? and ?"+
						" and t2.vrstsat= 2"+
						" and t1.sifrad = ?"+
						" group by t1.sifvrsat,t2.nazsat ";
							
								// Hour types with vrstsat 2 print here with their hours but no
								// rate, and their sum s_bruton is added to the payout.
								stmt = con.prepareStatement(strsql);
								stmt.setString(1, w_poduzece);
								stmt.setString(2, wbrobradod);
								stmt.setString(3, wbrobraddo);
								stmt.setInt(4, w_sifrad);
								rs = stmt.executeQuery();
								
								while ( rs.next()) {
									
													w_bruton=Fun.myGetDouble(rs, "iznos");
													w_brsatn=Fun.myGetDouble(rs, "sbrsat");
													w_nazsatn=Fun.myGetString(rs, "nazsat");
													w_sifvrsatn =Fun.myGetInt(rs, "sifvrsat");
													
													w_naziv =w_sifvrsatn +" "+w_nazsatn;
													w_iznos1=w_brsatn;
													w_iznos=w_bruton;
													w_brutos = 0;
													ispis_primici(args,w_naziv,w_iznos,w_iznos1,w_brutos);
													s_bruton += w_bruton; // UKUPNO bruto
											
								}
								if ( s_bruton != 0 ) {
									s_suma=s_bruton; // Suma za tiskanje
									s_naziv="UKUPNO  NETO BEZ DAVANJA: "; // Naziv za tiskanje
									ispis_ukupno_bruto_p(args,s_suma,s_naziv);
									ispis_prazni_red(args);
								}
								rs.close();
								

							 //UKUPNO_ZA_ISPLATU---------------------------------------------------------------
			                   s_naziv=" OSTAJE ZA ISPLATU : "; //Naziv za tiskanje
			                   // The payout is gross minus the contributions from gross, tax,
			                   // surtax and crisis tax, plus compensations and neto without
			                   // levies. For example, 6500 - 1300 - 400 - 60 - 50 + 200 + 300 =
			                   // 5190.
			                   s_suma=s_bruto-s_iznosdop-w_porez-w_prirez-w_kriznip+s_naknada+s_bruton-s_obustava; //Suma za tiskanje
			                   ispis_ukupno_bruto_p(args,s_suma,s_naziv);

			                   

			                   
			                   ispis_prazni_red(args);
			                   
			                   
			                   // The contributions on gross are the rows with izna 2, printed the
			                   // same way as the contributions from gross above.
			                   strsql = "select  sum(t1.iznosdop) as iznosdop ,  "+ 
								    "    t1.stopbru  ,  "+
									" t2.nazdop  "+ 
									" from tobrplac_ug t1 left join tdoprino  t2 on  "+
									"                t1.poduzece  = t2.poduzece and  "+
									"                t1.sifdop  = t2.sifdop  "+
									" where t1.poduzece = ?"+
										" and t1.brobrad between ? and ?"+
										" and t2.izna = 2 "+
										" and t1.sifrad = ?"+
										" group by t1.sifdop,t1.stopbru, t2.nazdop ";


								stmt = con.prepareStatement(strsql);
								stmt.setString(1, w_poduzece);
								stmt.setString(2, wbrobradod);
								stmt.setString(3, wbrobraddo);
								stmt.setInt(4, w_sifrad);
								rs = stmt.executeQuery();
								while ( rs.next()) {
													
													w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
													// Here the rate is read with Fun.myGetDouble, so a
													// fractional rate keeps its decimals.
													w_stopan =Fun.myGetDouble(rs, "stopbru");
													w_nazdopn =Fun.myGetString(rs, "nazdop");
													
													datatable= getTable();
													datatable.setOffset((float)(-5.0));
													cell = new Cell(new Phrase(w_nazdopn, cour10b));
													cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
													datatable.addCell(cell);
													cell = new Cell(new Phrase("", cour08));
													cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
													datatable.addCell(cell);
													cell = new Cell(new Phrase(fiznos.format(w_stopan), cour10b));
													cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
													datatable.addCell(cell);
													cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
													cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
													datatable.addCell(cell);
													cell = new Cell(new Phrase("", cour10b));
													cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
													datatable.addCell(cell);
													if (!writer.fitsPage(datatable, 5f)) {
														document.newPage();
														PageHead(args);
													}
													document.add(datatable);
													
													s_iznosdopn += w_iznosdopn; // UKUPNO DOPRINOSI NA
											
								}
								s_suma=s_iznosdopn; // Suma za tiskanje
								s_naziv=" UKUPNO DOPRINOSI NA : "; // Naziv za tiskanje
								ispis_ukupno_bruto_o(args,s_suma,s_naziv);

								// The signature notice is drawn at a fixed point on whichever page
								// is current after the last contribution row.
								ispis_komentara();
								rs.close();
								// The accumulators are declared outside the worker loop, so they
								// are cleared here. Without this, a second row would add its sums
								// onto the first row's totals.
								w_stopa = 0;w_sifvrsat=0;w_sifvrsatn=0;w_stopan = 0;w_iznosdop = 0;w_bruto = 0;w_brsat = 0;w_iznos = 0;w_iznos1=0;w_neto1=0;
								 w_osobnio = 0;w_osnovp = 0;w_porez = 0;w_prirez = 0;w_naknada = 0;s_suma=0;s_iznosdopn = 0;s_bruto = 0;s_bruton = 0;s_iznosdop=0;s_naknada=0;w_bruton = 0;w_brutosat = 0;w_brutos = 0;
								 w_brsatn=0;w_iznosdopn = 0;s_obustava =0;
								 w_nazdopn ="";w_nazsatn = "";w_nazsat ="";s_naziv =""; w_naziv="";
								 strsql =""; w_naznak = "";w_vjerovnik = 0;w_naziv1 ="";
								 
								 // Each worker ends with a new page, so the next worker starts on
								 // a page of its own.
								 document.newPage();
								 

				} // while 1

			}
			catch (BMException eb) {
				// A BMException keeps its message, and other exceptions are printed and wrapped;
				// ObradiRadnike treats either one as no payslip.
				throw new BMException(eb.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new BMException(e.getMessage());
			}
		} // metoda 1

	/**
	 * Five-column layout shared by all payslip lines: description 42, hours 8, rate 12, deductions
	 * 19 and receipts 19 percent. Each line gets a new table, so fitsPage can move a single line
	 * to the next page.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(5);
	    datatable.setPadding(0);
	    datatable.setSpacing(2.5f);

	    float[] headerwidths = {42,8,12,19,19};  // percent

	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Cell.NO_BORDER); 
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Three-column table of 35, 35 and 30 percent for the worker block, set to 105 percent of the
	 * page width.
	 */
	private Table getTable1() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(3);
	    datatable.setPadding(0);
	    datatable.setSpacing(2.5f);

	    float[] headerwidths = {35,35,30};  // percent
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(105); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Cell.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}


	
	
	
	/**
	 * Single-column title table whose offset comes from the logo settings; PageHead replaces that
	 * offset with 30.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    
	    float[] headerwidths = {100};  // percent
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Cell.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	
	
	
	
	/**
	 * Draws the logo at its absolute position and adds the run title from w_nazobr, centred in 15
	 * point bold. It runs at the start of each payslip and whenever a row does not fit, so each
	 * page of a payslip opens with the logo and title. Errors are printed, and the page then goes
	 * on without the heading.
	 */
	private void PageHead(String[] args) {

		try {
			PdfContentByte cb = writer.getDirectContent();

			// Same defaults and fallback as in Report1: from the first value that fails to parse,
			// that value and the rest keep 100, 50, 400 and 790.
			float a = 100, b = 50, x = 400, y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);

			jpeg.scaleToFit(a, b);

			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			// An offset of 30 leaves 30 points of space above the title.
			tablenaslov.setOffset(30);

			Cell cellnaslov = new Cell(new Phrase(w_nazobr, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);

			// add the table to the document.
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}
			
		} // header	
	
	/**
	 * Prints the worker block: the code and name across three columns, then the job place,
	 * coefficient and personal deduction with bottom rules, and finally the five column headings
	 * that match getTable's layout. It relies on the fields Podaci_radnik filled for the current
	 * worker, and it prints and swallows any error.
	 */
	private void ispis_zaglavlja_1(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
			Font cour10;
			cour10=new Font(wtimes, 9,Font.NORMAL);
						  
			Table zagtable2 = getTable1();
			zagtable2.setOffset((float)(-5.0));
			Cell celz2=null;
			celz2 = new Cell(new Phrase(" "+w_sifrad+" "+w_prezime.trim()+" "+w_ime.trim(), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" "+w_sifram+" "+w_nazram, cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			celz2.setBorder(Cell.BOTTOM);    
	        zagtable2.addCell(celz2); 

	        // w_brbod is joined as a plain double, so 1.5 prints as 1.5 and 2 as 2.0, while the
	        // deduction uses the two-decimal amount format.
	        celz2 = new Cell(new Phrase("Koef. RM : "+w_brbod, cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			celz2.setBorder(Cell.BOTTOM);    
	        zagtable2.addCell(celz2); 
	        
	        celz2 = new Cell(new Phrase("Osobni odbitak : "+fiznos.format(w_kodbi), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			celz2.setBorder(Cell.BOTTOM);    
	        zagtable2.addCell(celz2); 
	        
	        // Only the worker block is checked for room; the headings table is added without a
	        // check.
	        if (!writer.fitsPage(zagtable2, 5f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
			
	        Table zagtable1 = getTable();
	        zagtable1.setOffset(5);
	        Cell cellz=null;
			
			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); 
	        cellz.setBorder(Cell.BOTTOM);    
	        zagtable1.addCell(cellz); 
	        
	        cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	        cellz.setBorder(Cell.BOTTOM);    
	        zagtable1.addCell(cellz);
	        
	        cellz = new Cell(new Phrase("Satnica\nStope ", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	        cellz.setBorder(Cell.BOTTOM);    
	        zagtable1.addCell(cellz);
	        
	        cellz = new Cell(new Phrase("Odbici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	        cellz.setBorder(Cell.BOTTOM);    
	        zagtable1.addCell(cellz);
	        
	        
	       
	        cellz = new Cell(new Phrase("Primici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	        cellz.setBorder(Cell.BOTTOM);    
	        zagtable1.addCell(cellz);
	        
	        

			document.add(zagtable1);
			ispis_prazni_red(args);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		} // zaglavlje 1

	/**
	 * Loads the month, year and title of the run numbered wbrobradod, the first run of the range,
	 * so a payslip covering several runs shows that first run's title. When no row matches, the
	 * fields keep their earlier values, and errors are printed.
	 */
	private void Procitaj_Period() {
		 String sql=""; // sql string
		 String ddd = ""; // datum u stringu
		 try {
			 sql = " select  mjeobr , " +
			 		"         godobr , " +
			 		"        datobr, " +
			 		"         nazobr  "+
	 		" from  tparmobr_ug  where poduzece = ?" + 
	 		"  and brobrad = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();
	
			if ( rs.next() ) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_nazobr = Fun.myGetString(rs, "nazobr");
				ddd = Fun.myGetString(rs, "datobr");
				
			}
			ddd.substring(8);
			ddd.substring(5,7);
			ddd.substring(0,4);
			rs.close();
			stmt_read.close();
		   		
	 					
		 } catch (Exception sqle) {
		   					 sqle.printStackTrace();
		   					 System.out.println(sqle.getMessage());
		 }
		 
		 
		} // procitaj period
	
	/**
	 * Reads the company account with sifzir 1 into w_ziro. Without such a row, w_ziro keeps its
	 * earlier value.
	 */
	private void Ziro_racun() {
		 String sql=""; // sql string
		 try {
			 sql = " select  zirovl     " +
			 		"  from  tmatvir " +
			 		"  where poduzece = ?" + 
	 				"  and sifzir = 1 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
	
			if ( rs.next() ) {
				w_ziro = Fun.myGetString(rs, "zirovl");
			}
	
			rs.close();
			stmt_read.close();
		   		
	 					
		 } catch (Exception sqle) {
		   					 sqle.printStackTrace();
		   					 System.out.println(sqle.getMessage());
		 }
		 
		 
	} // ziro racun

	/**
	 * Loads the name, the personal deduction, the job place code and, through the left join, the
	 * job place name and coefficient for w_sifrad. Without a worker row the fields keep the
	 * previous worker's values, and errors are printed.
	 */
	private void Podaci_radnik() {
		 try {
			 String sql = "select t1.prezime ,  "+ 
			 "     t1.ime ,   "+
			 "    t1.kodbi ,  "+
			 "    t1.sifram ,  "+
			 "    t2.nazram ,  "+
			 "    t2.brbod  "+ 
			 " from tradniko_ug t1 left join tradmje_ug  t2 on   "+             
				"                t1.poduzece  = t2.poduzece and   "+             
				"                t1.sifram  = t2.sifram  "+
			 " where t1.poduzece  = ?"+
			 " and t1.sifrad = ?";
			 
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifrad);
			ResultSet rs = stmt.executeQuery();
	
			if ( rs.next() ) {
						
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_kodbi = Fun.myGetDouble(rs, "kodbi");
				w_sifram =  Fun.myGetInt(rs, "sifram");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_brbod =  Fun.myGetDouble(rs, "brbod");
				
			}
	
			rs.close();
			stmt.close();
		   		
	 					
		 } catch (Exception sqle) {
		   					 sqle.printStackTrace();
		   					 System.out.println(sqle.getMessage());
		 }
		 
		 
	} // podaci radnik
	
	
	
	/**
	 * Returns the gross sum of the hour types with vrstsat 2 for the worker over the run range,
	 * the amount Report1 subtracts from neto. It returns 0 when the query fails or finds no row.
	 */
	private double izracun_netobez() {
		double rezultat = 0; 
		try {
			String sql = "select  sum(t1.brutizn) as iznos  "+//NETO BEZ DAVANJA
			"from tradsat_ug t1 left join tvrsat_ug  t2 on  "+             
			"               t1.poduzece  = t2.poduzece and  "+             
			"               t1.sifvrsat  = t2.sifvrsat  "+
			" where t1.poduzece = ?"+
			" and t1.brobrad between ? and ?"+
			" and t1.sifrad = ?"+
			" and t2.vrstsat= 2";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setInt(4, w_sifrad);
			ResultSet rs = stmt.executeQuery();
	
			if ( rs.next() ) {
				rezultat = Fun.myGetDouble(rs, "iznos");
				
			}
	
			rs.close();
			stmt.close();
		   		
	 					
		 } catch (Exception sqle) {
		   					 sqle.printStackTrace();
		   					 System.out.println(sqle.getMessage());
		 }
		return rezultat;
		 
		 
	} // izracun neto bez davanja
	

	
	/**
	 * Prints a total line with a top rule: the label, a blank cell spanning three columns, and the
	 * sum in the last column, for receipts. It needs a 15 point margin to stay on the page;
	 * otherwise a new page with PageHead comes first.
	 */
	private void ispis_ukupno_bruto_p(String [] args, double s_suma,String s_naziv ){
		  
		  try {
			  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			  DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
			  
			  Font cour10b = new Font(wtimes, 9,Font.BOLD);
			  
			  Table zagtable2 = getTable();
			  zagtable2.setOffset((float)(-5.0));
			  Cell celz2=null;
			  		  
			  celz2 = new Cell(new Phrase(s_naziv, cour10b));
			  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  celz2.setBorder(Cell.TOP);
			  zagtable2.addCell(celz2);
			  
			  celz2 = new Cell(new Phrase("", cour10b));
			  celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  celz2.setColspan(3);
			  celz2.setBorder(Cell.TOP);
			  zagtable2.addCell(celz2);
			  
			  celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  celz2.setBorder(Cell.TOP);
			  zagtable2.addCell(celz2);
			  
			  
			 
			  if (!writer.fitsPage(zagtable2, 15f)) {
					document.newPage();
					PageHead(args);
				}
			  document.add(zagtable2);
		  } catch (Exception e) {
				e.printStackTrace();
			}
		  s_suma = 0;
		  s_naziv ="";

	 }
	
/**
 * The same kind of total line, but the blank cell spans two columns. The sum therefore lands in
 * the deductions column, and a blank receipts cell completes the five columns.
 */
private void ispis_ukupno_bruto_o(String [] args,double s_suma,String s_naziv ){
	  
	  try {
		  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		  DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
		  
		  Font cour10b = new Font(wtimes, 9,Font.BOLD);

	  
	  Table zagtable2 = getTable();
	  zagtable2.setOffset((float)(-5.0));
	  Cell celz2=null;

	  
	  
      celz2 = new Cell(new Phrase(s_naziv, cour10b));
	  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  celz2.setBorder(Cell.TOP);
	  zagtable2.addCell(celz2);
	  
	  celz2 = new Cell(new Phrase("", cour10b));
	  celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	  celz2.setColspan(2);
	  celz2.setBorder(Cell.TOP);
	  zagtable2.addCell(celz2);
	  
	  
	  celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
	  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  celz2.setBorder(Cell.TOP);
	  zagtable2.addCell(celz2);
	  
	  celz2 = new Cell(new Phrase("", cour10b));
	  celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	  celz2.setBorder(Cell.TOP);
	  zagtable2.addCell(celz2);
	  

	  
if (!writer.fitsPage(zagtable2, 15f)) {
	document.newPage();
	PageHead(args);
}
document.add(zagtable2);
  } catch (Exception e) {
		e.printStackTrace();
	}
  s_suma = 0;
  s_naziv ="";

 }

/**
 * Prints one deduction line: the label, the hours when non-zero, a blank rate, the amount in the
 * deductions column and a blank receipts cell. Hours use a format with no forced decimals, so 7.5
 * prints as 7.5 and 8 as 8, while amounts always show two decimals.
 */
private void ispis_odbici(String [] args,String w_naziv,double w_iznos,double w_iznos1 ){
	  DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
	  DecimalFormat fiznosn=new DecimalFormat("###,###,###.##");
	  
	  try {

	   
	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	  Font cour10;cour10=new Font(wtimes, 9,Font.NORMAL);
	  Cell cell = null;
	  Table datatable=null ;
	  
	  datatable= getTable();
	  // The negative offset shrinks the gap to the previous table, so consecutive lines sit close
	  // together.
	  datatable.setOffset((float)(-7.0));
	  cell = new Cell(new Phrase(w_naziv, cour10));
	  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	  datatable.addCell(cell);
	  if (w_iznos1 == 0) {
		  cell = new Cell(new Phrase("", cour10));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		  datatable.addCell(cell);
	  } else {
		  cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		  datatable.addCell(cell);
	  }
	  cell = new Cell(new Phrase("", cour10));
	  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	  datatable.addCell(cell);
	  cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	  datatable.addCell(cell);
	  cell = new Cell(new Phrase("", cour10));
	  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	  datatable.addCell(cell);
	   

	  if (!writer.fitsPage(datatable, 5f)) {
			document.newPage();
			PageHead(args);
		}
	  document.add(datatable);
	  
	  
	 } catch (Exception e) {
			e.printStackTrace();
		}
	 }



/**
 * Prints one receipts line: the label, the hours and rate when non-zero, a blank deductions cell,
 * and the amount in the receipts column. A zero leaves the hours and rate cells empty but prints
 * as 0.00 in the amount.
 */
private void ispis_primici(String [] args,String w_naziv,double w_iznos,double w_iznos1,double w_brutos){
	  DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
	  DecimalFormat fiznosn=new DecimalFormat("###,###,###.##");
	  
	  try {
	   
	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	  
	  Font cour10;cour10=new Font(wtimes, 9,Font.NORMAL);
	  Cell cell = null;
	  Table datatable=null ;
	  
	  datatable= getTable();
	  datatable.setOffset((float)(-7.0));
	  cell = new Cell(new Phrase(w_naziv, cour10));
	  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	  datatable.addCell(cell);
	  
	  if (w_iznos1 == 0) {
		  cell = new Cell(new Phrase("", cour10));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		  datatable.addCell(cell);
	  } else {
		  cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		  datatable.addCell(cell);
	  }
	 
	  if (w_brutos == 0) {
		  cell = new Cell(new Phrase("", cour10));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		  datatable.addCell(cell);
	  } else {
		  cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
		  datatable.addCell(cell);
	  }

		  
	  
	  cell = new Cell(new Phrase("", cour10));
	  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
	  datatable.addCell(cell);
	  cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
	  datatable.addCell(cell);
	  
	  if (!writer.fitsPage(datatable, 5f)) {
			document.newPage();
			PageHead(args);
		}
	  document.add(datatable);
	  
	 } catch (Exception e) {
			e.printStackTrace();
		}
	 }


/**
 * Adds a spacer: one empty cell spanning all five columns, in a 4 point font and with no offset.
 * It uses the same 15 point fitsPage check as the total lines, so a spacer near the page end
 * starts a new page with PageHead.
 */
private void ispis_prazni_red(String [] args) {
	 
	 try {
	  
	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	  Font cour04;
	  cour04=new Font(wtimes, 4,Font.NORMAL);
	  
	  Table zagtable2 = getTable();
	  zagtable2.setOffset((float)(0.0));
	  Cell celz2=null;

	  celz2 = new Cell(new Phrase("", cour04));
	  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  celz2.setColspan(5); 
	  zagtable2.addCell(celz2);
	  
	  if (!writer.fitsPage(zagtable2, 15f)) {
			document.newPage();
			PageHead(args);
		}
	  document.add(zagtable2);
	  
	 } catch (Exception e) {
			e.printStackTrace();
		}

		  
	 }


/**
 * Writes the fixed signature notice at page point 24, 44, starting at that x position. Font errors
 * are ignored, so the notice is then simply missing.
 */
private void ispis_komentara() {

	BaseFont bf = null;
	try {
		bf = BaseFont.createFont(fontpath, "Cp1250", true);
		PdfContentByte cb = writer.getDirectContent();
		// Text on direct content must sit between beginText and endText, and the font has to be
		// set inside that pair before showTextAligned.
		cb.beginText();
					
		String potpis="Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";

		cb.setFontAndSize(bf,9);
		cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 44, 0);
		
		cb.endText();
	} catch (DocumentException e) {
	} catch (IOException e1) {
	}
   
}
/**
 * Loads the logo file and placement for the company and the unit in w_trgovina from tlogo. A
 * missing row, or all four size and position values equal to "0", throws a BMException asking for
 * the position. Other errors, such as a null column making trim fail, are printed and swallowed,
 * leaving the fields as they were, and the method then returns true just as it does on success.
 */
private boolean citaj_logo() throws BMException {
	try {


		String sql = "select *    from tlogo  "+
		" where poduzece = ?"+ 
		" and   oj       = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_trgovina.trim());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next() ) {
		 // The file name is prefixed with the fixed folder resources/, not with resourcePath.
		 logoFile = "resources/"+rs.getString("fileshort").trim();
		 logoX  = rs.getString("logoxs").trim();
		 logoY  = rs.getString("logoys").trim();
		 logoposX = rs.getString("logoposxs").trim();
		 logoposY = rs.getString("logoposys").trim();
		 logoOfset = rs.getString("logoofsets").trim();
		 // The check compares text, so a value such as "0.0" in any of the four fields passes it.
		 if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 &&  logoposX.compareTo("0") == 0 &&  logoposY.compareTo("0") == 0 ) {
			throw new BMException("Treba unijeti poziciju za mali logo");
		 }
		 
		}  else
		{
			throw new BMException("Treba unijeti poziciju za mali logo");
		}

		rs.close();
		stmt_read.close();

	} catch (BMException e) {
		// This catch comes first so that the BMException is rethrown rather than swallowed by the
		// generic catch below.
		throw new BMException("Treba unijeti poziciju za mali logo");
	} 
	  catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	 }
	 return true;
}

	/**
	 * Builds an instance from the command-line arguments, which loads the configuration, but does
	 * not call start. Errors from the constructor are shown through Fun.ErrDialog.
	 */
	public static void main(String args[])
	{
		try {
			Ug12p28_1 m = new Ug12p28_1(args);
			try {m.wait(1);}catch (Exception e) {}		    
		} catch (Exception e){
			e.printStackTrace();
	        Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
	
	
}
