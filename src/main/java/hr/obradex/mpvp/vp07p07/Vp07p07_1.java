/*
 * Transfers incoming payments into payment records and prints a PDF of the ones it could not
 * transfer, with totals. The constructor reads settings through IniXml, opens an A4 document on a
 * temporary file and calls Report0. Report0 connects with auto-commit off, reads the tfinau rows
 * for the date range, and for each row runs ProvjeriUpl, GetRedni, the tirup insert, RjesiUpl and
 * StatUpl in that order. These methods pass the current row through shared instance fields, so
 * each relies on the fields set by the ones before it. All database changes commit together at the
 * end or are rolled back on an exception.
 */
package hr.obradex.mpvp.vp07p07;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.logging.Logger;

public class Vp07p07_1 {

	/**
	 * Shared by Report0, red_liste and PageHead; it is opened before Report0 runs and closed after
	 * it returns.
	 */
	Document document = null;
	/**
	 * red_liste uses it to test whether a row fits the page, and PageHead uses it to draw the logo
	 * directly.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "dd/MM/yyyy";
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Parsed from the logoOfset setting and used as the default vertical offset of every title
	 * table.
	 */
	float F_logoOfset;

	Connection con;
	
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	String naziv_cjenika = "Prebacivanje_uplata_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_sifplac_got = "";
	String w_sifplac_blag = "";
	String w_sifplac_tran = "";
	Date d_datumod;
	Date d_datumdo;
	int i_sifplac_got = 0;
	int i_sifplac_blag = 0;
	int i_sifplac_tran = 0;
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";
	/**
	 * o_godina and o_oj keep the tfinau values that RjesiUpl needs to find the source row;
	 * i_godina and i_oj start equal to them but ProvjeriUpl may replace them with the tira values
	 * used for the insert and StatUpl.
	 */
	int o_godina = 0;
	int o_oj = 0;
	int i_godina = 0;
	int i_oj = 0;
	long w_veza = 0;
	long w_broizv = 0;
	/**
	 * A non-zero value marks a payment that was already transferred; RjesiUpl sets it by copying
	 * broizv.
	 */
	long w_brprenos = 0;
	Date w_datupl;
	long w_sifpart = 0;
	String w_nazparterr = "";
	double w_iznos = 0.0;
	String w_fime = "";
	String w_opis = "";
	int wbrojac = 0;
	/**
	 * Holds the summary line built at the end of Report0 and returned by getPrebaceno.
	 */
	String w_obradjeno = " ";
	/**
	 * Running totals: ne for payments without a link, da for inserted payments, postoji for
	 * payments already present or already resolved.
	 */
	double w_ukupno_ne = 0;
	double w_ukupno_da = 0;
	double w_ukupno_postoji = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp07p07");

	/**
	 * args[0] to args[7] are read here and Report0 reads up to args[12], so at least 13 arguments
	 * are needed.
	 */
	public Vp07p07_1(String[] args) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;
		// Any missing setting becomes the text "N/A".
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// This name is kept only if the temporary file below cannot be created; otherwise it is
		// replaced by the canonical path of a new unique file in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// If logoOfset is missing, the "N/A" text makes parseFloat throw NumberFormatException out
		// of the constructor before any document exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		// Create a document
		try

		{
			// The margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // PORTRAIT
			// Create a writer for the outputstream

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Knjiga IRA ver. 1.00");
			document.addSubject("Automatsko prebacivanje uplata do datuma");

			// Open the document
			document.open();
			// Report0 fills the document and commits the database work. If it throws, the catches
			// below close the connection and rethrow.
			Report0(args);

			// Close the document
			document.close();
			// The connection is closed only after the document is closed, so the file is complete
			// before Fun.run receives its path.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException e)

		{
			// con may still be null if the failure came before connecting. The empty catch absorbs
			// the resulting exception so that the original message is the one rethrown.
			try {
				con.close();
			} catch (Exception sqle) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e)

		{
			try {
				con.close();
			} catch (Exception sqle) {
			}
			e.printStackTrace();
			// Other exceptions are wrapped so that callers only ever see a BMException carrying
			// the message.
			throw new BMException(e.getMessage());
		}
	}

	private void Report0(String[] args) throws BMException

	{

		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_operater = args[7];
			w_datumod = args[8];
			w_datumdo = args[9];
			w_sifplac_got = args[10];
			w_sifplac_blag = args[11];
			w_sifplac_tran = args[12];

			// Both dates are parsed with the configured dateFormat, while PageHead slices the same
			// arguments by fixed character positions.
			d_datumod = Fun.Str2Date(w_datumod, dateFormat);
			d_datumdo = Fun.Str2Date(w_datumdo, dateFormat);

			i_sifplac_got = Fun.Str2Int(w_sifplac_got);
			i_sifplac_blag = Fun.Str2Int(w_sifplac_blag);
			i_sifplac_tran = Fun.Str2Int(w_sifplac_tran);
			// prebaceno counts inserted payments, and the totals are reset so that each call
			// starts from zero.
			int prebaceno = 0;
			wbrojac = 0;
			w_ukupno_ne = 0;
			w_ukupno_da = 0;
			w_ukupno_postoji = 0;

			// ///////////////////////
			// Konekcija na bazu
			// ///////////////////////
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name from the dbDriver setting.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				// Auto-commit is off, so every insert and update in the loop is committed together
				// at the end or rolled back by the catches.
				con.setAutoCommit(false);
			} catch (Exception sqle)

			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}

			// Selects payments (oznakadp 20) of the company for this store or for store 0, whose
			// datizv lies in the inclusive range, ordered by veza.
			String sql = "select    godina,    oj,    veza,    broizv,    brprenos,    datizv,    "
					+ "sifpart,    nazivp,    iznos,    fime  "
					+ " from tfinau  where poduzece = ?"
					+ "   and (oj = ? or oj = 0)"
					+ "   and oznakadp = 20 "
					+ "   and datizv between ? and ?"
					+ " order by  veza";

			// The scroll-insensitive type allows the probe with rs.next() below and the rewind
			// with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setDate(3, new java.sql.Date(d_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(d_datumdo.getTime()));
			ResultSet rs = stmt.executeQuery();
			// An empty range throws here; the catch rolls back and rethrows, so the PDF gets no
			// content.
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema uplata\nu zadanom intervalu."));

			// Parameters 1 to 7 are poduzece, oj, godina, redbri, broizv, datupl and placeno.
			// Parameter 8 is sifplac and parameter 9 is redni. tip, obrppak, autom, automsk,
			// autosk, autook, iznosd and broobr are fixed at zero.
			String inssql = "insert into tirup ("
					+ "  poduzece" + ",  oj      " + ",  godina  "
					+ ",  redbri  " + ",  broizv  " + ",  datupl  "
					+ ",  placeno " + ",  tip     " + ",  obrppak "
					+ ",  autom   " + ",  automsk " + ",  sifplac "
					+ ",  autosk  " + ",  autook  " + ",  redni   "
					+ ",  iznosd  " + ",  broobr     "
					+ ")  values ( ?"
					+ ",?" + ",?" + ",?" + ",?" + ",?"
					+ ",?"
					+ ",0"
					+ ",0,0,0"
					+ ",?"
					+ ",0,0,?"
					+ ",0.00,0"
					+ " )";
			
			PreparedStatement stmtins = con.prepareStatement(inssql);

			// Rewinds after the emptiness probe so that the loop also sees the first row.
			rs.beforeFirst();

			// The page heading is printed once before the loop, even if no row is listed later;
			// red_liste repeats it on each new page.
			PageHead(args);

			int sifplac = 0;

			while (rs.next())

			{
				// Copies the row into the shared fields that ProvjeriUpl, red_liste, GetRedni,
				// RjesiUpl and StatUpl read.
				o_godina = Fun.myGetInt(rs, "godina");
				i_godina = o_godina;
				o_oj = Fun.myGetInt(rs, "oj");
				i_oj = o_oj;
				w_veza = Fun.myGetLong(rs, "veza");
				w_broizv = Fun.myGetLong(rs, "broizv");
				w_brprenos = Fun.myGetLong(rs, "brprenos");
				w_datupl = Fun.myGetDate(rs, "datizv");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				w_nazparterr = Fun.myGetString(rs, "nazivp").trim();
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_fime = Fun.myGetString(rs, "fime").trim();

				// A false result skips the row. ProvjeriUpl has already added the amount to a
				// total or listed it, except when it failed with an exception.
				if (!ProvjeriUpl(args, w_iznos))
					continue;
				// Must follow ProvjeriUpl, because the key it reads uses the i_oj and i_godina
				// that ProvjeriUpl may have replaced.
				long w_redni = GetRedni();

				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, i_oj);
				stmtins.setInt(3, i_godina);
				stmtins.setLong(4, w_veza);
				stmtins.setLong(5, w_broizv);
				stmtins.setDate(6, new java.sql.Date(w_datupl.getTime()));
				stmtins.setDouble(7, w_iznos);

				// The payment kind starts as cash. fime starting with "SHA1" selects the
				// transaction code, and "BL /" selects the blagajna code. With SHA1 and a
				// transaction code of 0, a warning is listed and the cash code is kept. If the
				// choice is still 0, the transaction code is used. For example, with cash 0,
				// transaction 5 and fime "X", sifplac becomes 5 and the row is listed. Listed rows
				// here are still inserted and counted.
				sifplac = i_sifplac_got;
				if (w_fime.startsWith("SHA1")) {
					if (i_sifplac_tran == 0) {
						w_opis = "Nije prijavljena vrsta plaćanja za transakcijski račun";
						red_liste(args);
					} else {
						sifplac = i_sifplac_tran;
					}
				} else if (w_fime.startsWith("BL /")) {
					sifplac = i_sifplac_blag;
				}
				if (sifplac == 0) {
					sifplac = i_sifplac_tran;
					w_opis = "Uplata nije došla kroz izvod, označena kao transakcijska\nbudući da nije prijavljena vrsta plaćanja za gotovinu";
					red_liste(args);
				}

				stmtins.setInt(8, sifplac);
				stmtins.setLong(9, w_redni);

				// The insert comes before StatUpl so that the new payment is included in its sum.
				// RjesiUpl then marks the source row, so a later run counts it as already present.
				stmtins.executeUpdate();
				RjesiUpl();
				StatUpl();

				prebaceno++;
				w_ukupno_da = w_ukupno_da + w_iznos;
			}
			// Footer: a bottom-bordered empty table acts as a rule, then each total row uses the
			// six columns as a 3-column label, the amount and a 2-column filler.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			Table crta = getTableCrta();

			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);

			Table datatable = getTable();
			datatable.setOffset(-13);
			Cell cell = new Cell(new Phrase("Iznos koji nije prebačen", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			// Formats with grouping and exactly two decimals, for example 1234567.5 as
			// 1,234,567.50, using the default locale's separators.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno_ne), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			w_obradjeno = Fun.Convert("Uspje{no preba~eno " + prebaceno + " uplata.");
			cell = new Cell(new Phrase(w_obradjeno, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno_da), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" kn", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Iznos koji je već prebačen", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno_postoji), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" kn", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			document.add(datatable);

			// //////////////////
			// Kraj transakcije
			// /////////////////
			con.commit();
			con.setAutoCommit(true);

			stmtins.close();
			rs.close();
			stmt.close();
		} catch (BMException e)

		{
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception sqle) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e)

		{
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception sqle) {
			}
			e.printStackTrace();
			logger.throwing("Vp07p07_1", "Report0", e);
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Returns the summary built by Report0, or a single space if Report0 never reached that point.
	 */
	public String getPrebaceno() {

		return w_obradjeno;
	}

	/**
	 * A one-column, full-width table whose only border is the bottom edge, so an empty cell draws
	 * a horizontal line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException

	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * The six column widths (6+10+12+20+10+42) add up to 100 percent and match getTableZaglavlje1,
	 * so detail and total rows line up under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException

	{
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 6, 10, 12, 20, 10, 42 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Its offset comes from F_logoOfset; PageHead overrides it with -10 on the later title tables.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Uses the same widths as getTable, with thin top and bottom borders around the column
	 * headings.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 6, 10, 12, 20, 10, 42 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Prints one detail row from the current shared fields and the message in w_opis. wbrojac is
	 * incremented first, so numbering starts at 1. Exceptions are only printed, so a failed row
	 * never aborts the transaction.
	 */
	private void red_liste(String[] args)

	{
		try

		{

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(-13);

			Cell cell = null;

			wbrojac++;

			cell = new Cell(new Phrase((new StringBuilder()).append(wbrojac).toString(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase((new StringBuilder()).append(w_veza).toString(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase((new StringBuilder()).append(w_sifpart).toString(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_opis + "(" + w_nazparterr.trim() + ")", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// When the row does not fit, a new page is started and the heading is repeated before
			// the row is added.
			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead(args);
			}

				document.add(datatable);

		}

		catch (Exception e)

		{

			e.printStackTrace();
		}

	}

	/**
	 * Draws the logo and the title, date range and column headings. Any exception, such as a
	 * missing logo file, stops the rest of the heading but is only printed.
	 */
	private void PageHead(String[] args)

	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

		
			// The logo is placed at absolute page coordinates through the direct content, outside
			// the normal text flow.
			PdfContentByte cb = writer.getDirectContent();
			float a = 30;
			float b = 15;
			float x = 400;
			float y = 790;
			// Parsing stops at the first failure. So if logoX parses and logoY does not, a takes
			// the setting while b, x and y keep their defaults of 15, 400 and 790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio within an a by b box, and the matrix below places
			// the image unrotated with its lower-left corner at x, y.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), x, y);

			Table tablenaslov = null;

			Cell cellnaslov = null;

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Prikaz uplata koje nisu prene{ene"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Assumes the dd/MM/yyyy layout: characters 0–1 are the day, 3–4 the month and the
			// year starts at 6. A shorter string throws StringIndexOutOfBoundsException, which the
			// catch absorbs, leaving the heading unfinished.
			String ddd = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."
							+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			// An empty title table with offset -10 serves only as vertical spacing.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Red.Br"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Izlazni"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("[ifra partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum uplate"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Opis gre{ke"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			// Two 4-point line breaks leave a small gap below the headings.
			document.add(newLine);
			document.add(newLine);
		}

		catch (Exception e)

		{

			e.printStackTrace();
		}

	}

	
	/**
	 * Returns true only when the current payment should be inserted; every false path has already
	 * decided how the amount is reported. An exception returns false without adding to any total.
	 */
	private boolean ProvjeriUpl(String args[], double w_iznos)

	{
		try

		{

			int rjeseno = 0;

			// A non-zero brprenos means the row was transferred earlier, so the amount counts as
			// already present.
			if (w_brprenos != 0)

			{

				w_ukupno_postoji = w_ukupno_postoji + w_iznos;
				return false;
			}

			// *************************************************
			// * Tra⁀enje veze
			// *************************************************

			String sql = "select oj, godina, rjeseno from tira where "
					+ "     poduzece = ?"
					+ " and sifpart  = "
					+ w_sifpart
					+ " and iznos    >=  "
					+ w_iznos
					+ " and redbri   = "
					+ w_veza
					+ " order by rjeseno desc,2,1";

			// Looks for tira entries of the same partner whose redbri equals veza and whose iznos
			// is at least the payment.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// No match lists the row, adds the amount to the untransferred total and skips it.
			if (!rs.next())

			{
				stmt_read.close();
				w_opis = Fun.Convert("Ne postoji veza ili krivi partner");
				red_liste(args);
				w_ukupno_ne = w_ukupno_ne + w_iznos;
				return false;
			}

			// *****************************
			// * Tra⁀enje prve nerje{ene veze
			// *****************************

			do

			{

				// Rows come ordered by rjeseno descending, then godina and oj. The loop stops at
				// the first with rjeseno 0; if there is none, the last row's values remain. For
				// rjeseno values 8, 5 it ends on 5 and continues, but a sole 8 ends the check
				// below.
				i_oj = Fun.myGetInt(rs, 1);
				i_godina = Fun.myGetInt(rs, 2);
				rjeseno = Fun.myGetInt(rs, 3);
				if (rjeseno == 0)
					break;

			} while (rs.next());
			rs.close();

			// ************************************
			// * Provjera je li veza u me[uvremenu
			// * rije{ena
			// **************************************
			if (rjeseno == 8)

			{
				w_ukupno_postoji = w_ukupno_postoji + w_iznos;
				return false;
			}

			// ********************************
			// * Dohva}anje gdje je uplata trgovina ili ne
			// ********************************
			if (i_oj == 0)
				i_oj = Fun.Str2Int(w_trgovina);

			// *************************************************
			// * Provjera da uplata veƒ nije evidentirana
			// *************************************************
			sql = "select redni from tirup where      poduzece = ?"
					+ " and oj       = " + i_oj + " and godina   = "
					+ i_godina + " and redbri   = " + w_veza
					+ " and broizv   = " + w_broizv + " and datupl   = '"
					+ Fun.FormatDate(w_datupl, "yyyy-MM-dd") + "'"
					+ " and placeno  = " + w_iznos;

			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			rs = stmt_read.executeQuery();

			if (rs.next())

			{

				w_ukupno_postoji = w_ukupno_postoji + w_iznos;
				stmt_read.close();
				return false;

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle)

		{

			logger.throwing("Vp07p07_1", "ProvjeriUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;

	}

	/**
	 * Returns one more than the highest redni recorded for this key, or 1 when none exists;
	 * existing values 1, 2 and 3 give 4. FOR UPDATE locks the row read within the open
	 * transaction. A failure is rethrown, which rolls back the whole run.
	 */
	private long GetRedni() throws BMException

	{

		long red = 0;
		try

		{

			String sql = "select redni from tirup where      poduzece = ?"
					+ " and oj       = " + i_oj
					+ " and godina   = " + i_godina + " and redbri   = "
					+ w_veza + " and broizv   = " + w_broizv
					+ " order by redni desc limit 1 " + " for update";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				red = Fun.myGetLong(rs, 1);
			rs.close();
			stmt_read.close();

		} catch (Exception sqle)

		{

			logger.throwing("Vp07p07_1", "GetRedni", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("GetRedni: " + sqle.getMessage());

		}

		return red + 1;

	}

	private void RjesiUpl() throws BMException

	{

		try

		{

			// Sets brprenos to broizv only on the tfinau row matching every original field and
			// still having brprenos 0. The o_ values are used because they identify that source
			// row, and a match of zero rows is not reported.
			String sql = "update tfinau set      brprenos = broizv where      poduzece = ?"
					+ " and godina   = "
					+ o_godina
					+ " and oj       = "
					+ o_oj
					+ " and veza     = "
					+ w_veza
					+ " and broizv   = "
					+ w_broizv
					+ " and datizv   = '"
					+ Fun.FormatDate(w_datupl, "yyyy-MM-dd")
					+ "'"
					+ " and brprenos =  0 "
					+ " and oznakadp = 20 "
					+ " and sifpart  = "
					+ w_sifpart
					+ " and iznos    = "
					+ w_iznos;

			PreparedStatement stmtupd = con.prepareStatement(sql);
			stmtupd.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmtupd.executeUpdate();
			stmtupd.close();

		} catch (Exception sqle)

		{

			logger.throwing("Vp07p07_1", "RjesiUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("RjesiUpl: " + sqle.getMessage());

		}

	}

	/**
	 * Marks the link as resolved (rjeseno 8) once the tirup payments for it cover the tira amount
	 * within 0.01.
	 */
	private void StatUpl() throws BMException

	{

		double upl = 0;
		double iznos = 0;
		try

		{

			String sql = "select sum(placeno) from tirup where      poduzece = ?"
					+ " and oj       = "
					+ i_oj
					+ " and godina   = "
					+ i_godina + " and redbri   = " + w_veza
					+ " and broizv   = " + w_broizv;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				upl = Fun.myGetDouble(rs, 1);

			sql = "select iznos from tira where      poduzece = ?"
					+ " and oj       = " + i_oj + " and godina   = "
					+ i_godina + " and redbri   = " + w_veza;
			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next())

			{

				iznos = Fun.myGetDouble(rs, 1);

				String sqlu = "update tira set ";
				// Absolute values are compared with a 0.01 tolerance. With iznos 100.00 and
				// payments totalling 99.995, 99.99 <= 99.995 marks the link; a total of 99.98 does
				// not.
				if ((Math.abs(iznos) - 0.01) <= Math.abs(upl))

				{
					sqlu += "     rjeseno = 8";
					sqlu += " where      poduzece = ?"
							+ " and oj       = " + i_oj + " and godina   = "
							+ i_godina + " and redbri   = " + w_veza;

					PreparedStatement stmtupd = con.prepareStatement(sqlu);
					stmtupd.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmtupd.executeUpdate();
					stmtupd.close();

				}

			}

			stmt_read.close();

		}

		catch (Exception sqle) {

			logger.throwing("Vp07p07_1", "StatUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("StatUpl: " + sqle.getMessage());

		}

	}

}
