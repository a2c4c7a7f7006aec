/*
 * Builds a landscape A4 PDF report for each investment selected by company, unit, plan, investment
 * and owner ranges, then passes the finished file to Fun.run. main reads settings through IniXml,
 * copies sixteen positional arguments into the w_ fields, creates a temporary PDF and opens the
 * Document before calling Report0; Report0 opens the JDBC connection, and main closes it
 * afterwards. For each investment Report0 prints the investment row, its contracts with totals and
 * SALDO 1, its invoices each followed by their payments, its advances, and closing totals with
 * SALDO 2 and SALDO 3. Report0 and the heading methods share the document, writer and instance
 * fields, and Report0 resets the running sums per invoice or per investment. The get* methods only
 * build empty borderless tables, whose column counts each printed row must fill exactly.
 */
package hr.obradex.in.in10p01;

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
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

public class In10p03_1 {

	/**
	 * Created in main before Report0 runs; Report0 and every heading method add to this same
	 * document, so none of them may run before main has opened it.
	 */
	Document document = null;
	/**
	 * Bound to the document in main; Report0 uses its direct content for the logo and asks
	 * fitsPage before adding rows that could run past the page end.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus .pdf and becomes the temp file's canonical path
	 * when createTempFile succeeds; the same path is written to and then handed to Fun.run.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String helpDirectory = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";

	/**
	 * Parsed from the logoOfset setting in main; getTableNaslov applies it as the title table's
	 * offset.
	 */
	public float F_logoOfset = 0.0f;

	/**
	 * Opened in Report0 and closed in main; it stays null if the driver load or getConnection
	 * fails.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the PDF file name.
	 */
	public String naziv_liste = "Duga kartica investicije";

	/**
	 * Each of these strings is overwritten from args by position in main; the numeric ones are
	 * parsed with toLong only when they are bound to a query.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sifraiod = "0";
	String w_sifraido = "0";
	String w_sifplanod = "0";
	String w_sifplando = "0";
	String w_sifvlaod = "0";
	String w_sifvlado = "0";
	String w_order = "0";
	String w_orderu = "0";
	String w_orderf = "0";

	String w_nazpart = "";

	String w_datfak = "";

	String w_datupl = "";

	String w_opis = "";
	String w_jmbg = "";
	String w_oib = "";

	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * Report year parsed from w_godina; it decides valuta and is the first argument of every
	 * Fun.myGetDoubleInvesticije call.
	 */
	int int_w_godina = 0;
	/**
	 * Only label text: it goes into the amount column headings and is set in main before any
	 * heading is printed.
	 */
	String valuta = "EUR";

	/**
	 * Current investment code and name; PageHead prints them in the page title, so they must be
	 * set before each PageHead call.
	 */
	int    w_sifrai = 0;
	String w_nazivi = "0";
	int    w_sifpla = 0;
	int    old_sifpla = 0;
	String old_nazplan = "";

	int    w_statusi = 0;
	String w_sifugo = "";
	int    w_brplan = 0;
	String w_nazplan = "";
	String w_datpiv = "";
	String w_datziv = "";
	String w_datdvo = "";
	double w_iznosd = 0.00;
	int    w_vlainv = 0;
	double w_iznosk = 0.00;
	
	double w_ugosnov = 0.00;
	double w_ugporez = 0.00;
	double w_reosnov = 0.00;
	double w_reporez = 0.00;
	double w_placeno = 0.00;
	double w_akont   = 0.00;

	/**
	 * Sum of the current invoice's payments only; Report0 prints it under the invoice and sets it
	 * back to zero before the next invoice.
	 */
	double uk_placeno = 0.00;
	
	/**
	 * The si_ sums cover all invoices, payments and advances of the current investment; they feed
	 * the closing total row, SALDO 2 and SALDO 3, and are zeroed at the end of each investment.
	 */
	double si_iznospl = 0.00;
	double si_iznosd  = 0.00;
	double si_ugosnov = 0.00;
	double si_ugporez = 0.00;
	double si_reosnov = 0.00;
	double si_reporez = 0.00;
	double si_placeno = 0.00;
	double si_akont   = 0.00;

	double sp_iznosk = 0.00;
	double sp_ugosnov = 0.00;
	double sp_ugporez = 0.00;
	double sp_reosnov = 0.00;
	double sp_reporez = 0.00;
	double sp_placeno = 0.00;
	double sp_akont   = 0.00;

	double us_iznosk = 0.00;
	double us_ugosnov = 0.00;
	double us_ugporez = 0.00;
	double us_reosnov = 0.00;
	double us_reporez = 0.00;
	double us_placeno = 0.00;
	double us_akont   = 0.00;

	int    w_brufa = 0;
	int    w_vrugo = 0;
	int    w_sifpart = 0;
	int    w_sifrad = 0;
	String w_datudo = "";

	int    w_ira = 0;
	int    w_veza = 0;
	int    w_vrprom = 0;
	int    w_broobr = 0;

	double w_ratak = 0.00;
	double w_ratad = 0.00;

	double w_osnov = 0.00;
	double w_osnov22 = 0.00;
	double w_osnov23 = 0.00;
	double w_osnov10 = 0.00;
	double w_osnov0  = 0.00;
	double w_pdv22 = 0.00;
	double w_osnov25 = 0.00;
	double w_pdv25 = 0.00;

	String w_nazpart1 = "";
	String w_nazrad = "";
	String w_komentar = "";

	/**
	 * The su_ sums cover the contracts of the current investment; su_neoporez, su_ugosnov and
	 * su_ugporez are zeroed right after SALDO 1, while su_ratak and su_ratad are kept until SALDO
	 * 2 uses them.
	 */
	double su_ratak = 0.00;
	double su_ratad = 0.00;
	double su_neoporez = 0.00;
	double su_ugosnov = 0.00;
	double su_ugporez = 0.00;

	double w_osnovica22 = 0.00;
	double w_osnovica10 = 0.00;
	double w_osnovica0  = 0.00;
	double w_osnovica   = 0.00;
	double w_neoporez   = 0.00;
	double w_iznospl    = 0.00;
	double w_pdvodbi    = 0.00;
	double w_neodbi     = 0.00;
	double w_pdv10     = 0.00;
	double w_nepdv10   = 0.00;
	double w_osnovica23  = 0.00;
	double w_pdv23     = 0.00;
	double w_nepdv23   = 0.00;
	double w_neto1      = 0.00;

	double t_osnovica22 = 0.00;
	double t_osnovica10 = 0.00;
	double t_osnovica0  = 0.00;
	double t_iznospl    = 0.00;
	double t_pdvodbi    = 0.00;
	double t_neodbi     = 0.00;
	double t_pdv10      = 0.00;
	double t_neoporez   = 0.00;
	double t_nepdv10        = 0.00;
	double t_osnovica23     = 0.00;
	double t_osnov23_da     = 0.00;
	double t_osnov23_ne     = 0.00;
	double t_pdv23          = 0.00;
	double t_nepdv23        = 0.00;

	/**
	 * True until the first investment is printed, so only later investments start on a fresh page.
	 */
	boolean prvi_prolaz = true;

	double[] R_osnovica = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	double[] R_porez    = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	double[] R_osnovica10 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	double[] R_porez10    = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	double[] R_osnovica23 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	double[] R_porez23    = { 0.00, 0.00, 0.00, 0.00, 0.00 };

	int wod = 0;
	int wdo = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * smdateFormat is the pattern PageHead uses for the print date.
	 */
	String smdateFormat = "dd-MM-yyyy";

	String w_sort = "";
	String w_order_by = "";

	/**
	 * Result sets of the investment, contract, invoice, payment and advance queries, nested in
	 * that order inside Report0.
	 */
	ResultSet rs  = null;
	ResultSet rs1 = null;
	ResultSet rs2 = null;
	ResultSet rs3 = null;
	ResultSet rs4 = null;

	/**
	 * Needs an args array of at least sixteen entries; a shorter one fails with
	 * ArrayIndexOutOfBoundsException before the PDF file is created, because the copy runs outside
	 * any try.
	 */
	public void main(String[] args) throws BMException {
		try {
			// A failure to load the settings is only printed, and execution goes on to the lookups
			// below.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}

		// Each lookup falls back to N/A except dateFormat, whose fallback is dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Fallback file name, kept if the temp file cannot be created below.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece     = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		w_sifraiod     = args[7];
		w_sifraido     = args[8];
		w_sifplanod    = args[9];
		w_sifplando    = args[10];
		w_sifvlaod     = args[11];
		w_sifvlado     = args[12];
		w_order        = args[13];
		w_orderu       = args[14];
		w_orderf       = args[15];

		
		// Years 2023 and later label amounts EUR and earlier ones kn, so 2022 gives kn; a
		// non-numeric year throws NumberFormatException here, outside any catch.
		int_w_godina = Integer.parseInt(w_godina);
		if (int_w_godina >= 2023)
			valuta = "EUR";
		else
			valuta = "kn";

		File pdfDirectoryFile = new File(pdfDirectory);
		File tempPdfFile      = new File(naziv_liste);
		try {
			// createTempFile puts generated characters between the prefix and .pdf, giving each
			// run a file that did not exist before; if it fails, the fallback name from above
			// stays in use.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		}catch (Exception sqle) {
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

		// With the N/A fallback or any other non-numeric value, parseFloat throws
		// NumberFormatException here, outside any catch, so the run stops before a document is
		// created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page event is registered before open so that it is in place from the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// Add some meta information to the document
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("In10p03_1");
			document.addSubject("Listanje duge kartice investicije");
			// The document has to be open before Report0 draws the logo and adds tables.
			document.open();

			// Report0 passes its exceptions on as a RuntimeException, so a failure part-way through
			// skips document.close() and Fun.run. The catch below closes the connection and passes
			// the message on as a BMException, and the partial PDF is not opened.
			Report0 (args);

			// Closing writes the last page and finishes the file before Fun.run receives its path.
			document.close();

			try {
				// Closed only after the document, since Report0 has finished every query by then;
				// a close failure is printed and the PDF is still shown.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			// The BMException is rethrown as a new one carrying only its message.
			throw new BMException(ep.getMessage());
		}
		catch (RuntimeException ep) {
			// Report0 wraps every failure in RuntimeException, so its connection is closed here.
			// The message, which begins with the wrapped exception's class name, goes on as a
			// BMException: a bad order list arrives as java.lang.IllegalArgumentException:
			// Neispravan redoslijed: sifrai).
			if (con != null) {
				try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			}
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) {
			// Other checked failures, such as the output file not opening, are only printed; main
			// then returns without closing the document or calling Fun.run.
			e.printStackTrace();
		}
	}

	/**
	 * Prints every selected investment with its contracts, invoices, payments and advances into
	 * the open document. It opens con itself and expects main to have opened the document and
	 * filled the w_ fields first. Any exception is printed and rethrown wrapped in
	 * RuntimeException.
	 */
	private void Report0 (String args[]) {
		try {

			String strsql = "";
			try {
				// A failed driver load or connection is only printed; con then stays null, and the
				// first prepareStatement throws NullPointerException, which reaches the outer
				// catch.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Cp1250 encoding lets the embedded font show the Croatian letters used in labels such
			// as Šifra and ZADUŽENJA.
			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 8.0f, Font.NORMAL);

			// sredi logo
			PdfContentByte cb = writer.getDirectContent();
			// Defaults for a missing or non-numeric logo setting. The four parses run in order
			// inside one try, so the first bad value leaves itself and every later value at its
			// default: with logoX at N/A, all four stay 100, 50, 400 and 790.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch(Exception e){
				e.printStackTrace();
			}
			// A logo file that cannot be read throws here, and the report ends through the outer
			// catch.
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio, so a 400 by 100 image fitted into the 100 by 50
			// box becomes 100 by 25.
			jpeg.scaleToFit(a, b);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// x, y on the current page, which is the first page because no content has been added
			// yet.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), x, y);

			// Selects investments by company, unit and the plan, investment and owner ranges, each
			// inclusive through BETWEEN. The left join keeps investments with no matching plan
			// row. The ORDER BY text comes from w_order and is checked by orderByList before it is
			// joined in, since it cannot be bound as a parameter.
			strsql = "select t1.sifrai,"
					+"         t1.nazivi,"
					+"         t1.sifpla,"
					+"         t1.brplan,"
					+"         t1.status,"
					+"         to_char(t1.datpiv,'dd-MM-yyyy') as datpivp  "
					+"  ,       to_char(t1.datziv,'dd-MM-yyyy') as datzivp  "
					+"  ,        t1.iznosk,"
					+"         t1.iznosd,"
					+"         t1.vlainv,"
					+"         t1.datpiv,"
					+"         t2.nazplan "
					+"   from i_tinvest t1     "
					+"      left join i_tvrplan t2 on         "
					+"          t1.poduzece  = t2.poduzece and  "
					+"           t1.sifpla    = t2.sifplan "
					+" where t1.poduzece  = ? and "
					+"       t1.oj        = ? and "
					+"       t1.sifpla between ? and ? and "
					+"       t1.sifrai between ? and ? and "
					+"       t1.vlainv between ? and ? order by "+orderByList(w_order);

			// Parsed once and reused for the company parameter of every query below.
			long l_poduzece = toLong(w_poduzece);

			// otvara sql

			PreparedStatement stmt = con.prepareStatement(strsql);
			// Parameters follow the placeholders: w_trgovina goes to t1.oj, and then the plan,
			// investment and owner bounds follow as from-to pairs.
			stmt.setLong(1, l_poduzece);
			stmt.setLong(2, toLong(w_trgovina));
			stmt.setLong(3, toLong(w_sifplanod));
			stmt.setLong(4, toLong(w_sifplando));
			stmt.setLong(5, toLong(w_sifraiod));
			stmt.setLong(6, toLong(w_sifraido));
			stmt.setLong(7, toLong(w_sifvlaod));
			stmt.setLong(8, toLong(w_sifvlado));

			rs = stmt.executeQuery();

			// Groups thousands and keeps two decimals in the default locale's symbols, so
			// 1234567.5 prints as 1,234,567.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {
				// Code and name are read before PageHead because it prints them in the page title;
				// they are read again below with the other columns.
				w_sifrai = Fun.myGetInt(rs,"sifrai");
				w_nazivi = Fun.myGetString(rs,"nazivi");
				// Every investment after the first starts on a new page, and each page this code
				// starts gets the title.
				if (!prvi_prolaz) {
					document.newPage();
					PageHead();
				}
				else {
					prvi_prolaz = false;
					PageHead();
				}
				ispis_zaglavlja();
				// godina iz datuma početka investicije
				int godplac = Integer.parseInt(Fun.myGetString(rs,"datpiv").substring(0,4));
				w_sifrai = Fun.myGetInt(rs,"sifrai");
				w_nazivi = Fun.myGetString(rs,"nazivi");
				w_sifpla = Fun.myGetInt(rs,"sifpla");
				w_brplan = Fun.myGetInt(rs,"brplan");
				w_nazplan = Fun.myGetString(rs,"nazplan");
				w_statusi = Fun.myGetInt(rs,"status");
				w_datpiv = Fun.myGetString(rs,"datpivp");
				w_datziv = Fun.myGetString(rs,"datzivp");
				// Investments started in 2022 or earlier are read through
				// Fun.myGetDoubleInvesticije with the report year and rounded to two decimals;
				// later ones are read as stored.
				if (godplac <= 2022)
				   w_iznosk = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina, godplac, rs, "iznosk"), 2);
				else
					w_iznosk = Fun.myGetDouble(rs,"iznosk");
				w_iznosd = Fun.myGetDouble(rs,"iznosd");
				w_vlainv = Fun.myGetInt(rs,"vlainv");

				// Two rows of nine cells: the investment data, then a row whose fifth cell holds
				// the end date under the start and end date heading.
				datatable = getTable();
				// A negative offset pulls the table 5 points up toward the previous element, so
				// the blocks stack tightly.
				datatable.setOffset(-5f);
				cell = new Cell(new Phrase(w_sifrai+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazivi.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(w_vlainv+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(w_statusi+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(w_datpiv, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(w_brplan+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(w_sifpla+" "+w_nazplan.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(fiznos.format(w_iznosk), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(fiznos.format(w_iznosd), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(4);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase(w_datziv, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);				

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(4);
				datatable.addCell(cell);				

				document.add(datatable);

				// Blank spacer row, then the heading of the contract section.
				ispis_prazni_red();
				ispis_zaglavlja_1();

				// Contracts of the current investment, joined to partner and work names; the left
				// joins keep a contract whose partner or work code has no match. datugo is cut to
				// its year, which decides how Fun.myGetDoubleInvesticije reads the amounts. The
				// sort comes from w_orderu after the same orderByList check.
				String sql = "select t1.sifugo,"
						+"           t1.vrugo,"
						+"           t1.sifpart,"
						+"           t1.sifrad,"
						+"  to_char(t1.datudo,'dd-MM-yyyy') as datudo "
						+"  , to_char(t1.datugo,'yyyy') as datugo "
						+"  ,          t1.ratak,"
						+"           t1.osnov0,"
						+"           t1.osnov10,"
						+"           t1.pdv10,"
						+"           t1.osnov23,"
						+"           t1.pdv23,"
						+"           t1.osnov22,"
						+"           t1.pdv22,"
						+"           t1.osnov25,"
						+"           t1.pdv25,"
						+"           t1.ratad,"
						+"           t1.komentar ,"
						+"          t2.nazpart1,"
						+"           t3.nazrad "
						+"  from i_tugovor t1   "
						+"    left join tpartner t2 on   "
						+"    t1.poduzece  = t2.poduzece and    "
						+"     t1.sifpart = t2.sifpart    "
						+"    "
						+"    left join i_tradovi t3 on   "
						+"    t1.poduzece  = t3.poduzece and    "
						+"     t1.sifrad = t3.sifrad "
						+" where t1.poduzece = ? and t1.sifrai = ? order  by "+orderByList(w_orderu);

				PreparedStatement stmt1 = con.prepareStatement(sql);
				stmt1.setLong(1, l_poduzece);
				stmt1.setInt(2, w_sifrai);
				rs1 = stmt1.executeQuery();

				while (rs1.next()) {
					// The contract year must be numeric, or parseInt throws and the whole report
					// stops.
					int godugo = Integer.parseInt(Fun.myGetString(rs1, "datugo"));
					 w_sifugo = Fun.myGetString(rs1,"sifugo").trim();
					 w_vrugo = Fun.myGetInt(rs1,"vrugo");
					 w_sifpart = Fun.myGetInt(rs1,"sifpart");
					 w_sifrad = Fun.myGetInt(rs1,"sifrad");
					 w_datudo = Fun.myGetString(rs1,"datudo");
					 // Every amount except ratad goes through Fun.myGetDoubleInvesticije with the
					 // report year and the contract year; ratad is read as stored.
					 w_ratak    = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs1,"ratak");
					 w_osnov0   = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs1,"osnov0");
					 w_osnov10  = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs1,"osnov10");
					 w_osnov23  = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs1,"osnov23");
					 w_pdv23    = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs1,"pdv23");
					 w_osnov22  = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs1,"osnov22");
					 w_pdv22    = Fun.myGetDoubleInvesticije(int_w_godina,godugo,rs1,"pdv22");
					 w_osnov25  = Fun.myGetDoubleInvesticije(int_w_godina, godugo,rs1,"osnov25");
					 w_pdv25    = Fun.myGetDoubleInvesticije(int_w_godina, godugo,rs1,"pdv25");
					 w_ratad    = Fun.myGetDouble(rs1,"ratad");
					 w_nazpart1  = Fun.myGetString(rs1,"nazpart1").trim();
					 w_nazrad    = Fun.myGetString(rs1,"nazrad").trim();
					 w_komentar  = Fun.myGetString(rs1,"komentar").trim();
					
					// Each contract prints two ten-cell rows that line up with the two heading
					// rows of ispis_zaglavlja_1.
					datatable = getTabled();
					datatable.setOffset(-5f);

					cell = new Cell(new Phrase(w_sifugo.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					// vrugo 1 shows as Ugovor; any other value, such as 2, shows as Aneks with the
					// number in front.
					if (w_vrugo == 1) {
						cell = new Cell(new Phrase(w_vrugo+" Ugovor", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);					
					}
					else {
						cell = new Cell(new Phrase(w_vrugo+" Aneks", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
					}
					
					cell = new Cell(new Phrase(w_sifpart+" "+w_nazpart1.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datudo, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_ratak), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnov25), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv25), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// The Osnovica 22 column holds the 22 and 10 bases together. With osnov0 100,
					// osnov10 50, osnov22 0, osnov23 200 and osnov25 300, this cell shows 50.00
					// and the next total cell shows 650.00.
					cell = new Cell(new Phrase(fiznos.format(w_osnov22 + w_osnov10), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnov0 + w_osnov10 + w_osnov22 + w_osnov23 + w_osnov25), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_ratad), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					document.add(datatable);
					
					// Second row: the comment across two cells, then the work code and name, the
					// remaining bases and taxes, with the 22 and 10 taxes again combined.
					datatable = getTabled();
					datatable.setOffset(-10f);
					
					cell = new Cell(new Phrase( w_komentar, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(w_sifrad+" "+w_nazrad.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(w_osnov0), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(w_osnov23), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(w_pdv23), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(w_pdv22 + w_pdv10), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(w_pdv10 + w_pdv22 + w_pdv23 + w_pdv25), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Only this second row is measured, with 5 points to spare; when it does not
					// fit, the new page gets the title and the contract heading before the row is
					// added.
					if (!writer.fitsPage(datatable,5f)) {
						document.newPage();
						PageHead();
						ispis_zaglavlja_1();
					}
					document.add(datatable);
					
					// su_ugosnov adds the 23, 22, 25 and 10 bases, su_ugporez adds the matching
					// taxes, and su_neoporez adds the untaxed base.
					su_ratak += w_ratak;
					su_ratad += w_ratad;
					su_neoporez  += w_osnov0;
					su_ugosnov   += w_osnov23 + w_osnov22 + w_osnov25 + w_osnov10;
					su_ugporez   += w_pdv23 + w_pdv22 + w_pdv25 + w_pdv10;
				}
				// Ten-cell rows: a full-width separator line, the contract totals, then SALDO 1
				// with its foreign-currency counterpart.
				datatable = getTabled();
				datatable.setOffset(-5f);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(10);
				datatable.addCell(cell);		
				
				cell = new Cell(new Phrase("UKUPNO UGOVORENO ZA INVESTICIJU : ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(3);
				datatable.addCell(cell);		

				cell = new Cell(new Phrase(fiznos.format(su_ratak), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);		

				cell = new Cell(new Phrase(fiznos.format(su_neoporez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);		

				cell = new Cell(new Phrase(fiznos.format(su_ugosnov), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);		

				cell = new Cell(new Phrase(fiznos.format(su_ugporez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);										

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);										

				// Total contracted base is the taxed bases plus the untaxed base.
				cell = new Cell(new Phrase(fiznos.format(su_ugosnov + su_neoporez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);										

				cell = new Cell(new Phrase(fiznos.format(su_ratad), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);	

				cell = new Cell(new Phrase("SALDO 1 : (Vrijednost investicije - ugovorena vrijed.)", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(4);
				datatable.addCell(cell);	

				// SALDO 1 is the investment amount less all contracted bases: iznosk 10,000.00
				// with 6,000.00 taxed and 500.00 untaxed gives 3,500.00.
				cell = new Cell(new Phrase(fiznos.format(w_iznosk - (su_ugosnov + su_neoporez)), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);	

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(4);
				datatable.addCell(cell);												
				
				// Investment iznosd less the contracts' ratad sum; w_iznosd still holds the
				// investment value here, because the invoice loop overwrites it only later.
				cell = new Cell(new Phrase(fiznos.format(w_iznosd - su_ratad), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);												
				
				if (!writer.fitsPage(datatable,5f)) {
					document.newPage();
					PageHead();
					ispis_zaglavlja_1();
				}
				document.add(datatable);

				ispis_prazni_red();

				// Clears the last contract's values; su_ratak and su_ratad are kept because SALDO
				// 2 still needs them.
				w_sifugo = "";
				w_vrugo = 0;
				w_sifpart = 0;
				w_sifrad = 0;
				w_datudo = "";
				w_ratak = 0.00;
				w_osnov0 = 0.00;
				w_osnov23 = 0.00;
				w_pdv23 = 0.00;
				w_osnov22 = 0.00;
				w_pdv22 = 0.00;
				w_osnov25 = 0.00;
				w_pdv25 = 0.00;
				w_ratad = 0.00;
				w_nazpart1 = "";
				w_nazrad = "";
				w_neto1 = 0.00;
				w_komentar = "";
				su_neoporez = 0.00;
				su_ugosnov = 0.00;
				su_ugporez = 0.00;
				
				// The contract cursor is closed before the invoice query opens.
				rs1.close();
				stmt1.close();

				ispis_zaglavlja_2();

				// Invoices of the investment, ordered by redbru. neto1 adds up the untaxed and
				// non-deductible parts so they become part of the printed base. ufaoj and godina
				// are kept to find each invoice's payments.
				String sql1 =  "select t1.redbru,"
						+"  t1.godina,"
						+"      to_char(t1.datdvo,'dd-MM-yyyy') as  datdvo "
						+"          ,"
						+"           t1.sifpart,"
						+"              t1.opis,"
						+"           t1.iznospl,"
						+"            t1.iznosd,"
						+"             t1.osnov,"
						+"           t1.osnov23,"
						+"           t1.osnov25,"
						+"           t1.osnov10,"
						+"           t1.osnov0 ,"
						+"           t1.pdvodbi,  "
						+"           t1.pdv23,  "
						+"           t1.pdv25,  "
						+"        (t1.neoporez + t1.neodbi + t1.nepdv10 + t1.nepdv23 + "
						+" + t1.nepdv25) as neto1 ,"
						+"           t2.nazpart1 "
						+"         , t1.oj as ufaoj "
						+"  from tufa t1   "
						+"    left join tpartner t2 on   "
						+"    t1.poduzece  = t2.poduzece and    "
						+"     t1.sifpart = t2.sifpart   "
						+" where t1.poduzece = ? and t1.sifrai = ? order by redbru ";			

				PreparedStatement stmt2 = con.prepareStatement(sql1);
				stmt2.setLong(1, l_poduzece);
				stmt2.setInt(2, w_sifrai);
				rs2 = stmt2.executeQuery();

				while (rs2.next()) {
					// The invoice year decides how Fun.myGetDoubleInvesticije reads each amount,
					// and it is also a key of the payment query.
					int godina = Fun.myGetInt(rs2, "godina");
					w_veza = Fun.myGetInt(rs2,"redbru");
					w_datdvo = Fun.myGetString(rs2,"datdvo");
					w_sifpart = Fun.myGetInt(rs2,"sifpart");
					w_nazpart = Fun.myGetString(rs2,"nazpart1");
					w_opis = Fun.myGetString(rs2,"opis");
					w_iznospl = Fun.myGetDoubleInvesticije(int_w_godina, godina,rs2,"iznospl");
					w_iznosd  = Fun.myGetDouble(rs2,"iznosd");
					w_osnov = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"osnov");
					w_osnov23 = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"osnov23");
					w_osnov25 = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"osnov25");
					w_osnov10 = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"osnov10");
					w_osnov0 = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"osnov0");
					w_pdvodbi = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"pdvodbi");
					w_pdv23   = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"pdv23");
					w_pdv25   = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"pdv25");
					w_pdv10   = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"pdv10");
					w_neto1   = Fun.myGetDoubleInvesticije(int_w_godina,godina,rs2,"neto1");
				
					// Printed base and tax of the invoice: osnov 1,000.00 with neto1 50.00 and the
					// other bases at zero gives a base of 1,050.00; the tax is the deductible VAT
					// plus the 23, 10 and 25 taxes.
					w_reosnov = w_osnov + w_osnov23 + w_osnov10 + w_osnov0 + w_osnov25 + w_neto1 ;
					w_reporez = w_pdvodbi + w_pdv23 + w_pdv10 + w_pdv25;

					// Investment-level invoice sums for the closing total row and for SALDO 2 and
					// SALDO 3.
					si_iznospl += w_iznospl; 
					si_iznosd += w_iznosd; 
					si_reosnov += w_reosnov; 
					si_reporez += w_reporez; 
			
					// Eleven cells: eight invoice values, then three empty cells under the payment
					// headings.
					datatable = getTablep();
					datatable.setOffset(-5f);

					cell = new Cell(new Phrase(w_veza+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datdvo, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifpart+" "+w_nazpart.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_opis.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_reosnov), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_reporez), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznosd), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					cell.setColspan(3);
					datatable.addCell(cell);


					if (!writer.fitsPage(datatable,5f)) {
						document.newPage();
						PageHead();
						ispis_zaglavlja_2();
					}
					document.add(datatable);

					// Clears the printed invoice values; w_veza and godina are kept because the
					// payment query below needs them.
					w_datdvo = "";
					w_sifpart = 0;
					w_nazpart = "";
					w_opis = "";
					w_iznospl = 0.00;
					w_iznosd = 0.00;
					w_osnov = 0.00;
					w_osnov23 = 0.00;
					w_osnov10 = 0.00;
					w_osnov0 = 0.00;
					w_pdvodbi = 0.00;
					w_pdv23  = 0.00; 	
					w_pdv10  = 0.00;
					w_reosnov = 0.00;
					w_reporez = 0.00;

					// Payments are linked to the invoice through veza, which matches this
					// invoice's redbru, and its year and unit. They are ordered by payment date.
					String sql2 = "  select to_char(datupl,'dd-MM-yyyy') as  datupl, "
							+"    godina  "
							+"  ,        placeno     "
							+"  from tufup  where poduzece = ?   and godina = ? and oj = ? and veza = ? order by datupl "; 

					PreparedStatement stmt3 = con.prepareStatement(sql2);
					stmt3.setLong(1, l_poduzece);
					stmt3.setInt(2, godina);
					// ufaoj comes from the invoice row rs2 is still positioned on.
					stmt3.setInt(3, Fun.myGetInt(rs2, "ufaoj"));
					stmt3.setInt(4, w_veza);
					rs3 = stmt3.executeQuery();

					while (rs3.next()) { 
						// This is the same year as the invoice's, because the query filters on it.
						godina = Fun.myGetInt(rs3, "godina");
					    w_placeno = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs3,"placeno");
					    w_datupl = Fun.myGetString(rs3,"datupl");

					    // Each payment counts toward the invoice subtotal and toward the
					    // investment total.
					    si_placeno += w_placeno;
					    uk_placeno += w_placeno;
					    
					    datatable = getTablep();
					    datatable.setOffset(-5f);

					    // Eight empty cells put the payment date and amount under Dat.plac. and
					    // Plac.izn.
					    cell = new Cell(new Phrase("", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(8);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(w_datupl, cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						if (!writer.fitsPage(datatable,5f)) {
							document.newPage();
							PageHead();
							ispis_zaglavlja_2();
						}
						document.add(datatable);
						
						w_datupl = "";
						w_placeno = 0.00;						
					}
					// Invoice subtotal: the label spans nine cells and the summed payments fill
					// the tenth, so an invoice without payments prints 0.00.
					datatable = getTablep();
				    datatable.setOffset(-5f);					
					cell = new Cell(new Phrase("Plaćeno po računu : ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(9);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(uk_placeno), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					if (!writer.fitsPage(datatable,5f)) {
						document.newPage();
						PageHead();
						ispis_zaglavlja_2();
					}
					document.add(datatable);
					// Reset only after printing, so the next invoice starts from zero.
					uk_placeno = 0.00;
					
					rs3.close();
					stmt3.close();
				}

				// Advances for the investment, found by company and investment code only; each
				// row's godina decides how its ostatak is read.
				String sql3 = "  select to_char(datupl,'dd-MM-yyyy') as  datupl, "
						+"    godina  , ostatak   "
						+"  from takonl  where poduzece = ? and sifrai = ?";

				PreparedStatement stmt4 = con.prepareStatement(sql3);
				stmt4.setLong(1, l_poduzece);
				stmt4.setInt(2, w_sifrai);
				rs4 = stmt4.executeQuery();

				while (rs4.next()) {
					w_datupl = Fun.myGetString(rs4,"datupl");
				    w_akont = Fun.myGetDoubleInvesticije(int_w_godina, Fun.myGetInt(rs4, "godina"),rs4,"ostatak");
				    // Added to the sum even when it is zero; only non-zero advances get a printed
				    // row.
				    si_akont += w_akont;
					
				    datatable = getTablep();
				    datatable.setOffset(-5f);
		
				    // Seven empty cells, then the label, the date and the amount, which put the
				    // date under Dat.plac. and the amount under Plac.izn.
				    if (w_akont != 0.00) {
				    	cell = new Cell(new Phrase("", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(7);
						datatable.addCell(cell);

						cell = new Cell(new Phrase("Akontacija", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(w_datupl, cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(fiznos.format(w_akont), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase("", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						if (!writer.fitsPage(datatable,5f)) {
							document.newPage();
							PageHead();
							ispis_zaglavlja_2();
						}
						document.add(datatable);
						
						w_datupl = "";						
						w_akont = 0.00;
				    }
				}
				// The advance and invoice cursors are finished here; each payment cursor was
				// already closed with its invoice.
				rs4.close();
				stmt4.close();
				rs2.close();
				stmt2.close();
				
				// Closing row of eleven cells; the paid column shows payments and advances
				// together, so 800.00 paid plus 200.00 advanced prints 1,000.00.
				datatable = getTablep();
				datatable.setOffset(-5f);
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cell.setColspan(2);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("UKUPNO ZADUŽENJA I PLAĆANJA : ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				cell.setColspan(2);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(si_reosnov), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(si_reporez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(si_iznospl), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(si_iznosd), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(si_placeno + si_akont), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable,5f)) {
					document.newPage();
					PageHead();
					ispis_zaglavlja_2();
				}
				document.add(datatable);

				
				datatable = getTablep();
				datatable.setOffset(-5f);
				
				// SALDO 2 sets the contract sums su_ratak and su_ratad against the invoiced sums
				// si_iznospl and si_iznosd; 5,000.00 contracted with 3,200.00 invoiced shows
				// 1,800.00.
				cell = new Cell(new Phrase("SALDO 2 : (Ugovorena vrijednost - zadužena vrijednost) ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(su_ratak - si_iznospl), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(su_ratad - si_iznosd), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(3);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable,5f)) {
					document.newPage();
					PageHead();
					ispis_zaglavlja_2();
				}
				document.add(datatable);
				
				datatable = getTablep();
				datatable.setOffset(-5f);
				
				// SALDO 3 is invoiced less paid, and advances do not enter it: 3,200.00 invoiced
				// with 2,500.00 paid shows 700.00.
				cell = new Cell(new Phrase("SALDO 3 : (Zadužena vrijednost - plaćena vrijednost) ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(si_iznospl - si_placeno), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setColspan(4);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable,5f)) {
					document.newPage();
					PageHead();
					ispis_zaglavlja_2();
				}
				document.add(datatable);
				
				
				// Clears the investment-level sums so the next investment starts from zero.
				si_reosnov = 0.00;
				si_reporez = 0.00;
				si_iznospl = 0.00;
				si_iznosd  = 0.00;
				si_placeno = 0.00;
				si_akont   = 0.00;
				su_ratak = 0.00;
				su_ratad = 0.00;
			}
			// Reached only when every investment has been printed; any earlier failure goes to the
			// catch below.
			rs.close();
			stmt.close();			 
		} 
		catch (Exception e) {
			// Every failure, checked or not, leaves as RuntimeException, which lets main close the
			// connection.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Trims spaces before parsing, so " 12 " gives 12; empty or non-numeric text throws
	 * NumberFormatException, which Report0 wraps.
	 */
	private static long toLong(String value) {
		return Long.parseLong(value.trim());
	}

	/**
	 * Checks text that goes unbound into ORDER BY: at least one character, all of them letters,
	 * digits, underscore, dot, comma or whitespace. "t1.sifrai, t1.nazivi desc" passes, while
	 * "sifrai)", an empty string or null throws IllegalArgumentException.
	 */
	private static String orderByList(String value) {
		if (value == null || !value.matches("[\\w.,\\s]+"))
			throw new IllegalArgumentException("Neispravan redoslijed: " + value);
		return value;
	}

	/**
	 * Borderless nine-column full-width table for the investment heading and row. The widths are
	 * relative and sum to 107, so the name column gets 30/107, about 28 percent; cells a row
	 * leaves out are filled in by auto-fill.
	 */
	private Table getTable() throws BadElementException, DocumentException {   
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 6, 30, 8, 2, 8, 8, 25, 10, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Ten-column variant for the contract section; the widths sum to 108, so the partner column
	 * gets 26/108, about 24 percent.
	 */
	private Table getTabled() throws BadElementException, DocumentException { 	
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 9, 9, 26, 16, 8, 8, 8, 8, 8, 8};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Eleven-column variant for invoices, payments, advances and the closing rows; the widths sum
	 * to 115.
	 */
	private Table getTablep() throws BadElementException, DocumentException { 	
		Table datatable = new Table(11);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 6, 8, 25, 20, 8, 8, 8, 8, 8, 8, 8};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One-column title table whose offset comes from the logoOfset setting.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds the page title: the print date with the business year, then the investment code and
	 * name from w_sifrai and w_nazivi. Any failure is only printed, and the page is then left
	 * without a title.
	 */
	private void PageHead() {

		try {
			BaseFont wtimes = BaseFont.createFont (fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour12b = new Font(wtimes, 12.0f, Font.BOLD);
			Table zagtable = getTableNaslov();
			// This fixed offset replaces the F_logoOfset value set by getTableNaslov.
			zagtable.setOffset(30);

			// The default bottom border draws a line under the first cell, and the second cell
			// draws a top line instead.
			zagtable.setDefaultCellBorder(Table.BOTTOM);

			// CELL 1 -----------------------------------------------
			Cell cellz = null;
			// The print date uses smdateFormat, day-month-year joined by dashes.
			cellz = new Cell(new Phrase("Datum listanja : " +       
					Fun.FormatDate(new java.util.Date(), smdateFormat) + "    Listano iz poslovne godine "+
					w_godina+".", cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);       
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase( "Duga kartica investicije " + w_sifrai+" "+w_nazivi , cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable.addCell(cellz);
			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Nine column headings over the investment rows, matching getTable; the date heading stacks
	 * the start and end labels to match the two data rows. A failure is only printed.
	 */
	private void ispis_zaglavlja() {
		try {

			BaseFont wtimes = BaseFont.createFont (fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 9.0f, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			// CELL 0 -----------------------------------------------
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("Šifra", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" Naziv investicije ", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" Vlasnik ", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);			
			celz2 = new Cell(new Phrase("St", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Dat. Poč.\n Dat. zav.", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Br. plan", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Šifra i naziv  plana", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Iznos " + valuta, cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Iznos dev", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Blank spacer row: one cell spanning nine of getTabled's ten columns, with auto-fill
	 * supplying the tenth.
	 */
	private void ispis_prazni_red() {
		try {
			BaseFont wtimes = BaseFont.createFont (fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 9.0f, Font.NORMAL);

			Table zagtable3 = getTabled();
			zagtable3.setOffset(0);

			// CELL 0 -----------------------------------------------
			Cell celz3 = null;
			celz3 = new Cell(new Phrase("", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz3.setColspan(9);
			zagtable3.addCell(celz3);			
			
			document.add(zagtable3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Contract heading: a section title across all ten columns, two heading rows that mirror the
	 * two rows printed per contract, and an empty full-width row. Report0 calls it again after
	 * each page break in the contract list.
	 */
	private void ispis_zaglavlja_1() {
		try {
			BaseFont wtimes = BaseFont.createFont (fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 9.0f, Font.NORMAL);

			Table zagtable1 = getTabled();
			zagtable1.setOffset(-5);

			// CELL 0 -----------------------------------------------
			Cell celz1 = null;
			celz1 = new Cell(new Phrase("UGOVORENO PO IZVOĐAČIMA", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz1.setColspan(10);
			zagtable1.addCell(celz1);
			
			celz1 = new Cell(new Phrase("Šifra ugovora", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);
			celz1 = new Cell(new Phrase(" Vrsta ug.", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);
			celz1 = new Cell(new Phrase("Šifra i naziv partnera", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);			
			celz1 = new Cell(new Phrase("Datum v.", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);

			celz1 = new Cell(new Phrase("Iznos " + valuta, cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);

			celz1 = new Cell(new Phrase("Osnovica 25", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);
			celz1 = new Cell(new Phrase("Pdv 25", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);
			
			// Report0 puts the 22 and 10 bases together under this heading, and the 22 and 10
			// taxes under Pdv 22.
			celz1 = new Cell(new Phrase("Osnovica 22", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);
			celz1 = new Cell(new Phrase("Ukupno osnov", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);
			celz1 = new Cell(new Phrase("Iznos dev", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.TOP);
			zagtable1.addCell(celz1);


			celz1 = new Cell(new Phrase("Opis", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz1.setBorder(Rectangle.BOTTOM);
			celz1.setColspan(2);
			zagtable1.addCell(celz1);
			
			celz1 = new Cell(new Phrase("Šifra i naziv radova", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);
			
			celz1 = new Cell(new Phrase("", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);

			
			
			celz1 = new Cell(new Phrase("Neoporezivo", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);
			

			celz1 = new Cell(new Phrase("Osnovica 23", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);
			celz1 = new Cell(new Phrase("Pdv 23", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);
			
			celz1 = new Cell(new Phrase("Pdv 22", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);
			
			celz1 = new Cell(new Phrase("Ukupno porez", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);
			
			celz1 = new Cell(new Phrase("", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz1.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(celz1);

			celz1 = new Cell(new Phrase("", cour10));
			celz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz1.setColspan(10);
			zagtable1.addCell(celz1);
			
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Invoice and payment heading across eleven columns, matching getTablep and closed by a
	 * full-width bottom line; Report0 repeats it after each page break in that section.
	 */
	private void ispis_zaglavlja_2() {
		try {
			BaseFont wtimes = BaseFont.createFont (fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 9.0f, Font.NORMAL);

			Table zagtable3 = getTablep();
			zagtable3.setOffset(-5);

			// CELL 0 -----------------------------------------------
			Cell celz3 = null;
			celz3 = new Cell(new Phrase("ZADUŽENJA I PLAĆANJE INVESTICIJE", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz3.setColspan(11);
			zagtable3.addCell(celz3);			
			
			celz3 = new Cell(new Phrase("Br. UFA", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			celz3 = new Cell(new Phrase(" Dat.dosp.", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			celz3 = new Cell(new Phrase("Šifra i naziv partnera", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			celz3 = new Cell(new Phrase("Opis", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			
			celz3 = new Cell(new Phrase("Osnovica", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			celz3 = new Cell(new Phrase("Pdv ", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			celz3 = new Cell(new Phrase("Iznos " + valuta, cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			celz3 = new Cell(new Phrase("Iznos dev", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
			
			celz3 = new Cell(new Phrase("Dat.plac.", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);

			celz3 = new Cell(new Phrase("Plac.izn. " + valuta, cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);

			celz3 = new Cell(new Phrase("Plac.izn. dev", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz3.setBorder(Rectangle.TOP);
			zagtable3.addCell(celz3);
									
			celz3 = new Cell(new Phrase("", cour10));
			celz3.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz3.setColspan(11);
			celz3.setBorder(Rectangle.BOTTOM);
			zagtable3.addCell(celz3);
			
			document.add(zagtable3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
