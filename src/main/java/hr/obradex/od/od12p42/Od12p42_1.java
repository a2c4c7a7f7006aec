/*
 * Builds two PDF forms for each employee in a code range, an IP1 pay statement and a payslip,
 * mails them as attachments, and lists each send in a recap PDF. start opens the database
 * connection, reads per-user SMTP settings and opens the recap document, then calls ObradiRadnike.
 * That method loops over employees and narrows the code range to one employee at a time. Report0
 * builds the IP1 form from a single UNION query merged into radhash and drawn by PisiOP2, and
 * Report1 builds the payslip from separate section queries. PosaljiMail then sends the files and
 * the temporary PDFs are deleted. State passes through instance fields, including the current
 * document, writer and table, and progress reaches the one registered listener as "records",
 * "value", "inserted", "list" and "greska" events.
 */
package hr.obradex.od.od12p42;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ObjectComparator;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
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
 * The ProgressBean contract is met by keeping one listener, running the whole job inside start,
 * and polling the cancelled flag between employees. Every public ProgressBean method begins with
 * Assert.isNotEDT, so callers run it from a worker thread.
 */
public class Od12p42_1 implements ProgressBean {

	/**
	 * Holds one listener only; a second call to addPropertyChangeListener replaces the first.
	 * Every event send checks it for null, so running without a listener is allowed.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared at the start of each run. ObradiRadnike reads it before fetching
	 * each employee, so the employee in progress is finished, mailed and counted before the loop
	 * stops.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0 by start and returned unchanged by getStatus; progress is reported through the
	 * listener events instead.
	 */
	private double status;

	/**
	 * The per-employee PDF currently being written. It is replaced twice per employee, first for
	 * the IP1 form and then for the payslip, and all drawing helpers write into whichever document
	 * and writer are current at the time of the call.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * IP1 table under construction. PageHeadIP1 sets it to the header table, and PisiOP2 then
	 * replaces it with the body table that StampajRed and StampajInterval append rows to.
	 */
	Table table = null;

	/**
	 * Recap document listing each mailed employee. It stays open for the whole run and gets one
	 * row table per employee with a status column.
	 */
	Document docrep = null;
	PdfWriter wrtrep;
	/**
	 * Prefix for the recap temporary file. File.createTempFile adds a unique middle part and the
	 * ".pdf" suffix.
	 */
	String naziv_rep = "IPPL_rep_";

	/**
	 * Settings read from IniXml in the constructor. pdfDirectory holds every temporary PDF, and
	 * the db* values open the JDBC connection in start and, if it is closed, again in Report0.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String sNameOfPdf1 = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Logo file and placement strings, filled from the tlogo row by citaj_logo. Report1 and
	 * PageHead parse them as floats and fall back to 100 x 50 at 400, 790 when parsing fails.
	 */
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	/**
	 * Font files for the payslip and recap text (regular and bold). The IP1 form instead loads
	 * arial fonts from resourcePath + "fonts/".
	 */
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	/**
	 * Parsed from logoOfset right after citaj_logo and used by getTableNaslov as the title table
	 * offset.
	 */
	float F_logoOfset = 0;

	/**
	 * The one shared connection. It is opened in start, reopened by Report0 only when missing or
	 * closed, and used by every query helper.
	 */
	Connection con;

	/**
	 * Prefix for IP1 temporary files. The employee code and "_" are appended in ObradiRadnike, so
	 * each file name shows whose form it is.
	 */
	String naziv_liste = "IP1Obrazac_";
	/**
	 * Raw run parameters as strings, copied from argv in ObradiRadnike. The numeric ones are
	 * concatenated straight into SQL, which is why provjeriBroj validates some of them first.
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
	String w_biban = "";
	String w_bnaziv = "";
	String w_datisp = "";
	String w_datpre = "";
	String w_napomena = "";
	String w_datum = "0";
	String w_from = "";
	String w_subject = "";
	String w_tekst = "";
	String w_go = "0";
	String w_zastrac = "0";
	String w_ibanzast = "";
	String w_iznred = "0";
	String w_iznzas = "0";
	String w_odgosob = "";
	String w_naknade = "";

	/**
	 * Parsed forms of the flags and numbers above. Only the text "1" turns a flag on; any other
	 * value leaves it off.
	 */
	boolean b_datum = false;
	boolean b_go = false;
	boolean b_zastrac = false;
	/**
	 * Processing-number range and employee-code range. During the loop i_odsifrad and i_dosifrad
	 * are both overwritten with the current employee's code, so the queries in Report0 and Report1
	 * cover one employee only.
	 */
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_odsifrad = 0;
	int i_dosifrad = 0;
	int i_pkgodina = 0;
	/**
	 * Amounts for the regular and the protected account. PisiOP2 uses them as items 11 and 12 only
	 * when b_zastrac is set.
	 */
	double d_iznred = 0;
	double d_iznzas = 0;
	/**
	 * When it equals 1, benefit items (codes 11000–19999) are added to IP1 item 3 and taken out of
	 * the contribution base in item 5.
	 */
	int i_naknade = 0;

	/**
	 * stdateFormat formats the recap date. dateFormat formats the default payment date taken from
	 * datobr when no payment date was entered.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * brojacr counts employees processed so far and feeds the "value" and "inserted" events.
	 * recnum is the total row count sent in the "records" event.
	 */
	long brojacr = 0;
	long recnum = 0;
	String username = "";

	static final Logger logger = Logger.getLogger("hr.obradex.od.od12p42.Od12p42_1");

	/**
	 * SMTP settings. Each is looked up per user in the EMAIL property group, with the IniXml value
	 * as fallback; PosaljiMail copies them into the JavaMail session properties.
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
	/**
	 * Period and employee header values for the IP1 form. The first result row of Report0 fills
	 * the employer and employee fields, and each later row updates godobr, mjeobr and sifrad.
	 */
	int old_godobr = 0;
	int old_mjeobr = 0;
	int old_sifrad = 0;
	/**
	 * Maps String.valueOf(ipred) to a Stavka holding summed hours and amount for that item code.
	 * It is cleared at the first row of each Report0 call, so it only ever holds one employee's
	 * items.
	 */
	HashMap radhash = new HashMap();
	/**
	 * Incremented by every PageHeadIP1 call; it counts IP1 headers drawn.
	 */
	int brstr = 0;
	int godobr = 0;
	int mjeobr = 0;
	int sifrad = 0;
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	int sifmje = 0;
	String nazmje = "";
	String oib = "";
	String ime = "";
	String prezime = "";
	String ulica = "";
	String mjestan = "";
	String roib = "";
	Date datpr = null;
	Date datkraj = null;
	String ibanr = "";
	String nazram = "";
	double brbod = 0;
	double prirez = 0;
	String bankar = "";
	int ipred = 0;
	String nazpred = "";
	Date datobr = null;
	double brojsati = 0;
	double brojsatisum = 0;
	double iznos = 0;
	/**
	 * Selects the alternative IP1 layout with an extra offset, blank spacer rows, larger name font
	 * and the drawn lines from pisi_crtice. Report0 resets it to false before building each form.
	 */
	boolean b_usluga = false;

	/**
	 * Prefix for payslip temporary files, built the same way as naziv_liste.
	 */
	public String naziv_liste_1 = "Platna_lista_za_radnika_";
	public int brojac_sifnak = 0;
	/**
	 * Report1's own copies of the processing range and employee range. They are concatenated into
	 * its SQL after provjeriBroj checks the processing numbers.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifradod = "0";
	private String wsifraddo = "0";

	/**
	 * Payslip state for the current employee, filled by Procitaj_Period, Podaci_radnik and
	 * Ziro_racun before the header and sections are drawn.
	 */
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_sifram = 0;
	int w_sifrad = 0;
	int w_radvrem = 0;
	int w_vjerovnik = 0;
	int w_rata = 0;
	double w_kodbi = 0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0;
	String w_ziro = "";
	String w_nazobr = "";
	/**
	 * Last day of the processing month as dd.MM.yyyy, set by Procitaj_Period and shown in the
	 * annual-leave balance line.
	 */
	String nadan = " ";

	/**
	 * Only argv[0] is read here; the full parameter list arrives later through start. If loading
	 * IniXml fails, the error is printed and the following lookups still run, each with its
	 * default as the second argument.
	 */
	public Od12p42_1(String[] argv) {
		w_poduzece = argv[0];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Placeholder path. start replaces sNameOfPdf with the recap temporary file before
		// anything is written.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	}

	/**
	 * Add PropertyChangeListener.
	 * 
	 * @param listener
	 * 
	 **/
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Start operation.
	 * 
	 * @param argv[0] - poduzece
	 * @param argv[1] - nivo
	 * @param argv[2] - skladiste
	 * @param argv[3] - trgovina
	 * @param argv[4] - godina
	 * @param argv[5] - status
	 * @param argv[6] - operater
	 * @param argv[7] - Od. broja obrade
	 * @param argv[8] - Do. broja obrade
	 * @param argv[9] - Od. sifre radnika
	 * @param argv[10] - Do. sifre radnika
	 * @param argv[11] - IBAN racuna firme
	 * @param argv[12] - naziv banke firme
	 * @param argv[13] - datum isplate
	 * @param argv[14] - datum predaje
	 * @param argv[15] - napomena
	 * @param argv[16] - oznaka datuma (1/0)
	 * @param argv[17] - e-mail "from" polje
	 * @param argv[18] - e-mail "subject" polje
	 * @param argv[19] - e-mail "tekst" polje
	 * @param argv[20] - ispis stanja godisnjeg odmora (1/0)
	 * @param argv[21] - isplata na zasticeni racun (1/0)
	 * @param argv[22] - IBAN zasticenog racuna
	 * @param argv[23] - Iznos redovan
	 * @param argv[24] - Iznos na zasticeni racun
	 * @param argv[25] - Potpis odgovorne osobe
	 * @param argv[26] - 1 = naknade se pribrajaju primicima
	 * 
	 **/
	@Override
	public void start(String[] argv) {
		Assert.isNotEDT();

		cancelled = false;
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver by class name and opens the connection. On any failure the
			// error is logged and con stays null. The property lookups below then receive that
			// null connection, and the run later fails inside ObradiRadnike, where the message
			// goes to the listener as "greska".
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch ( Exception sqle ) {
			  logger.throwing("Od12p42","getConnection()",sqle);
		   	  sqle.printStackTrace();
		   	  System.out.println(sqle.getMessage());
		}

		// The operating-system user name selects that user's EMAIL property set. Each lookup
		// passes the IniXml value, or a literal default such as port "25", as the fallback.
		username = System.getProperty("user.name").trim();
		smtpMailSrv   = Fun.getUserProp(con, username, "EMAIL", "SMTPMAILSRV" , IniXml.opcije.get("smtpMailSrv","")  );
		smtpDebug     = Fun.getUserProp(con, username, "EMAIL", "SMTPDEBUG"   , IniXml.opcije.get("smtpDebug","false"));
		smtpPort      = Fun.getUserProp(con, username, "EMAIL", "SMTPPORT"	  , IniXml.opcije.get("smtpPort","25")      );
		smtpClass     = Fun.getUserProp(con, username, "EMAIL", "SMTPCLASS"   , IniXml.opcije.get("smtpClass","javax.net.ssl.SSLSocketFactory"));
		smtpAuth      = Fun.getUserProp(con, username, "EMAIL", "SMTPAUTH"    , IniXml.opcije.get("smtpAuth","true")    );
		smtpFallback  = Fun.getUserProp(con, username, "EMAIL", "SMTPFALLBACK", IniXml.opcije.get("smtpFallback","false")    );
		smtpStarttls  = Fun.getUserProp(con, username, "EMAIL", "SMTPSTARTTLS", IniXml.opcije.get("smtpStarttls","false") );
		// Login and password are trimmed because they are used as credentials by MyAuthenticator;
		// stray spaces would change them.
		smtpLogin  = Fun.getUserProp(con, username, "EMAIL", "SMTPLOGIN" ,IniXml.opcije.get("smtpLogin","") ).trim();
		smtpPass   = Fun.getUserProp(con, username, "EMAIL", "SMTPPASS"  , IniXml.opcije.get("smtpPass","") ).trim();

		// The stored password is converted to bytes and passed through Fun.decrypt. If either step
		// throws, the password becomes empty and the run continues, so authentication is attempted
		// with an empty password.
		try {
			// decode password
			byte[] encp = Fun.toByteArray(smtpPass);
			smtpPass = Fun.decrypt(encp);
		}
		catch ( Exception sqle ){
			smtpPass="";
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Counters are reset so that a reused instance reports progress from zero again.
		brojacr = 0;
		status = 0;
		try {
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_rep);
			String repname;
			try {
				// The recap file gets a unique name inside pdfDirectory. A failure here, such as a
				// missing directory, becomes a BMException that the outer catch reports as
				// "greska", and no employee is processed.
				pdffile1 = File.createTempFile(naziv_rep, ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
				repname = pdffile1.getCanonicalPath();
			}
			catch ( Exception sqle ){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// Margins are in points: 26 left and right, 25 top and bottom on A4. The per-employee
			// documents use the same values.
			docrep = new Document(PageSize.A4,  // page size
					26,               // left margin
					26,               // right margin
					25,               // top margin
					25 );             // bottom margin
			wrtrep  = PdfWriter.getInstance(docrep, new FileOutputStream(sNameOfPdf));
			// Page events from Fun.MyPageEventsA4 are attached only to the recap writer; the
			// per-employee writers get none.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			wrtrep.setPageEvent(events);
			docrep.addAuthor("Acme Soft d.o.o.");
			docrep.addCreator("OD java ver. 1.00");
			docrep.addSubject("Liste radnicima e-mail report");
			docrep.open();
			// All employee work happens inside this call. If it throws, docrep.close and Fun.run
			// are skipped and only the exception message reaches the listener.
			ObradiRadnike(argv);
			docrep.close();
			String[] ppp = { repname };
			// Runs only after the recap has been closed, so Fun.run receives a finished file path
			// as its single argument.
			Fun.run(ppp);
		}catch( Exception e ) {
			e.printStackTrace();
			if(listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"greska", "", e.getMessage()));
		}
		try {
			// Skipped if the connection never opened. ObradiRadnike may already have
			// closed it.
			if (con != null)
				con.close();
		}
		catch ( SQLException sqle ){}

	}

	/**
	 * Cancel operation.
	 * 
	 **/
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * Get status of operation
	 * 
	 * @return the status of the operation.
	 *         
	 **/
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void ObradiRadnike(String[] argv) throws BMException {
		// All 27 entries are read before the try block. A shorter array throws
		// ArrayIndexOutOfBoundsException straight to start, which reports it as "greska".
		w_poduzece = argv[0];
		w_nivo     = argv[1];
		w_skladiste= argv[2];
		w_trgovina = argv[3];
		w_godina   = argv[4];
		w_status   = argv[5];
		w_operater = argv[6];
		w_odbrobrad= argv[7];
		w_dobrobrad= argv[8];
		w_odsifrad = argv[9];
		w_dosifrad = argv[10];
		w_biban    = argv[11];
		w_bnaziv   = argv[12];
		w_datisp   = argv[13];
		w_datpre   = argv[14];
		w_napomena = argv[15];
		w_datum    = argv[16];
		w_from     = argv[17];
		w_subject  = argv[18];
		w_tekst    = argv[19];
		w_go       = argv[20];
		w_zastrac  = argv[21];
		w_ibanzast = argv[22];
		w_iznred   = argv[23];
		w_iznzas   = argv[24];
		w_odgosob  = argv[25];
		w_naknade  = argv[26];

		// A value of 0 from Fun.Str2Int counts as not entered, so the number 0 cannot be used as a
		// range bound. The same rule applies to the three checks that follow.
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if( i_odbrobrad == 0 ){
			throw new BMException("Unesi početni broj obrade");
		}
		
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if( i_dobrobrad == 0 ){
			throw new BMException("Unesi završni broj obrade");
		}
		
		i_odsifrad = Fun.Str2Int(w_odsifrad);
		if( i_odsifrad == 0 ){
			throw new BMException("Unesi početnu šifru radnika");
		}

		i_dosifrad = Fun.Str2Int(w_dosifrad);
		if( i_dosifrad == 0 ){
			throw new BMException("Unesi završnu šifru radnika");
		}

		// The sender address is required because PosaljiMail sets it as From on every message. A
		// blank or all-space value stops the run before any query.
		if ( w_from.trim().compareTo("") == 0 ) {
			throw new BMException("Unesi From ( e-mail adresu tko šalje mail ");
		}

		// Each flag is true only for the exact text "1". Values such as "true" or " 1" leave it
		// false.
		if( w_go.compareTo("1") == 0 ){
			b_go = true;
		}else{
			b_go = false;
		}

		if( w_datum.compareTo("1") == 0 ){
			b_datum = true;
		}else{
			b_datum = false;
		}

		// Selects which IBAN PageHeadIP1 prints as the regular account and whether PisiOP2 uses
		// d_iznred and d_iznzas for items 11 and 12.
		if( w_zastrac.compareTo("1") == 0 ){
			b_zastrac = true;
		}

		// Both amounts are parsed on every run, but PisiOP2 reads them only when b_zastrac is set.
		d_iznred = MyDouble.parseDouble(w_iznred);
		d_iznzas = MyDouble.parseDouble(w_iznzas);

		i_naknade = Fun.Str2Int(w_naknade);
		
		try  {
			// Throws NumberFormatException for a non-numeric company code before it is
			// concatenated into SQL. That exception is caught below and passed on as a BMException.
			provjeriBroj(w_poduzece);
			// Chooses the employees to mail: every tradniko row of the company within the entered
			// code range, ordered by sifrad (column 1). Employees with no payroll data still
			// appear here; their forms fail later and they get no mail.
			String strsql = "select " +
				 "   sifrad, prezime, ime, email " +
			    " from tradniko " +
			    " where       poduzece = " + w_poduzece +
				"   and sifrad between " + i_odsifrad + " and " + i_dosifrad +
				" order by 1" ;
			// A scrollable result set lets the code jump to the last row to count rows and then
			// rewind with beforeFirst before the main loop.
			Statement stmt = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery( strsql );	
	   	// The first next() only tests for emptiness. An empty range throws "Nema podataka za dane
	   	// uvjete!", which start turns into a "greska" event.
	   	if( !rs.next() ){
	   		throw new BMException("Nema podataka za dane uvjete!");
		}
    	rs.last();
    	recnum = rs.getRow();
    	rs.beforeFirst();
    	// The "records" event carries the total employee count as its new value, letting the
    	// listener size its progress display before any "value" events arrive.
    	if(listener != null)
			   listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
			String  emailRad = "";
			String  nazivRad = "";
			String  nazivIP1 = "";
			String  nazivPlac = "";
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_liste);
			// Must run before any form: it fills logoFile and the positions Report1 and PageHead
			// parse, and throws when the company has no usable tlogo row, which aborts the run
			// before anything is mailed.
			citaj_logo();
			// Float.parseFloat throws NumberFormatException for a non-numeric offset. The outer
			// catch wraps it into a BMException, so a bad logo row also stops the run.
			F_logoOfset = Float.parseFloat(logoOfset);
      // Draws the recap title, date and column headers once at the top. They are drawn again only
      // when a row table no longer fits on the page.
      RepHead();
      Cell cell = null;
      Table datatable = null;
			// The font is loaded once for all recap detail cells (10 pt, leading 12). The Cp1250
			// encoding prints Croatian letters.
			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250",true);
	 	  	  Font timesdet = new Font (wtimes , 10f ,Font.NORMAL);
	 	  	  float detld = 12f;

			//------------------------------------------------------------------------------------------------

			while ( !cancelled && rs.next() )	{
				// Both bounds are set to the current employee's code, so the Report0 queries and
				// Report1 through wsifradod cover only this employee. The originally entered range
				// is no longer held after the first iteration.
				i_odsifrad = Fun.myGetInt( rs, "sifrad");
				i_dosifrad = i_odsifrad;
				emailRad = Fun.myGetString( rs, "email").trim();
				nazivRad = Fun.myGetString( rs, "prezime").trim() + " " + Fun.myGetString( rs, "ime").trim();
				
				try {		
					// File name pattern: prefix + code + "_" + unique part + ".pdf". For employee
					// 15 that is "IP1Obrazac_15_" followed by the generated part, and PosaljiMail
					// uses this name for the attachment.
					pdffile1 = File.createTempFile(naziv_liste + i_odsifrad + "_" , ".pdf", pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				}catch ( Exception sqle ) {
					  sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
						throw new BMException(sqle.getMessage());	 
				}

				// Each form gets a fresh Document and PdfWriter. The document and writer fields
				// are overwritten, so helpers called from Report0 draw into this file.
				document = new Document(PageSize.A4,  // page size
						       26,               // left margin
							   26,               // right margin
							   25,               // top margin
							   25 );             // bottom margin
				writer  = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				document.addAuthor("Acme Soft d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Listanje IP1 obrasca");
				document.open();
				
				// Report0 rethrows only BMException, so nazivIP1 becomes empty mainly when the IP1
				// query finds no data. An empty name later means the IP1 file is not attached.
				try {
					Report0();
					nazivIP1 = sNameOfPdf;
				}catch(Exception er1) {
					nazivIP1 = "";
				}
				// The document is closed even when the report failed, so the file is always
				// finished and can be deleted at the end of the iteration.
				document.close();

				try {		
					pdffile1 = File.createTempFile(naziv_liste_1 + i_odsifrad + "_" , ".pdf", pdffile3);// privremena datoteka
					sNameOfPdf1 = pdffile1.getCanonicalPath();
				}catch ( Exception sqle ){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}

				document = new Document(PageSize.A4,  // page size
						                26,               // left margin
							            26,               // right margin
							            25,               // top margin
							            25 );             // bottom margin
				writer  = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf1));
				document.addAuthor("Acme Soft d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Platna lista");
				document.open();

				// Report1 throws BMException when the employee has no tradsat rows in the range.
				// nazivPlac then stays empty and the payslip is not attached.
				try {
					Report1(argv);
					nazivPlac = sNameOfPdf1;
				}catch(Exception er2) {
					nazivPlac = "";
				}
				document.close();
				
				try {
					// A mail is prepared only when at least one form was produced. If both failed,
					// the employee gets neither a recap row nor a listener message, only a
					// progress count.
					if (nazivIP1.compareTo("") != 0 || nazivPlac.compareTo("") != 0 ) {
						// An employee without an e-mail address gets a "list" event but no recap
						// row and no send attempt.
						if (emailRad.compareTo("") != 0) {								
							if (datatable != null) {
								if (!wrtrep.fitsPage(datatable,12f)) {
									docrep.newPage();
									RepHead();
								}
								docrep.add(datatable);
								datatable = null;
							}

	    			  		// Each employee gets a new 4-column row table, filled with code, name
	    			  		// and e-mail before the send and the status after it.
	    			  		if (datatable == null) {
								datatable = RepGetTable();
							}

	    			  		cell = new Cell( new Phrase(i_odsifrad + " " ,timesdet));
			          		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          		cell.setLeading(detld);
			          		datatable.addCell(cell);
			          		
			          		cell = new Cell( new Phrase (" " + nazivRad,timesdet));
			          		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			          		cell.setLeading(detld);
			          		datatable.addCell(cell);
			          		
			          		cell = new Cell( new Phrase (emailRad,timesdet));
			          		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			          		cell.setLeading(detld);
			          		datatable.addCell(cell);				
			          		
							// On failure PosaljiMail throws BMException, so the "OK" cell below is
							// skipped and the catch writes the error text into the fourth column
							// of the same row.
							PosaljiMail(emailRad, nazivIP1, nazivPlac);
							
							cell = new Cell( new Phrase ("OK", timesdet));
			          		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			          		cell.setLeading(detld);
			          		datatable.addCell(cell);	
						}
						else	{
							if(listener != null)
								listener.propertyChange(new PropertyChangeEvent(this,"list", "", i_odsifrad + " " + nazivRad + ": nema prijavljenu e-mail adresu.\n"));
						}
					}
				}catch(Exception er1) {
					// The error message fills the status column of the row that already holds
					// code, name and e-mail, and the same text goes to the listener as a "list"
					// event.
					cell = new Cell( new Phrase (er1.getMessage(),timesdet));
		       		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		       		cell.setLeading(detld);
		       		datatable.addCell(cell);
		       		
					if(listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"list", "", "Greška pri slanju e-maila radniku " + i_odsifrad + " " + nazivRad + ": " + er1.getMessage() + "\n"));
				}
	
				// The row is flushed after every employee. When it does not fit with a 12 pt
				// margin, a new recap page is started and RepHead repeats the headers, so rows
				// never start on a page without headers.
				if (datatable != null ) {
					if (!wrtrep.fitsPage(datatable,12f)) {
						docrep.newPage();
						RepHead();
					}
					docrep.add(datatable);
					datatable = null;
				}
				
				// Every employee fetched counts, whether mailed, skipped for lack of an address,
				// or failed. The event's old and new values differ by one, e.g. 3 to 4 after the
				// fourth employee.
				brojacr++;
				if(listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(brojacr-1),new Long(brojacr)));			
				
				// Both temporary PDFs are deleted after the send attempt, whether it succeeded or
				// not. A failed delete is only written with Fun.MyDebug and does not stop the
				// loop.
				try{
					if (sNameOfPdf.compareTo("") != 0) {
						File tf = new File( sNameOfPdf );
						if ( !tf.delete() ) {
							Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf);	
						}
					}
				} catch(Exception er2){ 
					Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf + ":" + er2.getMessage());
				}
				
				try{
					if (sNameOfPdf1.compareTo("") != 0) {
						File tf = new File( sNameOfPdf1 );
						if ( !tf.delete() ) {
							Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf1);	
						}
					}
				} catch(Exception er3){ 
					Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf1 + ":" + er3.getMessage());
				}
				
			}

			// Report0 reuses the shared connection while it is open. It is closed here; start
			// closes it a second time.
			try {con.close();}
			catch ( Exception sqle ){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cancellation is reported only after the loop has ended and the connection is closed.
			// The thrown BMException makes start skip closing and opening the recap.
			if(cancelled){
				throw new BMException("Operacija poništena");
			}
			// "inserted" reports the final count of processed employees as its new value.
			if(listener != null){
				listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(brojacr)));
			}
  		}catch ( BMException ep ){
	    	throw new BMException( ep.getMessage());
    	}catch ( Exception e ) {
  		e.printStackTrace();
  		throw new BMException( e.getMessage());
  		}
	}

	/**
	 * Column widths 8/30/28/34 are relative shares of a 100% wide table. RepHead and the detail
	 * rows both use this table, which keeps the header and data columns aligned.
	 */
	private Table RepGetTable() throws BadElementException,DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(1f);
		float[] headerwidths = {8,30,28,34};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Builds the recap heading as a separate table added straight to docrep. Any error, such as a
	 * missing bold font at fontpathb, is only printed, leaving the page without a heading.
	 */
	private void  RepHead() {
		try{
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",true);
			Font times8b = new Font(wtimesb, 10f, Font.BOLD);
			Font times12b = new Font(wtimesb, 12f, Font.BOLD);
			Table table  = RepGetTable();
			Cell cell = null;
			cell = new Cell( new Phrase("Rekapitulacija poslanih listi na e-mail" , times12b) );
    		cell.setHorizontalAlignment( Element.ALIGN_CENTER);
    		cell.setColspan( 4);
    		table.addCell( cell );
    		
    		// Shows today's date in dd.MM.yyyy. The cell spans all four columns and two rows,
    		// which leaves a gap above the column headers.
    		cell = new Cell( new Phrase("Datum " + Fun.FormatDate(new Date(), stdateFormat ),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(4);
            cell.setRowspan(2);
            table.addCell(cell);
            
    		// Header cells draw only top and bottom borders, framing the column titles as one band
    		// across the table default of no borders.
    		cell = new Cell( new Phrase("Šifra ",times8b));
    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
    		table.addCell(cell);
    		
    		cell = new Cell( new Phrase(" Naziv radnika",times8b));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
    		table.addCell(cell);

    		cell = new Cell( new Phrase("E-mail",times8b));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
    		table.addCell(cell);
    		
    		cell = new Cell( new Phrase("Status",times8b));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
    		table.addCell(cell);

				docrep.add(table);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
		
	private void PosaljiMail(String mailto, String nazivIP1, String nazivPlac) throws BMException {
		try {
			// Session properties are rebuilt for every message from the SMTP fields filled in
			// start, so changing them between sends has no effect within one run.
			Properties fMailServerConfig = new Properties();			
			fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
			fMailServerConfig.put("mail.smtp.socketFactory.port",smtpPort);
			fMailServerConfig.put("mail.smtp.socketFactory.class",smtpClass);
			// SSL is enabled when "ssl" occurs in the factory class name after its first
			// character. For the default javax.net.ssl.SSLSocketFactory, indexOf returns 10, so
			// SSL is on. A class name starting with "ssl" gives 0 and leaves it off.
			if(smtpClass.indexOf("ssl") > 0 )
				fMailServerConfig.put("mail.smtp.ssl.enable", "true");
			// The remaining settings are passed through as strings exactly as configured. The port
			// is used both for the plain SMTP connection and for the socket factory.
			fMailServerConfig.put("mail.smtp.auth",smtpAuth);
			fMailServerConfig.put("mail.smtp.port",smtpPort);
			fMailServerConfig.put("mail.smtp.socketFactory.fallback", smtpFallback);
			fMailServerConfig.put("mail.smtp.starttls.enable", smtpStarttls);
			// get the mail session
			Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(smtpLogin, smtpPass));
			// Protocol debugging is on only when smtpDebug is exactly "true"; "TRUE" or "yes"
			// leave it off.
			session.setDebug(smtpDebug.compareTo("true") == 0);

			// create a message
			MimeMessage message = new MimeMessage(session);

			// set the from and to address
			message.setFrom(new InternetAddress(w_from));
			// Exactly one To recipient. An unparsable address in tradniko raises AddressException,
			// which the catch turns into the BMException message shown in the recap row.
			message.addRecipient(Message.RecipientType.TO,new InternetAddress(mailto));

			// Setting the Subject
			message.setSubject(w_subject);
			
			// The first body part is the message text from argv[19] with a trailing newline; the
			// attachments follow it.
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText(w_tekst + "\n");
			
			// An attachment part is added to the multipart only when its filename is not empty.
			MimeBodyPart attachment = new MimeBodyPart();
			if (nazivIP1.compareTo("") != 0) {
				FileDataSource fds = new FileDataSource(nazivIP1);
				attachment.setDataHandler(new DataHandler(fds));
				// The attachment name is the part after the last platform separator, or after the
				// last "/" when the path has no platform separator. For example
				// "/tmp/out/IP1Obrazac_15_x.pdf" yields "IP1Obrazac_15_x.pdf". A path with neither
				// keeps its full text.
				String fnamestr = nazivIP1;
				if (nazivIP1.indexOf(System.getProperty("file.separator")) != -1 ){
					fnamestr = nazivIP1.substring(1+nazivIP1.lastIndexOf(System.getProperty("file.separator"))).trim() ;
				}
				else if (nazivIP1.indexOf("/") != -1 ){
					fnamestr = nazivIP1.substring(1+nazivIP1.lastIndexOf("/")).trim() ;
				}
				attachment.setFileName(fnamestr);	
			}
			
			MimeBodyPart attachment1 = new MimeBodyPart();
			if (nazivPlac.compareTo("") != 0) {
				FileDataSource fds1 = new FileDataSource(nazivPlac);
				attachment1.setDataHandler(new DataHandler(fds1));
				String fnamestr1 = nazivPlac;
				if (nazivPlac.indexOf(System.getProperty("file.separator")) != -1 ){
					fnamestr1 = nazivPlac.substring(1+nazivPlac.lastIndexOf(System.getProperty("file.separator"))).trim() ;
				}
				else if (nazivPlac.indexOf("/") != -1 ){
					fnamestr1 = nazivPlac.substring(1+nazivPlac.lastIndexOf("/")).trim() ;
				}
				attachment1.setFileName(fnamestr1);
			}
			
			// Part order is text, then IP1 form, then payslip. Either attachment is left out when
			// its file name is empty, so the mail may contain one or two attachments.
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);
			if (nazivIP1.compareTo("") != 0)
				mp.addBodyPart(attachment);
			if (nazivPlac.compareTo("") != 0)
				mp.addBodyPart(attachment1);
			message.setContent(mp);			

			// send the message
			Transport.send( message );

		} catch (Exception e){
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * JavaMail asks this object for credentials when the session needs them. It returns the
	 * trimmed login and the decrypted password captured when PosaljiMail created the session.
	 */
	public class MyAuthenticator extends Authenticator {
		String user = null;
		String pass = null;

	  public MyAuthenticator(String user, String pass) {
    	this.user = user;
    	this.pass = pass;
      }
      public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user,pass);
      }
	}

 	private void Report0()  throws BMException {
 		try {
			// The IP1 data comes from one query. Its inner UNION ALL gives rows of (brobrad,
			// sifrad, ipred, nazpred, brsat, brsatsum, brutizn), each source mapped to an
			// item-code range that PisiOP2 later reads. Hour types keep their own ipred; benefits
			// become 11000 + sifnak; contributions from wages become 6100 or 6200 by tdoprino.ide
			// 1 or 7; contributions on wages become 66000 + sifdop; personal deduction is 8000,
			// tax base 9000, and tax plus surtax 10000.
			String strsql = "";
			// Deductions from tobusta get ipred 20000 + (brobrad × sifpart × rata mod 9997), which
			// always stays in 20000–29996. For example brobrad 5, sifpart 12, rata 3 gives 180, so
			// ipred 20180 falls under item 13.4. The outer query joins period, employee, employer,
			// bank, workplace and municipality data and groups by the first 24 columns, which
			// gives one row per period and item with summed hours and amounts.
			strsql =  "select" +
	    	  "   t17.vlasnik," +
		  	  "   t10.godobr," +
			  "   t10.mjeobr," +
			  "   t11.sifrad," +
			  "   t14.nazpart1," +
			  "   t14.nazpart2," +
			  "   t14.ulpart," +
			  "   t14.sifmje," +
			  "   t15.nazmje," +
			  "   t14.oib," +
			  "   t12.ime," +
			  "   t12.prezime," +
			  "   t12.ulica," +
			  "   t12.mjestan," +
			  "   t12.oib as roib," +
			  "   t12.datpr," +
			  "   t12.datkraj," +
			  "   t12.iban," +
			  "   t18.nazram," +
			  "   t18.brbod," +
			  "   t19.prirez," +
			  "   t16.nazpart1 as bankar," +		
			  "   t11.ipred," +
			  "   t11.nazpred," +
			  "   max(t10.datobr) as datobr,"+

			  "   sum(coalesce(t11.brsat, 0)) as brojsati," +
			  "   sum(coalesce(t11.brsatsum, 0)) as brojsatisum," +
			  "   sum(coalesce(t11.brutizn, 0)) as iznos" +
			  
			  " from (" +
              "   select" +
              "       t0.brobrad," +
              "       t0.sifrad," +
              "       t0.ipred," +
              "       coalesce((select tvrsat.nazsat from tvrsat where tvrsat.poduzece=t0.poduzece and tvrsat.sifvrsat=t0.sifvrsat order by tvrsat.sifvrsat limit 1),'Nepoznat') as nazpred," +
              "       sum(coalesce(case t0.ipsat when 1 then t0.brsat else 0 end, 0)) as brsat," +
              "       sum(coalesce(case when t0.ipsat=1 and t0.satnica=1 then t0.brsat else 0 end, 0)) as brsatsum," +
              "       sum(coalesce(t0.brutizn,0)) as brutizn" +
              "   from tradsat t0" +
              "   where" +
              "       t0.poduzece = " + w_poduzece +
              "   and t0.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t0.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   group by 1,2,3,4 " +
              " union all" + 
			  "   select  " +
              "       t1.brobrad,  " +
              "       t1.sifrad,  " +
              "       11000+t1.sifnak as ipred,  " +
              "       coalesce(t1_1.naznak,'Nedefinirana naknada') as nazpred, " +
              "       0 as brsat,  " +
              "       0 as brsatsum,  " +
              "       sum(coalesce(t1.nakizn,0)) as brutizn  " +
              "   from tobrnak t1 left join tnaknad t1_1 on  " +
              "        t1_1.poduzece = t1.poduzece and  " +
              "        t1_1.sifnak   = t1.sifnak  " +
              "   where  " +
              "       t1.poduzece = " + w_poduzece +
              "   and t1.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t1.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   group by 1,2,3,4,5,6  " +
			  " union all  " +			  
			  "   select  " +
              "       t2.brobrad,  " +
              "       t2.sifrad,  " +
              "       case t4.ide when 1 then 6100  " +
              "                   when 7 then 6200  " +
              "                          else 0  " +
              "       end as ipred,  " +
              "       case t4.ide when 1 then 'MIO - I stup'  " +
              "                   when 7 then 'MIO - II stup'  " +
              "                          else 'Nepoznat'  " +
              "       end as nazpred,  " +
              "       0 as brsat,  " +
              "       0 as brsatsum,  " +
              "       sum(coalesce(case when t4.izna=1  " +
              "                         then t3.iznosdop  " +
              "                         else 0  " +
              "                    end, 0)) as brutizn  " +
              "   from tradsat t2 left join tobrplac t3 on  " +
              "               t3.poduzece = t2.poduzece  " +
              "           and  t3.brobrad  = t2.brobrad  " +
              "           and  t3.sifrad   = t2.sifrad  " +
              "           and  t3.sifvrsat = t2.sifvrsat  " +
              "      left join tdoprino t4 on  " +
              "                t4.poduzece = t2.poduzece  " +
              "           and  t4.sifdop   = t3.sifdop  " +
              "   where  " +
              "       t2.poduzece = " + w_poduzece +
              "   and t2.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t2.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   group by 1,2,3,4,5,6  " +
              " union all  " +
			  "   select  " +
              "       t2.brobrad,  " +
              "       t2.sifrad,  " +
              "       (66000 + t3.sifdop) as ipred,  " +
              "       t4.nazdop as nazpred,  " +
              "       0 as brsat,  " +
              "       0 as brsatsum,  " +
              "       sum(coalesce(case when t4.izna=2  " +
              "                         then t3.iznosdop  " +
              "                         else 0  " +
              "                    end, 0)) as brutizn  " +
              "   from tradsat t2 left join tobrplac t3 on  " +
              "               t3.poduzece = t2.poduzece  " +
              "           and  t3.brobrad  = t2.brobrad  " +
              "           and  t3.sifrad   = t2.sifrad  " +
              "           and  t3.sifvrsat = t2.sifvrsat  " +
              "      left join tdoprino t4 on  " +
              "                t4.poduzece = t2.poduzece  " +
              "           and  t4.sifdop   = t3.sifdop  " +
              "   where  " +
              "       t2.poduzece = " + w_poduzece +
              "   and t2.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t2.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   and t4.izna=2 " +
              "   group by 1,2,3,4,5,6  " +
              " union all  " +
			  "   select  " +
              "       t5.brobrad,  " +
              "       t5.sifrad,  " +
              "       8000 as ipred,  " +
              "       'Osobni odbitak' as nazpred,  " +
              "       0 as brsat,  " +
              "       0 as brsatsum,  " +
              "       sum(coalesce(t5.iznosol,0)) as brutizn  " +
              "   from tneto t5  " +
              "   where  " +
              "       t5.poduzece = " + w_poduzece +
              "   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   group by 1,2,3,4,5,6  " +
              " union all  " +
              "   select  " +
              "       t5.brobrad,  " +
              "       t5.sifrad,  " +
              "       9000 as ipred,  " +
              "       'Porezna osnovica' as nazpred,  " +
              "       0 as brsat,  " +
              "       0 as brsatsum,  " +
              "       sum(coalesce(t5.poreosno,0)) as brutizn  " +
              "   from tneto t5  " +
              "   where  " +
              "       t5.poduzece = " + w_poduzece +
              "   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   group by 1,2,3,4,5,6  " +
              " union all  " +
              "   select  " +
              "       t5.brobrad,  " +
              "       t5.sifrad,  " +
              "       10000  as ipred,  " +
              "       'Suma poreza i prireza' as nazpred,  " +
              "       0 as brsat,  " +
              "       0 as brsatsum,  " +
              "       sum(coalesce(t5.poreizno,0)  + " +
              "           coalesce(t5.sporeizno,0) + " +
              "           coalesce(t5.pririzno,0)) as brutizn  " +
              "   from tneto t5  " +
              "   where  " +
              "       t5.poduzece = " + w_poduzece +
              "   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   group by 1,2,3,4,5,6  " +
			  " union all  " +
			  "   select" +
              "       t6.brobrad," +
              "       t6.sifrad," +
              "       20000 + ((t6.brobrad * t6.sifpart * t6.rata) % 9997) as ipred," +
              "       case when trim(t6.opis) = '' then to_char(t6.sifpart,'999999') || ' rata ' || to_char(t6.rata,'999') || ' ' || trim(t6_1.nazpart1) " +
              "            else trim(t6.opis) " +
              "       end as nazpred," +
              "       0 as brsat," +
              "       0 as brsatsum," +
              "       sum(coalesce(t6.iznos,0)) as brutizn" +
              "   from tobusta t6 left join tpartner t6_1 on " +
              "          t6_1.poduzece = t6.poduzece and " +
              "          t6_1.sifpart  = t6.sifpart " +
              "   where" +
              "       t6.poduzece = " + w_poduzece +
              "   and t6.brobrad between " + i_odbrobrad + " and " + i_dobrobrad +
              "   and t6.sifrad between " + i_odsifrad + " and " + i_dosifrad +
              "   group by 1,2,3,4,5,6 " +
              ") t11 left join tparmobr t10 on" +
              "     t10.poduzece = "+ w_poduzece +" and " +
              "     t10.brobrad  = t11.brobrad" +
              "  left join tradniko t12 on" +
              "     t12.poduzece = t10.poduzece and" +
              "     t12.sifrad   = t11.sifrad" +
              "  left join tpoduzec_od t13 on" +
              "     t13.poduzece = t10.poduzece" +
              "  left join tpartner t14 on" +
              "     t14.poduzece = t10.poduzece and" +
              "     t14.sifpart  = t13.sifpart" +
              "  left join tmjesto t15 on" +
              "     t15.sifmje   = t14.sifmje" +
              "  left join tpartner t16 on" +
              "     t16.poduzece = t10.poduzece and" +
              "     t16.sifpart  = t12.sifpart" +
              "  left join torgjed  t17 on" +
              "     t17.poduzece  = t10.poduzece and" +
              "     t17.siforgj   = t12.mjezad   and" +
              "     t17.nivoorg   = 50 " +
			  "  left join tradmje t18 on    " +
			  "     t18.poduzece = t10.poduzece and    " +
			  "     t18.sifram   = t12.sifram    " +
			  "  left join topcine t19 on    " +
			  "     t19.sifopc  = t12.opcinas    " +
			  "group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24 " +
              "order by " +
              "   t10.godobr," +
              "   t10.mjeobr," +
              "   t11.sifrad" ;
	    	// The complete SQL is written through Fun.MyDebug, which helps check which item codes
	    	// a given employee produced.
	    	Fun.MyDebug( "ip---" + strsql);
	    	try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Opens a connection only when con is missing or closed, and stores it in con.
				if (con == null || con.isClosed())
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}catch ( Exception sqle ){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// A scrollable result set allows the emptiness check below followed by beforeFirst to
			// restart at the first row.
			PreparedStatement stmt   = con.prepareStatement( strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs   = stmt.executeQuery();
	   	// The message propagates to ObradiRadnike, which then leaves nazivIP1 empty and sends no
	   	// IP1 attachment for this employee.
	   	if( !rs.next() ){
	   		throw new BMException("Ne postoje podaci za zadane uvjete.");
	   	}
			rs.beforeFirst();

			// Cleared before each form, so layout choices in PageHeadIP1 and PisiOP2 are made for
			// this employee's form from this value.
			b_usluga = false;
			boolean prvi_prolaz = true;
			while( rs.next() ){
  				// Employer and employee fields are read once, from the first row, because every
  				// row belongs to the same company and the one employee selected by ObradiRadnike.
  				// radhash is cleared here so the previous employee's items do not carry over.
  				if( prvi_prolaz ){
			    	prvi_prolaz = false;
			    	radhash.clear();
					old_godobr = godobr;
					old_mjeobr = mjeobr;
					old_sifrad = sifrad;
					nazpart1 = Fun.myGetString( rs, "nazpart1").trim() ;
					nazpart2 = Fun.myGetString( rs, "nazpart2").trim() ;
					ulpart = Fun.myGetString( rs, "ulpart").trim() ;
					sifmje = Fun.myGetInt( rs, "sifmje") ;
					nazmje = Fun.myGetString( rs, "nazmje").trim() ;
					oib = Fun.myGetString( rs, "oib").trim() ;
					ime = Fun.myGetString( rs, "ime").trim() ;
					prezime = Fun.myGetString( rs, "prezime").trim() ;
					ulica = Fun.myGetString( rs, "ulica").trim() ;
					mjestan = Fun.myGetString( rs, "mjestan").trim() ;
					roib = Fun.myGetString( rs, "roib").trim() ;
					datpr = Fun.myGetDate( rs, "datpr") ;
					datkraj = Fun.myGetDate( rs, "datkraj") ;
					ibanr = Fun.myGetString( rs, "iban").trim() ;
					nazram = Fun.myGetString( rs, "nazram").trim() ;
					brbod = Fun.myGetDouble( rs, "brbod") ;
					prirez = Fun.myGetDouble( rs, "prirez") ;
					bankar = Fun.myGetString( rs, "bankar").trim() ;
  				}

				// Read on every row, so after the loop godobr and mjeobr hold the last row's
				// period. With rows ordered by year, month and employee, the IP1 header shows the
				// latest period in the processing range.
				godobr = Fun.myGetInt(rs, "godobr");
				mjeobr = Fun.myGetInt(rs, "mjeobr");
				sifrad = Fun.myGetInt(rs, "sifrad");
			    if( godobr == old_godobr ){
                }
			    ipred = Fun.myGetInt(rs, "ipred");
			    nazpred = Fun.myGetString(rs, "nazpred").trim();
			    datobr = Fun.myGetDate(rs,"datobr");
			    brojsati = Fun.myGetDouble(rs,"brojsati");
			    brojsatisum = Fun.myGetDouble(rs,"brojsatisum");
			    iznos = Fun.myGetDouble(rs,"iznos");
			    
			    // When no payment date was entered, the first row's datobr is formatted with
			    // dateFormat and used. The field keeps that value for later employees in the same
			    // run, because it is not cleared between them.
			    if( w_datisp.compareTo("") == 0 ){
			    	w_datisp= Fun.FormatDate( datobr, dateFormat);
			    }
			    
			    // Items are merged by code across periods. If code 1100 appears with 160 h / 5000
			    // in one month and 8 h / 250 in the next, radhash ends with 168 h / 5250 under key
			    // "1100".
			    Stavka stavka = new Stavka();
			    stavka.ipred = ipred;
			    stavka.nazpred = nazpred;
			    stavka.brojsati = brojsati;
			    stavka.brojsatisum = brojsatisum;
			    stavka.iznos = iznos;
				Stavka ost = (Stavka)radhash.get(""+ipred);
				if( ost != null ){
					stavka.brojsati += ost.brojsati;
					stavka.brojsatisum += ost.brojsatisum;
			    	stavka.iznos += ost.iznos;
				}
				radhash.put(""+ipred,stavka);
			}
			// All drawing happens after the whole result set has been merged, so PisiOP2 sees
			// final totals for every code.
			PisiOP2(radhash);

			rs.close();
			stmt.close();

    	}catch ( BMException ep ){
			throw new BMException( ep.getMessage());
    	}catch ( Exception e ) {
  		e.printStackTrace();
  	}
	}

	/**
	 * Returns a Stavka whose hours, summed hours and amount are the totals of all items with ipred
	 * in the inclusive range ibeg..iend. Its ipred is 0 and nazpred empty. An empty map or a range
	 * with no items gives all zeros.
	 */
	private Stavka SumirajInterval ( HashMap rad,int ibeg, int iend) {
		String sKey = "";
		Object oS = null;
		Stavka st = new Stavka();

		st.ipred = 0;
		st.nazpred = "";
		st.brojsati = 0;
		st.brojsatisum = 0;
		st.iznos = 0;
		Set keyset = rad.keySet();
		Iterator oKi = keyset.iterator();
		Object key = null;
		// Iterator.next throws NoSuchElementException when no key is left. The catch turns that
		// into null, which ends the loop, so an empty map skips the loop entirely.
		try {key = oKi.next();}
		catch(Exception e1) {key = null;}
	    while ( key != null ) {
	    	sKey = key.toString().trim();
	    	// Keys were built as ""+ipred, so the trimmed string matches the stored key and the
	    	// lookup returns the stored Stavka.
	    	oS = rad.get(sKey);
	    	if( oS == null ){
	    	}else{
	    		// Both bounds are inclusive. For example 1100..1199 includes codes 1100 and 1199
	    		// but not 1200.
	    		if( ((Stavka)oS).ipred >= ibeg && ((Stavka)oS).ipred <= iend ){
					st.brojsati += ((Stavka)oS).brojsati;
					st.brojsatisum += ((Stavka)oS).brojsatisum;
					st.iznos += ((Stavka)oS).iznos;
	    		}
	    	}
			try {key = oKi.next();}
			catch(Exception e) {key = null;}
	    }
		return st;
	}

	private void StampajRed ( HashMap rad, int ibeg, int iend, String naziv) {
		StampajRed(rad, ibeg, iend, naziv, false);
	}

	/**
	 * Adds one summary row to the IP1 table: an empty bordered cell, the label spanning two
	 * columns, total hours and total amount for the code range. The row is left out when both
	 * hours and amount are zero, unless forced is true.
	 */
	private void StampajRed ( HashMap rad, int ibeg, int iend, String naziv, boolean forced ) {
		try {
			// The font is loaded from resourcePath on every call. A missing font file throws, and
			// the catch only prints it, so the row is silently left out.
			BaseFont warial = BaseFont.createFont (resourcePath + "fonts/arial.ttf", "Cp1250",true);
			Font arial8 = new Font (warial ,8 ,Font.NORMAL);
			Cell cell = null;
			Stavka sint = SumirajInterval( rad, ibeg, iend);
	    	if( sint.brojsati != 0 || sint.iznos != 0 || forced ){
	    		cell = new Cell(new Phrase( "" ,arial8));
	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    		cell.setLeading(10f);
				// TOP, BOTTOM and LEFT are distinct bit flags, so adding them gives the same value
				// as OR-ing them. The label cell takes the matching TOP, BOTTOM and RIGHT, so the
				// two cells look like one framed field.
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(naziv,arial8));
	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
				table.addCell(cell);
	    		// FormatirajSat and FormatirajIznos return "" for magnitudes below 0.01, so a
	    		// forced row with zero totals shows only its label.
	    		cell = new Cell(new Phrase(FormatirajSat(sint.brojsati),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
			}
			
		}catch( Exception e ) {
			e.printStackTrace();
		}
	}

	private void StampajInterval ( HashMap rad, int ibeg, int iend, String naslov) {
		StampajInterval(rad, ibeg, iend, naslov, false);
	}

	/**
	 * Prints one row per item whose code is in ibeg..iend, in ascending code order, with the
	 * item's own name. Nothing is printed when the range totals zero hours and zero amount. grsat
	 * shades the hours cell gray.
	 */
	private void StampajInterval ( HashMap rad, int ibeg, int iend, String naslov, boolean grsat) {
		try {
			BaseFont warial = BaseFont.createFont (resourcePath + "fonts/arial.ttf", "Cp1250",true);
			Font arial8 = new Font (warial ,8 ,Font.NORMAL);
			Cell cell = null;
			Stavka sint = null;
			Vector vcols = new Vector();
			String sKey = "";
			Object oS = null;
			Stavka st = new Stavka();
			
			sint = SumirajInterval( rad, ibeg, iend);
	    	// A zero total returns before any row is built. Since every item in the range adds to
	    	// the total, a non-zero total means vcols gets at least one element, so vcols.size()-1
	    	// below is never negative.
	    	if( sint.brojsati == 0 && sint.iznos == 0 ){
	    		return;
			}

			st.ipred = 0;
			st.nazpred = "";
			st.brojsati = 0;
			st.brojsatisum = 0;
			st.iznos = 0;
			Set keyset = rad.keySet();
			Iterator oKi = keyset.iterator();
			Object key = null;
			try {key = oKi.next();}
			catch(Exception e1) {key = null;}
		    while ( key != null ) {
		    	sKey = key.toString().trim();
		    	oS = rad.get(sKey);
		    	if( oS == null ){
		    	}else{
		    		if( ((Stavka)oS).ipred >= ibeg && ((Stavka)oS).ipred <= iend ){
						vcols.add((Stavka)oS);
		    		}
		    	}
				try {key = oKi.next();}
				catch(Exception e) {key = null;}
		    } 			
			//---------------------------------------------------
			//-----------Sortiranje vektora----------------------
			Fun.sort(vcols,new StavkaComparator(),0,vcols.size()-1);
			for (int i=0; i<vcols.size(); i++){
				sint = (Stavka)vcols.get(i);
				cell = new Cell(new Phrase( "" ,arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(sint.nazpred,arial8));
				cell.setColspan(2);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
				table.addCell(cell);
				cell = new Cell(new Phrase(FormatirajSat(sint.brojsati),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				if( grsat ){
					cell.setGrayFill(0.80f);
				}
				table.addCell(cell);
				cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
			}
		}catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits a tax amount over the bands in tpnetp, read in sifpnetp order. A band with positive
	 * fixpnetp takes that fixed amount while enough remains; a band with fixpnetp 0 takes the
	 * whole remainder. Each band with a positive share gets one row.
	 */
	private void StampajIntervalPorezi ( double porez ) {
		try {
			BaseFont warial = BaseFont.createFont (resourcePath + "fonts/arial.ttf", "Cp1250",true);
			Font arial8 = new Font (warial ,8 ,Font.NORMAL);
			Cell cell = null;
			
			double odcif = 0;
			double docif = 0;
			double pfix = 0;
			double ppos = 0;
			double wporst = 0;
			double wpor = porez;

			String sql =
			  "select" +
			  "        odcifre," +
			  "        docifre," +
			  "        fixpnetp," +
			  "       pospnetp" +
			  "   from tpnetp" +
			  "  order by sifpnetp";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while( rs.next() ) {
				odcif = Fun.myGetDouble( rs, "odcifre");
				docif = Fun.myGetDouble( rs, "docifre");
				pfix = Fun.myGetDouble( rs, "fixpnetp");
				ppos = Fun.myGetDouble( rs, "pospnetp");
				// Example: porez 1500 with bands fixpnetp 1000 and 0. The first band takes 1000,
				// leaving 500, and the second takes 500. Had porez been 800, the first band would
				// take all 800, and later bands get 0 and print nothing.
				if( wpor >= pfix && pfix > 0 ){
					wporst = pfix;
				}else{
					wporst = wpor;
				}
				wpor -= wporst;

				if( wporst > 0 ){

				cell = new Cell(new Phrase( "" ,arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.LEFT);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("    Od " + RFormat.RFormat(odcif,0,10)
				                                              + " do " + RFormat.RFormat(docif,0,10)
				                                              + " kn - " + FormatirajSat(ppos) + " %",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
				table.addCell(cell);
				cell = new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				cell = new Cell(new Phrase(FormatirajIznos(wporst),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				}

			}
		}catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Four columns 15/30/14/41 hold two label/value pairs side by side: employer data on the left,
	 * employee data on the right. The offset of -2 pulls the table up to the previous element.
	 */
	private Table getTableH() throws BadElementException,DocumentException {
		Table datatable = new Table(4);
		datatable.setOffset(-2f);		
		
		datatable.setPadding(1);
		datatable.setSpacing(1f);
		float[] headerwidths = {15, 30, 14, 41};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Five columns 4/8/64/12/12. Section titles span the first three columns. Item rows use an
	 * empty first cell plus a two-column label, then the hours and amount columns.
	 */
	private Table getTable() throws BadElementException,DocumentException {
		Table datatable = new Table(5);
		datatable.setOffset(-2f);		
		
		datatable.setPadding(1);
		datatable.setSpacing(1f);
		float[] headerwidths = {4, 8, 64, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Returns "" for magnitudes below 0.01, otherwise two decimals with grouping. The grouping and
	 * decimal symbols come from the default locale, so 1234.5 may print as "1,234.50" or
	 * "1.234,50".
	 */
	private String FormatirajSat( double sat ) {
    	DecimalFormat fsat = new DecimalFormat("###,###,##0.00");
    	if( Math.abs(sat) < 0.01 ){
    		return("");
    	}
    	if( Math.abs(sat) < 0.01 ) {sat = 0;}
		return(fsat.format(sat));
	}

	private String FormatirajIznos( double iznos ) {
        return FormatirajIznos(iznos, false);
	}	
	
	/**
	 * Without fl0, tiny values print as blank. With fl0, values between -0.01 and 0.01 are forced
	 * to 0 first, so -0.004 prints as "0.00" and not as a negative zero.
	 */
	private String FormatirajIznos( double iznos, boolean fl0 ) {
    	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    	if( Math.abs(iznos) < 0.01 && !fl0 ){
    		return("");
    	}
		if( Math.abs(iznos) < 0.01 ) {iznos = 0;}
		return(fiznos.format(iznos));
	}

	private void PageHeadIP1() {
		try{
			brstr++;

			BaseFont warial = BaseFont.createFont (resourcePath + "fonts/arial.ttf", "Cp1250",true);
			BaseFont warialb = BaseFont.createFont (resourcePath + "fonts/arialbd.ttf", "Cp1250",true);
			BaseFont warialbi = BaseFont.createFont (resourcePath + "fonts/arialbi.ttf", "Cp1250",true);
			BaseFont wtimes   = BaseFont.createFont (fontpath, "Cp1250",true);

			Font arial8 = new Font (warial ,6 ,Font.NORMAL);
			Font arial8b = new Font (warialb ,6 ,Font.BOLD);
			Font arial8bi = new Font (warialbi ,6 ,Font.BOLD | Font.ITALIC);
			Font arial10b = new Font (warialb ,8 ,Font.BOLD);
			Font arial12b = new Font (warialb ,10 ,Font.BOLD);
			Font times12 = new Font ( wtimes ,12 ,Font.NORMAL);

			// The table field is replaced here and added to the document at the end. PisiOP2 then
			// replaces the field again for the body rows.
			table = getTableH();
			if( b_usluga ){
				// In the alternative layout the header moves down by 50 points and gets blank
				// spacer rows. The drawn lines from pisi_crtice then sit above it.
				table.setOffset(50f);
			}
			Cell cell = null;
			
    		cell = new Cell(new Phrase("OBRAČUN ISPLAĆENE PLAĆE", arial10b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(0);
			table.addCell(cell);
			
    		cell = new Cell(new Phrase("Obrazac IP1", arial10b) );
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(0);
			table.addCell(cell);

    		cell = new Cell(new Phrase("I. PODACI O POSLODAVCU", arial10b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("II. PODACI O RADNIKU/RADNICI", arial10b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			table.addCell(cell);

			if( b_usluga ){
	    		cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
				table.addCell(cell);
			}

    		cell = new Cell(new Phrase("1. Tvrtka / Ime i prezime", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		cell = new Cell(new Phrase(": " + nazpart1.trim() + " " + nazpart2.trim(),arial8b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("1. Ime i prezime", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		// The employee name and address use 12 pt regular type in the alternative layout and 6
    		// pt bold otherwise.
    		cell = new Cell(new Phrase( ime.trim() + " " + prezime.trim(), b_usluga ? times12 : arial8b ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("2. Adresa", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		cell = new Cell(new Phrase(": " + ulpart + ", " + sifmje + " " + nazmje, arial8b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("2. Adresa", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		cell = new Cell(new Phrase( ulica + " " + mjestan, b_usluga ? times12 : arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			if( b_usluga ){
	    		cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
				table.addCell(cell);
			}

    		cell = new Cell(new Phrase("3. OIB ", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		cell = new Cell(new Phrase(": " + RFormat.StrRight("00000000000" + oib,11), arial8b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("3. OIB", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		cell = new Cell(new Phrase(": " + RFormat.StrRight("00000000000" + roib,11), arial8b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("4. IBAN broj računa", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		// The employer account line is built from argv[11] and argv[12], not from the
    		// database.
    		cell = new Cell(new Phrase(": " + w_biban.trim() + " kod " + w_bnaziv.trim(), arial8b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("4. IBAN broj računa", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);
    		// With b_zastrac set, field 4 shows the entered protected-account IBAN and field 5
    		// shows the employee's stored IBAN. Otherwise the stored IBAN is in field 4 and the
    		// entered one in field 5.
    		cell = new Cell(new Phrase(": " + ( b_zastrac ? w_ibanzast : ibanr ) + " kod " + bankar, arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

    		cell = new Cell(new Phrase("", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.LEFT);
		    cell.setColspan(2);
			table.addCell(cell);
    		cell = new Cell(new Phrase("5. IBAN broj računa iz čl.212.Ovršnog zakona: " + ( b_zastrac ? ibanr : w_ibanzast ), arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.LEFT);
		    cell.setColspan(2);
			table.addCell(cell);

			// The day range starts at "01" and ends at the month's last day. The start moves to
			// the employment start day when datpr falls in the processing month, and the end moves
			// to the termination day when datkraj falls in that month.
			String srod = "01";
			String srdo = "";
			
			Date datp = datpr;
			Date datk = datkraj;
			Date obradat = Fun.Str2Date("01/" + RFormat.StrRight("00"+mjeobr,2) +  "/" + RFormat.StrRight("0000"+godobr,4),"dd/MM/yyyy");
			// Months are compared as "MMyyyy" strings. Two dates in the same month and year give
			// equal strings, whatever the day.
			if( datp != null && Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datp,"MMyyyy")) == 0 ){
				srod = Fun.FormatDate(datp, "dd");
			}
			if( datk != null && Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datk,"MMyyyy")) == 0 ){
				srdo = Fun.FormatDate(datk, "dd");
			}else{
				// The last day comes from the first of the month plus one month minus one day. For
				// month 4 this is the first of month 5 minus a day, so day 30.
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(obradat);
				dod.add(Calendar.MONTH,1);
				dod.add(Calendar.DAY_OF_MONTH,-1);
				obradat.setTime(dod.getTimeInMillis());
				srdo = Fun.FormatDate(obradat, "dd");
			}

    		cell = new Cell(new Phrase("III. RAZDOBLJE NA KOJE SE PLAĆA ODNOSI: GODINA " + godobr
		                                                  + ", MJESEC " + mjeobr
		                                                  + " DANI U MJESECU OD " + srod
		                                                  + " DO " + srdo, arial12b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(14f);
			table.addCell(cell);

			// The finished header table is added before PisiOP2 builds and adds the body, so the
			// header always precedes it on the page.
			document.add(table);
      
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A one-column PdfPTable. pisi_crtice gives it an absolute width and writes it at fixed page
	 * coordinates, outside the normal flow.
	 */
	private PdfPTable getTableCrtice( ) throws BadElementException,DocumentException {

		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);

		return datatable;
	}
	
	/**
	 * Draws two "___" marks in 20 pt at x 540, at y 816 and then 805, through the writer's direct
	 * content. The same cell object is added to both tables. This runs only for the alternative
	 * layout.
	 */
	private void pisi_crtice() {
		try {
			PdfContentByte cb = writer.getDirectContent();

		  	BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250",true);
		  	Font times2 = new Font (wtimesb ,20 ,Font.NORMAL);
			PdfPTable ptable = getTableCrtice();
			ptable.setTotalWidth(40f);
			PdfPCell pcell = null;
    		pcell = new PdfPCell(new Phrase("___", times2));
    		pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		pcell.setBorder(Rectangle.NO_BORDER);
    		ptable.addCell(pcell);
			// writeSelectedRows(0, -1, …) writes all rows with the table's top-left corner at the
			// given point, measured from the page's bottom-left.
			ptable.writeSelectedRows(0, -1, 540f, 816f, cb);
		
			ptable = getTableCrtice();
			ptable.setTotalWidth(40f);
    		ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 540f, 805f, cb);

		}catch( Exception e ) {
			e.printStackTrace();
		}
	}	

	/**
	 * Draws the IP1 body from the merged items. Sections read fixed code ranges: 1 uses 1100–1999
	 * (rows 1.1–1.7 per hundred), 2 uses 2000–2999, 3 uses 3000–3999 plus benefits 11000–19999
	 * when i_naknade is 1, 6.1 and 6.2 use 6100s and 6200s, 6b uses 66000s, 8, 9 and 10 use the
	 * 8000s, 9000s and 10000s, and 13.4 uses 20000–29999.
	 */
	private void PisiOP2(HashMap radnik) {
				double d_1 = 0;
				double d_2 = 0;
				double d_3 = 0;
				double d_4 = 0;
				double d_5 = 0;
				double d_61 = 0;
				double d_62 = 0;
				double d_6b = 0;
				double d_7 = 0;
				double d_8 = 0;
				double d_9 = 0;
				double d_10 = 0;
				double d_11 = 0;
				double d_12 = 0;
				double d_131 = 0;
				double d_132 = 0;
				double d_133 = 0;
				double d_134 = 0;
				double d_135 = 0;

				try {
			BaseFont warial = BaseFont.createFont (resourcePath + "fonts/arial.ttf", "Cp1250",true);
			BaseFont warialb = BaseFont.createFont (resourcePath + "fonts/arialbd.ttf", "Cp1250",true);
			BaseFont warialbi = BaseFont.createFont (resourcePath + "fonts/arialbi.ttf", "Cp1250",true);
			Font arial6 = new Font (warial ,6 ,Font.NORMAL);
			Font arial8 = new Font (warial ,8 ,Font.NORMAL);
			Font arial8b = new Font (warialb ,8 ,Font.BOLD);
			Font arial8bi = new Font (warialbi ,8 ,Font.BOLD | Font.ITALIC);
			Font arial10b = new Font (warialb ,10 ,Font.BOLD);

			// Header first, then the lines for the alternative layout, then a fresh body table,
			// because the header call replaces the same table field.
			PageHeadIP1();
			if( b_usluga ){
				pisi_crtice();
			}
			table = getTable();
			Cell cell = null;

										Stavka sint = null;
										Stavka sintn = null;

				//-------------------------------------------------------------------------------------
				// 1. primici po satnici
				//-------------------------------------------------------------------------------------
	    		cell = new Cell(new Phrase("1. OPIS PLAĆE", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
				
	    		cell = new Cell(new Phrase("SATI RADA", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10f);
				table.addCell(cell);
				
	    		cell = new Cell(new Phrase("I Z N O S", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10f);
				table.addCell(cell);
  	    		
										// d_1 covers 1100–1999, while rows 1.1–1.7 show only
										// 1100–1799. Items coded 1800–1999 count in d_1 and in
										// item 4 without a row of their own.
										sint = SumirajInterval( radnik, 1100, 1999 );
	    		d_1 = sint.iznos;
										// These rows are forced, so all seven lines of section 1
										// appear on every form, blank where the employee has no
										// hours or amount.
										StampajRed( radnik, 1100, 1199, "1.1. za redoviti rad" , true);
										StampajRed( radnik, 1200, 1299, "1.2. za redoviti rad noću" , true);
										StampajRed( radnik, 1300, 1399, "1.3. za redoviti rad u dane blagdana ili neradnih dana" , true);
										StampajRed( radnik, 1400, 1499, "1.4. za prekovremeni rad" , true);
										StampajRed( radnik, 1500, 1599, "1.5. za prekovremeni rad noću" , true);
										StampajRed( radnik, 1600, 1699, "1.6. za prekovremeni rad u dane blagdana ili neradnih dana" , true);
										StampajRed( radnik, 1700, 1799, "1.7. sate za koje radnik ostvaruje pravo na naknadu plaće" , true);

				//-------------------------------------------------------------------------------------
				// 2. ostali oblici rada
				//-------------------------------------------------------------------------------------

										sint = SumirajInterval( radnik, 2000, 2999 );
	    		d_2 = sint.iznos;
	    		cell = new Cell(new Phrase("2. ostali oblici rada temeljem kojih ostvaruje pravo na uvećanje plaće prema kolektivnom ugovoru, pravilniku o radu ili ugovoru o radu i novčani iznos po toj osnovi (sati pripravnosti)", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		// The section total shows brojsatisum, which counts only hours flagged satnica =
	    		// 1, while the detail rows below show brojsati.
	    		cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				
										StampajInterval( radnik, 2000, 2999, "");

				//-------------------------------------------------------------------------------------
				// 3. propisani ili ugovoreni dodaci na plaću
				//-------------------------------------------------------------------------------------
										sint = SumirajInterval( radnik, 3000, 3999 );
										// The benefit total is computed once and reused in items
										// 3, 5 and 11, so all three see the same value.
										sintn = SumirajInterval( radnik, 11000, 19999 );
	    		d_3 = sint.iznos;
										if( i_naknade == 1 ){
											d_3 += sintn.iznos;
										}
	    		cell = new Cell(new Phrase("3. propisani ili ugovoreni dodaci na plaću radnika i novčani iznos po toj osnovi", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_3),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				
										StampajInterval( radnik, 3000, 3999, "");
										if( i_naknade == 1 ){
											StampajInterval( radnik, 11000, 19999, "");
										}

				//-------------------------------------------------------------------------------------
				// 4. UKUPNO prethodne tri stavke
				//-------------------------------------------------------------------------------------
				d_4 = d_1 + d_2 + d_3;
	    		cell = new Cell(new Phrase("4. ZBROJENI IZNOS PRIMITAKA PO SVIM OSNOVAMA PO STAVKAMA OD 1. DO 3.", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_4),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				
				//-------------------------------------------------------------------------------------
				// 5. Osnovica za obračun doprinosa
				//-------------------------------------------------------------------------------------
				sint = SumirajInterval( radnik, 20000, 29999 );
				d_134 = sint.iznos;
				// Benefits added to item 3 are taken back out here, so they never enter the
				// contribution base. Continuing the example: 5300 − 100 = 5200.
				d_5 = d_4;
				if( i_naknade == 1 ){
					d_5 -= sintn.iznos;
				}
	    		cell = new Cell(new Phrase("5. OSNOVICA ZA OBRAČUN DOPRINOSA", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
				cell = new Cell(new Phrase(FormatirajIznos(d_5),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				//-------------------------------------------------------------------------------------
				// 6. Vrste i iznosi doprinosa za obvezna osiguranja koji se obustavljaju iz plaće
				//-------------------------------------------------------------------------------------

	    		cell = new Cell(new Phrase("6. VRSTE I IZNOSI DOPRINOSA ZA OBVEZNA OSIGURANJA KOJI SE OBUSTAVLJAJU IZ PLAĆE", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);

				// Contributions from wages were grouped by the query into 6100 (first pillar) and
				// 6200 (second pillar). They are kept as d_131 and d_132 for the payment lines of
				// item 13.
				sint = SumirajInterval( radnik, 6100, 6199 );
	    		d_61 = sint.iznos;
				sint = SumirajInterval( radnik, 6200, 6299 );
	    		d_62 = sint.iznos;
	    		
				d_131 = d_61;
				d_132 = d_62;
				
				cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("6.1. za mirovinsko osiguranje na temelju generacijske solidarnosti                (I. STUP)", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
				table.addCell(cell);
				
	    		cell = new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_61),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				
				cell = new Cell(new Phrase("", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("6.2. za mirovinsko osiguranje na temelju individualne kapitalizirane štednje  (II. STUP)", arial8) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_62),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				//-------------------------------------------------------------------------------------
				// 6b.Vrste i iznosi doprinosa na plaću
				//-------------------------------------------------------------------------------------
				sint = SumirajInterval( radnik, 66000, 66999 );
	    		d_6b = sint.iznos;

	    		cell = new Cell(new Phrase("6b. VRSTE I IZNOSI DOPRINOSA NA PLAĆU", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);

							StampajInterval( radnik, 66000, 66999, "", true);

				//-------------------------------------------------------------------------------------
				// 7. Dohodak
				//-------------------------------------------------------------------------------------
				d_7 = d_5 - d_61 - d_62;
	    		cell = new Cell(new Phrase("7. DOHODAK", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_7),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				//-------------------------------------------------------------------------------------
				// 8. Osobni odbitak
				//-------------------------------------------------------------------------------------
				sint = SumirajInterval( radnik, 8000, 8999 );
	    		d_8 = sint.iznos;

	    		cell = new Cell(new Phrase("8. OSOBNI ODBITAK", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_8),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				//-------------------------------------------------------------------------------------
				// 9. Porezna osnovica
				//-------------------------------------------------------------------------------------
				sint = SumirajInterval( radnik, 9000, 9999 );
	    		d_9 = sint.iznos;

	    		cell = new Cell(new Phrase("9. POREZNA OSNOVICA", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_9),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				//-------------------------------------------------------------------------------------
				// 10. Iznos predujma poreza i prireza porezu na dohodak
				//-------------------------------------------------------------------------------------
				sint = SumirajInterval( radnik, 10000, 10999 );
	    		d_10 = sint.iznos;
				d_133 = d_10;
	    		cell = new Cell(new Phrase("10. IZNOS PREDUJMA POREZA I PRIREZA POREZU NA DOHODAK", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_10),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				//-------------------------------------------------------------------------------------
				// 11. Iznos plaće/naknade plaće isplaćen radniku na redovan račun
				//-------------------------------------------------------------------------------------
				if( b_zastrac ){
					d_11 = d_iznred;
					d_12 = d_iznzas;
				}else{
					d_11 = d_7 - d_10 + sintn.iznos;
				}
	    		cell = new Cell(new Phrase("11. IZNOS PLAĆE/NAKNADE PLAĆE ISPLAĆEN RADNIKU NA REDOVAN RAČUN", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_11),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				//-------------------------------------------------------------------------------------
				// 12. Iznos plaće/naknade plaće isplaćen radniku na račun iz čl.212. ovršnog zakona
				//-------------------------------------------------------------------------------------
	    		cell = new Cell(new Phrase("12. IZNOS PLAĆE/NAKNADE PLAĆE ISPLAĆEN RADNIKU NA RAČUN IZ ČL.212. OVRŠNOG ZAKONA", arial8b) );
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_12),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				//-------------------------------------------------------------------------------------
				// 13. Datum i iznos isplate/plaćanja
				//-------------------------------------------------------------------------------------
	    		cell = new Cell(new Phrase("13. DATUM I IZNOS ISPLATE/PLAĆANJA", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("DATUM",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("",arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				cell.setGrayFill(0.80f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase("13.1. doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		// The date cell is blank when the amount is below 0.01, matching the blank amount
	    		// from FormatirajIznos.
	    		cell = new Cell(new Phrase( Math.abs(d_131) < 0.01 ? "" : w_datisp, arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_131),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("13.2. doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase( Math.abs(d_132) < 0.01 ? "" : w_datisp, arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_132),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("13.3. predujma poreza i prireza porezu na dohodak", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase( Math.abs(d_133) < 0.01 ? "" : w_datisp, arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_133),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

	    		cell = new Cell(new Phrase("13.4. vrsta i iznos obustave", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase( Math.abs(d_134) < 0.01 ? "" : w_datisp, arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_134),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
										// The deduction lines follow item 13.4 in code order;
										// their names come from tobusta.opis or from the partner
										// and installment text built in the query.
										StampajInterval( radnik, 20000, 29999, "");

				// Net paid = regular-account amount + protected-account amount − deductions.
				// Example: 3860 + 0 − 180 = 3680. fl0 true prints "0.00" instead of a blank when
				// the result is zero.
				d_135 = d_11 + d_12 - d_134;
	    		cell = new Cell(new Phrase("13.5. neto isplaćena plaća", arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(w_datisp, arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				table.addCell(cell);
	    		cell = new Cell(new Phrase(FormatirajIznos(d_135, true),arial8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

    		cell = new Cell(new Phrase("NAPOMENE:", arial8b) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);

    		cell = new Cell(new Phrase(w_napomena.trim(), arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

    		// The same empty five-column cell is added twice, which gives two blank spacer rows
    		// before the delivery date and signature lines.
    		cell = new Cell(new Phrase("", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(10f);
			cell.setBorder(0);
			table.addCell(cell);
			table.addCell(cell);

    		cell = new Cell(new Phrase("V. DATUM PREDAJE RADNIKU/RADNICI: " + w_datpre, arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			cell.setBorder(0);
			table.addCell(cell);

    		cell = new Cell(new Phrase(w_odgosob, arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);

    		cell = new Cell(new Phrase("", arial8) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(8f);
			cell.setBorder(0);
			table.addCell(cell);

    		cell = new Cell(new Phrase("(potpis odgovorne osobe poslodavca)", arial6) );
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setLeading(8f);
			cell.setBorder(0);
			table.addCell(cell);

				document.add(table);

				// Every form ends with a page break, after the body table has been added.
				document.newPage();
			}catch( Exception e ) {
				e.printStackTrace();
			}
	}

	/**
	 * Accumulator for one item code: radhash keeps one per ipred, and SumirajInterval uses a fresh
	 * one as a range total.
	 */
	public class Stavka {
		int ipred;
		String nazpred;
		double brojsati;
		double brojsatisum;
		double iznos;
	}

	/**
	 * Orders Stavka objects by ascending ipred. Equal codes compare as 0, and a null sorts before
	 * any non-null value.
	 */
	static class StavkaComparator implements ObjectComparator {

		public StavkaComparator() {}

		/** 
		 * Compare of two objects.
		 * a<b return -1
		 * a=b return  0
		 * a>b return  1
		 * @param a - 1. object
		 * @param b - 2. object
		 *         
		 **/
		@Override
		public int compare(Object a, Object b) {
			// check references
			if (a == b) return 0;
			if (a == null) return -1;
			if (b == null) return 1;
			// we can only handle Stavkas
			if (((Stavka)a).ipred == ((Stavka)b).ipred) return 0;
			if (((Stavka)a).ipred < ((Stavka)b).ipred) return -1; else return 1;
		}

	}

	/**
	 * Returns the name of the level-10 organisational unit, or "" when none matches. A non-numeric
	 * company or unit code makes provjeriBroj throw NumberFormatException, which comes back as
	 * BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			//dohvat naziva org. jed.
			String sql =
				  "select nazorgj " +
				  "  from torgjed " +
			      " where        poduzece = " + provjeriBroj(poduzece) +
			      "   and nivoorg  = 10" +
			      "   and siforgj  = " + provjeriBroj(oj);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if( rs.next() ) {
				naziv = Fun.myGetString( rs, "nazorgj").trim();
			}else{
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		}catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	  		throw new BMException(sqle.getMessage());
		}
	}	

	/**
	 * Builds the payslip for the current employee: logo, title, employee header, then sections for
	 * earnings, contributions from wages, net calculation, benefits, deductions, items without
	 * levies, amount to pay, contributions on wages, the BRUTO1 total and optionally the
	 * annual-leave balance.
	 */
	private void Report1(String[] args) throws BMException{
		try {
  
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];
			wbrobradod = args[7];
			wbrobraddo = args[8];
			wsifradod  = args[9];
			wsifraddo  = args[10];

			// The employee range from args is replaced by the single code ObradiRadnike set, so
			// the payslip covers only the current employee even though args[9] and args[10] were
			// read just above.
			wsifradod = "" + i_odsifrad;
			wsifraddo = wsifradod;
			// Only the company and processing numbers are checked. A non-numeric value throws
			// NumberFormatException, which the outer catch prints and swallows.
			provjeriBroj(w_poduzece);
			provjeriBroj(wbrobradod);
			provjeriBroj(wbrobraddo);
			//-------------------------------------------------------------------------------------
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250",true);
			Font cour08 = new Font (wtimes ,8 ,Font.NORMAL);
			Font cour10b = new Font (wtimes ,9 ,Font.BOLD);
			Font cour11b = new Font (wtimesb ,11 ,Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			// Unparsable logo sizes or positions keep the defaults of 100 × 50 points at 400, 790;
			// the error is only printed.
			try{
				a = Float.parseFloat (logoX);
				b = Float.parseFloat (logoY);
				x = Float.parseFloat (logoposX);
				y = Float.parseFloat (logoposY);
			}catch(Exception e) {
				e.printStackTrace();
			}
			// logoFile is "resources/" plus the tlogo file name. A missing image throws before any
			// section is drawn, and the outer catch prints it and returns, so the payslip stays
			// empty apart from anything drawn earlier.
			Image jpeg=Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			// The transformation matrix scales the image to its fitted size and places its
			// lower-left corner at x, y, so it appears only on this first page unless PageHead
			// draws it again.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);
			//-------------------------------------------------------------------------------------

			int w_sifvrsat =0;
			int w_sifvrsatn = 0;
			double w_stopa =0;
			double w_stopan = 0;
			double w_iznosdop = 0;
			double w_bruto = 0;
			double w_brutosat = 0;
			double w_brutos = 0;
			double w_brsat = 0;
			double w_iznos = 0;
			double w_iznos1 = 0;
			double w_neto1 = 0;
			double w_osobnio = 0;
			double w_osnovp = 0;
			double w_porez = 0;
			double w_prirez = 0;
			double w_kriznio = 0;
			double w_kriznip = 0;
			double w_krizniok = 0;
			double w_kriznipk = 0;
			double w_naknada = 0;
			double w_iznosobu = 0;
			double s_suma = 0;
			double s_iznosdopn = 0;
			double s_bruto = 0;
			double s_bruto1 = 0;
			double s_bruton = 0;
			double s_iznosdop = 0;
			double s_naknada = 0;
			double w_bruton = 0;
			double w_brsatn = 0;
			double w_iznosdopn = 0;
			double s_obustava =0;
			String w_nazdopn = "";
			String w_nazsatn ="";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";

			// Period, month name and account are read before the employee loop: Procitaj_Period
			// uses the first processing number, and Ziro_racun reads account 1 of the company.
			Procitaj_Period();
			Ziro_racun();
			// Employees with tradsat rows in the range, one row each through DISTINCT, ordered by
			// surname and name. With the single-employee range this is at most one row.
			strsql = "select " +
			         " distinct t2.prezime, t2.ime, t1.sifrad, t2.radvrem " +
					  " from tradsat t1 left join tradniko t2 on" +
					  "       t2.poduzece=t1.poduzece and" +
                      "       t2.sifrad=t1.sifrad" +
					  "   where t1.poduzece =  " + w_poduzece +
					  " and t1.brobrad between " + wbrobradod +
					  " and " + wbrobraddo +
					  " and t1.sifrad between " + wsifradod +
					  " and " + wsifraddo +
					  " order by t2.prezime,t2.ime";
			// stmt runs every section query in turn. Running a new query on a Statement closes its
			// previous ResultSet, so each section must finish reading before the next query.
			Statement stmt   = con.createStatement();
			Statement stmt1 = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs1 = stmt1.executeQuery( strsql );
			ResultSet rs = null;
	   		if( !rs1.next() ){
	   			throw new BMException("Nema podataka za dane uvjete!");
			}
   			rs1.beforeFirst();

// PETLJA RADNIK ============================================
        while( rs1.next() ){        
			w_sifrad = Fun.myGetInt(rs1, "sifrad");
			w_radvrem  = Fun.myGetInt(rs1, "radvrem");

			// Employee data first, then PageHead for logo and title, then the employee header,
			// because ispis_zaglavlja_1 prints the fields Podaci_radnik filled.
			Podaci_radnik();
			PageHead();

			Cell cell = null;

			Table datatable = null;
			ispis_zaglavlja_1();

			// Regular earnings are grouped per hour type. Types with vrstsat 2 are left out here
			// and listed later under "NETO BEZ DAVANJA".
			strsql = "select  " +
					 "sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos ," +
					 "       t1.sifvrsat , " +
					 "      t2.nazsat " +
					 " from tradsat t1 left join tvrsat  t2 on " +
					 "              t1.poduzece  = t2.poduzece and " +
					 "              t1.sifvrsat  = t2.sifvrsat " +
					 " where t1.poduzece =  " + w_poduzece +
					 " and t1.brobrad between " + wbrobradod +
					 " and " + wbrobraddo +
					 " and t2.vrstsat <> 2 " + " and t1.sifrad = " + w_sifrad + " group by t1.sifvrsat,t2.nazsat ";

			rs = stmt.executeQuery( strsql );
			while( rs.next() ){
				w_bruto = Fun.myGetDouble( rs, "iznos");
				w_brsat = Fun.myGetDouble( rs, "sbrsat") ;
	    		w_nazsat = Fun.myGetString( rs, "nazsat");
	    		w_sifvrsat = Fun.myGetInt( rs, "sifvrsat") ;
				w_brutosat = Fun.myGetDouble( rs, "brutos") ;

				w_naziv = "" + w_sifvrsat + "  " + w_nazsat;
				w_iznos1 = w_brsat;
				w_iznos  = w_bruto;
				w_brutos  = w_brutosat;
				// Hour type 998 is printed only when it carries an amount; every other type is
				// printed even at zero.
				if (w_sifvrsat != 998 ) {
					ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
				} else {
					if (w_iznos != 0) {
						ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
					}
				}
				s_bruto += w_bruto;
				}
				// s_bruto1 collects the BRUTO1 total: gross earnings here, then benefits, items
				// without levies and contributions on wages.
				s_bruto1 += s_bruto;
				s_suma = s_bruto;
				s_naziv = "UKUPNO : ";
				ispis_ukupno_bruto_p(s_suma,s_naziv);
				ispis_prazni_red();
//-------------------------------------------------------------------------------------------------------------------------------------
				rs.close();
				// Contributions taken from wages (tdoprino.izna 1), one row per contribution and
				// rate, listed in the deductions column with their rate.
				strsql = "select  " +
						 "sum(t1.iznosdop) as iznosdop , "   +
						 "    t1.stopbru  , "  +
						 "     t2.nazdop " +
						 " from tobrplac t1 left join tdoprino  t2 on " +
						 "               t1.poduzece  = t2.poduzece and " +
						 "               t1.sifdop  = t2.sifdop " +
						 " where t1.poduzece =  " + w_poduzece +
						 " and t1.brobrad between " + wbrobradod +
						 " and " + wbrobraddo +
						 " and t2.izna = 1 " + " and t1.sifrad = " + w_sifrad + " group by t1.sifdop,t1.stopbru, t2.nazdop ";

					rs = stmt.executeQuery( strsql );
					String w_nazdop = "";

				while( rs.next() ){
				w_iznosdop = Fun.myGetDouble( rs, "iznosdop");
				w_stopa = Fun.myGetInt( rs, "stopbru");
	    		w_nazdop = Fun.myGetString( rs, "nazdop");

				datatable = getTable_1();
				datatable.setOffset(-5f);
				
				cell = new Cell( new Phrase(w_nazdop,cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell( new Phrase("",cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);

				datatable.addCell(cell);
	    		cell = new Cell( new Phrase(fiznos.format(w_stopa),cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

		    		cell = new Cell( new Phrase(fiznos.format(w_iznosdop),cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell( new Phrase("",cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// Before each row table is added it is checked against the page with a 5 pt
				// margin. When it does not fit, a new page with PageHead is started. All row
				// helpers follow this pattern.
				if (!writer.fitsPage(datatable, 5f)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

    		s_iznosdop += w_iznosdop;
			}
			s_suma = s_iznosdop;
			s_naziv = " UKUPNO DOPRINOSI IZ : ";
			ispis_ukupno_bruto_o(s_suma,s_naziv);
			ispis_prazni_red();
//----------------------------------------------------------------------------------------------------------------------------
			rs.close();
	    			// Totals from tneto for the employee and range. Because there is no GROUP BY,
	    			// the query returns one aggregate row, so the loop below runs once.
	    			strsql = "select  " +
                     		 "sum(placa)    as neto1 ,"+
							 " sum(iznosol)  as osobnio , " +
							 " sum(poreosno) as osnovp , " +
							 " sum(poreizno) as porez , " +
							 " sum(pririzno) as prirez ,  " +

							 " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  " +
						 	 " sum(sporeizno) as kriznip,  " +
							 " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  " +
						 	 " sum(sdosada) as kriznipk  " +

							 " from tneto " +
							 " where poduzece =  " + w_poduzece +
						 	 " and brobrad between " + wbrobradod +
							 " and " + wbrobraddo +
							 " and sifrad = " + w_sifrad;
				 rs = stmt.executeQuery( strsql );
						 	 // Gross of vrstsat-2 hour types. It is subtracted from the net
						 	 // because those items are listed separately and added back in the
						 	 // amount to pay.
						 	 double w_neto_bez = izracun_netobez();				 
					while( rs.next() ){
	    				w_neto1 = Fun.myGetDouble( rs, "neto1");
						w_osobnio = Fun.myGetDouble( rs, "osobnio");
						w_osnovp = Fun.myGetDouble( rs, "osnovp");
						w_porez = Fun.myGetDouble( rs, "porez");
						w_prirez = Fun.myGetDouble( rs, "prirez");
						w_kriznio  = Fun.myGetDouble( rs, "kriznio");
		    			w_kriznip  = Fun.myGetDouble( rs, "kriznip");
						w_krizniok = Fun.myGetDouble( rs, "krizniok");
		    			w_kriznipk = Fun.myGetDouble( rs, "kriznipk");


	    				w_naziv = "NETO PRIJE POREZA";
						w_iznos1 = 0;
	    				// Negative values are shown as 0 for net before tax, personal deduction
	    				// and tax base. Tax and surtax are shown as they are.
	    				w_iznos = w_neto1 - w_neto_bez;
	    				if (w_iznos < 0) w_iznos = 0;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);
						
	    				w_naziv = "OSOBNI ODBITAK";
						w_iznos1 = 0;
	    				w_iznos = w_osobnio;
						
	    				if (w_iznos < 0) w_iznos = 0;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);
						
						w_naziv = "OSNOVICA ZA POREZ ";
						w_iznos1 = 0;
	    				w_iznos = w_osnovp;
						if (w_iznos < 0) w_iznos = 0;
					
						ispis_odbici(w_naziv,w_iznos,w_iznos1);

						w_naziv = "IZNOS POREZA ";
						w_iznos1 = 0;
	    				w_iznos = w_porez;
						ispis_odbici(w_naziv,w_iznos,w_iznos1);

						w_naziv = "IZNOS PRIREZA ";
						w_iznos1 = 0;
	    				w_iznos = w_prirez;
						
						ispis_odbici(w_naziv,w_iznos,w_iznos1);

										  ispis_prazni_red();
	    				w_naziv = "NETO  ";
						w_brutos = 0;
						w_iznos1 = 0;
	    				// Example: neto1 4000, neto_bez 200, tax 300, surtax 30, kriznip 0 gives a
	    				// net line of 3470.
	    				w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
						ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
					ispis_prazni_red();
				}
			rs.close();
//-----------------------------------------------------------------------------------------------------------------------------------------
			strsql = "select  " +
					 "sum(t1.nakizn) as iznosnak , "   +
					 "    t2.naznak "  +
					 " from tobrnak t1 left join tnaknad  t2 on " +
					 "               t1.poduzece  = t2.poduzece and " +
					 "               t1.sifnak  = t2.sifnak " +
					 " where t1.poduzece =  " + w_poduzece +
					 " and t1.brobrad between " + wbrobradod +
					 " and " + wbrobraddo +
					 " and t1.sifrad = " + w_sifrad + " group by t1.sifnak,t2.naznak ";

					rs = stmt.executeQuery( strsql );
					while( rs.next() ){
					w_naknada = Fun.myGetDouble( rs, "iznosnak");
	    				w_naznak = Fun.myGetString( rs, "naznak");
					w_naziv = w_naznak;
	                    w_iznos = w_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
                    			// Only non-zero benefits get a line, but all of them are summed.
                    			// The total line and the addition to BRUTO1 appear only when the
                    			// sum is non-zero.
                    			if (w_naknada != 0 )
					ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
					s_naknada += w_naknada;
	    				}

				if (s_naknada != 0 ) {
					s_bruto1 += s_naknada;
					s_suma = s_naknada;
					s_naziv = " UKUPNO NAKNADE : ";
					ispis_ukupno_bruto_p(s_suma,s_naziv);
				}
			ispis_prazni_red();
			rs.close();
//------------------------------------------------------------------------------------------------------------------------------------------			  
			strsql =  "select" +
					  "           t1.sifpart," +
					  "           t1.iznos," +
					  "           t1.rata," +
					  "           t2.nazpart1" +
					  "   from tobusta  t1 left join tpartner  t2 on" +
					  "               t1.poduzece  = t2.poduzece and" +
					  "                t1.sifpart  = t2.sifpart" +
					  "  where t1.poduzece =  " + w_poduzece +
					  " and t1.brobrad between " + wbrobradod +
					  " and "  + wbrobraddo +
					  " and t1.sifrad = "+ w_sifrad ;
					// Deductions are read row by row without grouping, so each installment gets
					// its own line, named by partner code, installment number and partner name.
					rs = stmt.executeQuery( strsql );
					s_suma = 0;
					while( rs.next() ){
	    				w_vjerovnik = Fun.myGetInt( rs, "sifpart");
						w_iznosobu = Fun.myGetDouble( rs, "iznos");
						w_rata = Fun.myGetInt( rs, "rata");
						w_naziv1 = Fun.myGetString( rs, "nazpart1").trim() ;
						w_iznos1 = 0;
	                    w_iznos = w_iznosobu;
					w_naziv = "" + w_vjerovnik + " " + " rata broj " + w_rata + " " + w_naziv1;
                    				ispis_odbici(w_naziv,w_iznos,w_iznos1);
					s_obustava += w_iznosobu;
					}
				s_naziv = "UKUPNO OBUSTAVE: ";
				if (s_obustava !=0 ) {
					ispis_ukupno_bruto_o(s_obustava,s_naziv);
					ispis_prazni_red();
				}
			rs.close();
//-------------------------------------------------------------------------------------------------------------------------------				
			strsql = "select  " +
					 "sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat , "  +
					 "      t1.sifvrsat , " +
					 "      t2.nazsat " +
					 " from tradsat t1 left join tvrsat  t2 on " +
					 "              t1.poduzece  = t2.poduzece and " +
					 "              t1.sifvrsat  = t2.sifvrsat " +
					 " where t1.poduzece =  " + w_poduzece +
					 " and t1.brobrad between " + wbrobradod +
					 " and " + wbrobraddo +
					" and t2.vrstsat= 2" + " and t1.sifrad = " + w_sifrad +
						" group by t1.sifvrsat,t2.nazsat ";

			// Hour types with vrstsat 2 are listed with hours and amount; their sum s_bruton feeds
			// both BRUTO1 and the amount to pay.
			rs = stmt.executeQuery( strsql );
			while( rs.next() ){
				w_bruton = Fun.myGetDouble( rs, "iznos");
				w_brsatn = Fun.myGetDouble( rs, "sbrsat") ;
	    	w_nazsatn = Fun.myGetString( rs, "nazsat");
	    	w_sifvrsatn = Fun.myGetInt( rs, "sifvrsat") ;
				w_naziv = "" + w_sifvrsatn + " " + w_nazsatn;
				w_iznos1 = w_brsatn;
				w_iznos  = w_bruton;
				w_brutos = 0;

								ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
				s_bruton += w_bruton;
			}
			if (s_bruton != 0 ) {
				s_bruto1 += s_bruton;
				s_suma = s_bruton;
				s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
				ispis_ukupno_bruto_p(s_suma,s_naziv);
				ispis_prazni_red();
			}
			rs.close();

			s_naziv = " OSTAJE ZA ISPLATU : ";
			// Example: s_bruto 5000 − contributions 1000 − tax 300 − surtax 30 − kriznip 0 +
			// benefits 100 + s_bruton 200 − deductions 180 = 3790. Tax values come from the single
			// tneto row read above.
			s_suma = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
			ispis_ukupno_bruto_p(s_suma,s_naziv);		
			ispis_prazni_red();

			//doprinosi na plaću
			strsql = "select  " +
					 "sum(t1.iznosdop) as iznosdop , "   +
					 "    t1.stopbru  , "  +
					 "     t2.nazdop " +
					 " from tobrplac t1 left join tdoprino  t2 on " +
					 "               t1.poduzece  = t2.poduzece and " +
					 "               t1.sifdop  = t2.sifdop " +
					 " where t1.poduzece =  " + w_poduzece +
					 " and t1.brobrad between " + wbrobradod +
					 " and " + wbrobraddo +
					 " and t2.izna = 2 " + " and t1.sifrad = " + w_sifrad + " group by t1.sifdop,t1.stopbru, t2.nazdop ";

					// Contributions on wages (tdoprino.izna 2) are listed like those from wages,
					// and their total is added to s_bruto1.
					rs = stmt.executeQuery( strsql );

				while( rs.next() ){
				w_iznosdopn = Fun.myGetDouble( rs, "iznosdop");
				w_stopan = Fun.myGetDouble( rs, "stopbru");
	    		w_nazdopn = Fun.myGetString( rs, "nazdop");

				datatable = getTable_1();
				datatable.setOffset(-5f);
				
				cell = new Cell( new Phrase(w_nazdopn,cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell( new Phrase(""                       ,cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
	    		cell = new Cell( new Phrase(fiznos.format(w_stopan)   ,cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

		    		cell = new Cell( new Phrase(fiznos.format(w_iznosdopn),cour10b));
                    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell( new Phrase( ""       ,cour10b));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable,5f)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
    		s_iznosdopn += w_iznosdopn;
			}
			s_bruto1 += s_iznosdopn;
			s_suma = s_iznosdopn;
			s_naziv = " UKUPNO DOPRINOSI NA : ";
			ispis_ukupno_bruto_o(s_suma,s_naziv);
			// Places the notice on the current page at a fixed height, independent of the table
			// flow.
			ispis_komentara();
			ispis_prazni_red();
  
			rs.close();

			// Example: gross 5000 + benefits 100 + s_bruton 200 + contributions on 860 = BRUTO1
			// 6160.
			s_suma = s_bruto1;
			s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
			ispis_ukupno_bruto_p(s_suma,s_naziv);
			ispis_prazni_red();

    if (b_go)
    {

	   // The leave balance is computed up to the last processing number and printed in days with
	   // Padez. Example: 20.0 prints "20 dana".
	   double stgod = IzracunajGO(w_sifrad,wbrobraddo,w_radvrem);		
      datatable = getTable_1();
      datatable.setOffset(-5f);
			
      cell = new Cell( new Phrase("Stanje godišnjeg odmora na dan " + nadan + ": " + Padez((int)stgod)  , cour11b ) );
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      cell.setColspan(5);
      datatable.addCell(cell);
      if (!writer.fitsPage(datatable, 12f)) {
        document.newPage();
        PageHead();
      }
      document.add( datatable ); 
    } // if b_go
		

			// All accumulators are reset so that a further employee in rs1 starts from zero; the
			// totals would otherwise carry into the next payslip.
			w_stopa =0;
			w_sifvrsat =0;
			w_sifvrsatn = 0;
			w_stopan = 0;
			w_iznosdop = 0;
			w_bruto = 0;
			w_brsat = 0;
			w_iznos = 0;
			w_iznos1 = 0;
			w_neto1 = 0;
			w_osobnio = 0;
			w_osnovp = 0;
			w_porez = 0;
			w_prirez = 0;
			w_naknada = 0;
			w_iznosobu = 0;
			s_suma = 0;
			s_iznosdopn = 0;
			s_bruto = 0;
			s_bruto1 = 0;
			s_bruton = 0;
			s_iznosdop = 0;
			s_naknada = 0;
			w_bruton = 0;
			w_brutosat = 0;
			w_brutos = 0;
			w_brsatn = 0;
			w_iznosdopn = 0;
			s_obustava =0;
			w_nazdopn = "";
			w_nazsatn ="";
			w_nazsat = "";
			s_naziv = "";
			w_naziv = "";
			strsql = "";
			w_naznak = "";
      w_vjerovnik = 0;
      w_naziv1 = "";
			

		
		// Each employee's payslip ends with a page break, so a second employee would start on a
		// new page.
		document.newPage();
		
		}
	}catch ( BMException ep ){
		throw new BMException( ep.getMessage());
    	}catch ( Exception e ) {
  		e.printStackTrace();
  	}
	}

	/**
	 * Five columns 42/8/12/19/19 match the header from ispis_zaglavlja_1: description, hours,
	 * rate, deductions and earnings. Every payslip row helper uses this layout.
	 */
	private Table getTable_1() throws BadElementException,DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {42, 8, 12, 19, 19};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns at 105% width for the employee header block. The first row spans all three;
	 * the second holds workplace, coefficient and personal deduction.
	 */
	private Table getTable1() throws BadElementException,DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {35, 35, 30};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * A single-column table for the centered title, offset by the logo offset from tlogo.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);		
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the logo at the configured place and the processing name as a 15 pt centered title. It
	 * is called at the top of each payslip and after each page break inside Report1's helpers.
	 */
	private void PageHead() {
		try {

		PdfContentByte cb = writer.getDirectContent();
		float a = 100;
		float b = 50;
		float x = 400;
		float y = 790;

		try {
			a = Float.parseFloat (logoX);
			b = Float.parseFloat (logoY);
			x = Float.parseFloat (logoposX);
			y = Float.parseFloat (logoposY);
		}catch(Exception e) {
				e.printStackTrace();
		}

		Image jpeg=Image.getInstance(logoFile);
		jpeg.scaleToFit(a,b);
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);
		//---------------------------------------------------------------------------------------------------------------------------------
              
        BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250",true);
		Font cour_naslov_b = new Font (wtimes ,15 ,Font.BOLD);
		Table tablenaslov = getTableNaslov();
		tablenaslov.setOffset(50f);	
		Cell cellnaslov =  new Cell( new Phrase(w_nazobr  , cour_naslov_b) );
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER );
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);		

		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the employee header (code, name, workplace, coefficient, personal deduction) and the
	 * column titles, then a spacer row. The header block moves to a new page when it does not fit.
	 */
	private void ispis_zaglavlja_1() {
		try {
			BaseFont wtimes   = BaseFont.createFont (fontpath, "Cp1250",true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10 = new Font (wtimes ,9 ,Font.NORMAL);
			
			Table  zagtable2 = getTable1();
			zagtable2.setOffset(-5f);	
			
			Cell celz2 = null;
			
			celz2 = new Cell( new Phrase(" " +  w_sifrad + " " + w_prezime.trim() + " " + w_ime.trim(), cour10) );
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan( 3 );
			zagtable2.addCell( celz2 );

			celz2 = new Cell( new Phrase(" " + w_sifram + " " + w_nazram ,  cour10) );
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell( celz2 );

			celz2 = new Cell( new Phrase("Koef. RM : " + w_brbod ,  cour10)  );
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell( celz2 );

			celz2= new Cell( new Phrase("Osobni odbitak : " + fiznos.format(w_kodbi) ,  cour10)  );
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell( celz2);
			
			if (!writer.fitsPage( zagtable2, 5f)) {
				document.newPage();
				PageHead();
			}
			document.add( zagtable2 );

			Table zagtable1 = getTable_1();
			zagtable1.setOffset(5f);
			
			Cell cellz = null;
			cellz = new Cell(new Phrase("Opis",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Broj sati",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Satnica\nStope ",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odbici",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Primici",cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			ispis_prazni_red();


		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads month, year and name of the first processing number in the range and derives nadan,
	 * the last day of that month. Without a matching row these fields keep their earlier values.
	 */
	private void Procitaj_Period() {
		String ddd= "";
		try {
			String sql =
			  " select  mjeobr , " +
			  "         godobr , " +
			  "         datobr, " +
			  "         nazobr" +
			  "   from  tparmobr" +
			  "  where poduzece = " + w_poduzece +
			  "  and brobrad =  "+wbrobradod;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if( rs.next() )	{
				w_mjeobr = Fun.myGetInt( rs, "mjeobr");
				w_godobr = Fun.myGetInt( rs, "godobr");
				w_nazobr = Fun.myGetString( rs, "nazobr"); 
	          ddd = Fun.myGetString( rs, "datobr");
	          Date d_nadan = new Date();
	          GregorianCalendar datum = new GregorianCalendar();
			  // The day is set to 1 before the month so that a current day such as 31 cannot roll
			  // the date into the next month when a shorter month is set.
			  datum.set( Calendar.DAY_OF_MONTH, 1 );
		      datum.set( Calendar.MONTH, w_mjeobr-1 );        // mjeseci idu od 0 do 11
		      datum.set( Calendar.YEAR,  w_godobr );
		      // getActualMaximum gives the month's length, for example 30 for month 4, and that
		      // day becomes nadan.
		      datum.set( Calendar.DAY_OF_MONTH, datum.getActualMaximum(Calendar.DAY_OF_MONTH) );
		      d_nadan.setTime(datum.getTimeInMillis());
	          nadan = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
			}
			String d = ddd.substring(8);
			String m = ddd.substring(5,7);
			String g = ddd.substring(0,4);

			rs.close();
			stmt_read.close();
		} catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Reads the company's account number 1 from tmatvir. Without a row, w_ziro keeps its previous
	 * value.
	 */
	private void Ziro_racun() {
		try {
			String sql =
			  " select  zirovl   " +
			  "  from  tmatvir" +
			  "  where poduzece = " + w_poduzece +
			  "  and sifzir = 1 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if( rs.next() )	{
				w_ziro = Fun.myGetString( rs, "zirovl");
			}

			rs.close();
			stmt_read.close();
		} catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}	

	/**
	 * Loads surname, name, personal deduction factor, workplace code, workplace name and
	 * coefficient for w_sifrad. Without a row the previous employee's values remain.
	 */
	private void Podaci_radnik() {
		try {
			String sql =
			  "select t1.prezime , " +
			  "     t1.ime , " +
			  "      t1.kodbi , " +
			  "     t1.sifram , " +
			  "     t2.nazram , " +
			  "     t2.brbod " +
			  " from tradniko t1 left join tradmje  t2 on " +
			  "               t1.poduzece  = t2.poduzece and " +
			  "               t1.sifram  = t2.sifram " +
			  " where t1.poduzece  = " + w_poduzece +
			  " and t1.sifrad = " + w_sifrad;
			
			Statement stmt   = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			if( rs.next() )	{
				w_prezime = Fun.myGetString( rs, "prezime");
	          		w_ime = Fun.myGetString( rs, "ime");
	          		w_kodbi = Fun.myGetDouble( rs, "kodbi");
		      		w_sifram = Fun.myGetInt( rs, "sifram");
		      		w_nazram = Fun.myGetString( rs, "nazram");
		      		w_brbod = Fun.myGetDouble( rs, "brbod");
			}

			rs.close();
			stmt.close();
		} catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
	/**
	 * Returns the gross total of vrstsat-2 hour types for the current employee and range, or 0
	 * when the query fails.
	 */
	private double izracun_netobez() {
	double rezultat = 0;
		try {
			String sql =
					  "select  sum(t1.brutizn) as iznos " +
					  " from tradsat t1 left join tvrsat  t2 on " +
					  "              t1.poduzece  = t2.poduzece and " +
					  "              t1.sifvrsat  = t2.sifvrsat " +
					  " where t1.poduzece =  " + w_poduzece +
					  " and t1.brobrad between " + wbrobradod +
					  " and " + wbrobraddo +
					  " and t1.sifrad = " + w_sifrad +
					  " and t2.vrstsat= 2" ;
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			if( rs.next() )	{
				rezultat = Fun.myGetDouble( rs, "iznos");  
			}
			rs.close();
			stmt.close();
		} catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
    }

	/**
	 * Total row on the earnings side: label, an empty cell spanning three columns, and the amount
	 * in the fifth column. Border value 1 is Rectangle.TOP, so each cell has a line above it.
	 */
	private void ispis_ukupno_bruto_p(  double s_suma,
										String s_naziv)  {
		//------------------------------------------------------------------------
		try {
			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250",true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font (wtimes ,9 ,Font.BOLD);
			Table zagtable2 = getTable_1();
			zagtable2.setOffset( -5f) ;
			Cell celz2 = null;
			celz2 = new Cell( new Phrase(s_naziv, cour10b ) );
			celz2.setHorizontalAlignment( Element.ALIGN_LEFT );
			celz2.setBorder(1);
			zagtable2.addCell( celz2 );
			celz2 = new Cell( new Phrase( "", cour10b ) );
	    		celz2.setHorizontalAlignment( Element.ALIGN_CENTER );
			celz2.setColspan(3);
			celz2.setBorder(1);
			zagtable2.addCell( celz2 );
			celz2 = new Cell( new Phrase( fiznos.format( s_suma ), cour10b ) );
	    	celz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
			celz2.setBorder(1);
			zagtable2.addCell( celz2 );
			if (!writer.fitsPage(zagtable2,15f)) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);


		  }catch( Exception e ) {
				e.printStackTrace();
		 	}
		  s_suma = 0;
		  s_naziv = "";
	}
	/**
	 * Total row on the deductions side: the amount sits in the fourth column, after an empty
	 * two-column cell, with an empty fifth cell after it.
	 */
	private void ispis_ukupno_bruto_o(double s_suma,
										String s_naziv)  {
		//------------------------------------------------------------------------
		try {
			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250",true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font (wtimes ,9 ,Font.BOLD);

			Table zagtable2 = getTable_1();
			zagtable2.setOffset( -5f) ;

			Cell celz2 = null;
			celz2 = new Cell( new Phrase(s_naziv, cour10b ) );
			celz2.setHorizontalAlignment( Element.ALIGN_LEFT );
			celz2.setBorder(1);
			zagtable2.addCell( celz2 );
			celz2 = new Cell( new Phrase( "", cour10b ) );
	    		celz2.setHorizontalAlignment( Element.ALIGN_CENTER );
			celz2.setColspan(2);
			celz2.setBorder(1);
			zagtable2.addCell( celz2 );
			celz2 = new Cell( new Phrase( fiznos.format( s_suma ), cour10b ) );
	    	celz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
			celz2.setBorder(1);
			zagtable2.addCell( celz2 );
			celz2 = new Cell( new Phrase( "", cour10b ) );
	    		celz2.setHorizontalAlignment( Element.ALIGN_CENTER );
			celz2.setBorder(1);
			zagtable2.addCell( celz2 );
			if (!writer.fitsPage(zagtable2,15f)) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);


		  }catch( Exception e ) {
				e.printStackTrace();
		 	}
		  s_suma = 0;
		  s_naziv = "";
	}

	/**
	 * Detail row with the amount in the deductions column. The hours column is blank at zero,
	 * otherwise printed without trailing zeros, e.g. 8.5 as "8.5" and 160 as "160".
	 */
	private void ispis_odbici( String w_naziv,
										double w_iznos,
										double w_iznos1)  {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

		try{
			BaseFont wtimes   = BaseFont.createFont (fontpath, "Cp1250",true);
			Font cour10  = new Font (wtimes ,9 ,Font.NORMAL);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable_1();
			datatable.setOffset(-7f);
			cell = new Cell(new Phrase(w_naziv,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			if( w_iznos1 == 0) {
				cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}else{
	    			cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

		  }catch( Exception e ) {
				e.printStackTrace();
		 }
	}
	/**
	 * Detail row with the amount in the earnings column. Hours and rate columns are blank when
	 * zero and otherwise use the same trailing-zero-free pattern.
	 */
	private void ispis_primici(String w_naziv,
									  double w_iznos,
									  double w_iznos1,
									  double w_brutos)  {
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

			try{
				BaseFont wtimes   = BaseFont.createFont (fontpath, "Cp1250",true);
				Font cour10  = new Font (wtimes ,9 ,Font.NORMAL);

				Cell cell = null;
				Table datatable = null;
				datatable = getTable_1();
				datatable.setOffset(-7f);

				cell = new Cell(new Phrase(w_naziv,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
					if( w_iznos1 == 0) {
					cell = new Cell(new Phrase("",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
				}else{
		    			cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
						}
					if( w_brutos == 0) {
						cell = new Cell(new Phrase("",cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					}else{
							cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					}
					cell = new Cell(new Phrase("",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				if (!writer.fitsPage(datatable, 5f)) {
					document.newPage();
					PageHead();
				}
 				document.add(datatable);
			  }catch( Exception e ) {
					e.printStackTrace();
			}
		   }
	/**
	 * A 4 pt empty row spanning all five columns, used as vertical spacing between sections.
	 */
	private void ispis_prazni_red()  {
     
		try{
			BaseFont wtimes   = BaseFont.createFont (fontpath, "Cp1250",true);
			Font cour04  = new Font (wtimes ,4 ,Font.NORMAL);

			Table  zagtable2 = getTable_1();
			zagtable2.setOffset(0f);	

			Cell celz2 = null;
 
			celz2 = new Cell( new Phrase("", cour04) );
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan( 5 );
			zagtable2.addCell( celz2 );

			if (!writer.fitsPage( zagtable2, 15f)) {
				document.newPage();
				PageHead();
			}
			document.add( zagtable2 );

		}catch( Exception e ) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes the computer-generated-document notice centred between the margins, 44 points above
	 * the bottom of the current page. Font errors are ignored silently.
	 */
	private void ispis_komentara()  {
	BaseFont bf = null;
		try{
		bf = BaseFont.createFont(fontpath, "Cp1250",true);
		PdfContentByte cb = writer.getDirectContent();
		cb.beginText();
		String potpis="Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
		cb.setFontAndSize(bf,9);
		cb.showTextAligned(Element.ALIGN_CENTER , potpis, (document.left() + document.right()) / 2, 44, 0);
		cb.endText();
		} catch(DocumentException e) {
		} catch(IOException e) {
		}
	}

/**
* citaj_logo<br>
 * Citaj pozicije za mali logo<br>
 *
 */
        private boolean citaj_logo() throws BMException {
	    // Requires a tlogo row for the company and the unit from argv[3], and rejects one whose
	    // four size and position values are all "0". Every BMException inside comes out with the
	    // same message. Other errors are printed and the method still returns true.
	    try {
			    String sql =
				    "select *" +
				    "    from tlogo " +
				    " where poduzece = " + provjeriBroj(w_poduzece).trim() +
				    " and   oj       = " + provjeriBroj(w_trgovina).trim();

			    Statement stmt_read = con.createStatement();
    		    	    ResultSet rs = stmt_read.executeQuery(sql);

    		    	    if( rs.next() ) {
				    // The file path always starts with "resources/", independent of resourcePath.
				    logoFile = "resources/"+rs.getString("fileshort").trim();
				    logoX = rs.getString("logoxs").trim();
				    logoY = rs.getString("logoys").trim();
				    logoposX = rs.getString("logoposxs").trim();
				    logoposY = rs.getString("logoposys").trim();
					logoOfset = rs.getString("logoofsets").trim();

				    if( logoX.compareTo("0") ==  0 &&
					logoY.compareTo("0") == 0 &&
					logoposX.compareTo("0") ==  0 &&
					logoposY.compareTo("0") == 0 )
				    {
					throw new BMException("Treba unijeti poziciju za mali logo");
				    }
    		    	    }else{
				    throw new BMException("Treba unijeti poziciju za mali logo");
				    }

				    rs.close();
				    stmt_read.close();
	    }
            catch(BMException e)
                {
                   throw new BMException("Treba unijeti poziciju za mali logo");
                }
		catch ( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }

       	    return (true);
	}
	/**
	 * Parses the trimmed text as BigDecimal and throws NumberFormatException when it is not a
	 * number, e.g. "12a". The original untrimmed text is returned, so "12 " passes and is returned
	 * as "12 ".
	 */
	private static String provjeriBroj(String vrijednost) {
		new BigDecimal(vrijednost.trim());
		return vrijednost;
	}

	/**
	 * Chooses "dan" when the last digit is 1, except for exactly 11, and "dana" otherwise.
	 * Examples: 1 "1 dan", 21 "21 dan", 11 "11 dana", 5 "5 dana". Only 11 is excluded, so 111
	 * gives "111 dan".
	 */
	public String Padez(int sta) {
        String res = "";
        int mod = Math.abs(sta) % 10;
        if(mod == 1 && sta != 11) { res = sta + " dan";} else { res = sta + " dana"; }
        return res;
	}
	
		/**
		 * Computes the remaining annual leave in days. It takes a carried-over balance in hours,
		 * subtracts hours used in later processings, then converts hours to days. Any error is
		 * printed and the value reached so far is returned.
		 */
		private double IzracunajGO(int sifrad, String brobr, int radvrem) {
			double rezultat = 0.0;
			int odobr = 0;

			try {
				provjeriBroj(w_poduzece);
				provjeriBroj(brobr);
				provjeriBroj(w_godina);

				// Carry-over = sum of szpr-20 balances in the year before brobr, plus the latest
				// szpr-10 balance before brobr. odobr becomes the later of the processing numbers
				// these came from, and later usage is counted only after it.
				String sql = "SELECT"
						+ "      coalesce("
						+ "       (select"
						+ "             sum(coalesce(t3.stanjes,0))"
						+ "         from tpresat t3 left join tparmobr t33 on"
						+ "                    t33.poduzece=t3.poduzece and"
						+ "                    t33.brobrad=t3.brobrad"
						+ "         where"
						+ "               t3.poduzece= " + w_poduzece
						+ "         and t3.brobrad < " + brobr
						+ "         and t33.godobr = " + w_godina
						+ "         and t3.sifrad  = " + sifrad
						+ "         and t3.szpr=20 ), 0) + "
						+ "    coalesce( "
						+ "      (select "
						+ "          coalesce(t30.stanjes,0) "
						+ "       from tpresat t30 "
						+ "       where  "
						+ "             t30.poduzece= " + w_poduzece
						+ "         and t30.brobrad < " + brobr
						+ "         and t30.sifrad  = " + sifrad
						+ "         and t30.szpr=10 "
						+ "       order by t30.brobrad desc "
						+ "       limit 1), 0) as donos, "
						+ "    greatest( "
						+ "        coalesce( "
						+ "          (select   "
						+ "               max(t3.brobrad) "
						+ "           from tpresat t3 left join tparmobr t33 on  "
						+ "                      t33.poduzece=t3.poduzece and  "
						+ "                      t33.brobrad=t3.brobrad  "
						+ "           where  "
						+ "                 t3.poduzece= " + w_poduzece
						+ "             and t3.brobrad < " + brobr
						+ "             and t33.godobr = " + w_godina
						+ "             and t3.sifrad  = " + sifrad
						+ "             and t3.szpr=20 ), 0),  "
						+ "        coalesce( "
						+ "          (select   "
						+ "            t30.brobrad "
						+ "           from tpresat t30  "
						+ "           where  "
						+ "                 t30.poduzece= " + w_poduzece
						+ "             and t30.brobrad < " + brobr
						+ "             and t30.sifrad  = " + sifrad
						+ "             and t30.szpr=10 "
						+ "           order by t30.brobrad desc  "
						+ "           limit 1), 0) ) as brobrad";

				Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery(sql);

				if (rs.next()) {
					rezultat = Fun.myGetDouble(rs, "donos");
					odobr = Fun.myGetInt(rs, "brobrad");
				}

				// With no balance records at all, the carry-over and starting number come from the
				// latest processing before brobr: its szpr-20 hours, or 0 when only other hour
				// types exist there.
				if ((rezultat == 0) && (odobr == 0)) {
					rs.close();
					sql = "SELECT"
							+ "   distinct on (t1.sifrad, t1.brobrad)"
							+ "   t1.sifrad,"
							+ "    t1.brobrad,"
							+ "   case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos"
							+ " FROM tradsat t1"
							+ " LEFT JOIN tvrsat t2 on"
							+ "         t2.poduzece=t1.poduzece"
							+ "     AND t2.sifvrsat=t1.sifvrsat"
							+ "   LEFT JOIN tparmobr t3 on"
							+ "              t3.poduzece=t1.poduzece"
							+ "     AND t3.brobrad=t1.brobrad"
							+ "   WHERE t1.poduzece=  " + w_poduzece
							+ "  AND t1.brobrad <  " + brobr
							+ "  and t1.sifrad  =  " + sifrad + " ORDER BY "
							+ "  t1.sifrad, t1.brobrad desc, case when t2.szpr=20 then 0 else 1 end";
					
					rs = stmt.executeQuery(sql);
					if (rs.next()) {
						rezultat = Fun.myGetDouble(rs, "donos");
						odobr = Fun.myGetInt(rs, "brobrad");
					}
				}
				
				rs.close();
				// Used hours after odobr up to brobr: szpr-10 hours count as used and szpr-20
				// hours count negative, so together they reduce or raise the balance.
				sql = "select"
						+ "  t1.sifrad,"
						+ "  t4.radvrem,"
						+ "  sum(case when t2.szpr=10 then coalesce(t1.brsat,0)"
						+ "           when t2.szpr=20 then coalesce(-t1.brsat,0)"
						+ "           else 0 end) as iskoristeno"
						+ " from"
						+ "     tradsat t1 left join tvrsat  t2 on"
						+ "          t2.poduzece = t1.poduzece and"
						+ "          t2.sifvrsat = t1.sifvrsat"
						+ "       left join tparmobr  t3 on"
						+ "          t3.poduzece = t1.poduzece and"
						+ "          t3.brobrad  = t1.brobrad"
						+ "       left join tradniko  t4 on"
						+ "          t4.poduzece = t1.poduzece and"
						+ "          t4.sifrad  = t1.sifrad"
						+ " where"
						+ "      t1.poduzece =  " + w_poduzece
						+ " and t1.brobrad >  " + odobr
						+ " and t1.brobrad <= " + brobr
						+ " and t1.sifrad  = " + sifrad
						+ " and t3.godobr <= " + w_godina
						+ " group by "
						+ "     t1.sifrad, t4.radvrem";
				
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					rezultat -= Fun.myGetDouble(rs, "iskoristeno");
				}
				
				rs.close();
				stmt.close();

				// Hours become days: divide by 4 when radvrem is 3, otherwise by 8, then round to
				// whole days. Example: 200 carried − 40 used = 160 hours, which is 20 days, or 40
				// days with radvrem 3.
				if (radvrem == 3) {
					rezultat = Fun.round((rezultat / 4), 0);
				} else {
					rezultat = Fun.round((rezultat / 8), 0);
				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return rezultat;
		}

	/**
	 * Main().
	 * 
	 **/
	public static void main(String[] args) {
		try{
			Od12p42_1 m = new Od12p42_1(args);
			// m.wait is called without holding m's monitor, so it throws
			// IllegalMonitorStateException, which the empty catch ignores. main only builds the
			// object and does not call start.
			try {m.wait(1);} catch(Exception e) {}
		}catch(Exception e){
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}


}
