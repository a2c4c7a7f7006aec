/*
 * Builds a PDF listing of ledger vouchers from table tnalog and opens it. The constructor reads
 * args and ini settings, parses the optional posting date for type 4, chooses a temp file in
 * pdfDirectory, opens an A4 iText document and calls Report0. Report0 connects, reads the
 * account-length setting via read_chk, and runs one grouped query that selects the vouchers with
 * their debit and credit sums. For each voucher it calls pisi_temeljnicu, which prints the heading
 * through PageHead, one table per line and a totals block. The connection is then closed and the
 * file is launched with Fun.run.
 */
package hr.obradex.gk.gk04p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ispis neproknjiženih temeljnica GK (tnalog) u PDF. args[7]: 1 točne (duguje = potražuje), 2
 * pogrešne, 3 sve, 4 po broju (args[9] simbol, args[10] temeljnica, args[11] konto koji temeljnica
 * sadrži, prazan ili 0 za sve, args[12] datum knjiženja u formatu dateFormat, prazan za sve);
 * args[8]: broj temeljnica na jednoj A4 stranici.
 */
public class Gk04p01_101 {

	/**
	 * document and writer are shared by every print method; they are set in the constructor before
	 * Report0 runs.
	 */
	Document document = null;
	PdfWriter writer;

	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * 0 means account codes are cut to six characters when printed; read_chk may replace it with
	 * the tchk setting.
	 */
	public int w_konto8 = 0;
	Connection con;

	String naziv_liste = "Temeljnice_gk_";
	String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
			w_operater = "0";
	String w_vrsta = "3";
	/**
	 * Vouchers per page, forced to at least 1 so the modulo in Report0 never divides by zero.
	 */
	int w_nastranu = 1;
	String w_simbol = "", w_temelj = "", w_konto = "", w_datumk = "";
	/**
	 * Stays null unless type 4 has a real date; null means no date filter.
	 */
	Date wd_datumk = null;
	String dateFormat = "dd/MM/yyyy";

	public Gk04p01_101(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_vrsta = args[7].trim();
		w_nastranu = Fun.Str2Int(args[8].trim());
		if (w_nastranu < 1)
			w_nastranu = 1;
		w_simbol = args[9].trim();
		w_temelj = args[10].trim();
		w_konto = args[11].trim();
		w_datumk = args[12].trim();

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// The date is parsed only for type 4 and only if something other than slashes and spaces
		// was given. Example: "  /  /    " becomes blank after replace and trim, so no filter is
		// set.
		if (w_vrsta.compareTo("4") == 0 && w_datumk.length() > 0 && w_datumk.replace('/', ' ').trim().length() > 0) {
			try {
				wd_datumk = new SimpleDateFormat(dateFormat).parse(w_datumk);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Datum knji`enja nije ispravan"));
			}
		}

		// This name is kept only if createTempFile fails; note that pdfDirectory is joined here
		// without a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		try {
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Listanje temeljnica");
			document.open();
			Report0();
			document.close();
			// The connection is closed after the document is complete and before the viewer
			// starts, so the file is finished when it opens.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = new String[] { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Temeljnice po vrsti, svaka sa svojim stavkama i saldom; novi list nakon w_nastranu temeljnica. */
	private void Report0() throws BMException {
		try {
			// A failed connection is only printed; the next prepareStatement then fails, and the
			// outer catch turns that into a BMException.
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			read_chk();

			// Each row is one voucher (si, nalog, dknjiz): dug sums the lines with oznaka 1 and
			// pot sums all the others.
			String strsql = "select t1.si, t1.nalog, t1.dknjiz,"
					+ "   sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) as dug,"
					+ "   sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end) as pot"
					+ "  from tnalog t1"
					+ " where t1.poduzece = ? and t1.godina = ?";
			// The simbol, temeljnica and konto filters apply only to type 4, and an empty value or
			// "0" turns a filter off.
			boolean po_broju = w_vrsta.compareTo("4") == 0;
			boolean b_simbol = po_broju && w_simbol.length() > 0 && w_simbol.compareTo("0") != 0;
			boolean b_temelj = po_broju && w_temelj.length() > 0 && w_temelj.compareTo("0") != 0;
			boolean b_konto = po_broju && w_konto.length() > 0 && w_konto.compareTo("0") != 0;
			if (b_simbol)
				strsql += " and t1.si = ?";
			if (b_temelj)
				strsql += " and t1.nalog = ?";
			if (po_broju && wd_datumk != null)
				strsql += " and t1.dknjiz = ?";
			// The account test sits in an exists subquery, so a voucher is chosen if any line
			// matches while its sums still cover all its lines. Example: konto "12" matches
			// "1200".
			if (b_konto)
				strsql += " and exists (select 1 from tnalog t2 where t2.poduzece = t1.poduzece and t2.godina = t1.godina"
						+ " and t2.si = t1.si and t2.nalog = t1.nalog and t2.konto like ?)";
			strsql += " group by t1.si, t1.nalog, t1.dknjiz";
			// Type 1 keeps vouchers whose debit equals credit, type 2 those where they differ;
			// types 3 and 4 add no having clause.
			if (w_vrsta.compareTo("1") == 0)
				strsql += " having sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) = sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)";
			if (w_vrsta.compareTo("2") == 0)
				strsql += " having sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) <> sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)";
			strsql += " order by t1.si, t1.nalog, t1.dknjiz";

			// A scrollable result lets beforeFirst rewind after the first next() is used to test
			// for an empty result.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Parameters are bound in the same order the optional clauses were appended; changing
			// either order shifts every later index.
			int i = 1;
			stmt.setInt(i++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(i++, Integer.parseInt(w_godina.trim()));
			if (b_simbol)
				stmt.setInt(i++, Fun.Str2Int(w_simbol));
			if (b_temelj)
				stmt.setInt(i++, Fun.Str2Int(w_temelj));
			if (po_broju && wd_datumk != null)
				stmt.setDate(i++, new java.sql.Date(wd_datumk.getTime()));
			if (b_konto)
				stmt.setString(i++, w_konto + "%");
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema temeljnica za listanje."));
			}
			rs.beforeFirst();

			int broj = 0;
			while (rs.next()) {
				// Example: with w_nastranu 2, a new page starts before the 3rd and the 5th
				// voucher.
				if (broj > 0 && broj % w_nastranu == 0)
					document.newPage();
				broj++;
				pisi_temeljnicu(Fun.myGetInt(rs, "si"), Fun.myGetInt(rs, "nalog"), Fun.myGetDate(rs, "dknjiz"));
			}
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.toString());
		}
	}

	/**
	 * Prints one voucher. It reads its lines by company, year, si, nalog and posting date in redni
	 * order, adds up debit and credit while printing them, then adds the totals and the balance.
	 */
	private void pisi_temeljnicu(int si, int nalog, Date dknjiz) throws Exception {
		Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8f, Font.NORMAL);
		Font times10 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 10f, Font.NORMAL);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		// The left join keeps lines whose account has no matching tkontpl row.
		PreparedStatement stmt = con.prepareStatement("select t1.redni, t1.konto, t2.nazkon, t1.rj, t1.oznaka, t1.iznos, t1.opis,"
				+ " t1.sifizvor, t1.sifra_vt"
				+ "  from tnalog t1 left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina"
				+ "   and t2.konto = t1.konto and t2.oznaka = 2"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.si = ? and t1.nalog = ? and t1.dknjiz = ?"
				+ " order by t1.redni");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt.setInt(3, si);
		stmt.setInt(4, nalog);
		stmt.setDate(5, new java.sql.Date(dknjiz.getTime()));
		ResultSet rs = stmt.executeQuery();

		PageHead(nalog + "", si + "", dknjiz);
		double wd_dug = 0;
		double wd_pot = 0;
		while (rs.next()) {
			String konto = Fun.myGetString(rs, "konto");
			// Example: with w_konto8 0, account "12000001" prints as "120000"; shorter codes print
			// unchanged.
			if (w_konto8 == 0 && konto.length() > 6)
				konto = konto.substring(0, 6);
			double iznos = Fun.myGetDouble(rs, "iznos");
			boolean duguje = Fun.myGetInt(rs, "oznaka") == 1;
			if (duguje)
				wd_dug += iznos;
			else
				wd_pot += iznos;
			// The nine values follow the header order in PageHead: an amount goes in the Duguje
			// column when oznaka is 1, otherwise in Potražuje.
			String[] red = { Fun.myGetInt(rs, "redni") + "", konto, Fun.myGetString(rs, "nazkon").trim(), Fun.myGetInt(rs, "rj") + "",
					duguje ? fiznos.format(iznos) : "", duguje ? "" : fiznos.format(iznos), Fun.myGetString(rs, "opis").trim(),
					Fun.myGetInt(rs, "sifizvor") + "", Fun.myGetInt(rs, "sifra_vt") + "" };
			// Each line is its own table, so fitsPage can be tested before adding it; on overflow
			// a new page repeats the voucher heading.
			Table datatable = getTable();
			for (int k = 0; k < red.length; k++) {
				Cell cell = new Cell(new Phrase(red[k], times8));
				cell.setHorizontalAlignment(k == 2 || k == 6 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead(nalog + "", si + "", dknjiz);
			}
			document.add(datatable);
		}
		rs.close();
		stmt.close();

		Table datatable = getTable();
		datatable.setOffset(-4f);
		Cell cell = new Cell(new Phrase("Ukupno temeljnica :", times10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(4);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(wd_dug), times10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(wd_pot), times10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		cell = new Cell(new Phrase("", times10));
		cell.setColspan(3);
		datatable.addCell(cell);
		// Residues under 0.01 are set to 0. Example: 100.00 minus 100.004 would otherwise print as
		// "-0.00".
		double saldok = wd_dug - wd_pot;
		if (Math.abs(saldok) < 0.01)
			saldok = 0;
		cell = new Cell(new Phrase("SALDO TEMELJNICE :", times10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(4);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(saldok), times10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(2);
		datatable.addCell(cell);
		cell = new Cell(new Phrase("", times10));
		cell.setColspan(3);
		datatable.addCell(cell);
		// The larger margin of 26 keeps the two totals rows off the very bottom of a page; when
		// they do not fit, they move to a new page under a repeated heading.
		if (!writer.fitsPage(datatable, 26)) {
			document.newPage();
			PageHead(nalog + "", si + "", dknjiz);
		}
		document.add(datatable);
	}

	/**
	 * Every table shares these nine relative column widths (total 103) at 100 percent width, so
	 * headers, lines and totals line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 6, 8, 25, 4, 14, 14, 23, 6, 3 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the unit name with today's date, the voucher title row and the column header row. Any
	 * failure, including a font load error, is only printed so the listing goes on without a
	 * heading.
	 */
	private void PageHead(String temelj, String si, Date datumk) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8f, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8f, Font.BOLD);
			Font times10b = new Font(wtimesb, 10f, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times10b));
			cell.setColspan(7);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setColspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("TEMELJNICA GLAVNE KNJIGE  :   " + temelj + " / " + si + "  NA DAN  :  "
					+ Fun.FormatDate(datumk, dateFormat), times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(9);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-8f);
			String[] naslovi = { "Stavke", "Konto", "Naziv konta", "Rj", "Duguje", Fun.Convert("Potra`uje"), "  Opis", "Izvor", "VT" };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], times8b));
				// The account name header is centred, Opis and the columns after it are
				// left-aligned, and all the rest are right-aligned.
				cellz.setHorizontalAlignment(k == 2 ? Cell.ALIGN_CENTER : k >= 6 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the trimmed nazorgj of the given company and unit, or an empty string when no row
	 * matches; a database error becomes a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?");
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}

	/** Duljina konta iz postavke programa Gk01p01, kao u ostalim listama GK. */
	private void read_chk() {
		try {
			PreparedStatement stmt_read = con.prepareStatement("select * from tchk where poduzece = ? and program = 'Gk01p01' order by 1,2,3");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_konto8 = Integer.parseInt(rs.getString(5));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}
}
