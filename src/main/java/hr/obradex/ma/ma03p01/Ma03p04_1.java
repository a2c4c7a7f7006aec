/*
 * Produces a PDF stock summary ("ZBIRNA KARTICA") for one warehouse and date range, with optional
 * subtotals. The constructor reads settings through IniXml and 18 positional arguments, then
 * creates a temporary PDF. It opens an iText A4 document, calls Report0, closes the document and
 * connection, and hands the file path to Fun.run. Report0 opens the JDBC connection stored in con,
 * builds and runs one parameterized aggregate query, and then calls CitajNazive and PageHead,
 * which both need that connection. For each result row it writes an article line, while UkupnoRG
 * and UkupnoRJ print control-break subtotals from the shared running-total fields. Every table
 * comes from getTable, so all rows share one six-column layout.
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

public class Ma03p04_1 {
	/**
	 * Created in the constructor and shared by every method that adds content; writer below is
	 * bound to it and used for page-fit checks.
	 */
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

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = ""; // define font directory
	String fontpathb = ""; // define font directory
	/**
	 * Parsed from logoOfset in the constructor; nothing else in this class reads it.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened inside Report0, not the constructor, so CitajNazive and PageHead may only run after
	 * Report0 has connected.
	 */
	Connection con;
	/**
	 * Used as the prefix for the temporary PDF name and in the fallback path if the temporary file
	 * cannot be created.
	 */
	String naziv_liste = "ZbirnaKarticaMA_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Warehouse code from args[7]; it filters both source tables and is shown with its looked-up
	 * name in the page header.
	 */
	String w_sifskla = "";
	String w_datum = "";
	String w_datumdo = "";
	String w_odsifrogr = "";
	String w_dosifrogr = "";
	String w_odsifradj = "";
	String w_dosifradj = "";
	String w_odsifart = "";
	String w_dosifart = "";
	String w_art0 = "";
	String w_podsume = "";
	Date d_datum = null;
	Date d_datumdo = null;
	/**
	 * True only when args[16] is exactly "1"; when false, the query's HAVING clause drops articles
	 * whose kolu and koli sums are equal.
	 */
	boolean b_art0 = false;
	/**
	 * Subtotal mode from args[17]. 1 breaks on sifrogr, 2 on sifradj, 3 on both with the sifradj
	 * subtotal printed first, and 4 on both with the sifrogr subtotal printed first; any other
	 * value gives no subtotals.
	 */
	int i_podsume = 0;
	
	/**
	 * Names for the range bounds, filled by CitajNazive and printed in the header; a bound with no
	 * matching row stays empty.
	 */
	String w_odnazrogr = "";
	String w_donazrogr = "";
	String w_odnazradj = "";
	String w_donazradj = "";
	String w_odnazart = "";
	String w_donazart = "";
	
	/**
	 * Display format for dates printed in the header, separate from dateFormat, which is used only
	 * to parse the input arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String w_nazskla  = "";

	/**
	 * old_ keys hold the group of the rows currently being totalled, and w_ keys hold the current
	 * row; a mismatch triggers a subtotal, and the subtotal label is built from old_ keys and
	 * stored names.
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
	 * Amounts of the current row: koli and vrii come from m_tizdsta, kolu and vriu from m_tprista.
	 */
	double w_koli = 0;
	double w_kolu = 0;
	double w_vrii = 0;
	double w_vriu = 0;

	/**
	 * Running totals for the current sifrogr group, reset to zero after each UkupnoRG break.
	 */
	double rg_koli = 0;
	double rg_kolu = 0;
	double rg_vrii = 0;
	double rg_vriu = 0;
	/**
	 * Running totals for the current sifradj group, reset to zero after each UkupnoRJ break.
	 */
	double rj_koli = 0;
	double rj_kolu = 0;
	double rj_vrii = 0;
	double rj_vriu = 0;
	/**
	 * Grand totals; they are never reset and are printed once in the SVEUKUPNO row.
	 */
	double uk_koli = 0;
	double uk_kolu = 0;
	double uk_vrii = 0;
	double uk_vriu = 0;
	/**
	 * When true, the query also selects, groups and joins by sifradj, so rows are split per
	 * sifradj even within one article.
	 */
	boolean b_imarj = false;

	/**
	 * Does all the work before returning. args must hold at least 18 entries (indexes 0 to 17),
	 * otherwise an ArrayIndexOutOfBoundsException escapes before any document is created.
	 */
	public Ma03p04_1(String[] args) {
		try {
			// A failure to load settings is only printed, so the lookups below then fall back to
			// their "N/A" or date-format defaults.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Positional arguments: company, level, warehouse, shop, year, status and operator first,
		// then warehouse code, the two dates, and from/to ranges for sifrogr, sifradj and sifart,
		// then the zero-balance flag and the subtotal mode.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = args[7];
		w_datum = args[8];
		w_datumdo = args[9];
		w_odsifrogr = args[10];
		w_dosifrogr = args[11];
		w_odsifradj = args[12];
		w_dosifradj = args[13];
		w_odsifart = args[14];
		w_dosifart = args[15];
		w_art0 = args[16];
		w_podsume = args[17];
		
		// Input dates are parsed with the configured dateFormat (default dd/MM/yyyy), so callers
		// must pass them in that pattern.
		d_datum = Fun.Str2Date(w_datum, dateFormat);
		d_datumdo = Fun.Str2Date(w_datumdo, dateFormat);
		b_art0 = (w_art0.compareTo("1") == 0) ; 
		i_podsume = Fun.Str2Int(w_podsume);
		b_imarj = false;
		// Modes 2, 3 and 4 (and any larger number) need sifradj in the query; mode 1 and below
		// group by article only.
		if (i_podsume > 1) {
			b_imarj = true;
		}

		// Fallback path, kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory); // pdf directory
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated unique part between the prefix and ".pdf", so
			// repeated runs in the same directory do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3); // create
																			// temporary
																			// file
			sNameOfPdf = pdffile1.getCanonicalPath(); // ime temporary file-a

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Logo and font settings. fontpath and fontpathb are the regular and bold font files used
		// by every page. logoOfset is then parsed with Float.parseFloat, which throws
		// NumberFormatException if the key is absent and "N/A" is returned, ending the constructor
		// before the document exists.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A"); // define font
															// directory
		fontpathb = IniXml.opcije.get("fontpathb", "N/A"); // define font
															// directory
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// step 2:creat a writer that listens to the document and directs a
			// PDF_file to the disk

			writer = PdfWriter
					.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Page-event handler from Fun, registered before open so it sees every page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// step 3: document metadata, then we open the document
			document.addAuthor("Blue Merlin d.o.o.");

			document.addCreator("MA java ver. 1.00");
			document.addSubject("Zbirna kartica");
			// Content can only be added after open; Report0 relies on this.
			document.open();

			// step 4: we add the report content and close the document
			Report0();
			// Closing the document flushes and finishes the PDF file before it is passed on to
			// Fun.run.
			document.close();

			// A failure to close the connection is only logged, so the finished PDF is still
			// passed on below.
			try {
				con.close(); // kill database connection
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the finished file path as a one-element array.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			// BMException carries a message meant for the user, such as the no-data case; con may
			// still be null if connecting failed, hence the check.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			// Any other failure is only printed, and no dialog is shown.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the SQL text and the params list side by side, so each "?" and its value are added at
	 * the same step and stay in matching order. It connects, seeds the break keys from the first
	 * row, prints the header and then streams rows. Any failure is rethrown as BMException with
	 * the original message.
	 */
	private void Report0() throws BMException {
		try {
			String sql = "";
			// Ordered bind values; the binding loop below relies on every non-date entry being a
			// String.
			List<Object> params = new ArrayList<Object>();
						
			// The outer select re-sums the union of issue and receipt sums per article (and per
			// sifradj when b_imarj), adding group and article names through left joins.
			sql = "select    t1.poduzece, ";
			if (b_imarj) {
				sql = sql + " t1.sifradj,  t4.nazradj, ";
			}
			sql = sql
					+ "   t3.sifrogr,    t3.nazrogr,    t1.sifart,    t2.nazart"
					+ ",    sum(coalesce(t1.koli,0)) as koli"
					+ ",    sum(coalesce(t1.vrii,0)) as vrii"
					+ ",    sum(coalesce(t1.kolu,0)) as kolu"
					+ ",    sum(coalesce(t1.vriu,0)) as vriu   "
					+ "from  (       "
					+ "select          poduzece,         sifart, ";
			if (b_imarj) {
				sql = sql + "    sifradj, ";
			}
			// The first union branch sums m_tizdsta: quantity into koli, quantity times price into
			// vrii, and zero for kolu and vriu.
			sql = sql + "   sum(coalesce(kolicina,0)) as koli,"
					+ "    sum(coalesce(kolicina * cijena,0)) as vrii,"
					+ "    0 as kolu,"
					+ "    0 as vriu       "
					+ "from m_tizdsta        where                     poduzece = ?"
					+ "        and godizd   = ?"
					+ "        and sifskla  = ?"
					+ "        and datizd   between ?  and ? ";
			// Five values for the first branch's placeholders, in order: company, year, warehouse,
			// from-date, to-date.
			params.add(w_poduzece);
			params.add(w_godina);
			params.add(w_sifskla);
			params.add(new java.sql.Date(d_datum.getTime()));
			params.add(new java.sql.Date(d_datumdo.getTime()));
			if (w_odsifradj.compareTo("")!= 0) {
				sql = sql + "        and (( trim(' ' from coalesce(sifradj)) >= ?";
				params.add(w_odsifradj);
			}
			if (w_dosifradj.compareTo("") != 0) {
				if (w_odsifradj.compareTo("")!= 0) {
					sql = sql + "        and trim(' ' from coalesce(sifradj)) <= ?";
				} else {
					sql = sql + "        and (( trim(' ' from coalesce(sifradj)) <= ?";
				}				
				params.add(w_dosifradj);
			}
			// The closing part is added only when at least one bound opened the parenthesis above.
			if ((w_odsifradj.compareTo("")!= 0) || (w_dosifradj.compareTo("") != 0 )){
				sql = sql + "        ) or coalesce(sifradj,'')='' ) ";
			}
					
			sql = sql + "      group by          poduzece,         sifart ";
			if (b_imarj) {
				sql = sql + "        , sifradj ";
			}
			// The second branch sums m_tprista into kolu and vriu with zeros for koli and vrii. It
			// must select its columns in the same order as the first branch for UNION ALL to line
			// up.
			sql = sql+ "   union all         select         poduzece,         sifart,  ";
			if (b_imarj) {
				sql = sql + "        sifradj, ";
			}
			sql = sql + "   0 as koli,    0 as vrii,    sum(coalesce(kolula,0)) "
					+ "as kolu,            sum(coalesce(kolula * nabcije,0)) as vriu"
					+ "               from m_tprista       where             poduzece = ?"
					+ "        and godpri   = ?"
					+ "        and sifskla  = ?"
					+ "        and datpri   between ? and ? ";
			// The same five values and optional sifradj bounds again, because the second branch
			// has its own placeholders.
			params.add(w_poduzece);
			params.add(w_godina);
			params.add(w_sifskla);
			params.add(new java.sql.Date(d_datum.getTime()));
			params.add(new java.sql.Date(d_datumdo.getTime()));
			if (w_odsifradj.compareTo("")!= 0) {
				sql = sql + "        and (( trim(' ' from coalesce(sifradj)) >= ?";
				params.add(w_odsifradj);
			}
			if (w_dosifradj.compareTo("") != 0) {
				if (w_odsifradj.compareTo("")!= 0) {
					sql = sql + "        and trim(' ' from coalesce(sifradj)) <= ?";
				} else {
					sql = sql + "        and (( trim(' ' from coalesce(sifradj)) <= ?";
				}				
				params.add(w_dosifradj);
			}
			if ((w_odsifradj.compareTo("")!= 0) || (w_dosifradj.compareTo("") != 0 )){
				sql = sql + "        ) or coalesce(sifradj,'')='' ) ";
			}
			

			sql = sql + "      group by          poduzece,         sifart ";
			if (b_imarj) {
				sql = sql + "        , sifradj ";
			}
			// Left joins keep articles that have no master or group row, whose names then come
			// back as null.
			sql = sql
					+ "      ) t1 left join m_tartikli t2 on             t2.poduzece = t1.poduzece and            t2.sifart   = t1.sifart          "
					+ "left join m_trobgrup t3 on           t3.poduzece = t1.poduzece and           t3.sifrogr  = t2.robgrup      ";
			if (b_imarj) {
				sql = sql
						+ "   left join m_tradjed t4 on           t4.poduzece = t1.poduzece and           t4.sifradj  = t1.sifradj       ";
			}
			// Group and article range filters apply after the union. Group bounds compare
			// t2.robgrup, the article's group in the article table.
			sql = sql + " where    t1.poduzece  = ?";
			params.add(w_poduzece);
			if (w_odsifrogr.compareTo("") != 0) {
				sql = sql + "    and trim(' ' from coalesce(t2.robgrup))   >= ?";
				params.add(w_odsifrogr);
			}
			if (w_dosifrogr.compareTo("") != 0) {
				sql = sql + "    and trim(' ' from coalesce(t2.robgrup))   <= ?";
				params.add(w_dosifrogr);
			}
			if (w_odsifart.compareTo("") != 0) {
				sql = sql + "    and trim(' ' from coalesce(t1.sifart))   >= ?";
				params.add(w_odsifart);
			}
			if (w_dosifart.compareTo("") != 0) {
				sql = sql + "    and trim(' ' from coalesce(t1.sifart))   <= ?";
				params.add(w_dosifart);
			}
			sql = sql
					+ " group by     t1.poduzece, ";
			if (b_imarj) {
				sql = sql + "   t1.sifradj,    t4.nazradj, ";
			}
			sql = sql
					+ "   t3.sifrogr,    t3.nazrogr,    t1.sifart,    t2.nazart  ";
			// Example: kolu 10 and koli 10 gives 0, so the article is dropped; kolu 10 and koli 4
			// gives 6, so it is kept.
			if (!b_art0) {
				sql = sql
						+ " having     sum(coalesce(t1.kolu,0)) - sum(coalesce(t1.koli,0)) <> 0 ";
			}
			
			// The sort order must match the break logic in the loop. Mode 1 sorts by sifrogr,
			// sifart; mode 2 by sifradj, sifart; mode 3 by sifrogr, sifradj, sifart; mode 4 by
			// sifradj, sifrogr, sifart. Any other mode sorts by sifart only.
			sql = sql + "order by ";
			if ((i_podsume == 2) || (i_podsume == 4)){
				sql = sql + "   t1.sifradj, ";
			}
			if ((i_podsume == 1) || (i_podsume == 3)){
				sql = sql + "   t3.sifrogr, ";
			}
			if (i_podsume == 3){
				sql = sql + "   t1.sifradj, ";
			}
			if (i_podsume == 4){
				sql = sql + "   t3.sifrogr, ";
			}
			sql = sql + "   t1.sifart";

			// kreiraj instancu jdbc drivera
			try {
				// The driver class is loaded by name from configuration; a failure here becomes a
				// BMException, so the constructor shows a dialog.
				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scroll-insensitive result set is required because the first row is read ahead and
			// rs.beforeFirst() rewinds it.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// JDBC parameters are 1-based, hence i + 1; year and company are bound as strings.
			for (int i = 0; i < params.size(); i++) {
				Object p = params.get(i);
				if (p instanceof java.sql.Date) {
					stmt.setDate(i + 1, (java.sql.Date) p);
				} else {
					stmt.setString(i + 1, (String) p);
				}
			}
			ResultSet rs = stmt.executeQuery();
			// An empty result aborts the report with a user message before any header is written.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			// Seeding the old keys from the first row keeps the first loop pass from printing an
			// empty subtotal.
			old_sifrogr = Fun.myGetString(rs, "sifrogr").trim();
			w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();
			if (b_imarj) {
				old_sifradj = Fun.myGetString(rs, "sifradj").trim();
				w_nazradj = Fun.myGetString(rs, "nazradj").trim();
			}
			// Rewinds so the loop below reads the first row again as a normal data row.
			rs.beforeFirst();

			// define fonts and styles
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);

			// CP1250 encoding with embedding enabled, so the PDF carries the font files named in
			// configuration.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			Font times9b = new Font(wtimesb, 9, Font.BOLD);

			// Example: 1234.5 is formatted as 1,234.50; the grouping and decimal symbols follow
			// the default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;
			Table datatable = null;
			// Names must be loaded before PageHead, which prints them on every page header.
			CitajNazive();
			PageHead();

			// Every row is added to all three total levels after any break is handled, so the row
			// that causes a break starts the new group's totals.
			while (rs.next()) {
				w_sifrogr = Fun.myGetString(rs, "sifrogr").trim();
				if (b_imarj) {
					w_sifradj = Fun.myGetString(rs, "sifradj").trim();
				}
				// Breaks are checked before the row is accumulated. Subtotal routines print the
				// totals of the previous group under old_ keys and names, and only then are the
				// keys, names and counters replaced.
				switch (i_podsume) {
					case 1:  //-> svaki rg svaki art
						if (w_sifrogr.compareTo(old_sifrogr) != 0) {
							UkupnoRG(); 
							old_sifrogr = w_sifrogr;
							w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();
							rg_kolu = 0;
							rg_koli = 0;
							rg_vriu = 0;
							rg_vrii = 0;
						}
						break;
					case 2:
						if (w_sifradj.compareTo(old_sifradj) != 0) {
							UkupnoRJ(); 
							old_sifradj = w_sifradj;
							w_nazradj = Fun.myGetString(rs, "nazradj").trim();
							rj_kolu = 0;
							rj_koli = 0;
							rj_vriu = 0;
							rj_vrii = 0;
						}
						break;
					// In mode 3, sifradj is nested within sifrogr, so the sifradj subtotal is
					// printed on any change and the sifrogr subtotal follows it only when the
					// group changed.
					case 3: // podsume idu gore
						if ((w_sifrogr.compareTo(old_sifrogr) != 0) || (w_sifradj.compareTo(old_sifradj) != 0)) {
							UkupnoRJ(); 
							if (w_sifrogr.compareTo(old_sifrogr) != 0) {
								UkupnoRG();  
								old_sifrogr = w_sifrogr;
								w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();
								rg_kolu = 0;
								rg_koli = 0;
								rg_vriu = 0;
								rg_vrii = 0;
							}
							old_sifradj = w_sifradj;
							w_nazradj = Fun.myGetString(rs, "nazradj").trim();
							rj_kolu = 0;
							rj_koli = 0;
							rj_vriu = 0;
							rj_vrii = 0;
						}
						break;
					// In mode 4, sifrogr is nested within sifradj, so the order is reversed: the
					// sifrogr subtotal is printed on any change, then the sifradj subtotal when
					// sifradj changed.
					case 4: // podsume idu dolje
						if ((w_sifrogr.compareTo(old_sifrogr) != 0) || (w_sifradj.compareTo(old_sifradj) != 0)) {
							UkupnoRG(); 
							if (w_sifradj.compareTo(old_sifradj) != 0) {
								UkupnoRJ();  
								old_sifradj = w_sifradj;
								w_nazradj = Fun.myGetString(rs, "nazradj").trim();
								rj_kolu = 0;
								rj_koli = 0;
								rj_vriu = 0;
								rj_vrii = 0;
							}
							old_sifrogr = w_sifrogr;
							w_nazrogr = Fun.myGetString(rs, "nazrogr").trim();
							rg_kolu = 0;
							rg_koli = 0;
							rg_vriu = 0;
							rg_vrii = 0;
						}
						break;
				}
				// Reads the article columns after the break, so the next subtotal does not include
				// this row's amounts in the previous group.
				w_sifart = Fun.myGetString(rs, "sifart").trim();
				w_nazart = Fun.myGetString(rs, "nazart").trim();
				w_koli = Fun.myGetDouble(rs, "koli");
				w_kolu = Fun.myGetDouble(rs, "kolu");
				w_vrii = Fun.myGetDouble(rs, "vrii");
				w_vriu = Fun.myGetDouble(rs, "vriu");
				rg_kolu = rg_kolu + w_kolu;
				rg_koli = rg_koli + w_koli;
				rg_vriu = rg_vriu + w_vriu;
				rg_vrii = rg_vrii + w_vrii;
				rj_kolu = rj_kolu + w_kolu;
				rj_koli = rj_koli + w_koli;
				rj_vriu = rj_vriu + w_vriu;
				rj_vrii = rj_vrii + w_vrii;
				uk_kolu = uk_kolu + w_kolu;
				uk_koli = uk_koli + w_koli;
				uk_vriu = uk_vriu + w_vriu;
				uk_vrii = uk_vrii + w_vrii;
				
				// One single-row table per article, so each line can be checked for fit and moved
				// to a new page on its own.
				datatable = getTable();
				cell = new Cell(new Phrase(w_sifart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazart, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				// Column order matches the header: kolu and vriu under the first pair, then koli
				// and vrii under the second.
				cell = new Cell(new Phrase(f_iznos.format(w_kolu),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_iznos.format(w_vriu),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_iznos.format(w_koli),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_iznos.format(w_vrii),times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row plus an 8-point margin does not fit, a new page starts and the header
				// is repeated before the row is added.
				if (!writer.fitsPage(datatable, 8)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			} // while
			// Closes the last open groups after the loop, in the same nesting order the loop uses
			// for each mode.
			switch (i_podsume) {
				case 1:
					UkupnoRG();
					break;
				case 2:
					UkupnoRJ();
					break;
				case 3:
					UkupnoRJ(); 
					UkupnoRG();
					break;
				case 4:
					UkupnoRG();
					UkupnoRJ();
					break;
			}

			// The grand-total row is built from uk_ fields with a top border and a larger bold
			// font; it uses a 10-point margin in its own fit check.
			datatable = getTable();
			datatable.setOffset(-4f);
			// SVEUKUPNO:
			cell = new Cell(new Phrase("SVEUKUPNO:", times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(uk_kolu),times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(uk_vriu),times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_iznos.format(uk_koli),times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(uk_vrii),times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 10)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// Closed only on the normal path; on an exception they are left for the connection
			// close in the constructor.
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// The message is rethrown, so the caller shows it.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Unexpected errors are printed here and converted so the constructor's BMException
			// handler shows them.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Writes one bold subtotal row for the sifradj group that just ended, using old_sifradj,
	 * w_nazradj and the rj_ totals. Callers must invoke it before changing those fields. Errors
	 * are only printed, so a failed subtotal does not stop the report.
	 */
	private void UkupnoRJ() {
		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;
			float tlead = 10f;

			Table ltable = getTable();
			// The label prefix comes from Fun.trans for the current company, followed by the group
			// code and name.
			cell = new Cell(new Phrase(Fun.trans(w_poduzece,"MA", "Ukupno RJ: ")+ old_sifradj + " " + w_nazradj, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);  
			cell.setLeading(tlead);
			ltable.addCell(cell);
			// ukupno
			cell = new Cell(new Phrase(fiznos.format(rj_kolu),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rj_vriu),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rj_koli),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rj_vrii),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// Same page-fit rule as article rows, repeating the header on a new page.
			if (!writer.fitsPage(ltable, 8)) {
				document.newPage();
				PageHead();
			}
			document.add(ltable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	} // UkupnoRJ

	/**
	 * Writes one bold subtotal row for the sifrogr group that just ended, using old_sifrogr,
	 * w_nazrogr and the rg_ totals. Like UkupnoRJ, it must run before those fields are replaced,
	 * and it only prints its errors.
	 */
	private void UkupnoRG() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;
			float tlead = 10f;

			Table ltable = getTable();
			// Unlike UkupnoRJ, this label prefix is a fixed string and is not passed through
			// Fun.trans.
			cell = new Cell(new Phrase("Ukupno RG: " + old_sifrogr + " " + w_nazrogr, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);  
			cell.setLeading(tlead);
			ltable.addCell(cell);
			// ukupno
			cell = new Cell(new Phrase(fiznos.format(rg_kolu),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rg_vriu),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rg_koli),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rg_vrii),times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			if (!writer.fitsPage(ltable, 8)) {
				document.newPage();
				PageHead();
			}
			document.add(ltable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	} // UkupnoRG

	/**
	 * Returns a new empty six-column, borderless table; every header, data and total table is
	 * created here so their columns line up across the page.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setOffset(-4f);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// Relative widths sum to 100, and setWidth(100) spans the full text width, so the name
		// column takes 36 percent and each numeric column takes 13 percent.
		float[] headerwidths = {12f, 36f, 13f, 13f, 13f, 13f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Missing cells are filled, so a row with spanned cells still completes all six columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the page header: company and print date, title, period, warehouse, range filters,
	 * then a two-row column heading. It runs once before the first row and after every forced page
	 * break. It reads con through Fun.GetCheck, so it requires an open connection, and errors are
	 * only printed.
	 */
	private void PageHead() {
		try {
			// ########################### POCETNA TABELA ###############################

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					true);
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			float hdlead = 9f;
			Table tablenaslov = getTable();
			Cell cell = null;
			// The company line spans two columns and two rows, and it sits beside the date cell
			// and an empty right-hand cell.
			cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno","Company"), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setRowspan(2);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			
			cell = new Cell(new Phrase("Datum, "+ Fun.FormatDate(new Date(),
					stdateFormat), times9)); 
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("", times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			
			// Each block is added as its own table, and the empty table that follows adds vertical
			// space.
			document.add(tablenaslov);
			//--------------------------------
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			
			//--------------------------------
			tablenaslov = getTable();
			// Title and filter lines each span all six columns and are centered; a range bound
			// that is empty prints only its label.
			Cell cellnaslov = new Cell(new Phrase("Z B I R N A   K A R T I C A", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(14f);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("Za period od "+ Fun.FormatDate(d_datum, stdateFormat)+
					" do "+ Fun.FormatDate(d_datumdo, stdateFormat), times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("Skladište "+w_sifskla + " "
					+ w_nazskla, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("Robna grupa od "+w_odsifrogr + " "
					+ w_odnazrogr+ " do " + w_dosifrogr + " "+ w_donazrogr, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(Fun.trans(w_poduzece,"MA", "Radna jedinica od ")+ w_odsifradj + " "
					+ w_odnazradj + " do " + w_dosifradj + " " + w_donazradj, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("Artikal od "+w_odsifart + " "
					+ w_odnazart + " do " + w_dosifart + " " + w_donazart, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// ########################### ZAGLAVLJE KOLONA ###############################
			Table zagtable1 = getTable();
			// A positive offset leaves space above the column heading, unlike the negative offset
			// that getTable applies to data rows.
			zagtable1.setOffset(2f);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(" Naziv artikla", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("                ---- U L A Z ----", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("               ---- I Z L A Z ----", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			//--------------------------------------------------------
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Količina", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Vrijednost", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Količina", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Vrijednost", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// After this table the next content is a data row or a subtotal.
			document.add(zagtable1);

		} catch (Exception e) {
			// A header failure is only printed, so the report continues without a header on that
			// page.
			e.printStackTrace();
		}

	} // eof PageHead

	/**
	 * Looks up display names for the warehouse and for each from/to bound of group, sifradj and
	 * article. The results are stored in fields that PageHead prints. A missing warehouse gets
	 * fallback text, while a missing bound name becomes empty. It must run after Report0 opens
	 * con.
	 */
	public void CitajNazive() throws BMException {
		try {
			String sql = "select nazskla  "
					+ "from m_tskladis  where        poduzece = ?"
					+ "   and sifskla  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used; the names are trimmed.
			if (rs.next()) {
				w_nazskla = Fun.myGetString(rs, "nazskla").trim();
			} else {
				w_nazskla = "Nedefinirano skladište "+w_sifskla;
			}
			rs.close();
			
			stmt_read.close();
			sql = "select nazrogr  "
					+ "from m_trobgrup where        poduzece = ?"
					+ "   and sifrogr  = ?" ;
			// One prepared statement serves both bounds: parameter 1 stays bound, and only
			// parameter 2 is rebound between the two executions.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odsifrogr);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_odnazrogr = Fun.myGetString(rs, "nazrogr").trim();
			} else {
				w_odnazrogr = "";
			}
			rs.close();
			// Rebinding parameter 2 alone is enough, because JDBC keeps earlier parameter values
			// until they are cleared or overwritten.
			stmt_read.setString(2, w_dosifrogr);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_donazrogr = Fun.myGetString(rs, "nazrogr").trim();
			} else {
				w_donazrogr = "";
			}
			rs.close();
			
			stmt_read.close();
			sql = "select nazradj  "
					+ "from m_tradjed where        poduzece = ?"
					+ "   and sifradj  = ?" ;
			// The same two-lookup pattern for the sifradj bounds in m_tradjed.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odsifradj);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_odnazradj = Fun.myGetString(rs, "nazradj").trim();
			} else {
				w_odnazradj = "";
			}
			rs.close();
			
			stmt_read.setString(2, w_dosifradj);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_donazradj = Fun.myGetString(rs, "nazradj").trim();
			} else {
				w_donazradj = "";
			}
			rs.close();
			
			stmt_read.close();
			sql = "select nazart  "
					+ "from m_tartikli  where        poduzece = ?"
					+ "   and sifart  = ?" ;
			// The same two-lookup pattern for the article bounds in m_tartikli.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odsifart);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_odnazart = Fun.myGetString(rs, "nazart").trim();
			} else {
				w_odnazart = "";
			}
			rs.close();
			stmt_read.setString(2, w_dosifart);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_donazart = Fun.myGetString(rs, "nazart").trim();
			} else {
				w_donazart = "";
			}
			rs.close();

		stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	} // ==================end CitajNazive==========================

	/**
	 * Entry point; the full report is built and handed to Fun.run inside the constructor, so
	 * nothing remains to do once it returns.
	 */
	public static void main(String[] args) {

		try {
			// Exceptions that escape the constructor, such as missing arguments, are printed and
			// shown in a dialog.
			Ma03p04_1 m = new Ma03p04_1(args);
			try {
				// Any exception from this call is caught and ignored by the empty handler.
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

		
} // end public class
