/*
 * Builds a landscape A4 PDF that lists tosa records grouped by account code, with a subtotal per
 * account and a grand total, for the company, unit, year and month given in thirteen command-line
 * arguments. The constructor reads IniXml settings and the arguments, creates a uniquely named PDF
 * in pdfDirectory, opens a JDBC connection and calls Report0. Report0 runs one SQL query and
 * streams its rows into the document through getTable, PageHead, UkupnoKonto and SveUkupno. Those
 * methods share state through fields: the document, the writer, the connection and the running
 * totals. If the report ends in a BMException the partial file is deleted; otherwise its path is
 * passed to Fun.run.
 */
package hr.obradex.os.os20p01;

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

public class Os20p17_1{
	
	/**
	 * Opened and closed only in the constructor; Report0 and PageHead add tables to it in between.
	 */
	Document			document       = null;
	/**
	 * Report0 uses it for fitsPage checks, and the constructor's BMException branch uses it to
	 * close the output stream.
	 */
	PdfWriter		writer;

	/**
	 * Filled from the IniXml options in the constructor; a missing key gets the default passed to
	 * opcije.get.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";

	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "", logoY = "", logoposX = "", logoposY = "", logoposXr = "", logoposYr = "", logoOfset = "";
	String fontpath = "", fontpathb = "";

	float F_logoOfset = 0;
	/**
	 * Pattern for the datnab column in each row; for example, 5 March 2021 prints as 05.03.2021.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	Connection con;

	/**
	 * Prefix of the output file name; createTempFile adds a random middle part and the .pdf
	 * suffix.
	 */
	String naziv_liste = "OsaPoKontima_";

	/**
	 * Raw arguments 0 to 12. They are assigned in declaration order, except that w_konto8 comes
	 * from args[9] and w_mm from args[10].
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_kontood = "";
	String w_kontodo = "";
	String w_mm = "";
	String w_konto8 = "";
	String w_sortsn = "";
	String w_statosa = "";	

	/**
	 * Derived in the constructor: padded account bounds, plus integer switches for account
	 * stripping, ordering and the status filter.
	 */
	String s_kontood = "";
	String s_kontodo = "";
	int i_konto8 = 0;
	int i_sortsn = 0;
	int i_statosa = 0;
	
	int i_brobrad = 0;
	
	int vrsta = 0;
	int ggamo = 0;
	int mmamood = 0;
	int mmamodo = 0;

	/**
	 * Stripped account code of the group being printed; when a row's stripped konto differs, the
	 * group is closed with a subtotal.
	 */
	String o_konto = "";
	int o_rj = 0;
	/**
	 * Running row number in the first column; it is not reset when the account changes.
	 */
	int redbr = 0;
	
	/**
	 * Values of the current result row; the four amounts already include the brkom multiplication.
	 */
	String konto = "";
	String nazkon = "";
	int rj = 0;
	String nazorgj = "";
	long sifosa = 0;
	String nazosa = "";
	Date datnab = null;
	double stopa = 0;
	double iznosna = 0;
	double iznosd = 0;
	long brkom = 0;
	long sifgrup = 0;
	String nazgrup = "";
	double iznosam = 0;
	double kumamo = 0;

	double r_iznosna = 0;
	double r_iznosd = 0;
	double r_iznosam = 0;
	double r_kumamo = 0;

	/**
	 * Per-account totals, printed by UkupnoKonto and set back to zero on each account change.
	 */
	double k_iznosna = 0;
	double k_iznosd = 0;
	double k_iznosam = 0;
	double k_kumamo = 0;

	/**
	 * Totals over every row, printed once by SveUkupno at the end.
	 */
	double u_iznosna = 0;
	double u_iznosd = 0;
	double u_iznosam = 0;
	double u_kumamo = 0;

	/**
	 * Needs at least thirteen arguments. The args reads sit outside any try, so a shorter array
	 * throws ArrayIndexOutOfBoundsException straight to the caller.
	 */
	public Os20p17_1(String[] args) throws BMException {

		try {
			// A failure here is only printed; the opcije lookups below still run.
			hr.obradex.util.IniXml.IniXml();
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

		// Fallback path, used only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_kontood = args[7];
		w_kontodo = args[8];
		w_konto8 = args[9];
		w_mm = args[10];
		w_sortsn = args[11];
		w_statosa = args[12];

		// Account bounds are right-padded to eight characters so the string BETWEEN compares
		// equal-length codes, the lower with zeros and the upper with nines; for example a lower
		// "02" becomes "02000000", and an argument longer than eight is cut to its first eight.
		s_kontood = (w_kontood + "00000000").substring(0, 8);
		s_kontodo = (w_kontodo + "99999999").substring(0, 8);
		// i_konto8 zero cuts account codes to six characters; i_sortsn zero orders by sifosa and
		// anything else by nazosa.
		i_konto8 = Fun.Str2Int(w_konto8);
		i_sortsn = Fun.Str2Int(w_sortsn);
		i_statosa = Fun.Str2Int(w_statosa);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// Each run gets its own file in pdfDirectory, so two runs do not write to the same
			// PDF.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// logoOfset must parse as a float. The "N/A" default makes Float.parseFloat throw
		// NumberFormatException, and since this line precedes the try, it leaves the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failure is only printed and con stays null. The first query in Report0 then
				// fails, and that failure arrives here as a BMException.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// Registered before document.open() so the handler is in place for every page, the
			// first one included.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Lista OSa po kontima");

			// open the document
			document.open();


			// and document content
			Report0();

			// close the document
			document.close();

			// close jdbc related stuff
			try {
				// A failure to close is printed and does not stop Fun.run below.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Fun.run gets the finished PDF path as its only argument.
			Fun.run(ppp);
			

		} catch (BMException ep) {
			// Drop the partial PDF: close its stream (close() of a document without pages throws
			// before closing it) and the connection, and delete the file.
			try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
			try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			new File(sNameOfPdf).delete();
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Other exceptions are rewrapped with the same message; this branch does not delete
			// the output file.
			throw new BMException(e.getMessage());
		}
	}


	private void Report0() throws BMException {

		// Runs the report query and writes each result row as its own one-row table. Each table is
		// held back one step, so the account subtotal can be appended to the last row of its
		// account before that table is placed.
		try {

			// The third argument true embeds the font, and Cp1250 lets characters such as Š in the
			// texts print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8.0f, Font.NORMAL);
			// For example, 1234567.5 prints as 1,234,567.50 under an English default locale; the
			// grouping and decimal signs follow the JVM default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			String w_order_by = "";
			String w_uvjet = "";
			
			if (i_sortsn == 0)
				w_order_by = " t3.sifosa ";
			else
				w_order_by = " t3.nazosa ";
			
			// An i_statosa other than 0, 1 or 2 leaves w_uvjet empty, which gives the same result
			// as 0.
			switch (i_statosa) {
			case 0:
				w_uvjet = "  ";
				break;
			case 1:
				w_uvjet = " and t3.vrpro < 2 ";
				break;
			case 2:
				w_uvjet = " and t3.vrpro > 1 ";
				break;
			}
			
			// Returns one row per tosa record of the company and unit acquired up to month w_mm of
			// w_godina, with amounts summed from the t1 subquery over tstavka_os entries up to the
			// same month. t6 is the level-50 unit in t3.rj, and t4 is its owner at level 40, whose
			// siforgj is printed as RJ. w_uvjet and w_order_by are spliced in as text and hold no
			// placeholders, so they do not shift the parameter positions. GROUP BY names every
			// non-aggregate column by position, skipping 8 and 12 to 16.
			String strsql = "select " + //
					"    t4.siforgj,"+//
					"    t4.nazorgj,"+//	
					"    t3.konto," + //
					"    t5.nazkon," + //
					"    t3.sifosa," + //
					"    t3.nazosa," + //
					"    t3.datnab," + //
					"    max(t1.stopa) as stopa, " + //
					"     iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "+//
					"    t3.iznosd," + //
					"    t3.brkom,  "+//
					"    max(t1.sifgrup) as sifgrup ," + //
					"    max(t2.nazgrup) as nazgrup ," + //
					"    max(coalesce(t1.ides,1)) as ides, " + //
					"    sum(coalesce(t1.iznosam,0)) as iznosam, " + //
					"    sum(coalesce(t1.kumamo,0)) as kumamo " + //
					" from " + //
					"    tosa t3 " + //
					"    left join " + //
					"    (select " + //
					"          sifosa, " + //
					"          sifgrup,"+//
					"          stopa,  "+//
					"          ggamo,  "+//					
					"          1 as ides, " + //
					"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, " + //
					"          0 as kumamo  " + //
					"     from tstavka_os   " + //
					"     where   " + //
					"           poduzece=?"+//
					"       and       oj=?        "+//
					"       and statsav<>9 " + //
					"       and brobrad<99999999 " + //
					"       and (ggamo < ?            or (ggamo = ?                and  mmamo <= ? )) " + //
					"     group by " + //
					"          sifosa, " + //
					"          sifgrup,"+//
					"          stopa,  "+//
					"          ggamo   " + //
					"    ) t1  on  t1.sifosa=t3.sifosa " + //
					"         left join tamog t2 on " + //
					"              t2.poduzece=?"+ //
					"          and   t2.godina=?"+ //
					"          and       t2.oj=?"+ //
					"          and t2.sifgrup=t1.sifgrup " + //
					"         left join torgjed t6 on " + //
					"              t6.poduzece=?"+ //
					"          and t6.nivoorg=50 " + //
					"          and t6.siforgj=t3.rj " + //
					"   \t   left join torgjed t4 on"+//
					"  \t\t    t4.poduzece=?"+//
					"  \t\tand t4.nivoorg=40 "+//
					"  \t\tand t4.siforgj=t6.vlasnik"+//
					"         left join tkontpl t5 on " + //
					"              t5.poduzece=?"+ //
					"          and t5.godina  =?"+ //
					"          and t5.oznaka  =2"+//
					"          and t5.konto=t3.konto " + //
					" where   " + //
					"       t3.poduzece=?"+//
					"   and t3.oj=?"+//
					"   and t3.konto between ? and ? " + //
					"   and (extract(year from t3.datnab) < ?            or (extract(year from t3.datnab) = ?                and  extract(month from t3.datnab) <= ? )) " + //
					w_uvjet +//
					" group by 1,2,3,4,5,6,7,9,10,11 " + //
					" having " + //
					"        max(coalesce(t1.ides,1))=1 " + //
					" order by " + //
					"      t3.konto,   " + //
					"      t4.siforgj, "+//
					w_order_by;


			// Scroll-insensitive so rs.beforeFirst() can rewind after the first row is read ahead;
			// a forward-only result set would reject that call.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// A non-numeric argument throws NumberFormatException here, and the generic catch
			// turns it into a BMException.
			long l_poduzece = Long.parseLong(w_poduzece.trim());
			long l_trgovina = Long.parseLong(w_trgovina.trim());
			long l_godina = Long.parseLong(w_godina.trim());
			long l_mm = Long.parseLong(w_mm.trim());
			// There are 21 placeholders, bound in the order they appear in strsql. First come the
			// two iznosi_old years, then t1 (company, unit, year, year, month), t2 (company, year,
			// unit), the company for t6 and for t4, and t5 (company, year). Last comes the outer
			// filter (company, unit, both account bounds, year, year, month).
			int p = 1;
			// w_godina is bound as text because the SQL casts it with ::numeric.
			stmt.setString(p++, w_godina);
			stmt.setString(p++, w_godina);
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
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_godina);
			stmt.setLong(p++, l_mm);

			ResultSet rs = stmt.executeQuery();
			// With no rows, the BMException thrown here makes the constructor close the stream and
			// delete the PDF.
			if (!rs.next()) {
				throw new BMException(
						Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			// The first row is read ahead to seed o_konto and nazkon, so the loop's first row does
			// not count as an account change.
			o_konto = Strip(Fun.myGetString(rs, "konto"), i_konto8);
			nazkon = Fun.myGetString(rs, "nazkon").trim();
			o_rj = Fun.myGetInt(rs, "siforgj");
			
			sifosa = Fun.myGetLong(rs, "sifosa");
			nazosa = Fun.myGetString(rs, "nazosa").trim();

			sifgrup = Fun.myGetLong(rs, "sifgrup");
			nazgrup = Fun.myGetString(rs, "nazgrup").trim();	

			nazorgj = Fun.myGetString(rs, "nazorgj").trim();			

			// Rewinds so the loop below processes the first row again as data.
			rs.beforeFirst();

			
			// The first page heading is written before any data table.
			PageHead();

			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {
				redbr++;

				// Stripped the same way as o_konto, so with i_konto8 zero, codes that share their
				// first six characters, such as 02200011 and 02200019, form one group.
				konto = Strip(Fun.myGetString(rs, "konto"), i_konto8);
				rj = Fun.myGetInt(rs, "siforgj");
				o_rj = rj;
				
				// The subtotal goes onto the held table before o_konto and nazkon move on, because
				// UkupnoKonto prints those two fields.
				if (o_konto.compareTo(konto) != 0) {

					UkupnoKonto(datatable);
					o_konto = konto;
					k_iznosna = 0;
					k_iznosd = 0;
					k_iznosam = 0;
					k_kumamo = 0;
					nazkon = Fun.myGetString(rs, "nazkon").trim();

					// When the table would not fit with 5 points to spare, a new page with its
					// heading is started first, so the last row and its subtotal move together.
					if (!writer.fitsPage(datatable, 5)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					// Set to null so the check below does not add the same table a second time.
					datatable = null;

				}
				
				// The previous row's table is placed only now that no subtotal belongs after it.
				if (datatable != null) {					
					if (!writer.fitsPage(datatable, 5)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}

				// A fresh table for this row, held until the next row or the end of the loop.
				datatable = getTable();						

				nazorgj = Fun.myGetString(rs, "nazorgj").trim();				
				sifosa = Fun.myGetLong(rs, "sifosa");
				nazosa = Fun.myGetString(rs, "nazosa").trim();
				datnab = Fun.myGetDate(rs, "datnab");
				stopa = Fun.myGetDouble(rs, "stopa");
				brkom = Fun.myGetLong(rs, "brkom");
				sifgrup = Fun.myGetLong(rs, "sifgrup");
				nazgrup = Fun.myGetString(rs, "nazgrup").trim();

				// Each fetched amount is multiplied by brkom and passed to Fun.round with 2; for
				// example, brkom 3 and iznosna 1200.00 give 3600.00.
				iznosna = Fun.round(brkom * Fun.myGetDouble(rs, "iznosna"), 2);
				iznosd  = Fun.round(brkom * Fun.myGetDouble(rs, "iznosd"), 2);
				iznosam  = Fun.round(brkom * Fun.myGetDouble(rs, "iznosam"), 2);
				kumamo  = Fun.round(brkom * Fun.myGetDouble(rs, "kumamo"), 2);
							
				// Eleven cells, in the order of getTable's columns and PageHead's header row.
				cell = new Cell(new Phrase((redbr) + "", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(rj + "", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);				
				
				cell = new Cell(new Phrase(konto, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);				
				
				cell = new Cell(new Phrase(sifosa + "", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);				
				
				cell = new Cell(new Phrase(" "+nazosa, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(datnab, stdateFormat), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);				
				
				cell = new Cell(new Phrase(fiznos.format(iznosna), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);					

				// Column nine shows iznosam + kumamo and column ten shows iznosna minus both. For
				// example, iznosna 3600, iznosam 900 and kumamo 0 print 900.00 and 2,700.00.
				cell = new Cell(new Phrase(fiznos.format(iznosam+kumamo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);				
				
				cell = new Cell(new Phrase(fiznos.format(iznosna-iznosam-kumamo), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(brkom+"", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// r_ and u_ are never reset, while k_ is reset on each account change.
				r_iznosna += iznosna;
				r_iznosd  += iznosd;
				r_iznosam += iznosam;
				r_kumamo  += kumamo;
				
				k_iznosna += iznosna;
				k_iznosd  += iznosd;
				k_iznosam += iznosam;
				k_kumamo  += kumamo;

				u_iznosna += iznosna;
				u_iznosd  += iznosd;
				u_iznosam += iznosam;
				u_kumamo  += kumamo;

			}
			
			// The last held table receives the final account's subtotal and then the grand total,
			// so all three are placed as one table.
			UkupnoKonto(datatable);
			SveUkupno(datatable);					

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	// ------------------------------------------------------------------------------------------

	private void UkupnoKonto (Table tab){

		// Appends an 11-cell row to tab, each cell with only a top border: an empty cell, a label
		// spanning five columns, the four account amounts and a closing empty cell. Any exception,
		// such as an unreadable fontpathb, is printed, and the row may stay incomplete.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8.0f, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			float hdlead = 10;

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);					
		
			// For example, o_konto 022000 prints "Ukupno za konto: 022000 - " followed by the
			// account name.
			cell = new Cell(new Phrase("Ukupno za konto: "+o_konto+" - "+nazkon, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan (5);			
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(k_iznosna), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(k_iznosd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// Same formulas as the data rows, applied to the k_ totals.
			cell = new Cell(new Phrase(fiznos.format(k_iznosam+k_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);						

			cell = new Cell(new Phrase(fiznos.format(k_iznosna-k_iznosam-k_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);												
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);					
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------------------------------------		

	private void SveUkupno (Table tab){
		
		// Same layout as UkupnoKonto, but with the u_ totals and a fixed label; exceptions are
		// printed and not rethrown.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8.0f, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			float hdlead = 10;

			Table ltable = tab;
			Cell cell = null;

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);					

			// Years below 2023 get kn and later years the euro sign; for example, w_godina 2022
			// prints "SVEUKUPNO kn:".
			cell = new Cell(new Phrase("SVEUKUPNO "+(Fun.Str2Int(w_godina) <2023?"kn":"\u20ac")+":", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan (5);			
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(u_iznosna), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(u_iznosd), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(u_iznosam+u_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);						

			cell = new Cell(new Phrase(fiznos.format(u_iznosna-u_iznosam-u_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);												
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);					
	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}				
	
	// ------------------------------------------------------------------------------------------	
	
	private Table getTable() throws BadElementException, DocumentException{

		// Every table in the report, heading tables included, comes from here, so their columns
		// line up.
		Table datatable = new Table(11);
		// The negative offset pulls each table up against the previous one, so the per-row tables
		// read as one list; PageHead overrides it with 4 for the column header.
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// Relative widths, summing to exactly 100, with the widest share going to the name column.
		float[] headerwidths = {4, 4, 6, 6, 28, 8, 10, 10, 10, 10, 4 }; // percent UKUPNO = 100
		
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		// A row left short is filled with empty cells up to the eleven columns.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		// With no default border, only cells that set one, such as header and total cells, draw
		// lines.
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);
		
		return datatable;
	}


	private void PageHead() {

     // Writes the heading for the current page: the unit name from GetNazivOJ, the title, the
     // account range as typed, the period, and the column header row. Report0 calls it first and
     // after every newPage. Any exception is printed, and the remaining heading parts are skipped.
     try {

        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times8 = new Font(wtimes, 8.0f, Font.NORMAL);
        Font times8b = new Font(wtimesb, 8.0f, Font.BOLD);
        Font times10b = new Font(wtimesb, 10.0f, Font.BOLD);
        Font times14b = new Font(wtimesb, 14.0f, Font.BOLD);
     
        Table tablenaslov = getTable();
        Cell cell = null;

        // w_trgovina serves as the unit code for the level-10 lookup.
        cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(11);
        tablenaslov.addCell(cell);
        document.add(tablenaslov);

        tablenaslov = getTable();

        Cell cellnaslov = new Cell(new Phrase(
        "L I S T A   O S A   P O   K O N T I M A", times14b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellnaslov.setColspan(11);
        cellnaslov.setLeading(12);
        tablenaslov.addCell(cellnaslov);

        // Both bounds are shown as they were typed.
        cellnaslov = new Cell(new Phrase("Od konta: "+w_kontood+"  do konta: "+w_kontodo, times10b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellnaslov.setColspan(11);
        cellnaslov.setLeading(14);
        tablenaslov.addCell(cellnaslov);
        
        // For example, w_mm 6 and w_godina 2024 print "Do: 6/2024".
        cellnaslov = new Cell(new Phrase("Do: "+w_mm+"/"+w_godina, times10b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellnaslov.setColspan(11);
        cellnaslov.setLeading(14);
        tablenaslov.addCell(cellnaslov);                    
        
        document.add(tablenaslov);

        //ZAGLAVLJE 1
        Table zagtable1 = getTable();
        // A positive offset keeps a gap between the title block and the column header.
        zagtable1.setOffset(4);

        Cell cellz = null;

        cellz = new Cell(new Phrase("Red.br. ", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        // Top and bottom borders frame the header row; the data rows below have no borders.
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);				
        
        cellz = new Cell(new Phrase("RJ ", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);				

        cellz = new Cell(new Phrase("Konto ", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);				

        cellz = new Cell(new Phrase("\u0160ifra ", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);				

        cellz = new Cell(new Phrase(" Naziv OSA", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);						

        cellz = new Cell(new Phrase("Datum", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);									

        cellz = new Cell(new Phrase("Nabavna vrijednost", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);									
        
        cellz = new Cell(new Phrase("Devizni iznos", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);									

        cellz = new Cell(new Phrase("Ispravak vr.", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);									

        cellz = new Cell(new Phrase("Knjigov. vr.", times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);									

        cellz = new Cell(new Phrase("Kol",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellnaslov.setLeading(8);
        cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
        zagtable1.addCell(cellz);									
																											
        document.add(zagtable1);

      } catch (Exception e) {
       e.printStackTrace();
    }

  }



	/*****************************************************************************************
	 * GetNazivOJ
	 * @throws BMException 
	 *****************************************************************************************/
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		// Returns the trimmed nazorgj of the level-10 torgjed entry for the company and unit, or
		// an empty string when there is none. Non-numeric arguments and SQL errors are rethrown as
		// BMException.
		String naziv = "";
		try {

			String sql = "select nazorgj" + "   from torgjed" + "  where"
					+ "        poduzece = ?" + "   and nivoorg  = 10"
					+ "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

			return naziv;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/*****************************************************************************************
	 * GetMaxObr
	 * @throws BMException 
	 *****************************************************************************************/
	public int GetMaxObr(String poduzece, String godina) throws BMException {
		// Returns the highest brobrad in tobrada_os for the company and year. An aggregate query
		// yields one row, so the result is whatever Fun.myGetInt gives for that value, including a
		// NULL maximum.
		int obrada = 0;

		try {

			String sql = "select max(brobrad)" + "   from tobrada_os"
					+ "  where" + "        poduzece = ?"
					+ "   and ggamo    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(godina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				obrada = Fun.myGetInt(rs, 1);
			}

			rs.close();
			stmt_read.close();

			return obrada;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/*****************************************************************************************
	 * Strip
	 *****************************************************************************************/
	public String Strip(String kon, int is8) {
		// When is8 is 0, cuts an account code to its first six characters; for example, 02200011
		// becomes 022000. Any other is8 returns the code as given. A code shorter than six
		// characters makes substring throw; the exception is printed and the code is returned
		// unchanged.
		String k6 = kon;
		try {

			if (is8 == 0)
				k6 = k6.substring(0, 6);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}

		return k6;
	}

	/******************************************************************************************
	 * Main program
	 *****************************************************************************************/
	public static void main(String[] args) {

		// The constructor does all the work; any exception it throws is printed and shown through
		// Fun.ErrDialog with its localized message.
		try {
			Os20p17_1 m = new Os20p17_1(args);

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
