/*
 * Builds two PDFs for each employee in a code range from payroll tables over JDBC: a pay
 * calculation form and a payslip. It e-mails both as attachments, lists each send in a recap PDF,
 * and opens the recap at the end. start opens the connection and the recap document, then
 * ObradiRadnike walks the employee rows. For each employee the form is written by Report0 with
 * PisiOP, or by Report2 with PisiOP2, as params[19] selects; the payslip is written by Report1 and
 * its ispis_ helpers; PosaljiMail sends both and the temporary files are deleted. The steps share
 * state through fields: document and writer are replaced for every output file, i_odsifrad and
 * i_dosifrad are narrowed to the current employee, and Report2 hands grouped items to PisiOP2
 * through radhash, table and the header fields. Progress, messages and errors reach one registered
 * PropertyChangeListener as named events, and a cancel takes effect between employees.
 */
package hr.obradex.od.od12p28;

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
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;
import java.text.DecimalFormat;
import java.util.Properties;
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
import hr.obradex.util.RFormat;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import java.math.BigDecimal;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Set;
import hr.obradex.util.ObjectComparator;
import java.util.Vector;
import com.lowagie.text.Paragraph;

/**
 * Implements ProgressBean, so a caller can register one listener, run start, read getStatus and
 * request cancel. Each of these entry points first calls Assert.isNotEDT before doing any work.
 */
public class Od12p28_1 implements ProgressBean
{
	/**
	 * The single listener that receives the "records", "value", "inserted", "list" and "greska"
	 * events. Every send is skipped while it is null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and read by the employee loop before each row. start clears it, so a cancel
	 * requested before start has no effect on the next run.
	 */
	private boolean cancelled;
	private double status;

	//Dokument za tisk
	Document document = null;
	/**
	 * Writer of the per-employee document. Report1, PageHead and the ispis_ helpers use it for
	 * fitsPage checks and for drawing directly on the page, so it must belong to the document that
	 * is currently open.
	 */
	PdfWriter writer;
	/**
	 * Recap document listing every employee a mail was attempted for. It stays open for the whole
	 * run inside start, and RepHead and the employee loop add to it.
	 */
	Document docrep = null;
	PdfWriter wrtrep;
	/**
	 * Prefix of the recap's temporary file name. File.createTempFile appends a random part and
	 * ".pdf" to it.
	 */
	String naziv_rep = "OPPL_rep_" ;

	String databaseDirectory = "";
	/**
	 * Path of the current form file. start first stores the recap path here, then each employee
	 * overwrites it; that is why start also keeps the recap path in repname.
	 */
	String sNameOfPdf = "";
	/**
	 * Path of the current payslip temporary file, which is deleted after the mail step.
	 */
	String sNameOfPdf1 = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Logo settings read as text from tlogo by citaj_logo. Report1 and PageHead parse them as
	 * floats and keep their own hard-coded defaults when parsing fails.
	 */
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	/**
	 * Text of the title-table offset from tlogo, parsed into F_logoOfset once per run in
	 * ObradiRadnike.
	 */
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	/**
	 * Offset applied by getTableNaslov to the payslip title table.
	 */
	float  F_logoOfset = 0;

	Connection con;
	/**
	 * Prefix of the form temp files; the employee code and "_" are appended for each file.
	 */
	String naziv_liste = "OPObrazac_";
	/**
	 * Company code, from args[0] and again from params[0]. It goes into every query, either as a
	 * bound parameter or spliced into the SQL text.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Raw text of the processing-number range and the employee-code range, taken from params 7 to
	 * 10 and parsed into the i_ fields.
	 */
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	/**
	 * Employer account and bank name, from params 11 and 12, printed in both form layouts.
	 */
	String w_bziro = "";
	String w_bnaziv = "";
	/**
	 * Due-date text and note text, from params 13 and 14, printed as given (trimmed) at the foot
	 * of both form layouts.
	 */
	String w_datisp = "";
	String w_napomena = "";
	/**
	 * When exactly "1", the forms print the payout date taken from datobr; otherwise that cell
	 * stays blank.
	 */
	String w_datum = "0";
	/**
	 * Sender address, subject and body text of every mail, from params 16 to 18.
	 */
	String w_from = "";
	String w_subject = "";
	String w_tekst = "";
	/**
	 * Exactly "1" selects the itemised layout of Report2; any other value selects the fixed layout
	 * of Report0.
	 */
	String w_noviop = "0";
	/**
	 * Exactly "1" sets b_go, which adds the holiday balance line to the payslip.
	 */
	String w_go = "0";
	boolean b_go = false;
	/**
	 * Parsed bounds of the two ranges. Inside the employee loop, i_odsifrad and i_dosifrad both
	 * hold the current employee, so every report query sees a one-employee range.
	 */
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_odsifrad = 0;
	int i_dosifrad = 0;
	int i_pkgodina = 0;
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Pattern for printing datobr. It is read from the configuration, with "dd/MM/yyyy" as the
	 * fallback.
	 */
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Count of employee rows processed so far, including rows that were not mailed. It is reported
	 * in the "value" and "inserted" events.
	 */
	long brojacr = 0;
	/**
	 * Total number of employee rows, reported once in the "records" event.
	 */
	long recnum = 0;

	String username = "";

	//Logger
	static final Logger logger = Logger.getLogger("hr.obradex.od.od12p28.Od12p28_1");

	/**
	 * SMTP host, used as both mail.host and mail.smtp.host.
	 */
	String smtpMailSrv = "";

	/**
	 * Prefix of the payslip temp files; the employee code and "_" are appended for each file.
	 */
	public String naziv_liste_1 = "Platna_lista_za_radnika_";
	public int brojac_sifnak = 0;
	/**
	 * Report1's text copies of the ranges, spliced into its SQL. The employee pair is overwritten
	 * with the current employee's code.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifradod = "0";
	private String wsifraddo = "0";
	/**
	 * Month, year, work-place, creditor and instalment values for the payslip, filled by
	 * Procitaj_Period, Podaci_radnik and the deduction loop.
	 */
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_sifram = 0;
	int w_sifrad = 0;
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
	 * Last day of the processing month as dd.MM.yyyy, set by Procitaj_Period and printed in the
	 * holiday balance line.
	 */
	String nadan = " ";
	/**
	 * Table currently being filled by PageHead2, PisiOP2, StampajRed, StampajInterval and
	 * StampajIntervalPorezi. Each of these writes into whichever table the field holds at the time
	 * of the call.
	 */
	Table table = null;
	/**
	 * When true, Report2 also orders its rows by vlasnik after the month.
	 */
	boolean b_oj = false;
	/**
	 * Zero orders Report2 rows by employee code; any other value orders them by surname, name and
	 * then code.
	 */
	int i_sort = 0;
	/**
	 * Key of the group Report2 is collecting. old_sifrad 0 means no group has started yet.
	 */
	int old_godobr = 0;
	int old_mjeobr = 0;
	int old_sifrad = 0;
	/**
	 * Items of the current Report2 group, keyed by the opred value as a string. A put with an
	 * existing key replaces the earlier item.
	 */
	HashMap radhash = new HashMap<>();
	/**
	 * Incremented by every PageHead2 call.
	 */
	int brstr = 0;
	/**
	 * Key of the row Report2 is reading. PageHead2 prints godobr and mjeobr, so Report2 swaps in
	 * the previous group's values before each flush.
	 */
	int godobr = 0;
	int mjeobr = 0;
	int sifrad = 0;
	/**
	 * Employer and employee header values, copied from the first row of each Report2 group and
	 * printed by PageHead2.
	 */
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
	String brstedk = "";
	String zirot = "";
	String nazram = "";
	double brbod = 0.0;
	double prirez = 0.0;
	String bankar = "";
	/**
	 * Fields of the current Report2 row, copied into a new Stavka for radhash.
	 */
	int opred = 0;
	String nazpred = "";
	Date datobr = null;
	double brojsati = 0.0;
	double brojsatisum = 0.0;
	double iznos = 0.0;

	/**
	 * Only reads settings; no connection or file is opened until start. args must have at least
	 * one element, because args[0] is read first. A failure to load the configuration is printed,
	 * and the lookups still run with the defaults passed as their second argument.
	 */
	public Od12p28_1(String[] args)
	{
		w_poduzece = args[0];

		try
		{
			//Ucitaj konfiguraciju
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		//Postavke
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// resourcePath prefixes the arial font files used on the form pages. fontpath and
		// fontpathb are the regular and bold fonts for the recap and the payslip.
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");
		//Mail server
		smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.example");

		// Placeholder path only; start replaces it with a temp file path before anything is
		// written.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		hr.obradex.util.Assert.isNotEDT();
		// Assigning the field replaces any listener registered earlier.
		this.listener = listener;
	}

	@Override
	public void start(String[] params)
	{
		// Connects, writes the recap, shows it, and then closes the connection. A connection
		// failure is only logged and printed, so processing continues with whatever con holds.
		Assert.isNotEDT();
		cancelled = false;

		try
		{
			String databaseDriverName = dbDriver;

			// Instantiating the driver class makes it register with DriverManager, which lets
			// getConnection find it by URL.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			logger.throwing("Od12p28", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		username = System.getProperty ( "user.name" ).trim();

		brojacr = 0;
		// getStatus reports this value; no method shown raises it after this reset.
		status = 0;
		try
		{
			// The recap goes to a temporary file in pdfDirectory named from naziv_rep. repname
			// keeps that path because sNameOfPdf is reused for every employee's form file.
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_rep);
			String repname;
			try {
				pdffile1 = File.createTempFile(naziv_rep, ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
				repname = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A4 page with 26-point left and right margins and 25-point top and bottom margins,
			// the same setup as the per-employee documents.
			docrep = new Document(PageSize.A4, 26, 26, 25, 25);
		    wrtrep = PdfWriter.getInstance(docrep, new FileOutputStream(sNameOfPdf));

			//Postavljanje naziva i podnožja stranice
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Header and footer events from Fun.MyPageEventsA4 are attached before open, so they
			// apply from the first page onward.
			wrtrep.setPageEvent(events);
			
			docrep.addAuthor("Primjer d.o.o.");
			docrep.addCreator("OD java ver. 1.00");
			docrep.addSubject("Liste radnicima e-mail report");
			
			// The document must be open before ObradiRadnike adds the recap header and rows.
			docrep.open();

			ObradiRadnike(params);

			// Closing writes out the complete recap before Fun.run is handed its path for display.
			docrep.close();

			//Prikaz ispisa
			String[] ppp = {repname};
			Fun.run(ppp);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// Every exception that reaches start, including BMException for bad input or no data,
			// becomes a "greska" event carrying its message.
			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}

		try
		{
			// ObradiRadnike normally closes con already. Under the JDBC contract, closing a closed
			// connection has no effect, and any SQLException here is ignored.
			con.close();
		}
		catch (SQLException e)
		{
		}
	}

	@Override
	public void cancel()
	{
		Assert.isNotEDT();
		// The running loop checks the flag before each employee, so the employee in progress is
		// still written and mailed.
		cancelled = true;
	}

	@Override
	public double getStatus()
	{
		Assert.isNotEDT();
		// Returns the status that start sets to 0.
		return status;
	}

	/**
	 * Validates the parameters, lists the employees, and for each one writes, mails and deletes
	 * the two PDFs while adding a row to the recap. params must hold at least 21 entries; fewer
	 * raise ArrayIndexOutOfBoundsException before the try, and start reports it as "greska".
	 */
	private void ObradiRadnike(String[] params) throws BMException
	{
		w_poduzece = params[0];
		w_nivo = params[1];
		w_skladiste = params[2];
		w_trgovina = params[3];
		w_godina = params[4];
		w_status = params[5];
		w_operater =  params[6];
		w_odbrobrad = params[7];
		w_dobrobrad = params[8];
		w_odsifrad = params[9];
		w_dosifrad = params[10];
		w_bziro = params[11];
		w_bnaziv = params[12];
		w_datisp = params[13];
		w_napomena = params[14];
		w_datum = params[15];
		w_from = params[16];
		w_subject = params[17];
		w_tekst = params[18];
		w_noviop = params[19];
		w_go = params[20];

		// Any bound that Fun.Str2Int returns as 0 stops the run with a BMException naming the
		// missing value, so all four range bounds must be non-zero.
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if(i_odbrobrad==0)
		{
			throw new BMException("Unesi početni broj obrade");
		}
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if(i_dobrobrad==0)
		{
			throw new BMException("Unesi završni broj obrade");
		}
		i_odsifrad = Fun.Str2Int(w_odsifrad);
		if(i_odsifrad==0)
		{
			throw new BMException("Unesi početnu šifru radnika");
		}
		i_dosifrad = Fun.Str2Int(w_dosifrad);
		if(i_dosifrad==0)
		{
			throw new BMException("Unesi završnu šifru radnika");
		}

		// Only the exact text "1" enables the holiday balance; text such as "01" or " 1" leaves it
		// off.
		if(w_go.compareTo("1")==0) b_go=true; else b_go=false;

		try
		{
			String strsql = "";
			// The employee bounds are spliced in from the already parsed ints, and the company is
			// bound as an int, so params[0] must be numeric after trimming.
			strsql =	"select    sifrad, prezime, ime, email " +
				" from tradniko " +
				" where       poduzece = ?" +
				"   and sifrad between " + i_odsifrad + " and " + i_dosifrad +
				" order by 1";

			// Scrollable, read-only result set (needed for last()/beforeFirst())
			PreparedStatement stmt = con.prepareStatement(strsql, 1004, 1007);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt.executeQuery();

			// An empty selection stops the run with a BMException before the recap gets any row.
			if (!rs.next())
			{
				throw new BMException("Nema podataka za dane uvjete!");
			}

			// last() followed by getRow() counts the rows, e.g. 25 employees give recnum 25.
			// beforeFirst() then rewinds, so the loop's first next() returns the first row again.
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst();

			//reset progress bara
			if (listener != null)
			{
				// The "records" event goes out before any "value" event, carrying 0 as the old
				// value and the total as the new one.
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}

			String emailRad = "";
			String nazivRad = "";
			String nazivOP = "";
			String nazivPlac = "";

			// Directory in which both temp files of every employee are created.
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_liste);

			// Must run before the reports, because Report1 and PageHead draw logoFile at the sizes
			// and positions it loads. A missing or all-zero logo setting aborts the whole run with
			// a BMException.
			citaj_logo();

			// A non-numeric offset throws here. The generic catch at the end of this method prints
			// it and returns normally, so nothing is mailed and start still closes and shows the
			// recap.
			F_logoOfset = Float.parseFloat(logoOfset);
			
			// The recap header is written once here, and again after every page break the loop
			// makes.
			RepHead(); //Header za reports
			Cell cell = null;

			Table datatable = null;

			//Tablica za ispis detalja
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font timesdet = new Font(wtimes, 10, Font.NORMAL);

			// Leading applied to every recap cell.
			float detld = 12f;  //Line spacing

			// The cancel flag is checked before each row, so a cancel stops the run between
			// employees.
			while (!cancelled && rs.next())
			{
				//Citaj liniju
				i_odsifrad = Fun.myGetInt( rs, "sifrad");
				// Both employee bounds become the current code, so the report queries, which
				// splice i_odsifrad and i_dosifrad into their ranges, cover only this employee.
				i_dosifrad = i_odsifrad;
				// Trimmed address; an empty result means the employee has no mail address.
				emailRad = Fun.myGetString( rs, "email").trim();
				// Recap display name, built as surname, a space, then first name.
				nazivRad = Fun.myGetString( rs, "prezime").trim() + " " + Fun.myGetString( rs, "ime").trim();

				try
				{
					// A unique form file per employee, e.g. employee 42 gets a name starting
					// "OPObrazac_42_" and ending ".pdf". A failure to create it ends the run with
					// a BMException.
					pdffile1 = File.createTempFile(naziv_liste + i_odsifrad + "_", ".pdf", pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}

				// Replacing document and writer makes every report helper write into this
				// employee's file.
				document = new Document(PageSize.A4, 26, 26, 25, 25);
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				document.addAuthor("Primjer d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Listanje OP obrasca");

				document.open();

				try
				{
					// params[19] equal to "1" picks the itemised Report2; any other value picks
					// the fixed form of Report0.
					if(w_noviop.compareTo("1")==0)
					{
						Report2();
					}
					else
					{
						Report0();
					}
					// nazivOP holds the path only when the report returned normally. Any
					// exception, including the BMException for no data, leaves it empty, so that
					// form is not attached; the file itself is still closed below and deleted
					// after the mail step.
					nazivOP = sNameOfPdf;
				}
				catch(Exception er1)
				{
					nazivOP = "";
				}

				// Closing finishes the form file before it can be attached. It runs even when the
				// report failed, so each opened document is closed.
				document.close();

				try
				{
					// A second unique file for the payslip, named with naziv_liste_1 and the
					// employee code.
					pdffile1 = File.createTempFile(naziv_liste_1 + i_odsifrad + "_", ".pdf", pdffile3);
					sNameOfPdf1 = pdffile1.getCanonicalPath();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}

				document = new Document(PageSize.A4, 26, 26, 25, 25);
			    // The payslip gets its own document and writer, because Report1 and its helpers
			    // read these fields.
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf1));
				document.addAuthor("Primjer d.o.o.");
				document.addCreator("OD java ver. 1.00");
				document.addSubject("Platna lista");

				document.open();
				try
				{
					// Report1 re-reads params and takes the employee from i_odsifrad, so it must
					// run after the current code has been set. Its failure only leaves nazivPlac
					// empty.
					Report1(params);
					nazivPlac = sNameOfPdf1;
				}
				catch(Exception er2)
				{
					nazivPlac = "";
				}

				document.close();

				//POSALJI MAIL
				try
				{
					//Salji samo ako imamo datoteke obrasca ili placa
					if(nazivOP.compareTo("")!=0
						||	nazivPlac.compareTo("")!=0)
					{
						// Only employees with an address get a recap row. The others are reported
						// through a "list" event, and nothing is mailed to them.
						if(emailRad.compareTo("")!=0)
						{
							//Ispis u reportu
							if(datatable!=null)
							{
								// A table still pending from earlier is flushed first. When it
								// would not fit within a 12-point margin, the page is broken and
								// the recap header repeated.
								if(!wrtrep.fitsPage(datatable, 12))
								{
									//Prijelom stranice
									docrep.newPage();
									RepHead();
								}
								docrep.add(datatable);
								datatable = null;
							}

							if(datatable==null)
							{
								// A fresh four-column row table for this employee, laid out by
								// RepGetTable.
								datatable = RepGetTable();
							}

							// Code right-aligned, followed by a space that keeps it off the name
							// column.
							cell = new Cell(new Phrase(i_odsifrad + " ", timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							cell.setLeading(detld);
							datatable.addCell(cell);

							cell = new Cell(new Phrase(" " + nazivRad, timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setLeading(detld);
							datatable.addCell(cell);

							cell = new Cell(new Phrase(emailRad, timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setLeading(detld);
							datatable.addCell(cell);

							// The mail is sent between the third and fourth cells. On success "OK"
							// fills the status column; on failure the catch adds the error text as
							// the status cell instead.
							PosaljiMail(emailRad, nazivOP, nazivPlac);

							cell = new Cell(new Phrase("OK", timesdet));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setLeading(detld);
							datatable.addCell(cell);
						}
						else
						{
							//Javi gresku
							if (listener != null)
							{
								// The message goes only to the listener; the recap shows nothing
								// for this employee.
								listener.propertyChange(new PropertyChangeEvent(this, "list", "",
									i_odsifrad + " " + nazivRad + ": nema prijavljenu e-mail adresu.\n"));
							}
						}
					}
				}
				catch(Exception er1)
				{
					// The exception message becomes the fourth cell, so the recap row shows why
					// the mail failed.
					cell = new Cell(new Phrase(er1.getMessage(), timesdet));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(detld);
					datatable.addCell(cell);

					if (listener != null)
					{
						// The same failure is also reported to the listener as a "list" line,
						// together with the employee code and name.
						listener.propertyChange(new PropertyChangeEvent(this, "list", "",
							"Greška pri slanju e-maila radniku " + i_odsifrad + " " + nazivRad + ": " + er1.getMessage() +"\n"));
					}
				}

				// Flushes this employee's row, breaking the page and repeating the header when the
				// row would not fit within 12 points.
				if(datatable!=null)
				{
					if(!wrtrep.fitsPage(datatable, 12))
					{
						//Prijelom stranice
						docrep.newPage();
						RepHead();
					}
					docrep.add(datatable);
					datatable = null;
				}

				// Counts every processed row, mailed or not. The "value" event carries the old and
				// new counts, e.g. 3 and 4 after the fourth employee.
				brojacr++;
				if (listener != null)
				{
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(brojacr - 1), new Long(brojacr)));
				}
				
				//Brisanje pdf file
				try
				{
					// The form file is deleted after the mail step, whether or not it was mailed.
					// A failed delete is only logged through Fun.MyDebug.
					if(sNameOfPdf.compareTo("")!=0)
					{
						File tf = new File (sNameOfPdf);
						if(!tf.delete())
						{
							Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf);
						}
					}
				}
				catch(Exception er2)
				{
					Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf + ":" + er2.getMessage());
				}

				try
				{
					//Brisanje pdf file
					if(sNameOfPdf1.compareTo("")!=0)
					{
						File tf = new File (sNameOfPdf1);
						if(!tf.delete())
						{
							Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf1);
						}
					}
				}
				catch(Exception er3)
				{
					Fun.MyDebug("Greska pri brisanju liste " + sNameOfPdf1 + ":" + er3.getMessage());
				}
			}

			// Zatvori vezu s bazom
			try
			{
				// The connection is closed before the cancel check, so a cancelled run still
				// closes it.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			if (cancelled)
			{
				// A cancelled run ends with this BMException, which start reports as "greska"
				// after the recap is shown.
				throw new BMException("Operacija poni\u0161tena");
			}

			if (listener != null)
			{
				// The final "inserted" event carries the number of rows processed, which may
				// exceed the number of mails sent.
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(brojacr)));
			}
		}
		catch (BMException ep)
		{
			// BMException is rethrown to start with the same message. Any other exception is only
			// printed, and start then proceeds to close and show the recap.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private Table RepGetTable() throws BadElementException, DocumentException
	{
		// Four columns at 8, 30, 28 and 34 percent of the full width, with no borders. With
		// autofill on, a row left incomplete is padded with empty cells.
		Table datatable = new Table(4);
		float headerwidths[] = {8f, 30f, 28f, 34f}; // percentage
		datatable.setPadding(0);
		datatable.setSpacing(1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


	/**
	 * Adds the recap title, today's date and the four column headings as one table directly to
	 * docrep. Font or layout errors are only printed, so that page may lack its header.
	 */
	private void RepHead()
	{
		try
		{
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb,  10, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			//Postavke
			Table table = RepGetTable();

			Cell cell = null;

			cell = new Cell(new Phrase("Rekapitulacija poslanih listi na e-mail", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			table.addCell(cell);

			cell = new Cell(new Phrase("Datum " + Fun.FormatDate(new Date(), "dd.MM.yyyy"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			// The date cell spans all four columns and two rows, which leaves a gap above the
			// headings.
			cell.setRowspan(2);
			table.addCell(cell);

			cell = new Cell(new Phrase("Šifra ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Headings carry only top and bottom borders, which draw rules above and below the
			// heading row.
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase(" Naziv radnika", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("E-mail", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("Status", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			table.addCell(cell);

			docrep.add(table);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends one message to mailto with the configured subject and text, attaching the form and
	 * payslip whose paths are not empty. Any failure becomes a BMException with the underlying
	 * message.
	 */
	private void PosaljiMail(String mailto, String nazivOP, String nazivPlac)
			throws BMException {
		try {
			Properties fMailServerConfig = new Properties();
			// The same host goes into mail.host and mail.smtp.host, on port 25 with STARTTLS
			// enabled. mail.from supplies the sender that is read back when the message is built.
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from",w_from);
			fMailServerConfig.put("mail.transport.protocol", "smtp");
			fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
			fMailServerConfig.put("mail.smtp.port", "25");
			fMailServerConfig.put("mail.smtps.auth ", "true ");
			fMailServerConfig.put("mail.smtp.starttls.enable", "true");

			// izgradnja mail session
			Session session = Session.getInstance(fMailServerConfig,
					new MyAuthenticator(w_from, ""));
			session.setDebug(false);
			Transport trans = null;
			trans = session.getTransport("smtp");
			// Connects with the same host, user and empty password the authenticator holds.
			trans.connect(smtpMailSrv,w_from,"");
			// poruka koju zelimo poslati
			MimeMessage message = new MimeMessage(session);

			// posiljatelj
			message.setFrom(new InternetAddress((String) fMailServerConfig
					.get("mail.from")));

			// Stvori mi adresu od primatelja.
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(
					mailto));

			// naslov poruke
			message.setSubject(w_subject);
			// tekst poruke
			MimeBodyPart mbp1 = new MimeBodyPart();
			// The body text gets a trailing newline and forms the first part of the multipart
			// message.
			mbp1.setText(w_tekst + "\n");

			// # file za attachament
			MimeBodyPart attachment = new MimeBodyPart();
			// The attachment name is the part after the last platform separator, or after the last
			// "/" when the path has no platform separator, e.g. dir/OPObrazac_42_123.pdf becomes
			// OPObrazac_42_123.pdf. A path with neither separator is used whole.
			if (nazivOP.compareTo("") != 0) {
				FileDataSource fds = new FileDataSource(nazivOP);
				attachment.setDataHandler(new DataHandler(fds));
				String fnamestr = nazivOP;
				if (nazivOP.indexOf(System.getProperty("file.separator")) != -1)
					fnamestr = nazivOP.substring(1 + nazivOP
							.lastIndexOf(System.getProperty("file.separator")))
							.trim();
				else if (nazivOP.indexOf("/") != -1)
					fnamestr = nazivOP.substring(nazivOP.lastIndexOf("/") + 1)
							.trim();
				attachment.setFileName(fnamestr);
			}

			MimeBodyPart attachment1 = new MimeBodyPart();
			// The payslip attachment is named by the same rule from nazivPlac.
			if (nazivPlac.compareTo("") != 0) {
				FileDataSource fds1 = new FileDataSource(nazivPlac);
				attachment1.setDataHandler(new DataHandler(fds1));
				String fnamestr1 = nazivPlac;
				if (nazivPlac.indexOf(System.getProperty("file.separator")) != -1)
					fnamestr1 = nazivPlac.substring(1 + nazivPlac
							.lastIndexOf(System.getProperty("file.separator")))
							.trim();
				else if (nazivPlac.indexOf("/") != -1)
					fnamestr1 = nazivPlac.substring(nazivPlac.lastIndexOf("/") + 1)
							.trim();
				attachment1.setFileName(fnamestr1);
			}

			// set body of Message
			Multipart mp = new MimeMultipart();
			// The text part always comes first, followed by the form and then the payslip, each
			// only when its path is set.
			mp.addBodyPart(mbp1);
			// only parts with content may be added, an empty part cannot be sent
			if (nazivOP.compareTo("") != 0)
				mp.addBodyPart(attachment);
			if (nazivPlac.compareTo("") != 0)
				mp.addBodyPart(attachment1);

			message.setContent(mp);

			// saljemo mail
			Transport.send(message);

		} catch (Exception e) {
			// The stack trace is printed, and the message travels on to ObradiRadnike, which
			// writes it into the recap status cell.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Supplies a fixed user and password pair to the mail session.
	 */
	public class MyAuthenticator extends Authenticator {
		String user = null;
		String pass = null;

		public MyAuthenticator(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		public PasswordAuthentication getPasswordAuthentication() {
			// The same stored pair is returned for every request.
			return new PasswordAuthentication(user, pass);
		}
	}

	// istisak
	private void Report0() throws BMException {
		// Writes the fixed form: one page per processing month of the current employee, built by
		// PisiOP from one aggregated row. No data ends in a BMException, which makes ObradiRadnike
		// skip attaching the form.
		try {
			String strsql = "";
			
			// Four sources are unioned, each grouped by processing number, employee and item code
			// opred: hours and gross amounts from tradsat; contributions mapped to 8100 or 8200
			// from tobrplac and tdoprino; the tax sums as 9000 from tneto; deductions as 11000
			// from tobusta. The outer query joins period, employee, employer, place, bank and unit
			// data, then sums hours and amounts into fixed opred bands. Nested bands overlap, e.g.
			// opred 2115 counts in s2000, s2100, s2110, s5000 and s7000.
			strsql = "select   "
					+ "t17.vlasnik,   "
					+ "t10.godobr,   "
					+ "t10.mjeobr,   "
					+ "t11.sifrad,   "
					+ "t14.nazpart1,   "
					+ "t14.nazpart2,   "
					+ "t14.ulpart,   "
					+ "t14.sifmje,   "
					+ "t15.nazmje,   "
					+ "t14.oib,   "
					+ "t12.ime,   "
					+ "t12.prezime,   "
					+ "t12.ulica,   "
					+ "t12.mjestan,   "
					+ "t12.oib as roib,   "
					+ "t12.datpr,   "
					+ "t12.datkraj,   "
					+ "t12.brstedk,   "
					+ "t12.zirot,   "
					+ "t16.nazpart1 as bankar,   "
					+ "max(t10.datobr) as datobr,   "
					+ "sum(coalesce(case t11.opred between 1000 and 1999 when true then t11.brsat else 0 end, 0)) as s1000,   "
					+ "sum(coalesce(case t11.opred between 1100 and 1199 when true then t11.brsat else 0 end, 0)) as s1100,   "
					+ "sum(coalesce(case t11.opred between 1200 and 1299 when true then t11.brsat else 0 end, 0)) as s1200,   "
					+ "sum(coalesce(case t11.opred between 2000 and 2999 when true then t11.brsat else 0 end, 0)) as s2000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 2999 when true then t11.brutizn else 0 end, 0)) as i2000,   "
					+ "sum(coalesce(case t11.opred between 2100 and 2199 when true then t11.brsat else 0 end, 0)) as s2100,   "
					+ "sum(coalesce(case t11.opred between 2100 and 2199 when true then t11.brutizn else 0 end, 0)) as i2100,   "
					+ "sum(coalesce(case t11.opred between 2110 and 2119 when true then t11.brsat else 0 end, 0)) as s2110,   "
					+ "sum(coalesce(case t11.opred between 2110 and 2119 when true then t11.brutizn else 0 end, 0)) as i2110,   "
					+ "sum(coalesce(case t11.opred between 2120 and 2129 when true then t11.brsat else 0 end, 0)) as s2120,   "
					+ "sum(coalesce(case t11.opred between 2120 and 2129 when true then t11.brutizn else 0 end, 0)) as i2120,   "
					+ "sum(coalesce(case t11.opred between 2130 and 2139 when true then t11.brsat else 0 end, 0)) as s2130,   "
					+ "sum(coalesce(case t11.opred between 2130 and 2139 when true then t11.brutizn else 0 end, 0)) as i2130,   "
					+ "sum(coalesce(case t11.opred between 2200 and 2299 when true then t11.brsat else 0 end, 0)) as s2200,   "
					+ "sum(coalesce(case t11.opred between 2200 and 2299 when true then t11.brutizn else 0 end, 0)) as i2200,   "
					+ "sum(coalesce(case t11.opred between 2210 and 2219 when true then t11.brsat else 0 end, 0)) as s2210,   "
					+ "sum(coalesce(case t11.opred between 2210 and 2219 when true then t11.brutizn else 0 end, 0)) as i2210,   "
					+ "sum(coalesce(case t11.opred between 2220 and 2229 when true then t11.brsat else 0 end, 0)) as s2220,   "
					+ "sum(coalesce(case t11.opred between 2220 and 2229 when true then t11.brutizn else 0 end, 0)) as i2220,   "
					+ "sum(coalesce(case t11.opred between 2230 and 2239 when true then t11.brsat else 0 end, 0)) as s2230,   "
					+ "sum(coalesce(case t11.opred between 2230 and 2239 when true then t11.brutizn else 0 end, 0)) as i2230,   "
					+ "sum(coalesce(case t11.opred between 2300 and 2399 when true then t11.brsat else 0 end, 0)) as s2300,   "
					+ "sum(coalesce(case t11.opred between 2300 and 2399 when true then t11.brutizn else 0 end, 0)) as i2300,   "
					+ "sum(coalesce(case t11.opred between 3000 and 3999 when true then t11.brsat else 0 end, 0)) as s3000,   "
					+ "sum(coalesce(case t11.opred between 3000 and 3999 when true then t11.brutizn else 0 end, 0)) as i3000,   "
					+ "sum(coalesce(case t11.opred between 3100 and 3199 when true then t11.brsat else 0 end, 0)) as s3100,   "
					+ "sum(coalesce(case t11.opred between 3100 and 3199 when true then t11.brutizn else 0 end, 0)) as i3100,   "
					+ "sum(coalesce(case t11.opred between 3200 and 3299 when true then t11.brsat else 0 end, 0)) as s3200,   "
					+ "sum(coalesce(case t11.opred between 3200 and 3299 when true then t11.brutizn else 0 end, 0)) as i3200,   "
					+ "sum(coalesce(case t11.opred between 3300 and 3399 when true then t11.brsat else 0 end, 0)) as s3300,   "
					+ "sum(coalesce(case t11.opred between 3300 and 3399 when true then t11.brutizn else 0 end, 0)) as i3300,   "
					+ "sum(coalesce(case t11.opred between 3400 and 3499 when true then t11.brsat else 0 end, 0)) as s3400,   "
					+ "sum(coalesce(case t11.opred between 3400 and 3499 when true then t11.brutizn else 0 end, 0)) as i3400,   "
					+ "sum(coalesce(case t11.opred between 3500 and 3599 when true then t11.brsat else 0 end, 0)) as s3500,   "
					+ "sum(coalesce(case t11.opred between 3500 and 3599 when true then t11.brutizn else 0 end, 0)) as i3500,   "
					+ "sum(coalesce(case t11.opred between 3600 and 3699 when true then t11.brsat else 0 end, 0)) as s3600,   "
					+ "sum(coalesce(case t11.opred between 3600 and 3699 when true then t11.brutizn else 0 end, 0)) as i3600,   "
					+ "sum(coalesce(case t11.opred between 3700 and 3799 when true then t11.brsat else 0 end, 0)) as s3700,   "
					+ "sum(coalesce(case t11.opred between 3700 and 3799 when true then t11.brutizn else 0 end, 0)) as i3700,   "
					+ "sum(coalesce(case t11.opred between 4000 and 4999 when true then t11.brsat else 0 end, 0)) as s4000,   "
					+ "sum(coalesce(case t11.opred between 4000 and 4999 when true then t11.brutizn else 0 end, 0)) as i4000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 4999 when true then t11.brsat else 0 end, 0)) as s5000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 4999 when true then t11.brutizn else 0 end, 0)) as i5000,   "
					+ "sum(coalesce(case t11.opred between 6000 and 6999 when true then t11.brsat else 0 end, 0)) as s6000,   "
					+ "sum(coalesce(case t11.opred between 6000 and 6999 when true then t11.brutizn else 0 end, 0)) as i6000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 6999 when true then t11.brsat else 0 end, 0)) as s7000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 6999 when true then t11.brutizn else 0 end, 0)) as i7000,   "
					+ "sum(coalesce(case t11.opred between 8000 and 8999 when true then t11.brutizn else 0 end, 0)) as i8000,   "
					+ "sum(coalesce(case t11.opred between 8100 and 8199 when true then t11.brutizn else 0 end, 0)) as i8100,   "
					+ "sum(coalesce(case t11.opred between 8200 and 8299 when true then t11.brutizn else 0 end, 0)) as i8200,   "
					+ "sum(coalesce(case t11.opred between 9000 and 9998 when true then t11.brutizn else 0 end, 0)) as i9000,   "
					+ "sum(coalesce(case t11.opred when 11000 then t11.brutizn else 0 end, 0)) as i11000 "
					+ "from (   "
					+ "select       "
					+ "t1.brobrad,       "
					+ "t1.sifrad,       "
					+ "t1.opred,       "
					+ "sum(coalesce(case t1.dalisati when 1 then t1.brsat else 0 end, 0)) as brsat,       "
					+ "sum(coalesce(t1.brutizn,0)) as brutizn   "
					+ "from tradsat t1   "
					+ "where       "
					+ "t1.poduzece = "
					+ "?"
					+ "   and t1.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t1.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3 "
					+ " union all"
					+ "   select"
					+ "       t2.brobrad,"
					+ "       t2.sifrad,"
					+ "       case t4.ide when 1 then 8100"
					+ "                   when 7 then 8200"
					+ "                          else 0"
					+ "       end as opred,"
					+ "       0 as brsat,"
					+ "       sum(coalesce(case when t4.izna=1"
					+ "                         then t3.iznosdop"
					+ "                         else 0"
					+ "                    end, 0)) as brutizn"
					+ "   from tradsat t2 left join tobrplac t3 on"
					+ "               t3.poduzece = t2.poduzece"
					+ "           and  t3.brobrad  = t2.brobrad"
					+ "           and  t3.sifrad   = t2.sifrad"
					+ "           and  t3.sifvrsat = t2.sifvrsat"
					+ "      left join tdoprino t4 on"
					+ "                t4.poduzece = t2.poduzece"
					+ "           and  t4.sifdop   = t3.sifdop"
					+ "   where"
					+ "       t2.poduzece = "
					+ "?"
					+ "   and t2.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t2.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3,4 "
					+ " union all"
					+ "   select"
					+ "       t5.brobrad,"
					+ "       t5.sifrad,"
					+ "       9000 as opred,"
					+ "       0 as brsat,"
					+ "       sum(coalesce(t5.poreizno,0) +"
					+ "           coalesce(t5.pririzno,0) +"
					+ "           coalesce(t5.sporeizno,0)"
					+ "       ) as brutizn"
					+ "   from tneto t5"
					+ "   where"
					+ "       t5.poduzece = "
					+ "?"
					+ "   and t5.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t5.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3,4 "
					+ " union all"
					+ "   select"
					+ "       t6.brobrad,"
					+ "       t6.sifrad,"
					+ "       11000 as opred,"
					+ "       0 as brsat,"
					+ "       sum(coalesce(t6.iznos,0)) as brutizn"
					+ "   from tobusta t6"
					+ "   where"
					+ "       t6.poduzece = "
					+ "?"
					+ "   and t6.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t6.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3,4 "
					+ ") t11 left join tparmobr t10 on"
					+ "     t10.poduzece = "
					+ "?"
					+ " and "
					+ "     t10.brobrad  = t11.brobrad"
					+ "  left join tradniko t12 on"
					+ "     t12.poduzece = t10.poduzece and"
					+ "     t12.sifrad   = t11.sifrad"
					+ "  left join tpoduzec_od t13 on"
					+ "     t13.poduzece = t10.poduzece"
					+ "  left join tpartner t14 on"
					+ "     t14.poduzece = t10.poduzece and"
					+ "     t14.sifpart  = t13.sifpart"
					+ "  left join tmjesto t15 on"
					+ "     t15.sifmje   = t14.sifmje"
					+ "  left join tpartner t16 on"
					+ "     t16.poduzece = t10.poduzece and"
					+ "     t16.sifpart  = t12.sifpart"
					+ "  left join torgjed  t17 on"
					+ "     t17.poduzece  = t10.poduzece and"
					+ "     t17.siforgj   = t12.mjezad   and"
					+ "     t17.nivoorg   = 50 "
					+ "group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 "
					+ "order by " + "   t10.godobr," + "   t10.mjeobr,"
					+ "   t11.sifrad";

			// Connect to the database
			try {
				// A fresh connection replaces con before this query, using the same driver and
				// credentials as start. If getConnection fails, con keeps its previous value and
				// the failure is only printed.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// now open up the result set
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The five placeholders are the company filters of the tradsat, tobrplac, tneto and
			// tobusta branches and of the tparmobr join, in that order. All are bound as text.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_poduzece);
			stmt.setString(5, w_poduzece);

			ResultSet rs = stmt.executeQuery();
			// No matching rows raises a BMException; ObradiRadnike then leaves the form out of the
			// mail.
			if (!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}
			else {
				// Rewinds after the emptiness probe, so the loop starts at the first row.
				rs.beforeFirst();
			}

			while (rs.next()) {
				// One form page per row, i.e. per processing month and employee in the selected
				// range.
				PisiOP(rs);
			}
			// Close up jdbc objects
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// BMException passes to ObradiRadnike unchanged. Any other exception is only printed,
			// so the caller treats the form as written.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;

		datatable = new Table(4);

		// Four columns at 10, 62, 12 and 16 percent, with thin boxed cells. The -2 offset pulls
		// the table up against the previous element.
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 10, 62, 12, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//formatiranje sata
	private String FormatirajSat(double sat) {
		// Prints hours as a whole number, rounded by DecimalFormat's default half-even mode, e.g.
		// 168.0 gives "168" and 7.5 gives "8". Any value within 0.01 of zero prints as an empty
		// string, so empty rows stay blank.
		DecimalFormat fsat = new DecimalFormat("####0");

		if (Math.abs(sat) < 0.01) {
			return "";
		} else {
			return fsat.format(sat);
		}
	}

	// formatiranje iznosa u novcu
	private String FormatirajIznos(double iznos) {
		// Prints money with grouping and exactly two decimals in the default locale's symbols,
		// e.g. 1234.5 gives "1,234.50" in an English locale. Values within 0.01 of zero print as
		// an empty string.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		if (Math.abs(iznos) < 0.01) {
			return "";
		} else {
			return fiznos.format(iznos);
		}

	}


	/**
	 * Lays out one complete fixed form from the current row of rs and adds it to document,
	 * followed by a page break. Any failure, such as a missing font file, is only printed and that
	 * page is dropped.
	 */
	private void PisiOP(ResultSet rs) {
		try {
			
			// The three arial fonts are loaded from resourcePath on every call, so the font files
			// must exist for every page.
			BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf","Cp1250",true);
			BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf","Cp1250",true);
			BaseFont warialbi = BaseFont.createFont(resourcePath + "fonts/arialbi.ttf","Cp1250",true);
			
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Font arial8b = new Font(warialb, 8, Font.BOLD);
			Font arial8bi = new Font(warialbi, 8, Font.BOLDITALIC);
			Font arial10b = new Font(warialb, 10, Font.BOLD);
			
			Table table = getTable();
			
			Cell cell = null;
			
			// The title spans all four columns with no border, and the "(Obrazac OP)" line
			// right-aligned below it.
			cell = new Cell(new Phrase("OBRAČUNSKA ISPRAVA ZA ISPLATU PLAĆE - NAKNADE PLAĆE",
					arial10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorderWidth(0);
			cell.setBorder(0);
			cell.setLeading(8);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("(Obrazac OP)", arial8bi));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setBorderWidth(0);
			cell.setLeading(8);
			cell.setBorder(0);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("I.PODACI O POSLODAVCU", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("II.PODACI O RADNIKU", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("1. Naziv / ime i prezime  "
					+ Fun.myGetString(rs, "nazpart1").trim() + " "
					+ Fun.myGetString(rs, "nazpart2").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("1. Ime i prezime  "
					+ Fun.myGetString(rs, "ime").trim() + " "
					+ Fun.myGetString(rs, "prezime").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			// The employer address is followed by the numeric place code and then the place name.
			cell = new Cell(new Phrase("2. Adresa  "
					+ Fun.myGetString(rs, "ulpart").trim() + ", "
					+ Fun.myGetInt(rs, "sifmje") + " "
					+ Fun.myGetString(rs, "nazmje").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2. Adresa  "
					+ Fun.myGetString(rs, "ulica").trim() + " "
					+ Fun.myGetString(rs, "mjestan").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			// Eleven zeros are prefixed to the trimmed OIB before RFormat.StrRight is given a
			// length of 11; the employee's roib below gets the same treatment.
			cell = new Cell(new Phrase("3. Osobni identifikacijski broj  "
					+ RFormat.StrRight("00000000000" + Fun.myGetString(rs, "oib").trim(),
							11), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3. OIB  "
					+ RFormat.StrRight("00000000000" + Fun.myGetString(rs, "roib").trim(),
							11), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			// The employer account and bank come from params 11 and 12, not from the database.
			cell = new Cell(new Phrase("4. Žiro račun  " + w_bziro.trim() + " kod "
					+ w_bnaziv.trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
			table.addCell(cell);
			
			// The employee account uses zirot and falls back to brstedk when zirot is empty.
			String brstedk = Fun.myGetString(rs, "zirot").trim();
			if (brstedk.compareTo("") == 0) {
				brstedk = Fun.myGetString(rs, "brstedk").trim();
			}
			cell = new Cell(new Phrase("4. Račun  " + brstedk + " kod "
					+ Fun.myGetString(rs, "bankar").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
			table.addCell(cell);
			
			// Builds the day range of the month: from "01" unless the start date datpr falls in
			// the same month and year, to the month's last day unless the end date datkraj falls
			// in that month.
			int godobr = Fun.myGetInt(rs, "godobr");
			int mjeobr = Fun.myGetInt(rs, "mjeobr");
			String srod = "01";
			String srdo = "";
			Date datp = Fun.myGetDate(rs, "datpr");
			Date datk = Fun.myGetDate(rs, "datkraj");
			// First day of the processing month, built as text in dd/MM/yyyy.
			Date obradat = Fun.Str2Date("01/" + RFormat.StrRight("00" + mjeobr, 2)
					+ "/" + RFormat.StrRight("0000" + godobr, 4), "dd/MM/yyyy");
			
			// Month and year are compared as MMyyyy text; a start date in the processing month
			// supplies its own day, e.g. a start on the 15th gives "15".
			if (datp != null
					&& Fun.FormatDate(obradat, "MMyyyy").compareTo(
							Fun.FormatDate(datp, "MMyyyy")) == 0) {
				srod = Fun.FormatDate(datp, "dd");
			}
			
			// An end date in the processing month supplies its own day; any other case, including
			// a null end date, takes the last day of the month.
			if (datk != null
					&& Fun.FormatDate(obradat, "MMyyyy").compareTo(
							Fun.FormatDate(datk, "MMyyyy")) == 0) {
				srdo = Fun.FormatDate(datk, "dd");
			} else {
				// last day of the processing month
				GregorianCalendar dod = new GregorianCalendar();
				// Going one month forward and one day back from the 1st lands on the month's last
				// day, e.g. 30 for April or 28 or 29 for February.
				dod.setTime(obradat);
				dod.add(Calendar.MONTH, +1);
				dod.add(Calendar.DATE, -1);
				
				obradat.setTime(dod.getTimeInMillis());
				srdo = Fun.FormatDate(obradat, "dd");
			}
			
			// The period line spans all four columns in bold.
			cell = new Cell(new Phrase("III. RAZDOBLJE NA KOJE SE PLAĆA ODNOSI: "
					+ "GODINA " + godobr + ", " + "MJESEC " + mjeobr + " "
					+ "DANI U MJESECU OD " + srod + " DO " + srdo, arial8b));
			
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("IV. PODACI O RADNOM VREMENU I PLAĆI",
					arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("SATI / DATUM", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// Each data row is a two-column label, an hours cell and an amount cell. Grey fill
			// marks group total rows, and their sub-rows follow them.
			cell = new Cell(new Phrase(
					"1. PLANIRANI REDOVITI FOND SATI (za razdoblje uplate)",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			// Section 1 shows only hours; its amount cell stays empty.
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s1000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"1.1. sati rada danju po rasporedu radnog vremena", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s1100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("1.2. sati rada noću po rasporedu radnog vremena", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s1200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2. OSTVARENI SATI PO VREMENU", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			// s2000 and i2000 cover opred 2000 to 2999, so they include every sub-row of section
			// 2.
			cell = new Cell(new Phrase(
					FormatirajSat(Fun.myGetDouble(rs, "s2000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.1. sati rada danju", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.1.1. sati redovitog rada po rasporedu radnog vremena",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2110")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2110")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.1.2. sati prekovremenog rada", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2120")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2120")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.1.3. sati rada u dane blagdana ili neradnih dana",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2130")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2130")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.2. sati rada noću", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.2.1. sati redovitog rada po rasporedu radnog vremena",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2210")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2210")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.2.2. sati prekovremenog rada", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2220")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2220")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.2.3. sati rada u dane blagdana ili neradnih dana",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2230")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2230")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.3. sati pripravnosti (ukupno)", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"3. SATI ZA KOJE SE OSTVARUJE PRAVO NA NAKNADU", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3.1. sati godišnjeg odmora", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"3.2. sati privremene spriječenosti za rad zbog bolesti",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3.3. sati blagdana i neradnih dana",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3.4. sati plaćenog dopusta", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3400")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3400")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"3.5. sati u kojima je radnik odbio raditi zbog neprovedenih mjera zaštite",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3500")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajIznos(Fun.myGetDouble(rs, "i3500")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"3.6. sati prekida rada do kojega je došlo krivnjom poslodavca ili uslijed drugih okolnosti za koje radnik nije odgovoran",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3600")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajIznos(Fun.myGetDouble(rs, "i3600")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"3.7. sati u kojima radnik ne radi zbog drugih opravdanih razloga određenih zakonom, drugim propisom ili kolektivnim ugovorom",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3700")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajIznos(Fun.myGetDouble(rs, "i3700")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"4. SATI U KOJIMA RADNIK NIJE RADIO IZ RAZLOGA ZA KOJE JE SAM ODGOVORAN",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s4000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i4000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// Bands 2000 to 4999 cover sections 2, 3 and 4, which is what the "2+3+4" label
			// states.
			cell = new Cell(new Phrase("5. UKUPNO SATI (2+3+4)", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s5000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i5000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"6. OSTALI PROPISANI, UTVRĐENI ILI UGOVORENI DODACI I PRIMICI",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s6000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i6000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// i7000 covers opred 2000 to 6999, i.e. sections 2 to 6, and is the base for the net
			// and payout lines below.
			double ukupno = Fun.myGetDouble(rs, "i7000");
			cell = new Cell(new Phrase(
					"7. UKUPNI IZNOS PRIMITAKA PO OSNOVAMA IZ TOČKE 2.-6.",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajSat(Fun.myGetDouble(rs, "s7000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(ukupno), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// i8000 covers 8000 to 8999, which holds the 8100 and 8200 amounts produced by the
			// contribution branch of the query.
			double doprinosi = Fun.myGetDouble(rs, "i8000");
			cell = new Cell(
					new Phrase(
							"8. VRSTE I IZNOSI DOPRINOSA ZA OBVEZNA OSIGURANJA KOJI SE OBUSTAVLJAJU IZ PLAĆE",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(doprinosi), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"8.1. za mirovinsko osiguranje na temelju generacijske solidarnosti (I. STUP)",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			

			// Contribution sub-rows have no hours, so the hours cell is left empty.
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i8100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"8.2. za mirovinsko osiguranje na temelju individualne kapitalizirane štednje (II. STUP)",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i8200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// i9000 covers 9000 to 9998; the tax branch of the query puts its whole sum at 9000.
			double porezi = Fun.myGetDouble(rs, "i9000");
			cell = new Cell(
					new Phrase(
							"9. IZNOS PREDUJMA POREZA I PRIREZA POREZU NA DOHODAK I KRIZNI POREZ",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(porezi), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("10. UTVRĐENI IZNOS PLAĆE - NAKNADE",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// Net pay is ukupno minus doprinosi minus porezi, e.g. 1000.00 - 200.00 - 80.00 =
			// 720.00.
			cell = new Cell(new Phrase(
					FormatirajIznos(ukupno - doprinosi - porezi), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// i11000 is the tobusta sum the query places at exactly 11000.
			double obustave = Fun.myGetDouble(rs, "i11000");
			cell = new Cell(new Phrase("11. OSNOVA I IZNOS OBUSTAVE", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(obustave), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("12. UTVRĐENI IZNOS ZA ISPLATU", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// The payout further subtracts obustave, e.g. 720.00 - 50.00 = 670.00. A result within
			// 0.01 of zero prints blank.
			cell = new Cell(new Phrase(FormatirajIznos(ukupno - doprinosi
					- porezi - obustave), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("13. DATUM ISPLATE", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);

			// Only when params[15] is exactly "1" is the latest processing date datobr printed,
			// formatted with dateFormat.
			if (w_datum.compareTo("1") == 0) {
				
				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,
						"datobr"), dateFormat), arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				
			} else {
				
				cell = new Cell(new Phrase("", arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
			}
			
			// An empty fourth cell closes the four-column row after the date.
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"14. DATUM DOSPIJEĆA PLAĆE ILI NAKNADE PLAĆE "
							+ "KOJA NIJE ISPLAĆENA ILI NIJE ISPLAĆENA U CIJELOSTI",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// The due date is printed exactly as entered in params[13], trimmed.
			cell = new Cell(new Phrase(w_datisp.trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// The note label takes one column and the note text the other three, with outer
			// borders only.
			cell = new Cell(new Phrase("NAPOMENE:", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(10f);
			cell.setBorder(Cell.LEFT | Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(w_napomena.trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);
			
			// The table is added and a page break follows, so each row of Report0 gets its own
			// page.
			document.add(table);
			document.newPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the name of unit oj at nivoorg 10 of the given company and returns "" when there is
	 * no match. A null argument is bound as SQL NULL, and a non-numeric one makes parseLong throw,
	 * which is rethrown as BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj   " + "from torgjed  where        poduzece = ?"
					+ "   and nivoorg  = 10" + "   and siforgj  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// a missing value matches no row
			if (poduzece == null) {
				stmt_read.setNull(1, Types.BIGINT);
			} else {
				stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			}
			if (oj == null) {
				stmt_read.setNull(2, Types.BIGINT);
			} else {
				stmt_read.setLong(2, Long.parseLong(oj.trim()));
			}
			
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}


  /**
   * Writes the payslip of the current employee: logo, header and column headings, then earnings,
   * contributions, tax, allowances, deductions, net-without-levies items, the payout line,
   * contributions on pay, the gross-1 total and optionally the holiday balance. A BMException,
   * e.g. for no data, is rethrown so ObradiRadnike leaves the payslip unattached.
   */
  private void Report1(String[] args) throws BMException{   
    try{
      // provjeriBroj throws unless the value parses as a decimal number; the values it checks are
      // later spliced into the SQL text.
      w_poduzece = provjeriBroj(args[0]);
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      wbrobradod = provjeriBroj(args[7]);
      wbrobraddo = provjeriBroj(args[8]);
      wsifradod  = args[9];
      wsifraddo  = args[10];
      // raspon radnika se svodi na jednog radnika (i_odsifrad)
      wsifradod = new StringBuilder().append(i_odsifrad).toString();
      wsifraddo = wsifradod;
      int w_sifvrsat = 0;
      int w_sifvrsatn = 0;
      double w_stopa = 0;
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
      double s_obustava = 0;
      String w_nazdopn = "";
      String w_nazsatn = "";
      String w_nazsat = "";
      String s_naziv = "";
      String w_naziv = "";
      String strsql = "";
      String w_naznak = "";
      

      // Grouped two-decimal money format for the contribution rows.
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font cour08   = new Font(wtimes,  8, Font.NORMAL);
      Font cour10b = new Font(wtimes,  9, Font.BOLD);
      Font cour11b = new Font(wtimesb, 11, Font.BOLD);
      // Drawing on the writer's direct content places the logo at absolute page coordinates,
      // outside the flow of tables.
      PdfContentByte cb = writer.getDirectContent();
      float logoWidth = 100;
      float logoHeight = 50;
      float posX = 400;
      float posY = 790;
      // When any logo value fails to parse, the values parsed before it are kept and the rest stay
      // at the 100 by 50 size and the (400, 790) position.
      try { 
        logoWidth = Float.parseFloat(logoX);
        logoHeight = Float.parseFloat(logoY);
        posX = Float.parseFloat(logoposX);
        posY = Float.parseFloat(logoposY);
      } catch (Exception e) {e.printStackTrace();}
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(logoWidth, logoHeight);
      // scaleToFit keeps the aspect ratio inside the box. The image is drawn with its scaled size,
      // its lower-left corner at posX, posY, measured from the page's bottom-left corner.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

      // The period title, month and year are read for the first processing number of the range
      // only.
      Procitaj_Period();
      Ziro_racun(); 
      
      // DISTINCT gives one row per employee who has hours in the range; with the narrowed code
      // range that is at most one row.
      strsql="select  distinct t2.prezime, t2.ime, t1.sifrad "+                             
             " from tradsat t1 "+                                                   
             "left join tradniko t2 on "+
             "      t2.poduzece=t1.poduzece and "+   
             "      t2.sifrad=t1.sifrad "+                                             
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+      
             " and t1.sifrad between "+wsifradod+" and "+wsifraddo+
             " order by t2.prezime,t2.ime";                         
      
      Statement stmt = con.createStatement();  
      // Scrollable so the emptiness probe can rewind with beforeFirst.
      Statement stmt1 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      ResultSet rs1 = stmt1.executeQuery(strsql); 
      ResultSet rs = null;

      // An employee with no hours ends the payslip with a BMException, which leaves nazivPlac
      // empty.
      if (!rs1.next()) throw new BMException("Nema podataka za dane uvjete!");
      else rs1.beforeFirst();

      while(rs1.next()){ 
        
      w_sifrad = Fun.myGetInt(rs1,"sifrad");
      // Podaci_radnik must fill the name and work-place fields before ispis_zaglavlja_1 prints
      // them.
      Podaci_radnik();   
      // PageHead draws the logo and the period title at the top of the payslip.
      PageHead();      
      Cell cell = null;                   
      Table datatable=null;

          
      ispis_zaglavlja_1();      
      
      // Earnings are grouped by hour type, excluding types whose vrstsat is 2; those appear later
      // as net-without-levies items.
      strsql="select  sum(t1.brutizn) as iznos , "+             
             " sum (t1.brsat) as sbrsat , "+
             " sum (t1.vrbrutsat) as brutos , "+ 
             "       t1.sifvrsat , "+
             "       t2.nazsat "+
             " from tradsat t1 "+                                                   
             "left join tvrsat  t2 on "+                                                
             "        t1.poduzece  = t2.poduzece and "+                                                     
             "        t1.sifvrsat  = t2.sifvrsat "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.vrstsat <> 2 "+             
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifvrsat,t2.nazsat ";                         
      
      // Statement stmt is reused for each section; executing a new query on it closes the previous
      // ResultSet under JDBC rules.
      rs = stmt.executeQuery(strsql); 
      
    

      while(rs.next()){ 
        w_bruto = Fun.myGetDouble(rs,"iznos");
        w_brsat = Fun.myGetDouble(rs,"sbrsat");
        w_nazsat = Fun.myGetString(rs,"nazsat");
        w_sifvrsat = Fun.myGetInt(rs,"sifvrsat");
        w_brutosat = Fun.myGetDouble(rs,"brutos");             
        // The label is the hour-type code, two spaces, then its name.
        w_naziv = new StringBuilder().append(w_sifvrsat).append("  ").append(w_nazsat).toString();
        w_iznos1 = w_brsat;
        w_iznos  = w_bruto;
        w_brutos = w_brutosat;                  
        // vrsta sati 998 ispisuje se samo ako ima iznos
        if (w_sifvrsat!=998) {
          ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        } else {
          if (w_iznos != 0) ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        }
        // s_bruto adds every amount, including type-998 rows that print nothing because their
        // amount is zero.
        s_bruto += w_bruto;
      }
      // s_bruto1 gathers the gross-1 total from earnings, allowances, net-without-levies items and
      // contributions on pay.
      s_bruto1 += s_bruto;
      s_suma  = s_bruto;
      s_naziv = "UKUPNO : ";
      // The earnings total goes in the Primici column.
      ispis_ukupno_bruto_p(s_suma, s_naziv);
      
      ispis_prazni_red();
      rs.close();   
// doprinosi
      strsql="select  sum(t1.iznosdop) as iznosdop , "+             
             "    t1.stopbru  , "+
             "     t2.nazdop  "+
             " from tobrplac t1 "+                                                   
             "left join tdoprino  t2 on "+                                                
             "         t1.poduzece  = t2.poduzece and "+                                                     
             "         t1.sifdop  = t2.sifdop "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.izna = 1 "+             
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifdop,t1.stopbru, t2.nazdop ";                         
      
      rs = stmt.executeQuery(strsql);       

      String w_nazdop = "";
      while(rs.next()){ 
        w_iznosdop = Fun.myGetDouble(rs,"iznosdop");
        w_stopa = Fun.myGetDouble(rs,"stopbru");
        w_nazdop = Fun.myGetString(rs,"nazdop");
        
        // Each contribution is its own one-row table: name, an empty hours cell, the rate in the
        // Satnica column and the amount under Odbici.
        datatable = getTable_1();
        datatable.setOffset(-5);
        cell = new Cell(new Phrase(w_nazdop,cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);  
        
        cell = new Cell(new Phrase("",cour10b));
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
        
        // A row that does not fit within 5 points starts a new page, and PageHead repeats the logo
        // and title there.
        if (!writer.fitsPage(datatable,5)) {
          document.newPage();
          PageHead();
        } 
        document.add(datatable);
        s_iznosdop += w_iznosdop;
      }
      s_suma = s_iznosdop;
      s_naziv = " UKUPNO DOPRINOSI IZ : ";
      // The contribution total goes in the Odbici column.
      ispis_ukupno_bruto_o(s_suma, s_naziv);
      
      ispis_prazni_red();
      rs.close();  
      
// porez
     strsql="select  sum(placa)    as neto1 , "+             
             " sum(iznosol)  as osobnio ,  "+
             " sum(poreosno) as osnovp ,  "+ 
             " sum(poreizno) as porez ,  "+
             " sum(pririzno) as prirez ,   "+
             " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,   "+
             " sum(sporeizno) as kriznip,   "+
             " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,   "+
             " sum(sdosada) as kriznipk  "+
             " from tneto "+                                                  
             " where poduzece =  "+w_poduzece+    
             " and brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and sifrad = "+w_sifrad;
             
      
      rs = stmt.executeQuery(strsql);        
      // w_neto_bez is the sum of the vrstsat 2 amounts. It is taken out of the net shown before
      // tax and added back through s_bruton in the payout line.
      double w_neto_bez =izracun_netobez();
      while(rs.next()){ 
        w_neto1 = Fun.myGetDouble(rs,"neto1");      
        w_osobnio = Fun.myGetDouble(rs,"osobnio");            
        w_osnovp = Fun.myGetDouble(rs,"osnovp");  
        w_porez = Fun.myGetDouble(rs,"porez"); 
        w_prirez = Fun.myGetDouble(rs,"prirez");                  
        w_kriznio = Fun.myGetDouble(rs,"kriznio");        
        w_kriznip = Fun.myGetDouble(rs,"kriznip");  
        w_krizniok = Fun.myGetDouble(rs,"krizniok");        
        w_kriznipk = Fun.myGetDouble(rs,"kriznipk");          
        
        w_naziv = "NETO PRIJE POREZA";
        w_iznos1 = 0;   
        // Net before tax excludes net-without-levies items, e.g. neto1 7000.00 and w_neto_bez
        // 500.00 give 6500.00. A negative result prints as 0.
        w_iznos = w_neto1 - w_neto_bez;
        if (w_iznos < 0) w_iznos = 0;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        
        w_naziv = "OSOBNI ODBITAK";
        w_iznos1 = 0;   
        w_iznos  = w_osobnio;
        if (w_iznos < 0) w_iznos = 0;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        
        w_naziv = "OSNOVICA ZA POREZ ";
        w_iznos1 = 0;   
        w_iznos  = w_osnovp;
        if (w_iznos < 0) w_iznos = 0;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);

        w_naziv = "IZNOS POREZA ";
        w_iznos1 = 0;   
        w_iznos  = w_porez;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        
        w_naziv = "IZNOS PRIREZA ";
        w_iznos1 = 0;   
        w_iznos  = w_prirez;
        ispis_odbici(w_naziv, w_iznos, w_iznos1);        
        
        ispis_prazni_red();
        
        // Net before crisis tax subtracts tax and surtax, e.g. 6500.00 - 900.00 - 90.00 = 5510.00,
        // and is printed under Primici.
        w_naziv = "NETO prije kriznog poreza";
        w_brutos  = 0;
        w_iznos1  = 0;
        w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);        
        ispis_prazni_red();
        
        w_naziv = "OSNOV. ZA KRIZNI POREZ TEKUĆA OBRADA";
        w_iznos1 = 0;   
        w_iznos  = w_kriznio;
        ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        
        // With a single processing number (start equal to end as text) and no crisis tax at all,
        // the lines for earlier processings and the total base are skipped.
        if ((wbrobradod.compareTo(wbrobraddo)==0) && ((w_kriznip+w_kriznipk) == 0)) {        
        } else {
          w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
          w_iznos1 = 0;   
          // The base from earlier processings is the cumulative base krizniok minus this
          // processing's base kriznio.
          w_iznos  = w_krizniok-w_kriznio;
          ispis_odbici(w_naziv, w_iznos, w_iznos1); 

          w_naziv = "Osnovica za krizni porez ukupno ";
          w_iznos1 = 0;   
          w_iznos  = w_krizniok;
          ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        }
        
        // With a single processing number and nothing paid earlier, the monthly crisis-tax lines
        // are skipped.
        if ((wbrobradod.compareTo(wbrobraddo)==0) && (w_kriznipk == 0)) {        
        } else {
          w_naziv = "Ukupno krizni porez za tekući mjesec  ";
          w_iznos1 = 0;   
          w_iznos  = w_kriznipk + w_kriznip;
          ispis_odbici(w_naziv, w_iznos, w_iznos1);
          
          w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
          w_iznos1 = 0;   
          w_iznos  = w_kriznipk; 
          ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        }
        
        w_naziv = "IZNOS KRIZNOG POREZA ZA PLATITI";
        w_iznos1 = 0;
        w_iznos  = w_kriznip;
        ispis_odbici(w_naziv, w_iznos, w_iznos1); 
        
        w_naziv = "NETO  ";
        w_brutos  = 0;
        w_iznos1 = 0;
        // Final net, e.g. 6500.00 - 900.00 - 90.00 - 0.00 = 5510.00.
        w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        
        ispis_prazni_red();
      }
      rs.close();     
// naknade
      strsql="select  sum(t1.nakizn) as iznosnak , "+             
             "     t2.naznak  "+
             " from tobrnak t1 "+                                                   
             "left join tnaknad  t2 on "+                                                
             "         t1.poduzece  = t2.poduzece and "+                                                     
             "         t1.sifnak  = t2.sifnak "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifnak,t2.naznak ";                      
      
      rs = stmt.executeQuery(strsql);   
      
      
      
      while(rs.next()){ 
        w_naknada = Fun.myGetDouble(rs,"iznosnak");
        w_naznak = Fun.myGetString(rs,"naznak");        
        
        w_naziv = w_naznak;
        w_iznos = w_naknada;
        w_iznos1 = 0;
        w_brutos = 0;
        
        // A zero-amount allowance prints nothing, and adding it to s_naknada changes nothing.
        if (w_naknada != 0)
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
        s_naknada += w_naknada;
      }
      // The allowance total and its gross-1 contribution appear only when the total is non-zero.
      if (s_naknada != 0) {
        s_bruto1 += s_naknada;
        s_suma  = s_naknada;
        s_naziv = " UKUPNO NAKNADE : ";
        ispis_ukupno_bruto_p(s_suma, s_naziv);        
      } 
      ispis_prazni_red();
      rs.close();        
// obustave
      strsql="select           t1.sifpart, "+  
             "         t1.iznos, "+ 
             "         t1.rata, "+        
             "         t2.nazpart1 "+        
             "  from tobusta  t1 "+ 
             "left join tpartner  t2 on "+                                          
             "          t1.poduzece  = t2.poduzece and "+                                               
             "          t1.sifpart  = t2.sifpart "+                                             
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t1.sifrad = "+w_sifrad;                  
    
           
      rs = stmt.executeQuery(strsql);    
      s_suma = 0;
      while(rs.next()){ 
        w_vjerovnik = Fun.myGetInt(rs,"sifpart");
        w_iznosobu = Fun.myGetDouble(rs,"iznos");
        w_rata = Fun.myGetInt(rs,"rata");        
        w_naziv1 = Fun.myGetString(rs,"nazpart1").trim();
        
        w_iznos1 = 0;
        w_iznos  = w_iznosobu;
        // The label joins creditor code, a space and " rata broj ", so creditor 17, instalment 3
        // and name X give "17  rata broj 3 X".
        w_naziv = new StringBuilder().append(w_vjerovnik).append(" ").append(" rata broj ").append(w_rata).append(" ").append(w_naziv1).toString();
        ispis_odbici(w_naziv, w_iznos, w_iznos1);
        s_obustava += w_iznosobu;
      }
      s_naziv = "UKUPNO OBUSTAVE: ";
      // The deduction total and the blank row after it are printed only when some deduction
      // exists.
      if (s_obustava != 0) {
        ispis_ukupno_bruto_o(s_obustava, s_naziv);
        ispis_prazni_red();
      }
      rs.close();  

      
// neto bez davanja
      
      strsql="select  sum(t1.brutizn) as iznos , "+             
             " sum (t1.brsat) as sbrsat , "+
             "       t1.sifvrsat , "+
             "       t2.nazsat "+
             " from tradsat t1 "+                                                   
             "left join tvrsat  t2 on "+                                                
             "        t1.poduzece  = t2.poduzece and "+                                                     
             "        t1.sifvrsat  = t2.sifvrsat "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.vrstsat= 2"+      
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifvrsat,t2.nazsat ";                         
      
      rs = stmt.executeQuery(strsql);  

      while(rs.next()){ 
        w_bruton = Fun.myGetDouble(rs,"iznos");
        w_brsatn = Fun.myGetDouble(rs,"sbrsat");
        w_nazsatn = Fun.myGetString(rs,"nazsat");
        w_sifvrsatn = Fun.myGetInt(rs,"sifvrsat");        
        
        w_naziv = new StringBuilder().append(w_sifvrsatn).append(" ").append(w_nazsatn).toString();
        w_iznos1 = w_brsatn;
        w_iznos  = w_bruton;
        w_brutos = 0;
        ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos); 
        s_bruton += w_bruton;
      }
      if (s_bruton != 0) {
        s_bruto1 += s_bruton;
        s_suma  = s_bruton;
        s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
        ispis_ukupno_bruto_p(s_suma, s_naziv);   
        ispis_prazni_red();
      }
      
 
      rs.close();
      s_naziv =" OSTAJE ZA ISPLATU : ";
      // The payout is s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton
      // - s_obustava, e.g. 10000 - 2000 - 500 - 100 - 0 + 300 + 0 - 400 = 7300.
      s_suma  = (s_bruto-s_iznosdop-w_porez-w_prirez-w_kriznip+s_naknada+s_bruton-s_obustava);
      ispis_ukupno_bruto_p(s_suma, s_naziv);
      ispis_prazni_red();
      
// doprinosi na neto bez
      strsql="select  sum(t1.iznosdop) as iznosdop , "+             
             "    t1.stopbru  , "+
             "     t2.nazdop  "+
             " from tobrplac t1 "+                                                   
             "left join tdoprino  t2 on "+                                                
             "         t1.poduzece  = t2.poduzece and "+                                                     
             "         t1.sifdop  = t2.sifdop "+                                                   
             " where t1.poduzece =  "+w_poduzece+    
             " and t1.brobrad between "+wbrobradod+" and "+wbrobraddo+
             " and t2.izna = 2 "+             
             " and t1.sifrad = "+w_sifrad+
             " group by t1.sifdop,t1.stopbru, t2.nazdop ";                         
      
      rs = stmt.executeQuery(strsql);     
       
      while(rs.next()){ 
        w_iznosdopn = Fun.myGetDouble(rs,"iznosdop");
        w_stopan = Fun.myGetDouble(rs,"stopbru");
        w_nazdopn = Fun.myGetString(rs,"nazdop");
        
        datatable = getTable_1();
        datatable.setOffset(-5);
        cell = new Cell(new Phrase(w_nazdopn, cour10b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);  
        
        cell = new Cell(new Phrase("",cour08));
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
        
        if (!writer.fitsPage(datatable,5)) {
          document.newPage();
          PageHead();
        } 
        document.add(datatable);
        s_iznosdopn += w_iznosdopn;
      }
        s_bruto1 += s_iznosdopn;
      s_suma = s_iznosdopn;
      s_naziv = " UKUPNO DOPRINOSI NA : ";
      ispis_ukupno_bruto_o(s_suma, s_naziv);      
      // The signature note is drawn at a fixed height on whichever page is current at this point.
      ispis_komentara();
      ispis_prazni_red();
      rs.close();  
      
      s_suma = s_bruto1;
      // The label names gross, allowances and contributions on pay, while s_bruto1 also holds the
      // net-without-levies total s_bruton.
      s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
      ispis_ukupno_bruto_p(s_suma, s_naziv);
      ispis_prazni_red();
      
      if (b_go) {
        // The balance in hours is converted by IzracunajGO into whole days up to the end of the
        // range.
        double stgod = IzracunajGO(w_sifrad, wbrobraddo);
        datatable = getTable_1();
        datatable.setOffset(-5);
        // Padez picks the singular or plural form of the day count, e.g. 15 gives "15 dana".
        cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan "+nadan+": "+Padez((int) stgod),cour11b));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(5);
        datatable.addCell(cell);  
        // The holiday line uses a 12-point fit margin before breaking the page.
        if (!writer.fitsPage(datatable,12)){
          document.newPage();
          PageHead();
        } 
        document.add(datatable);      
      }
        
      // All running values go back to zero so the next employee row in rs1 starts clean; s_bruto
      // and s_bruto1 accumulate with +=.
      w_stopa = 0;
      w_sifvrsat = 0;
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
      s_obustava = 0;
      w_nazdopn = "";
      w_nazsatn = "";
      w_nazsat = "";
      s_naziv = "";
      w_naziv = "";
      strsql = "";
      w_naznak = "";   
      w_vjerovnik = 0;
      w_naziv1 = "";
        
        // Each employee's payslip ends with a page break.
        document.newPage(); 
      }      
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static String provjeriBroj(String s) {
    // Parsing only validates the text; a non-numeric value throws NumberFormatException. The
    // original string, untrimmed, is returned.
    new BigDecimal(s.trim());
    return s;
  }


  //-----------------------------------------------------------------
   private Table getTable_1() throws BadElementException,
          DocumentException
  {

    // Five payslip columns, Opis, Broj sati, Satnica/Stope, Odbici and Primici, at 42, 8, 12, 19
    // and 19 percent, with no borders.
    Table datatable = new Table(5);

    datatable.setPadding(0);
    datatable.setSpacing(2.5f);
    
    float[] headerwidths ={42,8,12,19,19};

    
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);  // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    
    
    return datatable;
  }

  //-----------------------------------------------------------------
  private Table getTable1() throws BadElementException,
  DocumentException
   {
	// Three columns at 35, 35 and 30 percent, spread over 105 percent of the available width, for
	// the employee identity rows.
	float[] headerwidths3 ={35,35,30};
		   Table datatable = new Table(3);

		   datatable.setPadding(0);
		   datatable.setSpacing(2.5f);
		   datatable.setWidths(headerwidths3);
		   datatable.setWidth(105);  // percentage
		   datatable.setAutoFillEmptyCells(true);
		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Cell.NO_BORDER);
		   datatable.setDefaultRowspan(1);
		   return datatable;
   }

 //-----------------------------------------------------------------
  private Table getTableNaslov() throws BadElementException,
  DocumentException
   {
		   // A one-column borderless title table, offset by F_logoOfset.
		   Table datatable = new Table(1);

		   datatable.setPadding(1);
		   datatable.setSpacing(0);
        datatable.setOffset( F_logoOfset);
		float[] headerwidths2 ={100};
		datatable.setWidths(headerwidths2);
		   datatable.setWidth(100);  // percentage
		   datatable.setAutoFillEmptyCells(true);
		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Cell.NO_BORDER);
		   datatable.setDefaultRowspan(1);
		   return datatable;
   }

//------------------------------------------------------------------
  private void PageHead()
{  
 
 // Draws the logo at its configured size and position and adds the period title w_nazobr centred
 // in bold. Errors are only printed, so a page may lack its head.
 try {
	 PdfContentByte cb = writer.getDirectContent();

      float a=100f;
      float b=50F; 
      float x=400F;
      float y=790F;
      try {
    	   a=Float.parseFloat(logoX);
    	   b=Float.parseFloat(logoY); 
           x=Float.parseFloat(logoposX);
           y=Float.parseFloat(logoposY);
      } catch (Exception e)
      {
           e.printStackTrace();
      }
      
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);
      
      
      BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
      final Font     	   pfont_b = new Font(wtimes, 15, Font.BOLD);
      
      Table tablenaslov = this.getTableNaslov();
      // An offset of 50 replaces the F_logoOfset set by getTableNaslov, which leaves room under
      // the logo.
      tablenaslov.setOffset(50f);
      Cell cellnaslov = new Cell(new Phrase(w_nazobr,pfont_b));
      
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      
      document.add(tablenaslov);
          
         
 }
 catch (Exception e)
 {
	 e.printStackTrace(); 
 }
}

//---------------------------------------------  
  private void ispis_zaglavlja_1()
{
// Adds the employee identity rows and the five column headings, followed by a spacer row.
try
{
  
    BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
    java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
   	
   	// Fontovi za ispis
   
	final Font     	   cour10 = new Font(wtimes, 9, Font.NORMAL);
      Table zagtable2 = null;
      Cell celz2 = null;
      

      
 
    zagtable2 = this.getTable1();
    zagtable2.setOffset(-5f);
    
   
      // The first row spans all three columns: the employee code, surname and first name.
      celz2 = new Cell(new Phrase(" "+w_sifrad+" " +w_prezime.trim() +" "+ w_ime.trim() , cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setColspan(3);
      zagtable2.addCell(celz2);

     
      
      // The second row holds the work place, the coefficient and the personal allowance, each with
      // a bottom rule.
      celz2 = new Cell(new Phrase(" "+w_sifram+" " + w_nazram, cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Cell.BOTTOM); 
      zagtable2.addCell(celz2);
      
      
      celz2 = new Cell(new Phrase("Koef. RM : "+ w_brbod, cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Cell.BOTTOM);
   
      zagtable2.addCell(celz2);
      
      celz2 = new Cell(new Phrase("Osobni odbitak : "+ fiznos.format(w_kodbi), cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Cell.BOTTOM);
     
      zagtable2.addCell(celz2);
      
      // A 5-point fit check before the identity block; a page break repeats the page head.
      if(!writer.fitsPage(zagtable2, 5f)) 
      { document.newPage();
      PageHead();
      }
      document.add(zagtable2);
      
     
	
	
	// The column headings use the five-column payslip table, so they line up with every row the
	// ispis_ helpers add.
	Table zagtable1 = getTable_1();
	zagtable1.setOffset(5f);
		
	
	    Cell cellz = null;

	    cellz = new Cell(new Phrase("Opis",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    
	    cellz = new Cell(new Phrase("Broj sati",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Satnica\nStope ",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    

	    cellz = new Cell(new Phrase("Odbici",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    
	     cellz = new Cell(new Phrase("Primici",cour10));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Cell.BOTTOM);
	    zagtable1.addCell(cellz);
	    
	    document.add(zagtable1);
	    
	   
	    ispis_prazni_red();
	  
	 
}
catch (Exception e)
{
	e.printStackTrace();
}
}

  /**
   * Reads month, year and title of processing number wbrobradod and derives nadan, the last day of
   * that month. When there is no row, the previous values remain.
   */
  private void Procitaj_Period(){
	  
		try{
			 
			String sql=" select "+
					                     " mjeobr  ,         "+
					                     " godobr  ,         "+ 
					                     " nazobr     "+  
					  " from  tparmobr  where poduzece = ? "+
					  "  and brobrad = ? " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, wbrobradod);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()){
            	w_mjeobr=Fun.myGetInt(   rs,  "mjeobr");  
            	w_godobr=Fun.myGetInt(   rs,  "godobr"); 
            	w_nazobr =Fun.myGetString(  rs  , "nazobr");
            	// zadnji dan obracunskog mjeseca
            	java.util.Date d_nadan = new java.util.Date();
            	java.util.GregorianCalendar datum = new java.util.GregorianCalendar();
          	    // Setting the day to 1 before the month keeps a long current date from rolling
          	    // over, e.g. the 31st followed by setting April would otherwise move into May.
          	    datum.set(java.util.Calendar.DATE,1);
          	    datum.set(java.util.Calendar.MONTH,w_mjeobr-1);
          	    datum.set(java.util.Calendar.YEAR,w_godobr);	    
          	    // getActualMaximum returns the month's real length, e.g. 30 for April.
          	    datum.set(java.util.Calendar.DATE,datum.getActualMaximum(java.util.Calendar.DATE));
          	    d_nadan.setTime(datum.getTimeInMillis());
                nadan = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
            }
            rs.close();
			stmt_read.close();
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
		}

/**
 * Reads the company account with sifzir 1 into w_ziro; with no row, the earlier value is kept.
 */
private void Ziro_racun() {
	try{
		String sql=" select "+
			    " zirovl     "+  
			  " from  tmatvir  where poduzece = ? "+ "  and sifzir = 1 ";
				
PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
     {w_ziro = Fun.myGetString(rs, "zirovl");}
     rs.close();
		stmt_read.close();
}
catch(Exception sqle)
{
	sqle.printStackTrace();
	System.out.println( sqle.getMessage() );
}
}

  /**
   * Fills name, personal allowance, work place and coefficient for w_sifrad. With no row, the
   * previous employee's values remain; errors are only printed.
   */
  private void Podaci_radnik() {
		try{
			
			String sql="select "+
					          " t1.prezime ,      t1.ime ,"+
					          "       t1.kodbi ,      t1.sifram ,      t2.nazram ,      t2.brbod  "+
					   "from tradniko t1 left join tradmje  t2 on "+
					                                " t1.poduzece  = t2.poduzece and "+
					                                " t1.sifram  = t2.sifram "+ 
					" where t1.poduzece  = ? "+
					" and t1.sifrad = ? ";
			PreparedStatement stmt = con.prepareStatement(sql);
              stmt.setString(1, w_poduzece);
              stmt.setInt(2, w_sifrad);
              ResultSet rs = stmt.executeQuery();
              if (rs.next())
              {
                  w_prezime = Fun.myGetString( rs, "prezime"); 
                  w_ime = Fun.myGetString( rs, "ime"); 
                  w_kodbi =Fun.myGetDouble( rs, "kodbi");
                  w_sifram =Fun.myGetInt(  rs,  "sifram"); 
                  w_nazram =Fun.myGetString(  rs  , "nazram");
                  w_brbod =Fun.myGetDouble(  rs  , "brbod");  
               
              }
              rs.close();
 			  stmt.close();
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
		}

  /**
   * Sums the gross amounts of vrstsat 2 hour types for the current employee and range, returning 0
   * when there is nothing or the query fails.
   */
  private double izracun_netobez()
	{
		double rezultat =0;
		
		try {String sql="select " +
		          " sum(t1.brutizn) as iznos "+
		          " from tradsat t1 left join tvrsat  t2 on "+
		           "			 t1.poduzece  = t2.poduzece and "+
		           "			 t1.sifvrsat  = t2.sifvrsat "+ 
		            		" where t1.poduzece = ? " +
		            		" and t1.brobrad between ? and ? " +
		            		" and t1.sifrad = ? " +
		            		" and t2.vrstsat= 2";
              
		            PreparedStatement stmt = con.prepareStatement(sql);
		            stmt.setString(1, w_poduzece);
		            stmt.setString(2, wbrobradod);
		            stmt.setString(3, wbrobraddo);
		            stmt.setInt(4, w_sifrad);
		            ResultSet rs = stmt.executeQuery();
		           if (rs.next())
		          { 
		        	 	  rezultat  = Fun.myGetDouble(  rs, "iznos");
		          }
		           rs.close();
		           stmt.close();
		        }
		              catch(Exception sqle)
		        		{  
		        		     sqle.printStackTrace();
		        		     System.out.println( sqle.getMessage() );     		     
		        		}
	return rezultat;
	}

//---------------------------------------------
  private void ispis_ukupno_bruto_p(double s_suma,String s_naziv)
{

	
			// Prints a total row with the label in the first column, three empty columns and the
			// amount in the Primici column.
			try
			{
			
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
   	
   				// Fontovi za ispis
   
				final Font     	  cour10b = new Font(wtimes, 9, Font.BOLD);
     
				Table zagtable2 =  null;
				Cell celz2 = null;
      
					zagtable2 = this.getTable_1();
					zagtable2.setOffset(-5f);
					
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
				 
			 
			       // Totals use a 15-point fit margin, so they move to a new page sooner than
			       // detail rows do.
			       if(!writer.fitsPage(zagtable2, 15f))
			       {
				     document.newPage();
				     PageHead();
			       }			        
			          document.add(zagtable2);  
			      
		   }
		   catch (Exception e)
		   {
			 e.printStackTrace();  
		   }    		
	
	s_suma =0F;
	s_naziv ="";
	
	
}

//---------------------------------------------
  private void ispis_ukupno_bruto_o(double s_suma,String s_naziv)
{

	
			// Prints a total row with the amount in the Odbici column: label, two empty columns,
			// amount, then an empty Primici cell.
			try
			{
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
			 
   	
   				// Fontovi za ispis
   
				final Font     	  cour10b = new Font(wtimes, 9, Font.BOLD);
				
     
				Table zagtable2 =  null;
				Cell celz2 = null;
      
					zagtable2 = this.getTable_1();
					zagtable2.setOffset(-5f);
					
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
			 
			       if(!writer.fitsPage(zagtable2, 15f))
			       {
				     document.newPage();
				     PageHead();
			       }
			        
			          document.add(zagtable2);  
			      
		   }
		   catch (Exception e)
		   {
			 e.printStackTrace();  
		   }    		
	
	s_suma =0F;
	s_naziv ="";
}

//----------------------------------------------------------------
	  
	  private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1)
	  {
		  // Prints a deduction-side row: label, hours, an empty rate cell, the amount under Odbici
		  // and an empty Primici cell.
		  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
		  // This format drops trailing zero decimals, e.g. 8 gives "8" and 7.5 gives "7.5".
		  java.text.DecimalFormat	  fiznosn  = new java.text.DecimalFormat("###,###,###.##" );
		  try{
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
				final Font     	   cour10 = new Font(wtimes, 9, Font.NORMAL);
				Cell cell =null;
				Table datatable = null;
				datatable = this.getTable_1();
				datatable.setOffset(-7f);
				     
				
				cell = new Cell(new Phrase(w_naziv,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			
				datatable.addCell(cell);
				
			
				// A zero hours value leaves the cell blank instead of printing 0.
				if (w_iznos1==0F)
			{cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					
				datatable.addCell(cell);}
				else
			{cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						
					datatable.addCell(cell);}
	
				
				cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
				
				cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				
				datatable.addCell(cell);
				
				if(!writer.fitsPage(datatable, 5f))
				{ document.newPage();
				PageHead();}
				
				document.add(datatable);
		  }
		  catch (Exception e)
		  {e.printStackTrace();}
	  }

//-----------------------------------------------------------------------
	  
	  private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1,double w_brutos)
	  {
		  // Prints an earnings-side row: label, hours, hourly rate, an empty Odbici cell and the
		  // amount under Primici. Zero hours or a zero rate print blank.
		  java.text.DecimalFormat fiznos  = new java.text.DecimalFormat("###,###,##0.00");
		  java.text.DecimalFormat	  fiznosn  = new java.text.DecimalFormat("###,###,###.##" );
		  try{
			  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
				final Font     	   cour10 = new Font(wtimes, 9, Font.NORMAL);
				Cell cell =null;
				Table datatable = null;
				datatable = this.getTable_1();
				datatable.setOffset(-7f);
				     
				
				cell = new Cell(new Phrase(w_naziv,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			
				datatable.addCell(cell);
				
			
				if (w_iznos1==0)
			{cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					
				datatable.addCell(cell);}
				else
			{cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						
					datatable.addCell(cell);}
	
				if (w_brutos==0)
				{cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						
					datatable.addCell(cell);}
				else
				{cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							
						datatable.addCell(cell);}
				
				
				cell = new Cell(new Phrase("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				
				
				cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				
				datatable.addCell(cell);
				
				if(!writer.fitsPage(datatable, 5f))
				{ document.newPage();
				PageHead();}
				
				document.add(datatable);
		  }
		  catch (Exception e)
		  {e.printStackTrace();}
	  }

//-----------------------------------------------------------------------
	  private void ispis_prazni_red()
	  {
		  // Adds an empty 4-point row across all five columns as vertical spacing.
		  try{
		  BaseFont  wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
		  final Font     	   cour04 = new Font(wtimes, 4, Font.NORMAL);
		  
		  
		  Table zagtable2 =  null;
	  Cell celz2 = null;
	      
  				zagtable2 = this.getTable_1();
  				zagtable2.setOffset(0f); 
		         
  				celz2 = new Cell(new Phrase("", cour04));
  				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
  				celz2.setColspan(5);
  				zagtable2.addCell(celz2);
       
        
       if(!writer.fitsPage(zagtable2, 15f))
       {
	     document.newPage();
	     PageHead();
       }
        
          document.add(zagtable2);   
        
	  
		  
	  }
	  catch (Exception e)
	  {e.printStackTrace();}
	  }

	  /**
	   * Draws the note about the list being valid without signature and stamp.
	   */
	  private void ispis_komentara(){
	         
		  // ispis napomene o potpisu
			
			BaseFont bf = null;
		      try
		      {
		     bf = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
		   PdfContentByte cb = writer.getDirectContent();	 
		  
		   cb.beginText();
		   String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
		   cb.setFontAndSize(bf,9);
		   // The note is centred between the left and right margins at 44 points from the bottom,
		   // on the current page. Font errors are silently ignored.
		   cb.showTextAligned(PdfContentByte.ALIGN_CENTER ,potpis,(document.left() + document.right()) / 2,44F, 0);
		   cb.endText();
		      }
		      catch(com.lowagie.text.DocumentException e){
		      } catch( java.io.IOException eie) {  }
		  }


    /**
     * One form item, or the running sum of a band: the item code, its name, the hours, the hours
     * counted in totals, and the amount.
     */
    public class Stavka {

        int    opred;
        String nazpred;
        double brojsati;
        double brojsatisum;
        double iznos;
    }

    /**
     * Loads the logo file, size, position and offset for the company and params[3] from tlogo. A
     * missing row, or all four size and position values equal to "0", raises a BMException. Other
     * errors are only printed, and true is returned anyway.
     */
    private boolean citaj_logo()  throws BMException {
        try
        {
            String sql = "select * "
                       + "   from tlogo "
                       + " where poduzece = ?"
                       + " and   oj       = ?"
                       ;

            // Create and execute an SQL statement that returns some data.
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            // Read the logo settings from the first row.
            if(rs.next()) {

                // The file path is built from the literal "resources/" plus fileshort, not from
                // resourcePath.
                logoFile     = "resources/" + rs.getString("fileshort").trim();
                logoX        = rs.getString("logoxs").trim();
                logoY        = rs.getString("logoys").trim();
                logoposX     = rs.getString("logoposxs").trim();
                logoposY     = rs.getString("logoposys").trim();
                logoOfset    = rs.getString("logoofsets").trim();

                // provjeri ispravnost
                if (logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0 ) {
                    throw (new BMException("Treba unijeti poziciju za mali logo"));
                }

            } else {
                throw (new BMException("Treba unijeti poziciju za mali logo"));
            }

            rs.close();
            stmt_read.close();

        } catch (BMException e) {
            // Every BMException raised above leaves with the same message.
            throw (new BMException("Treba unijeti poziciju za mali logo"));
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Writes the itemised form. Rows come ordered by month and employee, and each run of rows with
     * the same year, month and employee is gathered into radhash and printed by PisiOP2 as one
     * form. No data raises a BMException.
     */
    private void Report2() throws BMException {

        try { 

            java.sql.PreparedStatement stmt;
            java.sql.ResultSet         rs;

            String strsql = "";
            // Unions eight sources into items with code opred: tradsat hours as coded, allowances
            // as 50000 plus sifnak, pension contributions as 61000 or 62000, personal allowance
            // 71000, tax base 72000, tax 73000, surtax 74000, and deductions from 80000 up. Each
            // source is grouped by processing number, employee, code and name before the outer
            // joins add period, employer, employee, work-place and municipality data.
            strsql = "select"
                +"   t17.vlasnik,"
                +"   t10.godobr,"
                +"   t10.mjeobr,"
                +"   t11.sifrad,"
                
                // podatci o tvrtci 
                +"   t14.nazpart1,"
                +"   t14.nazpart2,"
                +"   t14.ulpart,"
                +"   t14.sifmje,"
                +"   t15.nazmje,"
                +"   t14.oib,"
                
                // podatci o radniku
                +"   t12.ime,"
                +"   t12.prezime,"
                +"   t12.ulica,"
                +"   t12.mjestan,"
                +"   t12.oib as roib,"
                +"   t12.datpr,"
                +"   t12.datkraj,"
                +"   t12.brstedk,"
                +"   t12.zirot,"
                +"   t18.nazram,"
                +"   t18.brbod,"
                +"   t19.prirez,"

                +"   t16.nazpart1 as bankar,"
                
                +"   t11.opred,"
                +"   t11.nazpred,"
                
                +"   max(t10.datobr) as datobr,"
                +"   sum(coalesce(t11.brsat, 0)) as brojsati,"
                +"   sum(coalesce(t11.brsatsum, 0)) as brojsatisum,"
                +"   sum(coalesce(t11.brutizn, 0)) as iznos"
                +" from ("
                // 1. grupa (obračuni)
                +"   select"
                +"       t0.brobrad,"
                +"       t0.sifrad,"
                +"       t0.opred,"
                
                +"       coalesce((select tvrsat.nazsat from tvrsat where tvrsat.poduzece=t0.poduzece and tvrsat.sifvrsat=t0.sifvrsat order by tvrsat.sifvrsat limit 1),'Nepoznat') as nazpred,"
                
                +"       sum(coalesce(case t0.dalisati when 1 then t0.brsat else 0 end, 0)) as brsat,"
                +"       sum(coalesce(case when t0.dalisati=1 and t0.satnica=1 then t0.brsat else 0 end, 0)) as brsatsum,"
                +"       sum(coalesce(t0.brutizn,0)) as brutizn"
                +"   from tradsat t0"

                +"   where"
                +"       t0.poduzece = ?"
                +"   and t0.brobrad between " + i_odbrobrad + " and " + i_dobrobrad			
                +"   and t0.sifrad between " + i_odsifrad +   " and " + i_dosifrad

                +"   group by 1,2,3,4 "
                // 2. grupa (ostale naknade)
                +" union all"
                +"   select  "
                +"       t1.brobrad,  "
                +"       t1.sifrad,  "
                +"       50000+t1.sifnak as opred,  "
                +"       coalesce(t1_1.naznak,'Nedefinirana naknada') as nazpred, "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t1.nakizn,0)) as brutizn  "
                +"   from tobrnak t1 left join tnaknad t1_1 on  "
                +"        t1_1.poduzece = t1.poduzece and  "
                +"        t1_1.sifnak   = t1.sifnak  "
                +"   where  "
                +"       t1.poduzece = ?"
                +"   and t1.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t1.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 3. grupa (doprinosi MIO I i MIO II)
                +" union all  "
                +"   select  "
                +"       t2.brobrad,  "
                +"       t2.sifrad,  "
                +"       case t4.ide when 1 then 61000  "
                +"                   when 7 then 62000  "
                +"                          else 0  "
                +"       end as opred,  "
                +"       case t4.ide when 1 then 'MIO - I stup'  "
                +"                   when 7 then 'MIO - II stup'  "
                +"                          else 'Nepoznat'  "
                +"       end as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(case when t4.izna=1  "
                +"                         then t3.iznosdop  "
                +"                         else 0  "
                +"                    end, 0)) as brutizn  "
                +"   from tradsat t2 left join tobrplac t3 on  "
                +"               t3.poduzece = t2.poduzece  "
                +"           and  t3.brobrad  = t2.brobrad  "
                +"           and  t3.sifrad   = t2.sifrad  "
                +"           and  t3.sifvrsat = t2.sifvrsat  "
                +"      left join tdoprino t4 on  "
                +"                t4.poduzece = t2.poduzece  "
                +"           and  t4.sifdop   = t3.sifdop  "
                +"   where  "
                +"       t2.poduzece = ?"
                +"   and t2.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t2.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (osobni odbitak)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       71000 as opred,  "
                +"       'Osobni odbitak' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.iznosol,0)) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (porezna osnovica)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       72000 as opred,  "
                +"       'Porezna osnovica' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.poreosno,0)) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (porez)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       73000  as opred,  "
                +"       'Suma poreza' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.poreizno,0) +  "
                +"           coalesce(t5.sporeizno,0)  "
                +"       ) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (prirez)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       74000 as opred,  "
                +"       'Prirez porezu na dohodak' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.pririzno,0)) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 7. grupa (plaćene rate radniku)
                +" union all  "
                +"   select"
                +"       t6.brobrad,"
                +"       t6.sifrad,"

                +"       80000 + ((t6.brobrad * t6.sifpart * t6.rata) % 9997) as opred,"

                +"       case when trim(t6.opis) = '' then to_char(t6.sifpart,'999999') || ' rata ' || to_char(t6.rata,'999') || ' ' || trim(t6_1.nazpart1) "
                +"            else trim(t6.opis) "
                +"       end as nazpred,"
                +"       0 as brsat,"
                +"       0 as brsatsum,"
                +"       sum(coalesce(t6.iznos,0)) as brutizn"
                +"   from tobusta t6 left join tpartner t6_1 on "
                +"          t6_1.poduzece = t6.poduzece and "
                +"          t6_1.sifpart  = t6.sifpart "
                +"   where"
                +"       t6.poduzece = ?"
                +"   and t6.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t6.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6 "

                +") t11 left join tparmobr t10 on"
                +"     t10.poduzece = ? and "
                +"     t10.brobrad  = t11.brobrad"
                
                +"  left join tradniko t12 on"
                +"     t12.poduzece = t10.poduzece and"
                +"     t12.sifrad   = t11.sifrad"
                +"  left join tpoduzec_od t13 on"
                +"     t13.poduzece = t10.poduzece"
                +"  left join tpartner t14 on"
                +"     t14.poduzece = t10.poduzece and"
                +"     t14.sifpart  = t13.sifpart"
                +"  left join tmjesto t15 on"
                +"     t15.sifmje   = t14.sifmje"
                
                +"  left join tpartner t16 on"
                +"     t16.poduzece = t10.poduzece and"
                +"     t16.sifpart  = t12.sifpart"

                +"  left join torgjed  t17 on"
                +"     t17.poduzece  = t10.poduzece and"
                +"     t17.siforgj   = t12.mjezad   and"
                +"     t17.nivoorg   = 50 "

                +"  left join tradmje t18 on    "
                +"     t18.poduzece = t10.poduzece and    "
                +"     t18.sifram   = t12.sifram    "

                +"  left join topcine t19 on    "
                +"     t19.sifopc  = t12.opcinas    "

                +"group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25 "

                +"order by "
                +"   t10.godobr,"
                +"   t10.mjeobr,";

                // Optional ordering by vlasnik, after the month and before the employee.
                if ( b_oj ) { 
                    strsql += "   t17.vlasnik,"; 
                }
                
                // Without the name ordering, rows of one employee and month stay together by code,
                // which the group-change logic relies on.
                if ( i_sort == 0 ) {
                    strsql += "   t11.sifrad";
                } else {
                    strsql += "   t12.prezime,    t12.ime,    t11.sifrad";
                }


            try { 
                // Load the database driver
                String databaseDriverName = dbDriver;
                // Reconnects before the query as Report0 does; a failure leaves con unchanged and
                // is only printed.
                Class.forName(databaseDriverName).newInstance();
                // Get a connection to the database
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } 

            stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            // Nine placeholders: one company filter for each of the eight union branches and one
            // for the tparmobr join, all bound to w_poduzece.
            for (int i = 1; i <= 9; i++) {
                stmt.setString(i, w_poduzece);
            }
            rs   = stmt.executeQuery();

            if (rs.next()) {

                // Rewinds after the emptiness probe so the loop starts at the first row.
                rs.beforeFirst();

                // Resetting the previous key makes the first row start a new group without
                // flushing anything.
                old_godobr   = 0;
                old_mjeobr   = 0;
                old_sifrad   = 0;

                while (rs.next()) {

                    godobr   = Fun.myGetInt(rs,"godobr");
                    mjeobr   = Fun.myGetInt(rs,"mjeobr");
                    sifrad   = Fun.myGetInt(rs,"sifrad");

                    // A change of year, month or employee closes the previous group.
                    if (godobr != old_godobr || mjeobr != old_mjeobr || sifrad != old_sifrad) { 
                    
                        if ( old_sifrad != 0 ) {
                            // godobr and mjeobr already hold the new row's values, so the old ones
                            // are swapped in for the PageHead2 period line and then restored.
                            int n_godobr = godobr;
                            int n_mjeobr = mjeobr;
                            godobr = old_godobr;
                            mjeobr = old_mjeobr;
                            PisiOP2(radhash);							
                            godobr = n_godobr;
                            mjeobr = n_mjeobr;
                        }

                        // Cleared only after the flush, so the flushed group's items are printed
                        // first.
                        radhash.clear();	

                        old_godobr = godobr;
                        old_mjeobr = mjeobr;
                        old_sifrad = sifrad;

                        // postavi push podatke

                        // tvrtka 
                        nazpart1    = Fun.myGetString(rs,"nazpart1").trim();
                        nazpart2    = Fun.myGetString(rs,"nazpart2").trim();
                        ulpart      = Fun.myGetString(rs,"ulpart").trim();
                        sifmje      = Fun.myGetInt(rs,"sifmje");
                        nazmje      = Fun.myGetString(rs,"nazmje").trim();
                        oib         = Fun.myGetString(rs,"oib").trim();

                        // radnik
                        ime         = Fun.myGetString(rs,"ime").trim();
                        prezime     = Fun.myGetString(rs,"prezime").trim();
                        ulica       = Fun.myGetString(rs,"ulica").trim();
                        mjestan     = Fun.myGetString(rs,"mjestan").trim();
                        roib        = Fun.myGetString(rs,"roib").trim();
                        datpr       = Fun.myGetDate(rs,"datpr");
                        datkraj     = Fun.myGetDate(rs,"datkraj");
                        brstedk     = Fun.myGetString(rs,"brstedk").trim();
                        zirot       = Fun.myGetString(rs,"zirot").trim();
                        nazram      = Fun.myGetString(rs,"nazram").trim();
                        brbod       = Fun.myGetDouble(rs,"brbod");
                        prirez      = Fun.myGetDouble(rs,"prirez");
                        bankar      = Fun.myGetString(rs,"bankar").trim();
                    }

                    // stavke koje se ispisuju
                    opred       = Fun.myGetInt(rs,"opred");
                    nazpred     = Fun.myGetString(rs,"nazpred").trim();
                    datobr      = Fun.myGetDate(rs,"datobr");
                    brojsati    = Fun.myGetDouble(rs,"brojsati");
                    brojsatisum = Fun.myGetDouble(rs,"brojsatisum");
                    iznos       = Fun.myGetDouble(rs,"iznos");

                    Stavka stavka = new Stavka();
                    stavka.opred = opred;
                    stavka.nazpred = nazpred;
                    stavka.brojsati = brojsati;
                    stavka.brojsatisum = brojsatisum;
                    stavka.iznos = iznos;
                    
                    // push stavku
                    radhash.put(""+opred,stavka);

                }
                // obradi zadnji
                PisiOP2(radhash);

            } else { 
                // No rows at all raises a BMException, which ObradiRadnike turns into an empty
                // nazivOP.
                throw (new BMException("Ne postoje podaci za zadane uvjete."));
            }

            // Close the result set and the statement
            rs.close();
            stmt.close();

        } catch (BMException ep) {
            // BMException is rethrown; other exceptions are printed and the caller treats the form
            // as written.
            throw (new BMException(ep.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums hours, counted hours and amount over every item whose opred lies in the inclusive range
     * ibeg to iend. E.g. items 1110 (8 h, 100), 1125 (4 h, 60) and 2115 (8 h, 80) give 12 h and
     * 160 for the range 1110 to 1199. An empty map yields all zeros.
     */
    private Stavka SumirajInterval(HashMap rad , int ibeg, int iend) {

        String sKey;
        Object oS = null;

        Stavka st = new Stavka();
        st.opred = 0;
        st.nazpred = "";
        st.brojsati = 0.0;
        st.brojsatisum = 0.0;
        st.iznos = 0.0;


        Set keyset=rad.keySet(); 
        Iterator oKi = keyset.iterator(); 
        Object key = null;
        try {
            // The iterator signals the end by throwing NoSuchElementException, which sets key to
            // null and ends the loop.
            key = oKi.next(); 
        } catch (Exception ep) {
            key = null;
        }

        while(key != null){ 
            
            sKey = key.toString().trim();
            oS = rad.get(sKey);
            
            if (oS != null) {
                // Both bounds are inclusive, so items at exactly ibeg or iend are counted.
                if (((Stavka)oS).opred >= ibeg && ((Stavka)oS).opred <= iend) {
                
                    st.brojsati += ((Stavka)oS).brojsati;
                    st.brojsatisum += ((Stavka)oS).brojsatisum;
                    st.iznos += ((Stavka)oS).iznos;
                }
            }

            try {
                key = oKi.next(); 
            } catch (Exception ep) {
                key = null;
            }

        }

        return st;
    }


	/**
	 * Orders items by opred ascending; null sorts before any item, and equal codes compare as 0.
	 */
	static class StavkaComparator implements ObjectComparator 
	{ 
		public StavkaComparator(  ) {} 
		public int compare(Object o1, Object o2) 
		{    
			if( o1==o2 ) return  0; 
			if( o1==null ) return -1; 
			if( o2==null ) return  1; 
			if( ((Stavka)o1).opred == ((Stavka)o2).opred ) return -0;
			return ( ((Stavka)o1).opred <  ((Stavka)o2).opred ? -1 : 1);
		}   
	}

	/**
	 * Prints one summary row for a band: an empty two-column cell, the label, the hours and the
	 * amount. The row is left out when both the hours and the amount of the band are zero.
	 */
	private void StampajRed(HashMap rad, int ibeg, int iend, String naziv)
	{
		try 
		{
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Cell cell=null;
			
			Stavka sint;

			// brojsatisum is not checked, so a band with only counted hours prints nothing.
			sint = SumirajInterval(rad, ibeg, iend);
			if (sint.brojsati != 0 || sint.iznos != 0) {
				cell=new Cell(new Phrase("", arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
				table.addCell(cell);

				cell=new Cell(new Phrase(naziv, arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajSat(sint.brojsati), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajIznos(sint.iznos), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints every item of a band as its own row under its own name, sorted by opred. Nothing is
	 * printed when the band's hours and amount are both zero.
	 */
	private void StampajInterval(HashMap rad, int ibeg, int iend, String naslov)
	{
		try 
		{
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Cell cell=null;
			
			Stavka sint=null;
			Vector vcols =new Vector();
			String sKey="";
			Object oS=null;
			Stavka st;
			int i;

			st = new Stavka();
			sint = SumirajInterval(rad, ibeg, iend);
			if (sint.brojsati == 0 && sint.iznos == 0) return;

			st.opred   = 0;
			st.nazpred = "";
			st.brojsati= 0;
			st.brojsatisum = 0;
			st.iznos   = 0;

			Set keyset = rad.keySet();
			Iterator oKi=keyset.iterator();
			Object key=null;
			try{key=oKi.next();}catch(Exception e){key=null;}
			while (key != null)
			{	sKey =key.toString().trim();
				oS=rad.get(sKey);
				if (oS!=null) {
					// Only items inside the inclusive range are collected for sorting.
					if ( ((Stavka)oS).opred >= ibeg && ((Stavka)oS).opred <= iend) vcols.add((Stavka)oS);
				}
		 		try{key=oKi.next();}catch(Exception e){key=null;}
			}
			// Sorted over indices 0 to size-1 with StavkaComparator, so rows appear in ascending
			// code order.
			Fun.sort(vcols,new StavkaComparator(), 0, vcols.size()-1);
		
			for (i=0; i<vcols.size(); i++)
			{
				sint=(Stavka)vcols.get(i);
				cell=new Cell(new Phrase("", arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
				table.addCell(cell);

				cell=new Cell(new Phrase(sint.nazpred, arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajSat(sint.brojsati), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajIznos(sint.iznos), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Splits the tax amount across the brackets in tpnetp, taken in sifpnetp order, and prints one
	 * row for each bracket that receives a positive share.
	 */
	private void StampajIntervalPorezi(double porez)
	{
		try 
		{
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Cell cell=null;
			double odcif=0, docif=0, pfix=0, ppos=0, wporst=0;
			double wpor = porez;
			
			String sql="select "+
					"       odcifre, "+
					"       docifre, "+
					"       fixpnetp, "+
					"      pospnetp "+
					"  from tpnetp "+
					" order by sifpnetp";

			// The bracket table is read in full on every call.
			Statement stmt_read = con.createStatement();		
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next())
			{
				odcif = Fun.myGetDouble(rs,"odcifre");
				docif = Fun.myGetDouble(rs,"docifre");
				pfix = Fun.myGetDouble(rs,"fixpnetp");
				ppos = Fun.myGetDouble(rs,"pospnetp");

				// the part of the tax falling into this bracket (capped by the fixed amount, if any)
				if (wpor >= pfix && pfix > 0) wporst = pfix;
				else wporst = wpor;
				// E.g. tax 900 with a first bracket capped at 600 and a second with no cap gives
				// 600 and then 300, leaving 0 for any later bracket, which then prints nothing.
				wpor-=wporst;
				if (wporst > 0)
				{
					cell=new Cell(new Phrase("", arial8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setLeading(10);
					cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
					table.addCell(cell);
	
					// Bounds are printed through RFormat.RFormat, and the rate through
					// FormatirajSat, so it appears as a whole number and a zero rate prints blank.
					cell=new Cell(new Phrase("    Od "+RFormat.RFormat(odcif,0,10)+" do "+RFormat.RFormat(docif,0,10)+" kn - "+FormatirajSat(ppos)+" %", arial8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(10);
					cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
					table.addCell(cell);
	
					cell=new Cell(new Phrase("", arial8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(10);
					table.addCell(cell);
	
					cell=new Cell(new Phrase(FormatirajIznos(wporst), arial8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(10);
					table.addCell(cell);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 4 kolone
	private Table getTable2H() throws DocumentException, BadElementException
	{
		// Four header columns at 15, 35, 15 and 35 percent: a label and a value for the employer,
		// then the same for the employee.
		Table datatable = new Table(4);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 35, 15, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// 5 kolona
	private Table getTable2() throws DocumentException, BadElementException
	{
		// Five columns at 10, 10, 66, 8 and 16 percent. Item rows leave the first two empty or
		// merged, so labels sit in the wide third column, with hours and amount in the last two.
		Table datatable = new Table(5);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 10, 10, 66, 8, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the itemised form's header: employer and employee data side by side, the work place and
	 * coefficient, and the period with its day range. The values come from the group fields set by
	 * Report2.
	 */
	private void PageHead2()
	{
		Cell cell = null;
		Date datp, datk, obradat;
		String srod = "01", srdo = "";

		try
		{
			brstr++;
			
			BaseFont warial  = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			BaseFont warialb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf",BaseFont.CP1250,true);
			BaseFont warialbi= BaseFont.createFont(resourcePath+"fonts/arialbi.ttf",BaseFont.CP1250,true);

			// The fonts are 6 and 8 points, smaller than their names suggest.
			Font arial8    = new Font(warial, 6, Font.NORMAL);
			Font arial8b   = new Font(warialb,6, Font.BOLD);
			Font arial8bi  = new Font(warialbi, 6, Font.BOLDITALIC);
			Font arial10b   = new Font(warialb,8, Font.BOLD);
			
			// Replaces the shared table, so the header is built and added in a table of its own
			// before PisiOP2 creates the item table.
			table=getTable2H();

			cell=new Cell(new Phrase("I. PODACI O POSLODAVCU", arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase("II. PODACI O RADNIKU/ICI", arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase("1. Naziv / ime i prezime", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+nazpart1.trim()+" "+nazpart2.trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("1. Ime i prezime", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+ime.trim()+" "+prezime.trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("2. Adresa", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+ulpart + ", "+sifmje+" "+nazmje, arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("2. Adresa", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+ulica+" "+mjestan, arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("3. OIB ", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+RFormat.StrRight("00000000000"+oib,11), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("3. OIB", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+RFormat.StrRight("00000000000"+roib,11), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("4. Žiro račun", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+w_bziro.trim()+" kod "+ w_bnaziv.trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("4. Račun i naziv banke", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			String lbrstedk = zirot;
			if (lbrstedk.compareTo("")==0) lbrstedk = brstedk;
			cell=new Cell(new Phrase(": "+lbrstedk+" kod "+ bankar, arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			// An empty two-column cell pushes the work-place row into the employee half.
			cell=new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			cell=new Cell(new Phrase("5. Naziv i koeficijent RM", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+nazram+", "+RFormat.RFormat(brbod,0,10).trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			srod =  "01";
			srdo =  "";

			datp = datpr;
			datk = datkraj;
			// The day range follows the same rules as in PisiOP, using the datpr and datkraj
			// values of the current group.
			obradat = Fun.Str2Date("01/"+RFormat.StrRight("00"+mjeobr,2)+"/"+RFormat.StrRight("0000"+godobr,4),"dd/MM/yyyy");
			if (datp != null) if (Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datp,"MMyyyy")) == 0) srod = Fun.FormatDate(datp,"dd");
			if (datk != null && Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datk,"MMyyyy"))== 0) srdo = Fun.FormatDate(datk,"dd");
				else
				{
					// last day of the processing month
					GregorianCalendar dod = new GregorianCalendar();
					dod.setTime(obradat);
					dod.add(Calendar.MONTH,1);
					dod.add(Calendar.DATE,-1);
					obradat.setTime(dod.getTimeInMillis());
					srdo = Fun.FormatDate(obradat, "dd");
				}

			// The period heading and the day range span all four columns without borders.
			cell=new Cell(new Phrase("III. OBRAČUN PLAĆE I NAKNADE PLAĆE ZA GODINU "+godobr+", MJESEC "+mjeobr, arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(14);
			table.addCell(cell);

			cell=new Cell(new Phrase("DANI U MJESECU OD "+srod+" DO "+srdo, arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(8);
			table.addCell(cell);
			
			// The header table is added to the document before the item table is started.
			document.add(table);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


/**
 * Prints one itemised form from the items in radnik: pay, wage compensation, standby hours, other
 * supplements, expense allowances, contributions, tax, deductions and the payout. Each section
 * appears only when its band has hours or an amount, and the page ends with a signature line and a
 * break.
 */
private void PisiOP2(HashMap radnik) {
	try {
		BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", BaseFont.CP1250,
			BaseFont.EMBEDDED);
		BaseFont warialb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", BaseFont.CP1250,
				BaseFont.EMBEDDED);
		// Bold italic
		BaseFont warialbi = BaseFont.createFont(resourcePath+"fonts/arialbi.ttf", BaseFont.CP1250,
				BaseFont.EMBEDDED);
		Font arial8 = new Font(warial, 8, Font.NORMAL);
		Font arial8b = new Font(warialb, 8, Font.BOLD);
		new Font(warialbi, 8, Font.BOLDITALIC);
		Font arial10b = new Font(warialb, 10, Font.BOLD);
		Cell cell = null;
		// ispis zaglavlja
    PageHead2();
    // The item table replaces the header table in the shared field, so StampajRed and
    // StampajInterval add their rows to it.
    table = getTable2();
	cell = new Cell(new Phrase("IV. PODACI O RADNOM VREMENU I PLAĆI",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setColspan(3);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);
    cell = new Cell(new Phrase("SATI",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
    cell = new Cell(new Phrase("IZNOS",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
	Stavka sint = null;
	// Section 1 covers opred 1110 to 1999; its grey heading fills a row of five cells.
	sint = SumirajInterval(radnik,1110,1999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("1. PLAĆA",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		// The regular-work subsection covers 1110 to 1199, with fixed sub-rows in steps of ten and
		// the 1150 to 1189 items listed one by one.
		sint = SumirajInterval(radnik,1110,1199);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("REDOVNI RAD",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			StampajRed(radnik,1110,1119,"Redovni rad");
			StampajRed(radnik,1120,1129,"Rad nedjeljom");
			StampajRed(radnik,1130,1139,"Rad na dane državnog praznika");
			StampajRed(radnik,1140,1149,"Rad noću");
			StampajInterval(radnik,1150,1189,"REDOVNI RAD");
			StampajRed(radnik,1190,1199,"Redovni rad ostalo");
			cell = new Cell(new Phrase("REDOVNI RAD UKUPNO",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);
		    // Subsection totals print counted hours (brojsatisum), while the detail rows print all
		    // hours.
		    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		}
		// The overtime subsection mirrors the regular one over 1210 to 1299.
		sint = SumirajInterval(radnik,1210,1299);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("PREKOVREMENI RAD",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			StampajRed(radnik,1210,1219,"Prekovremeni rad");
			StampajRed(radnik,1220,1229,"Prekovremeni rad nedjeljom");
			StampajRed(radnik,1230,1239,"Prekovremeni rad na dane državnog praznika");
			StampajRed(radnik,1240,1249,"Prekovremeni rad noću");
			StampajInterval(radnik,1250,1289,"PREKOVREMENI RAD");
			StampajRed(radnik,1290,1299,"Prekovremeni rad ostalo");
			cell = new Cell(new Phrase("PREKOVREMENI RAD UKUPNO",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);
		    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		}
		// Seniority, meal and other supplements, 1310 to 1999, print outside either subsection.
		StampajRed(radnik,1310,1319,"Dodatak na radni staž");
		StampajRed(radnik,1410,1419,"Dodatak za troškove prehrane");
		StampajInterval(radnik,1510,1989,"PREKOVREMENI RAD");
		StampajRed(radnik,1990,1999,"Ostalo");
		// The closing line of the section covers 1110 to 1299 only, regular plus overtime work,
		// even though rows from 1310 to 1999 appear above it.
		sint = SumirajInterval(radnik,1110,1299);
		cell = new Cell(new Phrase("UKUPNO REDOVNI I PREKOVREMENI RAD",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	}
	// Section 2 covers 2110 to 2999; holiday leave and public holiday rows come first.
	sint = SumirajInterval(radnik,2110,2999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("2. NAKNADA PLAĆE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajRed(radnik,2110,2119,"Godišnji odmor");
		StampajRed(radnik,2120,2129,"Državni praznik");
		// Company-paid sick leave, 2210 to 2249, gets a sub-heading and four rate rows.
		sint = SumirajInterval(radnik,2210,2249);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Bolovanje na teret poduzeća",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			StampajRed(radnik,2210,2219,"Bolovanje na teret poduzeća 70%");
			StampajRed(radnik,2220,2229,"Bolovanje na teret poduzeća 80%");
			StampajRed(radnik,2230,2239,"Bolovanje na teret poduzeća 90%");
			StampajRed(radnik,2240,2249,"Bolovanje na teret poduzeća 100%");
		}
		// This check over 2310 to 2999 also gates the paid-leave, protection, interruption and
		// other rows, since all of them lie inside that range.
		sint = SumirajInterval(radnik,2310,2999);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Bolovanje na teret HZZO-a",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			StampajRed(radnik,2310,2319,"Bolovanje na teret HZZO-a 70%");
			StampajRed(radnik,2320,2329,"Bolovanje na teret HZZO-a 80%");
			StampajRed(radnik,2330,2339,"Bolovanje na teret HZZO-a 90%");
			StampajRed(radnik,2340,2349,"Bolovanje na teret HZZO-a 100%");
			StampajRed(radnik,2410,2419,"Plaćeni dopust");
			StampajRed(radnik,2510,2519,"Radnik/ca odbio raditi zbog neprovedenih mjera zaštite zdravlja i sigurnosti na radu");
			StampajRed(radnik,2520,2529,"Sati prekida rada do kojeg je došlo krivnjom poslodavca/ke ili uslijed drugih okolnosti za koje radnik/ica nije odgovoran/na");
			StampajRed(radnik,2530,2539,"Sati u kojima radnik/ica ne radi zbog drugih opravdanih razloga određenih zakonom, drugim propisom ili kolektivnim ugovorom");
			StampajRed(radnik,2540,2549,"Sati u kojima radnik/ica nije radio iz razloga za koje je sam odgovoran");
			StampajInterval(radnik,2610,2989,"Bolovanje na teret HZZO-a");
			StampajRed(radnik,2990,2999,"Ostalo");
		}
		// The section total covers all of 2110 to 2999.
		sint = SumirajInterval(radnik,2110,2999);
		cell = new Cell(new Phrase("UKUPNO NAKNADE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	}
	// Section 3 covers 3110 to 3999, but only the 3110 to 3119 row is listed; its total covers the
	// whole band.
	sint = SumirajInterval(radnik,3110,3999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("3. SATI PRIPRAVNOSTI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajRed(radnik,3110,3119,"Sati pripravnosti");
		cell = new Cell(new Phrase("UKUPNO SATI PRIPRAVNOSTI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// Section 4 lists the 4110 to 9989 items one by one and sums 9990 to 9999 as "Ostalo".
	sint = SumirajInterval(radnik,4110,9999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("4. OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajInterval(radnik,4110,9989,"4. OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI");
		StampajRed(radnik,9990,9999,"Ostalo");
		cell = new Cell(new Phrase("UKUPNO OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// The total before expenses covers 1110 to 9999 and is always printed, even when it is zero
	// and prints blank.
	sint = SumirajInterval(radnik,1110,9999);
	cell = new Cell(new Phrase("UKUPNA PLAĆA PRIJE TROŠKOVA",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
	// Expense allowances are the 50000 to 59999 items from tobrnak, listed one by one.
	sint = SumirajInterval(radnik,50000,59999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("5. NAKNADE TROŠKOVA",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajInterval(radnik,50000,59999,"5. NAKNADE TROŠKOVA");
		cell = new Cell(new Phrase("UKUPNO NAKNADE TROŠKOVA",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// Pay, wage compensation and expenses together, 1110 to 59999, without hours.
	sint = SumirajInterval(radnik,1110,59999);
	cell = new Cell(new Phrase("UKUPNA PLAĆA, NAKNADA PLAĆE I TROŠKOVI",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
    // The public-levies heading is always printed, even when no levy follows.
    cell = new Cell(new Phrase("JAVNA DAVANJA I OBUSTAVE IZ PLA\u0107E",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setColspan(3);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
    cell = new Cell(new Phrase("",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
    cell = new Cell(new Phrase("",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
	// Contributions, 61000 and 62000, are listed one by one under a sub-heading.
	sint = SumirajInterval(radnik,60000,69999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("6. DOPRINOSI ZA OBAVEZNA OSIGURANJA IZ PLAĆE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("Doprinosi za MIO",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(2);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
		StampajInterval(radnik,60000,69999,"6. DOPRINOSI ZA OBAVEZNA OSIGURANJA IZ PLAĆE");
	}
	// Section 7 covers 70000 to 74999. Personal allowance and tax base are shown here but never
	// subtracted below.
	sint = SumirajInterval(radnik,70000,74999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("7. POREZ NA DOHODAK",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajRed(radnik,71000,71999,"Osobni odbitak");
		StampajRed(radnik,72000,72999,"Porezna osnovica");
		// The tax line is split into brackets by StampajIntervalPorezi only when the tax is
		// non-zero.
		sint = SumirajInterval(radnik,73000,73999);
		if(sint.iznos!=0) {
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Porez na dohodak:",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
			StampajIntervalPorezi(sint.iznos);
		}
		sint = SumirajInterval(radnik,74000,74999);
		if(sint.iznos!=0) {
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    // The surtax label adds its rate from the employee's municipality when that rate is
		    // non-zero.
		    cell = new Cell(new Phrase("Prirez porezu na dohodak"+(prirez!=0?" "+FormatirajIznos(prirez)+" %":""),arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
		}
		// The combined line sums tax and surtax, 73000 to 74999.
		sint = SumirajInterval(radnik,73000,74999);
		cell = new Cell(new Phrase("",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(2);
	    cell.setLeading(10);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("Porez na dohodak i prirez",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setLeading(10);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// Net pay is pay plus expenses, minus contributions, minus tax and surtax, e.g. 10000 - 2000 -
	// 700 = 7300.
	Stavka placnak = SumirajInterval(radnik,1110,59999);
	Stavka mio = SumirajInterval(radnik,60000,69999);
	Stavka porprir = SumirajInterval(radnik,73000,74999);
	cell = new Cell(new Phrase("NETO PLAĆA SA NAKNADAMA I TROŠKOVIMA",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    cell = new Cell(new Phrase(FormatirajIznos(placnak.iznos-mio.iznos-porprir.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
	// Deductions are the 80000 to 89999 items, listed one by one when their sum is non-zero.
	sint = SumirajInterval(radnik,80000,89999);
	if(sint.iznos!=0) {
		cell = new Cell(new Phrase("8. OBUSTAVE IZ NETO PLAĆE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajInterval(radnik,80000,89999,"8. OBUSTAVE IZ NETO PLAĆE");
	}
	cell = new Cell(new Phrase("IZNOS ZA ISPLATU",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    // The payout subtracts the deductions from the net, e.g. 7300 - 500 = 6800.
    cell = new Cell(new Phrase(FormatirajIznos(placnak.iznos-mio.iznos-porprir.iznos-sint.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("DATUM OČEKIVANE ISPLATE PLAĆE",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(4);
    cell.setLeading(10);
    table.addCell(cell);
    // The payout date prints only when params[15] is exactly "1"; the label row spans four
    // columns.
    if(w_datum.compareTo("1")==0) {
	    cell = new Cell(new Phrase(Fun.FormatDate(datobr,dateFormat),arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);
    } else {
	    cell = new Cell(new Phrase("",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);
    }
    cell = new Cell(new Phrase("DATUM DOSPIJEĆA PLAĆE ILI NAKNADE PLAĆE KOJA NIJE ISPLAĆENA ILI NIJE ISPLAĆENA U CIJELOSTI",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(4);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase(w_datisp.trim(),arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
    // A fixed legal note across all five columns, followed by the note row.
    cell = new Cell(new Phrase("Prema Čl. 3. st. 2 Pravilnika o sadržaju obračuna plaće, naknade plaće ili otpremnine (Nar.nov.br. 37/11.) ostali podaci nisu navedeni jer u mjesecu za koji se plaća odnosno naknada plaće isplaćuje radniku/ici, nisu ostvareni.",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(5);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("Napomena:",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setLeading(10);
    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
    table.addCell(cell);
    cell = new Cell(new Phrase(w_napomena.trim(),arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(4);
    cell.setLeading(10);
    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
    table.addCell(cell);
    // The table, two blank lines and the signature line go in, and a page break then separates
    // this form from the next group.
    document.add(table);
    Paragraph newLine = new Paragraph("\n",arial10b);
    document.add(newLine);
    document.add(newLine);
    // potpis radnika
    Paragraph potpis = new Paragraph("Preuze/o/la: __________________________",arial8);
    document.add(potpis);
    // nova stranica
	document.newPage();
    } catch (Exception e) {
		e.printStackTrace();
	}
}


    /**
     * Chooses "dan" when the last digit is 1, except for exactly 11, and "dana" otherwise, e.g. 1
     * gives "1 dan", 21 gives "21 dan", 11 gives "11 dana" and 5 gives "5 dana".
     */
    public String Padez(int sta) {
        String res="";
        int mod = Math.abs(sta) % 10;
        if ((mod == 1) && (sta!=11)) {
            res = sta+" dan";
        } else {
            res =sta+" dana";
        }
        return res;
    }

    // String values are sent untyped so the database reads them by the column type
    private static void postavi(PreparedStatement ps, Object... vrijednosti) throws SQLException {
        // Element i binds placeholder i+1, so the arguments must follow the order of the
        // placeholders in the SQL text.
        for (int i = 0; i < vrijednosti.length; i++) {
            if (vrijednosti[i] instanceof String) {
                ps.setObject(i + 1, vrijednosti[i], Types.OTHER);
            } else {
                ps.setObject(i + 1, vrijednosti[i]);
            }
        }
    }

    /**
     * Returns the holiday balance in days up to processing number brobr. It starts from a
     * carried-forward figure and the processing number it belongs to, subtracts the hours recorded
     * after it, and converts hours to days. Errors are only printed, and whatever has been
     * computed so far is returned.
     */
    private double IzracunajGO(int sifrad, String brobr)
    {
    	double rezultat = 0D;
    	int odobr = 0;
    	try
    	{
			// donos adds the szpr 20 balances of earlier processings in year w_godina to the
			// latest szpr 10 balance before brobr. brobrad is the later of the two processing
			// numbers those figures come from, or 0.
			String sql =
			"SELECT "+
	        "     coalesce( "+
	        "              (select "+
	        "                   sum(coalesce(t3.stanjes,0)) "+
	        "              from tpresat t3 left join tparmobr t33 on "+
		    "                      t33.poduzece=t3.poduzece and "+
		    "                      t33.brobrad=t3.brobrad "+
		    "              where "+
	        "                    t3.poduzece= ?"+          " and t3.brobrad < ?"+  " and t33.godobr = ?"+" and t3.sifrad  = ?"+"  and t3.szpr=20 ), 0) + "+
	        "     coalesce( "+
	        "              (select "+
	        "                   coalesce(t30.stanjes,0) "+
	        "              from tpresat t30 "+
	        "              where  "+
	        "                    t30.poduzece= ?"+          " and t30.brobrad < ?"+  " and t30.sifrad  = ?"+"  and t30.szpr=10  "+
	        "              order by t30.brobrad desc "+
	        "              limit 1), 0) as donos, "+
	        "     greatest( "+
	        "              coalesce( "+
	        "                       (select   "+
	        "                                 max(t3.brobrad) "+
	        "                        from tpresat t3 left join tparmobr t33 on  "+
	        "                               t33.poduzece=t3.poduzece and  "+
	        "                               t33.brobrad=t3.brobrad  "+
	        "                        where  "+
	        "                              t3.poduzece= ?"+          " and t3.brobrad < ?"+" and t33.godobr = ?"+" and t3.sifrad  = ?"+ " and t3.szpr=20 ), 0),  "+
	        "              coalesce( "+
	        "                       (select   "+
	        "                                 t30.brobrad "+
	        "                        from tpresat t30  "+
	        "                        where  "+
	        "                               t30.poduzece= ?"+          " and t30.brobrad < ?"+  " and t30.sifrad  = ?"+" and t30.szpr=10"+ "  "+
	        "                        order by t30.brobrad desc  "+
	        "                        limit 1), 0) ) as brobrad";
        	PreparedStatement stmt = con.prepareStatement(sql);
        	// Fourteen values in placeholder order: company, number, year and employee for the
        	// first subquery, then company, number and employee for the second, and the same again
        	// for the two brobrad subqueries.
        	postavi(stmt, w_poduzece, brobr, w_godina, Integer.valueOf(sifrad),
        	              w_poduzece, brobr, Integer.valueOf(sifrad),
        	              w_poduzece, brobr, w_godina, Integer.valueOf(sifrad),
        	              w_poduzece, brobr, Integer.valueOf(sifrad));
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) { rezultat = Fun.myGetDouble(rs, "donos"); odobr = Fun.myGetInt(rs,"brobrad"); }
            // With no carried-forward figure and no processing found, a fallback takes the
            // employee's latest tradsat row before brobr.
            if (rezultat == 0D && odobr == 0)
            {
        		rs.close();
            	// DISTINCT ON, a PostgreSQL form, keeps one row per employee and processing
            	// number; with the descending order, the first row read is the latest processing.
            	sql=
            	"SELECT "+
            	"     distinct on (t1.sifrad, t1.brobrad)"+
            	""+
            	"  t1.sifrad, "+
            	"  t1.brobrad, "+
            	" case when t2.szpr=20 then coalesce(t1.brsat,0) "+
            	" else 0 end as donos"+
            	" FROM tradsat t1 LEFT JOIN tvrsat t2 on"+
            	"        t2.poduzece=t1.poduzece"+
            	"    AND t2.sifvrsat=t1.sifvrsat"+
            	"  LEFT JOIN tparmobr t3 on "+
            	"             t3.poduzece=t1.poduzece"+
            	"    AND t3.brobrad=t1.brobrad"+
            	""+
            	" WHERE t1.poduzece= ?"+
            	" AND t1.brobrad < ?"+ " and t1.sifrad  = ? "+
            	"ORDER BY "+
            	" t1.brobrad desc";

            	stmt.close();
            	stmt = con.prepareStatement(sql);
            	postavi(stmt, w_poduzece, brobr, Integer.valueOf(sifrad));
            	rs = stmt.executeQuery();
	            if (rs.next()) { rezultat = Fun.myGetDouble(rs, "donos"); odobr = Fun.myGetInt(rs,"brobrad");
	            }
	         }
	         rs.close();
	         // Hours after the carried-forward processing, up to and including brobr, in years up
	         // to w_godina: szpr 10 hours count positive and szpr 20 hours negative.
	         sql =
	     	 "select "+
 	 		 " t1.sifrad, "+
	         " sum(case when t2.szpr=10 then coalesce(t1.brsat,0) "+
	         "           when t2.szpr=20 then coalesce(-t1.brsat,0) "+
	         "           else 0 end) as iskoristeno"+
			 " from "+
			 " 	tradsat t1 left join tvrsat  t2 on "+
			 "         t2.poduzece = t1.poduzece and "+
			 "         t2.sifvrsat = t1.sifvrsat "+
			 "      left join tparmobr  t3 on "+
			 "         t3.poduzece = t1.poduzece and "+
			 "         t3.brobrad  = t1.brobrad "+
			 "where "+
			 "     t1.poduzece = ?" + " and "+
			 "     t1.brobrad > ?" + " and "+
			 "     t1.brobrad <= ?" + " and "+
			 "     t1.sifrad  = ?" + " and "+
			 "     t3.godobr <= ? " +
			 "group by "+
			 "         t1.sifrad";
        	stmt.close();
        	stmt = con.prepareStatement(sql);
        	postavi(stmt, w_poduzece, Integer.valueOf(odobr), brobr, Integer.valueOf(sifrad), w_godina);
        	rs = stmt.executeQuery();
            // The net hours found are subtracted from the carried-forward balance.
            if (rs.next()) { rezultat -= Fun.myGetDouble(rs, "iskoristeno"); }

            // After closing, the balance is divided by 8 and rounded to whole days through
            // Fun.round, e.g. 120 hours give 15 days.
            rs.close();
            stmt.close();
    		// totalno trajanje rada u danima... vrati go u danima
            rezultat = Fun.round(rezultat/8.0,0);
		} catch (Exception sqle) {
		  	sqle.printStackTrace();
		  	System.out.println(sqle.getMessage());
		}
		return rezultat;
    }

    /**
     * Builds an instance from the command-line arguments, so args[0] must be present. Errors
     * raised during construction are printed and shown through Fun.ErrDialog.
     */
    public static void main(String[] args) {
        try {
            Od12p28_1 m = new Od12p28_1(args);
            try {
                m.wait(1); // 1 ms
            } catch (Exception e) {}
        } catch (Exception e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }

}
