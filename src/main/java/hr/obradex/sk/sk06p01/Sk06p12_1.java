/*
 * Produces a monthly customer sub-ledger journal as a PDF and records each account's monthly
 * totals back into the database. The constructor reads settings from IniXml, creates a uniquely
 * named PDF in pdfDirectory, and opens the document. It then runs Report0, closes the document and
 * connection, and hands the file to Fun.run. Report0 opens the shared connection, reads the
 * month's rows from tkupci and tprelk, and writes one small table per row. It adds subtotal rows
 * per si/temelj pair and per konto, starting each konto on a new page with a header from PageHead.
 * Carry-forward sums come from tzbirk via GetDonos, which caches them in the GD_ fields; SetDonos
 * stores the month's totals inside one transaction that Report0 commits or rolls back.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Sk06p12_1 {

	/**
	 * Created in the constructor. Every table, header and total row is added through it, so it
	 * must be open before Report0 runs.
	 */
	Document document = null;

	/**
	 * Bound to document. Used for the fitsPage checks before each table and for the direct content
	 * that places the logo.
	 */
	PdfWriter writer;

	/**
	 * The settings from here to fontpathb are filled from IniXml.opcije in the constructor, and
	 * each becomes "N/A" when its key is absent.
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
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Numeric form of logoOfset, or 0 when that setting is not a valid float. PageHead adds it to
	 * the first header table's offset.
	 */
	float F_logoOfset = 0.0f;

	/**
	 * Opened in Report0 and closed by the constructor after the document is closed. PageHead,
	 * GetDonos, SetDonos, GetBrojDnevnika and GetNazivOJ all use it, so they only work while
	 * Report0 is running.
	 */
	Connection con = null;

	/**
	 * Prefix for the temporary PDF file name, and part of the fallback name.
	 */
	String naziv_liste = "DnevnikSK_";
	
	/**
	 * Copied from the command-line arguments. w_poduzece, w_godina, w_trgovina and w_mjesec are
	 * bound as numbers to every query through bindKey, so each must hold a whole number,
	 * optionally padded with spaces.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_mjesec = "";
	Date wd_datumk;

	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Replaced by the dateFormat setting in the constructor. Fun.FormatDate uses it for both date
	 * columns of a row.
	 */
	String dateFormat = "dd/MM/yyyy";
	
	/**
	 * Cache of the last GetDonos result. Because GD_konto starts at 0, a lookup for konto 0
	 * returns 0/0 from these initial values without querying.
	 */
	long GD_konto = 0;
	double GD_dug = 0.0;
	double GD_pot = 0.0;

	/**
	 * All the work happens here. args needs at least eight entries in the order shown, otherwise
	 * the array access throws before any setting is read.
	 */
	public Sk06p12_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_mjesec = args[7];

		// IniXML Separator
		try {
			// Loads the settings into IniXml.opcije. A failure is only printed, and the
			// constructor carries on with whatever the options then hold.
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
		// Fallback path, built by plain concatenation, so it only points inside pdfDirectory when
		// that setting ends with a separator. It is kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between prefix and suffix and creates the empty
			// file, so repeated runs never overwrite each other's PDFs. The FileOutputStream below
			// then writes into that file.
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
		// A missing or non-numeric logoOfset, such as "N/A", gives an offset of 0 instead of an
		// exception.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }

		try {

			// 1. kreiram objekt dokument vel. A4
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// 2. kreiram instancu za pisanje u dokument
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page event handler from Fun is attached before document.open, so it applies from
			// the first page onward.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

			writer.setPageEvent(events);

			document.addAuthor("Example Vendor");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Listanje temeljnica iz dnevnika");

			// 3. otvorim dokument
			document.open();

			// Opens the connection and writes the whole body. If it throws, the close calls and
			// Fun.run below are skipped, and the exception reaches the catch clauses at the end.
			Report0();

			// Closing the document finishes and flushes the PDF. This must happen before Fun.run
			// receives the path.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the finished PDF's path as a one-element argument array.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (BMException ep) {
			// Only BMException escapes the constructor. Any other exception is printed, and the
			// constructor returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the journal body using a one-row look-behind. Each row's table is added to the
	 * document only on the next iteration, or after the loop. That lets the temelj and konto
	 * subtotal rows be appended to the last row's table, so they land on the same page as that
	 * row. Any failure rolls back the tzbirk writes made by UkupnoKonto and is rethrown as
	 * BMException.
	 */
	private void Report0() throws BMException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		long konto = 0;
		int si = 0;
		long temelj = 0;
		Date datumk = null;
		int bst = 0;
		long sifpart = 0;
		long veza = 0;
		Date datumd = null;
		int oznaka = 0;
		double iznos = 0.0;
		int dev = 0;
		double iznosd = 0.0;
		String opis = ""; 

		// Journal number computed once from the first row's konto. It is then used in every header
		// and konto total of this run.
		int brdnev = 0;
		
		// Key of the previous row. o_konto == 0 means no row has been handled yet, which
		// suppresses the subtotals on the first row.
		long o_konto = 0;
		int o_si = 0;
		long o_temelj = 0;
		
		// Debit/credit sums of the current si/temelj group: wt_dug and wt_pot hold the iznos
		// amounts, and wt_dugd and wt_potd hold the iznosd amounts.
		double wt_dug = 0;
		double wt_pot = 0;
		double wt_dugd = 0;
		double wt_potd = 0;
		
		// Per-konto sums limited to rows whose sifpart or veza is nonzero. UkupnoKonto prints them
		// as the month's totals and stores them through SetDonos.
		double wp_dug = 0;
		double wp_pot = 0;
		double wp_dugd = 0;
		double wp_potd = 0;
		
		// Per-konto sums over all rows. They are reset only when konto changes.
		double wk_dug = 0;
		double wk_pot = 0;
		double wk_dugd = 0;
		double wk_potd = 0;

		try {
			
			// The first branch takes tkupci rows, joining tkonto by konto. The second takes tprelk
			// rows, joining tkonto where kontop equals the tprelk konto, and reports the mapped
			// t3.konto. tprelk rows get sifpart and veza 0 and use datumk as datumd. The ORDER BY
			// sorts by konto, kontop, datumk, si, temelj and bst, so each konto's rows are
			// contiguous, which the konto break logic relies on.
			String sql = 
					  "select "
					+ "    t1.konto  , "
					+ "    t3.kontop , "
					+ "    t1.si     , "
					+ "    t1.temelj , "
					+ "    t1.datumk , "
					+ "    t1.bst    , "
					+ "    t1.sifpart, "
					+ "    t1.veza   ,"
					+ "    t1.datumd , "
					+ "    t1.dev    , "
					+ "    t1.oznaka , "
					+ "    t1.iznos  , "
					+ "    t1.iznosd , "
					+ "    t1.opis  "
					+ " from tkupci t1 "
					+ " left join tkonto t3 on                         "
					+ "                   t3.poduzece = t1.poduzece and"
					+ "                   t3.konto    = t1.konto     "
					+ " where t1.poduzece = ? "
					+ "   and t1.godina   = ? "
					+ "   and t1.oj       = ? "
					+ "   and extract(month from t1.datumk) = ? "
					+ " UNION ALL "
					+ "select "
					+ "    t3.konto , "
					+ "    t3.kontop , "
					+ "    t2.si     , "
					+ "    t2.temelj , "
					+ "    t2.datumk , "
					+ "    t2.bst    , "
					+ "    0 as sifpart,"
					+ "    0 as veza   ,"
					+ "    t2.datumk as datumd , "
					+ "    t2.dev    , "
					+ "    t2.oznaka , "
					+ "    t2.iznos  , "
					+ "    t2.iznosd , "
					+ "    t2.opis  "
					+ " from tprelk t2 "
					+ " left join tkonto t3 on         "
					+ "                   t3.poduzece = t2.poduzece and"
					+ "                   t3.kontop   = t2.konto      "
					+ " where t2.poduzece =  ? "
					+ "   and t2.godina   =  ? "
					+ "   and t2.oj       =  ? "
					+ "   and extract(month from t2.datumk) = ? "
					+ " order by 1,2,5,3,4,6";

			// Font from the fontpath setting, using the Cp1250 encoding and embedded in the PDF
			// (third argument true).
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, 0);

            // Two decimals with grouping, for example 1234567.5 becomes 1,234,567.50. The actual
            // separator characters come from the default locale.
            DecimalFormat fiznos =new DecimalFormat("###,###,##0.00");

            // get a connection
            try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver named by the dbDriver setting. Any failure to connect is
				// turned into a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				// Auto-commit is off, so all SetDonos writes of this run are committed together at
				// the end or rolled back on error.
				con.setAutoCommit(false);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scroll-insensitive result set is required by the rs.beforeFirst call below.
			stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Parameters 1 to 4 filter the tkupci branch and parameters 5 to 8 filter the tprelk
			// branch, with the same four values.
			bindKey(stmt, 1, w_poduzece);
			bindKey(stmt, 2, w_godina);
			bindKey(stmt, 3, w_trgovina);
			bindKey(stmt, 4, w_mjesec);
			bindKey(stmt, 5, w_poduzece);
			bindKey(stmt, 6, w_godina);
			bindKey(stmt, 7, w_trgovina);
			bindKey(stmt, 8, w_mjesec);
			rs = stmt.executeQuery();

			// The first row is read only to find the konto for the journal number and the first
			// header. beforeFirst then rewinds the result set, so the loop still processes that
			// row. No rows leads to a BMException, which is rolled back and rethrown.
			if (rs.next()) {
				konto = Fun.myGetLong(rs, "konto");
				brdnev = GetBrojDnevnika(konto);
				rs.beforeFirst();
			} else {
				throw new BMException(Fun.Convert("Ne postoje podaci za ovaj mjesec!"));
			}
			
			Cell cell = null;
			Table datatable = null;

			// The first page header uses the first row's konto.
			PageHead(konto, brdnev);
            
			while (rs.next()) {
				konto = Fun.myGetLong(rs, "konto");

				temelj = Fun.myGetLong(rs, "temelj");
				si = Fun.myGetInt(rs, "si");

				// A group break happens when konto, si or temelj differs from the previous row,
				// but never on the first row. The temelj totals are always written first. Konto
				// totals follow only when konto itself changed, and they also write that konto's
				// tzbirk row through UkupnoKonto.
				if ((o_konto != konto 
						|| o_si != si 
						|| o_temelj != temelj) 
						&& o_konto != 0) {
					// ispis ukupno temeljnica
					if (datatable == null) {
						datatable = getTable();
					}
					UkupnoTemeljnica(datatable, wt_dug, wt_pot, wt_dugd,wt_potd);
					wt_potd = 0.0;
					wt_dugd = 0.0;
					wt_pot = 0.0;
					wt_dug = 0.0;
					if (o_konto != konto) {
						// ispis ukupno konto
						UkupnoKonto(datatable, o_konto, brdnev, wk_dug, wk_pot, wk_dugd,wk_potd,wp_dug, wp_pot, wp_dugd,wp_potd);
						wk_potd = 0.0;
						wk_dugd = 0.0;
						wk_pot = 0.0;
						wk_dug = 0.0;
						wp_potd = 0.0;
						wp_dugd = 0.0;
						wp_pot = 0.0;
						wp_dug = 0.0;
						// If the previous row's table, now carrying the totals, does not fit in
						// the remaining space, a new page is started. Its header uses o_konto,
						// because those rows and totals belong to the old konto.
						if (!writer.fitsPage(datatable,4.0f)) {
							document.newPage();
							PageHead(o_konto, brdnev);
						}
						document.add(datatable);
						// Each konto starts on a fresh page, with a header showing the new konto
						// and its carry-forward.
						document.newPage();
						PageHead(konto, brdnev);
						// Setting the table to null stops the check below from adding the same
						// table a second time.
						datatable = null;
					}
				}
				
				datumk = Fun.myGetDate(rs, "datumk");
				bst = Fun.myGetInt(rs, "bst");
				sifpart = Fun.myGetLong(rs, "sifpart");
				veza = Fun.myGetLong(rs, "veza");
				datumd = Fun.myGetDate(rs, "datumd");
				dev = Fun.myGetInt(rs, "dev");
				oznaka = Fun.myGetInt(rs, "oznaka");
				iznos = Fun.myGetDouble(rs, "iznos");
				iznosd = Fun.myGetDouble(rs, "iznosd");
				opis = Fun.myGetString(rs, "opis");
					
                // ako zapis ne stane u stranicu idem na novu i opet ispisujem header
				if (datatable!=null) { 
    				if (!writer.fitsPage(datatable, 4.0f)) {
    		        	document.newPage();
    		            // The header shows the konto of the rows in the table being written, which
    		            // is the previous konto when a konto break has just occurred.
    		            PageHead((o_konto != konto && o_konto!=0  ? o_konto : konto), brdnev);
    		        }
    				document.add(datatable);
				}
                
                // The key is saved only after the previous table has been written, so the break
                // test on the next row compares against this row.
                o_konto = konto;
                o_si = si;
                o_temelj = temelj;
				
                // ispisujem redak u tablicu
                datatable = getTable();

                // ispisujem red
        		cell = new Cell(new Phrase(si+"",times8));
        		// The 13 cells added below match getTable's 13 columns in order: si, temelj,
        		// booking date, bst, sifpart, veza, datumd, domestic debit and credit, dev,
        		// foreign debit and credit, and opis.
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        		datatable.addCell(cell);
        		
        		cell = new Cell(new Phrase(temelj+"",times8));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        		datatable.addCell(cell);
        		
        		cell = new Cell(new Phrase(Fun.FormatDate(datumk, dateFormat),times8));
        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);	
        		datatable.addCell(cell);
        			
        		cell = new Cell(new Phrase(bst+"",times8));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        		datatable.addCell(cell);
        		
        		cell = new Cell(new Phrase(sifpart+"",times8));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        		datatable.addCell(cell);
        		
        		cell = new Cell(new Phrase(veza+"",times8));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        		datatable.addCell(cell);
        		
        		cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat),times8));
        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);	
        		datatable.addCell(cell);
        		
        		// oznaka 1 puts the amount in the debit column, and any other value puts it in the
        		// credit column. For example, oznaka 1 with iznos 100 and sifpart and veza both 0
        		// adds 100 to wt_dug and wk_dug but not to wp_dug.
        		if (oznaka == 1) {
            		cell = new Cell(new Phrase(fiznos.format(iznos),times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
            		
            		cell = new Cell(new Phrase("",times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
            		wt_dug += iznos;
            		wk_dug += iznos;
            		if (sifpart!=0 || veza!=0) {
                		wp_dug += iznos;
            		}
        		} else {
            		cell = new Cell(new Phrase("",times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
        			
            		cell = new Cell(new Phrase(fiznos.format(iznos),times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
            		wt_pot += iznos;
            		wk_pot += iznos;
            		if (sifpart!=0 || veza!=0) {
                		wp_pot += iznos;
            		}
        		}

        		cell = new Cell(new Phrase(dev+"",times8));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        		datatable.addCell(cell);
        		
        		// The foreign amount iznosd follows the same oznaka rule and the same sifpart/veza
        		// filter as iznos. Its currency code dev is printed in the cell between the two
        		// amount pairs.
        		if (oznaka == 1) {
            		cell = new Cell(new Phrase(fiznos.format(iznosd),times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
            		
            		cell = new Cell(new Phrase("",times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
            		wt_dugd += iznosd;
            		wk_dugd += iznosd;
            		if (sifpart!=0 || veza!=0) {
                		wp_dugd += iznosd;
            		}
        		} else {
            		cell = new Cell(new Phrase("",times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
        			
            		cell = new Cell(new Phrase(fiznos.format(iznosd),times8));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            		datatable.addCell(cell);
            		wt_potd += iznosd;
            		wk_potd += iznosd;
            		if (sifpart!=0 || veza!=0) {
                		wp_potd += iznosd;
            		}
        		}

        		cell = new Cell(new Phrase(opis,times8));
        		cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        		datatable.addCell(cell);
        		
			}

			// After the loop, the totals of the last temelj group and the last konto are appended
			// to the last row's table.
			if (datatable == null) {
				datatable = getTable();
			}
			UkupnoTemeljnica(datatable, wt_dug, wt_pot, wt_dugd,wt_potd);
			// This call also writes the last konto's tzbirk row through SetDonos.
			UkupnoKonto(datatable, o_konto, brdnev, wk_dug, wk_pot, wk_dugd,wk_potd,wp_dug, wp_pot, wp_dugd,wp_potd);
			
			// After the loop, konto still holds the last row's konto, which is also o_konto, so
			// the header matches these totals.
			if (!writer.fitsPage(datatable,4.0f)) {
				document.newPage();
				PageHead(konto, brdnev);
			}
			document.add(datatable);
			
			rs.close();

			stmt.close();
			
			// Makes all the tzbirk inserts and updates from SetDonos permanent at once.
			con.commit();

		} catch (BMException ep) {
			// Rollback discards the tzbirk writes of this run. Errors during rollback are ignored,
			// so the original message is the one rethrown.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// This catch also receives the RuntimeException that UkupnoKonto throws when its
			// output or SetDonos fails. Every such exception is rolled back and rethrown as
			// BMException.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ex) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// Auto-commit is restored on every path, including success. The constructor later
			// closes the connection.
			try {
				con.setAutoCommit(true);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Trims and parses the text as a long before binding it, so " 7 " binds 7. Empty or
	 * non-numeric text throws NumberFormatException, which the callers turn into BMException.
	 */
	private void bindKey(PreparedStatement stmt, int index, String value) throws SQLException {
		stmt.setLong(index, Long.parseLong(value.trim()));
	}

	/**
	 * Every body and header table uses this layout. The 13 relative widths add up to 100, so each
	 * is a percentage of the full page width (setWidth(100)). Tables have no borders by default,
	 * and only the header cells set their own. Auto-filled empty cells complete any row left
	 * short. The negative offset pulls each table up against the previous one, so the many
	 * separate tables read as one list.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 3,    5,    8.5f, 5,   6,   6,   8.5f, 11, 11, 4,   9.5f, 9.5f, 13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Draws the page header: the logo at an absolute position, then the name of the organisational
	 * unit, the journal title with brojdnev, and the konto and month line. After that come the
	 * carry-forward row with the GetDonos sums and two rows of column captions. It needs an open
	 * document and an open connection. Any exception is only printed, which can leave the header
	 * partly written.
	 */
	private void PageHead(long konto, int brojdnev) {
		// ispis zaglavlja PDF liste
		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
            DecimalFormat fiznos =new DecimalFormat("###,###,##0.00");
            float hdlead = 10f;

			Image jpeg = null;
			PdfContentByte cb = writer.getDirectContent();
			// These defaults remain when the logo settings are not numeric. Parsing stops at the
			// first failure, so if logoX parses and logoY is "N/A", a takes the setting while b, x
			// and y keep 50, 400 and 790.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// scaleToFit keeps the image's aspect ratio within a by b points. addImage places it
			// with its lower-left corner at x, y in page coordinates, independent of the flowing
			// tables.
			jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTable();
			// The logo setting shifts the first header line. For example, logoOfset 20 gives an
			// offset of 8.
			tablenaslov.setOffset(F_logoOfset - 12);

			Doumble donosdug = new Doumble();
			Doumble donospot = new Doumble();
			// The repeated headers of one konto are served from the GD_ cache and do not query
			// again.
			GetDonos(konto, donosdug, donospot);
			
            Cell cell = null;

    		//naziv OJ-a
    	    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(13);
        	tablenaslov.addCell(cell);
        	
			document.add(tablenaslov);
			tablenaslov = getTable();

    		//prazan red
    	    cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(13);
        	tablenaslov.addCell(cell);

			document.add(tablenaslov);
			tablenaslov = getTable();

			//naziv liste 
			Cell cellnaslov = new Cell(new Phrase("DNEVNIK SALDAKONTI KUPACA BROJ : "+brojdnev,times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(13);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

			//oznaka mjeseca
			cellnaslov = new Cell(new Phrase("Konto: "+konto+"    Za Mjesec : "+w_mjesec,times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(13);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);

    		//prazan red
    	    cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(13);
        	tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// This caption row spans 13 columns: a label over 6, an empty cell, then the
			// carry-forward debit and credit in the 8th and 9th columns (under Duguje and
			// Potražuje), then a 4-column filler. The next 13 cells form the first caption line.
			Table zagtable1 = getTable();

			zagtable1.setOffset(-2);
			Cell cellz = null;

			cellz = new Cell(new Phrase("D O N O S   P R O M E T A :",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
	    	cellz.setColspan(6);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
	    	
			cellz = new Cell(new Phrase(fiznos.format(donosdug.getValue()),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
	    	
			cellz = new Cell(new Phrase(fiznos.format(donospot.getValue()),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
	    	cellz.setColspan(4);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
	    	
			cellz = new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(2);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
	    	
			cellz = new Cell(new Phrase("Datum",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Redni",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Broj",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("K U N S K I   P R O M E T",times8b));
			// do 2022. promet je u kunama, nakon toga u eurima
			if (Integer.parseInt(w_godina) <= 2022) {
	        	cellz = new Cell(new Phrase("K U N S K I   P R O M E T",times8b));
			} else {
	        	cellz = new Cell(new Phrase("PROMET U EURIMA",times8b));
			}
        	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cellz.setColspan(2);
        	cellz.setLeading(hdlead);
        	zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
	    	
			cellz = new Cell(new Phrase("D E V I Z N I   P R O M E T",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(2);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
	    	
			cellz = new Cell(new Phrase("",times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);
	    	
			document.add(zagtable1);
			
			// The second caption line has bottom borders and sits closer to the line above because
			// of its offset. Its 13 captions match the row cells added in Report0.
			zagtable1 = getTable();	
			zagtable1.setOffset(-8);
			
            cellz = new Cell(new Phrase("SI",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Temelj",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Knji`."),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Broj",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Partner",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Dok.",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Valute"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Duguje",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Val"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Duguje",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Opis",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Appends two rows to the table passed in: the group's debit and credit sums for both amount
	 * pairs, then their balances. The balance takes the debit minus credit value and shows it in
	 * the debit column of each pair. Exceptions are only printed, so a failure leaves the rows
	 * incomplete without stopping the report.
	 */
	private void UkupnoTemeljnica(Table tab, double dug, double pot, double dugd, double potd) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimesb, 8, Font.BOLD);
            DecimalFormat fiznos =new DecimalFormat("###,###,##0.00");
            
            Table ltable = tab;
            Cell cell = null;

    	    // The colspans in each row add up to 13, which keeps the total and balance cells under
    	    // their columns: 3+4+1+1+1+1+1+1 here, and 3+4+1+2+1+2 in the balance row.
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(3);
        	ltable.addCell(cell);

    	    cell = new Cell(new Phrase(Fun.Convert("UKUPNO TEMELJNICA"),times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(4);
        	ltable.addCell(cell);
        	
    	    cell = new Cell(new Phrase(fiznos.format(dug),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);

    	    cell = new Cell(new Phrase(fiznos.format(pot),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);

    	    cell = new Cell(new Phrase(fiznos.format(dugd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);

    	    cell = new Cell(new Phrase(fiznos.format(potd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);
            
            double saldok = (dug - pot);
            // Balances smaller than one cent in absolute value become 0. This way, floating-point
            // residue such as 100.10 - 100.10 giving a tiny nonzero number prints as 0.00, never
            // as -0.00.
            if (Math.abs(saldok) < .01) {
            	saldok = 0;
            }
            double saldod = (dugd - potd);
            if (Math.abs(saldod) < .01) {
            	saldod = 0;
            }
            
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(3);
        	ltable.addCell(cell);
        	
    	    cell = new Cell(new Phrase("SALDO : ",times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        	cell.setColspan(4);
        	ltable.addCell(cell);
        	
    	    cell = new Cell(new Phrase(fiznos.format(saldok),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(2);
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(saldod),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(2);
            ltable.addCell(cell);
            
        } catch (Exception e) {
           e.printStackTrace();
      }
	}
	
	/**
	 * Appends four 13-column rows for a konto: its totals, its balance, the partner-linked month
	 * totals passed as kdug to kpotd, and the overall domestic totals with the carry-forward
	 * added. It then stores kdug and kpot with brojdnev in tzbirk for the current month. Failures
	 * are wrapped in RuntimeException, so a failed write aborts Report0 and is rolled back there.
	 */
	private void UkupnoKonto(Table tab, long konto, int brojdnev, double dug, double pot, double dugd, double potd, double kdug, double kpot, double kdugd, double kpotd) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimesb, 8, Font.BOLD);
            DecimalFormat fiznos =new DecimalFormat("###,###,##0.00");
            Doumble donosdug = new Doumble();
            Doumble donospot = new Doumble();
			// GetDonos only sums months before w_mjesec, so the SetDonos write at the end of this
			// method, which targets w_mjesec, does not change these values or the cache.
			GetDonos(konto, donosdug, donospot);
            
            Table ltable = tab;
            Cell cell = null;

    	    cell = new Cell(new Phrase(Fun.Convert("UKUPNO PODUZE]E : ")+w_poduzece+Fun.Convert(" KONTO : ")+konto+Fun.Convert(" DNEVNIK :")+brojdnev,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setColspan(7);
        	ltable.addCell(cell);
        	
    	    cell = new Cell(new Phrase(fiznos.format(dug),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(pot),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
       	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(dugd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(potd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);

    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);
            
            double saldok = (dug - pot);
            if (Math.abs(saldok) < .01) {
            	saldok = 0;
            }
            double saldod = (dugd - potd);
            if (Math.abs(saldod) < .01) {
            	saldod = 0;
            }

    	    cell = new Cell(new Phrase("SALDO : ",times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
        	cell.setColspan(7);
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(saldok),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(2);
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(saldod),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(2);
            ltable.addCell(cell);
       	
    	    cell = new Cell(new Phrase(Fun.Convert("UKUPNO PROMET ZA MJESEC"),times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
        	cell.setColspan(7);
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(kdug),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(kpot),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);

      	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(kdugd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
    	    cell = new Cell(new Phrase(fiznos.format(kpotd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);

     	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);
            
	    	cell = new Cell(new Phrase(Fun.Convert ("U K U P N O   P R O M E T"),times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
           	ltable.addCell(cell);

	    	// Only the domestic pair includes the carry-forward. For example, dug 500 with a
	    	// carry-forward debit of 1200 prints 1,700.00, while the foreign amounts are printed
	    	// unchanged.
	    	cell = new Cell(new Phrase(fiznos.format (dug + donosdug.getValue()),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
	    	cell = new Cell(new Phrase(fiznos.format (pot + donospot.getValue()),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);

     	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);
            
	    	cell = new Cell(new Phrase(fiznos.format (dugd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);
            
	    	cell = new Cell(new Phrase(fiznos.format (potd),times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
            ltable.addCell(cell);

     	    cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
            ltable.addCell(cell);
            
     	    // Runs inside Report0's transaction, so the stored totals stay uncommitted until
     	    // Report0 finishes successfully.
     	    SetDonos(konto, brojdnev, kdug, kpot);
       
        } catch (Exception e) {
           e.printStackTrace();
           throw new RuntimeException(e);
      }
	}
    
	/**
	 * Returns, through the two Doumble holders, the summed debit and credit in tzbirk for this
	 * konto over all months before w_mjesec. For month 5, that is months 1 to 4. Results are
	 * cached in the GD_ fields, and a repeated call with the same konto skips the query. A
	 * different konto replaces the cache.
	 */
	void GetDonos (long konto, Doumble kund, Doumble kunp) throws BMException {
		PreparedStatement stmt_read;
		ResultSet rs;
       	try {
    		if (GD_konto == konto) {
        		kund.setValue(GD_dug);
        		kunp.setValue(GD_pot);
    		} else {
    			String sql = "select sum(duguje), sum(potraz) "+
   	                     "  from tzbirk "+
   	                     " where poduzece = ?"+
   	                     "   and godina   = ?"+
   	                     "   and oj       = ?"+
   	                     "   and konto    = ?"+
   	                     "   and mzbir    < ?";
    	        stmt_read = con.prepareStatement(sql);
    	        bindKey(stmt_read, 1, w_poduzece);
    	        bindKey(stmt_read, 2, w_godina);
    	        bindKey(stmt_read, 3, w_trgovina);
    	        stmt_read.setLong(4, konto);
    	        bindKey(stmt_read, 5, w_mjesec);
    			rs = stmt_read.executeQuery();
    			// The holders are zeroed first, so they never keep values from an earlier call if
    			// the query yields no row. SUM over no matching rows still returns one row,
    			// holding SQL NULLs, and those are passed to Fun.myGetDouble.
    			kund.setValue(0.0);
    			kunp.setValue(0.0);
    			if (rs.next()) {
    				kund.setValue(Fun.myGetDouble(rs,1));
    				kunp.setValue(Fun.myGetDouble(rs,2));
    			}
        		GD_konto = konto;
        		GD_dug = kund.getValue();
        		GD_pot = kunp.getValue();
        		rs.close();
        		stmt_read.close();
    		}
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
        }
	}

	/**
	 * Upserts the current month's tzbirk row for konto. It updates duguje, potraz and brstr when
	 * the row exists and inserts it otherwise. It relies on Report0's open connection and
	 * transaction. SQL errors become BMException.
	 */
	void SetDonos (long konto, int brojdnev, double kund, double kunp) throws BMException {
		String sql;
		PreparedStatement stmt;
		PreparedStatement stmt_read;
		ResultSet rs;
       	try {
			sql = "select duguje, potraz "+
             "  from tzbirk "+
             " where poduzece = ?"+
             "   and godina   = ?"+
             "   and oj       = ?"+
             "   and konto    = ?"+
             "   and mzbir    = ?";
    	        stmt_read = con.prepareStatement(sql);
    	        bindKey(stmt_read, 1, w_poduzece);
    	        bindKey(stmt_read, 2, w_godina);
    	        bindKey(stmt_read, 3, w_trgovina);
    	        stmt_read.setLong(4, konto);
    	        bindKey(stmt_read, 5, w_mjesec);
    			rs = stmt_read.executeQuery();
    			if (rs.next()) {
					// brojdnev is an int, so joining it into the SQL text adds only digits. The
					// other values are bound as parameters.
					sql = "update tzbirk  set brstr =" + brojdnev+","+
				             "     duguje=?,"+
				             "     potraz=? "+
				             " where "+
				             "       poduzece = ?"+
				             "   and godina   = ?"+
				             "   and oj       = ?"+
				             "   and konto    = ?"+
				             "   and mzbir    = ?";

					stmt = con.prepareStatement(sql);
					
					stmt.setDouble(1,kund);
					stmt.setDouble(2,kunp);
					bindKey(stmt, 3, w_poduzece);
					bindKey(stmt, 4, w_godina);
					bindKey(stmt, 5, w_trgovina);
					stmt.setLong(6, konto);
					bindKey(stmt, 7, w_mjesec);
					stmt.executeUpdate();
					stmt.close();
                } else {
    		        sql = "insert into tzbirk (" +
    		        	   "   poduzece,  godina  ,  oj      ,  konto   ,  mzbir   ,  brstr   ,  duguje  ,  potraz  "+
    				       " ) values ( ? , ? , ? , ? , ? , ? , ?"+" , ?)";

					stmt = con.prepareStatement(sql);
					
    		        bindKey(stmt, 1, w_poduzece);
    		        bindKey(stmt, 2, w_godina);
    		        bindKey(stmt, 3, w_trgovina);
    		        stmt.setLong(4, konto);
    		        bindKey(stmt, 5, w_mjesec);
    		        stmt.setInt(6, brojdnev);
    		        stmt.setDouble(7,kund);
    		        stmt.setDouble(8,kunp);
					stmt.executeUpdate();
					stmt.close();
                }
    			rs.close();
    	        stmt_read.close();
       } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
       }
	}
    
	/**
	 * Returns the next journal number for konto: 1 plus brstr from the latest month before
	 * w_mjesec. For example, rows for months 2 and 3 with brstr 3 and 4, and w_mjesec 5, give 5.
	 * With no earlier month, the result is 1.
	 */
	int GetBrojDnevnika (long konto) throws BMException {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		int brojdnev = 1;
       	try {
			sql = "select brstr "+
		             "  from tzbirk "+
		             " where poduzece = ?"+
		             "   and godina   = ?"+
		             "   and oj       = ?"+
		             "   and konto    = ?"+
		             "   and mzbir    < ?"+
		             " order by mzbir desc";
    	        stmt_read = con.prepareStatement(sql);
    	        bindKey(stmt_read, 1, w_poduzece);
    	        bindKey(stmt_read, 2, w_godina);
    	        bindKey(stmt_read, 3, w_trgovina);
    	        stmt_read.setLong(4, konto);
    	        bindKey(stmt_read, 5, w_mjesec);
    			rs = stmt_read.executeQuery();
    			// The descending order by mzbir means only the first row, the most recent earlier
    			// month, is needed.
    			if (rs.next()) {
    				brojdnev = 1 + Fun.myGetInt(rs,1);
    			} 	
    			rs.close();
    	        stmt_read.close();
    	        return brojdnev;
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
        }
	}
    
    /**
     * Looks up the organisational unit's name at level 10 for the given company and unit. The name
     * is trimmed, and an empty string is returned when no row matches. Errors become BMException.
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException {
    	String naziv;
		PreparedStatement stmt_read;
		ResultSet rs;
       	try {
			String sql = "select nazorgj "+
		             "  from torgjed "+
		             " where poduzece = ?"+
		             "   and nivoorg  = 10"+
		             "   and siforgj  = ?";
    	        stmt_read = con.prepareStatement(sql);
    	        bindKey(stmt_read, 1, poduzece);
    	        bindKey(stmt_read, 2, oj);
    			rs = stmt_read.executeQuery();
    	    	if (rs.next()) {
    	    		naziv = Fun.myGetString(rs,"nazorgj").trim();
    	    	} else {
    	    		naziv = "";
    	    	}
    			rs.close();
    	        stmt_read.close();
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
       }
       return naziv;
     }

    /**
     * All the work runs in the constructor. A BMException from it is printed and shown through
     * Fun.ErrDialog with no parent component.
     */
    public static void main(String[] args) {
        try {
        	Sk06p12_1 m = new Sk06p12_1(args);
            try {
                m.wait();
            } catch (Exception e) {
            }
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
        }
    }
}
