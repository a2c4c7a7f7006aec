/*
 * Produces one PDF holding the ID form for one company over a range of processing numbers, read
 * from the database through JDBC. The form is a monthly statement of paid income, income tax,
 * surtax and contributions. All work happens in the constructor: it loads settings, opens a
 * temporary PDF and a connection, then calls Report0 for identifier 1 and then for identifier 3.
 * Report0 fills shared company, partner and period fields through the Citaj methods, sums amounts
 * into the w_ totals, and draws the form page followed by the per-municipality pages. The totals
 * are zeroed between the two calls, and if neither identifier has data a no-data BMException
 * follows.
 */
package hr.obradex.od.od12p19;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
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
 * Listanje obrasca ID
 */

public class Od12p19_1 {

	/**
	 * Shared by the constructor, which opens and closes the document, and by Report0, which adds
	 * tables and asks the writer whether a table still fits on the current page.
	 */
	Document document = null;
	PdfWriter	writer;

	/**
	 * Connection and output settings, filled from IniXml.opcije in the constructor with N/A as the
	 * fallback passed for each key; dateFormat falls back to dd/MM/yyyy instead.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Logo and font settings read from the same options; fontpath and fontpathb are the regular
	 * and bold font files that Report0 and PageHead load with Cp1250 encoding.
	 */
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
	 * Opened once in the constructor and shared by every query method; it has to be open before
	 * Report0 runs and is closed only after both identifiers have been written.
	 */
	Connection con;

	/**
	 * Prefix of the generated PDF name; the constructor turns it into a unique temporary file
	 * inside pdfDirectory.
	 */
	String naziv_liste = "IDObrazac_";
	/**
	 * Run parameters taken by position from args[0] to args[8]; w_poduzece, w_odbrobrad and
	 * w_dobrobrad are the ones bound into the queries, all as strings.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";

	/**
	 * Values of the current result row, overwritten on each pass of a loop in Report0; between
	 * rows they carry nothing that the next row relies on.
	 */
	int opcina = 0;
	String nazopc = "";
	double bruto = 0;
	double miroiz = 0;
	double miroizb = 0;
	double mirona = 0;
	double miro2 = 0;
	double miro2b = 0;
	double zdraviz = 0;
	double zdravna = 0;
	double zapoiz = 0;
	double zapona = 0;
	double zdprof = 0;
	double zdino = 0;
	double invalidi = 0;
	double neto1 = 0;
	double odbici = 0;
	double porez = 0;
	double prirez = 0;

	double olak1 = 0;
	double olak2 = 0;
	double olak3 = 0;
	double miroiz17 = 0;
	double miroiz17b = 0;
	double miro217 = 0;
	double miro217b = 0;

	/**
	 * Running totals over all rows of one Report0 call. Report0 only adds to them, so the
	 * constructor must reset them before the next identifier, or form 3 would show form 1 amounts
	 * plus its own.
	 */
	double w_bruto = 0;
	double w_miroiz = 0;
	double w_miroizb = 0;
	double w_mirona = 0;
	double w_miro2 = 0;
	double w_miro2b = 0;
	double w_zdraviz = 0;
	double w_zdravna = 0;
	double w_zapoiz = 0;
	double w_zapona = 0;
	double w_zdprof = 0;
	double w_zdino = 0;
	double w_invalidi = 0;
	double w_neto1 = 0;
	double w_odbici = 0;
	double w_porez = 0;
	double w_prirez = 0;

	double w_olak1 = 0;
	double w_olak2 = 0;
	double w_olak3 = 0;
	double w_miroiz17 = 0;
	double w_miro217 = 0;
	double w_miroiz17b = 0;
	double w_miro217b = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Company, partner and period data written by CitajPoduzece, CitajPartnera and CitajParametre;
	 * each of those resets its fields to zero or empty when no row matches, so nothing from an
	 * earlier call survives a miss.
	 */
	long w_sifpart = 0;
	int w_vobu = 0;
	int w_sifmba = 0;
	String w_obrtnica = "";
	String w_matbroj = "";
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	int w_mjeobr = 0;
	int w_godobr = 0;
	int w_vrstobr = 0;
	/**
	 * Starts at 1 and is replaced in Report0 by the numeric form of the identifier being printed.
	 */
	int w_idoid = 1;

	/**
	 * Numeric year parsed from args[4] and the currency wording it selects for the amounts note
	 * under the title.
	 */
	int i_godina;
	String valuta;

	/**
	 * Runs the whole report. args must hold at least nine values in the order w_poduzece, w_nivo,
	 * w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_odbrobrad, w_dobrobrad; fewer
	 * throws ArrayIndexOutOfBoundsException before any file is created. Failures that should reach
	 * the user leave as BMException.
	 */
	public Od12p19_1(String[] args) throws BMException {

		try {
			// A failure to load the settings is printed and the run goes on to the option reads
			// below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije		.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije		.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije		.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije		.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije		.get("dbUrl", "N/A");
		dbUser = IniXml.opcije		.get("dbUser", "N/A");
		dbPassword = IniXml.opcije		.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije		.get("dateFormat", "dd/MM/yyyy");

		// Each argument is kept as given; only w_godina is converted to a number, further down.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];

		// Fallback name used when the temporary file below cannot be created; FileOutputStream
		// then writes to this fixed path and replaces whatever was there.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a unique part between the prefix and the .pdf suffix, so two
			// runs do not write to the same file; the canonical path is the one later handed to
			// Fun.run.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A non-numeric year throws NumberFormatException here, before the PDF or the connection
		// is opened, and it is not turned into a BMException.
		i_godina = Integer.parseInt(w_godina);

		// Years from 2023 on state amounts in euros and cents, earlier years in kunas and lipas;
		// for example "2022" gives the kuna wording and "2023" the euro wording.
		if (i_godina >= 2023)
			valuta = "u eurima i centima";
		else
			valuta = "u kunama i lipama";

		// Logo settings are read with the same N/A fallback as the connection settings.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Font paths must point to files BaseFont can load, or Report0 fails when it creates its
		// fonts and the error surfaces as BMException.
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins;
			// the writer streams into sNameOfPdf as content is added.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter
					.getInstance(document, new FileOutputStream(sNameOfPdf));

			try {
				String databaseDriverName = dbDriver;
				// The driver class named in the options is loaded by reflection before
				// DriverManager is asked for a connection; any failure is rethrown as BMException
				// and passes through the outer catch with the same message.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// Document metadata, set before the document is opened below.
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("ID obrazac");

			// Becomes true once either identifier printed a form; it decides the page break
			// between forms and whether the final no-data error is raised.
			boolean imanesto = false;
			document.open();

			try {
				// Only the BMException for an empty result of form 1 is dropped here; then
				// imanesto stays false.
				imanesto = Report0("1");
			} catch (Exception e) {
				// The match is by message text, so the wording here has to stay identical to the
				// text Report0 throws for an empty result, or an empty form 1 would end the run.
				if (!Fun.Convert("Nema podataka za listanje\nza zadane obrade.").equals(e.getMessage()))
					throw new BMException(e.getMessage());
			}
			// Zeroed because Report0 accumulates with += into these shared fields; without this
			// step the form 3 totals would include the form 1 sums.
			w_bruto = 0;
			w_miroiz = 0;
			w_miroizb = 0;
			w_mirona = 0;
			w_miro2 = 0;
			w_miro2b = 0;
			w_zdraviz = 0;
			w_zdravna = 0;
			w_zapoiz = 0;
			w_zapona = 0;
			w_zdprof = 0;
			w_zdino = 0;
			w_invalidi = 0;
			w_neto1 = 0;
			w_odbici = 0;
			w_porez = 0;
			w_prirez = 0;
			w_olak1 = 0;
			w_olak2 = 0;
			w_olak3 = 0;
			w_miroiz17 = 0;
			w_miro217 = 0;
			w_miroiz17b = 0;
			w_miro217b = 0;
			
			
			// Form 3 starts on a fresh page only when form 1 printed something; otherwise it
			// begins on the first page.
			if (imanesto)
				document.newPage();
			try {
				// Every failure of form 3, empty or not, is ignored; when Report0 throws, the
				// or-assignment never happens and imanesto keeps the form 1 result.
				imanesto |= Report0("3");
			} catch (Exception e) {
			}
			
			// Closing the document finishes the PDF file; the connection is closed afterwards and
			// a failure there is only printed.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Raised only after the document and connection are closed; the PDF path reaches
			// Fun.run only when at least one identifier printed a form.
			if (!imanesto)
				throw new BMException(Fun.Convert("Nema podataka za listanje\n"
						+ "za zadane obrade."));

			String[] ppp = {sNameOfPdf};
			// The finished file path is passed to Fun.run as a one-element array.
			Fun.run(ppp);
			
			
		} catch (BMException ep) {
			// BMExceptions leave with their message unchanged; any other exception is only printed
			// and the constructor returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the ID form for identifier oid, then its per-municipality section, and returns true.
	 * An empty query result throws a BMException with the no-data text and adds nothing to the
	 * document. Amounts are added to the w_ totals, so callers must zero them between calls. The
	 * result set is walked three times: a probe for emptiness, a summing pass and a printing pass.
	 */
	private boolean Report0(String oid) throws BMException {

		try {

			String strsql = "";

			// Groups the tide rows of the company and brobrad range by municipality and
			// identifier. Rows with vobu below 10 feed miroiz, miroizb, mirona, miro2, miro2b,
			// zdraviz, zapoiz and zapona; rows with vobu of 10 or more put their pension amounts
			// into the four 17 columns instead, so each pension amount lands in exactly one column
			// of its pair. A null vobu fails the test and goes to the 17 columns. Employees with
			// statusr 9 are left out, the left join keeps codes missing from topcine, and tparmobr
			// keeps only processing numbers marked with this idoid.
			strsql = "select    t1.opcina ,"
					+ "   t2.nazopc,"
					+ "   t4.idoid," 
					+ "   sum(coalesce(t1.bruto, 0)) as bruto,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.miroiz "
					+ "	else 0.00       end, 0)) as miroiz,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.miroizb "
					+ "	else 0.00       end, 0)) as miroizb,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.mirona "
					+ "	else 0.00       end, 0)) as mirona,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.miro2 "
					+ "	else 0.00       end, 0)) as miro2,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.miro2b "
					+ "	else 0.00       end, 0)) as miro2b,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.zdraviz "
					+ "	else 0.00       end, 0)) as zdraviz,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.zapoiz "
					+ "	else 0.00       end, 0)) as zapoiz,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then t1.zapona "
					+ "	else 0.00       end, 0)) as zapona,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then 0.00 "
					+ "	else t1.miroiz       end, 0)) as miroiz17,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then 0.00 "
					+ "	else t1.miroizb       end, 0)) as miroiz17b,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then 0.00 "
					+ "	else t1.miro2       end, 0)) as miro217,"
					+ "   sum(coalesce(case when t1.vobu < 10 "
					+ "	then 0.00 "
					+ "	else t1.miro2b       end, 0)) as miro217b,"
					+ "   sum(coalesce(t1.zdravna, 0)) as zdravna,"
					+ "   sum(coalesce(t1.zdprof, 0)) as zdprof,"
					+ "   sum(coalesce(t1.zdino, 0)) as zdino," 
					+ "   sum(coalesce(t1.invalidi, 0)) as invalidi,"
					+ "   sum(coalesce(t1.neto1, 0)) as neto1,"
					+ "   sum(coalesce(t1.odbici, 0)) as odbici," 
					+ "   sum(coalesce(t1.porez, 0)) as porez,"
					+ "   sum(coalesce(t1.prirez, 0)) as prirez," 
					+ "   sum(coalesce(t1.olak1, 0)) as olak1,"
					+ "   sum(coalesce(t1.olak2, 0)) as olak2,"
					+ "   sum(coalesce(t1.olak3, 0)) as olak3 "
					+ "from tide t1 "
					+ "left join topcine t2 on "
					+ "	t2.sifopc = t1.opcina,"
					+ " tradniko t3, tparmobr t4 "
					+ "where "
					+ "	t1.poduzece=?"
					+ " and"
					+ "	t1.brobrad between ?"
					+ "                    and ? and"
					+ "	t3.poduzece=t1.poduzece"
					+ " and"
					+ "	t3.sifrad=t1.sifrad"
					+ " and"
					+ "	t3.statusr<>9"
					+ " and"
					+ "	t4.poduzece=t1.poduzece"
					+ " and"
					+ "	t4.brobrad=t1.brobrad"
					+ " and"					
					+ "	t4.idoid=?"
					+ " group by"
					+ "   t1.opcina ,"
					+ "   t2.nazopc ,"
					+ "   t4.idoid"

	;

			// The scroll-insensitive type is needed because the cursor is rewound twice with
			// beforeFirst; a forward-only result set would not allow those calls.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// Parameters follow the placeholders: company, first and last brobrad, identifier.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			stmt.setString(4, oid);
			ResultSet rs = stmt.executeQuery();
			// The probing next() consumes the first row, so beforeFirst rewinds before the summing
			// loop; the thrown text is the one the constructor compares against.
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema podataka za listanje\n"
						+ "za zadane obrade."));
			rs.beforeFirst();

			// Order matters: CitajPartnera looks up the partner by the w_sifpart that
			// CitajPoduzece has just set. These reads run again for each identifier and give the
			// same header data each time.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();

			Table datatable = null;
			Cell cell = null;

			// The third argument embeds the fonts in the PDF; Cp1250 covers the Croatian letters
			// used in the labels.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			Font times11b = new Font(wtimesb, 11, Font.BOLD);
			Font times6 = new Font(wtimes, 6, Font.NORMAL);
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			
			Font times11 = new Font(wtimes, 11, Font.NORMAL);
			Font times14 = new Font(wtimes, 14, Font.NORMAL);
			
			// Base leading in points; single heading rows use tlead+4, tlead-2 or tlead-4 to
			// loosen or tighten their spacing.
			float tlead=12; 

						
			// Distinct employee count for this identifier, printed both as item 8 of section II
			// and as item 5 of section III.
			int w_brad = CitajBrojRadnika(oid);
			// Form 1 and form 3 therefore print 1 and 3 in the identifier field.
			w_idoid = Fun.Str2Int(oid);
						
			// prvo samo za sabiranja
			while (rs.next()) {

			
			// Each row is one municipality; its sums are copied into the row fields and added to
			// the totals, so after the loop every w_ total is the sum over all municipalities. For
			// example two rows with porez 100 and 250 leave w_porez at 350.
			bruto = Fun.myGetDouble(rs, "bruto");
			miroiz = Fun.myGetDouble(rs, "miroiz");
			miroizb = Fun.myGetDouble(rs, "miroizb");
			mirona = Fun.myGetDouble(rs, "mirona");
			miro2 = Fun.myGetDouble(rs, "miro2");
			miro2b = Fun.myGetDouble(rs, "miro2b");
			zdraviz = Fun.myGetDouble(rs, "zdraviz");
			zdravna = Fun.myGetDouble(rs, "zdravna");
			zapoiz = Fun.myGetDouble(rs, "zapoiz");
			zapona = Fun.myGetDouble(rs, "zapona");
			zdprof = Fun.myGetDouble(rs, "zdprof");
			zdino = Fun.myGetDouble(rs, "zdino");
			invalidi = Fun.myGetDouble(rs, "invalidi");
			neto1 = Fun.myGetDouble(rs, "neto1");
			odbici = Fun.myGetDouble(rs, "odbici");
			porez = Fun.myGetDouble(rs, "porez");
			prirez = Fun.myGetDouble(rs, "prirez");
			olak1 = Fun.myGetDouble(rs, "olak1");
			olak2 = Fun.myGetDouble(rs, "olak2");
			olak3 = Fun.myGetDouble(rs, "olak3");
			miroiz17 = Fun.myGetDouble(rs, "miroiz17");
			miroiz17b = Fun.myGetDouble(rs, "miroiz17b");
			miro217 = Fun.myGetDouble(rs, "miro217");
			miro217b = Fun.myGetDouble(rs, "miro217b");

			w_bruto += bruto;
			w_miroiz += miroiz;
			w_miroizb += miroizb;
			w_mirona += mirona;
			w_miro2 += miro2;
			w_miro2b += miro2b;
			w_zdraviz += zdraviz;
			w_zdravna += zdravna;
			w_zapoiz += zapoiz;
			w_zapona += zapona;
			w_zdprof += zdprof;
			w_zdino += zdino;
			w_invalidi += invalidi;
			w_neto1 += neto1;
			w_odbici += odbici;
			w_porez += porez;
			w_prirez += prirez;

			w_olak1 += olak1;
			w_olak2 += olak2;
			w_olak3 += olak3;
			w_miroiz17 += miroiz17;
			w_miroiz17b += miroiz17b;
			w_miro217 += miro217;
			w_miro217b += miro217b;

			}

			
			
		//pocetak obrasca	
		datatable = getTable();
		
		// Every row of the six-column table must add up to six columns of colspan for the next
		// cells to start a new row; these title rows each span all six.
		cell = new Cell(new Phrase("OBRAZAC ID",times10b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("",times10));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);
		
		// The same blank cell is added twice more, giving three blank spacer rows under the title.
		datatable.addCell(cell);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("I Z V J E Š Ć E",times14));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead+4);
		cell.setColspan(6);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("o primicima od nesamostalnog rada (plaći i mirovini), porezu na dohodak i prirezu",times10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);

		// The month prints without padding, so a March period shows as 3.
		cell = new Cell(new Phrase("te doprinosima za obvezna osiguranja u mjesecu "+w_mjeobr + " godine "+w_godobr,times10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead-2);
		cell.setColspan(6);
		datatable.addCell(cell);

		// The currency wording was fixed in the constructor from the run year, not from the period
		// read from tparmobr.
		cell = new Cell(new Phrase("(iznosi u "+valuta+")",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead-4);
		cell.setColspan(6);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("I.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		// Border 15 sets all four sides (TOP 1, BOTTOM 2, LEFT 4 and RIGHT 8 in the iText
		// Rectangle constants); with the 0.85 gray fill it marks label cells, and the same style
		// recurs on every framed cell below.
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" PODACI O PODNOSITELJU IZVJEŠĆA",times11b));
		
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("1.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(" NAZIV/IME I PREZIME",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(2);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);		
		// Name row: after the one-column number, the label takes two columns and the value three,
		// six in all.
		cell = new Cell(new Phrase(" "+w_nazpart1+" "+w_nazpart2,times11));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(" ADRESA",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(2);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);

		// Street then place name; when CitajPartnera found no partner both are empty and only the
		// separating comma remains.
		cell = new Cell(new Phrase(" "+w_ulpart+", "+w_mjepart,times11));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("3.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" POREZNI BROJ",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		// Eleven zeros are put in front of matbroj and the string is passed to RFormat.StrRight
		// with length 11; the value fills the last two columns of the row.
		cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj, 11),times11b));
		cell.setLeading(tlead);
		cell.setColspan(2);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("4.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" IDENTIFIKATOR*",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		// The identifier is followed by a space so the right-aligned number keeps clear of the
		// cell edge, the same as the amount cells.
		cell = new Cell(new Phrase(w_idoid+" ",times11));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase("II.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(" PODACI O ISPLAĆENIM PRIMICIMA I OBRAČUNU POREZA",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("I Z N O S I",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" ISPLAĆENI PRIMICI (članak 14. Zakona)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		
		// Amount cells go through RFormat.RFormat with arguments 0 and 18 and get a trailing space
		// like the identifier above.
		cell = new Cell(new Phrase(RFormat.RFormat(w_bruto,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" IZDACI (2.1. + 2.2., članak 16. Zakona)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Item 2 is 2.1 plus 2.2: all four pension totals plus the three olak premiums. For
		// example miroiz 1500, miro2 500, olak1 100 and the rest 0 give 2100.
		cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miro2+w_miroiz17+w_miro217+w_olak1+w_olak2+w_olak3,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" Uplaćeni doprinosi iz osnovice za obvezna osiguranja (od 2.1.1. do 2.1.3)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Item 2.1 is the pension contributions alone, from both vobu groups; with the same
		// example it is 2000.
		cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miro2+w_miroiz17+w_miro217,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.1.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - za mirovinsko osiguranje na temelju generacijske solidarnosti",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Item 2.1.1 combines miroiz with miroiz17 so both vobu groups are covered; item 2.1.2
		// below does the same for miro2 and miro217.
		cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miroiz17,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("2.1.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - za mirovinsko osiguranje na temelju individualne kapit. štednje",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_miro2+w_miro217,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.1.3.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - ostali doprinosi obračunani i obustavljeni od primitaka ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Item 2.1.3 prints a constant zero; no total feeds it.
		cell = new Cell(new Phrase(RFormat.RFormat(0.0,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("2.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" Uplaćene premije osiguranja (od 2.2.1. do 2.2.3.)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Item 2.2 is olak1 plus olak2 plus olak3, which items 2.2.1 to 2.2.3 then list one by
		// one.
		cell = new Cell(new Phrase(RFormat.RFormat(w_olak1+w_olak2+w_olak3,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("2.2.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - životnog osiguranja s obilježjem štednje",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_olak1,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("2.2.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - dopunskog i privatnog zdravstvenog osiguranja",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_olak2,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("2.2.3.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - dobrovoljnog mirovinskog osiguranja",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_olak3,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("3.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" DOHODAK (članak 13. Zakona)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Income is gross minus the pension contributions of 2.1 only; the olak premiums of 2.2
		// are not subtracted. For example bruto 10000, item 2.1 of 2000 and olak1 100 give 8000.
		double w_dohodak = w_bruto-w_miroiz-w_miro2-w_miroiz17-w_miro217;
		cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("4.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" OSOBNI ODBICI (članak 36. stavci 1. i 2. Zakona)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_odbici,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("5.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" POREZNA OSNOVICA (3. - 4., članak 45. stavak 4. Zakona)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// The tax base is income minus personal deductions with no lower limit, so 8000 with
		// odbici 9000 prints -1000.
		cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak-w_odbici,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("6.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" OBRAČUNAN POREZ NA DOHODAK I PRIREZ (6.1. + 6.2.)",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Item 6 here and item 7 below both print porez plus prirez, so calculated and paid tax
		// always show the same amount on this form.
		cell = new Cell(new Phrase(RFormat.RFormat(w_porez+w_prirez,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("6.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - porez na dohodak",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_porez,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("6.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
				
		cell = new Cell(new Phrase(" - prirez porezu na dohodak",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_prirez,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("7.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" UPLAĆEN POREZ NA DOHODAK I PRIREZ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_porez+w_prirez,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("8.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" Broj radnika i ostalih primatelja, odnosno umirovljenika",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// Count from CitajBrojRadnika, independent of how many municipality rows the query
		// returned.
		cell = new Cell(new Phrase(w_brad+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		// Section III: each group has a gray number, a four-column gray title and an empty gray
		// amount cell, with its sub-items carrying the amounts below.
		cell = new Cell(new Phrase("III.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" OBRAČUNANI DOPRINOSI",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("1.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase(" Doprinosi za mirovinsko osiguranje na temelju generacijske solidarnosti",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("1.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase(" - doprinos za mirovinsko osiguranje ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		// Items 1.1 and 1.2 pair miroiz with miroiz17 and miroizb with miroiz17b, so amounts from
		// both vobu groups meet on the same line.
		cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miroiz17,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("1.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase(" - dodatni doprinos za staž osiguranja koji se računa s poveć. trajanjem",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(RFormat.RFormat(w_miroizb+w_miroiz17b,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("Doprinosi za mirovinsko osiguranje na temelju individualne kapitalizirane štednje",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase("",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase(" - doprinos za mir. osig. na temelju individualne kapitalizirane štednje",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		// Same pairing for the capitalised pension: miro2 with miro217 here, miro2b with miro217b
		// in item 2.2.
		cell = new Cell(new Phrase(RFormat.RFormat(w_miro2+w_miro217,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("2.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase(" - dodatni doprinos za staž osiguranja koji se računa s poveć. trajanjem",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(RFormat.RFormat(w_miro2b+w_miro217b,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("3.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("Doprinosi za obvezna zdravstvena osiguranja",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);		
		
		cell = new Cell(new Phrase("",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("3.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" - doprinos za zdravstveno osiguranje",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		// zdravna, zdprof, zdino and invalidi are summed over all rows whatever vobu is, while
		// zapona in item 4.1 only counts rows with vobu below 10.
		cell = new Cell(new Phrase(RFormat.RFormat(w_zdravna,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("3.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
				
		cell = new Cell(new Phrase(" - doprinos za zdravstveno osiguranje zaštite zdravlja na radu",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_zdprof,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("3.3.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - poseban doprinos za korištenje zdravstvene zaštite u inozemstvu",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_zdino,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("4.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" Doprinos za slučaj nezaposlenosti",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("4.1.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" - doprinos za zapošljavanje",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase(RFormat.RFormat(w_zapona,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("4.2.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(" - poseban doprinos za poticanje zapošljavanja osoba s invaliditetom",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(RFormat.RFormat(w_invalidi,0,18)+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("5.",times11b));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" Broj osiguranih osoba ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(4);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);		
		// Item 5 repeats the employee count shown in item 8 of section II.
		cell = new Cell(new Phrase(w_brad+" ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("* Brojčane oznake -identifikatori su otisnuti u nastavku ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);	
		
		cell = new Cell(new Phrase("",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);
		
		// Date and receipt lines take three columns each, with an empty three-column cell beside
		// them to finish the row.
		cell = new Cell(new Phrase("DATUM SASTAVLJANJA _______________",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		datatable.addCell(cell);	
		
		cell = new Cell(new Phrase("",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);
		cell = new Cell(new Phrase("POTVRDA PRIMITKA _______________",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(3);
		datatable.addCell(cell);		

		cell = new Cell(new Phrase("Pečat i potpis ovlaštene osobe",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(3);
		cell.setBorderWidth(0.1f);
		// Border 1 draws only the top edge, which serves as the signature line above the caption.
		cell.setBorder(1);
		datatable.addCell(cell);		
				
		// The whole form is added as one table; the page break that follows puts section IV on its
		// own page.
		document.add(datatable);
//		Kraj obrasca
		document.newPage();
		// Rewinds for the printing pass, which the scroll-insensitive result set allows.
		rs.beforeFirst(); 
		
		// Section IV starts in a fresh table that begins with the continuation header from
		// PageHead.
		datatable = getTable();
		PageHead(datatable);		
			
		int iredbr = 0;	
		
		// sad za ispis
		while (rs.next()) {
			// Before each row the table so far is tested against the remaining page with 6 points
			// to spare; if it no longer fits it is written, a page is started and a new table with
			// the header begun, so every page of section IV repeats the heading. The test runs
			// before the next row is added.
			if (!writer.fitsPage(datatable, 6f)) {
				document.add(datatable);
				document.newPage();
				datatable = getTable();
				PageHead(datatable);
			}

//			IV. PODACI O OBRAČUNANOM POREZU I PRIREZU PREMA OPĆINI/GRADU
			opcina = Fun.myGetInt(rs, "opcina");
			// Rows come in the order the database returns them, as the query has no order by
			// clause.
			nazopc = Fun.myGetString(rs, "nazopc").trim();

			porez = Fun.myGetDouble(rs, "porez");
			prirez = Fun.myGetDouble(rs, "prirez");
			

			// Ordinal restarts at 1 for each identifier because iredbr is local to this call.
			iredbr++;
			// Each data row fills the six columns with one cell each: ordinal, code, name, tax,
			// surtax and their sum; porez 120.50 with prirez 12.05 gives 132.55 in the last column
			// before formatting.
			cell = new Cell(new Phrase(""+iredbr,times9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(""+opcina+" ",times9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" "+nazopc,times9));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(RFormat.RFormat(porez,0,18)+" ",times9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(RFormat.RFormat(prirez,0,18)+" ",times9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(RFormat.RFormat(porez+prirez,0,18)+" ",times9));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			datatable.addCell(cell);
		}

		// Totals row: two empty gray cells under the ordinal and code, then the label and the w_
		// totals, which equal the column sums because both come from the same result set.
		cell = new Cell(new Phrase("",times11));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("",times11));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setGrayFill(0.85f);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(" U K U P N O",times11));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		// Totals use the larger times11 font and no trailing space, unlike the data rows.
		cell = new Cell(new Phrase(RFormat.RFormat(w_porez,0,18),times11));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(RFormat.RFormat(w_prirez,0,18),times11));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(RFormat.RFormat(w_porez+w_prirez,0,18),times11));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		// One blank full-width cell is added three times as spacer rows before the legend.
		cell = new Cell(new Phrase("",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(6);
		datatable.addCell(cell);
		datatable.addCell(cell);
		datatable.addCell(cell);
		
		// Legend of identifiers 1 to 13, one row each, with the number in the first column and the
		// text across the other five.
		cell = new Cell(new Phrase("IDEN.",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("PODNOSITELJ ZA OSIGURANIKA ",times9));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("1.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("poslodavci, za osobe osigurane su po osnovi radnog odnosa, osim za radnike za koje su izvješća obilježena indikatorima od „2“ do „12“ ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("2.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("predstavnička tijela ili izvršna tijela državne vlasti, jedinice područne (regionalne) samouprave ili jedinice lokalne samouprave za članove tih tijela, za osobe osigurane po toj osnovi ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("3.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("poduzetnici koji od samostalne djelatnosti utvrđuju dobit i doprinose obračunavaju prema poduzetničkoj plaći, za svoje osobno osiguranje",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("4.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("isplatitelji mirovine, za korisnike mirovine",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("5.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("ministarstvo mjerodavno za branitelje, za osobe koje pružaju pomoć i njegu HRVI",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("6.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("poslodavci izaslanih radnika, za osobe osigurane po osnovi radnog odnosa a imaju status izaslanog radnika ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("7.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("poslodavci radnika za poslove u kućanstvu, za osobe osigurane po osnovi radnog odnosa za poslove u kućanstvu poslodavca ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("8.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("porezni obveznik koji je dužan obračunati predujam poreza na dohodak prema primicima po osnovi rada (plaća) "+
				"za poslodavca diplomatsku misiju i konzularni ured stranih država i međunarodnih "+
				" \n organizacija koji u RH uživaju diplomatski imunitet i primitku iz inozemstva ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("9.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("poslodavci sezonskih radnika, za osobe osigurane po osnovi produženog mirovinskog radnika stalnog sezonskog radnika ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("10.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("poslodavci diplomatske misije i konzularni uredi stranih država i međunarodnih organizacija koji u RH uživaju diplomatski imunitet – za doprinose obračunane za osiguranike po osnovi radnog odnosa ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("11.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("poslodavci volontera, za osobe osigurane po osnovi volonterskog ugovora",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("12.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("osiguranik po osnovi obavljanja samostalnih djelatnosti i druge djelatnosti, za obračunan posebni doprinos za korištenje zdravstvene zaštite u inozemstvu za vrijeme službenog puta ili vrijeme  provedeno u \n inozemstvu u svojstvu osiguranika izaslanog na rad u inozemstvo ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		cell = new Cell(new Phrase("13.",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setColspan(1);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);		
		cell = new Cell(new Phrase("ostali obveznici obračunavanja poreza na dohodak ili doprinosa koji nisu posebno obilježeni identifikatorima od „1“ do „12“ ",times6));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		datatable.addCell(cell);				
		// Writes section IV, its totals and the legend as the last table for this identifier.
		document.add(datatable);
			
		

		rs.close();
		stmt.close();

		// True tells the constructor that a form was printed for this identifier.
		return true;
		} catch (BMException ep) {
			// BMExceptions, the no-data one included, keep their message so the constructor can
			// still recognise it; other exceptions are printed and wrapped.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Appends the continuation header of section IV to tab: title, tax number, section heading, a
	 * two-row column header and a row of column numbers. It loads its own fonts, so it can be
	 * called for every new page table, and any failure becomes a BMException.
	 */
	private void PageHead(Table tab) throws BMException {

		float tlead=12; 
	    
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times11b = new Font(wtimesb, 11, Font.BOLD);			
			Font times6 = new Font(wtimes, 6, Font.NORMAL);
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
						
			Cell cell = null;
			
			
			// Header rows span all six columns so the first data row always starts in column 1.
			cell = new Cell(new Phrase("OBRAZAC ID / NASTAVAK",times11b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(6);
			tab.addCell(cell);

			cell = new Cell(new Phrase("3.",times11b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			cell.setGrayFill(0.85f);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase(" POREZNI BROJ",times11b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			cell.setGrayFill(0.85f);
			tab.addCell(cell);
			
			// Same zero-prefixed matbroj as on the form page, here right-aligned in the regular
			// font.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj, 11), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);

			cell = new Cell(new Phrase("",times6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(6);
			tab.addCell(cell);

			cell = new Cell(new Phrase("IV. PODACI O OBRAČUNANOM POREZU I PRIREZU PREMA OPĆINI/GRADU",times11b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			cell.setGrayFill(0.85f);
			tab.addCell(cell);
			
			// Rowspan 2 makes this cell cover column 1 of both header rows, so the next row needs
			// only the five cells from ŠIFRA to UKUPNO to fill six columns.
			cell = new Cell(new Phrase("Red. broj",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);

			cell = new Cell(new Phrase("OPĆINA/GRAD",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("OBRAČUNANI IZNOS",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);

			cell = new Cell(new Phrase("ŠIFRA ",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);

			cell = new Cell(new Phrase(" N A Z I V  OPĆINE/GRADA",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("POREZA ",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("PRIREZA ",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO ",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);

			// Column numbers at half leading; the last label states that column 6 is 4 plus 5,
			// matching the sum printed in each data row.
			cell = new Cell(new Phrase("1",times6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("2",times6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("3",times6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("4",times6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("5",times6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("6 ( 4 + 5 )",times6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(15);
			tab.addCell(cell);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}
	/**
	 * Creates an empty six-column table used for the form page and for each page of section IV.
	 */
	private Table getTable()
			throws BadElementException, DocumentException 
	{
	
		Table datatable = new Table(6);
		datatable.setPadding(0.0f);   // cell-padding
		datatable.setSpacing(1.0f); // cell space
		// The widths are percentages that add up to 100, so the name column takes 43 percent of
		// the table width.
		float[] headerwidths = {5.0f,7.0f,43.0f,15.0f,15.0f,15.0f}; // percentage
		datatable.setWidths(headerwidths);

        datatable.setWidth(100); // percentage
        // Auto-fill completes a short row with empty cells, and the default border of 0 leaves
        // unframed any cell that does not set its own border.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	
	/**
	 * Only the first matching row is used; with no row all five fields are reset to zero or empty,
	 * so CitajPartnera then searches for sifpart 0 and also comes back empty.
	 */
	private void CitajPoduzece() throws BMException {
		
		// cita matbroj,vobu,sifmba,sifpart,obrtnica iz tpoduzec_od
		
		try {
			
			String sql = "select vobu    ,"
						+ "        sifmba  ,"
						+ "        sifpart ,"
						+ "        matbroj ," 
						+ "        obrtnica "
						+ "   from tpoduzec_od  "
						+ " where        poduzece = ?"
						;
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();	
				// The trimmed strings assume myGetString returns a non-null value for these
				// columns.
				if (rs.next())
					{
						w_vobu = Fun.myGetInt(rs,"vobu");
						w_sifmba = Fun.myGetInt(rs,"sifmba");
						w_obrtnica = Fun.myGetString(rs,"obrtnica").trim();
						w_sifpart = Fun.myGetLong(rs,"sifpart");
						w_matbroj = Fun.myGetString(rs,"matbroj").trim();
					}
				else
					{
						w_vobu = 0;
						w_sifmba = 0;	
						w_obrtnica = "";
						w_sifpart = 0;
						w_matbroj = "";
					}
				rs.close();
				stmt_read.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				throw new BMException(e.getMessage());
			}
				
			
	}
	
	/**
	 * Depends on w_sifpart from CitajPoduzece, so it must run after it. The left join keeps a
	 * partner whose sifmje has no tmjesto row. The tax number is taken from the oib column and
	 * stored in w_pdvbroj.
	 */
	private void CitajPartnera() throws BMException {
		
		// cita naziv, adresu, mjesto i oib partnera iz tpartner
		
		try {
			
			String sql = "select t1.nazpart1 ,"
							+ "        t1.nazpart2 ,"
							+ "        t1.pdvbroj  ,"
							+ "        t1.oib      ,"
							+ "        t1.ulpart   ,"
							+ "        t1.sifmje   ,"
							+ "        t2.nazmje    "
							+ "   from tpartner t1 left join tmjesto t2 on "
							+ "                 t2.sifmje = t1.sifmje "
							+ " where        t1.poduzece = ?"
							+ "   and t1.sifpart  = ?"
							;
					
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				// sifpart is bound as a long, matching the type w_sifpart was read with from
				// tpoduzec_od.
				stmt_read.setLong(2, w_sifpart);
				ResultSet rs = stmt_read.executeQuery();	
				if (rs.next())
					{
						w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
						w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
						w_ulpart = Fun.myGetString(rs,"ulpart").trim();
						w_mjepart = Fun.myGetString(rs,"nazmje").trim();
						w_sifmje = Fun.myGetInt(rs,"sifmje");
						w_pdvbroj = Fun.myGetString(rs,"oib").trim();
					}
				else
					{
						// With no partner every field is emptied, which leaves the name and
						// address cells of the form blank.
						w_nazpart1 = "";
						w_nazpart2 = "";
						w_ulpart = "";
						w_sifmje = 0;
						w_mjepart = "";
						w_pdvbroj = "";
					}
				rs.close();
				stmt_read.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				throw new BMException(e.getMessage());
			}
	}
	/**
	 * The parameters are read for the first processing number of the range only. The month and
	 * the year come from datobr. A vrstobr of 0, which also happens when no row is found, prints
	 * month 0 and year 0 in the heading.
	 */
	private void CitajParametre() throws BMException {
		
		try {
			String sql = "select mjeobr  ,"
						+ "        godobr  ,"
						+ "        datobr  ,"
						+ "        vrstobr " 
						+ "   from tparmobr  "
						+ " where        poduzece = ?"
						+ "   and brobrad  = ?" 
						;		
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_odbrobrad);
				ResultSet rs = stmt_read.executeQuery();	
				if (rs.next())
					{
						// For a datobr of 15 March 2024, the pattern MM gives "03" and yyyy gives
						// "2024", stored as 3 and 2024.
						w_mjeobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"),"MM"));
						w_godobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"),"yyyy"));
						w_vrstobr = Fun.myGetInt(rs,"vrstobr");
					}
				else
					{
						w_mjeobr = 0;
						w_godobr = 0;
						w_vrstobr = 0;
					}
				if (w_vrstobr == 0)
					{
						w_mjeobr = 0;
						w_godobr = 0;
					}
				rs.close();
				stmt_read.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				throw new BMException(e.getMessage());
			}
	}

	/**
	 * Counts distinct employees under the same company, brobrad range, statusr and idoid filters
	 * as the Report0 query, so someone with rows in several municipalities or processing numbers
	 * counts once. Returns 0 when no row is read.
	 */
	private int CitajBrojRadnika(String oid) throws BMException {
		
		int brad = 0;
		
		try {
			String sql = "select count(distinct(t1.sifrad)) as brad "
						+" from tide t1 , tradniko t2, tparmobr t3 where "
						+"	t1.poduzece=?" 
						+" and"
						+"	t1.brobrad between ?"
						+"                     and ? and"
						+"	t2.poduzece=t1.poduzece"
						+" and"
						+"	t2.sifrad=t1.sifrad"
						+" and"
						+"	t2.statusr<>9"
						+" and"
						+"	t3.poduzece=t1.poduzece"
						+" and"
						+"	t3.brobrad=t1.brobrad"					
						+" and"					
						+"	t3.idoid=?"
					;
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_odbrobrad);
				stmt_read.setString(3, w_dobrobrad);
				// Parameters follow the same order as in Report0: company, first and last brobrad,
				// identifier.
				stmt_read.setString(4, oid);
				ResultSet rs = stmt_read.executeQuery();	
				if (rs.next())
					{
						brad = Fun.myGetInt(rs,"brad");
					}
				rs.close();
				stmt_read.close();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				throw new BMException(e.getMessage());
			}
			
		return brad;
	}
	
	
    /**
     * Writes dest as the pages of file1 followed by those of file2, stamping each page with a
     * "Strana p / m" counter centred at point 20, 20. m is the page total of both files, found by
     * opening each once before copying; two pages and three pages give labels 1 / 5 to 5 / 5.
     * Errors are printed and not passed on.
     */
    public void concat(String dest, String file1, String file2) {
        try {
        	
        		// f counts the file being copied: 1 for file1, 2 for file2, and the loop ends when
        		// it reaches 3.
        		int f = 1;

        		PdfReader reader = new PdfReader(file1);
        		int m = reader.getNumberOfPages();
        	    reader = new PdfReader(file2);
        		m = m + reader.getNumberOfPages();
            // we retrieve the total number of pages
                    
            reader = new PdfReader(file1);
    	    int n = reader.getNumberOfPages();
            // The document starts with the size of the first page of file1; each copied page sets
            // its own size before newPage.
            Document document = new Document(reader.getPageSizeWithRotation(1));
            PdfWriter writer = PdfWriter.getInstance(
    	         document, new FileOutputStream(dest));
            document.open();
            PdfContentByte cb = writer.getDirectContent();
            int p = 0;
            while ( f < 3 ) {
                int i = 0;
                while (i < n) {
                    i++;
                    p++;
                    document.setPageSize(reader.getPageSizeWithRotation(i));
                    document.newPage();
                    PdfImportedPage page = writer.getImportedPage(reader, i);
                    int rotation = reader.getPageRotation(i);
                    // Pages turned by 90 or 270 degrees are placed with a quarter-turn matrix
                    // offset by the page height so their content stays within the page; other
                    // pages are copied as they are.
                    if (rotation == 90 || rotation == 270) {
                        cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).height());
                    }
                    else {
                        cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
                    }
        			// Helvetica is one of the built-in fonts, so it is not embedded; p keeps
        			// counting across both files.
        			BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        			cb.beginText();
        			cb.setFontAndSize(bf, 8);
        			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "Strana  " + p + " / " + m, 20, 20, 0);
        			cb.endText();
                   
                }
                f++;
                // The reader switches to file2 only after file1 is done; after file2, f reaches 3
                // and the loop stops.
                if ( f < 3 ) {
                    reader = new PdfReader(file2);
                    n = reader.getNumberOfPages();                	
                }
            }
	
            document.close();
        } catch (Exception e) {
            System.err.println(e.getClass().getName() + ": " + e.getMessage());
            e.printStackTrace();
        }
    }
    
	/**
	 * All the work runs inside the constructor; a BMException, the no-data case included, is
	 * printed and shown through Fun.ErrDialog with no parent component.
	 */
	public static void main(String[] args) {
		try {
			Od12p19_1 m = new Od12p19_1(args);

			try {
				// Any exception from the wait call is ignored.
				m.wait(1);
			} catch (Exception e) {
			}
			
		} catch(BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
