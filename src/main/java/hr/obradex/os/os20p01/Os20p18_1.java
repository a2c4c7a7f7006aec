/*
 * Builds a landscape A4 PDF list of fixed assets for one company and unit, grouped by RJ and then
 * by account, with amortisation accumulated up to a given month and year. The constructor reads
 * settings from IniXml and sixteen positional arguments into fields, opens the database connection
 * and the PDF writer, and calls Report0, which runs one query and walks its rows in order. Report0
 * tracks the current group in o_konto and o_rj and, when either changes, calls UkupnoKonto and
 * UkupnoRJ to append subtotal rows built from the k_ and r_ fields; SveUkupno closes the list from
 * the u_ fields. PageHead writes the heading tables on the first page and after each page break,
 * and every table comes from getTable, so all of them share the same eleven columns.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.Barcode39;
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

/**
 * Osnovna sredstva Obrazac za osnovna sredstva po RJ i kontima
 */

public class Os20p18_1 {
	/**
	 * Created in the constructor and shared with Report0 and PageHead, which add tables to the
	 * open document and use the writer to test whether a table still fits on the page.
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
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";	
	/**
	 * Opened in the constructor before the document and used by Report0, GetNazivOJ and GetMaxObr;
	 * it is closed after the document is closed, or when a BMException is caught.
	 */
	Connection con;

	/**
	 * Prefix of the output file name; createTempFile adds a generated part and ".pdf" inside
	 * pdfDirectory.
	 */
	String naziv_liste = "OsaPoRJiKontima_";

	/**
	 * The w_ fields keep the raw command-line arguments as strings; the numeric ones are parsed
	 * later, either with Fun.Str2Int in the constructor or with toLong when query parameters are
	 * bound.
	 */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0"; 
	String w_kontood  = "";
	String w_kontodo  = "";
	String w_mm       = "";
	String w_konto8   = "";
	String w_sortsn   = "";
	String w_statosa  = "";
	String w_rjod     = "";
	String w_rjdo     = "";

	/**
	 * Account limits padded to eight characters and bound as the string range for t3.konto.
	 */
	String s_kontood  = "";
	String s_kontodo  = "";
	
	/**
	 * Parsed flags: i_konto8 equal to 0 shortens kontos to six characters in Strip, i_sortsn 0
	 * sorts assets by code and any other value by name, and i_statosa selects all, active or
	 * written-off assets.
	 */
	int    i_konto8   = 0;
	int    i_sortsn   = 0;
	int    i_statosa  = 0;
	int    i_rjod     = 0;
	int    i_rjdo     = 0;
	
	String s_barcod   = "";

	/**
	 * True only when the sixteenth argument is exactly "1"; it replaces the foreign-amount,
	 * value-adjustment and book-value columns with a barcode of the asset code.
	 */
	boolean b_barcod  = false;
	
	int    i_brobrad  = 0;
	int    vrsta      = 0;
	int    ggamo      = 0;
	int    mmamood    = 0;
	int    mmamodo    = 0;

	/**
	 * Key of the group currently being printed; each row's stripped konto and rj are compared with
	 * it to detect a control break.
	 */
	String o_konto    = "";
	int    o_rj       = 0;
	/**
	 * Running row number for the first column; it counts every asset row across all groups and
	 * pages.
	 */
	int    redbr      = 0;
	String konto      = "";
	String nazkon     = "";
	int    rj         = 0;
	
	/**
	 * Values of the current row, filled in the main loop and formatted into its cells; the amounts
	 * are already multiplied by the piece count.
	 */
	String nazorgj    = "";
	long   sifosa     = 0;
	String nazosa     = "";
	Date   datnab     = null;
	double stopa      = 0;
	double iznosna    = 0;
	double iznosd     = 0;
	long   brkom      = 0;
	long   sifgrup    = 0;
	String nazgrup    = "";
	double iznosam    = 0;
	double kumamo     = 0;
	
	/**
	 * Subtotals for the current RJ; Report0 resets them after UkupnoRJ has printed them.
	 */
	double r_iznosna  = 0;
	double r_iznosd   = 0;
	double r_iznosam  = 0;
	double r_kumamo   = 0;
	
	/**
	 * Subtotals for the current account within the RJ; Report0 resets them after UkupnoKonto has
	 * printed them.
	 */
	double k_iznosna  = 0;
	double k_iznosd   = 0;
	double k_iznosam  = 0;
	double k_kumamo   = 0;
	
	/**
	 * Grand totals, never reset, printed once by SveUkupno.
	 */
	double u_iznosna  = 0;
	double u_iznosd   = 0;
	double u_iznosam  = 0;
	double u_kumamo   = 0;

	/**
	 * Expects at least sixteen arguments in this order: company, level, warehouse, unit
	 * (trgovina), year, status, operator, account from, account to, konto8 flag, month, sort flag,
	 * asset status, RJ from, RJ to and barcode flag. The whole report is produced inside this
	 * constructor.
	 */
	public Os20p18_1(String[] args) throws BMException {	
		// Inicijaliziraj IniXml
		try {
			// A failure here is only printed; construction goes on with whatever IniXml.opcije
			// holds.
			IniXml.IniXml();			
		} catch (Exception ep) {
			ep.printStackTrace();
		}		

		// putanja do baze je prva
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Fallback name; it is replaced below by the temporary file's canonical path when
		// createTempFile succeeds.
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
		
		w_poduzece= args[0];
		w_nivo    = args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina  = args[4];
		w_status  = args[5];
		w_operater= args[6];
		w_kontood = args[7];
		w_kontodo = args[8];
		w_konto8  = args[9];
		w_mm      = args[10];
		w_sortsn  = args[11];
		w_statosa = args[12];
		w_rjod    = args[13];
		w_rjdo    = args[14];
		s_barcod  = args[15];
		
		// Both account limits are right-padded to exactly 8 characters, the lower with zeros and
		// the upper with nines, so they compare as strings against 8-character kontos. For
		// example, a lower "022" becomes "02200000". Input longer than 8 characters is truncated.
		s_kontood = (w_kontood + "00000000").substring(0, 8);
		s_kontodo = (w_kontodo + "99999999").substring(0, 8);
		i_konto8  = Fun.Str2Int(w_konto8);
		i_sortsn  = Fun.Str2Int(w_sortsn);
		i_statosa = Fun.Str2Int(w_statosa);
		i_rjod    = Fun.Str2Int(w_rjod);
		i_rjdo    = Fun.Str2Int(w_rjdo);

		// compareTo returning 0 means the strings are equal, so only "1" turns the barcode layout
		// on; any other value, including " 1", leaves it off.
		b_barcod = s_barcod.compareTo("1") == 0;
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A new temporary file for each run keeps reports from overwriting each other; the
			// generated name still starts with naziv_liste.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		
		logoFile          = IniXml.opcije.get("logoFile", "N/A");
		logoX             = IniXml.opcije.get("logoX", "N/A");
		logoY             = IniXml.opcije.get("logoY", "N/A");		
		logoposX          = IniXml.opcije.get("logoposX", "N/A");
		logoposY          = IniXml.opcije.get("logoposY", "N/A");
		logoposXr         = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr         = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		fontpathb         = IniXml.opcije.get("fontpathb", "N/A");
		// logoOfset must hold a float; the "N/A" default or any other non-numeric value makes
		// parseFloat throw NumberFormatException out of the constructor before the connection is
		// opened.
		F_logoOfset       = Float.parseFloat(logoOfset);

		try {
			try {
				// inicijalizacija baze podataka
				String databaseDriverName = dbDriver; 
				// Loading the driver class by name registers it with DriverManager. A failure is
				// only printed and leaves con null; the first query in Report0 then fails inside
				// its catch and returns as a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			
			// Landscape A4 with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Page events are registered before open, so they apply from the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Lista OSa po RJ i kontima do mjeseca");
			// otvori dokument
			document.open();		
			// izaberi obrasce
	        Report0();	        	        	        
			// zatvori dokument
			document.close();
			// The connection is closed only after document.close has written the PDF, and the path
			// is handed to Fun.run last.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}		

			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException ep) {			
			// Drop the partial PDF: close its stream (close() of a document without pages throws
			// before closing it) and the connection, and delete the file.
			try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
			try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			new File(sNameOfPdf).delete();
			// BMException reaches the caller with its message kept; any other exception is
			// printed and reaches it the same way.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}		
	}

	/**
	 * Generiraj Obrazac
	 * @throws BMException 
	 */
	private void Report0() throws BMException {
		// Produces the whole body. One query returns one row per asset, ordered by RJ, account and
		// then code or name, and the loop prints each row as its own table so that page breaks
		// fall between rows. Subtotal rows are appended to the table of the last row of a group
		// before that table is added, so a subtotal is placed on the same page as the row above
		// it.
		try {
			// Cp1250 with embedding covers the Central European letters in names; the font file
			// comes from the fontpath setting.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL); 
	        // The pattern groups thousands and keeps two decimals, e.g. 1234567.5 prints as
	        // 1,234,567.50 in an English locale; the separators follow the default locale.
	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			String w_order_by = "";	        	        	        
			String w_uvjet   = "";	        	        	        

			if (i_sortsn == 0) {
				w_order_by = " t3.sifosa ";
			} else {
				w_order_by = " t3.nazosa ";
			}
			
			// Values other than 0, 1 and 2 leave w_uvjet empty, which lists all assets as 0 does.
			switch (i_statosa) {
				// svi OSI
			case 0:
				w_uvjet = "  ";
				break;
				// samo aktivni OSi
			case 1:
				w_uvjet = " and t3.vrpro < 2 ";
				break;
				// samo rashodovani OSi
			case 2:
				w_uvjet = " and t3.vrpro > 1 ";
				break;
			default:
				break;
			}		
			// Subquery t1 sums amortisation per asset, group, rate and year from tstavka_os up to
			// month l_mm of l_godina, passing each amount through iznosi_old with its own year and
			// the report year. The outer part joins the group, RJ, owning unit (level 40, reached
			// through the RJ at level 50) and account names. It filters by account range,
			// owning-unit range and acquisition no later than the report month. group by lists
			// every non-aggregated column by position, leaving out column 8 (stopa, a max), so
			// each asset gives one row.
			String strsql =  
				"select " +
				"    t4.siforgj," +
				"    t4.nazorgj," +
				"    t3.konto,  " +
				"    t5.nazkon, " +
				"    t3.sifosa, " +
				"    t3.nazosa, " +
				"    t3.datnab, " +
				"    max(t1.stopa) as stopa, " +				
				" " +
				"    iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, " +
				"    t3.iznosd," +
				"    t3.brkom,  " +
				"    max(t1.sifgrup) as sifgrup ," +
				"    max(t2.nazgrup) as nazgrup ," +
				"    max(coalesce(t1.ides,1)) as ides, " +				
				"    sum(coalesce(t1.iznosam,0)) as iznosam, " +
				"    sum(coalesce(t1.kumamo,0)) as kumamo " +				
				" from " +	
				"    tosa t3 " +
				"    left join " +
				"    (select " +
				"          sifosa, " +
				"          sifgrup," +				
				"          stopa,  " +
				"          ggamo,  " +									
				"          1 as ides, " +				
				"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, " +  
				"          0 as kumamo  " +				
				"     from tstavka_os   " +
				"     where   " +
				"           poduzece=?" +
				"       and       oj=?" +
				"        " +
				"       and statsav<>9 " +
				"       and brobrad<99999999 " +
				"       and (ggamo < ?" +
				"            or (ggamo = ?" +
				"                and  mmamo <= ? )) " +
				"     group by " +
				"          sifosa, " +
				"          sifgrup," +				
				"          stopa,  " +
				"          ggamo   " +				
				"    ) t1  on  t1.sifosa=t3.sifosa " +
				"         left join tamog t2 on " +
				"              t2.poduzece=?" +
				"          and   t2.godina=?" +
				"          and       t2.oj=?" +
				"          and t2.sifgrup=t1.sifgrup " +
				"         left join torgjed t6 on " +
				"              t6.poduzece=?" +
				"          and t6.nivoorg=50 " +
				"          and t6.siforgj=t3.rj " +
				"         left join torgjed t4 on" +
				"            t4.poduzece=?" +
				"        and t4.nivoorg=40 " +
				"        and t4.siforgj=t6.vlasnik" +
				"         left join tkontpl t5 on " +
				"              t5.poduzece=?" +
				"          and t5.godina  =?" +
				"          and t5.oznaka  =2" +
				"          and t5.konto=t3.konto " +
				" where   " +
				"       t3.poduzece=?" +
				"   and t3.oj=?" +
				"   and t3.konto between ? and ? " +
				"   and t4.siforgj between ? and ?" +
				"   and (extract(year from t3.datnab) < ?" +
				"            or (extract(year from t3.datnab) = ?" +
				"                and  extract(month from t3.datnab) <= ? )) "+ w_uvjet +
				" group by  1,2,3,4,5,6,7,9,10,11 " +
				" having " +
				"        max(coalesce(t1.ides,1))=1 " +
				" order by " +
				"      t4.siforgj, " +
				"      t3.konto,   " + w_order_by;

			// A scrollable result set is needed because the first row is read ahead and
			// rs.beforeFirst rewinds before the main loop.
			PreparedStatement stmt = con.prepareStatement( strsql,
					ResultSet.TYPE_SCROLL_SENSITIVE,
					ResultSet.CONCUR_READ_ONLY );

			// toLong throws NumberFormatException for non-numeric arguments; the catch at the end
			// of this method turns that into a BMException.
			long l_poduzece = toLong(w_poduzece);
			long l_trgovina = toLong(w_trgovina);
			long l_godina   = toLong(w_godina);
			long l_mm       = toLong(w_mm);
			// The bind order must follow the placeholders as they appear in strsql: two report
			// years for iznosi_old, the t1 filter (company, unit, year, year, month), the t2, t6,
			// t4 and t5 joins, and then the outer filter (company, unit, account range, RJ range,
			// year, year, month). That makes 23 values, and a placeholder inserted anywhere shifts
			// every later one.
			int p = 1;
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_poduzece);
			stmt.setLong(p++, l_trgovina);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_mm);
			stmt.setLong(p++, l_poduzece);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_trgovina);
			stmt.setLong(p++, l_poduzece);
			stmt.setLong(p++, l_poduzece);
			stmt.setLong(p++, l_poduzece);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_poduzece);
			stmt.setLong(p++, l_trgovina);
			stmt.setString(p++, s_kontood);
			stmt.setString(p++, s_kontodo);
			stmt.setInt(p++, i_rjod);
			stmt.setInt(p++, i_rjdo);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_mm);

			ResultSet rs = stmt.executeQuery();

			// An empty result stops the report with a BMException; the constructor then deletes
			// the partial PDF.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			} else {
				// Preloading the group key from the first row keeps the first pass of the loop
				// from triggering a control break and printing empty totals.
				o_konto = Strip(Fun.myGetString(rs, "konto"), i_konto8 );
				nazkon  = Fun.myGetString(rs, "nazkon").trim();
				o_rj    = Fun.myGetInt(rs, "siforgj" );
				
				sifosa  = Fun.myGetLong(rs, "sifosa");
				nazosa  = Fun.myGetString(rs, "nazosa").trim();
				sifgrup = Fun.myGetLong(rs, "sifgrup");
				nazgrup = Fun.myGetString(rs, "nazgrup").trim();
				nazorgj= Fun.myGetString(rs, "nazorgj").trim();
				// Rewinds so that the loop below starts again at the first row.
				rs.beforeFirst();
			}

			PageHead(); // prva zaglavlja

			Cell cell = null;
			Table datatable = null;
			// The first barcode goes in the left pair of the three value columns, and the side
			// switches on every barcode row.
			boolean b_lr = true; 
			while (rs.next() ) { // glavna petlja rs				
				redbr++;
				konto   = Strip(Fun.myGetString(rs, "konto"), i_konto8 );
				rj      = Fun.myGetInt(rs, "siforgj" );
				
				// A break happens when either the stripped account or the RJ differs. Example:
				// with rows (RJ 5, 022000), (RJ 5, 022000), (RJ 6, 022000), the third row breaks
				// on RJ alone, so the total for account 022000 in RJ 5 prints first and the RJ 5
				// total follows it. UkupnoKonto always runs before UkupnoRJ, so each account total
				// sits inside its RJ.
				if ( !(o_konto.compareTo(konto) == 0 && o_rj==rj)) {
					
					// Uses o_konto, nazkon and the k_ totals, which still hold the previous group;
					// this is why nazkon is read only after this call.
					UkupnoKonto(datatable); // ukupno za pocetno ili neko vec staro konto					
					o_konto = konto;
					k_iznosna  = 0;
					k_iznosd   = 0;
					k_iznosam  = 0;
					k_kumamo   = 0;
					
					nazkon  = Fun.myGetString(rs, "nazkon").trim();
					// The RJ total follows the account total of the same break, and it is printed
					// before nazorgj takes the new unit's name.
					if (o_rj != rj) {						
						UkupnoRJ(datatable); // ukupno za prethodnu rj
						o_rj = rj;					
						r_iznosna  = 0;
						r_iznosd   = 0;
						r_iznosam  = 0;
						r_kumamo   = 0;
						nazorgj= Fun.myGetString(rs, "nazorgj").trim();
					}
				}
				
				// export zapisa
				if (datatable != null) {
					// datatable still holds the previous row plus any totals just appended; it is
					// null only on the first pass. fitsPage checks whether the table fits the
					// space left on the page with a 5-point margin; if it does not, a new page
					// starts with its heading before the table is added.
					if (!writer.fitsPage(datatable, 5f)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}				
				datatable = getTable();
				
				nazorgj= Fun.myGetString(rs, "nazorgj").trim();
				sifosa  = Fun.myGetLong(rs, "sifosa");
				nazosa  = Fun.myGetString(rs, "nazosa").trim();
				datnab  = Fun.myGetDate(rs, "datnab");
				stopa   = Fun.myGetDouble(rs, "stopa");
				brkom   = Fun.myGetLong(rs, "brkom");
				sifgrup = Fun.myGetLong(rs, "sifgrup");
				nazgrup = Fun.myGetString(rs, "nazgrup").trim();
				// sve iznose na komadne
				iznosna = Fun.round(brkom*Fun.myGetDouble(rs, "iznosna"), 2);	
				// Amounts from the query are per piece; each of them, iznosna included, is
				// multiplied by brkom and rounded to two decimals, e.g. 100.50 with brkom 3 gives
				// 301.50.
				iznosd   = Fun.round(brkom*Fun.myGetDouble(rs, "iznosd"), 2);
				iznosam  = Fun.round(brkom*Fun.myGetDouble(rs, "iznosam"), 2);
				kumamo   = Fun.round(brkom*Fun.myGetDouble(rs, "kumamo"), 2);

				cell = new Cell(new Phrase(""+redbr, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(""+rj, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// In barcode mode the konto cell is blank, matching its blank header.
				cell = new Cell(new Phrase(b_barcod ? "" : konto, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(""+sifosa, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(" "+nazosa, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(datnab, stdateFormat), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
				// nab val.
				cell = new Cell(new Phrase(fiznos.format(iznosna), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// Barcode mode fills the same three columns as the amount branch, with a barcode
				// cell spanning two columns plus one blank cell, so each row still covers eleven
				// columns.
				if (b_barcod) {
					PdfContentByte cb = writer.getDirectContent();
					Barcode39 code39 = new Barcode39();
					// The barcode encodes the asset code's decimal digits; with a null font and
					// start-stop text off, no readable text is drawn under it.
					code39.setCode(""+sifosa);  
					code39.setBarHeight(14);
					code39.setX(1f);
					code39.setFont(null);
					code39.setStartStopText(false);
					// createImageWithBarcode builds the image from the writer's direct content;
					// null colours leave the library defaults.
					Image image39 = code39.createImageWithBarcode(cb, null, null); 
					
					if (b_lr) {
						cell = new Cell( new Phrase(new Chunk(image39, 0f, 0f)));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cell.setColspan(2);
						datatable.addCell(cell);						
						
						cell = new Cell(new Phrase(" ", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);					
						datatable.addCell(cell);					
					} else {
						cell = new Cell(new Phrase(" ", times8));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);					
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(new Chunk(image39, 0f, 0f)));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);						
					}
					b_lr =!b_lr;
				} else {
				
					// devizni iznos
					cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// ispravak vrijednosti
					cell = new Cell(new Phrase(fiznos.format(iznosam+kumamo), times8));
					// The value adjustment adds this period's amortisation to the cumulative
					// amount, and the book value subtracts both from the acquisition value, e.g.
					// 301.50 − 100.00 − 50.00 = 151.50.
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// knjigovodstvena vrijednost
					cell = new Cell(new Phrase(fiznos.format(iznosna-iznosam-kumamo), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				
				// kol
				cell = new Cell(new Phrase(""+brkom, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);	
				
				// Each row is added to all three levels at once, so the RJ, account and grand
				// totals are built from the same amounts.
				r_iznosna = r_iznosna + iznosna;
				r_iznosd  = r_iznosd + iznosd;
				r_iznosam = r_iznosam + iznosam;
				r_kumamo  = r_kumamo + kumamo;
				
				k_iznosna = k_iznosna + iznosna;
				k_iznosd  = k_iznosd + iznosd;
				k_iznosam = k_iznosam + iznosam;
				k_kumamo  = k_kumamo + kumamo;
				
				u_iznosna = u_iznosna + iznosna;
				u_iznosd  = u_iznosd + iznosd;
				u_iznosam = u_iznosam + iznosam;
				u_kumamo  = u_kumamo + kumamo;			
			} // end of while (rs.next() )
			
			// After the last row, the last account and RJ totals and then the grand total go into
			// the last row's table, which is placed with the same page-fit check. The result set
			// has at least one row here, so datatable is set.
			UkupnoKonto(datatable);
			UkupnoRJ(datatable);
			SveUkupno(datatable);
			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// Rethrowing keeps the message, such as the no-data text, for the constructor.
			throw new BMException(ep.getMessage());			
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}		
	}	

	/**
	 * UkupnoKonto
	 */
	private void UkupnoKonto(Table tab) {
		// Appends one bold subtotal row to tab for the account in o_konto. It holds a blank cell,
		// the label spanning five columns, the acquisition value, then either three amount cells
		// or one blank cell spanning three in barcode mode, and a blank quantity cell, eleven
		// columns in all. It reads the k_ totals but does not reset them; the caller does.
		// Exceptions, including a failed font load, are only printed.
		try {		
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD); 
	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	        float hdlead = 10;
			
			Table ltable = tab;

			Cell cell = null;
			
			cell = new Cell(new Phrase("",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Border value 1 is Rectangle.TOP, which draws a rule above the total row.
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// o_konto is the stripped account, so with i_konto8 0 it shows six characters.
			cell = new Cell(new Phrase("Ukupno za konto: "+o_konto+" - "+nazkon,  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(1);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// nab val
			cell = new Cell(new Phrase(fiznos.format(k_iznosna), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			
			if (b_barcod) {
				cell = new Cell(new Phrase("",  times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				cell.setLeading(hdlead);
				cell.setColspan(3);
				ltable.addCell(cell);
			} else {
				// devizni iznos
				cell = new Cell(new Phrase(fiznos.format(k_iznosd),  times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				cell.setLeading(hdlead);
				ltable.addCell(cell);
			
				// ispravak vrijednosti
				cell = new Cell(new Phrase(fiznos.format(k_iznosam+k_kumamo),  times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				cell.setLeading(hdlead);
				ltable.addCell(cell);
				
				// knjigovodstvena vrijednost
				cell = new Cell(new Phrase(fiznos.format(k_iznosna-k_iznosam-k_kumamo),  times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				cell.setLeading(hdlead);
				ltable.addCell(cell);
			}
			
			// kolicina
			cell = new Cell(new Phrase("",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * UkupnoRJ
	 */
	private void UkupnoRJ(Table tab) {
		// Same layout as UkupnoKonto, but for the RJ in o_rj with its name from nazorgj and the r_
		// totals; the foreign-amount cell in this row is left blank.
		try {		
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD); 
	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	        float hdlead = 10;
			
			Table ltable = tab;

			Cell cell = null;
			
			cell = new Cell(new Phrase("",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("Ukupno RJ: "+o_rj+" - "+nazorgj,  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(1);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// nab val
			cell = new Cell(new Phrase(fiznos.format(r_iznosna), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			if (b_barcod) {
				cell = new Cell(new Phrase("" ,  times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				cell.setLeading(hdlead);
				cell.setColspan(3);
				ltable.addCell(cell);
			} else {
			
			// devizni iznos
			cell = new Cell(new Phrase("",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// ispravak vrijednosti
			cell = new Cell(new Phrase(fiznos.format(r_iznosam+r_kumamo),  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// knjigovodstvena vrijednost
			cell = new Cell(new Phrase(fiznos.format(r_iznosna-r_iznosam-r_kumamo),  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			}
			
			// kolicina
			cell = new Cell(new Phrase("",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * SveUkupno
	 */
	private void SveUkupno(Table tab) {
		// Same row layout with the u_ grand totals; Report0 calls it once, after the loop.
		try {		
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.BOLD); 
	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	        float hdlead = 10;
			
			Table ltable = tab;

			Cell cell = null;
			
			cell = new Cell(new Phrase("",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// The currency label depends on the report year: a year below the threshold in the
			// code prints "kn", and any later year prints the euro sign.
			cell = new Cell(new Phrase("SVEUKUPNO " + ((Fun.Str2Int(w_godina) < 2023) ? "kn" : "\u20ac") + ":",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(1);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// nabavna vrijednost
			cell = new Cell(new Phrase(fiznos.format(u_iznosna),  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			if (b_barcod) {
				cell = new Cell(new Phrase("" ,  times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				cell.setLeading(hdlead);
				cell.setColspan(3);
				ltable.addCell(cell);
			} else {
			// devizni iznos
			cell = new Cell(new Phrase(fiznos.format(u_iznosd),  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// ispravak vrijednosti
			cell = new Cell(new Phrase(fiznos.format(u_iznosam+u_kumamo),  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// knjigovodstvena vrijednost
			cell = new Cell(new Phrase(fiznos.format(u_iznosna-u_iznosam-u_kumamo),  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			}
			
			// kolicina
			cell = new Cell(new Phrase("",  times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * getTable
	 * @return
	 * @throws DocumentException
	 * @throws BadElementException
	 */		
    private Table getTable() throws BadElementException, DocumentException {
        // Eleven columns whose relative widths add up to 100, so the description column gets 28
        // percent of the width. Every row written by Report0, UkupnoKonto, UkupnoRJ, SveUkupno and
        // PageHead spans exactly these eleven columns; autofill pads any short row with empty
        // cells.
        Table datatable = new Table(11);
		// The negative offset pulls each table up against the one before it, so the per-row tables
		// read as one continuous list.
		datatable.setOffset(-6f);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = {4.00f, 4.00f, 6.00f, 6.00f, 28.00f, 8.00f,
								10.00f, 10.00f, 10.00f, 10.00f, 4.00f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);		
		return datatable;
    }
	
	/**
	 * PageHead
	 * Ispis zaglavlja
	 */
	private void PageHead() {
		// Adds three tables: the unit name from GetNazivOJ, a title block with the RJ, account and
		// period limits, and the column header row. The column labels follow b_barcod so that they
		// match the cells Report0 writes. Exceptions are only printed, so a failed heading does
		// not stop the report.
		try {		
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL); 
			Font times8b = new Font(wtimesb, 8, Font.BOLD); 		
			Font times10b = new Font(wtimesb, 10, Font.BOLD); 		
			Font times14b = new Font(wtimesb, 14, Font.BOLD); 		
			Table tablenaslov = getTable();		
			Cell cell = null;

			// GetNazivOJ throws BMException on a database error; that ends up in the catch of this
			// method.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);		
			document.add(tablenaslov);	

			tablenaslov = getTable();		
			Cell cellnaslov = new Cell(new Phrase("L I S T A   O S A   P O   R J   I   P O   K O N T I M A", times14b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);

			// The limits are shown as they were entered, not in the padded form used by the query,
			// e.g. account "022" rather than "02200000".
			cellnaslov = new Cell(new Phrase("Od RJ: "+w_rjod+"  do RJ: "+w_rjdo, times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(14f);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Od konta: "+w_kontood+"  do konta: "+w_kontodo, times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(14f);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Do: "+w_mm+"/"+w_godina, times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading(14f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);	

			// zaglavlje  tabele			
			Table zagtable1 = getTable();
			// The positive offset leaves a small gap above the header row, unlike the data tables.
			zagtable1.setOffset(4f);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Red.br. ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			// Top and bottom rules frame the header row; data cells use the table default of no
			// border.
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("RJ ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase(b_barcod ? "" : "Konto ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("\u0160ifra ", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(" Naziv OSA", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Nabavna vrijednost", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(b_barcod ? "" : "Devizni iznos", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			// In barcode mode the label sits in the middle of the three value columns, above where
			// the barcodes alternate sides.
			cellz = new Cell(new Phrase(b_barcod ? "Barkod" :  "Ispravak vr.", times8b));
			if (b_barcod) {
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			} else {
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			}
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(b_barcod ? "" :  "Knjigov. vr.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Kol", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
						
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Funkcija GetNazivOJ
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		// Looks up the name of the level-10 unit with code oj in the company. It returns an empty
		// string when no row matches and wraps any error, including a non-numeric argument, in
		// BMException.
		String naziv = ""; 
		try {
			String sql = "select nazorgj "+
			"  from torgjed "+ 
			" where        poduzece = ?" +
			"   and nivoorg  = 10" + 
			"   and siforgj  = ?";			

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, toLong(poduzece));
			stmt_read.setLong(2, toLong(oj));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}

	/**
	 * Funkcija GetMaxObr
	 */
	public int GetMaxObr(String poduzece, String godina) throws BMException {
		// Returns the highest brobrad in tobrada_os for the company and year; obrada stays 0 if
		// the query returns no row.
		int obrada = 0; 
		try {
			String sql = "select max(brobrad) "+
			"  from tobrada_os "+ 
			" where        poduzece = ?" +
			"   and ggamo    = ?";			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, toLong(poduzece));
			stmt_read.setLong(2, toLong(godina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				obrada = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new BMException(sqle.getMessage());
		}
		return obrada;
	}
	
	
	private static long toLong(String s) {
		// Trims before parsing, so " 12" gives 12; null or non-numeric text throws.
		return Long.parseLong(s.trim());
	}

	/**
	 * Funkcija Strip
	 */
	public String Strip(String kon, int is8) {
		// With is8 equal to 0, keeps the first six characters, e.g. "02200000" becomes "022000";
		// any other is8 returns kon unchanged. A string shorter than six characters makes
		// substring throw; the error is printed and kon is returned unchanged.
		String k6 = kon; 
		try {		
			if (is8 == 0) {
				k6 = k6.substring(0, 6);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		return k6;
	}
	
	
	/**
	 * main
	 * @param args
	 */
	public static void main(String[] args) {						
		try {			
			// All the work happens in this constructor; a BMException from it, including the
			// no-data message, is printed and its localized message is passed to Fun.ErrDialog.
			Os20p18_1 m = new Os20p18_1(args);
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
