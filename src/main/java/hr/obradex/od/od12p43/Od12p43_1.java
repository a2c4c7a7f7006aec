/*
 * Builds one payslip PDF for each worker in a code range, emails each one as an attachment, and
 * records the result in a recap PDF that is opened when the run ends. The constructor loads the
 * ini options. start() then opens the JDBC connection, reads the SMTP settings, opens the recap
 * document and calls ObradiRadnike. For each worker row, ObradiRadnike creates a temp file, lets
 * Report1 fill the shared document and writer fields, mails the file through PosaljiMail and
 * deletes it. Report1 and its helpers share state only through instance fields: Procitaj_Period,
 * Ziro_racun, Podaci_radnik and CitajPartnera must fill them before PageHead prints them, and
 * every ispis_* helper calls PageHead on a fresh page when its table no longer fits. Progress,
 * errors and per-worker messages go to the single listener as events named records, value, list,
 * inserted and greska, and cancel() stops the loop between workers.
 */
package hr.obradex.od.od12p43;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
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
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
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
 * Ispis grupe platnih listi
 *
 */

public class Od12p43_1 implements ProgressBean {
	
	/**
	 * Only one listener is kept; a second addPropertyChangeListener call replaces the first. Every
	 * event in this class is fired behind a null check, so the bean also runs with no listener at
	 * all.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() and tested before each worker in ObradiRadnike; start() clears it, so a bean
	 * that was cancelled can be started again.
	 */
	private boolean cancelled;
	/**
	 * Returned by getStatus(); start() resets it to zero at the beginning of each run.
	 */
	private double status;
	
	// iText document
	Document document = null;
	/**
	 * document and writer are recreated for every worker in ObradiRadnike; Report1 and every
	 * ispis_* helper write through these two fields, so none of them may run before that setup.
	 */
	PdfWriter writer;
	Table table = null;
	/**
	 * Recap document and its writer, open for the whole run in start(); RepHead and the row tables
	 * built in ObradiRadnike are added to it.
	 */
	Document docrep = null;
	PdfWriter wrtrep;
	/**
	 * Prefix of the recap temp file created with File.createTempFile in pdfDirectory; the library
	 * adds a unique part and the .pdf suffix.
	 */
	String naziv_rep = "IPPL_rep_";
	
	// foldere
	String databaseDirectory = ""; // database directory
	/**
	 * Holds the recap path only until its writer is created. start() then empties it, so the
	 * per-worker cleanup in ObradiRadnike, which deletes sNameOfPdf only when it is non-empty,
	 * leaves the recap file alone.
	 */
	String sNameOfPdf = ""; // mjesto pdf outputa
	/**
	 * Path of the current worker's temp payslip; it is deleted at the end of that worker's
	 * iteration, after the mail has been sent.
	 */
	String sNameOfPdf1 = ""; // mjesto pdf outputa
    String acrobatpath = "";
	String pdfDirectory = ""; // pdf directory
	
	// baza
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    String resourcePath = "";
    float F_logoOfset = 0.0F;
	
	// konekcija na bazu
	Connection con;
	
	/**
	 * Prefix of each worker's temp payslip; ObradiRadnike appends the worker code and an
	 * underscore, e.g. code 42 gives a file name starting Platna_lista_42_.
	 */
	String naziv_liste = "Platna_lista_";

	/**
	 * Raw screen parameters, read by ObradiRadnike and again by Report1; the ones spliced into SQL
	 * text pass through provjeriBroj first.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	String w_datum = "0";
	String w_from = "";
	String w_subject = "";
	String w_tekst = "";
	String w_go = "0";


	/**
	 * Flags taken from params 16 and 20; only the exact text 1 sets them. b_go makes Report1 print
	 * the annual-leave line.
	 */
	boolean b_datum = false;
	boolean b_go = false;
	/**
	 * Worker and processing-number range from the screen; a value of 0 after Fun.Str2Int counts as
	 * not entered. ObradiRadnike later overwrites i_odsifrad and i_dosifrad with the current
	 * worker code, and that is how Report1 is narrowed to one worker.
	 */
	int i_odbrobrad = 0;

	int i_dobrobrad = 0;
	int i_odsifrad = 0;
	int i_dosifrad = 0;
	int i_pkgodina = 0;
	String stdateFormat ="dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    

	// podaci o radniku
	String w_nazpart1r = "";
	/**
	 * Worker address, bank account, IBAN and bank name, filled per row by Report1's main query and
	 * printed by PageHead in the worker column.
	 */
	String w_ulica = "";

	String w_mjestan = "";
	String w_brstedk = "";
	String w_zirot = "";
	String w_ibanr = "";

	// podaci o radniku i poslodavcu
	double w_osobnio = 0.0;
	/**
	 * Read by Podaci_radnik; the value 1 only changes the wording of the tax line in Report1.
	 */
	int w_umanjpor = 0;
	long w_sifpart = 0L;
	/**
	 * w_oib is the worker's number from Podaci_radnik and w_matbroj the employer's, parsed by
	 * CitajPartnera; PageHead prints both through RFormat.StrRight.
	 */
	long w_oib = 0L;
	long w_matbroj = 0L;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	/**
	 * Employer IBAN from Ziro_racun, shown in the employer column of PageHead.
	 */
	String w_ibanvl = "";


	/**
	 * Worker start and end dates from Podaci_radnik. PageHead uses them to narrow the day range of
	 * the processing month, and it checks each for null.
	 */
	Date datpr = null;
	Date datkraj = null;
	double w_minulir = 0.0;
	int w_satnica = 0;
	
	/**
	 * brojacr counts the workers handled so far and drives the value events; recnum is the total
	 * row count, sent once in the records event.
	 */
	long brojacr = 0L;
	long recnum = 0L;
    String username = "";

	final static Logger logger = Logger.getLogger("hr.obradex.od.od12p43.Od12p43_1");
	/**
	 * SMTP settings. Each one comes from the user's EMAIL properties through Fun.getUserProp, with
	 * the ini value as fallback. All are strings, placed as they are into the JavaMail properties
	 * in PosaljiMail.
	 */
	String smtpMailSrv = "";
	String smtpDebug = "";
	String smtpPort = "";
	String smtpClass = "";
	String smtpAuth = "";
	String smtpFallback = "";
	String smtpStarttls = "";
	String smtpLogin = "";
	String smtpPass = "";
	
	public String naziv_liste_1 = "Platna_lista_za_radnika_";

    public int brojac_sifnak = 0;

    /**
     * Processing-number bounds and the single worker code that Report1 builds from the parameters;
     * they are spliced into every payslip query.
     */
    private String wbrobradod = "0";
    private String wbrobraddo = "0";
    private String wsifradod = "0";
    private String wsifraddo = "0";
    /**
     * Month and year of the processing, read by Procitaj_Period from the row of the first
     * processing number.
     */
    int w_godobr = 0;
    int w_mjeobr = 0;

	// podaci o radniku
 	int w_sifram = 0;
 	int w_sifrad = 0;
 	int w_radvrem = 0;
 	int w_vjerovnik = 0;
  	int w_rata = 0;
 	double w_kodbi = 0.0;

	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";

	double w_brbod = 0.0;
	String w_ziro = "";
	String w_nazobr = "";
	/**
	 * Year taken from datobr rather than from godobr; Report1 uses it to decide whether the
	 * crisis-tax block is printed.
	 */
	int w_godobr1 = 0;
	/**
	 * Point value of the processing, printed next to the worker's point count by
	 * ispis_zaglavlja_1.
	 */
	double w_vrebod = 0.0;
	/**
	 * Last day of the processing month as dd.MM.yyyy, set by Procitaj_Period and shown in the
	 * annual-leave line.
	 */
	String nadan = " ";
	
	
	
   /**
    * Only args[0] is read here, so the array must have at least one element. The remaining options
    * are read from IniXml.opcije, each with the default given as the second argument.
    */
   public Od12p43_1(String[] args)  {
		
		
		w_poduzece = args[0];
		try {  	
					// A failure while loading the ini file is only printed; the option reads below
					// still run.
					IniXml.IniXml();
			} catch (Exception ep) {
					ep.printStackTrace();
			}

	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath  = IniXml.opcije.get("acrobatpath","undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
        dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// resourcePath is read here, but citaj_logo builds the logo path with a fixed resources/
		// prefix.
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath  = IniXml.opcije.get("fontpath","");
		fontpathb  = IniXml.opcije.get("fontpathb","");

		    // setup PDF output
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		

	
	} // od12p43_1
	
	/**
	 * @see hr.obradex.util.ProgressBean#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	@Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Every ProgressBean method here begins with the same Assert.isNotEDT check.
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * @see hr.obradex.util.ProgressBean#start(java.lang.String[])
	 */
	@Override
    public void start(String[] params) {
		// Clearing the flag first lets a previously cancelled bean run again.
		Assert.isNotEDT();
		this.cancelled = false;
		try {
		String databaseDriverName = dbDriver ;
		
		// Loads the JDBC driver class named in the ini file. Any failure here or in getConnection
		// is reported as a greska event, and start returns before any PDF or mail work.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			// The exception is logged, printed and forwarded as the new value of the greska event,
			// so the listener receives the driver or connection message text.
			logger.throwing("Od12p43", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			if (listener != null) 
				listener.propertyChange(new PropertyChangeEvent(this,"greska","",sqle.getMessage()));
			return;
		} // try
        
        // username keys the per-user property lookups that follow.
        this.username = System.getProperty("user.name").trim();
	    // Each SMTP value prefers the user's EMAIL property stored in the database and falls back
	    // to the ini option, whose own default is the last argument. For example, port 25 and
	    // javax.net.ssl.SSLSocketFactory apply when neither source sets them.
	    this.smtpMailSrv = Fun.getUserProp(con, username, "EMAIL", "SMTPMAILSRV", IniXml.opcije.get("smtpMailSrv",""));
	    this.smtpDebug   = Fun.getUserProp(con, username, "EMAIL", "SMTPDEBUG", IniXml.opcije.get("smtpDebug","false"));
	    this.smtpPort    = Fun.getUserProp(con, username, "EMAIL", "SMTPPORT", IniXml.opcije.get("smtpPort","25"));
	    this.smtpClass   = Fun.getUserProp(con, username, "EMAIL", "SMTPCLASS", IniXml.opcije.get("smtpClass","javax.net.ssl.SSLSocketFactory"));
	    this.smtpAuth    = Fun.getUserProp(con, username, "EMAIL", "SMTPAUTH", IniXml.opcije.get("smtpAuth","true"));
	    this.smtpFallback =  Fun.getUserProp(con, username, "EMAIL", "SMTPFALLBACK", IniXml.opcije.get("smtpFallback","false"));
	    this.smtpStarttls =  Fun.getUserProp(con, username, "EMAIL", "SMTPSTARTTLS", IniXml.opcije.get("smtpStarttls","false")); 
	    this.smtpLogin = Fun.getUserProp(con, username, "EMAIL", "SMTPLOGIN", IniXml.opcije.get("smtpLogin","")).trim();
	    this.smtpPass =  Fun.getUserProp(con, username, "EMAIL", "SMTPPASS", IniXml.opcije.get("smtpPass","")).trim();

	    try {					
	    	// The stored password text is turned into bytes by Fun.toByteArray and passed to
	    	// Fun.decrypt. If either step throws, the password becomes empty and mail is still
	    	// attempted with it.
	    	byte[] encp = Fun.toByteArray(this.smtpPass);
			this.smtpPass = Fun.decrypt(encp); 
			} catch(Exception sqle) {
				this.smtpPass = "";
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

	    // Counters start from zero on every run.
	    brojacr    =  0;
		status = 0;
		try {		
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_rep);
			String repname;
            try {
                // createTempFile in pdfDirectory gives each run a unique recap name, so repeated
                // runs do not overwrite each other; repname keeps the path for opening after
                // close.
                pdffile1 = File.createTempFile(naziv_rep,".pdf",pdffile3);
                sNameOfPdf= pdffile1.getCanonicalPath();
                repname = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
                sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			throw new BMException (sqle.getMessage()); 
			}		    	  							
		 
		    // document
		 	docrep = new Document(PageSize.A4,26, 26, 25, 25);
		    wrtrep = PdfWriter.getInstance(docrep, new FileOutputStream(sNameOfPdf));
		    sNameOfPdf = "";
	 		// Fun.MyPageEventsA4 is attached only to the recap writer; the payslip writers get no
	 		// page event.
	 		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			wrtrep.setPageEvent(events);	
			docrep.addAuthor("Blue Merlin d.o.o.");
			docrep.addCreator("OD java ver. 1.00");
			docrep.addSubject("Liste radnicima e-mail report");
			docrep.open();
			
			// If the worker loop throws, including after a cancel, the recap is neither closed nor
			// opened, and the message reaches the listener as a greska event.
			ObradiRadnike(params); 
		    docrep.close();
		    String[] ppp = new String[1];
		    ppp[0]= repname;
		    // Fun.run gets the recap path as its single argument once the document has been closed
		    // and written out.
		    Fun.run(ppp); 
		    
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) 
				listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
		}
		// The connection is closed on every path that reached this point. ObradiRadnike may
		// already have closed it, and JDBC treats a repeated close as a no-op.
		try {
			con.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * @see hr.obradex.util.ProgressBean#cancel()
	 */
	@Override
    public void cancel() {
		Assert.isNotEDT();
		// Only sets the flag. The worker loop sees it before taking the next worker, so the
		// current payslip and mail finish first.
		this.cancelled = true;
	}

	/**
	 * @see hr.obradex.util.ProgressBean#getStatus()
	 */
	@Override
    public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Za svakog radnika iz zadanog raspona kreira platnu listu, salje je na e-mail
	 * i upisuje rezultat u rekapitulaciju.
	 * @param params array parametara iz ekrana
	 * @throws BMException neispravni parametri ili nema podataka.
	 */
	 
	private void ObradiRadnike(String[] params) throws BMException {
	
			// Parameter layout used here: 0 company, 3 the oj matched in tlogo, 7-10 processing
			// and worker ranges, 16 date flag, 17-19 sender, subject and body, 20 annual-leave
			// flag; indexes 11-15 are not read. provjeriBroj normalises the two values this method
			// splices into SQL.
			w_poduzece = provjeriBroj(params[0]);
			w_nivo = params[1];
			w_skladiste = params[2];
			w_trgovina = provjeriBroj(params[3]);
			w_godina = params[4];
			w_status = params[5];
			w_operater = params[6];
			w_odbrobrad = params[7];
			w_dobrobrad = params[8];
			w_odsifrad = params[9];
			w_dosifrad = params[10];
			w_datum = params[16];
			w_from = params[17];
			w_subject = params[18];
			w_tekst = params[19];
			w_go = params[20];

			// Fun.Str2Int giving 0 means the value is missing. Each missing bound stops the run
			// with a message naming the field, before any query runs.
			i_odbrobrad = Fun.Str2Int(w_odbrobrad);
			if (i_odbrobrad == 0) {
				throw new BMException ("Unesi početni broj obrade");
			} // if
			i_dobrobrad = Fun.Str2Int(w_dobrobrad);
            if (i_dobrobrad == 0) {
                throw new BMException ("Unesi završni broj obrade");
            } // if
            i_odsifrad = Fun.Str2Int(w_odsifrad);
            if (i_odsifrad == 0) {
                throw new BMException ("Unesi početnu šifru radnika");
            } // if
			i_dosifrad = Fun.Str2Int(w_dosifrad);
            if (i_dosifrad == 0) {
                throw new BMException ("Unesi završnu šifru radnika");
            } // if
            // Only the sender address is required; subject and body text may be empty.
            if (w_from.trim().compareTo("") == 0) {
                throw new BMException ("Unesi From ( e-mail adresu tko šalje mail ");
            } // if
                
            // Both flags accept only the exact text 1; any other value, such as true, leaves them
            // false.
            if (w_go.compareTo("1") == 0) {
                b_go = true;
            } else {
                b_go = false;
            }
            if (w_datum.compareTo("1") == 0) {
                b_datum = true;
            } else {
                b_datum = false;
            }
            
            
		try {
			String strsql = "";
		

			// Workers of the company in the code range, with their email. Ordering by the first
			// column handles them by code, so the recap lists them in that order.
			strsql = "select    sifrad, prezime, ime, email " + 
					" from  tradniko  " +
					" where       poduzece = " + w_poduzece +
					"   and sifrad between " + i_odsifrad + " and " + i_dosifrad +
					" order by 1";            
            
			// A scrollable cursor lets the code count the rows with last() and getRow() and rewind
			// with beforeFirst() before the real loop starts.
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			java.sql.ResultSet rs = stmt.executeQuery(strsql);
			// An empty range ends the run here, before any payslip is written.
			if (!rs.next() )
			    throw new BMException("Nema podataka za dane uvjete!");
            
            // Example: with 25 matching workers, last() puts the cursor on row 25, getRow()
            // returns 25, and the records event announces 25 before the first value event.
            rs.last();
            recnum = rs.getRow();
            // Rewinding puts the cursor before the first row, so the while loop below starts with
            // worker one.
            rs.beforeFirst();
            if (listener != null) 
            	listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0L),new Long(recnum)));


			String emailRad = "";
			String nazivRad = "";
            String nazivPlac = "";
            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_liste);
    		// citaj_logo throws when the company has no usable logo position for the oj in param
    		// 3, so the run stops before any mail. The offset it reads becomes F_logoOfset for the
    		// payslip title table.
    		citaj_logo();
    		F_logoOfset = Float.parseFloat(logoOfset);
            // The recap heading is added once here and again after each recap page break.
            RepHead();
            									
    		Cell cell = null;
    		Table datatable = null;	
    		// Recap rows use the regular font at 10pt with 12pt leading; fontpath must name a font
    		// file that loads with Cp1250 encoding and embedding.
    		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
    		Font timesdet = new Font(wtimes, 10, Font.NORMAL);
			float detld = 12f;
            
			// cancelled is tested before rs.next(), so a cancel stops the loop without advancing
			// to another worker.
			while(!cancelled && rs.next() ) {
                
                // Setting both bounds to the current code limits Report1's query to this worker;
                // the screen range is no longer needed once the cursor is open.
                i_odsifrad= Fun.myGetInt(rs, "sifrad");
				i_dosifrad = i_odsifrad;
				// Name and email are trimmed, so an email made only of spaces counts as no address
				// below.
				emailRad = Fun.myGetString(rs, "email").trim();
				nazivRad = Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim();
                    
                    
                try {        
                    // A fresh temp file per worker in pdfDirectory, with the worker code in its
                    // name, so the attachment name shows whose payslip it is.
                    pdffile1 = File.createTempFile(naziv_liste + i_odsifrad+"_",".pdf",pdffile3);
                    sNameOfPdf1 = pdffile1.getCanonicalPath();
                } catch (Exception sqle) {
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           throw new BMException (sqle.getMessage());
                } // try 
                
                // The document and writer fields are replaced for each worker. Report1 and its
                // helpers write to them, so this setup must come before Report1.
                document = new Document(PageSize.A4,26, 26, 25, 25);
		    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf1));
				document.addAuthor("Blue Merlin d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Platna lista");
				document.open();
        
    
                 // If Report1 fails, for example for a worker with no hour rows in the processing
                 // range, nazivPlac stays empty. No mail is sent and no recap row is written for
                 // that worker.
                 try {
                    Report1(params);
                    nazivPlac = sNameOfPdf1;
                 } catch (Exception er2) {
                    nazivPlac = "";
                 }
                 // Closing before the mail step finishes the PDF on disk, so the attachment
                 // JavaMail reads is complete.
                 document.close();
                 
                  try {
                    
                    // Mail goes out only when a payslip was produced and the worker has an
                    // address. Without an address, only a list event is fired and the recap gets
                    // no row.
                    if (nazivPlac.compareTo("") != 0) {
                       if (emailRad.compareTo("") != 0) {
                           // report
                           if (datatable != null) {
                                if(!wrtrep.fitsPage(datatable, 12f)) {
    	      				           docrep.newPage();    					
    	    							RepHead();   
                                }
                               docrep.add(datatable);
                               datatable = null; 
                           }  
                           // A recap row has four cells: the code right-aligned, the name, the
                           // address, and a status cell that holds OK after a successful send or
                           // the error text from the catch below.
                           if (datatable == null)
                                datatable = RepGetTable();
                                                                
    						// The trailing space after the code and the leading space before the
    						// name keep the two right- and left-aligned texts apart.
    						cell = new Cell(new Phrase(i_odsifrad+" ",timesdet));
    						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    						cell.setLeading(detld);
    						datatable.addCell(cell);
    						cell = new Cell(new Phrase(" "+nazivRad,timesdet));
    						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    						cell.setLeading(detld);
    						datatable.addCell(cell);  
    						cell = new Cell(new Phrase(emailRad,timesdet));
    						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    						cell.setLeading(detld);
    						datatable.addCell(cell);
	   						// The first three cells are added before sending, so that if
	   						// PosaljiMail throws, the catch can put the error message into the
	   						// fourth cell of the same row.
	   						PosaljiMail(emailRad,nazivPlac);
                            cell = new Cell(new Phrase("OK", timesdet));
    						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    						cell.setLeading(detld);
    						datatable.addCell(cell);
                            
                       } else {
                           // A worker without an address is reported only to the listener, as
                           // code, name and a note, with a trailing newline for an appended log.
                           if (listener != null)
                                listener.propertyChange(new PropertyChangeEvent(this, "list", "", i_odsifrad + " " + nazivRad +": nema prijavljenu e-mail adresu.\n"));
                       } // if email rad
                       
                    } // if nazivPlac
                } catch (Exception er1) {
                    // The exception message fills the status column, and a list event tells the
                    // listener which worker failed and why.
                    cell = new Cell(new Phrase(er1.getMessage(),timesdet));
    				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    				cell.setLeading(detld);
    				datatable.addCell(cell);
                    
                    if (listener != null)
                       listener.propertyChange(new PropertyChangeEvent(this, "list", "", "Greška pri slanju e-maila radniku " + i_odsifrad + " " + nazivRad + ": " + er1.getMessage() + "\n"));
                } // try
            		
				// The finished row table goes into the recap. When it no longer fits, a new page
				// starts and RepHead repeats the column titles before it.
				if (datatable != null) {
      					    if(!wrtrep.fitsPage(datatable, 12f)) {
      					        docrep.newPage();
    							RepHead();       				        									
      					    }
    					 docrep.add(datatable);
                                        datatable = null; 
                }
				
				// brojacr counts every worker taken from the cursor, whether or not a mail was
				// sent. The value event carries the old and new counts, e.g. 3 and 4 after the
				// fourth worker.
				brojacr ++;				
				if(listener != null)
		        	  listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(brojacr - 1L),new Long(brojacr)));                
                
                		// izbisi privremene liste 											
                try {
                    if (sNameOfPdf.compareTo("") != 0){
                        File tf = new File(sNameOfPdf);
                        if (!tf.delete())
                            Fun.MyDebug("Greska pri brisanju liste "+sNameOfPdf);
                    }
                } catch (Exception er2) {
                        Fun.MyDebug("Greska pri brisanju liste "+sNameOfPdf+":"+er2.getMessage());
                } // try

                try {
                    // The payslip file is deleted after its mail was sent. Delete failures are
                    // only logged through Fun.MyDebug, so a leftover temp file does not stop the
                    // run.
                    if (sNameOfPdf1.compareTo("") != 0){
                        File tf = new File(sNameOfPdf1);
                        if (!tf.delete())
                            Fun.MyDebug("Greska pri brisanju liste "+sNameOfPdf1);
                    }
                } catch (Exception er3) {
                        Fun.MyDebug("Greska pri brisanju liste "+sNameOfPdf1+":"+er3.getMessage());
                } // try            
                
                
			} // loop
		
				// The connection is closed after the loop and before the cancel check; start()
				// closes it again.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // try
                
				// A cancel becomes a BMException, which start() reports as a greska event instead
				// of opening the recap. A complete run fires inserted with the number of workers
				// handled.
				if(cancelled) 
					throw new BMException("Operacija poništena");
		            if(listener != null)
		            	listener.propertyChange(new PropertyChangeEvent(this,"inserted", new Long(0L),new Long(brojacr)));
                 
                            
		} catch (BMException ep) {
			throw new BMException (ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException (e.getMessage());
		} // try	
	} // ObradiRadnike
		


    /**
     * Four-column layout for the recap heading and rows. Widths 8, 30, 28 and 34 are relative
     * shares of the full page width, and cells have no border by default.
     */
    private Table RepGetTable() throws BadElementException, DocumentException {
    		Table datatable = new Table(4);
    		datatable.setPadding(0);
    		datatable.setSpacing(1);			
    		float headerwidths[] = { 8f, 30f, 28f, 34f}; 
    		datatable.setWidths(headerwidths);
    		datatable.setWidth(100);
    		datatable.setAutoFillEmptyCells(true);
    		datatable.setBorderWidth(0);                                        
    		datatable.setDefaultCellBorder(Table.NO_BORDER);
    		datatable.setDefaultRowspan(1);
            return datatable;
    } // RepGetTable    
    
    /**
     * The title and today's date each span all four columns, and the date cell also spans two rows
     * before the column titles. Errors are only printed, so a font problem leaves the recap
     * without a heading but does not stop the run.
     */
    private void RepHead() {
    		try {
    		// fontovi
    		
    		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
    		Font times8b = new Font(wtimesb, 10, Font.BOLD);
    		Font times12b = new Font(wtimesb, 12, Font.BOLD);
    		Table table = RepGetTable();
    		Cell cell = null;
    
    
    		cell= new Cell(new Phrase("Rekapitulacija poslanih listi na e-mail", times12b));
    		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cell.setColspan(4);
    		table.addCell(cell);
    		cell= new Cell(new Phrase("Datum "+Fun.FormatDate(new Date(), "dd.MM.yyyy"),times8b));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cell.setColspan(4);
    		cell.setRowspan(2);
    		table.addCell(cell);
    
    		cell = new Cell(new Phrase("Šifra ",times8b));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cell.setBorder(Table.TOP + Table.BOTTOM);
    		table.addCell(cell);    		  		
    		cell = new Cell(new Phrase(" Naziv radnika",times8b));
    		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		cell.setBorder(Table.TOP + Table.BOTTOM);
    		table.addCell(cell);  		
    		cell = new Cell(new Phrase("E-mail",times8b));
    		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		cell.setBorder(Table.TOP + Table.BOTTOM);
    		table.addCell(cell); 
    		cell = new Cell(new Phrase("Status",times8b));
    		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		cell.setBorder(Table.TOP + Table.BOTTOM);
    		table.addCell(cell);
    			
    		docrep.add(table);
    		
    		} catch (Exception e) {
    			   e.printStackTrace();		
    		} // try
    } // RepHead    
    
    /**
     * Builds a JavaMail session from the SMTP fields on each call and sends synchronously through
     * Transport.send, so the method returns only after the server has accepted the message or an
     * error was raised.
     */
    private void PosaljiMail(String mailto, String nazivPlac) throws BMException {
        try {
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
			fMailServerConfig.put("mail.smtp.socketFactory.port", smtpPort);
			fMailServerConfig.put("mail.smtp.socketFactory.class", smtpClass);
			// SSL mode is switched on only when the socket-factory class name contains ssl after
			// its first character. For example, javax.net.ssl.SSLSocketFactory matches at position
			// 9. The comparison is case-sensitive.
			if (smtpClass.indexOf("ssl") > 0)
					fMailServerConfig.put("mail.smtp.ssl.enable", "true");
			// auth, fallback and starttls are passed as the exact strings read in start(), so
			// JavaMail interprets them directly.
			fMailServerConfig.put("mail.smtp.auth", smtpAuth);
			fMailServerConfig.put("mail.smtp.port", smtpPort); 
			fMailServerConfig.put("mail.smtp.socketFactory.fallback", smtpFallback);
			fMailServerConfig.put("mail.smtp.starttls.enable", smtpStarttls);
		
			// MyAuthenticator supplies the login and the decrypted password whenever the server
			// asks for authentication.
			Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(smtpLogin, smtpPass));
            // Debug output is enabled only for the exact string true.
            session.setDebug(smtpDebug.compareTo("true")==0); 
			MimeMessage message = new MimeMessage(session); 
			
			// The sender is param 17 for every message, and the single recipient is the worker's
			// address. An address that InternetAddress rejects makes the method throw, and the
			// caller writes the error into the recap row.
			message.setFrom(new InternetAddress(w_from));			
			message.addRecipient(Message.RecipientType.TO,new InternetAddress(mailto));
			message.setSubject(w_subject);
			
			MimeBodyPart mbp1 = new MimeBodyPart();
			// A trailing newline is added to the body text from param 19.
			mbp1.setText(w_tekst + "\n");
			
			MimeBodyPart attachment1 = new MimeBodyPart();
			// The attachment's visible name drops the directory. The platform separator is tried
			// first, then a forward slash, so a path ending in /Platna_lista_42_123.pdf is sent as
			// Platna_lista_42_123.pdf.
			if (nazivPlac.compareTo("") != 0) {
				FileDataSource fds1 = new FileDataSource(nazivPlac);
				attachment1.setDataHandler(new DataHandler(fds1));
				String fnamestr1 = nazivPlac;
				if (nazivPlac.indexOf(System.getProperty("file.separator")) != -1)
				  	    fnamestr1 = nazivPlac.substring(nazivPlac.lastIndexOf(System.getProperty("file.separator"))+1).trim();
				    else if (nazivPlac.indexOf("/") != -1)
				  	        fnamestr1 = nazivPlac.substring(nazivPlac.lastIndexOf("/")+1).trim();
				attachment1.setFileName(fnamestr1);				
			} // if
			
			// The body text is the first part of the multipart message and the payslip the second.
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);
            mp.addBodyPart(attachment1);
			message.setContent(mp);
			Transport.send(message);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a rejected send, becomes a BMException carrying the original
			// message, which the caller writes into its recap row.
			throw new BMException(e.getMessage());
		}
    } // PosaljiMail    


    /**
     * Returns the same login and password on every request; one instance is built per session in
     * PosaljiMail.
     */
    public class MyAuthenticator extends Authenticator {
         String user = null;
         String pass = null;
     
         public MyAuthenticator(String user, String pass) {
        	 this.user = user;
             this.pass = pass;
         }
     
		/**
		 * JavaMail calls this when the SMTP server asks for credentials.
		 */
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, pass);
		}
     } // MyAuthenticator

/**
 * Writes the payslip of the worker whose code is in i_odsifrad into the current document, one page
 * per matching row, and throws BMException on missing data or any other error.
 */
private void Report1(String[] args) throws BMException {
	        

	try {
			
		// The parameters are read again on every call. w_godina is normalised only when the leave
		// line is printed, because only IzracunajGO splices it into SQL.
		w_poduzece = provjeriBroj(args[0]);
	    w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_go = args[20];
		if (w_go.compareTo("1") == 0) {
			b_go = true;
		} else {
			b_go = false;
		}
		if (b_go)
			w_godina = provjeriBroj(w_godina);
		wbrobradod = provjeriBroj(args[7]);
		wbrobraddo = provjeriBroj(args[8]);
		// Both worker bounds are the current code, so the main query returns only this worker's
		// rows.
		wsifradod = i_odsifrad+"";
		wsifraddo = wsifradod;
	

// Promjenjive 	
    double w_stopa = 0.0, w_stopan = 0.0, w_iznosdop = 0.0, w_bruto = 0.0, w_brutosat = 0.0, w_brutos = 0.0, w_brsat = 0.0, w_iznos = 0.0, w_iznos1 = 0.0, 
            w_ostalo = 0.0, w_neto1 = 0.0,  w_osnovp = 0.0, w_porez = 0.0,  w_prirez = 0.0, 
            w_kriznio = 0.0, w_kriznip = 0.0, w_krizniok = 0.0, w_kriznipk = 0.0, w_naknada = 0.0, w_iznosobu = 0.0, s_suma = 0.0, s_iznosdopn = 0.0, 
            s_bruto = 0.0, s_bruto1 = 0.0, s_bruton = 0.0, s_iznosdop =0.0, s_naknada = 0.0, w_bruton = 0.0, w_brsatn = 0.0, w_iznosdopn = 0.0, s_obustava = 0.0,  
            brutood = 0.0, netood = 0.0, omjer = 0.0, w_netosat = 0.0,  s_suman = 0.0, s_neto = 0.0, 
      	    s_broj_sati = 0.0;
    // The local w_rata shadows the field of the same name. All these accumulators are declared
    // once, outside the row loop, and zeroed at the end of each row.
    int w_sifvrsat = 0, w_sifvrsatn = 0, w_sakrijstopu = 0, w_sakrijstopun = 0, brojac = 0, w_rata = 0; 
	 
    String w_nazdopn = "",w_nazsatn = "",w_nazsat = "", s_naziv ="",w_naziv = "",strsql = "",
		 	    w_naznak = "";

// Screen formati
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    
// Fontovi
 	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
 	// Fonts are loaded from files on every call. Most are 8pt; cour09 is 14pt bold and cour10b
 	// uses the bold file at 7pt.
 	BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);

 	Font timesdet = new Font(wtimes, 8, Font.NORMAL);
 	Font timesdetb = new Font(wtimes, 8, Font.BOLD);
 	Font cour08 = new Font(wtimes, 8, Font.NORMAL);
 	Font cour09b = new Font(wtimes, 8, Font.BOLD);
 	Font cour09 = new Font(wtimes, 14, Font.BOLD);
 	Font cour10b = new Font(wtimesb, (float)7, Font.BOLD);
	   
    PdfContentByte cb;
    cb = writer.getDirectContent();
     
    	// Period and employer-account data must be loaded before the first PageHead, which prints
    	// them.
    	Procitaj_Period();
     	Ziro_racun();
    	
// --------------------------------------------------------------------------------------------------------------

	    strsql =  "select distinct " +      
		 "t1.prezime,  "   +
		 "               t1.ime , "   +
		 "               t2.sifrad , "   +

		 "               t1.ulica  , "   +
		 "                t1.mjestan,   " +
		 "	               t1.brstedk, " +
		 "	               t3.nazpart1, " +
		 "                t1.zirot,  " +
		 "               t1.iban " +

		 "from tradniko t1  " +
		 "join tradsat t2 on  " +                                 
		 "                            t1.poduzece  = t2.poduzece and  "  +                                 
		 "                             t1.sifrad   = t2.sifrad   " +                                            
		 "               left join tpartner t3 on " +
		 "	                      t3.poduzece=t1.poduzece and " +
		 "	                      t3.sifpart=t1.sifpart" +
         " where t1.poduzece = " + w_poduzece + 
         " and t2.brobrad between " + wbrobradod + " and " +wbrobraddo +
         " and t1.sifrad between " + wsifradod + " and " +wsifraddo +
		 " order by t1.prezime,t1.ime" ;	 
	    
	  // stmt is reused for every section query, and each new executeQuery replaces its previous
	  // ResultSet. The main cursor rs1 has its own prepared statement, so the sections do not
	  // disturb it.
	  Statement stmt = con.createStatement();
      ResultSet rs = null;
      // Scrollable, so the emptiness check can rewind with beforeFirst(). The inner join with
      // tradsat means a worker with no hour rows in the processing range produces no row and the
      // exception below.
      PreparedStatement stmt1 = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ResultSet rs1 =  stmt1.executeQuery();

      if (!rs1.next()) {
   	     throw new BMException("Ne postoje podaci za zadane uvjete/radnika.");
         } // if

      rs1.beforeFirst();
	   	  
	// Each row of the main query produces a full payslip and ends with a page break.
	while (rs1.next()) {
	   
	   w_sifrad = Fun.myGetInt(rs1, "sifrad");
	   w_ulica = Fun.myGetString(rs1, "ulica");
	   w_mjestan = Fun.myGetString(rs1, "mjestan");
	   w_brstedk = Fun.myGetString(rs1, "brstedk").trim();
	   w_nazpart1r = Fun.myGetString(rs1, "nazpart1").trim();
	   w_zirot = Fun.myGetString(rs1, "zirot");
		 // All spaces are removed from the account number.
		 w_zirot = w_zirot.replaceAll(" ", "");
	   w_ibanr = Fun.myGetString(rs1, "iban").trim();
	   
	   brojac ++;
   		// Order matters: Podaci_radnik and CitajPartnera fill the fields that PageHead prints, and
   		// ispis_zaglavlja_1 then adds the job and allowance block under the header.
   		Podaci_radnik();
		CitajPartnera();
		PageHead();	

		Cell cell = null;
		Table datatable = null;	
	
	 	ispis_zaglavlja_1();
	   
// RADNIK BRUTO FAKENI 

	 strsql = "select  " +  
	 " sum(t1.brutizn) as iznosb "+
	 " from tradsat t1 " +
     		 " left join tvrsat  t2 on " +
     		 "              t1.poduzece  = t2.poduzece and " +
     		 "              t1.sifvrsat  = t2.sifvrsat " +
     " where t1.poduzece = " + w_poduzece +
     " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
     " and t2.vrstsat <> 2 " +
     " and t1.sifrad = " + w_sifrad ;
 

  
     // brutood sums the gross of all hour types except vrstsat 2, which the NETO BEZ DAVANJA
     // section lists separately.
     rs = stmt.executeQuery(strsql);
 	 while (rs.next()) {      
 		 brutood= Fun.myGetDouble(rs, "iznosb");

       } // while

     rs.close();

    	 // netood = net pay − the vrstsat 2 amount − tax − surtax, e.g. 900 − 30 − 50 − 9 = 811.
    	 strsql = "select  " +  
	     " sum(placa)      as netoo1 , "+
         " sum(poreizno)   as porezo ,  "+
         " sum(pririzno)   as prirezo  "+

         " from tneto  " +
         " where poduzece = " + w_poduzece +
         " and brobrad between " + wbrobradod + " and " +wbrobraddo +
         " and sifrad = " + w_sifrad;
           
         rs = stmt.executeQuery(strsql);
 	     while (rs.next()) {      
 		   w_neto1 = Fun.myGetDouble(rs, "netoo1");
           w_porez   = Fun.myGetDouble(rs, "porezo");
           w_prirez  = Fun.myGetDouble(rs, "prirezo");
 		   double w_neto_bez = izracun_netobez();
 		   netood = w_neto1 - w_neto_bez - w_porez - w_prirez;  
           } // while

          // The ratio is computed only for a non-zero gross, so a worker with no gross gets 0
          // rather than Infinity or NaN.
          if (brutood != 0.0)
      	       omjer = netood / brutood;
      	   else
      		     omjer = 0.0;
     	  	 
// RADNIK SATI I IZNOSI
     	  	 
     	strsql = "select  " +  
	 	" sum(t1.brutizn) as iznos , "+
	 	" sum (t1.brsat) as sbrsat , "+
	 	" sum (t1.vrbrutsat) as brutos ,  "+     
         " t1.sifvrsat ,  "+
		 " t2.nazsat, "+
		 " t2.satnica "+
		 " from tradsat t1 " +
		 " left join tvrsat  t2 on " +
		 " 								t1.poduzece  = t2.poduzece and " +
		 " 								t1.sifvrsat  = t2.sifvrsat " +
		 " where t1.poduzece = " + w_poduzece +
		 " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
		 " and t2.vrstsat <> 2 " +
		 " and t1.sifrad = " + w_sifrad +
		 " group by t1.sifvrsat,t2.nazsat,t2.satnica " +
		 " order by  t1.sifvrsat";
           
	     rs = stmt.executeQuery(strsql);
	     while (rs.next()) {      
		 w_bruto = Fun.myGetDouble(rs, "iznos");
         w_brsat = Fun.myGetDouble(rs, "sbrsat");           
         w_nazsat = Fun.myGetString(rs, "nazsat");
         w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
		 w_brutosat= Fun.myGetDouble(rs, "brutos");
		 w_satnica = Fun.myGetInt(rs, "satnica");

         w_naziv = w_sifvrsat+ "  " + w_nazsat;

		 // Hour types whose satnica flag is 1 show their hours in the Broj sati column and count
		 // towards the hours total. Other types show their hours in the Ostalo column; for
		 // example, 8 hours of such a type appear under Ostalo and are not added to the total.
		 if (w_satnica != 1) {
		     w_iznos1 =0.0;
	         w_ostalo=  w_brsat;
             } else {
		     w_iznos1 =  w_brsat;	
	         w_ostalo=  0.0;
             } // if

         w_iznos = w_bruto;
         w_netosat = 0.0;
         w_brutos = w_brutosat;
              
         // Type 998 is printed only when its amount is non-zero; every other type is printed even
         // at zero.
         if (w_sifvrsat != 998)
		         ispis_primicinb ( w_naziv, w_iznos, w_iznos1, w_brutos, " ", w_ostalo);
		     else {
                if (w_iznos !=0)
				        ispis_primicinb ( w_naziv, w_iznos, w_iznos1, w_brutos, " ", w_ostalo);
		     } // if w_sifvrsat != 998	

		     // w_iznos1 is zero for non-satnica types, so s_broj_sati adds only satnica hours.
		     // w_netosat is always zero here, so s_neto stays zero.
		     s_broj_sati = s_broj_sati + w_iznos1;
		     s_neto = s_neto + w_netosat;                           
       	     s_bruto = s_bruto + w_bruto;
          
            } // while

         // s_bruto1 starts the grand total with this section's gross; compensations, vrstsat 2
         // amounts and NA contributions are added to it later.
         s_bruto1 = s_bruto1 + s_bruto;
         
		 s_suman=s_neto;
		 s_suma = s_bruto;
		 s_naziv = "UKUPNO : ";
		                    
		 // The total line carries the hours sum and the gross; the first argument is a blank
		 // filler for the text column.
		 ispis_ukupno_pn (" ", s_suma, s_naziv, s_broj_sati);
		 s_suman = 0.0;
         rs.close();
 
         // Contributions with izna = 1, totalled as IZ: one line per contribution code and rate.
         strsql = "select  " +  
         " sum(t1.iznosdop) as iznosdop , "+ 
         "    t1.stopbru  ,  "+           
         " t2.nazdop , "+
		 " t2.sakristopu "+
         " from tobrplac t1 " +
         " left join tdoprino  t2 on " +
         " 								t1.poduzece  = t2.poduzece and " +
		 " 								t1.sifdop  = t2.sifdop " +
         " where t1.poduzece = " + w_poduzece +
		 " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
		 " and t2.izna = 1 " +
		 " and t1.sifrad = " + w_sifrad + 
         " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " ;

		rs = stmt.executeQuery(strsql);
        String w_nazdop = "";
		while (rs.next()) {
           w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");           
           w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
           w_stopa = Fun.myGetDouble(rs, "stopbru");           
           w_nazdop = Fun.myGetString(rs, "nazdop");

		 	// Each contribution line is its own six-column table: name, a blank, the rate unless
		 	// sakristopu is 1, the amount, and a two-column blank.
		 	datatable = getTable();
            datatable.setOffset(-5f);	
	
		    cell= new Cell(new Phrase(w_nazdop, cour09b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
		
			cell = new Cell(new Phrase("", cour09b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
    		if (w_sakrijstopu == 1) {			
				cell = new Cell(new Phrase("", cour09b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);            	   	
		    } else {			
			     cell = new Cell(new Phrase(fiznos.format(w_stopa), cour09b));
			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);
            } // if 	   	
	    	
    		cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour09b));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		datatable.addCell(cell);
    		
			cell = new Cell(new Phrase("", cour09b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
            
        	   	// Same page-break rule as the ispis_* helpers: if the line does not fit, start a
        	   	// page and repeat PageHead before adding it.
        	   	if(!writer.fitsPage(datatable, 5f)) {
						document.newPage();
		      			PageHead();
        				}   					
			   	document.add(datatable);

						
              s_iznosdop = s_iznosdop + w_iznosdop;
             } // while
           
              // The IZ total is printed, followed by a 4pt spacer row.
              s_suma = s_iznosdop;
                s_naziv = " UKUPNO DOPRINOSI IZ : ";
    
            ispis_ukupno_bruto_o ( s_suma, s_naziv);
        	ispis_prazni_red();
            rs.close();          
          
         // One aggregate row with net pay, personal allowance, tax base, tax, surtax and the
         // crisis-tax figures. The two crisis bases count only rows where sporeizno is positive.
         strsql = "select  " +  
          " sum(placa)      as neto1 ,"+
          " sum(iznosol)    as osobnio ,  "+
          " sum(poreosno)   as osnovp ,  "+
          " sum(poreizno)   as porez ,  "+
          " sum(pririzno)   as prirez,   "+
          " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  "+
          " sum(sporeizno) as kriznip,  "+
          " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  "+
          " sum(sdosada)    as kriznipk  "+
          " from tneto  " +
          " where poduzece = " + w_poduzece +
		  " and brobrad between " + wbrobradod + " and " +wbrobraddo +
		  " and sifrad = " + w_sifrad; 
	 
	      rs = stmt.executeQuery(strsql);
 	      while (rs.next()) {      
 		      w_neto1 = Fun.myGetDouble(rs, "neto1");
              w_osobnio= Fun.myGetDouble(rs, "osobnio");
              w_osnovp = Fun.myGetDouble(rs, "osnovp");
              w_porez   = Fun.myGetDouble(rs, "porez");
              w_prirez  = Fun.myGetDouble(rs, "prirez");    

              w_kriznio   = Fun.myGetDouble(rs, "kriznio");    
              w_kriznip  = Fun.myGetDouble(rs, "kriznip"); 

              w_krizniok   = Fun.myGetDouble(rs, "krizniok");    
              w_kriznipk  = Fun.myGetDouble(rs, "kriznipk"); 

				
 			// Net before tax subtracts the vrstsat 2 amount and is clamped at zero, e.g. 900 − 30
 			// = 870. A negative result prints as 0.00.
 			double w_neto_bez = izracun_netobez();
                  
 			w_naziv = "NETO PRIJE POREZA" ;
			w_iznos1 =0.0;
        	w_iznos = w_neto1 - w_neto_bez;   	
        	if (w_iznos < 0.0)	
        		w_iznos = 0.0;
			ispis_odbici (w_naziv, w_iznos, w_iznos1);				

			w_naziv = "OSOBNI ODBITAK" ;
			w_iznos1 =0.0;
        	w_iznos = w_osobnio;   	
        	if (w_iznos < 0.0)	
        		w_iznos = 0.0;
			ispis_odbici (w_naziv, w_iznos, w_iznos1);				

			w_naziv = "OSNOVICA ZA POREZ " ;
			w_iznos1 =0.0;
        	w_iznos = w_osnovp;   	
        	if (w_iznos < 0.0)	
        		w_iznos = 0.0;
			ispis_odbici (w_naziv, w_iznos, w_iznos1);				

 		    // umanjpor = 1 changes only the label; the amount is the stored tax either way.
 		    if (w_umanjpor == 1)
 				    w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)" ;
            else
                    w_naziv = "IZNOS POREZA " ;
        	
			w_iznos1 =0.0;
        	w_iznos = w_porez;   	
			ispis_odbici (w_naziv, w_iznos, w_iznos1);

				
 			w_naziv = "IZNOS PRIREZA " ;
			w_iznos1 =0.0;
        	w_iznos = w_prirez;   	
			ispis_odbici (w_naziv, w_iznos, w_iznos1);		

        
                     
                           // Crisis-tax lines appear only when the processing date's year is 2009
                           // or 2010. The NETO line below subtracts w_kriznip in every year.
                           if (w_godobr1 > 2008 && w_godobr1 < 2011) {  
 				                  w_naziv = "NETO prije kriznog poreza";
			                      w_brutos = 0.0;
				                  w_iznos1 =0.0;
         		                 w_iznos = w_neto1 - w_neto_bez- w_porez-w_prirez;   	
				                 ispis_primici( w_naziv, w_iznos, w_iznos1, w_brutos);
			
				                 w_naziv = "OSNOVICA ZA KRIZNI POREZ " ;
			    		         w_iznos1 =0.0;
        	        	         w_iznos = w_kriznio;   	
				                 ispis_odbici (w_naziv, w_iznos, w_iznos1);	

								// The lines for earlier processings are shown only when a single
								// processing number was requested; the bounds are compared as
								// normalised text.
								if ( wbrobradod.compareTo(wbrobraddo) == 0) {

									if  (w_krizniok != 0 ) {		   
			 			                 w_naziv = "Osnov. za krizni porez iz prethodnih obrada " ;
            	             	         w_iznos1 =0.0;
            	            	         // Base from earlier processings = cumulative base − this
            	            	         // processing's base, e.g. 5000 − 3000 = 2000.
            	            	         w_iznos = w_krizniok - w_kriznio;      
					                     ispis_odbici (w_naziv, w_iznos, w_iznos1);           						
					
					                     w_naziv = "Osnovica za krizni porez ukupno " ;
            	             	         w_iznos1 =0.0;
            	            	         w_iznos = w_krizniok;      
					                     ispis_odbici (w_naziv, w_iznos, w_iznos1);           						   
									} // if

									if  (w_kriznipk != 0.0 ) {
											w_naziv = "Ukupno krizni porez za tekući mjesec  " ;
		                         		    w_iznos1 =0.0;
        	            		             // Monthly crisis tax = earlier tax + this
        	            		             // processing's tax, e.g. 40 + 60 = 100.
        	            		             w_iznos = w_kriznipk+w_kriznip;   	
    				                     ispis_odbici (w_naziv, w_iznos, w_iznos1);		
														
									
					                     w_naziv = "Iznos kriznog poreza iz prethodnih obrada " ;
            	             	         w_iznos1 =0.0;
  		                                 w_iznos = w_kriznipk;   	
        	    		                 ispis_odbici (w_naziv, w_iznos, w_iznos1);		
		            		  
									} // if

                                }  // if wbrobradod =   wbrobraddo    


 			                       w_naziv = "IZNOS KRIZNOG POREZA " ;
			        	           w_iznos1 =0.0;
        	        		           w_iznos = w_kriznip;   	
				                      ispis_odbici (w_naziv, w_iznos, w_iznos1);				

                            } // if godina


                            w_naziv = "NETO  ";
                            w_brutos = 0.0;
    		        		    w_iznos1 =0.0;
  		                            // NETO = net − vrstsat 2 amount − tax − surtax − crisis tax,
  		                            // e.g. 900 − 30 − 50 − 9 − 0 = 811. The zero w_iznos1 is
  		                            // passed as the second amount, so only the first is printed.
  		                            w_iznos = w_neto1-w_neto_bez-w_porez-w_prirez-w_kriznip;   	
	    		                ispis_ukupno_p (w_iznos, w_iznos1, w_naziv);
	    	                    ispis_prazni_red();
            			}  // while
              
              rs.close();

 		 // Compensations grouped by code. Only non-zero ones are printed, and their total is
 		 // printed and added to the grand total only when it is non-zero.
 		 strsql = "select  " +  
         " sum(t1.nakizn) as iznosnak , "+ 
		 "     t2.naznak  "+           
         " from tobrnak t1 " +
         " left join tnaknad  t2 on " +
         " 								t1.poduzece  = t2.poduzece and " +
		 " 								t1.sifnak  = t2.sifnak " +
         " where t1.poduzece = " + w_poduzece +
		 " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
		 " and t1.sifrad = " + w_sifrad + 
         " group by t1.sifnak,t2.naznak " ;


		rs = stmt.executeQuery(strsql);
 	    while (rs.next()) {      
 		      w_naknada = Fun.myGetDouble(rs, "iznosnak");           
              w_naznak = Fun.myGetString(rs, "naznak");           
              w_naziv = w_naznak;
              w_iznos = w_naknada;
              w_iznos1 = 0.0;
              w_brutos = 0.0;
              if (w_naknada != 0.0) 
 		      	 	ispis_primici ( w_naziv, w_iznos, w_iznos1, w_brutos);

               s_naknada = s_naknada + w_naknada;
        } // while        	
          if (s_naknada != 0.0) {  

               s_bruto1 = s_bruto1 + s_naknada;
               s_suman = s_naknada;               
               w_iznos1 = 0.0;
               w_brutos = 0.0;
               s_naziv = " UKUPNO NAKNADE : ";
                
               ispis_ukupno_p ( s_suman, w_iznos1, s_naziv);         
        } // if
       
       ispis_prazni_red();
        rs.close();
          
          // Deductions for this worker: creditor code, amount and instalment number, each printed
          // with the creditor name, e.g. 105 rata broj 3 followed by the name.
          strsql = "select  " +
           "          t1.sifpart,  "+ 
           "          t1.iznos,  "+
           "          t1.rata ,  "+
           "         t2.nazpart1  "+
           "  from tobusta  t1 " +
           " left join tpartner  t2 on  " +
           "               t1.poduzece  = t2.poduzece and  " +
           "                t1.sifpart  = t2.sifpart " +
           "  where t1.poduzece = " + w_poduzece +
           " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
           " and t1.sifrad = " + w_sifrad;

           rs = stmt.executeQuery(strsql);
           s_suma = 0.0;  
           while (rs.next()) {      
 		        w_vjerovnik = Fun.myGetInt(rs, "sifpart");                    
                w_iznosobu= Fun.myGetDouble(rs, "iznos");
                // This assigns the local w_rata, not the field.
                w_rata = Fun.myGetInt(rs, "rata");
                w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();
			    w_iznos1 = 0.0;
        	    w_iznos = w_iznosobu;   	
                w_naziv =  w_vjerovnik+ " " + " rata broj "+ w_rata + " " + w_naziv1;
				ispis_odbici ( w_naziv, w_iznos, w_iznos1);		
                  s_obustava = s_obustava + w_iznosobu;
            } // while

            s_naziv = "UKUPNO OBUSTAVE: ";
            // The deductions total is printed only when it is non-zero, while s_obustava is always
            // subtracted in the payout below.
            if (s_obustava != 0.0) 
			    ispis_ukupno_bruto_o (s_obustava, s_naziv);

           rs.close();          
           
// NETO bez davanja

 	strsql = "select  " +  
	 	" sum(t1.brutizn) as iznos , "+
	 	" sum (t1.brsat) as sbrsat ,  "+     
        " t1.sifvrsat ,  "+
		 "t2.nazsat  "+
		 " from tradsat t1 " +
		 " left join tvrsat  t2 on " +
		 " 								t1.poduzece  = t2.poduzece and " +
		 " 								t1.sifvrsat  = t2.sifvrsat " +
		 " where t1.poduzece = " + w_poduzece +
		 " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
		 " and t2.vrstsat= 2" +
		 " and t1.sifrad = " + w_sifrad +
		 " group by t1.sifvrsat,t2.nazsat ";
           
	     rs = stmt.executeQuery(strsql);
	     while (rs.next()) {      
		 
         w_bruton = Fun.myGetDouble(rs, "iznos");
         w_brsatn = Fun.myGetDouble(rs, "sbrsat");           
         w_nazsatn = Fun.myGetString(rs, "nazsat");
         w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");
         w_naziv = w_sifvrsatn+ " " + w_nazsatn;
		 w_iznos1 = w_brsatn;
         w_iznos = w_bruton;
		 w_brutos = 0.0;             				
 		 ispis_primici ( w_naziv, w_iznos, w_iznos1, w_brutos);	
          
		 s_bruton = s_bruton + w_bruton;
           } // while 

        if (s_bruton != 0.0) {	 
		     s_bruto1 = s_bruto1 + s_bruton;
             s_suma = s_bruton;
            s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
            // A zero first amount tells ispis_ukupno_p to print only the second one, the section
            // total.
            ispis_ukupno_p ( 0, s_suma, s_naziv);
       } // if
 
        rs.close();
		
          s_naziv = " OSTAJE ZA ISPLATU : ";
          
          // Payout = gross − IZ contributions − tax − surtax − crisis tax + compensations +
          // vrstsat 2 amounts − deductions, e.g. 1000 − 200 − 50 − 9 − 0 + 100 + 30 − 40 = 831.
          s_suman = s_bruto - s_iznosdop - w_porez-w_prirez-w_kriznip + s_naknada + s_bruton-s_obustava;
          s_suma=0.0;
          	
	 ispis_krajnji_neto (s_suman, s_suma, s_naziv);
	 ispis_prazni_red();
      

 		 // Contributions with izna = 2, totalled as NA, in contribution-code order; their total
 		 // joins s_bruto1 but not the payout.
 		 strsql = "select  " +  
         " sum(t1.iznosdop) as iznosdop , "+ 
         "    t1.stopbru  ,  "+           
         " t2.nazdop , "+
		 " t2.sakristopu "+
         " from tobrplac t1 " +
         " left join tdoprino  t2 on " +
         " 								t1.poduzece  = t2.poduzece and " +
		 " 								t1.sifdop  = t2.sifdop " +
         " where t1.poduzece = " + w_poduzece +
		 " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
		 " and t2.izna = 2 " +
		 " and t1.sifrad = " + w_sifrad + 
         " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " +
          "order by t1.sifdop";

 	     rs = stmt.executeQuery(strsql);
          
          while (rs.next()) {
     		 w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");   	
             w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");	
             w_stopan = Fun.myGetDouble(rs, "stopbru");
             w_nazdopn= Fun.myGetString(rs, "nazdop");
		    datatable = getTable();
            datatable.setOffset(-5f);	
		    cell= new Cell(new Phrase(w_nazdopn, cour09b));
	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour08));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);
    		  // As in the IZ section, sakristopu = 1 leaves the rate cell blank while the amount
    		  // is still printed.
    		  if (w_sakrijstopun == 1) {
		    cell = new Cell(new Phrase("", cour09b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);
            } else {
		     cell = new Cell(new Phrase(fiznos.format(w_stopan), cour09b));
          	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);	
	        } // if 	else
			cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour09b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell); 
			cell = new Cell(new Phrase("", cour09b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);			
			datatable.addCell(cell);
		   
			if(!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				PageHead();
				}   					
				document.add(datatable);	
			s_iznosdopn = s_iznosdopn + w_iznosdopn;
           } // while
           
              s_bruto1 = s_bruto1 + s_iznosdopn;
               s_suma = s_iznosdopn;
                s_naziv = " UKUPNO DOPRINOSI NA : ";
    
            ispis_ukupno_bruto_o ( s_suma, s_naziv);
        	// The validity notice is drawn straight onto the current page before the BRUTO1 total
        	// is added.
        	ispis_komentara();	
            rs.close();

           // s_bruto1 = gross + compensations + vrstsat 2 amounts + NA contributions, e.g. 1000 +
           // 100 + 30 + 165 = 1295.
           s_suma = s_bruto1;
                s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
    
            ispis_ukupno_bruto_o ( s_suma, s_naziv);

         s_suma = s_bruto1;
                        
			
			
			datatable = getTable();	
			datatable.setOffset(15f);
			
				
			// With b_go the table gets one annual-leave line. IzracunajGO's day count is cast to
			// int before Padez adds the day word, e.g. 20.0 shows as 20 dana.
			if (b_go) {
            
                double stgod =  IzracunajGO(w_sifrad,wbrobraddo)  ;
				cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan " + nadan + ": " + Padez((int)stgod), cour10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 			    cell.setColspan(6);
                datatable.addCell(cell);
			}

						
			// The leave table is added whether or not b_go is set; without b_go it holds no cells.
			if(!writer.fitsPage(datatable, 15f)) {
				document.newPage();
				PageHead();
				}   					

				document.add(datatable);
								
            // The accumulators live outside the row loop, so they are zeroed here; otherwise a
            // second row would start from the first one's sums.
            w_stopa = 0.0;
            w_sifvrsat = 0;  
            w_satnica = 0;
            w_sifvrsatn = 0;
            w_stopan = 0.0;
            w_iznosdop = 0.0;
            w_bruto = 0.0; 
            w_brsat = 0.0;
            w_iznos = 0.0;
            w_iznos1 = 0.0;  
            w_neto1 = 0.0; 
            w_osobnio = 0.0; 
            w_osnovp = 0.0;
            w_porez = 0.0;  
            w_prirez = 0.0; 
            w_naknada = 0.0; 
            w_iznosobu = 0.0; 
            s_suma = 0.0;
            s_iznosdopn = 0.0; 
            s_bruto = 0.0;
            s_bruto1 = 0.0;
            s_bruton = 0.0; 
            s_iznosdop =0.0; 
            s_naknada = 0.0;
            w_bruton = 0.0;
            w_brsatn = 0.0;
            w_brutosat = 0.0;
            w_brutos = 0.0;
            w_iznosdopn = 0.0;
            w_netosat = 0.0;  
            s_obustava = 0.0;
            s_suman = 0.0; 
            s_neto = 0.0;
            s_broj_sati = 0.0;
            omjer = 0.0;
            netood = 0.0;
            brutood = 0.0;
            w_sakrijstopu = 0; 
            w_sakrijstopun = 0;
             w_nazdopn = "";
             w_nazsatn = "";
             w_nazsat = "";
             s_naziv ="";
             w_naziv = "";
             strsql = "";
             w_naznak = "";
             w_vjerovnik = 0;
             w_naziv1 = "";
		 
		// Every payslip row ends with a page break, so the next row starts on a fresh page.
		document.newPage();
    } // while();

   return;
	            	
  } catch (Exception e) {
	 // Any SQL or PDF failure inside the payslip becomes a BMException with the original message,
	 // and ObradiRadnike then skips the mail for this worker.
	 throw new BMException(e.getMessage());

  } // try

} // Report1

/**
 * Loads the employer: the partner whose code equals the company code, with the place name joined
 * from tmjesto. A missing record throws BMException.
 */
private void CitajPartnera() throws BMException  {
	
	try {
	   String sql = "select t1.nazpart1 ,  " +
	          "       t1.nazpart2 ,  "+
	          "        t1.pdvbroj  ,  "+
	          "        t1.ulpart   ,  "+
	          "        t1.sifmje   ,  "+
	          "        t1.oib      ,  "+	 
	          "        t2.nazmje  " +
	          "      from tpartner t1 " +
	          " left join tmjesto t2 on  " + 
	          "                t2.sifmje = t1.sifmje " +
	          "      where  " +
	          "       t1.poduzece = " + w_poduzece + 
	          "  and t1.sifpart  = " + w_poduzece ;
	   Statement stmt_read = con.createStatement();
	   ResultSet rs = stmt_read.executeQuery(sql);
	   if(rs.next()) {
          w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
          w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
          w_ulpart = Fun.myGetString(rs, "ulpart").trim();
	      w_mjepart =  Fun.myGetString(rs,"nazmje").trim();
	      w_sifmje = Fun.myGetInt(rs,"sifmje");
	      // The oib column fills w_pdvbroj and, parsed by Fun.Str2Long, w_matbroj, which PageHead
	      // prints as the employer's number.
	      w_pdvbroj =  Fun.myGetString(rs,"oib").trim();
	      w_matbroj =  Fun.Str2Long(w_pdvbroj);
	
        } else {
    	   throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
	    } // if	
        rs.close();
	    stmt_read.close();
	} catch(Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
        throw new BMException(e.getMessage());
    } // try
} // CitajPartnera


/**
 * Seven-column total row for the hours section: label, hours total, a three-column blank, the text
 * argument, and the amount in the last column.
 */
private void ispis_ukupno_pn(String s_suman, double s_suma, String s_naziv, double suma_sati) {
    try {             
     	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
     	// fiznos always shows two decimals with grouping, using the default locale's symbols; for
     	// example, 1234.5 prints as 1,234.50 with English symbols.
     	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
     	// fiznosn forces no decimals: 160.0 prints as 160 and 7.5 as 7.5.
     	DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
      	Font cour09b = new Font(wtimes, 8, Font.BOLD);
      	Table zagtable2 = getTableb();
       	zagtable2.setOffset(-5f);
       	Cell celz2 = null;    
                     
       	celz2= new Cell(new Phrase(s_naziv, cour09b));
       	celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
       	celz2.setBorder(Table.TOP);
       	zagtable2.addCell(celz2);
       	celz2= new Cell(new Phrase(fiznosn.format(suma_sati), cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Table.TOP);
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase("", cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setColspan(3);
		celz2.setBorder(Table.TOP);
        zagtable2.addCell(celz2);

        celz2 = new Cell(new Phrase(s_suman, cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(Table.TOP);
        zagtable2.addCell(celz2);    
		celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(Table.TOP);
        zagtable2.addCell(celz2);    

        // Totals are checked with a 15pt margin instead of the 5pt used for ordinary lines; when
        // they do not fit, PageHead opens the new page.
        if(!writer.fitsPage(zagtable2, 15f)) {
        	document.newPage();
    		PageHead();
    		}
    	 document.add(zagtable2);
            
    } catch (Exception e) {
    	e.printStackTrace();
    }
    s_suma = 0.0;
    s_naziv = "";
    s_suman = " ";
} // ispis_ukupno_pn    


/**
 * One hour-type line on the seven-column grid whose titles come from ispis_zaglavlja_1:
 * description, Broj sati or Ostalo, Satnica, an empty Odbici cell, the text argument under
 * Primici, and the amount under Bruto.
 */
private void ispis_primicinb (String w_naziv, double w_iznos, double w_iznos1, double w_brutos, String w_netosat, double w_ostalo) {

	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
    
	try {
		// fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
  		Font cour10 = new Font(wtimes, 8, Font.NORMAL);

  		Cell cell = null;
  		Table datatable = null;	
  		
  		datatable = getTableb();
        datatable.setOffset(-5f);	
		cell= new Cell(new Phrase(w_naziv, cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);
		
        		   
                // When w_iznos1 is zero, the hours go into the Ostalo column instead, so exactly
                // one of the two columns holds a number.
                if (w_iznos1 == 0.0) {
		    cell = new Cell( new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);
                    cell = new Cell( new Phrase(fiznosn.format(w_ostalo), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);
        	   } else {
			     cell = new Cell( new Phrase(fiznosn.format(w_iznos1), cour10));
			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);
				 cell = new Cell( new Phrase(" ", cour10));
	             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         datatable.addCell(cell);
				
            } // if 	   	
	        // A zero hourly base leaves the Satnica cell blank rather than printing 0.
	        if (w_brutos == 0.0) {
				cell = new Cell( new Phrase(" ", cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
 		    } else {
   			     cell = new Cell( new Phrase(fiznosn.format(w_brutos), cour10));
   			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				 datatable.addCell(cell);	   	
               } // if

   		cell = new Cell( new Phrase("", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
   		
			
        cell = new Cell( new Phrase(w_netosat, cour10));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		datatable.addCell(cell);
    		
			cell = new Cell( new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
        if(!writer.fitsPage(datatable, 5f)) {
				document.newPage();
		  			PageHead();
				}   					
				document.add(datatable);
	} catch (Exception e) {
			e.printStackTrace();		
	} // try
} // ispis_primicinb

/**
 * Sum of vrstsat 2 gross amounts for the current worker and processing range. Errors are printed
 * and give 0, so callers treat a failed query as no such amount.
 */
private double izracun_netobez() {

        double rezultat = 0.0;
        
        
        try {           
            String sql = "select  " +  
			 " sum(t1.brutizn) as iznos  " +
			 " from tradsat t1 " +
			 " left join tvrsat  t2 on " +
			 " 								t1.poduzece  = t2.poduzece and " +
			 " 								t1.sifvrsat  = t2.sifvrsat " +
			 " where t1.poduzece = " + w_poduzece +
			 " and t1.brobrad between " + wbrobradod + " and " +wbrobraddo +
			 " and t1.sifrad = " + w_sifrad +
			 " and t2.vrstsat= 2" ;
              
            
        
            java.sql.Statement stmt = con.createStatement();
            java.sql.ResultSet rs = stmt.executeQuery(sql);

            // The aggregate returns a single row, so one next() is enough.
            if ( rs.next() ) {
                
                  rezultat = Fun.myGetDouble(rs, "iznos");              
              
            } // if
            
            rs.close();
            stmt.close();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // try

        return rezultat;

}// izracun_netobez

/**
 * Six-column total row: label, a three-column blank, then s_suman and s_suma in the last two
 * columns, each printed only when non-zero.
 */
private void ispis_ukupno_p (double s_suman, double s_suma, String s_naziv) {

    try {             
    	
    	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
     	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      	Font cour09b = new Font(wtimes, 9, Font.BOLD);

		Table zagtable2 = getTable();
	    zagtable2.setOffset(-5f);	        
	  
		Cell celz2 = null;

		celz2= new Cell(new Phrase(s_naziv, cour09b));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setBorder(Table.TOP);
		zagtable2.addCell(celz2);
		celz2= new Cell(new Phrase("", cour09b));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setColspan(3);
		celz2.setBorder(Table.TOP);
		zagtable2.addCell(celz2);
        if (s_suman == 0.0) {
		     celz2= new Cell(new Phrase("", cour09b));
    		 celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 celz2.setBorder(Table.TOP);
        } else {
        	 celz2 = new Cell(new Phrase(fiznos.format(s_suman), cour09b));
			 celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             celz2.setBorder(Table.TOP);
		     zagtable2.addCell(celz2);    
	  } // if  
        
	  if (s_suma == 0.0) {
		   celz2= new Cell(new Phrase("", cour09b));
		   celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	   	   celz2.setBorder(Table.TOP);
		   zagtable2.addCell(celz2);
	  } else {
   		   celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
		   celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           celz2.setBorder(Table.TOP);
		   zagtable2.addCell(celz2);
	  } // if
        
       if(!writer.fitsPage(zagtable2, 15f)) {
	    	document.newPage();
			PageHead();
		}   					

        document.add(zagtable2);
    } catch (Exception e) {
	    e.printStackTrace();
    }
    s_suma = 0.0;
    s_suman = 0.0;
    s_naziv = "";
} // ispis_ukupno_p

/**
 * Payout row with top and bottom borders and a 10pt gap above it; s_suman spans two columns in
 * 12pt bold.
 */
private void ispis_krajnji_neto (double s_suman, double s_suma, String s_naziv) {

    try {             
    	
    	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
     	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      	Font cour09b = new Font(wtimes, 9, Font.BOLD);
		Font cour12b = new Font(wtimes, 12, Font.BOLD);

		Table zagtable2 = getTable();
	    zagtable2.setOffset(10f);	        
	  
		Cell celz2 = null;



		celz2= new Cell(new Phrase(s_naziv, cour09b));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setBorder(Table.TOP + Table.BOTTOM);
		zagtable2.addCell(celz2);
		celz2= new Cell(new Phrase("", cour09b));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setColspan(2);
		celz2.setBorder(Table.TOP + Table.BOTTOM);
		zagtable2.addCell(celz2);
        if (s_suman == 0.0) {
		     celz2= new Cell(new Phrase("", cour09b));
    		 celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
         	 celz2.setColspan(2);
			 celz2.setBorder(Table.TOP + Table.BOTTOM);
        } else {
        	 celz2 = new Cell(new Phrase(fiznos.format(s_suman), cour12b));
			 celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  	 celz2.setColspan(2);
             celz2.setBorder(Table.TOP + Table.BOTTOM);
		     zagtable2.addCell(celz2);    
     
	  } // if  
        
	  if (s_suma == 0.0) {
		   celz2= new Cell(new Phrase("", cour09b));
		   celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	   	   celz2.setBorder(Table.TOP + Table.BOTTOM);
		   zagtable2.addCell(celz2);
	  } else {
   		   celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour12b));
		   celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           celz2.setBorder(Table.TOP + Table.BOTTOM);
		   zagtable2.addCell(celz2);
   
	  } // if
        
       if(!writer.fitsPage(zagtable2, 15f)) {
	    	document.newPage();
			PageHead();
		}   					

        document.add(zagtable2);
    } catch (Exception e) {
	    e.printStackTrace();
    }
    s_suma = 0.0;
    s_suman = 0.0;
    s_naziv = "";
} // ispis_krajnji_neto


/**
 * Seven-column layout of the hour lines and their titles. Widths 37, 11, 11, 11, 12, 12 and 12 are
 * relative, so the first column gets about 35 percent of the width.
 */
private Table getTableb() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);			
		float headerwidths[] = { 37f, 11f, 11f, 11f, 12f, 12f, 12f }; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);                                        
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
    	return datatable;
    } // getTableb() 

/**
 * One-column title table whose offset is F_logoOfset, the value read from tlogo by citaj_logo.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
	
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	// F_logoOfset is parsed in ObradiRadnike before any payslip, so it is set whenever this runs.
	datatable.setOffset(F_logoOfset);
	float headerwidths[] = { 100f}; 
	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);                                        
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	
   	return datatable;
   } // getTableNaslov() 

/**
 * Prints the employer and worker block and the period title. Report1 calls it at the start of each
 * payslip, and every helper calls it after a page break, so each page repeats the block. Errors
 * are only printed.
 */
private void PageHead() {
	
	try {
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
	Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);
    Font times8 = new Font(wtimes, 8, Font.NORMAL);
    Font times8b = new Font(wtimes, 8, Font.BOLD);

	Table tablenaslov= getTable2();
   	Cell cell = null;

    // The eleven columns split 6 + 5 in the first two rows (employer left, worker right); the
    // labelled rows below split 3 + 3 and 2 + 3.
    cell = new Cell(new Phrase("PODACI O POSLODAVCU",times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(6);
	tablenaslov.addCell(cell);
                 
    cell = new Cell(new Phrase("PODACI O RADNIKU ",times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(5);
    tablenaslov.addCell(cell);

    cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(6);
	cell.setBorder(Table.BOX);
	tablenaslov.addCell(cell);
       
    // The worker's name is the only header text in 12pt bold, given first name first.
    cell = new Cell(new Phrase(w_ime + " " + w_prezime ,cour_naslov_b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(5);
	cell.setBorder(Table.BOX);
	tablenaslov.addCell(cell);
                       
    cell = new Cell(new Phrase("2. ADRESA",times8));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.LEFT);
	tablenaslov.addCell(cell);

	cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart  ,times8));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.RIGHT);
	tablenaslov.addCell(cell);

    cell = new Cell(new Phrase("2. ADRESA",times8));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(2);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.LEFT);
	tablenaslov.addCell(cell);

	cell = new Cell(new Phrase(w_ulica + " " + w_mjestan  ,times8));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.RIGHT);
	tablenaslov.addCell(cell);

	cell = new Cell(new Phrase("3. OIB",times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.LEFT);
	tablenaslov.addCell(cell);

	// Eleven zeros are put in front of the number and the result is passed to RFormat.StrRight
	// with length 11.
	cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj, 11) ,times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.RIGHT);
	tablenaslov.addCell(cell);

     cell = new Cell(new Phrase("3. OIB",times8b));
     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cell.setColspan(2);
     cell.setBorder(Table.TOP + Table.BOTTOM + Table.LEFT);
     tablenaslov.addCell(cell);
     cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_oib, 11) ,times8b));
     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cell.setColspan(3);
     cell.setBorder(Table.TOP + Table.BOTTOM + Table.RIGHT);
     tablenaslov.addCell(cell);

    cell = new Cell(new Phrase("4. IBAN ",times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.LEFT);
	tablenaslov.addCell(cell);

	cell = new Cell(new Phrase(w_ibanvl.trim(),times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.RIGHT);
	tablenaslov.addCell(cell);

    cell = new Cell(new Phrase("4. IBAN i naziv banke",times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(2);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.LEFT);
	tablenaslov.addCell(cell);

	// The worker's IBAN and bank name share one cell, three spaces apart.
	cell = new Cell(new Phrase(w_ibanr + "   " + w_nazpart1r ,times8b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	cell.setColspan(3);
	cell.setBorder(Table.TOP + Table.BOTTOM + Table.RIGHT);
	tablenaslov.addCell(cell);
       
         // Day range of the processing month. It starts at 01 unless the worker started within
         // that month, and ends at the month's last day unless the worker left within it; a start
         // on the 10th of the processing month gives od 10.
         String srod = "01";
	     String srdo = "";
	     Date datp = datpr;
         Date datk = datkraj;
	     // First day of the processing month, built as 01/MM/yyyy with zero padding and parsed
	     // with the same pattern.
	     Date obradat = Fun.Str2Date("01/" + RFormat.StrRight("00" + w_mjeobr, 2) +
                                     "/" + RFormat.StrRight("0000" + w_godobr, 4), "dd/MM/yyyy");
                 
         // Months are compared as MMyyyy text, so a date counts only when both month and year
         // match.
         if (datp != null && Fun.FormatDate(obradat, "MMyyyy").compareTo(Fun.FormatDate(datp, "MMyyyy")) == 0) {
             srod = Fun.FormatDate(datp, "dd");
	     }	
         if (datk != null && Fun.FormatDate(obradat, "MMyyyy").compareTo(Fun.FormatDate(datk, "MMyyyy")) == 0) {
             srdo = Fun.FormatDate(datk, "dd");
		 } else {
			 // zadnji dan u mjesecu 
			 GregorianCalendar dod = new GregorianCalendar();
			 // Last day = first of the month + one month − one day, e.g. 30 for month 4 and 31 for
			 // month 12.
			 dod.setTime(obradat);
			 dod.add(GregorianCalendar.MONTH, 1);
			 dod.add(GregorianCalendar.DAY_OF_MONTH, -1);
			 obradat.setTime(dod.getTimeInMillis());
			 srdo = Fun.FormatDate(obradat, "dd");
		 }
       
    // The header table is added before the title so that the title sits below both columns.
    document.add(tablenaslov);
    		

		
    Table tablenaslov1 = getTableNaslov();
    // The offset set by getTableNaslov is replaced here by a fixed 10pt.
    tablenaslov1.setOffset(10f);
    // The month number is not zero-padded in the title; with no start or end date inside month 4,
    // the range reads od 01 do 30.
    Cell cellnaslov= new Cell(new Phrase("Obračun plaća i naknada za "+ w_mjeobr + "/" + w_godobr +
                                         " Dani u mjesecu od " + srod + " do " + srdo, cour_naslov_b));
    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	cellnaslov.setBorder(Table.BOTTOM);
	tablenaslov1.addCell(cellnaslov);
    
    document.add(tablenaslov1);

    } catch (Exception e) {
       e.printStackTrace();
    } // try
} // PageHead


/**
 * Adds the job and points summary and then the column titles of the payslip grid. The personal
 * allowance shown is summed from tneto for the processing range, not taken from the worker record.
 */
private void ispis_zaglavlja_1 (  ) {

	try {             
    		
    		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
    		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    		Font cour10 = new Font(wtimes, 9, Font.NORMAL);

   		Table zagtable2 = getTable2();	 
        zagtable2.setOffset(10f);
   		Cell celz2 = null;    
   		
            
	    // The job name spans six columns, followed by points, point value, allowance coefficient,
	    // personal allowance and seniority, one column each, for eleven in total.
	    celz2= new Cell(new Phrase("Naziv radnog mjesta", cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setColspan(6);
    	celz2.setBorder(Table.BOTTOM);
        zagtable2.addCell(celz2);
	    celz2= new Cell(new Phrase("Broj bodova", cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	celz2.setBorder(Table.BOTTOM);
	    zagtable2.addCell(celz2);
	    celz2= new Cell(new Phrase("Vrijed. boda", cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	celz2.setBorder(Table.BOTTOM);
        zagtable2.addCell(celz2);

	    celz2= new Cell(new Phrase("Koef.osob.\nodbitka", cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	celz2.setBorder(Table.BOTTOM);
        zagtable2.addCell(celz2);

	    celz2= new Cell(new Phrase("Osobni odbitak", cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	celz2.setBorder(Table.BOTTOM);
		zagtable2.addCell(celz2);
		
			celz2= new Cell(new Phrase("Minuli rad", cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Table.BOTTOM);
	    	zagtable2.addCell(celz2);

	    celz2= new Cell(new Phrase(w_nazram.trim(), cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setColspan(6);
        zagtable2.addCell(celz2);
	    celz2= new Cell(new Phrase(fiznos.format(w_brbod), cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(celz2);

		celz2 = new Cell(new Phrase(fiznos.format(w_vrebod), cour10));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase(fiznos.format(w_kodbi), cour10));
	    celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable2.addCell(celz2);
		
		   
                // A separate statement is used and closed here, so Report1's shared stmt and its
                // open result are not touched.
                String xstrsql = "select  " +
		 " sum(iznosol)    as osobnio   " +
		 " from tneto  " +
		 " where poduzece =  " + w_poduzece +
		 " and brobrad between " + wbrobradod + " and " +wbrobraddo +
		 " and sifrad = " + w_sifrad ;
                
                Statement xstmt = con.createStatement();
		        ResultSet xrs = xstmt.executeQuery(xstrsql);
                    // With no tneto rows the aggregate still returns one row; the field is
                    // overwritten only when next() succeeds.
                    if (xrs.next()) {
                                w_osobnio = Fun.myGetDouble(xrs, "osobnio");
                            } // if
                    xrs.close();
                    xstmt.close();

	    celz2 = new Cell(new Phrase(fiznos.format(w_osobnio), cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase(fiznos.format(w_minulir), cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable2.addCell(celz2);

 	    document.add(zagtable2);
   	    
	    // The fit check runs after the add, so it only decides whether the column titles below
	    // start on a new page under PageHead.
	    if(!writer.fitsPage(zagtable2, 5f)) {
			document.newPage();
			PageHead();
    		}  		



        	// tabela dokumenta
		Table zagtable1 = getTableb();	 
        zagtable1.setOffset(5f);
        Cell cellz = null;    

	    // Titles of the seven columns that ispis_primicinb fills; the other line and total helpers
	    // use six-column tables with different widths.
	    cellz= new Cell(new Phrase("Opis", cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz= new Cell(new Phrase("Broj sati", cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);    
		cellz= new Cell(new Phrase("Ostalo ", cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz= new Cell(new Phrase("Satnica ", cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz= new Cell(new Phrase("Odbici", cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);    
        cellz= new Cell(new Phrase("Primici", cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
        cellz= new Cell(new Phrase("Bruto", cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
		document.add(zagtable1);
       
  } catch (Exception e) {
             e.printStackTrace();
             
  }// try
} // ispis zaglavlja 1


/**
 * Reads the row of the first processing number only, so later numbers in a range do not change the
 * month, year or point value shown.
 */
private void Procitaj_Period()   {
        String ddd ="";

    try {
       String sql =   " select  " +
		            " mjeobr,  " +
		            " godobr,  " +
		            " nazobr,  " +
		            " vrebod,  " +
                    " datobr,  " +
            " extract(year from datobr) as godina1  " +
        " from  tparmobr " +
        " where poduzece = " + w_poduzece + 
		"  and brobrad =  " + wbrobradod;
                
		Statement stmt_read = con.createStatement();
		ResultSet rs= stmt_read.executeQuery(sql);
		// With no processing row, every period field keeps its earlier value.
		if(rs.next()) {
			w_mjeobr = Fun.myGetInt(rs,"mjeobr");
            w_godobr = Fun.myGetInt(rs,"godobr");
            w_godobr1 = Fun.myGetInt(rs,"godina1");
		    w_nazobr = Fun.myGetString(rs,"nazobr");
		    w_vrebod = Fun.myGetDouble(rs, "vrebod"); 
            ddd = Fun.myGetString(rs,"datobr");

            Date d_nadan = new Date();
            GregorianCalendar datum = new GregorianCalendar();
            // Day 1 is set before month and year so the lenient calendar cannot roll over, for
            // example from the 31st into the following month when the target month has 30 days.
            // DATE is then set to that month's actual maximum.
            datum.set(GregorianCalendar.DAY_OF_MONTH, 1);
            datum.set(GregorianCalendar.MONTH, w_mjeobr - 1);
            datum.set(GregorianCalendar.YEAR, w_godobr);
            datum.set(GregorianCalendar.DATE, datum.getActualMaximum(GregorianCalendar.DATE));
            d_nadan.setTime(datum.getTimeInMillis());
            // nadan is the last day of the processing month, e.g. 30 for month 4, and is shown in
            // the annual-leave line.
            nadan = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
            
		    
		}
		
			ddd.substring(8);
			ddd.substring(5, 7);
			ddd.substring(0,4);
		rs.close();
		stmt_read.close();
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } // try
}// Procitaj Period



/**
 * Reads the employer's account row with sifzir = 1; with no such row, w_ziro and w_ibanvl keep
 * their earlier values.
 */
private void Ziro_racun() {

    try {
       String sql =     " select  " +
		            " zirovl,  " +
		            " iban   " +
                        "     from  tmatvir  " +
                        " where poduzece = " + w_poduzece + 
                        "  and sifzir = 1 " ;
                
		Statement stmt_read = con.createStatement();
		ResultSet rs= stmt_read.executeQuery(sql);
		if(rs.next()) {
		    w_ziro = Fun.myGetString(rs,"zirovl");
		    w_ibanvl = Fun.myGetString(rs,"iban");
		 
		}
		
		rs.close();
		stmt_read.close();
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } // try
} // Ziro racun



/**
 * Loads worker master data with the job title and points. A missing row leaves the previous
 * worker's values in the fields, and errors are only printed.
 */
private void Podaci_radnik()  {          

     try {
	 String sql = "select t1.prezime ,  " +
		              "     t1.ime , "   +   
		              "     t1.kodbi , "   +
                      "     t1.sifram , "   +
                      "     t1.datpr,  " +
                      "     t1.datkraj, " +
		              "     t2.nazram , "   +
  		              "     t1.oib , "   +   
			 	  			"     minulir , " +
                      "     t2.brbod , "   +
                      "     t1.umanjpor "   +

                      "  from tradniko t1 left join tradmje  t2 on  " +
                      "               t1.poduzece  = t2.poduzece and " +
                      "               t1.sifram  = t2.sifram " +
		              " where t1.poduzece  = " + w_poduzece +
		              " and t1.sifrad = " + w_sifrad ;
	

	Statement stmt = con.createStatement();

	ResultSet rs = stmt.executeQuery(sql);
	// Only the first row is read; the join is on company and job code.
	if(rs.next() ) {
                         w_umanjpor = Fun.myGetInt(rs,"umanjpor");

			 w_prezime = Fun.myGetString(rs,"prezime");
		     w_ime = Fun.myGetString(rs,"ime");
                         w_kodbi = Fun.myGetDouble(rs, "kodbi");   
			 w_sifram = Fun.myGetInt(rs,"sifram");
		     w_nazram = Fun.myGetString(rs,"nazram");
             w_brbod = Fun.myGetDouble(rs, "brbod");   
		     w_minulir = Fun.myGetDouble(rs, "minulir");
		     w_oib = Fun.myGetLong(rs, "oib");
 		    datpr = (Fun.myGetDate(rs, "datpr"));
            datkraj = (Fun.myGetDate(rs, "datkraj"));
           
			
	 } // if
		
    rs.close();	
	stmt.close();
    

    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } // try
}// Podaci 	radnik

/**
 * Total row: label over three columns, amount in the fourth, then a two-column blank. It is used
 * for the contribution, deduction and BRUTO1 totals.
 */
private void ispis_ukupno_bruto_o( double s_suma,String s_naziv) {
    try {             
     	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      	Font cour09b = new Font(wtimes, 8, Font.BOLD);

      	Table zagtable2 = getTable();
       	zagtable2.setOffset(-5f);
        	Cell celz2 = null;    
 
       	celz2 = new Cell(new Phrase(s_naziv, cour09b));
	    celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz2.setColspan(3);
		celz2.setBorder(Table.TOP);
	    zagtable2.addCell(celz2);
		celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Table.TOP);
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase("", cour09b));
    	celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	celz2.setColspan(2);
		celz2.setBorder(Table.TOP);
		zagtable2.addCell(celz2);

       if(!writer.fitsPage(zagtable2, 15f)) {
    	     	document.newPage();
 				PageHead();
    		}     
        document.add(zagtable2);
    } catch (Exception e) {
    	e.printStackTrace();
    }
    s_suma = 0.0;
    s_naziv = "";
} // ispis_ukupno_bruto_o


/**
 * Deduction-style line on the six-column grid: name, optional count, blank, amount in the fourth
 * column, and a two-column blank; the −7 offset packs the lines tightly.
 */
private void ispis_odbici (String w_naziv, double w_iznos, double w_iznos1 ) {

	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
	
	try {
		// fontovi
 		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
  		Font cour10 = new Font(wtimes, 8, Font.NORMAL);

  		Cell cell = null;
  		Table datatable = null;	
  		
  		 datatable = getTable();	 
         datatable.setOffset(-7f);	
		 cell= new Cell(new Phrase(w_naziv, cour10));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

		 	datatable.addCell(cell);

            // A zero count gives an empty second cell, so tax and deduction lines show only their
            // amount.
            if (w_iznos1 == 0.0) {
		        cell = new Cell( new Phrase("", cour10));
    		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
        	   } else {
               cell = new Cell( new Phrase(fiznosn.format(w_iznos1), cour10));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable.addCell(cell);	   	
             } // if 	   	

	    cell = new Cell( new Phrase("", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    datatable.addCell(cell);
	    cell = new Cell( new Phrase(fiznos.format( w_iznos), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	datatable.addCell(cell);

		cell = new Cell( new Phrase("", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(2);
		datatable.addCell(cell);
       if(!writer.fitsPage(datatable, 5f)) {
	    		    document.newPage();
	      			PageHead();
    				}   					
				
      document.add(datatable);

	} catch (Exception e) {
			e.printStackTrace();		
	} // try
} // ispis_odbici


/**
 * Income-style line: name, optional count, optional hourly base, a blank, the amount in the fifth
 * column, and a blank last column.
 */
private void ispis_primici (String w_naziv, double w_iznos, double w_iznos1, double w_brutos) {

	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
	
	try {
		// fontovi
 		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
  		Font cour10 = new Font(wtimes, 8, Font.NORMAL);

  		Cell cell = null;
  		Table datatable = null;	
  		
  		 datatable = getTable();	 
         datatable.setOffset(-7f);	
		 cell= new Cell(new Phrase(w_naziv, cour10));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

		 datatable.addCell(cell);
			
                // Zero counts and bases leave their cells blank rather than printing 0.
                if (w_iznos1 == 0.0) {
		        cell = new Cell( new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
        	   } else {
                cell = new Cell( new Phrase(fiznosn.format(w_iznos1), cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			 datatable.addCell(cell);	
                } // if 	   	
	      if (w_brutos == 0.0) {
				cell = new Cell( new Phrase("", cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
 		    } else {
   			     cell = new Cell( new Phrase(fiznosn.format(w_brutos), cour10));
   			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				 datatable.addCell(cell);	   	
               } // if

			cell = new Cell( new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 	datatable.addCell(cell);
    		
    		cell = new Cell( new Phrase(fiznos.format( w_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);	   	

		    cell = new Cell( new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);   

       if(!writer.fitsPage(datatable, 5f)) {
	    		    document.newPage();
	      			PageHead();
    				}   					
			   
				
      document.add(datatable);

	} catch (Exception e) {
			e.printStackTrace();		
	} // try
} // ispis_primici

/**
 * Spacer row: one empty 4pt cell over the five-column table, used between payslip sections.
 */
private void ispis_prazni_red() {
    try {             
    	
   		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      	Font cour04 = new Font(wtimes, 4, Font.NORMAL);

      	Table zagtable2 = getTable_1();
       	zagtable2.setOffset(0f);
       	Cell celz2 = null;    
                     
       	celz2= new Cell(new Phrase("", cour04));
       	celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
       	celz2.setColspan(5);
       	zagtable2.addCell(celz2);
	 	if(!writer.fitsPage(zagtable2, 15f)) {
             document.newPage();
    		 PageHead();
    	}
    
    	document.add(zagtable2);
            
    } catch (Exception e) {
    	e.printStackTrace();
    }
            
} // ispis_prazni_red    



/**
 * Five-column table used only for the spacer row.
 */
private Table getTable_1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);			
		float headerwidths[] = { 42f, 8f, 12f, 19f, 19f }; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);                                        
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
    	return datatable;
    } // getTable_1()  

/**
 * Draws the validity notice directly on the page, centred between the margins at 44pt from the
 * bottom edge. It ignores the table flow, so it lands on whichever page is current at the call.
 * Font and IO errors are ignored.
 */
private void ispis_komentara () {
    
		BaseFont bf = null;
	
	    try {
			bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

	        PdfContentByte cb = writer.getDirectContent();
			cb.beginText();
			// ispis komentara
			String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
			cb.setFontAndSize(bf, 9);
			// The x position is the midpoint of the left and right margins, so the centred text
			// lines up with the tables.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, (document.left() + document.right()) / 2, 44, 0);
	        cb.endText();
    } catch (DocumentException e) {

    } catch (IOException e) {
    		
    } // try
} // ispis_komentara


/**
 * Loads the logo settings for the company and oj. No row, or all four position values equal to 0,
 * stops with the same BMException. Other errors are printed, and the method still returns true.
 */
private boolean citaj_logo() throws BMException  {
	
	try {	
			String sql = "select *  " +
	                        " from tlogo " +
	                        " where poduzece = " + w_poduzece.trim() +
	                        " and   oj       = " + w_trgovina.trim() ; 
	

			Statement stmt_read = con.createStatement();			
			ResultSet rs = stmt_read.executeQuery(sql);
   			
			if(rs.next()) {
                                // The file name always gets a fixed resources/ prefix.
                                logoFile = "resources/" + rs.getString("fileshort").trim();
                                logoX = rs.getString("logoxs").trim();
								logoY = rs.getString("logoys").trim();
								logoposX = rs.getString("logoposxs").trim();
								logoposY = rs.getString("logoposys").trim();
                                logoOfset = rs.getString("logoofsets").trim();
		       	} else {
		            	throw new BMException ("Treba unijeti poziciju za mali logo");
			} // if
		// The check fails only when all four values are exactly the text 0; a single non-zero
		// position passes.
		if(logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0)
                       throw new BMException ("Treba unijeti poziciju za mali logo");
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
                        // Either BMException is rethrown with the same logo message.
                        throw new BMException ("Treba unijeti poziciju za mali logo");   

	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // try 
		return true;
} // citaj_logo


/**
 * Croatian day word for a count: numbers ending in 1 take dan and the others dana, with 11 as the
 * exception. For example, 1 gives 1 dan, 21 gives 21 dan, 11 gives 11 dana and 20 gives 20 dana.
 */
public String Padez(int sta) {
        String res = "";

		int mod=Math.abs(sta)%10;

		if (mod == 1 && sta != 11) {
		  res = String.valueOf(sta)+" dan";
		} else {
              res = String.valueOf(sta)+" dana";
		  }

		return res;
} // padez

/**
 * Normalises numeric text with BigDecimal: " 007 " gives 7 and 1e3 gives 1000. Anything that does
 * not parse, including null, raises BMException naming the value, so only a plain decimal literal
 * is returned.
 */
private static String provjeriBroj(String s) throws BMException {
	try {
		return new BigDecimal(s.trim()).toPlainString();
	} catch (RuntimeException e) {
		throw new BMException("Neispravan broj: " + s);
	}
} // provjeriBroj

/**
 * Annual-leave balance in days for one worker up to processing brobr: the carried-over hours minus
 * the hours used since then, divided by 8.
 */
private double IzracunajGO(int sifrad, String brobr) {
        double rezultat = 0.0;
        int odobr =0;
        try {
          // First query: carried-over hours = the sum of szpr 20 stanjes in year w_godina before
          // brobr plus the latest szpr 10 stanjes before brobr. odobr is the newer of those two
          // processing numbers, or 0 when there are none. greatest, coalesce, distinct on and
          // limit follow PostgreSQL syntax.
          String sql = "SELECT " +
     	              "     coalesce( " +
                      "      (select " +
                      "            sum(coalesce(t3.stanjes,0)) " +
                      "        from tpresat t3 left join tparmobr t33 on " +
                      "                   t33.poduzece=t3.poduzece and " +
                      "                   t33.brobrad=t3.brobrad " +
                      "        where " +
                      "              t3.poduzece= " + w_poduzece + 
                      "        and t3.brobrad < " + brobr +
                      "        and t33.godobr = " + w_godina +
                      "        and t3.sifrad  = " + sifrad +


                      "        and t3.szpr=20 ), 0) + " +
                      "   coalesce( " +
                      "      (select " +
                      "          coalesce(t30.stanjes,0) " +
                      "       from tpresat t30 " +
                      "       where  " +
                      "            t30.poduzece= " + w_poduzece + 
                      "        and t30.brobrad < " + brobr +


                      "        and t30.sifrad  = " + sifrad  + 

                      "        and t30.szpr=10 " +
                      "       order by t30.brobrad desc " +
                      "       limit 1), 0) as donos, " +
                      "   greatest( " +
                      "       coalesce( " +
                      "         (select  " +
                      "             max(t3.brobrad) " +
                      "          from tpresat t3 left join tparmobr t33 on " +
                      "                     t33.poduzece=t3.poduzece and " +
                      "                     t33.brobrad=t3.brobrad " +
                      "          where " +
                      "                t3.poduzece= " + w_poduzece +
                      "            and t3.brobrad < " + brobr + 
                      "            and t33.godobr = " + w_godina +
                      "            and t3.sifrad  = " + sifrad +


                      "            and t3.szpr=20 ), 0), " +
                      "       coalesce( " +
                      "         (select  " +
                      "           t30.brobrad " +
                      "          from tpresat t30 " +
                      "          where " +
                      "                t30.poduzece= " + w_poduzece + 
                      "            and t30.brobrad < " + brobr + 


                      "            and t30.sifrad  = " + sifrad +

                      "            and t30.szpr=10 " +
                      "          order by t30.brobrad desc " +
                      "          limit 1), 0) ) as brobrad";
            
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The query always yields one row because every value is wrapped in coalesce.
            if ( rs.next()) {
	            rezultat = Fun.myGetDouble(rs, "donos");
				odobr = Fun.myGetInt(rs, "brobrad");
            } // if

            // With no carried-over data at all, the latest earlier tradsat row gives the starting
            // hours (counted only for szpr 20 types) and the starting processing number.
            if ( rezultat == 0.0 && odobr == 0) {
            	                    
    			// jos uvijek nemamo obrade u presatima
    			rs.close();    
    
    			sql = "SELECT  " +
    					"        distinct on (t1.sifrad, t1.brobrad)  " +
    					"        t1.sifrad,   " +
    					"        t1.brobrad,  " +
    					"        case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos " +
    					"    FROM tradsat t1 " +
    					"    LEFT JOIN tvrsat t2 on " +
    					"        t2.poduzece=t1.poduzece  " +
    					"    AND t2.sifvrsat=t1.sifvrsat  " +
    					"    LEFT JOIN tparmobr t3 on " +
    					"         t3.poduzece=t1.poduzece  " +
    					"    AND t3.brobrad=t1.brobrad  " +
    					"    WHERE t1.poduzece= " + w_poduzece + 
    					" AND t1.brobrad < " + brobr +
    					" and t1.sifrad  = " + sifrad +
    					" ORDER BY " +
    					" t1.brobrad desc";
    			// Rows are ordered newest processing first, so next() reads the most recent
    			// earlier processing.
    			rs = stmt.executeQuery(sql);
    			if ( rs.next()) {
    	            rezultat = Fun.myGetDouble(rs, "donos");
    				odobr = Fun.myGetInt(rs, "brobrad");
                } // if
    			
		                
            } // if
            
            rs.close();

            // Usage after odobr up to brobr in year w_godina: szpr 10 hours count as used and szpr
            // 20 hours as returned, so 40 used and 16 returned give iskoristeno 24.
            sql = "select " +
                " t1.sifrad, " +
                " sum(case when t2.szpr=10 then coalesce(t1.brsat,0) " +
                "          when t2.szpr=20 then coalesce(-t1.brsat,0) " +
                "          else 0 end) as iskoristeno " +
                "from " +
                "    tradsat t1 left join tvrsat  t2 on " +
                "         t2.poduzece = t1.poduzece and " +
                "         t2.sifvrsat = t1.sifvrsat " +
                "      left join tparmobr  t3 on " +
                "         t3.poduzece = t1.poduzece and " +
                "         t3.brobrad  = t1.brobrad " +
                "      where " +
                "     t1.poduzece = " + w_poduzece + 
                " and t1.brobrad > " + odobr + 
                " and t1.brobrad <= " + brobr + 
                " and t1.sifrad = " + sifrad + 
                " and t3.godobr = " + w_godina + 

                " group by " +
                "    t1.sifrad";

            rs = stmt.executeQuery(sql);
            if ( rs.next()) {
                // Subtracting the usage from the carry-over gives the remaining hours, e.g. 200 −
                // 24 = 176.
                rezultat = rezultat - Fun.myGetDouble(rs, "iskoristeno");
            } // if
            rs.close();

           	stmt.close();
              
               // Hours become days rounded by Fun.round to 0 places, e.g. 176 / 8 = 22.
               rezultat= Fun.round( rezultat / 8 , 0);

           
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // try

        return rezultat;
}// IzracunajGO

/**
 * Same calculation, but with working-time code radvrem: usage covers processings up to and
 * including year w_godina instead of that year only, and code 3 divides by 4 hours per day instead
 * of 8.
 */
private double IzracunajGO(int sifrad, String brobr, int radvrem) {
        double rezultat = 0.0;
        int odobr =0;
        try {
          String sql = "SELECT " +
     	              "     coalesce( " +
                      "      (select " +
                      "            sum(coalesce(t3.stanjes,0)) " +
                      "        from tpresat t3 left join tparmobr t33 on " +
                      "                   t33.poduzece=t3.poduzece and " +
                      "                   t33.brobrad=t3.brobrad " +
                      "        where " +
                      "              t3.poduzece= " + w_poduzece + 
                      "        and t3.brobrad < " + brobr +
                      "        and t33.godobr = " + w_godina +
                      "        and t3.sifrad  = " + sifrad +


                      "        and t3.szpr=20 ), 0) + " +
                      "   coalesce( " +
                      "      (select " +
                      "          coalesce(t30.stanjes,0) " +
                      "       from tpresat t30 " +
                      "       where  " +
                      "            t30.poduzece= " + w_poduzece + 
                      "        and t30.brobrad < " + brobr +


                      "        and t30.sifrad  = " + sifrad  + 

                      "        and t30.szpr=10 " +
                      "       order by t30.brobrad desc " +
                      "       limit 1), 0) as donos, " +
                      "   greatest( " +
                      "       coalesce( " +
                      "         (select  " +
                      "             max(t3.brobrad) " +
                      "          from tpresat t3 left join tparmobr t33 on " +
                      "                     t33.poduzece=t3.poduzece and " +
                      "                     t33.brobrad=t3.brobrad " +
                      "          where " +
                      "                t3.poduzece= " + w_poduzece +
                      "            and t3.brobrad < " + brobr + 
                      "            and t33.godobr = " + w_godina +
                      "            and t3.sifrad  = " + sifrad +


                      "            and t3.szpr=20 ), 0), " +
                      "       coalesce( " +
                      "         (select  " +
                      "           t30.brobrad " +
                      "          from tpresat t30 " +
                      "          where " +
                      "                t30.poduzece= " + w_poduzece + 
                      "            and t30.brobrad < " + brobr + 


                      "            and t30.sifrad  = " + sifrad +

                      "            and t30.szpr=10 " +
                      "          order by t30.brobrad desc " +
                      "          limit 1), 0) ) as brobrad";
            
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            if ( rs.next()) {
	            rezultat = Fun.myGetDouble(rs, "donos");
				odobr = Fun.myGetInt(rs, "brobrad");
            } // if

            if ( rezultat == 0.0 && odobr == 0) {
            	                    
    			// jos uvijek nemamo obrade u presatima
    			rs.close();    
    
    			sql = "SELECT  "    +
    					"        distinct on (t1.sifrad, t1.brobrad)  "  +
    					"        t1.sifrad,   "   +
    					"        t1.brobrad,  "   +
    					"        case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos "  +
    					"    FROM tradsat t1 "  +
    					"    LEFT JOIN tvrsat t2 on "  +
    					"        t2.poduzece=t1.poduzece  "  +
    					"    AND t2.sifvrsat=t1.sifvrsat  "  +
    					"    LEFT JOIN tparmobr t3 on "  +
    					"         t3.poduzece=t1.poduzece  "  +
    					"    AND t3.brobrad=t1.brobrad  "  +
    					"    WHERE t1.poduzece= " + w_poduzece +
    					" AND t1.brobrad < " + brobr +
    					" and t1.sifrad  = " + sifrad +
    					" ORDER BY " +
    					" t1.brobrad desc";
    			rs = stmt.executeQuery(sql);
    			if ( rs.next()) {
    	            rezultat = Fun.myGetDouble(rs, "donos");
    				odobr = Fun.myGetInt(rs, "brobrad");
                } // if
    			
		                
            } // if
            
            rs.close();

            sql = "select " +
                " t1.sifrad, " +
                " t4.radvrem, " +
                " sum(case when t2.szpr=10 then coalesce(t1.brsat,0) " +
                "          when t2.szpr=20 then coalesce(-t1.brsat,0) " +
                "          else 0 end) as iskoristeno " +
                "from " +
                "    tradsat t1 left join tvrsat  t2 on " +
                "         t2.poduzece = t1.poduzece and " +
                "         t2.sifvrsat = t1.sifvrsat " +
                "      left join tparmobr  t3 on " +
                "         t3.poduzece = t1.poduzece and " +
                "         t3.brobrad  = t1.brobrad " +
                "      left join tradniko  t4 on " +
                "         t4.poduzece = t1.poduzece and " +
                "         t4.sifrad  = t1.sifrad " +
                "      where " +
                "     t1.poduzece = " + w_poduzece + 
                " and t1.brobrad > " + odobr + 
                " and t1.brobrad <= " + brobr + 
                " and t1.sifrad  = " + sifrad + 
                " and t3.godobr <= " + w_godina + 

                " group by " +
                "    t1.sifrad, t4.radvrem";

            // The result is grouped per worker and radvrem, and only the first group is read.
            rs = stmt.executeQuery(sql);
            if ( rs.next()) {
                rezultat = rezultat - Fun.myGetDouble(rs, "iskoristeno");
            } // if
            rs.close();

           	stmt.close();
              
			// The same 176 hours give 44 days for radvrem 3 and 22 days otherwise.
			if (radvrem == 3) {
               rezultat= Fun.round( rezultat / 4 , 0);
			} else {
               rezultat= Fun.round( rezultat / 8 , 0);
			} // if

           
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // try

        return rezultat;
}// IzracunajGO


/**
 * Six-column grid used by most payslip lines; widths 37, 12, 12, 13, 13 and 13 are relative
 * shares.
 */
private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);			
		float headerwidths[] = { 37f, 12f, 12f, 13f, 13f, 13f }; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);                                        
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
    	return datatable;
    } // getTable



/**
 * Eleven-column grid for the header blocks, with thin 0.1pt borders on every side by default; the
 * relative widths add up to 100.
 */
private Table getTable2() throws BadElementException, DocumentException {
	Table datatable = new Table(11);
    datatable.setOffset(-2f);
	datatable.setPadding(1);
	datatable.setSpacing(1);			
	float headerwidths[] = { 7f,4f, 11f, 10f, 8f, 11f, 10f,10f,10f, 8f, 11f, }; 
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);                                        
	datatable.setDefaultCellBorderWidth(0.1f);                                        
	datatable.setDefaultCellBorder(Table.LEFT + Table.RIGHT+Table.BOTTOM+Table.TOP );
	datatable.setDefaultRowspan(1);
	
	return datatable;
	} // getTable2 
	
	
/**
 * 
 * @param args array of command line string arguments
 */
public static void main(String[] args) {
	
	try {
		// Only constructs the object from the arguments, which reads the ini options. Nothing here
		// starts processing, and a construction error is shown through Fun.ErrDialog.
		Od12p43_1 m = new Od12p43_1(args);
		try {
			m.wait(1);
		} catch (Exception e) {
		}
	} catch (Exception e) {
		e.printStackTrace();
		Fun.ErrDialog(null, e.getLocalizedMessage());
	} // try
} // main

} // Od12p43_1
