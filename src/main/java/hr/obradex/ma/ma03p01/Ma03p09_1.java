/*
 * Builds a PDF recapitulation of order lines for one company, year, `w_sifskla` and date range,
 * with optional from/to ranges, a status filter, a choice of subtotal grouping and a row order.
 * The constructor reads options through `IniXml` and 21 positional arguments, then creates a
 * temporary PDF file. It wraps that file in an iText `Document`, runs `Report0` between `open()`
 * and `close()`, and passes the file path to `Fun.run`. `Report0` builds and runs the query, opens
 * the connection kept in `con` (which `CitajNazive` and `PageHead` reuse), and adds each row as
 * its own 8-column table from `getTable`. When a grouping key changes it calls `UkupnoPart`,
 * `UkupnoRJ` or `UkupnoRG`. The keys, names and running totals are shared fields, so each subtotal
 * method must run before the caller resets the `old_` key, the name and the total it prints.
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

public class Ma03p09_1 {

	/**
	 * Created in the constructor; every method that adds tables relies on it being open, so they
	 * may only run between `document.open()` and `document.close()`.
	 */
	Document document = null; 			// okvir za pdf
	/**
	 * Used for `fitsPage` checks before each table is added, to decide whether to start a new page
	 * and repeat `PageHead` first.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = ""; 			// naziv pdf datoteke
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Connection settings read from the options in the constructor; `Report0` uses them to open
	 * `con`.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Pattern used to parse the two date arguments, `dd/MM/yyyy` when the option is absent;
	 * printing uses `stdateFormat` instead.
	 */
	String dateFormat = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";

	/**
	 * Paths of the regular and bold font files; every rendering method loads them with CP1250
	 * encoding and embeds them.
	 */
	String fontpath = "";	
	String fontpathb = "";
	float F_logoOfset = 0f;

	Connection con;
	/**
	 * Prefix of the temporary PDF file name, and also the fixed name used when the temporary file
	 * cannot be created.
	 */
	String naziv_liste = "RekNarMA_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sifskla = "";
	String	w_datum = "";
	String  w_datumdo = "";
	/**
	 * From/to bounds, each compared as a string against `t2.robgrup`, `t1.sifradj`, `t1.sifart` or
	 * `t5.sifpart`; an empty string means that bound adds no condition.
	 */
	String	w_odsifrogr = "";
	String	w_dosifrogr = "";
	String	w_odsifradj = "";
	String	w_dosifradj = "";
	String	w_odsifart = "";
	String	w_dosifart = "";
	String	w_odsifpart = "";
	String	w_dosifpart = "";
	String	w_podsume = "";
	String	w_sort = "";
	String	w_statnar = "";

	/**
	 * Parsed from `w_datum`/`w_datumdo`; bound as query parameters 4 and 5 and printed in the
	 * header.
	 */
	Date	d_datum = null;
	Date	d_datumdo = null;
	/**
	 * `i_podsume` 1–7 selects the grouping levels and their nesting; 0 or any other value gives no
	 * subtotals. `i_sort` 0–2 selects the order inside groups. `i_statnar` 0–3 selects the status
	 * filter.
	 */
	int	    i_podsume = 0;
	int	    i_sort = 0;
	int	    i_statnar = 0;

	/**
	 * Names for the range bounds, filled by `CitajNazive` (empty when no row matches) and printed
	 * in the page header.
	 */
	String w_odnazrogr = "";
	String w_donazrogr = "";
	String w_odnazradj = "";
	String w_donazradj = "";
	String w_odnazart = "";
	String w_donazart = "";
	String w_odnazpart = "";
	String w_donazpart = "";

	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Filled by `CitajNazive`; falls back to a "Nedefinirano skladište" text when no row matches.
	 */
	String w_nazskla = "";

	/**
	 * The `old_` fields hold the key of the group currently being summed, and the `w_` key fields
	 * hold the current row's key. The `w_naz` fields hold the name shown in that group's subtotal,
	 * so a name is replaced only after its subtotal has been printed.
	 */
	String  old_sifrogr = "";
	String  w_sifrogr = "";
	String  w_nazrogr = "";
	String  old_sifradj = "";
	String  w_sifradj = "";
	String  w_nazradj = "";
	/**
	 * The partner key is read with `myGetInt` and compared with `!=`, while the other two keys are
	 * trimmed strings compared with `compareTo`.
	 */
	int  old_sifpart = 0;
	int  w_sifpart = 0;
	String  w_nazpart = "";
	String		w_sifart = "";	
	String		w_nazart = "";	
	String		w_jm = "";	
	int		w_bronar = 0;	
	Date	w_datnar = null;	
	double	w_kolula = 0;	
	double	w_nabcije = 0;
	double	w_iznos = 0;

	/**
	 * Running totals for group, unit, partner and the grand total. Each level is reset to 0 right
	 * after its subtotal is printed; `uk_iznos` is never reset.
	 */
	double	rg_iznos = 0;
	double	rj_iznos = 0;
	double	pt_iznos = 0;
	double	uk_iznos = 0;

	/**
	 * Needs at least 21 arguments, because `args[20]` is read; a shorter array throws
	 * `ArrayIndexOutOfBoundsException` out to `main`.
	 */
	public Ma03p09_1(String[] args) {

		try {
			// A failure here is only printed; the `opcije.get` calls that follow still run and
			// take whatever the options hold.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Arguments 0–6 are company, level, store, shop, year, status and operator; of these only
		// `w_poduzece` and `w_godina` are bound in the queries below.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Arguments 7–20: `sifskla`, from date, to date, the four from/to pairs, grouping mode,
		// sort mode and order status.
		w_sifskla = args[7];
		w_datum = args[8];
		w_datumdo = args[9];
		w_odsifrogr = args[10];
		w_dosifrogr = args[11];
		w_odsifradj = args[12];
		w_dosifradj = args[13];
		w_odsifart = args[14];
		w_dosifart = args[15];
		w_odsifpart = args[16];
		w_dosifpart = args[17];
		w_podsume = args[18];
		w_sort = args[19];
		w_statnar = args[20];

		d_datum = Fun.Str2Date(w_datum,dateFormat);
		d_datumdo = Fun.Str2Date(w_datumdo,dateFormat);
		// The three codes become ints that the `switch` statements in `Report0` and `PageHead`
		// branch on. For example, `i_statnar` 4 matches no case, so no status condition is added
		// and the header prints an empty status.
		i_podsume = Fun.Str2Int(w_podsume);
		i_sort = Fun.Str2Int(w_sort);
		i_statnar = Fun.Str2Int(w_statnar);

		// Fallback path: plain concatenation, so `pdfDirectory` "out/" gives "out/RekNarMA_.pdf";
		// it stays in use when `createTempFile` fails.
		sNameOfPdf = this.pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// `createTempFile` inserts a generated unique part between the prefix and ".pdf"
			// inside `pdfDirectory`, so repeated runs write separate files.
			pdffile1  =  File.createTempFile(naziv_liste, ".pdf", pdffile3 );
			sNameOfPdf =  pdffile1.getCanonicalPath();		
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "undef");
		logoX = IniXml.opcije.get("logoX", "undef");
		logoY = IniXml.opcije.get("logoY", "undef");
		logoposX = IniXml.opcije.get("logoposX", "undef");
		logoposY = IniXml.opcije.get("logoposY", "undef");
		logoposXr = IniXml.opcije.get("logoposXr", "undef");
		logoposYr = IniXml.opcije.get("logoposYr", "undef");
		logoOfset = IniXml.opcije.get("logoOfset", "undef");

		fontpath = IniXml.opcije.get("fontpath", "undef");		
		fontpathb = IniXml.opcije.get("fontpathb", "undef");		
		// `logoOfset` must hold a number: it is parsed outside any `try`, so the default "undef"
		// makes the constructor throw `NumberFormatException`.
		F_logoOfset = Float.parseFloat(logoOfset);


		try {			
			// A4 page with 26-point left/right margins and 25-point top/bottom margins.
			this.document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler is attached before `open()` so it is active from the first
			// page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);		
			document.addAuthor("Example Soft d.o.o."); 
			document.addCreator("MA java ver. 1.00"); 
			document.addSubject("Rekapitulacija narudžbi"); 
			// otvorimo dokument
			document.open();

			// Writes all content. A `BMException` from here (no data, or a database failure) skips
			// `close()` and `Fun.run`, and lands in the handler below.
			Report0();

			//zatvaramo dokument
			document.close();


			try {
				// Closes the connection `Report0` opened; the `catch` keeps a close failure from
				// stopping the hand-off of the finished PDF.
				con.close();
			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished file's path is passed as the only element of the array given to
			// `Fun.run`.
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);	

		} // KRAJ TRY
		catch(BMException ep) {
			// `con` is still null when `Report0` failed before connecting, hence the check; the
			// message is then shown through `Fun.ErrDialog`.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch(Exception e) {	
			// Any other failure is only printed, with no dialog.
			e.printStackTrace();
		}	        	
	}

	/**
	 * Builds the query text and its parameter list from the filters, connects, and checks that at
	 * least one row exists. It then walks the rows, emitting subtotals when the grouping key
	 * changes and one table per line, and finally adds the remaining subtotals and the grand
	 * total. Any failure is turned into a `BMException`.
	 */
	private void Report0() throws BMException {

		try {      

			String sql = "";

			// tekstualni uvjeti se vezu kao parametri, iza dva datuma
			List<String> sqlParams = new ArrayList<String>();

			// Order lines `t1` are left-joined to articles, groups (through `t2.robgrup`), units,
			// order headers (matched on company, year, `sifskla` and `bronar`) and partners
			// (through `t5.sifpart`). Because the WHERE clause tests `t5` columns, lines with no
			// matching header are dropped. The first five placeholders are always company, year,
			// `sifskla`, from date and to date.
			sql = sql + "select" +
			"\tt1.sifart," +
			"\tt2.nazart," +
			"\tt2.jm," +
			"\tt5.bronar," +
			"\tt5.datnar," +
			"\tt1.kolula," +
			"\tt1.nabcije," +
			"\tt1.sifradj," +
			"\tt4.nazradj," +
			"\tt3.sifrogr," +
			"\tt3.nazrogr," +
			"\tt5.sifpart," +
			"\tt6.nazpart1" +
			" from " +
			" m_tnarsta t1" +
			" left join m_tartikli t2 on " +
			"           t2.poduzece = t1.poduzece and" +
			"           t2.sifart   = t1.sifart" +
			"\t\t\tleft join m_trobgrup t3 on " +
			"         t3.poduzece = t1.poduzece and" +
			"         t3.sifrogr  = t2.robgrup" +
			"\t\t\tleft join m_tradjed t4 on " +
			"         t4.poduzece = t1.poduzece and" +
			"         t4.sifradj  = t1.sifradj" +
			"\t\t\tleft join m_tnargla t5 on " +
			"         t5.poduzece = t1.poduzece and" +
			"         t5.godnar   = t1.godnar  and" +
			"         t5.sifskla  = t1.sifskla and" +
			"         t5.bronar   = t1.bronar" +
			"\tleft join m_tpartner t6 on " +
			"         t6.poduzece = t1.poduzece and" +
			"         t6.sifpart  = t5.sifpart" +
			"\t\t where " +
			"\t      t1.poduzece  = ?" +
			"    and t5.godnar    = ?" +
			"    and t5.sifskla   = ?" +
			"    and t5.datnar    >= ? " +
			"    and t5.datnar    <= ? ";


			// parametrizacija

			if (w_odsifrogr.compareTo("") != 0) {
				// Each non-empty bound appends its condition and pushes its value onto `sqlParams`
				// in the same order, so the value at list position k is bound to placeholder 6 +
				// k.
				sql = sql + "    and t2.robgrup   >= ?";
				sqlParams.add(w_odsifrogr);
			}
			if (w_dosifrogr.compareTo("") != 0) {
				sql = sql + "    and t2.robgrup   <= ?";
				sqlParams.add(w_dosifrogr);
			}
			if (w_odsifradj.compareTo("") != 0) {
				// The unit bounds form one bracketed group, for example "and (( t1.sifradj >= ?
				// and t1.sifradj <= ? ) or coalesce(t1.sifradj,'')='' )". Lines with an empty or
				// null unit therefore pass whatever the bounds are.
				sql = sql + "        and (( t1.sifradj >= ?";
				sqlParams.add(w_odsifradj);
			}
			if (w_dosifradj.compareTo("") != 0) {
				// The opening "((" must appear exactly once: the lower bound writes it when
				// present, otherwise the upper bound writes it here.
				if (w_odsifradj.compareTo("") != 0) {				
					sql = sql + "        and t1.sifradj <= ?";
				}
				else {
					sql = sql + "        and (( t1.sifradj <= ?";
				}
				sqlParams.add(w_dosifradj);
			}
			// Closes the bracket opened above whenever either unit bound was set, and adds the
			// alternative that lets lines without a unit pass.
			if (w_odsifradj.compareTo("") != 0 || w_dosifradj.compareTo("") != 0) {
				sql = sql + "        ) or coalesce(t1.sifradj,'')='' ) ";		
			}
			if (w_odsifart.compareTo("") != 0) {
				sql = sql + "    and t1.sifart   >= ?";
				sqlParams.add(w_odsifart);
			}
			if (w_dosifart.compareTo("") != 0) {
				sql = sql + "    and t1.sifart   <= ?";
				sqlParams.add(w_dosifart);
			}
			if (w_odsifpart.compareTo("") != 0) {
				sql = sql + "    and t5.sifpart   >= ?";
				sqlParams.add(w_odsifpart);
			}
			if (w_dosifpart.compareTo("") != 0) {
				sql = sql + "    and t5.sifpart   <= ?";		
				sqlParams.add(w_dosifpart);
			}

			// Status filter: mode 0 gives `status < 2`, 1 gives `= 0`, 2 gives `= 1` and 3 gives
			// `= 2`. `PageHead` prints the matching label for each mode.
			switch (i_statnar) {
			case 0:
				sql = sql + " and t5.status < 2 ";
				break;
			case 1:			
				sql = sql + " and t5.status = 0 ";
				break;
			case 2:			
				sql = sql + " and t5.status = 1 ";
				break;
			case 3:			
				sql = sql + " and t5.status = 2 ";
				break;
			}

			// sortiranje po         
			sql = sql + " order by";

			// podsume po
			switch (i_podsume) {
			case 1:
				sql = sql + " t2.robgrup, ";
				break;
			case 2:
				sql = sql + " t1.sifradj, ";
				break;
			case 3:
				sql = sql + " t5.sifpart, ";			
				break;
			case 4:
				sql = sql + " t2.robgrup, " + 
				" t1.sifradj, " + 
				" t5.sifpart, ";			
				break;
			case 5:
				sql = sql + " t1.sifradj, " +
				" t2.robgrup, " +
				" t5.sifpart, ";
				break;
			case 6:
				sql = sql + " t5.sifpart, " +
				" t2.robgrup, " +
				" t1.sifradj, ";			
				break;
			case 7:
				sql = sql + " t5.sifpart, " +
				" t1.sifradj, " +
				" t2.robgrup, ";			
				break;			
			}

			// redoslijed unutar podsuma
			switch (i_sort) {
			case 0:
				sql = sql + " t1.sifart, " + 
				" t5.datnar ";
				break;
			case 1:
				sql = sql + " t5.datnar, " +
				" t1.sifart ";
				break;
			case 2:
				sql = sql + " t5.bronar, " +
				" t1.brstanar ";			
				break;
			} 

			// otvaranje konekcije            
			try {                       
				String databaseDriverName = dbDriver;
				// When the driver or the connection fails, the error is rethrown as BMException, so
				// the constructor shows it in a dialog and no PDF is opened.
				Class.forName(databaseDriverName).newInstance();				
				// The connection is stored in the field so that `CitajNazive` and `PageHead`
				// (through `Fun.GetCheck`) can query with it.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}

			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// otvaranje rs
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);		
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_sifskla);
			stmt.setDate(4,  new java.sql.Date(d_datum.getTime()));
			stmt.setDate(5,  new java.sql.Date(d_datumdo.getTime()));
			// For example, if only `w_odsifart` and `w_dosifpart` are set, `sqlParams` holds those
			// two values and they are bound to placeholders 6 and 7, the order in which their
			// conditions were appended.
			for (int i = 0; i < sqlParams.size(); i++) {
				stmt.setString(6 + i, sqlParams.get(i));
			}

			ResultSet rs = stmt.executeQuery();

			// Reading the first row sets the `old_` keys and names, so the first loop pass sees no
			// key change and prints no empty subtotal; an empty result ends the report with the
			// "Nema podataka" `BMException`.
			if (rs.next()) {
				old_sifrogr = Fun.myGetString(rs,"sifrogr").trim();
				w_nazrogr = Fun.myGetString(rs,"nazrogr").trim();
				old_sifradj = Fun.myGetString(rs,"sifradj").trim();
				w_nazradj = Fun.myGetString(rs,"nazradj").trim();
				old_sifpart = Fun.myGetInt(rs,"sifpart");
				w_nazpart = Fun.myGetString(rs,"nazpart1").trim();       	
			}				
			else {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			} 

			// Rewinds so the loop below also processes the first row.
			rs.beforeFirst();

			// generacija glave DS izvjestaja

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);

			// Two fixed decimals with grouping, for example 1234567.5 prints as 1,234,567.50
			// (separators follow the default locale).
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");			

			Cell cell = null;
			Table datatable = null;
			
			// `CitajNazive` must run before the first `PageHead`, because the header prints the
			// names it loads.
			CitajNazive();
			PageHead();		

			// citanje podataka
			while (rs.next()) {

				// The current keys are read before the `switch`, which compares them with the
				// `old_` keys of the group being summed.
				w_sifrogr = Fun.myGetString(rs,"sifrogr").trim();
				w_sifradj = Fun.myGetString(rs,"sifradj").trim();
				w_sifpart = Fun.myGetInt(rs,"sifpart");
				
				// Modes 1–3 group by a single key. On a change, the previous group's subtotal is
				// printed first, then the key, the name and that level's total are reset.
				switch (i_podsume) {
				case 1:					
					if (w_sifrogr.compareTo(old_sifrogr) != 0) {
						UkupnoRG();
						old_sifrogr = w_sifrogr;
						w_nazrogr = Fun.myGetString(rs,"nazrogr").trim();			
						rg_iznos = 0;
					}
					break;
				case 2:
					if (w_sifradj.compareTo(old_sifradj) != 0) {						
						UkupnoRJ();
						old_sifradj = w_sifradj;
						w_nazradj = Fun.myGetString(rs,"nazradj").trim();			
						rj_iznos = 0;
					}
					break;
				case 3:
					if (w_sifpart != old_sifpart) {
						UkupnoPart();
						old_sifpart = w_sifpart;
						w_nazpart = Fun.myGetString(rs,"nazpart1").trim();			
						pt_iznos = 0;
					}
					break;
				case 4:
					// Mode 4 (group, unit, partner): any key change closes the partner; a group or
					// unit change also closes the unit; a group change also closes the group. For
					// example, going from group A/unit 1/partner 5 to group A/unit 2/partner 5
					// prints the partner 5 and unit 1 subtotals, resets `pt_iznos` and `rj_iznos`,
					// and keeps `rg_iznos`.
					if ((w_sifrogr.compareTo(old_sifrogr) != 0) || 
							(w_sifradj.compareTo(old_sifradj) != 0) || 
							(w_sifpart != old_sifpart)) {

						UkupnoPart();
						if ((w_sifrogr.compareTo(old_sifrogr) != 0) || 
								(w_sifradj.compareTo(old_sifradj) != 0)) {
							UkupnoRJ();
							if (w_sifrogr.compareTo(old_sifrogr) != 0) {
								UkupnoRG();								
								old_sifrogr = w_sifrogr;
								w_nazrogr = Fun.myGetString(rs,"nazrogr").trim();			
								rg_iznos = 0;
							}
							old_sifradj = w_sifradj;
							w_nazradj = Fun.myGetString(rs,"nazradj").trim();			
							rj_iznos = 0;
						}
						old_sifpart = w_sifpart;
						w_nazpart = Fun.myGetString(rs,"nazpart1").trim();			
						pt_iznos = 0;
					}
					break;					
				case 5 :
					// Mode 5 (unit, group, partner): any change prints the partner subtotal; a
					// group or unit change prints the group subtotal; a unit change then also
					// prints the unit subtotal.
					if ((w_sifrogr.compareTo(old_sifrogr) != 0) || 
							(w_sifradj.compareTo(old_sifradj) != 0) || 
							(w_sifpart != old_sifpart)) {
						UkupnoPart();
						if ((w_sifrogr.compareTo(old_sifrogr) != 0) || 
								(w_sifradj.compareTo(old_sifradj) != 0)) {
							UkupnoRG();
							if (w_sifradj.compareTo(old_sifradj) != 0) {
								UkupnoRJ();
								old_sifradj = w_sifradj;
								w_nazradj = Fun.myGetString(rs,"nazradj").trim();			
								rj_iznos = 0;
							}
							old_sifrogr = w_sifrogr;
							w_nazrogr = Fun.myGetString(rs,"nazrogr").trim();			
							rg_iznos = 0;
						}
						old_sifpart = w_sifpart;
						w_nazpart = Fun.myGetString(rs,"nazpart1").trim();			
						pt_iznos = 0;
					}
					break;
				case 6 :
					// Mode 6 (partner, group, unit): any change prints the unit subtotal; a group
					// or partner change prints the group subtotal; a partner change then also
					// prints the partner subtotal.
					if ((w_sifrogr.compareTo(old_sifrogr) != 0) || 
							(w_sifradj.compareTo(old_sifradj) != 0) || 
							(w_sifpart != old_sifpart)) {
						UkupnoRJ();
						if ((w_sifrogr.compareTo(old_sifrogr) != 0) || 
								(w_sifpart != old_sifpart)) {
							UkupnoRG();
							if (w_sifpart != old_sifpart) {
								UkupnoPart();
								old_sifpart = w_sifpart;
								w_nazpart = Fun.myGetString(rs,"nazpart1").trim();			
								pt_iznos = 0;
							}
							old_sifrogr = w_sifrogr;
							w_nazrogr = Fun.myGetString(rs,"nazrogr").trim();			
							rg_iznos = 0;
						}
						old_sifradj = w_sifradj;
						w_nazradj = Fun.myGetString(rs,"nazradj").trim();			
						rj_iznos = 0;
					}
					break;
				case 7 :
					// Mode 7 (partner, unit, group): any change prints the group subtotal; a unit
					// or partner change prints the unit subtotal; a partner change then also
					// prints the partner subtotal.
					if ((w_sifrogr.compareTo(old_sifrogr) != 0) || 
							(w_sifradj.compareTo(old_sifradj) != 0) ||
							(w_sifpart != old_sifpart)) {
						UkupnoRG();
						if ((w_sifradj.compareTo(old_sifradj) != 0) ||
								(w_sifpart != old_sifpart)) {
							UkupnoRJ();
							if (w_sifpart != old_sifpart) {
								UkupnoPart();
								old_sifpart = w_sifpart;
								w_nazpart = Fun.myGetString(rs,"nazpart1").trim();			
								pt_iznos = 0;
							}
							old_sifradj = w_sifradj;
							w_nazradj = Fun.myGetString(rs,"nazradj").trim();			
							rj_iznos = 0;
						}
						old_sifrogr = w_sifrogr;
						w_nazrogr = Fun.myGetString(rs,"nazrogr").trim();			
						rg_iznos = 0;
					}
					break;
				}

				w_sifart = Fun.myGetString(rs,"sifart").trim();		
				w_nazart = Fun.myGetString(rs,"nazart").trim();	
				w_jm = Fun.myGetString(rs,"jm").trim();
				w_bronar = Fun.myGetInt(rs,"bronar");
				w_datnar = Fun.myGetDate(rs,"datnar");
				w_kolula = Fun.myGetDouble(rs,"kolula");
				w_nabcije = Fun.myGetDouble(rs,"nabcije");

				// Each line value is rounded to two decimals by `Fun.round` before being added, so
				// every total is a sum of rounded line values. The additions come after any reset,
				// so the current row counts toward its new group.
				w_iznos = Fun.round(w_kolula * w_nabcije, 2);
				rg_iznos += w_iznos;
				rj_iznos += w_iznos;
				pt_iznos += w_iznos;
				uk_iznos += w_iznos;

				// Every line is a separate one-row table, which lets the page-fit check below work
				// per line.
				datatable=getTable();

				cell =new Cell(new Phrase(w_sifart, times8));       
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
				datatable.addCell(cell);

				cell=new Cell(new Phrase(w_nazart, times8));       
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);	 	
				datatable.addCell(cell);

				cell=new Cell(new Phrase(w_jm, times8));       
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);	 	
				datatable.addCell(cell);

				// The trailing space here and the leading space on the date keep the right-aligned
				// number apart from the left-aligned date, as in the header cells "Br.nar. " and "
				// Dat.nar.".
				cell =new Cell(new Phrase(w_bronar+" ", times8));       
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
				datatable.addCell(cell);

				cell=new Cell(new Phrase(" "+Fun.FormatDate(w_datnar, stdateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);	 	
				datatable.addCell(cell);

				cell =new Cell(new Phrase(f_iznos.format(w_kolula), times8));       
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
				datatable.addCell(cell);
				
				cell =new Cell(new Phrase(f_iznos.format(w_nabcije), times8));       
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
				datatable.addCell(cell);

				cell=new Cell(new Phrase(f_iznos.format(w_iznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	 	
				datatable.addCell(cell);

				// POGLEDATI DA LI STAJE NA STRANICU, AKO NE PRIJE ISPISA NOVA PAGE
				if (!writer.fitsPage(datatable,8)) { 
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}

			// The last group at each level has no following key change, so its subtotals are
			// printed here, in the same nesting order the loop uses for a full change in that
			// mode; mode 0 prints none.
			switch (i_podsume) {
			case 1:
				UkupnoRG();
				break;
			case 2:
				UkupnoRJ();
				break;
			case 3:
				UkupnoPart();
				break;
			case 4:
				UkupnoPart();
				UkupnoRJ();
				UkupnoRG();
				break;
			case 5:
				UkupnoPart();
				UkupnoRG();
				UkupnoRJ();
				break;
			case 6:
				UkupnoRJ();
				UkupnoRG();
				UkupnoPart();
				break;
			case 7:
				UkupnoRG();
				UkupnoRJ();
				UkupnoPart();
				break;
			}	

			// total
			datatable=getTable();
			// The grand-total row has its label spanning the first 7 columns and the amount in the
			// eighth, and it needs a margin of 10 to stay on the page.
			datatable.setOffset(-4);

			cell =new Cell(new Phrase("SVEUKUPNO:", times9b));       
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
			cell.setColspan(7);
			cell.setBorder(Rectangle.TOP);		
			cell.setLeading(12);	
			datatable.addCell(cell);

			cell =new Cell(new Phrase(f_iznos.format(uk_iznos), times9b));       
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cell.setBorder(Rectangle.TOP);		
			cell.setLeading(12);	
			datatable.addCell(cell);  

			if (!writer.fitsPage(datatable,10)) { 
				document.newPage();
				PageHead();
			}
			document.add(datatable);	

			// zatvramo rs i stmt
			rs.close();
			stmt.close();
		} // kraj try

		catch(BMException ep) {
			// Keeps the message and passes it to the constructor; other exceptions are printed and
			// wrapped the same way.
			throw new BMException(ep.getMessage());
		}
		catch(Exception e) {	
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}			
	}

	/**
	 * Adds one bold row with the partner code `old_sifpart`, the name `w_nazpart` and `pt_iznos`.
	 * It leaves the total unchanged, so the caller must reset it. Errors are only printed, so a
	 * failed subtotal row is skipped and the report continues.
	 */
	private void UkupnoPart() {
		try {			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
		
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			float tlead = 10;           

			Table ltable=getTable();
			Cell cell = null;

			cell =new Cell(new Phrase("Ukupno dobavljač: " + old_sifpart + " " + w_nazpart, times8b));       
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
			cell.setBorder(Rectangle.TOP);		
			cell.setColspan(7);
			cell.setLeading(tlead);	
			ltable.addCell(cell);

			cell =new Cell(new Phrase(fiznos.format(pt_iznos), times8b));       
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cell.setBorder(Rectangle.TOP);		
			cell.setLeading(tlead);	
			ltable.addCell(cell);	

			// Same page-fit rule as the data rows: a new page with a repeated header when the row
			// does not fit with a margin of 8.
			if (!writer.fitsPage(ltable,8)) { 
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
	 * Adds the unit subtotal row for `old_sifradj`/`w_nazradj` with `rj_iznos`; the label text
	 * comes from `Fun.trans` for this company. Resetting is left to the caller, and errors are
	 * only printed.
	 */
	private void UkupnoRJ() {
		try {			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
		
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			float tlead = 10;           

			Table ltable=getTable();
			Cell cell = null;

			cell =new Cell(new Phrase(Fun.trans(w_poduzece, "MA", "Ukupno RJ: ") + old_sifradj + " " + w_nazradj, times8b));       
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
			cell.setBorder(Rectangle.TOP);		
			cell.setColspan(7);
			cell.setLeading(tlead);	
			ltable.addCell(cell);

			cell =new Cell(new Phrase(fiznos.format(rj_iznos), times8b));       
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cell.setBorder(Rectangle.TOP);		
			cell.setLeading(tlead);	
			ltable.addCell(cell);	

			if (!writer.fitsPage(ltable,8)) { 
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
	 * Adds the group subtotal row for `old_sifrogr`/`w_nazrogr` with `rg_iznos`; resetting is left
	 * to the caller, and errors are only printed.
	 */
	private void UkupnoRG() {
		try {			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
		
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			float tlead = 10;           

			Table ltable=getTable();
			Cell cell = null;

			cell =new Cell(new Phrase("Ukupno RG: " + old_sifrogr + " " + w_nazrogr, times8b));       
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
			cell.setBorder(Rectangle.TOP);		
			cell.setColspan(7);
			cell.setLeading(tlead);	
			ltable.addCell(cell);

			cell =new Cell(new Phrase(fiznos.format(rg_iznos), times8b));       
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cell.setBorder(Rectangle.TOP);		
			cell.setLeading(tlead);	
			ltable.addCell(cell);	

			if (!writer.fitsPage(ltable,8)) { 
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
	 * Returns a fresh borderless 8-column table spanning the full width between the margins. Every
	 * row, subtotal and header block uses it, so all columns line up.
	 */
	private Table getTable () throws BadElementException, DocumentException {

		Table datatable=null; 
		datatable = new Table (8);
		datatable.setOffset(-4);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		// sifra, naziv, jm, bront, datnr, kol, cijena, vrijendost
		float[] headerwidths={10, 36, 5, 6, 8, 10, 12, 13};        

		datatable.setWidths(headerwidths);

		datatable.setWidth(100f);

		// Rows with fewer than 8 cells are padded with empty cells, so a row always fills the
		// grid.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Adds three tables: a company/date block, the title with one line per filter, and the column
	 * headings. It runs once before the data and again after every forced page break. Errors are
	 * only printed, so a failure leaves a page without its full header.
	 */
	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			float hdlead = 9;
			Table tablenaslov=getTable();
			Cell cell = null;

			// `Fun.GetCheck` queries through `con`, so the connection must already be open on the
			// first call. This cell spans 2 columns and 2 rows; the date cell and the empty cell
			// below it fill the other 6 columns of both rows.
			cell =new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"), times9b));       
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
			cell.setColspan(2);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell =new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times9));       
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cell.setColspan(6);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell =new Cell(new Phrase("", times9));       
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
			cell.setColspan(6);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			tablenaslov=getTable();

			Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA NARUDŽBI", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);

			cellnaslov= new Cell(new Phrase("Za period od " + 
					Fun.FormatDate(d_datum, stdateFormat) + " do " + 
					Fun.FormatDate(d_datumdo, stdateFormat) , times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// Each filter line is an empty first-column cell followed by text spanning the other 7
			// columns, so the text is indented by the first column's width.
			cellnaslov = new Cell(new Phrase("", times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Skladište " + w_sifskla + " " + w_nazskla, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// Bounds and names are printed even when empty, giving for example "Robna grupa od  do
			// " when no group range was set.
			cellnaslov = new Cell(new Phrase("Robna grupa od " + w_odsifrogr + " " + 
					w_odnazrogr +" do " + 
					w_dosifrogr + " " + 
					w_donazrogr, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.trans(w_poduzece, "MA", "Radna jedinica od ") + 
					w_odsifradj + " " + 
					w_odnazradj +" do " + 
					w_dosifradj + " " + 
					w_donazradj, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Artikal od " + w_odsifart + " " +
					w_odnazart + " do " + 
					w_dosifart + " " +
					w_donazart, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Dobavljač od " + w_odsifpart + " " + 
					w_odnazpart + " do " + 
					w_dosifpart + " " + 
					w_donazpart, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			String status = "";
			// These labels mirror the status conditions added in `Report0` for the same
			// `i_statnar` values.
			switch (i_statnar) {
			case 0:
				status = "Sve osim otkazanih";
				break;
			case 1:			
				status = "Na čekanju";
				break;
			case 2:			
				status = "Isporučeno";
				break;
			case 3:			
				status = "Otkazano";
				break;
			}

			cellnaslov = new Cell(new Phrase("Status narudžbe: " + status, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			// KRAJ TABELE NASLVO

			document.add(tablenaslov);

			Table zagtable1= getTable ();
			// A positive offset of 2 leaves a small gap above the headings, while tables from
			// `getTable` default to -4.
			zagtable1.setOffset(2);
			Cell cellz = null;

			// The alignment of each heading cell matches its data column in `Report0`: left for
			// text, right for numbers.
			cellz=new Cell(new Phrase("Šifra",times8b));       
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM); 
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Naziv artikla",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("JM",times8b));       
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM); 
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Br.nar. ",times8b));       
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM); 
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase(" Dat.nar.",times8b));       
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM); 
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz=new Cell(new Phrase("Količina",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM); 
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Cijena",times8b));       
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM); 
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz=new Cell(new Phrase("Vrijednost",times8b));       
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM); 
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// KRAJ ZAG. TABELE

			document.add(zagtable1);					
			// kraj ispisa PageHead
		}                         
		catch (Exception e) {
			e.printStackTrace();
		}    
	}
	/**
	 * Reads, by company and code, the name for `w_sifskla` and for each from/to bound, storing
	 * them in the name fields that `PageHead` prints. Any SQL failure becomes a `BMException`.
	 */
	public void CitajNazive() throws BMException {

		try {

			String sql = "";

			sql = "select nazskla " +
			" from m_tskladis " + 
			" where        poduzece = ?" + 
			"   and sifskla  = ?";        

			PreparedStatement stmt_read=con.prepareStatement(sql);   
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla);
			ResultSet rs=stmt_read.executeQuery(); 

			if (rs.next()) {
				w_nazskla = Fun.myGetString(rs,"nazskla").trim();
			}
			else {
				w_nazskla = "Nedefinirano skladište " + w_sifskla;
			}    
			rs.close();

			sql = "select nazrogr " +
			" from m_trobgrup " + 
			" where        poduzece = ?" + 
			"   and sifrogr  = ?";            
			// One prepared statement serves both bounds of a pair; only parameter 2 is rebound
			// before the second query.
			PreparedStatement stmt_naz = con.prepareStatement(sql);
			stmt_naz.setString(1, w_poduzece);
			stmt_naz.setString(2, w_odsifrogr);
			rs=stmt_naz.executeQuery(); 

			if (rs.next()) {
				w_odnazrogr = Fun.myGetString(rs,"nazrogr").trim();
			}
			else {
				w_odnazrogr = "";
			} 
			rs.close();   

			stmt_naz.setString(2, w_dosifrogr);
			rs=stmt_naz.executeQuery(); 
			if (rs.next()) {
				w_donazrogr = Fun.myGetString(rs,"nazrogr").trim();
			}
			else {
				w_donazrogr = "";
			} 
			rs.close();   
			stmt_naz.close();

			sql = "select nazradj " +
			" from m_tradjed " + 
			" where        poduzece = ?" + 
			"   and sifradj  = ?";            
			stmt_naz = con.prepareStatement(sql);
			stmt_naz.setString(1, w_poduzece);
			stmt_naz.setString(2, w_odsifradj);
			rs=stmt_naz.executeQuery(); 
			if (rs.next()) {
				w_odnazradj = Fun.myGetString(rs,"nazradj").trim();
			}
			else {
				w_odnazradj = "";
			} 
			rs.close();   
			stmt_naz.setString(2, w_dosifradj);
			rs=stmt_naz.executeQuery(); 
			if (rs.next()) {
				w_donazradj = Fun.myGetString(rs,"nazradj").trim();
			}
			else {
				w_donazradj = "";
			} 
			rs.close();   
			stmt_naz.close();

			sql = "select nazart " +
			" from m_tartikli " + 
			" where        poduzece = ?" + 
			"   and sifart  = ?";            
			stmt_naz = con.prepareStatement(sql);
			stmt_naz.setString(1, w_poduzece);
			stmt_naz.setString(2, w_odsifart);
			rs=stmt_naz.executeQuery(); 
			if (rs.next()) {
				w_odnazart = Fun.myGetString(rs,"nazart").trim();
			}
			else {
				w_odnazart = "";
			} 
			rs.close();   
			stmt_naz.setString(2, w_dosifart);
			rs=stmt_naz.executeQuery(); 
			if (rs.next()) {
				w_donazart = Fun.myGetString(rs,"nazart").trim();
			}
			else {
				w_donazart = "";
			} 
			rs.close();   
			stmt_naz.close();

			sql = "select nazpart1 " +
			" from m_tpartner " + 
			" where        poduzece = ?" + 
			"   and sifpart  = ?";            
			// `stmt_read` is closed here and reassigned to the partner query, which it then serves
			// for both partner bounds.
			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odsifpart);
			rs=stmt_read.executeQuery(); 
			if (rs.next()) {
				w_odnazpart = Fun.myGetString(rs,"nazpart1").trim();
			}
			else {
				w_odnazpart = "";
			} 
			rs.close();   
			stmt_read.setString(2, w_dosifpart);
			rs=stmt_read.executeQuery(); 
			if (rs.next()) {
				w_donazpart = Fun.myGetString(rs,"nazpart1").trim();
			}
			else {
				w_donazpart = "";
			} 
			rs.close();   

			// kraj citanja naziva                                      
			stmt_read.close();
							
		} // kraj try
		catch(Exception sqle)       {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// `Report0` wraps this again with the same message, so it reaches the constructor's
			// dialog.
			throw new BMException(sqle.getMessage());

		}
	}	
	/**
	 * The constructor performs the whole run; exceptions escaping it, such as too few arguments,
	 * are printed and shown through `Fun.ErrDialog`.
	 */
	public static void main(String[] args) {
		try{
			Ma03p09_1 m = new Ma03p09_1(args);
			try {
				m.wait(1);}
			catch(Exception ee){}

		}
		catch(Exception e){	    		
			e.printStackTrace();	    		
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
}
