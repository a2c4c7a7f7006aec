/*
 * Builds a PDF stock card for a range of articles and opens it when done. The constructor reads
 * settings from IniXml and fifteen positional arguments, creates the iText Document (portrait for
 * the quantities-only layout, landscape for the full one) on a uniquely named file in the PDF
 * directory, then calls Report0 between document.open and document.close. Report0 opens the
 * database connection, runs one union query over receipt and issue items, and walks the rows. It
 * calls PageHead at the start and on every article change or page overflow, and UkupnoArt to close
 * each article with its totals. All methods share state through instance fields: con, document,
 * writer, the current article fields and the running totals. Because of this, Report0 must set con
 * and the first article before CitajNazive and PageHead run.
 */
package hr.obradex.ma.ma03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPageEventHelper;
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

/**
 * Every intermediate value lives in an instance field rather than a local variable, so the helper
 * methods read what Report0 last stored: PageHead prints old_sifart, w_nazart and w_jm, and
 * UkupnoArt prints the running totals.
 */
public class Ma03p03_1 {
	Document document = null;
	/**
	 * Created in the constructor; Report0, UkupnoArt and PageHead use it to test whether a row
	 * table still fits on the current page.
	 */
	PdfWriter writer;

	// za pdf
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + prefix + ".pdf" and is replaced by the temp file's canonical path
	 * when that file can be created.
	 */
	String sNameOfPdf = ""; // naziv nove pdf datoteke

	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	String logoFile = ""; // naziv logo datoteke
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = ""; // ofset logo slike
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Parsed from logoOfset in the constructor; nothing else shown reads it.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by the constructor on both the normal path and the BMException
	 * path; PageHead and CitajNazive query through it.
	 */
	Connection con; // konekcija na bazu podataka

	/**
	 * Used both as the default PDF name and as the prefix passed to File.createTempFile.
	 */
	String naziv_liste = "KarticaMA_";  // naziv liste - prvi dio

	// argumenti
	String w_poduzece = "0";
	/**
	 * All argument fields hold raw strings from args; numeric ones are passed to the SQL as
	 * strings and cast there with ?::numeric.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sifskla = "";
	String w_sifsklado = "";
	String w_datum = "";
	String w_datumdo = "";
	String w_odsifart = "";
	String w_dosifart = "";
	String w_samokol = "";
	String w_svegod = "";

	/**
	 * Parsed from w_datum and w_datumdo with the configured dateFormat; they bound the document
	 * date range and are printed in the page header.
	 */
	Date d_datum = null;
	Date d_datumdo = null;
	boolean b_samokol = false;
	boolean b_svegod = false;
	/**
	 * True when the from and to warehouse codes are equal strings. The warehouse column is then
	 * dropped and the partner name spans two columns, which keeps the column count unchanged.
	 */
	boolean b_jednoskl = false;

	/**
	 * Used only for output; input dates in the arguments are parsed with dateFormat from the
	 * settings instead.
	 */
	String stdateFormat = "dd.MM.yyyy";  // format datuma ispisa
	String w_nazskla = "";

	// podaci
	String old_sifart = "";
	/**
	 * w_sifart is the article of the current row and old_sifart is the article whose page is open;
	 * a difference between them marks an article change.
	 */
	String w_sifart = "";
	String w_nazart = "";
	String w_jm = "";

	int w_ps = 0;
	int w_ulazizlaz = 0;
	int w_brodok = 0;
	Date w_datdok = null;
	int i_sifskla = 0;
	String s_sifradj = "";
	String w_sifpart = "";
	String w_nazpart = "";
	double w_kolicina = 0;
	double w_cijena = 0;
	double w_vrijednost = 0;
	/**
	 * Running totals for the current article: w_kolu is quantity in, w_koli quantity out, w_kols
	 * balance, w_vriu value in and w_vrii value out. They are reset on each article change.
	 */
	double w_kolu = 0;
	double w_koli = 0;
	double w_kols = 0;
	double w_vriu = 0;
	double w_vrii = 0;

	//************************************************************
	// Ma03p03_1+
	// Konstruktor: cita postavke, argumente i izraduje pdf karticu artikla
	//************************************************************
	public Ma03p03_1(String[] args) {

		// citaj ini file
		try {
			// A failure here is only printed; the opcije.get calls below then fall back to their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword" ,"N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// parametri 
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater =  args[6];
		w_sifskla =  args[7];
		w_datum = args[8];
		w_datumdo = args[9];
		w_odsifart = args[10];
		w_dosifart = args[11];
		w_samokol = args[12];
		w_sifsklado = args[13];
		w_svegod = args[14];

		d_datum = Fun.Str2Date(w_datum, dateFormat);
		d_datumdo = Fun.Str2Date(w_datumdo, dateFormat);
		// Only the exact string "1" turns these options on; any other value, including "true",
		// leaves them off.
		b_samokol = w_samokol.compareTo("1") == 0;
		b_svegod = w_svegod.compareTo("1") == 0;
		// The comparison is textual, so "5" and "05" count as different warehouses even when they
		// name the same number.
		b_jednoskl = w_sifskla.compareTo(w_sifsklado) == 0;
		
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";

		// generiranje jedinstvenog naziva pdf datoteke
		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile inserts a generated unique part between prefix and suffix and creates
			// the file, so repeated runs never overwrite an earlier card.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");
		// This parse runs outside any try block, so the "N/A" default for a missing setting throws
		// NumberFormatException out of the constructor to main.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		
		try {
			// A4 papir, margine 26 lijevo/desno i 25 gore/dolje

			// papir se rotira ako je lista puna (detaljno)
			if (b_samokol) {
				// The quantities-only layout has 9 columns and fits a portrait page; the full
				// layout has 13 columns and needs the rotated page.
				document = new Document(PageSize.A4, 26, 26, 25, 25);
			} else {
				document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			}
			
			// The writer must be attached before document.open so that everything added afterwards
			// is written to the file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));  // dodaje listener za pisanje pdf dokumenta
			PdfPageEventHelper events = null;
			if (b_samokol) {
				events = new Fun.MyPageEventsA4();
			} else {
				events = new Fun.MyPageEventsA4rotate();
			}
			writer.setPageEvent(events);
			document.addAuthor("Acme Software");
			document.addCreator("MA java ver. 1.00");
			document.addSubject("Kartica artikla");

			// Nothing may be added before open; Report0, PageHead and UkupnoArt all add content
			// afterwards.
			document.open();  // otvara pdf dokument

			Report0();     // obrada sql pitanja i ispis

			// Closing writes the remaining PDF content to the file, which must be complete before
			// Fun.run opens it.
			document.close();  // zatvara pdf
			// zatvaranje konekcije na bazu
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String ppp[] = {sNameOfPdf};

			Fun.run(ppp);  // otvara pdf
		} catch (BMException ep) {
			// On a BMException the message, including the "no data" case, is shown in a dialog and
			// the viewer is not started.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			// Any other exception is only printed, and the user sees nothing.
			e.printStackTrace();
		}
	}

	//************************************************************
	// Ma03p03_1+
	// R e p o r t 0
	//************************************************************
	private void Report0() throws BMException {
		// Builds and runs the query, connects to the database, peeks at the first row and then
		// renders one table per row. It closes each article with UkupnoArt and wraps every failure
		// in a BMException for the constructor.
		try {

			// napunu pitanje za prvu tablicu
			String sql = "";
			// Three branches are joined with UNION ALL. The first takes ps=1 receipt items, and
			// DISTINCT ON (sifart) keeps only the first row per article in its ORDER BY sequence.
			// The second takes every ps=0 receipt item. The third takes issue items, tagged
			// ulazizlaz=1. Every branch filters by company, optional year, warehouse range, date
			// range and trimmed article code range. The outer query adds article name and unit and
			// sorts by article, date, ulazizlaz (receipts before issues on the same date) and
			// document number.
			sql = "select   t6.poduzece, "
					+ "   t6.sifart,  "
					+ "   t7.nazart,  "
					+ "   t7.jm,      "
					+ "   t6.brodok,  "
					+ "   t6.datdok,  "
					+ "   t6.sifskla, "
					+ "   t6.sifradj, "
					+ "   t6.ps,      "
					+ "   t6.ulazizlaz,"
					+ "   t6.sifpart, "
					+ "   t6.nazpart, "
					+ "   t6.kolicina,"
					+ "   t6.cijena   "
					+ "  from "
					+ "  (	  "   // PRISTANAK
					+ "    (select distinct on (t01.sifart) "
					+ "      t01.poduzece,          "
					+ "      t01.sifart,            "
					+ "      t01.sifskla,           "
					+ "      t01.sifradj,           "
					+ "      t02.bropri as brodok,  "
					+ "      t02.datpri as datdok,  "
					+ "      t02.ps,                "
					+ "      0 as ulazizlaz,        "
					+ " to_char(t02.sifpart, '999999') as sifpart,"
					+ " t03.nazpart1 as nazpart,"
					+ " t01.kolula  as kolicina,"
					+ " iznosi_old(t01.nabcije, t01.godpri::numeric, ?::numeric ) as cijena "
					+ "       from m_tprista t01 left join m_tprigla t02 on "
					+ "         	t02.poduzece=t01.poduzece and        "
					+ "         	t02.godpri  =t01.godpri   and        "
					+ "         	t02.sifskla =t01.sifskla  and        "
					+ "         	t02.bropri  =t01.bropri              "
					+ "            left join m_tpartner t03 on              "
					+ "         	t03.poduzece=t01.poduzece and        "
					+ "         	t03.sifpart =t02.sifpart             "
					+ "       where "
					+ "         	t01.poduzece = ?::numeric" + (b_svegod ? "" : " and t01.godpri = ?::numeric") + "            and t02.ps       = 1    "
					+ "            and t01.sifskla  between  ?::numeric and ?::numeric            and t01.datpri  between ? and ? "
					+ "            and trim(' ' from coalesce(t01.sifart,''))  between ? and ?"
					+ "         order by            "
					+ "         	t01.sifart,  "
					+ "         	t02.datpri,  "
					+ "         	t01.sifskla, "
					+ "         	t02.bropri ) "
					+ "    union all                "
					+ "      (select "
					+ "           t1.poduzece,         "
					+ "           t1.sifart,           "
					+ "           t1.sifskla,          "
					+ "           t1.sifradj,          "
					+ "           t2.bropri as brodok, "
					+ "           t2.datpri as datdok, "
					+ "           t2.ps,               "
					+ "           0 as ulazizlaz,      "
					+ " to_char(t2.sifpart, '999999') as sifpart,"
					+ " t3.nazpart1 as nazpart,"
					+ " t1.kolula  as kolicina,"
					+ " iznosi_old(t1.nabcije, t1.godpri::numeric, ?::numeric ) as cijena "
					+ "      from m_tprista t1 left join m_tprigla t2 on   "
					+ "     		   t2.poduzece=t1.poduzece and   "
					+ "     		   t2.godpri  =t1.godpri   and   "
					+ "     		   t2.sifskla =t1.sifskla  and   "
					+ "     		   t2.bropri  =t1.bropri   "
					+ "     	   left join m_tpartner t3 on   "
					+ "     		   t3.poduzece=t1.poduzece and   "
					+ "     		   t3.sifpart =t2.sifpart   "
					+ "      where   "
					+ "            t1.poduzece = ?::numeric" + (b_svegod ? "" : " and t1.godpri = ?::numeric") + "        and t2.ps   = 0   "
					+ "        and t1.sifskla  between  ?::numeric and ?::numeric"
					+ "        and t1.datpri between ? and ? "
					+ "        and trim(' ' from coalesce(t1.sifart,''))  between ? and ? ) "
					+ "   union all   "
					+ "     (select "
					+ "           t4.poduzece, "
					+ "           t4.sifart,   "
					+ "           t4.sifskla,          "
					+ "           t4.sifradj,          "
					+ "           t4.brojizd as brodok,     "
					+ "           t4.datizd as datdok,      "
					+ "           0 as ps,                  "
					+ "           1 as ulazizlaz,           "
					+ " to_char(t5.sifpart, '999999') as sifpart,"
					+ " trim(' ' from (trim(' ' from coalesce(t50.nazpart1,'')) || ' ' || trim(' ' from coalesce(t50.nazpart2,'')))) as nazpart, "
					+ "           t4.kolicina  as kolicina, "
					+ "           iznosi_old(t4.cijena, t4.godizd::numeric, ?::numeric ) as cijena "
					+ "         from m_tizdsta t4 left join m_tizdgla t5 on "
					+ "           	t5.poduzece=t4.poduzece and "
					+ "           	t5.godizd  =t4.godizd   and "
					+ "           	t5.sifskla =t4.sifskla  and "
					+ "           	t5.brojizd =t4.brojizd      "
					+ "         left join m_tpartner t50 on   "
					+ "           	t50.poduzece=t4.poduzece and"
					+ "           	t50.sifpart =t5.sifpart     "
					+ "      where "
					+ "            t4.poduzece = ?::numeric" + (b_svegod ? "" : " and t4.godizd = ?::numeric") + "        and t4.sifskla  between  ?::numeric and ?::numeric        and t4.datizd between ? and ? "
					+ "            and trim(' ' from coalesce(t4.sifart,''))  between ? and ? ) "
					+ "      ) t6 left join m_tartikli t7 on  "
					+ "           t7.poduzece = t6.poduzece and "
					+ "           t7.sifart   = t6.sifart       "
					+ " where "
					+ "   t6.poduzece  = ?::numeric order by "
					+ "   t6.sifart,   "
					+ "   t6.datdok,   "
					+ "   t6.ulazizlaz,"
					+ "   t6.brodok";

			try {
				String databaseDriverName = dbDriver;
				// The driver class name comes from the settings; loading or connection failures
				// become a BMException, so con stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scrollable result set is required because the first row is read ahead and the
			// cursor is then rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Placeholders are bound in the order they appear in each branch: the year argument of
			// iznosi_old in the select list, then company, the optional year, warehouse from/to,
			// date from/to and article from/to. With the year filter on, that is 9 per branch and
			// 28 in total; with b_svegod it is 8 per branch and the outer company lands on index
			// 25.
			int idx = 1;
			for (int i = 0; i < 3; i++) {
				stmt.setString(idx++, w_godina);
				stmt.setString(idx++, w_poduzece);
				if (!b_svegod)
					stmt.setString(idx++, w_godina);
				stmt.setString(idx++, w_sifskla);
				stmt.setString(idx++, w_sifsklado);
				stmt.setDate(idx++, new java.sql.Date(d_datum.getTime()));
				stmt.setDate(idx++, new java.sql.Date(d_datumdo.getTime()));
				stmt.setString(idx++, w_odsifart);
				stmt.setString(idx++, w_dosifart);
			}
			stmt.setString(idx++, w_poduzece);

			ResultSet rs = stmt.executeQuery();
			
			//ako nemamo podatke prekidamo izvodjenje
			
			if(!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje."));
			
			// Reading the first row ahead sets the article for the first PageHead and makes the
			// loop's first row match old_sifart, so no empty total is printed before it.
			old_sifart = Fun.myGetString(rs,"sifart").trim();

			w_nazart = Fun.myGetString(rs,"nazart").trim();
			w_jm = Fun.myGetString(rs,"jm").trim();

			// Rewinds so that the while loop below processes the first row as well.
			rs.beforeFirst();

			// definiranje fontova
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// Two decimals with grouping; for example 1234.5 prints as 1,234.50 with English
			// symbols, and the separators follow the default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null; // napuni celiju
			// Each data row becomes its own Table from getTable, so a page-fit check can be made
			// before adding every row.
			Table datatable = null;
			
			// cita se naziv skladista
			CitajNazive();
			// spremaj zaglavlje u document

			PageHead();

			// ispisujuvanje jednog reda

			while (rs.next())
			{
				// Uz svaku promjenu artikla, nova stranica i novo zaglavlje!
				
				w_sifart = Fun.myGetString(rs,"sifart").trim();
				// Rows arrive sorted by article code, so a code that differs from old_sifart means
				// the previous article's rows are finished.
				if(w_sifart.compareTo(old_sifart) != 0)
				{
					// Must run before the totals are reset below, because UkupnoArt prints the
					// current field values.
					UkupnoArt();
					
					old_sifart = w_sifart;

					w_nazart = Fun.myGetString(rs,"nazart").trim();
					w_jm = Fun.myGetString(rs,"jm").trim();

					// Totals restart for the new article; a page break inside one article (checked
					// further down) does not reset them.
					w_kolu = 0;
					w_koli = 0;
					w_kols = 0;
					w_vriu = 0;
					w_vrii = 0;

					// nova stranica i zaglavlje...
					document.newPage();
					PageHead();
				}

				w_ulazizlaz = Fun.myGetInt(rs,"ulazizlaz");
				w_brodok = Fun.myGetInt(rs,"brodok");
				w_datdok = Fun.myGetDate(rs,"datdok");
				i_sifskla = Fun.myGetInt(rs,"sifskla");
				s_sifradj = Fun.myGetString(rs,"sifradj").trim();
				w_ps = Fun.myGetInt(rs,"ps");
				w_sifpart = Fun.myGetString(rs,"sifpart").trim();
				w_nazpart = Fun.myGetString(rs,"nazpart").trim();
				w_kolicina = Fun.myGetDouble(rs,"kolicina");
				w_cijena = Fun.myGetDouble(rs,"cijena");
				// Each row's value is rounded to 2 decimals before it is added to the totals. For
				// example, 3 × 1.333 = 3.999 becomes 4.00, so the totals sum the rounded figures.
				w_vrijednost = Fun.round(w_kolicina * w_cijena, 2);

				// ulazizlaz 0 is a receipt and raises the balance; anything else is an issue and
				// lowers it. For example, a receipt of 10 followed by an issue of 4 gives w_kols
				// 10 and then 6, with w_kolu 10 and w_koli 4.
				if(w_ulazizlaz == 0)
				{
					w_kolu = w_kolu + w_kolicina;
					w_kols = w_kols + w_kolicina;
					w_vriu = w_vriu + w_vrijednost;
				}
				else
				{
					w_koli = w_koli + w_kolicina;
					w_kols = w_kols - w_kolicina;
					w_vrii = w_vrii + w_vrijednost;
				}

				datatable = getTable();

				cell = new Cell(new Phrase("" + w_brodok, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(w_datdok, stdateFormat), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifpart + "  ", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// A leading "* " marks rows with ps=1, which come only from the first query
				// branch.
				cell = new Cell(new Phrase((w_ps == 1 ? "* " : "") + w_nazpart, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				if(b_jednoskl)
					cell.setColspan(2);
				datatable.addCell(cell);

				if(!b_jednoskl)
				{
					cell = new Cell(new Phrase("" + i_sifskla, times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				cell = new Cell(new Phrase(s_sifradj, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Quantities-only layout: in and out each get a cell, and one of the two is left
				// blank depending on the row direction. The 6 text columns, these 2 cells and the
				// balance make up the 9 columns.
				if(b_samokol)
				{
					cell = new Cell(new Phrase(w_ulazizlaz == 0 ? f_iznos.format(w_kolicina) : "", times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_ulazizlaz == 1 ? f_iznos.format(w_kolicina) : "", times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				else
				{
					// Full layout: an issue first skips the 3 receipt columns, and a receipt fills
					// its 3 columns and then skips the 3 issue columns. Either way the row has 6 +
					// 3 + 3 + 1 = 13 cells.
					if(w_ulazizlaz != 0)
					{
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);
					}

					cell = new Cell(new Phrase(f_iznos.format(w_kolicina), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_cijena), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_vrijednost), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					if(w_ulazizlaz == 0)
					{
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(3);
						datatable.addCell(cell);
					}
				}

				// The balance after this row, printed in the last column in both layouts.
				cell = new Cell(new Phrase(f_iznos.format(w_kols), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Checks the row against the space left on the page with a margin of 8. On
				// overflow a new page with a full header is started before the row is added, so
				// the article and column headings repeat.
				if(!writer.fitsPage(datatable, 8))
				{
					document.newPage();
					PageHead();
				}

				document.add(datatable);

				// **************************************
				// konec obrade podataka
				// **************************************

			}
			// dodaj ukupno za artikl
			UkupnoArt();

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// A BMException (including "no data") is passed up unchanged in message so the
			// constructor shows it to the user. Other exceptions are printed and passed up too.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Any non-BMException failure, for example an SQL error, is printed and rethrown as a
			// BMException with the same message.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Renders one bold total row with a top border for the current article. In the quantities-only
	 * layout, the 6-column label is followed by in, out and a blank balance, making 9 cells. In
	 * the full layout, it is followed by in quantity, blank, in value, out quantity, blank, out
	 * value and a blank balance, making 13 cells. Errors are only printed and never reach Report0.
	 */
	private void UkupnoArt()
	{
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Cell cell;
			float tlead = 10;

			Table ltable = getTable();

			cell = new Cell(new Phrase("Ukupno : ", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP);
			cell.setColspan(6);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			if(b_samokol)
			{
				cell = new Cell(new Phrase(fiznos.format(w_kolu), times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_koli), times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			}
			else
			{
				cell = new Cell(new Phrase(fiznos.format(w_kolu), times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_vriu), times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_koli), times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_vrii), times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(tlead);
				ltable.addCell(cell);
			}

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// Uses the same fit test as the data rows, so a total row that would overflow starts a
			// new page with the header of the current article.
			if(!writer.fitsPage(ltable, 8))
			{
				document.newPage();
				PageHead();
			}

			document.add(ltable);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fresh, empty table whose column count and relative widths match the layout. Every
	 * header, data and total table uses it, so the cell spans elsewhere must add up to 9 or 13.
	 * The widths are proportions: the portrait set sums to 100 and the landscape set to 108, and
	 * both are stretched to 100% of the page width.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		// napuni PDF tablicu

		Table datatable;

		datatable = new Table(b_samokol ? 9 : 13);
		// The negative offset removes most of the gap iText leaves before each table, so the
		// separate one-row tables stack like a single table.
		datatable.setOffset(-4.0f);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float headerwidths[];
		if(b_samokol)
			headerwidths = new float[] {7,10,7,34,3,6,11,11,11};
		else
			headerwidths = new float[] {6,8,6,24,3,5,8,6,10,8,6,10,8};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer cells than columns are padded with empty cells instead of shifting the
		// following rows.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds the page header: company and current date, a blank spacer, the title and period, the
	 * warehouse line when only one warehouse is selected, the article line and two rows of column
	 * headings. It reads con through Fun.GetCheck, so it may only run after Report0 has connected.
	 * It prints old_sifart, which Report0 updates before calling it. Errors are only printed.
	 */
	private void PageHead()
	{
		// ISPIS ZAGLAVLJA

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			float hdlead = 9;

			Table tablenaslov = getTable();
			Cell cell;

			// The company cell spans 2 columns and 2 rows, and each of the next two cells spans
			// the remaining 7 or 11 columns, so both header rows are complete (2 + 7 = 9 or 2 + 11
			// = 13).
			cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"), times9b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum, "+ Fun.FormatDate(new Date(), stdateFormat), times9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(b_samokol ? 7 : 11);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(b_samokol ? 7 : 11);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// A full-width empty row that serves as vertical spacing below the company line.
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(b_samokol ? 9 : 13);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase("K A R T I C A   A R T I K L A", times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(b_samokol ? 9 : 13);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Za period od "+Fun.FormatDate(d_datum, stdateFormat)+" do "+Fun.FormatDate(d_datumdo, stdateFormat), times9b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(b_samokol ? 9 : 13);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			
			// Only in single-warehouse mode; the three cells span 1 + 1 + 7 or 1 + 1 + 11 columns.
			// The name was filled in earlier by CitajNazive.
			if(b_jednoskl)
			{
				cellnaslov = new Cell(new Phrase("Skladište",times9b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase(w_sifskla,times9b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
				
				cellnaslov = new Cell(new Phrase(w_nazskla,times9b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellnaslov.setColspan(b_samokol ? 7:11);
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
				
			}

			cellnaslov = new Cell(new Phrase("Artikal",times9b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// old_sifart already holds the new article code when PageHead is called on an article
			// change.
			cellnaslov = new Cell(new Phrase(old_sifart,times9b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_nazart+"  JM: "+w_jm,times9b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(b_samokol ? 7:11);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);

			// *** obrada zaglavlja naziva kolona (2.red)

			Table zagtable1 = getTable();
			// This heading table gets a positive offset, unlike the negative default from
			// getTable, so extra space separates it from the title block.
			zagtable1.setOffset(2.0f);

			Cell cellz = null;

			// The first heading row leaves the 6 text columns blank and groups the figure columns:
			// one 3-column "quantity" group in portrait, or 3 + 3 + 1 columns for in, out and
			// balance in landscape.
			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(6);
			cellz.setBorder(Cell.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			if(b_samokol)
			{
				cellz = new Cell(new Phrase("K O L I Č I N A", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setColspan(3);
				cellz.setBorder(Cell.TOP);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			else
			{
				cellz = new Cell(new Phrase("---- U L A Z ----", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setColspan(3);
				cellz.setBorder(Cell.TOP);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("---- I Z L A Z ----", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setColspan(3);
				cellz.setBorder(Cell.TOP);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Stanje", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.TOP);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase("Broj dok", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Cell.NO_BORDER is 0, so this sum draws only the bottom border.
			cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum dok", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra  ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The spans must match the data rows: the partner name covers the missing warehouse
			// column exactly when b_jednoskl is set.
			if(b_jednoskl)
				cellz.setColspan(2);
			cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			if(!b_jednoskl)
			{
				cellz = new Cell(new Phrase("Skl.", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase(Fun.trans(w_poduzece, "MA", "R.J."), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			if(b_samokol)
			{
				cellz = new Cell(new Phrase("Ulaz", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Izlaz", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Stanje", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			else
			{
				// Full layout headings: quantity, price and value for receipts, the same three for
				// issues, then stock, completing 6 + 7 = 13 columns.
				cellz = new Cell(new Phrase("Količina", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Cijena", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Vrijednost", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Količina", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Cijena", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Vrijednost", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Zaliha", times8b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.NO_BORDER + Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// citanje naziva skladista
	public void CitajNazive() throws BMException {
		// Reads the warehouse name for the from-code w_sifskla through the open connection into
		// w_nazskla; PageHead prints it in single-warehouse mode. Any failure becomes a
		// BMException that stops the report.
		try {
			String sql = "";
			sql = "select nazskla "
					+ " from m_tskladis "
					+ " where        poduzece = ?::numeric"
					+ "   and sifskla  = ?::numeric";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				w_nazskla = Fun.myGetString(rs,"nazskla").trim();
			} else {
				// When no warehouse matches, a readable placeholder text with the code is stored,
				// so the header still has a value.
				w_nazskla = "Nedefinirano skladište " + w_sifskla;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	
	//************************************************************
	// Ma03p03_1+
	// Glavni prog
	//************************************************************
	public static void main(String[] args)
	{
		try
		{
			// The constructor does all the work, from reading settings to opening the finished
			// PDF.
			Ma03p03_1 m = new Ma03p03_1(args);
			try { m.wait(1); } catch(Exception e) {}
		}
		catch(Exception e)
		{
			// Exceptions that escape the constructor, such as too few arguments or a logo offset
			// that is not a number, are printed and shown in an error dialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
