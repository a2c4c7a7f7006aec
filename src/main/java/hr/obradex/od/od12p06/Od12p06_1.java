package hr.obradex.od.od12p06;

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

/**
 * Ispis ID obrasca u PDF
 */

public class Od12p06_1 {

	/**
	 * iText document shared by the constructor and Report0. It is created as an A4 page in the
	 * constructor and opened there before either Report0 call, because tables can only be added to
	 * an open document.
	 */
	Document document = null;

	/**
	 * Writer bound to the document and the output file stream. Report0 uses its fitsPage check to
	 * decide when the part IV table has to be flushed and continued on a new page.
	 */
	PdfWriter writer;

	// ---- varijable koje se inicijaliziraju u lokalnom konstruktoru
	// ---- ovise o raspolozivim ulaznim parametrima

	String databaseDirectory = "";
	/**
	 * Target PDF path. It first holds pdfDirectory plus the report name and ".pdf", and is
	 * replaced by the canonical path of a generated file when one can be created in that
	 * directory.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	/**
	 * Used both as a directory for the generated file and as a plain string prefix for the
	 * fallback name, so the fallback only lands inside it when the configured value ends with a
	 * separator.
	 */
	String pdfDirectory = "";
	/**
	 * Driver class name, URL and credentials for the JDBC connection, read from the settings. A
	 * missing key yields "N/A", which makes driver loading or the connection fail and turns into a
	 * BMException.
	 */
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
	/**
	 * Paths of the regular and bold font files. Report0 and PageHead load them with the CP1250
	 * encoding and embed them, so the Croatian letters in the printed labels and names come out
	 * right.
	 */
	String fontpath = "";
	String fontpathb = "";
	
	/**
	 * Connection opened once in the constructor and used by every query method of both Report0
	 * calls. It is closed only after both calls have finished.
	 */
	Connection con;

	// ---- podaci o izvješću
	String naziv_liste = "IDObrazac_";
	
	// ---- ulazni parametri za selekciju
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * First and last batch number of the selection, bound as strings to the inclusive between
	 * clause of the queries. The first one alone also selects the tparmobr row whose date sets the
	 * month and year in the title.
	 */
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	
	//---- za Report0
	int opcina=0;
	/**
	 * Municipality code and name of the current result row. They are refilled for each row of the
	 * part IV list.
	 */
	String nazopc = "";
	/**
	 * Per-row amounts of the current result row. Each next() call overwrites them, and the part IV
	 * loop rereads porez and prirez from the same fields.
	 */
	double bruto=0.0, miroiz=0.0, mirona=0.0, miro2=0.0, zdraviz=0.0
			, zdravna=0.0, zapoiz=0.0, zapona=0.0, zdprof=0.0, zdino=0.0
			, invalidi=0.0, neto1=0.0,  odbici=0.0, porez=0.0, prirez=0.0,olak1=0.0
			, olak2=0.0, olak3=0.0;
	/**
	 * Pension contributions of rows with vobu 10 or more, which the query keeps apart from miroiz
	 * and miro2 so the form can add the two groups together.
	 */
	double miroiz17=0.0, miro217=0.0;
	/**
	 * Running totals over all municipality rows of one identifier. Report0 adds into them with +=,
	 * so they must be zero when a call starts; the constructor resets them after identifier "1".
	 */
	double w_bruto=0.0,  w_miroiz=0.0, w_mirona=0.0, w_miro2=0.0, w_zdraviz=0.0;
	double w_zdravna=0.0, w_zapoiz=0.0, w_zapona=0.0, w_zdprof=0.0;
	double w_zdino=0.0, w_invalidi=0.0, w_neto1=0.0, w_odbici=0.0, w_porez=0.0;
	double w_prirez=0.0, w_olak1=0.0, w_olak2=0.0, w_olak3=0.0;
	double w_miroiz17=0.0, w_miro217=0.0;
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * Company data filled by CitajPoduzece. w_sifpart is the key CitajPartnera uses to find the
	 * partner whose name and address fill part I. When no company row exists, all of these are set
	 * to zero or empty.
	 */
	long w_sifpart = 0;
	int w_vobu = 0;
	int w_sifmba = 0;
	String w_obrtnica = "";
	/**
	 * Printed right-aligned in the MB/MBG cell of part I.
	 */
	String w_matbroj = "";
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	/**
	 * Month and year of the batch date, shown in the title line. CitajParametre sets both to 0
	 * when the batch kind w_vrstobr is 0 or no parameter row is found.
	 */
	int w_mjeobr = 0;
	int w_godobr = 0;
	int w_vrstobr = 0;
	int w_idoid = 1;
	/**
	 * Numeric form of the year argument. It only selects the currency wording of the amounts note.
	 */
	int i_godina;
	String valuta;

	/*
	 * Konstruktor za poziv preko command-line-a
	 */
	public Od12p06_1(String[] args) throws BMException {

		// A failure to load the settings is printed and not rethrown, so construction goes on to
		// the option lookups below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Every lookup passes a default. Missing keys therefore leave "N/A" in place instead of
		// failing here, and the failure only shows up where the value is used.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Date format from the settings, with a slash-separated day-month-year default.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		// Positional arguments: index 0 is the company, 1 to 6 are further selection values, and 7
		// and 8 are the first and last batch number. Fewer than nine arguments raise
		// ArrayIndexOutOfBoundsException before any file or connection is opened.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];

		// ---- PDF file
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// pdffile3 names the output directory. pdffile1 is overwritten by createTempFile below.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		
		try {
			// createTempFile puts a generated part between the report-name prefix and ".pdf", so
			// repeated runs get distinct files instead of overwriting one. If creation fails, the
			// message is printed and the fallback name built above stays in sNameOfPdf.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();		
			System.out.println(sqle.getMessage());
		}

		//---- definiraj valutu
		i_godina = Integer.parseInt(w_godina);
		// The year parse just above throws NumberFormatException for non-numeric input; it is
		// unchecked and not caught in this constructor. Years at or above the cut-off in the
		// condition print the euro wording in the amounts note, and any earlier year prints the
		// kuna wording.
		if(i_godina>=2023) valuta= "u eurima i centima";
		else valuta = "u kunama i lipama";


		// ---- logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// ---- fontovi
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Bold font path for headings, loaded next to fontpath wherever fonts are created.
		fontpathb = IniXml.opcije.get("fontpathb","N/A");

		// ---- general
		try {
			
			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins. The part
			// IV page-break check measures against this area.
			document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f);
			
			// Opening the output stream here creates or truncates the file at sNameOfPdf before
			// any content exists.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class by name before asking DriverManager for a
				// connection. Any failure, including the "N/A" defaults, is printed and rethrown
				// as BMException, which the outer catch passes on to main.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();		
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// ---- Document parameters
			document.addAuthor("Primjer Soft d.o.o.");
			// Metadata stored in the PDF; it has no effect on the layout.
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("ID obrazac");
			
			// Becomes true once at least one identifier has produced its two pages. It decides
			// between the no-data error and opening the file.
			boolean imanesto = false;
			// Must come before any add or newPage call; Report0 adds to this open document.
			document.open();
			
			
			// ---- obrazac za identifikator 1
			try {
				// Report0 returns true or throws. Only the no-data exception is swallowed here, so an
				// identifier with no rows just leaves imanesto false and adds nothing.
				imanesto = Report0("1");
			} catch (Exception sqle) {
				// Compares the message with the same converted text Report0 throws for an empty
				// result. So "no rows for identifier 1" is skipped quietly, while database, font
				// or layout failures are rethrown as BMException.
				if (!Fun.Convert("Nema podataka za listanje\nza zadane obrade.").equals(sqle.getMessage()))
					throw new BMException(sqle.getMessage());
			}
			
			// Report0 accumulates into these fields with +=, so resetting them here keeps
			// identifier 1 out of identifier 3's form. Example: bruto 1000 under "1" and 400 under
			// "3" prints 400 for "3" rather than 1400.
			w_bruto=0.0;
			w_miroiz=0.0;
			w_mirona=0.0;
			w_miro2=0.0;
			w_zdraviz=0.0;
			w_zdravna=0.0;
			w_zapoiz=0.0;
			w_zapona=0.0;
			w_zdprof=0.0;
			w_zdino=0.0;
			w_invalidi=0.0;
			w_neto1=0.0;
			w_odbici=0.0;
			w_porez=0.0;
			w_prirez=0.0;
			w_olak1=0.0;
			w_olak2=0.0;
			w_olak3=0.0;
			w_miroiz17=0.0;
			w_miro217=0.0;
		
			// Report0 starts a new page after its summary but not after its municipality list.
			// This break therefore keeps identifier 3's summary off the last list page of
			// identifier 1, and is skipped when identifier 1 added nothing.
			if (imanesto) document.newPage();
			
			// ---- obrazac za identifikator 3
			try {
				// The |= keeps a true result from identifier 1. Every exception from this call,
				// not only the no-data one, is ignored, so imanesto then keeps the value it had.
				imanesto |= Report0("3");
			} catch (Exception sqle) {
			}
			
			// Closing the document finishes writing the PDF. It happens before the no-data test,
			// so the connection and file are released in both outcomes.
			document.close();
			
			try {
				// A failure to close the connection is printed and does not stop the report.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();		
				System.out.println(sqle.getMessage());
			}
			
			// Raised when neither identifier had rows. Fun.run is then not reached and main shows
			// the message.
			if (!imanesto) 
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			
			// Fun.run receives a one-element array holding the finished PDF's path.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			
			Fun.run(ppp);
			
		} catch (BMException ep) {
			// A BMException is rethrown with the same message for main to display. Any other
			// exception is only printed, and the constructor then returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	// -----------------------------------------------------------------
	// - Report0: select podataka za obrazac
	// -----------------------------------------------------------------

	private boolean Report0(String oid) throws BMException {

		// Writes both pages for one identifier. An empty result throws the no-data BMException.
		// Otherwise company, partner and batch data are read, all rows are summed into the w_
		// totals, and the summary table is added. The cursor is then rewound and the municipality
		// table is written. The method returns true only after both tables are in the document;
		// every failure leaves as a BMException.
		try {

			String strsql = "";

			// Sums tide rows per municipality for the company, batch range and identifier. Rows
			// with vobu below 10 feed miroiz, mirona, miro2, zdraviz, zapoiz and zapona, while
			// rows with vobu 10 or more add zero there and feed only miroiz17 and miro217.
			// Example: a row with vobu 12 and miroiz 100 gives miroiz 0 and miroiz17 100. The
			// remaining amounts are summed from every row, and coalesce turns nulls into zero.
			strsql = 
					" select " +
					"    t1.opcina ,   " +
					"    t2.nazopc,  " +
					"    t4.idoid,  " +
					"    sum(coalesce(t1.bruto, 0)) as bruto,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then t1.miroiz 	else 0.00      end, 0)) as miroiz,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then t1.mirona 	else 0.00      end, 0)) as mirona,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then t1.miro2 	else 0.00      end, 0)) as miro2,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then t1.zdraviz 	else 0.00      end, 0)) as zdraviz,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then t1.zapoiz 	else 0.00      end, 0)) as zapoiz,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then t1.zapona 	else 0.00      end, 0)) as zapona,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then 0.00 	else t1.miroiz      end, 0)) as miroiz17,  " +
					"    sum(coalesce(case when t1.vobu < 10 	then 0.00 	else t1.miro2      end, 0)) as miro217,  " +
					"    sum(coalesce(t1.zdravna, 0)) as zdravna,  " +
					"    sum(coalesce(t1.zdprof, 0)) as zdprof,  " +
					"    sum(coalesce(t1.zdino, 0)) as zdino,  " +
					"    sum(coalesce(t1.invalidi, 0)) as invalidi,  " +
					"    sum(coalesce(t1.neto1, 0)) as neto1,  " +
					"    sum(coalesce(t1.odbici, 0)) as odbici,  " +
					"    sum(coalesce(t1.porez, 0)) as porez,  " +
					"    sum(coalesce(t1.prirez, 0)) as prirez,  " +
					"    sum(coalesce(t1.olak1, 0)) as olak1,  " +
					"    sum(coalesce(t1.olak2, 0)) as olak2,  " +
					"    sum(coalesce(t1.olak3, 0)) as olak3 " +
					" from tide t1 left join topcine t2 on " +
					"	t2.sifopc = t1.opcina, tradniko t3, tparmobr t4 " +
					" where " +
					"	t1.poduzece=?" +
					" and	t1.brobrad between ?" +
					"                   and ?" +
					" and	t3.poduzece=t1.poduzece" +
					" and	t3.sifrad=t1.sifrad" +
					" and	t3.statusr<>9" +
					" and	t4.poduzece=t1.poduzece" +
					" and	t4.brobrad=t1.brobrad" +
					" and	t4.idoid=?" + 
					" group by" +
					"   t1.opcina ," +
					"   t2.nazopc ," + 
					"   t4.idoid"; 

			// The left join keeps municipalities missing from topcine, with a null nazopc. The
			// join to tradniko drops workers whose statusr is 9, and tparmobr keeps only batches
			// marked with this idoid. A scroll-insensitive cursor is required because the rows are
			// rewound with beforeFirst twice.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// All four parameters are bound as strings, including oid and the batch bounds, and
			// both bounds of the between clause are inclusive.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			stmt.setString(4, oid);

			ResultSet rs = stmt.executeQuery();

			// With no rows the method stops before reading anything else. The BMException passes
			// through the catch below unchanged in message, which is what the constructor's
			// no-data test relies on.
			if (!rs.next()) {
					throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			}
			
			// The emptiness test above consumed the first row. Rewinding lets the summing loop
			// start from it; without this the first municipality would be missing from every
			// total.
			rs.beforeFirst();
			
			// Order matters: CitajPoduzece sets w_sifpart, which CitajPartnera needs to find the
			// partner. CitajParametre fills the month and year used in the title.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();
			
			Table datatable = null;
			Cell cell = null;
			
			// Regular and bold fonts are loaded from the configured paths on each call, with
			// CP1250 encoding and embedding. A missing or unreadable file fails here and becomes a
			// BMException.
			BaseFont wtimes = BaseFont.createFont(fontpath, 
					   BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, 
					   BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times10b = new Font(wtimesb, 10.0f, Font.BOLD);
			Font times11b = new Font(wtimesb, 11.0f, Font.BOLD);
			Font times6 = new Font(wtimes, 6.0f, Font.NORMAL);
			Font times9 = new Font(wtimes, 9.0f, Font.NORMAL);
			Font times10 = new Font(wtimes, 10.0f, Font.NORMAL);
			Font times11 = new Font(wtimes, 11.0f, Font.NORMAL);
			Font times14 = new Font(wtimes, 14.0f, Font.NORMAL);
			float tlead = 12.0f;
			// Distinct worker count under the same company, batch, status and identifier filters
			// as the main query, so it matches the summed amounts. It is printed in part II item 8
			// and part III item 5.
			int w_brad = CitajBrojRadnika(oid);
			w_idoid = Fun.Str2Int(oid);
			// ---- zbroji iznose svih opcina
			while (rs.next()) {
				
				// Each row's sums go into the per-row fields and are then added to the w_ totals.
				// Example: two municipality rows with bruto 600 and 400 give w_bruto 1000.
				bruto = Fun.myGetDouble(rs,"bruto");
				miroiz = Fun.myGetDouble(rs,"miroiz");
				mirona = Fun.myGetDouble(rs,"mirona");
				miro2 = Fun.myGetDouble(rs,"miro2");
				zdraviz = Fun.myGetDouble(rs,"zdraviz");
				zdravna = Fun.myGetDouble(rs,"zdravna");
				zapoiz = Fun.myGetDouble(rs,"zapoiz");
				zapona = Fun.myGetDouble(rs,"zapona");
				zdprof = Fun.myGetDouble(rs,"zdprof");
				zdino = Fun.myGetDouble(rs,"zdino");
				invalidi = Fun.myGetDouble(rs,"invalidi");
				neto1 = Fun.myGetDouble(rs,"neto1");
				odbici = Fun.myGetDouble(rs,"odbici");
				porez = Fun.myGetDouble(rs,"porez");
				prirez = Fun.myGetDouble(rs,"prirez");
				olak1 = Fun.myGetDouble(rs,"olak1");
				olak2 = Fun.myGetDouble(rs,"olak2");
				olak3 = Fun.myGetDouble(rs,"olak3");
				miroiz17 = Fun.myGetDouble(rs,"miroiz17");
				miro217 = Fun.myGetDouble(rs,"miro217");
				
				w_bruto+=bruto;
				w_miroiz+=miroiz;
				w_mirona+=mirona;
				w_miro2+=miro2;
				w_zdraviz+=zdraviz;
				w_zdravna+=zdravna;
				w_zapoiz+=zapoiz;
				w_zapona+=zapona;
				w_zdprof+=zdprof;
				w_zdino+=zdino;
				w_invalidi+=invalidi;
				w_neto1+=neto1;
				w_odbici+=odbici;
				w_porez+=porez;
				w_prirez+=prirez;
				w_olak1+=olak1;
				w_olak2+=olak2;
				w_olak3+=olak3;
				w_miroiz17+=miroiz17;
				w_miro217+=miro217;
			
			} 
			
				// Fresh six-column table from getTable. Each row of cells that follows spans six
				// columns in total, for example number 1 plus label 4 plus amount 1.
				datatable = getTable();
				
				// ---- oznaka obrasca
				cell = new Cell(new Phrase("OBRAZAC ID", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(6);
				datatable.addCell(cell);

				// Blank full-width cell, added twice here and once more below. This gives empty
				// spacer rows under the marker and above the title.
				cell = new Cell(new Phrase("", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(6);
				datatable.addCell(cell);
				datatable.addCell(cell);
				
				// ---- naslov
				datatable.addCell(cell);
				
				// Spaced-out title with the leading raised to 16 pt for its larger font.
				cell = new Cell(new Phrase("I Z V J E Š Ć E", times14));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead+4.0f);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(
						"o primicima od nesamostalnog rada (plaći i mirovini), porezu " +
						"na dohodak i prirezu", times10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				// Month and year come from CitajParametre. Both print as 0 when the batch kind is
				// 0 or no parameter row exists.
				cell = new Cell(new Phrase(
						"te doprinosima za obvezna osiguranja u mjesecu " + w_mjeobr + 
						" godine " + w_godobr, times10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead-2.0f);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				// Small right-aligned note whose currency wording was chosen from the year
				// argument in the constructor.
				cell = new Cell(new Phrase(
						"(iznosi u " + valuta + ")", times6));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead-4.0f);
				cell.setColspan(6);
				datatable.addCell(cell);
				

				// ---- I. dio
				cell = new Cell(new Phrase("I.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" PODACI O PODNOSITELJU IZVJEŠĆA", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(5);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				// Row 1 of part I: number 1 plus label 2 plus name 3 make six columns.
				cell = new Cell(new Phrase("1.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" NAZIV/IME I PREZIME", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(2);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);
				
				// Partner name parts joined by spaces. If no partner row was found, both are empty
				// and only spaces print.
				cell = new Cell(new Phrase(" " + w_nazpart1 + " " + w_nazpart2, times11));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(3);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("2.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ADRESA", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(2);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);
				
				// Street and place joined with a comma. The place comes from a left-joined
				// tmjesto, so a partner without a place still prints its street.
				cell = new Cell(new Phrase(" " + w_ulpart + ", " + w_mjepart, times11));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(3);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("3.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				// MB row: number 1 plus label 3 plus value 2 make six columns; the value is
				// right-aligned.
				cell = new Cell(new Phrase(" MB/MBG", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(3);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_matbroj + " ", times11));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(2);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("4.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				// Identifier row: number 1 plus label 4 plus value 1 make six columns.
				cell = new Cell(new Phrase(" IDENTIFIKATOR", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_idoid + " ", times11));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

			
			// ---- II.dio
				
				cell = new Cell(new Phrase("II.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				// Part II heading row: number 1, title 4, and the amounts heading 1 above the
				// amount column of the rows below.
				cell = new Cell(new Phrase(
						" PRIMICI, IZDACI, OBRAČUNAN I UPLAĆEN POREZ I PRIREZ", 
						times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("I Z N O S I", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ISPLAĆENI PRIMICI (članak 14. Zakona)", times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// Total gross receipts over all rows, whatever their vobu.
				cell = new Cell(new Phrase(RFormat.RFormat(w_bruto, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" IZDACI (2.1. + 2.2., članak 16. Zakona)", times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// Item 2 is the sum of items 2.1 and 2.2. Example: miroiz 200, miro2 50, miroiz17
				// and miro217 0, and olak1 to olak3 totalling 30 print 250 for 2.1, 30 for 2.2 and
				// 280 here.
				cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miro2+
					w_miroiz17+w_miro217+
					w_olak1+w_olak2+w_olak3, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("2.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" Uplaćeni doprinosi iz osnovice za obvezna osiguranja (od 2.1.1. do 2.1.3)" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// Item 2.1 adds both pension pillars from both vobu groups.
				cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miro2+
						w_miroiz17+w_miro217, 0, 18) + 
						" ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("2.1.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - za mirovinsko osiguranje na temelju generacijske solidarnosti" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// Item 2.1.1 puts the vobu-split first-pillar sums back together.
				cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miroiz17, 0, 18) + 
						" ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("2.1.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - za mirovinsko osiguranje na temelju individualne kapit. štednje" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// Item 2.1.2 puts the vobu-split second-pillar sums back together.
				cell = new Cell(new Phrase(RFormat.RFormat(w_miro2+w_miro217, 0, 18) + 
						" ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("2.1.3.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - iz plaće koja se odnosi na razdoblje do 31.12.2002." , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// Item 2.1.3 prints the combined olak1 to olak3 totals, the same figure shown for
				// 2.2.
				cell = new Cell(new Phrase(RFormat.RFormat(w_olak1+w_olak2+w_olak3, 0, 18) + 
						" ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("2.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" Uplaćene premije osiguranja (od 2.2.1. do 2.2.3.)" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 2.2 equals the three rows below it, olak1 plus olak2 plus olak3.
				cell = new Cell(new Phrase(RFormat.RFormat(w_olak1+w_olak2+w_olak3, 0, 18) + 
						" ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("2.2.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - životnog osiguranja s obilježjem štednje" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 2.2.1 shows the olak1 total.
				cell = new Cell(new Phrase(RFormat.RFormat(w_olak1, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("2.2.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - dopunskog i privatnog zdravstvenog osiguranja" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 2.2.2 shows the olak2 total.
				cell = new Cell(new Phrase(RFormat.RFormat(w_olak2, 0, 18) + 
						" ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("2.2.3.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - dobrovoljnog mirovinskog osiguranja" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 2.2.3 shows the olak3 total.
				cell = new Cell(new Phrase(RFormat.RFormat(w_olak3, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("3.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" DOHODAK (članak 13. Zakona)" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Income is gross minus all pension contributions; the olak amounts are not
				// subtracted. Example: bruto 1000, miroiz 150 and miro2 50 give 800.
				double w_dohodak = w_bruto - w_miroiz - w_miro2 - w_miroiz17 - w_miro217;
				cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak, 0, 18) + 
						" ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("4.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" OSOBNI ODBICI (članak 36. stavci 1. i 2. Zakona)" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Total personal deductions over all rows.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_odbici, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("5.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" POREZNA OSNOVICA (3. - 4., članak 45. stavak 4. Zakona)" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 5 is item 3 minus item 4, for example 800 - 500 = 300. No lower bound is
				// applied, so deductions above income print a negative basis.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_dohodak-w_odbici, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("6.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" OBRAČUNAN POREZ NA DOHODAK I PRIREZ (6.1. + 6.2.)" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 6 is tax plus surtax, for example 120.50 + 21.69 = 142.19. The two parts
				// follow as 6.1 and 6.2.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_porez+w_prirez, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("6.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - porez na dohodak" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						RFormat.RFormat(w_porez, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("6.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - prirez porezu na dohodak" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						RFormat.RFormat(w_prirez, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("7.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" UPLAĆEN POREZ NA DOHODAK I PRIREZ" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 7 repeats the item 6 sum: the paid amount is taken to equal the computed
				// amount.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_porez + w_prirez, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("8.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" Broj radnika i ostalih primatelja, odnosno umirovljenika" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				// Worker count from CitajBrojRadnika, right-aligned like the amounts.
				cell = new Cell(new Phrase(
						w_brad + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
			// ---- III.dio
				

				cell = new Cell(new Phrase("III.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				// Part III heading: number 1 plus title 5 make six columns.
				cell = new Cell(new Phrase(
						" OBRAČUNANI DOPRINOSI ZA OBVEZNA OSIGURANJA",
						times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(5);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("1.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				// Group heading rows in part III use number 1, title 4 and a blank gray amount
				// cell 1, so the amount column stays shaded.
				cell = new Cell(new Phrase(
						" Mirovinsko osiguranje na temelju generacijske solidarnosti",
						times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						"", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);	
				
				cell = new Cell(new Phrase("1.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - doprinos za mirovinsko osiguranje na temelju generacijske solidarnosti" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 1.1 shows the same first-pillar sum as part II item 2.1.1.
				cell = new Cell(new Phrase(
					RFormat.RFormat(w_miroiz+w_miroiz17, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("1.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - dodatni doprinos za staž osiguranja koji se računa s poveć. trajanjem" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Items 1.2 and 2.2 of part III both print the combined olak1 to olak3 totals.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_olak1+w_olak2+w_olak3, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("2.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" Mirovinsko osiguranje na temelju individualne kapitalizirane štednje",
						times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						"", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);	
				
				cell = new Cell(new Phrase("2.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - doprinos za mir. osig. na temelju individualne kapitalizirane štednje" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Item 2.1 shows the same second-pillar sum as part II item 2.1.2.
				cell = new Cell(new Phrase(
					RFormat.RFormat(w_miro2 + w_miro217, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("2.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - dodatni doprinos za staž osiguranja koji se računa s poveć. trajanjem" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						RFormat.RFormat(w_olak1+w_olak2+w_olak3, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				

				
				cell = new Cell(new Phrase("3.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" Zdravstveno osiguranje",
						times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						"", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);	
				
				cell = new Cell(new Phrase("3.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - doprinos za osnovno zdravstveno osiguranje" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Basic health contribution summed over every row, whatever its vobu.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_zdravna, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("3.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - poseban doprinos za prava u slučaju ozljede na radu i prof. bolesti" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Occupational injury contribution total.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_zdprof, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("3.3.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - poseban doprinos za korištenje zdravstvene zaštite u inozemstvu" , times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Contribution total for health care abroad.
				cell = new Cell(new Phrase(
						RFormat.RFormat(w_zdino, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("4.", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" Osiguranje za slučaj nezaposlenosti",
						times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						"", times11b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);	
				
				cell = new Cell(new Phrase("4.1.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - doprinos za zapošljavanje" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Employment contribution. The query counts it only for rows with vobu below 10,
				// so rows with vobu 10 or more add nothing here.
				cell = new Cell(new Phrase(
					RFormat.RFormat(w_zapona, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("4.2.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" - poseban doprinos za zapošljavanje osoba s invaliditetom" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Contribution for employing persons with disabilities, summed over all rows.
				cell = new Cell(new Phrase(
					RFormat.RFormat(w_invalidi, 0, 18) + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("5.", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						" Broj osiguranih osoba po osnovi rada za podnositelja izvještaja" ,
						times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(4);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				// Insured-person count, the same value as part II item 8.
				cell = new Cell(new Phrase(
					w_brad + " ", times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				
				
				// ---- potpis
				
				cell = new Cell(new Phrase("", times9));
					// Signature block: this blank full-width cell goes in three times for spacer
					// rows. Then blank 1, date 2, signature 2 and the blank 1 below complete a
					// six-column row.
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setLeading(tlead);
					cell.setColspan(6);
					datatable.addCell(cell);
				
				datatable.addCell(cell);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("Datum sastavljanja _______________", times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(2);
				datatable.addCell(cell);

				// Only the top border is drawn, giving the line to sign above the label.
				cell = new Cell(new Phrase("Potpis i pečat ovlaštene osobe", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(2);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
				
				
				// ---- Potvrda primitka
				
				cell = new Cell(new Phrase("", times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(1);
				datatable.addCell(cell);
				
				
				// A full-width blank row, then the receipt label centred across all six columns.
				cell = new Cell(new Phrase("", times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(6);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Potvrda primitka", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(6);
				datatable.addCell(cell);

				// The summary table goes out as one piece and a new page follows, so the part IV
				// list always starts on its own page.
				document.add(datatable);
				document.newPage();

			// ---- opcine
			// ---- ponovi postavljanje iteratora obrade OD-a

				rs.beforeFirst();

				// ---- novi table
				
				datatable = getTable();

				// ---- header stranice
				PageHead(datatable);


				// ---- redovi po opcinama
				int iredbr = 0;

				// The summing loop left the cursor after the last row, and the beforeFirst just
				// above rewinds it. This loop therefore visits the same municipality rows in the
				// same order.
				while (rs.next()) {

					// Before each row the writer checks whether the table still fits with a 6 pt
					// margin. If not, the current table is added, a new page starts, and a fresh
					// table gets the PageHead header again.
					if (!writer.fitsPage(datatable, 6.0f)) {
						document.add(datatable);
						document.newPage();

						// ---- table
				
						datatable = getTable();

						// ---- header stranice
						PageHead(datatable);
					
					}
					
					// The per-row fields are refilled from the current row. iredbr keeps counting
					// across page breaks, so numbering runs on from one page to the next.
					opcina = Fun.myGetInt(rs, "opcina");
					nazopc = Fun.myGetString(rs, "nazopc").trim();
					porez = Fun.myGetDouble(rs, "porez");
					prirez = Fun.myGetDouble(rs, "prirez");
					
					iredbr++;
					
					// Each list row has six single-column cells: ordinal, code, name, tax, surtax
					// and their sum.
					cell = new Cell(new Phrase(("" + iredbr),times9));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setLeading(tlead);
					cell.setBorderWidth(0.1f);
					cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase((opcina + " "), times9));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(tlead);
					cell.setBorderWidth(0.1f);
					cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((" " + nazopc), times9));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(tlead);
					cell.setBorderWidth(0.1f);
					cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(
							RFormat.RFormat(porez, 0, 18) + " ",
							times9));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(tlead);
					cell.setBorderWidth(0.1f);
					cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(
							RFormat.RFormat(prirez, 0, 18) + " ",
							times9));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(tlead);
					cell.setBorderWidth(0.1f);
					cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
					datatable.addCell(cell);

					// Row sum, for example porez 120.50 and prirez 21.69 give 142.19, matching the
					// "6 ( 4 + 5 )" header.
					cell = new Cell(new Phrase(
							RFormat.RFormat(porez+prirez, 0, 18) + " ",
							times9));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(tlead);
					cell.setBorderWidth(0.1f);
					cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
					datatable.addCell(cell);
					
				}
				
				// ukupno
				
				cell = new Cell(new Phrase("", times11));
				// Totals row: two gray blanks, the label, and the w_ totals from the summing loop.
				// Both loops read the same result set, so these equal the sum of the listed rows.
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times11));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				cell.setGrayFill(0.85f);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(
						" U K U P N O", times11));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						RFormat.RFormat(w_porez, 0, 18), times11));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						RFormat.RFormat(w_prirez, 0, 18), times11));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						RFormat.RFormat(w_porez+w_prirez, 0, 18), times11));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
				datatable.addCell(cell);
	
				
			// ---- potpis
				
				cell = new Cell(new Phrase("", times9));
					// Closing signature block for the list: spacer rows, then blank 1, blank 2 and
					// signature 2. The sixth column of that row is left to the table's auto-fill.
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setLeading(tlead);
					cell.setColspan(6);
					datatable.addCell(cell);
				
				datatable.addCell(cell);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(1);
				datatable.addCell(cell);
				
				
				cell = new Cell(new Phrase("", times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setColspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Potpis i pečat ovlaštene osobe", times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setColspan(2);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
				
				
			// Adds the last, possibly partial, list table, then releases the result set and
			// statement.
			document.add(datatable);
			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// A BMException keeps its message, including the no-data text the constructor looks
			// for. Any other exception is printed and converted to a BMException with its message.
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

		// Reached only after both tables of this identifier were added to the document.
		return true;

	}// end Report0
	
	/**
	 * Appends the part IV header to tab: a gray full-width title, two rows of column headings and
	 * a row of column numbers. Report0 calls it for the first list table and for each table
	 * started after a page break, so every list page repeats it.
	 */
	private void PageHead(Table tab) throws BMException {
		
		float tlead = 12.0f;
		
		try {
			// Fonts are loaded again from the same paths; a failure becomes a BMException.
			BaseFont wtimes = BaseFont.createFont(fontpath, 
			   BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, 
			   BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times11b = new Font(wtimesb, 11.0f, Font.BOLD);
			Font times6 = new Font(wtimes, 6.0f, Font.NORMAL);
			Font times10 = new Font(wtimes, 10.0f, Font.NORMAL);
			// ---- naslov IV. dijela
			Cell cell = new Cell(new Phrase("IV. PODACI O OBRAČUNANOM POREZU I PRIREZU PREMA OPĆINI/GRADU", times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			cell.setGrayFill(0.85f);
			tab.addCell(cell);

			// ---- naslovi kolona		
			cell = new Cell(new Phrase("Red. broj",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			// "Red. broj" spans two rows. The first heading row is therefore 1 + 2 + 3 columns,
			// and the second row needs only the five cells below for columns 2 to 6.
			cell.setRowspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("OPĆINA/GRAD",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("OBRAČUNANI IZNOS",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("ŠIFRA ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase(" N A Z I V  OPĆINE/GRADA",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("POREZA ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("PRIREZA ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			// ---- br kolona
			
			cell = new Cell(new Phrase("1",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			// Column-number row with half leading and 6 pt type. The last label states that column
			// 6 is the sum of columns 4 and 5.
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("2",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("3",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("4",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("5",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);

			cell = new Cell(new Phrase("6 ( 4 + 5 )",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
			tab.addCell(cell);
			
		
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the header is printed and converted to a BMException with
			// its message.
			throw new BMException(e.getMessage());
		}
		
		
		return;
	}
	
	/**
	 * Builds the six-column layout shared by both pages. Relative widths 5, 7, 43, 15, 15 and 15
	 * sum to 100 at full width. Table and default cell borders are off, so only cells that set
	 * borders draw lines. Auto-fill completes rows that are left short.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0.0f);
		datatable.setSpacing(1.0f);
		float[] headerwidths = { 5.0f, 7.0f, 43.0f,15.0f,15.0f,15.0f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	// ---- CitajPoduzece
	private void CitajPoduzece() throws BMException {
		
		// Reads the company row from tpoduzec_od by company. A missing row zeroes and blanks the
		// fields, so the form prints empty values instead of failing. Any database error becomes a
		// BMException.
		try {

			String sql = 
				"select vobu    ," +
				"        sifmba  ," +
				"        sifpart ," +
				"        matbroj ," +
				"        obrtnica " +
				"   from tpoduzec_od " +
				" where " +
				"        poduzece = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_vobu = Fun.myGetInt(rs,"vobu");
				w_sifmba = Fun.myGetInt(rs,"sifmba");
				w_obrtnica = Fun.myGetString(rs,"obrtnica").trim();
				w_sifpart = Fun.myGetLong(rs,"sifpart");
				w_matbroj = Fun.myGetString(rs,"matbroj").trim();
			} else {
				w_vobu = 0;
				w_sifmba = 0;
				w_obrtnica = "";
				w_sifpart = 0;
				w_matbroj = "";
			}

			rs.close();
			stmt_read.close();

		} catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}
	
	// ---- CitajPartnera
	private void CitajPartnera() throws BMException {
		
		// Looks up the partner by company and w_sifpart, so CitajPoduzece must run first. tmjesto
		// is left-joined, so a partner without a place is still found with an empty place name. A
		// missing partner blanks all fields.
		try {

			String sql = 
				"select t1.nazpart1 ," +
				"        t1.nazpart2 ," +
				"        t1.pdvbroj  ," +
				"        t1.ulpart   ," +
				"        t1.sifmje   ," +
				"        t2.nazmje     " +
				"   from tpartner t1 left join tmjesto t2 on " +
						"	t2.sifmje = t1.sifmje " +
				" where " +
				"        t1.poduzece = ?" + 
				"   and t1.sifpart  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
				w_ulpart = Fun.myGetString(rs,"ulpart").trim();
				w_mjepart = Fun.myGetString(rs,"nazmje").trim();
				w_sifmje = Fun.myGetInt(rs,"sifmje");
				w_pdvbroj = Fun.myGetString(rs,"pdvbroj").trim();
			} else {
				w_nazpart1 = "";
				w_nazpart2 = "";
				w_ulpart = "";
				w_sifmje = 0;
				w_mjepart = "";
				w_pdvbroj = "";
			}

			rs.close();
			stmt_read.close();

		} catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}
	
	// ---- CitajParametre
	private void CitajParametre() throws BMException {
		
		// Reads the parameter row of the first batch of the range only. Its date gives the month
		// and year, and vrstobr gives the batch kind.
		try {

			String sql = 
				"select mjeobr  ," +
				"        godobr  ," +
				"        datobr  ," +
				"        vrstobr    " +
				"   from tparmobr " +
				" where " +
				"        poduzece = ?" + 
				"   and brobrad  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			ResultSet rs = stmt_read.executeQuery();

			// Month and year are formatted out of datobr as text and converted to numbers, so a
			// date in the third month gives w_mjeobr 3.
			if (rs.next()) {
				// ---- uzmi mjesec iz datuma
				w_mjeobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"),"MM"));
				// The year comes from the same batch date as the month.
				w_godobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"),"yyyy"));
				w_vrstobr = Fun.myGetInt(rs,"vrstobr");
			} else {
				w_mjeobr = 0;
				w_godobr = 0;
				w_vrstobr = 0;
			}

			// ---- za vrstu obrade 0 mjesec i godina su 0
			
			if (w_vrstobr == 0) {
				// Batch kind 0, including the missing-row case above, forces month and year to 0,
				// so the title then reads month 0 of year 0.
				w_mjeobr = 0;
				w_godobr = 0;
			}
			
			rs.close();
			stmt_read.close();

		} catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}
	
	// ---- Cita broj radnika

	private int CitajBrojRadnika(String oid) throws BMException {
		
		// Counts distinct workers under the same company, batch range, status and identifier
		// filters as Report0's query, without the municipality join. If no row comes back, the
		// count stays 0.
		int brad = 0;
		
		try {

			String sql = 
				"select count(distinct(t1.sifrad)) as brad " +
						" from tide t1 , tradniko t2, tparmobr t3 where " +
				"	t1.poduzece=?" +
				" and	t1.brobrad between ?" +
				"                    and ?" +
				" and	t2.poduzece=t1.poduzece" +
				" and	t2.sifrad=t1.sifrad" +
				" and	t2.statusr<>9" +
				" and	t3.poduzece=t1.poduzece" +
				" and	t3.brobrad=t1.brobrad" +
				" and	t3.idoid=?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			stmt_read.setString(3, w_dobrobrad);
			stmt_read.setString(4, oid);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				brad = Fun.myGetInt(rs,"brad");
			} 

			rs.close();
			stmt_read.close();

		} catch(Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

		return brad;
	}
	
	
	/**
	 * Entry point. Constructing the object does all the work. A BMException is printed and then
	 * shown through Fun.ErrDialog with a null parent.
	 */
	public static void main(String[] args) {

		try {
			Od12p06_1 m = new Od12p06_1(args);
			
			try {
				// Any exception from this wait call is ignored, so it never changes the outcome of
				// the run.
				m.wait(1);
			} catch (Exception e) {

			}
		} catch (BMException e) {
			e.printStackTrace();

			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	} // main

}
