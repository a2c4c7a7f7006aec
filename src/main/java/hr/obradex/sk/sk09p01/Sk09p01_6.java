package hr.obradex.sk.sk09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * The Class Sk09p01_6 prebacuje uplate iz tfinau u tunosk (saldakonti kupaca) i
 * ispisuje listu uplata koje nisu prebacene.
 */
public class Sk09p01_6 implements ProgressBean {

	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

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
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	float F_logoOfset;

	Connection con;
	String naziv_cjenika = "Automatske_uplate_SD_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_ddd = "";

	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";

	/**
	 * These fields carry the state of one run between Report0, ProvjeriUpl, red_liste and
	 * PageHead, so one instance must not run start from two threads at once.
	 */
	long w_veza = 0;
	long w_sifpart = 0;
	int w_broizv = 0;
	java.util.Date w_datupl;
	String w_ziro = "";

	String w_nazpart = "";
	String w_simbol = "0";
	String w_indik = "0";
	String w_datumk = "";
	String w_datumb = "0";
	String w_temelj = "0";
	int wi_temelj = 0;
	String w_temeljdo = "0";
	int wi_temeljdo = 0;
	String w_opis = "";
	String w_opisg = "";
	boolean b_datumk = false;

	String wsi_nazivsi = "";
	int wsi_dalibroj = 0;
	long wind_konto = 0;
	int wind_dugpot = 0;

	int old_temelj = 0;
	int broj_temelj = 0;
	java.util.Date old_datum_temelj;
	java.util.Date datum_temelj;

	int wk_ozk = 0;
	int wk_ozv = 0;
	int wk_ozp = 0;
	String wk_vrsta = "";
	String wk_kupdob = "";
	long wk_kontop = 0;

	int w_bst = 0;
	java.util.Date wd_datumk;

	double w_iznos = 0;
	double w_ukupno = 0;
	int wbrojac = 0;
	String w_obradjeno = " ";

	/** The logger. */
	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk09p01");

	/**
	 * Instantiates a new sd09p01_6.
	 * 
	 * @param args
	 *            the args
	 * @throws BMException
	 *             the BM exception
	 */
	public Sk09p01_6(String args[]) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// procitaj inicijalne vrijednosti iz XML fajla
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
			// Without the configuration no connection or output path can be set, so the
			// constructor fails here.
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

		// This name is only provisional; the temp file created below replaces it, so args[7] never
		// reaches the final file name.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// ime fajla
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile adds a unique part between prefix and suffix, so repeated runs in the
			// same pdfDirectory never overwrite an earlier list.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Float.parseFloat throws NumberFormatException when logoOfset is missing and the "N/A"
		// default comes back, so the constructor fails without a numeric entry.
		F_logoOfset = Float.parseFloat(logoOfset);

	}

	/**
	 * {@inheritDoc}
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	public void start(String args[]) {
		Assert.isNotEDT();
		// Resetting cancelled lets the same instance be started again after a cancelled run.
		cancelled = false;
		status = 0.0;
		// The leading "0" makes an empty argument parse as 0 instead of failing in
		// Integer.parseInt. For example, "" becomes "0" and "5" becomes "05", which is 5.
		w_simbol = "0" + args[7].trim();
		w_indik = "0" + args[8].trim();
		// Indexes 7 to 13 must be present. w_datumk is parsed later in Report0 with the configured
		// dateFormat.
		w_datumk = args[9];
		w_datumb = args[10];
		// Only the exact string "1" switches on booking by payment date. Any other value keeps the
		// single date from w_datumk for every row.
		b_datumk = (w_datumb.compareTo("1") == 0);
		// The same "0" prefix applies here, so an empty upper bound gives 0 and the broizv range
		// then matches no rows.
		w_temelj = "0" + args[11].trim();
		w_temeljdo = "0" + args[12].trim();
		// w_opis is not trimmed here. A value of only spaces is not equal to "", so it still
		// overrides each row's description.
		w_opis = args[13];
		try {

			try {
				// A non-numeric bound throws here. The BMException goes to the outer catch and
				// reaches the listener as a "greska" event before any connection is opened.
				wi_temelj = Integer.parseInt(w_temelj);
				wi_temeljdo = Integer.parseInt(w_temeljdo);
			} catch (Exception ep) {
				throw new BMException(ep.getMessage());
			}

			// Step 1-Instantiation
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// Step 2 - getting an instance of the writer
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Step 2 - Page Events
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// populate the document informational fields
			document.addAuthor("Example Software Ltd.");
			document.addCreator("Saldakonti kupaca ver. 1.00");
			document.addSubject(Fun.Convert("Lista uplata za knji`enje"));

			// Step 3 - open the document
			document.open();

			// Step 4 - populate the document
			Report0(args);

			// Step 5 - close the document
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// pokreni pdf
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// The PDF is opened only after document.close() has flushed the file.
			Fun.run(ppp);

		} catch (Exception e) {
			// Send Error Message To The Listener, If Desired
			if (listener != null) {
				// Errors are reported only through the listener as a "greska" event and are not
				// rethrown. Without a listener a failed run ends without any message.
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e
						.getMessage()));
			}

		}
		// This runs on both the success and the error path. On success the connection was already
		// closed above, so a second close is harmless or caught.
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			// do nothing
		}
		// The status is set to this value on success, error and cancel alike, so a poller sees the
		// run as finished in every case.
		status = 9999999.0D;
	}

	/**
	 * {@inheritDoc}
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * {@inheritDoc}
	 */
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * The connection is opened here, not in the constructor. The symbol, indicator, date and
	 * account checks run before the main query, so a bad parameter fails before anything is
	 * inserted.
	 */
	private void Report0(String args[]) throws BMException {

		long recnum = 0;
		long prebaceno = 0;
		long bruplata = 0;
		String w_opisf = "";
		String databaseDriverName = null;
		try {

			// Step 1 - Load The Database Driver
			try {
				databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				// Step 2 - Get A Connection
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				// With auto-commit off, all inserts into tunosk and updates of tfinau become one
				// transaction. Either all are committed at the end or rolled back on an exception.
				con.setAutoCommit(false);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}

			// GetSimbol also returns false when its query fails, so a database error is reported
			// here as a missing symbol. GetIndik and GetOznakeK behave the same way.
			if (!GetSimbol(w_poduzece, w_simbol)) {
				throw new BMException(Fun.Convert("Simbol '" + w_simbol + "' ne postoji!"));
			}

			if (!GetIndik(w_poduzece, w_godina, w_trgovina, w_indik)) {
				throw new BMException(Fun.Convert("Indikator '" + w_indik + "' ne postoji!"));
			}

			try {
				SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
				ParsePosition pos = new ParsePosition(0);
				// The ParsePosition form of parse returns null on bad input instead of throwing,
				// so this catch does not see ordinary format mismatches.
				wd_datumk = fp.parse(w_datumk, pos);
			} catch (Exception e) {
				throw new BMException(Fun.Convert("Datum knji`enja '" + w_datumk + "'\n"
						+ "nije u formatu " + dateFormat));
			}

			// wind_konto comes from GetIndik, so this check must run after the indicator lookup.
			if (!GetOznakeK(w_poduzece, wind_konto)) {
				throw new BMException(Fun.Convert("Konto " + wind_konto + " ne postoji!"));
			}

			// uplate
			String sql = "select *  " + " from tfinau " + " where poduzece = ? "
					+ "   and godina   = ? " + "   and (oj=0 or oj = ?"
					+ ") " + "   and brprenos  =  0 " + "   and oznakadp  = 20 "
					+ "   and broizv   >= ? " + "   and broizv   <= ? "
					+ " order by  broizv,datizv,veza";

			// A scroll-insensitive result set is required because the rows are counted with last()
			// and the cursor is then rewound with beforeFirst().
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The string parameters are parsed as integers here. A non-numeric company, year or
			// unit raises NumberFormatException, which the generic catch turns into a rollback and
			// a BMException.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, wi_temelj);
			stmt.setInt(5, wi_temeljdo);
			ResultSet rs = stmt.executeQuery();

			// This next() only tests for an empty result. beforeFirst() below rewinds, so the
			// first row is not lost.
			if (!rs.next()) {
				// Nothing has been inserted yet, so the rollback after this exception undoes
				// nothing.
				throw new BMException(Fun.Convert("Nema uplata za zadane uvjete!"));
			}

			// priprema za upis
			String inssql = "insert into tunosk (" +
					"     poduzece  ," + // 1
					"     godina    ," + // 2
					"     oj        ," + // 3
					"     ozp       ," + // 4
					"     si        ," + // 5
					"     temelj    ," + // 6
					"     bst       ," + // 7
					"     konto     ," + // 8
					"     sifpart   ," + // 9
					"     veza      ," + // 10
					"     datumk    ," + // 11
					"     datumd    ," + // 12
					"     oznaka    ," + // 13
					"     iznos     ," + // 14
					"     iznosd    ," + // 15
					"     opis      ," + // 16
					"     sto       ," + // 17
					"     ozk       ," + // 18
					"     ozv       ," + // 19
					"     vrsta     ," + // 20
					"     prijava   ," + // 21
					"     dev       ," + // 22
					"     kam          " + // 23
					")  values ( " + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " + ")";
			PreparedStatement stmtins = con.prepareStatement(inssql);

			rs.last();
			// The row count becomes the listener's total for the progress display, before any row
			// is processed.
			recnum = rs.getRow();
			rs.beforeFirst();
			// The heading is printed just after this, before the loop, so the list appears even
			// when every payment is transferred and no rejected row follows.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}

			// Head
			PageHead(args);

			// Both dates start at the booking date. Without b_datumk they never change, so only a
			// change in broizv starts a new temeljnica.
			datum_temelj = wd_datumk;
			old_datum_temelj = wd_datumk;
			// The loop below tests cancelled only between rows, so the row in progress is finished
			// before it stops.
			w_ukupno = 0;
			// Listing Loop
			while (!cancelled && rs.next()) { // Make Sure There Are Still Results

				// Rows come ordered by broizv, datizv, veza, so all payments of one statement
				// arrive together. That grouping is what makes the change test below valid.
				w_broizv = Fun.myGetInt(rs, "broizv");
				w_datupl = Fun.myGetDate(rs, "datizv");

				// old_temelj is 0 before the first group, so the first key change writes no
				// balancing row. prebaceno > 0 skips a group in which every payment was rejected,
				// so no zero balancing row is written.
				broj_temelj = w_broizv;
				if (b_datumk) {
					datum_temelj = w_datupl;
				}

				// da li je nova temeljnica
				if (broj_temelj != old_temelj
						|| Fun.dateCompare(datum_temelj, old_datum_temelj) != 0) {
					// posalji podatke o prebacenome dugovanju
					if (old_temelj != 0 && prebaceno > 0) {
						// ako nije nula
						stmtins.setInt(1, Integer.parseInt(w_poduzece));
						stmtins.setInt(2, Integer.parseInt(w_godina));
						stmtins.setInt(3, Integer.parseInt(w_trgovina));
						stmtins.setInt(4, wk_ozp);
						stmtins.setInt(5, Integer.parseInt(w_simbol));
						stmtins.setInt(6, old_temelj);
						// Balancing rows use item number 99999. GetBstP1 counts only bst < 99998,
						// so these rows never shift the numbering of ordinary items.
						stmtins.setInt(7, 99999);
						// The balancing row is posted to the counter account kontop of the
						// indicator's account, not to wind_konto.
						stmtins.setLong(8, wk_kontop);
						stmtins.setInt(9, 0);
						stmtins.setInt(10, 0);
						try {
							stmtins.setDate(11, new java.sql.Date(old_datum_temelj.getTime()));
						} catch (Exception sqlf) {
							throw new BMException(Fun.Convert("Datum knji`enja!"));
						}
						try {
							stmtins.setDate(12, null);
						} catch (Exception sqlf) {
							throw new BMException(Fun.Convert("Datum dvo!"));
						}
						// The balancing row takes the side opposite to the indicator. If dugpot is
						// 1 it gets 2, otherwise 1, so it offsets the sum w_ukupno.
						stmtins.setInt(13, (wind_dugpot == 1 ? 2 : 1)); // obrnuto od indikatora
						stmtins.setDouble(14, w_ukupno);
						stmtins.setDouble(15, 0);
						// The balancing row carries a single space as its description and 0 as
						// partner and veza.
						Fun.safeSetString(stmtins, 16, " ", 250);
						stmtins.setInt(17, 0);
						stmtins.setInt(18, wk_ozk);
						stmtins.setInt(19, wk_ozv);
						stmtins.setString(20, wk_vrsta);
						// operater
						Fun.safeSetString(stmtins, 21, w_operater, 5);
						stmtins.setInt(22, 0);
						stmtins.setInt(23, 0);
						stmtins.executeUpdate();
					}
					// The group key and the running sums are reset before the first payment of the
					// new group is processed.
					old_temelj = broj_temelj;
					old_datum_temelj = datum_temelj;
					w_ukupno = 0;
					prebaceno = 0;

					// Item numbers continue after rows already stored for this symbol, temeljnica,
					// account and date, so a repeated run appends to the existing list. For
					// example, with max bst 4 the next payment gets 5.
					w_bst = GetBstP1(w_poduzece, w_godina, w_trgovina, w_simbol, broj_temelj,
							wind_konto, datum_temelj);

				}

				w_veza = Fun.myGetLong(rs, "veza");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				w_ziro = Fun.myGetString(rs, "partziro");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_nazpart = Fun.myGetString(rs, "nazivp");
				// w_opisg is reset for each row, so a rejected row never shows the error text of
				// the previous one.
				w_opisg = w_opis;

				// provjeri postoji li navedena veza
				if (!ProvjeriUpl(args)) {
					// ProvjeriUpl has already printed a rejected payment. It is neither inserted
					// nor marked, and w_bst is not increased, so the numbers of transferred items
					// have no gaps.
					continue;
				}

				// i prebaci u tunosk
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, Integer.parseInt(w_trgovina));
				stmtins.setInt(4, wk_ozp);
				stmtins.setInt(5, Integer.parseInt(w_simbol));
				stmtins.setInt(6, broj_temelj);
				stmtins.setInt(7, w_bst);
				stmtins.setLong(8, wind_konto);
				stmtins.setLong(9, w_sifpart);
				stmtins.setLong(10, w_veza);
				try {
					// datum_temelj is either the fixed booking date or the payment date, depending
					// on b_datumk.
					stmtins.setDate(11, new java.sql.Date(datum_temelj.getTime()));
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum knji`enja!"));
				}
				try {
					// A null datizv makes getTime throw. The catch turns that into a BMException,
					// which rolls back the whole run, not just this row.
					stmtins.setDate(12, new java.sql.Date(w_datupl.getTime()));
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum dvo!"));
				}
				stmtins.setInt(13, wind_dugpot);
				stmtins.setDouble(14, w_iznos);
				stmtins.setDouble(15, 0);
				w_opisf = Fun.myGetString(rs, "opis").trim();
				// A non-empty description from the caller overrides the payment's own description
				// on every row. With an empty one, each row keeps its tfinau text.
				if (w_opis.compareTo("") == 0) {
					Fun.safeSetString(stmtins, 16, w_opisf, 250);
				} else {
					Fun.safeSetString(stmtins, 16, w_opis, 250);
				}
				stmtins.setInt(17, 0);
				stmtins.setInt(18, wk_ozk);
				stmtins.setInt(19, wk_ozv);
				stmtins.setString(20, wk_vrsta);
				// operater
				Fun.safeSetString(stmtins, 21, w_operater, 5);
				stmtins.setInt(22, 385);
				stmtins.setInt(23, 0);
				// RjesiUpl then sets brprenos to broizv. The payment no longer matches brprenos =
				// 0, so a later run does not transfer it again.
				stmtins.executeUpdate();

				// The payment is marked only after its tunosk row is inserted. Both happen in the
				// same transaction, so a rollback undoes the pair together.
				RjesiUpl();

				// The sum grows only for payments actually transferred. It becomes the amount of
				// the group's balancing row.
				w_ukupno += w_iznos;
				// w_bst is increased after each insert, so items inside a group are numbered
				// consecutively from the value GetBstP1 returned.
				w_bst++;
				prebaceno++;
				bruplata++;

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(
							bruplata - 1), new Long(bruplata)));
				}

			} // while

			// The last group has no following change of key, so its balancing row is written here,
			// after the loop.
			if (prebaceno > 0) {
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, Integer.parseInt(w_trgovina));
				stmtins.setInt(4, wk_ozp);
				stmtins.setInt(5, Integer.parseInt(w_simbol));
				stmtins.setInt(6, old_temelj);
				stmtins.setInt(7, 99999);
				stmtins.setLong(8, wk_kontop);
				stmtins.setInt(9, 0);
				stmtins.setInt(10, 0);
				try {
					stmtins.setDate(11, new java.sql.Date(old_datum_temelj.getTime()));
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum knji`enja!"));
				}
				try {
					stmtins.setDate(12, null);
				} catch (Exception sqlf) {
					throw new BMException(Fun.Convert("Datum dvo!"));
				}
				stmtins.setInt(13, (wind_dugpot == 1 ? 2 : 1)); // obrnuto od indikatora
				stmtins.setDouble(14, w_ukupno);
				stmtins.setDouble(15, 0);
				Fun.safeSetString(stmtins, 16, " ", 250);
				stmtins.setInt(17, 0);
				stmtins.setInt(18, wk_ozk);
				stmtins.setInt(19, wk_ozv);
				stmtins.setString(20, wk_vrsta);
				// operater
				Fun.safeSetString(stmtins, 21, w_operater, 5);
				stmtins.setInt(22, 0);
				stmtins.setInt(23, 0);
				stmtins.executeUpdate();
			}

			// A cancel is turned into an exception, so the catch below rolls back everything
			// inserted so far. It also covers rows written before the loop stopped.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			// The negative offset reduces the space above the rule, pulling it toward the last
			// list row.
			crta.setOffset(-20);
			document.add(crta);

			Table datatable = getTable();
			datatable.setOffset(-13);

			// The summary line counts only transferred payments. Rejected ones appear as rows of
			// the list above it.
			w_obradjeno = Fun.Convert("Uspje{no preba~eno " + bruplata + " uplata.");
			Cell cell = new Cell(new Phrase(w_obradjeno, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(9);
			datatable.addCell(cell);
			document.add(datatable);

			stmtins.close();
			rs.close();
			stmt.close();
			// This is the only commit. Every earlier exit goes through a catch that calls
			// rollback.
			con.commit();
			// Auto-commit is restored only after the commit succeeds.
			con.setAutoCommit(true);
			if (listener != null) {
				// The "inserted" count is sent only after the commit, so it reports stored
				// payments.
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(bruplata)));
			}

		} catch (BMException e) {
			// A failed rollback is ignored, so the original message still reaches the caller.
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			logger.throwing("Sk09p01_6", "Report0", e);
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * This is a one-column table whose cell border is 2, the bottom edge among iText's Rectangle
	 * constants. Its empty cell therefore draws a horizontal rule across the page.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		// create a table
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable() throws BadElementException, DocumentException {

		// create a table
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		// The nine widths add up to 100 percent and must match the nine cells red_liste adds per
		// row and the nine header cells in PageHead.
		float headerwidths[] = { 5, 7, 6, 7, 21, 14, 10, 16, 14 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {

		// create a table
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The title's vertical offset follows the logoOfset setting.
		datatable.setOffset(F_logoOfset);

		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		// create a table
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		// This must stay equal to the widths in getTable so the header columns line up with the
		// data rows.
		float headerwidths[] = { 5, 7, 6, 7, 21, 14, 10, 16, 14 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Ispisuje jedan red liste neprebacenih uplata.
	 */
	private void red_liste(String args[]) {

		// wbrojac numbers the rejected rows 1, 2, 3 in the order they are listed.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			// Amounts are shown with grouping and two decimals. For example, 1234567.5 becomes
			// "1,234,567.50" in the default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00"); // 99.99

			Table datatable = getTable();
			datatable.setOffset(-13);

			Cell cell = null;

			// redni broj
			wbrojac++;
			cell = new Cell(new Phrase(wbrojac + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// veza saldakont
			cell = new Cell(new Phrase(w_veza + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// broj izvoda
			cell = new Cell(new Phrase(w_broizv + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// sifra partnera
			cell = new Cell(new Phrase(w_sifpart + "", cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// naziv partnera
			cell = new Cell(new Phrase(w_nazpart, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// iznos uplate
			cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// datum uplate
			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);

			// ziro partnera
			cell = new Cell(new Phrase(w_ziro, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// opis greske
			cell = new Cell(new Phrase(w_opisg, cour9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// When the row no longer fits, a new page is started and the heading is repeated
			// before the row is added.
			if (!writer.fitsPage(datatable)) {
				// nova stranica sa zaglavljem
				document.newPage();
				PageHead(args);
			}

			// nova linija u pdf dokumentu
			document.add(datatable);

		} catch (Exception e) {
			// A failure here is only printed. The row is missing from the list, but the transfer
			// goes on.
			e.printStackTrace();
		}

	}

	/**
	 * Ispisuje logo, naslov i zaglavlje stranice.
	 */
	private void PageHead(String args[]) {

		// PageHead runs once per page, so the logo is drawn again at the same absolute position on
		// every page.
		try {
			// define needed fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			// logo
			PdfContentByte cb = writer.getDirectContent();

			// These defaults are used only when parsing fails. Values parsed before the failing
			// one still replace their defaults.
			float a = 30f;
			float b = 15f;
			float x = 400f;
			float y = 790f;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With no usable logoFile, for example the "N/A" default, getInstance throws. The
			// catch below then skips the rest of the heading, including the title and column
			// captions.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The logo is drawn at absolute position x, y on the direct content, outside the table
			// flow, and scaled to fit within a by b points.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			// -----naslov

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Uplate koje nisu preba~ene"),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTable();
			// ------------------------------
			cellnaslov = new Cell(new Phrase(Fun.Convert("Simbol"), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// The heading shows args[7] as entered, not the "0"-prefixed w_simbol.
			cellnaslov = new Cell(new Phrase(Fun.Convert(args[7] + " " + wsi_nazivsi), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// ------------------------------
			cellnaslov = new Cell(new Phrase(Fun.Convert("Indikator"), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// A dugpot of 1 prints as Duguje, and any other value prints as the second label.
			cellnaslov = new Cell(new Phrase(Fun.Convert(args[8] + " " + wind_konto + " "
					+ ((wind_dugpot == 1) ? "Duguje" : "Potra`uje")), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// ------------------------------
			cellnaslov = new Cell(new Phrase(Fun.Convert("Datum knji`enja"), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert(args[9]), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// ------------------------------
			cellnaslov = new Cell(new Phrase(Fun.Convert("Temeljnica"), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// Only the lower bound of the temeljnica range is printed.
			cellnaslov = new Cell(new Phrase(Fun.Convert("" + wi_temelj), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// ------------------------------
			cellnaslov = new Cell(new Phrase(Fun.Convert("Opis"), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert(w_opis.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// This empty title table adds only a short vertical gap before the column captions.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = null;

			cellz = new Cell(new Phrase(Fun.Convert("R.Br."), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Veza"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Izvod"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" Naziv partnera"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum uplate"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Broj sloga"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Opis gre{ke"), cour9b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);

			// prazni redovi
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ProvjeriUpl
	 * 
	 */
	private boolean ProvjeriUpl(String args[]) {

		// Returns true only when a customer invoice (oznaka 1) exists for this unit, account,
		// partner and veza and its os is not 1. Unlike the tfinau query, oj must match the unit
		// exactly, with no oj 0 fallback.
		try {
			// provjeri postoji li navedena veza
			String sql = "select os" + " from tkupci" + " where      poduzece = ?"
					+ " and godina   = ?" + " and oj       = ?"
					+ " and konto    = ?" + " and sifpart  = ?"
					+ " and veza     = ?" + " and oznaka   = 1"; // the customer invoice
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			stmt_read.setLong(4, wind_konto);
			stmt_read.setLong(5, w_sifpart);
			stmt_read.setLong(6, w_veza);
			ResultSet rs = stmt_read.executeQuery();

			// No matching item for this account, partner and veza means the payment cannot be
			// linked.
			if (!rs.next()) {
				// Closing the statement also closes its result set, as JDBC requires.
				stmt_read.close();
				w_opisg = Fun.Convert("Ne postoji veza");
				red_liste(args);
				return false;
			}

			// Only the first matching invoice row is checked.
			int os = Fun.myGetInt(rs, 1);

			stmt_read.close();

			if (os == 1) {
				// faktura zatvorena
				w_opisg = Fun.Convert("Faktura je pla}ena/zatvorena");
				red_liste(args);
				return false;
			}

			return true;

		} catch (Exception sqle) {
			// On a database error the payment is skipped without a row in the list, since
			// red_liste is not called on this path.
			logger.throwing("Sk09p01_6", "ProvjeriUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * GetSimbol
	 */
	private boolean GetSimbol(String wposl, String wsimbol) {
		// Only symbols with kupdob 'K' are accepted. nazivsi is kept for the page heading.
		boolean ima = false;

		try {

			String sql = "select nazivsi, dalibroj from tsimbol "
					+ "where      poduzece = ?" + " and simbol = ?"
					+ " and kupdob = 'K'";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(wposl));
			stmt_read.setInt(2, Integer.parseInt(wsimbol));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				wsi_nazivsi = Fun.myGetString(rs, "nazivsi");
				wsi_dalibroj = Fun.myGetInt(rs, "dalibroj");
				ima = true;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			logger.throwing("Sk09p01_6", "GetSimbol", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return ima;
	}

	/**
	 * GetIndik
	 */
	private boolean GetIndik(String wposl, String wgod, String woj, String windik) {

		// Sets wind_konto and wind_dugpot, which GetOznakeK, every insert and the heading depend
		// on. The indicator is looked up for the exact unit.
		boolean ima = false;

		try {

			String sql = "select konto, dugpot from tindik "
					+ "where      poduzece = ?" + " and godina   = ?"
					+ " and oj       = ?" + " and indik    = ?"
					+ " and kupdob   = 'K'";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(wposl));
			stmt_read.setInt(2, Integer.parseInt(wgod));
			stmt_read.setInt(3, Integer.parseInt(woj));
			stmt_read.setInt(4, Integer.parseInt(windik));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				wind_konto = Fun.myGetLong(rs, 1);
				wind_dugpot = Fun.myGetInt(rs, 2);
				ima = true;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			logger.throwing("Sk09p01_6", "GetIndik", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return ima;
	}

	/**
	 * GetBstP1 - vraca sljedeci broj stavke temeljnice
	 */
	private int GetBstP1(String poduzece, String godina, String oj, String simbol,
			int temelj, long konto, java.util.Date datumk) throws BMException {

		int bst = 1;

		try {

			String sql = "select max(bst) from tunosk " + "where       poduzece = ?"
					+ " and  godina   = ?" + " and  oj       = ?"
					+ " and  si       = ?" + " and  temelj   = ?"
					+ " and  konto    = ?"
					+ " and  datumk   = ? " + " and  bst < 99998";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece));
			stmt_read.setInt(2, Integer.parseInt(godina));
			stmt_read.setInt(3, Integer.parseInt(oj));
			stmt_read.setInt(4, Integer.parseInt(simbol));
			stmt_read.setInt(5, temelj);
			stmt_read.setLong(6, konto);
			// The date is part of the key. With b_datumk set, the same temeljnica number on
			// different payment dates is numbered separately.
			stmt_read.setDate(7, new java.sql.Date(datumk.getTime()));

			ResultSet rs = stmt_read.executeQuery();

			// An aggregate query always returns one row, so the initial 1 is replaced by whatever
			// myGetInt gives for max(bst). That value is SQL NULL when the group has no items yet.
			if (rs.next()) {
				bst = Fun.myGetInt(rs, 1);
				bst++;
			}

			stmt_read.close();

			return bst;

		} catch (Exception sqle) {
			logger.throwing("Sk09p01_6", "GetBstP1", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n"
					+ sqle.getMessage()));
		}

	}

	/**
	 * GetOznakeK - vraca informacije o kontu
	 */
	private boolean GetOznakeK(String poduzece, long wkonto) {
		// The account attributes read here are copied into every inserted row. kontop is the
		// account used for the balancing rows.
		boolean ima = false;

		try {
			String sql = "select ozk,  ozv,  ozp,  vrsta,  kupdob, kontop  "
					+ "from tkonto where       poduzece = ?"
					+ "  and konto    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece));
			stmt_read.setLong(2, wkonto);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				wk_ozk = Fun.myGetInt(rs, "ozk");
				wk_ozv = Fun.myGetInt(rs, "ozv");
				wk_ozp = Fun.myGetInt(rs, "ozp");
				wk_vrsta = Fun.myGetString(rs, "vrsta");
				wk_kupdob = Fun.myGetString(rs, "kupdob");
				wk_kontop = Fun.myGetLong(rs, "kontop");
				ima = true;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			logger.throwing("Sk09p01_6", "GetOznakek", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return ima;
	}

	/**
	 * RjesiUpl
	 * 
	 */
	private void RjesiUpl() throws BMException {

		try {

			// Every payment with the same veza and broizv in this company, year and unit (or unit
			// 0) is marked at once, matching the filter of the main query.
			String sql = "update tfinau set " + "     brprenos = broizv "
					+ "where      poduzece = ?" + " and godina   = ?"
					+ " and (oj = 0 or oj = ?" + " ) "
					+ " and veza     = ?" + " and broizv   = ?"
					+ " and brprenos =  0 " + " and oznakadp = 20 ";

			PreparedStatement stmtupd = con.prepareStatement(sql);
			stmtupd.setInt(1, Integer.parseInt(w_poduzece));
			stmtupd.setInt(2, Integer.parseInt(w_godina));
			stmtupd.setInt(3, Integer.parseInt(w_trgovina));
			stmtupd.setLong(4, w_veza);
			stmtupd.setInt(5, w_broizv);
			stmtupd.executeUpdate();

			stmtupd.close();

		} catch (Exception sqle) {
			logger.throwing("Sk09p01_6", "RjesiUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Rethrowing makes Report0 roll back the tunosk row inserted just before.
			throw new BMException("RjesiUpl: " + sqle.getMessage());
		}

	}

}
