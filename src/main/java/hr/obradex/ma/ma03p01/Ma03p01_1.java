/*
 * Builds a PDF stock listing from the m_tizdsta and m_tprista tables, then passes the file path to
 * Fun.run. The constructor reads options through IniXml and 18 positional arguments, and creates a
 * temporary PDF in the configured directory. It then opens the document and calls Report0. Report0
 * connects to the database and first prints, through CheckRJ, the document rows whose sifradj has
 * no match in m_tradjed. It then reads display names (CitajNazive), prints the page header
 * (PageHead), one row per item with control-break subtotals (UkupnoRG, UkupnoRJ), and a grand
 * total. All working state lives in instance fields (parsed arguments, running counters, the
 * connection, document and writer), so the report methods depend on the constructor having set
 * these first.
 */
package hr.obradex.ma.ma03p01;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An instance is used once: the constructor performs the whole run, and the fields act as working
 * variables shared by the report methods.
 */
public class Ma03p01_1 {

	// iTextPDF variables*****************************************************
	com.lowagie.text.Document document = null;

	/**
	 * Set in the constructor; its fitsPage checks decide where page breaks go before each table is
	 * added.
	 */
	PdfWriter writer;

	String databaseDirectory = "";

	/**
	 * Fallback output path built by plain concatenation, so pdfDirectory must end with a
	 * separator; it is replaced by the temp file's canonical path when createTempFile succeeds.
	 */
	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	String dateFormat = "";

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

	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and used by CheckRJ, CitajNazive and PageHead, including the header's
	 * company name; the constructor closes it after the document is finished.
	 */
	Connection con;

	// jedinstveni dio*******************************************************
	String naziv_liste = "StanjeZalihaMA_";

	/**
	 * The numeric arguments are kept as strings and converted by toNumber only when bound, so they
	 * must contain digits (surrounding spaces are allowed).
	 */
	String w_poduzece = "0";

	String w_nivo = "0";

	String w_skladiste = "0";

	String w_trgovina = "0";

	String w_godina = "0";

	String w_status = "0";

	String w_operater = "0";

	/**
	 * Lower end of the inclusive sifskla range; w_sifsklado is the upper end, and both bound every
	 * branch of the main query.
	 */
	String w_sifskla = "";

	String w_sifsklado = "";

	String w_datum = "";

	String w_odsifrogr = "";

	String w_dosifrogr = "";

	/**
	 * An empty string means no bound on that side; the same holds for w_dosifradj, w_odsifrogr and
	 * w_dosifrogr.
	 */
	String w_odsifradj = "";

	String w_dosifradj = "";

	String w_art0 = "";

	String w_samokol = "";

	String w_sumaskl = "";

	String w_podsume = "";

	/**
	 * Inclusive cutoff for datizd and datpri; it also appears in the header.
	 */
	Date d_datum = null;

	/**
	 * When true the HAVING clause is left out, so items whose stock works out to zero are listed
	 * too.
	 */
	boolean b_art0 = false;

	/**
	 * Chooses between the three-quantity layout (kolu, koli, stock) and the stock/price/value
	 * layout in item rows, subtotals, headers and the grand total.
	 */
	boolean b_samokol = false;

	/**
	 * When true, sifskla is dropped from every select, group by and order by, so amounts are
	 * summed across warehouses and tables have 6 columns instead of 7.
	 */
	boolean b_sumaskl = false;

	/**
	 * Values 1 to 4 choose the subtotal grouping in Report0; any other value prints only item rows
	 * and the grand total.
	 */
	int i_podsume = 0;

	String w_odnazrogr = "";

	String w_donazrogr = "";

	String w_odnazradj = "";

	String w_donazradj = "";

	String stdateFormat = "dd.MM.yyyy";

	String w_nazskla = "";

	String w_nazsklado = "";

	/**
	 * Key of the sifrogr group currently being accumulated; UkupnoRG prints this value, so it must
	 * be updated only after the subtotal is printed.
	 */
	String old_sifrogr = "";

	String w_sifrogr = "";

	String w_nazrogr = "";

	String old_sifradj = "";

	String w_sifradj = "";

	String w_nazradj = "";

	String w_sifart = "";

	String w_nazart = "";

	/**
	 * jm of the previous row, compared with each new row to clear b_istijm.
	 */
	String w_oldjm = "";

	String w_jm = "";

	double w_koli = 0f;

	double w_kolu = 0f;

	double w_vrii = 0f;

	double w_vriu = 0f;

	double w_kolicina = 0f;

	double w_cijena = 0f;

	double w_vrijednost = 0f;

	/**
	 * The rg_* counters cover the current sifrogr group, the rj_* counters the current sifradj
	 * group and the uk_* counters the whole report; every item row adds to all three sets.
	 */
	double rg_kolu = 0f;

	double rg_koli = 0f;

	double rg_kols = 0f;

	double rg_vri = 0f;

	double rj_kolu = 0f;

	double rj_koli = 0f;

	double rj_kols = 0f;

	double rj_vri = 0f;

	double uk_kolu = 0f;

	double uk_koli = 0f;

	double uk_kols = 0f;

	double uk_vri = 0f;

	/**
	 * Set only when i_podsume > 1; only then does the query select sifradj and nazradj, which
	 * modes 2 to 4 read.
	 */
	boolean b_imarj = false;

	/**
	 * Stays true only while every row has the same jm as the first row; once it is false, the
	 * grand total leaves out the summed stock quantity.
	 */
	boolean b_istijm = true;

	// Constructor ***********************************************************
	public Ma03p01_1(String args[]) {
		try {
			// An initialisation failure is only printed; the option reads below still run and fall
			// back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Source Directory
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		// Destination file and directory
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// Database
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Extra
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// args must have at least 18 entries. Indices 0 to 17 are read unguarded, and a shorter
		// array throws ArrayIndexOutOfBoundsException out of the constructor to main.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_sifskla = args[7];
		w_datum = args[8];

		w_odsifrogr = args[9];
		w_dosifrogr = args[10];
		w_odsifradj = args[11];
		w_dosifradj = args[12];

		w_art0 = args[13];
		w_samokol = args[14];
		w_podsume = args[15];
		w_sifsklado = args[16];
		w_sumaskl = args[17];

		// konverzija parametara
		d_datum = Fun.Str2Date(w_datum, dateFormat);
		// A flag is on only for the exact string "1"; any other value, including "1" with spaces,
		// turns it off.
		b_art0 = w_art0.compareTo("1") == 0;
		b_samokol = w_samokol.compareTo("1") == 0;
		b_sumaskl = w_sumaskl.compareTo("1") == 0;
		i_podsume = Fun.Str2Int(w_podsume);

		b_imarj = false;
		// For example, i_podsume 2, 3 or 4 sets it; 0 or 1 leaves sifradj out of the query
		// entirely.
		if (i_podsume > 1) {
			b_imarj = true;
		}

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile puts a unique part between the prefix and ".pdf", so separate runs do
			// not overwrite each other. It throws if pdfDirectory does not exist, and the
			// concatenated fallback name is then kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// fontpath
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Float.parseFloat throws NumberFormatException when the option is missing and the "N/A"
		// default comes back; that aborts the constructor before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with left/right margins of 26 and top/bottom margins of 25 points.
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("MA java ver. 1.00");
			document.addSubject("Stanje zaliha");
			// The document must be open before any add; Report0 and every method it calls add
			// tables straight to this document.
			document.open();

			Report0();

			// Closing completes the PDF file, and this must happen before the path is handed to
			// Fun.run.
			document.close();

			// close DB connections
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			// A BMException from Report0, including the no-data case, ends the run here: the
			// connection is closed if it was opened, the message is shown, and Fun.run is not
			// reached.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			// Any other exception is only printed.
			e.printStackTrace();
		}
	}

	// Listing
	private void Report0() throws BMException {
		// Builds one SQL text together with a parallel parameter list. Each placeholder appended
		// to sql has a params.add in the same order, so any new condition must add both at the
		// same point or the bindings shift.
		try {
			// Select
			String sql = "";
			List<Object> params = new ArrayList<Object>();
			// Converted for JDBC binding; if d_datum is null this throws, and the generic catch
			// below rethrows it as a BMException.
			java.sql.Date datum = new java.sql.Date(d_datum.getTime());
			sql = "select    t1.poduzece, ";
			// Each optional column (sifskla, sifradj) is switched by the same flag in the outer
			// select, both inner selects, every group by and the order by; changing one place
			// without the others breaks the grouping or the union.
			if (!b_sumaskl)
				sql += "   t1.sifskla, ";
			if (b_imarj)
				sql += " t1.sifradj,  t4.nazradj, ";

			sql += "   t3.sifrogr,    t3.nazrogr,    t1.sifart,    t2.nazart,    t2.jm,    ";

			sql += "sum(coalesce(t1.koli,0)) as koli,    sum(coalesce(t1.vrii,0)) as vrii,    ";

			sql += "sum(coalesce(t1.kolu,0)) as kolu,    sum(coalesce(t1.vriu,0)) as vriu   ";

			// From
			// subSelect Izdatnice
			sql += "from  (" + "       select          poduzece, ";
			// The m_tizdsta branch fills koli and vrii and returns constant zeros for kolu and
			// vriu, so both union branches have the same columns in the same order.
			if (!b_sumaskl)
				sql += "   \t\tsifskla, ";
			sql += "        sifart, ";
			if (b_imarj)
				sql += "    sifradj, ";
			sql += "   sum(coalesce(kolicina,0)) as koli,    " + "sum(coalesce(kolicina * cijena,0)) as vrii,    "
					+ "0 as kolu,    " + "0 as vriu       " + "from m_tizdsta        where                     "
					+ "poduzece = ?" + "        and godizd   = ?" + "        and sifskla  >= ?"
					+ "        and sifskla  <= ?" + "        and datizd   <= ? ";
			params.add(toNumber(w_poduzece));
			params.add(toNumber(w_godina));
			params.add(toNumber(w_sifskla));
			params.add(toNumber(w_sifsklado));
			params.add(datum);
			// Bounds on sifradj compare trimmed strings. With from "10" and to "20" the SQL
			// becomes "and (( x >= ? and x <= ? ) or coalesce(sifradj,'')='' )"; with only a to
			// bound it becomes "and (( x <= ? ) or ...)". Rows without sifradj always pass, and
			// the order is string order, so "9" sorts after "10".
			if (w_odsifradj.compareTo("") != 0) {
				sql += "        and (( trim(' ' from coalesce(sifradj,'')) >= ?";
				params.add(w_odsifradj);
			}
			if (w_dosifradj.compareTo("") != 0) {
				if (w_odsifradj.compareTo("") != 0)
					sql += "        and trim(' ' from coalesce(sifradj,'')) <= ?";
				else
					sql += "        and (( trim(' ' from coalesce(sifradj,'')) <= ?";
				params.add(w_dosifradj);
			}
			// Closes the parentheses opened by whichever bound came first; it is added whenever at
			// least one bound is set.
			if (w_odsifradj.compareTo("") != 0 || w_dosifradj.compareTo("") != 0)
				sql += "        ) or coalesce(sifradj,'')='' ) ";
			sql += "      group by          poduzece, ";
			if (!b_sumaskl)
				sql += "   \t\tsifskla, ";
			sql += "        sifart ";
			if (b_imarj)
				sql += "        , sifradj ";

			// The m_tprista branch is the mirror image: zeros for koli and vrii, with kolu and
			// vriu taken from kolula and kolula * nabcije.
			sql += "   union all " + "        select         " + "poduzece, ";
			if (!b_sumaskl)
				sql += "   \t\tsifskla, ";
			sql += "        sifart,  ";
			if (b_imarj)
				sql += "        sifradj, ";

			sql += "   0 as koli,    " + "0 as vrii,    " + "sum(coalesce(kolula,0)) as kolu,        "
					+ "    sum(coalesce(kolula * nabcije,0)) as vriu   " + "            from m_tprista       where   "
					+ "          poduzece = ?" + "        and godpri   = ?"
					+ "        and sifskla >= ?" + "        and sifskla <= ?"
					+ "        and datpri  <= ? ";
			// The same five values are bound again because this branch has its own placeholders.
			params.add(toNumber(w_poduzece));
			params.add(toNumber(w_godina));
			params.add(toNumber(w_sifskla));
			params.add(toNumber(w_sifsklado));
			params.add(datum);
			if (w_odsifradj.compareTo("") != 0) {
				sql += "        and (( trim(' ' from coalesce(sifradj,'')) >= ?";
				params.add(w_odsifradj);
			}
			if (w_dosifradj.compareTo("") != 0) {
				if (w_odsifradj.compareTo("") != 0)
					sql += "        and trim(' ' from coalesce(sifradj,'')) <= ?";
				else
					sql += "        and (( trim(' ' from coalesce(sifradj,'')) <= ?";
				params.add(w_dosifradj);
			}
			if (w_odsifradj.compareTo("") != 0 || w_dosifradj.compareTo("") != 0)
				sql += "        ) or coalesce(sifradj,'')='' ) ";
			sql += "      group by          poduzece, ";
			if (!b_sumaskl)
				sql += "   \t\tsifskla, ";
			sql += "        sifart ";
			if (b_imarj)
				sql += "        , sifradj ";
			// Left joins keep rows whose article or group has no match; the t2, t3 and t4 columns
			// then come back null.
			sql += "      ) t1 left join m_tartikli t2 on             t2.poduzece = t1.poduzece "
					+ "and            t2.sifart   = t1.sifart          left join m_trobgrup t3 on           t3.poduzece = t1.poduzece "
					+ "and           t3.sifrogr  = t2.robgrup      ";
			if (b_imarj)
				sql += "   left join m_tradjed t4 on           t4.poduzece = t1.poduzece "
						+ "and           t4.sifradj  = t1.sifradj       ";
			sql += " where    t1.poduzece  = ?";
			params.add(toNumber(w_poduzece));
			// The robgrup range is inclusive and compares trimmed strings. Unlike sifradj, blank
			// group codes get no exception here: with a lower bound set, '' sorts below it and is
			// dropped.
			if (w_odsifrogr.compareTo("") != 0) {
				sql += "    and trim(' ' from coalesce(t2.robgrup,''))   >= ?";
				params.add(w_odsifrogr);
			}
			if (w_dosifrogr.compareTo("") != 0) {
				sql += "    and trim(' ' from coalesce(t2.robgrup,''))   <= ?";
				params.add(w_dosifrogr);
			}
			sql += " group by     t1.poduzece, ";
			if (!b_sumaskl)
				sql += "   t1.sifskla, ";
			if (b_imarj)
				sql += "   t1.sifradj,    t4.nazradj, ";
			sql += "   t3.sifrogr,    t3.nazrogr,    t1.sifart,    t2.nazart,    t2.jm ";
			// Drops items whose summed kolu minus koli is zero, for example 10 in and 10 out.
			if (!b_art0)
				sql += " having     sum(coalesce(t1.kolu,0)) - sum(coalesce(t1.koli,0)) <> 0 ";
			// The subtotal key must lead the sort so each group's rows arrive together. Mode 1
			// orders by sifrogr, 2 by sifradj, 3 by sifrogr then sifradj, 4 by sifradj then
			// sifrogr, and every mode then orders by sifart.
			sql += "order by ";
			if (i_podsume == 2 || i_podsume == 4)
				sql += "   t1.sifradj, ";
			if (i_podsume == 1 || i_podsume == 3)
				sql += "   t3.sifrogr, ";
			if (i_podsume == 3)
				sql += "   t1.sifradj, ";
			if (i_podsume == 4)
				sql += "   t3.sifrogr, ";
			sql += "   t1.sifart";
			// Placing sifskla last keeps the rows for one article in several warehouses next to
			// each other.
			if (!b_sumaskl)
				sql += ",  t1.sifskla";

			// Database connect
			try {
				String databaseDriverName = dbDriver;
				// The driver is loaded by class name from the options; any failure here becomes a
				// BMException carrying the original message.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());

			}

			boolean imahid = false;
			// Runs before the main query and prints its own block at the top of the document,
			// ahead of the page header.
			imahid = CheckRJ(w_poduzece);

			// A scrollable result set is required because the first row is read ahead and then
			// rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			for (int i = 0; i < params.size(); i++)
				stmt.setObject(i + 1, params.get(i));

			ResultSet rs = stmt.executeQuery();
			// With no rows, the method returns silently when CheckRJ reported true; otherwise it
			// throws a BMException with a message, which the constructor shows.
			if (!rs.next()) {
				if (imahid)
					return;
				else
					throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// Seeds the jm and group trackers from the first row so that row does not trigger a
			// break, and the first subtotal label has its names.
			w_oldjm = Fun.myGetString(rs, "jm").trim();
			b_istijm = true;
			old_sifrogr = Fun.myGetString(rs, "sifrogr").trim();
			w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();

			if (b_imarj) {
				old_sifradj = Fun.myGetString(rs, "sifradj").trim();
				w_nazradj = Fun.myGetString(rs, "nazradj").trim();
			}
			// Rewinds so the loop also processes the first row.
			rs.beforeFirst();

			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int sifskla = 0;

			Cell cell = null;
			Table datatable = null;

			// Glava
			CitajNazive();
			PageHead();

			// Citanje sql za ispis detalja
			while (rs.next()) {
				w_sifrogr = Fun.myGetString(rs, "sifrogr").trim();
				if (b_imarj)
					w_sifradj = Fun.myGetString(rs, "sifradj").trim();

				// Compares the current keys with the group being accumulated. On a change it
				// prints the finished group's subtotal, which reads the old_* keys and the
				// counters, then moves the old_* keys to the new values and zeroes the counters.
				// The current row is added afterwards, so it counts toward the new group.
				switch (i_podsume) {
				case 1: // po robnoj grupi
					if (w_sifrogr.compareTo(old_sifrogr) != 0) {
						UkupnoRG();

						old_sifrogr = w_sifrogr;
						w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();

						rg_kolu = 0f;
						rg_koli = 0f;
						rg_kols = 0f;
						rg_vri = 0f;
					}
					break;
				case 2: // po radnoj jedinici
					if (w_sifradj.compareTo(old_sifradj) != 0) {
						UkupnoRJ();

						old_sifradj = w_sifradj;
						w_nazradj = Fun.myGetString(rs, "nazradj").trim();

						rj_kolu = 0f;
						rj_koli = 0f;
						rj_kols = 0f;
						rj_vri = 0f;
					}
					break;
				case 3: // po radnoj jedinici/robna grupa
					// The order matches the sort, sifrogr then sifradj. For example, from (G1,R1)
					// to (G1,R2) only the RJ subtotal prints; from (G1,R1) to (G2,R1) the RJ
					// subtotal prints and then the RG subtotal.
					if (w_sifrogr.compareTo(old_sifrogr) != 0 || w_sifradj.compareTo(old_sifradj) != 0) {
						UkupnoRJ();

						if (w_sifrogr.compareTo(old_sifrogr) != 0) {
							UkupnoRG();

							old_sifrogr = w_sifrogr;
							w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();

							rg_kolu = 0f;
							rg_koli = 0f;
							rg_kols = 0f;
							rg_vri = 0f;
						}
						old_sifradj = w_sifradj;
						w_nazradj = Fun.myGetString(rs, "nazradj").trim();

						rj_kolu = 0f;
						rj_koli = 0f;
						rj_kols = 0f;
						rj_vri = 0f;
					}
					break;
				case 4: // po robna grupa/radnoj jedinici
					// The order matches the sort, sifradj then sifrogr, so the RG subtotal comes
					// first and the RJ subtotal follows only when sifradj changed.
					if (w_sifrogr.compareTo(old_sifrogr) != 0 || w_sifradj.compareTo(old_sifradj) != 0) {
						UkupnoRG();

						if (w_sifradj.compareTo(old_sifradj) != 0) {
							UkupnoRJ();

							old_sifradj = w_sifradj;
							w_nazradj = Fun.myGetString(rs, "nazradj").trim();

							rj_kolu = 0f;
							rj_koli = 0f;
							rj_kols = 0f;
							rj_vri = 0f;
						}
						old_sifrogr = w_sifrogr;
						w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();

						rg_kolu = 0f;
						rg_koli = 0f;
						rg_kols = 0f;
						rg_vri = 0f;
					}
					break;
				}

				w_sifart = Fun.myGetString(rs, "sifart").trim();
				w_nazart = Fun.myGetString(rs, "nazart").trim();
				w_jm = Fun.myGetString(rs, "jm").trim();

				w_koli = Fun.myGetDouble(rs, "koli");
				w_kolu = Fun.myGetDouble(rs, "kolu");
				w_vrii = Fun.myGetDouble(rs, "vrii");
				w_vriu = Fun.myGetDouble(rs, "vriu");
				sifskla = Fun.myGetInt(rs, "sifskla");

				// Once any row's jm differs from the one before it, b_istijm becomes false and is
				// never reset.
				if (w_jm.compareTo(w_oldjm) != 0) {
					w_oldjm = w_jm;
					b_istijm = false;
				}

				// Stanje
				w_kolicina = w_kolu - w_koli;
				w_cijena = 0f;
				// Cijena nabave
				if (w_kolicina > 0)
					w_cijena = Fun.round((w_vriu - w_vrii) / (w_kolu - w_koli), 2);
				else if (w_koli > 0)
					w_cijena = Fun.round(w_vrii / w_koli, 2);
				// The value comes from the rounded price, not from vriu - vrii. If the price
				// rounds to 13.33, the example gives 79.98 rather than 80.
				w_vrijednost = Fun.round(w_kolicina * w_cijena, 2);

				// Ukupno
				rg_kolu += w_kolu;
				rg_koli += w_koli;
				rg_kols += w_kolicina;
				rg_vri += w_vrijednost;

				rj_kolu += w_kolu;
				rj_koli += w_koli;
				rj_kols += w_kolicina;
				rj_vri += w_vrijednost;

				uk_kolu += w_kolu;
				uk_koli += w_koli;
				uk_kols += w_kolicina;
				uk_vri += w_vrijednost;

				// Stampa artikla
				datatable = getTable();
				cell = new Cell(new Phrase(w_sifart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_jm, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				if (b_samokol) {
					cell = new Cell(new Phrase(f_iznos.format(w_kolu), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_koli), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_kolicina), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase(f_iznos.format(w_kolicina), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_cijena), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_vrijednost), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				if (!b_sumaskl) {
					cell = new Cell(new Phrase(sifskla + "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				// The check keeps a margin of 5. On overflow a new page starts and the header is
				// repeated before the row.
				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}

			// Totali
			switch (i_podsume) {
			case 1: // po robnoj grupi
				UkupnoRG();
				break;
			case 2: // po radnoj jedinici
				UkupnoRJ();
				break;
			case 3: // po radnoj jedinici/robna grupa
				UkupnoRJ();
				UkupnoRG();
				break;
			case 4: // po robna grupa/radnoj jedinici
				UkupnoRG();
				UkupnoRJ();
				break;
			}

			// Ukupno
			datatable = getTable();
			datatable.setOffset(-4f);
			cell = new Cell(new Phrase("SVEUKUPNO:", times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The label covers 3 columns. When units of measure are mixed in the value layout it
			// covers 5, taking the space of the omitted quantity and price cells so the value stays
			// in the value column.
			if (b_istijm || b_samokol)
				cell.setColspan(3);
			else
				cell.setColspan(5);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);
			// Cell counts stay equal to the table width. With a single jm the row is 3 + 1 + 1 + 1
			// = 6 cells; with mixed jm it is 5 + 1 = 6; the SKL cell adds a seventh when b_sumaskl
			// is false.
			if (!b_samokol) {
				if (b_istijm) {
					cell = new Cell(new Phrase(f_iznos.format(uk_kols), times9b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					cell.setLeading(12);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", times9b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					cell.setLeading(12);
					datatable.addCell(cell);
				}
				cell = new Cell(new Phrase(f_iznos.format(uk_vri), times9b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase(f_iznos.format(uk_kolu), times9b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(uk_koli), times9b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(uk_kols), times9b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);
			}
			if (!b_sumaskl) {
				cell = new Cell(new Phrase("", times9b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(12);
				datatable.addCell(cell);
			}
			// The total row is checked without a margin, unlike item rows.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// Report failures reach the caller as a BMException carrying only the message; other
			// exceptions are printed first and then wrapped the same way.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	private boolean CheckRJ(String poduzece) {

		boolean nrj = false;

		// Lists document rows from both tables for the company whose sifradj has no row in
		// m_tradjed. Rows with a null sifradj are included, because the left join then finds
		// nothing and t3.sifradj is null.
		try {
			String sql = "";
			// "order by 3,1,2,4,5" refers to select positions: vrdok, sifskla, godina, brodok,
			// brsta. The m_tprista rows (vrdok 0) therefore come before the m_tizdsta rows (vrdok
			// 1).
			sql = "select" + "    t1.sifskla," + "    t1.godina, " + "    t1.vrdok,  " + "    t1.brodok, "
					+ "    t1.brsta,  " + "    t1.sifart, " + "    t1.kolicina,"
					+ "    t2.nazart, " + "    t1.sifradj," + "    t3.sifradj as nrj,"
					+ "    t1.poduzece " + "       " + "from  ("
					+ "      select             poduzece,         " + "            sifskla,          "
					+ "            godpri as godina,         "
					+ "            0 as vrdok,               "
					+ "            bropri as brodok,         "
					+ "            brstapri as brsta,        "
					+ "            sifart,                   "
					+ "            kolula as kolicina,       "
					+ "            sifradj                   "
					+ "       from m_tprista       where             poduzece = ?" + "   " + "union all  "
					+ "   select       "
					+ " poduzece, " + " sifskla, " + " godizd as godina, " + " 1 as vrdok, "
					+ " brojizd as brodok, " + " redbr as brsta, " + " sifart, " + " kolicina, " + " sifradj "
					+ "      from m_tizdsta  " + "      where   " + " poduzece = ?" + "  "
					+ "      ) t1 left join m_tartikli t2 on  "
					+ " t2.poduzece = t1.poduzece and        " + " t2.sifart   = t1.sifart         "
					+ " left join m_tradjed t3 on  " + " t3.poduzece = t1.poduzece and  " + "t3.sifradj  = t1.sifradj "
					+ "      " + " where        " + " t3.sifradj is null   " + "      order by 3,1,2,4,5  ";

			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// Both union branches filter on the company, so the same value is bound twice.
			stmt.setObject(1, toNumber(poduzece));
			stmt.setObject(2, toNumber(poduzece));

			ResultSet rs = stmt.executeQuery();
			// With no matching rows nothing is printed and the document starts directly with the
			// regular header.
			if (!rs.next())
				return nrj;

			rs.beforeFirst();

			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			// Glava
			Table tablenaslov = getTable();
			float hdlead = 9;

			Cell cellnaslov = new Cell(new Phrase(Fun.trans(w_poduzece, "MA", "Nedefinirane RJ"), times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			// A colspan of 6 or 7 spans the whole getTable grid, keeping the title on a single
			// row.
			cellnaslov.setColspan(b_sumaskl ? 6 : 7);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(b_sumaskl ? 6 : 7);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(2f);

			Cell cellz = null;
			cellz = new Cell(new Phrase("Dokument", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Naziv artikla", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Skl", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Količina", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Godina/Dok/Sta/" + Fun.trans(w_poduzece, "MA", "RJ"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			// The last header cell spans the remaining columns: 1 + 1 + 1 + 1 + 3 = 7, or + 2 = 6
			// when b_sumaskl is true.
			cellz.setColspan(b_sumaskl ? 2 : 3);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			// Citanje sql za ispis detalja
			while (rs.next()) {

				// Stampa dokumenta
				datatable = getTable();

				// vrdok is 1 only for m_tizdsta rows, which get the "Izdatnica" label; all others
				// get "Primka".
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "vrdok") == 1 ? "Izdatnica" : "Primka", times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifskla") + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "kolicina")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" " + RFormat.RFormat(Fun.myGetInt(rs, "godina"), 0, 4) + " / "
						+ RFormat.RFormat(Fun.myGetInt(rs, "brodok"), 0, 4) + " / "
						+ RFormat.RFormat(Fun.myGetInt(rs, "brsta"), 0, 4) + " / "
						+ Fun.myGetString(rs, "sifradj").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(b_sumaskl ? 2 : 3);
				datatable.addCell(cell);

				// A page break here repeats no header, unlike the main listing.
				if (!writer.fitsPage(datatable))
					document.newPage();
				document.add(datatable);
			}

			cell = new Cell(new Phrase(" ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(b_sumaskl ? 6 : 7);
			tablenaslov.addCell(cell);
			tablenaslov.addCell(cell);
			rs.close();
			stmt.close();
			return nrj;
		} catch (Exception e) {
			// Errors are only printed, and nrj is still returned, so Report0 continues with the
			// main listing.
			e.printStackTrace();
		}
		return nrj;
	}

	// Ukupno radna jedinica
	private void UkupnoRJ() {
		// Prints the sifradj subtotal for old_sifradj and w_nazradj from the rj_* counters, so
		// callers must invoke it before updating those fields. The cells follow the item row
		// columns; in the value layout the price cell is left empty. Errors are printed and the
		// report continues.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			float tlead = 10;

			// Tabela artikla
			Table ltable = getTable();
			Cell cell = null;

			cell = new Cell(
					new Phrase(Fun.trans(w_poduzece, "MA", "Ukupno RJ: ") + old_sifradj + " " + w_nazradj, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(3);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			if (b_samokol) {
				cell = new Cell(new Phrase(fiznos.format(rj_kolu), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(rj_koli), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(rj_kols), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			} else {
				cell = new Cell(new Phrase(fiznos.format(rj_kols), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(rj_vri), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			}
			if (!b_sumaskl) {
				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			}
			// An overflowing subtotal starts a new page with the header repeated.
			if (!writer.fitsPage(ltable)) {
				document.newPage();
				PageHead();
			}
			document.add(ltable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Ukupno robna grupa
	private void UkupnoRG() {
		// Same structure as UkupnoRJ, but for the sifrogr group, using old_sifrogr, w_nazrogr and
		// the rg_* counters.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			float tlead = 10;

			// Tabela artikla
			Table ltable = getTable();
			Cell cell = null;

			cell = new Cell(new Phrase("Ukupno RG: " + old_sifrogr + " " + w_nazrogr, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(3);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			if (b_samokol) {
				cell = new Cell(new Phrase(fiznos.format(rg_kolu), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(rg_koli), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(rg_kols), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			} else {
				cell = new Cell(new Phrase(fiznos.format(rg_kols), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(rg_vri), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			}
			if (!b_sumaskl) {
				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			}
			if (!writer.fitsPage(ltable)) {
				document.newPage();
				PageHead();
			}
			document.add(ltable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Definicija tabele artikala
	private Table getTable() throws BadElementException, DocumentException {
		// Every table in the report comes from here, so columns line up across separate tables.
		// The widths are relative: 14 + 36 + 5 + 15 + 15 + 15 = 100, and the optional SKL column
		// makes 105 with 5 for itself.
		Table datatable = new Table(b_sumaskl ? 6 : 7);
		datatable.setOffset(-4f);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = new float[b_sumaskl ? 6 : 7];
		headerwidths[0] = 14f;
		headerwidths[1] = 36f;
		headerwidths[2] = 5f;
		headerwidths[3] = 15f;
		headerwidths[4] = 15f;
		headerwidths[5] = 15f;
		if (!b_sumaskl)
			headerwidths[6] = 5f;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer cells than columns are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// Header
	private void PageHead() {
		// Prints the company line, today's date, the title block with the filter ranges and the
		// column headings. It is called once before the rows and again after each page break. The
		// company name comes from Fun.GetCheck with the open connection, so it needs Report0 to
		// have connected first.
		try {
			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			float hdlead = 9;
			Table tablenaslov = getTable();
			Cell cell = null;
			cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(b_sumaskl ? 4 : 5);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("", times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(b_sumaskl ? 4 : 5);
			cell.setLeading(10);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			// Prazna linija
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(b_sumaskl ? 6 : 7);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			Cell cellnaslov = new Cell(new Phrase("S T A N J E   Z A L I H A", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(b_sumaskl ? 6 : 7);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("Na dan " + Fun.FormatDate(d_datum, stdateFormat), times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(b_sumaskl ? 6 : 7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			// The "do" part appears only when the range ends differ; for example, 1 to 1 prints
			// just warehouse 1 and its name.
			cellnaslov = new Cell(new Phrase("Skladište " + w_sifskla + " " + w_nazskla
					+ (w_sifskla.compareTo(w_sifsklado) != 0 ? " do " + w_sifsklado + " " + w_nazsklado : ""), times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(b_sumaskl ? 6 : 7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(
					new Phrase(
							"Robna grupa od " + w_odsifrogr + " " + w_odnazrogr + " do " + w_dosifrogr + " "
									+ w_donazrogr,
							times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(b_sumaskl ? 6 : 7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(
					new Phrase(
							Fun.trans(w_poduzece, "MA", "Radna jedinica od ") + w_odsifradj + " " + w_odnazradj
									+ " do " + w_dosifradj + " " + w_donazradj,
							times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(b_sumaskl ? 6 : 7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(2f);

			Cell cellz = null;
			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Naziv artikla", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("JM", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			if (b_samokol) {
				cellz = new Cell(new Phrase("Ulaz", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Izlaz", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Stanje", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase("Količina", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Cijena", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Vrijednost", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			// The SKL heading exists only when rows carry sifskla, matching the seventh column in
			// getTable.
			if (!b_sumaskl) {
				cellz = new Cell(new Phrase("SKL", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Long toNumber(String value) {
		// Trims and parses, so " 12 " becomes 12; an empty or non-numeric string throws
		// NumberFormatException, and null throws NullPointerException.
		return Long.valueOf(value.trim());
	}

	// Vadjenje naziva
	public void CitajNazive() throws BMException {
		// Each prepared statement runs twice, once per range end, with only parameter 2 rebound
		// between runs.
		try {

			PreparedStatement stmt_read = null;
			ResultSet rs = null;

			String sql = "select nazskla " + " from m_tskladis " + " where        poduzece = ?"
					+ "   and sifskla  = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, toNumber(w_poduzece));
			stmt_read.setObject(2, toNumber(w_sifskla));
			rs = stmt_read.executeQuery();
			// A missing warehouse still gets a label built from its code; missing group or sifradj
			// names below become empty strings.
			if (rs.next())
				w_nazskla = Fun.myGetString(rs, "nazskla").trim();
			else
				w_nazskla = "Nedefinirano skladište " + w_sifskla;
			rs.close();

			stmt_read.setObject(2, toNumber(w_sifsklado));
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_nazsklado = Fun.myGetString(rs, "nazskla").trim();
			else
				w_nazsklado = "Nedefinirano skladište " + w_sifsklado;
			rs.close();

			stmt_read.close();

			sql = "select nazrogr " + " from m_trobgrup" + " where        poduzece = ?"
					+ "   and trim(' ' from coalesce(sifrogr,''))  = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, toNumber(w_poduzece));
			// An empty bound looks up the trimmed code '', so it finds a name only if a blank code
			// exists in the table.
			stmt_read.setString(2, w_odsifrogr);
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_odnazrogr = Fun.myGetString(rs, "nazrogr").trim();
			else
				w_odnazrogr = "";
			rs.close();

			stmt_read.setString(2, w_dosifrogr);
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_donazrogr = Fun.myGetString(rs, "nazrogr").trim();
			else
				w_donazrogr = "";
			rs.close();

			stmt_read.close();

			sql = "select nazradj " + " from m_tradjed" + " where        poduzece = ?"
					+ "   and trim(' ' from coalesce(sifradj,''))  = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, toNumber(w_poduzece));
			stmt_read.setString(2, w_odsifradj);
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_odnazradj = Fun.myGetString(rs, "nazradj").trim();
			else
				w_odnazradj = "";
			rs.close();

			stmt_read.setString(2, w_dosifradj);
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_donazradj = Fun.myGetString(rs, "nazradj").trim();
			else
				w_donazradj = "";
			rs.close();

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Lookup failures become a BMException with the original message, which stops Report0.
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Program's method *
	 */
	public static void main(String args[]) {
		try {
			// Creating the object runs the whole report; exceptions that escape the constructor,
			// such as too few arguments, are printed and shown through Fun.ErrDialog.
			Ma03p01_1 m = new Ma03p01_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
