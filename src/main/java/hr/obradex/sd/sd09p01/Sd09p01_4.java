/*
 * Posts payments that are not yet transferred (brprenos 0) for one statement into tunosd, inside
 * one database transaction, and writes a PDF that lists the payments it could not post. The
 * constructor reads the first seven arguments and the ini settings and reserves a unique PDF file.
 * start then reads the remaining arguments, opens the document and runs Report0. Report0 checks
 * the symbol, indicator, slip number, posting date and account, then walks the matching tfinau
 * rows. Each row either passes ProvjeriUpl and becomes one tunosd item plus a tfinau update, or
 * red_liste prints it with a reason. A closing item on the account's kontop balances the total,
 * everything commits together, and any failure or cancellation rolls back.
 */
package hr.obradex.sd.sd09p01;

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
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

public class Sd09p01_4 implements ProgressBean {
	/**
	 * Only one listener is kept, so a second addPropertyChangeListener replaces the first. The
	 * events sent are records (total rows), value (rows posted so far), inserted (final count) and
	 * greska (error message).
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and read by the posting loop before each row. Once it is set, Report0 stops,
	 * throws and rolls back every item written so far.
	 */
	private boolean cancelled;
	/**
	 * Stays 0 while the job runs and becomes 9.999999E06 when start ends, whether the run
	 * succeeded or failed.
	 */
	private double status;

	/**
	 * Shared by start, PageHead and red_liste. start opens it before Report0 and closes it after
	 * Report0 returns.
	 */
	Document document = null;
	PdfWriter writer;
	// POSTAVKE IZ INIXML
	String databaseDirectory = "";
	String sNameOfPdf = ""; // Ime izvjestaja pdf formata
	String acrobatpath = ""; // Putanja za citac pdf dokumenata
	String pdfDirectory = ""; // Direktorij gdje se smjestaju pdf dokumenti
	String dbDriver = ""; // dbDriver
	String dbUrl = ""; // dbUrl
	String dbUser = ""; // dbUser
	String dbPassword = ""; // dbPassword
	String dateFormat = ""; // dateFormat
	String fontpath = ""; // Putanja za course font za ispis pdf dokumenta
	String potpisfontpath = ""; // Putanja za font za ispis potpisa
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Vertical offset of the title table, parsed in the constructor, so the logoOfset setting must
	 * hold a number.
	 */
	float F_logoOfset;		
	// ----------------------
	Connection con;
	/**
	 * Prefix of the temporary PDF file created in the constructor.
	 */
	String naziv_cjenika = "Automatske_uplate_SD_";

	// Postavke od args
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_ddd = "";
	String w_dday = ""; // Dan
	String w_dmonth = ""; // Mjesec
	String w_dyear = "";
	/**
	 * Fields of the current payment, refilled for each tfinau row and read by red_liste and
	 * RjesiUpl.
	 */
	long w_veza = 0;
	long w_sifpart = 0;
	long w_broizv = 0;
	Date w_datupl;
	String w_ziro="";
	String w_nazpart = "";
	String w_simbol = "0";
	String w_indik = "0";
	String w_datumk = "";
	String w_temelj="0";
	/**
	 * Slip number. A value of 0 after parsing means Report0 must take a slip from the automatic
	 * counter.
	 */
	int wi_temelj=0;
	String w_opis="";
	String w_opisg="";
	/**
	 * Filled by GetSimbol: the symbol name for the header, and dalibroj, which must be 1 for an
	 * automatic slip number.
	 */
	String wsi_nazivsi="";
	int wsi_dalibroj=0;
	/**
	 * Filled by GetIndik: the account every item is posted to, and the side written into column
	 * oznaka. The closing item takes the other side.
	 */
	long wind_konto=0;
	int wind_dugpot=0;
	/**
	 * Filled by GetOznakeK from tkonto for wind_konto and copied into every inserted item.
	 * wk_kontop is the account of the closing item.
	 */
	int wk_ozk=0;
	int wk_ozv=0;
	int wk_ozp=0;
	String wk_vrsta="";
	String wk_kupdob="";
	long wk_kontop=0;
	/**
	 * Next item number, starting at GetBstP1's result and incremented after each insert.
	 */
	int w_bst=0;
	Date wd_datumk;
	/**
	 * Running sum of posted amounts only; skipped payments are not added.
	 */
	double w_iznos = 0;
	double w_ukupno = 0;
	/**
	 * Row number of the printed list, counting rejected payments across all pages.
	 */
	int wbrojac = 0;
	String w_obradjeno=" ";
	
	static final Logger logger = Logger.getLogger("hr.obradex.sk.sd09p01");	

	/**
	 * Needs at least eight arguments. Indices 0 to 6 fill the w_ fields in order, and w_trgovina
	 * is used as oj in every query. A failure to load IniXml is wrapped into BMException.
	 */
	public Sd09p01_4(String[] args) throws BMException {
		// cita podatke od args
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// CITAJ POSTAVKE IZ INIXML
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace(); 
			throw new BMException(ep.getMessage());
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// KREIRAJ IME PDF DATOTEKE
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-"+args[7].trim()+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile puts a unique part between the prefix and .pdf and creates the empty
			// file in pdfDirectory, so separate runs get different files.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		logoFile =IniXml.opcije.get("logoFile","N/A");
        logoX=IniXml.opcije.get("logoX","N/A");        
        logoY=IniXml.opcije.get("logoY","N/A");
        logoposX=IniXml.opcije.get("logoposX","N/A");
        logoposY=IniXml.opcije.get("logoposY","N/A");
        logoOfset=IniXml.opcije.get("logoOfset","N/A");
        F_logoOfset= Float.parseFloat(logoOfset);		
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Replaces any earlier listener.
		Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void start(String[] args) {
		Assert.isNotEDT();

		cancelled = false;
		status = 0;

		// Prefixing the character 0 makes a blank argument parse as 0 and leaves a number
		// unchanged. For example, " " becomes "0", and "12" becomes "012", which Integer.parseInt
		// reads as 12. The same applies to the indicator and the slip argument.
		w_simbol = '0'+ args[7].trim();
		w_indik = '0'+ args[8].trim();
		// Indices 9 and 11 are taken as given: the posting date text, and an optional description
		// that, when not empty, replaces each payment's own description.
		w_datumk = args[9];
		w_temelj = '0'+args[10].trim();
		w_opis= args[11];
		try {
			try {
				// A non-numeric slip number becomes a BMException, which reaches the listener as a
				// greska event below.
				wi_temelj=Integer.parseInt(w_temelj);
			} catch (Exception ep) {
				throw new BMException(ep.getMessage());
			}
			// A4 with 26 point side margins and 25 point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, (float) 25, (float) 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Saldakonti dobavlja\u010da ver. 1.00");
			document.addSubject(Fun.Convert("Lista uplata za knji`enje"));
			// Must be open before Report0, because PageHead adds tables and draws on the writer's
			// direct content.
			document.open();
			Report0(args);
			document.close();
			// Marks the job finished. The catch below sets the same value on failure, so callers
			// learn of errors only through the greska event.
			status = 9.999999E06;
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// When args[5] equals AUTOM, the PDF path is not handed to Fun.run; any other value
			// passes it on.
			if (args[5].trim().compareTo("AUTOM") != 0) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (Exception e) {
			// Errors from Report0 arrive here as BMException messages. Without a listener they are
			// dropped.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
			}
			status = 9.999999E06;
		}
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {}
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		// Only flips the flag; Report0's loop notices it before the next row.
		cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Runs the whole posting in one transaction. The counter update, the items, the closing item
	 * and the tfinau marks are committed together at the end or rolled back on any exception.
	 */
	private void Report0(String[] args) throws BMException {
		long recnum = 0;
		long prebaceno = 0;
		String w_opisf="";

		try {
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings before DriverManager is asked
				// for a connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				// Turning autocommit off lets rollback undo every write below, including the
				// counter change in GetUpdBrojTemelj.
				con.setAutoCommit(false);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
//PROVJERI VAZENJE DOKUMENTA- SIMBOLA
			if (! GetSimbol(w_poduzece, w_simbol)){
				// GetSimbol, GetIndik and GetOznakeK return false both when no row matches and
				// when the query fails. A database error is therefore reported as a missing
				// symbol, indicator or account.
				throw new BMException(Fun.Convert("Simbol '"+ w_simbol+"' ne postoji!"));
			}
//PROVJERI POSTOJI LI INDIKATOR
			if (! GetIndik(w_poduzece,w_godina,w_trgovina,w_indik)){
				throw new BMException(Fun.Convert("Indikator '"+ w_indik+"' ne postoji!"));
			}
//AKO JE BROJ TEMELJNICE 0 TREBA VIDJETI ODREDJENE NASTAVAK			
			if (wi_temelj==0){
//TRAZI SE TEMELJNICA AKO JE SIMBOL AUTOMATSKI BROJAC
				if (wsi_dalibroj==1){
					// Slip 0 is allowed only for symbols whose dalibroj is 1. The counter is then
					// read and advanced inside this transaction.
					wi_temelj=GetUpdBrojTemelj(w_poduzece,w_godina,w_simbol);
				}				
				else{
					throw new BMException(Fun.Convert("Za ovaj simbol nije predvi|en\nautomatski broja~!\nUnesite broj temeljnice."));
				}
			}
//PROVJERI DATUM KNJIZENJA			
			try {
				// Parses with the configured pattern, which defaults to dd/MM/yyyy. The result
				// feeds only GetBstP1; the inserts rebuild the date from the text by position.
				SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
				ParsePosition pos = new ParsePosition(0);
				wd_datumk = fp.parse(w_datumk, pos);
			} catch (Exception e) {
				throw new BMException(Fun.Convert("Datum knji`enja '"+ w_datumk+"'\n" +
						"nije u formatu "+ dateFormat));
			}			
//PROCITAJ OZNAKE KONTA (KUPOD,KONTOP...)			
			if (! GetOznakeK(w_poduzece, wind_konto)){
				// Reached when tkonto has no row for the account that GetIndik found, so this
				// check must follow the indicator check.
				throw new BMException(Fun.Convert("Konto "+wind_konto+" ne postoji!"));
			}			
//ODREDI SLJEDECI BROJ STAVKE (BST) IZ TUNOSD
			w_bst = GetBstP1(w_poduzece,w_godina,w_trgovina,w_simbol,wi_temelj,wind_konto,wd_datumk);			

			// uplate za zadani broj izvoda
			String sql = "select "
					+ " * "
					+ " from tfinau "
					+ " where poduzece = ? "
					+ "   and godina   = ? "
					+ "   and (oj  =  0 or   oj  = ? ) "
					+ "   and brprenos  =  0 "
					+ "   and oznakadp  = 10 "
					+ "   and daliprt   >  0 "
					+ "   and broizv   = "+wi_temelj+" "
					+ " order by  veza, broizv"
					;
			// Matches broizv against the slip number, so the statement number and the slip number
			// are the same value. brprenos 0 selects only payments that RjesiUpl has not marked.
			// The result set is scroll-insensitive so the rows can be counted with last and getRow
			// and then rewound.
			PreparedStatement stmt = con.prepareStatement(sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt.executeQuery();
			Fun.MyDebug("sd09p01_4-->"+sql);
			// This next only tests for an empty result. beforeFirst below rewinds the cursor, so
			// the first row is still processed.
			if (! rs.next()){
				throw new BMException(Fun.Convert("Nema uplata za zadani broj izvoda!"));				
			}
			
			// form insert tunosd
			String inssql = "insert into tunosd ("
					+"     poduzece  "
					+",     godina    "
					+",     oj        "
					+",     ozp       "
					+",     si        "
					+",     temelj    "
					+",     bst       "
					+",     konto     "
					+",     sifpart   "
					+",     veza      "
					+",     datumk    "
					+",     datumd    "
					+",     oznaka	"
					+",     iznos     "
					+",     iznosd    "
					+",     opis  	"
					+",     sto       "
					+",     ozk       "
					+",     ozv       "
					+",     vrsta     "
					+",     prijava   "
					+",     dev       "
					+",     kam	"
					+") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
			// One prepared insert is reused for every item and for the closing item, and all 23
			// parameters are set again each time.
			PreparedStatement stmtins = con.prepareStatement(inssql);
			// Prebroji zapise
			rs.last();
			// On the last row, getRow gives the row count; for example, 12 rows leave the cursor
			// at row 12.
			recnum = rs.getRow();
			rs.beforeFirst();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			// The header is drawn after all lookups because it prints the symbol name, the account
			// and side, and the slip number, which may have been assigned.
			PageHead(args);
			w_ukupno=0;
			// cancelled is checked before each row. After the loop a set flag throws, so a
			// cancelled run commits nothing.
			while ((!cancelled) && (rs.next())){
				w_veza = Fun.myGetLong(rs, "veza");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				w_broizv  = Fun.myGetLong(rs, "broizv");
				w_datupl = Fun.myGetDate(rs, "datizv");
				w_ziro = Fun.myGetString(rs, "partziro");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_nazpart = Fun.myGetString(rs, "nazivp");
				// Reset to the user's description for each row, because ProvjeriUpl overwrites
				// w_opisg with a rejection reason before printing.
				w_opisg = w_opis;
				//Potrebno je provjeriti da li je veza zatvorena. Ako je, uplatu je 
				//potrebno ispisati na listi (jer je rezultat takva uslova selekta u rs)
				//ali je potrebno rollati jer uplate nije dozvoljeno dirati...
				if (! ProvjeriUpl(args)){continue;}				
				// Reached only when ProvjeriUpl accepted the payment; a rejected one gets no item,
				// no tfinau mark and no share of the total. Column order follows inssql: oj takes
				// w_trgovina, ozp the account's flag, si the symbol, temelj the slip and bst the
				// running item number.
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, Integer.parseInt(w_trgovina));
				stmtins.setInt(4, wk_ozp);
				stmtins.setInt(5, Integer.parseInt(w_simbol));
				stmtins.setInt(6, wi_temelj);
				stmtins.setInt(7, w_bst);
				stmtins.setLong(8, wind_konto);
				stmtins.setLong(9, w_sifpart);
				stmtins.setLong(10, w_veza);
//======================================================================================				
				try {
					// Rebuilds the posting date by position and ignores dateFormat. Characters 0-1
					// are taken as the day, 3-4 as the month and from 6 on as the year. A
					// dd/MM/yyyy text thus becomes yyyy-MM-dd as Date.valueOf requires; the
					// default layout is assumed here.
					String ddd = w_datumk;
					String dday = ddd.substring(0, 2);
					String dmonth = ddd.substring(3, 5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmtins.setDate(11, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum knji`enja!"));
				}
				try {
					// datumd is the payment's datizv. A null date fails getTime and aborts the
					// whole run.
					stmtins.setDate(12, new java.sql.Date(w_datupl.getTime()));
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum dvo!"));
				}
//======================================================================================
				stmtins.setInt(13, wind_dugpot);
				stmtins.setDouble(14, w_iznos);
				stmtins.setDouble(15, (double) 0);
				//opis
				w_opisf=Fun.myGetString(rs, "opis").trim();
				// With an empty user description, each item keeps its payment's own tfinau
				// description. Otherwise the user's text is written to every item. Both are passed
				// to safeSetString with a limit of 250.
				if (w_opis.compareTo("")==0){						
					Fun.safeSetString(stmtins, 16, w_opisf, 250);
				}
				else {
					Fun.safeSetString(stmtins, 16, w_opis, 250);
				}
				stmtins.setInt(17, 0);
				stmtins.setInt(18, wk_ozk);
				stmtins.setInt(19, wk_ozv);
				stmtins.setString(20, wk_vrsta);
				// prijava holds the operator code, passed with a limit of 5.
				Fun.safeSetString(stmtins, 21, w_operater, 5);
				stmtins.setInt(22, 385);
				stmtins.setInt(23, 0);
				stmtins.executeUpdate();
				// Marks the payment as transferred in the same transaction, so a rollback also
				// clears the mark.
				RjesiUpl();
				// For example, posted amounts 100.00, 250.50 and 49.50 give w_ukupno 400.00. With
				// a starting bst of 4, those items are numbered 4, 5 and 6.
				w_ukupno = w_ukupno+w_iznos;
				w_bst++;
				prebaceno++;
				if (listener != null) {
					// The value event reports old and new counts of posted rows. Rejected rows
					// send none, so the final count can stay below the records total.
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(prebaceno - 1), new Long(prebaceno)));
				}
			}
			// The closing item is written only when at least one payment was posted. With none,
			// only the printed list and the summary line remain.
			if (prebaceno>0){
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, Integer.parseInt(w_trgovina));
				stmtins.setInt(4, wk_ozp);
				stmtins.setInt(5, Integer.parseInt(w_simbol));
				stmtins.setInt(6, wi_temelj);
				// 99999 marks the closing item. GetBstP1 ignores numbers from 99998 up, so
				// numbering never continues from it.
				stmtins.setInt(7, 99999);
				// The closing item goes to the account's kontop, with partner and link set to 0,
				// only the posting date, and no datumd.
				stmtins.setLong(8, wk_kontop);
				stmtins.setInt(9, 0);
				stmtins.setInt(10, 0);
//=========================================================================				
				try {
					String ddd = w_datumk;
					String dday = ddd.substring(0, 2);
					String dmonth = ddd.substring(3, 5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmtins.setDate(11, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum knji`enja!"));
				}
				try {
					stmtins.setDate(12, null);
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum dvo!"));
				}				
//=========================================================================				
				stmtins.setInt(13, wind_dugpot==1?2:1);
				// The closing item takes the opposite side: 1 becomes 2, and any other value
				// becomes 1. Its amount is the sum of the posted items, e.g. 400.00 in the example
				// above.
				stmtins.setDouble(14, w_ukupno);
				stmtins.setDouble(15, (double) 0);
				Fun.safeSetString(stmtins, 16, " ", 250);
				stmtins.setInt(17, 0);
				stmtins.setInt(18, wk_ozk);
				stmtins.setInt(19, wk_ozv);
				stmtins.setString(20, wk_vrsta);
				Fun.safeSetString(stmtins, 21, w_operater, 5);
				stmtins.setInt(22, 0);
				stmtins.setInt(23, 0);
				stmtins.executeUpdate();
			}
			// Checked after the closing item, so the BMException rolls back both the items and the
			// closing item.
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}
			//ISPIS ZADNJE CRTE
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// The closing rule and the summary line are added to the PDF before commit, so a
			// failure here still rolls everything back.
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			// Negative offsets pull the tables up against the content above them.
			crta.setOffset(-20);
			document.add(crta);
			//ispis zadnjeg reda da je sve obradjeno
			Table datatable = getTable();
			datatable.setOffset(-13);
			// prebaceno counts posted payments only, not printed rejections.
			w_obradjeno = Fun.Convert("Uspje{no preba~eno "+ prebaceno+" uplata.");
			Cell cell = new Cell(new Phrase((w_obradjeno), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(9);
			datatable.addCell(cell);
			document.add(datatable);
			//ZATVARANJE
			stmtins.close();
			rs.close();
			stmt.close();
			// The single commit point for all inserts, the tfinau updates and the counter.
			con.commit();
			con.setAutoCommit(true);
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(prebaceno)));
			}

		} catch (BMException e) {
			// Both catch branches roll back and rethrow with only the message. Rollback errors are
			// ignored so that the original message is kept.
			try {
				con.rollback();
			} catch (Exception e1){}
			throw new BMException(e.getMessage());
		} catch (Exception e){
			e.printStackTrace();
			logger.throwing("Sd09p01_4", "Report0", e);
			try {
				con.rollback();
			} catch (Exception e1){}
			throw new BMException(e.getMessage());
		}
	}
	//------------------------------------------------------------------------------
	//TABLICA ZA CRTU IZMEDJU
	private Table getTableCrta() throws BadElementException, DocumentException {
		// One full-width column whose cells have only a bottom border, so adding an empty cell
		// draws a horizontal rule.
		Table datatable = new Table(1);
		datatable.setPadding((float) 1);
		datatable.setSpacing(0);
		// A single relative width of 100; setWidth(100) makes the table span the full text width
		// as a percentage.
		float[] headerwidths = { 100} ;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);

		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth((float) 0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}	

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding((float) 0);
		datatable.setSpacing(2);
		// Relative widths that sum to 100, the same as in getTableZaglavlje1, so row columns line
		// up under the header. Both arrays must change together.
		float[] headerwidths = { 5, 7, 6, 7,21, 14, 10, 16, 14} ;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth((float) 0);
		datatable.setDefaultCellBorder((int) 0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding((float) 1);
		datatable.setSpacing(0);
		// The offset from the logoOfset setting positions the title relative to the content above
		// it. PageHead also reuses this table, with offset -10, as an empty spacer.
		datatable.setOffset( F_logoOfset );
		float[] headerwidths = { 100} ;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0);
		datatable.setDefaultCellBorder((int) 0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}	

	/**
	 * Column header table: the same nine widths, with thin top and bottom borders on the table and
	 * on each cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding((float) 0);
		datatable.setSpacing(2);
		float[] headerwidths = { 5, 7, 6, 7,21, 14, 10, 16, 14} ;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM|Rectangle.TOP);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	// ---------------------------------------------------------------
	// CREATE EVERY LINE
	// ---------------------------------------------------------------
	private void red_liste(String[] args){
		try {
			// The font is rebuilt from the Cp1250 font file for every printed row and embedded in
			// the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			// Groups thousands and always shows two decimals. The separator characters follow the
			// default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			Table datatable = getTable();
			datatable.setOffset( (float) -13);
			Cell cell = null;
			//1
			wbrojac++;
			// The counter is incremented before use, so numbering starts at 1 and continues across
			// pages.
			cell = new Cell(new Phrase("" +wbrojac, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			//2
			cell = new Cell(new Phrase("" +w_veza, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			//3
			cell = new Cell(new Phrase("" +w_broizv, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			//4
			cell = new Cell(new Phrase("" +w_sifpart, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			//5
			cell = new Cell(new Phrase(w_nazpart, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			//6
			cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			//7
			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			//8
			cell = new Cell(new Phrase(w_ziro, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			//9
			cell = new Cell(new Phrase(w_opisg, cour9));
			// The last column shows the reason set by ProvjeriUpl.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			//AKO RED NE STANE NA STRANICU, NOVA STRANICA SA ZAGLAVLJEM
			if (!(writer.fitsPage(datatable))){
				// The row does not fit the page, so a new page is started and the header repeated
				// before the row is added.
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);
		} catch (Exception e){
			// Errors are only printed, so a row that fails to render is missing from the list
			// while posting goes on.
			e.printStackTrace();
		}
	}

	/**
	 * Draws the logo, the title, the run's parameters and the column header. Report0 calls it once
	 * before the loop, and red_liste calls it on each new page.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD); // BOLD
			Font cour9b = new Font(wtimes, 9, Font.BOLD); // BOLD
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD); // BOLD
			//ispis razmaka
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			//---------------------------------------------------------------------------------------------			
			// UPISIVANJE LOGA
			//---------------------------------------------------------------------------------------------			
	        PdfContentByte cb = writer.getDirectContent();	         
	        // By default the logo fits a 30 by 15 box at (400, 790) points, near the top of an A4
	        // page of 595 by 842. Parsing stops at the first bad setting and keeps the values
	        // already parsed. For example, logoX 40 with logoY N/A gives a 40 by 15 box at the
	        // default position.
	        float a=30;
	        float b=15;
	        float x=400;
	        float y=790;
	        try{
	          a=(float) Float.parseFloat(logoX);	          
	          b=(float) Float.parseFloat(logoY);	          
	          x=(float) Float.parseFloat(logoposX);	          
	          y=(float) Float.parseFloat(logoposY);
	        } catch (Exception e) {e.printStackTrace();}	         
	        // A missing or unreadable logo file throws and ends PageHead at once, so no title or
	        // header is drawn for that page.
	        Image jpeg = Image.getInstance(logoFile);	         
	        // scaleToFit keeps the aspect ratio while fitting inside a by b.
	        jpeg.scaleToFit(a, b);	         
	        float fWidth = jpeg.scaledWidth();	         
	        float fHeight= jpeg.scaledHeight(); 	         
	        // The matrix width, 0, 0, height places the scaled image with its lower-left corner at
	        // (x, y), independent of the flow of tables.
	        cb.addImage(jpeg, fWidth, 0, 0, fHeight, x, y);			
			//NASLOV
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Uplate koje nisu preba~ene"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			//ISPIS SIMBOLA I INDIKATORA BROJA OPISA!!!
			tablenaslov = getTable();
//1			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Simbol"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Label and value pairs use colspan 3 plus 6 across the nine-column layout.
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
//2
			cellnaslov = new Cell(new Phrase(Fun.Convert(args[7]+" "+ wsi_nazivsi), cour10));
			// Shows the symbol argument as typed, not the 0-prefixed w_simbol, followed by the
			// name found by GetSimbol.
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
//3			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Indikator"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
//4			
			cellnaslov = new Cell(new Phrase(Fun.Convert(args[8]+" "+wind_konto+" "+(wind_dugpot==1?"Duguje":"Potra`uje")), cour10));
			// Shows the indicator argument, its account, and the side text chosen from
			// wind_dugpot.
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);			
			tablenaslov.addCell(cellnaslov);
//5			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Datum knji`enja"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);			
			tablenaslov.addCell(cellnaslov);
//6			
			cellnaslov = new Cell(new Phrase(Fun.Convert(args[9]), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);			
			tablenaslov.addCell(cellnaslov);
//7			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Temeljnica"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);			
			tablenaslov.addCell(cellnaslov);
//8			
			cellnaslov = new Cell(new Phrase(Fun.Convert(""+wi_temelj), cour10));
			// Shows the slip actually used, which may have come from the counter.
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);			
			tablenaslov.addCell(cellnaslov);
//9			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Opis"), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);			
			tablenaslov.addCell(cellnaslov);
//10			
			cellnaslov = new Cell(new Phrase(Fun.Convert(w_opis.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);			
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// An empty title table with offset -10 acts as vertical spacing.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset( (float) -10);
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = null;
			//1
			cellz = new Cell(new Phrase(Fun.Convert("R.Br."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//2
			cellz = new Cell(new Phrase(Fun.Convert("Veza"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//3
			cellz = new Cell(new Phrase(Fun.Convert("Izvod"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//4
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//5
			cellz = new Cell(new Phrase(Fun.Convert(" Naziv partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//6
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//7
			cellz = new Cell(new Phrase(Fun.Convert("Datum uplate"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			//8
			cellz = new Cell(new Phrase(Fun.Convert("Broj sloga"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//9
			cellz = new Cell(new Phrase(Fun.Convert("Opis gre{ke"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);					
			zagtable1.setOffset( (float) -10);
			document.add(zagtable1);
			//ispis razmaka
			document.add(newLine);
			// Together with the line above, two 4-point line breaks leave a small gap before the
			// first row.
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks a payment's link in tdobav for the indicator's account, the partner and veza, with
	 * oznaka 2, and reads only the first matching row. No row, or os equal to 1, prints the
	 * payment with a reason through red_liste and returns false. An exception also returns false
	 * but prints nothing.
	 */
	private boolean ProvjeriUpl(String[] args){
		try {
			String sql = "select os from tdobav where " + "     poduzece = ?" + " and godina   = ?" + " and oj       = ?"+" and konto    = "+wind_konto+" and sifpart  = "+w_sifpart+" and veza     = "+w_veza+" and oznaka   = 2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs=stmt_read.executeQuery();
			if (rs.next()) {}
			else {
				stmt_read.close();
				w_opisg=Fun.Convert("Ne postoji veza");
				red_liste(args);
				return false;
			}
			int os=Fun.myGetInt(rs, 1);
			stmt_read.close();
			if (os==1){
				w_opisg=Fun.Convert("Faktura je pla}ena/zatvorena");
				red_liste(args);
				return false;
			}
			return true;
		} catch (Exception sqle) {
			logger.throwing("Sd09p01_4", "ProvjeriUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
			return false;
		}
	}	

	/**
	 * Accepts a symbol only when tsimbol holds it for the company with kupdob 'D'. On a match it
	 * stores the name and dalibroj in the fields.
	 */
	private boolean GetSimbol(String poduzece, String simbol){
		boolean ima = false;
		try {
			String sql = "select "
					+ " nazivsi, dalibroj "
					+ " from tsimbol "
					+ " where "
					+ "      poduzece = ?"
					+ " and simbol = ?"
					+ " and kupdob = 'D'"
					;
			PreparedStatement 
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(simbol.trim()));
			ResultSet rs=stmt_read.executeQuery();
			if (rs.next()) {
				wsi_nazivsi=Fun.myGetString(rs, "nazivsi");
				wsi_dalibroj=Fun.myGetInt(rs, "dalibroj");
				ima=true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sd09p01_4", "GetSimbol", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
		}
		return ima;
	}

	/**
	 * Reads the account and side for the indicator in this company, year and oj. indik is bound as
	 * a long, the other keys as int.
	 */
	private boolean GetIndik(String poduzece,String godina,String oj,String indik){
		boolean ima = false;
		try {			
			String sql = "select konto, dugpot from tindik where      poduzece = ?"+" and godina   = ?"+" and oj       = ?"+" and indik    = ?"+" and kupdob   = 'D'";						
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(oj.trim()));
			stmt_read.setLong(4, Long.parseLong(indik.trim()));
			ResultSet rs=stmt_read.executeQuery();			
			if (rs.next()) {
				wind_konto=Fun.myGetLong(rs, 1);
				wind_dugpot=Fun.myGetInt(rs, 2);
				ima=true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sd09p01_4", "GetIndik", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
		}
		return ima;
	}

	/**
	 * Returns the current counter value and stores that value plus one, so a missing row gives
	 * slip 1 and stores 2. The select, the update and the insert all use sifdok 661, the
	 * counter of the supplier (D) symbols.
	 * The simbol argument is used as the oj value.
	 */
	private int GetUpdBrojTemelj(String poduzece, String godina, String simbol) throws BMException {
		int temelj=1;
		try {
			String sql = "select broj from tbroj where " + "       poduzece = ?" + " and  godina   = ?" + " and  sifdok   = 661 " + " and  oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(simbol.trim()));
			ResultSet rs=stmt_read.executeQuery();
			//=========================================================================
			PreparedStatement stmt1=null;
			// An existing row supplies the slip number, and the update then stores that value plus
			// one.
			if (rs.next()) {
				temelj=Fun.myGetInt(rs, 1);
				stmt1=con.prepareStatement("update tbroj set broj = ? where poduzece = ?" + "   and godina   = ?" + "   and sifdok   = ?" + "   and oj       = ?");
			}
			//=========================================================================
			//AKO NE POSTOJI GENERIRAJ IH KAKO NE BI DOSAO DO PROBLEMA
			else {
				stmt1=con.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj)    values (?,?,?,?,?)");				
				logger.info(Fun.Convert("Sd09p01_4:GetUpdBrojTemelj"+"\n"+
						"Automatski dodan broja~:"+"\n"+
						"poduzece= "+ poduzece+ "\n"+
						"godina  = "+ godina+ "\n"+
						"sifdok  = 661"+"\n"+
						"simbol  = "+ simbol+"\n"
						));				                      				
			}
			
			// Parameters 1 to 5 fit both statements, because the update's SET and WHERE order
			// matches the insert's column list: broj, poduzece, godina, sifdok, oj.
			stmt1.setInt(1, temelj+1);
			stmt1.setInt(2, Integer.parseInt(poduzece.trim()));
			stmt1.setInt(3, Integer.parseInt(godina.trim()));
			stmt1.setInt(4, 661);
			stmt1.setInt(5, Integer.parseInt(simbol.trim()));
			// Runs inside Report0's transaction, so a later rollback also restores the counter.
			stmt1.executeUpdate();
			stmt1.close();			
			stmt_read.close();			
			return temelj;
		} catch (Exception sqle) {
			logger.throwing("Sd09p01_4", "GetUpdBrojTemelj", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
			// Unlike the lookup methods, a failure here stops the run.
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"+ sqle.getMessage()));
		}	
	}

	/**
	 * Continues numbering after the highest ordinary item already stored for this symbol, slip,
	 * account and posting date. A second run on the same slip therefore appends after it; for
	 * example, a stored maximum of 7 gives 8.
	 */
	private int GetBstP1(String poduzece,String godina,String oj,String si,int temelj,long konto,java.util.Date datumk) throws BMException{
		int bst=1;
		try {

			// bst < 99998 keeps the closing item 99999 out of the maximum.
			String sql = "select max(bst) from tunosd where " +
					"       poduzece = ?" +
					" and  godina   = ?" +
					" and  oj       = ?" +
					" and  si       = ?" +
					" and  temelj   = " + temelj +
					" and  konto    = " + konto +
					" and  datumk   =? " +
					" and  bst < 99998";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
	    	stmt_read.setInt(2, Integer.parseInt(godina.trim()));
	    	stmt_read.setInt(3, Integer.parseInt(oj.trim()));
	    	stmt_read.setInt(4, Integer.parseInt(si.trim()));
	    	stmt_read.setDate(5,new java.sql.Date(datumk.getTime()));
	    	ResultSet rs=stmt_read.executeQuery();
			if (rs.next()) {
				bst=Fun.myGetInt(rs, 1);
				bst=bst+1;
			}
			stmt_read.close();
			return bst;
		} catch (Exception sqle) {
			logger.throwing("Sd09p01_4", "GetBstP1", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
			throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n"+ sqle.getMessage()));
		}	

	}

	/**
	 * Loads the posting flags and kontop of the account from tkonto for the company, and returns
	 * whether a row was found.
	 */
	private boolean GetOznakeK(String poduzece, long konto){
		boolean ima = false;
		try {
			String sql = "select ozk,  ozv,  ozp,  vrsta,  kupdob, kontop  from tkonto "
					+ " where "
					+ "       poduzece = ?"
					+ "  and konto    = " + konto;
			PreparedStatement 
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			ResultSet rs=stmt_read.executeQuery();
			if (rs.next()) {
				wk_ozk=Fun.myGetInt(rs, "ozk");
				wk_ozv=Fun.myGetInt(rs, "ozv");
				wk_ozp=Fun.myGetInt(rs, "ozp");
				wk_vrsta=Fun.myGetString(rs, "vrsta");
				wk_kupdob=Fun.myGetString(rs, "kupdob");
				wk_kontop=Fun.myGetLong(rs, "kontop");
				ima=true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			logger.throwing("Sd09p01_4", "GetOznakek", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
		}
		return ima;
	}

	//--------------------------------------------------------------------
	// OZNACI UPLATU U TFINAU KAO PREBACENU (BRPRENOS = BROIZV)
	//--------------------------------------------------------------------
	private void RjesiUpl() throws BMException {
		try{
			// Sets brprenos to the statement number on rows with this veza and broizv that still
			// meet the selection conditions, so later queries skip them. Every such row with the
			// same veza and broizv is marked, not only the current one.
			String sql = "update tfinau set"
				+" 	brprenos = broizv"
				+" where"
				+" 	poduzece = ?"
				+" and godina   = ?"
				+" and (oj  =  0 or   oj  = ? ) "
			    +" and veza     = "+w_veza
			    +" and broizv   = "+w_broizv
			    +" and brprenos =  0 "
			    +" and oznakadp = 10 "
			    +" and daliprt  >  0 "
			    ;
			PreparedStatement stmtupd = con.prepareStatement(sql);
			stmtupd.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmtupd.setInt(2, Integer.parseInt(w_godina.trim()));
			stmtupd.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmtupd.executeUpdate();
			stmtupd.close();						
		} catch (Exception sqle) {
			logger.throwing("Sd09p01_4", "RjesiUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A failure here aborts Report0, which rolls back the run.
			throw new BMException("RjesiUpl: "+sqle.getMessage());
		}	
	}
}
