/*
 * Reads the tprepko rows for one company and type, prints each as a line of a landscape A4 PDF
 * recap with a totals row, and writes every row as two entries into tdnev_ok before deleting the
 * tprepko rows. The constructor loads settings from IniXml, opens the PDF and calls Report0, which
 * runs the loop. For each row Report0 takes a link number from counter 805, fills the w_ fields,
 * calls red_liste to print the row and add to the totals, then inserts the entries. PageHead
 * prints the title and column header at the start and again whenever red_liste or red_ukupno
 * starts a new page. Because row values and totals live in shared instance fields, Report0 must
 * set them before each red_liste call.
 */
package hr.obradex.ok.ok05p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ok05p03_2 {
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
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	float F_logoOfset;
	/**
	 * Relative widths of the ten columns, shared by getTable and getTableZaglavlje1 so header and
	 * data cells line up; the two 28s are the partner name and description columns.
	 */
	float[] h1 = { 7, 7, 7, 7, 28, 28, 7, 7, 7, 7 };
	Connection con;
	String naziv_cjenika = "Rekapitulacija_prijenosa_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_filter = "";
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";
	String p_sifpart = "";
	int w_redbr = 0;
	int w_sifpart = 0;
	int wold_sifpart = 0;
	String w_nazpart = "";
	String w_nazpart2 = "";
	String w_ulpart = "";// adresa
	int w_sifmje = 0;
	String w_mjepart = "";
	Date w_datdok;
	Date w_datdvo;
	int w_brofak = 0;
	int w_konto_ok = 0;
	double w_osnovica = 0;
	double w_porez = 0;
	double w_iznos = 0;
	double w_placeno = 0;
	double w_razlika = 0;
	double t_osnovica = 0;
	double t_pdv = 0;
	double t_iznos = 0;
	double ws_osnovica = 0;
	double ws_porez = 0;
	double ws_iznos = 0;
	double ws_placeno = 0;
	double ws_razlika = 0;
	int wbrojac = 0;
	double wpripro = 0;
	double wpriusl = 0;
	double wpriost = 0;
	double wrasrez = 0;
	double wrasamo = 0;
	double wraspla = 0;
	double wrasdop = 0;
	double wrasost = 0;
	double wraspnp = 0;
	double wraspnu = 0;
	double wrasno = 0;
	double whranag = 0;
	double whranab = 0;
	double wpiceg = 0;
	double wpiceb = 0;
	double wostalg = 0;
	double wostalb = 0;
	double whranags = 0;
	double whranabs = 0;
	double wpicegs = 0;
	double wpicebs = 0;
	double wostalgs = 0;
	double wostalbs = 0;
	double wpripros = 0;
	double wpriusls = 0;
	double wpriosts = 0;
	double wrasrezs = 0;
	double wrasamos = 0;
	double wrasplas = 0;
	double wrasdops = 0;
	double wrasosts = 0;
	double wraspnps = 0;
	double wraspnus = 0;
	double wrasnos = 0;
	int w_veza = 0;
	String w_brdok = "";
	String w_nazkis = "";
	String w_nazpir = "";
	String w_tarbro = "";
	String wopis = "";
	String w_opis = "";
	String w_opiss = "";
	int w_tip = 0;
	int w_tip_spe = 0;
	int w_tipplac = 0;
	int w_rj = 0;
	double w_pompdv = 0;
	double w_suma = 0;
	double w_sumap = 0;
	double w_pdv = 0;
	int w_redbr_na_listi = 0;
	int w_dali_ok = 0;

	/**
	 * Positional arguments: 0 company, 1 year, 2 type (1 selects the IR variant, anything else the
	 * UR variant), 3 read by Report0, 4 a special type that routes posting in Report0.
	 */
	public Ok05p03_2(String[] args) throws BMException {
		// *** accept parameters from java command line ***
		w_poduzece = args[0];
		w_godina = args[1];
		w_tip = Integer.parseInt(args[2]);
		// A non-numeric fifth argument falls back to 0, but only NumberFormatException is caught,
		// so a shorter argument array propagates out of the constructor.
		try {
			w_tip_spe = Integer.parseInt(args[4]);
		} catch (NumberFormatException e1) {
			w_tip_spe = 0;
		}
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// ******* inicijalizacija PDF-a za output ***********
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile makes a uniquely named empty file in pdfDirectory, so repeated runs
			// do not overwrite each other's PDF.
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
		// The logoOfset setting must be numeric; the "N/A" default makes parseFloat throw, and
		// nothing here catches it.
		F_logoOfset = (float) Float.parseFloat(logoOfset);
		try {
			// Margins are in points, in the order left, right, top, bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25); // 36=0.5"
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page event handler is registered before open so it applies from the first page.
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Rekapitulacija prijenosa"));
			// Report0 must run between open and close, since it adds every table to the open
			// document.
			document.open();
			Report0(args);
			document.close();
			String[] ppp = { sNameOfPdf };
			// Runs only after close, so the PDF passed to Fun.run is complete.
			Fun.run(ppp);
		} catch (BMException e) {
			// Only the message is carried over; the stack trace of the original exception is lost.
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Does all the database work and drives the PDF output; every failure is rethrown as
	 * BMException with the original message.
	 */
	private void Report0(String args[]) throws BMException {
		try {
			// *** accept parameters from java command line ***
			w_poduzece = args[0];
			w_godina = args[1];
			w_tip = Integer.parseInt(args[2]);
			// w_rj is parsed here, so a fourth argument is required even though the constructor
			// does not read it.
			w_rj = Integer.parseInt(args[3]);
			try {
				String databaseDriverName = dbDriver;
				// The driver class named in the settings is loaded before asking IniXml for the
				// connection; any failure becomes a single "cannot connect" BMException.
				Class.forName(databaseDriverName).newInstance();
				con = IniXml.getConnection();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
			int p_poduzece = Integer.parseInt(w_poduzece.trim());
			int p_godina = Integer.parseInt(w_godina.trim());
			w_dali_ok = Fun.GetChk(con, w_poduzece, "Li02p01.ok", 1);
			// Reads the running value of counter 805 for this company and year; sqlvezaupd below
			// increments it after each read, so every source row gets its own link number.
			String sqlveza = "select broj "
					+ "   from tbroj "
					+ " where poduzece = ?   and godina   = ?"
					+ "   and sifdok   = 805";
			String sqlvezaupd = "update tbroj "
					+ "             set broj = broj + 1 "
					+ " where poduzece = ?"
					+ "   and godina   = ?"
					+ "   and sifdok   = 805";
			PreparedStatement stmtveza = con.prepareStatement(sqlveza);
			stmtveza.setInt(1, p_poduzece);
			stmtveza.setInt(2, p_godina);
			ResultSet rsveza = null;
			PreparedStatement stmtvezaupd = con.prepareStatement(sqlvezaupd);
			stmtvezaupd.setInt(1, p_poduzece);
			stmtvezaupd.setInt(2, p_godina);
			// Prepared now but executed only after the loop (see the comment before the delete).
			String sqldel = "delete from tprepko "
					+ " where poduzece = ?   and oznaka   = ?";
			PreparedStatement stmtdel = con.prepareStatement(sqldel);
			stmtdel.setInt(1, p_poduzece);
			stmtdel.setInt(2, w_tip);
			// Twenty-three parameters, set by position in the loop; the second insert per row
			// reuses the values left from the first and changes only a few of them.
			String strsql = "insert into tdnev_ok ( "
					+ " poduzece, "
					+ " godina  , "
					+ " veza    , "
					+ " redbr   , "
					+ " brdok   , "
					+ " datknj  , "
					+ " datdok  , "
					+ " sifpart , "
					+ " opis    , "
					+ " nazvp   , "
					+ " konsum  , "
					+ " sifpir  , "
					+ " inpr    , "
					+ " sifun1  , "
					+ " sifun2  , "
					+ " sifun3  , " + " sifun4  , "
					+ " inobr   , "
					+ " sifkis  , " + " iznos   , " + " tip     , "
					+ " autom_ira, " + " autom_ura " + " ) " + " values "
					+ " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			String sql = " select t1.brdok, " + "         t1.datum, "
					+ " t1.sifpart, " + "         t2.nazpart1, "
					+ "        t1.opis  , "
					+ "         t1.iznos , " + "         t1.tipplac, "
					+ "         t1.pdv,    "
					+ "         t1.autom_ira, "
					+ "       t1.autom_ura, "
					+ "       t1.konto_ok "
					+ "  from tprepko  t1,     "
					+ "      tpartner t2 "
					+ "  where t1.poduzece = ?"
					+ "   and t1.oznaka   = ?"
					+ "   and t1.poduzece = t2.poduzece "
					+ "   and t1.sifpart  = t2.sifpart  "
					+ "order by t1.datum,t1.brdok";
			// A scrollable result is needed so the emptiness test below can rewind with
			// beforeFirst.
			PreparedStatement stmtc = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
			          ResultSet.CONCUR_READ_ONLY);
			stmtc.setInt(1, p_poduzece);
			stmtc.setInt(2, w_tip);
			ResultSet rs = stmtc.executeQuery();
			// With no rows for this company and type, the report stops before any header is
			// printed.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
			}
			rs.beforeFirst();
			PageHead(); // *** header ***
			w_redbr_na_listi = 0;
			t_iznos = 0;
			while (rs.next()) 
			{ 
				// The counter is re-read for every row, after the previous row's increment took
				// effect.
				rsveza = stmtveza.executeQuery();
				if (!rsveza.next()) {
					throw new BMException(Fun.Convert("Nema broja\u010da 805!"));
				}
				w_veza = Fun.myGetInt(rsveza, "broj");
				// Entry numbers restart at 0 for each source row, so its two inserts get redbr 1
				// and 2.
				w_redbr = 0;
				// Values below 200000 are lifted into that range: broj 15 gives veza 200015, while
				// broj 200000 is kept as 200000.
				if (w_veza < 200000) {
					w_veza = Fun.myGetInt(rsveza, "broj") + 200000;
				}
				stmtvezaupd.executeUpdate();

				// *** podaci za retke liste ***
				w_brdok = Fun.myGetString(rs, "brdok");
				w_datdok = Fun.myGetDate(rs, "datum");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				// The partner name is cut to 30 characters so it fits its column in the PDF row.
				if (w_nazpart.length() > 30) {
					w_nazpart = w_nazpart.substring(0, 30);
				}
				w_opis = Fun.myGetString(rs, "opis");
				// Two cuts of the description: w_opiss keeps up to 30 characters for the PDF,
				// w_opis up to 20 for the nazvp column; a 25-character text prints whole but is
				// stored as its first 20.
				w_opiss = w_opis;
				if (w_opiss.length() > 30) {
					w_opiss = w_opiss.substring(0, 30);
				}
				if (w_opis.length() > 20) {
					w_opis = w_opis.substring(0, 20);
				}
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");
				System.out.println(w_konto_ok);
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_pdv = Fun.myGetDouble(rs, "pdv");

				// Type 1 rounds the tax to two decimals before red_liste uses it; the other branch
				// picks a divisor by comparing the document date with two fixed cut-off instants,
				// e.g. pdv 25.00 divided by 0.25 adds 100.00.
				if (w_tip == 1) {
					w_pompdv = Fun.round(w_pdv, 2);
					w_suma += (w_iznos - w_pompdv);
					w_sumap += w_pompdv;
				} else {
					// URA
					GregorianCalendar gc = new GregorianCalendar(2009, 7, 1);
					Date date_harac = new Date();
					date_harac.setTime(gc.getTimeInMillis());
					gc = new GregorianCalendar(2012, 2, 1);
					Date date_red_harac = new Date();
					date_red_harac.setTime(gc.getTimeInMillis());
					if (w_datdok.compareTo(date_harac) >= 0) {
						if (w_datdok.compareTo(date_red_harac) >= 0) {
							w_suma += Fun.round(w_pdv / 0.25, 2);
						} else {
							w_suma += Fun.round(w_pdv / 0.23, 2);
						}
					} else {
						w_suma += Fun.round(w_pdv / 0.22, 2);
					}
					w_sumap += w_pdv;
				}
				// Printed before the inserts; red_liste swallows its own exceptions, so a row that
				// fails to print is still written to tdnev_ok.
				red_liste(); // proizvodnja reda tablice
				// *** podaci za datoteku ***
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(w_godina));
				stmt.setInt(3, w_veza);
				stmt.setInt(4, ++w_redbr);
				stmt.setString(5, w_brdok);
				stmt.setDate(6, rs.getDate("datum"));
				stmt.setDate(7, rs.getDate("datum"));
				stmt.setInt(8, w_sifpart);
				if (w_tip == 1) {
					stmt.setString(9, "PRENOS IR-a ");
				} else {
					stmt.setString(9, "PRENOS UR-a ");
				}
				stmt.setString(10, w_opis);
				stmt.setDouble(11, w_iznos);
				// Maps tipplac 1 to 7 onto the codes written to column 16; any other value leaves
				// w_tipplac as the previous row set it, or 0 on the first row.
				switch (Fun.myGetInt(rs, "tipplac")) {
				case 1:
					w_tipplac = 505;
					break;
				case 2:
					w_tipplac = 506;
					break;
				case 3:
					w_tipplac = 507;
					break;
				case 4:
					w_tipplac = 510;
					break;
				case 5:
					w_tipplac = 511;
					break;
				case 6:
					w_tipplac = 512;
					break;
				case 7:
					w_tipplac = 514;
					break;
				}
				// m503_p1 fills indices 1 to 4; column 16 takes w_tipplac instead of sifun[3].
				int[] sifun = new int[0];
				// Three posting routes: type 1 uses lookup key 8501 and fixed values 7999 and 799;
				// otherwise a special type of 10 or more uses the row's konto_ok both for the
				// lookup and for column 12 and forces type 2; the rest use key 8502.
				if (w_tip == 1) {
					sifun = m503_p1(8501);
					stmt.setInt(12, 7999);
					stmt.setInt(13, w_tip);
					stmt.setInt(14, sifun[1]);
					stmt.setInt(15, sifun[2]);
					stmt.setInt(16, w_tipplac);
					stmt.setInt(17, sifun[4]);
					stmt.setInt(18, 8);
					stmt.setInt(19, 799);
				} else if (w_tip_spe >= 10) {
					sifun = m503_p1(w_konto_ok);
					stmt.setInt(12, w_konto_ok);
					stmt.setInt(13, 2);
					stmt.setInt(14, sifun[1]);
					stmt.setInt(15, sifun[2]);
					stmt.setInt(16, w_tipplac);
					stmt.setInt(17, sifun[4]);
					stmt.setInt(18, 8);
					stmt.setInt(19, 499);
				} else {
					sifun = m503_p1(8502);
					// When the company flag read after connecting equals 1, the row's konto_ok
					// is used; otherwise the fixed account is used.
					if (w_dali_ok == 1) 
						stmt.setInt(12, w_konto_ok);
					else 
						stmt.setInt(12, 4999);
					stmt.setInt(13, w_tip);
					stmt.setInt(14, sifun[1]);
					stmt.setInt(15, sifun[2]);
					stmt.setInt(16, w_tipplac);
					stmt.setInt(17, sifun[4]);
					stmt.setInt(18, 8);
					stmt.setInt(19, 499);
				}
				// The first entry carries the amount without tax, e.g. iznos 125.00 and pdv 25.00
				// give 100.00 here and 25.00 in the second entry.
				stmt.setDouble(20, w_iznos - w_pdv);
				stmt.setInt(21, Fun.myGetInt(rs, "tipplac"));
				stmt.setLong(22, Fun.myGetLong(rs, "autom_ira"));
				stmt.setLong(23, Fun.myGetLong(rs, "autom_ura"));
				stmt.executeUpdate();
				// PDV
				if (w_tip == 1) {
					stmt.setInt(16, 508);
				} else {
					stmt.setInt(16, 513);
				}
				stmt.setInt(4, ++w_redbr);
				stmt.setDouble(20, w_pdv);
				stmt.setLong(22, Fun.myGetLong(rs, "autom_ira"));
				stmt.setLong(23, Fun.myGetLong(rs, "autom_ura"));
				stmt.executeUpdate();
			} 
			// The totals row is printed once, after the last data row.
			red_ukupno();
			rs.close();
			stmt.close();
			// Rows in tprepko for this company and type are deleted only after every row has been
			// inserted and printed. If an earlier exception occurs, this step is skipped and the
			// rows remain.
			stmtdel.executeUpdate();
			stmtdel.close();
		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 
	} 

	/**
	 * Borderless ten-column table for a single data or totals row; the caller adds the cells and
	 * places it.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float[] headerwidths = h1;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percente
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Four-column title table whose widths add up to 100 percent; its offset comes from the
	 * logoOfset setting, and PageHead overrides it afterwards.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(2);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 15, 7, 30, 48 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percente
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = h1;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percente
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// 2 + 1 combines iText's BOTTOM and TOP flags, so the header row gets horizontal lines
		// above and below but no sides.
		datatable.setBorder(2 + 1);
		datatable.setDefaultCellBorder(2 + 1);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints one data row from the w_ fields that Report0 has just set and adds it into
	 * t_osnovica, t_pdv and t_iznos; any exception is printed and the row is skipped.
	 */
	private void red_liste() 
	{
		try 
		{
			float cool_razmak_na_dnu = 25;
			// The font is loaded on every call from the fontpath setting with the Cp1250 encoding,
			// embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			// The format follows the default locale, which decides the grouping and decimal signs
			// that myspace compares against.
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
			Table datatable = getTable();
			datatable.setOffset(-2);
			Cell cell = null;
			// The serial number counts only printed rows, independent of the per-document w_redbr.
			cell = new Cell(new Phrase(++w_redbr_na_listi + "", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_brdok + "", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(w_datdok), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_sifpart + "", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_nazpart.trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_opiss.trim(), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			double p_iznos = 0;
			// Type 1 shows iznos minus the already rounded tax; the other type rounds the
			// difference here, e.g. 125.004 minus 25.00 shows 100.00.
			if (w_tip == 1) {
				p_iznos = w_iznos - w_pompdv;
				cell = new Cell(new Phrase(myspace(f_iznos.format(p_iznos)),
						cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(myspace(f_iznos.format(w_pompdv)),
						cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				t_osnovica += p_iznos;
				t_pdv += w_pompdv;
			} else {
				p_iznos = Fun.round(w_iznos - w_pdv, 2);
				cell = new Cell(new Phrase(myspace(f_iznos.format(p_iznos)),
						cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(myspace(f_iznos.format(w_pdv)), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				t_osnovica += p_iznos;
				t_pdv += w_pdv;
			}
			cell = new Cell(new Phrase(myspace(f_iznos.format(w_iznos)), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_veza + "", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// If the row does not fit above the 25-point bottom margin, a new page is started and
			// the header repeated before the row is added.
			if (!writer.fitsPage(datatable, cool_razmak_na_dnu)) {
				document.newPage();
				PageHead();
			}
			// The gross total is added after the page check, so it counts every row that reaches
			// document.add.
			t_iznos += w_iznos;
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the three totals in bold under a label spanning the first six columns; auto-fill
	 * leaves the tenth column empty.
	 */
	private void red_ukupno() 
	{
		try {
			float cool_razmak_na_dnu = 25;
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.BOLD);
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
			Table datatable = getTable();
			// Border flag 1 draws only a top line over the totals row.
			datatable.setDefaultCellBorder(1);
			datatable.setOffset(-2);
			Cell cell = null;
			cell = new Cell(new Phrase("UKUPNO:", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos.format(t_osnovica)),
					cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos.format(t_pdv)), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(myspace(f_iznos.format(t_iznos)), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, cool_razmak_na_dnu)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Blanks zero amounts: with a comma decimal separator 0 formats as "0,00" and becomes an empty
	 * cell, while under a locale that formats it as "0.00" it is shown.
	 */
	private String myspace(String str) {
		try {
			if (str.compareTo("0,00") != 0) {
				return str;
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return str;
		}
	}

	/**
	 * Prints the title, chosen by w_tip, then the ten header cells in the same order red_liste
	 * fills the data cells; errors are printed and swallowed, which leaves a page without its
	 * header.
	 */
	private void PageHead() 
	{
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Table tablenaslov = null;
			Cell cellnaslov = null;
			tablenaslov = getTableNaslov();
			if (w_tip == 1) {
				cellnaslov = new Cell(new Phrase(
						Fun.Convert("Rekapitulacija podataka prijenosa iz Knjige IR-a"),
						cour_naslov_b));
			} else {
				cellnaslov = new Cell(new Phrase(
						Fun.Convert("Rekapitulacija podataka prijenosa za prenos iz Knjige UR-a"),
						cour_naslov_b));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the title up toward the page top.
			tablenaslov.setOffset(-50);
			document.add(tablenaslov);
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Red.br."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Broj dok."), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Opis"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Osnovica"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("PDV"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Veza"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// Zero offset puts the header directly under the title.
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up sifun1 to sifun4 in TPIR for the current company, year and given code and returns
	 * them at indices 1 to 4; index 0 stays 0.
	 */
	private int[] m503_p1(int sifpir) {
		int[] result = new int[5];
		String sqlstr = " SELECT sifun1, sifun2, sifun3, sifun4 "
				+ "    FROM TPIR "
				+ "   WHERE PODUZECE  = ?"
				+ "    AND GODINA    = ?    AND SIFpir    = ?";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece.trim()));
			st.setInt(2, Integer.parseInt(w_godina.trim()));
			st.setInt(3, sifpir);
			ResultSet rs = st.executeQuery();
			rs.next();
			result[1] = Fun.myGetInt(rs, 1);
			result[2] = Fun.myGetInt(rs, 2);
			result[3] = Fun.myGetInt(rs, 3);
			result[4] = Fun.myGetInt(rs, 4);
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return result;
	}

	/**
	 * All work happens inside the constructor; any exception, including the BMException it throws,
	 * ends with a printed trace and "Error in main".
	 */
	public static void main(String[] args) {
		try {
			Ok05p03_2 tf = new Ok05p03_2(args);
			try {
				tf.wait(100);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
