/*
 * Reverses (stornos) selected open customer-ledger items in one database transaction and then
 * passes the resulting posting parameters on to Sk06p03_1. The constructor loads settings from
 * IniXml and reserves a temporary PDF file name. start parses the posting arguments and calls
 * Preknjizi. Preknjizi validates the symbol and account, draws a document number if needed, and
 * inserts a negated copy of each checked row. It then adjusts one summary row in tprelk and
 * commits, or rolls back on any failure. Lookup helpers write their results into instance fields
 * that Preknjizi reads afterwards, so their call order matters; progress and errors reach the
 * caller only through PropertyChangeEvents.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Background task driven through ProgressBean; every public entry point asserts it is not running
 * on the event dispatch thread, so callers must invoke it from a worker thread.
 */
public class Sk06p37_2 implements ProgressBean
{
	/**
	 * Only one listener is kept; a second addPropertyChangeListener call replaces the first, and
	 * every event send checks it for null.
	 */
	private PropertyChangeListener listener;     							// notify during progress
																			// changes
	private boolean cancelled;   											// cancel the task?

	/**
	 * Only reset to 0 in start and returned by getStatus; the real progress reaches the caller
	 * through the "records", "value" and "inserted" events.
	 */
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
	
	/**
	 * Parsed in the constructor from the logoOfset setting; if the setting is absent its default
	 * "N/A" makes Float.parseFloat throw an unchecked NumberFormatException out of the
	 * constructor.
	 */
	float F_logoOfset;

	/**
	 * Opened in Preknjizi with auto-commit off and closed again by start once posting has finished
	 * or failed.
	 */
	Connection con; 														// za bazu

	String naziv_listest = "Preknjizenje_storno_SK_";
	String naziv_liste = "Preknjizenje_SK_";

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

	long w_veza = 0;
	long w_sifpart = 0;
	long w_vlapart = 0;

	long w_broizv = 0;
	Date w_datupl;
	String w_ziro = "";
	String w_nazpart = "";

	String w_datumk = "";
	String w_opis = "";
	int w_dev = 0;

	String st_konto = "0";
	String st_simbol = "0";
	String st_temelj = "0";

	int ist_temelj = 0;

	/**
	 * Filled by GetSimbol; Preknjizi uses wsi_dalibroj == 1 to decide whether a missing document
	 * number may be drawn automatically.
	 */
	String wsi_nazivsi = "";
	int wsi_dalibroj = 0;
	String wsi_kupdob = "";

	long wind_konto = 0;
	int wind_dugpot = 0;

	/**
	 * Filled by GetOznakeK for the ledger account; kontop is the account that receives the summary
	 * tprelk line.
	 */
	int wk_ozk = 0;
	int wk_ozv = 0;
	int wk_ozp = 0;
	String wk_vrsta = "";
	String wk_kupdob = "";
	long wk_kontop = 0;

	/**
	 * Snapshot of the wk_* values taken right after the account lookup, used later when a new
	 * tprelk row is inserted.
	 */
	int wkst_ozk = 0;
	int wkst_ozv = 0;
	int wkst_ozp = 0;
	String wkst_vrsta = "";
	String wkst_kupdob = "";
	long wkst_kontop = 0;

	/**
	 * Item number for the next reversal row: starts at max(bst)+1 for the document and is
	 * incremented after each insert.
	 */
	int w_bst_stor = 0;

	/**
	 * Form that supplies the checked rows, their oids, the partner range and the due-date limit
	 * read by Preknjizi and CollectOids.
	 */
	public Sk06p37 parent;

	Date wd_datumk;

	double w_iznos = 0;
	/**
	 * Signed running total of reversed amounts; it is negated or added with a sign when written to
	 * tprelk.
	 */
	double w_ukupno = 0; // za upis storno stavke
	double w_ukupnod = 0; // za upis storno stavke
	int wu_dev = 0;

	int wbrojac = 0;

	String w_obradjeno = " ";

	static final Logger logger = Logger.getLogger("hr.obradex.sk.Sk06p37");

	/**
	 * Needs at least 8 arguments: indices 0–6 are copied into the w_* fields and args[7] is only
	 * used in the provisional PDF name. Any failure to load settings or create the file becomes a
	 * BMException.
	 */
	public Sk06p37_2(String[] args, Sk06p37 prnt) throws BMException
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		parent = prnt;

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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


		// This provisional name is overwritten below by the canonical path of the temporary file.
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile actually creates an empty file with a unique name in pdfDirectory;
			// the naziv_liste prefix satisfies its three-character minimum.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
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
		F_logoOfset = Float.parseFloat(logoOfset);

	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{

		Assert.isNotEDT();

		this.listener = listener;
	}

	@Override
	public void start(String[] args)
	{

		// Twelve slots preset to "0"; indices 0–10 are filled after posting, so index 11 stays
		// "0".
		String[] par =
		{ "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };

		// make sure we are not the event dispatch thread !!!!
		Assert.isNotEDT();

		cancelled = false;
		status = 0;

		// Prefixing "0" turns an empty argument into "0" and leaves numbers intact, e.g. "15"
		// becomes "015", which parses to 15; a temelj of 0 later means "not entered".
		st_konto = "0" + args[7].trim();
		st_simbol = "0" + args[8].trim();
		st_temelj = "0" + args[9].trim();
		w_datumk = args[10];
		w_opis = args[11];

		try
		{
			try
			{
				// A non-numeric document number becomes a BMException, which the outer catch
				// reports as a "greska" event.
				ist_temelj = Integer.parseInt(st_temelj);
			}
			catch (Exception ep)
			{
				throw new BMException(ep.getMessage());
			}

			// Throws BMException on any failure, which skips the hand-off below, so Sk06p03_1 is
			// built only after a committed posting.
			Preknjizi();
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// par[8] carries st_temelj after Preknjizi, so an automatically drawn document number
			// is passed on, not the original 0.
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = w_operater;
			par[7] = st_simbol;
			par[8] = st_temelj;
			par[9] = st_konto;
			par[10] = w_datumk;
			Sk06p03_1 ms = new Sk06p03_1(par);
			try
			{
				ms.wait(100);
			}
			catch(Exception e)
			{
			}
	
		}
		catch (Exception e)
		{

			// Failures are not rethrown; the listener receives the message as the new value of a
			// "greska" event, and without a listener they are silently dropped.
			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
		try
		{
			// Runs on both the success and the failure path; errors while closing are ignored.
			if (con != null)
			{
				con.close();
			}
		}
		catch(SQLException e)
		{
		}
	}

	@Override
	public void cancel()
	{

		// make sure we are not the event dispatch thread !!!!
		Assert.isNotEDT();

		// Read by the record loop in Preknjizi and checked again after it, where it triggers a
		// rollback of everything done so far.
		cancelled = true;
	}

	@Override
	public double getStatus()
	{
		// make sure we are not the event dispatch thread !!!!
		Assert.isNotEDT();

		return status;
	}

	/**
	 * Does the whole reversal in one transaction: connect, validate, number, select checked rows,
	 * insert negated copies, adjust tprelk, then commit. Every failure path rolls back and
	 * rethrows as BMException.
	 */
	private void Preknjizi() throws BMException
	{

		long recnum = 0;
		long prebaceno = 0;
		String w_oids = "";

		long l_konto = 0; // Konto partnera

		long l_sifpart = 0; // Sifra partnera
		Date l_datumd = null; // datum dokumenta
		int l_oznaka = 0; // oznaka
		double l_iznos = 0; // iznos (iskazan)
		double l_iznosd = 0; // iznos u domaoj valuti
		long l_veza = 0; // veza

		String l_opis = "";

		int l_ozp = 0;
		int l_ozk = 0;
		int l_ozv = 0;

		String l_vrsta = "";
		int l_dev = 0; // valuta

		int l_kam = 0;
		int l_os = 0;
		int l_indikator = 0;
		Date l_kamate = null;
		int l_broobr = 0;
		String l_tippart = "";
		String l_tippart_old = "";
		int l_sifopc = 0;
		Date l_datfak = null;
		int l_brrac = 0;
		String l_prostor = "";
		int l_napl_ur = 0;

		try
		{
			
			try
			{
				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				// With auto-commit off, the counter update in GetUpdBrojTemelj, all ledger inserts
				// and the tprelk change commit or roll back together.
				con.setAutoCommit(false);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}

			try
			{
				SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
				ParsePosition pos = new ParsePosition(0);
				// The ParsePosition overload of parse reports unparseable text by returning null
				// instead of throwing.
				wd_datumk = fp.parse(w_datumk, pos);
			}
			catch (Exception e)
			{
				throw new BMException(Fun.Convert("Datum knji`enja '" + w_datumk + "'\n"
						+ "nije u formatu " + dateFormat));
			}

			// GetSimbol must run before the check below, because it fills wsi_dalibroj; it only
			// accepts symbols with kupdob 'K'.
			if (!GetSimbol(w_poduzece, st_simbol))
			{
				throw new BMException(Fun.Convert("Simbol '" + st_simbol + "' ne postoji!"));
			}
			if(ist_temelj == 0 )
			{
				if (wsi_dalibroj == 1)
				{
					// Returns the current counter value and stores the counter plus one, so the
					// next posting receives the following number.
					ist_temelj = GetUpdBrojTemelj(w_poduzece, w_godina, st_simbol);
					st_temelj = String.valueOf(ist_temelj);
				}
				else
				{
					throw new BMException(Fun.Convert("Za simbol " + st_simbol + " nije predvi|en\n"
							+ "automatski broja~!\n" + "Unesite broj temeljnice."));
				}
			}

			l_konto = Fun.Str2Long(st_konto);
			// Fills the wk_* fields for this account; they are copied into wkst_* right after,
			// before anything else can overwrite them.
			if (!GetOznakeK(w_poduzece, l_konto))
			{
				throw new BMException(Fun.Convert("Konto " + l_konto + " ne postoji!"));
			}
			// mem bst za storno stavku, a storno temeljnicu stvara skup konta

			wkst_ozk = wk_ozk;
			wkst_ozv = wk_ozv;
			wkst_ozp = wk_ozp;
			wkst_vrsta = wk_vrsta;
			wkst_kupdob = wk_kupdob;
			wkst_kontop = wk_kontop;

			// Reversal rows continue the item numbering of this document, e.g. existing items 1–4
			// make the first reversal row 5.
			w_bst_stor = GetBstP1(w_poduzece, w_godina, w_trgovina, st_simbol, ist_temelj,
					l_konto, wd_datumk);

			// Produces an IN list such as " ( 0, 17, 23 ) "; the leading 0 keeps the list valid
			// when nothing is checked, in which case the query finds no row and the method aborts.
			w_oids = CollectOids(parent);

			// Beyond the checked oids, rows must match the company, year, unit and account, fall
			// in the partner range, be due by the form's date, and have os = 0 and oznaka = 1.
			String sql = "select *  from tkupci " + "  where       poduzece = ? "
					+ "  and godina   = ? " + "  and oj       = ? "
					+ "  and konto    = ? " + "  and sifpart >= ? "
					+ "  and sifpart <= ? " + "  and datumd  <= ? " + "  and os       = 0 "
					+ "  and oznaka  = 1 " + "  and oid in " + w_oids
					+ " order by sifpart, veza, oznaka";

			// A scroll-insensitive result set is required for the last()/beforeFirst() count
			// below.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setLong(4, Fun.Str2Long(st_konto));
			// Partner bounds come straight from the form's text fields; non-numeric text throws
			// NumberFormatException, which ends in rollback.
			stmt.setLong(5, Long.parseLong(parent.w_sifpart.getText().trim()));
			stmt.setLong(6, Long.parseLong(parent.w_sifpartdo.getText().trim()));

			// datum dospje}a

			stmt.setDate(7, new java.sql.Date(parent.d_datumdo.getTime()));
			ResultSet rs = stmt.executeQuery();

			// This next() only tests for emptiness; beforeFirst() below rewinds the cursor so the
			// first row is still processed.
			if (!rs.next())
			{
				throw new BMException(Fun.Convert("Nije ozna~ena nijedna stavka!"));
			}

			rs.last();
			// The row number of the last row equals the row count and becomes the "records" total.
			recnum = (long) rs.getRow();
			rs.beforeFirst();

			// Each reversal row copies the original's partner, link, currency, dates and codes. It
			// takes symbol, document number, item number and posting date from this run, the
			// user's description, and the negated amounts.
			PreparedStatement stmtins = con
					.prepareStatement("insert into tkupci "
							+ "(  poduzece,  godina  ,  oj      ,  konto   ,  sifpart ,  veza    ,  si      ,  temelj  ,  bst     ,  dev     ,  datumk  ,  datumd  ,  oznaka  ,  iznos   ,  iznosd  ,  os      ,  opis    ,  kam     ,  ozk     ,  ozp     ,  ozv     ,  vrsta   ,  indikator, kamate  ,  broobr  ,  tippart ,  tippart_old ,  sifopc,  datfak,  brrac,  prostor,  napl_ur  )  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "          ?,?,?,?,?,?,?,?,?,?,"
							+ "          ?,?,?,?,?,?,?,?,?,?,?,? )");

			PreparedStatement stmtprel = con
					.prepareStatement("insert into tprelk "
							+ "(  poduzece,  godina  ,  oj      ,  konto   ,  si      ,  temelj  ,  bst     ,  datumk  ,  oznaka  ,  iznos   ,  iznosd  ,  dev     ,  opis    ,  ozk     ,  ozp     ,  ozv     ,  vrsta      )  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "          ?,?,?,?,?,?,? )");

			// Identifies the tprelk row by its key fields plus its current amount, which is read
			// first through stmtpu.
			PreparedStatement stmtprelu = con.prepareStatement("update tprelk set "
					+ "       iznos   = iznos + ?,"
					+ "        iznosd  = iznosd + ? "
					+ " where poduzece = ?    and godina   = ?    and oj       = ?    and konto    = ?    and si       = ?    and temelj   = ?    and datumk   = ?    and oznaka   = ?    and iznos    = ? ");

			// Looks up an existing summary row for the counter account, symbol, document and
			// posting date; it decides between update and insert.
			PreparedStatement stmtpu = con.prepareStatement("select oznaka,iznos from tprelk "
					+ " where poduzece = ? " + "   and godina   = ? "
					+ "   and oj       = ? " + "   and konto    = ? "
					+ "   and si       = ?" + "   and temelj   = ?" + "   and datumk   = ? ");
			ResultSet rspu = null;

			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}

			w_ukupno = 0;
			w_ukupnod = 0;

			// Stops early when cancelled; the check after the loop then throws so the rows already
			// inserted are rolled back.
			while (!cancelled && rs.next())
			{
				
				l_konto = Fun.myGetLong(rs, "konto");

				l_sifpart = Fun.myGetLong(rs, "sifpart");
				l_veza = Fun.myGetLong(rs, "veza");
				l_dev = Fun.myGetInt(rs, "dev");
				l_datumd = Fun.myGetDate(rs, "datumd");
				l_oznaka = Fun.myGetInt(rs, "oznaka");

				l_iznos = Fun.myGetDouble(rs, "iznos");
				l_iznosd = Fun.myGetDouble(rs, "iznosd");
				l_os = Fun.myGetInt(rs, "os");

				// Every reversal row uses the description typed by the user, not the original
				// row's text.
				l_opis = w_opis;

				l_kam = Fun.myGetInt(rs, "kam");

				l_ozk = Fun.myGetInt(rs, "ozk");
				l_ozp = Fun.myGetInt(rs, "ozp");
				l_ozv = Fun.myGetInt(rs, "ozv");
				l_vrsta = Fun.myGetString(rs, "vrsta");

				l_indikator = Fun.myGetInt(rs, "indikator");
				l_kamate = Fun.myGetDate(rs, "kamate");
				l_broobr = Fun.myGetInt(rs, "broobr");
				l_tippart = Fun.myGetString(rs, "tippart");
				l_tippart_old = Fun.myGetString(rs, "tippart_old");
				l_sifopc = Fun.myGetInt(rs, "sifopc");
				l_datfak = Fun.myGetDate(rs, "datfak");
				l_brrac = Fun.myGetInt(rs, "brrac");
				l_prostor = Fun.myGetString(rs, "prostor");
				l_napl_ur = Fun.myGetInt(rs, "napl_ur");


				// Example: two selected rows of 100 and 50 with oznaka 1 give w_ukupno = 150.
				if (l_oznaka == 1)
				{
					w_ukupno += l_iznos;
					w_ukupnod += l_iznosd;
				}
				else {
					w_ukupno -= l_iznos;
					w_ukupnod -= l_iznosd;
				}

				// Storno stavka u knjigu kupaca
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, Integer.parseInt(w_trgovina));
				stmtins.setLong(4, Fun.Str2Long(st_konto));
				stmtins.setLong(5, l_sifpart);
				stmtins.setLong(6, l_veza);
				stmtins.setInt(7, Fun.Str2Int(st_simbol));
				stmtins.setInt(8, Fun.Str2Int(st_temelj));
				stmtins.setInt(9, w_bst_stor);
				stmtins.setInt(10, l_dev);
				stmtins.setDate(11, new java.sql.Date((wd_datumk).getTime()));
				if(l_datumd !=null)
				{
					stmtins.setDate(12, new java.sql.Date((l_datumd).getTime()));
				}
				else
				{
					stmtins.setNull(12, Types.DATE);
				}
				stmtins.setInt(13, l_oznaka);
				// Negating both amounts makes the new row cancel the original within the same
				// partner and link.
				stmtins.setDouble(14, -l_iznos);
				stmtins.setDouble(15, -l_iznosd);
				stmtins.setInt(16, l_os);
				// The trailing number is the length limit handed to safeSetString for that column.
				Fun.safeSetString(stmtins, 17,l_opis, 250);
				stmtins.setInt(18,l_kam);

				stmtins.setInt(19, l_ozk);
				stmtins.setInt(20, l_ozp);
				stmtins.setInt(21, l_ozv);
				Fun.safeSetString(stmtins, 22, l_vrsta, 1);
				stmtins.setInt(23,l_indikator);
				if(l_kamate !=null)
				{
					stmtins.setDate(24, new java.sql.Date((l_kamate).getTime()));
				}
				else
				{
					stmtins.setNull(24, Types.DATE);
				}
				stmtins.setInt(25, l_broobr);
				Fun.safeSetString(stmtins, 26, l_tippart, 3);
				Fun.safeSetString(stmtins, 27, l_tippart_old, 3);
				stmtins.setInt(28, l_sifopc);
				if(l_datfak !=null)
				{
					stmtins.setDate(29, new java.sql.Date((l_datfak).getTime()));
				}
				else
				{
					stmtins.setNull(29, Types.DATE);
				}
				stmtins.setInt(30, l_brrac);
				Fun.safeSetString(stmtins, 31, l_prostor, 20);
				stmtins.setInt(32, l_napl_ur);
				
				stmtins.executeUpdate();
				// Keeps item numbers unique within the document for the next row.
				w_bst_stor++;

				prebaceno++;
				if (listener != null)
				{
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(
							prebaceno - 1), new Long(prebaceno)));
				}

			} // end record run


			// Only when at least one row was reversed; otherwise tprelk is left untouched.
			if (prebaceno > 0)
			{
				// azuriraj ili unesi tprelk

				l_konto = wkst_kontop;
				// The summary line goes to the account's kontop, not to the ledger account the
				// rows were reversed on.
				stmtpu.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmtpu.setInt(2, Integer.parseInt(w_godina.trim()));
				stmtpu.setInt(3, Integer.parseInt(w_trgovina.trim()));
				stmtpu.setLong(4, l_konto);
				stmtpu.setInt(5, Fun.Str2Int(st_simbol));
				stmtpu.setInt(6, Fun.Str2Int(st_temelj));
				stmtpu.setDate(7, new java.sql.Date((wd_datumk).getTime()));
				rspu = stmtpu.executeQuery();
				if (rspu.next())
				{
					// aurirati plus ili minus ovisno o oznaci postojece stavke

					l_oznaka = Fun.myGetInt(rspu, "oznaka");
					l_iznos = Fun.myGetDouble(rspu, "iznos");
					// Moves the existing amount further in its own direction: with oznaka 2 the
					// total is subtracted. E.g. an earlier row of -150 plus a new total of 40
					// becomes -190, matching how a freshly inserted row stores -w_ukupno.
					stmtprelu.setDouble(1, (l_oznaka == 2) ?  -w_ukupno : w_ukupno);
					stmtprelu.setDouble(2, (l_oznaka == 2) ?  -w_ukupnod : w_ukupnod);
					stmtprelu.setInt(3, Integer.parseInt(w_poduzece));
					stmtprelu.setInt(4, Integer.parseInt(w_godina));
					stmtprelu.setInt(5, Integer.parseInt(w_trgovina));
					stmtprelu.setLong(6, l_konto);
					stmtprelu.setInt(7, Fun.Str2Int(st_simbol));
					stmtprelu.setInt(8, Fun.Str2Int(st_temelj));
					stmtprelu.setDate(9, new java.sql.Date((wd_datumk).getTime()));
					// Only the first matching tprelk row is updated, and its current amount read
					// above is part of the match.
					stmtprelu.setInt(10,  l_oznaka);
					stmtprelu.setDouble(11, l_iznos);
					stmtprelu.executeUpdate();
				}
				else
				{
					stmtprel.setInt(1, Integer.parseInt(w_poduzece));
					stmtprel.setInt(2, Integer.parseInt(w_godina));
					stmtprel.setInt(3, Integer.parseInt(w_trgovina));
					stmtprel.setLong(4, l_konto);
					stmtprel.setInt(5, Fun.Str2Int(st_simbol));
					stmtprel.setInt(6, Fun.Str2Int(st_temelj));
					// A new summary row always gets item number 99999 and oznaka 2.
					stmtprel.setInt(7, 99999);
					stmtprel.setDate(8, new java.sql.Date((wd_datumk).getTime()));
					stmtprel.setInt(9,  2);

					stmtprel.setDouble(10, -w_ukupno);
					stmtprel.setDouble(11, -w_ukupnod);
					// l_dev holds the currency of the last processed row.
					stmtprel.setInt(12, l_dev);
					Fun.safeSetString(stmtprel, 13, "storno temeljnica", 250);

					stmtprel.setInt(14, wkst_ozk);
					stmtprel.setInt(15, wkst_ozp);
					stmtprel.setInt(16, wkst_ozv);
					Fun.safeSetString(stmtprel, 17, wkst_vrsta, 1);
					stmtprel.executeUpdate();
				}
				// insertirati novu ili azurirati postojecu stavku knjige
			}

			// Throwing here, after tprelk was already changed, lets the BMException handler roll
			// back the whole run.
			if (cancelled)
			{
				throw new BMException("Operacija poni\u0161tena");
			}

			stmtins.close();
			rs.close();
			stmt.close();

			// Commit comes only after all inserts and the tprelk change, so a partial reversal is
			// never stored.
			con.commit();
			con.setAutoCommit(true);

			if (listener != null)
			{
				// Reports the final number of reversed rows once the commit has succeeded.
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(prebaceno)));
			}
		}
		catch (BMException e)
		{
			// Validation errors and cancellation land here; the rollback also undoes any counter
			// increment from GetUpdBrojTemelj.
			try
			{
				con.rollback();
			}
			catch (Exception e1)
			{
			}

			throw new BMException(e.getMessage());
		}

		catch (Exception e)
		{

			e.printStackTrace();
			// logger.throwing records at FINER level, so it only appears when that level is
			// enabled.
			logger.throwing("Sk06p37_2", "Report0", e);

			try
			{
				con.rollback();
			}
			catch (Exception e1)
			{
			}

			throw new BMException(e.getMessage());
		}
	}

	// ------------------------------------------------------------------
	/**
	 * Skupljanje oid-ova svih ozna~enih stavki
	 */

	public String CollectOids(Sk06p37 frm)
	{

		// Collects the oids of rows whose column-0 checkbox is set. The i-th element of frm.oids
		// must match table row i, and column 0 must hold Boolean values.
		String oids = " ( 0";
		for (int i = 0; i < frm.jt.getRowCount(); i++)
		{
			if (((Boolean) frm.jt.getValueAt(i, frm.jt.convertColumnIndexToView(0))).booleanValue())
			{
				oids += ", " + ((Long) frm.oids.elementAt(i)).longValue();
			}
		}
		oids += " ) ";
		return oids;
	}

	// -----------------------------------------------------------------

	private boolean GetSimbol(String poduzece, String simbol)
	{

		// Returns false both when the symbol is missing and when any exception occurs; exceptions
		// are only logged and printed.
		boolean ima = false;
		String sql = "";

		try
		{
			sql = "select nazivsi, dalibroj, kupdob from tsimbol "
					+ "where      poduzece = ?"
					+ " and simbol = ?" + " and kupdob = 'K'";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(simbol.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				wsi_nazivsi = Fun.myGetString(rs, "nazivsi");
				wsi_dalibroj = Fun.myGetInt(rs, "dalibroj");
				wsi_kupdob = Fun.myGetString(rs, "kupdob");
				ima = true;
			}
			stmt_read.close();
		}

		catch (Exception sqle)
		{
			logger.throwing("Sk06p37_2", "GetSimbol", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return ima;
	}

	// -----------------------------------------------------------------

	private boolean GetIndik(String poduzece, String godina, String oj, String indik)
	{

		// Fills wind_konto and wind_dugpot by column position and returns false on no row or on
		// error.
		boolean ima = false;
		String sql = "";

		try
		{
			sql = "select konto, dugpot from tindik "
					+ "where      poduzece = ?"
					+ " and godina   = ?" + " and oj       = ?"
					+ " and indik    = ?" + " and kupdob = 'K'";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(oj.trim()));
			stmt_read.setLong(4, Long.parseLong(indik.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				wind_konto = Fun.myGetLong(rs, 1);
				wind_dugpot = Fun.myGetInt(rs, 2);
				ima = true;
			}
			stmt_read.close();
		}

		catch (Exception sqle)
		{
			logger.throwing("Sk06p37_2", "GetIndik", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return ima;
	}

	// -----------------------------------------------------------------

	private int GetUpdBrojTemelj(String poduzece, String godina, String simbol) throws BMException
	{

		// Reads the tbroj counter for sifdok 660, with the oj column matched against the simbol
		// argument. Example: a stored 7 returns 7 and stores 8; a missing row is inserted with 2
		// and 1 is returned.
		int temelj = 1;
		String sql = "";

		try
		{
			sql = "select broj from tbroj " + "where       poduzece = ?"
					+ " and  godina   = ?" + " and  sifdok   = 660 "
					+ " and  oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(simbol.trim()));
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt1 = null;

			if (rs.next())
			{
				temelj = Fun.myGetInt(rs, 1);
				stmt1 = con
						.prepareStatement("update tbroj set broj = ? where poduzece = ?   and godina   = ?   and sifdok   = ?   and oj       = ?");
			}
			else
			{
				// dodaj zapis ako ne postoji za ovaj dokument i poslovnicu

				stmt1 = con
						.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj)    values (?,?,?,?,?)");

				logger.info(Fun.Convert("Sk06p37_2:GetUpdBrojTemelj\n"
						+ "Automatski dodan broja~:\n" + "poduzece= " + poduzece + "\n"
						+ "godina  = " + godina + "\n" + "sifdok  = 660\n" + "simbol  = "
						+ simbol + "\n"));
			}
			// Update and insert statements share the same parameter order, so one binding sequence
			// serves both.
			stmt1.setInt(1, temelj + 1);
			stmt1.setInt(2, Integer.parseInt(poduzece.trim()));
			stmt1.setInt(3, Integer.parseInt(godina.trim()));
			stmt1.setInt(4, 660);
			stmt1.setInt(5, Integer.parseInt(simbol.trim()));
			stmt1.executeUpdate();
			stmt1.close();
			stmt_read.close();
		}

		catch (Exception sqle)
		{
			logger.throwing("Sk06p37_2", "GetUpdBrojTemelj", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"
					+ sqle.getMessage()));
		}
		return temelj;
	}

	// -----------------------------------------------------------------

	private int GetBstP1(String poduzece, String godina, String oj, String simbol, int temelj,
			long konto, Date datumk) throws BMException
	{

		// The max() aggregate returns exactly one row, so bst becomes max+1; with no matching rows
		// the result depends on what Fun.myGetInt returns for SQL NULL.
		int bst = 1;
		String sql = "";

		try
		{
			sql = "select max(bst) from tkupci " + "where       poduzece = ?"
					+ " and  godina   = ?" + " and  oj       = ?"
					+ " and  si       = ?" + " and  temelj   = ?"
					+ " and  konto    = ?" + " and  datumk   = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(oj.trim()));
			stmt_read.setInt(4, Integer.parseInt(simbol.trim()));
			stmt_read.setInt(5, temelj);
			stmt_read.setLong(6, konto);
			stmt_read.setDate(7, new java.sql.Date((datumk).getTime()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				bst = Fun.myGetInt(rs, 1);
				bst++;
			}
			stmt_read.close();
		}

		catch (Exception sqle)
		{
			logger.throwing("Sk06p37_2", "GetBstP1", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n"
					+ sqle.getMessage()));
		}
		return bst;
	}

	// -----------------------------------------------------------------

	private boolean GetOznakeK(String poduzece, long konto)
	{

		// Returns false when the account is missing or any exception occurs; on success it
		// overwrites all six wk_* fields.
		boolean ima = false;
		String sql = "";

		try
		{
			sql = "select ozk,  ozv,  ozp,  vrsta,  kupdob, kontop  from tkonto "
					+ "where       poduzece = ?" + "  and konto    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setLong(2, konto);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				wk_ozk = Fun.myGetInt(rs, "ozk");
				wk_ozv = Fun.myGetInt(rs, "ozv");
				wk_ozp = Fun.myGetInt(rs, "ozp");
				wk_vrsta = Fun.myGetString(rs, "vrsta");
				wk_kupdob = Fun.myGetString(rs, "kupdob");
				wk_kontop = Fun.myGetLong(rs, "kontop");
				ima = true;
			}

			stmt_read.close();
		}

		catch (Exception sqle)
		{
			logger.throwing("Sk06p37_2", "GetOznakek", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return ima;
	}
}
